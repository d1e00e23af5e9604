/*
 * Hosts the photo-book editor. A main WebView renders template code that a worker thread fetches,
 * a hidden cover WebView is captured into a local cover image, and a third WebView renders pages
 * that are printed to a PDF file. Links in the main page that start with tmp_url_xcs_edit plus
 * Img_ or Txt_ open native image and text editors, and their results go back to the page through
 * htmlRd calls. Page script reports slot counts, page counts and serialized cover and inner-page
 * JSON through the JsXcsInterface bridge. Saving writes those strings to the xcs_xclist table,
 * then creates or updates the remote album and uploads local images to object storage. Worker
 * threads and bridge calls do not touch views directly; they post numbered messages to
 * load_handler, whose cases run each next UI step on the main thread.
 */
package com.ixvevio.zppt;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.LanBaseActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import androidx.core.app.ActivityCompat;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.MMAlert;
import com.bumptech.glide.Glide;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.content.ContentResolver;
import android.graphics.Color;
import android.util.DisplayMetrics;
import java.io.FileInputStream;
import android.text.InputFilter;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import android.text.TextUtils;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.umeng.analytics.MobclickAgent;
import android.os.CancellationSignal;
import android.os.Environment;
import android.print.PrintAttributes;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import android.database.Cursor;
import android.provider.MediaStore;
import android.webkit.JavascriptInterface;
import com.android.dx.stock.ProxyBuilder;

/**
 * Implements SeekBar.OnSeekBarChangeListener for the font-size and alignment bars of the text
 * panel. Both bars share onProgressChanged, which tells them apart by view id; the two
 * touch-tracking callbacks at the end stay empty.
 */
@SuppressWarnings("ALL")
public class H5xcswebmain extends LanBaseActivity implements SeekBar.OnSeekBarChangeListener{
    /**
     * Main editor view. The app_read_xcsdata bridge is registered on it, most htmlRd calls target
     * it, and onDestroy sets the field to null after switching storage and geolocation off.
     */
    private WebView mWebmainView = null;					//浏览器地址控制
    /**
     * Cover view. onwebviewfminit loads the remote cover page into it, message 8 sends it
     * modifyFm, and webfmdraw captures it through its drawing cache into the local cover file.
     */
    private WebView mWeViewFM = null;

    /**
     * Scratch array holding the underscore-separated fields of an edit link. It is set back to
     * null as soon as shouldOverrideUrlLoading has copied the six fields out.
     */
    String[] arr_tmp_txt;
    FrameLayout flay_h5xcswebmain_titleedit;
    EditText txt_h5xcswebmain_edit;
    FrameLayout flay_h5xcswebmain_edit;
    FrameLayout fray_h5xcswebmain_zyedit;
    ImageView img_frameimgeshow;
    Button btn_h5xcswebmain_fontsize;
    LinearLayout lay_h5xcswebmain_fontset;
    LinearLayout lay_h5xcswebmain_zyedit;
    ImageView img_h5xcswebmain_dhcd_b;
    LinearLayout lay_h5xcswebmain_dhcd;
    ImageView img_h5xcswebmain_dhcd_e;
    SeekBar sbar_h5xcswebmain_font_wz;
    SeekBar sbar_h5xcswebmain_font_size;
    RelativeLayout ray_H5xcswebmain_sc;
    TextView txt_h5xcswebmain_sc = null;
    RelativeLayout rlay_h5xcswebmain_yjth;
    ImageView img_h5xcswebmain_yjthclose;
    Button btn_h5xcswebmain_yjth;
    TextView txt_h5xcswebmain_dhcd_b = null;
    TextView txt_h5xcswebmain_dhcd_e;
    TextView txt_h5xcswebmain_dhcd_a = null;
    TextView txt_H5xcswebmain_title;
    TextView txt_h5xcswebmain_font_wz;
    TextView txt_h5xcswebmain_font_size;
    TextView txt_h5xcswebmain_font_color;
    InputMethodManager tmp_cur_imm;//@手机输入软件面板管理
    //退出页面
    Dialog d_hint_dialog;
    /**
     * Cancel-upload confirmation, built once in onInit. It is shown from the progress dialog's
     * back-key listener only while tmp_cur_isuploading is 1. Confirming sets the flag to 2, which
     * uploadwebxcspic checks before each image.
     */
    Dialog d_cur_dialog;
    private WebView mWebViewPDF = null;					//PDF连接预览处理
    private ProgressDialog progressDialog;				//显示进度条
    private PrintDocumentAdapter webPrintAdapter;		//打印页面设置
    private ParcelFileDescriptor webPDFdescriptor;		//打印返回
    private PageRange[] webPDFranges;					//设置页码范围

    /**
     * Private directory where ProxyBuilder writes the classes it generates for the two print
     * callbacks. printPDFFile creates it, if needed, before the first layout pass.
     */
    private File dexCacheFile;

    /**
     * Alignment chosen in the text panel: 0 none, 1 left, 2 center, 3 right. It is the alignment
     * bar's progress plus one, and chkwebtext turns it into the text-align value.
     */
    private int c_tmp_spset_font_wz=0;
    /**
     * Font size chosen in the text panel as a bare number string, e.g. "16"; chkwebtext appends
     * px. While it is empty, the size parsed from the tapped element is kept.
     */
    private String c_tmp_spset_font_size="";
    /**
     * Color chosen with a swatch, e.g. "#ff0000". While it is empty, cur_hl_txt_color is kept; the
     * default swatch clears both values.
     */
    private String c_tmp_spset_font_color="";
    /**
     * Path of the last cover image written by webfmdraw. The name is xcslocfm, then the local id,
     * an underscore and the time in milliseconds, then .jpg, under XCS_TEMP_MYPATH.
     */
    private String SD_PICFILE_FM="";
    /**
     * Number of image slots the page reported through readwebxcsnum. It is compared with
     * c_cur_tmp_ynum to decide whether an order may be created, and Search_locimg uses it as the
     * gallery query limit.
     */
    private int c_cur_tmp_pnum=0;
    /**
     * Page count reported by readwebxcspage. It stays 0 until the page reports, and while it is 0
     * the PDF button only shows a wait message.
     */
    private int c_cur_tmp_page=0;
    /**
     * Number of image items that hold a remote URL after uploadwebxcspic. editwebxcsdata reports
     * c_cur_tmp_pnum minus this value as the number of images still missing.
     */
    private int c_cmp_tmp_yjscnum=0;
    /**
     * Number of slots filled with the user's own pictures. It starts as fmnum plus nynum, grows
     * with picks and gallery batch fills, and readwebxcsbl recomputes it from the page's numbers.
     */
    private int c_cur_tmp_ynum=0;
    /**
     * Pixel size of the last picked image, read with inJustDecodeBounds. Both returnImgNews and
     * returnTextNews receive it as their first two arguments.
     */
    private int c_sel_picwidth=0;
    private int c_sel_picheight=0;
    /**
     * date_modified value of the last gallery image used by a batch fill. Search_locimg continues
     * after it on the next run, and closeacitvity stores it in the app_xcs_set preferences. An
     * empty value means the next run starts without a date filter.
     */
    private String s_tmp_xcsset_date="";
    /**
     * Batch-fill result built by Search_locimg as entries of the form width__height__path; for
     * example 3024__4032__/sdcard/a.jpg; with a trailing semicolon. Message 9 passes it to
     * htmlRd.replaceAll.
     */
    private String c_pic_lists="";
    private String c_afferent_locid="";			//作品本地id
    private String c_afferent_mbid="";			//作品id
    private String c_afferent_user="";			//作品创建者会员号
    private String c_afferent_mbtype="";		//作品类型
    private String c_afferent_mbtitle="";		//作品标题
    private String c_afferent_mbyjms="";		//作品说明
    private String c_afferent_mbsmurl="";		//作品扫码访问网址
    private String c_afferent_locpic="";		//本地模板封面图片网址
    private String c_afferent_mbpic="";			//作品封面图片网址
    private String c_afferent_mburl="";			//作品网址
    private String c_afferent_mbprice="0";		//作品价格
    private String c_afferent_imglists="";		//模板列表图片数组
    /**
     * Saved cover JSON passed in by the caller. onPageFinished replays it into the page, and it is
     * the fallback while no current cover string exists.
     */
    private String c_afferent_fmjson="";
    private int c_afferent_mbnum=0;				//作品创建数量
    private int c_afferent_fmnum=0;				//模板底板页底数量
    private int c_afferent_nynum=0;				//模板内页底数量
    private String c_afferent_scflag="0";		//模板是否为本人所上传
    private String c_afferent_zfflag="0";		//模板是否已经购买
    private String c_afferent_dgmbid="";		//订购作品所使用的模板ID
    private String c_afferent_dgmp3="";			//订购作品所使用的背景音乐
    private String c_afferent_dgcspz="";		//订购作品所用的配置参数
    /**
     * Cover JSON most recently reported by the page. uploadwebxcspic rewrites it so that uploaded
     * images point at their remote URLs, and editwebxcsdata then sends it to the server.
     */
    private String c_cur_tmp_fmstr="";
    /**
     * Inner-page counterpart of c_cur_tmp_fmstr; it is rewritten and sent the same way.
     */
    private String c_cur_tmp_nystr="";
    /**
     * JSON array of {url,text} objects, one for every type 2 item, rebuilt by readimgjson. It is
     * empty when no image item was found, and readdgxcsinfo refuses to continue in that case.
     */
    private String c_cmp_tmp_locpiclist="";
    private String c_tmp_img_locstr="http://androidimg_";
    /**
     * Inline style values parsed from the tapped text element. chkwebtext overrides them with the
     * panel's choices and writes them back as div and span styles.
     */
    private String cur_hl_txt_color="";
    private String cur_hl_txt_align="";
    private String cur_hl_txt_size="";
    private String cur_hl_txt_lineH="";
    /**
     * Kind of the last edit link: 1 for text, 2 for image. It decides which editor
     * shouldOverrideUrlLoading opens.
     */
    private int cur_hl_type=0;
    /**
     * Set from cur_tmp_itemid when the add-text button opens an empty editor.
     */
    private String cur_hl_itemid="";
    /**
     * Target element id for returnTextNews and returnImgNews, taken from the third field of each
     * edit link. It starts as a fixed non-empty value, so the text confirm button's length check
     * passes even before any link has been tapped.
     */
    private String cur_tmp_itemid="99999999";
    /**
     * Fourth field of the edit link. When it is "0", a single image pick (request 1014 or 1018)
     * counts as filling a new slot and increments c_cur_tmp_ynum.
     */
    private String cur_tmp_idflag="";
    /**
     * First field of the edit link; it is passed back as the last argument of returnTextNews and
     * returnImgNews.
     */
    private String cur_hl_pageid = "0";
    private String cur_hl_page = "1";
    /**
     * Fifth and sixth fields of the edit link, kept as strings. Their lengths are part of the
     * offset that locates the trailing payload.
     */
    private String cur_hl_width = "400";
    private String cur_hl_height = "400";
    /**
     * Payload that follows the six link fields: an image path or URL for an image item, or
     * URL-encoded HTML for a text item, which is reduced to plain text before editing.
     */
    private String cur_hl_txt = "";
    /**
     * Fetched only while empty, so readwebmbcode downloads the template at most once per screen.
     */
    private String cur_web_mbcode = "";		//原始模板ID
    /**
     * Stays empty until savewebxcsdata receives an id from the server. load_Thread(3) then chooses
     * by its length between creating the album and updating it.
     */
    private String cur_web_xcsid = "";		//当前相册书
    /**
     * Rotated HEIC/HEIF copies written by the main interceptor; onDestroy deletes every file in
     * this list.
     */
    List<String> tmppic_list=new ArrayList<String>();	//暂存本地列表图片
    /**
     * Guarded by its own monitor, because upload threads add to it while onDestroy quits and
     * clears it on the main thread.
     */
    private final List<Looper> workLoopers = new ArrayList<Looper>();	//上传线程消息循环
    private boolean c_tmp_is_scflag=false;	//当前是否为上传编辑模式
    /**
     * Set by any edit, pick or local write. closepub asks whether to save while it is true, and
     * savelocdata and savepdfdata clear it.
     */
    private boolean c_tmp_is_editflag=false;
    private boolean c_tmp_ismodi_picflag=false;	//当前是否为编辑模式
    private boolean c_tmp_isapagedxfalg=false;	//当前是否为大小页模板
    private boolean c_tmp_iseditfalg=false;		//当前是否是编辑过相册
    private boolean c_tmp_is_dtuptxt=false;		//是否为动态上传处理
    private boolean c_cur_ischunqx=false;		//是否为朋友圈模板
    /**
     * What readwebxcsbl does after writing local data: 0 continues to ordering and upload, 1
     * closes through message 13, 2 opens the web preview through message 12, and 3 opens the
     * dynamic album through message 14.
     */
    private int c_tmp_is_locsave=0;
    /**
     * Upload state shared between the upload thread and the UI: 0 idle, 1 uploading, 2 cancel
     * requested. editwebxcsdata resets it to 0 at the end of every run.
     */
    private int tmp_cur_isuploading=0;
    /**
     * Set to 1 by savepdfdata so that the next readwebxcsbl call renders a PDF (message 19)
     * instead of saving; readwebxcsbl resets it on that call.
     */
    private int i_cur_isdownpdf=0;
    /**
     * PDF page choice: -1 all pages, 0 the cover, k the k-th list entry after the cover. It is
     * passed to the page script's pdfType and used to name the saved file.
     */
    private int i_cur_isallpdf=-1;
    private String c_tmp_pdf_file="";			//pdf预览地址
    private String c_tmp_pdf_url="";			//pdf连接地址
    /**
     * Once it is 1, the PDF view's interceptor downsamples large local images on every later
     * render.
     */
    private int i_tmp_pdf_error=0;				//pdf错误标识
    /**
     * Reference page size of 420 by 595. onwebviewpdfinit fits this ratio to the screen, and
     * printPDFFile derives the paper size from it.
     */
    private float i_tmp_moren_w=420;
    private float i_tmp_moren_h=595;
    private View loadshowFramelayout = null;	//自定义通用加载等待界面
    private View loadshowFrameImagelayout = null;  //自定义通用加载等待界面

    /**
     * Request codes. The code mostly passes the matching literals (1010, 1011, 1014 to 1018, 1020,
     * 1021) directly, and onActivityResult and onRequestPermissionsResult switch on the same
     * numbers.
     */
    private final int REQUEST_CODE_PICK_PIC = 1014;
    private final int REQUEST_CODE_MORE_PIC = 1015;
    private final int PERMISSION_WRITE_CODE_B = 1016;
    private final int PERMISSION_WRITE_CODE_C = 1017;
    private final int REQUEST_CODE_PICK_ADDPIC=1018;
    private final int RETURN_CODE_MBQJ=1020;			//返回修改完成代码
    private final int RETURN_PAY_CODE=1010;
    private final int RETURN_PAYUSER_CODE=1011;
    private final int RETURN_DGMB_CODE=1021;

