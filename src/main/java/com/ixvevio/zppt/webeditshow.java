/*
 * Shows one template page full-screen in a WebView, with a toolbar to share it, bookmark it, make
 * a copy under the signed-in user or change the page-flip mode, and a side list of related
 * templates. onCreate copies the launching Intent's extras into the c_afferent_* fields, which
 * every later step reads; clicking a list row overwrites them and reloads the WebView. Network
 * work goes through load_Thread on a new thread, which posts a Message whose what code (1, 2, 4, 9
 * or 17) picks the branch in load_handler on the main thread. A successful save opens webeditmain
 * and then finishes this activity through message 9.
 */
package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.MMAlert;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Activity that pairs the template WebView with the CJMBAdapter list; all server calls leave the
 * main thread through load_Thread and come back through load_handler.
 */
public class webeditshow extends LanBaseActivity {
	/**
	 * Assigned in onInit before any listener that uses it can fire; the lifecycle callbacks and
	 * the list click handler all drive it.
	 */
	private WebView mWebmainView = null;									//浏览的页面
	/**
	 * Overlay inflated from R.layout.loadshow and stacked over the whole layout; only
	 * closeloadshowpar and the delayed hide posted in onPageStarted change its visibility.
	 */
	private View loadshowFramelayout = null;								//进度条
	//传递过来的参数
	private String c_afferent_url= "";			//当前URL连接
	private String c_afferent_hlid= "";		//幻灯ID
	private String c_afferent_type= "";			//幻灯类型
	private String c_afferent_sort= "";			//分类
	private String c_afferent_sortname= "请柬帖子";								//分类名字
	private String c_afferent_xl= "";				//系列
	private String c_afferent_cjid= "";			//场景帖子ID
	private String c_afferent_yycjid= "";		//要预约的帖子id
	private String c_afferent_title= "";			//标题
	private String c_afferent_desc= "";			//描述
	private String c_afferent_pic= "";				//缩略图
	private String c_afferent_price= "";			//价格
	private String c_afferent_oldprice= "";		//原价
	private int c_afferent_payflag= 0;
	/**
	 * Set from the extras in onCreate and reset to "0" by changecjweb; nothing else in this class
	 * reads it.
	 */
	private String c_afferent_flag= "";
	private String c_afferent_form= "";
	private String c_afferent_add= "";
	private String c_afferent_xcs= "";
	private String c_afferent_smurl= "";			//分享地址
	private String c_afferent_dzurl= "";
	/**
	 * "99" puts the page into read mode in onPageFinished; it is also forwarded to the save
	 * request and to the next screen as c_go_cynum.
	 */
	private String c_afferent_cynum= "1";
	/**
	 * Read from the c_go_edit extra and set to 2 by changecjweb when a list item is opened.
	 */
	private int c_afferent_edit= 0;	//编辑状态
	private int c_afferent_istoedit= 0;
	/**
	 * Captured from the WebView when the add button is pressed; savehlqjdata pulls a c_fyms value
	 * out of it, so a flip mode chosen earlier is saved with the copy.
	 */
	private String c_cur_tmp_url= "";						//当前URL连接
	/**
	 * Written on the worker thread in load_Thread and sent to load_handler inside the Message
	 * bundle under "msg_a".
	 */
	private String cur_tmp_returnxml= "";					//当前请求网络后返回XML数据
	/**
	 * Page number for the template list; the scroll listener raises it by one per extra page and
	 * refreshhllistview puts it back to 1.
	 */
	private int coefficient= 1;									//当前请求页数
	//创建选择底板列表
	private CJMBAdapter cjMBadapter;
	Animation list_lranimation,list_rlanimation;
	ListView mMBListView;
	LinearLayout.LayoutParams c_tmp_titleparams;
	RelativeLayout.LayoutParams c_tmp_listparams;
	Button btn_webeditshow_mbmore,btn_webeditshow_coll;
	//列表参数
	private int m_cur_listitem= 0;
	/**
	 * Row count at which the next page is requested; starts at 20, the page size sent to the
	 * server, and grows by 20 per page.
	 */
	private int m_cur_listitemcount= 20;
	/**
	 * Copied from the application's c_pub_tmp_boolean after each parse; true stops further paging.
	 */
	private boolean endOfAlbums= false;
	/**
	 * Becomes true the first time data arrives, so the list opens and closes by itself only once.
	 */
	private boolean b_islrzx= false;					//判断是否是左入左出
	Dialog d_cur_dialog;			//弹出对话框
	TextView txt_loadshow_hint;
	//微信接口
	private IWXAPI weixin_api;//微信分享的接口变量
	/**
	 * Holds the string-array resource id used for the add menu.
	 */
	private int tmp_item_arr= 0;
	
