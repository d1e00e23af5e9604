/*
 * Hosts a full-screen in-app browser that loads the starting address from the launch intent and
 * turns special in-page links into native actions. The WebViewClient matches each navigation
 * against lower-cased path fragments. Matches open payment, feedback, profile or mini-program
 * screens, or start sharing, screenshot or external-browser flows; any other address loads in
 * place. Sharing runs through readsharefun, which fans out to WeChat (readweixin), the system
 * browser or Umeng (readumengshare). Shared state is kept both in this activity's fields and in
 * the pubapplication singleton, whose user, VIP, domain and red-packet fields drive most branches.
 * A loading overlay is shown before a step and hidden after a delay through closeloadshowpar.
 */
package com.ixvevio.zppt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.MMAlert;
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

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;

/**
 * Activity that owns one WebView plus two overlay layers added at runtime. All launch parameters
 * are read once in onCreate before onInit wires up the views, so every listener sees the final
 * field values.
 */
public class coopwebmain extends LanBaseActivity {

    int iii = 1;
    private WebView mWebmainView = null;
    private ImageView webbackBtn = null;
    private RelativeLayout ray_coopweb_refresh = null;
    private RelativeLayout ray_coopweb_share = null;
    private RelativeLayout ray_coopweb_exit = null;
    private FrameLayout flay_coopwebmain_wcjzz;
    /**
     * Loading overlay stacked over the whole layout; only closeloadshowpar and the page-start
     * timer toggle it.
     */
    private View loadshowFramelayout = null;
    /**
     * Red-packet reward overlay, filled and shown from onResume and hidden by its own close
     * controls.
     */
    private View hbshowFramelayout = null;
    TextView txtprice_framehbshow;
    TextView txt_a_framehbshow;
    TextView txt_c_framehbshow;
    TextView txt_d_framehbshow;
    TextView txt_e_framehbshow;
    /**
     * Activity context kept in a final field so the anonymous JavaScript alert handler can build
     * its dialog with it.
     */
    final Context myWebMsgApp = this;
    private IWXAPI weixin_api;
    /**
     * Thumbnail reused across WeChat shares; it is recycled before each new one is made and again
     * in onDestroy.
     */
    private Bitmap wx_thumb = null;

    /**
     * Set freshly by every JavaScript alert; when true, pressing OK on that alert opens the share
     * menu for the current page.
     */
    private boolean c_tmp_isshare = true;
    /**
     * Starting address as received, kept unchanged so the offline error page can reload it.
     */
    private String c_cur_tmp_inurl = "";
    /**
     * Address last loaded through this activity; it is updated on in-place navigation and on back.
     */
    private String c_cur_tmp_url = "";
    private String c_cur_fbuser = "";
    private String c_cur_fbarea = "";
    private String c_cur_fbareaname = "";
    /**
     * Content grade compared in readweixin against the application's share-grade flag to block
     * WeChat sharing.
     */
    private String c_cur_fbwzgrade = "0";
    private String c_cur_share_pic = "";
    private String c_cur_xmfb_app = "";
    private String c_tmp_cur_xcssort = "0";
    private String c_tmp_cur_fmjson = "";
    private String c_tmp_cur_xcslist = "";
    private String c_tmp_cur_xcsxid = "";
    /**
     * Close mode for the membership payment link: "2" finishes at once when the link has no
     * &c_zs=, and "1" finishes right after the payment screen is started.
     */
    private String c_cur_isclose = "0";
    /**
     * Prefix marking a page request as a local image file; shouldInterceptRequest strips it and
     * serves the file, and onPageFinished hands the same prefix to the page script.
     */
    private String c_tmp_img_locstr = "http://androidimg_";
    /**
     * Built in onInit from the temp picture folder plus the current user id.
     */
    private String c_tmp_share_pathname = "";
    private int c_cur_share_sort = 0;
    private int c_cur_share = 0;
    /**
     * Counts reloads from the refresh button; the first two taps reload, and the third hides the
     * button.
     */
    private int c_cur_showsx = 0;
    /**
     * Value 1 turns on the regional check in readweixin and the red-packet overlay in onResume; it
     * is also copied to the application in onCreate.
     */
    int c_cur_sharems = 0;

    /**
     * Request codes tested in onActivityResult; the first reloads after an ad change and the
     * second calls the page's comment-refresh script.
     */
    private final int RETURN_ADSET_CODE = 1000;
    private final int RETURN_PINGLUN_CODE = 1002;

    /**
     * Path fragments used to classify the start address in onCreate; the classification runs
     * before the domain is prepended, so it matches the bare fragments.
     */
    private String tmp_url_1 = "/wenzhang/"; //文章
    private String tmp_url_2 = "/huodong/"; //同城活动发布
    private String tmp_url_4 = "/help/"; //微营销帮助
    private String tmp_url_5 = "/mpmob/"; //企业门面帮助
    private String tmp_url_6 = "/item/"; //招募启事发布
    private String tmp_url_7 = "/cyq/"; //产业圈
    /**
     * Fragments tested against a lower-cased address in shouldOverrideUrlLoading, so each must
     * itself be lower case to ever match.
     */
    String tmp_url_wx_wyxmpgl = "/mpgl/"; //微营销-企业门面-企业门面管理
    String tmp_url_wx_wyxdown = "/down/mobdown.html"; //下载页面
    /**
     * Matched with indexOf, so this fragment also matches any longer c_app value that begins with
     * 1.
     */
    String tmp_url_wx_hyfw = "user/payuser.asp?c_app=1"; //微信支付会员
    String tmp_url_wx_gswmp = "user/payuser.asp?c_app=gswmp"; //微信支付开通企业门面
    String tmp_url_wx_hzdl = "user/payuser.asp?c_app=hzdl"; //微信支付招聘代理
    String tmp_url_wx_zpcy = "user/payuser.asp?c_app=zpcy"; //微信支付照片串印
    String tmp_url_go_yjfk = "/mpmob/yjfk.asp?fs=go_app"; //意见反馈
    String tmp_url_go_wxxcx = "/help/wyx_lchelp.asp?fs=wx_goxcx"; //微信小程序
    String tmp_url_go_yyhp = "/help/wyx_lchelp.asp?fs=hp_market"; //应用市场评价
    String tmp_url_go_share = "/help/wyx_lchelp.asp?fs=to_share"; //系统分享
    String tmp_url_go_screenfx = "/help/wyx_lchelp.asp?fs=to_screenfx"; //平台截屏分享
    String tmp_url_go_browser = "/help/wyx_lchelp.asp?fs=to_browser"; //第三方浏览器打开

    //分享相关
    private UMShareListener umShareListener = new UMShareListener() {

        // Share results are reported only as toasts; onStart does nothing, and the result arrives
        // only if onActivityResult forwards to UMShareAPI.
        @Override
        public void onResult(SHARE_MEDIA media) {
            ((pubapplication) getApplication()).showpubToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable t) {
            ((pubapplication) getApplication()).showpubToast("分享失败！您手机上可能没有安装，无法分享。");
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            ((pubapplication) getApplication()).showpubToast("分享取消");
        }

        @Override
        public void onStart(SHARE_MEDIA media) {

        }
    };