    /**
     * Marker that turns a link in the main page into an edit command. shouldOverrideUrlLoading
     * expects Img_ or Txt_ right after it, followed by six underscore-separated fields and an
     * optional payload.
     */
    private String tmp_url_xcs_edit="/cjapi/readdatahelp.php?xcs_edit=";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView adds any content, which is why it
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Keeps the screen on while the book is edited, uploaded or rendered to PDF.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.h5xcswebmain);

        // Replacing the thread policy means main-thread disk and network access only writes log
        // entries. The VM policy kills the process when a SQLite object leaks, so every Cursor
        // opened in this class must be closed.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads().detectDiskWrites().detectNetwork()
                .penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .penaltyLog().penaltyDeath().build());

        //得到上一个activity传过来的参数，进行必要处理
        Bundle bundle = this.getIntent().getExtras();
        // Extras are read without defaults. getInt returns 0 for an absent count; an absent string
        // arrives as null.
        c_afferent_locid = bundle.getString("c_go_locid");
        c_afferent_mbid = bundle.getString("c_go_mbid");
        cur_web_xcsid = bundle.getString("c_go_xcsid");
        c_afferent_user = bundle.getString("c_go_user");
        c_afferent_mbtype = bundle.getString("c_go_mbtype");
        c_afferent_mbtitle = bundle.getString("c_go_mbtitle");
        c_afferent_mbyjms = bundle.getString("c_go_mbjyms");
        c_afferent_mbsmurl = bundle.getString("c_go_mbsmurl");
        c_afferent_mbpic = bundle.getString("c_go_mbpic");
        c_afferent_locpic = bundle.getString("c_go_locpic");
        c_afferent_mburl = bundle.getString("c_go_mburl");
        c_afferent_mbprice = bundle.getString("c_go_mbprice");
        c_afferent_mbnum = bundle.getInt("c_go_mbnum");
        c_afferent_fmjson = bundle.getString("c_go_mbfmcs");
        c_afferent_imglists = bundle.getString("c_go_mbimglist");
        c_afferent_fmnum = bundle.getInt("c_go_fmnum");
        c_afferent_nynum = bundle.getInt("c_go_nynum");
        c_afferent_scflag = bundle.getString("c_go_scflag");
        c_afferent_zfflag = bundle.getString("c_go_zfflag");

        c_afferent_dgmbid = bundle.getString("c_go_dgmbid");
        c_afferent_dgmp3 = bundle.getString("c_go_dgmp3");
        c_afferent_dgcspz = bundle.getString("c_go_dgcspz");

        // The filled-slot count starts as the cover count plus the inner-page count, clamped at
        // zero; e.g. 2 and 18 give 20.
        c_cur_tmp_ynum= c_afferent_fmnum + c_afferent_nynum;
        if(c_cur_tmp_ynum<0){
            c_cur_tmp_ynum = 0;
        }
        // Normalized to an empty string so that later length checks decide between creating and
        // updating the remote album.
        if(cur_web_xcsid == null){
            cur_web_xcsid = "";
        }

        // Snapshot of the gallery date cursor on entry. closeacitvity compares against it to
        // decide whether the preference must be written.
        s_tmp_xcsset_date = ((pubapplication)getApplication()).s_xcsset_date;

        // 只有创建者本人(或未指定创建者)才能查看或编辑
        if((c_afferent_user.length() == 0) || ((c_afferent_user.length() > 0) &&
                (c_afferent_user.equalsIgnoreCase(((pubapplication)getApplication()).c_pub_cur_user)))){
            //初始化必要变量及控件
            onInit();
            // Reached only when no creator was passed in, or when the creator equals the current
            // user ignoring case. The worker fetches the template code, and its message 2 then
            // loads it and parses the saved image lists.
            load_Thread(2, 1);
        }else{
            ((pubapplication) getApplication()).showpubToast("对不起，该相册书不是您创建的(创建者会员号："+c_afferent_user+")，无法查看或编辑！");
            // Any other user gets a toast naming the creator's id, and the screen closes before
            // any view is built.
            this.finish();
        }
    }

    /**
     * Runs every numbered step on the main thread. The senders are worker threads, bridge methods
     * called from page script, interceptors, print callbacks and other methods of this class.
     * Message 3, which load_Thread sends after an upload, has no case here and ends in default.
     */
    @SuppressLint("HandlerLeak")
    private Handler load_handler = new Handler(){
        public void handleMessage(Message msg) {
            String tmp_msg_a;				//处理各种返回文字
            String tmp_msg_b;
            switch (msg.what) {
                // Sent by savewebxcsdata and readwebxcsbl when the flow stops without an upload.
                // It hides the progress dialog and, with no delay, the loading overlay.
                case 1:
                    if (progressDialog.isShowing()){
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.hide();
                    }
                    closeloadshowpar(false,0);
                    break;
                // Sent by load_Thread(2) after readwebmbcode has run. It loads the template code,
                // then rebuilds c_cmp_tmp_locpiclist from the saved cover and image JSON.
                case 2:
                    //读取web页面页底及内页
                    readweburl();
                    readimgjson(c_afferent_fmjson,c_afferent_imglists);
                    break;
                // Sent by load_Thread(4) after linkwebxcsuser. msg_a is true only when the server
                // accepted the account link, and only then does saving continue.
                case 4:
                    //保存本地数据
                    if(msg.getData().getBoolean("msg_a", false)){
                        savelocdata();
                    }else{
                        ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_wriszc));
                    }
                    closeloadshowpar(false,0);
                    break;
                // Sent by the cover view's interceptor each time it serves a local image. The
                // one-second delay gives the cover page time to paint before webfmdraw captures
                // it, so several images lead to several captures.
                case 7:
                    //显示图片底板
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            webfmdraw();
                        }
                    }, 1000);
                    break;
                // Sent by readwebxcsbl when the page reported cover data. It hands the local
                // prefix and the cover JSON to the cover page so that it redraws with the user's
                // images.
                case 8:
                    mWeViewFM.loadUrl("javascript:modifyFm('"+c_tmp_img_locstr+"','"+c_cur_tmp_fmstr+"');");
                    break;
                // Sent by Search_locimg. The batch is applied, the overlay is hidden after two
                // seconds, and the summary is shown. When msg_b is "1", the date-filtered query
                // alone filled every slot, so the button is relabelled and shown again; the next
                // press continues from the stored date.
                case 9:
                    //系统图片返回页底
                    mWebmainView.loadUrl("javascript:htmlRd.replaceAll('"+c_pic_lists+"');");
                    closeloadshowpar(false,2000);
                    tmp_msg_a = msg.getData().getString("msg_a");
                    if(tmp_msg_a.length()>0){
                        ((pubapplication) getApplication()).showpubToast(tmp_msg_a);
                    }
                    tmp_msg_b = msg.getData().getString("msg_b");
                    if(tmp_msg_b.equalsIgnoreCase("1")){
                        btn_h5xcswebmain_yjth.setText(getResources().getString(R.string.xcs_hypzp));
                        btn_h5xcswebmain_yjth.setBackgroundResource(R.drawable.main_btn_c02);
                        rlay_h5xcswebmain_yjth.setVisibility(View.VISIBLE);
                        img_h5xcswebmain_yjthclose.setVisibility(View.VISIBLE);
                    }
                    break;
                // Sent by uploadwebxcspic with id_url; pairs, so the page can mark the items that
                // were just uploaded.
                case 10:
                    tmp_msg_a = msg.getData().getString("msg_a");
                    mWebmainView.loadUrl("javascript:htmlRd.updateState('"+tmp_msg_a+"');");
                    break;
                // Sent by uploadwebxcspic before each image. Touch-outside is disabled, so only
                // the back-key listener in onInit can interrupt the upload.
                case 11:
                    //显示进度条
                    tmp_msg_a = msg.getData().getString("msg_a");
                    if(progressDialog != null){
                        progressDialog.setMessage(tmp_msg_a);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();
                    }
                    break;
                // Sent by readwebxcsbl after a save that started with c_tmp_is_locsave set to 2.
                case 12:
                    callwebtwourl();
                    break;
                // Sent by readwebxcsbl after a save that started with c_tmp_is_locsave set to 1,
                // i.e. from closepub's save prompt; closepub runs again.
                case 13:
                    closepub();
                    break;
                // Sent after a save that started with c_tmp_is_locsave set to 3. It rebuilds the
                // picture list from the fresh strings, then opens the dynamic-album screen.
                case 14:
                    readimgjson(c_cur_tmp_fmstr,c_cur_tmp_nystr);
                    readdgxcsinfo();
                    if (progressDialog.isShowing()){
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.hide();
                    }
                    break;
                case 19:
                    //本地PDF容错文件处理
                    int itmpwait = 5000;
                    if(i_cur_isallpdf==-1){
                        itmpwait = c_cur_tmp_ynum*1000;
                    }
                    // pdfType gives the PDF page the chosen page index together with the current
                    // cover and inner-page JSON.
                    mWebViewPDF.loadUrl("javascript:pdfType("+i_cur_isallpdf+",'" + c_cur_tmp_fmstr + "','" + c_cur_tmp_nystr + "');");
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            printPDFFile(mWebViewPDF);
                        }
                    }, itmpwait);
                    break;
                // Shows PDF errors and results as a dialog. The senders are printPDFFile, its two
                // print callbacks and savepdftopdf.
                case 20:
                    //提示错误信息
                    if (progressDialog.isShowing()){
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.hide();
                    }
                    tmp_msg_a = msg.getData().getString("msg_a");
                    ((pubapplication) getApplication()).showpubDialog(H5xcswebmain.this,
                            getResources().getString(R.string.hint_title), tmp_msg_a);
                    break;
                case 100:
                    //关闭进度条并提示结果
                    if (progressDialog.isShowing()){
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.hide();
                    }
                    closeloadshowpar(false,0);

                    tmp_msg_a = msg.getData().getString("msg_a");
                    // msg_f comes from editwebxcsdata. 1 means success: toast, refresh the create
                    // button's label, open the web preview. 2 means cancelled: toast only. Any
                    // other value shows a failure dialog.
                    int tmp_msg_f = msg.getData().getInt("msg_f");
                    if(tmp_msg_f==1){
                        ((pubapplication) getApplication()).showpubToast(tmp_msg_a);
                        showsctxtname();
                        callwebtwourl();
                    }else if(tmp_msg_f==2){
                        ((pubapplication) getApplication()).showpubToast(tmp_msg_a);
                    }else{
                        ((pubapplication) getApplication()).showpubDialog(H5xcswebmain.this, "提示", tmp_msg_a);
                    }
                    break;
                // Sent by readwebxcsbl when not every slot is filled. msg_f carries the number
                // missing and becomes the picker's limit; e.g. 20 slots with 12 filled allow 8
                // picks, returned under request 1015.
                case 99:
                    //关闭进度条并提示选择图片
                    if (progressDialog.isShowing()){
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.hide();
                    }
                    closeloadshowpar(false,0);

                    tmp_msg_a = msg.getData().getString("msg_a");
                    final int tmp_xml99f = msg.getData().getInt("msg_f");
                    d_hint_dialog = new AlertDialog.Builder(H5xcswebmain.this)
                            .setTitle(R.string.hint_title)	//标题
                            .setMessage(tmp_msg_a)
                            .setPositiveButton(R.string.queren_btn,new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    ImageSelector.builder()
                                            .useCamera(false)
                                            .setSingle(false)
                                            .canPreview(true)
                                            .setMaxSelectCount(tmp_xml99f)
                                            .start(H5xcswebmain.this, REQUEST_CODE_MORE_PIC);
                                }
                            }).setNegativeButton(R.string.quxiao_btn,new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds every view, dialog and listener. It must run before load_Thread(2), because
     * load_handler's cases use the web views, the overlay and the progress dialog created here.
     */
    private void onInit() {
        // c_cur_ischunqx mirrors the legacy write permission. When it is false, the batch-fill
        // button first asks for the permission through request 1017.
        if (StoragePermissionCompat.checkLegacyWritePermission(H5xcswebmain.this) != PackageManager.PERMISSION_GRANTED) {
            c_cur_ischunqx = false;
        } else {
            c_cur_ischunqx = true;
            ((pubapplication) getApplication()).addsdquanxian(1);
        }
        // Temporary PDF written by printPDFFile, one file per user; onDestroy deletes it.
        c_tmp_pdf_file = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + "/" + ((pubapplication) getApplication()).c_pub_cur_user + "_tmpPDF.pdf";

        tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        txt_H5xcswebmain_title = (TextView) findViewById(R.id.txt_h5xcswebmain_title);
        txt_H5xcswebmain_title.setText(c_afferent_mbtitle);

        // The loading overlay and the image preview are added over the whole root layout, with -1
        // (MATCH_PARENT) for width and height, and both start hidden.
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        RelativeLayout h5xcswebmain_RLayout = (RelativeLayout) this.findViewById(R.id.h5xcswebmain_RLayout);
        h5xcswebmain_RLayout.addView(loadshowFramelayout, -1, -1);
        loadshowFramelayout.setVisibility(View.GONE);

        loadshowFrameImagelayout = super.getLayoutInflater().inflate(R.layout.frameimageshow, null);
        h5xcswebmain_RLayout.addView(loadshowFrameImagelayout, -1, -1);
        loadshowFrameImagelayout.setVisibility(View.GONE);
        // The preview's buttons and image view are wired before any image link can open the
        // preview.
        onFrameImageInit();

        flay_h5xcswebmain_edit = (FrameLayout) findViewById(R.id.flay_h5xcswebmain_edit);
        flay_h5xcswebmain_edit.setVisibility(View.GONE);
        onFrameTxtInit();

        flay_h5xcswebmain_titleedit = (FrameLayout) findViewById(R.id.flay_h5xcswebmain_titleedit);
        flay_h5xcswebmain_titleedit.setVisibility(View.GONE);
        onFrameTitleInit();

        // The negative button shows the progress dialog again, because the back key that opened
        // this dialog has already let the progress dialog close.
        d_cur_dialog = new AlertDialog.Builder(this).setTitle(R.string.hint_title).setMessage("当前正在上传图片,是否要确认取消上传？").setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tmp_cur_isuploading = 2; // 取消当前正在上传的图片
                progressDialog.setMessage(getResources().getString(R.string.xcs_zdqx));
            }
        }).setNegativeButton(R.string.close_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.show();
            }
        }).create();

        progressDialog = new ProgressDialog(this);
        // Back on the progress dialog has three outcomes. While uploading it asks whether to
        // cancel. Once a cancel is requested the key is swallowed, so the dialog stays until the
        // thread ends. Otherwise the dialog is hidden.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (tmp_cur_isuploading == 1) { // 当前正在上传图片，是否要确认取消？
                        if (!d_cur_dialog.isShowing()) {
                            d_cur_dialog.show();
                        }
                    } else if (tmp_cur_isuploading == 2) {
                        return true;
                    } else {
                        if (progressDialog.isShowing()) {
                            progressDialog.setCanceledOnTouchOutside(true);
                            progressDialog.hide();
                        }
                    }
                }
                return false;
            }
        });
        progressDialog.setTitle(null);

        // The cover and PDF views are configured and start loading here; the main view is
        // configured at the end of onInit.
        mWebmainView = (WebView) findViewById(R.id.coop_xcswebmain_wv);
        mWeViewFM = (WebView) findViewById(R.id.coop_xcswebmain_fmwv);
        mWebViewPDF = (WebView) findViewById(R.id.coop_xcswebmain_pdf);
        onwebviewfminit();
        onwebviewpdfinit();

        ImageView img_h5xcswebmain_back = (ImageView) findViewById(R.id.img_h5xcswebmain_back);
        img_h5xcswebmain_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closepub();
            }

        });

        // 导航条点击事件处理
        txt_h5xcswebmain_dhcd_a = (TextView) findViewById(R.id.txt_h5xcswebmain_dhcd_a);
        RelativeLayout ray_h5xcswebmain_dhcd_a = (RelativeLayout) findViewById(R.id.ray_h5xcswebmain_dhcd_a);
        // Batch pick. It is blocked for an ordered and paid book (scflag "2", zfflag "1"), and the
        // limit is the number of unfilled slots; e.g. 20 slots with 12 filled allow 8 picks,
        // returned under 1015.
        ray_h5xcswebmain_dhcd_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (c_afferent_scflag.equalsIgnoreCase("2") && c_afferent_zfflag.equalsIgnoreCase("1")) {
                    ((pubapplication) getApplication()).showpubDialog(H5xcswebmain.this, getResources().getString(R.string.hint_title), "您好，该相册书已定制制作，无法修改。");
                } else {
                    if (c_cur_tmp_pnum - c_cur_tmp_ynum <= 0) {
                        ((pubapplication) getApplication()).showpubToast("您好，该相册书中的图片已全部替换，不用再进行批量替换，您可以单张进行替换。");
                    } else {
                        rlay_h5xcswebmain_yjth.setVisibility(View.GONE);
                        ImageSelector.builder().useCamera(false).setSingle(false).canPreview(true).setMaxSelectCount(c_cur_tmp_pnum - c_cur_tmp_ynum).start(H5xcswebmain.this, 1015);
                    }
                }
            }

        });

        lay_h5xcswebmain_dhcd = (LinearLayout) findViewById(R.id.lay_h5xcswebmain_dhcd);
        lay_h5xcswebmain_zyedit = (LinearLayout) findViewById(R.id.lay_h5xcswebmain_zyedit);
        lay_h5xcswebmain_zyedit.setVisibility(View.GONE);
        fray_h5xcswebmain_zyedit = (FrameLayout) findViewById(R.id.fray_h5xcswebmain_zyedit);
        fray_h5xcswebmain_zyedit.setVisibility(View.GONE);

        txt_h5xcswebmain_dhcd_b = (TextView) findViewById(R.id.txt_h5xcswebmain_dhcd_b);
        RelativeLayout ray_h5xcswebmain_dhcd_b = (RelativeLayout) findViewById(R.id.ray_h5xcswebmain_dhcd_b);
        img_h5xcswebmain_dhcd_b = (ImageView) findViewById(R.id.img_h5xcswebmain_dhcd_b);
        txt_h5xcswebmain_dhcd_b = (TextView) findViewById(R.id.txt_h5xcswebmain_dhcd_b);
        // Toggles the page's edit mode. editShow(true,1) goes out on entry and editShow(false,0)
        // on exit. When s_xcsset_bjfs is "0", jstoydbjfs(0) is also sent on entry. The
        // secondary-tools frame follows the mode.
        ray_h5xcswebmain_dhcd_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (c_afferent_scflag.equalsIgnoreCase("2") && c_afferent_zfflag.equalsIgnoreCase("1")) {
                    ((pubapplication) getApplication()).showpubDialog(H5xcswebmain.this, getResources().getString(R.string.hint_title), "您好，该相册书已定制制作，无法修改。");
                    return;
                }
                if (!c_tmp_iseditfalg) { // 可书写编辑
                    rlay_h5xcswebmain_yjth.setVisibility(View.GONE);
                    mWebmainView.loadUrl("javascript:htmlRd.editShow(true,1);");
                    if (((pubapplication) getApplication()).s_xcsset_bjfs.equalsIgnoreCase("0")) {
                        mWebmainView.loadUrl("javascript:jstoydbjfs(0);");
                    }
                    c_tmp_iseditfalg = true;
                    img_h5xcswebmain_dhcd_b.setImageResource(R.drawable.nav_gbwrite);
                    txt_h5xcswebmain_dhcd_b.setText(R.string.xcs_qxbj);
                    fray_h5xcswebmain_zyedit.setVisibility(View.VISIBLE);
                } else {

                    mWebmainView.loadUrl("javascript:htmlRd.editShow(false,0);");
                    c_tmp_iseditfalg = false;
                    img_h5xcswebmain_dhcd_b.setImageResource(R.drawable.nav_write);
                    txt_h5xcswebmain_dhcd_b.setText(R.string.xcs_dzth);
                    fray_h5xcswebmain_zyedit.setVisibility(View.GONE);
                }
            }
        });

        ImageView img_h5xcswebmain_zyedit = (ImageView) findViewById(R.id.img_h5xcswebmain_zyedit);
        // Opens the secondary toolbar and enlarges the page, leaving c_tmp_isapagedxfalg and the e
        // button in the same state as a first press of the e button.
        img_h5xcswebmain_zyedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lay_h5xcswebmain_zyedit.setVisibility(View.VISIBLE);
                lay_h5xcswebmain_dhcd.setVisibility(View.GONE);
                fray_h5xcswebmain_zyedit.setVisibility(View.GONE);

                mWebmainView.loadUrl("javascript:htmlRd.controlPageSize(1);");
                c_tmp_isapagedxfalg = true;
                img_h5xcswebmain_dhcd_e.setImageResource(R.drawable.nav_narrow);
                txt_h5xcswebmain_dhcd_e.setText(R.string.xcs_sxym);
            }

        });
        ImageView img_h5xcswebmain_editb_txt = (ImageView) findViewById(R.id.img_h5xcswebmain_editb_txt);
        // New text item. The parsed styles and the editor are cleared, so chkwebtext writes plain
        // text to cur_tmp_itemid unless the panel sets a style.
        img_h5xcswebmain_editb_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cur_hl_itemid = cur_tmp_itemid;
                cur_hl_txt_color = "";
                cur_hl_txt_size = "";
                cur_hl_txt_align = "";
                cur_hl_txt_lineH = "";
                txt_h5xcswebmain_edit.setText("");
                flay_h5xcswebmain_edit.setVisibility(View.VISIBLE);
                fray_h5xcswebmain_zyedit.setVisibility(View.GONE);

                txt_h5xcswebmain_edit.setFocusable(true);
                txt_h5xcswebmain_edit.setFocusableInTouchMode(true);
                txt_h5xcswebmain_edit.requestFocus();
                tmp_cur_imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        ImageView img_h5xcswebmain_editb_pic = (ImageView) findViewById(R.id.img_h5xcswebmain_editb_pic);
        // Picks one image under request 1018; onActivityResult handles it like 1014.
        img_h5xcswebmain_editb_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageSelector.builder().useCamera(false).setSingle(true).canPreview(true).start(H5xcswebmain.this, 1018);
            }
        });

        ImageView img_h5xcswebmain_editb_zs = (ImageView) findViewById(R.id.img_h5xcswebmain_editb_zs);
        // Opens UserMBSel under request 1020. The result comes back through the tmp_create_qjmbzs
        // preferences, not through the Intent.
        img_h5xcswebmain_editb_zs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeloadshowpar(true, 1000);
                Intent intent = new Intent();
                intent.setClass(H5xcswebmain.this, UserMBSel.class);
                Bundle bundle = new Bundle();
                bundle.putInt("c_go_lb", 5);
                bundle.putString("c_go_sort", "");
                bundle.putString("c_go_xlsort", "");
                bundle.putString("c_go_type", "");
                bundle.putString("c_go_id", "");
                bundle.putString("c_go_yyid", "");
                bundle.putString("c_go_price", "");
                bundle.putInt("c_go_flag", 0);
                bundle.putString("c_go_title", "");
                bundle.putString("c_go_lxurl", "");
                bundle.putString("c_go_xcs", "1"); // 相册书模板
                bundle.putString("c_go_lysc", "");
                bundle.putString("c_go_isfhzt", ""); // 是否返回封面回写
                intent.putExtras(bundle);
                startActivityForResult(intent, 1020);
                closeloadshowpar(false, 1000);
            }
        });

        RelativeLayout rlay_h5xcswebmain_editb_exit = (RelativeLayout) findViewById(R.id.rlay_h5xcswebmain_editb_exit);
        rlay_h5xcswebmain_editb_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lay_h5xcswebmain_zyedit.setVisibility(View.GONE);
                lay_h5xcswebmain_dhcd.setVisibility(View.VISIBLE);
            }
        });

        RelativeLayout ray_h5xcswebmain_dhcd_e = (RelativeLayout) findViewById(R.id.ray_h5xcswebmain_dhcd_e);
        img_h5xcswebmain_dhcd_e = (ImageView) findViewById(R.id.img_h5xcswebmain_dhcd_e);
        txt_h5xcswebmain_dhcd_e = (TextView) findViewById(R.id.txt_h5xcswebmain_dhcd_e);
        // Toggles the page size: controlPageSize(1) with the narrow icon, controlPageSize(0) with
        // the enlarge icon.
        ray_h5xcswebmain_dhcd_e.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!c_tmp_isapagedxfalg) {
                    mWebmainView.loadUrl("javascript:htmlRd.controlPageSize(1);");
                    c_tmp_isapagedxfalg = true;
                    img_h5xcswebmain_dhcd_e.setImageResource(R.drawable.nav_narrow);
                    txt_h5xcswebmain_dhcd_e.setText(R.string.xcs_sxym);
                } else {
                    mWebmainView.loadUrl("javascript:htmlRd.controlPageSize(0);");
                    c_tmp_isapagedxfalg = false;
                    img_h5xcswebmain_dhcd_e.setImageResource(R.drawable.nav_enlarge);
                    txt_h5xcswebmain_dhcd_e.setText(R.string.xcs_fdym);
                }
            }
        });

        RelativeLayout ray_h5xcswebmain_dhcd_c = (RelativeLayout) findViewById(R.id.ray_h5xcswebmain_dhcd_c);
        // Preview menu, available only once the book has an mbid. With unsaved edits, the choice
        // is stored in c_tmp_is_locsave (2 web preview, 3 dynamic album) and savelocdata runs
        // first; readwebxcsbl then posts message 12 or 14.
        ray_h5xcswebmain_dhcd_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (c_afferent_mbid.length() > 0) {
                    MMAlert.showAlert(H5xcswebmain.this, getResources().getString(R.string.xcs_yrxc), getResources().getStringArray(R.array.select_xcsyr_item), null, new MMAlert.OnAlertSelectId() {
                        @Override
                        public void onClick(int whichButton) {
                            switch (whichButton) {
                                case 0:
                                    c_tmp_is_locsave = 0;
                                    if (c_tmp_is_editflag) { // 提交并刷新web
                                        c_tmp_is_locsave = 2;
                                        savelocdata();
                                    } else {
                                        callwebtwourl();
                                    }
                                    break;
                                case 1:
                                    c_tmp_is_locsave = 0;
                                    if (c_tmp_is_editflag) { // 提交并刷新web
                                        c_tmp_is_locsave = 3;
                                        savelocdata();
                                    } else {
                                        readdgxcsinfo();
                                    }
                                    break;
                            }
                        }
                    });
                } else {
                    ((pubapplication) getApplication()).showpubToast("对不起，还没有生成相册书（可以点击右上角生成按钮），无法预览！");
                }
            }
        });
        // 相册书帮助
        RelativeLayout ray_h5xcswebmain_dhcd_d = (RelativeLayout) findViewById(R.id.ray_h5xcswebmain_dhcd_d);
        ray_h5xcswebmain_dhcd_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 相册书帮助功能
                MMAlert.showAlert(H5xcswebmain.this, getResources().getString(R.string.xcs_sbjs), getResources().getStringArray(R.array.select_xcshelp_item), null, new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        // Option 0 opens the introduction URL, 1 a help page built from the mobile
                        // web domain with app and user parameters, 2 the title editor, and 3 the
                        // feedback screen with a prefilled text.
                        switch (whichButton) {
                            case 0:
                                if (c_afferent_mbsmurl.length() > 0) {
                                    callopenwebtwo(c_afferent_mbsmurl, "", "");
                                } else {
                                    ((pubapplication) getApplication()).showpubToast("对不起，暂时没有介绍说明！");
                                }
                                break;
                            case 1: // 编辑说明
                                // c_pub_cur_webmain_m is used when it is set; otherwise
                                // c_pub_webdomain_m is used.
                                String c_tmp_xf2_webmmurl = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                                if (c_tmp_xf2_webmmurl.length() == 0) {
                                    c_tmp_xf2_webmmurl = ((pubapplication) getApplication()).c_pub_webdomain_m;
                                }
                                String strbjinto_qjcjwt = c_tmp_xf2_webmmurl + ((pubapplication) getApplication()).c_wyx_help_qjcjwt + "?c_app=a" + getResources().getString(R.string.name_lm) + "&user=" + ((pubapplication) getApplication()).c_pub_cur_user + "&c_w=4";
                                callopenwebtwo(strbjinto_qjcjwt, "", "");
                                break;
                            case 2: // 编辑快捷工具
                                flay_h5xcswebmain_titleedit.setVisibility(View.VISIBLE);
                                break;
                            case 3: // 我要吐槽
                                Intent b_intent = new Intent();
                                final Bundle b_bundle = new Bundle();
                                b_intent.setClass(H5xcswebmain.this, UserYjfk.class);
                                b_bundle.putString("c_go_txt", "我在制作《" + c_afferent_mbtitle + ")》相册书时出现了问题，内容如下：");
                                b_bundle.putInt("c_go_lm", 3);
                                b_bundle.putString("c_go_url", "");
                                b_intent.putExtras(b_bundle);
                                startActivity(b_intent);
                                break;
                        }
                    }
                });
            }
        });

        RelativeLayout ray_h5xcswebmain_dhcd_f = (RelativeLayout) findViewById(R.id.ray_h5xcswebmain_dhcd_f);
        ray_h5xcswebmain_dhcd_f.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A PDF can be downloaded only once the page count is known, and only for VIP
                // level "1", "2", "5" or "6" or for a paid book. Everyone else is offered
                // jumpuserpay.
                if (c_cur_tmp_page > 0) {
                    if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") || c_afferent_zfflag.equalsIgnoreCase("1")) {

                        // The list has c_cur_tmp_page + 1 entries: all pages, the cover, inner
                        // pages 1 to c_cur_tmp_page - 2, then the last page. With 5 pages it reads
                        // all, cover, p1, p2, p3, last.
                        String[] PDFpages = new String[c_cur_tmp_page + 1];
                        PDFpages[0] = "⊙ 下载所有页面(生成较慢)";
                        PDFpages[1] = "⊙ 只下载封面页";
                        for (int k = 1; k < c_cur_tmp_page - 1; k++) {
                            PDFpages[k + 1] = "⊙ 只下载第" + k + "页";
                        }
                        PDFpages[c_cur_tmp_page] = "⊙ 只下载尾页";
                        Dialog dialog = new AlertDialog.Builder(H5xcswebmain.this).setIcon(android.R.drawable.ic_menu_more).setTitle("选择要下载的PDF页面：").setItems(PDFpages, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The entry index minus one becomes i_cur_isallpdf: all is -1, the
                                // cover is 0, and with 5 pages the last entry is 4. savepdfdata
                                // then shows the progress dialog and asks the page for its data.
                                i_cur_isallpdf = whichButton - 1;
                                savepdfdata();
                            }
                        }).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create();
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(false);
                    } else {
                        new AlertDialog.Builder(H5xcswebmain.this).setTitle(getResources().getString(R.string.hint_title)).setMessage(getResources().getString(R.string.zppt_pdfviphint)).setPositiveButton(getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                jumpuserpay();
                            }
                        }).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).show().setCanceledOnTouchOutside(false);
                    }
                } else {
                    ((pubapplication) getApplication()).showpubDialog(H5xcswebmain.this, getResources().getString(R.string.hint_title), "页面还在加载中，请稍等...");
                }
            }
        });

        RelativeLayout ray_h5xcswebmain_set = (RelativeLayout) findViewById(R.id.ray_h5xcswebmain_set);
        ray_h5xcswebmain_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(H5xcswebmain.this, UserMoneryList.class);
                Bundle bundle = new Bundle();
                bundle.putString("c_go_lm", "37");
                // The book's remote id goes along when one exists; otherwise the placeholder "@"
                // is sent.
                if (cur_web_xcsid.length() > 0) {
                    bundle.putString("c_go_lmid", cur_web_xcsid);
                } else {
                    bundle.putString("c_go_lmid", "@");
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // The create button's label flashes for five seconds, then the delayed runnable stops it.
        txt_h5xcswebmain_sc = (TextView) findViewById(R.id.txt_h5xcswebmain_sc);
        ((pubapplication) getApplication()).startFlick(txt_h5xcswebmain_sc, 300);
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            public void run() {
                ((pubapplication) getApplication()).stopFlick(txt_h5xcswebmain_sc);
            }
        }, 5000);
        showsctxtname();
        ray_H5xcswebmain_sc = (RelativeLayout) findViewById(R.id.ray_h5xcswebmain_sc);
        // Create/order button. A logged-in user whose account link is already flagged either gets
        // the reorder dialog (scflag "2") or starts savelocdata. Without the flag, the link runs
        // first on a worker and message 4 continues. A logged-out user is sent to UserLogin.
        ray_H5xcswebmain_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
                    ((pubapplication) getApplication()).stopFlick(txt_h5xcswebmain_sc);
                    if (((pubapplication) getApplication()).c_pub_cur_xxtsflag.equalsIgnoreCase("1")) {

                        if (c_afferent_scflag.equalsIgnoreCase("2")) {
                            d_hint_dialog = new AlertDialog.Builder(H5xcswebmain.this).setTitle(R.string.hint_title).setMessage("当前相册书已经生成过订单，您可以到“" + getResources().getString(R.string.xcs_mydd) + "”中查看记录。\n如果要追加印制相册书，请点击“" + getResources().getString(R.string.queren_btn) + "”，否则“" + getResources().getString(R.string.quxiao_btn) + "”").setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    jumpxcsddzf();// 跳转到相册书的订单支付界面
                                }
                            }).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create();
                            d_hint_dialog.show();
                        } else {
                            savelocdata();
                        }
                    } else {
                        load_Thread(4, 1);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(H5xcswebmain.this, UserLogin.class);
                    startActivity(intent);
                }
            }
        });

        rlay_h5xcswebmain_yjth = (RelativeLayout) findViewById(R.id.rlay_h5xcswebmain_yjth);
        btn_h5xcswebmain_yjth = (Button) findViewById(R.id.btn_h5xcswebmain_yjth);
        // The batch-fill bar is hidden for a book that is already saved locally.
        if (c_afferent_locid.length() > 0) {
            rlay_h5xcswebmain_yjth.setVisibility(View.GONE);
        }
        btn_h5xcswebmain_yjth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without storage permission, the request goes out as 1017, and
                // onRequestPermissionsResult repeats the steps of the else branch once it is
                // granted.
                if (!c_cur_ischunqx) {
                    Dialog dialog = new AlertDialog.Builder(H5xcswebmain.this).setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.qx_write_title)).setMessage(getResources().getString(R.string.qx_write_message)).setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            ActivityCompat.requestPermissions(H5xcswebmain.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1017);
                        }
                    }).setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    }).create();
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(false);
                } else {
                    // When message 9 has relabelled the button (the previous batch filled every
                    // slot), the page's replace state is cancelled before the next batch starts.
                    if (btn_h5xcswebmain_yjth.getText().toString().equalsIgnoreCase(getResources().getString(R.string.xcs_hypzp))) {
                        mWebmainView.loadUrl("javascript:htmlRd.cancelReplaState(0);");
                    }
                    closeloadshowpar(true, 0);
                    rlay_h5xcswebmain_yjth.setVisibility(View.GONE);
                    img_h5xcswebmain_yjthclose.setVisibility(View.GONE);
                    new Search_locimg().start();
                }
            }
        });
        img_h5xcswebmain_yjthclose = (ImageView) findViewById(R.id.img_h5xcswebmain_yjthclose);
        img_h5xcswebmain_yjthclose.setVisibility(View.GONE);
        img_h5xcswebmain_yjthclose.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlay_h5xcswebmain_yjth.setVisibility(View.GONE);
            }
        });

        mWebmainView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String tmp_str) {
                // Every URL is consumed by returning true, so the main view never navigates. Only
                // edit links have an effect; empty and about:blank URLs are dropped right away.
                if (tmp_str == null || tmp_str.length() == 0 || tmp_str.equalsIgnoreCase("about:blank")) {
                    return true;
                }
                // An edit link is the marker, Img_ or Txt_, then
                // pageid_page_itemid_idflag_width_height_ and the payload. The prefix is cut off,
                // and the fields are read by splitting on underscores.
                if (tmp_str.indexOf(tmp_url_xcs_edit) >= 0) {
                    cur_hl_pageid = "";
                    cur_hl_page = "";
                    cur_tmp_itemid = "";
                    cur_tmp_idflag = "";
                    cur_hl_width = "";
                    cur_hl_height = "";
                    cur_hl_txt = "";
                    if (tmp_str.indexOf(tmp_url_xcs_edit + "Img_") >= 0) {
                        cur_hl_type = 2; // 图片事件
                        tmp_str = tmp_str.substring(tmp_str.indexOf("=Img_") + 5);
                    } else if (tmp_str.indexOf(tmp_url_xcs_edit + "Txt_") >= 0) {
                        cur_hl_type = 1; // 文字事件
                        tmp_str = tmp_str.substring(tmp_str.indexOf("=Txt_") + 5);
                    }
                    arr_tmp_txt = tmp_str.split("_");
                    cur_hl_pageid = arr_tmp_txt[0];
                    cur_hl_page = arr_tmp_txt[1];
                    cur_tmp_itemid = arr_tmp_txt[2];
                    cur_tmp_idflag = arr_tmp_txt[3];
                    cur_hl_width = arr_tmp_txt[4];
                    cur_hl_height = arr_tmp_txt[5];
                    // The payload offset is the sum of the six field lengths plus six underscores,
                    // so underscores inside the payload survive. Example:
                    // 3_2_17_0_400_300_/sdcard/a.jpg gives 1+1+2+1+3+3+6 = 17, and the payload is
                    // /sdcard/a.jpg.
                    int tmp_rpa_txt = cur_hl_pageid.length() + cur_hl_page.length() + cur_tmp_itemid.length() + cur_tmp_idflag.length() + cur_hl_width.length() + cur_hl_height.length() + 6;
                    if (tmp_str.length() > tmp_rpa_txt) {
                        cur_hl_txt = tmp_str.substring(tmp_rpa_txt);
                    } else {
                        cur_hl_txt = "";
                    }

                    arr_tmp_txt = null;

                    if (cur_hl_type == 2) { // 图片事件
                        if (cur_hl_txt.length() > 0) {
                            if (cur_hl_txt.substring(0, 7).toLowerCase().equalsIgnoreCase("http://") || cur_hl_txt.substring(0, 8).toLowerCase().equalsIgnoreCase("https://")) {
                                Glide.with(H5xcswebmain.this).load(cur_hl_txt).into(img_frameimgeshow);
                            } else {
                                if (cur_hl_txt.indexOf("?") > 0) {
                                    cur_hl_txt = cur_hl_txt.substring(0, cur_hl_txt.indexOf("?"));
                                }
                                if (Build.VERSION.SDK_INT >= 29 && cur_hl_txt.indexOf(getPackageName()) <= 0) {
                                    Uri tmp_cur_uri = ((pubapplication) getApplication()).getImageContentUri(H5xcswebmain.this, cur_hl_txt);
                                    Glide.with(H5xcswebmain.this).load(tmp_cur_uri).into(img_frameimgeshow);
                                } else {
                                    Glide.with(H5xcswebmain.this).load("file://" + cur_hl_txt).into(img_frameimgeshow);
                                }
                            }
                            loadshowFrameImagelayout.setVisibility(View.VISIBLE);
                        }
                    } else if (cur_hl_type == 1) { // 文字事件
                        // The style values are cleared first, so an element without styles opens
                        // with the panel on its defaults.
                        cur_hl_txt_color = "";
                        cur_hl_txt_size = "";
                        cur_hl_txt_align = "";
                        if (cur_hl_txt.length() > 0) {
                            // Text payloads arrive URL-encoded; a malformed escape leaves the text
                            // as received.
                            try {
                                cur_hl_txt = URLDecoder.decode(cur_hl_txt, "UTF-8");
                            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                            }
                        }

                        // Styles are parsed only when the text contains a closing span or div tag.
                        // Each value is the text after its key, cut at the first '>' and then at
                        // ';', '"' or '''.
                        if (cur_hl_txt.toLowerCase().indexOf("</span>") > 0 || cur_hl_txt.toLowerCase().indexOf("</div>") > 0) {
                            // The -color: check keeps background-color from being read as the text
                            // color. Example: style="background-color:#fff;color:#f00;". Here
                            // -color: comes first, so the text after it is searched for the next
                            // color:, which yields #f00.
                            if (cur_hl_txt.indexOf("color:") > 0) {
                                if (cur_hl_txt.indexOf("-color:") > 0) {
                                    if (cur_hl_txt.indexOf("-color:") > cur_hl_txt.indexOf("color:")) {
                                        cur_hl_txt_color = cur_hl_txt.substring(cur_hl_txt.indexOf("color:") + 6);
                                    } else {
                                        cur_hl_txt_color = cur_hl_txt.substring(cur_hl_txt.indexOf("-color:") + 7);
                                        cur_hl_txt_color = cur_hl_txt_color.substring(cur_hl_txt_color.indexOf("color:") + 6);
                                    }
                                } else {
                                    cur_hl_txt_color = cur_hl_txt.substring(cur_hl_txt.indexOf("color:") + 6);
                                }
                                if (cur_hl_txt_color.indexOf(">") > 0) {
                                    cur_hl_txt_color = cur_hl_txt_color.substring(0, cur_hl_txt_color.indexOf(">"));
                                    if (cur_hl_txt_color.indexOf(";") > 0) {
                                        cur_hl_txt_color = cur_hl_txt_color.substring(0, cur_hl_txt_color.indexOf(";"));
                                    } else if (cur_hl_txt_color.indexOf("\"") > 0) {
                                        cur_hl_txt_color = cur_hl_txt_color.substring(0, cur_hl_txt_color.indexOf("\""));
                                    } else if (cur_hl_txt_color.indexOf("'") > 0) {
                                        cur_hl_txt_color = cur_hl_txt_color.substring(0, cur_hl_txt_color.indexOf("'"));
                                    }
                                } else {
                                    cur_hl_txt_color = "";
                                }
                            }
                            if (cur_hl_txt.indexOf("font-size:") > 0) {
                                cur_hl_txt_size = cur_hl_txt.substring(cur_hl_txt.indexOf("font-size:") + 10);
                                if (cur_hl_txt_size.indexOf(">") > 0) {
                                    cur_hl_txt_size = cur_hl_txt_size.substring(0, cur_hl_txt_size.indexOf(">"));
                                    if (cur_hl_txt_size.indexOf(";") > 0) {
                                        cur_hl_txt_size = cur_hl_txt_size.substring(0, cur_hl_txt_size.indexOf(";"));
                                    } else if (cur_hl_txt_size.indexOf("\"") > 0) {
                                        cur_hl_txt_size = cur_hl_txt_size.substring(0, cur_hl_txt_size.indexOf("\""));
                                    } else if (cur_hl_txt_size.indexOf("'") > 0) {
                                        cur_hl_txt_size = cur_hl_txt_size.substring(0, cur_hl_txt_size.indexOf("'"));
                                    }
                                } else {
                                    cur_hl_txt_size = "";
                                }

                            }
                            if (cur_hl_txt.indexOf("text-align:") > 0) {
                                cur_hl_txt_align = cur_hl_txt.substring(cur_hl_txt.indexOf("text-align:") + 11);
                                if (cur_hl_txt_align.indexOf(">") > 0) {
                                    cur_hl_txt_align = cur_hl_txt_align.substring(0, cur_hl_txt_align.indexOf(">"));
                                    if (cur_hl_txt_align.indexOf(";") > 0) {
                                        cur_hl_txt_align = cur_hl_txt_align.substring(0, cur_hl_txt_align.indexOf(";"));
                                    } else if (cur_hl_txt_align.indexOf("\"") > 0) {
                                        cur_hl_txt_align = cur_hl_txt_align.substring(0, cur_hl_txt_align.indexOf("\""));
                                    } else if (cur_hl_txt_align.indexOf("'") > 0) {
                                        cur_hl_txt_align = cur_hl_txt_align.substring(0, cur_hl_txt_align.indexOf("'"));
                                    }
                                } else {
                                    cur_hl_txt_align = "";
                                }
                            }
                            if (cur_hl_txt.indexOf("line-height:") > 0) {
                                cur_hl_txt_lineH = cur_hl_txt.substring(cur_hl_txt.indexOf("line-height:") + 12);
                                if (cur_hl_txt_lineH.indexOf(">") > 0) {
                                    cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0, cur_hl_txt_lineH.indexOf(">"));
                                    if (cur_hl_txt_lineH.indexOf(";") > 0) {
                                        cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0, cur_hl_txt_lineH.indexOf(";"));
                                    } else if (cur_hl_txt_lineH.indexOf("\"") > 0) {
                                        cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0, cur_hl_txt_lineH.indexOf("\""));
                                    } else if (cur_hl_txt_lineH.indexOf("'") > 0) {
                                        cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0, cur_hl_txt_lineH.indexOf("'"));
                                    }
                                } else {
                                    cur_hl_txt_lineH = "";
                                }
                            }
                        }

                        // c_tmp_is_dtuptxt stays false while the panel is reset and filled from
                        // the parsed styles. The setProgress calls therefore do not trigger
                        // onProgressChanged's live preview; the flag becomes true once the editor
                        // is shown.
                        c_tmp_is_dtuptxt = false;
                        sbar_h5xcswebmain_font_wz.setProgress(0);
                        sbar_h5xcswebmain_font_size.setProgress(0);
                        txt_h5xcswebmain_font_wz.setText(getResources().getString(R.string.nav_default));
                        txt_h5xcswebmain_font_size.setText(getResources().getString(R.string.nav_default));
                        txt_h5xcswebmain_font_color.setText(getResources().getString(R.string.nav_default));
                        txt_h5xcswebmain_font_color.setTextColor(getResources().getColor(R.color.grey));
                        cur_hl_txt_align = cur_hl_txt_align.trim();
                        cur_hl_txt_size = cur_hl_txt_size.trim();
                        // The alignment bar's progress is the alignment code minus one: left 0,
                        // center 1, right 2.
                        if (cur_hl_txt_align.indexOf("left") >= 0) {
                            c_tmp_spset_font_wz = 1;
                            txt_h5xcswebmain_font_wz.setText(getResources().getString(R.string.nav_left));
                            sbar_h5xcswebmain_font_wz.setProgress(0);
                        } else if (cur_hl_txt_align.indexOf("center") >= 0) {
                            c_tmp_spset_font_wz = 2;
                            txt_h5xcswebmain_font_wz.setText(getResources().getString(R.string.nav_center));
                            sbar_h5xcswebmain_font_wz.setProgress(1);
                        } else if (cur_hl_txt_align.indexOf("right") >= 0) {
                            c_tmp_spset_font_wz = 3;
                            txt_h5xcswebmain_font_wz.setText(getResources().getString(R.string.nav_right));
                            sbar_h5xcswebmain_font_wz.setProgress(2);
                        }
                        // Pixel sizes map onto the size bar at an offset of 8. Example: 16px gives
                        // "16" and progress 8, matching onProgressChanged's progress + 8.
                        if (cur_hl_txt_size.indexOf("px") > 0) {
                            c_tmp_spset_font_size = cur_hl_txt_size.replace("px", "");
                            c_tmp_spset_font_size = c_tmp_spset_font_size.trim();
                            if (((pubapplication) getApplication()).isNum(c_tmp_spset_font_size)) {
                                sbar_h5xcswebmain_font_size.setProgress(Integer.valueOf(c_tmp_spset_font_size) - 8);
                            }
                            txt_h5xcswebmain_font_size.setText(c_tmp_spset_font_size + "px");
                        }

                        // Tags are stripped, so the editor shows plain text; chkwebtext rebuilds
                        // the markup when the text is confirmed.
                        Pattern pt = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
                        Matcher mt = pt.matcher(cur_hl_txt);
                        cur_hl_txt = mt.replaceAll("");

                        txt_h5xcswebmain_edit.setText(cur_hl_txt);
                        flay_h5xcswebmain_edit.setVisibility(View.VISIBLE);

                        txt_h5xcswebmain_edit.setFocusable(true);
                        txt_h5xcswebmain_edit.setFocusableInTouchMode(true);
                        txt_h5xcswebmain_edit.requestFocus();
                        tmp_cur_imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        c_tmp_is_dtuptxt = true;
                    }
                }
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Uri tmp_url = request.getUrl();
                String tmp_url_str = tmp_url.toString().toLowerCase();
                if (tmp_url_str.contains(c_tmp_img_locstr)) {
                    tmp_url_str = tmp_url_str.replace(c_tmp_img_locstr, "file://");
                }

                if (tmp_url_str.lastIndexOf(".jpg") > 0 || tmp_url_str.lastIndexOf(".jpeg") > 0 || tmp_url_str.lastIndexOf(".png") > 0 || tmp_url_str.lastIndexOf(".gif") > 0 || tmp_url_str.lastIndexOf(".bmp") > 0 || tmp_url_str.lastIndexOf(".heic") > 0 || tmp_url_str.lastIndexOf(".heif") > 0 || tmp_url_str.lastIndexOf(".webp") > 0) {
                    if (tmp_url_str.substring(0, 7).equalsIgnoreCase("file://")) {
                        tmp_url_str = tmp_url_str.replace("file://", "");
                        if (tmp_url_str.indexOf("?") > 0) {
                            tmp_url_str.substring(tmp_url_str.indexOf("?") + 1);
                            tmp_url_str = tmp_url_str.substring(0, tmp_url_str.indexOf("?"));
                        }
                        // Paths arrive percent-encoded; they are decoded to a plain file path
                        // before any decoding of the image.
                        try {
                            tmp_url_str = URLDecoder.decode(tmp_url_str.trim(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                        }
                        try {
                            // The sample size and JPEG quality come from the larger dimension read
                            // by the bounds-only decode: below 2000 gives 1/100, below 3000 gives
                            // 2/98, below 4000 gives 3/95, below 6000 gives 4/90, and larger gives
                            // 6/88. Example: 3024×4032 gives 4/90.
                            int tmp_sample = 1;
                            int tmp_quality = 100;

                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // The bounds-only pass reads width and height without allocating
                            // pixels. On API 29+ a path outside the package goes through a content
                            // URI and a file descriptor.
                            options.inJustDecodeBounds = true;
                            FileDescriptor fileDescriptor = null;
                            if (Build.VERSION.SDK_INT >= 29 && tmp_url_str.indexOf(getPackageName()) <= 0) {
                                Uri tmp_cur_uri = ((pubapplication) getApplication()).getImageContentUri(H5xcswebmain.this, tmp_url_str);
                                try {
                                    fileDescriptor = getContentResolver().openFileDescriptor(tmp_cur_uri, "r").getFileDescriptor();
                                    BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                                } catch (Exception e) {
                                }

                            } else {
                                BitmapFactory.decodeFile(tmp_url_str, options);
                            }
                            // 按图片尺寸选择缩放比例和压缩质量
                            if (options.outWidth < 6000 && options.outHeight < 6000) {
                                if (options.outWidth < 4000 && options.outHeight < 4000) {
                                    if (options.outWidth < 3000 && options.outHeight < 3000) {
                                        if (options.outWidth < 2000 && options.outHeight < 2000) {
                                            tmp_sample = 1;
                                            tmp_quality = 100;
                                        } else {
                                            tmp_sample = 2;
                                            tmp_quality = 98;
                                        }
                                    } else {
                                        tmp_sample = 3;
                                        tmp_quality = 95;
                                    }
                                } else {
                                    tmp_sample = 4;
                                    tmp_quality = 90;
                                }
                            } else {
                                tmp_sample = 6;
                                tmp_quality = 88;
                            }

                            BitmapFactory.Options mOptions = new BitmapFactory.Options();
                            mOptions.inSampleSize = tmp_sample;
                            WebResourceResponse mWebResourceResponse = null;
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();

                            String m_minetype = "image/jpg";
                            Bitmap.CompressFormat m_format = Bitmap.CompressFormat.JPEG;
                            // The format is PNG when the extension from the last dot contains png,
                            // e.g. ".png"; otherwise the image is re-encoded as JPEG.
                            if (tmp_url_str.substring(tmp_url_str.lastIndexOf(".")).toLowerCase().indexOf("png") > 0) {
                                m_minetype = "image/png";
                                m_format = Bitmap.CompressFormat.PNG;
                            }

                            // A rotated HEIC/HEIF image is decoded, turned upright and saved as a
                            // PNG named from MD5.lowMD5 of its path under PIC_TEMP_MYPATH. That
                            // copy is then served and listed in tmppic_list for deletion.
                            if (tmp_url.toString().toLowerCase().lastIndexOf(".heic") > 0 || tmp_url.toString().toLowerCase().lastIndexOf(".heif") > 0) { // heic/heif图片按旋转角度转正后另存为临时png
                                int c_cur_degrees = ((pubapplication) getApplication()).readPictureDegree(tmp_url_str);
                                if (c_cur_degrees > 0) {
                                    Bitmap bmp = null;
                                    if (Build.VERSION.SDK_INT >= 29 && tmp_url_str.indexOf(getPackageName()) <= 0) {
                                        try {
                                            bmp = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, mOptions);
                                        } catch (Exception e) {
                                        }
                                    } else {
                                        bmp = BitmapFactory.decodeFile(tmp_url_str, mOptions);
                                    }
                                    if (bmp != null) {
                                        Bitmap bmp_rotated = ((pubapplication) getApplication()).rotaingImageView(c_cur_degrees, bmp);
                                        String tmp_tmp_filename = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + MD5.lowMD5(tmp_url_str) + ".png";
                                        tmp_url_str = tmp_tmp_filename;
                                        tmppic_list.add(tmp_tmp_filename);
                                        ((pubapplication) getApplication()).Bitmaptofile_png(bmp_rotated, tmp_tmp_filename, 100);
                                        if (null != bmp && !bmp.isRecycled()) {
                                            bmp.recycle();
                                            System.gc();
                                        }
                                        if (null != bmp_rotated && !bmp_rotated.isRecycled()) {
                                            bmp_rotated.recycle();
                                            System.gc();
                                        }
                                    }
                                }
                            }
                            // The image is decoded with the chosen inSampleSize and recompressed
                            // in memory. Any exception falls through to the default loader.
                            if (Build.VERSION.SDK_INT >= 29 && tmp_url_str.indexOf(getPackageName()) <= 0) {
                                try {
                                    BitmapFactory.decodeFileDescriptor(fileDescriptor, null, mOptions).compress(m_format, tmp_quality, baos);
                                } catch (Exception e) {
                                }
                            } else {
                                BitmapFactory.decodeFile(tmp_url_str, mOptions).compress(m_format, tmp_quality, baos);
                            }

                            InputStream sbs = new ByteArrayInputStream(baos.toByteArray());
                            mWebResourceResponse = new WebResourceResponse(m_minetype, "UTF-8", sbs);

                            return mWebResourceResponse;
                        } catch (Exception ex) {
                        }
                    }
                }

                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Offline page shown in place of the failed load. The asset base URL makes the
                // background image resolve from the app's assets.
                String data = "<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\"><title>network error</title></head><style>" + ".wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}" + ".gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}" + ".gg h2{ font-size:14px; padding-bottom:5px; margin:0;}" + ".gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}" + "</style><script languate=\"javascript\">" + "function autoRefresh(){}" + "</script>" + "<body style=\"background:#fff;\">" + "<div class=\"wl\" onclick=\"javascript:autoRefresh();\">" + "<div class=\"gg\"><h2>" + "网络已断开" + "</h2><em class=\"shezhi\">" + "请连接网络后，再打开试试！" + "</em></div>" + "</div>" + "</body></html>";
                view.loadDataWithBaseURL("file:///android_asset/", data, "text/html; charset=UTF-8", null, null);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After load, the page receives the local prefix and any saved cover and image
                // JSON longer than one character. jstoappxcsdata and jstoappxcspage are then
                // called in the page.
                if (mWebmainView != null) {
                    mWebmainView.loadUrl("javascript:jstoazaddqz('" + c_tmp_img_locstr + "')");
                    if (c_afferent_fmjson.length() > 1) {
                        mWebmainView.loadUrl("javascript:htmlRd.returnSaveDataReplaFmDom('" + c_afferent_fmjson + "');");
                    }
                    if (c_afferent_imglists.length() > 1) {
                        mWebmainView.loadUrl("javascript:htmlRd.returnSaveDataReplaDom('" + c_afferent_imglists + "');");
                    }

                    mWebmainView.loadUrl("javascript:jstoappxcsdata();jstoappxcspage();");
                }
                // One second after each page load, showxcsbtnhint offers the next step that
                // matches the book's order and payment flags.
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        showxcsbtnhint();
                    }
                }, 1000);

                closeloadshowpar(false, 1000);
                super.onPageFinished(view, url);
            }
        });
        mWebmainView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Page alerts become native dialogs. Page script waits until the JsResult is
                // confirmed, so the dialog cannot be cancelled without its button.
                new AlertDialog.Builder(H5xcswebmain.this).setTitle(R.string.hint_title).setMessage(message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                }).setCancelable(false).create().show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // Page confirms become native dialogs; the cancel button and dismissal both cancel
                // the JsResult, so the page always receives an answer.
                new AlertDialog.Builder(view.getContext()).setTitle(R.string.hint_title).setMessage(message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                }).setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                    }
                }).create().show();
                return true;
            }
        });
        // Page script reaches JsXcsInterface under the name app_read_xcsdata; its methods run on a
        // WebView background thread, not the main thread.
        mWebmainView.addJavascriptInterface(new JsXcsInterface(H5xcswebmain.this), "app_read_xcsdata");

        mWebmainView.getSettings().setJavaScriptEnabled(true);
        mWebmainView.getSettings().setBuiltInZoomControls(true);
        mWebmainView.getSettings().setDomStorageEnabled(true);
        mWebmainView.getSettings().setGeolocationEnabled(true);
        mWebmainView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Mixed content is allowed so that http images can load in the pages.
        mWebmainView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // An empty default user agent is replaced by c_moren_webuseragent before the app marker is
        // appended.
        String ua = mWebmainView.getSettings().getUserAgentString();
        if (ua.length() == 0) {
            ua = ((pubapplication) getApplication()).c_moren_webuseragent;
        }
        // The app marker is " wyxokokok/" plus the version string plus ",c_app=a" plus name_lm;
        // the cover and PDF views append the same marker.
        ua = ua + " wyxokokok/" + getResources().getString(R.string.version) + ",c_app=a" + getResources().getString(R.string.name_lm);
        mWebmainView.getSettings().setUserAgentString(ua);

    }

	/**
	 *	相册书制作 web 附加界面
	 */			
	//显示底部相册书制作按钮的提示
	private void showsctxtname(){
		// The label follows the scflag/zfflag pair: 1/0 pay, 1/1 upload, 2/1 reorder (the two nav
		// labels also turn gray), and anything else create.
		if (c_afferent_scflag.equalsIgnoreCase("1") && c_afferent_zfflag.equalsIgnoreCase("0")){
			txt_h5xcswebmain_sc.setText(R.string.xcs_xdzf);
		}else if (c_afferent_scflag.equalsIgnoreCase("1") && c_afferent_zfflag.equalsIgnoreCase("1")){
			txt_h5xcswebmain_sc.setText(R.string.xcs_sczz);
		}else if (c_afferent_scflag.equalsIgnoreCase("2") && c_afferent_zfflag.equalsIgnoreCase("1")){
			txt_h5xcswebmain_sc.setText(R.string.xcs_zjdd);
			txt_h5xcswebmain_dhcd_a.setTextColor(Color.GRAY);
			txt_h5xcswebmain_dhcd_b.setTextColor(Color.GRAY);
		}else {
			txt_h5xcswebmain_sc.setText(R.string.xcs_scxcs);		
		}
	}

	//显示底部相册书制作按钮的提示框
	private void showxcsbtnhint(){
		// Offers the next step: pay for an unpaid order (1/0), upload for a paid one (1/1), or
		// order a new book whose slots are all filled (0/0).
		if(mWebmainView != null){
			if (c_afferent_scflag.equalsIgnoreCase("1") && c_afferent_zfflag.equalsIgnoreCase("0")){
				d_hint_dialog = new AlertDialog.Builder(H5xcswebmain.this)
					.setTitle(R.string.hint_title)
					.setMessage("当前相册书已经生成订单，还没进行支付，是否立即支付完成印刷步骤?")
					.setPositiveButton(R.string.queren_btn,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									jumpxcsddzf();
								}
							})
					.setNegativeButton(R.string.quxiao_btn,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
				d_hint_dialog.setCanceledOnTouchOutside(false);		
			}else if (c_afferent_scflag.equalsIgnoreCase("1") && c_afferent_zfflag.equalsIgnoreCase("1")){
				d_hint_dialog = new AlertDialog.Builder(H5xcswebmain.this)
					.setTitle(R.string.hint_title)
					.setMessage("当前相册书已经完成支付，需上传图片才能安排印刷，是否立即上传操作?")
					.setPositiveButton(R.string.queren_btn,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									savelocdata();
								}
							})
					.setNegativeButton(R.string.quxiao_btn,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
				d_hint_dialog.setCanceledOnTouchOutside(false);		
			}else if (c_afferent_scflag.equalsIgnoreCase("0") && c_afferent_zfflag.equalsIgnoreCase("0")){
				// Only an unordered book whose mbnum is above 0 and equals fmnum + nynum is
				// offered ordering, e.g. 20 slots with 2 cover and 18 inner images.
				if (c_afferent_mbnum>0 && c_afferent_mbnum==(c_afferent_fmnum + c_afferent_nynum)){
					d_hint_dialog = new AlertDialog.Builder(H5xcswebmain.this)
						.setTitle(R.string.hint_title)
						.setMessage("当前相册书已经全部选好图片，是否下单制作?")
						.setPositiveButton(R.string.queren_btn,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										savelocdata();
									}
								})
						.setNegativeButton(R.string.quxiao_btn,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).show();
					d_hint_dialog.setCanceledOnTouchOutside(false);		
				}
			}
		}		
	}
	
	//判断是否为图片文件名
	private boolean isimgfilename(String filename) {
		// Lowercases first, so .JPG and .Png match; these are the same eight extensions the other
		// interceptors test.
		String name = filename.toLowerCase();
		return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif")
				|| name.endsWith(".bmp") || name.endsWith(".heic") || name.endsWith(".heif") || name.endsWith(".webp");
	}

	//封面图层
	private void onwebviewfminit() {
		// 设置WebViewClient,让网页在当前的WebView中显示,而不是调用系统的浏览器.
		mWeViewFM.setWebViewClient(new WebViewClient() {
			
		    @Override
		    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
				// Only URLs carrying the local pseudo-prefix are served from here; the prefix is
				// stripped, leaving a file-system path in its original case.
				String c_tmp_url = request.getUrl().toString();
				if (c_tmp_url.contains(c_tmp_img_locstr)){
					c_tmp_url = c_tmp_url.replace(c_tmp_img_locstr, "");
					try {
						// The path is canonicalized, and only a regular file with an image
						// extension is served; anything else goes to the default loader.
						File imgFile = new File(c_tmp_url.trim()).getCanonicalFile();
						if (!isimgfilename(imgFile.getName()) || !imgFile.isFile()) {
							return super.shouldInterceptRequest(view, request);
						}
						FileInputStream fileStream = new FileInputStream(imgFile);
					    WebResourceResponse response  = new WebResourceResponse("image/jpg","UTF-8", fileStream);
						//通知图片已加载
						Message msg = new Message();
						msg.what = 7;
						load_handler.sendMessage(msg);
						return response;
					} catch (Exception e) {
					}
				}
				return super.shouldInterceptRequest(view, request);	
		    }
		    @Override
	        public void onPageFinished(WebView view, String url) {
	    		if (c_afferent_fmjson.length()>0){
	    		}
	            super.onPageFinished(view, url);
	        }
        });
		// 设置WebView属性,能够执行Javascript脚本
		mWeViewFM.getSettings().setJavaScriptEnabled(true);
		mWeViewFM.getSettings().setBuiltInZoomControls(true);//允许放大缩小
		mWeViewFM.getSettings().setDomStorageEnabled(true);//支持DOM存储
		mWeViewFM.getSettings().setGeolocationEnabled(true);//支持定位
		mWeViewFM.setScrollBarStyle(0);//滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
		
		mWeViewFM.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);//支持安全和非安全的页面混合
		//设置UA，很多html5代码要判断
		String c_tmp_uastr = mWeViewFM.getSettings().getUserAgentString();
		if (c_tmp_uastr.length()==0){c_tmp_uastr = ((pubapplication)this.getApplication()).c_moren_webuseragent;}
		c_tmp_uastr += " wyxokokok/" + getResources().getString(R.string.version) + ",c_app=a" +getResources().getString(R.string.name_lm);
		mWeViewFM.getSettings().setUserAgentString(c_tmp_uastr);
				
		//读取远程封面页面
		mWeViewFM.loadUrl(((pubapplication)this.getApplication()).c_cur_dgxc_domain + ((pubapplication)this.getApplication()).c_read_xcs_fmshow + "?c_xid="+c_afferent_mbid);		

	}
	
	//pdf图层
	private void onwebviewpdfinit() {
		//屏幕宽度 - 要设置w-->web可用宽度
		DisplayMetrics dm = new DisplayMetrics();
		// The view is fitted to the 420:595 reference ratio within the screen, less margins, the
		// status bar and two toolbar heights.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int tmp_web_w = dm.widthPixels - 20;		
		//屏幕高度 - 要设置h-->web可用高度
		int tmp_web_h = dm.heightPixels - ((pubapplication)this.getApplication()).getStatusHeight(this) - getResources().getDimensionPixelSize(R.dimen.photo_thum_48) - getResources().getDimensionPixelSize(R.dimen.photo_thumb) - 20;

		//获取横竖比例
		float tmpscale1 = Float.valueOf(tmp_web_w) / i_tmp_moren_w;
		// The smaller of the two scales is used, so the page fits both ways. Example: 1060 px wide
		// and 1800 px high give 2.52 and 3.03, so 2.52 is used, for a 1060×1501 view.
		float tmpscale2 = Float.valueOf(tmp_web_h) / i_tmp_moren_h;
		float tmpscale = tmpscale1;
		if (tmpscale2 < tmpscale1) {
			tmpscale = tmpscale2;
		}
		//取最终页宽度、高度
		tmp_web_w =  (int) (i_tmp_moren_w * Float.valueOf(tmpscale));
		tmp_web_h =  (int) (i_tmp_moren_h * Float.valueOf(tmpscale));
		//设置显示div宽度
		int tmp_show_w = (int) (Float.valueOf(tmp_web_w) / Float.valueOf(dm.scaledDensity));//web标准宽度
		int tmp_show_h = (int) (Float.valueOf(tmp_web_h) / Float.valueOf(dm.scaledDensity));//web标准高度
		//配置webview的宽度高度
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tmp_web_w, tmp_web_h);  
		// The view is centered on both axes at the computed size.
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mWebViewPDF.setLayoutParams(layoutParams);  // 将布局参数应用到WebView中去
		// 设置WebViewClient,让网页在当前的WebView中显示,而不是调用系统的浏览器.
		mWebViewPDF.setWebViewClient(new WebViewClient() {
			
		    @Override
		    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
	                String tmp_openfilename = request.getUrl().toString().toLowerCase();
	                if (tmp_openfilename.contains(c_tmp_img_locstr)){
	                	tmp_openfilename = tmp_openfilename.replace(c_tmp_img_locstr, "file://");
	                }
	                if ((tmp_openfilename.lastIndexOf(".jpg") > 0 || tmp_openfilename.lastIndexOf(".jpeg") > 0 || tmp_openfilename.lastIndexOf(".png") > 0 || tmp_openfilename.lastIndexOf(".gif") > 0 
	                		|| tmp_openfilename.lastIndexOf(".bmp") > 0
	                		|| tmp_openfilename.lastIndexOf(".heic") > 0 || tmp_openfilename.lastIndexOf(".heif") > 0 || tmp_openfilename.lastIndexOf(".webp") > 0
	                		) && tmp_openfilename.substring(0,7).equalsIgnoreCase("file://")) {
	                	Bitmap bitmap = null;
	                	tmp_openfilename = tmp_openfilename.replace("file://", "");
	                	if (tmp_openfilename.indexOf("?")>0) {
	                		tmp_openfilename.substring(tmp_openfilename.indexOf("?")+1);
	                		tmp_openfilename = tmp_openfilename.substring(0, tmp_openfilename.indexOf("?"));
	                	}
	                	// 使用URLDecoder解码
	                	try {
	                		tmp_openfilename = URLDecoder.decode(tmp_openfilename.trim(), "UTF-8");
	                    } catch (UnsupportedEncodingException e) {
	                    }
	                	try
	                	{
	                		int quality_tmp = 100,slbs = 1;
	                		// The first render sends each image at full size as JPEG 100. After a
	                		// print failure has set i_tmp_pdf_error, the size is read first so
	                		// that large images are downsampled.
	                		if(i_tmp_pdf_error == 1) {//先获取出错后的调整slbs
		                		BitmapFactory.Options options = new BitmapFactory.Options();
		                		options.inJustDecodeBounds = true;
		                		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && tmp_openfilename.indexOf(getPackageName())<=0) {
			                		ContentResolver contentResolver = getContentResolver();
			                		Uri img_uri = ((pubapplication)getApplication()).getImageContentUri(H5xcswebmain.this, tmp_openfilename);
			                		ParcelFileDescriptor parcelFileDescriptor = null;
									try {
										parcelFileDescriptor = contentResolver.openFileDescriptor(img_uri, "r");
										//一定要解析文件
										BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options);
									} catch (Exception e) {}	 
									
		                		} else {//android9老手机
			                		//一定要解析文件
			                		BitmapFactory.decodeFile(tmp_openfilename, options);
		                		}
		                		//判断大小
		                		int width = options.outWidth, height = options.outHeight;
		                		// Scale table after an error: 6000 or more gives 4/90, 4000 or
		                		// more gives 3/95, 3000 or more gives 2/98, 2000 or more gives
		                		// 1/90, and smaller gives 1/100. Example: 4032×3024 gives 3/95.
		                		if (width >= 6000 || height >= 6000) {
		                			slbs = 4;quality_tmp = 90;
		                		}else if (width >= 4000 || height >= 4000) {
		                			slbs = 3;quality_tmp = 95;
		                		}else if (width >= 3000 || height >= 3000) {
		                			slbs = 2;quality_tmp = 98;
		                		}else if (width >= 2000 || height >= 2000) {
		                			slbs = 1;quality_tmp = 90;
		                		}else {
		                			slbs = 1;quality_tmp = 100;
		                		}
	                		}
	                		// The image is decoded at the chosen sample size and recompressed as
	                		// JPEG into memory. A failure shows a toast with the path and falls
	                		// through to the default loader.
	                		BitmapFactory.Options options2 = new BitmapFactory.Options();
	                		options2.inSampleSize = slbs;
	                		ByteArrayOutputStream bytESt = new ByteArrayOutputStream();
	                		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && tmp_openfilename.indexOf(getPackageName())<=0) {
		                		ContentResolver contentResolver = getContentResolver();
		                		ParcelFileDescriptor parcelFileDescriptor = null;
								try {
			                		Uri img_uri = ((pubapplication)getApplication()).getImageContentUri(H5xcswebmain.this, tmp_openfilename);
									parcelFileDescriptor = contentResolver.openFileDescriptor(img_uri, "r");
		                			bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options2);
		                			bitmap.compress(Bitmap.CompressFormat.JPEG, quality_tmp, bytESt);
								} catch (Exception e) {}	 
								
	                		} else {//android9老手机
	                			bitmap = BitmapFactory.decodeFile(tmp_openfilename, options2);
	                			bitmap.compress(Bitmap.CompressFormat.JPEG, quality_tmp, bytESt);
	                		}
	                        ByteArrayInputStream open = new ByteArrayInputStream(bytESt.toByteArray());
	                        final WebResourceResponse response = new WebResourceResponse("image/jpg", "UTF-8", open);
	                        return response;
	                	}catch (Exception e) {
	            			((pubapplication)H5xcswebmain.this.getApplication()).showpubToast("图片：" + tmp_openfilename + "加载失败(可能图片太大原因)。" + e.getMessage().toString());
	            		}
	                }
	            return super.shouldInterceptRequest(view, request);
		    }	
			@Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				    view.loadDataWithBaseURL("file:///android_asset/",
				            "<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\"><title>network error</title></head>"
				            +"<style>.wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}"
				            +".gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}"
				            +".gg h2{ font-size:14px; padding-bottom:5px; margin:0;}.gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}</style>"
				            +"<script languate=\"javascript\">function autoRefresh(){}</script><body style=\"background:#fff;\"><div class=\"wl\" onclick=\"javascript:autoRefresh();\"><div class=\"gg\"><h2>网络已断开</h2><em class=\"shezhi\">请连接网络后，再打开试试！</em></div></div></body></html>",
				            "text/html; charset=UTF-8", null, null);
		    }
		    @Override
		    public void onPageStarted(WebView view, String url, Bitmap favicon) {
		    	super.onPageStarted(view, url, favicon);
		    }
		    @Override
	        public void onPageFinished(WebView view, String url) {
		    	// After each load the page receives its CSS size from onwebviewpdfinit, so it can
		    	// scale to the view.
		    	mWebViewPDF.loadUrl("javascript:setScale(" + tmp_show_w + "," + tmp_show_h + ")");
	            super.onPageFinished(view, url);
	        }
       });
		
		mWebViewPDF.setWebChromeClient(new WebChromeClient() 
		{
			//处理alert弹出框
		    @Override
		    public boolean onJsAlert(WebView view, String url, String message, final JsResult result){
		        new AlertDialog.Builder(H5xcswebmain.this)
		            .setTitle(R.string.hint_title)
					.setMessage(message)
		            .setPositiveButton(android.R.string.ok,
		                    new DialogInterface.OnClickListener()
		                    {
		                    public void onClick(DialogInterface dialog, int which)
		                    {
		                        result.confirm();
		                    }
		                    })
		            .setCancelable(false)
		            .create()
		            .show();
		        return true;
		    };

		    //处理confirm弹出框
		    @Override
		    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
		        new AlertDialog.Builder(view.getContext())
		            .setTitle(R.string.hint_title)
		            .setMessage(message)
		            .setPositiveButton(android.R.string.ok,
		                new DialogInterface.OnClickListener() 
		                { 
		                    public void onClick(DialogInterface dialog, int which) 
		                    {
		                        result.confirm();
		                    }
		                })
		            .setNeutralButton(android.R.string.cancel,
		                new DialogInterface.OnClickListener() 
		                { 
		                    public void onClick(DialogInterface dialog, int which) 
		                    {
		                        result.cancel();
		                    }
		                })
		            .setOnCancelListener(new DialogInterface.OnCancelListener()
		                {
		                    public void onCancel(DialogInterface dialog)
		                    {
		                        result.cancel();
		                    }
		                })
		            .create()
		            .show();
		        return true;
		    };

		});
	
		mWebViewPDF.getSettings().setLoadWithOverviewMode(true);			
		mWebViewPDF.getSettings().setUseWideViewPort(true);			
		mWebViewPDF.getSettings().setUseWideViewPort(true);
		mWebViewPDF.getSettings().setJavaScriptEnabled(true);
		// Local file access and universal access from file URLs are enabled for this view.
		mWebViewPDF.getSettings().setAllowUniversalAccessFromFileURLs(true);
		mWebViewPDF.getSettings().setAllowFileAccess(true);
		mWebViewPDF.getSettings().setBuiltInZoomControls(false);//不允许放大缩小
		mWebViewPDF.getSettings().setDomStorageEnabled(true);//支持DOM存储
		mWebViewPDF.getSettings().setGeolocationEnabled(true);//支持定位
		mWebViewPDF.setScrollBarStyle(0);//滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上	
		mWebViewPDF.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
		mWebViewPDF.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);//支持安全和非安全的页面混合

		
		//设置UA，很多html5代码要判断
		String c_tmp_uastr = mWebViewPDF.getSettings().getUserAgentString();
		if (c_tmp_uastr.length()==0){c_tmp_uastr = ((pubapplication)this.getApplication()).c_moren_webuseragent;}
		c_tmp_uastr += " wyxokokok/" + getResources().getString(R.string.version) + ",c_app=a" +getResources().getString(R.string.name_lm);
		mWebViewPDF.getSettings().setUserAgentString(c_tmp_uastr);
		
		//尝试显示pdf
		c_tmp_pdf_url = ((pubapplication)this.getApplication()).c_cur_wby_domain + "/wxxcxweb/connector/albumImg/?id="+c_afferent_mbid+"&c_xsyt=0&c_tpxz=1&c_ac=" + MD5.lowMD5("view_user_xcx_"+c_afferent_mbid);
		// The page is loaded right away only for VIP levels "1", "2", "5", "6" or a paid book.
		// Otherwise the URL stays in c_tmp_pdf_url until payment results 1010 or 1011 load it
		// once.
		if (((pubapplication)this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication)this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication)this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") || ((pubapplication)this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") || c_afferent_zfflag.equalsIgnoreCase("1")){//会员或已支付才显示原图
			mWebViewPDF.loadUrl(c_tmp_pdf_url);	
			c_tmp_pdf_url = "";
		}

	}


    /**
     * (弹出框)图片预览
     */
    private void onFrameImageInit() {

        // Tapping the no button, the close icon or the image itself only hides the preview.
        TextView txt_no_frameimageshow = (TextView) loadshowFrameImagelayout.findViewById(R.id.txt_no_frameimageshow);
        txt_no_frameimageshow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadshowFrameImagelayout.setVisibility(View.GONE);
            }
        });
        ImageView img_close_frameimge = (ImageView)loadshowFrameImagelayout.findViewById(R.id.img_close_frameimge);
        img_close_frameimge.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadshowFrameImagelayout.setVisibility(View.GONE);
            }
        });
        LinearLayout lay_frameimge_top = (LinearLayout)loadshowFrameImagelayout.findViewById(R.id.lay_frameimge_top);
        lay_frameimge_top.setVisibility(View.GONE);
        TextView txt_frameimgeshow_dxts = (TextView)loadshowFrameImagelayout.findViewById(R.id.txt_frameimgeshow_dxts);
        txt_frameimgeshow_dxts.setText("上面是当前图片的预览效果，您可以点击更换图片去选择替换新的图片");
        txt_frameimgeshow_dxts.setVisibility(View.VISIBLE);
        Button btn_frameimge_save = (Button) loadshowFrameImagelayout.findViewById(R.id.btn_frameimge_save);
        btn_frameimge_save.setText(this.getResources().getString(R.string.nav_replace)+this.getResources().getString(R.string.ad_sort_pic));
        // Replace opens a single-image picker under 1014 and hides the preview; the pick replaces
        // cur_tmp_itemid in onActivityResult.
        btn_frameimge_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ImageSelector.builder()
                        .useCamera(false)
                        .setSingle(true)
                        .canPreview(true)
                        .start(H5xcswebmain.this, 1014);
                loadshowFrameImagelayout.setVisibility(View.GONE);
            }
        });
        TextView txt_frameimge_nopic = (TextView) loadshowFrameImagelayout.findViewById(R.id.txt_frameimge_nopic);
        txt_frameimge_nopic.setVisibility(View.GONE);
        // The preview image is fixed at photo_thum_300 in both directions, with adjustViewBounds
        // on.
        img_frameimgeshow = (ImageView)loadshowFrameImagelayout.findViewById(R.id.img_frameimgeshow);
        //设置自适应大小
        img_frameimgeshow.setAdjustViewBounds(true);
        //设置固定大小
        RelativeLayout.LayoutParams itmpphoto = new RelativeLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.photo_thum_300), getResources().getDimensionPixelSize(R.dimen.photo_thum_300));
        img_frameimgeshow.setLayoutParams(itmpphoto);
        img_frameimgeshow.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.photo_thum_300));
        img_frameimgeshow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadshowFrameImagelayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 文字设置框
     */
    private void onFrameTxtInit() {

        lay_h5xcswebmain_fontset = (LinearLayout)findViewById(R.id.lay_h5xcswebmain_fontset);
        lay_h5xcswebmain_fontset.setVisibility(View.GONE);
        // The empty click listener makes the panel take taps, so they do not reach the views below
        // it.
        lay_h5xcswebmain_fontset.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });
        sbar_h5xcswebmain_font_wz = (SeekBar)findViewById(R.id.sbar_h5xcswebmain_font_wz);
        // Both bars report to onProgressChanged, which tells them apart by view id.
        sbar_h5xcswebmain_font_wz.setOnSeekBarChangeListener(this);
        txt_h5xcswebmain_font_wz = (TextView)findViewById(R.id.txt_h5xcswebmain_font_wz);
        sbar_h5xcswebmain_font_size = (SeekBar)findViewById(R.id.sbar_h5xcswebmain_font_size);
        sbar_h5xcswebmain_font_size.setOnSeekBarChangeListener(this);
        txt_h5xcswebmain_font_size = (TextView)findViewById(R.id.txt_h5xcswebmain_font_size);
        txt_h5xcswebmain_font_color = (TextView)findViewById(R.id.txt_h5xcswebmain_font_color);
        TextView txt_h5xcswebmain_font_color_set = (TextView)findViewById(R.id.txt_h5xcswebmain_font_black);
        txt_h5xcswebmain_font_color_set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_h5xcswebmain_font_color.setText(H5xcswebmain.this.getResources().getString(R.string.color_black));
                txt_h5xcswebmain_font_color.setTextColor(getResources().getColor(R.color.white_n));
                // Each swatch stores a hex color and calls readdttxtshow, so the element updates
                // live while the editor stays open.
                c_tmp_spset_font_color = "#000000";
                readdttxtshow();
            }
        });
        txt_h5xcswebmain_font_color_set = (TextView)findViewById(R.id.txt_h5xcswebmain_font_white);
        txt_h5xcswebmain_font_color_set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_h5xcswebmain_font_color.setText(H5xcswebmain.this.getResources().getString(R.string.color_white));
                txt_h5xcswebmain_font_color.setTextColor(getResources().getColor(R.color.black));
                c_tmp_spset_font_color = "#ffffff";
                readdttxtshow();
            }
        });

        txt_h5xcswebmain_font_color_set = (TextView)findViewById(R.id.txt_h5xcswebmain_font_red);
        txt_h5xcswebmain_font_color_set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_h5xcswebmain_font_color.setText(H5xcswebmain.this.getResources().getString(R.string.color_black));
                txt_h5xcswebmain_font_color.setTextColor(getResources().getColor(R.color.red));
                c_tmp_spset_font_color = "#ff0000";
                readdttxtshow();
            }
        });
        txt_h5xcswebmain_font_color_set = (TextView)findViewById(R.id.txt_h5xcswebmain_font_orange);
        txt_h5xcswebmain_font_color_set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_h5xcswebmain_font_color.setText(H5xcswebmain.this.getResources().getString(R.string.color_orange));
                txt_h5xcswebmain_font_color.setTextColor(getResources().getColor(R.color.orange));
                c_tmp_spset_font_color = "#ff7a00";
                readdttxtshow();
            }
        });
        txt_h5xcswebmain_font_color_set = (TextView)findViewById(R.id.txt_h5xcswebmain_font_yellow);
        txt_h5xcswebmain_font_color_set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_h5xcswebmain_font_color.setText(H5xcswebmain.this.getResources().getString(R.string.color_yellow));
                txt_h5xcswebmain_font_color.setTextColor(getResources().getColor(R.color.yellow));
                c_tmp_spset_font_color = "#ffff00";
                readdttxtshow();
            }
        });
        txt_h5xcswebmain_font_color_set = (TextView)findViewById(R.id.txt_h5xcswebmain_font_green);
        txt_h5xcswebmain_font_color_set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_h5xcswebmain_font_color.setText(H5xcswebmain.this.getResources().getString(R.string.color_green));
                txt_h5xcswebmain_font_color.setTextColor(getResources().getColor(R.color.green));
                c_tmp_spset_font_color = "#00ff00";
                readdttxtshow();
            }
        });
        txt_h5xcswebmain_font_color_set = (TextView)findViewById(R.id.txt_h5xcswebmain_font_cyan);
        txt_h5xcswebmain_font_color_set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_h5xcswebmain_font_color.setText(H5xcswebmain.this.getResources().getString(R.string.color_teal));
                txt_h5xcswebmain_font_color.setTextColor(getResources().getColor(R.color.teal));
                c_tmp_spset_font_color = "#00FFFF";
                readdttxtshow();
            }
        });
        txt_h5xcswebmain_font_color_set = (TextView)findViewById(R.id.txt_h5xcswebmain_font_blue);
        txt_h5xcswebmain_font_color_set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_h5xcswebmain_font_color.setText(H5xcswebmain.this.getResources().getString(R.string.color_blue));
                txt_h5xcswebmain_font_color.setTextColor(getResources().getColor(R.color.blue));
                c_tmp_spset_font_color = "#0000ff";
                readdttxtshow();
            }
        });
        txt_h5xcswebmain_font_color_set = (TextView)findViewById(R.id.txt_h5xcswebmain_font_purple);
        txt_h5xcswebmain_font_color_set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_h5xcswebmain_font_color.setText(H5xcswebmain.this.getResources().getString(R.string.color_purple));
                txt_h5xcswebmain_font_color.setTextColor(getResources().getColor(R.color.purple));
                c_tmp_spset_font_color = "#ff00ff";
                readdttxtshow();
            }
        });
        txt_h5xcswebmain_font_color_set = (TextView)findViewById(R.id.txt_h5xcswebmain_font_grey);
        txt_h5xcswebmain_font_color_set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_h5xcswebmain_font_color.setText(H5xcswebmain.this.getResources().getString(R.string.color_grey));
                txt_h5xcswebmain_font_color.setTextColor(getResources().getColor(R.color.grey));
                c_tmp_spset_font_color = "#666666";
                readdttxtshow();
            }
        });
        txt_h5xcswebmain_font_color_set = (TextView)findViewById(R.id.txt_h5xcswebmain_font_hy);
        txt_h5xcswebmain_font_color_set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_h5xcswebmain_font_color.setText(H5xcswebmain.this.getResources().getString(R.string.nav_default));
                txt_h5xcswebmain_font_color.setTextColor(getResources().getColor(R.color.grey_4));
                // The default swatch clears both the chosen and the parsed color, so chkwebtext
                // writes no color.
                c_tmp_spset_font_color = "";
                cur_hl_txt_color = "";
                readdttxtshow();
            }
        });

        TextView txt_h5xcswebmain_font_space = (TextView)findViewById(R.id.txt_h5xcswebmain_font_space);
        // Prepends a full-width space to the text and refreshes the element live.
        txt_h5xcswebmain_font_space.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //全角空格
                txt_h5xcswebmain_edit.setText("　"+txt_h5xcswebmain_edit.getText().toString());
                readdttxtshow();
            }
        });
        Button btn_h5xcswebmain_quxiao = (Button)findViewById(R.id.btn_h5xcswebmain_quxiao);
        btn_h5xcswebmain_quxiao.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //当前编辑图文框隐藏
                flay_h5xcswebmain_edit.setVisibility(View.GONE);
                // Cancel hides the editor and the style panel and resets the panel button's arrow;
                // the element keeps any live changes already sent.
                lay_h5xcswebmain_fontset.setVisibility(View.GONE);
                btn_h5xcswebmain_fontsize.setText(H5xcswebmain.this.getResources().getString(R.string.color_style)+"↑");
                //隐藏软键盘
                if(tmp_cur_imm.isActive())  tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
        });
        btn_h5xcswebmain_fontsize = (Button)findViewById(R.id.btn_h5xcswebmain_fontsize);
        btn_h5xcswebmain_fontsize.setVisibility(View.VISIBLE);
        // Toggles the style panel, flips the arrow on its button, and hides the keyboard.
        btn_h5xcswebmain_fontsize.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //当前排版设置框显示或隐藏
                if(lay_h5xcswebmain_fontset.getVisibility() == View.VISIBLE){
                    lay_h5xcswebmain_fontset.setVisibility(View.GONE);
                    btn_h5xcswebmain_fontsize.setText(H5xcswebmain.this.getResources().getString(R.string.color_style)+"↑");
                }else{
                    lay_h5xcswebmain_fontset.setVisibility(View.VISIBLE);
                    btn_h5xcswebmain_fontsize.setText(H5xcswebmain.this.getResources().getString(R.string.color_style)+"↓");
                }
                //隐藏软键盘
                if(tmp_cur_imm.isActive()) tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
        });
        // The emoji filter is installed through setFilters, which replaces any filters the field
        // had.
        txt_h5xcswebmain_edit = (EditText)findViewById(R.id.txt_h5xcswebmain_edit);
        //过滤emoji表情
        txt_h5xcswebmain_edit.setFilters(new InputFilter[] { ((pubapplication)this.getApplication()).emojiFilter });
        Button btn_h5xcswebmain_queren = (Button)findViewById(R.id.btn_h5xcswebmain_queren);
        btn_h5xcswebmain_queren.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                // Confirm needs a target item. Empty text first asks whether to clear the element;
                // confirming sends the empty text, and declining only shows a toast.
                if(cur_tmp_itemid.length() > 0){
                    if(txt_h5xcswebmain_edit.getText().toString().length() == 0){
                        //没有输入文字时确认是否清除文字
                        d_hint_dialog = new AlertDialog.Builder(H5xcswebmain.this)
                                .setTitle(R.string.hint_title)
                                .setMessage("当前没有输入文字内容，是否要清除文字？")
                                .setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        chkwebtext(v, txt_h5xcswebmain_edit.getText().toString(), 0);
                                    }
                                }).setNegativeButton(R.string.no_btn, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ((pubapplication)getApplication()).showpubToast("请输入文字内容！");
                                    }
                                }).show();
                    }else{
                        chkwebtext(v, txt_h5xcswebmain_edit.getText().toString(), 0);
                    }
                }else{((pubapplication)getApplication()).showpubDialog(H5xcswebmain.this,getResources().getString(R.string.hint_title),getResources().getString(R.string.qjlb_cscwreturn));}
            }
        });

    }

    /**
     * 标题更新框
     */
    private void onFrameTitleInit() {
        // Cancel hides the title editor and the keyboard.
        Button btn_h5xcswebmain_qrqx = (Button)findViewById(R.id.btn_h5xcswebmain_qrqx);
        btn_h5xcswebmain_qrqx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //当前编辑图文框隐藏
                flay_h5xcswebmain_titleedit.setVisibility(View.GONE);
                //隐藏软键盘
                if(tmp_cur_imm.isActive()) tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
        });
        final EditText edt_h5xcswebmain_titleedit = (EditText)findViewById(R.id.edt_h5xcswebmain_titleedit);
        edt_h5xcswebmain_titleedit.setText(c_afferent_mbtitle);
        Button btn_h5xcswebmain_qrgx = (Button)findViewById(R.id.btn_h5xcswebmain_qrgx);
        btn_h5xcswebmain_qrgx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The title can be changed only for a book saved locally; it updates the header
                // and the cTitle column through savelocxcsedit(6).
                if(c_afferent_locid.length() > 0){
                    if(edt_h5xcswebmain_titleedit.getText().toString().length()>0){
                        c_afferent_mbtitle = edt_h5xcswebmain_titleedit.getText().toString();
                        txt_H5xcswebmain_title.setText(c_afferent_mbtitle);
                        //更新当前标题
                        savelocxcsedit(6,c_afferent_mbtitle);
                        //当前编辑标题框隐藏
                        flay_h5xcswebmain_titleedit.setVisibility(View.GONE);
                        //隐藏软键盘
                        if(tmp_cur_imm.isActive()) tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }else{((pubapplication)getApplication()).showpubDialog(H5xcswebmain.this,getResources().getString(R.string.hint_title),"请输入标题名称！");}
                }else{((pubapplication)getApplication()).showpubDialog(H5xcswebmain.this,getResources().getString(R.string.hint_title),"相册书还没有保存，请先点击右上角“√”保存。");}
            }
        });
    }

    //读取并加载排版代码
    private void readweburl() {

        // The template code is fetched by readwebmbcode on the worker thread before this runs. An
        // empty result, whether from an exception, the error marker or an empty body, shows the
        // refresh toast and closes the screen.
        if(cur_web_mbcode.length() == 0){
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.load_refresh));
            closepub();
        }
        //加载排版代码
        mWebmainView.loadDataWithBaseURL("file:///android_asset/", cur_web_mbcode, "text/html; charset=UTF-8", null, null);
    }

    //在线程中读取排版代码
    private void readwebmbcode() {
        // The template is downloaded only while cur_web_mbcode is empty, so a second call does
        // nothing.
        if(cur_web_mbcode.length() == 0){
            try {
                // The "&c_iswh=1" suffix is appended directly, so c_afferent_mburl must already
                // contain a query string. Any exception leaves cur_web_mbcode empty, which
                // readweburl treats as a failed load.
                cur_web_mbcode = pubfunc.getContent(c_afferent_mburl + "&c_iswh=1", "utf-8", 6);
                // The http_error_400 marker counts as a failed fetch and leaves the code empty.
                if(cur_web_mbcode.equalsIgnoreCase("http_error_400")) cur_web_mbcode = "";
            } catch (Exception e) {
                cur_web_mbcode = "";
            }
        }
    }

	/**
	 * Collects the imgSrc of every type 2 item, first from the cover JSON and then from the
	 * inner-page JSON. A parse error stops the loop for that array but keeps the items collected
	 * before it.
	 */
	private void readimgjson(String c_jsonstr,String c_jsonstr2) {
		c_cmp_tmp_locpiclist = "";
		// 解析json数据
		String imgurl = "";
		if (c_jsonstr.length() > 0) {
			try {
				JSONArray jattr = new JSONArray(c_jsonstr);
				for (int i = 0; i < jattr.length(); i++) {
					JSONObject jobject = jattr.getJSONObject(i);
					String c_type0 = jobject.optString("type", "");
					if (c_type0.equalsIgnoreCase("2")) {
						imgurl = jobject.optString("imgSrc", "");
						if (c_cmp_tmp_locpiclist.length() == 0) {
							c_cmp_tmp_locpiclist = c_cmp_tmp_locpiclist+ "{\"url\":\"" + imgurl + "\",\"text\":\"\"}";
						}else {
							c_cmp_tmp_locpiclist = c_cmp_tmp_locpiclist+ ",{\"url\":\"" + imgurl + "\",\"text\":\"\"}";
						}
					}
				}
			} catch (Exception ex) {
			}
		}
		if (c_jsonstr2.length() > 0) {
			try {
				JSONArray jattr = new JSONArray(c_jsonstr2);
				for (int i = 0; i < jattr.length(); i++) {
					JSONObject jobject = jattr.getJSONObject(i);
					String c_type0 = jobject.optString("type", "");
					if (c_type0.equalsIgnoreCase("2")) {
						imgurl = jobject.optString("imgSrc", "");
						if (c_cmp_tmp_locpiclist.length() == 0) {
							c_cmp_tmp_locpiclist = c_cmp_tmp_locpiclist+ "{\"url\":\"" + imgurl + "\",\"text\":\"\"}";
						}else {
							c_cmp_tmp_locpiclist = c_cmp_tmp_locpiclist+ ",{\"url\":\"" + imgurl + "\",\"text\":\"\"}";
						}
					}
				}
			} catch (Exception ex) {
			}
		}
		// Fewer than three characters means no image was found and the list stays empty. Otherwise
		// it is wrapped as an array, e.g. [{"url":"a.jpg","text":""},{"url":"b.jpg","text":""}].
		if (c_cmp_tmp_locpiclist.length() < 3) {
			c_cmp_tmp_locpiclist = "";
		}else {
			c_cmp_tmp_locpiclist = "["+c_cmp_tmp_locpiclist + "]";
		}
	}

	/**
	 * 显示模板文字内容
	 */
	private void readdttxtshow() {
		// Live preview: the current editor text goes to chkwebtext with mode 1, which leaves the
		// editor open.
		String c_cur_tmp_text0 = txt_h5xcswebmain_edit.getText().toString();
		chkwebtext(null,c_cur_tmp_text0,1);
	}

	/**
	 * 设置WEB文字
	 */
	private void chkwebtext(View tmp_v,String mTxt,int modii) {
		//判断文字排版情况t===========================
		String mTxt0 = mTxt.replace("'", "‘").replace("\"", "“")
				.replace("<", "《").replace(">", "》").replace("%", "％");
		// Before these lines, the text had ' " < > and % replaced by full-width lookalikes, so it
		// cannot end the quoted JavaScript argument, open a tag or start a percent escape in the
		// javascript: URL. Panel choices then override the parsed size, alignment and color.
		if (c_tmp_spset_font_size.length()>0) {
			cur_hl_txt_size = c_tmp_spset_font_size + "px";
		}
		if (c_tmp_spset_font_wz > 0) {
			switch(c_tmp_spset_font_wz){
			case 1:
				cur_hl_txt_align = "left";
				break;
			case 2:
				cur_hl_txt_align = "center";
				break;
			case 3:
				cur_hl_txt_align = "right";
				break;
			default:
				break;
			}
		}
		if (c_tmp_spset_font_color.length() > 0) {
			cur_hl_txt_color = c_tmp_spset_font_color;
		}
		// <div style=""></div>
		if (cur_hl_txt_align.length() > 0 || cur_hl_txt_size.length() > 0
				|| cur_hl_txt_color.length() > 0) {
			// Wrapping happens only when alignment, size or color is set; a line height alone
			// leaves the text plain. Multi-line text gets one div per non-empty line, each with
			// its own span.
			if (mTxt0.indexOf("\n") > 0) {
				// A trailing newline is appended before splitting. Example: "A\nB" with color
				// #ff0000 gives <div><span style="color:#ff0000;">A</span></div><div><span
				// style="color:#ff0000;">B</span></div>.
				String[] mTxtArr = (mTxt0 + "\n").split("\n");
				mTxt0 = "";
				for (int i = 0; i < mTxtArr.length; i++) {
					if (mTxtArr[i].length() > 0) {
						String otext = "";
						String ctext = "</div>";
						if (cur_hl_txt_align.length() > 0) {
							mTxt0 = mTxt0 + "<div style=\"text-align:"
									+ cur_hl_txt_align + ";\">";
						}else {
							mTxt0 = mTxt0 + "<div>";
						}
						if (cur_hl_txt_size.length() > 0) {
							otext = otext + "font-size:"+cur_hl_txt_size+";";
						}
						if (cur_hl_txt_color.length() > 0) {
							otext = otext + "color:"+cur_hl_txt_color+";";
						}
						if (cur_hl_txt_lineH.length() > 0) {
							otext = otext + " line-height:"+cur_hl_txt_lineH+";";
						}
						if (otext.length() > 0) {
							otext = "<span style=\"" + otext+ "\">";
							ctext = "</span>" + ctext;
							mTxt0 = mTxt0 + otext;
						}
						mTxt0 = mTxt0 + mTxtArr[i] + ctext;
					}
				}
			}else {
				// For a single line, the div is written only when an alignment is set. Example:
				// "Hi", center, 16px gives <div style="text-align:center;"><span
				// style="font-size:16px;">Hi</span></div>.
				String otext = "";
				String ctext = "</div>";
				if (cur_hl_txt_align.length() > 0) {
					otext = otext + "<div style=\"text-align:"
							+ cur_hl_txt_align + ";\">";
				}else {
				    ctext = "";
				}
				String stext = "";
				if (cur_hl_txt_size.length() > 0) {
					stext = stext + "font-size:"+cur_hl_txt_size+";";
				}
				if (cur_hl_txt_color.length() > 0) {
					stext = stext + "color:"+cur_hl_txt_color+";";
				}
				if (cur_hl_txt_lineH.length() > 0) {
					stext = stext + " line-height:"+cur_hl_txt_lineH+";";
				}
				if (stext.length() > 0) {
					otext = otext + "<span style=\"" + stext+ "\">";
					ctext = "</span>" + ctext;
				}
				mTxt0 = otext + mTxt0 + ctext;
			}
		}//判断文字排版情况e===========================
		// returnTextNews receives the last picked image size, the target item, the text and the
		// page id. Marking the book as edited makes closepub ask whether to save.
		mWebmainView.loadUrl("javascript:htmlRd.returnTextNews('"
				+ c_sel_picwidth
				+ "','"
				+ c_sel_picheight
				+ "','"
				+ cur_tmp_itemid
				+ "','"
				+ mTxt0 + "','"+cur_hl_pageid+"');");
		c_tmp_is_editflag = true;
		//输入框控制
		if (modii==0) {
			// Mode 0, the confirm button, closes the editor and the panel and hides the keyboard
			// when a view is given; mode 1 keeps them open.
			flay_h5xcswebmain_edit.setVisibility(View.GONE);
			lay_h5xcswebmain_fontset.setVisibility(View.GONE);
			btn_h5xcswebmain_fontsize.setText(getResources().getString(
					R.string.color_style)
					+ "↑");
			//关闭键盘
			if (tmp_v!=null) {//关闭键盘
				if (tmp_cur_imm.isActive()) {
					tmp_cur_imm.hideSoftInputFromWindow(tmp_v
							.getApplicationWindowToken(), 0);
				}
			}
		}
	}

	private void webfmdraw(){
		// Captures the cover only for a book saved locally whose cover JSON is known. The drawing
		// cache is enabled just for the capture and disabled afterwards.
		if (c_afferent_locid.length() > 0
				&& c_cur_tmp_fmstr.length() > 0) {
			c_tmp_ismodi_picflag = false;
			mWeViewFM
					.setDrawingCacheEnabled(true);
			Bitmap b = mWeViewFM
					.getDrawingCache();
			if (b != null) {
				// Each capture gets a new file name with the current time in milliseconds, so an
				// older cover file is never overwritten.
				SD_PICFILE_FM = ((pubapplication) getApplication()).XCS_TEMP_MYPATH
						+ "xcslocfm"
						+ c_afferent_locid
						+ "_"
						+ System
								.currentTimeMillis()
						+ ".jpg";
				// The cover is written as JPEG quality 80. Only a successful write stores the path
				// in cLocPic and sets c_tmp_ismodi_picflag, which makes uploadwebxcspic upload the
				// cover.
				if (((pubapplication) getApplication())
						.Bitmaptofile(b,
								SD_PICFILE_FM,
										80)) {
					// 将封面路径写入本地记录
					savelocxcsedit(4,SD_PICFILE_FM);
					if (c_afferent_locpic.length()>0) {
						if (c_afferent_locpic.indexOf("@@"+((pubapplication) getApplication()).XCS_TEMP_MYPATH
								+ "xcslocfm")>0) {
							File f = new File(c_afferent_locpic);
							if (f.exists()){
								f.delete();
							}
						}
					}
					c_afferent_locpic = SD_PICFILE_FM;
					c_tmp_ismodi_picflag = true;
				}
				if (b != null && !b.isRecycled()) {
					b.recycle();
					System.gc();
				}
			}
			mWeViewFM.setDrawingCacheEnabled(false);
		}
	}

	/**
	 * 写入本地数据表操作
	 * modi 决定更新的字段
	 */
	private void savelocxcsedit(int modi, String param1) {
		// modi selects the column to write from param1: 1 cLinkXcsID with cFlag '1', 2 cFlag, 3
		// cZFFlag, 4 cLocPic, 5 cPic, 6 cTitle. Every value is a bound argument.
		SQLiteDatabase db = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
		String saveupcmd = "UPDATE xcs_xclist set ";
		// 以参数绑定传值，避免破坏SQL语句
		String mRemoteID = String.valueOf(param1);
		List<Object> bindArgs = new ArrayList<Object>();
		if (modi == 1) {
			saveupcmd = "UPDATE xcs_xclist set cLinkXcsID = ?,cFlag = '1' ";
			bindArgs.add(mRemoteID);
			// When no creator was passed in but a user is logged in, the row is also assigned to
			// that user through cUid.
			if (c_afferent_user.length() == 0 
					&& ((pubapplication) getApplication()).c_pub_cur_user.length()>0) {//外部没传用户名，但当前有用户
				saveupcmd = saveupcmd
						+ ",cUid = ? ";
				bindArgs.add(((pubapplication) getApplication()).c_pub_cur_user);
			}
		} else if (modi == 2) {
			saveupcmd = "UPDATE xcs_xclist set cFlag = ? ";
			bindArgs.add(mRemoteID);
		} else if (modi == 3) {
			saveupcmd = "UPDATE xcs_xclist set cZFFlag = ? ";
			bindArgs.add(mRemoteID);
		} else if (modi == 4) {
			saveupcmd = "UPDATE xcs_xclist set cLocPic = ? ";
			bindArgs.add(mRemoteID);
		} else if (modi == 5) {
			saveupcmd = "UPDATE xcs_xclist set cPic = ? ";
			bindArgs.add(mRemoteID);
		} else if (modi == 6) {
			saveupcmd = "UPDATE xcs_xclist set cTitle = ? ";
			bindArgs.add(mRemoteID);
		}
		// Every update is restricted to the row of c_afferent_locid. SQL errors are ignored, and
		// the book is still marked as edited.
		saveupcmd = saveupcmd + "where autoid = ?";
		bindArgs.add(c_afferent_locid);
		try {
			db.execSQL(saveupcmd, bindArgs.toArray());
		} catch (SQLException ex) {
		}
		c_tmp_is_editflag = true;
	}

	/**
	 * 保存动感相册数据
	 */
	private void savelocdata() {
		// Starts a save. The page is asked for its data through jstoappxcsgetbl(0,1) and edit mode
		// is closed; readwebxcsbl continues according to c_tmp_is_locsave.
		progressDialog.setMessage(getResources().getString(
				R.string.xcs_cjxcs));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		mWebmainView.loadUrl("javascript:jstoappxcsgetbl(0,1);"+ "htmlRd.editShow(false,0);");
		c_tmp_iseditfalg = false;
		img_h5xcswebmain_dhcd_b.setImageResource(R.drawable.nav_write);
		txt_h5xcswebmain_dhcd_b.setText(R.string.xcs_dzth);
		// c_tmp_is_scflag records that a save ran, and closeacitvity then reports RESULT_OK to the
		// caller.
		c_tmp_is_scflag = true;
		c_tmp_is_editflag = false;
	}

	/**
	 * 定制打印
	 */
	private void savepdfdata() {
		// Same steps as savelocdata, except that i_cur_isdownpdf makes readwebxcsbl render a PDF
		// instead of saving.
		i_cur_isdownpdf = 1;
		progressDialog.setMessage(getResources().getString(
				R.string.xcs_scpdf));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		mWebmainView.loadUrl("javascript:jstoappxcsgetbl(0,1);"+"htmlRd.editShow(false,0);");
		c_tmp_iseditfalg = false;
		img_h5xcswebmain_dhcd_b.setImageResource(R.drawable.nav_write);
		txt_h5xcswebmain_dhcd_b.setText(R.string.xcs_dzth);
		c_tmp_is_scflag = true;
		c_tmp_is_editflag = false;
	}

	/**
	 * 跳转定制打印
	 */
	private void jumpxcsddzf() {
		// Offers 1 to 30 copies. The tapped index plus one is the number of copies.
		final String[] str_hint_title = {"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25","26","27","28","29","30"};
		d_hint_dialog = new AlertDialog.Builder(H5xcswebmain.this)
				.setIcon(android.R.drawable.ic_menu_more)
				.setTitle(
						"您需要定制印刷多少本《" + c_afferent_mbtitle
								+ "》相册书：")
				.setItems(str_hint_title,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// 定制打印
								String strPrice = c_afferent_mbprice;// 模板价格
								float fCurPrice = Float.valueOf(strPrice);// 获得价格
								// The amount is the unit price times the copies, truncated to an
								// int. Example: "19.9" and 3 copies give 59.7, which is sent as
								// "59". A price that is not a number throws from Float.valueOf.
								String strDZJG = (int) (fCurPrice * (which+1)) + "";// 得到当前付款金额
								Intent intent = new Intent();
								intent.setClass(H5xcswebmain.this,
										UserAdDZ.class);
								Bundle bundle = new Bundle();
								bundle.putInt("c_go_lb", 15);// 传递卡券类别
								bundle.putString("c_go_grade", cur_web_xcsid);// 定制打印模板
								bundle.putString("c_go_price", strDZJG);// 购买价格
								bundle.putString("c_go_num", (which+1)+"");// 定制打印份数
								bundle.putString("c_go_type", "");// 类型
								bundle.putString("c_go_sort", "");
								bundle.putString("c_go_xlsort", "");
								bundle.putString("c_go_title",
										"定制印刷《" + c_afferent_mbtitle+ "》"+(which+1)+"本");// 名称
								bundle.putString("c_go_text", c_afferent_mbyjms);// 显示简介说明文字
								intent.putExtras(bundle);
								// The payment result comes back as 1010, where onActivityResult
								// sets the paid flags and continues with the upload.
								startActivityForResult(intent,1010);
							}
						})
				.setNegativeButton(R.string.quxiao_btn,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
	}

	/**
	 * 读取下载相册信息
	 */
	private void readdgxcsinfo() {
		// Opens H5xcswebinfo only when the picture list has entries. Its result (1021) can change
		// the print template, the music and the configuration for later uploads.
		if (c_cmp_tmp_locpiclist.length() > 0) {
			Intent intent = new Intent();
			intent.setClass(H5xcswebmain.this, H5xcswebinfo.class);
			Bundle bundle = new Bundle();
			bundle.putString("c_go_locid", c_afferent_locid);
			bundle.putString("c_go_xcsid", cur_web_xcsid);
			bundle.putString("c_go_title", c_afferent_mbtitle);
			bundle.putString("c_go_desc", "");
			bundle.putString("c_go_pic", c_afferent_mbpic);
			bundle.putString("c_go_locpic", c_afferent_locpic);
			bundle.putString("c_go_dgmbid", c_afferent_dgmbid);
			bundle.putString("c_go_dgmp3", c_afferent_dgmp3);
			bundle.putString("c_go_dgcspz", c_afferent_dgcspz);
			bundle.putString("c_go_piclist", c_cmp_tmp_locpiclist);// 下载相册图片列表
			bundle.putString("c_go_price", "0");
			bundle.putString("c_go_yfjg", "0");
			bundle.putString("c_go_istxt", "0");
			bundle.putString("c_go_istb", "0");
			// c_go_flag is "1" only for an ordered and paid book.
			if (c_afferent_scflag.equalsIgnoreCase("2")
					&& c_afferent_zfflag.equalsIgnoreCase("1")) {
				bundle.putString("c_go_flag", "1");
			}else {
				bundle.putString("c_go_flag", "0");
			}
			bundle.putString("c_go_scflag", "0");
			bundle.putInt("c_go_lyfs", 1);
			intent.putExtras(bundle);
			startActivityForResult(intent, 1021);
		} else {
			((pubapplication) getApplication()).showpubDialog(H5xcswebmain.this,
					getResources().getString(R.string.hint_title),
					"对不起，您先替换自己的照片(或点一下右上角√即可)，才能预览动感相册。");
		}
	}

	/**
	 * 跳转升级支付或VIP版方式
	 */
	private void jumpuserpay() {
		Intent intent = new Intent();
		intent.setClass(H5xcswebmain.this, UserAdDZ.class);
		Bundle bundle = new Bundle();
		// c_cur_jf_isktsy "1" selects the platform membership (type 9, pthy price); anything else
		// selects the personal membership (type 8, grhy price). The result comes back as 1011.
		if (((pubapplication) getApplication()).c_cur_jf_isktsy
				.equalsIgnoreCase("1")) {// 平台会员服务
			bundle.putInt("c_go_lb", 9);// 传递卡券类别
			bundle.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_pthy);// 购买原价
		} else { // 个人会员服务
			bundle.putInt("c_go_lb", 8);// 传递卡券类别
			bundle.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_grhy);// 购买原价
		}
		bundle.putString("c_go_grade", "1");
		bundle.putString("c_go_num", "");
		bundle.putString("c_go_type", "");
		bundle.putString("c_go_sort", "");
		bundle.putString("c_go_xlsort", "");
		bundle.putString("c_go_title", "");
		bundle.putString("c_go_text", "");
		bundle.putInt("c_go_zd", 1);
		intent.putExtras(bundle);
		startActivityForResult(intent, 1011);
	}

	/**
	 * 匹配网站xcs用户
	 */
	private boolean linkwebxcsuser() {
		String mycunion = ((pubapplication) getApplication()).c_pub_cur_wxunionid;
		String mycuser = ((pubapplication) getApplication()).c_pub_cur_user;
		Boolean isexecuteOk = false;
		String url = ((pubapplication) getApplication()).c_cur_dgxc_domain
				+ ((pubapplication) getApplication()).c_read_xcs_url;
		// Both signatures are MD5.lowMD5 of fixed prefixes joined with the user, the union id and
		// the app marker; the server request carries b_type 4.
		String xcsStr = "get_model_list4"+mycuser+"a"+getResources().getString(R.string.name_lm);
		String signStr = MD5.lowMD5(xcsStr);
		String xcsStr2 = "select_user_news"+mycuser+mycunion+"0";
		String signStr2 = MD5.lowMD5(xcsStr2);
		Map<String, String> pm_map0 = new HashMap<String, String>();
		pm_map0.put("b_type", "4");
		pm_map0.put("c_type", "0");
		pm_map0.put("user", mycuser);
		pm_map0.put("c_unionid", mycunion);
		pm_map0.put("c_name", ((pubapplication) getApplication()).c_pub_cur_name);
		pm_map0.put("c_pic", ((pubapplication) getApplication()).c_pub_cur_pic);
		pm_map0.put("c_openid", "");
		pm_map0.put("c_app", "a"+getResources().getString(R.string.name_lm));
		pm_map0.put("sign", signStr);
		pm_map0.put("sign2", signStr2);
		String remote_text = "0";
		try {
			// Runs on the load_Thread(4) worker. Only a JSON response whose success is "true"
			// returns true; an error marker, a parse failure or an exception returns false.
			remote_text = pubfunc.sendPostRequest(url, pm_map0, "utf-8", 6);
			if (!remote_text.equalsIgnoreCase("http_error_400")) {
				JSONObject jsonj0 = new JSONObject(remote_text);
				String success_flag = jsonj0.optString("success", "false");
				if (success_flag.equalsIgnoreCase("true")) {
					isexecuteOk = true;
				}
			}
		} catch (Exception e) {
		}
		return isexecuteOk;
	}

	/**
	 * 保存页面异步线程跳转
	 */
	private void savewebxcsdata() {
		// Creates the remote album (b_type 5) and stores its id. It is called from readwebxcsbl on
		// the bridge thread or from an upload worker, so UI steps go through load_handler.
		boolean uret = false;
		if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
			String c_md5Code = MD5.lowMD5("get_model_list5"
					+ ((pubapplication) getApplication()).c_pub_cur_user
					+ "a" + getResources().getString(R.string.name_lm));
			String c_md5Code2 = MD5.lowMD5("create_album_insert" + c_afferent_mbid
					+ ((pubapplication) getApplication()).c_pub_cur_user
					+ ((pubapplication) getApplication()).c_pub_cur_wxunionid);
			Map<String, String> params = new HashMap<String, String>();
			params.put("b_type", "5");
			params.put("user",
					((pubapplication) getApplication()).c_pub_cur_user);
			params.put("c_name",
					((pubapplication) getApplication()).c_pub_cur_name);
			params.put("c_unionid",
					((pubapplication) getApplication()).c_pub_cur_wxunionid);
			params.put("c_mbid", c_afferent_mbid);
			params.put("c_app", "a" + getResources().getString(R.string.name_lm));
			params.put("sign", c_md5Code);
			params.put("sign2", c_md5Code2);
			try {
				String ret = pubfunc.sendPostRequest(
						((pubapplication) getApplication()).c_cur_dgxc_domain
								+ ((pubapplication) getApplication()).c_read_xcs_url,
						params, "utf-8", 6);// 创建网络相册
				if (!ret.equalsIgnoreCase("http_error_400")) {
					JSONObject rootobj = new JSONObject(ret);
					if (rootobj.optString("success", "false").equalsIgnoreCase(
							"true")) {
						String xcsid = rootobj.optString("id", "");
						if (TextUtils.isEmpty(xcsid)) {
							uret = false;
						} else {
							// A non-empty id becomes cur_web_xcsid and is saved into the local row
							// through savelocxcsedit(1), so the next save updates instead of
							// creating.
							cur_web_xcsid = xcsid;
							uret = true; // 关键性数据上传成功
							try {
								savelocxcsedit(1, cur_web_xcsid);// 保存本地相册ID
							} catch (Exception e) {
							}

							((pubapplication) getApplication())
									.showpubToast("创建相册书成功！");
						}
					}
				}
			} catch (Exception e) {
				uret = false;
			}
		} else {
			Intent intent = new Intent();
			intent.setClass(H5xcswebmain.this, UserLogin.class);
			startActivity(intent);
		}
		// A paid book continues straight to the upload worker; an unpaid one hides the progress
		// and offers the copies dialog. A failure only hides the progress.
		if (uret) {
			// 如果已经支付标志位置了支付标志，则跳转到上传图片流程，否则跳转到支付流程
			if (c_afferent_zfflag.equalsIgnoreCase("1")) {
				load_Thread(3, 0);
			} else {
				Message msg = new Message();
				msg.what = 1;
				load_handler.sendMessage(msg);// 取得关键性数据，向主线程发送消息
				jumpxcsddzf();// 转跳到相册支付页面
			}
		} else {
			((pubapplication) getApplication()).showpubToast("操作失败");
			Message msg = new Message();
			msg.what = 1;
			load_handler.sendMessage(msg);// 向主线程发送消息
		}
	}

	/**
	 * 网络上页面编辑
	 */
	private void editwebxcsdata() {
		int appret = 0;// 更新相册参数是否成功
		// 更新相册参数
		String c_md5Code = MD5.lowMD5("get_model_list2"
				+ ((pubapplication) getApplication()).c_pub_cur_user + "a"
				+ getResources().getString(R.string.name_lm));
		// The update sends the cover and inner JSON already rewritten by uploadwebxcspic, plus the
		// title, cover image and the print template, music and configuration.
		String c_md5Code2 = MD5.lowMD5("save_img_data" + cur_web_xcsid
				+ ((pubapplication) getApplication()).c_pub_cur_user + "2");
		Map<String, String> params = new HashMap<String, String>();
		params.put("b_type", "2");
		params.put("user", ((pubapplication) getApplication()).c_pub_cur_user);
		params.put("c_xid", cur_web_xcsid);
		params.put("c_title", c_afferent_mbtitle);// 相册标题
		params.put("c_pic", c_afferent_mbpic);// 封面图片
		params.put("c_dgmbid", c_afferent_dgmbid);// 相册印刷模板
		params.put("c_dgmp3", c_afferent_dgmp3);// 背景音乐
		params.put("c_dgcspz", c_afferent_dgcspz);// 参数配置
		params.put("c_fmstr", c_cur_tmp_fmstr);// 请求相册封面
		params.put("c_nystr", c_cur_tmp_nystr);// 请求相册内页
		params.put("c_app", "a" + getResources().getString(R.string.name_lm));
		params.put("sign", c_md5Code);
		params.put("sign2", c_md5Code2);
		try {
			String ret = pubfunc.sendPostRequest(
					((pubapplication) getApplication()).c_cur_dgxc_domain
							+ ((pubapplication) getApplication()).c_read_xcs_url,
					params, "utf-8", 6);
			if (!ret.equalsIgnoreCase("http_error_400")) {
				JSONObject rootobj = new JSONObject(ret);
				if (rootobj.optString("success", "false").equalsIgnoreCase(
						"true")) {
					appret = 1;
				}
			}
		} catch (Exception e) {
			appret = 0;
		}
		// uset goes back to message 100: 2 for a cancelled upload, 0 when images are missing or
		// the update failed, 1 for success.
		int uset = 0;
		String retmsg = "";
		if (tmp_cur_isuploading == 2) {
			uset = 2;
			retmsg = "已取消上传操作！";
		} else {
			// Any slot without a remote URL blocks success. Example: 20 slots with 18 uploaded
			// report that 2 images are still missing.
			if (c_cur_tmp_pnum > c_cmp_tmp_yjscnum) {
				uset = 0;
				retmsg = "还有" + (c_cur_tmp_pnum - c_cmp_tmp_yjscnum)
						+ "张图片未上传成功，请再次生成试试。";
			} else {
				// On success the local flag and c_afferent_scflag become "2" and the server status
				// is set to "2". On API 29+ the PIC_TEMP_MYPATH directory is cleared, since its
				// copies were only needed for uploading.
				if (appret == 1) {
					uset = 1;// 成功
					savelocxcsedit(2, "2");// 将带上传修改为已上传;
					c_afferent_scflag = "2";
					upwebxcsflag("2", "已上传图片");
					if (Build.VERSION.SDK_INT >= 29) {
						((pubapplication) getApplication()).deleteAllFiles(new File(
								((pubapplication) getApplication()).PIC_TEMP_MYPATH));// 清空临时目录
					}
					retmsg = "操作成功！";
				} else {
					uset = 0;
					retmsg = "操作失败！";
				}
			}
		}
		// The upload state goes back to idle before the result is posted, so the back key works
		// normally on the next progress dialog.
		tmp_cur_isuploading = 0;
		Message msg = new Message();
		Bundle data = new Bundle();
		msg.what = 100;
		data.putString("msg_a", retmsg);
		data.putInt("msg_f", uset);
		msg.setData(data);
		load_handler.sendMessage(msg);// 向主线程发送消息
	}

	/**
	 * 更新网络相册标志
	 * 
	 * @param sflag
	 *            更改标志
	 * @param sjlflag
	 *            说明标志
	 */
	private boolean upwebxcsflag(String sflag, String sjlflag) {
		// Sets the remote order status (b_type 10) with an explanatory text. Returns true only for
		// a JSON response whose success is "true".
		boolean uret = false;
		String c_md5Code = MD5.lowMD5("get_model_list10"
				+ ((pubapplication) getApplication()).c_pub_cur_user + "a"
				+ getResources().getString(R.string.name_lm));
		String c_md5Code2 = MD5.lowMD5("update_order_status"
				+ ((pubapplication) getApplication()).c_pub_cur_user + sflag
				+ cur_web_xcsid);
		Map<String, String> params = new HashMap<String, String>();
		params.put("b_type", "10");
		params.put("user", ((pubapplication) getApplication()).c_pub_cur_user);
		params.put("c_xid", cur_web_xcsid);// 网络相册ID
		params.put("c_xcszt", sflag);// 更改标志
		params.put("c_bzsm", sjlflag);// 说明标志
		params.put("c_app", "a" + getResources().getString(R.string.name_lm));
		params.put("sign", c_md5Code);
		params.put("esign2", c_md5Code2);
		try {
			String ret = pubfunc.sendPostRequest(
					((pubapplication) getApplication()).c_cur_dgxc_domain
							+ ((pubapplication) getApplication()).c_read_xcs_url,
					params, "utf-8", 6);
			if (!ret.equalsIgnoreCase("http_error_400")) {
				JSONObject rootobj = new JSONObject(ret);
				if (rootobj.optString("success", "false").equalsIgnoreCase(
						"true")) {
					uret = true; // 关键性数据上传成功
				}
			}
		} catch (Exception e) {
		}
		return uret;
	}

	/**
	 * 网络上传循环图片网址串到相册上
	 * 
	 * @param imgstr
	 *            传入的地址串
	 */
	private void savemorepictoweb(String imgstr) {
		// Sends the semicolon-separated URLs uploaded in this run (b_type 6); the response and any
		// exception are ignored.
		String c_md5Code = MD5.lowMD5("get_model_list6"
				+ ((pubapplication) getApplication()).c_pub_cur_user + "a"
				+ getResources().getString(R.string.name_lm));
		String c_md5Code2 = MD5.lowMD5("insert_img_" + cur_web_xcsid
				+ ((pubapplication) getApplication()).c_pub_cur_user + "6a"
				+ getResources().getString(R.string.name_lm));
		Map<String, String> params = new HashMap<String, String>();
		params.put("b_type", "6");
		params.put("user", ((pubapplication) getApplication()).c_pub_cur_user);
		params.put(
				"c_unionid",
				((pubapplication) getApplication()).c_pub_cur_wxunionid);// 微信UNionID
		params.put("c_xid", cur_web_xcsid);// 网络相册ID
		params.put("c_imgstr", imgstr);// 图片地址
		params.put("c_app", "a" + getResources().getString(R.string.name_lm));
		params.put("sign", c_md5Code);
		params.put("sign2", c_md5Code2);
		try {
			pubfunc.sendPostRequest(
					((pubapplication) getApplication()).c_cur_dgxc_domain
							+ ((pubapplication) getApplication()).c_read_xcs_url,
					params, "utf-8", 6);
		} catch (Exception e) {
		}
	}

	/**
	 * 在线相册图片上传
	 */
	private void uploadwebxcspic() {
		// Runs on the upload worker. The count is restarted because every image item is counted
		// again, whether it was already remote or uploaded now.
		c_cmp_tmp_yjscnum = 0;
		String imgtystr = "", imgnystr = ""; // 写入本地相册的封面数据和内页数据
		String upimgstr = ""; // 本次上传成功的图片网址串
		if (c_cur_tmp_fmstr.length() > 0) {
			try {
				// The JSON is parsed twice. The first copy gets remote URLs in imgSrc and is sent
				// to the server. The second keeps the local imgSrc and records yetUpImgUrl, and it
				// is stored locally, so the next save skips images already uploaded.
				JSONArray fmjsonArray = new JSONArray(c_cur_tmp_fmstr);
				JSONArray fmjsonArray2 = new JSONArray(c_cur_tmp_fmstr);
				String nimgstr = "";
				String imgtmpflag = "";
				String imgtmpflag2 = "";
				String imgtmpflag3 = "";

				for (int i = 0; i < fmjsonArray.length(); i++) {
					JSONObject obj = fmjsonArray.getJSONObject(i);
					JSONObject obj2 = fmjsonArray2.getJSONObject(i);

					if (obj.optString("type", "").equalsIgnoreCase("2")) {
						imgtmpflag = obj.optString("id", "");
						imgtmpflag2 = obj.optString("yetUpImgUrl", "");

						// An item with a recorded http(s) yetUpImgUrl reuses that URL without
						// uploading; an imgSrc that is already remote is only counted.
						if (imgtmpflag2.length() > 8) {
							if (imgtmpflag2.substring(0, 7).toLowerCase()
									.equalsIgnoreCase("http://")
									|| imgtmpflag2.substring(0, 8)
											.toLowerCase()
											.equalsIgnoreCase("https://")) {
								obj.put("imgSrc", imgtmpflag2);
								c_cmp_tmp_yjscnum = c_cmp_tmp_yjscnum + 1;
								continue;
							}
						}
						imgtmpflag3 = obj.optString("imgSrc", "");

						if (imgtmpflag3.substring(0, 7).toLowerCase()
								.equalsIgnoreCase("http://")
								|| imgtmpflag3.substring(0, 8).toLowerCase()
										.equalsIgnoreCase("https://")) {
							c_cmp_tmp_yjscnum = c_cmp_tmp_yjscnum + 1;
							continue;
						}
						// 发送通知
						Message msg = new Message();
						Bundle data = new Bundle();
						msg.what = 11;
						// Once cancel has been requested, the remaining local images are skipped
						// but still reported through message 11, so the loop ends quickly.
						if (tmp_cur_isuploading == 2) {// 取消上传状态
							data.putString("msg_a", getResources().getString(R.string.xcs_zdqx));
							msg.setData(data);
							load_handler.sendMessage(msg);// 向主线程发送消息
							imgtmpflag2 = "";
						} else {
							// 发送通知
							data.putString(
									"msg_a",
									"正在上传封面图片，请稍等...\n共有"
											+ fmjsonArray.length()
											+ "张图片，正在上传第" + (i + 1) + "张图片。");
							msg.setData(data);
							load_handler.sendMessage(msg);// 向主线程发送消息
							tmp_cur_isuploading = 1;
							imgtmpflag2 = uploadaliyunoss(imgtmpflag3, 1);
						}
						// A successful upload replaces imgSrc, keeps the local path in
						// masterMapSrc, and adds the URL to both the batch string and the id_url;
						// string for the page.
						if (imgtmpflag2.length() > 0) {
							obj.put("imgSrc", imgtmpflag2);// 新的图片网址
							obj.put("masterMapSrc", imgtmpflag3);// 原来的图片地址
							obj2.put("yetUpImgUrl", imgtmpflag2);// 已经上传的地址
							upimgstr = upimgstr + imgtmpflag2 + ";";
							nimgstr = nimgstr + imgtmpflag + "_" + imgtmpflag2
									+ ";";
							c_cmp_tmp_yjscnum = c_cmp_tmp_yjscnum + 1;
						}
					}
				}
				if (nimgstr.length() > 1) {
					// 发送通知
					Message msg = new Message();
					Bundle data = new Bundle();
					msg.what = 10;
					data.putString("msg_a", nimgstr);
					msg.setData(data);
					load_handler.sendMessage(msg);// 向主线程发送消息
				}
				// c_cur_tmp_fmstr now holds remote URLs for editwebxcsdata, while imgtystr keeps
				// local paths for the table.
				c_cur_tmp_fmstr = fmjsonArray.toString();
				imgtystr = fmjsonArray2.toString();
			} catch (Exception e) {
				imgtystr = "";
			}
		}
		// The inner pages go through the same steps; their progress text counts inner images.
		if (c_cur_tmp_nystr.length() > 0) {
			try {
				JSONArray nyjsonArray = new JSONArray(c_cur_tmp_nystr);
				JSONArray nyjsonArray2 = new JSONArray(c_cur_tmp_nystr);
				String nimgstr = "";
				String imgtmpflag = "";
				String imgtmpflag2 = "";
				String imgtmpflag3 = "";

				for (int i = 0; i < nyjsonArray.length(); i++) {
					JSONObject obj = nyjsonArray.getJSONObject(i);
					JSONObject obj2 = nyjsonArray2.getJSONObject(i);

					if (obj.optString("type", "").equalsIgnoreCase("2")) {
						imgtmpflag = obj.optString("id", "");
						imgtmpflag2 = obj.optString("yetUpImgUrl", "");

						if (imgtmpflag2.length() > 8) {
							if (imgtmpflag2.substring(0, 7).toLowerCase()
									.equalsIgnoreCase("http://")
									|| imgtmpflag2.substring(0, 8)
											.toLowerCase()
											.equalsIgnoreCase("https://")) {
								obj.put("imgSrc", imgtmpflag2);
								c_cmp_tmp_yjscnum = c_cmp_tmp_yjscnum + 1;
								continue;
							}
						}
						imgtmpflag3 = obj.optString("imgSrc", "");

						if (imgtmpflag3.substring(0, 7).toLowerCase()
								.equalsIgnoreCase("http://")
								|| imgtmpflag3.substring(0, 8).toLowerCase()
										.equalsIgnoreCase("https://")) {
							c_cmp_tmp_yjscnum = c_cmp_tmp_yjscnum + 1;
							continue;
						}
						// 发送通知
						Message msg = new Message();
						Bundle data = new Bundle();
						msg.what = 11;
						if (tmp_cur_isuploading == 2) {// 取消上传状态
							data.putString("msg_a", getResources().getString(R.string.xcs_zdqx));
							msg.setData(data);
							load_handler.sendMessage(msg);// 向主线程发送消息
							imgtmpflag2 = "";
						} else {
							// 发送通知
							data.putString("msg_a",
									"正在上传内页图片，请稍等...\n共有"
											+ nyjsonArray.length() + "张图片，正在上传第"
											+ (i + 1) + "张图片。");
							msg.setData(data);
							load_handler.sendMessage(msg);// 向主线程发送消息
							tmp_cur_isuploading = 1;
							imgtmpflag2 = uploadaliyunoss(imgtmpflag3, 1);
						}
						if (imgtmpflag2.length() > 0) {
							obj.put("imgSrc", imgtmpflag2);// 新的图片网址
							obj.put("masterMapSrc", imgtmpflag3);// 原来的图片地址
							obj2.put("yetUpImgUrl", imgtmpflag2);// 已经上传的地址
							upimgstr = upimgstr + imgtmpflag2 + ";";
							nimgstr = nimgstr + imgtmpflag + "_" + imgtmpflag2
									+ ";";
							c_cmp_tmp_yjscnum = c_cmp_tmp_yjscnum + 1;
						}
					}
				}
				if (nimgstr.length() > 1) {
					// 发送通知
					Message msg = new Message();
					Bundle data = new Bundle();
					msg.what = 10;
					data.putString("msg_a", nimgstr);
					msg.setData(data);
					load_handler.sendMessage(msg);// 向主线程发送消息
				}
				c_cur_tmp_nystr = nyjsonArray.toString();
				imgnystr = nyjsonArray2.toString();
			} catch (Exception e) {
				imgnystr = "";
			}
		}
		if (upimgstr.length() > 1) {
			// 更新本地相册的封面和内页数据
			if (imgtystr.length() > 1 || imgnystr.length() > 1) {
				// Only when this run uploaded something is the local row updated with the modified
				// date and the changed JSON, restricted to the row id and the current user.
				SQLiteDatabase db = ((pubapplication) getApplication()).pub_mOpenHelper
						.getWritableDatabase();
				List<Object> sqlArgs = new ArrayList<Object>();
				String strSql = "UPDATE xcs_xclist set cModiDate=? ";
				sqlArgs.add(((pubapplication) getApplication()).GetNowDate(2));
				if (imgtystr.length() > 1) {
					strSql = strSql + ",cFMCS=?";
					sqlArgs.add(imgtystr);
				}
				if (imgnystr.length() > 1) {
					strSql = strSql + ",cImgLists=?";
					sqlArgs.add(imgnystr);
				}
				strSql = strSql + " where autoid=? and cUid=?";
				sqlArgs.add(c_afferent_locid);
				sqlArgs.add(((pubapplication) getApplication()).c_pub_cur_user);
				try {
					db.execSQL(strSql, sqlArgs.toArray());
				} catch (SQLException e) {
				}
			}
			// 将图片串上传到网络
			savemorepictoweb(upimgstr);
		}
		// 上传封面图片
		if (c_afferent_locpic.length() > 0 && c_tmp_ismodi_picflag) {
			// The cover is uploaded only after webfmdraw has written a new capture; a successful
			// URL replaces c_afferent_mbpic locally through savelocxcsedit(5).
			String tmp_up_mbpic = uploadaliyunoss(c_afferent_locpic, 2);
			if (tmp_up_mbpic.length() > 0) {
				c_afferent_mbpic = tmp_up_mbpic;
				savelocxcsedit(5, c_afferent_mbpic);// 更新本地相册封面图片
			}
		}
	}

    /**
     * Uploads one local file and returns its public URL, or an empty string when uploading is
     * switched off or any step fails. Callers treat an empty result as not uploaded.
     */
    private String uploadaliyunoss(String c_inlocfile, int picBzpic) {
        String c_afferent_file = c_inlocfile;
        String ossurl_prex = "";
        try {
            // 获取到相册图片的路径
            if (c_afferent_file.indexOf("?") > 0)
                c_afferent_file = c_afferent_file.substring(0, c_afferent_file.indexOf("?"));
            // Uploading happens only when alioss_uploadfs is "1"; otherwise every image stays
            // local and the upload counts fall short.
            if (!((pubapplication) this.getApplication()).alioss_uploadfs.equalsIgnoreCase("1")) {
                return ossurl_prex;
            }
            // A bounds-only decode supplies the pixel size that goes into the object name.
            Uri c_requesturi = null;
            // 检查拍照实际地址
            BitmapFactory.Options c_options = new BitmapFactory.Options();
            c_options.inJustDecodeBounds = true;
            if (Build.VERSION.SDK_INT >= 29 && c_afferent_file.indexOf(getPackageName()) <= 0) {
                // android 10录制的视频位置不可直接访问，需要通过ContentProvider访问。
                // 图片位置自己公共目录也需要转换地址才可访问
                try {
                    c_requesturi = ((pubapplication) this.getApplication()).getImageContentUri(this, c_afferent_file);
                    ParcelFileDescriptor fd = getContentResolver().openFileDescriptor(c_requesturi, "r");
                    BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, c_options);
                } catch (Exception e) {
                }
            } else {
                BitmapFactory.decodeFile(c_afferent_file, c_options);
            }
            // 上传文件名称
            String c_cur_headstr = "w_" + c_options.outWidth + "__h_" + c_options.outHeight;
            // Normal images get a header such as w_3024__h_4032; the cover uses _fm plus the album
            // id.
            if (picBzpic == 2) {
                // 方面时处理
                c_cur_headstr = "_fm" + cur_web_xcsid;
            }
            String objectName = ((pubapplication) this.getApplication()).readaliyunuploadpath(((pubapplication) this.getApplication()).c_pub_cur_user, cur_web_xcsid, "0",
                    c_afferent_file, 35, c_cur_headstr, "");// 上传文件名

            PutObjectRequest put = null;
            // On API 29+ a public file outside the package is first copied to PIC_TEMP_MYPATH
            // under the object's file name, and that copy is uploaded.
            if (Build.VERSION.SDK_INT >= 29 && c_afferent_file.indexOf(getPackageName()) <= 0) {
                //图片位置自己公共目录也需要转换地址才可访问
                String n_temp_loc = objectName.substring(objectName.lastIndexOf("/") + 1);
                //先复制一下文件到本地
                boolean ispubtmpcopy = ((pubapplication) this.getApplication()).pubfilecopyFile(this, c_requesturi, c_afferent_file, ((pubapplication) this.getApplication()).PIC_TEMP_MYPATH + n_temp_loc);
                if (ispubtmpcopy) {
                    String c_tmp_result_path = ((pubapplication) this.getApplication()).PIC_TEMP_MYPATH + n_temp_loc;
                    put = new PutObjectRequest(((pubapplication) this.getApplication()).alioss_wxxcxbucket, objectName, c_tmp_result_path);
                    PutObjectResult vput = ((pubapplication) this.getApplication()).alioss_wxxcxoss.putObject(put);
                    // Only HTTP status 200 yields a URL, built as alioss_wxxcxpoint, a slash and
                    // the object name.
                    if (vput.getStatusCode() == 200) {
                        ossurl_prex = ((pubapplication) this.getApplication()).alioss_wxxcxpoint + "/" + objectName;
                    }
                }
            } else {
                put = new PutObjectRequest(((pubapplication) this.getApplication()).alioss_wxxcxbucket, objectName, c_afferent_file);
                PutObjectResult vput = ((pubapplication) this.getApplication()).alioss_wxxcxoss.putObject(put);
                if (vput.getStatusCode() == 200) {
                    ossurl_prex = ((pubapplication) this.getApplication()).alioss_wxxcxpoint + "/" + objectName;
                }
            }
        } catch (Exception e) {
        }
        return ossurl_prex;
	}

	private void callwebtwourl() {
        if (progressDialog.isShowing()) {
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.hide();
        }
		// The preview token is MD5.lowMD5 of view_book_ plus the mbid.
		String pdf_pic_token = MD5.lowMD5("view_book_" + c_afferent_mbid);
		//1-表示收藏浏览 2-表示分享浏览
		String br_zt = "0";
		// c_zt is 1 for a paid but not yet uploaded book, 2 for an ordered and paid one, and 0
		// otherwise.
		if (c_afferent_scflag.equalsIgnoreCase("1") && c_afferent_zfflag.equalsIgnoreCase("1")) {
			br_zt = "1";
		} else if (c_afferent_scflag.equalsIgnoreCase("2") && c_afferent_zfflag.equalsIgnoreCase("1")) {
			br_zt = "2";
		}
        String tmp_urlhttp_main = ((pubapplication) this.getApplication()).c_cur_dgxc_domain + ((pubapplication) this.getApplication()).c_read_xcs_dtshow;// 主链接地址
        tmp_urlhttp_main = tmp_urlhttp_main + "?c_xid=" + c_afferent_mbid + "&c_sign=" + pdf_pic_token + "&c_nopic=1&c_zt=" + br_zt;
        // The preview receives the current cover and inner JSON, or the saved values from the
        // caller when nothing has been reported yet.
        callopenwebtwo(tmp_urlhttp_main, c_cur_tmp_fmstr.length() == 0 ? c_afferent_fmjson : c_cur_tmp_fmstr, c_cur_tmp_nystr.length() == 0 ? c_afferent_imglists : c_cur_tmp_nystr);
    }

	private void callopenwebtwo(String wxpay_url, String cs_one, String cs_two) {
		// Without a network only a toast is shown; otherwise the overlay covers the handoff and
		// hides one second after the preview starts.
		if (((pubapplication) this.getApplication()).isNetworkAvailable()) {
            closeloadshowpar(true, 0);
			// 调用webview
			Intent nintent = new Intent();
			nintent.setClass(this, coopwebmain.class);
			Bundle bunow = new Bundle();
			bunow.putString("c_cur_url", wxpay_url);
			bunow.putString("c_cur_user", "");
			bunow.putString("c_cur_username", "");
			bunow.putString("c_cur_userpic", "");
			bunow.putString("c_cur_usersex", "");
			bunow.putString("c_cur_area", "");
			bunow.putString("c_cur_areaname", "");
			bunow.putString("c_cur_wzgrade", "0");
			bunow.putInt("c_share", 1);
			bunow.putString("c_share_pic", "");
			bunow.putInt("c_share_sort", 0);
			bunow.putInt("c_share_ms", 0);
			bunow.putString("c_go_xcssort", "1");
			bunow.putString("c_go_fmjson", cs_one);
			bunow.putString("c_go_xcslist", cs_two);
			// The remote album id is passed only for an ordered and paid book; otherwise it is
			// "0".
			if (c_afferent_scflag.equalsIgnoreCase("2") && c_afferent_zfflag.equalsIgnoreCase("1")) {
				bunow.putString("c_go_xcsxid", cur_web_xcsid);
			} else {
				bunow.putString("c_go_xcsxid", "0");
			}
			nintent.putExtras(bunow);
			startActivity(nintent);
            closeloadshowpar(false, 1000);
		} else {
			((pubapplication) this.getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	/**
	 * Runs one step on a new thread: 2 fetches the template, 3 uploads and updates or creates the
	 * album, 4 links the account. isloading 1 shows the overlay first.
	 */
	private void load_Thread(final int msg, int isloading) {
		// 开启线程取数据
		if(isloading==1){
			closeloadshowpar(true,0);
		}
		new Thread(new Runnable() {
			public void run() {
				// 在自线程中不可直接操作ui控件，可使用此方法进行数据查询。
				Looper.prepare();
				// Each thread gets a Looper. An upload thread also enters Looper.loop after
				// posting its message, stays alive until onDestroy quits it through workLoopers,
				// and registers here for that reason.
				if (msg == 3) {
					synchronized (workLoopers) {
						workLoopers.add(Looper.myLooper());
					}
				}
				// 4-登录 3-合成 2-读取排版代码
				Message m = new Message();
				m.what = msg;
				Bundle b = new Bundle();
				// The link result goes into msg_a, and a successful link sets c_pub_cur_xxtsflag
				// so later saves skip this step.
				if (msg == 4) {
					// 登录
					boolean isexception = linkwebxcsuser();
					if (isexception) {
						((pubapplication) getApplication()).c_pub_cur_xxtsflag = "1";
					}
					b.putBoolean("msg_a", isexception);// 是不用登录
					m.setData(b);
				} else if (msg == 3) {
					// 上传修改代码
					if (cur_web_xcsid.length() > 0) {
						// h5更新原有
						uploadwebxcspic();
						editwebxcsdata();
					} else {
						// h5增加新的
						savewebxcsdata();
					}
				} else if (msg == 2) {
					readwebmbcode();
				}
				// The message carries the step number; cases 2 and 4 continue on the main thread,
				// and 3 falls to default.
				load_handler.sendMessage(m);
				if (msg == 3) {
					Looper.loop();
				}
			}
		}).start();
	}

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant for 1016 opens a single-image picker under 1014. On denial, the callback's flag
        // decides whether the screen closes.
        if (requestCode == 1016) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ((pubapplication) this.getApplication()).addsdquanxian(1);
                ImageSelector.builder()
                        .useCamera(false) // 设置是否使用拍照
                        .setSingle(true)  //设置是否单选
                        .canPreview(true) //是否可以预览图片，默认为true
                        .start(this,1014);
            } else {
                ((pubapplication) getApplication()).showQXJJDialog(this, 0, false, new pubapplication.QXCallback() {
                    @Override
                    public void onResponse(Boolean flag) {
                        if (flag) {
                            finish();
                        }
                    }
                });
            }
        } else if (requestCode == 1017) {
            // Grant for 1017 repeats the batch-fill button's steps; denial clears c_cur_ischunqx
            // and shows the exception dialog.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ((pubapplication) this.getApplication()).addsdquanxian(1);
                c_cur_ischunqx = true;
                ((pubapplication) this.getApplication()).addsdquanxian(1);
                if (btn_h5xcswebmain_yjth.getText().toString().equalsIgnoreCase(getResources().getString(R.string.xcs_hypzp))) {
                    mWebmainView.loadUrl("javascript:htmlRd.cancelReplaState(0);");
                }
                //文件检索
                closeloadshowpar(true,0);
                rlay_h5xcswebmain_yjth.setVisibility(View.GONE);
                img_h5xcswebmain_yjthclose.setVisibility(View.GONE);
                Search_locimg c_search_locimg = new Search_locimg();
                c_search_locimg.start();
            } else {
                c_cur_ischunqx = false;
                ((pubapplication) this.getApplication()).showExceptionDialog(this);
            }
        }
    }

    /**
     * Shows the overlay at once or hides it after delaytime milliseconds; each hide posts its own
     * runnable, so an earlier hide can remove an overlay shown later.
     */
    private void closeloadshowpar(boolean isvisible, int delaytime) {
        if (isvisible) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, delaytime);
        }
    }
	
	private void closepub(){
		if(progressDialog.isShowing()){
			progressDialog.setCanceledOnTouchOutside(true);
			progressDialog.hide();
		}
		// Resets the after-save action, so closing without the save prompt goes straight to
		// closeacitvity.
		c_tmp_is_locsave = 0;// 不转入本地列表
		if(c_tmp_is_editflag){
			//提示
			d_hint_dialog = new AlertDialog.Builder(H5xcswebmain.this)
            .setTitle(R.string.hint_title)
            .setMessage("当前页面已经编辑，是否保存？")
            .setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dlg, int sumthin) {
                    // 继续
                    if(((pubapplication)H5xcswebmain.this.getApplication()).c_pub_cur_user.length()>0){
                    	// Saving from the close prompt sets c_tmp_is_locsave to 1; after
                    	// readwebxcsbl writes the data, message 13 calls closepub again to close
                    	// the screen.
                    	c_tmp_is_locsave = 1;// 转入本地列表
                    	savelocdata();//保存本地
        			}else{
        				//跳转用户登录
        				Intent i =new Intent();
        				i.setClass(H5xcswebmain.this, UserLogin.class);
        				startActivity(i);
        			}
                }
            })
            .setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dlg, int sumthin) {
                    closeacitvity();
                }
            }).show();
		}else{
			closeacitvity();
		}
	}

	private void closeacitvity(){
		// Finishes only while no after-save action is pending; with one pending, readwebxcsbl's
		// message closes the screen later.
		if(c_tmp_is_locsave==0){
			// After a save the caller gets RESULT_OK, and a changed gallery date cursor is written
			// to the app_xcs_set preferences and to the application field.
			if (c_tmp_is_scflag) {
				setResult(Activity.RESULT_OK);
				if (!s_tmp_xcsset_date.equalsIgnoreCase(((pubapplication) this.getApplication()).s_xcsset_date)) {
					SharedPreferences app_ivval = getSharedPreferences("app_xcs_set", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = app_ivval.edit();
					editor.putString("s_xcsset_date", s_tmp_xcsset_date);
					editor.commit();//提交修改
					((pubapplication) this.getApplication()).s_xcsset_date = s_tmp_xcsset_date;
				}
			}else{
				//扫描更新
				if(s_tmp_xcsset_date.length()==0){
					// Without a save, the preference is written only when the cursor has been
					// emptied, i.e. a batch fill found no more images, so the next fill starts
					// over.
					if (!s_tmp_xcsset_date.equalsIgnoreCase(((pubapplication) this.getApplication()).s_xcsset_date)) {
						SharedPreferences app_ivval = getSharedPreferences("app_xcs_set", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = app_ivval.edit();
						editor.putString("s_xcsset_date", s_tmp_xcsset_date);
						editor.commit();//提交修改
						((pubapplication) this.getApplication()).s_xcsset_date = s_tmp_xcsset_date;
					}
				}
			}
			finish();
			overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
		}
	}

	//重写返回健
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through closepub's save prompt; the method returns false for every key without
		// calling super.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			//判断是否退回上一个页面
			closepub();
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The main WebView and the analytics agent follow the activity's resume and pause; the
		// cover and PDF views are not paused.
		mWebmainView.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mWebmainView.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStart(){
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

    @Override
    protected void onDestroy() {
        // Deletes the temporary PDF and every rotated HEIC/HEIF copy created in this session.
        File file_tmp = new File(c_tmp_pdf_file);
        if (file_tmp.exists()) {
            file_tmp.delete();
        }
        if (tmppic_list != null && tmppic_list.size() > 0) {
            for (int i = 0; i < tmppic_list.size(); i++) {
                File file_loc_tmp = new File(tmppic_list.get(i).toString());
                if (file_loc_tmp.exists()) {
                    file_loc_tmp.delete();
                }
            }
        }
        if (mWebmainView != null) {
            mWebmainView.getSettings().setDomStorageEnabled(false);
            mWebmainView.getSettings().setGeolocationEnabled(false);
            mWebmainView = null;
        }
        if (progressDialog != null) {
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.dismiss();
            progressDialog.cancel();
            progressDialog = null;
        }
        if (d_hint_dialog != null) {
            d_hint_dialog.cancel();
            d_hint_dialog.dismiss();
            d_hint_dialog = null;
        }
        // quitSafely lets each upload thread finish the messages already queued before its Looper
        // ends.
        synchronized (workLoopers) {
            for (Looper lp : workLoopers) {
                lp.quitSafely();
            }
            workLoopers.clear();
        }
		super.onDestroy();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<String> pathList;
        String tmp_file;
        int tmp_width=0,tmp_height=0;
        Uri PhotoUrl;
        ParcelFileDescriptor pfd ;
        switch (requestCode) {
            // Payment for copies. The local and remote flags become paid. A reorder (scflag "2")
            // only reports success; a first order starts savelocdata, which leads to the upload.
            case 1010: // 支付结果
                if (resultCode == RESULT_OK) {
                    savelocxcsedit(3,"1");
                    c_afferent_zfflag="1";
                    showsctxtname();
                    if (c_afferent_scflag.equalsIgnoreCase("2")) {
                        upwebxcsflag("1","追加支付下单");
                        ((pubapplication) getApplication()).showpubDialog(H5xcswebmain.this,getResources().getString(R.string.hint_title),"支付成功，请耐心等待工作人员安排制作，谢谢。");
                    }
                    else {
                        upwebxcsflag("1","已支付");
                        savelocdata();
                    }
                    // A PDF page held back for non-members is loaded once payment succeeds, then
                    // cleared so it loads only once.
                    if (c_tmp_pdf_url.length()>0) {mWebViewPDF.loadUrl(c_tmp_pdf_url);c_tmp_pdf_url="";}
                }
                break;
            case 1011:
                // Membership payment marks the book as paid in memory only and loads any held-back
                // PDF page.
                if (resultCode == RESULT_OK) {
                    c_afferent_zfflag="1";
                    if (c_tmp_pdf_url.length()>0) {mWebViewPDF.loadUrl(c_tmp_pdf_url);c_tmp_pdf_url="";}
                }
                break;
            case 1014:
                if (resultCode == RESULT_OK) {
                    // Single pick from the preview (1014). On API 29+ a public file outside the
                    // package whose name passes isChinsesname is copied into XCS_TEMP_MYPATH under
                    // MD5.getMD5 of its path plus its extension; an existing copy is reused.
                    pathList = data.getStringArrayListExtra("select_result");
                    if (pathList.size() > 0) {
                        c_tmp_is_editflag = true;
                        BitmapFactory.Options options1 = new BitmapFactory.Options();
                        options1.inJustDecodeBounds = true;
                        if(pathList.get(0).length()>0) {
                            tmp_file = pathList.get(0);
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && tmp_file.indexOf(getPackageName())<=0 ) {
                                if(((pubapplication) getApplication()).isChinsesname(tmp_file)){
                                    String tmp_lastname=".jpg";
                                    if (tmp_file.lastIndexOf(".") > 0) tmp_lastname = tmp_file.substring(tmp_file.lastIndexOf(".")).toLowerCase();
                                    // Extensions other than jpg, jpeg, gif, png and bmp are
                                    // renamed to .jpg in the copy's name.
                                    if(!(tmp_lastname.equalsIgnoreCase(".jpg") || tmp_lastname.equalsIgnoreCase(".jpeg") || tmp_lastname.equalsIgnoreCase(".gif") || tmp_lastname.equalsIgnoreCase(".png") || tmp_lastname.equalsIgnoreCase(".bmp")) )tmp_lastname=".jpg";
                                    String tmp_newfilename = MD5.getMD5(tmp_file).toLowerCase()+tmp_lastname;
                                    File imgfromfile=new File(((pubapplication) getApplication()).XCS_TEMP_MYPATH,tmp_newfilename);
                                    if(imgfromfile.exists()) {tmp_file=imgfromfile.getAbsolutePath();}
                                    else{
                                        if(((pubapplication) getApplication()).pubfilecopyFile(H5xcswebmain.this,null,tmp_file,((pubapplication) getApplication()).XCS_TEMP_MYPATH+tmp_newfilename)) tmp_file=((pubapplication) getApplication()).XCS_TEMP_MYPATH+tmp_newfilename;
                                    }
                                }
                                try {
                                    PhotoUrl =((pubapplication) getApplication()).getImageContentUri(H5xcswebmain.this,tmp_file);
                                    pfd = getContentResolver().openFileDescriptor(PhotoUrl , "r");
                                    FileDescriptor fileDescriptor = pfd.getFileDescriptor();
                                    BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options1);
                                }
                                catch (Exception e) {

                                }
                            }
                            else{
                                BitmapFactory.decodeFile(tmp_file, options1);
                            }
                            // The picked size is read with a bounds-only decode and kept for later
                            // returnImgNews and returnTextNews calls.
                            tmp_width=options1.outWidth;
                            tmp_height=options1.outHeight;
                            c_sel_picwidth=tmp_width;
                            c_sel_picheight=tmp_height;
                            // Only a slot whose id flag is "0" counts as newly filled, so
                            // replacing an already filled slot does not inflate c_cur_tmp_ynum.
                            if (cur_tmp_idflag.equalsIgnoreCase("0")) c_cur_tmp_ynum++;
                            mWebmainView.loadUrl("javascript:htmlRd.returnImgNews('"+tmp_width+"','"+tmp_height+"','"+cur_tmp_itemid+"','"+tmp_file+"','"+cur_hl_pageid+"');");
                        }
                    }
                }
                break;
            case 1015: // 批量替换图片
                if (resultCode == RESULT_OK) {
                    pathList = data.getStringArrayListExtra("select_result");
                    if (pathList.size() > 0) {
                        c_tmp_is_editflag = true;
                        BitmapFactory.Options options2 = new BitmapFactory.Options();
                        options2.inJustDecodeBounds = true;
                        // Batch pick (1015). Every file is added as width__height__path; and
                        // counted as filled, then all of them go to the page at once through
                        // replaceAll.
                        String tmp_allfiles="";
                        for (int i=0;i<pathList.size();i++)
                        {
                            if(pathList.get(i).length()>0) {
                                tmp_file = pathList.get(i);
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && tmp_file.indexOf(getPackageName())<=0 ) {
                                    if(((pubapplication) getApplication()).isChinsesname(tmp_file)){
                                        String tmp_lastname=".jpg";
                                        if (tmp_file.lastIndexOf(".") > 0) tmp_lastname = tmp_file.substring(tmp_file.lastIndexOf(".")).toLowerCase();
                                        if(!(tmp_lastname.equalsIgnoreCase(".jpg") || tmp_lastname.equalsIgnoreCase(".jpeg") || tmp_lastname.equalsIgnoreCase(".gif") || tmp_lastname.equalsIgnoreCase(".png") || tmp_lastname.equalsIgnoreCase(".bmp")) )tmp_lastname=".jpg";
                                        String tmp_newfilename = MD5.getMD5(tmp_file).toLowerCase()+tmp_lastname;
                                        File imgfromfile=new File(((pubapplication) getApplication()).XCS_TEMP_MYPATH,tmp_newfilename);
                                        if(imgfromfile.exists()) {tmp_file=imgfromfile.getAbsolutePath();}
                                        else{
                                            if(((pubapplication) getApplication()).pubfilecopyFile(H5xcswebmain.this,null,tmp_file,((pubapplication) getApplication()).XCS_TEMP_MYPATH+tmp_newfilename)) tmp_file=((pubapplication) getApplication()).XCS_TEMP_MYPATH+tmp_newfilename;
                                        }
                                    }
                                    try {
                                        PhotoUrl =((pubapplication) getApplication()).getImageContentUri(H5xcswebmain.this,tmp_file);
                                        pfd = getContentResolver().openFileDescriptor(PhotoUrl , "r");
                                        FileDescriptor fileDescriptor = pfd.getFileDescriptor();
                                        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options2);
                                    }
                                    catch (Exception e) {

                                    }
                                }
                                else{
                                    BitmapFactory.decodeFile(tmp_file, options2);
                                }
                                tmp_width=options2.outWidth;
                                tmp_height=options2.outHeight;
                                c_sel_picwidth=tmp_width;
                                c_sel_picheight=tmp_height;
                                tmp_allfiles+=tmp_width+"__"+tmp_height+"__"+tmp_file+";";
                                c_cur_tmp_ynum++;
                            }
                        }
                        mWebmainView.loadUrl("javascript:htmlRd.replaceAll('"+tmp_allfiles+"');");
                    }
                }
                break;
            // Add-picture pick (1018); same steps as 1014, with a toast when nothing was returned.
            case 1018:
                if (resultCode == RESULT_OK) {
                    pathList = data.getStringArrayListExtra("select_result");
                    if (pathList.size() > 0) {
                        c_tmp_is_editflag = true;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        if(pathList.get(0).length()>0) {
                            tmp_file = pathList.get(0);
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && tmp_file.indexOf(getPackageName())<=0 ) {
                                if(((pubapplication) getApplication()).isChinsesname(tmp_file)){
                                    String tmp_lastname=".jpg";
                                    if (tmp_file.lastIndexOf(".") > 0) tmp_lastname = tmp_file.substring(tmp_file.lastIndexOf(".")).toLowerCase();
                                    if(!(tmp_lastname.equalsIgnoreCase(".jpg") || tmp_lastname.equalsIgnoreCase(".jpeg") || tmp_lastname.equalsIgnoreCase(".gif") || tmp_lastname.equalsIgnoreCase(".png") || tmp_lastname.equalsIgnoreCase(".bmp")) )tmp_lastname=".jpg";
                                    String tmp_newfilename = MD5.getMD5(tmp_file).toLowerCase()+tmp_lastname;
                                    File imgfromfile=new File(((pubapplication) getApplication()).XCS_TEMP_MYPATH,tmp_newfilename);
                                    if(imgfromfile.exists()) {tmp_file=imgfromfile.getAbsolutePath();}
                                    else{
                                        if(((pubapplication) getApplication()).pubfilecopyFile(H5xcswebmain.this,null,tmp_file,((pubapplication) getApplication()).XCS_TEMP_MYPATH+tmp_newfilename)) tmp_file=((pubapplication) getApplication()).XCS_TEMP_MYPATH+tmp_newfilename;
                                    }
                                }
                                try {
                                    PhotoUrl =((pubapplication) getApplication()).getImageContentUri(H5xcswebmain.this,tmp_file);
                                    pfd = getContentResolver().openFileDescriptor(PhotoUrl , "r");
                                    FileDescriptor fileDescriptor = pfd.getFileDescriptor();
                                    BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                                }
                                catch (Exception e) {

                                }
                            }
                            else{
                                BitmapFactory.decodeFile(tmp_file, options);
                            }
                            tmp_width=options.outWidth;
                            tmp_height=options.outHeight;
                            c_sel_picwidth=tmp_width;
                            c_sel_picheight=tmp_height;
                            if (cur_tmp_idflag.equalsIgnoreCase("0")) c_cur_tmp_ynum++;
                            mWebmainView.loadUrl("javascript:htmlRd.returnImgNews('"+tmp_width+"','"+tmp_height+"','"+cur_tmp_itemid+"','"+tmp_file+"','"+cur_hl_pageid+"');");
                        }
                    }
                    else {
                        ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_czyc));
                    }
                }
                break;
            case 1020:
                if (resultCode == RESULT_OK) {
                    // The UserMBSel result is read from the tmp_create_qjmbzs preferences as a
                    // path, width and height for the current item.
                    SharedPreferences returnSpf = getSharedPreferences("tmp_create_qjmbzs", 0);
                    String qjzsPath = returnSpf.getString("qjzs_pic", null);
                    String qjzsWidth = returnSpf.getString("qjzs_w", null);
                    String qjzsHeight = returnSpf.getString("qjzs_h", null);
                    returnSpf.getString("qjzs_c", null);
                    mWebmainView.loadUrl("javascript:htmlRd.returnImgNews('" + qjzsWidth + "','" + qjzsHeight + "','" + cur_tmp_itemid + "','" + qjzsPath + "','" + cur_hl_pageid + "');");
                }
                break;
            case 1021:
                if (resultCode == RESULT_OK) {
                    // Values returned by H5xcswebinfo through application fields replace the print
                    // template, the music and the configuration only when they are not empty.
                    if (((pubapplication) getApplication()).c_cur_web_imgurl.length()>0) c_afferent_dgmbid=((pubapplication) getApplication()).c_cur_web_imgurl;
                    if (((pubapplication) getApplication()).c_cur_web_bycs.length()>0) c_afferent_dgmp3=((pubapplication) getApplication()).c_cur_web_bycs;
                    if (((pubapplication) getApplication()).c_cur_loc_mp4url.length()>0) c_afferent_dgcspz=((pubapplication) getApplication()).c_cur_loc_mp4url;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch(seekBar.getId())
        {
            case R.id.sbar_h5xcswebmain_font_size:  //  修改界面 字体大小
                // Size is the progress plus 8, e.g. progress 8 gives 16px. The preview updates
                // only while a tapped text is being edited.
                c_tmp_spset_font_size=String.valueOf(seekBar.getProgress()+8);
                txt_h5xcswebmain_font_size.setText(c_tmp_spset_font_size+"px");
                if (c_tmp_is_dtuptxt) readdttxtshow();
                break;
            case R.id.sbar_h5xcswebmain_font_wz:
                // Alignment is the progress plus 1: 1 left, 2 center, 3 right.
                c_tmp_spset_font_wz=seekBar.getProgress()+1;
                switch (c_tmp_spset_font_wz){
                    case 1:
                        txt_h5xcswebmain_font_wz.setText(getResources().getString(R.string.nav_left));  // 修改界面  字体位置
                        break;
                    case 2:
                        txt_h5xcswebmain_font_wz.setText(getResources().getString(R.string.nav_center));  // 修改界面  字体位置
                        break;
                    case 3:
                        txt_h5xcswebmain_font_wz.setText(getResources().getString(R.string.nav_right));  // 修改界面  字体位置
                        break;
                }
                if (c_tmp_is_dtuptxt) readdttxtshow();
                break;
        }
    }

    private void printPDFFile(WebView mWeb) {
        // Define dex output directory
        dexCacheFile=getDir("dex", Context.MODE_PRIVATE);
        // ProxyBuilder needs a writable directory for the classes it generates.
        if(!dexCacheFile.exists()) dexCacheFile.mkdir();
        // Any earlier temporary PDF is removed, and a new empty file is opened read-write to
        // receive the adapter's output.
        File outFile = new File(c_tmp_pdf_file);
        if (outFile.exists()) outFile.delete();
        try {
            outFile.createNewFile();
            webPDFdescriptor = ParcelFileDescriptor.open(outFile,
                    ParcelFileDescriptor.MODE_READ_WRITE);
            // Paper size in thousandths of an inch: 420×10+800 = 5000 wide and 595×10+808 = 6758
            // high, at 1200 dpi, in color and without margins.
            int width=(int)(i_tmp_moren_w*10)+800;
            int height=(int)(i_tmp_moren_h*10)+808;
            PrintAttributes.MediaSize mediaSize = new PrintAttributes.MediaSize("COIL", "COIL",width, height);
            mediaSize.asPortrait();
            PrintAttributes.Resolution pdf_res=new PrintAttributes.Resolution("id","print",1200,1200);
            PrintAttributes.Margins ma_margin=new PrintAttributes.Margins(0,0,0,0);
            PrintAttributes pdf_attributes = new PrintAttributes.Builder().setMediaSize(mediaSize).setResolution( pdf_res ).setColorMode(PrintAttributes.COLOR_MODE_COLOR).setMinMargins(ma_margin).build();
            webPDFranges = new PageRange[] { PageRange.ALL_PAGES };
            // The adapter is driven directly, without the print dialog: onStart, then onLayout
            // with the same attributes as old and new, then onWrite from onLayoutSuccess.
            webPrintAdapter = mWeb.createPrintDocumentAdapter(c_tmp_pdf_file);
            webPrintAdapter.onStart();
            webPrintAdapter.onLayout(
                    pdf_attributes, // old attributes
                    pdf_attributes, // new attributes (same as old)
                    new CancellationSignal(),
                    H5xcswebmain.getLayoutResultCallback(new InvocationHandler() {
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            // onLayoutFinished continues with writing; any other callback method
                            // sets i_tmp_pdf_error, so the next render downsamples images, and
                            // reports that saving was cancelled.
                            if (method.getName().equals("onLayoutFinished")) {
                                onLayoutSuccess();
                            } else {
                                i_tmp_pdf_error=1;
                                Message message = new Message();
                                message.what = 20;
                                Bundle bundle = new Bundle();
                                bundle.putString("msg_a", "保存取消。");
                                message.setData(bundle);
                                load_handler.sendMessage(message);
                            }
                            return null;
                        }
                    }, dexCacheFile.getAbsoluteFile()),
                    new Bundle());
        } catch (IOException ex) {
            // An I/O failure while creating or opening the file is reported as a dialog through
            // message 20.
            Message message = new Message();
            message.what = 20;
            Bundle bundle = new Bundle();
            bundle.putString("msg_a", "保存失败："+ex.getMessage().toString());
            message.setData(bundle);
            load_handler.sendMessage(message);
        }
    }

    private void onLayoutSuccess() throws IOException {
        // onWriteFinished copies the file out through savepdftopdf; any other callback sets
        // i_tmp_pdf_error and reports a likely lack of memory.
        PrintDocumentAdapter.WriteResultCallback writeResultCallback = H5xcswebmain.getWriteResultCallback(new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getName().equals("onWriteFinished")) {
                            savepdftopdf();
                        } else {
                            i_tmp_pdf_error=1;
                            Message message = new Message();
                            message.what = 20;
                            Bundle bundle = new Bundle();
                            bundle.putString("msg_a", "保存失败，可能图片较多较大无法保存，请查看是否有可用内存空间。\n您也可以试试单独生成PDF页面进行保存。");
                            message.setData(bundle);
                            load_handler.sendMessage(message);
                        }
                        return null;
                    }
                }, dexCacheFile.getAbsoluteFile());
        // Writes every page of the layout into the open file descriptor.
        webPrintAdapter.onWrite(
                webPDFranges,
                webPDFdescriptor,
                new CancellationSignal(),
                writeResultCallback );
    }

    private void savepdftopdf(){
        File tmp_pdf_file=new File(c_tmp_pdf_file);
        if (tmp_pdf_file.exists()) {
            // Names the file by the title and time in milliseconds; a single-page choice adds a
            // cover or inner-page marker with i_cur_isallpdf as the page number.
            String tmp_filename=c_afferent_mbtitle+"_"+System.currentTimeMillis()+".pdf";
            if (i_cur_isallpdf!=-1) {
                if (i_cur_isallpdf==0){
                    tmp_filename=c_afferent_mbtitle+"_封面_"+System.currentTimeMillis()+".pdf";
                }
                else {
                    tmp_filename=c_afferent_mbtitle+"_内页第"+i_cur_isallpdf+"页_"+System.currentTimeMillis()+".pdf";
                }
            }
            // On API 29+ the file goes into the public Downloads collection through
            // copyFileToPubStore, and a media scan is sent for the returned Uri.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri pdf_cur_imgpath = ((pubapplication) getApplication()).copyFileToPubStore(H5xcswebmain.this, c_tmp_pdf_file, tmp_filename,Environment.DIRECTORY_DOWNLOADS);
                if (pdf_cur_imgpath != null) {
                    Intent intent_imgmediascan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent_imgmediascan.setData(pdf_cur_imgpath);
                    sendBroadcast(intent_imgmediascan);
                }
            }
            else{
                // Older versions copy the file into the public Downloads directory, or into
                // PUB_DCIM_PATH when that directory is missing, and scan the copy.
                String pdf2imgpath=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/";
                if (!new File(pdf2imgpath).exists()) pdf2imgpath=((pubapplication) this.getApplication()).PUB_DCIM_PATH;
                if (((pubapplication) getApplication()).copyFile(c_tmp_pdf_file, pdf2imgpath+tmp_filename)) {
                    Intent intent_imgmediascan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent_imgmediascan.setData(Uri.fromFile(new File(pdf2imgpath+tmp_filename)));
                    sendBroadcast(intent_imgmediascan);
                }
            }
            Message message = new Message();
            message.what = 20;
            Bundle bundle = new Bundle();
            bundle.putString("msg_a", "保存成功，PDF文件已存入手机中。");
            message.setData(bundle);
            load_handler.sendMessage(message);
        }
        else{
            Message message = new Message();
            message.what = 20;
            Bundle bundle = new Bundle();
            bundle.putString("msg_a", "保存失败，PDF文件未找到。");
            message.setData(bundle);
            load_handler.sendMessage(message);
        }
    }

    //通过动态代理生成打印布局回调
    private static PrintDocumentAdapter.LayoutResultCallback getLayoutResultCallback(InvocationHandler invocationHandler,
            File dexCacheDir) throws IOException {
        // PrintDocumentAdapter's callback classes cannot be subclassed from app code, so
        // ProxyBuilder generates a subclass at run time that forwards every method to the handler.
        return (PrintDocumentAdapter.LayoutResultCallback) ProxyBuilder.forClass(PrintDocumentAdapter.LayoutResultCallback.class)
                .dexCache(dexCacheDir).handler(invocationHandler).build();
    }

    //通过动态代理生成打印写入回调
    private static PrintDocumentAdapter.WriteResultCallback getWriteResultCallback(InvocationHandler invocationHandler,
            File dexCacheDir) throws IOException {
        // Same construction for the write callback; the generated classes are cached in
        // dexCacheDir.
        return (PrintDocumentAdapter.WriteResultCallback) ProxyBuilder.forClass(PrintDocumentAdapter.WriteResultCallback.class)
                .dexCache(dexCacheDir).handler(invocationHandler).build();
    }

    /**
     * Bridge methods called by page script. They run on a WebView background thread and send view
     * work to load_handler; the two counts and the JSON strings they write are read later by the
     * main thread and the workers.
     */
    private class JsXcsInterface {
        private Context mContext;
        public JsXcsInterface(Context context) {
            mContext = context;
        }

        //获取相册图片数量，是否可使用本地图片
        @JavascriptInterface
        public void readwebxcsnum(String str_xcsnum) {
            // An empty count means 0; a numeric count also becomes c_afferent_mbnum, which is
            // saved with a new row.
            if (str_xcsnum.length()>0){
                c_cur_tmp_pnum=Integer.valueOf(str_xcsnum);
                c_afferent_mbnum=c_cur_tmp_pnum;
            }else{
                c_cur_tmp_pnum=0;
            }
            // The batch picker opens from here only for an unsaved book whose reported count is 0
            // or less.
            if (c_afferent_locid.length()>0 || c_cur_tmp_pnum>0){
                //不处理
            }else{
                ImageSelector.builder().useCamera(false).setSingle(false).canPreview(true).setMaxSelectCount(c_cur_tmp_pnum).start(H5xcswebmain.this, 1015);
            }
        }
        //记录当前页
        @JavascriptInterface
        public void readwebxcspage(int xcspage,String xcswd,String xcshd,String xcsfhd) {
            // Stores the page count that enables the PDF menu; the other arguments are not read.
            c_cur_tmp_page=xcspage;
        }

        //获取页面图片参数，保存或生成PDF
        @JavascriptInterface
        public void readwebxcsbl(String imgbl,String imgnys,String imgfms,String ytnys,String tmps) {
            // Numeric tmps and ytnys replace the cover and inner counts, and the filled-slot count
            // is recomputed from them, clamped at zero.
            if (((pubapplication) getApplication()).isNum(tmps)){
                c_afferent_fmnum=Integer.valueOf(tmps);
            }
            if (((pubapplication) getApplication()).isNum(ytnys)){
                c_afferent_nynum=Integer.valueOf(ytnys);
            }
            c_cur_tmp_ynum=c_afferent_fmnum+c_afferent_nynum;
            if (c_cur_tmp_ynum<=0) c_cur_tmp_ynum=0;

            // A pending PDF request consumes the flag and, when the page sent any data, renders it
            // through message 19; nothing is saved.
            if (i_cur_isdownpdf==1){
                //需生成PDF
                i_cur_isdownpdf=0;
                if (imgnys.length()>0 || imgfms.length()>0){
                    c_cur_tmp_nystr=imgnys;
                    c_cur_tmp_fmstr=imgfms;
                    Message message = new Message();
                    message.what = 19;
                    load_handler.sendMessage(message);
                }
            }else {
                //保存本地，也可能是切换保存
                if (imgnys.length() > 0 || imgfms.length() > 0) {
                    // Otherwise the reported strings become current, and a non-empty cover
                    // triggers modifyFm, which leads to a new cover capture.
                    c_cur_tmp_nystr = imgnys;
                    c_cur_tmp_fmstr = imgfms;
                    if (c_cur_tmp_fmstr.length() > 0) {
                        //确保生成封面图片
                        Message message = new Message();
                        message.what = 8;
                        load_handler.sendMessage(message);
                    }
                    SQLiteDatabase db = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
                    String insql = "";
                    Object[] insargs;
                    String tmp_cur_rq = "";
                    // A saved book updates its row; a new book inserts a row with flags '0', the
                    // caller's fields and the current time as both dates.
                    if (c_afferent_locid.length() > 0) {
                        insql = "UPDATE xcs_xclist set cFMCS=?,cImgLists=?,iFmNum=?,iNyNum=? " +
                                "where autoid=?";
                        insargs = new Object[]{imgfms, imgnys, String.valueOf(c_afferent_fmnum), String.valueOf(c_afferent_nynum), c_afferent_locid};
                    } else {
                        tmp_cur_rq = ((pubapplication) getApplication()).GetNowDate(2);
                        insql = "insert into xcs_xclist (cUid,cType,cWXUnionID,cLinkID,cPic,cLocPic,cTitle,cJYMS,cSMUrl,cPrice,cNum,cMBUrl,cFMCS,cImgLists," +
                                "cFlag,cZFFlag,iFmNum,iNyNum,cDGMp3,cDGMBID,cDGCSPZ,cDate,cModiDate,cRemark) " +
                                "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,'0','0',?,?,?,?,?,?,?,'');";
                        insargs = new Object[]{String.valueOf(((pubapplication) getApplication()).c_pub_cur_user), c_afferent_mbtype,
                                String.valueOf(((pubapplication) getApplication()).c_pub_cur_wxunionid),
                                String.valueOf(c_afferent_mbid), c_afferent_mbpic, c_afferent_mbpic,
                                c_afferent_mbtitle, c_afferent_mbyjms,
                                c_afferent_mbsmurl, c_afferent_mbprice,
                                c_afferent_mbnum,
                                c_afferent_mburl, imgfms, imgnys, c_afferent_fmnum, c_afferent_nynum,
                                c_afferent_dgmp3, c_afferent_dgmbid, c_afferent_dgcspz,
                                tmp_cur_rq, tmp_cur_rq};
                    }
                    try {
                        db.execSQL(insql, insargs);
                        // The new row's autoid is found by mbid, creation date and user, and
                        // becomes c_afferent_locid. The cursor must be closed because of the
                        // StrictMode leak policy.
                        if (c_afferent_locid.length()<=0){
                            Cursor tmp_cur = db.rawQuery("select autoid from xcs_xclist where cLinkID=? and cDate=? and  cUid=?",
                                    new String[]{String.valueOf(c_afferent_mbid), tmp_cur_rq, String.valueOf(((pubapplication) getApplication()).c_pub_cur_user)});
                            if (tmp_cur.moveToNext()) {
                                //置为全局变量
                                c_afferent_locid = tmp_cur.getString(0);
                            }
                            tmp_cur.close();
                        }
                    }catch (SQLException sqle) {}
                }
                // A pending after-save action runs instead of ordering: 2 preview, 3 dynamic
                // album, anything else closes the screen.
                if (c_tmp_is_locsave!=0){
                    if (c_tmp_is_locsave==2){
                        //保存到相册
                        c_tmp_is_locsave=0;
                        Message message = new Message();
                        message.what = 12;
                        load_handler.sendMessage(message);
                    }else if (c_tmp_is_locsave==3){
                        //保存到PDF
                        c_tmp_is_locsave=0;
                        Message message = new Message();
                        message.what = 14;
                        load_handler.sendMessage(message);
                    }else {
                        Message message = new Message();
                        message.what = 13;    //切换模板
                        load_handler.sendMessage(message);
                    }
                } else {
                    // Ordering needs every slot filled. A new album is created first; an existing
                    // one uploads when paid, or offers copies when not.
                    if (c_cur_tmp_pnum != 0) {
                        if (c_cur_tmp_pnum <= c_cur_tmp_ynum) {
                            if (cur_web_xcsid.length()<=0) {
                                savewebxcsdata();
                            } else {
                                if (c_afferent_zfflag.equalsIgnoreCase("1")) {
                                    load_Thread(3,0);
                                } else {
                                    Message message = new Message();
                                    message.what = 1;
                                    load_handler.sendMessage(message);
                                    jumpxcsddzf();
                                }
                            }
                        } else {
                            // Missing slots are reported through message 99 with their count as
                            // the picker's limit, e.g. 20 slots and 14 filled allow 6 picks.
                            Message message = new Message();
                            Bundle data = new Bundle();
                            message.what = 99;
                            data.putString("msg_a", "共有" + c_cur_tmp_pnum + "张图片，还有" + (c_cur_tmp_pnum - c_cur_tmp_ynum) + "张图片没替换，请先替换所有图片才能生成订单！");
                            data.putInt("msg_f", (c_cur_tmp_pnum - c_cur_tmp_ynum));
                            message.setData(data);
                            load_handler.sendMessage(message);
                        }
                    } else {
                        Message message = new Message();
                        Bundle data = new Bundle();
                        message.what = 99;
                        data.putString("msg_a", "共有" + c_cur_tmp_pnum + "张图片，还有" + (c_cur_tmp_pnum - c_cur_tmp_ynum) + "张图片没替换，请先替换所有图片才能生成订单！");
                        data.putInt("msg_f", (c_cur_tmp_pnum - c_cur_tmp_ynum));
                        message.setData(data);
                        load_handler.sendMessage(message);
                    }
                }
            }
        }
    }

    //搜索本地图片
    class Search_locimg extends Thread {
        /**
         * Fills every slot from the gallery on a background thread and reports through message 9.
         * It keeps a date cursor so that repeated presses move through the gallery.
         */
        public void run() {
            c_pic_lists = "";
            String stxcssql = "", stxcsmc = "";
            // The cursor on entry is kept, so that a short first result can be completed by a
            // second query without the date filter.
            String tmp_xcsset_date = s_tmp_xcsset_date;
            String[] stxcsAry = {"image/jpeg", "image/png", ((pubapplication) getApplication()).s_xcsset_size, "" + ((pubapplication) getApplication()).s_xcsset_width, "" + ((pubapplication) getApplication()).s_xcsset_height};
            // JPEG and PNG images above the size, width and height thresholds from the
            // application's settings. When a date longer than 7 characters is stored, only images
            // on the s_xcsset_rqfh side of it are taken.
            if (s_tmp_xcsset_date.length() > 7) {
                stxcssql = "(mime_type=? or mime_type=? ) and (_size > ? ) and (width >= ? ) and (height >= ? ) and (date_modified " + ((pubapplication) getApplication()).s_xcsset_rqfh + " ? )";
                stxcsmc = "date_modified";
                stxcsAry = new String[]{"image/jpeg", "image/png", ((pubapplication) getApplication()).s_xcsset_size, "" + ((pubapplication) getApplication()).s_xcsset_width, "" + ((pubapplication) getApplication()).s_xcsset_height, s_tmp_xcsset_date};
            } else {
                stxcssql = "(mime_type=? or mime_type=? ) and (_size > ? ) and (width >= ? ) and (height >= ? )";
                stxcsmc = "date_modified";
            }
            Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.DATE_MODIFIED,
                    MediaStore.Images.Media.WIDTH,
                    MediaStore.Images.Media.HEIGHT,
                    MediaStore.Images.Media.DISPLAY_NAME
            };
            Cursor cur = null;
            // Before API 29 the limit is appended to the sort order. From API 29 the sort column,
            // direction and limit go into a query Bundle; both forms ask for at most
            // c_cur_tmp_pnum rows.
            if (Build.VERSION.SDK_INT < 29) {
                cur = getContentResolver().query(mImageUri, projection, stxcssql, stxcsAry, stxcsmc + " " + ((pubapplication) getApplication()).s_xcsset_asc + " Limit " + c_cur_tmp_pnum);
            } else {
                Bundle queryArgs = new Bundle();
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, stxcssql);
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, stxcsAry);
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{"date_modified"});
                if (((pubapplication) getApplication()).s_xcsset_asc.equalsIgnoreCase("desc")) {
                    queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING); //降序
                } else {
                    queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_ASCENDING); //0为升序，1则为降序。
                }
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, c_cur_tmp_pnum);
                cur = getContentResolver().query(mImageUri, projection, queryArgs, null);
            }

            if (cur != null) {
                // Extract image details.
                int tmp_pnum = cur.getCount();
                // Each row adds a width__height__path; entry and fills one more slot; the last
                // row's date_modified becomes the cursor for the next run.
                while (cur.moveToNext()) {
                    String imgUrl = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.DATA));
                    String imgwidth = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.WIDTH));
                    String imgheight = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                    c_pic_lists += imgwidth + "__" + imgheight + "__" + imgUrl + ";";
                    c_cur_tmp_ynum++;
                    s_tmp_xcsset_date = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                }
                cur.close();
                // More than one image found marks the book as edited, so closing asks whether to
                // save.
                if (tmp_pnum > 1) {
                    c_tmp_is_editflag = true;
                }
                String tmp_send1 = "";
                String tmp_send2 = "0";
                // A short result clears the cursor. If a date filter had been applied, a second
                // query without it fetches only the shortfall.
                if (tmp_pnum < c_cur_tmp_pnum) {
                    s_tmp_xcsset_date = "";
                    //重新查找少的
                    int tmp_pnum1 = 0;
                    // Example: 20 slots and 14 found with the date filter query for 6 more;
                    // finding only 3 reports 17 and leaves the cursor empty.
                    if (tmp_xcsset_date.length() > 0) {
                        String stxcssql1 = "";
                        String[] stxcsAry1 = {"image/jpeg", "image/png", ((pubapplication) getApplication()).s_xcsset_size, "" + ((pubapplication) getApplication()).s_xcsset_width, "" + ((pubapplication) getApplication()).s_xcsset_height};
                        stxcssql1 = "(mime_type=? or mime_type=? ) and (_size > ? ) and (width >= ? ) and (height >= ? )";
                        Cursor cur1 = null;
                        if (Build.VERSION.SDK_INT < 29) {
                            cur1 = getContentResolver().query(mImageUri, projection, stxcssql1, stxcsAry1, stxcsmc + " " + ((pubapplication) getApplication()).s_xcsset_asc + " Limit " + (c_cur_tmp_pnum - tmp_pnum));
                        } else {
                            Bundle queryArgs1 = new Bundle();
                            queryArgs1.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, stxcssql1);
                            queryArgs1.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, stxcsAry1);
                            queryArgs1.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{"date_modified"});
                            if (((pubapplication) getApplication()).s_xcsset_asc.equalsIgnoreCase("desc")) {
                                queryArgs1.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING); //降序
                            } else {
                                queryArgs1.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_ASCENDING); //0为升序，1则为降序。
                            }
                            queryArgs1.putInt(ContentResolver.QUERY_ARG_LIMIT, c_cur_tmp_pnum - tmp_pnum);
                            cur1 = getContentResolver().query(mImageUri, projection, queryArgs1, null);
                        }
                        if (cur1 != null) {
                            // Extract image details.
                            tmp_pnum1 = cur1.getCount();
                            while (cur1.moveToNext()) {
                                String imgUrl = cur1.getString(cur1.getColumnIndex(MediaStore.Images.Media.DATA));
                                String imgwidth = cur1.getString(cur1.getColumnIndex(MediaStore.Images.Media.WIDTH));
                                String imgheight = cur1.getString(cur1.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                                c_pic_lists += imgwidth + "__" + imgheight + "__" + imgUrl + ";";
                                c_cur_tmp_ynum++;
                                s_tmp_xcsset_date = cur1.getString(cur1.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                            }
                            if (tmp_pnum1 < (c_cur_tmp_pnum - tmp_pnum)) {
                                s_tmp_xcsset_date = "";    //没有更多图片，置为空
                            }
                            cur1.close();
                        }
                    }
                    // The summary states either how many were replaced when images ran short, or
                    // that all slots were replaced.
                    if (c_cur_tmp_pnum > (tmp_pnum + tmp_pnum1)) {
                        tmp_send1 = "总共有" + c_cur_tmp_pnum + "张图片，只替换了" + (tmp_pnum + tmp_pnum1) + "张图片(符合条件的图片不足，可以返回列表，点击“设置”查看过滤条件)。";
                    } else {
                        tmp_send1 = "全部替换，共替换了" + c_cur_tmp_pnum + "张图片。";
                    }
                } else {
                    tmp_send1 = "全部替换，共替换了" + c_cur_tmp_pnum + "张图片。";
                    // Only a first query that filled every slot sets msg_b to "1", which keeps the
                    // batch button available for the next press.
                    tmp_send2 = "1";
                }

                // No message is sent when the gallery query returns null.
                Message message = new Message();
                Bundle data = new Bundle();
                message.what = 9;
                data.putString("msg_a", tmp_send1);
                data.putString("msg_b", tmp_send2);
                message.setData(data);
                load_handler.sendMessage(message);
            }
        }
    }

    /**
     * Required by the listener interface; only progress changes are handled.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Required by the listener interface; the last progress value was already applied in
     * onProgressChanged.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
