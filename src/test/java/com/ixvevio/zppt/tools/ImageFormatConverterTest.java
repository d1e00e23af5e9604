package com.ixvevio.zppt.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageFormatConverterTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private List<String> outputs;

	private byte[] convertedHead(String input, int format) throws Exception {
		outputs = null;
		ImageFormatConverter.convertAsync(app, Collections.singletonList(input), format, 100, new ImageFormatConverter.Callback() {
			public void onSuccess(List<String> outputPaths) {
				outputs = outputPaths;
			}

			public void onError(Exception e) {
				throw new AssertionError(e);
			}
		});
		for (int i = 0; i < 250 && outputs == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(outputs);
		assertEquals(1, outputs.size());
		try (InputStream in = app.getContentResolver().openInputStream(Uri.parse(outputs.get(0)))) {
			return in.readNBytes(4);
		}
	}

	@Test
	public void savesInTheChosenFormat() throws Exception {
		File picture = new File(app.getCacheDir(), "photo.png");
		try (OutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		byte[] jpg = convertedHead(picture.getPath(), 2);
		assertEquals((byte) 0xFF, jpg[0]);
		assertEquals((byte) 0xD8, jpg[1]);
		byte[] png = convertedHead(picture.getPath(), 3);
		assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));
	}
}
