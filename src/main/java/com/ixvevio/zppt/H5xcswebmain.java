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

public class H5xcswebmain extends LanBaseActivity implements SeekBar.OnSeekBarChangeListener{
    private WebView mWebmainView = null;					//浏览器地址控制
    private WebView mWeViewFM = null;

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
    TextView txt_h5xcswebmain_sc;
    RelativeLayout rlay_h5xcswebmain_yjth;
    ImageView img_h5xcswebmain_yjthclose;
    Button btn_h5xcswebmain_yjth;
    TextView txt_h5xcswebmain_dhcd_b;
    TextView txt_h5xcswebmain_dhcd_e;
    TextView txt_h5xcswebmain_dhcd_a;
    TextView txt_H5xcswebmain_title;
    TextView txt_h5xcswebmain_font_wz;
    TextView txt_h5xcswebmain_font_size;
    TextView txt_h5xcswebmain_font_color;
    InputMethodManager tmp_cur_imm;//@手机输入软件面板管理
    Dialog d_hint_dialog;
    Dialog d_cur_dialog;
    private WebView mWebViewPDF = null;					//PDF连接预览处理
    private ProgressDialog progressDialog;				//显示进度条
    private PrintDocumentAdapter webPrintAdapter;		//打印页面设置
    private ParcelFileDescriptor webPDFdescriptor;		//打印返回
    private PageRange[] webPDFranges;					//设置页码范围

    private File dexCacheFile;

    private int c_tmp_spset_font_wz=0;
    private String c_tmp_spset_font_size="";
    private String c_tmp_spset_font_color="";
    private String SD_PICFILE_FM="";
    private int c_cur_tmp_pnum=0;
    private int c_cur_tmp_page=0;
    private int c_cmp_tmp_yjscnum=0;
    private int c_cur_tmp_ynum=0;
    private int c_sel_picwidth=0;
    private int c_sel_picheight=0;
    private String s_tmp_xcsset_date="";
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
    private String c_afferent_fmjson="";
    private int c_afferent_mbnum=0;				//作品创建数量
    private int c_afferent_fmnum=0;				//模板底板页底数量
    private int c_afferent_nynum=0;				//模板内页底数量
    private String c_afferent_scflag="0";		//模板是否为本人所上传
    private String c_afferent_zfflag="0";		//模板是否已经购买
    private String c_afferent_dgmbid="";		//订购作品所使用的模板ID
    private String c_afferent_dgmp3="";			//订购作品所使用的背景音乐
    private String c_afferent_dgcspz="";		//订购作品所用的配置参数
    private String c_cur_tmp_fmstr="";
    private String c_cur_tmp_nystr="";
    private String c_cmp_tmp_locpiclist="";
    private String c_tmp_img_locstr="http://androidimg_";
    private String cur_hl_txt_color="";
    private String cur_hl_txt_align="";
    private String cur_hl_txt_size="";
    private String cur_hl_txt_lineH="";
    private int cur_hl_type=0;
    private String cur_hl_itemid="";
    private String cur_tmp_itemid="99999999";
    private String cur_tmp_idflag="";
    private String cur_hl_pageid = "0";
    private String cur_hl_page = "1";
    private String cur_hl_width = "400";
    private String cur_hl_height = "400";
    private String cur_hl_txt = "";
    private String cur_web_mbcode = "";		//原始模板ID
    private String cur_web_xcsid = "";		//当前相册书
    List<String> tmppic_list=new ArrayList<String>();	//暂存本地列表图片
    /**
     * Set while editing in upload mode.
     */
    private boolean c_tmp_is_scflag=false;	//当前是否为上传编辑模式
    private boolean c_tmp_is_editflag=false;
    private boolean c_tmp_ismodi_picflag=false;	//当前是否为编辑模式
    private boolean c_tmp_isapagedxfalg=false;	//当前是否为大小页模板
    private boolean c_tmp_iseditfalg=false;		//当前是否是编辑过相册
    private boolean c_tmp_is_dtuptxt=false;		//是否为动态上传处理
    private boolean c_cur_ischunqx=false;		//是否为朋友圈模板
    private int c_tmp_is_locsave=0;
    private int tmp_cur_isuploading=0;
    private int i_cur_isdownpdf=0;
    /**
     * This starts at -1, and case 19 treats -1 as the per-page wait mode.
     */
    private int i_cur_isallpdf=-1;
    private String c_tmp_pdf_file="";			//pdf预览地址
    private String c_tmp_pdf_url="";			//pdf连接地址
    private int i_tmp_pdf_error=0;				//pdf错误标识
    private float i_tmp_moren_w=420;
    private float i_tmp_moren_h=595;
    private View loadshowFramelayout = null;	//自定义通用加载等待界面
    private View loadshowFrameImagelayout = null;  //自定义通用加载等待界面

