/*
 * Activity that shows the signed-in user's album rows from the local SQLite table xcs_dgxclist in
 * a grid, and lets the user open, delete or sync them with a remote service; users with no login
 * are sent to the login screen instead. Each load goes through load_Thread, which starts a worker
 * thread that posts a numbered message to load_handler; the handler then rebuilds the grid on the
 * main thread from the database through refreshdgxclistview and readlodgcxcdata. A sync (kind 5)
 * pages through the remote album list, fetches each album's picture list and inserts the albums
 * not yet stored, passing c_insert_num and b_tmp_is_page from the worker to the handler. Deletion
 * removes the remote copy first when the row has a link id, and removes the local row and its
 * files only after that succeeds. Pull-to-refresh, a RESULT_OK return from the album screen and a
 * flag checked in onResume each start a kind-1 reload.
 */
package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @desc   : 动感相册：我的动感
 */
public class ListmainDGXCMy
		extends LanBaseActivity
		implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {

	/**
	 * Holds the grid rows; it is emptied and refilled from the database on every refresh, so it
	 * never merges old and new rows.
	 */
	private DGXCMYAdapter adapter;
	GridView mListView;

	FrameLayout flay_listmaindgxc_nodata;
	RelativeLayout rlay_listmaindgxc_footer;
	TextView txt_listmaindgxc_title;
	InputMethodManager tmp_cur_imm;

	/**
	 * Full-screen overlay inflated in onInit; closeloadshowpar(true) shows it and
	 * closeloadshowpar(false) hides it after a delay.
	 */
	private View loadshowFramelayout = null;	//正在加载
	/**
	 * Raw reply of the last album-list page read by a sync; load_Thread resets it to "" at the
	 * start of every load.
	 */
	private String cur_tmp_returnxml = "";
	/**
	 * Set by webdgxcdatatojson to true when a reply page held 20 or more albums; the sync loop in
	 * load_Thread keeps requesting pages while it is true.
	 */
	private boolean b_tmp_is_page = false;
	/**
	 * Written by the worker thread during a sync and read by load_handler case 5 to choose which
	 * result dialog to show.
	 */
	private int c_insert_num = 0;

	/**
	 * Page counter for scroll-triggered loads, starting at 1 and raised by one each time the grid
	 * end reaches m_cur_listitemcount.
	 */
	private int coefficient = 1;
	/**
	 * End position (first visible plus visible count) that last triggered a scroll load, so the
	 * same end position does not fire twice.
	 */
	private int m_cur_listitem = 0;
	/**
	 * Item count at which the next scroll load fires; it starts at 20 and grows by 20 per load.
	 */
	private int m_cur_listitemcount = 20;
	/**
	 * While true, scrolling to the end starts no more loads; a kind-1 load clears it.
	 */
	private boolean endOfAlbums = false;

	/**
	 * A missing login finishes the activity before onInit, so the views, adapter and handlers used
	 * by loads are only set up for a signed-in user.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);	//隐藏标题栏
		super.onCreate(savedInstanceState);

		setContentView(R.layout.listmaindgxc);

		// The thread policy only logs disk and network access on the main thread, but the VM
		// policy ends the process when a SQLite object is leaked, so every cursor opened here has
		// to be closed.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
		StrictMode.setThreadPolicy(policy);
		StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build();
		StrictMode.setVmPolicy(vmpolicy);

		// 未登陆
		if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
			// The login screen is opened and this activity finishes without building its views;
			// the user gets back to the list by opening it again.
			Intent intent = new Intent();
			intent.setClass(ListmainDGXCMy.this, UserLogin.class);
			startActivity(intent);
			finish();
		} else {
			// onInit must run before the first load, because the handler touches the adapter and
			// views that it creates.
			onInit();
			load_Thread(1, 1, "1");
		}
	}
	/**
	 * 初始化
	 */
	private void onInit() {

		// Input method manager taken from the application context.
		tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		RelativeLayout mRelativeLayout = (RelativeLayout) findViewById(R.id.listmaindgxc_RLayout);
		// Loading overlay is added on top of the whole layout at full size and hidden until a load
		// shows it.
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		mRelativeLayout.addView(loadshowFramelayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);//先隐藏

		flay_listmaindgxc_nodata = (FrameLayout) findViewById(R.id.flay_listmaindgxc_nodata);
		flay_listmaindgxc_nodata.setVisibility(View.GONE);
		rlay_listmaindgxc_footer = (RelativeLayout) findViewById(R.id.rlay_listmaindgxc_footer);
		rlay_listmaindgxc_footer.setVisibility(View.GONE);
		txt_listmaindgxc_title = (TextView) findViewById(R.id.txt_listmaindgxc_title);
		txt_listmaindgxc_title.setText("我的动感相册");

		//下拉刷新初始化
		PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
		// Arrow animations for the pull header: rotate up when the pull is far enough to refresh,
		// rotate down when it goes back.
		mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
		mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
		mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmaindgxc);
		// This activity receives both the pull actions and the pull state changes of the layout.
		mPullLayout.setOnActionPullListener(this);
		mPullLayout.setOnPullStateChangeListener(this);
		mProgress = findViewById(android.R.id.progress);
		mActionImage = findViewById(android.R.id.icon);
		mActionText = (TextView) findViewById(R.id.pull_note);
		mTimeText = (TextView) findViewById(R.id.refresh_time);
		mActionText.setText(R.string.note_pull_down);

		//返回
		ImageView luButton = (ImageView) findViewById(R.id.img_listmaindgxc_return);
		luButton.setOnClickListener(new ImageView.OnClickListener() {
			public void onClick(View v) {
				ListmainDGXCMy.this.finish();
			}
		});
		//我的
		ImageView lmButton = (ImageView) findViewById(R.id.img_listmaindgxc_my);
		// The second toolbar button is repurposed as a help button with the help icon and label.
		lmButton.setImageResource(R.drawable.nav_help);
		TextView txt_listmaindgxc_my = (TextView) findViewById(R.id.txt_listmaindgxc_my);
		txt_listmaindgxc_my.setText(getResources().getString(R.string.nav_help));

		RelativeLayout lm_RayLayout = (RelativeLayout) findViewById(R.id.ray_listmaindgxc_my);
		lm_RayLayout.setOnClickListener(new RelativeLayout.OnClickListener() {
			public void onClick(View v) {
				// Help dialog; its positive button leads to readwebdgxc, which asks for a second
				// confirmation before any sync starts.
				AlertDialog.Builder cuDialog = new AlertDialog.Builder(ListmainDGXCMy.this)
						.setTitle(R.string.nav_help)
						.setMessage("1、数据 → 当前页面列出来的数据是您本地手机上创建的记录；\n2、删除 → 长按相册可进行删除操作(操作后无法恢复)；\n3、同步 → 当您更换手机后可以同步功能(只同步上传至云端的数据)，可以把之前的数据同步过来；")
						.setPositiveButton(R.string.hint_synchro, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								readwebdgxc();
							}
						})
						.setNegativeButton(R.string.close_btn, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						});
				cuDialog.show();
			}
		});

		//隐藏排序栏
		LinearLayout sort_l_rb = (LinearLayout) findViewById(R.id.lay_listmaindgxc_sort_e);
		// Sort bar from the shared layout is hidden, since this list has a single fixed order
		// (newest first).
		sort_l_rb.setVisibility(View.GONE);

		mListView = (GridView) findViewById(R.id.lview_listmaindgxc);
		// Adapter takes the activity as context, so its click handlers can call this activity's
		// jump and delete methods.
		adapter = new DGXCMYAdapter(this, (pubapplication) getApplication());
		mListView.setAdapter(adapter);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: at the start m_cur_listitemcount is 20; with first visible 8 and 12
				// visible, listItem is 20, so the footer shows, the threshold becomes 40,
				// coefficient becomes 2 and a kind-2 load with page "2" starts.
				int listItem = firstVisibleItem + visibleItemCount;
				// The m_cur_listitem check stops a second load for the same end position while the
				// grid keeps reporting scroll events there.
				if (listItem > 0 && totalItemCount > 0 && listItem == m_cur_listitemcount && !endOfAlbums && m_cur_listitem != listItem) {
					m_cur_listitem = listItem;
					rlay_listmaindgxc_footer.setVisibility(View.VISIBLE);
					m_cur_listitemcount += 20;
					coefficient++;
					// Kind 2 is handled like kind 1 by the handler: it rereads every local row,
					// and the page string is only read by kind 5.
					load_Thread(2, 1, "" + coefficient);
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
		});
	}

	/**
	 * Rebuilds the grid from the database on the main thread; the no-data panel shows when no row
	 * was read, including when the read failed.
	 */
	private void refreshdgxclistview() {
		flay_listmaindgxc_nodata.setVisibility(View.GONE);
		adapter.clean();
		if (!readlodgcxcdata()) {
			flay_listmaindgxc_nodata.setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetChanged();
		rlay_listmaindgxc_footer.setVisibility(View.GONE);
		// Overlay and footer are hidden right away here; the handler's closeloadshowpar(false)
		// call afterwards also schedules a delayed hide.
		loadshowFramelayout.setVisibility(View.GONE);
	}

	/**
	 * 读取本地动感相册数据
	 */
	private boolean readlodgcxcdata() {
		// Returns true only when at least one row was read; any exception is swallowed and leaves
		// false, with whatever rows were added before it still in the adapter.
		boolean blresult = false;
		try {
			// Writable handle used for the read, the same helper instance as the writes, through
			// the application's shared open helper.
			SQLiteDatabase mreadDb = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();

			String lod_read_sql = "SELECT autoid,cUid,cType,cLinkID,cLinkXcsID,cPic,cLocPic,cTitle,cJYMS,cSMUrl,cPrice,cYFJG,cMBUrl,cFMCS,cImgLists,cFlag,cZFFlag,cDGMBID,cDGMp3,cDGCSPZ,cIsTxt,cIsTB FROM xcs_dgxclist where cUid=? order by autoid desc";
			// Binds the current user as a parameter, so only that user's rows come back, newest
			// first by autoid.
			Cursor post_cursor = mreadDb.rawQuery(lod_read_sql, new String[]{((pubapplication) getApplication()).c_pub_cur_user});

			if (post_cursor.moveToFirst()) {
				do {
					String cInfo_Locid = post_cursor.getString(post_cursor.getColumnIndex("autoid"));
					String cInfo_Uid = post_cursor.getString(post_cursor.getColumnIndex("cUid"));
					String cInfo_Type = post_cursor.getString(post_cursor.getColumnIndex("cType"));
					String cInfo_LinkID = post_cursor.getString(post_cursor.getColumnIndex("cLinkID"));
					String cInfo_LinkXcsID = post_cursor.getString(post_cursor.getColumnIndex("cLinkXcsID"));
					String cInfo_Pic = post_cursor.getString(post_cursor.getColumnIndex("cPic"));
					String cInfo_LocPic = post_cursor.getString(post_cursor.getColumnIndex("cLocPic"));
					String cInfo_Title = post_cursor.getString(post_cursor.getColumnIndex("cTitle"));
					String cInfo_Desc = post_cursor.getString(post_cursor.getColumnIndex("cJYMS"));
					String cInfo_SMPic = post_cursor.getString(post_cursor.getColumnIndex("cSMUrl"));
					String cInfo_Price = post_cursor.getString(post_cursor.getColumnIndex("cPrice"));
					String cInfo_YFmoney = post_cursor.getString(post_cursor.getColumnIndex("cYFJG"));
					String cInfo_Note1 = post_cursor.getString(post_cursor.getColumnIndex("cMBUrl"));
					String cInfo_Note2 = post_cursor.getString(post_cursor.getColumnIndex("cFMCS"));
					String cInfo_Note3 = post_cursor.getString(post_cursor.getColumnIndex("cImgLists"));
					String cInfo_Note4 = post_cursor.getString(post_cursor.getColumnIndex("cFlag"));
					String cInfo_Note5 = post_cursor.getString(post_cursor.getColumnIndex("cZFFlag"));
					String cInfo_Note6 = post_cursor.getString(post_cursor.getColumnIndex("cDGMBID"));
					String cInfo_Note7 = post_cursor.getString(post_cursor.getColumnIndex("cDGMp3"));
					String cInfo_Note8 = post_cursor.getString(post_cursor.getColumnIndex("cDGCSPZ"));
					String cInfo_Note9 = post_cursor.getString(post_cursor.getColumnIndex("cIsTxt"));
					String cInfo_Note10 = post_cursor.getString(post_cursor.getColumnIndex("cIsTB"));

					// Empty picture and title get a default image and a placeholder text, so each
					// grid cell has something to show.
					if (cInfo_Pic.length() == 0) {
						cInfo_Pic = ((pubapplication) getApplication()).c_pic_default_noimg;
					}
					if (cInfo_Title.length() == 0) {
						cInfo_Title = "暂无标题";
					}
					// Null columns become "", because the adapter calls length() and
					// equalsIgnoreCase on these fields.
					if (cInfo_LinkXcsID == null || cInfo_LinkXcsID == null) {
						cInfo_LinkXcsID = "";
					}
					if (cInfo_LocPic == null || cInfo_LocPic == null) {
						cInfo_LocPic = "";
					}
					if (cInfo_Note6 == null || cInfo_Note6 == null) {
						cInfo_Note6 = "";
					}
					if (cInfo_Note7 == null || cInfo_Note7 == null) {
						cInfo_Note7 = "";
					}
					if (cInfo_Note8 == null || cInfo_Note8 == null) {
						cInfo_Note8 = "";
					}

					// Argument order maps columns to model fields: id is autoid, hlid is
					// cLinkXcsID, pic2 is cLocPic, remark is cJYMS, monery is cYFJG, areaname is
					// cImgLists, istj is cFlag, isfs is cZFFlag, pic4 is cDGMBID, pic5 is cDGMp3,
					// pic3 is cDGCSPZ, yyjf is cIsTxt and kyjf is cIsTB.
					adapter.addDGXCMYListView(1, cInfo_Locid, cInfo_LinkXcsID, cInfo_Type, cInfo_Pic, cInfo_LocPic, cInfo_Title, cInfo_Desc, cInfo_Price, cInfo_YFmoney, cInfo_Note3, cInfo_Note4, cInfo_Note5, cInfo_Note6, cInfo_Note7, cInfo_Note8, cInfo_Note9, cInfo_Note10);
				} while (post_cursor.moveToNext());
				blresult = true;
			} else {
				blresult = false;
			}
			// Closing the cursor matters under the VM policy set in onCreate, which ends the
			// process on a leaked SQLite object.
			post_cursor.close();
		} catch (Exception ef) {
		}

		return blresult;
	}

	/**
	 * 删除本地动感相册表
	 */
	private boolean dellocdgxcdata(String xcsid, String c_json) {
		// Deletes the picture files the album made inside the app's own folders, then its row;
		// returns true once the delete statement ran without an SQLException.
		boolean blresult = false;

		// An empty id returns false without touching files or rows.
		if (xcsid.length() > 0) {
			//删除图片列表中本应用目录下的文件
			if (c_json.length() > 10) {
				try {
					JSONArray cJsonArray = new JSONArray(c_json);
					for (int i = 0; i < cJsonArray.length(); i++) {
						JSONObject cJsonArray_obj = cJsonArray.getJSONObject(i);
						String cJsonArray_url = cJsonArray_obj.optString("url", "");
						if (cJsonArray_url.indexOf(getPackageName()) > 0) {
							File f_del_img = new File(cJsonArray_url);
							if (f_del_img.exists()) {
								f_del_img.delete();
							}
						}
					}
				} catch (Exception ef) {

				}
			}

			SQLiteDatabase dbDelete = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
			// Both autoid and cUid must match, so a row of another user with the same id is not
			// removed.
			String deleteSql = "Delete FROM xcs_dgxclist where autoid=?";
			deleteSql += " and cUid=?";
			try {
				dbDelete.execSQL(deleteSql, new Object[]{xcsid, ((pubapplication) getApplication()).c_pub_cur_user});
				// True means the statement ran, even when no row matched.
				blresult = true;
			} catch (SQLException ex) {
			}
		} else {
			blresult = false;
		}

		return blresult;
	}

	/**
	 * 删除网络动感相册
	 */
	private boolean delwebdgxclist(String m_linkxcid, String m_xcspic, String m_media) {
		// Asks the remote service to delete one album; true on success or on reply code "106", so
		// the caller goes on to delete the local row in both cases.
		boolean blresult = false;
		try {
			String c_lb = "8";
			// Signature is the lower-case MD5 of a fixed prefix, c_lb, album id, user and "a" plus
			// the app name string, in that order; changing any of these parts changes the hash.
			String c_sign = MD5.lowMD5("del_user_album_" + c_lb + m_linkxcid + ((pubapplication) getApplication()).c_pub_cur_user + "a" + getResources().getString(R.string.name_lm));

			String cpost_url = ((pubapplication) getApplication()).c_cur_wby_domain + ((pubapplication) getApplication()).c_read_dgxc_url;

			Map<String, String> params = new HashMap<String, String>();
			params.put("c_lb", c_lb);
			params.put("c_user", ((pubapplication) getApplication()).c_pub_cur_user);
			params.put("fmImg", m_xcspic);
			params.put("cTxtJson", m_media);
			params.put("c_xcid", m_linkxcid);
			params.put("c_sign", c_sign);
			params.put("c_app", "a" + getResources().getString(R.string.name_lm));

			// The helper reports a failed request as the string "http_error_400"; any other reply
			// must be JSON, and a non-JSON reply throws and gives false.
			String returnxmldata = pubfunc.sendPostRequest(cpost_url, params, "utf-8", 6);
			if (returnxmldata.equalsIgnoreCase("http_error_400")) {
				blresult = false;
			} else {
				JSONObject json_get_obj = new JSONObject(returnxmldata);
				String cInfo_Success = json_get_obj.optString("success", "false");
				if (cInfo_Success.equalsIgnoreCase("true")) {
					blresult = true;
				} else {
					String cInfo_Code = json_get_obj.optString("code", "");
					if (cInfo_Code.equalsIgnoreCase("106")) {
						blresult = true;
					}
				}
			}
		} catch (Exception ef) {
			blresult = false;
		}

		return blresult;
	}

	/**
	 * 同步动感相册
	 */
	private void readwebdgxc() {
		// Second confirmation before a sync; only its positive button starts the kind-5 load from
		// page "1".
		AlertDialog.Builder cuDialog =
				new AlertDialog.Builder(ListmainDGXCMy.this)
						.setTitle(R.string.nav_help)
						.setMessage("只有您之前上传至云端后才能获取到数据，如果您已经同步过了就不需要同步了。同步数据会比较慢，是否现在进行同步数据？\n注：同步过来的数据如果删除时则会把云端的数据也删除，到时原来的或发出去都将无法打开。")
						.setPositiveButton(R.string.hint_synchro, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {

								load_Thread(5, 1, "1");
							}
						})
						.setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						});
		cuDialog.show();
	}

	/**
	 * 读取网络动感相册数据
	 */
	private String readwebdgxclist(String c_page) {
		// Reads one page of the user's remote album list and returns the raw reply, or "" when the
		// request fails or throws.
		String blresult = "";
		try {
			Map<String, String> params = new HashMap<String, String>();
			// Page size 20 has to stay equal to the 20 in webdgxcdatatojson's full-page test, or
			// the sync loop stops early or asks for an empty page.
			String c_num = "20";
			String c_lb = "5";
			// The page number is not part of this signature; only c_lb, user and app name are.
			String c_sign = MD5.lowMD5("select_yhxclb_res" + c_lb + ((pubapplication) getApplication()).c_pub_cur_user + "a" + getResources().getString(R.string.name_lm));

			String cpost_url = ((pubapplication) getApplication()).c_cur_wby_domain + ((pubapplication) getApplication()).c_read_dgxc_url;

			params.put("c_lb", c_lb);
			params.put("c_user", ((pubapplication) getApplication()).c_pub_cur_user);
			params.put("c_page", c_page);
			params.put("c_num", c_num);
			params.put("c_sign", c_sign);
			params.put("c_app", "a" + getResources().getString(R.string.name_lm));
			blresult = pubfunc.sendPostRequest(cpost_url, params, "utf-8", 6);
			if (blresult.equalsIgnoreCase("http_error_400")) {
				blresult = "";
			}
		} catch (Exception ef) {
			blresult = "";
		}

		return blresult;
	}

	/**
	 * 读取动感相册图片列表
	 */
	private String readwebdgxcpiclist(String linkid) {
		// Fetches one album's picture list as raw JSON; "" on failure, which the caller skips
		// through its length test.
		String blresult = "";

		try {
			String c_lb = "10";
			String c_sign = MD5.lowMD5("get_album_data" + c_lb + linkid + ((pubapplication) getApplication()).c_pub_cur_user + "a" + getResources().getString(R.string.name_lm));

			String cpost_url = ((pubapplication) getApplication()).c_cur_wby_domain + ((pubapplication) getApplication()).c_read_dgxc_url;

			Map<String, String> params = new HashMap<String, String>();
			params.put("c_lb", c_lb);
			params.put("c_user", ((pubapplication) getApplication()).c_pub_cur_user);
			params.put("c_xcid", linkid);
			params.put("c_sign", c_sign);
			params.put("c_app", "a" + getResources().getString(R.string.name_lm));
			blresult = pubfunc.sendPostRequest(cpost_url, params, "utf-8", 6);
			if (blresult.equalsIgnoreCase("http_error_400")) {
				blresult = "";
			}
		} catch (Exception ef) {
			blresult = "";
		}

		return blresult;
	}

	/**
	 * 网络数据同步到本地
	 */
	private synchronized boolean webdgxcdatatojson(String c_json, String c_lb) {
		// Runs on the load thread; synchronized, so two syncs started one after the other still
		// check and insert one at a time and add no album twice.
		// Reset at the start so a failed or empty reply reports zero inserted rows and no next
		// page, not the count or page of an earlier sync.
		c_insert_num = 0;
		b_tmp_is_page = false;

		try {
			JSONObject json_get_obj = new JSONObject(c_json);
			String cInfo_Success = json_get_obj.optString("success", "false");
			if (!cInfo_Success.equalsIgnoreCase("true")) {
				return false;
			}
			// "data" must be a non-empty string holding a JSON array; a missing key gives null and
			// returns false, which ends the page loop.
			String data = json_get_obj.optString("data", null);
			if (TextUtils.isEmpty(data)) {
				return false;
			}
			JSONArray cJsonArray = new JSONArray(data);
			// A full page (c_num 20) may have more albums on the next one.
			b_tmp_is_page = cJsonArray.length() >= 20;
			// Same date string for cDate and cModiDate of every row inserted in this pass.
			SQLiteDatabase mDb = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
			String s_nowdate = ((pubapplication) getApplication()).GetNowDate(2);
			// One picture-list request per album runs inside this loop, so a sync makes one
			// request per album on the worker thread.
			for (int i = 0; i < cJsonArray.length(); i++) {
				JSONObject cJsonArray_obj = cJsonArray.getJSONObject(i);
				String cInfo_LinkXcsID = cJsonArray_obj.optString("id", "");
				String cInfo_Title = cJsonArray_obj.optString("cTitle", "");
				String cInfo_SMPic = cJsonArray_obj.optString("cPic", "");
				String cInfo_Price = cJsonArray_obj.optString("cyfzt", "6");//云付状态
				String cInfo_YFmoney = cJsonArray_obj.optString("cxfjg", "0");//付费价格
				String cInfo_Note1 = cJsonArray_obj.optString("cModelName", "");//模板ID
				String cInfo_Note3 = cJsonArray_obj.optString("cMusicPic", "");
				String cInfo_Note8 = cJsonArray_obj.optString("cCSPZ", "");//配置文件
				String cInfo_Desc = cJsonArray_obj.optString("cXCDesc", "");//简单描述
				String cInfo_Note4 = cJsonArray_obj.optString("cxczt", "");
				String cInfo_Note5 = cJsonArray_obj.optString("czfzt", "");

				String xcs_jq_pic_js = readwebdgxcpiclist(cInfo_LinkXcsID);//返回json的图片列表
				// Replies of 20 characters or fewer are treated as empty and skipped.
				if (xcs_jq_pic_js.length() > 20) {
					// Existence is checked by remote id and user; the cursor is closed before any
					// insert.
					String lod_read_sql = "SELECT autoid FROM xcs_dgxclist where cLinkXcsID=? and cUid=? limit 1";
					Cursor post_cursor = mDb.rawQuery(lod_read_sql, new String[]{cInfo_LinkXcsID, ((pubapplication) getApplication()).c_pub_cur_user});
					boolean b_exists = post_cursor.moveToFirst();
					post_cursor.close();
					if (!b_exists) {
						JSONObject json_result_get_obj = new JSONObject(xcs_jq_pic_js);
						String json_result_Success = json_result_get_obj.optString("success", "false");
						if (json_result_Success.equalsIgnoreCase("true")) {
							String imgLists = json_result_get_obj.optString("imgList", null);
							if (!TextUtils.isEmpty(imgLists)) {
								// cModelName fills both cLinkID and cDGMBID and cMusicPic fills
								// cDGMp3; cIsTxt and cIsTB are stored as '1', so synced rows get
								// the sync badge and a second delete confirmation.
								String sqlinsert = "insert into xcs_dgxclist (cUid,cType,cWXUnionID,cLinkID,cLinkXcsID,cPic,cLocPic,cTitle,cJYMS,cSMUrl,cPrice,cYFJG,cMBUrl,cFMCS,cImgLists,cFlag,cZFFlag,cDGMp3,cDGMBID,cDGCSPZ,cIsTxt,cIsTB,cDate,cModiDate,cRemark) values(?,'',?,?,?,?,'',?,?,'',?,?,'','',?,?,?,?,?,?,'1','1',?,?,'');";
								try {
									mDb.execSQL(sqlinsert, new Object[]{((pubapplication) getApplication()).c_pub_cur_user, String.valueOf(((pubapplication) getApplication()).c_pub_cur_wxunionid), cInfo_Note1, cInfo_LinkXcsID, cInfo_SMPic, cInfo_Title, cInfo_Desc, cInfo_Price, cInfo_YFmoney, imgLists, cInfo_Note4, cInfo_Note5, cInfo_Note3, cInfo_Note1, cInfo_Note8, s_nowdate, s_nowdate});
									// Counts only rows that were inserted; a failed insert is
									// skipped and the loop goes on.
									c_insert_num++;
								} catch (SQLException ex) {
								}
							}
						}
					}
				}
			}
			// True means the reply was parsed, even when no album was new.
			return true;
		} catch (Exception ef) {
			return false;
		}
	}

	/**
	 * 跳转到本地动感相册JS
	 */
	private void jumpdgxcadd(String mlocid, String mxcsid, String m_title, String m_remark, String m_pic, String m_locpic, String m_pics, String m_price, String m_monery, String m_isfs, String m_istj, String m_pic4, String m_pic5, String m_pic3, String c_istxt, String c_istb) {
		// Opens the album screen with every stored field under c_go_* keys; c_go_piclist gets
		// cImgLists, c_go_flag gets cZFFlag and c_go_scflag gets cFlag.
		Intent intent = new Intent();
		intent.setClass(this, H5xcswebinfo.class);
		Bundle bundle = new Bundle();
		bundle.putString("c_go_locid", mlocid);
		bundle.putString("c_go_xcsid", mxcsid);
		bundle.putString("c_go_title", m_title);
		bundle.putString("c_go_desc", m_remark);
		bundle.putString("c_go_pic", m_pic);
		bundle.putString("c_go_locpic", m_locpic);
		bundle.putString("c_go_dgmbid", m_pic4);
		bundle.putString("c_go_dgmp3", m_pic5);
		bundle.putString("c_go_dgcspz", m_pic3);
		bundle.putString("c_go_piclist", m_pics);
		bundle.putString("c_go_price", m_price);
		bundle.putString("c_go_yfjg", m_monery);
		bundle.putString("c_go_flag", m_isfs);
		bundle.putString("c_go_scflag", m_istj);
		bundle.putString("c_go_istxt", c_istxt);
		bundle.putString("c_go_istb", c_istb);
		bundle.putInt("c_go_lyfs", 3);
		intent.putExtras(bundle);
		// Started for a result with RETURN_CODE_REFRESH, so onActivityResult reloads the grid when
		// that screen returns RESULT_OK.
		startActivityForResult(intent, RETURN_CODE_REFRESH);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	/**
	 * Kind 1 or 2 reloads local rows and kind 5 syncs; each call starts a new thread, and
	 * overlapping calls each post their own message.
	 */
	private void load_Thread(final int tmp_lb, final int tmp_showLoadShow, final String tmp_page) {
		cur_tmp_returnxml = "";
		// Every shown caller passes 1, so the overlay is shown before the worker starts.
		if (tmp_showLoadShow == 1) {
			closeloadshowpar(true);
		}

		if (tmp_lb == 1) {
			// A kind-1 load clears endOfAlbums, so scrolling can trigger loads again.
			endOfAlbums = false;
		}
		new Thread(new Runnable() {
			public void run() {
				// The worker thread prepares its own Looper and quits it after sending its one
				// message, so the thread ends.
				Looper.prepare();
				Message msg_A = new Message();
				msg_A.what = tmp_lb;
				Bundle b = new Bundle();
				if (tmp_lb == 5) {
					// Only kind 5 does network work off the main thread: it reads the album list and
					// stores the new albums with their picture lists; the other kinds just post
					// their number back so the handler redraws on the main thread.
					// Page after page while a page comes back full, so albums past the first twenty
					// are synced too; c_insert_num then holds the count of all pages.
					int c_sync_num = 0;
					// Example: with 45 remote albums, page 1 brings 20 (loop goes on), page 2
					// brings 20 (goes on) and page 3 brings 5, so b_tmp_is_page turns false and
					// the loop stops with the three insert counts summed.
					int i_page = Integer.parseInt(tmp_page);
					do {
						cur_tmp_returnxml = readwebdgxclist("" + i_page++);
						// Fills c_insert_num and b_tmp_is_page as a side effect.
						webdgxcdatatojson(cur_tmp_returnxml, "");
						c_sync_num += c_insert_num;
					} while (b_tmp_is_page);
					c_insert_num = c_sync_num;
					// Only the last page's reply is put in the message.
					b.putString("msg_a", cur_tmp_returnxml);
					msg_A.setData(b);
				}
				// load_handler was created on the main thread, so its handleMessage runs there
				// even though the message is sent from the worker.
				load_handler.sendMessage(msg_A);
				Looper.myLooper().quit();
				Looper.loop();
			}
		}).start();
	}

	/**
	 * Field initialiser runs while the activity is constructed on the main thread, so this handler
	 * is bound to the main looper.
	 */
	Handler load_handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
				case 1:    //刷新列表
					refreshdgxclistview();

					// The overlay hides one second after the grid is rebuilt.
					closeloadshowpar(false);
					break;
				case 2:    //刷新列表
					refreshdgxclistview();

					closeloadshowpar(false);
					break;
				// Kind 99 only hides the overlay.
				case 99:
					closeloadshowpar(false);
					break;
				case 5: {   //同步数据返回

					Bundle b_a = msg.getData();
					String tmp_c_strResult = b_a.getString("msg_a");
					// The load thread stored the new albums and counted them in c_insert_num
					// before it sent this message.

					closeloadshowpar(false);
					// A failed request also leaves the count at 0, so it shows the same "nothing
					// to sync" dialog as an up-to-date account.
					if (c_insert_num > 0) {
						// Reload so the new rows appear; the dialog reports the total summed over
						// all pages.
						load_Thread(1, 1, "1");

						((pubapplication) ListmainDGXCMy.this.getApplication()).showpubDialog(ListmainDGXCMy.this, getResources().getString(R.string.hint_title), "操作完成，共同步了" + c_insert_num + "条数据！");
					} else {
						((pubapplication) ListmainDGXCMy.this.getApplication()).showpubDialog(ListmainDGXCMy.this, getResources().getString(R.string.hint_title), "操作完成，没有要同步的数据！");
					}
					break;
				}
			}
		}
	};

	/**
	 * 加载完成
	 */
	private void closeloadshowpar(boolean par) {
		// Each false call hides the overlay one second later on the calling thread's looper,
		// whether or not a later call has shown it again.
		if (par) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000); //延迟1秒执行
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK return from the album screen reloads the list.
		if (requestCode == RETURN_CODE_REFRESH && resultCode == RESULT_OK) {
			//刷新列表
			load_Thread(1, 1, "1");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 回到应用
	 */
	@Override
	protected void onResume() {
		//重置刷新距离高度
		PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);

		// The flag is cleared after the reload is started, so it triggers one reload only.
		if (((pubapplication) getApplication()).c_cur_tmp_zfshow_flag) {
			//刷新列表
			load_Thread(1, 1, "1");

			((pubapplication) getApplication()).c_cur_tmp_zfshow_flag = false;
		}
		super.onResume();
		// Analytics session calls are paired: resume here, pause in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		//友盟统计暂停统计
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * @desc   : 下拉刷新
	 */
	private View mActionImage;
	/**
	 * Views and animations of the pull-to-refresh header, all bound in onInit.
	 */
	private TextView mActionText;
	private TextView mTimeText;
	private View mProgress;
	private PullRefreshLayout mPullLayout;
	private Animation mRotateUpAnimation;
	private Animation mRotateDownAnimation;
	/**
	 * True from the snap to the top until pull_dataloaded, blocking a second refresh and the arrow
	 * animations while loading.
	 */
	private boolean mInLoading;
	/**
	 * These codes belong to pull_mHandler, separate from the kind numbers used by load_handler.
	 */
	private static final int MSG_LOADING = 1;
	private static final int MSG_LOADED = 2;
	private final int MSG_LOADBK = 99;
	/**
	 * Request code used when opening the album screen and matched in onActivityResult.
	 */
	private final int RETURN_CODE_REFRESH = 1010;

	@Override
	public void onHide() {

	}

	@Override
	public void onShow() {

	}

	@Override
	public void onPullOut() {
		// Pulled far enough: text and arrow show that a release will refresh.
		if (!mInLoading) {
			mActionText.setText(R.string.note_pull_refresh);
			mActionImage.clearAnimation();
			mActionImage.startAnimation(mRotateUpAnimation);
		}
	}

	@Override
	public void onPullIn() {
		// Pulled back above the threshold: text and arrow turn back to "pull down".
		if (!mInLoading) {
			mActionText.setText(R.string.note_pull_down);
			mActionImage.clearAnimation();
			mActionImage.startAnimation(mRotateDownAnimation);
		}
	}

	@Override
	public void onSnapToTop() {
		// On release past the threshold, the header stays open with a spinner and the reload is
		// posted through pull_mHandler.
		if (!mInLoading) {
			mInLoading = true;
			mPullLayout.setEnableStopInActionView(true);
			mActionImage.clearAnimation();
			mActionImage.setVisibility(View.GONE);
			mProgress.setVisibility(View.VISIBLE);
			mActionText.setText(R.string.note_pull_loading);
			pull_mHandler.sendEmptyMessage(MSG_LOADING);
		}
	}
	/**
	 * 加载完成
	 */
	private void pull_dataloaded() {
		// Closes the pull header and stamps the refresh time; the text depends on whether the user
		// is still pulling.
		if (mInLoading) {
			mInLoading = false;
			mPullLayout.setEnableStopInActionView(false);
			mPullLayout.hideActionView();
			mActionImage.setVisibility(View.VISIBLE);
			mProgress.setVisibility(View.GONE);
			if (mPullLayout.isPullOut()) {
				mActionText.setText(R.string.note_pull_refresh);
				mActionImage.clearAnimation();
				mActionImage.startAnimation(mRotateUpAnimation);
			} else {
				mActionText.setText(R.string.note_pull_down);
			}
			String tmpDate = ((pubapplication) getApplication()).GetNowDate(2);
			mTimeText.setText(getString(R.string.note_update_at, tmpDate));
		}
	}

	/**
	 * Drives pull-to-refresh: MSG_LOADING starts a kind-1 load and schedules MSG_LOADED one second
	 * later, so the header closes after a fixed second whether or not the reload has finished.
	 */
	private Handler pull_mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_LOADING:
					load_Thread(1,1,"1");//下拉刷新
					pull_mHandler.sendEmptyMessageDelayed(MSG_LOADED, 1000);
					break;
				case MSG_LOADED:
					pull_dataloaded();
					break;
			}
		}
	};

	/**
	 * 长按相册，进行删除
	 */
	private void xcslcsdelete(final String fsFlag, final String tjFlag, final String user,
							  final String tmp_locid, final String tmp_title,
							  final String tmp_linkid, final String tmp_webpic, final String tmp_istb, final String tmp_imgjson) {

		// Example: fsFlag "1" with tjFlag "3" shows only the unlock note, because the unlock note
		// replaces the cloud note; fsFlag "0" with tjFlag "3" shows the cloud note.
		String tip_content = "";
		String tip_sc = "";
		if (tjFlag.equalsIgnoreCase("3")) {
			tip_content = "\n删除后已上传至云端的图片也同时会进行删除，删除后都无法恢复！";
		}
		if (fsFlag.equalsIgnoreCase("1")) {
			tip_sc = "\n该相册已解锁,删除后下次创建时需单独再解锁！";
		} else {
			tip_sc = tip_content;
		}

		AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.hint_title)
				.setMessage("是否要删除当前动感相册《" + tmp_title + "》？" + tip_sc)
				.setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// Synced rows (cIsTB "1") need a second confirmation before the delete
						// runs.
						if (tmp_istb.equalsIgnoreCase("1")) {
							new AlertDialog.Builder(ListmainDGXCMy.this)
									.setTitle(R.string.hint_warning)
									.setMessage("当前动感相册《" + tmp_title + "》是同步数据，是否要删除？\n注：删除后原数据都将删除，无法恢复！")
									.setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											deldgxcdata(tmp_locid, tmp_linkid, tmp_webpic, tmp_imgjson);
										}
									})
									.setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
										}
									}).show();
						} else {
							deldgxcdata(tmp_locid, tmp_linkid, tmp_webpic, tmp_imgjson);
						}
					}})
				.setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				})
				.create();
		alertDialog.show();
	}

	private void deldgxcdata(final String tmp_locid, final String tmp_linkid, final String tmp_webpic, final String tmp_imgjson) {
		// Runs the network and local deletes on their own thread, with the overlay shown over them;
		// the result is shown from the UI thread.
		closeloadshowpar(true);
		new Thread(new Runnable() {
			public void run() {
				boolean b_del_web = false;
				boolean b_del_loc = false;

				// A row with no remote link id skips the network call and counts as deleted
				// remotely.
				if (tmp_linkid.length() > 0) {
					b_del_web = delwebdgxclist(tmp_linkid, tmp_webpic, tmp_imgjson);
				} else {
					b_del_web = true;
				}
				// The local row is removed only after the remote delete succeeded, so a failed
				// network call leaves the row in place to try again.
				if (b_del_web) {
					b_del_loc = dellocdgxcdata(tmp_locid, tmp_imgjson);
				}
				final boolean b_del_ok = b_del_loc;
				runOnUiThread(new Runnable() {
					public void run() {
						if (b_del_ok) {
							((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.nav_del) + getResources().getString(R.string.nav_success));
							load_Thread(1, 1, "1");
						} else {
							((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.nav_del) + getResources().getString(R.string.nav_fail));
						}
						// Overlay is hidden after the result in both cases; on success the reload
						// started above also shows and hides it.
						closeloadshowpar(false);
					}
				});
			}
		}).start();
	}
	/**
	 * 动感相册列表适配器
	 */
	class DGXCMYAdapter extends BaseAdapter {
		/**
		 * Row models kept in insertion order, which is the newest-first order of the query.
		 */
		private LayoutInflater mInflater_mb;
		private Vector<ListViewModel> mModels;

		private Context mContext;
		private pubapplication mApp;
		/**
		 * Holder of the view being bound; reset at the start of every getView call.
		 */
		ViewHolder list_mbholder = null;

		/**
		 * Caches the cell's child views in the cell's tag, so recycled cells skip findViewById.
		 */
		public final class ViewHolder {
			public ImageView vh_pic;
			public TextView vh_title;
			public FrameLayout vh_flay;
			public ImageView vh_tjico;
			public FrameLayout vh_ftblay;
			public ImageView vh_tbico;
		}

		public DGXCMYAdapter(Context context, pubapplication app) {
			mModels = new Vector<ListViewModel>();
			mInflater_mb = LayoutInflater.from(context);
			mContext = context;
			mApp = app;
		}

		/**
		 * Copies the given values into one new model and appends it; no duplicate check, so
		 * callers clear the list first.
		 */
		public void addDGXCMYListView(int list_model_sort, String list_model_id, String list_model_hlid, String list_model_lb, String list_model_pic, String list_model_pic2, String list_model_title, String list_model_remark, String list_model_price, String list_model_monery, String list_model_areaname, String list_model_istj, String list_model_isfs, String list_model_pic4, String list_model_pic5, String list_model_pic3, String list_model_yyjf,String list_model_kyjf) {
			ListViewModel newModel = new ListViewModel();

			newModel.list_model_sort = list_model_sort;
			newModel.list_model_id = list_model_id;
			newModel.list_model_hlid = list_model_hlid;
			newModel.list_model_lb = list_model_lb;
			newModel.list_model_title = list_model_title;
			newModel.list_model_remark = list_model_remark;
			newModel.list_model_pic = list_model_pic;
			newModel.list_model_pic2 = list_model_pic2;
			newModel.list_model_price = list_model_price;
			newModel.list_model_monery = list_model_monery;
			newModel.list_model_areaname = list_model_areaname;
			newModel.list_model_istj = list_model_istj;
			newModel.list_model_isfs = list_model_isfs;
			newModel.list_model_pic4 = list_model_pic4;
			newModel.list_model_pic5 = list_model_pic5;
			newModel.list_model_pic3 = list_model_pic3;
			newModel.list_model_yyjf = list_model_yyjf;
			newModel.list_model_kyjf = list_model_kyjf;

			mModels.add(newModel);
		}

		public void clean() {
			mModels.clear();
		}

		/**
		 * Removes the row at index n; an index past the end throws.
		 */
		public void clear(int n) {
			mModels.remove(n);
		}

		public int getCount() {
			return mModels.size();
		}

		/**
		 * Returns null for an index past the end instead of throwing.
		 */
		public Object getItem(int n) {
			if (n >= getCount())
				return null;
			ListViewModel model = mModels.get(n);
			return model;
		}

		/**
		 * Position doubles as the id, so ids change when rows are removed.
		 */
		public long getItemId(int n) {
			return n;
		}

		/**
		 * Binds only rows with sort 1 and a non-empty id; for any other row the passed convertView
		 * is returned as it came.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			list_mbholder = null;
			final ListViewModel model = mModels.get(position);
			if (model.list_model_sort == 1 && model.list_model_id.length() != 0) {

				if (convertView == null) {
					list_mbholder = new ViewHolder();
					convertView = mInflater_mb.inflate(R.layout.listmainviewxccj, null);
					list_mbholder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewxccj_pic);
					list_mbholder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewxccj_name);
					list_mbholder.vh_flay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewxccj_tstb);
					list_mbholder.vh_tjico = (ImageView) convertView.findViewById(R.id.img_listmainviewxccj_tstb);
					list_mbholder.vh_ftblay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewxccj_xcs);
					list_mbholder.vh_tbico = (ImageView) convertView.findViewById(R.id.img_listmainviewxccj_xcs);
					convertView.setTag(list_mbholder);
				} else {
					list_mbholder = (ViewHolder) convertView.getTag();
				}

				//在View中赋值
				list_mbholder.vh_flay.setVisibility(View.GONE);
				list_mbholder.vh_ftblay.setVisibility(View.GONE);
				// When the current user equals the configured illegal_cuser string, the title is
				// prefixed with the remote id and a dash.
				if (((pubapplication) ListmainDGXCMy.this.getApplication()).c_pub_cur_user.equalsIgnoreCase(ListmainDGXCMy.this.getResources().getString(R.string.illegal_cuser))) {
					list_mbholder.vh_title.setText(model.list_model_hlid + "-" + model.list_model_title);
				} else {
					list_mbholder.vh_title.setText(model.list_model_title);
				}
				// cZFFlag "1" shows the unlock badge; cIsTB "1" shows the sync badge.
				if (model.list_model_isfs.equalsIgnoreCase("1")) {
					list_mbholder.vh_tjico.setImageResource(R.drawable.wcj_yjs);
					list_mbholder.vh_flay.setVisibility(View.VISIBLE);
				}
				if (model.list_model_kyjf.equalsIgnoreCase("1")) {
					list_mbholder.vh_tbico.setImageResource(R.drawable.wcj_tb);
					list_mbholder.vh_ftblay.setVisibility(View.VISIBLE);
				}

				if (model.list_model_pic2.length() > 2) {
					if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						if (model.list_model_pic2.indexOf(ListmainDGXCMy.this.getPackageName()) > 0) {
							Glide.with(mContext).load("file://" + model.list_model_pic2).into(list_mbholder.vh_pic);
						} else {
							Uri new_cphoto_uri = ((pubapplication) ListmainDGXCMy.this.getApplication()).getImageContentUri(ListmainDGXCMy.this, model.list_model_pic2);
							Glide.with(ListmainDGXCMy.this).load(new_cphoto_uri).into(list_mbholder.vh_pic);
						}
					} else {
						Glide.with(mContext).load("file://" + model.list_model_pic2).into(list_mbholder.vh_pic);
					}
				} else {
					// Without a local picture, the stored picture URL is loaded, or the no_pic
					// image is shown when it is too short.
					if (model.list_model_pic.length() > 2) {
						Glide.with(mContext).load(model.list_model_pic).into(list_mbholder.vh_pic);
					} else {
						list_mbholder.vh_pic.setImageResource(R.drawable.no_pic);
					}

				}

				//跳转
				list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						jumpdgxcadd(model.list_model_id,
								model.list_model_hlid,
								model.list_model_title,
								model.list_model_remark,
								model.list_model_pic,
								model.list_model_pic2,
								model.list_model_areaname,
								model.list_model_price,
								model.list_model_monery,
								model.list_model_isfs,
								model.list_model_istj,
								model.list_model_pic4,
								model.list_model_pic5,
								model.list_model_pic3,
								model.list_model_yyjf,
								model.list_model_kyjf);
					}
				});
				list_mbholder.vh_title.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						jumpdgxcadd(model.list_model_id,
								model.list_model_hlid,
								model.list_model_title,
								model.list_model_remark,
								model.list_model_pic,
								model.list_model_pic2,
								model.list_model_areaname,
								model.list_model_price,
								model.list_model_monery,
								model.list_model_isfs,
								model.list_model_istj,
								model.list_model_pic4,
								model.list_model_pic5,
								model.list_model_pic3,
								model.list_model_yyjf,
								model.list_model_kyjf);
					}
				});

				//长按动感相册
				list_mbholder.vh_pic.setOnLongClickListener(new ImageView.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {

						// The long-click gives cZFFlag, cFlag, image list and cIsTB as flags and
						// data; true consumes it, so the click does not also open the album.
						xcslcsdelete(model.list_model_isfs, model.list_model_istj, model.list_model_user, model.list_model_id, model.list_model_title, model.list_model_hlid, model.list_model_pic, model.list_model_kyjf, model.list_model_areaname);

						return true;
					}
				});
			}
			// Recycled or newly inflated cell with this row's values and listeners.
			return convertView;
		}
	}
}
