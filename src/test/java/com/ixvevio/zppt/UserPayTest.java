/*
 * Tests paying for a lifetime VIP upgrade or for one unlocked work through UserPay, and coupon use
 * on UserPay and UserAdDZ. Neither WeChat nor Alipay can pay here, so each first attempt ends
 * unpaid and the test then injects the paid result: for Alipay it reads the screen's private order
 * number and handler by reflection and posts message 1000 with a result string for that order; for
 * WeChat it calls onResp on WXPayEntryActivity. After a result the clock is run forward 7000 ms
 * before checks. Coupon tests pick a coupon in UserYHQList and return to the order screen with
 * receiveResult.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvevio.zppt.wxapi.WXPayEntryActivity;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import server.StandInServer;

/** Paying for VIP or for one work: WeChat Pay and Alipay answer unpaid; only the test's paid result counts. */
@RunWith(RobolectricTestRunner.class)
public class UserPayTest {
	private pubapplication app;
	/**
	 * Kept so the WeChat test can pause and resume the same UserPay after the result.
	 */
	private ActivityController<UserPay> controller;

	@Before
	public void setUp() {
		TestSupport.server();
		TestSupport.login();
		app = TestSupport.app();
	}

	/** As its callers start it: c_go_lb 2 upgrades (UserMain), 1 unlocks one work (HlqjSend). */
	private UserPay open(int lb, String price, String title) {
		// Grade 301 travels with the order and comes back as c_g in the purchases row.
		Bundle b = new Bundle();
		b.putInt("c_go_lb", lb);
		b.putString("c_go_grade", "301");
		b.putString("c_go_price", price);
		// Both callers' prices as used here: an empty price for the upgrade and "29" for an
		// unlock.
		b.putString("c_go_num", "");
		b.putString("c_go_type", "1");
		b.putString("c_go_sort", "1");
		b.putString("c_go_xlsort", "1");
		b.putString("c_go_title", title);
		b.putString("c_go_text", "我们的婚礼");
		b.putInt("c_go_zd", 1);
		// The returned screen is the one this controller drives.
		controller = Robolectric.buildActivity(UserPay.class, new Intent(app, UserPay.class).putExtras(b)).setup();
		return controller.get();
	}

	private static Object field(Object o, String name) throws Exception {
		// getDeclaredField looks only at the runtime class, so a field declared in a superclass
		// throws NoSuchFieldException.
		Field f = o.getClass().getDeclaredField(name);
		// Needed because the fields read are private.
		f.setAccessible(true);
		return f.get(o);
	}

