/*
 * Shows a grid of pages fetched as XML from a web service and lets the user pick one to add,
 * handing the choice back through shared preferences and RESULT_OK. A worker thread does the
 * fetch, stores the raw XML in an application-wide field and posts it to load_handler, which
 * parses it into CJPageAdapter and controls a loading overlay. That application field also acts as
 * a cache: if it is non-empty at start-up the grid is built from it with no request, and
 * pull-to-refresh empties it before fetching again. A pull-down header drives refresh through
 * onSnapToTop, pull_mHandler and pull_dataloaded, with mInLoading as the guard.
 */
package com.ixvevio.zppt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implements both PullRefreshLayout listener interfaces, so the layout calls back into this
 * activity for pull direction changes, the snap that starts a refresh, and show or hide events.
 */
public class ListmainCJPage extends LanBaseActivity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {
	private CJPageAdapter adapter;
	GridView mListView;
	private View loadshowFramelayout = null;
	FrameLayout flay_listmaincj_nodata;
	RelativeLayout rlay_listmaincj_footer;
	private PullRefreshLayout mPullLayout;
	private View mProgress;
	private View mActionImage;
	private TextView mActionText;
	private TextView mTimeText;
	private Animation mRotateUpAnimation;
	private Animation mRotateDownAnimation;
	private final int MSG_LOADBK = 99;// 关闭进度
	/**
	 * Filled from the launching intent's extras c_go_hlid, c_go_type, c_go_cjid and c_go_yycjid. A
	 * type of "2" switches both the request (readwebmbpagedata instead of readwebhlpagedata) and
	 * the XML tag names read during parsing.
	 */
	private String c_afferent_hlid = "",c_afferent_cjid="",c_afferent_type="",c_afferent_yycjid="";//传入值
	private static final int MSG_LOADING = 1;
  private static final int MSG_LOADED  = 2;
  /**
   * Set by onSnapToTop and cleared by pull_dataloaded. While it is set, pull-direction callbacks
   * leave the header alone and a second snap cannot start another load.
   */
  private boolean mInLoading = false;	

