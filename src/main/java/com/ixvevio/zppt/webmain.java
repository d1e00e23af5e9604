/*
 * Shows one web page in a WebView and turns certain in-page links into native screens, share
 * actions or a closed activity. The launching intent supplies the start URL, zoom, share-button
 * and close options. shouldOverrideUrlLoading checks each http(s) link against path fragments: a
 * match starts another activity, a WeChat request or a share chooser, and any other link is loaded
 * back into the same WebView. One header button does different things depending on p_cur_btn_sort,
 * which is set at startup and again when pages are intercepted or finish. Domains, user fields and
 * a cached share bitmap come from the shared pubapplication instance.
 */
package com.ixvevio.zppt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MMAlert;
import com.ixvevio.zppt.tools.PullRefreshLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;

/**
 * The activity's fields are written in onCreate from the intent extras and by the WebViewClient
 * callbacks, and the share methods read them. The header button therefore acts on whatever page
 * was intercepted or finished most recently.
 */
public class webmain extends LanBaseActivity {

	/**
	 * Assigned in onInit. onResume, onPause and onDestroy all dereference it, so onInit must have
	 * run in onCreate before any later lifecycle callback.
	 */
	private WebView mWebmainView = null;
	/**
	 * Created in onCreate before onInit runs, because the URL handlers use it to launch mini
	 * programs, send or answer WeChat messages, and start the enterprise service chat.
	 */
	private IWXAPI weixin_api;	
	
	/**
	 * Stays 0 until readsharechick sets it. readweixin decodes it as the last-resort thumbnail
	 * when no other bitmap was found.
	 */
	int wx_icon;
	private ImageView img_webmain_share = null;
	private TextView txt_webmain_share = null;	  
    private RelativeLayout webmain_RLayout;//自适应屏幕的布局
    LinearLayout lay_webmain_top; //头部区域
	
	private FrameLayout fLayout_webmain;   //底部公共部分
	private RelativeLayout ray_webmain_share; //分享按窗体
	
	//加载特效
	private View loadshowFramelayout = null;

	//全局参数
	String c_cur_url="";
	/**
	 * Description text used in WeChat and Umeng shares. It stays empty unless readsharechick has
	 * filled it.
	 */
	String c_cur_url_desc=""; //分享内容
	/**
	 * Link shown in the Umeng share title. readsharechick sets it to the current page URL, or to
	 * the override share URL if one was given.
	 */
	String c_cur_weibo_url="";
	/**
	 * Click meaning of ray_webmain_share: 1 finishes, 2 opens the screenshot share chooser, 3
	 * saves the page title as the chosen sample text, and any other value shares the current page.
	 * After onCreate the code only ever assigns 1, 2 or 3, so once a page sets a mode it stays
	 * until another page sets a different one.
	 */
	int p_cur_btn_sort=0;   //加载地址，为1表示已登陆特殊页面，其他为分享地址
    /**
     * A value of 1 gives an initial scale of 30 percent and turns on built-in zoom controls. Any
     * other value turns zoom controls off.
     */
    private int c_cur_zoom=0; //缩放 0关闭 1开启
    /**
     * A value of 1 makes the share button visible from the start. Screenshot and sample-text pages
     * show it regardless of this value.
     */
    private int c_cur_share=0; //分享按钮
    /**
     * When this holds more than two characters, readsharechick shares it, together with the name
     * and text below, in place of the loaded page's URL, title and description.
     */
    private String c_cur_share_url=""; //分享页面地址
    private String c_cur_share_name=""; //分享页面标题
    private String c_cur_share_text=""; //分享页面描述    
    /**
     * Only "1" and "2" are tested, and only in the c_app=1 purchase branch. "2" closes the
     * activity when the link has no &c_zs= parameter. "1" closes it after the purchase screen has
     * been started.
     */
    private String c_cur_isclose="0"; //0是不关闭 1是跳转后关闭此窗体 2是在会员页面不带c_zs时直接关闭此窗体
    
	/**
	 * These fragments are matched with indexOf against the lower-cased link. Each one can only
	 * match while it contains no upper-case letters. Some branches test for a position greater
	 * than 0 and others for 0 or more.
	 */
	String tmp_url_user="/user/"; //用户登录地址
	String tmp_url_userpay="/payment/";
	String tmp_url_alipay_yes="/payment/alipay/return_url.asp";
	String tmp_url_alipay_no="/payment/alipay/merchant_url.asp";
	String tmp_url_wx_wyxmpgl="/mpgl/";
	String tmp_url_wx_wyxdown="/down/mobdown.html";
	String tmp_wyxlc_one_reg="/register/";
	String tmp_wyxlc_one_wzzz="/help/wyx_lchelp.asp?fs=one_wzzz";
	String tmp_wyxlc_two_cz="/help/wyx_lchelp.asp?fs=two_cz";
	String tmp_wyxlc_two_dhjf="/help/wyx_lchelp.asp?fs=two_dhjf";
	String tmp_wyxlc_four_grzl="/help/wyx_lchelp.asp?fs=four_grzl";
	
	/**
	 * These have no leading slash and are matched anywhere in the link, except zpcy, which must
	 * follow tmp_domain directly. Matching is by substring, so the c_app=1 pattern also catches
	 * any c_app value that starts with 1, such as c_app=12. That pattern is checked before the
	 * other three.
	 */
	String tmp_url_wx_hyfw="user/payuser.asp?c_app=1";
	String tmp_url_wx_gswmp="user/payuser.asp?c_app=gswmp";
	String tmp_url_wx_hzdl="user/payuser.asp?c_app=hzdl";
	String tmp_url_wx_zpcy="user/payuser.asp?c_app=zpcy";
	
	String tmp_url_go_yjfk="/mpmob/yjfk.asp?fs=go_app"; 
	String tmp_url_go_wxxcx="/help/wyx_lchelp.asp?fs=wx_goxcx";
	String tmp_url_go_yyhp="/help/wyx_lchelp.asp?fs=hp_market"; 
	
	String tmp_url_go_share="/help/wyx_lchelp.asp?fs=to_share"; 
	String tmp_url_go_screenfx="/help/wyx_lchelp.asp?fs=to_screenfx";
	String tmp_url_go_browser="/help/wyx_lchelp.asp?fs=to_browser"; 
	
	/**
	 * Matched anywhere in a link, before loading or after it finishes, to switch the header button
	 * to exit mode.
	 */
	String tmp_url_coop_web_5=".alipay.com";


	/**
	 * Passed to showWinDialog whenever a link or the start URL needs the network and none is
	 * available.
	 */
	private final int NET_ITEM = 6 ;  //网络错误提示项
	
    @SuppressLint("SetJavaScriptEnabled")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before setContentView, so this must
        // come before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);			
	    super.onCreate(savedInstanceState);	
	    setContentView(R.layout.webmain);


