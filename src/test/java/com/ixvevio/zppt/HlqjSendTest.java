/*
 * Opens HlqjSend from the editor's send button and checks each share path against StandInServer's
 * work 301. share clicks a target by its grid position: 1 is the installed messaging package and 9
 * is SMS. Both build their text from the title field and the scene link, and a changed title is
 * saved to the work row along the way. The other tests cover a member's link that already has a
 * query, the refusal of an empty title, and a cover that is picked, clipped to 300 wide and
 * uploaded.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import server.StandInServer;

/** Sending an invitation: the share targets get its link and message; the title, text and cover are saved (c_lb 45). */
@RunWith(RobolectricTestRunner.class)
public class HlqjSendTest {
	private String root;
	private pubapplication app;
	private HlqjSend send;
	/**
	 * The send intent, reused by the referral test with a c_in_url extra added.
	 */
	private Intent opened;

	@Before
	public void setUp() {
		root = TestSupport.server();
		webeditmain editor = TestSupport.openEditor(root);
		app = (pubapplication) editor.getApplication();
		editor.findViewById(R.id.lay_webeditmain_foot_send).performClick();
		opened = shadowOf(editor).getNextStartedActivity();
		send = Robolectric.buildActivity(HlqjSend.class, opened).setup().get();
	}

	private void share(int position) {
		GridView targets = send.findViewById(R.id.gview_hlqjsend_item);
		// The position is passed as the id too; no item view is needed for the click.
		targets.performItemClick(null, position, position);
	}

	private Map<String, String> work() {
		// Finds the row by c_showid because StandInServer may hold other works; it returns null
		// when 301 is missing.
		for (Map<String, String> r : StandInServer.rows("works"))
			if ("301".equals(r.get("c_showid")))
				return r;
		return null;
	}

	@Test
	public void shareSendsTheLinkAndSavesTheNewTitle() {
		// Registering the package with Robolectric's package manager lets the screen find that app
		// installed.
		shadowOf(send.getPackageManager()).installPackage(newPackage("com.tencent.mm"));
		app.c_pub_wxfxfs_flag = "1"; // the server's setting: share through WeChat's own share screen
		((EditText) send.findViewById(R.id.edt_hlqjsend_title)).setText("我们结婚啦");
		share(1);
		Intent wechat = shadowOf(send).getNextStartedActivity();
		assertEquals("com.tencent.mm.ui.tools.ShareImgUI", wechat.getComponent().getClassName());
		// The shared text is the title, a newline, then the work's /v/U3WORK301 link.
		assertEquals("我们结婚啦\n" + root + "/v/U3WORK301", wechat.getStringExtra(Intent.EXTRA_TEXT));
		// The new title reaches the work row some time after the share, so the row is polled.
		TestSupport.waitUntil(() -> "我们结婚啦".equals(work().get("c_title")));
		assertEquals("我们结婚了！诚邀您的光临", work().get("c_desc"));

		share(9);
		Intent sms = shadowOf(send).getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		// The SMS body is the title, a space, the description followed by a comma and the link
		// label, then the link.
		assertEquals("我们结婚啦 我们结婚了！诚邀您的光临，查看网址：" + root + "/v/U3WORK301", sms.getStringExtra("sms_body"));
	}

	@Test
	public void aMembersLinkThatHasAQueryGetsTheReferralAfterAnAmpersand() {
		app.c_pub_cur_usergrade = "1";
		String link = root + "/dgxc/4_301_ab?c_app=a" + app.getString(R.string.name_lm); // as the mini-site screen sends it
		send = Robolectric.buildActivity(HlqjSend.class, new Intent(opened).putExtra("c_in_url", link)).setup().get();
		share(9);
		String body = shadowOf(send).getNextStartedActivity().getStringExtra("sms_body");
		// The link already has ?c_app=, so the referral is joined with & as c_user=zppt01, and the
		// c_app part is repeated at the end.
		assertTrue(body, body.endsWith(link + "&c_user=zppt01&c_app=a" + app.getString(R.string.name_lm)));
	}

	@Test
	public void emptyTitleShowsItsMessage() {
		((EditText) send.findViewById(R.id.edt_hlqjsend_title)).setText("");
		share(9);
		assertEquals("请先输入标题内容才能发送。", TestSupport.message());
		assertNull(shadowOf(send).getNextStartedActivity());
	}

	@Test
	public void newCoverIsUploadedAndSaved() throws Exception {
		send.findViewById(R.id.img_hlqjsend_pic).performClick();
		TestSupport.pick(send, TestSupport.photo("photo.png", 60, 40));
		Intent clip = shadowOf(send).getNextStartedActivity();
		// 300 is the cover width the clipper is asked for.
		assertEquals(300, clip.getIntExtra("c_go_width", 0));
		// ClipPicture leaves the cut picture in the shared bitmap
		app.c_pub_cur_main_bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		shadowOf(send).receiveResult(clip, Activity.RESULT_OK, null);
		// the upload and save run on a thread
		TestSupport.waitUntil(() -> work().get("c_pic").startsWith(root + "/u30/zppt01/301/"));
	}

	private static PackageInfo newPackage(String name) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		return info;
	}
}
