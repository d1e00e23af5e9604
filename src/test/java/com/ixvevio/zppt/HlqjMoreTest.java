/*
 * Drives the HlqjMore settings screen as a user reaches it from the editor's more menu, then
 * checks the server rows each action leaves behind. Setup starts the server, opens the editor and
 * picks the advanced settings item. It keeps the intent that this starts, so every open() builds a
 * fresh HlqjMore from the same intent. open() waits until the application holds the scene's
 * settings XML before handing the screen back. The tests save and re-read two checkboxes, delete
 * the invitation through two confirmations, and share it as a template without blocking the main
 * thread.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import server.StandInServer;

/** An invitation's settings (scene API lb 9, read back by lb 6), sharing it as a template (c_lb 57), deleting it (lb 8, then c_lb 44). */
@RunWith(RobolectricTestRunner.class)
public class HlqjMoreTest {
	/**
	 * Base URL of the server, used later to query the published list directly after a delete.
	 */
	private String root;
	private Intent intent;

	@Before
	public void setUp() {
		root = TestSupport.server();
		webeditmain editor = TestSupport.openEditor(root);
		TestSupport.moreMenu(editor);
		TestSupport.choose("高级设置");
		// getNextStartedActivity removes the intent from the queue, so setUp keeps it here for
		// every open() to reuse.
		intent = shadowOf(editor).getNextStartedActivity();
		assertEquals(HlqjMore.class.getName(), intent.getComponent().getClassName());
	}

	private HlqjMore open() {
		HlqjMore more = Robolectric.buildActivity(HlqjMore.class, intent).setup().get();
		// setup() returns before the settings arrive. The screen counts as loaded only once
		// c_cur_tmp_webcjsetxml on the application is non-empty, so no test clicks on an unfilled
		// form.
		TestSupport.waitUntil(() -> ((pubapplication) more.getApplication()).c_cur_tmp_webcjsetxml.length() > 0);
		return more;
	}

	@Test
	public void settingsAreSavedAndReadBack() {
		HlqjMore more = open();
		CheckBox autoplay = more.findViewById(R.id.chk_hlqjmore_zdbf), longPage = more.findViewById(R.id.chk_hlqjmore_long);
		// A fresh scene starts with autoplay off, so one click turns it on.
		assertFalse(autoplay.isChecked());
		autoplay.performClick();
		longPage.performClick();
		more.findViewById(R.id.btn_hlqjmore_save).performClick();
		// Saving finishes the activity, so waiting for that ensures the save request reached the
		// server before its rows are read.
		TestSupport.waitUntil(more::isFinishing);
		// The first scenesets row is the one just written: scene 301 with both flags stored as
		// "1".
		Map<String, String> set = StandInServer.rows("scenesets").get(0);
		assertEquals("301", set.get("c_cjid"));
		assertEquals("1", set.get("c_sbf"));
		assertEquals("1", set.get("c_long"));

		// A second screen built from the same intent must read the saved flags back from the
		// server.
		HlqjMore again = open();
		CheckBox autoplay2 = again.findViewById(R.id.chk_hlqjmore_zdbf);
		// The checkbox fills in only after the settings load, hence a wait rather than an
		// immediate check.
		TestSupport.waitUntil(autoplay2::isChecked);
		assertTrue(((CheckBox) again.findViewById(R.id.chk_hlqjmore_long)).isChecked());
	}

	@Test
	public void deletingRemovesTheInvitation() {
		HlqjMore more = open();
		more.findViewById(R.id.btn_hlqjmore_del).performClick();
		TestSupport.confirm();
		// it is unlocked, so the cloud copy goes too: asked once more
		TestSupport.confirm();
		TestSupport.waitUntil(more::isFinishing);
		// RESULT_OK is how the caller learns that the invitation is gone.
		assertEquals(Activity.RESULT_OK, shadowOf(more).getResultCode());
		for (Map<String, String> p : StandInServer.rows("pages"))
			assertFalse("301".equals(p.get("c_cjid")));
		Map<String, String> params = new HashMap<>();
		params.put("c_lb", "48");
		params.put("c_uid", "zppt01");
		// Asks for the user's published list with c_lb 48 directly; scene 301 must no longer
		// appear as a c_showid.
		assertFalse(pubfunc.sendPostRequest(root + "/c_read_pubxml_url", params, "utf-8", 6).contains("<c_showid>301</c_showid>"));
	}

	@Test
	public void sharingAsATemplateIsRecorded() {
		HlqjMore more = open();
		View share = more.findViewById(R.id.ray_hlqjmore_gxqj);
		share.performClick();
		// the screen does not wait on the server: the request runs on a thread and posts its answer
		assertEquals(Collections.emptyList(), TestSupport.askedOnTheMainThread(TestSupport::confirm));
		// The share entry hides itself once the answer is posted, so its visibility marks the end
		// of the background request.
		TestSupport.waitUntil(() -> share.getVisibility() == View.INVISIBLE);
		assertEquals("操作成功，谢谢您的共享。", TestSupport.message());
		assertEquals(View.INVISIBLE, share.getVisibility());
		// The share row records who shared (zppt01) and which scene (301).
		Map<String, String> shared = StandInServer.rows("tplshares").get(0);
		assertEquals("zppt01", shared.get("c_uid"));
		assertEquals("301", shared.get("c_sceneid"));
	}
}
