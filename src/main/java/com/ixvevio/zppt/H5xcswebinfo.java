/*
 * Shows an animated HTML photo album in a WebView. The page code is fetched from the server, the
 * picture list and music are spliced into it, and requests for local pictures are answered with
 * downscaled JPEG bytes. From this screen the user can swap the template, pictures, music and
 * display parameters. Sharing first uploads local pictures to object storage and syncs the album
 * with the server and the local SQLite table. An MP4 is made either by screen recording plus
 * FFmpeg or by frame capture through WebviewToVideo. Background jobs run on short-lived threads
 * from load_Thread and report to load_handler on the main looper. Fields are shared: c_afferent_*
 * come from the launching intent, c_cru_tmp_* hold this session's edits and take precedence, and
 * tmp_cur_isscloading and tmp_cur_isuploading act as busy flags for dialogs and the back key.
 */
package com.ixvevio.zppt;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import com.ixvevio.mask.mediaprojection.interfaces.MediaProjectionNotificationEngine;
import com.ixvevio.mask.mediaprojection.utils.MediaProjectionHelper;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MMAlert;
import com.ixvevio.zppt.tools.NotificationHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Timer;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import com.ixvevio.imgselect.utils.ImageSelector;
import java.io.File;
import com.ixvevio.zppt.tools.MD5;
import java.net.URLEncoder;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import com.ixvevio.mask.mediaprojection.interfaces.MediaRecorderCallback;
import java.io.IOException;
import java.util.TimerTask;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;
import android.database.SQLException;
import android.text.TextUtils;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import java.util.ArrayList;
import org.json.JSONArray;
import android.content.ComponentName;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import com.ixvevio.zppt.tools.WebviewToVideo;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Looper;
import com.umeng.analytics.MobclickAgent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import com.bumptech.glide.Glide;
import java.util.Vector;

/**
 * State lives in instance fields spread through the class body, next to the methods that use them.
 * Handlers, worker threads, WebView callbacks and child-screen results all read and write the same
 * fields, so a value set on one path is exactly what the next path sees.
 */
public class H5xcswebinfo extends LanBaseActivity {

    private String SD_CARD_PICPATH;
    /**
     * Filled with the real display size in onInitInic. Only its density is read later, when
     * setmodeGridView sizes the template strip.
     */
    DisplayMetrics c_pub_dm;

    /**
     * Overlay over the page area. readscclmp4 shows it with a transparent background during
     * recording, and pubforlpend and message 20 hide it again.
     */
    FrameLayout flay_h5dhwebmain_load;
    /**
     * Folder for both the raw recording and the encoded output. File names are appended to it
     * directly, so it has to end with a path separator.
     */
    String c_cur_vediopath;
    /**
     * Name of the raw screen recording, made unique per activity instance by the timestamp.
     * delloctmpvdo deletes it after every encode, whether the encode succeeded or failed.
     */
    String c_tmp_locvediofile;
    // 生成视频参数
    private String tmp_mp3name;
    /**
     * Template strip. It is looked up and filled only when c_afferent_lyfs is 4.
     */
    GridView mGridview_dgmb;
    // xcs线上id
    private String c_afferent_xcsid = "";
    private String c_afferent_title = "";
    /**
     * JSON array text of entries with "url" and "text" keys. Empty means the user has not added
     * pictures: the one-click replace bar is shown instead of the bottom menu, and video
     * generation is refused.
     */
    private String c_afferent_piclist = "";
    /**
     * "1" marks the album as opened or paid. It unlocks sharing in the non-custom modes, leaves
     * out the member note before generation, and is set after a successful payment result under
     * 1011.
     */
    private String c_afferent_flag = "0";
    /**
     * "1" makes the text-edit entry of the bottom menu visible.
     */
    private String c_afferent_istxt = "0";
    /**
     * "1" marks a synced album. It blocks changing pictures in mode 3 and makes readwebdhshowdata
     * send the real online id whatever the mode.
     */
    private String c_afferent_istb = "0";
    /**
     * Source mode chosen by the caller. Mode 3 is a user album with a cover view, local saving and
     * double-tap capture. Mode 4 shows the template strip and uses frame capture. Modes 1 and 3
     * offer sharing, and mode 1 sends the real id when the page is fetched.
     */
    private int c_afferent_lyfs = 1;
    private String c_tmp_img_locstr = "https://androidimg_";
    /**
     * HTML returned by readwebdhshowdata. readopenweb edits it in place before loading it, so it
     * is rebuilt whenever the template, parameters or picture list change.
     */
    private String c_tmp_web_dhcode = "";
    /**
     * Picture limit for the picker and the append menu. onResume refreshes it from the member or
     * free quota.
     */
    int c_pic_sum;
    /**
     * False from onPageStarted until onPageFinished. Video generation is refused while it is
     * false.
     */
    boolean c_tmp_is_loadfinish;
    /**
     * Where the last picture change came from: 1 replace all, 2 append, 3 text edit, 4 double-tap
     * cover. Any value above 0 counts as an unsaved change in closepub and onreadshare. A
     * successful dgxceditwebdata resets it to 0.
     */
    private int c_tmp_selpic_where = 0;
    /**
     * Page count derived from the picture list in load_Thread case 2 and in readlocimglist.
     */
    int c_jt_sumpagenum;
    /**
     * Total animation length in seconds: pages times interval plus start delay. The page can
     * override it through readwebxcsdhsc. Both the recording timer and the time estimate in
     * readscmp4 use it.
     */
    int c_jt_curdhscnum;
    /**
     * Last up and down events, kept as copies for the double-tap test on the main WebView.
     */
    private MotionEvent mPreviousUpEvent;
    private MotionEvent mCurrentDownEvent;
    /*------相册相关-------*/
    /******* EOF 电子相册模板 ********/
    private View h5dhsetFramelayout = null;
    //页面
    private WebView mWebmainView = null;
    /**
     * Second WebView, used only to render the share cover. onwebviewfminit configures it, and that
     * runs only in mode 3.
     */
    private WebView mWeViewFM = null;
    /**
     * Used to hide the soft keyboard when the settings panel closes or is confirmed.
     */
    InputMethodManager tmp_cur_imm;
    /**
     * Quality value paired with c_jt_bv: "2" for the high-quality choice, "18" for the normal one.
     * It is passed to FFmpeg as -crf. When it is "18", the main view's interceptor also adds one
     * to the image downscale factor.
     */
    String c_cur_tmp_r;
    /**
     * Set by readscclmp4 so that the next onPageStarted of the main view starts the progress bar
     * and the recording timer. That callback clears it again.
     */
    boolean b_cur_iscrepic;
    /**
     * WeChat SDK handle, created once in onInitInic and used by readweixin.
     */
    private IWXAPI weixin_api;

    /**
     * c_cur_ischunqx records whether storage permission has been granted. It starts false, so the
     * first picture action always asks first. c_tmp_isedittxt is set when text was edited in the
     * edit screen, and a successful online edit clears it.
     */
    private boolean c_cur_ischunqx, c_tmp_isedittxt = false;
    LinearLayout lay_h5dhwebmain_lpProBar, lay_h5dhwebmain_dhcd;
    RelativeLayout ray_h5dhwebmain_yjth, ray_h5dhwebmain_bottom;
    TextView txt_h5dhwebmain_title, txt_h5dhwebmain_lphint, txt_h5dhwebmain_lppfb;
    RelativeLayout rlay_h5dhwebmain_ptmb;
    Button btn_h5dhwebmain_mball, btn_h5dhwebmain_mba;
    Button btn_h5dhwebmain_mbb, btn_h5dhwebmain_mbc, btn_h5dhwebmain_mbd;
    Button btn_h5dhwebmain_mbe, btn_h5dhwebmain_mbf, btn_h5dhwebmain_mbg;
    Button btn_h5dhwebmain_mbh;
    ProgressBar pb_h5dhwebmain_lpbar;
    /**
     * Dialog shown while pictures upload. Its back key and cancel button both go through
     * d_cur_dialog.
     */
    private ProgressDialog progressupload;
    /**
     * Confirmation shown before an upload is given up.
     */
    Dialog d_cur_dialog;

    /**
     * Progress percentage that pubforlptime steps from 1 to 100. execFFmpegBinary and
     * onPageStarted reset it to 1.
     */
    int c_tmp_num;
    //点击分享事件
    private int tmp_cur_isuploading = 0, tmp_cur_isscloading;
    /**
     * Dialog for generation and encoding progress, reused for every run.
     */
    private ProgressDialog progressDialog;
    /**
     * c_tmp_isnopic is set when the cover view meets a missing local file, and it blocks sharing
     * until pictures are chosen again. c_tmp_is_start stays true until the projection service has
     * been started once, and failures set it back.
     */
    private boolean c_tmp_isnopic = false, c_tmp_is_start;
    /**
     * Recording timer. onPageStarted creates one per run, and its own task cancels and clears it
     * when time is up.
     */
    Timer jsq_timer;
    /**
     * Bridge registered as app_read_xcsdata on the main WebView. The page calls these methods on
     * the WebView's JavaScript thread, not the UI thread, and they only write fields.
     */
    private class JsXcsInterface {
        private Context mContext;

        public JsXcsInterface(Context context) {
            this.mContext = context;
        }

        //调用的方法
        @JavascriptInterface
        public void readwebxcsdhsc(int i_sc) {
            // A positive length from the page wins. Zero or less falls back to the computed value,
            // e.g. 4 pages with a 6 s interval and 0 s delay give 24.
            if (i_sc > 0) {
                c_jt_curdhscnum = i_sc;
            } else {
                c_jt_curdhscnum = c_jt_sumpagenum * c_jt_jg + c_jt_ycms;
            }
        }

