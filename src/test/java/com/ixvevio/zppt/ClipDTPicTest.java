package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Layers, opened from the home hub: split one picture (c_go_fs 1), then stack the layers back (2). */
@RunWith(RobolectricTestRunner.class)
public class ClipDTPicTest {

	private static ClipDTPic open(int fs) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipDTPic.class).putExtra("c_go_fs", fs);
		return Robolectric.buildActivity(ClipDTPic.class, intent).setup().get();
	}

	/** The screen's "change picture" opens the picker, which answers with these files. */
	private static void pick(Activity screen, List<String> paths) {
		screen.findViewById(R.id.ray_clipdtpic_gh).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
		shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", new ArrayList<>(paths)));
	}

	private static void run() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
	}

	@Test
	public void splitsAPictureIntoLayersAndStacksThemBack() throws Exception {
		((pubapplication) RuntimeEnvironment.getApplication()).c_pub_cur_user = "zppt01";
		PhotoPTViewTest.Gallery gallery = Robolectric.setupContentProvider(PhotoPTViewTest.Gallery.class, MediaStore.AUTHORITY);
		Bitmap picture = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/layers.png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		ClipDTPic split = open(1);
		pick(split, List.of(file.getPath()));
		((SeekBar) split.findViewById(R.id.sbar_clipdtpic_gdnum)).setProgress(3);
		split.findViewById(R.id.btn_clipdtpic_yjst).performClick();
		GridView strip = split.findViewById(R.id.gview_clipdtpic_splist);
		TestSupport.waitUntil(() -> strip.getAdapter() != null && strip.getAdapter().getCount() == 3);
		split.findViewById(R.id.btn_clipdtpic_save).performClick();
		run();
		assertEquals("保存成功，请到手机相册中去查看碎图。", PhotoPTViewTest.message());
		assertEquals(3, gallery.saved().size());
		// (Robolectric's legacy canvas does not paint the layers' cells faithfully: sizes are what it keeps)
		List<String> layers = new ArrayList<>();
		for (File f : gallery.saved()) {
			layers.add(f.getPath());
			assertEquals(100, BitmapFactory.decodeFile(f.getPath()).getWidth());
		}

		ClipDTPic stack = open(2);
		pick(stack, layers);
		stack.findViewById(R.id.btn_clipdtpic_yjst).performClick();
		TestSupport.waitUntil(() -> stack.findViewById(R.id.btn_clipdtpic_save).getVisibility() == View.VISIBLE);
		stack.findViewById(R.id.btn_clipdtpic_save).performClick();
		run();
		assertEquals("保存成功，请到手机相册中去查看原图。", PhotoPTViewTest.message());
		Bitmap stacked = BitmapFactory.decodeFile(gallery.saved().get(3).getPath());
		assertEquals(100, stacked.getWidth());
		assertEquals(80, stacked.getHeight());
	}
}
