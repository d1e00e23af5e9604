/*
 * Checks that background music picked from the invitation editor is saved on the server as a scene
 * edit. setUp opens the editor on the server root, taps the music footer, picks the music item and
 * builds UserMBSel from the intent the editor started. Both tests then end the picker and read the
 * first sceneedits row through savedMusic(): one takes the list's current entry, the other a local
 * file that is uploaded first.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import server.StandInServer;

/** Background music of an invitation, chosen in the editor: from the music list or a local file (scene API lb 7). */
@RunWith(RobolectricTestRunner.class)
public class UserMBSelTest {
	/**
	 * Base URL returned by TestSupport.server(), used to build the expected file URLs.
	 */
	private String root;
	private UserMBSel picker;

	@Before
	public void setUp() {
		root = TestSupport.server();
		webeditmain editor = TestSupport.openEditor(root);
		editor.findViewById(R.id.lay_webeditmain_foot_mp3).performClick();
		TestSupport.choose("选择背景音乐");
		Intent intent = shadowOf(editor).getNextStartedActivity();
		// The default 0 passed to getIntExtra makes a missing extra fail this check as well as a
		// wrong one.
		assertEquals(4, intent.getIntExtra("c_go_lb", 0));
		picker = Robolectric.buildActivity(UserMBSel.class, intent).setup().get();
	}

	/**
	 * Waits for the picker to finish itself, requires RESULT_OK, and checks the first stored edit
	 * is of kind 7 for scene 301 before returning it for the url and cfs checks.
	 */
	private Map<String, String> savedMusic() {
		TestSupport.waitUntil(() -> picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Map<String, String> music = StandInServer.rows("sceneedits").get(0);
		assertEquals("7", music.get("c_lb"));
		assertEquals("301", music.get("cjid"));
		return music;
	}

	@Test
	public void musicFromTheListIsSet() {
		// the list page names the chosen music in its title (Robolectric's WebView reports its last entry as the title)
		WebView list = picker.findViewById(R.id.wv_usermbsel_a);
		shadowOf(list).pushEntryToHistory(root + "/files/music1.mp3");
		picker.findViewById(R.id.ray_usermbsel_save).performClick();
		Map<String, String> music = savedMusic();
		assertEquals(root + "/files/music1.mp3", music.get("url"));
		// A list choice is stored with cfs 1; the uploaded file in the next test is stored with 2.
		assertEquals("1", music.get("cfs"));
	}

	@Test
	public void musicFromALocalFileIsUploadedAndSet() throws Exception {
		// The local-file button starts Listmp3Loc; the test plays its part by writing a real mp3
		// into the cache and handing its path back through c_cur_web_imgurl.
		picker.findViewById(R.id.btn_usermbsel_pa).performClick();
		Intent local = shadowOf(picker).getNextStartedActivity();
		assertEquals(Listmp3Loc.class.getName(), local.getComponent().getClassName());
		File mp3 = new File(picker.getCacheDir(), "song.mp3");
		// Paths.get resolves against the working directory, so this runs only where
		// stubs/server/data is reachable from it.
		byte[] bytes = Files.readAllBytes(Paths.get("stubs/server/data/files/music1.mp3"));
		Files.write(mp3.toPath(), bytes);
		((pubapplication) picker.getApplication()).c_cur_web_imgurl = mp3.getPath(); // what Listmp3Loc hands back
		shadowOf(picker).receiveResult(local, Activity.RESULT_OK, null);
		Map<String, String> music = savedMusic();
		assertEquals("2", music.get("cfs"));
		// The upload lands under zppt01's folder for scene 301, and fetching the saved URL must
		// return exactly the bytes written.
		assertTrue(music.get("url"), music.get("url").startsWith(root + "/u31/zppt01/301/"));
		try (InputStream in = new URL(music.get("url")).openStream()) {
			assertArrayEquals(bytes, in.readAllBytes());
		}
	}
}
