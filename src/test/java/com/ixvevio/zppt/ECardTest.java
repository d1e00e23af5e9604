/*
 * Drives the e-card screens under Robolectric as a signed-in member, with StandInServer's tables
 * as the backend that each test seeds or reads. setUp gives every test the same member picture and
 * sets c_pub_cur_ismp to "0". Tests that need an existing card set it to "1" before building any
 * screen. Each screen is built from the intent the previous one started, results are handed back
 * with receiveResult, and background work is awaited with TestSupport.waitUntil before anything is
 * asserted.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import server.StandInServer;

/** The e-business card: editing it (UserCardInfo, map position from mapweb), its QR code on UserCard, company text. */
@RunWith(RobolectricTestRunner.class)
public class ECardTest {
	/**
	 * Base address returned by signedIn; the expected card URL, the QR request and the file paths
	 * are all built from it.
	 */
	private String root;
	private pubapplication app;

	@Before
	public void setUp() {
		// Signs in the member whose id shows up as zppt01 in the saved rows, URLs and file names
		// below.
		root = TestSupport.signedIn();
		app = TestSupport.app();
		// The member picture becomes the QR icon: the expected QR request in the first test ends
		// with &ico= followed by this path.
		app.c_pub_cur_pic = root + "/files/user1.jpg";
		app.c_pub_cur_ismp = "0"; // no card yet
	}

	@Test
	public void editsTheCardAndSeesItWithItsQrCode() throws Exception {
		// With no card, UserCard starts the editor for a result on setup; that captured intent
		// both opens UserCardInfo and later carries RESULT_OK back to UserCard.
		UserCard card = Robolectric.buildActivity(UserCard.class).setup().get(); // ListmainMP's / FindView's 我的名片
		ShadowActivity.IntentForResult edit = shadowOf(card).getNextStartedActivityForResult();
		assertEquals(UserCardInfo.class.getName(), edit.intent.getComponent().getClassName());
		// The hint is filled in after setup, so the test polls until the no-card message shows.
		TestSupport.waitUntil(() -> "您还没有完善微名片".equals(
				((TextView) card.findViewById(R.id.txt_usercard_qrhint)).getText().toString()));

		// Building the editor from the exact intent UserCard started lets the same intent match
		// its result later.
		UserCardInfo info = Robolectric.buildActivity(UserCardInfo.class, edit.intent).setup().get();
		TestSupport.type(info, R.id.txt_usercardinfo_zsname, "小拼");
		TestSupport.type(info, R.id.txt_usercardinfo_compname, "拼拼咖啡");
		TestSupport.type(info, R.id.txt_usercardinfo_tel, "020-12345678");
		TestSupport.type(info, R.id.txt_usercardinfo_mob, "13800000001");
		TestSupport.type(info, R.id.txt_usercardinfo_mail, "xiaopin@example.com");
		TestSupport.type(info, R.id.txt_usercardinfo_fxtxt, "欢迎来拼拼咖啡");
		// Tapping the location icon starts mapweb for a result; mapweb itself is never built here.
		info.findViewById(R.id.img_usercardinfo_glatlng).performClick();
		ShadowActivity.IntentForResult map = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(mapweb.class.getName(), map.intent.getComponent().getClassName());
		// mapweb hands the marked position back the way it keeps it: in LatLngText, with RESULT_OK
		info.getSharedPreferences("LatLngText", Context.MODE_PRIVATE).edit().putString("dw_lat", "23.13")
				.putString("dw_lng", "113.32").commit();
		// The position is written before RESULT_OK is delivered, so the editor finds 23.13 and
		// 113.32 when it handles the result.
		shadowOf(info).receiveResult(map.intent, Activity.RESULT_OK, null);
		// Save posts the card to the server and finishes the editor; isFinishing is the sign that
		// the round trip ended before the rows are read.
		info.findViewById(R.id.ray_usercardinfo_save).performClick();
		TestSupport.waitUntil(info::isFinishing);
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		// The test seeded no card, so row 0 is the one this save created.
		Map<String, String> saved = StandInServer.rows("cards").get(0);
		assertEquals("zppt01", saved.get("c_uid"));
		assertEquals("小拼", saved.get("c_zsname"));
		assertEquals("拼拼咖啡", saved.get("c_compname"));
		assertEquals("020-12345678", saved.get("c_tel"));
		assertEquals("23.13", saved.get("c_glat"));
		assertEquals("113.32", saved.get("c_glng"));

		// Answering UserCard's own request with RESULT_OK makes it show the QR image.
		shadowOf(card).receiveResult(edit.intent, Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, card.findViewById(R.id.img_usercard_qr).getVisibility());
		// getImageURI turns this QR URL into the local file that decodeFile reads; a width over 20
		// and a white corner show that a real image arrived.
		String qr = root + "/qr.php?data=" + root + "/mp/zppt01&ico=" + app.c_pub_cur_pic;
		Bitmap code = BitmapFactory.decodeFile(app.getImageURI(qr, ""));
		assertTrue(code.getWidth() > 20 && code.getPixel(0, 0) == Color.WHITE);

		// A fresh UserCard, now that a card exists, shows the card URL and the save hint instead
		// of the no-card message.
		UserCard again = Robolectric.buildActivity(UserCard.class).setup().get();
		assertEquals("网址：" + root + "/mp/zppt01", ((TextView) again.findViewById(R.id.txt_usercard_mpurl)).getText().toString());
		assertEquals("下面是我的微名片二维码，长按二维码可保存到相册中",
				((TextView) again.findViewById(R.id.txt_usercard_qrhint)).getText().toString());

		UserCardInfo reopened = Robolectric.buildActivity(UserCardInfo.class, edit.intent).setup().get(); // the card as saved, read back
		EditText mail = reopened.findViewById(R.id.txt_usercardinfo_mail);
		// The fields are filled from the server after creation, so the test waits for the mail
		// field before reading the share text.
		TestSupport.waitUntil(() -> "xiaopin@example.com".equals(mail.getText().toString()));
		assertEquals("欢迎来拼拼咖啡", ((EditText) reopened.findViewById(R.id.txt_usercardinfo_fxtxt)).getText().toString());
	}

