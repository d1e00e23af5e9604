package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Shared by the screens' tests: the stand-in server and the signed-in app, waiting for the screens'
 * background work, and acting on lists, dialogs, pickers, the phone's gallery and the pages' bridges
 * as the user or the page would.
 */
public final class TestSupport {
	private TestSupport() {
	}

	/** Starts the stand-in server once per run and puts its store back to the seed rows. */
	public static String server() {
		String root = StandInServer.startForTests();
		StandInServer.reset();
		return root;
	}

	/** The server as server() leaves it, with the seed account zppt01 (小拼) signed in; gives the server's root. */
	public static String signedIn() {
		String root = server();
		app().c_pub_cur_user = "zppt01";
		app().c_pub_cur_name = "小拼";
		return root;
	}

	/** The application under test. */
	public static pubapplication app() {
		return (pubapplication) RuntimeEnvironment.getApplication();
	}

	/** Logs the seed account in through UserLogin, after giving its server row these column values. */
	public static void login(String... columnValues) {
		Map<String, String> account = StandInServer.rows("users").get(0);
		for (int i = 0; i < columnValues.length; i += 2) {
			account.put(columnValues[i], columnValues[i + 1]);
		}
		UserLogin in = Robolectric.buildActivity(UserLogin.class).setup().get();
		((CheckBox) in.findViewById(R.id.chk_userlogin_ckyhys)).setChecked(true);
		type(in, R.id.txt_login_user, "zppt01");
		type(in, R.id.txt_login_pass, "123456");
		in.findViewById(R.id.btn_login).performClick();
		waitUntil(in::isFinishing);
	}

	/** Lets the main looper's clock run on by ms: the screens' delayed steps come due. */
	public static void runFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs the main looper until the condition holds (the screens load on threads and post back). */
	public static void waitUntil(BooleanSupplier condition) {
		waitUntil(0, condition);
	}

	/** As waitUntil, and moves the clock on by stepMs each round, for timers and delayed steps. */
	public static void waitUntil(long stepMs, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			runFor(stepMs);
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The view showing this text under root, or null. */
	public static View withText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = withText(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Taps the item with this text in the sheet (MMAlert) shown last. */
	public static void choose(String item) {
		View found = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
		assertNotNull("no item " + item, found);
		found.performClick();
	}

	/** Presses the positive button of the latest dialog (its click arrives through the main looper). */
	public static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The message of the alert dialog shown last, "" when none was shown. */
	public static String message() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? "" : shadowOf(dialog).getMessage().toString();
	}

	/** The text of the view with this id under parent. */
	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Types the text into the screen's field. */
	public static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** The list once it holds that many rows, laid out tall enough to show them all (its scroll listener then sees the last one). */
	public static AbsListView shown(Activity screen, int id, int rows) {
		AbsListView list = screen.findViewById(id);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 60000);
		return list;
	}

	/**
	 * Scrolls a list that shows {@code before} rows to its end while the phone is offline, then,
	 * back online, scrolls there again until it shows {@code after} rows: the page due offline loads.
	 */
	public static void scrollToTheEndOfflineThenOnline(Activity screen, int id, int before, int after) {
		ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		AbsListView list = shown(screen, id, before);                            // the end of the list, offline
		shadowOf(network).setActiveNetworkInfo(online);
		list.layout(0, 0, 480, 50000);                                           // scrolled there again
		shown(screen, id, after);
	}

	/** The rows of a list or grid as its adapter draws them, once it holds that many. */
	public static View[] rows(Activity screen, int id, int count) {
		AbsListView list = screen.findViewById(id);
		waitUntil(() -> list.getAdapter().getCount() == count);
		View[] rows = new View[count];
		for (int i = 0; i < count; i++) {
			rows[i] = list.getAdapter().getView(i, null, list);
		}
		return rows;
	}

	/** One row of a list or grid as its adapter draws it, once the screen's load has posted it. */
	public static View row(Activity screen, int id, int position) {
		AbsListView list = screen.findViewById(id);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		return list.getAdapter().getView(position, null, list);
	}

	/** The tag with this title in a tag list (TagListView). */
	public static View tag(Activity screen, int list, String title) {
		ViewGroup tags = screen.findViewById(list);
		for (int i = 0; i < tags.getChildCount(); i++) {
			if (((TextView) tags.getChildAt(i)).getText().toString().equals(title)) {
				return tags.getChildAt(i);
			}
		}
		throw new AssertionError("no tag " + title);
	}

