/*
 * Covers the moments copywriting hub Pyqmain with its list and AI screens, and the moments red
 * packet flow from FindView through WxpyqAdd to its records in UserFeng. The hub tests drive the
 * page in two ways: through the bridge method readwebjsdata, whose s_fs field selects copy, poster
 * or share, and through link(), which passes URLs to the hub's own WebViewClient and returns the
 * screen it starts. Every red packet test starts from redPacket(), which gives the user 100 in
 * both cash counters on the app and the server, installs a package under WeChat's name and fills
 * the max and percentage fields. Each test then enters an amount and checks the message or the
 * stored rows.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.text.ClipboardManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Map;

import server.StandInServer;

/** Moments copywriting (Pyqmain, PyqList, Pyqaiwa) and red packets (WxpyqAdd, their records in UserFeng). */
@RunWith(RobolectricTestRunner.class)
public class MomentsTest {
	/**
	 * Server base URL, used as the expected prefix of every loaded page and command link.
	 */
	private String root;
	private pubapplication app;

	@Before
	public void setUp() {
		root = TestSupport.signedIn();
		app = TestSupport.app();
	}

	/** The hub as Zpptmain opens it (c_in_fs 1), or as another screen passes it on. */
	private static Pyqmain hub(Intent intent) {
		return Robolectric.buildActivity(Pyqmain.class, intent).setup().get();
	}

	private static WebView page(Pyqmain hub) {
		return hub.findViewById(R.id.wv_pyqmain_main);
	}

	/** The page's command link, as the hub's own WebViewClient gets it; returns what it opened. */
	private static Intent link(Pyqmain hub, String url, Class<?> screen) {
		// A true return means the hub handled the URL itself instead of letting the WebView load
		// it.
		WebViewClient links = shadowOf(page(hub)).getWebViewClient();
		assertTrue(links.shouldOverrideUrlLoading(page(hub), url));
		Intent next = shadowOf(hub).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	private static String clip() {
		// Reads the legacy text ClipboardManager, fetched by the "clipboard" service name.
		return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService("clipboard")).getText().toString();
	}

	private static void weChatInstalled(android.app.Activity screen) {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.tencent.mm";
		info.signatures = new Signature[] { new Signature(new byte[] { 1 }) }; // not WeChat's own: the SDK refuses to send
		// Registering the package lets the screens find WeChat installed.
		shadowOf(screen.getPackageManager()).installPackage(info);
	}

