/*
 * Tests the wallet screens for the logged-in user zppt01, whose balance of 12.50 setUp fetches
 * from the server before each test. Assertions read the screens, the application's fields and
 * StandInServer's tables (users, moneylog, payorders, purchases). Several tests edit those rows
 * mid-test so the server accepts or refuses the next request independently of what the application
 * believes. Screens opened by other screens are rebuilt from the intents shadowOf captured, and
 * dialogs are answered with TestSupport.confirm().
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import server.StandInServer;

/** The wallet: balance and order records from the server, cash for points, ad styles bought with cash. */
@RunWith(RobolectricTestRunner.class)
public class UserMoneryTest {
	private pubapplication app;

	@Before
	public void setUp() {
		TestSupport.server();
		TestSupport.login();
		app = TestSupport.app();
		// Done in setUp so every screen opens with the server's balance already in the
		// application's fields; the cash sums below all start from 12.50.
		app.readwebuseraddata("18", "zppt01"); // as the personal centre refreshes the wallet
	}

	@Test
	public void walletAndOrderRecordsLoadFromTheServer() {
		UserMonery wallet = Robolectric.buildActivity(UserMonery.class).setup().get();
		assertEquals("12.50", ((TextView) wallet.findViewById(R.id.txt_usermonery_xjcount)).getText().toString());
		wallet.findViewById(R.id.lay_usermonery_mxlist).performClick();
		// A plain start, not for a result, carrying the extras the records list needs.
		Intent records = shadowOf(wallet).getNextStartedActivity();
		UserMoneryList list = Robolectric.buildActivity(UserMoneryList.class, records).setup().get();
		// The first row shows the first moneylog record.
		assertEquals("会员充值", TestSupport.text(TestSupport.row(list, R.id.lview_usermonerylist, 0), R.id.txt_listmainview_title));
	}

	@Test
	public void theWalletIsReadAgainOffTheUiThreadAfterAWithdrawal() {
		UserMonery wallet = Robolectric.buildActivity(UserMonery.class).setup().get();
		wallet.findViewById(R.id.btn_usermonery_sqtx).performClick(); // 申请提现: the withdrawal page
		Intent withdrawal = shadowOf(wallet).getNextStartedActivityForResult().intent;
		// The server row drops from 12.50 to 2.50 as if the withdrawal page had spent 10.
		StandInServer.rows("users").get(0).put("c_pub_userxj_count", "2.50"); // the page took 10 yuan
		// askedOnTheMainThread lists the requests made on the main thread while the result is
		// delivered; an empty list means the wallet is reread in the background, so the new
		// balance is awaited.
		assertEquals(Collections.emptyList(), TestSupport.askedOnTheMainThread(() -> shadowOf(wallet).receiveResult(withdrawal, Activity.RESULT_OK, null)));
		TextView cash = wallet.findViewById(R.id.txt_usermonery_xjcount);
		TestSupport.waitUntil(() -> "2.50".equals(cash.getText().toString()));
	}

