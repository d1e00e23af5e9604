/*
 * Starts the home activity through Robolectric with the same empty extras the launcher passes,
 * clicks its tiles and checks each activity it asks to start, in order, along with the extras it
 * carries. Parts of the screen that the server fills are awaited with TestSupport.waitUntil before
 * use, because they only appear after the server answers. These are the topic strip, the notice
 * tile, and the settings that show entries on other screens. A deep-link intent drives the
 * invitation path, and a back key checks the exit warning. Each test starts a fresh home activity,
 * held in the home field that the helpers read.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ixvevio.imgselect.ImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The home hub: its tiles, the topic tags from the server, the entries its app settings offer and the invitation deep link. */
@RunWith(RobolectricTestRunner.class)
public class ZpptmainTest {
	/**
	 * Base address returned by TestSupport.server(), used to build the expected URLs such as the
	 * notice page and the scene address.
	 */
	private String root;
	/**
	 * Set by start and read by opens and next, so start must run before either of them.
	 */
	private Zpptmain home;

	@Before
	public void setUp() {
		root = TestSupport.server();
	}

	/**
	 * Always adds empty c_in_type and c_in_value extras, which is what splashTest sees the
	 * launcher send, then runs the activity through its setup lifecycle.
	 */
	private Zpptmain start(Intent intent) {
		home = Robolectric.buildActivity(Zpptmain.class, intent.putExtra("c_in_type", "").putExtra("c_in_value", ""))
				.setup().get();
		return home;
	}

	/** Clicks a view and returns the screen it started, checking its class. */
	private Intent opens(int id, Class<? extends Activity> screen) {
		home.findViewById(id).performClick();
		return next(screen);
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so successive calls walk the starts in
	 * order. If a click started nothing, the result is null and getComponent throws instead of
	 * failing an assertion.
	 */
	private Intent next(Class<? extends Activity> screen) {
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return started;
	}

	@Test
	public void everyTileOpensItsScreenWithItsExtras() {
		start(new Intent());
		// Index 0 of this list leads to the video watermark screen and index 1 to the picture one,
		// as the two picks below show.
		String[] tools = home.getResources().getStringArray(R.array.select_zjsp_item);
		opens(R.id.ray_zpptmain_set, UserSet.class);
		opens(R.id.ray_zpptmain_my, UserLogin.class);
		// Each pair is a tile id and the c_in_fs value the photo editor must receive from it; a
		// missing extra reads as 0 and fails the check.
		int[][] editors = {{R.id.lay_zpptmain_3djgg, 8}, {R.id.lay_zpptmain_tpzip, 11}, {R.id.lay_zpptmain_ptyx, 14},
				{R.id.lay_zpptmain_axpt, 12}, {R.id.lay_zpptmain_numpt, 13}, {R.id.lay_zpptmain_hzh, 2},
				{R.id.lay_zpptmain_tool_b, 6}, {R.id.lay_zpptmain_tool_c, 7}, {R.id.lay_zpptmain_tool_d, 5}};
		for (int[] e : editors) assertEquals(e[1], opens(e[0], PhotoPTView.class).getIntExtra("c_in_fs", 0));
		assertEquals(1, opens(R.id.lay_zpptmain_znkt, ClipFGPic.class).getIntExtra("c_go_fs", 0));
		assertEquals("870", opens(R.id.lay_zpptmain_tphc, ListmainJGG.class).getStringExtra("c_in_xl"));
		assertEquals("8", opens(R.id.lay_zpptmain_hbpt, ListmainJGG.class).getStringExtra("c_in_tag"));
		assertEquals(1, opens(R.id.lay_zpptmain_topdf, ImgtoPdf.class).getIntExtra("c_go_fs", 0));
		assertEquals(1, opens(R.id.lay_zpptmain_scst, ClipDTPic.class).getIntExtra("c_go_fs", 0));
		assertEquals(2, opens(R.id.lay_zpptmain_yjdt, ClipDTPic.class).getIntExtra("c_go_fs", 0));
		assertEquals(1, opens(R.id.lay_zpptmain_spqsy, ClipSYSP.class).getIntExtra("c_go_lb", 0));
		assertEquals(1, opens(R.id.lay_zpptmain_pyqwa, Pyqmain.class).getIntExtra("c_in_fs", 0));
		assertEquals(2, opens(R.id.lay_zpptmain_gxsp, ListmainDZSP.class).getIntExtra("c_in_fs", 0));
		assertEquals("九宫", opens(R.id.lay_zpptmain_tool_a, ListmainJGG.class).getStringExtra("c_in_soukey"));
		assertEquals(9, opens(R.id.lay_zpptmain_tool_e, ClipSYPic.class).getIntExtra("c_go_num", 0));
		home.findViewById(R.id.lay_zpptmain_qsy).performClick(); // video or picture watermark
		// This tile opens a chooser rather than a screen; TestSupport.choose picks a row by its
		// text, and only the picture row needs a further confirm before ClipSYPic opens.
		TestSupport.choose(tools[0]);
		assertEquals(2, next(ClipSYSP.class).getIntExtra("c_go_lb", 0));
		home.findViewById(R.id.lay_zpptmain_qsy).performClick();
		TestSupport.choose(tools[1]);
		TestSupport.confirm();
		assertEquals(9, next(ClipSYPic.class).getIntExtra("c_go_num", 0));
		home.findViewById(R.id.lay_zpptmain_zpqq).performClick(); // animation from photos
		// The animation chooser has its own list, select_giffs_item, and its first row opens the
		// editor with c_in_fs 3.
		TestSupport.choose(home.getResources().getStringArray(R.array.select_giffs_item)[0]);
		assertEquals(3, next(PhotoPTView.class).getIntExtra("c_in_fs", 0));
		// the main collage picks photos first, then opens the editor with them
		Intent pick = opens(R.id.lay_zpptmain_zppt, ImageSelectorActivity.class);
		// Feeds the picker a result as if two files were chosen; the screen then starts the editor
		// with c_in_num 2 and a JSON list of url/text pairs whose text is empty for every picture.
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, TestSupport.picked("/sdcard/a.jpg", "/sdcard/b.jpg"));
		Intent editor = next(PhotoPTView.class);
		assertEquals(2, editor.getIntExtra("c_in_num", 0));
		assertEquals("[{\"url\":\"/sdcard/a.jpg\",\"text\":\"\"},{\"url\":\"/sdcard/b.jpg\",\"text\":\"\"}]",
				editor.getStringExtra("c_in_piclist"));
	}