	@Test
	public void savingACardAgainKeepsItsShareIcon() {
		// With "1" the editor loads the seeded card, which is why the name field fills with 小拼.
		app.c_pub_cur_ismp = "1";
		Map<String, String> card = new LinkedHashMap<>();
		card.put("c_uid", "zppt01");
		card.put("c_zsname", "小拼");
		// c_fxico is the share icon, which the save below never edits.
		card.put("c_fxico", root + "/files/pic2.png");
		StandInServer.rows("cards").add(card);
		UserCardInfo info = Robolectric.buildActivity(UserCardInfo.class).setup().get();
		EditText name = info.findViewById(R.id.txt_usercardinfo_zsname);
		TestSupport.waitUntil(() -> "小拼".equals(name.getText().toString()));
		TestSupport.type(info, R.id.txt_usercardinfo_compname, "拼拼咖啡");
		info.findViewById(R.id.ray_usercardinfo_save).performClick();
		TestSupport.waitUntil(info::isFinishing);
		// get(0) is the seeded row, so its new c_compname shows that the save updated the existing
		// card.
		assertEquals("拼拼咖啡", StandInServer.rows("cards").get(0).get("c_compname"));
		// the share icon UserCard and webmain share with
		assertEquals(root + "/files/pic2.png",
				app.getSharedPreferences("appusermp", Context.MODE_PRIVATE).getString("m_user_wx_ico", ""));
	}

	@Test
	public void theBackgroundPreviewCloses() {
		app.c_pub_cur_ismp = "1";
		UserCard card = Robolectric.buildActivity(UserCard.class).setup().get();
		card.findViewById(R.id.lay_usercard_bgsel).performClick();
		// The background picker is started with a plain intent, not for a result.
		UserMBSel picker = Robolectric.buildActivity(UserMBSel.class, shadowOf(card).getNextStartedActivity()).setup().get();
		shadowOf((WebView) picker.findViewById(R.id.wv_usermbsel_a)).pushEntryToHistory("5"); // the chosen background's id
		// The preview button shows the preview layer, and the close button hides it as GONE rather
		// than INVISIBLE.
		picker.findViewById(R.id.btn_usermbsel_pa).performClick();
		assertEquals(View.VISIBLE, picker.findViewById(R.id.rlay_usermbsel_preview).getVisibility());
		picker.findViewById(R.id.btn_usermbsel_pclose).performClick();
		assertEquals(View.GONE, picker.findViewById(R.id.rlay_usermbsel_preview).getVisibility());
	}

