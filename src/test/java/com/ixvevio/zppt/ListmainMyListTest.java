/*
 * Tests the personal list of invitation works, ListmainMyList, opened for user zppt01 with sorts
 * "1,2,3,4,5,7". The StandInServer works table starts with one work, 我们的婚礼, which every test acts
 * on from the first row. Screens the list starts (HlqjMore, ListmainOldList, UserDlxxList,
 * UserDLZRList) are built from the started intents. Their results are fed back so the list
 * reloads, and each test checks both the screen and the stored rows.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import server.StandInServer;

/** My invitation posts (the personal centre's 我的请柬): list, rename, delete and restore, transfer. */
@RunWith(RobolectricTestRunner.class)
public class ListmainMyListTest {

	@Before
	public void setUp() {
		TestSupport.server();
	}

	private ListmainMyList open() {
		Intent intent = new Intent(TestSupport.app(), ListmainMyList.class)
				.putExtra("c_in_sort", "1,2,3,4,5,7").putExtra("c_in_user", "zppt01");
		return Robolectric.buildActivity(ListmainMyList.class, intent).setup().get();
	}

	/** The first row's action as the user sees it: shown, with a label wide enough to tap. */
	private static View action(ListmainMyList list, int id) {
		View action = TestSupport.shown(list, R.id.lview_listmainxcsorder, 1).getChildAt(0).findViewById(id);
		// isShown needs the view and every ancestor to be visible, and a width above zero needs
		// the layout to have given the label room. A tap could miss the action without both.
		assertTrue(action.isShown() && action.getWidth() > 0);
		return action;
	}

	@Test
	public void showsTheSavedWorkAndRenamesIt() {
		TestSupport.login();
		ListmainMyList list = open();
		View row = TestSupport.row(list, R.id.lview_listmainxcsorder, 0);
		assertEquals("我们的婚礼", TestSupport.text(row, R.id.txt_listmainxcsmyview_title));
		// The edit icon opens the title editor filled with the current title.
		row.findViewById(R.id.img_listmainxcsmyview_xgbt).performClick();
		EditText title = list.findViewById(R.id.edt_listmainxcsorder_titleedit);
		assertEquals("我们的婚礼", title.getText().toString());
		title.setText("我们的婚礼·请柬");
		list.findViewById(R.id.btn_listmainxcsorder_btqr).performClick();
		// The list reloads after the change, so the wait lasts until the first row shows the new
		// title.
		TestSupport.waitUntil(() -> "我们的婚礼·请柬".equals(TestSupport.text(TestSupport.row(list, R.id.lview_listmainxcsorder, 0), R.id.txt_listmainxcsmyview_title)));
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("我们的婚礼·请柬", StandInServer.rows("works").get(0).get("c_title"));
	}

	@Test
	public void deletedWorkGoesToHistoryAndComesBack() {
		// Only VIP members see the history entry, so this login sets VIP fields with an end date
		// still to come.
		TestSupport.login("c_vip", "1", "c_hyend", "2099-12-31"); // the history entry shows for VIP members
		ListmainMyList list = open();
		action(list, R.id.txt_listmainxcsmyview_set).performClick();
		Intent more = shadowOf(list).getNextStartedActivityForResult().intent;
		HlqjMore settings = Robolectric.buildActivity(HlqjMore.class, more).setup().get();
		settings.findViewById(R.id.btn_hlqjmore_del).performClick();
		TestSupport.confirm();
		TestSupport.confirm(); // a work already unlocked or shared asks once more
		TestSupport.waitUntil(settings::isFinishing);
		// Feeding RESULT_OK back makes the list reload, and with its only work deleted, the
		// no-data panel appears.
		shadowOf(list).receiveResult(more, Activity.RESULT_OK, null);
		TestSupport.waitUntil(() -> list.findViewById(R.id.flay_listmainxcsorder_nodata).getVisibility() == View.VISIBLE);

		list.findViewById(R.id.ray_listmainxcsorder_hsz).performClick();
		Intent history = shadowOf(list).getNextStartedActivity();
		ListmainOldList old = Robolectric.buildActivity(ListmainOldList.class, history).setup().get();
		View row = TestSupport.row(old, R.id.lview_listmainxcsorder, 0);
		assertEquals("我们的婚礼", TestSupport.text(row, R.id.txt_listmainxcsmyview_title));
		// This action on a history row restores the work, and the confirmation message mentions
		// the restored invitation.
		row.findViewById(R.id.txt_listmainxcsmyview_dgxc).performClick();
		TestSupport.waitUntil(() -> TestSupport.message().contains("恢复的请柬"));
		// A freshly opened list shows the restored work in first place again.
		View back = TestSupport.row(open(), R.id.lview_listmainxcsorder, 0);
		assertEquals("我们的婚礼", TestSupport.text(back, R.id.txt_listmainxcsmyview_title));
	}

