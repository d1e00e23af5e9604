/*
 * Shows a grid of scene templates that can be searched, and as a second mode a grid of video
 * items, loaded twenty at a time from XML returned by the application object's web helpers.
 * onCreate reads the search filters from the intent, records the tag in the app-wide menu string
 * and builds the views in onInit. It then calls load_Async, which fetches on a worker thread and
 * passes the XML, on the UI thread, to one of four refresh methods that parse it into TagAdapter
 * models. Scrolling to the end, pull-to-refresh, the sort buttons and the tag and keyword grids
 * all go back through load_Async, with c_tmp_is_dhlm choosing the feed and coefficient holding the
 * page number. Tapping an item opens an editor, a picture flow or the in-page video overlay, and
 * onActivityResult carries the picture flows on. The share button builds c_cur_tg_url and sends it
 * through WeChat, system share intents, the clipboard or the share library.
 */
package com.ixvevio.zppt;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MMAlert;
import com.ixvevio.zppt.tools.PullRefreshLayout;
import com.ixvevio.zppt.tools.VideoView;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implements both pull-layout listener interfaces, so the header arrow, text and progress follow
 * onPullOut and onPullIn, and a release at the top (onSnapToTop) starts a reload through
 * pull_mHandler.
 */
@SuppressLint("HandlerLeak")
public class ListmainSou extends LanBaseActivity implements PullRefreshLayout.OnPullListener,
		PullRefreshLayout.OnPullStateListener {
	TextView txt_listmainsou_title;
	TextView txt_listmainsou_ztlb_a;
	TextView txt_listmainsou_ztlb_b;
	TextView txt_listmainsou_ztlb_c;
	TextView txt_listmainsou_ztlb_d;
	TextView txt_listmainsou_ztlb_e;
	TextView txt_listmainsou_ztlb_f;
	FrameLayout flay_listmainsou_nodata;
	RelativeLayout rlay_listmainsou_footer;// 滚动加载
	/**
	 * Entries of the pipe-separated tag menu, each either "tag" or "showtag_tag"; getsortList
	 * rebuilds this list and GridViewTagAdapter displays it.
	 */
	List<String> m_loc_list_sorttxt = new ArrayList<String>();
	/**
	 * Keywords from the server's keymsg element, followed by every pairwise combination of them;
	 * getkeyList builds it and GridViewKeyAdapter displays it.
	 */
	List<String> m_loc_list_key = new ArrayList<String>();
	LinearLayout lay_listmainsou_keyhint;
	TextView txt_listmainsou_keyhint;
	/**
	 * Longest combined length of two keywords seen so far, starting at 2; setkeyGridView
	 * multiplies it into the keyword column width, and because getkeyList only ever raises it, the
	 * width never shrinks within one screen.
	 */
	int i_one_len = 2;

	private boolean isPaused = false;// 视频是否暂停
	private int c_screen_w = 0;
	private int c_screen_h = 0;
	/**
	 * Snapshot of the last tapped video item, written by the video click handler and read by
	 * showdzmorepub when the confirm button is pressed; the values stay until another video is
	 * tapped.
	 */
	private String c_cur_tmp_xspid = "";
	private String c_cur_tmp_xspprice = "0";
	private String c_cur_tmp_xsptitle = "";
	private String c_cur_tmp_xspmburl = "";
	private String c_cur_tmp_xspmbcmd = "";
	private String c_cur_tmp_xsph5pic = "";
	private String c_cur_tmp_xsppycmd = "";
	private String c_cur_tmp_xspspbb = "";
	/**
	 * Holds the tapped video's type; showdzmorepub sends type 4 to the H5 editor and every other
	 * type to the ordering screen.
	 */
	private int c_cur_tmp_xspmbms = 1;// xsp类别
	private View viewshowFramelayout = null;// 视频播放
	private View loadshowFramelayout = null;// 加载层
	/**
	 * Launch mode from the c_in_fs extra; with value 3 the "more" arrow closes this screen instead
	 * of opening the topic list.
	 */
	private int c_cur_tmp_soufs = 1;
	/**
	 * Search filters filled from the launching intent and changed by the sort buttons, tag bar and
	 * keyword grid; the worker thread in load_Async reads them when it builds each request, so
	 * they must be set before load_Async is called.
	 */
	private String c_cur_tmp_title = "";
	private String c_cur_tmp_soutag = "";
	private String c_cur_tmp_showtag = "";
	private String c_cur_tmp_soukey = "";
	/**
	 * Type filter sent to the scene request; an empty extra is replaced by "0".
	 */
	private String c_cur_tmp_soutype = "0";
	private String c_cur_tmp_sousort = "";
	private String c_cur_tmp_sousortxl = "";
	private String c_cur_tmp_cynum = "0";
	/**
	 * Language filter, "1" or "2"; it also decides which app-wide tag menu string onCreate
	 * updates.
	 */
	private String c_cur_tmp_soulana = "";
	/**
	 * Scene chosen for the picture flow, stored when a scene with a link id is tapped so that the
	 * REQUEST_CODE_MORE_PIC result can forward the same values; the 320 x 486 size matches the
	 * defaults the scene parser uses for missing page sizes.
	 */
	private String c_sel_tmp_linkid = "";
	private String c_sel_tmp_hlid = "";
	private String c_sel_tmp_type = "";
	private String c_sel_tmp_sort = "";
	private String c_sel_tmp_xl = "";
	private String c_sel_tmp_title = "";
	private String c_sel_tmp_pic = "";
	private String c_sel_tmp_price = "";
	private int c_sel_tmp_pwidth = 320;
	private int c_sel_tmp_pheight = 486;
	/**
	 * Feed mode: 1 loads scenes, 2 is set by the video button and 3 by the hidden e button;
	 * pull-refresh and paging load scenes only in mode 1 and videos in any other mode.
	 */
	private int c_tmp_is_dhlm = 1;

	/**
	 * Share link built by readsharepub and read by every share helper, so readsharepub must run
	 * before any of them.
	 */
	private String c_cur_tg_url = "";
	private String cur_tmp_returnxml = "";
	/**
	 * Current page number, starting at 1; full refreshes reset it to 1 and the scroll listener
	 * raises it by one before asking for the next page.
	 */
	private int coefficient = 1;
	private int m_cur_listitem = 0;// 记录开始加载数据项
	/**
	 * Item count at which the next page is requested, moved on by 20 per page; for example after
	 * page 1 it is 20, so when item index 19 is the last one visible, page 2 is requested and the
	 * threshold becomes 40.
	 */
	private int m_cur_listitemcount = 20;
	/**
	 * Set after each parse from the application's c_pub_tmp_boolean, which is true when date_count
	 * differs from "20"; once true, the scroll listener stops asking for pages.
	 */
	private boolean endOfAlbums = false;
	/**
	 * Message that closes the loading overlay; the full-refresh methods send it to load_handler
	 * after rendering.
	 */
	private final int MSG_LOADBK = 99;
	private final int REQUEST_CODE_MORE_PIC = 1001;
	private final int RETURN_REFRESH_CODE = 1002;
	private final int REQUEST_CODE_ADDDZ = 1003;
	private final int REQUEST_DGXC_PIC = 1004;

	/**
	 * WeChat SDK handle created in onInit with the application's app id; both WeChat share paths
	 * send through it.
	 */
	private IWXAPI weixin_api;

	// 下拉刷新
	private PullRefreshLayout mPullLayout;
	private View mActionImage;
	private TextView mActionText;
	private TextView mTimeText;
	private View mProgress;

	private Animation mRotateUpAnimation;
	private Animation mRotateDownAnimation;

	/**
	 * Pull-to-refresh messages: MSG_LOADING starts the reload and MSG_LOADED resets the header.
	 */
	private final static int MSG_LOADING = 1;
	private final static int MSG_LOADED = 2;
	/**
	 * Runs on the main thread: MSG_LOADING reloads page 1 of the current feed, and MSG_LOADED,
	 * queued one second later, calls pull_dataloaded whether or not the reload has returned by
	 * then; the list itself is redrawn when load_Async's callback runs.
	 */
	private Handler pull_mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOADING:
				// loading data
				if (c_tmp_is_dhlm == 1) {
					// Scene mode reloads page 1 with the current sort so the active sort button
					// stays in effect.
					load_Async(1, 1, c_cur_tmp_sousort, "1");
				} else {
					// Video mode reloads page 1 with an empty sort, the same request soutagdzsp
					// makes.
					load_Async(3, 1, "", "1");
				}
				this.sendEmptyMessageDelayed(MSG_LOADED, 1000);
				break;
			case MSG_LOADED:
				pull_dataloaded();
				break;
			}
		}
	};

	GridView mListView;
	private TagAdapter adapter;
	Button btn_frameviewshow_cancel;
	Button btn_frameviewshow_queren;
	private VideoView mVideoView;
	MediaController mMediaCtrl;
	HorizontalScrollView hlay_listmainsou_sort;
	GridView gview_listmainsou_sort;
	GridViewTagAdapter grid_adapter;
	GridView gview_listmainsou_key;
	GridViewKeyAdapter key_adapter;
	ImageView img_listmainsou_ztmore;
	ImageView img_listmainsou_share;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before the content view is set, so this comes
		// before super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.listmainsou);

		// Thread policy only logs disk and network access on the main thread, while the VM policy
		// kills the process (penaltyDeath) when a leaked SQLite object is detected.
		StrictMode
				.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
						.detectDiskReads().detectDiskWrites().detectNetwork()
						.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
				.build());
		// 初始化
		Bundle bundle = this.getIntent().getExtras();
		// Without extras every filter keeps its field default, so the screen loads an unfiltered
		// scene list.
		if (bundle != null) {
			c_cur_tmp_title = bundle.getString("c_in_title");
			if (c_cur_tmp_title == null) {
				c_cur_tmp_title = "";
			}
			c_cur_tmp_soutag = bundle.getString("c_in_tag");
			c_cur_tmp_showtag = bundle.getString("c_in_showtag");
			c_cur_tmp_soukey = bundle.getString("c_in_soukey");
			c_cur_tmp_soutype = bundle.getString("c_in_type");
			c_cur_tmp_sousort = bundle.getString("c_in_sort");
			c_cur_tmp_sousortxl = bundle.getString("c_in_sortxl");
			c_cur_tmp_cynum = bundle.getString("c_in_cynum");
			c_cur_tmp_soulana = bundle.getString("c_in_lana");
			c_cur_tmp_soufs = bundle.getInt("c_in_fs");
			// An empty showtag falls back to the tag, so the title, the tag menu and the share
			// text still have a label.
			if (c_cur_tmp_showtag.length() == 0) {
				c_cur_tmp_showtag = c_cur_tmp_soutag;
			}
			if (c_cur_tmp_soutype.length() == 0) {
				c_cur_tmp_soutype = "0";
			}
			if (c_cur_tmp_cynum.length() == 0) {
				c_cur_tmp_cynum = "0";
			}
			// An empty language filter is derived from the app language: "1" when c_cur_language
			// is 1, otherwise "2".
			if (c_cur_tmp_soulana.length() == 0) {
				c_cur_tmp_soulana = "1";
				if (((pubapplication) getApplication()).c_cur_language != 1) {
					c_cur_tmp_soulana = "2";
				}
			}
			// 记录类别
			if (c_cur_tmp_soulana.equalsIgnoreCase("1")) {
				if (((pubapplication) getApplication()).c_wcj_sortmenu_soutag
						.length() > 0) {
					// When the shown label equals the tag the bare tag is stored; otherwise
					// "showtag_tag" is stored, which GridViewTagAdapter later splits at the
					// underscore.
					if (c_cur_tmp_soutag.equalsIgnoreCase(c_cur_tmp_showtag)) {
						if (("|" + ((pubapplication) getApplication()).c_wcj_sortmenu_soutag + "|")
								.indexOf("|" + c_cur_tmp_soutag + "|") < 0) {
							((pubapplication) getApplication()).c_wcj_sortmenu_soutag = c_cur_tmp_soutag
									+ "|"
									+ ((pubapplication) getApplication()).c_wcj_sortmenu_soutag;
						}
					} else {
						// Example: menu "a|b", tag "c", showtag "C": "|a|b|" does not contain
						// "|C_c|", so the menu becomes "C_c|a|b".
						if (("|" + ((pubapplication) getApplication()).c_wcj_sortmenu_soutag + "|")
								.indexOf("|" + c_cur_tmp_showtag + "_"
										+ c_cur_tmp_soutag + "|") < 0) {
							((pubapplication) getApplication()).c_wcj_sortmenu_soutag = c_cur_tmp_showtag
									+ "_"
									+ c_cur_tmp_soutag
									+ "|"
									+ ((pubapplication) getApplication()).c_wcj_sortmenu_soutag;
						}
					}
				}
			} else {
				// Same recording for the English menu string, used when the language filter is
				// anything other than "1".
				if (((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en
						.length() > 0) {
					if (c_cur_tmp_soutag.equalsIgnoreCase(c_cur_tmp_showtag)) {
						if (("|" + ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en + "|")
								.indexOf("|" + c_cur_tmp_soutag + "|") < 0) {
							((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en = c_cur_tmp_soutag
									+ "|"
									+ ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en;
						}
					} else {
						if (("|" + ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en + "|")
								.indexOf("|" + c_cur_tmp_showtag + "_"
										+ c_cur_tmp_soutag + "|") < 0) {
							((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en = c_cur_tmp_showtag
									+ "_"
									+ c_cur_tmp_soutag
									+ "|"
									+ ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en;
						}
					}
				}
			}
		}
		// onInit has to run first because readshowtag and the first load use the views and
		// adapters it sets up.
		onInit();
		// The tag bar appears only when a tag is given and no sub-category is set; otherwise the
		// sort row and the "more" arrow are hidden.
		if (c_cur_tmp_sousortxl.length() == 0 && c_cur_tmp_soutag.length() > 0) {
			readshowtag();
		} else {
			LinearLayout lay_listmainsou_sort = (LinearLayout) findViewById(R.id.lay_listmainsou_sort);
			lay_listmainsou_sort.setVisibility(View.GONE);
			img_listmainsou_ztmore.setVisibility(View.GONE);
		}
		// First load: scene list, page 1, with the loading overlay shown.
		load_Async(1, 1, c_cur_tmp_sousort, "1");
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void onInit() {
		// Screen size captured once; onPrepared uses it to fit the video to the screen.
		c_screen_w = this.getWindowManager().getDefaultDisplay().getWidth();
		c_screen_h = this.getWindowManager().getDefaultDisplay().getHeight();
		weixin_api = WXAPIFactory.createWXAPI(ListmainSou.this,
				((pubapplication) getApplication()).WEIXIN_APPID);
		RelativeLayout pagerlayout = (RelativeLayout) findViewById(R.id.listmainsou_RLayout);
		// Loading overlay stacked over the whole root layout and hidden; closeloadshowpar shows
		// and hides it.
		loadshowFramelayout = super.getLayoutInflater().inflate(
				R.layout.loadshow, null);
		pagerlayout.addView(loadshowFramelayout, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);

		// 动感视频
		viewshowFramelayout = super.getLayoutInflater().inflate(
				R.layout.frameviewshow, null);
		pagerlayout.addView(viewshowFramelayout, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		viewshowFramelayout.setVisibility(View.GONE);
		onDZVideoInit();

		flay_listmainsou_nodata = (FrameLayout) findViewById(R.id.flay_listmainsou_nodata);
		flay_listmainsou_nodata.setVisibility(View.GONE);
		// 滚动加载Footer
		rlay_listmainsou_footer = (RelativeLayout) findViewById(R.id.rlay_listmainsou_footer);
		rlay_listmainsou_footer.setVisibility(View.GONE);

		lay_listmainsou_keyhint = (LinearLayout) findViewById(R.id.lay_listmainsou_keyhint);
		lay_listmainsou_keyhint.setVisibility(View.GONE);
		txt_listmainsou_keyhint = (TextView) findViewById(R.id.txt_listmainsou_keyhint);

		txt_listmainsou_title = (TextView) findViewById(R.id.txt_listmainsou_title);
		// Title order: explicit title, then showtag; if both are empty the layout's default text
		// stays.
		if (c_cur_tmp_title.length() > 0) {
			txt_listmainsou_title.setText(c_cur_tmp_title);
		} else if (c_cur_tmp_showtag.length() > 0) {
			txt_listmainsou_title.setText(c_cur_tmp_showtag);
		}

		// 下拉刷新变量
		PullRefreshLayout.TOP_SHOW_HEIGHT = getResources()
				.getDimensionPixelSize(R.dimen.photo_thum_240);
		mRotateUpAnimation = AnimationUtils.loadAnimation(this,
				R.anim.rotate_up);
		mRotateDownAnimation = AnimationUtils.loadAnimation(this,
				R.anim.rotate_down);
		mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmainsou);
		mPullLayout.setOnActionPullListener(this);
		mPullLayout.setOnPullStateChangeListener(this);
		mProgress = findViewById(android.R.id.progress);
		mActionImage = findViewById(android.R.id.icon);
		mActionText = (TextView) findViewById(R.id.pull_note);
		mTimeText = (TextView) findViewById(R.id.refresh_time);
		mActionText.setText(R.string.note_pull_down);

		hlay_listmainsou_sort = (HorizontalScrollView) findViewById(R.id.hlay_listmainsou_sort);
		hlay_listmainsou_sort.setVisibility(View.GONE);
		gview_listmainsou_sort = (GridView) findViewById(R.id.gview_listmainsou_sort);
		gview_listmainsou_key = (GridView) findViewById(R.id.gview_listmainsou_key);
		// 返回
		ImageView img_listmainsou_return = (ImageView) findViewById(R.id.img_listmainsou_return);
		img_listmainsou_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 我的
		RelativeLayout ray_listmainsou_my = (RelativeLayout) findViewById(R.id.ray_listmainsou_my);
		ray_listmainsou_my.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty c_pub_cur_user means no one is logged in, so the user page is replaced
				// by a toast and the login screen.
				if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
					Intent intent_1 = new Intent();
					intent_1.setClass(ListmainSou.this, UserMain.class);
					intent_1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent_1);
				} else {
					((pubapplication) getApplication())
							.showpubToast(getResources().getString(
									R.string.user_nologin_hint));
					Intent intent_1 = new Intent();
					intent_1.setClass(ListmainSou.this, UserLogin.class);
					startActivity(intent_1);
				}
			}
		});
		img_listmainsou_share = (ImageView) findViewById(R.id.img_listmainsou_share);
		// Opens the share menu (is_xcx 0); readsharepub builds the link first.
		img_listmainsou_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				readsharepub(0);
			}
		});
		// 专题分类
		txt_listmainsou_ztlb_a = (TextView) findViewById(R.id.txt_listmainsou_ztlb_a);
		// Button a goes back to the launching tag with no sort; soutagevent sees the empty sort
		// and restores the title and tag.
		txt_listmainsou_ztlb_a.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_is_dhlm = 1;
				c_cur_tmp_sousort = "";// 重置排序
				soutagevent(c_cur_tmp_showtag, c_cur_tmp_soutag,
						c_cur_tmp_sousort);
				showbtntxtcolor(txt_listmainsou_ztlb_a);
			}
		});
		txt_listmainsou_ztlb_b = (TextView) findViewById(R.id.txt_listmainsou_ztlb_b);
		// Buttons b, c and f set fixed sort strings; because in_sort is not empty, soutagevent
		// keeps the current tag and title and only reloads with that sort.
		txt_listmainsou_ztlb_b.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_is_dhlm = 1;
				c_cur_tmp_sousort = "1,2,3,4,5,7";// 重置排序
				soutagevent("", "", c_cur_tmp_sousort);
				showbtntxtcolor(txt_listmainsou_ztlb_b);
			}
		});
		txt_listmainsou_ztlb_c = (TextView) findViewById(R.id.txt_listmainsou_ztlb_c);
		txt_listmainsou_ztlb_c.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_is_dhlm = 1;
				c_cur_tmp_sousort = "8";// 重置排序
				soutagevent("", "", c_cur_tmp_sousort);
				showbtntxtcolor(txt_listmainsou_ztlb_c);
			}
		});
		txt_listmainsou_ztlb_d = (TextView) findViewById(R.id.txt_listmainsou_ztlb_d);
		// Button d switches to video mode (2) and loads page 1 of the video feed.
		txt_listmainsou_ztlb_d.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_is_dhlm = 2;
				// 动感视频精品
				soutagdzsp("", "", "");// 重置排序
				showbtntxtcolor(txt_listmainsou_ztlb_d);
			}
		});
		txt_listmainsou_ztlb_e = (TextView) findViewById(R.id.txt_listmainsou_ztlb_e);
		// Button e is hidden at start; when clicked it sets mode 3 and opens the dynamic album
		// screen.
		txt_listmainsou_ztlb_e.setVisibility(View.GONE);
		txt_listmainsou_ztlb_e.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_is_dhlm = 3;
				Intent intent_dzsp = new Intent(ListmainSou.this,
						ListmainDGXC.class);
				Bundle bundle = new Bundle();
				bundle.putString("c_in_tag", "");
				bundle.putString("c_in_xl", "");
				bundle.putString("c_in_tj", "");
				bundle.putInt("c_in_flag", 0);
				intent_dzsp.putExtras(bundle);
				intent_dzsp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent_dzsp);
			}
		});
		// Sort "6" also makes refreshhllistview put two fixed entries at the top when the app
		// language is 1.
		txt_listmainsou_ztlb_f = (TextView) findViewById(R.id.txt_listmainsou_ztlb_f);
		txt_listmainsou_ztlb_f.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_is_dhlm = 1;
				c_cur_tmp_sousort = "6";// 重置排序
				soutagevent("", "", c_cur_tmp_sousort);
				showbtntxtcolor(txt_listmainsou_ztlb_f);
			}
		});
		img_listmainsou_ztmore = (ImageView) findViewById(R.id.img_listmainsou_ztmore);
		img_listmainsou_ztmore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (c_cur_tmp_soufs == 3) {
					finish();
				} else {
					Intent intent_1 = new Intent();
					intent_1.setClass(ListmainSou.this, ListmainZT.class);
					Bundle bundle = new Bundle();
					bundle.putString("c_in_sort", "");
					bundle.putInt("c_in_lm", 1);
					intent_1.putExtras(bundle);
					startActivity(intent_1);
				}
			}
		});
		mListView = (GridView) findViewById(R.id.lview_listmainsou);
		adapter = new TagAdapter(ListmainSou.this, mListView,
				((pubapplication) getApplication()));
		mListView.setAdapter(adapter);
		// Paging: requests the next page once the last visible item reaches the current threshold,
		// using the feed that c_tmp_is_dhlm selects.
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Index of the last visible cell; with 20 items and the last row on screen it is
				// 19.
				int lastItemIndex = firstVisibleItem + visibleItemCount - 1;
				if (lastItemIndex > 0 && totalItemCount > 0) {
					// 加载满一屏才进行加载
					if (lastItemIndex + 1 == m_cur_listitemcount
							&& !endOfAlbums) {
						// onScroll fires many times while the same item stays visible; remembering
						// the requested position stops a second request for the same page, and an
						// offline device requests nothing.
						if (m_cur_listitem != lastItemIndex + 1 && ((pubapplication) getApplication()).isNetworkAvailable()) {
							m_cur_listitem = lastItemIndex + 1;
							rlay_listmainsou_footer.setVisibility(View.VISIBLE);
							// The threshold and page number move on before the request, so a slow
							// reply cannot trigger the same page again.
							m_cur_listitemcount = m_cur_listitemcount + 20;
							coefficient = coefficient + 1;
							if (c_tmp_is_dhlm == 1) {
								load_Async(2, 1, c_cur_tmp_sousort,
										"" + coefficient);
							} else {
								load_Async(4, 1, "", "" + coefficient);
							}
						}
					}
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
		});
	}

	/**
	 * Greys all six sort buttons, then colours the given one red, so exactly one button looks
	 * selected.
	 */
	private void showbtntxtcolor(TextView txt) {
		txt_listmainsou_ztlb_a.setTextColor(getResources().getColor(
				R.color.grey_4));
		txt_listmainsou_ztlb_b.setTextColor(getResources().getColor(
				R.color.grey_4));
		txt_listmainsou_ztlb_c.setTextColor(getResources().getColor(
				R.color.grey_4));
		txt_listmainsou_ztlb_d.setTextColor(getResources().getColor(
				R.color.grey_4));
		txt_listmainsou_ztlb_e.setTextColor(getResources().getColor(
				R.color.grey_4));
		txt_listmainsou_ztlb_f.setTextColor(getResources().getColor(
				R.color.grey_4));
		txt.setTextColor(getResources().getColor(R.color.red_4));
	}

	// 显示分类
	private void readshowtag() {
		// The check uses the Chinese menu even when the English one is shown: it needs a pipe
		// after the first character, meaning at least two recorded entries.
		if (((pubapplication) getApplication()).c_wcj_sortmenu_soutag.indexOf("|") > 0) {
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			if (((pubapplication) getApplication()).c_cur_language == 2) {
				getsortList(((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en);
			} else {
				getsortList(((pubapplication) getApplication()).c_wcj_sortmenu_soutag);
			}
			setsortGridView(metric.density);
			hlay_listmainsou_sort.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Splits on "|", drops empty pieces and replaces the field with a new list; for example
	 * "C_c|a||b" gives ["C_c", "a", "b"]. Any adapter holding the old list must be rebuilt, which
	 * setsortGridView does.
	 */
	private List<String> getsortList(String date_m) {
		m_loc_list_sorttxt.clear();
		m_loc_list_sorttxt = null;
		m_loc_list_sorttxt = new ArrayList<String>();
		String[] date_arr = date_m.split("\\|");
		for (int color_cout = 0; color_cout < date_arr.length; color_cout++) {
			if (date_arr[color_cout].length() > 0) {
				m_loc_list_sorttxt.add(date_arr[color_cout]);
			}
		}
		return m_loc_list_sorttxt;
	}

	/**
	 * Lays the tags out in a single row of fixed-width columns inside the horizontal scroller, so
	 * the grid width has to be computed up front.
	 */
	private void setsortGridView(float density) {
		int size = m_loc_list_sorttxt.size();
		// Column width in dp: 45, or 80 for the English list, but forced to 60 when there are six
		// entries or fewer; with more than six, the container is made full width and left-aligned.
		int singleWidth = 45;
		if (((pubapplication) getApplication()).c_cur_language == 2) {
			singleWidth = 80;
		}
		if (m_loc_list_sorttxt.size() <= 6) {
			singleWidth = 60;
		} else {
			FrameLayout.LayoutParams flay_recom = new FrameLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			flay_recom.gravity = Gravity.LEFT;
			LinearLayout lay_listmainsou_grid = (LinearLayout) findViewById(R.id.lay_listmainsou_grid);
			lay_listmainsou_grid.setLayoutParams(flay_recom);
		}
		// Example: 8 Chinese entries at density 2 give 8 * 45 * 2 = 720 px plus 100 px, an 820 px
		// grid with 90 px columns.
		int gridviewWidth = (int) (size * (singleWidth) * (density));
		int singleWidths = (int) (singleWidth * (density));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				gridviewWidth + 100, LayoutParams.FILL_PARENT);
		gview_listmainsou_sort.setLayoutParams(params);// GridView布局参数
		gview_listmainsou_sort.setColumnWidth(singleWidths);// 设置列表项宽
		gview_listmainsou_sort.setHorizontalSpacing(1);// 设置列表项水平间距
		gview_listmainsou_sort.setStretchMode(GridView.NO_STRETCH);
		// One column per entry keeps every tag on a single scrolling row.
		gview_listmainsou_sort.setNumColumns(size);// 设置列数
		grid_adapter = new GridViewTagAdapter(this, m_loc_list_sorttxt);
		gview_listmainsou_sort.setAdapter(grid_adapter);
	}

	// 视频初始化
	private void onDZVideoInit() {
		btn_frameviewshow_cancel = (Button) viewshowFramelayout
				.findViewById(R.id.btn_frameviewshow_cancel);
		btn_frameviewshow_cancel.setText(getResources().getString(
				R.string.close_btn));
		btn_frameviewshow_cancel.setVisibility(View.VISIBLE);
		btn_frameviewshow_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing rewinds and stops playback, hides the overlay and leaves full-screen
				// mode that the video click turned on.
				isPaused = false;
				mVideoView.seekTo(0);
				mVideoView.stopPlayback();
				viewshowFramelayout.setVisibility(View.GONE);
				getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN);// 退出全屏模式
			}
		});
		ImageButton img_frameviewshow_play = (ImageButton) viewshowFramelayout
				.findViewById(R.id.img_frameviewshow_play);
		img_frameviewshow_play.setVisibility(View.GONE);
		TextView txt_frameviewshow_viphint = (TextView) viewshowFramelayout
				.findViewById(R.id.txt_frameviewshow_viphint);
		txt_frameviewshow_viphint.setVisibility(View.VISIBLE);
		// VIP codes 1, 2, 5 and 6 get a hint showing the discount as c_cur_cjcj_qjzk * 10
		// truncated to an integer; for example 0.85 shows 8.
		if (((pubapplication) getApplication()).c_pub_cur_uservip
				.equalsIgnoreCase("1")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip
						.equalsIgnoreCase("2")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip
						.equalsIgnoreCase("5")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip
						.equalsIgnoreCase("6")) {
			txt_frameviewshow_viphint.setText("您是普通会员可享受定制的"
					+ (int) ((Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_qjzk) * 10))
					+ "折");
		}
		btn_frameviewshow_queren = (Button) viewshowFramelayout
				.findViewById(R.id.btn_frameviewshow_queren);
		btn_frameviewshow_queren.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ordering requires a login; when the user is logged in, the video is stopped and
				// full screen cleared before showdzmorepub starts the next screen.
				if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
					Intent intent_1 = new Intent();
					intent_1.setClass(ListmainSou.this, UserLogin.class);
					startActivity(intent_1);
				} else {
					isPaused = false;
					mVideoView.seekTo(0);
					mVideoView.stopPlayback();
					viewshowFramelayout.setVisibility(View.GONE);
					getWindow().clearFlags(
							WindowManager.LayoutParams.FLAG_FULLSCREEN);// 退出全屏模式
					showdzmorepub();
				}
			}
		});

		mVideoView = (VideoView) viewshowFramelayout
				.findViewById(R.id.vdo_viewshow);
		// At the end of playback the video is rewound and stopped, the loading overlay is
		// scheduled to close, and both buttons are shown so the user can order or close.
		mVideoView
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						if (mVideoView != null) {
							mVideoView.seekTo(0);
							mVideoView.stopPlayback();
							isPaused = false;
							closeloadshowpar(false);
							btn_frameviewshow_queren.setVisibility(View.VISIBLE);
							btn_frameviewshow_cancel.setVisibility(View.VISIBLE);
						}
					}
				});
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Preparing can finish after the user has closed the overlay, so playback starts
				// only while the overlay is still visible.
				if (viewshowFramelayout.getVisibility() == View.VISIBLE) {
					closeloadshowpar(false);
					if (mVideoView != null) {
						mVideoView.start();
						if (mVideoView.getVideoWidth() > 0
								&& mVideoView.getVideoHeight() > 0) {// 修正视频比例
							int videoWidth = mVideoView.getVideoWidth();
							int videoHeight = mVideoView.getVideoHeight();
							int newWidth, newHeight;
							// Fits the video to the screen while keeping its aspect ratio; for
							// example on a 1080 x 1920 portrait screen a 640 x 360 video gets
							// width 1080 and height 1080 / 640 * 360 = 607.
							if (c_screen_w > c_screen_h) {
								newHeight = c_screen_h;
								newWidth = c_screen_w > videoWidth ? (int) ((double) c_screen_h
										/ (double) videoHeight * videoWidth)
										: c_screen_w;
							} else {
								newWidth = c_screen_w;
								newHeight = c_screen_h > videoHeight ? (int) ((double) c_screen_w
										/ (double) videoWidth * videoHeight)
										: c_screen_h;
							}
							mVideoView.setVideoScale(newWidth, newHeight);
						}
					}
				}
			}
		});
	}

	// 显示动感视频商品
	private void showdzmorepub() {
		// Mode "2" is used when the tapped video has both a template URL and a template command
		// longer than one character; otherwise mode "1".
		String cur_xspzzfs = "1";
		if (c_cur_tmp_xspmburl.length() > 1 && c_cur_tmp_xspmbcmd.length() > 1) {
			cur_xspzzfs = "2";
		}
		// 会员使用定制折扣
		if (((pubapplication) getApplication()).c_cur_dhcd_flag
				.indexOf("|hyfw|") > 0) {
			if (((pubapplication) getApplication()).c_pub_cur_uservip
					.equalsIgnoreCase("1")
					|| ((pubapplication) getApplication()).c_pub_cur_uservip
							.equalsIgnoreCase("2")
					|| ((pubapplication) getApplication()).c_pub_cur_uservip
							.equalsIgnoreCase("5")
					|| ((pubapplication) getApplication()).c_pub_cur_uservip
							.equalsIgnoreCase("6")) {
				// Discounted price is the integer part of price times rate; for example "30" with
				// 0.8 becomes "24", and mode "2" items become "0".
				c_cur_tmp_xspprice = String
						.valueOf((int) (Float.valueOf(c_cur_tmp_xspprice) * Float
								.valueOf(((pubapplication) getApplication()).c_cur_cjcj_qjzk)));
				if (cur_xspzzfs.equalsIgnoreCase("2")) {
					c_cur_tmp_xspprice = "0";
				}
			}
		}

		Intent intent_zz = new Intent();
		Bundle bundle = new Bundle();
		// Type 4 videos go to the H5 editor with template, picture and audio settings; all others
		// go to the ordering screen with version and mode; both receive the price and pay flag 0,
		// and the result comes back as REQUEST_CODE_ADDDZ.
		if (c_cur_tmp_xspmbms == 4) {
			intent_zz.setClass(this, H5dhwebmain.class);
			bundle.putString("c_go_xspid", c_cur_tmp_xspid);
			bundle.putString("c_go_bmid", "");
			bundle.putString("c_go_title", c_cur_tmp_xsptitle);
			bundle.putString("c_go_mburl", c_cur_tmp_xspmburl);
			bundle.putString("c_go_mbjsset", c_cur_tmp_xspmbcmd);
			bundle.putString("c_go_mbpicset", c_cur_tmp_xsph5pic);
			bundle.putString("c_go_mbmp3", c_cur_tmp_xsppycmd);
		} else {
			intent_zz.setClass(this, ListmainDZSPBMMX.class);
			bundle.putString("c_go_xspid", c_cur_tmp_xspid);
			bundle.putString("c_go_bmid", "");
			bundle.putString("c_go_spbb", c_cur_tmp_xspspbb);
			bundle.putString("c_go_title", c_cur_tmp_xsptitle);
			bundle.putString("c_go_mburl", c_cur_tmp_xspmburl);
			bundle.putString("c_go_mbcmd", c_cur_tmp_xspmbcmd);
			bundle.putString("c_go_pycmd", c_cur_tmp_xsppycmd);
			bundle.putString("c_go_mbzzfs", cur_xspzzfs);
		}
		bundle.putString("c_go_price", c_cur_tmp_xspprice);
		bundle.putInt("c_go_payflag", 0);
		intent_zz.putExtras(bundle);
		startActivityForResult(intent_zz, REQUEST_CODE_ADDDZ);
	}

	// 刷新列表
	private void refreshhllistview(String strxml_a) {// 显示微场景
		// Full refresh of the scene list: clears the adapter and resets paging to page 1 with a
		// threshold of 20 before adding the new items.
		flay_listmainsou_nodata.setVisibility(View.GONE);
		adapter.clean();
		coefficient = 1;
		m_cur_listitem = 0;
		m_cur_listitemcount = 20;
		// Sort "6" with the app language set to 1 puts two fixed tiles first, with ids "-1" and
		// "0"; the scene click handler sends those ids to the dynamic album and album book
		// screens.
		if (c_cur_tmp_sousort.equalsIgnoreCase("6")) {
			if (((pubapplication) getApplication()).c_cur_language == 1) {
				adapter.addHLListView(16, "-1", "", "-1", "", "", "", "一键生成动感相册",
						((pubapplication) getApplication()).alioss_endpoint
								+ "/uploadfile/2020/09/20200921172926.jpg",
						"12", "", "", "", "0", "", "", "", "", "", 0, 0);
				adapter.addHLListView(16, "0", "", "0", "", "", "", "把照片印成相册书",
						"https://img.example/pubimg/qingtietype/xcszz.jpg",
						"12", "", "", "", "0", "", "", "", "", "", 0, 0);
			}
		}
		// The no-data panel is shown only when parsing fails or date_count is "0", and never for
		// sort "6", whose fixed tiles keep the grid filled.
		if (!webhlqjdatatoxml(strxml_a, "20", adapter)
				&& !c_cur_tmp_sousort.equalsIgnoreCase("6")) {
			flay_listmainsou_nodata.setVisibility(View.VISIBLE);
		}
		// The parser sets the app flag only when it gets that far; after an early exception the
		// previous flag value is used.
		endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();
		rlay_listmainsou_footer.setVisibility(View.GONE);
		loadshowFramelayout.setVisibility(View.GONE);
		// MSG_LOADBK makes load_handler call closeloadshowpar(false), which hides the overlay
		// again after a one-second delay.
		Message msg = new Message();
		msg.what = MSG_LOADBK;
		load_handler.sendMessage(msg);
	}

	/**
	 * Next-page variant: appends to the existing items without clearing or resetting paging, and
	 * shows no no-data panel.
	 */
	private void refreshhlnextlistview(String strxml_a) {// 显示微场景（滚动加载）
		webhlqjdatatoxml(strxml_a, "20", adapter);
		endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();
		rlay_listmainsou_footer.setVisibility(View.GONE);
		loadshowFramelayout.setVisibility(View.GONE);
	}

	private void refresxspklistview(String strxml_a) {// 显示动感视频精品
		// Full refresh of the video list, resetting paging the same way as the scene refresh.
		flay_listmainsou_nodata.setVisibility(View.GONE);
		adapter.clean();
		coefficient = 1;
		m_cur_listitem = 0;
		m_cur_listitemcount = 20;
		// Leading fixed tile with type 99 and price "2": getView shows a members-only label for
		// it, and tapping it opens the multi-image picker for a dynamic album video.
		adapter.addDZXSPListView(15, "", "aaaaaaaaaaaaaaaa", "可更换模板的动感相册视频",
				((pubapplication) getApplication()).alioss_endpoint
						+ "/uploadfile/2020/09/20200921172926.jpg", "999", 99,
				"", "10", "2", "999", "", "0", "", "aaaaaaaaaaa", "", "", "", "");
		webxspdatatoxml(strxml_a, "20", adapter);
		endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		// When the server signals the end, a trailing tile of type 199 is added; getView shows it
		// as a "more videos" image that opens the full video list.
		if (endOfAlbums) {// 没有更多数据时显示更多视频入口
			adapter.addDZXSPListView(15, "", "bbbbbbbbbbbbbbbb", "",
					"",
					"999", 199, "", "10", "2",
					"999", "", "", "", "aaaaaaaaaaa", "", "", "", "");
		}
		adapter.notifyDataSetChanged();
		rlay_listmainsou_footer.setVisibility(View.GONE);
		loadshowFramelayout.setVisibility(View.GONE);
		Message msg = new Message();
		msg.what = MSG_LOADBK;
		load_handler.sendMessage(msg);
	}

	private void refreshxspnextlistview(String strxml_a) {// 显示动感视频精品（滚动加载）
		webxspdatatoxml(strxml_a, "20", adapter);
		endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		if (endOfAlbums) {// 没有更多数据时显示更多视频入口
			adapter.addDZXSPListView(15, "", "bbbbbbbbbbbbbbbb", "",
					"",
					"999", 199, "", "10", "2",
					"999", "", "", "", "aaaaaaaaaaa", "", "", "", "");
		}
		adapter.notifyDataSetChanged();
		rlay_listmainsou_footer.setVisibility(View.GONE);
		loadshowFramelayout.setVisibility(View.GONE);
	}

	/**
	 * Parses one page of scenes into the adapter and returns true when date_count is not "0" and
	 * the item loop and keyword block complete; "0" or any exception returns false, and items
	 * added before the exception stay in the adapter.
	 */
	@SuppressWarnings("deprecation")
	private boolean webhlqjdatatoxml(String strxml_a, String getwebcount,
			TagAdapter adapter) {
		int i = 0;
		boolean is_isok = false;
		String xml_hl_time = "0";
		try {
			xml_hl_time = "0";
			DocumentBuilderFactory factory_bk = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docbuilder_self = factory_bk.newDocumentBuilder();
			Document self_doc = docbuilder_self
					.parse(new ByteArrayInputStream(strxml_a.getBytes()));
			Element root_self = self_doc.getDocumentElement();
			// 总件数
			xml_hl_time = root_self.getElementsByTagName("date_count").item(0)
					.getFirstChild().getNodeValue();
			if (!xml_hl_time.equalsIgnoreCase("0")) {
				NodeList optionb_list = root_self
						.getElementsByTagName("lists");
				if (optionb_list.getLength() > 0) {
					for (i = 0; i < optionb_list.getLength(); i++) {
						// Every listed child tag must exist with text; a missing one gives a null
						// node, the exception reaches the outer catch, and the remaining items are
						// dropped.
						Element option_b = (Element) optionb_list.item(i);
						String c_id = option_b.getElementsByTagName("c_id")
								.item(0).getFirstChild().getNodeValue();
						String c_sort = option_b.getElementsByTagName("c_sort")
								.item(0).getFirstChild().getNodeValue();
						String c_xl = option_b.getElementsByTagName("c_xl")
								.item(0).getFirstChild().getNodeValue();
						String c_type = option_b.getElementsByTagName("c_type")
								.item(0).getFirstChild().getNodeValue();
						String c_sceneid = option_b
								.getElementsByTagName("c_sceneid").item(0)
								.getFirstChild().getNodeValue();
						String c_sceneurl = option_b
								.getElementsByTagName("c_sceneurl").item(0)
								.getFirstChild().getNodeValue();
						String c_title = option_b
								.getElementsByTagName("c_title").item(0)
								.getFirstChild().getNodeValue();
						String c_pic = option_b.getElementsByTagName("c_pic")
								.item(0).getFirstChild().getNodeValue();
						String c_price = option_b
								.getElementsByTagName("c_price").item(0)
								.getFirstChild().getNodeValue();
						String c_dzcount = option_b
								.getElementsByTagName("c_dzcount").item(0)
								.getFirstChild().getNodeValue();
						String c_formset = option_b
								.getElementsByTagName("c_formset").item(0)
								.getFirstChild().getNodeValue();
						String c_addset = option_b
								.getElementsByTagName("c_addset").item(0)
								.getFirstChild().getNodeValue();
						String c_xcsset = option_b
								.getElementsByTagName("c_xcsset").item(0)
								.getFirstChild().getNodeValue();
						String c_smurl = option_b
								.getElementsByTagName("c_smurl").item(0)
								.getFirstChild().getNodeValue();
						String c_dzurl = option_b
								.getElementsByTagName("c_dzurl").item(0)
								.getFirstChild().getNodeValue();
						String c_isglid = option_b
								.getElementsByTagName("c_isglid").item(0)
								.getFirstChild().getNodeValue();
						String c_ptnum = option_b
								.getElementsByTagName("c_ptnum").item(0)
								.getFirstChild().getNodeValue();
						String c_cynum = option_b
								.getElementsByTagName("c_cynum").item(0)
								.getFirstChild().getNodeValue();
						String c_pagew = option_b
								.getElementsByTagName("c_pagew").item(0)
								.getFirstChild().getNodeValue();
						// Non-numeric page sizes fall back to 320 x 486, so Integer.valueOf always
						// receives digits here.
						if (!((pubapplication) getApplication()).isNum(c_pagew)) {
							c_pagew = "320";
						}
						int imspage = Integer.valueOf(c_pagew);
						String c_pageh = option_b
								.getElementsByTagName("c_pageh").item(0)
								.getFirstChild().getNodeValue();
						if (!((pubapplication) getApplication()).isNum(c_pageh)) {
							c_pageh = "486";
						}
						int isypage = Integer.valueOf(c_pageh);
						// The server writes "0" for an absent value; several fields are turned
						// into empty strings so later length checks treat them as missing.
						if (c_sceneid.equalsIgnoreCase("0")) {
							c_sceneid = "";
						}
						if (c_sceneurl.equalsIgnoreCase("0")) {
							c_sceneurl = "";
						}
						// http
						if (c_sceneurl.toLowerCase().startsWith("http://")
								|| c_sceneurl.toLowerCase().startsWith("https://")) {
							// 有http
						} else {
							if (c_type.equalsIgnoreCase("1")
									|| c_type.equalsIgnoreCase("3")
									|| c_type.equalsIgnoreCase("5")
									|| c_type.equalsIgnoreCase("6")) {
								if (c_type.equalsIgnoreCase("5")
										|| c_type.equalsIgnoreCase("6")) {
									c_sceneurl = ((pubapplication) getApplication()).c_cur_wbyzs_domain
											+ "/v/" + c_sceneurl;
								} else {
									c_sceneurl = ((pubapplication) getApplication()).c_cur_wcjzs_domain
											+ "/v/" + c_sceneurl;
								}
							} else {
								c_sceneurl = ((pubapplication) getApplication()).c_cur_mbzs_domain
										+ "/v/" + c_sceneurl;
							}
						}
						if (c_pic.equalsIgnoreCase("0")) {
							c_pic = "";
						}
						if (c_title.equalsIgnoreCase("0")) {
							c_title = "";
						}
						if (c_formset.equalsIgnoreCase("0")) {
							c_formset = "";
						}
						if (c_smurl.equalsIgnoreCase("0")) {
							c_smurl = "";
						}
						if (c_dzurl.equalsIgnoreCase("0")) {
							c_dzurl = "";
						}
						if (c_isglid.equalsIgnoreCase("0")) {
							c_isglid = "";
						}
						// For pages whose width differs from height, a fixed image-processing crop
						// is appended to the picture URL unless it already has one past position
						// 0.
						if (imspage != isypage
								&& c_pic.indexOf("?x-oss-process=") <= 0) {
							c_pic = c_pic
									+ "?x-oss-process=image/crop,w_316,h_480,x_92,y_10,r_1";
						}
						// Scene fields are stored by position into the model's generic fields;
						// addHLListView's comment lists where each one ends up.
						adapter.addHLListView(16, c_id, c_type, c_sort, c_xl,
								c_sceneid, c_sceneurl, c_title, c_pic, c_price,
								c_dzcount, c_formset, c_addset, c_xcsset,
								c_smurl, c_dzurl, c_isglid, c_ptnum,
								c_cynum, imspage, isypage);
					}
				}
				// keymsg is optional: a comma-separated value means several related keywords, so
				// the keyword grid is built and the hint names the first one; a single value means
				// the search fell back to that keyword.
				try {
					if (root_self.getElementsByTagName("keymsg").item(0) != null) {
						String keytxt = root_self.getElementsByTagName("keymsg")
								.item(0).getFirstChild().getNodeValue();
						if (keytxt.length() > 1) {
							if (keytxt.indexOf(",") > 0) {
								getkeyList(keytxt);
					            DisplayMetrics metric = new DisplayMetrics(); 
					            getWindowManager().getDefaultDisplay().getMetrics(metric);
								setkeyGridView(metric.density);
								String[] arr1 = keytxt.split(",");
								String keymsg = arr1[0];
								txt_listmainsou_keyhint.setText("下面是相关" + keymsg
										+ "的搜索结果：");
							} else {
								txt_listmainsou_keyhint.setText("没有找到"
										+ c_cur_tmp_soukey + "，下面是" + keytxt
										+ "的搜索结果：");
							}
							lay_listmainsou_keyhint.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception ee) {
					// A failure in the keyword block returns true at once, skipping the
					// end-of-list flag update below.
					return true;
				}
				is_isok = true;
			}
			// The end flag is true whenever date_count is not exactly "20"; for example a last
			// page of 13 sets it, and so does "0".
			try {
				if (!getwebcount.equalsIgnoreCase(xml_hl_time)) {
					((pubapplication) getApplication()).c_pub_tmp_boolean = true;
				} else {
					((pubapplication) getApplication()).c_pub_tmp_boolean = false;
				}
			} catch (Exception e) {
			}
		} catch (Exception e) {
		}
		return is_isok;
	}

	/**
	 * Parses one page of videos; it returns true and sets the end flag by the same rules as
	 * webhlqjdatatoxml, but has no keyword block.
	 */
	@SuppressWarnings("deprecation")
	public boolean webxspdatatoxml(String strxml_a, String getwebcount,
			TagAdapter adapter) {
		int i = 0;
		boolean is_isok = false;
		String xml_hl_time = "0";
		try {
			xml_hl_time = "0";
			DocumentBuilderFactory factory_bk = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docbuilder_self = factory_bk.newDocumentBuilder();
			Document self_doc = docbuilder_self
					.parse(new ByteArrayInputStream(strxml_a.getBytes()));
			Element root_self = self_doc.getDocumentElement();
			// 总件数
			xml_hl_time = root_self.getElementsByTagName("date_count").item(0)
					.getFirstChild().getNodeValue();
			if (!xml_hl_time.equalsIgnoreCase("0")) {
				NodeList optionb_list = root_self
						.getElementsByTagName("lists");
				if (optionb_list.getLength() > 0) {
					for (i = 0; i < optionb_list.getLength(); i++) {
						Element option_b = (Element) optionb_list.item(i);
						String c_id = option_b.getElementsByTagName("c_id")
								.item(0).getFirstChild().getNodeValue();
						String c_type = option_b.getElementsByTagName("c_type")
								.item(0).getFirstChild().getNodeValue();
						String c_sort = option_b.getElementsByTagName("c_sort")
								.item(0).getFirstChild().getNodeValue();
						String c_title = option_b
								.getElementsByTagName("c_title").item(0)
								.getFirstChild().getNodeValue();
						String c_pic = option_b.getElementsByTagName("c_pic")
								.item(0).getFirstChild().getNodeValue();
						String c_url = option_b.getElementsByTagName("c_url")
								.item(0).getFirstChild().getNodeValue();
						String c_mburl = option_b
								.getElementsByTagName("c_mburl").item(0)
								.getFirstChild().getNodeValue();
						String c_spcmd = option_b
								.getElementsByTagName("c_spcmd").item(0)
								.getFirstChild().getNodeValue();
						String c_spcmdi = option_b
								.getElementsByTagName("c_spcmdi").item(0)
								.getFirstChild().getNodeValue();
						String c_pycmd = option_b
								.getElementsByTagName("c_pycmd").item(0)
								.getFirstChild().getNodeValue();
						String c_yjprice = option_b
								.getElementsByTagName("c_yjprice").item(0)
								.getFirstChild().getNodeValue();
						String c_xjprice = option_b
								.getElementsByTagName("c_xjprice").item(0)
								.getFirstChild().getNodeValue();
						String c_cmdprice = option_b
								.getElementsByTagName("c_cmdprice").item(0)
								.getFirstChild().getNodeValue();
						String c_dzcount = option_b
								.getElementsByTagName("c_dzcount").item(0)
								.getFirstChild().getNodeValue();
						String c_spbb = option_b
								.getElementsByTagName("c_spbb").item(0)
								.getFirstChild().getNodeValue();
						String c_iszx = option_b
								.getElementsByTagName("c_iszx").item(0)
								.getFirstChild().getNodeValue();
						String c_flag = option_b
								.getElementsByTagName("c_flag").item(0)
								.getFirstChild().getNodeValue();
						String c_time = option_b
								.getElementsByTagName("c_time").item(0)
								.getFirstChild().getNodeValue();
						String c_sptj = option_b
								.getElementsByTagName("c_sptj").item(0)
								.getFirstChild().getNodeValue();
						// A video name without ".mp4" is turned into a full URL: "wyx_" is
						// removed, the last three characters move in front of the three before
						// them, the first four characters become a folder, and ".mp4" is appended;
						// for example "wyx_20200921abcdef" becomes domain +
						// "2020/20200921defabc.mp4". A name shorter than six characters throws
						// into the outer catch.
						if (c_url.indexOf(".mp4") <= 0) {
							String cur_img_new_file_tmp = c_url.replace(
									"wyx_", "");
							String cur_img_new_file_tmp_end = cur_img_new_file_tmp
									.substring(cur_img_new_file_tmp.length() - 3,
											cur_img_new_file_tmp.length());
							String cur_img_new_file_tmp_center = cur_img_new_file_tmp
									.substring(cur_img_new_file_tmp.length() - 6,
											cur_img_new_file_tmp.length() - 3);
							String cur_img_new_file_tmp_single = cur_img_new_file_tmp
									.substring(0,
											cur_img_new_file_tmp.length() - 6);
							String cur_img_new_file = cur_img_new_file_tmp_single
									+ cur_img_new_file_tmp_end
									+ cur_img_new_file_tmp_center;
							c_url = ((pubapplication) getApplication()).c_cur_video_domain
									+ cur_img_new_file.substring(0, 4)
									+ "/"
									+ cur_img_new_file + ".mp4";
						}
						// Except for type 4, a template URL of one character or less is cleared,
						// and a template name without ".mp4" gets the same URL rebuilding; a
						// rebuilt template, or any type 4 item, takes c_cmdprice as its current
						// price.
						if (!c_type.equalsIgnoreCase("4")) {
							if (c_mburl.length() <= 1) {
								c_mburl = "";
							} else {
								if (c_mburl.indexOf(".mp4") <= 0) {
									String cur_img_new_file_tmp = c_mburl
											.replace("wyx_", "");
									String cur_img_new_file_tmp_end = cur_img_new_file_tmp
											.substring(
													cur_img_new_file_tmp
															.length() - 3,
													cur_img_new_file_tmp
															.length());
									String cur_img_new_file_tmp_center = cur_img_new_file_tmp
											.substring(
													cur_img_new_file_tmp
															.length() - 6,
													cur_img_new_file_tmp
															.length() - 3);
									String cur_img_new_file_tmp_single = cur_img_new_file_tmp
											.substring(
													0,
													cur_img_new_file_tmp
															.length() - 6);
									String cur_img_new_file = cur_img_new_file_tmp_single
											+ cur_img_new_file_tmp_end
											+ cur_img_new_file_tmp_center;
									c_mburl = ((pubapplication) getApplication()).c_cur_video_domain
											+ cur_img_new_file.substring(0, 4)
											+ "/" + cur_img_new_file + ".mp4";
									c_xjprice = c_cmdprice;
								}
							}
						} else {
							c_xjprice = c_cmdprice;
						}
						String sp_price = c_xjprice;
						// Items marked "1" in c_iszx are free for VIP codes 1, 2, 5 and 6 and for
						// users whose grade is not "0".
						if (c_iszx.equalsIgnoreCase("1")
								&& (((pubapplication) getApplication()).c_pub_cur_uservip
										.equalsIgnoreCase("1")
								|| ((pubapplication) getApplication()).c_pub_cur_uservip
										.equalsIgnoreCase("2")
								|| ((pubapplication) getApplication()).c_pub_cur_uservip
										.equalsIgnoreCase("5")
								|| ((pubapplication) getApplication()).c_pub_cur_uservip
										.equalsIgnoreCase("6")
								|| !((pubapplication) getApplication()).c_pub_cur_usergrade
										.equalsIgnoreCase("0"))) {
							sp_price = "0";
						}
						if (c_spcmd.equalsIgnoreCase("0")) {
							c_spcmd = "";
						}
						if (c_spcmdi.equalsIgnoreCase("0")) {
							c_spcmdi = "";
						}
						if (c_pycmd.equalsIgnoreCase("0")) {
							c_pycmd = "";
						}
						// Items whose command field is "@" are skipped entirely.
						if (!c_spcmd.equalsIgnoreCase("@")) {
							// When the current user matches one of four account names from
							// resources, titles are shown with the item id in front.
							if (((pubapplication) getApplication()).c_pub_cur_user
									.equalsIgnoreCase(getResources()
											.getString(R.string.illegal_auser))
									|| ((pubapplication) getApplication()).c_pub_cur_user
											.equalsIgnoreCase(getResources()
													.getString(
															R.string.illegal_buser))
									|| ((pubapplication) getApplication()).c_pub_cur_user
											.equalsIgnoreCase(getResources()
													.getString(
															R.string.illegal_cuser))
									|| ((pubapplication) getApplication()).c_pub_cur_user
											.equalsIgnoreCase(getResources()
													.getString(
															R.string.illegal_duser))) {
								c_title = c_id + "-" + c_title;
							}
							adapter.addDZXSPListView(15, c_url, c_mburl, c_title,
									c_pic, c_id, Integer.valueOf(c_type), c_sort,
									c_yjprice, sp_price, c_dzcount, c_spbb,
									c_iszx, c_flag, c_spcmd, c_spcmdi, c_pycmd,
									c_time, c_sptj);
						}
					}
				}
				// Success only depends on a non-zero date_count; a page whose items were all
				// skipped still returns true.
				is_isok = true;
			}
			try {
				if (!getwebcount.equalsIgnoreCase(xml_hl_time)) {
					((pubapplication) getApplication()).c_pub_tmp_boolean = true;
				} else {
					((pubapplication) getApplication()).c_pub_tmp_boolean = false;
				}
			} catch (Exception e) {
			}
		} catch (Exception e) {
		}
		return is_isok;
	}

	// 跳转到H5编辑
	private void openwebeditmain(String imm_url_a, String go_id, String hlsort,
			String cursort, String go_cjid, String go_title, String go_pic,
			String cur_price, String txt_kyjf, String go_modify, String go_xl,
			String go_yyfx, String cur_isgy, String go_iscomp,
			String cur_imgcxset) {
		// Opens the web editor for a tapped scene, or shows the network toast when offline. The
		// parameters are positional and their names do not match the bundle keys: the call in
		// getView passes formset as txt_kyjf (c_go_form), addset as go_modify (c_go_add), xcsset
		// as go_yyfx (c_go_xcs), smurl as cur_isgy, dzurl as go_iscomp and cynum as cur_imgcxset.
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			Intent intent_g = new Intent();
			intent_g.setClass(ListmainSou.this, webeditshow.class);
			Bundle cshb_bunde = new Bundle();
			cshb_bunde.putString("c_cur_url", imm_url_a);
			cshb_bunde.putString("c_go_hlid", go_id);
			cshb_bunde.putString("c_go_type", hlsort);
			cshb_bunde.putString("c_go_sort", cursort);
			cshb_bunde.putString("c_go_xl", go_xl);
			cshb_bunde.putString("c_go_cjid", go_cjid);// 场景ID
			cshb_bunde.putString("c_go_yycjid", "");// 原场景ID
			cshb_bunde.putString("c_go_title", go_title);// 标题
			cshb_bunde.putString("c_go_desc", "");
			cshb_bunde.putString("c_go_pic", go_pic);
			cshb_bunde.putString("c_go_price", cur_price);
			cshb_bunde.putInt("c_go_payflag", 0);
			cshb_bunde.putString("c_go_flag", "0");
			cshb_bunde.putString("c_go_form", txt_kyjf);
			cshb_bunde.putString("c_go_add", go_modify);
			cshb_bunde.putString("c_go_xcs", go_yyfx);
			cshb_bunde.putString("c_go_smurl", cur_isgy);
			cshb_bunde.putString("c_go_dzurl", go_iscomp);
			cshb_bunde.putString("c_go_cynum", cur_imgcxset);
			cshb_bunde.putInt("c_go_edit", 2);
			intent_g.putExtras(cshb_bunde);
			startActivity(intent_g);
		} else {
			((pubapplication) getApplication())
					.showpubToast(getResources()
							.getString(R.string.net_message));
		}
	}

	/**
	 * Only shows toasts for the share result, error and cancel; nothing else in the activity
	 * changes.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			((pubapplication) getApplication()).showpubToast("分享成功");
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			((pubapplication) getApplication())
					.showpubToast("分享失败！您手机上可能没有安装，无法分享。");
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			((pubapplication) getApplication()).showpubToast("分享取消");
		}
	};

	// 分享
	private void readsharepub(int is_xcx) {
		// The tag is URL-decoded before it goes into the link; a malformed encoding is left as it
		// is.
		String c_cur_tmp_http = c_cur_tmp_soutag;
		try {// 解码
			c_cur_tmp_http = URLDecoder.decode(c_cur_tmp_http, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
		}
		c_cur_tg_url = ((pubapplication) getApplication()).c_cur_down_domain
				+ "/zt/?c_app=a" + getResources().getString(R.string.name_lm);
		// The link carries the tag when there is one, otherwise the sort and sub-category; the
		// user is added only for a non-zero grade, and the title only when set.
		if (c_cur_tmp_http.length() > 0) {
			c_cur_tg_url = c_cur_tg_url + "&c_tag=" + c_cur_tmp_http;
		} else {
			c_cur_tg_url = c_cur_tg_url + "&c_sort=" + c_cur_tmp_sousort
					+ "&c_sortxl=" + c_cur_tmp_sousortxl;
		}
		if (!((pubapplication) getApplication()).c_pub_cur_usergrade
				.equalsIgnoreCase("0")) {
			c_cur_tg_url = c_cur_tg_url + "&c_user="
					+ ((pubapplication) getApplication()).c_pub_cur_user;
		}
		if (c_cur_tmp_title.length() > 0) {
			c_cur_tg_url = c_cur_tg_url + "&c_name=" + c_cur_tmp_title;
		}
		// is_xcx 1 goes straight to the mini-program share; otherwise a menu offers chat (0),
		// moments (1), mini program (2) and the share library (3).
		if (is_xcx == 1) {
			readweixinxcx();
		} else {
			MMAlert.showAlert(
					this,
					getString(R.string.send_share),
					getResources()
							.getStringArray(R.array.send_share_item7),
					null, new MMAlert.OnAlertSelectId() {
						@SuppressWarnings("deprecation")
						@Override
						public void onClick(int whichButton) {
							switch (whichButton) {
							case 0:// 发微信
							case 1:
								readweixin(whichButton);// whichButton==0为发好友
														// ==1为发微信圈
								break;
							case 2:
								readweixinxcx();
								break;
							case 3:
								readumengshare();
								break;
							}
						}
					});
		}
	}

	// 分享微信
		private void readweixin(int whichButton) {
			// A c_pub_wxlogin_flag of "0" turns WeChat sharing off; otherwise the app must be
			// installed and c_cur_wyxreturn_flag must be 0 before anything is sent.
			if (((pubapplication) getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("0")) {
				((pubapplication) getApplication()).showpubToast("暂时不能分享到微信中。");
			} else {
				if (((pubapplication) getApplication()).checkApkExist(this,
						"com.tencent.mm")) {
					if (((pubapplication) getApplication()).c_cur_wyxreturn_flag == 0) {
						String tmp_pub_cur_pic = "";
						String tmp_share_text = "精美的" + c_cur_tmp_showtag + "专题";
						if (c_cur_tmp_showtag.length() == 0) {
							tmp_share_text = "精美的" + c_cur_tmp_title + "专题";
						}
						// c_pub_wxfxfs_flag picks the method: "0" sends an SDK web-page message,
						// "1" hands text or an image to the app's share activities, and any other
						// value copies the text and shows a dialog.
						if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")) {
							WXWebpageObject webpage = new WXWebpageObject();
							webpage.webpageUrl = c_cur_tg_url;
							WXMediaMessage msg = new WXMediaMessage(webpage);
							msg.title = tmp_share_text;
							msg.description = getResources()
									.getString(R.string.app_name) + "提供精美的设计，海量的模板，轻松制作请柬工具";
							// Thumbnail order: the local picture, then the remote picture resolved
							// by getImageURI, then the app icon, each decoded at 40 x 40.
							Bitmap thumbBmp = null;
							if (((pubapplication) getApplication()).c_pub_cur_locpic
									.length() > 0) {
								thumbBmp = ((pubapplication) getApplication()).PicdecodeFile_2(
										((pubapplication) getApplication()).c_pub_cur_locpic, 40, 40);
							} else if (((pubapplication) getApplication()).c_pub_cur_pic
									.length() > 0) {
								try {
									tmp_pub_cur_pic = ((pubapplication)getApplication()).getImageURI(((pubapplication)getApplication()).c_pub_cur_pic, "");
								} catch (Exception ignored) {
								}
								thumbBmp = ((pubapplication) getApplication()).PicdecodeFile_2(tmp_pub_cur_pic,
										40, 40);
							}
							if (thumbBmp == null) {
								thumbBmp = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.icon);
							}
							msg.thumbData = ((pubapplication) getApplication())
									.bmpToByteArray(thumbBmp, false, 1, 80);
							// Without a pending request from WeChat a new send request is made;
							// with one, the message goes back as the response and this screen
							// closes.
							if (((pubapplication) getApplication()).weixin_bundle == null) {
								SendMessageToWX.Req req = new SendMessageToWX.Req();
								req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage"); // transaction字段用于唯一标识一个请求（必须）
								req.message = msg;
								if (whichButton == 0) {
									req.scene = SendMessageToWX.Req.WXSceneSession; // 发送到聊天界面——WXSceneSession
																					// 发送到朋友圈——WXSceneTimeline
																					// 添加到微信收藏——WXSceneFavorite
								} else {
									req.scene = SendMessageToWX.Req.WXSceneTimeline;
								}
								weixin_api.sendReq(req);
							} else {
								GetMessageFromWX.Resp back = new GetMessageFromWX.Resp();
								back.transaction = ((pubapplication) getApplication()).weixin_getTransaction();
								back.message = msg;
								// 返回给微信
								weixin_api.sendResp(back);
								finish();
							}
						} else if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")) {
							((pubapplication) getApplication()).showpubToast("正在调用微信分享，请稍等...");
							// Option 0 sends the text and link as plain text to the chat share
							// activity; option 1 inserts a thumbnail into the media store and
							// sends it as an image, with the text under the "Kdescription" extra.
							if (whichButton == 0) {
								try {
									Intent intent = new Intent(
											Intent.ACTION_SEND);
									intent.setType("text/plain");

									ComponentName comp = new ComponentName(
											"com.tencent.mm",
											"com.tencent.mm.ui.tools.ShareImgUI");
									intent.setComponent(comp);
									intent.setAction(Intent.ACTION_SEND);
									intent.setType("text/plain");
									intent.putExtra(
											Intent.EXTRA_TEXT,
											tmp_share_text + "\n"
													+ c_cur_tg_url);
									startActivity(intent);
								} catch (Exception m) {
									((pubapplication) getApplication())
											.showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
								}
							} else {
								Intent intent = new Intent(Intent.ACTION_SEND);

								Uri imageUri = null;
								Bitmap thumbBmp = null;
								if (((pubapplication) getApplication()).c_pub_cur_locpic
										.length() > 0) {
									thumbBmp = ((pubapplication) getApplication()).PicdecodeFile_2(
											((pubapplication) getApplication()).c_pub_cur_locpic, 80, 80);
								} else if (((pubapplication) getApplication()).c_pub_cur_pic
										.length() > 0) {
									try {
										tmp_pub_cur_pic = ((pubapplication)getApplication()).getImageURI(((pubapplication)getApplication()).c_pub_cur_pic, "");
									} catch (Exception ignored) {
									}
									thumbBmp = ((pubapplication) getApplication()).PicdecodeFile_2(tmp_pub_cur_pic,
											80, 80);
								}
								if (thumbBmp == null) {
									thumbBmp = BitmapFactory
											.decodeResource(getResources(),
													R.drawable.icon);
								}
								// Any exception in this block, such as a failed media store insert
								// or a missing target activity, ends in the same fallback toast.
								try {
								if (thumbBmp != null) {
									imageUri = Uri.parse(MediaStore.Images.Media
											.insertImage(getContentResolver(),
													thumbBmp, null, null));
								} else {
									thumbBmp = BitmapFactory.decodeResource(
											getResources(), R.drawable.icon);
									imageUri = Uri.parse(MediaStore.Images.Media
											.insertImage(getContentResolver(),
													thumbBmp, null, null));
								}
									ComponentName comp = new ComponentName(
											"com.tencent.mm",
											"com.tencent.mm.ui.tools.ShareToTimeLineUI");
									intent.setComponent(comp);
									intent.setAction(Intent.ACTION_SEND);
									intent.setType("image/*");
									intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
											| Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.putExtra(
											"Kdescription",
											tmp_share_text
													+ "\n"
													+ c_cur_tg_url);
									intent.putExtra(
											Intent.EXTRA_STREAM,
											imageUri);
									startActivity(intent);
								} catch (Exception m) {
									((pubapplication) getApplication())
											.showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
								}
							}
						} else {
							// Fallback path: the text and link are put on the clipboard, and the
							// dialog's positive button launches the WeChat main screen so the user
							// can paste them.
							final ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
							cmb.setText(tmp_share_text + "\n\n" + c_cur_tg_url);
							new AlertDialog.Builder(this)
									.setTitle("复制分享")
									.setMessage(
											"1、复制内容及网址(已复制到剪切板中)\n"
													+ "2、点击打开微信(找到某好友或打开朋友圈发布)\n"
													+ "3、将复制的内容粘贴并发布即可")
									.setPositiveButton(
											"打开微信",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													try {
														Intent intent_t = new Intent();
														ComponentName cn = new ComponentName(
																"com.tencent.mm",
																"com.tencent.mm.ui.LauncherUI");
														intent_t.setAction(Intent.ACTION_MAIN);
														intent_t.addCategory(Intent.CATEGORY_LAUNCHER);
														intent_t.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
														intent_t.setComponent(cn);
														startActivity(intent_t);
													} catch (Exception m) {
														((pubapplication) getApplication())
																.showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
													}
												}
											})
									.setNegativeButton(
											"取消",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
												}
											}).create().show();
						}
					} else {
						((pubapplication) getApplication()).showpubToast("当前微信可能还在加载中，您可以退出再打开去转发分享！");
					}
				} else {
					((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
				}
			}
		}

	/**
	 * Sends a mini-program card whose web page URL is the share link, targeting the released mini
	 * program identified by wx_xcx_ysid.
	 */
	private void readweixinxcx() {
		if (((pubapplication) getApplication()).checkApkExist(this,
				"com.tencent.mm")) {
			WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
			miniProgramObj.webpageUrl = c_cur_tg_url;// 兼容低版本的网页链接
			miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
			miniProgramObj.userName = ((pubapplication) getApplication()).wx_xcx_ysid;// 小程序原始ID
			// The page path gets a tjuser parameter with the current user only when the user's
			// grade is not "0".
			miniProgramObj.path = "pages/design/design"
					+ (((pubapplication) getApplication()).c_pub_cur_usergrade
							.equalsIgnoreCase("0") ? "" : "?tjuser="
							+ ((pubapplication) getApplication()).c_pub_cur_user);// 小程序页面路径

			WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
			msg.title = "多图组合,九图长图轻松拼图";// 小程序消息title
			msg.description = "";// 小程序消息desc
			// randInt is 1 or 2; 2 swaps in the second title and cover image, so repeated shares
			// vary their card.
			Random rand = new Random();
			int randInt = rand.nextInt(2) + 1;
			int zppt_img = R.drawable.main_zppt_1;
			if (randInt == 2) {
				msg.title = "九宫格,切九图,爱心图,拼长图";
				zppt_img = R.drawable.main_zppt_2;
			} else if (randInt == 3) {
				zppt_img = R.drawable.main_zppt_3;
			}

			Bitmap bmp = BitmapFactory.decodeResource(getResources(), zppt_img);// 小程序消息封面图片，小于128k
			msg.thumbData = ((pubapplication) getApplication())
					.bmpToByteArray(bmp, false, 1, 96);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = ((pubapplication) getApplication())
					.weixin_buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
			req.message = msg;
			// Mini-program cards are sent only to a chat session here.
			req.scene = SendMessageToWX.Req.WXSceneSession;// 目前只支持会话
			weixin_api.sendReq(req);
		} else {
			((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法分享！");
		}
	}

	// 友盟分享
	private void readumengshare() {
		// The title comes from resources, and the description uses the showtag, falling back to
		// the title when the showtag is empty; the panel offers three platforms and reports
		// through umShareListener.
		String cur_share_title = getResources().getString(R.string.ixvevio_apptext);
		String cur_share_content = "精美的" + c_cur_tmp_showtag + "专题，查看地址："+ c_cur_tg_url;
		String cur_share_content_d = cur_share_content;
		if (c_cur_tmp_showtag.length() == 0) {
			cur_share_content_d = "精美的" + c_cur_tmp_title + "专题，查看地址："+ c_cur_tg_url;
		}
		String cur_share_param_url = c_cur_tg_url;
		UMImage image = new UMImage(ListmainSou.this, BitmapFactory.decodeResource(ListmainSou.this.getResources(), R.drawable.icon_96));
		UMWeb web = new UMWeb(cur_share_param_url);
		web.setTitle(cur_share_title);// 标题
		web.setThumb(image);  //缩略图
		web.setDescription(cur_share_content_d);// 描述
		new ShareAction(ListmainSou.this).withText(cur_share_title)
				.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
				.withMedia(image).withText(cur_share_title).withMedia(web)
				.setCallback(umShareListener).open();
	}

	// 加载数据线程**************************
	private void load_Thread(final int tmp_lb, final int is_mB,
			final String tmp_sort, final String tmp_page) {
		// 判断网络是否存在
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			cur_tmp_returnxml = "";
			if (is_mB == 1) {
				closeloadshowpar(true);
			}
			if (tmp_lb == 1) {
				endOfAlbums = false;
			}
			new Thread(new Runnable() {
				public void run() {
					Looper.prepare();
					Message msg = new Message();
					msg.what = tmp_lb;
					Bundle cshb_bunde = new Bundle();
					if (tmp_lb == 1 || tmp_lb == 2) {// 场景列表
						cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata(
								"46", ((pubapplication) getApplication()).c_pub_cur_user, "", tmp_sort,
								c_cur_tmp_soutype, c_cur_tmp_sousortxl,
								"", c_cur_tmp_soukey, c_cur_tmp_soutag,
								c_cur_tmp_soulana, "",
								c_cur_tmp_cynum, "", "20", tmp_page, "1");
						if (cur_tmp_returnxml.length() < 1) {
							cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata(
									"46", ((pubapplication) getApplication()).c_pub_cur_user, "", tmp_sort,
									c_cur_tmp_soutype, c_cur_tmp_sousortxl,
									"", c_cur_tmp_soukey, c_cur_tmp_soutag,
									c_cur_tmp_soulana, "",
									c_cur_tmp_cynum, "", "20", tmp_page, "1");
						}
						cshb_bunde.putString("msg_a", cur_tmp_returnxml);
						msg.setData(cshb_bunde);
					} else if (tmp_lb == 3 || tmp_lb == 4) {// 动感视频列表
						cur_tmp_returnxml = ((pubapplication) getApplication())
								.readwebbaikedata("38", tmp_sort,
										((pubapplication) getApplication()).c_pub_cur_user, "0", "",
										"1,2,3,4", "", "", c_cur_tmp_soutag,
										"20", tmp_page, 0, "", "");
						if (cur_tmp_returnxml.length() < 1) {
							cur_tmp_returnxml = ((pubapplication) getApplication())
									.readwebbaikedata("38", tmp_sort,
											((pubapplication) getApplication()).c_pub_cur_user, "0", "",
											"1,2,3,4", "", "", c_cur_tmp_soutag,
											"20", tmp_page, 0, "1", "");
						}
						cshb_bunde.putString("msg_a", cur_tmp_returnxml);
						msg.setData(cshb_bunde);
					}
					load_handler.sendMessage(msg);
					Looper.loop();
				}
			}).start();
		} else {
			((pubapplication) getApplication()).showpubToast(getResources()
					.getString(R.string.net_message));
		}
	}

	/**
	 * Starts a load of type 1 (scenes, full), 2 (scenes, next page), 3 (videos, full) or 4
	 * (videos, next page); when offline it does nothing, which leaves the footer spinner shown by
	 * the scroll listener in place.
	 */
	private void load_Async(final int tmp_lb, final int is_mB,
			final String tmp_sort, final String tmp_page) {
		// 判断网络是否存在
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			cur_tmp_returnxml = "";
			if (is_mB == 1) {
				closeloadshowpar(true);
			}
			// A full scene load clears the end flag so paging can resume after a filter change.
			if (tmp_lb == 1) {
				endOfAlbums = false;
			}
			// The worker thread keeps its reply in a local variable, so each UI callback renders
			// the result of its own load.
			new Thread(() -> {
				Looper.prepare();
				String returnxml = "";
				if (tmp_lb == 1 || tmp_lb == 2) {// 场景列表
					returnxml = ((pubapplication) getApplication()).readwebhlqjdata(
							"46", ((pubapplication) getApplication()).c_pub_cur_user, "", tmp_sort,
							c_cur_tmp_soutype, c_cur_tmp_sousortxl,
							"", c_cur_tmp_soukey, c_cur_tmp_soutag,
							c_cur_tmp_soulana, "",
							c_cur_tmp_cynum, "", "20", tmp_page, "1");
					// An empty reply is retried once with the same arguments; the video retry
					// changes only the thirteenth argument to "1".
					if (returnxml.length() < 1) {
						returnxml = ((pubapplication) getApplication()).readwebhlqjdata(
								"46", ((pubapplication) getApplication()).c_pub_cur_user, "", tmp_sort,
								c_cur_tmp_soutype, c_cur_tmp_sousortxl,
								"", c_cur_tmp_soukey, c_cur_tmp_soutag,
								c_cur_tmp_soulana, "",
								c_cur_tmp_cynum, "", "20", tmp_page, "1");
					}
				} else if (tmp_lb == 3 || tmp_lb == 4) {// 动感视频列表
					returnxml = ((pubapplication) getApplication())
							.readwebbaikedata("38", tmp_sort,
									((pubapplication) getApplication()).c_pub_cur_user, "0", "",
									"1,2,3,4", "", "", c_cur_tmp_soutag,
									"20", tmp_page, 0, "", "");
					if (returnxml.length() < 1) {
						returnxml = ((pubapplication) getApplication())
								.readwebbaikedata("38", tmp_sort,
										((pubapplication) getApplication()).c_pub_cur_user, "0", "",
										"1,2,3,4", "", "", c_cur_tmp_soutag,
										"20", tmp_page, 0, "1", "");
					}
				}
				final String resultxml = returnxml;
				// Rendering happens on the UI thread because the refresh methods change views and
				// the adapter; the load type picks the method.
				runOnUiThread(() -> {
					switch (tmp_lb) {
						case 1:
							refreshhllistview(resultxml);
							break;
						case 2:
							refreshhlnextlistview(resultxml);
							break;
						case 3:
							refresxspklistview(resultxml);
							break;
						case 4:
							refreshxspnextlistview(resultxml);
							break;
					}
				});
			}).start();
		}
	}

	private Handler load_handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 场景列表
				String strxml_a = msg.getData().getString("msg_a");
				refreshhllistview(strxml_a);
				break;
			case 2:// 场景列表滚动加载
				String strxml_b = msg.getData().getString("msg_a");
				refreshhlnextlistview(strxml_b);
				break;
			case 3:// 动感视频精品
				String strxml_c = msg.getData().getString("msg_a");
				refresxspklistview(strxml_c);
				break;
			case 4:// 动感视频精品滚动加载
				String strxml_d = msg.getData().getString("msg_a");
				refreshxspnextlistview(strxml_d);
				break;
			// Sent by the full-refresh methods; closeloadshowpar(false) hides the overlay one
			// second later.
			case MSG_LOADBK:// 关闭加载层
				closeloadshowpar(false);
				break;
			default:
				break;
			}
		}
	};

	private void callopenwebtwo(final String cur_encrypt_time) {
		// 判断网络是否存在
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			closeloadshowpar(true);
			Intent intent_a = new Intent();
			intent_a.setClass(ListmainSou.this, coopwebmain.class);
			Bundle cshb_bunde_a = new Bundle();
			cshb_bunde_a.putString("c_cur_url", cur_encrypt_time);
			cshb_bunde_a.putString("c_cur_user", "");
			cshb_bunde_a.putString("c_cur_username", "");
			cshb_bunde_a.putString("c_cur_userpic", "");
			cshb_bunde_a.putString("c_cur_usersex", "");
			cshb_bunde_a.putString("c_cur_area", "");
			cshb_bunde_a.putString("c_cur_areaname", "");
			cshb_bunde_a.putString("c_cur_wzgrade", "0");
			cshb_bunde_a.putInt("c_share", 0);
			cshb_bunde_a.putString("c_share_pic", "");
			cshb_bunde_a.putInt("c_share_sort", 0);
			cshb_bunde_a.putInt("c_share_ms", 0);
			intent_a.putExtras(cshb_bunde_a);
			startActivity(intent_a);
			closeloadshowpar(false);
		} else {
			((pubapplication) getApplication()).showpubToast(getResources()
					.getString(R.string.net_message));
		}
	}

	/**
	 * true shows the loading overlay at once; false hides it after 1000 ms. The delayed hide uses
	 * a Handler for the calling thread's Looper, so it has to be called from the UI thread.
	 */
	private void closeloadshowpar(boolean is_open) {
		if (is_open) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);// 1秒后关闭进度条
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// A successful order from showdzmorepub opens the user's ordered video list, with type "1"
		// and the current user.
		case REQUEST_CODE_ADDDZ:
			if (resultCode == RESULT_OK) {
				Intent intent_zz = new Intent(this, ListmainDZXSPBM.class);
				Bundle bundle = new Bundle();
				bundle.putString("c_in_type", "1");
				bundle.putString("c_in_user",
						((pubapplication) getApplication()).c_pub_cur_user);
				intent_zz.putExtras(bundle);
				startActivity(intent_zz);
			}
			break;
		case REQUEST_CODE_MORE_PIC:// 多图
			// Builds a JSON array from the non-empty picked paths, for example ["a", "b"] gives
			// [{"url":"a","text":""},{"url":"b","text":""}], and opens the picture editor with the
			// scene stored in the c_sel_tmp_* fields.
			if (resultCode == RESULT_OK) {
				ArrayList<String> images = data
						.getStringArrayListExtra("select_result");
				if (images.size() > 0) {
					String cur_piclist = "";
					for (int aa = 0; aa < images.size(); aa++) {
						if (images.get(aa).length() > 0) {
							if (cur_piclist.length() == 0) {
								cur_piclist = cur_piclist
										+ "{\"url\":\"" + images.get(aa)
										+ "\",\"text\":\"\"}";
							} else {
								cur_piclist = cur_piclist
										+ ",{\"url\":\"" + images.get(aa)
										+ "\",\"text\":\"\"}";
							}
						}
					}
					// Three characters is below the length of any object, so an empty selection
					// becomes an empty string instead of "[]".
					if (cur_piclist.length() < 3) {
						cur_piclist = "";
					} else {
						cur_piclist = "[" + cur_piclist + "]";
					}
					Intent intent_pict = new Intent();
					intent_pict.setClass(ListmainSou.this, HBPTView.class);
					Bundle cshb_bunde = new Bundle();
					cshb_bunde.putInt("c_in_fs", 4);
					cshb_bunde.putInt("c_in_num", images.size());
					cshb_bunde.putInt("c_in_width", c_sel_tmp_pwidth);
					cshb_bunde.putInt("c_in_height", c_sel_tmp_pheight);
					cshb_bunde.putString("c_in_linkid", c_sel_tmp_linkid);
					cshb_bunde.putString("c_in_hlid", c_sel_tmp_hlid);
					cshb_bunde.putString("c_in_type", c_sel_tmp_type);
					cshb_bunde.putString("c_in_sort", c_sel_tmp_sort);
					cshb_bunde.putString("c_in_xl", c_sel_tmp_xl);
					cshb_bunde.putString("c_in_piclist", cur_piclist);
					cshb_bunde.putString("c_in_title", c_sel_tmp_title);
					cshb_bunde.putString("c_in_pic", c_sel_tmp_pic);
					cshb_bunde.putString("c_in_tag", c_cur_tmp_soutag);
					cshb_bunde.putString("c_in_locpic", "");
					cshb_bunde.putString("c_in_price", c_sel_tmp_price);
					cshb_bunde.putString("c_in_flag", "0");
					cshb_bunde.putString("c_in_lochbid", "");
					cshb_bunde.putString("c_in_loctext", "");
					cshb_bunde.putString("c_in_mrtxt", "");
					intent_pict.putExtras(cshb_bunde);
					startActivityForResult(intent_pict, RETURN_REFRESH_CODE);
				}
			}
			break;
		case REQUEST_DGXC_PIC:// 动感相册多图
			// Images picked from the type 99 video tile are packed the same way and passed to the
			// dynamic album page with a fixed title and price "0".
			if (resultCode == RESULT_OK) {
				ArrayList<String> images = data
						.getStringArrayListExtra("select_result");
				if (images.size() > 0) {
					String cur_piclist = "";
					for (int aa = 0; aa < images.size(); aa++) {
						if (images.get(aa).length() > 0) {
							if (cur_piclist.length() == 0) {
								cur_piclist = cur_piclist
										+ "{\"url\":\"" + images.get(aa)
										+ "\",\"text\":\"\"}";
							} else {
								cur_piclist = cur_piclist
										+ ",{\"url\":\"" + images.get(aa)
										+ "\",\"text\":\"\"}";
							}
						}
					}
					if (cur_piclist.length() < 3) {
						cur_piclist = "";
					} else {
						cur_piclist = "[" + cur_piclist + "]";
					}
					Intent intent_go = new Intent();
					intent_go.setClass(ListmainSou.this, H5xcswebinfo.class);
					Bundle cshb_bunde = new Bundle();
					cshb_bunde.putString("c_go_locid", "");
					cshb_bunde.putString("c_go_xcsid", "");
					cshb_bunde.putString("c_go_title", "动感相册视频");
					cshb_bunde.putString("c_go_desc", "");
					cshb_bunde.putString("c_go_pic", "");
					cshb_bunde.putString("c_go_locpic", "");
					cshb_bunde.putString("c_go_dgmbid", "");
					cshb_bunde.putString("c_go_dgmp3", "");
					cshb_bunde.putString("c_go_dgcspz", "");
					cshb_bunde.putString("c_go_piclist", cur_piclist);// 选中的图片
					cshb_bunde.putString("c_go_price", "0");// 价格
					cshb_bunde.putString("c_go_yfjg", "0");
					cshb_bunde.putString("c_go_istxt", "0");
					cshb_bunde.putString("c_go_flag", "0");
					cshb_bunde.putString("c_go_scflag", "0");
					cshb_bunde.putString("c_go_istb", "0");
					cshb_bunde.putInt("c_go_lyfs", 2);
					intent_go.putExtras(cshb_bunde);
					startActivity(intent_go);
				}
			}
			break;
		}
		// Calls the base class after the switch, so LanBaseActivity also receives every result,
		// including RETURN_REFRESH_CODE, which this switch does not handle.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		// The static header height is set again here because other screens using PullRefreshLayout
		// share it.
		PullRefreshLayout.TOP_SHOW_HEIGHT = getResources()
				.getDimensionPixelSize(R.dimen.photo_thum_240);
		super.onResume();
		// Starts and stops the analytics session together with the activity.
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
	 * Only runs while a pull refresh is in progress: it collapses the header, swaps the spinner
	 * back to the arrow, picks the text by whether the header is still pulled out, and stamps the
	 * update time.
	 */
	private void pull_dataloaded() {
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
			mTimeText.setText(getString(R.string.note_update_at,
					((pubapplication) getApplication()).GetNowDate(2)));
		}
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onShow() {
	}

	/**
	 * True from onSnapToTop until pull_dataloaded; while it is set, pull gestures neither animate
	 * the arrow nor start another refresh.
	 */
	private boolean mInLoading = false;

	@Override
	public void onPullOut() {
		if (!mInLoading) {
			mActionText.setText(R.string.note_pull_refresh);
			mActionImage.clearAnimation();
			mActionImage.startAnimation(mRotateUpAnimation);
		}
	}

	@Override
	public void onPullIn() {
		if (!mInLoading) {
			mActionText.setText(R.string.note_pull_down);
			mActionImage.clearAnimation();
			mActionImage.startAnimation(mRotateDownAnimation);
		}
	}

	@Override
	public void onSnapToTop() {
		// Release at the top: locks the header open, shows the spinner and posts MSG_LOADING,
		// whose handler reloads page 1 and one second later calls pull_dataloaded.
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


	// 按关键词或分类重新加载
	private void soutagevent(String in_showtag, String in_tag, String in_sort) {
		// An empty sort means a tag change: the title shows the stored title when no label is
		// given, otherwise the label, and the tag filter is replaced; with a sort set, the tag and
		// title stay as they are.
		if (in_sort.length() == 0) {
			if (c_cur_tmp_title.length() > 0 && in_showtag.length() == 0) {
				txt_listmainsou_title.setText(c_cur_tmp_title);
			} else {
				txt_listmainsou_title.setText(in_showtag);
			}
			c_cur_tmp_soutag = in_tag;
		}
		// Reloads page 1 of scenes and jumps to the top so the new first page is in view.
		load_Async(1, 1, in_sort, "1");
		mListView.scrollTo(0, 0);
		mListView.setSelection(0);
	}

	// 根据类别显示商品动感视频
	private void soutagdzsp(String in_showtag, String in_tag, String in_sort) {
		// Only the sort argument is used: it reloads page 1 of the video feed and jumps to the
		// top.
		load_Async(3, 1, in_sort, "1");
		mListView.scrollTo(0, 0);
		mListView.setSelection(0);
	}

	/**
	 * Backs the main grid with a Vector of ListViewModel items of two kinds, 16 for scenes and 15
	 * for videos; the add methods do not notify, so callers must call notifyDataSetChanged after
	 * adding.
	 */
	class TagAdapter extends BaseAdapter {
		private Context mContext;
		private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
		private LayoutInflater mInflater;
		/**
		 * Shared holder field, cleared at the start of each getView and then filled from a new or
		 * recycled cell.
		 */
		ViewHolder list_holder = null;
		private pubapplication mApp;

		/**
		 * The grid argument is not stored; only the inflater, context and application object are
		 * kept.
		 */
		public TagAdapter(Context context, GridView mUserListView, pubapplication myapp) {
			this.mInflater = LayoutInflater.from(context);
			this.mContext = context;
			this.mApp = myapp;
		}

		// 场景列表项
		public void addHLListView(int list_model_sort, String list_model_id,
				String list_model_lb, String list_model_isfs,
				String list_model_edate, String list_model_wxid,
				String list_model_http, String list_model_title,
				String list_model_pic, String list_model_price,
				String list_model_count, String list_model_remark,
				String list_model_sdate, String list_model_yyjf,
				String list_model_usersex, String list_model_pic6,
				String list_model_pic7, String list_model_pic8,
				String list_model_pic9, int list_model_isms, int list_model_isys) {
			// Scene fields go into generic model fields by position: isfs holds the sort, edate
			// the sub-category, wxid the scene id, http the scene URL, remark formset, sdate
			// addset, yyjf xcsset, usersex smurl, pic6 dzurl, pic7 the link id, pic8 the picture
			// count, pic9 cynum, and isms and isys the page width and height.
			ListViewModel model = new ListViewModel();
			model.list_model_sort = list_model_sort;
			model.list_model_id = list_model_id;
			model.list_model_lb = list_model_lb;
			model.list_model_isfs = list_model_isfs;
			model.list_model_edate = list_model_edate;
			model.list_model_wxid = list_model_wxid;
			model.list_model_http = list_model_http;
			model.list_model_title = list_model_title;
			model.list_model_pic = list_model_pic;
			model.list_model_price = list_model_price;
			model.list_model_count = list_model_count;
			model.list_model_remark = list_model_remark;
			model.list_model_sdate = list_model_sdate;
			model.list_model_yyjf = list_model_yyjf;
			model.list_model_usersex = list_model_usersex;
			model.list_model_pic6 = list_model_pic6;
			model.list_model_pic7 = list_model_pic7;
			model.list_model_pic8 = list_model_pic8;
			model.list_model_pic9 = list_model_pic9;
			model.list_model_isms = list_model_isms;
			model.list_model_isys = list_model_isys;
			mModels.add(model);
		}

		// 动感视频精品
		public void addDZXSPListView(int list_model_sort, String list_model_http,
				String list_model_area, String list_model_title,
				String list_model_pic, String list_model_id, int list_model_isms,
				String list_model_lb, String list_model_monery,
				String list_model_kyjf, String list_model_count,
				String list_model_pic9, String list_model_pic8,
				String list_model_isfs, String list_model_wxid,
				String list_model_yyjf, String list_model_remark,
				String list_model_date, String list_model_sdate) {
			// Video fields go in as webxspdatatoxml passes them: http is the video URL, area the
			// template URL, isms the type, lb the sort, monery the list price, kyjf the shown
			// price, pic9 the version, pic8 c_iszx, isfs c_flag, wxid the command, yyjf the second
			// command, remark the audio command, date the time and sdate c_sptj.
			ListViewModel model = new ListViewModel();
			model.list_model_sort = list_model_sort;
			model.list_model_http = list_model_http;
			model.list_model_area = list_model_area;
			model.list_model_title = list_model_title;
			model.list_model_pic = list_model_pic;
			model.list_model_id = list_model_id;
			model.list_model_isms = list_model_isms;
			model.list_model_lb = list_model_lb;
			model.list_model_monery = list_model_monery;
			model.list_model_kyjf = list_model_kyjf;
			model.list_model_count = list_model_count;
			model.list_model_pic8 = list_model_pic8;
			model.list_model_pic9 = list_model_pic9;
			model.list_model_isfs = list_model_isfs;
			model.list_model_wxid = list_model_wxid;
			model.list_model_yyjf = list_model_yyjf;
			model.list_model_remark = list_model_remark;
			model.list_model_date = list_model_date;
			model.list_model_sdate = list_model_sdate;
			mModels.add(model);
		}

		/**
		 * 清除adapter
		 */
		public void clean() {
			// Empties the item list; the full-refresh methods call it before adding the new page.
			mModels.clear();
		}

		/**
		 * 清除某个item
		 */
		public void clear(int id) {
			mModels.remove(id);
		}

		@Override
		public int getCount() {
			return mModels.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int arg0) {
			// Positions past the end return null instead of throwing.
			if (arg0 >= getCount()) {
				return null;
			}
			return mModels.get(arg0);
		}

		/**
		 * 根据数据构建列表项，并且利用viewholder回收view
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Both item kinds inflate the same cell layout, so a recycled cell may come from the
			// other kind; each branch therefore sets again every visibility the other branch may
			// have changed.
			final ListViewModel model = mModels.get(position);
			View view;
			list_holder = null;
			switch (model.list_model_sort) {
				case 16:// 场景列表项
					// Only items with a non-empty id get a built cell; otherwise the recycled view
					// is returned as it is.
					if (model.list_model_id.length() != 0) {
						if (convertView == null) {
							list_holder = new ViewHolder();
							view = mInflater.inflate(R.layout.listmainviewcj, null);
							list_holder.vh_pic = view.findViewById(R.id.img_listmainviewcj_pic);
							list_holder.vh_title = view.findViewById(R.id.txt_listmainviewcj_name);
							list_holder.vh_laytitle = view.findViewById(R.id.lay_listmainviewcj_hint);
							list_holder.vh_flay = view.findViewById(R.id.fLay_listmainviewcj_tstb);
							list_holder.vh_tstb = view.findViewById(R.id.img_listmainviewcj_tstb);
							list_holder.vh_layprice = view.findViewById(R.id.lay_listmainviewcj_price);
							list_holder.vh_txtprice = view.findViewById(R.id.txt_listmainviewcj_price);
							list_holder.vh_txtisydt = view.findViewById(R.id.txt_listmainviewcj_isydt);
							list_holder.vh_flayxcs = view.findViewById(R.id.fLay_listmainviewcj_xcs);
							list_holder.vh_icoxcs = view.findViewById(R.id.img_listmainviewcj_xcs);
							view.setTag(list_holder);
						} else {
							view = convertView;
							list_holder = (ViewHolder) view.getTag();
						}
						// Restores the badge, its frame and the title bar, which the type 199
						// video tile hides.
						list_holder.vh_tstb.setVisibility(View.VISIBLE);
						list_holder.vh_flay.setVisibility(View.VISIBLE);
						list_holder.vh_laytitle.setVisibility(View.VISIBLE);
						list_holder.vh_title.setText(model.list_model_title);
						// Pages taller than 486 always get the cy badge; otherwise the badge
						// follows the sort code in isfs, and unknown codes get the qj badge.
						if (model.list_model_isys > 486) {
							list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_cy);
						} else if (model.list_model_isfs.equalsIgnoreCase("1")) {
							list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_hl);
						} else if (model.list_model_isfs.equalsIgnoreCase("2")) {
							list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_bb);
						} else if (model.list_model_isfs.equalsIgnoreCase("4")) {
							list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_hk);
						} else if (model.list_model_isfs.equalsIgnoreCase("5")) {
							list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_xc);
						} else if (model.list_model_isfs.equalsIgnoreCase("6")) {
							list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_dz);
						} else if (model.list_model_isfs.equalsIgnoreCase("7")) {
							list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_qy);
						} else if (model.list_model_isfs.equalsIgnoreCase("8")) {
							list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_hb);
						} else if (model.list_model_isfs.equalsIgnoreCase("0")) {
							list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_xcs);
						} else if (model.list_model_isfs.equalsIgnoreCase("-1")) {
							list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_dgxc);
						} else {
							list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_qj);
						}
						// Price "0" shows the free label. When the app's promotion flag is "1" and
						// its sort is "0" or equal to this item's sort, the promotion price is
						// shown, unless a promotion sub-category longer than one character is set
						// and differs from the item's, in which case the item's own price is
						// shown.
						if (model.list_model_price.equalsIgnoreCase("0")) {
							list_holder.vh_txtprice.setText(getResources()
									.getString(R.string.nav_free));
						} else if (((pubapplication) getApplication()).c_cur_hyhdr_flag
								.equalsIgnoreCase("1")
								&& (((pubapplication) getApplication()).c_cur_hyhdr_sort
										.equalsIgnoreCase("0") || ((pubapplication) getApplication()).c_cur_hyhdr_sort
										.equalsIgnoreCase(model.list_model_isfs))) {
							if (((pubapplication) getApplication()).c_cur_hyhdr_xlsort
									.length() > 1
									&& !((pubapplication) getApplication()).c_cur_hyhdr_xlsort
											.equalsIgnoreCase(model.list_model_edate)) {
								list_holder.vh_txtprice.setText("￥"
										+ model.list_model_price);
							} else {
								list_holder.vh_txtprice.setText("￥"
										+ ((pubapplication) getApplication()).c_cur_hyhdr_price);
							}
						} else {
							list_holder.vh_txtprice.setText("￥"
									+ model.list_model_price);
						}
						list_holder.vh_layprice.setVisibility(View.VISIBLE);
						// The label depends on addset being "1" and formset being longer than one
						// character: both, only the first, only the second, or neither (empty
						// text).
						if (model.list_model_sdate.equalsIgnoreCase("1")
								&& model.list_model_remark.length() > 1) {
							list_holder.vh_txtisydt.setText(getResources()
									.getString(R.string.nav_qjylydt));
						} else if (model.list_model_sdate.equalsIgnoreCase("1")) {
							list_holder.vh_txtisydt.setText(getResources()
									.getString(R.string.nav_qjydt));
						} else if (model.list_model_remark.length() > 1) {
							list_holder.vh_txtisydt.setText(getResources()
									.getString(R.string.nav_qjyly));
						} else {
							list_holder.vh_txtisydt.setText("");
						}
						// The album-book badge is shown only for a non-empty xcsset other than
						// "0".
						if (model.list_model_yyjf.equalsIgnoreCase("0")
								|| model.list_model_yyjf.length() <= 0) {
							list_holder.vh_flayxcs.setVisibility(View.GONE);
						} else {
							list_holder.vh_flayxcs.setVisibility(View.VISIBLE);
						}
						// Picture URLs of two characters or less count as missing and show the
						// no-picture image.
						if (model.list_model_pic.length() > 2) {
							Glide.with(mContext).load(model.list_model_pic)
									.into(list_holder.vh_pic);
						} else {
							list_holder.vh_pic.setImageResource(R.drawable.no_pic);
						}
						// Id "0" opens the album book list and "-1" the dynamic album screen (the
						// fixed tiles added for sort "6"); a scene with a link id longer than one
						// character opens the picture editor; everything else opens the web
						// editor.
						list_holder.vh_pic.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// 跳转
								if (model.list_model_id.equalsIgnoreCase("0")) {
									Intent intent_xcs = new Intent(ListmainSou.this,
											ListmainXcsList.class);
									Bundle bundle = new Bundle();
									bundle.putString("c_go_isadd", "1");
									intent_xcs.putExtras(bundle);
									intent_xcs
											.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent_xcs);
								} else if (model.list_model_id
										.equalsIgnoreCase("-1")) {
									Intent intent_dzsp = new Intent(ListmainSou.this,
											ListmainDGXC.class);
									Bundle bundle = new Bundle();
									bundle.putString("c_in_tag", "");
									bundle.putString("c_in_xl", "");
									bundle.putString("c_in_tj", "");
									bundle.putInt("c_in_flag", 0);
									intent_dzsp.putExtras(bundle);
									intent_dzsp
											.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent_dzsp);
								} else {
									if (model.list_model_pic7.length() > 1) {
										// The choice is stored in the c_sel_tmp_* fields so that a
										// later REQUEST_CODE_MORE_PIC result can send the same
										// scene to the picture editor.
										c_sel_tmp_title = model.list_model_title;
										c_sel_tmp_pic = model.list_model_pic;
										c_sel_tmp_linkid = model.list_model_pic7;
										c_sel_tmp_hlid = model.list_model_id;
										c_sel_tmp_type = model.list_model_lb;
										c_sel_tmp_sort = model.list_model_isfs;
										c_sel_tmp_xl = model.list_model_edate;
										c_sel_tmp_price = model.list_model_price;
										c_sel_tmp_pwidth = model.list_model_isms;
										c_sel_tmp_pheight = model.list_model_isys;
										Intent intent_pict = new Intent();
										intent_pict.setClass(ListmainSou.this,
												HBPTView.class);
										Bundle cshb_bunde = new Bundle();
										cshb_bunde.putInt("c_in_fs", 4);
										// The picture count is parsed from the server's c_ptnum
										// text stored in pic8.
										cshb_bunde.putInt("c_in_num",
												Integer.valueOf(model.list_model_pic8));
										cshb_bunde.putInt("c_in_width",
												c_sel_tmp_pwidth);
										cshb_bunde.putInt("c_in_height",
												c_sel_tmp_pheight);
										cshb_bunde.putString("c_in_linkid",
												c_sel_tmp_linkid);
										cshb_bunde.putString("c_in_hlid",
												c_sel_tmp_hlid);
										cshb_bunde.putString("c_in_type",
												c_sel_tmp_type);
										cshb_bunde.putString("c_in_sort",
												c_sel_tmp_sort);
										cshb_bunde.putString("c_in_xl",
												c_sel_tmp_xl);
										cshb_bunde.putString("c_in_piclist", "");
										cshb_bunde.putString("c_in_title",
												c_sel_tmp_title);
										cshb_bunde.putString("c_in_pic",
												c_sel_tmp_pic);
										cshb_bunde.putString("c_in_tag",
												c_cur_tmp_soutag);
										cshb_bunde.putString("c_in_locpic", "");
										cshb_bunde.putString("c_in_price",
												c_sel_tmp_price);
										cshb_bunde.putString("c_in_flag", "0");
										cshb_bunde.putString("c_in_lochbid", "");
										cshb_bunde.putString("c_in_loctext", "");
										cshb_bunde.putString("c_in_mrtxt", "");
										intent_pict.putExtras(cshb_bunde);
										startActivityForResult(intent_pict,
												RETURN_REFRESH_CODE);
									} else {
										openwebeditmain(
												model.list_model_http,
												model.list_model_id,
												model.list_model_lb,
												model.list_model_isfs,
												model.list_model_wxid,
												model.list_model_title,
												model.list_model_pic,
												model.list_model_price,
												model.list_model_remark,
												model.list_model_sdate,
												model.list_model_edate,
												model.list_model_yyjf,
												model.list_model_usersex,
												model.list_model_pic6,
												model.list_model_pic9);
									}
								}
							}
						});
					} else {
						view = convertView;
					}
					break;
				case 15:// 动感视频
					if (model.list_model_id.length() != 0) {
						if (convertView == null) {
							list_holder = new ViewHolder();
							view = mInflater.inflate(R.layout.listmainviewcj, null);
							list_holder.vh_pic = view.findViewById(R.id.img_listmainviewcj_pic);
							list_holder.vh_title = view.findViewById(R.id.txt_listmainviewcj_name);
							list_holder.vh_laytitle = view.findViewById(R.id.lay_listmainviewcj_hint);
							list_holder.vh_flay = view.findViewById(R.id.fLay_listmainviewcj_tstb);
							list_holder.vh_tstb = view.findViewById(R.id.img_listmainviewcj_tstb);
							list_holder.vh_layprice = view.findViewById(R.id.lay_listmainviewcj_price);
							list_holder.vh_txtprice = view.findViewById(R.id.txt_listmainviewcj_price);
							list_holder.vh_txtisydt = view.findViewById(R.id.txt_listmainviewcj_isydt);
							list_holder.vh_flayxcs = view.findViewById(R.id.fLay_listmainviewcj_xcs);
							list_holder.vh_icoxcs = view.findViewById(R.id.img_listmainviewcj_xcs);
							view.setTag(list_holder);
						} else {
							view = convertView;
							list_holder = (ViewHolder) view.getTag();
						}
						// Every video cell gets the video badge and a visible price row; the type
						// 199 tile hides them again further down.
						list_holder.vh_tstb.setImageResource(R.drawable.wcj_ico_sp);
						list_holder.vh_layprice.setVisibility(View.VISIBLE);
						// Titles longer than 12 characters are cut to their first 12.
						if (model.list_model_title.length() > 12) {
							list_holder.vh_title.setText(model.list_model_title
									.substring(0, 12));
						} else {
							list_holder.vh_title.setText(model.list_model_title);
						}
						String spprice = "0";
						// 价格显示（会员折扣）
						if (model.list_model_kyjf.equalsIgnoreCase("0")) {
							spprice = getResources().getString(R.string.nav_free);
						} else if (model.list_model_isms == 99) {
							spprice = "会员专享";
						} else {
							if (((pubapplication) getApplication()).c_cur_dhcd_flag
									.indexOf("|hyfw|") > 0) {
								if (model.list_model_pic8.equalsIgnoreCase("1")
										|| (model.list_model_area.length() > 1 && model.list_model_wxid
												.length() > 1)) {
									spprice = "￥"
											+ model.list_model_kyjf
											+ "("
											+ getResources().getString(
													R.string.nav_userfree) + ")";
								} else {
									spprice = "￥"
											+ model.list_model_kyjf
											+ "("
											+ getResources().getString(
													R.string.user_user)
											+ (int) ((Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_qjzk)) * 10)
											+ "折)";
								}
							} else {
								spprice = "￥" + model.list_model_kyjf;
							}
						}
						list_holder.vh_txtprice.setText(spprice);
						list_holder.vh_txtisydt.setText(model.list_model_date);
						if (model.list_model_pic.length() > 2) {// 有图片
							Glide.with(mContext)
									.load(model.list_model_pic)
									.placeholder(
											R.drawable.plugin_camera_choose_back)
									.into(list_holder.vh_pic);
						} else {
							list_holder.vh_pic.setImageResource(R.drawable.no_pic);
						}
						// The "more videos" tile shows only its image, hiding the badge, price and
						// title.
						if (model.list_model_isms == 199) {
							list_holder.vh_tstb.setVisibility(View.GONE);
							list_holder.vh_layprice.setVisibility(View.GONE);
							list_holder.vh_laytitle.setVisibility(View.GONE);
							list_holder.vh_pic.setImageResource(R.drawable.plugin_more_vedio); // 更多视频
						} else {
							list_holder.vh_tstb.setVisibility(View.VISIBLE);
							list_holder.vh_laytitle.setVisibility(View.VISIBLE);
						}
						list_holder.vh_pic.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Type 99 opens the image picker with a limit of c_cur_hyfy_mfnum,
								// or c_cur_hyfy_hynum for VIP codes 1, 2, 5, 6 and non-zero
								// grades; the result comes back as REQUEST_DGXC_PIC.
								if (model.list_model_isms == 99) {
									int tmp_mfnum = ((pubapplication) getApplication()).c_cur_hyfy_mfnum;
									if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
											|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
											|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
											|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
											|| !((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
										tmp_mfnum = ((pubapplication) getApplication()).c_cur_hyfy_hynum;
									}
									// 选取多张图片制作动感相册视频
									ImageSelector.builder().useCamera(false)
											.setSingle(false).canPreview(true)
											.setMaxSelectCount(tmp_mfnum)
											.start(ListmainSou.this, REQUEST_DGXC_PIC);
								} else if (model.list_model_isms == 199) {
									Intent intent_dzsp = new Intent(
											ListmainSou.this, ListmainDZSP.class);
									Bundle bundle = new Bundle();
									bundle.putString("c_in_type", "");
									bundle.putString("c_in_value", "");
									bundle.putInt("c_in_fs", 2);
									bundle.putInt("c_in_flag", 0);
									intent_dzsp.putExtras(bundle);
									intent_dzsp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent_dzsp);
								} else {
									// A normal video copies its fields into c_cur_tmp_xsp* for
									// showdzmorepub, switches to full screen, shows the overlay
									// with the loading layer, and sets the path; onPrepared then
									// starts playback and the view count is sent at once.
									c_cur_tmp_xspid = model.list_model_id;
									c_cur_tmp_xspprice = model.list_model_kyjf;
									c_cur_tmp_xsptitle = model.list_model_title;
									c_cur_tmp_xspmburl = model.list_model_area;
									c_cur_tmp_xspmbcmd = model.list_model_wxid;
									c_cur_tmp_xsph5pic = model.list_model_yyjf;
									c_cur_tmp_xsppycmd = model.list_model_remark;
									c_cur_tmp_xspmbms = model.list_model_isms;
									c_cur_tmp_xspspbb = model.list_model_pic9;
									getWindow().addFlags(
											WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏模式
									viewshowFramelayout
											.setVisibility(View.VISIBLE);
									closeloadshowpar(true);
									mVideoView.requestFocus();
									if (isPaused) {
										mVideoView.start();
										isPaused = false;
										closeloadshowpar(false);
									} else {
										mVideoView.setVideoPath(model.list_model_http);
										isPaused = false;
									}
									((pubapplication) getApplication())
											.savetoxspcountdata(model.list_model_id,
													((pubapplication) getApplication()).c_pub_cur_user,
													"1");
								}
							}
						});
					} else {
						view = convertView;
					}
					break;
				default:
					view = convertView;
					break;
			}
			return view;
		}

		/**
		 * 构建管理holder类，便于对速度的优化
		 */
		public final class ViewHolder {
			public ImageView vh_pic;
			public TextView vh_title;
			public LinearLayout vh_laytitle;
			public FrameLayout vh_flay;
			public ImageView vh_tstb;
			public LinearLayout vh_layprice;
			public TextView vh_txtprice;
			public TextView vh_txtisydt;
			public FrameLayout vh_flayxcs;
			public ImageView vh_icoxcs;
		}
	}

	// 创建分类适配器
	private class GridViewTagAdapter extends BaseAdapter {
		/**
		 * At construction this is the same list object as m_loc_list_sorttxt; getsortList swaps
		 * that field for a new list, so setsortGridView builds a new adapter each time.
		 */
		private List<String> mPaths;
		private Context mContext;
		GridViewTagAdapter.ViewHolder list_bgholder = null;

		public GridViewTagAdapter(Context context, List<String> list) {
			// Holds the application context so the adapter does not keep the activity.
			mContext = context.getApplicationContext();
			this.mPaths = list;
		}

		@Override
		public int getCount() {
			return mPaths.size();
		}

		@Override
		public Object getItem(int position) {
			if (position >= getCount()) {
				return null;
			}
			return mPaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			list_bgholder = null;
			if (convertView == null) {
				list_bgholder = new GridViewTagAdapter.ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.sorttxtlistview, null);
				list_bgholder.vh_sorttxt = convertView
						.findViewById(R.id.btn_sorttxtlistview);
				convertView.setTag(list_bgholder);
			} else {
				list_bgholder = (GridViewTagAdapter.ViewHolder) convertView.getTag();
			}
			list_bgholder.vh_sorttxt.setTextColor(getResources().getColor(
					R.color.blue_2));
			list_bgholder.vh_sorttxt.setTextSize(13);
			// Entries in the "showtag_tag" form show only the part before the underscore; for
			// example "C_c" shows "C".
			if (mPaths.get(position).length() > 0) {
				String sorttxt = mPaths.get(position);// 显示名_关键词
				if (sorttxt.indexOf("_") > 0) {
					sorttxt = sorttxt.substring(0, sorttxt.indexOf("_"));
				}
				list_bgholder.vh_sorttxt.setText(sorttxt);
			} else {
				list_bgholder.vh_sorttxt.setText("");
			}
			// With no tag, the first entry is highlighted; otherwise the entry whose tag part,
			// after the underscore or the whole entry, equals the current tag ignoring case.
			if (c_cur_tmp_soutag.length() == 0 && position == 0) {
				list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);
			} else {
				String sorttxt = mPaths.get(position);
				if (sorttxt.indexOf("_") > 0) {
					sorttxt = sorttxt.substring(sorttxt.indexOf("_") + 1);
				}
				if (c_cur_tmp_soutag.equalsIgnoreCase(sorttxt)) {
					list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);
				} else {
					list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line);
				}
			}
			list_bgholder.vh_sorttxt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap switches to scene mode, splits the entry into label and tag, clears
					// the sort, reloads through soutagevent, selects button a, and redraws the
					// grid to move the highlight.
					c_tmp_is_dhlm = 1;
					c_cur_tmp_soutag = mPaths.get(position);
					String cur_one_soutag = c_cur_tmp_soutag;
					if (c_cur_tmp_soutag.indexOf("_") > 0) {
						cur_one_soutag = c_cur_tmp_soutag.substring(0, c_cur_tmp_soutag.indexOf("_"));
						c_cur_tmp_soutag = c_cur_tmp_soutag.substring(c_cur_tmp_soutag.indexOf("_") + 1);
					}
					c_cur_tmp_sousort = "";// 重置排序
					soutagevent(cur_one_soutag, c_cur_tmp_soutag,
							c_cur_tmp_sousort);
					showbtntxtcolor(txt_listmainsou_ztlb_a);
					grid_adapter.notifyDataSetChanged();
				}
			});
			return convertView;
		}

		public final class ViewHolder {
			public Button vh_sorttxt;
		}
	}

	//获取关键词信息
	private List<String> getkeyList(String date_m) {
		// Makes a new list each time: the single keywords in order, then every pair joined by a
		// full-width plus; for example "a,bb,c" gives a, bb, c, a＋bb, a＋c, bb＋c, and i_one_len
		// goes from 2 to 3.
		m_loc_list_key = new ArrayList<String>();
		int d = 0;
		String[] date_arr = date_m.split(",");
		for (d = 0; d < date_arr.length; d++) {
			m_loc_list_key.add(date_arr[d]);
		}
		d = 0;
		while (d < date_arr.length) {
			for (int c = d + 1; c < date_arr.length; c++) {
				// Keeps the longest combined pair length so one column width fits every pair
				// label.
				if (i_one_len < ( date_arr[d].length() + date_arr[c].length())) {
					i_one_len = ( date_arr[d].length() + date_arr[c].length());
				}
				m_loc_list_key.add(date_arr[d] + "＋" + date_arr[c]);
			}
			d++;
		}
		return m_loc_list_key;
	}

	//创建关键词布局
	private void setkeyGridView(float density) {
		// Column width is i_one_len * 16 * density pixels, for example 3 * 16 * 2 = 96; the column
		// count is left to the layout.
		int onekeySize = 16;
		int onekeyWidth = (int) (i_one_len * onekeySize * (density));
		gview_listmainsou_key.setColumnWidth(onekeyWidth);// 设置列表项宽
		gview_listmainsou_key.setHorizontalSpacing(1);// 设置列表项水平间距
		gview_listmainsou_key.setStretchMode(GridView.NO_STRETCH);
		key_adapter = new GridViewKeyAdapter(this, m_loc_list_key);
		gview_listmainsou_key.setAdapter(key_adapter);
	}

	// 创建适配器
	private class GridViewKeyAdapter extends BaseAdapter {
		private List<String> mPaths;
		private Context mContext;
		GridViewKeyAdapter.ViewHolder list_bgholder = null;

		public GridViewKeyAdapter(Context context, List<String> list) {
			mContext = context.getApplicationContext();
			this.mPaths = list;
		}

		@Override
		public int getCount() {
			return mPaths.size();
		}

		@Override
		public Object getItem(int position) {
			if (position >= getCount()) {
				return null;
			}
			return mPaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			list_bgholder = null;
			if (convertView == null) {
				list_bgholder = new GridViewKeyAdapter.ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.sorttxtlistview, null);
				list_bgholder.vh_sorttxt = convertView
						.findViewById(R.id.btn_sorttxtlistview);
				convertView.setTag(list_bgholder);
			} else {
				list_bgholder = (GridViewKeyAdapter.ViewHolder) convertView.getTag();
			}
			// Style is set on every bind because cells are recycled.
			list_bgholder.vh_sorttxt.setTextColor(getResources().getColor(R.color.grey_4));
			list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.bg_camera_selector);
			list_bgholder.vh_sorttxt.setTextSize(11);
			if (mPaths.get(position).length() > 0) {
				String cur_onestr = mPaths.get(position);
				if (cur_onestr.indexOf(",") > 0) {
					cur_onestr = cur_onestr.replace(",", "＋");
				}
				list_bgholder.vh_sorttxt.setText(cur_onestr);
			} else {
				list_bgholder.vh_sorttxt.setText("");
			}
			// The hint shows the label with its full-width plus, then the plus becomes a comma for
			// the request; the combination becomes both tag and label, and the keyword and sort
			// are cleared before the reload, so "a＋bb" searches the tag "a,bb".
			list_bgholder.vh_sorttxt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					c_cur_tmp_soutag = mPaths.get(position);
					txt_listmainsou_keyhint.setText("下面是相关"+c_cur_tmp_soutag+"的搜索结果：");
					if (c_cur_tmp_soutag.indexOf("＋") > 0) {
						c_cur_tmp_soutag = c_cur_tmp_soutag.replace("＋", ",");
					}
					c_cur_tmp_showtag = c_cur_tmp_soutag;
					c_cur_tmp_soukey = "";// 重置关键词
					c_cur_tmp_sousort = "";// 重置排序
					soutagevent(c_cur_tmp_showtag, c_cur_tmp_soutag, c_cur_tmp_sousort);
				}
			});
			return convertView;
		}

		public final class ViewHolder {
			public Button vh_sorttxt;
		}
	}
}
