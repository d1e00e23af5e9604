/*
 * Tests drive ListmainSou, a search screen whose results fill an AbsListView grid 20 to a page.
 * Each test seeds rows into StandInServer, opens the screen with the same extras as
 * ListmainPBLTest but an empty title, and waits through TestSupport.shown until the grid holds an
 * exact count before clicking and checking started intents. Pull-to-refresh is triggered by
 * calling onSnapToTop directly. The offline paging case is handed to
 * TestSupport.scrollToTheEndOfflineThenOnline.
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

import java.util.LinkedHashMap;
import java.util.Map;

import server.StandInServer;

/** Search results across invitations and videos (ListmainSou) as the moments page opens them. */
@RunWith(RobolectricTestRunner.class)
public class ListmainSouTest {
	private pubapplication app;

	@Before
	public void setUp() {
		// Every test runs signed in, and the app supplies the domain used in the editor address.
		TestSupport.signedIn();
		app = TestSupport.app();
	}

	private ListmainSou open(String tag) {
		Intent intent = new Intent(app, ListmainSou.class).putExtra("c_in_tag", tag).putExtra("c_in_showtag", tag)
				.putExtra("c_in_soukey", "").putExtra("c_in_type", "").putExtra("c_in_sort", "").putExtra("c_in_sortxl", "")
				.putExtra("c_in_cynum", "").putExtra("c_in_title", "").putExtra("c_in_lana", "").putExtra("c_in_fs", 3);
		return Robolectric.buildActivity(ListmainSou.class, intent).setup().get();
	}

	@Test
	public void foundInvitationsPageAndOpenTheEditorAndAnEmptySearchShowsItsHint() {
		// Templates 601 to 621 plus the seed make 22 rows. Page 1 shows the 20 newest, starting
		// with 621.
		for (int i = 1; i <= 21; i++) ListmainZXTest.template(600 + i, "婚礼邀请" + i, "1", "婚礼");
		ListmainSou sou = open("婚礼");
		AbsListView grid = TestSupport.shown(sou, R.id.lview_listmainsou, 20);
		assertEquals("婚礼邀请21", TestSupport.text(grid.getChildAt(0), R.id.txt_listmainviewcj_name));
		// Reaching 22 means page 2 added the oldest template, 601, and the seed invitation.
		TestSupport.shown(sou, R.id.lview_listmainsou, 22);   // page 2: the last one and the seed invitation
		ListmainZXTest.template(699, "婚礼新款", "1", "婚礼");
		// Refreshing reloads only page 1, so the count drops back to 20 and the newly inserted 699
		// leads.
		sou.onSnapToTop();                                        // pull down: page 1 again, the new one first
		grid = TestSupport.shown(sou, R.id.lview_listmainsou, 20);
		assertEquals("婚礼新款", TestSupport.text(grid.getChildAt(0), R.id.txt_listmainviewcj_name));
		// After the refresh the order is 699, 621, 620, so child 2 is template 620.
		grid.getChildAt(2).findViewById(R.id.img_listmainviewcj_pic).performClick();
		Intent edit = shadowOf(sou).getNextStartedActivity();
		assertEquals(webeditshow.class.getName(), edit.getComponent().getClassName());
		assertEquals("620", edit.getStringExtra("c_go_hlid"));
		assertEquals(app.c_cur_wcjzs_domain + "/v/scene620", edit.getStringExtra("c_cur_url"));

		// A second screen on the same store shows the hint, because no row is tagged "腊八".
		ListmainSou none = open("腊八");
		TestSupport.waitUntil(() -> none.findViewById(R.id.flay_listmainsou_nodata).getVisibility() == View.VISIBLE);
	}

	@Test
	public void aVideoIsPreviewedCountedAndMadeFromTheVideoKind() {
		// The first video row is copied with a new id, kind 4, command and price, then inserted
		// first among the videos.
		Map<String, String> h5 = new LinkedHashMap<>(StandInServer.rows("videos").get(0));
		h5.put("c_id", "212");
		h5.put("c_title", "婚礼H5动画");
		h5.put("c_type", "4");
		h5.put("c_spcmd", "page1");
		h5.put("c_cmdprice", "8");
		StandInServer.rows("videos").add(0, h5);
		ListmainSou sou = open("婚礼");
		TestSupport.shown(sou, R.id.lview_listmainsou, 1);
		sou.findViewById(R.id.txt_listmainsou_ztlb_d).performClick();
		// The added row sits at index 1, after the album-making cell.
		AbsListView grid = TestSupport.shown(sou, R.id.lview_listmainsou, 4);   // album maker, 2 videos, more videos
		assertEquals("婚礼H5动画", TestSupport.text(grid.getChildAt(1), R.id.txt_listmainviewcj_name));
		// Clicking this cell opens an in-screen preview instead of a maker, shown by its confirm
		// button's parent becoming visible.
		grid.getChildAt(1).findViewById(R.id.img_listmainviewcj_pic).performClick();
		View preview = sou.findViewById(R.id.btn_frameviewshow_queren);
		assertEquals(View.VISIBLE, ((View) preview.getParent()).getVisibility());
		// Opening the preview stores a counter row whose c_linkid is the shown video's id.
		TestSupport.waitUntil(() -> !StandInServer.rows("counters").isEmpty());   // a view is counted
		assertEquals("212", StandInServer.rows("counters").get(0).get("c_linkid"));
		// The preview's confirm button starts the animation maker for a result, with the id,
		// command and price of the row.
		preview.performClick();
		Intent make = shadowOf(sou).getNextStartedActivityForResult().intent;
		assertEquals(H5dhwebmain.class.getName(), make.getComponent().getClassName());
		assertEquals("212", make.getStringExtra("c_go_xspid"));
		assertEquals("page1", make.getStringExtra("c_go_mbjsset"));
		assertEquals("8", make.getStringExtra("c_go_price"));
	}

	@Test
	public void aTemplateWithoutItsSceneAddressStillShows() {
		// Template 651 is inserted before the seed, so the grid reads 651 then the seed "浪漫婚礼请柬".
		// The "0" scene address still shows its row.
		ListmainZXTest.template(651, "婚礼新款", "1", "婚礼").put("c_sceneurl", "0");   // "0": no scene address yet
		AbsListView grid = TestSupport.shown(open("婚礼"), R.id.lview_listmainsou, 2);
		assertEquals("婚礼新款", TestSupport.text(grid.getChildAt(0), R.id.txt_listmainviewcj_name));
		assertEquals("浪漫婚礼请柬", TestSupport.text(grid.getChildAt(1), R.id.txt_listmainviewcj_name));
	}

	@Test
	public void aPageScrolledToOfflineLoadsOnceBackOnline() {
		for (int i = 1; i <= 21; i++) ListmainZXTest.template(600 + i, "婚礼邀请" + i, "1", "婚礼");
		ListmainSou sou = open("婚礼");
		// The wait reads getCount directly, so the helper starts from a full first page of 20.
		TestSupport.waitUntil(() -> ((AbsListView) sou.findViewById(R.id.lview_listmainsou)).getCount() == 20);
		// 21 templates plus the seed give 22 once page 2 arrives after coming back online.
		TestSupport.scrollToTheEndOfflineThenOnline(sou, R.id.lview_listmainsou, 20, 22); // page 2
	}
}
