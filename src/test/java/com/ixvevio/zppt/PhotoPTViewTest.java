/*
 * Drives the PhotoPTView editor under Robolectric through its tools. Each test opens it with the
 * extras the home tiles pass, then plays the tool page's side of the WebView exchange: it calls
 * the page's JavaScript bridges and hands page-command URLs to the WebViewClient. It reads the
 * last loaded URL to see the JavaScript the screen sent back. setUp signs in the seed account and
 * installs a fresh Gallery provider before each test, so saved pictures can be counted and decoded
 * afterwards. Tests that save a drawing of the page call laidOut before pressing confirm, because
 * the saved picture takes the WebView's size.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import server.StandInServer;

/**
 * The collage and puzzle editor, opened as the home tiles open it (Zpptmain.readptview). Its tool
 * pages are not fetched under Robolectric: what the page would send comes through the screen's own
 * bridges (app_read_ptdata, app_read_dhdata, app_read_xkdata) and its page-command URLs, and what
 * the screen tells the page is the JavaScript it loads.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPTViewTest {
	/**
	 * The application Robolectric creates for the test; the watermark and guest tests change its
	 * VIP and user fields before calling open.
	 */
	private pubapplication app;
	/**
	 * Root URL of the test server: tool page addresses are asserted to start with it, and
	 * page-command URLs are built on it.
	 */
	private String root;
	/**
	 * Replaced in setUp before each test, so saved() lists only pictures saved by the current
	 * test.
	 */
	private TestSupport.Gallery gallery;

	@Before
	public void setUp() {
		// signedIn also puts the server store back to its seed rows, so rows asserted in one test
		// never carry over to the next.
		root = TestSupport.signedIn(); // saving needs a signed-in user
		app = TestSupport.app();
		gallery = TestSupport.gallery();
	}

	/** The editor, started with the extras Zpptmain.readptview gives it. */
	private PhotoPTView open(int fs, int num, int w, int h, String piclist) {
		// The four int values pass through unchanged; fs picks the tool page, as the tile table in
		// eachHomeTileOpensItsToolPage shows.
		Intent intent = new Intent(app, PhotoPTView.class).putExtra("c_in_fs", fs).putExtra("c_in_num", num)
				.putExtra("c_in_width", w).putExtra("c_in_height", h).putExtra("c_in_piclist", piclist);
		// The remaining string extras are given as empty strings, so every key the tiles pass is
		// present rather than absent.
		for (String key : new String[]{"c_in_linkid", "c_in_hlid", "c_in_type", "c_in_sort", "c_in_xl", "c_in_title", "c_in_pic",
				"c_in_tag", "c_in_locpic", "c_in_price", "c_in_lochbid", "c_in_loctext", "c_in_mrtxt"}) {
			intent.putExtra(key, "");
		}
		intent.putExtra("c_in_flag", "0");
		// setup() runs the activity through create, start and resume; runFor(100) then lets
		// delayed first steps come due, such as the picker that tool 11 opens at once.
		PhotoPTView screen = Robolectric.buildActivity(PhotoPTView.class, intent).setup().get();
		TestSupport.runFor(100);
		return screen;
	}

	/** The picker's list as Zpptmain and the editor build it from "select_result". */
	static String piclist(String... paths) {
		// Builds a JSON array with one object per path and an empty text, e.g. paths /a and /b
		// give [{"url":"/a","text":""},{"url":"/b","text":""}], and no paths give []. Paths are
		// not escaped, so they must not hold quotes or backslashes.
		StringBuilder s = new StringBuilder();
		for (String p : paths) {
			// The comma goes before every item but the first, judged by whether the builder is
			// still empty.
			s.append(s.length() == 0 ? "" : ",").append("{\"url\":\"").append(p).append("\",\"text\":\"\"}");
		}
		return "[" + s + "]";
	}

	private static WebView page(Activity screen) {
		// The main tool page; the animation list and frame settings pages are separate WebViews
		// with their own bridges.
		return screen.findViewById(R.id.show_photoptview_wv);
	}

	/** The last JavaScript or page the screen sent to its tool page. */
	private static String js(Activity screen) {
		// Robolectric records loadUrl calls instead of running them, so a javascript: command and
		// a page address show up here alike. Only the latest is kept, so each assertion must
		// directly follow the step that sends it.
		return shadowOf(page(screen)).getLastLoadedUrl();
	}

	/**
	 * Robolectric's WebView keeps no frame (its provider takes the layout): it gets the size the
	 * screen gave it, as on a device, so that drawing it gives a (blank) picture of that size.
	 */
	private static void laidOut(Activity screen) {
		// Takes the layout params' pixel size when positive. MATCH_PARENT and WRAP_CONTENT are
		// negative, so in that case the root layout's width and height are used instead.
		ViewGroup.LayoutParams size = page(screen).getLayoutParams();
		View all = screen.findViewById(R.id.photoptview_RLayout); // for a page that fills the screen
		// Writes View's private frame fields directly; with mLeft and mTop left at 0, getWidth and
		// getHeight then return these values.
		ReflectionHelpers.setField(View.class, page(screen), "mRight", size.width > 0 ? size.width : all.getWidth());
		ReflectionHelpers.setField(View.class, page(screen), "mBottom", size.height > 0 ? size.height : all.getHeight());
	}

	/** The tool page has loaded (the WebView's client hears it as from a device). */
	private static void pageLoaded(Activity screen) {
		// Reports start and finish for the URL last loaded, which is the tool page itself when
		// called right after open. The screen's finish handling then sends its first JavaScript,
		// such as loadImg or setMark.
		String url = js(screen);
		shadowOf(page(screen)).getWebViewClient().onPageStarted(page(screen), url, null);
		shadowOf(page(screen)).getWebViewClient().onPageFinished(page(screen), url);
		// Lets work posted or briefly delayed by the finish handler run before the caller reads
		// js().
		TestSupport.runFor(10);
	}

	@Test
	public void collageLaysOutThePicturesInATemplateWithBackgroundTextAndSavesToTheGallery() throws Exception {
		String a = TestSupport.photo("a.jpg", 300, 400), b = TestSupport.photo("b.jpg", 400, 300);
		// lay_zpptmain_zppt: the picker's two photos, then readptview(1, 2, 540, 960, list)
		PhotoPTView screen = open(1, 2, 540, 960, piclist(a, b));
		GridView templates = screen.findViewById(R.id.gview_photoptview_ptmb);
		// The template grid is filled from the server off the main thread; the seed rows give
		// three templates.
		TestSupport.waitUntil(() -> templates.getAdapter() != null && templates.getAdapter().getCount() == 3);
		assertTrue(js(screen).contains("/c_read_zppt_show/newspt.html"));
		pageLoaded(screen);
		// loadImg receives the same JSON that piclist built, so the page gets the paths exactly as
		// passed to open.
		assertTrue(js(screen), js(screen).startsWith("javascript:loadImg('" + piclist(a, b) + "','https://androidimg_',"));

		// a template from the server: the page gets its size; then a background colour
		TestSupport.row(screen, R.id.gview_photoptview_ptmb, 0).findViewById(R.id.img_listmainviewpt_pic).performClick();
		// Template hb1's size, 320 by 486, goes to changeMB as floats, not the 540 by 960 the
		// editor was opened with.
		assertTrue(js(screen), js(screen).startsWith("javascript:changeMB('hb1',320.0,486.0,"));
		screen.findViewById(R.id.btn_photoptview_yssel).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.hsview_photoptview_ys).getVisibility());
		TestSupport.row(screen, R.id.gview_photoptview_ptys, 2).findViewById(R.id.img_photocllistview).performClick();
		// The third colour swatch (position 2) sends changeBG with its hex colour.
		assertEquals("javascript:changeBG(1,'#2ba245','1');", js(screen));
		((SeekBar) screen.findViewById(R.id.sbar_photoptview_yh_tmd)).setProgress(12);
		// Each slider change is sent at once with the raw progress value, here 12.
		assertEquals("javascript:changeDeg('',12);", js(screen));

		// add a text, the page reports the tapped element, the user types and confirms
		screen.findViewById(R.id.btn_photoptview_addtxt).performClick();
		// The new element gets an id starting with az; the next step reports az1 as the tapped
		// element.
		assertTrue(js(screen).startsWith("javascript:AddElements(1,'az"));
		// The page reports a tapped element by navigating to readdatahelp.php with an
		// underscore-separated c_edit value that names the element and ends with its current text.
		// The screen puts that text in the edit box.
		shadowOf(page(screen)).getWebViewClient().shouldOverrideUrlLoading(page(screen),
				root + "/cjapi/readdatahelp.php?c_edit=eqy_txt_1_az1_160_40_opacity:1;_" + "添加的文字");
		EditText text = screen.findViewById(R.id.txt_photoptview_edit);
		assertEquals("添加的文字", text.getText().toString());
		text.setText("生日快乐");
		// Each edit is sent live through updatedivhtml for the element id the page reported.
		assertEquals("javascript:updatedivhtml('az1','生日快乐')", js(screen));
		screen.findViewById(R.id.btn_photoptview_txtmb_ok).performClick();
		// No further command is asserted after confirming, because the text already reached the
		// page while typing.
		assertEquals(View.GONE, screen.findViewById(R.id.flay_photoptview_edit).getVisibility());

		// save, then "save to album" in the choice sheet
		laidOut(screen);
		// The confirm button opens a choice sheet. The saved picture is a drawing of the WebView,
		// so its size equals the view's as laidOut set it.
		screen.findViewById(R.id.ray_photoptview_queren).performClick();
		TestSupport.choose("保存到相册");
		assertEquals("图片保存成功，可以到手机相册中查看", TestSupport.message());
		// Exactly one file lands under the Pictures folder in the fake media store.
		assertEquals(1, gallery.saved().size());
		Bitmap saved = BitmapFactory.decodeFile(gallery.saved().get(0).getPath());
		assertEquals(page(screen).getWidth(), saved.getWidth());
		assertEquals(page(screen).getHeight(), saved.getHeight());
	}

	@Test
	public void nineGridCutSavesNineEqualPictures() throws Exception {
		// tool_b: readptview(6, 1, 375, 375, ""); the cutNine page asks for a picture
		PhotoPTView screen = open(6, 1, 375, 375, "");
		assertTrue(js(screen).contains("/c_read_zppt_show/cutNine.html"));
		pageLoaded(screen);
		// The page asks for a picture by navigating to its own #chooseImg anchor; the screen
		// catches this in shouldOverrideUrlLoading and starts the picker.
		shadowOf(page(screen)).getWebViewClient().shouldOverrideUrlLoading(page(screen), root + "/picPuzzle/cutNine/#chooseImg");
		String a = TestSupport.photo("nine.jpg", 600, 600);
		// pick() answers the screen's latest picker start with the file and returns that start,
		// whose request code must be 1007.
		assertEquals(1007, TestSupport.pick(screen, a).requestCode);
		assertTrue(js(screen), js(screen).startsWith("javascript:loadImg('" + piclist(a) + "','https://androidimg_',"));

		laidOut(screen);
		screen.findViewById(R.id.ray_photoptview_queren).performClick();
		// Confirm asks the page for its crop data instead of saving directly; the answer comes
		// through the bridge call below.
		assertEquals("javascript:jstoappread(1);", js(screen));
		// the page answers with the square to cut, in its own units (its width is the view's)
		int side = Math.min(page(screen).getWidth(), page(screen).getHeight()) - 4;
		TestSupport.bridge(page(screen), "app_read_ptdata", "read3dimgdata", "{\"x\":0,\"y\":0,\"width\":" + side + ",\"height\":" + side
				+ ",\"body_w\":" + page(screen).getWidth() + ",\"line_w\":0,\"num\":\"9\"}", "", "");
		TestSupport.runFor(10);
		assertEquals("图片保存成功，总共9张图，成功保存9张", TestSupport.message());
		List<File> cut = gallery.saved();
		assertEquals(9, cut.size());
		for (File f : cut) {
			Bitmap piece = BitmapFactory.decodeFile(f.getPath());
			// Each piece is side / 3 with the remainder dropped, so a side not divisible by 3
			// still gives nine equal pieces.
			assertEquals(side / 3, piece.getWidth());
			assertEquals(side / 3, piece.getHeight());
		}
	}

	@Test
	public void compressSavesASmallerPicture() throws Exception {
		// tpzip: readptview(11, 1, 320, 486, ""); the picker opens at once
		PhotoPTView screen = open(11, 1, 320, 486, "");
		String a = TestSupport.photo("big.jpg", 1200, 900);
		// Tool 11 starts the picker during open, so the start is already waiting to be answered.
		assertEquals(1007, TestSupport.pick(screen, a).requestCode);
		// Saving before any size or crop change is refused with a message.
		screen.findViewById(R.id.btn_photoptview_tpzipsave).performClick(); // nothing changed yet
		assertEquals("对不起，请先裁剪图片或压缩尺寸后再进行保存图片，谢谢。", TestSupport.message());
		// The original size is shown as width x height of the picked file.
		assertEquals("原图尺寸：1200x900", ((TextView) screen.findViewById(R.id.txt_photoptview_tpzipytcc)).getText().toString());
		((SeekBar) screen.findViewById(R.id.sbar_photoptview_tpzipsize)).setProgress(50);
		((SeekBar) screen.findViewById(R.id.sbar_photoptview_tpzipzl)).setProgress(60);
		// The size slider is a percentage, so 50 gives 1200 * 50 / 100 = 600 by 450, shown as
		// floats.
		assertEquals("压缩后：600.0x450.0", ((TextView) screen.findViewById(R.id.txt_photoptview_tpzipyshcc)).getText().toString());
		screen.findViewById(R.id.btn_photoptview_tpzipsave).performClick();
		assertEquals("图片保存成功，可以到手机相册中查看", TestSupport.message());
		File saved = gallery.saved().get(0);
		Bitmap small = BitmapFactory.decodeFile(saved.getPath());
		assertEquals(600, small.getWidth());
		assertEquals(450, small.getHeight());
		// The quality setting of 60 makes the saved file smaller than the photo, which was written
		// at quality 100.
		assertTrue(saved.length() < new File(a).length());
	}

	@Test
	public void animationFromPhotosIsMadeByFfmpegAndShown() throws Exception {
		// zpqq, choice 0: readptview(3, 1, 540, 960, "")
		PhotoPTView screen = open(3, 1, 540, 960, "");
		// the animation list page reports the chosen animation
		TestSupport.bridge(screen.findViewById(R.id.show_photoptview_dhwv), "app_read_dhdata", "readwebdhdata",
				"{\"pt_mbname\":\"dh1\",\"pt_type\":\"3\",\"pt_width\":\"540\",\"pt_height\":\"960\",\"pt_pic\":\""
						+ root + "/files/dh1.gif\",\"pt_flag\":\"0\"}");
		TestSupport.runFor(10);
		// The chosen animation becomes the page's template at its stated 540 by 960.
		assertTrue(js(screen), js(screen).startsWith("javascript:changeMB('dh1',540.0,960.0,"));
		screen.findViewById(R.id.btn_photoptview_thpic).performClick();
		assertEquals(1007, TestSupport.pick(screen, TestSupport.photo("me.jpg", 300, 500)).requestCode);
		laidOut(screen);
		screen.findViewById(R.id.ray_photoptview_queren).performClick();
		// A one-slot array lets the lambda store the intent it found, because lambdas capture only
		// effectively final locals.
		Intent[] shown = new Intent[1];
		// The GIF is built in the background. The loop moves the clock 50 ms per round and stops
		// when a screen starts or an alert reports failure. A failure therefore ends the wait
		// early, and assertNotNull prints that message.
		TestSupport.waitUntil(50, () -> (shown[0] = shadowOf(screen).getNextStartedActivity()) != null || TestSupport.message().contains("失败"));
		assertNotNull(TestSupport.message(), shown[0]);
		assertEquals(UserGifPlay.class.getName(), shown[0].getComponent().getClassName());
		File gif = new File(shown[0].getStringExtra("c_in_giffile"));
		assertTrue(gif.getName().endsWith(".gif") && gif.length() > 0);
		// The first four bytes are read as Latin-1 to check the GIF signature every GIF file
		// starts with.
		assertEquals("GIF8", new String(java.nio.file.Files.readAllBytes(gif.toPath()), 0, 4, "ISO-8859-1"));
	}

	@Test
	public void collageWithAnAnimationBecomesAVideoOfEvenSize() throws Exception {
		PhotoPTView screen = open(1, 2, 540, 960, piclist(TestSupport.photo("a.jpg", 300, 400), TestSupport.photo("b.jpg", 400, 300)));
		pageLoaded(screen);                                                     // laid out to fit the default screen: 275 px
		screen.findViewById(R.id.btn_photoptview_gifsel).performClick();        // 动画: the animation list reports the chosen one
		TestSupport.bridge(screen.findViewById(R.id.show_photoptview_dhwv), "app_read_dhdata", "readwebdhdata",
				"{\"pt_mbname\":\"dh1\",\"pt_type\":\"3\",\"pt_width\":\"540\",\"pt_height\":\"960\",\"pt_pic\":\""
						+ root + "/files/dh1.gif\",\"pt_flag\":\"0\"}");
		TestSupport.runFor(10);
		laidOut(screen);
		screen.findViewById(R.id.ray_photoptview_queren).performClick();        // 生成视频
		TestSupport.choose("生成普通视频");
		TestSupport.bridge(page(screen), "app_read_ptdata", "readwebptdata", "");   // the page: its frame
		Intent[] shown = new Intent[1];
		TestSupport.waitUntil(50, () -> (shown[0] = shadowOf(screen).getNextStartedActivity()) != null || TestSupport.message().contains("失败"));
		assertNotNull(TestSupport.message(), shown[0]);                         // not 操作失败
		assertEquals(UserVedioPlay.class.getName(), shown[0].getComponent().getClassName());
		// The video's size is the view's size rounded down to even numbers: halving with integer
		// division and doubling drops an odd last pixel. For example, 275 by 489 gives 274x488.
		assertEquals(page(screen).getWidth() / 2 * 2 + "x" + page(screen).getHeight() / 2 * 2,
				VideoFiles.size(shown[0].getStringExtra("c_go_sppath") + shown[0].getStringExtra("c_go_spfile")));
	}

	@Test
	public void frameSetOnItsSettingsPageIsSavedCutToTheFrame() throws Exception {
		PhotoPTView screen = open(5, 1, 540, 960, ""); // tool_d
		pageLoaded(screen);
		// the frame settings page runs a function of the tool page and says the frame has no background
		TestSupport.bridge(screen.findViewById(R.id.show_photoptview_xkcs), "app_read_xkdata", "readwebxkdata", "setFrameType", "3", "0", "", "");
		TestSupport.runFor(10);
		assertEquals("javascript:setFrameType('3');", js(screen));
		laidOut(screen);
		screen.findViewById(R.id.ray_photoptview_queren).performClick();
		assertEquals("javascript:jstoappread(1);", js(screen));
		// readimgxkdata gives the frame rectangle in page units. With body_w equal to the view
		// width, the saved picture is cut to exactly 100 by 120 pixels from offset 10, 20.
		TestSupport.bridge(page(screen), "app_read_ptdata", "readimgxkdata", "{\"x\":10,\"y\":20,\"width\":100,\"height\":120,\"body_w\":"
				+ page(screen).getWidth() + "}");
		TestSupport.runFor(10);
		// Here the choice sheet is answered only after the page's reply has been processed.
		TestSupport.choose("保存到相册");
		assertEquals("图片保存成功，可以到手机相册中查看", TestSupport.message());
		Bitmap saved = BitmapFactory.decodeFile(gallery.saved().get(0).getPath());
		assertEquals(100, saved.getWidth());
		assertEquals(120, saved.getHeight());
	}

	@Test
	public void watermarkStaysForFreeMembersAndVipMayChangeIt() throws Exception {
		// tool_d, frames: readptview(5, 1, 540, 960, "")
		app.c_pub_cur_uservip = "0";
		PhotoPTView screen = open(5, 1, 540, 960, "");
		pageLoaded(screen);
		// A free member's tool page gets the app's default mark at the bottom right as soon as it
		// loads.
		assertEquals("javascript:setMark(1,'rightBottom','APP：照片拼图','','');", js(screen));
		screen.findViewById(R.id.ray_photoptview_save).performClick(); // 水印设置
		screen.findViewById(R.id.btn_framezjsy_qingchu).performClick();
		assertEquals(app.getString(R.string.zppt_syviphint), TestSupport.message());
		// The refused clear sends no new setMark, so the last command is still the default one.
		assertEquals("javascript:setMark(1,'rightBottom','APP：照片拼图','','');", js(screen));

		app.c_pub_cur_uservip = "1";
		// A second editor, opened after the VIP change; on load it gets no default mark.
		PhotoPTView vip = open(5, 1, 540, 960, "");
		pageLoaded(vip);
		assertFalse(js(vip).startsWith("javascript:setMark"));
		vip.findViewById(R.id.ray_photoptview_save).performClick();
		((EditText) vip.findViewById(R.id.txt_framezjsy_edit)).setText("小王's 作品");
		vip.findViewById(R.id.btn_framezjsy_save).performClick();
		// The apostrophe is escaped with a backslash, so the text stays inside the single-quoted
		// JavaScript string argument.
		assertEquals("javascript:setMark(1,'rightBottom','小王\\'s 作品','','');", js(vip));
	}

	@Test
	public void savingAsksAGuestToSignIn() throws Exception {
		// An empty user id counts as signed out: confirm then shows a toast, starts the login
		// screen and saves nothing.
		app.c_pub_cur_user = "";
		PhotoPTView screen = open(12, 0, 540, 540, ""); // axpt
		pageLoaded(screen);
		screen.findViewById(R.id.ray_photoptview_queren).performClick();
		assertEquals("请先注册或登录会员账号", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertEquals(UserLogin.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(gallery.saved().isEmpty());
	}

	@Test
	public void eachHomeTileOpensItsToolPage() {
		// {c_in_fs, c_in_num, width, height} as the tiles pass them, the page and the title shown
		Object[][] tiles = {
				{2, 1, 540, 960, "/c_read_zppt_show/newspt.html", "画中画"}, // hzh
				{3, 1, 540, 960, "/c_read_zppt_show/newspt.html", "照片切图"}, // zpqq, animation
				{5, 1, 540, 960, "/c_read_zppt_show/imgFrame.html", "画心框"}, // tool_d
				{6, 1, 375, 375, "/c_read_zppt_show/cutNine.html", "全景图"}, // tool_b
				{7, 20, 540, 960, "/c_read_zppt_show/extevue.html", "拼长图"}, // tool_c
				{8, 9, 375, 375, "/c_read_zppt_show/3DNine.html", "3D全景图"}, // 3djgg
				{11, 1, 320, 486, "/c_read_zppt_show/ImgZIP.html", "图片压缩"}, // tpzip
				{12, 0, 540, 540, "/c_read_zppt_show/numpt.html", "爱心拼图"}, // axpt
				{13, 0, 540, 540, "/c_read_zppt_show/numpt.html", "数字拼图"}, // numpt
				{14, 1, 320, 486, "/wxxcxweb/ptgame/", "拼图游戏"}}; // ptyx
		// Opens a separate editor for each row. Tools 2 and 3 share newspt.html and tools 12 and
		// 13 share numpt.html, so only the title tells them apart.
		for (Object[] t : tiles) {
			PhotoPTView screen = open((Integer) t[0], (Integer) t[1], (Integer) t[2], (Integer) t[3], "");
			assertTrue(t[0] + " " + js(screen), js(screen).startsWith(root + t[4]));
			assertEquals(t[5], ((TextView) screen.findViewById(R.id.txt_photoptview_title)).getText().toString());
		}
	}

	@Test
	public void heartAndNumberPuzzlesDrawTheChosenShape() {
		PhotoPTView heart = open(12, 0, 540, 540, "");
		pageLoaded(heart);
		// the page lists its heart patterns
		shadowOf(page(heart)).getLastEvaluatedJavascriptCallback().onReceiveValue("\"thin_细爱心,solid_实爱心\"");
		GridView shapes = heart.findViewById(R.id.gview_photoptview_axmb);
		assertEquals(2, shapes.getAdapter().getCount());
		TextView thin = TestSupport.row(heart, R.id.gview_photoptview_axmb, 0).findViewById(R.id.txt_griditem);
		assertEquals("细爱心", thin.getText().toString());
		thin.performClick();
		assertEquals("javascript:displayPattern('thin');", js(heart));

		PhotoPTView number = open(13, 0, 540, 540, "");
		((TextView) TestSupport.row(number, R.id.gview_photoptview_axmb, 4).findViewById(R.id.txt_griditem)).performClick();
		assertEquals("javascript:displayNumber(9);", js(number));
		((EditText) number.findViewById(R.id.txt_photoptview_num)).setText("520");
		// Typing a number sends displayNumber for it directly.
		assertEquals("javascript:displayNumber(520);", js(number));
	}

	@Test
	public void puzzleGameUploadsThePictureAndRecordsTheGame() throws Exception {
		app.readaliyunsts(); // the upload keys, fetched by the home screen when it starts
		PhotoPTView screen = open(14, 1, 320, 486, ""); // ptyx
		pageLoaded(screen);
		// Here the settings button starts the picker. The picked photo reaches the page inline as
		// a base64 JPEG data URL through readlocpic.
		screen.findViewById(R.id.ray_photoptview_set).performClick();
		assertEquals(1007, TestSupport.pick(screen, TestSupport.photo("game.jpg", 500, 500)).requestCode);
		assertTrue(js(screen).startsWith("javascript:readlocpic('data:image/jpeg;base64,"));
		laidOut(screen);
		screen.findViewById(R.id.ray_photoptview_queren).performClick();
		// the page answers with its pieces and their order
		assertEquals("getCurrentOrder();", shadowOf(page(screen)).getLastEvaluatedJavascript());
		// Confirm evaluates getCurrentOrder and acts on its callback. The count before the
		// underscore, 9, is what the server row records as c_size.
		shadowOf(page(screen)).getLastEvaluatedJavascriptCallback().onReceiveValue("\"9_3,0,1,2,5,4,7,6,8\"");
		// Upload and recording run off the main thread. The game row is read as soon as one
		// image-check row exists, without waiting further.
		TestSupport.waitUntil(() -> StandInServer.rows("imgchecks").size() == 1);
		java.util.Map<String, String> game = StandInServer.rows("ptgames").get(0);
		assertEquals("zppt01", game.get("c_uid"));
		assertEquals("9", game.get("c_size"));
		// The uploaded picture sits under the user's folder on the server root, and the same URL
		// is sent for checking.
		assertTrue(game.get("c_pic").startsWith(root + "/u38/zppt01/"));
		assertEquals(game.get("c_pic"), StandInServer.rows("imgchecks").get(0).get("c_url"));
		// Downloads the stored file to confirm that the full 500 px wide picture was uploaded.
		byte[] uploaded = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(game.get("c_pic")).build())
				.execute().body().bytes();
		assertEquals(500, BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length).getWidth());
	}

	@Test
	public void longPictureTakesFivePhotosForFreeMembers() {
		app.c_pub_cur_uservip = "0";
		PhotoPTView screen = open(7, 20, 540, 960, ""); // tool_c
		screen.findViewById(R.id.btn_photoptview_thpic).performClick();
		assertTrue(TestSupport.message().contains("免费会员只能选择5张图片"));
		// In this warning, the negative button is the one that goes on to the picker.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 去选图
		TestSupport.runFor(10);
		Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
		// The picker's configuration travels as a Parcelable under key_config, and its maximum is
		// 5 although open passed 20.
		assertEquals(5, ((com.ixvevio.imgselect.entry.RequestConfig) picker.getParcelableExtra("key_config")).maxSelectCount);
	}

	@Test
	public void aLinkToAnotherSiteOpensInTheBrowserNotInTheToolPage() {
		PhotoPTView screen = open(6, 1, 375, 375, ""); // tool_b: the cutNine page
		pageLoaded(screen);
		String own = js(screen);
		// Returning true means the screen handled the URL, so the WebView does not navigate and
		// its last loaded URL stays the tool page.
		assertTrue(shadowOf(page(screen)).getWebViewClient().shouldOverrideUrlLoading(page(screen), "https://www.example.com/news.html"));
		assertEquals(own, js(screen)); // the page with the app's bridge stays on the app's own tool page
		assertEquals("https://www.example.com/news.html", TestSupport.openedInTheBrowser(screen));
	}
}
