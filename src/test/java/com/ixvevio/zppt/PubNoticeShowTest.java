/*
 * Opens the notice screen with a notice's extras and checks several things: that it shows the
 * title and text, that it fetches and displays the picture off the main thread, and that sharing
 * goes through the system chooser. The JVM's URL content handling is patched first so that a
 * picture download yields a stream, as on Android.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.util.Collections;

/** A notice shows its text and picture and is shared through the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class PubNoticeShowTest {

	@Test
	public void noticeShowsTextAndPictureAndShares() {
		String root = TestSupport.server();
		// setContentHandlerFactory may be set only once per JVM and throws an Error on a second
		// call, so later tests in the run reuse the first factory. Returning null for non-image
		// types keeps the JVM's own handlers.
		try { // URL.getContent() of a picture: Android gives its stream, the JVM an AWT image producer
			URLConnection.setContentHandlerFactory(type -> type.startsWith("image/") ? new ContentHandler() {
				public Object getContent(URLConnection c) throws IOException {
					return c.getInputStream();
				}
			} : null);
		} catch (Error alreadySet) {
			// set by an earlier test in this run
		}
		Intent notice = new Intent().putExtra("c_tg_id", "7").putExtra("c_tg_type", "1").putExtra("c_tg_applb", "")
				.putExtra("c_tg_name", "新模板上线").putExtra("c_tg_text", "春节海报模板已经上线，快来试试。")
				.putExtra("c_tg_pic", root + "/files/pic1.png").putExtra("c_tg_url", root + "/notice/7")
				.putExtra("c_tg_shareurl", "");
		PubNoticeShow[] shown = new PubNoticeShow[1];
		// Connections opened from the main looper thread while the screen starts are recorded. An
		// empty list shows that the picture request left the main thread.
		assertEquals(Collections.emptyList(), TestSupport.askedOnTheMainThread( // the picture comes on its own thread
				() -> shown[0] = Robolectric.buildActivity(PubNoticeShow.class, notice).setup().get()));
		PubNoticeShow show = shown[0];
		assertEquals("新模板上线", ((TextView) show.findViewById(R.id.txt_pubnoticeshow_title)).getText().toString());
		assertEquals("春节海报模板已经上线，快来试试。", ((TextView) show.findViewById(R.id.txt_pubnoticeshow)).getText().toString());
		ImageView picture = show.findViewById(R.id.img_pubnoticeshow);
		TestSupport.waitUntil(() -> picture.getDrawable() != null);
		assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
		// Tapping the share area opens a sheet; the chosen item starts a chooser wrapping a send
		// intent.
		show.findViewById(R.id.lay_pubnoticeshow).performClick();
		TestSupport.choose("更多分享");
		Intent sheet = shadowOf(show).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
		Intent send = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("春节海报模板已经上线"));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(root + "/notice/7"));
		// Returning RESULT_OK for the chooser makes the screen show its success toast.
		shadowOf(show).receiveResult(sheet, Activity.RESULT_OK, null);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}
}