	/** Taps the cell of the payment-choice sheet (MMAlert.showWGAlert) that shows this way to pay. */
	private static void payWith(String way) {
		((View) TestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), way).getParent()).performClick();
	}

	/** Opens the lifetime VIP upgrade and pays with Alipay, which answers unpaid here. */
	private UserPay alipayRefused() {
		UserPay pay = open(2, "", "升级会员");
		pay.findViewById(R.id.lay_userpay_jg_zs).performClick();
		// Returns once the screen shows Alipay's unpaid message, with the screen still open for
		// the test's own answer.
		pay.findViewById(R.id.btn_userpay_qrzf).performClick();
		TestSupport.waitUntil(() -> TestSupport.message().startsWith("支付失败。试试用微信支付"));
		return pay;
	}

	/** The Alipay SDK's answer with this resultStatus for the screen's current order. */
	private static void alipayAnswers(UserPay pay, String status) throws Exception {
		// The order number the screen stored when the server made the order; it goes into
		// out_trade_no so the answer names this order.
		String order = (String) field(pay, "c_cur_tmp_order");
		((Handler) field(pay, "load_handler")).obtainMessage(1000, "resultStatus={" + status + "};result={partner=\"YOUR_ALIPAY_PARTNER\"&seller_id=\"YOUR_ALIPAY_SELLER\"&out_trade_no=\""
				+ order + "\"&total_fee=\"198\"&success=\"true\"};memo={}").sendToTarget();
	}

	private void countdown() {
		// Advances the main looper 7000 ms so the screen's delayed work after a result runs before
		// the checks.
		TestSupport.runFor(7000);
	}

	private void vipShows() {
		assertEquals("开通支付成功。如果您手机上还不是VIP会员状态，请到个人中心->设置->退出->重新登录试试。", ShadowToast.getTextOfLatestToast());
		// VIP status is checked in the application's field and, below, on a freshly built
		// UserMain.
		assertEquals("1", app.c_pub_cur_uservip);
		UserMain me = Robolectric.buildActivity(UserMain.class).setup().get();
		// A lifetime VIP shows the user_viphy string prefixed with 终身.
		assertEquals("终身" + me.getString(R.string.user_viphy), ((TextView) me.findViewById(R.id.txt_usermain_hyhint)).getText().toString());
	}

	@Test
	public void alipayAnswersUnpaidAndOnlyAPaidResultMakesVip() throws Exception {
		UserPay pay = alipayRefused();
		assertEquals("0", app.c_pub_cur_uservip);
		// Unpaid leaves the order row at c_paid 0 and the user without VIP.
		assertEquals("0", StandInServer.rows("payorders").get(0).get("c_paid"));

		// the Alipay SDK's answer for the same order, paid
		alipayAnswers(pay, "9000");
		// The 9000 status is what makes the user VIP.
		countdown();
		vipShows();
	}

	@Test
	public void aPaymentStillConfirmingRefreshesTheVipFromTheAccount() throws Exception {
		UserPay pay = alipayRefused();
		// The server row now says VIP, so only rereading the account can show it.
		StandInServer.rows("users").get(0).put("c_vip", "1"); // the payment has reached the account
		StandInServer.rows("users").get(0).put("c_hyend", "2099-12-31");

		// the Alipay SDK's answer for the same order: still being confirmed
		alipayAnswers(pay, "8000");
		countdown();
		TestSupport.waitUntil(pay::isFinishing);
		vipShows();
	}

	@Test
	public void weChatPayAnswersUnpaidAndOnlyItsPaidResultMakesVip() {
		// With both ways on, confirming opens the choice sheet that payWith taps.
		app.c_cur_wx_paysdk = "2"; // the settings offer both ways
		UserPay pay = open(2, "", "升级会员");
		pay.findViewById(R.id.btn_userpay_qrzf).performClick();
		payWith("微信支付");
		assertEquals("您好，您手机上是否有安装微信？如果没有安装则无法进行微信支付。", TestSupport.message());
		TestSupport.confirm(); // 继续用微信支付: the server makes the order, which goes to WeChat, which is not there
		// Exactly one order is stored, for zppt01 and unpaid, before WeChat's result arrives.
		assertEquals(1, StandInServer.rows("payorders").size());
		assertEquals("zppt01", StandInServer.rows("payorders").get(0).get("c_uid"));
		assertEquals("0", StandInServer.rows("payorders").get(0).get("c_paid"));
		assertEquals("0", app.c_pub_cur_uservip);

		PayResp paid = new PayResp(); // WeChat's result, paid
		// In the WeChat SDK an errCode of 0 means success.
		paid.errCode = 0;
		Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
		// Cycles the paying screen through pause and resume so it runs onResume after the result
		// is in.
		controller.pause().resume();
		countdown();
		vipShows();
	}

	@Test
	public void aPaidUnlockIsRecorded() throws Exception {
		UserPay pay = open(1, "29", "");
		pay.findViewById(R.id.lay_userpay_jg_js).performClick();
		// 12.50 in the wallet is under the 29 price, so the choice sheet opens.
		pay.findViewById(R.id.btn_userpay_qrzf).performClick(); // the wallet holds too little
		payWith("支付宝支付");
		TestSupport.waitUntil(() -> TestSupport.message().startsWith("支付失败。试试用微信支付"));
		assertTrue(StandInServer.rows("purchases").isEmpty());

		// 41.50 is 12.50 plus the 29 paid, as if the payment had reached the wallet.
		StandInServer.rows("users").get(0).put("c_pub_userxj_count", "41.50"); // the payment reached the wallet
		String order = (String) field(pay, "c_cur_tmp_order");
		((Handler) field(pay, "load_handler")).obtainMessage(1000, "resultStatus={9000};result={partner=\"YOUR_ALIPAY_PARTNER\"&seller_id=\"YOUR_ALIPAY_SELLER\"&out_trade_no=\""
				+ order + "\"&total_fee=\"29\"&success=\"true\"};memo={}").sendToTarget();
		countdown();
		TestSupport.waitUntil(pay::isFinishing);
		assertEquals("确认解锁成功！请可以去分享了，谢谢！", ShadowToast.getTextOfLatestToast());
		Map<String, String> bought = StandInServer.rows("purchases").get(0);
		assertEquals("29", bought.get("c_price"));
		assertEquals("301", bought.get("c_g"));
		// The unlock takes 29 of 41.50, leaving 12.5 in both the application and the server row.
		assertEquals("12.5", app.c_pub_userxj_count);
		assertEquals("12.5", StandInServer.rows("users").get(0).get("c_pub_userxj_count"));
	}

	@Test
	public void unlockWithACouponAndAWrongCodeShowsTheServerAnswer() {
		UserPay pay = open(1, "29", "");
		pay.findViewById(R.id.lay_userpay_jg_js).performClick();
		pay.findViewById(R.id.txt_userpay_yhmhm).performClick();
		Intent coupons = shadowOf(pay).getNextStartedActivityForResult().intent;
		UserYHQList list = Robolectric.buildActivity(UserYHQList.class, coupons).setup().get();
		View coupon = TestSupport.row(list, R.id.lview_usermonerylist, 0);
		assertEquals("请柬解锁券 → JS2024A", TestSupport.text(coupon, R.id.txt_listmainview_title));
		// Tapping a row's show field picks that coupon in the list screen.
		coupon.findViewById(R.id.txt_listmainview_show).performClick();
		shadowOf(pay).receiveResult(coupons, Activity.RESULT_OK, null);
		// With a coupon picked, the pay button switches to coupon unlock.
		assertEquals("确认使用优惠码解锁", ((TextView) pay.findViewById(R.id.btn_userpay_qrzf)).getText().toString());
		pay.findViewById(R.id.btn_userpay_qrzf).performClick();
		TestSupport.waitUntil(pay::isFinishing);
		assertEquals("确认解锁成功！请可以去分享了，谢谢！", ShadowToast.getTextOfLatestToast());
		// After a successful unlock the coupon row is gone from the server.
		assertTrue(StandInServer.rows("coupons").stream().noneMatch(c -> "JS2024A".equals(c.get("c_yhm")))); // used up

		pay = open(1, "29", "");
		pay.findViewById(R.id.lay_userpay_jg_js).performClick();
		pay.findViewById(R.id.txt_userpay_yhmhm).performClick();
		coupons = shadowOf(pay).getNextStartedActivityForResult().intent;
		list = Robolectric.buildActivity(UserYHQList.class, coupons).setup().get();
		list.findViewById(R.id.btn_usermonerylist_rwmx).performClick(); // 我有优惠码
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("js2024a"); // the code just used up
		TestSupport.confirm();
		shadowOf(pay).receiveResult(coupons, Activity.RESULT_OK, null);
		pay.findViewById(R.id.btn_userpay_qrzf).performClick();
		TestSupport.waitUntil(() -> TestSupport.message().startsWith("确认解锁失败！"));
		// The server's refusal text is shown as the message.
		assertEquals("确认解锁失败！请检查您的优惠券是否已使用或已过期！", TestSupport.message());
	}

	@Test
	public void aCouponRowWhoseIdCameEmptyStillDraws() throws Exception {
		// the user's server answers the coupon list with a row whose id is an empty CDATA section
		byte[] answer = ("<root><lists><c_id><![CDATA[]]></c_id><c_type>0</c_type><c_xl>11</c_xl><c_title>请柬解锁券</c_title><c_yhm>JS2024B</c_yhm>"
				+ "<c_mzprice>0</c_mzprice><c_yhprice>29</c_yhprice><c_edate>2099-12-31</c_edate><c_yxday>30</c_yxday><c_flag>1</c_flag></lists>"
				+ "<lists><c_id>1</c_id><c_type>0</c_type><c_xl>11</c_xl><c_title>请柬解锁券</c_title><c_yhm>JS2024A</c_yhm>"
				+ "<c_mzprice>0</c_mzprice><c_yhprice>29</c_yhprice><c_edate>2099-12-31</c_edate><c_yxday>30</c_yxday><c_flag>1</c_flag></lists>"
				+ "<date_count>2</date_count><t_count>2</t_count></root>").getBytes(StandardCharsets.UTF_8);
		// Port 0 takes any free port on loopback, read back when building the domain.
		HttpServer users = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		users.createContext("/", e -> {
			// The request body is read in full before answering, and every request gets the same
			// XML.
			e.getRequestBody().readAllBytes();
			e.sendResponseHeaders(200, answer.length);
			e.getResponseBody().write(answer);
			e.close();
		});
		users.start();
		try {
			// Points the user's domain at this server, so the coupon list request reaches it.
			app.c_cur_user_domain = "http://127.0.0.1:" + users.getAddress().getPort();
			UserPay pay = open(1, "29", "");
			pay.findViewById(R.id.lay_userpay_jg_js).performClick();
			pay.findViewById(R.id.txt_userpay_yhmhm).performClick();
			UserYHQList list = Robolectric.buildActivity(UserYHQList.class, shadowOf(pay).getNextStartedActivityForResult().intent).setup().get();
			// Lays the list out so both rows are drawn; the second row is the coupon with an id.
			AbsListView rows = TestSupport.shown(list, R.id.lview_usermonerylist, 2); // laid out: each row drawn
			assertEquals("请柬解锁券 → JS2024A", TestSupport.text(rows.getChildAt(1), R.id.txt_listmainview_title));
		} finally {
			// Stopped even when an assertion fails, so the port is not left open for later tests.
			users.stop(0);
		}
	}

	/** The coupon list the order's 优惠券 button opens; gives that start. */
	private static Intent coupons(UserAdDZ order) {
		order.findViewById(R.id.btn_useraddz_yhm).performClick();
		// The request intent is returned so the caller can build the list from it and hand the
		// result back.
		return shadowOf(order).getNextStartedActivityForResult().intent;
	}

	@Test
	public void aCouponPaysOnlyItsKindOfOrderAndIsUsedUp() {
		// 100 in both places so the 60-yuan print order is affordable with or without a coupon.
		StandInServer.rows("users").get(0).put("c_pub_userxj_count", "100");
		app.c_pub_userxj_count = "100";
		Intent intent = new Intent(app, UserAdDZ.class).putExtra("c_go_lb", 14).putExtra("c_go_grade", "301").putExtra("c_go_price", "60")
				.putExtra("c_go_num", "2").putExtra("c_go_type", "1").putExtra("c_go_title", "《我们的婚礼》照片冲印制作2个")
				.putExtra("c_go_text", "").putExtra("c_go_zd", 0).putExtra("c_go_xshy", 0); // a print order, as webmain opens it
		UserAdDZ order = Robolectric.buildActivity(UserAdDZ.class, intent).setup().get();
		TestSupport.type(order, R.id.edt_useraddz_name, "小拼");
		TestSupport.type(order, R.id.edt_useraddz_text, "广州天河路1号");

		Intent asked = coupons(order);
		UserYHQList list = Robolectric.buildActivity(UserYHQList.class, asked).setup().get();
		list.findViewById(R.id.btn_usermonerylist_rwmx).performClick(); // 我有优惠码: the invitation unlock coupon's
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("JS2024A");
		TestSupport.confirm();
		shadowOf(order).receiveResult(asked, Activity.RESULT_OK, null);
		order.findViewById(R.id.btn_useraddz_qrdz).performClick();
		TestSupport.confirm();
		// JS2024A is an unlock coupon, so the server refuses it for a print order.
		TestSupport.waitUntil(() -> "个性定制失败！请检查您的优惠券是否已使用或已过期！".equals(ShadowToast.getTextOfLatestToast()));

		asked = coupons(order);
		list = Robolectric.buildActivity(UserYHQList.class, asked).setup().get();
		View coupon = TestSupport.row(list, R.id.lview_usermonerylist, 0);
		assertEquals("满50减10券 → MJ5010", TestSupport.text(coupon, R.id.txt_listmainview_title));
		coupon.findViewById(R.id.txt_listmainview_show).performClick();
		shadowOf(order).receiveResult(asked, Activity.RESULT_OK, null);
		// The 50-off-10 coupon applies because the order's 60 reaches 50.
		assertEquals("享受满50元减10元优惠", ((TextView) order.findViewById(R.id.txt_useraddz_yhmts)).getText().toString());
		order.findViewById(R.id.btn_useraddz_qrdz).performClick();
		TestSupport.confirm();
		TestSupport.waitUntil(order::isFinishing);
		assertEquals("个性定制成功！", ShadowToast.getTextOfLatestToast());
		// The order costs 60 less 10, so the balance goes from 100 to 50.
		assertEquals("50", StandInServer.rows("users").get(0).get("c_pub_userxj_count"));
		// Only the used coupon is removed; the unlock coupon stays.
		assertEquals(1, StandInServer.rows("coupons").size()); // the 满减 one used up, the unlock one kept
		assertEquals("JS2024A", StandInServer.rows("coupons").get(0).get("c_yhm"));
	}
}
