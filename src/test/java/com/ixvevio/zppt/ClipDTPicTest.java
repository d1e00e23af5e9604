/*
 * Robolectric test for the layers screen in both modes. Split mode (c_go_fs 1) takes one blue
 * 100x80 picture from the picker, cuts it into three layers and saves them to the gallery. Stack
 * mode (c_go_fs 2) takes those saved files back through the picker and saves one combined picture.
 * The Gallery helper records every saved file in order, which links the two halves.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Layers, opened from the home hub: split one picture (c_go_fs 1), then stack the layers back (2). */
@RunWith(RobolectricTestRunner.class)
public class ClipDTPicTest {

	/**
	 * Opens the screen in the given mode; 1 splits and 2 stacks.
	 */
	private static ClipDTPic open(int fs) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipDTPic.class).putExtra("c_go_fs", fs);
		return Robolectric.buildActivity(ClipDTPic.class, intent).setup().get();
	}

	@Test
	public void splitsAPictureIntoLayersAndStacksThemBack() throws Exception {
		TestSupport.signedIn();
		TestSupport.Gallery gallery = TestSupport.gallery();
		Bitmap picture = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);

		ClipDTPic split = open(1);
		split.findViewById(R.id.ray_clipdtpic_gh).performClick(); // change picture: the picker
		TestSupport.pick(split, TestSupport.photo("layers.png", picture));
		((SeekBar) split.findViewById(R.id.sbar_clipdtpic_gdnum)).setProgress(3);
		split.findViewById(R.id.btn_clipdtpic_yjst).performClick();
		GridView strip = split.findViewById(R.id.gview_clipdtpic_splist);
		TestSupport.waitUntil(() -> strip.getAdapter() != null && strip.getAdapter().getCount() == 3);
		split.findViewById(R.id.btn_clipdtpic_save).performClick();
		// Runs the clock past the save delay so the result message and files are in place.
		TestSupport.runFor(1100);
		assertEquals("保存成功，请到手机相册中去查看碎图。", TestSupport.message());
		assertEquals(3, gallery.saved().size());
		// (Robolectric's legacy canvas does not paint the layers' cells faithfully: sizes are what it keeps)
		List<String> layers = new ArrayList<>();
		for (File f : gallery.saved()) {
			layers.add(f.getPath());
			// Every layer keeps the full width of the 100-pixel source.
			assertEquals(100, BitmapFactory.decodeFile(f.getPath()).getWidth());
		}

		ClipDTPic stack = open(2);
		stack.findViewById(R.id.ray_clipdtpic_gh).performClick();
		// The three saved layer paths are picked together as the input for stacking.
		TestSupport.pick(stack, layers.toArray(new String[0]));
		stack.findViewById(R.id.btn_clipdtpic_yjst).performClick();
		// The save button only appears once stacking is done.
		TestSupport.waitUntil(() -> stack.findViewById(R.id.btn_clipdtpic_save).getVisibility() == View.VISIBLE);
		stack.findViewById(R.id.btn_clipdtpic_save).performClick();
		TestSupport.runFor(1100);
		assertEquals("保存成功，请到手机相册中去查看原图。", TestSupport.message());
		// Index 3 is the fourth saved file, the one written after the three layers.
		Bitmap stacked = BitmapFactory.decodeFile(gallery.saved().get(3).getPath());
		assertEquals(100, stacked.getWidth());
		assertEquals(80, stacked.getHeight());
	}
}
