/*
 * Robolectric tests for dynamic albums, which live on both sides: the phone's SQLite table
 * xcs_dgxclist and the server table "dgxc". cloudAlbum and localAlbum seed one side each before a
 * screen is built. The tests then go through the template list, the album page, the my-albums
 * list, syncing, settings and video recording. Afterwards they count and read rows on both sides,
 * check the intents the screens started, and check the MP4 a recording produced. setUp signs in,
 * sets the VIP flag and calls app.readaliyunsts() before any activity exists.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.AbsListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import server.StandInServer;

/** Dynamic albums: made from a template (ListmainDGXC -> H5xcswebinfo), my albums (ListmainDGXCMy), recording. */
@RunWith(RobolectricTestRunner.class)
public class DynamicAlbumTest {
	private pubapplication app;
	/**
	 * The address signedIn returns. Server file paths, upload paths and page URLs below are built
	 * on it.
	 */
	private String root;

	@Before
	public void setUp() {
		root = TestSupport.signedIn();
		app = TestSupport.app();
		// Set before any activity is built, so the screens see the VIP flag.
		app.c_pub_cur_uservip = "1";
		app.readaliyunsts();
	}

	private int localAlbums() {
		// Counts this user's rows in the phone's album table. try-with-resources closes the
		// cursor.
		try (Cursor c = app.pub_mOpenHelper.getReadableDatabase().rawQuery("select autoid from xcs_dgxclist where cUid=?", new String[]{"zppt01"})) {
			return c.getCount();
		}
	}

	/** An album the user made (on this phone or another one), as the server keeps it. */
	private Map<String, String> cloudAlbum(String id, String title) {
		Map<String, String> row = new LinkedHashMap<>();
		row.put("id", id);
		row.put("c_user", "zppt01");
		row.put("cTitle", title);
		// The cover, the music and the one picture in cTxtJson are all files under the server's
		// /files.
		row.put("cPic", root + "/files/pic1.png");
		row.put("cModelName", "1");
		row.put("cMusicPic", root + "/files/music1.mp3");
		row.put("cTxtJson", "[{\"url\":\"" + root + "/files/pic2.png\",\"text\":\"\"}]");
		// add(0, …) puts the newest album first on the server.
		StandInServer.rows("dgxc").add(0, row);
		return row;
	}

