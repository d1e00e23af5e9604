/*
 * Exercises the profile screen UserUpdate in two modes chosen by the c_lb extra: 1 edits the
 * nickname and avatar, 2 changes the password. Each test opens it for account zppt01, acts through
 * its views, waits for it to finish and then reads the result from StandInServer's users table,
 * the uploaded file or the application fields. The nickname check runs when the name field loses
 * focus and treats a name as taken only when another account holds it. That is why the first test
 * saves the name under zppt01 before switching the current user to zppt02.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvevio.imgselect.ImageSelectorActivity;
import com.ixvevio.zppt.tools.ClipPicture;
import com.ixvevio.zppt.tools.MD5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import server.StandInServer;

/** Edit the profile (nickname check, avatar picked, cropped and uploaded) and change the password. */
@RunWith(RobolectricTestRunner.class)
public class UserUpdateTest {
	private String root;
	private pubapplication app;

	@Before
	public void setUp() {
		root = TestSupport.signedIn();
		app = TestSupport.app();
	}

	/**
	 * The intent carries zppt01's current profile with an empty picture and an empty c_rsgy; lb
	 * picks the mode.
	 */
	private UserUpdate open(int lb) {
		return Robolectric.buildActivity(UserUpdate.class, new Intent().putExtra("c_userno", "zppt01")
				.putExtra("c_username", "小拼").putExtra("c_userpic", "").putExtra("c_rsgy", "").putExtra("c_lb", lb))
				.setup().get();
	}

	/**
	 * The first row of the users table is taken as zppt01's account, and the assertions on name,
	 * userpic and c_pass rely on that.
	 */
	private Map<String, String> account() {
		return StandInServer.rows("users").get(0);
	}

	@Test
	public void aNicknameTakenByAnotherIsRefusedButOnesOwnIsKept() {
		UserUpdate mine = open(1);
		EditText own = mine.findViewById(R.id.txt_userupdate_username);
		own.setText("小拼");
		// Calling the focus listener with false stands for the user leaving the field, which is
		// when the name is checked.
		own.getOnFocusChangeListener().onFocusChange(own, false);
		assertEquals("√昵称可以用", ((TextView) mine.findViewById(R.id.txt_userupdate_chkname)).getText().toString());
		mine.findViewById(R.id.ray_userupdate_save).performClick();
		// Waiting for the screen to finish makes sure 小拼 is saved for zppt01 before another
		// account asks for it.
		TestSupport.waitUntil(mine::isFinishing);

		// With zppt02 as the current user, the same name now belongs to someone else.
		app.c_pub_cur_user = "zppt02";
		UserUpdate edit = open(1);
		EditText name = edit.findViewById(R.id.txt_userupdate_username);
		name.setText("小拼");
		name.getOnFocusChangeListener().onFocusChange(name, false);
		assertEquals("×昵称已存在", ((TextView) edit.findViewById(R.id.txt_userupdate_chkname)).getText().toString());
		edit.findViewById(R.id.ray_userupdate_save).performClick();
		// Saving with a taken name is stopped with a toast, and the screen stays open.
		assertEquals("我的昵称有重复，请更换一个！", ShadowToast.getTextOfLatestToast());
		name.setText("小拼拼");
		name.getOnFocusChangeListener().onFocusChange(name, false);
		assertEquals("√昵称可以用", ((TextView) edit.findViewById(R.id.txt_userupdate_chkname)).getText().toString());
	}

	@Test
	public void newNicknameAndAvatarAreSavedAndUploaded() throws Exception {
		UserUpdate edit = open(1);
		TestSupport.waitUntil(() -> app.alioss_oss != null); // OSS keys read at the start
		((EditText) edit.findViewById(R.id.txt_userupdate_username)).setText("小拼二号");
		edit.findViewById(R.id.img_userupdate_userpic).performClick();
		// The intent returned by pick shows the image selector was started first, and the crop
		// screen only after it.
		Intent pick = TestSupport.pick(edit, TestSupport.photo("me.png", 400, 400)).intent;
		assertEquals(ImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
		Intent crop = shadowOf(edit).getNextStartedActivity();
		assertEquals(ClipPicture.class.getName(), crop.getComponent().getClassName());
		// The crop is asked for 300 px wide, the bound the uploaded picture is checked against
		// below.
		assertEquals(300, crop.getIntExtra("c_go_width", 0));
		shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, null); // the crop screen leaves its result in c_pub_cur_main_bitmap
		edit.findViewById(R.id.ray_userupdate_save).performClick();
		TestSupport.waitUntil(edit::isFinishing);
		assertEquals("小拼二号", account().get("name"));
		String pic = account().get("userpic");
		// The stored link lies under the root from signedIn, in u2/zppt01/, so opening it reads
		// the uploaded file back.
		assertTrue(pic, pic.startsWith(root + "/u2/zppt01/"));
		try (InputStream in = new URL(pic).openStream()) { // the OSS stand-in serves the upload
			Bitmap up = BitmapFactory.decodeStream(in);
			assertNotNull(up);
			assertTrue(up.getWidth() <= 300);
		}
		assertEquals("小拼二号", app.c_pub_cur_name);
	}

	@Test
	public void passwordIsChanged() {
		UserUpdate edit = open(2);
		edit.findViewById(R.id.ray_userupdate_save).performClick();
		// With both fields empty, the save is refused before anything reaches the server.
		assertEquals("对不起，您的密码或确认密码不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.txt_userupdate_pass)).setText("newpass1");
		((EditText) edit.findViewById(R.id.txt_userupdate_qrmm)).setText("newpass1");
		edit.findViewById(R.id.ray_userupdate_save).performClick();
		TestSupport.waitUntil(edit::isFinishing);
		// Only the lowMD5 of the new password is stored, so it is compared in that form.
		assertEquals(MD5.lowMD5("newpass1"), account().get("c_pass"));
	}
}