	@Test
	public void topicTagsFromTheServerOpenTheirLists() {
		start(new Intent());
		// The tag strip stays hidden until the server's tags arrive, so the test polls its
		// visibility before reading any cell.
		TestSupport.waitUntil(() -> home.findViewById(R.id.hlay_zpptmain_tag).getVisibility() == View.VISIBLE);
		GridView tags = home.findViewById(R.id.gview_zpptmain_tag);
		// Builds the first cell straight from the adapter rather than the drawn grid, so the check
		// does not depend on layout having run.
		View first = tags.getAdapter().getView(0, null, tags).findViewById(R.id.btn_sorttxtlistview);
		assertEquals("婚礼请柬", ((TextView) first).getText().toString());
		first.performClick();
		Intent list = next(ListmainPBL.class);
		// The tag sent to the list is shorter than the label on the button; the label travels
		// separately as c_in_showtag.
		assertEquals("婚礼", list.getStringExtra("c_in_tag"));
		assertEquals("婚礼请柬", list.getStringExtra("c_in_showtag"));
		TestSupport.withText(tags, home.getString(R.string.sylm_more)).performClick(); // the strip's last cell: all topics
		assertEquals(1, next(ListmainZT.class).getIntExtra("c_in_lm", 0));
		// the notice from the app settings opens its page
		TestSupport.waitUntil(() -> home.findViewById(R.id.lay_zpptmain_tz_c).getVisibility() == View.VISIBLE);
		// The notice URL is the server root plus a fixed path, so it follows whatever address
		// TestSupport.server() returned.
		assertEquals(root + "/c_wyx_help_qjcjwt", opens(R.id.lay_zpptmain_tz_c, webmain.class).getStringExtra("c_cur_url"));
	}

