package com.ixvevio.zppt;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.MMAlert;
import com.ixvevio.zppt.tools.SingleTouchView;
import com.ixvevio.zppt.tools.VideoView;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ClipSYSP extends LanBaseActivity implements SeekBar.OnSeekBarChangeListener{
    SeekBar sbar_clipsysp_font_size,sbar_clipsysp_font_wz,sbar_clipsysp_yd_size,sbar_clipsysp_ys_size,sbar_clipsysp_js_size,sbar_clipsysp_picjd;
    TextView txt_clipsysp_font_size,txt_clipsysp_font_wz,txt_clipsysp_yd_size,txt_clipsysp_ys_size,txt_clipsysp_js_size,txt_clipsysp_font_color,txt_clipsysp_mp3_hint,txt_clipsysp_txlhint;
    ImageView img_clipsysp_bg;
    RelativeLayout clipsysp_RLayout;
    Button btn_clipsysp_selpic;
    EditText edt_framedtxspsy_jqb,txt_clipsysp_edit;
    FrameLayout flay_clipsysp_txt,flay_clipsysp_txlhint;
    private String cur_hl_txt_fontkey = "",cur_hl_txt_fontly = "";
    private String tmp_sypic = "",tmp_syjiapic = "",tmp_syvedio = "",tmp_syjiavedio = "",tmp_novedio = "",tmp_oldnovedio = "",tmp_hbvedio = "";
    private String tmp_sp_outname = "",tmp_mp3name = "";
    List<String> font_list = new ArrayList<>();
    private ProgressDialog progressDialog;
    private View dtxspsyFramelayout = null,usershareFramelayout = null,qxsqhowFramelayout=null,loadshowFramelayout=null;
    RadioButton chk_framedtxspsy_yd_gd,chk_framedtxspsy_yd_lr,chk_framedtxspsy_yd_rl,chk_framedtxspsy_yd_td,chk_framedtxspsy_yd_dt;
    CheckBox chk_framedtxspsy_qyset,chk_framedtxspsy_hbset;
    FontsAdapter adapter_fonts;
    Receiver_SYFonts down_receiver;
    InputMethodManager tmp_cur_imm;
    ArrayList<String> tmp_list=new ArrayList<>();
    private IWXAPI weixin_api;
    private String c_cur_vediopath = "",SD_CARD_PICPATH = "";
    List<String> m_loc_list_txtsy = new ArrayList<>();
    private int m_cur_symove = 0,m_cur_txt_num = 0;
    private int c_tmp_spset_font_wz = 400,c_tmp_spset_font_size = 40,c_tmp_spset_yd_size = 80,c_tmp_spset_ys_size = 0,c_tmp_spset_js_size = 0;
    private String c_tmp_spset_font_color = "#000000";
    private String c_tmp_yyjq_time_a = "0",c_tmp_yyjq_time_b = "10";
    String c_cur_gif_webpic = "",c_cur_gif_pic = "";
    float c_cur_gif_scale = 0,c_cur_vdo_scale = 0;
    String tmp_cur_spsy_url = "";
    String c_afferent_url = "",c_afferent_old_url = "";
    int c_afferent_lb = 1,c_afferent_fs = 1,c_tmp_ffmpeg_num = 1;
    int c_tmp_splefttop_cz = 40;//长图片超出红框范围的大小
    private String c_afferent_price = "0";
    private Boolean c_afferent_flag = false,c_press_isflag=true;//c_press_isflag 是否禁止拖动音乐seekbar;
    RelativeLayout.LayoutParams m_lp;//布局参数
    private boolean c_cur_ischunqx = false;
    boolean c_tmp_qsyfx_falg = false;//false 显示分享；
    DisplayMetrics c_pub_dm;//手机竖屏宽高
    String c_cur_videoplay_url = "";
    private VideoView mVideoView_sp;//视频播放
    private MediaController mMediaCtrl_sp;  //播放的视频源
    String c_sp_rotation = "",c_sp_framerate = "25";
    List<Bitmap> tmp_sp_framelist = new ArrayList<>();
    boolean tmp_sp_frame_flag = true;
    int i_sp_duration = 10,i_sp_width = 0,i_sp_height = 0,i_fd_width = 0,i_fd_height = 0,i_vdo_width = 0,i_vdo_height = 0;
    float f_bl_w = 1,f_rlaysp_h = 1;//转换centerCrop比例
    private Bitmap m_tmp_Bitmap;//等比放大后的背景图合成透明水印后的图；
    private List<SingleTouchView> singleList;
    SingleTouchView SingleTouchView;
    private String SD_CARD_PNGFILE = "";
    boolean c_tmp_noffmpeg_flag = true;
    private final int REQUEST_CODE_SYS_PIC = 1004;
    private final int REQUEST_CODE_PICK_PIC = 1005;
    private final int RETURN_VIDEO_CODE = 1006;
    private final int REQUEST_PIC_CODE = 1007;
    private final int REQUEST_CODE_PICK_GIFPIC = 1008;
    private final int RETURN_CODE_MBQJ = 1009;
    private final int RETURN_CODE_MP3 = 1010;
    private final int REQUEST_CODE_PICK_SP = 1011;
    private final int PERMISSION_WRITE_CODE_B = 1012;
    private final int PERMISSION_WRITE_CODE_C = 1013;
    int iii = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Keeps the screen on during long ffmpeg jobs, since the progress text tells users not to
        // lock the screen.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 		//屏幕保持开启[屏幕常亮]
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.clipsysp);
        if (Build.VERSION.SDK_INT >= 9) {
            // StrictMode logs disk and network use on the main thread. A leaked SQLite object
            // kills the process.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
        }
        Bundle extras = getIntent().getExtras();	// 读取初始值
        c_afferent_url = extras.getString("c_go_url");//本地文件路径
        c_afferent_lb = extras.getInt("c_go_lb");//1为视频  2为图片；
        c_afferent_fs = extras.getInt("c_go_fs");//1为添加水印或gif动画；2为去水印；
        c_afferent_price = extras.getString("c_go_price");
        c_afferent_flag = extras.getBoolean("c_go_flag");
        c_afferent_old_url = c_afferent_url;
        onInit();//初始化
        // A passed-in path opens directly once storage permission is granted. Without one, a
        // picker opens, or the add button is shown when permission is missing.
        if (c_afferent_url.length()>1) {
            if(StoragePermissionCompat.checkLegacyWritePermission(this)!= PackageManager.PERMISSION_GRANTED){
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.qx_write_title))
                        .setMessage(getResources().getString(R.string.qx_write_message))
                        .setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                qxsqhowFramelayout.setVisibility(View.VISIBLE);
                                ActivityCompat.requestPermissions(ClipSYSP.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_WRITE_CODE_C);
                            }
                        }).setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).create();
                alertDialog.show();
                alertDialog.setCanceledOnTouchOutside(false);
            } else {
                if (c_afferent_lb==2){
                    readpicshow(c_afferent_url);
                }else{
                    load_Thread(1,1);//加载视频预览
                }
            }
        } else {
            if (c_cur_ischunqx) {
                if (c_afferent_lb==2){
                    ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(this, REQUEST_PIC_CODE);
                }else{
                    Intent intent = new Intent();
                    intent.setClass(ClipSYSP.this, Listmp4Loc.class);
                    startActivityForResult(intent, RETURN_VIDEO_CODE);
                }
            }else{
                btn_clipsysp_selpic.setVisibility(View.VISIBLE);
                flay_clipsysp_txlhint.setVisibility(View.GONE);
            }
        }
        if (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") || ((pubapplication)getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")) {
            c_tmp_qsyfx_falg = true;
        }else{
            Random random = new Random();
            // Values 1..5. Only 2 leaves the flag false, so non-VIP users see the share panel
            // after a job 1 time in 5.
            int i = random.nextInt(5) + 1;  //范围是1~5
            if (i != 2) {//有几率弹出
                c_tmp_qsyfx_falg = true;
            }
        }
    }
    private void onInit(){
        if(StoragePermissionCompat.checkLegacyWritePermission(this)!= PackageManager.PERMISSION_GRANTED){
                    c_cur_ischunqx = false;
        }else{
            c_cur_ischunqx = true;
            ((pubapplication)getApplication()).addsdquanxian(1);
        }
        ((pubapplication)getApplication()).c_cur_web_imgurl="";
        weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
        RelativeLayout photoRLayout = findViewById(R.id.clipsysp_Rlayout);
        //加载动画画面
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        photoRLayout.addView(loadshowFramelayout, -1, -1);
        loadshowFramelayout.setVisibility(View.GONE);
        //添加动图加载水印
        dtxspsyFramelayout = super.getLayoutInflater().inflate(R.layout.framexdtspsy, null);
        photoRLayout.addView(dtxspsyFramelayout, -1, -1);
        dtxspsyFramelayout.setVisibility(View.GONE);
        onDTXSPSYInit();
        //分享
        usershareFramelayout = super.getLayoutInflater().inflate(R.layout.frameuseryszcshow, null);
        photoRLayout.addView(usershareFramelayout, -1, -1);
        usershareFramelayout.setVisibility(View.GONE);
        onFrameShareInit();
        //权限申请
        qxsqhowFramelayout = super.getLayoutInflater().inflate(R.layout.frameqxsqhow, null);
        photoRLayout.addView(qxsqhowFramelayout, -1, -1);
        qxsqhowFramelayout.setVisibility(View.GONE);
        c_pub_dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(c_pub_dm);
        // Default text width is the screen width minus 60 px.
        c_tmp_spset_font_wz = (c_pub_dm.widthPixels - 60);
        // Half the zoom-icon width, minus 1, is how far each watermark view extends past its
        // visible frame. For example, a 48 px icon gives 23. All coordinate mapping adds or
        // subtracts this.
        c_tmp_splefttop_cz = getDrawable(R.drawable.st_zoom_icon).getIntrinsicWidth()/2-1;
        c_cur_vediopath = ((pubapplication)getApplication()).VIDEO_TEMP_MYPATH;
        SD_CARD_PICPATH = ((pubapplication)getApplication()).PIC_TEMP_MYPATH;
        SD_CARD_PNGFILE = SD_CARD_PICPATH +((pubapplication)getApplication()).c_pub_cur_user+ "_spsypic_tmp.png";
        tmp_sypic = ((pubapplication)getApplication()).c_pub_cur_user+"_sypic.png";
        tmp_syjiapic = ((pubapplication)getApplication()).c_pub_cur_user+"_syjiapic.png";
        tmp_syvedio = ((pubapplication)getApplication()).c_pub_cur_user+"_syvedio.mp4";
        tmp_syjiavedio = ((pubapplication)getApplication()).c_pub_cur_user+"_syjiavedio.mp4";
        tmp_novedio = ((pubapplication)getApplication()).c_pub_cur_user+"_qsynovedio.mp4";
        tmp_oldnovedio = ((pubapplication)getApplication()).c_pub_cur_user+"_yspnovedio.mp4";
        tmp_mp3name = ((pubapplication)getApplication()).c_pub_cur_user+"_qsytmp_mp3name.mp3";
        down_receiver = new Receiver_SYFonts();
        IntentFilter intentFilter_down = new IntentFilter();
        intentFilter_down.addAction("android.intent.action.drawboard_fonts");
        // Android 13+ requires an explicit export flag. NOT_EXPORTED limits the font broadcast to
        // this app.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(down_receiver, intentFilter_down,RECEIVER_NOT_EXPORTED);
        }else
            registerReceiver(down_receiver, intentFilter_down);
        progressDialog = new ProgressDialog(ClipSYSP.this);
        progressDialog.setTitle(null);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        // Back during a job cancels all ffmpeg sessions and closes the dialog.
                        // Otherwise back is passed on.
                        FFmpegKit.cancel();
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.dismiss();
                        return true;
                    }else{
                        return false;
                    }
                }else{
                    return false;
                }
            }
        });
        tmp_cur_imm =  (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        m_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        img_clipsysp_bg =  findViewById(R.id.img_clipsysp_bg);
        singleList = new ArrayList<>();
        clipsysp_RLayout = findViewById(R.id.clipsysp_RLayout);
        clipsysp_RLayout.setLongClickable(true);
        btn_clipsysp_selpic = findViewById(R.id.btn_clipsysp_selpic);
        btn_clipsysp_selpic.setVisibility(View.GONE);
        if (c_afferent_lb==2){
            btn_clipsysp_selpic.setText("添加图片");
        }else{
            btn_clipsysp_selpic.setText("添加视频");
        }
        btn_clipsysp_selpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (c_afferent_lb==2){
                    ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(ClipSYSP.this, REQUEST_PIC_CODE);
                }else {
                    if(StoragePermissionCompat.checkLegacyWritePermission(ClipSYSP.this)!= PackageManager.PERMISSION_GRANTED){
                        AlertDialog alertDialog = new AlertDialog.Builder(ClipSYSP.this)
                                .setTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.qx_write_title))
                                .setMessage(getResources().getString(R.string.qx_write_message))
                                .setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        qxsqhowFramelayout.setVisibility(View.VISIBLE);
                                        ActivityCompat.requestPermissions(ClipSYSP.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_WRITE_CODE_C);
                                    }
                                }).setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }).create();
                        alertDialog.show();
                        alertDialog.setCanceledOnTouchOutside(false);
                    }else{
                        Intent intent = new Intent();
                        intent.setClass(ClipSYSP.this, Listmp4Loc.class);
                        startActivityForResult(intent, RETURN_VIDEO_CODE);
                    }
                }
            }
        });
        TextView syTextView=findViewById(R.id.txt_clipsysp_title);
        TextView addTextView=findViewById(R.id.txt_clipsysp_add);
        TextView saveTextView=findViewById(R.id.txt_clipsysp_save);
        sbar_clipsysp_picjd = findViewById(R.id.sbar_clipsysp_picjd);
        if (c_afferent_lb==1) {
            sbar_clipsysp_picjd.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (tmp_sp_framelist != null) {
                        try {
                            // progress indexes the thumbnail list directly, because its max is
                            // list size - 1. A progress outside the list throws and is ignored.
                            if (tmp_sp_framelist.size() > 0 && tmp_sp_framelist.get(progress) != null)
                                img_clipsysp_bg.setImageBitmap(tmp_sp_framelist.get(progress));
                        }catch (Exception e6){}
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Thumbnails are built only once, on the first drag, on a worker thread.
                    if (tmp_sp_frame_flag) {
                        tmp_sp_frame_flag = false;
                        if (tmp_sp_framelist.size() == 0) {
                            ((pubapplication) getApplication()).showpubToast("正在加载缩率图，请稍等...");
                            load_Thread(2, 1);
                        }
                    }
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

            });
            sbar_clipsysp_picjd.setVisibility(View.VISIBLE);
        }else{
            sbar_clipsysp_picjd.setVisibility(View.GONE);
        }
        flay_clipsysp_txt = findViewById(R.id.flay_clipsysp_txt);//文字水印背景
        flay_clipsysp_txt.setVisibility(View.GONE);
        //大小
        sbar_clipsysp_font_wz = findViewById(R.id.sbar_clipsysp_font_wz);
        sbar_clipsysp_font_wz.setOnSeekBarChangeListener(this);
        txt_clipsysp_font_wz = findViewById(R.id.txt_clipsysp_font_wz);
        sbar_clipsysp_font_size = findViewById(R.id.sbar_clipsysp_font_size);
        sbar_clipsysp_font_size.setOnSeekBarChangeListener(this);
        txt_clipsysp_font_size = findViewById(R.id.txt_clipsysp_font_size);
        //颜色
        txt_clipsysp_font_color = findViewById(R.id.txt_clipsysp_font_color);
        TextView txt_tmp = findViewById(R.id.txt_clipsysp_font_black);
        txt_tmp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_clipsysp_font_color.setText("黑色");
                txt_clipsysp_font_color.setTextColor(getResources().getColor(R.color.white_n));
                c_tmp_spset_font_color = "#000000";
            }
        });
        txt_tmp = findViewById(R.id.txt_clipsysp_font_white);
        txt_tmp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_clipsysp_font_color.setText("白色");
                txt_clipsysp_font_color.setTextColor(getResources().getColor(R.color.black));
                c_tmp_spset_font_color = "#ffffff";
            }
        });
        txt_tmp = findViewById(R.id.txt_clipsysp_font_red);
        txt_tmp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_clipsysp_font_color.setText("红色");
                txt_clipsysp_font_color.setTextColor(getResources().getColor(R.color.red));
                c_tmp_spset_font_color = "#ff0000";
            }
        });
        txt_tmp = findViewById(R.id.txt_clipsysp_font_orange);
        txt_tmp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_clipsysp_font_color.setText("橙色");
                txt_clipsysp_font_color.setTextColor(getResources().getColor(R.color.orange));
                c_tmp_spset_font_color = "#ff7a00";
            }
        });
        txt_tmp = findViewById(R.id.txt_clipsysp_font_yellow);
        txt_tmp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_clipsysp_font_color.setText("黄色");
                txt_clipsysp_font_color.setTextColor(getResources().getColor(R.color.yellow));
                c_tmp_spset_font_color = "#ffff00";
            }
        });
        txt_tmp = findViewById(R.id.txt_clipsysp_font_green);
        txt_tmp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_clipsysp_font_color.setText("绿色");
                txt_clipsysp_font_color.setTextColor(getResources().getColor(R.color.green));
                c_tmp_spset_font_color = "#00ff00";
            }
        });
        txt_tmp = findViewById(R.id.txt_clipsysp_font_cyan);
        txt_tmp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_clipsysp_font_color.setText("青色");
                txt_clipsysp_font_color.setTextColor(getResources().getColor(R.color.teal));
                c_tmp_spset_font_color = "#00FFFF";
            }
        });
        txt_tmp = findViewById(R.id.txt_clipsysp_font_blue);
        txt_tmp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_clipsysp_font_color.setText("蓝色");
                txt_clipsysp_font_color.setTextColor(getResources().getColor(R.color.blue));
                c_tmp_spset_font_color = "#0000ff";
            }
        });
        txt_tmp = findViewById(R.id.txt_clipsysp_font_purple);
        txt_tmp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_clipsysp_font_color.setText("紫色");
                txt_clipsysp_font_color.setTextColor(getResources().getColor(R.color.purple));
                c_tmp_spset_font_color = "#ff00ff";
            }
        });
        txt_tmp = findViewById(R.id.txt_clipsysp_font_grey);
        txt_tmp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_clipsysp_font_color.setText("灰色");
                txt_clipsysp_font_color.setTextColor(getResources().getColor(R.color.grey));
                c_tmp_spset_font_color = "#666666";
            }
        });
        //字体
        TextView txt_clipsysp_font_hint = findViewById(R.id.txt_clipsysp_font_hint);
        ListView listV_clipsysp_font = findViewById(R.id.listV_clipsysp_font);
        adapter_fonts = new FontsAdapter(this, listV_clipsysp_font);
        listV_clipsysp_font.setAdapter(adapter_fonts);
        webfontsdatatoxml();
        //输入文字背景
        txt_tmp = findViewById(R.id.txt_clipsysp_editbg);
        txt_tmp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                flay_clipsysp_txt.setVisibility(View.GONE);
                if (tmp_cur_imm.isActive()) {
                    tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
            }
        });
        txt_clipsysp_edit = findViewById(R.id.txt_clipsysp_edit);
        //按钮,确认加文字
        Button btn_tmp;
        btn_tmp = findViewById(R.id.btn_clipsysp_queren);
        btn_tmp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (txt_clipsysp_edit.getText().toString().length() <= 0) {
                    ((pubapplication) getApplication()).showpubDialog(ClipSYSP.this,"提示","请输入文字内容！");
                } else {
                    String tmp_rnp = "";
                    int linenum = 1, spmut = 1;
                    String c_edit_text = txt_clipsysp_edit.getText().toString();
                    int tmp_r = 1;
                    //统计单字节字符个数
                    for (int i = 0; i < c_edit_text.length(); i++) {
                        char c_char = c_edit_text.charAt(i);
                        if (c_char >= '\0' && c_char <= '\u007f') {
                            tmp_r = tmp_r + 1;
                        }
                    }
                    // Counts how many code units are ASCII; tmp_r starts at 1, so the result is
                    // never zero. For "ab": tmp_r = 3, spmut = 3 / 2 + 1 = 2. For two Chinese
                    // characters: tmp_r = 1, spmut = 1 / 2 + 1 = 1. Text that is mostly
                    // single-byte therefore gets roughly twice as many characters per line as wide
                    // characters do. Integer division keeps spmut at 1 or 2 in practice.
                    spmut = tmp_r / c_edit_text.length() + 1;
                    // Characters per line = usable width / (glyph size + 5 spacing) * spmut. With
                    // the defaults (width 400, size 40) that is 400 / 45 = 8, times 1 = 8
                    // characters for Chinese text and 16 for ASCII. The same "size + 5" is passed
                    // to txtWriteImage below, so the wrap estimate and the drawn glyph size stay
                    // in step.
                    linenum = c_tmp_spset_font_wz / (c_tmp_spset_font_size + 5) * spmut;
                    // A very large font on a narrow width makes the integer division yield 0. The
                    // modulo below would then throw ArithmeticException, so the value is forced to
                    // at least one character per line.
                    if (linenum == 0)
                        linenum = 1;
                    tmp_rnp = "";
                    tmp_list.clear();
                    for (int j = 0; j < c_edit_text.length(); j++) {
                        // A new line starts when index j + 1 is a multiple of linenum, and the
                        // character at j opens that next line. With linenum 8, the first entry
                        // gets indices 0..6 (7 characters) and every later entry gets 8. With
                        // linenum 1, the first entry is an empty string.
                        if ((j + 1) % linenum == 0) {
                            tmp_list.add(tmp_rnp);
                            tmp_rnp = "" + c_edit_text.charAt(j);
                        } else {
                            tmp_rnp = tmp_rnp + c_edit_text.charAt(j);
                        }
                    }
                    // Flushes the last partial line. A one-character text still yields one entry,
                    // and an empty text never gets here because of the length check above.
                    tmp_list.add(tmp_rnp);
                    // Each text watermark gets its own numbered PNG under SD_CARD_PICPATH. The
                    // name is added before the write and m_cur_txt_num only advances on success,
                    // so after a failure the list holds an extra entry while the index stays
                    // behind. All listed paths are deleted in onDestroy.
                    m_loc_list_txtsy.add(SD_CARD_PICPATH + "wyx_txttmpPhoto" + m_cur_txt_num + ".png");
                    Typeface typeface = null;
                    if (cur_hl_txt_fontkey.length() > 0 && new File(c_cur_vediopath + cur_hl_txt_fontkey).exists())
                        typeface = Typeface.createFromFile(c_cur_vediopath + cur_hl_txt_fontkey);
                    if (((pubapplication) getApplication()).txtWriteImage(m_loc_list_txtsy.get(m_cur_txt_num), c_tmp_spset_font_size + 5, c_tmp_spset_font_wz, Color.parseColor(c_tmp_spset_font_color), 0, 0, tmp_list,typeface)){
                        Bitmap bitmap=null;
                        // On Android 10+ a file outside this app's own directories (its path does
                        // not contain the package name past position 0) is read through a
                        // MediaStore content Uri instead of a raw path. The same test guards every
                        // read in this class.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && m_loc_list_txtsy.get(m_cur_txt_num).indexOf(getPackageName()) <= 0){
                            Uri img_uri = ((pubapplication) getApplication()).getImageContentUri(ClipSYSP.this, m_loc_list_txtsy.get(m_cur_txt_num));
                            bitmap = ((pubapplication) getApplication()).getBitmapFromUri(ClipSYSP.this,img_uri,null);
                        }else {
                            bitmap = BitmapFactory.decodeFile(m_loc_list_txtsy.get(m_cur_txt_num), null);
                        }
                        if (bitmap != null)
                            clipsysp_RLayout.addView(addSingleView(bitmap,4));
                        m_cur_txt_num++;
                    }else{
                        ((pubapplication) getApplication()).showpubToast("添加文字失败，请稍等再试试。");
                    }
                    if (tmp_cur_imm.isActive()) {
                        tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    flay_clipsysp_txt.setVisibility(View.GONE);
                }
            }
        });
        //返回
        ImageView img_back = findViewById(R.id.btn_clipsysp_return);
        img_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        //添加
        RelativeLayout ray_add = findViewById(R.id.ray_clipsysp_add);
        ray_add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(StoragePermissionCompat.checkLegacyWritePermission(ClipSYSP.this)!= PackageManager.PERMISSION_GRANTED){
                    AlertDialog alertDialog = new AlertDialog.Builder(ClipSYSP.this)
                            .setTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.qx_write_title))
                            .setMessage(getResources().getString(R.string.qx_write_message))
                            .setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    qxsqhowFramelayout.setVisibility(View.VISIBLE);
                                    ActivityCompat.requestPermissions(ClipSYSP.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_WRITE_CODE_B);
                                }
                            }).setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).create();
                    alertDialog.show();
                    alertDialog.setCanceledOnTouchOutside(false);
                }else{
                    readaddsysp();
                }
            }
        });
        //合成
        RelativeLayout ray_save = findViewById(R.id.ray_clipsysp_save);
        ray_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (c_afferent_url.length()>0){
                    if (singleList.size() > 0) {
                        if (c_afferent_fs==2) {//去水印
                            String c_tmp_delogo = "";
                            int x=0,y=0,w=0,h=0;
                            for (int viewi = 0; viewi < singleList.size(); viewi++) {
                                // Maps the red box from screen coordinates to source-pixel
                                // coordinates. The box view is larger than its visible frame by
                                // c_tmp_splefttop_cz on the top-left, because of the corner
                                // control icon. The preview image's own offset is subtracted, then
                                // the result is divided by the preview scale f_bl_w. Example: left
                                // 150, inset 23, image left 10 → 163 px; with f_bl_w 0.5 that is
                                // 326 + 1 = 327 source px.
                                x = (singleList.get(viewi).getLeft() + c_tmp_splefttop_cz - img_clipsysp_bg.getLeft());
                                y = (singleList.get(viewi).getTop() + c_tmp_splefttop_cz - img_clipsysp_bg.getTop());
                                w = (singleList.get(viewi).getWidth() - c_tmp_splefttop_cz);
                                h = (singleList.get(viewi).getHeight() - c_tmp_splefttop_cz);
                                // The +1 keeps the delogo rectangle off column/row 0. The delogo
                                // filter needs a border pixel on each side to interpolate from.
                                x = (int) (Float.valueOf(x) / f_bl_w) + 1;
                                y = (int) (Float.valueOf(y) / f_bl_w) + 1;
                                w = (int) (Float.valueOf(w) / f_bl_w);
                                h = (int) (Float.valueOf(h) / f_bl_w);
                                // A box dragged past the left edge is shortened by the overshoot
                                // and pinned to x = 1. Example: x = -20, w = 100 → w = 80, x = 1.
                                // The same applies vertically below.
                                if (x <= 0) {
                                    w = w + x;
                                    x = 1;
                                }
                                if (y <= 0) {
                                    h = h + y;
                                    y = 1;
                                }
                                // A box that starts beyond the source frame gets the marker -1.
                                // The clipping step below is then skipped for it, and the marker
                                // ends up in the delogo string as is.
                                if (x >= i_sp_width)
                                    x = -1;
                                if (y >= i_sp_height)
                                    y = -1;
                                if (w > 0 && h > 0 && x != -1 && y != -1) {
                                    // Keeps the rectangle one pixel inside the right and bottom
                                    // edges. Example: width 720, x = 650, w = 100 → w = 720 - 650
                                    // - 1 = 69.
                                    if (i_sp_width - x <= w)
                                        w = i_sp_width - x - 1;
                                    if (i_sp_height - y <= h)
                                        h = i_sp_height - y - 1;
                                }
                                // Several boxes become a comma-joined chain of delogo filters that
                                // ffmpeg applies in order to the single input.
                                if (c_tmp_delogo.length() == 0) {
                                    c_tmp_delogo = "delogo=" + x + ":" + y + ":" + w + ":" + h;
                                } else {
                                    c_tmp_delogo = c_tmp_delogo + ",delogo=" + x + ":" + y + ":" + w + ":" + h;
                                }
                            }
                            // Any real entry is longer than the bare "delogo=" prefix plus
                            // separators, so this only rejects an empty chain.
                            if (c_tmp_delogo.length() > 10) {
                                long date_time = new Date().getTime();
                                String tmp_sc_name = ((pubapplication) getApplication()).c_pub_cur_user + "_qsy" + date_time + ".mp4";
                                String out_path = SD_CARD_PICPATH;
                                // For pictures the output is a .jpg. Before Android 10 it is
                                // written straight into the DCIM directory. From Android 10 on it
                                // stays in the temp picture path and is copied into public storage
                                // in the completion callback.
                                if (c_afferent_lb == 2) {
                                    if( Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                                        out_path = ((pubapplication) getApplication()).PUB_DCIM_PATH;
                                    tmp_sc_name = ((pubapplication) getApplication()).c_pub_cur_user + "_qsy" + date_time + ".jpg";
                                }
                                // The command is built as separate arguments, so each path stays
                                // one argument even if it contains spaces. "-y" lets ffmpeg
                                // overwrite an existing output.
                                final String[] complexCommand = new String[]{"-y", "-i", c_afferent_url, "-filter_complex", c_tmp_delogo, out_path + tmp_sc_name};
                                if (complexCommand.length != 0) {
                                    execFFmpegBinary(complexCommand, out_path, tmp_sc_name, "", 1);
                                }
                            } else {
                                ((pubapplication) getApplication()).showpubDialog(ClipSYSP.this,"提示","对不起，您选的去水印位置不在可视范围内，无法生成。");
                            }
                        } else {//加水印
                            //水印是否超出视频可视范围
                            for (int viewi = 0; viewi < singleList.size(); viewi++) {
                                // Same coordinate mapping as for removal, but only the vertical
                                // extent is checked. A watermark whose bottom (y + h) passes the
                                // preview height i_fd_height would be cut off in the output, so
                                // the user is asked first. Returning right after the dialog stops
                                // the generation until the user confirms.
                                int y = (int) (Float.valueOf(singleList.get(viewi).getTop() + c_tmp_splefttop_cz - img_clipsysp_bg.getTop()) / f_bl_w) + 1;
                                int h = (int) (Float.valueOf(singleList.get(viewi).getHeight() - c_tmp_splefttop_cz) / f_bl_w);
                                if (i_fd_height < h + y) {
                                    new AlertDialog.Builder(ClipSYSP.this)
                                            .setTitle("提示")
                                            .setMessage("您添加的水印有超出视频的可视范围(超出部分则不会显示)，是否继续？")
                                            .setPositiveButton("继续生成视频", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // "Remove original audio" first strips the sound of
                                                    // the untouched source (c_afferent_old_url) into
                                                    // tmp_oldnovedio as step 5. The watermark pass then
                                                    // runs on that stripped file via handler message 11.
                                                    if (chk_framedtxspsy_qyset.isChecked()) {
                                                        String[] complexCommand = new String[]{"-y", "-i", c_afferent_old_url, "-vcodec", "copy", "-an", SD_CARD_PICPATH + tmp_oldnovedio};
                                                        if (complexCommand.length != 0) {
                                                            execFFmpegBinary(complexCommand, SD_CARD_PICPATH, tmp_oldnovedio,tmp_oldnovedio, 5);
                                                        }
                                                    } else {
                                                        pubjsyscsp(c_afferent_url);
                                                    }
                                                }
                                            })
                                            .setNegativeButton("取消,再改一下", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            })
                                            .create().show();
                                    return;
                                }
                            }
                            // Same branch as inside the dialog. It is reached when every watermark
                            // fits inside the visible frame.
                            if (chk_framedtxspsy_qyset.isChecked()) {
                                String[] complexCommand = new String[]{"-y", "-i", c_afferent_old_url, "-vcodec", "copy", "-an", SD_CARD_PICPATH + tmp_oldnovedio};
                                if (complexCommand.length != 0) {
                                    execFFmpegBinary(complexCommand, SD_CARD_PICPATH, tmp_oldnovedio,tmp_oldnovedio, 5);
                                }
                            } else {
                                pubjsyscsp(c_afferent_url);
                            }
                        }
                    } else {
                        if (c_afferent_fs==2)
                            ((pubapplication)getApplication()).showpubDialog(ClipSYSP.this,"提示","请先选择要去除水印的位置->点击“选择位置”然后再去除水印。");
                        else
                            ((pubapplication)getApplication()).showpubDialog(ClipSYSP.this,"提示","请先选择要添加的水印->点击“水印插入”再考滤是否存入相册。");
                    }
                }else {
                    if (c_afferent_lb == 1)
                        ((pubapplication) getApplication()).showpubDialog(ClipSYSP.this, "提示", "请先添加视频才能进行操作。");
                    else
                        ((pubapplication) getApplication()).showpubDialog(ClipSYSP.this, "提示", "请先添加图片才能进行操作。");
                }
            }
        });
        //动图加载页面跳转
        TextView ylbfTextView = findViewById(R.id.txt_clipsysp_ylbf);
        RelativeLayout ray_ylbf = findViewById(R.id.ray_clipsysp_ylbf);
        ray_ylbf.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dtxspsyFramelayout.setVisibility(View.VISIBLE);
            }
        });
        ImageView dtspsy_help_b = findViewById(R.id.img_clipsysp_txlhinthelp);
        dtspsy_help_b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //帮助
                String webseverurl_c=((pubapplication)getApplication()).c_pub_cur_webmain_m;
                if (webseverurl_c.length()==0)
                    webseverurl_c=((pubapplication)getApplication()).c_pub_webdomain_m;
                String c_str_new="wyx_spbz_"+((pubapplication)getApplication()).c_pub_cur_user+"@"+((pubapplication)getApplication()).c_pub_cur_uservip+"@a"+getResources().getString(R.string.name_lm);
                String tmp_c_ac = MD5.lowMD5(c_str_new);
                webseverurl_c =webseverurl_c+((pubapplication)getApplication()).c_wyx_help_spsy+"?c_v="+((pubapplication)getApplication()).c_pub_cur_uservip+"&c_app=a"+getResources().getString(R.string.name_lm)+"&c_user="+((pubapplication)getApplication()).c_pub_cur_user +"&c_ktsy="+((pubapplication)getApplication()).c_cur_jf_isktsy+"&c_sv=0&c_fs="+c_afferent_fs+"&c_ac="+tmp_c_ac;
                callopenweb(webseverurl_c,0,0,"","","",0);
            }
        });
        LinearLayout lay_clipsysp_txlhint = findViewById(R.id.lay_clipsysp_txlhint);
        flay_clipsysp_txlhint = findViewById(R.id.flay_clipsysp_txlhint);
        txt_clipsysp_txlhint = findViewById(R.id.txt_clipsysp_txlhint);
        txt_clipsysp_txlhint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //帮助
                String webseverurl_c=((pubapplication)getApplication()).c_pub_cur_webmain_m;
                if (webseverurl_c.length()==0)
                    webseverurl_c=((pubapplication)getApplication()).c_pub_webdomain_m;
                String c_str_new="wyx_spbz_"+((pubapplication)getApplication()).c_pub_cur_user+"@"+((pubapplication)getApplication()).c_pub_cur_uservip+"@a"+getResources().getString(R.string.name_lm);
                String tmp_c_ac = MD5.lowMD5(c_str_new);
                webseverurl_c =webseverurl_c+((pubapplication)getApplication()).c_wyx_help_spsy+"?c_v="+((pubapplication)getApplication()).c_pub_cur_uservip+"&c_app=a"+getResources().getString(R.string.name_lm)+"&c_user="+((pubapplication)getApplication()).c_pub_cur_user +"&c_ktsy="+((pubapplication)getApplication()).c_cur_jf_isktsy+"&c_sv=0&c_fs="+c_afferent_fs+"&c_ac="+tmp_c_ac;
                callopenweb(webseverurl_c,0,0,"","","",0);
            }
        });
        ImageView txlhintdel = findViewById(R.id.img_clipsysp_txlhintdel);
        txlhintdel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (c_afferent_lb==2)
                    flay_clipsysp_txlhint.setVisibility(View.GONE);
                else
                    lay_clipsysp_txlhint.setVisibility(View.GONE);
            }
        });
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            public void run() {
                if (c_afferent_lb==2)
                    flay_clipsysp_txlhint.setVisibility(View.GONE);
                else
                    lay_clipsysp_txlhint.setVisibility(View.GONE);
            }
        }, 5000);
        if (c_afferent_fs==2) {//去水印
            ray_ylbf.setVisibility(View.GONE);
            addTextView.setText("选择位置");
            if (c_afferent_lb==2){
                syTextView.setText("图片去水印");
                saveTextView.setText("生成图片");
                txt_clipsysp_txlhint.setText("操作：选择位置 (可多个)→移动缩放框大小→生成图片");
            }else {
                syTextView.setText("视频去水印");
                txt_clipsysp_txlhint.setText("操作：选择位置 (可多个)→移动缩放框大小→生成视频\n注：选的视频请不要太长或太大否则可能会很慢或无法生成");
            }
        }
        readvideoview();
    }
    //动图加载初始值;
    private void onDTXSPSYInit() {
        chk_framedtxspsy_yd_gd = dtxspsyFramelayout.findViewById(R.id.chk_framedtxspsy_yd_gd);
        chk_framedtxspsy_yd_gd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setradiofalg();
                chk_framedtxspsy_yd_gd.setChecked(true);
                m_cur_symove = 0;
            }
        });
        chk_framedtxspsy_yd_lr = dtxspsyFramelayout.findViewById(R.id.chk_framedtxspsy_yd_lr);
        chk_framedtxspsy_yd_lr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setradiofalg();
                chk_framedtxspsy_yd_lr.setChecked(true);
                m_cur_symove = 1;
            }
        });
        chk_framedtxspsy_yd_rl = dtxspsyFramelayout.findViewById(R.id.chk_framedtxspsy_yd_rl);
        chk_framedtxspsy_yd_rl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setradiofalg();
                chk_framedtxspsy_yd_rl.setChecked(true);
                m_cur_symove = 2;
            }
        });
        chk_framedtxspsy_yd_td = dtxspsyFramelayout.findViewById(R.id.chk_framedtxspsy_yd_td);
        chk_framedtxspsy_yd_td.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setradiofalg();
                chk_framedtxspsy_yd_td.setChecked(true);
                m_cur_symove = 3;
            }
        });
        chk_framedtxspsy_yd_dt = dtxspsyFramelayout.findViewById(R.id.chk_framedtxspsy_yd_dt);
        chk_framedtxspsy_yd_dt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setradiofalg();
                chk_framedtxspsy_yd_dt.setChecked(true);
                m_cur_symove = 4;
            }
        });
        //大小
        sbar_clipsysp_yd_size = findViewById(R.id.sbar_clipsysp_yd_size);
        sbar_clipsysp_yd_size.setOnSeekBarChangeListener(this);
        txt_clipsysp_yd_size = findViewById(R.id.txt_clipsysp_yd_size);
        sbar_clipsysp_ys_size = findViewById(R.id.sbar_clipsysp_ys_size);
        sbar_clipsysp_ys_size.setOnSeekBarChangeListener(this);
        txt_clipsysp_ys_size = findViewById(R.id.txt_clipsysp_ys_size);
        sbar_clipsysp_js_size = findViewById(R.id.sbar_clipsysp_js_size);
        sbar_clipsysp_js_size.setOnSeekBarChangeListener(this);
        txt_clipsysp_js_size = findViewById(R.id.txt_clipsysp_js_size);
        final EditText edt_framedtxspsy_jqa = findViewById(R.id.edt_framedtxspsy_jqa);
        edt_framedtxspsy_jqb = findViewById(R.id.edt_framedtxspsy_jqb);
        TextView txt_framedtxspsy_yyjqhint = findViewById(R.id.txt_framedtxspsy_yyjqhint);
        txt_framedtxspsy_yyjqhint.setText("音乐的截取时间(视频时长" + i_sp_duration + "秒)：从");
        txt_clipsysp_mp3_hint = findViewById(R.id.txt_clipsysp_mp3_hint);
        Button btn_framedtxspsy_mp3 = dtxspsyFramelayout.findViewById(R.id.btn_framedtxspsy_mp3);
        btn_framedtxspsy_mp3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ClipSYSP.this, Listmp3Loc.class);
                Bundle tmp_bundle = new Bundle();
                tmp_bundle.putInt("c_go_lb",1);
                intent.putExtras(tmp_bundle);
                startActivityForResult(intent, RETURN_CODE_MP3);
            }
        });
        chk_framedtxspsy_qyset = findViewById(R.id.chk_framedtxspsy_qyset);
        chk_framedtxspsy_hbset = findViewById(R.id.chk_framedtxspsy_hbset);
        Button btn_framedtxspsy_queren = dtxspsyFramelayout.findViewById(R.id.btn_framedtxspsy_queren);
        btn_framedtxspsy_queren.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String tmp_jqa=edt_framedtxspsy_jqa.getText().toString();
                String tmp_jqb=edt_framedtxspsy_jqb.getText().toString();
                if (tmp_jqa.length()>0 && tmp_jqb.length()>0){
                    c_tmp_yyjq_time_a=tmp_jqa;
                    c_tmp_yyjq_time_b=tmp_jqb;
                    dtxspsyFramelayout.setVisibility(View.GONE);
                    // Choosing music turns off "remove original audio", because the music step
                    // already strips the audio.
                    if(((pubapplication)getApplication()).c_cur_web_imgurl.length()>0)
                        chk_framedtxspsy_qyset.setChecked(false);
                }else{
                    ((pubapplication)getApplication()).showpubDialog(ClipSYSP.this,"提示","对不起，截取的音乐时间有误，从几秒开始往后截几秒。");
                }
            }
        });
    }
    private void setradiofalg(){
        chk_framedtxspsy_yd_gd.setChecked(false);
        chk_framedtxspsy_yd_lr.setChecked(false);
        chk_framedtxspsy_yd_rl.setChecked(false);
        chk_framedtxspsy_yd_td.setChecked(false);
        chk_framedtxspsy_yd_dt.setChecked(false);
    }
    //分享窗体初始值;
    private void onFrameShareInit() {
        TextView txt_tmp;
        txt_tmp = usershareFramelayout.findViewById(R.id.txt_frameyszcshow_text);
        String tmp_sm="您觉的这个" + getResources().getString(R.string.app_name) + "App不错，我们会不断的完善和改进应用，非常感谢。";
        txt_tmp.setTextSize(16f);
        txt_tmp.setText(tmp_sm);
        txt_tmp = usershareFramelayout.findViewById(R.id.txt_frameyszcshow_no);
        txt_tmp.setText(" 关闭窗体 ");
        txt_tmp.setTextSize(14f);
        txt_tmp.setBackgroundResource(R.drawable.plugin_camera);
        txt_tmp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                usershareFramelayout.setVisibility(View.GONE);
                c_tmp_qsyfx_falg = true;
            }

        });
        txt_tmp = usershareFramelayout.findViewById(R.id.txt_frameyszcshow_yes);
        txt_tmp.setText(" 分享朋友圈 ");
        txt_tmp.setTextSize(14f);
        txt_tmp.setBackgroundResource(R.drawable.plugin_camera);
        txt_tmp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                usershareFramelayout.setVisibility(View.GONE);
                readweixinzturl(1);
                c_tmp_qsyfx_falg = true;
            }
        });
    }

    //添加水印操作
    private void readaddsysp(){
        if (c_afferent_fs==2){
            Bitmap tmp_bitmap = BitmapFactory.decodeResource(ClipSYSP.this.getResources(), R.drawable.bg_no_80);
            if (tmp_bitmap != null)
                clipsysp_RLayout.addView(addSingleView(tmp_bitmap,1));
        }else {
            MMAlert.showAlert(ClipSYSP.this, "水印类型",
                    getResources().getStringArray(R.array.select_sylx_item),
                    null, new MMAlert.OnAlertSelectId() {
                        @Override
                        public void onClick(int whichButton) {
                            switch (whichButton) {
                                case 0:
                                    if (c_cur_gif_pic.length() > 0) {
                                        ((pubapplication) getApplication()).showpubDialog(ClipSYSP.this, "提示", "对不起，动态GIF动画图片只能添加一张。");
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setClass(ClipSYSP.this, UserMBSel.class);
                                        Bundle tmp_bundle = new Bundle();
                                        tmp_bundle.putInt("c_go_lb", 8);
                                        tmp_bundle.putString("c_go_sort", "");
                                        tmp_bundle.putString("c_go_type", "");
                                        tmp_bundle.putString("c_go_id", "");
                                        tmp_bundle.putString("c_go_price", "");
                                        tmp_bundle.putInt("c_go_flag", 0);
                                        tmp_bundle.putString("c_go_title", "");
                                        tmp_bundle.putString("c_go_lxurl", "");
                                        tmp_bundle.putString("c_go_lysc", "");
                                        tmp_bundle.putString("c_go_isfhzt", "");
                                        intent.putExtras(tmp_bundle);
                                        startActivityForResult(intent, RETURN_CODE_MBQJ);
                                    }
                                    break;
                                case 1:
                                    if (c_cur_gif_pic.length() > 0) {
                                        ((pubapplication) getApplication()).showpubDialog(ClipSYSP.this, "提示", "对不起，动态GIF动画图片只能添加一张。");
                                    } else {
                                        ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(ClipSYSP.this, REQUEST_CODE_PICK_GIFPIC);
                                    }
                                    break;
                                case 2:
                                    if (tmp_cur_spsy_url.length() > 0) {
                                        ((pubapplication) getApplication()).showpubDialog(ClipSYSP.this, "提示", "对不起，添加视频水印只能添加一个。");
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setClass(ClipSYSP.this, Listmp4Loc.class);
                                        startActivityForResult(intent, REQUEST_CODE_PICK_SP);
                                    }
                                    break;
                                case 3:
                                    ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(ClipSYSP.this, REQUEST_CODE_PICK_PIC);
                                    break;
                                case 4:
                                    flay_clipsysp_txt.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                    });
        }
    }
    //提交生成
    private void pubjsyscsp(String one_url){
        // The background image and the video view are hidden while the layout is snapshot. Only
        // the watermark views end up in the transparent PNG; the real frames come from the video
        // itself.
        img_clipsysp_bg.setVisibility(View.INVISIBLE);
        mVideoView_sp.setVisibility(View.INVISIBLE);
        int v_x_c=0,v_y_c=0,v_w_c=0,v_h_c=0,gif_x_c=0,gif_y_c=0,gif_x=0,gif_y=0,i_cur_viewgif=-1,i_cur_viewvdo=-1,i_tmp_sp_width=0,i_tmp_sp_height=0;
        for (int i = 0; i < singleList.size(); i++) {
            singleList.get(i).setEditable(false);
            // Visibility 0 is View.VISIBLE, so deleted watermarks (set GONE) are skipped. GIF
            // (type 2) and video (type 3) watermarks are hidden from the snapshot because ffmpeg
            // overlays them as separate inputs. Their positions are taken here, and they are made
            // visible again after the PNG is written.
            if (singleList.get(i).getPicType() == 2 && singleList.get(i).getVisibility()==0) {
                singleList.get(i).setVisibility(View.GONE);
                c_cur_gif_scale =singleList.get(i).getImageScale();//缩放
                gif_x_c = singleList.get(i).getLeft() + c_tmp_splefttop_cz - img_clipsysp_bg.getLeft();
                gif_y_c = singleList.get(i).getTop()  + c_tmp_splefttop_cz - img_clipsysp_bg.getTop();
                // When f_rlaysp_h is not 1, the y position is pushed down by 1/20 of itself.
                // Example: 200 → 200 + 10 = 210.
                if (f_rlaysp_h!=1){
                    gif_y_c=(int) (gif_y_c+Float.valueOf(gif_y_c)/20);
                }
                // Screen position divided by the preview scale gives source pixels. Negative
                // values (dragged above or left of the frame) are clamped to 0, because an overlay
                // cannot start outside the frame.
                gif_x = (int) (Float.valueOf(gif_x_c) / f_bl_w);
                gif_y = (int) (Float.valueOf(gif_y_c) / f_bl_w);
                if (gif_x<0)
                    gif_x=0;
                if (gif_y<0)
                    gif_y=0;
                i_cur_viewgif=i;
            }else if (singleList.get(i).getPicType() == 3 && singleList.get(i).getVisibility()==0) {
                singleList.get(i).setVisibility(View.GONE);
                c_cur_vdo_scale =singleList.get(i).getImageScale();//缩放
                gif_x_c = singleList.get(i).getLeft() + c_tmp_splefttop_cz - img_clipsysp_bg.getLeft();
                gif_y_c = singleList.get(i).getTop()  + c_tmp_splefttop_cz - img_clipsysp_bg.getTop();
                if (f_rlaysp_h!=1){
                    gif_y_c=(int) (gif_y_c+Float.valueOf(gif_y_c)/20);
                }
                v_x_c = (int) (Float.valueOf(gif_x_c) / f_bl_w);
                v_y_c = (int) (Float.valueOf(gif_y_c) / f_bl_w);
                // The overlay size starts from the width/height stored when the watermark video
                // was picked (already capped at 400 wide). It is converted to source pixels and
                // multiplied by the user's pinch scale.
                v_w_c = (int) (Float.valueOf(i_vdo_width) / f_bl_w);
                v_h_c = (int) (Float.valueOf(i_vdo_height) / f_bl_w);
                if (v_x_c<0)
                    v_x_c=0;
                if (v_y_c<0)
                    v_y_c=0;
                if (v_w_c > 0 && v_h_c > 0){
                    v_w_c = (int) (Float.valueOf(v_w_c)*c_cur_vdo_scale);
                    v_h_c = (int) (Float.valueOf(v_h_c)*c_cur_vdo_scale);
                    // Rounded up to even numbers. The scale/pad filters and common encoders
                    // require even dimensions, for example 301x169 → 302x170.
                    if (v_w_c%2!=0)
                        v_w_c=v_w_c+1;
                    if (v_h_c%2!=0)
                        v_h_c=v_h_c+1;
                }else{//无法生成的视频则不作水印
                    tmp_cur_spsy_url="";
                }
                i_cur_viewvdo=i;
            }
        }
        // The checkered preview background is removed only for the snapshot, so the PNG stays
        // transparent outside the watermarks. It is restored right after.
        clipsysp_RLayout.setBackgroundResource(0);//去掉填充背景
        i_tmp_sp_width = c_pub_dm.widthPixels;
        // Capture height = screen height minus the bottom toolbar dimension. convertViewToBitmap
        // then crops to the preview rectangle at the image's offset and size.
        i_tmp_sp_height = c_pub_dm.heightPixels - getResources().getDimensionPixelSize(R.dimen.photo_thum_48);
        m_tmp_Bitmap = ((pubapplication)getApplication()).convertViewToBitmap(clipsysp_RLayout,i_tmp_sp_width,i_tmp_sp_height,img_clipsysp_bg.getLeft(),img_clipsysp_bg.getTop(),i_fd_width,i_fd_height,1);
        // The cropped preview-sized bitmap is scaled up to the source video size. The PNG then
        // lines up pixel-for-pixel with the frames it is overlaid on.
        m_tmp_Bitmap = ((pubapplication)getApplication()).PicdecodeFile_4(m_tmp_Bitmap, i_sp_width,i_sp_height);//放大尺寸
        clipsysp_RLayout.setBackgroundResource(R.drawable.btm_tmbj);
        boolean isbooln=((pubapplication)getApplication()).Bitmaptofile_png(m_tmp_Bitmap, SD_CARD_PNGFILE, 100);
        if (i_cur_viewgif>-1)
            singleList.get(i_cur_viewgif).setVisibility(View.VISIBLE);
        if (i_cur_viewvdo>-1)
            singleList.get(i_cur_viewvdo).setVisibility(View.VISIBLE);
        img_clipsysp_bg.setVisibility(View.VISIBLE);
        if (isbooln){
            long date_time = new Date().getTime();
            tmp_sp_outname=((pubapplication)getApplication()).c_pub_cur_user+"_shuiyin_"+date_time+".mp4";
            tmp_hbvedio=((pubapplication)getApplication()).c_pub_cur_user+"_hbsy_"+date_time+".mp4";
            String c_cur_gif_url="",gif_size="",gif_eof_c="",vdo_size="";
            if (c_cur_gif_pic.length()>0) {
                // -ignore_loop 0 makes ffmpeg honour the GIF's loop flag instead of playing it
                // once. The GIF is always input 1 and a watermark video, if present, is the next
                // input.
                c_cur_gif_url=" -ignore_loop 0 -i " + c_cur_gif_pic;
                if (c_cur_gif_scale>0){
                    // The GIF is scaled by the user's pinch scale divided by the preview scale.
                    // For example, scale 1.5 with f_bl_w 0.5 gives 3x the GIF's native size in the
                    // source frame.
                    gif_size = "[0:0]scale=iw:ih[aa];[1:0]scale=iw*"+c_cur_gif_scale+"/"+f_bl_w+":ih*"+c_cur_gif_scale+"/"+f_bl_w+"[bb];[aa][bb]";
                }
            }
            if (tmp_cur_spsy_url.length()>0) {
                vdo_size = " -i " + tmp_cur_spsy_url;
                // When both a GIF and a video watermark exist, the video is input 2 and is
                // labelled [vdo]. force_original_aspect_ratio=decrease plus pad letterboxes it
                // into exactly v_w_c x v_h_c, so the overlay size is fixed regardless of its
                // aspect ratio.
                if (gif_size.length()>0)
                    gif_size = gif_size.replace("[aa][bb]","") +"[2:v]scale=w="+v_w_c+":h="+v_h_c+":force_original_aspect_ratio=decrease,pad=w="+v_w_c+":h="+v_h_c+":x=(ow-iw)/2:y=(oh-ih)/2[vdo];[aa][bb]";
                else
                    gif_size = "[0:0]scale=iw:ih[aa];[1:v]scale=w="+v_w_c+":h="+v_h_c+":force_original_aspect_ratio=decrease,pad=w="+v_w_c+":h="+v_h_c+":x=(ow-iw)/2:y=(oh-ih)/2[bb];[aa][bb]";
            }
            if (c_cur_gif_pic.length()>0 && tmp_cur_spsy_url.length()>0) {
                // The chain's last label is [in]. The moving-PNG branches below feed [in] into the
                // movie= overlay, so every chain built here must end with that label.
                gif_eof_c = "overlay="+gif_x+":"+gif_y+":1[gif];[gif][vdo]overlay="+v_x_c+":"+v_y_c+"[in]";
            }else{
                if (c_cur_gif_pic.length()>0)
                    gif_eof_c = "overlay="+gif_x+":"+gif_y+":1[in]";
                else if (tmp_cur_spsy_url.length()>0) {
                    gif_eof_c = "overlay="+v_x_c+":"+v_y_c+"[in]";
                }
            }
            String c_str="";
            switch (m_cur_symove)
            {
                // m_cur_symove selects the motion of the PNG layer: 0 fixed, 1 left→right, 2
                // right→left, 3 top→bottom, 4 bottom→top. c_str first holds the start delay in
                // seconds and is then replaced by the full command.
                case 1:
                    c_str = "" + c_tmp_spset_ys_size;
                    if (gif_eof_c.length()>0){
                        // x = (t - delay) * speed. Once that reaches the frame width W it snaps
                        // back to 0. Example: speed 80 px/s, delay 0, W 720 → slides for 9 s, then
                        // stays at x = 0. The escaped commas keep ffmpeg from reading them as
                        // filter separators. The PNG is loaded with the movie source filter, so it
                        // is not a command-line input.
                        c_str = "-y -i "+one_url+c_cur_gif_url+vdo_size+" -filter_complex "+gif_size+gif_eof_c+";movie="+SD_CARD_PNGFILE+"[logo];[in][logo]overlay=x=if(gte(((t-"+c_str+")*"+c_tmp_spset_yd_size+")\\,W)\\,0\\,((t-"+c_str+")*"+c_tmp_spset_yd_size+")):y=0 "+SD_CARD_PICPATH+tmp_sp_outname;
                    }else{
                        c_str = "-y -i "+one_url+" -vf movie="+SD_CARD_PNGFILE+"[logo];[in][logo]overlay=x=if(gte(((t-"+c_str+")*"+c_tmp_spset_yd_size+")\\,W)\\,0\\,((t-"+c_str+")*"+c_tmp_spset_yd_size+")):y=0 "+SD_CARD_PICPATH+tmp_sp_outname;
                    }
                    break;
                case 2:
                    c_str = "" + c_tmp_spset_ys_size;
                    if (gif_eof_c.length()>0) {
                        // Right-to-left: x = W - (t - delay) * speed. It resets to 0 only after
                        // the travelled distance reaches 2W, so the layer has fully left on the
                        // left side first.
                        c_str = "-y -i "+one_url+c_cur_gif_url+vdo_size+" -filter_complex "+gif_size+gif_eof_c+";movie="+SD_CARD_PNGFILE+"[logo];[in][logo]overlay=x=if(gte(((t-"+c_str+")*"+c_tmp_spset_yd_size+")\\,W*2)\\,0\\,(W-(t-"+c_str+")*"+c_tmp_spset_yd_size+")):y=0 "+SD_CARD_PICPATH+tmp_sp_outname;
                    }else{
                        c_str = "-y -i "+one_url+" -vf movie="+SD_CARD_PNGFILE+"[logo];[in][logo]overlay=x=if(gte(((t-"+c_str+")*"+c_tmp_spset_yd_size+")\\,W*2)\\,0\\,(W-(t-"+c_str+")*"+c_tmp_spset_yd_size+")):y=0 "+SD_CARD_PICPATH+tmp_sp_outname;
                    }
                    break;
                case 3:
                    c_str = "" + c_tmp_spset_ys_size;
                    if (gif_eof_c.length()>0) {
                        // Vertical versions of cases 1 and 2, using the frame height H instead of
                        // W.
                        c_str = "-y -i "+one_url+c_cur_gif_url+vdo_size+" -filter_complex "+gif_size+gif_eof_c+";movie="+SD_CARD_PNGFILE+"[logo];[in][logo]overlay=x=0:y=if(gte(((t-"+c_str+")*"+c_tmp_spset_yd_size+")\\,H)\\,0\\,((t-"+c_str+")*"+c_tmp_spset_yd_size+")) "+SD_CARD_PICPATH+tmp_sp_outname;
                    }else{
                        c_str = "-y -i "+one_url+" -vf movie="+SD_CARD_PNGFILE+"[logo];[in][logo]overlay=x=0:y=if(gte(((t-"+c_str+")*"+c_tmp_spset_yd_size+")\\,H)\\,0\\,((t-"+c_str+")*"+c_tmp_spset_yd_size+")) "+SD_CARD_PICPATH+tmp_sp_outname;
                    }
                    break;
                case 4:
                    c_str = "" + c_tmp_spset_ys_size;
                    if (gif_eof_c.length()>0) {
                        c_str = "-y -i "+one_url+c_cur_gif_url+vdo_size+" -filter_complex "+gif_size+gif_eof_c+";movie="+SD_CARD_PNGFILE+"[logo];[in][logo]overlay=x=0:y=if(gte(((t-"+c_str+")*"+c_tmp_spset_yd_size+")\\,H*2)\\,0\\,(H-(t-"+c_str+")*"+c_tmp_spset_yd_size+")) "+SD_CARD_PICPATH+tmp_sp_outname;
                    }else{
                        c_str = "-y -i "+one_url+" -vf movie="+SD_CARD_PNGFILE+"[logo];[in][logo]overlay=x=0:y=if(gte(((t-"+c_str+")*"+c_tmp_spset_yd_size+")\\,H*2)\\,0\\,(H-(t-"+c_str+")*"+c_tmp_spset_yd_size+")) "+SD_CARD_PICPATH+tmp_sp_outname;
                    }
                    break;
                default:
                    String sstr1;
                    // A fixed watermark with an end time is shown only between the start and end
                    // seconds. Outside that range x is NAN, and the overlay filter skips drawing
                    // when a coordinate is NAN. A negative start delay is treated as 0. Without an
                    // end time it stays at x = 0 for the whole video.
                    if (c_tmp_spset_js_size>0) {
                        int tmp_ys_size = c_tmp_spset_ys_size;
                        if (tmp_ys_size < 0)
                            tmp_ys_size = 0;
                        sstr1 = "x=if(between(t\\," + tmp_ys_size + "\\," + c_tmp_spset_js_size + ")\\,0\\,NAN)";
                    }else
                        sstr1 = "0";
                    c_str = "overlay=" + sstr1 + ":y=0 ";
                    if (c_cur_gif_pic.length()>0 && tmp_cur_spsy_url.length()>0) {
                        // In fixed mode the PNG is a normal -i input (index after the GIF/video).
                        // The GIF/video chain therefore ends with a comma and flows straight into
                        // the final overlay instead of a labelled [in].
                        gif_eof_c = "overlay="+gif_x+":"+gif_y+":1[gif];[gif][vdo]overlay="+v_x_c+":"+v_y_c+",";
                    }else if (c_cur_gif_pic.length()>0) {
                        gif_eof_c = "overlay="+gif_x+":"+gif_y+":1,";
                    }else if (tmp_cur_spsy_url.length()>0) {
                        gif_eof_c = "overlay="+v_x_c+":"+v_y_c+",";
                    }
                    c_str = "-y -i "+one_url+c_cur_gif_url+vdo_size+" -i "+SD_CARD_PNGFILE+" -filter_complex "+gif_size+gif_eof_c+c_str+SD_CARD_PICPATH+tmp_sp_outname;
            }
            // The source path stands in as one token while splitting, so a space in it does not
            // break it into several arguments.
            String[] complexCommand=c_str.replace(one_url, "\u0000").split(" ");
            for (int i = 0; i < complexCommand.length; i++) complexCommand[i] = complexCommand[i].replace("\u0000", one_url);
            if (complexCommand.length!=0) {
                execFFmpegBinary(complexCommand, SD_CARD_PICPATH, tmp_sp_outname,tmp_sp_outname, 1);
            }
            // The PNG is already on disk and ffmpeg reads the file, not the bitmap, so the large
            // bitmap can be freed as soon as the job is queued.
            if (m_tmp_Bitmap != null && !m_tmp_Bitmap.isRecycled()) {
                m_tmp_Bitmap.recycle(); // 回收图片所占的内存
                m_tmp_Bitmap = null;
                System.gc(); // 提醒系统及时回收
            }
        }else{
            ((pubapplication)getApplication()).showpubDialog(ClipSYSP.this, "提示", "视频保存相册失败！请稍后再试试。");
        }
    }

    private void webfontsdatatoxml(){
        if (((pubapplication)getApplication()).c_cur_tmp_fontsxml.length()==0){
                // The outer Thread only posts to the UI thread. Both the font list fetch and the
                // XML parse actually run on the main thread. When the cache is empty, the result
                // is stored and message 37 calls this method again to parse it.
                new Thread(() -> runOnUiThread(() -> {
                ((pubapplication)getApplication()).c_cur_tmp_fontsxml = ((pubapplication)getApplication()).readwebfontsdata(1);
                Message msg = new Message();
                msg.what = 37;
                Bundle data = new Bundle();
                data.putInt("msg_a", 1);
                msg.setData(data);
                load_handler.sendMessage(msg);
            })).start();
        }else{
            new Thread(() -> runOnUiThread(() -> {
                    try {
                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                        try {
                            // Blocks DOCTYPE declarations, so the downloaded XML cannot pull in
                            // external entities. A parser that does not support the feature
                            // ignores the request and parsing continues.
                            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);//禁止DOCTYPE，防止外部实体
                        } catch (Exception ex) {
                        }
                        DocumentBuilder builder = factory.newDocumentBuilder();
                        Document doc = builder.parse(new ByteArrayInputStream(((pubapplication) getApplication()).c_cur_tmp_fontsxml.getBytes()));
                        Element root = doc.getDocumentElement();
                        NodeList result = root.getElementsByTagName("date_count");
                        // date_count "0" means no fonts. Any missing tag makes item(0) null and
                        // throws; the catch-all then leaves the list empty.
                        String tmp_nums = result.item(0).getFirstChild().getNodeValue();
                        if (!tmp_nums.equalsIgnoreCase("0")) {
                            NodeList dic_result = root.getElementsByTagName("lists");
                            int tmp_num_pub = dic_result.getLength();
                            if (tmp_num_pub > 0) {
                                for (int m = 0; m < tmp_num_pub; m++) {
                                    Element stepElement = (Element) dic_result.item(m);
                                    NodeList publist_id = stepElement.getElementsByTagName("c_flag");
                                    String tmp_od_id = publist_id.item(0).getFirstChild().getNodeValue();
                                    if (tmp_od_id.equalsIgnoreCase("1")) {
                                        publist_id = stepElement.getElementsByTagName("c_id");
                                        String tmp_cdd_id = publist_id.item(0).getFirstChild().getNodeValue();
                                        publist_id = stepElement.getElementsByTagName("c_title");
                                        String tmp_cdd_title = publist_id.item(0).getFirstChild().getNodeValue();
                                        publist_id = stepElement.getElementsByTagName("c_pic");
                                        String tmp_cdd_pic = publist_id.item(0).getFirstChild().getNodeValue();
                                        publist_id = stepElement.getElementsByTagName("c_fonts");
                                        String tmp_cdd_date = publist_id.item(0).getFirstChild().getNodeValue();
                                        publist_id = stepElement.getElementsByTagName("c_lykey");
                                        String tmp_cdd_lykey = publist_id.item(0).getFirstChild().getNodeValue();
                                        publist_id = stepElement.getElementsByTagName("c_ztly");
                                        String tmp_cdd_ztly = publist_id.item(0).getFirstChild().getNodeValue();
                                        // Only entries with c_flag 1 and c_ztly 1 are listed. The
                                        // font file name (c_fonts) is looked up in the video temp
                                        // path to mark it as downloaded (desc 2) or not (desc 1).
                                        if (tmp_cdd_ztly.equalsIgnoreCase("1")) {
                                            int tmp_cdd_desc = 1;
                                            File file = new File(c_cur_vediopath + tmp_cdd_date);
                                            if (file.exists()) {//判断文件是否存在
                                                tmp_cdd_desc = 2;
                                                tmp_cdd_title = tmp_cdd_title + "　(已下载)";
                                            } else {
                                                tmp_cdd_title = tmp_cdd_title + "　(未下载)";
                                            }
                                            adapter_fonts.addFontsListView(tmp_cdd_id, tmp_cdd_pic, tmp_cdd_title, tmp_cdd_ztly, tmp_cdd_date, tmp_cdd_desc);
                                        }
                                    }
                                }
                                adapter_fonts.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                    }
                })).start();
        }
    }

    private void readvideoview(){
        mVideoView_sp = findViewById(R.id.vdo_clipsysp_view);
        mVideoView_sp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                if (mVideoView_sp != null) {
                    mVideoView_sp.seekTo(0);
                    mVideoView_sp.stopPlayback();
                    img_clipsysp_bg.setVisibility(View.VISIBLE);
                }
            }
        });
        mVideoView_sp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mVideoView_sp != null) {
                    mVideoView_sp.start();
                }
            }
        });
        mMediaCtrl_sp = new MediaController(ClipSYSP.this,false);
        mMediaCtrl_sp.setAnchorView(mVideoView_sp);
        mMediaCtrl_sp.setMediaPlayer(mVideoView_sp);
        mVideoView_sp.setMediaController(mMediaCtrl_sp);
    }
    private String readspshow_a() {
        String tmp_msg="";
        try {
            // 定义一个检索MediaMetadataRetriever
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // Reads metadata and the last available frame (-1) for the preview of the main video.
            // Any failure (bad file, missing metadata, null Uri) ends in the catch and returns a
            // message that closes the screen.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && c_afferent_url.indexOf(getPackageName()) <= 0) {
                Uri vedio_audio_uri = ((pubapplication) getApplication()).getVedioContentUri(ClipSYSP.this, c_afferent_url);
                if (vedio_audio_uri!=null)
                    // 设置资源
                    retriever.setDataSource(ClipSYSP.this, vedio_audio_uri);
            } else
                retriever.setDataSource(c_afferent_url);
            // 获得一帧图片
            Bitmap bitmap = retriever.getFrameAtTime(-1);
            img_clipsysp_bg.setImageBitmap(bitmap);
            i_sp_height = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));//视频高度
            i_sp_width = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));//视频宽度
            c_sp_rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);//视频旋转方向
            // Duration is given in ms and cut to whole seconds. For example, 10 500 ms → 10 s.
            i_sp_duration = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))/1000;
            // c_press_isflag is cleared while the seek bars are set up from code. The listener
            // then ignores these programmatic changes and the user values stay at their defaults.
            // It is set back at the end, even on failure.
            c_press_isflag=false;//禁止拖动seekbar
            sbar_clipsysp_ys_size.setMax(i_sp_duration);
            // Progress 5 on the delay bar maps to 0 s, because onProgressChanged subtracts 5. The
            // end bar's max is duration - 1, because it adds 1, so its top value equals the
            // duration.
            sbar_clipsysp_ys_size.setProgress(5);
            sbar_clipsysp_js_size.setMax(i_sp_duration-1);
            sbar_clipsysp_js_size.setProgress(i_sp_duration);
            edt_framedtxspsy_jqb.setText(""+i_sp_duration);
            // Rotated 90/270 videos report the stored, unrotated size. Width and height are
            // swapped so that all later scaling uses the displayed orientation.
            if(c_sp_rotation.equalsIgnoreCase("90") || c_sp_rotation.equalsIgnoreCase("270"))
            {
                int tmp_h=i_sp_height;
                i_sp_height=i_sp_width;
                i_sp_width=tmp_h;
            }
            i_fd_width = i_sp_width;
            i_fd_height = i_sp_height;
            // The preview is fitted to the screen width. For example, screen 1080 and video 720
            // give f_bl_w = 1.5; a 1280-high video becomes 1920 high, and the width is reduced by
            // a 20 dp margin. f_bl_w stays 1 only when the widths already match.
            if (c_pub_dm.widthPixels != i_sp_width) {
                f_bl_w = Float.valueOf(c_pub_dm.widthPixels) / Float.valueOf(i_sp_width);
                i_fd_width = c_pub_dm.widthPixels - (int)(Float.valueOf(c_pub_dm.density)*20);
                i_fd_height = (int)(i_sp_height*f_bl_w);
            }
            int nSizeStatusBar =getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
            // When the fitted height exceeds the screen minus the toolbar dimension, the scale is
            // redone from the height instead, minus 20 dp. f_bl_w is the single factor used
            // everywhere to convert between preview and source pixels.
            if (i_fd_height>c_pub_dm.heightPixels-nSizeStatusBar){
                f_bl_w = Float.valueOf(c_pub_dm.heightPixels-nSizeStatusBar) / Float.valueOf(i_sp_height);
                i_fd_height = c_pub_dm.heightPixels-nSizeStatusBar-(int)(Float.valueOf(c_pub_dm.density)*20);
                i_fd_width = (int)(i_sp_width*f_bl_w);
            }
            RelativeLayout.LayoutParams m_lp_Layout = new RelativeLayout.LayoutParams(img_clipsysp_bg.getLayoutParams());
            m_lp_Layout.width=i_fd_width;
            m_lp_Layout.height=i_fd_height;
            m_lp_Layout.addRule(RelativeLayout.CENTER_VERTICAL);
            m_lp_Layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
            m_lp_Layout.setMargins(10, 10, 10, 100);
            img_clipsysp_bg.setLayoutParams(m_lp_Layout);
            retriever.release();
        } catch (Exception e)
        {
            tmp_msg = "您选的视频文件有误，无法打开！请重新选择。";
        }
        c_press_isflag=true;
        return tmp_msg;
    }
    private void readspshow_b(){
        mVideoView_sp.setVideoScale(i_fd_width, i_fd_height);
    }
    private void readspshow_c(){
        // Old thumbnails are recycled before the list is rebuilt, so a reload does not keep two
        // sets of frame bitmaps in memory.
        if (tmp_sp_framelist!=null && tmp_sp_framelist.size() > 0) {
            for (int i = 0; i < tmp_sp_framelist.size(); i++) {
                if (tmp_sp_framelist.get(i) != null && !tmp_sp_framelist.get(i).isRecycled()) {
                    tmp_sp_framelist.get(i).recycle(); // 回收图片所占的内存
                }
            }
            System.gc();
            tmp_sp_framelist.clear();
        }
        // 定义一个检索MediaMetadataRetriever
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && c_afferent_url.indexOf(getPackageName()) <= 0) {
            Uri vedio_audio_uri = ((pubapplication) getApplication()).getVedioContentUri(ClipSYSP.this, c_afferent_url);
            if (vedio_audio_uri!=null)
                // 设置资源
                retriever.setDataSource(ClipSYSP.this, vedio_audio_uri);
        } else
            retriever.setDataSource(c_afferent_url);
        // 视频的播放时长(毫秒)
        long seconds = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        Bitmap tmp_fram = null,its_bitmap = null;
        long one_mic = 1;
        int l_old_size=0,l_new_size=0;
        //每秒取一帧，与上一帧相同的不保留
        while (one_mic < seconds) {
            tmp_fram = retriever.getFrameAtTime(one_mic * 1000,MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (tmp_fram!=null) {
                its_bitmap = Bitmap.createScaledBitmap(tmp_fram, i_fd_width, i_fd_height, false);
                if (its_bitmap != null) {
                    // Adjacent frames are compared by the length of their compressed string form.
                    // A frame is kept only when the length differs from the last kept one, so
                    // static stretches give fewer seek-bar steps. Dropped scaled frames are
                    // recycled immediately.
                    if (l_old_size != 0) {
                        l_new_size = ((pubapplication) getApplication()).bitmapToString(its_bitmap, 1, 20).length();
                        if (l_old_size != l_new_size) {
                            tmp_sp_framelist.add(its_bitmap);
                            l_old_size = l_new_size;
                        } else {
                            if (its_bitmap != null && !its_bitmap.isRecycled()) {
                                its_bitmap.recycle(); // 回收图片所占的内存
                                System.gc();
                            }
                        }
                    } else {
                        l_old_size = ((pubapplication) getApplication()).bitmapToString(its_bitmap, 1, 20).length();
                        tmp_sp_framelist.add(its_bitmap);
                    }
                }
                if (tmp_fram != null && !tmp_fram.isRecycled()) {
                    tmp_fram.recycle(); // 回收图片所占的内存
                    System.gc();
                }
            }
            one_mic = one_mic + 1000;
        }
        // The seek bar max becomes the last list index, so onProgressChanged can use progress
        // directly with get().
        if (tmp_sp_framelist.size()>0)
            sbar_clipsysp_picjd.setMax(tmp_sp_framelist.size()-1);

        try {
            retriever.release();
        } catch (Exception ex) {
        }
    }

    private void readpicshow(String imagepath){
        BitmapFactory.Options opts = new BitmapFactory.Options();
        //设置inJustDecodeBounds为true后，decodeFile并不分配空间，但可计算出原始图片的长度和宽度
        opts.inJustDecodeBounds = true;
        // With inJustDecodeBounds only outWidth and outHeight are filled in; no pixels are
        // decoded. The image view loads the picture itself from the Uri.
        opts.inSampleSize = 1;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && c_afferent_url.indexOf(getPackageName()) <= 0) {
            Uri img_uri = ((pubapplication) getApplication()).getImageContentUri(ClipSYSP.this, c_afferent_url);
            ((pubapplication) getApplication()).getBitmapFromUri(ClipSYSP.this,img_uri,opts);
            img_clipsysp_bg.setImageURI(img_uri);
        }else {
            BitmapFactory.decodeFile(c_afferent_url, opts);
            img_clipsysp_bg.setImageURI(Uri.parse(imagepath));//本地读取
        }
        //获取原始图片的长度和宽度
        i_sp_width = opts.outWidth;
        i_sp_height = opts.outHeight;
        i_fd_width = i_sp_width;
        i_fd_height = i_sp_height;
        // Same fitting as for video, except the width branch uses the full screen width with no 20
        // dp margin.
        if (c_pub_dm.widthPixels != i_sp_width) {
            f_bl_w = Float.valueOf(c_pub_dm.widthPixels) / Float.valueOf(i_sp_width);
            i_fd_width = c_pub_dm.widthPixels;
            i_fd_height = (int)(i_sp_height*f_bl_w);
        }
        int nSizeStatusBar =getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
        if (i_fd_height>c_pub_dm.heightPixels-nSizeStatusBar){
            f_bl_w = Float.valueOf(c_pub_dm.heightPixels-nSizeStatusBar) / Float.valueOf(i_sp_height);
            i_fd_height = c_pub_dm.heightPixels-nSizeStatusBar-(int)(Float.valueOf(c_pub_dm.density)*20);
            i_fd_width = (int)(i_sp_width*f_bl_w);
        }
        RelativeLayout.LayoutParams m_lp_Layout = new RelativeLayout.LayoutParams(img_clipsysp_bg.getLayoutParams());
        m_lp_Layout.width=i_fd_width;
        m_lp_Layout.height=i_fd_height;
        m_lp_Layout.addRule(RelativeLayout.CENTER_VERTICAL);
        m_lp_Layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        m_lp_Layout.setMargins(10, 10, 10, 100);;
        img_clipsysp_bg.setLayoutParams(m_lp_Layout);
    }
    //添加图片
    private View addSingleView(Bitmap tmp_bitmap,int tmp_lx){
        View singleTouchView = View.inflate(this, R.layout.singletouchview, null);
        singleTouchView.setLayoutParams(m_lp);
        final SingleTouchView ivSingle = singleTouchView .findViewById(R.id.SingleTouchView_a);
        if (tmp_bitmap != null)
            ivSingle.setImageBitamp(tmp_bitmap);
        // In removal mode the box can only be resized, not rotated. Other types except text (4)
        // get the same zoom control and red frame but with rotation enabled. Text watermarks keep
        // the view's default control.
        if (c_afferent_fs==2){
            ivSingle.setControlDrawable(ContextCompat.getDrawable(this,R.drawable.st_zoom_icon),0);
            ivSingle.setImageDegree(0, false,false);
            ivSingle.setFrameColor(0xffff0000);
        }else if (tmp_lx!=4) {
            ivSingle.setControlDrawable(ContextCompat.getDrawable(this,R.drawable.st_zoom_icon),0);
            ivSingle.setImageDegree(0, false,true);
            ivSingle.setFrameColor(0xffff0000);
        }
        ivSingle.setPicType(tmp_lx);
        singleList.add(ivSingle);//加入操作对象中
        // New watermark views are measured against half the screen size.
        ivSingle.setOnMeasure(c_pub_dm.widthPixels/2,c_pub_dm.heightPixels/2);
        //点击事件
        ivSingle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(!ivSingle.isEditable())
                    ivSingle.setEditable(true);
            }
        });
        ivSingle.setOnLongClickListener(new View.OnLongClickListener(){
            public boolean onLongClick(View v){
                return false;
            }
        });
        ivSingle.setOnViewClick(new SingleTouchView.onViewClick() {
            @Override
            public void onClick(float x, float y, int cztype) {
                // cztype 1 is the delete action. The view is only hidden (GONE), not removed from
                // singleList, so generation filters by visibility. Clearing the GIF or video URL
                // allows a new one of that type to be added.
                if (cztype==1){
                    new AlertDialog.Builder(ClipSYSP.this)
                            .setTitle("删除水印")
                            .setMessage("是否确认要删除该水印？")
                            .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ivSingle.setVisibility(View.GONE);
                                    if (tmp_lx==2)
                                        c_cur_gif_pic = "";
                                    else if (tmp_lx==3)
                                        tmp_cur_spsy_url = "";
                                }

                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }

                            })
                            .create().show();
                }
            }
        });
        return singleTouchView;
    }
    private void execFFmpegBinary(final String[] command,final String tmp_path,final String tmp_name,final String tmp_oldname,int tmp_num) {
        // Stored in a field because the log callback must label progress for whichever step is
        // running. Steps are chained one after another, never in parallel.
        c_tmp_ffmpeg_num = tmp_num;
        String tmp_mp = "正在处理水印，请不要关闭窗体或锁屏，请稍等...";
        switch (tmp_num){
            case 5:
                tmp_mp = "正在去原音乐，请不要关闭窗体或锁屏，请稍等...";
                break;
            case 2:
                tmp_mp = "正在合成音乐，请不要关闭窗体或锁屏，请稍等...";
                break;
            case 4:
                tmp_mp = "正在合成音乐，请不要关闭窗体或锁屏，请稍等...";
                break;
            case 3:
                if (chk_framedtxspsy_hbset.isChecked())
                    tmp_mp = "正在转换黑白视频，请不要关闭窗体或锁屏，请稍等...";
                else
                    tmp_mp = "正在合成音乐，请不要关闭窗体或锁屏，请稍等...";
                break;
        }
        Message msg = new Message();
        msg.what = 30;
        Bundle data = new Bundle();
        data.putString("msg_a",tmp_mp);
        msg.setData(data);
        load_handler.sendMessage(msg);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        c_cur_videoplay_url="";
        // Steps: 1 watermark or delogo; 5 strip audio from the source, then watermark; 2 strip
        // audio from the watermark result; 4 mix the chosen music; 3 black-and-white. Each success
        // may start the next step with the current output as input and return early. This keeps
        // the progress dialog open across the chain.
        FFmpegKit.executeWithArgumentsAsync(command, new FFmpegSessionCompleteCallback() {

            @Override
            public void apply(FFmpegSession session) {
                if( ReturnCode.isSuccess(session.getReturnCode())) {
                    // Picture jobs (delogo on an image) end here. From Android 10 on, the file is
                    // copied into public Pictures storage; earlier versions insert it into
                    // MediaStore and broadcast a scan of the written file.
                    if (c_afferent_lb==2){//图片水印保存相册
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            Uri save_uri = ((pubapplication) getApplication()).copyFileToPubStore(ClipSYSP.this, tmp_path + tmp_name, tmp_name, Environment.DIRECTORY_PICTURES);
                            if (save_uri != null) {
                                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                scanIntent.setData(save_uri);
                                sendBroadcast(scanIntent);
                            }
                        } else {
                            try {//存入相册
                                MediaStore.Images.Media.insertImage(getContentResolver(), tmp_path, tmp_name, null);
                            } catch (FileNotFoundException e) {
                            }
                            Intent intent_com = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            String c_pub_path = tmp_path + tmp_name;
                            Uri uri = Uri.fromFile(new File(c_pub_path));
                            intent_com.setData(uri);
                            sendBroadcast(intent_com);
                        }
                        // The preview and any further delogo pass now use the processed picture as
                        // input, so several removals can be applied one after another.
                        c_afferent_url = tmp_path + tmp_name;
                        Message msg = new Message();
                        msg.what = 10;
                        Bundle data = new Bundle();
                        data.putString("msg_b", "图片已保存到相册中");
                        data.putString("msg_url", c_afferent_url);
                        msg.setData(data);
                        load_handler.sendMessage(msg);
                    }else{                      //视频水印
                        String tmp_sptmp="";
                        boolean tmp_isplay=false;//是否完成并跳转查看
                        switch (tmp_num)
                        {
                            case 1:
                                if (((pubapplication)getApplication()).c_cur_web_imgurl.length()>0){//有音乐时先去掉原音
                                    // With music chosen, the video audio is dropped first (-vcodec
                                    // copy -an keeps the frames and copies the video stream
                                    // unchanged). tmp_oldname carries the final output name on to
                                    // step 2.
                                    tmp_sptmp = "-y -i " + tmp_path+tmp_name+" -vcodec copy -an " + tmp_path+tmp_novedio;
                                    String[] complexCommand=tmp_sptmp.split(" ");
                                    if (complexCommand.length!=0) {
                                        execFFmpegBinary(complexCommand, tmp_path, tmp_novedio,tmp_oldname, 2);
                                        return;
                                    }
                                    break;
                                }
                                if (chk_framedtxspsy_hbset.isChecked()){
                                    // lutyuv with u = 128 and v = 128 sets both chroma planes to
                                    // neutral, which turns the picture grayscale.
                                    tmp_sptmp = "-y -i " + tmp_path+tmp_name+" -vf lutyuv=u=128:v=128 " + tmp_path+tmp_hbvedio;
                                    String[] complexCommand=tmp_sptmp.split(" ");
                                    if (complexCommand.length!=0) {
                                        execFFmpegBinary(complexCommand, tmp_path, tmp_hbvedio,tmp_hbvedio, 3);
                                        return;
                                    }
                                    break;
                                }
                                tmp_isplay=true;
                                break;
                            case 2:
                                if (((pubapplication)getApplication()).c_cur_web_imgurl.length()>0){
                                    // -ss and -t apply to the music input only, because they come
                                    // before its -i. The music is cut from second a for b seconds
                                    // and muxed with the silent video into the final name.
                                    tmp_sptmp="-y -ss "+c_tmp_yyjq_time_a+" -t "+c_tmp_yyjq_time_b+" -i "+((pubapplication)getApplication()).c_cur_web_imgurl+" -i "+tmp_path+tmp_name+" "+tmp_path+tmp_oldname;
                                    final String[] complexCommand=tmp_sptmp.split(" ");
                                    if (complexCommand.length!=0) {
                                        execFFmpegBinary(complexCommand, tmp_path,tmp_oldname,tmp_oldname, 4);
                                        return;
                                    }
                                    break;
                                }
                                tmp_isplay=true;
                                break;
                            case 4:
                                if (chk_framedtxspsy_hbset.isChecked()){
                                    tmp_sptmp = "-y -i "+tmp_path+ tmp_name +" -vf lutyuv=u=128:v=128 " + tmp_path+tmp_hbvedio;
                                    String[] complexCommand=tmp_sptmp.split(" ");
                                    if (complexCommand.length!=0) {
                                        execFFmpegBinary(complexCommand, tmp_path,tmp_hbvedio,tmp_hbvedio, 3);
                                        return;
                                    }
                                    break;
                                }
                                tmp_isplay=true;
                                break;
                            case 5: {
                                // After the source audio is stripped, message 11 hands the silent
                                // file to pubjsyscsp on the UI thread, because that method reads
                                // views.
                                Message msg = new Message();
                                msg.what = 11;
                                Bundle data = new Bundle();
                                data.putString("msg_a", tmp_path+tmp_name);
                                msg.setData(data);
                                load_handler.sendMessage(msg);
                                break;
                            }
                            default:
                                tmp_isplay=true;
                                break;
                        }
                        if (tmp_isplay) {
                            // Intermediate silent output is deleted. With black-and-white on, the
                            // coloured watermark output is deleted too, since the gray file is the
                            // one shown.
                            tmp_sptmp = SD_CARD_PICPATH + tmp_novedio;
                            File file = new File(tmp_sptmp);
                            if (file.exists())//判断文件是否存在
                                file.delete();
                            if (chk_framedtxspsy_hbset.isChecked()) {
                                tmp_sptmp = SD_CARD_PICPATH + tmp_sp_outname;
                                File file2 = new File(tmp_sptmp);
                                if (file2.exists())//判断文件是否存在
                                    file2.delete();
                            }
                            progressDialog.setCanceledOnTouchOutside(true);
                            progressDialog.dismiss();
                            //查看跳转
                            Intent intent = new Intent(ClipSYSP.this, UserVedioPlay.class);
                            Bundle tmp_bundle = new Bundle();
                            tmp_bundle.putString("c_go_sppath", tmp_path);
                            tmp_bundle.putString("c_go_spfile", tmp_name);
                            tmp_bundle.putString("c_go_sptype", "1");
                            tmp_bundle.putString("c_in_cjid", "");
                            tmp_bundle.putString("c_in_type", "");
                            tmp_bundle.putString("c_in_title", "");
                            tmp_bundle.putString("c_in_price", c_afferent_price);
                            tmp_bundle.putBoolean("c_in_flag", c_afferent_flag);
                            tmp_bundle.putInt("c_in_fs", 2);
                            intent.putExtras(tmp_bundle);
                            startActivity(intent);
                        }
                    }
                } else {
                    Message msg = new Message();
                    msg.what = 10;
                    Bundle data = new Bundle();
                    data.putString("msg_b", "处理水印失败！");
                    data.putString("msg_url", "");
                    msg.setData(data);
                    load_handler.sendMessage(msg);
                }
                //关闭进度框
                switch (tmp_num) {
                    case 1:
                    case 4:
                        if (!chk_framedtxspsy_hbset.isChecked()) {
                            progressDialog.setCanceledOnTouchOutside(true);
                            progressDialog.dismiss();
                        }
                        break;
                    case 3:
                    case 5:
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.dismiss();
                        break;
                }
            }
        }, new LogCallback() {
            @Override
            public void apply(Log log) {
                if (log.getMessage().contains("time=")){
                    // Parses lines like "... time=00:01:05.40 bitrate=..." into whole seconds: 0 *
                    // 3600 + 1 * 60 + 65.40 → 65. The total shown is always the source duration,
                    // even for the music step.
                    String tmp_str=log.getMessage().split("time=")[1];
                    String[] arr=tmp_str.split(":");
                    String sec=arr[2].split(" ")[0];
                    int t=(int)(Integer.parseInt(arr[0])*3600+Integer.parseInt(arr[1])*60+Float.valueOf(sec));
                    int vt=i_sp_duration;
                    Message msg = new Message();
                    msg.what = 30;
                    Bundle data = new Bundle();
                    switch (c_tmp_ffmpeg_num)
                    {
                        case 2:
                            data.putString("msg_a", "正在合成音乐(总长"+i_sp_duration+"秒,正在处理第"+t+"秒)，请不要关闭窗体或锁屏，请稍等...");
                            break;
                        case 4:
                            data.putString("msg_a", "正在合成音乐(总长"+i_sp_duration+"秒,正在处理第"+t+"秒)，请不要关闭窗体或锁屏，请稍等...");
                            break;
                        case 3:
                            if (chk_framedtxspsy_hbset.isChecked())
                                data.putString("msg_a", "正在转换黑白视频(总长"+i_sp_duration+"秒,正在处理第"+t+"秒)，请不要关闭窗体或锁屏，请稍等...");
                            else
                                data.putString("msg_a", "正在合成音乐(总长"+i_sp_duration+"秒,正在处理第"+t+"秒)，请不要关闭窗体或锁屏，请稍等...");
                            break;
                        case 5:
                            data.putString("msg_a", "正在去原音乐(总长"+i_sp_duration+"秒,正在处理第"+t+"秒)，请不要关闭窗体或锁屏，请稍等...");
                            break;
                        default:
                            data.putString("msg_a", "正在处理水印(总长"+i_sp_duration+"秒,正在处理第"+t+"秒)，请不要关闭窗体或锁屏，请稍等...");
                    }
                    msg.setData(data);
                    load_handler.sendMessage(msg);
                }
            }
        }, new StatisticsCallback() {
            // 获取ffmpeg的执行过程信息
            @Override
            public void apply(Statistics statistics) {
            }
        });
    }
    //异步操作
    private Handler load_handler = new Handler(){
        // Message codes: 1 video loaded (read metadata, size the view); 2 thumbnails ready; 10 job
        // result with an optional new image path; 11 start watermarking on a given file; 30
        // progress text; 37 font data fetched, parse it.
        @Override
        public void handleMessage(Message msg) {
            Bundle data;
            String ddh="";
            switch (msg.what) {
                case 1:
                    closeloadshowpar(false,1);//关闭加载页面
                    String tmp_msg=readspshow_a();
                    if(tmp_msg.length()>0)
                    {
                        new AlertDialog.Builder(ClipSYSP.this)
                                .setTitle("提示").setMessage(tmp_msg)
                                .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }

                                }).create().show();
                    }else{
                        readspshow_b();
                    }
                    break;
                case 2:
                    //关闭加载页面
                    closeloadshowpar(false,1);
                    break;
                case 10:
                    data = msg.getData();
                    ddh = data.getString("msg_b");//提示
                    String tmp_url = data.getString("msg_url");//图片路径
                    if(tmp_url!=null && tmp_url.length()>0)
                        img_clipsysp_bg.setImageURI(Uri.parse(tmp_url));//本地读取
                    // Unless the flag is already set, the share panel is shown instead of the
                    // result dialog. onCreate leaves the flag unset for non-VIP users with a 1 in
                    // 5 chance.
                    if (!c_tmp_qsyfx_falg) {
                        usershareFramelayout.setVisibility(View.VISIBLE);
                    }else{
                        ((pubapplication)getApplication()).showpubDialog(ClipSYSP.this,"提示",ddh);
                    }
                    break;
                case 11:
                    data = msg.getData();
                    ddh = data.getString("msg_a");
                    pubjsyscsp(ddh);
                    break;
                case 30:
                    data = msg.getData();
                    ddh = data.getString("msg_a");
                    if (progressDialog != null)
                        progressDialog.setMessage(ddh);
                    break;
                case 37:
                    webfontsdatatoxml();
                    break;
            }
        }
    };
    //创建线程
    private void load_Thread(final int tmp_lb,int j) {// 线程
        if (j==1)
            closeloadshowpar(true,1000);//打开加载页面
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker thread gets its own Looper, which is quit once the message is sent,
                // so Looper.loop() returns and the thread ends.
                Looper.prepare();
                Message msg = new Message();
                msg.what = tmp_lb;
                Bundle data = new Bundle();
                switch (tmp_lb) {
                    case 1:
                        break;
                    case 2:
                        readspshow_c();
                        break;

                }
                load_handler.sendMessage(msg);
                Looper.myLooper().quit();
                Looper.loop();
            }
        }).start();
    }
    private void callopenweb(String cur_url,int iszoom,int isshare,String sharepic,String sharename,String sharemsg,int systemurl) {
        if(((pubapplication)getApplication()).isNetworkAvailable()) {
            Intent intent = new Intent();
            intent.setClass(ClipSYSP.this, webmain.class);
            Bundle tmp_bundle = new Bundle();
            tmp_bundle.putInt("c_zoom", iszoom);
            tmp_bundle.putInt("c_share", isshare);
            tmp_bundle.putString("c_cur_url",cur_url);
            tmp_bundle.putString("c_share_url",sharepic);
            tmp_bundle.putString("c_share_name",sharename);
            tmp_bundle.putString("c_share_text",sharemsg);//分享内容
            intent.putExtras(tmp_bundle);
            startActivity(intent);
        }else{
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }
    //微信转发朋友圈
    private void readweixinzturl(int m_lb) {
        String m_path="",m_url="",m_key="",m_title="";
        String tmp_tags=((pubapplication)getApplication()).c_wcj_sortmenu_soutag;
        if (tmp_tags.length()<1)
            tmp_tags="生日|开业|招生|报聘|美容|寿宴|百日|满月";
        String[] iss=tmp_tags.split("\\|");
        Random random = new Random();
        // nextInt(n + 1) picks one of n tags or the extra slot n. The extra slot shares the app's
        // general page instead of a tag page. With the 8 built-in tags each outcome has a 1 in 9
        // chance.
        int i = random.nextInt(iss.length+1);  //范围是0~iss.length
        if (i==iss.length)
        {
            m_path=((pubapplication)getApplication()).c_cur_down_domain+((pubapplication)getApplication()).c_web_tmp_url+"?c_app=a"+getResources().getString(R.string.name_lm);
            if (!((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
                m_path=m_path+"&c_user="+((pubapplication)getApplication()).c_pub_cur_user;
            }
            m_title="一款超好用的海报邀请函宣传请柬制作工具";
        }else{
            m_key=iss[i];
            // A tag may be "title_key". The part before the underscore becomes the title and the
            // rest the query key; without an underscore both are the whole tag.
            if (m_key.indexOf("_")>0){
                m_path=m_key.substring(0,m_key.indexOf("_"));
                m_key=m_key.substring(m_key.indexOf("_")+1);
            }else{
                m_path=m_key;
            }
            m_title="精美的"+m_path+"专题，轻松制作海报邀请函宣传请柬";
            m_path=((pubapplication)getApplication()).c_cur_down_domain+"/zt/?c_tag="+m_key+"&c_app=a"+getResources().getString(R.string.name_lm);
            if (!((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0"))
                m_path=m_path+"&c_user="+((pubapplication)getApplication()).c_pub_cur_user;
        }
        m_url=m_path;
        String m_desc=getResources().getString(R.string.app_name)+"提供精美的设计，海量的模板，轻松制作海报请柬宣传页工具";
        m_path="";
        if (((pubapplication)getApplication()).checkApkExist(ClipSYSP.this,"com.tencent.mm")){
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = m_url;
            WXMediaMessage msg = new WXMediaMessage(webPage);
            msg.title = m_title;
            msg.description =m_desc;
            Bitmap tmp_btm=null;
            if (((pubapplication)getApplication()).c_pub_cur_locpic.length()>0) {
                tmp_btm = ((pubapplication) getApplication()).PicdecodeFile_2(((pubapplication) getApplication()).c_pub_cur_locpic, 40, 40);
            }else if (((pubapplication)getApplication()).c_pub_cur_pic.length()>0) {
                try {
                    m_path = ((pubapplication) getApplication()).getImageURI(((pubapplication) getApplication()).c_pub_cur_pic, "");
                }catch (Exception e){}
                tmp_btm = ((pubapplication) getApplication()).PicdecodeFile_2(m_path, 40, 40);
            }
            if (tmp_btm==null)
                tmp_btm = BitmapFactory.decodeResource(ClipSYSP.this.getResources(), R.drawable.icon);
            msg.thumbData = ((pubapplication)getApplication()).bmpToByteArray(tmp_btm, false,1,80);
            // When the screen was opened from a WeChat request (weixin_bundle set), the page is
            // returned as a response and the screen closes. Otherwise it is sent as a new share,
            // scene 0 to a chat and anything else to Moments.
            if (((pubapplication)getApplication()).weixin_bundle==null) {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = ((pubapplication)getApplication()).weixin_buildTransaction("webpage");
                req.message = msg;
                if (m_lb==0)
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                else
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                weixin_api.sendReq(req);
            }else{
                //响应微信
                GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
                resp.transaction = ((pubapplication)getApplication()).weixin_getTransaction();
                resp.message = msg;
                weixin_api.sendResp(resp);
                finish();
            }
        }else{
            ((pubapplication)getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
        }
    }
    //图片加载后添加水印功能
    private void addsypicview(boolean isras,String path){
        Bitmap bitmap =null;
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && path.indexOf(getPackageName()) <= 0) {
                Uri img_uri = ((pubapplication) getApplication()).getImageContentUri(ClipSYSP.this, path);
                bitmap = ((pubapplication) getApplication()).getBitmapFromUri(ClipSYSP.this,img_uri,null);

            }else {
                bitmap = BitmapFactory.decodeFile(path, null);
            }
            if (isras) {
                // Optional background removal: pure white and then pure black pixels are replaced
                // with transparency. Only exact 0xffffffff and 0xff000000 match, not near-white or
                // near-black.
                bitmap = ((pubapplication)getApplication()).eraseColor(bitmap, 0xffffffff, 0);
                bitmap = ((pubapplication)getApplication()).eraseColor(bitmap, 0xff000000, 0);
            }
        }catch (Exception e){
            ((pubapplication)getApplication()).showpubDialog(ClipSYSP.this,"提示","图片加载错误！先确认读写存储应用权限是否打开或图片是否太大原因:"+e.getMessage().toString());
        }
        if (bitmap != null)
            clipsysp_RLayout.addView(addSingleView(bitmap, 1));
    }
    private void closeloadshowpar(boolean tmp_open,int tmp_ms) {
        if (tmp_open){
            loadshowFramelayout.setVisibility(View.VISIBLE);
        }else{
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, tmp_ms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_WRITE_CODE_B: {
                qxsqhowFramelayout.setVisibility(View.GONE);
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    c_cur_ischunqx=true;
                    readaddsysp();
                }else{
                    c_cur_ischunqx=false;
                    ((pubapplication) getApplication()).showQXJJDialog(this, 0,false, new pubapplication.QXCallback() {
                        @Override
                        public void onResponse(Boolean b) {
                            if (b){
                                finish();
                            }
                        }
                    });
                }
                break;
            }
            case PERMISSION_WRITE_CODE_C: {
                qxsqhowFramelayout.setVisibility(View.GONE);
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    c_cur_ischunqx=true;
                    ((pubapplication) getApplication()).showpubToast("权限授权成功，您可以操作了。");
                    if (c_afferent_url.length() > 1) {
                        if (c_afferent_lb==2){
                            readpicshow(c_afferent_url);
                        }else{
                            load_Thread(1,1);//加载视频预览
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(ClipSYSP.this, Listmp4Loc.class);
                        startActivityForResult(intent, RETURN_VIDEO_CODE);
                    }
                }else{
                    c_cur_ischunqx=false;
                    ((pubapplication) getApplication()).showQXJJDialog(this, 0,true, new pubapplication.QXCallback() {
                        @Override
                        public void onResponse(Boolean b) {
                            if (b){
                                finish();
                            }
                        }
                    });
                }
                break;
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String tmp_sppath="",c_pic_adr = "";
        switch (requestCode) {
            case REQUEST_CODE_SYS_PIC://系统选取图片水印
                if (resultCode == RESULT_OK) {
                    // getRealFilePath resolves the picked Uri to a path. Only a non-empty path
                    // leads to the background-removal choice.
                    final String tmp_fix = ((pubapplication) getApplication()).getRealFilePath(data.getData());
                    if (tmp_fix.length() > 0) {
                        Dialog dialog = new AlertDialog.Builder(ClipSYSP.this)
                                .setTitle("提示").setMessage("是否自动去除该图片的黑色和白色背景(黑色和白色变成透明色)？")
                                .setPositiveButton("自动去除", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        addsypicview(true,tmp_fix);
                                    }
                                })
                                .setNegativeButton("保留原图", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        addsypicview(false,tmp_fix);
                                    }

                                })
                                .create();
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(false);
                    }
                }
                break;
            case RETURN_VIDEO_CODE://相册选取视频
                if (resultCode == RESULT_OK) {
                    tmp_sppath = ((pubapplication) getApplication()).c_cur_loc_mp4url;
                    if (tmp_sppath.length() > 0) {
                        // From Android 10 on, a video outside the app directory is copied into the
                        // app's video temp file first. ffmpeg is given plain paths, and that copy
                        // is deleted in onDestroy.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && tmp_sppath.indexOf(getPackageName()) <= 0){
                            if (!((pubapplication) getApplication()).pubfilecopyFile(ClipSYSP.this,null,tmp_sppath, ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + tmp_syvedio)) {
                                ((pubapplication) getApplication()).showpubToast("视频加载失败！");
                                finish();
                                return;
                            }
                            tmp_sppath = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + tmp_syvedio;
                        }
                        c_afferent_url = tmp_sppath;
                        c_afferent_old_url =tmp_sppath;
                        load_Thread(1,1);//加载视频预览
                        btn_clipsysp_selpic.setVisibility(View.GONE);
                        if (c_afferent_lb==1)
                            flay_clipsysp_txlhint.setVisibility(View.VISIBLE);
                    } else {
                        btn_clipsysp_selpic.setVisibility(View.VISIBLE);
                        flay_clipsysp_txlhint.setVisibility(View.GONE);
                    }
                }else{
                    btn_clipsysp_selpic.setVisibility(View.VISIBLE);
                    flay_clipsysp_txlhint.setVisibility(View.GONE);
                }
                break;
            case REQUEST_CODE_PICK_PIC://添加图片水印；
                if (resultCode == RESULT_OK) {
                    final ArrayList<String> img_list = data.getStringArrayListExtra("select_result");
                    if (img_list.size() > 0) {
                        Dialog dialog = new AlertDialog.Builder(ClipSYSP.this)
                                .setTitle("提示").setMessage("是否自动去除该图片的黑色和白色背景(黑色和白色变成透明色)？")
                                .setPositiveButton("自动去除", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        addsypicview(true,img_list.get(0));
                                    }
                                })
                                .setNegativeButton("保留原图", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        addsypicview(false,img_list.get(0));
                                    }

                                })
                                .create();
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(false);
                    }
                }
                break;
            case REQUEST_PIC_CODE://选择图片去水印
                if (resultCode == RESULT_OK) {
                    ArrayList<String> images = data.getStringArrayListExtra("select_result");
                    if (images.size() > 0) {
                        c_pic_adr = images.get(0);
                    }
                    if (c_pic_adr.length() > 0) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && c_pic_adr.indexOf(getPackageName()) <= 0){
                            if (!((pubapplication) getApplication()).pubfilecopyFile(ClipSYSP.this,null,c_pic_adr, ((pubapplication) getApplication()).PIC_TEMP_MYPATH + tmp_sypic)) {
                                ((pubapplication) getApplication()).showpubToast("图片加载失败！");
                                finish();
                                return;
                            }
                            c_pic_adr = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + tmp_sypic;
                        }
                        c_afferent_url = c_pic_adr;
                        c_afferent_old_url = c_pic_adr;
                        readpicshow(c_pic_adr);
                        btn_clipsysp_selpic.setVisibility(View.GONE);
                        if (c_afferent_lb==1)
                            flay_clipsysp_txlhint.setVisibility(View.VISIBLE);
                    } else {
                        btn_clipsysp_selpic.setVisibility(View.VISIBLE);
                    }
                }else{
                    btn_clipsysp_selpic.setVisibility(View.VISIBLE);
                }
                break;
            case REQUEST_CODE_PICK_GIFPIC://选择gif动图
                if (resultCode == RESULT_OK) {
                    ArrayList<String> images = data.getStringArrayListExtra("select_result");
                    if (images.size() > 0)
                        c_cur_gif_pic = images.get(0);
                    if (c_cur_gif_pic==null)
                        c_cur_gif_pic="";
                    // The extension is taken from the last dot, and indexOf("gif") > 0 needs "gif"
                    // after the dot (".gif" gives 1). A path with no dot gives an empty extension,
                    // which is refused as no GIF.
                    int i_dot=c_cur_gif_pic.lastIndexOf(".");
                    String ext=i_dot>=0?c_cur_gif_pic.substring(i_dot):"";
                    if (ext.toLowerCase().indexOf("gif")>0) {
                        Bitmap bitmap=null;
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && c_cur_gif_pic.indexOf(getPackageName()) <= 0){
                            Uri img_uri = ((pubapplication) getApplication()).getImageContentUri(ClipSYSP.this, c_cur_gif_pic);
                            bitmap = ((pubapplication) getApplication()).getBitmapFromUri(ClipSYSP.this,img_uri,null);
                        }else {
                            bitmap = BitmapFactory.decodeFile(c_cur_gif_pic, null);
                        }
                        // GIF preview frames have white and black erased for visibility only.
                        // ffmpeg still reads the original GIF file, so the output keeps its real
                        // colours.
                        bitmap = ((pubapplication)getApplication()).eraseColor(bitmap, 0xffffffff, 0);
                        bitmap = ((pubapplication)getApplication()).eraseColor(bitmap, 0xff000000, 0);
                        if (bitmap != null)
                            clipsysp_RLayout.addView(addSingleView(bitmap,2));
                        ((pubapplication) getApplication()).showpubDialog(ClipSYSP.this,"提示","为了预览可视效果，选择GIF图片时会自动过滤黑色和白色背景，生成视频时会自动还原原来图片内容。");
                    } else {
                        c_cur_gif_pic="";
                        ((pubapplication) getApplication()).showpubDialog(ClipSYSP.this, "提示", "对不起，添加动态GIF图片装饰必须是GIF动画图片。");
                    }
                }
                break;
            case RETURN_CODE_MBQJ://选择模版的背景；
                if (resultCode == RESULT_OK) {
                    SharedPreferences settings = getSharedPreferences("tmp_create_qjmbzs",0);
                    String pref_qjzspic_s = settings.getString("qjzs_pic", null);
                    String tmp_newpath=pref_qjzspic_s.toLowerCase();
                    // The saved path must have at least 8 characters for both substrings. A remote
                    // template GIF is downloaded via getImageURI, and the local copy is deleted in
                    // onDestroy.
                    if (tmp_newpath.substring(0,7).equalsIgnoreCase("http://") || tmp_newpath.substring(0,8).equalsIgnoreCase("https://")) {
                        try {
                            c_cur_gif_webpic = ((pubapplication) getApplication()).getImageURI(pref_qjzspic_s,"");
                        }catch (Exception ezz1){
                            c_cur_gif_webpic = "";
                            ((pubapplication) getApplication()).showpubDialog(ClipSYSP.this, "提示", "引用GIF动画图片失败。"+ezz1.getMessage().toString());
                        }
                    }
                    if (c_cur_gif_webpic.length()>0) {
                        c_cur_gif_pic = c_cur_gif_webpic;
                        Bitmap bitmap=null;
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && c_cur_gif_pic.indexOf(getPackageName()) <= 0){
                            Uri img_uri = ((pubapplication) getApplication()).getImageContentUri(ClipSYSP.this, c_cur_gif_pic);
                            bitmap = ((pubapplication) getApplication()).getBitmapFromUri(ClipSYSP.this,img_uri,null);
                        }else {
                            bitmap = BitmapFactory.decodeFile(c_cur_gif_pic, null);
                        }
                        bitmap = ((pubapplication)getApplication()).eraseColor(bitmap, 0xffffffff, 0);
                        bitmap = ((pubapplication)getApplication()).eraseColor(bitmap, 0xff000000, 0);
                        if (bitmap != null)
                            clipsysp_RLayout.addView(addSingleView(bitmap,2));
                        ((pubapplication) getApplication()).showpubDialog(ClipSYSP.this, "提示", "为了预览可视效果，选择GIF图片时会自动过滤黑色和白色背景，生成视频时会自动还原原来图片内容。");
                    }
                }
                break;
            case RETURN_CODE_MP3://选择音乐
                if (resultCode == RESULT_OK && ((pubapplication) getApplication()).c_cur_web_imgurl.length() > 0) {
                    txt_clipsysp_mp3_hint.setText(((pubapplication) getApplication()).c_cur_web_imgurl.substring(((pubapplication) getApplication()).c_cur_web_imgurl.lastIndexOf("/") + 1));
                    boolean tmp_iscopy;
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && ((pubapplication) getApplication()).c_cur_web_imgurl.indexOf(getPackageName()) <= 0)
                        tmp_iscopy = ((pubapplication) getApplication()).pubfilecopyFile(ClipSYSP.this, null, ((pubapplication) getApplication()).c_cur_web_imgurl, SD_CARD_PICPATH + tmp_mp3name);
                    else
                        tmp_iscopy = ((pubapplication) getApplication()).copyFile(((pubapplication) getApplication()).c_cur_web_imgurl, SD_CARD_PICPATH + tmp_mp3name);
                    // The music path is only switched to the local copy when copying worked;
                    // otherwise the original path is kept as ffmpeg's input.
                    if (tmp_iscopy)
                        ((pubapplication) getApplication()).c_cur_web_imgurl = SD_CARD_PICPATH + tmp_mp3name;
                }
                break;
            case REQUEST_CODE_PICK_SP://选择视频水印
                if (resultCode == RESULT_OK) {
                    tmp_cur_spsy_url = ((pubapplication) getApplication()).c_cur_loc_mp4url;
                    if (tmp_cur_spsy_url != null) {
                        if (android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.Q && tmp_cur_spsy_url.indexOf(getPackageName()) <= 0){
                            if (!((pubapplication) getApplication()).pubfilecopyFile(ClipSYSP.this,null,tmp_cur_spsy_url, ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + tmp_syjiavedio)) {
                                ((pubapplication) getApplication()).showpubToast("视频加载失败！");
                                tmp_cur_spsy_url = "";
                                return;
                            }
                            tmp_cur_spsy_url = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + tmp_syjiavedio;
                        }
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && tmp_cur_spsy_url.indexOf(getPackageName()) <= 0) {
                            Uri vedio_audio_uri = ((pubapplication) getApplication()).getVedioContentUri(ClipSYSP.this, tmp_cur_spsy_url);
                            if (vedio_audio_uri!=null)
                                retriever.setDataSource(ClipSYSP.this, vedio_audio_uri);
                        } else
                            retriever.setDataSource(tmp_cur_spsy_url);
                        i_vdo_height = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));//视频高度
                        i_vdo_width = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));//视频宽度
                        // Watermark videos wider than 400 px are scaled down to 400 wide with the
                        // same aspect ratio. For example, 1280x720 → 400x225. This size drives
                        // both the preview bitmap and the overlay size.
                        if (i_vdo_width>400) {
                            float tmp_wbl=Float.valueOf(i_vdo_width)/400;
                            i_vdo_height = (int) (Float.valueOf(i_vdo_height) /tmp_wbl);
                            i_vdo_width=400;
                        }
                        Bitmap bitmap = retriever.getFrameAtTime();
                        bitmap = ((pubapplication)getApplication()).PicdecodeBitmap(bitmap,i_vdo_width,i_vdo_height,0);
                        clipsysp_RLayout.addView(addSingleView(bitmap,3));
                        try {
                            retriever.release();
                            retriever=null;
                        }catch (Exception ezz){}
                    }else{
                        tmp_cur_spsy_url = "";
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onDestroy() {
        // The receiver was registered in onInit, so it is unregistered before the temp files are
        // cleared. Every temp file this screen may have written is removed whether or not it was
        // used.
        unregisterReceiver(down_receiver);
        File file;
        for (int i = 0; i < m_loc_list_txtsy.size(); i++) {
            file = new File(m_loc_list_txtsy.get(i).toString());
            if (file.exists())//判断文件是否存在
                file.delete();//删除文件
        }
        if (font_list!=null && font_list.size() > 0) {
            for (int j = 0; j < font_list.size(); j++) {
                file = new File(SD_CARD_PICPATH + font_list.get(j).toString());
                if (file.exists())//判断文件是否存在
                    file.delete();//删除文件
            }
        }
        file=new File(SD_CARD_PNGFILE);
        if (file.exists())
            file.delete();
        file=new File(SD_CARD_PICPATH + tmp_oldnovedio);
        if (file.exists())
            file.delete();
        file=new File(SD_CARD_PICPATH + tmp_novedio);
        if (file.exists())
            file.delete();
        file=new File(SD_CARD_PICPATH + tmp_mp3name);
        if (file.exists())
            file.delete();
        file=new File(((pubapplication)getApplication()).VIDEO_TEMP_MYPATH + tmp_syvedio);
        if (file.exists())
            file.delete();
        file=new File(((pubapplication)getApplication()).VIDEO_TEMP_MYPATH + tmp_syjiavedio);
        if (file.exists())
            file.delete();
        file=new File(((pubapplication)getApplication()).PIC_TEMP_MYPATH + tmp_sypic);
        if (file.exists())
            file.delete();
        file=new File(((pubapplication)getApplication()).PIC_TEMP_MYPATH + tmp_syjiapic);
        if (file.exists())
            file.delete();
        if (c_cur_gif_webpic.length()>0){
            file=new File(c_cur_gif_webpic);
            if (file.exists())
                file.delete();
        }
        mVideoView_sp=null;
        mMediaCtrl_sp=null;
        if (m_tmp_Bitmap != null && !m_tmp_Bitmap.isRecycled()) {
            m_tmp_Bitmap.recycle(); // 回收图片所占的内存
            m_tmp_Bitmap = null;
            System.gc(); // 提醒系统及时回收
        }
        if (tmp_sp_framelist!= null && tmp_sp_framelist.size() > 0) {
            for (int i = 0; i < tmp_sp_framelist.size(); i++) {
                if (tmp_sp_framelist.get(i) != null && !tmp_sp_framelist.get(i).isRecycled()) {
                    tmp_sp_framelist.get(i).recycle(); // 回收图片所占的内存
                }
            }
            System.gc(); // 提醒系统及时回收

            tmp_sp_framelist.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.sbar_clipsysp_font_size:
                // Minimum font size is 8 px at progress 0.
                c_tmp_spset_font_size = seekBar.getProgress() + 8;
                txt_clipsysp_font_size.setText(c_tmp_spset_font_size + "px");//当前个数
                break;
            case R.id.sbar_clipsysp_font_wz:
                // Text block width is progress + 20, so the narrowest is 20 px.
                c_tmp_spset_font_wz = seekBar.getProgress()+20;
                txt_clipsysp_font_wz.setText(c_tmp_spset_font_wz + "宽");//当前个数
                break;
            case R.id.sbar_clipsysp_yd_size:
                // Movement speed steps in 40 px/s increments: progress 0 → 40, progress 1 → 80.
                c_tmp_spset_yd_size = (seekBar.getProgress() + 1)*40;
                txt_clipsysp_yd_size.setText("" + c_tmp_spset_yd_size);//当前个数
                break;
            case R.id.sbar_clipsysp_ys_size:
                if (c_press_isflag) {
                    // Progress minus 5, so the bar can express up to 5 s of negative delay. A
                    // negative delay makes a moving watermark start part-way along its path.
                    c_tmp_spset_ys_size = seekBar.getProgress() - 5;
                    txt_clipsysp_ys_size.setText(c_tmp_spset_ys_size + "秒");//当前个数
                }
                break;
            case R.id.sbar_clipsysp_js_size:
                if (c_press_isflag) {
                    c_tmp_spset_js_size = seekBar.getProgress() + 1;
                    txt_clipsysp_js_size.setText(c_tmp_spset_js_size + "秒");//当前个数
                }
                break;
        }
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
    ///////////////////////////////////字体适配//////////////////////////////////////
    public class Receiver_SYFonts extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // "3" is the code for a finished font download. The list is cleared and re-parsed so
            // the font shows as downloaded and can be selected.
            String tmp_ztcls = intent.getStringExtra("c_send_text").toString();
            if(tmp_ztcls.equalsIgnoreCase("3")) {
                ((pubapplication)getApplication()).showpubDialog(ClipSYSP.this,"提示","字体下载成功！");
                adapter_fonts.clean();
                adapter_fonts.notifyDataSetChanged();
                webfontsdatatoxml();
            }
        }
    }
    class FontsAdapter extends BaseAdapter {
        ViewHolder list_holder = null;
        private LayoutInflater mInflater;
        private Vector<ListViewModel> mModels = new Vector<>();
        private FontsAdapter(Context context, ListView listView) {
            super();
            mInflater = LayoutInflater.from(context);
        }
        private void addFontsListView(String list_model_id, String list_model_pic, String list_model_title, String list_model_isfs,String list_model_date,int list_model_desc) {
            ListViewModel model = new ListViewModel();
            model.list_model_id = list_model_id;
            model.list_model_pic = list_model_pic;
            model.list_model_title = list_model_title;
            model.list_model_isfs = list_model_isfs;
            model.list_model_date=list_model_date;//字体名
            // desc 1 means not downloaded (shows the download button), 2 means downloaded (shows
            // the radio mark). isms 1 marks the chosen font.
            model.list_model_desc=list_model_desc;//1表示未下载，2表示已下载
            model.list_model_isms = 0;//初始值为0 未选中
            mModels.add(model);
        }
        private void clean() {
            mModels.clear();
        }
        private void clear(int l) {
            mModels.remove(l);
        }
        @Override
        public int getCount() {
            return mModels.size();
        }
        @Override
        public Object getItem(int position) {
            if (position >= getCount()) {
                return null;
            }
            return mModels.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        public View getView(final int position, View convertView, ViewGroup parent) {
            list_holder = null;
            final ListViewModel model = mModels.get(position);
            // Rows with an empty id are left unfilled.
            if (!(model.list_model_id.length()==0)) {
                if (convertView == null) {
                    list_holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.city_list_item_7, null);
                    list_holder.vh_yh = convertView.findViewById(R.id.img_listitem7_yh);
                    list_holder.vh_pic = convertView.findViewById(R.id.img_listitem7_logo);
                    list_holder.vh_xh = convertView.findViewById(R.id.img_listitem7_arrow);
                    list_holder.vh_btn = convertView.findViewById(R.id.btn_listitem7_arrow);
                    list_holder.vh_lay = convertView.findViewById(R.id.lay_listitem7);
                    convertView.setTag(list_holder);
                } else {
                    list_holder = (ViewHolder) convertView.getTag();
                }
                list_holder.vh_yh.setText(model.list_model_id + ".");
                Glide.with(ClipSYSP.this).load(model.list_model_pic).into(list_holder.vh_pic);
                if (model.list_model_isms==1 && cur_hl_txt_fontkey.length()>0)
                    list_holder.vh_xh.setImageResource(R.drawable.radiobutton_on);
                else
                    list_holder.vh_xh.setImageResource(R.drawable.radiobutton_off);
                if (model.list_model_desc == 1) {
                    list_holder.vh_xh.setVisibility(View.GONE);
                    list_holder.vh_btn.setVisibility(View.VISIBLE);
                } else {
                    list_holder.vh_xh.setVisibility(View.VISIBLE);
                    list_holder.vh_btn.setVisibility(View.GONE);
                }
                list_holder.vh_lay.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (model.list_model_desc == 1) {
                            ((pubapplication)getApplication()).ttf_updatedown(ClipSYSP.this, "该字体还没有下载，是否确认下载该字体？", model.list_model_date,3);
                        }else {
                            // Single selection: every row is cleared before the tapped row is
                            // marked, and its font file name becomes the typeface for new text
                            // watermarks.
                            for (int i = 0; i < mModels.size(); i++) {
                                mModels.get(i).list_model_isms = 0;
                            }
                            cur_hl_txt_fontkey = model.list_model_date;//字体
                            cur_hl_txt_fontly = model.list_model_isfs;
                            model.list_model_isms = 1;
                            adapter_fonts.notifyDataSetChanged();
                        }
                    }
                });
                list_holder.vh_btn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ((pubapplication)getApplication()).ttf_updatedown(ClipSYSP.this, "该字体还没有下载，是否确认下载该字体？", model.list_model_date,3);
                    }
                });
            }
            return convertView;
        }
        private final class ViewHolder {
            public TextView vh_yh;
            public ImageView vh_pic,vh_xh;
            public Button vh_btn;
            public LinearLayout vh_lay;
        }
    }

}
