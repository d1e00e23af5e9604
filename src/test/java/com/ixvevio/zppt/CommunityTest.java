/*
 * Exercises the community screens under Robolectric against the per-table rows that StandInServer
 * keeps. Lists load and page, long-press menus grade or delete entries, sign-ups made on web pages
 * appear in sign-up lists, comments raise counts and send pushes, and cards are written to a
 * provider registered under the contacts authority. Helpers seed rows by copying a seeded row and
 * changing its c_id, usually inserting it first, and they look rows up by c_id. Lists fill off the
 * main thread, so adapter checks go through waitUntil or shown, and tests that leave work running
 * wait for noThreadRuns so that late toasts land in the same test.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer;

/** The community lists (articles, activities, projects, topics, my lists), sign-ups, comments, points records and cards. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
	private String root;
	private pubapplication app;

	@Before
	public void setUp() {
		root = TestSupport.signedIn();
		app = TestSupport.app();
	}

	/**
	 * Creates, starts and resumes the screen through setup() and returns the activity.
	 */
	private static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Waits until the adapter holds more than position items, then builds that row from the
	 * adapter with no recycled view. The view is not attached to the list; it serves to read text
	 * and as the view argument of item clicks.
	 */
	private static View row(ListView list, int position) {
		TestSupport.waitUntil(() -> list.getAdapter().getCount() > position);
		return list.getAdapter().getView(position, null, list);
	}

	/** Holds a finger on the list's first row past the long-press time, then lifts it, as a user does. */
	private static void hold(AbsListView list) {
		View row = list.getChildAt(0);
		// The touch point is the centre of the first visible row, in list coordinates.
		float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		TestSupport.runFor(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
		// The finger stays down past the tap timeout plus the long-press timeout, with a 100 ms
		// margin, so the list's own long-press detection fires first. The up event keeps the same
		// downTime, so both events belong to one gesture.
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		TestSupport.runFor(100);
	}

	/** A long press on a row, then the item of the menu it shows. */
	private static void longPress(ListView list, int position, int item) {
		// Calls the long-click listener directly instead of touching the list. A negative item
		// skips the menu, for presses that show a message instead of one.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position);
		if (item >= 0) {
			// Clicks the item in the latest dialog, then idles the main looper so the item's
			// handler runs before the test goes on.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * True when any row of the table has c_id equal to id; id must not be null.
	 */
	private static boolean stored(String table, String id) {
		for (Map<String, String> r : StandInServer.rows(table))
			if (id.equals(r.get("c_id")))
				return true;
		return false;
	}

	/**
	 * First row of the table with that c_id, or null when there is none.
	 */
	private static Map<String, String> row(String table, String id) {
		for (Map<String, String> r : StandInServer.rows(table))
			if (id.equals(r.get("c_id")))
				return r;
		return null;
	}

	/** What the activity's / project's web page stores when the user signs up there. */
	private static void signUpOnPage(String table, String... columnValues) {
		Map<String, String> r = new HashMap<>();
		// columnValues alternates column and value, so it needs an even count; an odd count throws
		// on the last key.
		for (int i = 0; i < columnValues.length; i += 2)
			r.put(columnValues[i], columnValues[i + 1]);
		StandInServer.rows(table).add(0, r); // newest first, as the store keeps them
	}

	@Test
	public void articlesLoadAndAModeratorGradesAndDeletesOne() {
		app.c_pub_cur_user = getString(R.string.illegal_auser); // a moderator account
		// Sort "13", with blank type and value, opens the entry the trailing comment names. The
		// seed holds one article there, id 3.
		Listmain videos = open(Listmain.class, new Intent().putExtra("c_in_type", "").putExtra("c_in_value", "")
				.putExtra("c_in_wzsort", "13")); // FindView's 一键转视频 entry
		ListView list = videos.findViewById(R.id.lview_listmain_tj);
		assertEquals("一分钟学会剪视频", TestSupport.text(row(list, 0), R.id.txt_listmainview2_title));
		assertEquals(1, list.getAdapter().getCount());

		// Menu item 1 grades the article, which shows on the server as c_desc "2" for article 3.
		longPress(list, 0, 1); // 文章升至★★
		TestSupport.waitUntil(() -> "2".equals(row("articles", "3").get("c_desc")));
		// The toast count is taken before deleting, so the wait can tell the delete's own toast
		// from earlier ones.
		int toasts = ShadowToast.shownToastCount();
		longPress(list, 0, 2); // 删除该文章
		// the server drops the row before it answers: wait for the screen's own answer too
		TestSupport.waitUntil(() -> !stored("articles", "3") && ShadowToast.shownToastCount() > toasts);
		assertEquals("恭喜，操作成功！", ShadowToast.getTextOfLatestToast());
		TestSupport.waitUntil(() -> TestSupport.noThreadRuns(Listmain.class)); // the reload's toast shows in this test, not the next
	}

	@Test
	public void videoArticlesPageOnInTheShownCategoryOnceBackOnline() {
		// Twenty copies of article 3, ids 101 to 120, are put first, making 21 in that sort. A
		// page holds 20, as the wait below shows, so the 21st needs page 2.
		for (int i = 1; i <= 20; i++) {                                            // 21 videos in all
			Map<String, String> r = new HashMap<>(row("articles", "3"));
			r.put("c_id", String.valueOf(100 + i));
			StandInServer.rows("articles").add(0, r);
		}
		Listmain videos = open(Listmain.class, new Intent().putExtra("c_in_type", "").putExtra("c_in_value", "")
				.putExtra("c_in_wzsort", "13"));
		ListView list = videos.findViewById(R.id.lview_listmain_tj);
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 20);
		videos.findViewById(R.id.ray_listmain_menu).performClick();
		videos.findViewById(R.id.chk_framebksort_a).performClick();                // 旅游, not confirmed
		videos.findViewById(R.id.bth_del_framebksort).performClick();
		// Passes 20 and 21: the count of the first page and the count of both pages.
		TestSupport.scrollToTheEndOfflineThenOnline(videos, R.id.lview_listmain_tj, 20, 21); // page 2 of the videos
	}

	@Test
	public void pointsEarnedOnAnArticleAreListed() {
		Intent intent = new Intent().putExtra("c_id", "1").putExtra("c_title", "以上是这篇文章积分消耗情况")
				.putExtra("c_sort", "1").putExtra("c_fs", 2); // an article's 查看积分 (ListMasterAdapter)
		// Lists the point records of article 1, sort "1". The seeded first record shows member
		// zppt02 earning 10+5.
		UserFeng points = open(UserFeng.class, intent.setClass(app, UserFeng.class));
		ListView list = points.findViewById(R.id.lview_userfeng);
		assertEquals("赚取积分的会员：zppt02", TestSupport.text(row(list, 0), R.id.txt_listmainview_title));
		assertEquals("积分：10+5　", TestSupport.text(row(list, 0), R.id.txt_listmainview_date));
	}

	@Test
	public void aPointsPageScrolledToOfflineLoadsOnceBackOnline() {
		// Copies of the first point log, ids 2 to 22, are appended to make 22 records, so page 1
		// shows 20 and page 2 the last 2.
		for (int i = 2; i <= 22; i++) {
			Map<String, String> r = new HashMap<>(StandInServer.rows("pointlogs").get(0));
			r.put("c_id", String.valueOf(i));
			StandInServer.rows("pointlogs").add(r);
		}
		Intent intent = new Intent(app, UserFeng.class).putExtra("c_id", "1").putExtra("c_title", "以上是这篇文章积分消耗情况")
				.putExtra("c_sort", "1").putExtra("c_fs", 2);
		UserFeng points = open(UserFeng.class, intent);
		ListView list = points.findViewById(R.id.lview_userfeng);
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 20);
		TestSupport.scrollToTheEndOfflineThenOnline(points, R.id.lview_userfeng, 20, 22); // page 2
	}

	private static String getString(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void signsUpToAnActivityAndSeesItsSignUps() {
		ListmainHD activities = open(ListmainHD.class, new Intent()); // FindView's 活动 entry
		ListView list = activities.findViewById(R.id.lview_listmainhd);
		// Row 1 is seeded activity 2. Its content line joins the organiser's name and the time
		// with two full-width spaces.
		assertEquals("读书分享会", TestSupport.text(row(list, 1), R.id.txt_listmainview_title));
		assertEquals("阿明　　时间:2024-03-06 19:00:00", TestSupport.text(row(list, 1), R.id.txt_listmainview_content));
		// Clicking the row opens coopwebmain at the activity's page under root/huodong/info.
		// Sign-up happens on that page, so the test writes the row it would store.
		list.performItemClick(row(list, 1), 1, 1);
		Intent page = shadowOf(activities).getNextStartedActivity();
		assertEquals(coopwebmain.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("c_cur_url").startsWith(root + "/huodong/info"));
		signUpOnPage("hdsignups", "c_id", "2", "c_linkid", "2", "c_uid", "zppt01", "c_username", "小拼", "c_title", "报名1人",
				"c_date", "2024-03-07 09:00:00");

		ListmainHDBM signUps = open(ListmainHDBM.class, new Intent().putExtra("c_id", "2").putExtra("c_title", "读书分享会"));
		ListView names = signUps.findViewById(R.id.lview_listmainhdbm);
		// Activity 2 now has two sign-ups, the new one first because signUpOnPage inserts at index
		// 0.
		TestSupport.waitUntil(() -> names.getAdapter().getCount() == 2);
		assertEquals("报名1人", TestSupport.text(row(names, 0), R.id.txt_listmainview_title));
		assertEquals("小拼　　时间:2024-03-07 09:00:00", TestSupport.text(row(names, 0), R.id.txt_listmainview_content));
	}

	/** An activity (R c_lb 19) like the seed's 读书分享会, of that category (c_lb) and city. */
	private static void activity(int id, String sort, String area, String areaName) {
		// Copies seeded activity 2 and inserts the copy first, so the new activities list ahead of
		// the seed.
		Map<String, String> r = new HashMap<>(row("activities", "2"));
		r.put("c_id", String.valueOf(id));
		r.put("c_lb", sort);
		r.put("c_area", area);
		r.put("c_areaname", areaName);
		StandInServer.rows("activities").add(0, r);
	}

	@Test
	public void activitiesPageInTheShownCategoryAndReloadForAnotherCity() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the city picker's database
		for (int i = 1; i <= 20; i++) activity(100 + i, "2", "440100", "广州");   // 22 in all, one 旅游活动
		ListmainHD activities = open(ListmainHD.class, new Intent());
		ListView list = activities.findViewById(R.id.lview_listmainhd);
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 20);
		activities.findViewById(R.id.ray_listmainhd_menu).performClick();
		activities.findViewById(R.id.chk_framehdsort_a).performClick();           // 旅游活动, not confirmed
		activities.findViewById(R.id.bth_del_framehdsort).performClick();
		// Shows 20 at first, then 22 once page 2 loads; the category was dismissed unconfirmed, so
		// paging keeps the shown list.
		TestSupport.shown(activities, R.id.lview_listmainhd, 20);
		TestSupport.shown(activities, R.id.lview_listmainhd, 22);                  // page 2 of all

		// A Shenzhen activity of category 1 is added after the first load; then all categories are
		// checked and the area picker is opened.
		activity(200, "1", "440300", "深圳");
		activities.findViewById(R.id.ray_listmainhd_menu).performClick();
		activities.findViewById(R.id.chk_framehdsort_all).performClick();
		activities.findViewById(R.id.btn_framehdsort_area).performClick();
		Intent pick = shadowOf(activities).getNextStartedActivity();
		// The city list is built from the intent the filter started. Searching 深圳市 yields two rows
		// and row 1 is picked; its result code and intent are handed back to the activity list by
		// hand.
		citylist cities = Robolectric.buildActivity(citylist.class, pick).setup().get();
		((EditText) cities.findViewById(R.id.edt_citylist_key)).setText("深圳市");
		cities.findViewById(R.id.btn_clistlist_search).performClick();
		ListView names = cities.findViewById(R.id.city_list);
		TestSupport.waitUntil(() -> names.getAdapter().getCount() == 2);
		names.performItemClick(names.getAdapter().getView(1, null, names), 1, 1);
		shadowOf(activities).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		activities.findViewById(R.id.btn_framehdsort_queren).performClick();
		// Confirming with all categories and that city reloads the list to the single activity
		// 200.
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);              // 深圳's only one
	}

	@Test
	public void aPageScrolledToOfflineLoadsOnceBackOnline() {
		// 21 sign-ups for activity 2, plus the seeded one, make 22: page 1 shows 20 and page 2 the
		// other 2.
		for (int i = 1; i <= 21; i++) signUpOnPage("hdsignups", "c_id", String.valueOf(100 + i), "c_linkid", "2", "c_uid", "zppt01",
				"c_username", "小拼", "c_title", "报名" + i + "人", "c_date", "2024-03-07 09:00:00");
		ListmainHDBM signUps = open(ListmainHDBM.class, new Intent().putExtra("c_id", "2").putExtra("c_title", "读书分享会"));
		ListView names = signUps.findViewById(R.id.lview_listmainhdbm);
		TestSupport.waitUntil(() -> names.getAdapter().getCount() == 20);
		TestSupport.scrollToTheEndOfflineThenOnline(signUps, R.id.lview_listmainhdbm, 20, 22); // page 2
	}

	@Test
	public void projectsLoadTakeASignUpAndDeleteTheUsersOwn() {
		ListmainMP projects = open(ListmainMP.class, new Intent().putExtra("c_in_type", "1").putExtra("c_in_sort", "")
				.putExtra("c_in_where", ""));
		ListView list = projects.findViewById(R.id.lview_listmainxm);
		// Type "1" lists projects. Row 1 is seeded project 2, shown with a 点击查看 suffix; clicking
		// it opens its page under root/item/infa.
		assertEquals("全国招商 (点击查看>>)", TestSupport.text(row(list, 1), R.id.txt_cyqlistview_text));
		list.performItemClick(row(list, 1), 1, 1);
		assertTrue(shadowOf(projects).getNextStartedActivity().getStringExtra("c_cur_url").startsWith(root + "/item/infa"));
		signUpOnPage("xmsignups", "c_id", "2", "c_linkid", "2", "c_uid", "zppt01", "c_name", "小拼", "c_job", "店长",
				"c_compname", "拼拼咖啡", "c_tel", "13800000001", "c_add", "广州天河", "c_date", "2024-03-08 10:00:00",
				"c_flag", "1", "c_remark", "想了解加盟");
		ListmainXMBM signUps = open(ListmainXMBM.class, new Intent().putExtra("c_id", "2").putExtra("c_lb", "43")
				.putExtra("c_user", "").putExtra("c_title", "童装品牌招商"));
		// This screen reuses the lview_listmainhdbm list id. Its title line joins name, job and
		// company with full-width spaces, and its content line carries phone, address, remark and
		// date.
		ListView names = signUps.findViewById(R.id.lview_listmainhdbm);
		assertEquals("小拼　店长　拼拼咖啡", TestSupport.text(row(names, 0), R.id.txt_listmainview_title));
		assertEquals("电话：13800000001　地址：广州天河\n想了解加盟(2024-03-08 10:00:00)",
				TestSupport.text(row(names, 0), R.id.txt_listmainview_content));
		assertEquals(1, names.getAdapter().getCount());

		projects.findViewById(R.id.ray_listmainmp_menu).performClick();
		ListView menu = projects.findViewById(R.id.listV_framemenulist);
		// Menu item 1 switches to the user's own projects, which hold just project 1; item 0 of
		// its long press deletes it on the server.
		menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1); // 我发布的招商项目
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
		longPress(list, 0, 0); // 删除项目
		TestSupport.waitUntil(() -> !stored("projects", "1"));
	}

	@Test
	public void aCategorysProjectsPageOnInThatCategory() {
		// 21 projects of sort 10 (ids 201 to 221) and 3 of sort 20 are each inserted first. The
		// last one inserted, 餐饮项目3, therefore leads the unfiltered list.
		for (int i = 1; i <= 21; i++) project(200 + i, "10", "服装项目" + i);
		for (int i = 1; i <= 3; i++) project(100 + i, "20", "餐饮项目" + i);
		ListmainMP projects = open(ListmainMP.class, new Intent().putExtra("c_in_type", "1").putExtra("c_in_sort", "")
				.putExtra("c_in_where", ""));
		ListView list = projects.findViewById(R.id.lview_listmainxm);
		assertEquals("餐饮项目3 (点击查看>>)", TestSupport.text(row(list, 0), R.id.txt_cyqlistview_text));   // all categories
		projects.findViewById(R.id.btn_listmainmp_xmfz).performClick();            // 服装
		// The category button reloads the list to sort 10 only, led by the last copy inserted,
		// 服装项目21.
		TestSupport.waitUntil(() -> "服装项目21 (点击查看>>)".equals(TestSupport.text(row(list, 0), R.id.txt_cyqlistview_text)));
		TestSupport.shown(projects, R.id.lview_listmainxm, 20);
		TestSupport.shown(projects, R.id.lview_listmainxm, 22);                    // page 2: the last new one and the seed's
		// Position 20 is the first row of page 2, the earliest copy inserted.
		assertEquals("服装项目1 (点击查看>>)", TestSupport.text(row(list, 20), R.id.txt_cyqlistview_text));
	}

	/**
	 * Copies the second seeded project (index 1), so new rows share its other fields, and inserts
	 * the copy first.
	 */
	private static void project(int id, String sort, String title) {
		Map<String, String> r = new HashMap<>(StandInServer.rows("projects").get(1));
		r.put("c_id", String.valueOf(id));
		r.put("c_sort", sort);
		r.put("c_remark", title);
		StandInServer.rows("projects").add(0, r);
	}

	@Test
	public void topicsLoadAndOnlyTheUsersOwnIsDeleted() {
		ListmainCYQ topics = open(ListmainCYQ.class, new Intent().putExtra("c_in_type", "1")); // FindView's 创业圈
		ListView list = topics.findViewById(R.id.lview_listmaincyq);
		// Row 1 is a topic the user does not own, with a comment count of 2. A long press on it
		// only shows a message, so no menu item is clicked.
		assertEquals("阿明", TestSupport.text(row(list, 1), R.id.txt_cyqlistview_username));
		assertEquals("2", TestSupport.text(row(list, 1), R.id.txt_cyqlistview_pl));
		longPress(list, 1, -1);
		assertEquals("对不起，您只能删除您自已的创业话题信息。", TestSupport.message());
		// Deleting the user's own topic 1 empties the list, while topic 2 must stay on the server.
		longPress(list, 0, 0); // 删除创业圈话题
		TestSupport.waitUntil(() -> !stored("cyqtopics", "1"));
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 0);
		assertTrue(stored("cyqtopics", "2"));
	}

	@Test
	public void aLongPressOnATopicOpensOnlyItsMenu() {
		ListmainCYQ topics = open(ListmainCYQ.class, new Intent().putExtra("c_in_type", "1"));
		// Real touch events let the list's own click and long-click handling decide. The menu must
		// show and no screen may start, so the long press is not also taken as a click.
		hold(TestSupport.shown(topics, R.id.lview_listmaincyq, 2));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());          // 删除创业圈话题
		assertNull(shadowOf(topics).getNextStartedActivity());
	}

	@Test
	public void myArticlesLoadAndOneIsDeleted() {
		ListmainMy mine = open(ListmainMy.class, new Intent());
		ListView list = mine.findViewById(R.id.lview_listmainmy_bk);
		assertEquals("去海边旅行的三天", TestSupport.text(row(list, 0), R.id.txt_listmainview2_title));
		assertEquals(1, list.getAdapter().getCount());
		longPress(list, 0, 0); // 删除文章
		TestSupport.waitUntil(() -> !stored("articles", "1"));
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 0);
	}

	@Test
	public void holdingAnArticleAsksToDeleteItWithoutOpeningIt() {
		ListmainMy mine = open(ListmainMy.class, new Intent());
		hold(TestSupport.shown(mine, R.id.lview_listmainmy_bk, 1));
		// The first item of the menu for the user's own article must be 删除文章, and the article must
		// not open.
		assertEquals("删除文章", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0));
		assertNull(shadowOf(mine).getNextStartedActivity());
	}

	@Test
	public void aCommentIsSavedCountedAndPushedToTheOwner() {
		// Comments on topic 2 (c_lb 2), posted by zppt02. Saving with no text shows a prompt and
		// keeps the screen open; the typed text is then saved as the topic's latest comment, and a
		// push goes to zppt02.
		PubPingLun comment = open(PubPingLun.class, new Intent().putExtra("c_lb", 2).putExtra("c_lbid", "2")
				.putExtra("c_jsuser", "").putExtra("c_jsapp", "").putExtra("c_fbuser", "zppt02")
				.putExtra("c_title", "找合伙人").putExtra("c_text", ""));
		comment.findViewById(R.id.ray_pubpinglun_save).performClick();
		assertEquals("对不起，请输入您要评论回复的内容！", TestSupport.message());
		((EditText) comment.findViewById(R.id.txt_pubpinglun_text)).setText("我对餐饮有兴趣");
		comment.findViewById(R.id.ray_pubpinglun_save).performClick();
		TestSupport.waitUntil(comment::isFinishing);
		assertEquals("留言成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("我对餐饮有兴趣", row("cyqtopics", "2").get("c_pltext"));
		assertEquals("zppt02", StandInServer.rows("pushes").get(0).get("c_touid"));

		ListmainCYQ topics = open(ListmainCYQ.class, new Intent().putExtra("c_in_type", "1"));
		ListView list = topics.findViewById(R.id.lview_listmaincyq);
		// Topic 2's comment count rises from 2 to 3.
		assertEquals("3", TestSupport.text(row(list, 1), R.id.txt_cyqlistview_pl));
	}

	/** The phone's contacts, as the system's contacts provider keeps them. */
	public static class Contacts extends ContentProvider {
		/**
		 * Every inserted ContentValues, copied, in insert order; the tests read them back after
		 * the screen writes.
		 */
		final List<ContentValues> rows = new ArrayList<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			rows.add(new ContentValues(values));
			// Answers with the uri plus the 1-based row count as the new row id.
			return ContentUris.withAppendedId(uri, rows.size());
		}

		/**
		 * First value of the column among rows of the given MIME type, or null when there is none.
		 */
		String value(String mime, String column) {
			for (ContentValues v : rows)
				if (mime.equals(v.getAsString(ContactsContract.Data.MIMETYPE)))
					return v.getAsString(column);
			return null;
		}

		@Override
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			// Queries answer null, and delete and update change no rows.
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Test
	public void checkedCardsAreAllAddedToThePhonesContacts() {
		app.c_pub_cur_uservip = "1";
		// A second card, copied from the first with id 13800000003, is put first, so the list
		// holds two cards.
		Map<String, String> card = new HashMap<>(StandInServer.rows("mplist").get(0));
		card.put("c_id", "13800000003");
		card.put("c_username", "阿芳");
		StandInServer.rows("mplist").add(0, card);
		// Registers Contacts under ContactsContract.AUTHORITY, so the app's contact writes land in
		// its rows.
		Contacts contacts = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		ListmainMP cards = open(ListmainMP.class, new Intent().putExtra("c_in_type", "2").putExtra("c_in_sort", "")
				.putExtra("c_in_where", ""));
		ListView list = cards.findViewById(R.id.lview_listmainmp);
		// On the card list an item click checks a card, and the add button shows once cards are
		// checked.
		list.performItemClick(row(list, 0), 0, 0);                                  // check both cards
		list.performItemClick(row(list, 1), 1, 1);
		assertTrue(cards.findViewById(R.id.btn_listmainmp_addtxl).isShown());
		cards.findViewById(R.id.btn_listmainmp_addtxl).performClick();
		assertEquals("添加成功，共添加了2个微名片联系人到通讯录！", ShadowToast.getTextOfLatestToast());
		List<String> names = new ArrayList<>();
		// Names are collected afresh on each check from the structured-name rows until both cards
		// are written; the new card's name comes first, as that card was put first.
		TestSupport.waitUntil(() -> {
			names.clear();
			for (ContentValues v : contacts.rows)
				if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(v.getAsString(ContactsContract.Data.MIMETYPE)))
					names.add(v.getAsString(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
			return names.size() == 2;
		});
		assertEquals(List.of("阿芳", "阿明"), names);
	}

	@Test
	public void aCardIsAddedToThePhonesContacts() {
		app.c_pub_cur_uservip = "1"; // adding to contacts is for VIP members
		Contacts contacts = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		ListmainMP cards = open(ListmainMP.class, new Intent().putExtra("c_in_type", "2").putExtra("c_in_sort", "")
				.putExtra("c_in_where", ""));
		ListView list = cards.findViewById(R.id.lview_listmainmp);
		// Menu item 0 adds the card. Its given name, phone number and company are then read back
		// by MIME type.
		longPress(list, 0, 0); // 添加到通讯录
		TestSupport.waitUntil(() -> "添加成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("阿明", contacts.value(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
				ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
		assertEquals("13800000002", contacts.value(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
				ContactsContract.CommonDataKinds.Phone.NUMBER));
		assertEquals("明记商贸", contacts.value(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE,
				ContactsContract.CommonDataKinds.Organization.COMPANY));
	}

	@Test
	public void theTopicsLoadThreadEndsOnceTheListShows() {
		ListmainCYQ topics = open(ListmainCYQ.class, new Intent().putExtra("c_in_type", "1"));
		// Waiting for row 1 shows the load has finished before the test checks that no ListmainCYQ
		// thread is left.
		row(topics.findViewById(R.id.lview_listmaincyq), 1);
		TestSupport.waitUntil(() -> TestSupport.noThreadRuns(ListmainCYQ.class));
	}

	@Test
	public void myListsLoadAndDeleteThreadsEnd() {
		ListmainMy mine = open(ListmainMy.class, new Intent());
		ListView list = mine.findViewById(R.id.lview_listmainmy_bk);
		// The load and the delete both run off the main thread. Each is waited on until the list
		// shows its outcome, then until no ListmainMy thread is left.
		row(list, 0);
		TestSupport.waitUntil(() -> TestSupport.noThreadRuns(ListmainMy.class));
		longPress(list, 0, 0); // 删除文章
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 0);
		TestSupport.waitUntil(() -> TestSupport.noThreadRuns(ListmainMy.class));
	}
}