	/** What the picker hands back: the chosen files as select_result. */
	public static Intent picked(String... paths) {
		return new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(paths)));
	}

	/** The picker the screen started last answers with these files; gives that start (with its request code). */
	public static ShadowActivity.IntentForResult pick(Activity screen, String... paths) {
		ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
		shadowOf(screen).getNextStartedActivity(); // the same start, in the list of all starts
		shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, picked(paths));
		return asked;
	}

	/** Saves the picture as a photo in the camera folder (PNG for a .png name, else JPEG), as the picker returns it. */
	public static String photo(String name, Bitmap picture) throws Exception {
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/" + name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
		}
		return file.getAbsolutePath();
	}

	/** A w x h photo of scattered coloured dots in the camera folder. */
	public static String photo(String name, int w, int h) throws Exception {
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Random random = new Random(w);
		for (int y = 0; y < h; y += 4) {
			for (int x = 0; x < w; x += 4) {
				bmp.setPixel(x, y, random.nextInt() | 0xFF000000);
			}
		}
		return photo(name, bmp);
	}

	/** The web page calls method on the JavaScript bridge the screen gave it under this name. */
	public static void bridge(WebView page, String name, String method, Object... args) throws Exception {
		Object bridge = shadowOf(page).getJavascriptInterface(name);
		for (Method m : bridge.getClass().getDeclaredMethods()) {
			if (m.getName().equals(method) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				m.invoke(bridge, args);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no bridge method " + method);
	}

	/** Puts a fresh media store on the phone (MediaStore's provider). */
	public static Gallery gallery() {
		return Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
	}

	/**
	 * MediaStore as a device has it: rows inserted through the ContentResolver, read back per table
	 * (newest first), by their Uri or by their file path (DATA=?), and the files saved into it.
	 */
	public static class Gallery extends ContentProvider {
		private final List<Uri> tables = new ArrayList<>();
		private final List<ContentValues> rows = new ArrayList<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			if (values.getAsString(MediaStore.MediaColumns._ID) == null) {
				values.put(MediaStore.MediaColumns._ID, rows.size() + 1);
			}
			if (values.getAsString(MediaStore.MediaColumns.DATA) == null) {
				values.put(MediaStore.MediaColumns.DATA, new File(getContext().getCacheDir(),
						"gallery" + (rows.size() + 1) + "_" + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)).getPath());
			}
			tables.add(uri);
			rows.add(values);
			return ContentUris.withAppendedId(uri, rows.size());
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(projection);
			long one = uri.getLastPathSegment().matches("\\d+") ? ContentUris.parseId(uri) : 0;
			boolean byPath = selection != null && selection.startsWith(MediaStore.MediaColumns.DATA) && args != null;
			for (int i = rows.size() - 1; i >= 0; i--) {
				ContentValues row = rows.get(i);
				if (one > 0 ? i == one - 1 : tables.get(i).equals(uri)
						&& (!byPath || args[0].equals(row.getAsString(MediaStore.MediaColumns.DATA)))) {
					Object[] values = new Object[projection.length];
					for (int c = 0; c < projection.length; c++) {
						values[c] = row.get(projection[c]);
					}
					cursor.addRow(values);
				}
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

		/** The files saved into the public Pictures folder, oldest first. */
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

	/** Opens the seeded invitation 301 (template 101) in the editor, as ListmainCJMy does. */
	public static webeditmain openEditor(String root) {
		app().c_pub_cur_user = "zppt01";
		Intent intent = new Intent(app(), webeditmain.class)
				.putExtra("c_cur_url", root + "/v/U3WORK301").putExtra("c_go_hlid", "101").putExtra("c_go_type", "1")
				.putExtra("c_go_sort", "1").putExtra("c_go_xl", "1").putExtra("c_go_cjid", "301").putExtra("c_go_yycjid", "s101")
				.putExtra("c_go_title", "我们的婚礼").putExtra("c_go_desc", "").putExtra("c_go_pic", root + "/files/pic1.png")
				.putExtra("c_go_price", "0").putExtra("c_go_payflag", 0).putExtra("c_go_flag", "1").putExtra("c_go_form", "")
				.putExtra("c_go_xcs", "0").putExtra("c_go_smurl", "").putExtra("c_go_dzurl", "").putExtra("c_go_cynum", "1")
				.putExtra("c_go_add", "").putExtra("c_go_edit", 1);
		return Robolectric.buildActivity(webeditmain.class, intent).setup().get();
	}

	/** The editor's page has loaded (it enables its menus a few seconds later); opens its 更多 sheet. */
	public static void moreMenu(webeditmain editor) {
		WebView page = editor.findViewById(R.id.coop_web_wv);
		shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
		runFor(6000);
		editor.findViewById(R.id.lay_webeditmain_foot_more).performClick();
	}

	/**
	 * Runs the steps and gives the addresses the app opened a connection to from the main thread
	 * meanwhile (each request there holds the screen until the server answers).
	 */
	public static List<String> askedOnTheMainThread(Runnable steps) {
		List<String> asked = Collections.synchronizedList(new ArrayList<>());
		ProxySelector before = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {                        // asked for each connection, on its thread
			@Override
			public List<Proxy> select(URI uri) {
				if (Looper.getMainLooper().isCurrentThread()) {
					asked.add(uri.toString());
				}
				return Collections.singletonList(Proxy.NO_PROXY);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		try {
			steps.run();
		} finally {
			ProxySelector.setDefault(before);
		}
		return asked;
	}

	/** The address the screen handed to the system browser. */
	public static String openedInTheBrowser(Activity screen) {
		Intent browser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		return browser.getDataString();
	}

	/** True once no thread but the test's runs the screen's own code (its worker threads have ended). */
	public static boolean noThreadRuns(Class<? extends Activity> screen) {
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet())
			for (StackTraceElement frame : thread.getValue())
				if (thread.getKey() != Thread.currentThread() && frame.getClassName().startsWith(screen.getName() + "$"))
					return false;
		return true;
	}
}
