/*
 * Robolectric tests that drive the custom-video screens against the tables StandInServer holds.
 * The helpers template and order seed rows in "videos" and "vorders" before any screen is built,
 * because each test builds its activity with Robolectric.buildActivity(...).setup(), and the
 * screen reads those tables as it is created. The tests then click through several screens: the
 * template list, the order form and its uploads, the my-videos list, wallet payment and the H5
 * animation editor. Each one checks the intents the screen started, its toasts and dialogs, and
 * the rows it wrote back to the server tables.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.ixvevio.mask.mediaprojection.service.MediaProjectionService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import server.StandInServer;

/** Video templates by category (ListmainDZSP), the custom-video order form and its payment, "my custom videos", H5 animation videos. */
@RunWith(RobolectricTestRunner.class)
public class CustomVideoTest {
	/**
	 * Set fresh in setUp. Tests read the video domain, the external-files directory and shared
	 * preferences from it.
	 */
	private pubapplication app;

	@Before
	public void setUp() {
		// Runs before every test, so each screen is built with a signed-in session.
		TestSupport.signedIn();
		app = TestSupport.app();
	}

	/** A video template in the store (readwebbaikedata code 38). */
	static void template(String id, String sort, String type, String title, String mburl, String spcmd) {
		// LinkedHashMap keeps the columns in the order listed below.
		Map<String, String> r = new LinkedHashMap<>();
		// Every column is first set to an empty string so the row carries all keys a reader may
		// ask for. The puts that follow overwrite only the ones a test cares about.
		for (String c : new String[] {"c_id", "c_title", "c_pic", "c_url", "c_mburl", "c_spcmd", "c_spcmdi", "c_pycmd", "c_spbb",
				"c_cmdprice", "c_xjprice", "c_yjprice", "c_iszx", "c_sptj", "c_time", "c_type", "c_flag", "c_dzcount", "c_sort"}) {
			r.put(c, "");
		}
		r.put("c_id", id);
		r.put("c_title", title);
		// The video URL sits on the application's own video domain, so the test reaches it through
		// the same host as the other media.
		r.put("c_url", TestSupport.app().c_cur_video_domain + "video1.mp4");
		r.put("c_mburl", mburl);
		r.put("c_spcmd", spcmd);
		r.put("c_spbb", "1");
		// A current price of "0" is what the list shows with the free label that the first test
		// asserts for template 302.
		r.put("c_xjprice", "0");
		r.put("c_time", "0:01");
		r.put("c_type", type);
		r.put("c_flag", "1");
		r.put("c_sort", sort);
		// add(0, …) puts each new template first, so later tests that call get(0) edit the row
		// they just added. For example, adding 301, 302 and 303 leaves [303, 302, 301].
		StandInServer.rows("videos").add(0, r);
	}

	static ListmainDZSP openTemplates() {
		Intent intent = new Intent(TestSupport.app(), ListmainDZSP.class);   // as Zpptmain's "个性视频" opens it
		// The list screen reads these four extras. fs is an int and flag is an int; type and value
		// are left empty.
		intent.putExtra("c_in_type", "").putExtra("c_in_value", "").putExtra("c_in_fs", 2).putExtra("c_in_flag", 0);
		// setup() runs create, start and resume, so the list and its category grid load before the
		// test clicks anything.
		return Robolectric.buildActivity(ListmainDZSP.class, intent).setup().get();
	}

	/** Taps the category button with this label. */
	static void category(ListmainDZSP list, String label) {
		// The category grid whose buttons filter the template list.
		AbsListView sorts = list.findViewById(R.id.gview_listmaindzsp_sort);
		for (int i = 0; i < sorts.getAdapter().getCount(); i++) {
			// getView with a null convertView makes a new row view bound by the adapter. Its
			// button carries the same click handler as the row on screen.
			Button b = sorts.getAdapter().getView(i, null, sorts).findViewById(R.id.btn_sorttxtlistview);
			if (b.getText().toString().equals(label)) {
				b.performClick();
				return;
			}
		}
		// Fails the test with the missing label when no category button matches.
		throw new AssertionError(label);
	}

