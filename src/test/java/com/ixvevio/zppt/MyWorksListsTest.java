/*
 * Opens the personal centre's lists and checks what they show: favourites, posters from both the
 * server and a local SQLite table, and creative works. Each list must also send a guest to
 * UserLogin. Tests that need a user call TestSupport.login() themselves. mine() builds the intent
 * these lists read, and because it reads the current user at call time, it carries the signed-in
 * id only when called after login. savedWork() and localPoster() put rows in place before a screen
 * is built, so the screen finds them on its first load.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import server.StandInServer;

/** The personal centre's other lists: favourites, my posters, my creative works; login first. */
@RunWith(RobolectricTestRunner.class)
public class MyWorksListsTest {
	private pubapplication app;

	@Before
	public void setUp() {
		// Only the server is started here; nobody is signed in until a test logs in.
		TestSupport.server();
		app = TestSupport.app();
	}

	private Intent mine(Class<?> screen, String sort) {
		// c_in_user is read from the app when this is called, so it is empty if nobody has logged
		// in.
		return new Intent(app, screen).putExtra("c_in_sort", sort).putExtra("c_in_user", app.c_pub_cur_user);
	}

	/** A work the editor saved on the server (c_lb 42) under the sort a list shows. */
	private void savedWork(String sort, String title) {
		// Copies the first stored work so every other column matches an existing row, then gives
		// the copy its own id, sort and title.
		Map<String, String> work = new HashMap<>(StandInServer.rows("works").get(0));
		work.put("c_id", "302");
		work.put("c_showid", "302");
		work.put("c_sort", sort);
		work.put("c_title", title);
		StandInServer.rows("works").add(work);
	}

	@Test
	public void favouritesListAndDelete() {
		TestSupport.login();
		ListmainCJSC sc = Robolectric.buildActivity(ListmainCJSC.class, mine(ListmainCJSC.class, "")).setup().get();
		View row = TestSupport.row(sc, R.id.lview_listmaincj, 0);
		assertEquals("浪漫婚礼请柬", TestSupport.text(row, R.id.txt_listmainviewcj_name));
		// A long press on the picture asks to delete the favourite. After confirm, the favourite
		// is removed on the server and the empty-list view appears.
		row.findViewById(R.id.img_listmainviewcj_pic).performLongClick();
		TestSupport.confirm();
		TestSupport.waitUntil(() -> sc.findViewById(R.id.flay_listmaincj_nodata).getVisibility() == View.VISIBLE);
		assertEquals("删除成功", TestSupport.message());
		assertTrue(StandInServer.rows("favourites").isEmpty());
	}

	@Test
	public void myPostersShowTheLocalAndTheServerOnes() {
		TestSupport.login();
		localPoster();
		savedWork("8", "网上海报");
		ListmainMyHB hb = Robolectric.buildActivity(ListmainMyHB.class).setup().get();
		assertEquals("本地海报", TestSupport.text(TestSupport.row(hb, R.id.lview_listmaincj_loc, 0), R.id.txt_listmainviewxccj_name));
		// Local posters show at once; btn_listmaincj_b switches the screen to the server's list.
		hb.findViewById(R.id.btn_listmaincj_b).performClick();
		assertEquals("网上海报", TestSupport.text(TestSupport.row(hb, R.id.lview_listmaincj, 0), R.id.txt_listmainviewcj_name));
	}

	@Test
	public void myPostersOnThePhoneShowOffline() {
		TestSupport.login();
		localPoster();
		// With no active network, the local list still fills from the phone's table.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		ListmainMyHB hb = Robolectric.buildActivity(ListmainMyHB.class).setup().get();
		assertEquals("本地海报", TestSupport.text(TestSupport.row(hb, R.id.lview_listmaincj_loc, 0), R.id.txt_listmainviewxccj_name));
	}

	private void localPoster() {
		ContentValues cv = new ContentValues(); // as the poster editor keeps a poster on the phone
		cv.put("cUid", "zppt01");
		cv.put("cTitle", "本地海报");
		cv.put("cPic", "");
		cv.put("cLocPic", "");
		cv.put("cNum", "1");
		cv.put("cZFFlag", "0");
		// The row goes straight into wyx_hblist through the app's open helper, before the list
		// screen reads it.
		app.pub_mOpenHelper.getWritableDatabase().insert("wyx_hblist", null, cv);
	}

	@Test
	public void myCreativeWorksShowWhatTheEditorSaved() {
		TestSupport.login();
		savedWork("6", "创意相册");
		ListmainCJMy cj = Robolectric.buildActivity(ListmainCJMy.class, mine(ListmainCJMy.class, "6")).setup().get();
		View row = TestSupport.shown(cj, R.id.lview_listmaincj, 1).getChildAt(0);
		assertEquals("创意相册", TestSupport.text(row, R.id.txt_listmainviewcj_name));
		// receipts / share / transfer / more have their labels, and go with lay_listmainviewcj_hzfs,
		// which this sort hides
		for (int id : new int[] {R.id.txt_listmainviewcj_hz, R.id.txt_listmainviewcj_fs, R.id.txt_listmainviewcj_zr, R.id.txt_listmainviewcj_gd}) {
			View action = row.findViewById(id);
			// measure(0, 0) uses unspecified specs, so a positive width shows the label has
			// content even though its container is hidden.
			action.measure(0, 0);
			assertTrue(action.getMeasuredWidth() > 0);
			assertFalse(action.isShown());
		}
	}

	@Test
	public void withoutLoginEachListSendsToUserLogin() {
		Class<?>[] screens = {ListmainMyList.class, ListmainCJMy.class, ListmainCJSC.class, ListmainOldList.class,
				ListmainMyHB.class, UserDLZRList.class};
		for (Class<?> screen : screens) {
			// Extras that some of these screens read are supplied as empty strings.
			Intent intent = mine(screen, "").putExtra("c_go_lm", "").putExtra("c_go_lmid", "");
			@SuppressWarnings("unchecked")
			Activity a = Robolectric.buildActivity((Class<Activity>) screen, intent).setup().get();
			// The screen's simple name is the assertion message, so a failure names the list that
			// did not send the guest to UserLogin.
			assertEquals(screen.getSimpleName(), UserLogin.class.getName(),
					shadowOf(a).getNextStartedActivity().getComponent().getClassName());
			// Each screen also finishes itself after starting the login screen.
			assertTrue(a.isFinishing());
		}
	}
}
