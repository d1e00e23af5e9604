/*
 * A screen that shows a grid of video templates, filtered by a horizontal bar of categories, with
 * pull-to-refresh and paging as the user scrolls. onCreate and the refresh paths call
 * load_Thread(3, ...), which posts message 3 to load_handler. The handler picks a source from
 * c_cur_tmp_sort: editor templates from HVETemplateManager, a web XML feed fetched on a worker
 * thread, or templates followed by the feed. Rows go into DZXSPAdapter through addDZXSPListView. A
 * row's play button either opens an image picker or copies the row into the c_cur_tmp_* fields and
 * starts a maker screen through showdzmorepub.
 */
package com.ixvevio.zppt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.huawei.hms.videoeditor.template.HVETemplateInfo;
import com.huawei.hms.videoeditor.template.HVETemplateManager;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ListmainDZSP extends LanBaseActivity implements PullRefreshLayout.OnPullListener,
		PullRefreshLayout.OnPullStateListener {
	/**
	 * Used two ways: as a load_handler message code that hides the loading overlay, and as the
	 * list_model_isms value (99) that marks the picker row added by refresxspklistview.
	 */
	private final int MSG_LOADBK = 99;
	private DZXSPAdapter adapter;
	GridView mListView;

	TextView txt_listmaindzsp_title;
	/**
	 * Holds "label_id" entries split from c_cur_sortlist. GVLMAdapter shows the part before "_"
	 * and uses the part after it as the category id.
	 */
	List<String> m_loc_list_sorttxt = new ArrayList<String>();
	GridView gview_listmaindzsp_sort;
	GVLMAdapter grid_adapter;
	RelativeLayout rlay_listmaindzsp_footer;
	/**
	 * Full-screen loading overlay, inflated in onInit and laid over the root layout.
	 * closeloadshowpar shows and hides it.
	 */
	private View loadshowFramelayout = null;
	private String c_afferent_type = "";
	private String c_afferent_value = "";
	/**
	 * A value of 2 shows the return arrow, and the back key then closes this screen at once
	 * instead of using the press-twice-to-exit path.
	 */
	private int c_afferent_fs = 1;
	private int c_afferent_flag = 0;

	/**
	 * Snapshot of the row whose play button was tapped, set in DZXSPAdapter.getView and read by
	 * showdzmorepub. The price may be changed there by the member discount.
	 */
	private String c_cur_tmp_xspid = "";
	private String c_cur_tmp_xspprice = "0";
	private String c_cur_tmp_xsptitle = "";
	private String c_cur_tmp_xspurl = "";
	private String c_cur_tmp_xspmburl = "";
	private String c_cur_tmp_xspmbcmd = "";
	private String c_cur_tmp_xsph5pic = "";
	private String c_cur_tmp_xsppycmd = "";
	private int c_cur_tmp_xspmbms = 1;
	private String c_cur_tmp_xspspbb = "";
	private long c_cur_tmp_xspdate = 0;
	/**
	 * Current category id. Empty means no category, and GVLMAdapter then highlights the first
	 * button. The starting value equals the id of the first entry in c_cur_sortlist, so that
	 * button starts highlighted.
	 */
	private String c_cur_tmp_sort = "1096993250289385540";
	/**
	 * Written by the worker thread in load_Thread. The result itself reaches the handler through
	 * the message Bundle.
	 */
	private String cur_tmp_returnxml = "";

	/**
	 * Entries in the form "label_id", separated by "|". Ids longer than 10 characters are routed
	 * to HVETemplateManager by load_handler case 3. Shorter ids, other than "15", go only to the
	 * web feed.
	 */
	String c_cur_sortlist = "生活_1096993250289385540|相册_23|个人_11|旅行_1096993250289385526|亲子_1096993250289385534|节日_15|自然_1096993250289385543|"
			+ "女神_1096993250289385546|踏青_1096993250289385549|美食_1096993250289385552|宠物_1096993250289385555|运动_1096993250289385558|生日_1096993250289385561"
			+ "|卡点_1096993250289385564|情侣_1096993250289385567|潮酷_1096993250289385570|复古_1096993250289385573|新年_1096993250289385576|"
			+ "婚礼_12|宝宝_21|产品_19|企业_17|明星_16|聚会_14|表白_13";

	/**
	 * Templates from the last fetch made with i_fs 1. refresxspklistview places them ahead of the
	 * web rows. The field is null after a failed fetch or when a category skips templates.
	 */
	List<HVETemplateInfo> c_cur_hvetinfo = null;

	/**
	 * Paging state. coefficient is the last page number requested, and m_cur_listitemcount is the
	 * row count at which the next page is due. m_cur_listitem is the last index that triggered a
	 * load, so one position never triggers twice. All three are reset by refresxspklistview and
	 * readsptoxml.
	 */
	private int coefficient = 1;
	private int m_cur_listitem = 0;
	private int m_cur_listitemcount = 20;
	/**
	 * Set from c_pub_tmp_boolean after each web parse. While it is true, onScroll requests no more
	 * pages.
	 */
	private boolean endOfAlbums = false;
	private final int RETURN_PAY_CODE = 2000;
	private final int REQUEST_CODE_ADDDZ = 2001;
	private final int REQUEST_CODE_MORE_PIC = 2002;
	private PullRefreshLayout mPullLayout;
	private TextView mActionText, mTimeText;
	private View mProgress, mActionImage;
	/**
	 * True from onSnapToTop until pull_dataloaded runs. It blocks the pull-out and pull-in
	 * animations and a second refresh during that time.
	 */
	private boolean mInLoading = false;
	private static final int MSG_LOADING = 1;
	private static final int MSG_LOADED = 2;
	private Animation mRotateUpAnimation;
	private Animation mRotateDownAnimation;

	/**
	 * requestWindowFeature has to come before setContentView. onInit has to run before the first
	 * load, because load_Thread and the handler use the overlay, the adapter and the footer it
	 * creates.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listmaindzsp);
		// The thread policy only logs disk and network access on the main thread. The VM policy
		// kills the process when a leaked SQLite object is detected.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
				.detectNetwork().penaltyLog().build();
		StrictMode.setThreadPolicy(policy);
		StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
				.penaltyLog().penaltyDeath().build();
		StrictMode.setVmPolicy(vmpolicy);
		// 获得传值的数据
		Bundle bundle_in = this.getIntent().getExtras();
		// Without extras the defaults stay: c_afferent_fs stays 1, so the return arrow is hidden.
		if (bundle_in != null) {
			c_afferent_type = bundle_in.getString("c_in_type");
			c_afferent_value = bundle_in.getString("c_in_value");
			c_afferent_fs = bundle_in.getInt("c_in_fs");
			c_afferent_flag = bundle_in.getInt("c_in_flag");
		}
		onInit();
		// 读取列表数据
		load_Thread(3, 1, c_cur_tmp_sort, "1");
	}

	private void onInit() {
		// 加载
		final RelativeLayout layout = findViewById(R.id.listmaindzsp_RLayout);
		// The overlay is added last, so it draws above the grid. It starts hidden.
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		layout.addView(loadshowFramelayout, FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);

		rlay_listmaindzsp_footer = (RelativeLayout) findViewById(R.id.rlay_listmaindzsp_footer);
		rlay_listmaindzsp_footer.setVisibility(View.GONE);
		txt_listmaindzsp_title = ((TextView) findViewById(R.id.txt_listmaindzsp_title));

		// TOP_SHOW_HEIGHT is a static field shared by every PullRefreshLayout, so onResume sets it
		// again as well.
		PullRefreshLayout.TOP_SHOW_HEIGHT = this.getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
		mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
		mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);

		mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmaindzsp);
		mPullLayout.setOnActionPullListener(this);
		mPullLayout.setOnPullStateChangeListener(this);
		mProgress = findViewById(android.R.id.progress);
		mActionImage = findViewById(android.R.id.icon);
		mActionText = (TextView) findViewById(R.id.pull_note);
		mTimeText = (TextView) findViewById(R.id.refresh_time);
		mActionText.setText(R.string.note_pull_down);

		ImageView img_listmaindzsp_return = (ImageView) findViewById(R.id.img_listmaindzsp_return);
		if (c_afferent_fs == 2) {
			img_listmaindzsp_return.setVisibility(View.VISIBLE);
		} else {
			img_listmaindzsp_return.setVisibility(View.INVISIBLE);
		}
		img_listmaindzsp_return.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		final RelativeLayout ray_listmaindzsp_my = (RelativeLayout) findViewById(R.id.ray_listmaindzsp_my);
		((pubapplication) getApplication()).startFlick(ray_listmaindzsp_my, 300);
		ray_listmaindzsp_my.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent(ListmainDZSP.this, ListmainDZXSPBM.class);
				Bundle b1 = new Bundle();
				b1.putString("c_in_type", "1");
				b1.putString("c_in_user", ((pubapplication) getApplication()).c_pub_cur_user);
				it.putExtras(b1);
				startActivity(it);
				((pubapplication) getApplication()).stopFlick(ray_listmaindzsp_my);
			}
		});
		// 延迟5 秒消失
		new Handler().postDelayed(new Runnable() {
			public void run() {
				((pubapplication) getApplication()).stopFlick(ray_listmaindzsp_my);
			}
		}, 5000);

		ImageView img_listmaindzsp_sjvip = (ImageView) findViewById(R.id.img_listmaindzsp_sjvip);
		// indexOf(...) > 0 needs "|hyfw|" to start after position 0, so a match at the very start
		// of the flag string does not count. The upgrade icon is hidden for member grades 1, 2, 3,
		// 5 and 6.
		if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") > 0
				&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
				&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
				&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
				&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("3")
				&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")) {
			img_listmaindzsp_sjvip.setVisibility(View.VISIBLE);
		} else {
			img_listmaindzsp_sjvip.setVisibility(View.GONE);
		}
		img_listmaindzsp_sjvip.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A user who is not logged in goes to login. With "|hbzf|" in the flags and a
				// non-member grade, the user goes to the pay screen. Otherwise a member help page
				// opens, and c_pub_webdomain_m stands in when c_pub_cur_webmain_m is empty.
				if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
					if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hbzf|") > 0
							&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
							&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
							&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
							&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
						jumpnewuserpay();
					} else {
						String c_cur_go_webmain = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
						if (c_cur_go_webmain.length() == 0) {
							c_cur_go_webmain = ((pubapplication) getApplication()).c_pub_webdomain_m;
						}
						String c_cur_go_url = c_cur_go_webmain + ((pubapplication) getApplication()).c_wyx_help_hyfw
								+ "?c_fs=1&c_dj=2&c_grade=" + ((pubapplication) getApplication()).c_pub_cur_uservip
								+ "&c_app=a" + getResources().getString(R.string.name_lm) + "&c_user="
								+ ((pubapplication) getApplication()).c_pub_cur_user;
						// A c_zfresult of 0 starts the web screen without waiting for a result.
						callopenweb(c_cur_go_url, 0, 0, "", "", "", 0);
					}
				} else {
					Intent it = new Intent();
					it.setClass(ListmainDZSP.this, UserLogin.class);
					startActivity(it);
				}
			}
		});

		// 排序分类
		gview_listmaindzsp_sort = (GridView) findViewById(R.id.gview_listmaindzsp_sort);
		// The screen density scales the fixed 40-unit width of each category button in
		// setsortGridView.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		getsortList(c_cur_sortlist);
		setsortGridView(dm.density);

		mListView = (GridView) findViewById(R.id.lview_listmaindzsp);
		adapter = new DZXSPAdapter(this, mListView, (pubapplication) getApplication());
		mListView.setAdapter(adapter);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// A new page loads when the last visible position reaches the expected count. For
				// example, with 20 rows, showing rows 12–19 gives 12+8=20. That requests page 2
				// and raises the threshold to 40. Later scroll events at index 20 are ignored
				// because m_cur_listitem already equals 20.
				int cur_lastindex = firstVisibleItem + visibleItemCount;
				if (cur_lastindex > 0 && totalItemCount > 0 && (cur_lastindex == m_cur_listitemcount) && !endOfAlbums
						&& (m_cur_listitem != cur_lastindex) && ((pubapplication) getApplication()).isNetworkAvailable()) {
					m_cur_listitem = cur_lastindex;
					rlay_listmaindzsp_footer.setVisibility(View.VISIBLE);
					m_cur_listitemcount = m_cur_listitemcount + 20;
					coefficient = coefficient + 1;
					load_Thread(2, 1, c_cur_tmp_sort, "" + coefficient);
				}
			}
		});
	}

	/**
	 * Reloads the first page of the current category and jumps the grid back to the top.
	 */
	private void sortwhereevent() {
		load_Thread(3, 1, c_cur_tmp_sort, "1");
		mListView.scrollTo(0, 0);
		mListView.setSelection(0);
	}

	/**
	 * Rebuilds the entry list, skipping empty pieces such as the one a trailing "|" would leave.
	 */
	private List<String> getsortList(String sortlist) {
		m_loc_list_sorttxt = new ArrayList<String>();
		String[] strs = sortlist.split("\\|");
		for (int i = 0; i < strs.length; i++) {
			if (strs[i].length() > 0) {
				m_loc_list_sorttxt.add(strs[i]);
			}
		}
		return m_loc_list_sorttxt;
	}

	private void setsortGridView(float dm_d) {
		int size = m_loc_list_sorttxt.size();
		// The grid is as wide as every button plus 80 px, with one column per entry, so all
		// categories sit in a single row. With the 25 entries at density 2.0 the width is
		// 25*40*2+80 = 2080 px, and each column is 80 px.
		int length = (int) (size * 40 * dm_d) + 80;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(length, LinearLayout.LayoutParams.MATCH_PARENT);
		gview_listmaindzsp_sort.setLayoutParams(params);
		gview_listmaindzsp_sort.setColumnWidth((int) (40 * dm_d));
		gview_listmaindzsp_sort.setHorizontalSpacing(1);
		gview_listmaindzsp_sort.setStretchMode(GridView.NO_STRETCH);
		gview_listmaindzsp_sort.setNumColumns(size);
		grid_adapter = new GVLMAdapter(this, m_loc_list_sorttxt);
		gview_listmaindzsp_sort.setAdapter(grid_adapter);
	}

	private void showdzmorepub() {
		// Mode "2" is chosen only when the row has both a template URL and a template command
		// longer than one character.
		String zzfs = "1";
		if (c_cur_tmp_xspmburl.length() > 1 && c_cur_tmp_xspmbcmd.length() > 1) {
			zzfs = "2";
		}

		// For member grades 1, 2, 5 and 6, the price is multiplied by c_cur_cjcj_qjzk and
		// truncated, and multiplied once more when the spbb value is not "0". With price "20" and
		// a factor of "0.8", that gives 16, then 12. In mode "2" the price becomes "0". A
		// non-numeric price or factor makes Float.valueOf throw.
		if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
			int c_price = (int) (Float.valueOf(c_cur_tmp_xspprice)
					* Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_qjzk));
			c_cur_tmp_xspprice = String.valueOf(c_price);
			if (!c_cur_tmp_xspspbb.equalsIgnoreCase("0")) {
				c_price = (int) (Float.valueOf(c_cur_tmp_xspprice)
						* Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_qjzk));
				c_cur_tmp_xspprice = String.valueOf(c_price);
			}
			if (zzfs.equalsIgnoreCase("2")) {
				c_cur_tmp_xspprice = "0";
			}
		}

		if (Build.VERSION.SDK_INT >= 999 && c_cur_tmp_xspmbms == 4) {
			((pubapplication) getApplication()).showpubDialog(this, "提示", "对不起，您的安卓9以上手机暂不支持制作该视频！");
		} else {
			Intent it = new Intent();
			Bundle b1 = new Bundle();
			// A list_model_isms of 4 opens the H5 maker. Any other value opens the video maker,
			// with sptype 3 for the value 80, which marks template rows, and 1 otherwise. A
			// RESULT_OK from either maker opens the user's list screen in onActivityResult.
			if (c_cur_tmp_xspmbms == 4) {
				it.setClass(ListmainDZSP.this, H5dhwebmain.class);
				b1.putString("c_go_xspid", c_cur_tmp_xspid);
				b1.putString("c_go_bmid", "");
				b1.putString("c_go_title", c_cur_tmp_xsptitle);
				b1.putString("c_go_mburl", c_cur_tmp_xspmburl);
				b1.putString("c_go_mbjsset", c_cur_tmp_xspmbcmd);
				b1.putString("c_go_mbpicset", c_cur_tmp_xsph5pic);
				b1.putString("c_go_mbmp3", c_cur_tmp_xsppycmd);
			} else {
				it.setClass(ListmainDZSP.this, UserVedioMake.class);
				b1.putString("c_go_url", c_cur_tmp_xspurl);
				if (c_cur_tmp_xspmbms == 80) {
					b1.putInt("c_go_sptype", 3);
				} else {
					b1.putInt("c_go_sptype", 1);
				}
				b1.putString("c_go_id", c_cur_tmp_xspid);
				b1.putString("c_go_title", c_cur_tmp_xsptitle);
				b1.putLong("c_go_dura", c_cur_tmp_xspdate);
				b1.putString("c_go_spkg", "");
				b1.putString("c_go_spbb", c_cur_tmp_xspspbb);
				b1.putString("c_go_mburl", c_cur_tmp_xspmburl);
				b1.putString("c_go_mbcmd", c_cur_tmp_xspmbcmd);
				b1.putString("c_go_pycmd", c_cur_tmp_xsppycmd);
				b1.putString("c_go_mbzzfs", zzfs);
			}
			b1.putString("c_go_price", c_cur_tmp_xspprice);
			b1.putInt("c_go_payflag", 0);
			it.putExtras(b1);
			startActivityForResult(it, REQUEST_CODE_ADDDZ);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		}
	}

	/* 自定义适配器 */
	class DZXSPAdapter extends BaseAdapter {
		/**
		 * Rows are kept in display order. Only clean and readsptoxml or refresxspklistview empty
		 * the list; the paging path only appends.
		 */
		private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
		private LayoutInflater mInflater;
		private pubapplication mApp;
		private Context mContext = null;

		public DZXSPAdapter(Context context, GridView mGridView, pubapplication mApp) {
			this.mInflater = LayoutInflater.from(context);
			this.mContext = context;
			this.mApp = mApp;
		}

		// 添加一个元素
		public void addDZXSPListView(int list_model_sort, String list_model_http, String list_model_area,
				String list_model_title, String list_model_pic, String list_model_id, int list_model_isms,
				String list_model_lb, String list_model_monery, String list_model_kyjf, String list_model_count,
				String list_model_pic9, String list_model_pic8, String list_model_isfs, String list_model_wxid,
				String list_model_yyjf, String list_model_remark, long list_model_dura, String list_model_sdate) {
			// Arguments are stored slot by slot with no checks. Callers pass the XML fields in
			// shifted positions, so the slot names do not always match what they hold; see the
			// call in webxspdatatoxml.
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
			model.list_model_dura = list_model_dura;
			model.list_model_sdate = list_model_sdate;
			mModels.add(model);
		}

		// 清空所有元素
		public void clean() {
			mModels.clear();
		}

		public void clear(int index) {
			mModels.remove(index);
		}

		@Override
		public int getCount() {
			return mModels.size();
		}

		@Override
		public Object getItem(int arg0) {
			if (arg0 >= getCount())
				return null;
			return mModels.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		public final class ViewHolder {
			public ImageView vh_pic;
			public TextView vh_title;
			public TextView vh_kyjf;
			public TextView vh_date;
			public ImageView vh_imbbtn;
			public LinearLayout vh_laydz;
			public TextView vh_time;
			public TextView vh_tjtxt;
		}

		ViewHolder list_holder = null;

		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			// Only rows with sort 15 and a non-empty id are bound. A recycled view is reused
			// through the ViewHolder kept in its tag.
			list_holder = null;
			final ListViewModel model = mModels.get(position);
			if (model.list_model_sort == 15) {
				if (model.list_model_id.length() == 0) {
				} else {
					if (view == null) {
						list_holder = new ViewHolder();
						view = mInflater.inflate(R.layout.listmainviewdzsp, null);
						list_holder.vh_pic = (ImageView) view.findViewById(R.id.img_listmainviewdzsp_pic);
						list_holder.vh_title = (TextView) view.findViewById(R.id.txt_listmainviewdzsp_hint);
						list_holder.vh_kyjf = (TextView) view.findViewById(R.id.txt_listmainviewdzsp_xj);
						list_holder.vh_date = (TextView) view.findViewById(R.id.txt_listmainviewdzsp_gznum);
						list_holder.vh_laydz = (LinearLayout) view.findViewById(R.id.lay_listmainviewdzsp_dz);
						list_holder.vh_imbbtn = (ImageView) view.findViewById(R.id.img_listmainviewdzsp_play);
						list_holder.vh_time = (TextView) view.findViewById(R.id.txt_listmainviewdzsp_time);
						list_holder.vh_tjtxt = (TextView) view.findViewById(R.id.txt_listmainviewdzsp_tjtj);
						view.setTag(list_holder);
					} else {
						list_holder = (ViewHolder) view.getTag();
					}

					list_holder.vh_laydz.setVisibility(View.GONE);
					// A title longer than 10 characters is cut to its first 10 characters plus
					// "...".
					if (model.list_model_title.length() > 10) {
						list_holder.vh_title.setText(model.list_model_title.substring(0, 10) + "...");
					} else {
						list_holder.vh_title.setText(model.list_model_title);
					}
					// Price label order: a price of "0" shows free, then the picker row shows
					// members-only. With "|hyfw|" present, member-free rows come next, then a
					// discount shown as factor*5 when pic9 is not "0", or else as
					// (int)(factor*10). With a factor of 0.8 those read "4.0" and "8".
					if (model.list_model_kyjf.equalsIgnoreCase("0")) {
						list_holder.vh_kyjf.setText("免费");
					} else if (model.list_model_isms == MSG_LOADBK) {
						list_holder.vh_kyjf.setText("会员专享");
					} else {
						if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") > 0) {
							if (model.list_model_pic8.equalsIgnoreCase("1")
									|| (model.list_model_area.length() > 1 && model.list_model_wxid.length() > 1)) {
								list_holder.vh_kyjf.setText("￥" + model.list_model_kyjf + "(会员免费)");
							} else {
								if (!model.list_model_pic9.equalsIgnoreCase("0")) {
									float dec_ssgzqjzk = Float
											.valueOf(((pubapplication) getApplication()).c_cur_cjcj_qjzk).floatValue();
									list_holder.vh_kyjf.setText(
											"￥" + model.list_model_kyjf + "(会员" + dec_ssgzqjzk * 5.0f + "折)");
								} else {
									float dec_ssgzqjzk = Float
											.valueOf(((pubapplication) getApplication()).c_cur_cjcj_qjzk).floatValue();
									int dec_ssgzqjzk_dis = (int) (dec_ssgzqjzk * 10.0f);
									list_holder.vh_kyjf.setText(
											"￥" + model.list_model_kyjf + "(会员" + dec_ssgzqjzk_dis + "折)");
								}
							}
						} else {
							list_holder.vh_kyjf.setText("￥" + model.list_model_kyjf);
						}
					}
					list_holder.vh_date.setText(model.list_model_count);
					list_holder.vh_time.setText(model.list_model_date);
					list_holder.vh_tjtxt.setVisibility(View.GONE);
					// Badge priority: pic8 "1" first, then pic9 not "0", then an sdate of "2" or
					// "1". With none of these the badge stays hidden.
					if (model.list_model_pic8.equalsIgnoreCase("1")) {
						list_holder.vh_tjtxt.setText(" 会员专享 ");
						list_holder.vh_tjtxt.setVisibility(View.VISIBLE);
					} else {
						if (!model.list_model_pic9.equalsIgnoreCase("0")) {
							list_holder.vh_tjtxt.setText(" 会员特价 ");
							list_holder.vh_tjtxt.setVisibility(View.VISIBLE);
						} else {
							if (model.list_model_sdate.equalsIgnoreCase("2")) {
								list_holder.vh_tjtxt.setText(" 限时特价 ");
								list_holder.vh_tjtxt.setVisibility(View.VISIBLE);
							} else if (model.list_model_sdate.equalsIgnoreCase("1")) {
								list_holder.vh_tjtxt.setText(" 精品展示 ");
								list_holder.vh_tjtxt.setVisibility(View.VISIBLE);
							}
						}
					}
					// Image URLs of two characters or fewer count as missing and show the local
					// no_pic drawable instead of a Glide load.
					if (model.list_model_pic.length() > 2) {
						Glide.with(mContext).load(model.list_model_pic)
								.placeholder(R.drawable.plugin_camera_choose_back).into(list_holder.vh_pic);
					} else {
						list_holder.vh_pic.setImageResource(R.drawable.no_pic);
					}

					// The listener is set again on every bind, so a recycled view always acts on
					// the row it currently shows.
					list_holder.vh_imbbtn.setOnClickListener(new ImageView.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (model.list_model_isms == MSG_LOADBK) {
								// Members of grades 1, 2, 5 and 6, and users whose grade is not
								// "0", may pick c_cur_hyfy_hynum images. Everyone else is held to
								// c_cur_hyfy_mfnum.
								int mfuserNum = ((pubapplication) getApplication()).c_cur_hyfy_mfnum;
								if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
										|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
										|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
										|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
										|| !((pubapplication) getApplication()).c_pub_cur_usergrade
												.equalsIgnoreCase("0")) {
									mfuserNum = ((pubapplication) getApplication()).c_cur_hyfy_hynum;
								}
								ImageSelector.builder().useCamera(false).setSingle(false).canPreview(true)
										.setMaxSelectCount(mfuserNum).start(ListmainDZSP.this, REQUEST_CODE_MORE_PIC);
							} else {
								c_cur_tmp_xspid = model.list_model_id;
								c_cur_tmp_xspprice = model.list_model_kyjf;
								c_cur_tmp_xsptitle = model.list_model_title;
								c_cur_tmp_xspurl = model.list_model_http;
								c_cur_tmp_xspmburl = model.list_model_area;
								c_cur_tmp_xspmbcmd = model.list_model_wxid;
								c_cur_tmp_xsph5pic = model.list_model_yyjf;
								c_cur_tmp_xsppycmd = model.list_model_remark;
								c_cur_tmp_xspmbms = model.list_model_isms;
								c_cur_tmp_xspspbb = model.list_model_pic9;
								c_cur_tmp_xspdate = model.list_model_dura;
								showdzmorepub();
							}
						}
					});
				}
			}
			return view;
		}

	}

	/* 排序分类 */
	private class GVLMAdapter extends BaseAdapter {
		/**
		 * The application context is used for inflation. Items are the "label_id" strings from
		 * getsortList.
		 */
		private Context mContext = null;
		private List<String> mPaths;

		public GVLMAdapter(Context context, List<String> paths) {
			this.mContext = context.getApplicationContext();
			this.mPaths = paths;
		}

		@Override
		public int getCount() {
			return mPaths.size();
		}

		@Override
		public Object getItem(int position) {
			if (position >= getCount())
				return null;
			return mPaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public final class ViewHolder {
			public Button vh_sorttxt;
		}

		ViewHolder list_bgholder = null;

		@Override
		public View getView(final int position, View view, ViewGroup arg2) {
			list_bgholder = null;
			if (view == null) {
				list_bgholder = new ViewHolder();
				view = LayoutInflater.from(mContext).inflate(R.layout.sorttxtlistview, null);
				list_bgholder.vh_sorttxt = (Button) view.findViewById(R.id.btn_sorttxtlistview);
				view.setTag(list_bgholder);
			} else {
				list_bgholder = (ViewHolder) view.getTag();
			}
			// Each entry must contain "_"; without one, indexOf returns -1 and substring(0, -1)
			// throws.
			if (mPaths.get(position).length() > 0) {
				list_bgholder.vh_sorttxt.setText(mPaths.get(position).substring(0, mPaths.get(position).indexOf("_")));
			} else {
				list_bgholder.vh_sorttxt.setText("");
			}
			if (c_cur_tmp_sort.length() == 0 && position == 0) {
				list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);
			} else if (c_cur_tmp_sort
					.equalsIgnoreCase(mPaths.get(position).substring(mPaths.get(position).indexOf("_") + 1))) {
				list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);
			} else {
				list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line);
			}
			// 按钮事件
			list_bgholder.vh_sorttxt.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An id of "0" is stored as empty, which is the no-category state that
					// highlights the first button. Redrawing the bar moves the highlight to the
					// new selection.
					c_cur_tmp_sort = mPaths.get(position).substring(mPaths.get(position).indexOf("_") + 1);
					if (c_cur_tmp_sort.equalsIgnoreCase("0")) {
						c_cur_tmp_sort = "";
					}
					sortwhereevent();
					grid_adapter.notifyDataSetChanged();
				}
			});
			return view;
		}
	}

	private void refresxspklistview(String xmlstr) {
		// A full refresh resets the paging counters, so scrolling starts again from page 1 at a
		// threshold of 20.
		adapter.clean();
		coefficient = 1;
		m_cur_listitem = 0;
		m_cur_listitemcount = 20;

		// With no category or category "23", a fixed picker row (id "999", isms 99) goes first.
		// Its play button opens the image picker instead of a maker.
		if (c_cur_tmp_sort.length() == 0 || c_cur_tmp_sort.equalsIgnoreCase("23")) {
			adapter.addDZXSPListView(15, "", "aaaaaaaaaaaaaaaa", "可更换模板的动感相册视频",
					"https://imgs.sample-media.example/uploadfile/2020/09/20200921172926.jpg", "999", 99, "", "10", "2",
					"999", "0", "0", "", "aaaaaaaaaaa", "", "", 0, "");
		}

		// Template rows use the thumbnail URL as the video link, the preview URL as the picture
		// and isms 80. Their price is "10" and pic8 is "1", and the aspect ratio fills the sdate
		// slot.
		if (c_cur_hvetinfo != null) {
			for (int i = 0; i < c_cur_hvetinfo.size(); i++) {
				adapter.addDZXSPListView(15, c_cur_hvetinfo.get(i).getThumbUrl(), "", c_cur_hvetinfo.get(i).getName(),
						c_cur_hvetinfo.get(i).getPreviewUrl(), c_cur_hvetinfo.get(i).getId(), 80, "", "20", "10", "0",
						"0", "1", "", "", "", "", c_cur_hvetinfo.get(i).getDuration(),
						c_cur_hvetinfo.get(i).getAspectRatio());
			}
		}

		webxspdatatoxml(xmlstr, "20", adapter);
		// c_pub_tmp_boolean was just set by webxspdatatoxml, unless the parse threw before
		// reaching that point.
		endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();
		rlay_listmaindzsp_footer.setVisibility(View.GONE);
		loadshowFramelayout.setVisibility(View.GONE);
		Message msg_e = new Message();
		// The overlay is hidden a second time through the handler, which closes it after
		// closeloadshowpar's one-second delay.
		msg_e.what = MSG_LOADBK;
		load_handler.sendMessage(msg_e);
	}

	/**
	 * Appends a scrolled-to page without clearing the grid or resetting the counters.
	 */
	private void refreshxspnextlistview(String xmlstr) {
		webxspdatatoxml(xmlstr, "20", adapter);
		endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();
		rlay_listmaindzsp_footer.setVisibility(View.GONE);
		loadshowFramelayout.setVisibility(View.GONE);
	}

	// 解析返回的xml
	public boolean webxspdatatoxml(String xmlStr, String limit, DZXSPAdapter adapter) {
		// Parses the whole string with DOM. A missing tag or an empty element throws. The catch
		// then ends the parse: rows already added stay, and c_pub_tmp_boolean keeps its old value.
		// The method returns true only when date_count is not "0".
		boolean webboo = false;
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			InputStream is = new ByteArrayInputStream(xmlStr.getBytes());
			Element root = builder.parse(is).getDocumentElement();
			String date_count = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
			if (!date_count.equalsIgnoreCase("0")) {
				NodeList lists = root.getElementsByTagName("lists");
				if (lists.getLength() > 0) {
					long date_dura = 0;
					for (int i = 0; i < lists.getLength(); i++) {
						Element list_ele = (Element) lists.item(i);
						String list_model_id = list_ele.getElementsByTagName("c_id").item(0).getFirstChild()
								.getNodeValue();
						String list_model_lb = list_ele.getElementsByTagName("c_type").item(0).getFirstChild()
								.getNodeValue();
						String list_model_sort = list_ele.getElementsByTagName("c_sort").item(0).getFirstChild()
								.getNodeValue();
						String list_model_title = list_ele.getElementsByTagName("c_title").item(0).getFirstChild()
								.getNodeValue();
						String list_model_pic = list_ele.getElementsByTagName("c_pic").item(0).getFirstChild()
								.getNodeValue();
						String list_model_http = list_ele.getElementsByTagName("c_url").item(0).getFirstChild()
								.getNodeValue();
						String list_model_area = list_ele.getElementsByTagName("c_mburl").item(0).getFirstChild()
								.getNodeValue();
						String list_model_remark = list_ele.getElementsByTagName("c_spcmd").item(0).getFirstChild()
								.getNodeValue();
						String list_model_isfs = list_ele.getElementsByTagName("c_spcmdi").item(0).getFirstChild()
								.getNodeValue();
						String list_model_wxid = list_ele.getElementsByTagName("c_pycmd").item(0).getFirstChild()
								.getNodeValue();
						String list_model_monery = list_ele.getElementsByTagName("c_yjprice").item(0).getFirstChild()
								.getNodeValue();
						String list_model_yyjf = list_ele.getElementsByTagName("c_xjprice").item(0).getFirstChild()
								.getNodeValue();
						String list_model_kyjf = list_ele.getElementsByTagName("c_cmdprice").item(0).getFirstChild()
								.getNodeValue();
						String list_model_count = list_ele.getElementsByTagName("c_dzcount").item(0).getFirstChild()
								.getNodeValue();
						String list_model_pic9 = list_ele.getElementsByTagName("c_spbb").item(0).getFirstChild()
								.getNodeValue();
						String list_model_pic8 = list_ele.getElementsByTagName("c_iszx").item(0).getFirstChild()
								.getNodeValue();
						String c_sp_dqqx = list_ele.getElementsByTagName("c_flag").item(0).getFirstChild()
								.getNodeValue();
						String c_ptm = list_ele.getElementsByTagName("c_time").item(0).getFirstChild().getNodeValue();
						String xs_sptj = list_ele.getElementsByTagName("c_sptj").item(0).getFirstChild().getNodeValue();
						// A link with no ".mp4" after position 0 is rebuilt: "wyx_" is dropped,
						// the last six characters swap halves, and the result goes under a
						// four-character folder. For example, "wyx_abcd123456" becomes domain +
						// "abcd/abcd456123.mp4". Names shorter than six characters make substring
						// throw.
						if (list_model_http.indexOf(".mp4") <= 0) {
							String file_name = list_model_http.replace("wyx_", "");
							String name_tail = file_name.substring(file_name.length() - 3, file_name.length());
							String name_mid = file_name.substring(file_name.length() - 6, file_name.length() - 3);
							file_name = file_name.substring(0, file_name.length() - 6) + name_tail + name_mid;
							list_model_http = ((pubapplication) getApplication()).c_cur_video_domain
									+ file_name.substring(0, 4) + "/" + file_name + ".mp4";
						}
						// 非H5模板且模板地址未转换时，用现价代替命令价
						if (!list_model_lb.equalsIgnoreCase("4")) {
							if (list_model_area.length() <= 1) {
								list_model_area = "";
								list_model_kyjf = list_model_yyjf;
							} else {
								if (list_model_area.indexOf(".mp4") <= 0) {
									String file_name = list_model_area.replace("wyx_", "");
									String name_tail = file_name.substring(file_name.length() - 3, file_name.length());
									String name_mid = file_name.substring(file_name.length() - 6, file_name.length() - 3);
									file_name = file_name.substring(0, file_name.length() - 6) + name_tail + name_mid;
									list_model_area = ((pubapplication) getApplication()).c_cur_video_domain
											+ file_name.substring(0, 4) + "/" + file_name + ".mp4";
								} else {
									list_model_kyjf = list_model_yyjf;
								}
							}
						}
						// For members of grades 1, 2, 5 and 6, or users whose grade is not "0",
						// rows marked pic8 "1" are priced at "0".
						if (list_model_pic8.equalsIgnoreCase("1")
								&& (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
										|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
										|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
										|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
										|| !((pubapplication) getApplication()).c_pub_cur_usergrade
												.equalsIgnoreCase("0"))) {
							list_model_kyjf = "0";
						}
						// The feed uses "0" for an empty command, and these checks turn it into an
						// empty string.
						if (list_model_remark.equalsIgnoreCase("0")) {
							list_model_remark = "";
						}
						if (list_model_isfs.equalsIgnoreCase("0")) {
							list_model_isfs = "";
						}
						if (list_model_wxid.equalsIgnoreCase("0")) {
							list_model_wxid = "";
						}
						// Rows whose c_spcmd is "@" are skipped. The time accepts "m:s" with an
						// ASCII or full-width colon, or plain seconds. "1：30" gives 90, and "45"
						// gives 45.
						if (!list_model_remark.equalsIgnoreCase("@")) {
							if (!TextUtils.isEmpty(c_ptm)) {
								c_ptm = c_ptm.replace("：", ":");
								String[] c_tmparrays = c_ptm.split(":");
								String c_tmp_min = c_tmparrays[0];
								String c_tmp_sec = c_tmparrays[0];
								if (c_tmparrays.length == 2) {
									c_tmp_sec = c_tmparrays[1];
								} else {
									c_tmp_min = "0";
								}
								long c_min = 0;
								if (((pubapplication) getApplication()).isNum(c_tmp_min)) {
									c_min = Long.valueOf(c_tmp_min) * 60;
								}
								if (((pubapplication) getApplication()).isNum(c_tmp_sec)) {
									date_dura = Long.valueOf(c_tmp_sec);
								}
								date_dura = date_dura + c_min;
							}
							// The arguments are positional: c_sort lands in the lb slot, c_flag in
							// isfs, c_spcmd in wxid, c_spcmdi in yyjf and c_pycmd in remark. The
							// play button reads these slots back as the template command, the H5
							// picture setting and the audio command. A non-numeric c_type makes
							// Integer.valueOf throw.
							adapter.addDZXSPListView(15, list_model_http, list_model_area, list_model_title,
									list_model_pic, list_model_id, Integer.valueOf(list_model_lb), list_model_sort,
									list_model_monery, list_model_kyjf, list_model_count, list_model_pic9,
									list_model_pic8, c_sp_dqqx, list_model_remark, list_model_isfs, list_model_wxid,
									date_dura, xs_sptj);
						}
					}
				}
				webboo = true;
			} else {
				webboo = false;
			}
			// Any count other than the page size "20" marks the end of the data. A page reporting
			// "13" sets the flag to true, and the callers copy that into endOfAlbums, which stops
			// scroll paging.
			if (!limit.equalsIgnoreCase(date_count)) {
				((pubapplication) getApplication()).c_pub_tmp_boolean = true;
			} else {
				((pubapplication) getApplication()).c_pub_tmp_boolean = false;
			}
		} catch (Exception e) {
		}
		return webboo;
	}

	/**
	 * 获取模板列表，i_pagesize 为每页模板个数，i_page 为页码；i_fs 为 1 时保存列表后再读取服务器列表，否则直接显示模板列表
	 */
	private void readmodellist(String c_sort, final int i_fs, int i_pagesize, int i_page) {
		// With i_fs 1, both success and failure store the result (or null) and send message 4, so
		// the web feed loads next either way. Otherwise the templates replace the grid directly,
		// or a failure hides the overlay and shows a toast.
		HVETemplateManager.getInstance().getTemplateInfos(c_sort, i_pagesize, i_page, true,
				new HVETemplateManager.HVETemplateInfosCallback() {
					@Override
					public void onSuccess(List<HVETemplateInfo> list, boolean isNetWork) {
						if (i_fs == 1) {
							c_cur_hvetinfo = list;
							Message msg_e = new Message();
							msg_e.what = 4;
							load_handler.sendMessage(msg_e);
						} else {
							readsptoxml(list);
						}
					}

					@Override
					public void onFail(int errorcode) {
						if (i_fs == 1) {
							c_cur_hvetinfo = null;
							Message msg_e = new Message();
							msg_e.what = 4;
							load_handler.sendMessage(msg_e);
						} else {
							closeloadshowpar(false);
							((pubapplication) getApplication()).showpubToast("读取模板列表失败！请稍后再试试。");
						}
					}
				});
	}

	/**
	 * Replaces the grid with template rows only and resets paging. endOfAlbums comes from whatever
	 * c_pub_tmp_boolean the last web parse left behind.
	 */
	private void readsptoxml(List<HVETemplateInfo> list) {
		adapter.clean();
		coefficient = 1;
		m_cur_listitem = 0;
		m_cur_listitemcount = 20;

		for (int i = 0; i < list.size(); i++) {
			adapter.addDZXSPListView(15, list.get(i).getThumbUrl(), "", list.get(i).getName(), list.get(i).getPreviewUrl(),
					list.get(i).getId(), 80, "", "20", "10", "0",
					"0", "1", "", "", "", "", list.get(i).getDuration(), list.get(i).getAspectRatio());
		}

		endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();
		rlay_listmaindzsp_footer.setVisibility(View.GONE);
		loadshowFramelayout.setVisibility(View.GONE);
		Message msg_e = new Message();
		msg_e.what = MSG_LOADBK;
		load_handler.sendMessage(msg_e);
	}

	// 处理服务器数据读取结果
	@SuppressLint("HandlerLeak")
	private Handler load_handler = new Handler() {

		// Codes 1 and 2 carry XML under "msg_a" for a full refresh or an appended page. Code 3
		// picks a source, and code 4 loads the web feed after templates. Code 99 hides the
		// overlay.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String msg_b_xml_a = msg.getData().getString("msg_a");
				refresxspklistview(msg_b_xml_a);
				break;
			case 2:
				String msg_b_xml_b = msg.getData().getString("msg_a");
				refreshxspnextlistview(msg_b_xml_b);
				break;
			case 3:
				// Category "15" fetches a fixed template category, 20 per page, and then the web
				// feed through message 4. Ids longer than 10 characters fetch up to 50 templates
				// and no web rows. Other ids clear the stored templates and load only the web
				// feed.
				if (c_cur_tmp_sort.equalsIgnoreCase("15")) {
					readmodellist("1096993250289385537", 1, 20, 0);
					closeloadshowpar(false);
				} else {
					if (c_cur_tmp_sort.length() > 10) {
						readmodellist(c_cur_tmp_sort, 0, 50, 0);
					} else {
						c_cur_hvetinfo = null;
						load_Thread(1, 1, c_cur_tmp_sort, "1");
					}
				}
				break;
			case 4:
				load_Thread(1, 1, c_cur_tmp_sort, "1");
				break;
			case MSG_LOADBK:
				closeloadshowpar(false);
				break;
			default:
				break;
			}
		}

	};

	// 后台线程读取服务器数据
	private void load_Thread(final int tmp_lb, final int showLoading, final String tmp_sort, final String tmp_page) {
		// tmp_lb is also the message code sent back. Only 1 and 2 fetch data; 3 just comes back to
		// load_handler to choose a source. Without a network the method shows a toast, leaves the
		// overlay untouched and sends no message.
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			cur_tmp_returnxml = "";
			if (showLoading == 1) {
				closeloadshowpar(true);
			}
			// A full refresh clears endOfAlbums before the fetch. The parse then sets it again
			// from the page count.
			if (tmp_lb == 1) {
				endOfAlbums = false;
			}
			new Thread(new Runnable() {
				public void run() {
					// The worker prepares its own Looper and runs only the messages already
					// queued, so the thread ends after it posts the result.
					Looper.prepare();
					Message msg = new Message();
					msg.what = tmp_lb;
					Bundle b = new Bundle();
					if (tmp_lb == 1 || tmp_lb == 2) {
						// 获取服务器数据
						cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("38", tmp_sort,
								((pubapplication) getApplication()).c_pub_cur_user, "0", "", "1,2,3,4", "", "", "", "20",
								tmp_page, 0, "", "");
						// An empty first reply is retried once with "1" in the thirteenth
						// argument. The retry's reply is sent even if it is empty too.
						if (cur_tmp_returnxml.length() < 1) {
							cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("38", tmp_sort,
									((pubapplication) getApplication()).c_pub_cur_user, "0", "", "1,2,3,4", "", "", "",
									"20", tmp_page, 0, "1", "");
						}
						b.putString("msg_a", cur_tmp_returnxml);
						msg.setData(b);
					}
					load_handler.sendMessage(msg);
					Looper.myLooper().quitSafely();
					Looper.loop();
				}
			}).start();
		} else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	/* 跳转升级会员 */
	private void jumpnewuserpay() {
		((pubapplication) getApplication()).c_cur_tmp_zfshow_flag = false;
		// The flag is cleared before the pay screen opens. The screen is given type 2 and the
		// upgrade title, with every other field empty.
		Intent it = new Intent();
		Bundle b = new Bundle();
		it.setClass(ListmainDZSP.this, UserPay.class);
		b.putInt("c_go_lb", 2);
		b.putString("c_go_grade", "");
		b.putString("c_go_price", "");
		b.putString("c_go_num", "");
		b.putString("c_go_type", "");
		b.putString("c_go_sort", "");
		b.putString("c_go_xlsort", "");
		b.putString("c_go_title", "升级会员");
		b.putString("c_go_text", "");
		b.putInt("c_go_zd", 1);
		it.putExtras(b);
		startActivity(it);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	private void callopenweb(final String c_cur_url, int c_zoom, int c_share, String c_share_url, String c_share_name,
			String c_share_text, int c_zfresult) {
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			// The overlay is shown and then scheduled to hide again one second later. The call
			// returns right after starting the web screen.
			closeloadshowpar(true);
			Intent i = new Intent();
			i.setClass(ListmainDZSP.this, webmain.class);
			Bundle b = new Bundle();
			b.putInt("c_zoom", c_zoom);
			b.putInt("c_share", c_share);
			b.putString("c_cur_url", c_cur_url);
			b.putString("c_share_url", c_share_url);
			b.putString("c_share_name", c_share_name);
			b.putString("c_share_text", c_share_text);
			i.putExtras(b);
			if (c_zfresult == 1) {
				startActivityForResult(i, RETURN_PAY_CODE);
			} else {
				startActivity(i);
			}
			closeloadshowpar(false);
		} else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	/**
	 * Showing is immediate. Hiding is delayed one second through a Handler on the calling thread's
	 * Looper, so a hide followed soon by a show can still end hidden when the delayed hide runs.
	 */
	private void closeloadshowpar(boolean b) {
		if (b) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a maker returns RESULT_OK, the user's own list screen opens.
		if (requestCode == REQUEST_CODE_ADDDZ) {
			if (RESULT_OK == resultCode) {
				Intent it = new Intent(ListmainDZSP.this, ListmainDZXSPBM.class);
				Bundle b1 = new Bundle();
				b1.putString("c_in_type", "1");
				b1.putString("c_in_user", ((pubapplication) getApplication()).c_pub_cur_user);
				it.putExtras(b1);
				startActivity(it);
			}
		} else if (requestCode == REQUEST_CODE_MORE_PIC) {
			if (RESULT_OK == resultCode) {
				String Bimg64;
				ArrayList<String> imagePathList = data.getStringArrayListExtra("select_result");
				// Builds a JSON array with an empty text for each non-empty path. Two paths a and
				// b give [{"url":"a","text":""},{"url":"b","text":""}]. If every path is empty the
				// string stays "", and the album screen still opens.
				if (imagePathList.size() > 0) {
					Bimg64 = "";
					for (int Ca = 0; Ca < imagePathList.size(); Ca++) {
						if (imagePathList.get(Ca).length() > 0) {
							if (Bimg64.length() == 0) {
								Bimg64 = Bimg64 + "{\"url\":\"" + imagePathList.get(Ca)
										+ "\",\"text\":\""
										+ "\"}";
							} else {
								Bimg64 = Bimg64 + ",{\"url\":\"" + imagePathList.get(Ca)
										+ "\",\"text\":\""
										+ "\"}";
							}
						}
					}
					if (Bimg64.length() < 3) {
						Bimg64 = "";
					} else {
						Bimg64 = "[" + Bimg64 + "]";
					}
					{
						Intent it = new Intent();
						it.setClass(ListmainDZSP.this, H5xcswebinfo.class);
						Bundle b1 = new Bundle();
						b1.putString("c_go_locid", "");
						b1.putString("c_go_xcsid", "");
						b1.putString("c_go_title", "动感相册视频");
						b1.putString("c_go_desc", "");
						b1.putString("c_go_pic", "");
						b1.putString("c_go_locpic", "");
						b1.putString("c_go_dgmbid", "");
						b1.putString("c_go_dgmp3", "");
						b1.putString("c_go_dgcspz", "");
						b1.putString("c_go_piclist", Bimg64);
						b1.putString("c_go_price", "0");
						b1.putString("c_go_yfjg", "0");
						b1.putString("c_go_istxt", "0");
						b1.putString("c_go_istb", "0");
						b1.putString("c_go_flag", "0");
						b1.putString("c_go_scflag", "0");
						b1.putInt("c_go_lyfs", 2);
						it.putExtras(b1);
						startActivity(it);
					}
				}
			}
		}
	}

	@Override
	protected void onResume() {
		// The static pull height may have been changed by another screen, so it is set again here
		// before the layout is used.
		PullRefreshLayout.TOP_SHOW_HEIGHT = this.getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
		super.onResume();
		// Umeng analytics session tracking is paired with onPause.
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
	 * Both flags are static, so they are shared by every instance of this screen and survive its
	 * recreation.
	 */
	private static boolean isExit = false;// 用来标识是否退出
	private static boolean hasTask = false;
	Timer tExit = new Timer();// 计时器
	/**
	 * The task clears isExit two seconds after the first back press. It also sets hasTask, because
	 * a TimerTask can be scheduled only once and a second schedule call would throw.
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			isExit = false;
			hasTask = true;
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (c_afferent_fs == 2) {
				finish();
			} else {
				// The first back press shows the quit hint. A second press before the timer clears
				// isExit closes the screen and calls exitmain.
				if (!isExit) {
					isExit = true;
					((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.quit_message));
					if (!hasTask) {
						tExit.schedule(task, 2000);
					}
				} else {
					finish();
					((pubapplication) getApplication()).exitmain();
				}
			}
		}
		return false;
	}

	/**
	 * 读取数据完毕——重置样式。
	 */
	private void pull_dataloaded() {
		// The header resets only if a refresh is running. If the user is still pulling, the header
		// shows the release hint again instead of the pull hint.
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
	public void onPullOut() {
		// While a refresh runs, the header text and icon stay on the loading state.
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
		// Starts at most one refresh. The actual reload happens in pull_mHandler so this callback
		// returns at once.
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

	@Override
	public void onHide() {
	}

	@Override
	public void onShow() {
	}

	private Handler pull_mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOADING:
				// 重新读取列表，1 秒后重置样式
				((pubapplication) getApplication()).c_cur_tmp_webdzspxml = "";
				load_Thread(3, 1, c_cur_tmp_sort, "1");
				sendEmptyMessageDelayed(MSG_LOADED, 1000);
				break;
			case MSG_LOADED:
				// 读取数据完毕——重置样式
				pull_dataloaded();
				break;
			default:
				break;
			}
		}
	};

	private String readsortname(String s_sort) {
		// Ids 1 to 5 map to fixed labels, and any other number gets the default label. A
		// non-numeric id makes Integer.valueOf throw.
		switch (Integer.valueOf(s_sort)) {
		case 1:
			return "趣事";
		case 2:
			return "搞笑";
		case 3:
			return "娱乐";
		case 4:
			return "囧囧";
		case 5:
			return "宠物";
		default:
			break;
		}
		return "生活";
	}

}