	@Test
	public void agentTransfersAWorkToAMemberAndSeesTheRecord() {
		// An agent grade gives the row a transfer action.
		TestSupport.login("c_dlgrade", "1");
		ListmainMyList list = open();
		action(list, R.id.txt_listmainxcsmyview_zr).performClick();
		Intent members = shadowOf(list).getNextStartedActivityForResult().intent;
		UserDlxxList dlxx = Robolectric.buildActivity(UserDlxxList.class, members).setup().get();
		View member = TestSupport.row(dlxx, R.id.lview_usermonerylist, 0);
		assertEquals("小明", TestSupport.text(member, R.id.txt_listmainview_title));
		member.findViewById(R.id.txt_listmainview_show).performClick();
		TestSupport.confirm();
		TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("操作成功！"));
		// After the confirmed transfer, the stored work belongs to zppt02.
		assertEquals("zppt02", StandInServer.rows("works").get(0).get("c_uid"));

		dlxx.findViewById(R.id.btn_usermonerylist_rwmx).performClick();
		Intent records = shadowOf(dlxx).getNextStartedActivity();
		UserDLZRList zr = Robolectric.buildActivity(UserDLZRList.class, records).setup().get();
		// The record title names the receiving account and the work's title.
		assertEquals("转给：zppt02 → 我们的婚礼", TestSupport.text(TestSupport.row(zr, R.id.lview_usermonerylist, 0), R.id.txt_listmainview_title));
	}

	@Test
	public void worksWithAShortLinkCodeShowInTheListAndInTheHistory() {
		TestSupport.login();
		// The new rows are copies of the seed work, so every field the list reads is present.
		Map<String, String> work = new HashMap<>(StandInServer.rows("works").get(0));
		work.put("c_id", "302");
		work.put("c_showid", "302");
		work.put("c_showurl", "AB12");   // a short link code
		work.put("c_title", "生日请柬");
		Map<String, String> deleted = new HashMap<>(work);
		deleted.put("c_id", "303");
		deleted.put("c_showid", "303");
		deleted.put("c_title", "旧请柬");
		// Marked deleted and shown, which is the state a deleted work is left in.
		deleted.put("c_del", "1");   // as deleting it leaves it
		deleted.put("c_show", "1");
		StandInServer.rows("works").add(0, work);
		StandInServer.rows("works").add(0, deleted);
		// Two rows: the seed work and 生日请柬. The deleted row, added last and first in the store, is
		// kept out of this list.
		AbsListView list = TestSupport.shown(open(), R.id.lview_listmainxcsorder, 2);
		assertEquals("生日请柬", TestSupport.text(list.getChildAt(0), R.id.txt_listmainxcsmyview_title));
		// The history opened with an empty sort lists the deleted work first.
		Intent history = new Intent(TestSupport.app(), ListmainOldList.class).putExtra("c_in_sort", "").putExtra("c_in_user", "zppt01");
		View old = TestSupport.row(Robolectric.buildActivity(ListmainOldList.class, history).setup().get(), R.id.lview_listmainxcsorder, 0);
		assertEquals("旧请柬", TestSupport.text(old, R.id.txt_listmainxcsmyview_title));
	}
}
