/*
 * Shows a topic list web page in a WebView and turns the page's links into native screens.
 * onCreate reads the sort and category extras and builds the list address from the application's
 * domain and user. Only when the network is up does it call onInit; otherwise it shows a toast and
 * closes. onInit wires the back and user buttons, sets up the WebView and loads that address, and
 * the WebViewClient matches each clicked url against the list and tool paths and starts the
 * matching activity, mostly through readztlsit or readptview. The field c_cur_pt_fs carries the
 * chosen layout mode from a tool link to onActivityResult when photos must be picked first.
 */
package com.ixvevio.zppt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * Activity hosting the topic list WebView. The shared application object, cast to pubapplication,
 * supplies the domain, the current user, the network check and the toast helper.
 */
public class ListmainZT extends LanBaseActivity {

    /**
     * Full-screen loading overlay inflated in onInit and stacked over the layout. It stays null
     * until onInit runs, so closeloadshowpar may only be called after that.
     */
    private View loadshowFramelayout = null;// 加载中...

    // 上级界面传递过来的参数
    String c_afferent_sort = ""; // 传递主分类
    /**
     * Set from the "c_in_lm" extra; a missing extra leaves getInt's default of 0, which then goes
     * into specialType in the list address.
     */
    int c_afferent_lm = 0; // 传递主类别

    /**
     * Assigned in onInit; onCreate finishes without calling onInit when offline, so the field is
     * then never set.
     */
    WebView wv_listmainzt_main;

    /**
     * Full list address built in onCreate. shouldOverrideUrlLoading compares against it so that
     * only this page loads inside the WebView, and the error page's retry script points back to
     * it.
     */
    String c_afferent_url = "";// 专题列表页面地址

