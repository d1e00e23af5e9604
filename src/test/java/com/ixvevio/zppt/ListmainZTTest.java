/*
 * Tests ListmainZT, which loads a topics web page and turns the page's links to
 * /cjapi/readdatahelp.php into native screens. setUp opens the screen with the extras
 * ListmainPBL's "more" passes, then keeps the WebView and the WebViewClient it installed. follow()
 * feeds a link to that client, asserts that the app took it over, and returns the next started
 * activity, which is null when the link starts nothing. Query parameters decide which screen opens
 * and which extras it gets.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The topic page (ListmainZT): a web page whose links open the app's own lists and makers. */
@RunWith(RobolectricTestRunner.class)
public class ListmainZTTest {
	/**
	 * The server root returned by signing in; every link and the first page address start with it.
	 */
	private String root;
	private ListmainZT zt;
	private WebView page;
	/**
	 * The client the page installed. Calling shouldOverrideUrlLoading on it is how a link click is
	 * simulated.
	 */
	private WebViewClient links;

	@Before
	public void setUp() {
		root = TestSupport.signedIn();
		pubapplication app = TestSupport.app();
		Intent intent = new Intent(app, ListmainZT.class).putExtra("c_in_sort", "").putExtra("c_in_lm", 1);   // as ListmainPBL's "more"
		zt = Robolectric.buildActivity(ListmainZT.class, intent).setup().get();
		page = zt.findViewById(R.id.wv_listmainzt_main);
		links = shadowOf(page).getWebViewClient();
	}

	// The page follows a link; the screen the app opens for it.
	private Intent follow(String query) {
		// true means the app handled the link and the WebView did not load it.
		assertTrue(links.shouldOverrideUrlLoading(page, root + "/cjapi/readdatahelp.php?" + query));
		return shadowOf(zt).getNextStartedActivity();
	}

	@Test
	public void listLinksOpenTheTemplateListsWithTheirFilters() {
		// The empty c_in_sort becomes an empty c_sort. The user id and app code are appended after
		// it.
		assertEquals(root + "/wxxcxweb/zt/ztlist.html?itools=2&specialType=1&c_dgxcs=1,2&c_sort=&c_uid=zppt01&c_app=azppt",
				shadowOf(page).getLastLoadedUrl());
		// The tag and name arrive percent-encoded UTF-8 and reach the list decoded. c_cynum passes
		// through as a string and c_in_fs is always 3 here.
		Intent list = follow("c_qjlist=all&c_tag=%E5%A9%9A%E7%A4%BC&c_cynum=5&c_name=%E5%A9%9A%E7%A4%BC%E4%B8%93%E9%A2%98");
		assertEquals(ListmainPBL.class.getName(), list.getComponent().getClassName());
		assertEquals("婚礼", list.getStringExtra("c_in_tag"));
		assertEquals("婚礼", list.getStringExtra("c_in_showtag"));
		assertEquals("5", list.getStringExtra("c_in_cynum"));
		assertEquals("婚礼专题", list.getStringExtra("c_in_title"));
		assertEquals(3, list.getIntExtra("c_in_fs", 0));
		// A list link with none of sort, kind or tag starts no screen and shows a toast instead.
		assertNull(follow("c_qjlist=all&c_name=x"));   // no sort, kind or tag
		assertEquals("对不起，参数错误！", ShadowToast.getTextOfLatestToast());
		// For the album list, c_sort is passed on as c_in_xl.
		Intent albums = follow("c_dgxclist=all&c_sort=2&c_tag=abc");
		assertEquals(ListmainDGXC.class.getName(), albums.getComponent().getClassName());
		assertEquals("2", albums.getStringExtra("c_in_xl"));
		assertEquals("abc", albums.getStringExtra("c_in_tag"));
		assertEquals(ListmainXCS.class.getName(), follow("c_xcslist=all&c_sort=1").getComponent().getClassName());
	}

	@Test
	public void toolLinksOpenTheMakers() {
		// Each c_tool code opens a fixed screen with fixed extras. For example, ctpj gives fs 7, 5
		// pictures and a height of 960.
		Intent nine = follow("c_tool=jggpt");
		assertEquals(ListmainJGG.class.getName(), nine.getComponent().getClassName());
		assertEquals("九宫", nine.getStringExtra("c_in_soukey"));
		Intent wall = follow("c_tool=zpq");
		assertEquals("2", wall.getStringExtra("c_in_type"));
		assertEquals("照片墙", wall.getStringExtra("c_in_soutag"));
		Intent longPicture = follow("c_tool=ctpj");
		assertEquals(PhotoPTView.class.getName(), longPicture.getComponent().getClassName());
		assertEquals(7, longPicture.getIntExtra("c_in_fs", 0));
		assertEquals(5, longPicture.getIntExtra("c_in_num", 0));
		assertEquals(960, longPicture.getIntExtra("c_in_height", 0));
		Intent greetings = follow("c_tool=wzzf");
		assertEquals(ListmainDZ.class.getName(), greetings.getComponent().getClassName());
		assertEquals("2,7", greetings.getStringExtra("c_go_sort"));
		assertEquals(ClipFGPic.class.getName(), follow("c_tool=zpkt").getComponent().getClassName());
		assertEquals(2, follow("c_tool=zpjsy").getIntExtra("c_go_lb", 0));

		// The collage tool starts a picture picker for a result first. PhotoPTView opens only
		// after the picked paths return, with c_in_num equal to how many came back.
		follow("c_tool=zpzh");   // collage: pictures first
		ShadowActivity screen = shadowOf(zt);
		Intent pick = screen.getNextStartedActivityForResult().intent;
		screen.receiveResult(pick, Activity.RESULT_OK,
				TestSupport.picked("/p/a.jpg", "/p/b.jpg"));
		Intent collage = screen.getNextStartedActivity();
		assertEquals(PhotoPTView.class.getName(), collage.getComponent().getClassName());
		assertEquals(1, collage.getIntExtra("c_in_fs", 0));
		assertEquals(2, collage.getIntExtra("c_in_num", 0));
		assertEquals("[{\"url\":\"/p/a.jpg\",\"text\":\"\"},{\"url\":\"/p/b.jpg\",\"text\":\"\"}]", collage.getStringExtra("c_in_piclist"));
	}

	@Test
	public void aTagWithAPercentSignOpensItsListAndTheOfflinePageReloadsTheTopics() {
		// A raw "%" that is not followed by hex digits must not stop the link from opening its
		// list with sort 1.
		Intent list = follow("c_qjlist=all&c_sort=1&c_tag=100%");
		assertEquals(ListmainPBL.class.getName(), list.getComponent().getClassName());
		assertEquals("1", list.getStringExtra("c_in_sort"));
		// The page's own current address is left to the WebView, so a retry from the offline page
		// reloads the topics.
		assertFalse(links.shouldOverrideUrlLoading(page, shadowOf(page).getLastLoadedUrl()));   // the offline page's retry
	}
}
