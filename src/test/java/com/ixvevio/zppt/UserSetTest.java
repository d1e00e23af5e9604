/*
 * Drives the settings screen UserSet and the personalised-push screen Usertjset under Robolectric,
 * with a user signed in through TestSupport. Each test builds a fresh activity, clicks its views,
 * answers its dialogs and then checks toasts, shared preferences, public fields of pubapplication
 * and the feedback rows StandInServer holds. Choosing a language and cancelling the account both
 * finish the screen, so a test that needs to see the result opens the screen again.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import server.StandInServer;

/** Settings: caches, language, personalised push, account cancellation. */
@RunWith(RobolectricTestRunner.class)
public class UserSetTest {
	/**
	 * The application object, fetched again in each setUp so a test can set and read its public
	 * fields directly.
	 */
	private pubapplication app;

	@Before
	public void setUp() {
		// Signing in comes first, and the mobile number is set afterwards on the same application
		// object, so every test starts signed in with a known number.
		TestSupport.signedIn();
		app = TestSupport.app();
		app.c_pub_cur_mob = "13800000001";
	}

	/**
	 * setup() runs create, start and resume, so the views are laid out and can be clicked; each
	 * call builds a new instance.
	 */
	private UserSet open() {
		return Robolectric.buildActivity(UserSet.class).setup().get();
	}

	@Test
	public void clearCachesEmptiesTheWorkPrefs() {
		// One entry goes into each of the two preference files, so the emptiness checks below
		// prove the clear removed them rather than finding them empty from the start.
		app.getSharedPreferences("tmp_pay", Context.MODE_PRIVATE).edit().putString("pay_flag", "1").commit();
		app.getSharedPreferences("LatLngText", Context.MODE_PRIVATE).edit().putString("dw_lat", "23.1").commit();
		open().findViewById(R.id.lay_userset_clear).performClick();
		assertEquals(app.getString(R.string.set_qchc), ShadowToast.getTextOfLatestToast());
		assertTrue(app.getSharedPreferences("tmp_pay", Context.MODE_PRIVATE).getAll().isEmpty());
		assertTrue(app.getSharedPreferences("LatLngText", Context.MODE_PRIVATE).getAll().isEmpty());
	}

	@Test
	public void switchedLanguageShowsInTheScreens() {
		app.c_pub_cur_user = app.getString(R.string.illegal_auser); // only managers see the switch
		UserSet set = open();
		// Before any switch the version label ends in "zh", the language the screen starts in.
		assertEquals("当前版本 1.0 - zh", ((TextView) set.findViewById(R.id.txt_userset_version)).getText().toString());
		for (int item : new int[] { 1, 0, 1 }) { // 英文(English), 简体中文(China), 英文(English)
			assertTrue(set.findViewById(R.id.lay_userset_language).isShown());
			set.findViewById(R.id.lay_userset_language).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
			// Choosing a language finishes the screen, so this instance never shows the new
			// labels; the loop opens a new one to read them.
			assertTrue(set.isFinishing());
			// The stored app_language is the picked item plus one: item 1 stores 2 and item 0
			// stores 1, while 0 is only the default read for a missing key.
			assertEquals(item + 1, app.getSharedPreferences("app_pub_set", Context.MODE_PRIVATE).getInt("app_language", 0));
			set = open();
			assertEquals(item == 1 ? "Current version 1.0 - en" : "当前版本 1.0 - zh",
					((TextView) set.findViewById(R.id.txt_userset_version)).getText().toString());
		}
	}

	@Test
	public void personalisedPushIsSwitchedOffAfterConfirming() {
		UserSet set = open();
		set.findViewById(R.id.lay_userset_adset).performClick();
		// Usertjset is built from the intent UserSet started, so it receives the same extras a
		// device would pass.
		Usertjset tj = Robolectric.buildActivity(Usertjset.class, shadowOf(set).getNextStartedActivity()).setup().get();
		CheckBox push = tj.findViewById(R.id.chk_usertjset_isdk);
		assertTrue(push.isChecked());
		push.performClick(); // unchecks, then asks
		// Refusing with the negative button must put the tick back and leave user_adset_a at 0.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		TestSupport.waitUntil(() -> true);
		assertTrue(push.isChecked());
		assertEquals(0, app.getSharedPreferences("user_yszc", Context.MODE_PRIVATE).getInt("user_adset_a", 0));
		push.performClick();
		// The second uncheck is confirmed, so the preference and c_cur_adset_flag both become 1,
		// and a newly built Usertjset starts unticked because it reads the choice back.
		TestSupport.confirm();
		assertEquals(1, app.getSharedPreferences("user_yszc", Context.MODE_PRIVATE).getInt("user_adset_a", 0));
		assertEquals(1, app.c_cur_adset_flag);
		assertFalse(Robolectric.buildActivity(Usertjset.class).setup().get().<CheckBox>findViewById(R.id.chk_usertjset_isdk).isChecked());
	}

	@Test
	public void personalisedPushStaysOnWhenTheQuestionIsDismissed() {
		Usertjset tj = Robolectric.buildActivity(Usertjset.class).setup().get();
		CheckBox push = tj.findViewById(R.id.chk_usertjset_isdk);
		push.performClick(); // unchecks, then asks
		// Backing out of the dialog is checked to behave like refusing it.
		ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		TestSupport.waitUntil(() -> true);
		assertTrue(push.isChecked());
		assertEquals(0, app.getSharedPreferences("user_yszc", Context.MODE_PRIVATE).getInt("user_adset_a", 0));
	}

	@Test
	public void cancellationRequestReachesTheServerAndLogsOut() {
		UserSet set = open();
		set.findViewById(R.id.lay_userset_zxuser).performClick();
		set.findViewById(R.id.txt_frameyszcshow_yes).performClick(); // 注销账号
		assertEquals(Collections.emptyList(), TestSupport.askedOnTheMainThread(TestSupport::confirm)); // sent on its own thread
		TestSupport.waitUntil(set::isFinishing);
		assertEquals("注销提交成功！我们会尽快处理，谢谢！", ShadowToast.getTextOfLatestToast());
		List<Map<String, String>> rows = StandInServer.rows("feedback");
		// The last row is taken as the request because the feedback table can hold rows added
		// before this test.
		Map<String, String> last = rows.get(rows.size() - 1);
		assertEquals("zppt01", last.get("c_uid"));
		assertTrue(last.get("c_text").endsWith("我要注销会员账号，请处理。"));
		// Cancelling leaves c_pub_cur_user empty, which is how the signed-out state shows here.
		assertEquals("", app.c_pub_cur_user);
		assertTrue(set.isFinishing());
	}
}
