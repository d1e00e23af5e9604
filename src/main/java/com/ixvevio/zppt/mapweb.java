/*
 * Shows a web map page in a WebView, lets the user mark a point, and hands that point back to the
 * caller through shared preferences. onCreate reads area, keyword and coordinates from the
 * launching intent, falls back to the saved "user_locinfo" values, and builds a signed map URL
 * that onInit loads. The toolbar buttons switch the map type, open the city list, ask for a device
 * location and confirm the marked point. The city and location results are pushed into the page by
 * calling its changcity JavaScript function. Confirming reads the point from the page title, so
 * the page must have put "lng,lat_name" there first. i_isHintWrite carries the permission outcome
 * between taps and decides which prompt readdwdata shows.
 */
package com.ixvevio.zppt;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.LocationCallback;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.location.LocationResult;
import com.huawei.hms.location.LocationServices;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;

public class mapweb extends LanBaseActivity {
    /**
     * Location request settings. The field stays null until the first tap on the locate button
     * calls hwinitloc, and onDestroy sets it back to null.
     */
    LocationRequest locationManager = null;

    private WebView mMapWeb = null;
    private View loadshowFramelayout = null;

    /**
     * Default map centre. onCreate replaces it with the intent coordinates unless both are zero,
     * or else with the saved user coordinates; no later code in this class assigns these fields.
     */
    private double c_cur_lat = 39.904214;
    private double c_cur_lng = 116.407413;

    private double c_log_dwlat = 0;
    private double c_log_dwlng = 0;

    private String c_cur_areano = "";
    private String c_cur_areaname = "";
    private String c_cur_keyname = "";
    /**
     * Taken from the intent extra "c_flag". When true, the URL's zt parameter is "1" whatever the
     * user's vip value is.
     */
    private boolean c_cur_falg = true;
    /**
     * Sent as the lb query parameter each time a map URL is built.
     */
    private int c_cur_maplb = 4;        //地图类型，在1和4之间切换
    private int c_cur_readfs = 1;       //1为定位到当前地点，2定位到关键字

    Button btn_mapweb_city;
    TextView txt_mapweb_hint;//操作提示
    /**
     * 用于保存用户的位置信息
     */
    SharedPreferences tmp_user_preferences;
    InputMethodManager tmp_cur_imm;//获得输入法控制

    /**
     * onCreate prefixes the application's domain once, so the handlers below reuse the full
     * address as it stands.
     */
    String c_cur_webmap_url = "/m/map/";//页面地址

    /**
     * The value 2 makes readdwdata show the explanatory dialog instead of going straight to the
     * permission check.
     */
    private int i_isHintWrite = 0;//是否提示权限，若已提示过，设置为1，若已拒绝，设置为2