	@Test
	public void templatesLoadByCategoryAndOpenTheMaker() {
		// Two templates share sort "12" and one has "21". Only 302 carries its own template URL
		// and command.
		template("301", "12", "1", "婚礼请柬视频", "", "");
		template("302", "12", "1", "婚礼快闪", app.c_cur_video_domain + "video1.mp4", "-y -i @inmp4@ @outmp4@");
		template("303", "21", "1", "宝宝成长记", "", "");
		ListmainDZSP list = openTemplates();
		TestSupport.waitUntil(() -> "读取模板列表失败！请稍后再试试。".equals(ShadowToast.getTextOfLatestToast())); // platform templates: licence refused
		// Seeding left [303, 302, 301]. Filtering on sort 12 gives [302, 301], which is why the
		// first wedding row is 302.
		category(list, "婚礼");
		View[] wedding = TestSupport.rows(list, R.id.lview_listmaindzsp, 2);
		assertEquals("婚礼快闪", TestSupport.text(wedding[0], R.id.txt_listmainviewdzsp_hint));
		assertEquals("免费", TestSupport.text(wedding[0], R.id.txt_listmainviewdzsp_xj));
		category(list, "宝宝");
		// Only 303 is in sort 21, so exactly one row is expected.
		View[] baby = TestSupport.rows(list, R.id.lview_listmaindzsp, 1);
		assertEquals("宝宝成长记", TestSupport.text(baby[0], R.id.txt_listmainviewdzsp_hint));
		// Switches back so that row 0 is template 302 again before its play icon is clicked.
		category(list, "婚礼");
		TestSupport.rows(list, R.id.lview_listmaindzsp, 2)[0].findViewById(R.id.img_listmainviewdzsp_play).performClick();
		// The play icon starts UserVedioMake rather than playing in place. The extras below are
		// what the maker receives.
		Intent make = shadowOf(list).getNextStartedActivity();
		assertEquals(UserVedioMake.class.getName(), make.getComponent().getClassName());
		assertEquals("302", make.getStringExtra("c_go_id"));
		// Comes from the template's c_type "1", read as an int.
		assertEquals(1, make.getIntExtra("c_go_sptype", 0));
		assertEquals("2", make.getStringExtra("c_go_mbzzfs"));        // a template with its own ffmpeg command
		assertEquals("-y -i @inmp4@ @outmp4@", make.getStringExtra("c_go_mbcmd"));
	}

	/**
	 * Returns the row appended last. Orders and details are appended at the end, unlike templates.
	 * An empty table makes get(-1) throw IndexOutOfBoundsException.
	 */
	private static Map<String, String> last(String table) {
		return StandInServer.rows(table).get(StandInServer.rows(table).size() - 1);
	}

