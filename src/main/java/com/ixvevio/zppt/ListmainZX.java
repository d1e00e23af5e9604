/*
 * Shows a grid of member invitations that the app fetches from its server as XML, with category
 * buttons, pull-to-refresh and paging as the user scrolls. onCreate sends users who are not logged
 * in to UserLogin; otherwise it wires the views in onInit and starts load_Thread. load_Thread
 * fetches on a worker thread and posts the XML to load_handler on the UI thread. There, what 1
 * rebuilds the list through refreshhllistview and what 2 appends to it through
 * refreshhlnextlistview; both parse with webhlqjdatatoxml into CJAdapter. The paging counters and
 * endOfAlbums are shared by onScroll, the refresh methods and load_Thread. The parser hands its
 * end-of-data result back through the application field c_pub_tmp_boolean.
 */
package com.ixvevio.zppt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

// 会员请柬专区列表
public class ListmainZX extends LanBaseActivity implements PullRefreshLayout.OnPullListener,
		PullRefreshLayout.OnPullStateListener {

	/**
	 * Grid bound to CJAdapter; its scroll listener drives the loading of further pages.
	 */
	GridView mListView;
	/**
	 * Footer shown while a further page loads; both refresh methods hide it again.
	 */
	RelativeLayout rlay_listmainhl_footer;
	CJAdapter adapter;
	/**
	 * "No data" layer, shown only when the first page parses to false.
	 */
	FrameLayout flay_listmainhl_nodata;

	/**
	 * Category buttons: each one sets c_cur_tmp_sort, then sortwhereevent resets every background
	 * and reloads, and only then is the tapped button highlighted.
	 */
	Button btn_listmainhl_all, btn_listmainhl_a, btn_listmainhl_b,
			btn_listmainhl_c, btn_listmainhl_d, btn_listmainhl_e;
	/**
	 * Its text picks the target screen: when it equals the nav_mydz string, ListmainCJMy opens
	 * with sort "6"; otherwise ListmainMyList opens with "1,2,3,4,5,7".
	 */
	TextView txt_listmainhl_add;// 会员添加

	// 底部读取显示层变量
	private View loadshowFramelayout = null;

	// 分类变量
	private String c_afferent_type = "", c_afferent_tag = "",
			c_afferent_xl = "";// 从上级页面传来的变量
	private int c_afferent_flag = 0;
	/**
	 * c_cur_tmp_sort is the category filter, where "" means all. c_cur_tmp_xl is sent as the
	 * remark argument and, together with the sort, decides whether the cached first page may be
	 * used. c_cur_tmp_zx is passed unchanged to every request.
	 */
	private String c_cur_tmp_sort = "", c_cur_tmp_xl = "", c_cur_tmp_zx = "";
	String c_cur_tmp_user;
	/**
	 * Written by the worker thread and cleared before each load; it holds the last server reply.
	 */
	private String cur_tmp_returnxml = "";// 本地变量
	// 显示参数变量
	private int coefficient = 1;// 系数
	/**
	 * Bottom position that last triggered a page load, so onScroll does not fire twice for the
	 * same position.
	 */
	private int m_cur_listitem = 0;// 已加载的项的最大数量
	/**
	 * Item count at which the next page is requested; it starts at 20 and grows by 20 with each
	 * page, matching the page size "20".
	 */
	private int m_cur_listitemcount = 20;// 加载触发控制
	/**
	 * Copied from c_pub_tmp_boolean after each parse; when true, onScroll stops requesting pages.
	 */
	private boolean endOfAlbums = false;// 是否读取完所有数据
	/**
	 * Value 1 is both the pull-refresh message and the tmp_lb code for a full reload; load_handler
	 * handles the append case as the literal 2.
	 */
	private static final int MSG_LOADING = 1;
	private static final int MSG_LOADED = 2;
	/**
	 * Tells load_handler to hide the loading overlay after a delay.
	 */
	private final int MSG_LOADBK = 99;

	/** 下推控件 */
	private PullRefreshLayout mPullLayout;
	/** 进度条，箭头，文字提示，刷新日期 */
	private View mProgress, mActionImage;
	private TextView mActionText, mTimeText;
	/** 向上向下的动画 */
	private Animation mRotateUpAnimation, mRotateDownAnimation;
	/**
	 * True from onSnapToTop until pull_dataloaded; while it is set, pull gestures change neither
	 * the arrow nor the text, and no second refresh starts.
	 */
	private boolean mInLoading = false;// 初始为不在刷新

	/** 数据刷新处理 */
	private Handler pull_mHandler = new Handler() {
		// MSG_LOADING clears the cached first-page XML so that the reload really goes to the
		// server, then reloads page 1; MSG_LOADED only resets the pull header.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOADING:
				((pubapplication) getApplication()).c_cur_tmp_webhyzxxml = "";
				// tmp_lb 1 means a full reload: endOfAlbums is reset and load_handler rebuilds the
				// adapter.
				load_Thread(1, 1, c_cur_tmp_sort, c_cur_tmp_zx, "1");
				// 为了展示刷新动画，把结束刷新的信息延后通知
				sendEmptyMessageDelayed(MSG_LOADED, 1000);
				break;
			// Arrives one second after MSG_LOADING, whether or not the data has come back by then.
			case MSG_LOADED:
				pull_dataloaded();
				break;
			}
		}
	};

	/**
	 * The no-title flag must be requested before setContentView, or the window ignores it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listmainhl);
		// 检测容错
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
		// Leaked SQLite objects kill the process, while the thread-policy checks above only log.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
		// 未登录处理
		if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
			// A user who is not logged in goes to UserLogin; the early return skips onInit, so
			// none of this screen's views are wired.
			Intent intent = new Intent();
			intent.setClass(this, UserLogin.class);
			startActivity(intent);
			this.finish();
			return;
		}
		// onInit has to run before the load below, because load_Thread shows loadshowFramelayout,
		// which onInit creates.
		onInit();
		// 得到从上级页面传递过来的分类参数
		Bundle bundle = this.getIntent().getExtras();
		// Without extras, nothing loads until the user pulls to refresh or taps a category.
		if (bundle != null) {
			c_afferent_type = bundle.getString("c_in_type");
			c_afferent_tag = bundle.getString("c_in_tag");
			c_afferent_xl = bundle.getString("c_in_xl");
			c_afferent_flag = bundle.getInt("c_in_flag");
			c_cur_tmp_zx = bundle.getString("c_in_zx");
			// The worker reads c_cur_tmp_xl, not c_afferent_xl, for both the remark argument and
			// the cache decision.
			c_cur_tmp_xl = c_afferent_xl;
			// 载入数据
			load_Thread(1, 1, c_cur_tmp_sort, c_cur_tmp_zx, "1");
		}
	}

	// 控件初始化定义
	private void onInit() {
		// 读取显示层
		RelativeLayout loadshow_RLay = (RelativeLayout) findViewById(R.id.listmainhl_RLayout);
		// The loading overlay fills the root RelativeLayout and starts hidden; closeloadshowpar
		// shows and hides it.
		LayoutInflater factory = super.getLayoutInflater();
		loadshowFramelayout = factory.inflate(R.layout.loadshow, null);
		loadshow_RLay.addView(loadshowFramelayout,
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);

		// 列表初始化
		flay_listmainhl_nodata = (FrameLayout) findViewById(R.id.flay_listmainhl_nodata);
		// Both the no-data layer and the footer start hidden; the refresh methods decide later
		// whether to show them.
		flay_listmainhl_nodata.setVisibility(View.GONE);
		rlay_listmainhl_footer = (RelativeLayout) findViewById(R.id.rlay_listmainhl_footer);
		rlay_listmainhl_footer.setVisibility(View.GONE);
		TextView txt_listmainhl_title = (TextView) findViewById(R.id.txt_listmainhl_title);
		txt_listmainhl_title.setText("会员请柬专区");

		// 下推刷新
		PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
		/** 向上的动画 */
		mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
		/** 向下的动画 */
		mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);

		// This activity receives both the pull actions (onPullOut, onPullIn, onSnapToTop) and the
		// header show/hide callbacks.
		mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmainhl);
		mPullLayout.setOnActionPullListener(this);
		mPullLayout.setOnPullStateChangeListener(this);

		// Progress spinner and arrow icon of the pull header, looked up by framework ids inside
		// this layout.
		mProgress = findViewById(android.R.id.progress);
		mActionImage = findViewById(android.R.id.icon);
		mActionText = (TextView) findViewById(R.id.pull_note);
		mTimeText = (TextView) findViewById(R.id.refresh_time);
		// Starting text is "pull down"; pull_dataloaded restores it after a refresh.
		mActionText.setText(R.string.note_pull_down);

		// The search row is hidden on this screen.
		RelativeLayout ray_listmainhl_sou = (RelativeLayout) findViewById(R.id.ray_listmainhl_sou);
		ray_listmainhl_sou.setVisibility(View.GONE);

		// 返回按钮
		ImageView img_listmainhl_return = (ImageView) findViewById(R.id.img_listmainhl_return);
		img_listmainhl_return.setVisibility(View.VISIBLE);
		// 设置单击时的处理动作
		img_listmainhl_return.setOnClickListener(new ImageView.OnClickListener() {
			public void onClick(View v) {
				// Closes this screen and returns to the one that opened it.
				ListmainZX.this.finish();
			}
		});
		// 会员添加按钮
		final RelativeLayout add_Rlay = (RelativeLayout) this.findViewById(R.id.ray_listmainhl_add);
		txt_listmainhl_add = (TextView) findViewById(R.id.txt_listmainhl_add);
		// 设置按钮闪烁
		((pubapplication) getApplication()).startFlick(add_Rlay, 300);
		// Every tap stops the flicker started above, whether or not the user is logged in.
		add_Rlay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Logged-in users open their own list with their user name as c_in_user; everyone
				// else only sees a toast.
				if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
					Bundle myBundle = new Bundle();
					Intent intent;
					// Case-insensitive comparison against the nav_mydz resource string.
					if (txt_listmainhl_add.getText().toString().equalsIgnoreCase(getResources().getString(R.string.nav_mydz)))
					{
						intent = new Intent(ListmainZX.this, ListmainCJMy.class);
						myBundle.putString("c_in_sort", "6");
					} else
					{
						intent = new Intent(ListmainZX.this, ListmainMyList.class);
						myBundle.putString("c_in_sort", "1,2,3,4,5,7");
					}

					myBundle.putString("c_in_user", ((pubapplication) getApplication()).c_pub_cur_user);
					intent.putExtras(myBundle);
					startActivity(intent);
				} else
					((pubapplication) getApplication()).showpubToast("您还没有登录，请先注册登录才能使用！");
				((pubapplication) getApplication()).stopFlick(add_Rlay);
			}

		});

		// 分类设置
		LinearLayout lay_listmainhl_sort = (LinearLayout) findViewById(R.id.lay_listmainhl_sort);
		// The sort bar stays visible, but its sub-rows, the scroll row and button f are hidden,
		// leaving all and a through e in use.
		lay_listmainhl_sort.setVisibility(View.VISIBLE);
		LinearLayout lay_listmainhl_sort_a = (LinearLayout) findViewById(R.id.lay_listmainhl_sort_a);
		lay_listmainhl_sort_a.setVisibility(View.GONE);
		LinearLayout lay_listmainhl_sort_b = (LinearLayout) findViewById(R.id.lay_listmainhl_sort_b);
		lay_listmainhl_sort_b.setVisibility(View.GONE);
		LinearLayout lay_listmainhl_sort_c = (LinearLayout) findViewById(R.id.lay_listmainhl_sort_c);
		lay_listmainhl_sort_c.setVisibility(View.GONE);
		LinearLayout lay_listmainhl_sort_d = (LinearLayout) findViewById(R.id.lay_listmainhl_sort_d);
		lay_listmainhl_sort_d.setVisibility(View.GONE);
		LinearLayout lay_listmainhl_sort_e = (LinearLayout) findViewById(R.id.lay_listmainhl_sort_e);
		lay_listmainhl_sort_e.setVisibility(View.GONE);

		HorizontalScrollView hlay_listmainhl_sort = (HorizontalScrollView) findViewById(R.id.hlay_listmainhl_sort);
		hlay_listmainhl_sort.setVisibility(View.GONE);

		Button btn_listmainhl_f = (Button) findViewById(R.id.btn_listmainhl_f);
		btn_listmainhl_f.setVisibility(View.GONE);

		btn_listmainhl_all = (Button) findViewById(R.id.btn_listmainhl_all);
		btn_listmainhl_all
				.setOnClickListener(new Button.OnClickListener() {
					public void onClick(View v) {
						// An empty sort means "all"; with no c_cur_tmp_xl either, the first page
						// may come from the application cache.
						c_cur_tmp_sort = "";
						sortwhereevent();
						btn_listmainhl_all
								.setBackgroundResource(R.drawable.switch_line_effect);
					}
				});
		btn_listmainhl_a = (Button) findViewById(R.id.btn_listmainhl_a);
		btn_listmainhl_a.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// Buttons a through e send sort codes "1" through "5" to the server.
				c_cur_tmp_sort = "1";
				sortwhereevent();
				btn_listmainhl_a
						.setBackgroundResource(R.drawable.switch_line_effect);
			}
		});
		btn_listmainhl_b = (Button) findViewById(R.id.btn_listmainhl_b);
		btn_listmainhl_b.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				c_cur_tmp_sort = "2";
				sortwhereevent();
				btn_listmainhl_b
						.setBackgroundResource(R.drawable.switch_line_effect);
			}
		});
		btn_listmainhl_c = (Button) findViewById(R.id.btn_listmainhl_c);
		btn_listmainhl_c.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				c_cur_tmp_sort = "3";
				sortwhereevent();
				btn_listmainhl_c
						.setBackgroundResource(R.drawable.switch_line_effect);
			}
		});
		btn_listmainhl_d = (Button) findViewById(R.id.btn_listmainhl_d);
		btn_listmainhl_d.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				c_cur_tmp_sort = "4";
				sortwhereevent();
				btn_listmainhl_d
						.setBackgroundResource(R.drawable.switch_line_effect);
			}
		});
		btn_listmainhl_e = (Button) findViewById(R.id.btn_listmainhl_e);
		btn_listmainhl_e.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				c_cur_tmp_sort = "5";
				sortwhereevent();
				btn_listmainhl_e
						.setBackgroundResource(R.drawable.switch_line_effect);
			}
		});

		// 列表定义
		mListView = (GridView) findViewById(R.id.lview_listmainhl);
		// The adapter keeps the application object, used when rows are bound.
		adapter = new CJAdapter(this, mListView,
				(pubapplication) getApplication());
		mListView.setAdapter(adapter);
		// 添加监听事件
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Paging trigger, worked example: the first page holds 20 items, so once
			// firstVisibleItem + visibleItemCount reaches 20, with more data expected, a new
			// position and the network up, the listener records 20, shows the footer, raises the
			// target to 40 and coefficient to 2, and requests page "2". The next trigger comes at
			// 40, for page "3". The check tests for an exact match with m_cur_listitemcount.
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				// 判断是否滚动到底部
				if (((firstVisibleItem + visibleItemCount) > 0)
						&& (totalItemCount > 0)
						&& ((firstVisibleItem + visibleItemCount) == m_cur_listitemcount)
						&& (endOfAlbums == false)
						&& (m_cur_listitem != (firstVisibleItem + visibleItemCount))
						&& ((pubapplication) getApplication()).isNetworkAvailable()) {
					// Recording the position stops repeated onScroll calls at the same bottom from
					// loading the page again.
					m_cur_listitem = firstVisibleItem + visibleItemCount;
					rlay_listmainhl_footer.setVisibility(View.VISIBLE);
					m_cur_listitemcount += 20;
					coefficient++;
					// tmp_lb 2 makes load_handler append instead of rebuild; coefficient is sent
					// as the page number.
					load_Thread(2, 1, c_cur_tmp_sort, c_cur_tmp_zx, ""
							+ coefficient);
				}
			}

			// Nothing happens on state changes; loading depends only on onScroll positions.
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
		});
	}

	/**
	 * Clears every button's highlight, reloads page 1 with the current sort and jumps to the top;
	 * the tapped button's handler re-highlights itself afterwards.
	 */
	private void sortwhereevent() {
		btn_listmainhl_all
				.setBackgroundResource(R.drawable.switch_line);
		btn_listmainhl_a
				.setBackgroundResource(R.drawable.switch_line);
		btn_listmainhl_b
				.setBackgroundResource(R.drawable.switch_line);
		btn_listmainhl_c
				.setBackgroundResource(R.drawable.switch_line);
		btn_listmainhl_d
				.setBackgroundResource(R.drawable.switch_line);
		btn_listmainhl_e
				.setBackgroundResource(R.drawable.switch_line);
		load_Thread(1, 1, c_cur_tmp_sort, c_cur_tmp_zx, "1");
		// Both the scroll offset and the selection go back to 0, so the new result shows from its
		// first item.
		mListView.scrollTo(0, 0);
		mListView.setSelection(0);
	}

	/**
	 * Full rebuild: the adapter is cleared and the paging counters go back to page 1 with a target
	 * of 20, so onScroll starts over.
	 */
	private void refreshhllistview(String msg) {
		flay_listmainhl_nodata.setVisibility(View.GONE);
		adapter.clean();
		coefficient = 1;
		m_cur_listitem = 0;
		m_cur_listitemcount = 20;
		// false means date_count was "0" or parsing failed early, so the no-data layer is shown.
		if (webhlqjdatatoxml(msg, "20", adapter) == false) {
			flay_listmainhl_nodata.setVisibility(View.VISIBLE);
		}
		// If parsing threw before the flag was written, the flag keeps its value from the previous
		// parse.
		endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();
		rlay_listmainhl_footer.setVisibility(View.GONE);
		loadshowFramelayout.setVisibility(View.GONE);

		//后台同步数据
		Message msg_a = new Message();
		// Asks load_handler to run closeloadshowpar(false), which hides the overlay again one
		// second later.
		msg_a.what = MSG_LOADBK;
		load_handler.sendMessage(msg_a);
	}

	/**
	 * Append path: the counters stay as onScroll left them, and there is no no-data check, so an
	 * empty page adds nothing.
	 */
	private void refreshhlnextlistview(String msg) {
		webhlqjdatatoxml(msg, "20", adapter);
		endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();
		rlay_listmainhl_footer.setVisibility(View.GONE);
		loadshowFramelayout.setVisibility(View.GONE);
	}

	/**
	 * Parses the server XML and adds each "lists" element to the adapter. It returns true when
	 * date_count is not "0". It sets c_pub_tmp_boolean to true when date_count differs from the
	 * expected count: "20" with "20" means more pages, "13" means the last page, and "0" gives
	 * false plus end of data. Any exception is swallowed. An error inside the loop returns false,
	 * but the items added before the failure stay in the adapter.
	 */
	private boolean webhlqjdatatoxml(String xml, String c_afferent_count,
									 CJAdapter adapter) {
		boolean b_show = false;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder bulider = factory.newDocumentBuilder();
			// 使用DocumentBuilder对象的parse()方法得到Document对象
			InputStream inStream = new ByteArrayInputStream(xml.getBytes());
			Document dom = bulider.parse(inStream);
			// 得到XML的根元素
			Element root = dom.getDocumentElement();
			// 读取根元素下的子元素标记ID 收集本次获取的数量
			String c_cur_tmp_count = root.getElementsByTagName("date_count")
					.item(0).getFirstChild().getNodeValue();
			// 判断是否有数据
			if (c_cur_tmp_count.equalsIgnoreCase("0") == false) {
				// 解析列表
				NodeList listitems = root.getElementsByTagName("lists");
				// Elements are read in document order, so the grid shows them in server order.
				if (listitems.getLength() > 0) {
					for (int j = 0; j < listitems.getLength(); j++) {
						Element listitem = (Element) listitems.item(j);
						// Each field is read from the first text child of its tag; a missing tag
						// or an empty element throws and stops the parse at that item.
						String c_id = listitem.getElementsByTagName("c_id")
								.item(0).getFirstChild().getNodeValue();
						String c_sort = listitem.getElementsByTagName("c_sort")
								.item(0).getFirstChild().getNodeValue();
						String c_xl = listitem.getElementsByTagName("c_xl")
								.item(0).getFirstChild().getNodeValue();
						String c_type = listitem.getElementsByTagName("c_type")
								.item(0).getFirstChild().getNodeValue();
						String c_sceneid = listitem
								.getElementsByTagName("c_sceneid").item(0)
								.getFirstChild().getNodeValue();
						String c_sceneurl = listitem
								.getElementsByTagName("c_sceneurl").item(0)
								.getFirstChild().getNodeValue();
						String c_title = listitem.getElementsByTagName("c_title")
								.item(0).getFirstChild().getNodeValue();
						String c_pic = listitem.getElementsByTagName("c_pic")
								.item(0).getFirstChild().getNodeValue();
						String c_price = listitem.getElementsByTagName("c_price")
								.item(0).getFirstChild().getNodeValue();
						String c_dzcount = listitem
								.getElementsByTagName("c_dzcount").item(0)
								.getFirstChild().getNodeValue();
						String c_form = listitem.getElementsByTagName("c_formset")
								.item(0).getFirstChild().getNodeValue();
						String c_add = listitem.getElementsByTagName("c_addset")
								.item(0).getFirstChild().getNodeValue();
						String c_xcs = listitem.getElementsByTagName("c_xcsset")
								.item(0).getFirstChild().getNodeValue();
						String c_smurl = listitem.getElementsByTagName("c_smurl")
								.item(0).getFirstChild().getNodeValue();
						String c_dzurl = listitem.getElementsByTagName("c_dzurl")
								.item(0).getFirstChild().getNodeValue();
						String c_cynum = listitem.getElementsByTagName("c_cynum")
								.item(0).getFirstChild().getNodeValue();
						String c_iszx = listitem.getElementsByTagName("c_iszx")
								.item(0).getFirstChild().getNodeValue();

						// The server sends "0" where a field is empty, so "0" is turned into "".
						if (c_sceneid.equalsIgnoreCase("0"))
							c_sceneid = "";
						if (c_sceneurl.equalsIgnoreCase("0"))
							c_sceneurl = "";

						// A relative scene URL gets a domain chosen by c_type: "5" or "6" use
						// c_cur_wbyzs_domain, "1" or "3" use c_cur_wcjzs_domain, and any other
						// type uses c_cur_mbzs_domain, each followed by "/v/". For example, type
						// "3" with "abc" gives c_cur_wcjzs_domain + "/v/abc". http and https URLs
						// are kept as they are.
						if (c_sceneurl.length() > 0
								&& !c_sceneurl.toLowerCase().startsWith("http://")
								&& !c_sceneurl.toLowerCase().startsWith("https://")) {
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
						// The same "0" means empty rule, for picture, title, form and the two
						// URLs.
						if (c_pic.equalsIgnoreCase("0"))
							c_pic = "";
						if (c_title.equalsIgnoreCase("0"))
							c_title = "";
						if (c_form.equalsIgnoreCase("0"))
							c_form = "";
						if (c_smurl.equalsIgnoreCase("0"))
							c_smurl = "";
						if (c_dzurl.equalsIgnoreCase("0"))
							c_dzurl = "";
						// 添加至列表中
						adapter.addZXListView(16, c_id, c_type, c_sort, c_xl,
								c_sceneid, c_sceneurl, c_title, c_pic, c_price,
								c_dzcount, c_form, c_add, c_xcs, c_smurl,
								c_dzurl, c_cynum, c_iszx);
					}
				}
				// Set to true even if no "lists" element was found, as long as date_count was not
				// "0".
				b_show = true;
			} else {
				b_show = false;
			}
			//判断是否读取完毕
			if (!c_afferent_count.equalsIgnoreCase(c_cur_tmp_count))// 未够数量说明读取完成
				((pubapplication) getApplication()).c_pub_tmp_boolean = true;
			else
				((pubapplication) getApplication()).c_pub_tmp_boolean = false;
		} catch (Exception e) {
		}
		// The end-of-data flag has already gone to the application object; only the "has data"
		// result comes back here.
		return b_show;
	}

	// 打开编辑器（单击时触发）
	private void openwebeditmain(String c_cur_url, String c_c_id,
								 String c_c_type, String c_c_sort, String c_c_cjid, String c_c_title,
								 String c_c_pic, String c_c_price, String c_c_form, String c_c_add,
								 String c_c_xl, String c_c_xcs, String c_c_smurl, String c_c_dzurl,
								 String c_c_cynum) {
		// 判断网络是否正常
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			// 跳转到编辑器页面
			Intent intent = new Intent();
			// The bundle uses the server field names again. Several values are fixed: yycjid and
			// desc are "", payflag is 0, flag is "0", and edit mode is 2. The price may already
			// have been set to "0" by the VIP check in getView.
			intent.setClass(this, webeditshow.class);
			Bundle bundle = new Bundle();
			// 存放相应的变量值
			bundle.putString("c_cur_url", c_cur_url);
			bundle.putString("c_go_hlid", c_c_id);
			bundle.putString("c_go_type", c_c_type);
			bundle.putString("c_go_sort", c_c_sort);
			bundle.putString("c_go_xl", c_c_xl);
			bundle.putString("c_go_cjid", c_c_cjid);
			bundle.putString("c_go_yycjid", "");
			bundle.putString("c_go_title", c_c_title);
			bundle.putString("c_go_desc", "");
			bundle.putString("c_go_pic", c_c_pic);
			bundle.putString("c_go_price", c_c_price);
			bundle.putInt("c_go_payflag", 0);
			bundle.putString("c_go_flag", "0");
			bundle.putString("c_go_form", c_c_form);
			bundle.putString("c_go_add", c_c_add);
			bundle.putString("c_go_xcs", c_c_xcs);
			bundle.putString("c_go_smurl", c_c_smurl);
			bundle.putString("c_go_dzurl", c_c_dzurl);
			bundle.putString("c_go_cynum", c_c_cynum);
			// 请柬的参数，1=新建 2=编辑
			bundle.putInt("c_go_edit", 2);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			((pubapplication) getApplication())
					.showpubToast(getResources().getString(R.string.net_message));
		}

	}

	// 加载数据线程
	@SuppressLint("HandlerLeak")
	private void load_Thread(final int tmp_lb, final int showLoad, final String tmp_sort,
							 final String tmp_zx,final String tmp_page) {
		// When offline, only a toast appears; the overlay is never shown and the list is not
		// touched.
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			cur_tmp_returnxml = "";
			// Every call in this class passes 1, so the overlay also covers next-page loads.
			if (showLoad == 1)
				closeloadshowpar(true);
			// Only full reloads clear endOfAlbums; appending keeps the value from the last parse.
			if (tmp_lb == 1)
				endOfAlbums = false;
			new Thread(new Runnable() {
				public void run() {
					// The worker thread prepares a Looper and quits it after posting, so the
					// thread ends once the load is done. The message itself goes to
					// load_handler, which is bound to the UI thread.
					Looper.prepare();
					// 实例数据消息
					Message hlmsg = new Message();
					// what = tmp_lb selects rebuild (1) or append (2) in load_handler.
					hlmsg.what = tmp_lb;
					Bundle b = new Bundle();
					if (tmp_lb == 1 || tmp_lb == 2) {
						// Page size "20" matches the expected count in the parser and the step of
						// 20 in onScroll.
						String c_count = "20";
						String c_remark = c_cur_tmp_xl;
						String c_lang = "2";
						// The language code is "2" only when c_cur_language is 2; any other value
						// sends "1".
						if (((pubapplication) getApplication()).c_cur_language != 2)
							c_lang = "1";
						// Only an unfiltered first page uses the application-wide cached XML. An
						// empty reply is retried once, then stored even if it is still empty, and
						// an empty cache makes the next load go to the server again.
						if (tmp_lb == 1 && tmp_sort.length() == 0
								&& c_cur_tmp_xl.length() == 0) {
							if (((pubapplication) getApplication()).c_cur_tmp_webhyzxxml
									.length() == 0) {
								cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata(
										"46", ((pubapplication) getApplication()).c_pub_cur_user, "",
										tmp_sort, "0", c_remark, "", "", "", c_lang, "", "0", tmp_zx,
										c_count, tmp_page, "1");
								if (cur_tmp_returnxml.length() < 1) {
									cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata(
											"46", ((pubapplication) getApplication()).c_pub_cur_user, "",
											tmp_sort, "0", c_remark, "", "", "", c_lang, "", "0", tmp_zx,
											c_count, tmp_page, "1");
								}
								((pubapplication) getApplication()).c_cur_tmp_webhyzxxml = cur_tmp_returnxml;
							} else {
								// A non-empty cache is reused with no network call;
								// pull-to-refresh clears it first.
								cur_tmp_returnxml = ((pubapplication) getApplication()).c_cur_tmp_webhyzxxml;
							}
						} else {
							// Filtered pages and every later page always come from the server,
							// with one retry on an empty reply.
							cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata("46",
									((pubapplication) getApplication()).c_pub_cur_user, "",
									tmp_sort, "0", c_remark, "", "", "", c_lang, "",
									"0", tmp_zx, c_count, tmp_page, "1");
							if (cur_tmp_returnxml.length() < 1) {
								cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata("46",
										((pubapplication) getApplication()).c_pub_cur_user, "",
										tmp_sort, "0", c_remark, "", "", "", c_lang, "",
										"0", tmp_zx, c_count, tmp_page, "1");
							}
						}
						// The XML travels in the message bundle under "msg_a", which load_handler
						// reads.
						b.putString("msg_a", cur_tmp_returnxml);
						hlmsg.setData(b);
					}
					load_handler.sendMessage(hlmsg); // 向Handler发送消息，更新UI
					Looper.myLooper().quit();
					Looper.loop();
				}
			}).start();
		} else
			((pubapplication) getApplication())
					.showpubToast(getResources().getString(R.string.net_message));
	}

	// 加载过程显示或关闭
	private void closeloadshowpar(boolean blshow) {
		// Showing takes effect at once; hiding is posted one second later on the calling thread's
		// looper, which here is the UI thread.
		if (blshow)
			loadshowFramelayout.setVisibility(View.VISIBLE);
		else {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}

	// 数据读取操作
	@SuppressLint("HandlerLeak")
	private Handler load_handler = new Handler() {
		public void handleMessage(Message msg) // 把接收到的消息发送到UI界面
		{
			// 1 rebuilds, 2 appends, and MSG_LOADBK hides the overlay; other codes are ignored.
			switch (msg.what) {
				case MSG_LOADING: {
					Bundle b_msg = msg.getData();
					String str_msg_a = b_msg.getString("msg_a");
					refreshhllistview(str_msg_a);
					break;
				}
				// Next-page reply from a tmp_lb 2 load.
				case 2: {
					Bundle b_msg = msg.getData();
					String str_msg_a = b_msg.getString("msg_a");
					refreshhlnextlistview(str_msg_a);
					break;
				}
				case MSG_LOADBK: {
					closeloadshowpar(false);
					break;
				}
			}
		}
	};

	protected void onResume() {
		// TOP_SHOW_HEIGHT is set on the class, not the instance, so it is set again each time this
		// screen comes back to the front.
		PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
		super.onResume();
		// 友盟的接口
		MobclickAgent.onResume(this);
	}

	/**
	 * Ends the analytics page session that onResume opened.
	 */
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	/*============================下推控件===========================================================*/
	/** 请求刷新之后的效果 */
	private void pull_dataloaded() {
		// Runs only while a refresh is active. If the layout is still pulled out, it shows the
		// release-to-refresh text with the up rotation; otherwise the pull-down text. It stamps
		// the time using GetNowDate(2).
		if (mInLoading) {
			mInLoading = false;
			// Lets the header collapse; onSnapToTop had held it in view.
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

	@Override
	public void onPullOut() {
		// The arrow and text respond to pulling only while no refresh is running.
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
		// Starts one refresh: the header is held open, the arrow is swapped for the spinner, and
		// pull_mHandler begins the reload.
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
	/*============================下推控件===========================================================*/

	// 获取列表信息，并保存在列表内
	class CJAdapter extends BaseAdapter {
		// 定义私有变量
		private Vector<ListViewModel> mModels;
		private LayoutInflater mInflater;
		private Context mContext;
		private pubapplication mApp;
		/**
		 * Filled on each getView call; it points to the holder of the row being bound.
		 */
		ViewHolder list_holder = null;

		// 管理器
		public CJAdapter(Context context, GridView listView, pubapplication app) {
			// The Vector holds one model per grid cell, in the order they were added.
			mModels = new Vector<ListViewModel>();
			mInflater = LayoutInflater.from(context);
			mContext = context;
			mApp = app;
		}

		// 添加列表项
		public void addZXListView(int list_model_sort, String list_model_id,
								  String list_model_lb, String list_model_isfs,
								  String list_model_edate, String list_model_wxid,
								  String list_model_http, String list_model_title,
								  String list_model_pic, String list_model_price,
								  String list_model_count, String list_model_remark,
								  String list_model_sdate, String list_model_yyjf,
								  String list_model_usersex, String list_model_pic6,
								  String list_model_pic9, String list_model_pic5) {
			// Server fields are stored under the model's own names: type→lb, sort→isfs, xl→edate,
			// sceneid→wxid, sceneurl→http, formset→remark, addset→sdate, xcsset→yyjf,
			// smurl→usersex, dzurl→pic6, cynum→pic9, iszx→pic5, dzcount→count.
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
			model.list_model_pic5 = list_model_pic5;
			model.list_model_pic9 = list_model_pic9;
			mModels.add(model);
		}

		/**
		 * Used by the full rebuild before the new page is parsed.
		 */
		public void clean() {
			mModels.clear();
		}

		public void clear(int position) {
			mModels.remove(position);
		}

		@Override
		public int getCount() {
			return mModels.size();
		}

		@Override
		public Object getItem(int position) {
			// Positions past the end return null instead of throwing.
			if (position >= getCount()) {
				return null;
			} else {
				return mModels.get(position);
			}
		}

		@Override
		public long getItemId(int position) {
			// The row position is used as the item id.
			return position;
		}

		/**
		 * Holds the row's child views and is kept as the inflated view's tag, so recycled rows
		 * skip findViewById.
		 */
		public final class ViewHolder {
			public ImageView vh_pic;
			public TextView vh_title;
			public FrameLayout vh_flay;
			public ImageView vh_tstb;
			public LinearLayout vh_layprice;
			public TextView vh_txtprice;
			public TextView vh_txtisydt;
			public FrameLayout vh_flayxcs;
		}

		@Override
		public View getView(final int positiion, View convertView, ViewGroup parent) {
			// Only models with sort 16 and a non-empty id are bound; the parser adds every item
			// with 16.
			list_holder = null;
			final ListViewModel model = mModels.get(positiion);
			// 通过vecotr 索引其对应的Model
			if (model.list_model_sort == 16
					&& model.list_model_id.length() != 0) {
				if (convertView == null) {
					list_holder = new ViewHolder();
					convertView = mInflater
							.inflate(R.layout.listmainviewcj, null);
					list_holder.vh_pic = (ImageView) convertView
							.findViewById(R.id.img_listmainviewcj_pic);
					list_holder.vh_title = (TextView) convertView
							.findViewById(R.id.txt_listmainviewcj_name);
					list_holder.vh_flay = (FrameLayout) convertView
							.findViewById(R.id.fLay_listmainviewcj_tstb);
					list_holder.vh_tstb = (ImageView) convertView
							.findViewById(R.id.img_listmainviewcj_tstb);
					list_holder.vh_layprice = (LinearLayout) convertView
							.findViewById(R.id.lay_listmainviewcj_price);
					list_holder.vh_txtprice = (TextView) convertView
							.findViewById(R.id.txt_listmainviewcj_price);
					list_holder.vh_txtisydt = (TextView) convertView
							.findViewById(R.id.txt_listmainviewcj_isydt);
					list_holder.vh_flayxcs = (FrameLayout) convertView
							.findViewById(R.id.fLay_listmainviewcj_xcs);
					convertView.setTag(list_holder);
				} else {
					list_holder = (ViewHolder) convertView.getTag();
				}

				// Each bind sets the badge image and shows its frame.
				list_holder.vh_tstb.setImageResource(R.drawable.wcj_yl_a);
				list_holder.vh_flay.setVisibility(View.VISIBLE);
				list_holder.vh_title.setText(model.list_model_title);
				// Price "0" shows "member free"; otherwise iszx "1" shows VIP-only and "2" shows
				// ordinary-member-only.
				if (model.list_model_price.equalsIgnoreCase("0"))
					list_holder.vh_txtprice.setText("会员免费");
				else {
					if (model.list_model_pic5.equalsIgnoreCase("1"))
						list_holder.vh_txtprice.setText("VIP专享");
					else if (model.list_model_pic5.equalsIgnoreCase("2"))
						list_holder.vh_txtprice.setText("普通会员专享");
				}

				list_holder.vh_layprice.setVisibility(View.VISIBLE);
				// The feature label reads addset "1" and a formset longer than one character: both
				// give both labels, one alone gives its own label, and neither gives an empty
				// text.
				if (model.list_model_sdate.equalsIgnoreCase("1")
						&& model.list_model_remark.length() > 1)
					list_holder.vh_txtisydt.setText("有地图　有留言");
				else if (model.list_model_sdate.equalsIgnoreCase("1"))
					list_holder.vh_txtisydt.setText("有地图");
				else if (model.list_model_remark.length() > 1)
					list_holder.vh_txtisydt.setText("有留言");
				else
					list_holder.vh_txtisydt.setText("");
				// The xcs frame is hidden when xcsset is "0" or empty.
				if (model.list_model_yyjf.equalsIgnoreCase("0")
						|| model.list_model_yyjf.length() <= 0)
					list_holder.vh_flayxcs.setVisibility(View.GONE);
				else
					list_holder.vh_flayxcs.setVisibility(View.VISIBLE);
				// Picture strings longer than two characters load through Glide with a
				// placeholder; shorter ones show no_pic.
				if (model.list_model_pic.length() > 2)
					Glide.with(mContext).load(model.list_model_pic).placeholder(R.drawable.plugin_camera_choose_back)
							.into(list_holder.vh_pic);
				else
					list_holder.vh_pic.setImageResource(R.drawable.no_pic);
				// The listener is set again on each bind, so a recycled row opens the model it
				// currently shows.
				list_holder.vh_pic
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								// 判断是否有专享金额和是否可编辑
								String c_cj_tmp_price = model.list_model_price;
								// Members at the right level get price "0": iszx "1" with uservip
								// 1, 2 or 6, or iszx "2" with uservip 1, 2, 5 or 6. For example,
								// iszx "2" with uservip "5" gives "0", but iszx "1" with uservip
								// "5" keeps the server price.
								if ((model.list_model_pic5
										.equalsIgnoreCase("1") && (((pubapplication) getApplication()).c_pub_cur_uservip
										.equalsIgnoreCase("1")
										|| ((pubapplication) getApplication()).c_pub_cur_uservip
										.equalsIgnoreCase("2") || ((pubapplication) getApplication()).c_pub_cur_uservip
										.equalsIgnoreCase("6")))
										|| (model.list_model_pic5
										.equalsIgnoreCase("2") && (((pubapplication) getApplication()).c_pub_cur_uservip
										.equalsIgnoreCase("1")
										|| ((pubapplication) getApplication()).c_pub_cur_uservip
										.equalsIgnoreCase("2")
										|| ((pubapplication) getApplication()).c_pub_cur_uservip
										.equalsIgnoreCase("5") || ((pubapplication) getApplication()).c_pub_cur_uservip
										.equalsIgnoreCase("6"))))
									c_cj_tmp_price = "0";
								// 直接打开编辑器
								openwebeditmain(model.list_model_http,
										model.list_model_id,
										model.list_model_lb,
										model.list_model_isfs,
										model.list_model_wxid,
										model.list_model_title,
										model.list_model_pic, c_cj_tmp_price,
										model.list_model_remark,
										model.list_model_sdate,
										model.list_model_edate,
										model.list_model_yyjf,
										model.list_model_usersex,
										model.list_model_pic6,
										model.list_model_pic9);
							}
						});
			}
			// Returns the bound row, or the view passed in when the model was not bound.
			return convertView;
		}
	}

}
