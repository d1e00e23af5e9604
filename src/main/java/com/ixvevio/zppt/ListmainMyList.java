/*
 * Shows a paged list of a user's items, fetched as XML from a server, and lets each row open an
 * editor, show receipts, share, transfer, copy, unlock or retitle the item. Worker threads started
 * by load_Thread post a Message to load_handler on the main thread: what 1 rebuilds the list from
 * page 1, what 2 appends the next page, and what 5 reports a title save and then reloads. The
 * scroll listener advances the paging state (coefficient, m_cur_listitem, m_cur_listitemcount,
 * endOfAlbums) and refreshcjlistview resets it. The end-of-data flag is passed back through the
 * application field c_pub_tmp_boolean, which webhlqjdatatoxml writes. Row actions with a follow-up
 * step first copy the row into the c_cur_cj_* fields, which jumpuserpay and the title-confirm
 * button read later. A full reload also follows a RESULT_OK return from child screens, a pull-down
 * refresh, or a changed VIP value on resume.
 */
package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.ChkMobRom;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implements both PullRefreshLayout listener interfaces, so the pull header's state changes arrive
 * at onPullIn, onPullOut and onSnapToTop, and a completed pull ends in a page-1 reload.
 */
public class ListmainMyList extends LanBaseActivity implements PullRefreshLayout.OnPullListener,
		PullRefreshLayout.OnPullStateListener {

	/**
	 * The no-data panel is shown only when parsing a full reload finds no rows; the footer is
	 * shown while a next page is loading.
	 */
	FrameLayout flay_listmaincj_nodata;
	RelativeLayout rlay_listmaincj_footer;
	TextView txt_framevipshowshow_dxts;

	/**
	 * The title-edit panel is opened by a row's retitle icon and closed by its cancel or confirm
	 * button.
	 */
	TextView txt_listmaincj_title;
	FrameLayout flay_listmainxcsorder_titleedit;
	EditText edt_listmainxcsorder_titleedit;

	/**
	 * Both overlays are added over the root layout in onInit and start hidden; the first is the
	 * loading cover toggled by closeloadshowpar, the second is the VIP prompt wired in
	 * onFrameVIPInit.
	 */
	private View loadshowFramelayout = null;
	private View loadshowFrameVIPlayout = null;

	/**
	 * Comes from the "c_in_sort" extra, is sent as c_sort in every list request, and picks the
	 * price branch in the more, transfer and retitle actions.
	 */
	private String c_afferent_sort = "";
	/**
	 * Sent as the user id of every list request; empty after the extras are read means it falls
	 * back to the current user.
	 */
	private String c_afferent_user = "";
	/**
	 * These c_cur_cj_* fields hold the row last picked by the transfer or retitle action;
	 * jumpuserpay and the title-confirm button read them afterwards, so they must be filled before
	 * either runs.
	 */
	private String c_cur_cj_cjid = "";
	private String c_cur_cj_hlid = "";
	private String c_cur_cj_title = "";
	private String c_cur_cj_type = "";
	private String c_cur_cj_sort = "";
	private String c_cur_cj_xlsort = "";
	private String c_cur_cj_price = "";
	/**
	 * The VIP value captured at creation; onResume compares it with the application's current
	 * value and reloads when they differ.
	 */
	private String c_cur_cj_oldvip = "";

	/**
	 * Written by the worker thread and cleared on the main thread just before each worker starts.
	 */
	private String cur_tmp_returnxml = "";
	/**
	 * Page number sent as "page" for appends; reset to 1 by a full reload and incremented once per
	 * scroll-triggered append.
	 */
	private int coefficient = 1;

	/**
	 * The lastItemid that last triggered an append, so repeated onScroll calls at the same
	 * position do not request the same page twice.
	 */
	private int m_cur_listitem = 0;
	/**
	 * Row count at which the next page is requested, 20 per page; e.g. with 20 rows loaded,
	 * scrolling until first+visible equals 20 requests page 2 and raises this to 40.
	 */
	private int m_cur_listitemcount = 20;
	/**
	 * Position of the row whose "more" screen was last opened; -1 means none, and a different
	 * position clears the cached c_cur_tmp_webcjsetxml first.
	 */
	private int c_cur_tmp_chknum = -1;

	/**
	 * When true, the scroll listener stops requesting pages; it is cleared at the start of every
	 * full reload and then set from c_pub_tmp_boolean after each parse.
	 */
	private boolean endOfAlbums = false;

	/**
	 * The list view and its adapter are created once in onInit; every reload clears and refills
	 * the same adapter.
	 */
	ListView mListView;
	private CJAdapter adapter;

	/**
	 * Message codes for pull_mHandler only; load_handler uses its own literal codes 1, 2, 5 and
	 * 99.
	 */
	private static final int MSG_LOADING = 1;
	private static final int MSG_LOADED = 2;
	private PullRefreshLayout mPullLayout;
	private View mProgress;
	private View mActionImage;
	private TextView mActionText;
	private TextView mTimeText;
	private Animation mRotateUpAnimation;
	private Animation mRotateDownAnimation;

	/**
	 * Two layout-param sets for the row buttons: a has a 1 px left margin, used when the extra
	 * copy button is shown; b has 10 px, used when it is hidden.
	 */
	LinearLayout.LayoutParams tmp_btnparams_a;
	LinearLayout.LayoutParams tmp_btnparams_b;
	/**
	 * Used by the title panel's buttons to hide the soft keyboard before the panel is closed.
	 */
	InputMethodManager tmp_cur_imm;

	public void onCreate(Bundle savedInstanceState) {

		// Must come before setContentView, because window features cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.listmainxcsorder);

		// Disk and network access on this thread is only logged; the network calls of this screen
		// run on worker threads started by load_Thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
				.detectNetwork().penaltyLog().build();
		StrictMode.setThreadPolicy(policy);

		// Unlike the thread policy, this VM policy kills the process when a leaked SQLite object
		// is detected.
		StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog()
				.penaltyDeath().build();
		StrictMode.setVmPolicy(vmpolicy);

		// Without a signed-in user, the login screen is started and finish() is called.
		if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
			Intent mainIntent = new Intent();
			mainIntent.setClass(this, UserLogin.class);
			startActivity(mainIntent);
			finish();
		}

		// Both extras are optional; a missing key leaves the field at its empty default.
		Bundle extras = getIntent().getExtras();
		if (extras.getString("c_in_sort") != null) {
			c_afferent_sort = extras.getString("c_in_sort");
		}
		if (extras.getString("c_in_user") != null) {
			c_afferent_user = extras.getString("c_in_user");
		}

		// An empty user means the list shows the signed-in user's own items.
		if (c_afferent_user.length() == 0) {
			c_afferent_user = ((pubapplication) getApplication()).c_pub_cur_user;
		}

		// Builds the views, wires the listeners and starts the first page-1 load.
		onInit();

		// Captured after onInit so onResume has a baseline to compare against.
		c_cur_cj_oldvip = ((pubapplication) getApplication()).c_pub_cur_uservip;
	}

	/**
	 * Created in onInit on the main thread, so messages sent from worker threads are handled on
	 * the UI thread.
	 */
	private Handler load_handler;

	/**
	 * Must run after setContentView because every view is looked up by id; it ends by creating
	 * load_handler and starting the first load, so the handler exists before any worker posts to
	 * it.
	 */
	private void onInit() {

		// Taken from the application context so it does not hold a reference to this activity.
		tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		tmp_btnparams_a = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tmp_btnparams_a.setMargins(1, 0, 0, 0);// 在布局中设置该LinearLayout并控制四边的位置
		tmp_btnparams_b = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tmp_btnparams_b.setMargins(10, 0, 0, 0);

		// Adding the overlays to the root after the layout is inflated places them above the list
		// in drawing order.
		RelativeLayout m_RLayout = (RelativeLayout) findViewById(R.id.listmainxcsorder_RLayout);

		// Inflated without a parent and then added with fill-parent size, so it covers the whole
		// screen while visible.
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		m_RLayout.addView(loadshowFramelayout, FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);

		// The VIP prompt starts hidden; nothing in onInit makes it visible.
		loadshowFrameVIPlayout = super.getLayoutInflater().inflate(R.layout.framevipshow, null);
		m_RLayout.addView(loadshowFrameVIPlayout, FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		loadshowFrameVIPlayout.setVisibility(View.GONE);
		onFrameVIPInit();

		// Shown by refreshcjlistview only when webhlqjdatatoxml returns false.
		flay_listmaincj_nodata = (FrameLayout) findViewById(R.id.flay_listmainxcsorder_nodata);
		flay_listmaincj_nodata.setVisibility(View.GONE);
		TextView txt_listmaincj_nodata = (TextView) findViewById(R.id.txt_listmainxcsorder_nodata);
		txt_listmaincj_nodata.setText(getResources().getString(R.string.my_nocreqj));

		// Made visible by the scroll listener before an append and hidden again when either
		// refresh method finishes.
		rlay_listmaincj_footer = (RelativeLayout) findViewById(R.id.rlay_listmainxcsorder_footer);
		rlay_listmaincj_footer.setVisibility(View.GONE);

		txt_listmaincj_title = (TextView) findViewById(R.id.txt_listmainxcsorder_title);
		txt_listmaincj_title.setText(getResources().getString(R.string.my_mydzqj));

		// Hidden until a row's retitle icon copies the row into the c_cur_cj_* fields and fills
		// the edit box.
		flay_listmainxcsorder_titleedit = (FrameLayout) findViewById(R.id.flay_listmainxcsorder_titleedit);
		flay_listmainxcsorder_titleedit.setVisibility(View.GONE);
		edt_listmainxcsorder_titleedit = (EditText) findViewById(R.id.edt_listmainxcsorder_titleedit);

		// Cancel hides the keyboard if it is active and closes the panel without saving.
		Button btn_listmainxcsorder_btqx = (Button) findViewById(R.id.btn_listmainxcsorder_btqx);
		btn_listmainxcsorder_btqx.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (tmp_cur_imm.isActive()) {
					tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
				flay_listmainxcsorder_titleedit.setVisibility(View.GONE);
			}
		});

		// Confirm rejects a title that is blank after trimming; otherwise the untrimmed text is
		// saved for the row in the c_cur_cj_* fields.
		Button btn_listmainxcsorder_btqr = (Button) findViewById(R.id.btn_listmainxcsorder_btqr);
		btn_listmainxcsorder_btqr.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (edt_listmainxcsorder_titleedit.getText().toString().trim().length() == 0) {
					((pubapplication) getApplication()).showpubDialog(ListmainMyList.this,
							getResources().getString(R.string.hint_title), "对不起，标题内容不能为空，请重新输入。");
				} else {
					if (tmp_cur_imm.isActive()) {
						tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					flay_listmainxcsorder_titleedit.setVisibility(View.GONE);
					// load_Thread's parameter slots are reused here: the new title goes in
					// tmp_sort and the item type in tmp_page, matching how status 5 calls
					// savehlqjtitledata.
					load_Thread(5, 1, edt_listmainxcsorder_titleedit.getText().toString(), c_cur_cj_type, c_cur_cj_hlid,
							c_cur_cj_cjid);
				}

			}
		});

		// 设置拉动控件相关
		PullRefreshLayout.TOP_SHOW_HEIGHT = (int) getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
		// The up and down rotations flip the pull arrow as the header crosses the refresh
		// threshold.
		mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
		mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);

		// Registers this activity for both pull-action and pull-state callbacks.
		mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmainxcsorder);
		mPullLayout.setOnActionPullListener(this);
		mPullLayout.setOnPullStateChangeListener(this);
		// The progress spinner and arrow icon are found by platform ids inside this layout;
		// onSnapToTop and pull_dataloaded swap between them.
		mProgress = findViewById(android.R.id.progress);
		mActionImage = findViewById(android.R.id.icon);
		mActionText = (TextView) findViewById(R.id.pull_note);
		mTimeText = (TextView) findViewById(R.id.refresh_time);

		// The header starts with the "pull down" prompt; onPullIn and onPullOut change it
		// afterwards.
		mActionText.setText(R.string.note_pull_down);

		ImageView img_listmainxcsorder_return = (ImageView) findViewById(R.id.img_listmainxcsorder_return);
		img_listmainxcsorder_return.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// This header button opens UserMoneryList with a fixed "33,34" category list and an empty
		// category id.
		RelativeLayout ray_listmainxcsorder_mydd = (RelativeLayout) findViewById(R.id.ray_listmainxcsorder_mydd);
		ray_listmainxcsorder_mydd.setVisibility(View.VISIBLE);
		img_listmainxcsorder_return = (ImageView) findViewById(R.id.img_listmainxcsorder_mydd);
		img_listmainxcsorder_return.setImageResource(R.drawable.nav_route);
		ray_listmainxcsorder_mydd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent mainIntent = new Intent();
				mainIntent.setClass(ListmainMyList.this, UserMoneryList.class);

				Bundle bundle = new Bundle();
				bundle.putString("c_go_lm", "33,34");
				bundle.putString("c_go_lmid", "");
				mainIntent.putExtras(bundle);
				startActivity(mainIntent);
			}
		});

		// Shown only for VIP values 1, 2, 5 or 6, or when c_cur_dhcd_flag has "|lsqj|" at an index
		// greater than zero.
		RelativeLayout ray_listmainxcsorder_hsz = (RelativeLayout) findViewById(R.id.ray_listmainxcsorder_hsz);
		if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
				|| ((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|lsqj|") > 0) {
			ray_listmainxcsorder_hsz.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the button's space, so the header layout does not
			// shift.
			ray_listmainxcsorder_hsz.setVisibility(View.INVISIBLE);
		}
		// Opens ListmainOldList for the signed-in user with an empty sort.
		ray_listmainxcsorder_hsz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent mainIntent = new Intent(ListmainMyList.this, ListmainOldList.class);

				Bundle bundle = new Bundle();
				bundle.putString("c_in_sort", "");
				bundle.putString("c_in_user", ((pubapplication) getApplication()).c_pub_cur_user);
				mainIntent.putExtras(bundle);
				startActivity(mainIntent);
			}
		});

		// The adapter gets the application object so rows can read VIP and grade values while
		// binding.
		mListView = (ListView) findViewById(R.id.lview_listmainxcsorder);
		adapter = new CJAdapter(ListmainMyList.this, mListView, (pubapplication) getApplication());
		mListView.setAdapter(adapter);
		// Infinite scroll: onScroll decides when to fetch the next page; scroll-state changes are
		// ignored.
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Number of rows up to and including the last visible one.
				int lastItemid = firstVisibleItem + visibleItemCount;
				if (lastItemid > 0 && totalItemCount > 0) {
					// An append starts only when the bottom reaches the current threshold, more
					// data may exist, this position did not already trigger a load and the network
					// is available.
					if (lastItemid == m_cur_listitemcount && !endOfAlbums && m_cur_listitem != lastItemid && ((pubapplication) getApplication()).isNetworkAvailable()) {
						m_cur_listitem = lastItemid;
						rlay_listmaincj_footer.setVisibility(View.VISIBLE);
						// Raising the threshold and page number before the request completes keeps
						// later onScroll calls from matching the same threshold again.
						m_cur_listitemcount += 20;
						coefficient++;
						load_Thread(2, 1, "", coefficient + "", "", "");
					}
				}
			}
		});

		// Dispatches worker results on the main thread; every case reads the worker's result from
		// the "msg_a" bundle entry.
		load_handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Full reload: the adapter is cleared and refilled from page 1.
				case 1:

					String flag = msg.getData().getString("msg_a");
					refreshcjlistview(flag);

					break;
				// Next page: new rows are appended to the existing ones.
				case 2:

					String flag2 = msg.getData().getString("msg_a");
					refreshcjnextlistview(flag2);

					break;
				// Title save: "ok" shows a toast and starts a page-1 reload that hides the overlay
				// when it finishes; any other result only hides the overlay.
				case 5:

					if (msg.getData().getString("msg_a").equalsIgnoreCase("ok")) {
						((pubapplication) getApplication()).showpubToast("修改成功！");
						load_Thread(1, 1, "", "1", "", "");
					} else {
						ListmainMyList.this.closeloadshowpar(false);
					}

					break;
				// Posted by refreshcjlistview; hides the loading overlay after closeloadshowpar's
				// one-second delay.
				case 99:

					ListmainMyList.this.closeloadshowpar(false);

					break;
				}
			}
		};

		// First load, page 1, with the loading overlay shown.
		load_Thread(1, 1, "", "1", "", "");
	}

	/**
	 * Wires the VIP overlay's close, unlock, upgrade and review-offer buttons; the review button's
	 * hint text is fixed here once, when the overlay is built.
	 */
	private void onFrameVIPInit() {

		ImageView img_close_framevipshow = (ImageView) loadshowFrameVIPlayout.findViewById(R.id.img_close_framevipshow);
		img_close_framevipshow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loadshowFrameVIPlayout.setVisibility(View.GONE);
			}
		});

		// The prompt text puts a fixed placeholder name and the number 29 between two string
		// resources.
		txt_framevipshowshow_dxts = (TextView) loadshowFrameVIPlayout.findViewById(R.id.txt_framevipshowshow_dxts);
		txt_framevipshowshow_dxts
				.setText("《" + "xxxx" + "》" + getResources().getString(R.string.pay_jsts_e) + "29" +
						getResources().getString(R.string.pay_jsts_f));

		// Unlock goes to the payment screen for the row in the c_cur_cj_* fields, then hides the
		// overlay.
		Button btn_framevipshow_qjjs = (Button) loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_qjjs);
		btn_framevipshow_qjjs.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				jumpuserpay();
				loadshowFrameVIPlayout.setVisibility(View.GONE);
			}
		});

		// Upgrade opens a help page on the current main web address, or on c_pub_webdomain_m when
		// that is empty.
		Button btn_framevipshow_sjhy = (Button) loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_sjhy);
		btn_framevipshow_sjhy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String webxml_m_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (webxml_m_url.length() == 0) {
					webxml_m_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}

				// Query: c_dj=2, c_fs=1, the app code "a"+name_lm and the current user.
				String webxml_url = webxml_m_url + ((pubapplication) getApplication()).c_wyx_help_hyfwb + "?c_dj="
						+ 2 + "&c_fs=" + 1 + "&c_app=a" + getResources().getString(R.string.name_lm)
						+ "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;

				callopenweb(webxml_url, 0, 0, "", "", "", 0);
				loadshowFrameVIPlayout.setVisibility(View.GONE);
			}
		});

		// The review-offer button starts hidden; only the date-window check below can make it
		// visible.
		Button btn_framevipshow_fxwz = (Button) loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_fxwz);
		btn_framevipshow_fxwz.setText("App好评解锁方式");
		btn_framevipshow_fxwz.setVisibility(View.GONE);
		// final because the click listener captures it; every branch of the checks below assigns
		// it exactly once.
		final String tmp_hp_hint;
		// c_cur_schp_list must be longer than one character and contain "ALL" or the name from
		// ChkMobRom.getName() for the offer to be considered.
		if (((pubapplication) getApplication()).c_cur_schp_list.length() > 1) {
			String tmp_hp_model = ChkMobRom.getName();
			if (((pubapplication) getApplication()).c_cur_schp_list.indexOf("ALL") >= 0
					|| ((pubapplication) getApplication()).c_cur_schp_list.indexOf(tmp_hp_model) >= 0) {

				// Split on "|": the second part is "start_end" and the optional third part
				// overrides the hint; e.g. "ALL|S_E|msg" gives start S, end E and hint msg.
				String[] hp_array = ((pubapplication) getApplication()).c_cur_schp_list.split("\\|");
				if (hp_array.length > 1) {

					// A second part with no "_" throws ArrayIndexOutOfBounds here, as DateArray[1]
					// does not exist.
					String[] DateArray = hp_array[1].split("_");
					String startdate = DateArray[0];
					String enddate = DateArray[1];

					// Visible only when compare_date(GetNowDate(1), start) and compare_date(end,
					// GetNowDate(1)) both return 1, and neither date is empty.
					if (startdate.length() > 0 && enddate.length() > 0 && ((pubapplication) getApplication())
							.compare_date(((pubapplication) getApplication()).GetNowDate(1), startdate) == 1
							&& ((pubapplication) getApplication()).compare_date(enddate,
									((pubapplication) getApplication()).GetNowDate(1)) == 1) {
						btn_framevipshow_fxwz.setVisibility(View.VISIBLE);
					}

					// The third part replaces the default hint only if it is longer than one
					// character.
					if (hp_array.length > 2 && hp_array[2].length() > 1) {
						tmp_hp_hint = hp_array[2];
					} else {
						tmp_hp_hint = "我们会帮你开通一周时间的会员，试试吧。";
					}

				} else {
					tmp_hp_hint = "我们会帮你开通一周时间的会员，试试吧。";
				}
			} else {
				tmp_hp_hint = "我们会帮你开通一周时间的会员，试试吧。";
			}
		} else {
			tmp_hp_hint = "我们会帮你开通一周时间的会员，试试吧。";
		}

		// Builds the review dialog at click time, so it shows the current support contacts from
		// the application object.
		btn_framevipshow_fxwz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Dialog dialog = new AlertDialog.Builder(ListmainMyList.this)
						.setTitle(getResources().getString(R.string.hint_title))
						.setMessage("您的好评是我们最大的动力，现在给" + getResources().getString(R.string.app_name)
								+ "一个好评，好评后截图发给我们，" + tmp_hp_hint + "微信客服："
								+ ((pubapplication) getApplication()).c_pub_zx_wx + "，QQ客服："
								+ ((pubapplication) getApplication()).c_pub_zx_qq + "。" + "\n" + "注：请在工作日上班时间联系客服"
								+ "(9:00~17:00)。")
						.setPositiveButton("马上去好评", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								try {
									// A market: URI opens the app's store page; with no app able
									// to handle it, startActivity throws and the toast below is
									// shown.
									Uri uri = Uri.parse("market://details?id=" + getPackageName());
									Intent intent = new Intent(Intent.ACTION_VIEW, uri);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(intent);
								} catch (Exception e) {
									((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
								}
							}
						}).setNegativeButton("关闭", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create();
				// Only the buttons close the dialog; touches outside it are ignored.
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
		});
	}

	/**
	 * Needs c_cur_cj_cjid to have been filled by a row's transfer or retitle action; with no id,
	 * only an error dialog is shown.
	 */
	private void jumpuserpay() {
		if (c_cur_cj_cjid.length() > 0) {
			((pubapplication) getApplication()).c_cur_tmp_zfshow_flag = false;
			// Clearing c_cur_tmp_zfshow_flag before leaving means onResume reloads only if the
			// payment flow sets it again.
			Intent mainIntent = new Intent();
			Bundle mbundle = new Bundle();
			mainIntent.setClass(ListmainMyList.this, UserAdDZ.class);
			mbundle.putInt("c_go_lb", 11);
			mbundle.putString("c_go_grade", c_cur_cj_cjid);
			mbundle.putString("c_go_price", c_cur_cj_price);
			mbundle.putString("c_go_num", "");
			mbundle.putString("c_go_type", c_cur_cj_type);
			mbundle.putString("c_go_sort", c_cur_cj_sort);
			mbundle.putString("c_go_xlsort", c_cur_cj_xlsort);
			mbundle.putString("c_go_title", c_cur_cj_title);
			mbundle.putString("c_go_text", "");
			mbundle.putInt("c_go_zd", 1);
			mainIntent.putExtras(mbundle);
			// Started for a result, so a RESULT_OK return reloads the list through
			// onActivityResult.
			startActivityForResult(mainIntent, REQUEST_CODE_SENDCJ);
		} else {
			((pubapplication) getApplication()).showpubDialog(ListmainMyList.this, "提示", "对不起，提交失败！请稍后再提交。");
		}
	}

	/**
	 * Runs on the main thread for what 1: clears rows and paging state, refills from the XML and
	 * shows the no-data panel when parsing yields nothing.
	 */
	private void refreshcjlistview(String flag) {
		flay_listmaincj_nodata.setVisibility(View.GONE);
		// Clearing before parsing means a failed reload leaves an empty list instead of stale
		// rows.
		adapter.clean();
		coefficient = 1;
		m_cur_listitem = 0;
		m_cur_listitemcount = 20;
		// "20" is the page size that the count in the XML is compared with to decide whether more
		// pages exist.
		if (!webhlqjdatatoxml(flag, "20", adapter)) {
			flay_listmaincj_nodata.setVisibility(View.VISIBLE);
		}

		// Read after the parse, because webhlqjdatatoxml writes c_pub_tmp_boolean.
		endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();

		rlay_listmaincj_footer.setVisibility(View.GONE);

		// The overlay is hidden at once here, and message 99 hides it again after the one-second
		// delay in closeloadshowpar.
		loadshowFramelayout.setVisibility(View.GONE);
		Message msg5 = new Message();
		msg5.what = 99;
		load_handler.sendMessage(msg5);
	}

	/**
	 * Runs on the main thread for what 2: appends parsed rows without clearing and ignores the
	 * parse result, so an empty or failed page leaves the list unchanged.
	 */
	private void refreshcjnextlistview(String flag) {
		webhlqjdatatoxml(flag, "20", adapter);

		// If the parse threw before writing c_pub_tmp_boolean, the value from an earlier parse is
		// read here.
		endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();

		rlay_listmaincj_footer.setVisibility(View.GONE);

		loadshowFramelayout.setVisibility(View.GONE);
	}

	/**
	 * Posts a signed list request and returns the raw response body, or "" when both hosts answer
	 * "http_error_400" or any exception is thrown; it blocks, so it runs only on worker threads.
	 */
	private String readwebhlqjdata(String tmp_webrun_m, String tmp_webrun_id, String tmp_i_num, String tmp_page,
			String tmp_randomize) {
		String flag = "";
		try {
			Map<String, String> paramsxml = new HashMap<String, String>();

			// c_ac is an MD5 of a fixed prefix and GetNowDate(1); c_ac2 is an MD5 of a prefix, the
			// list kind, the app code and the user id, so both change with their inputs.
			String tmp_pubdata_ac = MD5.lowMD5("sampleco_pubdata_" + ((pubapplication) getApplication()).GetNowDate(1));
			String tmp_wyx_ac2 = MD5.lowMD5("wyx_hlqjbm_" + tmp_webrun_m + "a" + getResources().getString(R.string.name_lm) + tmp_webrun_id);

			paramsxml.put("c_lb", tmp_webrun_m);
			paramsxml.put("c_uid", tmp_webrun_id);
			paramsxml.put("c_type", "");
			paramsxml.put("c_sort", c_afferent_sort);
			paramsxml.put("c_app", "a" + getResources().getString(R.string.name_lm));
			paramsxml.put("i_num", tmp_i_num);
			paramsxml.put("page", tmp_page);
			// The current time in milliseconds is sent as c_sjc with every request.
			paramsxml.put("c_sjc", System.currentTimeMillis() + "");
			paramsxml.put("c_ac", tmp_pubdata_ac);
			paramsxml.put("c_ac2", tmp_wyx_ac2);
			paramsxml.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
			paramsxml.put("c_randomize", tmp_randomize);

			// The current main web address is used first; c_pub_webdomain_m replaces it only when
			// it is empty.
			String webrun_m_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
			if (webrun_m_url.length() == 0) {
				webrun_m_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
			}

			// The trailing 6 is passed unchanged to pubfunc.sendPostRequest with the URL,
			// parameters and charset.
			String tmp_result = pubfunc.sendPostRequest(webrun_m_url + ((pubapplication) getApplication()).c_read_pubxml_url,
					paramsxml, "utf-8", 6);
			// On "http_error_400" from the first host, the same parameters are posted once to
			// c_pub_webdomain_n.
			if (tmp_result.equalsIgnoreCase("http_error_400")) {
				tmp_result = pubfunc.sendPostRequest(
						((pubapplication) getApplication()).c_pub_webdomain_n + ((pubapplication) getApplication()).c_read_pubxml_url,
						paramsxml, "utf-8", 6);
				// A second 400 becomes "", which load_Thread treats as a failed read and retries
				// once.
				if (tmp_result.equalsIgnoreCase("http_error_400")) {
					tmp_result = "";
				}
			}
			// The map is cleared only on the success path; an exception skips straight to
			// returning "".
			paramsxml.clear();
			flag = tmp_result;
		} catch (Exception e) {
		}
		return flag;
	}

	/**
	 * Parses one page of XML into adapter rows; returns true when date_count is not "0" and every
	 * "lists" element parsed, and sets c_pub_tmp_boolean by comparing date_count with tempnum.
	 */
	private boolean webhlqjdatatoxml(String flag, String tempnum, CJAdapter adapter) {
		boolean retflag = false;
		try {
			String date_count = "0";
			// Any failure (empty text, bad XML, a missing tag or an empty element) throws, is
			// caught, and leaves retflag false and c_pub_tmp_boolean unchanged; rows added before
			// the failure stay in the adapter.
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			ByteArrayInputStream bais = new ByteArrayInputStream(flag.getBytes());
			Element root = builder.parse(bais).getDocumentElement();
			// date_count is the text of the first date_count element; "0" means the page has no
			// rows.
			final Element date_countElement = (Element) root.getElementsByTagName("date_count").item(0);
			date_count = date_countElement.getFirstChild().getNodeValue();
			if (!date_count.equalsIgnoreCase("0")) {

				// Every "lists" element must contain all nineteen child tags with text, since each
				// value is read through getFirstChild().
				NodeList incidentList = root.getElementsByTagName("lists");
				String c_id;
				String c_hlid;
				String c_type;
				String c_sort;
				String c_xlsort;
				String c_sceneid;
				String c_showid;
				String c_showurl;
				String c_title;
				String c_desc;
				String c_pic;
				String c_yjprice;
				String c_zfprice;
				String c_formset;
				String c_xcsset;
				String c_dzurl;
				String c_cynum;
				String c_flag;
				String c_cretime;
				if (incidentList.getLength() > 0) {
					for (int i = 0; i < incidentList.getLength(); i++) {

						// Each field takes the first matching tag inside this item only, not the
						// whole document.
						Element incidentElement = (Element) incidentList.item(i);
						Element idElement = (Element) incidentElement.getElementsByTagName("c_id").item(0);
						c_id = idElement.getFirstChild().getNodeValue();
						Element hlidElement = (Element) incidentElement.getElementsByTagName("c_hlid").item(0);
						c_hlid = hlidElement.getFirstChild().getNodeValue();
						Element typeElement = (Element) incidentElement.getElementsByTagName("c_type").item(0);
						c_type = typeElement.getFirstChild().getNodeValue();
						Element sortElement = (Element) incidentElement.getElementsByTagName("c_sort").item(0);
						c_sort = sortElement.getFirstChild().getNodeValue();
						Element xlsortElement = (Element) incidentElement.getElementsByTagName("c_xlsort").item(0);
						c_xlsort = xlsortElement.getFirstChild().getNodeValue();
						Element sceneidElement = (Element) incidentElement.getElementsByTagName("c_sceneid").item(0);
						c_sceneid = sceneidElement.getFirstChild().getNodeValue();
						Element showidElement = (Element) incidentElement.getElementsByTagName("c_showid").item(0);
						c_showid = showidElement.getFirstChild().getNodeValue();
						Element showurlElement = (Element) incidentElement.getElementsByTagName("c_showurl").item(0);
						c_showurl = showurlElement.getFirstChild().getNodeValue();
						Element titleElement = (Element) incidentElement.getElementsByTagName("c_title").item(0);
						c_title = titleElement.getFirstChild().getNodeValue();
						Element descElement = (Element) incidentElement.getElementsByTagName("c_desc").item(0);
						c_desc = descElement.getFirstChild().getNodeValue();
						Element picElement = (Element) incidentElement.getElementsByTagName("c_pic").item(0);
						c_pic = picElement.getFirstChild().getNodeValue();
						Element yjpriceElement = (Element) incidentElement.getElementsByTagName("c_yjprice").item(0);
						c_yjprice = yjpriceElement.getFirstChild().getNodeValue();
						Element zfpriceElement = (Element) incidentElement.getElementsByTagName("c_zfprice").item(0);
						c_zfprice = zfpriceElement.getFirstChild().getNodeValue();
						Element formsetElement = (Element) incidentElement.getElementsByTagName("c_formset").item(0);
						c_formset = formsetElement.getFirstChild().getNodeValue();
						Element xcssetElement = (Element) incidentElement.getElementsByTagName("c_xcsset").item(0);
						c_xcsset = xcssetElement.getFirstChild().getNodeValue();
						Element dzurlElement = (Element) incidentElement.getElementsByTagName("c_dzurl").item(0);
						c_dzurl = dzurlElement.getFirstChild().getNodeValue();
						Element cynumElement = (Element) incidentElement.getElementsByTagName("c_cynum").item(0);
						c_cynum = cynumElement.getFirstChild().getNodeValue();
						Element flagElement = (Element) incidentElement.getElementsByTagName("c_flag").item(0);
						c_flag = flagElement.getFirstChild().getNodeValue();
						Element cretimeElement = (Element) incidentElement.getElementsByTagName("c_cretime").item(0);
						c_cretime = cretimeElement.getFirstChild().getNodeValue();

						// The server sends "0" for an empty field, so these checks turn "0" into
						// "" before the row is stored.
						if (c_sceneid.equalsIgnoreCase("0")) {
							c_sceneid = "";
						}
						if (c_showid.equalsIgnoreCase("0")) {
							c_showid = "";
						}
						if (c_showurl.equalsIgnoreCase("0")) {
							c_showurl = "";
						}
						if (c_showurl.length() > 0) {
							if (c_showurl.toLowerCase().startsWith("http://")
									|| c_showurl.toLowerCase().startsWith("https://")) {
							} else {
								// Types other than 1, 3, 5 and 6 use c_cur_mbzs_domain when
								// c_cur_cjpic_myzs is "1" or the sort is "6", and
								// c_cur_user_domain otherwise; e.g. type "2", sort "1", flag "0"
								// and code "ab12" give c_cur_user_domain + "/v/AB12".
								if (!c_type.equalsIgnoreCase("1") && !c_type.equalsIgnoreCase("3") && !c_type.equalsIgnoreCase("5")
										&& !c_type.equalsIgnoreCase("6")) {
									if (((pubapplication) getApplication()).c_cur_cjpic_myzs.equalsIgnoreCase("1")
											|| c_sort.equalsIgnoreCase("6")) {
										c_showurl = ((pubapplication) getApplication()).c_cur_mbzs_domain + "/v/" + c_showurl.toUpperCase();
									} else {
										c_showurl = ((pubapplication) getApplication()).c_cur_user_domain + "/v/" + c_showurl.toUpperCase();
									}
								} else {
									// Types 1, 3, 5 and 6 use the same flag-or-sort test to pick
									// between two domain pairs: types 5 and 6 use the wby pair,
									// types 1 and 3 the wcj pair.
									if (((pubapplication) getApplication()).c_cur_cjpic_myzs.equalsIgnoreCase("1")
											|| c_sort.equalsIgnoreCase("6")) {
										if (c_type.equalsIgnoreCase("5") || c_type.equalsIgnoreCase("6")) {
											c_showurl = ((pubapplication) getApplication()).c_cur_wbyzs_domain + "/v/"
													+ c_showurl.toUpperCase();
										} else {
											c_showurl = ((pubapplication) getApplication()).c_cur_wcjzs_domain + "/v/"
													+ c_showurl.toUpperCase();
										}
									} else {
										if (c_type.equalsIgnoreCase("5") || c_type.equalsIgnoreCase("6")) {
											c_showurl = ((pubapplication) getApplication()).c_cur_wby_domain + "/v/"
													+ c_showurl.toUpperCase();
										} else {
											c_showurl = ((pubapplication) getApplication()).c_cur_wcj_domain + "/v/"
													+ c_showurl.toUpperCase();
										}
									}
								}
							}
						}
						// Showurl is rebuilt above before these "0" checks; the price fields,
						// flag, type, sort and date keep the server's text as sent.
						if (c_pic.equalsIgnoreCase("0")) {
							c_pic = "";
						}
						if (c_title.equalsIgnoreCase("0")) {
							c_title = "";
						}
						if (c_desc.equalsIgnoreCase("0")) {
							c_desc = "";
						}
						if (c_formset.equalsIgnoreCase("0")) {
							c_formset = "";
						}
						if (c_xlsort.equalsIgnoreCase("0")) {
							c_xlsort = "";
						}
						if (c_dzurl.equalsIgnoreCase("0")) {
							c_dzurl = "";
						}

						// The arguments land in differently named model fields: c_id→hlid,
						// c_hlid→id, c_type→lb, c_sort→isfs, c_xlsort→edate, c_sceneid→wxid,
						// c_showid→kyjf, c_showurl→http, yjprice→price, zfprice→monery,
						// c_flag→istj, formset→remark, desc→areaname, xcsset→yyjf, dzurl→pic6,
						// cynum→pic9, cretime→date; the rest of the code reads those model names.
						adapter.addHLListView(16, c_id, c_hlid, c_type, c_sort, c_xlsort, c_sceneid, c_showid, c_showurl,
								c_title, c_pic, c_yjprice, c_zfprice, c_flag, c_formset, c_desc, c_xcsset, c_dzurl,
								c_cynum, c_cretime);
					}
				}

				// True also when date_count is nonzero but there are no "lists" elements.
				retflag = true;
			} else {
				retflag = false;
			}
			// c_pub_tmp_boolean, which the callers copy into endOfAlbums, is true whenever
			// date_count differs from tempnum; e.g. "7" against "20" gives true, and "20" against
			// "20" gives false, so paging continues.
			if (!tempnum.equalsIgnoreCase(date_count)) {
				((pubapplication) getApplication()).c_pub_tmp_boolean = true;
			} else {
				((pubapplication) getApplication()).c_pub_tmp_boolean = false;
			}
		} catch (Exception e) {
		}
		// False on "0" rows or on any exception; only refreshcjlistview acts on the result.
		return retflag;
	}

	/**
	 * Sends a title change and returns "ok" only when the server replies "1", otherwise "";
	 * handler case 5 matches that "ok". Despite its name, the first parameter carries the new
	 * title.
	 */
	private String savehlqjtitledata(String tmp_pic, String tmp_hlid, String tmp_cjid, String tmp_type) {
		// c_info starts empty and becomes the result, so it stays "" on any failure or exception.
		String c_title = tmp_pic;
		String c_info = "";

		// Straight single and double quotes become typographic quotes before sending.
		c_title = c_title.replace("'", "‘");
		c_title = c_title.replace("\"", "“");
		c_info = c_info.replace("'", "‘");
		c_info = c_info.replace("\"", "“");

		// Both signatures include the fixed value 45, which is also sent as c_lb; the second adds
		// the ids, the user and the app code.
		String tmp_pubfile_ac = MD5.lowMD5("sampleco_savepuddata_" + 45 + ((pubapplication) getApplication()).GetNowDate(1));
		String tmp_cjm_ac = MD5.lowMD5("wyx_eqy_cjpic_" + 45 + tmp_hlid + tmp_cjid + ((pubapplication) getApplication()).c_pub_cur_user + "a"
				+ getResources().getString(R.string.name_lm));

		Map<String, String> paramsxml = new HashMap<String, String>();

		paramsxml.put("c_lb", "45");
		paramsxml.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
		paramsxml.put("c_hlid", tmp_hlid);
		paramsxml.put("c_cjid", tmp_cjid);
		paramsxml.put("c_type", tmp_type);
		paramsxml.put("c_title", c_title);
		paramsxml.put("c_desc", "");
		paramsxml.put("c_pic", "");
		paramsxml.put("c_app", "a" + getResources().getString(R.string.name_lm));
		paramsxml.put("c_ac", tmp_pubfile_ac);
		paramsxml.put("c_ac2", tmp_cjm_ac);
		paramsxml.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));

		try {
			// Saves go to c_cur_wzshow_domain, falling back to c_pub_webdomain_m when it is empty,
			// not to the list request's address.
			String webrun_m_url = ((pubapplication) getApplication()).c_cur_wzshow_domain;
			if (webrun_m_url.length() == 0) {
				webrun_m_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
			}

			String flag = pubfunc.sendPostRequest(webrun_m_url + ((pubapplication) getApplication()).c_save_pubdata_m_url,
					paramsxml, "utf-8", 6);
			// Only the exact reply "1", in any case, counts as success.
			if (flag.equalsIgnoreCase("1")) {
				c_info = "ok";
			}
		} catch (Exception e) {
		}

		// The empty description and picture are sent as "", so only the title changes.
		return c_info;
	}

	/**
	 * Opens the web editor for one row; the many parameters are copied into extras under c_go_*
	 * keys. mbjf is 1 from the edit button and 0 from the text or picture.
	 */
	private void openwebeditmain(String tmp_http, String tmp_hlid, String tmp_type, String tmp_sort, String tmp_xlsort,
			String tmp_yycjid, String tmp_cjid, String tmp_title, String tmp_pic, String tmp_price, String tmp_monery,
			String tmp_istj, String tmp_form, String tmp_desc, String tmp_xcsset, String tmp_dzurl, String tmp_cynum,
			String tmp_date, int mbjf) {
		// Offline, only a toast is shown and nothing is started.
		if (((pubapplication) getApplication()).isNetworkAvailable()) {

			// Payment flag is 1 when the paid amount parses to more than zero; a non-numeric
			// amount makes Float.valueOf throw.
			int m_pay = 0;
			if (Float.valueOf(tmp_monery) > 0) {
				m_pay = 1;
			}

			Intent mainIntent = new Intent();
			mainIntent.setClass(ListmainMyList.this, webeditmain.class);
			Bundle bundle = new Bundle();

			bundle.putString("c_cur_url", tmp_http);
			bundle.putString("c_go_hlid", tmp_hlid);
			bundle.putString("c_go_type", tmp_type);
			bundle.putString("c_go_sort", tmp_sort);
			bundle.putString("c_go_xl", tmp_xlsort);

			bundle.putString("c_go_cjid", tmp_cjid);
			bundle.putString("c_go_yycjid", tmp_yycjid);
			bundle.putString("c_go_title", tmp_title);
			bundle.putString("c_go_desc", tmp_desc);
			bundle.putString("c_go_pic", tmp_pic);
			bundle.putString("c_go_price", tmp_price);
			bundle.putInt("c_go_payflag", m_pay);
			bundle.putString("c_go_flag", tmp_istj);
			bundle.putString("c_go_form", tmp_form);
			bundle.putString("c_go_xcs", tmp_xcsset);
			bundle.putString("c_go_smurl", "");
			bundle.putString("c_go_dzurl", tmp_dzurl);
			bundle.putString("c_go_cynum", tmp_cynum);
			bundle.putString("c_go_add", "");
			bundle.putString("c_go_date", tmp_date);

			// Type "3" opens with editing off (c_go_edit 0); every other type opens with editing
			// on.
			if (tmp_type.equalsIgnoreCase("3")) {
				bundle.putInt("c_go_edit", 0);
			} else {
				bundle.putInt("c_go_edit", 1);
			}

			bundle.putInt("c_go_ismj", mbjf);

			mainIntent.putExtras(bundle);
			// Started for a result, so RESULT_OK leads to a page-1 reload in onActivityResult.
			startActivityForResult(mainIntent, RETURN_CODE_OPEN);
		} else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	// 加载刷新线程
	private void load_Thread(final int tmp_lb, final int tmp_loadshow, final String tmp_sort, final String tmp_page,
			final String tmp_hlid, final String tmp_cjid) {
		// tmp_lb picks the job (1 = full reload, 2 = next page, 5 = title save) and becomes the
		// message code; for job 5 the slots tmp_sort, tmp_hlid, tmp_cjid and tmp_page carry title,
		// ids and type.
		if (((pubapplication) getApplication()).isNetworkAvailable()) {

			// Cleared on the main thread before the worker starts.
			cur_tmp_returnxml = "";
			// With tmp_loadshow 1 the overlay appears at once; every call in this code passes 1
			// except none.
			if (tmp_loadshow == 1) {
				ListmainMyList.this.closeloadshowpar(true);
			}
			// A full reload re-enables paging before the result arrives; refreshcjlistview then
			// sets endOfAlbums from the new data.
			if (tmp_lb == 1) {
				endOfAlbums = false;
			}
			// A new thread per request; no in-flight check, so overlapping requests can post
			// results in any order.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The worker needs no message loop; its looper is quit before loop() is
					// entered, so loop() returns at once and the thread ends.
					Looper.prepare();

					int status = tmp_lb;
					Message msg = new Message();
					msg.what = status;
					Bundle bundle = new Bundle();

					// Jobs 1 and 2 run the same request; only the page differs and the handler
					// decides whether to clear or append.
					if (status == 1 || status == 2) {
						// "48" is the fixed list kind for this screen, with a page size of "20".
						cur_tmp_returnxml = readwebhlqjdata("48", c_afferent_user, "20", tmp_page, "1");
						// One retry on an empty result, so a page counts as failed only after two
						// empty reads.
						if (cur_tmp_returnxml.length() < 1) {
							cur_tmp_returnxml = readwebhlqjdata("48", c_afferent_user, "20", tmp_page, "1");
						}
						bundle.putString("msg_a", cur_tmp_returnxml);
						msg.setData(bundle);
					} else if (status == 5) {
						cur_tmp_returnxml = savehlqjtitledata(tmp_sort, tmp_hlid, tmp_cjid, tmp_page);
						bundle.putString("msg_a", cur_tmp_returnxml);
						msg.setData(bundle);
					}
					// Sent to the handler created on the main thread, so UI updates happen there;
					// any other tmp_lb arrives with no data and matches no case.
					ListmainMyList.this.load_handler.sendMessage(msg);
					Looper.myLooper().quit();
					Looper.loop();
				}
			}).start();
		} else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	/**
	 * Opens the in-app web view with the given URL and flags; offline, only the toast is shown.
	 */
	private void callopenweb(String tmp_http, int zoom_flag, int share_flag, String share_http, String share_name, String share_desc,
			int share_type) {
		// share_type is passed in by callers but not put into the bundle.
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			Intent mainIntent = new Intent();
			mainIntent.setClass(ListmainMyList.this, webmain.class);
			Bundle bundle = new Bundle();
			bundle.putInt("c_zoom", zoom_flag);
			bundle.putInt("c_share", share_flag);
			bundle.putString("c_cur_url", tmp_http);
			bundle.putString("c_share_url", share_http);
			bundle.putString("c_share_name", share_name);
			bundle.putString("c_share_text", share_desc);
			mainIntent.putExtras(bundle);
			startActivity(mainIntent);
		} else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	/**
	 * true shows the loading overlay at once; false hides it after one second.
	 */
	private void closeloadshowpar(boolean tmp_flag) {
		if (tmp_flag) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {

			// new Handler() binds to the calling thread's looper; every call here is on the main
			// thread, so the delayed hide runs there.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}

	/**
	 * Request codes for startActivityForResult; any of the four ending with RESULT_OK triggers a
	 * reload.
	 */
	private final int MSG_LOADBK = 99;
	private final int RETURN_CODE_OPEN = 1000;
	private final int RETURN_CODE_MORE = 1009;
	private final int REQUEST_CODE_SENDCJ = 1011;
	private final int REQUEST_CODE_DLXX = 1012;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// The cached c_cur_tmp_webtjcjxml is cleared so the reload does not reuse it, then page 1
		// is fetched.
		if ((requestCode == RETURN_CODE_OPEN || requestCode == RETURN_CODE_MORE || requestCode == REQUEST_CODE_SENDCJ
				|| requestCode == REQUEST_CODE_DLXX) && resultCode == RESULT_OK) {
			((pubapplication) getApplication()).c_cur_tmp_webtjcjxml = "";
			load_Thread(1, 1, "", "1", "", "");
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onResume() {

		// TOP_SHOW_HEIGHT is static, shared by every PullRefreshLayout, so it is set again here
		// each time this screen returns to the front.
		PullRefreshLayout.TOP_SHOW_HEIGHT = (int) getResources().getDimensionPixelSize(R.dimen.photo_thum_120);

		// Reloads when the application flags c_cur_tmp_zfshow_flag or c_cur_tmp_sxshow_flag are
		// set, or when the VIP value differs from the one captured at creation; the flags are then
		// cleared so the next resume does not reload again.
		if (((pubapplication) getApplication()).c_cur_tmp_zfshow_flag || ((pubapplication) getApplication()).c_cur_tmp_sxshow_flag
				|| !c_cur_cj_oldvip.equalsIgnoreCase(((pubapplication) getApplication()).c_pub_cur_uservip)) {
			load_Thread(1, 1, "", "1", "", "");
			((pubapplication) getApplication()).c_cur_tmp_zfshow_flag = false;
			((pubapplication) getApplication()).c_cur_tmp_sxshow_flag = false;
		}

		// Analytics session tracking is resumed after the superclass call and paused after it in
		// onPause.
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * True from the moment the header snaps to the top until pull_dataloaded runs; while it is
	 * true, pull gestures do not change the header.
	 */
	private boolean mInLoading = false;

	public void onShow() {
	}
	public void onHide() {
	}
	/**
	 * Pulled back under the threshold: the prompt and arrow return to "pull down".
	 */
	public void onPullIn() {
		if (!mInLoading) {
			mActionText.setText(R.string.note_pull_down);
			mActionImage.clearAnimation();
			mActionImage.startAnimation(mRotateDownAnimation);
		}
	}
	/**
	 * Pulled past the threshold: the prompt and arrow switch to "release to refresh".
	 */
	public void onPullOut() {
		if (!mInLoading) {
			mActionText.setText(R.string.note_pull_refresh);
			mActionImage.clearAnimation();
			mActionImage.startAnimation(mRotateUpAnimation);
		}
	}
	/**
	 * On release at the top, the header is locked open, the spinner replaces the arrow and loading
	 * starts through pull_mHandler.
	 */
	public void onSnapToTop() {
		if (!mInLoading) {
			mInLoading = true;

			// Keeps the header visible while loading; pull_dataloaded turns this off again.
			mPullLayout.setEnableStopInActionView(true);

			mActionImage.clearAnimation();
			mActionImage.setVisibility(View.GONE);
			mProgress.setVisibility(View.VISIBLE);
			mActionText.setText(R.string.note_pull_loading);
			pull_mHandler.sendEmptyMessage(MSG_LOADING);
		}
	}

	/**
	 * MSG_LOADING clears the cached XML and starts a page-1 reload; MSG_LOADED follows a fixed
	 * second later.
	 */
	private Handler pull_mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOADING:

				((pubapplication) getApplication()).c_cur_tmp_webtjcjxml = "";
				load_Thread(1, 1, "", "1", "", "");
				// The header resets after one second whether or not the reload has finished; the
				// loading overlay covers the list until then.
				sendEmptyMessageDelayed(MSG_LOADED, 1000);

				break;
			case MSG_LOADED:

				pull_dataloaded();

				break;
			}
		}
	};

	/**
	 * Restores the pull header after a refresh; the mInLoading check makes a second call do
	 * nothing.
	 */
	private void pull_dataloaded() {
		if (mInLoading) {
			mInLoading = false;
			mPullLayout.setEnableStopInActionView(false);
			mPullLayout.hideActionView();
			mActionImage.setVisibility(View.VISIBLE);
			mProgress.setVisibility(View.GONE);
			// If the finger is still past the threshold, the header goes straight back to "release
			// to refresh".
			if (mPullLayout.isPullOut()) {
				mActionText.setText(R.string.note_pull_refresh);
				mActionImage.clearAnimation();
				mActionImage.startAnimation(mRotateUpAnimation);
			} else {
				mActionText.setText(R.string.note_pull_down);
			}
			// The update line shows the value of GetNowDate(2) in the note_update_at format.
			mTimeText.setText(getString(R.string.note_update_at, ((pubapplication) getApplication()).GetNowDate(2)));
		}
	}

	/**
	 * Holds row models in insertion order and binds each one to a recycled view, wiring every
	 * button with a listener that captures that row's model.
	 */
	class CJAdapter extends BaseAdapter {

		/**
		 * A Vector; it is only touched on the main thread: the handler fills it and getView reads
		 * it.
		 */
		private Vector<ListViewModel> mModels;
		private LayoutInflater mInflater;
		private Context mContext;
		private pubapplication mApp;
		/**
		 * Reset at the top of every getView, so it only points at the view being bound.
		 */
		ViewHolder list_holder = null;

		/**
		 * listView is accepted but not stored.
		 */
		public CJAdapter(Context c, ListView listView, pubapplication app) {
			mModels = new Vector<ListViewModel>();
			mInflater = LayoutInflater.from(c);
			mContext = c;
			mApp = app;
		}

		/**
		 * Appends one model to the end of the list; getView shows it after notifyDataSetChanged.
		 */
		public void addHLListView(int list_model_sort, String list_model_hlid, String list_model_id, String list_model_lb,
				String list_model_isfs, String list_model_edate, String list_model_wxid, String list_model_kyjf,
				String list_model_http, String list_model_title, String list_model_pic, String list_model_price,
				String list_model_monery, String list_model_istj, String list_model_remark, String list_model_areaname,
				String list_model_yyjf, String list_model_pic6, String list_model_pic9, String list_model_date) {
			ListViewModel model = new ListViewModel();

			model.list_model_sort = list_model_sort;
			model.list_model_hlid = list_model_hlid;
			model.list_model_id = list_model_id;
			model.list_model_lb = list_model_lb;
			model.list_model_isfs = list_model_isfs;
			model.list_model_edate = list_model_edate;
			model.list_model_wxid = list_model_wxid;
			model.list_model_kyjf = list_model_kyjf;
			model.list_model_http = list_model_http;
			model.list_model_title = list_model_title;
			model.list_model_pic = list_model_pic;
			model.list_model_price = list_model_price;
			model.list_model_monery = list_model_monery;
			model.list_model_istj = list_model_istj;
			model.list_model_remark = list_model_remark;
			model.list_model_areaname = list_model_areaname;
			model.list_model_yyjf = list_model_yyjf;
			model.list_model_pic6 = list_model_pic6;
			model.list_model_pic9 = list_model_pic9;
			model.list_model_date = list_model_date;

			mModels.add(model);
		}

		/**
		 * Removes all rows; refreshcjlistview calls it before each full reload.
		 */
		public void clean() {
			mModels.clear();
		}

		/**
		 * Removes by index, shifting later rows down one position.
		 */
		public void clear(int num) {
			mModels.remove(num);
		}

		public int getCount() {
			return mModels.size();
		}

		/**
		 * Returns null instead of throwing for a position past the end.
		 */
		public Object getItem(int position) {
			if (position >= getCount()) {
				return null;
			}
			return mModels.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		//加载流体列表显示
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A holder is reused from the recycled view's tag, so every attribute set below must
			// be set on each bind to clear what the last row left.
			list_holder = null;
			final ListViewModel model = mModels.get(position);

			// Only rows of kind 16 with a non-empty id are drawn; any other row returns
			// convertView unchanged.
			if (model.list_model_sort == 16 && model.list_model_id.length() != 0) {

				// A new view is inflated once and its children are cached in the tag so recycled
				// views skip findViewById.
				if (convertView == null) {

					list_holder = new ViewHolder();
					convertView = mInflater.inflate(R.layout.listmainxcsmyview, null);

					list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainxcsmyview_pic);
					list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainxcsmyview_title);
					list_holder.vh_price = (TextView) convertView.findViewById(R.id.txt_listmainxcsmyview_price);
					list_holder.vh_date = (TextView) convertView.findViewById(R.id.txt_listmainxcsmyview_date);
					list_holder.vh_icopic = (ImageView) convertView.findViewById(R.id.img_listmainxcsmyview_tstb);
					list_holder.vh_flay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainxcsmyview_tstb);

					list_holder.vh_edit = (TextView) convertView.findViewById(R.id.txt_listmainxcsmyview_show);
					list_holder.vh_lbfs = (TextView) convertView.findViewById(R.id.txt_listmainxcsmyview_dgxc);
					list_holder.vh_lbhz = (TextView) convertView.findViewById(R.id.txt_listmainxcsmyview_rece);
					list_holder.vh_lbgd = (TextView) convertView.findViewById(R.id.txt_listmainxcsmyview_set);
					list_holder.vh_fzcj = (TextView) convertView.findViewById(R.id.txt_listmainxcsmyview_copy);
					list_holder.vh_lbzr = (TextView) convertView.findViewById(R.id.txt_listmainxcsmyview_zr);
					list_holder.vh_xgbt = (ImageView) convertView.findViewById(R.id.img_listmainxcsmyview_xgbt);
					list_holder.vh_adset = (TextView) convertView.findViewById(R.id.txt_listmainxcsmyview_adset);
					list_holder.vh_mbtext = (RelativeLayout) convertView.findViewById(R.id.rLay_listmainxcsmyview_text);

					// Stores the holder so a later call with this convertView can read it back.
					convertView.setTag(list_holder);
				} else {
					list_holder = (ViewHolder) convertView.getTag();
				}

				// Transfer, retitle and ad buttons start hidden on every bind and are shown again
				// below when their rules allow.
				list_holder.vh_lbzr.setVisibility(View.GONE);
				list_holder.vh_xgbt.setVisibility(View.GONE);
				list_holder.vh_adset.setVisibility(View.GONE);

				list_holder.vh_lbhz.setVisibility(View.VISIBLE);
				list_holder.vh_lbgd.setVisibility(View.VISIBLE);

				list_holder.vh_edit.setText(R.string.nav_edit);
				list_holder.vh_lbfs.setText(R.string.app_share);

				// The copy button is shown for VIP 1, 2, 5 or 6 or when the row's istj is "1"; the
				// narrow margins keep the extra button in line.
				if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
						|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
						|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
						|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
						|| model.list_model_istj.equalsIgnoreCase("1")) {

					list_holder.vh_fzcj.setVisibility(View.VISIBLE);
					list_holder.vh_lbfs.setLayoutParams(tmp_btnparams_a);
					list_holder.vh_lbfs.setLayoutParams(tmp_btnparams_a);
					list_holder.vh_lbhz.setLayoutParams(tmp_btnparams_a);
					list_holder.vh_lbgd.setLayoutParams(tmp_btnparams_a);
					list_holder.vh_fzcj.setLayoutParams(tmp_btnparams_a);
					list_holder.vh_lbzr.setLayoutParams(tmp_btnparams_a);
				} else {

					list_holder.vh_fzcj.setVisibility(View.GONE);
					list_holder.vh_lbfs.setLayoutParams(tmp_btnparams_b);
					list_holder.vh_lbfs.setLayoutParams(tmp_btnparams_b);
					list_holder.vh_lbhz.setLayoutParams(tmp_btnparams_b);
					list_holder.vh_lbgd.setLayoutParams(tmp_btnparams_b);
					list_holder.vh_fzcj.setLayoutParams(tmp_btnparams_b);
					list_holder.vh_lbzr.setLayoutParams(tmp_btnparams_b);
				}

				// Titles over 45 characters are cut; e.g. a 50-character title shows its first 45
				// characters plus "...".
				if (model.list_model_title.length() > 45) {
					list_holder.vh_title.setText(model.list_model_title.substring(0, 45) + "...");
				} else {
					list_holder.vh_title.setText(model.list_model_title);
				}
				// The price shows the full-width yen sign, the amount and the yuan unit.
				list_holder.vh_price.setText("\uffe5 " + model.list_model_price + " 元");
				// Clearing the paint flags first removes strike-through left by a recycled row
				// before the rules below add it again.
				list_holder.vh_price.getPaint().setFlags(0);

				list_holder.vh_date.setText(model.list_model_date);

				// The status badge is visible unless the branch for an unlocked row with istj "0"
				// hides it.
				list_holder.vh_flay.setVisibility(View.VISIBLE);
				// Type "3": the icon follows istj "1", "2" or anything else, and the price is
				// always struck through.
				if (model.list_model_lb.equalsIgnoreCase("3")) {
					if (model.list_model_istj.equalsIgnoreCase("1")) {
						list_holder.vh_icopic.setImageResource(R.drawable.wcj_ydz);
					} else if (model.list_model_istj.equalsIgnoreCase("2")) {
						list_holder.vh_icopic.setImageResource(R.drawable.wcj_dzz);
					} else {
						list_holder.vh_icopic.setImageResource(R.drawable.wcj_wdz);
					}
					list_holder.vh_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				} else {

					// Other types with istj "0" get the not-unlocked icon and no badge, and the
					// price is struck through only for a non-zero grade or VIP 1, 2, 5 or 6.
					if (model.list_model_istj.equalsIgnoreCase("0")) {
						list_holder.vh_icopic.setImageResource(R.drawable.wcj_wjs);
						list_holder.vh_flay.setVisibility(View.GONE);

						// Any other istj gets the unlocked icon with a struck-through price.
						if (!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")
								|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
								|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
								|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
								|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
							list_holder.vh_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
						}

					} else {
						list_holder.vh_icopic.setImageResource(R.drawable.wcj_yjs);
						list_holder.vh_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					}
				}

				// A picture string longer than two characters is loaded by Glide with a
				// placeholder; otherwise a fixed no-picture image is shown.
				if (model.list_model_pic.length() > 2) {
					Glide.with(mContext).load(model.list_model_pic).placeholder(R.drawable.plugin_camera_choose_back)
							.into(list_holder.vh_pic);
				} else {
					list_holder.vh_pic.setImageResource(R.drawable.no_pic);
				}

				//---------------------------- 响应区 ----------------------------

				list_holder.vh_mbtext.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// The text area and the picture both open the editor with mbjf 0 when the
						// row has a show URL, and show a "still being customized" dialog
						// otherwise.
						if (model.list_model_http.length() > 0) {
							openwebeditmain(model.list_model_http, model.list_model_id, model.list_model_lb,
									model.list_model_isfs, model.list_model_edate, model.list_model_wxid, model.list_model_kyjf,
									model.list_model_title, model.list_model_pic, model.list_model_price, model.list_model_monery,
									model.list_model_istj, model.list_model_remark, model.list_model_areaname, model.list_model_yyjf,
									model.list_model_pic6, model.list_model_pic9, model.list_model_date, 0);
						} else {
							((pubapplication) getApplication()).showpubDialog(ListmainMyList.this, "提示", "还在定制中，还不能访问！");
						}
					}
				});

				list_holder.vh_pic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (model.list_model_http.length() > 0) {
							openwebeditmain(model.list_model_http, model.list_model_id, model.list_model_lb,
									model.list_model_isfs, model.list_model_edate, model.list_model_wxid, model.list_model_kyjf,
									model.list_model_title, model.list_model_pic, model.list_model_price, model.list_model_monery,
									model.list_model_istj, model.list_model_remark, model.list_model_areaname, model.list_model_yyjf,
									model.list_model_pic6, model.list_model_pic9, model.list_model_date, 0);
						} else {
							((pubapplication) getApplication()).showpubDialog(ListmainMyList.this, "提示", "还在定制中，还不能访问！");
						}
					}
				});

				// The edit button opens the same editor but passes mbjf 1.
				list_holder.vh_edit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// An empty show URL, which the parser produces from "0", blocks opening.
						if (model.list_model_http.length() > 0) {
							openwebeditmain(model.list_model_http, model.list_model_id, model.list_model_lb,
									model.list_model_isfs, model.list_model_edate, model.list_model_wxid, model.list_model_kyjf,
									model.list_model_title, model.list_model_pic, model.list_model_price, model.list_model_monery,
									model.list_model_istj, model.list_model_remark, model.list_model_areaname, model.list_model_yyjf,
									model.list_model_pic6, model.list_model_pic9, model.list_model_date, 1);
						} else {
							((pubapplication) getApplication()).showpubDialog(ListmainMyList.this, "提示", "还在定制中，还不能访问！");
						}
					}
				});

				// 回执列表
				list_holder.vh_lbhz.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Receipt list: the sign is an MD5 of a prefix, the row's kyjf and the
						// user; the page base depends on type: 2 or 4 use the user domain's /moban
						// path, 5 or 6 the wby domain, any other the wcj domain.
						String tmp_ssj_code = MD5.lowMD5(
								"coop_eqy_cjbdlist1" + model.list_model_kyjf + ((pubapplication) getApplication()).c_pub_cur_user);
						String tmp_turl = ((pubapplication) getApplication()).c_cur_wcj_domain + "/cjapi/cjbdlist.php";
						if (model.list_model_lb.equalsIgnoreCase("2") || model.list_model_lb.equalsIgnoreCase("4")) {
							tmp_turl = ((pubapplication) getApplication()).c_cur_user_domain + "/moban/cjbdlist.php";
						} else if (model.list_model_lb.equalsIgnoreCase("5") || model.list_model_lb.equalsIgnoreCase("6")) {
							tmp_turl = ((pubapplication) getApplication()).c_cur_wby_domain + "/cjapi/cjbdlist.php";
						}
						// Module list "1,2" gains ",3" when c_cur_cjcj_iswxsq is "1".
						String c_gnmk = "1,2";
						if (((pubapplication) getApplication()).c_cur_cjcj_iswxsq.equalsIgnoreCase("1")) {
							c_gnmk += ",3";
						}

						String tmp_furl = tmp_turl + "?lb=1" + "&id=" + model.list_model_kyjf + "&user=" +
								((pubapplication) getApplication()).c_pub_cur_user + "&title=" + model.list_model_remark
								+ "&show=1" + "&c_app=a" + getResources().getString(R.string.name_lm) + "&c_gnmk=" + c_gnmk + "&sign=" + tmp_ssj_code;
						// Language 2 adds c_lana=en to the URL.
						if (((pubapplication) getApplication()).c_cur_language == 2) {
							tmp_furl += "&c_lana=en";
						}

						callopenweb(tmp_furl, 0, 0, "", "", "", 0);
					}
				});

				// 更多设置
				list_holder.vh_lbgd.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Opening "more" for a different row clears the cached settings XML so the
						// next screen does not reuse another row's data.
						if (c_cur_tmp_chknum != position) {
							((pubapplication) getApplication()).c_cur_tmp_webcjsetxml = "";
							c_cur_tmp_chknum = position;
						}

						// The price formula is repeated in the more, transfer and retitle actions:
						// grade "0" with VIP 1, 2, 5 or 6 gives 0 for page sort "8" and price×qjzk
						// unless the sort is "6"; grade "0" without VIP keeps the price.
						String tmp_price = model.list_model_price;
						if (((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
							if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
									|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
									|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
									|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
								if (c_afferent_sort.equalsIgnoreCase("8")) {
									tmp_price = "0";
								} else if (!c_afferent_sort.equalsIgnoreCase("6")) {
									tmp_price = String.valueOf((int) (Float.valueOf(tmp_price).floatValue()
											* Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_qjzk).floatValue()));
								}
							}
						} else {
							// A non-zero grade gives price×cyzk for sort "6", otherwise
							// price×(10−grade)×0.1 cut to an int; e.g. price 100 and grade 2 give
							// 100×8×0.1 = 80.
							if (c_afferent_sort.equalsIgnoreCase("6")) {
								tmp_price = String.valueOf((int) (Float.valueOf(tmp_price).floatValue()
										* Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_cyzk).floatValue()));
							} else {
								tmp_price = String.valueOf((int) (Float.valueOf(tmp_price).floatValue() * (10
										- Integer.valueOf(((pubapplication) getApplication()).c_pub_cur_usergrade).intValue()) * 0.1));
							}
						}

						// c_in_flag is true when the computed price is "0" or the row's paid
						// amount is above zero.
						boolean tmp_flag = true;
						if (tmp_price.equalsIgnoreCase("0") || Float.valueOf(model.list_model_monery) > 0) {
							tmp_flag = true;
						} else {
							tmp_flag = false;
						}

						// The "more" screen gets the row's ids, type, sort and picture plus the
						// computed price; its RESULT_OK return reloads the list.
						Intent mainIntent = new Intent(ListmainMyList.this, HlqjMore.class);
						Bundle bundle = new Bundle();
						bundle.putString("c_in_atid", model.list_model_hlid);
						bundle.putString("c_in_hlid", model.list_model_id);
						bundle.putString("c_in_cjid", model.list_model_kyjf);
						bundle.putString("c_in_type", model.list_model_lb);
						bundle.putString("c_in_sort", model.list_model_isfs);
						bundle.putString("c_in_xlsort", model.list_model_edate);
						bundle.putString("c_in_pic", model.list_model_pic);
						bundle.putString("c_in_price", tmp_price);
						bundle.putString("c_in_cynum", model.list_model_pic9);
						bundle.putBoolean("c_in_flag", tmp_flag);
						mainIntent.putExtras(bundle);
						startActivityForResult(mainIntent, RETURN_CODE_MORE);
					}
				});

				// Transfer is shown only for a non-zero grade; for grade "0" it stays hidden from
				// the reset above.
				if (!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
					list_holder.vh_lbzr.setVisibility(View.VISIBLE);
				}
				list_holder.vh_lbzr.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Same price rule as "more"; the result is stored for jumpuserpay in case
						// the user chooses to unlock.
						String tmp_price = model.list_model_price;
						if (((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
							if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
									|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
									|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
									|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
								if (c_afferent_sort.equalsIgnoreCase("8")) {
									tmp_price = "0";
								} else if (!c_afferent_sort.equalsIgnoreCase("6")) {
									tmp_price = String.valueOf((int) (Float.valueOf(tmp_price).floatValue()
											* Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_qjzk).floatValue()));
								}
							}
						} else {
							if (c_afferent_sort.equalsIgnoreCase("6")) {
								tmp_price = String.valueOf((int) (Float.valueOf(tmp_price).floatValue()
										* Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_cyzk).floatValue()));
							} else {
								tmp_price = String.valueOf((int) (Float.valueOf(tmp_price).floatValue() * (10
										- Integer.valueOf(((pubapplication) getApplication()).c_pub_cur_usergrade).intValue()) * 0.1));
							}
						}

						// The row is copied into the c_cur_cj_* fields before the branch, so the
						// unlock dialog's jumpuserpay reads this row.
						c_cur_cj_cjid = model.list_model_kyjf;
						c_cur_cj_hlid = model.list_model_id;
						c_cur_cj_title = model.list_model_title;
						c_cur_cj_type = model.list_model_lb;
						c_cur_cj_sort = model.list_model_isfs;
						c_cur_cj_xlsort = model.list_model_edate;
						c_cur_cj_price = tmp_price;

						// Only rows with istj "1" go to the transfer screen; others get a dialog
						// offering the unlock flow.
						if (model.list_model_istj.equalsIgnoreCase("1")) {
							Intent mainIntent = new Intent();
							mainIntent.setClass(ListmainMyList.this, UserDlxxList.class);
							Bundle mbundle = new Bundle();
							mbundle.putInt("c_go_lb", 1);
							mbundle.putString("c_go_type", model.list_model_lb);
							mbundle.putString("c_go_atid", model.list_model_hlid);
							mbundle.putString("c_go_cjid", model.list_model_kyjf);
							mbundle.putString("c_go_title", model.list_model_title);
							mainIntent.putExtras(mbundle);
							startActivityForResult(mainIntent, REQUEST_CODE_DLXX);
						} else {

							// The dialog closes only through its buttons; touches outside are
							// ignored.
							Dialog dialog = new AlertDialog.Builder(ListmainMyList.this)
									.setTitle(getResources().getString(R.string.hint_title))
									.setMessage("该请柬帖子还没有解锁，不能进行转让！是否去解锁（代理解锁有折扣）？")
									.setPositiveButton("马上去解锁", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0, int arg1) {
											jumpuserpay();
										}
									}).setNegativeButton("关闭", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
										}
									}).create();
							dialog.setCanceledOnTouchOutside(false);
							dialog.show();
						}
					}
				});

				list_holder.vh_lbfs.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Sharing uses a variant of the price rule keyed on the row's own sort:
						// VIP discount with grade "0" unless the sort is "6", with no sort-"8"
						// case; a non-zero grade uses cyzk for sort "6" and the (10−grade)×0.1
						// factor otherwise.
						String tmp_price = model.list_model_price;
						if (((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
							if ((((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
									|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
									|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
									|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
									&& !model.list_model_isfs.equalsIgnoreCase("6")) {
								tmp_price = String.valueOf((int) (Float.valueOf(tmp_price).floatValue()
										* Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_qjzk).floatValue()));
							}
						} else {
							if (model.list_model_isfs.equalsIgnoreCase("6")) {
								tmp_price = String.valueOf((int) (Float.valueOf(tmp_price).floatValue()
										* Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_cyzk).floatValue()));
							} else {
								tmp_price = String.valueOf((int) (Float.valueOf(tmp_price).floatValue() * (10
										- Integer.valueOf(((pubapplication) getApplication()).c_pub_cur_usergrade).intValue()) * 0.1));
							}
						}

						Intent mainIntent = new Intent(ListmainMyList.this, HlqjSend.class);
						Bundle bundle = new Bundle();
						bundle.putString("c_in_type", model.list_model_lb);
						bundle.putString("c_in_sort", model.list_model_isfs);
						bundle.putString("c_in_xlsort", model.list_model_edate);
						bundle.putString("c_in_hlid", model.list_model_id);
						bundle.putString("c_in_cjid", model.list_model_kyjf);
						bundle.putString("c_in_url", model.list_model_http);
						bundle.putString("c_in_title", model.list_model_title);
						bundle.putString("c_in_desc", model.list_model_areaname);
						bundle.putString("c_in_pic", model.list_model_pic);
						bundle.putString("c_in_price", tmp_price);

						// c_in_flag tells the share screen whether istj is "1".
						if (model.list_model_istj.equalsIgnoreCase("1")) {
							bundle.putBoolean("c_in_flag", true);
						} else {
							bundle.putBoolean("c_in_flag", false);
						}

						bundle.putString("c_in_xcs", model.list_model_yyjf);
						bundle.putString("c_in_date", model.list_model_date);
						bundle.putInt("c_in_pnum", 0);
						bundle.putInt("c_in_lyfs", 1);
						mainIntent.putExtras(bundle);
						startActivityForResult(mainIntent, REQUEST_CODE_SENDCJ);
					}
				});

				list_holder.vh_fzcj.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Copy count choice: the dialog index picks from 1 to 20, then 30, 50, 80
						// or 100.
						final String[] stringItems = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14",
								"15", "16", "17", "18", "19", "20", "30", "50", "80", "100" };

						final AlertDialog dialog = new AlertDialog.Builder(ListmainMyList.this)
								.setIcon(android.R.drawable.ic_menu_more)
								.setTitle("选择委托复制个数(超过10个可能会慢一点)：").setItems(stringItems, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// The per-copy base is the list price, capped at 4 for VIP
										// 1, 2, 5 or 6 or a non-zero grade, and never below 2.
										double tmp_setprice = Float.valueOf(model.list_model_price).floatValue();
										if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
												|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
												|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
												|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
												|| !((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
											if (tmp_setprice > 4) {
												tmp_setprice = 4;
											}
										}
										if (tmp_setprice < 2) {
											tmp_setprice = 2;
										}

										// Indexes 0–19 plus one give 1–20; indexes 20–23 are first
										// mapped to 29, 49, 79 and 99, so adding one gives 30, 50,
										// 80 and 100.
										int tmp_num = which;
										if (tmp_num == 20) {
											tmp_num = 29;
										} else if (tmp_num == 21) {
											tmp_num = 49;
										} else if (tmp_num == 22) {
											tmp_num = 79;
										} else if (tmp_num == 23) {
											tmp_num = 99;
										}
										tmp_num += 1;
										// Total is half the base times the count, cut to an int;
										// e.g. base 4 and count 30 give 60, and base 2 and count 5
										// give 5.
										int tmp_price = (int) ((tmp_setprice / 2) * tmp_num);

										Intent mainIntent = new Intent();
										mainIntent.setClass(ListmainMyList.this, UserAdDZ.class);
										Bundle mbundle = new Bundle();
										mbundle.putInt("c_go_lb", 13);
										mbundle.putString("c_go_grade", model.list_model_kyjf);
										mbundle.putString("c_go_num", tmp_num + "");
										mbundle.putString("c_go_type", model.list_model_lb);
										mbundle.putString("c_go_sort", model.list_model_isfs);
										mbundle.putString("c_go_xlsort", model.list_model_edate);
										mbundle.putString("c_go_price", tmp_price + "");
										mbundle.putString("c_go_title", model.list_model_title);
										mbundle.putString("c_go_text", "");
										mbundle.putInt("c_go_zd", 0);
										mainIntent.putExtras(mbundle);
										startActivity(mainIntent);
									}
								}).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface which, int id) {
									}
								}).create();
						dialog.show();

					}
				});

				//修改标题
				list_holder.vh_xgbt.setVisibility(View.VISIBLE);
				// The retitle icon is shown on every drawn row; it copies the row into the
				// c_cur_cj_* fields so the panel's confirm button knows which item to save.
				list_holder.vh_xgbt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						String tmp_price = model.list_model_price;
						if (((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
							if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
									|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
									|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
									|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
								if (c_afferent_sort.equalsIgnoreCase("8")) {
									tmp_price = "0";
								} else if (!c_afferent_sort.equalsIgnoreCase("6")) {
									tmp_price = String.valueOf((int) (Float.valueOf(tmp_price).floatValue()
											* Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_qjzk).floatValue()));
								}
							}
						} else {
							if (c_afferent_sort.equalsIgnoreCase("6")) {
								tmp_price = String.valueOf((int) (Float.valueOf(tmp_price).floatValue()
										* Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_cyzk).floatValue()));
							} else {
								tmp_price = String.valueOf((int) (Float.valueOf(tmp_price).floatValue() * (10
										- Integer.valueOf(((pubapplication) getApplication()).c_pub_cur_usergrade).intValue()) * 0.1));
							}
						}

						c_cur_cj_cjid = model.list_model_kyjf;
						c_cur_cj_hlid = model.list_model_id;
						c_cur_cj_title = model.list_model_title;
						c_cur_cj_type = model.list_model_lb;
						c_cur_cj_sort = model.list_model_isfs;
						c_cur_cj_xlsort = model.list_model_edate;
						c_cur_cj_price = tmp_price;

						// The edit box opens with the current title; saving happens only when the
						// panel's confirm button is pressed.
						flay_listmainxcsorder_titleedit.setVisibility(View.VISIBLE);
						edt_listmainxcsorder_titleedit.setText(model.list_model_title);
					}
				});
			}

			// For rows that were not drawn, this is the convertView that was passed in.
			return convertView;
		}

		/**
		 * Cached child views of one row layout, stored in the row's tag so recycled rows reuse
		 * them.
		 */
		public final class ViewHolder {
			public ImageView vh_pic;
			public TextView vh_title;
			public TextView vh_price;
			public TextView vh_date;
			public FrameLayout vh_flay;
			public ImageView vh_icopic;

			public TextView vh_lbfs;
			public TextView vh_lbhz;
			public TextView vh_lbgd;
			public TextView vh_edit;
			public TextView vh_lbzr;
			public TextView vh_adset;
			public TextView vh_fzcj;
			public ImageView vh_xgbt;

			public RelativeLayout vh_mbtext;
		}
	}
}
