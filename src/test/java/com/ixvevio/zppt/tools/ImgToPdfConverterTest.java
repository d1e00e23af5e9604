package com.ixvevio.zppt.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ImgToPdfConverterTest.ShadowPdfDocument.class)
public class ImgToPdfConverterTest {

	/** Stand-in for the PDF writer that Android's PdfDocument drives natively (absent on the JVM): writes one MediaBox line per page. */
	@Implements(PdfDocument.class)
	public static class ShadowPdfDocument {
		private static final Map<Long, List<String>> DOCS = new HashMap<>();

		@Implementation
		protected long nativeCreateDocument() {
			long id = DOCS.size() + 1;
			DOCS.put(id, new ArrayList<String>());
			return id;
		}

		@Implementation
		protected static long nativeStartPage(long doc, int width, int height, int l, int t, int r, int b) {
			DOCS.get(doc).add("/Type /Page /MediaBox [0 0 " + width + " " + height + "]");
			return ReflectionHelpers.<Long>getField(new Canvas(), "mNativeCanvasWrapper"); // a canvas the JVM can draw on
		}

		@Implementation
		protected void nativeFinishPage(long doc) {
		}

		@Implementation
		protected void nativeWriteTo(long doc, OutputStream out, byte[] chunk) throws Exception {
			out.write(("%PDF-1.4\n" + String.join("\n", DOCS.get(doc)) + "\n%%EOF").getBytes(StandardCharsets.US_ASCII));
		}

		@Implementation
		protected void nativeClose(long doc) {
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private String saved;
	private Exception error;

	private String picture(String name, int w, int h) throws Exception {
		File file = new File(app.getCacheDir(), name);
		try (OutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	private void convert(List<String> paths, int quality) throws Exception {
		ImgToPdfConverter.convertAndSaveAsync(app, paths, quality, "u_20240101.pdf", new ImgToPdfConverter.Callback() {
			public void onSuccess(String filePath) {
				saved = filePath;
			}

			public void onError(Exception e) {
				error = e;
			}
		});
		for (int i = 0; i < 250 && saved == null && error == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void writesOnePagePerPictureInOrder() throws Exception {
		List<String> paths = new ArrayList<>();
		paths.add(picture("a.png", 40, 30));
		paths.add(picture("b.png", 20, 50));
		paths.add(picture("c.png", 60, 60));
		convert(paths, 0);
		assertNotNull(saved);
		String pdf;
		try (InputStream in = app.getContentResolver().openInputStream(Uri.parse(saved))) {
			pdf = new String(in.readAllBytes(), StandardCharsets.US_ASCII);
		}
		assertTrue(pdf.startsWith("%PDF"));
		assertEquals(3, pdf.split("/Type /Page").length - 1);
		assertTrue(pdf.indexOf("[0 0 40 30]") < pdf.indexOf("[0 0 20 50]"));
		assertTrue(pdf.indexOf("[0 0 20 50]") < pdf.indexOf("[0 0 60 60]"));
	}
}
