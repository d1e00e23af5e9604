/*
 * Tests drive ListmainPBL under Robolectric. Each test first seeds rows into StandInServer's
 * tables, then opens the activity with the same extras a topic page passes. It waits until the
 * RecyclerView's adapter holds an exact count, then clicks cells and checks the intents the screen
 * starts. Frames and timers are advanced only through TestSupport, so paging, scrolling and layout
 * finish before each assertion. The static helpers items, item and pullUp all take an already open
 * activity or list.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import server.StandInServer;

/** The waterfall list of a topic's templates (ListmainPBL) as the topic page opens it. */
@RunWith(RobolectricTestRunner.class)
public class ListmainPBLTest {
	/**
	 * Builds the intents and supplies the domains that the expected editor and share addresses are
	 * built from.
	 */
	private pubapplication app;

	@Before
	public void setUp() {
		// Every test runs signed in, and the app object is fetched afterwards.
		TestSupport.signedIn();
		app = TestSupport.app();
	}

	private ListmainPBL open(String tag) {
		// Every extra the screen reads is given. Unused filters are empty strings and c_in_fs is
		// 3. The title is the tag plus "专题", which the first test's title assertion relies on.
		Intent intent = new Intent(app, ListmainPBL.class).putExtra("c_in_tag", tag).putExtra("c_in_showtag", tag)
				.putExtra("c_in_soukey", "").putExtra("c_in_type", "").putExtra("c_in_sort", "").putExtra("c_in_sortxl", "")
				.putExtra("c_in_cynum", "").putExtra("c_in_title", tag + "专题").putExtra("c_in_lana", "").putExtra("c_in_fs", 3);
		// setup() runs create, start and resume, so the first page request is already under way
		// when items() starts waiting.
		return Robolectric.buildActivity(ListmainPBL.class, intent).setup().get();
	}

	// The list once it holds that many items (frames and timers run while waiting).
	static RecyclerView items(Activity screen, int id, int count) {
		RecyclerView list = screen.findViewById(id);
		// The count must match exactly, so a page that loads more rows than expected keeps the
		// wait going instead of passing.
		TestSupport.waitUntil(50, () -> list.getAdapter().getItemCount() == count);
		// Gives layout time to run, so view holders exist for the positions that item() asks for.
		TestSupport.runFor(50);
		return list;
	}