    /**
     * Layout mode handed to readptview as c_in_fs. Each tool link sets it just before use, and the
     * photo-picking tool relies on it keeping its value of 1 until onActivityResult runs.
     */
    private int c_cur_pt_fs = 1;// 跳转到“照片拼图”的操作方式
    //常用
    String tmp_qjlist_allurl = "/cjapi/readdatahelp.php?c_qjlist=all";// 全景列表链接地址
    /**
     * Each of these path fragments is matched with indexOf anywhere in a clicked url, so the host
     * part of the link does not matter.
     */
    String tmp_dgxclist_allurl = "/cjapi/readdatahelp.php?c_dgxclist=all";// 定格瞬间列表链接地址
    String tmp_xcslist_allurl = "/cjapi/readdatahelp.php?c_xcslist=all";// 微星传书列表链接地址
    /**
     * Shared prefix of all tool links; the value after "c_tool=" selects the branch in
     * shouldOverrideUrlLoading.
     */
    String tmp_tool_allurl = "/cjapi/readdatahelp.php?c_tool=";// 工具类通用链接地址

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this stays ahead of
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listmainzt);

        // The thread policy only logs disk and network access on the main thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
        // penaltyDeath makes the VM policy kill the process when a leaked SQLite object is found,
        // not just log it.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
        // 获取上级界面传递过来的参数
        Bundle bundle = getIntent().getExtras();
        // Without extras the sort stays "" and the category stays 0, and both still go into the
        // list address.
        if (bundle != null) {
            c_afferent_sort = bundle.getString("c_in_sort");
            c_afferent_lm = bundle.getInt("c_in_lm");
        }

        // Building the address and calling onInit happen only while the application reports a
        // network; otherwise the activity closes right after the toast.
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            // Example: specialType 3 and sort "2" give
            // ".../wxxcxweb/zt/ztlist.html?itools=2&specialType=3&c_dgxcs=1,2&c_sort=2&c_uid=<user>&c_app=a"
            // followed by the name_lm string.
            c_afferent_url = ((pubapplication) getApplication()).c_cur_wbyzs_domain
                    + "/wxxcxweb/zt/ztlist.html?itools=2&specialType=" + c_afferent_lm + "&c_dgxcs=1,2&c_sort=" + c_afferent_sort
                    + "&c_uid=" + ((pubapplication) getApplication()).c_pub_cur_user + "&c_app=a"
                    + getResources().getString(R.string.name_lm);
            // onInit needs c_afferent_url, so it is called only after the address is built.
            onInit();
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
            // finish is called from inside onCreate, so the activity closes without onInit ever
            // building its views.
            finish();
        }

    }

    /**
     * Function 外部参数初始化
     */
    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void onInit() {
        // 加载中...
        RelativeLayout v1 = (RelativeLayout) findViewById(R.id.listmainzt_RLayout);
        // Inflated with a null parent so addView can give it MATCH_PARENT in both directions, then
        // hidden until closeloadshowpar shows it.
        loadshowFramelayout = getLayoutInflater().inflate(R.layout.loadshow, null);
        v1.addView(loadshowFramelayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);

        // 返回键
        ImageView img_listmainzt_return = (ImageView) findViewById(R.id.img_listmainzt_return);
        // The back image only closes this activity; it does not navigate back within the WebView
        // history.
        img_listmainzt_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ListmainZT.this.finish();
            }
        });

        // 我的
        RelativeLayout ray_listmainzt_my = (RelativeLayout) findViewById(R.id.ray_listmainzt_my);
        // A non-empty current user opens UserMain, otherwise UserLogin is opened so the user can
        // sign in first.
        ray_listmainzt_my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((pubapplication) ListmainZT.this.getApplication()).c_pub_cur_user.length() > 0) {
                    Intent intent = new Intent(ListmainZT.this, UserMain.class);
                    // REORDER_TO_FRONT brings an existing UserMain instance forward instead of
                    // stacking a new copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ListmainZT.this, UserLogin.class);
                    startActivity(intent);
                }

            }
        });

        wv_listmainzt_main = (WebView) findViewById(R.id.wv_listmainzt_main);
        // WebView加载web资源
        wv_listmainzt_main.setWebViewClient(new WebViewClient() {
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every url except the topic list address itself is intercepted: the method returns
                // true even for unknown links and for about:blank. The WebView therefore follows a
                // link on its own only back to the topic list, as the error page's retry does.
                if (url != null && url.length() != 0 && !url.equalsIgnoreCase("about:blank")) {
                    // Panorama list link: parameters are cut out of the url by hand, each value
                    // running from after its "name=" up to the next "&" or the end of the url.
                    if (url.indexOf(tmp_qjlist_allurl) >= 0) {// 全景列表
                        String c_sort = "";
                        String c_sortxl = "";
                        String c_cynum = "";
                        String c_tag = "";
                        String c_showtag = "";
                        String c_name = "";
                        if (url.indexOf("c_sort=") >= 0) {// 分类
                            // Example: "...c_qjlist=all&c_sort=3&c_tag=a%20b" gives c_sort "3" and
                            // c_tag "a%20b". The offset 7 is the length of "c_sort=".
                            c_sort = url.substring(url.indexOf("c_sort=") + 7);
                            if (c_sort.indexOf("&") >= 0) {
                                c_sort = c_sort.substring(0, c_sort.indexOf("&"));
                            }
                        }
                        if (url.indexOf("c_sortxl=") >= 0) {// 小类
                            // "c_sortxl=" is nine characters. The earlier "c_sort=" search does
                            // not match inside it, because "c_sortxl" has no "=" after "sort".
                            c_sortxl = url.substring(url.indexOf("c_sortxl=") + 9);
                            if (c_sortxl.indexOf("&") >= 0) {
                                c_sortxl = c_sortxl.substring(0, c_sortxl.indexOf("&"));
                            }
                        }
                        if (url.indexOf("c_cynum=") >= 0) {// 参与人数
                            c_cynum = url.substring(url.indexOf("c_cynum=") + 8);
                            if (c_cynum.indexOf("&") >= 0) {
                                c_cynum = c_cynum.substring(0, c_cynum.indexOf("&"));
                            }
                        }
                        if (url.indexOf("c_tag=") >= 0) {// 标签
                            c_tag = url.substring(url.indexOf("c_tag=") + 6);
                            if (c_tag.indexOf("&") >= 0) {
                                c_tag = c_tag.substring(0, c_tag.indexOf("&"));
                            }
                        }
                        if (url.indexOf("c_showtag=") >= 0) {// 显示的标签
                            c_showtag = url.substring(url.indexOf("c_showtag=") + 10);
                            if (c_showtag.indexOf("&") >= 0) {
                                c_showtag = c_showtag.substring(0, c_showtag.indexOf("&"));
                            }
                        }
                        if (url.indexOf("c_name=") >= 0) {// 全景名称
                            c_name = url.substring(url.indexOf("c_name=") + 7);
                            if (c_name.indexOf("&") >= 0) {
                                c_name = c_name.substring(0, c_name.indexOf("&"));
                            }
                        }

                        // At least one of sort, subclass or tag must be present; the participant
                        // count, display tag and name alone are not enough.
                        if (c_sort.length() > 0 || c_sortxl.length() > 0 || c_tag.length() > 0) {

                            try {
                                if (c_tag.length() > 0) {
                                    // Only tag, display tag and name are percent-decoded, so
                                    // "a%20b" becomes "a b"; sort, subclass and count are passed
                                    // on as they appear in the url.
                                    c_tag = URLDecoder.decode(c_tag, "UTF-8");
                                }
                                if (c_showtag.length() > 0) {
                                    c_showtag = URLDecoder.decode(c_showtag, "UTF-8");
                                } else {
                                    // With no display tag in the url, the decoded tag is shown
                                    // instead.
                                    c_showtag = c_tag;
                                }
                                if (c_name.length() > 0) {
                                    c_name = URLDecoder.decode(c_name, "UTF-8");
                                }

                            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                            }

                            // If decoding throws, the catch is empty and the values decoded so far
                            // are passed on with the rest left raw.
                            readztlsit(c_tag, c_showtag, "", c_sort, c_sortxl, c_cynum, c_name, "", 3);

                        } else {
                            ((pubapplication) ListmainZT.this.getApplication()).showpubToast("对不起，参数错误！");
                        }
                        // true is returned even after the parameter-error toast, so the WebView
                        // never loads this link itself.
                        return true;
                    } else if (url.indexOf(tmp_dgxclist_allurl) >= 0) {// 定格瞬间
                        String c_sort = "";
                        String c_tag = "";
                        if (url.indexOf("c_sort=") >= 0) {// 分类
                            c_sort = url.substring(url.indexOf("c_sort=") + 7);
                            if (c_sort.indexOf("&") >= 0) {
                                c_sort = c_sort.substring(0, c_sort.indexOf("&"));
                            }
                        }
                        if (url.indexOf("c_tag=") >= 0) {// 标签
                            c_tag = url.substring(url.indexOf("c_tag=") + 6);
                            if (c_tag.indexOf("&") >= 0) {
                                c_tag = c_tag.substring(0, c_tag.indexOf("&"));
                            }
                        }

                        // ListmainDGXC gets the url's sort as its subclass, an empty category and
                        // flag 0.
                        Intent intent = new Intent(ListmainZT.this, ListmainDGXC.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("c_in_tag", c_tag);// 标签
                        bundle.putString("c_in_xl", c_sort);// 分类
                        bundle.putString("c_in_tj", "");// 类别
                        bundle.putInt("c_in_flag", 0);// 操作标志
                        intent.putExtras(bundle);
                        startActivity(intent);

                        return true;
                    } else if (url.indexOf(tmp_xcslist_allurl) >= 0) {// 微信传书
                        String c_sort = "";
                        String c_tag = "";
                        if (url.indexOf("c_sort=") >= 0) {// 分类
                            c_sort = url.substring(url.indexOf("c_sort=") + 7);
                            if (c_sort.indexOf("&") >= 0) {
                                c_sort = c_sort.substring(0, c_sort.indexOf("&"));
                            }
                        }
                        if (url.indexOf("c_tag=") >= 0) {// 标签
                            c_tag = url.substring(url.indexOf("c_tag=") + 6);
                            if (c_tag.indexOf("&") >= 0) {
                                c_tag = c_tag.substring(0, c_tag.indexOf("&"));
                            }
                        }

                        // Same extras as the still-moment branch, sent to ListmainXCS instead.
                        Intent intent = new Intent(ListmainZT.this, ListmainXCS.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("c_in_tag", c_tag);// 标签
                        bundle.putString("c_in_xl", c_sort);// 分类
                        bundle.putString("c_in_tj", "");// 类别
                        bundle.putInt("c_in_flag", 0);// 操作标志
                        intent.putExtras(bundle);
                        startActivity(intent);

                        return true;
                    } else if (url.indexOf(tmp_tool_allurl) >= 0) {// 工具类

                        if (url.indexOf("c_tool=jggpt") >= 0) {// 九宫格拼图
                            // The grid and photo-wall tools both open ListmainJGG and differ only
                            // in type, search tag, keyword and title.
                            Intent intent = new Intent(ListmainZT.this, ListmainJGG.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("c_in_type", "1");// 操作类型(1-九宫格拼图，2-照片墙)
                            bundle.putString("c_in_tag", "8");// 标签
                            bundle.putString("c_in_soutag", "");// 查询标签
                            bundle.putString("c_in_soukey", "九宫");// 查询关键字
                            bundle.putString("c_in_title", "九宫格");// 模板标题
                            bundle.putString("c_in_xl", "");// 显示类型(0-列表，1-九宫格，2-八卦)
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (url.indexOf("c_tool=jggqt") >= 0) {// 九宫格拼图
                            // Mode 6 with one photo on a 375 by 375 canvas; readptview opens
                            // PhotoPTView for every mode except 4.
                            c_cur_pt_fs = 6;
                            readptview(c_cur_pt_fs, 1, 375, 375, "");
                        } else if (url.indexOf("c_tool=zpq") >= 0) {// 照片墙

                            Intent intent = new Intent(ListmainZT.this, ListmainJGG.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("c_in_type", "2");// 操作类型(1-九宫格拼图，2-照片墙)
                            bundle.putString("c_in_tag", "8");// 标签
                            bundle.putString("c_in_soutag", "照片墙");// 查询标签
                            bundle.putString("c_in_soukey", "");// 查询关键字
                            bundle.putString("c_in_title", "照片墙");// 模板标题
                            bundle.putString("c_in_xl", "");// 显示类型(0-列表，1-九宫格，2-八卦)
                            intent.putExtras(bundle);
                            startActivity(intent);

                        } else if (url.indexOf("c_tool=ctpj") >= 0) {// 长图拼接

                            c_cur_pt_fs = 7;
                            // Long-image join uses mode 7 with 5 photos on a 540 by 960 canvas.
                            readptview(c_cur_pt_fs, 5, 540, 960, "");

                        } else if (url.indexOf("c_tool=zpjsy") >= 0) {// 照片剪裁瞬间
                            // ClipSYSP is started with an empty url, category 2 and mode 2.
                            Intent intent1 = new Intent(ListmainZT.this, ClipSYSP.class);
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("c_go_url", "");
                            bundle1.putInt("c_go_lb", 2);
                            bundle1.putInt("c_go_fs", 2);
                            intent1.putExtras(bundle1);
                            startActivity(intent1);
                        } else if (url.indexOf("c_tool=zpjbk") >= 0) {// 滑动拼图

                            c_cur_pt_fs = 5;
                            readptview(c_cur_pt_fs, 1, 540, 960, "");

                        } else if (url.indexOf("c_tool=zhaopianqingxu") >= 0) {// 照片情绪表达

                            c_cur_pt_fs = 3;
                            readptview(c_cur_pt_fs, 1, 540, 960, "");

                        } else if (url.indexOf("c_tool=hzh") >= 0) {
                            c_cur_pt_fs = 2;
                            readptview(c_cur_pt_fs, 1, 540, 960, "");
                        } else if (url.indexOf("c_tool=tphc") >= 0) {// 拼图还原
                            c_cur_pt_fs = 10;
                            readptview(c_cur_pt_fs, 1, 375, 375, "");
                        } else if (url.indexOf("c_tool=tpzip") >= 0) {// 拼图唯美
                            c_cur_pt_fs = 11;
                            readptview(c_cur_pt_fs, 1, 375, 375, "");
                        } else if (url.indexOf("c_tool=zpzh") >= 0) {// 照片拼图

                            // The mode is set before the picker opens because readptview is only
                            // called later from onActivityResult, which reads c_cur_pt_fs.
                            c_cur_pt_fs = 1;

                            // The picker allows up to nine photos, with no camera and no preview,
                            // and returns under REQUEST_PIC_CODE.
                            ImageSelector.builder()
                                    .useCamera(false) // 设置是否使用拍照
                                    .setSingle(false) //设置是否单选
                                    .canPreview(false) //是否可以预览图片
                                    .setMaxSelectCount(9) // 图片的最大选择数量
                                    .start(ListmainZT.this, REQUEST_PIC_CODE); // 打开相册


                        } else if (url.indexOf("c_tool=wzzf") >= 0) {// 微尊祝福

                            // Blessing texts open ListmainDZ in mode 1 on main sorts "2,7"; the
                            // emoji branch below uses the same screen with sort "8".
                            Intent intent = new Intent(ListmainZT.this, ListmainDZ.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("c_go_fs", 1);// 方式(1-从分类列表进入，2-从自定义标签列表进入)
                            bundle.putString("c_go_sort", "2,7");// 主分类
                            bundle.putString("c_go_xl", "");// 小分类
                            bundle.putString("c_go_title", "祝福语");// 标题
                            bundle.putString("c_go_tag", "");// 标签
                            intent.putExtras(bundle);
                            startActivity(intent);

                        } else if (url.indexOf("c_tool=bqb") >= 0) {// 微语表情包

                            // 功能已关闭，提示用户反馈
                            Dialog dialog = new AlertDialog.Builder(ListmainZT.this)
                                    .setTitle(R.string.hint_title)
                                    .setMessage("您好，该功能暂时关闭。如果您有需求可以反馈给我们，谢谢。")
                                    .setPositiveButton("马上反馈", new DialogInterface.OnClickListener() {
                                        // Opens the feedback screen with a prefilled request text,
                                        // category 0 and no copied url.
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 进入用户反馈
                                            Intent intent = new Intent();
                                            Bundle bundle = new Bundle();
                                            intent.setClass(ListmainZT.this, UserYjfk.class);
                                            bundle.putString("c_go_txt", "我要申请表情包功能：");
                                            bundle.putInt("c_go_lm", 0);
                                            bundle.putString("c_go_url", "");// 复制的网址
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).create();

                            // setCanceledOnTouchOutside is applied after show, so touching outside
                            // does not close the dialog while the back key still can.
                            dialog.show();
                            dialog.setCanceledOnTouchOutside(false);

                        } else if (url.indexOf("c_tool=fhwa") >= 0) {// 表情符号

                            Intent intent = new Intent(ListmainZT.this, ListmainDZ.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("c_go_fs", 1);// 方式(1-从分类列表进入，2-从自定义标签列表进入)
                            bundle.putString("c_go_sort", "8");// 主分类
                            bundle.putString("c_go_xl", "");// 小分类
                            bundle.putString("c_go_title", "表情符号");// 标题
                            bundle.putString("c_go_tag", "");// 标签
                            intent.putExtras(bundle);
                            startActivity(intent);

                        } else if (url.indexOf("c_tool=zpkt") >= 0) {// 照片抠图

                            // Cut-out tool opens ClipFGPic in mode 1 with no source url.
                            Intent intent = new Intent(ListmainZT.this, ClipFGPic.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("c_go_fs", 1);
                            bundle.putString("c_go_url", "");
                            intent.putExtras(bundle);
                            startActivity(intent);

                        }

                    }
                }
                return url == null || !url.equals(c_afferent_url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Offline page built in place. Its image is loaded from the app assets, and a tap
                // runs autoRefresh, which sets window.location to the list address;
                // shouldOverrideUrlLoading lets that address through.
                String version_html = "<!DOCTYPE HTML ><html><head>"
                        + "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />"
                        + "<meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\">"
                        + "<title>network error</title></head>"
                        + "<style>.wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}"
                        + ".gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}"
                        + ".gg h2{ font-size:14px; padding-bottom:5px; margin:0;}"
                        + ".gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}</style>"
                        + "<script languate=\"javascript\">" + "function autoRefresh(){" + "window.location=\""
                        + c_afferent_url + "\";}" + "</script>"
                        + "<body style=\"background:#fff;\"><div class=\"wl\" onclick=\"javascript:autoRefresh();\"><div class=\"gg\">"
                        + "<h2>网络已断开</h2>" + "<em class=\"shezhi\">请连接网络后，点击刷新</em></div></div></body></html>";
                view.loadDataWithBaseURL("file:///android_asset/", version_html, "text/html; charset=UTF-8", null, null);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        // 重写alert和confirm弹窗
        wv_listmainzt_main.setWebChromeClient(new WebChromeClient() {

            // Returning true means the app shows the dialog itself, and result.confirm must be
            // called or the page's script stays blocked; setCancelable(false) leaves OK as the
            // only way out.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                String alertStr = getResources().getString(R.string.hint_title);// 温馨提示
                new AlertDialog.Builder(ListmainZT.this).setTitle(alertStr).setMessage(message)
                        .setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        }).setCancelable(false).create().show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // The neutral button maps to result.cancel(), so confirm() in the page returns
                // false. The dialog is still cancellable, and dismissing it by back press also
                // calls cancel.
                new AlertDialog.Builder(view.getContext()).setTitle(R.string.hint_title).setMessage(message)
                        .setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        }).setNeutralButton(android.R.string.cancel, new AlertDialog.OnClickListener() {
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
        // 图片充满屏幕
        wv_listmainzt_main.getSettings().setLoadWithOverviewMode(true);
        // 自适应屏幕
        wv_listmainzt_main.getSettings().setUseWideViewPort(true);
        // 支持多窗口
        wv_listmainzt_main.getSettings().setSupportMultipleWindows(true);
        // JavaScript must be on for the list page's links and the error page's retry script to
        // work.
        wv_listmainzt_main.getSettings().setUseWideViewPort(true);
        wv_listmainzt_main.getSettings().setJavaScriptEnabled(true);// java_script允许
        wv_listmainzt_main.getSettings().setAllowFileAccess(true);// 允许访问文件
        wv_listmainzt_main.getSettings().setBuiltInZoomControls(false);// 若支持缩放，则出现缩放界面
        wv_listmainzt_main.getSettings().setDomStorageEnabled(true);// DOM存储
        wv_listmainzt_main.getSettings().setGeolocationEnabled(true);// 定位
        wv_listmainzt_main.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条样式

        // 设置webview对http和https请求的混合模式
        // MIXED_CONTENT_ALWAYS_ALLOW：允许从任何来源加载内容，即使起源是不安全的；
        // MIXED_CONTENT_NEVER_ALLOW：不允许Https加载Http的内容，即不允许从安全的起源去加载一个不安全的资源
        // MIXED_CONTENT_COMPATIBILITY_MODE：当涉及到混合式内容时，WebView会尝试去兼容最新Web浏览器的风格
        WebSettings webSettings = wv_listmainzt_main.getSettings();
        // The list page may be served over https while loading http resources, and this mode lets
        // them all load.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // An empty user agent falls back to the application's default string before the suffix is
        // added.
        String ua = wv_listmainzt_main.getSettings().getUserAgentString();
        if (ua.length() == 0) {
            ua = ((pubapplication) getApplication()).c_moren_webuseragent;
        }

        // 设置UserAgent
        wv_listmainzt_main.getSettings()
                .setUserAgentString(ua + " wyxokokok/" + getResources().getString(R.string.version) + ",c_app=a" + getResources().getString(R.string.name_lm));
        // Loading starts only after the clients and settings are in place, so the first page
        // already uses them.
        wv_listmainzt_main.loadUrl(c_afferent_url);

    }

    // 打开专题列表
    private void readztlsit(String c_soustr, String c_showtag, String c_type, String c_sort, String c_sortxl,
                            String c_cynum, String c_title, String c_lana, int c_showflag) {
        // Opens ListmainPBL with the panorama list filters. The search keyword is always empty,
        // and c_showflag becomes c_in_fs, which is 3 from the only shown caller.
        Intent intent = new Intent();
        intent.setClass(this, ListmainPBL.class);
        Bundle bundle = new Bundle();
        bundle.putString("c_in_tag", c_soustr);
        bundle.putString("c_in_showtag", c_showtag);
        bundle.putString("c_in_soukey", "");
        bundle.putString("c_in_type", c_type);
        bundle.putString("c_in_sort", c_sort);
        bundle.putString("c_in_sortxl", c_sortxl);
        bundle.putString("c_in_cynum", c_cynum);
        bundle.putString("c_in_title", c_title);
        bundle.putString("c_in_lana", c_lana);
        bundle.putInt("c_in_fs", c_showflag);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Starts the photo editor. c_type chooses both the target class (4 opens HBPTView, anything
     * else PhotoPTView) and c_in_fs. Count and canvas size are passed as given, and every other
     * extra is an empty string, or "0" for the flag.
     */
    private void readptview(int c_type, int c_num, int c_width, int c_height, String c_in_piclist) {
        Intent intent = new Intent();
        if (c_type == 4) {// 红包制作
            intent.setClass(ListmainZT.this, HBPTView.class);
        } else {
            intent.setClass(ListmainZT.this, PhotoPTView.class);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("c_in_fs", c_type);// 界面操作方式
        bundle.putInt("c_in_num", c_num);// 图片数量
        bundle.putInt("c_in_width", c_width);// 画布宽度要用计算
        bundle.putInt("c_in_height", c_height);// 画布高度要用计算
        bundle.putString("c_in_linkid", "");// 标识号(列表标识号)
        bundle.putString("c_in_hlid", "");// 标识号(唯一标识号)
        bundle.putString("c_in_type", "");// 类型
        bundle.putString("c_in_sort", "");
        bundle.putString("c_in_xl", "");
        // An empty string means no preselected photos; onActivityResult passes a JSON array of
        // picked paths here.
        bundle.putString("c_in_piclist", c_in_piclist);// 照片列表网址
        bundle.putString("c_in_title", "");// 作品标题
        bundle.putString("c_in_pic", "");// 作品截图
        bundle.putString("c_in_tag", "");// 标签
        bundle.putString("c_in_locpic", "");
        bundle.putString("c_in_price", "");
        bundle.putString("c_in_flag", "0");
        bundle.putString("c_in_lochbid", "");
        bundle.putString("c_in_loctext", "");
        bundle.putString("c_in_mrtxt", "");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // 控制加载中的显示隐藏
    private void closeloadshowpar(boolean blflag) {
        // true shows the overlay at once, while false hides it one second later on the thread that
        // called this.
        if (blflag) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            // new Handler() binds to the calling thread's looper, so this must be called on the
            // main thread for the view update to land there.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    //照片拼图返回
    private final int REQUEST_PIC_CODE = 1001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the photo picker's result is handled, and a cancel or any other request code is
        // ignored.
        if (requestCode == REQUEST_PIC_CODE && resultCode == Activity.RESULT_OK) {
            ArrayList<String> pathList = data.getStringArrayListExtra("select_result");

            // An empty selection opens nothing.
            if (pathList.size() > 0) {
                String c_in_piclist = "";// 照片列表
                String tmppic = "";
                // Each non-empty path becomes one JSON object with an empty text, joined by
                // commas. Example: "/a.jpg" and "/b.jpg" give
                // [{"url":"/a.jpg","text":""},{"url":"/b.jpg","text":""}].
                for (int i = 0; i < pathList.size(); i++) {// 加入url
                    if (pathList.get(i).length() > 0) {
                        tmppic = pathList.get(i);
                        if (c_in_piclist.length() == 0) {
                            c_in_piclist = "{\"url\":\"" + tmppic + "\",\"text\":\"\"}";
                        } else {
                            c_in_piclist += ",{\"url\":\"" + tmppic + "\",\"text\":\"\"}";
                        }
                    }
                }
                // When every path was empty the list is still "", which stays empty instead of
                // becoming "[]".
                if (c_in_piclist.length() < 3) {
                    c_in_piclist = "";
                } else {
                    c_in_piclist = "[" + c_in_piclist + "]";
                }
                // The photo count is the full list size, empty entries included, on a 540 by 960
                // canvas with the mode saved when the tool link was clicked.
                readptview(c_cur_pt_fs, pathList.size(), 540, 960, c_in_piclist);
            }
        }
    }

    // 友盟
    @Override
    protected void onResume() {
        super.onResume();
        // The analytics onResume and onPause calls are kept paired with the activity lifecycle so
        // each visit is timed as one session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // No cleanup here; the WebView is left to be released with the activity.
        super.onDestroy();
    }

}
