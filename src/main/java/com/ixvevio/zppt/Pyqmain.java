/*
 * Hosts a web page in a WebView and turns the page's links and script calls into native screens,
 * image downloads and WeChat shares. The c_in_fs launch value picks one of four modes: the main
 * list, the user's collection, search, or a related-items page. The mode decides both the base
 * address set in onCreate and the signed query string that readjumpurl builds.
 * shouldOverrideUrlLoading maps fixed helper paths to activities. Page script reaches
 * readwebjsdata, which passes JSON through load_handler to the main thread for copy, edit and
 * share actions. Image saving runs on a worker thread after a storage-permission check and reports
 * back through the same handler, while onResume reloads after a login and pushes a stored
 * collection id (set by readwebjsother) back into the page.
 */
package com.ixvevio.zppt;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.MMAlert;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Activity whose fields hold the launch parameters, relative paths joined to application-level
 * domains, and share and permission state; several fields are declared at the bottom, next to the
 * bridge and handler that use them.
 */
public class Pyqmain extends LanBaseActivity {
	/**
	 * Created hidden in onInit and made visible in onPageStarted, so nothing from the view shows
	 * until the first load actually begins.
	 */
	WebView wv_pyqmain_main;
	private View loadshowFramelayout = null;
	/**
	 * Mode from the c_in_fs extra: 2 shows the user's collection, 3 search, 4 a related-items
	 * page, any other value the main list; the default 1 is always replaced in onCreate.
	 */
	private int c_afferent_fs = 1;
	/**
	 * Used only in mode 4: readtoglurl puts tag, title and id into the address, and a non-empty
	 * c_afferent_atag makes it replace c_afferent_tag through findTagKey.
	 */
	private String c_afferent_tag = "";
	private String c_afferent_atag = "";
	private String c_afferent_title = "";
	private String c_afferent_glid = "";
	/**
	 * Base page address without a query; onCreate sets it from the mode, and the readto* builders
	 * append the query or path suffix to it.
	 */
	private String c_afferent_url ="";
	/**
	 * Fragment marking list links; shouldOverrideUrlLoading finds it with indexOf anywhere in the
	 * URL, so any domain or extra query may surround it.
	 */
	String tmp_qjlist_allurl = "/cjapi/readdatahelp.php?c_qjlist=all";
	/**
	 * Helper paths differ only in their fs= suffix; each is matched anywhere in an intercepted URL
	 * and mapped to a native action instead of being loaded.
	 */
	String tmp_url_go_syzx = "/help/wyx_lchelp.asp?fs=to_syzx";
	String tmp_url_go_sqtx = "/help/wyx_lchelp.asp?fs=to_sqtx";
	String tmp_url_go_tghelp = "/help/wyx_lchelp.asp?fs=to_tghelp";
	String tmp_url_go_downpic = "/help/wyx_lchelp.asp?fs=to_downpic";
	String tmp_url_go_refresh = "/help/wyx_lchelp.asp?fs=to_refresh";
	String tmp_url_go_mysc = "/help/wyx_lchelp.asp?fs=to_mysc";
	String tmp_url_go_search = "/help/wyx_lchelp.asp?fs=to_search";
	String tmp_url_go_walist = "/help/wyx_lchelp.asp?fs=to_walist";
	/**
	 * Same path as tmp_url_glurl, so in mode 4 the page's own links match it too; this is why the
	 * glwa branch is skipped in that mode.
	 */
	String tmp_url_go_glwa = "/wxxcxweb/picPuzzle/wechatmo/glwa/";
	String tmp_url_go_aizy = "/help/wyx_lchelp.asp?fs=to_aizy";
	String tmp_url_go_aisc = "/help/wyx_lchelp.asp?fs=to_aisc";
	String tmp_url_main = "/wxxcxweb/picPuzzle/wechatmo/";
	String tmp_url_tg = "/wxxcxweb/picPuzzle/wechatmo/tg.php";
	String tmp_url_sc = "/wxxcxweb/picPuzzle/wechatmo/wasc.php";
	String tmp_url_glurl = "/wxxcxweb/picPuzzle/wechatmo/glwa/";
	/**
	 * Appended straight after the timestamp digits in readtourl and readtomysc; it starts with &
	 * so it forms its own parameter. onInit also looks in it for c_qt=1 to decide whether the side
	 * buttons stay visible.
	 */
	String c_tmp_jzcs = "&c_qt=1,5";
	/**
	 * Path of a local file that onDestroy deletes when it exists.
	 */
	private String c_tmp_send_locpic = "";
	/**
	 * Thumbnail from the most recent SDK share; it is recycled before being replaced and again in
	 * onDestroy.
	 */
	private Bitmap wx_thumb = null;
	/**
	 * True once write permission is known to be granted, either at start-up or in
	 * onRequestPermissionsResult; jumptoloadpic reads it before each download.
	 */
	private boolean c_cur_ischunqx = false;
	/**
	 * Request code that onRequestPermissionsResult compares against, so only this activity's
	 * storage request is handled there.
	 */
	private final int PERMISSION_WRITE_CODE_C = 2004;
	/**
	 * Login state last seen; onResume compares it with the current user so the page reloads once
	 * after a login made in another screen.
	 */
	private boolean c_tmp_islogin = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before content is added, so this precedes
		// super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pyqmain);
		// The thread policy only logs disk and network use on the main thread, but the VM policy
		// ends the process when a leaked SQLite object is detected.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
				.build());
		// All five launch values are read; every starter in this file puts each key, using empty
		// strings where a value does not apply.
		Bundle extras = getIntent().getExtras();
		c_afferent_fs = extras.getInt("c_in_fs");
		c_afferent_tag = extras.getString("c_in_tag");
		c_afferent_atag = extras.getString("c_in_atag");
		c_afferent_title = extras.getString("c_in_title");
		c_afferent_glid = extras.getString("c_in_glid");
		// Without a network the activity shows a toast and finishes, and onInit is not called.
		if (((pubapplication) this.getApplication()).isNetworkAvailable()) {
			// Mode 2 needs a logged-in user; it also clears the stored collection id so onResume
			// does not push an old id into the new page.
			if (c_afferent_fs == 2){
				if (((pubapplication) this.getApplication()).c_pub_cur_user.length()>0) {
					((pubapplication) this.getApplication()).c_pub_watmp_scid = "";
					c_afferent_url = ((pubapplication) this.getApplication()).c_cur_wby_domain+tmp_url_sc;
				}else {
					((pubapplication) this.getApplication()).showpubToast("您还没有登录，请先注册登录才能使用！");
					finish();
				}
			}else if (c_afferent_fs == 4){
				c_afferent_url = ((pubapplication) this.getApplication()).c_cur_wby_domain+tmp_url_glurl;
			}else {
				c_afferent_url = ((pubapplication) this.getApplication()).c_cur_wby_domain+tmp_url_main;
			}
			// onInit reads c_afferent_url for the first load, so the address has to be chosen
			// above before this call.
			onInit();
		} else {
			((pubapplication) this.getApplication())
					.showpubToast(getResources().getString(R.string.net_message));
			finish();
		}
	}

	/**
	 * Sets up the WebView, script bridge, user agent, overlay and buttons, starts the first load,
	 * and adapts the header to the mode. The permission flag is read first because the page's
	 * download links rely on it through jumptoloadpic.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void onInit() {
		// When the legacy write permission is granted, the application is also told through
		// addsdquanxian(1).
		if (StoragePermissionCompat.checkLegacyWritePermission(this) != PackageManager.PERMISSION_GRANTED) {
			c_cur_ischunqx = false;
		} else {
			c_cur_ischunqx = true;
			((pubapplication) this.getApplication()).addsdquanxian(1);
		}

		wv_pyqmain_main = (WebView) this.findViewById(R.id.wv_pyqmain_main);
		// Kept hidden until onPageStarted, so the loading overlay rather than an empty view is
		// what the user sees at first.
		wv_pyqmain_main.setVisibility(View.GONE);
		// 设置硬件加速
		wv_pyqmain_main.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		wv_pyqmain_main.getSettings().setCacheMode(
				wv_pyqmain_main.getSettings().LOAD_DEFAULT); // Web缓存使用
		wv_pyqmain_main.getSettings().setLoadWithOverviewMode(true);
		wv_pyqmain_main.getSettings().setUseWideViewPort(true);
		wv_pyqmain_main.getSettings().setSupportMultipleWindows(true);
		wv_pyqmain_main.getSettings().setUseWideViewPort(true);// 自适应
		wv_pyqmain_main.getSettings().setJavaScriptEnabled(true);
		wv_pyqmain_main.getSettings().setAllowFileAccess(true);
		wv_pyqmain_main.getSettings().setBuiltInZoomControls(false);// 不显示缩放按钮
		wv_pyqmain_main.getSettings().setDomStorageEnabled(true);
		wv_pyqmain_main.getSettings().setGeolocationEnabled(true);
		wv_pyqmain_main.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0指滚动条不占用空间，直接覆盖在网页上
		// Lets https pages load http sub-resources instead of having them blocked.
		wv_pyqmain_main.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		// Exposes JsInterface to page script under the name app_read_jsdata; its two methods are
		// how the page hands JSON actions and collection ids to native code.
		wv_pyqmain_main.addJavascriptInterface(new JsInterface(Pyqmain.this), "app_read_jsdata");
		String tmp_uastr="";
		tmp_uastr = wv_pyqmain_main.getSettings().getUserAgentString();//获取默认的useragent
		// An empty default agent is replaced by the application's stored one before the marker is
		// appended, giving for example '<default agent> wyxokokok/<version>,c_app=a<name_lm>'.
		if (tmp_uastr.length()==0){
			tmp_uastr = ((pubapplication) this.getApplication()).c_moren_webuseragent;
		}
		tmp_uastr+=" wyxokokok/"+getResources().getString(R.string.version)+
				",c_app=a"+getResources().getString(R.string.name_lm);
		wv_pyqmain_main.getSettings().setUserAgentString(tmp_uastr);
		// onInit already runs on the UI thread, so runOnUiThread executes readjumpurl immediately;
		// loadUrl only queues the load, so the clients set further down are installed before any
		// page callback arrives.
		this.runOnUiThread(new Runnable() {
			public void run() {
				readjumpurl();
			}
		});
		// Records the login state that onResume later compares against.
		if (((pubapplication) this.getApplication()).c_pub_cur_user.length() > 0)
			c_tmp_islogin = true;
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		weixin_api = WXAPIFactory.createWXAPI(this, ((pubapplication) this
				.getApplication()).APP_ID);
		// 创建并打开剪贴板
		c_cur_clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		((RelativeLayout) findViewById(R.id.pyqmain_RLayout)).addView(
				loadshowFramelayout = super.getLayoutInflater().inflate(
						R.layout.loadshow, null), -1, -1);
		// The loadshow overlay is added with -1 for both sizes, which Android reads as match
		// parent, so it covers the whole layout; it starts hidden and closeloadshowpar toggles it.
		loadshowFramelayout.setVisibility(View.GONE);
		TextView txt_pyqmain_title = (TextView)findViewById(R.id.txt_pyqmain_title);
		RelativeLayout ray_pyqmain_my = (RelativeLayout)findViewById(R.id.ray_pyqmain_my);
		RelativeLayout ray_pyqmain_sou = (RelativeLayout)findViewById(R.id.ray_pyqmain_sou);
		RelativeLayout ray_pyqmain_aiwa = (RelativeLayout)findViewById(R.id.ray_pyqmain_aiwa);
		// The AI button is shown only when the feature flag contains |aiwa| after its first
		// character, because indexOf must return more than 0.
		if (((pubapplication) this.getApplication()).c_cur_dhcd_flag.indexOf("|aiwa|")>0){
			ray_pyqmain_aiwa.setVisibility(View.VISIBLE);
		}else{
			ray_pyqmain_aiwa.setVisibility(View.GONE);
		}
		((ImageView)findViewById(R.id.img_pyqmain_return)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// In mode 4 the 'my' button is relabelled as send with a share icon, matching the share
		// action its click handler takes in that mode.
		if (c_afferent_fs==4){
			((TextView)findViewById(R.id.txt_pyqmain_my)).setText(R.string.app_send);
			((ImageView)findViewById(R.id.img_pyqmain_my)).setImageResource(R.drawable.nav_share);
		}
		// Outside mode 4 this opens a new instance in mode 2 (collection) when a user is logged
		// in, and the login screen otherwise.
		ray_pyqmain_my.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (c_afferent_fs==4){
					readsharepub();
				}else{
					if (((pubapplication) Pyqmain.this.getApplication()).c_pub_cur_user.length() > 0) {
						Intent intent = new Intent();
						intent.setClass(Pyqmain.this, Pyqmain.class);
						Bundle bundle = new Bundle();
						bundle.putInt("c_in_fs", 2);
						bundle.putString("c_in_tag", "");
						bundle.putString("c_in_atag", "");
						bundle.putString("c_in_title", "");
						bundle.putString("c_in_glid", "");
						intent.putExtras(bundle);
						startActivity(intent);
					}else{
						Intent intent = new Intent();
						intent.setClass(Pyqmain.this,UserLogin.class);
						startActivity(intent);
					}
				}
			}
		});
		// The feature flag and the login are read again at click time, so the decision uses the
		// application's current values rather than those from onInit.
		ray_pyqmain_aiwa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((pubapplication) Pyqmain.this.getApplication()).c_cur_dhcd_flag.indexOf("|aiwa|")>0){
					if (((pubapplication) Pyqmain.this.getApplication()).c_pub_cur_user.length()>0){
						Intent intent = new Intent();
						intent.setClass(Pyqmain.this,Pyqaiwa.class);
						Bundle bundle = new Bundle();
						bundle.putInt("c_go_fs", 1);
						bundle.putString("c_go_lb", "1");
						bundle.putString("c_go_tag", "");
						bundle.putString("c_go_txt", "");
						intent.putExtras(bundle);
						startActivity(intent);
					}else{
						Intent intent = new Intent();
						intent.setClass(Pyqmain.this,UserLogin.class);
						startActivity(intent);
					}
				}else{
					((pubapplication) Pyqmain.this.getApplication()).showpubDialog(Pyqmain.this, getResources().getString(R.string.hint_title), "对不起，该功能暂时已关闭。");
				}
			}
		});
		// Search opens another instance of this activity in mode 3, which readjumpurl loads with
		// c_sou=1.
		ray_pyqmain_sou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Pyqmain.this, Pyqmain.class);
				Bundle bundle = new Bundle();
				bundle.putInt("c_in_fs", 3);
				bundle.putString("c_in_tag", "");
				bundle.putString("c_in_atag", "");
				bundle.putString("c_in_title", "");
				bundle.putString("c_in_glid", "");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// Every navigation passes through here. Branches are tested in order and the first
		// fragment found wins. Returning true tells the WebView not to load the URL itself, so
		// own-domain links are loaded explicitly with loadUrl.
		wv_pyqmain_main.setWebViewClient(new WebViewClient() {
			@SuppressLint("NewApi")
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Null, empty and about:blank targets are swallowed without any action.
				if ((url == null) || (url.length() == 0) || (url.equalsIgnoreCase("about:blank")) ) {
					return true;
				}
				String strUrl = "";
				String tmp_ac="";
				// For list links, each parameter is cut from just after its name up to the next &.
				// For example, '...c_qjlist=all&c_sort=3&c_tag=a%20b' gives sort '3' and tag 'a b'
				// after decoding; with no c_showtag, the display tag falls back to 'a b'.
				if (url.indexOf(tmp_qjlist_allurl)>=0){
					String tmp_sort = "";
					String tmp_sortxl = "";
					String tmp_tag = "";
					String tmp_showtag = "";
					String tmp_cynum = "";
					String tmp_name = "";
					if (url.indexOf("c_sort=")>=0){
						tmp_sort = url.substring(url.indexOf("c_sort=")+"c_sort=".length());
						if (tmp_sort.indexOf("&")>=0){
							tmp_sort = tmp_sort.substring(0,tmp_sort.indexOf("&"));
						}
					}
					if (url.indexOf("c_sortxl=")>=0){
						tmp_sortxl = url.substring(url.indexOf("c_sortxl=")+"c_sortxl=".length());
						if (tmp_sortxl.indexOf("&")>=0){
							tmp_sortxl = tmp_sortxl.substring(0,tmp_sortxl.indexOf("&"));
						}
					}
					if (url.indexOf("c_cynum=")>=0){
						tmp_cynum = url.substring(url.indexOf("c_cynum=")+"c_cynum=".length());
						if (tmp_cynum.indexOf("&")>=0){
							tmp_cynum = tmp_cynum.substring(0,tmp_cynum.indexOf("&"));
						}
					}
					if (url.indexOf("c_tag=")>=0){
						tmp_tag = url.substring(url.indexOf("c_tag=")+"c_tag=".length());
						if (tmp_tag.indexOf("&")>=0){
							tmp_tag = tmp_tag.substring(0,tmp_tag.indexOf("&"));
						}
					}
					if (url.indexOf("c_showtag=")>=0){
						tmp_showtag = url.substring(url.indexOf("c_showtag=")+"c_showtag=".length());
						if (tmp_showtag.indexOf("&")>=0){
							tmp_showtag = tmp_showtag.substring(0,tmp_showtag.indexOf("&"));
						}
					}
					if (url.indexOf("c_name=")>=0){
						tmp_name = url.substring(url.indexOf("c_name=")+"c_name=".length());
						if (tmp_name.indexOf("&")>=0){
							tmp_name = tmp_name.substring(0,tmp_name.indexOf("&"));
						}
					}
					// At least one of sort, sort type or tag is required; cynum or name alone only
					// produce the parameter-error toast.
					if ((tmp_sort.length()>0) || (tmp_sortxl.length()>0) || (tmp_tag.length()>0)){
						try {
							if (tmp_tag.length()>0){
								tmp_tag = URLDecoder.decode(tmp_tag, "UTF-8");
							}
							if (tmp_showtag.length()>0){
								tmp_showtag = URLDecoder.decode(tmp_showtag, "UTF-8");
							}else {
								tmp_showtag = tmp_tag;
							}
							if (tmp_name.length()>0){
								tmp_name = URLDecoder.decode(tmp_name, "UTF-8");
							}
						} catch (UnsupportedEncodingException e) {
						}
						// Always opens ListmainSou with fs 3 and empty type and title strings;
						// cynum is passed on undecoded.
						readztlsit(tmp_tag,tmp_showtag,"",tmp_sort,tmp_sortxl,tmp_cynum,tmp_name,"",3);
					}else {
						((pubapplication) Pyqmain.this.getApplication()).showpubToast("对不起，参数错误！");
					}
					return true;
				}else if ( url.indexOf(tmp_url_go_syzx)>=0){
					if (((pubapplication)Pyqmain.this.getApplication()).c_pub_cur_user.length()>0){
						Intent intent = new Intent();
						intent.setClass(Pyqmain.this,UserMoneryList.class);
						Bundle bundle = new Bundle();
						bundle.putString("c_go_lm", "");
						bundle.putString("c_go_lmid", "");
						intent.putExtras(bundle);
						startActivity(intent);
					}else{
						Intent intent = new Intent();
						intent.setClass(Pyqmain.this,UserLogin.class);
						startActivity(intent);
					}
					return true;
				}else if ( url.indexOf(tmp_url_go_sqtx)>=0){
					if (((pubapplication)Pyqmain.this.getApplication()).c_pub_cur_user.length()>0){
						// The user's own domain is preferred, with the shared mobile domain used
						// when it is empty.
						String tmp_domain = ((pubapplication)Pyqmain.this.getApplication()).c_cur_user_domain;
						if (tmp_domain.length()==0){
							tmp_domain = ((pubapplication)Pyqmain.this.getApplication()).c_pub_webdomain_m;
						}
						// Builds a signed withdrawal address from the user id, the stored balance
						// count and an MD5 of a fixed prefix plus the user id, then opens it in
						// coopwebmain.
						tmp_ac = "wyx_user_login_5"+((pubapplication)Pyqmain.this.getApplication()).c_pub_cur_user;
						tmp_ac = MD5.lowMD5(tmp_ac);
						strUrl = tmp_domain+"/mpmob/sqtx.asp?c_uid="+((pubapplication)Pyqmain.this.getApplication()).c_pub_cur_user;
						strUrl += "&c_zj="+((pubapplication)Pyqmain.this.getApplication()).c_pub_userxj_count;
						strUrl += "&c_ac="+tmp_ac;
						callopenwebtwo(strUrl);
					}else{
						Intent intent = new Intent();
						intent.setClass(Pyqmain.this,UserLogin.class);
						startActivity(intent);
					}
					return true;
				}else if ( url.indexOf(tmp_url_go_tghelp)>=0){
					if (((pubapplication)Pyqmain.this.getApplication()).c_pub_cur_user.length()>0){
						// The target address runs from &url= to the next &, so the page has to
						// percent-encode it; a raw & inside it would cut it short.
						if (url.indexOf("&url=")>=0){
							strUrl = url.substring(url.indexOf("&url=")+"&url=".length());
							if (strUrl.indexOf("&")>=0)
								strUrl = strUrl.substring(0, strUrl.indexOf("&"));
							try {
								strUrl = URLDecoder.decode(strUrl, "UTF-8");
							} catch (UnsupportedEncodingException e) {
							}
							callopenwebtwo(strUrl);
						}else{
							((pubapplication)Pyqmain.this.getApplication()).showpubDialog(Pyqmain.this,getResources().getString(R.string.hint_title),"您好，点击推广到朋友圈或好友，就可以轻松赚钱了，赶快试试吧。");
						}
					}else{
						Intent intent = new Intent();
						intent.setClass(Pyqmain.this,UserLogin.class);
						startActivity(intent);
					}
					return true;
				}else if ( url.indexOf(tmp_url_go_downpic)>=0){
					strUrl = "";
					// Download links use the same &url= rule; a missing or empty address shows an
					// error dialog instead of starting a download.
					if (url.indexOf("&url=")>=0){
						strUrl = url.substring(url.indexOf("&url=")+"&url=".length());
						if (strUrl.indexOf("&")>=0)
							strUrl = strUrl.substring(0, strUrl.indexOf("&"));
						try {
							strUrl = URLDecoder.decode(strUrl, "UTF-8");
						} catch (UnsupportedEncodingException e) {
						}
					}
					if (strUrl.length()>0)
						jumptoloadpic(strUrl);
					else
						((pubapplication)Pyqmain.this.getApplication()).showpubDialog(Pyqmain.this,getResources().getString(R.string.hint_title),"下载失败！当前图片地址有误，请稍后再试试。");
					return true;
				}else if ( url.indexOf(tmp_url_go_refresh)>=0){
					// Refresh rebuilds the address, so the timestamp and signatures are recomputed
					// rather than the old URL being reloaded.
					readjumpurl();
					return true;
				}else if ( url.indexOf(tmp_url_go_mysc)>=0){
					if (((pubapplication)Pyqmain.this.getApplication()).c_pub_cur_user.length()>0){
						Intent intent = new Intent();
						intent.setClass(Pyqmain.this, Pyqmain.class);
						Bundle bundle = new Bundle();
						bundle.putInt("c_in_fs", 2);
						bundle.putString("c_in_tag", "");
						bundle.putString("c_in_atag", "");
						bundle.putString("c_in_title", "");
						bundle.putString("c_in_glid", "");
						intent.putExtras(bundle);
						startActivity(intent);
					}else{
						Intent intent = new Intent();
						intent.setClass(Pyqmain.this,UserLogin.class);
						startActivity(intent);
					}
					return true;
				}else if ( url.indexOf(tmp_url_go_search)>=0){
					Intent intent = new Intent(Pyqmain.this, Pyqmain.class);
					Bundle bundle = new Bundle();
					bundle.putInt("c_in_fs", 3);
					bundle.putString("c_in_tag", "");
					bundle.putString("c_in_atag", "");
					bundle.putString("c_in_title", "");
					bundle.putString("c_in_glid", "");
					intent.putExtras(bundle);
					startActivity(intent);
					return true;
				}else if ( url.indexOf(tmp_url_go_walist)>=0){
					String tmp_tag = "";
					try {
						url = URLDecoder.decode(url, "UTF-8");
					} catch (UnsupportedEncodingException e) {
					}
					if (url.indexOf("c_tag=")>=0){
						tmp_tag = url.substring(url.indexOf("c_tag=")+"c_tag=".length());
						if (tmp_tag.indexOf("&")>=0){
							tmp_tag = tmp_tag.substring(0,tmp_tag.indexOf("&"));
						}
					}
					Intent intent = new Intent(Pyqmain.this, PyqList.class);
					Bundle bundle = new Bundle();
					bundle.putInt("c_in_fs", 1);
					bundle.putString("c_in_key", "");
					bundle.putString("c_in_tag", tmp_tag);
					bundle.putString("c_in_title", tmp_tag+"文案");
					intent.putExtras(bundle);
					startActivity(intent);
					return true;
				}else if ((c_afferent_fs != 4) && ( url.indexOf(tmp_url_go_glwa)>=0)) {
					String tmp_glid = "";
					String tmp_title = "";
					String tmp_tag = "";
					String tmp_atag = "";
					try {
						url = URLDecoder.decode(url, "UTF-8");
					} catch (UnsupportedEncodingException e) {
					}
					// The id is the path segment after the fragment up to the first _, e.g.
					// '.../glwa/123_abc?c_title=x' gives '123'; without an _ the rest of the URL,
					// query included, is kept.
					if (url.indexOf(tmp_url_go_glwa) >= 0){
						tmp_glid = url.substring(url.indexOf(tmp_url_go_glwa) + tmp_url_go_glwa.length());
						if (tmp_glid.indexOf("_") >= 0) {
							tmp_glid = tmp_glid.substring(0, tmp_glid.indexOf("_"));
						}
					}
					if (url.indexOf("c_title=") >= 0){
						tmp_title = url.substring(url.indexOf("c_title=") + "c_title=".length());
						if (tmp_title.indexOf("&") >= 0) {
							tmp_title = tmp_title.substring(0, tmp_title.indexOf("&"));
						}
					}
					if (url.indexOf("c_tag=") >= 0){
						tmp_tag = url.substring(url.indexOf("c_tag=") + "c_tag=".length());
						if (tmp_tag.indexOf("&") >= 0) {
							tmp_tag = tmp_tag.substring(0, tmp_tag.indexOf("&"));
						}
					}
					if (url.indexOf("c_atag=") >= 0){
						tmp_atag = url.substring(url.indexOf("c_atag=") + "c_atag=".length());
						if (tmp_atag.indexOf("&") >= 0) {
							tmp_atag = tmp_atag.substring(0, tmp_atag.indexOf("&"));
						}
					}
					Intent intent = new Intent(Pyqmain.this, Pyqmain.class);
					Bundle bundle = new Bundle();
					bundle.putInt("c_in_fs", 4);
					bundle.putString("c_in_tag", tmp_tag);
					bundle.putString("c_in_atag", tmp_atag);
					bundle.putString("c_in_title", tmp_title);
					bundle.putString("c_in_glid", tmp_glid);
					intent.putExtras(bundle);
					startActivity(intent);
					return true;
				}else if ( url.indexOf(tmp_url_go_aizy)>=0 || url.indexOf(tmp_url_go_aisc)>=0){
					if (((pubapplication)Pyqmain.this.getApplication()).c_cur_dhcd_flag.indexOf("|aiwa|")>0){
						if (((pubapplication) Pyqmain.this.getApplication()).c_pub_cur_user.length()>0){
							String tmp_txt = "";
							String tmp_tag = "";
							if (url.indexOf("&tag=")>=0){
								tmp_tag = url.substring(url.indexOf("&tag=")+"&tag=".length());
								if (tmp_tag.indexOf("&")>=0){
									tmp_tag = tmp_tag.substring(0,tmp_tag.indexOf("&"));
								}
								try {
									tmp_tag = URLDecoder.decode(tmp_tag, "UTF-8");
								} catch (UnsupportedEncodingException e) {
								}
							}
							if (url.indexOf("&txt=")>=0){
								tmp_txt = url.substring(url.indexOf("&txt=")+"&txt=".length());
								if (tmp_txt.indexOf("&")>=0){
									tmp_txt = tmp_txt.substring(0,tmp_txt.indexOf("&"));
								}
								try {
									tmp_txt = URLDecoder.decode(tmp_txt, "UTF-8");
								} catch (UnsupportedEncodingException e) {
								}
							}
							int tmp_fs = 1;
							if (url.indexOf(tmp_url_go_aisc)>=0)
								tmp_fs = 2;
							Intent intent = new Intent();
							intent.setClass(Pyqmain.this,Pyqaiwa.class);
							Bundle bundle = new Bundle();
							bundle.putInt("c_go_fs", tmp_fs);
							bundle.putString("c_go_lb", "1");
							bundle.putString("c_go_tag", tmp_tag);
							bundle.putString("c_go_txt", tmp_txt);
							intent.putExtras(bundle);
							startActivity(intent);
						}else{
							Intent intent = new Intent();
							intent.setClass(Pyqmain.this,UserLogin.class);
							startActivity(intent);
						}
					}else{
						((pubapplication) Pyqmain.this.getApplication()).showpubDialog(Pyqmain.this, getResources().getString(R.string.hint_title), "对不起，该功能暂时已关闭。");
					}
				}else if (((pubapplication) Pyqmain.this.getApplication()).checkDomain(url)){
					wv_pyqmain_main.loadUrl(url);
					return true;
				}else {
					// 站外地址交给系统浏览器，不在带 app_read_jsdata 接口的页面里打开
					((pubapplication) Pyqmain.this.getApplication()).openwebBrowser(Pyqmain.this, url);
					return true;
				}
				return true;
			}

			// Replaces the failed page with an inline notice and hides the overlay. Tapping the
			// notice navigates to failingUrl again, which passes through shouldOverrideUrlLoading
			// like any other link. The asset base URL is what lets the background image resolve
			// from the app's assets.
			@Override
			public void onReceivedError(WebView view, int errorCode,
										String description, String failingUrl) {
				// 加载失败的时候显示自定义错误页面
				closeloadshowpar(false);
				String errorHtml = "<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\"><title>network error</title></head>"
						+ "<style>"
						+ ".wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}"
						+ ".gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}"
						+ ".gg h2{ font-size:14px; padding-bottom:5px; margin:0;}"
						+ ".gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}"
						+ "</style>"
						+ "<script languate=\"javascript\">"
						+ "function autoRefresh(){"
						+ "window.location=\""+failingUrl+"\";"
						+ "}"
						+ "</script>"
						+ "<body style=\"background:#fff;\"><div class=\"wl\" onclick=\"javascript:autoRefresh();\"><div class=\"gg\"><h2>网络已断开</h2><em class=\"shezhi\">请连接网络后，点击刷新</em></div></div></body></html>";
				view.loadDataWithBaseURL("file:///android_asset/", errorHtml,
						"text/html; charset=UTF-8", null, null);// 加载错误页面
			}

			// Each load shows the view and the overlay; onPageFinished then hides the overlay one
			// second later through closeloadshowpar.
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				wv_pyqmain_main.setVisibility(View.VISIBLE);
				closeloadshowpar(true);
				super.onPageStarted(view, url, favicon);
			}

			public void onPageFinished(WebView view, String url) {
				//判断页面加载完毕
				closeloadshowpar(false);
				super.onPageFinished(view, url);
			}
		});
		wv_pyqmain_main.setWebChromeClient(new WebChromeClient() {
		    // The dialog cannot be cancelled, so the page's alert() is always answered with
		    // confirm() and the script resumes only after OK.
		    @Override
		    public boolean onJsAlert(WebView view, String url, String message,
		            final JsResult result) {
		        String title = getResources().getString(R.string.hint_title);
				new AlertDialog.Builder(Pyqmain.this)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok,
						new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								result.confirm();
							}
						}).setCancelable(false).create().show();
		        return true;
		    };

		    // OK maps to confirm; the neutral cancel button and back-key dismissal both map to
		    // cancel, so the page's confirm() always gets an answer.
		    @Override
		    public boolean onJsConfirm(WebView view, String url, String message,
		            final JsResult result) {
		        AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
		        b.setTitle(R.string.hint_title);
		        b.setMessage(message);
		        b.setPositiveButton(android.R.string.ok,
		                new AlertDialog.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int which) {
		                        result.confirm();
		                    }
		                });
		        b.setNeutralButton(android.R.string.cancel,
		                new AlertDialog.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int which) {
		                        result.cancel();
		                    }
		                });
		        b.setOnCancelListener(new DialogInterface.OnCancelListener() {
		            public void onCancel(DialogInterface dialog) {
		                result.cancel();
		            }
		        });
		        b.create().show();
		        return true;
		    };

		});

		// Header by mode: modes 2 and 3 hide all side buttons and end with the collection title,
		// while mode 4 shows the passed title and keeps only the share button.
		if (c_afferent_fs == 2||c_afferent_fs == 3||c_afferent_fs == 4){
			ray_pyqmain_my.setVisibility(View.INVISIBLE);
			ray_pyqmain_aiwa.setVisibility(View.GONE);
			ray_pyqmain_sou.setVisibility(View.GONE);
			if (c_afferent_fs == 3){
				txt_pyqmain_title.setText("");
			}
			if (c_afferent_fs == 4){
				txt_pyqmain_title.setText(c_afferent_title);
				ray_pyqmain_my.setVisibility(View.VISIBLE);
			}else{
				txt_pyqmain_title.setText(getResources().getString(R.string.my_myscwa));
			}
		}else{
			// As declared, c_tmp_jzcs contains c_qt=1, so in the main mode the buttons keep the
			// visibility chosen above.
			if (c_tmp_jzcs.indexOf("c_qt=1")<0){
				ray_pyqmain_my.setVisibility(View.INVISIBLE);
				ray_pyqmain_aiwa.setVisibility(View.GONE);
			}
		}
	}

	//读取跳转地址
	private void readjumpurl(){
		// Picks the address builder from the mode; each call recomputes the timestamp and the
		// signatures that depend on it.
		if (c_afferent_fs == 2){
			wv_pyqmain_main.loadUrl(readtomysc());
		}else if (c_afferent_fs == 3){
			wv_pyqmain_main.loadUrl(readtourl("", "", "", "", "1"));
		}else if(c_afferent_fs==4){
			wv_pyqmain_main.loadUrl(readtoglurl());
		}else {
			wv_pyqmain_main.loadUrl(readtourl("", "", "", "", ""));
		}
	}

	//生成主地址
	private String readtourl(String mtype,String tmp_tag,String tmp_sort,String tmp_sortxl,String tmp_sou){
		// One timestamp feeds both c_sjc and every time-based MD5, so they match each other.
		// Example in mode 3 with no user: base +
		// '?c_ver=2&c_app=a<name_lm>&c_sou=1&c_sjc=<ms>&c_qt=1,5&c_ac=<md5>' followed by the other
		// MD5 parameters.
		long datetime = System.currentTimeMillis();

		//访问地址
		String tmp_url = c_afferent_url+"?c_ver=2&c_app=a"+getResources().getString(R.string.name_lm);
		//分类
		if (mtype.length()>0){
			tmp_url += "&c_type="+mtype;
		}

		//类别值
		if (tmp_sort.length()>0){
			tmp_url += "&c_sort="+tmp_sort;
		}
		//类型值
		if (tmp_sortxl.length()>0){
			tmp_url += "&c_xl="+tmp_sortxl;
		}
		//标签值
		if (tmp_tag.length()>0){
			// Values are appended without encoding; in this file readtourl is only called with
			// empty strings, apart from c_sou '1' in search mode.
			tmp_url += "&c_tag="+tmp_tag;
		}
		//搜索
		if (tmp_sou.length()>0){
			tmp_url += "&c_sou="+tmp_sou;
		}
		//是否登录
		if (((pubapplication) this.getApplication()).c_pub_cur_user
				.length() > 0) {
			// User id, name and picture from the application are each added only when non-empty,
			// and without encoding.
			tmp_url += "&c_user="
					+ ((pubapplication) this.getApplication()).c_pub_cur_user;
		}
		//用户名称和头像
		if (((pubapplication) this.getApplication()).c_pub_cur_name
				.length() > 0) {
			tmp_url += "&c_name="
					+ ((pubapplication) this.getApplication()).c_pub_cur_name;
		}
		if (((pubapplication) this.getApplication()).c_pub_cur_pic
				.length() > 0) {
			tmp_url += "&c_pic="
					+ ((pubapplication) this.getApplication()).c_pub_cur_pic;
		}
		//时间戳
		tmp_url += "&c_sjc="+datetime+c_tmp_jzcs;
		//加密编码-系统ac
		tmp_url += "&c_ac="+MD5.lowMD5("ixvevio_pubdata_"+datetime);
		//加密编码-系统ac2
		tmp_url += "&c_ac2="+MD5.lowMD5("wyx_dzlist_35");
		//加密编码-nbac
		tmp_url += "&c_nbac="+MD5.lowMD5("wa_refresh_1_"+((pubapplication) this.getApplication()).c_pub_cur_user+"_a"+getResources().getString(R.string.name_lm));
		//加密编码-glac
		tmp_url += "&c_glac="+MD5.lowMD5("wyx_walb_66"+datetime+((pubapplication) this.getApplication()).c_pub_cur_user+"a"+getResources().getString(R.string.name_lm));
		//加密编码-scac
		tmp_url += "&c_scac="+MD5.lowMD5("wyx_dzscids_67"+datetime+((pubapplication) this.getApplication()).c_pub_cur_user+"a"+getResources().getString(R.string.name_lm));
		return tmp_url;
	}

	//生成收藏列表
	private String readtomysc(){
		String tmp_url = "";
		String tmp_userac = "";

		// Collection address: app code, user, timestamp and one MD5 over a prefix, the timestamp,
		// the user and the app code; c_pub_cur_user is used as is.
		long datetime = System.currentTimeMillis();

		//加密编码-登录
		tmp_userac = MD5.lowMD5("get_wa_list_"+datetime+"_"+((pubapplication) this.getApplication()).c_pub_cur_user+"a"+getResources().getString(R.string.name_lm));

		//访问地址
		tmp_url = c_afferent_url+"?c_app=a"+getResources().getString(R.string.name_lm);
		//用户码
		tmp_url += "&c_user="+((pubapplication) this.getApplication()).c_pub_cur_user;
		//时间戳
		tmp_url += "&c_sjc="+datetime+c_tmp_jzcs;
		//加密编码-系统ac
		tmp_url += "&c_ac="+tmp_userac;

		return tmp_url;
	}

	//生成词语地址
	private String readtoglurl(){
		String tmp_userac = "";

		// The MD5 of a prefix plus the id becomes part of the path, after the id and an _, e.g.
		// base + '123_<md5>?c_app=a<name_lm>&c_user=...'.
		tmp_userac = MD5.lowMD5("get_glwa_list_"+c_afferent_glid);
		// When an alternate tag was passed, its key found in the application's tag list replaces
		// c_afferent_tag before the tag is put into the address.
		if (c_afferent_atag.length()>0){
			c_afferent_tag = ((pubapplication) this.getApplication()).findTagKey(c_afferent_atag,((pubapplication) this.getApplication()).cur_alltags);
		}

		//访问地址
		String tmp_url = c_afferent_url+c_afferent_glid+"_"+tmp_userac+"?c_app=a"+getResources().getString(R.string.name_lm);
		//登录用户
		tmp_url += "&c_user="+((pubapplication) this.getApplication()).c_pub_cur_user;
		tmp_url += "&c_tag="+c_afferent_tag;
		tmp_url += "&c_title="+c_afferent_title;
		return tmp_url;
	}

	//跳转到海报列表
	private void jumphbinfo(int tmp_sort,String tmp_linkid,String tmp_tag,String tmp_locpic,String tmp_price){
		// Canvas size: sort 1 gives 375x375 and any other value 320x486. The fourth argument is
		// stored as c_in_loctext; the handler passes the item's text there.
		int tmp_width = 375;
		int tmp_height = 375;
		if (tmp_sort==1){
			tmp_width = 375;
			tmp_height = 375;
		}else{
			tmp_width = 320;
			tmp_height = 486;
		}
		Intent intent = new  Intent();
		intent.setClass(Pyqmain.this,HBPTView.class);
		Bundle bundle = new Bundle();
		bundle.putInt("c_in_fs",4);
		bundle.putInt("c_in_num",0);
		bundle.putInt("c_in_width",tmp_width);
		bundle.putInt("c_in_height",tmp_height);
		bundle.putString("c_in_linkid",tmp_linkid);
		bundle.putString("c_in_hlid", "");
		bundle.putString("c_in_type", "");
		bundle.putString("c_in_sort", "8");
		bundle.putString("c_in_xl", "");
		bundle.putString("c_in_piclist","");
		bundle.putString("c_in_title", "");
		bundle.putString("c_in_pic","");
		bundle.putString("c_in_tag",tmp_tag);
		bundle.putString("c_in_locpic", "");
		bundle.putString("c_in_price", tmp_price);
		bundle.putString("c_in_flag", "0");
		bundle.putString("c_in_lochbid","");
		bundle.putString("c_in_loctext",tmp_locpic);
		bundle.putString("c_in_mrtxt","");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	//跳转到曲精列表
	private void jumpqjinfo(String tmp_url,String tmp_hlid,String tmp_type,String tmp_sort,String tmp_xl,
							String tmp_cjid,String tmp_tag,String tmp_title,String tmp_pic,
							String tmp_price,String tmp_cynum){
		// Opens webeditshow with the item's address and metadata; values not known here are passed
		// as empty strings, with edit mode 2 and payment flag 0 fixed.
		Intent intent = new  Intent();
		intent.setClass(Pyqmain.this,webeditshow.class);
		Bundle bundle = new Bundle();
		bundle.putString("c_cur_url", tmp_url);
		bundle.putString("c_go_hlid", tmp_hlid);
		bundle.putString("c_go_type", tmp_type);
		bundle.putString("c_go_sort", tmp_sort);
		bundle.putString("c_go_xl", tmp_xl);
		bundle.putString("c_go_cjid", tmp_cjid);
		bundle.putString("c_go_yycjid", "");
		bundle.putString("c_go_title", tmp_title);
		bundle.putString("c_go_desc", "");
		bundle.putString("c_go_pic", tmp_pic);
		bundle.putString("c_go_price", tmp_price);
		bundle.putInt("c_go_payflag", 0);
		bundle.putString("c_go_flag", "0");
		bundle.putString("c_go_form", "");
		bundle.putString("c_go_add", "");
		bundle.putString("c_go_xcs", "");
		bundle.putString("c_go_smurl","");
		bundle.putString("c_go_dzurl", "");
		bundle.putString("c_go_cynum", tmp_cynum);
		bundle.putString("c_go_tag", tmp_tag);
		bundle.putInt("c_go_edit", 2);
		bundle.putInt("c_go_ismj", 0);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	//跳动到视频快剪详情
	private void jumpspinfo(String tmp_spid, String tmp_splb, String tmp_price){
		// Opens the video editor for the given id. overridePendingTransition has to follow
		// startActivity to apply the zoom animation to that transition.
		Intent intent =new Intent();
		Bundle bundle = new Bundle();
		intent.setClass(Pyqmain.this,UserVedioMake.class);
		bundle.putString("c_go_url", "");
		bundle.putInt("c_go_sptype", 1);
		bundle.putString("c_go_id", tmp_spid);
		bundle.putString("c_go_title", tmp_splb);
		bundle.putLong("c_go_dura", (long)0);
		bundle.putString("c_go_spkg", "");
		bundle.putString("c_go_spbb", "");
		bundle.putString("c_go_mburl", "");
		bundle.putString("c_go_mbcmd", "");
		bundle.putString("c_go_pycmd", "");
		bundle.putString("c_go_mbzzfs", "2");
		bundle.putString("c_go_price", tmp_price);
		bundle.putInt("c_go_payflag",0);
		intent.putExtras(bundle);
		startActivity(intent);
		Pyqmain.this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	//跳转到话题
	private void readztlsit(String key,String key_name,String gltype,String glsort,String glxl,String tmp_cynum,String ztname,String tmp_title,int tmp_fs) {
		// Opens ListmainSou with the given tag, display tag, type, sort, sort type, cynum and
		// title; the search key is always empty.
		Intent intent = new Intent();
		intent.setClass(this, ListmainSou.class);
		Bundle bundle = new Bundle();
		bundle.putString("c_in_tag", key);
		bundle.putString("c_in_showtag", key_name);
		bundle.putString("c_in_soukey", "");
		bundle.putString("c_in_type", gltype);
		bundle.putString("c_in_sort", glsort);
		bundle.putString("c_in_sortxl", glxl);
		bundle.putString("c_in_cynum",tmp_cynum);
		bundle.putString("c_in_title",ztname);
		bundle.putString("c_in_lana",tmp_title);
		bundle.putInt("c_in_fs",tmp_fs);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	//调用系统微信分享
	private void readxtwxshare(String tmp_txt){
		// Offers plain text through the system chooser; if that throws, a toast shows the
		// exception message.
		try {
			Intent intent=new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_TEXT, tmp_txt);
			intent.setType("text/plain");
			startActivity(Intent.createChooser(intent, "分享内容到"));
		} catch (Exception e) {
			((pubapplication) this.getApplication())
					.showpubToast("调用系统分享失败！" + e.getMessage().toString());
		}
	}

	//选择分享
	private void readsharepub(){
		// Shares a fixed page address built from the download domain and the application's page
		// path. Either menu choice passes its index, 0 for a friend and 1 for the timeline, to
		// readweixin.
		final String	tmp_url = ((pubapplication) this.getApplication()).c_cur_down_domain
				+ ((pubapplication) this.getApplication()).c_web_tmp_url+"?c_app=a"+getResources().getString(R.string.name_lm);
		
		MMAlert.showAlert(this, getString(R.string.send_share),
			getResources().getStringArray(R.array.send_share_weixin), 
			null, new MMAlert.OnAlertSelectId() {
					public void onClick(int whichButton) {
						switch (whichButton) {
							case 0://微信好友
								readweixin(whichButton,tmp_url);
								break;
							case 1://微信朋友圈
								readweixin(whichButton,tmp_url);
								break;
						}
					}});
	}

	/**
	 * Checks run in order: sharing switched off ('0'), WeChat not installed, or a WeChat round
	 * trip still pending (c_cur_wyxreturn_flag not 0) each end with a toast. c_pub_wxfxfs_flag
	 * then selects an SDK share ('0'), direct intents into WeChat screens ('1'), or, for any other
	 * value, a clipboard copy plus an open-WeChat dialog.
	 */
	private void readweixin(int li_fs,String tmp_url) {
		if (((pubapplication) this.getApplication()).c_pub_wxlogin_flag
				.equalsIgnoreCase("0")) {
			((pubapplication) this.getApplication())
					.showpubToast("暂时不能分享到微信中。");
			return;
		} else {
			if (((pubapplication) this.getApplication()).checkApkExist(this,
					"com.tencent.mm")) {
				if (((pubapplication) this.getApplication()).c_cur_wyxreturn_flag == 0) {
					String tmp_mxt = getResources().getString(
							R.string.ixvevio_apptext);
					if (((pubapplication) this.getApplication()).c_pub_wxfxfs_flag
							.equalsIgnoreCase("0")) { //直接分享
						WXWebpageObject webpage = new WXWebpageObject();
						webpage.webpageUrl = tmp_url;
						WXMediaMessage msg = new WXMediaMessage(webpage);
						msg.title = getResources().getString(R.string.app_name);
						msg.description = tmp_mxt;
						Bitmap tmp_bmp = BitmapFactory.decodeResource(
								this.getResources(), R.drawable.icon_96);
						msg.thumbData = ((pubapplication) Pyqmain.this
								.getApplication()).bmpToByteArray(tmp_bmp, true,
								0, 90);
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = ((pubapplication) Pyqmain.this
								.getApplication())
								.weixin_buildTransaction("webpage");
						req.message = msg;
						// Index 0 targets a chat; any other value targets the timeline.
						if (li_fs == 0){
							req.scene = SendMessageToWX.Req.WXSceneSession;
						}else{
							req.scene = SendMessageToWX.Req.WXSceneTimeline;
						}
						// A 2000 ms wait dialog is shown right after the request is handed to the
						// SDK.
						weixin_api.sendReq(req);
						((pubapplication) this.getApplication()).progress_wait(
								this, 2000, R.string.wait_message);
					}else if(((pubapplication) this.getApplication()).c_pub_wxfxfs_flag
							.equalsIgnoreCase("1")){ //中转分享

						((pubapplication) this.getApplication())
								.showpubToast("正在调用微信分享，请稍等...");
						if (li_fs == 0){ //微信好友
							try {
								Intent shareIntent = new Intent("android.intent.action.SEND");
								shareIntent.setType("text/plain");
								// The friend share targets one WeChat activity by component name;
								// if it cannot be started, the exception is caught and a toast
								// asks the user to open WeChat.
								shareIntent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
								shareIntent.setAction(Intent.ACTION_SEND);
								shareIntent.setType("text/plain");
								shareIntent.putExtra(Intent.EXTRA_TEXT, tmp_mxt+"\n"+tmp_url);
								startActivity(shareIntent);
							} catch (Exception e) {
								((pubapplication) Pyqmain.this.getApplication())
										.showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
							}
						}else{//微信朋友圈
							Intent intent = new Intent("android.intent.action.SEND");
							try {
								// The timeline share needs an image, so the icon is first inserted
								// into MediaStore and its URI is sent as the stream, with the text
								// carried in the Kdescription extra.
								Bitmap tmp_bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_96);
								Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(
											Pyqmain.this.getContentResolver(), tmp_bmp,	null,null));
								intent.setComponent(new ComponentName("com.tencent.mm",
										"com.tencent.mm.ui.tools.ShareToTimeLineUI"));
								intent.setAction(Intent.ACTION_SEND);
								intent.setType("image/*");
								intent.setFlags(268435457);
								intent.putExtra("Kdescription", tmp_mxt+"\n"+tmp_url);
								intent.putExtra("android.intent.extra.STREAM", uri);
								startActivity(intent);
							} catch (Exception e) {
								((pubapplication) this.getApplication())
										.showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
							}
						}
					}else{

						((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(tmp_mxt+"\n\n"+tmp_url);

						// Clipboard fallback: the text and address are already copied before this
						// dialog, which only offers to launch WeChat's main screen.
						new AlertDialog.Builder(Pyqmain.this).setTitle("复制分享")
								.setMessage("1、复制内容及网址(已复制到剪切板中)\n2、点击打开微信(找到某好友或打开朋友圈发布)\n3、将复制的内容粘贴并发布即可")
								.setPositiveButton("打开微信",
										new AlertDialog.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												try {
													Intent intent = new Intent();
													ComponentName cmp = new ComponentName(
															"com.tencent.mm",
															"com.tencent.mm.ui.LauncherUI");
													intent.setAction(Intent.ACTION_MAIN);
													intent.addCategory(Intent.CATEGORY_LAUNCHER);
													intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													intent.setComponent(cmp);
													startActivity(intent);
												} catch (Exception e) {
													((pubapplication) Pyqmain.this
															.getApplication())
															.showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
												}
											}
										}).setNegativeButton("取消",
										new AlertDialog.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).create().show();
					}
				} else {
					((pubapplication) this.getApplication())
							.showpubToast("当前微信还在处理中，请稍后再转发分享！");
				}
			} else {
				((pubapplication) this.getApplication())
						.showpubToast("您还没有安装微信，无法邀请好友！");
			}
		}
	}

	//文件处理线程
	private void load_Thread(final int tmp_lb, int tmp_showload, final String tmp_pic) {
		// Runs the job for code tmp_lb on a new thread, then posts a message with what = tmp_lb.
		// Code 5, the only job, makes the handler hide the overlay. With tmp_showload 1 the
		// overlay is shown before the thread starts; without a network only a toast appears.
		if (((pubapplication) this.getApplication()).isNetworkAvailable()) {
			if (tmp_showload == 1) {
				closeloadshowpar(true);
			}
			new Thread(new Runnable() {
				public void run() {
					Looper.prepare();
					Message load_msg = new Message();
					load_msg.what = tmp_lb;
					Bundle load_b = new Bundle();
					switch (tmp_lb) {
					    case 5:
					    	// downpictophoto posts its own result (what 20) before this thread
					    	// posts what 5, so the result dialog comes first and the overlay's
					    	// hide is scheduled twice.
					    	downpictophoto(tmp_pic);
					    	break;
					    default:
					    	break;
					}
					load_handler.sendMessage(load_msg);
					Looper.myLooper().quitSafely();
					Looper.loop();
				}
			}).start();
		} else {
			((pubapplication) this.getApplication())
					.showpubToast(getResources().getString(R.string.net_message));
		}
	}

	//处理图片
	private void downpictophoto(String tmp_key){
		// Runs on the worker thread, so every piece of user feedback is posted to load_handler
		// rather than shown directly.
		String mystrpic="";
		String mystrdir = "";
		String mykzm = ".jpg";
		if (tmp_key.lastIndexOf(".")>0) {
			mykzm = tmp_key.substring(tmp_key.lastIndexOf("."));
			mykzm = mykzm.toLowerCase();
			if ((mykzm.equalsIgnoreCase(".jpg") || mykzm.equalsIgnoreCase(".jpeg")) || (mykzm.equalsIgnoreCase(".gif") || mykzm.equalsIgnoreCase(".png"))) {
			} else
				mykzm = ".jpg";
		}
		// Target name is bqb_ plus the current milliseconds plus the extension, e.g.
		// 'bqb_<ms>.png', which keeps successive saves from overwriting each other.
		mystrdir = "bqb_"+System.currentTimeMillis()+mykzm;
		try {
			// getImageURI supplies a local file path for the address; an exception or an empty
			// result leads to the failure message below.
			mystrpic = ((pubapplication) this.getApplication()).getImageURI(tmp_key, "");
		} catch (Exception e) {
			mystrpic = "";
		}
		if (mystrpic.length()>0) {
			Uri tmpuri = null;
			// Android 10 and later copy into the shared Pictures collection through
			// copyFileToPubStore. Older versions copy into DCIM/Camera, or into DCIM itself when
			// Camera is absent. Both paths broadcast a media scan for the new file.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				tmpuri = ((pubapplication) this.getApplication())
						.copyFileToPubStore(Pyqmain.this, mystrpic, mystrdir, Environment.DIRECTORY_PICTURES);
				if (tmpuri != null) {
					Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					scannerIntent.setData(tmpuri);
					sendBroadcast(scannerIntent);
				}
			}else{
				String tmp_barurl = ((pubapplication) this.getApplication()).PUB_DCIM_PATH+"Camera"+File.separator;
				File tmp_pathbar = new File(tmp_barurl);
				if (!tmp_pathbar.exists()) {
					tmp_barurl = ((pubapplication) this.getApplication()).PUB_DCIM_PATH;
				}
				if (((pubapplication) this.getApplication()).copyFile(mystrpic, tmp_barurl + mystrdir)) {
					tmpuri = Uri.fromFile(new File(tmp_barurl + mystrdir));
					Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					scannerIntent.setData(tmpuri);
					sendBroadcast(scannerIntent);
				}
			}
			// The success message is sent whenever a local file was obtained; that cached file is
			// then deleted.
			Message load_msg = new Message();
			load_msg.what = 20;
			Bundle load_b = new Bundle();
			load_b.putString("msg_a", "保存成功，图片已存入相册中。");
			load_msg.setData(load_b);
			load_handler.sendMessage(load_msg);
			if (mystrpic.length() > 0) {
				File setfile = new File(mystrpic);
				if (setfile.exists()) {
					setfile.delete();
				}
			}
		}else{
			Message load_msg = new Message();
			load_msg.what = 20;
			Bundle load_b = new Bundle();
			load_b.putString("msg_a", "图片保存失败。");
			load_msg.setData(load_b);
			load_handler.sendMessage(load_msg);
		}
	}

	//读取分享
	private String readfxtitle(String sort,String xl) {
		// Builds the share description from category and subtype codes. For example, sort '3' with
		// xl '32' picks 乔迁请柬, and sort '6' falls to the default 请柬; unknown subtypes get the
		// category's generic label.
		String tmp = "";
		String tmp_gltype = "";
		switch (sort) {
		case "1":
			tmp_gltype = "结婚请柬";
			break;
		case "2":
			if (xl.equalsIgnoreCase("21"))
				tmp_gltype = "宝宝相册";
			else
				tmp_gltype = "宝宝请柬";
			break;
		case "3":
			if (xl.equalsIgnoreCase("31"))
				tmp_gltype = "开业请柬";
			else if (xl.equalsIgnoreCase("32"))
				tmp_gltype = "乔迁请柬";
			else if (xl.equalsIgnoreCase("33"))
				tmp_gltype = "升学请柬";
			else if (xl.equalsIgnoreCase("37"))
				tmp_gltype = "生日请柬";
			else
				tmp_gltype = "请柬";
			break;
		case "4":
			if (xl.equalsIgnoreCase("42"))
				tmp_gltype = "情人贺卡";
			else if (xl.equalsIgnoreCase("43"))
				tmp_gltype = "生日贺卡";
			else if (xl.equalsIgnoreCase("46"))
				tmp_gltype = "教师贺卡";
			else
				tmp_gltype = "贺卡";
			break;
		case "5":
			tmp_gltype = "相册";
			break;
		case "7":
			if (xl.equalsIgnoreCase("75"))
				tmp_gltype = "招生/招聘";
			else if (xl.equalsIgnoreCase("79"))
				tmp_gltype = "名片";
			else
				tmp_gltype = "邀请";
			break;
		default:
			tmp_gltype = "请柬";
			break;
		}
		tmp = "我发现了一个好玩的"+tmp_gltype+"模板，快来制作吧~";
		return tmp;
	}

	//读取分享二
	private void readsharefun(final int tmp_fs,final String tmp_url,final String tmp_title,final String tmp_pic,final String tmp_desc){
		// Same menu as readsharepub, but passes the item's address, texts and picture on to the
		// six-argument readweixin.
		MMAlert.showAlert(this, getString(R.string.send_share),
				getResources().getStringArray(R.array.send_share_weixin),
				null, new MMAlert.OnAlertSelectId() {
					public void onClick(int whichButton) {
						switch (whichButton) {
							case 0://微信好友
								readweixin(whichButton,tmp_fs,tmp_url,tmp_title,tmp_pic,tmp_desc);
								break;
							case 1://微信圈
								readweixin(whichButton,tmp_fs,tmp_url,tmp_title,tmp_pic,tmp_desc);
								break;
						}
					}});
	}

	/**
	 * Unlike the four-argument overload, this skips the sharing-switch and pending-return checks.
	 * In SDK mode, when pubapplication.weixin_bundle is set, the message answers a request that
	 * came from WeChat and this activity finishes; otherwise a new request is sent.
	 */
	private void readweixin(int li_fs,int tmp_fs,String tmp_url,String tmp_desc,String tmp_pic,String tmp_title) {
		if (((pubapplication) this.getApplication()).checkApkExist(this,
				"com.tencent.mm")) {
			if (((pubapplication) this.getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")){ //直接分享
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = tmp_url;
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = tmp_title;
				msg.description = tmp_desc;
				// The previous thumbnail is recycled before it is replaced, so repeated shares do
				// not keep several bitmaps alive.
				if (wx_thumb!=null){
					if (!wx_thumb.isRecycled()) {
						wx_thumb.recycle();
						System.gc();
					}
				}
				wx_thumb = pictobmg(tmp_pic,120,120);
				msg.thumbData = ((pubapplication) this.getApplication()).bmpToByteArray(wx_thumb, false, 0, 90);
				if (pubapplication.weixin_bundle == null) { //判断是否从第三方调起本平台分享
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = ((pubapplication) this.getApplication()).weixin_buildTransaction("webpage");
					req.message = msg;
					if (li_fs == 0){
						// The chosen target, 1 for a chat and 2 for the timeline, is also stored
						// in the application's c_cur_baike_sherelb.
						req.scene = SendMessageToWX.Req.WXSceneSession;
						((pubapplication) this.getApplication()).c_cur_baike_sherelb = 1;
					}else{
						req.scene = SendMessageToWX.Req.WXSceneTimeline;
						((pubapplication) this.getApplication()).c_cur_baike_sherelb = 2;
					}
					weixin_api.sendReq(req);
				}else{
					GetMessageFromWX.Resp req = new GetMessageFromWX.Resp();
					req.transaction = ((pubapplication) Pyqmain.this.getApplication()).weixin_getTransaction();
					req.message = msg;
					weixin_api.sendResp(req);
					this.finish();
				}
			}else if(((pubapplication) this.getApplication()).c_pub_wxfxfs_flag
					.equalsIgnoreCase("1")){ //中转分享
				((pubapplication) this.getApplication())
						.showpubToast("正在调用微信分享，请稍等...");
				if (li_fs == 0){ //微信好友
					try {
						Intent shareIntent = new Intent("android.intent.action.SEND");
						shareIntent.setType("text/plain");
						shareIntent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
						shareIntent.setAction(Intent.ACTION_SEND);
						shareIntent.setType("text/plain");
						shareIntent.putExtra(Intent.EXTRA_TEXT, tmp_title+"\n"+tmp_url);
						startActivity(shareIntent);
					} catch (Exception e) {
						((pubapplication) Pyqmain.this.getApplication())
								.showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
					}
				}else{ //微信圈
					try {
						Intent shareIntent = new Intent("android.intent.action.SEND");
						// This timeline path uses the icon drawable, where the four-argument
						// overload uses icon_96.
						Bitmap tmp_bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon);
						Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(
									Pyqmain.this.getContentResolver(), tmp_bmp,	null,null));
						shareIntent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
						shareIntent.setAction(Intent.ACTION_SEND);
						shareIntent.setType("image/*");
						shareIntent.setFlags(268435457);
						shareIntent.putExtra("Kdescription", tmp_title+"\n"+tmp_url);
						shareIntent.putExtra("android.intent.extra.STREAM", uri);
						startActivity(shareIntent);
					} catch (Exception e) {
						((pubapplication) this.getApplication())
								.showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
					}
				}
			}else{

				((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(tmp_title+"\n"+tmp_url);

				new AlertDialog.Builder(Pyqmain.this).setTitle("复制分享")
						.setMessage("1、复制内容及网址(已复制到剪切板中)\n2、点击打开微信(找到某好友或打开朋友圈发布)\n3、将复制的内容粘贴并发布即可")
						.setPositiveButton("打开微信",
								new AlertDialog.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										try {
											Intent intent = new Intent();
											ComponentName cmp = new ComponentName(
													"com.tencent.mm",
													"com.tencent.mm.ui.LauncherUI");
											intent.setAction(Intent.ACTION_MAIN);
											intent.addCategory(Intent.CATEGORY_LAUNCHER);
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											intent.setComponent(cmp);
											startActivity(intent);
										} catch (Exception e) {
											((pubapplication) Pyqmain.this
													.getApplication())
													.showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
										}
									}
								}).setNegativeButton("取消",
								new AlertDialog.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
									}
								}).create().show();
			}
		}else{
			((pubapplication) this.getApplication())
					.showpubToast("您还没有安装微信，无法分享！");
		}
	}

	private Bitmap pictobmg(String tmp_key,int tmp_w,int tmp_h){
		if (((pubapplication) this.getApplication()).checkOSSDomain(tmp_key)){
			if (tmp_key.indexOf("?x-oss-process=")>0){
				tmp_key = tmp_key.substring(0,tmp_key.indexOf("?x-oss-process="));
			}
			// The resize is added only when the address has no '.webp' after position 0.
			if (tmp_key.lastIndexOf(".webp") <= 0) {
				tmp_key += "?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_120%2Ch_120";
			}
		}
		String tmpstrpicurl="";
		Bitmap tmp_bmp = null;
		try {
			tmpstrpicurl = ((pubapplication) this.getApplication()).getImageURI(tmp_key, "");
			tmp_bmp = ((pubapplication) this.getApplication()).PicdecodeFile_5(tmpstrpicurl, tmp_w, tmp_h);
		} catch (Exception e) {
			tmp_bmp = null;
		}
		if (tmp_bmp == null)
			tmp_bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_96);
		return tmp_bmp;
	}

	//读取是否支持存储权限
	private void jumptoloadpic(final String tmp_key){
		// Without permission, a dialog explains and, on confirm, requests write and read storage
		// with PERMISSION_WRITE_CODE_C. The download is not resumed afterwards; the result dialog
		// tells the user to try again.
		if (!c_cur_ischunqx) {
			Dialog alertDialog = new AlertDialog.Builder(this)
					.setTitle(
							getResources().getString(R.string.app_name)
									+ getResources().getString(
									R.string.qx_write_title))
					.setMessage(
							getResources().getString(R.string.qx_write_message))
					.setPositiveButton(
							getResources().getString(R.string.qx_btn_queren),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int which) {
									// 获得权限
									ActivityCompat.requestPermissions(
											Pyqmain.this,
											new String[] {
													"android.permission.WRITE_EXTERNAL_STORAGE",
													"android.permission.READ_EXTERNAL_STORAGE" },
											PERMISSION_WRITE_CODE_C);
								}
							})
					.setNegativeButton(
							getResources().getString(R.string.qx_btn_quxiao),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int which) {
								}
							}).create();
			alertDialog.show();
			alertDialog.setCanceledOnTouchOutside(false);
		} else {
			load_Thread(5, 1, tmp_key);
		}
	}

	// 第三方打开网页
	private void callopenwebtwo(String tmp_url) {
		// Opens the address in coopwebmain with empty user fields and sharing turned off. The
		// overlay is shown and then scheduled to hide one second later, since the new screen
		// covers this one.
		if (((pubapplication) this.getApplication()).isNetworkAvailable()) { // 判断网络是否可用
			closeloadshowpar(true);
			Intent intent = new Intent();
			intent.setClass(this, coopwebmain.class);
			Bundle bundle = new Bundle();
			bundle.putString("c_cur_url", tmp_url);
			bundle.putString("c_cur_user", "");
			bundle.putString("c_cur_username", "");
			bundle.putString("c_cur_userpic", "");
			bundle.putString("c_cur_usersex", "");
			bundle.putString("c_cur_area", "");
			bundle.putString("c_cur_areaname", "");
			bundle.putString("c_cur_wzgrade", "0");
			bundle.putInt("c_share", 0);
			bundle.putString("c_share_pic", "");
			bundle.putInt("c_share_sort", 0);
			bundle.putInt("c_share_ms", 0);
			intent.putExtras(bundle);
			startActivity(intent);
			closeloadshowpar(false);
		} else {
			((pubapplication) this.getApplication())
					.showpubToast(getResources().getString(R.string.net_message));
		}
	}

	//关闭加载页面
	private void closeloadshowpar(boolean boo){
		// Showing is immediate, while hiding waits 1000 ms through a Handler on the calling
		// thread. Each call posts its own runnable, so a show made within that second is undone
		// when an earlier hide fires.
		if (boo){
			loadshowFramelayout.setVisibility(View.VISIBLE);
		}else{
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}

	@Override
	public void onRequestPermissionsResult(int tmp_code, String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(tmp_code, permissions, grantResults);
		// Only the first result is checked, which is the write permission in the order
		// jumptoloadpic requests them.
		if (tmp_code == PERMISSION_WRITE_CODE_C) {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				c_cur_ischunqx = true;
				((pubapplication) this.getApplication()).addsdquanxian(1);
				((pubapplication) this.getApplication())
						.showpubDialog(
								Pyqmain.this,
								getResources()
										.getString(R.string.hint_title),
								"权限授权成功，您可以重新操作试试。");
			} else {
				c_cur_ischunqx = false;
				((pubapplication) this.getApplication())
						.showpubDialog(
								Pyqmain.this,
								getResources()
										.getString(R.string.hint_title),
								getResources()
										.getString(
												R.string.qjlb_nopermerror));
			}
		}
	}

	@Override
	protected void onResume() {
		// Reloads once when a user has logged in since the last check, so the page gets the new
		// user parameters.
		if (((pubapplication) this.getApplication()).c_pub_cur_user.length() > 0) {
			if (!c_tmp_islogin){//判断是否登录
				c_tmp_islogin = true;
				readjumpurl();
			}
		}
		if (((pubapplication) this.getApplication()).c_pub_watmp_scid.length()>0) {
			// Runs on every resume while the stored id is non-empty, calling the page's changeColl
			// function with the id inside single quotes.
			wv_pyqmain_main.loadUrl("javascript:changeColl('"+((pubapplication) this.getApplication()).c_pub_watmp_scid+"');");
		}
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
		// Frees the thumbnail, deletes the file at c_tmp_send_locpic if it exists, and clears the
		// WebView cache including disk files before the base teardown.
		if (wx_thumb!=null){
			if (!wx_thumb.isRecycled()) {
				wx_thumb.recycle();
				wx_thumb = null;
				System.gc();
			}
		}
		//删除缓存原图
		File setfile = new File(c_tmp_send_locpic);
		if(setfile.exists()){
			setfile.delete();
		}
		if (wv_pyqmain_main!=null){
			wv_pyqmain_main.clearCache(true);
		}
		super.onDestroy();
	}

	//集成交互类
	private class JsInterface {
		/**
		 * Stored by the constructor; the methods below reach the activity through Pyqmain.this
		 * instead.
		 */
		private Context mContext;
		public JsInterface(Context context) {
			mContext = context;
		}

		/**
		 * Page script calls this on a WebView background thread, so it only packs the JSON into a
		 * what 1 message for the main-thread handler.
		 */
		@JavascriptInterface
		public void readwebjsdata(String tmp_value) {
			Message msg_a = new Message();
			msg_a.what = 1;
			Bundle bdl_a =new Bundle();
			bdl_a.putString("msg_pyq", tmp_value);
			msg_a.setData(bdl_a);
			load_handler.sendMessage(msg_a);
		}

		/**
		 * Stores the id directly in the application without a handler hop; onResume later hands it
		 * back to the page through changeColl.
		 */
		@JavascriptInterface
		public void readwebjsother(String tmp_value) {
			((pubapplication) Pyqmain.this.getApplication()).c_pub_watmp_scid = tmp_value;
		}
	}

	/**
	 * Item id, text and picture from the last JSON message; the handler sets all three before any
	 * action that reads them.
	 */
	private String c_cur_pyq_id = "";
	private String c_cur_pyq_txt = "";
	private String c_cur_pyq_pic = "";
	/**
	 * Assigned in onInit and used by the handler when s_fs is 1.
	 */
	ClipboardManager c_cur_clip;
	private IWXAPI weixin_api;

	//处理网页方法的消息回调句柄
	private Handler load_handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1: //JS传过来的信息
					String tmp_jsdata = msg.getData().getString("msg_pyq");
					// Missing keys default to empty strings and s_fs to 1. s_fs 1 copies the text,
					// 2 opens an editor chosen by s_gltype, 3 shares, and 4 shares with the user
					// id for promotion; other values do nothing.
					if (tmp_jsdata.length()>0){
						// Any exception, including invalid JSON or an encoding error, is caught
						// below and shown in a toast with its message.
						try {
							JSONObject obj = new JSONObject(tmp_jsdata);
							c_cur_pyq_id = obj.optString("s_id","");
							String tmp_gltype = obj.optString("s_gltype","");
							String tmp_glid = obj.optString("s_glid","");
							c_cur_pyq_pic = obj.optString("s_pic","");
							c_cur_pyq_txt = obj.optString("s_txt","");
							String tmp_gltag = obj.optString("s_gltag","");
							String tmp_price = obj.optString("s_price","");

							String tmp_c_qjhlid = obj.optString("s_qjhlid","");
							String tmp_c_qjtitle = obj.optString("s_qjtitle","");
							String tmp_c_qjtype = obj.optString("s_qjtype","");
							String tmp_c_qjsort = obj.optString("s_qjsort","");
							String tmp_c_qjxl = obj.optString("s_qjxl","");

							String tmp_c_qjcynum = obj.optString("s_qjcynum","");

							String tmp_ulogo = obj.optString("s_ulogo","");
							String tmp_uname = obj.optString("s_uname","");

							int tmp_fs = obj.optInt("s_fs",1);

							if (tmp_fs==1){
								String tmp_text = c_cur_pyq_txt;
								c_cur_clip.setText(tmp_text); // 复制
								((pubapplication)Pyqmain.this.getApplication()).showpubDialog(Pyqmain.this, "提示", "内容已复制到剪切板中，请打开微信去发给朋友或朋友圈即可。");
							}else if (tmp_fs==2){
								// An id of one character or fewer counts as not editable and only
								// produces a toast.
								if (tmp_glid.length()>1){
									if (tmp_gltype.equalsIgnoreCase("2")){ //视频快剪
										jumpspinfo(tmp_glid,c_cur_pyq_txt,tmp_price);
									}else if (tmp_gltype.equalsIgnoreCase("3")){ //网页游戏
										// Type 3 treats s_glid itself as the page address to open.
										String tmp_url = tmp_glid;
										callopenwebtwo(tmp_url);
									}else if (tmp_gltype.equalsIgnoreCase("4")){ //曲精
										// Type 4 uses the wcj domain, except for subtypes 5 and 6,
										// which use the wby domain; e.g. qjtype '5' with glid '88'
										// gives '<wby domain>/v/88'.
										String tmp_url =((pubapplication) Pyqmain.this.getApplication()).c_cur_wcj_domain+"/v/"+tmp_glid;
										if (tmp_c_qjtype.equalsIgnoreCase("5") || tmp_c_qjtype.equalsIgnoreCase("6")){
											tmp_url =((pubapplication) Pyqmain.this.getApplication()).c_cur_wby_domain+"/v/"+tmp_glid;
										}
										jumpqjinfo(tmp_url,tmp_c_qjhlid,tmp_c_qjtype,tmp_c_qjsort,tmp_c_qjxl,tmp_glid,tmp_gltag,tmp_c_qjtitle,c_cur_pyq_pic,tmp_price,tmp_c_qjcynum);
									}else { //海报
										int tmp_sort = 0;//样式
										// Sort 1 (the square canvas) applies when a picture exists
										// and has no x-oss-process query after position 0;
										// otherwise sort stays 0.
										if (c_cur_pyq_pic.length() != 0 && c_cur_pyq_pic.indexOf("?x-oss-process=")<=0) {
											tmp_sort = 1;
										}
										jumphbinfo(tmp_sort, tmp_glid, tmp_gltag, c_cur_pyq_txt, tmp_price);
									}
								}else{
									((pubapplication)Pyqmain.this.getApplication()).showpubToast("对不起，当前内容无法编辑。");
								}
							}else if (tmp_fs==3||tmp_fs==4){
								String strsub = "";
								String strtit = "";
								// Share texts by type: poster and other types use the item text as
								// strsub, video uses it as strtit, and type 4 gets its label from
								// readfxtitle.
								if (tmp_gltype.equalsIgnoreCase("1")) {
									strsub = c_cur_pyq_txt;
									strtit = "我发现了一个好玩的海报模板，快来制作吧~";
								} else if (tmp_gltype.equalsIgnoreCase("2")) {
									strsub = "我发现了一个好玩的视频模板，快来制作吧~";
									strtit = c_cur_pyq_txt;
								}else if (tmp_gltype.equalsIgnoreCase("4")) {
									strsub = c_cur_pyq_txt;
									strtit = readfxtitle(tmp_c_qjsort,tmp_c_qjxl);
								} else {
									strsub = c_cur_pyq_txt;
									strtit = "我发现了一个好玩的模板，快来制作吧~";
								}
								String tmp_userc = "";
								// Promotion needs a login; without one, the login screen opens and
								// the handler returns before any share.
								if (tmp_fs==4){ //推广模式
									tmp_userc = ((pubapplication) Pyqmain.this.getApplication()).c_pub_cur_user;
									if (((pubapplication) Pyqmain.this.getApplication()).c_pub_cur_user.length()<=0){
										((pubapplication) Pyqmain.this.getApplication()).showpubToast("您好，您还没有注册账号，无法进行推广操作。");
										Intent intent = new Intent();
										intent.setClass(Pyqmain.this, UserLogin.class);
										startActivity(intent);
										return;
									}
								}
								// Type 3 with an http address shares that address directly; every
								// other case shares a signed tg.php address.
								if (tmp_gltype.equalsIgnoreCase("3") && (tmp_glid.length()>0) && tmp_glid.indexOf("http")>=0){
									readsharefun(2,tmp_glid,strsub,c_cur_pyq_pic,strtit);
								}else {
									// Signature over a prefix, the item id, the user (empty
									// outside promotion) and the app code.
									String tmp_ac = MD5.lowMD5("get_tg_info_"+c_cur_pyq_id+"_"+tmp_userc+"a"+ getResources().getString(R.string.name_lm));
									// Only c_uname is URL-encoded here; id, user and logo go in as
									// received.
									final String tmp_url = ((pubapplication)Pyqmain.this.getApplication()).c_cur_wbytg_domain + tmp_url_tg +
											"?c_id=" + c_cur_pyq_id +
											"&c_user=" + tmp_userc +
											"&c_app=a" + getResources().getString(R.string.name_lm) +
											"&c_ulogo=" + tmp_ulogo +
											"&c_uname=" + URLEncoder.encode(tmp_uname, "UTF-8") +
											"&c_ac=" + tmp_ac;
									String tmp_ulglink = "";
									// Type 4 adds an encoded target link carrying price and user,
									// plus the title and picture; type 1 adds the id, title and
									// picture; other types add nothing.
									if (tmp_gltype.equalsIgnoreCase("4")){//曲精
										String tmp_urls =((pubapplication) Pyqmain.this.getApplication()).c_cur_wcjtg_domain+"/v/"+tmp_glid;
										if (tmp_c_qjtype.equalsIgnoreCase("5") || tmp_c_qjtype.equalsIgnoreCase("6")){
											tmp_urls =((pubapplication) Pyqmain.this.getApplication()).c_cur_wbytg_domain+"/v/"+tmp_glid;
										}
										tmp_ulglink = "&c_url=" +
												URLEncoder.encode(tmp_urls + "?c_app=qptg&price=" + tmp_price + "&c_user=" + tmp_userc, "UTF-8") +
												"&c_title="+URLEncoder.encode(tmp_c_qjtitle, "UTF-8")+
												"&c_pic="+URLEncoder.encode(c_cur_pyq_pic, "UTF-8");
									}else if (tmp_gltype.equalsIgnoreCase("1")){//海报模板
										tmp_ulglink = "&c_glid=" + tmp_glid +
												"&c_title="+URLEncoder.encode(tmp_c_qjtitle, "UTF-8")+
												"&c_pic="+URLEncoder.encode(c_cur_pyq_pic, "UTF-8");
									}
									// Tag and type are appended last, followed by the
									// type-specific part, before the share menu opens.
									final String tmp_strurl = tmp_url+
											"&c_gltype="+tmp_gltype+
											"&c_tag="+URLEncoder.encode(tmp_gltag, "UTF-8")+
											tmp_ulglink;
									readsharefun(2,tmp_strurl,strsub,c_cur_pyq_pic,strtit);
								}
							}
						} catch (Exception e) {
							((pubapplication) Pyqmain.this.getApplication())
							.showpubToast("操作异常(请退出后再打开试试)：" + e.getMessage());
						}
					}
				break;
				// Posted by load_Thread when its job is done; it only schedules the overlay to
				// hide.
				case 5:
					closeloadshowpar(false);
				break;
				default:
				break;
				// Placing this case after default does not change dispatch, because a switch
				// matches by value; it hides the overlay and shows the text in a dialog.
				case 20:
					closeloadshowpar(false);
					String tmp_msg = msg.getData().getString("msg_a");
					((pubapplication)Pyqmain.this.getApplication()).showpubDialog(Pyqmain.this, getResources().getString(R.string.hint_title), tmp_msg);
					break;
			}
		}
	};
}