	@Test
	public void aRecordsPageScrolledToOfflineLoadsOnceBackOnline() {
		// Copies of the first record with ids 2 to 22 make 22 records in all.
		for (int i = 2; i <= 22; i++) {
			Map<String, String> r = new HashMap<>(StandInServer.rows("moneylog").get(0));
			r.put("c_id", String.valueOf(i));
			StandInServer.rows("moneylog").add(r);
		}
		UserMoneryList records = Robolectric.buildActivity(UserMoneryList.class, new Intent().putExtra("c_go_lm", "").putExtra("c_go_lmid", "")).setup().get();
		ListView list = records.findViewById(R.id.lview_usermonerylist);
		// The first page holds 20 of the 22, leaving 2 for page 2.
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 20);
		// 20 and 22 are the row counts before and after page 2 loads.
		TestSupport.scrollToTheEndOfflineThenOnline(records, R.id.lview_usermonerylist, 20, 22); // page 2
	}

	@Test
	public void topUpWithAlipayAnswersUnpaid() {
		UserMonery wallet = Robolectric.buildActivity(UserMonery.class).setup().get();
		wallet.findViewById(R.id.lay_usermonery_wycz).performClick();
		UserAdDZ topUp = Robolectric.buildActivity(UserAdDZ.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
		topUp.findViewById(R.id.btn_useraddz_qrdz).performClick();
		TestSupport.waitUntil(() -> TestSupport.message().startsWith("支付失败。试试用微信支付。"));
		// The unpaid answer leaves the order with c_paid 0 and the balance at 12.50.
		assertEquals("0", StandInServer.rows("payorders").get(0).get("c_paid"));
		assertEquals("12.50", app.c_pub_userxj_count);
	}

	@Test
	public void exchangesCashForPoints() {
		UserHBDH hbdh = Robolectric.buildActivity(UserHBDH.class).setup().get(); // webmain opens it without extras
		((EditText) hbdh.findViewById(R.id.txt_userhbdh_dhxj)).setText("10");
		// 10 yuan shows as 100.0 points, ten points per yuan.
		assertEquals("100.0", ((TextView) hbdh.findViewById(R.id.txt_userhbdh_dhjb)).getText().toString());
		hbdh.findViewById(R.id.btn_userhbdh_qrdh).performClick();
		TestSupport.confirm();
		TestSupport.waitUntil(hbdh::isFinishing);
		assertEquals("积分兑换成功！", ShadowToast.getTextOfLatestToast());
		// The application shows 400.0 and 2.5 (12.50 less 10), while the server row stores 400 and
		// 2.5.
		assertEquals("400.0", app.c_pub_userjf_count);
		assertEquals("2.5", app.c_pub_userxj_count);
		assertEquals("2.5", StandInServer.rows("users").get(0).get("c_pub_userxj_count"));
		assertEquals("400", StandInServer.rows("users").get(0).get("c_pub_userjf_count"));
		Map<String, String> log = StandInServer.rows("moneylog").stream().filter(r -> "现金兑换".equals(r.get("c_text"))).findFirst().get();
		assertEquals("10", log.get("c_price"));
	}

	@Test
	public void buysAnAdStyleWithCashOnlyWhenTheBalanceAllows() {
		Intent intent = new Intent(app, UserAdfw.class).putExtra("c_go_lb", 0);
		UserAdfw adfw = Robolectric.buildActivity(UserAdfw.class, intent).setup().get();
		// opened with c_go_lb 0: every style is chosen, 10 yuan
		app.c_pub_userxj_count = "9.50";
		// 9.50 is under the 10-yuan price, so the screen refuses before any request, with no wait.
		adfw.findViewById(R.id.btn_useradfw_qrdz).performClick();
		assertEquals("对不起，您的可用现金不足，无法确认开通！", ShadowToast.getTextOfLatestToast());

		app.c_pub_userxj_count = "12.50";
		// The application still says 12.50 and passes the local check, but the server's row holds
		// 9.50, so the server refuses and no purchase is stored.
		StandInServer.rows("users").get(0).put("c_pub_userxj_count", "9.50"); // the stored wallet holds less: the server refuses
		adfw.findViewById(R.id.btn_useradfw_qrdz).performClick();
		TestSupport.confirm();
		TestSupport.waitUntil(() -> "操作失败！请检查您输入是否有误！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(StandInServer.rows("purchases").isEmpty());

		// With both at 12.50 the purchase goes through and the server row drops to 2.5.
		StandInServer.rows("users").get(0).put("c_pub_userxj_count", "12.50");
		adfw.findViewById(R.id.btn_useradfw_qrdz).performClick();
		TestSupport.confirm();
		TestSupport.waitUntil(adfw::isFinishing);
		assertEquals("操作成功！如还不能操作请重新进入即可操作。", ShadowToast.getTextOfLatestToast());
		Map<String, String> bought = StandInServer.rows("purchases").get(0);
		assertEquals("10", bought.get("c_price"));
		assertEquals("a,", bought.get("c_ktzt"));
		assertEquals("2.5", StandInServer.rows("users").get(0).get("c_pub_userxj_count"));
	}

	@Test
	public void aBoughtAdStyleIsNotOfferedAgain() {
		Intent intent = new Intent(app, UserAdfw.class).putExtra("c_go_lb", 2); // the picture style alone, 5 yuan
		UserAdfw adfw = Robolectric.buildActivity(UserAdfw.class, intent).setup().get();
		adfw.findViewById(R.id.btn_useradfw_qrdz).performClick();
		TestSupport.confirm();
		TestSupport.waitUntil(adfw::isFinishing);
		UserAdfw again = Robolectric.buildActivity(UserAdfw.class, intent).setup().get();
		// Reopening with the same intent shows the bought style as already opened instead of a
		// price.
		assertEquals("已开通", ((TextView) again.findViewById(R.id.txt_useradfw_pic_price)).getText().toString());
	}

	@Test
	public void aFreeAdOrderIsRefused() {
		// Set directly so the ad entry is offered without waiting for the server's settings.
		app.c_cur_jf_isadset = "1"; // the server's setting that offers ads
		UserMonery wallet = Robolectric.buildActivity(UserMonery.class).setup().get();
		wallet.findViewById(R.id.lay_usermonery_adpic).performClick();
		UserAdDZ ad = Robolectric.buildActivity(UserAdDZ.class, shadowOf(wallet).getNextStartedActivity()).setup().get(); // 广告定制, 0 yuan
		ad.findViewById(R.id.btn_useraddz_qrdz).performClick();
		TestSupport.confirm();
		TestSupport.waitUntil(() -> "广告定制失败！请检查您输入是否有误！".equals(ShadowToast.getTextOfLatestToast()));
		// The 0-yuan order is refused by the server and no purchase row appears.
		assertTrue(StandInServer.rows("purchases").isEmpty());
	}
}