	@Test
	public void orderFormChecksItsItemsUploadsThemAndSubmitsTheOrder() throws Exception {
		template("303", "12", "1", "婚礼请柬视频", "", "");
		// Four items for template 303. The steps below use items 0 and 1 as pictures, item 2 as
		// text and item 3 as audio.
		VideoScreensTest.item("11", "303", "2", "1", "32x32", "1");
		VideoScreensTest.item("12", "303", "2", "2", "32x32", "1");
		VideoScreensTest.item("13", "303", "1", "3", "10", "1");
		VideoScreensTest.item("14", "303", "3", "4", "1", "0");
		Intent intent = new Intent(app, ListmainDZSPBMMX.class).putExtra("c_go_xspid", "303").putExtra("c_go_bmid", "") // as UserVedioMake
				.putExtra("c_go_spbb", "1").putExtra("c_go_title", "婚礼请柬视频").putExtra("c_go_mburl", "").putExtra("c_go_mbcmd", "")
				.putExtra("c_go_pycmd", "").putExtra("c_go_mbzzfs", "1").putExtra("c_go_price", "0").putExtra("c_go_payflag", 0);
		ListmainDZSPBMMX form = Robolectric.buildActivity(ListmainDZSPBMMX.class, intent).setup().get();
		// Waits until the form lists all four items before touching them.
		View[] items = TestSupport.rows(form, R.id.lview_listmaindzspbmmx, 4);
		form.findViewById(R.id.btn_listmaindzspbmmx_hz).performClick();          // nothing filled in yet
		assertEquals("请先填写或选择您要定制的内容才能合成！(第1项必填)", TestSupport.message());
		// Media made for the test goes into a directory under the app's external files.
		File dir = new File(app.getExternalFilesDir(null), "testmedia");
		for (int i = 0; i < 2; i++) {
			items[i].findViewById(R.id.img_listmaindzspbmmxview_txt).performClick();
			// ffmpeg's lavfi source renders a single 40×40 green frame as a JPEG, which is handed
			// to the picker the item opened.
			TestSupport.pick(form, VideoFiles.make(dir, "q" + i + ".jpg", "-f", "lavfi", "-i", "color=green:s=40x40", "-frames:v", "1"));
			shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, null); // ClipPicture
		}
		((EditText) items[2].findViewById(R.id.edt_listmaindzspbmmxview_txt)).setText("张三李四新婚快乐");
		items[3].findViewById(R.id.img_listmaindzspbmmxview_txt).performClick();
		// Picks the online-recording option from the item's choice dialog.
		TestSupport.choose("在线录音");
		Button record = form.findViewById(R.id.btn_audiorecod);
		TestSupport.runFor(0);
		record.performClick();
		String amr = form.audio_list.get(0);          // the microphone writes here (Debian's ffmpeg has no AMR encoder: WAV data)
		// Writes a one-second 300 Hz tone next to the recorder's output file.
		VideoFiles.make(new File(amr).getParentFile(), "mic.wav", "-f", "lavfi", "-i", "sine=frequency=300:duration=1");
		// Renames the tone over the recorder's own path, so the file it later converts has real
		// sound in it.
		new File(amr.substring(0, amr.lastIndexOf('/')) + "/mic.wav").renameTo(new File(amr));
		// The converted file has the same path with the extension swapped, for example …/a.amr
		// becomes …/a.mp3.
		File mp3 = new File(amr.replace(".amr", ".mp3"));
		TestSupport.waitUntil(100, () -> mp3.length() > 0 && !form.findViewById(R.id.rlay_button_audio).isShown()); // stops by itself after 1 s
		// The second submit now has every required item filled.
		form.findViewById(R.id.btn_listmaindzspbmmx_hz).performClick();
		// The form finishes only after the order has gone through, so waiting on isFinishing
		// orders the checks below after the submit.
		TestSupport.waitUntil(form::isFinishing);
		assertEquals("提交成功！请耐心等待...", ShadowToast.getTextOfLatestToast());
		Map<String, String> order = last("vorders");
		assertEquals("303", order.get("c_linkid"));
		assertEquals("zppt01", order.get("c_uid"));
		Map<String, String> details = last("vorderdetails");
		// The detail row points back to its order through c_bmid.
		assertEquals(order.get("c_id"), details.get("c_bmid"));
		// c_sqltext holds one entry per item joined by "@|@". Inside an entry the fields are
		// joined by "@^@", and field 2 is the value.
		String[] sent = details.get("c_sqltext").split("@\\|@");
		assertEquals(4, sent.length);
		// The text item's entry holds the item number, the flag and the typed text, with a
		// trailing separator.
		assertTrue(sent[2], sent[2].equals("3@^@1@^@张三李四新婚快乐@^@"));
		for (int i : new int[] {0, 1, 3}) {
			String url = sent[i].split("@\\^@")[2];
			// Picture items (i 0 and 1) land under /u32/ and the audio item (i 3) under /u20/,
			// both in the user's folder.
			assertTrue(url, url.startsWith(app.alioss_endpoint + (i < 3 ? "/u32/zppt01/" : "/u20/zppt01/"))); // uploaded to OSS
			try (InputStream in = new URL(url).openStream()) {
				// Downloads each uploaded file and requires more than 100 bytes, so an empty
				// upload fails the test.
				assertTrue(in.readAllBytes().length > 100);
			}
		}
		assertEquals("303", last("renderjobs").get("c_mbid"));                   // handed to the render host
		ListmainDZXSPBM mine = openMine();
		// The new order shows at once in the user's own list, titled from the template.
		assertEquals("视频：婚礼请柬视频", TestSupport.text(TestSupport.rows(mine, R.id.lview_usermonerylist, 1)[0], R.id.txt_listmainview_title));
	}

	@Test
	public void anOrderWithAnOptionalPictureLeftEmptyIsSubmitted() throws Exception {
		template("305", "12", "1", "宝宝相册视频", "", "");
		VideoScreensTest.item("15", "305", "2", "1", "32x32", "1");
		// Differs from the first item only in its last argument, which marks this picture as
		// optional.
		VideoScreensTest.item("16", "305", "2", "2", "32x32", "0");               // optional
		Intent intent = new Intent(app, ListmainDZSPBMMX.class).putExtra("c_go_xspid", "305").putExtra("c_go_bmid", "") // as UserVedioMake
				.putExtra("c_go_spbb", "1").putExtra("c_go_title", "宝宝相册视频").putExtra("c_go_mburl", "").putExtra("c_go_mbcmd", "")
				.putExtra("c_go_pycmd", "").putExtra("c_go_mbzzfs", "1").putExtra("c_go_price", "0").putExtra("c_go_payflag", 0);
		ListmainDZSPBMMX form = Robolectric.buildActivity(ListmainDZSPBMMX.class, intent).setup().get();
		View[] items = TestSupport.rows(form, R.id.lview_listmaindzspbmmx, 2);
		items[0].findViewById(R.id.img_listmaindzspbmmxview_txt).performClick();
		TestSupport.pick(form, VideoFiles.make(new File(app.getExternalFilesDir(null), "testmedia"), "o.jpg", "-f", "lavfi", "-i", "color=green:s=40x40", "-frames:v", "1"));
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, null); // ClipPicture
		// Submitting with only the required picture filled must succeed.
		form.findViewById(R.id.btn_listmaindzspbmmx_hz).performClick();
		TestSupport.waitUntil(form::isFinishing);
		assertEquals("提交成功！请耐心等待...", ShadowToast.getTextOfLatestToast());
		String[] sent = last("vorderdetails").get("c_sqltext").split("@\\|@");
		// The optional item left empty still sends its own entry, so two entries arrive.
		assertEquals(2, sent.length);
		assertTrue(sent[0], sent[0].split("@\\^@")[2].startsWith(app.alioss_endpoint + "/u32/zppt01/"));
	}

	static ListmainDZXSPBM openMine() {
		Intent intent = new Intent(TestSupport.app(), ListmainDZXSPBM.class).putExtra("c_in_type", "1").putExtra("c_in_user", "zppt01"); // as ListmainDZSP
		return Robolectric.buildActivity(ListmainDZXSPBM.class, intent).setup().get();
	}

	static void order(String title, String url, String paid) {
		Map<String, String> r = new LinkedHashMap<>();
		r.put("c_uid", "zppt01");
		r.put("c_linkid", "303");
		r.put("c_type", "2");
		r.put("c_adtxt", title);
		r.put("c_url", url);
		r.put("c_yjprice", "6");
		r.put("c_zfprice", paid);
		// An order counts as made (flag "1") only once it has a video URL.
		r.put("c_flag", url.isEmpty() ? "0" : "1");
		r.put("c_date", "2026-05-01");
		// The row is appended first, and its c_id is set afterwards to the table's new size. The
		// first order therefore gets "1", which the counter check in myCustomVideos… relies on.
		StandInServer.rows("vorders").add(r);
		r.put("c_id", String.valueOf(StandInServer.rows("vorders").size()));
	}

	@Test
	public void myCustomVideosPlayAMadeOneAndDeleteAnUnmadeOne() {
		// A made and paid order first, then an unmade and unpaid one.
		order("视频：宝宝成长记", app.c_cur_video_domain + "video1.mp4", "6");
		order("视频：婚礼请柬视频", "", "0");
		ListmainDZXSPBM mine = openMine();
		View[] list = TestSupport.rows(mine, R.id.lview_usermonerylist, 2);
		ListView lv = mine.findViewById(R.id.lview_usermonerylist);
		// Works out which row is the made one instead of relying on list order.
		int made = TestSupport.text(list[0], R.id.txt_listmainview_title).equals("视频：宝宝成长记") ? 0 : 1;
		// An item click on a made order shows and plays its video in vdo_viewshow.
		lv.performItemClick(list[made], made, made);
		assertTrue(mine.findViewById(R.id.vdo_viewshow).isShown());
		assertEquals(app.c_cur_video_domain + "video1.mp4", shadowOf((android.widget.VideoView) mine.findViewById(R.id.vdo_viewshow)).getVideoPath());
		TestSupport.gallery();
		list[made].findViewById(R.id.txt_listmainview_bm).performClick();            // 下载: saved, and counted (c_lb 32)
		assertTrue(TestSupport.message().startsWith("小视频已下载到您的手机上"));
		// The first counter row is the one the download wrote.
		Map<String, String> count = StandInServer.rows("counters").get(0);
		assertEquals("32", count.get("c_lb"));
		// Equals the c_id of the first seeded order, which is the made one.
		assertEquals("1", count.get("c_linkid"));
		lv.getOnItemLongClickListener().onItemLongClick(lv, list[made], made, made);   // made and paid: kept
		assertEquals("对不起，已经定制的或已支付的小视频，不能删除！", ShadowToast.getTextOfLatestToast());
		// The unmade, unpaid order may be deleted. Item 0 of its dialog removes it.
		lv.getOnItemLongClickListener().onItemLongClick(lv, list[1 - made], 1 - made, 1 - made);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);           // 删除记录
		View[] left = TestSupport.rows(mine, R.id.lview_usermonerylist, 1);
		assertEquals("视频：宝宝成长记", TestSupport.text(left[0], R.id.txt_listmainview_title));
		assertEquals("恭喜，操作成功！", ShadowToast.getTextOfLatestToast());
		// The delete also removed the order on the server, not only from the list.
		assertEquals(1, StandInServer.rows("vorders").size());
	}

	@Test
	public void anOrderPaidFromTheWalletShowsPaidAndInTheWalletRecords() {
		// An unpaid order of 6 for the wallet payment to settle.
		order("视频：婚礼请柬视频", "", "0");
		app.readwebuseraddata("18", "zppt01"); // the wallet, as the personal centre reads it
		// The price extra matches the order's c_yjprice of 6.
		Intent intent = new Intent(app, UserAdDZ.class).putExtra("c_go_lb", 10).putExtra("c_go_grade", "1").putExtra("c_go_price", "6")
				.putExtra("c_go_num", "").putExtra("c_go_type", "").putExtra("c_go_title", "").putExtra("c_go_text", ""); // as the order form pays
		UserAdDZ pay = Robolectric.buildActivity(UserAdDZ.class, intent).setup().get();
		// The confirm button raises a dialog that TestSupport.confirm accepts.
		pay.findViewById(R.id.btn_useraddz_qrdz).performClick();
		TestSupport.confirm();
		// The success toast arrives after the payment call, hence the wait on its prefix.
		TestSupport.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("定制小视频支付成功！"));
		// The date column of the order now reads as paid. The exact text includes a trailing
		// space.
		assertEquals("￥6(已支付) ", TestSupport.text(TestSupport.rows(openMine(), R.id.lview_usermonerylist, 1)[0], R.id.txt_listmainview_date));
		pay.findViewById(R.id.btn_useraddz_help).performClick(); // 充值记录
		// The help button starts the records screen, which is built from that very intent.
		UserMoneryList records = Robolectric.buildActivity(UserMoneryList.class, shadowOf(pay).getNextStartedActivity()).setup().get();
		View row = TestSupport.row(records, R.id.lview_usermonerylist, 0);
		assertEquals("定制小视频", TestSupport.text(row, R.id.txt_listmainview_title));
		// Wallet spending is shown with a minus sign.
		assertEquals(" - ￥6 ", TestSupport.text(row, R.id.txt_listmainview_date));
	}

	@Test
	public void aPictureListTemplateLetsItsFirstPictureBeAdded() {
		// Type "4" with an HTML page and a script command opens the H5 page instead of the maker.
		template("305", "12", "4", "婚礼图片集", app.c_cur_video_domain + "h5dh1.html", "var cur_dhlx=1;var cur_jgsj=3;var cur_title=\"新婚快乐\"");
		// get(0) is the template just added, because template() inserts at the front.
		StandInServer.rows("videos").get(0).put("c_spcmdi", "pic_list");
		ListmainDZSP list = openTemplates();
		category(list, "婚礼");
		TestSupport.rows(list, R.id.lview_listmaindzsp, 1)[0].findViewById(R.id.img_listmainviewdzsp_play).performClick();
		H5dhwebmain h5 = Robolectric.buildActivity(H5dhwebmain.class, shadowOf(list).getNextStartedActivity()).setup().get();
		// The H5 page starts the list editor for a result. The test builds the editor from that
		// intent.
		H5dheditlist edit = Robolectric.buildActivity(H5dheditlist.class, shadowOf(h5).getNextStartedActivityForResult().intent).setup().get();
		assertTrue(edit.findViewById(R.id.btn_h5dheditlist_add).isShown());
		edit.findViewById(R.id.btn_h5dheditlist_add).performClick();                      // no picture yet: the picker opens
		// The add button starts the library's image selector.
		assertEquals(com.ixvevio.imgselect.ImageSelectorActivity.class.getName(), shadowOf(edit).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void aTextColouredGreenIsSavedAsGreen() throws Exception {
		String a = TestSupport.photo("g1.jpg", 40, 30), b = TestSupport.photo("g2.jpg", 40, 30);
		// Texts and their styles are parallel lists split on "§". The second style is only a
		// full-width space.
		Intent editing = new Intent(app, H5dheditlist.class).putExtra("c_cur_xspid", "304").putExtra("c_cur_arrpic", a + "," + b).putExtra("c_cur_arrtxt", "我们§结婚啦")
				.putExtra("c_cur_arrcss", "color:#00ff00;font-size:14px§　").putExtra("c_cur_pnum", 2).putExtra("c_cur_pts", "").putExtra("c_cur_clfs", 0); // as H5dhwebmain's 图片集编辑 opens it
		H5dheditlist edit = Robolectric.buildActivity(H5dheditlist.class, editing).setup().get();
		View[] rows = TestSupport.rows(edit, R.id.lview_h5dheditlist, 2);
		rows[0].findViewById(R.id.btn_listmaindzspbmmxview_py).performClick();          // the first text is green already
		// The font dialog recognises the colour already in the first style.
		assertEquals("绿色", TestSupport.text(edit.getWindow().getDecorView(), R.id.txt_framefontset_font_color));
		edit.findViewById(R.id.btn_framefontset_queren).performClick();
		rows[1].findViewById(R.id.btn_listmaindzspbmmxview_py).performClick();          // the second one is made green
		// Picks green for the second text before confirming.
		edit.findViewById(R.id.txt_framefontset_font_green).performClick();
		edit.findViewById(R.id.btn_framefontset_queren).performClick();
		// Confirming the editor writes both lists to shared preferences and finishes it.
		edit.findViewById(R.id.ray_h5dheditlist_qr).performClick();
		assertTrue(edit.isFinishing());
		SharedPreferences saved = app.getSharedPreferences("tmp_create_qjmbzs", 0);      // what H5dhwebmain puts into its page
		// qjzs_h holds one style per text joined by "§". The second text now has the green colour
		// and a 12px size.
		assertEquals("color:#00ff00;font-size:14px§color:#00ff00;font-size:12px", saved.getString("qjzs_h", ""));
		String texts = saved.getString("qjzs_w", "");
		// qjzs_w wraps each text in a span that carries its style, with the same "§" separator.
		assertTrue(texts, texts.startsWith("<span style=\"color:#00ff00;font-size:14px\">我们") && texts.contains("§<span style=\"color:#00ff00;font-size:12px\">结婚啦"));
	}

	@Test
	public void animationTemplateIsEditedIntoItsPage() throws Exception {
		template("304", "12", "4", "新婚相册动画", app.c_cur_video_domain + "h5dh1.html", "var cur_dhlx=1;var cur_jgsj=3;var cur_title=\"新婚快乐\"");
		Map<String, String> row = StandInServer.rows("videos").get(0);
		// pic_all and a music URL on the row just added at index 0.
		row.put("c_spcmdi", "pic_all");
		row.put("c_pycmd", app.c_cur_video_domain + "music1.mp3");
		ListmainDZSP list = openTemplates();
		category(list, "婚礼");
		TestSupport.rows(list, R.id.lview_listmaindzsp, 1)[0].findViewById(R.id.img_listmainviewdzsp_play).performClick();
		Intent open = shadowOf(list).getNextStartedActivity();
		// A type "4" template opens the H5 page directly.
		assertEquals(H5dhwebmain.class.getName(), open.getComponent().getClassName());
		H5dhwebmain h5 = Robolectric.buildActivity(H5dhwebmain.class, open).setup().get();
		File dir = new File(app.getExternalFilesDir(null), "testmedia");
		// Three solid-colour frames, so each picture file is distinct.
		String a = VideoFiles.make(dir, "h1.jpg", "-f", "lavfi", "-i", "color=red:s=40x40", "-frames:v", "1");
		String b = VideoFiles.make(dir, "h2.jpg", "-f", "lavfi", "-i", "color=blue:s=40x40", "-frames:v", "1");
		String c = VideoFiles.make(dir, "h3.jpg", "-f", "lavfi", "-i", "color=white:s=40x40", "-frames:v", "1");
		String music = app.c_cur_video_domain + "music1.mp3";                        // its music, downloaded and played
		// Ties the cache path the page uses for this music (the temp dir, the URL's MD5 and .mp3)
		// to the music file kept with the server data.
		VideoFiles.knownAs(app.VIDEO_TEMP_MYPATH + com.ixvevio.zppt.tools.MD5.getMD5(music) + ".mp3", "stubs/server/data/files/music1.mp3");
		// Picking a and b starts the projection service and then the capture request checked
		// below.
		TestSupport.pick(h5, a, b);
		assertEquals(MediaProjectionService.class.getName(), shadowOf(h5).getNextStartedService().getComponent().getClassName());
		Intent capture = shadowOf(h5).getNextStartedActivityForResult().intent;       // the screen-recording permission request
		shadowOf(h5).receiveResult(capture, Activity.RESULT_OK, new Intent());      // allowed
		WebView web = h5.findViewById(R.id.coop_h5dhwebmain_wv);
		// The loaded page embeds each picked picture as an img tag.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<img src=\"" + a + "\">"));
		ReflectionHelpers.setField(shadowOf(web), "originalUrl", "新婚相册");           // the page has loaded: its <title>
		h5.findViewById(R.id.ray_h5dhwebmain_dhcd_a).performClick();               // 图片集编辑
		Intent editing = shadowOf(h5).getNextStartedActivity();
		H5dheditlist edit = Robolectric.buildActivity(H5dheditlist.class, editing).setup().get();
		// The editor opens with the two pictures a and b.
		View[] pics = TestSupport.rows(edit, R.id.lview_h5dheditlist, 2);
		pics[0].findViewById(R.id.btn_listmaindzspbmmxview_mrpic).performClick();   // 删 除 the first picture
		edit.findViewById(R.id.btn_h5dheditlist_add).performClick();
		TestSupport.pick(edit, c);
		// After a is removed and c is added the rows are [b, c], so now[1] is c.
		View[] now = TestSupport.rows(edit, R.id.lview_h5dheditlist, 2);
		((EditText) now[1].findViewById(R.id.edt_listmaindzspbmmxview_txt)).setText("我们结婚啦");
		edit.findViewById(R.id.ray_h5dheditlist_qr).performClick();
		assertTrue(edit.isFinishing());
		// Passes the editor's result code back to the H5 page on the intent it started, which
		// rebuilds the page.
		shadowOf(h5).receiveResult(editing, shadowOf(edit).getResultCode(), null);
		String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
		// c appears with its text in the container_text span, and a is gone.
		assertTrue(page, page.contains("<img src=\"" + c + "\"><span class=\"container_text\">我们结婚啦</span>"));
		assertTrue(!page.contains(a));
		// The title from the template's script is written into the page in single quotes.
		assertTrue(page.contains("var cur_title='新婚快乐'"));
	}
}