	final private int MSG_LOADBK= 99;
	/**
	 * Request code for HlqjAdd; onActivityResult only reacts to this code with RESULT_OK.
	 */
	private final int REQUEST_CODE_ADDCJ = 1006;		//创建微场景
	/**
	 * Any link whose URL contains this text is swallowed in shouldOverrideUrlLoading instead of
	 * being loaded.
	 */
	private String tmp_url_go_map= "map.qq.com/";		//不在页面内打开的地图地址
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android requires requestWindowFeature before content is set, so it runs ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webeditshow);
		// 在api9.0以上版本，加上这段代码，将不能再网络操作执行过程中弹出对话框
		StrictMode.setThreadPolicy(
				new StrictMode.ThreadPolicy.Builder()
						.detectDiskReads()
						.detectDiskWrites()
						.detectNetwork()
						.penaltyLog().build()
		);
		// With penaltyDeath a leaked SQLite object ends the process instead of only logging.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects()
				.penaltyLog()
				.penaltyDeath()
				.build());
		//接收模板列表Activity传过来的值
		Bundle extras = getIntent().getExtras();
		// getExtras() is used without a null check, so this activity needs to be started with a
		// Bundle; a missing string key leaves the field null.
		c_afferent_url= extras.getString("c_cur_url");
		c_afferent_hlid= extras.getString("c_go_hlid");
		c_afferent_type= extras.getString("c_go_type");	
		c_afferent_sort= extras.getString("c_go_sort");	
		c_afferent_xl= extras.getString("c_go_xl");	
		c_afferent_cjid= extras.getString("c_go_cjid");	
		c_afferent_yycjid= extras.getString("c_go_yycjid");
		c_afferent_title= extras.getString("c_go_title");	
		c_afferent_desc= extras.getString("c_go_desc");
		c_afferent_pic= extras.getString("c_go_pic");
		c_afferent_price= extras.getString("c_go_price");
		// The incoming price is kept as the original price, which the save request and the HlqjAdd
		// extras send as c_yjprice and c_in_price.
		c_afferent_oldprice= c_afferent_price;
		c_afferent_payflag= extras.getInt("c_go_payflag");	
		c_afferent_flag= extras.getString("c_go_flag");	
		c_afferent_form= extras.getString("c_go_form");
		c_afferent_add= extras.getString("c_go_add");
		c_afferent_xcs= extras.getString("c_go_xcs");
		// These three fields only take the extra when it is present, so they keep their non-null
		// defaults ("", "", "1"); later code calls indexOf and equalsIgnoreCase on them directly.
		if(extras.getString("c_go_smurl")!=null){
			c_afferent_smurl= extras.getString("c_go_smurl");
		};
		if(extras.getString("c_go_dzurl")!=null){
			c_afferent_dzurl= extras.getString("c_go_dzurl");
		};
		if(extras.getString("c_go_cynum")!=null){
			c_afferent_cynum= extras.getString("c_go_cynum");
		};
		c_afferent_edit= extras.getInt("c_go_edit");
		c_afferent_istoedit= extras.getInt("c_go_ismj");
		// Start with the normal page URL; a usable share address may replace it below.
		String tmp_load_url= c_afferent_url;
		//设置参数
		if (c_afferent_sort.equalsIgnoreCase("1")) {
			c_afferent_sortname = getResources().getString(R.string.splb_hl)+getResources().getString(R.string.nav_hlqj);
		}else if (c_afferent_sort.equalsIgnoreCase("2")) {
			c_afferent_sortname = getResources().getString(R.string.splb_bb)+getResources().getString(R.string.nav_hlqj);
		}else if (c_afferent_sort.equalsIgnoreCase("3")) {
			c_afferent_sortname = getResources().getString(R.string.app_name);
		}else if (c_afferent_sort.equalsIgnoreCase("4")) {
			c_afferent_sortname = getResources().getString(R.string.splb_hl)+getResources().getString(R.string.nav_hkzf);
		}else if (c_afferent_sort.equalsIgnoreCase("5")) {
			c_afferent_sortname = getResources().getString(R.string.dhlm_xc);
		}else if (c_afferent_sort.equalsIgnoreCase("6")) {
			c_afferent_sortname = getResources().getString(R.string.qjlb_gxdz);
		}else if (c_afferent_sort.equalsIgnoreCase("7")) {
			c_afferent_sortname = getResources().getString(R.string.qjlb_gxdz);
		}else if (c_afferent_sort.equalsIgnoreCase("8")) {
			c_afferent_sortname = "宣传设计";
		}
		//第三方URL判断
		if(c_afferent_smurl!=null && c_afferent_smurl.length()>1 && (c_afferent_smurl.indexOf("http")>=0)){
			tmp_load_url= c_afferent_smurl;
		}
		//开始初始化
		onInit(tmp_load_url);
	}

	/**
	 * 初始化
	 */
	private void onInit(String tmp_load_url) {
		//对全局变量进行初始化
		((pubapplication) getApplication()).c_cur_tmp_webcjsetxml="";
		((pubapplication) getApplication()).c_cur_tmp_webcjpagexml="";

		// Created with the application's WeChat app id; readweixin sends its SDK requests through
		// this object.
		weixin_api = WXAPIFactory.createWXAPI(this, ((pubapplication) getApplication()).WEIXIN_APP_ID);		//微信回调

		// 创建一个框架布局对象
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		// 将这个对象添加到布局管理器中
		RelativeLayout webeditshow_RLayout = (RelativeLayout) findViewById(R.id.webeditshow_RLayout);
		// Added last, so the overlay sits above the WebView and list and blocks touches while
		// visible.
		webeditshow_RLayout.addView(loadshowFramelayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		txt_loadshow_hint = (TextView) loadshowFramelayout.findViewById(R.id.txt_loadshow_hint);

		// Starts hidden; onPageStarted shows it when the first URL begins loading.
		loadshowFramelayout.setVisibility(View.GONE);			//关闭通信对话框

		//退出按钮
		ImageView imgv_webeditshow_exit = (ImageView) findViewById(R.id.img_webeditshow_exit);
		imgv_webeditshow_exit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				funjumpexit();
			}
		});

		//分享按钮
		Button btn_webeditshow_share = (Button) findViewById(R.id.btn_webeditshow_share);
		if(c_afferent_smurl.indexOf("b_share=yes")>0){
			btn_webeditshow_share.setVisibility(View.VISIBLE);
		}else{
			btn_webeditshow_share.setVisibility(View.GONE);
		}
		btn_webeditshow_share.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Menu indices 0 and 1 go to WeChat chat and timeline, index 2 opens the Umeng
				// share panel.
				MMAlert.showAlert(webeditshow.this, getString(R.string.send_share), getResources().getStringArray(R.array.send_share_item3),
						null, new MMAlert.OnAlertSelectId() {
							@Override
							public void onClick(int whichButton) {
								switch (whichButton) {
									case 0:			//微信
									case 1:			//朋友圈
										readweixin(whichButton);
										break;
									case 2:			//友盟分享
										readumengshare();
										break;
								}
							}
						});
			}
		});

		//加入按钮
		Button btn_webeditshow_add = (Button) findViewById(R.id.btn_webeditshow_add);
		btn_webeditshow_add.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// An empty user name means nobody is signed in, so the login screen opens instead.
				if (((pubapplication) getApplication()).c_pub_cur_user.length()==0) {
					Intent intent_go_cjlb = new Intent();
					intent_go_cjlb.setClass(webeditshow.this, UserLogin.class);
					startActivity(intent_go_cjlb);
				}else {
					//将当前URL进行整理
					if (mWebmainView.getUrl()!=null && mWebmainView.getUrl().length()>0 && (!mWebmainView.getUrl().equalsIgnoreCase("about:blank"))) {
						c_cur_tmp_url= mWebmainView.getUrl();
					}else {
						c_cur_tmp_url= "";
					}
					// Sort 6 skips the menu and asks for confirmation straight away.
					if (c_afferent_sort.equalsIgnoreCase("6")) {
						//弹出对话框
						d_cur_dialog = new AlertDialog.Builder(webeditshow.this)
								.setTitle(R.string.hint_title)
								.setMessage(getResources().getString(R.string.qjlb_zjzz)+c_afferent_sortname+"？")
								.setPositiveButton(getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										// Code 4 with overlay flag 1: the save runs on a worker
										// thread and the handler's case 4 hides the overlay
										// afterwards.
										load_Thread(4, 1,"","");
									}
								}).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog, int whichButton) {
									}
								}).create();
						d_cur_dialog.show();
					}else {
						// The menu offers create (index 0) and delegated making (index 1).
						tmp_item_arr= R.array.select_cjadd_item;
						MMAlert.showAlert(webeditshow.this,getResources().getString(R.string.nav_hlqj)+getResources().getString(R.string.nav_zz),
								getResources().getStringArray(tmp_item_arr), null, new MMAlert.OnAlertSelectId() {
									@Override
									public void onClick(int whichButton) {
										switch (whichButton) {
											case 0:			//创建
												// Templates whose add setting is "1" or "2" open the
												// HlqjAdd form for result; any other value saves a
												// copy directly after confirmation.
												if (c_afferent_add.equalsIgnoreCase("1") || c_afferent_add.equalsIgnoreCase("2")) {
													Intent intent_go_hlxqxx = new Intent(webeditshow.this, HlqjAdd.class);
									        		Bundle extras = new Bundle();
													extras.putString("c_in_edit", "1");
													extras.putString("c_in_hlid", c_afferent_hlid);// 幻灯ID
													extras.putString("c_in_type", c_afferent_type);// 幻灯类型
													extras.putString("c_in_sort", c_afferent_sort);// 分类
													extras.putString("c_in_xl", c_afferent_xl);// 系列
													extras.putString("c_in_sceneid", c_afferent_cjid);// 微场景id
													extras.putString("c_in_sceneurl", c_afferent_url);// 微场景连接
													extras.putString("c_in_title", c_afferent_title);// 模板标题
													extras.putString("c_in_pic", c_afferent_pic);// 模板缩略图
													extras.putString("c_in_price", c_afferent_oldprice);// 价格
													extras.putString("c_in_form", c_afferent_form);
													extras.putString("c_in_add", c_afferent_add);
													extras.putString("c_in_xcs", c_afferent_xcs);
													extras.putString("c_in_dzurl", c_afferent_dzurl);
													extras.putString("c_in_cynum", c_afferent_cynum);
													intent_go_hlxqxx.putExtras(extras);
													// When HlqjAdd returns RESULT_OK, onActivityResult
													// sends the user to their own list and closes this
													// screen.
													startActivityForResult(intent_go_hlxqxx, REQUEST_CODE_ADDCJ);
												}else {
													//弹出对话框
													d_cur_dialog = new AlertDialog.Builder(webeditshow.this)
															.setTitle(R.string.hint_title)
															.setMessage(getResources().getString(R.string.qjlb_zjzz)+c_afferent_sortname+"？")
															.setPositiveButton(getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() {
																public void onClick(DialogInterface dialog, int whichButton) {
																	load_Thread(4, 1,"","");
																}
															}).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {

														public void onClick(DialogInterface dialog, int whichButton) {
														}
													}).create();
													d_cur_dialog.show();
												}
												break;
											case 1:			//委托定制
												// Delegated making opens UserAdDZ with the template
												// URL in c_go_grade and the fee from the
												// application.
												d_cur_dialog = new AlertDialog.Builder(webeditshow.this)
														.setTitle(R.string.hint_title)
														.setMessage(getResources().getString(R.string.qjlb_hint))
														.setPositiveButton(getResources().getString(R.string.nav_weituo), new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog, int whichButton) {
																Intent intent_useraddz = new Intent();
																intent_useraddz.setClass(webeditshow.this, UserAdDZ.class);
																Bundle extras = new Bundle();
																extras.putInt("c_go_lb",12);
																extras.putString("c_go_grade", getResources().getString(R.string.nav_weituo)+":"+c_afferent_url);
																extras.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_wtdz);
																extras.putString("c_go_num", "");														
																extras.putString("c_go_type", c_afferent_type);
																extras.putString("c_go_sort", c_afferent_sort);
																extras.putString("c_go_xlsort", c_afferent_xl);
																extras.putString("c_go_title", "");																										
																extras.putString("c_go_text", "");
																extras.putInt("c_go_zd", 0);
																extras.putInt("c_go_xshy", 0);												
																intent_useraddz.putExtras(extras);
																startActivity(intent_useraddz);
															}
														}).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {

													public void onClick(DialogInterface dialog, int whichButton) {
													}
												}).create();
												d_cur_dialog.show();
												break;
										}
									}
								});
						
					}
				}
			}
		});
		//收藏按钮
		btn_webeditshow_coll = (Button) findViewById(R.id.btn_webeditshow_coll);
		btn_webeditshow_coll.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (((pubapplication) getApplication()).c_pub_cur_user.length()==0) {
					Intent intent_go_cjlb = new Intent();
					intent_go_cjlb.setClass(webeditshow.this, UserLogin.class);
					startActivity(intent_go_cjlb);
				}else {
					// The label doubles as state: while it reads the collect text a click
					// bookmarks the item; after a successful bookmark load_handler changes it, and
					// later clicks open the bookmark list.
					if (btn_webeditshow_coll.getText().toString().equalsIgnoreCase(getResources().getString(R.string.nav_coll))) {
						load_Thread(17, 1,"","");
					}else {
						Intent intent_listmainMHlb = new Intent(webeditshow.this, ListmainCJSC.class);
						Bundle bundle_MHSC = new Bundle();
						bundle_MHSC.putString("c_in_sort", "");
						bundle_MHSC.putString("c_in_user", ((pubapplication) getApplication()).c_pub_cur_user);// 要显示的用户名
						intent_listmainMHlb.putExtras(bundle_MHSC);
						startActivity(intent_listmainMHlb);
					}
				}
			}
		});
		//请柬贴子翻页类型
		Button btn_webeditshow_fyms = (Button) findViewById(R.id.btn_webeditshow_fyms);
		// Sorts 6 and 8 do not offer flip-mode choice.
		if(c_afferent_sort.equalsIgnoreCase("6") || c_afferent_sort.equalsIgnoreCase("8")){
			btn_webeditshow_fyms.setVisibility(View.GONE);
		}
		btn_webeditshow_fyms.setOnClickListener(new OnClickListener() {	
			public void onClick(View v) {
				AlertDialog.Builder builder_back_exit = new AlertDialog.Builder(webeditshow.this);
				builder_back_exit.setIcon(android.R.drawable.ic_menu_more);
				builder_back_exit.setTitle("选择翻页效果");

				String[] itemNames=getResources().getStringArray(R.array.select_qjfy_item);
				DialogInterface.OnClickListener listener_back_exit = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Index 0 or any unlisted index sends "0"; e.g. picking index 3 sends
						// c_fyms=8.
						String c_cur_selcomu= "0";
						switch (which) {
							case 1:
								c_cur_selcomu= "4";
								break;
							case 2:
								c_cur_selcomu= "6";
								break;
							case 3:
								c_cur_selcomu= "8";
								break;
							case 4:
								c_cur_selcomu= "9";
								break;
							case 5:
								c_cur_selcomu= "12";
								break;
							case 6:
								c_cur_selcomu= "99";
								break;
						}
						//加载URL
						String c_cur_qm_url= c_afferent_url;
						if(c_afferent_url.indexOf("?")>0){
							c_cur_qm_url=c_cur_qm_url+"&c_fyms="+c_cur_selcomu;
						}else{
							c_cur_qm_url=c_cur_qm_url+"?c_fyms="+c_cur_selcomu;
						}
						mWebmainView.loadUrl(c_cur_qm_url);
					}
				};
				builder_back_exit.setItems(itemNames,listener_back_exit);
				builder_back_exit.create().show();
			}
		});

		// 显示浏览器窗口
		mWebmainView = (WebView) findViewById(R.id.coop_webeditshow_wv);
		// 设置视图层的Client
		mWebmainView.setWebViewClient(new WebViewClient() {
			// 重写在webView里打开新页面的回调
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true keeps the WebView from handling the URL itself; empty and blank
				// URLs are dropped.
				if (url == null || url.length() == 0 || url.equalsIgnoreCase("about:blank")) return true;
				// Phone links only show a notice and are never dialled.
				if(url.indexOf("tel:")>=0){
					((pubapplication) getApplication()).showpubDialog(webeditshow.this,
							getResources().getString(R.string.hint_title) ,
							"对不起，为了防止打扰用户，暂时无法直接拔打电话，谢谢。");
				}else{
					if(url.indexOf(tmp_url_go_map)>=0){
						return true;
					}
					// Every other link is loaded in this same WebView, so navigation never leaves
					// the app.
					mWebmainView.loadUrl(url);
				}
				return true;
			}

			//可以处理网络错误，比如要打开的页面地址不存在、网络中断、超时等。
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {			//打开异常出现该错误
				// Builds an offline page whose click handler reloads c_afferent_url, so tapping it
				// retries the current template rather than the failing URL.
				String errHtmlstr = "<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\"><title>network error</title></head><style>.wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}.gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}.gg h2{ font-size:14px; padding-bottom:5px; margin:0;}.gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}</style><script languate=\"javascript\">function autoRefresh(){window.location=\""+c_afferent_url+"\";}</script><body style=\"background:#fff;\"><div class=\"wl\" onclick=\"javascript:autoRefresh();\"><div class=\"gg\"><h2>网络已断开</h2><em class=\"shezhi\">请连接网络后，点击刷新</em></div></div></body></html>";
				view.loadDataWithBaseURL("file:///android_asset/", errHtmlstr, "text/html; charset=UTF-8", null, null);
			}


			// Shows the overlay, then hides it after 10 seconds whether or not the page ever
			// finishes.
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				closeloadshowpar(true,1000,"");
				//设置10秒，将进度条自动关闭，防止死等
				new Handler().postDelayed(new Runnable() {
					public void run() {
						loadshowFramelayout.setVisibility(View.GONE);
					}
				}, 10000);  // 1000 = 1second

				super.onPageStarted(view, url, favicon);
				// Network images are held back until onPageFinished turns them on again.
				view.getSettings().setBlockNetworkImage(true);			//将图片调整到最后才显示

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Type 2 pages start music through MusicAuto; other pages start playback through
				// eqShow.executePlay, both functions defined by the loaded page.
				if (c_afferent_type.equalsIgnoreCase("2")) {
					mWebmainView.loadUrl("javascript:MusicAuto();");
				}else {
					mWebmainView.loadUrl("javascript:eqShow.executePlay();");
				}
				//启用语音
				mWebmainView.loadUrl("javascript:(function(){var videos = document.getElementById('Voice');if($('#Voice').attr('src')!=''){videos.play();}})()");

				closeloadshowpar(false,1000,"");
				//启动翻页特效
				new Handler().postDelayed(new Runnable() {
					public void run() {
						//检查是否是查阅，单独设置
						if(c_afferent_cynum.equalsIgnoreCase("99") || mWebmainView.getUrl().indexOf("c_fyms=99")>0){
							mWebmainView.loadUrl("javascript:longAutoFlip('',0,0,0,0,20,1000);");		//直接进入查阅模式
						}else{
							mWebmainView.loadUrl("javascript:eqxiu.startAutoFlip(5);");
						}
					}
				}, 1000);  // 1000 = 1second

				// Releases the image block set in onPageStarted.
				view.getSettings().setBlockNetworkImage(false);  //恢复加载图片

				super.onPageFinished(view, url);
			}
		});
		//设置视图层的Client
		mWebmainView.setWebChromeClient(new WebChromeClient(){
			// Returning true means this dialog owns the JsResult; each button and cancel path
			// calls confirm or cancel so the page script is resumed.
			@Override
			public boolean onJsConfirm(WebView view, String url, String message,
									   final JsResult result) {
				new AlertDialog.Builder(view.getContext())
						.setTitle(R.string.hint_title)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok,new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								result.confirm();
							}
						})
						.setNeutralButton(android.R.string.cancel,new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								result.cancel();
							}
						})
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
								result.cancel();
							}
						})
						.create()
						.show();
				return true;
			};

			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				// The alert cannot be dismissed without OK, so result.confirm() is always reached.
				new AlertDialog.Builder(webeditshow.this)
						.setTitle(R.string.hint_title)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener(){
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								result.confirm();
							}})
						.setCancelable(false)
						.create()
						.show();
				return true;
			};

		});
		//启用javascript
		mWebmainView.getSettings().setJavaScriptEnabled(true);
		mWebmainView.getSettings().setBuiltInZoomControls(true);
		mWebmainView.getSettings().setDomStorageEnabled(true);
		mWebmainView.getSettings().setGeolocationEnabled(true);
		mWebmainView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// Lets an https page load http resources.
		mWebmainView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		//设置用户代理
		String tmp_cur_webuseragent= mWebmainView.getSettings().getUserAgentString();
		// An empty agent string falls back to the application's default before the app tag and
		// version are appended.
		if(tmp_cur_webuseragent.length()==0){
			tmp_cur_webuseragent= ((pubapplication) getApplication()).c_moren_webuseragent;
		}
		tmp_cur_webuseragent= tmp_cur_webuseragent+" wyxokokok/"+getResources().getString(R.string.version);
		mWebmainView.getSettings().setUserAgentString(tmp_cur_webuseragent);
		//加载URL
		mWebmainView.loadUrl(tmp_load_url);

		//以下是关于列表参数
		c_tmp_listparams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.photo_thum_99), LayoutParams.WRAP_CONTENT);
		c_tmp_listparams.setMargins(0, 0, 0, 10);
		// 设置标题分类参数
		int c_tmp_barheight= getResources().getDimensionPixelSize(R.dimen.thum_24);
		c_tmp_titleparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, c_tmp_barheight);
		//背景动画
		list_lranimation = AnimationUtils.loadAnimation(this, R.anim.left_to_right);
		list_rlanimation = AnimationUtils.loadAnimation(this, R.anim.right_to_left);
		//幻灯列表更多按钮
		btn_webeditshow_mbmore= (Button) findViewById(R.id.btn_webeditshow_mbmore);
		btn_webeditshow_mbmore.setOnClickListener(new OnClickListener() {
		public void onClick(View v) {
			// Toggles the list and swaps the button label to match.
			if (mMBListView.getVisibility()==View.VISIBLE) {
				mMBListView.startAnimation(list_lranimation); // 开始动画
				btn_webeditshow_mbmore.startAnimation(list_lranimation); // 开始动画
				mMBListView.setVisibility(View.GONE);
				btn_webeditshow_mbmore.setText(getResources().getString(R.string.nav_xsmb));
			}else {
				mMBListView.startAnimation(list_rlanimation); // 开始动画
				btn_webeditshow_mbmore.startAnimation(list_rlanimation); // 开始动画
				mMBListView.setVisibility(View.VISIBLE);
				btn_webeditshow_mbmore.setText(getResources().getString(R.string.nav_gblb));
			}
		};
		});
		//创建相关模板
		mMBListView = (ListView) findViewById(R.id.lview_webeditshow_mb);
		// The list starts hidden; the first successful parse opens it briefly.
		mMBListView.setVisibility(View.GONE);
		//给ListView绑定Adapter
		cjMBadapter = new CJMBAdapter(this,mMBListView);
		mMBListView.setAdapter(cjMBadapter);
		//滚动到底部时加载下一页
		mMBListView.setOnScrollListener(new AbsListView.OnScrollListener(){
			// Requests the next page when the last visible row reaches the expected count; with 20
			// rows loaded and rows 12 to 19 on screen, 12+8=20 triggers page 2 and moves the
			// threshold to 40.
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				int lastVisibleIndex = firstVisibleItem + visibleItemCount;
				if (lastVisibleIndex > 0 && totalItemCount > 0 && lastVisibleIndex == m_cur_listitemcount && endOfAlbums == false && (!(m_cur_listitem == lastVisibleIndex))) {
					m_cur_listitem = lastVisibleIndex;
					m_cur_listitemcount += 20;
					coefficient += 1;
					load_Thread(2, 1,c_afferent_sort,""+coefficient);
				}
			}
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
		});
		//初始化参数
		load_Thread(1,0,c_afferent_sort,"");
	}


	/**
	 * 保存作品到服务中
	 */
	private void savehlqjdata(String c_type,int c_flag){
		// Runs on the worker thread from load_Thread case 4; the two MD5 values are check tokens
		// sent as c_ac and c_ac2.
		String tmp_mdpass= MD5.lowMD5("ixvevio_savepuddata_42"+((pubapplication) getApplication()).GetNowDate(1));
		String tmp_mdpass2= MD5.lowMD5("wyx_eqy_save_"+c_type+c_afferent_hlid+((pubapplication) getApplication()).c_pub_cur_user);
		// Two-digit month; March gives "03", November gives "11".
		String tmp_c_month= (Calendar.getInstance().get(Calendar.MONTH)+1)<10? ("0"+(Calendar.getInstance().get(Calendar.MONTH)+1)):((Calendar.getInstance().get(Calendar.MONTH)+1)+"");
		String tmp_mmddstr= "";

		String c_cur_tmp_hlid= c_afferent_hlid;
		// Pads the id to 8 digits, e.g. "123" becomes "00000123"; ids of 8 or more characters, or
		// empty ones, stay as they are.
		switch (c_cur_tmp_hlid.length()) {	//将ID左侧补零到8位
			case 1:
				c_cur_tmp_hlid= "0000000"+ c_cur_tmp_hlid;
				break;
			case 2:
				c_cur_tmp_hlid= "000000"+ c_cur_tmp_hlid;
				break;
			case 3:
				c_cur_tmp_hlid= "00000"+ c_cur_tmp_hlid;
				break;
			case 4:
				c_cur_tmp_hlid= "0000"+ c_cur_tmp_hlid;
				break;
			case 5:
				c_cur_tmp_hlid= "000"+ c_cur_tmp_hlid;
				break;
			case 6:
				c_cur_tmp_hlid= "00"+ c_cur_tmp_hlid;
				break;
			case 7:
				c_cur_tmp_hlid= "0"+ c_cur_tmp_hlid;
				break;
		}

		// VIP levels 1, 2, 5, 6 or c_flag 1 use GetNowDate(2), others GetNowDate(1), so the two
		// groups hash a different date form into the link.
		if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") || c_flag==1) {
			tmp_mmddstr= ((pubapplication) getApplication()).GetNowDate(2);
		}else {
			tmp_mmddstr= ((pubapplication) getApplication()).GetNowDate(1);
		}
		// 生成外链
		String tmp_mm= MD5.lowMD516("wyx_eqy_cj_"+c_cur_tmp_hlid+((pubapplication) getApplication()).c_pub_cur_user+tmp_mmddstr);
		// Short link code: "U3", the two-digit month, then the upper-cased 16-character hash.
		String c_cur_hlwurl= "U3"+tmp_c_month+tmp_mm.toUpperCase();

		//提交数据
		Map<String, String> Params = new HashMap<String, String>();  
		Params.put("c_lb", "42");
		Params.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
		Params.put("c_hlid", c_afferent_hlid);
		Params.put("c_type", c_type);
		Params.put("c_sort", c_afferent_sort);
		Params.put("c_xlsort", c_afferent_xl);
		Params.put("c_sceneid", c_afferent_cjid);
		Params.put("c_sceneurl", c_afferent_url);
		Params.put("c_title", c_afferent_title);
		Params.put("c_pic", c_afferent_pic);
		Params.put("c_xrname", "");
		Params.put("c_xnname", "");
		Params.put("c_hltime", "");
		Params.put("c_hldz", "");
		Params.put("c_hladd", "");
		Params.put("c_lat", "0");
		Params.put("c_lng", "0");		
		Params.put("c_hllc", "");
		Params.put("c_formset", c_afferent_form);
		Params.put("c_xcsset", c_afferent_xcs);
		Params.put("c_yjprice", c_afferent_oldprice);
		Params.put("c_showurl", c_cur_hlwurl);
		Params.put("c_isdl", ((pubapplication) getApplication()).c_pub_cur_usergrade);
		Params.put("c_dzurl", c_afferent_dzurl);
		Params.put("c_cynum", c_afferent_cynum);
		//非会员时附加标记
		if ((((pubapplication) getApplication()).c_cur_show_fxxcx.equalsIgnoreCase("2")
				&& ((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) &&
				((!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1"))&& (!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")) &&
						(!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5"))&& (!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
				)	) {
			Params.put("c_isad", "6");
		}
		Params.put("c_app", "a"+getResources().getString(R.string.name_lm));	//渠道
		Params.put("c_ac", tmp_mdpass);
		Params.put("c_ac2", tmp_mdpass2);
		Params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
		//如果有翻页参数，则提取出来
		if (c_cur_tmp_url.length()>0 && (c_cur_tmp_url.indexOf("c_fyms=")>0)) {
			String c_cur_tmp_fyms= c_cur_tmp_url.substring(c_cur_tmp_url.indexOf("c_fyms=")+7);
			if (c_cur_tmp_fyms.indexOf("&")>0){ //可能有&
				c_cur_tmp_fyms= c_cur_tmp_fyms.substring(0,c_cur_tmp_fyms.indexOf("&")); 
			}
			if (c_cur_tmp_fyms!="" && ((pubapplication) getApplication()).isNum(c_cur_tmp_fyms)) {
				Params.put("c_fyms", c_cur_tmp_fyms);
			}
		}
		String tmp_c_error_msg= getResources().getString(R.string.nav_save)+getResources().getString(R.string.nav_fail)+"！"+"请检查您填写的内容是否有误！";//错误提示
		String tmp_c_error_detail= "";		//错误详情
		int tmp_save_num=0;
		String tmp_save_backstr= "";								//返回的结果
		try{		
			//发送请求
			String path="";
			// An empty c_cur_wzshow_domain falls back to the c_pub_webdomain_m host.
			if(((pubapplication) getApplication()).c_cur_wzshow_domain.length()==0){
				path= ((pubapplication) getApplication()).c_pub_webdomain_m+((pubapplication) getApplication()).c_save_pubdata_m_url;
			}else{
				path= ((pubapplication) getApplication()).c_cur_wzshow_domain+((pubapplication) getApplication()).c_save_pubdata_m_url;
			}
			tmp_save_backstr = pubfunc.sendPostRequest_code(path, Params, "utf-8",6);
			//提取信息
			if (tmp_save_backstr.indexOf("http_error_")>=0) {			//出现异常后，再用其他服务器上传数据
				path= ((pubapplication) getApplication()).c_pub_webdomain_n+((pubapplication) getApplication()).c_save_pubdata_m_url;
				tmp_save_backstr = pubfunc.sendPostRequest_code(path, Params, "utf-8",6);
			}
			// A reply like "ok_1234" means success with new id 1234; a non-numeric id leaves
			// tmp_save_num at 0, so the failure toast shows.
			if (tmp_save_backstr.indexOf("ok_")>=0) {
				String tmp_c_new_id= tmp_save_backstr.substring(tmp_save_backstr.indexOf("ok_")+3);
				if ( ((pubapplication) getApplication()).isNum(tmp_c_new_id) ){
					//跳转到创建列表
					Intent intent_go_cjlb;
					Bundle bundle_Mtool = new Bundle();
					// Sorts 6 and 8 go to ListmainCJMy filtered to that sort; every other sort
					// goes to ListmainMyList with "1,2,3,4,5,7".
					if (!c_afferent_sort.equalsIgnoreCase("6") && !c_afferent_sort.equalsIgnoreCase("8")) {	//其他帖子
						intent_go_cjlb = new Intent(webeditshow.this, ListmainMyList.class);
						bundle_Mtool.putString("c_in_sort", "1,2,3,4,5,7");	//全部幻灯类型
					}else {																						//请柬贴子
						intent_go_cjlb = new Intent(webeditshow.this, ListmainCJMy.class);
						bundle_Mtool.putString("c_in_sort", c_afferent_sort);	//幻灯类型为当前传入的
					}
					bundle_Mtool.putString("c_in_user", ((pubapplication) getApplication()).c_pub_cur_user);//要显示的用户名
					intent_go_cjlb.putExtras(bundle_Mtool);
					startActivity(intent_go_cjlb);

					//补全外链地址
					if (!(c_cur_hlwurl.substring(0, 7).toLowerCase().equalsIgnoreCase("http://") || c_cur_hlwurl.substring(0, 8).toLowerCase().equalsIgnoreCase("https://"))) {     			
						if (c_type.equalsIgnoreCase("1") || c_type.equalsIgnoreCase("3")
								|| c_type.equalsIgnoreCase("5") || c_type.equalsIgnoreCase("6")) {
							if (((pubapplication) getApplication()).c_cur_cjpic_myzs.equalsIgnoreCase("1") || c_afferent_sort.equalsIgnoreCase("6")) { 	//直连展示
								if (c_type.equalsIgnoreCase("5") || c_type.equalsIgnoreCase("6")) {
									c_cur_hlwurl= ((pubapplication) getApplication()).c_cur_wbyzs_domain +"/v/"+c_cur_hlwurl;
								}else {
									c_cur_hlwurl= ((pubapplication) getApplication()).c_cur_wcjzs_domain+"/v/"+c_cur_hlwurl;
								}
							}else {	//外链接
								if (c_type.equalsIgnoreCase("5") || c_type.equalsIgnoreCase("6")) {
									c_cur_hlwurl= ((pubapplication) getApplication()).c_cur_wby_domain+"/v/"+c_cur_hlwurl;
								}else {
									c_cur_hlwurl= ((pubapplication) getApplication()).c_cur_wcj_domain+"/v/"+c_cur_hlwurl;
								}
							}
						}else {
							if (((pubapplication) getApplication()).c_cur_cjpic_myzs.equalsIgnoreCase("1") || c_afferent_sort.equalsIgnoreCase("6")) { 	//直连展示
								c_cur_hlwurl= ((pubapplication) getApplication()).c_cur_mbzs_domain +"/v/"+ c_cur_hlwurl;
							}else {	//外链接
								c_cur_hlwurl= ((pubapplication) getApplication()).c_cur_user_domain +"/v/"+ c_cur_hlwurl;
							}
						}
					}
					//打开编辑页面
					openwebeditshow(c_cur_hlwurl,c_afferent_hlid,c_type,c_afferent_cjid,tmp_c_new_id,c_afferent_title,c_afferent_pic,c_afferent_oldprice,c_afferent_form,c_afferent_add,c_afferent_xcs,c_afferent_dzurl,c_afferent_cynum);
					tmp_save_num= 1;

				}
			}else{			//提示创建失败
				// Reply "1" swaps in a different error message; "2" or "3" show the daily-limit
				// dialog instead of any toast.
				if (tmp_save_backstr.equalsIgnoreCase("1")){
					tmp_c_error_msg= getResources().getString(R.string.qjlb_czyc);
				}else if (tmp_save_backstr.equalsIgnoreCase("2") || tmp_save_backstr.equalsIgnoreCase("3")){
					// 对话框在界面线程中显示（本线程的消息循环随后结束）
					runOnUiThread(new Runnable() {
						public void run() {
							new AlertDialog.Builder(webeditshow.this)
									.setTitle(R.string.hint_title)
									.setMessage("您好，当前模板您今天已经创建(您可以到“我的”功能中去查看或编辑)，或者您可以升级会员不受限制。")
									.setCancelable(false)
									.setPositiveButton("升级会员", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											jumpnewuserpay();
										}
									})
									.setNegativeButton("进入我的", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											jumptomyqj();
										}
									}).show();
						}
					});
					// Returning here skips the result toast, so only the dialog is shown.
					return;
				}else {
					tmp_c_error_detail= tmp_save_backstr;
				}
			}
		}catch (Exception e) {//出现异常
			// Any exception, including a missing reply or a short link string, ends up as the
			// error detail in the failure toast.
			tmp_c_error_detail= String.valueOf(e.getMessage());
		}
		if (tmp_save_num==1) {
			//通知关闭当前页面
			Message msg = new Message();
			// Message 9 makes load_handler set RESULT_OK and finish this activity after
			// webeditmain has been started.
			msg.what = 9;
			load_handler.sendMessage(msg);
			((pubapplication) getApplication()).showpubToast("创建成功！");
		}else {
			((pubapplication) getApplication()).showpubToast(tmp_c_error_msg+"error："+tmp_c_error_detail);
		}
	}


	/**
	 * 刷新列表框中的数据
	 */
	private void refreshhllistview(String strResult) {
		// A full reload empties the rows and resets paging before parsing, so the first page
		// replaces rather than appends.
		cjMBadapter.clean();
		//重置参数
		coefficient= 1;
		m_cur_listitem= 0;
		m_cur_listitemcount= 20;
		//解析数据
		webhlqjdatatoxml(strResult,"20",cjMBadapter);
		// c_pub_tmp_boolean is set by webhlqjdatatoxml just above, so it reflects this response.
		endOfAlbums= ((pubapplication) getApplication()).c_pub_tmp_boolean;
		cjMBadapter.notifyDataSetChanged();
		//关闭通信
		loadshowFramelayout.setVisibility(View.GONE);
	}
	/**
	 * 刷新列表框中的数据
	 */
	private void refreshhlnextlistview(String strResult) {
		//解析数据
		webhlqjdatatoxml(strResult,"20",cjMBadapter);
		// Appends the next page to the existing rows; paging counters were already advanced in
		// onScroll.
		endOfAlbums= ((pubapplication) getApplication()).c_pub_tmp_boolean;
		cjMBadapter.notifyDataSetChanged();
		//关闭通信
		loadshowFramelayout.setVisibility(View.GONE);
	}


	/**
	 * 从XML数据
	 * strResult 可以是网络数据，也可以是本地读取XML数据
	 * old_num 每页条数
	 */
	private boolean webhlqjdatatoxml(String strResult, String old_num, CJMBAdapter cjMBadapter) {
		// Returns true once date_count is read and is not "0"; any parse error returns false.
		boolean rssxmltopho= false;
		try {
			//创建一个文档构建器工厂
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			//创建文档构建器
			DocumentBuilder db = dbf.newDocumentBuilder();
			//通过文档构建器构建一个文档实例
			Document doc = db.parse(new ByteArrayInputStream(strResult.getBytes()));
			//获取XML文件根节点
			Element data = doc.getDocumentElement();
			//读取数据总数，如果是0则跳出
			String date_count= data.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
			if(!date_count.equalsIgnoreCase("0")){
				NodeList stulist = data.getElementsByTagName("lists");
				if (stulist.getLength() > 0) {
					// Every listed child tag must exist with text; if one is missing the exception
					// stops the loop, keeping rows already added before it.
					for (int i = 0; i < stulist.getLength(); i++) {
						Element book = (Element) stulist.item(i);
						//完整参数
						String t_s_id = book.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
						String t_s_sort = book.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
						String t_s_xl = book.getElementsByTagName("c_xl").item(0).getFirstChild().getNodeValue();
						String t_s_type = book.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
						String t_s_cjid = book.getElementsByTagName("c_sceneid").item(0).getFirstChild().getNodeValue();
						String t_s_weburl = book.getElementsByTagName("c_sceneurl").item(0).getFirstChild().getNodeValue();
						String t_s_title = book.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
						String t_s_pic = book.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
						String t_s_price = book.getElementsByTagName("c_price").item(0).getFirstChild().getNodeValue();
						String t_s_count = book.getElementsByTagName("c_dzcount").item(0).getFirstChild().getNodeValue();
						String t_s_formset = book.getElementsByTagName("c_formset").item(0).getFirstChild().getNodeValue();
						String t_s_addset = book.getElementsByTagName("c_addset").item(0).getFirstChild().getNodeValue();
						String t_s_xcsset = book.getElementsByTagName("c_xcsset").item(0).getFirstChild().getNodeValue();
						String t_s_smurl = book.getElementsByTagName("c_smurl").item(0).getFirstChild().getNodeValue();
						String t_s_dzurl = book.getElementsByTagName("c_dzurl").item(0).getFirstChild().getNodeValue();
						String t_s_isglid= book.getElementsByTagName("c_isglid").item(0).getFirstChild().getNodeValue();
						String t_s_ptnum= book.getElementsByTagName("c_ptnum").item(0).getFirstChild().getNodeValue();
						String t_s_cynum= book.getElementsByTagName("c_cynum").item(0).getFirstChild().getNodeValue();
                        String c_tmp_pagew= book.getElementsByTagName("c_pagew").item(0).getFirstChild().getNodeValue();
                        // Non-numeric page sizes fall back to 320 by 486.
                        int c_cur_pagew=((pubapplication) getApplication()).isNum(c_tmp_pagew)? Integer.valueOf(c_tmp_pagew):320;
                        String c_tmp_pageh= book.getElementsByTagName("c_pageh").item(0).getFirstChild().getNodeValue();
                        int c_cur_pageh=((pubapplication) getApplication()).isNum(c_tmp_pageh)? Integer.valueOf(c_tmp_pageh):486;

						// The server sends "0" for empty fields; those become "".
						if(t_s_cjid.equalsIgnoreCase("0")){ t_s_cjid="" ;}	//场景ID
						if(t_s_weburl.equalsIgnoreCase("0")){ t_s_weburl="" ;}	//场景网址
						// Relative page addresses get a host: types 5 and 6 use
						// c_cur_wbyzs_domain, types 1 and 3 c_cur_wcjzs_domain, others
						// c_cur_mbzs_domain, each followed by "/v/".
						if (!(t_s_weburl.toLowerCase().startsWith("http://") ||
								t_s_weburl.toLowerCase().startsWith("https://"))) {
							if (t_s_type.equalsIgnoreCase("1") || t_s_type.equalsIgnoreCase("3")
									|| t_s_type.equalsIgnoreCase("5") || t_s_type.equalsIgnoreCase("6")) {
									if (t_s_type.equalsIgnoreCase("5") || t_s_type.equalsIgnoreCase("6")) {
										t_s_weburl= ((pubapplication) getApplication()).c_cur_wbyzs_domain+"/v/"+t_s_weburl;
									}else {
										t_s_weburl= ((pubapplication) getApplication()).c_cur_wcjzs_domain+"/v/"+t_s_weburl;
									}
							}else {
								t_s_weburl= ((pubapplication) getApplication()).c_cur_mbzs_domain+"/v/"+t_s_weburl;
							}
						}
						if(t_s_pic.equalsIgnoreCase("0")){ t_s_pic="" ;}		//缩略图
						// Arguments are positional and land in ListViewModel fields with unrelated
						// names; getView reads them back in the order changecjweb expects.
						cjMBadapter.addHLListView(1, t_s_id, t_s_type,t_s_sort, t_s_xl, t_s_cjid, t_s_weburl, t_s_title.equalsIgnoreCase("0") ? "": t_s_title, t_s_pic, t_s_price, 
								t_s_count, t_s_formset.equalsIgnoreCase("0") ? "": t_s_formset, t_s_addset, t_s_xcsset, t_s_smurl.equalsIgnoreCase("0") ? "": t_s_smurl, t_s_dzurl.equalsIgnoreCase("0") ? "": t_s_dzurl, t_s_isglid.equalsIgnoreCase("0") ? "": t_s_isglid,t_s_ptnum,t_s_cynum,
								c_cur_pagew,c_cur_pageh);
					}
					rssxmltopho= true;
					//首次加载时先展开列表，随后自动收起
					if (!b_islrzx) {
						//2秒以后，消失
						new Handler().postDelayed(new Runnable() {
							public void run() {
								mMBListView.startAnimation(list_lranimation); // 开始动画
								btn_webeditshow_mbmore.startAnimation(list_lranimation); // 开始动画
								mMBListView.setVisibility(View.GONE);
							}
						}, 2000);  // 1000 = 1second

						mMBListView.setVisibility(View.VISIBLE);
						mMBListView.startAnimation(list_rlanimation); // 开始动画
						btn_webeditshow_mbmore.startAnimation(list_rlanimation); // 开始动画
						b_islrzx= true;
					}

				}
				rssxmltopho= true;
			}
			//设置当前总记录数
			if (!old_num.equalsIgnoreCase(date_count)){
				((pubapplication) getApplication()).c_pub_tmp_boolean= true;			//表示列表已加载完毕
			}else {
				((pubapplication) getApplication()).c_pub_tmp_boolean= false;				//表示列表还可继续加载
			}			
		} catch (Exception e) {
		}	
		return rssxmltopho;
	}


	/**
	 * 点击图片后，进入
	 */
	private void changecjweb(String tmp_weburl,String tmp_id,String tmp_type,String tmp_sort,String tmp_cjid,String tmp_title,String tmp_pic,String tmp_price,
							 String tmp_form,String tmp_add,String tmp_hangye,String tmp_xcs,String tmp_smurl,String tmp_dzurl,String tmp_cynum) {
		// Runs on the main thread from a list click; without a network only a toast is shown.
		if (((pubapplication) getApplication()).isNetworkAvailable()){
			closeloadshowpar(true,1000,"");
			//全部参数都需要传递
			c_afferent_url= tmp_weburl;				//当前URL连接
			c_afferent_hlid= tmp_id;			//幻灯ID
			c_afferent_type= tmp_type;		//幻灯类型
			c_afferent_sort= tmp_sort;			//分类
			c_afferent_xl= tmp_hangye;								//系列
			c_afferent_cjid= tmp_cjid;				//场景ID
			c_afferent_yycjid= "";			//要预约的帖子id
			c_afferent_title= tmp_title;					//标题
			c_afferent_desc= "";										//描述
			c_afferent_pic= tmp_pic;		//缩略图
			c_afferent_price= tmp_price;		//价格
			c_afferent_oldprice= tmp_price;	//原价
			c_afferent_payflag= 0;
			c_afferent_flag= "0";
			c_afferent_form= tmp_form;
			c_afferent_add= tmp_add;
			c_afferent_xcs= tmp_xcs;
			c_afferent_smurl= tmp_smurl;		//分享地址
			c_afferent_dzurl= tmp_dzurl;
			c_afferent_cynum= tmp_cynum;
			c_afferent_edit= 2;
			c_afferent_istoedit= 0;
			//设置幻灯类型名称，用于跳转到各个Activity使用标题
			if (c_afferent_sort.equalsIgnoreCase("1")) {
				c_afferent_sortname = getResources().getString(R.string.splb_hl)+getResources().getString(R.string.nav_hlqj);
			}else if (c_afferent_sort.equalsIgnoreCase("2")) {
				c_afferent_sortname = getResources().getString(R.string.splb_bb)+getResources().getString(R.string.nav_hlqj);
			}else if (c_afferent_sort.equalsIgnoreCase("3")) {
				c_afferent_sortname = getResources().getString(R.string.app_name);
			}else if (c_afferent_sort.equalsIgnoreCase("4")) {
				c_afferent_sortname = getResources().getString(R.string.splb_hl)+getResources().getString(R.string.nav_hkzf);
			}else if (c_afferent_sort.equalsIgnoreCase("5")) {
				c_afferent_sortname = getResources().getString(R.string.dhlm_xc);
			}else if (c_afferent_sort.equalsIgnoreCase("6")) {
				c_afferent_sortname = getResources().getString(R.string.qjlb_gxdz);
			}else if (c_afferent_sort.equalsIgnoreCase("7")) {
				c_afferent_sortname = getResources().getString(R.string.qjlb_gxdz);
			}else if (c_afferent_sort.equalsIgnoreCase("8")) {
				c_afferent_sortname = "宣传设计";
			}
			//切换参数后马上重新加载
			if(c_afferent_smurl!=null && c_afferent_smurl.length()>1 && (c_afferent_smurl.indexOf("http")>=0)){
				tmp_weburl= c_afferent_smurl;
			}
			mWebmainView.loadUrl(tmp_weburl);

			// Queues the overlay hide one second later; onPageStarted shows it again while the new
			// page loads.
			closeloadshowpar(false,1000,"");
		}else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	/**
	 * 跳转到幻灯秀制作页面
	 */
	private void openwebeditshow(String tmp_weburl,String tmp_id,String tmp_type,String tmp_yycjid,String tmp_cjid,String tmp_title,String tmp_pic,String tmp_price,
								 String tmp_form,String tmp_add,String tmp_hangye,String tmp_dzurl,String tmp_cynum) {
		if (((pubapplication) getApplication()).isNetworkAvailable()){
			Intent intent_go_webeditmain= new Intent();
			intent_go_webeditmain.setClass(webeditshow.this, webeditmain.class);
			Bundle tmp_extras= new Bundle();
			tmp_extras.putString("c_cur_url", tmp_weburl);				//URL路径
			tmp_extras.putString("c_go_hlid", tmp_id);			//幻灯ID
			tmp_extras.putString("c_go_type", tmp_type);		//幻灯类型
			tmp_extras.putString("c_go_sort", c_afferent_sort);			//分类
			tmp_extras.putString("c_go_xl", c_afferent_xl);				//系列
			tmp_extras.putString("c_go_cjid", tmp_cjid);				//场景ID
			tmp_extras.putString("c_go_yycjid", tmp_yycjid);			//要预约的帖子ID
			tmp_extras.putString("c_go_title", tmp_title);					//标题
			tmp_extras.putString("c_go_desc", "");										//描述
			tmp_extras.putString("c_go_pic", tmp_pic);		//缩略图
			tmp_extras.putString("c_go_price", tmp_price);		//价格
			tmp_extras.putInt("c_go_payflag", 0);
			tmp_extras.putString("c_go_flag", "0");
			tmp_extras.putString("c_go_form", tmp_form);
			tmp_extras.putString("c_go_add", tmp_add);
			tmp_extras.putString("c_go_xcs", tmp_hangye);
			// An empty share address makes webeditmain load c_cur_url.
			tmp_extras.putString("c_go_smurl", "");			//分享地址
			tmp_extras.putString("c_go_dzurl", tmp_dzurl);
			tmp_extras.putString("c_go_cynum", tmp_cynum);
			// Type "3" opens with edit flag 0, every other type with 1.
			if(tmp_type.equalsIgnoreCase("3")){
				tmp_extras.putInt("c_go_edit", 0);
			}else{
				tmp_extras.putInt("c_go_edit", 1);
			}	
			tmp_extras.putInt("c_go_ismj", 0);
			intent_go_webeditmain.putExtras(tmp_extras);	
			startActivity(intent_go_webeditmain);
		}else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}




	/**
	 * 进入会员升级页面
	 */
	private void jumpnewuserpay() {
		((pubapplication) getApplication()).c_cur_tmp_zfshow_flag= false;
		Intent intent_Player = new Intent();
		Bundle bundle_Player = new Bundle();
		intent_Player.setClass(webeditshow.this, UserPay.class);	
		bundle_Player.putInt("c_go_lb", 2);											
		bundle_Player.putString("c_go_grade", "");
		bundle_Player.putString("c_go_price", "");							
		bundle_Player.putString("c_go_num", "");							
		bundle_Player.putString("c_go_type", "");
		bundle_Player.putString("c_go_sort","");													
		bundle_Player.putString("c_go_xlsort", "");
		bundle_Player.putString("c_go_title", "升级会员");
		bundle_Player.putString("c_go_text", "");
		bundle_Player.putInt("c_go_zd", 1);
		intent_Player.putExtras(bundle_Player);	
		startActivity(intent_Player);
		//进入时特效
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}
	/**
	 * 进入我的页面
	 */
	private void jumptomyqj(){
		Intent intent_go_cjlb;
		Bundle bundle_Mtool = new Bundle();
		// Same list choice as after a save: sorts 6 and 8 go to ListmainCJMy, others to
		// ListmainMyList.
		if (!c_afferent_sort.equalsIgnoreCase("6") && !c_afferent_sort.equalsIgnoreCase("8")) {	//其他帖子
			intent_go_cjlb = new Intent(webeditshow.this, ListmainMyList.class);
			bundle_Mtool.putString("c_in_sort", "1,2,3,4,5,7");	//全部幻灯类型
		}else {																						//请柬贴子
			intent_go_cjlb = new Intent(webeditshow.this, ListmainCJMy.class);
			bundle_Mtool.putString("c_in_sort", c_afferent_sort);	//幻灯类型为当前传入的
		}
		bundle_Mtool.putString("c_in_user", ((pubapplication) getApplication()).c_pub_cur_user);//要显示的用户名
		intent_go_cjlb.putExtras(bundle_Mtool);
		startActivity(intent_go_cjlb);
		//关闭当前页面
		funjumpexit();
	}


	/**
	 * 加载XML
	 */
	private void load_Thread(final int tmp_lb, int tmp_lod,final String tmp_sort, final String tmp_page) {
		// Without a network nothing is started and only a toast appears, so the overlay is never
		// shown.
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			cur_tmp_returnxml= "";
			// Only tmp_lod 1 shows the overlay; the handler hides it for codes 1, 2, 4 and 17.
			if(tmp_lod==1){
				closeloadshowpar(true,1000,"");
			}
			new Thread(new Runnable() {
				public void run() {
					Looper.prepare();
					Message msg = new Message();
					// The request code becomes msg.what, which picks the branch in load_handler.
					msg.what = tmp_lb;			
					Bundle bundle = new Bundle();
					switch (tmp_lb) {
						case 17:		//收藏
							cur_tmp_returnxml= collectionhlqjdata();
							bundle.putString("msg_a", cur_tmp_returnxml);
							msg.setData(bundle);
							break;
						case 1:		//读取模板列表
						case 2:		//读取模板列表下一页
							// Asks for page tmp_page of 20 rows in tmp_sort and the current
							// series; an empty reply is retried once with the same arguments.
							cur_tmp_returnxml= ((pubapplication) getApplication()).readwebhlqjdata("46", ((pubapplication) getApplication()).c_pub_cur_user, "",tmp_sort,"0",
									c_afferent_xl,"","","","","","0","","20",tmp_page,"1");
							if (cur_tmp_returnxml.length()<1) {
								cur_tmp_returnxml= ((pubapplication) getApplication()).readwebhlqjdata("46", ((pubapplication) getApplication()).c_pub_cur_user, "",tmp_sort,"0",
										c_afferent_xl,"","","","","","0","","20",tmp_page,"1");
							}
							bundle.putString("msg_a", cur_tmp_returnxml);
							msg.setData(bundle);
							break;
						case 4:		//保存作品
							// Save sends no data; the handler's case 4 only hides the overlay,
							// while savehlqjdata itself posts message 9 on success.
							savehlqjdata(c_afferent_type,0);
							break;
						default:
							break;

					}
					load_handler.sendMessage(msg);
					Looper.myLooper().quit();
					Looper.loop();
				}
			}).start();
		} else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	//下面是返回后的回调函数
	Handler load_handler =new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what){
				case 1:	//读取模板数据
					refreshhllistview(msg.getData().getString("msg_a"));
					break;
				case 2:	//读取模板数据下翻
					refreshhlnextlistview(msg.getData().getString("msg_a"));
					break;
				case 4:	//保存结束，关闭遮盖层
					closeloadshowpar(false,1000,"");
					break;
				case 9:	//创建成功后关闭当前Activity
					setResult(RESULT_OK);
					finish();
					break;
				case 17:	//收藏结果
					String tmp_save_backstr= msg.getData().getString("msg_a");
					// collectionhlqjdata maps the server's "1" to "ok"; any other reply, including
					// "" after an exception, shows the failure toast.
					if (tmp_save_backstr.equalsIgnoreCase("ok")) {
						((pubapplication) getApplication()).showpubToast("收藏成功！");
						btn_webeditshow_coll.setText("查看收藏");
					}else {
						((pubapplication) getApplication()).showpubToast("收藏失败！"+tmp_save_backstr);
					}
					closeloadshowpar(false,1000,"");
					break;
			}
		};
	};


	/**
	 * 退出Activity
	 * 
	 */
	private void funjumpexit(){
		finish();
	}
	/**
	 * 处理返回按钮
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity; the method still returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			funjumpexit();
		}
		return false;
	}

	/**
	 * 显示或隐藏遮盖层
	 * tmp_flag: true表示显示，false表示隐藏
	 * tmp_time: //毫秒
	 */
	private void closeloadshowpar(boolean tmp_flag,int tmp_time,String tmp_hint) {
		// Showing happens at once and shows the hint only when one is given; hiding is delayed by
		// tmp_time milliseconds.
		if (tmp_flag) {
			if (tmp_hint.length()>0) {
				txt_loadshow_hint.setVisibility(View.VISIBLE);
				txt_loadshow_hint.setText(tmp_hint);
			}else {
				txt_loadshow_hint.setVisibility(View.GONE);
			}
			loadshowFramelayout.setVisibility(View.VISIBLE);
		}else {
			//延迟关闭进度条
			new Handler().postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, tmp_time);  // 1000 = 1second
		}
	}

	/**
	 * 收藏到服务数据
	 */
	private String collectionhlqjdata(){
		// Runs on the worker thread from load_Thread case 17 and returns "ok", the raw reply, or
		// "" on exception.
		String tmp_save_backstr= "";								//返回的结果
		try{		
			String tmp_mdpass= MD5.lowMD5("ixvevio_savepuddata_53"+((pubapplication) getApplication()).GetNowDate(1));
			String tmp_mdpass2= MD5.lowMD5("wyx_cjsc_53"
					+c_afferent_hlid
					+((pubapplication) getApplication()).c_pub_cur_user
					+((pubapplication) getApplication()).c_pub_cur_wxunionid
					+"a"+getResources().getString(R.string.name_lm));
			//提交数据
			Map<String, String> Params = new HashMap<String, String>();  
			Params.put("c_lb", "53");
			Params.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
			Params.put("c_id", c_afferent_hlid);
			Params.put("c_unionid", ((pubapplication) getApplication()).c_pub_cur_wxunionid);
			Params.put("c_app", "a"+getResources().getString(R.string.name_lm));	//渠道
			Params.put("c_ac", tmp_mdpass);
			Params.put("c_ac2", tmp_mdpass2);
			Params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
			//发送请求
			String path="";
			// Same host choice as savehlqjdata, but without the second-host retry.
			if(((pubapplication) getApplication()).c_cur_wzshow_domain.length()==0){
				path= ((pubapplication) getApplication()).c_pub_webdomain_m+((pubapplication) getApplication()).c_save_pubdata_m_url;
			}else{
				path= ((pubapplication) getApplication()).c_cur_wzshow_domain+((pubapplication) getApplication()).c_save_pubdata_m_url;
			}
			tmp_save_backstr = pubfunc.sendPostRequest(path, Params, "utf-8",6);
			if(tmp_save_backstr.equalsIgnoreCase("1")){
				tmp_save_backstr= "ok";
			}
		}catch (Exception e) {//出现异常
			tmp_save_backstr= "";
		}
		return tmp_save_backstr;
	}

	//以下是微信分享的内容

	/**
	 * 微信分享
	 */
	private void readweixin(int tmp_flag) {
		// A c_pub_wxlogin_flag of "0" turns WeChat sharing off.
		if(((pubapplication) getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("0")){
			((pubapplication) getApplication()).showpubToast("暂时不能分享到微信中。");
		}else{
			// Sharing is attempted only if the WeChat package is installed and
			// c_cur_wyxreturn_flag is 0.
			if(((pubapplication) getApplication()).checkApkExist(this, "com.tencent.mm")){
				if (((pubapplication) getApplication()).c_cur_wyxreturn_flag==0) {
					String str_showtitle= c_afferent_title;
					//通过微信SDK分享
					if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")){
						Bitmap tmp_bm= null;
						// 初始化一个WXWebpageObject对象
						WXWebpageObject webpage = new WXWebpageObject();
						webpage.webpageUrl = c_afferent_smurl;//自己的URL
						// 初始化一个WXMediaMessage对象
						WXMediaMessage msg = new WXMediaMessage(webpage);
						msg.title = str_showtitle;
						msg.description = getResources().getString(R.string.app_name) + "，这个挺不错的，发给你看一下。";
						// Thumbnail source order: local picture, then the remote picture via
						// getImageURI, then the app icon, each scaled to 40 by 40.
						if(((pubapplication) getApplication()).c_pub_cur_locpic.length()>0){
							tmp_bm= ((pubapplication) getApplication()).PicdecodeFile_2(((pubapplication) getApplication()).c_pub_cur_locpic,40,40);
						}else if(((pubapplication) getApplication()).c_pub_cur_pic.length()>0){
							String tmp_cur_picurl= "";
							try { 
								tmp_cur_picurl = ((pubapplication) getApplication()).getImageURI(((pubapplication) getApplication()).c_pub_cur_pic, "");//加载本地图片，没有则自动下载
							} catch (Exception e) {}
							tmp_bm= ((pubapplication) getApplication()).PicdecodeFile_2(tmp_cur_picurl,40,40);
						}
						if(tmp_bm==null){
							tmp_bm= BitmapFactory.decodeResource(this.getResources(), R.drawable.icon);
						}
						msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(tmp_bm, true,0,100);
						// 构造一个Req
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
						req.message = msg;
						//判断是转到朋友圈还是会话 
						if (tmp_flag == 0) {
							req.scene = SendMessageToWX.Req.WXSceneSession;//转到好友对话
						}else{
							req.scene = SendMessageToWX.Req.WXSceneTimeline;//转到朋友圈
						}

						// 调用api接口发送数据到微信
						weixin_api.sendReq(req);
						// 显示Loading进度条
						((pubapplication) getApplication()).progress_wait(this,2000,R.string.wait_message);

					}else{
						if(((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")){		//调用微信分享

							((pubapplication) getApplication()).showpubToast("正在调用微信分享，请稍等...");
							// Chat sharing sends plain text: title, newline, share address.
							if (tmp_flag==0) {
								try {
									Intent intent = new Intent(android.content.Intent.ACTION_SEND);
									intent.setType("text/plain"); // 纯文本
									//发送内容
									ComponentName name = new ComponentName("com.tencent.mm",
											"com.tencent.mm.ui.tools.ShareImgUI");
									intent.setComponent(name);
									intent.setAction(Intent.ACTION_SEND);
									intent.setType("text/plain");
									intent.putExtra(Intent.EXTRA_TEXT, str_showtitle+"\n"+c_afferent_smurl);
									startActivity(intent);
								}catch (Exception e) {
									((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
								}
							}else{
								String tmpurl;
								Bitmap m_bitmap = null;
								Uri imageUri = null,tmp_a_uri= null;
								if(((pubapplication) getApplication()).c_pub_cur_locpic.length()>0){
									m_bitmap= ((pubapplication) getApplication()).PicdecodeFile_2(((pubapplication) getApplication()).c_pub_cur_locpic,80,80);
								}else if(((pubapplication) getApplication()).c_pub_cur_pic.length()>0){
									String tmp_cur_picurl= "";
									try { 
										tmp_cur_picurl = ((pubapplication) getApplication()).getImageURI(((pubapplication) getApplication()).c_pub_cur_pic, "");//加载本地图片，没有则自动下载
									} catch (Exception e) {}
									m_bitmap= ((pubapplication) getApplication()).PicdecodeFile_2(tmp_cur_picurl,80,80);
								}
								try {
								if(m_bitmap!=null){
									// The timeline screen needs an image Uri, so the bitmap is
									// written into MediaStore and the returned content string is
									// parsed.
									tmpurl= MediaStore.Images.Media.insertImage(
											this.getContentResolver(), m_bitmap, null, null);
									tmp_a_uri= Uri.parse(tmpurl);
									imageUri = tmp_a_uri;
								}else{		//默认图标
									m_bitmap= BitmapFactory.decodeResource(this.getResources(), R.drawable.icon);
									tmpurl= MediaStore.Images.Media.insertImage(
											this.getContentResolver(), m_bitmap, null, null);
									tmp_a_uri= Uri.parse(tmpurl);	
									imageUri = tmp_a_uri;
								}
									Intent intent = new Intent(Intent.ACTION_SEND);
									//分享到微信朋友圈
									ComponentName name = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"); 
									//根据发送内容赋值。
									intent.setComponent(name);
									intent.setAction(Intent.ACTION_SEND);
									//发送内容
									intent.setType("image/*");
									intent.setFlags(0x10000001);
									intent.putExtra("Kdescription",str_showtitle+"\n"+c_afferent_smurl);
									intent.putExtra(Intent.EXTRA_STREAM, imageUri);
									startActivity(intent);
								}catch (Exception e) {
									((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
								}
							}
						}else{		//复制到剪切板
							//复制文字
							ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
							cmb.setText(str_showtitle+"\n\n"+c_afferent_smurl);

							new AlertDialog.Builder(this)
									.setTitle("复制分享")
									.setMessage("1、复制内容及网址(已复制到剪切板中)\n2、点击打开微信(找到某好友或打开朋友圈发布)\n3、将复制的内容粘贴并发布即可")
									.setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											//启动微信
											try {
												Intent intentweixin = new Intent();
												ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
												intentweixin.setAction(Intent.ACTION_MAIN);
												intentweixin.addCategory(Intent.CATEGORY_LAUNCHER);
												intentweixin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												intentweixin.setComponent(cn);
												startActivity(intentweixin);
											} catch (Exception e) {
												((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
											}
										}
									}).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							}).create().show();
						}
					}
				}else {
					((pubapplication) getApplication()).showpubToast("当前微信还在处理中，请稍后再转发分享！");
				}
				
			}else{
				((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
			}
		}

	}


	//以下是友盟分享的内容
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
			//分享开始的回调
		}
		@Override
		public void onResult(SHARE_MEDIA platform) {
			((pubapplication) getApplication()).showpubToast("分享成功");
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			((pubapplication) getApplication()).showpubToast("分享失败！您手机上可能没有安装，无法分享。");
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			((pubapplication) getApplication()).showpubToast("分享取消");
		}
	};

	/**
	 * 友盟分享
	 */
	private void readumengshare() {
		// The share text joins the title with the share address; the card uses the app icon as its
		// thumbnail.
		String tmp_title= c_afferent_title+"，这个挺不错的，发给你看一下。查看地址："+c_afferent_smurl;
		String tmurl= c_afferent_smurl;
		UMImage image = new UMImage(this, BitmapFactory.decodeResource(this.getResources(), R.drawable.icon));
		UMWeb web = new UMWeb(tmurl);
		web.setTitle(tmp_title);//标题
		web.setThumb(image);  //缩略图
		web.setDescription("我正在使用“"+getResources().getString(R.string.app_name)+"”手机APP，觉的这个挺好的，分享给你看一下。");//描述
		//分享面板
		new ShareAction(this).setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
				.withText(tmp_title).withMedia(image)
				.withText(tmp_title).withMedia(web)
				.setCallback(umShareListener)
				.open();
	}



	@Override
	protected void onResume() {
		super.onResume();
		// Restarts page audio or playback; types 2 and 4 use the music functions.
		if (mWebmainView!=null) {
			if(c_afferent_type.equalsIgnoreCase("2") || c_afferent_type.equalsIgnoreCase("4")){	//音乐
				mWebmainView.loadUrl("javascript:MusicAuto();");
			}else{
				mWebmainView.loadUrl("javascript:eqShow.executePlay();");
			}
		}
		mWebmainView.onResume();
		//友盟统计
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses page audio or playback before the WebView itself is paused.
		if (mWebmainView!=null) {
			if(c_afferent_type.equalsIgnoreCase("2") || c_afferent_type.equalsIgnoreCase("4")){	//音乐
				mWebmainView.loadUrl("javascript:MusicStopAuto();");
			}else{
				mWebmainView.loadUrl("javascript:eqShow.executePause();");
			}
		}
		mWebmainView.onPause();
		//友盟统计
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//清空页面
		if (mWebmainView != null) {
			// Loading about:blank replaces the page so its scripts and audio stop.
			mWebmainView.loadUrl("about:blank");
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//回调
		if (requestCode == REQUEST_CODE_ADDCJ && resultCode == RESULT_OK){
			jumptomyqj();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}






	/**
	 * 底板参数
	 * 
	 */
	class CJMBAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context mContext;
		ViewHolder list_holder= null;
		private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
		public CJMBAdapter(Context context, ListView clientList) { // Constructor
			super();
			mInflater = LayoutInflater.from(context);
			mContext = context;
		}
		// 添加
		public void addHLListView(int t_type_lb,String t_s_id,String t_s_type,String t_s_sort,String t_s_xl,String t_s_cjid,String t_s_weburl,String t_s_title
				,String t_s_pic,String t_s_price,String t_s_num,String t_s_remark,String t_s_date,String t_s_end,String t_s_ph1,String t_s_ph2,String t_s_ph3,String t_s_ph4,String t_s_xh,int t_s_height,int t_s_isys) {
			//初始化
			ListViewModel model = new ListViewModel();
			model.list_model_sort = t_type_lb;
			model.list_model_id = t_s_id;
			model.list_model_lb	 = t_s_type;
			model.list_model_isfs= t_s_sort;
			model.list_model_edate = t_s_xl;
			model.list_model_wxid	 = t_s_cjid;
			model.list_model_http= t_s_weburl;
			model.list_model_title= t_s_title;
			model.list_model_pic= t_s_pic;
			model.list_model_price= t_s_price;
			model.list_model_count= t_s_num;
			model.list_model_remark= t_s_remark;
			model.list_model_sdate= t_s_date;
			model.list_model_yyjf= t_s_end;
			model.list_model_usersex= t_s_ph1;
			model.list_model_pic6 = t_s_ph2;
			model.list_model_pic7 = t_s_ph3;
			model.list_model_pic8 = t_s_ph4;
			model.list_model_pic9 = t_s_xh;
			model.list_model_isms= t_s_height;
			model.list_model_isys= t_s_isys;
			mModels.add(model);

		}

		// 清空
		public void clean() {
			mModels.clear();
		}

		// 删除
		public void clear(int k) {
			// Removes by index; an index outside the Vector throws.
			mModels.remove(k);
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
			}
			return mModels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 初始化相关参数
			list_holder= null;
			ListViewModel model = mModels.get(position);

			// Only rows with list_model_sort 1 and a non-empty id are bound; others return
			// convertView as given.
			if (model.list_model_sort==1) {			//帖子信息

				if (model.list_model_id.length() != 0) {
					//如果没有就新建一个
					if (convertView == null) {
						list_holder= new ViewHolder();
						convertView = mInflater.inflate(R.layout.listmainviewcj, null);
						list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewcj_pic);
						list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewcj_name);
						list_holder.vh_flay= (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewcj_tstb);				
						list_holder.vh_laytitle= (LinearLayout) convertView.findViewById(R.id.lay_listmainviewcj_hint);
						list_holder.vh_layprice= (LinearLayout) convertView.findViewById(R.id.lay_listmainviewcj_price);
						list_holder.vh_txtprice = (TextView) convertView.findViewById(R.id.txt_listmainviewcj_price);
						list_holder.vh_txtisydt = (TextView) convertView.findViewById(R.id.txt_listmainviewcj_isydt);
						list_holder.vh_flayxcs= (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewcj_xcs);
						list_holder.vh_icoxcs= (ImageView) convertView.findViewById(R.id.img_listmainviewcj_xcs);
						convertView.setTag(list_holder);

					}else{
						// A recycled row reuses the holder stored in its tag instead of looking
						// views up again.
						list_holder= (ViewHolder) convertView.getTag();
					}
					//设置图片和标题的尺寸
					list_holder.vh_pic.setLayoutParams(c_tmp_listparams);
					list_holder.vh_title.setLayoutParams(c_tmp_titleparams);


					// 标题属性
					list_holder.vh_flay.setVisibility(View.GONE);
					// Titles over 20 characters show the first 18 plus "..."; a 25-character title
					// becomes 18 characters and the dots, while 20 characters show whole.
					if (model.list_model_title.length()>20) {
						list_holder.vh_title.setText(model.list_model_title.substring(0,18)+"...");	
					}else {
						list_holder.vh_title.setText(model.list_model_title);
					}
					list_holder.vh_title.setTextSize(10);
					//隐藏价格
					list_holder.vh_layprice.setVisibility(View.GONE);
					list_holder.vh_txtisydt.setText("");						
					//显示当前图片
					if (model.list_model_pic.length()>2) {
						Glide.with(mContext).load(model.list_model_pic).into(list_holder.vh_pic);
					}else {
						list_holder.vh_pic.setImageResource(R.drawable.no_pic);	
					}
					//按键动作
					list_holder.vh_pic.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							changecjweb(model.list_model_http,model.list_model_id,model.list_model_lb,model.list_model_isfs,model.list_model_wxid,model.list_model_title,model.list_model_pic,model.list_model_price,
									model.list_model_remark,model.list_model_sdate,model.list_model_edate,model.list_model_yyjf,model.list_model_usersex,model.list_model_pic6,model.list_model_pic9);
						}
					});
				}
			}
			return convertView;
		}



		/**
		 * viewHolder
		 */
		public final class ViewHolder {
			public ImageView vh_pic;
			public TextView vh_title;
			public FrameLayout vh_flay;	
			public LinearLayout vh_laytitle;
			public LinearLayout vh_layprice;
			public TextView vh_txtprice;
			public TextView vh_txtisydt;	
			public FrameLayout vh_flayxcs;
			public ImageView vh_icoxcs;

		}
	}


}