	@Test
	public void anAlbumFromATemplateWithPicturesAndMusicIsUploadedAndShared() throws Exception {
		Intent in = new Intent(app, ListmainDGXC.class).putExtra("c_in_tag", "").putExtra("c_in_xl", "").putExtra("c_in_tj", "").putExtra("c_in_flag", 0);
		ListmainDGXC templates = Robolectric.buildActivity(ListmainDGXC.class, in).setup().get();
		// Waits until the template grid holds two templates.
		AbsListView grid = TestSupport.shown(templates, R.id.lview_listmaindgxc, 2);
		// Tapping a template's picture starts the album page for a result, carrying that
		// template's id.
		grid.getChildAt(0).findViewById(R.id.img_listmainviewxccj_pic_a).performClick();
		Intent open = shadowOf(templates).getNextStartedActivityForResult().intent;
		assertEquals("1", open.getStringExtra("c_go_dgmbid"));

		H5xcswebinfo album = Robolectric.buildActivity(H5xcswebinfo.class, open).setup().get();
		album.findViewById(R.id.btn_h5dhwebmain_yjth).performClick();            // 一键替换: storage first
		TestSupport.confirm();
		// Without storage access the replace action first asks the platform for permissions.
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(album).getNextStartedActivityForResult().intent.getAction());
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		// The permission result is delivered by hand after granting, which lets the replace flow
		// go on.
		album.onRequestPermissionsResult(2003, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
		TestSupport.choose("更换所有图片");
		Intent pick = shadowOf(album).getNextStartedActivityForResult().intent;
		// Three photos come back from the picker at once.
		shadowOf(album).receiveResult(pick, Activity.RESULT_OK, TestSupport.picked(TestSupport.photo("d.jpg", 40, 30), TestSupport.photo("e.jpg", 40, 30), TestSupport.photo("f.jpg", 40, 30)));
		// The bottom bar shows again once the pictures have been copied and the page rebuilt.
		TestSupport.waitUntil(() -> album.findViewById(R.id.ray_h5dhwebmain_bottom).getVisibility() == View.VISIBLE);
		String shown = shadowOf((WebView) album.findViewById(R.id.coop_h5dhwebmain_wv)).getLastLoadDataWithBaseURL().data;
		assertTrue(shown, shown.contains("ImgList='[{"));                                        // the page gets the 3 pictures
		// Three occurrences of /xcstemp/ split the page into 4 parts, one for each copied picture.
		assertEquals(4, shown.split("/xcstemp/").length);

		album.findViewById(R.id.ray_h5dhwebmain_dhcd_b).performClick();           // music: the music list answers
		Intent music = shadowOf(album).getNextStartedActivityForResult().intent;
		assertEquals(UserMBSel.class.getName(), music.getComponent().getClassName());
		// The album reads the chosen music from app.c_cur_web_imgurl, so it is set before the
		// result is delivered.
		app.c_cur_web_imgurl = root + "/files/music2.mp3";
		shadowOf(album).receiveResult(music, Activity.RESULT_OK, null);

		album.findViewById(R.id.ray_h5dhwebmain_dhcd_c).performClick();           // share: saved here, then uploaded
		// Sharing first saves the album on the phone, which is why one local row exists before the
		// dialog is confirmed.
		TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(1, localAlbums());
		TestSupport.confirm();
		TestSupport.waitUntil(() -> shadowOf(album).peekNextStartedActivityForResult() != null);
		Intent send = shadowOf(album).getNextStartedActivityForResult().intent;
		assertEquals(HlqjSend.class.getName(), send.getComponent().getClassName());
		Map<String, String> made = StandInServer.rows("dgxc").get(0);
		// The share link names the new server row's id after "3_".
		assertTrue(send.getStringExtra("c_in_url").startsWith(root + "/c_read_xcs_dgxc/3_" + made.get("id") + "_"));
		assertEquals("zppt01", made.get("c_user"));
		assertEquals("1", made.get("cModelName"));
		assertEquals(root + "/files/music2.mp3", made.get("cMusicPic"));
		assertEquals("3", made.get("cxczt"));                                          // all pictures online
		// JSON escapes "/" as "\/", so that is undone first. Three uploaded picture URLs split the
		// text into 4 parts, giving 3.
		assertEquals(3, made.get("cTxtJson").replace("\\/", "/").split(root + "/u36/zppt01/" + made.get("id") + "/").length - 1);

		album.findViewById(R.id.img_h5dhwebmain_back).performClick();               // saved: the list of my albums follows
		TestSupport.confirm();
		assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
		// The template list reacts to the album page's OK result by opening the user's own albums.
		shadowOf(templates).receiveResult(open, Activity.RESULT_OK, null);
		assertEquals(ListmainDGXCMy.class.getName(), shadowOf(templates).getNextStartedActivity().getComponent().getClassName());
	}

	/** An album of this phone's list, as the album screen stores it (synced ones: cIsTB 1). */
	private String localAlbum(String xcsid, String title, String synced) {
		// One local album. cLinkXcsID is its server id (empty if it never reached the server) and
		// cIsTB is the synced flag. The cover, music and picture list use the same server files as
		// cloudAlbum.
		app.pub_mOpenHelper.getWritableDatabase().execSQL("insert into xcs_dgxclist (cUid,cType,cLinkID,cLinkXcsID,cPic,cLocPic,cTitle,cJYMS,cPrice,cYFJG,cImgLists,cFlag,cZFFlag,cDGMBID,cDGMp3,cDGCSPZ,cIsTxt,cIsTB)"
				+ " values('zppt01','','1',?,?,'',?,'','0','0',?,'3','0','1',?,'','0',?)",
				new Object[]{xcsid, root + "/files/pic1.png", title, "[{\"url\":\"" + root + "/files/pic2.png\",\"text\":\"\"}]", root + "/files/music1.mp3", synced});
		return xcsid;
	}

	private ListmainDGXCMy myAlbums() {
		return Robolectric.buildActivity(ListmainDGXCMy.class, new Intent(app, ListmainDGXCMy.class)).setup().get();   // as UserMain opens it
	}