    /**
     * Reads every launch extra into fields, sets the application's share sort and mode, builds the
     * full section addresses and then hands the start address to onInit.
     */
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before super.onCreate and setContentView, or the
        // window throws when the feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coopwebmain);
        // The thread policy only logs disk and network use on the main thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
        // Any leaked SQLite object kills the process because of penaltyDeath.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
        // 定义分享变量
        Bundle extras = getIntent().getExtras();
        // String extras that are missing come back null; only the c_go_* keys below are
        // null-checked, and the rest keep that null.
        String tmp_inurl = extras.getString("c_cur_url");
        c_cur_fbuser = extras.getString("c_cur_user");
        c_cur_fbarea = extras.getString("c_cur_area");
        c_cur_fbareaname = extras.getString("c_cur_areaname");
        c_cur_fbwzgrade = extras.getString("c_cur_wzgrade");
        c_cur_share = extras.getInt("c_share");
        c_cur_share_pic = extras.getString("c_share_pic");
        c_cur_share_sort = extras.getInt("c_share_sort");
        c_cur_sharems = extras.getInt("c_share_ms");
        // Each optional c_go_* extra replaces its field default only when present, so callers may
        // omit any of them.
        if (extras.getString("c_go_xcssort") != null) {
            c_tmp_cur_xcssort = extras.getString("c_go_xcssort");
        }
        if (extras.getString("c_go_fmjson") != null) {
            c_tmp_cur_fmjson = extras.getString("c_go_fmjson");
        }
        if (extras.getString("c_go_xcslist") != null) {
            c_tmp_cur_xcslist = extras.getString("c_go_xcslist");
        }
        if (extras.getString("c_go_xcsxid") != null) {
            c_tmp_cur_xcsxid = extras.getString("c_go_xcsxid");
        }
        if (extras.getString("c_go_isclose") != null) {
            c_cur_isclose = extras.getString("c_go_isclose");
        }
        ((pubapplication) getApplication()).c_cur_baike_sharems = c_cur_sharems;
        // A null start address becomes empty so the later indexOf and checkDomain calls get a
        // string; both address fields then keep their empty defaults.
        if (tmp_inurl == null) tmp_inurl = "";
        else {
            c_cur_tmp_inurl = tmp_inurl;
            c_cur_tmp_url = tmp_inurl;
        }
        // Uses indexOf > 0, so a fragment at position 0 does not count. For an address containing
        // /huodong/ and none of /wenzhang/, the sort becomes "2"; the first matching fragment in
        // this order wins.
        if (c_cur_tmp_url.indexOf(tmp_url_1) > 0) {
            ((pubapplication) getApplication()).c_cur_baike_sharesort = "1";
        } else if (c_cur_tmp_url.indexOf(tmp_url_2) > 0) {
            ((pubapplication) getApplication()).c_cur_baike_sharesort = "2";
        } else if (c_cur_tmp_url.indexOf(tmp_url_6) > 0) {
            ((pubapplication) getApplication()).c_cur_baike_sharesort = "3";
        } else if (c_cur_tmp_url.indexOf(tmp_url_7) > 0) {
            ((pubapplication) getApplication()).c_cur_baike_sharesort = "4";
        } else {
            ((pubapplication) getApplication()).c_cur_baike_sharesort = "";
        }
        // Both prefixes read the same application field and fall back to c_pub_webdomain_m when it
        // is empty.
        String baike_domain = ((pubapplication) getApplication()).c_cur_wzshow_domain;
        String baike_domain_m = ((pubapplication) getApplication()).c_cur_wzshow_domain;
        if (baike_domain.length() == 0)
            baike_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
        if (baike_domain_m.length() == 0)
            baike_domain_m = ((pubapplication) getApplication()).c_pub_webdomain_m;
        //拼接完整的路径
        tmp_url_1 = baike_domain + tmp_url_1; //文章
        // Only the activity-event fragment uses the _m prefix; the other three use baike_domain.
        tmp_url_2 = baike_domain_m + tmp_url_2; //同城活动发布
        tmp_url_6 = baike_domain + tmp_url_6; //招募启事发布
        tmp_url_7 = baike_domain + tmp_url_7; //产业圈
        // All view wiring happens after the fields above are final, because the listeners read
        // them when they fire.
        onInit(tmp_inurl);
    }

    /**
     * Wires up views, overlays, buttons, the WebView clients and settings in order, then loads the
     * start address only if the application's domain check accepts it.
     */
    private void onInit(String tmp_inurl) {
        //动态生成屏幕截图将要保存的地址
        c_tmp_share_pathname = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + ((pubapplication) getApplication()).c_pub_cur_user + "_tmp_share.jpg";
        //初始加载微信API
        weixin_api = WXAPIFactory.createWXAPI(this, "WEIXIN_APP_ID_PLACEHOLDER");
        //加载
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        // Both overlays are added last to the root RelativeLayout, so they draw above the WebView
        // and fill the screen.
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.coopwebmain_RLayout);
        layout.addView(loadshowFramelayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);
        //浮动图层
        hbshowFramelayout = super.getLayoutInflater().inflate(R.layout.framehbshow, null);
        layout.addView(hbshowFramelayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        hbshowFramelayout.setVisibility(View.GONE);
        // Must run after the red-packet layer is inflated, because it looks up that layer's child
        // views.
        onHBShowInit();
        flay_coopwebmain_wcjzz = (FrameLayout) findViewById(R.id.flay_coopwebmain_wcjzz);
        flay_coopwebmain_wcjzz.setVisibility(View.GONE);
        //控件定义
        mWebmainView = (WebView) findViewById(R.id.coop_web_wv);
        //系统返回
        webbackBtn = (ImageView) findViewById(R.id.btn_coopweb_goback);
        webbackBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                funjumpexit();
            }
        });
        //刷新
        ray_coopweb_refresh = (RelativeLayout) findViewById(R.id.ray_coopweb_refresh);
        ray_coopweb_refresh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Worked trace: counter 0 to 1 reloads, 1 to 2 reloads, and at 2 the button is
                // hidden with a toast.
                if (c_cur_showsx < 2) {
                    c_cur_showsx++;
                    mWebmainView.reload();
                } else {
                    ray_coopweb_refresh.setVisibility(View.INVISIBLE);
                    ((pubapplication) getApplication()).showpubToast("刷新次数过多，无法刷新！");
                }
            }
        });
        //分享
        ray_coopweb_share = (RelativeLayout) findViewById(R.id.ray_coopweb_share);
        ray_coopweb_share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // getUrl is null before anything loads and about:blank after onDestroy, so both
                // cases are refused before any string work.
                if (mWebmainView.getUrl() == null) {
                    ((pubapplication) getApplication()).showpubToast("内容还没有加载出来，无法分享！");
                } else if (mWebmainView.getUrl().length() == 0 || mWebmainView.getUrl().equalsIgnoreCase("about:blank")) {
                    ((pubapplication) getApplication()).showpubToast("内容还没有加载出来，无法分享！");
                } else {
                    // Red-packet display pages cannot be shared. The match is made on the
                    // lower-cased address and needs a position above 0.
                    if (mWebmainView.getUrl().toString().toLowerCase().indexOf(((pubapplication) getApplication()).c_wyx_mpmob_wxhbshow) > 0) {
                        ((pubapplication) getApplication()).showpubDialog(coopwebmain.this, getResources().getString(R.string.hint_title), "对不起，该页面不能分享。");
                    } else {
                        // When the launch carried a c_go_xcsxid, the shared link is a generated
                        // book-view address instead of the current page; the value "0" only shows
                        // a hint.
                        if (c_tmp_cur_xcsxid.length() > 0) {
                            if (c_tmp_cur_xcsxid.equalsIgnoreCase("0")) {
                                ((pubapplication) getApplication()).showpubDialog(coopwebmain.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.xcs_sharehint));
                            } else {
                                // The c_sign parameter is the lower-case MD5 of the fixed prefix
                                // plus the id, and it is sent together with c_xid and c_show=1.
                                String xcs_sign = MD5.lowMD5("view_book_" + c_tmp_cur_xcsxid);
                                String xcs_url = ((pubapplication) getApplication()).c_cur_wby_domain +
                                        ((pubapplication) getApplication()).c_read_xcs_dtshow + "?c_xid=" + c_tmp_cur_xcsxid +
                                        "&c_sign=" + xcs_sign + "&c_show=1";
                                readsharefun(mWebmainView.getTitle(), xcs_url);
                            }
                        } else {
                            readsharefun(mWebmainView.getTitle(), mWebmainView.getUrl());
                        }
                    }
                }
            }
        });
        // Share and refresh are shown only when the launch extra c_share is 1. Later, the refresh
        // handler may still hide the refresh button.
        if (c_cur_share == 1) {
            ray_coopweb_share.setVisibility(View.VISIBLE);
            ray_coopweb_refresh.setVisibility(View.VISIBLE);
        } else {
            ray_coopweb_share.setVisibility(View.INVISIBLE);
            ray_coopweb_refresh.setVisibility(View.INVISIBLE);
        }
        //关闭退出
        ray_coopweb_exit = (RelativeLayout) findViewById(R.id.ray_coopweb_exit);
        ray_coopweb_exit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                funjumpexit();
            }
        });
        //非VIP会员访问动态宣传页时显示提示图层
        if (tmp_inurl.indexOf(((pubapplication) getApplication()).c_cur_wcj_domain + "/v/") >= 0 ||
                tmp_inurl.indexOf(((pubapplication) getApplication()).c_cur_wcjzs_domain + "/v/") >= 0 ||
                tmp_inurl.indexOf(((pubapplication) getApplication()).c_cur_wby_domain + "/v/") >= 0 ||
                tmp_inurl.indexOf(((pubapplication) getApplication()).c_cur_wbyzs_domain + "/v/") >= 0) {
            // For a start address under /v/ on any of the four application domains, the cover
            // layer appears unless the user's VIP code is 1, 2 or 6; tapping it opens the VIP
            // hint.
            if (!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
                    && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                    && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
                flay_coopwebmain_wcjzz.setVisibility(View.VISIBLE);
            }
        }
        RelativeLayout ray_coopwebmain_wcjzz = (RelativeLayout) findViewById(R.id.ray_coopwebmain_wcjzz);
        ray_coopwebmain_wcjzz.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                readviphint();
            }
        });
        //加载浏览器
        mWebmainView.setWebViewClient(new WebViewClient() {
            //页面加载的监听设置
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String tmp_orgurl) {
                // Null, empty and about:blank are swallowed by returning true, so the WebView
                // never navigates to them.
                if (tmp_orgurl == null) return true;
                else if (tmp_orgurl.length() == 0 || tmp_orgurl.equalsIgnoreCase("about:blank")) return true;
                else {
                    // All matching below uses this lower-cased copy; the original is kept for
                    // branches that must keep letter case and for in-place loads.
                    String url = tmp_orgurl.toLowerCase();
                    // 注册访问企业门面管理
                    if (url.indexOf("" + tmp_url_wx_wyxmpgl) > 0 || url.indexOf("" + tmp_url_wx_wyxdown) > 0) {
                        // Profile management and download links open UserUpdate with the current
                        // user's id, name, picture and c_rsgy, and c_lb 1.
                        closeloadshowpar(true, 1000);
                        Intent tmp_intent = new Intent();
                        if (((pubapplication) getApplication()).c_pub_cur_webmain_m.length() == 0) {
                            String tmp_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
                        }
                        tmp_intent.setClass(coopwebmain.this, UserUpdate.class);
                        Bundle tmp_bundle = new Bundle();
                        tmp_bundle.putString("c_userno", ((pubapplication) getApplication()).c_pub_cur_user);
                        tmp_bundle.putString("c_username", ((pubapplication) getApplication()).c_pub_cur_name);
                        tmp_bundle.putString("c_userpic", ((pubapplication) getApplication()).c_pub_cur_pic);
                        tmp_bundle.putString("c_rsgy", ((pubapplication) getApplication()).c_pub_cur_rsgy);
                        tmp_bundle.putInt("c_lb", 1);
                        tmp_intent.putExtras(tmp_bundle);
                        startActivity(tmp_intent);
                        closeloadshowpar(false, 1000);

                    } else if (url.indexOf("" + tmp_url_wx_hyfw) >= 0) {
                        //会员服务
                        if (c_cur_isclose.equalsIgnoreCase("2") && url.indexOf("&c_zs=") < 0) {
                            // No &c_zs= count plus close mode "2" means this activity simply
                            // closes without opening payment.
                            finish();
                        } else {
                            closeloadshowpar(true, 1000);
                            Intent tmp_intent = new Intent();
                            tmp_intent.setClass(coopwebmain.this, UserAdDZ.class);
                            Bundle tmp_bundle = new Bundle();
                            //判断是否是vip解决方案
                            if (url.indexOf("&c_lm=29&") >= 0) {
                                // With &c_lm=29& the plan branch also treats code 5 as a member.
                                // Members get a toast and the activity closes; the trailing return
                                // true stops the payment screen from starting.
                                if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
                                        || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                                        || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
                                        || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
                                    ((pubapplication) getApplication()).showpubToast("您已经是会员了，不需要再升级了。");
                                    finish();
                                    return true;
                                } else {
                                    String c_go_hycs = "";
                                    if (url.indexOf("&c_zs=") >= 0) {
                                        // The +6 skips the six characters of &c_zs=. For
                                        // ...&c_zs=12&c_price=30 this yields "12", cut at the next
                                        // '&'.
                                        c_go_hycs = url.substring(url.indexOf("&c_zs=") + 6);
                                        if (c_go_hycs.indexOf("&") >= 0) {
                                            c_go_hycs = c_go_hycs.substring(0, c_go_hycs.indexOf("&"));
                                        }
                                        // A non-numeric count is dropped to empty rather than
                                        // passed on.
                                        if (!((pubapplication) getApplication()).isNum(c_go_hycs)) c_go_hycs = "";
                                    }
                                    String c_go_price = "";
                                    if (url.indexOf("&c_price=") >= 0) {
                                        c_go_price = url.substring(url.indexOf("&c_price=") + 9);
                                        if (c_go_price.indexOf("&") >= 0) {
                                            c_go_price = c_go_price.substring(0, c_go_price.indexOf("&"));
                                        }
                                    }
                                    // A missing or non-numeric c_price falls back to the
                                    // application's c_cur_hyfy_pthy price.
                                    if (!((pubapplication) getApplication()).isNum(c_go_price))
                                        c_go_price = ((pubapplication) getApplication()).c_cur_hyfy_pthy;
                                    // Both membership branches send lb 8 and grade "1" and differ
                                    // only in the VIP set and the fallback price field.
                                    tmp_bundle.putInt("c_go_lb", 8);
                                    tmp_bundle.putString("c_go_grade", "1");
                                    tmp_bundle.putString("c_go_price", c_go_price);
                                    tmp_bundle.putString("c_go_hyqx", c_go_hycs);
                                }
                            } else {
                                //简单判断是否是vip
                                if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
                                        || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                                        || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
                                    ((pubapplication) getApplication()).showpubToast("您已经是VIP会员了，不需要再升级了。");
                                    finish();
                                    return true;
                                } else {
                                    // This non-plan branch repeats the count and price parsing;
                                    // only VIP codes 1, 2 and 6 count as members here.
                                    String c_go_hycs = "";
                                    if (url.indexOf("&c_zs=") >= 0) {
                                        c_go_hycs = url.substring(url.indexOf("&c_zs=") + 6);
                                        if (c_go_hycs.indexOf("&") >= 0) {
                                            c_go_hycs = c_go_hycs.substring(0, c_go_hycs.indexOf("&"));
                                        }
                                        if (!((pubapplication) getApplication()).isNum(c_go_hycs)) c_go_hycs = "";
                                    }
                                    String c_go_price = "";
                                    if (url.indexOf("&c_price=") >= 0) {
                                        c_go_price = url.substring(url.indexOf("&c_price=") + 9);
                                        if (c_go_price.indexOf("&") >= 0) {
                                            c_go_price = c_go_price.substring(0, c_go_price.indexOf("&"));
                                        }
                                    }
                                    // The fallback price here is c_cur_hyfy_grhy instead of the
                                    // plan price.
                                    if (!((pubapplication) getApplication()).isNum(c_go_price))
                                        c_go_price = ((pubapplication) getApplication()).c_cur_hyfy_grhy;
                                    tmp_bundle.putInt("c_go_lb", 8);
                                    tmp_bundle.putString("c_go_grade", "1");
                                    tmp_bundle.putString("c_go_price", c_go_price);
                                    tmp_bundle.putString("c_go_hyqx", c_go_hycs);
                                }
                            }
                            // Shared tail for both membership branches: empty number, type, title
                            // and text, with c_go_zd and c_go_xshy both 1.
                            tmp_bundle.putString("c_go_num", "");
                            tmp_bundle.putString("c_go_type", "");
                            tmp_bundle.putString("c_go_title", "");
                            tmp_bundle.putString("c_go_text", "");
                            tmp_bundle.putInt("c_go_zd", 1);
                            tmp_bundle.putInt("c_go_xshy", 1);
                            tmp_intent.putExtras(tmp_bundle);
                            startActivity(tmp_intent);
                            closeloadshowpar(false, 1000);
                            // Close mode "1" closes this browser once the payment screen has been
                            // started.
                            if (c_cur_isclose.equalsIgnoreCase("1")) {
                                finish();
                            }
                        }
                    } else if (url.indexOf("" + tmp_url_wx_hzdl) >= 0) {
                        //招聘代理
                        closeloadshowpar(true, 1000);
                        Intent tmp_intent = new Intent();
                        tmp_intent.setClass(coopwebmain.this, UserAdDZ.class);
                        Bundle tmp_bundle = new Bundle();
                        String c_go_price = "";
                        // A c_price parameter is passed through as text without a number check.
                        // Without one the price defaults to 498.
                        if (url.indexOf("&c_price=") >= 0) {
                            c_go_price = url.substring(url.indexOf("&c_price=") + 9);
                            if (c_go_price.indexOf("&") >= 0) {
                                c_go_price = c_go_price.substring(0, c_go_price.indexOf("&"));
                            }
                        } else {
                            c_go_price = "498";
                        }
                        String c_go_title = "";
                        if (url.indexOf("&c_title=") >= 0) {
                            c_go_title = url.substring(url.indexOf("&c_title=") + 9);
                            if (c_go_title.indexOf("&") >= 0) {
                                c_go_title = c_go_title.substring(0, c_go_title.indexOf("&"));
                            }
                            try {
                                // If decoding fails, the raw encoded title is kept, because the
                                // catch leaves c_go_title unchanged.
                                c_go_title = URLDecoder.decode(c_go_title, "UTF-8");
                            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                            }
                        }
                        // Agency payment is lb 19 with grade "0", and both flags are 0.
                        tmp_bundle.putInt("c_go_lb", 19);
                        tmp_bundle.putString("c_go_grade", "0");
                        tmp_bundle.putString("c_go_price", c_go_price);
                        tmp_bundle.putString("c_go_num", "");
                        tmp_bundle.putString("c_go_type", "");
                        tmp_bundle.putString("c_go_title", c_go_title);
                        tmp_bundle.putString("c_go_text", "");
                        tmp_bundle.putInt("c_go_zd", 0);
                        tmp_bundle.putInt("c_go_xshy", 0);
                        tmp_intent.putExtras(tmp_bundle);
                        startActivity(tmp_intent);
                        closeloadshowpar(false, 1000);
                    } else if (url.indexOf("" + tmp_url_wx_zpcy) >= 0) {
                        //照片串印
                        closeloadshowpar(true, 1000);
                        Intent tmp_intent = new Intent();
                        tmp_intent.setClass(coopwebmain.this, UserAdDZ.class);
                        Bundle tmp_bundle = new Bundle();
                        // c_glid becomes the grade; it stays empty when absent.
                        String c_go_grade = "";
                        if (url.indexOf("&c_glid=") >= 0) {
                            c_go_grade = url.substring(url.indexOf("&c_glid=") + 8);
                            if (c_go_grade.indexOf("&") >= 0) {
                                c_go_grade = c_go_grade.substring(0, c_go_grade.indexOf("&"));
                            }
                        }
                        // The count defaults to "1" and the price to "20" when those parameters
                        // are absent.
                        String c_go_num = "1";
                        if (url.indexOf("&c_num=") >= 0) {
                            c_go_num = url.substring(url.indexOf("&c_num=") + 7);
                            if (c_go_num.indexOf("&") >= 0) {
                                c_go_num = c_go_num.substring(0, c_go_num.indexOf("&"));
                            }
                        }
                        String c_go_price = "20";
                        if (url.indexOf("&c_price=") >= 0) {
                            c_go_price = url.substring(url.indexOf("&c_price=") + 9);
                            if (c_go_price.indexOf("&") >= 0) {
                                c_go_price = c_go_price.substring(0, c_go_price.indexOf("&"));
                            }
                            // A given price is rounded half up to a whole number, so 12.5 becomes
                            // "13" and 12.4 becomes "12". The text must parse as a decimal for
                            // BigDecimal.
                            BigDecimal d = new BigDecimal(c_go_price);
                            BigDecimal b1 = d.setScale(0, BigDecimal.ROUND_HALF_UP);
                            c_go_price = "" + (int) b1.doubleValue();
                        }
                        String c_go_title = "";
                        if (url.indexOf("&c_title=") >= 0) {
                            c_go_title = url.substring(url.indexOf("&c_title=") + 9);
                            if (c_go_title.indexOf("&") >= 0) {
                                c_go_title = c_go_title.substring(0, c_go_title.indexOf("&"));
                            }
                            try {
                                c_go_title = URLDecoder.decode(c_go_title, "UTF-8");
                            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                            }
                        }
                        // Without a c_title, the title is built from the current page title and
                        // the count, so num 3 reads "《title》…3个".
                        if (c_go_title.length() == 0) {
                            c_go_title = "《" + mWebmainView.getTitle() + "》照片冲印制作" + c_go_num + "个";
                        }
                        // Photo printing is lb 14 with type "1", and both flags are 0.
                        tmp_bundle.putInt("c_go_lb", 14);
                        tmp_bundle.putString("c_go_grade", c_go_grade);
                        tmp_bundle.putString("c_go_price", c_go_price);
                        tmp_bundle.putString("c_go_num", c_go_num);
                        tmp_bundle.putString("c_go_type", "1");
                        tmp_bundle.putString("c_go_title", c_go_title);
                        tmp_bundle.putString("c_go_text", "");
                        tmp_bundle.putInt("c_go_zd", 0);
                        tmp_bundle.putInt("c_go_xshy", 0);
                        tmp_intent.putExtras(tmp_bundle);
                        startActivity(tmp_intent);
                        closeloadshowpar(false, 1000);
                    } else if (url.indexOf("" + tmp_url_wx_gswmp) >= 0) {
                        //开通企业门面
                        closeloadshowpar(true, 1000);
                        Intent tmp_intent = new Intent();
                        tmp_intent.setClass(coopwebmain.this, UserAdDZ.class);
                        Bundle tmp_bundle = new Bundle();
                        // Enterprise-storefront opening uses lb 0 and the application's
                        // c_cur_hyfy_gswmp price; the same bundle is built in readviphint.
                        tmp_bundle.putInt("c_go_lb", 0);
                        tmp_bundle.putString("c_go_grade", "0");
                        tmp_bundle.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_gswmp);
                        tmp_bundle.putString("c_go_num", "");
                        tmp_bundle.putString("c_go_type", "");
                        tmp_bundle.putString("c_go_title", getResources().getString(R.string.txt_kt_qymp));
                        tmp_bundle.putString("c_go_text", "注：在线开通充值后工作日2天内会有我司专业人员与你联系向你索取相关需求与相关素材。目前是通过支付宝进行充值支付(充值的钱不能直接提现，会涉及到刷卡套现、网银来回手续费及年费)。支付成功后自动会把费用充值到你的钱包中。如有疑问请致电0000-00000000咨询或QQ咨询：10000，谢谢！\n\nwww.marketing.example\n示例科技 提供支持");
                        tmp_bundle.putInt("c_go_zd", 0);
                        tmp_bundle.putInt("c_go_xshy", 0);
                        tmp_intent.putExtras(tmp_bundle);
                        startActivity(tmp_intent);
                        closeloadshowpar(false, 1000);
                    } else if (url.indexOf("" + tmp_url_go_yjfk) >= 0) {
                        //意见反馈
                        closeloadshowpar(true, 1000);
                        Intent tmp_intent = new Intent();
                        Bundle tmp_intent_bundle = new Bundle();
                        tmp_intent.setClass(coopwebmain.this, UserYjfk.class);
                        tmp_intent_bundle.putString("c_go_txt", "");
                        tmp_intent_bundle.putInt("c_go_lm", 0);
                        // The feedback screen receives the lower-cased address, not the original.
                        tmp_intent_bundle.putString("c_go_url", url);
                        tmp_intent.putExtras(tmp_intent_bundle);
                        startActivity(tmp_intent);
                        closeloadshowpar(false, 1000);
                    } else if (url.indexOf("" + tmp_url_go_wxxcx) >= 0) {
                        //微信小程序
                        if (((pubapplication) getApplication()).checkApkExist(coopwebmain.this, "com.tencent.mm")) {
                            closeloadshowpar(true, 1000);
                            // WeChat must be installed. The mini-program id defaults to the
                            // application's wx_xcx_xcsid unless &cid= supplies one.
                            String tmp_id = ((pubapplication) getApplication()).wx_xcx_xcsid;
                            if (url.indexOf("&cid=") >= 0) {
                                tmp_id = url.substring(url.indexOf("&cid=") + 5);
                                if (tmp_id.indexOf("&") >= 0) {
                                    tmp_id = tmp_id.substring(0, tmp_id.indexOf("&"));
                                }
                                // Ids without gh_ get it prepended, so cid=abc123 becomes
                                // gh_abc123.
                                if (tmp_id.indexOf("gh_") < 0) {
                                    tmp_id = "gh_" + tmp_id;
                                }
                            }
                            // The page path defaults to /pages/index/index and is replaced by any
                            // &clj= value, cut at the next '&'.
                            String tmp_clj = "/pages/index/index";
                            if (url.indexOf("&clj=") >= 0) {
                                tmp_clj = url.substring(url.indexOf("&clj=") + 5);
                                if (tmp_clj.indexOf("&") >= 0) {
                                    tmp_clj = tmp_clj.substring(0, tmp_clj.indexOf("&"));
                                }
                            }
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = tmp_id;
                            req.path = tmp_clj;
                            // Always launches the release build of the mini-program through the
                            // API created in onInit.
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                            weixin_api.sendReq(req);
                            closeloadshowpar(false, 1000);
                        } else {
                            ((pubapplication) getApplication()).showpubToast("对不起，您手机上没有安装微信！");
                        }
                    } else if (url.indexOf("" + tmp_url_go_yyhp) >= 0) {
                        // 评价
                        try {
                            // Opens the store page for this package; with no market app,
                            // startActivity throws and the catch shows a toast.
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent tmp_yyhp_intent = new Intent(Intent.ACTION_VIEW, uri);
                            tmp_yyhp_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(tmp_yyhp_intent);
                        } catch (Exception e) {
                            ((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
                        }
                    } else if (url.indexOf("" + tmp_url_go_share) >= 0) {
                        //系统分享
                        String tmp_share_text = getResources().getString(R.string.ixvevio_apptext);
                        // tmp_share_title holds the link that readsharefun shares. By default it
                        // is a download address tagged with the app's name_lm and the current user
                        // id.
                        String tmp_share_title = ((pubapplication) getApplication()).c_cur_down_domain + ((pubapplication) getApplication()).c_web_tmp_url + "?c_app=a" + getResources().getString(R.string.name_lm);
                        tmp_share_title = tmp_share_title + "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
                        if (url.indexOf("&c_title=") >= 0) {
                            tmp_share_text = url.substring(url.indexOf("&c_title=") + 9);
                            if (tmp_share_text.indexOf("&") >= 0) {
                                tmp_share_text = tmp_share_text.substring(0, tmp_share_text.indexOf("&"));
                            }
                            try {
                                tmp_share_text = URLDecoder.decode(tmp_share_text, "UTF-8");
                            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                            }
                        }
                        if (url.indexOf("&c_url=") >= 0) {
                            // The index found in the lower-cased copy is applied to the original
                            // address so the extracted link keeps its letter case.
                            tmp_share_title = tmp_orgurl.substring(url.indexOf("&c_url=") + 7);
                            if (tmp_share_title.indexOf("&") >= 0) {
                                tmp_share_title = tmp_share_title.substring(0, tmp_share_title.indexOf("&"));
                            }
                            try {
                                tmp_share_title = URLDecoder.decode(tmp_share_title, "UTF-8");
                            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                            }
                        }
                        // The text goes in as readsharefun's title and the link as its url.
                        readsharefun(tmp_share_text, tmp_share_title);
                    } else if (url.indexOf("" + tmp_url_go_screenfx) >= 0) {
                        //平台分享截屏
                        readsharepubpic();
                    } else if (url.indexOf(((pubapplication) getApplication()).qywx_kf_url) >= 0) {
                        //打开企业微信客服
                        ((pubapplication) getApplication()).startQYWXKF(weixin_api);
                    } else if (url.indexOf("" + tmp_url_go_browser) >= 0) {
                        //第三方浏览器
                        if (url.indexOf("&c_url=") >= 0) {
                            // As in the share branch, the target is cut from the original address
                            // and decoded. Without &c_url= nothing happens, and the navigation is
                            // still swallowed.
                            String tmp_url = tmp_orgurl.substring(url.indexOf("&c_url=") + 7);
                            if (tmp_url.indexOf("&") >= 0) {
                                tmp_url = tmp_url.substring(0, tmp_url.indexOf("&"));
                            }
                            try {
                                tmp_url = URLDecoder.decode(tmp_url, "UTF-8");
                            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                            }
                            openwebBrowser(tmp_url);
                        }
                    } else if (url.indexOf(((pubapplication) getApplication()).c_cur_wcj_domain + "/m/") >= 0 ||
                            url.indexOf(((pubapplication) getApplication()).c_cur_wcj_domain + "/index.php") >= 0) {
                        //进入会员中心弹出
                        readviphint();
                    } else if (((pubapplication) getApplication()).c_pub_cur_user.length() > 1 &&
                            c_cur_fbuser.length() > 1 && url.indexOf("/bk/" + c_cur_fbuser) >= 0) {
                        //直接登录普通空间的企业
                        String tmp_c_ac = MD5.lowMD5("ixvevio_user_login_2" + ((pubapplication) getApplication()).c_pub_cur_user);
                        // Builds an auto-login link for the publisher's /bk/ space. c_ac is the
                        // lower-case MD5 of a fixed prefix plus the current user id, and both user
                        // ids must be longer than one character.
                        String tmp_link_url = "/user/chkmg.asp" +
                                "?user=" + ((pubapplication) getApplication()).c_pub_cur_user +
                                "&c_name=" + ((pubapplication) getApplication()).c_pub_cur_name +
                                "&c_sex=" + ((pubapplication) getApplication()).c_pub_cur_sex +
                                "&c_pic=" + ((pubapplication) getApplication()).c_pub_cur_pic +
                                "&touser=" + "&c_url=/bk/" + c_cur_fbuser +
                                "&c_ac=" + tmp_c_ac;
                        // Opens the link in the separate webmain screen with zoom 0 and share 0,
                        // instead of loading it here.
                        callopenweb(tmp_link_url, 0, 0, "/bk/" + c_cur_fbuser, "", "");
                    } else {
                        // Any address not matched above loads in this WebView and is recorded as
                        // the current address.
                        c_cur_tmp_url = tmp_orgurl;
                        mWebmainView.loadUrl(tmp_orgurl);
                    }
                    // Every non-empty address returns true, so the WebView never navigates by
                    // itself; each branch above either acts natively or calls loadUrl.
                    return true;
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Runs for every request, not only page loads. Only addresses containing
                // c_tmp_img_locstr are served from local files; all others go to the default
                // handling.
                String url = request.getUrl().toString();
                String tag = c_tmp_img_locstr;
                if (url.contains(tag)) {  // 如果请求是本地图片链接，应当拦截处理
                    // Removing the prefix and URL-decoding leaves a file path. For example, the
                    // prefix followed by an encoded path turns into that decoded path, trimmed.
                    url = url.replace(tag, ""); //转为本地路径
                    try {
                        url = URLDecoder.decode(url.trim(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                    // 当前文件类型为image/jpg
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inSampleSize 4 decodes at a quarter of each side, so a 4000×3000 photo
                        // becomes 1000×750, which is then re-encoded as JPEG at quality 80.
                        options.inSampleSize = 4;
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        // From API 29 up, paths inside this app's own package folder are read
                        // directly, while other paths go through a media content Uri and a file
                        // descriptor.
                        if (Build.VERSION.SDK_INT >= 29) { //Android 10 is API 29.
                            if (url.indexOf("" + getPackageName()) > 0) {
                                BitmapFactory.decodeFile(url, options).compress(Bitmap.CompressFormat.JPEG, 80, out);
                            } else {
                                try {
                                    Uri tmp_surl = ((pubapplication) getApplication()).getImageContentUri(coopwebmain.this, url);
                                    // If the content lookup or decode throws, the catch leaves out
                                    // empty and an empty image body is returned.
                                    BitmapFactory.decodeFileDescriptor(getContentResolver().openFileDescriptor(tmp_surl, "r").getFileDescriptor(), null, options).compress(Bitmap.CompressFormat.JPEG, 80, out);
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            BitmapFactory.decodeFile(url.trim(), options).compress(Bitmap.CompressFormat.JPEG, 80, out);
                        }
                        // The response is marked image/jpg, matching the JPEG the bytes were just
                        // encoded as.
                        return new WebResourceResponse("image/jpg", "UTF-8", new ByteArrayInputStream(out.toByteArray()));
                    } catch (Exception e) {
                    }
                }
                // When the prefix is absent, or the outer decode throws (for example, decodeFile
                // returns null), the request falls through to normal loading.
                return super.shouldInterceptRequest(view, request);
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Offline page whose tap reloads the starting address c_cur_tmp_inurl, not the
                // page that failed.
                String errorHtml = "<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\"><title>network error</title></head><style>.wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}.gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}.gg h2{ font-size:14px; padding-bottom:5px; margin:0;}.gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}</style><script languate=\"javascript\">function autoRefresh(){window.location=\"" + c_cur_tmp_inurl + "\";}</script><body style=\"background:#fff;\"><div class=\"wl\" onclick=\"javascript:autoRefresh();\"><div class=\"gg\"><h2>网络已断开</h2><em class=\"shezhi\">请连接网络后，点击刷新</em></div></div></body></html>";
                view.loadDataWithBaseURL("file:///android_asset/", errorHtml, "text/html; charset=UTF-8", null, null);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Shows the loading layer for each page start. The 10-second timer hides it even
                // if onPageFinished never arrives.
                closeloadshowpar(true, 1000);
                Handler tmp_handler = new Handler();
                Runnable r_loadshow = new Runnable() {
                    public void run() {
                        //关闭加载
                        loadshowFramelayout.setVisibility(View.GONE);
                    }
                };
                tmp_handler.postDelayed(r_loadshow, 10000);
                super.onPageStarted(view, url, favicon);
            }

            public void onPageFinished(WebView view, String url) {
                closeloadshowpar(false, 1000);
                // With c_go_xcssort "1" and a non-empty list, the page script preview.modifyFmData
                // receives the local-image prefix, the front-matter JSON and the list. These
                // values sit inside single-quoted script arguments, so they must not contain a
                // single quote.
                if (c_tmp_cur_xcssort.equalsIgnoreCase("1") && c_tmp_cur_xcslist.length() > 0) {
                    mWebmainView.loadUrl("javascript:preview.modifyFmData('" + c_tmp_img_locstr + "','" +
                            c_tmp_cur_fmjson + "','" + c_tmp_cur_xcslist + "')");
                }
                super.onPageFinished(view, url);
            }
        });
        // 处理javascript中的alert
        mWebmainView.setWebChromeClient(new WebChromeClient() {
            public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
                String alert_title = getResources().getString(R.string.hint_title);
                // Messages containing ZCM: get a title saying a registration code was copied.
                if (message.indexOf("ZCM:") >= 0) {
                    alert_title = "注册码已复制到剪切板中";
                }
                c_tmp_isshare = false;
                String alert_str = message;
                if (url.indexOf("https://mp.weixin.qq.com") >= 0) {
                    c_tmp_isshare = true;
                    alert_str = message + "\n提示：您可以先分享到微信，再打开即可。";
                }
                AlertDialog tmp_al = new AlertDialog.Builder(myWebMsgApp).setTitle(alert_title).setMessage(alert_str)
                        .setPositiveButton(android.R.string.ok,
                                new AlertDialog.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                        if (c_tmp_isshare) {
                                            readsharefun(mWebmainView.getTitle(), mWebmainView.getUrl());
                                        }
                                        //如果注册码则复制到剪切版中
                                        if (message.indexOf("ZCM:") >= 0) {
                                            ClipboardManager myClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                            // Copies everything after the first four characters,
                                            // which matches the code only when the message starts
                                            // with ZCM:.
                                            myClipboardManager.setText(message.substring(4));
                                        }
                                    }
                                })
                        .setCancelable(false).create();
                // The dialog cannot be cancelled, so OK is the only way out and always calls
                // result.confirm, which the page's blocked alert needs in order to continue.
                tmp_al.show();
                return true;
            }

            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // Every way out of the confirm dialog settles the JsResult: OK confirms, while the
                // neutral button and dismissal cancel.
                new AlertDialog.Builder(view.getContext())
                        .setTitle(R.string.hint_title).setMessage(message)
                        .setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setNeutralButton(android.R.string.cancel, new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                result.cancel();
                            }
                        })
                        .create().show();
                return true;
            }
        });
        //执行长按分析方法
        mWebmainView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                // Only image hit types store the image address in the application and open the
                // save dialog; other long presses are ignored.
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        result.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE ||
                        result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    ((pubapplication) getApplication()).c_cur_web_imgurl = result.getExtra().toString();
                    //调用照片处理方法
                    savewebpicdialog();
                }
                // Returning false lets the WebView keep its own long-press handling after the
                // dialog opens.
                return false;
            }
        });
        // Wide viewport with overview mode fits desktop-width pages to the screen, while
        // JavaScript and DOM storage support the in-page scripts called from this class.
        mWebmainView.getSettings().setLoadWithOverviewMode(true);
        mWebmainView.getSettings().setUseWideViewPort(true);
        mWebmainView.getSettings().setJavaScriptEnabled(true);
        mWebmainView.getSettings().setBuiltInZoomControls(false);
        mWebmainView.getSettings().setDomStorageEnabled(true);
        mWebmainView.getSettings().setGeolocationEnabled(true);
        mWebmainView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 用于处理HTTP和HTTPS混合时，图片加载不出来的问题
        mWebmainView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // The app's marker and version string are appended to the agent, which falls back to the
        // application default when the WebView reports an empty one.
        String tmp_currentUserAgent = mWebmainView.getSettings().getUserAgentString();
        if (tmp_currentUserAgent.length() == 0)
            tmp_currentUserAgent = ((pubapplication) getApplication()).c_moren_webuseragent;
        tmp_currentUserAgent = tmp_currentUserAgent + " wyxokokok/" + getResources().getString(R.string.version);
        mWebmainView.getSettings().setUserAgentString(tmp_currentUserAgent);
        //检查域名是否合法
        if (((pubapplication) getApplication()).checkDomain(tmp_inurl)) {
            // The start address loads only if the application's checkDomain accepts it; otherwise
            // a local notice page is shown and nothing is fetched.
            mWebmainView.loadUrl(tmp_inurl);
        } else {
            String errorHtml = "<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\"><title>network error</title></head><style>.wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}.gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}.gg h2{ font-size:14px; padding-bottom:5px; margin:0;}.gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}</style><body style=\"background:#fff;\"><div class=\"wl\"><div class=\"gg\"><h2>非法域名访问</h2><em class=\"shezhi\">如果是正常访问请联系客服帮助解决。</em></div></div></body></html>";
            mWebmainView.loadDataWithBaseURL("file:///android_asset/", errorHtml, "text/html; charset=UTF-8", null, null);
        }
    }

    /**
     * Hooks both close controls of the red-packet layer and caches its text views for onResume,
     * which fills and shows the layer.
     */
    private void onHBShowInit() {
        TextView txt_no_framehbshow = (TextView) hbshowFramelayout.findViewById(R.id.txt_no_framehbshow);
        txt_no_framehbshow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hbshowFramelayout.setVisibility(View.GONE);
            }
        });
        ImageView bth_del_framehbshow = (ImageView) hbshowFramelayout.findViewById(R.id.bth_del_framehbshow);
        bth_del_framehbshow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hbshowFramelayout.setVisibility(View.GONE);
            }
        });
        txtprice_framehbshow = (TextView) hbshowFramelayout.findViewById(R.id.txtprice_framehbshow);
        txt_a_framehbshow = (TextView) hbshowFramelayout.findViewById(R.id.txt_a_framehbshow);
        txt_c_framehbshow = (TextView) hbshowFramelayout.findViewById(R.id.txt_c_framehbshow);
        txt_d_framehbshow = (TextView) hbshowFramelayout.findViewById(R.id.txt_d_framehbshow);
        txt_e_framehbshow = (TextView) hbshowFramelayout.findViewById(R.id.txt_e_framehbshow);
    }

    /**
     * VIP codes 1, 2 and 6 get a message naming their account. Others get a dialog whose positive
     * button opens UserAdDZ with the same storefront bundle as the gswmp link.
     */
    private void readviphint() {
        if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
                || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
            ((pubapplication) getApplication()).showpubDialog(coopwebmain.this, "提示", "您已是VIP会员，请用你的会员账号：" + ((pubapplication) getApplication()).c_pub_cur_user + " 用电脑登录微营销(www.marketing.example)去自助创建您的动态宣传页。");
        } else {
            new AlertDialog.Builder(coopwebmain.this).setTitle(R.string.hint_title)
                    .setMessage("必须" + getResources().getString(R.string.txt_kt_qymp) + "才能自助制作类似列表中的动态宣传页(电脑上制作)，是否需要" + getResources().getString(R.string.txt_kt_qymp) + "管理员？")
                    .setPositiveButton("去了解一下，查看",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    //跳转到开通页面
                                    Intent tmp_intent = new Intent();
                                    tmp_intent.setClass(coopwebmain.this, UserAdDZ.class);
                                    Bundle tmp_bundle = new Bundle();
                                    tmp_bundle.putInt("c_go_lb", 0);
                                    tmp_bundle.putString("c_go_grade", "0");
                                    tmp_bundle.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_gswmp);
                                    tmp_bundle.putString("c_go_num", "");
                                    tmp_bundle.putString("c_go_type", "");
                                    tmp_bundle.putString("c_go_title", getResources().getString(R.string.txt_kt_qymp));
                                    tmp_bundle.putString("c_go_text", "注：在线开通充值后工作日2天内会有我司专业人员与你联系向你索取相关需求与相关素材。目前是通过支付宝进行充值支付(充值的钱不能直接提现，会涉及到刷卡套现、网银来回手续费及年费)。支付成功后自动会把费用充值到你的钱包中。如有疑问请致电0000-00000000咨询或QQ咨询：10000，谢谢！\n\nwww.marketing.example\n示例科技 提供支持");
                                    tmp_bundle.putInt("c_go_zd", 0);
                                    tmp_bundle.putInt("c_go_xshy", 0);
                                    tmp_intent.putExtras(tmp_bundle);
                                    startActivity(tmp_intent);
                                }
                            })
                    .setNegativeButton("以后再说，取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                }
                            })
                    .create().show();
        }
    }

    /**
     * Opens an address in the separate webmain activity, passing zoom, share flag and share fields
     * as extras; without a network it only shows the network toast.
     */
    private void callopenweb(String tmp_url, int tmp_zoom, int tmp_share, String tmp_share_url, String tmp_share_name, String tmp_share_text) {
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            // 显示加载图层
            closeloadshowpar(true, 1000);
            Intent tmp_intent = new Intent();
            tmp_intent.setClass(coopwebmain.this, webmain.class);
            Bundle tmp_bundle = new Bundle();
            tmp_bundle.putInt("c_zoom", tmp_zoom);
            tmp_bundle.putInt("c_share", tmp_share);
            tmp_bundle.putString("c_cur_url", tmp_url);
            tmp_bundle.putString("c_share_url", tmp_share_url);
            tmp_bundle.putString("c_share_name", tmp_share_name);
            tmp_bundle.putString("c_share_text", tmp_share_text);
            tmp_intent.putExtras(tmp_bundle);
            startActivity(tmp_intent);
            closeloadshowpar(false, 1000);
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    //分享处理方法
    private void readsharefun(final String tmp_title, final String tmp_url) {
        // Items 0 and 1 go to WeChat session and timeline, 2 to the external browser and 3 to
        // Umeng. Item 3 is refused for red-packet addresses, which may only be shared in WeChat.
        MMAlert.showAlert(coopwebmain.this, getString(R.string.send_share), getResources().getStringArray(R.array.send_share_item2), null, new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                if (whichButton == 0 || whichButton == 1) {
                    readweixin(whichButton, tmp_title, tmp_url);
                } else if (whichButton == 2) {
                    openwebBrowser(tmp_url);
                } else if (whichButton == 3) {
                    if (tmp_url.indexOf(((pubapplication) getApplication()).c_wyx_mpmob_wxpyq) > 0) {
                        ((pubapplication) getApplication()).showpubToast("目前红包只能在微信中分享发放。");
                    } else {
                        readumengshare(tmp_title, tmp_url);
                    }
                }
            }
        });
    }

    /**
     * Hands the address to whatever app handles ACTION_VIEW. Any failure, including a missing
     * handler, ends in a toast.
     */
    private void openwebBrowser(String tmp_url) {
        try {
            Uri myUri = Uri.parse(tmp_url.toString());
            Intent mmintent = new Intent(Intent.ACTION_VIEW, myUri);
            startActivity(mmintent);
        } catch (Exception e) {
            ((pubapplication) getApplication()).showpubToast("对不起，不能打开第三方游览器。");
        }
    }

    //调用友盟分享控件
    private void readumengshare(String tmp_title, String tmp_url) {
        // Picks the share thumbnail first from c_share_pic when it is longer than one character,
        // then from the sort's category icon, and finally from the app icon.
        UMImage image = null;
        if (c_cur_share_pic.length() > 1) {
            try {
                image = new UMImage(this, c_cur_share_pic);
            } catch (Exception e) {
                image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon));
            }
        } else {
            // Sorts 1 to 10 each map to a category icon, and any other sort, including 0, uses the
            // app icon.
            switch (c_cur_share_sort) {
                case 1:
                    image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_lvyou));
                    break;
                case 2:
                    image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_qinggan));
                    break;
                case 3:
                    image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.ico_job));
                    break;
                case 4:
                    image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_yule));
                    break;
                case 5:
                    image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_xiaohua));
                    break;
                case 6:
                    image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.ico_wenxue));
                    break;
                case 7:
                    image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_meishi));
                    break;
                case 8:
                    image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_jiankang));
                    break;
                case 9:
                    image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_shenghuo));
                    break;
                case 10:
                    image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.ico_qita));
                    break;
                default:
                    image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon));
                    break;
            }
        }
        // The web card carries the page link, title, thumbnail and a fixed description. The panel
        // offers only Sina, QQ and QZone, and results go to umShareListener.
        UMWeb umWeb = new UMWeb(tmp_url);
        umWeb.setTitle(tmp_title);
        umWeb.setThumb(image);
        umWeb.setDescription("我正在使用“" + getResources().getString(R.string.app_name) + "”手机APP，觉的这个挺好的，分享给你看一下。");
        new ShareAction(coopwebmain.this)
                .withText(tmp_title)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .withMedia(image)
                .withText(tmp_title)
                .withMedia(umWeb)
                .setCallback(umShareListener)
                .open();
    }

    //调用屏幕截图后分享图片或保存到相册
    private void readsharepubpic() {
        // Shares or saves a screenshot of the WebView's drawing cache; each branch switches the
        // cache on, takes the bitmap and switches the cache off again.
        MMAlert.showAlert(coopwebmain.this, getString(R.string.send_share), getResources().getStringArray(R.array.send_share_item6), null, new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                if (whichButton == 0 || whichButton == 1) {
                    //微信
                    mWebmainView.setDrawingCacheEnabled(true);
                    // Items 0 and 1 pass the capture and the item index to the application's
                    // WeChat image sender.
                    Bitmap bmp = mWebmainView.getDrawingCache();
                    ((pubapplication) getApplication()).weixin_pubtobdimgsend(weixin_api, "", bmp, whichButton);
                    mWebmainView.setDrawingCacheEnabled(false);
                } else if (whichButton == 2) {
                    mWebmainView.setDrawingCacheEnabled(true);
                    Bitmap bmp = mWebmainView.getDrawingCache();
                    // Item 2 first passes the capture through PicdecodeFile_4 with 540 before
                    // wrapping it for Umeng.
                    Bitmap mbitmap = ((pubapplication) getApplication()).PicdecodeFile_4(bmp, 540);
                    UMImage image = new UMImage(coopwebmain.this, mbitmap);
                    // Language 1 opens the Sina, QQ and QZone panel with scale compression; any
                    // other language shares straight to Facebook.
                    if (((pubapplication) getApplication()).c_cur_language == 1) {
                        image.compressStyle = UMImage.CompressStyle.SCALE;
                        new ShareAction(coopwebmain.this)
                                .withText("")
                                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                                .withMedia(image)
                                .setCallback(umShareListener).open();
                    } else {
                        //facebook
                        new ShareAction(coopwebmain.this)
                                .setPlatform(SHARE_MEDIA.FACEBOOK)
                                .withMedia(image)
                                .withText("")
                                .setCallback(umShareListener).share();
                    }
                    mWebmainView.setDrawingCacheEnabled(false);
                } else if (whichButton == 3) {
                    //保存到相册
                    mWebmainView.setDrawingCacheEnabled(true);
                    Bitmap bmp = mWebmainView.getDrawingCache();
                    if (bmp != null) {
                        // File name is user id, a fixed tag and the current milliseconds, so
                        // repeated saves never collide.
                        String share_save_newname = ((pubapplication) getApplication()).c_pub_cur_user + "_hlqj_" + System.currentTimeMillis() + ".jpg";
                        // From API 29 up, the application's addPictureToAlbum writes into the
                        // album, and a null Uri counts as failure.
                        if (Build.VERSION.SDK_INT >= 29) {
                            Uri tmp_newpath = ((pubapplication) getApplication()).addPictureToAlbum(coopwebmain.this, bmp, share_save_newname, 1, 80);
                            if (tmp_newpath != null)
                                ((pubapplication) getApplication()).showpubToast("图片已保存到相册");
                            else ((pubapplication) getApplication()).showpubToast("截图保存失败!");
                        } else {
                            //旧方法
                            String tmp_share_save_path = ((pubapplication) getApplication()).PIC_TEMP_MYPATH;
                            String tmp_share_save_dcim = ((pubapplication) getApplication()).PUB_DCIM_PATH;
                            String tmp_share_save_dcim_c = ((pubapplication) getApplication()).PUB_DCIM_PATH + File.separator + "Camera" + File.separator;
                            // Before API 29, folder choice runs DCIM/Camera if it exists, else
                            // DCIM if it exists, else the app's temp picture folder.
                            if (!(new File(tmp_share_save_dcim_c)).exists()) {
                                if ((new File(tmp_share_save_dcim)).exists()) {
                                    tmp_share_save_path = tmp_share_save_dcim;
                                }
                            } else {
                                tmp_share_save_path = tmp_share_save_dcim_c;
                            }
                            // 如果截屏并保存成功
                            if (Boolean.valueOf(((pubapplication) getApplication()).Bitmaptofile(bmp, tmp_share_save_path + share_save_newname, 80))) {
                                // Before API 29 the saved file is also registered with MediaStore;
                                // a missing file is ignored here.
                                if (Build.VERSION.SDK_INT < 29) { //Android 10 is API 29.
                                    try {
                                        MediaStore.Images.Media.insertImage(getContentResolver(), tmp_share_save_path, share_save_newname, null);
                                    } catch (FileNotFoundException e) {
                                    }
                                }
                                // 最后通知图库更新
                                Intent tmp_send = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                // The scan broadcast makes the gallery pick up the new file.
                                tmp_send.setData(Uri.fromFile(new File(tmp_share_save_path + share_save_newname)));
                                sendBroadcast(tmp_send);
                                ((pubapplication) getApplication()).showpubToast("图片保存路径：" + tmp_share_save_path + share_save_newname);
                                ((pubapplication) getApplication()).showpubToast("图片保存路径：" + tmp_share_save_path + share_save_newname);
                            } else {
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

    /**
     * Checks install, content grade and region, builds the title and description, then shares by
     * the application's c_pub_wxfxfs_flag: "0" uses the WeChat SDK, "1" uses share intents, and
     * anything else uses the clipboard with a launch dialog.
     */
    private void readweixin(int scene, String tmp_title, String tmp_url) {
        //过滤是否安装微信
        if (((pubapplication) getApplication()).checkApkExist(coopwebmain.this, "com.tencent.mm")) {
            //过滤内容的分享等级
            if (((pubapplication) getApplication()).c_pub_wzdjfx_flag.equalsIgnoreCase("1")) {
                // Grade gate: flag "1" blocks grade 1, flag "2" blocks grades 1 and 2, and flag
                // "3" blocks grades 1 to 3; any other flag lets every grade through.
                if (c_cur_fbwzgrade.equalsIgnoreCase("1")) {
                    ((pubapplication) getApplication()).showpubToast("对不起，内容1可能没有审核或权限等级不够，内容无法分享到微信！");
                    return;
                }
            } else if (((pubapplication) getApplication()).c_pub_wzdjfx_flag.equalsIgnoreCase("2")) {
                if (c_cur_fbwzgrade.equalsIgnoreCase("1") || c_cur_fbwzgrade.equalsIgnoreCase("2")) {
                    ((pubapplication) getApplication()).showpubToast("对不起，内容2可能没有审核或权限等级不够，内容无法分享到微信！");
                    return;
                }
            } else if (((pubapplication) getApplication()).c_pub_wzdjfx_flag.equalsIgnoreCase("3")) {
                if (c_cur_fbwzgrade.equalsIgnoreCase("1") || c_cur_fbwzgrade.equalsIgnoreCase("2") || c_cur_fbwzgrade.equalsIgnoreCase("3")) {
                    ((pubapplication) getApplication()).showpubToast("对不起，内容3可能没有审核或权限等级不够，内容无法分享到微信！");
                    return;
                }
            }
            // Share mode 1 with a publisher area longer than three characters requires the user's
            // area to share its first four characters. For example, 330102 against 330211 passes,
            // while 3302 or an area of three characters or fewer is refused; the length test runs
            // first so substring(0, 4) is never reached on a short area.
            if (c_cur_sharems == 1 && c_cur_fbarea.length() > 3
                    && (((pubapplication) getApplication()).c_pub_cur_area.length() <= 3
                    || !c_cur_fbarea.substring(0, 4).equalsIgnoreCase(((pubapplication) getApplication()).c_pub_cur_area.substring(0, 4)))) {
                ((pubapplication) getApplication()).showpubToast("对不起，该有偿文章指定分享" + c_cur_fbareaname + "区域，您不是该区域(如果您是该区域请到个人资料中去修改)！");
                return;
            }
            //分享
            String tmp_dis_title = tmp_title;
            String tmp_dis_t = "我正在使用“" + getResources().getString(R.string.app_name) + "”手机APP，觉的这个挺好的，分享给你看一下。";
            // Red-packet addresses get a fixed welfare title and a description with the user's
            // name; for others an empty title falls back to the page title.
            if (tmp_url.indexOf(((pubapplication) getApplication()).c_wyx_mpmob_wxpyq) > 0) {
                tmp_dis_title = "给大家发福利了,快来抢吧！";
                tmp_dis_t = "我是" + ((pubapplication) getApplication()).c_pub_cur_name + "，我给大家发福利了，快来抢吧！关注我天天有惊喜哦。";
            } else {
                if (tmp_dis_title.length() == 0) {
                    tmp_dis_title = mWebmainView.getTitle();
                }
            }
            // SDK mode sends a web-page message whose thumbnail is chosen below.
            if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = tmp_url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = tmp_dis_title;
                msg.description = tmp_dis_t;
                // The previous thumbnail is recycled before a new one is assigned, so only one is
                // held at a time.
                if (wx_thumb != null && !wx_thumb.isRecycled()) {
                    wx_thumb.recycle();
                    wx_thumb = null;
                }
                if (tmp_url.indexOf(((pubapplication) getApplication()).c_wyx_mpmob_wxpyq) > 0) {
                    wx_thumb = BitmapFactory.decodeResource(coopwebmain.this.getResources(), R.drawable.yx_hb);
                } else {
                    if (c_cur_share_pic.length() > 1) {
                        // An image cached in memory is cropped to the application's picture width
                        // and height from its top-left corner.
                        Bitmap bitmap = ImageManager2.from(this).readmemorycacheImage(c_cur_share_pic, ((pubapplication) getApplication()).i_pub_cur_picsize_w, ((pubapplication) getApplication()).i_pub_cur_picsize_h);
                        wx_thumb = null;
                        if (bitmap != null)
                            wx_thumb = Bitmap.createBitmap(bitmap, 0, 0, ((pubapplication) getApplication()).i_pub_cur_picsize_w, ((pubapplication) getApplication()).i_pub_cur_picsize_h, null, true);
                        if (wx_thumb == null) { //缓存中没有时从网络图片获取
                            // On a cache miss, only http or https images are fetched; if that
                            // throws, the user's local picture is tried at 80×80.
                            if (c_cur_share_pic.toLowerCase().substring(0, 7).equalsIgnoreCase("http://") ||
                                    c_cur_share_pic.toLowerCase().substring(0, 8).equalsIgnoreCase("https://")) {
                                //从服务器上下载图片
                                try {
                                    String tmp_pic_urlname = ((pubapplication) getApplication()).getImageURI(c_cur_share_pic, "");
                                    wx_thumb = ((pubapplication) getApplication()).PicdecodeFile_5(tmp_pic_urlname, 80, 80);
                                } catch (Exception e) {
                                    try {
                                        if (((pubapplication) getApplication()).c_pub_cur_locpic.length() > 1) {
                                            wx_thumb = ((pubapplication) getApplication()).PicdecodeFile_5(((pubapplication) getApplication()).c_pub_cur_locpic, 80, 80);
                                        }
                                    } catch (Exception e2) {
                                    }
                                }
                            }
                        }
                    }
                    // Sorts 1 to 10 supply a category icon when no picture was found; other sorts
                    // leave it null for the app-icon fallback below.
                    if (wx_thumb == null) {
                        switch (c_cur_share_sort) {
                            case 1:
                                wx_thumb = BitmapFactory.decodeResource(coopwebmain.this.getResources(), R.drawable.icon_lvyou);
                                break;
                            case 2:
                                wx_thumb = BitmapFactory.decodeResource(coopwebmain.this.getResources(), R.drawable.icon_qinggan);
                                break;
                            case 3:
                                wx_thumb = BitmapFactory.decodeResource(coopwebmain.this.getResources(), R.drawable.ico_job);
                                break;
                            case 4:
                                wx_thumb = BitmapFactory.decodeResource(coopwebmain.this.getResources(), R.drawable.icon_yule);
                                break;
                            case 5:
                                wx_thumb = BitmapFactory.decodeResource(coopwebmain.this.getResources(), R.drawable.icon_xiaohua);
                                break;
                            case 6:
                                wx_thumb = BitmapFactory.decodeResource(coopwebmain.this.getResources(), R.drawable.ico_wenxue);
                                break;
                            case 7:
                                wx_thumb = BitmapFactory.decodeResource(coopwebmain.this.getResources(), R.drawable.icon_meishi);
                                break;
                            case 8:
                                wx_thumb = BitmapFactory.decodeResource(coopwebmain.this.getResources(), R.drawable.icon_jiankang);
                                break;
                            case 9:
                                wx_thumb = BitmapFactory.decodeResource(coopwebmain.this.getResources(), R.drawable.icon_shenghuo);
                                break;
                            case 10:
                                wx_thumb = BitmapFactory.decodeResource(coopwebmain.this.getResources(), R.drawable.ico_qita);
                                break;
                        }
                    }
                }
                // 如果没有默认图片
                if (wx_thumb == null) {
                    // Last fallback, so thumbData is always built from a bitmap.
                    wx_thumb = BitmapFactory.decodeResource(coopwebmain.this.getResources(), R.drawable.icon);
                }
                // The thumbnail is turned into bytes by the application's bmpToByteArray before
                // sending.
                msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(wx_thumb, false, 1, 90);
                // 如果不是由微信发起的请求，直接发送消息
                if (((pubapplication) getApplication()).weixin_bundle == null) {
                    // A null weixin_bundle means the share started here, so a new request is sent
                    // and the application notes scene 1 or 2.
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
                    req.message = msg;
                    // Scene 0 sends to a chat session; every other value, including 1, goes to the
                    // timeline.
                    if (scene == 0) {
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        ((pubapplication) getApplication()).c_cur_baike_sherelb = 1;
                    } else {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        ((pubapplication) getApplication()).c_cur_baike_sherelb = 2;
                    }
                    weixin_api.sendReq(req);
                } else {
                    // When WeChat asked for content, the message is returned as a response on
                    // WeChat's own transaction and this screen closes.
                    GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
                    resp.transaction = ((pubapplication) getApplication()).weixin_getTransaction();
                    resp.message = msg;
                    weixin_api.sendResp(resp);
                    finish();
                }
            } else if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")) {
                ((pubapplication) getApplication()).showpubToast("正在调用微信分享，请稍等...");
                // Intent mode: scene 0 sends plain text, the title and link, to WeChat's share
                // screen.
                if (scene == 0) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        ComponentName cop = ComponentName.unflattenFromString(
                                "com.tencent.mm/com.tencent.mm.ui.tools.ShareImgUI");
                        intent.setComponent(cop);
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, tmp_dis_title + "\n" + tmp_url);
                        startActivity(intent);
                    } catch (Exception e) {
                        ((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
                    }
                } else {
                    // Timeline intent mode sends an image with the title and link in the
                    // Kdescription extra.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    //图片
                    int tmp_pic_int = R.drawable.icon;
                    String tmp_pic_path = "";
                    Uri tmp_pic_uri = null;
                    // A remote share picture is used only if its cached local file exists, and
                    // otherwise the image Uri stays null.
                    if (c_cur_share_pic.length() > 1) {
                        if (c_cur_share_pic.toLowerCase().substring(0, 7).equalsIgnoreCase("http://") ||
                                c_cur_share_pic.toLowerCase().substring(0, 8).equalsIgnoreCase("https://")) {
                            try {
                                tmp_pic_path = ((pubapplication) getApplication()).getImageURI(c_cur_share_pic, "");
                            } catch (Exception e) {
                            }
                            File tmp_pic_file = new File(tmp_pic_path);
                            if (tmp_pic_file.exists() && tmp_pic_file.isFile()) {
                                tmp_pic_uri = Uri.fromFile(tmp_pic_file);
                            }
                        }
                    } else {
                        switch (c_cur_share_sort) {
                            case 1:
                                tmp_pic_int = R.drawable.icon_lvyou;
                                break;
                            case 2:
                                tmp_pic_int = R.drawable.icon_qinggan;
                                break;
                            case 3:
                                tmp_pic_int = R.drawable.ico_job;
                                break;
                            case 4:
                                tmp_pic_int = R.drawable.icon_yule;
                                break;
                            case 5:
                                tmp_pic_int = R.drawable.icon_xiaohua;
                                break;
                            case 6:
                                tmp_pic_int = R.drawable.ico_wenxue;
                                break;
                            case 7:
                                tmp_pic_int = R.drawable.icon_meishi;
                                break;
                            case 8:
                                tmp_pic_int = R.drawable.icon_jiankang;
                                break;
                            case 9:
                                tmp_pic_int = R.drawable.icon_shenghuo;
                                break;
                            case 10:
                                tmp_pic_int = R.drawable.ico_qita;
                                break;
                        }
                        // Without a share picture, the category icon, or the app icon by default,
                        // is inserted into MediaStore so it can be sent by Uri.
                        String tmp_pic_ins = MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeResource(getResources(), tmp_pic_int), null, null);
                        if (tmp_pic_ins != null) tmp_pic_uri = Uri.parse(tmp_pic_ins);
                    }
                    try {
                        ComponentName componetName = new ComponentName(
                                "com.tencent.mm",
                                "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                        intent.setComponent(componetName);
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The read-permission grant lets WeChat open the MediaStore Uri.
                        intent.putExtra("Kdescription", tmp_dis_title + "\n" + tmp_url);
                        intent.putExtra(Intent.EXTRA_STREAM, tmp_pic_uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        ((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
                    }
                }
            } else {
                // Fallback mode: the title and link are copied, then a dialog explains the steps
                // and can launch WeChat's main screen.
                ClipboardManager myClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                myClipboardManager.setText(tmp_dis_title + "\n\n" + tmp_url);
                AlertDialog tmp_ad = new AlertDialog.Builder(coopwebmain.this).setTitle("复制分享").setMessage("1、复制内容及网址(已复制到剪切板中)\n2、点击打开微信(找到某好友或打开朋友圈发布)\n3、将复制的内容粘贴并发布即可")
                        .setPositiveButton("打开微信", new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Intent tmp_intent = new Intent();
                                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                    tmp_intent.setAction(Intent.ACTION_MAIN);
                                    tmp_intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    tmp_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    tmp_intent.setComponent(cmp);
                                    startActivity(tmp_intent);
                                } catch (Exception e) {
                                    ((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create();
                tmp_ad.show();
            }
        } else {
            ((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法分享！");
        }
    }

    /**
     * Both exit controls and the back key close the activity through here.
     */
    private void funjumpexit() {
        finish();
    }

    /**
     * Back walks the WebView history when there is a network and a previous page, and otherwise
     * closes.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回时判断是否有上一个页面
            if (!isNetworkAvailable() || !mWebmainView.canGoBack()) {
                // No network also closes, because going back offline would only reach the error
                // page.
                funjumpexit();
            } else {
                //直接返回上一个页面
                mWebmainView.goBack(); // goBack()表示返回WebView的上一页面
                // 显示加载图层
                closeloadshowpar(true, 1000);
                //保存现在的网址
                c_cur_tmp_url = mWebmainView.getUrl();
                // Consumes the key so the system does not also finish the activity.
                return true;
            }
        }
        // Other keys, and the back key after finishing, return false.
        return false;
    }

    /**
     * true shows the loading layer at once; false hides it after tmp_ms milliseconds (1000 at
     * every call here), which keeps it up briefly over the next screen's launch.
     */
    private void closeloadshowpar(boolean falge, int tmp_ms) {
        if (falge) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            Handler tmp_handler = new Handler();
            Runnable r_loadshow = new Runnable() {
                public void run() {
                    //关闭加载
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            };
            tmp_handler.postDelayed(r_loadshow, tmp_ms);
        }
    }

    //判断网络是否连接
    private boolean isNetworkAvailable() {
        // Returns true as soon as any network reports CONNECTED; a missing service or info array
        // counts as offline.
        Context context = getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            // 获取网络连接管理的对象
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A non-zero czfeng shows the reward layer once; both application fields are reset to "0"
     * whether or not it is shown.
     */
    protected void onResume() {
        //判断是否需要显示红包效果
        if (!((pubapplication) getApplication()).c_pub_wzhb_czfeng.equalsIgnoreCase("0")) {
            // Shown only in share mode 1. A price of 0 switches the layer to a points-only
            // message, so czfeng 10 with price 0 shows only 10 points.
            if (c_cur_sharems == 1) {
                if (!((pubapplication) getApplication()).c_pub_wzhb_czprice.equalsIgnoreCase("0")) {
                    txtprice_framehbshow.setText(((pubapplication) getApplication()).c_pub_wzhb_czprice + "元");
                } else {
                    txtprice_framehbshow.setVisibility(View.GONE);
                    txt_c_framehbshow.setVisibility(View.GONE);
                    txt_a_framehbshow.setText("恭喜您获得积分");
                    txt_e_framehbshow.setText("积分已经存入您的积分帐上");
                }
                txt_d_framehbshow.setText(((pubapplication) getApplication()).c_pub_wzhb_czfeng + "积分");
                // Text is filled before the layer becomes visible.
                hbshowFramelayout.setVisibility(View.VISIBLE);
                ((pubapplication) getApplication()).c_pub_wzhb_czprice = "0";
                ((pubapplication) getApplication()).c_pub_wzhb_czfeng = "0";
            } else {
                ((pubapplication) getApplication()).c_pub_wzhb_czprice = "0";
                ((pubapplication) getApplication()).c_pub_wzhb_czfeng = "0";
            }
        }
        super.onResume();
        // Resumes the WebView's timers and media together with the activity, matching onPause.
        this.mWebmainView.onResume();
        MobclickAgent.onResume(this);          //统计时长
    }

    /**
     * Pauses the WebView and closes the analytics session opened in onResume.
     */
    protected void onPause() {
        super.onPause();
        this.mWebmainView.onPause();
        MobclickAgent.onPause(this);
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onRestart() {
        super.onRestart();
    }

    protected void onStop() {
        super.onStop();
    }

    protected void onDestroy() {
        //释放WebView
        mWebmainView.loadUrl("about:blank");
        //释放图片
        if (wx_thumb != null && !wx_thumb.isRecycled()) {
            // Releases the last WeChat thumbnail after the WebView is switched to about:blank.
            wx_thumb.recycle();
            wx_thumb = null;
        }
        super.onDestroy();
    }

    /**
     * Ad-setting results reload the page only if its address carries &c_zid= or the user's id
     * between _ and ~; comment results call the page's wypl_xml script.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RETURN_ADSET_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (mWebmainView != null) {
                    if (mWebmainView != null) {
                        if (mWebmainView.getUrl().indexOf("&c_zid=") > 0 ||
                                mWebmainView.getUrl().indexOf("_" + ((pubapplication) getApplication()).c_pub_cur_user + "~") > 0) {
                            mWebmainView.reload();
                        } else {
                            ((pubapplication) getApplication()).showpubToast("请先关闭后再打开就会显示您的广告！");
                        }
                    }
                }
            }
        } else if (requestCode == RETURN_PINGLUN_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (mWebmainView != null) {
                    mWebmainView.loadUrl("javascript:wypl_xml()");
                }
            }
        }
        //友盟分享
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng needs this result to deliver share callbacks to umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //长按图片弹出菜单的选择处理
    DialogInterface.OnClickListener savewebpic_select = new DialogInterface.OnClickListener() {
        // Only the first item saves; the save needs a logged-in user and uses the image address
        // stored on long press.
        public void onClick(DialogInterface dialog, int whichButton) {
            if (whichButton == 0) {
                if (((pubapplication) getApplication()).c_pub_cur_user.length() != 0) {
                    ((pubapplication) getApplication()).SaveWebViewImage();
                } else {
                    ((pubapplication) getApplication()).showpubToast("您还没有登录，不能操作！");
                }
            }
        }
    };

    //调用处理图片方法
    private void savewebpicdialog() {
        // Single-item menu with a cancel button, routed through savewebpic_select.
        String[] items = {"保存图片到手机"};
        AlertDialog tmp_dialog = new AlertDialog.Builder(coopwebmain.this)
                .setIcon(android.R.drawable.ic_menu_more).setTitle("提示")
                .setItems(items, savewebpic_select)
                .setNegativeButton(R.string.quxiao_btn,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        }).create();
        tmp_dialog.show();
    }
}
