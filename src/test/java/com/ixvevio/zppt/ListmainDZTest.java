/*
 * Tests the greeting list ListmainDZ, opened with sort "2,7". The festival list (jr) shows sort 2
 * and the birthday list (sr) shows sort 7. greeting puts rows at the front of the StandInServer
 * "dzlist" table, so the last greeting added is listed first. The tests cover 20-row pages and
 * refresh on pull, the screens each link type opens, copy and share with use counting, the
 * SelectHLTag search whose tag is handed over through the "SelectTagText" preferences, and
 * switching between the two lists without one disturbing the other.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer;

/** Greetings and festival texts (ListmainDZ) as the topic page opens them, with the tag picker it starts. */
@RunWith(RobolectricTestRunner.class)
public class ListmainDZTest {
	private pubapplication app;

	@Before
	public void setUp() {
		TestSupport.signedIn();
		app = TestSupport.app();
	}

	/** A greeting in the store: sort, festival code, link type (2 video, 1 poster, 0 none; a linked one shows its picture), link id. */
	static void greeting(int id, String sort, String xl, String title, String linktype, String linkid) {
		Map<String, String> r = new LinkedHashMap<>();
		r.put("c_id", String.valueOf(id));
		r.put("c_title", title);
		// Only unlinked greetings (type "0") get an empty picture.
		r.put("c_pic", "0".equals(linktype) ? "" : "{root}/files/pic1.png");
		r.put("c_price", "6");
		r.put("c_sort", sort);
		r.put("c_xlsort", xl);
		r.put("c_flag", "1");
		r.put("c_linkid", linkid);
		r.put("c_linktag", "春节");
		r.put("c_linktype", linktype);
		r.put("c_tag", "春节");
		// Added at index 0, so later greetings come before earlier ones.
		StandInServer.rows("dzlist").add(0, r);
	}

	private ListmainDZ open() {
		Intent intent = new Intent(app, ListmainDZ.class);   // as ListmainZT's c_tool=wzzf link opens it
		intent.putExtra("c_go_fs", 1).putExtra("c_go_sort", "2,7").putExtra("c_go_xl", "")
				.putExtra("c_go_title", "祝福语").putExtra("c_go_tag", "");
		return Robolectric.buildActivity(ListmainDZ.class, intent).setup().get();
	}

	@Test
	public void greetingsLoadByCategoryPageOnScrollAndRefreshOnPull() {
		// Twenty-two festival greetings of kind 201 and one birthday greeting of kind 702.
		for (int i = 1; i <= 22; i++) greeting(500 + i, "2", "201", "新年快乐" + i, "0", "");
		greeting(600, "7", "702", "生日快乐", "0", "");
		ListmainDZ dz = open();
		TestSupport.shown(dz, R.id.lview_listmaindz_sr, 1);
		AbsListView jr = TestSupport.shown(dz, R.id.lview_listmaindz_jr, 20);   // newest first, 20 a page
		assertEquals("新年快乐22", TestSupport.text(jr.getChildAt(0), R.id.txt_listmainviewdz_jgk_text));
		// 23 is the 22 added festival rows plus the seed greeting.
		TestSupport.shown(dz, R.id.lview_listmaindz_jr, 23);                      // the last row shown: page 2 (and the seed greeting)
		greeting(700, "2", "201", "元宵快乐", "0", "");
		// The pull reloads page 1 from the store, so the greeting added after loading comes first.
		dz.onSnapToTop();                                             // pull down
		AbsListView again = TestSupport.shown(dz, R.id.lview_listmaindz_jr, 20);
		assertEquals("元宵快乐", TestSupport.text(again.getChildAt(0), R.id.txt_listmainviewdz_jgk_text));
	}

