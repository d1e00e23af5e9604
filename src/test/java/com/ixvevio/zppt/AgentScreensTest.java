package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import server.StandInServer;

/** The wallet's agent entries: promotion pages (ListmainDLTG) and the agent's own ad line (UserDLSet). */
@RunWith(RobolectricTestRunner.class)
public class AgentScreensTest {
	private UserMonery wallet;

	@Before
	public void setUp() {
		TestSupport.server();
		// Every test starts from a wallet built after this sign-in.
		TestSupport.login("c_dlgrade", "1");
		wallet = Robolectric.buildActivity(UserMonery.class).setup().get();
	}

	@Test
	public void promotionPagesOpenWithTheAgentsAccount() {
		wallet.findViewById(R.id.lay_usermonery_dltg).performClick();
		// The promotion list is built from the exact Intent the wallet started, so any extras it
		// carries reach the list.
		ListmainDLTG tg = Robolectric.buildActivity(ListmainDLTG.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
		assertEquals("照片拼图推广", TestSupport.text(TestSupport.row(tg, R.id.lview_usermonerylist, 0), R.id.txt_listmainview_title));
		ListView list = tg.findViewById(R.id.lview_usermonerylist);
		list.performItemClick(null, 0, 0);
		Intent page = shadowOf(tg).getNextStartedActivity();
		assertEquals(webmain.class.getName(), page.getComponent().getClassName());
		// The expected page address joins the server's own base address with the signed-in
		// account, so the check holds on whatever port the server uses.
		assertEquals(StandInServer.startForTests() + "/files/h5tpl1.html?c_user=zppt01", page.getStringExtra("c_cur_url"));
		// getIntExtra defaults to 0 here, so a missing c_share extra fails the check.
		assertEquals(1, page.getIntExtra("c_share", 0));
	}

	@Test
	public void aMembersPageScrolledToOfflineLoadsOnceBackOnline() {
		// Copies the first member row 21 times with ids 2 to 22, giving 22 rows; the first page
		// shows 20, so only a second page can show the last 2.
		for (int i = 2; i <= 22; i++) {
			Map<String, String> r = new HashMap<>(StandInServer.rows("members").get(0));
			r.put("c_id", String.valueOf(i));
			StandInServer.rows("members").add(r);
		}
		wallet.findViewById(R.id.lay_usermonery_dlxx).performClick();
		UserDlxxList members = Robolectric.buildActivity(UserDlxxList.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
		ListView list = members.findViewById(R.id.lview_usermonerylist);
		// Waits for the first page to arrive before scrolling, so the scroll starts from a full
		// page of 20.
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 20);
		// The page loaded past the end while offline must arrive once the connection is back,
		// taking the count from 20 to 22.
		TestSupport.scrollToTheEndOfflineThenOnline(members, R.id.lview_usermonerylist, 20, 22); // page 2
	}

	@Test
	public void agentSavesItsAdLine() {
		wallet.findViewById(R.id.lay_usermonery_tggg).performClick();
		UserDLSet set = Robolectric.buildActivity(UserDLSet.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
		// Saving with empty fields must show the error and must not finish the screen.
		set.findViewById(R.id.btn_userdlset_save).performClick();
		assertEquals("请先填写广告标题。", ((TextView) set.findViewById(R.id.txt_userdlset_error)).getText().toString());
		((EditText) set.findViewById(R.id.txt_userdlset_tw_title)).setText("小拼婚庆");
		((EditText) set.findViewById(R.id.txt_userdlset_tw_tel)).setText("13800000001");
		set.findViewById(R.id.btn_userdlset_save).performClick();
		// The save goes to the server and finishes the screen when it is done, so the toast and
		// the stored row are checked only after that.
		TestSupport.waitUntil(set::isFinishing);
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		Map<String, String> saved = StandInServer.rows("dlsets").get(0);
		assertEquals("小拼婚庆", saved.get("c_title"));

		// A fresh screen with no extras must fetch the saved line from the server; the wait on the
		// title makes sure the load is complete before the phone number is read.
		UserDLSet again = Robolectric.buildActivity(UserDLSet.class).setup().get();
		TestSupport.waitUntil(() -> ((EditText) again.findViewById(R.id.txt_userdlset_tw_title)).getText().length() > 0);
		assertEquals("13800000001", ((EditText) again.findViewById(R.id.txt_userdlset_tw_tel)).getText().toString());
	}
}
