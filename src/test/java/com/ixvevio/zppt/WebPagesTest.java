/*
 * Exercises the app's in-app browser screens under Robolectric by playing the page's part. Each
 * test builds an activity from the Intent its real caller would send. It then either hands a URL
 * to the screen's own WebViewClient or calls the page's JavaScript bridge. Finally it checks the
 * next started Intent, the last URL loaded into the WebView, or the rows StandInServer records.
 * setUp signs in before every test, so every address is built on root and every screen sees the
 * signed-in account.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URLEncoder;
import java.util.Map;

import server.StandInServer;

/** The in-app browsers (webmain, coopwebmain): help pages, the pages' command URLs, screenshots; XKWeb's photo-frame page. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
	/**
	 * The application object whose public fields the tests overwrite to steer the screens, for
	 * example clearing c_pub_cur_user to act signed out.
	 */
	private pubapplication app;
	private String root;

	@Before
	public void setUp() {
		// Every page and command address below is this root plus a path, so the screens' URL
		// matching is tested against the same host they were configured with.
		root = TestSupport.signedIn();
		app = TestSupport.app();
	}

	/** webmain as the album screens open it (callopenweb). */
	private webmain browser(String url) {
		// Only the start URL varies: sharing is off (c_share 0) and every share field is an empty
		// string, so a test that shares must get its address from the page or from a to_share
		// command.
		Intent in = new Intent(app, webmain.class).putExtra("c_zoom", 0).putExtra("c_share", 0).putExtra("c_cur_url", url)
				.putExtra("c_share_url", "").putExtra("c_share_name", "").putExtra("c_share_text", "").putExtra("c_go_isclose", "1");
		// setup() drives create, start and resume, so the WebView exists and has already been
		// asked to load the start URL when the screen is returned.
		return Robolectric.buildActivity(webmain.class, in).setup().get();
	}

	private static WebView web(Activity screen, int id) {
		return screen.findViewById(id);
	}

	/** The page asks for a URL: the screen's own WebViewClient decides. */
	private static Intent command(Activity screen, int id, String url) {
		// Uses the client the screen installed, so the routing under test is the app's own and not
		// Robolectric's default.
		WebViewClient client = shadowOf(web(screen, id)).getWebViewClient();
		// true means the screen took over the URL; a false return would let the WebView load it,
		// and the test stops here.
		assertTrue(client.shouldOverrideUrlLoading(web(screen, id), url));
		// Yields null when handling the URL started no activity (a dialog, or a load in place);
		// each call consumes one started Intent, so later calls see only newer ones.
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void aHelpPageLoadsTheAddressBuiltFromTheSettings() throws Exception {
		Intent in = new Intent(app, ListmainXCS.class).putExtra("c_in_tag", "").putExtra("c_in_xl", "").putExtra("c_in_tj", "").putExtra("c_in_flag", 0);
		ListmainXCS templates = Robolectric.buildActivity(ListmainXCS.class, in).setup().get();
		// shown waits until the template list has 2 rows; clicking the first row's picture opens
		// the album book for a result.
		TestSupport.shown(templates, R.id.lview_listmainxcs, 2).getChildAt(0).findViewById(R.id.img_listmainviewxccj_pic_a).performClick();
		// Built from the Intent the list really started, so the book receives exactly the extras
		// the app passes.
		H5xcswebmain book = Robolectric.buildActivity(H5xcswebmain.class, shadowOf(templates).getNextStartedActivityForResult().intent).setup().get();
		book.findViewById(R.id.ray_h5xcswebmain_dhcd_d).performClick();               // 相册书帮助 -> 编辑说明
		TestSupport.choose("编辑说明");
		Intent help = shadowOf(book).getNextStartedActivity();
		// The expected address is root, the help path and a query of c_app, the signed-in user and
		// c_w, all taken from the app's settings rather than from the button.
		String url = root + "/c_wyx_help_qjcjwt?c_app=azppt&user=zppt01&c_w=4";
		assertEquals(url, help.getStringExtra("c_cur_url"));
		coopwebmain page = Robolectric.buildActivity(coopwebmain.class, help).setup().get();
		assertEquals(url, shadowOf(web(page, R.id.coop_web_wv)).getLastLoadedUrl());
		// A help page opened this way offers sharing, unlike webmain as browser() opens it.
		assertEquals(View.VISIBLE, page.findViewById(R.id.ray_coopweb_share).getVisibility());
	}

	@Test
	public void theCommandUrlsOfThePagesOpenTheNativeActionsTheyName() throws Exception {
		webmain page = browser(root + "/c_wyx_help_hyfwb?c_dj=2");
		// All page commands share this prefix; the fs value alone selects the native action.
		String cmd = root + "/help/wyx_lchelp.asp?fs=";
		Intent pay = command(page, R.id.web_wv1, cmd + "two_cz");                       // recharge
		assertEquals(UserAdDZ.class.getName(), pay.getComponent().getClassName());
		// two_cz opens the recharge screen with the price passed as the string "200".
		assertEquals("200", pay.getStringExtra("c_go_price"));
		Intent profile = command(page, R.id.web_wv1, cmd + "four_grzl");               // my profile
		assertEquals(UserUpdate.class.getName(), profile.getComponent().getClassName());
		assertEquals("zppt01", profile.getStringExtra("c_userno"));
		assertEquals(UserHBDH.class.getName(), command(page, R.id.web_wv1, cmd + "two_dhjf").getComponent().getClassName());
		Intent market = command(page, R.id.web_wv1, cmd + "hp_market");
		assertEquals("market://details?id=com.ixvevio.zppt", market.getDataString());
		Intent browser = command(page, R.id.web_wv1, cmd + "to_browser&c_url=" + root + "/files/h5tpl1.html");
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(root + "/files/h5tpl1.html", browser.getDataString());
		// to_share starts nothing by itself, hence null; it shows a chooser whose 浏览器打开 entry then
		// starts a view Intent carrying the decoded c_url.
		assertEquals(null, command(page, R.id.web_wv1, cmd + "to_share&c_title=" + URLEncoder.encode("相册", "UTF-8")
				+ "&c_url=" + URLEncoder.encode(root + "/files/hb1.html", "UTF-8")));   // the share sheet
		TestSupport.choose("浏览器打开");
		assertEquals(root + "/files/hb1.html", shadowOf(page).getNextStartedActivity().getDataString());
		// A URL that is not a command is still claimed (true), but the screen loads it into the
		// same WebView instead of starting an activity.
		assertEquals(null, command(page, R.id.web_wv1, root + "/files/h5tpl1.html"));   // any other page opens in place
		assertEquals(root + "/files/h5tpl1.html", shadowOf(web(page, R.id.web_wv1)).getLastLoadedUrl());

		// coopwebmain installs its own client, so the go_app feedback command is checked there
		// separately.
		Intent second = new Intent(app, coopwebmain.class).putExtra("c_cur_url", root + "/c_wyx_help_xcssm").putExtra("c_share", 1)
				.putExtra("c_share_pic", "").putExtra("c_cur_wzgrade", "0");                         // as ListmainXCS opens it
		for (String key : new String[]{"c_cur_user", "c_cur_username", "c_cur_userpic", "c_cur_usersex", "c_cur_area", "c_cur_areaname"}) second.putExtra(key, "");
		coopwebmain coop = Robolectric.buildActivity(coopwebmain.class, second).setup().get();
		Intent feedback = command(coop, R.id.coop_web_wv, root + "/mpmob/yjfk.asp?fs=go_app");
		assertEquals(UserYjfk.class.getName(), feedback.getComponent().getClassName());

		// a link that needs signing in ("?login=yes", the album books' invitation banner): login first
		app.c_pub_cur_user = "";
		// The stored banner URL carries a c_app value and an empty c_user; signed in, the screen
		// passes it on with c_app=azppt and the current user filled in.
		app.c_cur_yhmhd_url = root + "/hd/yqhl.asp?login=yes&c_app=xxx&c_user=";
		Intent in = new Intent(app, ListmainXCS.class).putExtra("c_in_tag", "").putExtra("c_in_xl", "").putExtra("c_in_tj", "").putExtra("c_in_flag", 0);
		ListmainXCS templates = Robolectric.buildActivity(ListmainXCS.class, in).setup().get();
		templates.findViewById(R.id.img_listmainxcs_yqhl).performClick();
		// Signed out, the click goes to UserLogin instead of opening the link.
		assertEquals(UserLogin.class.getName(), shadowOf(templates).getNextStartedActivity().getComponent().getClassName());
		app.c_pub_cur_user = "zppt01";
		templates.findViewById(R.id.img_listmainxcs_yqhl).performClick();
		assertEquals(root + "/hd/yqhl.asp?login=yes&c_app=azppt&c_user=zppt01", shadowOf(templates).getNextStartedActivity().getStringExtra("c_cur_url"));
	}

	@Test
	public void anEncodedAddressOpensAndIsSharedAsThePageGaveIt() throws Exception {
		String cmd = root + "/help/wyx_lchelp.asp?fs=";
		// The target has its own query with ?, & and = and mixed case, so only the encoded form
		// keeps it as a single c_url value; the result must be this exact string, case kept.
		String target = root + "/files/H5Tpl1.html?id=Ab&c=1";
		String encoded = URLEncoder.encode(target, "UTF-8");
		webmain page = browser(root + "/c_wyx_help_hyfwb?c_dj=2");
		// to_browser must decode c_url once, giving back the target unchanged.
		assertEquals(target, command(page, R.id.web_wv1, cmd + "to_browser&c_url=" + encoded).getDataString());
		assertEquals(null, command(page, R.id.web_wv1, cmd + "to_share&c_title=" + URLEncoder.encode("相册", "UTF-8") + "&c_url=" + encoded));
		TestSupport.choose("浏览器打开");
		assertEquals(target, shadowOf(page).getNextStartedActivity().getDataString());
		Intent in = new Intent(app, coopwebmain.class).putExtra("c_cur_url", root + "/c_wyx_help_xcssm").putExtra("c_share", 1)
				.putExtra("c_share_pic", "").putExtra("c_cur_wzgrade", "0");                         // as ListmainXCS opens it
		for (String key : new String[]{"c_cur_user", "c_cur_username", "c_cur_userpic", "c_cur_usersex", "c_cur_area", "c_cur_areaname"}) in.putExtra(key, "");
		coopwebmain coop = Robolectric.buildActivity(coopwebmain.class, in).setup().get();
		// coopwebmain must decode the same way as webmain.
		assertEquals(target, command(coop, R.id.coop_web_wv, cmd + "to_browser&c_url=" + encoded).getDataString());
	}

	@Test
	public void aShareLinkWhoseTitleHasABarePercentSignStillShares() throws Exception {
		webmain page = browser(root + "/c_wyx_help_hyfwb?c_dj=2");
		// 100% is an incomplete percent escape; the share sheet must still appear and c_url must
		// still decode.
		assertEquals(null, command(page, R.id.web_wv1, root + "/help/wyx_lchelp.asp?fs=to_share&c_title=100%&c_url="
				+ URLEncoder.encode(root + "/files/hb1.html", "UTF-8")));
		TestSupport.choose("浏览器打开");
		assertEquals(root + "/files/hb1.html", shadowOf(page).getNextStartedActivity().getDataString());
	}

	@Test
	public void aPageOpenedWithoutAShareAddressSharesItsOwnAddress() {
		// With this flag "1", the card's menu opens a webmain page instead of another screen.
		app.c_pub_uservmp_hbwf = "1";                                                      // the card has red packets out
		WxpyqAdd card = Robolectric.buildActivity(WxpyqAdd.class, new Intent().putExtra("c_go_lb", 1)).setup().get();   // as UserCard opens it
		card.findViewById(R.id.ray_wxpyqadd_menu).performClick();
		// The browser gets the card's Intent, which carries no share address.
		webmain page = Robolectric.buildActivity(webmain.class, shadowOf(card).getNextStartedActivity()).setup().get();
		String url = shadowOf(web(page, R.id.web_wv1)).getLastLoadedUrl();
		// Only the prefix is fixed; the rest of the query is not checked.
		assertTrue(url, url.startsWith(root + "/c_wyx_mpmob_wxhbshow?lm=6&lmid=zppt01"));
		page.findViewById(R.id.ray_webmain_share).performClick();
		TestSupport.choose("浏览器打开");
		// With no share address, 浏览器打开 sends the address the WebView loaded.
		assertEquals(url, shadowOf(page).getNextStartedActivity().getDataString());
	}

	@Test
	public void aScreenshotShareSavesThePageAsAPicture() {
		// Records the files the app writes to the gallery.
		TestSupport.Gallery gallery = TestSupport.gallery();
		webmain page = browser(root + "/c_wyx_mpmob_zsewm?c_user=zppt01");               // a QR-code page: 截图分享
		WebView web = web(page, R.id.web_wv1);
		// With mLeft and mTop at 0, these fields give the WebView a 300×400 size; left unset, it
		// would measure 0×0. The saved picture's width of 300 comes from this.
		ReflectionHelpers.setField(View.class, web, "mRight", 300);                        // Robolectric lays no WebView out
		ReflectionHelpers.setField(View.class, web, "mBottom", 400);
		page.findViewById(R.id.ray_webmain_share).performClick();
		TestSupport.choose("保存到相册");
		assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
		File saved = gallery.saved().get(0);
		// The name holds the user, the fixed part dzqj and a run of digits before .jpg.
		assertTrue(saved.getName().matches(".*zppt01_dzqj_\\d+\\.jpg"));
		assertEquals(300, BitmapFactory.decodeFile(saved.getPath()).getWidth());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("图片已保存到相册"));
	}

	@Test
	public void thePhotoFramePageGetsThePickedPictureAndTheOrderIsPaidFromTheWallet() throws Exception {
		app.readaliyunsts();
		// The balance is set in both the app and the server row, so the 30 order can be checked to
		// leave 20 in each.
		app.c_pub_userxj_count = "50";
		StandInServer.rows("users").get(0).put("c_pub_userxj_count", "50");
		XKWeb frame = Robolectric.buildActivity(XKWeb.class, new Intent(app, XKWeb.class).putExtra("c_json", "")).setup().get();   // as UserMain opens it
		WebView web = web(frame, R.id.web_wv1);
		// The page's HTML arrives asynchronously and is shown with loadDataWithBaseURL, so the
		// test waits for it before using the page.
		TestSupport.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("相框摆件"));  // the page fetched and shown
		frame.findViewById(R.id.ray_webmain_share).performClick();                       // 更换图片
		Intent pick = shadowOf(frame).getNextStartedActivityForResult().intent;
		// Answers the picking request with a 40×30 photo, as a gallery pick would.
		shadowOf(frame).receiveResult(pick, Activity.RESULT_OK, TestSupport.picked(TestSupport.photo("frame.jpg", 40, 30)));
		// The JSON escapes each / as \/; unescaping lets the path be compared and extracted.
		String js = shadowOf(web).getLastLoadedUrl().replace("\\/", "/");                    // a JSON string for the page
		assertTrue(js, js.startsWith("javascript:setuserinfo({\"cpic\":\"file://" + app.PIC_TEMP_MYPATH));
		String picked = js.substring(js.indexOf("file://") + 7, js.lastIndexOf('"'));
		assertTrue(new File(picked).exists());
		// the page sends the order back through its bridge
		TestSupport.bridge(frame.findViewById(R.id.web_wv1), "app_read_jsdata", "readwebjsdata",
				"{\"totalPrice\":\"30\",\"cdesc\":\"7寸\",\"cname\":\"张三\",\"cmob\":\"13800000000\",\"cadd\":\"杭州\",\"cpic\":\"file://" + picked + "\"}");
		// The order is posted in the background, so the test waits for the first purchases row.
		TestSupport.waitUntil(() -> !StandInServer.rows("purchases").isEmpty());
		Map<String, String> order = StandInServer.rows("purchases").get(0);
		// The row must record c_fs "d" and the page's totalPrice as c_price.
		assertEquals("d", order.get("c_fs"));
		assertEquals("30", order.get("c_price"));
		// c_text holds the picture's uploaded address under /u40/ and the user's folder, not the
		// local file path the page sent.
		assertTrue(order.get("c_text"), order.get("c_text").contains(root + "/u40/zppt01/"));   // the uploaded picture
		// 50 − 30 = 20: the wallet is debited in the app and on the server.
		TestSupport.waitUntil(() -> "20".equals(app.c_pub_userxj_count));
		assertEquals("20", StandInServer.rows("users").get(0).get("c_pub_userxj_count"));
	}

	@Test
	public void aLinkToAnotherSiteOpensInTheBrowserNotInThePhotoFramePage() {
		XKWeb frame = Robolectric.buildActivity(XKWeb.class, new Intent(app, XKWeb.class).putExtra("c_json", "")).setup().get();   // as UserMain opens it
		WebView web = web(frame, R.id.web_wv1);
		TestSupport.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		// true keeps the external page out of the WebView that exposes the app's bridge.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.com/news.html")); // not loaded in the page with the app's bridge
		// openedInTheBrowser gives the URL the screen handed to an outside browser.
		assertEquals("https://www.example.com/news.html", TestSupport.openedInTheBrowser(frame));
	}
}
