/*
 * Tests the scene-page editor webeditmain under Robolectric by playing the page's side. Element
 * commands under /cjapi/readdatahelp.php go to the editor's WebViewClient, and reports arrive
 * through TestSupport.bridge. The tests then drive the native panels and check the rows
 * StandInServer records, the scripts loaded back into the WebView and the started Intents. setUp
 * opens a fresh editor before every test, so each one starts from the served scene 301 with pages
 * 31–33.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.ixvevio.mask.mediaprojection.service.MediaProjectionService;
import com.ixvevio.mask.mediaprojection.utils.MediaProjectionHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import server.StandInServer;

/** The scene-page editor: the page's element commands and its bridge, the native panels, the server saves and fonts. */
@RunWith(RobolectricTestRunner.class)
public class webeditmainTest {
	private String root;
	private webeditmain editor;
	/**
	 * The editor's WebView; every command and bridge call in these tests goes through it.
	 */
	private WebView page;

	@Before
	public void setUp() {
		root = TestSupport.server();
		editor = TestSupport.openEditor(root);
		page = editor.findViewById(R.id.coop_web_wv);
	}

	/** The page asks the app to edit an element by loading one of its command URLs. */
	private void pageCommand(String query) {
		// Unlike WebPagesTest.command, the return value is ignored; the tests check the panel the
		// command opens instead.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, root + "/cjapi/readdatahelp.php?" + query);
	}

	@Test
	public void editedTextIsSavedForItsElement() throws Exception {
		// The assertions below show the parts after eqy_txt: page 2, then element 7; the text
		// after the double underscore pre-fills the edit box.
		pageCommand("c_edit=eqy_txt_2_7_200_40__旧的文字");
		EditText text = editor.findViewById(R.id.txt_webeditmain_edit);
		assertEquals("旧的文字", text.getText().toString());
		assertEquals(View.VISIBLE, editor.findViewById(R.id.flay_webeditmain_edit).getVisibility());
		text.setText("欢迎光临");
		// OK only hands the text to the page; nothing is saved until the page reports the laid-out
		// size.
		editor.findViewById(R.id.btn_webeditmain_txtmb_ok).performClick();
		// the page has laid the text out and reports its size: the app saves the element (lb 1)
		TestSupport.bridge(page, "app_read_jsdata", "readwebtxtcss", "180", "40", "");
		Map<String, String> item = StandInServer.rows("sceneitems").get(0);
		assertEquals("301", item.get("cjid"));
		assertEquals("7", item.get("id"));
		assertEquals("2", item.get("page"));
		assertEquals("欢迎光临", item.get("name"));
		// The reported "180" is stored as "180.0", so it passes through a floating-point value.
		assertEquals("180.0", item.get("divw"));
	}

	/** Robolectric's WebView, keeping every script the app runs in the page (a later one replaces the last). */
	@Implements(WebView.class)
	public static class ShadowScriptWebView extends ShadowWebView {
		/**
		 * getLastLoadedUrl keeps only the last URL; this list keeps all of them, so the font
		 * script can be found after later scripts.
		 */
		final List<String> scripts = new ArrayList<>();

		@Implementation
		protected void loadUrl(String url) {
			scripts.add(url);
			// The super call keeps getLastLoadedUrl and the other shadow records working.
			super.loadUrl(url);
		}
	}