	// ----------------------------------------------------重写父类方法-------------------------------//
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏android自带的标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listmaincj);
		// Main-thread disk and network access is only logged. Leaked SQLite objects, by contrast,
		// terminate the process because of penaltyDeath.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
				.build());
	  // 若无用户信息
		if (((pubapplication)ListmainCJPage.this.getApplication()).c_pub_cur_user.length() == 0) {
			// 启动登录
			Intent go_doc_login = new Intent();
			go_doc_login.setClass(ListmainCJPage.this, UserLogin.class);
			startActivity(go_doc_login);
			finish();
			return;
		}
		Bundle bundle = this.getIntent().getExtras();
		c_afferent_hlid = bundle.getString("c_go_hlid");
		c_afferent_type = bundle.getString("c_go_type");
		c_afferent_cjid = bundle.getString("c_go_cjid");
		c_afferent_yycjid = bundle.getString("c_go_yycjid");
		this.onInit();
	}
	// ---------------------------------------初始化界面---------------------------------------------//
	@SuppressLint("InflateParams") 
	private void onInit() {
		// 加载视图
		RelativeLayout loadshowRlayout = (RelativeLayout) findViewById(R.id.listmaincj_RLayout);
		LayoutInflater mInflater = super.getLayoutInflater();
		// The loading overlay is inflated once, laid over the whole layout and then hidden.
		// closeloadshowpar shows or hides it from then on.
		loadshowFramelayout = mInflater.inflate(R.layout.loadshow, null);
		loadshowRlayout.addView(loadshowFramelayout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		// 隐藏排序
		LinearLayout lay_listmaincj_sort_tmp = (LinearLayout) findViewById(R.id.lay_listmaincj_sort);
		lay_listmaincj_sort_tmp.setVisibility(View.GONE);
		// 隐藏没有资料框架
		flay_listmaincj_nodata = (FrameLayout) findViewById(R.id.flay_listmaincj_nodata);
		flay_listmaincj_nodata.setVisibility(View.GONE);
		TextView txt_listmaincj_notip = (TextView) findViewById(R.id.txt_listmaincj_nodata);
		txt_listmaincj_notip.setText("\u6682\u65f6\u6ca1\u6709\u9875\u9762");
		// 隐藏滚动底部
		rlay_listmaincj_footer = (RelativeLayout) findViewById(R.id.rlay_listmaincj_footer);
		rlay_listmaincj_footer.setVisibility(View.GONE);
		TextView txt_listmainhl_title = (TextView) findViewById(R.id.txt_listmaincj_title);
		txt_listmainhl_title.setText(this.getResources().getString(R.string.nav_add)+this.getResources().getString(R.string.nav_page));
		// scrollview PullRefreshLayout处理
		PullRefreshLayout.TOP_SHOW_HEIGHT = this.getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
		mRotateUpAnimation = AnimationUtils.loadAnimation(this,R.anim.rotate_up);
	  mRotateDownAnimation = AnimationUtils.loadAnimation(this,R.anim.rotate_down);
		mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmaincj);
	  mPullLayout.setOnActionPullListener(this);
	  mPullLayout.setOnPullStateChangeListener(this);
	   
	  mProgress = findViewById(android.R.id.progress);
	  mActionImage = findViewById(android.R.id.icon);
	  mActionText = (TextView)findViewById(R.id.pull_note);
	  mTimeText = (TextView)findViewById(R.id.refresh_time);
	  
	  mActionText.setText(R.string.note_pull_down);
		// 关闭，返回主页面
		ImageView img_listmaincj_return = (ImageView) findViewById(R.id.img_listmaincj_return);
		img_listmaincj_return.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ListmainCJPage.this.finish();
			}
		});
		// 隐藏填加按钮
		RelativeLayout ray_listmaincj_add_tmp = (RelativeLayout)findViewById(R.id.ray_listmaincj_add);
		ray_listmaincj_add_tmp.setVisibility(View.INVISIBLE);
		// 适配器
		mListView = (GridView) findViewById(R.id.lview_listmaincj);
		// The adapter gets the application object and keeps it, although getView reaches the
		// application through the activity.
		adapter = new CJPageAdapter(this, mListView, ((pubapplication)ListmainCJPage.this.getApplication()));
		mListView.setAdapter(adapter);
		// 加载数据
		if (((pubapplication)ListmainCJPage.this.getApplication()).c_cur_tmp_webcjpagexml.length() == 0)
			load_Thread(1, 1, "", "1");
		else
			refreshcjpagelistview(((pubapplication)ListmainCJPage.this.getApplication()).c_cur_tmp_webcjpagexml);
	}

	// ---------------------------------------产生新的数据----------------------------------------//
	@SuppressLint("HandlerLeak")
	private void refreshcjpagelistview(String c_data_tmp) {
		flay_listmaincj_nodata.setVisibility(View.GONE);
		// The adapter is cleared first, so each refresh replaces the grid rather than appending to
		// it. If parsing returns false the no-data frame appears, but any items added before a
		// parse failure stay in the grid.
		adapter.clean();
		if (webhlpagedatatoxml(c_data_tmp, "20", adapter) == false)
			flay_listmaincj_nodata.setVisibility(View.VISIBLE);
		// 通知程序 Listview 数据已经改变
		adapter.notifyDataSetChanged();
		rlay_listmaincj_footer.setVisibility(View.GONE);
		loadshowFramelayout.setVisibility(View.GONE);
		// Sending MSG_LOADBK through load_handler makes closeloadshowpar(false) hide the overlay
		// again after its one-second delay.
		Message msgmessage = new Message();
		msgmessage.what = MSG_LOADBK;
		load_handler.sendMessage(msgmessage);
	}
	 // --------------------------------------------读取网络页面列表---------------------------------//
	private String readwebmbpagedata() {
		String returnwebmsg = "";
	    String returnwebmap = "";
		String user = ((pubapplication)ListmainCJPage.this.getApplication()).c_pub_cur_user; //当前登录用户
		Map<String, String> messageNameValuePairs = new HashMap<String, String>();
		try {
		  // Both signatures are lowercase MD5 digests of fixed text joined to values sent in the
		  // same request: the user alone, then the user plus the template id.
		  String macode1 = MD5.lowMD5("coop_eqy_cj5"+user);
		  String macode2 = MD5.lowMD5("coop_eqy_cjpagelist5"+user+c_afferent_yycjid);
		  messageNameValuePairs.put("lb","5");
		  messageNameValuePairs.put("user",user);
		  messageNameValuePairs.put("cjid",c_afferent_yycjid);
		  messageNameValuePairs.put("zjzt","1");
		  messageNameValuePairs.put("sign",macode1);
		  messageNameValuePairs.put("sign2",macode2);
		  String c_cur_wzshow_domain = ((pubapplication)ListmainCJPage.this.getApplication()).c_cur_wzshow_domain;//移动网站域名设置
		  // A non-empty site-specific domain takes precedence; otherwise the default mobile domain
		  // is used as the base for the request path.
		  String webdomain = c_cur_wzshow_domain.length() == 0 ? ((pubapplication)ListmainCJPage.this.getApplication()).c_pub_webdomain_m : c_cur_wzshow_domain;
		  returnwebmap = pubfunc.sendPostRequest(webdomain + ((pubapplication)ListmainCJPage.this.getApplication()).c_read_wyx_mbxml, messageNameValuePairs, "utf-8", 6);
		  // The "http_error_400" reply and any exception both leave the result empty. load_Thread
		  // uses that empty result to decide whether to retry.
		  if (!returnwebmap.equalsIgnoreCase("http_error_400")) {
			returnwebmsg = returnwebmap;
		  }
		} catch (Exception ex) {

		}
		messageNameValuePairs.clear();
		return returnwebmsg;
	}
	private String readwebhlpagedata() {
		String returnwebmsg = "";
		String returnwebmap = "";
		Map<String, String> messageNameValuePairs = new HashMap<String, String>();
		try {
		  // The first signature depends only on today's date from GetNowDate(1), which is also
		  // sent as c_acdate, so the two must come from the same call day.
		  String macode1 = MD5.lowMD5("ixvevio_pubdata_"+((pubapplication)ListmainCJPage.this.getApplication()).GetNowDate(1));
		  String macode2 = MD5.lowMD5("wyx_hlqjmx_47"+c_afferent_hlid+c_afferent_yycjid+"a"+this.getResources().getString(R.string.name_lm)+((pubapplication)ListmainCJPage.this.getApplication()).c_pub_cur_user);
		  messageNameValuePairs.put("c_lb", "47");
		  messageNameValuePairs.put("c_uid", ((pubapplication)ListmainCJPage.this.getApplication()).c_pub_cur_user);
		  messageNameValuePairs.put("c_hlid", c_afferent_hlid);
		  messageNameValuePairs.put("c_yyid", c_afferent_yycjid);
		  messageNameValuePairs.put("c_app", "a"+this.getResources().getString(R.string.name_lm));
		  // c_sjc carries the current time in milliseconds and is not part of either digest.
		  messageNameValuePairs.put("c_sjc", System.currentTimeMillis()+"");
		  messageNameValuePairs.put("c_ac", macode1);
		  messageNameValuePairs.put("c_ac2", macode2);
		  messageNameValuePairs.put("c_acdate", ((pubapplication)ListmainCJPage.this.getApplication()).GetNowDate(1));
		  String c_cur_wzshow_domain = ((pubapplication)ListmainCJPage.this.getApplication()).c_cur_wzshow_domain;//移动网站域名设置
		  String webdomain = c_cur_wzshow_domain.length() == 0 ? ((pubapplication)ListmainCJPage.this.getApplication()).c_pub_webdomain_m : c_cur_wzshow_domain;
		  returnwebmap = pubfunc.sendPostRequest(webdomain + ((pubapplication)ListmainCJPage.this.getApplication()).c_read_pubxml_url, messageNameValuePairs, "utf-8", 6);
		if (!returnwebmap.equalsIgnoreCase("http_error_400"))  returnwebmsg = returnwebmap;
		} catch (Exception ex) {

		}
		messageNameValuePairs.clear();
		return returnwebmsg;
	}

	/**
	 * Returns true only if date_count is not "0" and every list entry is read without an
	 * exception; any missing tag or text node throws and is caught, giving false. The num argument
	 * plays no part in parsing.
	 */
	private boolean webhlpagedatatoxml(String strxml, String num,CJPageAdapter cjpagel_adapter) {
		boolean false_flag = false;
		try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document doc = builder.parse(new ByteArrayInputStream(strxml.getBytes()));
				Element root = doc.getDocumentElement();
				// A date_count of "0" skips parsing and returns false, so the caller shows the
				// no-data frame.
				if (!root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue().equalsIgnoreCase("0")) {					
					NodeList readitem = root.getElementsByTagName("lists");
					if (readitem.getLength() > 0) {
						for (int i = 0; i < readitem.getLength(); i++) {
							Element book = (Element) readitem.item(i);
							// In the type "2" branch c_thgz is never read and keeps its empty
							// default.
							String c_id = "", c_title = "", c_thgz = "", c_pic = "", c_pagenum = "",c_pageyy="",c_flag="";
							if (c_afferent_type.equalsIgnoreCase("2"))
							{
								c_id = book.getElementsByTagName("c_pageid").item(0).getFirstChild().getNodeValue();
								c_title = book.getElementsByTagName("c_pagetitle").item(0).getFirstChild().getNodeValue();
								c_pic = book.getElementsByTagName("c_pagepic").item(0).getFirstChild().getNodeValue();
								c_pagenum = book.getElementsByTagName("c_pagenum").item(0).getFirstChild().getNodeValue();
								c_pageyy = book.getElementsByTagName("c_pageold").item(0).getFirstChild().getNodeValue();
								c_flag = book.getElementsByTagName("c_pageflag").item(0).getFirstChild().getNodeValue();
							}
							else
							{
  							c_id = book.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
  							c_title = book.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
  							c_thgz = book.getElementsByTagName("c_thgz").item(0).getFirstChild().getNodeValue();
  							c_pic = book.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
  							c_pagenum = book.getElementsByTagName("c_pagenum").item(0).getFirstChild().getNodeValue();
  							c_pageyy = book.getElementsByTagName("c_pageyy").item(0).getFirstChild().getNodeValue();
  							c_flag = book.getElementsByTagName("c_flag").item(0).getFirstChild().getNodeValue();
							}
							// 只添加页码与原页码一致的页面
							if (c_pagenum.equalsIgnoreCase(c_pageyy)){
  							// A value of "0" acts as a placeholder. A "0" title becomes a
  							// generated label around the page number, a "0" c_thgz becomes empty,
  							// and a "0" picture becomes the application's default image.
  							cjpagel_adapter.addHLPageListView(17, c_id,
  											c_title.equalsIgnoreCase("0") ? "\u7b2c"+c_pagenum+"\u9875" : c_title,
  											c_thgz.equalsIgnoreCase("0") ? "" : c_thgz, 
  											c_pic.equalsIgnoreCase("0") ? ((pubapplication)ListmainCJPage.this.getApplication()).c_pic_default_noimg : c_pic,
  											c_pagenum, c_flag);
							}
						}
					}
					// Reached only after every entry is processed. An empty lists node still
					// counts as success, which yields an empty grid with the no-data frame hidden.
					false_flag = true;// 成功标志
				}
		} catch (Exception e) {

		}
		return false_flag;
	}

	@SuppressLint("HandlerLeak")
	private void load_Thread(final int msgType, final int summsg, final String hrefstr, final String tiptext) {
		if (((pubapplication) ListmainCJPage.this.getApplication()).isNetworkAvailable()) {
			if (summsg == 1)
				closeloadshowpar(true);
			new Thread(new Runnable() {
				public void run() {
					Looper.prepare();
					Message msgmessage = new Message();
					msgmessage.what = msgType;
					Bundle bundle = new Bundle();
					// Each source gets one retry when the first read comes back empty. The result
					// is written to the shared cache field before it is posted.
					if (msgType == 1) {
						if (c_afferent_type.equalsIgnoreCase("2"))
						{
							((pubapplication)ListmainCJPage.this.getApplication()).c_cur_tmp_webcjpagexml = readwebmbpagedata();
							if (((pubapplication)ListmainCJPage.this.getApplication()).c_cur_tmp_webcjpagexml.length() < 1)
								((pubapplication)ListmainCJPage.this.getApplication()).c_cur_tmp_webcjpagexml = readwebmbpagedata();
						}
						else
						{
  						((pubapplication)ListmainCJPage.this.getApplication()).c_cur_tmp_webcjpagexml = readwebhlpagedata();
  						if (((pubapplication)ListmainCJPage.this.getApplication()).c_cur_tmp_webcjpagexml.length() < 1) //首次失败补充一次
  							((pubapplication)ListmainCJPage.this.getApplication()).c_cur_tmp_webcjpagexml = readwebhlpagedata();	
						}						
						bundle.putString("msg_a", ((pubapplication)ListmainCJPage.this.getApplication()).c_cur_tmp_webcjpagexml);
						msgmessage.setData(bundle);
					} 
					// load_handler belongs to the main thread, so the message is handled there
					// even though it is sent from this worker.
					load_handler.sendMessage(msgmessage);
					// The looper is quit first, so Looper.loop() returns at once and this worker
					// thread ends after posting its result.
					Looper.myLooper().quit();
					Looper.loop();
				}
			}).start();
		} else
			((pubapplication) ListmainCJPage.this.getApplication()).showpubToast(this.getResources().getString(R.string.net_message));
	}

	/**
	 * Created as a field during construction, so it is bound to the main thread's looper. Case 1
	 * renders fetched XML, case 9 asks the user to confirm a page, and MSG_LOADBK hides the
	 * overlay.
	 */
	private final Handler load_handler = new Handler() {
		// Handler接受到消息后就会执行此方法
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String datatmp = msg.getData().getString("msg_a");
				refreshcjpagelistview(datatmp);
				break;
			case 9:
				// The page number appears in the dialog text. The key, picture and flag are saved
				// only if the user confirms.
				final String fx_tmp = msg.getData().getString("msg_a");//页码
				final String pic_tmp = msg.getData().getString("msg_b");//图片
				final String fs_tmp = msg.getData().getString("msg_c");//标志
				final String key_tmp = msg.getData().getString("msg_d");//键值
				AlertDialog alertDialog1 = new AlertDialog.Builder(ListmainCJPage.this)
					.setTitle(R.string.hint_title)
					.setMessage("\u8bf7\u786e\u8ba4\u8981\u6dfb\u52a0\u8be5\u9875(\u7b2c"+fx_tmp+"\u9875)\u5417\uff1f")
					.setPositiveButton(ListmainCJPage.this.getResources().getString(R.string.queren_btn),new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							// The chosen key, picture and flag are written to the private
							// "Hlcj_Page" preferences, where the caller can read them after this
							// activity finishes.
							SharedPreferences mySharedPreferences= getSharedPreferences("Hlcj_Page",Activity.MODE_PRIVATE);
							SharedPreferences.Editor editor = mySharedPreferences.edit();
							editor.putString("page_num", key_tmp);
							editor.putString("page_pic", pic_tmp);
							editor.putString("page_flag", fs_tmp);
							// RESULT_OK is set only if the write succeeds, but the activity
							// finishes either way.
							if (editor.commit()) ListmainCJPage.this.setResult(RESULT_OK);
							ListmainCJPage.this.finish();
						}
					}).setNegativeButton(ListmainCJPage.this.getResources().getString(R.string.quxiao_btn),new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
						}
					}).create();
					alertDialog1.show();
				break;
			case MSG_LOADBK:
				closeloadshowpar(false);
				break;
			}
		}
	};

	// ----------------------------加载进度框架---------------------------------------//
	private void closeloadshowpar(boolean showstart) {
		// true shows the overlay at once; false hides it after 1000 ms through a Handler on the
		// calling thread's looper.
		if (showstart == true) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			Handler handlerTimer = new Handler();
			handlerTimer.postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}
	// -----------------------------------------------列表项视图缓存------------------//
	public final class ViewHolder {
		public ImageView vh_pic;
		public TextView vh_title;
		public FrameLayout vh_flay;
	}

	// ----------------------页面列表适配器--------------------------------------------//
	class CJPageAdapter extends BaseAdapter {
		/**
		 * Each entry holds one page for the grid, in parse order; clean empties it before each
		 * refresh.
		 */
		private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
		private Context mContext = null;
		private pubapplication mApp = null;
		private LayoutInflater mInflater;
		/**
		 * Reassigned on every getView call, so it only carries a value within that call.
		 */
		ViewHolder list_holder = null;

		public CJPageAdapter(Context context, GridView listView, pubapplication app) {
			mInflater = LayoutInflater.from(context);
			mContext = context;
			mApp = app;
		}

		/**
		 * Callers pass the page number as p_model_isfx, the flag as p_model_isfs and c_thgz as
		 * p_model_kyjf. The click handler depends on that mapping.
		 */
		public void addHLPageListView(int p_model_sort, String p_model_id,String p_model_title, String p_model_kyjf, String p_model_pic, String p_model_isfx, String p_model_isfs) {
			ListViewModel Model = new ListViewModel();
			Model.list_model_sort = p_model_sort;
			Model.list_model_id = p_model_id;
			Model.list_model_title = p_model_title;
			Model.list_model_pic = p_model_pic;
			Model.list_model_isfx = p_model_isfx;
			Model.list_model_kyjf = p_model_kyjf;
			Model.list_model_isfs = p_model_isfs;
			mModels.add(Model);
		}
		// --------------------
		public void clean() {
			mModels.clear();
		}
		public void clear(int c) {
			mModels.remove(c);
		}
		// ----------总数--------
		public int getCount() {
			return mModels.size();
		}
		public Object getItem(int position) {
			// Positions at or beyond the end return null instead of throwing.
			if (position >= getCount())
				return null;
			return mModels.get(position);
		}
		// ----------位置--------
		public long getItemId(int p_Position) {
			return p_Position;
		}
		// ----------视图--------
		public View getView(final int p_Position, View p_ConvertView,
				ViewGroup p_Parent) {
			list_holder = null;// 缓存
			final ListViewModel model = mModels.get(p_Position);
			// A cell is bound only for sort 17 with a non-empty id. Every item added in this class
			// uses 17.
			if (model.list_model_sort == 17 && model.list_model_id.length() != 0) {
				if (p_ConvertView == null) {
					list_holder = new ViewHolder();
					p_ConvertView = mInflater.inflate(R.layout.listmainviewcj,null);
					list_holder.vh_pic = (ImageView) p_ConvertView.findViewById(R.id.img_listmainviewcj_pic);
					list_holder.vh_title = (TextView) p_ConvertView.findViewById(R.id.txt_listmainviewcj_name);
					list_holder.vh_flay = (FrameLayout) p_ConvertView.findViewById(R.id.fLay_listmainviewcj_tstb);
					p_ConvertView.setTag(list_holder);//缓存数据
				} else {
					list_holder = (ViewHolder) p_ConvertView.getTag();
				}
				// 原始数据处理
				list_holder.vh_flay.setVisibility(View.GONE);
				list_holder.vh_title.setText(model.list_model_title);
				// A picture value of two characters or fewer is treated as absent and shows the
				// bundled no_pic image; longer values are loaded by Glide as a URL or path.
				if (model.list_model_pic.length() > 2)
					Glide.with(mContext).load(model.list_model_pic).into(list_holder.vh_pic);
				else
					list_holder.vh_pic.setImageResource(R.drawable.no_pic);
					
				list_holder.vh_pic.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Only pages with flag "1" can be chosen. Any other flag shows an
						// explanatory dialog instead of posting message 9.
						if (model.list_model_isfs.equalsIgnoreCase("1"))
						{
							Message msgmessage = new Message();
      				msgmessage.what = 9;
      				Bundle bundle = new Bundle();
      				bundle.putString("msg_a", model.list_model_isfx);
      				bundle.putString("msg_b", model.list_model_pic);
      				bundle.putString("msg_c", model.list_model_isfs);
      				// The saved key is the page id for type "2" and the page number otherwise.
      				// Both types show the page number in the dialog.
      				if (c_afferent_type.equalsIgnoreCase("2"))
      					bundle.putString("msg_d", model.list_model_id);
      				else
      					bundle.putString("msg_d", model.list_model_isfx);
      				msgmessage.setData(bundle);
      				load_handler.sendMessage(msgmessage);
						}
						else
							((pubapplication)ListmainCJPage.this.getApplication()).showpubDialog(ListmainCJPage.this, ListmainCJPage.this.getResources().getString(R.string.hint_title),ListmainCJPage.this.getResources().getString(R.string.qjmore_pagecf));
					}
				});
			}

			return p_ConvertView;
		}
	}
	@Override
	protected void onResume() {//滚动样式处理
		// Sets the shared static pull height again, since another screen may have changed it while
		// this one was paused.
		PullRefreshLayout.TOP_SHOW_HEIGHT = this.getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
		super.onResume(); 
		// The analytics agent is told of each resume and pause so it can time the session on this
		// screen.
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
	@Override
	public void onHide() {
		
	}
	@Override
	public void onShow() {
		
	}
	private Handler pull_mHandler = new Handler() {
    public void handleMessage(Message msg) {
      switch (msg.what) {
        // Emptying the cache makes load_Thread fetch from the network rather than reuse old XML.
        case MSG_LOADING:
    			((pubapplication) ListmainCJPage.this.getApplication()).c_cur_tmp_webcjpagexml = "";		
    			ListmainCJPage.this.load_Thread(1, 1, "", "1");
    			// The header is reset one second later on a fixed timer, whether or not the fetch
    			// has finished by then.
    			sendEmptyMessageDelayed(MSG_LOADED, 1000);
        	break;
        case MSG_LOADED:
        	pull_dataloaded();
        	break;
      }
    }
  };
  
  private void pull_dataloaded() {
    // Does nothing unless a pull refresh is in progress, so a stray MSG_LOADED cannot reset the
    // header.
    if (mInLoading) {
      mInLoading = false;
      mPullLayout.setEnableStopInActionView(false);
      mPullLayout.hideActionView();
      mActionImage.setVisibility(View.VISIBLE);
      mProgress.setVisibility(View.GONE);
      // If the user is still holding the layout pulled out, the header shows the release prompt
      // with the up rotation; otherwise it falls back to the pull-down prompt.
      if (mPullLayout.isPullOut()) {
        mActionText.setText(R.string.note_pull_refresh);
        mActionImage.clearAnimation();
        mActionImage.startAnimation(mRotateUpAnimation);
      } else {
        mActionText.setText(R.string.note_pull_down);
      }
      
      // Stamps the header with the refresh time taken from GetNowDate(2).
      mTimeText.setText(getString(R.string.note_update_at, ((pubapplication) ListmainCJPage.this.getApplication()).GetNowDate(2)));
    }
  }
  
  @Override
  public void onPullOut() {
    // Ignored while loading, so the progress view stays in place during a refresh.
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
    // Starts a refresh only when none is running. It keeps the action view open, swaps the arrow
    // for the progress view and asks pull_mHandler to load.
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
	
}