	@Test
	public void aGreetingOpensItsMakerCopiesAndSharesItsText() {
		greeting(801, "2", "201", "春节视频祝福", "2", "201");
		greeting(802, "2", "201", "春节海报祝福", "1", "hb9");
		greeting(803, "2", "201", "春节文字祝福", "0", "1");
		ListmainDZ dz = open();
		// In the list, 803 (text) comes first, then 802 (poster), then 801 (video), then the seed
		// greeting.
		AbsListView jr = TestSupport.shown(dz, R.id.lview_listmaindz_jr, 4);   // and the seed greeting
		// Row 2 is the video greeting 801. Its maker gets the link id 201 as c_go_id, plus the
		// title and price.
		jr.getChildAt(2).findViewById(R.id.img_listmainviewdz_jgk_jgk).performClick();
		Intent video = shadowOf(dz).getNextStartedActivity();
		assertEquals(UserVedioMake.class.getName(), video.getComponent().getClassName());
		assertEquals("201", video.getStringExtra("c_go_id"));
		assertEquals("春节视频祝福", video.getStringExtra("c_go_title"));
		assertEquals("6", video.getStringExtra("c_go_price"));
		// Row 1 is the poster greeting, which opens HBPTView with fs 4, the link id and the title
		// as its text.
		jr.getChildAt(1).findViewById(R.id.img_listmainviewdz_jgk_jgk).performClick();
		Intent poster = shadowOf(dz).getNextStartedActivity();
		assertEquals(HBPTView.class.getName(), poster.getComponent().getClassName());
		assertEquals(4, poster.getIntExtra("c_in_fs", 0));
		assertEquals("hb9", poster.getStringExtra("c_in_linkid"));
		assertEquals("春节海报祝福", poster.getStringExtra("c_in_loctext"));
		View text = jr.getChildAt(0);
		text.findViewById(R.id.txt_listmainviewdz_jt).performClick();   // no link to follow: the quote card
		Intent card = shadowOf(dz).getNextStartedActivity();
		assertEquals(ClipDZPic.class.getName(), card.getComponent().getClassName());
		assertEquals("春节文字祝福", card.getStringExtra("c_go_text"));
		text.findViewById(R.id.txt_listmainviewdz_fz).performClick();   // copy
		ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("春节文字祝福", clip.getPrimaryClip().getItemAt(0).getText().toString());
		text.findViewById(R.id.txt_listmainviewdz_ct).performClick();   // share: the share sheet, and the use is counted
		Intent share = shadowOf(dz).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertEquals("春节文字祝福", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
		List<Map<String, String>> counted = StandInServer.rows("counters");
		// The counter row stores the greeting's own id, 803, not its link id, under category 29.
		assertEquals("803", counted.get(0).get("c_linkid"));
		assertEquals("29", counted.get(0).get("c_lb"));
	}

	@Test
	public void aFestivalPickedInTheTagPickerSearchesAndAnEmptyResultShowsTheHint() {
		greeting(901, "2", "201", "七夕情人节快乐", "0", "");
		greeting(902, "2", "201", "端午安康", "0", "");
		ListmainDZ dz = open();
		// Three rows: the two greetings plus the seed greeting.
		TestSupport.shown(dz, R.id.lview_listmaindz_jr, 3);
		dz.findViewById(R.id.ray_listmaindz_sou).performClick();
		Intent pick = shadowOf(dz).getNextStartedActivityForResult().intent;
		SelectHLTag picker = Robolectric.buildActivity(SelectHLTag.class, pick).setup().get();
		TestSupport.tag(picker, R.id.tagview_selecthltag_jr, "七夕").performClick();   // one tag allowed: saved at once
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// The picker hands its tag over through shared preferences, not through the result intent,
		// which is why the result below is delivered with null data.
		assertEquals("七夕", app.getSharedPreferences("SelectTagText", 0).getString("tag_text", ""));
		shadowOf(dz).receiveResult(pick, Activity.RESULT_OK, null);
		AbsListView jr = TestSupport.shown(dz, R.id.lview_listmaindz_jr, 1);
		assertEquals("七夕情人节快乐", TestSupport.text(jr.getChildAt(0), R.id.txt_listmainviewdz_jgk_text));

		// Writing the preference directly and sending the same result again triggers a new search
		// for a tag that no greeting has.
		app.getSharedPreferences("SelectTagText", 0).edit().putString("tag_text", "腊八").commit();
		shadowOf(dz).receiveResult(pick, Activity.RESULT_OK, null);
		// An empty search shows the no-data panel, whose hint names the searched tag.
		TestSupport.waitUntil(() -> dz.findViewById(R.id.flay_listmaindz_nodata).getVisibility() == View.VISIBLE);
		assertEquals("对不起，暂时搜索不到当前分类下的“腊八”的数据，您可以把您的需求提交反馈给我们，谢谢。",
				((TextView) dz.findViewById(R.id.txt_listmaindz_nodata)).getText().toString());
	}

	@Test
	public void theBirthdayListRefreshesOnPullAndKeepsItsKindApartFromTheFestivalList() {
		for (int i = 1; i <= 22; i++) greeting(500 + i, "2", "201", "新年快乐" + i, "0", "");
		greeting(601, "7", "701", "生日祝福", "0", "");
		ListmainDZ dz = open();
		AbsListView jr = dz.findViewById(R.id.lview_listmaindz_jr);
		// Page 1 of the festival list is loaded before the switch, so its paging state exists when
		// the test comes back to it.
		TestSupport.waitUntil(() -> jr.getAdapter().getCount() == 20);
		TestSupport.shown(dz, R.id.lview_listmaindz_sr, 1);
		dz.findViewById(R.id.btn_listmaindz_sr).performClick();                  // the birthday list
		greeting(600, "7", "702", "生日快乐", "0", "");
		// The pull while the birthday list is showing reloads that list, picking up the greeting
		// added just before.
		dz.onSnapToTop();                                                        // pull down: the birthday list again
		AbsListView sr = TestSupport.shown(dz, R.id.lview_listmaindz_sr, 2);
		assertEquals("生日快乐", TestSupport.text(sr.getChildAt(0), R.id.txt_listmainviewdz_jgk_text));
		// The kind filter keeps only 702, leaving one row.
		dz.findViewById(R.id.btn_listmaindz_a_a).performClick();                 // its kind 702
		TestSupport.shown(dz, R.id.lview_listmaindz_sr, 1);
		dz.findViewById(R.id.btn_listmaindz_jr).performClick();                  // back to the festivals: page 2 of festival 201
		TestSupport.shown(dz, R.id.lview_listmaindz_jr, 20);
		// The festival list resumes where it was: scrolling still loads its next page up to 23.
		TestSupport.shown(dz, R.id.lview_listmaindz_jr, 23);
	}
}
