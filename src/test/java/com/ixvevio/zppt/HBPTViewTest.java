/*
 * Drives the poster editor HBPTView on a 360×640dp hdpi screen, feeding it what its page would
 * send and checking the JavaScript URL it loads last. open() builds the editor with the template
 * list's extras, waits for the page data, fires onPageFinished, lets 1100 ms of posted work run
 * and sizes the WebView from its layout params; every test starts from it. Taps reach the editor
 * as readdatahelp.php URLs. Pickers and crop screens are built from the intents it starts and
 * answered with receiveResult, and saved pictures are read back from files or from the recorded
 * gallery.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixvevio.zppt.tools.ClipPicture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * The poster editor, opened from a template list as ListmainPBL opens it. Its page is not fetched
 * under Robolectric: what the page would send comes through its bridges (app_read_ptdata,
 * app_read_dhdata) and command URLs, and what the screen tells the page is the JavaScript it loads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w360dp-h640dp-hdpi")
public class HBPTViewTest {
	private pubapplication app;
	private String root;
	/**
	 * Records pictures the editor saves to the phone's gallery, in save order.
	 */
	private TestSupport.Gallery gallery;

	@Before
	public void setUp() {
		root = TestSupport.signedIn();
		app = TestSupport.app();
		app.c_pub_cur_displaymetrics = app.getResources().getDisplayMetrics().widthPixels; // as the home hub reads them
		app.c_pub_cur_displaymetrics_h = app.getResources().getDisplayMetrics().heightPixels;
		gallery = TestSupport.gallery();
	}

	/** The editor with the extras ListmainPBL gives a poster template of series 870, once its page is shown. */
	private HBPTView open(String price) {
		// price picks a free ("0") or paid ("6") template; the other extras describe template 9001
		// of series 870.
		Intent intent = new Intent(app, HBPTView.class).putExtra("c_in_fs", 4).putExtra("c_in_num", 1)
				.putExtra("c_in_width", 320).putExtra("c_in_height", 486).putExtra("c_in_linkid", "9001")
				.putExtra("c_in_hlid", "201").putExtra("c_in_type", "4").putExtra("c_in_sort", "8").putExtra("c_in_xl", "870")
				.putExtra("c_in_piclist", "").putExtra("c_in_title", "新年海报").putExtra("c_in_pic", "").putExtra("c_in_tag", "")
				.putExtra("c_in_locpic", "").putExtra("c_in_price", price).putExtra("c_in_flag", "0").putExtra("c_in_lochbid", "")
				.putExtra("c_in_loctext", "").putExtra("c_in_mrtxt", "");
		HBPTView screen = Robolectric.buildActivity(HBPTView.class, intent).setup().get();
		// The page HTML arrives through loadDataWithBaseURL after setup, so the test waits for it
		// before reporting the page as finished.
		TestSupport.waitUntil(() -> shadowOf(page(screen)).getLastLoadDataWithBaseURL() != null);
		shadowOf(page(screen)).getWebViewClient().onPageFinished(page(screen), "file:///android_asset/");
		// Runs 1100 ms of looper time so that work posted after page load has run.
		TestSupport.runFor(1100);
		// Robolectric's WebView takes no frame from layout: it gets the size its layout params ask for
		page(screen).setRight(page(screen).getLayoutParams().width);
		page(screen).setBottom(page(screen).getLayoutParams().height);
		return screen;
	}

	private static WebView page(Activity screen) {
		return screen.findViewById(R.id.show_hbptview_wv);
	}

	private static String js(Activity screen) {
		// The editor drives the page by loading javascript: URLs, so the last loaded URL is its
		// latest command.
		return shadowOf(page(screen)).getLastLoadedUrl();
	}

	/** The page reports a tapped element with its command URL. */
	private void tap(Activity screen, String command) {
		// The command follows eqy_ with underscore-separated fields, as in
		// txt_1_t1_200_40_opacity:1;_新年快乐, which selects text element t1 with its current content.
		shadowOf(page(screen)).getWebViewClient().shouldOverrideUrlLoading(page(screen),
				root + "/cjapi/readdatahelp.php?c_edit=eqy_" + command);
	}

	@Test
	public void opensATemplateFromTheListAndSwitchesToAnother() {
		HBPTView screen = open("0");
		// The first template's HTML holds 新年快乐.
		assertTrue(shadowOf(page(screen)).getLastLoadDataWithBaseURL().data.contains("新年快乐"));
		assertEquals("新年海报", ((TextView) screen.findViewById(R.id.txt_hbptview_title)).getText().toString());
		GridView templates = screen.findViewById(R.id.gview_hbptview_ptmb);
		// The template grid loads two entries; tapping the second changes the title and sends
		// changeMB to the page with the new id 9002.
		TestSupport.waitUntil(() -> templates.getAdapter() != null && templates.getAdapter().getCount() == 2);
		TestSupport.row(screen, R.id.gview_hbptview_ptmb, 1).findViewById(R.id.img_listmainviewpt_pic).performClick();
		assertEquals("周年庆海报", ((TextView) screen.findViewById(R.id.txt_hbptview_title)).getText().toString());
		assertTrue(js(screen), js(screen).startsWith("javascript:changeMB('9002',540.0,960.0,"));
	}

	@Test
	public void replacesATextAPictureAndTheBackgroundThroughPickerAndCrop() throws Exception {
		HBPTView screen = open("0");
		// Tapping text t1 copies its content into the edit box; confirming sends updatedivhtml
		// with the new text.
		tap(screen, "txt_1_t1_200_40_opacity:1;_新年快乐");
		EditText text = screen.findViewById(R.id.txt_hbptview_edit);
		assertEquals("新年快乐", text.getText().toString());
		text.setText("恭喜发财");
		screen.findViewById(R.id.btn_hbptview_queren).performClick();
		assertEquals("javascript:updatedivhtml('t1','恭喜发财')", js(screen));

		tap(screen, "img_1_p1_120_180_opacity:1;_" + root + "/files/pic1.png");
		screen.findViewById(R.id.btn_frameimge_save).performClick();
		String me = TestSupport.photo("me.jpg", 300, 400);
		assertEquals(1005, TestSupport.pick(screen, me).requestCode);
		assertEquals("javascript:updateimgsrc('p1','http://androidimg_" + me + "');", js(screen));

		// background: picker, then the crop screen with the template's frame
		screen.findViewById(R.id.btn_hbptview_yssel).performClick();
		TestSupport.row(screen, R.id.gview_hbptview_ptys, 0).findViewById(R.id.img_photocllistview).performClick();
		// choose selects a dialog item by its label.
		TestSupport.choose("选择图片裁剪做背景");
		// A pick on request 1009 is followed by the crop screen on request 1010.
		assertEquals(1009, TestSupport.pick(screen, TestSupport.photo("bg.jpg", 600, 600)).requestCode);
		ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(1010, crop.requestCode);
		ClipPicture clip = Robolectric.buildActivity(ClipPicture.class, crop.intent).setup().get();
		// The crop frame label is kept to compare against the pixel size of the saved background.
		String frame = ((TextView) clip.findViewById(R.id.txt_clippic_tkdx)).getText().toString(); // 大小：w×h
		clip.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
		clip.findViewById(R.id.ray_clippic_save).performClick();
		TestSupport.waitUntil(clip::isFinishing);
		// The crop result goes back with the code ClipPicture set.
		shadowOf(screen).receiveResult(crop.intent, shadowOf(clip).getResultCode(), null);
		String js = js(screen);
		assertTrue(js, js.startsWith("javascript:changeBG(3,'http://androidimg_") && js.endsWith(".jpg','0');"));
		// The cropped file path lies between androidimg_ (11 characters, hence the offset) and
		// ','0'; its size must match the frame label.
		Bitmap bg = BitmapFactory.decodeFile(js.substring(js.indexOf("androidimg_") + 11, js.indexOf("','0'")));
		assertEquals(frame, "大小：" + bg.getWidth() + "×" + bg.getHeight());
	}

	@Test
	public void cutsOutAPictureOfThePosterAndPutsTheCutBack() throws Exception {
		String[] abis = Build.SUPPORTED_ABIS;
		// The ABI list is swapped only for this test and restored in finally, so other tests see
		// the real value.
		ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{"arm64-v8a"}); // the engine's phones
		try {
			// sdkinit runs under the swapped ABI list, before the editor opens.
			app.sdkinit();
			HBPTView screen = open("0");
			// The picture is as wide as ClipFGPic shows it: a picture it must scale comes back null from
			// resizeOriginBitmap here (不小心走神了), because Robolectric's legacy Bitmap.createBitmap with a
			// scaling Matrix keeps no pixels (getPixels throws); no file descriptor is read twice there.
			String disc = ClipFGPicTest.photo(app.c_pub_cur_displaymetrics - app.getResources().getDimensionPixelSize(R.dimen.SmallTextSize10));
			tap(screen, "img_1_p1_120_180_opacity:1;_http://androidimg_" + disc);
			screen.findViewById(R.id.btn_frameimge_tpfg).performClick();           // 图片处理 -> 图片抠图
			TestSupport.row(screen, R.id.lview_hbptview_dhlist, 0).findViewById(R.id.img_listmainviewpt_pic).performClick();
			ShadowActivity.IntentForResult cut = shadowOf(screen).getNextStartedActivityForResult();
			// The first entry of the picture tool list starts ClipFGPic on request 1015.
			assertEquals(1015, cut.requestCode);
			ClipFGPic clip = Robolectric.buildActivity(ClipFGPic.class, cut.intent).setup().get();
			View pic = clip.findViewById(R.id.img_clipfgpic_pic);
			// requestLayout followed by 1100 ms of looper time gives the picture view its size
			// before the stroke is drawn.
			pic.requestLayout();
			TestSupport.runFor(1100);
			ClipFGPicTest.stroke(pic);
			clip.findViewById(R.id.btn_clipfgpic_save).performClick();                // 确认
			TestSupport.waitUntil(clip::isFinishing);
			shadowOf(screen).receiveResult(cut.intent, shadowOf(clip).getResultCode(), null);
			// The cutout is written as zppt01_tmp_kthz.png in the temp folder and reaches the page
			// with a ?v= suffix.
			String png = app.PIC_TEMP_MYPATH + "zppt01_tmp_kthz.png";
			assertTrue(js(screen), js(screen).startsWith("javascript:updateimgsrc('p1','http://androidimg_" + png + "?v="));
			Bitmap made = BitmapFactory.decodeFile(png);
			assertTrue(made.getWidth() < pic.getWidth());                            // cropped to the disc
			assertEquals(0, Color.alpha(made.getPixel(0, 0)));                       // outside it: transparent
		} finally {
			ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", abis);
		}
	}

	@Test
	public void choosesAFontDownloadedFromTheServer() {
		HBPTView screen = open("0");
		screen.findViewById(R.id.btn_hbptview_nrsel).performClick();   // 内容 shows 编辑海报
		TestSupport.runFor(0);
		screen.findViewById(R.id.btn_hbptview_hbedit).performClick();
		GridView fonts = screen.findViewById(R.id.gview_hbptview_font);
		// The server lists two fonts; the second shows a download icon until it is fetched.
		TestSupport.waitUntil(() -> fonts.getAdapter() != null && fonts.getAdapter().getCount() == 2);
		tap(screen, "txt_1_t1_200_40_opacity:1;_新年快乐");
		TestSupport.runFor(0);
		screen.findViewById(R.id.btn_hbptview_queren).performClick();
		TestSupport.runFor(0);
		screen.findViewById(R.id.btn_hbptview_txtmb_zt).performClick();
		View font = TestSupport.row(screen, R.id.gview_hbptview_font, 1);
		assertEquals(View.VISIBLE, font.findViewById(R.id.img_item_down).getVisibility());
		// Tapping a font that is not downloaded asks first; confirming fetches font1.ftep into the
		// video temp folder and toasts font_downok.
		font.findViewById(R.id.img_item_color).performClick();
		TestSupport.confirm();
		TestSupport.waitUntil(() -> app.getString(R.string.font_downok).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(new File(app.VIDEO_TEMP_MYPATH + "font1.ftep").length() > 0);
		View downloaded = TestSupport.row(screen, R.id.gview_hbptview_font, 1);
		assertEquals(View.GONE, downloaded.findViewById(R.id.img_item_down).getVisibility());
		// Once the font is downloaded, a tap applies it: the selected text t1 is wrapped in a span
		// with font-family font1.
		downloaded.findViewById(R.id.img_item_color).performClick();
		assertEquals("javascript:updatedivhtml('t1','<span style=\"font-family:font1;\">新年快乐</span>')", js(screen));
	}

	@Test
	public void addsTheQrCodeOfALink() throws Exception {
		HBPTView screen = open("0");
		screen.findViewById(R.id.btn_hbptview_nrsel).performClick();   // 内容 shows 编辑海报
		TestSupport.runFor(0);
		screen.findViewById(R.id.btn_hbptview_hbedit).performClick();
		TestSupport.runFor(0);
		screen.findViewById(R.id.img_hbptview_editb_ewm).performClick();
		TestSupport.choose("自定义内容二维码");
		TestSupport.runFor(0);
		EditText link = screen.findViewById(R.id.edt_frameeditshow_text);
		// A link without a scheme is rejected with a message; the https link is accepted.
		link.setText("www.example.com/party");
		screen.findViewById(R.id.btn_frameeditshow_qr).performClick();
		assertEquals("对不起，你输入的网址不正确，请重新输入。", TestSupport.message());
		link.setText("https://www.example.com/party?id=8");
		screen.findViewById(R.id.btn_frameeditshow_qr).performClick();
		String js = js(screen);
		// AddElements places a picture; the text between the first ',' and ','',50,50 is the QR
		// file path, which ZXing must decode back to the typed link.
		assertTrue(js, js.startsWith("javascript:AddElements(2,'az") && js.endsWith("','',50,50);"));
		// the picture placed on the poster is the QR code of the link
		BufferedImage qr = ImageIO.read(new File(js.substring(js.indexOf("','") + 3, js.indexOf("','',50,50"))));
		int[] rgb = qr.getRGB(0, 0, qr.getWidth(), qr.getHeight(), null, 0, qr.getWidth());
		assertEquals("https://www.example.com/party?id=8", new QRCodeReader().decode(new BinaryBitmap(
				new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), rgb)))).getText());
	}

	@Test
	public void savesThePosterIntoTheGalleryNarrowForFreeMembers() {
		HBPTView screen = open("0");
		screen.findViewById(R.id.ray_hbptview_queren).performClick();
		TestSupport.choose("保存到相册");
		// Free members get a picture 500 pixels wide and a message saying so; with
		// c_pub_cur_uservip "1", a freshly opened editor saves at the page's own width as the
		// gallery's second entry.
		assertTrue(TestSupport.message(), TestSupport.message().contains("免费会员保存普通图片会比较小(宽500)"));
		assertEquals(1, gallery.saved().size());
		assertEquals(500, BitmapFactory.decodeFile(gallery.saved().get(0).getPath()).getWidth());

		app.c_pub_cur_uservip = "1";
		HBPTView vip = open("0");
		vip.findViewById(R.id.ray_hbptview_queren).performClick();
		TestSupport.choose("保存到相册");
		assertEquals(page(vip).getWidth(), BitmapFactory.decodeFile(gallery.saved().get(1).getPath()).getWidth());
	}

	@Test
	public void highDefinitionSaveOfAPaidTemplateAsksFreeMembersToPay() {
		// Price "6" marks a paid template; a free member's high-definition save shows the pay hint
		// naming 《新年海报》, and its button starts UserAdDZ with c_go_price 6.
		HBPTView screen = open("6");
		screen.findViewById(R.id.ray_hbptview_queren).performClick();
		TestSupport.choose("保存高清图");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_framevipshowshow_dxts).getVisibility());
		assertTrue(((TextView) screen.findViewById(R.id.txt_framevipshowshow_dxts)).getText().toString().contains("《新年海报》"));
		screen.findViewById(R.id.btn_framevipshow_qjjs).performClick();
		Intent pay = shadowOf(screen).getNextStartedActivity();
		assertEquals(UserAdDZ.class.getName(), pay.getComponent().getClassName());
		assertEquals("6", pay.getStringExtra("c_go_price"));
	}

	@Test
	public void makesAVideoFromThePosterAndTheChosenAnimation() throws Exception {
		HBPTView screen = open("0");
		screen.findViewById(R.id.btn_hbptview_gifsel).performClick();
		// The animation WebView's bridge app_read_dhdata receives one animation entry, which turns
		// the confirm label into 生成视频.
		TestSupport.bridge(screen.findViewById(R.id.show_hbptview_dhwv), "app_read_dhdata", "readwebdhdata",
				"{\"pt_mbname\":\"dh1\",\"pt_type\":\"3\",\"pt_width\":\"320\",\"pt_height\":\"486\",\"pt_pic\":\""
						+ root + "/files/dh1.gif\",\"pt_flag\":\"0\"}");
		assertEquals("生成视频", ((TextView) screen.findViewById(R.id.txt_hbptview_queren)).getText().toString());
		screen.findViewById(R.id.ray_hbptview_queren).performClick();
		TestSupport.choose("生成普通视频");
		// A plain video first makes the page call showgifpic; the page's element box then comes
		// back through app_read_ptdata.
		assertTrue(js(screen).startsWith("javascript:showgifpic(0,'dh"));
		TestSupport.bridge(page(screen), "app_read_ptdata", "readwebptdata", "{\"left\":\"40\",\"top\":\"60\",\"width\":\"200\",\"height\":\"200\"}");
		Intent[] shown = new Intent[1];
		// Encoding runs in the background, so the test polls until the player screen is started.
		TestSupport.waitUntil(() -> (shown[0] = shadowOf(screen).getNextStartedActivity()) != null);
		assertEquals(UserVedioPlay.class.getName(), shown[0].getComponent().getClassName());
		// The video file is c_go_sppath joined with c_go_spfile.
		File video = new File(shown[0].getStringExtra("c_go_sppath") + shown[0].getStringExtra("c_go_spfile"));
		assertTrue(video.getName().endsWith(".mp4") && video.length() > 0);
		assertTrue(shown[0].getBooleanExtra("c_in_flag", false)); // a free member's first video of the day
	}

	@Test
	public void aLinkToAnotherSiteOpensInTheBrowserNotInTheEditor() {
		HBPTView screen = open("0");
		String own = js(screen);
		// true means the editor consumed the outside address: nothing new loads into the page, and
		// the URL goes to the browser.
		assertTrue(shadowOf(page(screen)).getWebViewClient().shouldOverrideUrlLoading(page(screen), "https://www.example.com/news.html"));
		assertEquals(own, js(screen)); // the page with the app's bridge stays on the app's own poster
		assertEquals("https://www.example.com/news.html", TestSupport.openedInTheBrowser(screen));
	}
}
