/*
 * Shows three switchable lists (articles, the center "精选" list and activities), each filled from
 * the web one page at a time, with category filter overlays, pull-to-refresh and a long-press
 * grade/delete menu. Every fetch goes through load_Thread, which runs the request on a worker
 * thread and sends the raw XML to load_handler on the UI thread, using the request code as
 * msg.what. The handler passes the XML to a refresh method that either clears and refills the
 * matching ListMasterAdapter or appends to it. Each list keeps its own paging state in fields that
 * the scroll listeners, refresh methods and load_Thread all read and write: page number, last
 * trigger position, item threshold, end flag and the sort actually loaded. Much state also lives
 * on the pubapplication object, including cached list XML and the end-of-list result its parser
 * leaves behind.
 */
package com.ixvevio.zppt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.PullRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements both PullRefreshLayout listener interfaces so the activity drives its own pull
 * header. onPullIn and onPullOut animate the arrow, and onSnapToTop starts a reload through
 * pull_mHandler.
 */
public class Listmain extends Activity implements PullRefreshLayout.OnPullListener,
		PullRefreshLayout.OnPullStateListener {

	/**
	 * Arrow animations for the pull header. Rotate-up plays when the header is pulled past the
	 * trigger, and again in pull_dataloaded if it is still pulled out. Rotate-down plays when the
	 * header is pushed back in.
	 */
	private Animation mRotateDownAnimation;
	private Animation mRotateUpAnimation;

	/**
	 * Views inside the pull header. mProgress replaces mActionImage while a refresh runs,
	 * mActionText shows the current pull hint and mTimeText the last refresh time.
	 */
	private View mProgress;
	private View mActionImage;
	private TextView mActionText;
	private TextView mTimeText;

	private PullRefreshLayout mPullLayout;

	/**
	 * Message codes for pull_mHandler only. They share the values 1 and 2 with load_Thread's
	 * request codes but go to a different handler, so the two never mix.
	 */
	private static final int MSG_LOADING = 1;
	private static final int MSG_LOADED = 2;
	
	FrameLayout flay_listmain_zfhint;
	/**
	 * Footer row shown by a scroll listener while a next page is being fetched; each next-page
	 * refresh method hides it again.
	 */
	RelativeLayout rlay_listmain_footer;
	// 定义
	ListView mListView_hd;
	/**
	 * The tab handlers make exactly one of the three lists VISIBLE. The menu button, the confirm
	 * buttons, pull refresh and onResume all pick which list to act on from that visibility.
	 */
	ListView mListView_bk;
	ListView mListView_tj;
	/**
	 * Overlays inflated in onInit, added over the whole root layout and started hidden.
	 * loadshowFramelayout is the loading cover toggled by closeloadshowpar, and it is also handed
	 * to every ListMasterAdapter.
	 */
	private View loadshowFramelayout = null;
	private View bksortFramelayout = null;
	private View hdsortFramelayout = null;
	private View circlehintFramelayout = null;
	/**
	 * Values taken from the launching intent. A non-empty c_afferent_wzsort puts the screen in
	 * single-category mode: tabs hidden, a fixed title shown, and center-list requests send "0"
	 * instead of "1" as c_pd_sp.
	 */
	private String c_afferent_type = "";
	private String c_afferent_value = "";
	private String c_afferent_wzsort = "";
	/**
	 * Area button in the activity filter overlay; its text mirrors c_cur_tmp_areaname whenever the
	 * area is set or cleared.
	 */
	Button btn_framehdsort_area;
	
	/**
	 * Tab buttons: left for articles, center for the "精选" list, right for activities. Their labels
	 * are rewritten to show the applied category and area.
	 */
	private Button btn_listmain_qh_left;
	private Button btn_listmain_qh_center;
	private Button btn_listmain_qh_right;
	/**
	 * Activity category radios. Each click first clears all of them through sethdradiofalg, then
	 * checks itself and stores its code in c_cur_tmp_sort_hd.
	 */
	RadioButton chk_framehdsort_all;
	RadioButton chk_framehdsort_a;
	RadioButton chk_framehdsort_b;
	RadioButton chk_framehdsort_c;
	RadioButton chk_framehdsort_d;
	RadioButton chk_framehdsort_e;
	RadioButton chk_framehdsort_f;
	RadioButton chk_framehdsort_g;
	/**
	 * Article category radios, shared by the article list and the center list. Each click clears
	 * all of them through setradiofalg and stores its code in c_cur_tmp_sort_bk.
	 */
	RadioButton chk_framebksort_all;
	RadioButton chk_framebksort_a;
	RadioButton chk_framebksort_b;
	RadioButton chk_framebksort_c;
	RadioButton chk_framebksort_d;
	RadioButton chk_framebksort_e;
	RadioButton chk_framebksort_f;
	RadioButton chk_framebksort_g;
	RadioButton chk_framebksort_h;
	RadioButton chk_framebksort_i;
	RadioButton chk_framebksort_j;
	RadioButton chk_framebksort_k;
	RadioButton chk_framebksort_l;
	/**
	 * User passed to article-list requests. It stays empty unless c_pub_cur_userqymp is "2", in
	 * which case onInit sets it to c_pub_cur_tjuser.
	 */
	String c_cur_tmp_user;
	/**
	 * Prefix for the left tab label, switched to "企业" when c_pub_cur_userqymp is "2". With sort
	 * "3" the label becomes "网络-职场".
	 */
	String c_cur_tmp_wzshowhint = "网络";
	/**
	 * Target of the long-press menu. deluserlistselect stores it, and the worker thread in
	 * load_Thread code 5 reads it later.
	 */
	private String tmp_curdelid = "";
	private String tmp_curdeluser = "";
	/**
	 * c_cur_tmp_sort_* hold the category picked in an overlay, which may not be applied yet.
	 * c_cur_list_sort_* hold the category of the list on screen; load_Thread records it on each
	 * first-page load and every next-page request reuses it. Paging therefore stays consistent
	 * when a radio changes without being confirmed.
	 */
	private String c_cur_tmp_sort_bk="",c_cur_list_sort_bk="",c_cur_list_sort_tj="";
	/**
	 * Activity area filter. It is seeded from curcityhd only when hd_iscur is "1", changed by the
	 * city picker, the city dialog or the clear icon, and passed by load_Thread to every activity
	 * request.
	 */
	private String c_cur_tmp_areano = "";
	private String c_cur_tmp_areaname = "";
	/**
	 * Preferences file curcityhd with the keys hd_areano, hd_areaname and hd_iscur. Every writer
	 * in this class commits all three together.
	 */
	private SharedPreferences tmp_curcityhd;
	/**
	 * City name shown by chkcurcitydialog, kept in a field so the dialog's confirm handler can
	 * save the same value.
	 */
	private String tmp_city;
	private String c_cur_tmp_sort_hd="",c_cur_list_sort_hd="";
	/**
	 * Set to true when the circle help page is opened from the hint overlay.
	 */
	private boolean c_tmp_ispyq_open = false;
	// 百科
	private String cur_tmp_returnxml = "";
	// ###推荐文章点击更多后续
	//■定义ListAdapter
	ListMasterAdapter adapter_tj;
	//■定义参数
	private int coefficient_tj = 1;
	//■定义当前记录位置的变量
	private int m_cur_listitem_tj = 0;
	//■定义当动到此记录数就动态加入记录的变量，以后每加20条
	private int m_cur_listitemcount_tj = 20;
	//■定义是否已经动态加载完了的变量
	private boolean endOfAlbums_tj = false;
	// ###
	// ###文章点击更多后续
	//■定义ListAdapter
	ListMasterAdapter adapter_bk;
	//■定义参数
	private int coefficient_bk = 1;
	//■定义当前记录位置的变量
	private int m_cur_listitem_bk = 0;
	//■定义当动到此记录数就动态加入记录的变量，以后每加20条
	private int m_cur_listitemcount_bk = 20;
	//■定义是否已经动态加载完了的变量
	private boolean endOfAlbums_bk = false;
	//■列表为空时在恢复时重新加载
	private boolean c_tmp_is_nolist_flag = false;
	/**
	 * True until the one-time reload of the center list in onResume has run; that block clears it.
	 */
	private boolean c_tmp_is_nowz_flag = true;
	// 初始加载
	private int i_hd_one = 1;
	/**
	 * i_hd_one and i_bk_one stay 1 until their tab is first tapped. The first tap sets 2 and makes
	 * the one-time first load, so later taps only switch visibility and keep the loaded rows.
	 */
	private int i_bk_one = 1;
	// ###
	// ###活动点击更多后续
	ListMasterAdapter adapter_hd;
	//■定义参数
	private int coefficient_hd = 1;
	//■定义当前记录位置的变量
	private int m_cur_listitem_hd = 0;
	//■定义当动到此记录数就动态加入记录的变量，以后每加20条
	private int m_cur_listitemcount_hd = 20;
	//■定义是否已经动态加载完了的变量
	private boolean endOfAlbums_hd = false;

	// 更多
	//#########加载线程处理
	private Handler load_handler;
	/**
	 * 99 lies outside the request codes that load_Thread uses as msg.what (1, 2, 4, 5, 6, 7, 10,
	 * 11), so load_handler can tell the delayed cover-hide message apart.
	 */
	private final int MSG_LOADBK = 99;
	/**
	 * Request code for the city picker; onActivityResult reacts only to this code together with
	 * RESULT_OK.
	 */
	private final int RETURN_CITY_CODE = 100;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView; requesting it after
		// content is added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listmain);

		pubapplication.getInstance().addActivity(this);
		
		// On API 11 and later, this logs disk and network access made on the main thread and ends
		// the process if a SQLite object is leaked.
		if (android.os.Build.VERSION.SDK_INT > 10 ) {
				StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads()
				.detectDiskWrites()
				.detectNetwork()
				.penaltyLog()
				.build());
				StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects()
				.penaltyLog()
				.penaltyDeath()
				.build());
		}
		
		// The extras c_in_type, c_in_value and c_in_wzsort must all be present. c_in_wzsort is
		// dereferenced at once and later tested with length() throughout the class.
		Bundle bundle = this.getIntent().getExtras();
		c_afferent_type = bundle.getString("c_in_type");
		c_afferent_value = bundle.getString("c_in_value");
		c_afferent_wzsort = bundle.getString("c_in_wzsort");
		// "aa" selects single-category mode with no category filter, so it is not copied into the
		// pending sort. Any other value, e.g. "13", becomes the initial article sort, which the
		// first load in onInit uses.
		if (!c_afferent_wzsort.equalsIgnoreCase("aa")) {
			c_cur_tmp_sort_bk = c_afferent_wzsort;
		}
		((pubapplication) getApplication()).c_pub_wzhb_zfvalue = "0";
		// onInit finds views in the content view and starts the first load, so it must run after
		// setContentView.
		onInit();
	} 

	// 初始化
	private void onInit() {
		// 加载
		loadshowFramelayout = super.getLayoutInflater().inflate(
				R.layout.loadshow, null);
		// All overlays are children of this root layout, each added at full size and then hidden.
		// Each init method below looks up its views inside its overlay, so it has to run after
		// that overlay is inflated.
		RelativeLayout mLayout = (RelativeLayout) findViewById(R.id.listmain_RLayout);
		mLayout.addView(loadshowFramelayout, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		
		// 文章分类
		bksortFramelayout = super.getLayoutInflater().inflate(R.layout.framebksort,null);
		mLayout.addView(bksortFramelayout, LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		bksortFramelayout.setVisibility(View.GONE);
		// 初始文章分类
		onSortInit();
		
		// 活动分类
		hdsortFramelayout = super.getLayoutInflater().inflate(R.layout.framehdsort, null);
		mLayout.addView(hdsortFramelayout, LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		hdsortFramelayout.setVisibility(View.GONE);
		// 初始活动分类
		onSortHDInit();
		
		// 朋友圈提示
		circlehintFramelayout = super.getLayoutInflater().inflate(R.layout.framecirclehint, null);
		mLayout.addView(circlehintFramelayout, LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		circlehintFramelayout.setVisibility(View.GONE);
		// 初始
		onCircleInit();

		rlay_listmain_footer = (RelativeLayout) findViewById(R.id.rlay_listmain_footer);
		rlay_listmain_footer.setVisibility(View.GONE);
		 
		// 定义项目
		btn_listmain_qh_left = (Button) findViewById(R.id.btn_listmain_qh_left);
		btn_listmain_qh_center = (Button) findViewById(R.id.btn_listmain_qh_center);
		btn_listmain_qh_right = (Button) findViewById(R.id.btn_listmain_qh_right);
		// The right tab is shown only when "|hd|" occurs past index 0 of the app's menu flag
		// string; a match at index 0 leaves it hidden.
		if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hd|") > 0) {
			btn_listmain_qh_right.setVisibility(View.VISIBLE);
		} else {
			btn_listmain_qh_right.setVisibility(View.GONE);
		}
		flay_listmain_zfhint = (FrameLayout) findViewById(R.id.flay_listmain_zfhint);
		flay_listmain_zfhint.setVisibility(View.GONE);
		
		// A stored area is used only when hd_iscur is "1", and each value only if it is longer
		// than one character. Otherwise the area filter stays empty.
		tmp_curcityhd = getSharedPreferences("curcityhd", 0);
		String hd_areano = tmp_curcityhd.getString("hd_areano", "");
		String hd_areaname = tmp_curcityhd.getString("hd_areaname", "");
		String hd_iscur = tmp_curcityhd.getString("hd_iscur", "");
		// 读取
		if (hd_iscur.equalsIgnoreCase("1")) {
			if (hd_areano.length() > 1) {
				c_cur_tmp_areano = hd_areano;
			}
			if (hd_areaname.length() > 1) {
				c_cur_tmp_areaname = hd_areaname;
			}
		}
		
		// ###########下拉新方式############
		PullRefreshLayout.TOP_SHOW_HEIGHT =  getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
		mRotateUpAnimation = AnimationUtils.loadAnimation(this,R.anim.rotate_up);
		mRotateDownAnimation = AnimationUtils.loadAnimation(this,R.anim.rotate_down);
		mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmain);
		mPullLayout.setOnActionPullListener(this);
		mPullLayout.setOnPullStateChangeListener(this);
		mProgress = findViewById(android.R.id.progress);
		mActionImage = findViewById(android.R.id.icon);
		mActionText = (TextView) findViewById(R.id.pull_note);
		mTimeText = (TextView) findViewById(R.id.refresh_time);
		mActionText.setText(R.string.note_pull_down);
		
		
		// ###########读参数############
		c_cur_tmp_user = "";
		// When c_pub_cur_userqymp is "2", article requests are limited to c_pub_cur_tjuser and the
		// left tab reads "企业文章".
		if (((pubapplication) getApplication()).c_pub_cur_userqymp.equalsIgnoreCase("2")) {
			c_cur_tmp_user = ((pubapplication) getApplication()).c_pub_cur_tjuser;
			c_cur_tmp_wzshowhint = "企业";
			btn_listmain_qh_left.setText(c_cur_tmp_wzshowhint+"文章");
		}

		RelativeLayout ray_listmain_menu = (RelativeLayout) findViewById(R.id.ray_listmain_menu);
		ImageView img_listmain_menu = (ImageView) findViewById(R.id.img_listmain_menu);
		TextView txt_listmain_menu = (TextView) findViewById(R.id.txt_listmain_menu);
		// In single-category mode the menu button is relabelled "发布" with a write icon, but its
		// click still opens a category overlay.
		if (c_afferent_wzsort.length() > 0) {
			img_listmain_menu.setImageResource(R.drawable.nav_write);
			txt_listmain_menu.setText("发布");
		}
		// 分类选择
		ray_listmain_menu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the article category overlay when either article list is visible, or the
				// activity overlay when the activity list is. With nothing visible it does
				// nothing.
				if (mListView_bk.getVisibility() == View.VISIBLE || mListView_tj.getVisibility() == View.VISIBLE) {
					bksortFramelayout.setVisibility(View.VISIBLE);
				} else {
					if (mListView_hd.getVisibility() == View.VISIBLE) {
						hdsortFramelayout.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		// 返回键
		ImageView btn_listmain_return = (ImageView) findViewById(R.id.btn_listmain_return);
		// 为按钮绑定事件监听器
		btn_listmain_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_listmain_qh_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first tap loads page 1 of articles with no category. Later taps only switch
				// lists and keep what was loaded.
				if (i_bk_one == 1) {
					i_bk_one = 2;
					load_Thread(1,1,"","1","");
				}
				mListView_bk.setVisibility(View.VISIBLE);
				mListView_tj.setVisibility(View.GONE);
				mListView_hd.setVisibility(View.GONE);
				btn_listmain_qh_left.setTextColor(Color.BLACK);
				btn_listmain_qh_left.setBackgroundResource(R.drawable.switch_left_effect);
				btn_listmain_qh_center.setTextColor(Color.WHITE);
				btn_listmain_qh_center.setBackgroundResource(R.drawable.switch_right);
				btn_listmain_qh_right.setTextColor(Color.WHITE);
				btn_listmain_qh_right.setBackgroundResource(R.drawable.switch_right);
			}
		});
		btn_listmain_qh_center.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mListView_bk.setVisibility(View.GONE);
				mListView_tj.setVisibility(View.VISIBLE);
				mListView_hd.setVisibility(View.GONE);
				btn_listmain_qh_left.setTextColor(Color.WHITE);
				btn_listmain_qh_left.setBackgroundResource(R.drawable.switch_right);
				btn_listmain_qh_center.setTextColor(Color.BLACK);
				btn_listmain_qh_center.setBackgroundResource(R.drawable.switch_left_effect);
				btn_listmain_qh_right.setTextColor(Color.WHITE);
				btn_listmain_qh_right.setBackgroundResource(R.drawable.switch_right);
			}
		});
		btn_listmain_qh_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first tap loads activities with the pending activity sort. If no stored area
				// was chosen (hd_iscur, as read in onInit, is not "1") and the app knows a current
				// area, request code 4 also runs. That code fetches nothing; it only reaches
				// load_handler, which shows chkcurcitydialog. The two requests run on separate
				// threads.
				if (i_hd_one == 1) {
					i_hd_one = 2;
					// 百科
					load_Thread(6,1,c_cur_tmp_sort_hd,"1","");
					if (!hd_iscur.equalsIgnoreCase("1")) {
						if(((pubapplication) getApplication()).c_pub_cur_area.length() > 1) {
							load_Thread(4,0,hd_iscur,"","");
						}
					}
				}
				mListView_bk.setVisibility(View.GONE);
				mListView_tj.setVisibility(View.GONE);
				mListView_hd.setVisibility(View.VISIBLE);
				btn_listmain_qh_left.setTextColor(Color.WHITE);
				btn_listmain_qh_left.setBackgroundResource(R.drawable.switch_left);
				btn_listmain_qh_center.setTextColor(Color.WHITE);
				btn_listmain_qh_center.setBackgroundResource(R.drawable.switch_right);
				btn_listmain_qh_right.setTextColor(Color.BLACK);
				btn_listmain_qh_right.setBackgroundResource(R.drawable.switch_right_effect);
			}
		});
		// In single-category mode the tabs are hidden and a fixed title is shown. Only "13", "12"
		// and "aa" set title text; any other value keeps the layout's own text.
		TextView txt_a = (TextView) findViewById(R.id.txt_listmain_title);
		// 指定分类时只显示标题
		if (c_afferent_wzsort.length() > 0) {
			btn_listmain_qh_left.setVisibility(View.GONE);
			btn_listmain_qh_center.setVisibility(View.GONE);
			btn_listmain_qh_right.setVisibility(View.GONE);
			txt_a.setVisibility(View.VISIBLE);
			if (c_afferent_wzsort.equalsIgnoreCase("13")) {
				txt_a.setText("一键转视频");
			} else if (c_afferent_wzsort.equalsIgnoreCase("12")) {
				txt_a.setText("一键转游戏");
			} else if (c_afferent_wzsort.equalsIgnoreCase("aa")) {
				txt_a.setText("一键转文章");
			}
		} else {
			// Normal mode shows all three tabs, including the right one, whatever the menu flag
			// check above decided.
			btn_listmain_qh_left.setVisibility(View.VISIBLE);
			btn_listmain_qh_center.setVisibility(View.VISIBLE);
			btn_listmain_qh_right.setVisibility(View.VISIBLE);
			txt_a.setVisibility(View.GONE);
		}
			
		
		// 百科文章列表
		mListView_bk = (ListView) findViewById(R.id.lview_listmain);
		// The article list starts hidden. The center list keeps the visibility set in the layout,
		// and it is the list the first load in onInit fills.
		mListView_bk.setVisibility(View.GONE);
		adapter_bk = new ListMasterAdapter(null, this, mListView_bk,
				null, loadshowFramelayout, "",
				((pubapplication) getApplication()).c_pub_cur_displaymetrics,(pubapplication) getApplication());
		mListView_bk.setAdapter(adapter_bk);
		// 文章点击事件
		mListView_bk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// A position equal to getCount() lies past the adapter's items (the "more" row) and is
			// ignored. Items with an empty id or a sort other than 1 also do nothing.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//--如果点的不是更多
				if (position != adapter_bk.getCount()) {
					ListViewModel objData = (ListViewModel)adapter_bk.getItem(position);
					if (objData.list_model_id.length() > 0) {
						if (objData.list_model_sort == 1) {
							if (((pubapplication) getApplication()).isNetworkAvailable()) {
								closeloadshowpar(true);
								Intent i = new Intent();
								i.setClass(Listmain.this, coopwebmain.class);
								Bundle b = new Bundle();
								String url = "";
								// The user id in the URL is the signed-in user. It is replaced by
								// c_pub_cur_tjuser when c_pub_cur_userqymp is "2" and
								// c_pub_cur_userqykt is "1".
								String c_tmp_user = ((pubapplication) getApplication()).c_pub_cur_user;
								if (((pubapplication) getApplication()).c_pub_cur_userqymp.equalsIgnoreCase("2")) {
									if (((pubapplication) getApplication()).c_pub_cur_userqykt.equalsIgnoreCase("1")) {
										c_tmp_user = ((pubapplication) getApplication()).c_pub_cur_tjuser;
									}
								}
								// 读取参数
								String c_tmp_wzshowdomain = ((pubapplication) getApplication()).c_cur_wzshow_domain;
								if (c_tmp_wzshowdomain.length() == 0) {
									c_tmp_wzshowdomain = ((pubapplication) getApplication()).c_pub_webdomain_m;
								}
								
								// With c_cur_infoshowfs 1 the id goes in a query string. For
								// example, domain D, id 55, user u and name_lm L give
								// D/wenzhang/info.asp?c_id=55&c_zid=u&c_app=aL. Otherwise a path
								// is used: D/wenzhang/info_55_u~aL.html, or
								// D/wenzhang/info_55~aL.html when there is no user.
								if (((pubapplication) getApplication()).c_cur_infoshowfs == 1) {
									url = c_tmp_wzshowdomain + "/wenzhang/info.asp?c_id="+objData.list_model_id;
									if (c_tmp_user.length() != 0) {
										url = url + "&c_zid="+c_tmp_user;
									}
									url = url + "&c_app=a"+getResources().getString(R.string.name_lm);
								} else {
									url = c_tmp_wzshowdomain + "/wenzhang/info_"+objData.list_model_id;
									if (c_tmp_user.length() != 0) {
										url = url + "_"+c_tmp_user;
									}
									url = url + "~a"+getResources().getString(R.string.name_lm);
									url = url + ".html";
								}
								b.putString("c_cur_url", url);
								b.putString("c_cur_user", objData.list_model_user);
								b.putString("c_cur_username", objData.list_model_username);
								b.putString("c_cur_userpic", objData.list_model_userpic);
								b.putString("c_cur_usersex", objData.list_model_usersex);
								b.putString("c_cur_area", objData.list_model_area);
								b.putString("c_cur_areaname", objData.list_model_areaname);
								b.putString("c_cur_wzgrade", objData.list_model_desc+"");
								b.putInt("c_share", 1);
								b.putString("c_share_pic", objData.list_model_pic);
								b.putInt("c_share_sort", Integer.valueOf(objData.list_model_lb));
								b.putInt("c_share_ms", objData.list_model_isms);		
								
								i.putExtras(b);
								startActivity(i);
								// closeloadshowpar(false) hides the cover only after one second,
								// so it stays up while coopwebmain starts.
								closeloadshowpar(false);
							} else {
								((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
							}
						}
					}
				}
			}
		});
		// 后加加载事件
		mListView_bk.setOnScrollListener(new OnScrollListener() {
			//--当状态改变时
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
			}
			//--滚动到了页面底部时
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// A next page is requested once the last visible position plus the app's
				// c_tmp_listitem_nonum reaches the threshold. Example: 20 rows, nonum 0, first 12
				// and 8 visible gives 20 >= 20. The footer shows, the threshold becomes 40,
				// coefficient_bk becomes 2 and page 2 is fetched with code 2.
				int itemsLastIndex = firstVisibleItem + visibleItemCount;
				if (itemsLastIndex > 0) {
					if (totalItemCount > 0) {
						int nonumitemcount = ((pubapplication) getApplication()).c_tmp_listitem_nonum;
						int tmpitemcount = itemsLastIndex + nonumitemcount;
						// 滚动到已加载记录末尾时加载下一页
						if (tmpitemcount >= m_cur_listitemcount_bk) {
							if (!endOfAlbums_bk) {
								// m_cur_listitem_bk remembers the position that last triggered a
								// load, so repeated scroll callbacks at the same spot send no
								// second request. Without network nothing changes, and a later
								// scroll tries again.
								if (m_cur_listitem_bk != itemsLastIndex && ((pubapplication) getApplication()).isNetworkAvailable()) {
									m_cur_listitem_bk = itemsLastIndex;
									// 显示加载更多
									rlay_listmain_footer.setVisibility(View.VISIBLE);
									m_cur_listitemcount_bk += 20;
									coefficient_bk += 1;
									// 百科
									// 装载详细数据
									load_Thread(2,0,c_cur_list_sort_bk,String.valueOf(coefficient_bk),"");
								}
							}
						}
					}
				}
			}
		});

		// 长按事件
		if (((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_auser))
			|| ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_buser))
			|| ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_cuser))
			|| ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_duser))) {
			// The long-press menu is attached only when the signed-in user equals one of the four
			// user names held in resources. For everyone else a long press does nothing.
			mListView_bk.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Opens the grade/delete menu for items with a non-empty id. Returning true
					// consumes the long press, so no item click follows it.
					ListViewModel objData = (ListViewModel)adapter_bk.getItem(position);
					if (objData.list_model_id.length() > 0) {
						deluserlistselect(objData.list_model_id,objData.list_model_user,1);
					}
					return true;
				}
			});
		}
		
		// 推荐文章列表
		mListView_tj = (ListView) findViewById(R.id.lview_listmain_tj);
		// Center list. Taps behave like the article list, but paging uses an exact-match rule
		// without the nonum offset.
		adapter_tj = new ListMasterAdapter(null, this, mListView_tj,
				null, loadshowFramelayout, "",
				((pubapplication) getApplication()).c_pub_cur_displaymetrics,(pubapplication) getApplication());
		mListView_tj.setAdapter(adapter_tj);
		// 点击事件
		mListView_tj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//--如果点的不是更多
				if (position != adapter_tj.getCount()) {
					ListViewModel objData = (ListViewModel)adapter_tj.getItem(position);
					if (objData.list_model_id.length() > 0) {
						if (objData.list_model_sort == 1) {
							if (((pubapplication) getApplication()).isNetworkAvailable()) {
								closeloadshowpar(true);
								Intent i = new Intent();
								i.setClass(Listmain.this, coopwebmain.class);
								Bundle b = new Bundle();
								String url = "";
								String c_tmp_user = ((pubapplication) getApplication()).c_pub_cur_user;
								if (((pubapplication) getApplication()).c_pub_cur_userqymp.equalsIgnoreCase("2")) {
									if (((pubapplication) getApplication()).c_pub_cur_userqykt.equalsIgnoreCase("1")) {
										c_tmp_user = ((pubapplication) getApplication()).c_pub_cur_tjuser;
									}
								}
								// 读取参数
								String c_tmp_wzshowdomain = ((pubapplication) getApplication()).c_cur_wzshow_domain;
								if (c_tmp_wzshowdomain.length() == 0) {
									c_tmp_wzshowdomain = ((pubapplication) getApplication()).c_pub_webdomain_m;
								}
								if (((pubapplication) getApplication()).c_cur_infoshowfs == 1) {
									url = c_tmp_wzshowdomain + "/wenzhang/info.asp?c_id="+objData.list_model_id;
									if (c_tmp_user.length() != 0) {
										url = url + "&c_zid="+c_tmp_user;
									}
									url = url + "&c_app=a"+getResources().getString(R.string.name_lm);
								} else {
									url = c_tmp_wzshowdomain + "/wenzhang/info_"+objData.list_model_id;
									if (c_tmp_user.length() != 0) {
										url = url + "_"+c_tmp_user;
									}
									url = url + "~a"+getResources().getString(R.string.name_lm);
									url = url + ".html";
								}
								b.putString("c_cur_url", url);
								b.putString("c_cur_user", objData.list_model_user);
								b.putString("c_cur_username", objData.list_model_username);
								b.putString("c_cur_userpic", objData.list_model_userpic);
								b.putString("c_cur_usersex", objData.list_model_usersex);
								b.putString("c_cur_area", objData.list_model_area);
								b.putString("c_cur_areaname", objData.list_model_areaname);
								b.putString("c_cur_wzgrade", objData.list_model_desc+"");
								b.putInt("c_share", 1);
								b.putString("c_share_pic", objData.list_model_pic);
								b.putInt("c_share_sort", Integer.valueOf(objData.list_model_lb));
								b.putInt("c_share_ms", objData.list_model_isms);
								
								i.putExtras(b);
								startActivity(i);
								closeloadshowpar(false);
							} else {
								((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
							}
						}
					}
				}
			}
		});

		// ----加载事件
		mListView_tj.setOnScrollListener(new OnScrollListener() {
			//--当状态改变时
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
			}
			//--滚动到了页面底部时
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Paging here fires only when the last visible position equals the threshold
				// exactly. With 20 rows, first 12 and 8 visible gives 20, which requests page 2
				// with code 11 and raises the threshold to 40.
				int itemsLastIndex = firstVisibleItem + visibleItemCount;
				if (itemsLastIndex > 0) {
					if (totalItemCount > 0) {
						// 滚动到已加载记录末尾时加载下一页
						if (itemsLastIndex == m_cur_listitemcount_tj) {
							if (!endOfAlbums_tj) {
								if (m_cur_listitem_tj != itemsLastIndex && ((pubapplication) getApplication()).isNetworkAvailable()) {
									m_cur_listitem_tj = itemsLastIndex;
									// 显示加载更多
									rlay_listmain_footer.setVisibility(View.VISIBLE);
									m_cur_listitemcount_tj += 20;
									coefficient_tj += 1;
									// 百科
									// 装载详细数据
									load_Thread(11,0,c_cur_list_sort_tj,String.valueOf(coefficient_tj),"");
								}
							}
						}
					}
				}
			}
		});

		// 长按事件
		if (((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_auser))
			|| ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_buser))
			|| ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_cuser))
			|| ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_duser))) {
			mListView_tj.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
						int position, long id) {
					ListViewModel objData = (ListViewModel)adapter_tj.getItem(position);
					if (objData.list_model_id.length() > 0) {
						deluserlistselect(objData.list_model_id,objData.list_model_user,1);
					}
					return true;
				}
			});
		}
		
		// 活动列表
		mListView_hd = (ListView) findViewById(R.id.lview_listmain_hd);
		mListView_hd.setVisibility(View.GONE);
		// Activity list, hidden until the right tab is tapped. It has its own adapter and paging
		// fields.
		adapter_hd = new ListMasterAdapter(null, this, mListView_hd,
				null, loadshowFramelayout, "",
				((pubapplication) getApplication()).c_pub_cur_displaymetrics,(pubapplication) getApplication());
		mListView_hd.setAdapter(adapter_hd);
		// 点击事件
		mListView_hd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//--如果点的不是更多
				if (position != adapter_hd.getCount()) {
					ListViewModel objData = (ListViewModel)adapter_hd.getItem(position);
					if (objData.list_model_id.length() > 0) {
						// Activity rows open only when their sort is 2. The URL uses
						// c_cur_hdshow_domain (falling back to c_pub_webdomain_m) and the huodong
						// path in the same two formats as articles. Area and grade are sent as ""
						// and "0".
						if (objData.list_model_sort == 2) {
							if (((pubapplication) getApplication()).isNetworkAvailable()) {
								closeloadshowpar(true);
								Intent i = new Intent();
								i.setClass(Listmain.this, coopwebmain.class);
								Bundle b = new Bundle();
								String url = "";
								String c_tmp_user = ((pubapplication) getApplication()).c_pub_cur_user;
								if (((pubapplication) getApplication()).c_pub_cur_userqymp.equalsIgnoreCase("2")) {
									if (((pubapplication) getApplication()).c_pub_cur_userqykt.equalsIgnoreCase("1")) {
										c_tmp_user = ((pubapplication) getApplication()).c_pub_cur_tjuser;
									}
								}
								// 读取参数
								String c_tmp_hdshowdomain = ((pubapplication) getApplication()).c_cur_hdshow_domain;
								if (c_tmp_hdshowdomain.length() == 0) {
									c_tmp_hdshowdomain = ((pubapplication) getApplication()).c_pub_webdomain_m;
								}
								if (((pubapplication) getApplication()).c_cur_infoshowfs == 1) {
									url = c_tmp_hdshowdomain + "/huodong/info.asp?c_id="+objData.list_model_id;
									if (c_tmp_user.length() != 0) {
										url = url + "&c_zid="+c_tmp_user;
									}
									url = url + "&c_app=a"+getResources().getString(R.string.name_lm);
								} else {
									url = c_tmp_hdshowdomain + "/huodong/info_"+objData.list_model_id;
									if (c_tmp_user.length() != 0) {
										url = url + "_"+c_tmp_user;
									}
									url = url + "~a"+getResources().getString(R.string.name_lm);
									url = url + ".html";
								}								
								b.putString("c_cur_url", url);
								b.putString("c_cur_user", objData.list_model_user);
								b.putString("c_cur_username", objData.list_model_username);
								b.putString("c_cur_userpic", objData.list_model_userpic);
								b.putString("c_cur_usersex", objData.list_model_usersex);
								b.putString("c_cur_area", "");
								b.putString("c_cur_areaname", "");
								b.putString("c_cur_wzgrade", "0");
								b.putInt("c_share", 1);
								b.putString("c_share_pic", objData.list_model_pic);
								b.putInt("c_share_sort", Integer.valueOf(objData.list_model_lb));
								b.putInt("c_share_ms", objData.list_model_isms);
								
								i.putExtras(b);
								startActivity(i);
								closeloadshowpar(false);
							} else {
								((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
							}
						}
					}
				}
			}
		});

		// ----加载事件
		mListView_hd.setOnScrollListener(new OnScrollListener() {
			//--当状态改变时
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
			}
			//--滚动到了页面底部时
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Same exact-match rule as the center list, with request code 7 and the activity
				// sort recorded at the last first-page load.
				int itemsLastIndex = firstVisibleItem + visibleItemCount;
				if (itemsLastIndex > 0) {
					if (totalItemCount > 0) {
						// 滚动到已加载记录末尾时加载下一页
						if (itemsLastIndex == m_cur_listitemcount_hd) {
							if (!endOfAlbums_hd) {
								if (m_cur_listitem_hd != itemsLastIndex && ((pubapplication) getApplication()).isNetworkAvailable()) {
									m_cur_listitem_hd = itemsLastIndex;
									// 显示加载更多
									rlay_listmain_footer.setVisibility(View.VISIBLE);
									m_cur_listitemcount_hd += 20;
									coefficient_hd += 1;
									// 百科
									// 装载详细数据
									load_Thread(7,0,c_cur_list_sort_hd,String.valueOf(coefficient_hd),"");
								}
							}
						}
					}
				}
			}
		});
		
		// 加载
		if (c_afferent_wzsort.length() > 0) {
			// The first load fills the center list, using the passed category in single-category
			// mode and no category otherwise. Since "aa" leaves the sort empty, that case also
			// goes through the cache path of load_Thread code 10.
			load_Thread(10,1,c_cur_tmp_sort_bk,"1","");
		} else {
			load_Thread(10,1,"","1","");
		}
		
	}

	/**
	 * Wires the article category overlay. Two close controls hide it without applying anything,
	 * each radio only records a pending code, and the confirm button applies the code to whichever
	 * article list is visible.
	 */
	private void onSortInit() {
		// 关闭
		TextView txt_no_a = (TextView) bksortFramelayout.findViewById(R.id.txt_no_framebksort);
		txt_no_a.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				bksortFramelayout.setVisibility(View.GONE);
			}
		}); 
		// 关闭
		ImageView bth_del_framebksort = (ImageView) bksortFramelayout.findViewById(R.id.bth_del_framebksort);
		bth_del_framebksort.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				bksortFramelayout.setVisibility(View.GONE);
			}
		}); 
		
		// 返回框选择
		chk_framebksort_all = (RadioButton) bksortFramelayout.findViewById(R.id.chk_framebksort_all);
		// The "all" radio records an empty sort. readradioname labels it "全部", and load_Thread
		// code 10 serves it from the cached XML.
		chk_framebksort_all.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				setradiofalg();
				chk_framebksort_all.setChecked(true);
				c_cur_tmp_sort_bk = "";
			}
		});
		// 返回框选择
		chk_framebksort_a = (RadioButton) bksortFramelayout.findViewById(R.id.chk_framebksort_a);
		chk_framebksort_a.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				setradiofalg();
				chk_framebksort_a.setChecked(true);
				c_cur_tmp_sort_bk = "1";
			}
		});
		// 返回框选择
		chk_framebksort_b = (RadioButton) bksortFramelayout.findViewById(R.id.chk_framebksort_b);
		chk_framebksort_b.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				setradiofalg();
				chk_framebksort_b.setChecked(true);
				c_cur_tmp_sort_bk = "2";
			}
		});
		// 返回框选择
		chk_framebksort_c = (RadioButton) bksortFramelayout.findViewById(R.id.chk_framebksort_c);
		chk_framebksort_c.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				setradiofalg();
				chk_framebksort_c.setChecked(true);
				c_cur_tmp_sort_bk = "3";
			}
		});
		// 返回框选择
		chk_framebksort_d = (RadioButton) bksortFramelayout.findViewById(R.id.chk_framebksort_d);
		chk_framebksort_d.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				setradiofalg();
				chk_framebksort_d.setChecked(true);
				c_cur_tmp_sort_bk = "4";
			}
		});
		// 返回框选择
		chk_framebksort_e = (RadioButton) bksortFramelayout.findViewById(R.id.chk_framebksort_e);
		chk_framebksort_e.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				setradiofalg();
				chk_framebksort_e.setChecked(true);
				c_cur_tmp_sort_bk = "5";
			}
		});
		// 返回框选择
		chk_framebksort_f = (RadioButton) bksortFramelayout.findViewById(R.id.chk_framebksort_f);
		chk_framebksort_f.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				setradiofalg();
				chk_framebksort_f.setChecked(true);
				c_cur_tmp_sort_bk = "6";
			}
		});
		// 返回框选择
		chk_framebksort_g = (RadioButton) bksortFramelayout.findViewById(R.id.chk_framebksort_g);
		chk_framebksort_g.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				setradiofalg();
				chk_framebksort_g.setChecked(true);
				c_cur_tmp_sort_bk = "7";
			}
		});
		// 返回框选择
		chk_framebksort_h = (RadioButton) bksortFramelayout.findViewById(R.id.chk_framebksort_h);
		chk_framebksort_h.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				setradiofalg();
				chk_framebksort_h.setChecked(true);
				c_cur_tmp_sort_bk = "8";
			}
		});
		// 返回框选择
		chk_framebksort_i = (RadioButton) bksortFramelayout.findViewById(R.id.chk_framebksort_i);
		chk_framebksort_i.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				setradiofalg();
				chk_framebksort_i.setChecked(true);
				c_cur_tmp_sort_bk = "9";
			}
		});
		// 返回框选择
		chk_framebksort_j = (RadioButton) bksortFramelayout.findViewById(R.id.chk_framebksort_j);
		chk_framebksort_j.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				setradiofalg();
				chk_framebksort_j.setChecked(true);
				c_cur_tmp_sort_bk = "10";
			}
		});
		// 返回框选择
		chk_framebksort_k = (RadioButton) bksortFramelayout.findViewById(R.id.chk_framebksort_k);
		chk_framebksort_k.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				setradiofalg();
				chk_framebksort_k.setChecked(true);
				// The codes jump from "10" to "12": these last two radios store "12" and "13",
				// which match the labels in readradioname.
				c_cur_tmp_sort_bk = "12";
			}
		});
		// 返回框选择
		chk_framebksort_l = (RadioButton) bksortFramelayout.findViewById(R.id.chk_framebksort_l);
		chk_framebksort_l.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				setradiofalg();
				chk_framebksort_l.setChecked(true);
				c_cur_tmp_sort_bk = "13";
			}
		});
		
		// 确认切换
		Button btn_framebksort_queren = (Button) bksortFramelayout.findViewById(R.id.btn_framebksort_queren);
		// Applies the pending sort only to a visible article list. The article list reloads with
		// code 1 and a label like "网络-旅游"; the center list reloads with code 10 and "精选-旅游". If
		// the activity list is visible nothing reloads, but the overlay still closes.
		btn_framebksort_queren.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (mListView_bk.getVisibility() == View.VISIBLE) {
					btn_listmain_qh_left.setText(c_cur_tmp_wzshowhint+"-"+readradioname(c_cur_tmp_sort_bk));
					// 百科
					load_Thread(1,1,c_cur_tmp_sort_bk,"1","");
				} else {
					if (mListView_tj.getVisibility() == View.VISIBLE) {
						btn_listmain_qh_center.setText("精选-"+readradioname(c_cur_tmp_sort_bk));
						// 百科
						load_Thread(10,1,c_cur_tmp_sort_bk,"1","");
					}
				}
				bksortFramelayout.setVisibility(View.GONE);
			}
		});
		
	}
	
	/**
	 * Unchecks every article category radio so the calling click handler can check exactly one.
	 */
	private void setradiofalg() {
		// 类型
		chk_framebksort_all.setChecked(false);
		chk_framebksort_a.setChecked(false);
		chk_framebksort_b.setChecked(false);
		chk_framebksort_c.setChecked(false);
		chk_framebksort_d.setChecked(false);
		chk_framebksort_e.setChecked(false);
		chk_framebksort_f.setChecked(false);
		chk_framebksort_g.setChecked(false);
		chk_framebksort_h.setChecked(false);
		chk_framebksort_i.setChecked(false);
		chk_framebksort_j.setChecked(false);
		chk_framebksort_k.setChecked(false);
		chk_framebksort_l.setChecked(false);
	}

	/**
	 * Maps an article sort code to its label. An empty code, or an unknown one such as "11", gives
	 * "全部". The code must be empty or numeric, because Integer.valueOf throws
	 * NumberFormatException on other text.
	 */
	private String readradioname(String sort) {
		// 类型
		if (sort.length() > 0) {
			switch(Integer.valueOf(sort)){
				case 1:return "旅游";
				case 2:return "情感";
				case 3:return "职场";
				case 4:return "娱乐";
				case 5:return "笑话";
				case 6:return "教育";
				case 7:return "美食";
				case 8:return "健康";
				case 9:return "生活";
				case 10:return "其它";
				case 12:return "游戏";
				case 13:return "视频";
				default:return "全部";
			}
		} else {
			return "全部";
		}
	}
	
	/**
	 * Wires the activity category overlay the same way as the article one, plus an area picker and
	 * an area clear icon.
	 */
	private void onSortHDInit() {
		// 关闭
		TextView txt_no_b = (TextView) hdsortFramelayout.findViewById(R.id.txt_no_framehdsort);
		txt_no_b.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				hdsortFramelayout.setVisibility(View.GONE);
			}
		}); 
		// 关闭
		ImageView bth_del_framehdsort = (ImageView) hdsortFramelayout.findViewById(R.id.bth_del_framehdsort);
		bth_del_framehdsort.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				hdsortFramelayout.setVisibility(View.GONE);
			}
		}); 
		
		// 清除地区
		ImageView img_del_framehdsortarea = (ImageView) hdsortFramelayout.findViewById(R.id.img_del_framehdsortarea);
		// Clearing the area empties both fields and all three preference keys. The next activity
		// load then sends no area, and onInit will not restore one.
		img_del_framehdsortarea.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				c_cur_tmp_areano = "";
				c_cur_tmp_areaname = "";
				btn_framehdsort_area.setText("");
				
				tmp_curcityhd.edit().putString("hd_areano","").commit();
				tmp_curcityhd.edit().putString("hd_areaname", "").commit();
				tmp_curcityhd.edit().putString("hd_iscur", "").commit();
			}
		}); 
		
		// 返回框选择
		chk_framehdsort_all = (RadioButton) hdsortFramelayout.findViewById(R.id.chk_framehdsort_all);
		chk_framehdsort_all.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				sethdradiofalg();
				chk_framehdsort_all.setChecked(true);
				c_cur_tmp_sort_hd = "";
			}
		});
		// 返回框选择
		chk_framehdsort_a = (RadioButton) hdsortFramelayout.findViewById(R.id.chk_framehdsort_a);
		chk_framehdsort_a.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				sethdradiofalg();
				chk_framehdsort_a.setChecked(true);
				c_cur_tmp_sort_hd = "1";
			}
		});
		// 返回框选择
		chk_framehdsort_b = (RadioButton) hdsortFramelayout.findViewById(R.id.chk_framehdsort_b);
		chk_framehdsort_b.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				sethdradiofalg();
				chk_framehdsort_b.setChecked(true);
				c_cur_tmp_sort_hd = "2";
			}
		});
		// 返回框选择
		chk_framehdsort_c = (RadioButton) hdsortFramelayout.findViewById(R.id.chk_framehdsort_c);
		chk_framehdsort_c.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				sethdradiofalg();
				chk_framehdsort_c.setChecked(true);
				c_cur_tmp_sort_hd = "3";
			}
		});
		// 返回框选择
		chk_framehdsort_d = (RadioButton) hdsortFramelayout.findViewById(R.id.chk_framehdsort_d);
		chk_framehdsort_d.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				sethdradiofalg();
				chk_framehdsort_d.setChecked(true);
				c_cur_tmp_sort_hd = "4";
			}
		});
		// 返回框选择
		chk_framehdsort_e = (RadioButton) hdsortFramelayout.findViewById(R.id.chk_framehdsort_e);
		chk_framehdsort_e.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				sethdradiofalg();
				chk_framehdsort_e.setChecked(true);
				c_cur_tmp_sort_hd = "5";
			}
		});
		// 返回框选择
		chk_framehdsort_f = (RadioButton) hdsortFramelayout.findViewById(R.id.chk_framehdsort_f);
		chk_framehdsort_f.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				sethdradiofalg();
				chk_framehdsort_f.setChecked(true);
				c_cur_tmp_sort_hd = "6";
			}
		});
		// 返回框选择
		chk_framehdsort_g = (RadioButton) hdsortFramelayout.findViewById(R.id.chk_framehdsort_g);
		chk_framehdsort_g.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				sethdradiofalg();
				chk_framehdsort_g.setChecked(true);
				// The last radio stores "9", which readhdradioname labels "其它". Codes 7 and 8 are
				// not offered.
				c_cur_tmp_sort_hd = "9";
			}
		});
		
		btn_framehdsort_area = (Button) hdsortFramelayout.findViewById(R.id.btn_framehdsort_area);
		// Opens citylist for a result. onActivityResult reads the choice from preferences, not
		// from the returned intent, and the cover hides one second after the picker starts.
		btn_framehdsort_area.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				closeloadshowpar(true);
				Intent i = new Intent();
				i.setClass(Listmain.this, citylist.class);
				Bundle b = new Bundle();
				b.putInt("c_go_lb", 0);
				i.putExtras(b);
				
				startActivityForResult(i, RETURN_CITY_CODE);
				closeloadshowpar(false);
			}
		});
		// 确认切换
		Button btn_framehdsort_queren = (Button) hdsortFramelayout.findViewById(R.id.btn_framehdsort_queren);
		// Label example: sort "1" with area name X gives "活动-旅游(X)". It always reloads page 1 of
		// activities with the pending sort and the current area, whichever list is visible.
		btn_framehdsort_queren.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// 百科
				if (c_cur_tmp_areaname.length() > 0) {
					btn_listmain_qh_right.setText("活动-"+readhdradioname(c_cur_tmp_sort_hd)+"("+c_cur_tmp_areaname+")");
				} else {
					btn_listmain_qh_right.setText("活动-"+readhdradioname(c_cur_tmp_sort_hd));
				}
				load_Thread(6,1,c_cur_tmp_sort_hd,"1","");
				hdsortFramelayout.setVisibility(View.GONE);
			}
		});
		
	}
	
	/**
	 * Unchecks every activity category radio before the clicked one checks itself.
	 */
	private void sethdradiofalg() {
		// 类型
		chk_framehdsort_all.setChecked(false);
		chk_framehdsort_a.setChecked(false);
		chk_framehdsort_b.setChecked(false);
		chk_framehdsort_c.setChecked(false);
		chk_framehdsort_d.setChecked(false);
		chk_framehdsort_e.setChecked(false);
		chk_framehdsort_f.setChecked(false);
		chk_framehdsort_g.setChecked(false);
	}
		
	/**
	 * Maps an activity sort code to its label. Empty and unknown codes give "全部", and the code
	 * must be empty or numeric.
	 */
	private String readhdradioname(String sort) {
		// 类型
		if (sort.length() > 0) {
			switch(Integer.valueOf(sort)){
				case 1:return "旅游";
				case 2:return "闲聚";
				case 3:return "体育";
				case 4:return "公益";
				case 5:return "自驾";
				case 6:return "商业";
				case 9:return "其它";
				default:return "全部";
			}
		} else {
			return "全部";
		}
	}
	
	/**
	 * Wires the circle hint overlay: the close icon hides it, and tapping the help row opens the
	 * help page in webmain when the network is up.
	 */
	private void onCircleInit() {
		// 关闭
		ImageView bth_del_framecirclehint = (ImageView) circlehintFramelayout.findViewById(R.id.bth_del_framecirclehint);
		bth_del_framecirclehint.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				circlehintFramelayout.setVisibility(View.GONE);
			}
		});
		// 帮助说明点击
		RelativeLayout rlay_framecirclehint_hint = (RelativeLayout) circlehintFramelayout.findViewById(R.id.rlay_framecirclehint_hint);
		rlay_framecirclehint_hint.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				if (((pubapplication) getApplication()).isNetworkAvailable()) {
					// 帮助说明
					String url = "";
					// The URL is c_pub_cur_webmain_m (or c_pub_webdomain_m when that is empty),
					// then c_wyx_help_pyqsm, then c_lm and user query parameters. It opens with
					// zoom and sharing off.
					url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
					if (url.length() == 0) {
						url = ((pubapplication) getApplication()).c_pub_webdomain_m;
					}
					url = url + ((pubapplication) getApplication()).c_wyx_help_pyqsm;
					url = url + "?c_lm="+getResources().getString(R.string.name_lm);
					url = url + "&user="+((pubapplication) getApplication()).c_pub_cur_user;
					callopenweb(url ,0,0,"","","",0);
					circlehintFramelayout.setVisibility(View.GONE);
					// 朋友圈打开
					c_tmp_ispyq_open = true;
				}
			}
		}); 
	}
	
	// 刷新文章列表
	private void refreshbklistview(final String xml_url) {
		// Replaces the article list with page 1. coefficient_bk goes back to 1, the trigger
		// position to 0 and the threshold to 20, so the scroll rule starts over. The app's nonum
		// counter is zeroed before parsing.
		adapter_bk.clean();
		coefficient_bk = 1;
		m_cur_listitem_bk = 0;
		m_cur_listitemcount_bk = 20;
		((pubapplication) getApplication()).c_tmp_listitem_nonum = 0;
		((pubapplication) getApplication()).webbaikedatatoxml(xml_url,"20",1,adapter_bk);
		// The parser leaves its end-of-list result in the app's c_pub_tmp_boolean. Reading it
		// right after the call, on this same UI thread, ties that value to this list.
		endOfAlbums_bk = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter_bk.notifyDataSetChanged();
		// The cover is hidden at once, and MSG_LOADBK then makes load_handler schedule another
		// hide one second later through closeloadshowpar.
		loadshowFramelayout.setVisibility(View.GONE);
		Message msg = new Message();
		msg.what = MSG_LOADBK;
		load_handler.sendMessage(msg);
	}
	
	// 刷新文章后续列表
	private void refreshbknextlistview(final String xml_url) {
		((pubapplication) getApplication()).c_tmp_listitem_nonum = 0;
		((pubapplication) getApplication()).webbaikedatatoxml(xml_url,"20",1,adapter_bk);
		// Appends the next article page without clearing. Once the parser reports the end,
		// endOfAlbums_bk blocks further scroll requests until a first-page load resets it; the
		// footer shown by the scroll listener is hidden here.
		endOfAlbums_bk = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter_bk.notifyDataSetChanged();
		rlay_listmain_footer.setVisibility(View.GONE);
	}
	
	// 刷新推荐文章列表
	private void refreshtjlistview(final String xml_url) {
		// Counterpart of refreshbklistview for the center list. It does not zero the nonum
		// counter, which only the article scroll rule reads.
		adapter_tj.clean();
		coefficient_tj = 1;
		m_cur_listitem_tj = 0;
		m_cur_listitemcount_tj = 20;
		((pubapplication) getApplication()).webbaikedatatoxml(xml_url,"20",1,adapter_tj);
		endOfAlbums_tj = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter_tj.notifyDataSetChanged();
		loadshowFramelayout.setVisibility(View.GONE);
		Message msg = new Message();
		msg.what = MSG_LOADBK;
		load_handler.sendMessage(msg);
	}
	
	// 后续刷新推荐文章列表
	private void refreshtjnextlistview(final String xml_url) {
		((pubapplication) getApplication()).webbaikedatatoxml(xml_url,"20",1,adapter_tj);
		// Appends a page to the center list, taking the end flag from the same shared app result.
		endOfAlbums_tj = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter_tj.notifyDataSetChanged();
		rlay_listmain_footer.setVisibility(View.GONE);
	}
	
	// 删除数据
	private boolean deluserlistdata(String c_lb,String c_uid,String c_id,String c_fs) {
		// Runs on the worker thread from load_Thread code 5 and returns true only when the server
		// answers "1".
		boolean ichk = false;
		try {
			// The request carries c_ac, the lowercase MD5 of a fixed prefix followed by c_lb and
			// GetNowDate(1), and it sends that date as c_acdate.
			String angpar = "ixvevio_delpuddata_"+c_lb+((pubapplication) getApplication()).GetNowDate(1);
			String c_ac = MD5.lowMD5(angpar);
			Map<String, String> map = new HashMap<String, String>();
			map.put("c_lb", c_lb);
			map.put("c_uid", c_uid);
			map.put("c_id", c_id);
			map.put("c_fs", c_fs);
			map.put("c_ac", c_ac);
			map.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
			String returnstr = "";
			// The article display domain is used when set, otherwise c_pub_webdomain_m.
			String url = ((pubapplication) getApplication()).c_cur_wzshow_domain;
			if (url.length() == 0) {
				url = ((pubapplication) getApplication()).c_pub_webdomain_m;
			}
			returnstr = pubfunc.sendPostRequest(url+((pubapplication) getApplication()).c_del_pubdata_m_url,map,"utf-8",6);
			// A reply of "http_error_400" shows the network error toast, "1" counts as success and
			// anything else as failure. Any exception also returns false, and the caller then
			// shows its own failure toast.
			if (returnstr.equalsIgnoreCase("http_error_400")) {
				((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_loaderror));
			} else if (returnstr.equalsIgnoreCase("1")) {
				((pubapplication) getApplication()).showpubToast("恭喜，操作成功！");
				ichk = true;
			} else {
				((pubapplication) getApplication()).showpubToast("对不起，操作失败！");
			}
		} catch (Exception e) {
			ichk = false;
		}
		return ichk;
	}
	
	// 删除项目选择
	private void deluserlistselect(String id,String user,int swc) {
		// The target is kept in fields because the dialog callback and the worker thread read it
		// only later.
		tmp_curdelid = id;
		tmp_curdeluser = user;
		// Item indexes 0, 1 and 2 map to the mode strings "1", "2" and "0" in userdel_select.
		CharSequence[] delItem = { "文章降至★", "文章升至★★", "删除该文章" };   
		new AlertDialog.Builder(Listmain.this).setIcon(android.R.drawable.ic_menu_more).setTitle(R.string.app_name)
		.setItems(delItem,userdel_select)
		.setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).create().show();
	}

	/**
	 * Each choice requires a signed-in user and then starts request code 5, with the mode as
	 * tmp_fs. The list is not reloaded afterwards; load_handler only hides the cover.
	 */
	DialogInterface.OnClickListener userdel_select = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			// 文章降级  0
			case 0:
				// 判断
				if (((pubapplication) getApplication()).c_pub_cur_user.length() != 0) {
					load_Thread(5,1,"","1","1");
				} else {
					((pubapplication) getApplication()).showpubToast("您还没有登陆，不能操作！");
				}
				break;
			// 文章升级  1
			case 1:
				// 判断
				if (((pubapplication) getApplication()).c_pub_cur_user.length() != 0) {
					load_Thread(5,1,"","1","2");
				} else {
					((pubapplication) getApplication()).showpubToast("您还没有登陆，不能操作！");
				}
				break;
			// 删除数据  2
			case 2:
				// 判断
				if (((pubapplication) getApplication()).c_pub_cur_user.length() != 0) {
					load_Thread(5,1,"","1","0");
				} else {
					((pubapplication) getApplication()).showpubToast("您还没有登陆，不能操作！");
				}
				break;
			}
		}
	};

	
	
	// 刷新活动列表
	private void refreshdlistview(final String xml_url) {
		// Activity counterpart of refreshbklistview: it parses with webhuodongdatatoxml and passes
		// item kind 2 instead of 1.
		adapter_hd.clean();
		coefficient_hd = 1;
		m_cur_listitem_hd = 0;
		m_cur_listitemcount_hd = 20;
		((pubapplication) getApplication()).webhuodongdatatoxml(xml_url,"20",2,adapter_hd);
		endOfAlbums_hd = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter_hd.notifyDataSetChanged();
		loadshowFramelayout.setVisibility(View.GONE);
		Message msg = new Message();
		msg.what = MSG_LOADBK;
		load_handler.sendMessage(msg);
	}
	
	// 刷新活动后续列表
	private void refreshhdnextlistview(final String xml_url) {
		((pubapplication) getApplication()).webhuodongdatatoxml(xml_url,"20",2,adapter_hd);
		// Appends an activity page and takes the end flag from the shared app result.
		endOfAlbums_hd = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter_hd.notifyDataSetChanged();
		rlay_listmain_footer.setVisibility(View.GONE);
	}
	
	// 城市选择提示
	private void chkcurcitydialog() {
		// The name comes from readmorecitytoone applied to the app's current area name. When that
		// returns empty, the raw area name is used.
		tmp_city = ((pubapplication) getApplication()).readmorecitytoone(((pubapplication) getApplication()).c_pub_cur_areaname,3);
		// 来自
		if (tmp_city.length() == 0) {
			tmp_city = ((pubapplication) getApplication()).c_pub_cur_areaname;
		}
		// Confirming stores the app's current area as the default in all three preference keys,
		// updates both labels and reloads activities with no sort. Cancelling stores nothing, so
		// the question can appear again the next time this screen is created and the right tab is
		// first tapped.
		new AlertDialog.Builder(Listmain.this).setTitle(R.string.hello)
			.setMessage("是否设置当前城市“" + tmp_city + "”作为默认活动城市？取消则不进行设置！")
			.setPositiveButton(R.string.queren_btn,new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 保存设置
					tmp_curcityhd.edit().putString("hd_areano",((pubapplication) getApplication()).c_pub_cur_area).commit();
					tmp_curcityhd.edit().putString("hd_areaname", tmp_city).commit();
					tmp_curcityhd.edit().putString("hd_iscur", "1").commit();
					c_cur_tmp_areano = ((pubapplication) getApplication()).c_pub_cur_area;
					c_cur_tmp_areaname = tmp_city;
					btn_framehdsort_area.setText(c_cur_tmp_areaname);
					btn_listmain_qh_right.setText("活动("+c_cur_tmp_areaname+")");
					// 百科
					load_Thread(6,1,"","1","");
				}
			}).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}).create().show();
	}
	
	//########### 加载进程
	private boolean mInLoading = false;
	/**
	 * Starts one request. tmp_lb is the request code and becomes the msg.what that load_handler
	 * dispatches on; tmp_pd 1 shows the loading cover first; tmp_sort and tmp_page choose category
	 * and page; tmp_fs is the mode for code 5. Without network it only shows a toast and changes
	 * no state.
	 */
	private void load_Thread(final int tmp_lb,final int tmp_pd,
			final String tmp_sort,final String tmp_page,final String tmp_fs) {
		// 有网络
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			// This field is shared by all workers. Each case writes it and copies it into the
			// message bundle as msg_a, and the UI side reads only the bundle.
			cur_tmp_returnxml = "";

			if (tmp_pd == 1) {
				this.closeloadshowpar(true);
			}
			// First-page loads (codes 1, 6 and 10) clear their list's end flag and record the sort
			// that later next-page loads of that list reuse.
			if (tmp_lb == 1) {
				endOfAlbums_bk = false;
				c_cur_list_sort_bk = tmp_sort;
			}
			if (tmp_lb == 6) {
				endOfAlbums_hd = false;
				c_cur_list_sort_hd = tmp_sort;
			}
			if (tmp_lb == 10) {
				endOfAlbums_tj = false;
				c_cur_list_sort_tj = tmp_sort;
			}
			
			new Thread(new Runnable(){//#########匿名Thread类
				public void run(){
					// A Looper is prepared so that the new Handler() below can be created on this
					// worker. Its posted quit runs once Looper.loop starts, after anything queued
					// before it, and then the thread ends.
					Looper.prepare();
					Message msg = new Message();
					//--------声明一个Message对象
					msg.what = tmp_lb;
					Bundle bundle = new Bundle();
					//--------声明一个Bundle对象，用来存储数据
					switch(tmp_lb){
						case 1:
							// -- 文章
							((pubapplication) getApplication()).c_old_wzshow_domain = ((pubapplication) getApplication()).c_cur_wzshow_domain;
							// If the first read returns an empty string, the same request is
							// repeated once with the extra flag argument set to "1". Every fetch
							// below uses this same retry.
							cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("17",tmp_sort,c_cur_tmp_user,"","1","0","","","","20",tmp_page,0,"","");
							if (cur_tmp_returnxml.length() < 1) {
								cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("17",tmp_sort,c_cur_tmp_user,"","1","0","","","","20",tmp_page,0,"1","");
							}
							bundle.putString("msg_a",cur_tmp_returnxml);
				            msg.setData(bundle);
				            // 如果是空
				            if (tmp_lb == 1) {
								// An empty first page sets c_tmp_is_nolist_flag, so the next
								// onResume reloads the visible list.
								if (cur_tmp_returnxml.length() == 0) {
									c_tmp_is_nolist_flag = true;
								}
							}
							break;
						case 2:
							// -- 文章加载对话框
							((pubapplication) getApplication()).c_old_wzshow_domain = ((pubapplication) getApplication()).c_cur_wzshow_domain;
							cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("17",tmp_sort,c_cur_tmp_user,"","1","0","","","","20",tmp_page,0,"","");
							if (cur_tmp_returnxml.length() < 1) {
								cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("17",tmp_sort,c_cur_tmp_user,"","1","0","","","","20",tmp_page,0,"1","");
							}
							bundle.putString("msg_a",cur_tmp_returnxml);
				            msg.setData(bundle);
				            break;
						// Code 4 fetches nothing. Its message exists only so that load_handler
						// shows chkcurcitydialog on the UI thread.
						case 4:
							// 城市提示在主线程中处理
							break;
						case 5:
							// -- 删除、锁定或点为好的
							boolean flag5 = deluserlistdata("3",tmp_curdeluser,tmp_curdelid,tmp_fs);
							if (!flag5) {
								((pubapplication) getApplication()).showpubToast("删除失败！可能无法链接服务器。");
							}
							break;
						case 6:
							// -- 活动
							cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("19",tmp_sort,"","0","1","0","",c_cur_tmp_areano,"","20",tmp_page,0,"","");
							if (cur_tmp_returnxml.length() < 1) {
								cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("19",tmp_sort,"","0","1","0","",c_cur_tmp_areano,"","20",tmp_page,0,"1","");
							}
							bundle.putString("msg_a",cur_tmp_returnxml);
				            msg.setData(bundle);
				            // 如果是空
				            if (tmp_lb == 6) {
								if (cur_tmp_returnxml.length() == 0) {
									c_tmp_is_nolist_flag = true;
								}
							}
							break;
						case 7:
							// -- 活动加载对话框
							cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("19",tmp_sort,"","0","1","0","",c_cur_tmp_areano,"","20",tmp_page,0,"","");
							if (cur_tmp_returnxml.length() < 1) {
								cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("19",tmp_sort,"","0","1","0","",c_cur_tmp_areano,"","20",tmp_page,0,"1","");
							}
							bundle.putString("msg_a",cur_tmp_returnxml);
				            msg.setData(bundle);
				            break;
						case 10:
							// -- 推荐
							String c_pd_sp = "1";
							if (c_afferent_wzsort.length() > 0) {
								c_pd_sp = "0";
								if (c_afferent_wzsort.equalsIgnoreCase("13")) {
									c_pd_sp = "0";
								}
							}
							((pubapplication) getApplication()).c_old_wzshow_domain = ((pubapplication) getApplication()).c_cur_wzshow_domain;
							// With no sort, or with the passed-in sort, the result is cached on
							// the application: c_cur_tmp_webspwzxml when the passed category is
							// "13", c_cur_tmp_webwzxml otherwise. A non-empty cache is reused
							// without any request, and pull-to-refresh empties it first. Any other
							// sort always fetches and is not cached.
							if (tmp_sort.length() == 0 || tmp_sort.equalsIgnoreCase(c_afferent_wzsort)) {
								String tmpwzxml = ((pubapplication) getApplication()).c_cur_tmp_webwzxml;
								// 视频
								if (c_afferent_wzsort.equalsIgnoreCase("13")) {
									tmpwzxml = ((pubapplication) getApplication()).c_cur_tmp_webspwzxml;
								}
								if (tmpwzxml.length() == 0) {
									cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("17",tmp_sort,"","","2",c_pd_sp,"","","","20",tmp_page,0,"","");
									if (cur_tmp_returnxml.length() < 1) {
										cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("17",tmp_sort,"","","2",c_pd_sp,"","","","20",tmp_page,0,"1","");
									}
									// 视频
									if (c_afferent_wzsort.equalsIgnoreCase("13")) {
										((pubapplication) getApplication()).c_cur_tmp_webspwzxml = cur_tmp_returnxml;
									} else {
										((pubapplication) getApplication()).c_cur_tmp_webwzxml = cur_tmp_returnxml;
									}
								} else {
									if (c_afferent_wzsort.equalsIgnoreCase("13")) {
										cur_tmp_returnxml = ((pubapplication) getApplication()).c_cur_tmp_webspwzxml;
									} else {
										cur_tmp_returnxml = ((pubapplication) getApplication()).c_cur_tmp_webwzxml;
									}
								}
							} else {
								cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("17",tmp_sort,"","","2",c_pd_sp,"","","","20",tmp_page,0,"","");
								if (cur_tmp_returnxml.length() < 1) {
									cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("17",tmp_sort,"","","2",c_pd_sp,"","","","20",tmp_page,0,"1","");
								}
							}
							bundle.putString("msg_a",cur_tmp_returnxml);
				            msg.setData(bundle);
				            // 如果是空
				            if (tmp_lb == 10) {
				            	if (cur_tmp_returnxml.length() == 0) {
				            		c_tmp_is_nolist_flag = true;
				            	}
							}
							break;
						case 11:
							// -- 推荐加载
							String c_pd_sp2 = "1";
							if (c_afferent_wzsort.length() > 0) {
								c_pd_sp2 = "0";
								if (c_afferent_wzsort.equalsIgnoreCase("13")) {
									c_pd_sp2 = "0";
								}
							}
							((pubapplication) getApplication()).c_old_wzshow_domain = ((pubapplication) getApplication()).c_cur_wzshow_domain;
							cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("17",tmp_sort,"","","2",c_pd_sp2,"","","","20",tmp_page,0,"","");
							if (cur_tmp_returnxml.length() < 1) {
								cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("17",tmp_sort,"","","2",c_pd_sp2,"","","","20",tmp_page,0,"1","");
							}
							bundle.putString("msg_a",cur_tmp_returnxml);
				            msg.setData(bundle);
				            break;
					}
					
					//构建消息
					load_handler.sendMessage(msg);
					// The message has just been sent to load_handler on the main thread. This post
					// then stops the worker's own loop.
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							Looper.myLooper().quit();
						}
					});
					Looper.loop();
				}
			}).start();
			
		} else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picker writes its choice to the "Text" preferences. city_name and city_info must
		// both be present, and city_info must contain "@$@"; the part before it becomes the area
		// number, so "A@$@B" gives "A". The choice is saved as the default with hd_iscur "1", but
		// nothing reloads until the activity overlay is confirmed.
		if (requestCode == RETURN_CITY_CODE && resultCode == RESULT_OK) {
			// 取得 back 回來資料
			SharedPreferences city = getSharedPreferences("Text", 0);
			String city_name = city.getString("city_name", null);
			String city_info = city.getString("city_info", null);
			c_cur_tmp_areano = city_info.substring(0,city_info.indexOf("@$@"));
			c_cur_tmp_areaname = city_name;
			btn_framehdsort_area.setText(c_cur_tmp_areaname);
			// 保存设置
			tmp_curcityhd.edit().putString("hd_areano",c_cur_tmp_areano).commit();
			tmp_curcityhd.edit().putString("hd_areaname", c_cur_tmp_areaname).commit();
			tmp_curcityhd.edit().putString("hd_iscur", "1").commit();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * true shows the cover at once. false hides it one second later through a Handler on the
	 * calling thread's Looper, so false needs a thread with a Looper; every call here comes from
	 * the UI thread.
	 */
	private void closeloadshowpar(boolean c_chk) {
		if (c_chk) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			Handler loadshowhandler = new Handler();  
			loadshowhandler.postDelayed(new Runnable() {
		    	@Override  
		    	public void run() {
		    		loadshowFramelayout.setVisibility(View.GONE);
		 	   	}   
			}, 1000);
		}
	}
	
	// 回应
	@Override
	protected void onResume() {
		// TOP_SHOW_HEIGHT is static, so it is shared by every PullRefreshLayout; it is set again
		// on each resume.
		PullRefreshLayout.TOP_SHOW_HEIGHT =  getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
		((pubapplication) getApplication()).c_cur_baike_wzid = "";
		// 读取无文章的话
		if (c_tmp_is_nolist_flag) {
			// Reloads whichever list is visible when the last first-page load came back empty. The
			// flag is cleared first, so another empty reply sets it again for the next resume.
			c_tmp_is_nolist_flag = false;
			if (mListView_bk.getVisibility() == View.VISIBLE) {
				btn_listmain_qh_left.setText(c_cur_tmp_wzshowhint+"文章");
				// 百科
				load_Thread(1,1,c_cur_tmp_sort_bk,"1","");
			} else if (mListView_hd.getVisibility() == View.VISIBLE) {
				btn_listmain_qh_right.setText("活动");
				// 百科
				load_Thread(6,1,c_cur_tmp_sort_hd,"1","");
			} else if (mListView_tj.getVisibility() == View.VISIBLE) {
				btn_listmain_qh_center.setText("精选文章");
				// 百科
				load_Thread(10,1,c_cur_tmp_sort_bk,"1","");
			}
		}
		
		// 读取推荐内容--如果是显示
		if (((pubapplication) getApplication()).c_cur_jf_ishyktrw.equalsIgnoreCase("1") && c_tmp_is_nowz_flag) {
			// One-time reload of the center list when c_cur_jf_ishyktrw is "1" and either
			// c_pub_cur_uservip is 1, 2, 3, 5 or 6 or c_cur_isaddrw_flag is "1". Clearing
			// c_tmp_is_nowz_flag stops later resumes from repeating it.
			if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
					|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
					|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("3")
					|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
					|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
					|| ((pubapplication) getApplication()).c_cur_isaddrw_flag.equalsIgnoreCase("1")) {
				c_tmp_is_nowz_flag = false;
				btn_listmain_qh_center.setText("精选文章");
				// 百科
				load_Thread(10,1,c_cur_tmp_sort_bk,"1","");
			}
		}
		super.onResume();
		// MobclickAgent.onResume here pairs with MobclickAgent.onPause in onPause.
		MobclickAgent.onResume(this);
	}
	
	// 暂停
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	
	// 打开网页
	private void callopenweb(String url,int iszoom,int isshare,
			String shareurl,String sharefile,String sharename,int wx) {
		// 有网络
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			// 打开WEB
			Intent i = new Intent();
			// Opens webmain with the given options. Note the bundle keys: c_share_name receives
			// sharefile and c_share_text receives sharename.
			i.setClass(Listmain.this, webmain.class);
			Bundle b = new Bundle();
			b.putInt("c_zoom", iszoom);
			b.putInt("c_share", isshare);
			b.putString("c_cur_url", url);
			b.putString("c_share_url", shareurl);
			b.putString("c_share_name", sharefile);
			b.putString("c_share_text", sharename);
			i.putExtras(b);
			startActivity(i);
		} else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}
	
	/**
     * 数据加载完成
     */
    private void pull_dataloaded(){
        // Runs from MSG_LOADED one second after a refresh starts, not when the data arrives.
        // mInLoading makes a second call do nothing. It restores the arrow and shows the refresh
        // time from GetNowDate(2).
        if(mInLoading){
            mInLoading = false;
            mPullLayout.setEnableStopInActionView(false);
            mPullLayout.hideActionView();

            mActionImage.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);

            // If the layout is still pulled out, the header shows the release hint and the
            // arrow-up state instead of the pull-down hint.
            if(mPullLayout.isPullOut()) {
                mActionText.setText(R.string.note_pull_refresh);
                mActionImage.clearAnimation();
                mActionImage.startAnimation(mRotateUpAnimation);
            }else{
                mActionText.setText(R.string.note_pull_down);
            }
            
            mTimeText.setText(getString(R.string.note_update_at, ((pubapplication) getApplication()).GetNowDate(2)));
        }
    }
    
    /**
     * Created during construction on the main thread, so its messages are handled there.
     */
    private Handler pull_mHandler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what){
                // Reloads page 1 of the visible list. For the center list, the cached XML is
                // emptied first so that load_Thread code 10 fetches again instead of reusing it.
                case MSG_LOADING: {
                    if (mListView_bk.getVisibility() == View.VISIBLE) {
                		btn_listmain_qh_left.setText(c_cur_tmp_wzshowhint+"文章");
                		// 百科
                		load_Thread(1,1,c_cur_tmp_sort_bk,"1","");
                	} else if (mListView_hd.getVisibility() == View.VISIBLE) {
                		btn_listmain_qh_right.setText("活动");
                		// 百科
                		load_Thread(6,1,c_cur_tmp_sort_hd,"1","");
                	} else if (mListView_tj.getVisibility() == View.VISIBLE) {
                		// 清除缓存的推荐列表
                		if (c_afferent_wzsort.equalsIgnoreCase("13")) {
                			((pubapplication) getApplication()).c_cur_tmp_webspwzxml = "";
                		} else {
                			((pubapplication) getApplication()).c_cur_tmp_webwzxml = "";
                		}
                		btn_listmain_qh_center.setText("精选文章");
                		// 百科
                		load_Thread(10,1,c_cur_tmp_sort_bk,"1","");
                	}
                    // The header closes one second later, whenever the load actually finishes.
                    sendEmptyMessageDelayed(MSG_LOADED,1000);
                    break;
                }
                case MSG_LOADED: {
                    pull_dataloaded();
                    break;
                }
            }
        }
    };
	
	// 开始加载事件
	@Override
	public void onSnapToTop() {
		// mInLoading blocks a second refresh while one is running. The arrow is swapped for the
		// progress view, and the reload is posted to pull_mHandler rather than run inside the
		// layout callback.
		if(!mInLoading){
		    mInLoading = true;
            mPullLayout.setEnableStopInActionView(true);

            mActionImage.clearAnimation();
            mActionImage.setVisibility(View.GONE);
            mProgress.setVisibility(View.VISIBLE);
            mActionText.setText(R.string.note_pull_loading);
            pull_mHandler.sendEmptyMessage(MSG_LOADING);
		}
	}
	
	
	@Override
	public void onPullIn() {
		// Pull hints change only when no refresh is running, so the loading text stays until
		// pull_dataloaded.
		if(!mInLoading){
			mActionText.setText(R.string.note_pull_down);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateDownAnimation);
        }
	}
	
	
	@Override
	public void onPullOut() {
		// Pulling past the trigger shows the release hint and turns the arrow up; like onPullIn,
		// it is ignored during a refresh.
		if(!mInLoading) {
            mActionText.setText(R.string.note_pull_refresh);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateUpAnimation);
        }
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onShow() {
	}
	
	//############### load线程处理数据
	{
		// This instance initializer runs during construction on the main thread. load_handler is
		// therefore bound to the main Looper and exists before onCreate can start any worker that
		// sends to it.
		load_handler = new Handler(){//主要接受子线程发送的数据
			public void handleMessage(Message msg){//此方法在ui线程运行
				// Dispatches on the request code set by load_Thread: 1, 6 and 10 replace a list;
				// 2, 7 and 11 append to one; 4 asks about the city; 5 and MSG_LOADBK hide the
				// cover.
				switch(msg.what){
				// 1 【文章】
				case 1:
					Bundle b = msg.getData();//获取从子线程发送过来的数据
			        // msg_a holds the raw XML string, possibly empty, and the refresh method
			        // parses it into the adapter.
			        String mResult = b.getString("msg_a");
					refreshbklistview(mResult);
					break;
				// 2 【文章加载】
				case 2:
					Bundle b2 = msg.getData();//获取从子线程发送过来的数据
			        String mResult21 = b2.getString("msg_a");
		        	//加载数据
					refreshbknextlistview(mResult21);
					break;
				// 4 【更新位置】
				case 4:
					chkcurcitydialog();
					break;
				// 5 【删除或锁定or点为好】
				case 5:
					closeloadshowpar(false);
					break;
				// 6 【活动】
				case 6:
					Bundle b6 = msg.getData();//获取从子线程发送过来的数据
			        String mResult6 = b6.getString("msg_a");
					refreshdlistview(mResult6);
					break;
				// 7 【活动加载】
				case 7:
					Bundle b7 = msg.getData();//获取从子线程发送过来的数据
			        String mResult72 = b7.getString("msg_a");
		        	//加载数据
					refreshhdnextlistview(mResult72);
					break;
				// 10 【推荐】
				case 10:
					Bundle b10 = msg.getData();//获取从子线程发送过来的数据
			        String mResult101 = b10.getString("msg_a");
			        refreshtjlistview(mResult101);
					break;
				// 11 【推荐加载】
				case 11:
					Bundle b11 = msg.getData();//获取从子线程发送过来的数据
			        String mResult112 = b11.getString("msg_a");
		        	//加载数据
					refreshtjnextlistview(mResult112);
					break;
				// 关闭加载提示
				case MSG_LOADBK:
					closeloadshowpar(false);
					break;
				}
			}
		};
	}
}
