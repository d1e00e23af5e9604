/*
 * Drives the login and registration screens under Robolectric against the server that
 * TestSupport.server() starts, then checks both what the screens did and the rows StandInServer
 * recorded in its users and smsmessages tables. Network work runs off the main thread, so the
 * tests poll with TestSupport.waitUntil instead of asserting right after a click. Screens that
 * another screen starts are rebuilt from the intent shadowOf captured, and their results are
 * handed back with receiveResult. The session test imitates a process restart by blanking
 * c_pub_cur_user and running the splash screen again.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import server.StandInServer;

/** Register, log in, saved accounts, the session over a restart, WeChat login without WeChat. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {
	/**
	 * Application object from TestSupport.app(); the tests read fields such as c_pub_cur_user and
	 * c_pub_cur_name to see what the screens stored.
	 */
	private pubapplication app;

	@Before
	public void setUp() {
		// Runs before any screen is built, because the screens reach the server as soon as they
		// start.
		TestSupport.server();
		app = TestSupport.app();
	}

	private UserLogin login() {
		// setup() runs create, start and resume, so the returned screen has its views and has
		// begun its start-up requests.
		return Robolectric.buildActivity(UserLogin.class).setup().get();
	}

	@Test
	public void registerWithAPhoneCodeThenLogInWithTheSavedAccount() throws Exception {
		UserLogin first = login();
		View register = first.findViewById(R.id.btn_register);
		// The button only turns visible once the settings arrive, which may be after setup()
		// returns.
		TestSupport.waitUntil(() -> register.getVisibility() == View.VISIBLE); // the app settings offer registration
		register.performClick();
		// The same intent is passed to receiveResult later so the result is matched to this
		// request.
		Intent asked = shadowOf(first).getNextStartedActivityForResult().intent;
		UserReg reg = Robolectric.buildActivity(UserReg.class, asked).setup().get();
		TestSupport.type(reg, R.id.txt_reg_user, "newbie8");
		TestSupport.type(reg, R.id.txt_reg_pass, "pw8888");
		TestSupport.type(reg, R.id.txt_reg_qrpass, "pw8888");
		TestSupport.type(reg, R.id.txt_reg_name, "新朋友");
		TestSupport.type(reg, R.id.txt_reg_mob, "13900000008");
		reg.findViewById(R.id.btn_userreg_mobyz).performClick();
		// Robolectric's WebView fetches nothing, so the test opens the URL the screen loaded
		// itself; that request is what makes the server store the SMS read below, and "1" is its
		// answer.
		try (InputStream sent = new URL(shadowOf((WebView) reg.findViewById(R.id.web_userreg_wv)).getLastLoadedUrl()).openStream()) {
			assertEquals("1", new String(sent.readAllBytes(), StandardCharsets.UTF_8)); // the screen's page view asks for the code
		}
		// Index 0 holds because this is the only SMS since setUp; the code is read from c_text, so
		// the test never needs to know how the server makes it.
		Map<String, String> sms = StandInServer.rows("smsmessages").get(0);
		assertEquals("13900000008", sms.get("c_mob"));
		TestSupport.type(reg, R.id.txt_userreg_mobyz, sms.get("c_text")); // as the phone's message reads
		((CheckBox) reg.findViewById(R.id.chk_userreg_tk)).setChecked(true);
		reg.findViewById(R.id.ray_userreg_save).performClick();
		// The screen finishes only after the server accepts the registration, so this wait also
		// covers the users row checked below.
		TestSupport.waitUntil(reg::isFinishing);
		assertEquals(android.app.Activity.RESULT_OK, shadowOf(reg).getResultCode());
		// RESULT_OK makes UserLogin finish at once, which is asserted without a wait.
		shadowOf(first).receiveResult(asked, android.app.Activity.RESULT_OK, null);
		assertTrue(first.isFinishing());
		Map<String, String> row = StandInServer.rows("users").stream().filter(r -> "newbie8".equals(r.get("c_uid"))).findFirst().get();
		assertEquals("新朋友", row.get("name"));
		assertEquals("13900000008", row.get("c_mob"));
		assertEquals("newbie8", row.get("userno"));
		// Logout clears the session, yet the next login screen still fills in the account just
		// saved.
		app.userlogout();

		UserLogin in = login();
		assertEquals("newbie8", ((EditText) in.findViewById(R.id.txt_login_user)).getText().toString());
		assertEquals("pw8888", ((EditText) in.findViewById(R.id.txt_login_pass)).getText().toString());
		in.findViewById(R.id.btn_login).performClick();
		TestSupport.waitUntil(in::isFinishing);
		assertEquals("newbie8", app.c_pub_cur_user);
		assertEquals("新朋友", app.c_pub_cur_name);
	}

	@Test
	public void aPhoneCodeHoldsOnlyForTheNumberItWasSentTo() throws Exception {
		app.c_cur_reg_mobflag = "2"; // the server's setting: register with a phone code
		UserReg reg = Robolectric.buildActivity(UserReg.class, new Intent().putExtra("c_in_type", "1").putExtra("c_in_dluser", ""))
				.setup().get(); // as UserLogin's register button opens it
		TestSupport.type(reg, R.id.txt_reg_user, "newbie9");
		TestSupport.type(reg, R.id.txt_reg_pass, "pw9999");
		TestSupport.type(reg, R.id.txt_reg_qrpass, "pw9999");
		TestSupport.type(reg, R.id.txt_reg_name, "新朋友");
		TestSupport.type(reg, R.id.txt_reg_mob, "13900000008");
		reg.findViewById(R.id.btn_userreg_mobyz).performClick();
		// Opened only to trigger the SMS; the answer is closed unread.
		new URL(shadowOf((WebView) reg.findViewById(R.id.web_userreg_wv)).getLastLoadedUrl()).openStream().close();
		// The code was sent to the number ending 08; changing the number to 09 before saving is
		// what must be refused, straight from the click, with no users row for newbie9.
		TestSupport.type(reg, R.id.txt_reg_mob, "13900000009"); // another number once the code has come
		TestSupport.type(reg, R.id.txt_userreg_mobyz, StandInServer.rows("smsmessages").get(0).get("c_text"));
		((CheckBox) reg.findViewById(R.id.chk_userreg_tk)).setChecked(true);
		reg.findViewById(R.id.ray_userreg_save).performClick();
		assertEquals("对不起，您的手机验证码输入有误！", ShadowToast.getTextOfLatestToast());
		assertTrue(StandInServer.rows("users").stream().noneMatch(r -> "newbie9".equals(r.get("c_uid"))));
	}

	@Test
	public void theRegisterThreadEndsWithTheScreen() {
		ActivityController<UserReg> screen = Robolectric.buildActivity(UserReg.class,
				new Intent().putExtra("c_in_type", "1").putExtra("c_in_dluser", "")).setup(); // as UserLogin opens it
		UserReg reg = screen.get();
		TestSupport.type(reg, R.id.txt_reg_user, "newbie7");
		TestSupport.type(reg, R.id.txt_reg_pass, "pw7777");
		TestSupport.type(reg, R.id.txt_reg_qrpass, "pw7777");
		TestSupport.type(reg, R.id.txt_reg_name, "新朋友");
		((CheckBox) reg.findViewById(R.id.chk_userreg_tk)).setChecked(true);
		reg.findViewById(R.id.ray_userreg_save).performClick();
		TestSupport.waitUntil(reg::isFinishing);
		// After destroy the helper polls until no thread tied to UserReg runs; one left running
		// would keep this wait from ending.
		screen.pause().stop().destroy();
		TestSupport.waitUntil(() -> TestSupport.noThreadRuns(UserReg.class));
	}

	@Test
	public void wrongPasswordShowsTheServerErrorAndEmptyFieldsAreRefused() {
		UserLogin in = login();
		((CheckBox) in.findViewById(R.id.chk_userlogin_ckyhys)).setChecked(true);
		TestSupport.type(in, R.id.txt_login_user, "zppt01");
		// The password is still empty, so the refusal toast is there without a wait.
		in.findViewById(R.id.btn_login).performClick();
		assertEquals("对不起，请输入您的会员账号或密码！", ShadowToast.getTextOfLatestToast());
		TestSupport.type(in, R.id.txt_login_pass, "654321");
		// With a wrong password the request reaches the server, whose error text begins the
		// message, and no user is set.
		in.findViewById(R.id.btn_login).performClick();
		TestSupport.waitUntil(() -> TestSupport.message().startsWith("登录密码错误"));
		assertEquals("", app.c_pub_cur_user);
	}

	@Test
	public void sessionSurvivesARestartUntilLogout() {
		TestSupport.login();
		app.c_pub_cur_user = ""; // a new process: only the local database remembers
		// commit() writes the preference before the splash screen reads it.
		app.getSharedPreferences("user_yszc", Context.MODE_PRIVATE).edit().putInt("user_one", 1).commit();
		Robolectric.buildActivity(splash.class).setup();
		// Checked right after setup, so the splash restores the user from the local database
		// during its start.
		assertEquals("zppt01", app.c_pub_cur_user);
		UserMain me = Robolectric.buildActivity(UserMain.class).setup().get();
		assertEquals("小拼", ((TextView) me.findViewById(R.id.txt_usermain_user)).getText().toString());

		UserSet set = Robolectric.buildActivity(UserSet.class).setup().get();
		set.findViewById(R.id.btn_userset_exit).performClick();
		assertTrue(set.isFinishing());
		app.c_pub_cur_user = "";
		Robolectric.buildActivity(splash.class).setup();
		// After the exit button, the same fake restart restores nobody.
		assertEquals("", app.c_pub_cur_user);
	}

	@Test
	public void weChatLoginSaysWeChatIsMissing() {
		UserLogin in = login();
		((CheckBox) in.findViewById(R.id.chk_userlogin_ckyhys)).setChecked(true);
		in.findViewById(R.id.btn_wx_login).performClick();
		// No WeChat is installed under Robolectric, so the button ends at this message with no
		// login.
		assertEquals("对不起，手机上没有安装微信，无法用微信登录！", TestSupport.message());
		assertEquals("", app.c_pub_cur_user);
	}
}
