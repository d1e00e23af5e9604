package com.ixvevio.zppt;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.PullRefreshLayout;
import com.ixvevio.zppt.tools.VideoView;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListmainXSP extends LanBaseActivity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {
    // 加载适配器
    private myAdapter adapter;

    private VideoView mVideoView;
    private VideoView mVideoView_pop;
    MediaController mMediaCtrl;
    MediaController mMediaCtrl_pop;

    ListView mListView;

    private VideoInfo video;
    private List<VideoInfo> videoList = new ArrayList<>();
    /**
     * -1 means no item is selected or playing yet.
     */
    private int currentIndex = -1;
    private int playPosition = -1;

    private boolean isPaused = false;
    private boolean isPlaying = false;
    private boolean isdowning = false;
    private boolean isPaused_pop = false;

    String c_cur_vediopath;
    String c_cur_videoplay_url = "";

    private ProgressDialog progressDialog;

    Button btn_listmainxsp_refresh;

    TextView txt_listmainviewxsp_b;
    TextView txt_listmainviewxsp_d;
    TextView txt_listmainviewxsp_e;
    TextView txt_listmainviewxsp_f;

    TextView txt_listmainviewxsp_c;
    TextView txt_listmainviewxsp_a;
    TextView txt_listmainxsp_title;

    private String SD_CARD_PNGPATH = "";
    private String SD_CARD_PNGPATH2 = "";
    private String SD_CARD_PNGPATH3 = "";
    private String SD_CARD_PNGPATH4 = "";
    private String SD_CARD_PNGPATH5 = "";

    // 播放取消
    ImageButton img_frameviewshow_play;
    Button btn_frameviewshow_queren;

    // 文件下载
    Receiver_DownFonts_XSP down_receiver;

    // 视频字体选择
    SimpleAdapter adapter_fonts;
    List<Bitmap> bitmain_list = new ArrayList<>();
    List<String> string_list = new ArrayList<>();
    ArrayList<String> tmp_list = new ArrayList<>();
    List<Map<String, Object>> fontslist_data = new ArrayList<>();
    String c_cur_tmp_sel_fonts = "";
    /**
     * -1 means no watermark text colour has been picked yet.
     */
    int c_cur_tmp_sel_color = -1;
    InputMethodManager tmp_cur_imm;

    // 设置水印相关
    String c_cur_sy_where = "";
    int c_cur_sy_wz = 1;
    int c_cur_sy_fs = 1;

    String c_cur_sypic_url = "";

    ImageView img_framexspsy_sypic;
    ImageView img_framexspsy_sypic2;
    ImageView img_framexspsy_sypic3;
    ImageView img_framexspsy_sypic4;
    ImageView img_framexspsy_sypic5;

    LinearLayout lay_framexspsy_txtttf;
    LinearLayout lay_framexspsy_imgdx;

    Button btn_framexspsy_ttfys;
    Button btn_framexspsy_ttfzt;

    EditText edt_framexspsy_sytxt;
    EditText edt_framexspsy_sytxt2;
    EditText edt_framexspsy_sytxt3;
    EditText edt_framexspsy_sytxt4;
    EditText edt_framexspsy_sytxt5;

    EditText edt_framexspsy_syttfdx;
    RadioGroup chk_framexspsy_yd;

    CheckBox chk_useradset_spset;

    private int c_cur_sel_where = 0;
    private int c_cur_sel_num = 5;
    int i_sp_duration = 10;
    boolean c_tmp_noffmpeg_flag = true;

    /**
     * Same value as the what 99 case handled in load_handler, which closes the loading overlay.
     */
    private final int MSG_LOADBK = 99;
    private final int RETURN_CLIP_CODE = 1003;
    private final int RETURN_PIC_CODE = 1004;
    private final int REQUEST_CODE_MORE_PIC = 1005;
    private final int PERMISSION_WRITE_CODE_B = 2001;

    FFmpeg ffmpeg;

    RelativeLayout rlay_listmainxsp_footer;

    // 列表
    private int c_screen_w = 0;
    private int c_screen_h = 0;
    ListView listV_framelistviewlist;
    private View loadshowFramelayout = null;
    private View xspsyFramelayout = null;
    private View viewshowFramelayout = null;
    private View listviewlistFramelayout = null;
    private String c_cur_tmp_sort="";
    private String cur_tmp_returnxml="";
    /**
     * Scaling factor for list paging; starts at 1.
     */
    private int coefficient=1;
    private int m_cur_listitem=0;
    /**
     * Page size used when requesting list items: 20 per load.
     */
    private int m_cur_listitemcount=20;
    /**
     * Set once the server returns no further items, so paging stops asking for more.
     */
    private boolean endOfAlbums = false;
    private boolean c_cur_ischunqx = false;

    /**
     * 首次下拉
     */
    private static final int MSG_LOADING = 1;
    /**
     * 下拉加载完成
     */
    private static final int MSG_LOADED = 2;
    /**
     * 正在处于加载状态中
     */
    private boolean mInLoading = false;
    /**
     * 头部下拉刷新布局
     */
    private PullRefreshLayout mPullLayout;
    /**
     * 头部下拉刷新 --文本
     */
    private TextView mActionText;
    /**
     * 头部下拉刷新 --图片
     */
    private View mActionImage;
    /**
     * 头部下拉刷新 --进度条
     */
    private View mProgress;
    /**
     * 尾部加载 --文本
     */
    private TextView mTimeText;
    /**
     * 旋转动画
     */
    private Animation mRotateUpAnimation, mRotateDownAnimation;

    // 下拉刷新：开始加载，一秒后结束
    private Handler pull_mHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADING:
                    ((pubapplication) getApplication()).c_cur_tmp_webxspxml = "";
                    // Clears the cached list XML before reloading page 1, so the pull refresh
                    // fetches fresh data instead of reusing the previous result.
                    load_Thread(1, 1, c_cur_tmp_sort, "1");
                    // The pull header is always closed one second later, whether or not the load
                    // thread has finished; the list itself is refreshed separately through
                    // load_handler.
                    sendEmptyMessageDelayed(MSG_LOADED, 1000L);
                    break;
                case MSG_LOADED:
                    pull_dataloaded();
                    break;
                default:
                    break;
            }
        }
    };

    // 水印文字颜色选择
    DialogInterface.OnClickListener color_select = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case 0:
                    // The button label names the opposite colour for the first two choices: which
                    // 0 stores black but shows "白色", which 1 stores white_n but shows "黑色". Keep
                    // the index order in step with the dialog's item list.
                    c_cur_tmp_sel_color = getResources().getColor(R.color.black);
                    btn_framexspsy_ttfys.setText("白色");
                    break;
                case 1:
                    c_cur_tmp_sel_color = getResources().getColor(R.color.white_n);
                    btn_framexspsy_ttfys.setText("黑色");
                    break;
                case 2:
                    c_cur_tmp_sel_color = getResources().getColor(R.color.red);
                    btn_framexspsy_ttfys.setText("红色");
                    break;
                case 3:
                    c_cur_tmp_sel_color = getResources().getColor(R.color.orange);
                    btn_framexspsy_ttfys.setText("橙色");
                    break;
                case 4:
                    c_cur_tmp_sel_color = getResources().getColor(R.color.yellow);
                    btn_framexspsy_ttfys.setText("黄色");
                    break;
                case 5:
                    c_cur_tmp_sel_color = getResources().getColor(R.color.green_4);
                    btn_framexspsy_ttfys.setText("绿色");
                    break;
                case 6:
                    c_cur_tmp_sel_color = getResources().getColor(R.color.teal);
                    btn_framexspsy_ttfys.setText("青色");
                    break;
                case 7:
                    c_cur_tmp_sel_color = getResources().getColor(R.color.blue);
                    btn_framexspsy_ttfys.setText("蓝色");
                    break;
                case 8:
                    c_cur_tmp_sel_color = getResources().getColor(R.color.purple);
                    btn_framexspsy_ttfys.setText("紫色");
                    break;
                default:
                    break;
            }
        }
    };
 //=============================================================================================

    public ListmainXSP() {
    }

    public class Receiver_DownFonts_XSP extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Reads the "c_send_text" extra without a null check, so a broadcast lacking it throws
            // here; only the value "4" (any case) shows the font-download success dialog, other
            // values are ignored.
            if (intent.getStringExtra("c_send_text").toString().equalsIgnoreCase("4")) {
                ((pubapplication) getApplication()).showpubDialog(ListmainXSP.this, "提示", "字体下载成功！");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Must run before super.onCreate and setContentView; requesting a window feature after
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listmainxsp);
        pubapplication.getInstance().addActivity(this);
        // StrictMode policies exist from API 11, hence the check for SDK_INT above 10.
        if(android.os.Build.VERSION.SDK_INT>10){

            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .detectNetwork()   // or .detectAll() for all detectable problems
                    .penaltyLog()
                    .build());
            // penaltyDeath ends the process when a leaked SQLite object is detected, so an
            // unclosed cursor or database here crashes the app rather than only logging.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .penaltyLog()
                    .penaltyDeath()
                    .build());

        }
        // Views are looked up in onInit, so it has to follow setContentView.
        onInit();
        ((pubapplication) getApplication()).c_pub_cur_main_bitmap = null;

    }

    /**
     * Dispatches work posted from loader threads back onto the UI thread. what 1 replaces the
     * list, what 2 appends the next page, what 9 opens the popup player, what 30 updates the
     * progress text, what 99 closes the loading overlay.
     */
    private Handler load_handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String msg_a = msg.getData().getString("msg_a");
                    refresxspklistview(msg_a);
                    break;
                case 2:
                    String msg_a_next = msg.getData().getString("msg_a");
                    refreshxspnextlistview(msg_a_next);
                    break;
                case 9:
                    // Case 9 hides the inline player and shows the fullscreen popup one; the
                    // loading overlay stays visible until playback actually starts.
                    btn_frameviewshow_queren.setVisibility(Button.GONE);
                    img_frameviewshow_play.setVisibility(View.GONE);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    viewshowFramelayout.setVisibility(View.VISIBLE);
                    loadshowFramelayout.setVisibility(View.VISIBLE);
                    if (mVideoView!=null) {
                        mVideoView.setVisibility(View.GONE);
                        mVideoView.clearFocus();
                    }
                    mVideoView_pop.setVisibility(View.VISIBLE);
                    mVideoView_pop.requestFocus();
                    // A paused popup resumes from where it stopped and the overlay can be dropped
                    // at once; otherwise the URL is loaded from scratch, which restarts playback
                    // at the beginning.
                    if (isPaused_pop) {
                        mVideoView_pop.start();
                        isPaused_pop = false;
                        loadshowFramelayout.setVisibility(View.GONE);
                    } else {
                        mVideoView_pop.setVideoPath(c_cur_videoplay_url);
                        // This clears isPaused, the inline player's flag, not isPaused_pop.
                        isPaused = false;
                    }
                    break;
                case 30:
                    String msg_b = msg.getData().getString("msg_a");
                    // progressDialog may not have been created yet when a loader posts a status
                    // update, so the message is dropped in that case.
                    if (progressDialog!=null) {
                        progressDialog.setMessage(msg_b);
                    }
                    break;
                case 99:
                    closeloadshowpar(false);
                    break;
                default:
                    break;
            }
        }
    };

}