    /**
     * Matched in onActivityResult to recognise the city list's answer.
     */
    private final int RETURN_CITY_CODE = 1001;
    /**
     * Matched in onRequestPermissionsResult for the fine-location request.
     */
    private final int PERMISSION_GPS_CODE = 1002;

    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mapweb);
        // Thread violations are only logged, but the VM policy kills the process on a leaked
        // SQLite object because of penaltyDeath.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
                .detectNetwork().penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
                .build());

        // getString returns null and getDouble returns 0.0 for a missing key; the checks below
        // rely on these defaults.
        Bundle bundle = this.getIntent().getExtras();
        c_cur_areano = bundle.getString("c_areano");
        c_cur_areaname = bundle.getString("c_areaname");//地区全称带/分隔
        c_cur_keyname = bundle.getString("c_keyname");
        double tmp_lat = bundle.getDouble("c_lat");
        double tmp_lng = bundle.getDouble("c_lng");
        c_cur_falg = bundle.getBoolean("c_flag");
        c_cur_readfs = bundle.getInt("c_fs");//1为定位到当前地点，2定位到关键字

        // A pair of zeros means no coordinates were passed. For example, lat 0 and lng 0 keep the
        // default centre, while lat 0 and lng 5 replace it.
        if (tmp_lat != 0 || tmp_lng != 0) {
            c_cur_lat = tmp_lat;
            c_cur_lng = tmp_lng;
        }

        // Normalised to "" so that the length checks and Uri.encode below never see null.
        if (c_cur_keyname == null)
            c_cur_keyname = "";
        // Only names with a "/" after the first character are passed through readmorecitytoone
        // with 3; a leading "/" alone does not trigger it.
        if (c_cur_areaname != null && c_cur_areaname.indexOf(("/")) > 0)
            c_cur_areaname = ((pubapplication) getApplication()).readmorecitytoone(c_cur_areaname, 3);

        if (c_cur_readfs == 2)//定位到关键字，有可能没有关键字，改为1
        {
            if (c_cur_keyname.length() == 0)
                c_cur_readfs = 1;
        }

        txt_mapweb_hint = findViewById(R.id.txt_mapweb_hint);

        // With no area from the intent, the last saved area is used, if there is one. Its
        // coordinates are used only when the intent gave none.
        if (c_cur_areaname == null || c_cur_areaname.length() == 0) {
            tmp_user_preferences = getSharedPreferences("user_locinfo", 0);
            String tmp_user_area = tmp_user_preferences.getString("user_area", "");
            String tmp_user_lat = tmp_user_preferences.getString("user_lat", "0");
            String tmp_user_lng = tmp_user_preferences.getString("user_lng", "0");

            if (tmp_user_area != null && tmp_user_area.length() > 0) {
                if (tmp_lat == 0 && tmp_lng == 0) {
                    // Saved coordinates are parsed as float before being widened to double, so
                    // only about seven significant digits survive.
                    c_cur_lat = Float.valueOf(tmp_user_lat);
                    c_cur_lng = Float.valueOf(tmp_user_lng);
                }

                c_cur_areaname = tmp_user_area;
            }
        }

        // Applied once here; every later URL builder appends its query string to this full
        // address.
        c_cur_webmap_url = ((pubapplication) getApplication()).c_cur_wby_domain + c_cur_webmap_url;
        // zt becomes "1" when c_flag was true or when the user's vip string equals "1", "2", "5"
        // or "6" (ignoring case), and "0" otherwise.
        String c_tmp_show = "0";
        if (c_cur_falg)
            c_tmp_show = "1";
        else if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
                || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
                || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
        )
            c_tmp_show = "1";
        String tmp_url_ly = "a" + getResources().getString(R.string.name_lm);
        // ac is MD5.lowMD5 of zt, "wyx_map_", the user string, "_" and ly. The map-switch handler
        // rebuilds the same string, so both places must change together.
        String tmp_url_ac = MD5.lowMD5(c_tmp_show + "wyx_map" + "_" + ((pubapplication) getApplication()).c_pub_cur_user + "_" + tmp_url_ly);
        // city, key and hyh are URI-encoded. lat and lng are written with Double's own string
        // form, for example 39.904214.
        String tmp_load_url = c_cur_webmap_url + "?lb=" + c_cur_maplb + "&lat=" + c_cur_lat + "&lng=" + c_cur_lng
                + "&city=" + Uri.encode(c_cur_areaname) + "&key=" + Uri.encode(c_cur_keyname) + "&hyh=" + Uri.encode(((pubapplication) getApplication()).c_pub_cur_user)
                + "&zt=" + c_tmp_show + "&ly=" + tmp_url_ly + "&ac=" + tmp_url_ac;

        onInit(tmp_load_url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void onInit(String url) {
        // The loading overlay is added over the whole layout but stays hidden until onPageStarted
        // shows it.
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        RelativeLayout smpublishRLayout = findViewById(R.id.mapweb_RLayout);
        smpublishRLayout.addView(loadshowFramelayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);

        // Kept in a field so that the back and save handlers can hide the soft keyboard before
        // they act.
        tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);//获得输入法控制

        ImageView img_mapweb_back = findViewById(R.id.img_mapweb_back);
        img_mapweb_back.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The keyboard is hidden before finishing, so it does not stay up over the
                // previous screen.
                if (tmp_cur_imm.isActive())
                    tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                mapweb.this.finish();
            }
        });

        RelativeLayout ray_mapweb_save = findViewById(R.id.ray_mapweb_save);
        ray_mapweb_save.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (tmp_cur_imm.isActive())
                    tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

                // The title is expected as "lng,lat_name". For example, "116.4,39.9_Shop" gives
                // the name "Shop", lng "116.4" and lat "39.9". A title with no "_", or with "_" as
                // its first character, shows the hint dialog instead.
                String tmp_title_show = mMapWeb.getTitle();
                if (tmp_title_show == null)
                    tmp_title_show = "";
                if (tmp_title_show.length() > 0 && tmp_title_show.indexOf("_") > 0) {
                    String tmp_dw_keyname = tmp_title_show.substring(tmp_title_show.indexOf("_") + 1);
                    tmp_title_show = tmp_title_show.substring(0, tmp_title_show.indexOf("_"));
                    String[] tmp_listloc = tmp_title_show.split(",");
                    final String tmp_lat = tmp_listloc[1];
                    final String tmp_lng = tmp_listloc[0];

                    // The input is prefilled with the name parsed from the title. The dialog
                    // cannot be cancelled, so only the confirm button closes it.
                    final EditText editText = new EditText(mapweb.this);
                    editText.setText(tmp_dw_keyname);
                    new AlertDialog.Builder(mapweb.this)
                            .setTitle("这里可输入在地图上显示的名称：")
                            .setView(editText)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Saves the point with the name the user may have edited, then
                                    // closes this screen.
                                    jumplatlngexit(tmp_lat, tmp_lng, editText.getText().toString());
                                }
                            })
                            .setCancelable(false)
                            .show();
                } else
                    ((pubapplication) getApplication()).showpubDialog(mapweb.this, getResources().getString(R.string.hint_title)
                            , "对不起，请先在地图标注位置后才能确定，谢谢。");
            }
        });

        // The button is hidden, yet its text is still kept in step: the intent or saved area is
        // used first, then the application's area collapsed by readmorecitytoone with 3.
        btn_mapweb_city = findViewById(R.id.btn_mapweb_city);
        btn_mapweb_city.setVisibility(View.GONE);
        if (c_cur_areaname != null && c_cur_areaname.length() > 0)
            btn_mapweb_city.setText(c_cur_areaname);
        else {
            if (((pubapplication) getApplication()).c_pub_cur_areaname.length() > 0)
                btn_mapweb_city.setText(((pubapplication) getApplication()).readmorecitytoone(((pubapplication) getApplication()).c_pub_cur_areaname, 3));
        }
        btn_mapweb_city.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                readcitylist();//选择城市列表
            }
        });

        ImageButton btn_mapweb_qhdt = findViewById(R.id.btn_mapweb_qhdt);
        btn_mapweb_qhdt.setOnClickListener(new OnClickListener() {
            @SuppressLint("SetJavaScriptEnabled")
            public void onClick(View v) {
                ((pubapplication) getApplication()).showpubToast("切换地图");

                // lb toggles between 1 and 4; any other value would be left unchanged.
                String c_tmp_show = "0";
                if (c_cur_maplb == 1)
                    c_cur_maplb = 4;
                else if (c_cur_maplb == 4)
                    c_cur_maplb = 1;

                // Recomputes zt with the same rule as onCreate, so that the hash below matches the
                // rebuilt URL.
                if (c_cur_falg)
                    c_tmp_show = "1";
                else if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
                        || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                        || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
                        || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
                )
                    c_tmp_show = "1";
                String tmp_url_ly = "a" + getResources().getString(R.string.name_lm);
                String tmp_url_ac = MD5.lowMD5(c_tmp_show + "wyx_map" + "_" + ((pubapplication) getApplication()).c_pub_cur_user + "_" + tmp_url_ly);
                // Reloads the whole page with the current map type and the centre fixed in
                // onCreate. Location and city results go only to the page's changcity, not to
                // these fields.
                String path = c_cur_webmap_url + "?lb=" + c_cur_maplb + "&lat=" + c_cur_lat + "&lng=" + c_cur_lng
                        + "&city=" + Uri.encode(c_cur_areaname) + "&key=" + Uri.encode(c_cur_keyname) + "&hyh=" + Uri.encode(((pubapplication) getApplication()).c_pub_cur_user)
                        + "&zt=" + c_tmp_show + "&ly=" + tmp_url_ly + "&ac=" + tmp_url_ac;
                mMapWeb.loadUrl(path);
            }
        });

        ImageButton btn_mapweb_local = findViewById(R.id.btn_mapweb_local);
        btn_mapweb_local.setOnClickListener(new OnClickListener() {
            @SuppressLint("MissingPermission")
            public void onClick(View v) {
                // The request is built lazily, so jumpdwdata always finds a non-null request when
                // this tap leads to it.
                if (locationManager == null)
                    hwinitloc();

                // Asks for permission first if needed; once it is granted, the location is
                // requested.
                readdwdata();//华为地图定位方式，需判断授权
            }
        });

        mMapWeb = this.findViewById(R.id.web_mapweb_show);

        mMapWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is reloaded in this WebView, and returning true cancels the
                // original load. Empty and about:blank targets are simply dropped.
                if (url == null || url.length() == 0 || url.equalsIgnoreCase("about:blank")) ;//自动跳转空页面并加载了就不再显示
                else
                    mMapWeb.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap facIcon) {
                // The overlay is shown at the start of the page; the delay argument only matters
                // when hiding it.
                closeloadshowpar(true, 1000);

                // 超时未读完，自动关闭
                Handler handler = new Handler();
                // A fallback that hides the overlay after 10 seconds, in case onPageFinished never
                // arrives. A new Handler is created on the main looper for each page start.
                Runnable r = new Runnable() {
                    public void run() {
                        loadshowFramelayout.setVisibility(View.GONE);
                    }
                };
                handler.postDelayed(r, 10000);

                super.onPageStarted(view, url, facIcon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the overlay one second after the page finishes loading.
                closeloadshowpar(false, 1000);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Builds the URL that the error page's tap will load. It carries no zt parameter,
                // and ac is hashed with an empty string in place of zt.
                String tmp_url_ly = "a" + getResources().getString(R.string.name_lm);
                String tmp_url_ac = MD5.lowMD5("" + "wyx_map" + "_" + ((pubapplication) getApplication()).c_pub_cur_user + "_" + tmp_url_ly);
                String refreshUrl = c_cur_webmap_url + "?lb=" + c_cur_maplb + "&lat=" + c_cur_lat + "&lng=" + c_cur_lng
                        + "&city=" + Uri.encode(c_cur_areaname) + "&key=" + Uri.encode(c_cur_keyname) + "&hyh=" + Uri.encode(((pubapplication) getApplication()).c_pub_cur_user)
                        + "&ly=" + tmp_url_ly + "&ac=" + tmp_url_ac;

                // The error page is inline HTML with the asset folder as base URL, so gonggao.png
                // resolves. A tap sets window.location, which shouldOverrideUrlLoading then loads.
                // The URL is passed through jsEscape because it sits inside a JavaScript string
                // within a script element.
                view.loadDataWithBaseURL("file:///android_asset/",
                        "<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />"//无中文乱码
                                + "<meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\">"
                                + "<title>network error</title></head><style>"
                                + ".wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}"
                                + ".gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}"
                                + ".gg h2{ font-size:14px; padding-bottom:5px; margin:0;}"
                                + ".gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}"
                                + "</style>"
                                + "<script languate=\"javascript\">function autoRefresh(){window.location=\"" + jsEscape(refreshUrl) + "\";}</script>"
                                + "<body style=\"background:#fff;\">"
                                + "<div class=\"wl\" onclick=\"javascript:autoRefresh();\">"
                                + "<div class=\"gg\"><h2>网络已断开</h2><em class=\"shezhi\">请连接网络后，点击刷新</em></div></div></body></html>"
                        , "text/html; charset=UTF-8", null, null);
            }
        });

        mMapWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                String title = getResources().getString(R.string.hint_title);
                // The alert cannot be cancelled, so its only exit is OK. That always confirms the
                // JsResult and lets the page's alert() return.
                new AlertDialog.Builder(view.getContext())
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();

                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // OK confirms; the neutral cancel button and the back key both cancel. Every way
                // out therefore settles the JsResult, and the page's confirm() never hangs.
                new AlertDialog.Builder(view.getContext())
                        .setTitle(R.string.hint_title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new AlertDialog.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                })
                        .setNeutralButton(android.R.string.cancel,
                                new AlertDialog.OnClickListener() {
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

            }

        });

        mMapWeb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Calls the page's longclick function and then vibrates. Returning false lets the
                // WebView go on with its own long-press handling.
                mMapWeb.loadUrl("javascript:longclick()");
                readvibratordata();//调用振动器，结果位置提示
                return false;
            }
        });

        // These settings, and the user agent below, are applied before the first loadUrl, so the
        // initial page already gets them.
        mMapWeb.getSettings().setLoadWithOverviewMode(true);
        mMapWeb.getSettings().setUseWideViewPort(true);
        mMapWeb.getSettings().setJavaScriptEnabled(true);           //支持javascript
        mMapWeb.getSettings().setBuiltInZoomControls(false);        //设置是否支持缩放
        mMapWeb.getSettings().setDomStorageEnabled(true);
        mMapWeb.getSettings().setGeolocationEnabled(true);//开启允许使用定位
        mMapWeb.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Pages may load http resources even when served over https.
        mMapWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // 在原有UserAgent后追加应用标识和版本
        String c_tmp_useragetn = mMapWeb.getSettings().getUserAgentString();
        // An empty user agent is replaced by the application's default. The suffix " wyxokokok/"
        // plus the version string is always appended.
        if (c_tmp_useragetn.length() == 0) {
            c_tmp_useragetn = ((pubapplication) getApplication()).c_moren_webuseragent;
        }
        c_tmp_useragetn = c_tmp_useragetn + " wyxokokok/" + getResources().getString(R.string.version);
        mMapWeb.getSettings().setUserAgentString(c_tmp_useragetn);
        mMapWeb.loadUrl(url);
    }

    /**
     * 初始化华为定位
     */
    private void hwinitloc() {
        // One high-accuracy update is requested with a 6000 ms interval, so the callback fires at
        // most once for each request.
        locationManager = new LocationRequest();
        locationManager.setInterval(6000);
        locationManager.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationManager.setNumUpdates(1);
    }

    /**
     * 读取当前定位
     */
    private void readdwdata() {
        // After an earlier refusal, the explanatory dialog is shown whatever the current grant
        // state is, and this call stops there. "Allow" then asks the system again.
        if (i_isHintWrite == 2) {
            Dialog alert = new AlertDialog.Builder(this)
                    .setTitle(this.getResources().getString(R.string.app_name) + this.getResources().getString(R.string.qx_location_title))//设置对话框的标题
                    .setMessage(this.getResources().getString(R.string.qx_permloca_hint))//设置对话框的内容
                    //设置对话框的按钮
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(mapweb.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_GPS_CODE);
                        }
                    })
                    .setNegativeButton("不允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog1, int which) {
                            i_isHintWrite = 2;//记录已拒绝授权
                        }
                    })
                    .create();//创建对话
            alert.show();
            alert.setCanceledOnTouchOutside(false); //对话框内容区域外，无法点击取消！
            return;
        }
        // On first use, or while permission is missing, a prompt is shown before the system
        // request; if permission is already granted, the location is fetched straight away.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Dialog alert = new AlertDialog.Builder(this)
                    .setTitle(this.getResources().getString(R.string.app_name) + this.getResources().getString(R.string.qx_location_title))//设置对话框的标题
                    .setMessage(this.getResources().getString(R.string.qx_location_message))//设置对话框的内容
                    //设置对话框的按钮
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(mapweb.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_GPS_CODE);
                        }
                    })
                    .setNegativeButton("不允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog1, int which) {
                            i_isHintWrite = 2;//记录已拒绝授权
                        }
                    })
                    .create();//创建对话
            alert.show();
            alert.setCanceledOnTouchOutside(false); //对话框内容区域外，无法点击取消！
        } else {
            jumpdwdata();
        }
    }

    /**
     * 调用定位
     */
    @SuppressLint("MissingPermission")
    private void jumpdwdata() {
        // Reached only after permission is granted, either here or from
        // onRequestPermissionsResult. It needs locationManager, which the locate button sets
        // before calling readdwdata.
        FusedLocationProviderClient fusedLocationProviderClient = LocationServices
                .getFusedLocationProviderClient(mapweb.this);
        LocationCallback mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult != null) {
                    // Only the first location in the result is used; an empty list does nothing.
                    Iterator<Location> locations = locationResult.getLocations().iterator();
                    if (locations.hasNext()) {
                        Location location = locations.next();
                        double lat = location.getLatitude();
                        double lng = location.getLongitude();

                        double pr[];
                        // The reading is passed through CoordinateTransformUtil.wgs84ToGcj02;
                        // index 0 of the result is used as latitude and index 1 as longitude.
                        pr = CoordinateTransformUtil.wgs84ToGcj02(lat, lng);
                        double dwlat = pr[0];
                        double dwlng = pr[1];

                        ((pubapplication) getApplication()).c_pub_cur_lat = dwlat + "";
                        ((pubapplication) getApplication()).c_pub_cur_lng = dwlng + "";
                        // The string forms are cut to 15 characters. For example,
                        // "39.90421412345678" (17 characters) becomes "39.904214123456".
                        if (((pubapplication) getApplication()).c_pub_cur_lat.length() > 15)
                            ((pubapplication) getApplication()).c_pub_cur_lat = ((pubapplication) getApplication()).c_pub_cur_lat.substring(0, 15);
                        if (((pubapplication) getApplication()).c_pub_cur_lng.length() > 15)
                            ((pubapplication) getApplication()).c_pub_cur_lng = ((pubapplication) getApplication()).c_pub_cur_lng.substring(0, 15);
                        if (((pubapplication) getApplication()).c_pub_cur_lat.length() > 0 && ((pubapplication) getApplication()).c_pub_cur_lng.length() > 0) {
                            // The application's city is used when it is set; otherwise the current
                            // area name is kept.
                            if (((pubapplication) getApplication()).c_pub_cur_city.length() > 0)
                                c_cur_areaname = ((pubapplication) getApplication()).c_pub_cur_city;

                            btn_mapweb_city.setText(c_cur_areaname);
                            // Calls the page's changcity(name, lat, lng). Each argument sits
                            // inside single quotes, so each is escaped.
                            mMapWeb.loadUrl("javascript:changcity('" + jsEscape(c_cur_areaname) + "','"
                                    + jsEscape(((pubapplication) getApplication()).c_pub_cur_lat) + "','" + jsEscape(((pubapplication) getApplication()).c_pub_cur_lng) + "')");
                        } else
                            ((pubapplication) getApplication()).showpubDialog(mapweb.this, "提示"
                                    , "无法定位您当前位置，有可能是定位权限没有打开。\n如何设置：手机中打开设置->(应用)应用管理->"
                                            + getResources().getString(R.string.app_name) + "->权限管理->位置信息(定位)->打开允许");
                    }
                }
            }
        };
        //使Looper指向主线程的主消息队列，使requestLocationUpdates中的第二个参数不能为空，这样才能定位成功!!!
        fusedLocationProviderClient.requestLocationUpdates(locationManager, mLocationCallback, Looper.getMainLooper());
        ((pubapplication) getApplication()).progress_wait(mapweb.this, 5 * 1000, R.string.dw_message);
    }

    /**
     * 定位保存关闭
     */
    private void jumplatlngexit(String str_lat, String str_lng, String str_keyname) {
        // The caller reads the "LatLngText" preferences. RESULT_OK is set only if the commit
        // succeeds; the screen finishes either way, so a failed write returns the default
        // cancelled result.
        SharedPreferences preferences = getSharedPreferences("LatLngText", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("dw_lat", str_lat);
        editor.putString("dw_lng", str_lng);
        editor.putString("dw_areaname", c_cur_areaname);
        editor.putString("dw_keyname", str_keyname);
        if (editor.commit())
            this.setResult(RESULT_OK);
        this.finish();
    }

    /**
     * 跳转城市列表
     */
    private void readcitylist() {
        // Opens citylist with c_go_lb 3. Its choice comes back through onActivityResult and the
        // "Text" preferences.
        Intent intent = new Intent();
        intent.setClass(mapweb.this, citylist.class);
        Bundle bundle = new Bundle();
        bundle.putInt("c_go_lb", 3);
        intent.putExtras(bundle);

        startActivityForResult(intent, RETURN_CITY_CODE);
    }

    /**
     * 开启振动
     */
    private void readvibratordata() {
        // The pattern waits 0 ms, vibrates 50 ms, pauses 50 ms, vibrates 300 ms and pauses 50 ms.
        // An index of -1 means it plays once.
        long[] pattern = {0, 50, 50, 300, 50};//单位是毫秒，等待与振动交替
        ((Vibrator) mapweb.this.getSystemService(VIBRATOR_SERVICE)).vibrate(pattern, -1);//不重复
    }

    /**
     * 设置读取信息进度条显示
     *
     * @param isstart true为开始读取显示进度条，false为读取完成，取消进度条
     * @param time    读取完毕后，延时多少毫秒关闭进度条
     */
    private void closeloadshowpar(boolean isstart, int time) {
        // time is used only when hiding; showing happens at once.
        if (isstart)
            loadshowFramelayout.setVisibility(View.VISIBLE);
        else {
            // Each call posts to a new Handler on the calling thread's looper; the WebView
            // callbacks run on the main thread.
            Handler handle = new Handler();
            Runnable runnable = new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            };
            handle.postDelayed(runnable, time);//这里的time就是延时加载的时间(毫秒)
        }
    }

    /**
     * 判断当前网络是否可用
     *
     * @return 可用标志
     */
    private boolean isNetworkAvailable() {
        // Returns true as soon as any network reports CONNECTED, and false when the connectivity
        // service or its list is null.
        Context context = getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the fine-location request is handled. An empty grantResults array, as when the
        // request is interrupted, counts as a refusal.
        switch (requestCode) {
            case PERMISSION_GPS_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Stored as 1 so that later taps go through the normal permission check, not
                    // the refusal dialog.
                    i_isHintWrite = 1;//记录已授权定位
                    jumpdwdata();
                } else {
                    i_isHintWrite = 2;//记录已拒绝授权
                    ((pubapplication) getApplication()).showpubDialog(this, "提示", "您必须先打开定位权限，才能定位当前位置！\n如何设置：手机中打开设置->(应用)应用管理->"
                            + getResources().getString(R.string.app_name) + "->权限管理->位置信息(定位)->打开允许");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // city_info is expected as "x@$@lat@$@lng". For example, "a@$@39.9@$@116.4" gives lat
        // "39.9" and lng "116.4". The local variables shadow the fields of the same names, which
        // stay unchanged.
        if (requestCode == RETURN_CITY_CODE && resultCode == RESULT_OK) {
            SharedPreferences preferences = getSharedPreferences("Text", MODE_PRIVATE);
            c_cur_areaname = preferences.getString("city_name", null);
            String c_listchange_info = preferences.getString("city_info", null);
            String c_moren_info = c_listchange_info.substring(c_listchange_info.indexOf("@$@") + 3);
            String c_cur_lat = c_moren_info.substring(0, c_moren_info.indexOf("@$@"));
            String c_cur_lng = c_moren_info.substring(c_moren_info.indexOf("@$@") + 3);

            // A "0" in either coordinate is taken as missing, so both fall back to the current
            // centre.
            if (c_cur_lat.equalsIgnoreCase("0") || c_cur_lng.equalsIgnoreCase("0")) {
                c_cur_lat = this.c_cur_lat + "";
                c_cur_lng = this.c_cur_lng + "";
            }

            btn_mapweb_city.setText(c_cur_areaname);

            // Persists the chosen city, so the next time this screen opens with no area it starts
            // from that city.
            SharedPreferences.Editor editor = tmp_user_preferences.edit();
            editor.putString("user_area", c_cur_areaname);
            editor.putString("user_lat", c_cur_lat);
            editor.putString("user_lng", c_cur_lng);
            editor.commit();

            // Moves the page to the chosen city without reloading it.
            mMapWeb.loadUrl("javascript:changcity('" + jsEscape(c_cur_areaname) + "','" + jsEscape(c_cur_lat) + "','" + jsEscape(c_cur_lng) + "')");
        }

        // The base class is called after this handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 转义用于JavaScript字符串中的文本
     */
    private static String jsEscape(String s) {
        // A null input yields the word null; callers wrap the result in quotes, so the page
        // receives the text "null".
        if (s == null)
            return "null";
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '\\' || ch == '\'' || ch == '"' || ch == '<' || ch == '>' || ch == '&'
                    || ch < 0x20 || ch == '\u2028' || ch == '\u2029') {
                sb.append(String.format("\\u%04x", (int) ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    @Override
    protected void onDestroy() {
        // Drops the request so that it cannot be reused after this screen closes.
        if (locationManager != null) {
            locationManager = null;
        }

        // Loads a blank page before teardown so that the map page stops running. Because the call
        // is a direct loadUrl, shouldOverrideUrlLoading does not filter it.
        String url = "about:blank";
        mMapWeb.loadUrl(url);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pauses the WebView's own processing before the activity pause.
        mMapWeb.onPause();
        super.onPause();
        // 在页面退出的时候调用此接口
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // Resumes the WebView that onPause paused, then records the page start for the analytics
        // agent.
        mMapWeb.onResume();
        super.onResume();
        // Umeng页面调用
        MobclickAgent.onResume(this);
    }
}