        @JavascriptInterface
        public void readwebxcsother(String c_act, String c_vip, String c_read) {
            // Only strings longer than one character replace the music URL. c_vip and c_read are
            // not used.
            if (c_act.length() > 1) c_afferent_dgmp3 = c_act;
        }
    }
    //************************************** oncreate事件 ***********************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is added, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as the activity is visible, which also covers long
        // recordings and uploads.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.h5xcswebinfo);
        //得到上一个activity传过来的参数（键名同各调用页面的 c_go_*）
        Bundle bundle = this.getIntent().getExtras();
        // Every value is read from the launching intent's extras. c_go_tag is the only string key
        // read with a default.
        c_afferent_locid = bundle.getString("c_go_locid");
        c_afferent_xcsid = bundle.getString("c_go_xcsid");
        c_afferent_title = bundle.getString("c_go_title");
        c_afferent_desc = bundle.getString("c_go_desc");
        c_afferent_pic = bundle.getString("c_go_pic");
        c_afferent_locpic = bundle.getString("c_go_locpic");
        // Snapshot of the cover path at start. Later code compares against it to decide whether
        // the cover changed and has to be uploaded.
        c_afferent_oldlocpic = c_afferent_locpic;
        c_afferent_dgmbid = bundle.getString("c_go_dgmbid");
        c_afferent_dgmp3 = bundle.getString("c_go_dgmp3");
        c_afferent_dgcspz = bundle.getString("c_go_dgcspz");
        c_afferent_piclist = bundle.getString("c_go_piclist");
        c_afferent_price = bundle.getString("c_go_price");
        c_afferent_yfjg = bundle.getString("c_go_yfjg");
        c_afferent_istxt = bundle.getString("c_go_istxt");
        c_afferent_istb = bundle.getString("c_go_istb");
        c_afferent_flag = bundle.getString("c_go_flag");
        c_afferent_scflag = bundle.getString("c_go_scflag");
        c_afferent_tag = bundle.getString("c_go_tag", "");//只有 ListmainDGXC 传标签
        // getInt returns 0 when the key is missing, and 0 matches none of the mode branches.
        c_afferent_lyfs = bundle.getInt("c_go_lyfs");
        //视频质量、帧数、间隔及展示参数选项（同 H5dhwebmain）
        c_cur_tmp_r = "2";
        // Starting quality is crf 2 with a 5000k bitrate, 25 frames per second and a 6 s interval,
        // matching the first size choice of the settings panel. The bitrate option keeps its
        // leading space because it is appended straight after the frame rate.
        c_jt_bv = " -b:v 5000k";
        c_jt_z = 25;
        c_jt_jg = 6;
        // True means the next generate tap starts the projection service first.
        c_tmp_is_start = true;
        // Each array is the item list of one settings dialog. The dialogs map item indexes to
        // stored values, so the order of the entries must not change.
        dxsl_choices = new String[]{"高清", "普通"};
        ydsd_choices = new String[]{"默认移动速度", "加快 3 倍", "加快 2 倍", "加快 1.5 倍", "加快 1.2 倍", "正常速度", "放慢 1.5 倍", "放慢 2 倍", "放慢 2.5 倍", "放慢 3 倍"};
        jgsj_choices = new String[]{"默认间隔秒数", "显示 3 秒", "显示 4 秒", "显示 5 秒", "显示 6 秒", "显示 7 秒", "显示 8 秒", "显示 9 秒", "显示 10 秒", "显示 11 秒", "显示 12 秒", "显示 13 秒", "显示 14 秒", "显示 15 秒"};
        kssj_choices = new String[]{"默认", "不延长", "延长 1 秒", "延长 2 秒", "延长 3 秒", "延长 4 秒", "延长 5 秒", "延长 6 秒", "延长 7 秒", "延长 8 秒", "延长 9 秒", "延长 10 秒"};
        //加载提示、展示参数设置、会员须知图层
        RelativeLayout lRLayout = findViewById(R.id.h5dhwebmain_RLayout);
        // The three overlays are added at full size (-1 is MATCH_PARENT) and hidden. Later code
        // only toggles their visibility.
        loadshowFramelayout = getLayoutInflater().inflate(R.layout.loadshow, null);
        lRLayout.addView(loadshowFramelayout, -1, -1);
        loadshowFramelayout.setVisibility(View.GONE);
        h5dhsetFramelayout = getLayoutInflater().inflate(R.layout.frameh5dhset, null);
        lRLayout.addView(h5dhsetFramelayout, -1, -1);
        h5dhsetFramelayout.setVisibility(View.GONE);
        loadshowFrameVIPlayout = getLayoutInflater().inflate(R.layout.framevipshow, null);
        lRLayout.addView(loadshowFrameVIPlayout, -1, -1);
        loadshowFrameVIPlayout.setVisibility(View.GONE);
        // Runs after the overlays are inflated, because the panel setup looks up views inside
        // them. The following load_Thread(2) then parses the picture list and saved parameters on
        // a worker thread, and message 2 syncs the cover checkbox and may render the cover.
        onInitInic();
        //读取图片数量及展示参数
        load_Thread(2, 0, "");
    }

    /**
     * Second half of startup. It reads display metrics and services, fetches the page code, builds
     * the dialogs, wires every button and both WebViews, and loads the first page. Most branches
     * depend on c_afferent_lyfs, so the intent fields must already be set.
     */
    private void onInitInic() {
        c_pub_dm = new DisplayMetrics();
        WindowManager wm2 = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics reports the full display size, including the system bar areas.
        wm2.getDefaultDisplay().getRealMetrics(c_pub_dm);
        tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        txt_h5dhwebmain_title = findViewById(R.id.txt_h5dhwebmain_title);
        txt_h5dhwebmain_title.setText(c_afferent_title);
        // The settings panel is wired before the page code is fetched, because readwebdhshowdata
        // reads the title box that the panel setup fills.
        onScspPageInit();
        onFrameVIPInit();
        flay_h5dhwebmain_load = findViewById(R.id.flay_h5dhwebmain_load);
        //动感代码读取
        c_tmp_web_dhcode = readwebdhshowdata();
        // One retry on an empty reply. If both attempts fail, a toast is shown and finish is
        // called, but finish only schedules the close, so the rest of this method still runs.
        if (c_tmp_web_dhcode.length() == 0) c_tmp_web_dhcode = readwebdhshowdata();
        if (c_tmp_web_dhcode.length() == 0) {
            ((pubapplication) getApplication()).showpubToast("对不起，数据加载失败！请查看是否有连接网络。");
            finish();
        }
        lay_h5dhwebmain_lpProBar = findViewById(R.id.lay_h5dhwebmain_lpProBar);
        lay_h5dhwebmain_lpProBar.setVisibility(View.GONE);
        lay_h5dhwebmain_dhcd = findViewById(R.id.lay_h5dhwebmain_dhcd);
        rlay_h5dhwebmain_ptmb = findViewById(R.id.rlay_h5dhwebmain_ptmb);
        txt_h5dhwebmain_lphint = findViewById(R.id.txt_h5dhwebmain_lphint);
        pb_h5dhwebmain_lpbar = findViewById(R.id.pb_h5dhwebmain_lpbar);
        txt_h5dhwebmain_lppfb = findViewById(R.id.txt_h5dhwebmain_lppfb);
        SD_CARD_PICPATH = ((pubapplication) getApplication()).PIC_TEMP_MYPATH;
        c_cur_vediopath = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH;
        c_tmp_locvediofile = ((pubapplication) getApplication()).c_pub_cur_user + "_xcs" + System.currentTimeMillis() + "_tmp.mp4";
        tmp_mp3name = ((pubapplication) getApplication()).c_pub_cur_user + "_xcs_mp3name.mp3";
        progressDialog = new ProgressDialog(this);
        // Back on the generation dialog. While a video is being made (flag 1) the dialog is shown
        // again and the key consumed. Flag 2 is consumed silently. Otherwise a showing dialog is
        // closed and the key passed on.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (tmp_cur_isscloading == 1) {
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();
                        return true;
                    } else if (tmp_cur_isscloading == 2) {
                        return true;
                    } else if (progressDialog.isShowing()) {
                        dialog.cancel();
                        dialog.dismiss();
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.dismiss();
                    }
                }
                return false;
            }
        });
        progressDialog.setTitle(null);
        // Asked before an upload is given up. Yes sets the cancel flag that uploadwebdgxcpic
        // checks before each picture, hides the cancel button and brings the progress dialog back.
        // No only brings the dialog back.
        d_cur_dialog = new AlertDialog.Builder(H5xcswebinfo.this)
                .setTitle(R.string.hint_title)
                .setMessage("当前正在上传图片,是否要确认取消上传？")
                .setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //点击“是”后执行的操作
                        tmp_cur_isuploading = 2;
                        progressupload.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.GONE);
                        progressupload.setMessage(getResources().getString(R.string.xcs_zdqx));
                        if (progressupload != null) progressupload.show();
                    }
                })
                .setNegativeButton(R.string.close_btn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //点击“否”后执行的操作
                        if (progressupload != null) progressupload.show();
                    }
                }).create();
        progressupload = new ProgressDialog(this);
        // Back on the upload dialog never reaches the activity. During an upload it asks to
        // cancel, after a cancel it is ignored, and otherwise the dialog is hidden rather than
        // dismissed.
        progressupload.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (tmp_cur_isuploading == 1) {
                        if (!d_cur_dialog.isShowing()) d_cur_dialog.show();
                    } else if (tmp_cur_isuploading == 2) {
                        return true;
                    } else if (progressupload.isShowing()) {
                        progressupload.setCanceledOnTouchOutside(true);
                        progressupload.hide();
                    }
                    return true;
                }
                return false;
            }
        });
        // The cancel button goes through the same confirmation as the back key.
        progressupload.setButton(DialogInterface.BUTTON_NEGATIVE, "取消上传", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!d_cur_dialog.isShowing()) d_cur_dialog.show();
            }
        });
        progressupload.setTitle(null);
        mWebmainView = findViewById(R.id.coop_h5dhwebmain_wv);
        mWeViewFM = findViewById(R.id.coop_h5dhwebmain_fmwv);
        // The cover view is configured only for mode 3. In other modes it keeps its default
        // settings and is never loaded.
        if (c_afferent_lyfs == 3) onwebviewfminit();
        ImageView img_h5dhwebmain_back = findViewById(R.id.img_h5dhwebmain_back);
        img_h5dhwebmain_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                closepub();
            }
        });
        ray_h5dhwebmain_bottom = findViewById(R.id.ray_h5dhwebmain_bottom);
        ray_h5dhwebmain_yjth = findViewById(R.id.ray_h5dhwebmain_yjth);
        // With no pictures yet, only the replace bar is shown. Once a list exists, the full bottom
        // menu takes its place. Message 5 switches them later when pictures arrive.
        if (c_afferent_piclist.length() == 0) {
            ray_h5dhwebmain_yjth.setVisibility(View.VISIBLE);
            ray_h5dhwebmain_bottom.setVisibility(View.GONE);
        } else {
            ray_h5dhwebmain_yjth.setVisibility(View.GONE);
            ray_h5dhwebmain_bottom.setVisibility(View.VISIBLE);
        }

        Button btn_h5dhwebmain_yjth = findViewById(R.id.btn_h5dhwebmain_yjth);
        btn_h5dhwebmain_yjth.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Without permission, a rationale dialog asks first, and request code 2003 is
                // handled in onRequestPermissionsResult. With permission, the picker opens in
                // replace-all mode up to the picture limit.
                if (!c_cur_ischunqx) {
                    Dialog qxDialog = new AlertDialog.Builder(H5xcswebinfo.this)
                            .setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.qx_write_title))
                            .setMessage(getResources().getString(R.string.qx_write_message))
                            .setPositiveButton(getResources().getString(R.string.qx_btn_queren),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            //点击“是”后执行的操作
                                            ActivityCompat.requestPermissions(H5xcswebinfo.this, new String[]{
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                            }, 2003);
                                        }
                                    })
                            .setNegativeButton(getResources().getString(R.string.qx_btn_quxiao),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            //点击“否”后执行的操作
                                        }
                                    }).create();
                    qxDialog.show();
                    qxDialog.setCanceledOnTouchOutside(false);
                } else {
                    readimgsel(1, c_pic_sum);
                }
            }
        });

        TextView txt_h5dhwebmain_dhcd_a = findViewById(R.id.txt_h5dhwebmain_dhcd_a);
        if (c_afferent_lyfs == 3) {
            txt_h5dhwebmain_dhcd_a.setText("更换图片");
        } else {
            txt_h5dhwebmain_dhcd_a.setText("更换模板");
        }
        RelativeLayout ray_h5dhwebmain_dhcd_a = findViewById(R.id.ray_h5dhwebmain_dhcd_a);
        ray_h5dhwebmain_dhcd_a.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // In mode 3 this entry changes pictures, except for synced albums. In the other
                // modes it opens the template picker, whose choice returns under request code
                // 1000.
                if (c_afferent_lyfs == 3) {
                    if (c_afferent_istb.equalsIgnoreCase("1")) {
                        ((pubapplication) getApplication()).showpubDialog(H5xcswebinfo.this, getResources().getString(R.string.hint_title), "对不起，同步过来的相册无法更换图片。");
                    } else {//判断读写权限
                        if (!c_cur_ischunqx) {
                            Dialog qxDialog = new AlertDialog.Builder(H5xcswebinfo.this)
                                    .setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.qx_write_title))
                                    .setMessage(getResources().getString(R.string.qx_write_message))
                                    .setPositiveButton(getResources().getString(R.string.qx_btn_queren),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    //点击“是”后执行的操作
                                                    ActivityCompat.requestPermissions(H5xcswebinfo.this, new String[]{
                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                            Manifest.permission.READ_EXTERNAL_STORAGE
                                                    }, 2003);
                                                }
                                            })
                                    .setNegativeButton(getResources().getString(R.string.qx_btn_quxiao),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    //点击“否”后执行的操作
                                                }
                                            }).create();
                            qxDialog.show();
                            qxDialog.setCanceledOnTouchOutside(false);
                        } else {
                            readscpic();
                        }
                    }
                } else {
                    ((pubapplication) getApplication()).c_cur_web_imgurl = "";
                    // The shared result field was cleared just before, so a value left from an
                    // earlier picker is not mistaken for this result.
                    Intent intentlist = new Intent();
                    intentlist.setClass(H5xcswebinfo.this, UserMBSel.class);
                    Bundle b = new Bundle();
                    b.putInt("c_go_lb", 10);
                    b.putString("c_go_sort", "");
                    b.putString("c_go_xlsort", "");
                    b.putString("c_go_type", "");
                    b.putString("c_go_id", "");
                    b.putString("c_go_yyid", "");
                    b.putString("c_go_price", "");
                    b.putInt("c_go_flag", 0);
                    b.putString("c_go_title", "");
                    b.putString("c_go_xcs", "");
                    b.putString("c_go_lysc", "");
                    b.putString("c_go_isfhzt", "");
                    intentlist.putExtras(b);
                    H5xcswebinfo.this.startActivityForResult(intentlist, 1000);
                }

            }
        });
        TextView txt_h5dhwebmain_jj_d = findViewById(R.id.txt_h5dhwebmain_jj_d);

        RelativeLayout ray_h5dhwebmain_dhcd_d = findViewById(R.id.ray_h5dhwebmain_dhcd_d);
        // The text-edit entry is hidden by default and shown only for templates that carry text.
        if (c_afferent_istxt.equalsIgnoreCase("1")) {
            txt_h5dhwebmain_jj_d.setVisibility(View.VISIBLE);
            ray_h5dhwebmain_dhcd_d.setVisibility(View.VISIBLE);
        }
        ray_h5dhwebmain_dhcd_d.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The edit screen gets the current album id and picture list. Its result comes
                // back under 1002 through shared preferences, not through the intent.
                c_tmp_isedittxt = false;
                Intent intent = new Intent();
                intent.setClass(H5xcswebinfo.this, H5dheditlist.class);
                Bundle b = new Bundle();
                b.putString("c_cur_xspid", c_afferent_xcsid);
                b.putString("c_cur_arrpic", c_afferent_piclist);
                b.putString("c_cur_arrtxt", "");
                b.putString("c_cur_arrcss", "");
                b.putInt("c_cur_pnum", 0);
                b.putString("c_cur_pts", "");
                b.putInt("c_cur_clfs", 3);
                intent.putExtras(b);
                H5xcswebinfo.this.startActivityForResult(intent, 1002);
            }
        });

        RelativeLayout ray_h5dhwebmain_dhcd_b = findViewById(R.id.ray_h5dhwebmain_dhcd_b);
        ray_h5dhwebmain_dhcd_b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((pubapplication) getApplication()).c_cur_web_bycs = "";
                ((pubapplication) getApplication()).c_cur_web_imgurl = "";
                // Both shared result fields were cleared just before, so the music choice returned
                // under 1001 is a fresh one.
                Intent intentlist = new Intent();
                intentlist.setClass(H5xcswebinfo.this, UserMBSel.class);
                Bundle b = new Bundle();
                b.putInt("c_go_lb", 9);
                b.putString("c_go_sort", "");
                b.putString("c_go_type", "");
                b.putString("c_go_id", "");
                b.putString("c_go_yyid", "");
                b.putString("c_go_price", "");
                b.putInt("c_go_flag", 1);
                b.putString("c_go_title", "");
                b.putString("c_go_lxurl", "");
                b.putString("c_go_lysc", "");
                b.putString("c_go_isfhzt", "2");
                intentlist.putExtras(b);
                H5xcswebinfo.this.startActivityForResult(intentlist, 1001);
            }
        });

        TextView txt_h5dhwebmain_jj_e = findViewById(R.id.txt_h5dhwebmain_jj_e);
        //帮助
        RelativeLayout ray_h5dhwebmain_dhcd_e = findViewById(R.id.ray_h5dhwebmain_dhcd_e);
        // Help is offered only in mode 3.
        if (c_afferent_lyfs == 3) {
            txt_h5dhwebmain_jj_e.setVisibility(View.VISIBLE);
            ray_h5dhwebmain_dhcd_e.setVisibility(View.VISIBLE);
        }
        ray_h5dhwebmain_dhcd_e.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The help text is filled with the free and member picture quotas held by the
                // application.
                String msgcontent = String.format(getResources().getString(R.string.sel_dgxchelp), ((pubapplication) getApplication()).c_cur_hyfy_mfnum, ((pubapplication) getApplication()).c_cur_hyfy_hynum);
                new AlertDialog.Builder(H5xcswebinfo.this)
                        .setTitle(R.string.nav_help)
                        .setMessage(msgcontent)
                        .setPositiveButton("问题反馈", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        //跳转到问题反馈页面
                                        Intent intent = new Intent();
                                        Bundle b = new Bundle();
                                        intent.setClass(H5xcswebinfo.this, UserYjfk.class);
                                        b.putString("c_go_txt", "我在制作动感相册《" + c_afferent_title + "》时出现了问题，内容如下：");
                                        b.putInt("c_go_lm", 0);
                                        b.putString("c_go_url", "");
                                        intent.putExtras(b);
                                        H5xcswebinfo.this.startActivity(intent);
                                    }
                                }
                        )
                        .setNegativeButton(R.string.close_btn, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();//显示
            }
        });


        ImageView img_h5dhwebmain_dhcd_c = findViewById(R.id.img_h5dhwebmain_dhcd_c);
        img_h5dhwebmain_dhcd_c.setImageResource(R.drawable.nav_share);
        TextView txt_h5dhwebmain_dhcd_c = findViewById(R.id.txt_h5dhwebmain_dhcd_c);
        txt_h5dhwebmain_dhcd_c.setText(getResources().getString(R.string.send_share));
        RelativeLayout ray_h5dhwebmain_dhcd_c = findViewById(R.id.ray_h5dhwebmain_dhcd_c);
        // Sharing is offered only in modes 1 and 3.
        if (c_afferent_lyfs == 1 || c_afferent_lyfs == 3) {
            ray_h5dhwebmain_dhcd_c.setVisibility(View.VISIBLE);
        } else {
            ray_h5dhwebmain_dhcd_c.setVisibility(View.GONE);
        }
        ray_h5dhwebmain_dhcd_c.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A user who is not logged in is sent to the login screen instead.
                if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                    Intent intent = new Intent();
                    intent.setClass(H5xcswebinfo.this, UserLogin.class);
                    H5xcswebinfo.this.startActivity(intent);
                } else {
                    if (c_afferent_lyfs == 3) {
                        if (c_tmp_isnopic) {
                            ((pubapplication) getApplication()).showpubDialog(H5xcswebinfo.this, getResources().getString(R.string.hint_title), "对不起，当前页面有丢失的图片，请先更新图片后再进行分享操作。\n提示：更换图片->重新更新所有图片");
                        } else {
                            // load_Thread has no work for case 4. This call only shows the loading
                            // overlay and posts message 4, which runs onreadshare on the main
                            // thread.
                            load_Thread(4, 1, "");
                        }
                    } else {
                        // The other modes can share only an opened album that already has an
                        // online id.
                        if (c_afferent_flag.equalsIgnoreCase("1") && c_afferent_xcsid.length() > 0) {
                            zhuheshareurl();
                        } else {
                            ((pubapplication) getApplication()).showpubDialog(H5xcswebinfo.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.xcs_sharehint));
                        }
                    }
                }
            }
        });

        RelativeLayout ray_h5dhwebmain_set = findViewById(R.id.ray_h5dhwebmain_set);
        ray_h5dhwebmain_set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Shows the settings panel. It closes through its own buttons or the back key.
                h5dhsetFramelayout.setVisibility(View.VISIBLE);
            }
        });
        RelativeLayout ray_h5dhwebmain_sc = findViewById(R.id.ray_h5dhwebmain_sc);
        ray_h5dhwebmain_sc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Mode 4 records by frame capture. Only the first two menu items start it, and
                // their index is passed on as the recording mode.
                if (c_afferent_lyfs == 4) {//素材生成
                    MMAlert.showAlert(H5xcswebinfo.this, getString(R.string.select_addfs), getResources().getStringArray(R.array.send_scsp_item), null, new MMAlert.OnAlertSelectId() {
                        @Override
                        public void onClick(int whichButton) {
                            if (whichButton < 2) webtoscmp4(whichButton);
                        }
                    });
                } else {
                    if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                        Intent intent = new Intent();
                        intent.setClass(H5xcswebinfo.this, UserLogin.class);
                        H5xcswebinfo.this.startActivity(intent);
                    } else {
                        // Generation needs user pictures and a fully loaded page. The first tap
                        // only starts the projection service and clears c_tmp_is_start. readscmp4
                        // is then reached from the 10086 result in onActivityResult, and later
                        // taps call it directly.
                        if (c_afferent_piclist.length() > 0) {
                            if (c_tmp_is_loadfinish) {
                                if (c_tmp_is_start) {
                                    c_tmp_is_start = false;
                                    //开始截屏
                                    MediaProjectionHelper.getInstance().startService(H5xcswebinfo.this);
                                } else {
                                    readscmp4();
                                }
                            } else {
                                ((pubapplication) getApplication()).showpubDialog(H5xcswebinfo.this, getResources().getString(R.string.hint_title), "对不起，正在加载动画素材，请稍等...");
                            }
                        } else {
                            ((pubapplication) getApplication()).showpubDialog(H5xcswebinfo.this, getResources().getString(R.string.hint_title), "对不起，请先替换成自己的图片才能生成视频。");
                        }
                    }
                }
            }
        });
        //判断类型
        if (c_afferent_lyfs == 4) {
            // Mode 4 layout: the bottom bar gets a fixed height and stays at the bottom, the
            // regular menu is hidden, and the template strip is shown.
            RelativeLayout.LayoutParams lp_dw = new RelativeLayout.LayoutParams(ray_h5dhwebmain_bottom.getLayoutParams());
            lp_dw.height = getResources().getDimensionPixelSize(R.dimen.photo_thum_115);
            lp_dw.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            ray_h5dhwebmain_bottom.setLayoutParams(lp_dw);
            lay_h5dhwebmain_dhcd.setVisibility(View.GONE);
            rlay_h5dhwebmain_ptmb.setVisibility(View.VISIBLE);

            mGridview_dgmb = (GridView) findViewById(R.id.gview_h5dhwebmain_ptmb);
            // Starts the strip at its first item.
            mGridview_dgmb.scrollTo(0, 0);
            mGridview_dgmb.setSelection(0);
            Button btn_h5dhwebmain_selimg = findViewById(R.id.btn_h5dhwebmain_selimg);
            btn_h5dhwebmain_selimg.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {//判断读写权限
                    // Same permission gate as the replace button, but a granted permission opens
                    // the edit menu instead of the picker.
                    if (!c_cur_ischunqx) {
                        Dialog qxDialog = new AlertDialog.Builder(H5xcswebinfo.this)
                                .setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.qx_write_title))
                                .setMessage(getResources().getString(R.string.qx_write_message))
                                .setPositiveButton(getResources().getString(R.string.qx_btn_queren),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                //点击“是”后执行的操作
                                                ActivityCompat.requestPermissions(H5xcswebinfo.this, new String[]{
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                                }, 2003);
                                            }
                                        })
                                .setNegativeButton(getResources().getString(R.string.qx_btn_quxiao),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                //点击“否”后执行的操作
                                            }
                                        }).create();
                        qxDialog.show();
                        qxDialog.setCanceledOnTouchOutside(false);
                    } else {
                        readscpic();
                    }
                }
            });
            Button btn_h5dhwebmain_selmp3 = findViewById(R.id.btn_h5dhwebmain_selmp3);
            btn_h5dhwebmain_selmp3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ((pubapplication) getApplication()).c_cur_web_bycs = "";
                    ((pubapplication) getApplication()).c_cur_web_imgurl = "";
                    // Same music picker request as the bottom menu entry, returning under 1001.
                    Intent intentlist = new Intent();
                    intentlist.setClass(H5xcswebinfo.this, UserMBSel.class);
                    Bundle b = new Bundle();
                    b.putInt("c_go_lb", 9);
                    b.putString("c_go_sort", "");
                    b.putString("c_go_type", "");
                    b.putString("c_go_id", "");
                    b.putString("c_go_yyid", "");
                    b.putString("c_go_price", "");
                    b.putInt("c_go_flag", 1);
                    b.putString("c_go_title", "");
                    b.putString("c_go_lxurl", "");
                    b.putString("c_go_lysc", "");
                    b.putString("c_go_isfhzt", "2");
                    intentlist.putExtras(b);
                    H5xcswebinfo.this.startActivityForResult(intentlist, 1001);
                }
            });
            //全部
            btn_h5dhwebmain_mball = findViewById(R.id.btn_h5dhwebmain_mball);
            // Each category button calls sortxlevent first, which resets all nine buttons, and
            // only then highlights itself. Swapping the two steps would leave no button
            // highlighted.
            btn_h5dhwebmain_mball.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    sortxlevent("");
                    btn_h5dhwebmain_mball.setTextColor(getResources().getColor(R.color.yellow_2));
                    btn_h5dhwebmain_mball.setBackgroundResource(R.drawable.plugin_camera_effect);
                }
            });
            btn_h5dhwebmain_mba = findViewById(R.id.btn_h5dhwebmain_mba);
            btn_h5dhwebmain_mba.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    sortxlevent("1");
                    btn_h5dhwebmain_mba.setTextColor(getResources().getColor(R.color.yellow_2));
                    btn_h5dhwebmain_mba.setBackgroundResource(R.drawable.plugin_camera_effect);
                }
            });
            btn_h5dhwebmain_mbb = findViewById(R.id.btn_h5dhwebmain_mbb);
            btn_h5dhwebmain_mbb.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    sortxlevent("2");
                    btn_h5dhwebmain_mbb.setTextColor(getResources().getColor(R.color.yellow_2));
                    btn_h5dhwebmain_mbb.setBackgroundResource(R.drawable.plugin_camera_effect);
                }
            });
            btn_h5dhwebmain_mbc = findViewById(R.id.btn_h5dhwebmain_mbc);
            btn_h5dhwebmain_mbc.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    sortxlevent("3");
                    btn_h5dhwebmain_mbc.setTextColor(getResources().getColor(R.color.yellow_2));
                    btn_h5dhwebmain_mbc.setBackgroundResource(R.drawable.plugin_camera_effect);
                }
            });
            btn_h5dhwebmain_mbd = findViewById(R.id.btn_h5dhwebmain_mbd);
            btn_h5dhwebmain_mbd.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    sortxlevent("4");
                    btn_h5dhwebmain_mbd.setTextColor(getResources().getColor(R.color.yellow_2));
                    btn_h5dhwebmain_mbd.setBackgroundResource(R.drawable.plugin_camera_effect);
                }
            });
            btn_h5dhwebmain_mbe = findViewById(R.id.btn_h5dhwebmain_mbe);
            btn_h5dhwebmain_mbe.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    sortxlevent("5");
                    btn_h5dhwebmain_mbe.setTextColor(getResources().getColor(R.color.yellow_2));
                    btn_h5dhwebmain_mbe.setBackgroundResource(R.drawable.plugin_camera_effect);
                }
            });
            btn_h5dhwebmain_mbf = findViewById(R.id.btn_h5dhwebmain_mbf);
            btn_h5dhwebmain_mbf.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    sortxlevent("6");
                    btn_h5dhwebmain_mbf.setTextColor(getResources().getColor(R.color.yellow_2));
                    btn_h5dhwebmain_mbf.setBackgroundResource(R.drawable.plugin_camera_effect);
                }
            });
            btn_h5dhwebmain_mbg = findViewById(R.id.btn_h5dhwebmain_mbg);
            btn_h5dhwebmain_mbg.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    sortxlevent("7");
                    btn_h5dhwebmain_mbg.setTextColor(getResources().getColor(R.color.yellow_2));
                    btn_h5dhwebmain_mbg.setBackgroundResource(R.drawable.plugin_camera_effect);
                }
            });
            btn_h5dhwebmain_mbh = findViewById(R.id.btn_h5dhwebmain_mbh);
            btn_h5dhwebmain_mbh.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    sortxlevent("8");
                    btn_h5dhwebmain_mbh.setTextColor(getResources().getColor(R.color.yellow_2));
                    btn_h5dhwebmain_mbh.setBackgroundResource(R.drawable.plugin_camera_effect);
                }
            });
            // Loads the first page of templates of every category. Message 6 then fills the strip.
            load_Thread(6, 0, "");
        } else {
            lay_h5dhwebmain_dhcd.setVisibility(View.VISIBLE);
            rlay_h5dhwebmain_ptmb.setVisibility(View.GONE);
        }

        //设置载入网页
        mWebmainView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Empty and blank URLs are swallowed. Returning true keeps the WebView from
                // navigating by itself in every case.
                if (url != null && url.length() != 0 && !url.equalsIgnoreCase("about:blank")) {
                    if (url.indexOf("tel:") < 0) {
                        // The reload marker rebuilds the page from the stored code instead of
                        // following the link.
                        if (url.indexOf("?wyx_dgxc_reload=") >= 0) {
                            readopenweb(2, 0);
                            return true;
                        } else if (((pubapplication) getApplication()).checkDomain(url)) {
                            //加载网页
                            mWebmainView.loadUrl(url);
                        } else {
                            // 站外地址交给系统浏览器，不在带 app_read_xcsdata 接口的页面里打开
                            openwebBrowser(url);
                        }
                    } else {
                        ((pubapplication) getApplication()).showpubDialog(H5xcswebinfo.this, getResources().getString(R.string.hint_title), "对不起，为了防止打扰用户，暂时无法直接拔打电话，谢谢。");
                    }
                }
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String c_img_url_load = request.getUrl().toString().toLowerCase();
                if (c_img_url_load.contains(c_tmp_img_locstr))
                    c_img_url_load = c_img_url_load.replace(c_tmp_img_locstr, "file://");
                c_img_url_load = c_img_url_load.toLowerCase();
                if (c_img_url_load.lastIndexOf(".jpg") > 0 || c_img_url_load.lastIndexOf(".jpeg") > 0 || c_img_url_load.lastIndexOf(".png") > 0 || c_img_url_load.lastIndexOf(".gif") > 0 || c_img_url_load.lastIndexOf(".bmp") > 0 || c_img_url_load.lastIndexOf(".heic") > 0 || c_img_url_load.lastIndexOf(".heif") > 0 || c_img_url_load.lastIndexOf(".webp") > 0) {
                    // Only file URLs are answered here. Network images fall through to the default
                    // loader at the end.
                    if (c_img_url_load.substring(0, 7).equalsIgnoreCase("file://")) {
                        c_img_url_load = c_img_url_load.replace("file://", "");
                        // Any query string is cut off before the path is used.
                        if (c_img_url_load.indexOf("?") > 0) {
                            String tmp_xlh = c_img_url_load.substring(c_img_url_load.indexOf("?") + 1);
                            c_img_url_load = c_img_url_load.substring(0, c_img_url_load.indexOf("?"));
                        }
                        try {
                            // Paths arrive percent-encoded. A failed decode keeps the raw path.
                            c_img_url_load = URLDecoder.decode(c_img_url_load.trim(), "UTF-8");
                        } catch (UnsupportedEncodingException e1) {
                        }
                        try {
                            int w;
                            // The descriptor stays null on the direct-path branch. Below Android
                            // 10, or for files inside the app's own directory, the path is read
                            // directly. Other files are opened through a media content Uri, and
                            // its descriptor is reused for the second decode.
                            FileDescriptor fileDescriptor = null;
                            BitmapFactory.Options op = new BitmapFactory.Options();
                            // inJustDecodeBounds如果设置为true仅仅返回图片实际的宽和高，宽和高是赋值给opts.outWidth、
                            op.inJustDecodeBounds = true;
                            //获取原生 Bitmap
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || c_img_url_load.indexOf(getPackageName()) > 0) {
                                BitmapFactory.decodeFile(c_img_url_load, op);
                            } else {
                                Uri uri = ((pubapplication) getApplication()).getImageContentUri(H5xcswebinfo.this, c_img_url_load);
                                try {
                                    ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
                                    fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                                    BitmapFactory.decodeFileDescriptor(fileDescriptor, null, op);
                                } catch (Exception e) {
                                }
                            }
                            // Sample factor and JPEG quality come from the larger side. Under 1000
                            // keeps full size at 100, under 2000 full size at 90, under 3000 half
                            // size at 98, under 4000 a third at 95, under 6000 a quarter at 90,
                            // otherwise a sixth at 88. Example: 2500x1800 gives factor 2 and
                            // quality 98.
                            w = op.outWidth;
                            int h = op.outHeight;
                            /*
                             * 设置缩放比例 ,数值越大，出来的图片越模糊
                             */
                            int ratio = 1;
                            int c_img_zl;
                            //根据图片大小计算出缩放比例
                            if (w < 6000 && h < 6000) {
                                c_img_zl = 90;
                                if (w < 4000 && h < 4000) {
                                    if (w < 3000 && h < 3000) {
                                        if (w < 2000 && h < 2000) {
                                            if (w < 1000 && h < 1000) {
                                                c_img_zl = 100;
                                            }
                                        } else {
                                            ratio = 2;
                                            c_img_zl = 98;
                                        }
                                    } else {
                                        ratio = 3;
                                        c_img_zl = 95;
                                    }
                                } else {
                                    ratio = 4;
                                }
                            } else {
                                ratio = 6;
                                c_img_zl = 88;
                            }
                            // The normal-quality choice adds one more sampling step, e.g. factor 2
                            // becomes 3.
                            if (c_cur_tmp_r.equalsIgnoreCase("18")) ratio++;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // inSampleSize设置缩放比例 变回bitmap  inSampleSize=4表示图片宽高都为原来的四分之一，即图片为原来的16分之一
                            options.inSampleSize = ratio;
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || c_img_url_load.indexOf(getPackageName()) > 0) {
                                // Every served picture is re-encoded as JPEG at the chosen
                                // quality, whatever its original format.
                                BitmapFactory.decodeFile(c_img_url_load, options).compress(Bitmap.CompressFormat.JPEG, c_img_zl, baos);
                            } else {
                                try {
                                    BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options).compress(Bitmap.CompressFormat.JPEG, c_img_zl, baos);
                                } catch (Exception e) {
                                }
                            }
                            // The reply carries the encoded bytes. In the content-Uri branch a
                            // failed decode is caught and leaves the stream empty. Other failures
                            // fall through to the default loader.
                            return new WebResourceResponse("image/jpg", "UTF-8", new ByteArrayInputStream(baos.toByteArray()));
                        } catch (Exception ex) {
                        }

                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Hides the loading overlay and replaces the page with an inline error page. The
                // asset base URL lets that page use the bundled image.
                closeloadshowpar(false);
                String errorHtml = "<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />" +
                        "<meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\">" +
                        "<title>network error</title></head><style>.wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}" +
                        ".gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}.gg h2{ font-size:14px; padding-bottom:5px; margin:0;}" +
                        ".gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}</style>" +
                        "<script languate=\"javascript\">function autoRefresh(){}</script><body style=\"background:#fff;\"><div class=\"wl\" onclick=\"javascript:autoRefresh();\"><div class=\"gg\">" +
                        "<h2>网络已断开</h2><em class=\"shezhi\">请连接网络后，再打开试试！</em></div></div></body></html>";//网络错误提示界面
                view.loadDataWithBaseURL("file:///android_asset/", errorHtml, "text/html; charset=UTF-8", null, null);//加载错误页面
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Every page start clears the finished flag and shows the loading overlay.
                c_tmp_is_loadfinish = false;
                closeloadshowpar(true);
                // When readscclmp4 asked for it, this page start begins the recording countdown.
                // The bar steps every duration×10 ms, so 100 steps span the whole animation (24 s
                // gives 240 ms per step), while a one-second timer counts up to the same duration.
                if (b_cur_iscrepic) {
                    b_cur_iscrepic = false;
                    // A new daemon timer is made for each run, because pubforlp cancels and clears
                    // it when time is up.
                    jsq_timer = new Timer(true);
                    int tmp_dhscnum = c_jt_curdhscnum;
                    c_tmp_num = 1;
                    pubforlptime(tmp_dhscnum * 10);
                    pubforlp(tmp_dhscnum);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                closeloadshowpar(false);
                c_tmp_is_loadfinish = true;
                //加载mp3
                if (tmp_cur_isscloading != 1) {
                    // Outside recording, the page is told to start its music and is given the page
                    // count.
                    mWebmainView.loadUrl("javascript:playMp3(1);jstoappxcssc(" + c_jt_sumpagenum + ");");
                }
                super.onPageFinished(view, url);
            }
        });
        //alert
        //下面这两个是重要项
        mWebmainView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view , String url, String message, final JsResult result) {
                // Page alerts become native dialogs. The dialog cannot be cancelled, so the result
                // is always confirmed through OK.
                new AlertDialog.Builder(H5xcswebinfo.this)
                        .setTitle(R.string.hint_title)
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

            //还有一个同样的方法是：onJsConfirm()
            @Override
            public boolean onJsConfirm(WebView view , String url, String message, final JsResult result) {
                // Confirm dialogs are answered through OK, the neutral Cancel button, or
                // dismissal. Each path resolves the result once.
                new AlertDialog.Builder(view.getContext())
                        .setTitle(R.string.hint_title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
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
            }//还有一个同样的方法是：onJsPrompt()
        });
        //此处进行触屏监听，判断是否双击事件
        if (c_afferent_lyfs == 3) {//只有是自定义的才可以进行截屏操作
            // Double-tap detection exists only in mode 3. The listener returns false, so the
            // WebView still receives every touch.
            mWebmainView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent ev) {
                    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                        // A double tap needs both earlier events and has to pass
                        // isConsideredDoubleTap. The capture also needs storage permission and a
                        // logged-in user.
                        if (mPreviousUpEvent != null && mCurrentDownEvent != null && isConsideredDoubleTap(mCurrentDownEvent, mPreviousUpEvent, ev)) {
                            if (c_cur_ischunqx && ((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {//如果双击，则生成封面图,并进行保存封面操作
                                webfmdraw(2);
                                // Marks the cover change as an unsaved edit for closepub and
                                // onreadshare.
                                c_tmp_selpic_where = 4;
                                ((pubapplication) getApplication()).showpubToast("双击截屏成功，截屏图片已自动保存成封面！");
                            }
                        }
                        // MotionEvent.obtain makes a copy, since the framework reuses the event
                        // object it passes in.
                        mCurrentDownEvent = MotionEvent.obtain(ev);
                    } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                        //这里会检测到屏幕被摁下后抬起来的动作，即松手了
                        mPreviousUpEvent = MotionEvent.obtain(ev);
                    }
                    return false;
                }
            });
        }
        // Main view settings: wide viewport with overview mode, autoplay without a user gesture,
        // file access and DOM storage. The page relies on these for its animation and music.
        WebSettings webSettings = mWebmainView.getSettings();
        webSettings.setLoadWithOverviewMode(true); //默认加载完页面放大到能全部显示
        webSettings.setUseWideViewPort(true);
        //网页可以自动打开新窗口
        webSettings.setSupportMultipleWindows(true);
        mWebmainView.getSettings().setUseWideViewPort(true);
        //激活app方法
        mWebmainView.addJavascriptInterface(new JsXcsInterface(this), "app_read_xcsdata");              //JS调用Android的方法
        // The bridge registered just above and JavaScript are both enabled before the first load
        // at the end of onCreate, so the page can call app_read_xcsdata as soon as it runs.
        webSettings.setJavaScriptEnabled(true);  //启用js
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setAllowFileAccess(true);
        //不显示网页的放大与缩小控件
        webSettings.setBuiltInZoomControls(false);
        //选项设置对本地存储的开关，是否打开本地存储被具体的应用根据情况进行自动触发
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // 滚动条覆盖在网页内容上
        mWebmainView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Mixed content is allowed, so a page loaded over https can still fetch http resources.
        mWebmainView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        String UserAgent = mWebmainView.getSettings().getUserAgentString();
        // Falls back to the app's default agent string if the WebView reports an empty one.
        if (UserAgent.length() == 0) UserAgent = ((pubapplication) getApplication()).c_moren_webuseragent;
        //增加标识符
        UserAgent = UserAgent + "wyx_dgxc_reload wyxokokok/" + getResources().getString(R.string.version) + ",c_app=a" + getResources().getString(R.string.name_lm);
        mWebmainView.getSettings().setUserAgentString(UserAgent);
        // First load of the page code fetched in onInitInic.
        readopenweb(2, 0);
        //TODO 设置通知栏标题内容
        NotificationHelper.setNotiContent(this);
        //TODO 通过Android5.0的捕捉屏幕方式获取像素
        MediaProjectionHelper.getInstance().setNotificationEngine(new MediaProjectionNotificationEngine() {
            // Builds the projection service's notification. It is ongoing and uses the same text
            // as ticker and content.
            @Override
            public Notification getNotification() {
                //TODO 自定义通知栏标题内容
                return NotificationHelper.getInstance().createSystem()
                        .setOngoing(true)
                        .setTicker("正在启动生成视频操作")
                        .setContentText("正在启动生成视频操作")
                        .setDefaults(Notification.DEFAULT_ALL).build();
            }
        });
    } //************************************** oncreate事件 ***********************************/

        // 接收信息
        private String c_afferent_locid = "";                    //对应表MY_DGXC c_locid

        private String c_afferent_pic = "";                      //分享图片

        /**
         * Compared with c_afferent_oldlocpic. A difference means a new cover must be uploaded
         * before sharing or saving online.
         */
        private String c_afferent_locpic = "";                   //分享本地图片，修改后

        private String c_afferent_oldlocpic = "";                //分享本地图片，修改前

        private String c_afferent_dgmbid = "";                   //模板ID

        /**
         * uploadwebdgxcpic sets "3" when every picture has an online URL and "2" after a cancel.
         * readlocimglist drops "3" back to "2" when new local pictures are added.
         */
        private String c_afferent_scflag = "0";                  //DGXC保存方式，2、3表示已上传云端

        // 修改的模板
        private String c_cru_tmp_mbid = "";                      //临时传值用的模板ID

        /**
         * The c_cru_tmp_* values are edits made in this session. When non-empty they take
         * precedence over the c_afferent_* values, and closepub and onreadshare treat them as
         * unsaved changes.
         */
        private String c_cru_tmp_mbmp3 = "";                     //临时传值用的模板MP3对应ID

        /**
         * Six-field parameter string built by the settings panel's confirm button or by a
         * successful payment result.
         */
        private String c_cru_tmp_mbcspz = "";                    //临时查询字符

        /**
         * First picture of the list, as a local path or web URL. It is the input of the cover
         * page.
         */
        private String c_cru_tmp_onepic = "";                    //临时传递图片

        //外部参数
        /******* 电子相册模板 ********/
        private DGMBAdapter mbadapter;

        //=====================================================================//
        private View loadshowFrameVIPlayout = null;        //选中为vip时的布局界面

        /**
         * Runs on the main looper, so worker threads and callbacks post their results here.
         * msg.what matches the case numbers used by load_Thread, plus codes 7, 11, 20, 30 and 32
         * sent from other paths.
         */
        private Handler load_handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2://展示参数已读取，生成分享封面
                        chk_frameh5dhset_szfmset.setChecked(!c_cru_tmp_pzisfm.equalsIgnoreCase("0"));
                        // The cover is rendered automatically only for a new mode-3 album that has
                        // a first picture.
                        if (c_afferent_lyfs == 3 && c_afferent_locid.length() == 0 && c_cru_tmp_onepic.length() > 0) {
                            readwebfm();
                        }
                        break;
                    case 3://上传完成
                        tmp_cur_isuploading = 0;
                        progressupload.setCanceledOnTouchOutside(true);
                        progressupload.dismiss();
                        // Sharing continues only when the upload step succeeded and every picture
                        // is online (scflag "3").
                        if (msg.getData().getBoolean("msg_a") && c_afferent_scflag.equalsIgnoreCase("3")) {
                            zhuheshareurl();
                        } else {
                            ((pubapplication) getApplication()).showpubDialog(H5xcswebinfo.this, getResources().getString(R.string.hint_title), "图片上传未完成，请稍后再试试。");
                        }
                        break;
                    case 4://分享
                        onreadshare();
                        break;
                    case 5://选择图片返回
                        String tmp_ret = msg.getData().getString("msg_a");
                        // The reply starts with "0", so indexOf is above 0 only when a marker
                        // follows it. ",2" means the list was rebuilt and the page reloads. ",1"
                        // means the first picture changed and the cover is redrawn.
                        if (tmp_ret.indexOf(",2") > 0) {
                            ray_h5dhwebmain_yjth.setVisibility(View.GONE);
                            ray_h5dhwebmain_bottom.setVisibility(View.VISIBLE);
                            readopenweb(2, 0);
                        }
                        if (tmp_ret.indexOf(",1") > 0 && c_afferent_lyfs == 3) {
                            readwebfm();
                        }
                        break;
                    case 6://模板列表
                        webdgxcdatatoxml(msg.getData().getString("msg_a"), "");
                        break;
                    case 7://封面图片已加载，截取封面
                        // Each picture served to the cover view posts this message. The one-second
                        // delay gives the page time to draw before the capture.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                webfmdraw(1);
                            }
                        }, 1000);
                        break;
                    case 11://视频生成完成
                        tmp_cur_isscloading = 0;
                        // Argument 1 deletes only the raw recording and keeps any downloaded
                        // music.
                        delloctmpvdo(1);
                        // Opens the player on the encoded file, passing this album's id, title,
                        // price and opened state.
                        Intent go_intent = new Intent(H5xcswebinfo.this, UserVedioPlay.class);
                        Bundle b_go = new Bundle();
                        b_go.putString("c_go_sppath", c_cur_vediopath);
                        b_go.putString("c_go_spfile", c_cur_locvediofile);
                        b_go.putString("c_go_sptype", "1");
                        b_go.putString("c_in_cjid", c_afferent_xcsid);
                        b_go.putString("c_in_type", "");
                        b_go.putString("c_in_title", c_afferent_title);
                        b_go.putString("c_in_price", c_afferent_price);
                        b_go.putBoolean("c_in_flag", c_afferent_flag.equalsIgnoreCase("1"));
                        b_go.putInt("c_in_fs", 4);
                        go_intent.putExtras(b_go);
                        startActivity(go_intent);
                        break;
                    case 20://视频生成失败
                        tmp_cur_isscloading = 0;
                        delloctmpvdo(1);
                        // Restores the menu and hides the recording overlay and bar before showing
                        // the reason.
                        lay_h5dhwebmain_dhcd.setVisibility(View.VISIBLE);
                        flay_h5dhwebmain_load.setVisibility(View.GONE);
                        lay_h5dhwebmain_lpProBar.setVisibility(View.GONE);
                        ((pubapplication) getApplication()).showpubDialog(H5xcswebinfo.this, getResources().getString(R.string.hint_title), msg.getData().getString("msg_a"));
                        break;
                    case 30://进度提示
                        // msg_f 2 targets the upload dialog. Any other value targets the
                        // generation dialog.
                        if (msg.getData().getInt("msg_f") == 2) {
                            progressupload.setMessage(msg.getData().getString("msg_a"));
                        } else {
                            progressDialog.setMessage(msg.getData().getString("msg_a"));
                        }
                        break;
                    case 32://录制时间到
                        pubforlpend();
                        break;
                }
                // Every message also hides the loading overlay, which is how the overlay shown by
                // load_Thread is taken down.
                closeloadshowpar(false);
            }
        };

        /**
         * Sets up the cover WebView. Links load in place, local pictures are served from disk with
         * size-based downscaling, and each served picture triggers a cover capture through message
         * 7.
         */
        private void onwebviewfminit(){
                mWeViewFM.setWebViewClient(new WebViewClient(){
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                view.loadUrl(url);
                                return true;}
                        @Override
                        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                                String tmp_qing = request.getUrl().toString();
                                // Unlike the main view, the URL keeps its case here.
                                if (tmp_qing.contains(c_tmp_img_locstr)){tmp_qing = tmp_qing.replace(c_tmp_img_locstr, "file://");}
                                if ((tmp_qing.lastIndexOf(".jpg") > 0 || tmp_qing.lastIndexOf(".jpeg") > 0 ||
                                        tmp_qing.lastIndexOf(".png") > 0 || tmp_qing.lastIndexOf(".gif") > 0 ||
                                        tmp_qing.lastIndexOf(".bmp") > 0 || tmp_qing.lastIndexOf(".heic") > 0 ||
                                        tmp_qing.lastIndexOf(".webp") > 0) && tmp_qing.substring(0, 7).equalsIgnoreCase("file://")) {
                                        tmp_qing = tmp_qing.replace("file://","");
                                        File imageFile;
                                        try {
                                                try {
                                                        tmp_qing = URLDecoder.decode(tmp_qing.trim(), "UTF-8");
                                                } catch (UnsupportedEncodingException ignored) {}
                                                imageFile = new File(tmp_qing);
                                                // A missing file marks the album as having lost
                                                // pictures, and the bundled placeholder is served
                                                // instead.
                                                if (!imageFile.exists()) {
                                                        c_tmp_isnopic = true;
                                                        Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.no_pic,null)).getBitmap();
                                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                                        byte[] byteArray = stream.toByteArray();
                                                        ByteArrayInputStream bis = new ByteArrayInputStream(byteArray);
                                                        return new WebResourceResponse("image/jpeg", "UTF-8", bis);
                                                }else{
                                                        // 先只读取图片尺寸
                                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                                        options.inJustDecodeBounds = true;
                                                        FileDescriptor fileDescriptor = null;
                                                        // On Android 10 and above, files outside the app's
                                                        // own directory are opened through a content Uri.
                                                        if (Build.VERSION.SDK_INT >= 29 &&
                                                                tmp_qing.indexOf(getPackageName())<=0){
                                                                pubapplication rslanuri = (pubapplication)getApplication();
                                                                Uri tmp_cur_imgpath = rslanuri.getImageContentUri(H5xcswebinfo.this, tmp_qing);
                                                                try {
                                                                        ParcelFileDescriptor parcelFileDescriptor =
                                                                                getContentResolver().openFileDescriptor(tmp_cur_imgpath, "r");
                                                                        fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                                                                }catch (Exception ignored) {}
                                                                try {
                                                                        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                                                                } catch (Exception ignored) {}
                                                        } else{BitmapFactory.decodeFile(tmp_qing, options);}
                                                        int width = options.outWidth;
                                                        int height = options.outHeight;
                                                        // 按尺寸确定缩放倍数和压缩质量
                                                         int inSampleSize = 1, tmp_tmphtc = 100;
                                                         // The thresholds use >= on either side: 6000 gives a
                                                         // sixth at 88, 4000 a quarter at 90, 3000 a third at
                                                         // 95, 2000 half at 98, and 1000 full size at 90,
                                                         // while anything smaller stays full size at 100.
                                                         // Example: 4200x3000 gives factor 4 and quality 90.
                                                         if (width >= 6000 || height >= 6000){
                                                                 tmp_tmphtc = 88;inSampleSize = 6;
                                                         }else if(width >= 4000 || height >= 4000){
                                                                 tmp_tmphtc = 90;inSampleSize = 4;
                                                         }else if(width >= 3000 || height >= 3000){
                                                                 tmp_tmphtc = 95;inSampleSize = 3;
                                                         }else if(width >= 2000 || height >= 2000){
                                                                 tmp_tmphtc = 98;inSampleSize = 2;
                                                         }else if(width >= 1000 || height >= 1000){
                                                                 tmp_tmphtc = 90;
                                                         }
                                                        BitmapFactory.Options optionsb = new BitmapFactory.Options();
                                                        optionsb.inSampleSize = inSampleSize;
                                                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                                        if (Build.VERSION.SDK_INT >= 29 &&
                                                                tmp_qing.indexOf(getPackageName())<=0){
                                                                try {
                                                                        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, optionsb);
                                                                        bitmap.compress(Bitmap.CompressFormat.JPEG, tmp_tmphtc, stream);
                                                                }catch (Exception ignored) {}
                                                        }else{Bitmap bitmap = BitmapFactory.decodeFile(tmp_qing, optionsb);
                                                                bitmap.compress(Bitmap.CompressFormat.JPEG, tmp_tmphtc, stream);}
                                                        WebResourceResponse response = new WebResourceResponse("image/jpg", "UTF-8",
                                                                new ByteArrayInputStream(stream.toByteArray()));
                                                        // Posting message 7 makes the handler capture the
                                                        // cover one second later.
                                                        Message message = new Message();
                                                        message.what = 7;
                                                        load_handler.sendMessage(message);
                                                        return response;
                                                }
                                        } catch (Exception ignored) {}
                                }
                                // Everything else, including non-picture and network URLs, uses
                                // the default loader.
                                return super.shouldInterceptRequest(view,request);
                        }
                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {super.onPageStarted(view, url, favicon);}
                        @Override
                        public void onPageFinished(WebView view, String url) {super.onPageFinished(view, url);}
                        // Load errors in the cover view are ignored.
                        @Override
                        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        }
                });
                mWeViewFM.setWebChromeClient(new WebChromeClient(){
                        @Override
                        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                                // Same alert and confirm handling as the main view.
                                new AlertDialog.Builder(H5xcswebinfo.this).setTitle(R.string.hint_title).setMessage(message).setPositiveButton(android.R.string.ok,
                                                        new DialogInterface.OnClickListener()
                                        {public void onClick(DialogInterface dialog, int which)
                                        {result.confirm();}})
                                        .setCancelable(false).create().show();
                                return true;}
                        @Override
                        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                                new AlertDialog.Builder(view.getContext()).setTitle(R.string.hint_title).setMessage(message).setPositiveButton(android.R.string.ok,
                                                new DialogInterface.OnClickListener()
                                {public void onClick(DialogInterface dialog, int which)
                                {result.confirm();}}).setNeutralButton(android.R.string.cancel,
                                                new DialogInterface.OnClickListener()
                                {public void onClick(DialogInterface dialog, int which)
                                {result.cancel();}}).setOnCancelListener(new DialogInterface.OnCancelListener()
                                {public void onCancel(DialogInterface dialog)
                                {result.cancel();}}).create().show();
                                return true;}
                });
                mWeViewFM.getSettings().setJavaScriptEnabled(true);    //支持js
                mWeViewFM.getSettings().setBuiltInZoomControls(true);  //设置内置的缩放控件
                mWeViewFM.getSettings().setDomStorageEnabled(true);    //设置启用或禁用文档对象模型存储API
                mWeViewFM.getSettings().setGeolocationEnabled(true);   //启用地理定位
                mWeViewFM.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
                mWeViewFM.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);  // web http https 混合
                String ua = mWeViewFM.getSettings().getUserAgentString();
                if (ua.length() == 0){ua = ((pubapplication)getApplication()).c_moren_webuseragent;}
                // The agent string gets the version marker but not the reload marker used by the
                // main view.
                ua = ua + " wyxokokok/"+ getResources().getString(R.string.version)+",c_app=a"+ getResources().getString(R.string.name_lm);
                mWeViewFM.getSettings().setUserAgentString(ua);
                // onwebviewfminit runs inside onInitInic, before onCreate starts load_Thread(2),
                // which is what sets c_cru_tmp_onepic. At startup this check therefore finds it
                // empty, and the cover is rendered from message 2 instead.
                if (c_cru_tmp_onepic.length()>0 && c_afferent_locid.length()==0){
                        readwebfm();
                }
        }

        //设置gridView属性
        private void setmodeGridView(float density,int mbgvnum) {
                // Width is 70 dp per template, so every item fits in one row. Example: 10
                // templates at density 3 give 2100 px.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (mbgvnum*70*density), LinearLayout.LayoutParams.MATCH_PARENT);
                mGridview_dgmb.setLayoutParams(params);                        // 设置GridView的布局属性
                // Columns are 65 dp, leaving room for the 5 px spacing within each 70 dp slot.
                mGridview_dgmb.setColumnWidth((int) (65 * density));        // 设置列表项宽
                mGridview_dgmb.setHorizontalSpacing(5);                        // 设置列表项水平间距
                mGridview_dgmb.setStretchMode(GridView.NO_STRETCH);
                mGridview_dgmb.setNumColumns(mbgvnum);                        // 设置列数量
                // A new adapter is built each time, replacing any previous list.
                mbadapter = new DGMBAdapter(H5xcswebinfo.this);
                mGridview_dgmb.setAdapter(mbadapter);
        }

        //分类事件
        private void sortxlevent(String sort){
                // All nine category buttons are reset to the plain look before the caller
                // highlights one.
                btn_h5dhwebmain_mball.setBackgroundResource(R.drawable.plugin_camera); btn_h5dhwebmain_mball.setTextColor(getResources().getColor(R.color.white_n));
                btn_h5dhwebmain_mba.setBackgroundResource(R.drawable.plugin_camera);   btn_h5dhwebmain_mba.setTextColor(getResources().getColor(R.color.white_n));
                btn_h5dhwebmain_mbb.setBackgroundResource(R.drawable.plugin_camera);   btn_h5dhwebmain_mbb.setTextColor(getResources().getColor(R.color.white_n));
                btn_h5dhwebmain_mbc.setBackgroundResource(R.drawable.plugin_camera);   btn_h5dhwebmain_mbc.setTextColor(getResources().getColor(R.color.white_n));
                btn_h5dhwebmain_mbd.setBackgroundResource(R.drawable.plugin_camera);   btn_h5dhwebmain_mbd.setTextColor(getResources().getColor(R.color.white_n));
                btn_h5dhwebmain_mbe.setBackgroundResource(R.drawable.plugin_camera);   btn_h5dhwebmain_mbe.setTextColor(getResources().getColor(R.color.white_n));
                btn_h5dhwebmain_mbf.setBackgroundResource(R.drawable.plugin_camera);   btn_h5dhwebmain_mbf.setTextColor(getResources().getColor(R.color.white_n));
                btn_h5dhwebmain_mbg.setBackgroundResource(R.drawable.plugin_camera);   btn_h5dhwebmain_mbg.setTextColor(getResources().getColor(R.color.white_n));
                btn_h5dhwebmain_mbh.setBackgroundResource(R.drawable.plugin_camera);   btn_h5dhwebmain_mbh.setTextColor(getResources().getColor(R.color.white_n));
                // Loads the chosen category with the overlay shown. Message 6 then rebuilds the
                // strip.
                load_Thread(6,1,sort);
        }
        //读取分享照片
        private void readimgsel(final int where,final int num){
                // The mode is kept for readlocimglist, which reads it on the worker thread after
                // the picker returns.
                c_tmp_selpic_where = where;
                // Clears the missing-picture flag, since the new selection replaces the lost
                // files.
                c_tmp_isnopic = false;
                // Results come back under request code 2002 as a list of paths.
                ImageSelector.builder()
                        .useCamera(false) // 设置是否使用拍照
                        .setSingle(false)  //设置是否单选
                        .canPreview(false) //是否可以预览照片
                        .setMaxSelectCount(num) // 图片的最大选择数量
                        .start(H5xcswebinfo.this, 2002); // 打开相册
        }

        //编辑分享图片或者上传图片
        private void readscpic() {
                // Item 0 replaces all pictures and is blocked once pictures are online. Item 1
                // adds more pictures.
                MMAlert.showAlert(H5xcswebinfo.this, getResources().getString(R.string.nav_editpic),getResources().getStringArray(R.array.select_dgxcsel_item), null,
                        new MMAlert.OnAlertSelectId() {
                                @Override
                                public void onClick(int whichButton) {
                                        if (whichButton == 0){
                                                if (c_afferent_scflag.equalsIgnoreCase("2") || c_afferent_scflag.equalsIgnoreCase("3")){
                                                        ((pubapplication)getApplication()).showpubDialog(H5xcswebinfo.this,getResources().getString(R.string.hint_title),
                                                                "对不起，图片已上传云端，无法重新更换所有图片，您可以选择插入图片方式。");
                                                }else{readimgsel(1,c_pic_sum);}
                                        }
                                        else if (whichButton == 1){
                                                // Adds only the remaining slots, e.g. a limit of 30
                                                // with a page count of 21 lets 9 more be picked.
                                                if (c_jt_sumpagenum<c_pic_sum) {
                                                        readimgsel(2,c_pic_sum - c_jt_sumpagenum);
                                                }else{
                                                        ((pubapplication)getApplication()).showpubDialog(H5xcswebinfo.this,
                                                                getResources().getString(R.string.hint_title),"对不起，图片已达上限，最多能选"+c_pic_sum+"张图片");
                                                }
                                        }
                                }
                        });
        }

        //读取分享页面照片
        private void readwebfm(){
                String tmp_cur_onepic1 = c_cru_tmp_onepic;
                String tmp_cur_onepic = c_cru_tmp_onepic;
                // Local paths get the marker prefix, so the cover view's interceptor serves them.
                // Web addresses are passed on as they are.
                if (!tmp_cur_onepic1.substring(0, 7).toLowerCase().equalsIgnoreCase("http://")
                        && !tmp_cur_onepic1.substring(0, 8).toLowerCase().equalsIgnoreCase("https://")){
                        tmp_cur_onepic = c_tmp_img_locstr + tmp_cur_onepic1;
                }
                // Cover page URL: web domain, cover page path, template id and the first picture.
                String erurl=((pubapplication)getApplication()).c_cur_wby_domain + ((pubapplication)getApplication()).c_read_dgxc_fmshow
                        +"?c_mbid=" + c_afferent_dgmbid +"&c_pic="+tmp_cur_onepic;
                // Only allowed domains are loaded. Any other domain gets an inline notice page.
                if (((pubapplication)getApplication()).checkDomain(erurl)){
                        mWeViewFM.loadUrl(erurl);
                }else {
                        String errorHtml = "<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\"><title>network error</title></head>"
                                + "<style>.wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}.gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}.gg h2{ font-size:14px; padding-bottom:5px; margin:0;}.gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}</style>"
                                + "<body style=\"background:#fff;\"><div class=\"wl\"><div class=\"gg\"><h2>非法域名访问</h2><em class=\"shezhi\">如果是正常访问请联系客服帮助解决。</em></div></div></body></html>";
                        mWeViewFM.loadDataWithBaseURL("file:///android_asset/",errorHtml,"text/html; charset=UTF-8", null,null);}
        }

        //判断双击相关
        private boolean isConsideredDoubleTap(
                MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown) {
                // The second down must come within 200 ms of the first up.
                final int deltaMaxTime = 200;
                if (secondDown.getEventTime() - firstUp.getEventTime() > deltaMaxTime) {return false;}
                int deltaX = (int) firstUp.getX() - (int) secondDown.getX();
                int deltaY = (int) firstUp.getY() - (int) secondDown.getY();
                // The distance is compared squared, e.g. an offset of 30 and 40 gives 2500, below
                // 10000, so it counts.
                final int slopSquare = 100*100;
                return (deltaX * deltaX + deltaY * deltaY < slopSquare);
        }

        /**
         * Share flow. A new album first gets a local row. Members (vip 1, 2, 5 or 6) and opened
         * albums can share: if every picture is online, pending edits are synced and the send
         * screen opens, otherwise the user is asked to upload. Everyone else sees the member panel
         * or the payment screen.
         */
        private void onreadshare(){
                boolean tmp_bs = true;
                // createdgxcdata's result decides whether the flow continues.
                if (c_afferent_locid.length()==0){tmp_bs = createdgxcdata();
                } if (tmp_bs){
                        if (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
                                || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                                || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
                                || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
                                || c_afferent_flag.equalsIgnoreCase("1")){
                                // Upload state "3" means every picture is already online.
                                if (c_afferent_scflag.equalsIgnoreCase("3")) {
                                        // Edits are synced only when something changed in this
                                        // session.
                                        if (!c_cru_tmp_mbid.isEmpty() || !c_cru_tmp_mbmp3.isEmpty() || !c_cru_tmp_mbcspz.isEmpty() || c_tmp_selpic_where > 0){
                                                if (c_afferent_locpic.length()>0 && !c_afferent_oldlocpic.equalsIgnoreCase(c_afferent_locpic)){
                                                        //分享图片已修改
                                                        String tmp_pre_img = c_afferent_pic;
                                                        // The new cover is uploaded as a cover picture. An
                                                        // empty result keeps the previous address.
                                                        c_afferent_pic = uploadaliyunoss(c_afferent_locpic,2);    //上传分享图片
                                                        if (c_afferent_pic.length()>0) {
                                                                String tmp_dgup = "/dgxc/" + ((pubapplication)getApplication()).c_pub_cur_user.toLowerCase()+"/"+ c_afferent_xcsid+ "/";
                                                                if (tmp_pre_img.toLowerCase().indexOf(tmp_dgup)>0){
                                                                        ((pubapplication)getApplication()).deluserfilesdk(tmp_pre_img,2);//删除原始文件
                                                                }
                                                        }else{c_afferent_pic=tmp_pre_img;}
                                                }dgxceditwebdata();editdgxcdata();     //修改DGXC,修改MY_DGXC
                                        }zhuheshareurl();                   //等修改结束后,调转到分享页面
                                }else{
                                        // Pictures still on the phone have to be uploaded first.
                                        // The upload runs in load_Thread case 3, and message 3
                                        // then continues to sharing.
                                        new AlertDialog.Builder(H5xcswebinfo.this).setTitle(R.string.hint_title).setMessage("当前展示的图片是在你本地手机上，需上传至云端好友才能查看，现在是否上传图片？").setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener(){
                                                        public void onClick(DialogInterface dialog, int which){
                                                                Message message = new Message();
                                                                message.what = 30;
                                                                Bundle bundle = new Bundle();
                                                                bundle.putInt("msg_f", 2);
                                                                bundle.putString("msg_a", "正在上传图片，请稍等...");
                                                                message.setData(bundle);
                                                                load_handler.sendMessage(message);
                                                                progressupload.setCanceledOnTouchOutside(false);progressupload.show();
                                                                // The upload flag is set before the worker starts,
                                                                // so the dialog's back key asks for confirmation at
                                                                // once.
                                                                tmp_cur_isuploading = 1;load_Thread(3,0,"");
                                                        }}
                                        ).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                }}).create().show();
                                }
                        }else{if (((pubapplication)getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") >0){
                                // When the application's menu flags include the member-service
                                // marker, the member panel is shown. Otherwise the payment screen
                                // opens directly.
                                loadshowFrameVIPlayout.setVisibility(View.VISIBLE);
                        }else{jumpxcjspay();}}
                }else{((pubapplication)getApplication()).showpubDialog(this,getResources().getString(R.string.hint_title),
                                "操作异常！请重新操作试试。");}
        }

    /**
     * Background music URL from the caller. Music picked in this session (c_cru_tmp_mbmp3) takes
     * precedence wherever both are read.
     */
    private String c_afferent_dgmp3 = "";

    /**
     * 合成分享必须属性
     */
    private void zhuheshareurl() {
        String c_tmpurl = "";
        // The signature hashes a fixed prefix plus the xcs id, so the same id always gives the
        // same share token.
        String c_sharemd5 = MD5.lowMD5("read_xcs_share_" + c_afferent_xcsid);
        // The share path joins mode, id and signature with underscores, e.g. mode 3 with id 123
        // ends in 3_123_ followed by the hash.
        c_tmpurl = ((pubapplication) getApplication()).c_cur_dgxc_domain
                + ((pubapplication) getApplication()).c_read_xcs_dgxc + "/" + c_afferent_lyfs
                + "_" + c_afferent_xcsid + "_" + c_sharemd5 + "";
        c_tmpurl += "?c_app=a" + getResources().getString(R.string.name_lm);//应用名称
        //来自会员
        if (!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
            // The user id is added only when the user's grade is not "0".
            c_tmpurl += "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
        }
        //会员用户名称
        if (((pubapplication) getApplication()).c_pub_cur_name.length() > 0) {
            //编码用户名称
            String c_tmpurlname = "";
            // If UTF-8 encoding fails, the user name stays empty and only "&c_uname=" is appended.
            try {
                c_tmpurlname = URLEncoder.encode(((pubapplication) getApplication()).c_pub_cur_name, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            c_tmpurl += "&c_uname=" + c_tmpurlname;
        }
        //头像
        c_tmpurl += "&c_upic=" + ((pubapplication) getApplication()).c_pub_cur_pic + "";
        // The assembled URL is handed directly to the share routine.
        readopensend(c_tmpurl);//直接发送到分享
    }

    /**
     * 配置WEB
     */
    private void readopenweb(int lyfs, int w) {
        //合成第三方插件信息
        c_tmp_web_dhcode = c_tmp_web_dhcode.replace("ImgList='';", "ImgList='" + jsstr(c_afferent_piclist) + "';");
        //修改音频到合成信息
        if (c_cru_tmp_mbmp3.length() > 0) {
            // A per-session mp3 takes precedence over the passed-in mp3. When both are empty, the
            // placeholder div is left unchanged.
            c_tmp_web_dhcode = c_tmp_web_dhcode.replace("<div id='app_js_changeMp3'></div>",
                    "<script type=\"text/javascript\">mp3url='" + jsstr(c_cru_tmp_mbmp3) + "';</script>");
        } else if (c_afferent_dgmp3.length() > 0) {
            // Each replace acts only while its placeholder is still present. After the first call
            // the placeholder is gone from c_tmp_web_dhcode, so callers that change the list or
            // music rebuild the code with readwebdhshowdata first.
            c_tmp_web_dhcode = c_tmp_web_dhcode.replace("<div id='app_js_changeMp3'></div>",
                    "<script type=\"text/javascript\">mp3url='" + jsstr(c_afferent_dgmp3) + "';</script>");
        }
        //打开WEBMAIN
        mWebmainView.loadDataWithBaseURL("file:///android_asset/", c_tmp_web_dhcode,
                "text/html; charset=UTF-8", null, null);
    }

    /**
     * 转义为JS单引号字符串内容
     */
    private static String jsstr(String s) {
        // String.valueOf turns a null argument into the text "null", so a null input never throws
        // here.
        String v = String.valueOf(s);
        // The capacity is only a starting size. Escaped characters grow the builder.
        StringBuilder sb = new StringBuilder(v.length());
        for (int i = 0; i < v.length(); i++) {
            char ch = v.charAt(i);
            if (ch == '\\' || ch == '\'' || ch == '"' || ch == '<' || ch == '>' || ch == '&'
                    || ch < 0x20 || ch == 0x2028 || ch == 0x2029) {
                sb.append(String.format("\\u%04x", (int) ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

	/**
	 * List price of the album. "0" means free, which also lets the web-page box be cleared without
	 * payment.
	 */
	private String c_afferent_price = "0";

	/**
	 * Speed multiplier as text, "" for the default. The settings dialog writes it and the
	 * parameter string carries it.
	 */
	private String c_cru_tmp_pzydsd = "";

	/**
	 * Start delay in milliseconds as text. "0" means no delay and "" the default.
	 */
	private String c_cru_tmp_pzkssj = "";

	/**
	 * Seconds each picture is shown, as text. "" means the default.
	 */
	private String c_cru_tmp_pzjgsj = "";

	/**
	 * Cover flag: 0 no picture chosen, 1 picture chosen, 2 first picture of the album.
	 */
	private String c_cru_tmp_pzisfm = "0";

	/**
	 * Cover value chosen through the picker under 1004. It is copied into c_cru_tmp_pzisfm only
	 * while its box is ticked.
	 */
	private String c_cru_tmp_pzisfm_value = "0";

	/**
	 * Web-page flag written into the parameter string. It becomes "0" when its box is unticked.
	 */
	private String c_cru_tmp_pziswy = "1";

	/**
	 * Value returned by the picker under 1005, used when its box is ticked.
	 */
	private String c_cru_tmp_pziswy_value = "1";

	/**
	 * Title box of the settings panel. readwebdhshowdata reads it on every rebuild.
	 */
	EditText edt_frameh5dhset_title;

	/****** H5网页 *****/
	CheckBox chk_frameh5dhset_szfmset;

	/**
	 * Unticking it is blocked for unpaid priced albums in mode 3.
	 */
	CheckBox chk_frameh5dhset_szwyset;

	CheckBox chk_frameh5dhset_pyset;

	/**
	 * FFmpeg bitrate option, including its leading space.
	 */
	String c_jt_bv;

	/**
	 * Item lists of the four settings dialogs, filled in onCreate.
	 */
	private String[] dxsl_choices, ydsd_choices, jgsj_choices, kssj_choices;

	/**
	 * Wires up the display-settings panel. Each button's label is first set from the current
	 * c_cru_tmp_* value, then its click handler lets the user pick a new one. Choices made in the
	 * dialogs are written to the fields at once. Only the confirm button rebuilds c_cru_tmp_mbcspz
	 * from them.
	 */
	private void onScspPageInit() {
		((TextView) h5dhsetFramelayout.findViewById(R.id.txttitle_frameh5dhset))
				.setText("展示参数设置");
		ImageView c_close_btn = (ImageView) h5dhsetFramelayout
				.findViewById(R.id.bth_del_frameh5dhset);
		c_close_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Closing only hides the panel. Choices already made in the dialogs stay in the
				// fields, but no new settings string is built.
				h5dhsetFramelayout.setVisibility(View.GONE);
				if (tmp_cur_imm.isActive()) {
					tmp_cur_imm.hideSoftInputFromWindow(
							arg0.getApplicationWindowToken(), 0); // 隐藏键盘
				}
			}
		});
		((RadioGroup) findViewById(R.id.rdo_frameh5dhset_fs))
				.setVisibility(View.GONE);

		edt_frameh5dhset_title = (EditText) h5dhsetFramelayout
				.findViewById(R.id.edt_frameh5dhset_title);
		// Prefilled with the album title. The confirm button copies it back to the title bar.
		edt_frameh5dhset_title.setText(c_afferent_title);
		((LinearLayout) h5dhsetFramelayout
				.findViewById(R.id.lay_frameh5dhset_selmp3))
				.setVisibility(View.GONE);
		((TextView) h5dhsetFramelayout
				.findViewById(R.id.txt_frameh5dhset_timehint))
				.setVisibility(View.GONE);

		((TextView) h5dhsetFramelayout
				.findViewById(R.id.txt_frameh5dhset_smhint))
				.setText("参数设置说明：\n移动速度：表示动画及图片移动时的速度；\n每张秒数：表示图片展示时的时间间隔秒数；\n加载延长：表示相册刚加载时的延长时间；\n根据上面的设置动画移动速度和图片展示间隔时间来展示动感相册效果");
		((TextView) h5dhsetFramelayout
				.findViewById(R.id.txt_frameh5dhset_pshint)).setText("移动速度：");
		final Button edt_frameh5dhset_ps = (Button) h5dhsetFramelayout
				.findViewById(R.id.edt_frameh5dhset_ps);
		// The default label is set first, and the switch below replaces it only for a known value.
		edt_frameh5dhset_ps.setText("默认移动速度");
		// The match is on the exact string, so a value such as "1.0" matches no case and keeps the
		// default label. The strings must stay the same as those set in the dialog below.
		if (c_cru_tmp_pzydsd.length() > 0) {
			switch (c_cru_tmp_pzydsd) {
			case "0.2":
				edt_frameh5dhset_ps.setText("加快 3 倍");
				break;
			case "0.5":
				edt_frameh5dhset_ps.setText("加快 2 倍");
				break;
			case "0.6":
				edt_frameh5dhset_ps.setText("加快 1.5 倍");
				break;
			case "0.8":
				edt_frameh5dhset_ps.setText("加快 1.2 倍");
				break;
			case "1":
				edt_frameh5dhset_ps.setText("正常速度");
				break;
			case "1.5":
				edt_frameh5dhset_ps.setText("放慢 1.5 倍");
				break;
			case "2":
				edt_frameh5dhset_ps.setText("放慢 2 倍");
				break;
			case "2.5":
				edt_frameh5dhset_ps.setText("放慢 2.5 倍");
				break;
			case "3":
				edt_frameh5dhset_ps.setText("放慢 3 倍");
				break;
			}
		}
		// Picks a speed from ydsd_choices. The choice is written to the field at once but only
		// used after confirm.
		edt_frameh5dhset_ps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(H5xcswebinfo.this)
						.setIcon(android.R.drawable.ic_menu_more)
						.setTitle("请选择图片展示时的移动速度：")
						.setItems(ydsd_choices,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Cases must follow the order of ydsd_choices. Index 0
										// clears the value to mean the default speed, and indexes
										// 1 to 9 hold the multipliers. Below 1 speeds up, above 1
										// slows down.
										switch (which) {
										case 0:
											c_cru_tmp_pzydsd = "";
											edt_frameh5dhset_ps
													.setText("默认移动速度");
											break;
										case 1:
											c_cru_tmp_pzydsd = "0.2";
											edt_frameh5dhset_ps
													.setText("加快 3 倍");
											break;
										case 2:
											c_cru_tmp_pzydsd = "0.5";
											edt_frameh5dhset_ps
													.setText("加快 2 倍");
											break;
										case 3:
											c_cru_tmp_pzydsd = "0.6";
											edt_frameh5dhset_ps
													.setText("加快 1.5 倍");
											break;
										case 4:
											c_cru_tmp_pzydsd = "0.8";
											edt_frameh5dhset_ps
													.setText("加快 1.2 倍");
											break;
										case 5:
											c_cru_tmp_pzydsd = "1";
											edt_frameh5dhset_ps.setText("正常速度");
											break;
										case 6:
											c_cru_tmp_pzydsd = "1.5";
											edt_frameh5dhset_ps
													.setText("放慢 1.5 倍");
											break;
										case 7:
											c_cru_tmp_pzydsd = "2";
											edt_frameh5dhset_ps
													.setText("放慢 2 倍");
											break;
										case 8:
											c_cru_tmp_pzydsd = "2.5";
											edt_frameh5dhset_ps
													.setText("放慢 2.5 倍");
											break;
										case 9:
											c_cru_tmp_pzydsd = "3";
											edt_frameh5dhset_ps
													.setText("放慢 3 倍");
											break;
										}
									}
								})
						.setNegativeButton(R.string.quxiao_btn,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).create().show();
			}
		});
		final Button edt_frameh5dhset_ms = (Button) h5dhsetFramelayout
				.findViewById(R.id.edt_frameh5dhset_ms);
		// Interval button, labelled from the stored seconds.
		edt_frameh5dhset_ms.setText("默认间隔秒数");
		// Only a non-empty numeric value replaces the default label.
		if (c_cru_tmp_pzjgsj.length() > 0
				&& ((pubapplication) getApplication())
						.isNum(c_cru_tmp_pzjgsj)) {
			edt_frameh5dhset_ms.setText("显示" + c_cru_tmp_pzjgsj + "秒");
		}
		edt_frameh5dhset_ms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(H5xcswebinfo.this)
						.setIcon(android.R.drawable.ic_menu_more)
						.setTitle("请选择图片展示的间隔秒数：")
						.setItems(jgsj_choices,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										if (which == 0) {
											c_cru_tmp_pzjgsj = "";
											edt_frameh5dhset_ms
													.setText("默认间隔秒数");
										} else {
											// Index 0 clears to the default, so index n maps to n
											// + 2 seconds. Example: index 1 gives "3" and index 4
											// gives "6". jgsj_choices must be listed in that
											// order.
											c_cru_tmp_pzjgsj = (which + 2) + "";
											edt_frameh5dhset_ms.setText("显示"
													+ c_cru_tmp_pzjgsj + "秒");
										}
									}
								})
						.setNegativeButton(R.string.quxiao_btn,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).create().show();
			}
		});

		((TextView) h5dhsetFramelayout
				.findViewById(R.id.txt_frameh5dhset_ksms)).setText("加载延长:");
		final Button edt_frameh5dhset_ksms = (Button) h5dhsetFramelayout
				.findViewById(R.id.edt_frameh5dhset_ksms);
		// Start-delay button, labelled from the stored milliseconds.
		edt_frameh5dhset_ksms.setText("默认");
		if (c_cru_tmp_pzkssj.length() > 0
				&& ((pubapplication) getApplication())
						.isNum(c_cru_tmp_pzkssj)) {
			// "0" means no delay at all and gets its own label. An empty string means the default.
			if (c_cru_tmp_pzkssj.equalsIgnoreCase("0")) {
				edt_frameh5dhset_ksms.setText("不延长");
			} else {
				// The stored delay is in milliseconds, so 3000 shows as 3 seconds.
				edt_frameh5dhset_ksms.setText("延长"
						+ (Integer.valueOf(c_cru_tmp_pzkssj) / 1000) + "秒");
			}

		}
		edt_frameh5dhset_ksms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(H5xcswebinfo.this)
						.setIcon(android.R.drawable.ic_menu_more)
						.setTitle("请选择相册加载时的延长秒数：")
						.setItems(kssj_choices,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										if (which == 0) {
											c_cru_tmp_pzkssj = "";
											edt_frameh5dhset_ksms.setText("默认");
										} else if (which == 1) {
											c_cru_tmp_pzkssj = "0";
											edt_frameh5dhset_ksms.setText("不延长");
										} else {
											c_cru_tmp_pzkssj = (which - 1) + "";
											edt_frameh5dhset_ksms.setText("延长"
													+ c_cru_tmp_pzkssj + "秒");
											// The label shows whole seconds, but the stored value
											// is in milliseconds. Example: which 4 gives "3", the
											// label reads 3 seconds, and the stored value becomes
											// "3000". The display code further up divides by 1000
											// to get back to 3.
											c_cru_tmp_pzkssj = c_cru_tmp_pzkssj
													+ "000";
										}
									}
								})
						.setNegativeButton(R.string.quxiao_btn,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).create().show();
			}
		});

		((Button) h5dhsetFramelayout.findViewById(R.id.edt_frameh5dhset_cc))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((pubapplication) getApplication())
								.showpubToast("您的手机暂时只能根据屏幕大小来处理。");
					}
				});
		final Button edt_frameh5dhset_dx = (Button) h5dhsetFramelayout
				.findViewById(R.id.edt_frameh5dhset_dx);
		// Always starts at high quality, matching the defaults set in onCreate.
		edt_frameh5dhset_dx.setText("高清");
		edt_frameh5dhset_dx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(H5xcswebinfo.this)
						.setIcon(android.R.drawable.ic_menu_more)
						.setTitle("请选择压缩的大小：")
						.setItems(dxsl_choices,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										switch (which) {
										case 0:
											// c_cur_tmp_r and c_jt_bv are always set together, one
											// pair per size choice.
											c_cur_tmp_r = "2";
											c_jt_bv = " -b:v 5000k";
											edt_frameh5dhset_dx.setText("高清");
											break;
										case 1:
											c_cur_tmp_r = "18";
											c_jt_bv = " -b:v 300k";
											edt_frameh5dhset_dx.setText("普通");
											break;
										}
									}
								})
						.setNegativeButton(R.string.quxiao_btn,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).create().show();
			}
		});

		chk_frameh5dhset_szfmset = (CheckBox) h5dhsetFramelayout
				.findViewById(R.id.chk_frameh5dhset_szfmset);
		// Any value other than "0" shows as ticked.
		if (c_cru_tmp_pzisfm.equalsIgnoreCase("0")) {
			chk_frameh5dhset_szfmset.setChecked(false);
		} else {
			chk_frameh5dhset_szfmset.setChecked(true);
		}
		((Button) h5dhsetFramelayout.findViewById(R.id.btn_frameh5dhset_fmsel))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((pubapplication) getApplication()).c_cur_web_imgurl = "";
						// 打开模版查询选择页面
						Intent dlfrnext = new Intent();
						dlfrnext.setClass(H5xcswebinfo.this, UserMBSel.class);
						Bundle bundlemy = new Bundle();
						bundlemy.putInt("c_go_lb", 11);
						bundlemy.putString("c_go_sort", "");
						bundlemy.putString("c_go_xlsort", "");
						bundlemy.putString("c_go_type", "");
						bundlemy.putString("c_go_id", "");
						bundlemy.putString("c_go_yyid", "");
						bundlemy.putString("c_go_price", "");
						bundlemy.putInt("c_go_flag", 0);
						bundlemy.putString("c_go_title", "");
						bundlemy.putString("c_go_xcs", "");
						bundlemy.putString("c_go_lysc", "");
						bundlemy.putString("c_go_isfhzt", "");

						dlfrnext.putExtras(bundlemy);
						// Request code 1004 goes with list type 11 and 1005 with type 12, so
						// results from the two pickers can be told apart.
						startActivityForResult(dlfrnext, 1004);
					}
				});
		((Button) h5dhsetFramelayout.findViewById(R.id.btn_frameh5dhset_wysel))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((pubapplication) getApplication()).c_cur_web_imgurl = "";
						// 打开模版查询选择页面
						Intent dlfrnext = new Intent();
						dlfrnext.setClass(H5xcswebinfo.this, UserMBSel.class);
						Bundle bundlemy = new Bundle();
						bundlemy.putInt("c_go_lb", 12);
						bundlemy.putString("c_go_sort", "");
						bundlemy.putString("c_go_xlsort", "");
						bundlemy.putString("c_go_type", "");
						bundlemy.putString("c_go_id", "");
						bundlemy.putString("c_go_yyid", "");
						bundlemy.putString("c_go_price", "");
						bundlemy.putInt("c_go_flag", 0);
						bundlemy.putString("c_go_title", "");
						bundlemy.putString("c_go_xcs", "");
						bundlemy.putString("c_go_lysc", "");
						bundlemy.putString("c_go_isfhzt", "");

						dlfrnext.putExtras(bundlemy);
						startActivityForResult(dlfrnext, 1005);
					}
				});

		chk_frameh5dhset_szwyset = (CheckBox) h5dhsetFramelayout
				.findViewById(R.id.chk_frameh5dhset_szwyset);
		// Ticked for any value other than "0".
		if (c_cru_tmp_pziswy.equalsIgnoreCase("0")) {
			chk_frameh5dhset_szwyset.setChecked(false);
		} else {
			chk_frameh5dhset_szwyset.setChecked(true);
		}
		chk_frameh5dhset_szwyset
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean arg1) {
						if (!arg1) {// 取消选中时执行的代码
							if (c_afferent_lyfs == 3
									&& c_afferent_flag.equalsIgnoreCase("0")
									&& !c_afferent_price
											.equalsIgnoreCase("0")) {// 需要先支付才能取消
								// Ticks the box again so it can't be cleared before payment. This
								// fires the listener a second time with arg1 true, which does
								// nothing because only the unticked branch acts.
								chk_frameh5dhset_szwyset.setChecked(true);
								boolean result = true;
								// An empty locid means the album has no record yet, so
								// createdgxcdata must succeed before jumpxcjspay is called.
								if (c_afferent_locid.length() == 0) {// 说明这是新增的动感微相册
									result = createdgxcdata();
								}
								if (result) {
									jumpxcjspay();
								} else {
									((pubapplication) getApplication())
											.showpubToast("操作异常！请稍后再试试。");
								}
							}
						}
					}
				});
		chk_frameh5dhset_pyset = (CheckBox) h5dhsetFramelayout
				.findViewById(R.id.chk_frameh5dhset_pyset);

		Button edt_frameh5dhset_queren = (Button) h5dhsetFramelayout
				.findViewById(R.id.btn_frameh5dhset_queren);
		edt_frameh5dhset_queren.setText("确认设置");
		edt_frameh5dhset_queren.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (tmp_cur_imm.isActive()) {
					tmp_cur_imm.hideSoftInputFromWindow(
							arg0.getApplicationWindowToken(), 0); // 隐藏键盘
				}
				// When ticked, the value kept in the _value field is used. When unticked, "0" is
				// written whatever that value is.
				if (chk_frameh5dhset_szfmset.isChecked()) {// 执行的代码-表示已经点选
					c_cru_tmp_pzisfm = c_cru_tmp_pzisfm_value;
				} else {
					c_cru_tmp_pzisfm = "0";
				}
				if (chk_frameh5dhset_szwyset.isChecked()) {// 执行的代码-表示已经点选
					c_cru_tmp_pziswy = c_cru_tmp_pziswy_value;
				} else {
					c_cru_tmp_pziswy = "0";
				}
				// Fields are joined in a fixed order with "_": 1, speed, load delay, interval,
				// then the two checkbox values. An empty field still keeps its slot, so the field
				// count stays the same. Example: default speed, delay "3000", interval "5", boxes
				// "0" and "1" give "1__3000_5_0_1".
				c_cru_tmp_mbcspz = "1" + "_" + c_cru_tmp_pzydsd + "_"
						+ c_cru_tmp_pzkssj + "_" + c_cru_tmp_pzjgsj + "_"
						+ c_cru_tmp_pzisfm + "_" + c_cru_tmp_pziswy;
				// The settings string is rebuilt first so that readwebdhshowdata and the reload
				// use the new values.
				c_tmp_web_dhcode = readwebdhshowdata();
				readopenweb(2, 0);
				// The title bar follows the edited title. readwebdhshowdata has already stored the
				// cleaned title in c_afferent_title.
				txt_h5dhwebmain_title.setText(edt_frameh5dhset_title.getText()
						.toString());
				h5dhsetFramelayout.setVisibility(View.GONE);
			}
		});
		Button edt_frameh5dhset_quxiao = (Button) h5dhsetFramelayout
				.findViewById(R.id.btn_frameh5dhset_quxiao);
		edt_frameh5dhset_quxiao.setVisibility(View.GONE);
		// The cache-clearing button is shown only when c_afferent_lyfs is 3. It is hidden in every
		// other case.
		if (c_afferent_lyfs == 3) {
			edt_frameh5dhset_quxiao.setVisibility(View.VISIBLE);
		}
		edt_frameh5dhset_quxiao.setText("清除缓存");
		edt_frameh5dhset_quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((pubapplication) getApplication()).clearCacheFolder(
						getApplicationContext().getCacheDir(),
						System.currentTimeMillis());
				// Both WebView database files are removed as well as the cache folder.
				getApplicationContext().deleteDatabase("webview.db");
				getApplicationContext().deleteDatabase("webviewCache.db");
				((pubapplication) getApplication()).showpubToast(getResources()
						.getString(R.string.set_qchc));
			}
		});
	}

	/**
	 * Wires the member overlay shown by onreadshare. The user can close it, pay for this album, or
	 * open the membership page in the in-app browser.
	 */
	private void onFrameVIPInit() {
		ImageView img_close = (ImageView) loadshowFrameVIPlayout
				.findViewById(R.id.img_close_framevipshow);
		img_close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loadshowFrameVIPlayout.setVisibility(View.GONE); // 隐藏购买获本动画布局
			}
		});
		TextView txt_dxts = (TextView) loadshowFrameVIPlayout
				.findViewById(R.id.txt_framevipshowshow_dxts);
		// The prompt joins the title, two text resources and the list price, and is read once at
		// setup.
		txt_dxts.setText("《" + c_afferent_title + "》" + getResources().getString(R.string.pay_jsts_a) + c_afferent_price + getResources().getString(R.string.pay_jsts_b));
		Button btn_qjjs = (Button) loadshowFrameVIPlayout
				.findViewById(R.id.btn_framevipshow_qjjs);
		btn_qjjs.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Payment starts before the overlay is hidden. The result returns under 1011.
				jumpxcjspay();
				loadshowFrameVIPlayout.setVisibility(View.GONE); // 隐藏购买获本动画布局
			}
		});
		Button btn_sjhy = (Button) loadshowFrameVIPlayout
				.findViewById(R.id.btn_framevipshow_sjhy);
		btn_sjhy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Falls back to the default domain when no current web domain is set.
				String web_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if(web_url.length() == 0){
					web_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				web_url += ((pubapplication) getApplication()).c_wyx_help_hyfwb
						+ "?c_dj=2&c_fs=1&c_app=a"
						+ getResources().getString(R.string.name_lm)
						+ "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
				callopenweb(web_url, 0, 0, "", "", "");
				loadshowFrameVIPlayout.setVisibility(View.GONE); // 隐藏购买获本动画布局
			}
		});
	}

	/**
	 * Parameter string passed in by the caller, with fields joined by "_". load_Thread case 2
	 * parses it and may append default flag fields.
	 */
	private String c_afferent_dgcspz = "";

	/**
	 * Template tag. It is URL-encoded into the page request only when no picture list exists.
	 */
	private String c_afferent_tag = "";

	/**
	 * Set to the new template id after a switch under 1000, and sent as c_isxgmb.
	 */
	private String c_cru_tmp_isxgmb = "";

	/**
	 * Name of the encoded video. lpffmpegmp4mp3 sets it and message 11 hands it to the player.
	 */
	String c_cur_locvediofile;

	/**
	 * 读取网页播放内容数据
	 */
	private String readwebdhshowdata() {
		String c_rc = "";
		try {
			String c_tmp_xcsid = "";
			// Only source mode 1, or a forced "1" in istb, sends the real xcsid; otherwise "0" is
			// used, and the MD5 signature is built from the same id.
			if (c_afferent_lyfs == 1) {
				c_tmp_xcsid = c_afferent_xcsid;
			}
			if (c_afferent_istb.equalsIgnoreCase("1")) {
				c_tmp_xcsid = c_afferent_xcsid;
			}
			if (c_tmp_xcsid.length() == 0) {
				c_tmp_xcsid = "0";
			}
			// With the id forced to "0", mode 2 for example requests a path ending in 2_0_
			// followed by the hash of the prefix plus "0".
			String md5 = MD5.lowMD5("read_xcs_share_" + c_tmp_xcsid);
			String url = ((pubapplication) getApplication()).c_cur_dgxc_domain
					+ ((pubapplication) getApplication()).c_read_xcs_dgxc + "/"
					+ c_afferent_lyfs + "_" + c_tmp_xcsid + "_" + md5 + "";
			// The query always carries the user id, member level and app name.
			url += "?c_uid="
					+ ((pubapplication) getApplication()).c_pub_cur_user
					+ "&c_hyzt="
					+ ((pubapplication) getApplication()).c_pub_cur_uservip
					+ "&c_app=a" + getResources().getString(R.string.name_lm);
			// Values chosen in this session win over the ones passed in at start.
			if (c_cru_tmp_mbid.length() > 0) {
				url += "&c_mbid=" + c_cru_tmp_mbid;
			} else {
				if (c_afferent_dgmbid.length() > 0) {
					url += "&c_mbid=" + c_afferent_dgmbid;
				}
			}
			if (c_cru_tmp_isxgmb.length() > 0) {
				url += "&c_isxgmb=" + c_cru_tmp_isxgmb;
			}
			if (c_cru_tmp_mbcspz.length() > 0) {
				url += "&c_cspz=" + c_cru_tmp_mbcspz;
			} else {
				if (c_afferent_dgcspz.length() > 0) {
					url += "&c_cspz=" + c_afferent_dgcspz;
				}
			}
			// Display and tag parameters are added only when no picture list was passed in.
			if(c_afferent_piclist.length() == 0){
				url += "&c_show=1";
				if(c_afferent_tag.length() > 0){
					String tagstr = c_afferent_tag;  
			        try {  
			        	tagstr = URLEncoder.encode(tagstr, "UTF-8");  
			        } catch (UnsupportedEncodingException e) {  
			              
			        }
			        url += "&c_tag="+tagstr;
				}
			}
			// The title box is read directly, so the settings panel has to be initialised first.
			String lc_mbtitle = edt_frameh5dhset_title.getText().toString();
			if(lc_mbtitle.length() > 0){
				// Quotes become full-width marks and line breaks become <br> before encoding, and
				// the cleaned title is kept in c_afferent_title.
				lc_mbtitle=lc_mbtitle.replace("'", "‘");
				lc_mbtitle=lc_mbtitle.replace("\"", "“");
				lc_mbtitle=lc_mbtitle.replace("\n", "<br>");
				c_afferent_title = lc_mbtitle;
		        try {  
		        	lc_mbtitle = URLEncoder.encode(lc_mbtitle, "UTF-8");  
		        } catch (UnsupportedEncodingException e) {  
		              
		        }
		        url += "&c_mbtitle="+lc_mbtitle;
			}
			String lc_cur_name = ((pubapplication) getApplication()).c_pub_cur_name;
			if(lc_cur_name.length() > 0){
		        try {  
		        	lc_cur_name = URLEncoder.encode(lc_cur_name, "UTF-8");  
		        } catch (UnsupportedEncodingException e) {  
		              lc_cur_name="";
		        }
		        url += "&c_uname="+lc_cur_name;
			}
			// Mode 4 requests the page without music.
			if(c_afferent_lyfs == 4){
				url += "&c_ismusic=0";
			}
			String lc_upic = ((pubapplication) getApplication()).c_pub_cur_pic;
			url += "&c_upic="+lc_upic;
			// The page code is fetched synchronously, and the raw reply text is the result.
			String lc_content = pubfunc.getContent(url, "utf-8", 6);
			// A 400 reply is treated like an empty result; any exception also returns "".
			if (lc_content.equalsIgnoreCase("http_error_400")) {
				lc_content = "";
			} 
			c_rc = lc_content;
		} catch (Exception e) {

		}
		return c_rc;
	}

	/**
	 * Length of the raw recording in whole seconds. lpffmpegmp4mp3 sets it, and the FFmpeg log
	 * callback divides by it.
	 */
	int i_sp_duration;

	/**
	 * c_cur_tmp_locmp3 is the cached music file name. c_tmp_all_txtcmd holds the encode command
	 * that runs after the looped music has been built.
	 */
	private String c_cur_tmp_locmp3 = "", c_tmp_all_txtcmd;

	/**
	 * Name of the looped music file. onDestroy deletes it.
	 */
	private String c_cur_tmp_locmp3_all;

	/**
	 * Frame rate passed to FFmpeg as -r.
	 */
	int c_jt_z;

	// 提示生成视频所需时间，确认后开始录制
	private void readscmp4() {
		// A length of 1 s or less means no usable duration is known, so generation is refused and
		// the value is shown.
		if(c_jt_curdhscnum > 1){
			// Estimate allows 1.5 s of work per second of content, e.g. 100 s gives 150 s,
			// reported as 150/60+1 = 3 minutes; under 60 s it is always shown as 1 minute.
			int num_s = (int) (1.5 * Float.valueOf(c_jt_curdhscnum));
			String c_mp4stime = "生成视频估计至少需要 " + (num_s / 60 + 1) + " 分钟";
			if (num_s > 120) {
				c_mp4stime = "由于图片较多，生成视频估计至少需要 " + (num_s / 60 + 1)
						+ " 分钟";
			}
			if (num_s < 60) {
				c_mp4stime = "生成视频估计需要 1 分钟";
			}
			c_mp4stime += "才能完成，到时请耐心等待(生成过程中无法中断)。";
			// Flag "1" with a known xcsid means a free-for-a-limited-time item, so no membership
			// note is added.
			if (c_afferent_flag.equalsIgnoreCase("1") 
					&& c_afferent_xcsid.length() > 0) {
				// 限时免费
			} else {
				// VIP levels 1, 2, 5 and 6 may save the generated video, so they get no warning.
				if (((pubapplication) getApplication()).c_pub_cur_uservip
						.equalsIgnoreCase("1")
						|| ((pubapplication) getApplication()).c_pub_cur_uservip
								.equalsIgnoreCase("2")
						|| ((pubapplication) getApplication()).c_pub_cur_uservip
								.equalsIgnoreCase("5")
						|| ((pubapplication) getApplication()).c_pub_cur_uservip
								.equalsIgnoreCase("6")) {

				} else {
					// The mode 2 wording mentions members only.
					if(c_afferent_lyfs == 2){
						c_mp4stime += "\n视频生成后只有会员才能保存到您手机上。";
					}else{
						c_mp4stime += "\n视频生成后只有会员或已下单制作的才能保存到您手机上。";
					}
				}
			}
			// 弹出提示
			new AlertDialog.Builder(this)
					.setTitle(
							getResources().getString(R.string.hint_title))
					.setMessage(c_mp4stime)
					.setPositiveButton(
							getResources().getString(R.string.queding_btn),
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int whichButton) {
									// Recording starts half a second after the dialog closes, so
									// the dialog is gone before the screen is captured.
									new Handler()
											.postDelayed(
													new Runnable() {
														public void run() {
															readscclmp4();
														}
													},
													500);
								}
							})
					.setNegativeButton(
							getResources()
									.getString(R.string.quxiao_btn),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									// Cancelling clears the busy flag so generation can be started
									// again.
									tmp_cur_isscloading = 0;
								}
							}).create().show();
		}else{
			((pubapplication) getApplication()).showpubDialog(
					this,
					getResources().getString(R.string.hint_title),
					"对不起，数据加载异常("+c_jt_curdhscnum+"秒)，无法生成视频!");
		}
	}

	private void readscclmp4() {
		// Busy flag is set before recording and cleared only on failure or cancel, so repeated
		// taps do not start a second recording.
		tmp_cur_isscloading = 1;
		readopenweb(0, 1);
		// The page is told to start playback two seconds after it is reopened, giving it time to
		// load before the recorder captures it.
		new Handler()
		.postDelayed(
				new Runnable() {
					public void run() {
						mWebmainView.loadUrl("javascript:wy_btn_sz(1,1);");
					}
				},
				2000);
		
		// The recording is written into the video folder. On success the recorder callback starts
		// encoding, and on failure message 20 restores the screen.
		MediaProjectionHelper
				.getInstance()
				.startMediaRecorder(
						c_cur_vediopath,
						c_tmp_locvediofile,
						1,
						0,
						0,
						new MediaRecorderCallback() {
							@Override
							public void onSuccess(File file) {
								super.onSuccess(file);
								// Encoding starts only after the recorder delivers the file;
								// tmp_meg 0 allows the music to be looped.
								lpffmpegmp4mp3(0);
							}

							@Override
							public void onFail() {
								super.onFail();
								tmp_cur_isscloading = 0;
								// The progress dialog is made dismissable before closing it, so
								// the user is not left behind a modal dialog if dismissal fails.
								progressDialog.setCanceledOnTouchOutside(true);
								progressDialog.dismiss();
								Message message = new Message();
								message.what = 20;
								Bundle bundle = new Bundle();
								bundle.putString("msg_a", "视频生成失败，请稍后再试试。");
								message.setData(bundle);
								load_handler.sendMessage(message);
								((pubapplication) getApplication()).showpubToast("生成视频失败！请稍后再试试。");
							}
						});
		// The menu is hidden and the overlay and bar are shown with a transparent background, so
		// the page stays visible in the recording.
		lay_h5dhwebmain_dhcd.setVisibility(View.GONE);
		flay_h5dhwebmain_load.setBackgroundColor(0x00000000);
		flay_h5dhwebmain_load.setVisibility(View.VISIBLE);
		lay_h5dhwebmain_lpProBar.setVisibility(View.VISIBLE);
		txt_h5dhwebmain_lphint.setText("正在制作(不要操作手机)总长" + c_jt_curdhscnum + "秒：");
		// onPageStarted for the reload requested above arrives later on the main thread, after
		// this method returns, so it still sees this flag.
		b_cur_iscrepic = true;//当前是否正在创建图片
		c_jt_curpagenum = 1;//当前定时读秒数据
	}
	
	/**
	 * Encodes the raw recording. It measures the length, fetches the background music if any, and
	 * builds one of three FFmpeg commands: concat loop then merge, direct merge, or video only.
	 * Each command crops away the title and status bars. tmp_meg 1 skips looping and serves as the
	 * retry after a failed concat.
	 */
	private void lpffmpegmp4mp3(int tmp_meg) {
		// The crop uses the WebView's on-screen size.
		int mwidth = mWebmainView.getWidth();
		int mhigth = mWebmainView.getHeight();
		// Top offset of the crop skips the custom title bar, the status bar and one extra pixel,
		// so only the web content remains in the video.
		int theight = getResources().getDimensionPixelSize(
				R.dimen.photo_thum_48)//titlebar自定义标题栏下端
				+ ((pubapplication) getApplication()).getStatusHeight(this)
				+ 1;
		// Width and height are bumped to even numbers because the crop output must have even
		// dimensions for the encoder; a 721x1279 view is cropped as 722x1280.
		if (mwidth % 2 != 0) {
			mwidth += 1;
		}
		if (mhigth % 2 != 0) {
			mhigth += 1;
		}
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(c_cur_vediopath
					+ c_tmp_locvediofile);
			// Duration in milliseconds is rounded to whole seconds, e.g. 12499 ms gives 12 and
			// 12500 ms gives 13; a value of 0 counts as failure below.
			i_sp_duration = (int) (0.5 + (Float.valueOf(retriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000));
		} catch (Exception ex) {
			// A recording whose metadata cannot be read is deleted so a broken file is not merged
			// later.
			File file_m = new File(c_cur_vediopath + c_tmp_locvediofile);
			if (file_m.exists()) {
				file_m.delete();
			}
			i_sp_duration = 0;
			Message message = new Message();
			message.what = 20;
			Bundle bundle = new Bundle();
			bundle.putString("msg_a", "视频生成失败，可能是没有权限或手机系统暂不支持");
			message.setData(bundle);
			load_handler.sendMessage(message);
		}
		try {
			// Errors from releasing the retriever are ignored.
			retriever.release();
		} catch (Exception e) {

		}
		// 视频合并mp3音频
		if (i_sp_duration > 0) {
			// 默认背景音乐
			String c_tmp_bgmp3url = c_afferent_dgmp3;
			if (c_cru_tmp_mbmp3.length() > 0) {
				c_tmp_bgmp3url = c_cru_tmp_mbmp3;
			}
			if (c_tmp_bgmp3url.length() > 0) {
				// Local music file name is the MD5 of its URL, so the same track is downloaded
				// once and reused from c_cur_vediopath.
				c_cur_tmp_locmp3 = "xcs_"
						+ MD5.lowMD5(c_tmp_bgmp3url)
						+ ".mp3";
				// The music is downloaded only when it is not already cached.
				if (!(new File(c_cur_vediopath + c_cur_tmp_locmp3).exists())) {
					try {
						((pubapplication) getApplication()).getFileURI(c_tmp_bgmp3url, 
								c_cur_vediopath, c_cur_tmp_locmp3);
					} catch (Exception e) {
						// A failed download clears the name so the video is produced without
						// music.
						c_cur_tmp_locmp3 = "";
					}
				}
			}
			c_cur_locvediofile = ((pubapplication) getApplication()).c_pub_cur_user
					+ "_xcs" + System.currentTimeMillis() + ".mp4";// 当前本地视频播放文件名
			// c_cur_tmp_locmp3 is read here even when no background music URL was set; it then holds
			// the name from an earlier call, or "" on the first run.
			if (c_cur_tmp_locmp3.length() > 0) {
				// A MediaPlayer is prepared only to read the music length, rounded to seconds like
				// the video.
				MediaPlayer mediaPlayer_mp3 = new MediaPlayer();
				String c_tmp_s = "";
				int num_temp_mp3 = 0;// 音乐时长
				try {
					mediaPlayer_mp3.setDataSource(c_cur_vediopath
							+ c_cur_tmp_locmp3);
					mediaPlayer_mp3.prepare(); // 准备
					num_temp_mp3 = (int) (0.5 + (Float.valueOf(mediaPlayer_mp3.getDuration()) / 1000));
				} catch (IOException e) {
					num_temp_mp3 = 0;
				}
				mediaPlayer_mp3.stop();
				mediaPlayer_mp3.reset();
				mediaPlayer_mp3.release();
				// Both values are cleared on each run, so a later onDestroy deletes only this
				// run's looped file.
				c_cur_tmp_locmp3_all = "";
				c_tmp_all_txtcmd = "";
				// Loop the music only on the first pass (tmp_meg 0), when its length is known and
				// shorter than the video; the looped track is concatenated first and the final
				// merge is stored in c_tmp_all_txtcmd for a later step.
				if (tmp_meg == 0 && num_temp_mp3 > 0 && i_sp_duration > num_temp_mp3) {
					// The looped file is named after the user and local id, so each album
					// overwrites its own file.
					c_cur_tmp_locmp3_all = ((pubapplication) getApplication()).c_pub_cur_user+"_"+c_afferent_locid+"_pjxcs.mp3";
					int num_sfcffz = 0;
					// Repeat count rounds up past the video length, e.g. 25 s video with a 10 s
					// track gives 25/10+1 = 3 inputs, 30 s of audio.
					num_sfcffz = i_sp_duration / num_temp_mp3 + 1;// 循环次数
					for (int i = 0; i < num_sfcffz; i++) {
						if (c_tmp_s.length() == 0) {
							c_tmp_s = " -i " + c_cur_vediopath
									+ c_cur_tmp_locmp3;
						} else {
							c_tmp_s += " -i " + c_cur_vediopath
									+ c_cur_tmp_locmp3;
						}
					}
					// Example: 3 copies give -y, three -i inputs of the same file, then
					// -filter_complex concat=n=3:v=0:a=1 and the output path.
					String cmd_mp3 = "-y"
							+ c_tmp_s
							+ " -filter_complex concat=n="
							+ num_sfcffz
							+ ":v=0:a=1 "
							+ c_cur_vediopath + c_cur_tmp_locmp3_all;
					// -ss 0 -t before the music input limits the audio to the video's length, so
					// looped audio past the end is cut. Crop, crf, frame rate and bitrate follow.
					c_tmp_all_txtcmd = "-y -i " + c_cur_vediopath 
							+ c_tmp_locvediofile + " -ss 0 -t "
							+ i_sp_duration + " -i " + c_cur_vediopath
							+ c_cur_tmp_locmp3_all + " -vf crop=" + mwidth
							+ ":" + mhigth + ":0:" + theight + " -crf "
							+ c_cur_tmp_r + " -r " + c_jt_z
							+ c_jt_bv + " " + c_cur_vediopath + c_cur_locvediofile;
					// The command is split on single spaces, so none of the paths, file names or
					// options joined into it may contain a space.
					String[] complexCommand = cmd_mp3.split(" ");
					if (complexCommand.length != 0) {
						// Flag 4 runs the concat and then chains c_tmp_all_txtcmd with flag 5.
						execFFmpegBinary(complexCommand, c_cur_vediopath,
								c_cur_locvediofile, "", 4);
					} else {
						Message message = new Message();
						message.what = 20;
						Bundle bundle = new Bundle();
						bundle.putString("msg_a",
								"视频生成失败，可能是没有权限或手机系统暂不支持");
						message.setData(bundle);
						load_handler.sendMessage(message);
					}
				} else {
					// Here the music is long enough, or this is the retry without looping. One
					// pass merges the music, trimmed to the video length.
					String cmd_mp3 = "-y -i " + c_cur_vediopath
							+ c_tmp_locvediofile + " -ss 0 -t " + i_sp_duration
							+ " -i " + c_cur_vediopath + c_cur_tmp_locmp3
							+ " -vf crop=" + mwidth + ":" + mhigth + ":0:"
							+ theight + " -crf " + c_cur_tmp_r + " -r " + c_jt_z
							+ c_jt_bv + " " + c_cur_vediopath + c_cur_locvediofile;
					String[] complexCommand = cmd_mp3.split(" ");
					if (complexCommand.length != 0) {
						execFFmpegBinary(complexCommand, c_cur_vediopath,
								c_cur_locvediofile, "", 5);
					} else {
						Message message = new Message();
						message.what = 20;
						Bundle bundle = new Bundle();
						bundle.putString("msg_a",
								"视频生成失败，可能是没有权限或手机系统暂不支持");
						message.setData(bundle);
						load_handler.sendMessage(message);
					}
				}
			} else {
				// Without music, the video is only cropped and re-encoded.
				String cmd = "-y -i " + c_cur_vediopath + c_tmp_locvediofile
						+ " -vf crop=" + mwidth + ":" + mhigth + ":0:"
						+ theight + " -crf " + c_cur_tmp_r + " -r " + c_jt_z
						+ c_jt_bv + " " + c_cur_vediopath + c_cur_locvediofile;
				String[] complexCommand = cmd.split(" ");
				if (complexCommand.length != 0) {
					execFFmpegBinary(complexCommand, c_cur_vediopath,
							c_cur_locvediofile, "", 5);
				} else {
					Message message = new Message();
					message.what = 20;
					Bundle bundle = new Bundle();
					bundle.putString("msg_a",
							"视频生成失败，可能是没有权限或手机系统暂不支持");
					message.setData(bundle);
					load_handler.sendMessage(message);
				}
			}
		} else {
			// A duration of 0 means the recording could not be read, and the user is shown the
			// failure.
			Message message = new Message();
			message.what = 20;
			Bundle bundle = new Bundle();
			bundle.putString("msg_a", "视频生成失败，可能是没有权限或手机系统暂不支持");
			message.setData(bundle);
			load_handler.sendMessage(message);
		}
	}
	
	/**
	 * Seconds counter for the recording timer, incremented on the timer's thread.
	 */
	int c_jt_curpagenum;

	private void pubforlp(final int tmp_summs){
		// The task runs on the Timer's own thread, so it reaches the UI only through load_handler.
		// With tmp_summs 24, the counter passes 24 on the tick 24 s after start, and message 32 is
		// sent.
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// The timer stops itself once the seconds counter passes tmp_summs; message 32
				// tells the handler the recording time is up. c_jt_curpagenum is reset to 1 in
				// readscclmp4, so the count starts from the first second.
				if (tmp_summs < c_jt_curpagenum){
					 new Message();
					 Message message = new Message();
					 message.what = 32;
					 load_handler.sendMessage(message);
					 // Cancelling from inside its own task stops any further ticks.
					 jsq_timer.cancel();
					 jsq_timer.purge();
					 jsq_timer = null;
				}
				c_jt_curpagenum++;//加一
			}  
		};  
		// Ticks every second starting at once; jsq_timer must be created before this call and is
		// set to null on completion, so a new Timer is needed for each run.
		jsq_timer.schedule(task, 0, 1000);
	}

    /**
     * Price already paid. "0" means unpaid, and the price is then left out of the create request.
     */
    private String c_afferent_yfjg = "0";

    /**
     * Price sent to the payment screen after any member discount. It is copied to c_afferent_yfjg
     * on success.
     */
    private String c_afferent_zfprice = "0";

    /**
     * Scratch JSON object shared by the request methods. Each method clears it after reading.
     */
    JSONObject json_pub_Object;

    private void pubforlptime(int tmp_x) {
        // Uses the calling thread's looper. It is first called from onPageStarted on the main
        // thread, so the label updates run there.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                pb_h5dhwebmain_lpbar.setProgress(c_tmp_num);
                // Shows at most 99% even when the counter passes 98, so the label never claims
                // completion.
                if (c_tmp_num > 98) {
                    txt_h5dhwebmain_lppfb.setText("99%");
                } else {
                    txt_h5dhwebmain_lppfb.setText(c_tmp_num + "%");
                }
                c_tmp_num = c_tmp_num + 1;
                // Reschedules itself every tmp_x ms until the counter passes 100; each call makes
                // a new Handler on the calling thread's looper.
                if (c_tmp_num <= 100) {
                    pubforlptime(tmp_x);
                }
            }
        };
        handler.postDelayed(runnable, tmp_x);
    }

    /**
     * Called from message 32 when the recording time is up. It stops the recorder and the
     * projection service, and the recorder's own success callback then starts encoding.
     */
    private void pubforlpend() {
        // A true result means a recording was stopped and the video is being produced, so a
        // blocking progress dialog is shown.
        if (MediaProjectionHelper.getInstance().stopMediaRecorder()) {
            MediaProjectionHelper.getInstance().stopService(this);
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }
            progressDialog.setMessage("\u6b63\u5728\u751f\u6210\u89c6\u9891\uff0c\u8bf7\u4e0d\u8981\u5173\u95ed\u7a97\u4f53\u6216\u9501\u5c4f\uff0c\u8bf7\u7a0d\u7b49...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } else {
            // Marks that recording may be started again after the failure.
            c_tmp_is_start = true;
            MediaProjectionHelper.getInstance().stopService(this);

            // This branch dismisses progressDialog without creating it, so it must already exist
            // here.
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.dismiss();
            String m_str_tmperr = "";
            // From SDK 35 the message also guides the user through the steps to choose the
            // whole-screen recording scope.
            if (Build.VERSION.SDK_INT >= 35) {
                m_str_tmperr = "\u89c6\u9891\u751f\u6210\u5931\u8d25\u3002\u53ef\u80fd\u662f\u6ca1\u6709\u5c4f\u5e55\u6743\u9650\u539f\u56e0\uff0c\u60a8\u53ef\u4ee5\u91cd\u65b0\u518d\u8bd5\u4e00\u4e0b\uff08\u6b65\u9aa4\uff1a\u4e0b\u9762\u5bfc\u822a\u66f4\u591a -> \u81ea\u52a9\u751f\u6210\u89c6\u9891 -> \u5728\u5f39\u51fa\u5f55\u5236\u7a97\u4f53\u65f6\u7684\u201c\u5e94\u7528\u8303\u56f4\u201d\u9009\u62e9\u201c\u6574\u4e2a\u5c4f\u5e55\u201d -> \u7acb\u5373\u751f\u6210\uff09";
            } else {
                m_str_tmperr = "\u89c6\u9891\u751f\u6210\u5931\u8d25\u3002\u60a8\u53ef\u4ee5\u5728\u5f39\u51fa\u5f55\u5236\u7a97\u4f53\u65f6\u7684\u201c\u5e94\u7528\u8303\u56f4\u201d\u9009\u62e9\u201c\u6574\u4e2a\u5c4f\u5e55\u201d\uff0c\u518d\u8bd5\u8bd5\u3002";
            }
            Message message = new Message();
            message.what = 20;
            Bundle bundle = new Bundle();
            bundle.putString("msg_a", m_str_tmperr);
            message.setData(bundle);
            load_handler.sendMessage(message);
        }
        // Runs on both paths: the recording overlay and bar are hidden and the finished-state
        // controls are shown.
        lay_h5dhwebmain_dhcd.setVisibility(View.VISIBLE);
        flay_h5dhwebmain_load.setBackgroundResource(R.drawable.btm_tmbj);
        flay_h5dhwebmain_load.setVisibility(View.GONE);
        lay_h5dhwebmain_lpProBar.setVisibility(View.GONE);
        txt_h5dhwebmain_lphint.setText("\u5236\u4f5c\u5b8c\u6210(\u6b63\u5728\u751f\u6210\u89c6\u9891)\uff1a");
    }

    int c_tmp_ffmpeg_num;

    // Runs an FFmpeg command; flag 4 mixes music and then chains the final video step (flag 5)
    private void execFFmpegBinary(final String[] command, String c_tmpcur_mppath, String c_tmpcur_mptype, String c_tmp_cur_addfrmvalue, int tmp_cur_flag) {
        // The progress counter restarts for each pass.
        c_tmp_num = 1;
        String loading = "\u6b63\u5728\u751f\u6210\u89c6\u9891\uff0c\u8bf7\u4e0d\u8981\u5173\u95ed\u7a97\u4f53\u6216\u9501\u5c4f\uff0c\u8bf7\u7a0d\u7b49...";
        if (tmp_cur_flag == 4) {
            loading = "\u6b63\u5728\u5408\u6210\u97f3\u4e50\uff0c\u8bf7\u4e0d\u8981\u5173\u95ed\u7a97\u4f53\u6216\u9501\u5c4f\uff0c\u8bf7\u7a0d\u7b49...";
            // c_tmp_ffmpeg_num lets the log callback pick the music-mix or video wording for the
            // progress text.
            c_tmp_ffmpeg_num = 4;
        } else {
            c_tmp_ffmpeg_num = 5;
        }
        // msg_f 1 sends the text to the generation dialog.
        Message message = new Message();
        message.what = 30;
        Bundle bundle = new Bundle();
        bundle.putInt("msg_f", 1);
        bundle.putString("msg_a", loading);
        message.setData(bundle);
        load_handler.sendMessage(message);

        // Assumes progressDialog was created earlier, since it is used here without a null check.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The command runs asynchronously. The completion callback chooses the next step from
        // tmp_cur_flag.
        FFmpegKit.executeWithArgumentsAsync(command, new FFmpegSessionCompleteCallback() {
            @Override
            public void apply(FFmpegSession session) {
                if (ReturnCode.isSuccess(session.getReturnCode())) {
                    switch (tmp_cur_flag) {
                        // Flags 1, 3 and 5 all finish with message 11, which opens the player.
                        case 1:
                            Message message = new Message();
                            message.what = 11;
                            load_handler.sendMessage(message);
                            break;
                        case 3:
                            Message message0 = new Message();
                            message0.what = 11;
                            load_handler.sendMessage(message0);
                            break;
                        case 4:
                            // The follow-up command was built as one space-joined string;
                            // arguments that contain spaces would be split apart here.
                            String[] str_msg = c_tmp_all_txtcmd.split(" ");
                            if (str_msg.length == 0) {
                                break;
                            }
                            // Chains the second pass with flag 5, which resets c_tmp_num, relabels
                            // the dialog and shows it again before this callback dismisses it.
                            execFFmpegBinary(str_msg, c_cur_vediopath, c_cur_locvediofile, "", 5);
                            break;
                        case 5:
                            Message message2 = new Message();
                            message2.what = 11;
                            load_handler.sendMessage(message2);
                            break;
                    }
                    progressDialog.setCanceledOnTouchOutside(true);
                    progressDialog.dismiss();
                } else if (tmp_cur_flag == 4) {
                    lpffmpegmp4mp3(1);
                } else {
                    progressDialog.setCanceledOnTouchOutside(true);
                    progressDialog.dismiss();
                    // Other failures play a notice sound and show a toast.
                    readrawmusic();
                    // Clears the in-progress mark so another generation can start.
                    tmp_cur_isscloading = 0;
                    ((pubapplication) getApplication()).showpubToast("\u89c6\u9891\u5b9a\u5236\u5931\u8d25\uff01");
                }
            }
        }, new LogCallback() {
            // Parses "time=hh:mm:ss" from FFmpeg's log to report progress
            @Override
            public void apply(Log log) {
                if (log.getMessage().contains("time=")) {
                    // Takes the text after the first "time=" and splits on ':'; a line without two
                    // colons after it throws an index error inside the callback.
                    String[] c_tmp_cur_hjpro = log.getMessage().split("time=")[1].split(":");
                    String c_tmpcur_sh = c_tmp_cur_hjpro[0];
                    String c_tmpcur_sm = c_tmp_cur_hjpro[1];
                    String c_tmpcur_ss = c_tmp_cur_hjpro[2].split(" ")[0];

                    // Whole seconds from hh:mm:ss; the (int) cast drops the fraction before
                    // storing as float. Example: "00:01:05.40" gives 0*3600 + 1*60 + 5.40 = 65.4,
                    // cast to 65.
                    float c_tmpcur_vcdurtion = (int) (Integer.parseInt(c_tmpcur_sh) * 3600 + Integer.parseInt(c_tmpcur_sm) * 60 + Float.valueOf(c_tmpcur_ss));

                    // Fraction of the expected length; i_sp_duration must be set above zero before
                    // a run, or the float division yields Infinity or NaN.
                    float c_proforcur = c_tmpcur_vcdurtion / i_sp_duration;
                    int c_proforcurintpro = (int) (c_proforcur * 100.0F);
                    // Held at 99 so the bar never shows done until the completion callback fires;
                    // 65 of 60 seconds would give 108, shown as 99.
                    if (c_proforcurintpro > 99) {
                        c_proforcurintpro = 99;
                    }
                    Message message = new Message();
                    message.what = 30;
                    Bundle bundle = new Bundle();
                    bundle.putInt("msg_f", 1);
                    // The wording follows the pass kind recorded when the command started.
                    if (c_tmp_ffmpeg_num == 4) {
                        bundle.putString("msg_a", "\u6b63\u5728\u5408\u6210\u97f3\u4e50(\u8fdb\u7a0b\uff1a" + c_proforcurintpro + "%)\uff0c\u8bf7\u4e0d\u8981\u5173\u95ed\u7a97\u4f53\u6216\u9501\u5c4f\uff0c\u8bf7\u7a0d\u7b49...");
                    } else {
                        bundle.putString("msg_a", "\u6b63\u5728\u751f\u6210\u89c6\u9891(\u603b\u957f" + i_sp_duration + "\u79d2,\u6b63\u5728\u5904\u7406\u7b2c" + (int) c_tmpcur_vcdurtion + "\u79d2)\uff0c\u8bf7\u4e0d\u8981\u5173\u95ed\u7a97\u4f53\u6216\u9501\u5c4f\uff0c\u8bf7\u7a0d\u7b49...");
                    }
                    message.setData(bundle);
                    load_handler.sendMessage(message);
                }
            }
        }, new StatisticsCallback() {
            // Statistics are not used. Progress comes from the log lines.
            @Override
            public void apply(Statistics statistics) {
            }
        });
    }

    private void jumpuserpay() {
        Intent intent = new Intent();
        intent.setClass(H5xcswebinfo.this, UserAdDZ.class);
        Bundle b = new Bundle();
        // Flag "1" opens the payment screen as kind 9 with one price, otherwise kind 8 with
        // another.
        if (((pubapplication) H5xcswebinfo.this.getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")) {
            b.putInt("c_go_lb", 9);
            b.putString("c_go_price", ((pubapplication) H5xcswebinfo.this.getApplication()).c_cur_hyfy_pthy);
        } else {
            b.putInt("c_go_lb", 8);
            b.putString("c_go_price", ((pubapplication) H5xcswebinfo.this.getApplication()).c_cur_hyfy_grhy);
        }
        b.putString("c_go_grade", "1");
        b.putString("c_go_title", "");
        b.putString("c_go_text", "");
        intent.putExtras(b);
        H5xcswebinfo.this.startActivityForResult(intent, 1010);
    }

    /**
     * Opens the payment screen for this album. The result under 1011 marks the album opened and
     * saves the paid price.
     */
    private void jumpxcjspay() {
        c_afferent_zfprice = c_afferent_price;
        // Only these four vip values get the discount; others pay c_afferent_price as it stands.
        if (((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") || ((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
            // Discounted price = list price times the app-wide factor, truncated to int. Example:
            // "30" * "0.8" = 24.0 gives "24"; "1" * "0.5" gives 0, raised to 1.
            c_afferent_zfprice = String.valueOf((int) (Float.valueOf(c_afferent_price) * Float.valueOf(((pubapplication) H5xcswebinfo.this.getApplication()).c_cur_cjcj_qjzk)));
            if (Integer.valueOf(c_afferent_zfprice) <= 0) {
                c_afferent_zfprice = "1";
            }
        }
        ((pubapplication) H5xcswebinfo.this.getApplication()).c_cur_tmp_zfshow_flag = false;
        Intent intent = new Intent();
        Bundle b = new Bundle();
        intent.setClass(H5xcswebinfo.this, UserAdDZ.class);
        // List type 16, with the album id in the grade slot and the computed price.
        b.putInt("c_go_lb", 16);
        b.putString("c_go_grade", c_afferent_xcsid);
        b.putString("c_go_price", c_afferent_zfprice);
        b.putString("c_go_num", "");
        b.putString("c_go_type", "");
        b.putString("c_go_sort", "");
        b.putString("c_go_xlsort", "");
        b.putString("c_go_title", c_afferent_title);
        b.putString("c_go_text", "");
        intent.putExtras(b);
        startActivityForResult(intent, 1011);
    }

    /**
     * Inserts a local row for a new album from the current fields, then reads its autoid back into
     * c_afferent_locid. It returns true whenever the insert succeeded, even if the read-back finds
     * no row.
     */
    private boolean createdgxcdata() {
        SQLiteDatabase DB = ((pubapplication) H5xcswebinfo.this.getApplication()).pub_mOpenHelper.getWritableDatabase();
        // The same date string fills both date columns and is used in the lookup below.
        String date = ((pubapplication) H5xcswebinfo.this.getApplication()).GetNowDate(2);
        ContentValues cv = new ContentValues();
        cv.put("cUid", ((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_user);
        cv.put("cType", "");
        cv.put("cWXUnionID", ((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_wxunionid);
        cv.put("cLinkID", c_afferent_dgmbid);
        cv.put("cPic", c_afferent_pic);
        cv.put("cLocPic", c_afferent_locpic);
        cv.put("cTitle", c_afferent_title);
        cv.put("cJYMS", "");
        cv.put("cSMUrl", "");
        cv.put("cPrice", c_afferent_price);
        cv.put("cYFJG", "0");
        cv.put("cMBUrl", "");
        cv.put("cFMCS", "");
        cv.put("cImgLists", c_afferent_piclist);
        // A new row starts as not uploaded, not paid and not synced.
        cv.put("cFlag", "0");
        cv.put("cZFFlag", "0");
        cv.put("cDGMp3", c_afferent_dgmp3);
        cv.put("cDGMBID", c_afferent_dgmbid);
        cv.put("cDGCSPZ", c_afferent_dgcspz);
        cv.put("cIsTxt", c_afferent_istxt);
        cv.put("cIsTB", "0");
        cv.put("cDate", date);
        cv.put("cModiDate", date);
        cv.put("cRemark", "");
        // insert returns -1 on failure, which leaves c_afferent_locid unchanged and the method
        // returning false.
        long affectCount = DB.insert("xcs_dgxclist", null, cv);
        if (affectCount != -1) {
            // Read back the local id of the row just inserted
            String c_str_where = "cLinkID=? and cDate=? and  cUid=?";
            // The row is found by template, date and user, and the first match is taken.
            String[] whereValue = {"" + c_afferent_dgmbid, "" + date, "" + ((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_user};
            Cursor cursor = DB.query("xcs_dgxclist", new String[]{"autoid"}, c_str_where, whereValue, null, null, null);
            if (cursor.moveToNext()) {
                c_afferent_locid = cursor.getString(0);
            }
            cursor.close();
            return true;
        }
        return false;
    }

    /**
     * Updates this album's local row with the current template and any non-empty edits. Returns
     * whether a row matched.
     */
    private boolean editdgxcdata() {
        SQLiteDatabase DB = ((pubapplication) H5xcswebinfo.this.getApplication()).pub_mOpenHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // The template id is always written, even when it did not change.
        cv.put("cDGMBID", c_afferent_dgmbid);
        // Empty values are skipped so the update only overwrites columns that were given new data.
        if (c_cru_tmp_mbmp3.length() > 0) {
            cv.put("cDGMp3", c_cru_tmp_mbmp3);
        }
        if (c_cru_tmp_mbcspz.length() > 0) {
            cv.put("cDGCSPZ", c_cru_tmp_mbcspz);
        }
        if (c_afferent_title.length() > 0) {
            cv.put("cTitle", c_afferent_title);
        }
        if (c_afferent_pic.length() > 0) {
            cv.put("cPic", c_afferent_pic);
        }
        if (c_afferent_locpic.length() > 0) {
            cv.put("cLocPic", c_afferent_locpic);
        }
        if (c_afferent_piclist.length() > 0) {
            cv.put("cImgLists", c_afferent_piclist);
        }
        long affectCount = DB.update("xcs_dgxclist", cv, "autoid=? and cUid=?", new String[]{"" + c_afferent_locid, "" + ((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_user});
        // Zero rows updated means no row for this locid and user exists.
        return affectCount != 0;
    }

    // i_lb selects which columns of the local row are updated
    private void savelocxcsedit(int i_lb, String p_id, String p_price) {
        SQLiteDatabase DB = ((pubapplication) H5xcswebinfo.this.getApplication()).pub_mOpenHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // 1 records the server id and marks the row as uploaded; 2 sets cFlag; 3 sets pay flag and
        // paid price; 4 to 6 set local picture, picture or title. Any other value puts nothing in
        // cv.
        if (i_lb == 1) {
            cv.put("cLinkXcsID", p_id);
            cv.put("cFlag", "1");
        } else if (i_lb == 2) {
            cv.put("cFlag", p_id);
        } else if (i_lb == 3) {
            cv.put("cZFFlag", p_id);
            cv.put("cYFJG", p_price);
        } else if (i_lb == 4) {
            cv.put("cLocPic", p_id);
        } else if (i_lb == 5) {
            cv.put("cPic", p_id);
        } else if (i_lb == 6) {
            cv.put("cTitle", p_id);
        }
        // Limited to the current user's row, so a locid from another user changes nothing.
        DB.update("xcs_dgxclist", cv, "autoid=? and cUid=?", new String[]{"" + c_afferent_locid, "" + ((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_user});
    }

    /**
     * Creates the album online (c_lb 6 with isedit 0) from the current fields, then records the
     * returned id locally. It is called from load_Thread case 3 on the worker thread.
     */
    private boolean dgxcwebdata() {
        boolean bflagwby = false;
        // The signature is the MD5 of a fixed prefix, union id, user id, "a" and the app name
        // string; the same parts are sent as c_app below.
        String str_sign = MD5.lowMD5("create_album_insert06" + ((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_wxunionid + ((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_user + "a" + getResources().getString(R.string.name_lm));
        Map<String, String> map = new HashMap();
        map.put("c_lb", "6");
        map.put("c_user", ((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_user);
        map.put("c_username", ((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_name);
        map.put("c_userpic", ((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_pic);
        map.put("c_unionid", ((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_wxunionid);
        map.put("cMBID", c_afferent_dgmbid);
        map.put("cMusic", c_afferent_dgmp3);
        map.put("cTitle", c_afferent_title);
        map.put("cFmpic", c_afferent_pic);
        map.put("cCspz", c_afferent_dgcspz);
        // The picture list is sent as the text JSON.
        map.put("cTxtJson", c_afferent_piclist);
        map.put("cxfjg", c_afferent_price);
        // cyfzt is sent only when a non-zero paid price is set.
        if (!c_afferent_yfjg.equalsIgnoreCase("0")) {
            map.put("cyfzt", c_afferent_yfjg);
        }
        map.put("isedit", "0");
        map.put("c_sign", str_sign);
        map.put("c_app", "a" + getResources().getString(R.string.name_lm));
        try {
            String result = pubfunc.sendPostRequest(((pubapplication) H5xcswebinfo.this.getApplication()).c_cur_wby_domain + ((pubapplication) H5xcswebinfo.this.getApplication()).c_read_dgxc_url, map, "utf-8", 6);
            // The request helper reports HTTP failure with this marker string instead of an
            // exception.
            if (!result.equalsIgnoreCase("http_error_400")) {
                json_pub_Object = new JSONObject(result);
                String cflag = json_pub_Object.optString("success", "false");
                if (cflag.equalsIgnoreCase("true")) {
                    bflagwby = true;
                    // On success the server id is kept and written to the local row with i_lb 1.
                    c_afferent_xcsid = json_pub_Object.optString("data", "");
                    savelocxcsedit(1, c_afferent_xcsid, "");
                }
                json_pub_Object = null;
            }
        } catch (Exception e) {
        }
        // Any exception, including a non-JSON reply, ends with false.
        return bflagwby;
    }

    /**
     * -1 means no template is selected, so no row shows a tick.
     */
    private int c_tmp_dgmb_position = -1;

    private int c_sel_picwidth = 0;//附图片宽度

    private int c_sel_picheight = 0;//附图片高度

    /**
     * Sends the current template, music, title, cover, parameters and picture list as an edit of
     * the online album (c_lb 6 with isedit 1).
     */
    private boolean dgxceditwebdata(){
        //更新动感相册数据,更新空间名称,更新背景音乐,更新图文数据
        boolean lwpdatabool = false;
        String lxccjmbdata_get;
        // The signature covers the user, app name, template id, "1" and the online id.
        String c_sign = MD5.lowMD5("update_model_res6"+((pubapplication)getApplication()).c_pub_cur_user+"a"+getResources().getString(R.string.name_lm)+c_afferent_dgmbid+"1"+c_afferent_xcsid);
        Map<String, String> params = new HashMap<String, String>();
        params.put("c_lb", "6");
        params.put("c_user", ((pubapplication)getApplication()).c_pub_cur_user);
        params.put("c_xcid", c_afferent_xcsid);
        params.put("cMBID", c_afferent_dgmbid);
        // Music picked in this session wins over the original.
        params.put("cMusic", (c_cru_tmp_mbmp3.length()>0?c_cru_tmp_mbmp3:c_afferent_dgmp3));
        params.put("cTitle",c_afferent_title);
        params.put("cFmpic",c_afferent_pic);
        // Only the session parameter string is sent, and it is empty when the settings were never
        // confirmed.
        params.put("cCspz", c_cru_tmp_mbcspz);
        params.put("cTxtJson", c_afferent_piclist);
        params.put("isedit", "1");
        params.put("c_sign", c_sign);
        params.put("c_app", "a"+getResources().getString(R.string.name_lm));
        try {
            lxccjmbdata_get = pubfunc.sendPostRequest(((pubapplication)getApplication()).c_cur_wby_domain + ((pubapplication)getApplication()).c_read_dgxc_url, params, "utf-8",6);
            if (!lxccjmbdata_get.equalsIgnoreCase("http_error_400")) {
                json_pub_Object =  new JSONObject(lxccjmbdata_get);// 首先变成JSONObject对象
                String success = json_pub_Object.optString("success","false");
                if(success.equalsIgnoreCase("true")){
                    lwpdatabool = true;
                    // Success clears the pending-edit markers, so closepub and onreadshare no
                    // longer see picture changes.
                    c_tmp_isedittxt = false;
                    c_tmp_selpic_where = 0;
                }
                json_pub_Object=null;
            }
        } catch (Exception e) {
            // Any failure, including a reply that is not JSON, returns false.
            lwpdatabool = false;
        }
        return lwpdatabool;
    }

    /**
     * Tells the server the album's upload state and cover (c_lb 9). uploadwebdgxcpic calls it once
     * every picture is online.
     */
    private boolean dgxcflagdata(String c_xcs_id,String i_state,String c_fmpic){
        //动感相册数据上网后状态更新
        boolean lwpdatabool = false;
        String lxccjmbdata_get;
        // The signature covers the state, "9", the album id, the user and the app name.
        String c_sign = MD5.lowMD5("update_album_CLFlag"+i_state+"9"+c_xcs_id+((pubapplication)getApplication()).c_pub_cur_user+"a"+getResources().getString(R.string.name_lm));
        Map<String, String> params = new HashMap<String, String>();
        params.put("c_lb", "9");
        params.put("c_user", ((pubapplication)getApplication()).c_pub_cur_user);
        params.put("c_xcid", c_xcs_id);
        params.put("i_state", i_state);
        params.put("c_fmpic", c_fmpic);
        params.put("c_sign", c_sign);
        params.put("c_app", "a"+getResources().getString(R.string.name_lm));
        try {
            lxccjmbdata_get = pubfunc.sendPostRequest(((pubapplication)getApplication()).c_cur_wby_domain + ((pubapplication)getApplication()).c_read_dgxc_url, params, "utf-8",6);
            if (!lxccjmbdata_get.equalsIgnoreCase("http_error_400")) {
                json_pub_Object =  new JSONObject(lxccjmbdata_get);// 首先变成JSONObject对象
                String success = json_pub_Object.optString("success","false");
                if(success.equalsIgnoreCase("true")){
                    lwpdatabool = true;
                }
                json_pub_Object=null;
            }
        } catch (Exception e) {
            lwpdatabool = false;
        }
        return lwpdatabool;
    }

    /**
     * Sends extra pictures and their texts for an existing online album (c_lb 7). Returns whether
     * the server accepted them.
     */
    private boolean savemorepictoweb(String c_addImg,String c_addTxt){
        //向网上同步追加图片数据及文字
        boolean addpic_bool = false;
        String c_sign = MD5.lowMD5("add_album_insert7"+c_afferent_xcsid+((pubapplication)getApplication()).c_pub_cur_wxunionid+((pubapplication)getApplication()).c_pub_cur_user+"a"+getResources().getString(R.string.name_lm));
        Map<String, String> params = new HashMap<String, String>();
        params.put("c_lb", "7");
        params.put("c_user", ((pubapplication)getApplication()).c_pub_cur_user);
        params.put("c_unionid",((pubapplication)getApplication()).c_pub_cur_wxunionid);
        params.put("c_xcid", c_afferent_xcsid);
        params.put("c_addImg", c_addImg);
        params.put("c_addTxt", c_addTxt);
        params.put("c_app", "a"+getResources().getString(R.string.name_lm));
        params.put("c_sign", c_sign);
        try {
            String lwpdata_get = pubfunc.sendPostRequest(((pubapplication)getApplication()).c_cur_wby_domain + ((pubapplication)getApplication()).c_read_dgxc_url, params, "utf-8",6);
            if (!lwpdata_get.equalsIgnoreCase("http_error_400")) {
                json_pub_Object =  new JSONObject(lwpdata_get);// 首先变成JSONObject对象
                String success = json_pub_Object.optString("success","false");
                if(success.equalsIgnoreCase("true")){
                    addpic_bool = true;
                }
                json_pub_Object = null;
            }
        } catch (Exception e) {
            addpic_bool = false;
        }
        return addpic_bool;
    }

    /**
     * Runs on the load_Thread worker (case 3). It uploads each local picture in the list, rewrites
     * the URLs in the JSON, stores the list and upload state locally, and syncs the album online
     * with one retry. It then replaces a changed cover and reports the final state when all
     * pictures are online.
     */
    private void uploadwebdgxcpic(){
        //将动感相册新增或者变更的图片上传网络，封面图变更时删除被替换的原封面图
        if(c_afferent_piclist.length()>0){
            Message messages;
            Bundle datas;
            try {
                JSONArray jsonArray = new JSONArray(c_afferent_piclist);
                int tmp_upok_num = 0;//已是网络地址的图片数
                String tmp_saveUrl = "";
                String tmp_saveText = "";
                for (int i = 0; i < jsonArray.length(); i++){
                    //循环遍历
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String tmp_url = jsonObject.optString("url", "");
                    String tmp_text = jsonObject.optString("text", "");
                    // Entries already on the web count as done without uploading.
                    if(!tmp_url.substring(0,7).toLowerCase().equalsIgnoreCase("http://")&&!tmp_url.substring(0,8).toLowerCase().equalsIgnoreCase("https://")){
                        //上传图片
                        String url_wtgw = "";
                        String c_online_url = "";
                        messages = new Message();
                        datas = new Bundle();
                        messages.what = 30;
                        datas.putInt("msg_f",2);
                        // After a cancel, no further pictures are uploaded. They stay local and
                        // are not counted.
                        if(tmp_cur_isuploading==2){
                            url_wtgw = "";
                            datas.putString("msg_a",getResources().getString(R.string.xcs_zdqx));
                            messages.setData(datas);
                            load_handler.sendMessage(messages);
                        }else {
                            // The progress text shows the total and the 1-based number of the
                            // picture being uploaded.
                            datas.putString("msg_a", "正在上传图片，请稍等...\n" + "共有" + jsonArray.length() + "张图片，" + "正在上传第" + (i + 1) + "张图片。");
                            messages.setData(datas);
                            load_handler.sendMessage(messages);
                            tmp_cur_isuploading = 1;
                            url_wtgw = uploadaliyunoss(tmp_url,1);
                            c_online_url = url_wtgw;
                        }
                        if(c_online_url.length()>0){
                            // The online URL replaces the local one inside the JSON object, so the
                            // rewritten list can mix local and online entries when some uploads
                            // fail.
                            jsonObject.put("url", c_online_url);
                            tmp_saveUrl = tmp_saveUrl + c_online_url + ";";
                            tmp_saveText = tmp_saveText + tmp_text + "§";
                        }else{
                            // A failed upload leaves the entry local and uncounted.
                            continue;
                        }
                    }
                    tmp_upok_num++;
                }
                //更改本地原来地址为网络地址
                c_afferent_piclist = jsonArray.toString();
                SQLiteDatabase db_bulk = ((pubapplication)getApplication()).pub_mOpenHelper.getWritableDatabase();
                ArrayList<Object> c_up_args = new ArrayList<Object>();
                // The date is inlined in the statement. The list and user id are bound as
                // arguments in the order they are added.
                String c_up_sql = "UPDATE xcs_dgxclist set cModiDate='"+((pubapplication)getApplication()).GetNowDate(2)+"' ";
                if(c_afferent_piclist.length()>1) {
                    c_up_sql = c_up_sql + ",cImgLists=?";
                    c_up_args.add(c_afferent_piclist);
                }
                // All pictures online gives state 3. A cancel with some still local gives 2.
                // Otherwise the flag column is left unchanged.
                if(tmp_upok_num>=jsonArray.length()){
                    c_afferent_scflag = "3";
                    c_up_sql = c_up_sql + ",cFlag='3'";
                }else{
                    if(tmp_cur_isuploading==2){
                        c_afferent_scflag = "2";
                        c_up_sql = c_up_sql + ",cFlag='2'";
                    }
                }
                // The local id is inlined into the statement.
                c_up_sql = c_up_sql + " where autoid="+c_afferent_locid+" and cUid=?";
                c_up_args.add(((pubapplication)getApplication()).c_pub_cur_user);
                try {
                    db_bulk.execSQL(c_up_sql, c_up_args.toArray());
                } catch (SQLException sqle) {
                }
                boolean lup_net_bool = false;
                // One retry before giving up.
                lup_net_bool = dgxceditwebdata();
                if(!lup_net_bool) {
                    lup_net_bool = dgxceditwebdata();
                }
                if(!lup_net_bool){
                    ((pubapplication)getApplication()).showpubToast("提交网上同步失败，请检查文字中是否有特殊字符或网络是否正常，可以App全部关闭后再打开去再试试。");
                    // A failed sync marks the local row as state 2, while c_afferent_scflag keeps
                    // the value set above.
                    String ldel_sql = "UPDATE xcs_dgxclist set cFlag='2' ";
                    ldel_sql = ldel_sql+" where autoid="+c_afferent_locid+" and cUid=?";
                    try {
                        db_bulk.execSQL(ldel_sql, new Object[]{((pubapplication)getApplication()).c_pub_cur_user});
                    } catch (SQLException sqle) {
                    }
                }
                //判断是否需独标封面图处理
                if(c_afferent_locpic.length()>0){
                    // A new local cover is uploaded as a cover picture and its address saved
                    // locally. The old file is deleted only when it sits under this user's and
                    // this album's online path.
                    if(!c_afferent_oldlocpic.equalsIgnoreCase(c_afferent_locpic)) {
                        //重新上传封面图并覆盖原图
                        String c_oldurl = c_afferent_pic;
                        c_afferent_pic = uploadaliyunoss(c_afferent_locpic,2);
                        if(c_afferent_pic.length()>0){
                            savelocxcsedit(5,c_afferent_pic,"");//修改本地封面图
                            //有成功再判断是否删除原图,用户自传图片才删除
                            if(c_oldurl.toLowerCase().indexOf("/dgxc/"+((pubapplication)getApplication()).c_pub_cur_user.toLowerCase()+"/"+c_afferent_xcsid+"/")>0) {
                                ((pubapplication) getApplication()).deluserfilesdk(c_oldurl,2);
                            }
                        }else{
                            c_afferent_pic = c_oldurl;
                        }
                    }
                }
                // Only a fully uploaded album reports its state to the server.
                if(c_afferent_scflag.equalsIgnoreCase("3")) {
                    dgxcflagdata(c_afferent_xcsid, c_afferent_scflag, c_afferent_pic);
                }
            } catch (Exception e){
                //上网错误处理
            }
        }
    }

    /**
     * Uploads one local picture to object storage and returns its public URL. Returns "" on any
     * failure, or when the application's upload switch is not "1". picflag 2 marks a cover.
     */
    private String uploadaliyunoss(String c_upurl,int picflag){
        //上传至阿里云OSS存储,picflag 1为普通用户图片,2为封面图片
        String c_online_url = "";
        try {
            String cdfpath = c_upurl;
            // A query string is cut off before the path is read.
            if(cdfpath.indexOf("?")>0){
                cdfpath = cdfpath.substring(0,cdfpath.indexOf("?"));
            }
            Bitmap bitmap = null;
            if(((pubapplication)getApplication()).alioss_uploadfs.equalsIgnoreCase("1")){
                //使用阿里OSS处理
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the size, which decides the upload dimensions.
                options.inJustDecodeBounds = true;
                Uri tmp_newuri = null;
                try {
                    if(Build.VERSION.SDK_INT>=29) {
                        if (cdfpath.indexOf(getPackageName()) > 0) {
                            BitmapFactory.decodeFile(cdfpath, options);
                        } else {
                            tmp_newuri = ((pubapplication) getApplication()).getImageContentUri(H5xcswebinfo.this, cdfpath);
                            try {
                                BitmapFactory.decodeFileDescriptor(getContentResolver().openFileDescriptor(tmp_newuri, "r").getFileDescriptor(), null, options);
                            } catch (Exception fe){
                            }
                        }
                    } else {
                        BitmapFactory.decodeFile(cdfpath, options);
                    }
                } catch (Exception ce){
                    tmp_newuri = null;
                }
                c_sel_picwidth = options.outWidth;
                c_sel_picheight = options.outHeight;
                // When either side is over 800 px, both sides are scaled by the larger of the two
                // ratios, so the shorter side ends at 800. Example: 2000x1000 gives ratios 0.4 and
                // 0.8 and becomes 1600x800.
                if (c_sel_picwidth > 800 || c_sel_picheight > 800){
                    double scale1 = 800.0 / Float.valueOf(c_sel_picwidth).floatValue();
                    double scale2 = 800.0 /Float.valueOf(c_sel_picheight).floatValue();
                    if (scale1 > scale2) {
                        c_sel_picwidth = (int)(Float.valueOf(c_sel_picwidth).floatValue() * scale1);
                        c_sel_picheight = (int) (Float.valueOf(c_sel_picheight).floatValue() * scale1);
                    } else {
                        c_sel_picwidth = (int)(Float.valueOf(c_sel_picwidth).floatValue() * scale2);
                        c_sel_picheight = (int) (Float.valueOf(c_sel_picheight).floatValue() * scale2);
                    }
                }
                try {
                    if(Build.VERSION.SDK_INT>=29) {
                        if (cdfpath.indexOf(getPackageName()) > 0) {
                            // The full-size bitmap is decoded. The target size is applied when the
                            // bytes are made.
                            bitmap = BitmapFactory.decodeFile(cdfpath, null);
                        } else {
                            bitmap = ((pubapplication) getApplication()).getBitmapFromUri(H5xcswebinfo.this, tmp_newuri, null);
                        }
                    } else {
                        bitmap = BitmapFactory.decodeFile(cdfpath, null);
                    }
                } catch (OutOfMemoryError eom){
                    BitmapFactory.Options options_om = new BitmapFactory.Options();
                    options_om.inSampleSize = 4;
                    if(Build.VERSION.SDK_INT>=29) {
                        if (cdfpath.indexOf(getPackageName()) > 0) {
                            bitmap = BitmapFactory.decodeFile(cdfpath, options_om);
                        } else {
                            bitmap = ((pubapplication) getApplication()).getBitmapFromUri(H5xcswebinfo.this, tmp_newuri, options_om);
                        }
                    } else {
                        bitmap = BitmapFactory.decodeFile(cdfpath, options_om);
                    }
                }
                if(bitmap != null) {
                    String tmp_ext = cdfpath.substring(cdfpath.lastIndexOf("."));
                    int c_risize_im_style = 1;
                    // The extension starts with a dot, so indexOf above 0 finds png or gif. Those
                    // pictures use output style 2.
                    if(tmp_ext.toLowerCase().indexOf("png")>0||tmp_ext.toLowerCase().indexOf("gif")>0) {
                        c_risize_im_style = 2;
                    }
                    String objectName = "";
                    // Cover uploads get the fm marker in their object name.
                    if(picflag==2){//封面图
                        objectName = "fm";
                    }
                    objectName = ((pubapplication)getApplication()).readaliyunuploadpath(((pubapplication)getApplication()).c_pub_cur_user,c_afferent_xcsid,"0",cdfpath,36,objectName,"");
                    byte[] uploadBytes = ((pubapplication) getApplication()).PicBitmaptoBytes(2,"",bitmap, c_sel_picwidth, c_sel_picheight, 100, c_risize_im_style);
                    if (uploadBytes != null) {
                        PutObjectRequest putObjectRequest = new PutObjectRequest(((pubapplication)getApplication()).alioss_wxxcxbucket, objectName, uploadBytes);
                        try {
                            PutObjectResult putResult = ((pubapplication)getApplication()).alioss_wxxcxoss.putObject(putObjectRequest);
                            if (putResult != null) {
                                // Only HTTP 200 yields an address: the endpoint, a slash and the
                                // object name.
                                if (putResult.getStatusCode() == 200) {
                                    c_online_url = ((pubapplication) getApplication()).alioss_wxxcxpoint+"/"+objectName;
                                }
                            }
                        } catch (Exception ce) {

                        }
                    }
                }
                // The bitmap is recycled once the bytes were built or the upload failed.
                if(bitmap != null && !bitmap.isRecycled()){
                    bitmap.recycle();
                    System.gc();
                }
            }
        } catch (Exception e) {
            //在此处理失败的返回
            c_online_url = "";
        }
        return c_online_url;
    }

    /**
     * Requests one page of templates of a category (c_lb 4, 20 per page). Returns the raw reply,
     * or "" on the 400 marker or any error.
     */
    private String readwebdgxcmblist(String c_mblb,String c_rxcs_lb,String c_page){
        //读取最新动感相册模板列表
        String lwpdata_get ="";
        try {
            // The signature covers the category, the user and the app name.
            String c_sign = MD5.lowMD5("select_mblb_res4"+c_mblb+((pubapplication)getApplication()).c_pub_cur_user+"a"+getResources().getString(R.string.name_lm));
            Map<String, String> params = new HashMap<String, String>();
            params.put("c_lb", "4");
            params.put("c_user", ((pubapplication)getApplication()).c_pub_cur_user);
            params.put("c_mblb", c_mblb);
            params.put("c_page",c_page);
            params.put("c_num", "20");//默认为20条
            params.put("c_sign", c_sign);
            params.put("c_app", "a"+getResources().getString(R.string.name_lm));
            lwpdata_get = pubfunc.sendPostRequest(((pubapplication)getApplication()).c_cur_wby_domain + ((pubapplication)getApplication()).c_read_dgxc_url, params, "utf-8",6);
            if (lwpdata_get.equalsIgnoreCase("http_error_400")) {
                lwpdata_get ="";
            }
        } catch (Exception e) {
            lwpdata_get ="";
        }
        return lwpdata_get;
    }

    /**
     * Parses a template list reply and fills the strip. Returns true only when the reply succeeded
     * with a non-empty list.
     */
    private boolean webdgxcdatatoxml(String c_rtxt,String c_moretag){
        //设置动感相册模板列表
        boolean lwpdatabool = false;
        JSONArray jsonArray;
        JSONObject lwl_item;
        try {
            JSONObject c_rjson =  new JSONObject(c_rtxt);// 首先变成JSONObject对象
            String success = c_rjson.optString("success","false");
            if(success.equalsIgnoreCase("true")){
                String resList = c_rjson.optString("resList",null);
                if (!TextUtils.isEmpty(resList)) {
                    jsonArray = new JSONArray(resList);
                    //设置样式
                    setmodeGridView(c_pub_dm.density,jsonArray.length());
                    mbadapter.clean();
                    // After a reload no template is marked as selected.
                    c_tmp_dgmb_position = -1;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        lwl_item = jsonArray.getJSONObject(i);
                        String mbinfo_mblb = lwl_item.optString("iMblb","");
                        String mbinfo_name = lwl_item.optString("cTitle","");
                        String mbinfo_pic = lwl_item.optString("cImg","");
                        String mbinfo_dhpic = lwl_item.optString("cDHImg","");
                        String mbinfo_price = lwl_item.optString("nPrice","");
                        String mbinfo_mbid = lwl_item.optString("cMBID","");
                        String mbinfo_mp3 = lwl_item.optString("cMusurl","");
                        String mbinfo_mbscpz = lwl_item.optString("cCspz", "");
                        String mbinfo_istxt = lwl_item.optString("cIsTxt", "");
                        String mbinfo_mbtag = lwl_item.optString("cTag","");
                        if(mbinfo_mbtag.length()>0){
                            // Spaces in tags become commas.
                            mbinfo_mbtag = mbinfo_mbtag.replace(" ",",");
                        }
                        // Arguments follow the adapter's order: sort 1, category, thumbnail,
                        // animated picture, title, price, template id, music, parameters, text
                        // flag and tag.
                        mbadapter.addDGXCMBListView(1,mbinfo_mblb,mbinfo_pic,mbinfo_dhpic,mbinfo_name,mbinfo_price,mbinfo_mbid,mbinfo_mp3,mbinfo_mbscpz,mbinfo_istxt,mbinfo_mbtag);
                        // The adapter is refreshed after each item.
                        mbadapter.notifyDataSetChanged();
                    }
                    lwpdatabool = true;
                }
            }
        } catch (Exception e) {
            lwpdatabool = false;
        }
        return lwpdatabool;
    }

	private String c_afferent_desc = "";

	/**
	 * Path of the last captured cover file.
	 */
	private String SD_PICFILE_FM="";//fm图

	/**
	 * True after webfmdraw saved a new cover.
	 */
	private boolean c_tmp_ismodi_picflag = false;

    /**
     * Frame-capture recorder for mode 4. It is created on first use and released in onDestroy.
     */
    WebviewToVideo webtojtrecorder;//视频

	/**
	 * Passed to the share panel as its callback.
	 */
	private UMShareListener umShareListener;//各平台共用事件处理类

	/**
	 * Mode-4 generation without screen projection. It reloads the page and, after a short delay,
	 * captures frames through WebviewToVideo with the chosen music, shows progress, and opens the
	 * player on the result.
	 */
	private void webtoscmp4(int i_fs) {//采集webview动画帧=》生成视频mp4

		// One recorder is created lazily and reused for later recordings in this activity.
		if (webtojtrecorder == null) {
			// 创建一个录制器的引用
			webtojtrecorder = new WebviewToVideo(H5xcswebinfo.this, mWebmainView, getWindow(), (pubapplication) getApplication());

		}

		// Marks the load as a video run before readopenweb is called, so the page is opened in
		// recording mode.
		tmp_cur_isscloading = 1;//视频
		readopenweb(0,1);

		// Because the flag is 1, onPageFinished of this reload skips playMp3 and the page-count
		// call.
		Handler timer_javascript = new Handler();

		// The 200 ms delay gives the reloaded page time to start before frames are captured.
		timer_javascript.postDelayed(new Runnable() {
			@Override
			public void run() {
				//延时后开始录制

	        String dgmp3 = c_afferent_dgmp3;
			// A template audio path, when set, takes precedence over the passed-in audio address.
			if (c_cru_tmp_mbmp3.length()>0) {
				dgmp3 = c_cru_tmp_mbmp3;
			}
            // 启动录制---帧数,每秒帧数,方式,音频文件,录制进度回调监听器
			webtojtrecorder.startRecording(c_jt_curdhscnum, 20, i_fs, dgmp3, new WebviewToVideo.RecordingListener() {
                //录制进度
                @Override
                public void onProgress(int c_soc,int percent) {
                    // Listener callbacks may arrive off the UI thread, so every dialog change is
                    // posted with runOnUiThread.
                    runOnUiThread(() -> {
						// c_soc 1 shows the picture-processing message and any other value the
						// video message; show() is repeated on each update so the dialog appears
						// on the first progress report.
						if (c_soc == 1) {
							progressDialog.setMessage(getResources().getString(R.string.pic_tgsc) + "(" + percent + "%)");
						} else {
							progressDialog.setMessage(getResources().getString(R.string.video_noclock) + "(" + percent + "%)");
						}
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();
                    });
                }
                //录制成功
                @Override
                public void onSuccess(String outPutPath) {
                    runOnUiThread(() -> {
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.dismiss();
                        //跳转到视频播放
                        boolean isVip = ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
								|| ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") ;
                        // The player is told the video is unlocked when the item flag is "1", the
                        // user's vip code is one of "1", "2", "5" or "6", or recording mode i_fs
                        // is 0; any other mode by a non-vip user passes false.
                        isVip = (c_afferent_flag.equalsIgnoreCase("1") || isVip) || i_fs == 0;
                        // The player gets the output path as the file name and an empty folder.
                        Intent go_intent = new Intent(H5xcswebinfo.this, UserVedioPlay.class);
                        Bundle b_go = new Bundle();
                        b_go.putString("c_go_sppath", "");
						b_go.putString("c_go_spfile", outPutPath);
                        b_go.putString("c_go_sptype", "1");
                        b_go.putString("c_in_cjid", "");
                        b_go.putString("c_in_type", "");
                        b_go.putString("c_in_title", "");
                        b_go.putString("c_in_price", c_afferent_price);
                        b_go.putBoolean("c_in_flag", isVip);
                        b_go.putInt("c_in_fs", 4);
                        go_intent.putExtras(b_go);
                        startActivity(go_intent);


                    });
                }
                //录制错误
                @Override
                public void onError(String errorMsg) {
                    runOnUiThread(() -> {
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.dismiss();
						((pubapplication) getApplication())
								.showpubDialog(H5xcswebinfo.this,
                                        getResources().getString(
                                                R.string.hint_title),
                                        errorMsg);
                    });
                }
            });
        }
		}, 200);
    }

	//截取地灌模版==》生成fm图
	private void webfmdraw(int i_web) {
		//截取webview控件
		c_tmp_ismodi_picflag = false;
		Bitmap bitmap = null;
		// i_web 2 captures the main template view; any other value captures mWeViewFM.
		if (i_web==2) {
			//当前是地灌模版
			mWebmainView.setDrawingCacheEnabled(true);//开启图片缓存
			// getDrawingCache returns the view's current rendering, or null when it cannot be
			// drawn.
			bitmap = mWebmainView.getDrawingCache();
		} else {
			//当前活动界面
			mWeViewFM.setDrawingCacheEnabled(true);//开启图片缓存
			bitmap = mWeViewFM.getDrawingCache();
		}

		if (bitmap!=null) {
			//保存在本地
			SD_PICFILE_FM = ((pubapplication) getApplication()).XCS_TEMP_MYPATH + "dgxclocfm"
					+ c_afferent_locid + "_" + System.currentTimeMillis() + ".jpg";
			// The capture is scaled through the application helper with 360 and written as JPEG at
			// quality 90. Only a successful write makes it the local cover.
			if ((((pubapplication) getApplication()).Bitmaptofile(((pubapplication) getApplication())
					.PicdecodeFile_4(bitmap, 360), SD_PICFILE_FM, 90))) {
				// The previous cover path is kept before the new one is saved, so savelocxcsedit
				// still sees the old value alongside the new file.
				c_afferent_oldlocpic = c_afferent_locpic;
				// The new path is written to the local row before the field itself changes.
				savelocxcsedit(4, SD_PICFILE_FM,"");

				// Prefixing "@@" makes indexOf return a value above zero only when the old path
				// starts with the temp directory plus "dgxclocfm", so only covers this screen
				// generated earlier are deleted, never a user-chosen picture.
				if (c_afferent_locpic.length()>0 && ("@@" + c_afferent_locpic).indexOf("@" + ((pubapplication) getApplication()).XCS_TEMP_MYPATH + "dgxclocfm")>0) {
					File UserpicDownFile = new File(c_afferent_locpic);
					if (UserpicDownFile.exists()) {
						UserpicDownFile.delete();
					}
				}
				// The field is switched to the new file only after the old generated file is
				// removed; if writing the jpg fails, both the old path and the flag stay
				// unchanged.
				c_afferent_locpic = SD_PICFILE_FM;
				c_tmp_ismodi_picflag = true;
			}
			// Recycling the drawing-cache bitmap here means it must not be used again; the cache
			// is switched off right after, for both views.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				System.gc();
			}
		}
		// The drawing cache is disabled even when no bitmap came back, so the view never keeps
		// caching after a failed capture.
		if (i_web==2) {
			mWebmainView.setDrawingCacheEnabled(false);//关闭获取webview的截图
		} else {
			mWeViewFM.setDrawingCacheEnabled(false);//关闭获取webview的截图
		}

	}


	//投放
	private void readopensend(String url) {
		// Opens the send screen with the share URL and album data. Its result under 1003 may bring
		// back a new title.
		Intent send_intent = new Intent(this, HlqjSend.class);
		Bundle b2 = new Bundle();

		b2.putString("c_in_type", "");
		b2.putString("c_in_sort", "");
		b2.putString("c_in_xlsort", "");
		b2.putString("c_in_hlid", c_afferent_xcsid);
		b2.putString("c_in_cjid", c_afferent_locid);
		b2.putString("c_in_url", url);
		b2.putString("c_in_title", c_afferent_title);
		b2.putString("c_in_desc", c_afferent_desc);
		b2.putString("c_in_pic", c_afferent_pic);
		// The price is always sent as "0".
		b2.putString("c_in_price", "0");
		if (c_afferent_flag.equalsIgnoreCase("1")) {
			b2.putBoolean("c_in_flag", true);
		} else {
			b2.putBoolean("c_in_flag", false);
		}
		b2.putString("c_in_xcs", "");
		b2.putString("c_in_date", "");
		// The page count is passed as computed from the picture list.
		b2.putInt("c_in_pnum",c_jt_sumpagenum);
		// lyfs 1 is sent on as 4; all other values pass through unchanged.
		if (c_afferent_lyfs==1) {
			b2.putInt("c_in_lyfs",4);//地灌模版
		} else {
			b2.putInt("c_in_lyfs",c_afferent_lyfs);
		}

		send_intent.putExtras(b2);
		// Request code 1003 identifies this screen's result when it returns.
		startActivityForResult(send_intent, 1003);
	}

	//分享
	private void readsharefun(final String tmp_title,final String tmp_url) {
		// Share menu with four items: WeChat chat, WeChat timeline, browser, and the share panel.
		MMAlert.showAlert(this,
				getString(R.string.send_share),
				getResources().getStringArray(R.array.send_share_item2), null,
				new MMAlert.OnAlertSelectId() {
					@Override
					public void onClick(int whichButton) {
						// Items 0 and 1 are both sent to readweixin, where 0 means chat and 1
						// means timeline.
						if (whichButton==0 || whichButton==1) {
							readweixin(whichButton,tmp_title,tmp_url);//微信
						} else if (whichButton==2) {
							openwebBrowser(tmp_url);//浏览器打开
						} else if (whichButton==3) {
							readumengshare(tmp_title,tmp_url);
						}
					}
				});

	}

	private void openwebBrowser(String tmp_url) {
		// Hands the URL to any app that handles ACTION_VIEW. If none can, a toast is shown.
		try {
			Uri uri = Uri.parse(tmp_url.toString());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		} catch (Exception e) {
			((pubapplication) getApplication())
					.showpubToast("对不起，不能打开第三方游览器。");
		}
	}


	//友盟分享
	private void readumengshare(String tmp_title,String tmp_url) {

		// The app icon is used as the thumbnail for every platform in the share panel.
		UMImage umImage = new UMImage(this,BitmapFactory.decodeResource(getResources(), R.drawable.icon));

		// The share carries the title and a link card with the app icon and a fixed description.
		UMWeb web = new UMWeb(tmp_url);
		web.setTitle(tmp_title);
		web.setThumb(umImage);
		web.setDescription("\u6211\u6b63\u5728\u4f7f\u7528\u201c"+getResources().getString(R.string.app_name)+"\u201d\u624b\u673aAPP\uff0c\u89c9\u7684\u8fd9\u4e2a\u633a\u597d\u7684\uff0c"
				+ "\u5206\u4eab\u7ed9\u4f60\u770b\u4e00\u4e0b\u3002");
		// Only three platforms are offered in the panel.
		new ShareAction(this)
				.withText(tmp_title)
				.setDisplayList(SHARE_MEDIA.SINA,
						SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
				.withMedia(umImage)
				.withText(tmp_title)
				.withMedia(web)
				.setCallback(umShareListener)
				.open();
	}

	//微信分享
	private void readweixin(final int i_flag,final String tmp_title,final String tmp_url) {
		// Sharing needs WeChat installed. Otherwise a toast explains why nothing happens.
		if (((pubapplication) getApplication()).checkApkExist(this, "com.tencent.mm")) {
			String tmp_desc = "\u6211\u6b63\u5728\u4f7f\u7528\u201c"+getResources().getString(R.string.app_name)+"\u201d\u624b\u673aAPP\uff0c\u89c9\u7684\u8fd9\u4e2a\u633a\u597d\u7684\uff0c"
					+ "\u5206\u4eab\u7ed9\u4f60\u770b\u4e00\u4e0b\u3002";
			// c_pub_wxfxfs_flag chooses the share route: "0" uses the WeChat SDK, "1" starts
			// WeChat activities directly, and anything else copies the text to the clipboard.
			if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")) {
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = tmp_url;
				WXMediaMessage msg = new WXMediaMessage(webpage);

				msg.title = tmp_title;
				msg.description = tmp_desc;
				Bitmap thumb = BitmapFactory.decodeResource(getResources(),
						R.drawable.icon);
				// The icon is compressed to bytes for the thumbnail.
				msg.thumbData = ((pubapplication) getApplication())
						.bmpToByteArray(thumb, false, 1, 90);

				// With no pending WeChat request bundle a new send request is made; otherwise the
				// message answers WeChat's request and this screen closes.
				if (pubapplication.weixin_bundle == null) {
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = ((pubapplication) getApplication())
							.weixin_buildTransaction("webpage");
					req.message = msg;
					// Item 0 shares to a chat and anything else to the timeline. The application
					// field records which one was used.
					if (i_flag==0) {
						req.scene = SendMessageToWX.Req.WXSceneSession;
						((pubapplication) getApplication()).c_cur_baike_sherelb = 1;
					} else {
						req.scene = SendMessageToWX.Req.WXSceneTimeline;
						((pubapplication) getApplication()).c_cur_baike_sherelb = 2;
					}

					weixin_api.sendReq(req);
				} else {

					GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
					resp.transaction = pubapplication.weixin_getTransaction();
					resp.message = msg;
					weixin_api.sendResp(resp);
					finish();
				}
			} else if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")) {
				((pubapplication) getApplication())
						.showpubToast("\u6b63\u5728\u8c03\u7528\u5fae\u4fe1\u5206\u4eab\uff0c\u8bf7\u7a0d\u7b49...");

				if (i_flag==0) {
					try {
						// The chat share sends plain text of title and URL to WeChat's share
						// activity.
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain");
						ComponentName comp = new ComponentName("com.tencent.mm",
								"com.tencent.mm.ui.tools.ShareImgUI");
						intent.setComponent(comp);

						intent.setAction("android.intent.action.SEND");
						intent.setType("text/plain");
						intent.putExtra(Intent.EXTRA_TEXT, tmp_title+"\n"+tmp_url);
						startActivity(intent);

					} catch (Exception e) {
						((pubapplication) getApplication())
								.showpubToast("\u65e0\u6cd5\u81ea\u52a8\u8df3\u8f6c\u5fae\u4fe1\uff0c\u53ea\u80fd\u60a8\u53bb\u6253\u5f00\u5fae\u4fe1\u53bb\u64cd\u4f5c\u3002");
					}

				} else {
					//朋友圈
					Intent intent = new Intent(Intent.ACTION_SEND);
					// The icon is written into the media store so its content Uri can be attached
					// as the stream for the timeline share; this happens before the try block.
					Uri imageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),
							BitmapFactory.decodeResource(getResources(), R.drawable.icon), null,null));
					try {
						ComponentName comp = new ComponentName("com.tencent.mm",
								"com.tencent.mm.ui.tools.ShareToTimeLineUI");
						intent.setComponent(comp);
						intent.setAction("android.intent.action.SEND");
						intent.setType("image/*");
						// The flag value is set as it stands, replacing any flags set before.
						intent.setFlags(0x10000001);
						intent.putExtra("Kdescription", tmp_title+"\n"+tmp_url);
						intent.putExtra("android.intent.extra.STREAM", imageUri);
						startActivity(intent);
					} catch (Exception e) {
						((pubapplication) getApplication())
								.showpubToast("\u65e0\u6cd5\u81ea\u52a8\u8df3\u8f6c\u5fae\u4fe1\uff0c\u53ea\u80fd\u60a8\u53bb\u6253\u5f00\u5fae\u4fe1\u53bb\u64cd\u4f5c\u3002");
					}
				}

			} else {
				//复制到剪切板后手动分享
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// Manual route: title and URL are placed on the clipboard, and the dialog offers
				// to launch WeChat.
				cmb.setText(tmp_title + "\n\n" + tmp_url);
				new AlertDialog.Builder(H5xcswebinfo.this)
						.setTitle("\u590d\u5236\u5206\u4eab")
						.setMessage("1\u3001\u590d\u5236\u5185\u5bb9\u53ca\u7f51\u5740(\u5df2\u590d\u5236\u5230\u526a\u5207\u677f\u4e2d)\n2\u3001\u70b9\u51fb\u6253\u5f00\u5fae\u4fe1(\u627e\u5230\u67d0\u597d\u53cb\u6216\u6253\u5f00\u670b\u53cb\u5708\u53d1\u5e03)\n3\u3001\u5c06\u590d\u5236\u7684\u5185\u5bb9\u7c98\u8d34\u5e76\u53d1\u5e03\u5373\u53ef")
						.setPositiveButton("\u6253\u5f00\u5fae\u4fe1",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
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
											((pubapplication) getApplication())
													.showpubToast("\u65e0\u6cd5\u81ea\u52a8\u8df3\u8f6c\u5fae\u4fe1\uff0c\u53ea\u80fd\u60a8\u53bb\u6253\u5f00\u5fae\u4fe1\u53bb\u64cd\u4f5c\u3002");
										}
									}
								}).setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create().show();

			}
		} else {
			((pubapplication) getApplication())
					.showpubToast("\u60a8\u8fd8\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1\uff0c\u65e0\u6cd5\u5206\u4eab\uff01");
		}

	}

	/**
	 * Loading overlay toggled by closeloadshowpar.
	 */
	private View loadshowFramelayout = null;

	/**
	 * Last template list reply, kept after message 6.
	 */
	private String cur_tmp_returnxml = "";

	/**
	 * c_jt_jg is the seconds per picture (default 6) and c_jt_ycms the start delay in seconds
	 * (default 0). Both feed the animation length.
	 */
	int c_jt_jg, c_jt_ycms;

	/**
	 * Paths returned by the picker. readlocimglist reads them on a worker thread, and onDestroy
	 * clears them.
	 */
	private ArrayList<String> tmp_imgsel_list = null;

	/**
	 * Runs one background job on a new thread and posts its result to load_handler with msg.what
	 * equal to tmp_lb. Case 2 parses parameters, 3 uploads, 5 processes picked pictures, and 6
	 * loads templates. Any other number only posts an empty message.
	 */
	private void load_Thread(final int tmp_lb, int i1, final String tmp_sort) {
		// i1 1 shows the loading overlay, which the handler hides after any message.
		if (i1 == 1) {
			closeloadshowpar(true);
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				// A looper is prepared on this worker thread and quit before loop() at the end, so
				// loop() only drains pending messages and the thread ends. The result always
				// reaches the UI through load_handler.
				Looper.prepare();
				Message message = new Message();
				message.what = tmp_lb;
				Bundle bundle = new Bundle();
				switch (tmp_lb) {
					case 2:
						// 获取互动视频生成参数（指定）
						if (c_afferent_piclist.length() > 10) {
							// Page count is the number of pieces after splitting on "url":, so a
							// list of N entries gives N+1 (the text before the first key counts);
							// e.g. 3 pictures give 4.
							String[] c_t_arr = c_afferent_piclist.split("\"url\":");
							c_jt_sumpagenum = c_t_arr.length;
							// Total animation time is pages times the interval plus the start
							// delay; with 4 pages, interval 3 and delay 2 this is 14. It uses
							// c_jt_jg and c_jt_ycms as they stand before the parameters below are
							// parsed.
							c_jt_curdhscnum = c_jt_sumpagenum * c_jt_jg + c_jt_ycms;

							try {
								JSONArray jsonArr = new JSONArray(c_afferent_piclist);
								c_cru_tmp_onepic = jsonArr.getJSONObject(0).optString("url", "");
							} catch (Exception ex) {
								c_cru_tmp_onepic = "";
							}
							//的高参数
							if (c_afferent_dgcspz.length() > 0) {
								if (c_afferent_dgcspz.indexOf("_") > 0) {
									// A trailing "_1" is appended before splitting so an empty
									// last field still yields an element; "a_b_c_d" becomes 5
									// parts, which passes the length > 3 check below.
									c_t_arr = (c_afferent_dgcspz + "_1").split("_");
									if (c_t_arr.length > 3) {
										if (c_t_arr[1].length() > 0) {
											c_cru_tmp_pzydsd = c_t_arr[1];
										}
										// 开始时间
										if (c_t_arr[2].length() > 0) {
											c_cru_tmp_pzkssj = c_t_arr[2];
											// The start time is stored in milliseconds and kept
											// here in whole seconds, e.g. "2500" becomes 2. A
											// non-numeric value throws NumberFormatException on
											// this worker thread.
											c_jt_ycms = Integer.valueOf(c_t_arr[2]);
											c_jt_ycms = c_jt_ycms / 1000;
										}
										// 间隔时间
										if (c_t_arr[3].length() > 0) {
											c_cru_tmp_pzjgsj = c_t_arr[3];
											c_jt_jg = Integer.valueOf(c_t_arr[3]);
										}
									}
									// Fewer than six parts means the two flag fields are absent,
									// so defaults "_0_1" are appended to the stored parameter
									// string, matching the initial pzisfm "0" and pziswy "1".
									if (c_t_arr.length > 5) {
										if (c_t_arr[4].length() > 0) {
											c_cru_tmp_pzisfm = c_t_arr[4];
											c_cru_tmp_pzisfm_value = c_cru_tmp_pzisfm;
										}
										if (c_t_arr[5].length() > 0) {
											c_cru_tmp_pziswy = c_t_arr[5];
											c_cru_tmp_pziswy_value = c_cru_tmp_pziswy;
										}
									} else {
										c_afferent_dgcspz += "_0_1";
									}
								}
							}
						}

						break;
					case 3:
						boolean tmp_isscxc = true;
						if (c_afferent_xcsid.length() == 0) {
							// 新增加相册
							tmp_isscxc = dgxcwebdata();
						}
						if (tmp_isscxc) {
							uploadwebdgxcpic();
						}
						// msg_a is false when creating the online album failed, and in that case
						// no pictures are uploaded.
						bundle.putBoolean("msg_a", tmp_isscxc);
						message.setData(bundle);
						break;
					// Picture processing may take long. The returned string tells the handler what
					// changed.
					case 5:
						bundle.putString("msg_a", readlocimglist());
						message.setData(bundle);
						break;
					case 6:
						// First page of the category given by tmp_sort, with "" for all
						// categories.
						cur_tmp_returnxml = readwebdgxcmblist(tmp_sort, "", "1");
						bundle.putString("msg_a", cur_tmp_returnxml);
						message.setData(bundle);
						break;
				}
				load_handler.sendMessage(message);
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();
	}

	/**
	 * Returns "" when there is no selection, "0" when nothing usable was found, or "0" followed by
	 * ",1" (the first picture was replaced) and ",2" (the list was rebuilt). Runs on the worker
	 * thread.
	 */
	private String readlocimglist() {
		String returnxml = "0";
		String tmp_pic_path = "";
		String tmp_pic_xml = "";
		String tmp_loc_mbcsurl = "";
		String tmp_first_pic = "";
		Bitmap bm1 = null, bm2 = null;
		if (tmp_imgsel_list != null) {
			// k is the count taken before the loop.
			int i, k = tmp_imgsel_list.size();
			for (i = 0; i < k; i++) {
				// onDestroy can clear the list while this runs. The method then gives up and
				// returns "".
				if (tmp_imgsel_list == null) {
					return "";
				}
				// Empty entries are skipped.
				if (tmp_imgsel_list.get(i).length() > 0) {
					tmp_pic_path = tmp_imgsel_list.get(i);
					tmp_loc_mbcsurl = tmp_pic_path;
					// On API 29 and above, paths outside the app's own package directory are read
					// through a content Uri instead of direct file access.
					if (Build.VERSION.SDK_INT >= 29 && tmp_pic_path.toLowerCase().indexOf(getPackageName()) <= 0) {
						Uri tmp_img_xml_uri = ((pubapplication) getApplication()).getImageContentUri(this, tmp_pic_path);
						bm1 = ((pubapplication) getApplication()).getBitmapFromUri(this, tmp_img_xml_uri, null);
					} else {
						bm1 = BitmapFactory.decodeFile(tmp_pic_path, null);
					}

					if (bm1 != null) {
						// 选中后的按原先的路径拼接
						int rotateDegree = ((pubapplication) getApplication()).readPictureDegree(
								tmp_pic_path); // 解析图片的方向信息，
						// When the EXIF angle is above 0, the picture is rotated upright before it
						// is saved.
						if (rotateDegree > 0) { // 这部分纠正图片的方向：
							bm2 = ((pubapplication) getApplication()).rotaingImageView(rotateDegree, bm1);
						} else {
							bm2 = bm1;
						}
						int maxw = 0;
						int maxh = 0;
						// Pictures over 4000 px are scaled so the longer side becomes 4000; the
						// other bound is passed as 0.
						if (bm2.getWidth() > 4000 || bm2.getHeight() > 4000) {
							if (bm2.getHeight() > bm2.getWidth()) {
								maxw = 0;
								maxh = 4000;
							} else {
								maxh = 0;
								maxw = 4000;
							}
							bm2 = ((pubapplication) getApplication()).PicdecodeFile_4(bm2, maxw, maxh);
						}

						// The cache file name is the MD5 of the source path, so picking the same
						// picture twice writes to the same png.
						tmp_loc_mbcsurl = ((pubapplication) getApplication()).XCS_TEMP_MYPATH +
								MD5.lowMD5("H5xcswebinfo_" + tmp_loc_mbcsurl) + ".png";
						((pubapplication) getApplication()).Bitmaptofile_png(bm2, tmp_loc_mbcsurl, 100);

						// bm2 can be the same bitmap as bm1, so each is recycled only if it is not
						// already recycled.
						if (bm1 != null && !bm1.isRecycled()) {
							bm1.recycle();
							System.gc();
						}
						if (bm2 != null && !bm2.isRecycled()) {
							bm2.recycle();
							System.gc();
						}
					}

					// 将第一张图片作为一用选图
					if (i == 0) {
						// If decoding failed, tmp_loc_mbcsurl still holds the original path, so
						// the entry points at the source file.
						tmp_first_pic = tmp_loc_mbcsurl;
					}

					// Entries are built with empty text.
					if (tmp_pic_xml.length() == 0) {
						tmp_pic_xml += "{\"url\":\"" + tmp_loc_mbcsurl + "\",\"text\":\"\"}";
					} else {
						tmp_pic_xml += ",{\"url\":\"" + tmp_loc_mbcsurl + "\",\"text\":\"\"}";
					}

				}
			}

			// True when at least one entry was built.
			if (tmp_pic_xml.length() > 3) {
				if (c_tmp_selpic_where == 2) {
					// 增加用户选中图片
					if (c_afferent_piclist.length() > 0) {
						// The last character, assumed to be "]", is dropped so the new entries
						// join the existing JSON array.
						c_afferent_piclist = c_afferent_piclist.substring(0, c_afferent_piclist.length() - 1) + "," + tmp_pic_xml + "]";
					} else {
						c_afferent_piclist = "[" + tmp_pic_xml + "]";
					}
				} else {
					// 第一张图片作为默认图片
					c_cru_tmp_onepic = tmp_first_pic;
					c_afferent_piclist = "[" + tmp_pic_xml + "]";
					returnxml += "," + 1;
				}

				// New local pictures mean the album is no longer fully online, so state 3 drops to
				// 2 here and in the local row.
				if (c_afferent_scflag.equalsIgnoreCase("3")) {
					c_afferent_scflag = "2";
					// 更新本地编辑状态
					savelocxcsedit(2, "2", "");
				}

				// Same split-based count as in case 2, so it is one more than the number of
				// pictures.
				k = c_afferent_piclist.split("\"url\":").length;
				c_jt_sumpagenum = k;
				c_jt_curdhscnum = c_jt_sumpagenum * c_jt_jg + c_jt_ycms;
				// Lists of more than five parts are also published on the application object.
				if (k > 5) {
					// 更新本地列表图
					((pubapplication) getApplication()).c_cur_tmp_locdgxclist = c_afferent_piclist;
				}

				// 加载动画代码
				c_tmp_web_dhcode = readwebdhshowdata();

				returnxml += "," + 2;
			}
			return returnxml;
		}
		return "";
	}

	// 删除本地临时视频文件
	private void delloctmpvdo(int i) {
		// The raw recording is always deleted. Argument 0 also deletes the fixed-name music file.
		File file = new File(c_cur_vediopath + c_tmp_locvediofile);
		if (file.exists()) {
			file.delete();
		}
		if (i == 0) {
			file = new File(c_cur_vediopath + tmp_mp3name);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	/**
	 * Shows or hides the loading overlay. load_handler hides it after every message.
	 */
	private void closeloadshowpar(boolean chanshow) {
		if (chanshow) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			loadshowFramelayout.setVisibility(View.GONE);
		}
	}

	// 保存本地自定义
	private void savelocdgdata() {
		((pubapplication) getApplication()).c_cur_web_imgurl = "";
		((pubapplication) getApplication()).c_cur_web_bycs = "";
		((pubapplication) getApplication()).c_cur_loc_mp4url = "";
		// Updates table xcs_xclist, not xcs_dgxclist, and publishes the changed template, music
		// and parameters on application fields. Those fields are cleared first, so unchanged
		// values read as empty.
		SQLiteDatabase mDatabase = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
		ArrayList<Object> sqlArgs = new ArrayList<>();
		// The date is concatenated into the SQL. The other values are bound as arguments, so the
		// column list and sqlArgs must be added in the same order.
		String sql = "UPDATE xcs_xclist set cModiDate='" + ((pubapplication) getApplication()).GetNowDate(2) + "' ";
		if (c_cru_tmp_mbid.length() > 0) {
			((pubapplication) getApplication()).c_cur_web_imgurl = c_cru_tmp_mbid;
			sql += ",cDGMBID = ? ";
			sqlArgs.add(c_cru_tmp_mbid);
		}
		if (c_cru_tmp_mbmp3.length() > 0) {
			((pubapplication) getApplication()).c_cur_web_bycs = c_cru_tmp_mbmp3;
			sql += ",cDGMp3 = ? ";
			sqlArgs.add(c_cru_tmp_mbmp3);
		}
		if (c_cru_tmp_mbcspz.length() > 0) {
			((pubapplication) getApplication()).c_cur_loc_mp4url = c_cru_tmp_mbcspz;
			sql += ",cDGCSPZ = ? ";
			sqlArgs.add(c_cru_tmp_mbcspz);
		}
		// No leading comma is needed here, because each optional column above ends with a space.
		sql += "where autoid = ?";
		sqlArgs.add(c_afferent_locid);
		// SQL errors are ignored, so a failed update leaves the row unchanged without any notice.
		try {
			mDatabase.execSQL(sql, sqlArgs.toArray());
		} catch (SQLException e) {
		}
	}

	/**
	 * Sends this album's template, music and parameters to the server (b_type 14) with two
	 * signatures. The reply and any error are ignored.
	 */
	private void savewebdgdata() {
		String c_tmp_key = MD5.lowMD5("get_model_list" + "14" + ((pubapplication) getApplication()).c_pub_cur_user + "a" + getResources().getString(R.string.name_lm));
		String c_tmp_key2 = MD5.lowMD5("update_xcsmb_" + c_afferent_xcsid + ((pubapplication) getApplication()).c_pub_cur_user + "14" + "a" + getResources().getString(R.string.name_lm));
		Map<String, String> params = new HashMap<>();
		params.put("b_type", "14");
		params.put("user", ((pubapplication) getApplication()).c_pub_cur_user);
		params.put("c_unionid", ((pubapplication) getApplication()).c_pub_cur_wxunionid);
		params.put("c_xid", c_afferent_xcsid);
		// For each field, a newly chosen value wins, otherwise the value passed in is sent, so the
		// server always gets all three fields.
		String tmp_sub = c_cru_tmp_mbid;
		if (tmp_sub.length() == 0) {
			tmp_sub = c_afferent_dgmbid;
		}
		params.put("c_dgmbid", tmp_sub);
		tmp_sub = c_cru_tmp_mbmp3;
		if (tmp_sub.length() == 0) {
			tmp_sub = c_afferent_dgmp3;
		}
		params.put("c_dgmp3", tmp_sub);
		tmp_sub = c_cru_tmp_mbcspz;
		if (tmp_sub.length() == 0) {
			tmp_sub = c_afferent_dgcspz;
		}
		params.put("c_dgcspz", tmp_sub);
		params.put("c_app", "a" + getResources().getString(R.string.name_lm));
		params.put("sign", c_tmp_key);
		params.put("sign2", c_tmp_key2);
		String cururl = "";

		try {
			cururl = ((pubapplication) getApplication()).c_cur_wby_domain + ((pubapplication) getApplication()).c_read_xcs_url;
			pubfunc.sendPostRequest(cururl, params, "utf-8", 6);
		} catch (Exception e) {
		}
	}

	// 播放提示音
	private void readrawmusic() {
		// The raw resource is referenced by its numeric id, which only matches while the resources
		// are built unchanged.
		Uri uri = Uri.parse("android.resource://" + getPackageName() + "/2131492885");
		// Plays the resource once as a ringtone. It is used after a failed encode.
		Ringtone ringtone = RingtoneManager.getRingtone(
				getApplicationContext(), uri);
		ringtone.play();
	}

	// 调用浏览器
	private void callopenweb(String curCloPriUrl, int i_zoom, int i_share, String curshare_url, String curshare_name, String curshare_text) {
		// Opens the in-app web screen only when a network is available. Otherwise a toast is
		// shown.
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			Intent intent = new Intent();
			intent.setClass(this, webmain.class);
			Bundle bundle = new Bundle();
			bundle.putInt("c_zoom", i_zoom);
			bundle.putInt("c_share", i_share);
			bundle.putString("c_cur_url", curCloPriUrl);
			bundle.putString("c_share_url", curshare_url);
			bundle.putString("c_share_name", curshare_name);
			bundle.putString("c_share_text", curshare_text);
			// c_go_isclose is always passed as "1".
			bundle.putString("c_go_isclose", "1");
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			((pubapplication) getApplication()).showpubToast(getResources()
					.getString(R.string.net_message));
		}
	}

	/**
	 * Mode 1 or 3 with a logged-in user and pictures offers saving. Mode 3 without a local id
	 * saves a new album silently. Otherwise the user is asked only if something was changed.
	 */
	private void closepub() {
		if ((c_afferent_lyfs == 1 || c_afferent_lyfs == 3) && ((pubapplication) getApplication()).c_pub_cur_user.length() > 0
				&& c_afferent_piclist.length() > 0) {
			if (c_afferent_lyfs == 3 && c_afferent_locid.length() == 0 && c_afferent_piclist.length() > 0) {
				// The new album is saved without asking, and the caller receives RESULT_OK.
				createdgxcdata();
				setResult(RESULT_OK);
				finish();
			} else if (c_cru_tmp_mbid.length() > 0 || c_cru_tmp_mbmp3.length() > 0 || c_cru_tmp_mbcspz.length() > 0
					|| c_tmp_selpic_where > 0) {
				new AlertDialog.Builder(H5xcswebinfo.this)
						.setTitle(R.string.hint_title)
						.setMessage("当前相册有更换过内容，确认保存退出？")
						.setPositiveButton(R.string.queren_btn,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialoginterface, int i) {
										// Mode 3 with a local row: a changed cover is uploaded,
										// the online album is edited when it has an id, and then
										// the local row is updated.
										if (c_afferent_lyfs == 3) {
											if (c_afferent_locid.length() == 0) {
												createdgxcdata();
											} else {
												if (c_afferent_xcsid.length() > 0) {
													if (c_afferent_locpic.length() > 0 && !c_afferent_oldlocpic.equalsIgnoreCase(c_afferent_locpic)) {
														String tmp_oldpic = c_afferent_pic;
														// If the upload returns an empty address, the old
														// address is restored. The previous online file is
														// deleted only when it sits under this user's and
														// this album's path.
														c_afferent_pic = uploadaliyunoss(c_afferent_locpic, 2);
														if (c_afferent_pic.length() > 0) {
															// 删除原先线上图片地址
															if (tmp_oldpic.toLowerCase().indexOf("/dgxc/" +
																	((pubapplication) getApplication()).c_pub_cur_user.toLowerCase() + "/" + c_afferent_xcsid + "/") > 0) {
																((pubapplication) getApplication()).deluserfilesdk(tmp_oldpic, 2);
															}
														} else {
															c_afferent_pic = tmp_oldpic;
														}
													}

													dgxceditwebdata();
												}
												editdgxcdata();
											}
										} else {
											// Other modes update xcs_xclist locally, and the
											// server too when the album has an online id.
											savelocdgdata();
											if (c_afferent_xcsid.length() > 0) {
												savewebdgdata();
											}
										}
										setResult(RESULT_OK);
										finish();
									}
								})
						.setNegativeButton(R.string.quxiao_btn,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialoginterface, int i) {
										// Declining leaves without saving and without RESULT_OK.
										finish();
									}
								}).show();
			} else {
				// With nothing changed, RESULT_OK is still sent for a mode-3 album that has a
				// local row.
				if (c_afferent_lyfs == 3 && c_afferent_locid.length() > 0) {
					setResult(RESULT_OK);
				}
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] paramArrayOfString, int[] paramArrayOfInt) {
		super.onRequestPermissionsResult(requestCode, paramArrayOfString, paramArrayOfInt);
		switch (requestCode) {
			case 2003:
				// Only the result of the first requested permission is checked.
				if (paramArrayOfInt.length > 0 && paramArrayOfInt[0] == PackageManager.PERMISSION_GRANTED) {
					// 允许
					c_cur_ischunqx = true;
					((pubapplication) getApplication()).addsdquanxian(1);
					// After a grant the edit menu opens, whichever button asked for the
					// permission.
					readscpic();
				} else {
					c_cur_ischunqx = false;
					// 拒绝
					((pubapplication) getApplication()).showExceptionDialog(this);
				}
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// An open settings panel is closed first, and nothing else happens.
				if (h5dhsetFramelayout.getVisibility() == View.VISIBLE) {
					h5dhsetFramelayout.setVisibility(View.GONE);
					break;
				}
				// While a generation or upload is running, back is ignored so the work is not cut
				// off.
				if (tmp_cur_isscloading == 1 || tmp_cur_isuploading == 1) {
					break;
				}
				closepub();
				break;
		}

		// Returning false on every key leaves the default handling to the system as well.
		return false;
	}

	@Override
	protected void onResume() {
		if (((pubapplication) getApplication()).c_pub_cur_uservip
				.equalsIgnoreCase("1")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip
				.equalsIgnoreCase("2")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip
				.equalsIgnoreCase("5")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip
				.equalsIgnoreCase("6")
				|| !((pubapplication) getApplication()).c_pub_cur_usergrade
				.equalsIgnoreCase("0")) {
			// Members, with vip 1, 2, 5 or 6 or any grade other than "0", get the member picture
			// limit; everyone else gets the free limit. This is refreshed before each resume.
			c_pic_sum = ((pubapplication) getApplication()).c_cur_hyfy_hynum;
		} else {
			c_pic_sum = ((pubapplication) getApplication()).c_cur_hyfy_mfnum;
		}
		super.onResume();
		if (mWebmainView != null) {
			// Music in the page is resumed here and paused in onPause through the page's playMp3
			// function.
			mWebmainView.loadUrl("javascript:playMp3(1);");
		}

		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mWebmainView != null) {
			mWebmainView.loadUrl("javascript:playMp3(0);");
		}
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 电子相册内容
	 */
	@Override
	protected void onStop()
	{

		super.onStop();
	}

	@Override
	protected void onDestroy()
	{

		// Loading a blank page stops scripts and media before the activity goes away.
		if (mWebmainView != null)
		{
			mWebmainView.loadUrl("about:blank");
			mWebmainView.getSettings().setDomStorageEnabled(false);
			mWebmainView.getSettings().setGeolocationEnabled(false);
		}

		if (webtojtrecorder != null)
		{
			webtojtrecorder.release();
		}

		// The timer is copied to a local first, because the timer task can clear the field on its
		// own thread.
		Timer tmp_timer = jsq_timer;
		if (tmp_timer != null)
		{
			tmp_timer.cancel();
		}
		// Removing a queued time-up message keeps pubforlpend from running for a screen that is
		// being destroyed.
		load_handler.removeMessages(32);

		// The recording service and the temporary media file are only cleaned up when a user is
		// logged in.
		if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0)
		{

			MediaProjectionHelper.getInstance().stopService(H5xcswebinfo.this);

			// The temporary file path is the video folder plus the converted mp3 name; if either
			// field was never set the string holds "null".
			File tmpvideo_ff = new File(c_cur_vediopath + c_cur_tmp_locmp3_all);
			if (tmpvideo_ff.exists())
				tmpvideo_ff.delete();

			if (progressupload != null)
			{
				progressupload.dismiss();
				progressupload = null;
			}

		}

		// Clearing the picked paths also makes a running readlocimglist stop early.
		if (tmp_imgsel_list != null)
		{
			tmp_imgsel_list.clear();
			tmp_imgsel_list = null;
		}

		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case 1000:
				// -1 is Activity.RESULT_OK. The chosen value comes back through a field on the
				// application object, not through the result intent.
				if (resultCode == -1 && ((pubapplication) getApplication()).c_cur_web_imgurl.length() > 0)
				{
					// The template picker returns the chosen template id.
					c_cru_tmp_mbid = ((pubapplication) getApplication()).c_cur_web_imgurl;
					c_cru_tmp_isxgmb = c_cru_tmp_mbid;
					// Parameters are cleared so the new template starts from its own defaults.
					c_afferent_dgcspz = "";
					// The page code is rebuilt and reloaded with the new template.
					c_tmp_web_dhcode = readwebdhshowdata();
					readopenweb(2, 0);
				}
				break;
			case 1001:
				// This check needs more than one character, unlike the single character that is
				// enough for requests 1000, 1004 and 1005.
				if (resultCode == -1 && ((pubapplication) getApplication()).c_cur_web_imgurl.length() > 1)
				{
					c_cru_tmp_mbmp3 = ((pubapplication) getApplication()).c_cur_web_imgurl;
					// The value is spliced raw into a script call inside single quotes, so a quote
					// in it would end the string early.
					mWebmainView.loadUrl("javascript:changeMp3('" + c_cru_tmp_mbmp3 + "',1);");
				}
				break;
			case 1002:
				if (resultCode == -1)
				{
					// The edit screen hands the list back through shared preferences, not through
					// the intent.
					String tmp_piclist = getSharedPreferences("tmp_create_qjmbzs", 0).getString("qjzs_pic", "");
					// Only a list longer than three characters counts as a real selection; single
					// quotes are stripped so the list can be embedded in page script.
					if (tmp_piclist.length() > 3)
					{
						c_tmp_isedittxt = true;
						c_tmp_selpic_where = 3;
						c_afferent_piclist = tmp_piclist.replace("'", "");
						c_tmp_web_dhcode = readwebdhshowdata();
						readopenweb(2, 0);
					}
				}
				break;
			case 1003:
				if (resultCode == -1)
				{
					// A new title from the send screen comes through the same preferences file.
					String tmp_title = getSharedPreferences("tmp_create_qjmbzs", 0).getString("qjzs_h", "");
					if (tmp_title.length() > 0)
					{
						txt_h5dhwebmain_title.setText(tmp_title);
						c_afferent_title = tmp_title;
					}
				}
				break;
			case 1004:
				if (resultCode == -1 && ((pubapplication) getApplication()).c_cur_web_imgurl.length() > 0)
				{
					c_cru_tmp_pzisfm_value = ((pubapplication) getApplication()).c_cur_web_imgurl;
				}
				break;
			case 1005:
				if (resultCode == -1 && ((pubapplication) getApplication()).c_cur_web_imgurl.length() > 0)
				{
					c_cru_tmp_pziswy_value = ((pubapplication) getApplication()).c_cur_web_imgurl;
				}
				break;
			case 1010:
				break;
			case 1011:
				if (resultCode == -1)
				{
					// A successful payment marks the album as opened and makes the paid price the
					// recorded original price before it is saved locally and the page is rebuilt.
					c_afferent_flag = "1";
					c_afferent_yfjg = c_afferent_zfprice;
					savelocxcsedit(3, "1", c_afferent_yfjg);
					// Unticking fires the box's listener with false. The album is now opened, so
					// the listener's payment branch does nothing.
					chk_frameh5dhset_szwyset.setChecked(false);
					h5dhsetFramelayout.setVisibility(View.GONE);
					// The cover flag takes the chosen cover value only when the cover box is
					// ticked; otherwise it falls back to 0 (no picture).
					if (chk_frameh5dhset_szfmset.isChecked())
					{
						c_cru_tmp_pzisfm = c_cru_tmp_pzisfm_value;
					}
					else
					{
						c_cru_tmp_pzisfm = "0";
					}
					c_cru_tmp_pziswy = "0";
					// The parameter string joins six underscore-separated fields in a fixed order:
					// a leading 1, animation time, start time, stay time, cover flag, micro-page
					// flag. Readers of this string depend on that order.
					c_cru_tmp_mbcspz = "1_" + c_cru_tmp_pzydsd + "_" + c_cru_tmp_pzkssj + "_" + c_cru_tmp_pzjgsj + "_"
							+ c_cru_tmp_pzisfm + "_" + c_cru_tmp_pziswy;
					c_tmp_web_dhcode = readwebdhshowdata();
					readopenweb(2, 0);
				}
				break;
			case 2002:
				// 选择图片返回
				if (resultCode == -1)
				{
					// The storage permission step runs once per activity instance, on the first
					// successful picture pick.
					if (!c_cur_ischunqx)
					{
						c_cur_ischunqx = true;
						((pubapplication) getApplication()).addsdquanxian(1);
					}
					// The old list is emptied before the reference is replaced by the new result.
					if (tmp_imgsel_list != null)
					{
						tmp_imgsel_list.clear();
					}
					// The picker returns its paths under select_result.
					tmp_imgsel_list = data.getStringArrayListExtra("select_result");
					// If the picker returns no list, size() throws here.
					if (tmp_imgsel_list.size() > 0)
					{
						// The pictures are processed in load_Thread case 5 with the overlay shown.
						load_Thread(5, 1, "");
					}
				}
				break;
			case 10086:
				// 录屏权限返回
				if (resultCode == -1)
				{
					// The projection has to be set up from this result before recording starts, so
					// readscmp4 runs only after it.
					MediaProjectionHelper.getInstance().createVirtualDisplay(requestCode, resultCode, data, false, true);
					readscmp4();
				}
				else
				{
					// On refusal the start flag is set back to true and the service stopped, so
					// the user can try generating again.
					c_tmp_is_start = true;
					MediaProjectionHelper.getInstance().stopService(H5xcswebinfo.this);
					((pubapplication) getApplication())
							.showpubToast("\u5bf9\u4e0d\u8d77\uff0c\u6ca1\u6709\u5f55\u5c4f\u6743\u9650\uff0c\u65e0\u6cd5\u751f\u6210\u8be5\u89c6\u9891\uff01");
				}
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/********************************************************************************************/
	/* Beginning of 功能接口模块 */
	public class DGMBAdapter extends BaseAdapter
	{
		/**
		 * Holder of the row being bound, reset at the start of each getView.
		 */
		ViewHolder_mb list_mbholder = null;
		/**
		 * Row models in display order. clean empties the list before a new one is loaded.
		 */
		private Vector<ListViewModel> mModels_mb = new Vector<ListViewModel>();
		private LayoutInflater mInflater_mb;
		private Context mContext_mb;

		public DGMBAdapter(Context context)
		{
			mInflater_mb = LayoutInflater.from(context);
			mContext_mb = context;
		}

		/**
		 * Drops every row. The caller refreshes the view afterwards.
		 */
		public void clean()
		{
			mModels_mb.clear();
		}

		/**
		 * Removes one row by index.
		 */
		public void clear(int tmp_i)
		{
			mModels_mb.remove(tmp_i);
		}

		/* 电子模板专用 */
		public void addDGXCMBListView(int tmp_sort, String tmp_lb, String tmp_pic, String tmp_mbzp, String tmp_title,
				String tmp_price, String tmp_mbid, String tmp_mp3, String tmp_csz, String tmp_yyjf, String tmp_xcid)
		{
			// The model's generic fields are reused: pic2 holds the animated picture, pic4 the
			// template id, pic5 the music, pic3 the parameters, yyjf the text flag, and kyjf the
			// last argument, which webdgxcdatatoxml fills with the tag.
			ListViewModel tmp_listItem = new ListViewModel();
			tmp_listItem.list_model_sort = tmp_sort;
			tmp_listItem.list_model_lb = tmp_lb;
			tmp_listItem.list_model_title = tmp_title;
			tmp_listItem.list_model_pic = tmp_pic;
			tmp_listItem.list_model_pic2 = tmp_mbzp;
			tmp_listItem.list_model_price = tmp_price;
			tmp_listItem.list_model_pic4 = tmp_mbid;
			tmp_listItem.list_model_pic5 = tmp_mp3;
			tmp_listItem.list_model_pic3 = tmp_csz;
			tmp_listItem.list_model_yyjf = tmp_yyjf;
			tmp_listItem.list_model_kyjf = tmp_xcid;

			mModels_mb.add(tmp_listItem);
		}

		@Override
		public int getCount()
		{
			return mModels_mb.size();
		}

		@Override
		public Object getItem(int position)
		{
			// An index past the end returns null instead of throwing.
			return (position >= getCount()) ? null : mModels_mb.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}


		/**
		 * Views of one template row, cached as the row view's tag.
		 */
		public final class ViewHolder_mb
		{
			public ImageView vh_bigpic, vh_pic;
			public TextView vh_name;
			public FrameLayout vh_ftstb;
			public ImageView vh_tstb, vh_selok;


		}

		/* 切换电子模板 */
		public void readqiehuanmb(String tmp_title, String tmp_pic, String tmp_price, String tmp_mbid, String tmp_mp3,
				String tmp_csz, String tmp_istxt, String tmp_tag)
		{



			// Switching templates starts a new album. Local and online ids are cleared, so the
			// next save creates new records, and the price, paid and upload states are reset.
			c_afferent_locid = "";
			c_afferent_xcsid = "";
			c_afferent_title = tmp_title;
			c_afferent_desc = "";
			c_afferent_pic = tmp_pic;// 封面图
			c_afferent_locpic = "";// 封面图
			c_afferent_oldlocpic = c_afferent_locpic;// 封面图
			c_afferent_dgmbid = tmp_mbid;// 电子模板ID
			c_afferent_dgmp3 = tmp_mp3;// 电子模板背景音乐
			c_afferent_dgcspz = tmp_csz;// 电子模板参数配置
			c_afferent_price = tmp_price;//相册的开通价格
			c_afferent_yfjg = "0";//相册的原定价格
			c_afferent_flag = "0";//是否已经开通
			c_afferent_scflag = "0";//是否已经收藏
			c_afferent_istxt	=tmp_istxt;//本地信息类型
			c_afferent_tag	=tmp_tag;//追加修改的标签


			// No extra loading is required after a switch.
			tmp_cur_isscloading = 0; //是否要加载

			txt_h5dhwebmain_title.setText(c_afferent_title);
		    edt_frameh5dhset_title.setText(c_afferent_title);

			// The page code has to be rebuilt before readopenweb reloads the view.
			c_tmp_web_dhcode = readwebdhshowdata();
			readopenweb(2,0);

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			list_mbholder = null;
			// Rows come straight from the model list, so position must be below getCount.
			ListViewModel tmp_list = mModels_mb.get(position);
			int tmp_listval = tmp_list.list_model_sort;

			// Only rows with sort 1 and a non-empty category get a view; for any other row
			// convertView is returned unchanged, possibly null.
			if (tmp_listval == 1 && tmp_list.list_model_lb.length() != 0)
			{
				if (convertView == null)
				{

					list_mbholder = new ViewHolder_mb();

					convertView = mInflater_mb.inflate(R.layout.listmainviewpt, null);

					list_mbholder.vh_bigpic = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_pic);
					list_mbholder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_bigpic);
					list_mbholder.vh_name = (TextView) convertView.findViewById(R.id.txt_listmainviewpt_name);
					list_mbholder.vh_ftstb = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewpt_tstb);
					list_mbholder.vh_selok = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_ok);

					// The thumbnail gets a square size from the photo_down_h dimension.
					RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(
							list_mbholder.vh_bigpic.getLayoutParams());
					cp.width = getResources().getDimensionPixelSize(R.dimen.photo_down_h);
					cp.height = getResources().getDimensionPixelSize(R.dimen.photo_down_h);
					list_mbholder.vh_bigpic.setLayoutParams(cp);

					convertView.setTag(list_mbholder);

				}
				else
				{
					list_mbholder = (ViewHolder_mb) convertView.getTag();
				}

				list_mbholder.vh_name.setVisibility(View.GONE);
				list_mbholder.vh_ftstb.setVisibility(View.GONE);
				list_mbholder.vh_bigpic.setVisibility(View.VISIBLE);
				list_mbholder.vh_pic.setVisibility(View.GONE);

				// The picture address is stored as the view's tag so a recycled row that already
				// shows this picture is not loaded again.
				if (!tmp_list.list_model_pic.equals(list_mbholder.vh_bigpic.getTag()))
				{
					// Addresses of two characters or fewer count as missing and show the default
					// thumbnail.
					if (tmp_list.list_model_pic.length() > 2)
					{
						Glide.with(H5xcswebinfo.this).load(tmp_list.list_model_pic)
								.into(list_mbholder.vh_bigpic);
					}
					else
					{
						list_mbholder.vh_bigpic.setImageResource(R.drawable.thumb_tmp_1_1);
					}

					list_mbholder.vh_bigpic.setTag(tmp_list.list_model_pic);

				}

				// The tick follows c_tmp_dgmb_position, which is set when a row is clicked.
				if (c_tmp_dgmb_position == position)
				{
					list_mbholder.vh_selok.setVisibility(View.VISIBLE);
				}
				else
				{
					list_mbholder.vh_selok.setVisibility(View.GONE);
				}

				// The click handler is set again on each bind and captures this row's model.
				list_mbholder.vh_bigpic.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{

						// The selected index is recorded before the switch so that refreshing the
						// list moves the tick mark to this row.
						c_tmp_dgmb_position = position;

						// The yyjf and kyjf fields of the row carry the local type and tag for the
						// switch.
						readqiehuanmb(tmp_list.list_model_title, tmp_list.list_model_pic, tmp_list.list_model_price,
								tmp_list.list_model_pic4, tmp_list.list_model_pic5, tmp_list.list_model_pic3,
								tmp_list.list_model_yyjf,tmp_list.list_model_kyjf);

						// Refreshing redraws every row, which moves the tick to the clicked one.
						mbadapter.notifyDataSetChanged();

					}
				});
			}

			return convertView;
		}

	}
	/* EOF 功能接口模块 */
}
