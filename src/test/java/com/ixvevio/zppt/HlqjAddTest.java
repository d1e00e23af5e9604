/*
 * Fills the invitation form HlqjAdd as webeditshow opens it for template 101 and checks both
 * outcomes of its save button. A full form is first sent to mapweb until a map position is saved
 * in the LatLngText preferences. A second save then writes the work and its pages to
 * StandInServer, finishes the form with RESULT_OK and starts webeditmain on the new work. The
 * editor's page panel is opened to count the copied pages. An empty form stops at a toast, with
 * nothing stored or started.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.StandInServer;

/** The invitation info form: saving creates the invitation (c_lb 42) and its scene with the template's pages, then the editor opens it. */
@RunWith(RobolectricTestRunner.class)
public class HlqjAddTest {
	/**
	 * Server root from signedIn; the scene URL extra and the editor's expected link are built on
	 * it.
	 */
	private String root;
	private HlqjAdd form;

	@Before
	public void setUp() {
		root = TestSupport.signedIn();
		// what webeditshow hands on for template 101
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HlqjAdd.class).putExtra("c_in_edit", "1")
				.putExtra("c_in_hlid", "101").putExtra("c_in_type", "1").putExtra("c_in_sort", "1").putExtra("c_in_xl", "1")
				.putExtra("c_in_sceneid", "s101").putExtra("c_in_sceneurl", root + "/v/s101").putExtra("c_in_title", "浪漫婚礼请柬")
				.putExtra("c_in_pic", root + "/files/pic1.png").putExtra("c_in_price", "0").putExtra("c_in_form", "")
				.putExtra("c_in_add", "1").putExtra("c_in_xcs", "0").putExtra("c_in_dzurl", "").putExtra("c_in_cynum", "0");
		form = Robolectric.buildActivity(HlqjAdd.class, intent).setup().get();
	}

	@Test
	public void savingCreatesTheInvitationAndOpensTheEditor() {
		TestSupport.type(form, R.id.edt_hlqjadd_xr, "张三");
		TestSupport.type(form, R.id.edt_hlqjadd_xn, "李四");
		TestSupport.type(form, R.id.txt_hlqjadd_date, "2025-10-01 12:00");
		TestSupport.type(form, R.id.edt_hlqjadd_hldz, "花园酒店");
		TestSupport.type(form, R.id.edt_hlqjadd_hladd, "环市东路368号");
		form.findViewById(R.id.ray_hlqjadd_save).performClick();
		// the address needs its place on the map first
		assertEquals("请先指定地址的地图位置！", ShadowToast.getTextOfLatestToast());
		Intent map = shadowOf(form).getNextStartedActivity();
		assertEquals(mapweb.class.getName(), map.getComponent().getClassName());
		// The position is not passed in the result intent: the form reads it from the LatLngText
		// preferences, so these are written before receiveResult.
		form.getSharedPreferences("LatLngText", Context.MODE_PRIVATE).edit().putString("dw_lat", "23.14")
				.putString("dw_lng", "113.32").commit();
		shadowOf(form).receiveResult(map, Activity.RESULT_OK, null);

		// With a map position stored, the same button now saves and finishes the form.
		form.findViewById(R.id.ray_hlqjadd_save).performClick();
		TestSupport.waitUntil(() -> form.isFinishing());
		Map<String, String> work = StandInServer.rows("works").get(0);
		assertEquals("张三", work.get("c_xrname"));
		assertEquals("23.14", work.get("c_lat"));
		Map<String, String> scene = StandInServer.rows("pages").get(0); // the new scene's pages keep what the form sent
		assertEquals(work.get("c_id"), scene.get("c_cjid"));
		// The map field keeps longitude first, then latitude: 113.32 from dw_lng, then 23.14 from
		// dw_lat.
		assertEquals("113.32,23.14", scene.get("c_map"));
		Intent editor = shadowOf(form).getNextStartedActivity();
		assertEquals(webeditmain.class.getName(), editor.getComponent().getClassName());
		assertEquals(work.get("c_id"), editor.getStringExtra("c_go_cjid"));
		assertEquals("s101", editor.getStringExtra("c_go_yycjid"));
		// The editor opens the new work's link, which starts with the /v/U3 prefix.
		assertTrue(editor.getStringExtra("c_cur_url").startsWith(root + "/v/U3"));
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		// the scene was made from the template's pages: the editor's page panel shows them after its add tile
		webeditmain edit = Robolectric.buildActivity(webeditmain.class, editor).setup().get();
		edit.findViewById(R.id.lay_webeditmain_foot_page).performClick();
		GridView pages = edit.findViewById(R.id.gview_webeditmain_page);
		// Four tiles: the add tile plus the template's three copied pages.
		TestSupport.waitUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 4);
	}

	@Test
	public void emptyFormShowsItsMessage() {
		// The row count is taken before the click, so the test proves no work was written whatever
		// rows already exist.
		int works = StandInServer.rows("works").size();
		form.findViewById(R.id.ray_hlqjadd_save).performClick();
		assertEquals("请先输入信息内容！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());
		assertEquals(works, StandInServer.rows("works").size());
	}
}