		//Android 严苛模式
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
		.detectDiskReads()
		.detectDiskWrites()
		.detectNetwork()   // or .detectAll() for all detectable problems
		.penaltyLog()
		.build());
		// The thread policy only logs disk and network access on this thread. The VM policy kills
		// the process (penaltyDeath) when a SQLite object is leaked.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
		.detectLeakedSqlLiteObjects()
		.penaltyLog()
		.penaltyDeath()
		.build());
   
	    //获取传过来的参数
		Bundle bundle_list = this.getIntent().getExtras();   
	    // The intent must carry extras, or getExtras returns null and this line throws. A missing
	    // int key reads as 0 and a missing string key reads as null. readsharechick later calls
	    // c_cur_share_url.length(), so callers are expected to always pass c_share_url.
	    c_cur_zoom=bundle_list.getInt("c_zoom");
	    c_cur_share=bundle_list.getInt("c_share");
	    c_cur_share_url=bundle_list.getString("c_share_url");
	    c_cur_share_name=bundle_list.getString("c_share_name");
	    c_cur_share_text=bundle_list.getString("c_share_text");
	    
	    // This local variable, not the field of the same name, is adjusted below and passed to
	    // onInit. The field stays empty until readsharechick sets it.
	    String c_cur_url = bundle_list.getString("c_cur_url");
		if (bundle_list.getString("c_go_isclose")!=null)
			c_cur_isclose = bundle_list.getString("c_go_isclose");
	    if(c_cur_url==null)
	    	c_cur_url="";
	    
	    // On a non-WiFi connection with an empty c_pub_cur_isyh, a marker parameter is appended.
	    // For example, "/p" becomes "/p?i_istp=1" and "/p?a=1" becomes "/p?a=1&i_istp=1". Nothing
	    // is appended when the marker already appears after position 0.
	    if(!((pubapplication)getApplication()).isNetworkWifi()){
		    //手机上浏览网站加网址
			if(((pubapplication)getApplication()).c_pub_cur_isyh.length()==0){
				if(c_cur_url.indexOf("i_istp=1")<=0){
					if(c_cur_url.indexOf("?")>=0)
						c_cur_url+="&i_istp=1";
					else
						c_cur_url+="?i_istp=1";
				}
			}
	    }
	    // Must run before onInit, because the WebViewClient handlers installed there use
	    // weixin_api.
	    weixin_api = WXAPIFactory.createWXAPI(this, ((pubapplication) getApplication()).WX_APP_ID);
	    
	    //功能初始化
	    onInit(c_cur_url);   
    }	
	
	/**
	 * 功能初始化
	 */
    private void onInit(String strCururl) {    	
    	
    	//加载特效
    	loadshowFramelayout=super.getLayoutInflater().inflate(R.layout.loadshow, null);  
        // The loading overlay is added to the root layout at full size (-1 is MATCH_PARENT) and
        // then hidden. closeloadshowpar shows and hides it from then on.
        webmain_RLayout = (RelativeLayout) findViewById(R.id.webmain_RLayout);
        webmain_RLayout.addView(loadshowFramelayout,-1,-1);
        loadshowFramelayout.setVisibility(View.GONE); 
        
        lay_webmain_top=(LinearLayout)findViewById(R.id.lay_webmain_top);

    	//头部返回区域
    	TextView webmain_txt_title=(TextView)findViewById(R.id.txt_webmain_title);
        // Finishes the activity. This button only becomes visible for help pages that contain
        // c_wyx_help_xcssm.
        FrameLayout exit_btn_paybck = (FrameLayout) findViewById(R.id.flay_webmain_exit);
        exit_btn_paybck.setOnClickListener(new View.OnClickListener() {	
    		public void onClick(View v) {
    	    	finish();
    		}
    	});
        
        // When c_wyx_help_xcssm appears after position 0 of the start URL, the whole top bar is
        // hidden and only the separate exit button is shown.
        if(strCururl.length()>0){
        	if(strCururl.indexOf(((pubapplication)getApplication()).c_wyx_help_xcssm)>0){
        		exit_btn_paybck.setVisibility(View.VISIBLE);
        		lay_webmain_top.setVisibility(View.GONE);
        	}
        }

        //底部导航区域
        mWebmainView =(WebView)findViewById(R.id.web_wv1);
    	ImageView web_go_back = (ImageView) findViewById(R.id.web_go_back);
    	web_go_back.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {
		    	finish();    			
			}
		});    	
    	
    	//图片分享区域
        fLayout_webmain = (FrameLayout) findViewById(R.id.fLayout_webmain);
        fLayout_webmain.setVisibility(View.GONE);
        
    	//分享按钮区域 
    	ray_webmain_share = (RelativeLayout) findViewById(R.id.ray_webmain_share);
    	img_webmain_share = (ImageView) findViewById(R.id.img_webmain_share);
    	txt_webmain_share = (TextView) findViewById(R.id.txt_webmain_share);
    	// This is the starting visibility. The page checks below, and later page loads, can force
    	// the button visible even when c_share is not 1.
    	if(c_cur_share==1)
    		ray_webmain_share.setVisibility(View.VISIBLE);
    	else
    		ray_webmain_share.setVisibility(View.GONE);
    	//判断截屏，不同页面添加相对应分享选项
    	if(strCururl.indexOf(((pubapplication)getApplication()).c_wyx_mpmob_zsewm)>=0 ||
    			strCururl.indexOf(((pubapplication)getApplication()).c_wyx_mpmob_qjewm)>=0){
    		// Screenshot-QR pages use mode 2, so a click opens the screenshot share chooser
    		// instead of sharing the page link.
    		p_cur_btn_sort=2;        		
    		txt_webmain_share.setText("截图分享");
    		ray_webmain_share.setVisibility(View.VISIBLE);
    	}else{   
    		// The sample-text page uses mode 3: the button becomes a confirm button and the title
    		// bar text changes to match.
    		if(strCururl.indexOf(((pubapplication)getApplication()).c_wyx_help_qjwbfl)>=0){
    			p_cur_btn_sort=3;        		
    			img_webmain_share.setImageResource(R.drawable.btn_done_selector);
        		txt_webmain_share.setText("确认");
        		ray_webmain_share.setVisibility(View.VISIBLE);
        		webmain_txt_title.setText("文本范例");
    		}else
    			txt_webmain_share.setVisibility(View.VISIBLE);    		
    	}  	
    	
    	//公共分享按钮事件
        ray_webmain_share.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) { 
        		if(p_cur_btn_sort==1){
        			finish();
        			return;
        		}else if(p_cur_btn_sort==2){
        			readsharepubpic();            			
        			return;
        		}else if(p_cur_btn_sort==3){
        			// In mode 3 the page title itself is the chosen text, and it must be at least
        			// 10 characters long. A 9-character title shows the prompt dialog and the
        			// activity stays open. A qualifying title is committed to SharedPreferences
        			// "tmp_create_qjmbzs" under qjwbfl_txt. RESULT_OK is set only if the commit
        			// succeeded, but the activity finishes either way.
        			if(mWebmainView.getTitle()!=null && mWebmainView.getTitle().length()>=10){
        				SharedPreferences sharedata = getSharedPreferences("tmp_create_qjmbzs", 0);
    					SharedPreferences.Editor editor = sharedata.edit();
    					editor.putString("qjwbfl_txt", mWebmainView.getTitle().toString()) ;
    					if(editor.commit())
    						setResult(Activity.RESULT_OK);
        				finish();
        			}else{
        				((pubapplication)getApplication()).showpubDialog(webmain.this,"提示","请先选择文本范例再进行确认。");
        			}
        			return;
        		}else{
        			readsharechick();
        			return;
        		}        		            
    		}
    	});  
    	
        // Every branch returns true, so the WebView never navigates on its own. Links that are not
        // intercepted are loaded again with loadUrl, which is also why the header updates below
        // run before that call.
        mWebmainView.setWebViewClient(new WebViewClient() {
        	 @Override
			 public boolean shouldOverrideUrlLoading(WebView view, String url)
		     {				
				// Null, empty or about:blank links are swallowed, so nothing loads.
				if(url==null || url.length()==0 || url.equalsIgnoreCase("about:blank"))
		            return true;
				
				// The current-user domain is used when set, otherwise the default domain. Several
				// later matches and isDomainPage depend on this value.
				String tmp_domain=((pubapplication)getApplication()).c_pub_cur_webmain_m;
				if(tmp_domain.length()==0)
					tmp_domain=((pubapplication)getApplication()).c_pub_webdomain_m; 
				
				// Links containing updatehttp are handed to an external viewer through ACTION_VIEW
				// and never load here.
				if(url.indexOf(((pubapplication)getApplication()).updatehttp)>=0){
					Uri uri = Uri.parse(url);		    	
			    	Intent intent = new Intent(Intent.ACTION_VIEW, uri);					
					startActivity(intent);
					return true;
				}
				
				// The lower-case copy is used only for matching. The original url is kept for
				// loadUrl and for reading c_url values, so the target address keeps its letter
				// case.
				String tmp_strurl = url.toLowerCase();	
	            if (tmp_strurl.indexOf("http://") >= 0 || tmp_strurl.indexOf("https://") >= 0){
				
		            // With no network, every http(s) link shows the network dialog instead of
		            // loading, including links that would open native screens.
		            if (((pubapplication)getApplication()).isNetworkAvailable()){
		            	// These two fragments must appear after position 0. Both open the profile
		            	// update screen for the current user, with user number, name, picture and
		            	// c_rsgy copied from the application.
		            	if((tmp_strurl.indexOf(tmp_url_wx_wyxmpgl))>0 ||
		            			(tmp_strurl.indexOf(tmp_url_wx_wyxdown))>0){  
		            		// The same pattern repeats in each branch: the overlay is shown at
		            		// once, the activity is started, and the overlay is hidden 1000 ms
		            		// later. The WebView page stays where it was.
		            		closeloadshowpar(true, 1000);		
		            		//打开我的更新设置，是单个对像更新，不存在打开更多
		    				Intent intent = new Intent();
		    				if(((pubapplication)getApplication()).c_pub_cur_webmain_m.length()==0){
		    					tmp_domain=((pubapplication)getApplication()).c_pub_webdomain_m;
		    				}
		    				intent.setClass(webmain.this,UserUpdate.class);
		    				
		    				Bundle bundle = new Bundle();
		    				//传送的值  
		    				bundle.putString("c_userno",((pubapplication)getApplication()).c_pub_cur_user);
		    				bundle.putString("c_username",((pubapplication)getApplication()).c_pub_cur_name);
		    				bundle.putString("c_userpic",((pubapplication)getApplication()).c_pub_cur_pic);
		    				bundle.putString("c_rsgy",((pubapplication)getApplication()).c_pub_cur_rsgy);
		    				bundle.putInt("c_lb",1); //表示是个人更新  
		    				//将刚才定义的内容添入intent中  
		    				intent.putExtras(bundle); 
		    				webmain.this.startActivity(intent);
		    				closeloadshowpar(false, 1000);
		            		return true;    
		            		
		            	}else if((tmp_strurl.indexOf(tmp_wyxlc_one_reg))>0){
			            	//注册页面
			            	closeloadshowpar(true, 1000);
			        		Intent intent = new Intent();
							intent.setClass(webmain.this,UserLogin.class);
			    			webmain.this.startActivity(intent);			    			
			    			closeloadshowpar(false, 1000);
			    			return true;		    			
		            	}else if((tmp_strurl.indexOf(tmp_wyxlc_two_cz))>0){
		            		//会员充值页面
		            		closeloadshowpar(true, 1000); 			    			
			    			Intent intent = new Intent();
			    			intent.setClass(webmain.this,UserAdDZ.class);
			    			Bundle bundle = new Bundle();
							bundle.putInt("c_go_lb",0);
							bundle.putString("c_go_grade","0");
							bundle.putString("c_go_price", "200");  
							bundle.putString("c_go_num","");  
							bundle.putString("c_go_type", "");  
							bundle.putString("c_go_title", "");
							bundle.putString("c_go_text","");
							bundle.putInt("c_go_zd",0);
							bundle.putInt("c_go_xshy",0); 
							intent.putExtras(bundle);
							webmain.this.startActivity(intent);							
			    			closeloadshowpar(false, 1000);
			    			return true;
		            	}else if((tmp_strurl.indexOf(tmp_wyxlc_two_dhjf))>0){
			            	//金币兑换页面
			            	closeloadshowpar(true, 1000);
			        		Intent intent = new Intent();
							intent.setClass(webmain.this,UserHBDH.class);
			    			webmain.this.startActivity(intent);			    			
			    			closeloadshowpar(false, 1000);
			    			return true;		    			
		            	}else if((tmp_strurl.indexOf(tmp_wyxlc_four_grzl))>0){
		            		//我的资料更新页面
		            		closeloadshowpar(true, 1000); 
		            		
		    				Intent intent = new Intent();
		    				
		    				intent.setClass(webmain.this,UserUpdate.class);
		    				
		    				Bundle bundle = new Bundle();
		    				//传送的值  
		    				bundle.putString("c_userno",((pubapplication)getApplication()).c_pub_cur_user);
		    				bundle.putString("c_username",((pubapplication)getApplication()).c_pub_cur_name);
		    				bundle.putString("c_userpic",((pubapplication)getApplication()).c_pub_cur_pic);
		    				bundle.putString("c_rsgy",((pubapplication)getApplication()).c_pub_cur_rsgy);
		    				bundle.putInt("c_lb",1); //表示是个人更新  
		    				//将刚才定义的内容添入intent中  
		    				intent.putExtras(bundle); 
		    				webmain.this.startActivity(intent);			    				
			    			closeloadshowpar(false, 1000);
			    			return true;
			            }else if((tmp_strurl.indexOf(tmp_url_wx_hyfw))>=0){
				            	if(c_cur_isclose.equalsIgnoreCase("2") && tmp_strurl.indexOf("&c_zs=")<0){
				            		finish();
					            	return true;
				            	}
			    			closeloadshowpar(true, 1000);   			
			    			Intent intent = new Intent();
			    			intent.setClass(webmain.this,UserAdDZ.class);
			    			Bundle bundle = new Bundle();
			    			//页面为/user/payuser.asp?c_lm=xx&c_zs=30&c_price=260   
			    			if(tmp_strurl.indexOf("&c_lm=35&")>=0){
			    				String txt_c_price="";
			    				if(tmp_strurl.indexOf("&c_price=")>=0){
			    					txt_c_price=tmp_strurl.substring(tmp_strurl.indexOf("&c_price=")+9);
			    					if(txt_c_price.indexOf("&")>=0)
			    						txt_c_price=txt_c_price.substring(0,txt_c_price.indexOf("&"));
			    				}
			    				String txt_c_title = "";
			    				if(tmp_strurl.indexOf("&c_title=")>=0){
			    					txt_c_title=tmp_strurl.substring(tmp_strurl.indexOf("&c_title=")+9);
			    					if(txt_c_title.indexOf("&c_glid=")>=0)
			    						txt_c_title=txt_c_title.substring(0,txt_c_title.indexOf("&c_glid="));			    					
			    					// Percent escapes decode the same in either case, but the
			    					// title comes from the lower-cased link, so any plain
			    					// upper-case letters in it arrive lower-cased. If decoding
			    					// fails, the still-encoded text is kept.
			    					try{
			    						txt_c_title=URLDecoder.decode(txt_c_title,"UTF-8");
			    					}catch(UnsupportedEncodingException | IllegalArgumentException e){
			    						
			    					}
			    				}
			    				
			    				// Defaults when the parameter is missing: c_glid is "1", the count
			    				// is "1", and the price stays empty.
			    				String txt_c_glid = "1";
			    				if(tmp_strurl.indexOf("&c_glid=")>=0){
			    					txt_c_glid=tmp_strurl.substring(tmp_strurl.indexOf("&c_glid=")+8);
			    					if(txt_c_glid.indexOf("&c_num=")>=0)
			    						txt_c_glid=txt_c_glid.substring(0,txt_c_glid.indexOf("&c_num="));
			    				}
			    				
			    				String txt_c_zs = "1";
			    				if(tmp_strurl.indexOf("&c_num=")>=0){
			    					txt_c_zs=tmp_strurl.substring(tmp_strurl.indexOf("&c_num=")+7);
			    					if(txt_c_zs.indexOf("&")>=0)
			    						txt_c_zs=txt_c_zs.substring(0,txt_c_zs.indexOf("&"));
			    				}
			    				
				    			bundle.putInt("c_go_lb",14);
								bundle.putString("c_go_grade",txt_c_glid);
								bundle.putString("c_go_price", txt_c_price);  
								bundle.putString("c_go_num",txt_c_zs);  
								bundle.putString("c_go_type", "");  
								bundle.putString("c_go_title", txt_c_title);
								bundle.putString("c_go_text","");
								bundle.putInt("c_go_zd",1);
								bundle.putInt("c_go_xshy",1);
								
			    			}else{
			    				// For c_lm=29, members whose level is "1", "2", "5" or "6" get a
			    				// toast and the activity closes.
			    				if(tmp_strurl.indexOf("&c_lm=29&")>=0){
			    					if(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || 
			    						((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || 
			    						((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") || 
			    						((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){
			    						((pubapplication) getApplication()).showpubToast("您已经是会员了，不需要再升级了。");
			    						finish();
			    						return true;
			    					}
			    					
			    					// c_zs is kept only if isNum accepts it, otherwise it is sent
			    					// as empty. An unusable or missing price is replaced by
			    					// c_cur_hyfy_pthy.
			    					String txt_c_zs="";
				    				if(tmp_strurl.indexOf("&c_zs=")>=0){
				    					txt_c_zs=tmp_strurl.substring(tmp_strurl.indexOf("&c_zs=")+6);
				    					if(txt_c_zs.indexOf("&")>=0)
				    						txt_c_zs=txt_c_zs.substring(0,txt_c_zs.indexOf("&"));
				    					if(!((pubapplication)getApplication()).isNum(txt_c_zs)){
				    						txt_c_zs="";
				    					}
				    				}
			    					String txt_c_price="";
				    				if(tmp_strurl.indexOf("&c_price=")>=0){
				    					txt_c_price=tmp_strurl.substring(tmp_strurl.indexOf("&c_price=")+9);
				    					if(txt_c_price.indexOf("&")>=0)
				    						txt_c_price=txt_c_price.substring(0,txt_c_price.indexOf("&"));
				    				}			    				
				    				if(!((pubapplication)getApplication()).isNum(txt_c_price))
				    					txt_c_price=((pubapplication)getApplication()).c_cur_hyfy_pthy;
					    				
					    			// Both membership forms send the term to the purchase screen
					    			// as c_go_hyqx and use grade "1".
					    			bundle.putInt("c_go_lb",8);    //8是升级会员
									bundle.putString("c_go_grade","1");
									bundle.putString("c_go_price", txt_c_price);  
									bundle.putString("c_go_num","");  
									bundle.putString("c_go_type", "");  
									bundle.putString("c_go_title", "");
									bundle.putString("c_go_text","");
									bundle.putInt("c_go_zd",1);
									bundle.putInt("c_go_xshy",1);
									bundle.putString("c_go_hyqx",txt_c_zs);							
			    				}else{
			    					//个人普通会员
			    					if(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || 
				    						((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || 
				    						((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){
				    						((pubapplication) getApplication()).showpubToast("您已经是VIP会员了，不需要再升级了。");
				    						finish();
				    						return true;
				    					}
			    					
			    					String txt_c_zs="";
				    				if(tmp_strurl.indexOf("&c_zs=")>=0){
				    					txt_c_zs=tmp_strurl.substring(tmp_strurl.indexOf("&c_zs=")+6);
				    					if(txt_c_zs.indexOf("&")>=0)
				    						txt_c_zs=txt_c_zs.substring(0,txt_c_zs.indexOf("&"));
				    					if(!((pubapplication)getApplication()).isNum(txt_c_zs)){
				    						txt_c_zs="";
				    					}

				    				}
				    				
			    					String txt_c_price="";
				    				if(tmp_strurl.indexOf("&c_price=")>=0){
				    					txt_c_price=tmp_strurl.substring(tmp_strurl.indexOf("&c_price=")+9);
				    					if(txt_c_price.indexOf("&")>=0)
				    						txt_c_price=txt_c_price.substring(0,txt_c_price.indexOf("&"));
				    				}
				    				
				    				if(!((pubapplication)getApplication()).isNum(txt_c_price))
				    					txt_c_price=((pubapplication)getApplication()).c_cur_hyfy_grhy;
					    				
					    			bundle.putInt("c_go_lb",8);    //8是升级会员
									bundle.putString("c_go_grade","1");
									bundle.putString("c_go_price", txt_c_price);  
									bundle.putString("c_go_num","");  
									bundle.putString("c_go_type", "");  
									bundle.putString("c_go_title", "");
									bundle.putString("c_go_text","");
									bundle.putInt("c_go_zd",1);
									bundle.putInt("c_go_xshy",1);
									bundle.putString("c_go_hyqx",txt_c_zs);
			    				}                                                         
			    			}
			    			
    				    	// The purchase screen is started first. With c_cur_isclose "1", this
    				    	// activity closes only after that.
    				    	intent.putExtras(bundle);
			    			webmain.this.startActivity(intent);			    				
			    			closeloadshowpar(false, 1000);
			    			if(c_cur_isclose.equalsIgnoreCase("1")){//先加载后关闭
								finish();			
							}	  
			    			return true;
				        }else if(tmp_strurl.indexOf(tmp_url_wx_hzdl)>=0){
		    				//个人入驻模式
			    			closeloadshowpar(true, 1000);  
			              				    			
			    			Intent intent = new Intent();
			    			intent.setClass(webmain.this,UserAdDZ.class);
			    			Bundle bundle = new Bundle();			    			
			    			//页面为user/payuser.asp?c_lm=11&c_zs=30&c_glid=10&c_num=10000&c_price=0&c_title=mob0.0
			    			String txt_c_price="";
		    				if(tmp_strurl.indexOf("&c_price=")>=0){
		    					txt_c_price=tmp_strurl.substring(tmp_strurl.indexOf("&c_price=")+9);
		    					if(txt_c_price.indexOf("&")>=0)
		    						txt_c_price=txt_c_price.substring(0,txt_c_price.indexOf("&"));
		    				}else{
		    					txt_c_price="498";
		    				}		 
		    				String txt_c_title = "";
		    				if(tmp_strurl.indexOf("&c_title=")>=0){
		    					txt_c_title=tmp_strurl.substring(tmp_strurl.indexOf("&c_title=")+9);
		    					if(txt_c_title.indexOf("&")>=0)
		    						txt_c_title=txt_c_title.substring(0,txt_c_title.indexOf("&"));
		    					try{
		    						txt_c_title=URLDecoder.decode(txt_c_title,"UTF-8");
		    					}catch(UnsupportedEncodingException | IllegalArgumentException e){
		    						
		    					}
		    				}
			    			
				    		bundle.putInt("c_go_lb",19);    //19是个人入驻
							bundle.putString("c_go_grade","0");
							bundle.putString("c_go_price", txt_c_price);  
							bundle.putString("c_go_num","");  
							bundle.putString("c_go_type", "");  
							bundle.putString("c_go_title", txt_c_title);
							bundle.putString("c_go_text","");
							bundle.putInt("c_go_zd",0);
							bundle.putInt("c_go_xshy",0);				    					    					    				
    				    	intent.putExtras(bundle);
			    			webmain.this.startActivity(intent);			    				
			    			closeloadshowpar(false, 1000);
			    			return true;				    		
			    		}else if((tmp_strurl.indexOf((tmp_domain+tmp_url_wx_zpcy))>=0)){
			    			closeloadshowpar(true, 1000); 
			    			
			    			Intent intent = new Intent();
			    			intent.setClass(webmain.this,UserAdDZ.class);
			    			Bundle bundle = new Bundle();
			    			//页面为user/payuser.asp?c_glid=&c_num=2&c_price=2&c_title=
			    			String txt_c_glid = "";
		    				if(tmp_strurl.indexOf("&c_glid=")>=0){
		    					txt_c_glid=tmp_strurl.substring(tmp_strurl.indexOf("&c_glid=")+8);
		    					if(txt_c_glid.indexOf("&")>=0)
		    						txt_c_glid=txt_c_glid.substring(0,txt_c_glid.indexOf("&"));
		    				}
		    				String txt_c_num = "1";
		    				if(tmp_strurl.indexOf("&c_num=")>=0){
		    					txt_c_num=tmp_strurl.substring(tmp_strurl.indexOf("&c_num=")+7);
		    					if(txt_c_num.indexOf("&")>=0)
		    						txt_c_num=txt_c_num.substring(0,txt_c_num.indexOf("&"));
		    				}
		    				
		    				String txt_c_price = "20";
		    				if(tmp_strurl.indexOf("&c_price=")>=0){
		    					txt_c_price=tmp_strurl.substring(tmp_strurl.indexOf("&c_price=")+9);
		    					if(txt_c_price.indexOf("&")>=0)
		    						txt_c_price=txt_c_price.substring(0,txt_c_price.indexOf("&"));
		    					// A given price is rounded half-up to a whole number, so "2.5"
		    					// becomes "3" and "12.49" becomes "12". new BigDecimal throws
		    					// NumberFormatException unless c_price is a decimal number.
		    					BigDecimal txt_c_price_tmp=new BigDecimal(txt_c_price); 
		    					txt_c_price = String.valueOf((int)txt_c_price_tmp.setScale(0,BigDecimal.ROUND_HALF_UP).doubleValue());
		    				}	
		    				
		    				String txt_c_title = "";
		    				if(tmp_strurl.indexOf("&c_title=")>=0){
		    					txt_c_title=tmp_strurl.substring(tmp_strurl.indexOf("&c_title=")+9);
		    					if(txt_c_title.indexOf("&")>=0)
		    						txt_c_title=txt_c_title.substring(0,txt_c_title.indexOf("&"));		    					
		    					try{
		    						txt_c_title=URLDecoder.decode(txt_c_title,"UTF-8");
		    					}catch(UnsupportedEncodingException | IllegalArgumentException e){
		    						
		    					}
		    				}
		    				
		    				// An empty title is built from the page title and the count. A page
		    				// titled "Trip" with c_num "2" gives "《Trip》照片冲印制作2个".
		    				if(txt_c_title.length()==0)
		    					txt_c_title="《"+mWebmainView.getTitle()+"》照片冲印制作"+txt_c_num+"个";
							
							bundle.putInt("c_go_lb",14);
							bundle.putString("c_go_grade",txt_c_glid);
							bundle.putString("c_go_price", txt_c_price);  
							bundle.putString("c_go_num",txt_c_num);  
							bundle.putString("c_go_type", "1");  
							bundle.putString("c_go_title", txt_c_title);
							bundle.putString("c_go_text","");
							bundle.putInt("c_go_zd",0);
							bundle.putInt("c_go_xshy",0);
			    			intent.putExtras(bundle);
			    			
			    			webmain.this.startActivity(intent);			    				
			    			closeloadshowpar(false, 1000);
			    			return true;				    		
			    		}else if((tmp_strurl.indexOf(tmp_url_wx_gswmp)>=0)){
				    			closeloadshowpar(true, 1000);  
				              				    			
				    			Intent intent = new Intent();
				    			intent.setClass(webmain.this,UserAdDZ.class);
				    			Bundle bundle = new Bundle();				    			
					    		bundle.putInt("c_go_lb",0);
								bundle.putString("c_go_grade","0");
								bundle.putString("c_go_price", ((pubapplication)getApplication()).c_cur_hyfy_gswmp);  
								bundle.putString("c_go_num","");  
								bundle.putString("c_go_type", "");  
								bundle.putString("c_go_title",getResources().getString(R.string.txt_kt_qymp));
								bundle.putString("c_go_text","注：在线开通充值后工作日2天内会有我司专业人员与你联系向你索取相关需求与相关素材。目前是通过支付宝进行充值支付(充值的钱不能直接提现，会涉及到刷卡套现、网银来回手续费及年费)。支付成功后自动会把费用充值到你的钱包中。如有疑问请致电000-00000000咨询或QQ咨询：100000000，谢谢！\n\nwww.support-site.example\n示例公司 提供支持");
								bundle.putInt("c_go_zd",0);
								bundle.putInt("c_go_xshy",0);					    					    					    				
	    				    	intent.putExtras(bundle);
				    			webmain.this.startActivity(intent);			    				
				    			closeloadshowpar(false, 1000);
				    			return true;				    		
				    		}else if((tmp_strurl.indexOf(tmp_url_go_yjfk))>=0){
			    			//意见反馈
			    			closeloadshowpar(true, 1000);
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(webmain.this,UserYjfk.class);
            	        	bundle.putString("c_go_txt", "");
            	        	bundle.putInt("c_go_lm", 0);  
            	        	bundle.putString("c_go_url", tmp_strurl);
                            intent.putExtras(bundle);
                            webmain.this.startActivity(intent);
			    			closeloadshowpar(false, 1000);
			    			return true;
			    		}else if((tmp_strurl.indexOf(tmp_url_go_wxxcx))>=0){
			    			//微信小程序跳转
			    			if(((pubapplication)getApplication()).checkApkExist(webmain.this,"com.tencent.mm")){

								closeloadshowpar(true, 1000);
			    				//小程序原始id
				    			String txt_item_xcxid=((pubapplication)getApplication()).wx_xcx_xcsid;
				    			// &cid= overrides the default id, and the "gh_" prefix is added
				    			// when it is missing. For example, "&cid=abc" becomes "gh_abc".
				    			// &clj= overrides the start page path.
				    			if(tmp_strurl.indexOf("&cid=")>=0){
				    				txt_item_xcxid=tmp_strurl.substring(tmp_strurl.indexOf("&cid=")+5);
				    				if(txt_item_xcxid.indexOf("&")>=0)
				    					txt_item_xcxid=txt_item_xcxid.substring(0, txt_item_xcxid.indexOf("&"));
				    				if(txt_item_xcxid.indexOf("gh_")<0)
				    					txt_item_xcxid = "gh_"+txt_item_xcxid;	
				    			}
				    			//小程序链接地址
				    			String txt_item_lj="/pages/index/index";
				    			if(tmp_strurl.indexOf("&clj=")>=0){
				    				txt_item_lj=tmp_strurl.substring(tmp_strurl.indexOf("&clj=")+5);
				    				if(txt_item_lj.indexOf("&")>=0)
				    					txt_item_lj=txt_item_lj.substring(0, txt_item_lj.indexOf("&"));
				    			}
				    			WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
				    			req.userName = txt_item_xcxid; // 填小程序原始id
				    			req.path = txt_item_lj; //拉起小程序页面的可带参路径，不填默认拉起小程序首页
				    			req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; //正式版
				    			weixin_api.sendReq(req);
				    			closeloadshowpar(false, 1000);
				    			return true;
							}else{			    			
    			    		    ((pubapplication)getApplication()).showpubToast("对不起，您手机上没有安装微信！");
			    			}
			    		}else if((tmp_strurl.indexOf(tmp_url_go_yyhp))>=0){
    				    	//应用市场好评
    				    	try{
    				    		Uri uri = Uri.parse("market://details?id=" + getPackageName());
    				    		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    				    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    				    		startActivity(intent);
    				    	}catch(Exception e){
    				    		((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
    				    	}			    		
		    			}else if((tmp_strurl.indexOf(tmp_url_go_share))>=0){//好友推荐
			    			//分享
		    				String tmp_reader_url_title = getResources().getString(R.string.ixvevio_apptext);
		    				String tmp_reader_url_web = ((pubapplication)getApplication()).c_cur_down_domain+((pubapplication)getApplication()).c_web_tmp_url+
									"?c_user="+((pubapplication)getApplication()).c_pub_cur_user+"&c_app=a"+getResources().getString(R.string.name_lm);
		    				//页面为...&c_title=&c_url=
							if(tmp_strurl.indexOf("&c_title=")>=0){
								tmp_reader_url_title=tmp_strurl.substring(tmp_strurl.indexOf("&c_title=")+9);
		    					if(tmp_reader_url_title.indexOf("&")>=0)
		    						tmp_reader_url_title=tmp_reader_url_title.substring(0, tmp_reader_url_title.indexOf("&"));
		    					try{
		    						tmp_reader_url_title=URLDecoder.decode(tmp_reader_url_title,"UTF-8");
		    					}catch(UnsupportedEncodingException | IllegalArgumentException e){
		    						
		    					}
							}
							if(tmp_strurl.indexOf("&c_url=")>=0){
								tmp_reader_url_web=url.substring(tmp_strurl.indexOf("&c_url=")+7);
		    					if(tmp_reader_url_web.indexOf("&")>=0)
		    						tmp_reader_url_web=tmp_reader_url_web.substring(0, tmp_reader_url_web.indexOf("&"));
		    					try{
		    						tmp_reader_url_web=URLDecoder.decode(tmp_reader_url_web,"UTF-8");
		    					}catch(UnsupportedEncodingException | IllegalArgumentException e){
		    						
		    					}
							}
							readsharefun(tmp_reader_url_title,tmp_reader_url_web);
		    				return true;
			    		}else if(tmp_strurl.indexOf((tmp_url_go_screenfx))>=0){
			    			//直接分享截图
			    			readsharepubpic();
		    				return true;
		    			}else if(tmp_strurl.indexOf((((pubapplication) getApplication()).qywx_kf_url))>=0){//企业微信客服打开
			    			((pubapplication)getApplication()).startQYWXKF(weixin_api);
		    				return true;
		    			}else if(tmp_strurl.indexOf(tmp_url_go_browser)>=0){
						    //直接打开系统中的浏览器，页面为help/wyx_lchelp.asp?fs=to_browser&c_url=
							if(tmp_strurl.indexOf("&c_url=")>=0){
								String tmp_url_open=url.substring(tmp_strurl.indexOf("&c_url=")+7);	    						
	    						if(tmp_url_open.indexOf("&")>=0)
	    							tmp_url_open=tmp_url_open.substring(0, tmp_url_open.indexOf("&"));
	    						try{
	    							tmp_url_open=URLDecoder.decode(tmp_url_open,"UTF-8");
	    						}catch(UnsupportedEncodingException | IllegalArgumentException e){
	    							
	    						}
	    						openwebBrowser(tmp_url_open);
							}
		    				return true;
			    		}
		            	
		            	// These are exact host, port and path comparisons through isDomainPage, so
		            	// query strings do not matter. The success page sets RESULT_OK before
		            	// closing. The failure page closes with the result left unset.
		            	if(isDomainPage(url, tmp_domain+tmp_url_alipay_yes)){			        		
			        		((pubapplication) getApplication()).showpubToast("支付成功！");			        		
			        		setResult(Activity.RESULT_OK);	
			        		finish();
		            		return true;
			        	}else if(isDomainPage(url, tmp_domain+tmp_url_alipay_no)){
			        		((pubapplication) getApplication()).showpubToast("支付失败！");
			        		finish();
			        		return true;
		            	}			        	
			        	
			        	//前于加载页面
				    	if((tmp_strurl.indexOf((tmp_domain+tmp_url_user))>=0)
				    			|| (tmp_strurl.indexOf((tmp_domain+tmp_url_userpay))>=0)
				    			|| (tmp_strurl.indexOf((tmp_url_coop_web_5))>=0)){
				    		p_cur_btn_sort=1;
				    		txt_webmain_share.setText("退出");
				    		img_webmain_share.setImageResource(R.drawable.filter_cancel);     		
				    		ray_webmain_share.setVisibility(View.VISIBLE);	
				    	}
				    	
				    	//判断截屏，不同页面添加相对应分享选项
				    	if(tmp_strurl.indexOf(((pubapplication)getApplication()).c_wyx_mpmob_zsewm)>=0 || 
				    			tmp_strurl.indexOf(((pubapplication)getApplication()).c_wyx_mpmob_qjewm)>=0){
				    		p_cur_btn_sort=2;        		
				    		txt_webmain_share.setText("截图分享");
				    		ray_webmain_share.setVisibility(View.VISIBLE);
				    	}        		
				    			        	
			    		// Needed because the method returned true. Without this call, a link that
			    		// matched no branch would never load.
			    		mWebmainView.loadUrl(url);
			    		return true;
		            }else{
		            	((pubapplication) getApplication()).showWinDialog(webmain.this,NET_ITEM);
		            	return true;
		            }
	            }else{
		             // Non-http links, such as custom schemes, are passed to loadUrl directly,
		             // with no network or domain check.
		             mWebmainView.loadUrl(url);
		             return true;
	            }		            	
	        }	
	        
	        // On a load error the WebView goes back one page if it has history, otherwise the
	        // activity closes. Either way the top bar background is reset and a toast is shown.
	        @Override
	        public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
    	        if(mWebmainView.canGoBack()){
                    mWebmainView.goBack(); 
    	        }else{
    	        	finish();
    	        }
    	        lay_webmain_top.setBackgroundResource(R.drawable.repeat_top_bg);
    	        ((pubapplication) getApplication()).showpubToast("加载错误，请重新打开！");
            }	        
	        
	        //开始和结果加载
	        @Override
	        public void onPageStarted(WebView view, String url, Bitmap favicon) {				
				// The overlay appears at every page start. The extra 10000 ms hide makes sure it
				// goes away even if onPageFinished never arrives. Each start schedules its own
				// hide.
				closeloadshowpar(true, 1000); 			
				new Handler().postDelayed(new Runnable() {
					public void run() {
						loadshowFramelayout.setVisibility(View.GONE);
					}
				}, 10000)	;		
				super.onPageStarted(view,url,favicon);				
			}	        

	        // The overlay is hidden 1000 ms after the page finishes. The header mode is set again
	        // from the final URL, which can differ from the clicked link after redirects.
	        @Override
	        public void onPageFinished(WebView view, String url) {				
				closeloadshowpar(false, 1000);	
				lay_webmain_top.setBackgroundResource(R.drawable.repeat_top_bg);	
				//加载后地址
				String tmp_domain=((pubapplication)getApplication()).c_pub_cur_webmain_m;
				if(tmp_domain.length()==0)
					tmp_domain=((pubapplication)getApplication()).c_pub_webdomain_m;				
				
		    	// Exit mode also covers pages containing c_wyx_mpmob_zfjl, which the pre-load
		    	// check does not include.
		    	if((url.indexOf((tmp_domain+tmp_url_user))>=0) 
		    			|| (url.indexOf((tmp_domain+tmp_url_userpay))>=0)
		    			|| ((url.indexOf((tmp_url_coop_web_5))>=0)) 
		    			|| (url.indexOf((((pubapplication)getApplication()).c_wyx_mpmob_zfjl))>=0)){
		    		p_cur_btn_sort=1;
		    		txt_webmain_share.setText("退出");
		    		img_webmain_share.setImageResource(R.drawable.filter_cancel);     		
		    		ray_webmain_share.setVisibility(View.VISIBLE);			    		
		    	}
		    	
		    	// Here the screenshot pages must sit under tmp_domain. The share icon is set back
		    	// to nav_share, in case an earlier page changed it to the exit or confirm icon.
		    	if(url.indexOf((tmp_domain+((pubapplication)getApplication()).c_wyx_mpmob_zsewm))>=0 || 
		    			url.indexOf((tmp_domain+((pubapplication)getApplication()).c_wyx_mpmob_qjewm))>=0){
		    		p_cur_btn_sort=2;        
		    		img_webmain_share.setImageResource(R.drawable.nav_share);
		    		txt_webmain_share.setText("截图分享");
		    		ray_webmain_share.setVisibility(View.VISIBLE);
		    	}
				
				super.onPageFinished(view, url);
			}	        
        });
                
        //下载链接交给系统处理
        mWebmainView.setDownloadListener(new DownloadListener () {		
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// Downloads are handed to an external viewer only when c_cur_adcoop contains "2".
				// Otherwise the download request is ignored.
				if (((pubapplication)getApplication()).c_cur_adcoop.indexOf("2")>=0){
					final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			        startActivity(intent);
				}
			}
		});         
        
        mWebmainView.setWebChromeClient(new WebChromeClient () {
        	// The dialog cannot be cancelled, and OK always calls result.confirm, so the page's
        	// script resumes. A message with the "ZCM:" marker changes the title. On OK,
        	// everything after the first four characters is copied, so "ZCM:ABC123" puts "ABC123"
        	// on the clipboard.
        	public boolean onJsAlert(WebView Viewquan, String url_all, final String message, final JsResult result) {
				String Alert_Title=getResources().getString(R.string.hint_title);
				if (message.indexOf("ZCM:")>=0)//复制成功标识
					Alert_Title="注册码已复制到剪切板中";
        	    new AlertDialog.Builder(webmain.this).setTitle(Alert_Title)
        	    .setMessage(message)
        	    .setPositiveButton(android.R.string.ok,
        	         new AlertDialog.OnClickListener() {
        	            public void onClick(DialogInterface dialog, int which) {
        	                result.confirm();
        	                if (message.indexOf("ZCM:")>=0){//复制成功标识
        	                	ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        	                	cm.setText(message.substring(4));
        	                }
        	            }
        	         }  ).setCancelable(false).create().show();
        	    return true;
        	};  
        	// OK confirms, while the neutral button and back-cancel both cancel. Every way out
        	// resolves the JsResult, so the page's confirm() call always returns.
        	public boolean onJsConfirm(WebView view, String url, String message,
        			final JsResult result) {
        			new AlertDialog.Builder(view.getContext())
        			.setTitle(R.string.hint_title).setMessage(message)
        			.setPositiveButton(android.R.string.ok,
        			new AlertDialog.OnClickListener() {
        			public void onClick(DialogInterface dialog, int which) {
        			result.confirm();
        			}
        			}).setNeutralButton(android.R.string.cancel,
        			new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int which) {
        			result.cancel();
        			}
        			}).setOnCancelListener(new DialogInterface.OnCancelListener() {
        			public void onCancel(DialogInterface dialog) {
        			result.cancel();
        			}
        			}).create().show();
        			return true;
        			}  
       });        
        
        //适应屏幕，内容将自动缩放
        mWebmainView.getSettings().setLoadWithOverviewMode(true);//将图片调整到适合webview的大小
        mWebmainView.getSettings().setUseWideViewPort(true);// 缩放至屏幕的大小      
        
        mWebmainView.getSettings().setSupportMultipleWindows(true);//支持多窗口
        mWebmainView.getSettings().setUseWideViewPort(true);	
        mWebmainView.getSettings().setJavaScriptEnabled(true);
        mWebmainView.getSettings().setAllowFileAccess(true);
        
        if(c_cur_zoom==1){        
        	// A value of 30 is a 30 percent initial scale and applies only when zoom is enabled.
        	// Without it, WebView chooses its own scale.
        	mWebmainView.setInitialScale(30);
    		mWebmainView.getSettings().setBuiltInZoomControls(true);
            mWebmainView.getSettings().setSupportZoom(true); 
        }else{
        	mWebmainView.getSettings().setBuiltInZoomControls(false);    		
        }   
        mWebmainView.getSettings().setDomStorageEnabled(true);
        mWebmainView.getSettings().setGeolocationEnabled(true);
        
        mWebmainView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);     
        
        // Lets http sub-resources load inside https pages.
        mWebmainView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        
        // Page scripts reach JavaScriptObject as window.web_client. Only its methods marked
        // @JavascriptInterface can be called.
        mWebmainView.addJavascriptInterface(new JavaScriptObject(), "web_client");//注入JS代码 
        
        //在默认UserAgent后追加应用标识
        String tmpuseragent =  mWebmainView.getSettings().getUserAgentString();
        if(tmpuseragent.length()==0)
        	tmpuseragent=((pubapplication)getApplication()).c_moren_webuseragent;
        tmpuseragent=tmpuseragent+" wyxokokok/"+this.getResources().getString(R.string.version)+",c_app=a"+getResources().getString(R.string.name_lm);
        mWebmainView.getSettings().setUserAgentString(tmpuseragent);
        
        // An http(s) start URL needs the network, and checkDomain must accept it. Any other URL
        // skips the network check but still needs checkDomain. A rejected URL gets the inline
        // notice page.
        if(strCururl.indexOf("http://")>=0 || strCururl.indexOf("https://")>=0){
	        if (((pubapplication)getApplication()).isNetworkAvailable()){		           
	        	if (((pubapplication)getApplication()).checkDomain(strCururl))
	        		mWebmainView.loadUrl(strCururl);
	        	else{
	        		// Using the asset folder as base URL lets the inline page load gonggao.png
	        		// from the app's assets.
	        		mWebmainView.loadDataWithBaseURL("file:///android_asset/", 
    						"<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />" +
    								"<meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; " +
    								"minimum-scale=1.0; maximum-scale=1.0\"><title>network error</title></head>" +
    								"<style>.wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; " +
    								"margin-top:100px; position:relative;}.gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; " +
    								"text-align:center; padding-top:5px;}.gg h2{ font-size:14px; padding-bottom:5px; margin:0;}.gg .shezhi{" +
    								"font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}</style><body style=\"background:#fff;\">" +
    								"<div class=\"wl\"><div class=\"gg\"><h2>非法域名访问</h2><em class=\"shezhi\">如果是正常访问请联系客服帮助解决。" +
    								"</em></div></div></body></html>", 
    								"text/html; charset=UTF-8", null ,null);	
	        	}
	        }else{
	        	((pubapplication) getApplication()).showWinDialog(webmain.this,NET_ITEM);	        	
	        }
        }else{
        	if (((pubapplication)getApplication()).checkDomain(strCururl))
        		mWebmainView.loadUrl(strCururl);
        	else{
				mWebmainView.loadDataWithBaseURL("file:///android_asset/", 
						"<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />" +
								"<meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; " +
								"minimum-scale=1.0; maximum-scale=1.0\"><title>network error</title></head>" +
								"<style>.wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; " +
								"margin-top:100px; position:relative;}.gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; " +
								"text-align:center; padding-top:5px;}.gg h2{ font-size:14px; padding-bottom:5px; margin:0;}.gg .shezhi{" +
								"font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}</style><body style=\"background:#fff;\">" +
								"<div class=\"wl\"><div class=\"gg\"><h2>非法域名访问</h2><em class=\"shezhi\">如果是正常访问请联系客服帮助解决。" +
								"</em></div></div></body></html>", 
								"text/html; charset=UTF-8", null ,null);					
        	}
        }
        
        
        //清空内存
        bitmaptonull();        
    }	    
    
	/**
	 * 分享按钮事件
	 */
	private void readsharechick(){ 
		// Sharing needs a loaded page. With no URL, or with about:blank, only a toast is shown.
		String c_cur_url_title="";
		if(mWebmainView.getUrl()!=null && mWebmainView.getUrl().length()!=0 
				&& !mWebmainView.getUrl().equalsIgnoreCase("about:blank")){
			
			// Each share through this path resets the thumbnail fallback and the current URL
			// fields from the WebView.
			wx_icon=R.drawable.icon;
			c_cur_url=mWebmainView.getUrl();
			c_cur_weibo_url=c_cur_url;
	
			// Two trailing digits are removed from the title when the title is longer than two
			// characters. "News12" becomes "News", while "12" is left as it is.
			c_cur_url_title=mWebmainView.getTitle();
			//去掉标题末尾的两位数字
			if(c_cur_url_title.length()>2){
				String txt_xx=c_cur_url_title.substring(c_cur_url_title.length()-2);
				if(((pubapplication)getApplication()).isNum(txt_xx)){
					c_cur_url_title=c_cur_url_title.substring(0,c_cur_url_title.length()-2);
				}
			}
			c_cur_url_desc=getResources().getString(R.string.ixvevio_apptext);
			// An override URL longer than two characters replaces the URL, the title and the
			// description all together.
			if(c_cur_share_url.length()>2){
				c_cur_url=c_cur_share_url;
				c_cur_weibo_url=c_cur_share_url;
				c_cur_url_title=c_cur_share_name;
				c_cur_url_desc=c_cur_share_text;
			}
			
			readsharefun(c_cur_url_title,c_cur_weibo_url);
		}else{
			((pubapplication)getApplication()).showpubToast("内容还没有加载出来，无法分享！");
		}
	}
	
	/**
	 * Opens the share chooser with the given title and URL. The chosen item index decides the
	 * channel.
	 */
	private void readsharefun(String txt_show,String sharefun_url)
	{
		String c_cur_url_title=txt_show;

		// The page layout is turned into a bitmap only when the application holds none. readweixin
		// then uses it as the link thumbnail. onInit clears it at startup, so the first share
		// rebuilds it.
		if(((pubapplication)getApplication()).c_pub_cur_main_bitmap==null)
		{		
	        ((pubapplication)getApplication()).c_pub_cur_main_bitmap = ((pubapplication)getApplication()).convertViewToBitmap(
	        		webmain_RLayout,  ((pubapplication)getApplication()).c_pub_cur_displaymetrics,
	        		((pubapplication)getApplication()).c_pub_cur_displaymetrics_h,0);
		}			
		
		// Items 0 and 1 go to WeChat chat and timeline, 2 opens a browser, and 3 goes to Umeng.
		// Item 3 is refused when the URL contains c_wyx_mpmob_wxpyq after position 0.
		MMAlert.showAlert(webmain.this, getString(R.string.send_share), getResources().getStringArray(R.array.send_share_item2), null, new MMAlert.OnAlertSelectId() {			
			@Override
			public void onClick(int whichButton) {
				
				if(whichButton==0 || whichButton==1){
                    //微信分享
    		    	readweixin(whichButton,c_cur_url_title,sharefun_url);
				}else if(whichButton==2){
					//用浏览器打开
					openwebBrowser(sharefun_url);
				}else if(whichButton==3){
					//友盟分享
					if(sharefun_url.indexOf(((pubapplication)getApplication()).c_wyx_mpmob_wxpyq)>0){
						((pubapplication)getApplication()).showpubToast("目前红包只能在微信中分享发放。");
					}else			
					readumengshare(sharefun_url);
				}
			}
		});
	}
	
	//用浏览器打开
	private void openwebBrowser(String tmp_url)
	{
		// Any failure to start the viewer, such as no app for the link, turns into a toast.
		try{
			Uri uri = Uri.parse(tmp_url.toString());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}catch(Exception e){
			((pubapplication) getApplication()).showpubToast("对不起，不能打开第三方游览器。");
		}
	}
	
	/**
	 * The parameter hides the field of the same name. The link comes from the argument, while the
	 * title is built from the c_cur_url_desc and c_cur_weibo_url fields.
	 */
	private void readumengshare(String c_cur_url)
	{
		String tmp_title=c_cur_url_desc+"地址："+c_cur_weibo_url;
		// The app icon is the thumbnail for the web card. Sina, QQ and QZone are the only
		// platforms offered, and umShareListener reports the outcome.
		UMImage image = new UMImage(webmain.this, BitmapFactory.decodeResource(getResources(), R.drawable.icon));
		
		UMWeb  web = new UMWeb(c_cur_url);
		web.setTitle(tmp_title);//标题
		web.setThumb(image);  //缩略图
		web.setDescription("我正在使用“"+getResources().getString(R.string.app_name)+"”手机APP，觉的这个挺好的，分享给你看一下。");//描述
		
		new ShareAction(webmain.this).withText(tmp_title)
		.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
		.withMedia(image)
		.withText(tmp_title)
		.withMedia(web)
	    .setCallback(umShareListener)
	    .open();		
	}

	
	
	/**
	 * 截图分享
	 */	
	private void readsharepubpic(){
		// Each branch turns the view's drawing cache on, reads the bitmap and turns the cache off
		// at the end. The bitmap belongs to the view, so it is used before the cache is switched
		// off.
		MMAlert.showAlert(webmain.this, getString(R.string.send_share), getResources().getStringArray(R.array.send_share_item6), null, new MMAlert.OnAlertSelectId() {						
			@Override
			public void onClick(int whichButton) {
				Bitmap tmp_bitmap;
				// Items 0 and 1 send the raw screenshot to WeChat chat or timeline through the
				// application helper.
				if(whichButton==0 || whichButton==1){
	                //微信分享
    				mWebmainView.setDrawingCacheEnabled(true);
    	            //调用getDrawingCache方法，生成Bitmap   
    				tmp_bitmap = mWebmainView.getDrawingCache();            
    	        	((pubapplication)getApplication()).weixin_pubtobdimgsend(weixin_api,"",tmp_bitmap,whichButton);
    	        	mWebmainView.setDrawingCacheEnabled(false);       			
				}else if(whichButton==2){
					//友盟分享截图
					mWebmainView.setDrawingCacheEnabled(true);
					tmp_bitmap = mWebmainView.getDrawingCache();
					
					// The screenshot is scaled with a size argument of 540 before it goes to
					// Umeng. Language 1 opens the Sina, QQ and QZone chooser. Any other language
					// shares straight to Facebook.
					Bitmap tmp_bitmap_new =	((pubapplication)getApplication()).PicdecodeFile_4(tmp_bitmap,540);
					UMImage  image = new UMImage(webmain.this, tmp_bitmap_new);
					if(((pubapplication)getApplication()).c_cur_language==1){			
						new ShareAction(webmain.this).withText("")
					    .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
					    .withMedia(image)
					    .withText("")
					    .setCallback(umShareListener)
					    .open();		
			        }else{
			        	new ShareAction(webmain.this)
			        	.setPlatform(SHARE_MEDIA.FACEBOOK)
			        	.withMedia(image)
			        	.withText("")
			        	.setCallback(umShareListener).share();

			        }
					
			        mWebmainView.setDrawingCacheEnabled(false); 
				}else if(whichButton==3){
					//保存截图到相册
					mWebmainView.setDrawingCacheEnabled(true);
        				tmp_bitmap = mWebmainView.getDrawingCache();
        				
						// Item 3 saves a JPEG named "<user>_dzqj_<millis>.jpg" at quality 80. On
						// Android 10 and later the album helper returns a content URI, and a null
						// URI means saving failed.
						if(tmp_bitmap!=null) {
							String tmp_name = ((pubapplication) webmain.this.getApplication()).c_pub_cur_user+"_dzqj_" + System.currentTimeMillis() + ".jpg";
							if (Build.VERSION.SDK_INT >= 29) {
								Uri mUri = ((pubapplication)getApplication()).addPictureToAlbum(webmain.this,tmp_bitmap,tmp_name,1,80);
								if (mUri!=null){
									new AlertDialog.Builder(webmain.this)
											.setTitle("提示")
											.setMessage("图片已保存到相册(您可以打开微信把图片分享给好友了)，是否马上分享到朋友圈？")
											.setPositiveButton("马上分享", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {
													readxtwxuri(mUri);
												}
											}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {} })
											.create().show();
									((pubapplication) getApplication()).showpubToast("图片已保存到相册");

								}else {
									((pubapplication) getApplication()).showpubToast("截图保存失败!");
								}
							}else{
							    // Before Android 10 the folder is DCIM/Camera when it exists,
							    // otherwise DCIM when that exists, otherwise PIC_TEMP_MYPATH.
							    String tmp_a_path=((pubapplication) getApplication()).PIC_TEMP_MYPATH;
                                final String DCIM_Path=((pubapplication) getApplication()).PUB_DCIM_PATH;
                                final String DCIM_Camera_Path=((pubapplication) getApplication()).PUB_DCIM_PATH+ File.separator + "Camera" + File.separator;

                                File DCIM_Camera_cFile = new File(DCIM_Camera_Path);
								if(!DCIM_Camera_cFile.exists()){
                                    DCIM_Camera_cFile = new File(DCIM_Path);
                                    if(DCIM_Camera_cFile.exists())
                                        tmp_a_path=DCIM_Path;
                                }else{
                                    tmp_a_path=DCIM_Camera_Path;
                                }

								// Only a successful write goes on to register the image, broadcast
								// a media scan and offer the timeline share from the file path.
								Boolean xx=((pubapplication) webmain.this.getApplication()).Bitmaptofile(tmp_bitmap, tmp_a_path+tmp_name, 80);
								if(xx){
									if(Build.VERSION.SDK_INT<29) {
										try {
											MediaStore.Images.Media.insertImage(webmain.this.getContentResolver(), tmp_a_path, tmp_name, null);
										} catch (FileNotFoundException e) {
										}
									}
									Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
									Uri uri = Uri.fromFile(new File(tmp_a_path + tmp_name));
									intent.setData(uri);
									webmain.this.sendBroadcast(intent);	// 发送广播，然后系统会把图片添加到MediaStore
									final String tmp_file = tmp_a_path+tmp_name;
									new AlertDialog.Builder(webmain.this)
											.setTitle("提示")
											.setMessage("图片已保存到相册(您可以打开微信把图片分享给好友了)，是否马上分享到朋友圈？")
											.setPositiveButton("马上分享", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {
													readxtwxshare(tmp_file);
												}
											}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {}
									}).create().show();
									((pubapplication) getApplication()).showpubToast("图片保存路径：" + tmp_a_path + tmp_name);
									((pubapplication) getApplication()).showpubToast("图片保存路径：" + tmp_a_path+tmp_name);
								}else{
									((pubapplication) getApplication()).showpubToast("截图保存失败!");
								}
							}
							
						} else {
							((pubapplication) getApplication()).showpubToast("截图失败！ ");
						}
        			
	            	mWebmainView.setDrawingCacheEnabled(false);
			    }
			}			
		});	
	}
    
	//微信分享
	private void readweixin(int whichButton,String c_cur_url_title,String tmp_url_share)
	{
    	// Every share channel here requires the WeChat package. Without it, only a toast is shown.
    	if(((pubapplication)getApplication()).checkApkExist(webmain.this,"com.tencent.mm")){
			//微信分享
			Bitmap bmp_wpic=null;
			String tmp_m_cur_cellurl="";
			String txt_item_tel="";

			String txt_desc = c_cur_url_desc;		
			// Builds the user's own card address, domain + "/mp/" + user. The cached card icon and
			// text apply only when the shared URL equals this string, ignoring case.
			String txt_share= ((pubapplication)getApplication()).c_pub_cur_webmain_m;
			if(txt_share.length()==0)
				txt_share= ((pubapplication)getApplication()).c_pub_webdomain_m;
			txt_share+="/mp/"+((pubapplication)getApplication()).c_pub_cur_user;
			if(tmp_url_share.equalsIgnoreCase(txt_share)){
				SharedPreferences sharedata = getSharedPreferences("appusermp", 0);	
				//从暂时缓存中获取分享图标与文字
				txt_item_tel=sharedata.getString("m_user_wx_ico","");
				String txt_wx_txt=sharedata.getString("m_user_wx_txt", "");	
				// Cached card text replaces both the title and the description.
				if(txt_wx_txt.length()>0){
					c_cur_url_title=txt_wx_txt;
					txt_desc=c_cur_url_title;
				}
				if(txt_item_tel.length()>0){
					try{
						tmp_m_cur_cellurl = ((pubapplication) getApplication()).getImageURI(txt_item_tel,"");    //从缓冲区或内存中获取
					}catch(Exception e){}
				}
				// Thumbnail fallback order for the card: the cached icon file, then yx_mp_cell.
				// For any other URL: the layout bitmap, then the local picture, then the user's
				// network picture, and wx_icon later if all of these give nothing.
				if(tmp_m_cur_cellurl.length()==0)
					bmp_wpic = BitmapFactory.decodeResource(getResources(), R.drawable.yx_mp_cell);
				else
					bmp_wpic= ((pubapplication)getApplication()).PicdecodeFile_3(tmp_m_cur_cellurl, 60);
			}else{
				//取个性化标题预览图
				if(((pubapplication) getApplication()).c_pub_cur_main_bitmap!=null)
					bmp_wpic =	((pubapplication)getApplication()).PicdecodeFile_4(((pubapplication) getApplication()).c_pub_cur_main_bitmap, 100);
				else if(((pubapplication)getApplication()).c_pub_cur_locpic.length()>0){//本地首页更新图
	    			bmp_wpic =	((pubapplication) getApplication()).PicdecodeFile_2(((pubapplication) getApplication()).c_pub_cur_locpic,40,40);
	    		}else if(((pubapplication)getApplication()).c_pub_cur_pic.length()>0){//网络首页更新图
	    			try{
	        			tmp_m_cur_cellurl = ((pubapplication) getApplication()).getImageURI(((pubapplication)getApplication()).c_pub_cur_pic,"");    //从缓冲区或内存中获取
	    			}catch(Exception e){}
	    			bmp_wpic= ((pubapplication)getApplication()).PicdecodeFile_2(tmp_m_cur_cellurl,40,40);    		
	    		}
			}
 
	    	//微信分享
			if(((pubapplication)getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")){
					//分享链接版本
					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl =tmp_url_share;
	
					WXMediaMessage msg = new WXMediaMessage(webpage);
					
					msg.title = c_cur_url_title;
					msg.description = txt_desc;
	    			if(bmp_wpic==null)
	    				bmp_wpic = BitmapFactory.decodeResource(getResources(), wx_icon);
					
					msg.thumbData=((pubapplication)getApplication()).bmpToByteArray(bmp_wpic,true,0,100);
			        
			        // With no pending request from WeChat, a normal request is sent: item 0 goes
			        // to chat and anything else to the timeline. When weixin_bundle is set, the
			        // message answers WeChat's request instead, and then the activity finishes and
			        // exit is called.
			        if(pubapplication.weixin_bundle==null){
			    		SendMessageToWX.Req req = new SendMessageToWX.Req();
			    		req.transaction =((pubapplication)getApplication()).weixin_buildTransaction("webpage");
			    		req.message = msg;
			    		if (whichButton == 0)
			    			req.scene = SendMessageToWX.Req.WXSceneSession;
			    		else
			    			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			    			
			    		weixin_api.sendReq(req);
					}else{
						//回应微信发来的请求
						GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
						resp.transaction=pubapplication.weixin_getTransaction();
						resp.message=msg;
						weixin_api.sendResp(resp);
						finish();
						pubapplication.getInstance().exit(0,0);			    						
					}
				
				
			}else if(((pubapplication)getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")){
				//图片版本
				((pubapplication) getApplication()).showpubToast("正在调用微信分享，请稍等...");	
			
				// Item 0 sends text to WeChat's chat share screen. Other items put the thumbnail,
				// or the app icon when there is none, into MediaStore and pass that URI to the
				// timeline screen.
				if (whichButton == 0){
					try{
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain"); 	
		    	    	intent.setComponent(new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareImgUI"));
		    	    	intent.setAction(Intent.ACTION_SEND);  
		    	    	intent.setType("text/plain");
		    	        intent.putExtra(Intent.EXTRA_TEXT, c_cur_url_desc+"\n"+tmp_url_share);
		    	    	startActivity(intent);
		    	    	
					}catch(Exception e){
						((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
					}
					
				}else{
					try{

					    Uri imegUri = null;
						if(bmp_wpic!=null){
		    	        	Intent intent = new Intent(Intent.ACTION_SEND);
		    	            //设置分享图片到朋友圈
		    	            imegUri =  Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),
		    	                    bmp_wpic, null,null));
		    	            //设置打开微信的朋友圈发布Activity
		    	            ComponentName comp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");
		    	            intent.setComponent(comp);
		    	            intent.setAction(Intent.ACTION_SEND);  
		    	            intent.setType("image/*");
		    	            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		    	            intent.putExtra("Kdescription",c_cur_url_desc+"\n"+tmp_url_share);
		    	            intent.putExtra(Intent.EXTRA_STREAM, imegUri);
		    	            startActivity(intent);
						}else{
		    				imegUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),
		    						BitmapFactory.decodeResource(getResources(), R.drawable.icon), null,null));
	                        Intent intent = new Intent(Intent.ACTION_SEND);
	    	                //设置打开微信的朋友圈发布Activity
	    	                ComponentName comp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");
	    	                intent.setComponent(comp);
	    	                intent.setAction(Intent.ACTION_SEND);
	    	                intent.setType("image/*");
	    	                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
	    	                intent.putExtra("Kdescription",c_cur_url_desc+"\n"+tmp_url_share);
	    	                intent.putExtra(Intent.EXTRA_STREAM, imegUri);
	    	                startActivity(intent);
						}

					}catch(Exception e){
						((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。"); 						
					}
					
				}				
			}else{
				//复制地址
				ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// The text is copied before the dialog appears, so it stays on the clipboard even
				// if the user cancels.
				cm.setText(c_cur_url_desc+"\n"+tmp_url_share);
				AlertDialog.Builder builder = new AlertDialog.Builder(webmain.this);
				builder.setTitle("复制分享")
				.setMessage("1、复制内容及网址(已复制到剪切板中)\n2、点击打开微信(找到某好友或打开朋友圈发布)\n3、将复制的内容粘贴并发布即可")
				.setPositiveButton("打开微信",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try{
							Intent intent=new Intent();
							ComponentName cop=new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
							intent.setAction("android.intent.action.MAIN");
							intent.addCategory("android.intent.category.LAUNCHER");
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		                    intent.setComponent(cop);
		                    startActivity(intent);
						}catch(Exception e){
							((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {} })
					.create().show();
	        }    		
    	}else       		
	        ((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法分享！");	
	}
    
	
    //把本地图片文件分享到微信朋友圈
	private void readxtwxshare(String fileName){
		// An empty path shows a dialog instead of starting WeChat. Any exception from
		// startActivity becomes a toast.
		if(fileName.length()>0) {
			try{
				Intent intent = new Intent(Intent.ACTION_SEND);
				final Uri uri = Uri.fromFile(new File(fileName));
				//设置打开微信的朋友圈发布Activity
				ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
				intent.setComponent(comp);
				intent.setType("image/*");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.setAction(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_STREAM, uri);
				startActivity(intent);

			}catch(Exception e){
				((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
			}

		}else{
			((pubapplication) getApplication()).showpubDialog(webmain.this,"提示","对不起，请先选择要添加的图片，才能进行分享到朋友圈。");
		}
	}

	//把相册中的图片分享到微信朋友圈
	private void readxtwxuri(Uri uri){
		// Used on Android 10 and later with the content URI returned by the album helper. A null
		// URI shows the dialog.
		if(uri!=null) {
			try{
				Intent intent = new Intent(Intent.ACTION_SEND);
				//设置打开微信的朋友圈发布Activity
				ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
				intent.setComponent(comp);
				intent.setType("image/*");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.setAction(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_STREAM, uri);
				startActivity(intent);

			}catch(Exception e){
				((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
			}

		}else{
			((pubapplication) getApplication()).showpubDialog(webmain.this,"提示","对不起，请先选择要添加的图片，才能进行分享到朋友圈。");
		}
	}

	/**
	 * 捕获按键事件
	 */	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on an admin cooperation page always closes the activity. With the network up, back
		// first steps through WebView history. Offline, it closes straight away. Other keys return
		// false and are not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {							
			//企业账号只能在注册页面停留
			if(mWebmainView.getUrl()!=null && mWebmainView.getUrl().indexOf(((pubapplication)getApplication()).c_wyx_admin_coop)>=0){				
				finish();
				return false;
				
			}
				
			if (((pubapplication)getApplication()).isNetworkAvailable()){
	            if (mWebmainView.canGoBack()){
	                mWebmainView.goBack(); // goBack()表示返回WebView的上一页面
	                return true;
	            }else
	                finish();				
			}else
				finish();
		}
		return false;
	}
	

	//判断地址的主机与路径是否为指定页面（忽略协议与参数）
	private boolean isDomainPage(String url, String page){
		Uri uri = Uri.parse(url);
		if(uri.getHost()==null || uri.getPath()==null)
			return false;
		String target = page.toLowerCase();
		int schemeEnd = target.indexOf("://");
		if(schemeEnd>=0)
			target = target.substring(schemeEnd+3);
		String actual = uri.getHost() + (uri.getPort()>=0 ? ":"+uri.getPort() : "") + uri.getPath();
		return actual.toLowerCase().equals(target);
	}

	/**
	 * Showing happens at once, while hiding is posted to the main thread after the delay. Hides
	 * posted earlier are not removed, so they still run after a later show.
	 */
	private void closeloadshowpar(boolean boolsatus,int inttimer){
		if(boolsatus)
			loadshowFramelayout.setVisibility(View.VISIBLE); 
		else
			new Handler().postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, inttimer)	;		
	}
	
	//////////////////////////////////////////资源回收/////////////////////////////////////////////////
	/**
	 * 回收Bitmap
	 */		
	private void bitmaptonull(){
        // Only the application's reference is cleared. The bitmap is not recycled here.
        if (((pubapplication)getApplication()).c_pub_cur_main_bitmap!=null && !((pubapplication)getApplication()).c_pub_cur_main_bitmap.isRecycled()){						
			((pubapplication)getApplication()).c_pub_cur_main_bitmap=null;
		}		
	}

	@Override
	protected void onResume() {
		// Sets the static TOP_SHOW_HEIGHT, which is shared by every PullRefreshLayout, each time
		// this screen comes to the front.
		PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
        super.onResume();
        // Resumes the WebView's timers and scripts, which the matching onPause call suspends.
        mWebmainView.onResume();
        //umeng
    	MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    mWebmainView.onPause();
	    //umeng
    	MobclickAgent.onPause(this);
	}
	
	@Override
    protected void onStart() {
        super.onStart();	
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @Override
    protected void onDestroy() {
		// Loading a blank page first stops the current page and its scripts before the settings
		// are changed and the activity is destroyed.
		mWebmainView.loadUrl("about:blank");
    	//bitmap图片置空
    	bitmaptonull();   		        

    	mWebmainView.getSettings().setDomStorageEnabled(false);  
    	mWebmainView.getSettings().setGeolocationEnabled(false);
    	super.onDestroy();
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
    	// Umeng needs the activity result to finish platform logins and call umShareListener.
    	UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	

	/**
	 * Shared by every Umeng share in this activity. Each outcome only shows a toast.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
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
    

	
    //处理JS的方法
 	public class JavaScriptObject {
 		//JS调用此方法
 		@JavascriptInterface
 		public void downloadPic(String urlPic,int iscz) { // 此处参数必须事先与JS约定好。
 			// Called from page script, which WebView runs off the main thread. The URL is stored
 			// on the application, and SaveWebViewImage runs only when the URL has more than one
 			// character and iscz is 1.
 			if(urlPic.length()>1 && iscz==1){
	 			((pubapplication) getApplication()).c_cur_web_imgurl=urlPic;
	 			((pubapplication) getApplication()).SaveWebViewImage();
 			}
 		}
 	}  
}
