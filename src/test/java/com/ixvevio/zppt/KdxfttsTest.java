/*
 * Exercises the text-to-speech screen Kdxftts, always opened with the same extras, so c_go_id "9"
 * fixes the output file zppt01_xf_hc_9.wav under the app's VIDEO_TEMP_MYPATH. synthesise types the
 * text, presses save and waits until the screen finishes with RESULT_OK, then returns the file's
 * length. Speech speed is judged by comparing file lengths, and the sound is checked by scanning
 * the samples for a loud one.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

/** Text to speech: the speaker picked in KdxfPYSList, synthesis into a file, playing it back. */
@RunWith(RobolectricTestRunner.class)
public class KdxfttsTest {
	private pubapplication app;
	private Kdxftts tts;

	@Before
	public void setUp() {
		TestSupport.signedIn();
		app = TestSupport.app();
		app.addsdquanxian(1); // the work folders, made once storage may be used
		tts = open();
	}

	private Kdxftts open() {
		return Robolectric.buildActivity(Kdxftts.class, new Intent().putExtra("c_go_lb", 1).putExtra("c_go_sort", "")
				.putExtra("c_go_type", "").putExtra("c_go_id", "9").putExtra("c_go_price", "0").putExtra("c_go_flag", 0)
				.putExtra("c_go_title", "")).setup().get();
	}

	/** Synthesises the text into the screen's file and gives its length. */
	private long synthesise(String text) {
		say(text);
		tts.findViewById(R.id.ray_kdxftts_save).performClick();
		// Saving closes the screen once synthesis is done, so waiting for isFinishing means
		// waiting for the file.
		TestSupport.waitUntil(tts::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(tts).getResultCode());
		// The name carries the id 9 passed as c_go_id, so every test in this class writes to the
		// same file.
		return new File(app.VIDEO_TEMP_MYPATH + "zppt01_xf_hc_9.wav").length();
	}

	private void say(String text) {
		((EditText) tts.findViewById(R.id.edt_kdxftts_text)).setText(text);
	}

	/** The loudest 16-bit sample after the 44-byte WAV header. */
	private static int loudest(File wav) throws Exception {
		byte[] b = Files.readAllBytes(wav.toPath());
		int max = 0;
		// Each sample is two little-endian bytes. The low byte is masked to 0..255, and the short
		// cast keeps the sign. For example, 0x18 then 0xFC gives -1000, which counts as 1000. A
		// trailing odd byte is skipped.
		for (int i = 44; i + 1 < b.length; i += 2) max = Math.max(max, Math.abs((short) ((b[i] & 0xff) | (b[i + 1] << 8))));
		return max;
	}

	@Test
	public void pickedSpeakerShowsOnTheScreen() {
		tts.findViewById(R.id.img_kdxftts_persel).performClick();
		Intent pick = shadowOf(tts).getNextStartedActivity();
		KdxfPYSList list = Robolectric.buildActivity(KdxfPYSList.class, pick).setup().get();
		ListView voices = list.findViewById(R.id.lview_usermonerylist);
		// The voice list fills in asynchronously, so the wait lasts until all 18 entries are
		// there.
		TestSupport.waitUntil(() -> voices.getAdapter().getCount() == 18);
		voices.getAdapter().getView(1, null, voices).findViewById(R.id.lay_listitem6).performClick(); // 小宇
		assertTrue(list.isFinishing());
		// The picker's result code is handed back to the first screen with no data intent.
		shadowOf(tts).receiveResult(pick, shadowOf(list).getResultCode(), null);
		assertEquals("小宇", ((TextView) tts.findViewById(R.id.txt_kdxftts_persel)).getText().toString());
	}

	@Test
	public void twoSentencesAtASetSpeedBecomeASoundFile() throws Exception {
		tts.findViewById(R.id.ray_kdxftts_save).performClick();
		// Saving with empty text only shows the prompt and does not finish the screen.
		assertEquals("请先输入或粘贴需要的文字内容。", TestSupport.message());
		String sentences = "今天天气很好。我们一起去公园。";
		long normal = synthesise(sentences);
		// A fresh screen, so the faster run starts from default settings and not from what the
		// first run left.
		tts = open();
		tts.findViewById(R.id.lay_kdxftts_ldys).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4); // 1.4x
		long fast = synthesise(sentences);
		// At 1.4x the file must be under 85% of the normal one. With a normal length of 100000
		// bytes, fast has to stay below 85000.
		assertTrue(fast + " at 1.4x, " + normal + " at 1.0x", fast < normal * 0.85);
		// A peak above 1000 shows the file holds sound and not near-silence.
		assertTrue(loudest(new File(app.VIDEO_TEMP_MYPATH + "zppt01_xf_hc_9.wav")) > 1000);
	}

	@Test
	public void playsTheTextBack() {
		say("你好。");
		tts.findViewById(R.id.img_kdxftts_play).performClick();
		ProgressBar progress = tts.findViewById(R.id.pb_kdxftts_pybar);
		// Playback counts as done when the progress bar reaches 100.
		TestSupport.waitUntil(() -> progress.getProgress() == 100);
	}
}
