package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import server.StandInServer;

/**
 * The collage and puzzle editor, opened as the home tiles open it (Zpptmain.readptview). Its tool
 * pages are not fetched under Robolectric: what the page would send comes through the screen's own
 * bridges (app_read_ptdata, app_read_dhdata, app_read_xkdata) and its page-command URLs, and what
 * the screen tells the page is the JavaScript it loads.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPTViewTest {

	/** MediaStore as a device has it: pictures found by their path, and the files saved into the gallery. */
	public static class Gallery extends ContentProvider {
		public final List<ContentValues> rows = new ArrayList<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			values.put(MediaStore.MediaColumns._ID, rows.size() + 1);
			if (values.getAsString(MediaStore.MediaColumns.DATA) == null) {
				values.put(MediaStore.MediaColumns.DATA, new File(getContext().getCacheDir(),
						"gallery" + (rows.size() + 1) + "_" + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)).getPath());
			}
			rows.add(values);
			return ContentUris.withAppendedId(uri, rows.size());
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (ContentValues row : rows) {
				if (args != null && args.length > 0 && !args[0].equals(row.getAsString(MediaStore.MediaColumns.DATA))) {
					continue;
				}
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					values[i] = row.get(projection[i]);
				}
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) {
			try {
				File file = new File(rows.get((int) ContentUris.parseId(uri) - 1).getAsString(MediaStore.MediaColumns.DATA));
				return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode.contains("w") ? "rwt" : mode));
			} catch (Exception e) {
				throw new IllegalArgumentException(e);
			}
		}

		/** The files saved into the public Pictures folder. */
		public List<File> saved() {
			List<File> files = new ArrayList<>();
			for (ContentValues row : rows) {
				String folder = row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
				if (folder != null && folder.startsWith(Environment.DIRECTORY_PICTURES)) {
					files.add(new File(row.getAsString(MediaStore.MediaColumns.DATA)));
				}
			}
			return files;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private pubapplication app;
	private String root;
	private Gallery gallery;

	@Before
	public void setUp() {
		root = TestSupport.server();
		app = (pubapplication) RuntimeEnvironment.getApplication();
		app.c_pub_cur_user = "zppt01"; // saving needs a signed-in user
		gallery = Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
	}

	/** A photo in the camera folder, as the picker returns it. */
	static String photo(String name, int w, int h) throws Exception {
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/" + name);
		file.getParentFile().mkdirs();
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Random random = new Random(w);
		for (int y = 0; y < h; y += 4) {
			for (int x = 0; x < w; x += 4) {
				bmp.setPixel(x, y, random.nextInt() | 0xFF000000);
			}
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		return file.getAbsolutePath();
	}

	/** The editor, started with the extras Zpptmain.readptview gives it. */
	private PhotoPTView open(int fs, int num, int w, int h, String piclist) {
		Intent intent = new Intent(app, PhotoPTView.class).putExtra("c_in_fs", fs).putExtra("c_in_num", num)
				.putExtra("c_in_width", w).putExtra("c_in_height", h).putExtra("c_in_piclist", piclist);
		for (String key : new String[]{"c_in_linkid", "c_in_hlid", "c_in_type", "c_in_sort", "c_in_xl", "c_in_title", "c_in_pic",
				"c_in_tag", "c_in_locpic", "c_in_price", "c_in_lochbid", "c_in_loctext", "c_in_mrtxt"}) {
			intent.putExtra(key, "");
		}
		intent.putExtra("c_in_flag", "0");
		PhotoPTView screen = Robolectric.buildActivity(PhotoPTView.class, intent).setup().get();
		run(100);
		return screen;
	}

	/** The picker's list as Zpptmain and the editor build it from "select_result". */
	static String piclist(String... paths) {
		StringBuilder s = new StringBuilder();
		for (String p : paths) {
			s.append(s.length() == 0 ? "" : ",").append("{\"url\":\"").append(p).append("\",\"text\":\"\"}");
		}
		return "[" + s + "]";
	}

	private static void run(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Like TestSupport.waitUntil, and lets the screen's delayed steps (posted once a thread answers) come due. */
	private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean(); Thread.sleep(20)) {
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			run(50);
		}
	}

	private static WebView page(Activity screen) {
		return screen.findViewById(R.id.show_photoptview_wv);
	}

	/** The last JavaScript or page the screen sent to its tool page. */
	private static String js(Activity screen) {
		return shadowOf(page(screen)).getLastLoadedUrl();
	}

	/**
	 * Robolectric's WebView keeps no frame (its provider takes the layout): it gets the size the
	 * screen gave it, as on a device, so that drawing it gives a (blank) picture of that size.
	 */
	private static void laidOut(Activity screen) {
		ViewGroup.LayoutParams size = page(screen).getLayoutParams();
		View all = screen.findViewById(R.id.photoptview_RLayout); // for a page that fills the screen
		ReflectionHelpers.setField(View.class, page(screen), "mRight", size.width > 0 ? size.width : all.getWidth());
		ReflectionHelpers.setField(View.class, page(screen), "mBottom", size.height > 0 ? size.height : all.getHeight());
	}

	/** The tool page has loaded (the WebView's client hears it as from a device). */
	private static void pageLoaded(Activity screen) {
		String url = js(screen);
		shadowOf(page(screen)).getWebViewClient().onPageStarted(page(screen), url, null);
		shadowOf(page(screen)).getWebViewClient().onPageFinished(page(screen), url);
		run(10);
	}

	/** What the tool page calls on the bridge the screen gave it. */
	private static void bridge(WebView view, String name, String method, Object... args) throws Exception {
		Object bridge = shadowOf(view).getJavascriptInterface(name);
		for (Method m : bridge.getClass().getDeclaredMethods()) {
			if (m.getName().equals(method)) {
				m.setAccessible(true);
				m.invoke(bridge, args);
			}
		}
	}

	/** The picker the screen opened answers with these files. */
	private static Intent pick(Activity screen, int requestCode, String... paths) {
		org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(requestCode, asked.requestCode);
		shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(paths))));
		shadowOf(screen).getNextStartedActivity(); // the same start, in the list of all starts
		run(10);
		return asked.intent;
	}

	/** Taps the item with this text in the choice sheet that is open. */
	static void choose(String item) {
		Dialog sheet = ShadowDialog.getLatestDialog();
		View found = find(sheet.getWindow().getDecorView(), item);
		assertNotNull(item, found);
		found.performClick();
		run(10);
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static String message() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? "" : shadowOf(dialog).getMessage().toString();
	}

	/** One cell of a grid, as its adapter draws it. */
	private static View cell(Activity screen, int grid, int position) {
		GridView view = screen.findViewById(grid);
		return view.getAdapter().getView(position, null, view);
	}

	@Test
	public void collageLaysOutThePicturesInATemplateWithBackgroundTextAndSavesToTheGallery() throws Exception {
		String a = photo("a.jpg", 300, 400), b = photo("b.jpg", 400, 300);
		// lay_zpptmain_zppt: the picker's two photos, then readptview(1, 2, 540, 960, list)
		PhotoPTView screen = open(1, 2, 540, 960, piclist(a, b));
		GridView templates = screen.findViewById(R.id.gview_photoptview_ptmb);
		TestSupport.waitUntil(() -> templates.getAdapter() != null && templates.getAdapter().getCount() == 3);
		assertTrue(js(screen).contains("/c_read_zppt_show/newspt.html"));
		pageLoaded(screen);
		assertTrue(js(screen), js(screen).startsWith("javascript:loadImg('" + piclist(a, b) + "','https://androidimg_',"));

		// a template from the server: the page gets its size; then a background colour
		cell(screen, R.id.gview_photoptview_ptmb, 0).findViewById(R.id.img_listmainviewpt_pic).performClick();
		assertTrue(js(screen), js(screen).startsWith("javascript:changeMB('hb1',320.0,486.0,"));
		screen.findViewById(R.id.btn_photoptview_yssel).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.hsview_photoptview_ys).getVisibility());
		cell(screen, R.id.gview_photoptview_ptys, 2).findViewById(R.id.img_photocllistview).performClick();
		assertEquals("javascript:changeBG(1,'#2ba245','1');", js(screen));
		((SeekBar) screen.findViewById(R.id.sbar_photoptview_yh_tmd)).setProgress(12);
		assertEquals("javascript:changeDeg('',12);", js(screen));

		// add a text, the page reports the tapped element, the user types and confirms
		screen.findViewById(R.id.btn_photoptview_addtxt).performClick();
		assertTrue(js(screen).startsWith("javascript:AddElements(1,'az"));
		shadowOf(page(screen)).getWebViewClient().shouldOverrideUrlLoading(page(screen),
				root + "/cjapi/readdatahelp.php?c_edit=eqy_txt_1_az1_160_40_opacity:1;_" + "添加的文字");
		EditText text = screen.findViewById(R.id.txt_photoptview_edit);
		assertEquals("添加的文字", text.getText().toString());
		text.setText("生日快乐");
		assertEquals("javascript:updatedivhtml('az1','生日快乐')", js(screen));
		screen.findViewById(R.id.btn_photoptview_txtmb_ok).performClick();
		assertEquals(View.GONE, screen.findViewById(R.id.flay_photoptview_edit).getVisibility());

		// save, then "save to album" in the choice sheet
		laidOut(screen);
		screen.findViewById(R.id.ray_photoptview_queren).performClick();
		choose("保存到相册");
		assertEquals("图片保存成功，可以到手机相册中查看", message());
		assertEquals(1, gallery.saved().size());
		Bitmap saved = BitmapFactory.decodeFile(gallery.saved().get(0).getPath());
		assertEquals(page(screen).getWidth(), saved.getWidth());
		assertEquals(page(screen).getHeight(), saved.getHeight());
	}

	@Test
	public void nineGridCutSavesNineEqualPictures() throws Exception {
		// tool_b: readptview(6, 1, 375, 375, ""); the cutNine page asks for a picture
		PhotoPTView screen = open(6, 1, 375, 375, "");
		assertTrue(js(screen).contains("/c_read_zppt_show/cutNine.html"));
		pageLoaded(screen);
		shadowOf(page(screen)).getWebViewClient().shouldOverrideUrlLoading(page(screen), root + "/picPuzzle/cutNine/#chooseImg");
		String a = photo("nine.jpg", 600, 600);
		pick(screen, 1007, a);
		assertTrue(js(screen), js(screen).startsWith("javascript:loadImg('" + piclist(a) + "','https://androidimg_',"));

		laidOut(screen);
		screen.findViewById(R.id.ray_photoptview_queren).performClick();
		assertEquals("javascript:jstoappread(1);", js(screen));
		// the page answers with the square to cut, in its own units (its width is the view's)
		int side = Math.min(page(screen).getWidth(), page(screen).getHeight()) - 4;
		bridge(page(screen), "app_read_ptdata", "read3dimgdata", "{\"x\":0,\"y\":0,\"width\":" + side + ",\"height\":" + side
				+ ",\"body_w\":" + page(screen).getWidth() + ",\"line_w\":0,\"num\":\"9\"}", "", "");
		run(10);
		assertEquals("图片保存成功，总共9张图，成功保存9张", message());
		List<File> cut = gallery.saved();
		assertEquals(9, cut.size());
		for (File f : cut) {
			Bitmap piece = BitmapFactory.decodeFile(f.getPath());
			assertEquals(side / 3, piece.getWidth());
			assertEquals(side / 3, piece.getHeight());
		}
	}

	@Test
	public void compressSavesASmallerPicture() throws Exception {
		// tpzip: readptview(11, 1, 320, 486, ""); the picker opens at once
		PhotoPTView screen = open(11, 1, 320, 486, "");
		String a = photo("big.jpg", 1200, 900);
		pick(screen, 1007, a);
		screen.findViewById(R.id.btn_photoptview_tpzipsave).performClick(); // nothing changed yet
		assertEquals("对不起，请先裁剪图片或压缩尺寸后再进行保存图片，谢谢。", message());
		assertEquals("原图尺寸：1200x900", ((TextView) screen.findViewById(R.id.txt_photoptview_tpzipytcc)).getText().toString());
		((SeekBar) screen.findViewById(R.id.sbar_photoptview_tpzipsize)).setProgress(50);
		((SeekBar) screen.findViewById(R.id.sbar_photoptview_tpzipzl)).setProgress(60);
		assertEquals("压缩后：600.0x450.0", ((TextView) screen.findViewById(R.id.txt_photoptview_tpzipyshcc)).getText().toString());
		screen.findViewById(R.id.btn_photoptview_tpzipsave).performClick();
		assertEquals("图片保存成功，可以到手机相册中查看", message());
		File saved = gallery.saved().get(0);
		Bitmap small = BitmapFactory.decodeFile(saved.getPath());
		assertEquals(600, small.getWidth());
		assertEquals(450, small.getHeight());
		assertTrue(saved.length() < new File(a).length());
	}

	@Test
	public void animationFromPhotosIsMadeByFfmpegAndShown() throws Exception {
		// zpqq, choice 0: readptview(3, 1, 540, 960, "")
		PhotoPTView screen = open(3, 1, 540, 960, "");
		// the animation list page reports the chosen animation
		bridge(screen.findViewById(R.id.show_photoptview_dhwv), "app_read_dhdata", "readwebdhdata",
				"{\"pt_mbname\":\"dh1\",\"pt_type\":\"3\",\"pt_width\":\"540\",\"pt_height\":\"960\",\"pt_pic\":\""
						+ root + "/files/dh1.gif\",\"pt_flag\":\"0\"}");
		run(10);
		assertTrue(js(screen), js(screen).startsWith("javascript:changeMB('dh1',540.0,960.0,"));
		screen.findViewById(R.id.btn_photoptview_thpic).performClick();
		pick(screen, 1007, photo("me.jpg", 300, 500));
		laidOut(screen);
		screen.findViewById(R.id.ray_photoptview_queren).performClick();
		Intent[] shown = new Intent[1];
		waitFor(() -> (shown[0] = shadowOf(screen).getNextStartedActivity()) != null || message().contains("失败"));
		assertNotNull(message(), shown[0]);
		assertEquals(UserGifPlay.class.getName(), shown[0].getComponent().getClassName());
		File gif = new File(shown[0].getStringExtra("c_in_giffile"));
		assertTrue(gif.getName().endsWith(".gif") && gif.length() > 0);
		assertEquals("GIF8", new String(java.nio.file.Files.readAllBytes(gif.toPath()), 0, 4, "ISO-8859-1"));
	}

	@Test
	public void frameSetOnItsSettingsPageIsSavedCutToTheFrame() throws Exception {
		PhotoPTView screen = open(5, 1, 540, 960, ""); // tool_d
		pageLoaded(screen);
		// the frame settings page runs a function of the tool page and says the frame has no background
		bridge(screen.findViewById(R.id.show_photoptview_xkcs), "app_read_xkdata", "readwebxkdata", "setFrameType", "3", "0", "", "");
		run(10);
		assertEquals("javascript:setFrameType('3');", js(screen));
		laidOut(screen);
		screen.findViewById(R.id.ray_photoptview_queren).performClick();
		assertEquals("javascript:jstoappread(1);", js(screen));
		bridge(page(screen), "app_read_ptdata", "readimgxkdata", "{\"x\":10,\"y\":20,\"width\":100,\"height\":120,\"body_w\":"
				+ page(screen).getWidth() + "}");
		run(10);
		choose("保存到相册");
		assertEquals("图片保存成功，可以到手机相册中查看", message());
		Bitmap saved = BitmapFactory.decodeFile(gallery.saved().get(0).getPath());
		assertEquals(100, saved.getWidth());
		assertEquals(120, saved.getHeight());
	}

	@Test
	public void watermarkStaysForFreeMembersAndVipMayChangeIt() throws Exception {
		// tool_d, frames: readptview(5, 1, 540, 960, "")
		app.c_pub_cur_uservip = "0";
		PhotoPTView screen = open(5, 1, 540, 960, "");
		pageLoaded(screen);
		assertEquals("javascript:setMark(1,'rightBottom','APP：照片拼图','','');", js(screen));
		screen.findViewById(R.id.ray_photoptview_save).performClick(); // 水印设置
		screen.findViewById(R.id.btn_framezjsy_qingchu).performClick();
		assertEquals(app.getString(R.string.zppt_syviphint), message());
		assertEquals("javascript:setMark(1,'rightBottom','APP：照片拼图','','');", js(screen));

		app.c_pub_cur_uservip = "1";
		PhotoPTView vip = open(5, 1, 540, 960, "");
		pageLoaded(vip);
		assertFalse(js(vip).startsWith("javascript:setMark"));
		vip.findViewById(R.id.ray_photoptview_save).performClick();
		((EditText) vip.findViewById(R.id.txt_framezjsy_edit)).setText("小王's 作品");
		vip.findViewById(R.id.btn_framezjsy_save).performClick();
		assertEquals("javascript:setMark(1,'rightBottom','小王\\'s 作品','','');", js(vip));
	}

	@Test
	public void savingAsksAGuestToSignIn() throws Exception {
		app.c_pub_cur_user = "";
		PhotoPTView screen = open(12, 0, 540, 540, ""); // axpt
		pageLoaded(screen);
		screen.findViewById(R.id.ray_photoptview_queren).performClick();
		assertEquals("请先注册或登录会员账号", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertEquals(UserLogin.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(gallery.saved().isEmpty());
	}

	@Test
	public void eachHomeTileOpensItsToolPage() {
		// {c_in_fs, c_in_num, width, height} as the tiles pass them, the page and the title shown
		Object[][] tiles = {
				{2, 1, 540, 960, "/c_read_zppt_show/newspt.html", "画中画"}, // hzh
				{3, 1, 540, 960, "/c_read_zppt_show/newspt.html", "照片切图"}, // zpqq, animation
				{5, 1, 540, 960, "/c_read_zppt_show/imgFrame.html", "画心框"}, // tool_d
				{6, 1, 375, 375, "/c_read_zppt_show/cutNine.html", "全景图"}, // tool_b
				{7, 20, 540, 960, "/c_read_zppt_show/extevue.html", "拼长图"}, // tool_c
				{8, 9, 375, 375, "/c_read_zppt_show/3DNine.html", "3D全景图"}, // 3djgg
				{11, 1, 320, 486, "/c_read_zppt_show/ImgZIP.html", "图片压缩"}, // tpzip
				{12, 0, 540, 540, "/c_read_zppt_show/numpt.html", "爱心拼图"}, // axpt
				{13, 0, 540, 540, "/c_read_zppt_show/numpt.html", "数字拼图"}, // numpt
				{14, 1, 320, 486, "/wxxcxweb/ptgame/", "拼图游戏"}}; // ptyx
		for (Object[] t : tiles) {
			PhotoPTView screen = open((Integer) t[0], (Integer) t[1], (Integer) t[2], (Integer) t[3], "");
			assertTrue(t[0] + " " + js(screen), js(screen).startsWith(root + t[4]));
			assertEquals(t[5], ((TextView) screen.findViewById(R.id.txt_photoptview_title)).getText().toString());
		}
	}

	@Test
	public void heartAndNumberPuzzlesDrawTheChosenShape() {
		PhotoPTView heart = open(12, 0, 540, 540, "");
		pageLoaded(heart);
		// the page lists its heart patterns
		shadowOf(page(heart)).getLastEvaluatedJavascriptCallback().onReceiveValue("\"thin_细爱心,solid_实爱心\"");
		GridView shapes = heart.findViewById(R.id.gview_photoptview_axmb);
		assertEquals(2, shapes.getAdapter().getCount());
		TextView thin = cell(heart, R.id.gview_photoptview_axmb, 0).findViewById(R.id.txt_griditem);
		assertEquals("细爱心", thin.getText().toString());
		thin.performClick();
		assertEquals("javascript:displayPattern('thin');", js(heart));

		PhotoPTView number = open(13, 0, 540, 540, "");
		((TextView) cell(number, R.id.gview_photoptview_axmb, 4).findViewById(R.id.txt_griditem)).performClick();
		assertEquals("javascript:displayNumber(9);", js(number));
		((EditText) number.findViewById(R.id.txt_photoptview_num)).setText("520");
		assertEquals("javascript:displayNumber(520);", js(number));
	}

	@Test
	public void puzzleGameUploadsThePictureAndRecordsTheGame() throws Exception {
		app.readaliyunsts(); // the upload keys, fetched by the home screen when it starts
		PhotoPTView screen = open(14, 1, 320, 486, ""); // ptyx
		pageLoaded(screen);
		screen.findViewById(R.id.ray_photoptview_set).performClick();
		pick(screen, 1007, photo("game.jpg", 500, 500));
		assertTrue(js(screen).startsWith("javascript:readlocpic('data:image/jpeg;base64,"));
		laidOut(screen);
		screen.findViewById(R.id.ray_photoptview_queren).performClick();
		// the page answers with its pieces and their order
		assertEquals("getCurrentOrder();", shadowOf(page(screen)).getLastEvaluatedJavascript());
		shadowOf(page(screen)).getLastEvaluatedJavascriptCallback().onReceiveValue("\"9_3,0,1,2,5,4,7,6,8\"");
		TestSupport.waitUntil(() -> StandInServer.rows("imgchecks").size() == 1);
		java.util.Map<String, String> game = StandInServer.rows("ptgames").get(0);
		assertEquals("zppt01", game.get("c_uid"));
		assertEquals("9", game.get("c_size"));
		assertTrue(game.get("c_pic").startsWith(root + "/u38/zppt01/"));
		assertEquals(game.get("c_pic"), StandInServer.rows("imgchecks").get(0).get("c_url"));
		byte[] uploaded = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(game.get("c_pic")).build())
				.execute().body().bytes();
		assertEquals(500, BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length).getWidth());
	}

	@Test
	public void longPictureTakesFivePhotosForFreeMembers() {
		app.c_pub_cur_uservip = "0";
		PhotoPTView screen = open(7, 20, 540, 960, ""); // tool_c
		screen.findViewById(R.id.btn_photoptview_thpic).performClick();
		assertTrue(message().contains("免费会员只能选择5张图片"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 去选图
		run(10);
		Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(5, ((com.ixvevio.imgselect.entry.RequestConfig) picker.getParcelableExtra("key_config")).maxSelectCount);
	}
}
