/*
 * convertAsync copies the input list, then on one new thread decodes each picture, names it from
 * the source's base name, a shared timestamp and its index, and writes it with save. The first
 * failure stops the loop and is reported through onError, so pictures already saved stay in the
 * album but are not returned. decode is also used by ImgToPdfConverter, which reads content Uris
 * and plain paths the same way. Callbacks always run on the main looper.
 */
package com.ixvevio.zppt.tools;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Saves pictures again in another format into the phone's album (DCIM/Camera): target 2 = JPG,
 * 3 = PNG, 4 = WEBP, at the given quality (1-100). Works on a worker thread and answers on the
 * main thread with the saved pictures (content Uris from Android 10, file paths before).
 */
public class ImageFormatConverter {

	public interface Callback {
		void onSuccess(List<String> outputPaths);

		void onError(Exception e);
	}

	public static void convertAsync(final Context context, final List<String> inputPaths, final int targetFormat,
			final int quality, final Callback callback) {
		// Only the application context is kept, so the worker thread does not hold on to the
		// calling screen.
		final Context app = context.getApplicationContext();
		// Copying the list keeps later changes by the caller from reaching the worker thread.
		final List<String> inputs = new ArrayList<>(inputPaths);
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final List<String> outputs = new ArrayList<>();
					// One timestamp for the whole batch plus the index keeps names unique within
					// it; photo.jpg as the second picture becomes photo_<time>_1.jpg.
					long time = System.currentTimeMillis();
					for (int i = 0; i < inputs.size(); i++) {
						Bitmap bitmap = decode(app, inputs.get(i));
						if (bitmap == null)
							throw new IOException("cannot read picture " + inputs.get(i));
						String name = baseName(inputs.get(i)) + "_" + time + "_" + i + "." + extension(targetFormat);
						outputs.add(save(app, bitmap, name, targetFormat, quality));
						// Each bitmap is freed after saving, before the next picture is decoded.
						bitmap.recycle();
					}
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.onSuccess(outputs);
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.onError(e);
						}
					});
				}
			}
		}).start();
	}

	static Bitmap decode(Context context, String path) throws IOException {
		if (path.startsWith("content://")) {
			try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(path))) {
				return BitmapFactory.decodeStream(in);
			}
		}
		return BitmapFactory.decodeFile(path);
	}

	private static String baseName(String path) {
		String name = path.substring(path.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		// dot > 0 keeps a name that starts with a dot whole; a.b.jpg gives a.b.
		return dot > 0 ? name.substring(0, dot) : name;
	}

	private static String extension(int format) {
		// Any code other than 3 or 4 falls back to jpg, matching compressFormat and the mime type
		// chosen in save.
		return format == 3 ? "png" : format == 4 ? "webp" : "jpg";
	}

	@SuppressWarnings("deprecation")
	private static Bitmap.CompressFormat compressFormat(int format) {
		// PNG is lossless, so the quality value has no effect for it.
		if (format == 3)
			return Bitmap.CompressFormat.PNG;
		if (format == 4)
			return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Bitmap.CompressFormat.WEBP_LOSSY : Bitmap.CompressFormat.WEBP;
		return Bitmap.CompressFormat.JPEG;
	}

	private static String save(Context context, Bitmap bitmap, String name, int format, int quality) throws IOException {
		String mime = format == 3 ? "image/png" : format == 4 ? "image/webp" : "image/jpeg";
		// From Android 10 the picture is added through MediaStore with a relative path, and the
		// returned value is the content Uri instead of a file path.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			ContentResolver resolver = context.getContentResolver();
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
			values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
			values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
			Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			if (uri == null)
				throw new IOException("cannot add " + name + " to the album");
			try (OutputStream out = resolver.openOutputStream(uri)) {
				// A null stream and a false compress result both become an IOException, so onError
				// fires instead of an empty entry being returned.
				if (out == null || !bitmap.compress(compressFormat(format), quality, out))
					throw new IOException("cannot write " + name);
			}
			return uri.toString();
		}
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		dir.mkdirs();
		File file = new File(dir, name);
		try (OutputStream out = new FileOutputStream(file)) {
			if (!bitmap.compress(compressFormat(format), quality, out))
				throw new IOException("cannot write " + name);
		}
		// The scan broadcast makes the new file show up in gallery apps on versions before Android
		// 10.
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		return file.getPath();
	}
}
