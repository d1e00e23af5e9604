/*
 * One new thread decodes each picture through ImageFormatConverter.decode, scales it when asked,
 * and draws it onto its own PdfDocument page sized to the bitmap. After the last page, save writes
 * the whole document. Pages must be started and finished one at a time, and the document is closed
 * in finally whether or not saving worked. The first unreadable picture stops the whole run, so no
 * PDF is saved.
 */
package com.ixvevio.zppt.tools;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes one PDF of pictures, one page per picture in the given order, each page the picture's
 * size, and saves it under the given name in the phone's Download folder. quality 1-99 shrinks
 * the pictures to that percent of their size (a smaller file); 0 or 100 keeps them as they are.
 * Works on a worker thread and answers on the main thread with the saved file (content Uri from
 * Android 10, file path before).
 */
public class ImgToPdfConverter {

	public interface Callback {
		void onSuccess(String filePath);

		void onError(Exception e);
	}

	public static void convertAndSaveAsync(final Context context, final List<String> paths, final int quality,
			final String pdfName, final Callback callback) {
		final Context app = context.getApplicationContext();
		final List<String> pictures = new ArrayList<>(paths);
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				PdfDocument pdf = new PdfDocument();
				try {
					for (int i = 0; i < pictures.size(); i++) {
						Bitmap bitmap = ImageFormatConverter.decode(app, pictures.get(i));
						if (bitmap == null)
							throw new IOException("cannot read picture " + pictures.get(i));
						if (quality > 0 && quality < 100) {
							// Each side is scaled by the percent: quality 50 turns 2000 x 1000
							// into 1000 x 500. Math.max keeps a tiny picture at least 1 px wide
							// and high.
							Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() * quality / 100),
									Math.max(1, bitmap.getHeight() * quality / 100), true);
							// The full-size bitmap is freed at once, since only the scaled copy is
							// drawn.
							bitmap.recycle();
							bitmap = small;
						}
						PdfDocument.Page page = pdf.startPage(
								new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), i + 1).create());
						page.getCanvas().drawBitmap(bitmap, 0, 0, null);
						// finishPage must come before the next startPage.
						pdf.finishPage(page);
						bitmap.recycle();
					}
					final String saved = save(app, pdf, pdfName);
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.onSuccess(saved);
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.onError(e);
						}
					});
				} finally {
					try {
						pdf.close();
					} catch (IllegalStateException ignored) {
						// a page was left open by a failed picture
					}
				}
			}
		}).start();
	}

	private static String save(Context context, PdfDocument pdf, String name) throws IOException {
		// From Android 10 the file goes through MediaStore.Downloads into the Download folder, and
		// the content Uri is returned.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			ContentResolver resolver = context.getContentResolver();
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
			values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
			values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
			Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
			if (uri == null)
				throw new IOException("cannot add " + name + " to Download");
			try (OutputStream out = resolver.openOutputStream(uri)) {
				if (out == null)
					throw new IOException("cannot write " + name);
				pdf.writeTo(out);
			}
			return uri.toString();
		}
		// Before Android 10 the file is written straight into the public Download folder; an
		// existing file with the same name is overwritten.
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		dir.mkdirs();
		File file = new File(dir, name);
		try (OutputStream out = new FileOutputStream(file)) {
			pdf.writeTo(out);
		}
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		return file.getPath();
	}
}
