/*
 * Drives the picture-watermark screen under Robolectric. Pictures are picked into it, then a text
 * mark and an image mark are laid over them, and each page is saved to the gallery. A second test
 * checks that the chosen font colour reaches the drawn text. Both tests sign in first and build
 * the activity with c_go_num 9. All picker answers come through TestSupport.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** Picture watermark, opened from the home hub with up to 9 pictures (c_go_num). */
@RunWith(RobolectricTestRunner.class)
public class ClipSYPicTest {

	@Test
	public void watermarksTwoPicturesWithATextAndAnImageAndSavesThem() throws Exception {
		TestSupport.signedIn();
		pubapplication app = TestSupport.app();
		TestSupport.Gallery gallery = TestSupport.gallery();
		ClipSYPic screen = Robolectric.buildActivity(ClipSYPic.class,
				new Intent(app, ClipSYPic.class).putExtra("c_go_num", 9)).setup().get();
		// Two pictures, one portrait and one landscape, answer a picker request that must carry
		// code 1006. The grid then holds one thumbnail per picked picture.
		assertEquals(1006, TestSupport.pick(screen, TestSupport.photo("a.jpg", 300, 400), TestSupport.photo("b.jpg", 400, 300)).requestCode);
		GridView pages = screen.findViewById(R.id.gview_clipsypic);
		assertEquals(2, pages.getAdapter().getCount());

		screen.findViewById(R.id.ray_clipsypic_add).performClick();
		TestSupport.choose("文字水印");
		((EditText) screen.findViewById(R.id.txt_clipsypic_edit)).setText("小王摄影");
		screen.findViewById(R.id.btn_clipsypic_queren).performClick();
		screen.findViewById(R.id.ray_clipsypic_add).performClick();
		TestSupport.choose("图片水印");
		// The logo answers a separate request with code 1005, so the code tells the image-mark
		// picker apart from the page picker.
		assertEquals(1005, TestSupport.pick(screen, TestSupport.photo("logo.jpg", 80, 80)).requestCode);
		// Idling the main looper after the click lets the image mark be added before the layout is
		// counted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 保留原图
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup root = screen.findViewById(R.id.clipsypic_RLayout);
		int marks = 0;
		// Each mark is looked up under a direct child of the root layout. The total counts the
		// children that hold a SingleTouchView_a, and two are expected: one for the text mark and
		// one for the image mark.
		for (int i = 0; i < root.getChildCount(); i++) {
			marks += root.getChildAt(i).findViewById(R.id.SingleTouchView_a) != null ? 1 : 0;
		}
		assertEquals(2, marks); // the text and the image on the picture

		// save the first picture, turn to the second (its thumbnail), save that too
		screen.findViewById(R.id.ray_clipsypic_save).performClick();
		assertEquals("当前页面已保存到相册中。\n您可以直接打开手机的图库或微信进行分享图片了。", TestSupport.message());
		// A fresh view for grid row 1 is built and its thumbnail clicked, which switches the
		// screen to the second picture before the second save.
		pages.getAdapter().getView(1, null, pages).findViewById(R.id.img_photocllistview).performClick();
		screen.findViewById(R.id.ray_clipsypic_save).performClick();
		assertEquals(2, gallery.saved().size());
		// Both saved files must match the width of the on-screen background view. So each save
		// renders at the shown size, whatever the source width (300 or 400).
		int w = screen.findViewById(R.id.img_clipsypic_bg).getWidth();
		for (File saved : gallery.saved()) {
			assertEquals(w, BitmapFactory.decodeFile(saved.getPath()).getWidth());
		}
	}

	@Test
	@Config(shadows = { VideoScreensTest.TextCanvas.class, VideoScreensTest.FontPaint.class })
	public void theGreenSwatchDrawsTheTextGreen() throws Exception {
		TestSupport.signedIn();
		pubapplication app = TestSupport.app();
		TestSupport.gallery();
		ClipSYPic screen = Robolectric.buildActivity(ClipSYPic.class,
				new Intent(app, ClipSYPic.class).putExtra("c_go_num", 9)).setup().get();
		TestSupport.pick(screen, TestSupport.photo("a.jpg", 300, 400));
		screen.findViewById(R.id.ray_clipsypic_add).performClick();
		TestSupport.choose("文字水印");
		// The swatch is clicked before the text is typed and confirmed, so the colour must already
		// be set when the mark is built.
		screen.findViewById(R.id.txt_clipsypic_font_green).performClick();
		((EditText) screen.findViewById(R.id.txt_clipsypic_edit)).setText("小王摄影");
		screen.findViewById(R.id.btn_clipsypic_queren).performClick();
		int green = VideoScreensTest.greenTextPixels();                           // the text, as laid on the picture
		// The check asks for more than 20 green pixels rather than an exact count, so it does not
		// depend on how the font is rasterised.
		assertTrue("green pixels of the text: " + green, green > 20);
	}
}