	static View item(RecyclerView list, int position) {
		// findViewHolderForAdapterPosition only finds positions that are laid out, so the list
		// scrolls there and the clock runs before the lookup.
		list.scrollToPosition(position);
		TestSupport.runFor(50);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	// A fling to the bottom of the list; it stops there.
	static void pullUp(RecyclerView list) {
		// Jumping to the last cell first means the fling starts at the end, where a further pull
		// asks for the next page.
		list.scrollToPosition(list.getAdapter().getItemCount() - 1);
		TestSupport.runFor(50);
		// A downward fling of 20000 px/s, followed by 3000 ms of clock for the scroll and any load
		// it triggers.
		list.fling(0, 20000);
		TestSupport.runFor(3000);
	}

	@Test
	public void aTopicsTemplatesLoadPageAndOpenTheirEditors() {
		// template() inserts at index 0, so later rows come first. Templates 901 to 922 are added,
		// then the poster 950, which makes the poster cell 0 and template 922 cell 1.
		for (int i = 1; i <= 22; i++) ListmainZXTest.template(900 + i, "婚礼模板" + i, "1", "婚礼");
		Map<String, String> poster = ListmainZXTest.template(950, "婚礼海报", "8", "婚礼");
		poster.put("c_isglid", "hb950");   // a group id: the poster maker with its number of pictures
		poster.put("c_ptnum", "2");
		// The poster is an ordinary template row with a group id and a picture count added after
		// insertion. This works because template() returns the stored map itself.
		ListmainPBL pbl = open("婚礼");
		assertEquals("婚礼专题", ((TextView) pbl.findViewById(R.id.txt_listmainpbl_title)).getText().toString());
		RecyclerView list = items(pbl, R.id.rview_listmainpbl, 21);   // 3 columns: 21 a page
		pullUp(list);
		// Page 2 brings the total to 24: the 22 templates, the poster, and the store's seed
		// invitation.
		items(pbl, R.id.rview_listmainpbl, 24);                        // 22 + the poster + the seed invitation
		ShadowActivity screen = shadowOf(pbl);
		item(list, 0).findViewById(R.id.img_listmainviewqjcj_pic).performClick();
		Intent maker = screen.getNextStartedActivity();
		assertEquals(HBPTView.class.getName(), maker.getComponent().getClassName());
		assertEquals("hb950", maker.getStringExtra("c_in_linkid"));
		assertEquals(2, maker.getIntExtra("c_in_num", 0));
		assertEquals("婚礼", maker.getStringExtra("c_in_tag"));
		item(list, 1).findViewById(R.id.img_listmainviewqjcj_pic).performClick();
		Intent edit = screen.getNextStartedActivity();
		assertEquals(webeditshow.class.getName(), edit.getComponent().getClassName());
		// Cell 1 is the newest plain template, 922, and its relative scene address "scene922" is
		// joined to the domain under "/v/".
		assertEquals("922", edit.getStringExtra("c_go_hlid"));
		assertEquals(app.c_cur_wcjzs_domain + "/v/scene922", edit.getStringExtra("c_cur_url"));
		assertEquals(2, edit.getIntExtra("c_go_edit", 0));
	}

	@Test
	public void theKindTabsListTheirKindsAndTheVideoKindOpensTheMakers() {
		// Copying the first video row keeps every other column valid. Only the id, title, kind 4,
		// command and price change.
		Map<String, String> h5 = new LinkedHashMap<>(StandInServer.rows("videos").get(0));
		h5.put("c_id", "211");
		h5.put("c_title", "婚礼动画");
		h5.put("c_type", "4");
		h5.put("c_spcmd", "page1");
		h5.put("c_cmdprice", "8");
		// Inserting at index 0 makes this row the first video in the video tab.
		StandInServer.rows("videos").add(0, h5);
		ListmainPBL pbl = open("婚礼");
		// Only the seed invitation is tagged with this topic by default, so the opening list holds
		// one cell.
		items(pbl, R.id.rview_listmainpbl, 1);
		pbl.findViewById(R.id.txt_listmainpbl_ztlb_c).performClick();   // 海报: none of this topic
		items(pbl, R.id.rview_listmainpbl, 0);
		pbl.findViewById(R.id.txt_listmainpbl_ztlb_b).performClick();   // 请柬: every invitation kind (sorts 1-5, 7)
		items(pbl, R.id.rview_listmainpbl, 1);
		pbl.findViewById(R.id.txt_listmainpbl_ztlb_d).performClick();
		// Cell 1 is the added row 211 and cell 2 is the seed video 201.
		RecyclerView list = items(pbl, R.id.rview_listmainpbl, 4);   // album maker, 2 videos, "more videos"
		ShadowActivity screen = shadowOf(pbl);
		item(list, 1).findViewById(R.id.img_listmainviewqjcj_pic).performClick();
		// The makers are started for a result, so they appear through
		// getNextStartedActivityForResult rather than getNextStartedActivity.
		Intent animation = screen.getNextStartedActivityForResult().intent;
		assertEquals(H5dhwebmain.class.getName(), animation.getComponent().getClassName());
		assertEquals("211", animation.getStringExtra("c_go_xspid"));
		assertEquals("page1", animation.getStringExtra("c_go_mbjsset"));
		assertEquals("8", animation.getStringExtra("c_go_price"));
		item(list, 2).findViewById(R.id.img_listmainviewqjcj_pic).performClick();
		Intent video = screen.getNextStartedActivityForResult().intent;
		assertEquals(UserVedioMake.class.getName(), video.getComponent().getClassName());
		assertEquals("201", video.getStringExtra("c_go_id"));
		assertEquals(1, video.getIntExtra("c_go_sptype", 0));
		// The seed video's file and its template video are the same served file, so both extras
		// equal the server root plus "/files/video1.mp4".
		assertEquals(StandInServer.startForTests() + "/files/video1.mp4", video.getStringExtra("c_go_url"));
		assertEquals(StandInServer.startForTests() + "/files/video1.mp4", video.getStringExtra("c_go_mburl"));   // its template video

		// Cell 0 opens a picture picker first. The album screen starts only once the picked paths
		// come back.
		item(list, 0).findViewById(R.id.img_listmainviewqjcj_pic).performClick();   // album from own pictures
		Intent pick = screen.getNextStartedActivityForResult().intent;
		screen.receiveResult(pick, Activity.RESULT_OK,
				TestSupport.picked("/p/a.jpg", "/p/b.jpg"));
		Intent album = screen.getNextStartedActivity();
		assertEquals(H5xcswebinfo.class.getName(), album.getComponent().getClassName());
		// Each picked path becomes one JSON object with an empty text, in the order it was picked.
		assertEquals("[{\"url\":\"/p/a.jpg\",\"text\":\"\"},{\"url\":\"/p/b.jpg\",\"text\":\"\"}]", album.getStringExtra("c_go_piclist"));
		assertEquals(2, album.getIntExtra("c_go_lyfs", 0));
	}

	@Test
	public void theTopicIsSharedAndAnEmptyTopicShowsItsHint() {
		ListmainPBL pbl = open("腊八");
		// No stored row carries this tag, so the list stays empty and the no-data frame becomes
		// visible.
		items(pbl, R.id.rview_listmainpbl, 0);
		TestSupport.waitUntil(() -> pbl.findViewById(R.id.flay_listmainpbl_nodata).getVisibility() == View.VISIBLE);
		assertEquals("对不起，暂时没有相关的模板。", ((TextView) pbl.findViewById(R.id.txt_listmainpbl_nodata)).getText().toString());
		pbl.findViewById(R.id.img_listmainpbl_share).performClick();
		// The "更多分享" entry starts the system chooser for a result. The shared text sits in the
		// wrapped intent under EXTRA_INTENT.
		TestSupport.choose("更多分享");
		Intent sheet = shadowOf(pbl).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
		String text = sheet.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
		// The tag and name go into the link as plain characters, not percent-encoded.
		assertTrue(text, text.contains("精美的腊八专题，查看地址：" + app.c_cur_down_domain + "/zt/?c_app=azppt&c_tag=腊八&c_name=腊八专题"));
	}

	@Test
	public void aTemplateWithoutItsSceneAddressStillShows() {
		// A scene address of "0" must not drop the row. With the seed invitation the list still
		// reaches 2, and the new row is first.
		ListmainZXTest.template(951, "婚礼新款", "1", "婚礼").put("c_sceneurl", "0");   // "0": no scene address yet
		RecyclerView list = items(open("婚礼"), R.id.rview_listmainpbl, 2);
		assertEquals("婚礼新款", TestSupport.text(item(list, 0), R.id.txt_listmainviewqjcj_name));
	}

	@Test
	public void aTopicWhoseTagHoldsAPercentSignIsShared() {
		// The "%" is passed through unchanged. The share text must contain "&c_tag=100%&", so the
		// tag is neither encoded nor decoded.
		ListmainPBL pbl = open("100%");   // as the topic page opens it for a tag it could not decode
		items(pbl, R.id.rview_listmainpbl, 0);
		pbl.findViewById(R.id.img_listmainpbl_share).performClick();
		TestSupport.choose("更多分享");
		Intent sheet = shadowOf(pbl).getNextStartedActivityForResult().intent;
		String text = sheet.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("&c_tag=100%&"));
	}

	@Test
	public void aPagePulledUpToOfflineLoadsOnceBackOnline() {
		// With 22 templates, page 1 holds 21. Page 2 must bring template 901 and the seed
		// invitation, for 23.
		for (int i = 1; i <= 22; i++) ListmainZXTest.template(900 + i, "婚礼模板" + i, "1", "婚礼");
		ListmainPBL pbl = open("婚礼");
		RecyclerView list = items(pbl, R.id.rview_listmainpbl, 21);
		ConnectivityManager network = (ConnectivityManager) pbl.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept so it can be restored after the offline pull.
		NetworkInfo online = network.getActiveNetworkInfo();
		// A null active network makes the device look offline while the end of the list is
		// reached.
		shadowOf(network).setActiveNetworkInfo(null);
		pullUp(list);                                          // the end of the list, offline
		shadowOf(network).setActiveNetworkInfo(online);
		// A second pull once online must still request page 2; the failed offline attempt must not
		// block it.
		pullUp(list);
		items(pbl, R.id.rview_listmainpbl, 23);                // page 2: the last one and the seed invitation
	}
}