	@Test
	@Config(shadows = ShadowScriptWebView.class)
	public void chosenFontIsTheServedFontFile() {
		// Robolectric never finishes loading a page, so the callback is invoked by hand.
		shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl()); // the editor then fills its font grid
		pageCommand("c_edit=eqy_txt_2_7_200_40__旧的文字");
		editor.findViewById(R.id.btn_webeditmain_txtmb_zt).performClick(); // 字体
		GridView fonts = editor.findViewById(R.id.gview_webeditmain_font);
		TestSupport.waitUntil(() -> fonts.getAdapter().getCount() == 2); // 默认字体 and the server's font
		// Tile 1 is the server's font; tile 0 is the default.
		tile(fonts, 1, R.id.img_item_color).performClick();
		// The first click on a font not yet on the device asks to download it.
		TestSupport.confirm(); // downloaded first
		File font = new File(TestSupport.app().VIDEO_TEMP_MYPATH, "font1.ftep");
		// Waits for the file to arrive and the grid to be rebuilt with both tiles.
		TestSupport.waitUntil(() -> font.exists() && fonts.getAdapter().getCount() == 2);
		// The second click on the now-local font selects it.
		tile(fonts, 1, R.id.img_item_color).performClick();
		editor.findViewById(R.id.btn_webeditmain_txtmb_ok).performClick();
		// the page gets the font's subset for the text (lb 10): the address of the served font file
		String css = "";
		// Keeps the last matching script, since each match overwrites css.
		for (String s : ((ShadowScriptWebView) Shadow.extract(page)).scripts)
			if (s.startsWith("javascript:updateFontCss('7','E_301_7_font1'"))
				css = s;
		// The quotes are escaped as \' because the CSS sits inside a JavaScript string argument.
		assertTrue(css, css.contains("src: url(\\'" + root + "/files/font1.ttf\\')"));
	}

	@Test
	public void replacedPictureIsUploadedAndSaved() throws Exception {
		// This command targets page 1, element 5, currently showing pic1.png.
		pageCommand("c_edit=eqy_img_1_5_200_150__" + root + "/files/pic1.png");
		// runFor(0) runs the pending main-looper work, so the panel's buttons exist before the
		// click.
		TestSupport.runFor(0); // the picture panel is laid out
		editor.findViewById(R.id.btn_frameimge_save).performClick();
		String photo = TestSupport.photo("photo.jpg", 400, 300);
		TestSupport.pick(editor, photo);
		Intent clip = shadowOf(editor).getNextStartedActivity(); // ClipPicture cuts the decoded picture in place
		assertEquals(photo, clip.getStringExtra("c_go_pic"));
		// The clip result carries no data; the editor keeps working on the file it passed as
		// c_go_pic.
		shadowOf(editor).receiveResult(clip, Activity.RESULT_OK, null);
		// The upload runs in the background; the updateimgsrc script for element 5 shows it
		// finished.
		TestSupport.waitUntil(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:updateimgsrc('5','"));
		Map<String, String> item = StandInServer.rows("sceneitems").get(0);
		assertEquals("5", item.get("id"));
		assertEquals("4", item.get("type"));
		// Uploaded pictures go under /u30/, the user's folder and the scene id 301.
		assertTrue(item.get("name"), item.get("name").startsWith(root + "/u30/zppt01/301/"));
	}

	/** Opens the page panel: the pages are read from the scene API (lb 5) into its grid. */
	private GridView pagePanel(int tiles) {
		editor.findViewById(R.id.lay_webeditmain_foot_page).performClick();
		GridView grid = editor.findViewById(R.id.gview_webeditmain_page);
		// The adapter is null until the scene API answers, so both checks are needed.
		TestSupport.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == tiles);
		return grid;
	}

	private static View tile(GridView grid, int position, int id) {
		// Builds a fresh tile view with nothing to recycle; the clicks reach the listeners the
		// adapter sets on it.
		return grid.getAdapter().getView(position, null, grid).findViewById(id);
	}

	/**
	 * Pairs of page id and page number for scene 301, sorted so the comparison does not depend on
	 * row order.
	 */
	private List<String> pageNumbers() {
		List<String> pics = new ArrayList<>();
		for (Map<String, String> r : StandInServer.rows("pages"))
			if ("301".equals(r.get("c_cjid")))
				pics.add(r.get("c_pageid") + ":" + r.get("c_pagenum"));
		Collections.sort(pics);
		return pics;
	}

	@Test
	public void pageFromTheTemplateIsAdded() {
		// Four tiles for three pages: tile 0 opens the template picker and tile n shows page n, as
		// the delete prompt for tile 2 names 第2页.
		GridView grid = pagePanel(4);
		tile(grid, 0, R.id.img_listmainviewcj_pic).performClick();
		Intent pick = shadowOf(editor).getNextStartedActivity();
		assertEquals("s101", pick.getStringExtra("c_go_yycjid"));
		ListmainCJPage pages = Robolectric.buildActivity(ListmainCJPage.class, pick).setup().get();
		GridView list = pages.findViewById(R.id.lview_listmaincj);
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 3);
		tile(list, 1, R.id.img_listmainviewcj_pic).performClick();
		// The confirmation dialog is posted, so the main looper is drained before reading it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请确认要添加该页(第2页)吗？", TestSupport.message());
		TestSupport.confirm();
		assertTrue(pages.isFinishing());
		// The editor receives the result the picker finished with, as it would on returning.
		shadowOf(editor).receiveResult(pick, shadowOf(pages).getResultCode(), null);
		TestSupport.waitUntil(() -> pageNumbers().size() == 4);
		// The added page is the first row and takes the next number after the existing three.
		Map<String, String> added = StandInServer.rows("pages").get(0);
		assertEquals(root + "/files/pic2.png", added.get("c_pagepic"));
		assertEquals("4", added.get("c_pagenum")); // after the invitation's three pages
		TestSupport.waitUntil(() -> "添加成功！".equals(TestSupport.message()));
	}

	@Test
	public void pagesAreDeletedAndMoved() {
		GridView grid = pagePanel(4);
		// The tstb frame of tile 2 is the page's delete control.
		tile(grid, 2, R.id.fLay_listmainviewcj_tstb).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(TestSupport.message().startsWith("请确认要删除该页(第2页)吗？"));
		TestSupport.confirm();
		TestSupport.waitUntil(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
		// Page 32 is gone and the others keep their numbers 1 and 3.
		assertEquals(List.of("31:1", "33:3"), pageNumbers());

		// swap the first and the last page (long press one, then the other) and confirm
		grid = pagePanel(3);
		tile(grid, 1, R.id.img_listmainviewcj_pic).performLongClick();
		// Tiles 1 and 2 now show pages 31 and 33; the confirmed move numbers them by their new
		// positions, so 33 becomes 1 and 31 becomes 2, closing the gap the delete left.
		tile(grid, 2, R.id.img_listmainviewcj_pic).performLongClick();
		editor.findViewById(R.id.btn_webeditmain_pagequeren).performClick();
		assertEquals("移动成功！", TestSupport.message());
		assertEquals(List.of("31:2", "33:1"), pageNumbers());
	}

	@Test
	public void newTitleIsSavedAndAnEmptyOneRefused() {
		// The xgfm command opens the title editor instead of an element panel.
		pageCommand("c_other=xgfm");
		assertEquals(View.VISIBLE, editor.findViewById(R.id.flay_webeditmain_titleedit).getVisibility());
		EditText title = editor.findViewById(R.id.edt_webeditmain_titleedit);
		// An empty title is refused with a message before anything is sent.
		title.setText("");
		editor.findViewById(R.id.btn_webeditmain_qrgx).performClick();
		assertEquals("标题不能为空！", TestSupport.message());
		title.setText("张三李四的婚礼");
		editor.findViewById(R.id.btn_webeditmain_qrgx).performClick();
		TestSupport.waitUntil(() -> "更新成功".equals(TestSupport.message()));
		for (Map<String, String> r : StandInServer.rows("works"))
			if ("301".equals(r.get("c_showid")))
				assertEquals("张三李四的婚礼", r.get("c_title"));
	}

	@Test
	public void recordingAsksForScreenCaptureThenReplaysThePagesFromTheFirst() throws Exception {
		((pubapplication) editor.getApplication()).c_cur_cj_scmp4 = "1"; // the server's setting: video making on
		TestSupport.bridge(page, "app_read_jsdata", "readwebjsdata3", "0", "3", "", "", ""); // the page reports its three pages
		TestSupport.moreMenu(editor);
		TestSupport.choose("生成视频(录屏)");
		// The capture service is started before consent is requested with MediaProjectionHelper's
		// request code.
		assertEquals(MediaProjectionService.class.getName(), shadowOf(editor).getNextStartedService().getComponent().getClassName());
		ShadowActivity.IntentForResult ask = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(MediaProjectionHelper.REQUEST_CODE, ask.requestCode);
		// An empty Intent stands for granted capture data.
		shadowOf(editor).receiveResult(ask.intent, Activity.RESULT_OK, new Intent());
		TestSupport.runFor(0); // the recording settings are laid out
		View start = editor.findViewById(R.id.btn_framescsppage_queren);
		assertTrue(start.isShown());
		start.performClick();
		assertTrue(TestSupport.text(editor.getWindow().getDecorView(), R.id.txt_webeditmain_lphint).startsWith("正在录制"));
		assertEquals("javascript:eqxiu.pageScroll(3);", shadowOf(page).getLastLoadedUrl()); // the last page first,
		// Advances the clock one second, after which the replay returns to the first page.
		TestSupport.runFor(1000);
		assertEquals("javascript:eqxiu.pageScroll(1);", shadowOf(page).getLastLoadedUrl()); // then the replay from the first
	}

	@Test
	public void aLinkToAnotherSiteOpensInTheBrowserNotInTheEditor() {
		// Remembers the scene URL, which must still be the last load after the external link.
		String own = shadowOf(page).getLastLoadedUrl();
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.example.com/news.html"));
		assertEquals(own, shadowOf(page).getLastLoadedUrl()); // the page with the app's bridge stays on the app's own scene
		assertEquals("https://www.example.com/news.html", TestSupport.openedInTheBrowser(editor));
	}
}