	@Test
	public void myAlbumsShowThisPhonesAlbumsAndSyncTheOnesOnlyInTheCloud() {
		// One album only on the phone and one only in the cloud.
		localAlbum("", "旅行", "0");
		cloudAlbum("7", "毕业季");
		ListmainDGXCMy mine = myAlbums();
		// Before syncing, only the phone's album is listed.
		AbsListView grid = TestSupport.shown(mine, R.id.lview_listmaindgxc, 1);
		assertEquals("旅行", TestSupport.text(grid.getChildAt(0), R.id.txt_listmainviewxccj_name));
		mine.findViewById(R.id.ray_listmaindgxc_my).performClick();             // 帮助 -> 同步 -> 同步
		TestSupport.confirm();
		assertEquals(Collections.emptyList(), TestSupport.askedOnTheMainThread(() -> { // each album's pictures asked off the main thread
			TestSupport.confirm();
			// Only the cloud album is new, so one row is synced.
			TestSupport.waitUntil(() -> "操作完成，共同步了1条数据！".equals(TestSupport.message()));
		}));
		// The synced album now comes first, and only it shows the synced mark.
		grid = TestSupport.shown(mine, R.id.lview_listmaindgxc, 2);
		assertEquals("毕业季", TestSupport.text(grid.getChildAt(0), R.id.txt_listmainviewxccj_name));
		assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.fLay_listmainviewxccj_xcs).getVisibility());   // synced mark
		assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.fLay_listmainviewxccj_xcs).getVisibility());
		mine.findViewById(R.id.ray_listmaindgxc_my).performClick();             // once more: nothing new
		TestSupport.confirm();
		TestSupport.confirm();
		// The second sync finds every cloud album already on the phone.
		TestSupport.waitUntil(() -> "操作完成，没有要同步的数据！".equals(TestSupport.message()));
		// Still two rows, so the second sync added no duplicate.
		assertEquals(2, localAlbums());
	}

	@Test
	public void syncingReadsTheCloudAlbumsPastTheFirstPage() {
		for (int i = 1; i <= 21; i++) {                                             // more than one page of 20
			// Ids 101 to 121 give 21 albums: a full page of 20 plus one.
			cloudAlbum("" + (100 + i), "相册" + i);
		}
		ListmainDGXCMy mine = myAlbums();
		mine.findViewById(R.id.ray_listmaindgxc_my).performClick();             // 帮助 -> 同步 -> 同步
		TestSupport.confirm();
		TestSupport.confirm();
		TestSupport.waitUntil(() -> TestSupport.message().startsWith("操作完成"));
		// All 21 arrive, so the sync went on past the first page.
		assertEquals("操作完成，共同步了21条数据！", TestSupport.message());
		assertEquals(21, localAlbums());
	}

	@Test
	public void anAlbumOfMineOpensWithItsSettingsAndSavesANewMusic() {
		cloudAlbum("8", "毕业季");
		// The same album on both sides, marked as synced on the phone.
		localAlbum("8", "毕业季", "1");
		ListmainDGXCMy mine = myAlbums();
		AbsListView grid = TestSupport.shown(mine, R.id.lview_listmaindgxc, 1);
		grid.getChildAt(0).findViewById(R.id.img_listmainviewxccj_pic).performClick();
		Intent open = shadowOf(mine).getNextStartedActivityForResult().intent;
		assertEquals("8", open.getStringExtra("c_go_xcsid"));
		// Albums opened from this list carry mode 3. The one-tap page uses 4.
		assertEquals(3, open.getIntExtra("c_go_lyfs", 0));
		H5xcswebinfo album = Robolectric.buildActivity(H5xcswebinfo.class, open).setup().get();
		album.findViewById(R.id.ray_h5dhwebmain_dhcd_a).performClick();           // synced albums keep their pictures
		assertEquals("对不起，同步过来的相册无法更换图片。", TestSupport.message());
		album.findViewById(R.id.ray_h5dhwebmain_dhcd_b).performClick();
		app.c_cur_web_imgurl = root + "/files/music2.mp3";
		// The music screen's result is delivered after setting the music the album reads.
		shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		album.findViewById(R.id.img_h5dhwebmain_back).performClick();             // "changed: save?"
		TestSupport.confirm();
		assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
		// Saving writes the new music to the server row and to the phone's row.
		assertEquals(root + "/files/music2.mp3", StandInServer.rows("dgxc").get(0).get("cMusicPic"));
		try (Cursor c = app.pub_mOpenHelper.getReadableDatabase().rawQuery("select cDGMp3 from xcs_dgxclist where cLinkXcsID='8'", null)) {
			assertTrue(c.moveToFirst());
			assertEquals(root + "/files/music2.mp3", c.getString(0));
		}
	}

	@Test
	public void deletingAnAlbumOfMineRemovesItHereAndInTheCloud() {
		cloudAlbum("9", "毕业季");
		localAlbum("9", "毕业季", "1");
		// A synced album plus a phone-only one. Grid child 1 is the synced one, as the delete
		// prompt's title shows.
		localAlbum("", "旅行", "0");
		ListmainDGXCMy mine = myAlbums();
		AbsListView grid = TestSupport.shown(mine, R.id.lview_listmaindgxc, 2);
		grid.getChildAt(1).findViewById(R.id.img_listmainviewxccj_pic).performLongClick();
		assertTrue(TestSupport.message().startsWith("是否要删除当前动感相册《毕业季》？"));
		TestSupport.confirm();
		assertEquals(Collections.emptyList(), TestSupport.askedOnTheMainThread(() -> {  // the cloud delete asked off the main thread
			TestSupport.confirm();                                                                  // a synced one: asked twice
			TestSupport.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		}));
		// One album is left on the phone and the server table is empty.
		TestSupport.shown(mine, R.id.lview_listmaindgxc, 1);
		assertEquals(1, localAlbums());
		assertTrue(StandInServer.rows("dgxc").isEmpty());
	}

	/** The album page of one picture, as Zpptmain's one-tap video opens it. */
	private H5xcswebinfo oneTapAlbum() throws Exception {
		// One local photo with empty text, in the JSON form the page reads.
		String pics = "[{\"url\":\"" + TestSupport.photo("g.jpg", 40, 30) + "\",\"text\":\"\"}]";
		Intent in = new Intent(app, H5xcswebinfo.class).putExtra("c_go_title", "一键生成视频").putExtra("c_go_piclist", pics).putExtra("c_go_lyfs", 4);
		// The page reads every one of these extras as a string, so each is present, empty or "0".
		for (String key : new String[]{"c_go_locid", "c_go_xcsid", "c_go_desc", "c_go_pic", "c_go_locpic", "c_go_dgmbid", "c_go_dgmp3", "c_go_dgcspz"}) in.putExtra(key, "");
		for (String key : new String[]{"c_go_price", "c_go_yfjg", "c_go_istxt", "c_go_istb", "c_go_flag", "c_go_scflag"}) in.putExtra(key, "0");
		return Robolectric.buildActivity(H5xcswebinfo.class, in).setup().get();
	}

	@Test
	public void anotherTemplateChosenOnTheTemplatePageShowsThePicture() throws Exception {
		H5xcswebinfo album = oneTapAlbum();
		WebView web = album.findViewById(R.id.coop_h5dhwebmain_wv);
		String shown = shadowOf(web).getLastLoadDataWithBaseURL().data;
		album.findViewById(R.id.ray_h5dhwebmain_dhcd_a).performClick();           // 更换模板: the template page names its choice
		Intent choose = shadowOf(album).getNextStartedActivityForResult().intent;
		UserMBSel picker = Robolectric.buildActivity(UserMBSel.class, choose).setup().get();
		// The template page reports its choice through the WebView's current entry, here the cMBID
		// of the second template row.
		shadowOf((WebView) picker.findViewById(R.id.wv_usermbsel_a)).pushEntryToHistory(StandInServer.rows("dgxctpl").get(1).get("cMBID"));
		picker.findViewById(R.id.ray_usermbsel_save).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		shadowOf(album).receiveResult(choose, Activity.RESULT_OK, null);
		assertNotSame(shown, shadowOf(web).getLastLoadDataWithBaseURL().data);        // that template's page, with the picture
		// The page built from the new template still holds the one-tap picture.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("g.jpg"));
	}

	@Test
	public void aVideoIsRecordedFromTheAlbumPageIntoAnMp4() throws Exception {
		H5xcswebinfo album = oneTapAlbum();
		AbsListView templates = TestSupport.shown(album, R.id.gview_h5dhwebmain_ptmb, 2);     // the templates to switch to
		templates.getChildAt(0).findViewById(R.id.img_listmainviewpt_pic).performClick();        // one with music
		TestSupport.bridge(album.findViewById(R.id.coop_h5dhwebmain_wv), "app_read_xcsdata", "readwebxcsdhsc", 1);   // the page: 1 second long
		WebView web = album.findViewById(R.id.coop_h5dhwebmain_wv);   // Robolectric lays no WebView out: the page's size on screen
		// Gives the page a 320×470 size for the frames to be taken from.
		ReflectionHelpers.setField(View.class, web, "mRight", 320);
		ReflectionHelpers.setField(View.class, web, "mBottom", 470);
		album.findViewById(R.id.ray_h5dhwebmain_sc).performClick();
		TestSupport.choose("生成普通视频");
		TestSupport.waitUntil(50, () -> shadowOf(album).peekNextStartedActivity() != null);   // the frames are taken as time goes by
		Intent play = shadowOf(album).getNextStartedActivity();
		assertEquals(UserVedioPlay.class.getName(), play.getComponent().getClassName());
		File mp4 = new File(play.getStringExtra("c_go_spfile"));
		// An MP4 file starts with a box size and then the box type "ftyp" in bytes 4 to 7.
		byte[] head = new byte[8];
		try (FileInputStream f = new FileInputStream(mp4)) {
			assertEquals(8, f.read(head));
		}
		assertEquals("ftyp", new String(head, 4, 4, "US-ASCII"));                               // an MP4, made by ffmpeg
		// The player is started with c_in_flag set to true.
		assertTrue(play.getBooleanExtra("c_in_flag", false));
	}

	@Test
	public void aVideoWithoutMusicIsRecordedFromTheAlbumPage() throws Exception {
		H5xcswebinfo album = oneTapAlbum();                                                    // no template: no music
		WebView web = album.findViewById(R.id.coop_h5dhwebmain_wv);
		TestSupport.bridge(web, "app_read_xcsdata", "readwebxcsdhsc", 1);                         // the page: 1 second long
		ReflectionHelpers.setField(View.class, web, "mRight", 320);
		ReflectionHelpers.setField(View.class, web, "mBottom", 470);
		album.findViewById(R.id.ray_h5dhwebmain_sc).performClick();
		TestSupport.choose("生成普通视频");
		TestSupport.waitUntil(50, () -> shadowOf(album).peekNextStartedActivity() != null);
		Intent play = shadowOf(album).getNextStartedActivity();
		assertEquals(UserVedioPlay.class.getName(), play.getComponent().getClassName());
		assertTrue(new File(play.getStringExtra("c_go_spfile")).length() > 0);                   // not "视频生成失败"
	}

	@Test
	public void theSettingsOfAnAlbumOfMineKeepItsSavedCoverWhenConfirmed() {
		localAlbum("", "旅行", "0");
		app.pub_mOpenHelper.getWritableDatabase().execSQL("update xcs_dgxclist set cDGCSPZ='1___5_2_1'");   // cover: the album's first picture
		ListmainDGXCMy mine = myAlbums();
		TestSupport.shown(mine, R.id.lview_listmaindgxc, 1).getChildAt(0).findViewById(R.id.img_listmainviewxccj_pic).performClick();
		// The album page is built from the intent the list started for a result.
		H5xcswebinfo album = Robolectric.buildActivity(H5xcswebinfo.class, shadowOf(mine).getNextStartedActivityForResult().intent).setup().get();
		album.findViewById(R.id.ray_h5dhwebmain_set).performClick();                           // 设置
		CheckBox cover = album.findViewById(R.id.chk_frameh5dhset_szfmset);
		assertTrue(cover.isShown());
		// The settings panel loads the saved settings after it opens, hence the wait.
		TestSupport.waitUntil(cover::isChecked);
		album.findViewById(R.id.btn_frameh5dhset_queren).performClick();                        // 确认设置
		album.findViewById(R.id.img_h5dhwebmain_back).performClick();                           // "changed: save?"
		TestSupport.confirm();
		try (Cursor c = app.pub_mOpenHelper.getReadableDatabase().rawQuery("select cDGCSPZ from xcs_dgxclist where cUid='zppt01'", null)) {
			assertTrue(c.moveToFirst());
			// Confirming unchanged settings keeps the stored value as it was.
			assertEquals("1___5_2_1", c.getString(0));
		}
	}

	@Test
	public void anAlbumOfMineOffersItsSettingsAndAsksForTheScreenBeforeRecording() throws Exception {
		localAlbum("", "旅行", "0");
		ListmainDGXCMy mine = myAlbums();
		TestSupport.shown(mine, R.id.lview_listmaindgxc, 1).getChildAt(0).findViewById(R.id.img_listmainviewxccj_pic).performClick();
		H5xcswebinfo album = Robolectric.buildActivity(H5xcswebinfo.class, shadowOf(mine).getNextStartedActivityForResult().intent).setup().get();
		WebView web = album.findViewById(R.id.coop_h5dhwebmain_wv);
		shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");                  // the page has loaded
		album.findViewById(R.id.ray_h5dhwebmain_set).performClick();                           // 设置: speed, interval, delay, size
		String[] chosen = {"加快 2 倍", "显示 5 秒", "延长 3 秒", "普通"};
		int[] buttons = {R.id.edt_frameh5dhset_ps, R.id.edt_frameh5dhset_ms, R.id.edt_frameh5dhset_ksms, R.id.edt_frameh5dhset_dx};
		// Each settings button opens a list dialog. The test picks an item by its text, then
		// checks that the button shows it, ignoring spaces.
		for (int i = 0; i < buttons.length; i++) {
			Button button = album.findViewById(buttons[i]);
			assertTrue(button.isShown());
			button.performClick();
			CharSequence[] items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Arrays.asList(items).indexOf(chosen[i]));
			assertEquals(chosen[i].replace(" ", ""), button.getText().toString().replace(" ", ""));  // the item the handler maps
		}
		album.findViewById(R.id.ray_h5dhwebmain_sc).performClick();                            // 生成视频: the screen is asked for first
		ShadowActivity.IntentForResult ask = shadowOf(album).getNextStartedActivityForResult();
		assertEquals(10086, ask.requestCode);                                                   // the screen capture's consent
		shadowOf(album).receiveResult(ask.intent, Activity.RESULT_OK, new Intent());            // allowed: 2 pages x 6 s, how long it takes
		// The time estimate appears once capture is allowed.
		assertEquals("生成视频估计需要 1 分钟才能完成，到时请耐心等待(生成过程中无法中断)。", TestSupport.message());
	}

	@Test
	public void aTemplateWithoutCategoryLeavesTheOthersToOpen() {
		// A copy of the first template with an empty category, inserted at the top.
		Map<String, String> bare = new LinkedHashMap<>(StandInServer.rows("dgxctpl").get(0));
		bare.put("iMblb", "");
		StandInServer.rows("dgxctpl").add(0, bare);
		Intent in = new Intent(app, ListmainDGXC.class).putExtra("c_in_tag", "").putExtra("c_in_xl", "").putExtra("c_in_tj", "").putExtra("c_in_flag", 0);
		ListmainDGXC templates = Robolectric.buildActivity(ListmainDGXC.class, in).setup().get();
		AbsListView grid = TestSupport.shown(templates, R.id.lview_listmaindgxc, 3);
		// The bare copy sits at index 0, so child 1 is the original template, and tapping it must
		// still open the album page.
		grid.getChildAt(1).findViewById(R.id.img_listmainviewxccj_pic_a).performClick();
		assertEquals("1", shadowOf(templates).getNextStartedActivityForResult().intent.getStringExtra("c_go_dgmbid"));
	}

	@Test
	public void aLinkToAnotherSiteOpensInTheBrowserNotInTheAlbumPage() throws Exception {
		H5xcswebinfo album = oneTapAlbum();
		WebView web = album.findViewById(R.id.coop_h5dhwebmain_wv);
		// The URL the album page loaded for itself.
		String own = shadowOf(web).getLastLoadedUrl();
		// Returning true means the WebView does not load the outside link itself.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.com/news.html"));
		assertEquals(own, shadowOf(web).getLastLoadedUrl()); // the page with the app's bridge stays on the album
		// Instead the link is handed to the browser.
		assertEquals("https://www.example.com/news.html", TestSupport.openedInTheBrowser(album));
	}
}
