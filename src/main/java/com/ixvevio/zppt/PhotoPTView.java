package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MMAlert;
import com.ixvevio.zppt.tools.MusicPlayer;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.io.ByteArrayOutputStream;
import android.os.StrictMode;
import android.view.Window;
import android.view.WindowManager;
import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import androidx.core.app.ActivityCompat;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.MD5;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.widget.RadioGroup;
import android.text.Html;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import android.graphics.Matrix;
import android.os.Environment;
import java.io.InputStream;
import android.graphics.Canvas;
import org.json.JSONObject;
import android.content.ContentValues;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Iterator;
import android.text.TextUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import java.util.Random;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.ixvevio.zppt.tools.ClipPicture;
import com.bumptech.glide.Glide;
import java.net.URLEncoder;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.CancellationSignal;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentAdapter.LayoutResultCallback;
import android.print.PrintDocumentAdapter.WriteResultCallback;
import com.android.dx.stock.ProxyBuilder;
import com.umeng.analytics.MobclickAgent;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import java.util.Vector;

@SuppressLint({ "DefaultLocale", "SimpleDateFormat", "HandlerLeak", "JavascriptInterface" })
@SuppressWarnings("ALL")
public class PhotoPTView extends LanBaseActivity {
    TextView txt_photoptview_title;
    TextView txt_photoptview_queren;
    // 顶部布局
    ImageView img_photoptview_queren;

    HorizontalScrollView hsview_photoptview_mb;
    LinearLayout hsview_photoptview_ys;
    // 背景音乐
    RelativeLayout rlay_photoptview_dhwv, ray_photoptview_music;
    LinearLayout lay_photoptview_yhset;
    FrameLayout flay_photoptview_edit;
    LinearLayout lay_photoptview_chicun;
    TextView txt_photoptview_tpzipcjcc;//裁剪后
    TextView txt_photoptview_tpzipyshcc;//裁剪后压缩后
    TextView txt_photoptview_tpzipyshdx;//裁剪后压缩后大小
    Button btn_photoptview_mbsel, btn_photoptview_yssel, btn_photoptview_gifsel, btn_photoptview_yhsel, btn_photoptview_ccsel;

    private WebView mWebmainView = null;
    private WebView show_photoptview_dhwv;

    //传入参数 开始
    // 公用变量
    private int c_afferent_fs = 0;//传过来方式
    private String c_afferent_flag = "0";

    //裁减
    private int i_tmp_iscp = 0;//图层状态
    private int i_tmp_mp4_w = 750;
    private int i_tmp_mp4_h = 750;
    private float c_tmp_zip_w = 0;
    private float c_tmp_zip_h = 0;
    private int c_tmp_zip_zl = 100;//压缩质量（保持高清，初始化是100）
    private Bitmap b_tmp_yuan_bmap = null;//原始图片文件Bitmap
    private Bitmap b_tmp_cat_bmap = null;//记录压缩后图片
    private String c_tmp_yuan_pic = "";

    //Js接口
    private String c_tmp_dh_w = "0";
    private String c_tmp_dh_h = "0";
    private String c_tmp_dh_top = "0";
    private String c_tmp_dh_left = "0";


    private String c_cur_ptmb_mbid = "";//当前模板ID
    //模板设置相关
    private String c_cur_ptmb_falg = "0";//分享成功或失败后重置为0
    private String c_cur_ptmb_width = "351";//默认宽度
    private String c_cur_ptmb_height = "351";//默认高度
    private String c_cur_ptmb_pic = "";

    private String c_tmp_zjsy_isbg = "1";//保存与分享，默认为保存1
    private String c_tmp_zjsy_bgwz = "";//保存与分享后的图片路径存放
    /**
     * Modes 1 and 3 draw directly, and modes 2 and 4 generate in high definition, as handled in
     * case 17.
     */
    private int c_tmp_3d_fs = 1;//1、3直接绘制，2、4高清生成

    //音频
    private MusicPlayer cur_mp3play = new MusicPlayer();//定义mp3播放类
    private String cur_mp3_url = "";//定义mp3播放地址

    private int c_tmp_iscrepdf = 2;//声明是否是创建pdf
    /**
     * This ID is fixed for the activity's lifetime. It is used both to add and to delete the same
     * GIF layer on the page.
     */
    /**
     * Timestamp-based id, so each screen instance tags its own animated element in the page
     * scripts.
     */
    private String tmp_dhid = "dh" + System.currentTimeMillis();

    private boolean c_tmp_ishd_flag = false;//是否是高清模式

    private ProgressDialog progressDialog;//加载等待

    private final int REQUEST_PIC_CODE = 1007;
    private final int REQUEST_PICBG_CODE = 1008;
    private final int REQUEST_PICBGCJ_CODE = 1009;
    private final int RETURN_CLIP_CODE = 1010;
    private final int PERMISSION_WRITE_CODE_C = 2004;
    private final int RETURN_PAYJS_CODE = 1003;
    private final int REQUEST_SYPIC_CODE = 1011;
    private final int REQUEST_CODE_3D_SEL = 1012;
    private final int REQUEST_CODE_3D_PIC = 1013;
    private final int REQUEST_CODE_PICK_PIC = 1014;
    private final int RETURN_CODE_MP3 = 2001;

    /**
     * These are fixed numeric choices kept as strings.
     */
    private String[] txt_cynums = new String[]{"1", "3", "6", "8", "9", "10", "11", "12", "16", "18", "20", "21", "22", "28", "33",
            "36", "66", "68", "88", "99"};

    /**
     * 分享结果提示
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA media) {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.app_share) + getResources().getString(R.string.nav_success));
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable e) {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.app_share) + getResources().getString(R.string.nav_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.app_share) + getResources().getString(R.string.quxiao_btn));
        }

        @Override
        public void onStart(SHARE_MEDIA media) {
        }
    };

    /**
     * 模板分享结果提示，成功或失败后重置模板状态
     */
    private UMShareListener umShareListener_a = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA media) {
            // Only success or error resets the template flag. A cancelled share leaves
            // c_cur_ptmb_falg unchanged.
            c_cur_ptmb_falg = "0";
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.app_share) + getResources().getString(R.string.nav_success));
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable e) {
            c_cur_ptmb_falg = "0";
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.app_share) + getResources().getString(R.string.nav_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.app_share) + getResources().getString(R.string.quxiao_btn));
        }

        @Override
        public void onStart(SHARE_MEDIA media) {
        }
    };

    /**
     * Handler异步线程：action=99（关闭等待）
     * action=2:读取模板数据，切换到模板选项
     * action=3:显示动画并绘制
     * action=5:pdf操作
     * action=6:加载默认字体项
     * action=9:视频贺卡状态切换
     * action=10:弹出提示框
     * action=11:隐藏编辑框
     * action=13:执行前端javascript方法
     * action=14:图片保存后选择清晰度
     * action=15:保存后跳转保存或分享
     * action=16:点击模板切换，显示当前状态
     * action=17:按模式绘制或高清生成
     * action=18:生成视频数据
     * action=20:加载框消失，弹出提示
     * action=22:生成视频
     * action=23:图片裁剪方法
     * action=24:执行生成
     * action=30:加载对话框提示
     * action=37:下载字体文件
     */
    /**
     * All JavaScript callbacks reach the UI through this handler by message code: 9, 11, 13 to 18.
     * It must be set before the page can call in.
     */
    Handler load_handler = new Handler(Looper.getMainLooper()) {
        //处理消息
        public void handleMessage(Message msg) {
            Bundle b = null;
            String str = "";
            int cur_oldx = 0;
            int cur_oldy = 0;
            int cur_newx = 0;
            int cur_newy = 0;
            switch (msg.what) {
                case 99:
                    closeloadshowpar(false);
                    break;
                case 2:
                    b = msg.getData();
                    str = b.getString("msg_a");
                    webztptmbtojson(str);

                    // The template tab is highlighted and the other four tabs are reset. Only the
                    // template strip stays visible among the panels below.
                    btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line_effect);
                    btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_gifsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_yhsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_ccsel.setBackgroundResource(R.drawable.switch_line);

                    hsview_photoptview_mb.setVisibility(View.VISIBLE);
                    hsview_photoptview_ys.setVisibility(View.GONE);
                    rlay_photoptview_dhwv.setVisibility(View.GONE);

                    lay_photoptview_yhset.setVisibility(View.GONE);
                    lay_photoptview_chicun.setVisibility(View.GONE);
                    break;
                case 3:
                    // ShowDH is loaded first. Drawing waits 100 ms on a new main-thread handler so
                    // the page has a chance to apply the animation before webqqdraw() captures it.
                    mWebmainView.loadUrl("javascript:ShowDH('" + c_cur_ptmb_pic + "',0);");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            webqqdraw();
                        }
                    }, 100);
                    // The loading dialog closes right away, before the delayed draw has run.
                    closeloadshowpar(false);
                    break;
                case 5:
                    printPDFFile(mWebmainView);
                    c_tmp_ishd_flag = false;
                    break;
                case 6:
                    onFontslist();
                    break;
                case 9:
                    // Modes 1 and 2 add the current picture as a GIF layer. An empty
                    // c_cur_ptmb_pic means no animation is selected, so the layer is removed,
                    // music stops and the screen returns to save/share. Other modes rebuild the
                    // web layout from the current template size.
                    if (c_afferent_fs == 1 || c_afferent_fs == 2) {
                        mWebmainView.loadUrl("javascript:Addgifpic('0','" + tmp_dhid + "','0','','" + c_cur_ptmb_pic + "','');");
                        //判断按钮显示
                        if (c_cur_ptmb_pic.length() == 0) {
                            txt_photoptview_queren.setText(getResources().getString(R.string.sy_bcfx));
                            img_photoptview_queren.setImageResource(R.drawable.nav_share);

                            if (c_afferent_fs == 1) {
                                txt_photoptview_title.setText(getResources().getString(R.string.nav_zppt));
                            } else {
                                txt_photoptview_title.setText(getResources().getString(R.string.nav_hzh));
                            }

                            mWebmainView.loadUrl("javascript:delGifele('" + tmp_dhid + "');");

                            show_photoptview_dhwv.loadUrl("javascript:changeSel(0);");
                            ray_photoptview_music.setVisibility(View.GONE);

                            cur_mp3_url = "";
                            if (cur_mp3play != null) {
                                cur_mp3play.pauseMusic();
                            }
                        } else {
                            txt_photoptview_queren.setText("生成视频");
                            img_photoptview_queren.setImageResource(R.drawable.btn_done_selector);
                            txt_photoptview_title.setText("视频制作");
                            ray_photoptview_music.setVisibility(View.VISIBLE);

                            // The music list is loaded only the first time video mode is entered.
                            // After that, the chosen URL is kept.
                            if (cur_mp3_url.length() == 0) {
                                initmp3data("");
                            }
                        }
                    } else {
                        // Float.valueOf throws NumberFormatException if the template width or
                        // height string is not numeric. Both default to "351".
                        setweblay(2, "", c_cur_ptmb_mbid, Float.valueOf(c_cur_ptmb_width), Float.valueOf(c_cur_ptmb_height));
                    }
                    break;
                case 10:
                    // Setting this before dismissing means that if the dialog is shown again it
                    // can be closed by touching outside it.
                    progressDialog.setCanceledOnTouchOutside(true);
                    progressDialog.dismiss();
                    b = msg.getData();
                    str = b.getString("msg_b");
                    ((pubapplication) getApplication()).showpubDialog(PhotoPTView.this, "提示", str);
                    break;
                case 11:
                    //收起编辑框
                    b = msg.getData();
                    cur_oldx = b.getInt("msg_a");
                    // Only codes 0 and 2 hide the edit panel. Any other value leaves it as it is.
                    if (cur_oldx == 0 || cur_oldx == 2) {
                        if (flay_photoptview_edit != null) {
                            flay_photoptview_edit.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 13:
                    //执行前端javascript方法
                    b = msg.getData();
                    String cur_fun = b.getString("msg_a");
                    String cur_canshu = b.getString("msg_b");
                    // The argument is inserted inside single quotes without escaping, so it must
                    // not contain a quote or a backslash or the JavaScript call breaks.
                    mWebmainView.loadUrl("javascript:" + cur_fun + "('" + cur_canshu + "');");
                    break;
                case 14:
                    closeloadshowpar(false);

                    // An empty save path means saving failed, so the quality choice is skipped and
                    // an error is shown.
                    if (c_tmp_zjsy_bgwz.length() > 0) {
                        MMAlert.showAlert(PhotoPTView.this,
                                getString(R.string.select_addfs),
                                getResources().getStringArray(R.array.select_gqsel_item),
                                null, new MMAlert.OnAlertSelectId() {
                                    @Override
                                    public void onClick(int whichButton) {
                                        switch (whichButton) {
                                            case 0://标清
                                                closeloadshowpar(true);
                                                webqjtdraw();
                                                closeloadshowpar(false);
                                                break;
                                            case 1://高清
                                                // High definition is allowed for uservip values 1,
                                                // 2, 5 or 6, or when c_afferent_flag is "1".
                                                // Otherwise the payment prompt appears only if
                                                // c_cur_dhcd_flag contains "|hyfw|" after position
                                                // 0; if not, the choice does nothing.
                                                if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") || c_afferent_flag.equalsIgnoreCase("1")) {
                                                    c_tmp_ishd_flag = true;
                                                    //本地操作
                                                    closeloadshowpar(true);
                                                    //网页端图片放大
                                                    mWebmainView.loadUrl("javascript:loadHDimage();");
                                                    // This must be set before the delayed load_Thread(5,
                                                    // ...) call runs, because that path reads it to
                                                    // decide between PDF and image output.
                                                    c_tmp_iscrepdf = 2;
                                                    //延时两秒,等待网页端数据加载完成
                                                    new Handler().postDelayed(new Runnable() {
                                                        public void run() {
                                                            load_Thread(5, 0, "", "1");
                                                        }
                                                    }, 2000);
                                                } else if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") > 0) {
                                                    new AlertDialog.Builder(PhotoPTView.this).setTitle(getResources().getString(R.string.hint_title)).setMessage(getResources().getString(R.string.zppt_pdfviphint)).setPositiveButton(getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            jumpuserpay();
                                                        }
                                                    }).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                        }
                                                    }).show().setCanceledOnTouchOutside(false);
                                                }
                                                break;
                                        }
                                    }
                                });
                    } else {
                        pubapplication pub = ((pubapplication) getApplication());
                        pub.showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title), "图片保存失败。");
                    }
                    break;
                case 15:
                    closeloadshowpar(false);

                    // A jump happens only in share mode ("0"). With save mode "1" even a
                    // successful save shows the failure dialog here.
                    if (c_tmp_zjsy_isbg.equalsIgnoreCase("0") && c_tmp_zjsy_bgwz.length() > 0) {
                        jumpsaveorshare();
                    } else {
                        pubapplication pub = ((pubapplication) getApplication());
                        pub.showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title), "图片保存失败。");
                    }
                    break;
                case 16:
                    //点击模板切换，显示当前状态(还原界面静态数据)
                    closeloadshowpar(true);
                    btn_photoptview_mbsel.setText(R.string.zppt_cut);
                    btn_photoptview_yssel.setText(R.string.zppt_move);

                    webhbjtdraw(0);
                    //切换模板的时候，重置图层状态
                    i_tmp_iscp = 0;
                    break;
                case 17:
                    if (c_tmp_zjsy_bgwz.length() > 0) {
                        // Modes 1 and 3 draw the standard image straight away. Modes 2 and 4 run
                        // the same delayed high-definition path as the "high" choice in case 14.
                        // Any other value leaves the loading dialog open.
                        if (c_tmp_3d_fs == 1 || c_tmp_3d_fs == 3) {
                            webqjtdraw();
                            closeloadshowpar(false);
                        } else if (c_tmp_3d_fs == 2 || c_tmp_3d_fs == 4) {
                            // This flag is set before generation starts and is reset in case 5
                            // once printPDFFile has been called.
                            c_tmp_ishd_flag = true;
                            //网页端图片放大
                            mWebmainView.loadUrl("javascript:loadHDimage();");
                            c_tmp_iscrepdf = 2;
                            //延时两秒,等待网页端数据加载完成
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    load_Thread(5, 0, "", "1");
                                }
                            }, 2000);
                        }
                    } else {
                        closeloadshowpar(false);
                        pubapplication pub = ((pubapplication) getApplication());
                        pub.showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title), "图片保存失败。");
                    }
                    break;
                case 18:
                    // The animation bounds are strings parsed with Integer.valueOf below. Only
                    // null is checked here, so a non-numeric value throws NumberFormatException on
                    // the main thread.
                    if (c_tmp_dh_left == null || c_tmp_dh_top == null || c_tmp_dh_w == null || c_tmp_dh_h == null) {
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.dismiss();
                        pubapplication pub = ((pubapplication) getApplication());
                        pub.showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.nav_operation) + getResources().getString(R.string.nav_fail) + "，参数错误。");
                    } else {
                        // Mode 1 only re-encodes the MP4 at i_tmp_mp4_w x i_tmp_mp4_h, which
                        // default to 750x750. Other modes build the video from the animation
                        // rectangle with a zero output size.
                        if (c_afferent_fs == 1) {
                            //压缩mp4
                            resizemp4(i_tmp_mp4_w, i_tmp_mp4_h);
                        } else {
                            //生成视频
                            webpicgiftomp4("", 0, 0, Integer.valueOf(c_tmp_dh_left), Integer.valueOf(c_tmp_dh_top), Integer.valueOf(c_tmp_dh_w), Integer.valueOf(c_tmp_dh_h));
                        }
                    }
                    break;
                case 20:
                    //加载框消失
                    closeloadshowpar(false);
                    b = msg.getData();
                    str = b.getString("msg_a");
                    //提示框
                    pubapplication pub = ((pubapplication) getApplication());
                    pub.showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title), str);
                    break;
                case 22:
                    b = msg.getData();
                    str = b.getString("msg_a");
                    // Unlike case 18, this path has no null check on the four bounds before
                    // Integer.valueOf.
                    webpicgiftomp4(str, i_tmp_mp4_w, i_tmp_mp4_h, Integer.valueOf(c_tmp_dh_left), Integer.valueOf(c_tmp_dh_top), Integer.valueOf(c_tmp_dh_w), Integer.valueOf(c_tmp_dh_h));
                    break;
                // The crop rectangle arrives as left/top/width/height in the bundle keys msg_l,
                // msg_t, msg_w and msg_h. A missing key reads as 0.
                case 23:
                    b = msg.getData();
                    cur_oldx = b.getInt("msg_l");
                    cur_oldy = b.getInt("msg_t");
                    cur_newx = b.getInt("msg_w");
                    cur_newy = b.getInt("msg_h");
                    if (b_tmp_yuan_bmap != null && !b_tmp_yuan_bmap.isRecycled()) {
                        //记录当前压缩后大小数据
                        c_tmp_zip_w = cur_newx;
                        c_tmp_zip_h = cur_newy;
                        txt_photoptview_tpzipcjcc.setText("(裁剪后：" + cur_newx + "x" + cur_newy + ")");
                        txt_photoptview_tpzipyshcc.setText("压缩后：" + c_tmp_zip_w + "x" + c_tmp_zip_h);
                        // The previous crop is recycled before a new one is created, so at most
                        // one cropped copy is held alongside the source bitmap.
                        if (b_tmp_cat_bmap != null && !b_tmp_cat_bmap.isRecycled()) {
                            //释放上次裁剪图片
                            b_tmp_cat_bmap.recycle();
                            b_tmp_cat_bmap = null;
                            System.gc();
                        }
                        try {
                            if (b_tmp_yuan_bmap != null && !b_tmp_yuan_bmap.isRecycled()) {
                                b_tmp_cat_bmap = Bitmap.createBitmap(b_tmp_yuan_bmap, cur_oldx, cur_oldy, cur_newx, cur_newy);
                                ByteArrayOutputStream str_cat_out = new ByteArrayOutputStream();
                                b_tmp_cat_bmap.compress(Bitmap.CompressFormat.JPEG, c_tmp_zip_zl, str_cat_out);
                                byte[] bytes = str_cat_out.toByteArray();
                                if (bytes != null && bytes.length > 0) {
                                    // The compressed JPEG length is floored to whole kilobytes.
                                    // For example, 150000 bytes / 1024.0 = 146.48, shown as 146KB,
                                    // and anything under 1024 bytes shows as 0KB.
                                    int kbSize = (int) (bytes.length / 1024.0);
                                    txt_photoptview_tpzipyshdx.setText("大小压缩后(约)：" + kbSize + "KB");
                                }
                                // Only the reported size is kept. The encoded bytes themselves are
                                // discarded, and b_tmp_cat_bmap keeps the uncompressed crop.
                                str_cat_out.reset();
                            } else {
                                // This branch is reached only if the source bitmap was recycled
                                // between the outer check and this one. In that case the reference
                                // is cleared before readyuanpic(2, ...) reloads it from
                                // c_tmp_yuan_pic.
                                if (b_tmp_yuan_bmap.isRecycled()) {
                                    b_tmp_yuan_bmap = null;
                                    //如果被系统释放，重新获取
                                    readyuanpic(2, c_tmp_yuan_pic);
                                    txt_photoptview_tpzipyshdx.setText("大小压缩后：重新计算中");
                                }
                            }
                        } catch (Exception e) {
                            txt_photoptview_tpzipyshdx.setText("大小压缩后：计算中...");
                        }
                    } else {
                        if (b_tmp_yuan_bmap != null && b_tmp_yuan_bmap.isRecycled()) {
                            b_tmp_yuan_bmap = null;
                            //如果被系统释放，重新获取
                            readyuanpic(2, c_tmp_yuan_pic);
                            txt_photoptview_tpzipyshdx.setText("大小压缩后：重新计算中");
                        }
                    }
                    break;
                case 24:
                    load_Thread(5, 0, "", "1");
                    break;
                case 30:
                    //加载框提示框更新
                    b = msg.getData();
                    str = b.getString("msg_a");
                    // progressDialog may not have been created yet when a progress update arrives,
                    // so null is checked here. Cases 10 and 18 dismiss it without this check.
                    if (progressDialog != null) {
                        progressDialog.setMessage(str);
                    }
                    break;
                case 37:
                    //下载字体文件
                    webfontsdatatoxml();
                    break;
                default:
                    break;
            }
        }
    };

	// 3-由拼图首页进入 4-由挑战游戏首页进入 5-幼儿园从相册选图 6-表达和沟通类从相册选图 7-晨晚检类从相册选图 8-离园管家类从相册选图
	// 9-由源码过来拼图模板 10-从相册选择抠图进入 11-从原创大师首页模板进入 12-从猜成语第一步进入 13-从手持海报进入  14-从配图文本进入
	private int c_afferent_num=2;  //传入可用图片数，可自动去片点位，为X

	private int c_afferent_oldnum=0 ;//图片点位时的传入可用图片数 ,主要用于单页或双页验证

	private int c_afferent_width=0; //传入点位图的宽度

	private int c_afferent_height=0; //传入点位图的高度	

	private String c_afferent_linkid=""; //传入点位布局的编号

	private String c_afferent_hlid="";  //传入点位布局风格分类编号

	private String c_afferent_type=""; //传入点位布局单冼模式的布局分类编号

	private String c_afferent_sort=""; //传入点位布局风格分类细分N,N点以上细分到具体分类上,双击返回上级,非N点后单冼选择

	private String c_afferent_xl="";   //传入点位布局风格分类选择

	private String c_afferent_piclist="";  //传入当前已经选择的图库

	private String c_afferent_title="";//传入已经输入的标题

	private String c_afferent_pic="";  //传入已经有的封面

	private String c_afferent_tag="";  //传入可用扫描二维码时的tag码

	private String c_afferent_locpic="";  //传入用于加密及混淆比较的线上已入布局主图

	private String c_afferent_price="0";  //传入电子相册的金币价格不可修改

	private String c_afferent_lochbid=""; //传入留言板的布局布局			

	private String c_afferent_locbody=""; //传入拍照页面话题

	private String c_afferent_mrtxt=""; //传入留言翻页时的模板文字	

	private boolean c_is_lochb=false;	

	//默认点位图尺寸
	/**
	 * These fallback source dimensions are scaled by the size percentage when no crop region is
	 * set.
	 */
	//模板比例
	private float i_tmp_moren_w=351.0F;

	private float i_tmp_moren_h=351.0F;

	private int i_tmp_pic_w=65;

	private int i_tmp_pic_h=65;

	Button btn_photoptview_thpic;

	//传入参数 结束
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and setContentView, because Android refuses a window
		// feature request once content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The empty branch is intended: users whose VIP code is 1, 2, 5 or 6 keep screenshots
        // allowed. Every other code, including an empty one, gets FLAG_SECURE.
        if(((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
        		||((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
        		||((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
        		||((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
        	;  
        else
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);				
        setContentView(R.layout.photoptview);
        //强制非主线程网络操作
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()   // or .detectAll() for all detectable problems
                .penaltyLog().build());
		// penaltyDeath ends the process on any leaked SQLite object, so every cursor or database
		// opened from this screen must be closed.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());                
        //取得传递参数，开始
        Bundle i_get = getIntent().getExtras();  
        // A missing int extra reads as 0, which matches none of the style branches below and keeps
        // the 351x351 defaults.
        this.c_afferent_fs = i_get.getInt("c_in_fs");
        // Both fields start from the same value. c_afferent_num may change later, while
        // c_afferent_oldnum keeps the number that was passed in.
        this.c_afferent_oldnum =c_afferent_num= i_get.getInt("c_in_num");
		this.c_afferent_width=i_get.getInt("c_in_width");
		this.c_afferent_height=i_get.getInt("c_in_height");		
		// These two strings are taken without a null check. c_afferent_piclist has length() called
		// on it at the end of onCreate, so the caller must always supply c_in_piclist.
		this.c_afferent_linkid=i_get.getString("c_in_linkid");
		this.c_afferent_piclist=i_get.getString("c_in_piclist");		
        if(i_get.getString("c_in_hlid")!=null)
		this.c_afferent_hlid=i_get.getString("c_in_hlid");
        if(i_get.getString("c_in_type")!=null)
		this.c_afferent_type=i_get.getString("c_in_type");
        if(i_get.getString("c_in_sort")!=null)
		this.c_afferent_sort=i_get.getString("c_in_sort");		
        if(i_get.getString("c_in_xl")!=null)
		this.c_afferent_xl=i_get.getString("c_in_xl");		
        if(i_get.getString("c_in_title")!=null)
		this.c_afferent_title=i_get.getString("c_in_title");		
        if(i_get.getString("c_in_pic")!=null)
		this.c_afferent_pic=i_get.getString("c_in_pic");
		  
        if(i_get.getString("c_in_tag")!=null)
		this.c_afferent_tag=i_get.getString("c_in_tag");		   
        if(i_get.getString("c_in_locpic")!=null)
		this.c_afferent_locpic=i_get.getString("c_in_locpic");		  
        if(i_get.getString("c_in_price")!=null)
		this.c_afferent_price=i_get.getString("c_in_price");		 
        if(i_get.getString("c_in_flag")!=null)
		this.c_afferent_flag=i_get.getString("c_in_flag");
        // An empty c_in_lochbid leaves c_is_lochb false. Only a non-empty id turns the
        // message-board mode on.
        if(i_get.getString("c_in_lochbid")!=null){
		  this.c_afferent_lochbid=i_get.getString("c_in_lochbid");
		  if(this.c_afferent_lochbid.length()>0)
			  this.c_is_lochb=true;
        }
        if(i_get.getString("c_in_loctext")!=null)
		  this.c_afferent_locbody=i_get.getString("c_in_loctext");
		  
        if(i_get.getString("c_in_mrtxt")!=null)
		  this.c_afferent_mrtxt=i_get.getString("c_in_mrtxt");	
		//取得传递参数，结束

		if(this.c_afferent_flag.equalsIgnoreCase("1")||this.c_afferent_price.equalsIgnoreCase("0"))	{
		  this.c_cur_ptmb_falg="0";	//无边距
		}else{
			if(((pubapplication) PhotoPTView.this.getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0"))
			  this.c_cur_ptmb_falg="0";		//无版权则无边距
			else
			  this.c_cur_ptmb_falg="1";		//有版权则有边距
		}
		
		  
		// Style 2 uses the fixed tall 294x441 point map with 80x120 thumbnails.
		if(this.c_afferent_fs==2){   //高度比例的不用用
			this.i_tmp_moren_w=294;
			this.i_tmp_moren_h=441;
			this.i_tmp_pic_w=80;
			this.i_tmp_pic_h=120;			
		}else if(this.c_afferent_fs==3){	//不定尺寸的布局布置固定尺寸
			this.i_tmp_pic_w=80;
			this.i_tmp_pic_h=120;
			this.i_tmp_moren_w=this.c_afferent_width;
			this.i_tmp_moren_h=this.c_afferent_height;
			this.c_cur_ptmb_width="540";
			this.c_cur_ptmb_height="960";
			
			this.c_cur_ptmb_pic="https://imgs.app.example/Uploads/syspic/htsc/tplb_20190404182040.gif";	
		}else if(this.c_afferent_fs==5){	//手机版的比例样式	
			this.i_tmp_pic_w=80;
			this.i_tmp_pic_h=120;
			// Styles 5, 6 and 8 overwrite the passed width and height with fixed phone sizes:
			// 320x486, 375x503 and 375x570.
			this.c_afferent_width=320;
			this.c_afferent_height=486;				
			this.i_tmp_moren_w=320;
			this.i_tmp_moren_h=486;
			this.c_cur_ptmb_width="320";
			this.c_cur_ptmb_height="486";						
		}else if(this.c_afferent_fs==6){	//手机版的比例样式	
			this.i_tmp_pic_w=80;
			this.i_tmp_pic_h=120;
			this.c_afferent_width=375;
			this.c_afferent_height=503;				
			this.i_tmp_moren_w=375;
			this.i_tmp_moren_h=503;
			this.c_cur_ptmb_width="375";
			this.c_cur_ptmb_height="503";						
		}else if(this.c_afferent_fs==8){	//手机版的比例样式	
			this.i_tmp_pic_w=80;
			this.i_tmp_pic_h=120;
			this.c_afferent_width=375;
			this.c_afferent_height=570;				
			this.i_tmp_moren_w=375;
			this.i_tmp_moren_h=570;
			this.c_cur_ptmb_width="375";
			this.c_cur_ptmb_height="570";						
		}else if(this.c_afferent_fs==10||this.c_afferent_fs==11){	//题名卡，电子 固定尺寸	
			this.i_tmp_pic_w=80;
			this.i_tmp_pic_h=120;
			this.i_tmp_moren_w=this.c_afferent_width;
			this.i_tmp_moren_h=this.c_afferent_height;
			this.c_cur_ptmb_width="375";
			this.c_cur_ptmb_height="375";
		}
		
		// Runs after all sizes are settled, and before the button below is used.
		this.onInit();	
		//无留言板布局且尚未选图时显示重新挑图按钮
		if(this.c_afferent_lochbid.length()==0&&this.c_afferent_num>0&&this.c_afferent_piclist.length()==0)
		this.btn_photoptview_thpic.setVisibility(View.VISIBLE);
	}	

    LinearLayout lay_photoptview_top, lay_photoptview_sort, lay_photoptview_ys, lay_photoptview_axnummb;

    RelativeLayout ray_photoptview_save, rlay_photoptview_ptmb, rlay_photoptview_xkcs;

    TextView txt_photoptview_hint, txt_photoptview_set;

    // 底部布局
    Button btn_photoptview_th3dt, btn_photoptview_zypt;

    GridView mGridview_ptmb, mGridview_ptys, mGridview_ccmb, gview_photoptview_axmb;

    SeekBar sbar_photoptview_yh_tmd;

    private View loadshowFramelayout = null,loadshowFrameVIPlayout = null,loadshowFrameEwmlayout = null,zjsyFramelayout = null;

    DisplayMetrics c_pub_dm;

    /**
     * Set to true only after the sliders are given their starting positions; the seek bar
     * listeners ignore changes until then.
     */
    //初始化文本属性完成后置为 true
    /**
     * Both seek bar listeners act only while this is true, so progress changes made while it is
     * false leave the zip size and quality untouched.
     */
    private boolean c_tmp_is_progress = false;

    //竖版
    private int c_screen_w = 480;

    private int c_screen_h = 800;

    /**
     * Example: with the 351x351 default template and 1.5, webqqdraw resizes the capture to
     * 526x526, since (int) truncates 526.5.
     */
    private double c_dh_ksms = 1.5;

    private String c_cur_ptmb_type = "0";

    private WebView show_photoptview_xkcs;

    //设置水印----------------
    private int c_tmp_addsy_fs = 1;

    private String c_tmp_zjsy_sywz = "rightBottom", c_tmp_3d_pic = "";

    List<String> tmppic_list = new ArrayList<>();

    private String c_cur_pturl = "";

    private boolean c_cur_ischunqx = false;

    private IWXAPI weixin_api;

    private String c_tmp_pdf_file = "";

    //弹出的键盘管理类
    InputMethodManager tmp_cur_imm;

    private int cur_hl_type = 0;

    /**
     * Id of the page element being edited; empty means nothing is selected and confirm is refused.
     */
    //文字相关设置
    private String cur_hl_itemid = "", cur_hl_page = "1", cur_hl_width = "400", cur_hl_height = "400";

    //选中文本的 zindex
    //选中的文本内容
    private String cur_hl_opacity = "1", cur_hl_radius = "0", cur_hl_zindex = "", cur_hl_is3d = "0", cur_hl_isgl = "", cur_hl_txt = "", cur_hl_vurl="";

    //设置 字体的位置
    private int c_tmp_spset_font_wz = 0;

    /**
     * Holds the font size as a decimal string with no unit, or stays empty until the size bar is
     * first moved.
     */
    /**
     * Holds the picked font colour as a "#rrggbb" string, or stays empty until a colour swatch is
     * tapped.
     */
    //设置 字体大小
    //设置 行高
    //设置 字间距(两个字之间的间距)
    //设置 字符特效加粗
    //设置 字符特效下划线
    //设置 字符特效斜体
    //设置 字符特效中划线
    private String c_tmp_spset_font_size = "", c_tmp_spset_font_color = "", c_tmp_spset_txt_lineH = "", c_tmp_spset_txt_jj = ""
                                                , c_tmp_spset_txt_jc = "", c_tmp_spset_txt_xhx = "", c_tmp_spset_txt_xt = "", c_tmp_spset_txt_zg = "";

    private int i_zypt_sel = -1;

    private String tmp_url_hl_edit = "/cjapi/readdatahelp.php?c_edit=eqy_";

    private String tmp_url_hl_add = "/cjapi/readdatahelp.php?c_add=eqy_";

    //选图相关
    private String c_tmp_img_locstr = "https://androidimg_";

    boolean c_tmp_is_loadfinish = false;

    String[] arr_tmp_txt;

    private class JsXKInterface {
        private Context dhContext;
        public JsXKInterface(Context c) {
            dhContext = c;
        }
        @JavascriptInterface
        public void readwebxkdata(String web_url_csai, String web_url_csbi, String web_url_scbg, String none, String none2) {
            c_tmp_zjsy_isbg = web_url_scbg;
            Message msg = new Message();
            msg.what = 13;
            Bundle data = new Bundle();
            data.putString("msg_a", web_url_csai);
            data.putString("msg_b", web_url_csbi);
            msg.setData(data);
            load_handler.sendMessage(msg);
        }
    }

    // 初始化
    private void onInit() {
        if (StoragePermissionCompat.checkLegacyWritePermission(this) != PackageManager.PERMISSION_GRANTED) {
            c_cur_ischunqx = false;
        } else {
            c_cur_ischunqx = true;
            ((pubapplication) getApplication()).addsdquanxian(1);
        }
        c_pub_dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(c_pub_dm);

        tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        c_screen_w = c_pub_dm.widthPixels - 20;
        c_screen_h = c_pub_dm.heightPixels - ((pubapplication) getApplication()).getStatusHeight(this) - getResources().getDimensionPixelSize(R.dimen.ConversationItemHeight) - getResources().getDimensionPixelSize(R.dimen.photo_thum_95) - 20;
        if (c_afferent_fs == 2 || c_afferent_fs == 3 || c_afferent_fs == 5 || c_afferent_fs == 11) {
            c_screen_h = c_screen_h - getResources().getDimensionPixelSize(R.dimen.hd_sort);
        }
        if (c_afferent_fs == 7) {
            c_screen_w = c_screen_w - 20;
            c_screen_h = c_pub_dm.heightPixels - ((pubapplication) getApplication()).getStatusHeight(this) - getResources().getDimensionPixelSize(R.dimen.ConversationItemHeight) - getResources().getDimensionPixelSize(R.dimen.photo_down_w) - 20 - 20;
            c_afferent_width = c_screen_w;
            c_afferent_height = c_screen_h;
            i_tmp_moren_w = c_afferent_width; i_tmp_moren_h = c_afferent_height;
            c_cur_ptmb_width = "" + c_afferent_width; c_cur_ptmb_height = "" + c_afferent_height;
        }

        c_tmp_pdf_file = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + ((pubapplication) getApplication()).c_pub_cur_user + "_" + "tmpPDF.pdf";

        weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");

        RelativeLayout root = (RelativeLayout) findViewById(R.id.photoptview_RLayout);
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null); //得到加载视图
        root.addView(loadshowFramelayout,
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);//添加到主窗口上
        loadshowFramelayout.setVisibility(View.GONE);
        loadshowFrameVIPlayout = super.getLayoutInflater().inflate(R.layout.framevipshow, null); //得到加载视图
        root.addView(loadshowFrameVIPlayout,
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);//添加到主窗口上
        loadshowFrameVIPlayout.setVisibility(View.GONE);
        onFrameVIPInit();
        loadshowFrameEwmlayout = super.getLayoutInflater().inflate(R.layout.frameewmshow, null); //得到加载视图
        root.addView(loadshowFrameEwmlayout,
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);//添加到主窗口上
        loadshowFrameEwmlayout.setVisibility(View.GONE);

        if(c_afferent_fs == 5 || c_afferent_fs == 7){
            zjsyFramelayout = super.getLayoutInflater().inflate(R.layout.framezjsy, null); //得到加载视图
            root.addView(zjsyFramelayout,
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);//添加到主窗口上
            zjsyFramelayout.setVisibility(View.GONE);
            onFrameZJSYInit();
        }

        txt_photoptview_hint = (TextView) findViewById(R.id.txt_photoptview_hint);
        txt_photoptview_hint.setText(getResources().getString(R.string.zppt_ydts));
        txt_photoptview_hint.setVisibility(View.GONE);
        txt_photoptview_hint.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (c_afferent_fs == 7) {
                    mWebmainView.loadUrl("javascript:remake();");
                }
            }
        });
        txt_photoptview_title = (TextView) findViewById(R.id.txt_photoptview_title);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(null);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        FFmpegKit.cancel();
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.dismiss();
                        return true;
                    }
                }
                return false;
            }
        });

        ImageView img_photoptview_return = (ImageView) findViewById(R.id.img_photoptview_return);
        img_photoptview_return.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                closepub();
            }
        });

        btn_photoptview_thpic = (Button) findViewById(R.id.btn_photoptview_thpic);
        btn_photoptview_thpic.setVisibility(View.GONE);
        btn_photoptview_thpic.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (c_afferent_fs == 14) {
                    ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(PhotoPTView.this, 1007); // 打开相册
                } else {
                    mWebmainView.loadUrl("javascript:changeShowType(1);");
                    if (c_afferent_fs == 1) {
                        selmorepic();
                    } else if (c_afferent_fs == 7) {
                        if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") ||
                                ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") ||
                                ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") ||
                                ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
                            ImageSelector.builder().useCamera(false).setSingle(false).canPreview(false).setMaxSelectCount(c_afferent_num).start(PhotoPTView.this, 1007); // 打开相册
                        } else {
                            Dialog alertDialog = new AlertDialog.Builder(PhotoPTView.this).setTitle(getResources().getString(R.string.hint_title))
                                    .setMessage("您好，目前免费会员只能选择5张图片，VIP会员最多可以选20张图片。")
                                    .setPositiveButton("马上升级", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            jumpuserpay();
                                        }
                                    })
                                    .setNegativeButton("去选图", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            ImageSelector.builder().useCamera(false).setSingle(false).canPreview(false).setMaxSelectCount(5).start(PhotoPTView.this, 1007); // 打开相册
                                        }
                                    })
                                    .create();
                            alertDialog.show();
                            alertDialog.setCanceledOnTouchOutside(false);
                        }
                    } else {
                        ImageSelector.builder().useCamera(false).setSingle(false).canPreview(false).setMaxSelectCount(c_afferent_num).start(PhotoPTView.this, 1007); // 打开相册
                    }
                }
            }
        });

        RelativeLayout ray_photoptview_set = (RelativeLayout) findViewById(R.id.ray_photoptview_set);
        txt_photoptview_set = (TextView) findViewById(R.id.txt_photoptview_set);
        if (c_afferent_fs == 1) {
            txtfortime();
        } else if (c_afferent_fs == 3) {
            ImageView img_photoptview_set = (ImageView) findViewById(R.id.img_photoptview_set);
            txt_photoptview_set.setText(getResources().getString(R.string.txt_set_hint));
            img_photoptview_set.setImageResource(R.drawable.btn_set_selector);
        }
        ray_photoptview_set.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (c_afferent_fs == 1) {
                    selmorepic();
                } else if (c_afferent_fs == 3) {
                    String str_md_1100 = "", str_md_750 = "", str_md_500 = "";
                    if (c_dh_ksms == 1) {
                        str_md_750 = "　√";
                    } else if (c_dh_ksms == 1.5) {
                        str_md_500 = "　√";
                    } else {
                        str_md_1100 = "　√";
                    }
                    String[] select_dhtp_item = {getResources().getString(R.string.zppt_gqdhtp) + str_md_1100,
                            getResources().getString(R.string.zppt_wxbqxtp) + str_md_750,
                            getResources().getString(R.string.zppt_wxbqdtp) + str_md_500};
                    new AlertDialog.Builder(PhotoPTView.this).setIcon(android.R.drawable.ic_menu_more)
                            .setTitle(getResources().getString(R.string.zppt_selpicsize))
                            .setItems(select_dhtp_item, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case 0:
                                            c_dh_ksms = 0;
                                            break;
                                        case 1:
                                            c_dh_ksms = 1;
                                            break;
                                        case 2:
                                            c_dh_ksms = 1.5;
                                            break;
                                    }
                                }
                            }).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();
                } else if (c_afferent_fs == 5 || c_afferent_fs == 6 || c_afferent_fs == 10 || c_afferent_fs == 11 || c_afferent_fs == 14) {
                    ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(PhotoPTView.this, 1007); // 打开相册
                } else if (c_afferent_fs == 7) {
                    if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") ||
                            ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") ||
                            ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") ||
                            ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
                        ImageSelector.builder().useCamera(false).setSingle(false).canPreview(false).setMaxSelectCount(20).start(PhotoPTView.this, 1007); // 打开相册
                    } else {
                        Dialog alertDialog = new AlertDialog.Builder(PhotoPTView.this).setTitle(getResources().getString(R.string.hint_title))
                                .setMessage("您好，目前免费会员只能选择5张图片，VIP会员最多可以选20张图片。")
                                .setPositiveButton("马上升级", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        jumpuserpay();
                                    }
                                })
                                .setNegativeButton("去选图", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ImageSelector.builder().useCamera(false).setSingle(false).canPreview(false).setMaxSelectCount(5).start(PhotoPTView.this, 1007); // 打开相册
                                    }
                                })
                                .create();
                        alertDialog.show();
                        alertDialog.setCanceledOnTouchOutside(false);
                    }
                } else if (c_afferent_fs == 12 || c_afferent_fs == 13) {
                    ImageSelector.builder().useCamera(false).setSingle(false).canPreview(false).setMaxSelectCount(0).start(PhotoPTView.this, 1007); // 打开相册
                } else {
                    ImageSelector.builder().useCamera(false).setSingle(false).canPreview(false).setMaxSelectCount(20).start(PhotoPTView.this, 1007); // 打开相册
                }
            }
        });

        btn_photoptview_th3dt = (Button) findViewById(R.id.btn_photoptview_th3dt);
        btn_photoptview_th3dt.setVisibility(View.GONE);
        btn_photoptview_th3dt.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (c_afferent_fs == 14) {
                    ((pubapplication) getApplication()).c_cur_web_imgurl = "";
                    Intent intent = new Intent();
                    intent.setClass(PhotoPTView.this, UserMBSel.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("c_go_lb", 9);
                    bundle.putString("c_go_sort", "");
                    bundle.putString("c_go_type", "");
                    bundle.putString("c_go_id", "");
                    bundle.putString("c_go_yyid", "");
                    bundle.putString("c_go_price", "");
                    bundle.putInt("c_go_flag", 1);
                    bundle.putString("c_go_title", "");
                    bundle.putString("c_go_lxurl", "");
                    bundle.putString("c_go_lysc", "");
                    bundle.putString("c_go_isfhzt", "1");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 2001);
                } else {
                    ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).setMaxSelectCount(1).start(PhotoPTView.this, 1012); // 打开相册
                }
            }
        });

        TextView txt_photoptview_save = (TextView) findViewById(R.id.txt_photoptview_save);
        txt_photoptview_save.setText(R.string.txt_set_hint);
        ray_photoptview_save = (RelativeLayout) findViewById(R.id.ray_photoptview_save);
        ray_photoptview_save.setVisibility(View.GONE);
        if (c_afferent_fs == 1) {
            txt_photoptview_save.setText(R.string.tools_ptgame);
            ray_photoptview_save.setVisibility(View.VISIBLE);
            ImageView img_photoptview_save = (ImageView) findViewById(R.id.img_photoptview_save);
            img_photoptview_save.setImageResource(R.drawable.nav_ptgame);
        } else if (c_afferent_fs == 5 || c_afferent_fs == 7) {
            txt_photoptview_save.setText(R.string.tools_syset);
            ray_photoptview_save.setVisibility(View.VISIBLE);
        }
        ray_photoptview_save.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (c_afferent_fs == 1) {
                    closeloadshowpar(true);
                    mWebmainView.setDrawingCacheEnabled(true);
                    Bitmap b_pic = mWebmainView.getDrawingCache();
                    if (b_pic != null) {
                        int widthtmp = b_pic.getWidth(), heighttmp = b_pic.getHeight();
                        if (widthtmp > 1200 || heighttmp > 1200) {
                            if (b_pic.getHeight() > b_pic.getWidth()) {
                                widthtmp = 0;
                                heighttmp = 1200;
                            } else {
                                widthtmp = 1200;
                                heighttmp = 0;
                            }
                            ((pubapplication) getApplication()).c_pub_tmp_bitmap = ((pubapplication) getApplication()).PicdecodeFile_4(b_pic, widthtmp, heighttmp);
                        }
                    }
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mWebmainView.setDrawingCacheEnabled(false);
                        }
                    }, 500);
                    Intent intent = new Intent();
                    intent.setClass(PhotoPTView.this, PhotoPTView.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("c_in_fs", 14);
                    bundle.putInt("c_in_num", 1);
                    bundle.putInt("c_in_width", 320);
                    bundle.putInt("c_in_height", 486);
                    bundle.putString("c_in_linkid", "");
                    bundle.putString("c_in_hlid", "");
                    bundle.putString("c_in_type", "");
                    bundle.putString("c_in_sort", "");
                    bundle.putString("c_in_xl", "");
                    bundle.putString("c_in_piclist", "");
                    bundle.putString("c_in_title", "");
                    bundle.putString("c_in_pic", "");
                    bundle.putString("c_in_tag", "");
                    bundle.putString("c_in_locpic", "");
                    bundle.putString("c_in_price", "");
                    bundle.putString("c_in_flag", "0");
                    bundle.putString("c_in_lochbid", "");
                    bundle.putString("c_in_loctext", "");
                    bundle.putString("c_in_mrtxt", "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    closeloadshowpar(false);
                }
                else if (c_afferent_fs == 5 || c_afferent_fs == 7){
                    zjsyFramelayout.setVisibility(View.VISIBLE);
                }
                else {
                    loadshowFrameEwmlayout.setVisibility(View.VISIBLE);
                }
            }
        });

        img_photoptview_queren = (ImageView) findViewById(R.id.img_photoptview_queren);
        txt_photoptview_queren = (TextView) findViewById(R.id.txt_photoptview_queren);
        RelativeLayout ray_photoptview_queren = (RelativeLayout) findViewById(R.id.ray_photoptview_queren);
        ray_photoptview_queren.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (c_afferent_fs == 11) {
                    ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(PhotoPTView.this, 1007); // 打开相册
                } else if (c_afferent_fs == 14) {
                    chktoshare();
                } else {
                    if (c_afferent_fs == 1 || c_afferent_fs == 8 || c_afferent_fs == 10) {
                        mWebmainView.loadUrl("javascript:cancelEdit(0);");
                        if (c_afferent_fs == 1) {
                            flay_photoptview_edit.setVisibility(View.GONE);
                        }
                    }
                    if (!c_cur_ischunqx) {
                        Dialog alertDialog = new AlertDialog.Builder(PhotoPTView.this)
                                .setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.qx_write_title))
                                .setMessage(getResources().getString(R.string.qx_write_message))
                                .setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions(PhotoPTView.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                        , Manifest.permission.READ_EXTERNAL_STORAGE},
                                                2004);
                                    }
                                })
                                .setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .create();
                        alertDialog.show();
                        alertDialog.setCanceledOnTouchOutside(false);
                    } else {
                        if (c_afferent_fs == 1 && i_zypt_sel == 1) {
                            i_zypt_sel = 0;
                            mWebmainView.loadUrl("javascript:setFreeEditMode(" + i_zypt_sel + ");");
                            btn_photoptview_zypt.setText("自由拼图");
                        }
                        readscpic();
                    }
                }
            }
        });

        ray_photoptview_music = (RelativeLayout) findViewById(R.id.ray_photoptview_music);
        ray_photoptview_music.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ((pubapplication) getApplication()).c_cur_web_imgurl = "";
                Intent intent = new Intent();
                intent.setClass(PhotoPTView.this, UserMBSel.class);
                Bundle bundle = new Bundle();
                bundle.putInt("c_go_lb", 9);
                bundle.putString("c_go_sort", "");
                bundle.putString("c_go_type", "");
                bundle.putString("c_go_id", "");
                bundle.putString("c_go_yyid", "");
                bundle.putString("c_go_price", "");
                bundle.putInt("c_go_flag", 1);
                bundle.putString("c_go_title", "");
                bundle.putString("c_go_lxurl", "");
                bundle.putString("c_go_lysc", "");
                bundle.putString("c_go_isfhzt", "1");
                intent.putExtras(bundle);
                startActivityForResult(intent, 2001);
            }
        });

        rlay_photoptview_ptmb = (RelativeLayout) findViewById(R.id.rlay_photoptview_ptmb);
        lay_photoptview_sort = (LinearLayout) findViewById(R.id.lay_photoptview_sort);
        hsview_photoptview_mb = (HorizontalScrollView) findViewById(R.id.hsview_photoptview_mb);
        hsview_photoptview_ys = (LinearLayout) findViewById(R.id.hsview_photoptview_ys);
        hsview_photoptview_ys.setVisibility(View.GONE);
        rlay_photoptview_dhwv = (RelativeLayout) findViewById(R.id.rlay_photoptview_dhwv);
        rlay_photoptview_dhwv.setVisibility(View.GONE);
        lay_photoptview_yhset = (LinearLayout) findViewById(R.id.lay_photoptview_yhset);
        lay_photoptview_yhset.setVisibility(View.GONE);
        lay_photoptview_chicun = (LinearLayout) findViewById(R.id.lay_photoptview_chicun);
        lay_photoptview_chicun.setVisibility(View.GONE);
        rlay_photoptview_xkcs = (RelativeLayout) findViewById(R.id.rlay_photoptview_xkcs);
        rlay_photoptview_xkcs.setVisibility(View.GONE);
        lay_photoptview_axnummb = (LinearLayout) findViewById(R.id.lay_photoptview_axnummb);
        lay_photoptview_axnummb.setVisibility(View.GONE);
        lay_photoptview_top = (LinearLayout) findViewById(R.id.lay_photoptview_top);
        lay_photoptview_ys = (LinearLayout) findViewById(R.id.lay_photoptview_ys);
        lay_photoptview_ys.setVisibility(View.GONE);

        final TextView txt_photoptview_bg_tmd = (TextView) findViewById(R.id.txt_photoptview_bg_tmd);
        final SeekBar sbar_photoptview_bg_tmd = (SeekBar) findViewById(R.id.sbar_photoptview_bg_tmd);
        sbar_photoptview_bg_tmd.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
                txt_photoptview_bg_tmd.setText("" + seekBar.getProgress());
                mWebmainView.loadUrl("javascript:gaussianBlur(" + seekBar.getProgress() + ");");
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int arg1, boolean arg2) {
            }
        });

        btn_photoptview_mbsel = (Button) findViewById(R.id.btn_photoptview_mbsel);
        btn_photoptview_mbsel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (c_afferent_fs == 7) {
                    btn_photoptview_mbsel.setText(getResources().getString(R.string.zppt_cut) + "√");
                    btn_photoptview_yssel.setText(getResources().getString(R.string.zppt_move));
                    mWebmainView.loadUrl("javascript:changeImgType(1);");
                    ((pubapplication) getApplication()).showpubToast("提示：点击要裁剪的图片，然后按住图片边上的上下箭头图标，上下移动即可裁剪。");
                } else if (c_afferent_fs == 3) {
                    show_photoptview_dhwv.loadUrl("javascript:changeDHLB(1);");
                    btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line_effect);
                    btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line);
                } else if (c_afferent_fs == 12 || c_afferent_fs == 13) {
                    btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line_effect);
                    btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_gifsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_yhsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_ccsel.setBackgroundResource(R.drawable.switch_line);
                    lay_photoptview_axnummb.setVisibility(View.VISIBLE);
                    hsview_photoptview_ys.setVisibility(View.GONE);
                    rlay_photoptview_dhwv.setVisibility(View.GONE);
                    lay_photoptview_yhset.setVisibility(View.GONE);
                    lay_photoptview_chicun.setVisibility(View.GONE);
                } else {
                    btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line_effect);
                    btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_gifsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_yhsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_ccsel.setBackgroundResource(R.drawable.switch_line);
                    hsview_photoptview_mb.setVisibility(View.VISIBLE);
                    hsview_photoptview_ys.setVisibility(View.GONE);
                    rlay_photoptview_dhwv.setVisibility(View.GONE);
                    lay_photoptview_yhset.setVisibility(View.GONE);
                    lay_photoptview_chicun.setVisibility(View.GONE);
                }
            }
        });
        btn_photoptview_yssel = (Button) findViewById(R.id.btn_photoptview_yssel);
        btn_photoptview_yssel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (c_afferent_fs == 7) {
                    btn_photoptview_mbsel.setText(getResources().getString(R.string.zppt_cut));
                    btn_photoptview_yssel.setText(getResources().getString(R.string.zppt_move) + "√");
                    mWebmainView.loadUrl("javascript:changeImgType(2);");
                    ((pubapplication) getApplication()).showpubToast("提示：点击要交换顺序的图片，然后点击图片上的下移或下移图片即可移动顺序。");
                } else if (c_afferent_fs == 3) {
                    show_photoptview_dhwv.loadUrl("javascript:changeDHLB(2);");
                    btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line_effect);
                } else if (c_afferent_fs == 5) {
                    MMAlert.showAlert(PhotoPTView.this, getString(R.string.select_addfs), getResources().getStringArray(R.array.select_xkxz_item), null, new MMAlert.OnAlertSelectId() {
                        public void onClick(int whichButton) {
                            switch (whichButton) {
                                case 0:
                                    c_afferent_width = 540;
                                    c_afferent_height = 960;
                                    i_tmp_moren_w = c_afferent_width;
                                    i_tmp_moren_h = c_afferent_height;
                                    setweblay(1, "", "", i_tmp_moren_w, i_tmp_moren_h);
                                    break;
                                case 1:
                                    c_afferent_width = 540;
                                    c_afferent_height = 540;
                                    i_tmp_moren_w = c_afferent_width;
                                    i_tmp_moren_h = c_afferent_height;
                                    setweblay(1, "", "", i_tmp_moren_w, i_tmp_moren_h);
                                    break;
                                case 2:
                                    c_afferent_width = c_screen_w;
                                    c_afferent_height = c_screen_h;
                                    i_tmp_moren_w = c_afferent_width;
                                    i_tmp_moren_h = c_afferent_height;
                                    setweblay(1, "", "", i_tmp_moren_w, i_tmp_moren_h);
                                    break;
                            }
                        }
                    });
                } else if (c_afferent_fs == 12 || c_afferent_fs == 13) {
                    btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line_effect);
                    btn_photoptview_gifsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_yhsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_ccsel.setBackgroundResource(R.drawable.switch_line);
                    lay_photoptview_axnummb.setVisibility(View.GONE);
                    hsview_photoptview_ys.setVisibility(View.VISIBLE);
                    rlay_photoptview_dhwv.setVisibility(View.GONE);
                    lay_photoptview_yhset.setVisibility(View.GONE);
                    lay_photoptview_chicun.setVisibility(View.GONE);
                } else if (c_cur_ptmb_type.equalsIgnoreCase("2")) {
                    ((pubapplication) getApplication()).showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.zppt_selmbnoth));
                } else {
                    btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line_effect);
                    btn_photoptview_gifsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_yhsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_ccsel.setBackgroundResource(R.drawable.switch_line);
                    hsview_photoptview_mb.setVisibility(View.GONE);
                    hsview_photoptview_ys.setVisibility(View.VISIBLE);
                    rlay_photoptview_dhwv.setVisibility(View.GONE);
                    lay_photoptview_yhset.setVisibility(View.GONE);
                    lay_photoptview_chicun.setVisibility(View.GONE);
                }
            }
        });
        btn_photoptview_gifsel = (Button) findViewById(R.id.btn_photoptview_gifsel);
        if (c_afferent_fs == 1 || c_afferent_fs == 2) {
            btn_photoptview_gifsel.setVisibility(View.VISIBLE);
        } else {
            btn_photoptview_gifsel.setVisibility(View.GONE);
        }
        btn_photoptview_gifsel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_gifsel.setBackgroundResource(R.drawable.switch_line_effect);
                btn_photoptview_yhsel.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_ccsel.setBackgroundResource(R.drawable.switch_line);
                hsview_photoptview_mb.setVisibility(View.GONE);
                hsview_photoptview_ys.setVisibility(View.GONE);
                rlay_photoptview_dhwv.setVisibility(View.VISIBLE);
                lay_photoptview_yhset.setVisibility(View.GONE);
                lay_photoptview_chicun.setVisibility(View.GONE);
                show_photoptview_dhwv.loadUrl("javascript:changeDHLB(1);");
            }
        });
        btn_photoptview_yhsel = (Button) findViewById(R.id.btn_photoptview_yhsel);
        if (c_afferent_fs == 1 || c_afferent_fs == 12 || c_afferent_fs == 13) {
            btn_photoptview_yhsel.setVisibility(View.VISIBLE);
        } else {
            btn_photoptview_yhsel.setVisibility(View.GONE);
        }
        btn_photoptview_yhsel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_gifsel.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_yhsel.setBackgroundResource(R.drawable.switch_line_effect);
                btn_photoptview_ccsel.setBackgroundResource(R.drawable.switch_line);
                hsview_photoptview_mb.setVisibility(View.GONE);
                lay_photoptview_axnummb.setVisibility(View.GONE);
                hsview_photoptview_ys.setVisibility(View.GONE);
                rlay_photoptview_dhwv.setVisibility(View.GONE);
                lay_photoptview_yhset.setVisibility(View.VISIBLE);
                lay_photoptview_chicun.setVisibility(View.GONE);
            }
        });
        final TextView txt_photoptview_yh_tmd = (TextView) findViewById(R.id.txt_photoptview_yh_tmd);
        sbar_photoptview_yh_tmd = (SeekBar) findViewById(R.id.sbar_photoptview_yh_tmd);
        sbar_photoptview_yh_tmd.setProgress(0);
        sbar_photoptview_yh_tmd.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean arg2) {
                if (seekBar.getProgress() == 0) {
                    txt_photoptview_yh_tmd.setText(R.string.nav_default);
                } else {
                    txt_photoptview_yh_tmd.setText("" + progress);
                }
                mWebmainView.loadUrl("javascript:changeDeg('',"+ progress + ");");

            }
        });
        btn_photoptview_ccsel = (Button) findViewById(R.id.btn_photoptview_ccsel);
        btn_photoptview_ccsel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_gifsel.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_yhsel.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_ccsel.setBackgroundResource(R.drawable.switch_line_effect);
                hsview_photoptview_mb.setVisibility(View.GONE);
                hsview_photoptview_ys.setVisibility(View.GONE);
                rlay_photoptview_dhwv.setVisibility(View.GONE);
                lay_photoptview_yhset.setVisibility(View.GONE);
                lay_photoptview_chicun.setVisibility(View.VISIBLE);
                show_photoptview_dhwv.loadUrl("javascript:changeDHLB(1);");
            }
        });

        Button btn_photoptview_addtxt = (Button) findViewById(R.id.btn_photoptview_addtxt);
        btn_photoptview_addtxt.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                cur_hl_itemid = "az" + System.currentTimeMillis();
                mWebmainView.loadUrl("javascript:AddElements(1,'" + cur_hl_itemid + "','添加的文字','',160,40);");
            }
        });

        btn_photoptview_zypt = (Button) findViewById(R.id.btn_photoptview_zypt);
        btn_photoptview_zypt.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (i_zypt_sel == -1 || i_zypt_sel == 0) {
                    new AlertDialog.Builder(PhotoPTView.this).setTitle(getResources().getString(R.string.hint_title)).setMessage("您好，设置成自由拼图可以对单张图片作更换、旋转、缩放或删除功能？\n" +
                            "注：点击图片后当前的图片会自动显示原本的大小比例(不会局限于原来的框中)，但您可以通过下面的模板进行恢复。"
                    ).setPositiveButton("确认自由拼图", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            i_zypt_sel = 1;
                            mWebmainView.loadUrl("javascript:setFreeEditMode(" + i_zypt_sel + ");");
                            btn_photoptview_zypt.setText("锁定拼图");
                            ((pubapplication) getApplication()).showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title), "您好，您现在点击图片可以随意移动、旋转及删除操作，赶紧试试吧^◡^");
                        }
                    }).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show().setCanceledOnTouchOutside(false);
                } else if (i_zypt_sel == 1) {
                    new AlertDialog.Builder(PhotoPTView.this).setTitle(getResources().getString(R.string.hint_title))
                            .setMessage("您好，锁定拼图后图片将不能再进行移动或切换，是否确认锁定拼图？\n提示：切换模板或调整尺寸后会自动恢复可移动").setPositiveButton("确认锁定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            i_zypt_sel = 0;
                            mWebmainView.loadUrl("javascript:setFreeEditMode(" + i_zypt_sel + ");");
                            btn_photoptview_zypt.setText("自由拼图");
                        }
                    }).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show().setCanceledOnTouchOutside(false);
                }
            }
        });

        if (c_afferent_fs == 1) {
            btn_photoptview_ccsel.setVisibility(View.VISIBLE);
            btn_photoptview_addtxt.setVisibility(View.VISIBLE);
            btn_photoptview_zypt.setVisibility(View.VISIBLE);
            onitptcc();
            flay_photoptview_edit = (FrameLayout) findViewById(R.id.flay_photoptview_edit);
            onitptedit();

        } else {
            btn_photoptview_ccsel.setVisibility(View.GONE);
            btn_photoptview_addtxt.setVisibility(View.GONE);
            btn_photoptview_zypt.setVisibility(View.GONE);
        }

        ImageView img_photoptview_downarrow = (ImageView) findViewById(R.id.img_photoptview_downarrow);
        img_photoptview_downarrow.setVisibility(View.GONE);

        mWebmainView = (WebView) findViewById(R.id.show_photoptview_wv);
        mWebmainView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String webverurl) {
                if (webverurl == null || webverurl.length() == 0 || webverurl.equalsIgnoreCase("about:blank")) {
                } else {
                    if (webverurl.indexOf(tmp_url_hl_edit) >= 0 || webverurl.indexOf(tmp_url_hl_add) >= 0) {
                        cur_hl_itemid = "";
                        cur_hl_page = "";
                        cur_hl_width = "";
                        cur_hl_height = "";
                        cur_hl_opacity = "";
                        cur_hl_radius = "";
                        cur_hl_zindex = "";
                        cur_hl_is3d = "";
                        cur_hl_isgl = "";
                        cur_hl_txt = "";
                        cur_hl_vurl = "";
                        c_tmp_spset_font_wz = 0;
                        c_tmp_spset_font_size = "";
                        c_tmp_spset_font_color = "";
                        c_tmp_spset_txt_lineH = "";
                        c_tmp_spset_txt_jj = "";
                        c_tmp_spset_txt_jc = "";
                        c_tmp_spset_txt_xhx = "";
                        c_tmp_spset_txt_xt = "";
                        c_tmp_spset_txt_zg = "";
                        c_tmp_is_progress = false;
                        int tmp_cur_hl_sub_lb = 0;
                        String str_ext_styel = "";
                        if (webverurl.indexOf("=eqy_txt_") >= 0 || webverurl.indexOf("=eqy_csstxt_") >= 0 || webverurl.indexOf("=eqy_jhttxt_") >= 0) {
                            String tmp_str = "";
                            cur_hl_type = 1;
                            if (webverurl.indexOf("=eqy_csstxt_") >= 0) {
                                tmp_cur_hl_sub_lb = 1;
                                tmp_str = webverurl.substring(webverurl.indexOf("=eqy_csstxt_") + 12);
                            } else if (webverurl.indexOf("=eqy_jhttxt_") >= 0) {
                                tmp_cur_hl_sub_lb = 2;
                                tmp_str = webverurl.substring(webverurl.indexOf("=eqy_jhttxt_") + 12);
                            } else {
                                tmp_cur_hl_sub_lb = 0;
                                tmp_str = webverurl.substring(webverurl.indexOf("=eqy_txt_") + 9);
                            }
                            arr_tmp_txt = tmp_str.split("_");
                            cur_hl_page = arr_tmp_txt[0];
                            cur_hl_itemid = arr_tmp_txt[1];
                            cur_hl_width = arr_tmp_txt[2];
                            cur_hl_height = arr_tmp_txt[3];
                            str_ext_styel = arr_tmp_txt[4];
                            int tmp_len_fz = cur_hl_page.length() + cur_hl_itemid.length() + cur_hl_width.length() + cur_hl_height.length() + str_ext_styel.length() + 5;
                            if (tmp_str.length() > tmp_len_fz) {
                                cur_hl_txt = tmp_str.substring(tmp_len_fz);
                            } else {
                                cur_hl_txt = "";
                            }
                            arr_tmp_txt = null;
                        } else if (webverurl.indexOf("=eqy_img_") >= 0 || webverurl.indexOf("=eqy_cssimg_") >= 0 || webverurl.indexOf("=eqy_jhtimg_") >= 0) {
                            String tmp_str = "";
                            cur_hl_type = 2;
                            if (webverurl.indexOf("=eqy_cssimg_") >= 0) {
                                tmp_cur_hl_sub_lb = 1;
                                tmp_str = webverurl.substring(webverurl.indexOf("=eqy_cssimg_") + 12);
                            } else if (webverurl.indexOf("=eqy_jhtimg_") >= 0) {
                                tmp_cur_hl_sub_lb = 2;
                                tmp_str = webverurl.substring(webverurl.indexOf("=eqy_jhtimg_") + 12);
                            } else {
                                tmp_cur_hl_sub_lb = 0;
                                tmp_str = webverurl.substring(webverurl.indexOf("=eqy_img_") + 9);
                            }
                            arr_tmp_txt = tmp_str.split("_");
                            cur_hl_page = arr_tmp_txt[0];
                            cur_hl_itemid = arr_tmp_txt[1];
                            cur_hl_width = arr_tmp_txt[2];
                            cur_hl_height = arr_tmp_txt[3];
                            str_ext_styel = arr_tmp_txt[4];
                            int tmp_len_fz = cur_hl_page.length() + cur_hl_itemid.length() + cur_hl_width.length() + cur_hl_height.length() + str_ext_styel.length() + 5;
                            if (tmp_str.length() > tmp_len_fz) {
                                cur_hl_txt = tmp_str.substring(tmp_len_fz);
                            } else {
                                cur_hl_txt = "";
                            }
                            arr_tmp_txt = null;
                        }
                        if (cur_hl_itemid.equalsIgnoreCase("undefined")) {
                            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_czyc));
                            return true;
                        }
                        if (!((pubapplication) getApplication()).isNum(cur_hl_width)) {
                            if (cur_hl_width.indexOf(".") > 0) {
                                cur_hl_width = cur_hl_width.substring(0, cur_hl_width.indexOf("."));
                            } else {
                                cur_hl_width = "200";
                            }
                        }
                        if (!((pubapplication) getApplication()).isNum(cur_hl_height)) {
                            if (cur_hl_height.indexOf(".") > 0) {
                                cur_hl_height = cur_hl_height.substring(0, cur_hl_height.indexOf("."));
                            } else {
                                cur_hl_height = "200";
                            }
                        }
                        if (str_ext_styel.length() > 0) {
                            String tmp_text_styel = str_ext_styel.toLowerCase();
                            if (tmp_text_styel.indexOf("opacity:") > 0) {
                                cur_hl_opacity = tmp_text_styel.substring(tmp_text_styel.indexOf("opacity:") + 8);
                                if (cur_hl_opacity.indexOf(";") >= 0) {
                                    cur_hl_opacity = cur_hl_opacity.substring(0, cur_hl_opacity.indexOf(";"));
                                }
                            }
                            if (tmp_text_styel.indexOf("borderradius:") > 0) {
                                cur_hl_radius = tmp_text_styel.substring(tmp_text_styel.indexOf("borderradius:") + 13);
                                if (cur_hl_radius.indexOf(";") >= 0) {
                                    cur_hl_radius = cur_hl_radius.substring(0, cur_hl_radius.indexOf(";"));
                                }
                                cur_hl_radius = cur_hl_radius.replace("px", "");
                                cur_hl_radius = cur_hl_radius.replace("%", "");
                                if (cur_hl_width.length() > 0 && cur_hl_height.length() > 0) {
                                    // the parsed sizes are not used further
                                    Integer.valueOf(cur_hl_width).intValue();
                                    if (Float.valueOf(cur_hl_width) > Float.valueOf(cur_hl_height)) {
                                        Integer.valueOf(cur_hl_height).intValue();
                                    }
                                }
                            }
                            if (tmp_text_styel.indexOf("zindex:") > 0) {
                                cur_hl_zindex = tmp_text_styel.substring(tmp_text_styel.indexOf("zindex:") + 7);
                                if (cur_hl_zindex.indexOf(";") >= 0) {
                                    cur_hl_zindex = cur_hl_zindex.substring(0, cur_hl_zindex.indexOf(";"));
                                }
                                if (cur_hl_zindex.equalsIgnoreCase("undefined") || !((pubapplication) getApplication()).isNum(cur_hl_zindex)) {
                                    cur_hl_zindex = "";
                                }
                            }
                            if (tmp_text_styel.indexOf("is3d:") > 0) {
                                cur_hl_is3d = tmp_text_styel.substring(tmp_text_styel.indexOf("is3d:") + 5);
                                if (cur_hl_is3d.indexOf(";") >= 0) {
                                    cur_hl_is3d = cur_hl_is3d.substring(0, cur_hl_is3d.indexOf(";"));
                                }
                                if (cur_hl_is3d.equalsIgnoreCase("undefined") || !((pubapplication) getApplication()).isNum(cur_hl_is3d)) {
                                    cur_hl_is3d = "0";
                                }
                            }
                            if (tmp_text_styel.indexOf("isgl:") > 0) {
                                cur_hl_isgl = tmp_text_styel.substring(tmp_text_styel.indexOf("isgl:") + 5);
                                if (cur_hl_isgl.indexOf(";") >= 0) {
                                    cur_hl_isgl = cur_hl_isgl.substring(0, cur_hl_isgl.indexOf(";"));
                                }
                                if (cur_hl_isgl.equalsIgnoreCase("undefined")) {
                                    cur_hl_isgl = "";
                                }
                            }
                        }
                        try {
                            cur_hl_txt = URLDecoder.decode(cur_hl_txt,"UTF-8");
                        } catch (UnsupportedEncodingException e) {
                        }
                        if (cur_hl_type == 1) {
                            edittxtinit(tmp_cur_hl_sub_lb, 0);
                        } else if (cur_hl_type == 2) {
                            editimginit(tmp_cur_hl_sub_lb);
                        }
                    }
                    else if (webverurl.indexOf("/picPuzzle/cutNine/#download") >= 0) {
                        ((pubapplication) getApplication()).showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title), "请先更换您的图片，再进行操作。");
                        return true;
                    } else if (webverurl.indexOf("/picPuzzle/cutNine/#chooseImg") >= 0) {//九宫格
                        ImageSelector.builder().useCamera(false).setSingle(false).canPreview(false).setMaxSelectCount(9).start(PhotoPTView.this, 1007); // 打开相册
                    } else if (webverurl.indexOf("/picPuzzle/cutNine/#del3dimg") >= 0) {//3D图
                        if (c_tmp_3d_pic.length() > 0) {
                            File file = new File(c_tmp_3d_pic);
                            if (file.exists()) {
                                file.delete();
                            }
                            c_tmp_3d_pic = "";
                            btn_photoptview_th3dt.setVisibility(View.VISIBLE);
                        }
                    }
                    else if (webverurl.indexOf("/picPuzzle/cutNine/#moremodel") >= 0) {
                        //更多模版
                        Intent intent = new Intent(PhotoPTView.this, ListmainJGG.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("c_in_type", "1");
                        bundle.putString("c_in_tag", "8");
                        bundle.putString("c_in_soutag", "");
                        bundle.putString("c_in_soukey", "九宫");
                        bundle.putString("c_in_title", "九宫格");
                        bundle.putString("c_in_xl", "");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (webverurl.indexOf("/wxxcxweb/ptgame/#reselect") >= 0) {
                        ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).setMaxSelectCount(1).start(PhotoPTView.this, 1007); // 打开相册
                    } else if (webverurl.indexOf("/wxxcxweb/ptgame/#reshare") >= 0) {
                        chktoshare();
                    } else if (((pubapplication) getApplication()).checkDomain(webverurl)) {
                        mWebmainView.loadUrl(webverurl);
                    } else {
                        // 站外地址交给系统浏览器，不在带 app_read_ptdata 接口的页面里打开
                        ((pubapplication) getApplication()).openwebBrowser(PhotoPTView.this, webverurl);
                    }
                }
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String webverurl = request.getUrl().toString();
                if(webverurl.contains(c_tmp_img_locstr)){
                    webverurl = webverurl.replace(c_tmp_img_locstr,"file://");
                }
                String new_t_str = webverurl.toLowerCase();
                if (!(new_t_str.lastIndexOf(".jpg") <= 0) || !(new_t_str.lastIndexOf(".jpeg") <= 0) || !(new_t_str.lastIndexOf(".png") <= 0)
                        || !(new_t_str.lastIndexOf(".gif") <= 0) || !(new_t_str.lastIndexOf(".bmp") <= 0)
                        || !(new_t_str.lastIndexOf(".heic") <= 0) || !(new_t_str.lastIndexOf(".heif") <= 0) || !(new_t_str.lastIndexOf(".webp") <= 0)) {
                    if(new_t_str.substring(0,7).equalsIgnoreCase("file://")) {
                        String t_str = webverurl.replace("file://", "");
                        int webp = t_str.indexOf("?");
                        if (webp > 0) {
                            t_str = t_str.substring(0, t_str.indexOf("?"));
                        }
                        try {
                            t_str = URLDecoder.decode(t_str.trim(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                        }

                        int tmp_degree = 0;
                        try {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            ParcelFileDescriptor file_des = null;
                            if(Build.VERSION.SDK_INT >= 29 && !(t_str.indexOf(getPackageName())>0)){
                                Uri uri_file = ((pubapplication)getApplication()).getImageContentUri(PhotoPTView.this,t_str);
                                try {
                                    ParcelFileDescriptor file_des_test = getContentResolver().openFileDescriptor(uri_file, "r");
                                    if(file_des_test!=null){
                                        file_des = file_des_test;
                                    }
                                }catch (Exception ee){
                                }
                                if(file_des!=null){
                                    try {
                                        FileDescriptor fd_test = file_des.getFileDescriptor();
                                        BitmapFactory.decodeFileDescriptor(fd_test, null, options);
                                    }catch (Exception ee){

                                    }
                                }
                            }else{
                                BitmapFactory.decodeFile(t_str, options);
                            }
                            int w = options.outWidth;
                            int h = options.outHeight;
                            int inSample = 1;
                            if (w >= 6000 || h >= 6000) {
                                inSample = 2;
                            }

                            options = new BitmapFactory.Options();
                            options.inSampleSize = inSample;

                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            String returnType = "image/jpg";
                            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                            String streamType = t_str.substring(t_str.lastIndexOf(".")).toLowerCase();
                            if (streamType.indexOf("png") > 0) {
                                format = Bitmap.CompressFormat.PNG;
                                returnType = "image/png";
                            }
                            Bitmap input_bmap = null;
                            Bitmap rotate_bmap = null;
                            if (webverurl.lastIndexOf(".heic") > 0 || webverurl.lastIndexOf(".heif") > 0){
                                tmp_degree = ((pubapplication) getApplication()).readPictureDegree(t_str);
                                if(tmp_degree>0){
                                    if(Build.VERSION.SDK_INT >= 29 && !(t_str.indexOf(getPackageName())>0)) {
                                        try{
                                            FileDescriptor fd_test = file_des.getFileDescriptor();
                                            input_bmap = BitmapFactory.decodeFileDescriptor(fd_test, null, options);
                                        }catch (Exception ee){
                                        }
                                    }else{
                                        input_bmap = BitmapFactory.decodeFile(t_str,options);
                                    }
                                    if (input_bmap != null) {
                                        rotate_bmap = ((pubapplication) getApplication()).rotaingImageView(tmp_degree,input_bmap);
                                        String tag_url = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + MD5.lowMD5(t_str) +  ".png";//HEIF 临时文件名
                                        tmppic_list.add(tag_url);
                                        ((pubapplication) getApplication()).Bitmaptofile_png(rotate_bmap, tag_url,100);
                                        t_str = tag_url;
                                    }
                                    if (input_bmap != null && !input_bmap.isRecycled()) {
                                        input_bmap.recycle();
                                        System.gc();
                                    }
                                    if (rotate_bmap != null && !rotate_bmap.isRecycled()) {
                                        rotate_bmap.recycle();
                                        System.gc();
                                    }
                                }
                            }
                            if(Build.VERSION.SDK_INT >= 29 && !(t_str.indexOf(getPackageName())>0)){
                                try{
                                    FileDescriptor fd_test = file_des.getFileDescriptor();
                                    BitmapFactory.decodeFileDescriptor(fd_test, null, options).compress(format, 100, out);
                                }catch (Exception ee){
                                }
                            }else{
                                BitmapFactory.decodeFile(t_str,options).compress(format, 100, out);
                            }
                            return new WebResourceResponse(returnType, "UTF-8", new ByteArrayInputStream(out.toByteArray()));
                        } catch (Exception e) {
                        }
                    }
                } else if (new_t_str.lastIndexOf(".ttf") > 0 && new_t_str.substring(0,7).equalsIgnoreCase("file://")) {
                    String t_str = webverurl.replace("file://", "");
                    t_str = t_str.replace(".ttf/",".ttf");
                    try {
                        t_str = URLDecoder.decode(t_str.trim(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                    try {
                        Map<String, String> responseHeaders = new HashMap<String, String>();
                        responseHeaders.put("Access-Control-Allow-Origin", "*");
                        responseHeaders.put("Access-Control-Allow-Methods", "GET");
                        responseHeaders.put("Access-Control-Allow-Headers", "Content-Type");
                        responseHeaders.put("Cache-Control", "no-cache");
                        FileInputStream fileInputStream = new FileInputStream(resolveInBaseDir(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH, t_str));
                        return new WebResourceResponse("application/x-font-ttf", "UTF-8", 200, "OK", responseHeaders, fileInputStream);
                    } catch (Exception e) {

                    }
                } else if (new_t_str.lastIndexOf(".ftep") > 0 && new_t_str.substring(0,7).equalsIgnoreCase("file://")) {
                    String t_str = webverurl.replace("file://", "");
                    t_str = t_str.replace(".ftep/",".ftep");
                    try {
                        t_str = URLDecoder.decode(t_str.trim(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                    try {
                        Map<String, String> responseHeaders = new HashMap<String, String>();
                        responseHeaders.put("Access-Control-Allow-Origin", "*");
                        responseHeaders.put("Access-Control-Allow-Methods", "GET");
                        responseHeaders.put("Access-Control-Allow-Headers", "Content-Type");
                        responseHeaders.put("Cache-Control", "no-cache");
                        FileInputStream fileInputStream = new FileInputStream(resolveInBaseDir(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH, t_str));
                        return new WebResourceResponse("application/x-font-ttf", "UTF-8", 200, "OK", responseHeaders, fileInputStream);
                    } catch (Exception e) {

                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                view.loadDataWithBaseURL("file:///android_asset/", "<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />" +
                        "<meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\">" +
                        "<title>network error</title></head><style>.wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}" +
                        ".gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}.gg h2{ font-size:14px; padding-bottom:5px; margin:0;}" +
                        ".gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}" +
                        "</style><script languate=\"javascript\">function autoRefresh(){}</script><body style=\"background:#fff;\">" +
                        "<div class=\"wl\" onclick=\"javascript:autoRefresh();\"><div class=\"gg\"><h2>网络已断开</h2><em class=\"shezhi\">请连接网络后，再打开试试！</em></div></div>" +
                        "</body></html>", "text/html; charset=UTF-8", null, null);
                closeloadshowpar(false);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                c_tmp_is_loadfinish = false;
                closeloadshowpar(true);
                super.onPageStarted(view, url, favicon);
            }

            public void onPageFinished(WebView view, String url) {
                closeloadshowpar(false);
                c_tmp_is_loadfinish = true;
                if(c_afferent_fs == 14){
                    mWebmainView.loadUrl("javascript:loadImg('','',0,0,'9','0,1,2,3,4,5,6,7,8,9');");
                    if (((pubapplication) getApplication()).c_pub_tmp_bitmap != null && !((pubapplication) getApplication()).c_pub_tmp_bitmap.isRecycled()) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        ((pubapplication) getApplication()).c_pub_tmp_bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] tmp = baos.toByteArray();
                        String src_pic = "data:image/jpeg;base64," + Base64.encodeToString(tmp, 0);
                        mWebmainView.loadUrl("javascript:readlocpic('"+ src_pic + "');");
                        b_tmp_yuan_bmap = ((pubapplication) getApplication()).c_pub_tmp_bitmap;
                        c_cur_pturl = "";
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Dialog alertDialog2 = new AlertDialog.Builder(PhotoPTView.this).setTitle(getResources().getString(R.string.hint_title)).setMessage("是否马上把您的作品发给好友，看看他(她)几秒内可以拼出来。您也可以先设置游戏难度再发送。")
                                        .setPositiveButton("马上发给好友", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                chktoshare();
                                            }
                                        })
                                        .setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                        .create();
                                alertDialog2.show();
                                alertDialog2.setCanceledOnTouchOutside(false);
                            }
                        }, 1000);
                    }
                }else{
                    setweblay(1, "", "", i_tmp_moren_w, i_tmp_moren_h);
                }
                if(c_afferent_fs == 10){
                    if(((pubapplication) getApplication()).c_cur_tphz_url.length()>0){
                        mWebmainView.loadUrl("javascript:Addfdpic('0','11111111','','','"+ c_tmp_img_locstr + ((pubapplication) getApplication()).c_cur_tphz_url + "','');");
                    }
                }
                if (c_afferent_lochbid.length() > 0) {
                    mWebmainView.loadUrl("javascript:changeShowType(1);");
                }
                if(c_afferent_fs == 5 || c_afferent_fs == 7) {
                    if (!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") &&!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                            && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
                    ) {
                        mWebmainView.loadUrl("javascript:setMark(" + c_tmp_addsy_fs + ",'" + c_tmp_zjsy_sywz + "','APP："+getResources().getString(R.string.app_name)+"','','');");
                    }
                    if (c_afferent_fs == 7) {
                        mWebmainView.loadUrl("javascript:changeImgType(3);");
                    }
                }else if (c_afferent_fs == 12) {
                    mWebmainView.loadUrl("javascript:displayPattern('solid');");
                    mWebmainView.evaluateJavascript("javascript:" + "getaxmb()",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                String[] ftstrs = {"thin_细爱心","thick_粗爱心","hollow_空爱心","solid_实爱心","double_双爱心"};
                                if(value.length()>1){
                                    String newfts = value.replace("\"","");
                                    try{
                                        newfts = "["+newfts+"]";
                                        JSONArray json = new JSONArray(newfts);
                                        ftstrs = new String[json.length()];
                                        for (int i = 0; i < json.length(); i++) {
                                            ftstrs[i] = json.getString(i);
                                        }
                                    }catch (Exception e){

                                    }
                                }
                                gview_photoptview_axmb = (GridView) findViewById(R.id.gview_photoptview_axmb);
                                AxPTAdapter adapter = new AxPTAdapter(PhotoPTView.this,2,ftstrs);
                                gview_photoptview_axmb.setAdapter(adapter);
                                lay_photoptview_axnummb.setVisibility(View.VISIBLE);
                            }
                        });
                } else if (c_afferent_fs == 13) {
                    mWebmainView.loadUrl("javascript:displayNumber("+1+");");
                }
                super.onPageFinished(view, url);
            }
        });

        mWebmainView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                new android.app.AlertDialog.Builder(PhotoPTView.this)
                        .setTitle(R.string.hint_title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                            @Override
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
                new android.app.AlertDialog.Builder(view.getContext())
                        .setTitle(R.string.hint_title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                            @Override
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
        mGridview_ptmb = (GridView) findViewById(R.id.gview_photoptview_ptmb);
        mGridview_ptmb.scrollTo(0, 0);
        mGridview_ptmb.setSelection(0);
        mGridview_ptys = (GridView) findViewById(R.id.gview_photoptview_ptys);
        mGridview_ptys.scrollTo(0, 0);
        mGridview_ptys.setSelection(0);
        getbgList();
        setbgGridView(c_pub_dm.density);
        if (c_afferent_fs == 1) {
            mGridview_ccmb = (GridView) findViewById(R.id.gview_photoptview_ccmb);
            mGridview_ccmb.scrollTo(0, 0);
            mGridview_ccmb.setSelection(0);
            setccGridView(c_pub_dm.density);
        }
        mWebmainView.getSettings().setLoadWithOverviewMode(true);
        mWebmainView.getSettings().setUseWideViewPort(true);
        mWebmainView.getSettings().setSupportMultipleWindows(true);
        mWebmainView.getSettings().setUseWideViewPort(true);
        mWebmainView.addJavascriptInterface(new JsPTInterface(this), "app_read_ptdata");
        mWebmainView.getSettings().setJavaScriptEnabled(true);
        mWebmainView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        mWebmainView.getSettings().setAllowFileAccess(true);
        mWebmainView.getSettings().setBuiltInZoomControls(false);
        mWebmainView.getSettings().setDomStorageEnabled(true);
        mWebmainView.getSettings().setGeolocationEnabled(true);
        mWebmainView.setScrollBarStyle(android.view.View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
        mWebmainView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebmainView.setHorizontalScrollBarEnabled(false);//水平不显示
        if (c_afferent_fs == 6 || c_afferent_fs == 8) {
            mWebmainView.setVerticalScrollBarEnabled(false); //垂直不显示
        } else {
            mWebmainView.setVerticalScrollBarEnabled(true); //垂直显示
        }
        mWebmainView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        String tmp_webagnet = mWebmainView.getSettings().getUserAgentString();
        if (tmp_webagnet.length() == 0) {
            tmp_webagnet = ((pubapplication) getApplication()).c_moren_webuseragent;
        }
        tmp_webagnet = tmp_webagnet + "wyxokokok/" + getResources().getString(R.string.version) + ",c_app=a" + getResources().getString(R.string.name_lm);
        mWebmainView.getSettings().setUserAgentString(tmp_webagnet);

        if (c_afferent_fs == 5) {
            mWebmainView.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain + ((pubapplication) getApplication()).c_read_zppt_show + "imgFrame.html?c_v=a" + getResources().getString(R.string.version) + "&c_app=a" + getResources().getString(R.string.name_lm));
        } else if (c_afferent_fs == 6) {
            mWebmainView.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain + ((pubapplication) getApplication()).c_read_zppt_show + "cutNine.html?c_v=" + getResources().getString(R.string.version) + "&c_app=a" + getResources().getString(R.string.name_lm));
        } else if (c_afferent_fs == 7) {
            mWebmainView.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain + ((pubapplication) getApplication()).c_read_zppt_show + "extevue.html?c_v=a" + getResources().getString(R.string.version) + "&c_app=a" + getResources().getString(R.string.name_lm));
        } else if (c_afferent_fs == 8) {
            btn_photoptview_th3dt.setVisibility(View.VISIBLE);
            mWebmainView.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain + ((pubapplication) getApplication()).c_read_zppt_show + "3DNine.html?c_v=" + getResources().getString(R.string.version) + "&c_app=a" + getResources().getString(R.string.name_lm));
        } else if (c_afferent_fs == 10) {
            btn_photoptview_th3dt.setText(getResources().getString(R.string.tools_tjhct));
            btn_photoptview_th3dt.setVisibility(View.VISIBLE);
            mWebmainView.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain + ((pubapplication) getApplication()).c_read_zppt_show + "ImgHC.html?c_v=" + getResources().getString(R.string.version) + "&c_app=a" + getResources().getString(R.string.name_lm));
        } else if (c_afferent_fs == 11) {
            mWebmainView.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain + ((pubapplication) getApplication()).c_read_zppt_show + "ImgZIP.html?c_v=" + getResources().getString(R.string.version) + "&c_app=a" + getResources().getString(R.string.name_lm) + "&c_rnd=" + Math.random());
        } else if (c_afferent_fs == 12) {
            mWebmainView.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain + ((pubapplication) getApplication()).c_read_zppt_show + "numpt.html?c_v=" + getResources().getString(R.string.version) + "&c_app=a" + getResources().getString(R.string.name_lm));
        } else if (c_afferent_fs == 13) {
            mWebmainView.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain + ((pubapplication) getApplication()).c_read_zppt_show + "numpt.html?c_v=" + getResources().getString(R.string.version) + "&c_app=a" + getResources().getString(R.string.name_lm));
        } else if (c_afferent_fs == 14) {
            btn_photoptview_th3dt.setText("更换音乐");
            btn_photoptview_th3dt.setVisibility(View.VISIBLE);
            mWebmainView.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain + "/wxxcxweb/ptgame/?c_v=" + getResources().getString(R.string.version) + "&c_app=a" + getResources().getString(R.string.name_lm) + "&c_rnd=" + Math.random());
        } else {
            mWebmainView.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain + ((pubapplication) getApplication()).c_read_zppt_show + "newspt.html?c_app=a" + getResources().getString(R.string.name_lm) + "&c_rnd=" + Math.random());
        }

        if (c_afferent_fs == 1) {
            load_Thread(2, 0, "", "1");
            giflistoninit("php", "2");
            btn_photoptview_gifsel.setVisibility(View.VISIBLE);
            btn_photoptview_yhsel.setVisibility(View.VISIBLE);
            btn_photoptview_ccsel.setVisibility(View.VISIBLE);
        } else if (c_afferent_fs == 2) {
            txt_photoptview_title.setText(getResources().getString(R.string.nav_hzh));
            ray_photoptview_set.setVisibility(View.GONE);
            lay_photoptview_ys.setVisibility(View.VISIBLE);
            btn_photoptview_gifsel.setVisibility(View.VISIBLE);
            load_Thread(2, 0, "", "1");
            giflistoninit("php", "");
        } else if (c_afferent_fs == 3) {
            btn_photoptview_mbsel.setText(getResources().getString(R.string.pt_qxdh));
            btn_photoptview_yssel.setText(getResources().getString(R.string.pt_jrdh));
            txt_photoptview_title.setText(getResources().getString(R.string.nav_zpqx));
            txt_photoptview_hint.setVisibility(View.GONE);
            hsview_photoptview_mb.setVisibility(View.GONE);
            hsview_photoptview_ys.setVisibility(View.GONE);
            rlay_photoptview_dhwv.setVisibility(View.VISIBLE);
            giflistoninit("html", "");
        } else if (c_afferent_fs == 5) {
            btn_photoptview_mbsel.setText("参数设置");
            btn_photoptview_yssel.setText("相框形状");
            txt_photoptview_title.setText(getResources().getString(R.string.tools_hxk));
            txt_photoptview_queren.setText(getResources().getString(R.string.sy_bcfx));

            ray_photoptview_set.setVisibility(View.VISIBLE);
            txt_photoptview_hint.setVisibility(View.GONE);
            hsview_photoptview_mb.setVisibility(View.GONE);
            hsview_photoptview_ys.setVisibility(View.GONE);

            rlay_photoptview_xkcs.setVisibility(View.VISIBLE);
            show_photoptview_xkcs = (WebView) findViewById(R.id.show_photoptview_xkcs);
            show_photoptview_xkcs.getSettings().setLoadWithOverviewMode(true);
            show_photoptview_xkcs.getSettings().setUseWideViewPort(true);
            show_photoptview_xkcs.getSettings().setSupportMultipleWindows(true);
            show_photoptview_xkcs.getSettings().setUseWideViewPort(true);
            show_photoptview_xkcs.addJavascriptInterface(new JsXKInterface(this), "app_read_xkdata");
            show_photoptview_xkcs.getSettings().setJavaScriptEnabled(true);
            show_photoptview_xkcs.getSettings().setAllowFileAccess(true);
            show_photoptview_xkcs.getSettings().setBuiltInZoomControls(false);
            show_photoptview_xkcs.setScrollBarStyle(android.view.View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
            show_photoptview_xkcs.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            tmp_webagnet = show_photoptview_xkcs.getSettings().getUserAgentString();
            if (tmp_webagnet.length() == 0) {
                tmp_webagnet = ((pubapplication) getApplication()).c_moren_webuseragent;
            }
            tmp_webagnet = tmp_webagnet + "wyxokokok/" + getResources().getString(R.string.version) + ",c_app=a" + getResources().getString(R.string.name_lm);
            show_photoptview_xkcs.getSettings().setUserAgentString(tmp_webagnet);
            show_photoptview_xkcs.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain + ((pubapplication) getApplication()).c_read_zppt_show + "imgFrame_fun.html?c_app=a" + getResources().getString(R.string.name_lm));

        } else if (c_afferent_fs == 6) {
            rlay_photoptview_ptmb.setVisibility(View.GONE);
            txt_photoptview_title.setText(getResources().getString(R.string.tools_qjt));
            txt_photoptview_queren.setText(getResources().getString(R.string.sy_bctp));

            ray_photoptview_set.setVisibility(View.VISIBLE);
            txt_photoptview_hint.setVisibility(View.GONE);
            hsview_photoptview_mb.setVisibility(View.GONE);
            hsview_photoptview_ys.setVisibility(View.GONE);
        } else if (c_afferent_fs == 7) {
            txt_photoptview_title.setText(getResources().getString(R.string.tools_pct));
            txt_photoptview_queren.setText(getResources().getString(R.string.sy_bctp));
            btn_photoptview_mbsel.setText(getResources().getString(R.string.zppt_cut));
            btn_photoptview_yssel.setText(getResources().getString(R.string.zppt_move));
            txt_photoptview_hint.setText(getResources().getString(R.string.zppt_zmjt));
            btn_photoptview_mbsel.setBackgroundResource(R.drawable.plugin_camera);
            btn_photoptview_yssel.setBackgroundResource(R.drawable.plugin_camera);
            txt_photoptview_hint.setBackgroundResource(R.drawable.plugin_camera);
            lay_photoptview_sort.setBackgroundResource(0);
            rlay_photoptview_ptmb.setBackgroundResource(R.drawable.btm_tmbj);

            ray_photoptview_set.setVisibility(View.VISIBLE);
            txt_photoptview_hint.setVisibility(View.VISIBLE);
            hsview_photoptview_mb.setVisibility(View.GONE);
            hsview_photoptview_ys.setVisibility(View.GONE);
        } else if (c_afferent_fs == 8) {
            rlay_photoptview_ptmb.setVisibility(View.GONE);
            txt_photoptview_title.setText(getResources().getString(R.string.tools_3dqjt));
            txt_photoptview_queren.setText(getResources().getString(R.string.sy_bctp));

            ray_photoptview_set.setVisibility(View.VISIBLE);
            txt_photoptview_hint.setVisibility(View.GONE);
            hsview_photoptview_mb.setVisibility(View.GONE);
            hsview_photoptview_ys.setVisibility(View.GONE);

        } else if (c_afferent_fs == 10) {
            rlay_photoptview_ptmb.setVisibility(View.GONE);
            txt_photoptview_title.setText(getResources().getString(R.string.tools_tphc));
            txt_photoptview_queren.setText(getResources().getString(R.string.sy_bctp));

            ray_photoptview_set.setVisibility(View.VISIBLE);
            txt_photoptview_hint.setVisibility(View.GONE);
            hsview_photoptview_mb.setVisibility(View.GONE);
            hsview_photoptview_ys.setVisibility(View.GONE);

        } else if (c_afferent_fs == 11) {
            onImgZipInit();
            rlay_photoptview_ptmb.setVisibility(View.GONE);
            txt_photoptview_title.setText(getResources().getString(R.string.tools_tpzip));
            txt_photoptview_queren.setText(getResources().getString(R.string.nav_ghtp));
            img_photoptview_queren.setImageResource(R.drawable.nav_route);

            ray_photoptview_set.setVisibility(View.GONE);
            txt_photoptview_hint.setVisibility(View.GONE);
            hsview_photoptview_mb.setVisibility(View.GONE);
            hsview_photoptview_ys.setVisibility(View.GONE);
            if (c_cur_ischunqx) {
                ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(PhotoPTView.this, 1007); // 打开相册
            }
        } else if (c_afferent_fs == 12) {
            txt_photoptview_title.setText("爱心拼图");
        } else if (c_afferent_fs == 13) {
            txt_photoptview_title.setText("数字拼图");
            gview_photoptview_axmb = (GridView) findViewById(R.id.gview_photoptview_axmb);
            AxPTAdapter adapter = new AxPTAdapter(PhotoPTView.this,1,txt_cynums);
            gview_photoptview_axmb.setNumColumns(10);
            LinearLayout lay_photoptview_numts = (LinearLayout) findViewById(R.id.lay_photoptview_numts);
            lay_photoptview_numts.setVisibility(View.VISIBLE);
            gview_photoptview_axmb.setAdapter(adapter);
            lay_photoptview_axnummb.setVisibility(View.VISIBLE);
            EditText txt_photoptview_num = (EditText)findViewById(R.id.txt_photoptview_num);
            txt_photoptview_num.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if(editable.length()>0 && ((pubapplication) getApplication()).isNum(editable.toString())){
                        mWebmainView.loadUrl("javascript:displayNumber("+editable.toString()+");");
                    }
                }
            });
        }else if (c_afferent_fs == 14) {
            txt_photoptview_title.setText("拼图游戏");
            rlay_photoptview_ptmb.setVisibility(View.GONE);
            btn_photoptview_thpic.setVisibility(View.GONE);
        }
    }

    private File resolveInBaseDir(String base, String name) throws IOException {
        File baseDir = new File(base).getCanonicalFile();
        File target = new File(base + name).getCanonicalFile();
        String prefix = baseDir.getPath().endsWith(File.separator) ? baseDir.getPath() : baseDir.getPath() + File.separator;
        if (!target.getPath().startsWith(prefix)) {
            throw new IOException("Path outside base folder: " + name);
        }
        return target;
    }

    private boolean c_tmp_isadd =false;

    //3D图片
    private String c_tmp_zjsy_pic ="";

    TextView txt_framevipshowshow_dxts;

    EditText txt_framezjsy_edit ;

    ImageView img_framezjsy_pic;

    private int c_tmp_tp_num=1;

    private int i_tmp_freenum = 0;// 已用的免费试用次数

    @SuppressLint("SetJavaScriptEnabled")
    private void giflistoninit(String csflname,String cc) {
        // The view is set up once; later calls do nothing, so the csflname and cc of the first
        // call decide the loaded page and layout.
        if (show_photoptview_dhwv==null) {
            //gif动画显示控件 //
            show_photoptview_dhwv = (WebView)findViewById(R.id.show_photoptview_dhwv);
            show_photoptview_dhwv.getSettings().setLoadWithOverviewMode(true);
            show_photoptview_dhwv.getSettings().setUseWideViewPort(true);
            show_photoptview_dhwv.getSettings().setSupportMultipleWindows(true);
            show_photoptview_dhwv.getSettings().setUseWideViewPort(true);
            show_photoptview_dhwv.addJavascriptInterface(new JsDHInterface(this), "app_read_dhdata");
            show_photoptview_dhwv.getSettings().setJavaScriptEnabled(true);
            show_photoptview_dhwv.getSettings().setAllowFileAccess(true);
            show_photoptview_dhwv.getSettings().setBuiltInZoomControls(false);
            show_photoptview_dhwv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            show_photoptview_dhwv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            String ua = show_photoptview_dhwv.getSettings().getUserAgentString();
            // Falls back to the app's default user agent when the WebView reports an empty one, so
            // the suffix below is never sent alone.
            if (ua.length()==0) {ua =((pubapplication) getApplication()).c_moren_webuseragent;};
            // Appends a marker, the app version and c_app to the user agent so the server can tell
            // requests from this app.
            ua = ua+"wyxokokok/"+getResources().getString(R.string.version)+",c_app=a"+getResources().getString(R.string.name_lm);
            show_photoptview_dhwv.getSettings().setUserAgentString(ua);
            // Size mode "2" fixes the animation strip to the photo_thum_86 height and places its
            // container below the sort bar.
            if (cc.equalsIgnoreCase("2")) {
                RelativeLayout.LayoutParams lp1;
                lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,getResources().getDimensionPixelSize(R.dimen.photo_thum_86));
                lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                lp1.addRule(RelativeLayout.CENTER_VERTICAL);
                show_photoptview_dhwv.setLayoutParams(lp1);
                RelativeLayout.LayoutParams lpa2;
                lpa2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,getResources().getDimensionPixelSize(R.dimen.photo_thum_86));
                lpa2.addRule(RelativeLayout.BELOW,R.id.lay_photoptview_sort);
                rlay_photoptview_dhwv.setLayoutParams(lpa2);
            }
            // The page URL carries the same c_app value as the user agent, plus the current user
            // and the mode from cc.
            show_photoptview_dhwv.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain+((pubapplication) getApplication()).c_read_zppt_show+"gifmb."+csflname+"?c_cc="+cc+"&c_no=1&c_uid="+((pubapplication) getApplication()).c_pub_cur_user+"&c_menu=1&c_app=a"+getResources().getString(R.string.name_lm));
        }

    }

    private void txtfortime() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Alternates the label every second: odd counts show the any-number text, even
                // counts the other string. The method reposts itself forever, so each extra call
                // starts another loop that toggles at the same rate.
                if (c_tmp_tp_num%2==1){
                    txt_photoptview_set.setText("任选张数");

                } else{
                    txt_photoptview_set.setText(R.string.nav_ghtp);
                }
                // c_tmp_tp_num grows by one per second; after about 68 years of running it would
                // overflow, and the parity toggle would still alternate.
                c_tmp_tp_num=c_tmp_tp_num+1;
                txtfortime();
            }
        }, 1000);

    }

    //多选图片
    private void selmorepic() {
        //弹出窗口处理
        MMAlert.showAlert(PhotoPTView.this, getResources().getString(R.string.nav_editpic),
                getResources().getStringArray(R.array.select_dgxcsel_item), null,
                new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                // Replacing takes at most c_afferent_num images, so the count
                                // stays the same as the current set.
                                ImageSelector.builder()
                                        .useCamera(false)
                                        .setSingle(false)
                                        .canPreview(false)
                                        .setMaxSelectCount(c_afferent_num)
                                        .start(PhotoPTView.this, 1007);
                                break;
                            case 1:
                            {
                                // Adding is limited to 20 images total, so the picker may offer
                                // only 20 - c_afferent_num more; at 20 or above a message is shown
                                // instead.
                                if (20-c_afferent_num>0){
                                    // Marks the next 1007 result as an addition to the current set
                                    // rather than a replacement.
                                    c_tmp_isadd =true;
                                    ImageSelector.builder()
                                            //设置是否使用拍照
                                            .useCamera(false)
                                            //设置是否单选
                                            .setSingle(false)
                                            //设置列表是否可以预览图片
                                            .canPreview(false)
                                            //设置最大选择图片数目
                                            .setMaxSelectCount(20-c_afferent_num)
                                            .start(PhotoPTView.this, 1007);
                                } else{
                                    ((pubapplication) getApplication()).showpubDialog(PhotoPTView.this,getResources().getString(R.string.hint_title),"对不起，目前最多只能选20张图片。");
                                }
                            }
                            break;
                            default:
                                break;
                        }
                    }
                });
    }

    private void onFrameVIPInit() {
        ImageView img_close_framevipshow = (ImageView) loadshowFrameVIPlayout.findViewById(R.id.img_close_framevipshow);
        img_close_framevipshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }
        });
        txt_framevipshowshow_dxts = (TextView) loadshowFrameVIPlayout.findViewById(R.id.txt_framevipshowshow_dxts);
        txt_framevipshowshow_dxts.setText(getResources().getString(R.string.pay_jsts_g));
        Button btn_framevipshow_qjjs = (Button) loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_qjjs);
        // This button and the share button below are hidden, so their handlers only run if shown
        // elsewhere.
        btn_framevipshow_qjjs.setVisibility(View.GONE);
        btn_framevipshow_qjjs.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                jumpxcjspay();
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }});
        Button btn_framevipshow_sjhy = (Button) loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_sjhy);
        btn_framevipshow_sjhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String c_help_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m.length()>0?((pubapplication) getApplication()).c_pub_cur_webmain_m:((pubapplication) getApplication()).c_pub_webdomain_m;
                c_help_url =c_help_url+((pubapplication) getApplication()).c_wyx_help_hyfwb+"?c_dj=2&c_fs=1&c_app=a"+getResources().getString(R.string.name_lm)+"&c_user="+((pubapplication) getApplication()).c_pub_cur_user;
                callopenweb(c_help_url,0,0,"","","");
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }

        });
        //本地保存免费试用次数的SharedPreferences
        final SharedPreferences tmp_yszc = getSharedPreferences("user_yszc", Context.MODE_PRIVATE);
        i_tmp_freenum = tmp_yszc.getInt("user_mfsy", 0);//获得已用的免费次数
        final Button btn_framevipshow_mfsy = (Button) loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_mfsy);
        // Shows remaining trials as c_cur_sy_freenum - used + 1, so with 3 allowed and 0 used it
        // reads 4; the button stays visible while used <= allowed, so one more trial than
        // c_cur_sy_freenum can be taken.
        btn_framevipshow_mfsy.setText("免费试用("+(Integer.valueOf(((pubapplication) getApplication()).c_cur_sy_freenum)-i_tmp_freenum+1)+"次)");
        // Integer.valueOf throws NumberFormatException if c_cur_sy_freenum is empty or not
        // numeric, which would abort the rest of this setup.
        if ((Integer.valueOf(((pubapplication) getApplication()).c_cur_sy_freenum))>=i_tmp_freenum)
        {btn_framevipshow_mfsy.setVisibility(View.VISIBLE);} else {btn_framevipshow_mfsy.setVisibility(View.GONE);}
        btn_framevipshow_mfsy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The use is counted and saved before the HD load starts, so closing the app
                // mid-load still consumes the trial.
                i_tmp_freenum = i_tmp_freenum+1;
                c_cur_ptmb_falg="0";
                SharedPreferences.Editor editor = tmp_yszc.edit();
                editor.putInt("user_mfsy", i_tmp_freenum);
                // commit() writes synchronously so the new count is on disk before the next check
                // reads it back.
                editor.commit();
                loadshowFrameVIPlayout.setVisibility(View.GONE);
                c_tmp_ishd_flag =true;
                closeloadshowpar(true);
                // The page is asked to load HD images first; load_Thread runs 2 seconds later,
                // which gives the page that time to start before the follow-up thread call.
                mWebmainView.loadUrl("javascript:loadHDimage();");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        load_Thread(5,0,"","1");
                    }
                }, 2000);
                // Recomputes the label and visibility with the new count; once used exceeds the
                // allowance the button hides and a toast reports the trials are used up.
                btn_framevipshow_mfsy.setText("免费试用("+(Integer.valueOf(((pubapplication) getApplication()).c_cur_sy_freenum)-i_tmp_freenum+1)+"次)");
                if ((Integer.valueOf(((pubapplication) getApplication()).c_cur_sy_freenum))>=i_tmp_freenum)
                {btn_framevipshow_mfsy.setVisibility(View.VISIBLE);} else {btn_framevipshow_mfsy.setVisibility(View.GONE);((pubapplication) getApplication()).showpubToast("您好，您的免费试用次数已经用完，谢谢。");}
            }
        });
        Button btn_framevipshow_fxwz = (Button) loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_fxwz);
        btn_framevipshow_fxwz.setVisibility(View.GONE);
        btn_framevipshow_fxwz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses the sharing path by whether the WeChat package is installed.
                boolean isvxinstall = ((pubapplication) getApplication()).checkApkExist(PhotoPTView.this, "com.tencent.mm");
                if (isvxinstall==true) {
                    readweixinxcx();
                }else{
                    readumengshareurl();
                }
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }

        });
    }

    private void onFrameZJSYInit() {
        ImageView img_close_framezjsy = (ImageView) zjsyFramelayout.findViewById(R.id.img_close_framezjsy);
        img_close_framezjsy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zjsyFramelayout.setVisibility(View.GONE);
            }
        });
        LinearLayout lay_framezjsy_font_wz = (LinearLayout) zjsyFramelayout.findViewById(R.id.lay_framezjsy_font_wz);
        lay_framezjsy_font_wz.setVisibility(View.GONE);
        LinearLayout lay_framezjsy_font_oblique = (LinearLayout) zjsyFramelayout.findViewById(R.id.lay_framezjsy_font_oblique);
        lay_framezjsy_font_oblique.setVisibility(View.GONE);
        RadioGroup rdo_framezjsy_posi = (RadioGroup) zjsyFramelayout.findViewById(R.id.rdo_framezjsy_posi);
        rdo_framezjsy_posi.setVisibility(View.GONE);
        final LinearLayout lay_framezjsy_alltxt = (LinearLayout) zjsyFramelayout.findViewById(R.id.lay_framezjsy_alltxt);
        final LinearLayout lay_framezjsy_allimg = (LinearLayout) zjsyFramelayout.findViewById(R.id.lay_framezjsy_allimg);
        lay_framezjsy_allimg.setVisibility(View.GONE);
        final TextView btn_framezjsy_a = (TextView) zjsyFramelayout.findViewById(R.id.btn_framezjsy_a);
        final TextView btn_framezjsy_b = (TextView) zjsyFramelayout.findViewById(R.id.btn_framezjsy_b);
        btn_framezjsy_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                c_tmp_addsy_fs =1;
                lay_framezjsy_alltxt.setVisibility(View.VISIBLE);
                lay_framezjsy_allimg.setVisibility(View.GONE);
                btn_framezjsy_a.setBackgroundResource(R.drawable.switch_line_effect);
                btn_framezjsy_b.setBackgroundResource(R.drawable.switch_line);
            }
        });
        btn_framezjsy_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                c_tmp_addsy_fs =2;
                lay_framezjsy_alltxt.setVisibility(View.GONE);
                lay_framezjsy_allimg.setVisibility(View.VISIBLE);
                btn_framezjsy_a.setBackgroundResource(R.drawable.switch_line);
                btn_framezjsy_b.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        //水印位置
        RadioGroup rdo_framezjsy_sywz = (RadioGroup)findViewById(R.id.rdo_framezjsy_sywz);
        rdo_framezjsy_sywz.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(group.getCheckedRadioButtonId() == R.id.rdo_framezjsy_wza) {
                    c_tmp_zjsy_sywz ="leftTop";
                } else if(group.getCheckedRadioButtonId() == R.id.rdo_framezjsy_wzb) {
                    c_tmp_zjsy_sywz ="rightTop";
                } else if(group.getCheckedRadioButtonId() == R.id.rdo_framezjsy_wzc) {
                    c_tmp_zjsy_sywz ="leftBottom";
                } else {
                    c_tmp_zjsy_sywz ="rightBottom";
                }
            }
        });
        txt_framezjsy_edit = (EditText) zjsyFramelayout.findViewById(R.id.txt_framezjsy_edit);
        // The text watermark defaults to the app name.
        txt_framezjsy_edit.setText(getResources().getString(R.string.app_name));
        img_framezjsy_pic = (ImageView) zjsyFramelayout.findViewById(R.id.img_framezjsy_pic);
        img_framezjsy_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageSelector.builder()
                        //设置是否使用拍照
                        .useCamera(false)
                        //设置是否单选
                        .setSingle(true)
                        //设置列表是否可以预览图片
                        .canPreview(false)
                        .start(PhotoPTView.this, 1011);
            }
        });

        Button btn_framezjsy_qingchu = (Button) zjsyFramelayout.findViewById(R.id.btn_framezjsy_qingchu);
        btn_framezjsy_qingchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only VIP levels 1, 2, 5 and 6 may clear or apply a watermark; every other value,
                // including an empty string, takes the non-VIP branch.
                if (!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") &&
                        !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") &&
                        !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") &&
                        !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
                {
                    // indexOf(...) > 0 requires the flag to appear after the first character, so a
                    // string starting with "|hyfw|" does not show the upgrade prompt.
                    if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(PhotoPTView.this);
                        builder.setTitle(getResources().getString(R.string.hint_title)).setMessage(getResources().getString(R.string.zppt_syviphint)).setPositiveButton(getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                jumpuserpay();
                            }
                        }).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //这个方法什么都不用实现
                            }
                        }).show().setCanceledOnTouchOutside(false);
                    }
                }else {
                    // Clearing calls setMark with the current mode and empty position, content and
                    // style arguments.
                    mWebmainView.loadUrl("javascript:setMark(" + c_tmp_addsy_fs + ",'','','','');");
                    zjsyFramelayout.setVisibility(View.GONE);
                }
                // Assumes tmp_cur_imm was set before the panel is used; it is never assigned here,
                // so a null value would throw on this click.
                if (tmp_cur_imm.isActive()) {
                    tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
            }
        });
        Button btn_framezjsy_save = (Button) zjsyFramelayout.findViewById(R.id.btn_framezjsy_save);
        btn_framezjsy_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") &&
                        !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") &&
                        !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") &&
                        !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
                {
                    if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(PhotoPTView.this);
                        builder.setTitle(getResources().getString(R.string.hint_title)).setMessage(getResources().getString(R.string.zppt_syviphint)).setPositiveButton(getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                jumpuserpay();
                            }
                        }).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //这个方法什么都不用实现
                            }
                        }).show().setCanceledOnTouchOutside(false);
                    }
                    // In the non-VIP path the keyboard is hidden whether or not the prompt was
                    // shown.
                    if (tmp_cur_imm.isActive()) {
                        tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                }else {
                    // Image mode passes the picked image as prefix plus file name; c_tmp_zjsy_pic
                    // is empty until an image is chosen with request code 1011, so the prefix
                    // alone may be sent.
                    if (c_tmp_addsy_fs == 2) {
                        mWebmainView.loadUrl("javascript:setMark(" + c_tmp_addsy_fs + ",'" + c_tmp_zjsy_sywz + "','" + c_tmp_img_locstr + c_tmp_zjsy_pic + "','','');");
                        zjsyFramelayout.setVisibility(View.GONE);
                    } else {
                        // Text mode requires non-empty text; whitespace-only text is still
                        // accepted.
                        if (txt_framezjsy_edit.getText().toString().length() <= 0) {
                            ((pubapplication) getApplication()).showpubDialog(PhotoPTView.this, "提示", "请输入文字内容！");
                        } else {
                            // 转义反斜杠和单引号，避免破坏JS字符串
                            String tmp_syz = txt_framezjsy_edit.getText().toString().replace("\\", "\\\\").replace("'", "\\'");
                            // Builds a CSS fragment only from settings that are set, e.g. color
                            // "red" and size "20" give "color:red;font-size:20px;"; with neither
                            // set the style argument is an empty string.
                            String tmp_s_font_style = "";
                            if (c_tmp_spset_font_color.length() > 0) {
                                tmp_s_font_style = tmp_s_font_style + "color:" + c_tmp_spset_font_color + ";";
                            }
                            if (c_tmp_spset_font_size.length() > 0) {
                                tmp_s_font_style = tmp_s_font_style + "font-size:" + c_tmp_spset_font_size + "px;";
                            }
                            // Only the text is escaped; position and style are inserted raw into
                            // the single-quoted JS arguments, so they must not contain quotes.
                            mWebmainView.loadUrl("javascript:setMark(" + c_tmp_addsy_fs + ",'" + c_tmp_zjsy_sywz + "','" + tmp_syz + "','" + tmp_s_font_style + "','');");
                            if (tmp_cur_imm.isActive()) {
                                tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                            }
                            zjsyFramelayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        readtxtshowinit();
    }



	/**
	 * Wires the font size bar and the colour swatches, and each one writes only to the two fields
	 * above. Nothing is read back here, so the fields keep whatever the user last chose.
	 */
	private void readtxtshowinit() {
		TextView txt_framezjsy_font_size = (TextView) findViewById(R.id.txt_framezjsy_font_size);
		SeekBar sbar_framezjsy_font_size = (SeekBar) findViewById(R.id.sbar_framezjsy_font_size);
		sbar_framezjsy_font_size
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
						// Stored size is the bar position plus 10, so a progress of 0 gives "10"
						// and a progress of 30 gives "40"; the same number feeds both the label
						// and the saved value.
						c_tmp_spset_font_size = seekBar.getProgress()+10+"" ;
						txt_framezjsy_font_size.setText(c_tmp_spset_font_size+"px");
					}
					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}
				});///滚动条改变时

		////字体颜色选择
		final TextView txt_framezjsy_font_color = (TextView) findViewById(R.id.txt_framezjsy_font_color);
		TextView txt_framezjsy_font_black = (TextView) findViewById(R.id.txt_framezjsy_font_black);
		txt_framezjsy_font_black.setOnClickListener(new View.OnClickListener() {
			@Override
					public void onClick(View v) {
						txt_framezjsy_font_color.setText("黑色");
						// The label is tinted with a contrasting colour rather than the picked
						// one, so a black pick shows in white and a white pick shows in black.
						txt_framezjsy_font_color.setTextColor(getResources().getColor(R.color.white_n));
						c_tmp_spset_font_color = "#000000";
					}
				});
		TextView txt_framezjsy_font_white = (TextView) findViewById(R.id.txt_framezjsy_font_white);
		txt_framezjsy_font_white.setOnClickListener(new View.OnClickListener() {
			@Override
					public void onClick(View v) {
						txt_framezjsy_font_color.setText("白色");
						txt_framezjsy_font_color.setTextColor(getResources().getColor(R.color.black));
						c_tmp_spset_font_color = "#ffffff";
					}
				});
		TextView txt_framezjsy_font_red = (TextView) findViewById(R.id.txt_framezjsy_font_red);
		txt_framezjsy_font_red.setOnClickListener(new View.OnClickListener() {
			@Override
					public void onClick(View v) {
						txt_framezjsy_font_color.setText("红色");
						txt_framezjsy_font_color.setTextColor(getResources().getColor(R.color.red));
						c_tmp_spset_font_color = "#ff0000";
					}
				});
		TextView txt_framezjsy_font_orange = (TextView) findViewById(R.id.txt_framezjsy_font_orange);
		txt_framezjsy_font_orange.setOnClickListener(new View.OnClickListener() {
			@Override
					public void onClick(View v) {
						txt_framezjsy_font_color.setText("橙色");
						txt_framezjsy_font_color.setTextColor(getResources().getColor(R.color.orange));
						c_tmp_spset_font_color = "#ff7a00";
					}
				});
		TextView txt_framezjsy_font_yellow = (TextView) findViewById(R.id.txt_framezjsy_font_yellow);
		txt_framezjsy_font_yellow.setOnClickListener(new View.OnClickListener() {
			@Override
					public void onClick(View v) {
						txt_framezjsy_font_color.setText("黄色");
						txt_framezjsy_font_color.setTextColor(getResources().getColor(R.color.yellow));
						c_tmp_spset_font_color = "#ffff00";
					}
				});
		TextView txt_framezjsy_font_blue = (TextView) findViewById(R.id.txt_framezjsy_font_blue);
		txt_framezjsy_font_blue.setOnClickListener(new View.OnClickListener() {
			@Override
					public void onClick(View v) {
						txt_framezjsy_font_color.setText("蓝色");
						txt_framezjsy_font_color.setTextColor(getResources().getColor(R.color.blue));
						c_tmp_spset_font_color = "#0000ff";
					}
				});
		TextView txt_framezjsy_font_grey = (TextView) findViewById(R.id.txt_framezjsy_font_grey);
		txt_framezjsy_font_grey.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The four grey swatches all show the same label, so only the stored hex value and
				// the label's tint tell which grey was picked.
				txt_framezjsy_font_color.setText("灰色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(R.color.grey_3));
				c_tmp_spset_font_color = "#eeeeee";
			}
		});
		TextView txt_framezjsy_font_greya = (TextView) findViewById(R.id.txt_framezjsy_font_greya);
		txt_framezjsy_font_greya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_framezjsy_font_color.setText("灰色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(R.color.grey));
				c_tmp_spset_font_color = "#666666";
			}
		});
		TextView txt_framezjsy_font_greyb = (TextView) findViewById(R.id.txt_framezjsy_font_greyb);
		txt_framezjsy_font_greyb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_framezjsy_font_color.setText("灰色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(R.color.grey_6));
				c_tmp_spset_font_color = "#a6a6a6";
			}
		});
		TextView txt_framezjsy_font_greyc = (TextView) findViewById(R.id.txt_framezjsy_font_greyc);
		txt_framezjsy_font_greyc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_framezjsy_font_color.setText("灰色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(R.color.grey_4));
				c_tmp_spset_font_color = "#858585";
			}
		});
	}





	/**
	 * Wires the button that applies the width and height typed in the two boxes.
	 */
	private void onitptcc(){
		final EditText edt_photoptview_ccw = (EditText)findViewById(R.id.edt_photoptview_ccw) ;
		final EditText edt_photoptview_cch = (EditText)findViewById(R.id.edt_photoptview_cch) ;
		Button btn_photoptview_setcc = (Button)findViewById(R.id.btn_photoptview_setcc) ;
		btn_photoptview_setcc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both boxes must be non-empty and both must pass the numeric check before
				// anything is parsed. Otherwise the same error dialog appears and onlyweblay is
				// never called.
				if(edt_photoptview_ccw.getText().length()>0 && edt_photoptview_cch.getText().length()>0 ){
					if(((pubapplication) getApplication()).isNum(edt_photoptview_ccw.getText()+"") && ((pubapplication) getApplication()).isNum(edt_photoptview_cch.getText()+"") ) {
						// The checks above stand in front of Float.parseFloat, which throws on
						// input it cannot parse.
						onlyweblay(Float.parseFloat(edt_photoptview_ccw.getText()+""),Float.parseFloat(edt_photoptview_cch.getText()+"")); //调整位置大小
					} else {
						((pubapplication) getApplication()).showpubDialog(PhotoPTView.this, "提示", "参数错误，只能输入数字！");
					}
				} else {
					((pubapplication) getApplication()).showpubDialog(PhotoPTView.this, "提示", "参数错误，只能输入数字！");
				}
			}
		});
	}

	Button btn_photoptview_txtmb_bj;

	ImageView btn_photoptview_txtmb_ok;

	//左、中、右对齐按钮
	ImageView img_photoptview_font_wz_left;

	ImageView img_photoptview_font_wz_center;

	ImageView img_photoptview_font_wz_right;

	//加粗、下划线、斜体、中划线按钮
	ImageView img_photoptview_font_bold;

	ImageView img_photoptview_font_incline;

	ImageView img_photoptview_font_underline;

	ImageView img_photoptview_font_through;

	//字体大小的进度条
	SeekBar sbar_photoptview_font_size;

	//字体大小的进度
	TextView txt_photoptview_font_size;

	//行间距的进度条
	SeekBar sbar_photoptview_txt_lineH;

	//行间距的进度
	TextView txt_photoptview_txt_lineH;

	//字间距的进度条
	SeekBar sbar_photoptview_txt_lineW;

	//字间距的进度
	TextView txt_photoptview_txt_lineW;

	/**
	 * edittxtinit checks this for null before resetting colorGridAdapter.
	 */
	GridView colorgridView;

	//可选颜色（与 HBPTView、webeditmain 的颜色列表相同）
	private int[] colors = new int[]{0, -65536, -23296, -256, -16744448, -16776961, -8388480, -16181, -8355712, -16777216, -1,
			-5952982, -16711681, -8586240, -8388864, -2987746, -10496, -7722014, -6737204, -16726132, -16751616,
			-11861886, -11179217, -12042869, -13726889, -12156236, -7667712, -7650029, -10510688, -7357297,
			-7667573, -11179217, -9728477, -4343957, -7650029, -6737204, -16711681, -7876885, -7667573, -13447886,
			-2354116, -5374161, -16711936, -3308225, -2461482, -14634326, -10185235, -5185306, -8388652, -6632142,
			-12490271, -1468806, -7667712, -16724271, -7077677, -8355840, -47872, -2448096, -4684277, -13676721};

	/** 文本颜色列表适配器 **/
	ColorGridAdapter colorGridAdapter;

	//编辑框
	// 字体相关
	EditText txt_photoptview_edit;

	private boolean c_tmp_isfont_flag=false;

	// Wires up the text-edit panel: the tab buttons, font style and alignment toggles,
	// size and spacing sliders, the colour grid, the text field, and the confirm button.
	private void onitptedit() {
		final LinearLayout lay_photoptview_txtedit = (LinearLayout) findViewById(R.id.lay_photoptview_txtedit);
		final LinearLayout lay_photoptview_txtmb_ys_a = (LinearLayout) findViewById(R.id.lay_photoptview_txtmb_ys_a);
		final LinearLayout lay_photoptview_txtmb_zt_a = (LinearLayout) findViewById(R.id.lay_photoptview_txtmb_zt_a);
		final LinearLayout lay_photoptview_txtmb_css_a = (LinearLayout) findViewById(R.id.lay_photoptview_txtmb_css_a);

		btn_photoptview_txtmb_bj = (Button) findViewById(R.id.btn_photoptview_txtmb_bj);
		final Button btn_photoptview_txtmb_ys = (Button) findViewById(R.id.btn_photoptview_txtmb_ys);
		final Button btn_photoptview_txtmb_zt = (Button) findViewById(R.id.btn_photoptview_txtmb_zt);
		// The font tab is shown only when the application-wide setting equals "1"
		// (case-insensitive); otherwise it is removed from the layout.
		if( ((pubapplication) this.getApplication()).c_cur_show_qjzt.equalsIgnoreCase("1"))
		{    btn_photoptview_txtmb_zt.setVisibility(View.VISIBLE);}
		else
		{    btn_photoptview_txtmb_zt.setVisibility(View.GONE);}
		final Button btn_photoptview_txtmb_css = (Button) findViewById(R.id.btn_photoptview_txtmb_css);
		// Tab switching: each button shows its own panel, hides the other three, and moves the
		// highlighted background to itself. The four handlers must stay in step when a tab is
		// added.
		btn_photoptview_txtmb_bj.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lay_photoptview_txtedit.setVisibility(View.VISIBLE);
				lay_photoptview_txtmb_ys_a.setVisibility(View.GONE);
				lay_photoptview_txtmb_zt_a.setVisibility(View.GONE);
				lay_photoptview_txtmb_css_a.setVisibility(View.GONE);
				btn_photoptview_txtmb_bj.setBackgroundResource(R.drawable.switch_line_effect);
				btn_photoptview_txtmb_ys.setBackgroundResource(R.drawable.switch_line);
				btn_photoptview_txtmb_zt.setBackgroundResource(R.drawable.switch_line);
				btn_photoptview_txtmb_css.setBackgroundResource(R.drawable.switch_line);

			}
		});
		btn_photoptview_txtmb_ys.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lay_photoptview_txtedit.setVisibility(View.GONE);
				lay_photoptview_txtmb_ys_a.setVisibility(View.VISIBLE);
				lay_photoptview_txtmb_zt_a.setVisibility(View.GONE);
				lay_photoptview_txtmb_css_a.setVisibility(View.GONE);
				btn_photoptview_txtmb_bj.setBackgroundResource(R.drawable.switch_line);
				btn_photoptview_txtmb_ys.setBackgroundResource(R.drawable.switch_line_effect);
				btn_photoptview_txtmb_zt.setBackgroundResource(R.drawable.switch_line);
				btn_photoptview_txtmb_css.setBackgroundResource(R.drawable.switch_line);

				// Leaving the text tab hides the soft keyboard so it doesn't cover the panel being
				// shown.
				if (tmp_cur_imm.isActive()) {
					tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
			}
		});
		btn_photoptview_txtmb_zt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The font list loads only while c_tmp_isfont_flag is false, so opening this tab
				// again doesn't reload it once the flag is set.
				if(!c_tmp_isfont_flag){
					load_Thread(6, 0, "", "");
				}
				lay_photoptview_txtedit.setVisibility(View.GONE);
				lay_photoptview_txtmb_ys_a.setVisibility(View.GONE);
				lay_photoptview_txtmb_zt_a.setVisibility(View.VISIBLE);
				lay_photoptview_txtmb_css_a.setVisibility(View.GONE);
				btn_photoptview_txtmb_bj.setBackgroundResource(R.drawable.switch_line);
				btn_photoptview_txtmb_ys.setBackgroundResource(R.drawable.switch_line);
				btn_photoptview_txtmb_zt.setBackgroundResource(R.drawable.switch_line_effect);
				btn_photoptview_txtmb_css.setBackgroundResource(R.drawable.switch_line);

				if (tmp_cur_imm.isActive()) {
					tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
			}
		});
		btn_photoptview_txtmb_css.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lay_photoptview_txtedit.setVisibility(View.GONE);
				lay_photoptview_txtmb_ys_a.setVisibility(View.GONE);
				lay_photoptview_txtmb_zt_a.setVisibility(View.GONE);
				lay_photoptview_txtmb_css_a.setVisibility(View.VISIBLE);
				btn_photoptview_txtmb_bj.setBackgroundResource(R.drawable.switch_line);
				btn_photoptview_txtmb_ys.setBackgroundResource(R.drawable.switch_line);
				btn_photoptview_txtmb_zt.setBackgroundResource(R.drawable.switch_line);
				btn_photoptview_txtmb_css.setBackgroundResource(R.drawable.switch_line_effect);

				if (tmp_cur_imm.isActive()) {
					tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
			}
		});

		img_photoptview_font_bold = (ImageView) findViewById(R.id.img_photoptview_font_bold);
		img_photoptview_font_incline = (ImageView) findViewById(R.id.img_photoptview_font_incline);
		img_photoptview_font_underline = (ImageView) findViewById(R.id.img_photoptview_font_underline);
		img_photoptview_font_through = (ImageView) findViewById(R.id.img_photoptview_font_through);
		img_photoptview_font_bold.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each style toggle stores either the CSS keyword or an empty string; the empty
				// string means the style is off.
				if (c_tmp_spset_txt_jc.equalsIgnoreCase("bold")) {
					c_tmp_spset_txt_jc = "";
					img_photoptview_font_bold.setImageResource(R.drawable.font_jd_jc);
				} else {
					c_tmp_spset_txt_jc = "bold";
					img_photoptview_font_bold.setImageResource(R.drawable.font_jd_jc_f);
				}
				// Every style change calls readdttxtshow() at once to refresh the preview.
				readdttxtshow();
			}
		});
		img_photoptview_font_incline.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (c_tmp_spset_txt_xt.equalsIgnoreCase("oblique")) {
					c_tmp_spset_txt_xt = "";
					img_photoptview_font_incline.setImageResource(R.drawable.font_jd_xx);
				} else {
					c_tmp_spset_txt_xt = "oblique";
					img_photoptview_font_incline.setImageResource(R.drawable.font_jd_xx_f);
				}
				readdttxtshow();
			}
		});
		img_photoptview_font_underline.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (c_tmp_spset_txt_xhx.equalsIgnoreCase("underline")) {
					c_tmp_spset_txt_xhx = "";
					img_photoptview_font_underline.setImageResource(R.drawable.font_jd_xhx);
				} else {
					c_tmp_spset_txt_xhx = "underline";
					img_photoptview_font_underline.setImageResource(R.drawable.font_jd_xhx_f);

					// Underline and line-through are mutually exclusive: turning one on clears the
					// other and resets its icon, since only one decoration value is kept.
					c_tmp_spset_txt_zg = "";
					img_photoptview_font_through.setImageResource(R.drawable.font_jd_zg);
				}
				readdttxtshow();
			}
		});
		img_photoptview_font_through.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (c_tmp_spset_txt_zg.equalsIgnoreCase("line-through")) {
					c_tmp_spset_txt_zg = "";
					img_photoptview_font_through.setImageResource(R.drawable.font_jd_zg);
				} else {
					c_tmp_spset_txt_zg = "line-through";
					img_photoptview_font_through.setImageResource(R.drawable.font_jd_zg_f);

					// Mirror of the underline handler: turning line-through on clears any
					// underline.
					c_tmp_spset_txt_xhx = "";
					img_photoptview_font_underline.setImageResource(R.drawable.font_jd_xhx);
				}
				readdttxtshow();
			}
		});

		img_photoptview_font_wz_left = (ImageView) findViewById(R.id.img_photoptview_font_wz_left);
		img_photoptview_font_wz_center = (ImageView) findViewById(R.id.img_photoptview_font_wz_center);
		img_photoptview_font_wz_right = (ImageView) findViewById(R.id.img_photoptview_font_wz_right);
		img_photoptview_font_wz_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Alignment codes: 1 is left, 2 is center, 3 is right; 0 is the initial value
				// before any choice.
				c_tmp_spset_font_wz = 1;
				img_photoptview_font_wz_left.setImageResource(R.drawable.font_jd_l_f);
				img_photoptview_font_wz_center.setImageResource(R.drawable.font_jd_c);
				img_photoptview_font_wz_right.setImageResource(R.drawable.font_jd_r);
				readdttxtshow();
			}
		});
		img_photoptview_font_wz_center.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				c_tmp_spset_font_wz = 2;
				img_photoptview_font_wz_left.setImageResource(R.drawable.font_jd_l);
				img_photoptview_font_wz_center.setImageResource(R.drawable.font_jd_c_f);
				img_photoptview_font_wz_right.setImageResource(R.drawable.font_jd_r);
				readdttxtshow();
			}
		});
		img_photoptview_font_wz_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				c_tmp_spset_font_wz = 3;
				img_photoptview_font_wz_left.setImageResource(R.drawable.font_jd_l);
				img_photoptview_font_wz_center.setImageResource(R.drawable.font_jd_c);
				img_photoptview_font_wz_right.setImageResource(R.drawable.font_jd_r_f);
				readdttxtshow();
			}
		});
		sbar_photoptview_font_size = (SeekBar) findViewById(R.id.sbar_photoptview_font_size);
		txt_photoptview_font_size = (TextView) findViewById(R.id.txt_photoptview_font_size);
		sbar_photoptview_font_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Guard flag: when it is false, programmatic setProgress calls change nothing
				// here.
				if (c_tmp_is_progress) {
					// Progress 0 maps to 8, so the smallest font size is 8px; the max is the bar's
					// max plus 8. Updates only while c_tmp_is_progress is set, so setting the bar
					// from stored values doesn't overwrite the style or re-render.
					c_tmp_spset_font_size = String.valueOf(seekBar.getProgress() + 8);
					txt_photoptview_font_size.setText(c_tmp_spset_font_size + "px");
					readdttxtshow();
				}
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		sbar_photoptview_txt_lineH = (SeekBar) findViewById(R.id.sbar_photoptview_txt_lineH);
		txt_photoptview_txt_lineH = (TextView) findViewById(R.id.txt_photoptview_txt_lineH);
		sbar_photoptview_txt_lineH.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (c_tmp_is_progress) {
					// Progress is offset by one, so progress 0 gives a line height of 1 and never
					// 0.
					c_tmp_spset_txt_lineH = String.valueOf(seekBar.getProgress() + 1);
					txt_photoptview_txt_lineH.setText(c_tmp_spset_txt_lineH + "px");
					readdttxtshow();
				}
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		sbar_photoptview_txt_lineW = (SeekBar) findViewById(R.id.sbar_photoptview_txt_lineW);
		txt_photoptview_txt_lineW = (TextView) findViewById(R.id.txt_photoptview_txt_lineW);
		sbar_photoptview_txt_lineW.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (c_tmp_is_progress) {
					// Same +1 offset as line height: progress 0 yields a spacing of 1px.
					c_tmp_spset_txt_jj = String.valueOf(seekBar.getProgress() + 1);
					txt_photoptview_txt_lineW.setText(c_tmp_spset_txt_jj + "px");
					readdttxtshow();
				}
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		colorgridView = (GridView) findViewById(R.id.gview_photoptview_font_color);
		// The colour grid is filled from the colors array; picking a colour is handled by the
		// adapter.
		colorGridAdapter = new ColorGridAdapter(this, colors);
		colorgridView.setAdapter(colorGridAdapter);

		txt_photoptview_edit = (EditText) findViewById(R.id.txt_photoptview_edit);
		txt_photoptview_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every keystroke re-renders the preview, so the page always matches the field.
				readdttxtshow();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		btn_photoptview_txtmb_ok = (ImageView) findViewById(R.id.btn_photoptview_txtmb_ok);
		btn_photoptview_txtmb_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Without a highlighted item id there is no target element in the page, so nothing
				// is sent and an error dialog is shown instead.
				if (cur_hl_itemid.length() > 0) {
					// An empty field is replaced by a single space before sending, so the web
					// element never gets an empty text value.
					if (txt_photoptview_edit.getText().toString().length() == 0) {
						txt_photoptview_edit.setText(" ");
					}
					// Send the text first, then hide the edit panel and tell the page to clear its
					// highlight through its hideClass() script function.
					chkwebtext(v, txt_photoptview_edit.getText().toString(), 0);

					flay_photoptview_edit.setVisibility(View.GONE);

					mWebmainView.loadUrl("javascript:hideClass();");
				} else {
					((pubapplication) getApplication()).showpubDialog(PhotoPTView.this, "提示", "参数错误，您可以先返回后再进入试试！");
				}
			}
		});
	}

	/**
	 * Opens the image picker for one image, with no camera and no preview. The result comes back
	 * with request code 1014. The argument is not used here.
	 */
	private void editimginit(int tmp_editimg_num){
		ImageSelector.builder()
				.useCamera(false) // 设置是否使用拍照
				.setSingle(true)  //设置是否单选
				.canPreview(false) //选择图片时是否可以预览
				.start(PhotoPTView.this, 1014); // 打开相册
	}

	/**
	 * Editor screen for the style of one selected text block. Most style state is kept as raw CSS
	 * value strings parsed from its HTML.
	 */
	//选中的文本的颜色 style="color:[[color]];
	//文字颜色、字体
	private String cur_hl_txt_color = "";

	//选中的文本的原颜色 style="color:[[color]];
	private String cur_hl_txt_oldcolor = "";

	//选中的文本的背景色 style="background-color:[[color]];
	private String cur_hl_txt_bgcolor = "";

	//选中的文本的字体对齐方式 style="text-align:[[align]];
	private String cur_hl_txt_align = "";

	//选中的文本的字号 style="font-size:[[size]];
	private String cur_hl_txt_size = "";

	//选中的文本的字体 style="font-family:[[font]];
	private String cur_hl_txt_fonts = "";

	//用户选中的字体 名称
	private String cur_hl_txt_selfonts = "";

	//选中的文本的原字体 style="font-family:[[font]];
	private String cur_hl_txt_oldfonts = "";

	//用户选中的字体 key值
	private String cur_hl_txt_fontkey = "";

	//用户选中的字体 来源
	private String cur_hl_txt_fontly = "";

	//选中的文本的行高 style="line-height:[[lineHeight]];
	private String cur_hl_txt_lineH = "";

	//选中的文本的字间距 style="letter-spacing:[[crossWord]];"
	private String cur_hl_txt_jj = "";

	//选中的文本的加粗 style="font-weight:bold;"
	private String cur_hl_txt_jc = "";

	//选中的文本的下划线 style="text-decoration:underline;"
	private String cur_hl_txt_xhx = "";

	//选中的文本的斜体 style="font-style:oblique;"
	private String cur_hl_txt_xt = "";

	//选中的文本的中划线 style="text-decoration:line-through;"
	private String cur_hl_txt_zg = "";

	//选中的文本的折断形式 style="word-wrap:break-word;"
	private String cur_hl_txt_zdhh = "";

	//设置 ZINDEX
	private int c_tmp_spset_txt_zindex = -999;

	/** 初始化文本属性 **/
	@SuppressLint("DefaultLocale")
	private void edittxtinit(int intype,int outtype){
		// Parse the style of the selected HTML in cur_hl_txt into the cur_hl_txt_* fields, then
		// sync the sliders, buttons and editor. Every field is cleared first so nothing carries
		// over from the previous selection.
		cur_hl_txt_color = "";
		cur_hl_txt_oldcolor = "";
		cur_hl_txt_bgcolor = "";
		cur_hl_txt_size = "";
		cur_hl_txt_align = "";
		cur_hl_txt_fonts = "";
		cur_hl_txt_selfonts = "";
		cur_hl_txt_oldfonts = "";
		
		cur_hl_txt_fontkey = "";
		cur_hl_txt_fontly = "";
		
		cur_hl_txt_lineH = "";
		cur_hl_txt_jj = "";
		cur_hl_txt_jc = "";
		cur_hl_txt_xhx = "";
		cur_hl_txt_xt = "";
		cur_hl_txt_zg = "";
		cur_hl_txt_zdhh = "";
		c_tmp_spset_txt_jc = "";
		c_tmp_spset_txt_xhx = "";
		c_tmp_spset_txt_xt = "";
		c_tmp_spset_txt_zg = "";
		
		// -999 marks that no z-index has been read from the selection.
		c_tmp_spset_txt_zindex = -999;
		
		// The grids may not be created yet. When they exist, the selection goes back to the first
		// entry.
		if (colorgridView != null)
			colorGridAdapter.setPosition(0);
		if (fontgridView != null)
			fontGridAdapter.setPosition(0);
		
		// Default labels and zero progress are shown before parsing, in case parsing takes a
		// branch that leaves them untouched.
		txt_photoptview_font_size.setText(R.string.nav_default);
		sbar_photoptview_font_size.setProgress(0);
		txt_photoptview_txt_lineH.setText(R.string.nav_default);
		sbar_photoptview_txt_lineH.setProgress(0);
		txt_photoptview_txt_lineW.setText(R.string.nav_default);
		sbar_photoptview_txt_lineW.setProgress(0);
		
		// Styles are only parsed when the selection holds a closing </span> or </div> after
		// position 0. Plain text keeps every field empty, and the controls stay at their defaults.
		if (cur_hl_txt.toLowerCase().indexOf("</span>") > 0
				|| cur_hl_txt.toLowerCase().indexOf("</div>") > 0) {
			if (cur_hl_txt.indexOf("color:") > 0) {
				if (cur_hl_txt.indexOf("-color:") > 0) {
					// indexOf("color:") also matches inside "background-color:". If "-color:"
					// comes after the first "color:", that first match is the plain text color.
					// Otherwise background-color comes first, so skip past it and take the next
					// "color:". Example: style="background-color:#fff;color:#000" gives "#000".
					if(cur_hl_txt.indexOf("-color:") > cur_hl_txt.indexOf("color:")){
						cur_hl_txt_color = cur_hl_txt.substring(cur_hl_txt
								.indexOf("color:") + 6);
					}else{
						cur_hl_txt_color = cur_hl_txt.substring(cur_hl_txt
								.indexOf("-color:") + 7);
						cur_hl_txt_color = cur_hl_txt_color
								.substring(cur_hl_txt_color.indexOf("color:") + 6);
					}
				} else {
					cur_hl_txt_color = cur_hl_txt.substring(cur_hl_txt
							.indexOf("color:") + 6);
				}
				// Each value is cut at the first '>', then at the first ';' or, failing that, the
				// first quote. Example: color:red;">x gives "red". With no '>' after the property
				// the value becomes "".
				if (cur_hl_txt_color.indexOf(">") >= 0) {
					cur_hl_txt_color = cur_hl_txt_color.substring(0,
							cur_hl_txt_color.indexOf(">"));
					if (cur_hl_txt_color.indexOf(";") >= 0)
						cur_hl_txt_color = cur_hl_txt_color.substring(0,
								cur_hl_txt_color.indexOf(";"));
					else if (cur_hl_txt_color.indexOf("\"") >= 0)
						cur_hl_txt_color = cur_hl_txt_color.substring(0,
								cur_hl_txt_color.indexOf("\""));
					else if (cur_hl_txt_color.indexOf("'") >= 0)
						cur_hl_txt_color = cur_hl_txt_color.substring(0,
								cur_hl_txt_color.indexOf("'"));
				} else
					cur_hl_txt_color = "";
				// Kept as the original color to compare against a later user choice.
				cur_hl_txt_oldcolor = cur_hl_txt_color;
			}
			if (cur_hl_txt.indexOf("background-color:") > 0) {
				cur_hl_txt_bgcolor = cur_hl_txt.substring(cur_hl_txt
						.indexOf("background-color:") + 17);
				if (cur_hl_txt_bgcolor.indexOf(">") >= 0) {
					cur_hl_txt_bgcolor = cur_hl_txt_bgcolor.substring(0,
							cur_hl_txt_bgcolor.indexOf(">"));
					if (cur_hl_txt_bgcolor.indexOf(";") >= 0)
						cur_hl_txt_bgcolor = cur_hl_txt_bgcolor.substring(0,
								cur_hl_txt_bgcolor.indexOf(";"));
					else if (cur_hl_txt_bgcolor.indexOf("\"") >= 0)
						cur_hl_txt_bgcolor = cur_hl_txt_bgcolor.substring(0,
								cur_hl_txt_bgcolor.indexOf("\""));
					else if (cur_hl_txt_bgcolor.indexOf("'") >= 0)
						cur_hl_txt_bgcolor = cur_hl_txt_bgcolor.substring(0,
								cur_hl_txt_bgcolor.indexOf("'"));
				} else
					cur_hl_txt_bgcolor = "";
			}
			if (cur_hl_txt.indexOf("font-size:") > 0) {
				cur_hl_txt_size = cur_hl_txt.substring(cur_hl_txt
						.indexOf("font-size:") + 10);
				if (cur_hl_txt_size.indexOf(">") >= 0) {
					cur_hl_txt_size = cur_hl_txt_size.substring(0,
							cur_hl_txt_size.indexOf(">"));
					if (cur_hl_txt_size.indexOf(";") >= 0)
						cur_hl_txt_size = cur_hl_txt_size.substring(0,
								cur_hl_txt_size.indexOf(";"));
					else if (cur_hl_txt_size.indexOf("\"") >= 0)
						cur_hl_txt_size = cur_hl_txt_size.substring(0,
								cur_hl_txt_size.indexOf("\""));
					else if (cur_hl_txt_size.indexOf("'") >= 0)
						cur_hl_txt_size = cur_hl_txt_size.substring(0,
								cur_hl_txt_size.indexOf("'"));
				} else
					cur_hl_txt_size = "";
			}
			if (cur_hl_txt.indexOf("font-family:") > 0) {
				cur_hl_txt_fonts = cur_hl_txt.substring(cur_hl_txt
						.indexOf("font-family:") + 12);
				if (cur_hl_txt_fonts.indexOf(">") > 0) {
					cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0,
							cur_hl_txt_fonts.indexOf(">"));
					if (cur_hl_txt_fonts.indexOf(";") > 0)
						cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0,
								cur_hl_txt_fonts.indexOf(";"));
					else if (cur_hl_txt_fonts.indexOf("\"") > 0)
						cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0,
								cur_hl_txt_fonts.indexOf("\""));
					else if (cur_hl_txt_fonts.indexOf("'") > 0)
						cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0,
								cur_hl_txt_fonts.indexOf("'"));
					
				} else
					cur_hl_txt_fonts = "";
				
				// 本地没有该字体时下载
				if (cur_hl_txt_fonts.length() > 0){
					String tmp_d_filepath = cur_hl_txt_fonts + ".ftep";
					File tmp_fft2 = new File(((pubapplication) this.getApplication()).VIDEO_TEMP_MYPATH + tmp_d_filepath);
					if (!tmp_fft2.exists()) {
						((pubapplication) this.getApplication()).ttf_downFile(((pubapplication) this
								.getApplication()).c_cur_fonts_path
								+ cur_hl_txt_fonts
								+ ".ttf", tmp_d_filepath, 3, 0);
					}
				}
				// Kept as the original font to compare against a later user choice.
				cur_hl_txt_oldfonts = cur_hl_txt_fonts;
			}
			if (cur_hl_txt.indexOf("text-align:") > 0) {
				cur_hl_txt_align = cur_hl_txt.substring(cur_hl_txt
						.indexOf("text-align:") + 11);
				if (cur_hl_txt_align.indexOf(">") >= 0) {
					cur_hl_txt_align = cur_hl_txt_align.substring(0,
							cur_hl_txt_align.indexOf(">"));
					if (cur_hl_txt_align.indexOf(";") >= 0)
						cur_hl_txt_align = cur_hl_txt_align.substring(0,
								cur_hl_txt_align.indexOf(";"));
					else if (cur_hl_txt_align.indexOf("\"") >= 0)
						cur_hl_txt_align = cur_hl_txt_align.substring(0,
								cur_hl_txt_align.indexOf("\""));
					else if (cur_hl_txt_align.indexOf("'") >= 0)
						cur_hl_txt_align = cur_hl_txt_align.substring(0,
								cur_hl_txt_align.indexOf("'"));
				} else
					cur_hl_txt_align = "";
			}
			if (cur_hl_txt.indexOf("line-height:") > 0) {
				cur_hl_txt_lineH = cur_hl_txt.substring(cur_hl_txt
						.indexOf("line-height:") + 12);
				if (cur_hl_txt_lineH.indexOf(">") >= 0) {
					cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0,
							cur_hl_txt_lineH.indexOf(">"));
					if (cur_hl_txt_lineH.indexOf(";") >= 0)
						cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0,
								cur_hl_txt_lineH.indexOf(";"));
					else if (cur_hl_txt_lineH.indexOf("\"") >= 0)
						cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0,
								cur_hl_txt_lineH.indexOf("\""));
					else if (cur_hl_txt_lineH.indexOf("'") >= 0)
						cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0,
								cur_hl_txt_lineH.indexOf("'"));
				} else
					cur_hl_txt_lineH = "";
			}
			if (cur_hl_txt.indexOf("letter-spacing:") > 0) {
				cur_hl_txt_jj = cur_hl_txt.substring(cur_hl_txt
						.indexOf("letter-spacing:") + 15);
				if (cur_hl_txt_jj.indexOf(">") >= 0) {
					cur_hl_txt_jj = cur_hl_txt_jj.substring(0,
							cur_hl_txt_jj.indexOf(">"));
					if (cur_hl_txt_jj.indexOf(";") >= 0)
						cur_hl_txt_jj = cur_hl_txt_jj.substring(0,
								cur_hl_txt_jj.indexOf(";"));
					else if (cur_hl_txt_jj.indexOf("\"") >= 0)
						cur_hl_txt_jj = cur_hl_txt_jj.substring(0,
								cur_hl_txt_jj.indexOf("\""));
					else if (cur_hl_txt_jj.indexOf("'") >= 0)
						cur_hl_txt_jj = cur_hl_txt_jj.substring(0,
								cur_hl_txt_jj.indexOf("'"));
				} else
					cur_hl_txt_jj = "";
			}
			if (cur_hl_txt.indexOf("font-weight:") > 0) {
				cur_hl_txt_jc = cur_hl_txt.substring(cur_hl_txt
						.indexOf("font-weight:") + 12);
				if (cur_hl_txt_jc.indexOf(">") >= 0) {
					cur_hl_txt_jc = cur_hl_txt_jc.substring(0,
							cur_hl_txt_jc.indexOf(">"));
					if (cur_hl_txt_jc.indexOf(";") >= 0)
						cur_hl_txt_jc = cur_hl_txt_jc.substring(0,
								cur_hl_txt_jc.indexOf(";"));
					else if (cur_hl_txt_jc.indexOf("\"") >= 0)
						cur_hl_txt_jc = cur_hl_txt_jc.substring(0,
								cur_hl_txt_jc.indexOf("\""));
					else if (cur_hl_txt_jc.indexOf("'") >= 0)
						cur_hl_txt_jc = cur_hl_txt_jc.substring(0,
								cur_hl_txt_jc.indexOf("'"));
					// Any non-empty font-weight value, for example "700", is treated as "bold".
					if (cur_hl_txt_jc.length() > 0) {
						cur_hl_txt_jc = "bold";
					}
				} else
					cur_hl_txt_jc = "";
			}
			// Search back from the first "underline" to the last "text-decoration:" before it. If
			// both '>' and '<' lie between them, the word belongs to another tag or to the text,
			// so no underline is taken.
			if (cur_hl_txt.indexOf("underline") > 0) {
				cur_hl_txt_xhx = cur_hl_txt.substring(0,
						cur_hl_txt.indexOf("underline"));
				if (cur_hl_txt_xhx.lastIndexOf("text-decoration:") > 0) {
					cur_hl_txt_xhx = cur_hl_txt_xhx.substring(
							cur_hl_txt_xhx.lastIndexOf("text-decoration:") + 16);
					if(cur_hl_txt_xhx.indexOf(">") >= 0&&cur_hl_txt_xhx.indexOf("<") >= 0){
						cur_hl_txt_xhx = "";
					}else{
					cur_hl_txt_xhx = "underline";
					}
				} else
					cur_hl_txt_xhx = "";
			}
			// Same back-search as for underline, using the first "line-through".
			if (cur_hl_txt.indexOf("line-through") > 0) {
				cur_hl_txt_zg = cur_hl_txt
						.substring(0, cur_hl_txt.indexOf("line-through"));
				if (cur_hl_txt_zg.lastIndexOf("text-decoration:") > 0) {
					cur_hl_txt_zg = cur_hl_txt_zg.substring(cur_hl_txt_zg
							.lastIndexOf("text-decoration:") + 16);
					if(cur_hl_txt_zg.indexOf(">") >= 0&&cur_hl_txt_zg.indexOf("<") >= 0){
						cur_hl_txt_zg = "";
					}else{
						cur_hl_txt_zg = "line-through";
					}
				} else
					cur_hl_txt_zg = "";
			}
			// Same back-search, here from "oblique" to the last "font-style:" before it.
			if (cur_hl_txt.indexOf("oblique") > 0) {
				cur_hl_txt_xt = cur_hl_txt.substring(0,
						cur_hl_txt.indexOf("oblique"));
				if (cur_hl_txt_xt.lastIndexOf("font-style:") > 0) {
					cur_hl_txt_xt = cur_hl_txt_xt.substring(
							cur_hl_txt_xt.lastIndexOf("font-style:") + 11);
					if(cur_hl_txt_xt.indexOf(">") >= 0&&cur_hl_txt_xt.indexOf("<") >= 0){
						cur_hl_txt_xt = "";
					}else{
						cur_hl_txt_xt = "oblique";
					}
				} else
					cur_hl_txt_xt = "";
			}
			// Only the presence of word-wrap matters. The value is always recorded as
			// "break-word".
			if (cur_hl_txt.indexOf("word-wrap:") > 0) {
				cur_hl_txt_zdhh = "break-word";
			}
		}
		// The sliders and labels are reset again after parsing, so the parsed values applied below
		// always start from the defaults.
		txt_photoptview_font_size.setText(this.getResources().getString(
				R.string.nav_default));
		txt_photoptview_txt_lineH.setText(this.getResources().getString(
				R.string.nav_default));
		txt_photoptview_txt_lineW.setText(this.getResources().getString(
				R.string.nav_default));
		sbar_photoptview_font_size.setProgress(0);
		sbar_photoptview_txt_lineH.setProgress(0);
		sbar_photoptview_txt_lineW.setProgress(0);
		
		img_photoptview_font_bold
				.setImageResource(R.drawable.font_jd_jc);
		img_photoptview_font_underline
				.setImageResource(R.drawable.font_jd_xhx);
		img_photoptview_font_incline
				.setImageResource(R.drawable.font_jd_xx);
		img_photoptview_font_through
				.setImageResource(R.drawable.font_jd_zg);

		// Trimmed so the keyword checks and the px test below ignore surrounding spaces.
		cur_hl_txt_align = cur_hl_txt_align.trim();
		cur_hl_txt_size = cur_hl_txt_size.trim();
		// 1 = left, 2 = center, 3 = right. In the last branch c_tmp_spset_font_wz is not
		// reassigned and keeps its earlier value.
		if (cur_hl_txt_align.indexOf("left") >= 0) {
			c_tmp_spset_font_wz = 1;
			img_photoptview_font_wz_left
					.setImageResource(R.drawable.font_jd_l_f);
			img_photoptview_font_wz_center
					.setImageResource(R.drawable.font_jd_c);
			img_photoptview_font_wz_right
					.setImageResource(R.drawable.font_jd_r);
		} else if (cur_hl_txt_align.indexOf("center") >= 0) {
			c_tmp_spset_font_wz = 2;
			img_photoptview_font_wz_left
					.setImageResource(R.drawable.font_jd_l);
			img_photoptview_font_wz_center
					.setImageResource(R.drawable.font_jd_c_f);
			img_photoptview_font_wz_right
					.setImageResource(R.drawable.font_jd_r);
		} else if (cur_hl_txt_align.indexOf("right") >= 0) {
			c_tmp_spset_font_wz = 3;
			img_photoptview_font_wz_left
					.setImageResource(R.drawable.font_jd_l);
			img_photoptview_font_wz_center
					.setImageResource(R.drawable.font_jd_c);
			img_photoptview_font_wz_right
					.setImageResource(R.drawable.font_jd_r_f);
		} else {
			img_photoptview_font_wz_left
					.setImageResource(R.drawable.font_jd_l);
			img_photoptview_font_wz_center
					.setImageResource(R.drawable.font_jd_c);
			img_photoptview_font_wz_right
					.setImageResource(R.drawable.font_jd_r);
		}
		// Only the recognised keywords set the pending effect and the highlighted icon. Every icon
		// was reset to the plain version just above.
		if (cur_hl_txt_jc.equalsIgnoreCase("bold")) {
			c_tmp_spset_txt_jc = cur_hl_txt_jc;
			img_photoptview_font_bold
			.setImageResource(R.drawable.font_jd_jc_f);
		}
		if (cur_hl_txt_xhx.equalsIgnoreCase("underline")) {
			c_tmp_spset_txt_xhx = cur_hl_txt_xhx;
			img_photoptview_font_underline
					.setImageResource(R.drawable.font_jd_xhx_f);
		}
		if (cur_hl_txt_xt.equalsIgnoreCase("oblique")) {
			c_tmp_spset_txt_xt = cur_hl_txt_xt;
			img_photoptview_font_incline
					.setImageResource(R.drawable.font_jd_xx_f);
		}
		if (cur_hl_txt_zg.equalsIgnoreCase("line-through")) {
			c_tmp_spset_txt_zg = cur_hl_txt_zg;
			img_photoptview_font_through
					.setImageResource(R.drawable.font_jd_zg_f);
		}
		// Slider progress is pixels minus 8, so 0 means 8px. Example: "20px" gives progress 12. A
		// non-numeric value such as "12.5" leaves the slider alone but still shows in the label.
		// Only values with "px" after position 0 are applied.
		if (cur_hl_txt_size.indexOf("px") > 0) {
			c_tmp_spset_font_size = cur_hl_txt_size;
			c_tmp_spset_font_size = c_tmp_spset_font_size.replace("px", "")
					.trim();
			if (((pubapplication) this.getApplication())
					.isNum(c_tmp_spset_font_size)) {
				sbar_photoptview_font_size.setProgress(Integer
						.valueOf(c_tmp_spset_font_size) - 8);
			}
			txt_photoptview_font_size.setText(c_tmp_spset_font_size + "px");
		}
		// Same pixel-minus-8 mapping for line height. Example: "24px" gives progress 16.
		if (cur_hl_txt_lineH.indexOf("px") > 0) {
			c_tmp_spset_txt_lineH = cur_hl_txt_lineH.replace("px", "").trim();
			if (((pubapplication) this.getApplication())
					.isNum(c_tmp_spset_txt_lineH)) {
				sbar_photoptview_txt_lineH.setProgress(Integer
						.valueOf(c_tmp_spset_txt_lineH) - 8);
			}
			txt_photoptview_txt_lineH.setText(c_tmp_spset_txt_lineH
					+ "px");
		}
		// Same mapping for letter spacing. Example: "10px" gives progress 2.
		if (cur_hl_txt_jj.indexOf("px") > 0) {
			c_tmp_spset_txt_jj = cur_hl_txt_jj.replace("px", "").trim();
			if (((pubapplication) this.getApplication())
					.isNum(c_tmp_spset_txt_jj)) {
				sbar_photoptview_txt_lineW.setProgress(Integer
						.valueOf(c_tmp_spset_txt_jj) - 8);
			}
			txt_photoptview_txt_lineW.setText(c_tmp_spset_txt_jj + "px");
		}
		if (cur_hl_zindex.length() > 0) {
			// Integer.valueOf throws NumberFormatException if cur_hl_zindex is not an integer.
			// When it is empty, -999 stays as the "no z-index" marker.
			c_tmp_spset_txt_zindex = Integer.valueOf(cur_hl_zindex);
		}
		// outtype 0 reloads the editor from the selection. Any other value keeps the current
		// editor text and only refreshes the controls.
		if (outtype == 0) {
			if(cur_hl_txt_align.length() > 0){
				// "text-align:" and its value are stripped before rendering. Note that replace
				// removes every occurrence of the value string, including any in the text.
				String tmp_intxt = cur_hl_txt.replace("text-align:","");
				tmp_intxt = tmp_intxt.replace(cur_hl_txt_align,"");
				// Html.fromHtml collapses runs of whitespace, so double spaces become &nbsp; pairs
				// to survive rendering.
				tmp_intxt = tmp_intxt.replaceAll("  ","&nbsp;&nbsp;");
				txt_photoptview_edit.setText(Html.fromHtml(tmp_intxt,0));
			}else{
				String tmp_intxt = cur_hl_txt.replaceAll("  ","&nbsp;&nbsp;");
				txt_photoptview_edit.setText(Html.fromHtml(tmp_intxt,0));
			}
		}
		// intype 1 skips focusing the editor and toggling the soft keyboard. Any other value shows
		// the editor ready for typing.
		if (intype != 1) {
			txt_photoptview_edit.setFocusable(true);
			txt_photoptview_edit.setFocusableInTouchMode(true);
			txt_photoptview_edit.requestFocus();
			tmp_cur_imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// Set last, so code checking this flag only sees it true once every field and control is
		// in sync.
		c_tmp_is_progress = true;
	}
	
	/** 文本字体列表适配器 **/
	FontGridAdapter fontGridAdapter;

	/**
	 * Stays null until the font grid is built. edittxtinit checks this before touching
	 * fontGridAdapter.
	 */
	GridView fontgridView = null;

    // 照片编辑窗口
    private void readdttxtcss() {
        String tmp_cssinfo = "";
        if(c_tmp_spset_txt_zindex > -100) {
            tmp_cssinfo = "zindex:" + c_tmp_spset_txt_zindex + ";";
        }
        // A z-index of -100 or lower counts as unset, so the default of -999 sends an empty CSS
        // string.
        mWebmainView.loadUrl("javascript:updatetxthtml('" + cur_hl_itemid +"','" + tmp_cssinfo + "');");
    }

    // 单独编辑弹窗
    private void readdttxtshow() {
        // The null view skips hiding the soft keyboard; mode 1 is passed as is and is not read
        // here.
        chkwebtext(null, txt_photoptview_edit.getText().toString(), 1);
    }

    private void chkwebtext(View cur_v, String cur_ltxt, int cur_rw) {
        String tmp_ltxt = cur_ltxt;
        if(tmp_ltxt.length() > 0) {
            // An empty input never reaches the page: it only shows the input hint dialog and
            // leaves the edit frame as it is.
            if (!Html.fromHtml(cur_hl_txt).toString().equalsIgnoreCase(tmp_ltxt)
                    || c_tmp_spset_font_size.length() > 0
                    || c_tmp_spset_font_wz > 0
                    || c_tmp_spset_font_color.length() > 0
                    || cur_hl_txt_fontkey.length() > 0
                    || cur_hl_txt_lineH.length() > 0
                    || cur_hl_txt_jj.length() > 0
                    || cur_hl_txt_jc.length() > 0
                    || cur_hl_txt_xhx.length() > 0
                    || cur_hl_txt_xt.length() > 0
                    || cur_hl_txt_zg.length() > 0) {
                if(cur_hl_txt_fontkey.length() > 1) {
                    // The font file is referenced by its .ftep name, which is the same mapping
                    // used when the font list checks for downloaded files.
                    String tmp_chl_fontkey = cur_hl_txt_fontkey.replace(".ttf", ".ftep");
                    mWebmainView.loadUrl("javascript:updateFontCss('" + cur_hl_txt_fonts + "','" + c_tmp_img_locstr + tmp_chl_fontkey +"');");
                }
                if(c_tmp_spset_font_size.length() > 0) {
                    // Font size, line height and spacing hold bare numbers; "px" is added here, so
                    // for example 16 becomes 16px.
                    cur_hl_txt_size = c_tmp_spset_font_size +"px";
                }
                if(c_tmp_spset_font_wz > 0) {
                    // Alignment codes: 1 is left, 2 is center and 3 is right. Any other positive
                    // value leaves the current alignment unchanged.
                    switch (c_tmp_spset_font_wz) {
                        case 1:
                            cur_hl_txt_align = "left";
                            break;
                        case 2:
                            cur_hl_txt_align = "center";
                            break;
                        case 3:
                            cur_hl_txt_align = "right";
                            break;
                    }
                }
                if(c_tmp_spset_font_color.length() > 0) {
                    cur_hl_txt_color = c_tmp_spset_font_color;
                }
                if(c_tmp_spset_txt_lineH.length() > 0) {
                    cur_hl_txt_lineH = c_tmp_spset_txt_lineH +"px";
                }
                if(c_tmp_spset_txt_jj.length() > 0) {
                    cur_hl_txt_jj = c_tmp_spset_txt_jj +"px";
                }
                // These four are copied even when empty, so a cleared setting also clears the
                // stored style.
                cur_hl_txt_jc = c_tmp_spset_txt_jc;
                cur_hl_txt_xhx = c_tmp_spset_txt_xhx;
                cur_hl_txt_xt = c_tmp_spset_txt_xt;
                cur_hl_txt_zg = c_tmp_spset_txt_zg;

                // 特殊字符转换
                tmp_ltxt = tmp_ltxt.replace("'", "‘");
                tmp_ltxt = tmp_ltxt.replace("\"", "“");
                tmp_ltxt = tmp_ltxt.replace("<", "《");
                tmp_ltxt = tmp_ltxt.replace(">", "》");
                tmp_ltxt = tmp_ltxt.replace("%", "％");
                // The ampersand is escaped after the other swaps, and before the nbsp step adds
                // its own ampersands, so those are not escaped a second time.
                tmp_ltxt = tmp_ltxt.replace("&", "&amp;");
                tmp_ltxt = tmp_ltxt.replace(" ","&nbsp;");
                // Only a run of three newlines keeps a blank line: the middle one becomes a br
                // between two newlines. Shorter runs leave empty pieces after the split, and empty
                // pieces are dropped below.
                tmp_ltxt = tmp_ltxt.replace("\n\n\n","\n<br>\n");

                String csstr = "";
                if(cur_hl_txt_align.length() > 0
                        || cur_hl_txt_size.length() > 0
                        || cur_hl_txt_color.length() > 0
                        || cur_hl_txt_fonts.length() > 0
                        || cur_hl_txt_lineH.length() > 0
                        || cur_hl_txt_jj.length() > 0
                        || cur_hl_txt_jc.length() > 0
                        || cur_hl_txt_xhx.length() > 0
                        || cur_hl_txt_xt.length() > 0
                        || cur_hl_txt_zg.length() > 0) {

                    // 带回车的情况
                    if(tmp_ltxt.indexOf("\n") > 0) {
                        // The trailing newline is added before the split; String.split drops
                        // trailing empty pieces, so this adds no extra empty line.
                        tmp_ltxt = tmp_ltxt +"\n";
                        String[] tmp_ltxt_str = tmp_ltxt.split("\n");
                        String tmp_ltxt_str_c = "";
                        if(cur_hl_txt_align.length() > 0) {
                            tmp_ltxt_str_c = "text-align:" + cur_hl_txt_align + ";";
                        }
                        if(cur_hl_txt_fonts.length() > 0) {
                            tmp_ltxt_str_c += "font-family:" + cur_hl_txt_fonts + ";";
                        }
                        if(cur_hl_txt_lineH.length() > 0) {
                            tmp_ltxt_str_c += "line-height:" + cur_hl_txt_lineH + ";";
                        }
                        if(cur_hl_txt_jj.length() > 0) {
                            tmp_ltxt_str_c += "letter-spacing:" + cur_hl_txt_jj + ";";
                        }
                        if(cur_hl_txt_size.length() > 0) {
                            tmp_ltxt_str_c += "font-size:" + cur_hl_txt_size + ";";
                        }
                        if(cur_hl_txt_color.length() > 0) {
                            tmp_ltxt_str_c += "color:" + cur_hl_txt_color + ";";
                        }
                        if(cur_hl_txt_bgcolor.length() > 0) {
                            tmp_ltxt_str_c += "background-color:" + cur_hl_txt_bgcolor + ";";
                        }
                        if(cur_hl_txt_jc.length() > 0) {
                            tmp_ltxt_str_c += "font-weight:" + cur_hl_txt_jc + ";";
                        }
                        if(cur_hl_txt_xhx.length() > 0) {
                            tmp_ltxt_str_c += "text-decoration:" + cur_hl_txt_xhx + ";";
                        }
                        if(cur_hl_txt_xt.length() > 0) {
                            tmp_ltxt_str_c += "font-style:" + cur_hl_txt_xt + ";";
                        }
                        if(cur_hl_txt_zg.length() > 0) {
                            // When both underline and decoration values are set, two
                            // text-decoration rules are written, and the later one wins in CSS.
                            tmp_ltxt_str_c += "text-decoration:" + cur_hl_txt_zg + ";";
                        }
                        // The outer div carries the shared style and each non-empty line becomes
                        // its own inner div. For "a\nb" the result is an outer styled div holding
                        // a div with a and a div with b.
                        tmp_ltxt = "<div style=\"" + (cur_hl_txt_zdhh.length() > 0 ? tmp_ltxt_str_c + "word-wrap:break-word;white-space: normal;word-break: break-all;" : tmp_ltxt_str_c) + "\">";
                        tmp_ltxt_str_c = "";
                        for(int i=0;i<tmp_ltxt_str.length; i++) {
                            if(tmp_ltxt_str[i].length() > 0) {
                                tmp_ltxt_str_c = tmp_ltxt_str_c + "<div>" + tmp_ltxt_str[i] + "</div>";
                            }
                        }
                        tmp_ltxt = tmp_ltxt + tmp_ltxt_str_c + "</div>";
                    } else {
                        // 单行的情况
                        String tmp_first_txt = "";
                        String tmp_last_txt = "";
                        if(cur_hl_txt_align.length() > 0) {
                            // In single-line text, alignment needs a block element, so it gets a
                            // div wrapped around the styled span.
                            tmp_first_txt = "<div style=\"text-align:" + cur_hl_txt_align + ";\">";
                            // Closing tags are prepended so they nest in reverse order of the
                            // opening tags.
                            tmp_last_txt = "</div>" + tmp_last_txt;
                        }
                        csstr = "";
                        if(cur_hl_txt_fonts.length() > 0) {
                            csstr = "font-family:" + cur_hl_txt_fonts + ";";
                        }
                        if (cur_hl_txt_size.length() > 0) {
                            csstr += "font-size:" + cur_hl_txt_size + ";";
                        }
                        if (cur_hl_txt_color.length() > 0) {
                            csstr += "color:" + cur_hl_txt_color + ";";
                        }
                        if (cur_hl_txt_bgcolor.length() > 0) {
                            csstr += "background-color:" + cur_hl_txt_bgcolor + ";";
                        }
                        if (cur_hl_txt_jc.length() > 0) {
                            csstr += "font-weight:" + cur_hl_txt_jc + ";";
                        }
                        if(cur_hl_txt_xhx.length() > 0) {
                            csstr += "text-decoration:" + cur_hl_txt_xhx + ";";
                        }
                        if(cur_hl_txt_xt.length() > 0) {
                            csstr += "font-style:" + cur_hl_txt_xt + ";";
                        }
                        if(cur_hl_txt_zg.length() > 0) {
                            csstr += "text-decoration:" + cur_hl_txt_zg + ";";
                        }
                        if(cur_hl_txt_zdhh.length() > 0) {
                            csstr += "word-wrap:break-word;white-space: normal;word-break: break-all;";
                        }
                        if(cur_hl_txt_lineH.length() > 0) {
                            csstr += "line-height:" + cur_hl_txt_lineH + ";";
                        }
                        if(cur_hl_txt_jj.length() > 0) {
                            csstr += "letter-spacing:" + cur_hl_txt_jj + ";";
                        }
                        if (csstr.length() > 0) {
                            tmp_first_txt = tmp_first_txt + "<span style=\"" + csstr + "\">";
                            tmp_last_txt = "</span>" + tmp_last_txt;
                        }
                        tmp_ltxt = tmp_first_txt + tmp_ltxt + tmp_last_txt;
                    }
                }

                mWebmainView.loadUrl("javascript:updatedivhtml('" + cur_hl_itemid + "','" + tmp_ltxt + "')");
            }
            // The edit frame is shown again whether or not the page was updated.
            flay_photoptview_edit.setVisibility(View.VISIBLE);
            if(cur_v != null) {
                if(tmp_cur_imm.isActive()) {
                    tmp_cur_imm.hideSoftInputFromWindow(cur_v.getApplicationWindowToken(), 0);
                }

            }
        } else {
            ((pubapplication) getApplication()).showpubDialog(
                    PhotoPTView.this,
                    getResources().getString(R.string.hint_title),
                    getResources().getString(R.string.zppt_inputtxt));
        }
    }

    private void onFontslist() {
        // The grid and adapter are built once; later calls only reload the data.
        if(fontgridView == null) {
            fontgridView = findViewById(R.id.gview_photoptview_font);
            fontGridAdapter = new FontGridAdapter(this);
            fontgridView.setAdapter(fontGridAdapter);
        }
        webfontsdatatoxml();
        try {
            // The receiver is registered at most once. Failures are swallowed, so the list still
            // loads without live refresh.
            if (down_receiver == null) {
                down_receiver = new PhotoPTView.Receiver_DownFonts();
                IntentFilter intentfilter = new IntentFilter();
                intentfilter.addAction("android.intent.action.drawboard_fonts");
                // On API 33 and later the flag value 4 is passed to registerReceiver, as that
                // release requires an exported or not-exported flag.
                if (android.os.Build.VERSION.SDK_INT>=33) {
                    registerReceiver(down_receiver, intentfilter,4);
                } else {
                    registerReceiver(down_receiver, intentfilter);
                }
            }
        } catch (Exception ex) {
        }
    }

    public class Receiver_DownFonts extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String cur_str = intent.getStringExtra("c_send_text").toString();
            // Only status "3" counts as a finished download: the list is cleared and rebuilt so
            // each font's downloaded flag is checked again.
            if(cur_str.equalsIgnoreCase("3")) {
                // 字体下载完成，刷新列表
                fontGridAdapter.clean();
                webfontsdatatoxml();
                fontGridAdapter.notifyDataSetChanged();
                ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.font_downok));
            }
        }
    }

    Receiver_DownFonts down_receiver = null;

    private void webfontsdatatoxml() {
        // An empty cache means the font XML is fetched first; handler message 0x25 with msg_a=1
        // reports that it is ready. Otherwise the cached XML is parsed.
        if(((pubapplication) getApplication()).c_cur_tmp_fontsxml.length() == 0) {
            // The worker thread posts straight back to the UI thread, so the read and the adapter
            // changes both run on the main thread.
            new Thread(() -> runOnUiThread(() -> {
                String fonts_xml = ((pubapplication) getApplication()).readwebfontsdata(1);
                ((pubapplication) getApplication()).c_cur_tmp_fontsxml = fonts_xml;
                c_tmp_isfont_flag = true;
                Message message = new Message();
                message.what = 0x25;
                Bundle b = new Bundle();
                b.putInt("msg_a", 1);
                message.setData(b);
                load_handler.sendMessage(message);
            })).start();
        } else {
            new Thread(() -> runOnUiThread(() -> {
                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    try {
                        // Rejecting DOCTYPE stops entity expansion in the cached XML where the
                        // parser supports it; if not, parsing goes on with the default settings.
                        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException ignored) {
                        // 解析器不支持该特性时沿用默认设置
                    }
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    ByteArrayInputStream input = new ByteArrayInputStream(((pubapplication) getApplication()).c_cur_tmp_fontsxml.getBytes());
                    Document doc = builder.parse(input);
                    Element root = doc.getDocumentElement();
                    // A date_count of "0" means there are no entries, so the adapter is left as it
                    // is. A missing tag throws and is caught by the handler below, which shows a
                    // toast.
                    if (!root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue().equalsIgnoreCase("0")) {
                        String id;
                        String title;
                        String fpic;
                        String fonts;
                        String ztly;
                        String lykey;
                        String isjs;
                        boolean f_flag;

                        NodeList nodeList = root.getElementsByTagName("lists");
                        if (nodeList.getLength() > 0) {
                            // The default-font entry is added first, so it comes before every
                            // listed font.
                            fontGridAdapter.addFontsListView("0", "", "默认字体", "", "", "0", 1);
                            for(int i=0;i< nodeList.getLength();i++){
                                Element element = (Element) nodeList.item(i);
                                String c_flag = element.getElementsByTagName("c_flag").item(0).getFirstChild().getNodeValue();
                                // Only entries whose c_flag is "1" are listed; every listed child
                                // tag must exist, or the whole parse ends in the error toast.
                                if (c_flag.equalsIgnoreCase("1")) {
                                    id = element.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
                                    title = element.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
                                    fpic = element.getElementsByTagName("c_fpic").item(0).getFirstChild().getNodeValue();
                                    fonts = element.getElementsByTagName("c_fonts").item(0).getFirstChild().getNodeValue();
                                    lykey = element.getElementsByTagName("c_lykey").item(0).getFirstChild().getNodeValue();
                                    ztly = element.getElementsByTagName("c_ztly").item(0).getFirstChild().getNodeValue();
                                    isjs = element.getElementsByTagName("c_isjs").item(0).getFirstChild().getNodeValue();
                                    // 来源不为2时以c_fonts作为字体文件名
                                    if(!ztly.equalsIgnoreCase("2")) {
                                        lykey = fonts;
                                    }
                                    fonts = lykey.replace(".ttf", ".ftep");
                                    File customdownloadedfontpath=new File(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH+ fonts);
                                    // The downloaded flag depends only on the .ftep file existing
                                    // under VIDEO_TEMP_MYPATH.
                                    if(customdownloadedfontpath.exists()) {
                                        f_flag = true;
                                    } else {
                                        f_flag = false;
                                    }
                                    fontGridAdapter.addFontsListView(id, fpic, title, ztly, lykey, isjs, f_flag ? 1 : 0); // 有数据
                                }
                            }
                            fontGridAdapter.notifyDataSetChanged(); // 更新
                        }
                    }
                } catch(Exception e) {
                    String msg = e.getMessage();
                    ((pubapplication) getApplication()).showpubToast("字体加载失败。" + msg);
                }
            })).start();
        }
    }

    /**
     * Photo view with a compression toolbar. The size and quality sliders preview the resulting
     * dimensions and JPEG size, and the save button writes the scaled and compressed image to a temp
     * file, then copies it into the public gallery.
     */
    LinearLayout lay_photoptview_tpzip;

    TextView txt_photoptview_tpzipytdx, txt_photoptview_tpzipytcc;

    TextView txt_photoptview_tpzipsize,txt_photoptview_tpzipzl;

    TextView txt_photoptview_tpziphint;

    SeekBar sbar_photoptview_tpzipsize,sbar_photoptview_tpzipzl;

    private float cur_imgCat_W=0,cur_imgCat_H=0;

    private int c_tmp_zip_size=100;//压缩尺寸比例，压缩质量

    private String c_tmp_save_pathname="";

    private Uri c_tmp_save_nameuri;

    /*图片扩展工具栏的初始化事件*/
    private void  onImgZipInit(){
        lay_photoptview_tpzip=(LinearLayout) findViewById(R.id.lay_photoptview_tpzip);
        lay_photoptview_tpzip.setVisibility(View.VISIBLE);

        txt_photoptview_tpzipytdx=(TextView)findViewById(R.id.txt_photoptview_tpzipytdx);
        txt_photoptview_tpzipyshdx=(TextView)findViewById(R.id.txt_photoptview_tpzipyshdx);

        txt_photoptview_tpzipcjcc=(TextView)findViewById(R.id.txt_photoptview_tpzipcjcc);
        txt_photoptview_tpzipytcc=(TextView)findViewById(R.id.txt_photoptview_tpzipytcc);
        txt_photoptview_tpzipyshcc=(TextView)findViewById(R.id.txt_photoptview_tpzipyshcc);
        txt_photoptview_tpzipsize=(TextView)findViewById(R.id.txt_photoptview_tpzipsize);

        txt_photoptview_tpzipzl=(TextView)findViewById(R.id.txt_photoptview_tpzipzl);
        txt_photoptview_tpziphint=(TextView)findViewById(R.id.txt_photoptview_tpziphint);

        //调整视图的显示区域，使其位于压缩设置栏之上
        RelativeLayout imgs_webview= ((RelativeLayout)findViewById(R.id.ray_photoptview_wv));
        // The ABOVE rule keeps the image area from being covered by the now visible compression
        // bar.
        android.widget.RelativeLayout.LayoutParams pa = (android.widget.RelativeLayout.LayoutParams) imgs_webview.getLayoutParams();
        pa.addRule(RelativeLayout.ABOVE, R.id.lay_photoptview_tpzip);
        imgs_webview.setLayoutParams(pa);//设置参数

        sbar_photoptview_tpzipsize=(SeekBar) findViewById(R.id.sbar_photoptview_tpzipsize);
        sbar_photoptview_tpzipsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            //停止拖动seekBar时调用,得到progress
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(c_tmp_is_progress){
                    c_tmp_zip_size=seekBar.getProgress();
                    // The percentage is clamped to at least 1 so the computed width and height
                    // never reach zero. At 50% of the default 351, the result is 175.
                    if(c_tmp_zip_size<=0){c_tmp_zip_size=1;}
                    txt_photoptview_tpzipsize.setText(c_tmp_zip_size+"%");
                    // Trigger 2, on release, runs the costly bitmap scale and JPEG encode to
                    // estimate the file size. Trigger 1, while dragging, only recomputes the
                    // dimensions.
                    readjsimgsize(2);
                }
            }
            //拖动SeekBar的过程中将进度显示在TextView中
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(c_tmp_is_progress){
                    c_tmp_zip_size=seekBar.getProgress();
                    if(c_tmp_zip_size<=0){c_tmp_zip_size=1;}
                    txt_photoptview_tpzipsize.setText(c_tmp_zip_size+"%");
                    // This runs on every progress change, so it uses the cheap trigger 1 path and
                    // leaves the size estimate to the release handler.
                    readjsimgsize(1);
                }
            }
        });

        sbar_photoptview_tpzipzl=(SeekBar) findViewById(R.id.sbar_photoptview_tpzipzl);
        sbar_photoptview_tpzipzl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            //停止拖动seekBar时调用,得到progress
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(c_tmp_is_progress){
                    c_tmp_zip_zl=seekBar.getProgress();
                    // Quality is kept between 1 and 100, because compress takes 0 to 100 and the
                    // slider's zero is bumped to 1.
                    if(c_tmp_zip_zl<=0){c_tmp_zip_zl=1;}
                    txt_photoptview_tpzipzl.setText(""+c_tmp_zip_zl);
                    readjsimgsize(2);
                }
            }
            //拖动SeekBar的过程中将进度显示在TextView中
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(c_tmp_is_progress){
                    c_tmp_zip_zl=seekBar.getProgress();
                    if(c_tmp_zip_zl<=0){c_tmp_zip_zl=1;}
                    txt_photoptview_tpzipzl.setText(""+c_tmp_zip_zl);
                    readjsimgsize(1);
                }
            }
        });

        Button btn_photoptview_tpzipsave =(Button)findViewById(R.id.btn_photoptview_tpzipsave);
        btn_photoptview_tpzipsave.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
            pubapplication myapp = ((pubapplication)PhotoPTView.this.getApplication());
            boolean isOK=false;
            //当前压缩的尺寸有效值或压缩质量有效值
            if((c_tmp_zip_w!=0&&c_tmp_zip_h!=0)||(cur_imgCat_W!=0||cur_imgCat_H!=0)||(c_tmp_zip_zl!=100)){isOK=true;}
            if(isOK){
                // The failure text is the default. It is replaced only when the copy into the
                // public store succeeds.
                String c_hint=getResources().getString(R.string.nav_img)+getResources().getString(R.string.nav_save)+getResources().getString(R.string.nav_fail)+"。请关闭App重新打开再去操作试试";
                // The millisecond timestamp in the name keeps repeated saves from overwriting each
                // other.
                String save_name= "zip_" + System.currentTimeMillis() + ".jpg";
                c_tmp_save_pathname =myapp.XCS_TEMP_MYPATH+save_name;
                Bitmap bit_img=null;
                // With no crop region, the scale is taken from the original bitmap. Otherwise it
                // is taken from the cropped bitmap.
                if(cur_imgCat_W==0&&cur_imgCat_H==0){
                    //当用户未指定裁剪图范围时进行原压缩尺寸计算
                    if(b_tmp_yuan_bmap!=null&&(c_tmp_zip_w!=0||c_tmp_zip_h!=0)) {
                        float scaleWight =c_tmp_zip_w/ b_tmp_yuan_bmap.getWidth();
                        float scaleHeight = c_tmp_zip_w/b_tmp_yuan_bmap.getWidth();
                        Matrix matrix = new Matrix();
                        matrix.postScale(scaleWight, scaleHeight);
                        bit_img = Bitmap.createBitmap(b_tmp_yuan_bmap, 0, 0,b_tmp_yuan_bmap.getWidth(), b_tmp_yuan_bmap.getHeight(), matrix, true);
                    } else {
                        // With full bounds and no matrix, createBitmap may hand back the source
                        // bitmap itself, so recycling bit_img later can recycle b_tmp_yuan_bmap.
                        // readjsimgsize reloads the source when it finds it recycled.
                        bit_img = Bitmap.createBitmap(b_tmp_yuan_bmap,0,0,b_tmp_yuan_bmap.getWidth(), b_tmp_yuan_bmap.getHeight());
                    }
                } else{
                    if(b_tmp_cat_bmap!=null) {
                        float scaleWight =c_tmp_zip_w/ b_tmp_cat_bmap.getWidth();
                        float scaleHeight = c_tmp_zip_w/b_tmp_cat_bmap.getWidth();
                        Matrix matrix = new Matrix();
                        matrix.postScale(scaleWight, scaleHeight);
                        bit_img = Bitmap.createBitmap(b_tmp_cat_bmap,0,0,b_tmp_cat_bmap.getWidth(), b_tmp_cat_bmap.getHeight(),matrix, true);
                    }
                }
                if (bit_img != null) {
                    if(myapp.Bitmaptofile(bit_img,c_tmp_save_pathname,c_tmp_zip_zl)){//成功时
                        // From API 29 the file goes into the shared Pictures collection through
                        // the helper's Uri. Older versions copy the file directly under DCIM.
                        if (Build.VERSION.SDK_INT >= 29) {
                            c_tmp_save_nameuri = myapp.copyFileToPubStore(PhotoPTView.this, c_tmp_save_pathname, save_name, Environment.DIRECTORY_PICTURES);
                            if (c_tmp_save_nameuri != null) {
                                c_hint = getResources().getString(R.string.nav_img)+getResources().getString(R.string.nav_save)+getResources().getString(R.string.nav_success)+"，"+getResources().getString(R.string.zppt_savephoto);
                                // The broadcast asks the media scanner to index the new file so it
                                // shows up in the gallery.
                                Intent intent3 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent3.setData(c_tmp_save_nameuri);
                                PhotoPTView.this.sendBroadcast(intent3);//通知图库更新文件到相册
                            }
                        } else {
                            String destDir;
                            // The file goes into DCIM/Camera when that folder exists, and into the
                            // DCIM root otherwise.
                            File catfile = new File(myapp.PUB_DCIM_PATH+"Camera"+File.separator);
                            if (catfile.exists()) {
                                destDir = myapp.PUB_DCIM_PATH + "Camera" + File.separator;
                            } else {
                                destDir = myapp.PUB_DCIM_PATH;
                            }
                            if (myapp.copyFile(c_tmp_save_pathname, destDir + save_name)) {
                                c_tmp_save_nameuri = Uri.fromFile(new File(destDir + save_name));
                                c_hint = getResources().getString(R.string.nav_img)+getResources().getString(R.string.nav_save)+getResources().getString(R.string.nav_success)+"，"+getResources().getString(R.string.zppt_savephoto);
                                Intent intent3 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent3.setData(Uri.fromFile(new File(destDir + save_name)));
                                PhotoPTView.this.sendBroadcast(intent3);//通知图库更新文件到相册
                            }
                        }
                    } else { c_tmp_save_pathname=""; }
                    // Recycling here frees the full-size pixel buffer right away instead of
                    // waiting for finalization.
                    if (bit_img != null && !bit_img.isRecycled()) {
                        bit_img.recycle();
                        System.gc();
                    }
                    myapp.showpubDialog(PhotoPTView.this,getResources().getString(R.string.hint_title), c_hint);
                } else {
                    myapp.showpubDialog(PhotoPTView.this,getResources().getString(R.string.hint_title), c_hint);
                }
            } else{
                myapp.showpubDialog(PhotoPTView.this,getResources().getString(R.string.hint_title), "对不起，请先裁剪图片或压缩尺寸后再进行保存图片，谢谢。");
                }
            }
        });

    }

    /* *************************************************
    function   readjsimgsize(int trigger) 根据当前情形计算压缩后的宽高及大小。
    trigger 触发值,1表示滑动中职触发，2表示放开时触发
    *************************************************** */
    private void readjsimgsize(int trigger){
        // The dimensions are recomputed on every call. Only trigger 2 also encodes a JPEG to
        // measure the byte size.
        int i_tmp_cur_w,i_tmp_cur_h;
        Bitmap odd_cut_bitmap=null;
        if(cur_imgCat_W==0&&cur_imgCat_H==0){
            //用户未指定裁剪图范围时采用原图尺寸*滑动条尺寸比例
            i_tmp_cur_w=(int)(i_tmp_moren_w*c_tmp_zip_size/100f);
            i_tmp_cur_h=(int)(i_tmp_moren_h*c_tmp_zip_size/100f);
            c_tmp_zip_w=i_tmp_cur_w;
            c_tmp_zip_h=i_tmp_cur_h;
            // Encoding is skipped for a recycled source, since a recycled bitmap cannot be read.
            if(trigger==2&&b_tmp_yuan_bmap!=null&&!b_tmp_yuan_bmap.isRecycled()){
                float scaleWight =c_tmp_zip_w/b_tmp_yuan_bmap.getWidth();
                float scaleHeight = c_tmp_zip_w/b_tmp_yuan_bmap.getWidth();
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWight, scaleHeight);
                try{
                    odd_cut_bitmap = Bitmap.createBitmap(b_tmp_yuan_bmap, 0, 0,b_tmp_yuan_bmap.getWidth(), b_tmp_yuan_bmap.getHeight(), matrix, true);
                }
                catch (Exception e){
                    odd_cut_bitmap=null;
                }
                //计算压缩过后的大小,返回kb为单位的大小值
                if (odd_cut_bitmap != null) {
                    try{
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        //把压缩后的数据存放到baos中 ,质量100表示不压缩
                        odd_cut_bitmap.compress(Bitmap.CompressFormat.JPEG, c_tmp_zip_zl, baos);//0-100
                        byte[] imagedata = baos.toByteArray();
                        if(imagedata!=null&&imagedata.length>0){
                            // KB is truncated, so an output under 1024 bytes shows as 0KB.
                            int b_tmp_i = (int) ((imagedata.length / 1024.0));
                            txt_photoptview_tpzipyshdx.setText("大小压缩后(约)："+b_tmp_i+"KB");
                        }
                        baos.reset();
                        // The temporary scaled copy is recycled right after measuring so that
                        // repeated slider releases do not pile up bitmaps.
                        if (odd_cut_bitmap != null && !odd_cut_bitmap.isRecycled()) {
                            odd_cut_bitmap.recycle();
                        }
                    }
                    catch (Exception e){
                        txt_photoptview_tpzipyshdx.setText("大小压缩后：计算中...");
                    }
                } else{
                    txt_photoptview_tpzipyshdx.setText("大小压缩后：计算中...");
                }
            } else{
                // A recycled source, for example after a save, is dropped and reloaded from
                // c_tmp_yuan_pic, and the label shows that the estimate is pending.
                if(b_tmp_yuan_bmap!=null&&b_tmp_yuan_bmap.isRecycled()){
                    b_tmp_yuan_bmap=null;
                    readyuanpic(2,c_tmp_yuan_pic);
                    txt_photoptview_tpzipyshdx.setText("大小压缩后：重新计算中");
                }
            }
        }
        else{
            //用户指定了裁剪图范围时采用裁剪图的尺寸*滑动条尺寸比例
            i_tmp_cur_w=(int)(cur_imgCat_W*c_tmp_zip_size/100f);
            i_tmp_cur_h=(int)(cur_imgCat_H*c_tmp_zip_size/100f);
            c_tmp_zip_w=i_tmp_cur_w;
            c_tmp_zip_h=i_tmp_cur_h;
            if(trigger==2&&b_tmp_cat_bmap!=null&&!b_tmp_cat_bmap.isRecycled()){
                float scaleWight =c_tmp_zip_w/b_tmp_cat_bmap.getWidth();
                float scaleHeight = c_tmp_zip_w/b_tmp_cat_bmap.getWidth();
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWight, scaleHeight);
                try {
                    odd_cut_bitmap = Bitmap.createBitmap(b_tmp_cat_bmap, 0, 0,b_tmp_cat_bmap.getWidth(), b_tmp_cat_bmap.getHeight(), matrix, true);
                }catch (Exception e)
                {
                    odd_cut_bitmap=null;
                }
                if (odd_cut_bitmap != null) {
                    try{
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        //把压缩后的数据存放到baos中 ,质量100表示不压缩
                        odd_cut_bitmap.compress(Bitmap.CompressFormat.JPEG, c_tmp_zip_zl, baos);//0-100
                        byte[] imagedata = baos.toByteArray();
                        if(imagedata!=null&&imagedata.length>0) {
                            int b_tmp_i = (int) ((imagedata.length / 1024.0));
                            txt_photoptview_tpzipyshdx.setText("大小压缩后(约)："+b_tmp_i+"KB");
                        }
                        baos.reset();
                        if (odd_cut_bitmap != null && !odd_cut_bitmap.isRecycled()) {
                            odd_cut_bitmap.recycle();
                            System.gc();
                        }
                    }catch (Exception e){
                        txt_photoptview_tpzipyshdx.setText("大小压缩后：计算中...");
                    }
                } else{
                    txt_photoptview_tpzipyshdx.setText("大小压缩后：计算中...");
                }
            } else{
                // This reports an error when the cropped bitmap has been recycled, because no
                // estimate can be made from it.
                if(b_tmp_cat_bmap.isRecycled()){
                    txt_photoptview_tpzipyshdx.setText("大小压缩后：计算异常");
                }
            }
        }
        // The values are floats, so the label reads like "175.0x175.0".
        txt_photoptview_tpzipyshcc.setText("压缩后："+c_tmp_zip_w+"x"+c_tmp_zip_h);
    }

	private TPPTAdapter ptadapter;

	/**
	 * Divisor that maps template size to output size when c_dh_ksms is 0; webqqdraw multiplies the
	 * template width and height by it.
	 */
	private float i_tmp_pic_bl=1;//程序加载照片的缩放比例

    private int i_tmp_yuan_size=0;//当前图片大小,单位KB

    //高清
    private int c_cur_scsp_fs=1;//生成视频的方式

    String tmp_web_bg_x="https://imgs.photo-bg.example/webimg/mbbg/mpbg_x";//背景图案地址下载

    List<String> m_loc_list_bgpic=new ArrayList<String>();//背景图片本地存储名

    private boolean c_tmp_edit_flag=false;//从编辑快速回跳标志

    
    /*-获得本地选照片
     * param: mode:1为默认，编辑模式
     */
	private void readyuanpic(int mode,String pic_path){
		Uri imageUri=((pubapplication)this.getApplication())
				.getImageContentUri(PhotoPTView.this,pic_path);
		if(imageUri==null){
			((pubapplication)this.getApplication()).showpubToast("图片读取失败，请重新操作试试。");
			return;
		}
		// Sample divisor applied when decoding. It stays 1 unless the file is large, so that the
		// bounds below can be scaled to match the decoded bitmap.
		int cSjzbs=1;
		if(c_afferent_fs==11){
			 //先回收原图，防止内存溢出
			 if(b_tmp_yuan_bmap!=null && !b_tmp_yuan_bmap.isRecycled()){   
				 b_tmp_yuan_bmap.recycle();   
				 b_tmp_yuan_bmap = null;
				 System.gc();  
			 } 

			 c_tmp_yuan_pic=pic_path;
			 // The size is cached and only read when it is still 0. It is in KB, from available().
			 // If reading fails it stays 0, and the branch below then re-encodes the bitmap to
			 // show a size.
			 if(i_tmp_yuan_size==0){
				 try{ 
					 InputStream is = getContentResolver().openInputStream(imageUri);
					 i_tmp_yuan_size = (int)(is.available()/1024.0);//计算图片大小
				 } catch(Exception e){ 
					 i_tmp_yuan_size=0;  
				 } 
			 }
			 
			 // Both size bands, over 60000 KB and over 30000 KB, currently decode at 1/4 scale.
			 if(i_tmp_yuan_size>60000){//60M以上高比例
				 BitmapFactory.Options opts = new BitmapFactory.Options(); 
				 opts.inSampleSize=cSjzbs=4; 
				 b_tmp_yuan_bmap = ((pubapplication)this.getApplication())
						 .getBitmapFromUri(PhotoPTView.this,imageUri,opts);
			 }else
			 if(i_tmp_yuan_size>30000){//30M以上高比例
				 BitmapFactory.Options opts = new BitmapFactory.Options(); 
				 opts.inSampleSize=cSjzbs=4; 
				 b_tmp_yuan_bmap = ((pubapplication)this.getApplication())
						 .getBitmapFromUri(PhotoPTView.this,imageUri,opts); 
			 }else
			 {
				 b_tmp_yuan_bmap = ((pubapplication)this.getApplication())
						 .getBitmapFromUri(PhotoPTView.this,imageUri,null); 
				 txt_photoptview_tpziphint.setVisibility(View.GONE);//如果比较小就不提示
			 }
		}
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		//只读取图片的宽和高  
	    try {
	    	BitmapFactory.decodeFileDescriptor(this.getContentResolver()
                    .openFileDescriptor(imageUri, "r").getFileDescriptor(), null, opt);  
		}catch (Exception e) { }
		// Bounds are divided by the same sample size so that they describe the decoded bitmap. For
		// example, a 4000x3000 file with a divisor of 4 gives 1000x750. If the bounds read fails,
		// opt keeps its default values.
		i_tmp_moren_w=opt.outWidth/cSjzbs;                    
		i_tmp_moren_h=opt.outHeight/cSjzbs;

		// Crop and compress state is reset only in mode 1 for fs 11, so every newly loaded photo
		// starts at 100% quality and full size.
		if(mode==1 && c_afferent_fs==11){//图片大小裁剪
			if(b_tmp_yuan_bmap!=null){
				cur_imgCat_W=0;
				cur_imgCat_H=0;
				c_tmp_zip_w=0;
				c_tmp_zip_h=0;
				c_tmp_zip_zl=100;
				c_tmp_is_progress=false;
				sbar_photoptview_tpzipsize.setProgress(100);
				sbar_photoptview_tpzipzl.setProgress(100);
				txt_photoptview_tpzipsize.setText(R.string.nav_default);
				txt_photoptview_tpzipzl.setText(R.string.nav_default);
				//开始计算图片大小
				if(i_tmp_yuan_size==0){//还未计算原图大小
					try{
						ByteArrayOutputStream baos = new ByteArrayOutputStream();  
				        // Measures the JPEG size at quality 100 to use as the original size,
				        // because the file size could not be read.
				        b_tmp_yuan_bmap.compress(Bitmap.CompressFormat.JPEG, c_tmp_zip_zl, baos);  
				        byte[] tmp=baos.toByteArray();
				        if(tmp!=null && tmp.length>0){
				        	int tmpds=(int) (tmp.length/1024.0);
				        	txt_photoptview_tpzipytdx.setText("原图大小："+tmpds+"KB");
				        	txt_photoptview_tpzipyshdx.setText("");
				        }
				        baos.reset();
					} catch (Exception e) {
						txt_photoptview_tpzipyshdx.setText("大小压缩后：计算中...");
					}
			        
				}else
				{
					txt_photoptview_tpzipytdx.setText("原图大小："+i_tmp_yuan_size+"KB");
					txt_photoptview_tpzipyshdx.setText("");
				}
				
			if(cSjzbs!=1){//尺寸被缩小过
				c_tmp_zip_w=i_tmp_moren_w;
				c_tmp_zip_h=i_tmp_moren_h;
				txt_photoptview_tpzipytcc.setText("当前尺寸："+i_tmp_moren_w+"x"+i_tmp_moren_h);
				txt_photoptview_tpziphint.setText("由于图片太大(原图："+opt.outWidth+"x"+
						opt.outHeight+")，自动先进行了尺寸缩小"+cSjzbs+"倍处理");
				txt_photoptview_tpziphint.setVisibility(View.VISIBLE);//图片较大时提示
				txt_photoptview_tpzipyshcc.setText("压缩后："+c_tmp_zip_w+"x"+c_tmp_zip_h);
				
				// The crop starts at 0,0 and spans the whole downscaled bitmap. The result is a
				// quality-100 re-encode used to estimate the compressed size.
				try {
					b_tmp_cat_bmap = Bitmap.createBitmap(b_tmp_yuan_bmap,
							0, 0, (int)c_tmp_zip_w, (int)c_tmp_zip_h);  
					ByteArrayOutputStream baos = new ByteArrayOutputStream();  

					b_tmp_cat_bmap.compress(Bitmap.CompressFormat.JPEG, c_tmp_zip_zl, baos);  
					byte[] tmp=baos.toByteArray();
					if(tmp!=null && tmp.length>0){
						int tmpds=(int) (tmp.length/1024.0);
						txt_photoptview_tpzipyshdx.setText("大小压缩后(约)："+tmpds+"KB");
					}
			        baos.reset();
				} catch (Exception e) {  
					txt_photoptview_tpzipyshdx.setText("大小压缩后：计算中...");
				}
				
			}else
			{
				txt_photoptview_tpzipytcc.setText("原图尺寸："+opt.outWidth+"x"+opt.outHeight);
				txt_photoptview_tpzipyshcc.setText("");
			}
			
			}
		}
	}

    
    /*-处理进行压缩的图片
     * param:tmp_l,tmp_t,tmp_w,tmp_h,为在屏上显示出来的位置定位和大小
     * param:tmp_c,画布/宽高的比率
     */
	private void imgzippost(final float tmp_l,final float tmp_t,
			final float tmp_w,final float tmp_h,final float tmp_c){
		 // The conversion runs off the UI thread. The result only reaches the UI through message
		 // 23 on load_handler.
		 new Thread(new Runnable(){
			 public void run(){
				//具体页面显示的放大倍数需要根据分辨率进行处理
				 int msg_l=Math.round(tmp_l*tmp_c*c_pub_dm.scaledDensity/i_tmp_pic_bl);
				 int msg_t=Math.round(tmp_t*tmp_c*c_pub_dm.scaledDensity/i_tmp_pic_bl);
				 int msg_w=Math.round(tmp_w*tmp_c*c_pub_dm.scaledDensity/i_tmp_pic_bl);
				 int msg_h=Math.round(tmp_h*tmp_c*c_pub_dm.scaledDensity/i_tmp_pic_bl);
			 
				 // The crop is clamped to the bitmap. The origin is never negative, and the width
				 // and height are cut so that left+width and top+height stay within i_tmp_moren_w
				 // and i_tmp_moren_h.
				 if(msg_l<0)msg_l=0;if(msg_t<0)msg_t=0;//超出原点的处理
				 if((msg_w)>(i_tmp_moren_w-msg_l))//超出宽高处理
					msg_w=(int) (i_tmp_moren_w-msg_l);
				 if(msg_h>(i_tmp_moren_h-msg_t))
					msg_h=(int) (i_tmp_moren_h-msg_t);

				// These fields are written from the worker thread before the message is sent.
				cur_imgCat_W=msg_w;
				cur_imgCat_H=msg_h;
				
				Message msg = new Message();
				msg.what = 23;Bundle data = new Bundle();                                             
				data.putInt("msg_l", msg_l);
				data.putInt("msg_t", msg_t);
				data.putInt("msg_w", msg_w);
				data.putInt("msg_h", msg_h);
				msg.setData(data);         
				load_handler.sendMessage(msg);
			 }
		 }).start();
	}
  
    
    /**读入当前照片
     * 有登录用户就处理，否则跳转登录
     */
    private void readscpic(){
    	if(((pubapplication)this.getApplication()).c_pub_cur_user.length()>0){//有登录用户才可以使用读入当前照片
    		// The branch order matters. fs 3 is tested before the background flag, so a dynamic
    		// template with no selection shows the hint rather than reading the page.
    		if(c_afferent_fs==3){//是否有选择动图模板和图片
				if(c_cur_ptmb_pic.length()>0){
					load_Thread(3,1,"","1");
				}else
				{
					((pubapplication)this.getApplication()).showpubDialog(PhotoPTView.this, 
							getResources().getString(R.string.hint_title),getResources().getString(R.string.zppt_seldhhint));
				}
    		}else
    		if(c_afferent_fs==6 || c_afferent_fs==7 || c_tmp_zjsy_isbg.equalsIgnoreCase("0")){
				closeloadshowpar(true);
	    		mWebmainView.loadUrl("javascript:jstoappread(1);");
    		}else
    		if(c_afferent_fs==8){//3D照片的处理
    			jump3dselitem();
    		}else
    		if(c_afferent_fs==1 || c_afferent_fs==2){
    			if(c_cur_ptmb_pic.length()>0){//有选择模板图
    				 //模板生成视频提示框
    				 MMAlert.showAlert(PhotoPTView.this, "生成视频方式", 
    						 getResources().getStringArray(R.array.send_scsp_item), null, 
    						 new MMAlert.OnAlertSelectId() {  
        					@Override
        					public void onClick(int whichButton) {
        						// Only the first two choices start a video; they map to generation
        						// modes 1 and 2. Any other choice does nothing.
        						if(whichButton==0 || whichButton==1){
        							c_cur_scsp_fs=whichButton+1;
        							Message msg_tmp = new Message();
        							msg_tmp.what = 30;//开启进度条
        							Bundle data_tmp = new Bundle();                                             
        							data_tmp.putString("msg_a", getResources().getString(R.string.video_noclock));
        							msg_tmp.setData(data_tmp);            
        							load_handler.sendMessage(msg_tmp);
        							//开始生成视频
        							mWebmainView.loadUrl("javascript:showgifpic("+0+",'"+tmp_dhid+"');");
        						}
        					}
    				 });
    			}else
    			{
    				jumpsaveorshare();
    			}
    		}else
    		{
    			jumpsaveorshare();
    		}
    	}else
    	{
    		((pubapplication)this.getApplication()).showpubToast(getResources().getString(R.string.zppt_bxzchyzh));
    		Intent intent = new Intent();
    		intent.setClass(PhotoPTView.this, UserLogin.class); 
    		startActivity(intent);
    	}
    }
    
    /**设置模版显示的GridView
     */
    private void setmodeGridView(float tmp_bl,int size){
    	// The grid is made wide enough for every column to sit in one horizontal row. For example,
    	// with size 4 and scale 2: 67*4*2*1.1 = 589 px.
    	int tmp_w=(int) ((i_tmp_pic_w+2)*size*tmp_bl*1.1);
    	
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tmp_w, ViewGroup.LayoutParams.MATCH_PARENT);
    	mGridview_ptmb.setLayoutParams(params);
    	mGridview_ptmb.setColumnWidth((int) (i_tmp_pic_w*tmp_bl)); 
    	mGridview_ptmb.setHorizontalSpacing(5);     		
    	mGridview_ptmb.setStretchMode(GridView.NO_STRETCH);  
    	mGridview_ptmb.setNumColumns(size); 
		ptadapter = new TPPTAdapter(PhotoPTView.this);
    	mGridview_ptmb.setAdapter(ptadapter);
    }
	
	
	 //设置背景GV
	private void setbgGridView(float tmp_bl){
		int logolengh=m_loc_list_bgpic.size();
    	// Each background item is given 90 px of width against an 80 px column plus 1 px spacing,
    	// so all items fit in one scrolling row.
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (90*logolengh*tmp_bl),ViewGroup.LayoutParams.MATCH_PARENT);
    	mGridview_ptys.setLayoutParams(params);
    	mGridview_ptys.setColumnWidth((int) (80*tmp_bl));
    	mGridview_ptys.setHorizontalSpacing(1);     		
    	mGridview_ptys.setStretchMode(GridView.NO_STRETCH);  
    	mGridview_ptys.setNumColumns(logolengh); 
		
		GVbgpicAdapter adapter = new GVbgpicAdapter(PhotoPTView.this,m_loc_list_bgpic);
    	mGridview_ptys.setAdapter(adapter);
	}

	// This appends to the shared list without clearing it first, so a second call would duplicate
	// every entry. The first 15 entries, "0" to "14", are local names. They are followed by 51
	// remote URLs with two-digit ids from 01 to 51.
	private List<String> getbgList() {
		 m_loc_list_bgpic.add("0");
		 //读入手机内的背景图片本地存储名
		 m_loc_list_bgpic.add("1");
		 m_loc_list_bgpic.add("2");
		 m_loc_list_bgpic.add("3");
		 m_loc_list_bgpic.add("4");
		 m_loc_list_bgpic.add("5");
		 m_loc_list_bgpic.add("6");
		 m_loc_list_bgpic.add("7");
		 m_loc_list_bgpic.add("8");
		 m_loc_list_bgpic.add("9");//增加第10张照片
		 m_loc_list_bgpic.add("10");
		 m_loc_list_bgpic.add("11");
		 m_loc_list_bgpic.add("12");
		 m_loc_list_bgpic.add("13");//增加第14张照片
		 m_loc_list_bgpic.add("14");//增加第15张照片
		 for(int i=1;i<52;i++){
			 // Ids are zero-padded to two digits, for example 7 becomes "07".
			 String tmp_imgid=(i<10?("0"+i):(""+i));
			 m_loc_list_bgpic.add(tmp_web_bg_x+tmp_imgid+".jpg");
		 }
        return m_loc_list_bgpic;
    }
	

	 //设置裁切GV
	private void setccGridView(float tmp_bl){
		List<String> logo_list = new ArrayList<String>();
		logo_list.add("默认\n原尺寸");
		logo_list.add("手机海报(9:16)");
		logo_list.add("方形海报(1:1)\n朋友圈封面\n公众号次图");
		logo_list.add("小红书配图(3:4)");
		logo_list.add("横版海报");
		logo_list.add("证件照一寸\n证件照二寸");
		logo_list.add("聊天背景图");
		logo_list.add("简历(A4纸)");
		logo_list.add("抖音背景图");
		logo_list.add("公众号首图");
		logo_list.add("小程序封面");
		logo_list.add("比例(2:3)");
		logo_list.add("比例(16:9)");
		logo_list.add("比例(4:3)");
		logo_list.add("比例(3:2)");
		
		// The column count equals the number of items, so every crop preset sits in a single
		// horizontal row.
		int logolengh=logo_list.size();
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (90*logolengh*tmp_bl), ViewGroup.LayoutParams.MATCH_PARENT);
    	mGridview_ccmb.setLayoutParams(params);
    	mGridview_ccmb.setColumnWidth((int) (80*tmp_bl));
    	mGridview_ccmb.setHorizontalSpacing(1);     		
    	mGridview_ccmb.setStretchMode(GridView.NO_STRETCH);  
    	mGridview_ccmb.setNumColumns(logolengh); 
		
		GVccmbAdapter adapter = new GVccmbAdapter(PhotoPTView.this,logo_list);
    	mGridview_ccmb.setAdapter(adapter);
	}

    
    /*-用户模板切换
     */
    private void setweblay(int tmp_lb,String tmp_li,String bgImgUrl,Float picW,Float picH){
		// Fit the template inside the screen by taking the smaller of the width and height ratios.
		// For example, a 480x800 screen and a 750x750 template give 0.64 and about 1.067, so 0.64
		// is used and the view becomes 480x480.
		float tmb_zf=Float.valueOf(c_screen_w)/picW;
		float tmb_zf2=Float.valueOf(c_screen_h)/(picH);
		if(tmb_zf2<tmb_zf){
			tmb_zf=tmb_zf2;
		}
		// imgzippost divides screen coordinates by this factor, so it must stay equal to the scale
		// used to lay out the web view.
		i_tmp_pic_bl=tmb_zf;//照片缩放比例
		int cal_width=(int) (picW*Float.valueOf(tmb_zf));
		int cal_height=(int) (picH*Float.valueOf(tmb_zf));
		
		// cssw and cssh are taken from the first fit, before the long-screen branch below changes
		// cal_width and cal_height. The CSS size therefore keeps the template's own proportions.
		float cssw=Float.valueOf(cal_width)/Float.valueOf(c_pub_dm.scaledDensity);//为转CSS固定头高宽
		float cssh=Float.valueOf(cal_height)/Float.valueOf(c_pub_dm.scaledDensity);//为转CSS固定头高宽
		
		// On a long screen, a height of 486 stands in for picH when sizing the view. Only the
		// pixel layout and the video size are affected, not the CSS size.
		if(i_tmp_iscp==1){//长屏时按高度486重新布局
			float cssw2=486;
			tmb_zf=Float.valueOf(c_screen_w)/picW;
			tmb_zf2=Float.valueOf(c_screen_h)/cssw2;
			if(tmb_zf2<tmb_zf){
				tmb_zf=tmb_zf2;
			}
			cal_width=(int) (picW*Float.valueOf(tmb_zf));
			cal_height=(int) (cssw2*Float.valueOf(tmb_zf));
		}
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cal_width,cal_height);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mWebmainView.setLayoutParams(layoutParams);//转为实际px显示的位置，以下为适应css的显示位置
		
		// The generated video uses the web view's pixel size on screen, rounded down to even
		// numbers: libx264 refuses an odd width or height.
		i_tmp_mp4_w=cal_width/2*2;
		i_tmp_mp4_h=cal_height/2*2;
		if(c_afferent_fs!=5 && c_afferent_fs!=7){
			txt_photoptview_hint.setText(getResources().getString(R.string.zppt_ydts));
		}
		if(tmp_lb==1){//重置模板,由css控制模板的位置和大小
			if(c_afferent_lochbid.length()>0){//接收到了本地源
				mWebmainView.loadUrl("javascript:loadLocBody('" + c_afferent_locbody+ 
						"','"+c_afferent_lochbid+"',"+cssw+","+cssh+","+c_afferent_fs+");");
			}else
			{
				String tmp_cur_fs=""+c_afferent_fs;
				if(c_afferent_fs==5){
					tmp_cur_fs="#000000";
				}
				String tmp_img_locstr=c_tmp_img_locstr;
				String tmp_piclist=c_afferent_piclist;
				// 预选照片数处理
				String no_img="{\"url\":\"" + ((pubapplication)this.getApplication()).c_pic_default_noimg +"\",\"text\":\"\"}";
				if(c_afferent_fs==7){
					no_img="{\"url\":\"" + ((pubapplication)this.getApplication()).c_pic_lit_noimg +"\",\"text\":\"\"}";
				}else if(c_afferent_fs==10){
					no_img="{\"url\":\"" + ((pubapplication)this.getApplication()).c_pic_kong_noimg+"\",\"text\":\"\"}";
				}
				// With no incoming list, and fs other than 4, build a placeholder array with one
				// no_img entry per expected photo. For example, c_afferent_num=2 gives
				// "[no_img,no_img]". The local prefix is cleared because these URLs are not local.
				if(c_afferent_fs==4 || tmp_piclist.length()>0){
					//不处理
				}else{
					tmp_img_locstr="";
					String tmplist="";
					for(int is=0;is<c_afferent_num;is++){//根据接收数处理多张照片的初始化处理
						if(tmplist.length()==0){
							tmplist=no_img;
						}else{
							tmplist=tmplist+","+no_img;
						}
					}
					tmp_piclist="["+tmplist+"]";
				}
				if(c_afferent_fs==1){
					sbar_photoptview_yh_tmd.setProgress(0);
				}
				// Set before loadImg so changes that come from the page load are treated as
				// slider-driven rather than external input.
				c_tmp_is_progress=true;
				mWebmainView.loadUrl("javascript:loadImg('"+ tmp_piclist+ "','"+tmp_img_locstr+
						"',"+cssw+","+cssh+",'"+tmp_cur_fs+"',1);");
			}
		}else
		{//更换模板背景
			mWebmainView.loadUrl("javascript:changeMB('"+bgImgUrl+"',"
					+picW+","+picH+","+cssw+","+cssh+");");
		}
		if(c_afferent_num>0 && c_afferent_lochbid.length()==0){
			// The replace-photo button is hidden once the entry point has already shown at least
			// the expected number of photos and a list was passed in, or when returning from edit.
			if((c_afferent_oldnum>=c_afferent_num && c_afferent_piclist.length()!=0) || c_tmp_edit_flag){
				btn_photoptview_thpic.setVisibility(View.GONE);
			}else
			{
				btn_photoptview_thpic.setVisibility(View.VISIBLE);
			}
		}else{
			btn_photoptview_thpic.setVisibility(View.GONE);
		}
		 //如果在制作过一次3D照片后可进行3D视频生成
		 if(tmp_lb!=1){
			 if(c_tmp_3d_pic.length()>0){
				File dfile=new File(c_tmp_3d_pic);
				if(dfile.exists()){
					btn_photoptview_th3dt.setVisibility(View.GONE);
					Handler handler = new Handler();
					Runnable runnable = new Runnable(){public void run(){
						setfdpic(c_tmp_img_locstr+c_tmp_3d_pic);
					}};
					handler.postDelayed(runnable, 500);
				}
			 }
		 }
    }

	private String tmp_fgid = "fg"+System.currentTimeMillis();//随便写个前置id

	//按屏幕大小重新计算网页控件的尺寸并同步到网页
	private void onlyweblay(Float np_w, Float np_h){
		int newImageWidth;
		int newImageHeight;
		float tmp_bl;
		// In mode 1, a relayout drops the free-puzzle selection and resets the button label.
		if(c_afferent_fs==1) {
			i_zypt_sel = -1;
            btn_photoptview_zypt.setText("自由拼图");
		}
			
		if(np_w==0) np_w=i_tmp_moren_w;
		if(np_h==0) np_h=i_tmp_moren_h;

		float wid_bl = c_screen_w / np_w;//宽度的比例
		float hit_bl = c_screen_h / np_h;//高度的比例
		tmp_bl = hit_bl < wid_bl ? hit_bl : wid_bl;//最小的比例
		i_tmp_pic_bl = tmp_bl;
		
        newImageWidth = (int)(np_w * tmp_bl);
        newImageHeight = (int)(np_h * tmp_bl);
        float tmp_w = Float.valueOf(newImageWidth)/Float.valueOf(c_pub_dm.scaledDensity);//dip
        float tmp_h = Float.valueOf(newImageHeight)/Float.valueOf(c_pub_dm.scaledDensity);//dip
        i_tmp_moren_w = tmp_w;
        i_tmp_moren_h = tmp_h;
        //重新计算底图的位置 
    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(newImageWidth,newImageHeight);
    	params.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	params.addRule(RelativeLayout.CENTER_VERTICAL);
    	mWebmainView.setLayoutParams(params);
    	//同步底图的相关值
    	if(np_w==0 && np_h==0){
			mWebmainView.loadUrl("javascript:setnewsize('"+tmp_w+"','"+tmp_h+"',1);");
    	}else{
			mWebmainView.loadUrl("javascript:setnewsize('"+tmp_w+"','"+tmp_h+"',0);");
    	}
	}
	
	//加载图片
	private void setfdpic(String np_loadurl){
		String ttmp_loadurl = np_loadurl;
		// Paths without the local-image marker get it prefixed, which tells the page the image was
		// added on the device. An empty path is passed through unchanged.
		if(ttmp_loadurl.length()>0){
			if(ttmp_loadurl.indexOf(c_tmp_img_locstr)<0){
				ttmp_loadurl = c_tmp_img_locstr+ttmp_loadurl;
			}
		}
		mWebmainView.loadUrl("javascript:Addfdpic('0'"+",'"+
				tmp_fgid+"','','','"+
				ttmp_loadurl+"','');");
	}

	//调出选择保存或分享的
	private void jumpsaveorshare(){
		// VIP levels 1, 2, 5, 6, or the |hyfw| flag, unlock the longer option list, except in mode
		// 10. Mode 1 uses its own list.
		int selitem = R.array.select_savesel_item;
		if(!(c_afferent_fs==10) && (((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
				|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
				|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
				|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
				|| ((pubapplication)PhotoPTView.this.getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0
		)){
			selitem = R.array.select_hbsel_item;
			if(c_afferent_fs==1) selitem = R.array.select_ninesel_item;
		}
		MMAlert.showAlert(PhotoPTView.this, getString(R.string.send_share),
				this.getResources().getStringArray(selitem), null, new MMAlert.OnAlertSelectId() {
					@Override
					public void onClick(int whichButton) {
						switch (whichButton) {
							case 0: {//保存后分享
								// The overlay is shown and hidden around a synchronous draw. For
								// long posters, webhbjtdraw returns before its work is done, and
								// the worker closes the overlay again later.
								closeloadshowpar(true);
								webhbjtdraw(1);
								closeloadshowpar(false);
								readsharepub();
								break;
							}
							case 1: {//保存并提示结果
								closeloadshowpar(true);
								webhbjtdraw(0);
								closeloadshowpar(false);
								break;
							}
							case 2: {
								if(c_afferent_fs != 10){
									if(((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
											|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
											|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
											|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
											|| (c_afferent_flag.equalsIgnoreCase("1"))
									){//先加载满分辨率拼图
										// The high-definition image is requested first, and the
										// worker starts after 2 s to give the page time to swap
										// the image in. c_tmp_iscrepdf records which output the
										// worker should produce.
										c_tmp_ishd_flag = true;
										closeloadshowpar(true);
										mWebmainView.loadUrl("javascript:loadHDimage();");//尝试加载大图模式
										c_tmp_iscrepdf = 2;
										//延迟2秒后再启动处理线程
										Handler c_tmp_handler = new Handler();
										c_tmp_handler.postDelayed(new Runnable() {
											public void run() {
												load_Thread(5, 0, "", "1");
											}
										}, 2000);
									}else{
										// Non-VIP users with the |hyfw| flag get a pay prompt.
										// Everyone else goes to payment.
										if(((pubapplication)PhotoPTView.this.getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0){
											c_tmp_iscrepdf = 2;
											loadshowFrameVIPlayout.setVisibility(View.VISIBLE);
											txt_framevipshowshow_dxts.setText("《"+c_afferent_title+"》"+PhotoPTView.this.getResources().getString(R.string.pay_jsts_c)+c_afferent_price+PhotoPTView.this.getResources().getString(R.string.pay_jsts_d));
										}else{
											//该用户需要付费
											jumpxcjspay();
										}
									}
								}
								break;
							}
							case 3: {
								if(c_afferent_fs != 10){
									if(((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
											|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
											|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
											|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
											|| (c_afferent_flag.equalsIgnoreCase("1"))
									){
										c_tmp_ishd_flag = true;
										closeloadshowpar(true);
										mWebmainView.loadUrl("javascript:loadHDimage();");//尝试加载大图模式
										c_tmp_iscrepdf = 3;
										//延迟2秒后再启动处理线程
										Handler c_tmp_handler = new Handler();
										c_tmp_handler.postDelayed(new Runnable() {
											public void run() {
												load_Thread(5, 0, "", "1");
											}
										}, 2000);
									}else{
										if(((pubapplication)PhotoPTView.this.getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0){
											c_tmp_iscrepdf = 3;
											loadshowFrameVIPlayout.setVisibility(View.VISIBLE);
											txt_framevipshowshow_dxts.setText("《"+c_afferent_title+"》"+PhotoPTView.this.getResources().getString(R.string.pay_jsts_c)+c_afferent_price+PhotoPTView.this.getResources().getString(R.string.pay_jsts_d));
										}else{
											//该用户需要付费
											jumpxcjspay();
										}
									}
								}
								break;
							}
							case 4: {
								// The first condition adds nothing, because fs == 1 already means
								// fs != 10. This option is only offered in mode 1.
								if(c_afferent_fs != 10 && c_afferent_fs == 1){
									if(((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
											|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
											|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
											|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
											|| (c_afferent_flag.equalsIgnoreCase("1"))
									){
										c_tmp_ishd_flag = true;
										closeloadshowpar(true);
										mWebmainView.loadUrl("javascript:loadHDimage();");//尝试加载大图模式
										c_tmp_iscrepdf = 4;
										//延迟2秒后再启动处理线程
										Handler c_tmp_handler = new Handler();
										c_tmp_handler.postDelayed(new Runnable() {
											public void run() {
												load_Thread(5, 0, "", "1");
											}
										}, 2000);
									}else{
										if(((pubapplication)PhotoPTView.this.getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0){
											c_tmp_iscrepdf = 4;
											loadshowFrameVIPlayout.setVisibility(View.VISIBLE);
											txt_framevipshowshow_dxts.setText("《"+c_afferent_title+"》"+PhotoPTView.this.getResources().getString(R.string.pay_jsts_c)+c_afferent_price+PhotoPTView.this.getResources().getString(R.string.pay_jsts_d));
										}else{
											//该用户需要付费
											jumpxcjspay();
										}
									}
								}
								break;
							}
						}
					}
				}
		);
	}

	private void jump3dselitem(){
		MMAlert.showAlert(PhotoPTView.this, getString(R.string.select_addfs),
				PhotoPTView.this.getResources().getStringArray(R.array.select_3dsel_item), null, new MMAlert.OnAlertSelectId() {
					@Override
					public void onClick(int whichButton) {
						switch (whichButton) {
							case 0: {
								closeloadshowpar(true);
								// c_tmp_3d_fs keeps the chosen option. Options 1 and 2 share
								// ChangeFS(1), and options 3 and 4 share ChangeFS(9). Options 2
								// and 4 need VIP.
								c_tmp_3d_fs = 1;
								mWebmainView.loadUrl("javascript:ChangeFS(1);jstoappread(1);");
								break;
							}
							case 1: {
								if(((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
										|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
										|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
										|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
										|| (c_afferent_flag.equalsIgnoreCase("1"))
								){
									closeloadshowpar(true);
									c_tmp_3d_fs = 2;
									mWebmainView.loadUrl("javascript:ChangeFS(1);jstoappread(1);");
								}else{
									if(((pubapplication)PhotoPTView.this.getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0){
										//提示需要付费
										new AlertDialog.Builder(PhotoPTView.this).setTitle(PhotoPTView.this.getResources().getString(R.string.hint_title))//设置对话框标题

												.setMessage(PhotoPTView.this.getResources().getString(R.string.zppt_pdfviphint)).setPositiveButton(PhotoPTView.this.getResources().getString(R.string.queren_btn),//确定按键响应函数
														new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog, int which) {
																jumpuserpay();
															}
														}).setNegativeButton(PhotoPTView.this.getResources().getString(R.string.quxiao_btn),//取消按钮响应函数
														new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog, int which) {
															}
														}).show().setCanceledOnTouchOutside(false);//点击外部不消失
									}
								}
								break;
							}
							case 2: {
								closeloadshowpar(true);
								c_tmp_3d_fs = 3;
								mWebmainView.loadUrl("javascript:ChangeFS(9);jstoappread(1);");
								break;
							}
							case 3: {
								if(((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
										|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
										|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
										|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
										|| (c_afferent_flag.equalsIgnoreCase("1"))
								){
									closeloadshowpar(true);
									c_tmp_3d_fs = 4;
									mWebmainView.loadUrl("javascript:ChangeFS(9);jstoappread(1);");
								}else{
									if(((pubapplication)PhotoPTView.this.getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0){
										//提示需要付费
										new AlertDialog.Builder(PhotoPTView.this).setTitle(PhotoPTView.this.getResources().getString(R.string.hint_title))//设置对话框标题

												.setMessage(PhotoPTView.this.getResources().getString(R.string.zppt_pdfviphint)).setPositiveButton(PhotoPTView.this.getResources().getString(R.string.queren_btn),//确定按键响应函数
														new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog, int which) {
																jumpuserpay();
															}
														}).setNegativeButton(PhotoPTView.this.getResources().getString(R.string.quxiao_btn),//取消按钮响应函数
														new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog, int which) {
															}
														}).show().setCanceledOnTouchOutside(false);//点击外部不消失
									}
								}
								break;
							}
						}
					}
				}
		);
	}

	/**
	 * Saves the current poster. np_tp 0 shows the result dialog, np_tp 1 stays quiet so a share
	 * can follow. Long posters (i_tmp_iscp 1) are captured on a worker thread and the method
	 * returns at once. Other posters are captured synchronously from the drawing cache.
	 */
	private void webhbjtdraw(int np_tp){
		String tmp_hitstr = getResources().getString(R.string.nav_img) + getResources().getString(R.string.nav_save) + getResources().getString(R.string.nav_fail)+"。请关闭App重新打开再去操作试试(建议退出前可以先保存页面，点击编辑里面有保存页面，保存的海报可以到我的海报列表中去查看)";
		WebView wv = mWebmainView;
		//截图时背景改为白色
		if (c_tmp_zjsy_isbg.equalsIgnoreCase("0") && c_tmp_zjsy_bgwz.length()>0) {
			mWebmainView.loadUrl("javascript:an_bg_color('#ffffff');");
		}

		if (i_tmp_iscp == 1) {
			//启动子线程来截取长屏幕
			new Thread(() -> {
				String resultMsg;
				try {
					// 1. 截取长屏幕（分成多个 Bitmap）
					List<Bitmap> bitmaps = captureLongWebView(wv);
					if (bitmaps.isEmpty()) {
						resultMsg = "截图内容为空";
					} else {
						// 2. 将每个 Bitmap 保存到缓存目录，得到文件路径
						List<String> cachedPaths = saveBitmapsToCache(this, bitmaps);

						// 3. 计算合并后的尺寸
						int width = bitmaps.get(0).getWidth();
						int totalHeight = 0;
						for (Bitmap bmp : bitmaps) {
							totalHeight += bmp.getHeight();
						}

						// 4. 回收 Bitmap
						for (Bitmap bmp : bitmaps) {
							if (bmp != null && !bmp.isRecycled()) {
								bmp.recycle();
							}
						}
						// 5. 由缓存文件合并为一张图并保存到相册
						boolean saved = combineAndSaveToGallery(this, cachedPaths, width, totalHeight, "long_" + System.currentTimeMillis());
						resultMsg = saved ? "长截图已保存到相册" : "保存失败";
					}
				} catch (Exception e) {
					resultMsg = "截图异常：" + e.getMessage();
				}

				final String finalResult = resultMsg;
				// Cleanup and the dialog must run on the UI thread because they touch the WebView
				// and the window.
				runOnUiThread(() -> {
					dellongcaclepic();//删除解析的长图文件
					((pubapplication)PhotoPTView.this.getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title), finalResult);
					if (c_tmp_zjsy_isbg.equalsIgnoreCase("0") && c_tmp_zjsy_bgwz.length() > 0) {
						//恢复背景颜色
						mWebmainView.loadUrl("javascript:an_bg_color('#000000');");
					}
					closeloadshowpar(false);
				});
			}).start();
			return;
		} else {
			// 获取屏幕
			wv.setDrawingCacheEnabled(true);//启用DrawingCache并创建位图
			Bitmap bitmap = wv.getDrawingCache();
			// The background colour is restored as soon as the cache is taken. The bitmap has
			// already been read, so later crop work is not affected.
			if (c_tmp_zjsy_isbg.equalsIgnoreCase("0") && c_tmp_zjsy_bgwz.length()>0) {
				mWebmainView.loadUrl("javascript:an_bg_color('#000000');");//恢复背景颜色
			}
			if (bitmap != null) {//获取内容成功
				// Only a plain save removes the previous file. A share save keeps the path value,
				// which is replaced just below.
				if(np_tp==0){//删掉上次保存的文件
					File pdffiletmp = new File(c_tmp_save_pathname);//生成该路径和文件名的文件对象
					if (pdffiletmp.exists()) {//如果文件存在则删除
						pdffiletmp.delete();
					}
				}
				//保存当前图片
				String savenametmp = "zppt_" + System.currentTimeMillis() + ".jpg";
				c_tmp_save_pathname = ((pubapplication) PhotoPTView.this.getApplication()).XCS_TEMP_MYPATH + savenametmp;//缓存文件
				// Mode 7 crops even when the background is shown, as long as a crop area exists.
				if (c_tmp_zjsy_isbg.equalsIgnoreCase("0") || c_afferent_fs==7) {
					if (c_tmp_zjsy_bgwz.length() > 0) {
						//尝试截断图片
						JSONObject json2;
						try {
							json2 = new JSONObject(c_tmp_zjsy_bgwz);
							String tmp_sj_x = json2.optString("x", "0");
							String tmp_sj_y = json2.optString("y", "0");
							String tmp_sj_w = json2.optString("width", "0");
							String tmp_sj_h = json2.optString("height", "0");
							String tmp_yt_w = json2.optString("body_w", "0");
							// The crop rectangle arrives in page units. This factor converts it to
							// bitmap pixels using the page width body_w. Example: bitmap 1080 wide
							// and body_w 360 give 3, so x 20 becomes 60. If parsing fails or the
							// rectangle falls outside the bitmap, the exception is swallowed and
							// the uncropped bitmap is saved.
							Float dp2px = Float.valueOf(bitmap.getWidth())/(Float.valueOf(tmp_yt_w));
							tmp_sj_x = String.valueOf((int)(Float.valueOf(tmp_sj_x)*dp2px));//去掉dpi
							tmp_sj_y = String.valueOf((int)(Float.valueOf(tmp_sj_y)*dp2px));//去掉dpi
							tmp_sj_w = String.valueOf((int)(Float.valueOf(tmp_sj_w)*dp2px));//去掉dpi
							tmp_sj_h = String.valueOf((int)(Float.valueOf(tmp_sj_h)*dp2px));//去掉dpi
							bitmap = Bitmap.createBitmap(bitmap, Integer.valueOf(tmp_sj_x), Integer.valueOf(tmp_sj_y),
									Integer.valueOf(tmp_sj_w), Integer.valueOf(tmp_sj_h));
						} catch (Exception ee) {
						}
					}
				}

				if (((pubapplication) this.getApplication()).Bitmaptofile(bitmap, c_tmp_save_pathname, 100)) {
					// On Android Q and later the file is copied through the public media store.
					// Older versions copy it directly into DCIM/Camera, falling back to DCIM
					// itself when that folder does not exist.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						c_tmp_save_nameuri = ((pubapplication) PhotoPTView.this.getApplication()).copyFileToPubStore(this, c_tmp_save_pathname, savenametmp, Environment.DIRECTORY_PICTURES);
						if (c_tmp_save_nameuri != null) {
							tmp_hitstr = getResources().getString(R.string.nav_img) + getResources().getString(R.string.nav_save) + getResources().getString(R.string.nav_success) + "，" + getResources().getString(R.string.zppt_savephoto);
							//保存成功后更新文件
							Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
							intent.setData(c_tmp_save_nameuri);// 此处便是图片uri
							sendBroadcast(intent);//关键代码
						}
					} else {
						String tmp_save_foder = ((pubapplication) this.getApplication()).PUB_DCIM_PATH + "Camera" + File.separator;
						if (!(new File(tmp_save_foder).exists())) {
							tmp_save_foder = ((pubapplication) PhotoPTView.this.getApplication()).PUB_DCIM_PATH;
						}
						savenametmp = tmp_save_foder + savenametmp;
						if (((pubapplication) PhotoPTView.this.getApplication()).copyFile(c_tmp_save_pathname, savenametmp)) {
							c_tmp_save_nameuri = Uri.fromFile(new File(savenametmp));
							tmp_hitstr = getResources().getString(R.string.nav_img) + getResources().getString(R.string.nav_save) + getResources().getString(R.string.nav_success) + "，" + getResources().getString(R.string.zppt_savephoto);
							//保存成功后更新文件
							Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
							intent.setData(Uri.fromFile(new File(savenametmp)));
							sendBroadcast(intent);//关键代码
						}
					}
					if (np_tp == 0) {//单独保存时提示保存结果
						((pubapplication) PhotoPTView.this.getApplication()).showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title), tmp_hitstr);
					}
				} else {
					// The path is cleared on failure, so a later share does not pick up a file
					// that was never written.
					c_tmp_save_pathname = "";
					((pubapplication) PhotoPTView.this.getApplication()).showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title), tmp_hitstr);
				}
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
					bitmap = null;
					System.gc();//回收
				}
			} else {//获取内容失败
				((pubapplication) PhotoPTView.this.getApplication()).showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title), tmp_hitstr);
			}
			// The cache is turned off in every synchronous path so later redraws do not keep a
			// stale bitmap.
			wv.setDrawingCacheEnabled(false);//画完务必关闭
		}
		closeloadshowpar(false);
	}

	//滚动截取整个网页并合成一张长图
	private Bitmap weblonghbjt(WebView wv){
		wv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int h = wv.getMeasuredHeight();
		int w;
		int totalHeight = wv.getHeight();
		// If the content is shorter than the view, count is 0, the loop never runs and tmp_bitmap
		// stays null, so the getWidth call below throws.
		int count = h / totalHeight;
		int newcount = h% totalHeight;//剩余的像素
		int bakscro_j = wv.getScrollY();
		List<Bitmap> list = new ArrayList<Bitmap>();
		Bitmap tmp_bitmap = null;
		for (int i = 0; i < count; i++) {
			wv.scrollTo(0, totalHeight * i);
			wv.setDrawingCacheEnabled(true);
			tmp_bitmap = Bitmap.createBitmap(wv.getDrawingCache());
			list.add(tmp_bitmap);
			wv.setDrawingCacheEnabled(false);
		}
		w = tmp_bitmap.getWidth();

		int tmp_bh = totalHeight * count;
		if(newcount > 0){//有剩余的图
			// Scrolling to h-totalHeight lines the bottom of the view up with the end of the
			// content, so the last newcount rows of that frame are exactly the part not yet
			// captured.
			wv.scrollTo(0, h-totalHeight);
			wv.setDrawingCacheEnabled(true);
			Bitmap tmpnewbitmap = wv.getDrawingCache();
			tmp_bh = tmp_bh + newcount;
			// The bottom slice is copied out before the drawing cache is disabled, because it is
			// built from that cache bitmap.
			list.add(tmpnewbitmap.createBitmap(tmpnewbitmap, 0, tmpnewbitmap.getHeight() - newcount, w, newcount));
			// 预防内存溢出
			if(tmpnewbitmap != null && !tmpnewbitmap.isRecycled()){
				tmpnewbitmap.recycle();
				tmpnewbitmap = null;
			}
			wv.setDrawingCacheEnabled(false);
		}
		wv.scrollTo(0, bakscro_j);//恢复原先的滚动位置
		// 合成图片
		Bitmap bitmap = Bitmap.createBitmap(w, tmp_bh, Bitmap.Config.ARGB_8888);
		// 产生一个同样大小的画布
		Canvas canvas = new Canvas(bitmap);
		int iHeight = 0;
		for (int i = 0; i < list.size(); i++) {
			Bitmap bmp = list.get(i);
			canvas.drawBitmap(bmp, 0, iHeight, null);
			// Each piece is drawn one view height below the last. This only works because the
			// remainder slice is always added last.
			iHeight += totalHeight;
		}
		canvas.save();
		canvas.restore();
		// 预防内存溢出
		for(int i=0;i<list.size();i++){
			Bitmap tmpbitmap = list.get(i);
			if(tmpbitmap != null && !tmpbitmap.isRecycled()){
				tmpbitmap.recycle();
				tmpbitmap = null;
			}
		}
		list = null;
		System.gc();
		return bitmap;
	}

	/**
	 * Returns one bitmap per screen plus an optional cropped bottom slice, in top-to-bottom order.
	 * The caller frees them. The list is empty only when the content height is 0.
	 */
	private List<Bitmap> captureLongWebView(WebView webView) {
		// 保存当前滚动位置
		int oldScrollY = webView.getScrollY();
		// 测量内容高度
		webView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int contentHeight = webView.getMeasuredHeight();
		int viewHeight = webView.getHeight();
		// viewHeight must be non-zero; a WebView that has not been laid out yet makes this
		// division throw.
		int screenCount = contentHeight / viewHeight;
		int lastScreenHeight = contentHeight % viewHeight;
		List<Bitmap> bitmapList = new ArrayList<>();

		// 逐屏滚动并绘制
		for (int i = 0; i < screenCount; i++) {
			webView.scrollTo(0, i * viewHeight);
			webView.setDrawingCacheEnabled(true);
			// The drawing cache is reused on every scroll, so each screen is copied before the
			// cache is turned off.
			bitmapList.add(Bitmap.createBitmap(webView.getDrawingCache()));
			webView.setDrawingCacheEnabled(false);
		}
		// 处理最后不足一屏的部分
		if (lastScreenHeight > 0) {
			// Same bottom alignment as in weblonghbjt. Example: content 2100 and view 800 scroll
			// to 1300, and the last 500 rows of that frame are kept.
			webView.scrollTo(0, contentHeight - viewHeight);
			webView.setDrawingCacheEnabled(true);
			Bitmap lastBitmap = webView.getDrawingCache();
			// 截取底部剩余部分
			Bitmap cropped = Bitmap.createBitmap(lastBitmap, 0,
					lastBitmap.getHeight() - lastScreenHeight,
					lastBitmap.getWidth(), lastScreenHeight);
			bitmapList.add(cropped);
			if (lastBitmap != null && !lastBitmap.isRecycled()) lastBitmap.recycle();
			webView.setDrawingCacheEnabled(false);
		}

		// 恢复滚动位置
		webView.scrollTo(0, oldScrollY);
		return bitmapList;
	}

    /**
     * 图片局部镂空处理操作
     */
    private String c_cur_gif_pic="";//当前gif图片地址

    /**
     * Fixed name, so every resizemp4 call overwrites the previous output in PIC_TEMP_MYPATH.
     */
    private String tmp_resizemp4="zpqq_resize_tmp.mp4";//缩放后的临时视频文件名

    /**
     * 把 List<Bitmap> 保存到缓存目录
     * @return 返回保存的文件路径列表（按顺序）
     */
    private List<String> saveBitmapsToCache(Context context, List<Bitmap> bitmapList) throws IOException {
        // Segments live under this subfolder so dellongcaclepic can wipe them all without touching
        // the rest of the cache.
        File cacheDir = new File(context.getCacheDir(), "long_screenshot");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        List<String> filePaths = new ArrayList<>();
        for (int i = 0; i < bitmapList.size(); i++) {
            Bitmap bitmap = bitmapList.get(i);
            // Names depend only on the index, so a second run overwrites earlier segments with the
            // same index; stale higher-index files stay until dellongcaclepic runs.
            File file = new File(cacheDir, "segment_" + i + ".png");

            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                // A path is added only after compress returns, so the list order matches
                // bitmapList order; an IOException from opening a file aborts the whole loop and
                // propagates to the caller.
                filePaths.add(file.getAbsolutePath());
            } finally {
                if (out != null) {
                    try { out.close(); } catch (IOException ignored) {}
                }
            }
        }
        return filePaths;
    }

    /**
     * 从缓存目录读取文件路径列表，合并成一张大图并保存到相册
     * @param segmentPaths 分片文件路径列表（按顺序）
     * @param totalWidth 图片总宽度（像素）
     * @param totalHeight 图片总高度（像素）
     * @param galleryTitle 保存到相册的图片标题
     * @return 是否保存成功
     */
    private boolean combineAndSaveToGallery(Context context, List<String> segmentPaths,
                                            int totalWidth, int totalHeight,
                                            String galleryTitle) {
        Bitmap combinedBitmap = null;
        try {
            // Allocates totalWidth*totalHeight*4 bytes at once, e.g. 1080x20000 is about 86 MB,
            // which is why OutOfMemoryError is caught below.
            combinedBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(combinedBitmap);

            // 解码配置
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            // Segments are stacked by their real decoded heights, not totalHeight/n; if they sum
            // to more than totalHeight the overflow is clipped, if less the bottom stays
            // transparent.
            int currentY = 0; // 垂直拼接，记录当前的 y 坐标位置

            // 按顺序读取每个分片并拼接
            for (String path : segmentPaths) {
                Bitmap segment = BitmapFactory.decodeFile(path, options);
                // Unreadable segments are skipped without advancing currentY, so later segments
                // move up to close the gap.
                if (segment != null) {
                    // 将分片画到合并的大图上
                    canvas.drawBitmap(segment, 0 , currentY, null);
                    currentY += segment.getHeight(); // 累加高度

                    // 立即回收已经绘制的分片，释放内存
                    segment.recycle();
                }
            }

            // 保存合并后的大图到相册
            boolean result = saveBitmapToGallery(context, combinedBitmap, galleryTitle);
            // The combined bitmap is recycled in finally only after saving has finished with it.
            return result;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return false;
        } finally {
            // 清理资源
            if (combinedBitmap != null && !combinedBitmap.isRecycled()) {
                combinedBitmap.recycle();
            }
        }
    }

    /**
     * 保存单个Bitmap到系统相册
     */
    private boolean saveBitmapToGallery(Context context, Bitmap bitmap, String fileName) {
        OutputStream fos = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10+ 使用 MediaStore
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName + ".png");
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);

                Uri uri = context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // If insert returns null, fos stays null and the method falls through to return
                // false.
                if (uri != null) {
                    fos = context.getContentResolver().openOutputStream(uri);
                }
            } else {
                // Android 9及以下使用传统文件路径
                File dir = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES);
                // mkdirs failure is not checked; the FileOutputStream below then throws and the
                // method returns false.
                if (!dir.exists()) dir.mkdirs();
                File file = new File(dir, fileName + ".png");
                fos = new FileOutputStream(file);

                // 通知系统扫描新文件
                MediaScannerConnection.scanFile(context,
                        new String[]{file.getAbsolutePath()}, null, null);
            }

            if (fos != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                // The boolean result of compress is ignored, so true only means a stream was
                // opened.
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try { fos.close(); } catch (IOException ignored) {}
            }
        }
        return false;
    }

    private void dellongcaclepic(){
        File cacheDir = new File(getCacheDir(), "long_screenshot");
        // 删除缓存目录中的分片图片
        if (cacheDir.exists()) {
            File[] files = cacheDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
            // Directory delete succeeds only if every file above was removed; subfolders are not
            // recursed into.
            cacheDir.delete();
        }
    }

    private void webqqdraw() {
        c_cur_gif_pic="";
        String myImgUrl="";
        // The drawing cache must be enabled before getDrawingCache, and is disabled at the end of
        // the method.
        mWebmainView.setDrawingCacheEnabled(true);
        Bitmap bitmap=mWebmainView.getDrawingCache();
        if (bitmap!=null){
            myImgUrl="zppt_" +System.currentTimeMillis()+".jpg";
            String imgfilename=((pubapplication) getApplication()).XCS_TEMP_MYPATH+myImgUrl;
            int resize_w=0;
            int resize_h=0;
            //判断是否截张图是全截屏还是部分截屏。c_dh_ksms是部分截屏时的等于webview时的图片宽度比值,经过c_dh_ksms比例转换成原分辨率的图片
            if (c_dh_ksms==0){
                //全截屏
                resize_w=(int)(Float.valueOf(c_cur_ptmb_width)*i_tmp_pic_bl);
                resize_h=(int)(Float.valueOf(c_cur_ptmb_height)*i_tmp_pic_bl);
            }else{
                //部分截屏
                resize_w=(int)(Float.valueOf(c_cur_ptmb_width)*c_dh_ksms);
                resize_h=(int)(Float.valueOf(c_cur_ptmb_height)*c_dh_ksms);
            }
            // Quality 80 for the intermediate JPG that FFmpeg later overlays.
            if (((pubapplication) getApplication()).Bitmaptofile(((pubapplication) getApplication()).PicdecodeFile_4(bitmap,resize_w,resize_h), imgfilename,80)){
                String tmp_oldname=imgfilename;
                String tmp_newname="";
                // Only http/https template addresses are resolved to a local GIF; anything else
                // leaves c_cur_gif_pic empty and goes to the failure message.
                if (c_cur_ptmb_pic.toLowerCase().startsWith("http://")||c_cur_ptmb_pic.toLowerCase().startsWith("https://")){
                    try{
                        c_cur_gif_pic=((pubapplication) getApplication()).getImageURI(c_cur_ptmb_pic,"");
                    }catch(Exception e) {
                        c_cur_gif_pic="";
                    }
                }
                if (c_cur_gif_pic.length()>0){
                    tmp_newname="zpqq_" +System.currentTimeMillis()+".gif";
                    // The movie filter overlays the GIF scaled to the same resize_w x resize_h as
                    // the still image, at 0:0; -loop 0 makes the output GIF loop forever.
                    String tmp_commedstr="-y -i "+tmp_oldname+" -vf movie="+c_cur_gif_pic+"[wm];[wm]scale="+resize_w+":"+resize_h+"[bb];[in][bb]overlay=0:0[out] -loop 0 "+((pubapplication) getApplication()).PIC_TEMP_MYPATH+tmp_newname;
                    if (tmp_commedstr.length()>0){
                        execFFmpegBinary(tmp_commedstr,((pubapplication) getApplication()).PIC_TEMP_MYPATH,tmp_newname,tmp_oldname,1);
                    }
                }else{
                    //操作失败提示
                    Message m = new Message();
                    m.what = 10;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg_b",getResources().getString(R.string.nav_operation)+getResources().getString(R.string.nav_fail));
                    m.setData(bundle);
                    load_handler.sendMessage(m);
                }
            }
            // Recycles the WebView's own drawing cache bitmap before the cache is disabled.
            if (bitmap!=null&&!bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();
            }
        }
        mWebmainView.setDrawingCacheEnabled(false);
        // Always runs, even if the capture failed, to redisplay the template in the page.
        myImgUrl="javascript:ShowDH('"+c_cur_ptmb_pic+"',1);";
        mWebmainView.loadUrl(myImgUrl);
    }

    private void webqjtdraw(){
        // Default message used when the drawing cache is null.
        String tmp_msgstr=getResources().getString(R.string.nav_img)+getResources().getString(R.string.nav_save)+getResources().getString(R.string.nav_fail)+"。请关闭App重新打开再去操作试试(建议退出前可以先保存页面，点击编辑里面有保存页面，保存的海报可以到我的海报列表中去查看)";
        mWebmainView.setDrawingCacheEnabled(true);
        Bitmap bitmap=mWebmainView.getDrawingCache();
        if (bitmap!=null){
            tmp_msgstr=cutqjtsave(bitmap);
        }
        mWebmainView.setDrawingCacheEnabled(false);
        closeloadshowpar(false);
        ((pubapplication) getApplication()).showpubDialog(this,getResources().getString(R.string.hint_title),tmp_msgstr);
    }

   private String cutqjtsave(Bitmap bitmap){
        String tmp_msgstr="";
        try{
            // c_tmp_zjsy_bgwz must be JSON; a parse error or a missing or zero body_w ends in the
            // catch message.
            JSONObject zjsyobject = new JSONObject(c_tmp_zjsy_bgwz);

            String tmp_x=zjsyobject.optString("x", "0");
            String tmp_y=zjsyobject.optString("y", "0");
            String tmp_width=zjsyobject.optString("width", "0");
            String tmp_height=zjsyobject.optString("height", "0");
            String tmp_body_w=zjsyobject.optString("body_w", "0");
            int tmp_line_w=zjsyobject.optInt("line_w", 0);//间隔宽
            String tmp_num=zjsyobject.optString("num", "9");//分割图片数量
            String tmp_bgz=zjsyobject.optString("bgz", "");//背景镂空位置

            // Page CSS pixels to bitmap pixels, e.g. a 1080 px bitmap with body_w 360 gives scale
            // 3.
            Float tmp_scale=bitmap.getWidth()/Float.valueOf(tmp_body_w);

            // The +1 shifts the crop one pixel right and down, e.g. x=10 at scale 3 gives 31.
            int real_x=(int)(1+Float.valueOf(tmp_x)*tmp_scale);
            int real_y=(int)(1+Float.valueOf(tmp_y)*tmp_scale);
            int real_width=(int)(Float.valueOf(tmp_width)*tmp_scale);
            int real_height=(int)(Float.valueOf(tmp_height)*tmp_scale);
            int real_line_w=(int)(Float.valueOf(tmp_line_w)*tmp_scale);
            //截图区域
            Bitmap qjtbm=Bitmap.createBitmap(bitmap,real_x,real_y,real_width,real_height);
            int tmp_addsaveok=0;
            Boolean bl_ok=true;
            int tmp_wwindex=1;
            // A bgz value longer than one character is read as an array of custom x/y/w/h cells in
            // page units relative to the crop; otherwise a fixed 3x3 grid is cut.
            if (tmp_bgz.length()>1){
                JSONArray jsonArray=new JSONArray(tmp_bgz);
                for (int j=0; j<jsonArray.length(); j++) {
                    JSONObject bgzobject = jsonArray.getJSONObject(j);
                    String tmp_tx=bgzobject.optString("x", "0");
                    String tmp_ty=bgzobject.optString("y", "0");
                    String tmp_twidth=bgzobject.optString("w", "0");
                    String tmp_theight=bgzobject.optString("h", "0");

                    int newbgz_x=(int)(Float.valueOf(tmp_tx)*tmp_scale);
                    int newbgz_y=(int)(Float.valueOf(tmp_ty)*tmp_scale);
                    int newbgz_width=(int)(Float.valueOf(tmp_twidth)*tmp_scale);
                    int newbgz_height=(int)(Float.valueOf(tmp_theight)*tmp_scale);
                    Bitmap offsetBitmap = Bitmap.createBitmap(qjtbm, newbgz_x, newbgz_y, newbgz_width, newbgz_height);
                    // The leading index keeps names unique when several cells are saved within the
                    // same millisecond.
                    String mysavename=tmp_wwindex+"_切"+tmp_num+"图_"+System.currentTimeMillis()+".jpg";
                    tmp_wwindex++;
                    bl_ok= savejttofile(offsetBitmap,mysavename);
                    if (bl_ok){
                        tmp_addsaveok++;
                    }
                }
            }else{
                // Two gaps separate three squares, e.g. width 1000 and gap 5 gives 330 px squares;
                // the height is assumed to fit three squares too.
                int width_everypic=(qjtbm.getWidth()-real_line_w*2)/3;//截图的正方形宽度
                //切取9宫格图
                for (int wxi = 0; wxi < 3; wxi++) {
                    for (int wyi = 0; wyi < 3; wyi++) {
                        int offsetX = wyi == 0 ? 0 : wyi*width_everypic+wyi*real_line_w;
                        int offsetY = wxi == 0 ? 0 : wxi*width_everypic+wxi*real_line_w;
                        Bitmap offsetBitmap = Bitmap.createBitmap(qjtbm, offsetX, offsetY, width_everypic, width_everypic);
                        String mysavename=tmp_wwindex+"_切"+tmp_num+"图_"+System.currentTimeMillis()+".jpg";
                        tmp_wwindex++;
                        bl_ok= savejttofile(offsetBitmap,mysavename);
                        if (bl_ok){
                            tmp_addsaveok++;
                        }
                    }
                }
            }
            if (qjtbm != null && !qjtbm.isRecycled()) {
                qjtbm.recycle();
                System.gc();
            }

            // tmp_num is reported as the total even when the bgz array holds a different count.
            tmp_msgstr="图片保存成功，总共"+tmp_num+"张图，成功保存"+tmp_addsaveok+"张";

        }catch(Exception e) {
            // getMessage can be null, in which case toString throws out of this catch.
            tmp_msgstr="切图失败，请稍后再试试："+e.getMessage().toString();
        }
        return tmp_msgstr;
    }

    private String imgcutnine(Bitmap bitmap){
        String tmp_msgstr="";
        if (bitmap!=null){
            int tmp_addsaveok=0;
            int tmp_wwindex=1;
            Boolean bl_ok=true;
            // Integer division drops up to 2 px on the right and bottom edges.
            int width_everypic=bitmap.getWidth()/3;//每张截图的宽度
            int height_everypic=bitmap.getHeight()/3;//每张截图的高度
            //切取9宫格图
            for (int wxi = 0; wxi < 3; wxi++) {
                for (int wyi = 0; wyi < 3; wyi++) {
                    int offsetX = wyi == 0 ? 0 : wyi*width_everypic;
                    int offsetY = wxi == 0 ? 0 : wxi*height_everypic;
                    Bitmap offsetBitmap = Bitmap.createBitmap(bitmap, offsetX, offsetY, width_everypic, height_everypic);
                    String mysavename=tmp_wwindex+"_切9图_"+System.currentTimeMillis()+".jpg";
                    tmp_wwindex++;
                    bl_ok= savejttofile(offsetBitmap,mysavename);
                    if (bl_ok){
                        tmp_addsaveok++;
                    }
                }
            }

            // This recycles the caller's bitmap, so it must not be used after this call.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();
            }

            tmp_msgstr="图片保存成功，总共9张图，成功保存"+tmp_addsaveok+"张";
        }else{
            tmp_msgstr="图片保存失败，请稍后再试试";
        }
        return tmp_msgstr;
    }

    private boolean savejttofile(Bitmap finalBitmap,String mysavename){
        // Writes first to the app temp path at quality 100, then copies into public storage.
        boolean bl_ok= ((pubapplication) getApplication()).Bitmaptofile(finalBitmap,((pubapplication) getApplication()).PIC_TEMP_MYPATH+mysavename,100);
        if(bl_ok){
            Uri resultUri=null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //Android 10及以上复制到公共图片目录
                resultUri= ((pubapplication) getApplication()).copyFileToPubStore(this,((pubapplication) getApplication()).PIC_TEMP_MYPATH+mysavename,mysavename,Environment.DIRECTORY_PICTURES);
            }else{
                //Android 10以下保存到DCIM下带Camera目录，如果没有就保存DCIM下
                String tmp_savepicpath=((pubapplication) getApplication()).PUB_DCIM_PATH+"Camera"+File.separator;
                File tmp_sdfileda=new File(tmp_savepicpath);
                if(!tmp_sdfileda.exists()){
                    tmp_savepicpath=((pubapplication) getApplication()).PUB_DCIM_PATH;
                }
                if (((pubapplication) getApplication()).copyFile(((pubapplication) getApplication()).PIC_TEMP_MYPATH+mysavename,tmp_savepicpath+mysavename)){
                    resultUri=Uri.fromFile(new File(tmp_savepicpath+mysavename));
                }
            }
            // A media scan is broadcast only when the public copy succeeded.
            if(resultUri!=null){
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(resultUri);
                sendBroadcast(mediaScanIntent);
            }

        }
        // Always recycles the input, whether or not the save succeeded.
        if(finalBitmap!=null&&!finalBitmap.isRecycled()){
            finalBitmap.recycle();
            System.gc();
        }
        return bl_ok;
    }

    private void resizemp4(int tmp_width,int tmp_height){
        // The default clip is copied out of the raw resource once and reused on later calls.
        String tmp_defvideopath=((pubapplication) getApplication()).VIDEO_TEMP_MYPATH+"750x750_15.mp4";
        try{
            File s_tmp_output = new File(tmp_defvideopath);
            if (!(s_tmp_output!=null&&s_tmp_output.exists())) {
                //从资源复制一个默认750x750视频
                InputStream ins = getResources().openRawResource(R.raw.no750x750_15);
                FileOutputStream fouts = new FileOutputStream(tmp_defvideopath);
                byte[] buffers = new byte[8192];
                int counts = 0;
                // A failed or partial copy is silently ignored; FFmpeg then runs on whatever file
                // exists.
                while ((counts = ins.read(buffers)) > 0) {
                    fouts.write(buffers, 0, counts);
                }
                fouts.close();
                ins.close();
            }
        }catch(Exception e) {
        }
        // Scales the clip to the requested size at 25 fps; unequal width and height will stretch
        // the square source.
        String tmp_commedstr="-y -i "+tmp_defvideopath+" -vf scale="+tmp_width+":"+tmp_height+" -r 25 "+((pubapplication) getApplication()).PIC_TEMP_MYPATH+tmp_resizemp4;
        if (tmp_commedstr.length()>0){
            execFFmpegBinary(tmp_commedstr,((pubapplication) getApplication()).PIC_TEMP_MYPATH,tmp_resizemp4,"",3);
        }
    }


	/**
	 * Captures the web view as a still picture, lays it and the template's remote animated picture
	 * over a bundled base video with an audio track, and hands the command to FFmpeg. Every
	 * failure path before the FFmpeg call posts message 10 with the "operation failed" text
	 * instead.
	 */
	private void webpicgiftomp4(String c_gif_videoname,int i_def_pic_w,int i_def_pic_h,int i_gif_x,int i_gif_y,int i_gif_width,int i_gif_height){
		c_cur_gif_pic="";

		String tmp_cur_saveFile="zppt_"+System.currentTimeMillis()+".jpg";
		String tmp_path=((pubapplication)getApplication()).PIC_TEMP_MYPATH+tmp_cur_saveFile;
		mWebmainView.setDrawingCacheEnabled(true);
		Bitmap view = mWebmainView.getDrawingCache();
		boolean t_if_save=false;
		if(view!=null){
			// Size defaults: a square template with no height becomes 750x750. Otherwise a zero
			// width becomes 750 and a zero height becomes 1140, so a zero-size portrait request
			// gives 750x1140.
			if(i_tmp_moren_w==i_tmp_moren_h&&i_def_pic_h==0) i_def_pic_h=750;
			if(i_def_pic_w==0) i_def_pic_w=750;
			if(i_def_pic_h==0) i_def_pic_h=1140;

			Bitmap bitmap_deco= ((pubapplication)getApplication()).PicdecodeFile_4(view, i_def_pic_w, i_def_pic_h);
			t_if_save=((pubapplication)getApplication()).Bitmaptofile(bitmap_deco, tmp_path, 100);
		} else {
			Message message = new Message();
			message.what = 10;
			Bundle bundle = new Bundle();
			bundle.putString("msg_b", getResources().getString(R.string.nav_operation) + getResources().getString(R.string.nav_fail));
			message.setData(bundle);
			load_handler.sendMessage(message);
		}
		// The cache is switched off again only after the bitmap was scaled and written. The page
		// is then told through showgifpic with this activity's tmp_dhid.
		mWebmainView.setDrawingCacheEnabled(false);
		mWebmainView.loadUrl("javascript:showgifpic(" + 1 + ",'" + tmp_dhid + "');");
		// The captured bitmap is freed only here, after its scaled copy is on disk.
		if(view!=null&&!view.isRecycled()){view.recycle(); System.gc();}

		//base video bundled in raw resources, picked by size and resolution
		String tmp_fileName="";
		int tmp_nopic_id=0;
		if(c_cur_scsp_fs==2) {
			tmp_fileName="1500x2280_15.mp4";
			tmp_nopic_id=R.raw.no1500x2280_15;
		} else {
			tmp_fileName="750x1140_15.mp4";
			tmp_nopic_id=R.raw.no750x1140_15;
		}
		// A square template overrides the portrait choice above. For example, c_cur_scsp_fs 2 with
		// w==h picks 1500x1500_15.mp4.
		if(i_tmp_moren_w==i_tmp_moren_h){
			if(c_cur_scsp_fs==2) {
				tmp_fileName="1500x1500_15.mp4";
				tmp_nopic_id=R.raw.no1500x1500_15;
			} else {
				tmp_fileName="750x750_15.mp4";
				tmp_nopic_id=R.raw.no750x750_15;
			}
		}

		if(t_if_save){

			// Only an http or https template picture is fetched. Any other value leaves
			// c_cur_gif_pic empty, which ends in the failure message below.
			if(c_cur_ptmb_pic.toLowerCase().substring(0,7).equalsIgnoreCase("http://")
					||c_cur_ptmb_pic.toLowerCase().substring(0,8).equalsIgnoreCase("https://")){
				try {
					c_cur_gif_pic=((pubapplication)getApplication()).getImageURI(c_cur_ptmb_pic, "");
				} catch (Exception e) {
					c_cur_gif_pic="";
				}
			}

			if(c_cur_gif_pic.length()>0){

				String tmp_video_path="";
				// A video name from the caller is used as is. Otherwise the bundled base video is
				// copied to the temp folder once and reused on later runs. Copy errors are
				// swallowed, so FFmpeg may get a missing input.
				if(c_gif_videoname.length()>0){
					tmp_video_path=c_gif_videoname;
				}else{
					tmp_video_path=((pubapplication)getApplication()).VIDEO_TEMP_MYPATH+tmp_fileName;
					try {
						File tmp_otherfile=new File(tmp_video_path);
						if(!tmp_otherfile.exists()){
							InputStream inputStream = getResources().openRawResource(tmp_nopic_id);
							FileOutputStream fileOutputStream = new FileOutputStream(tmp_video_path);

							byte[] buffer = new byte[8192];
							int len = 0;
							while ((len = inputStream.read(buffer)) > 0) {
								fileOutputStream.write(buffer, 0, len);
							}
							fileOutputStream.close();
							inputStream.close();
						}
					}catch (Exception e){}
				}

				String tmp_other_mp3="";
				if(cur_mp3_url.length()>0){
					// The cache name is the text after the last "/" of the URL. If that file
					// already exists, the URL string itself is passed on as the audio input.
					// Otherwise it is downloaded, and a failed download leaves the name empty.
					String tmp_cur_file=cur_mp3_url.substring(cur_mp3_url.lastIndexOf("/")+1);
					File tmp_otherfile=new File(((pubapplication)getApplication()).VIDEO_TEMP_MYPATH,tmp_cur_file);
					if(!tmp_otherfile.exists()){
						try {
							tmp_other_mp3=((pubapplication)getApplication()).getOkHttpImageURI(1, cur_mp3_url, tmp_cur_file);
						}catch (Exception e){tmp_other_mp3="";}
					}else{
						tmp_other_mp3=cur_mp3_url;
					}
				}else {
					// Without a chosen track, the default file name in the temp folder is used.
					// The block below writes it from raw resources when absent.
					tmp_other_mp3=((pubapplication)getApplication()).VIDEO_TEMP_MYPATH+"moren_15.mp3";

				}
				// Any audio path that does not exist as a file is filled from R.raw.moren_15, so
				// the default track also backs a missing download target.
				try {
					File tmp_otherfile=new File(tmp_other_mp3);
					if(!tmp_otherfile.exists()){
						InputStream inputStream = getResources().openRawResource(R.raw.moren_15);
						FileOutputStream fileOutputStream = new FileOutputStream(tmp_other_mp3);
						byte[] buffer = new byte[8192];
						int len = 0;
						while ((len = inputStream.read(buffer)) > 0) {
							fileOutputStream.write(buffer, 0, len);
						}
						fileOutputStream.close();
						inputStream.close();
					}
				}catch (Exception e){}

				// Inputs are indexed in order: 0 base video, 1 audio cut to 10 seconds, 2 the
				// captured picture, 3 the animated picture, looped by -ignore_loop 0. [3:0] in the
				// filter therefore refers to the animated picture. The leading -t 10 limits the
				// base video to 10 seconds as well.
				String tmp_out_saveFile="zpqq"+ "_"+System.currentTimeMillis()+".mp4";
				String command_str="";

				String Filetranmp_affter_time="";
				// Only the high-resolution mode adds explicit encoder settings. The normal mode
				// leaves encoding to FFmpeg's defaults. The trailing space keeps the output path
				// separate.
				if(c_cur_scsp_fs==2) Filetranmp_affter_time="-c:v libx264 -crf 2 -preset slow -r 30 -b:v 5000k ";

				//captured picture over the base video, then the scaled gif placed at (x,y)
				command_str= "-y -t 10 -i "+tmp_video_path+" -ss 00:00:00 -t 00:00:10 -i "+tmp_other_mp3+" -i "+tmp_path+" -ignore_loop 0 -i "+c_cur_gif_pic
						+" -filter_complex overlay=0:0[aa];[3:0]scale="+i_gif_width+":"+i_gif_height+"[bb];[aa][bb]overlay="+i_gif_x+":"+i_gif_y+":1 "
						+ Filetranmp_affter_time
						+((pubapplication)getApplication()).PIC_TEMP_MYPATH+tmp_out_saveFile;

				if(command_str.length()>0){
					// The output is written into PIC_TEMP_MYPATH under tmp_out_saveFile. The
					// captured picture path is passed along with it.
					execFFmpegBinary(command_str,((pubapplication)getApplication()).PIC_TEMP_MYPATH,tmp_out_saveFile,tmp_path,2);
				}
			}else {
				Message message = new Message();
				message.what = 10;
				Bundle bundle = new Bundle();
				bundle.putString("msg_b", getResources().getString(R.string.nav_operation) + getResources().getString(R.string.nav_fail));
				message.setData(bundle);
				load_handler.sendMessage(message);
			}
		} else {
			Message message = new Message();
			message.what = 10;
			Bundle bundle = new Bundle();
			bundle.putString("msg_b", getResources().getString(R.string.nav_operation) + getResources().getString(R.string.nav_fail));
			message.setData(bundle);
			load_handler.sendMessage(message);
		}
	}

	//share through the system chooser
	private void readsystemsharepub(){
		try{
			Intent intent=new Intent(Intent.ACTION_SEND);
			intent.setType("image/png");
			intent.putExtra(Intent.EXTRA_STREAM, c_tmp_save_nameuri);
			startActivity(Intent.createChooser(intent,getResources().getString(R.string.ixvevio_apptext)));
		}catch(Exception er) {
			((pubapplication)getApplication()).showpubToast("\u8c03\u7528\u7cfb\u7edf\u5206\u4eab\u5931\u8d25\uff01"+er.getMessage().toString()); 
		}
	}

	private void readweixin(final int c_tmp_scene,final String c_tmp_shril){
		if(((pubapplication)getApplication()).checkApkExist(this, "com.tencent.mm")==true){
			try {
				WXImageObject imgObj=new WXImageObject();
				//Android 11+ needs a shareable uri instead of a plain path
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					imgObj.setImagePath(((pubapplication) getApplication()).getDSFFileUri(this, 1, c_tmp_shril));
				} else{
					imgObj.setImagePath(c_tmp_shril);
				}
				imgObj.entranceMiniProgramUsername=((pubapplication) getApplication()).wx_xcx_ysid;
				imgObj.entranceMiniProgramPath="pages/design/design";
				WXMediaMessage msg=new WXMediaMessage();
				msg.mediaObject=imgObj;
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("img");
				req.message=msg;
				// Scene 0 sends to a chat. Any other value posts to the timeline.
				if(c_tmp_scene==0) req.scene=SendMessageToWX.Req.WXSceneSession;
				else  req.scene=SendMessageToWX.Req.WXSceneTimeline;
				weixin_api.sendReq(req);	
			}catch (Exception e) {}
		} else {
			((pubapplication)getApplication()).showpubToast("\u60a8\u8fd8\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1\uff0c\u65e0\u6cd5\u9080\u8bf7\u597d\u53cb\uff01");
		}
	}

	//share the WeChat mini program
	private void readweixinxcx(){
		if(((pubapplication)getApplication()).checkApkExist(this, "com.tencent.mm")==true){			
			WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
			String tqz=((pubapplication)getApplication()).c_cur_down_domain+"/zt/?c_app=a"+getResources().getString(R.string.name_lm);
			// The user id is appended only when the grade is not "0". The mini program path below
			// follows the same rule with tjuser.
			if(!((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0"))
				tqz+="&c_user="+((pubapplication)getApplication()).c_pub_cur_user;
			miniProgramObj.webpageUrl = tqz;
			miniProgramObj.miniprogramType = 0;
			miniProgramObj.userName = ((pubapplication) getApplication()).wx_xcx_ysid;
			miniProgramObj.path ="pages/design/design"+((((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0"))?"":"?tjuser="+((pubapplication) getApplication()).c_pub_cur_user);

			WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
			msg.title = "\u591a\u56fe\u7ec4\u5408,\u4e5d\u56fe\u957f\u56fe\u8f7b\u677e\u62fc\u56fe";
			msg.description = "";
			// This gives 1 or 2 with equal chance and picks a matching title and thumbnail pair.
			int tmp_retag=new Random().nextInt(2)+1;
			int tmp_pic_int = R.drawable.main_zppt_1;
			if(tmp_retag==2){
				msg.title = "\u4e5d\u5bab\u683c,\u5207\u4e5d\u56fe,\u7231\u5fc3\u56fe,\u62fc\u957f\u56fe";
				tmp_pic_int = R.drawable.main_zppt_2;}
			Bitmap bmp= BitmapFactory.decodeResource(getResources(), tmp_pic_int);
			// The thumbnail bytes come from bmpToByteArray with the shown arguments.
			msg.thumbData = ((pubapplication)getApplication()).bmpToByteArray(bmp, false,1,96);
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
			req.message = msg;
			req.scene =  SendMessageToWX.Req.WXSceneSession;
			weixin_api.sendReq(req);
			// The template flag is reset to "0" once the request is sent.
			c_cur_ptmb_falg="0";
		} else {
			((pubapplication)getApplication()).showpubToast("\u60a8\u8fd8\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1\uff0c\u65e0\u6cd5\u5206\u4eab\uff01");
		}
	}

	//share
	private void readsharepub(){
		// Only language 1 gets the in-app menu. All others go straight to the system chooser.
		if(((pubapplication)getApplication()).c_cur_language!=1)
			readsystemsharepub();
		else
			MMAlert.showAlert(PhotoPTView.this, this.getString(R.string.send_share),
					getResources().getStringArray(R.array.send_share_item3), null, new MMAlert.OnAlertSelectId() {
						@Override
						public void onClick(int whichButton) {
							// Menu items 0 and 1 map directly to the WeChat scene values. Item 2
							// opens the Umeng panel. Other indices do nothing.
							if(whichButton==0||whichButton==1){
								readweixin(whichButton,c_tmp_save_pathname);
							}else if(whichButton==2){
								readumengshare(c_tmp_save_pathname);
							}
						}
					});
	}

	private void readumengshare(String tmp_pic_file){
		if(((pubapplication)getApplication()).checkApkExist(this, "com.sina.weibo")==true){
			String tmp_share_title=getResources().getString(R.string.ixvevio_apptext);
			// The image comes from c_tmp_save_pathname, not from tmp_pic_file. Callers passing
			// another path still share the saved file.
			UMImage image = new UMImage(this, new File(c_tmp_save_pathname));
			new ShareAction(PhotoPTView.this).withText(tmp_share_title)
					.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
					.withMedia(image).withText(tmp_share_title)
					.setCallback(umShareListener).open();	
		} else {
			((pubapplication)getApplication()).showpubToast("\u60a8\u8fd8\u6ca1\u6709\u5b89\u88c5\u65b0\u6d6a\u5fae\u535a\uff0c\u65e0\u6cd5\u5206\u4eab\uff01");
		}
	}

	private void readumengshareurl(){
		if(((pubapplication)getApplication()).checkApkExist(this, "com.sina.weibo")==true){
			String tqz="";
			String tmp_ztstr=((pubapplication) getApplication()).c_wcj_sortmenu_soutag;
			// This fallback topic list is used only when the stored one is empty.
			if(tmp_ztstr.length()<1) tmp_ztstr="\u751f\u65e5|\u5f00\u4e1a|\u62db\u751f|\u62a5\u8058|\u7f8e\u5bb9|\u5bff\u5bb4|\u767e\u65e5|\u6ee1\u6708";
			String[] tmp_str = tmp_ztstr.split("\\|");
			//one extra slot picks the download page instead of a topic
			int tmp_retag=new Random().nextInt(tmp_str.length+1);
			String tmp_sort_name="";
			String tmp_sort_mc="";
			// With the eight fallback topics, nextInt(9) gives 0 to 8. Only 8 selects the download
			// page, which always carries c_user regardless of grade.
			if(tmp_retag==tmp_str.length){
				tqz = ((pubapplication) getApplication()).c_cur_down_domain + "/down/zpptxc.html?c_app=a" + getResources().getString(R.string.name_lm) + "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
			} else {
				String tmp_sortid=tmp_str[tmp_retag];
				//entries may be "name_tag"
				if(tmp_sortid.indexOf("_")>0) {
					tmp_sort_mc=tmp_sortid.substring(0,tmp_sortid.indexOf("_"));
					tmp_sortid=tmp_sortid.substring(tmp_sortid.indexOf("_")+1);
				} else {
					tmp_sort_mc=tmp_sortid;
				}
				tmp_sort_name="\u7cbe\u7f8e\u7684"+tmp_sort_mc+"\u4e13\u9898\uff0c\u8f7b\u677e\u5236\u4f5c\u8bf7\u67ec\u9080\u8bf7\u51fd";
				tqz=((pubapplication)getApplication()).c_cur_down_domain+"/zt/?c_tag="+tmp_sortid+"&c_app=a"+getResources().getString(R.string.name_lm);
				if(!((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0"))
					tqz+="&c_user="+((pubapplication)getApplication()).c_pub_cur_user;
			}
			
			String tmp_share_title=getResources().getString(R.string.ixvevio_apptext);
			String tmp_share_content="\u7cbe\u7f8e\u7684"+tmp_sort_mc+"\u4e13\u9898\uff0c\u67e5\u770b\u5730\u5740\uff1a"+tqz;
			UMImage image= new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_96));
			UMWeb web = new UMWeb(tqz);
			web.setTitle(tmp_share_title);
			web.setThumb(image);
			web.setDescription(tmp_share_content);
			new ShareAction(PhotoPTView.this).withText(tmp_share_title)
					.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
					.withMedia(image).withText(tmp_share_title)
					.withMedia(web)
					.setCallback(umShareListener_a).open();	
		} else {
			((pubapplication)getApplication()).showpubToast("\u60a8\u8fd8\u6ca1\u6709\u5b89\u88c5\u65b0\u6d6a\u5fae\u535a\uff0c\u65e0\u6cd5\u5206\u4eab\uff01");
		}
	}

	private String readwebztptmblist(int t_read_num, String t_ptmb_lb, String t_ptmb_type) {
		String tmpresult = "";
		try {
			String c_cur_name = "get_ptmb_list";
			// The signature is the lowercase MD5 of the method name, category, type, count,
			// GetNowDate(1) and the app code, joined in this order. Changing the order or any
			// value changes the sign.
			String c_cur_sign = MD5.lowMD5(c_cur_name + t_ptmb_lb + t_ptmb_type + t_read_num + ((pubapplication) getApplication()).GetNowDate(1) + "a" + getResources().getString(R.string.name_lm));
			Map<String, String> map = new HashMap<String, String>();

			map.put("c_lb", t_ptmb_lb);
			map.put("c_type", t_ptmb_type);
			map.put("c_user", ((pubapplication) getApplication()).c_pub_cur_user);
			map.put("c_num", t_read_num+"");

			map.put("c_sign", c_cur_sign);
			map.put("c_app","a"+getResources().getString(R.string.name_lm));
			String base_REAL_URL = ((pubapplication) getApplication()).c_cur_tpjc_domain + ((pubapplication) getApplication()).c_read_zppt_url;
			tmpresult = pubfunc.sendPostRequest(base_REAL_URL, map, "utf-8", 6);
			// A 400 answer becomes "", which webztptmbtojson skips without touching the list.
			if (tmpresult.equalsIgnoreCase("http_error_400")) return "";
		} catch (Exception e){tmpresult="";}
		return tmpresult;
	}

	private void webztptmbtojson(String t_ptmb_str) {
		// Empty input, success other than "true", a missing data field and any parse error all
		// leave the current list unchanged.
		if (t_ptmb_str.length() > 0) {
			try {
				JSONObject JSONobject = new JSONObject(t_ptmb_str);
				String jSuccess= JSONobject.optString("success", "false");
				if(jSuccess.equalsIgnoreCase("true")){
					String jtdata = JSONobject.optString("data", null);
					if (!TextUtils.isEmpty(jtdata)) {
						JSONArray jsonArray = new JSONArray(jtdata);
						// The grid is sized for one more cell than the data, to leave room for the
						// trailing entry. This is done even when that entry is not added.
						setmodeGridView(c_pub_dm.density,jsonArray.length()+1);
						ptadapter.clean();

						String t_id,t_mb_name,t_mb_type;
						String t_zt_name,t_zt_num;
						String t_zt_maxiw,t_zt_maxih,t_zt_image,t_zt_gif,t_zt_flag,t_zt_mp3;

						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							t_id = jsonObject.optString("pt_id","");
							t_mb_name = jsonObject.optString("pt_mbname","");
							t_mb_type = jsonObject.optString("pt_type","");
							t_zt_name = jsonObject.optString("pt_title","");
							t_zt_num = jsonObject.optString("pt_num","");
							// The 351 defaults match the initial i_tmp_moren_w and i_tmp_moren_h.
							t_zt_maxiw = jsonObject.optString("pt_width","351");
							t_zt_maxih = jsonObject.optString("pt_height","351");

							t_zt_image= jsonObject.optString("pt_pic","");
							t_zt_flag= jsonObject.optString("pt_flag","0");
							t_zt_gif= jsonObject.optString("pt_url","");
							// The audio field is always "0" for these entries.
							t_zt_mp3 = "0";

							// When c_cur_jf_iszzfw is "0", every template flag is forced to "0".
							if(((pubapplication)getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0"))
								t_zt_flag="0";
							ptadapter.addTPPTMBListView(1,"",t_id,t_mb_name,t_mb_type,t_zt_name, t_zt_num,t_zt_image,"",t_zt_flag,"0",t_zt_maxiw,t_zt_maxih,t_zt_gif,t_zt_mp3,"", "", "","");
						}
						//trailing "more" entry
						if(c_afferent_num<10) {
							ptadapter.addTPPTMBListView(1,"","-99","\u6d77\u62a5\u62fc\u56fe","","\u6d77\u62a5\u62fc\u56fe",""+c_afferent_num,"https://img.zppt.example/uploadfile/xcxcomposite/pticon/m_more.png","","0","0","0","0", "", "0","", "", "","");
						}
						ptadapter.notifyDataSetChanged();
					}
				}
			}catch (Exception e){
			}
		}
	}

	private String c_afferent_zfprice="0";//传入支付价格

	private String c_cur_ptnum="9";//拼图个数

	private String c_cur_ptorder="0,1,2,3,4,5,6,7,8";//拼图排序

	private boolean c_cur_istp=false;//是否已加载拼图图片

	private void execFFmpegBinary( String t_cmd, final String tmp_path, final String tmp_name, final String tmp_oldname, final int tmp_num) {
		Message msg = new Message();
		msg.what = 30;
		Bundle b = new Bundle();
		if(tmp_num==1){
			b.putString("msg_a",getResources().getString(R.string.pic_noclock));
		}else{
			if(tmp_num==2 || tmp_num==3){
				b.putString("msg_a",getResources().getString(R.string.video_noclock));
			}
		}
		msg.setData(b);
		load_handler.sendMessage(msg);

		progressDialog.setCanceledOnTouchOutside(false); 
		progressDialog.show(); 
		FFmpegKit.executeAsync(t_cmd, new FFmpegSessionCompleteCallback() {
			@Override
			public void apply(FFmpegSession t_session) {
				if (ReturnCode.isSuccess(t_session.getReturnCode())) {
					if(tmp_num==3){
						Message msg = new Message();
						msg.what = 22;
						Bundle b = new Bundle();
						b.putString("msg_a",tmp_path+ tmp_name);
						msg.setData(b);
						load_handler.sendMessage(msg);
					}else{
						if(tmp_num==2){
							File c_pubtmp_file = new File(tmp_oldname);
							if(c_pubtmp_file.exists()){
								c_pubtmp_file.delete();
							}

							progressDialog.setCanceledOnTouchOutside(true); 
							progressDialog.dismiss();
							Intent it=new Intent(PhotoPTView.this, UserVedioPlay.class);
							Bundle b=new Bundle();
							b.putString("c_go_sppath", tmp_path);
							b.putString("c_go_spfile", tmp_name);
							b.putString("c_go_sptype","1");
							b.putString("c_in_cjid","");
							b.putString("c_in_type","");
							b.putString("c_in_title","");
							b.putString("c_in_price", c_afferent_price);
							if(c_cur_scsp_fs==2 || c_cur_ptmb_falg.equalsIgnoreCase("1")){
								b.putBoolean("c_in_flag", false);
							}else{
								b.putBoolean("c_in_flag", true);
							}
							b.putInt("c_in_fs", 5);
							it.putExtras(b);
							PhotoPTView.this.startActivity(it);
						}else if(tmp_num==1){
							File c_pubtmp_file = new File(tmp_oldname);
							if(c_pubtmp_file.exists()){
								c_pubtmp_file.delete();
							}


							progressDialog.setCanceledOnTouchOutside(true); 
							progressDialog.dismiss();
							Intent it=new Intent(PhotoPTView.this, UserGifPlay.class);
							Bundle b=new Bundle();
							b.putString("c_in_giffile",tmp_path+ tmp_name);
							b.putString("c_in_price", "0");
							if(c_cur_ptmb_falg.equalsIgnoreCase("1")){
								b.putBoolean("c_in_flag", false);
							}else{
								b.putBoolean("c_in_flag", true);
							}
							b.putInt("c_in_fs", 1);
							it.putExtras(b);
							PhotoPTView.this.startActivity(it);
						}
					}
				} else {
					Message msg = new Message();
					msg.what = 10;
					Bundle b = new Bundle();
					b.putString("msg_b",getResources().getString(R.string.nav_operation)+ getResources().getString(R.string.nav_fail));
					msg.setData(b);
					load_handler.sendMessage(msg);
				}
			}
		}, new LogCallback() {
			@Override
			public void apply(Log log) {}
		}, new StatisticsCallback() {
			@Override
			public void apply(Statistics statistics) {
				if(tmp_num==2){
					Message msg = new Message();
					msg.what = 30;
					Bundle b = new Bundle();
					b.putString("msg_a", "正在生成视频(总长10秒,正在处理第" + (((double)statistics.getTime() / 1000)+1) + "秒)，请不要关闭窗体，请稍等...");
					msg.setData(b);
					load_handler.sendMessage(msg);
				}
			}
		});

	}

	private void jumpxcjspay(){
		c_afferent_zfprice=c_afferent_price;
		((pubapplication)getApplication()).c_cur_tmp_zfshow_flag=false;
		Intent it=new Intent();
		Bundle b=new Bundle();
		it.setClass(PhotoPTView.this, UserAdDZ.class);
		b.putInt("c_go_lb", 17);
		b.putString("c_go_grade", c_afferent_linkid);
		b.putString("c_go_price", c_afferent_zfprice);
		b.putString("c_go_num", "");
		b.putString("c_go_type", "");
		b.putString("c_go_sort", "");
		b.putString("c_go_xlsort", "");
		b.putString("c_go_title", c_afferent_title);
		b.putString("c_go_text", "");
		b.putInt("c_go_zd", 1);
		it.putExtras(b);
		startActivityForResult(it, 1003);
	}

	private void jumpuserpay(){
		Intent it=new Intent();
		it.setClass(PhotoPTView.this, UserAdDZ.class);
		Bundle b=new Bundle();
		if(((pubapplication)getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")){
			b.putInt("c_go_lb", 9);	
			b.putString("c_go_price", ((pubapplication)getApplication()).c_cur_hyfy_pthy);
		}else{
			b.putInt("c_go_lb", 8);
			b.putString("c_go_price", ((pubapplication)getApplication()).c_cur_hyfy_grhy);
		}
		b.putString("c_go_grade", "1");
		b.putString("c_go_num", "");
		b.putString("c_go_type", "");
		b.putString("c_go_sort", "");
		b.putString("c_go_xlsort", "");
		b.putString("c_go_title", "");
		b.putString("c_go_text", "");
		b.putInt("c_go_zd", 1);
		it.putExtras(b);
		startActivityForResult(it, 1003);
	}


	private void callopenweb(String c_cur_url,int c_zoom,int c_share, String c_share_url,String c_share_name,String c_share_text){
		if(((pubapplication)getApplication()).isNetworkAvailable()){
			Intent it=new Intent();
			it.setClass(this,webmain.class);
			Bundle b=new Bundle();
			b.putInt("c_zoom",c_zoom);
			b.putInt("c_share",c_share);

			b.putString("c_cur_url", c_cur_url);
			b.putString("c_share_url", c_share_url);
			b.putString("c_share_name", c_share_name);
			b.putString("c_share_text", c_share_text);
			b.putString("c_go_isclose","1");
			it.putExtras(b);
			startActivity(it);
		}else{
			((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	private void load_Thread(final int tmp_lb,int isdialog,String linkid,String sx_isxj) {
		if(((pubapplication)getApplication()).isNetworkAvailable()){
			if(isdialog==1){
				closeloadshowpar(true);
			}
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = new Message();
					Looper.prepare();
					msg.what = tmp_lb;
					Bundle b = new Bundle();
					switch(tmp_lb) {
					case 2:
						b.putString("msg_a",readwebztptmblist(c_afferent_num,c_afferent_fs+"",""));
						msg.setData(b);
						break;
					case 25:
						readptshare();
						break;
					}
					load_handler.sendMessage(msg);
					Looper.loop();
				}
			});
			t.start();
		}else{
			((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	private void ptpictoloc(String tmp_get_path) {
		c_cur_pturl="";
		// 如果需要重新设置新的拼图图片，先释放掉原来的拼图图片
		if(b_tmp_yuan_bmap!=null){
			if(!b_tmp_yuan_bmap.isRecycled()){// 回收并且置为null
				b_tmp_yuan_bmap.recycle(); 
				b_tmp_yuan_bmap=null; 
				System.gc();
			}
		}


		try{
			try{
				if (Build.VERSION.SDK_INT >= 29 && tmp_get_path.toLowerCase().indexOf(getPackageName())<=0){
					Uri target_u=((pubapplication)getApplication()).getImageContentUri(this, tmp_get_path);
					b_tmp_yuan_bmap=((pubapplication)getApplication()).getBitmapFromUri(this, target_u, null);
				}else{
					b_tmp_yuan_bmap = BitmapFactory.decodeFile(tmp_get_path, null);
				}
			}catch (OutOfMemoryError e){
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inSampleSize=4;
				if (Build.VERSION.SDK_INT >= 29 && tmp_get_path.toLowerCase().indexOf(getPackageName())<=0){
					Uri target_u=((pubapplication)getApplication()).getImageContentUri(this, tmp_get_path);
					b_tmp_yuan_bmap=((pubapplication)getApplication()).getBitmapFromUri(this, target_u, opts);
				}else{
					b_tmp_yuan_bmap = BitmapFactory.decodeFile(tmp_get_path, opts);
				}
			}
			if(b_tmp_yuan_bmap==null){
				((pubapplication)getApplication()).showpubDialog(this,getResources().getString(R.string.hint_title),"对不起，图片加载失败，请检查图片是否有误或图片是否太大。");
			}else{
				int cur_load_width=b_tmp_yuan_bmap.getWidth();  
				int cur_load_height=b_tmp_yuan_bmap.getHeight();  
				// 如果宽或者高任意一个值大于1000，则需要进行等比例缩小。
				// 否则，直接使用原图
				if(cur_load_width>1000 || cur_load_height>1000)
				{
					int max_width=0;
					int max_height=0;
					// 按宽或者高等比例缩放
					if(cur_load_height>cur_load_width)
					{
						//按最大高度等比例缩放,也即把高度缩放1000
						max_height=1000;
					}else{
						// 按最大宽度等比例缩放。也即把宽度缩放1000
						max_width=1000;
					}
					// 等比例缩放图片
					b_tmp_yuan_bmap=((pubapplication)getApplication()).PicdecodeFile_4(b_tmp_yuan_bmap,max_width,max_height);
				}

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				b_tmp_yuan_bmap.compress(Bitmap.CompressFormat.JPEG,100, baos);
				String img = "data:image/jpeg;base64,"+Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
				mWebmainView.loadUrl("javascript:readlocpic('"+img+"');");
				c_cur_istp=true;
			}
		}catch(Exception e){
			((pubapplication)getApplication()).showpubDialog(this,getResources().getString(R.string.hint_title),"对不起，图片加载失败，请检查图片是否有误或图片是否太大。"+e.getMessage());
		}
	}

	private void chktoshare(){
		if(b_tmp_yuan_bmap!=null){
			mWebmainView.evaluateJavascript("getCurrentOrder();",new ValueCallback<String>() {
				@Override
				public void onReceiveValue(String value) {
					if(value==null){
						((pubapplication)getApplication()).showpubDialog(PhotoPTView.this,getResources().getString(R.string.hint_title),"对不起，请先选择一张要拼的图片，才能进行分享，谢谢。");
					}else{
						if(value.indexOf("_")>0){
							String[] vala = value.replaceAll("^\"|\"$", "").split("_");
							c_cur_ptnum=vala[0];
							c_cur_ptorder=vala[1];
						}else{
							c_cur_ptnum="9";
							c_cur_ptorder="3,0,1,2,5,4,7,6,8,9";
						}
						load_Thread(25,1,"","");
					}
				}
			});
		}else{
			((pubapplication)getApplication()).showpubDialog(PhotoPTView.this,getResources().getString(R.string.hint_title),"对不起，请先选择一张要拼的图片，才能进行分享，谢谢。");
		}
	}

	// 已上传过则直接分享，否则先上传拼图图片再分享并保存记录
	private void readptshare(){
		if(c_cur_pturl.length()>0){
			if(!((pubapplication)getApplication()).c_cur_show_isxyx.equalsIgnoreCase("1")
					&& (!((pubapplication)getApplication()).c_cur_show_isxyx.equalsIgnoreCase("2") || c_cur_istp)){
				jumptosharexcx();
			}else{
				jumptosharexyx();
			}
			Message msg = new Message();
			msg.what = 99;
			load_handler.sendMessage(msg);
		}else if((c_cur_pturl=uploadptpic()).length()>0){
			if(!((pubapplication)getApplication()).c_cur_show_isxyx.equalsIgnoreCase("1")
					&& (!((pubapplication)getApplication()).c_cur_show_isxyx.equalsIgnoreCase("2") || c_cur_istp)){
				jumptosharexcx();
			}else{
				jumptosharexyx();
			}
			Message msg = new Message();
			msg.what = 99;
			load_handler.sendMessage(msg);
			jumptosavept(c_cur_pturl,cur_mp3_url,c_cur_ptnum);
			jumptowxtpjc(c_cur_pturl);
		}else{
			Message msg = new Message();
			msg.what = 99;
			load_handler.sendMessage(msg);
			((pubapplication)getApplication()).showpubDialog(this,getResources().getString(R.string.hint_title),"对不起，图片上传失败(图片是否太大)，谢谢。");
		}
	}

	private String uploadptpic(){
		String path="";
		if(b_tmp_yuan_bmap!=null){
			String cur_bh=((pubapplication)getApplication()).readaliyunuploadpath(((pubapplication)getApplication()).c_pub_cur_user, "", "0", "temp.jpg", 38, "", "");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			b_tmp_yuan_bmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			byte[] uploadData = out.toByteArray();
			if (uploadData != null) {
				PutObjectRequest put = new PutObjectRequest(((pubapplication)getApplication()).alioss_wxxcxbucket,cur_bh, uploadData);
				try {
					PutObjectResult putResult = ((pubapplication)getApplication()).alioss_wxxcxoss.putObject(put);
					int tmp_putResult=putResult.getStatusCode();
					if (tmp_putResult == 200) {
						path=((pubapplication)getApplication()).alioss_wxxcxpoint+"/"+cur_bh;
					}
				} catch (Exception e) { }
			}
		}
		return path;
	}

	private void jumptosavept(String tmp_wzurl,String mp3url,String zfnum){
		String ac_2="<SAVE_DATA_SIGN_SALT>"+ ((pubapplication)getApplication()).GetNowDate(1);
		String sign_ac=MD5.lowMD5(ac_2);
		String ac_1="<SAVE_PT_SIGN_SALT>"+ tmp_wzurl + zfnum + ((pubapplication)getApplication()).c_pub_cur_user+"a"+getResources().getString(R.string.name_lm);
		String sign_token=MD5.lowMD5(ac_1);
		Map<String,String>  map = new HashMap<>();
		map.put("c_lb","61");
		map.put("c_uid",((pubapplication)getApplication()).c_pub_cur_user);
		map.put("c_pic",tmp_wzurl);
		map.put("c_mp3",mp3url);
		map.put("c_size",zfnum);
		map.put("c_app","a"+getResources().getString(R.string.name_lm));
		map.put("c_ac",sign_ac);
		map.put("c_ac2",sign_token);
		map.put("c_acdate",((pubapplication)getApplication()).GetNowDate(1));
		try { 
			String proxydomain=((pubapplication)getApplication()).c_cur_user_domain;
			if(proxydomain.length()==0)
				proxydomain=((pubapplication)getApplication()).c_pub_webdomain_m;
			pubfunc.sendPostRequest(proxydomain + ((pubapplication)getApplication()).c_save_pubdata_m_url,map, "utf-8",6);
		} catch (Exception e) { }
	}

	private void jumptowxtpjc(String tmp_wzurl){
		String wxxcxtpjc_app="a"+getResources().getString(R.string.name_lm);
		String wxxcxtpjc_ac="<TPJC_SIGN_SALT>"+wxxcxtpjc_app;
		String wxxcxtpjc_sign=MD5.lowMD5(wxxcxtpjc_ac);
		Map<String,String>  map = new HashMap<>();
		map.put("ctype","6");
		map.put("source","12");
		map.put("c_url", tmp_wzurl);
		map.put("c_isdel","0");
		map.put("c_app",wxxcxtpjc_app);
		map.put("c_sign",wxxcxtpjc_sign);
		try { 
			String proxydomain=((pubapplication)getApplication()).c_cur_tpjc_domain;
			pubfunc.sendPostRequest(proxydomain+"/wxxcxweb/ImgInterface/getToken.php",map, "utf-8",6);
		} catch (Exception e) { }
	}

	// One part of the PhotoPTView activity: the fields it declares, the WeChat sharing helpers,
	// the loading-view and audio helpers, and the activity result and permission callbacks.
	// Methods used here but declared elsewhere in the class:
	//   private void readyuanpic(int i, String c_tmp_yuan_pic)
	//   private void readscpic()
	//   private void setweblay(int i, String s, String s1, Float f, Float f1)
	//   private void setfdpic(String s)
	//   private void load_Thread(int tmp_lb, int i1, String s, String s1)
	//   private void ptpictoloc(String s)
	private String SD_CARD_PICPATH = ""; //当前选图生成本地文件地址

	/**
	 * -1 means no template row is marked as selected.
	 */
	private int c_tmp_ptmb_position=-1; //当前模板位置 -1-无  0-模板  1-源码  2-裁切

	//微信小程序分享
	private void jumptosharexcx(){
		String m_tmp_app = "a"+ getResources().getString(R.string.name_lm);
		// Signature over user, app tag, image list, piece count and audio URL, in that order; the
		// order list is not covered, so changing any signed field's value or order breaks
		// verification by whatever recomputes it.
		String m_tmp_cac = MD5.lowMD5("SIGN_SALT_PLACEHOLDER" + ((pubapplication) getApplication()).c_pub_cur_user + m_tmp_app + c_cur_pturl + c_cur_ptnum + cur_mp3_url);
		String tmp_desurl = ((pubapplication) getApplication()).c_cur_tpjc_domain + "/wxxcxweb/ptgame/?user=" + ((pubapplication) getApplication()).c_pub_cur_user +
				"&img=" + c_cur_pturl + "&size=" + c_cur_ptnum + "&order=" + c_cur_ptorder + "&mp3=" + cur_mp3_url +
				"&capp=" + m_tmp_app + "&cac=" + m_tmp_cac;
		WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
		miniProgramObj.webpageUrl = tmp_desurl;
		miniProgramObj.miniprogramType = 0;
		try {
			// The URL is encoded only after webpageUrl was set, so webpageUrl keeps the raw form
			// while the path query gets the encoded form; a failed encode leaves it raw.
			tmp_desurl = URLEncoder.encode(tmp_desurl, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		miniProgramObj.userName = ((pubapplication) getApplication()).wx_ptrj_ysid;
		miniProgramObj.path = "/pages/ptGame/ptGame?jumpUrl=" + tmp_desurl;
		WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
		msg.title = "拼图游戏-请帮我拼一下这张图";
		msg.description = "请帮我拼一下这张图";

		// Drawing cache is switched on only for this capture and switched off after sendReq; the
		// captured bitmap is scaled to 500x400 before encoding.
		mWebmainView.setDrawingCacheEnabled(true);
		Bitmap tmp_bit = mWebmainView.getDrawingCache();
		tmp_bit = ((pubapplication) getApplication()).PicdecodeFile_4(tmp_bit, 500, 400);
		msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(tmp_bit, false, 1, 96);
		// The thumbnail must stay within 128 KB, so quality steps down 96, 95, 90, 85; the last
		// attempt is used even if it is still over the limit.
		if(msg.thumbData.length>128*1024) {
			msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(tmp_bit, false, 1, 95);
			if (msg.thumbData.length > 128 * 1024) {
				msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(tmp_bit, false, 1, 90);
				if (msg.thumbData.length > 128 * 1024) {
					msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(tmp_bit, false, 1, 85);
				}
			}
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		weixin_api.sendReq(req);
		mWebmainView.setDrawingCacheEnabled(false);
	}

	private void jumptosharexyx(){
		String m_tmp_app = "a"+ getResources().getString(R.string.name_lm);
		String m_tmp_c_go_title="拼图游戏";
		try {
			m_tmp_c_go_title=URLEncoder.encode(m_tmp_c_go_title, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		// Fixed 6x6 board with a 360 time value; empty fields are sent as blank keys, and only the
		// title is URL-encoded, the image list and audio URL go in as they are.
		String tmp_desurl ="img="+  c_cur_pturl +"&w=6"+
				"&h=6&time=360"+
				"&pktime="+""+
				"&title="+ m_tmp_c_go_title +
				"&user="+ ((pubapplication) getApplication()).c_pub_cur_user+
				"&uname="+""+
				"&ulogo="+""+
				"&mp3="+ cur_mp3_url +
				"&its="+ "0" +
				"&iyt="+ "0" +
				"&ijs="+ "0" +
				"&xkjl="+""+
				"&cpp="+ m_tmp_app +
				"&ifx="+ "1";
		WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
		miniProgramObj.webpageUrl = "http://www.puzzle.example";
		miniProgramObj.miniprogramType = 0;
		miniProgramObj.userName = "MINIPROGRAM_ID_PLACEHOLDER";
		// Path is just a query string beginning with "?", handed to the mini program's default
		// page.
		miniProgramObj.path = "?"+tmp_desurl;
		WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
		msg.title = "拼图游戏-请帮我拼一下这张图";
		msg.description = "请帮我拼一下这张图";

		mWebmainView.setDrawingCacheEnabled(true);
		Bitmap tmp_bit = mWebmainView.getDrawingCache();
		tmp_bit = ((pubapplication) getApplication()).PicdecodeFile_4(tmp_bit, 500, 400);
		msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(tmp_bit, false, 1, 96);
		if(msg.thumbData.length>128*1024) {
			msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(tmp_bit, false, 1, 95);
			if (msg.thumbData.length > 128 * 1024) {
				msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(tmp_bit, false, 1, 90);
				if (msg.thumbData.length > 128 * 1024) {
					msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(tmp_bit, false, 1, 85);
				}
			}
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		weixin_api.sendReq(req);
		mWebmainView.setDrawingCacheEnabled(false);
	}

	//界面loading
	private void closeloadshowpar(boolean m_fs){
		if(m_fs){
			loadshowFramelayout.setVisibility(View.VISIBLE);
		}else{
			// Hiding is delayed by 1000 ms while showing is immediate, so a show call inside that
			// second is undone when the pending hide runs.
			Handler handler=new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
			
		}
	}
	
	//返回键相关
	private void closepub(){
		this.finish();
	}
	
	//初始化Mp3播放器
	private void initmp3data(String mp3url){
		if(mp3url.length()>0){
			if(mp3url.indexOf("http://")==0||mp3url.indexOf("https://")==0){
				cur_mp3play.playMusic(PhotoPTView.this, new MusicPlayer.MusicSource(mp3url,true));
			}else{
				cur_mp3play.playMusic(PhotoPTView.this, new MusicPlayer.MusicSource(mp3url,false));
			}
		}else{
			cur_mp3play.playMusic(PhotoPTView.this, new MusicPlayer.MusicSource(R.raw.moren_15));
		}
	}

	///照片裁剪
	private void readclippic(){
		// Scale by the smaller of the width and height ratios so the template fits the screen
		// keeping its aspect. Example: screen 480x800, template 351x351 gives ratios 1.37 and
		// 2.28, so the scale is 1.37 and the crop box is 480x480.
		float tmp_scalew = Float.valueOf(c_screen_w) / Float.valueOf(c_cur_ptmb_width);
		float tmp_scaleh = Float.valueOf(c_screen_h) / Float.valueOf(c_cur_ptmb_height);
		float tmp_scale;
		if (tmp_scaleh < tmp_scalew) {
			tmp_scale = tmp_scaleh;
		} else {
			tmp_scale = tmp_scalew;
		}
		int mb_width = (int) (Float.valueOf(c_cur_ptmb_width) * Float.valueOf(tmp_scale));
		int mb_height = (int) (Float.valueOf(c_cur_ptmb_height) * Float.valueOf(tmp_scale));
		Intent intent = new Intent();
		intent.setClass(PhotoPTView.this, ClipPicture.class);
		Bundle bundle = new Bundle();
		bundle.putInt("c_go_width", mb_width);
		bundle.putInt("c_go_height", mb_height);
		bundle.putString("c_go_bs", "0");
		bundle.putInt("c_go_where", 0);
		intent.putExtras(bundle);
		// The result comes back as request 1010 below.
		startActivityForResult(intent, 1010);
	}

	//释放裁剪图片
	private void picrecycle(){
		// The shared bitmap belongs to the application object; it is recycled and nulled here so
		// the next decode or crop does not keep the old one alive.
		if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null
				&& !((pubapplication) getApplication()).c_pub_cur_main_bitmap.isRecycled()) {
			((pubapplication) getApplication()).c_pub_cur_main_bitmap.recycle();
			((pubapplication) getApplication()).c_pub_cur_main_bitmap = null;
			System.gc();
		}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
		case 2001:
			if (resultCode == android.app.Activity.RESULT_OK) {
				// Audio picked in request 2001: a remote URL is used directly; a local file is
				// copied once into the video temp folder under its MD5 name, and if the copy fails
				// the original path is used.
				if (((pubapplication) getApplication()).c_cur_web_imgurl.length() > 1) {
					if (((pubapplication) getApplication()).c_cur_web_imgurl
							.indexOf("http://") == 0
							|| ((pubapplication) getApplication()).c_cur_web_imgurl
									.indexOf("https://") == 0) {
						cur_mp3_url = ((pubapplication) getApplication()).c_cur_web_imgurl;
					}else{
						String tmp_picfile = MD5.getMD5(((pubapplication) getApplication()).c_cur_web_imgurl)+".mp3";
						String tmp_picpath = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH;
						File m_tmp_file = new File(tmp_picpath, tmp_picfile);
						if(m_tmp_file.exists())
						{
							cur_mp3_url = m_tmp_file.getAbsolutePath();
						}else{
							if(((pubapplication) getApplication()).copyFile(((pubapplication) getApplication()).c_cur_web_imgurl,tmp_picpath + tmp_picfile)) {
								cur_mp3_url = tmp_picpath + tmp_picfile;
							}else{
								cur_mp3_url = ((pubapplication) getApplication()).c_cur_web_imgurl;
							}
						}
					}
					// Mode 14 plays audio in the web page; other modes use the native player.
					if(c_afferent_fs==14){
						mWebmainView.loadUrl("javascript:changeMp3('"+ cur_mp3_url +"');");
					}else{
						initmp3data(cur_mp3_url);
					}
				}
			}
			break;
		case 1003:// 当前图片
			if (resultCode == android.app.Activity.RESULT_OK) {
				// Flag "1" and template flag "0" are set before the page is asked for its body,
				// with a blocking dialog shown until that reply.
				c_afferent_flag = "1";
				c_cur_ptmb_falg = "0";
				progressDialog.setMessage(getResources().getString(R.string.zppt_saveloading));
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
		        mWebmainView.loadUrl("javascript:jstoappreadbody(1);");
			} 
			break;
			/***** 模板相关 ****/
		case 1007: // 拼图模板
			if (resultCode == android.app.Activity.RESULT_OK) {
				ArrayList<String> result = intent.getStringArrayListExtra("select_result");
				if (result.size() > 0) {
					if(c_afferent_fs==14){
						// Mode 14 takes only the first picked image.
						ptpictoloc(result.get(0));
					}else{
						String tmp_c_cur_pturl="";
						// Builds JSON items {"url":...,"text":""} joined by commas, skipping empty
						// paths; URLs are inserted without escaping.
						for (int i = 0;i < result.size(); i++) {
							if (result.get(i).length() > 0) {
								if(tmp_c_cur_pturl.length()==0){
									tmp_c_cur_pturl = tmp_c_cur_pturl + "{\"url\":\"" + result.get(i) + "\",\"text\":\"\"}";
								}else{
									tmp_c_cur_pturl = tmp_c_cur_pturl + ",{\"url\":\"" + result.get(i) + "\",\"text\":\"\"}";
								}
							}
						}
						// In mode 1 after the plus button, new images are appended after the
						// existing list with its brackets stripped, and the count grows; otherwise
						// the list and count are replaced.
						if (c_afferent_fs == 1&&c_tmp_isadd&&c_afferent_piclist.length()>0) {
							String curpiclist = c_afferent_piclist;
							if (curpiclist.startsWith("[")&&curpiclist.endsWith("]")) {
								curpiclist = curpiclist.substring(1,curpiclist.length() - 1);
							}
							tmp_c_cur_pturl = curpiclist + "," + tmp_c_cur_pturl;
							c_afferent_num = c_afferent_num + result.size();
						} else {
							c_afferent_num = result.size();
						}
						c_tmp_isadd = false;
						// Fewer than 3 characters means no item was added, so the list is cleared
						// rather than stored as "[]".
						if (tmp_c_cur_pturl.length() < 3) {
							c_afferent_piclist = "";
						} else {
							c_afferent_piclist = "[" + tmp_c_cur_pturl + "]";
						}
						// c_afferent_oldnum only ever grows, keeping the largest count seen.
						if (c_afferent_oldnum < c_afferent_num) {
							c_afferent_oldnum = c_afferent_num;
						}
						if (c_afferent_fs == 5 || c_afferent_fs == 6
								|| c_afferent_fs == 7 || c_afferent_fs == 8 || c_afferent_fs == 10 || c_afferent_fs == 11) {
							if (c_afferent_fs == 10 || c_afferent_fs == 11) {
								// The base size must be reset before readyuanpic reads the new
								// base image.
								i_tmp_yuan_size = 0;//优先初始化底图比例
								readyuanpic(1, result.get(0));
							}
							setweblay(1, "", "", i_tmp_moren_w, i_tmp_moren_h);
						}else {
							if (c_afferent_fs == 1) {
								i_zypt_sel = -1;
								btn_photoptview_zypt.setText("自由拼图");
							}
							load_Thread(2, 0, "", "1");
							// Going back to the template tab resets the default ratio to 351x351
							// and the frame type to "0".
							i_tmp_moren_w = 351;
							i_tmp_moren_h = 351;
							c_tmp_ptmb_position = 0;
							setweblay(1, "", "", i_tmp_moren_w, i_tmp_moren_h);
							btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line_effect);
							btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line);
							hsview_photoptview_mb.setVisibility(View.VISIBLE);
							hsview_photoptview_ys.setVisibility(View.GONE);
							c_cur_ptmb_type = "0";
						}
					}
				}else{
					c_tmp_isadd = false;
					// In mode 11 an empty or cancelled pick closes the screen, as there is nothing
					// to edit.
					if (c_afferent_fs == 11) {
						finish();
					}
				}
			}else{
				c_tmp_isadd = false;
				if (c_afferent_fs == 11) {
					finish();
				}
			}
			break;
		case 1008: // 模板DIY
			if (resultCode == android.app.Activity.RESULT_OK) {
				ArrayList<String> result = intent.getStringArrayListExtra("select_result");
				if (result.size() > 0) {
					mWebmainView.loadUrl("javascript:changeBG(3,'"+c_tmp_img_locstr+ result.get(0) + "','"+c_cur_ptmb_type+"');");
				}
			}
			break;
			/***** DIY图片 相关****/
		case 1009: // 美化图片相册
			if (resultCode == android.app.Activity.RESULT_OK) {
				picrecycle();
				ArrayList<String> result = intent.getStringArrayListExtra("select_result");
				if (result.size() > 0) {
					try {
						// On API 29+ a path outside the app's own package folder is read through a
						// content URI; indexOf of 0 or below also counts as outside.
						if (Build.VERSION.SDK_INT >= 29 && result.get(0).indexOf(getPackageName())<=0){
							Uri imageContentUri =  ((pubapplication) getApplication()).getImageContentUri(this, result.get(0));
							((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(this, imageContentUri,null);
						}else {
							((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(result.get(0), null);
						}
					} catch (OutOfMemoryError e) {
						// After an out-of-memory error, decoding retries at 1/4 width and height
						// (inSampleSize 4, about 1/16 of the pixels).
						BitmapFactory.Options opt = new BitmapFactory.Options();
						opt.inSampleSize = 4;
						if (Build.VERSION.SDK_INT >= 29 && result.get(0).indexOf(getPackageName())<=0){
							Uri imageContentUri =  ((pubapplication) getApplication()).getImageContentUri(this, result.get(0));
							((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(this, imageContentUri,opt);
						}else {
							((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(result.get(0), opt);
						}
					}
					if(((pubapplication) getApplication()).c_pub_cur_main_bitmap!=null) {
						readclippic();
					}else{
						((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgloaderror) +result.get(0));
					}
				}
			}
			break;
		case 1010: // 裁剪图片结果
			if (resultCode == android.app.Activity.RESULT_OK) {
				// The previous crop file is deleted first; each crop gets a new timestamped name
				// so the page does not reuse a cached image.
				if(SD_CARD_PICPATH.length()>0){
					File tmp_file = new File(SD_CARD_PICPATH);
					if(tmp_file.exists()){
						tmp_file.delete();
					}
				}
				SD_CARD_PICPATH = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + "pt_bgcuttmp"
						+ System.currentTimeMillis() +".jpg";
				if(((pubapplication) getApplication()).Bitmaptofile(((pubapplication) getApplication()).c_pub_cur_main_bitmap, SD_CARD_PICPATH, 90)) {
					mWebmainView.loadUrl("javascript:changeBG(3,'" + c_tmp_img_locstr + SD_CARD_PICPATH + "','" + c_cur_ptmb_type + "');");
				}else {
					((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgbigerror));
				}
			}
			break;
		case 1011: // 首页3D图片相册
			if (resultCode == android.app.Activity.RESULT_OK) {
				ArrayList<String> result = intent.getStringArrayListExtra("select_result");
				if (result.size() > 0) {
					if (Build.VERSION.SDK_INT >= 29 && result.get(0).indexOf(getPackageName())<=0) {
						Uri imageContentUri = ((pubapplication) getApplication()).getImageContentUri(this, result.get(0));
						Glide.with(this).load(imageContentUri).into(img_framezjsy_pic);
					}else {
						Glide.with(this).load("file://" + result.get(0)).into(img_framezjsy_pic);
					}
					c_tmp_zjsy_pic = result.get(0);
				}
			}
			break;
		case 1012:// 透明图片相册
			if (resultCode == android.app.Activity.RESULT_OK) {
				ArrayList<String> result = intent.getStringArrayListExtra("select_result");
				if (result.size() > 0) {
					Intent intent_transfer = new Intent(PhotoPTView.this, ClipFGPic.class);
					Bundle bundle = new Bundle();
					bundle.putInt("c_go_fs", 2);
					bundle.putString("c_go_url",result.get(0));
					intent_transfer.putExtras(bundle);
					startActivityForResult(intent_transfer, 1013);
					overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				}else{
					((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_czyc));
				}
			}
			break;
		case 1013://透明图片抠图
			if (resultCode == android.app.Activity.RESULT_OK) {
				if(((pubapplication) getApplication()).c_pub_cur_main_bitmap!=null){
					if(c_afferent_fs==10){
						btn_photoptview_th3dt.setText("更换合成图");
					}else{
						btn_photoptview_th3dt.setText("更换3D图");
					}
					// The old 3D image file is deleted before a new timestamped PNG path is made;
					// PNG keeps the transparency from the cut-out.
					File tmp_file = new File(c_tmp_3d_pic);
					if(tmp_file.exists()){
						tmp_file.delete();
					}
					c_tmp_3d_pic = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + "tmp_fg3d"+System.currentTimeMillis() + ".png";
				    if(((pubapplication) getApplication()).Bitmaptofile_png(((pubapplication) getApplication()).c_pub_cur_main_bitmap, c_tmp_3d_pic,100)){
						btn_photoptview_th3dt.setVisibility(View.GONE);
				    	setfdpic(c_tmp_img_locstr + c_tmp_3d_pic);
				    }else{
						((pubapplication) getApplication()).showpubToast("图片保存失败，请稍等试试.");
					}
				    // The shared bitmap is freed whether or not saving worked.
				    picrecycle();
				}else{
					((pubapplication) getApplication()).showpubToast("图片加载失败，请稍等试试.");
				}
			}
			break;
		case 1014://文字相关相册
			if (resultCode == android.app.Activity.RESULT_OK) {
				ArrayList<String> result = intent.getStringArrayListExtra("select_result");
				if (result.size() > 0) {
					mWebmainView.loadUrl("javascript:updateimgsrc('"+cur_hl_itemid+"','"+c_tmp_img_locstr+result.get(0)+"');");
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	//权限回调
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 2004) {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				c_cur_ischunqx = true;
				((pubapplication) getApplication()).addsdquanxian(1);
				readscpic();
			} else {//拒绝状态
				c_cur_ischunqx = false;
				((pubapplication) getApplication()).showExceptionDialog(PhotoPTView.this);
			}
		}
	}

    private int i_tmp_pdf_w = 4000;              //PDF转图片的 宽度

    private int i_tmp_pdf_h = 5670;              //PDF转图片的 高度

    private int i_tmp_DPI = 1000;                 //像素点，PDF转图片的分辨率用

    //为了PDF打印而用的
    private ParcelFileDescriptor webPDFdescriptor;

    private PageRange[] webPDFranges;

    private PrintDocumentAdapter webPrintAdapter;

    private File dexCacheFile;

    /**
     * The debounce handler runs on the main looper, so imgzippost always runs on the UI thread.
     */
    private Handler imgzipHandler = new Handler(Looper.getMainLooper());

    private Runnable imgzipRunnable;

    private int i_tmp_cxscpdf = 0; //PDF有白边时重新生成的次数

    /**
     * 按下返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent ev) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For function type 11, back does nothing here. In every case false is returned, so
            // the key still reaches default handling.
            if (c_afferent_fs != 11) {
                closepub();
            }
        }
        return false;
    }

    /**
     * 启动当前节目事件
     */
    @Override
    protected void onResume() {
        // Music resumes only when an edit page with music is loaded and no web image URL is
        // pending in the application.
        if (c_cur_ptmb_pic.length() > 0) {
            if (((pubapplication) getApplication()).c_cur_web_imgurl.length() == 0) {
                if (cur_mp3play != null) {
                    cur_mp3play.resumeMusic();
                }
            }
        }
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 退出节目事件
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        //停止相应的播放程序把，这里是返回桌面时
        if (c_cur_ptmb_pic.length() > 0) {
            if (cur_mp3play != null) {
                cur_mp3play.pauseMusic();
            }
        }
    }

    /**
     * 清除缓存
     */
    @Override
    protected void onDestroy() {
        //停止相应的播放程序把
        if (c_cur_ptmb_pic.length() > 0) {
            if (cur_mp3play != null) {
                cur_mp3play.stopMusic();
            }
        }
        //清除内存
        picrecycle();
        //关闭定时器
        if (imgzipRunnable != null) {
            imgzipHandler.removeCallbacks(imgzipRunnable);
        }
        if (b_tmp_yuan_bmap != null && !b_tmp_yuan_bmap.isRecycled()) {
            b_tmp_yuan_bmap.recycle();
            b_tmp_yuan_bmap = null;
            System.gc();
        }
        if (b_tmp_cat_bmap != null && !b_tmp_cat_bmap.isRecycled()) {
            b_tmp_cat_bmap.recycle();
            b_tmp_cat_bmap = null;
            System.gc();
        }
        //清除临时的原始图片
        File file_sdjpg = new File(SD_CARD_PICPATH);
        if (file_sdjpg.exists()) {
            file_sdjpg.delete();
        }
        //清除临时的保存图片
        File file_baocun = new File(c_tmp_save_pathname);
        if (file_baocun.exists()) {
            file_baocun.delete();
        }
        //清除临时的保存PDF
        File file_pdf = new File(c_tmp_pdf_file);
        if (file_pdf.exists()) {
            file_pdf.delete();
        }
        //清除临时的3D图
        File file_3dpic = new File(c_tmp_3d_pic);
        if (file_3dpic.exists()) {
            file_3dpic.delete();
        }
        //清除临时的缩放视频
        File file_sl = new File(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + tmp_resizemp4);
        if (file_sl.exists()) {
            file_sl.delete();
        }
        //清除其他临时图片
        if (tmppic_list != null && tmppic_list.size() > 0) {
            File file_tmppic;
            for (int j = 0; j < tmppic_list.size(); j++) {
                file_tmppic = new File(tmppic_list.get(j).toString());
                if (file_tmppic.exists()) {
                    file_tmppic.delete();
                }
            }
        }
        //停止广播方法
        if (c_afferent_fs == 1) {
            if (down_receiver != null) {
                try {
                    this.unregisterReceiver(down_receiver);
                } catch (Exception e) {
                }
            }
        }
        super.onDestroy();
    }

    /**
     * 把WebView打印成PDF文件
     */
    private void printPDFFile(final WebView mView) {
        //证件照制作时，做个特殊处理，换不透明的底色再保存
        if (c_tmp_zjsy_isbg.equalsIgnoreCase("0")) {
            if (c_tmp_zjsy_bgwz.length() > 0) {
                mWebmainView.loadUrl("javascript:an_bg_color('#ffffff');");
            }
        }
        //以下是转换PDF并保存图片的方法
        dexCacheFile = this.getDir("dex", 0);
        if (!dexCacheFile.exists()) {
            dexCacheFile.mkdir();
        }
        //建立PDF文件
        File pdfFile = new File(c_tmp_pdf_file);
        if (pdfFile.exists()) {
            pdfFile.delete();
        }
        try {
            pdfFile.createNewFile();
            // This descriptor stays open in a field, because onLayoutSuccess writes to it after
            // layout completes asynchronously.
            webPDFdescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_WRITE);
            //按DPI的处理比例来，整理转换宽度及高度
            //加个偏移量，去掉白边
            int i_tmp_cxl = 0;
            // A border offset is only applied once it has been measured above 100. The values 0
            // and -1 (not yet measured) leave the page at its plain size.
            if (((pubapplication) getApplication()).i_pub_pdf_rect > 100) {
                i_tmp_cxl = ((pubapplication) getApplication()).i_pub_pdf_rect;
            }
            // Page size here is derived, not fixed: template width times 10, divided by DPI, times
            // 1000. With the defaults 351.0 and DPI 1000 this gives 3510, plus twice any recorded
            // white-border offset. A border of 150 makes it 3810.
            i_tmp_pdf_w = (int) (i_tmp_moren_w * 10 / i_tmp_DPI * 1000) + i_tmp_cxl * 2;
            i_tmp_pdf_h = (int) (i_tmp_moren_h * 10 / i_tmp_DPI * 1000) + i_tmp_cxl * 2;
            //按计算后的宽高自定义纸张大小
            PrintAttributes.MediaSize mediaSize = new PrintAttributes.MediaSize("COIL", "COIL", i_tmp_pdf_w, i_tmp_pdf_h);
            mediaSize.asPortrait();
            //边距就不要了
            PrintAttributes.Margins margins = new PrintAttributes.Margins(0, 0, 0, 0);
            PrintAttributes attributes = new PrintAttributes.Builder()
                    .setMediaSize(mediaSize)
                    .setResolution(new PrintAttributes.Resolution("id", Context.PRINT_SERVICE, i_tmp_DPI, i_tmp_DPI))
                    .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                    .setMinMargins(margins)
                    .build();
            //页数是全部页面
            webPDFranges = new PageRange[]{PageRange.ALL_PAGES};
            webPrintAdapter = mView.createPrintDocumentAdapter(c_tmp_pdf_file);
            webPrintAdapter.onStart();
            //监听PDF转换的方法
            InvocationHandler handler = new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

                    if (method.getName().equals("onLayoutFinished")) {
                        onLayoutSuccess();
                    } else {
                        //如果失败了怎么处理
                        Message msg = new Message();
                        msg.what = 20;
                        Bundle b = new Bundle();
                        b.putString("msg_a", "保存取消。");   //准备保存失败
                        msg.setData(b);
                        load_handler.sendMessage(msg);
                    }
                    return null;
                }
            };
            //实例化一个接口
            LayoutResultCallback sLayoutResultCallback = getLayoutResultCallback(handler, dexCacheFile.getAbsoluteFile());
            PrintAttributes printAttributes = attributes;
            //开始生成PDF格式
            webPrintAdapter.onLayout(attributes, printAttributes, new CancellationSignal(), sLayoutResultCallback, new Bundle());
        } catch (IOException e) {
            Message msg = new Message();
            msg.what = 20;
            Bundle b = new Bundle();
            b.putString("msg_a", "保存失败：" + e.getMessage().toString());
            msg.setData(b);
            load_handler.sendMessage(msg);
        }

    }

    /**
     * 把自制PDF保存到本地
     */
    private void savepdftopdf() {
        File pdftmp_file = new File(c_tmp_pdf_file);
        if (pdftmp_file.exists()) {
            //先移动到系统保存目录去
            String pdfm_name = c_afferent_title;
            if (c_afferent_fs == 1) {
                pdfm_name = c_afferent_num + "张图组合";
            } else if (c_afferent_fs == 2) {
                pdfm_name = "画中画";
            } else if (c_afferent_fs == 5) {
                pdfm_name = "相框";
            } else if (c_afferent_fs == 7) {
                pdfm_name = "拼长图";
            }
            // A millisecond timestamp keeps repeated saves from overwriting each other in the
            // public folder.
            pdfm_name = pdfm_name + "_" + System.currentTimeMillis() + ".pdf";
            // On API 29 and above, the file is copied into public Downloads through the
            // application helper. Older versions copy by path into Downloads, or into DCIM when
            // Downloads is missing.
            if (Build.VERSION.SDK_INT >= 29) {
                c_tmp_save_nameuri = ((pubapplication) getApplication()).copyFileToPubStore(PhotoPTView.this, c_tmp_pdf_file, pdfm_name, Environment.DIRECTORY_DOWNLOADS);
                if (c_tmp_save_nameuri != null) {
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(c_tmp_save_nameuri);
                    PhotoPTView.this.sendBroadcast(mediaScanIntent);
                }
            } else {
                String download_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/";
                File toPath = new File(download_path);
                if (!toPath.exists()) {
                    download_path = ((pubapplication) getApplication()).PUB_DCIM_PATH;
                }
                boolean isscs = ((pubapplication) getApplication()).copyFile(c_tmp_pdf_file, download_path + pdfm_name);
                if (isscs) {
                    c_tmp_save_nameuri = Uri.fromFile(new File(download_path + pdfm_name));
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(Uri.fromFile(new File(download_path + pdfm_name)));
                    PhotoPTView.this.sendBroadcast(mediaScanIntent);
                }
            }
            // The success message is sent even if the copy step fails. Only a missing temporary
            // PDF is reported as a failure.
            Message msg = new Message();
            msg.what = 20;
            Bundle b = new Bundle();
            b.putString("msg_a", "保存成功，PDF文件已存入手机中。"); //准备保存成功
            msg.setData(b);
            load_handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 20;
            Bundle b = new Bundle();
            b.putString("msg_a", "保存失败，PDF文件未找到。"); //准备保存失败
            msg.setData(b);
            load_handler.sendMessage(msg);
        }
    }

    /**
     * 读取PDF成图片保存
     */
    private void readpdftoimg() {
        File file_pdf = new File(c_tmp_pdf_file);
        if (file_pdf.exists()) {
            Bitmap bmp = readpdftobmp(file_pdf, 0);
            if (bmp != null) {
                // Split mode (iscrepdf 4) and function types 6 and 8 pass the bitmap to their own
                // cutters. They report the returned path string as the message and return early,
                // skipping the normal save and the recycle at the end.
                if (c_tmp_iscrepdf == 4 || c_afferent_fs == 6 || c_afferent_fs == 8) {
                    String r_path = "";
                    //图片分割或模式相框拼图时，裁剪后保存
                    if (c_tmp_iscrepdf == 4) {
                        r_path = imgcutnine(bmp);
                    } else {
                        r_path = cutqjtsave(bmp);
                    }
                    Message msg = new Message();
                    msg.what = 20;
                    Bundle b = new Bundle();
                    b.putString("msg_a", r_path);
                    msg.setData(b);
                    load_handler.sendMessage(msg);
                    return;
                }
                //保存完整图片
                String picname = "zppt_" + System.currentTimeMillis() + ".jpg";
                c_tmp_save_pathname = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + picname;
                // Cropping to the selection box applies to a non-background ID-photo template and
                // to types 6 and 8. It only runs when selection JSON is present.
                if (c_tmp_zjsy_isbg.equalsIgnoreCase("0") || c_afferent_fs == 6 || c_afferent_fs == 8) {
                    if (c_tmp_zjsy_bgwz.length() > 0) {
                        //按选取框裁剪后再保存
                        try {
                            JSONObject jObject = new JSONObject(c_tmp_zjsy_bgwz);
                            String x_str = jObject.optString("x", "0");  //选取框左边X轴位置
                            String y_str = jObject.optString("y", "0");  //选取框顶部Y轴位置
                            String w_str = jObject.optString("width", "0");  //选取框的宽度
                            String h_str = jObject.optString("height", "0");  //选取框的高度
                            String img_w = jObject.optString("body_w", "0"); //页面宽度
                            int line_w = 0;
                            if (c_afferent_fs == 6 || c_afferent_fs == 8) {
                                line_w = jObject.optInt("line_w", 0); //线条宽度
                            }
                            // Every selection value is scaled by one ratio: bitmap width over page
                            // width. For example, a 3510 bitmap and body_w 351 give a ratio of 10,
                            // so x=20 becomes pixel 200.
                            Float rate_x = Float.valueOf(bmp.getWidth()) / Float.valueOf(img_w);
                            int img_x = (int) (Float.valueOf(x_str) * rate_x);
                            int img_y = (int) (Float.valueOf(y_str) * rate_x);
                            int img_width = (int) (Float.valueOf(w_str) * rate_x);
                            int img_height = (int) (Float.valueOf(h_str) * rate_x);
                            int img_spe = (int) (Float.valueOf(line_w) * rate_x);
                            // If the crop box falls outside the bitmap, or body_w is missing, this
                            // throws. The exception is swallowed, so the full uncropped page is
                            // saved instead.
                            Bitmap bitmap_cat = Bitmap.createBitmap(bmp, img_x, img_y, img_width, img_height);
                            //复原
                            bmp = bitmap_cat;
                        } catch (Exception e) {
                            //不处理了
                        }
                    }
                }
                if (((pubapplication) getApplication()).Bitmaptofile(bmp, c_tmp_save_pathname, 100)) {
                    //最后返回一个相册文件路径uri
                    if (Build.VERSION.SDK_INT >= 29) {
                        c_tmp_save_nameuri = ((pubapplication) getApplication()).copyFileToPubStore(PhotoPTView.this, c_tmp_save_pathname, picname, Environment.DIRECTORY_PICTURES);
                        if (c_tmp_save_nameuri != null) {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(c_tmp_save_nameuri);
                            PhotoPTView.this.sendBroadcast(mediaScanIntent);
                        }
                    } else {
                        String download_path = ((pubapplication) getApplication()).PUB_DCIM_PATH + "Camera" + File.separator;
                        File toPath = new File(download_path);
                        if (!toPath.exists()) {
                            download_path = ((pubapplication) getApplication()).PUB_DCIM_PATH;
                        }
                        boolean isscs = ((pubapplication) getApplication()).copyFile(c_tmp_save_pathname, download_path + picname);
                        if (isscs) {
                            c_tmp_save_nameuri = Uri.fromFile(new File(download_path + picname));
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(Uri.fromFile(new File(download_path + picname)));
                            PhotoPTView.this.sendBroadcast(mediaScanIntent);
                        }
                    }
                    Message msg = new Message();
                    msg.what = 20;
                    Bundle b = new Bundle();
                    b.putString("msg_a", "保存成功，高清图片已存入相册中。");
                    msg.setData(b);
                    load_handler.sendMessage(msg);
                    //后面回收
                } else {
                    Message msg = new Message();
                    msg.what = 20;
                    Bundle b = new Bundle();
                    b.putString("msg_a", "图片保存失败。");
                    msg.setData(b);
                    load_handler.sendMessage(msg);
                }
                //清除内存
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                    System.gc();
                }
            } else {
                //如果是加了白边转换，进行了重新开始，就不提示错误了
                if (i_tmp_cxscpdf == 1) {
                    Message msg = new Message();
                    msg.what = 24;
                    load_handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 20;
                    Bundle b = new Bundle();
                    b.putString("msg_a", "保存失败，文件保存异常。\n提示：请重新操作试一下。"); //准备保存图片失败
                    msg.setData(b);
                    load_handler.sendMessage(msg);
                }
            }
        } else {
            Message msg = new Message();
            msg.what = 20;
            Bundle b = new Bundle();
            b.putString("msg_a", "保存失败，图片文件未找到。"); //准备保存图片失败
            msg.setData(b);
            load_handler.sendMessage(msg);
        }
    }

    //将PDF转换为bitmap图片
    //入口File的pdf,而页码是0,第一页，
    private Bitmap readpdftobmp(File pdfDoc, int pdfPage) {
        Bitmap bitmap = null;
        Bitmap bit_pdf = null;
        try {
            ParcelFileDescriptor fdPdf = ParcelFileDescriptor.open(pdfDoc, ParcelFileDescriptor.MODE_READ_ONLY);
            PdfRenderer pdfReader = new PdfRenderer(fdPdf);
            PdfRenderer.Page localPage = pdfReader.openPage(pdfPage);
            // The bitmap must use i_tmp_pdf_w/h as set by printPDFFile for this same PDF. A size
            // mismatch would scale the page or cut it off.
            bit_pdf = Bitmap.createBitmap(i_tmp_pdf_w, i_tmp_pdf_h, Bitmap.Config.ARGB_8888);
            localPage.render(bit_pdf, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
            localPage.close();
            pdfReader.close();
            fdPdf.close();
            // 检测下是否有留白边，有就记下白边宽度
            if (((pubapplication) getApplication()).i_pub_pdf_rect == -1) {
                Rect localRect = ((pubapplication) getApplication()).detectSystemMargins(bit_pdf);
                // A border only counts when left equals top and both exceed 100. Anything else is
                // stored as 0, so small or uneven margins are never cropped.
                if (localRect.left == localRect.top && localRect.left > 100 && localRect.top > 100) {
                    ((pubapplication) getApplication()).i_pub_pdf_rect = localRect.left;
                } else {
                    ((pubapplication) getApplication()).i_pub_pdf_rect = 0;
                }
                //把这个保存一下，未来就不用管了
                SharedPreferences sharedPref = getSharedPreferences("user_yszc", pubapplication.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putInt("app_pdf_rect", ((pubapplication) getApplication()).i_pub_pdf_rect);
                editor.commit();
                // When a border is found on this first pass, the page was laid out without the
                // offset and its content overflows. Null is returned so readpdftoimg sends message
                // 24, and i_tmp_cxscpdf, now 1, keeps the error toast from showing.
                if (((pubapplication) getApplication()).i_pub_pdf_rect > 100) {
                    //有白边，记录下做第二次处理
                    i_tmp_cxscpdf++;
                    //从头开始，重新转换一遍，要不布局超出
                    if (bit_pdf != null && !bit_pdf.isRecycled()) {
                        bit_pdf.recycle();
                        bit_pdf = null;
                        System.gc();
                    }
                    return null;
                }
            }
            // Once the border is known, the page was enlarged by twice the offset, so the same
            // offset is cut from every side. For example, a 3810 page with a 150 border crops back
            // to 3510.
            if (((pubapplication) getApplication()).i_pub_pdf_rect > 100) {
                //把图片裁剪一下
                int r_w = i_tmp_pdf_w - ((pubapplication) getApplication()).i_pub_pdf_rect * 2;
                int r_h = i_tmp_pdf_h - ((pubapplication) getApplication()).i_pub_pdf_rect * 2;
                Bitmap bit_pdfn = Bitmap.createBitmap(bit_pdf, ((pubapplication) getApplication()).i_pub_pdf_rect, ((pubapplication) getApplication()).i_pub_pdf_rect, r_w, r_h);
                bit_pdf.recycle();
                bit_pdf = null;
                System.gc();
                return bit_pdfn;
            }
            bitmap = bit_pdf;
        } catch (Exception e) {
            //出错时返回已生成的图片
            bitmap = bit_pdf;
        }
        return bitmap;
    }

    /**
     * This runs after layout finishes. It writes the PDF through a second proxy callback, then
     * either keeps the PDF (mode 3) or turns it into an image.
     */
    private void onLayoutSuccess() throws IOException {
        //监听PDF保存图片的方法
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                //证件照制作，模板是否是背景时需要做一个特殊处理
                if (c_tmp_zjsy_isbg.equalsIgnoreCase("0")) {
                    if (c_tmp_zjsy_bgwz.length() > 0) {
                        //换回背景色
                        mWebmainView.loadUrl("javascript:an_bg_color('#000000');");
                    }
                }
                if (method.getName().equals("onWriteFinished")) {
                    if (c_tmp_iscrepdf == 3) {
                        //把PDF转成固定文件保存下
                        savepdftopdf();
                    } else {
                        //把PDF转成图片保存下
                        readpdftoimg();
                    }
                } else {
                    //如果失败了怎么处理
                    Message msg = new Message();
                    msg.what = 20;
                    Bundle b = new Bundle();
                    b.putString("msg_a", "保存失败。");
                    msg.setData(b);
                    load_handler.sendMessage(msg);
                }
                return null;
            }
        };
        //实例化一个接口
        WriteResultCallback mWriteResultCallback = getWriteResultCallback(handler, dexCacheFile.getAbsoluteFile());
        //把webView生产的到指定路径
        webPrintAdapter.onWrite(webPDFranges, webPDFdescriptor, new CancellationSignal(), mWriteResultCallback);
    }

    /**
     * 用代理生成布局回调接口的实例
     */
    public static LayoutResultCallback getLayoutResultCallback(
            InvocationHandler handler, File cacheFile) throws IOException {
        LayoutResultCallback callback = (LayoutResultCallback) ProxyBuilder.forClass(LayoutResultCallback.class).dexCache(cacheFile).handler(handler).build();
        return callback;
    }

    /**
     * 用代理生成写入回调接口的实例
     */
    public static WriteResultCallback getWriteResultCallback(InvocationHandler handler,
                                                             File cacheFile) throws IOException {
        WriteResultCallback callback = (WriteResultCallback) ProxyBuilder.forClass(WriteResultCallback.class).dexCache(cacheFile).handler(handler).build();
        return callback;
    }

	/**
	 * Template picker screen for photo collage and picture-in-picture. The mode in c_afferent_fs
	 * decides which thumbnail is shown and which title is used.
	 */
	
	private String c_tmp_save_list = ""; //保存用的已拼图片
	
	// 模板列表
	public class TPPTAdapter extends BaseAdapter {
		public final class ViewHolder_mb {
			public ImageView vh_pic; // 封面图
			public ImageView vh_bigpic;  //大图
			public TextView vh_name;  //名称
			public FrameLayout vh_ftstb;  //角标容器
			public ImageView vh_tstb;  //角标
			public ImageView vh_selok; // 选中状态
		}

		ViewHolder_mb list_mbholder = null;
		private LayoutInflater mInflater_mb;
		private Context mContext_mb;
		
		private Vector<ListViewModel> mModels_mb = new Vector<ListViewModel>();

		public TPPTAdapter(Context context) {
			this.mInflater_mb = LayoutInflater.from(context);
			this.mContext_mb = context;
		}

		public void clean() {
			this.mModels_mb.clear();
		}

		public void addTPPTMBListView(
				int list_model_sort,
				String list_model_yyjf,
				String list_model_id,
				String list_model_hlid,
				String list_model_lb, 
				String list_model_title, 
				String list_model_count, 
				String list_model_pic, 
				String list_model_pic2, 
				String list_model_isfs, 
				String list_model_istj, 
				String list_model_sdate,
				String list_model_edate,
				String list_model_http,
				String list_model_price,
				String list_model_pic4,
				String list_model_pic5,
				String list_model_pic6,
				String list_model_pic7
				) {
				ListViewModel addModel_mb = new ListViewModel();
				addModel_mb.list_model_sort = list_model_sort;
				addModel_mb.list_model_yyjf = list_model_yyjf;
				addModel_mb.list_model_id = list_model_id;
				addModel_mb.list_model_hlid = list_model_hlid;
				addModel_mb.list_model_lb = list_model_lb;
				addModel_mb.list_model_title = list_model_title;
				addModel_mb.list_model_count = list_model_count;
				addModel_mb.list_model_pic = list_model_pic;
				addModel_mb.list_model_pic2 = list_model_pic2;
				addModel_mb.list_model_isfs = list_model_isfs;
				addModel_mb.list_model_istj = list_model_istj;
				addModel_mb.list_model_sdate = list_model_sdate;
				addModel_mb.list_model_edate = list_model_edate;
				addModel_mb.list_model_http = list_model_http;
				addModel_mb.list_model_price = list_model_price;
				addModel_mb.list_model_pic4 = list_model_pic4;
				addModel_mb.list_model_pic5 = list_model_pic5;
				addModel_mb.list_model_pic6 = list_model_pic6;
				addModel_mb.list_model_pic7 = list_model_pic7;

				this.mModels_mb.add(addModel_mb);
		}

		/**
		 * Removes by index. Later rows shift down, so a stored c_tmp_ptmb_position can then point
		 * at a different row.
		 */
		public void clear(int index) {
			this.mModels_mb.remove(index);
		}

		@Override
		public int getCount() {
			return this.mModels_mb.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			// Only the upper bound is checked. A negative position still reaches Vector.get and
			// throws.
			if(position>=this.getCount())
				return null;
			return mModels_mb.get(position);
		}
		
		/**
		 * Applies a chosen template to the screen state and reloads the web layout. Arguments are
		 * positional, and callers pass model fields in a fixed order, so a reorder here or there
		 * silently mixes the fields. list_model_pic_h and list_model_pic_w must parse as numbers,
		 * list_model_tuijian_type as an integer, and list_model_istj must be non-null, or this
		 * throws before setweblay runs.
		 */
		public void readqiehuanmb(String i_yyjf, final String list_model_isfs, final String list_model_lb, String list_model_hlid,String list_model_op,String list_model_p_sort,String list_model_p_sort2,String list_model_clordtjnum,
									String list_model_title,String list_model_pic_h,String list_model_pic_w,String list_model_pic,String list_model_pic2,String list_model_price,String list_model_istj,String list_model_tuijian_type) {
			c_cur_ptmb_falg = list_model_isfs;
			c_cur_ptmb_type = list_model_lb;
			c_cur_ptmb_width = list_model_pic_h;
			c_cur_ptmb_height = list_model_pic_w;
			c_cur_ptmb_pic = list_model_pic;

			c_afferent_title = list_model_title;
			c_afferent_pic = list_model_pic;
			c_afferent_locpic = list_model_pic2;
			
			// Double parse then intValue truncates toward zero, so "351.8" becomes 351. The
			// default sizes are then overwritten with these values.
			c_afferent_width = Double.valueOf(list_model_pic_h).intValue();
			c_afferent_height = Double.valueOf(list_model_pic_w).intValue();
			i_tmp_moren_w = c_afferent_width;
			i_tmp_moren_h = c_afferent_height;
			
			c_afferent_linkid = list_model_hlid;
			c_afferent_hlid = list_model_op;
			c_afferent_type = list_model_p_sort;
			c_afferent_sort = list_model_p_sort2;
			c_afferent_xl = list_model_clordtjnum;
			c_afferent_price = list_model_price;
			// Integer.valueOf rejects "" and "2.0". The value later picks the recommendation set
			// in the switch below.
			c_afferent_num = Integer.valueOf(list_model_tuijian_type);
			
			//是否收费
			if(list_model_istj.equalsIgnoreCase("1")){
				c_cur_ptmb_falg = "0";
			}
			
			// 486 matches the height handed to HBPTView below. A height of 500 sets the
			// over-screen flag to 1, while exactly 486 leaves it at 0.
			if(c_afferent_height>486){
				i_tmp_iscp = 1;
			}else{
				i_tmp_iscp = 0;
			}
			
			// 如果是自由拼图或画中画
			if(c_afferent_fs == 1 || c_afferent_fs == 2){
				// c_cur_ptmb_pic was just set from list_model_pic, so this runs whenever the
				// chosen template has a picture. It clears the picture, restores the share header,
				// removes the animated element tagged with tmp_dhid, resets the animation
				// selection and stops the background music.
				if(c_cur_ptmb_pic.length()>0){
					c_cur_ptmb_pic="";

					txt_photoptview_queren.setText(getResources().getString(R.string.sy_bcfx));
					img_photoptview_queren.setImageResource(R.drawable.nav_share);
					if(c_afferent_fs == 1){
						txt_photoptview_title.setText(getResources().getString(R.string.nav_zppt));
					}else{
						txt_photoptview_title.setText(getResources().getString(R.string.nav_hzh));
					}
					
					mWebmainView.loadUrl("javascript:delGifele('"+tmp_dhid+"');");
					show_photoptview_dhwv.loadUrl("javascript:changeSel(0);");
					ray_photoptview_music.setVisibility(View.GONE);
					cur_mp3_url = "";
					if(cur_mp3play != null){
						cur_mp3play.pauseMusic();
					}
				}
			}
			
			// 如果是自由拼图
			if(c_afferent_fs == 1){
				// Switching template drops any free-collage layout choice and restores the button
				// label.
				i_zypt_sel = -1;
				btn_photoptview_zypt.setText("自由拼图");
			}

			if(i_yyjf.length()<=0 && c_tmp_save_list.length()>0 && c_tmp_save_list.indexOf("_"+list_model_hlid+";")>0){
				String tmp_yd_list = c_tmp_save_list.substring(0, c_tmp_save_list.indexOf("_"+list_model_hlid+";"));
				if(tmp_yd_list.lastIndexOf(";")>0){
					tmp_yd_list = tmp_yd_list.substring(tmp_yd_list.lastIndexOf(";")+1);
				}
			}

			// Parses the same two strings again as floats. The result is unaffected by the integer
			// truncation above.
			setweblay(2, "", list_model_hlid, Float.valueOf(list_model_pic_h), Float.valueOf(list_model_pic_w));
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Cleared so a holder from a previous row is never reused by mistake.
			list_mbholder = null;
			final ListViewModel model = (ListViewModel) this.mModels_mb.get(position);
			
			// Only rows with sort 1 are bound. Any other row, and a sort-1 row with an empty id,
			// returns convertView unchanged.
			if(model.list_model_sort == 1){
				// 模板-------------------------------------------------------------
				if (model.list_model_id.length() == 0)
					return convertView;

				if (convertView == null) {
					list_mbholder = new ViewHolder_mb();
					convertView = this.mInflater_mb.inflate(R.layout.listmainviewpt, null);
					list_mbholder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_pic); 
					list_mbholder.vh_bigpic = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_bigpic); 
					list_mbholder.vh_name = (TextView) convertView.findViewById(R.id.txt_listmainviewpt_name); 
					list_mbholder.vh_ftstb = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewpt_tstb); 
					list_mbholder.vh_tstb = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_tstb); 
					list_mbholder.vh_selok = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_ok); 
					convertView.setTag(list_mbholder);
				} else {
					list_mbholder = (ViewHolder_mb) convertView.getTag();
				}
				
				//名称
				list_mbholder.vh_name.setVisibility(View.GONE);

				// With a local id present, the corner badge marks recommended rows and shows the
				// check icon. Otherwise it marks paid rows, using isfs "1".
				if(c_afferent_lochbid.length()>0){
					if(model.list_model_istj.equalsIgnoreCase("1")){
						list_mbholder.vh_tstb.setImageResource(R.drawable.yz_ok);
						list_mbholder.vh_ftstb.setVisibility(View.VISIBLE);
					}else{
						list_mbholder.vh_ftstb.setVisibility(View.GONE);
					}
				}else{
					if(model.list_model_isfs.equalsIgnoreCase("1")){
						list_mbholder.vh_ftstb.setVisibility(View.VISIBLE);
					}else{
						list_mbholder.vh_ftstb.setVisibility(View.GONE);
					}
				}
				
				if( c_afferent_fs == 2 || c_afferent_fs == 3 ){
					// 画中画显示大图，复用以提高效率
					if(model.list_model_pic2.length()>0){
						// The view tag remembers which URL is already shown, so a recycled view is
						// not reloaded with the same image. pic2 and pic share this same tag.
						if (!model.list_model_pic2.equals(list_mbholder.vh_bigpic.getTag())) {
							ImageManager2.from(PhotoPTView.this).displayImage(list_mbholder.vh_bigpic,model.list_model_pic2,0,0,0,0,0);
							list_mbholder.vh_bigpic.setTag(model.list_model_pic2);
						}
					}else{
						if (!model.list_model_pic.equals(list_mbholder.vh_bigpic.getTag())) {
							// Values of 2 characters or fewer get the placeholder thumbnail
							// instead of a load.
							if(model.list_model_pic.length()>2){
								Glide.with(PhotoPTView.this).load(model.list_model_pic).into(list_mbholder.vh_bigpic);
							}else{
								list_mbholder.vh_bigpic.setImageResource(R.drawable.thumb_tmp_1_1);
							}
							list_mbholder.vh_bigpic.setTag(model.list_model_pic);
						}
					}
					
					list_mbholder.vh_bigpic.setVisibility(View.VISIBLE);
					list_mbholder.vh_pic.setVisibility(View.GONE);
				}else{
					// 拼图显示小图
					if(model.list_model_pic.length()>2){
						Glide.with(PhotoPTView.this).load(model.list_model_pic).into(list_mbholder.vh_pic);
					}else{
						list_mbholder.vh_pic.setImageResource(R.drawable.thumb_tmp_1_1);
					}
					
					list_mbholder.vh_bigpic.setVisibility(View.GONE);
					list_mbholder.vh_pic.setVisibility(View.VISIBLE);
				}

				// Only the row whose position equals c_tmp_ptmb_position shows the check mark.
				// notifyDataSetChanged after a click redraws the others.
				if(c_tmp_ptmb_position == position) {
					list_mbholder.vh_selok.setVisibility(View.VISIBLE);
				}else{
					list_mbholder.vh_selok.setVisibility(View.GONE);
				}
				
				list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Id "-99" is the recommendation entry. Instead of applying a template, it
						// opens HBPTView and closes this screen.
						if(!model.list_model_id.equalsIgnoreCase("-99")){
							//选择了模板
							c_tmp_ptmb_position = position;
							readqiehuanmb(model.list_model_yyjf, model.list_model_isfs, model.list_model_lb ,model.list_model_hlid,
										model.list_model_pic4,model.list_model_pic5,model.list_model_pic6,model.list_model_pic7,
										model.list_model_title,model.list_model_sdate,model.list_model_edate,model.list_model_pic,model.list_model_pic2,
										model.list_model_price,model.list_model_istj,model.list_model_count);
							ptadapter.notifyDataSetChanged();
						}else{
							String tmp_tj_hlid = "14732";
							String tmp_tj_linkid = "10000974";
							String tmp_tj_xl = "816";
							
							// Counts outside 2 to 9 keep the defaults above. Cases that do not set
							// tmp_tj_xl keep "816".
							switch(c_afferent_num){
							case 2:
								tmp_tj_hlid = "14430";
								tmp_tj_linkid = "9979413";
								tmp_tj_xl = "819";
								break;
							case 3:
								tmp_tj_hlid = "14460";
								tmp_tj_linkid = "9979432";
								tmp_tj_xl = "814";
								break;
							case 4:
								tmp_tj_hlid = "14457";
								tmp_tj_linkid = "9979435";
								tmp_tj_xl = "814";
								break;
							case 5:
								tmp_tj_hlid = "11972";
								tmp_tj_linkid = "9842089";
								break;
							case 6:
								tmp_tj_hlid = "11288";
								tmp_tj_linkid = "9800366";
								break;
							case 7:
								tmp_tj_hlid = "7764";
								tmp_tj_linkid = "9528412";
								break;
							case 8:
								tmp_tj_hlid = "2355";
								tmp_tj_linkid = "5918436";
								tmp_tj_xl = "814";
								break;
							case 9:
								tmp_tj_hlid = "10934";
								tmp_tj_linkid = "9784877";
								break;
							}
							
							//选择了推荐
							Intent it_mainprot_tuijian = new Intent();
							it_mainprot_tuijian.setClass(PhotoPTView.this, HBPTView.class);
			
							Bundle b_mainprot_tuijian = new Bundle();
							b_mainprot_tuijian.putInt("c_in_fs", 4);
							b_mainprot_tuijian.putInt("c_in_num", c_afferent_num);
							// Fixed 320 by 486 size for the recommendation screen, matching the
							// over-screen threshold used in readqiehuanmb.
							b_mainprot_tuijian.putInt("c_in_width", 320);
							b_mainprot_tuijian.putInt("c_in_height", 486);
							b_mainprot_tuijian.putString("c_in_linkid", tmp_tj_linkid);
							b_mainprot_tuijian.putString("c_in_hlid", tmp_tj_hlid);
							b_mainprot_tuijian.putString("c_in_type", "5");
							b_mainprot_tuijian.putString("c_in_sort", "8");
							b_mainprot_tuijian.putString("c_in_xl", tmp_tj_xl);
							b_mainprot_tuijian.putString("c_in_piclist", c_afferent_piclist);
							b_mainprot_tuijian.putString("c_in_title", "");
							b_mainprot_tuijian.putString("c_in_pic", "");
							b_mainprot_tuijian.putString("c_in_tag", "");
							b_mainprot_tuijian.putString("c_in_locpic", "");
							b_mainprot_tuijian.putString("c_in_price", "0");
							b_mainprot_tuijian.putString("c_in_flag", "0");
							b_mainprot_tuijian.putString("c_in_lochbid", "");
							b_mainprot_tuijian.putString("c_in_loctext", "");
							b_mainprot_tuijian.putString("c_in_mrtxt", "");
							
							it_mainprot_tuijian.putExtras(b_mainprot_tuijian);
							startActivity(it_mainprot_tuijian);

							// Finished after starting HBPTView, so back navigation does not return
							// to this picker.
							finish();
						}
					}
				});
				
				// The large picture has no "-99" check, so in picture-in-picture modes every row
				// applies as a template.
				list_mbholder.vh_bigpic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						//选择了模板
						c_tmp_ptmb_position = position;
						readqiehuanmb(model.list_model_yyjf, model.list_model_isfs, model.list_model_lb ,model.list_model_hlid,
									model.list_model_pic4,model.list_model_pic5,model.list_model_pic6,model.list_model_pic7,
									model.list_model_title,model.list_model_sdate,model.list_model_edate,model.list_model_pic,model.list_model_pic2,
									model.list_model_price,model.list_model_istj,model.list_model_count);
						ptadapter.notifyDataSetChanged();
					}
				});
				
				// Tapping the badge only shows a notice and changes no selection.
				list_mbholder.vh_ftstb.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						((pubapplication) PhotoPTView.this.getApplication()).showpubToast(getResources().getString(R.string.zppt_mbhysave));
					}
				});
			}
			
			return convertView;
		}
	}

    private String c_tmp_dh_scale = "1";

    private class JsPTInterface {
        private Context mContext;

        public JsPTInterface(Context c) {
            this.mContext = c;
        }

        @JavascriptInterface
        public void readwebptdata(String url) {
            // Only modes 1 and 2 take the crop frame. In any other mode the call is dropped and no
            // message 18 is sent. The defaults below are the unscaled 750 wide, and 750 or 1140
            // high, and they are doubled when c_cur_scsp_fs is 2.
            if(c_afferent_fs == 1 || c_afferent_fs == 2){
                //默认边距
                c_tmp_dh_left = "0";
                c_tmp_dh_top = "0";
                c_tmp_dh_w = "750";
                if(c_cur_scsp_fs == 2){
                    c_tmp_dh_w = "1500";
                }
                // A square template gets a square default frame, 750x750, and any other template
                // gets 750x1140. The comparison uses the float template size.
                if(i_tmp_moren_w == i_tmp_moren_h){//模版宽高相同
                    c_tmp_dh_h = "750";
                    if(c_cur_scsp_fs == 2){
                        c_tmp_dh_h = "1500";
                    }
                }else{
                    c_tmp_dh_h = "1140";
                    if(c_cur_scsp_fs == 2){
                        c_tmp_dh_h = "2280";
                    }
                }


                // Any JSON received overrides the defaults set above. A missing "height" falls
                // back to 1140 even for a square template, and the defaults are applied before the
                // scale step.
                if(url.length()>0){
                    try {
                        JSONObject dhobj = new JSONObject(url);
                        c_tmp_dh_left = dhobj.optString("left", "0");
                        c_tmp_dh_top = dhobj.optString("top", "0");
                        c_tmp_dh_w = dhobj.optString("width", "750");
                        c_tmp_dh_h = dhobj.optString("height", "1140");
                        if(c_cur_scsp_fs == 2){
                            // Only scale mode 2 doubles the size the page reports, for example
                            // width 750 becomes 1500. A non-integer width or height throws here
                            // and leaves the other fields already overwritten from the JSON. The
                            // message is still sent.
                            c_tmp_dh_w = String.valueOf(Integer.parseInt(c_tmp_dh_w) * c_cur_scsp_fs);
                            c_tmp_dh_h = String.valueOf(Integer.parseInt(c_tmp_dh_h) * c_cur_scsp_fs);
                        }
                    } catch (Exception e) {
                    }
                }

                Message mymsg = new Message();
                mymsg.what = 18;
                load_handler.sendMessage(mymsg);
            }
        }

        /**
         * Only the index reaches the handler. c_text is not forwarded.
         */
        @JavascriptInterface
        public void readseltxtdata(int i, String c_text) {
            Message mymsg = new Message();
            mymsg.what = 11;
            Bundle mBundle = new Bundle();
            mBundle.putInt("msg_a", i);
            mymsg.setData(mBundle);
            load_handler.sendMessage(mymsg);
        }

        //重设图片信息
        @JavascriptInterface
        public void readimgdata(String c_imgurl, String c_allimgnum, String c_isyy) {
            c_tmp_zjsy_bgwz = c_imgurl;
            Message mymsg = new Message();
            mymsg.what = 14;
            load_handler.sendMessage(mymsg);
        }

        //重设图片信息
        @JavascriptInterface
        public void readimgxkdata(String c_state) {
            c_tmp_zjsy_bgwz = c_state;
            Message mymsg = new Message();
            mymsg.what = 15;
            load_handler.sendMessage(mymsg);
        }

        //重设图片信息
        @JavascriptInterface
        public void readimgpctdata(String url, String c_img_w, String c_img_h) {
            c_tmp_zjsy_bgwz = url;
            // An empty or malformed string skips the crop check, but message 16 is still sent with
            // c_tmp_zjsy_bgwz holding the raw string.
            if(url.length()>0){
                try {
                    JSONObject dhobj = new JSONObject(url);
                    String c_cur_img_h = dhobj.optString("height", "0");
                    // Heights from the page are in a 375-wide layout and are scaled to the screen
                    // width. On a 480-wide screen a height of 700 becomes 700*480/375 = 896, which
                    // is over 800, so cropping is flagged. i_tmp_iscp is only ever set to 1 here,
                    // never cleared.
                    Float mc_bl_w =  Float.valueOf(c_screen_w) / 375;
                    int c_newh = (int)(Float.valueOf(c_cur_img_h) * mc_bl_w);
                    //按屏幕宽度换算后的高度超过屏幕高度时需要裁减
                    if(c_newh > c_screen_h){
                        i_tmp_iscp = 1;
                    }
                } catch (Exception e) {
                }
            }

            Message mymsg = new Message();
            mymsg.what = 16;
            load_handler.sendMessage(mymsg);
        }

        @JavascriptInterface
        public void read3dimgdata(String url,String c_pt, String x) { //读取图片信息
            c_tmp_zjsy_bgwz = url;
            Message mymsg = new Message();
            mymsg.what = 17;
            load_handler.sendMessage(mymsg);
        }

        /**
         * Called from JavaScript on a WebView binder thread, while the Runnable runs on the main
         * looper. Each call cancels the pending Runnable and posts a new one, so a burst of calls
         * within 500 ms ends in a single imgzippost with the last rectangle. imgzipRunnable is
         * read and written from both threads without a lock.
         */
        @JavascriptInterface
        public void readziprectdata(final float tmp_l,final float tmp_t,final float tmp_w,final float tmp_h,final float tmp_c) {
            //只处理500毫秒内最后一次调用
            if(imgzipRunnable != null){
                imgzipHandler.removeCallbacks(imgzipRunnable);
            }

            imgzipRunnable = new Runnable() {
                @Override
                public void run() {
                    imgzippost(tmp_l,tmp_t,tmp_w,tmp_h,tmp_c);
                }
            };
            imgzipHandler.postDelayed(imgzipRunnable, 500);
        }
    }

    private class JsDHInterface {
        private Context dhContext;

        public JsDHInterface(Context c) {
            this.dhContext = c;
        }

        @JavascriptInterface
        public void readwebdhdata(String url) {    //读取H5模板基本信息
            // Empty or unparsable data sends no message 9 and leaves the previous template fields
            // unchanged. Defaults for missing keys here are 540x960, not the 351 field defaults.
            if(url.length()>0){
                try {
                    JSONObject dhobj = new JSONObject(url);
                    c_cur_ptmb_mbid = dhobj.optString("pt_mbname", "");
                    c_cur_ptmb_type = dhobj.optString("pt_type", "");
                    c_cur_ptmb_width = dhobj.optString("pt_width", "540");
                    c_cur_ptmb_height = dhobj.optString("pt_height", "960");
                    c_cur_ptmb_pic = dhobj.optString("pt_pic", "");
                    c_cur_ptmb_falg = dhobj.optString("pt_flag", "0");
                    c_tmp_dh_scale = dhobj.optString("pt_scale", "1"); //当前模板缩放标准
                    // When the application flag c_cur_jf_iszzfw is "0", pt_flag from the page is
                    // always forced back to "0".
                    if(((pubapplication) PhotoPTView.this.getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")){
                        c_cur_ptmb_falg = "0";
                    }
                    Message mymsg = new Message();
                    mymsg.what = 9;
                    load_handler.sendMessage(mymsg);
                } catch (Exception e) {
                }
            }
        }
    }

    public class AxPTAdapter extends BaseAdapter {

        private Context context;
        private String[] data;
        private int ifs;

        public AxPTAdapter(Context context, int ifs,String[] data) {
            this.context = context;
            this.data = data;
            this.ifs = ifs;
        }

        @Override
        public int getCount() {
            return data.length;
        }

        @Override
        public Object getItem(int position) {
            return data[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            TextView textView;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_txt,
                        parent, false);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView
                        .findViewById(R.id.txt_griditem);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // In mode 2 each entry is "key_label": the label is shown and the key is sent to
            // displayPattern. An entry with no "_" shows the whole string and sends it whole as
            // the key.
            String tmpstr = "";
            if(ifs == 2){
                String[] tmparry = data[position].split("_");
                if(tmparry.length > 1){
                    tmpstr = tmparry[1];
                }else{
                    tmpstr = data[position];
                }
            }else{
                tmpstr = data[position];
            }

            holder.textView.setText(tmpstr);

            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ifs == 2){
                        String[] tmparry = data[position].split("_");
                        // The key is put inside single quotes without escaping, so a key
                        // containing a quote would break the script.
                        mWebmainView.loadUrl("javascript:displayPattern('" + tmparry[0] + "');");
                    }else{
                        // The entry is put into the script unquoted, so it has to be a valid
                        // JavaScript number literal.
                        mWebmainView.loadUrl("javascript:displayNumber(" + data[position] + ");");
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * 创建grid适配器
     */
    public class ColorGridAdapter extends BaseAdapter {

        private Context context;
        private int[] colors;
        /**
         * 当前选中的项
         */
        private int selectedPosition = 0;

        public ColorGridAdapter(Context context, int[] colors) {
            this.context = context;
            this.colors = colors;
        }

        /**
         * 设置选中的position,并通知列表刷新
         *
         * @param position
         */
        private void setPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return colors.length;
        }

        @Override
        public Object getItem(int position) {
            return colors[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.grid_item_color, null);
            }
            ImageView iv_color = (ImageView) convertView.findViewById(R.id.img_item_color);
            ImageView iv_flag = (ImageView) convertView.findViewById(R.id.img_item_chk);

            // Position 0 is the "original colour" cell. It shows a fixed drawable instead of
            // colors[0], and choosing it restores cur_hl_txt_oldcolor.
            if(position == 0){
                iv_color.setBackgroundResource(R.drawable.bg_x4);
            }else{
                iv_color.setBackgroundColor(colors[position]);
            }
            if (position == selectedPosition) {
                iv_flag.setVisibility(View.VISIBLE);
            } else {
                iv_flag.setVisibility(View.GONE);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(position == 0){
                        cur_hl_txt_color = cur_hl_txt_oldcolor;
                        c_tmp_spset_font_color = cur_hl_txt_oldcolor;
                    }else{
                        // The alpha byte is dropped and the value is printed as six hex digits,
                        // for example 0xFF00FF00 becomes "#00FF00".
                        c_tmp_spset_font_color = String.format("#%06X", (0xFFFFFF & colors[position]));
                    }
                    readdttxtshow();  //预览最终效果
                    // The selection is updated after the preview, so readdttxtshow runs before the
                    // grid redraws.
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }
    }

    public class FontGridAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        ViewHolder list_holder = null;
        /**
         * 当前选中的项
         */
        private int selectedPosition = 0;

        private FontGridAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * 设置选中的position,并通知列表刷新
         *
         * @param position
         */
        private void setPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

        private Vector<ListViewModel> mModels = new  Vector<ListViewModel>();

        /**
         * 向list添加内容
         *
         * @param list_model_id
         *            ID
         * @param list_model_pic
         *            图片
         * @param list_model_title
         *            名称
         * @param list_model_isfs
         *            字体来源
         * @param list_model_date
         *            字体文件名
         * @param list_model_istj
         *            特殊标记
         * @param list_model_isys
         *            是否已下载
         */
        private void addFontsListView(String list_model_id, String list_model_pic,
                                      String list_model_title, String list_model_isfs, String list_model_date,
                                      String list_model_istj, int list_model_isys) {
            ListViewModel Model = new ListViewModel();
            Model.list_model_id = list_model_id;
            Model.list_model_pic = list_model_pic;
            Model.list_model_title = list_model_title;
            Model.list_model_isfs = list_model_isfs;
            Model.list_model_date = list_model_date;
            Model.list_model_istj = list_model_istj;
            Model.list_model_isys = list_model_isys;
            mModels.add(Model);
        }

        /**
         * 清空list
         */
        private void clean() {
            mModels.clear();
        }

        /**
         * 清除list某项
         *
         */
        private void clear(int position) {
            // Removes by index and shifts later items. The caller must call notifyDataSetChanged.
            mModels.remove(position);
        }

        @Override
        public int getCount() {
            return mModels.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null past the end instead of throwing. A negative position still throws from
            // the Vector.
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
        public View getView(final int position, View convertView,ViewGroup parent) {
            // Rows whose id is empty are returned unbound. A recycled view then keeps the previous
            // row's picture and click listener, and a null convertView is returned as null.
            list_holder = null;
            final ListViewModel Model = mModels.get(position);
            if (Model.list_model_id.length() != 0) {

                if (convertView == null) {
                    list_holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.grid_item_color, null);
                    list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_item_color);
                    list_holder.vh_sel = (ImageView) convertView.findViewById(R.id.img_item_chk);
                    list_holder.vh_tstb = (ImageView) convertView.findViewById(R.id.img_item_tstb);
                    list_holder.vh_down = (ImageView) convertView.findViewById(R.id.img_item_down);
                    list_holder.vh_yyall = (TextView) convertView.findViewById(R.id.txt_item_yyall);

                    // Five thumbnails share the width left after a 25 px margin. For example,
                    // (1080-25)/5 = 211.
                    int tmp_width = (((pubapplication) PhotoPTView.this.getApplication()).c_pub_cur_displaymetrics - 25) / 5;
                    RelativeLayout.LayoutParams  tmpparam = new RelativeLayout.LayoutParams(tmp_width, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    list_holder.vh_pic.setLayoutParams(tmpparam); //重置缩略图大小
                    list_holder.vh_sel.setImageResource(R.drawable.yz_bok);

                    convertView.setTag(list_holder);
                } else {
                    list_holder = (ViewHolder) convertView.getTag();
                }

                list_holder.vh_yyall.setVisibility(View.GONE); //信息隐藏

                // Row 0 is the default font, so it shows the built-in picture and ignores
                // list_model_pic.
                if(position == 0){
                    Glide.with(PhotoPTView.this)
                            .load(R.drawable.bg_mrzt)
                            .into(list_holder.vh_pic);
                }else{
                    Glide.with(PhotoPTView.this)
                            .load(Model.list_model_pic)
                            .into(list_holder.vh_pic);
                }

                if(Model.list_model_istj.equalsIgnoreCase("1")){
                    list_holder.vh_tstb.setVisibility(View.VISIBLE); //特殊标记
                }else{
                    list_holder.vh_tstb.setVisibility(View.GONE); //特殊标记
                }

                //下载标识控制
                if(Model.list_model_isys == 0){
                    list_holder.vh_down.setVisibility(View.VISIBLE);
                }else{
                    list_holder.vh_down.setVisibility(View.GONE);
                }

                if (position == selectedPosition) {
                    list_holder.vh_sel.setVisibility(View.VISIBLE);
                } else {
                    list_holder.vh_sel.setVisibility(View.GONE);
                }

                list_holder.vh_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Choosing the default clears the font key and source, then tells the page
                        // to drop its custom font CSS.
                        if(position == 0) {
                            cur_hl_txt_fonts = cur_hl_txt_oldfonts;
                            cur_hl_txt_fontkey = "";
                            cur_hl_txt_fontly = "";
                            readdttxtshow();  //预览最终效果
                            selectedPosition = position;
                            // This goes through the outer fontGridAdapter field, not this
                            // instance, so the field must point at this adapter for the tick to
                            // move.
                            fontGridAdapter.notifyDataSetChanged();
                            mWebmainView.loadUrl("javascript:newupdateFontCss('','',0);");
                        }else{
                            //未下载的字体先提示下载
                            if(Model.list_model_isys == 0) {
                                new AlertDialog.Builder(PhotoPTView.this)
                                        .setTitle(R.string.hint_title)
                                        .setMessage(getResources().getString(R.string.font_downhint))
                                        .setCancelable(false)
                                        .setPositiveButton(R.string.queren_btn,new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ((pubapplication) PhotoPTView.this.getApplication()).downfile_Bar = new ProgressDialog(PhotoPTView.this);
                                                ((pubapplication) PhotoPTView.this.getApplication()).downfile_Bar.setTitle(R.string.hint_title);
                                                ((pubapplication) PhotoPTView.this.getApplication()).downfile_Bar.setMessage(getResources().getString(R.string.font_downloading));
                                                ((pubapplication) PhotoPTView.this.getApplication()).downfile_Bar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                                ((pubapplication) PhotoPTView.this.getApplication()).downfile_Bar.setCanceledOnTouchOutside(false);

                                                // The font is downloaded under its name with ".ttf"
                                                // replaced by ".ftep". The names of the remote and
                                                // local files come from list_model_date.
                                                String tmpftpfile = Model.list_model_date.replace(".ttf",".ftep");
                                                ((pubapplication) PhotoPTView.this.getApplication()).ttf_downFile(((pubapplication) PhotoPTView.this.getApplication()).c_cur_fonts_path + Model.list_model_date,tmpftpfile,3,1);
                                            }
                                        })
                                        .setNegativeButton(R.string.quxiao_btn,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                }).show();
                            }else{
                                //数据赋值
                                cur_hl_txt_fontkey = Model.list_model_date;
                                cur_hl_txt_fontly = Model.list_model_isfs;

                                cur_hl_txt_fonts = cur_hl_txt_fontkey;
                                // The family name is the file name up to the first dot, for
                                // example "abc.ttf" gives "abc". A name of two or more characters
                                // with no dot makes indexOf return -1 and substring throw.
                                if(cur_hl_txt_fonts.length()>1){
                                    cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0,cur_hl_txt_fonts.indexOf("."));
                                }
                                readdttxtshow();  //预览最终效果
                                selectedPosition = position;
                                fontGridAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
            return convertView;
        }

        private final class ViewHolder {
            public ImageView vh_pic;
            public ImageView vh_sel;
            public ImageView vh_tstb;
            public ImageView vh_down;
            public TextView vh_yyall;
        };
    }

    // Grid adapters for background pictures and canvas-size presets, and the click
    // handling that applies a chosen background or layout in the web view.
    String tmp_web_bg_b = "https://imgs.photo-bg.example/webimg/mbbg/mpbg_";

    /**
     * This adapter lists canvas-size presets as text cells. Tapping one resizes the layout in the
     * web view through onlyweblay.
     */
    public class GVccmbAdapter extends BaseAdapter {
        public final class ViewHolder {
            public ImageView vh_pic;
            public TextView vh_name;
            public ImageView vh_selok;
            public ImageView vh_bigpic;
            public FrameLayout vh_ftstb;
            public TextView vh_txt;
        }

        private List<String> mPaths;
        private Context mContext;
        private ViewHolder list_bgholder = null;

        public GVccmbAdapter(Context context, List<String> list) {
            // The application context is used so the adapter does not hold on to the activity.
            // Resources are still read through the outer activity.
            mContext = context.getApplicationContext();
            mPaths = list;
        }

        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public Object getItem(int pos) {
            // An out-of-range index returns null instead of throwing. Negative indexes are not
            // checked here.
            if (pos >= getCount()) return null;
            return mPaths.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {
            // The holder is shared across calls, so it is reset here and always set again in the
            // branch below before any use.
            list_bgholder = null;
            if (convertView == null) {
                list_bgholder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.listmainviewpt,
                        null);

                list_bgholder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_pic);
                list_bgholder.vh_name = (TextView) convertView.findViewById(R.id.txt_listmainviewpt_name);
                list_bgholder.vh_ftstb = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewpt_tstb);
                list_bgholder.vh_txt = (TextView) convertView.findViewById(R.id.txt_listmainviewpt_txt);

                // The label is given a fixed width and height only when the view is first
                // inflated. Recycled views keep the size through the tag.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        list_bgholder.vh_txt.getLayoutParams());
                lp.width = getResources().getDimensionPixelSize(R.dimen.photo_thum_80);
                lp.height = getResources().getDimensionPixelSize(R.dimen.hd_sort);
                list_bgholder.vh_txt.setLayoutParams(lp);
                list_bgholder.vh_txt.setTextSize(10);
                convertView.setTag(list_bgholder);
            } else {
                list_bgholder = (ViewHolder) convertView.getTag();
            }
            // Picture, name and frame are hidden on every call, because a recycled view must not
            // keep the state of another row.
            list_bgholder.vh_pic.setVisibility(View.GONE);
            list_bgholder.vh_name.setVisibility(View.GONE);
            list_bgholder.vh_ftstb.setVisibility(View.GONE);
            list_bgholder.vh_txt.setVisibility(View.VISIBLE);
            // An empty label leaves the cell blank and without a click listener. A recycled view
            // could keep the listener of the item it showed before, because the listener is never
            // cleared.
            if (mPaths.get(pos).length() > 0) {
                list_bgholder.vh_txt.setText(mPaths.get(pos));
                list_bgholder.vh_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each position maps to a fixed canvas width and height, so the labels in
                        // mPaths must be listed in this same order. Position 0 passes 0 by 0, and
                        // positions 15 and above do nothing when tapped.
                        switch (pos) {
                            case 0:
                                onlyweblay(0f, 0f);
                                break;
                            case 1:
                                onlyweblay(1242f, 2208f);
                                break;
                            case 2:
                                onlyweblay(1242f, 1242f);
                                break;
                            case 3:
                                onlyweblay(1242f, 1656f);
                                break;
                            case 4:
                                onlyweblay(900f, 500f);
                                break;
                            case 5:
                                onlyweblay(413f, 579f);
                                break;
                            case 6:
                                onlyweblay(1242f, 2208f);
                                break;
                            case 7:
                                onlyweblay(595f, 842f);
                                break;
                            case 8:
                                // Scaled by 1.5, this becomes 1125 by 633 pixels.
                                onlyweblay(750f * 1.5f, 422f * 1.5f);
                                break;
                            case 9:
                                onlyweblay(900f, 383f);
                                break;
                            case 10:
                                onlyweblay(520f, 416f);
                                break;
                            case 11:
                                onlyweblay(500f, 750f);
                                break;
                            case 12:
                                onlyweblay(2208f, 1242f);
                                break;
                            case 13:
                                onlyweblay(1656f, 1242f);
                                break;
                            case 14:
                                onlyweblay(750f, 500f);
                                break;
                        }
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * This adapter lists background choices. Position 0 opens the picture picker, positions 1 to
     * 14 are built-in colours, and later positions are pictures loaded from their paths.
     */
    public class GVbgpicAdapter extends BaseAdapter {
        public final class ViewHolder {
            public ImageView vh_bgimg;
            public TextView vh_btntxt;
        }

        private List<String> mPaths;
        private Context mContext;
        private ViewHolder list_bgholder = null;

        public GVbgpicAdapter(Context context, List<String> list) {
            mContext = context.getApplicationContext();
            mPaths = list;
        }

        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public Object getItem(int pos) {
            if (pos >= getCount()) return null;
            return mPaths.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {
            // The holder is reset on every call and always set again before use.
            list_bgholder = null;
            if (convertView == null) {
                list_bgholder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.photocllistview,
                        null);

                list_bgholder.vh_bgimg = (ImageView) convertView.findViewById(R.id.img_photocllistview);
                list_bgholder.vh_btntxt = (TextView) convertView.findViewById(R.id.txt_photocllistview);

                // The thumbnail size is fixed only on first inflation.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        list_bgholder.vh_bgimg.getLayoutParams());
                lp.width = getResources().getDimensionPixelSize(R.dimen.photo_thum_77);
                lp.height = getResources().getDimensionPixelSize(R.dimen.photo_thum_80);
                list_bgholder.vh_bgimg.setLayoutParams(lp);
                convertView.setTag(list_bgholder);
            } else {
                list_bgholder = (ViewHolder) convertView.getTag();
            }
            list_bgholder.vh_btntxt.setVisibility(View.GONE);
            // An empty path leaves the image unset and without a click listener, so a recycled
            // view keeps whatever image and listener it had before.
            if (mPaths.get(pos).length() > 0) {
                // Positions 0 to 14 show bundled drawables and must stay in step with the colour
                // cases in the click handler below. Other positions load their image from the path
                // in mPaths.
                switch (pos) {
                    case 0:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.panel_add_icon);
                        break;
                    case 1:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.bg_x4);
                        break;
                    case 2:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_cyan);
                        break;
                    case 3:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_grey);
                        break;
                    case 4:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_navyblue);
                        break;
                    case 5:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_black);
                        break;
                    case 6:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_blue);
                        break;
                    case 7:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_brown);
                        break;
                    case 8:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_green);
                        break;
                    case 9:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_orange);
                        break;
                    case 10:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_pink);
                        break;
                    case 11:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_purple);
                        break;
                    case 12:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_red);
                        break;
                    case 13:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_white);
                        break;
                    case 14:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_yellow);
                        break;
                    default:
                        // The image is requested at 60 by 60 and shows the loading drawable until
                        // it arrives.
                        ImageManager2.from(mContext).displayImage(list_bgholder.vh_bgimg, mPaths.get(pos), R.drawable.loading,
                                60, 60, 0, 1);
                        break;
                }
                list_bgholder.vh_bgimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (pos) {
                            case 0:
                                // The option index chooses the request code, 1008 or 1009. The
                                // result handler tells the two sources apart by that code.
                                MMAlert.showAlert(PhotoPTView.this, getResources().getString(R.string.nav_changebg), getResources().getStringArray(R.array.select_photo_item_xc), null, new MMAlert.OnAlertSelectId() {
                                    @Override
                                    public void onClick(int which) {
                                        switch (which) {
                                            case 0:
                                                // Camera and preview are both turned off, and only
                                                // one image can be picked.
                                                ImageSelector.builder()
                                                        .useCamera(false)
                                                        .setSingle(true)
                                                        .canPreview(false)
                                                        .start(PhotoPTView.this, 1008);
                                                break;
                                            case 1:
                                                ImageSelector.builder()
                                                        .useCamera(false)
                                                        .setSingle(true)
                                                        .canPreview(false)
                                                        .start(PhotoPTView.this, 1009);
                                                break;
                                        }
                                    }
                                });
                                break;
                            case 1:
                                // The first changeBG argument selects the background kind: 0 here
                                // with an empty value, 1 with a hex colour, 2 with a picture URL.
                                // The third argument always carries c_cur_ptmb_type.
                                mWebmainView.loadUrl("javascript:changeBG(" + 0 + ",'" + "" + "','" + c_cur_ptmb_type + "');");
                                break;
                            case 2:
                                mWebmainView.loadUrl("javascript:changeBG(" + 1 + ",'" + "#2ba245" + "','" + c_cur_ptmb_type + "');");
                                break;
                            case 3:
                                mWebmainView.loadUrl("javascript:changeBG(" + 1 + ",'" + "#d9d6d8" + "','" + c_cur_ptmb_type + "');");
                                break;
                            case 4:
                                mWebmainView.loadUrl("javascript:changeBG(" + 1 + ",'" + "#12ada9" + "','" + c_cur_ptmb_type + "');");
                                break;
                            case 5:
                                mWebmainView.loadUrl("javascript:changeBG(" + 1 + ",'" + "#000000" + "','" + c_cur_ptmb_type + "');");
                                break;
                            case 6:
                                mWebmainView.loadUrl("javascript:changeBG(" + 1 + ",'" + "#0000ff" + "','" + c_cur_ptmb_type + "');");
                                break;
                            case 7:
                                mWebmainView.loadUrl("javascript:changeBG(" + 1 + ",'" + "#a67d3d" + "','" + c_cur_ptmb_type + "');");
                                break;
                            case 8:
                                mWebmainView.loadUrl("javascript:changeBG(" + 1 + ",'" + "#00ff00" + "','" + c_cur_ptmb_type + "');");
                                break;
                            case 9:
                                mWebmainView.loadUrl("javascript:changeBG(" + 1 + ",'" + "#ff7a00" + "','" + c_cur_ptmb_type + "');");
                                break;
                            case 10:
                                mWebmainView.loadUrl("javascript:changeBG(" + 1 + ",'" + "#ff6ec7" + "','" + c_cur_ptmb_type + "');");
                                break;
                            case 11:
                                mWebmainView.loadUrl("javascript:changeBG(" + 1 + ",'" + "#ff00ff" + "','" + c_cur_ptmb_type + "');");
                                break;
                            case 12:
                                mWebmainView.loadUrl("javascript:changeBG(" + 1 + ",'" + "#ff0000" + "','" + c_cur_ptmb_type + "');");
                                break;
                            case 13:
                                mWebmainView.loadUrl("javascript:changeBG(" + 1 + ",'" + "#ffffff" + "','" + c_cur_ptmb_type + "');");
                                break;
                            case 14:
                                mWebmainView.loadUrl("javascript:changeBG(" + 1 + ",'" + "#ffff00" + "','" + c_cur_ptmb_type + "');");
                                break;
                            default:
                                // Positions past 14 take their URL from m_loc_list_bgpic, not from
                                // this adapter's mPaths, so the two lists must stay index-aligned
                                // or the wrong picture is applied. Swapping the tmp_web_bg_x
                                // prefix for tmp_web_bg_b turns the thumbnail URL into the full
                                // background URL. A path without that prefix passes through
                                // unchanged.
                                String pathbg = m_loc_list_bgpic.get(pos).replace(tmp_web_bg_x, tmp_web_bg_b);
                                mWebmainView.loadUrl("javascript:changeBG(" + 2 + ",'" + pathbg + "','" + c_cur_ptmb_type + "');");
                                break;
                        }
                    }
                });
            }
            return convertView;
        }
    }
}
