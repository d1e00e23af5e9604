/*
 * Builds the launcher activity with Robolectric and advances time with TestSupport.runFor to see
 * what it starts and when. The consent answer is kept in the user_yszc preferences under user_one.
 * A value of 0 shows the consent overlay and blocks any start, and 1 skips the overlay. A promo
 * picture registered through UpdateSQLVersion keeps the screen up longer and shows a skip control.
 * On every path the home screen must start at most once, and never after the splash has been
 * finished.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The launcher: consent on the first start, then the home screen after the delay. */
@RunWith(RobolectricTestRunner.class)
public class splashTest {
	private pubapplication app;

	@Before
	public void setUp() {
		// Only the server start matters here; its address is not used by these tests.
		TestSupport.server();
		app = TestSupport.app();
	}

	@Test
	public void firstStartAsksForConsentAndAgreeOpensHome() {
		splash s = Robolectric.buildActivity(splash.class).setup().get();
		assertTrue(s.findViewById(R.id.txt_frameyszcshow_yes).isShown());
		assertTrue(TestSupport.text(s.findViewById(R.id.txt_frameyszcshow_text), R.id.txt_frameyszcshow_text)
				.startsWith("欢迎使用照片拼图!我们非常重视您的个人信息和隐私保护，感谢您信任并使用照片拼图。\n请您在使用前仔细阅读"));
		// Waiting well past the usual delay proves the timer does not run until the user agrees.
		TestSupport.runFor(5000);
		assertNull("nothing opens before consent", shadowOf(s).getNextStartedActivity());
		s.findViewById(R.id.txt_frameyszcshow_yes).performClick();
		// Agreeing writes 1 at once, before the delayed start, so a later launch skips the
		// overlay.
		assertEquals(1, app.getSharedPreferences("user_yszc", Context.MODE_PRIVATE).getInt("user_one", 0));
		TestSupport.runFor(2000);
		Intent home = shadowOf(s).getNextStartedActivity();
		assertEquals(Zpptmain.class.getName(), home.getComponent().getClassName());
		assertEquals("", home.getStringExtra("c_in_type"));
		assertTrue(s.isFinishing());
	}

	@Test
	public void disagreeAsksAgainThenExits() {
		splash s = Robolectric.buildActivity(splash.class).setup().get();
		s.findViewById(R.id.txt_frameyszcshow_no).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(ask).getMessage().toString().startsWith("您需要同意用户隐私政策"));
		// The overlay is hidden while the dialog asks.
		assertFalse(s.findViewById(R.id.txt_frameyszcshow_yes).isShown());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 再想想: the overlay comes back
		// runFor(0) runs what the dialog button posted without moving time, after which the
		// overlay shows again.
		TestSupport.runFor(0);
		assertTrue(s.findViewById(R.id.txt_frameyszcshow_yes).isShown());
		s.findViewById(R.id.txt_frameyszcshow_no).performClick();
		// Confirming the dialog finishes the screen and leaves user_one at 0, so the next launch
		// asks again.
		TestSupport.confirm();
		assertTrue(s.isFinishing());
		TestSupport.runFor(3000);
		assertNull(shadowOf(s).getNextStartedActivity());
		assertEquals(0, app.getSharedPreferences("user_yszc", Context.MODE_PRIVATE).getInt("user_one", 0));
	}

	@Test
	public void laterStartSkipsConsentAndSkipOpensHomeOnce() throws Exception {
		app.getSharedPreferences("user_yszc", Context.MODE_PRIVATE).edit().putInt("user_one", 1).commit();
		File promo = new File(app.getCacheDir(), "promo.png");
		try (FileOutputStream out = new FileOutputStream(promo)) {
			// Writes a real 20×30 PNG so the promo has a picture to decode.
			Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Registers the file as the promo with background colour #ffffff; only the colour differs
		// from the next test.
		app.UpdateSQLVersion(promo.getPath(), "", "#ffffff", "", "xcs", "", "");
		splash s = Robolectric.buildActivity(splash.class).setup().get();
		assertFalse(s.findViewById(R.id.txt_frameyszcshow_yes).isShown());
		TestSupport.runFor(2000);
		// Two seconds is enough for the plain start, but with a promo nothing has started yet.
		assertNull("a promo keeps the splash up for 8 s", shadowOf(s).getNextStartedActivity());
		s.findViewById(R.id.splash_skip).performClick();
		// The second click, and the timer that fires later, must not start home again.
		s.findViewById(R.id.splash_skip).performClick();
		TestSupport.runFor(8000);
		Intent home = shadowOf(s).getNextStartedActivity();
		assertEquals(Zpptmain.class.getName(), home.getComponent().getClassName());
		assertEquals("", home.getStringExtra("c_in_value"));
		assertNull("only the first of skip, more and the timer opens home", shadowOf(s).getNextStartedActivity());
	}

	@Test
	public void aPromoColourWithoutHashStillShowsThePromoAndOpensHome() throws Exception {
		app.getSharedPreferences("user_yszc", Context.MODE_PRIVATE).edit().putInt("user_one", 1).commit();
		File promo = new File(app.getCacheDir(), "promo.png");
		try (FileOutputStream out = new FileOutputStream(promo)) {
			Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The colour lacks the leading #, yet the skip control must still show and home must still
		// open when the delay ends.
		app.UpdateSQLVersion(promo.getPath(), "", "ffffff", "", "xcs", "", "");
		splash s = Robolectric.buildActivity(splash.class).setup().get();
		assertTrue(s.findViewById(R.id.splash_skip).isShown());
		TestSupport.runFor(8000);
		assertEquals(Zpptmain.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backDuringTheDelayOpensNothingAfterwards() {
		app.getSharedPreferences("user_yszc", Context.MODE_PRIVATE).edit().putInt("user_one", 1).commit();
		ActivityController<splash> started = Robolectric.buildActivity(splash.class).setup();
		splash s = started.get();
		// Back during the delay finishes the screen; the lifecycle is then driven to destroy, so
		// the check covers a delayed start arriving after destroy.
		s.onBackPressed();
		assertTrue(s.isFinishing());
		started.pause().stop().destroy();
		TestSupport.runFor(3000);
		assertNull(shadowOf(s).getNextStartedActivity());
	}
}
