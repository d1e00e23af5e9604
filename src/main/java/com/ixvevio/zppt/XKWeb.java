/*
 * Runs a web page for designing a framed photo ornament, collects the order from the page's
 * JavaScript, uploads the picture and saves the order after paying by balance, WeChat or Alipay.
 * onInit sets up the WebView and fetches the page HTML; message 40 loads it, and onPageFinished
 * calls the page's setuserinfo to prefill fields. When the page submits,
 * JsXKInterface.readwebjsdata fills the c_cur_ order fields and posts message 2. Message 2 either
 * saves at once through load_Thread, jumppictoweb and savepictodata, or pays through jumptopay
 * first. Alipay results return as SDK_PAY_FLAG and WeChat success as flag 5 read in onResume; both
 * run the pubfornum countdown, which sets b_pay_falg and starts the save.
 */
package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.app.Dialog;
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
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alipay.sdk.app.PayTask;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.AliPayResult;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.MMAlert;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The order fields below are written by the JavaScript bridge and read later by the payment and
 * save steps, so they hold the last order the page submitted.
 */
public class XKWeb extends LanBaseActivity {
    private WebView mWebmainView = null;
    private View loadshowFramelayout = null;
    private View loadshownumFramelayout = null;
    TextView txt_loadshownum_num;
    /**
     * Countdown value shown while a payment settles; pubfornum counts it down from 6 one second at
     * a time.
     */
    int i_loadshownum_num = 6;
    private RelativeLayout webmain_RLayout;

    private String c_tmp_json = "";//上个页面传进来的图片
    /**
     * Android path of the picture currently in use; the previous file is deleted when a new one is
     * picked and again in onDestroy.
     */
    private String c_cur_selpic = "";//选中的图片
    /**
     * Remote URL of the picture; empty means the picture still has to be uploaded or there is
     * none.
     */
    private String c_cur_picurl = "";
    /**
     * Price as the page sent it; it is parsed as a float for the balance check and matched as text
     * against Alipay's total_fee, so its text form matters.
     */
    private String c_cur_dzprice = "30";//价格
    private String c_cur_dzdesc = "";
    private String c_cur_dzname = "";//姓名
    private String c_cur_dzmob = "";
    private String c_cur_dzadd = "";
    private String c_cur_dzpic = "";
    /**
     * Trade number of the last Alipay order, compared with the out_trade_no in the SDK result.
     */
    private String c_cur_dzorder = "";
    /**
     * Set only when the countdown ends after a confirmed payment; message 2 then saves without
     * checking the balance again.
     */
    private boolean b_pay_falg = false;

    /**
     * A URL containing this fragment after some prefix opens the native picture picker instead of
     * loading.
     */
    private String tmp_selpic_url = "/cjapi/readdatahelp.php?c_xkdz=selpic";
    /**
     * Page path appended to c_cur_tpjc_domain to build the URL whose HTML is fetched.
     */
    private String tmp_xkdz_url = "/wxxcxweb/picPuzzle/frameBox.html";

    private final int REQUEST_PIC_CODE = 1007;//选择图片

    /**
     * Created in onInit with the app id that wxpay compares against the server's appId before
     * sending.
     */
    private IWXAPI wexin_api;
    /**
     * Message codes for load_handler, which also handles codes 1, 2, 3, 4 and 40.
     */
    private final int SDK_PAY_FLAG = 1000;
    private final int LOG_PAY_FLAG = 1001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this runs before the layout
        // is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webmain);
        if (Build.VERSION.SDK_INT > 9) {
            // Disk and network access on this thread are logged; the VM policy ends the process
            // when a SQLite object is leaked.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
            StrictMode.setThreadPolicy(policy);
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
            policy = null;
        }