    /**
     * These request codes have to stay distinct, because results are told apart only by their
     * code.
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

    private String tmp_url_xcs_edit="/cjapi/readdatahelp.php?xcs_edit=";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before super.onCreate and setContentView;
        // asking for it once content exists makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.h5xcswebmain);

        // The thread policy only logs disk and network use on the main thread; unlike the VM
        // policy below, it never stops the app.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads().detectDiskWrites().detectNetwork()
                .penaltyLog().build());
        // penaltyDeath ends the whole process as soon as a SQLite object is found leaked, so every
        // cursor or database opened from this screen must be closed.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .penaltyLog().penaltyDeath().build());

        //得到上一个activity传过来的参数，进行必要处理
        Bundle bundle = this.getIntent().getExtras();
        // Each extra comes from the calling activity under its own c_go_ key. Missing string
        // extras arrive as null, and missing int extras arrive as 0.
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

        // The total page count is the base pages plus the inner pages, for example 2 + 10 = 12. It
        // is kept at zero or above because case 19 multiplies it into a wait time.
        c_cur_tmp_ynum= c_afferent_fmnum + c_afferent_nynum;
        if(c_cur_tmp_ynum<0){
            c_cur_tmp_ynum = 0;
        }
        // A missing album id becomes an empty string so later string use does not meet null.
        if(cur_web_xcsid == null){
            cur_web_xcsid = "";
        }

        s_tmp_xcsset_date = ((pubapplication)getApplication()).s_xcsset_date;

        // 只有创建者本人(或未指定创建者)才能查看或编辑
        if((c_afferent_user.length() == 0) || ((c_afferent_user.length() > 0) &&
                (c_afferent_user.equalsIgnoreCase(((pubapplication)getApplication()).c_pub_cur_user)))){
            //初始化必要变量及控件
            onInit();
            load_Thread(2, 1);
        }else{
            ((pubapplication) getApplication()).showpubToast("对不起，该相册书不是您创建的(创建者会员号："+c_afferent_user+")，无法查看或编辑！");
            this.finish();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler load_handler = new Handler(){
        public void handleMessage(Message msg) {
            String tmp_msg_a;				//处理各种返回文字
            String tmp_msg_b;
            switch (msg.what) {
                case 1:
                    // The dialog is hidden, not dismissed, so the same instance can be shown again
                    // by case 11. Touch-outside cancelling is switched back on for later use.
                    if (progressDialog.isShowing()){
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.hide();
                    }
                    closeloadshowpar(false,0);
                    break;
                case 2:
                    //读取web页面页底及内页
                    readweburl();
                    readimgjson(c_afferent_fmjson,c_afferent_imglists);
                    break;
                case 4:
                    //保存本地数据
                    if(msg.getData().getBoolean("msg_a", false)){
                        savelocdata();
                    }else{
                        ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_wriszc));
                    }
                    closeloadshowpar(false,0);
                    break;
                case 7:
                    //显示图片底板
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            webfmdraw();
                        }
                    }, 1000);
                    break;
                case 8:
                    // The values are placed inside single quotes in the script, so they must not
                    // hold an unescaped single quote, or the JavaScript call fails to parse.
                    mWeViewFM.loadUrl("javascript:modifyFm('"+c_tmp_img_locstr+"','"+c_cur_tmp_fmstr+"');");
                    break;
                case 9:
                    //系统图片返回页底
                    mWebmainView.loadUrl("javascript:htmlRd.replaceAll('"+c_pic_lists+"');");
                    // The loading view is closed after a 2000 ms delay instead of at once.
                    closeloadshowpar(false,2000);
                    tmp_msg_a = msg.getData().getString("msg_a");
                    // An empty msg_a means there is nothing to tell the user, so no toast is
                    // shown.
                    if(tmp_msg_a.length()>0){
                        ((pubapplication) getApplication()).showpubToast(tmp_msg_a);
                    }
                    tmp_msg_b = msg.getData().getString("msg_b");
                    // Only a msg_b of "1" shows the replace-all bar with its close icon. Any other
                    // value leaves the bar as it was.
                    if(tmp_msg_b.equalsIgnoreCase("1")){
                        btn_h5xcswebmain_yjth.setText(getResources().getString(R.string.xcs_hypzp));
                        btn_h5xcswebmain_yjth.setBackgroundResource(R.drawable.main_btn_c02);
                        rlay_h5xcswebmain_yjth.setVisibility(View.VISIBLE);
                        img_h5xcswebmain_yjthclose.setVisibility(View.VISIBLE);
                    }
                    break;
                case 10:
                    tmp_msg_a = msg.getData().getString("msg_a");
                    mWebmainView.loadUrl("javascript:htmlRd.updateState('"+tmp_msg_a+"');");
                    break;
                case 11:
                    //显示进度条
                    tmp_msg_a = msg.getData().getString("msg_a");
                    // A null dialog is skipped here, whereas other cases call isShowing without a
                    // check, so progressDialog must be set before those messages come.
                    if(progressDialog != null){
                        progressDialog.setMessage(tmp_msg_a);
                        // While work is running, a touch outside must not cancel the progress
                        // dialog. The cases that hide it turn cancelling back on.
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();
                    }
                    break;
                case 12:
                    callwebtwourl();
                    break;
                case 13:
                    closepub();
                    break;
                case 14:
                    readimgjson(c_cur_tmp_fmstr,c_cur_tmp_nystr);
                    // The image lists are read before the order info, and the dialog is hidden
                    // only after both have run.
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
                    // The PDF page type is set in the page first, and printing comes only after
                    // the delay above so the pages can render.
                    mWebViewPDF.loadUrl("javascript:pdfType("+i_cur_isallpdf+",'" + c_cur_tmp_fmstr + "','" + c_cur_tmp_nystr + "');");
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            printPDFFile(mWebViewPDF);
                        }
                    }, itmpwait);
                    break;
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
                    // msg_f picks how the result is shown. A value of 1 means a toast, then the
                    // upload name is refreshed and the second URL is reloaded. A value of 2 means
                    // a toast only. Any other value opens a blocking hint dialog.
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
                case 99:
                    //关闭进度条并提示选择图片
                    if (progressDialog.isShowing()){
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.hide();
                    }
                    closeloadshowpar(false,0);

                    tmp_msg_a = msg.getData().getString("msg_a");
                    // msg_f here is the largest number of pictures the user may pick. It is final
                    // so the click listener can capture it.
                    final int tmp_xml99f = msg.getData().getInt("msg_f");
                    d_hint_dialog = new AlertDialog.Builder(H5xcswebmain.this)
                            .setTitle(R.string.hint_title)	//标题
                            .setMessage(tmp_msg_a)
                            .setPositiveButton(R.string.queren_btn,new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The multi-select picker opens without the camera and with
                                    // preview on. The result comes back to onActivityResult under
                                    // REQUEST_CODE_MORE_PIC.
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

}
