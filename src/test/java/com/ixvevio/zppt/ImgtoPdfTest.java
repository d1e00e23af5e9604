package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvevio.zppt.tools.ImgToPdfConverterTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Pictures to one PDF in the order the user dragged them, or to PNG and WEBP files. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImgToPdfConverterTest.ShadowPdfDocument.class)
public class ImgtoPdfTest {
	private pubapplication app;
	private ImgtoPdf pdf;
	private ShadowContentResolver saved;

	@Before
	public void setUp() {
		TestSupport.server();
		app = (pubapplication) RuntimeEnvironment.getApplication();
		Zpptmain home = Robolectric.buildActivity(Zpptmain.class).setup().get();
		home.findViewById(R.id.lay_zpptmain_topdf).performClick();
		pdf = Robolectric.buildActivity(ImgtoPdf.class, shadowOf(home).getNextStartedActivity()).setup().get();
		saved = shadowOf(app.getContentResolver());
	}

	private String picture(String name, int w, int h) throws Exception {
		File file = new File(app.getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	/** Answers the picker the screen opened with these pictures. */
	private void pick(String... paths) {
		Intent picker = shadowOf(pdf).getNextStartedActivity();
		ArrayList<String> list = new ArrayList<>(List.of(paths));
		shadowOf(pdf).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", list));
	}

	private String savedText(Uri table, int insert) throws Exception {
		int n = 0, at = 0;
		for (ShadowContentResolver.InsertStatement s : saved.getInsertStatements()) {
			n++;
			if (s.getUri().equals(table) && insert-- == 0) at = n;
		}
		try (InputStream in = app.getContentResolver().openInputStream(Uri.parse(table + "/" + at))) {
			return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
		}
	}

	private void saveAndWait(String message) {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		pdf.findViewById(R.id.btn_imgtopdf_save).performClick();
		TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void threeReorderedPicturesBecomeOnePdfInThatOrder() throws Exception {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 马上选择图片
		TestSupport.waitUntil(() -> true);
		pick(picture("a.png", 40, 30), picture("b.png", 20, 50), picture("c.png", 60, 60));
		RecyclerView strip = pdf.findViewById(R.id.gview_imgtopdf_splist);
		strip.measure(0, 0);
		strip.layout(0, 0, 1000, 200);
		ItemTouchHelper drag = (ItemTouchHelper) strip.getItemDecorationAt(0);
		ItemTouchHelper.Callback moves = ReflectionHelpers.getField(drag, "mCallback");
		moves.onMove(strip, strip.findViewHolderForAdapterPosition(2), strip.findViewHolderForAdapterPosition(0)); // c to the front
		saveAndWait("保存成功，您可以到手机的文件管理中去查看PDF文件。");
		String file = savedText(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 0);
		assertEquals(3, file.split("/Type /Page").length - 1);
		assertTrue(file.indexOf("[0 0 60 60]") < file.indexOf("[0 0 20 50]"));
		assertTrue(file.indexOf("[0 0 20 50]") < file.indexOf("[0 0 40 30]"));
	}

	@Test
	public void twoPicturesBecomePngAndWebpFiles() throws Exception {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitUntil(() -> true);
		pick(picture("a.png", 40, 30), picture("b.jpg", 20, 50));
		Uri album = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		pdf.findViewById(R.id.img_imgtopdf_png_sel).performClick();
		saveAndWait("保存成功，您可以到手机的相册中去查看图片。");
		assertTrue(savedText(album, 0).startsWith("\u0089PNG"));
		assertTrue(savedText(album, 1).startsWith("\u0089PNG"));
		pdf.findViewById(R.id.img_imgtopdf_webp_sel).performClick();
		saveAndWait("保存成功，您可以到手机的相册中去查看图片。");
		assertEquals(4, saved.getInsertStatements().size());
		ContentValues webp = saved.getInsertStatements().get(3).getContentValues(); // (Robolectric's encoder writes WEBP as PNG)
		assertEquals("image/webp", webp.getAsString(MediaStore.MediaColumns.MIME_TYPE));
		assertTrue(webp.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches("b_\\d+_1\\.webp"));
	}

	@Test
	public void savingWithoutPicturesAsksForThemFirst() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		TestSupport.waitUntil(() -> true);
		pdf.findViewById(R.id.btn_imgtopdf_save).performClick();
		assertEquals("您好，请先选择要操作的图片，才能进行操作。",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(0, saved.getInsertStatements().size());
	}
}
