/*
 * Opens PhotoCLView with single-colour photos and answers its picker. It then changes the canvas
 * size, margin, background and layout, and reads back the composed file at c_tmp_ycl_pic, checking
 * pixel colours at known points. Each rebuild runs in the background behind a loading overlay. So
 * after every change the tests wait for the overlay to hide, and for the file to decode at 640x960
 * with the expected colours. Saving is checked through the gallery captured in setUp, and mode 1
 * is checked for both a free and a VIP member.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The older picture screen: the picked photos are drawn on a background in a chosen layout, with
 * the margin and size typed in, and the result is saved to the gallery (c_in_fs 0) or, in mode 1,
 * by VIP members only.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoCLViewTest {
	private pubapplication app;
	private TestSupport.Gallery gallery;

	@Before
	public void setUp() {
		TestSupport.signedIn();
		app = TestSupport.app();
		gallery = TestSupport.gallery();
	}

	private static String photo(String name, int color) throws Exception {
		// Each photo is a 400x300 bitmap of one colour, so a single pixel tells which photo, or
		// the background, it came from.
		Bitmap bmp = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(color);
		return TestSupport.photo(name, bmp);
	}

	/** The screen opens the picker at once; it answers with these photos. */
	private PhotoCLView openWith(int fs, String... photos) {
		PhotoCLView screen = Robolectric.buildActivity(PhotoCLView.class, new Intent(app, PhotoCLView.class).putExtra("c_in_fs", fs))
				.setup().get();
		// The screen asks the picker with request code 1009. The answer starts the first
		// composition, which sets c_tmp_ycl_pic.
		assertEquals(1009, TestSupport.pick(screen, photos).requestCode);
		TestSupport.waitUntil(() -> screen.c_tmp_ycl_pic.length() > 0);
		View busy = ((ViewGroup) screen.findViewById(R.id.lay_photoclview)).getChildAt(0); // the loading overlay
		// The overlay is the first child of the root layout; once it is no longer visible, the
		// build has finished.
		TestSupport.waitUntil(20, () -> busy.getVisibility() != View.VISIBLE);
		return screen;
	}

	private static void tap(Activity screen, int grid, int position, int view) {
		GridView g = screen.findViewById(grid);
		// Builds a fresh row view from the adapter and clicks the given child, which runs the
		// click listener the adapter set on it.
		g.getAdapter().getView(position, null, g).findViewById(view).performClick();
	}

	/** The pixel has this colour (scaling may move a channel by a step or two). */
	private static boolean is(int color, Bitmap pic, int x, int y) {
		// Each colour channel must be within 7 of the target; alpha is not compared.
		int p = pic.getPixel(x, y);
		return Math.abs(Color.red(p) - Color.red(color)) < 8 && Math.abs(Color.green(p) - Color.green(color)) < 8
				&& Math.abs(Color.blue(p) - Color.blue(color)) < 8;
	}

	/** Waits until the composed picture, rebuilt on a thread, shows what is asked. */
	private static Bitmap composed(PhotoCLView screen, java.util.function.Predicate<Bitmap> shows) {
		// The one-element array lets the lambda hand back the bitmap it last decoded and tested.
		Bitmap[] out = new Bitmap[1];
		// The file is decoded again on every poll because each rebuild rewrites it. A file of
		// another size, or with the old content, keeps the wait going.
		TestSupport.waitUntil(() -> (out[0] = BitmapFactory.decodeFile(screen.c_tmp_ycl_pic)) != null
				&& out[0].getWidth() == 640 && out[0].getHeight() == 960 && shows.test(out[0]));
		return out[0];
	}

	@Test
	public void photosAreComposedOnTheBackgroundWithTheMarginAndSaved() throws Exception {
		PhotoCLView screen = openWith(0, photo("blue.png", Color.BLUE), photo("green.png", Color.GREEN));
		screen.findViewById(R.id.txt_photoclview_title).performClick(); // 图片处理▼ opens the settings the build closed
		TestSupport.runFor(0);
		((EditText) screen.findViewById(R.id.txt_photoclview_bg_w)).setText("640");
		((EditText) screen.findViewById(R.id.txt_photoclview_bg_h)).setText("960");
		((EditText) screen.findViewById(R.id.txt_photoclview_bj)).setText("30");
		// bjqr applies the width, height and margin together and starts a rebuild.
		screen.findViewById(R.id.btn_photoclview_bjqr).performClick();
		// one photo above the other: the top third, then the rest below a 30 gap
		composed(screen, p -> is(Color.GREEN, p, 320, 480));
		tap(screen, R.id.gview_photoclview_bg, 11, R.id.img_photocllistview); // red background
		View busy = ((ViewGroup) screen.findViewById(R.id.lay_photoclview)).getChildAt(0); // the loading overlay
		TestSupport.waitUntil(20, () -> busy.getVisibility() != View.VISIBLE);
		tap(screen, R.id.gview_photoclview_fs, 2, R.id.img_photocllistview); // two equal halves
		// The new layout is accepted only once green is at the lower middle and no longer at y
		// 480, where the previous layout had it.
		Bitmap pic = composed(screen, p -> is(Color.GREEN, p, 320, 700) && !is(Color.GREEN, p, 320, 480));
		// 640x960 (composed checks it), margin 30: 580x435 photos at y 30 and 495; the background
		// shows around and between them (Robolectric's canvas leaves a stretched picture blank, so
		// its colour is not checked)
		assertTrue(is(Color.BLUE, pic, 320, 250));
		assertTrue(is(Color.BLUE, pic, 35, 35));
		// Each point lies in the margin: 25,25 is before the first photo, y 480 is in the gap from
		// 465 to 495, x 630 is right of 610, and y 940 is below the second photo's bottom at 930.
		for (int[] gap : new int[][]{{25, 25}, {320, 480}, {630, 700}, {320, 940}}) {
			assertFalse(is(Color.BLUE, pic, gap[0], gap[1]) || is(Color.GREEN, pic, gap[0], gap[1]));
		}
		// In mode 0 the save button is shown.
		assertTrue(screen.findViewById(R.id.flay_photoclview_save).isShown());

		TestSupport.waitUntil(20, () -> busy.getVisibility() != View.VISIBLE);
		screen.findViewById(R.id.flay_photoclview_save).performClick();
		TestSupport.waitUntil(() -> TestSupport.message().equals("图片已保存到相册中"));
		// The saved file keeps the composed layout, with green in the lower half.
		Bitmap saved = BitmapFactory.decodeFile(gallery.saved().get(0).getPath());
		assertTrue(is(Color.GREEN, saved, 320, 700));
	}

	@Test
	public void theBlankFramesGiveAPictureSizedCanvas() throws Exception {
		PhotoCLView screen = openWith(0, photo("blue.png", Color.BLUE), photo("green.png", Color.GREEN));
		assertEquals("640", ((EditText) screen.findViewById(R.id.txt_photoclview_bg_w)).getText().toString()); // the default frame's size
		assertEquals("960", ((EditText) screen.findViewById(R.id.txt_photoclview_bg_h)).getText().toString());
		screen.findViewById(R.id.txt_photoclview_title).performClick();
		TestSupport.runFor(0);
		((EditText) screen.findViewById(R.id.txt_photoclview_bj)).setText("24");
		screen.findViewById(R.id.btn_photoclview_bjqr).performClick();
		// Layout 3 is chosen first, then the borderless frame.
		tap(screen, R.id.gview_photoclview_fs, 3, R.id.img_photocllistview);
		tap(screen, R.id.gview_photoclview_bg, 3, R.id.img_photocllistview); // the frame without border (emptyframeno)
		View busy = ((ViewGroup) screen.findViewById(R.id.lay_photoclview)).getChildAt(0); // the loading overlay
		TestSupport.waitUntil(20, () -> busy.getVisibility() != View.VISIBLE);
		// After the frame is chosen, the width field still reads 640, and composed() below still
		// requires a 640x960 picture.
		assertEquals("640", ((EditText) screen.findViewById(R.id.txt_photoclview_bg_w)).getText().toString());
		// Any content is accepted here; only the size check inside composed() matters.
		composed(screen, p -> true);
	}

	@Test
	public void modeOneSavesForVipOnly() throws Exception {
		// A free member in mode 1: the save button is gone, and done leads to UserAdDZ without
		// saving anything.
		app.c_pub_cur_uservip = "0";
		PhotoCLView screen = openWith(1, photo("blue.png", Color.BLUE));
		assertEquals(View.GONE, screen.findViewById(R.id.flay_photoclview_save).getVisibility());
		screen.findViewById(R.id.rlay_photoclview_done).performClick();
		Intent pay = shadowOf(screen).getNextStartedActivity();
		assertEquals(UserAdDZ.class.getName(), pay.getComponent().getClassName());
		assertTrue(gallery.saved().isEmpty());

		// Switching the same screen's user to VIP makes done save straight to the gallery.
		app.c_pub_cur_uservip = "1";
		screen.findViewById(R.id.rlay_photoclview_done).performClick();
		TestSupport.waitUntil(() -> TestSupport.message().equals("图片已保存到相册中"));
		assertEquals(1, gallery.saved().size());
	}
}
