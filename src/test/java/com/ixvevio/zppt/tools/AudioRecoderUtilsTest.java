package com.ixvevio.zppt.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioRecoderUtilsTest {

	@Test
	public void reportsWhileRecordingAndTheFileWhenStopped() {
		String dir = RuntimeEnvironment.getApplication().getCacheDir() + "/rec/";
		final List<String> events = new ArrayList<>();
		AudioRecoderUtils recorder = new AudioRecoderUtils(dir);
		recorder.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
			public void onUpdate(double db, long time) {
				events.add("update");
			}

			public void onStop(String filePath) {
				events.add(filePath);
			}
		});
		recorder.startRecord("u_1.amr");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
		assertTrue(events.size() >= 3);
		events.clear();
		recorder.stopRecord();
		assertEquals(List.of(new File(dir, "u_1.amr").getPath()), events);

		// a cancelled recording is not reported
		events.clear();
		recorder.startRecord("u_2.amr");
		recorder.cancelRecord();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
		assertEquals(List.of(), events);
	}
}