	@Test
	public void pageDataOpensCopyTemplateAndShareActions() throws Exception {
		Pyqmain hub = hub(new Intent().putExtra("c_in_fs", 1));
		// c_in_fs 1 loads the main copywriting page.
		assertTrue(shadowOf(page(hub)).getLastLoadedUrl().startsWith(root + "/wxxcxweb/picPuzzle/wechatmo/?c_ver=2&c_app=a"));

		// s_fs 1 copies s_txt to the clipboard and shows a hint message.
		TestSupport.bridge(page(hub), "app_read_jsdata", "readwebjsdata", "{\"s_fs\":1,\"s_txt\":\"早安，新的一天\"}");
		assertEquals("早安，新的一天", clip());
		assertEquals("内容已复制到剪切板中，请打开微信去发给朋友或朋友圈即可。", TestSupport.message());

		TestSupport.bridge(page(hub), "app_read_jsdata", "readwebjsdata", "{\"s_fs\":2,\"s_gltype\":\"1\",\"s_glid\":\"88\",\"s_gltag\":\"早安\",\"s_txt\":\"早安\",\"s_pic\":\"\"}");
		// s_fs 2 opens the poster screen HBPTView, passing s_glid 88 as c_in_linkid and a width of
		// 320.
		Intent poster = shadowOf(hub).getNextStartedActivity();
		assertEquals(HBPTView.class.getName(), poster.getComponent().getClassName());
		assertEquals("88", poster.getStringExtra("c_in_linkid"));
		assertEquals(320, poster.getIntExtra("c_in_width", 0));

		weChatInstalled(hub);
		app.c_pub_wxfxfs_flag = "1"; // the server's setting: share through WeChat's own share screen
		TestSupport.bridge(page(hub), "app_read_jsdata", "readwebjsdata", "{\"s_fs\":3,\"s_id\":\"5\",\"s_gltype\":\"1\",\"s_glid\":\"88\",\"s_txt\":\"早安\",\"s_pic\":\"\"}");
		// With c_pub_wxfxfs_flag at 1, the chosen target starts WeChat's share activity with text
		// directly. The link carries s_id 5 as c_id and an empty c_user.
		TestSupport.choose("微信好友");
		Intent share = shadowOf(hub).getNextStartedActivity();
		assertEquals("com.tencent.mm.ui.tools.ShareImgUI", share.getComponent().getClassName());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("我发现了一个好玩的海报模板，快来制作吧~\n"
				+ root + "/wxxcxweb/picPuzzle/wechatmo/tg.php?c_id=5&c_user=&c_app=a"));
	}

	@Test
	public void pageLinksOpenWhatTheyName() throws Exception {
		app.c_cur_dhcd_flag = "|pyqwa|aiwa|"; // the server's menu setting with the AI copywriting entry
		TestSupport.Gallery gallery = TestSupport.gallery();
		Pyqmain hub = hub(new Intent().putExtra("c_in_fs", 1));
		// Each command is this help URL, with fs naming the action and any arguments following as
		// query parameters.
		String cmd = root + "/help/wyx_lchelp.asp?fs=";

		// to_mysc and to_search reopen the hub itself, with c_in_fs 2 and 3.
		assertEquals(2, link(hub, cmd + "to_mysc", Pyqmain.class).getIntExtra("c_in_fs", 0));
		assertEquals(3, link(hub, cmd + "to_search", Pyqmain.class).getIntExtra("c_in_fs", 0));
		// to_walist passes the decoded tag as c_in_tag and the tag plus 文案 as the title.
		Intent list = link(hub, cmd + "to_walist&c_tag=" + URLEncoder.encode("早安", "UTF-8"), PyqList.class);
		assertEquals("早安", list.getStringExtra("c_in_tag"));
		assertEquals("早安文案", list.getStringExtra("c_in_title"));
		// to_aizy gives Pyqaiwa c_go_fs 1, with txt passed as c_go_txt; to_aisc below gives
		// c_go_fs 2.
		Intent write = link(hub, cmd + "to_aizy&tag=" + URLEncoder.encode("早安", "UTF-8") + "&txt=" + URLEncoder.encode("问候", "UTF-8"), Pyqaiwa.class);
		assertEquals(1, write.getIntExtra("c_go_fs", 0));
		assertEquals("问候", write.getStringExtra("c_go_txt"));
		assertEquals(2, link(hub, cmd + "to_aisc", Pyqaiwa.class).getIntExtra("c_go_fs", 0));
		Pyqaiwa ai = Robolectric.buildActivity(Pyqaiwa.class, write).setup().get();
		// Pyqaiwa builds its URL from name_lm, the user, c_fs, c_lb and the re-encoded tag and
		// text.
		assertEquals(root + "/wxxcxweb/picPuzzle/wechatmo/aiwa.php?c_app=a" + ai.getString(R.string.name_lm)
				+ "&c_user=zppt01&c_fs=1&c_lb=1&c_tag=%E6%97%A9%E5%AE%89&c_txt=%E9%97%AE%E5%80%99",
				shadowOf((WebView) ai.findViewById(R.id.wv_pyqaiwa_main)).getLastLoadedUrl());
		link(hub, cmd + "to_syzx", UserMoneryList.class);
		assertTrue(link(hub, cmd + "to_sqtx", coopwebmain.class).getStringExtra("c_cur_url")
				.startsWith(root + "/mpmob/sqtx.asp?c_uid=zppt01&c_zj="));
		// to_tghelp opens its decoded url argument in coopwebmain.
		assertEquals(root + "/files/h5tpl1.html", link(hub, cmd + "to_tghelp&url="
				+ URLEncoder.encode(root + "/files/h5tpl1.html", "UTF-8"), coopwebmain.class).getStringExtra("c_cur_url"));

		WebViewClient links = shadowOf(page(hub)).getWebViewClient();
		// A plain URL on the app's own site loads in the hub rather than starting a screen.
		links.shouldOverrideUrlLoading(page(hub), root + "/files/h5tpl1.html");
		assertEquals(root + "/files/h5tpl1.html", shadowOf(page(hub)).getLastLoadedUrl());
		// to_refresh reloads the main page.
		links.shouldOverrideUrlLoading(page(hub), cmd + "to_refresh");
		assertTrue(shadowOf(page(hub)).getLastLoadedUrl().startsWith(root + "/wxxcxweb/picPuzzle/wechatmo/?c_ver=2"));

		// to_downpic fetches the image and saves it to the gallery. The save completes
		// asynchronously, so the test waits for the success message before counting saved images.
		links.shouldOverrideUrlLoading(page(hub), cmd + "to_downpic&url=" + URLEncoder.encode(root + "/files/pic1.png", "UTF-8"));
		TestSupport.waitUntil(() -> TestSupport.message().equals("保存成功，图片已存入相册中。"));
		assertEquals(1, gallery.saved().size());

		// Once signed out, a command that needs the user leads to UserLogin instead.
		app.c_pub_cur_user = "";
		link(hub, cmd + "to_mysc", UserLogin.class);
	}

	@Test
	public void aLinkToAnotherSiteOpensInTheBrowserNotInTheHub() {
		Pyqmain hub = hub(new Intent().putExtra("c_in_fs", 1));
		String own = shadowOf(page(hub)).getLastLoadedUrl();
		assertTrue(shadowOf(page(hub)).getWebViewClient().shouldOverrideUrlLoading(page(hub), "https://www.example.com/news.html"));
		assertEquals(own, shadowOf(page(hub)).getLastLoadedUrl()); // the page with the app's bridge stays on the app's own site
		assertEquals("https://www.example.com/news.html", TestSupport.openedInTheBrowser(hub));
	}

	@Test
	public void copyTextListLoadsByTagAndCopiesAText() throws Exception {
		Intent fromPage = new Intent().putExtra("c_in_fs", 1).putExtra("c_in_key", "").putExtra("c_in_tag", "早安")
				.putExtra("c_in_title", "早安文案"); // what the hub's to_walist link passes
		PyqList texts = Robolectric.buildActivity(PyqList.class, fromPage).setup().get();
		ListView list = texts.findViewById(R.id.lview_pyqlist);
		// The tag 早安 yields two rows.
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 2);
		View row = list.getAdapter().getView(1, null, list);
		// Titles are shown after a newline, a full-width space and a star.
		assertEquals("\n　★ 早安问候语", TestSupport.text(row, R.id.txt_listmainview_title));

		row.findViewById(R.id.txt_listmainview_title).performClick();
		Intent opened = shadowOf(texts).getNextStartedActivity();
		// Tapping a title opens the hub with c_in_fs 4 and the text's id, 2, as c_in_glid; the hub
		// then loads the glwa/2_ page.
		assertEquals(4, opened.getIntExtra("c_in_fs", 0));
		assertEquals("2", opened.getStringExtra("c_in_glid"));
		Pyqmain words = hub(opened);
		assertTrue(shadowOf(page(words)).getLastLoadedUrl().startsWith(root + "/wxxcxweb/picPuzzle/wechatmo/glwa/2_"));
		// In this mode too, s_fs 1 copies the text.
		TestSupport.bridge(page(words), "app_read_jsdata", "readwebjsdata", "{\"s_fs\":1,\"s_id\":\"7\",\"s_txt\":\"早安！愿你今天被温柔以待。\"}");
		assertEquals("早安！愿你今天被温柔以待。", clip());
	}

	@Test
	public void findViewShowsTheRedPacketEntriesOnlyWithTheirMenu() {
		// With the default menu flags, neither red packet entry shows.
		FindView find = Robolectric.buildActivity(FindView.class).setup().get();   // the menu flags leave red packets out
		assertFalse(find.findViewById(R.id.lay_findview_wmphb).isShown());
		assertFalse(find.findViewById(R.id.lay_findview_pyqhb).isShown());
		// Once the menu flags include hb, both entries appear.
		app.c_cur_dhcd_flag = "|dhcd|hb|";
		FindView withHb = Robolectric.buildActivity(FindView.class).setup().get();
		// runFor(0) lets pending layout run, so the entry has a height to check.
		TestSupport.runFor(0);
		View entry = withHb.findViewById(R.id.lay_findview_pyqhb);
		assertTrue(entry.isShown() && entry.getHeight() > 0);
		assertTrue(TestSupport.withText(entry, "朋友圈红包").isShown());
		entry.performClick();
		Intent add = shadowOf(withHb).getNextStartedActivity();
		assertEquals(WxpyqAdd.class.getName(), add.getComponent().getClassName());
		// The moments entry opens WxpyqAdd with c_go_lb 3, which the red packet row stores as
		// c_sort.
		assertEquals(3, add.getIntExtra("c_go_lb", 0));
	}

	/** FindView's moments red packet entry (c_go_lb 3), with the settings that let red packets out. */
	private WxpyqAdd redPacket() {
		// Both cash counters are set to 100 on the app and on the server row, so the server's
		// answer after payment agrees with the app.
		app.c_pub_userczxj_count = "100";
		app.c_pub_userxj_count = "100";
		StandInServer.rows("users").get(0).put("c_pub_userczxj_count", "100");
		StandInServer.rows("users").get(0).put("c_pub_userxj_count", "100");
		app.c_pub_hbhint_flag = "1";
		WxpyqAdd add = Robolectric.buildActivity(WxpyqAdd.class, new Intent().putExtra("c_go_lb", 3)).setup().get();
		weChatInstalled(add);
		((EditText) add.findViewById(R.id.edt_wxpyqadd_maxnum)).setText("500");
		((EditText) add.findViewById(R.id.edt_wxpyqadd_bfb)).setText("50");
		return add;
	}

	@Test
	public void createsARedPacketWithAmountAndRange() {
		WxpyqAdd add = redPacket();
		// The min and max fields treat typed digits as hundredths: 500 is shown as 5.00.
		assertEquals("5.00", ((EditText) add.findViewById(R.id.edt_wxpyqadd_maxnum)).getText().toString());
		((EditText) add.findViewById(R.id.edt_wxpyqadd_money)).setText("50");
		add.findViewById(R.id.btn_wxpyqadd_qrfb).performClick();
		// The confirmation quotes the amount to be deducted from cash.
		assertEquals("确认后将从您的现金上扣除50元作为朋友圈红包费用？", TestSupport.message());
		TestSupport.confirm();
		TestSupport.waitUntil(add::isFinishing);
		assertEquals("朋友圈红包成功！您可以直接分享到微信朋友圈。", ShadowToast.getTextOfLatestToast());
		Map<String, String> packet = StandInServer.rows("redpackets").get(0);
		assertEquals("zppt01", packet.get("c_userno"));
		assertEquals("3", packet.get("c_sort"));
		assertEquals("50", packet.get("c_wfprice"));
		// c_min is 1.00 even though this test never types a minimum.
		assertEquals("1.00", packet.get("c_min"));
		assertEquals("5.00", packet.get("c_max"));
		assertEquals("50", packet.get("c_bfb"));
		assertEquals("祝大家生意欣荣", packet.get("c_title"));
		// 100 less the 50 paid leaves 50, both on the app and on the server row.
		assertEquals("50", app.c_pub_userczxj_count);
		assertEquals("50", StandInServer.rows("users").get(0).get("c_pub_userczxj_count"));
		Intent shown = shadowOf(add).getNextStartedActivity();
		assertEquals(coopwebmain.class.getName(), shown.getComponent().getClassName());
		// After creation the packet's page opens with its new c_id and the user.
		assertTrue(shown.getStringExtra("c_cur_url").startsWith(root + "/c_wyx_mpmob_wxpyq?lmid=" + packet.get("c_id") + "&uid=zppt01"));
		Map<String, String> paid = StandInServer.rows("moneylog").get(0); // a row of the wallet's records
		assertEquals("朋友圈红包", paid.get("c_text"));
		assertEquals("50", paid.get("c_price"));
		// The menu opens the user's red packets, which are built from the started intent.
		add.findViewById(R.id.ray_wxpyqadd_menu).performClick(); // the user's red packets (UserFeng, R c_lb 29)
		UserFeng records = Robolectric.buildActivity(UserFeng.class, shadowOf(add).getNextStartedActivity()).setup().get();
		View row = TestSupport.row(records, R.id.lview_userfeng, 0);
		// The title carries the status, and the amount is shown as ￥ plus the yuan figure plus a
		// trailing space.
		assertEquals("祝大家生意欣荣 (进行中)", TestSupport.text(row, R.id.txt_listmainview_title));
		assertEquals("￥50 ", TestSupport.text(row, R.id.txt_listmainview_date));
	}

	@Test
	public void theAmountTakesWholeYuanOnly() {
		WxpyqAdd add = redPacket();
		EditText money = add.findViewById(R.id.edt_wxpyqadd_money);
		money.onCreateInputConnection(new EditorInfo()).commitText("20.5", 1); // typed on the keyboard
		// The field drops the dot, so 20.5 becomes 205. That amount is over the 100 of cash, so
		// the cash check fails rather than the range check.
		assertEquals("205", money.getText().toString());
		add.findViewById(R.id.btn_wxpyqadd_qrfb).performClick();
		assertEquals("您的可用现金不足，无法朋友圈红包！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anAmountOutsideTheLimitsShowsItsMessage() {
		WxpyqAdd add = redPacket();
		((EditText) add.findViewById(R.id.edt_wxpyqadd_money)).setText("5000");
		add.findViewById(R.id.btn_wxpyqadd_qrfb).performClick();
		// 5000 is outside the 1 to 2000 yuan range.
		assertEquals("红包金额输入错误，请在1~2000元之间输入。", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.edt_wxpyqadd_money)).setText("80");
		((EditText) add.findViewById(R.id.edt_wxpyqadd_minnum)).setText("600");
		// A minimum of 600 is shown as 6.00, which is not below the maximum of 5.00.
		add.findViewById(R.id.btn_wxpyqadd_qrfb).performClick();
		assertEquals("最低红包金额必须小于最高红包金额。", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.edt_wxpyqadd_minnum)).setText("100");
		((EditText) add.findViewById(R.id.edt_wxpyqadd_money)).setText("200");
		// A minimum of 1.00 passes, but 200 yuan is more than the 100 of cash. None of the three
		// attempts writes a row.
		add.findViewById(R.id.btn_wxpyqadd_qrfb).performClick();
		assertEquals("您的可用现金不足，无法朋友圈红包！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, StandInServer.rows("redpackets").size());
	}

	@Test
	public void clearingTheMinOrMaxAmountShowsZero() { // select all + delete
		WxpyqAdd add = redPacket();
		for (int id : new int[] { R.id.edt_wxpyqadd_minnum, R.id.edt_wxpyqadd_maxnum }) {
			EditText field = add.findViewById(id);
			assertTrue(field.isShown());
			field.setText("");
			// An emptied field shows 0.00 rather than staying blank.
			assertEquals("0.00", field.getText().toString());
		}
	}
}