	/** The picture button of UserCardText stays hidden (its code hides it), so the company text is saved as typed. */
	@Test
	public void addsCompanyText() throws Exception {
		app.c_pub_cur_ismp = "1";
		UserCardInfo info = Robolectric.buildActivity(UserCardInfo.class).setup().get();
		// The company-introduction row starts UserCardText for a result; the captured intent
		// builds that screen.
		info.findViewById(R.id.lay_usercardinfo_gsjs).performClick();
		ShadowActivity.IntentForResult open = shadowOf(info).getNextStartedActivityForResult();
		UserCardText text = Robolectric.buildActivity(UserCardText.class, open.intent).setup().get();
		TestSupport.type(text, R.id.txt_usercardtext_gsjs, "拼拼咖啡创立于2020年。");
		text.findViewById(R.id.ray_usercardtext_save).performClick();
		TestSupport.waitUntil(text::isFinishing);
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		// The typed text is stored in c_context of the first cards row, and the screen reports
		// RESULT_OK to its caller.
		assertEquals("拼拼咖啡创立于2020年。", StandInServer.rows("cards").get(0).get("c_context"));
		assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
	}

	@Test
	public void theCardAlbumListsTheMembersPictures() {
		app.c_pub_cur_ismp = "1";
		UserCard card = Robolectric.buildActivity(UserCard.class).setup().get();
		// The album entry starts FriendList with a plain intent; its title shows it was opened as
		// the card album.
		card.findViewById(R.id.lay_usercard_mppic).performClick();
		Intent album = shadowOf(card).getNextStartedActivity();
		FriendList pictures = Robolectric.buildActivity(FriendList.class, album).setup().get();
		assertEquals("我的名片相册", ((TextView) pictures.findViewById(R.id.txt_friendlist_title)).getText().toString());
		ListView list = pictures.findViewById(R.id.lview_friendlist);
		View row = TestSupport.row(pictures, R.id.lview_friendlist, 0);
		assertEquals("小拼", TestSupport.text(row, R.id.txt_friendlistview_user));
		assertEquals("新店开业", TestSupport.text(row, R.id.txt_friendlistview_text));
		// Exactly one picture row comes back, with user 小拼 and text 新店开业 from the server data.
		assertEquals(1, list.getAdapter().getCount());
		// Tapping the row's picture opens PhotoViewPage with the full picture URL in c_pic.
		row.findViewById(R.id.img_friendlistview_pic).performClick();
		Intent photo = shadowOf(pictures).getNextStartedActivity();
		assertEquals(PhotoViewPage.class.getName(), photo.getComponent().getClassName());
		assertEquals(root + "/files/pic1.png", photo.getStringExtra("c_pic"));
	}

	/** A long press on the QR code saves it to the phone's pictures: its dialog names the file, and the save's thread ends. */
	@Test
	public void savingTheQrCodeShowsItsFileAndItsThreadEnds() {
		app.c_pub_cur_ismp = "1";
		// The gallery recorder is set up before the screen so the QR save is captured.
		TestSupport.Gallery gallery = TestSupport.gallery();
		UserCard card = Robolectric.buildActivity(UserCard.class).setup().get();
		View qr = card.findViewById(R.id.img_usercard_qr);
		// The QR view must be shown and measured before it is long-pressed.
		assertTrue(qr.isShown() && qr.getWidth() > 0);
		qr.performLongClick();
		// The save runs off the main thread, and its dialog appears only when it ends; the file
		// name is built from the member id, as in zppt01_wyx_ewm.jpg.
		TestSupport.waitUntil(() -> TestSupport.message().length() > 0);
		assertEquals("二维码图片已下载到您的手机上，文件名：zppt01_wyx_ewm.jpg", TestSupport.message());
		assertEquals(1, gallery.saved().size());
		// Confirming closes the dialog; the test then waits until no thread started by UserCard is
		// still running.
		TestSupport.confirm();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		TestSupport.waitUntil(() -> TestSupport.noThreadRuns(UserCard.class));
	}

	/** 名片升级 opens the member services; once they show what the account has opened, their load thread has ended. */
	@Test
	public void theMemberServicesLoadThreadEnds() {
		app.c_pub_cur_ismp = "1";
		// Row 0 of users is the signed-in account; its three flags decide what UserHyfw shows as
		// opened.
		Map<String, String> account = StandInServer.rows("users").get(0);
		account.put("c_mpflag", "1"); // 高级微名片 opened
		account.put("c_jfflag", "0");
		account.put("c_adflag", "0");
		UserCard card = Robolectric.buildActivity(UserCard.class).setup().get();
		card.findViewById(R.id.lay_usercard_mppicsj).performClick();
		UserHyfw services = Robolectric.buildActivity(UserHyfw.class, shadowOf(card).getNextStartedActivity()).setup().get();
		// The label for the premium card reads 已开通 once loading has finished; only then is the
		// loader thread expected to be gone.
		TestSupport.waitUntil(() -> "已开通".equals(((TextView) services.findViewById(R.id.txt_userhyfw_gxwmp_price)).getText().toString()));
		TestSupport.waitUntil(() -> TestSupport.noThreadRuns(UserHyfw.class));
	}
}
