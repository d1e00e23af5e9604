/*
 * Hands the crop activity a picture through the shared c_pub_cur_main_bitmap field and reads the
 * result from the same field after the activity finishes. The extras give the target frame in
 * pixels, with c_go_bs and c_go_where fixed at "0" and 0. Saving replaces the field with a bitmap
 * of exactly the frame size, and returning the original after a rotation leaves a usable bitmap.
 * When no picture is set, the screen closes at once.
 */
package com.ixvevio.zppt.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ixvevio.zppt.R;
import com.ixvevio.zppt.TestSupport;
import com.ixvevio.zppt.pubapplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The crop screen, started as the editors start it: the picked picture in c_pub_cur_main_bitmap, the frame size as extras. */
@RunWith(RobolectricTestRunner.class)
public class ClipPictureTest {

	/**
	 * Builds and sets up the activity in one step, so checks made at creation, such as the missing
	 * picture, have already run when this returns.
	 */
	private static Activity crop(int w, int h) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipPicture.class).putExtra("c_go_width", w)
				.putExtra("c_go_height", h).putExtra("c_go_bs", "0").putExtra("c_go_where", 0);
		return Robolectric.buildActivity(ClipPicture.class, intent).setup().get();
	}

	@Test
	public void cropsThePickedPictureToASquareAndA3To4FrameAndReturnsIt() {
		pubapplication app = TestSupport.app();
		for (int[] frame : new int[][]{{300, 300}, {300, 400}}) {
			// The 600×800 picture is larger than both frames, so the saved result must match each
			// frame exactly: 300×300, then 300×400.
			Bitmap picked = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
			app.c_pub_cur_main_bitmap = picked;
			Activity clip = crop(frame[0], frame[1]);
			assertEquals("大小：" + frame[0] + "×" + frame[1],
					((android.widget.TextView) clip.findViewById(R.id.txt_clippic_tkdx)).getText().toString());
			// the frame fits the picture in once the screen has drawn it
			clip.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
			clip.findViewById(R.id.ray_clippic_save).performClick();
			// The screen may finish some time after the click, so the test polls for it before
			// reading the result code and the bitmap.
			TestSupport.waitUntil(clip::isFinishing);
			assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
			Bitmap cut = app.c_pub_cur_main_bitmap;
			assertEquals(frame[0], cut.getWidth());
			assertEquals(frame[1], cut.getHeight());
		}
	}

	@Test
	public void aRotatedPictureReturnedAsItIsStaysUsable() {
		pubapplication app = TestSupport.app();
		Bitmap picked = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
		app.c_pub_cur_main_bitmap = picked;
		Activity clip = crop(300, 300);
		clip.findViewById(R.id.ray_clippic_xz).performClick();     // 旋转
		// Returning the original asks for confirmation, hence the confirm; the bitmap left in the
		// field after the rotation must not be recycled.
		clip.findViewById(R.id.ray_clippic_ytsave).performClick(); // 原图返回
		TestSupport.confirm();
		assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
		assertTrue(!app.c_pub_cur_main_bitmap.isRecycled());
	}

	@Test
	public void withoutAPictureItSaysSoAndCloses() {
		// A null picture makes the screen toast its load error and finish during setup.
		TestSupport.app().c_pub_cur_main_bitmap = null;
		Activity clip = crop(300, 300);
		assertTrue(clip.isFinishing());
		assertEquals("当前图片加载有错，请重新选择图片！", ShadowToast.getTextOfLatestToast());
	}
}
