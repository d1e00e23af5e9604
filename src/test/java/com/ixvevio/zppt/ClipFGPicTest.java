/*
 * Robolectric tests for the cut-out screen. setUp copies the screen size into the application and
 * initialises the segmentation SDK. Tests replace Build.SUPPORTED_ABIS to choose whether the
 * engine counts as available, and tearDown puts the saved value back. The main test picks a red
 * disc sized to the view's width and strokes across it. It then saves and checks that the PNG is
 * cropped to the disc with a transparent outside.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixvevio.imgselect.ImageSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** Smart cut-out, opened from the home hub (c_go_fs 1, no picture): the picker, a stroke over the subject, save. */
@RunWith(RobolectricTestRunner.class)
public class ClipFGPicTest {
	/**
	 * Saved once when the class loads, so every test can restore the real ABI list after changing
	 * it.
	 */
	private static final String[] ABIS = Build.SUPPORTED_ABIS;
	private pubapplication app;
	private TestSupport.Gallery gallery;

	@Before
	public void setUp() {
		TestSupport.signedIn();
		app = TestSupport.app();
		// The screen reads these fields to size its picture view, so they must be set before any
		// screen is built.
		app.c_pub_cur_displaymetrics = app.getResources().getDisplayMetrics().widthPixels; // as the home hub reads them
		app.c_pub_cur_displaymetrics_h = app.getResources().getDisplayMetrics().heightPixels;
		app.sdkinit(); // after the privacy consent: gives the segmentation engine its context
		gallery = TestSupport.gallery();
	}

	@After
	public void tearDown() {
		// SUPPORTED_ABIS is static, so a value changed by one test would leak into the next
		// without this.
		ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", ABIS);
	}

	private ClipFGPic open() {
		// c_go_fs 1 with an empty c_go_url opens the screen with no picture, so it asks for one
		// through the picker.
		Intent intent = new Intent(app, ClipFGPic.class).putExtra("c_go_fs", 1).putExtra("c_go_url", "");
		return Robolectric.buildActivity(ClipFGPic.class, intent).setup().get();
	}

	/**
	 * A red disc on black in the camera folder, as wide as the screen shows it: Robolectric's legacy
	 * Bitmap.createBitmap with a scaling Matrix keeps no pixels, so a picture the cut-out scales fails here.
	 */
	static String photo(int side) throws Exception {
		// Draws a red disc of radius side/4 on black: a pixel is red when its squared distance
		// from the centre is below side²/16. For side 200 that gives a disc of radius 50 centred
		// at (100, 100).
		Bitmap bmp = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.BLACK);
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				if ((x - side / 2) * (x - side / 2) + (y - side / 2) * (y - side / 2) < side * side / 16) {
					bmp.setPixel(x, y, Color.RED);
				}
			}
		}
		return TestSupport.photo("disc.png", bmp);
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are equal and meta state is 0; the event goes through
		// dispatchTouchEvent as a real touch would.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** A stroke across the middle of the picture (the disc), then the engine's answer. */
	static void stroke(View pic) {
		// The stroke runs 20 pixels across the view's centre, which lies inside the disc.
		float x = pic.getWidth() / 2f, y = pic.getHeight() / 2f;
		touch(pic, MotionEvent.ACTION_DOWN, x - 10, y);
		touch(pic, MotionEvent.ACTION_MOVE, x, y);
		touch(pic, MotionEvent.ACTION_MOVE, x + 10, y);
		touch(pic, MotionEvent.ACTION_UP, x + 10, y);
		// Gives the engine's answer time to come back before the caller goes on.
		TestSupport.runFor(1100);
	}

	@Test
	public void cutsOutTheMarkedSubjectIntoATransparentPng() throws Exception {
		// An arm64 ABI makes the engine count as available on this run.
		ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{"arm64-v8a"});
		ClipFGPic screen = open();
		// The side equals the width the view will have, so the picture is shown without scaling,
		// which the note above photo says Robolectric cannot do.
		int side = app.c_pub_cur_displaymetrics - app.getResources().getDimensionPixelSize(R.dimen.SmallTextSize10);
		ShadowActivity.IntentForResult picker = TestSupport.pick(screen, photo(side));
		assertEquals(ImageSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
		View pic = screen.findViewById(R.id.img_clipfgpic_pic);
		// Forcing a layout pass and running the clock gives the view its measured width before it
		// is compared.
		pic.requestLayout();
		TestSupport.runFor(1100);
		assertEquals(side, pic.getWidth());

		stroke(pic);
		screen.findViewById(R.id.btn_clipfgpic_save).performClick();
		// Saving runs in the background, so the test waits for the message rather than reading it
		// at once.
		TestSupport.waitUntil(() -> TestSupport.message().equals("图片已保存到相册"));

		File saved = gallery.saved().get(0);
		assertTrue(saved.getName().endsWith(".png"));
		Bitmap cut = BitmapFactory.decodeFile(saved.getPath());
		// Both sides smaller than side show the output was cropped to the marked area.
		assertTrue(cut.getWidth() < side && cut.getHeight() < side); // cropped to the disc
		assertEquals(Color.RED, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
		assertEquals(0, Color.alpha(cut.getPixel(0, 0))); // the corner outside the disc is transparent
	}

	@Test
	public void withoutAPictureItAsksForOneAndClosesWhenNoneIsChosen() {
		ClipFGPic screen = open();
		// Saving with no picture shows the prompt and starts the picker.
		screen.findViewById(R.id.btn_clipfgpic_save).performClick();
		assertEquals("您好，请先添加图片才能进行处理(右上角的更换图片)。", TestSupport.message());
		ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
		// Cancelling the picker must show the refusal toast and finish the screen.
		shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
		assertEquals("对不起，您没有选择图片无法执行该功能。", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void markingOnAPhoneWithoutTheEngineSaysItIsNotSupported() throws Exception {
		// An x86_64-only ABI list makes the engine unavailable.
		ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{"x86_64"});
		ClipFGPic screen = open();
		TestSupport.pick(screen, photo(200));
		TestSupport.runFor(1100);
		View pic = screen.findViewById(R.id.img_clipfgpic_pic);
		// A single tap is enough to try marking; the unsupported message must appear without any
		// save.
		touch(pic, MotionEvent.ACTION_DOWN, 100, 100);
		touch(pic, MotionEvent.ACTION_UP, 100, 100);
		assertEquals(app.getString(R.string.clip_seg_unsupported_simple), TestSupport.message());
	}
}
