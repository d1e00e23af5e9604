/*
 * Checks the ListmainCJ template grid for one type and tag: paging, a refresh that bypasses the
 * cache, the preview link, and the add button shown only to one account. Setup puts 22 wedding
 * scenes at the front of the server's scenes table. open() sets the current user before the
 * activity is built, because the buttons on each row depend on that user.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer;

/** Scene templates by type (ListmainCJ): a wedding list, its preview, and an invitation made from a scene. */
@RunWith(RobolectricTestRunner.class)
public class ListmainCJTest {
	/**
	 * Shared application object; open() writes the current user into it before each screen is
	 * built.
	 */
	private pubapplication app;

	@Before
	public void setUp() {
		TestSupport.server();
		app = TestSupport.app();
		// i runs from 1 to 22, so c_id goes from 411 to 432 and c_cjid from cj411 to cj432. Each
		// row is added at index 0, which reverses the order: i=22 (432, 婚礼场景22) ends up first and
		// i=21 (431) second.
		for (int i = 1; i <= 22; i++) {
			Map<String, String> r = new LinkedHashMap<>();
			r.put("c_id", String.valueOf(410 + i));
			r.put("c_cjid", "cj" + (410 + i));
			r.put("c_name", "婚礼场景" + i);
			r.put("c_pic", "{root}/files/pic1.png");
			r.put("c_tag", "28");
			r.put("c_type", "1");
			r.put("c_count", "3");
			r.put("c_cjtj", "1");
			StandInServer.rows("scenes").add(0, r);
		}
	}

	private ListmainCJ open(String user) {
		app.c_pub_cur_user = user;
		// Type 1 and tag 28 match the c_type and c_tag of every seeded row.
		Intent intent = new Intent(app, ListmainCJ.class).putExtra("c_in_type", "1").putExtra("c_in_tag", "28");
		return Robolectric.buildActivity(ListmainCJ.class, intent).setup().get();
	}

	@Test
	public void weddingScenesLoadPageAndOpenTheirPreview() {
		ListmainCJ cj = open("zppt01");
		// The first page shows 20 rows with 婚礼场景22 at the head, and an ordinary user gets no add
		// button.
		AbsListView grid = TestSupport.shown(cj, R.id.lview_listmaincj, 20);
		assertEquals("婚礼场景22", TestSupport.text(grid.getChildAt(0), R.id.txt_listmainviewcj_name));
		assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.btn_listmainviewcj_addmb).getVisibility());
		// The 22 seeded rows plus the one wedding scene already present make 23 rows across two
		// pages.
		TestSupport.shown(cj, R.id.lview_listmaincj, 23);   // the last row shown: page 2 (with the seed wedding scene)
		// Renaming the head row on the server makes a cached page detectable: only a fresh read
		// shows 婚礼场景新.
		StandInServer.rows("scenes").get(0).put("c_name", "婚礼场景新");
		cj.onSnapToTop();                                        // pull down: read again, not from the cache
		grid = TestSupport.shown(cj, R.id.lview_listmaincj, 20);
		assertEquals("婚礼场景新", TestSupport.text(grid.getChildAt(0), R.id.txt_listmainviewcj_name));
		grid.getChildAt(0).findViewById(R.id.img_listmainviewcj_pic).performClick();
		Intent preview = shadowOf(cj).getNextStartedActivity();
		assertEquals(coopwebmain.class.getName(), preview.getComponent().getClassName());
		// The preview URL is the domain plus /v/ plus the row's c_id, which is 432 for the first
		// row.
		assertEquals(app.c_cur_wcjzs_domain + "/v/432", preview.getStringExtra("c_cur_url"));
	}

	@Test
	public void theEditorsAccountMakesAnInvitationFromASceneOnce() {
		// The account named by the illegal_cuser string is the one whose rows show the add button.
		ListmainCJ cj = open(RuntimeEnvironment.getApplication().getString(R.string.illegal_cuser));
		AbsListView grid = TestSupport.shown(cj, R.id.lview_listmaincj, 20);
		// Row 1 is the i=21 scene, so the work created below carries cj431, code 431 and title
		// 婚礼场景21.
		View add = grid.getChildAt(1).findViewById(R.id.btn_listmainviewcj_addmb);
		assertEquals(View.VISIBLE, add.getVisibility());
		assertEquals(Collections.emptyList(), TestSupport.askedOnTheMainThread(add::performClick)); // posted on its own thread
		TestSupport.waitUntil(() -> "创建成功！".equals(ShadowToast.getTextOfLatestToast()));
		List<Map<String, String>> works = StandInServer.rows("works");
		assertEquals("cj431", works.get(0).get("c_cjid"));
		// c_cjcode takes the scene's numeric c_id, while c_cjid keeps the cj-prefixed value.
		assertEquals("431", works.get(0).get("c_cjcode"));
		assertEquals("婚礼场景21", works.get(0).get("c_title"));
		assertEquals("1", works.get(0).get("c_type"));
		// A second click must be refused: the count of works for cj431 stays at 1.
		add.performClick();
		TestSupport.waitUntil(() -> "已创建！请不要重复创建。".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, works.stream().filter(w -> "cj431".equals(w.get("c_cjid"))).count());
	}
}
