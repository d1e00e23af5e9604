package com.ixvevio.mask.mediaprojection.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixvevio.mask.mediaprojection.interfaces.MediaRecorderCallback;
import com.ixvevio.mask.mediaprojection.service.MediaProjectionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MediaProjectionHelperTest {

	@Test
	public void asksForCaptureAndFailsRecordingWhenRefused() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MediaProjectionHelper helper = MediaProjectionHelper.getInstance();
		helper.startService(activity);
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(MediaProjectionService.class.getName(), service.getComponent().getClassName());
		ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(10086, ask.requestCode);

		helper.createVirtualDisplay(10086, Activity.RESULT_CANCELED, null, false, true);
		assertFalse(helper.isProjectionActive());
		final List<String> results = new ArrayList<>();
		helper.startMediaRecorder(activity.getCacheDir().getPath(), "a.mp4", 1, 0, 0, new MediaRecorderCallback() {
			@Override
			public void onSuccess(File file) {
				results.add("success");
			}

			@Override
			public void onFail() {
				results.add("fail");
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("fail"), results);
		assertFalse(helper.stopMediaRecorder());
	}
}
