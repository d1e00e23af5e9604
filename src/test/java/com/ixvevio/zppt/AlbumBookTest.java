/*
 * Drives the album-book screens under Robolectric, chaining them by hand: a template picked in
 * ListmainXCS starts H5xcswebmain, whose WebView page is fed bridge calls through
 * TestSupport.bridge, and the picker, payment and list screens are each built from the intent the
 * previous screen started, with results returned through receiveResult. Outcomes are checked on
 * two sides: the rows StandInServer records under "xcsbooks", and the local xcs_xclist row that
 * localBook reads. The steps inside a test must keep their order, because each one consumes the
 * intent or dialog the step before it produced.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.AbsListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.StandInServer;

/** Album books: a book made from a template (ListmainXCS -> H5xcswebmain) and my books (ListmainXcsList). */
@RunWith(RobolectricTestRunner.class)
public class AlbumBookTest {
	private pubapplication app;
	/**
	 * Base address returned by TestSupport.signedIn; the expected upload folder and page addresses
	 * are built from it.
	 */
	private String root;

	@Before
	public void setUp() {
		root = TestSupport.signedIn();
		app = TestSupport.app();
		app.readaliyunsts(); // the upload keys, fetched by the home screen when it starts
	}

	/**
	 * Builds the JSON page array the web page hands over on 生成, one object per source, with ids
	 * counted from p0 and type "2"; pages("x","y") gives
	 * [{"id":"p0","type":"2","imgSrc":"x"},{"id":"p1","type":"2","imgSrc":"y"}]. Sources go in
	 * unescaped, so a quote in one would break the JSON.
	 */
	private static String pages(String... srcs) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < srcs.length; i++) {
			s.append(i == 0 ? "" : ",").append("{\"id\":\"p").append(i).append("\",\"type\":\"2\",\"imgSrc\":\"").append(srcs[i]).append("\"}");
		}
		return "[" + s + "]";
	}

	/**
	 * Reads the local xcs_xclist row of user zppt01 and returns its book id, flag, paid flag and
	 * page list under short keys. Fails when there is no row, and sees only the first one if there
	 * are several; try-with-resources closes the cursor.
	 */
	private Map<String, String> localBook() {
		try (Cursor c = app.pub_mOpenHelper.getReadableDatabase().rawQuery("select cLinkXcsID,cFlag,cZFFlag,cImgLists from xcs_xclist where cUid=?", new String[]{"zppt01"})) {
			assertTrue(c.moveToFirst());
			return Map.of("id", c.getString(0), "flag", c.getString(1), "paid", c.getString(2), "pages", c.getString(3));
		}
	}

	@Test
	public void aBookFromATemplateTakesThreeUploadedPicturesAndIsSavedPaidAndListed() throws Exception {
		Intent in = new Intent(app, ListmainXCS.class).putExtra("c_in_tag", "").putExtra("c_in_xl", "").putExtra("c_in_tj", "").putExtra("c_in_flag", 0);
		ListmainXCS templates = Robolectric.buildActivity(ListmainXCS.class, in).setup().get();
		// Waits for the grid to show the two templates; clicking the first one's picture starts
		// the editor for a result, with template id 1 in c_go_mbid.
		AbsListView grid = TestSupport.shown(templates, R.id.lview_listmainxcs, 2);
		grid.getChildAt(0).findViewById(R.id.img_listmainviewxccj_pic_a).performClick();
		Intent open = shadowOf(templates).getNextStartedActivityForResult().intent;
		assertEquals("1", open.getStringExtra("c_go_mbid"));

		H5xcswebmain book = Robolectric.buildActivity(H5xcswebmain.class, open).setup().get();
		WebView web = book.findViewById(R.id.coop_xcswebmain_wv);
		// Goes on only once the template's page, which carries 示例模板, has been loaded into the
		// WebView with loadDataWithBaseURL.
		TestSupport.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("示例模板"));
		// The page reports through the app_read_xcsdata bridge that the template takes 3 pictures;
		// the 批量替换 picker below is opened for that count.
		TestSupport.bridge(web, "app_read_xcsdata", "readwebxcsnum", "3");
		book.findViewById(R.id.ray_h5xcswebmain_dhcd_a).performClick();     // 批量替换: the picker, for 3 pictures
		Intent pick = shadowOf(book).getNextStartedActivityForResult().intent;
		String[] photos = {TestSupport.photo("a.jpg", 40, 30), TestSupport.photo("b.jpg", 40, 30), TestSupport.photo("c.jpg", 40, 30)};
		// Each picked 40x30 photo goes back to the page as width__height__path, and each entry
		// ends with ';', in the order the photos were picked.
		shadowOf(book).receiveResult(pick, Activity.RESULT_OK, TestSupport.picked(photos));
		assertEquals("javascript:htmlRd.replaceAll('40__30__" + photos[0] + ";40__30__" + photos[1] + ";40__30__" + photos[2] + ";');",
				shadowOf(web).getLastLoadedUrl());

		book.findViewById(R.id.ray_h5xcswebmain_sc).performClick();          // 生成: the page hands over its pages
		// The page's answer to 生成 splits the pages into two groups, photos b and c first and then
		// a, followed by the arguments "2" and "1" as the page passes them.
		TestSupport.bridge(web, "app_read_xcsdata", "readwebxcsbl", "1", pages(photos[1], photos[2]), pages(photos[0]), "2", "1");
		assertEquals("创建相册书成功！", ShadowToast.getTextOfLatestToast());
		// The first xcsbooks row is the book just created, from template 1, and its id must match
		// the locally saved one.
		Map<String, String> made = StandInServer.rows("xcsbooks").get(0);
		assertEquals("1", made.get("c_mbid"));
		assertEquals(made.get("id"), localBook().get("id"));
		// printing needs paying first: one copy, then the payment screen answers paid (the test's own call)
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		// Choosing the first item (one copy) starts UserAdDZ for a result, with the book id in
		// c_go_grade. RESULT_OK is handed back directly, the page hands over the same pages again,
		// and the test waits for 操作成功！.
		Intent pay = shadowOf(book).getNextStartedActivityForResult().intent;
		assertEquals(UserAdDZ.class.getName(), pay.getComponent().getClassName());
		assertEquals(made.get("id"), pay.getStringExtra("c_go_grade"));
		shadowOf(book).receiveResult(pay, Activity.RESULT_OK, null);
		TestSupport.bridge(web, "app_read_xcsdata", "readwebxcsbl", "1", pages(photos[1], photos[2]), pages(photos[0]), "2", "1");
		TestSupport.waitUntil(() -> "操作成功！".equals(ShadowToast.getTextOfLatestToast()));

		// Uploads are expected under root/u35/zppt01/<book id>/. With three photos, c_imgstr
		// splits into three addresses, because split(";") drops the empty string after a trailing
		// ';'.
		String folder = root + "/u35/zppt01/" + made.get("id") + "/";
		assertEquals(3, made.get("c_imgstr").split(";").length);
		for (String url : made.get("c_imgstr").split(";")) assertTrue(url, url.startsWith(folder));
		// Page JSON may escape '/' as '\/', so stored strings are unescaped before the folder is
		// searched for.
		assertTrue(made.get("c_fmstr").replace("\\/", "/").contains(folder));       // the pages as sent, with the uploaded addresses
		assertEquals("2", made.get("c_xcszt"));                              // status: pictures uploaded
		// Locally the book ends with flag 2, matching the server status, and cZFFlag 1 once paid;
		// its page list must point each uploaded picture at the folder through yetUpImgUrl.
		assertEquals("2", localBook().get("flag"));
		assertEquals("1", localBook().get("paid"));
		assertTrue(localBook().get("pages").replace("\\/", "/").contains("\"yetUpImgUrl\":\"" + folder));

		// back to the templates, which move on to my books; the book opens again with its pages
		book.findViewById(R.id.img_h5xcswebmain_back).performClick();         // "edited, save?": no need, it is saved
		// The negative button leaves without saving again. Idling the main looper lets the finish
		// run, and the editor's RESULT_OK is then handed to the template list, which answers by
		// starting ListmainXcsList.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());
		shadowOf(templates).receiveResult(open, Activity.RESULT_OK, null);
		Intent mine = shadowOf(templates).getNextStartedActivity();
		assertEquals(ListmainXcsList.class.getName(), mine.getComponent().getClassName());
		ListmainXcsList list = Robolectric.buildActivity(ListmainXcsList.class, mine).setup().get();
		AbsListView books = TestSupport.shown(list, R.id.lview_listmaindgxc, 1);
		// My books shows exactly one book, under the name 旅行相册书.
		assertEquals("旅行相册书", TestSupport.text(books.getChildAt(0), R.id.txt_listmainviewxccj_name));
		books.getChildAt(0).findViewById(R.id.img_listmainviewxccj_pic).performClick();
		Intent again = shadowOf(list).getNextStartedActivityForResult().intent;
		// Reopening the book passes its id, the locally stored page list unchanged, and the paid
		// flag 1.
		assertEquals(made.get("id"), again.getStringExtra("c_go_xcsid"));
		assertEquals(localBook().get("pages"), again.getStringExtra("c_go_mbimglist"));
		assertEquals("1", again.getStringExtra("c_go_zfflag"));
	}

	@Test
	public void aTextColouredGreenIsSentToThePageAsGreen() {
		Intent in = new Intent(app, ListmainXCS.class).putExtra("c_in_tag", "").putExtra("c_in_xl", "").putExtra("c_in_tj", "").putExtra("c_in_flag", 0);
		ListmainXCS templates = Robolectric.buildActivity(ListmainXCS.class, in).setup().get();
		TestSupport.shown(templates, R.id.lview_listmainxcs, 2).getChildAt(0).findViewById(R.id.img_listmainviewxccj_pic_a).performClick();
		H5xcswebmain book = Robolectric.buildActivity(H5xcswebmain.class, shadowOf(templates).getNextStartedActivityForResult().intent).setup().get();
		WebView web = book.findViewById(R.id.coop_xcswebmain_wv);
		TestSupport.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("示例模板"));
		// A tap on the page's text is simulated by giving the WebViewClient the readdatahelp.php
		// address with the edit target in xcs_edit, ending in the text 我们的旅行. The style button
		// then shows, and green must send that text back wrapped in a span coloured #00ff00.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, root + "/cjapi/readdatahelp.php?xcs_edit=Txt_p1_1_t1_0_200_40_我们的旅行"); // the page's text is tapped
		assertTrue(book.findViewById(R.id.btn_h5xcswebmain_fontsize).isShown());
		book.findViewById(R.id.btn_h5xcswebmain_fontsize).performClick();      // 样式: the colours
		book.findViewById(R.id.txt_h5xcswebmain_font_green).performClick();
		assertEquals("绿色", TestSupport.text(book.getWindow().getDecorView(), R.id.txt_h5xcswebmain_font_color));
		String sent = shadowOf(web).getLastLoadedUrl();
		assertTrue(sent, sent.startsWith("javascript:htmlRd.returnTextNews(") && sent.contains("<span style=\"color:#00ff00;\">我们的旅行</span>"));
	}

	@Test
	public void myBooksWithNoneOpenTheTemplatesWhenAskedToAdd() {
		ListmainXcsList empty = Robolectric.buildActivity(ListmainXcsList.class, new Intent().putExtra("c_go_isadd", "")).setup().get();
		// With c_go_isadd blank and no books, the empty view is VISIBLE (0) and nothing starts;
		// with "1", the template list is opened at once.
		assertEquals(0, empty.findViewById(R.id.flay_listmaindgxc_nodata).getVisibility());
		assertEquals(null, shadowOf(empty).getNextStartedActivity());
		ListmainXcsList add = Robolectric.buildActivity(ListmainXcsList.class, new Intent().putExtra("c_go_isadd", "1")).setup().get();
		assertEquals(ListmainXCS.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
	}
}
