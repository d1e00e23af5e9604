package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.StandInServer;

/** My invitation posts (the personal centre's 我的请柬): list, rename, delete and restore, transfer. */
@RunWith(RobolectricTestRunner.class)
public class ListmainMyListTest {

	/** Logs the seed account in through UserLogin, after giving its server row the values. */
	static void login(String... columnValues) {
		Map<String, String> account = StandInServer.rows("users").get(0);
		for (int i = 0; i < columnValues.length; i += 2) {
			account.put(columnValues[i], columnValues[i + 1]);
		}
		UserLogin in = Robolectric.buildActivity(UserLogin.class).setup().get();
		((CheckBox) in.findViewById(R.id.chk_userlogin_ckyhys)).setChecked(true);
		((EditText) in.findViewById(R.id.txt_login_user)).setText("zppt01");
		((EditText) in.findViewById(R.id.txt_login_pass)).setText("123456");
		in.findViewById(R.id.btn_login).performClick();
		TestSupport.waitUntil(in::isFinishing);
	}

	/** The first row of a screen's list, once its load has posted back. */
	static View firstRow(Activity screen, int listId) {
		AbsListView list = screen.findViewById(listId);
		TestSupport.waitUntil(() -> list.getAdapter().getCount() > 0);
		return list.getAdapter().getView(0, null, list);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Clicks the latest dialog's positive button (its listener runs from the main looper). */
	static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Before
	public void setUp() {
		TestSupport.server();
	}

	private ListmainMyList open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListmainMyList.class)
				.putExtra("c_in_sort", "1,2,3,4,5,7").putExtra("c_in_user", "zppt01");
		return Robolectric.buildActivity(ListmainMyList.class, intent).setup().get();
	}

	@Test
	public void showsTheSavedWorkAndRenamesIt() {
		login();
		ListmainMyList list = open();
		View row = firstRow(list, R.id.lview_listmainxcsorder);
		assertEquals("我们的婚礼", text(row, R.id.txt_listmainxcsmyview_title));
		row.findViewById(R.id.img_listmainxcsmyview_xgbt).performClick();
		EditText title = list.findViewById(R.id.edt_listmainxcsorder_titleedit);
		assertEquals("我们的婚礼", title.getText().toString());
		title.setText("我们的婚礼·请柬");
		list.findViewById(R.id.btn_listmainxcsorder_btqr).performClick();
		TestSupport.waitUntil(() -> "我们的婚礼·请柬".equals(text(firstRow(list, R.id.lview_listmainxcsorder), R.id.txt_listmainxcsmyview_title)));
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("我们的婚礼·请柬", StandInServer.rows("works").get(0).get("c_title"));
	}

	@Test
	public void deletedWorkGoesToHistoryAndComesBack() {
		login("c_vip", "1", "c_hyend", "2099-12-31"); // the history entry shows for VIP members
		ListmainMyList list = open();
		firstRow(list, R.id.lview_listmainxcsorder).findViewById(R.id.txt_listmainxcsmyview_set).performClick();
		Intent more = shadowOf(list).getNextStartedActivityForResult().intent;
		HlqjMore settings = Robolectric.buildActivity(HlqjMore.class, more).setup().get();
		settings.findViewById(R.id.btn_hlqjmore_del).performClick();
		confirm();
		confirm(); // a work already unlocked or shared asks once more
		TestSupport.waitUntil(settings::isFinishing);
		shadowOf(list).receiveResult(more, Activity.RESULT_OK, null);
		TestSupport.waitUntil(() -> list.findViewById(R.id.flay_listmainxcsorder_nodata).getVisibility() == View.VISIBLE);

		list.findViewById(R.id.ray_listmainxcsorder_hsz).performClick();
		Intent history = shadowOf(list).getNextStartedActivity();
		ListmainOldList old = Robolectric.buildActivity(ListmainOldList.class, history).setup().get();
		View row = firstRow(old, R.id.lview_listmainxcsorder);
		assertEquals("我们的婚礼", text(row, R.id.txt_listmainxcsmyview_title));
		row.findViewById(R.id.txt_listmainxcsmyview_dgxc).performClick();
		TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestDialog() != null
				&& ShadowAlertDialog.getLatestDialog().isShowing());
		assertTrue(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString().contains("恢复的请柬"));
		View back = firstRow(open(), R.id.lview_listmainxcsorder);
		assertEquals("我们的婚礼", text(back, R.id.txt_listmainxcsmyview_title));
	}

	@Test
	public void agentTransfersAWorkToAMemberAndSeesTheRecord() {
		login("c_dlgrade", "1");
		ListmainMyList list = open();
		firstRow(list, R.id.lview_listmainxcsorder).findViewById(R.id.txt_listmainxcsmyview_zr).performClick();
		Intent members = shadowOf(list).getNextStartedActivityForResult().intent;
		UserDlxxList dlxx = Robolectric.buildActivity(UserDlxxList.class, members).setup().get();
		View member = firstRow(dlxx, R.id.lview_usermonerylist);
		assertEquals("小明", text(member, R.id.txt_listmainview_title));
		member.findViewById(R.id.txt_listmainview_show).performClick();
		confirm();
		TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("操作成功！"));
		assertEquals("zppt02", StandInServer.rows("works").get(0).get("c_uid"));

		dlxx.findViewById(R.id.btn_usermonerylist_rwmx).performClick();
		Intent records = shadowOf(dlxx).getNextStartedActivity();
		UserDLZRList zr = Robolectric.buildActivity(UserDLZRList.class, records).setup().get();
		assertEquals("转给：zppt02 → 我们的婚礼", text(firstRow(zr, R.id.lview_usermonerylist), R.id.txt_listmainview_title));
	}
}