	@Test
	public void theAppSettingsOfferTheEntriesOfTheirScreens() {
		start(new Intent());
		TestSupport.waitUntil(() -> home.findViewById(R.id.lay_zpptmain_tz_c).getVisibility() == View.VISIBLE); // the settings have come
		// Each screen below is built from the very intent the home tile produced, so the check
		// covers both the routing and the entries shown once the settings have loaded.
		UserLogin in = Robolectric.buildActivity(UserLogin.class, opens(R.id.ray_zpptmain_my, UserLogin.class)).setup().get();
		assertEquals(View.VISIBLE, in.findViewById(R.id.btn_wx_login).getVisibility());
		assertEquals(View.VISIBLE, in.findViewById(R.id.btn_register).getVisibility());
		ListmainJGG nine = Robolectric.buildActivity(ListmainJGG.class, opens(R.id.lay_zpptmain_tool_a, ListmainJGG.class)).setup().get();
		assertEquals(View.VISIBLE, nine.findViewById(R.id.hlay_listmainjgg_sort).getVisibility());          // its tag bar
		PyqList texts = Robolectric.buildActivity(PyqList.class, new Intent().putExtra("c_in_fs", 1).putExtra("c_in_key", "")
				.putExtra("c_in_tag", "早安").putExtra("c_in_title", "早安文案")).setup().get();              // as the moments page's link opens it
		assertEquals(View.VISIBLE, texts.findViewById(R.id.hlay_pyqlist_sort).getVisibility());

		// After login the same tile routes to UserMain instead of UserLogin, so the tile's target
		// follows the login state.
		TestSupport.login();
		UserMain me = Robolectric.buildActivity(UserMain.class, opens(R.id.ray_zpptmain_my, UserMain.class)).setup().get();
		assertEquals(View.VISIBLE, me.findViewById(R.id.btn_usermain_hyfw).getVisibility());              // 会员服务
		me.findViewById(R.id.lay_usermain_qbgl).performClick();
		// The wallet is built from the intent UserMain started when its wallet row was clicked.
		UserMonery wallet = Robolectric.buildActivity(UserMonery.class, shadowOf(me).getNextStartedActivity()).setup().get();
		assertEquals(View.VISIBLE, wallet.findViewById(R.id.lay_usermonery_adpic).getVisibility());       // 广告定制
		assertEquals(View.VISIBLE, wallet.findViewById(R.id.lay_usermonery_txdh).getVisibility());        // 提现兑换
		TestSupport.app().userlogout();
		// Logging in again with c_dlgrade set to 1 makes the wallet show the agent entries; this
		// UserMonery is built without any intent.
		TestSupport.login("c_dlgrade", "1");                                                                // an agent
		UserMonery agents = Robolectric.buildActivity(UserMonery.class).setup().get();
		assertEquals(View.VISIBLE, agents.findViewById(R.id.lay_usermonery_alltggg).getVisibility());     // the agent's entries
		webeditmain editor = TestSupport.openEditor(root);
		TestSupport.moreMenu(editor);
		// The more menu is a dialog; its view tree is searched for one row by text before another
		// row is chosen.
		assertNotNull(TestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "生成视频(录屏)"));
		TestSupport.choose("高级设置");
		HlqjMore more = Robolectric.buildActivity(HlqjMore.class, shadowOf(editor).getNextStartedActivity()).setup().get();
		assertEquals(View.VISIBLE, more.findViewById(R.id.lay_hlqjmore_wxzt).getVisibility());             // the guest log
	}

	@Test
	public void invitationLinkOpensTheInvitation() {
		// The link carries c_lb=10 and c_souid=101; the activity looks up template 101 on the
		// server and opens its page with that template's title.
		start(new Intent(Intent.ACTION_VIEW, Uri.parse(root + "/zppt?c_lb=10&c_souid=101")));
		// peekNextStartedActivity leaves the intent queued, so polling does not consume the start
		// that next then checks.
		TestSupport.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent show = next(webeditshow.class);
		assertEquals("101", show.getStringExtra("c_go_hlid"));
		assertEquals("浪漫婚礼请柬", show.getStringExtra("c_go_title"));
		assertTrue(show.getStringExtra("c_cur_url").endsWith("/v/s101"));
	}

	@Test
	public void invitationWithARelativeSceneIdOpensOnTheSceneDomain() {
		// Rewrites template 101's c_sceneurl in the server's rows to a bare id, so the activity
		// must join it to the scene domain, giving root plus /v/s101.
		for (java.util.Map<String, String> r : StandInServer.rows("templates"))
			if (r.get("c_id").equals("101")) r.put("c_sceneurl", "s101");
		start(new Intent(Intent.ACTION_VIEW, Uri.parse(root + "/zppt?c_lb=10&c_souid=101")));
		TestSupport.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals(root + "/v/s101", next(webeditshow.class).getStringExtra("c_cur_url"));
	}

	@Test
	public void theFirstBackOnlyWarnsAndTheScreenStays() {
		start(new Intent());
		// Only a key-down is sent; a single back shows quit_message as a toast and leaves the
		// activity running.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(home.getString(R.string.quit_message), ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
	}
}