        // The launching intent must carry extras with a c_json string, because onPageFinished
        // calls length() on this value.
        c_tmp_json = this.getIntent().getExtras().getString("c_json");
        onInit();
    }

    /**
     * Builds the overlays, wires the buttons, sets up the WebView clients and the bridge, and only
     * then starts fetching the page, so the page finds its clients and bridge in place.
     */
    private void onInit() {
        ((pubapplication)getApplication()).c_cur_wyxreturn_flag = 0;

        wexin_api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);//实例化微信API

        // Loading overlay fills the root layout over the WebView and stays hidden until
        // closeloadshowpar(true, ...) shows it.
        loadshowFramelayout = this.getLayoutInflater().inflate(R.layout.loadshow, null);
        webmain_RLayout = (RelativeLayout) findViewById(R.id.webmain_RLayout);//注意这里总的布局
        webmain_RLayout.addView(loadshowFramelayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);//用于隐藏的布局
        loadshowFramelayout.setVisibility(View.GONE);

        // Second overlay shows the payment countdown in txt_loadshownum_num.
        loadshownumFramelayout = this.getLayoutInflater().inflate(R.layout.loadshownum, null);
        webmain_RLayout.addView(loadshownumFramelayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);//用于隐藏的布局
        txt_loadshownum_num = (TextView) loadshownumFramelayout.findViewById(R.id.txt_loadshownum_num);
        loadshownumFramelayout.setVisibility(View.GONE);

        FrameLayout tmpv_webmain=(FrameLayout)findViewById(R.id.fLayout_webmain);
        //先隐藏信息布局
        tmpv_webmain.setVisibility(View.GONE);


        ((ImageView)findViewById(R.id.img_webmain_share)).setImageResource(R.drawable.nav_write);
        ((TextView)findViewById(R.id.txt_webmain_share)).setText("更换图片");
        // The header button is relabeled to change the picture; it opens a single-image picker
        // with camera, and the choice returns to onActivityResult under REQUEST_PIC_CODE.
        RelativeLayout nav_feed=(RelativeLayout) findViewById(R.id.ray_webmain_share);
        nav_feed.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                ImageSelector.builder().useCamera(true)
                        .setSingle(true)
                        .canPreview(false)
                        .start(XKWeb.this, REQUEST_PIC_CODE);
            }});

        mWebmainView = (WebView)findViewById(R.id.web_wv1);//WebView 它的主要作用是展示网页

        ImageView tmpimagego=(ImageView)findViewById(R.id.web_go_back);
        // The back arrow closes the screen directly, with no history navigation.
        tmpimagego.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }});

        mWebmainView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {//当加载的页面出现错误时
                // On a load error the WebView steps back in history if it can, otherwise the
                // screen closes; the toast shows in both cases.
                if (mWebmainView.canGoBack()){
                    mWebmainView.goBack();
                }else{
                    finish();
                }
                ((pubapplication)getApplication()).showpubToast("加载错误，请重新打开！");

            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels the load, so empty and blank addresses are simply
                // ignored.
                if (url == null || url.length() == 0 || url.equalsIgnoreCase("about:blank")) {
                    return true;
                }//空页面
                if (((pubapplication)getApplication()).c_pub_cur_webmain_m.length() == 0) {
                    String tmp_webdomain = ((pubapplication)getApplication()).c_pub_webdomain_m;
                }
                if (url.toLowerCase().indexOf(tmp_selpic_url) > 0) {
                    //显示选择图片
                    ImageSelector.builder().useCamera(true)
                            .setSingle(true)
                            .canPreview(false)
                            .start(XKWeb.this, REQUEST_PIC_CODE);
                    return true;
                }
                if (((pubapplication)getApplication()).checkDomain(url)) {
                    return false;
                }
                // 站外地址交给系统浏览器，不在带 app_read_jsdata 接口的页面里打开
                ((pubapplication)getApplication()).openwebBrowser(XKWeb.this, url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {//网页开始加载的时候调用
                // The loading overlay shows at once; the delayed task below hides it after 10
                // seconds even if onPageFinished never comes.
                closeloadshowpar(true, 1000);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadshowFramelayout.setVisibility(View.GONE);
                    }
                }, 10000);
                super.onPageStarted(view, url, favicon);
            }

            //网页加载完时
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the loading overlay after one second, then builds the fields of an object
                // literal and passes it to the page's setuserinfo function.
                closeloadshowpar(false, 1000);

                String tmp_chyzt = "0";
                // Member levels 1, 2 and 6 are sent as chyzt "1"; every other level is sent as
                // "0".
                if (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
                    tmp_chyzt="1";//vip会员
                }

                String tmp_chdzt = "0";
                String tmp_chdnum = "";
                String tmp_chdjg = "";
                String tmp_ckdjg = "";

                int tmp_cyhnum = 0;
                // A positive c_pub_vipuser_num fills the four extra fields with fixed values and
                // sends the count as cyhnum; otherwise those fields stay empty and are left out.
                if(((pubapplication)getApplication()).c_pub_vipuser_num > 0) {
                    tmp_cyhnum=((pubapplication)getApplication()).c_pub_vipuser_num;
                    tmp_chdzt="1";
                    tmp_chdnum="1";
                    tmp_chdjg="0";
                    tmp_ckdjg="10";
                }
                // Pairs are joined without braces here; the braces and the call wrapper are added
                // at the end.
                String tmp_cmet = "\"chyzt\":\"" + tmp_chyzt + "\"";//会员状态
                if (c_tmp_json.length() > 0)
                {
                    // JSONObject.quote escapes the path into a valid quoted literal; c_cur_selpic
                    // also takes this path so it is deleted later like a picked picture.
                    tmp_cmet = tmp_cmet + ",\"cpic\":" + JSONObject.quote("file://" + c_tmp_json);
                    c_cur_selpic=c_tmp_json;
                }
                // tmp_chdzt defaults to "0", so chdzt is always sent, while chdnum, chdjg and
                // ckdjg appear only when the count branch filled them.
                if (tmp_chdzt.length() > 0)
                {
                    tmp_cmet = tmp_cmet + ",\"chdzt\":\"" + tmp_chdzt + "\"";
                }
                if (tmp_chdnum.length() > 0)
                {
                    tmp_cmet = tmp_cmet + ",\"chdnum\":\"" + tmp_chdnum + "\"";
                }
                if (tmp_chdjg.length() > 0)
                {
                    tmp_cmet = tmp_cmet + ",\"chdjg\":\"" + tmp_chdjg + "\"";
                }
                if (tmp_ckdjg.length() > 0)
                {
                    tmp_cmet = tmp_cmet + ",\"ckdjg\":\"" + tmp_ckdjg + "\"";
                }
                if (tmp_cyhnum > 0)
                {
                    tmp_cmet = tmp_cmet + ",\"cyhnum\":\"" + tmp_cyhnum + "\"";
                }

                // Saved name, mobile and address prefill the form; readwebjsdata stores them after
                // each submission.
                if (((pubapplication)getApplication()).c_pub_cur_name.length() > 0)
                {
                    tmp_cmet = tmp_cmet + ",\"cname\":" + JSONObject.quote(((pubapplication)getApplication()).c_pub_cur_name);
                }
                if (((pubapplication)getApplication()).c_pub_cur_mob.length() > 0)
                {
                    tmp_cmet = tmp_cmet + ",\"cmob\":" + JSONObject.quote(((pubapplication)getApplication()).c_pub_cur_mob);
                }
                if (((pubapplication)getApplication()).c_pub_cur_address.length() > 0)
                {
                    tmp_cmet = tmp_cmet + ",\"cadd\":" + JSONObject.quote(((pubapplication)getApplication()).c_pub_cur_address);
                }
                // For a level-1 member with no count and no picture this gives
                // javascript:setuserinfo({"chyzt":"1","chdzt":"0"}).
                tmp_cmet = "javascript:setuserinfo({" + tmp_cmet + "})";
                mWebmainView.loadUrl(tmp_cmet);
                super.onPageFinished(view, url);
            }
        });
        // JavaScript dialogs become native dialogs; every JsResult must be confirmed or cancelled,
        // or the page's script stays blocked waiting.
        mWebmainView.setWebChromeClient(new WebChromeClient() {
            //处理JS alert()
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // The alert cannot be cancelled, so OK is the only way to release the page.
                String title = getResources().getString(R.string.hint_title);
                new AlertDialog.Builder(XKWeb.this)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
                return true;
            }
            //处理JS confirm()
            @Override
            public boolean onJsConfirm(WebView view, String url, String message,
                                       final JsResult result) {

                // OK confirms, while the cancel button and the back key both cancel, so each path
                // settles the result once.
                new AlertDialog.Builder(view.getContext())
                        .setTitle(R.string.hint_title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setNeutralButton(android.R.string.cancel,new DialogInterface.OnClickListener() {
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
        // Wide viewport together with overview mode scales the page to the screen width.
        mWebmainView.getSettings().setLoadWithOverviewMode(true);
        mWebmainView.getSettings().setUseWideViewPort(true);
        mWebmainView.getSettings().setSupportMultipleWindows(true);
        mWebmainView.getSettings().setUseWideViewPort(true);

        // The page calls app_read_jsdata.readwebjsdata(json); only methods marked
        // @JavascriptInterface are reachable from script.
        mWebmainView.addJavascriptInterface(new JsXKInterface(this), "app_read_jsdata");
        //启动webView的js交互功能
        mWebmainView.getSettings().setJavaScriptEnabled(true);
        mWebmainView.getSettings().setAllowUniversalAccessFromFileURLs(false);//不允许webview对文件跨域访问
//设置启用或禁用file协议访问
        mWebmainView.getSettings().setAllowFileAccess(true); //设置可以访问文件
//设置支持缩放
        mWebmainView.getSettings().setBuiltInZoomControls(false);
//启用或禁用WebView内部DOM存储API。默认值false。是否使用文档对象模型storage api
        mWebmainView.getSettings().setDomStorageEnabled(true);
//启用或禁用WebView的地理定位api。默认值为true。
        mWebmainView.getSettings().setGeolocationEnabled(true);//启用地理定位

        mWebmainView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebmainView.setHorizontalScrollBarEnabled(false);
        mWebmainView.setVerticalScrollBarEnabled(false);  //取消滚动条
        mWebmainView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Compatibility mode lets a secure page load some insecure resources such as images.
        mWebmainView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        //设置UA
        String myuseragent=mWebmainView.getSettings().getUserAgentString();
        // Falls back to the app's default agent when the WebView reports none.
        if (myuseragent.length() == 0) {
            myuseragent = ((pubapplication)getApplication()).c_moren_webuseragent;
        }
        // The suffix is appended with no separator; with version 2.1 and name_lm 7 the agent ends
        // in shopapp/2.1,c_app=a7.
        myuseragent=myuseragent+"shopapp/"+getResources().getString(R.string.version)+",c_app=a"+getResources().getString(R.string.name_lm);
        mWebmainView.getSettings().setUserAgentString(myuseragent);

        // The HTML is fetched by pubfunc and loaded as data, not loaded by URL, so a failure can
        // be retried on another domain.
        String tmp_web_url = ((pubapplication)getApplication()).c_cur_tpjc_domain + tmp_xkdz_url;
        readwebcodedata(tmp_web_url);
    }

    /**
     * Both callbacks post message 40: msg_b carries the HTML, or is empty on failure, in which
     * case msg_a carries the error text and msg_u the failing URL for the retry.
     */
    private void readwebcodedata(final String tmp_url) {
        pubfunc.getOkHttpcallback(tmp_url, "utf-8", 6, new pubfunc.OkHttpUrlCallback() {
            @Override
            public String onResponse(String tmp_html) {
                Message msg = new Message();
                msg.what = 40;
                Bundle data = new Bundle();
                data.putString("msg_a", "");
                data.putString("msg_b", tmp_html);
                data.putString("msg_u", "");
                msg.setData(data);
                // load_handler is created with the activity on the main thread, so the WebView is
                // touched only there.
                load_handler.sendMessage(msg);
                return null;
            }

            @Override
            public String onFailure(IOException e) {
                Message msg = new Message();
                msg.what = 40;
                Bundle data = new Bundle();
                data.putString("msg_a", e.getMessage());
                data.putString("msg_b", "");
                data.putString("msg_u", tmp_url);
                msg.setData(data);
                load_handler.sendMessage(msg);
                return null;
            }
        });
    }

    /**
     * A user must be logged in; without one the login screen opens and this order is not
     * resubmitted.
     */
    private void jumptopay() {//支付
        if (((pubapplication)getApplication()).c_pub_cur_user.length() > 0) {
            final MMAlert.OnAlertSelectId useroption = new MMAlert.OnAlertSelectId() {
                @Override
                public void onClick(int whichButton) {
                    // Menu indexes follow the order of select_zffs_item and the icon array: 0 is
                    // WeChat, 1 is Alipay.
                    switch (whichButton) {
                        case 0:
                            wxpay();
                            break;
                        case 1:
                            alipay_mob();
                            break;
                    }
                }
            };
            MMAlert.showWGAlert(XKWeb.this, "支付方式", getResources().getStringArray(R.array.select_zffs_item), new Integer[]{R.drawable.love_share_wecat, R.drawable.love_share_alipay}, getResources().getString(R.string.quxiao_btn),useroption);
        } else {
            Intent mmlogin = new Intent();
            mmlogin.setClass(XKWeb.this, UserLogin.class);
            startActivity(mmlogin);
        }
    }

    /**
     * Requests a WeChat order from the site synchronously, signs a PayReq from the reply and hands
     * it to the WeChat app; success comes back through flag 5 in onResume.
     */
    private void wxpay() {//微信支付
        String cOrNo = "摆件定制：" + c_cur_dzdesc + "，姓名：" + c_cur_dzname + "，地址：" + c_cur_dzadd;
        String cmob = c_cur_dzmob;
        // An empty mobile number is replaced by "13" before it goes into the request.
        if (cmob.length() == 0) {
            cmob = "13";
        }

        String tmp_price = c_cur_dzprice;

        // The two accounts named in illegal_auser and illegal_cuser are charged 0.01 instead of
        // the page price.
        if (((pubapplication)getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_auser)) || ((pubapplication)getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_cuser))) {
            tmp_price = "0.01";
        }

        // c_cur_hdshow_domain is preferred; an empty one falls back to c_pub_webdomain_m.
        String ws = ((pubapplication)getApplication()).c_cur_hdshow_domain;
        if (ws.length() == 0) {
            ws = ((pubapplication)getApplication()).c_pub_webdomain_m;
        }
        String epost = ws + "/user/payuser.asp?i_save=yes&c_zflb=3&c_jump=30&c_whereconfig=&c_isagent=az&cName=微信支付&cMob=" + cmob + "&cMonery=" + tmp_price + "&cContext=相框摆件定制&cRemark=" + cOrNo + "&cUser=" + ((pubapplication)getApplication()).c_pub_cur_user + "&c_app=a" + getResources().getString(R.string.name_lm);
        // Only spaces are encoded, so "a b" becomes "a%20b"; other characters go into the URL as
        // they are.
        epost = epost.replaceAll(" ", "%20");

        ((pubapplication)getApplication()).showpubToast("正在获取微信支付订单，请稍等...");

        try {
            byte[] byteepost = pubfunc.getContent_byte(epost,"utf-8",6);
            if (byteepost != null && byteepost.length > 0) {
                String serverString = new String(byteepost);
                // Text before the first brace is cut off; a reply already starting with a brace is
                // kept, and one without a brace fails to parse and goes to the catch.
                if (serverString.indexOf("{") > 0) {
                    serverString = serverString.substring(serverString.indexOf("{"));//获取响应内容
                }
                JSONObject json = new JSONObject(serverString);

                // A reply without a lowercase appid key is read as an order, using the camelCase
                // keys appId, package, nonceStr and timeStamp; otherwise retmsg is shown as an
                // error.
                if (!json.has("appid")) {

                    PayReq tmp_request = new PayReq();
                    String tmp_prepayid = json.getString("package");
                    // A package value such as prepay_id=wx123 gives the prepay id wx123.
                    tmp_prepayid = tmp_prepayid.replace("prepay_id=", "");
                    tmp_request.appId = json.getString("appId");
                    tmp_request.partnerId = "WX_PARTNER_ID_PLACEHOLDER";
                    tmp_request.prepayId = tmp_prepayid;
                    tmp_request.packageValue = "Sign=WXPay";
                    tmp_request.nonceStr = json.getString("nonceStr");
                    tmp_request.timeStamp = json.getString("timeStamp").replace("\"", "");


                    // The fields are signed in alphabetical key order followed by the key, and the
                    // MD5 is uppercased.
                    tmp_request.sign = MD5.getMD5("appid="
                            + tmp_request.appId + "&noncestr="
                            + tmp_request.nonceStr + "&package="
                            + tmp_request.packageValue + "&partnerid="
                            + tmp_request.partnerId + "&prepayid="
                            + tmp_request.prepayId + "&timestamp="
                            + tmp_request.timeStamp + "&key="
                            + "WX_API_KEY_PLACEHOLDER").toUpperCase();

                    // The request is sent only when the server's appId matches the id the API was
                    // created with in onInit.
                    if (tmp_request.appId.equalsIgnoreCase("WX_APP_ID_PLACEHOLDER")) {
                        wexin_api.sendReq(tmp_request);
                    } else {
                        ((pubapplication)getApplication()).showpubToast("支付失败！支付商户号有误。");
                    }
                } else {
                    ((pubapplication)getApplication()).showpubToast("返回错误" + json.getString("retmsg"));
                    // Failures are also posted to the server through saveyjfkdata together with
                    // the request URL.
                    saveyjfkdata("微信支付失败：网址：" + epost + "，错误：" + json.getString("retmsg"));
                }
            } else {
                ((pubapplication)getApplication()).showpubToast("微信支付服务器请求错误");
                saveyjfkdata("微信支付错误：网址：" + epost + "，错误：服务器请求错误");
            }

        } catch (Exception e) {
            ((pubapplication)getApplication()).showpubToast("微信支付异常：" + e.getMessage());
            saveyjfkdata("微信支付异常：网址：" + epost + "，错误：" + e.getMessage().toString());
        }
    }

    /**
     * Asks the site to sign an Alipay order, checks that the signed text matches what was asked
     * for, then pays on a worker thread.
     */
    private void alipay_mob() {//手机支付宝支付

        String cOrNo = "摆件定制：" + c_cur_dzdesc + "，姓名：" + c_cur_dzname + "，地址：" + c_cur_dzadd;
        String cmob = c_cur_dzmob;

        String tmp_price = c_cur_dzprice;

        SimpleDateFormat myFmt = new SimpleDateFormat("yyyyMMddHHmmss");
        // Trade numbers look like az-u1- followed by 14 digits of local time, so they are unique
        // per user per second.
        String cnoWXX = "az-" + ((pubapplication)getApplication()).c_pub_cur_user + "-" + myFmt.format(new Date()).toString();
        String orinfo = checkalipayorderata("", "相框摆件定制", cOrNo, tmp_price, cnoWXX, cmob);

        // The "@" prefix turns a match at index 0 into index 1, so the greater-than-zero test
        // accepts partner at the very start; all four fields must be present with the expected
        // values.
        if (("@" + orinfo).indexOf("partner=\"" + ((pubapplication)getApplication()).mAlipay_PARTNER + "\"") > 0
                && orinfo.indexOf("seller_id=\"" + ((pubapplication)getApplication()).mAlipay_SELLER + "\"") > 0
                && orinfo.indexOf("out_trade_no=\"" + cnoWXX + "\"") > 0
                && orinfo.indexOf("total_fee=\"" + tmp_price + "\"") > 0) {
            //订单信息验证通过
        } else {
            // Single quotes are swapped for a full-width mark before the reply goes into the log
            // text.
            orinfo = orinfo.replace("'", "‘");
            String ws = ((pubapplication)getApplication()).c_cur_hdshow_domain;
            if (ws.length() == 0) {
                ws = ((pubapplication)getApplication()).c_pub_webdomain_m;
            }
            saveyjfkdata("支付宝验证参数失败：网址：" + ws + "，类别：相框摆件定制，订单号：" + cnoWXX + "，金额：" + tmp_price + "，返回值：" + orinfo);
            ((pubapplication)getApplication()).showpubToast("验证失败，请返回重新进入操作试试或者使用微信支付试试！");
            return;
        }

        final String orderInfo = orinfo;
        //支付回调时用来核对订单号
        c_cur_dzorder = cnoWXX;
        // pay blocks until the user finishes in the Alipay flow, so it runs off the main thread
        // and posts its result string as SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                Looper.prepare();
                PayTask alipay = new PayTask(XKWeb.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo, true);//true=显示Loading
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                load_handler.sendMessage(msg);
                Looper.loop();
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Posts the order fields to the site's Alipay signing address and returns the text after the
     * _ok_ marker, the raw reply when that marker is missing, or an empty string on an exception.
     */
    private String checkalipayorderata(String tmpid, String cContext, String cOrderNo, String cmon, String corderid, String userpost_mob) {
        // c_ac is a lowercase MD5 of a fixed prefix, name_lm, "&" and the user id.
        String wAc = MD5.lowMD5("wyx_alipay_zf_a" + getResources().getString(R.string.name_lm) + "&" + ((pubapplication)getApplication()).c_pub_cur_user);
        Map map = new HashMap();

        // Each value is wrapped in double quotes, matching the partner="..." form that alipay_mob
        // looks for in the reply.
        map.put("partner", "\"" + ((pubapplication)getApplication()).mAlipay_PARTNER + "\"");
        map.put("seller_id", "\"" + ((pubapplication)getApplication()).mAlipay_SELLER + "\"");
        map.put("out_trade_no", "\"" + corderid + "\"");
        map.put("subject", "\"" + cContext + "\"");
        map.put("body", "\"" + cOrderNo + "\"");
        map.put("total_fee", "\"" + cmon + "\"");
        map.put("service", "\"mobile.securitypay.pay\"");
        map.put("payment_type", "\"1\"");
        map.put("_input_charset", "\"utf-8\"");
        map.put("it_b_pay", "\"30m\"");
        map.put("return_url", "\"http://www.shopapp.example\"");

        String payinfodata = "";
        try {

            String payurl = ((pubapplication)getApplication()).c_cur_hdshow_domain;
            if (payurl.length() == 0) {
                payurl = ((pubapplication)getApplication()).c_pub_webdomain_m;
            }
            payurl = payurl
                    + ((pubapplication)getApplication()).c_wyx_alipay_zfurl
                    + "?c_lm=" + "1"
                    + "&c_mob=" + userpost_mob
                    + "&c_uid=" + ((pubapplication)getApplication()).c_pub_cur_user
                    + "&c_app=a" + getResources().getString(R.string.name_lm)
                    + "&c_ac=" + wAc;
            String tmp_temppayinfo = pubfunc.sendPostRequest_code(payurl, map, "utf-8",6);
            payinfodata = tmp_temppayinfo;

            // The reply is trimmed only when it has no http_error_ text and no _error_ after its
            // first character; xx_ok_partner=... becomes partner=....
            if (tmp_temppayinfo.indexOf("http_error_") < 0 && tmp_temppayinfo.indexOf("_error_") <= 0) {
                if (tmp_temppayinfo.indexOf("_ok_") > 0) {
                    tmp_temppayinfo = tmp_temppayinfo.substring(tmp_temppayinfo.indexOf("_ok_") + 4);
                    payinfodata = tmp_temppayinfo;
                }
            }

        } catch (Exception ex) {
            payinfodata = "";
        }

        return payinfodata;
    }

    /**
     * Posts a payment error report as category 10; the request is synchronous and every exception
     * is swallowed.
     */
    private void saveyjfkdata(String c_text) {//记录支付出错信息

        // c_ac hashes a fixed prefix with today's date and is sent with c_acdate, so the server
        // can recompute it.
        String wAc = MD5.lowMD5("appco_savepuddata_10" + ((pubapplication)getApplication()).GetNowDate(1));
        Map map = new HashMap();
        map.put("c_lb", "10");
        map.put("c_uid", ((pubapplication)getApplication()).c_pub_cur_user);
        String tmpclient = "(手机：" + android.os.Build.MODEL + ",系统：" + android.os.Build.VERSION.RELEASE + ");";
        map.put("c_text", getResources().getString(R.string.version) + tmpclient + c_text);
        map.put("c_mob", ((pubapplication)getApplication()).c_pub_cur_mob);
        map.put("c_email", "");
        map.put("c_url", "");
        map.put("c_ly", getResources().getString(R.string.user_reglyid));
        map.put("c_ac", wAc);
        map.put("c_acdate", ((pubapplication)getApplication()).GetNowDate(1));
        try {
            String tmp_url = ((pubapplication)getApplication()).c_cur_user_domain;
            if (tmp_url.length() == 0) {
                tmp_url = ((pubapplication)getApplication()).c_pub_webdomain_m;
            }
            String requestmsg = pubfunc.sendPostRequest(tmp_url + ((pubapplication)getApplication()).c_save_pubdata_m_url, map, "utf-8", 6);
            if (requestmsg.equalsIgnoreCase("http_error_400")) {
                // On http_error_400 the report is sent once more to the other of the two public
                // domains.
                tmp_url = tmp_url.equalsIgnoreCase(((pubapplication)getApplication()).c_pub_webdomain_n) ? ((pubapplication)getApplication()).c_pub_webdomain_m : ((pubapplication)getApplication()).c_pub_webdomain_n;
                pubfunc.sendPostRequest(tmp_url + ((pubapplication)getApplication()).c_save_pubdata_m_url, map, "utf-8", 6);
            } else {
                if (requestmsg.equalsIgnoreCase("1")) {
                    //成功
                }
            }

        } catch (Exception ex) {}
    }

    /**
     * Posts the order as category 17; on reply "1" it deducts the price from the balance, uses up
     * one count and shows a success dialog that closes the screen.
     */
    private void savepictodata() {//提交图片定制，相框摆件
        // The user's upload folder prefix is replaced with "...", leaving only the file name part
        // in the order text.
        String cOrNo = c_cur_picurl.replace("xcximg.imgstore.example/uploadfile/xcxzpcy/app/" + ((pubapplication)getApplication()).c_pub_cur_user + "/", "...");
        cOrNo = "相框摆件(" + c_cur_dzdesc + "，图：" + cOrNo + ") 姓名：" + c_cur_dzname + " 地址：" + c_cur_dzadd;

        String wAc = MD5.lowMD5("appco_savepuddata_17" + ((pubapplication)getApplication()).GetNowDate(1));
        // c_ac2 hashes the user, the price and the payment mode "d", tying the price to this user.
        String wAc2 = MD5.lowMD5("wyx_17" + ((pubapplication)getApplication()).c_pub_cur_user + c_cur_dzprice + "d");

        Map map = new HashMap();
        map.put("c_lb", "17");
        map.put("c_uid", ((pubapplication)getApplication()).c_pub_cur_user);
        map.put("c_price", c_cur_dzprice);
        map.put("c_fs", "d");
        map.put("c_g", "");
        map.put("c_mob", c_cur_dzmob);
        map.put("c_text", cOrNo);
        map.put("c_yhm", "");
        map.put("c_cjtype", "");
        map.put("c_app", "a" + getResources().getString(R.string.name_lm));
        map.put("c_ac2", wAc2);
        map.put("c_ac", wAc);
        map.put("c_acdate", ((pubapplication)getApplication()).GetNowDate(1));
        try {
            String tmp_url = ((pubapplication)getApplication()).c_cur_user_domain;
            if (tmp_url.length() == 0) {
                tmp_url = ((pubapplication)getApplication()).c_pub_webdomain_m;
            }

            String requestmsg = pubfunc.sendPostRequest(tmp_url + ((pubapplication)getApplication()).c_save_pubdata_m_url, map, "utf-8", 6);
            if (requestmsg.equalsIgnoreCase("1")) {
                ((pubapplication)getApplication()).c_pub_userxj_count = String.valueOf(Float.valueOf(((pubapplication)getApplication()).c_pub_userxj_count) - Float.valueOf(c_cur_dzprice));//乐币更改
                if (((pubapplication)getApplication()).c_pub_userxj_count.indexOf(".") > 0) {
                    if (Integer.valueOf(((pubapplication)getApplication()).c_pub_userxj_count.substring(((pubapplication)getApplication()).c_pub_userxj_count.indexOf(".") + 1)) == 0) {
                        ((pubapplication)getApplication()).c_pub_userxj_count = ((pubapplication)getApplication()).c_pub_userxj_count.substring(0, ((pubapplication)getApplication()).c_pub_userxj_count.indexOf("."));
                    }
                }
                ((pubapplication)getApplication()).c_pub_vipuser_num = ((pubapplication)getApplication()).c_pub_vipuser_num - 1;


                // The reduced count is saved under app_vipuser_num in app_pub_set.
                SharedPreferences settings = getSharedPreferences("app_pub_set", 0);
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("app_vipuser_num", ((pubapplication)getApplication()).c_pub_vipuser_num);
                editor.commit();
                //成功
                final Dialog dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.hint_title)
                        .setMessage("提交成功！请耐心等待，我们会尽快安排进行制作，谢谢！")
                        .setNegativeButton(getResources().getString(R.string.close_btn),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        dialog.cancel();
                                        // Closing the success dialog also closes the screen,
                                        // because the order is finished.
                                        finish();
                                    }
                                }).create();
                dialog.show();
                //点击其他区域不取消
                dialog.setCanceledOnTouchOutside(false);
            } else {
                //失败
                final Dialog dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.hint_title)
                        .setMessage("操作失败！可能网络有延时，支付的金额还没有到帐，您重新再点击“立即下单”试试(如果有支付完成则不需要再进行支付)")
                        .setNegativeButton(getResources().getString(R.string.close_btn),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        dialog.cancel();
                                        ((pubapplication)getApplication()).readwebuseraddata("18", ((pubapplication)getApplication()).c_pub_cur_user);//刷新乐币
                                    }
                                }).create();
                dialog.show();
                //点击其他区域不取消
                dialog.setCanceledOnTouchOutside(false);
            }
        } catch (Exception ex) {
            //打开对话框
            final Dialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.hint_title)
                    .setMessage("操作失败！可能网络有延时，支付的金额还没有到帐，您重新再点击“立即下单”试试(如果有支付完成则不需要再进行支付)")
                    .setNegativeButton(getResources().getString(R.string.close_btn),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    dialog.cancel();
                                    ((pubapplication)getApplication()).readwebuseraddata("18", ((pubapplication)getApplication()).c_pub_cur_user);//刷新乐币
                                }
                            }).create();
            dialog.show();
            //点击其他区域不取消
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Runs on the load_Thread worker and ends by posting 4 to save or 3 when the upload fails.
     */
    private void jumppictoweb() {//要切换页面了
        // A remote URL is already known, either from the page or from an earlier upload, so
        // nothing is uploaded.
        if (c_cur_picurl.length() > 0) {
            Message msg = new Message();
            msg.what = 4;
            load_handler.sendMessage(msg);
        } else {
            // The page reports a local picture; the Android path in c_cur_selpic is what gets
            // uploaded.
            if (c_cur_dzpic.indexOf("file://") >= 0) {
                c_cur_picurl = uploadptpic(c_cur_selpic);
                if (c_cur_picurl.length() > 0) {
                    Message msg = new Message();
                    msg.what = 4;
                    load_handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 3;
                    load_handler.sendMessage(msg);
                }
            } else {
                //不需要上传，直接提交数据保存
                Message msg = new Message();
                msg.what = 4;
                load_handler.sendMessage(msg);
            }
        }
    }

    /**
     * Uploads the file to the OSS bucket under a key from readaliyunuploadpath and returns the
     * public URL, or an empty string on any other status or an exception.
     */
    private String uploadptpic(final String fileName) {//上传图片(微信型)
        String posturl = "";
        String cpicdate = ((pubapplication)getApplication()).readaliyunuploadpath(((pubapplication)getApplication()).c_pub_cur_user, "", "0", fileName, 40, "", "");

        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(((pubapplication)getApplication()).alioss_wxxcxbucket, cpicdate, fileName);
        try {
            // putObject waits for the upload to finish, which is why this is reached only from the
            // worker thread.
            PutObjectResult putResult = ((pubapplication)getApplication()).alioss_wxxcxoss.putObject(put);
            if (putResult.getStatusCode() == 200) {
                // The public address is the endpoint plus "/" plus the object key.
                posturl = ((pubapplication)getApplication()).alioss_wxxcxpoint + "/" + cpicdate;
            }
        } catch (Exception e) {
        }

        return posturl;
    }

    //handler message
    private Handler load_handler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SDK_PAY_FLAG :
                    String resultInfo = (String) msg.obj;

                    // AliPayResult splits the SDK string into a status and a result text.
                    AliPayResult payResult = new AliPayResult(resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    String aliwx = payResult.getResult();

                    // 判断resultStatus 为9000则代表支付成功
                    if (("@" + aliwx).indexOf("partner=\"" + ((pubapplication)getApplication()).mAlipay_PARTNER + "\"") > 0
                            && aliwx.indexOf("seller_id=\"" + ((pubapplication)getApplication()).mAlipay_SELLER + "\"") > 0
                            && aliwx.indexOf("out_trade_no=\"" + c_cur_dzorder + "\"") > 0
                            && aliwx.indexOf("total_fee=\"" + c_cur_dzprice + "\"") > 0
                            && TextUtils.equals(resultStatus, "9000")) {
                        //加载，等待跳转订单
                        loadshownumFramelayout.setVisibility(View.VISIBLE);
                        pubfornum();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        ((pubapplication)getApplication()).showpubToast("支付结果确认中");
                    } else {
                        ((pubapplication)getApplication()).showpubToast("支付失败");
                    }

                    break;
                // Refreshes the user's balance from the server under code 18.
                case LOG_PAY_FLAG:
                    ((pubapplication)getApplication()).readwebuseraddata("18", ((pubapplication)getApplication()).c_pub_cur_user);//刷新乐币
                    break;
                case 2://提交定制信息
                    // After a confirmed payment the order is saved without looking at the balance.
                    if (b_pay_falg) {
                        load_Thread(1, 1);
                    } else {
                        // A balance of 40 with a price of 30 saves straight away; a balance of 20
                        // opens the payment menu.
                        if (Float.valueOf(((pubapplication)getApplication()).c_pub_userxj_count) >= Float.valueOf(c_cur_dzprice)) {
                            //乐币数量足，不需支付
                            load_Thread(1, 1);
                        } else {//余额不足调用支付
                            jumptopay();
                        }
                    }
                    break;
                case 3://图片上传失败
                    // Hides the loading overlay left by load_Thread before showing the upload
                    // failure dialog.
                    closeloadshowpar(false, 1000);
                    ((pubapplication)getApplication()).showpubDialog(XKWeb.this, getResources().getString(R.string.hint_title), "对不起，图片上传失败(图片是否太大)或者网络是否正常，请切换网络后再试试。");
                    break;
                case 4://保存定制数据
                    savepictodata();
                    break;
                case 40:
                    String tmp_me2 = msg.getData().getString("msg_a");
                    String tmp_cback = msg.getData().getString("msg_b");
                    if (tmp_cback.length() > 0) {
                        // Relative paths in the fetched HTML resolve against the app's assets
                        // folder.
                        mWebmainView.loadDataWithBaseURL("file:///android_asset/", tmp_cback, "text/html; charset=UTF-8", null, null);
                    } else {
                        //加载域名错误，可能切换
                        String luer = msg.getData().getString("msg_u");
                        // Retries once on c_cur_wby_domain when the failing URL used
                        // c_cur_tpjc_domain and the two differ; a failure on the new URL no longer
                        // contains the first domain, so it ends in the toast and finish.
                        if (luer.indexOf(((pubapplication)getApplication()).c_cur_tpjc_domain) >= 0 && ((pubapplication)getApplication()).c_cur_wby_domain.equalsIgnoreCase(((pubapplication)getApplication()).c_cur_tpjc_domain) == false) {
                            luer = luer.replaceAll(((pubapplication)getApplication()).c_cur_tpjc_domain, ((pubapplication)getApplication()).c_cur_wby_domain);
                            readwebcodedata(luer);
                        } else {
                            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_loaderror) + tmp_me2);
                            finish();
                        }
                        luer = null;
                    }
                    break;
                case 1:
                    //关闭加载画面
                    closeloadshowpar(false, 1000);
                    break;
            }
        }
    };

    /**
     * Shows the loading overlay when tmp_cg is 1, then runs jumppictoweb on a new thread when
     * tmp_lb is 1 and posts tmp_lb as the closing message; without a network only a toast appears.
     */
    private void load_Thread(final int tmp_lb, final int tmp_cg) {
        if (((pubapplication)getApplication()).isNetworkAvailable()) {
            if (tmp_cg == 1) {
                //加载
                closeloadshowpar(true, 1000);
            }
            new Thread(
                    new Runnable() {
                        public void run() {
                            Looper.prepare();// Looper.prepare()表示初始化当前线程执行looper循环
                            Message msg = new Message();
                            msg.what = tmp_lb;
                            if (tmp_lb == 1) {
                                jumppictoweb();
                            }
                            load_handler.sendMessage(msg);
                            Looper.myLooper().quit();
                            Looper.loop();//looper已在上面退出，Looper.loop()随即返回，线程结束

                        }
                    }).start();

        } else {
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * Each tick after one second lowers the count and shows it; starting from 6 the overlay shows
     * 5, 4, 3, 2 and 1, and the sixth tick finishes the payment flow.
     */
    private void pubfornum() {//计数6..1,1秒计数
        new Handler().postDelayed(new Runnable() {
            public void run() {
                i_loadshownum_num--;
                if (i_loadshownum_num > 0) {
                    txt_loadshownum_num.setText(i_loadshownum_num + "");
                    pubfornum();
                } else {
                    // Setting b_pay_falg before load_Thread lets message 2 skip the balance check
                    // if the page submits again.
                    b_pay_falg=true;
                    loadshownumFramelayout.setVisibility(View.GONE);
                    ((pubapplication)getApplication()).showpubToast("支付成功");
                    ((pubapplication)getApplication()).readwebuseraddata("18", ((pubapplication)getApplication()).c_pub_cur_user);//刷新乐币
                    load_Thread(1, 1);
                }
            }
        }, 1000);
    }

    /**
     * Deletes a local file if it exists; any error is ignored.
     */
    private void delelocpic(String tmppic) {
        //删除本地图片
        try {
            File mm_epath = new File(tmppic);
            if (mm_epath.exists()) {
                mm_epath.delete();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; a cancelled picker leaves the current picture unchanged.
        if (requestCode == REQUEST_PIC_CODE && resultCode == -1) {
            ArrayList<String> pick_photo_list = data.getStringArrayListExtra("select_result");

            if (pick_photo_list.size() > 0) {
                String imgpath = pick_photo_list.get(0);

                Bitmap decodebitmap=null;
                // From API 29, a path outside the app's own folders is read through a content URI;
                // app-owned paths and older systems decode the file directly.
                if (Build.VERSION.SDK_INT >= 29 && imgpath.toLowerCase().indexOf(getPackageName()) <= 0) {
                    Uri tmpurl = ((pubapplication)getApplication()).getImageContentUri(this, imgpath);//用uri读取
                    decodebitmap = ((pubapplication)getApplication()).getBitmapFromUri(this, tmpurl, null);
                } else {
                    BitmapFactory.Options options = null;
                    decodebitmap = BitmapFactory.decodeFile(imgpath, options);
                }


                if (decodebitmap != null) {
                    String cpicpath = "";
                    // The picture is saved again as a PNG at quality 100 in the temporary folder,
                    // named by the current milliseconds so each pick gets a new file.
                    cpicpath = ((pubapplication)getApplication()).PIC_TEMP_MYPATH + System.currentTimeMillis() + ".png";
                    ((pubapplication)getApplication()).Bitmaptofile_png(decodebitmap, cpicpath, 100);
                    String tmp_url = "file://" + cpicpath;
                    // Only cpic is passed, so setuserinfo receives just the new picture and the
                    // page's other fields are left alone.
                    mWebmainView.loadUrl("javascript:setuserinfo({\"cpic\":" + JSONObject.quote(tmp_url) + "})");
                    // The previous local copy is deleted before c_cur_selpic points at the new
                    // one.
                    delelocpic(c_cur_selpic);
                    c_cur_selpic = cpicpath;


                    if (decodebitmap != null && !decodebitmap.isRecycled()) {
                        decodebitmap.recycle();//回收图片所占的内存
                        decodebitmap = null;
                        System.gc();//提醒系统及时回收
                    }
                }

            }

        }
        super.onActivityResult(requestCode, resultCode, data);
        // The result is also passed to the share SDK, which needs activity results for its own
        // flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen instead of going back in web history; false is returned for every
        // key, so the default handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * true shows the overlay at once and ignores tmp_time; false hides it after tmp_time
     * milliseconds, so 1000 means one second.
     */
    private void closeloadshowpar(boolean tmp_flag, int tmp_time) {//显示或延时关闭加载画面
        if (tmp_flag) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, tmp_time);
        }
    }

    @Override
    protected void onResume() {
//微信支付用到
        if (((pubapplication)getApplication()).c_cur_wyxreturn_flag == 5) {
            //成功
            ((pubapplication)getApplication()).c_cur_wyxreturn_flag = 0;
            loadshownumFramelayout.setVisibility(View.VISIBLE);
            pubfornum();
        }

        super.onResume();
        // Resumes the page that onPause suspended, along with the analytics session.
        mWebmainView.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the page while the screen is hidden, matching the calls in onResume.
        mWebmainView.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onStart() {
        super.onStart(); // 执行onStart
    }

    @Override
    protected void onRestart() {
        super.onRestart(); // 执行onRestart
    }

    @Override
    protected void onStop() {
        super.onStop(); // 执行onStop
    }

    @Override
    protected void onDestroy() {
        // Loading about:blank through loadUrl does not pass through shouldOverrideUrlLoading, so
        // the page is unloaded before the storage settings are switched off.
        mWebmainView.loadUrl("about:blank");
        mWebmainView.getSettings().setDomStorageEnabled(false);
        mWebmainView.getSettings().setGeolocationEnabled(false);
        // The last picked or passed-in picture is deleted when the screen closes.
        delelocpic(c_cur_selpic);
        super.onDestroy();
    }


    /**
     * Bridge object exposed to the page as app_read_jsdata; WebView calls its methods on a
     * background thread, so it hands work to load_handler.
     */
    public class JsXKInterface {//相框摆件制作js接收
        private Context mContext;

        public JsXKInterface(Context ctx) {
            mContext = ctx;
        }

        @JavascriptInterface
        public void readwebjsdata(String coutdata) {
            if (coutdata.length() > 0) {
                try {
                    JSONObject obj = new JSONObject(coutdata);
                    c_cur_dzprice = obj.optString("totalPrice", "30");
                    c_cur_dzdesc = obj.optString("cdesc", "");
                    c_cur_dzname = obj.optString("cname", "");
                    c_cur_dzmob = obj.optString("cmob", "");
                    c_cur_dzadd = obj.optString("cadd", "");
                    c_cur_dzpic = obj.optString("cpic", "");

                    ((pubapplication)getApplication()).c_pub_cur_mob = c_cur_dzmob;
                    ((pubapplication)getApplication()).c_pub_cur_name = c_cur_dzname;
                    ((pubapplication)getApplication()).c_pub_cur_address = c_cur_dzadd;

                    SharedPreferences settings = getSharedPreferences("app_pub_set", 0);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("app_userinfo_mob", c_cur_dzmob);
                    editor.putString("app_userinfo_name", c_cur_dzname);
                    editor.putString("app_userinfo_add", c_cur_dzadd);
                    editor.commit();

                    if (c_cur_picurl.length() > 0
                            && c_cur_dzpic.substring(0, 7).toLowerCase().equals("file://")) {
                        //本地图片已上传过，保留已有的网址
                    } else {
                        c_cur_picurl = "";
                        if (c_cur_dzpic.length() > 0) {
                            // An http or https picture is used as the remote URL with no upload;
                            // one shorter than seven or eight characters makes substring throw,
                            // which shows the parameter error toast.
                            if (c_cur_dzpic.substring(0, 7).toLowerCase().equals("http://") || c_cur_dzpic.substring(0, 8).toLowerCase().equals("https://")) {
                                c_cur_picurl = c_cur_dzpic;
                            }
                        }
                    }

                    // Message 2 moves the submission to the main thread, where the balance check
                    // and payment choice happen.
                    Message msg = new Message();
                    msg.what = 2;
                    load_handler.sendMessage(msg);

                } catch (Exception ex) {
                    ((pubapplication)getApplication()).showpubToast("参数有误，请检查后再进行提交。");
                }
            } else {
                ((pubapplication)getApplication()).showpubToast("参数有误2，请检查后再进行提交。");
            }
        }
    }

}
