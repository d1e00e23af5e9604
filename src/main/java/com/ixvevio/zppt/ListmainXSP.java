/*
 * Shows a paged list of short videos loaded as XML from a server, plays them inline or in a
 * full-screen pop-up player, and downloads them, optionally burning a text, image, intro or outro
 * overlay into the file with FFmpeg. load_Thread fetches on a worker thread and posts to
 * load_handler, which parses through webxspdatatoxml into videoList behind myAdapter. The
 * watermark panel writes shared fields such as c_cur_sy_where, c_cur_sy_fs and c_cur_sypic_url.
 * getView reads them to preview each row and, on download, to build the command run by
 * execFFmpegBinary. onInit must run first, since later handlers use the overlays and players it
 * creates.
 */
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
import android.Manifest;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import com.ixvevio.zppt.tools.PullRefreshLayout.OnPullListener;
import com.ixvevio.zppt.tools.PullRefreshLayout.OnPullStateListener;
import android.widget.RadioButton;
import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.widget.AdapterView;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.ClipPicture;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.MMAlert;
import java.io.FileNotFoundException;
import javax.xml.parsers.ParserConfigurationException;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import com.umeng.analytics.MobclickAgent;
import android.os.Environment;
import android.view.LayoutInflater;
import androidx.core.app.ActivityCompat;
import com.ixvevio.imgselect.utils.UriUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

@SuppressWarnings("all")
public class ListmainXSP extends LanBaseActivity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {
    // 加载适配器
    private myAdapter adapter;

    /**
     * Inline player of the row chosen for playback. getView rebinds it to that row's VideoView, so
     * it stays null until the first play; that is why the pop-up paths check it for null before
     * hiding it.
     */
    private VideoView mVideoView;
    /**
     * Player inside the full-screen overlay (viewshowFramelayout). It shows the FFmpeg output
     * after a watermarked download, and the banner video when the banner flag is "5".
     * onDZVideoInit assigns it, and onInit attaches mMediaCtrl_pop after that.
     */
    private VideoView mVideoView_pop;
    MediaController mMediaCtrl;
    MediaController mMediaCtrl_pop;

    ListView mListView;

    /**
     * Scratch reference to the last VideoInfo built by webxspdatatoxml; the list itself is what
     * the adapter reads.
     */
    private VideoInfo video;
    /**
     * Backing list of myAdapter. A page-1 load clears it through adapter.clean before parsing; a
     * "more" load appends the next page to the end.
     */
    private List<VideoInfo> videoList = new ArrayList<>();
    /**
     * Adapter position of the row picked for inline playback, or -1 for none. The play button sets
     * it and the completion listener resets it to -1, so the next bind shows the thumbnail again.
     */
    private int currentIndex = -1;
    /**
     * Milliseconds reached when the playing row scrolled out of view, or -1 for a fresh start.
     * getView resumes with start() only when this is above 0 and isPaused is set; otherwise it
     * loads the URL again.
     */
    private int playPosition = -1;

    private boolean isPaused = false;
    private boolean isPlaying = false;
    /**
     * Busy flag for downloads. While it is true the download button shows a "please wait" dialog
     * instead of starting a second download.
     */
    private boolean isdowning = false;
    /**
     * True when the pop-up player was paused and can resume with start() instead of loading the
     * path again. Closing the overlay resets it to false.
     */
    private boolean isPaused_pop = false;

    /**
     * Directory prefix for downloaded videos, font files and FFmpeg output. File names are
     * appended to it directly, so it has to carry its own trailing separator.
     */
    String c_cur_vediopath;
    /**视频弹屏播放控制*/
    String c_cur_videoplay_url = "";

    /**
     * Shared by execFFmpegBinary for progress text (handler message 30) and by the back-key
     * listener in onInit, which cancels FFmpeg.
     */
    private ProgressDialog progressDialog;

    Button btn_listmainxsp_refresh;

    TextView txt_listmainviewxsp_b;
    TextView txt_listmainviewxsp_d;
    TextView txt_listmainviewxsp_e;
    TextView txt_listmainviewxsp_f;

    TextView txt_listmainviewxsp_c;
    TextView txt_listmainviewxsp_a;
    TextView txt_listmainxsp_title;

    /**
     * Five fixed temporary PNG paths set in onInit. Slot 1 holds the main watermark image or
     * rendered text; slots 2 to 5 hold the extra images or text lines used when the overlay
     * switches over time. Each run overwrites them.
     */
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
    /**
     * Decoded extra images for multi-image switching: picker results after the first, in selection
     * order. picrecycle recycles and clears them.
     */
    List<Bitmap> bitmain_list = new ArrayList<>();
    /**
     * Paths of the extra PNGs (SD_CARD_PNGPATH2 onward) that the switching overlay adds as further
     * FFmpeg inputs. The watermark confirm handler fills it for images and the download handler
     * for text.
     */
    List<String> string_list = new ArrayList<>();
    /**
     * Scratch list of wrapped text lines passed to txtWriteImage. readtxttopic and the download
     * handler both clear and refill it, so its contents only hold until the next render.
     */
    ArrayList<String> tmp_list = new ArrayList<>();
    /**
     * Rows for the font picker, each a map with db_id, db_title, db_flag ("1" file present, "0"
     * absent), db_context (display line), db_size, db_fonts (file name) and db_pic. getfontsData
     * appends to it, so callers clear it first.
     */
    List<Map<String, Object>> fontslist_data = new ArrayList<>();
    /**
     * Font file name relative to c_cur_vediopath. Empty means no font is chosen, and text is
     * rendered with a null typeface.
     */
    String c_cur_tmp_sel_fonts = "";
    /**
     * Colour int handed to txtWriteImage. As an Android ARGB int, the starting -1 is opaque white;
     * color_select replaces it with a resource colour.
     */
    int c_cur_tmp_sel_color = -1;
    InputMethodManager tmp_cur_imm;

    // 设置水印相关
    //水印视频
    String c_cur_sy_where = "";
    /**
     * Watermark corner: 1 top-left, 2 bottom-left, 3 top-right, 4 bottom-right, set by the four
     * corner radio buttons and read when the overlay positions are built.
     */
    int c_cur_sy_wz = 1;
    /**
     * Overlay motion: 1 fixed, 2 scrolling right, 3 scrolling down, 4 switching between several
     * overlays over the video's length. Only the switching mode shows the extra image or text
     * slots.
     */
    int c_cur_sy_fs = 1;

    /**
     * Path of the image the download overlays. getView shows a preview when its length is above 1,
     * and the download handler treats any non-empty value as an image being ready.
     */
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

    /**
     * When checked, the FFmpeg command copies audio and re-encodes video with libx264 at 200k,
     * giving a smaller file.
     */
    CheckBox chk_useradset_spset;

    /**
     * Which picker menu item was used: 1 shows the picked image directly, 2 sends it through the
     * ClipPicture crop first. onActivityResult reads it.
     */
    private int c_cur_sel_where = 0;
    /**
     * Upper limit handed to the multi-image picker; the dialog title shows it too.
     */
    private int c_cur_sel_num = 5;
    /**
     * Duration in whole seconds of the last downloaded file, from its metadata in milliseconds
     * divided by 1000.
     */
    int i_sp_duration = 10;
    /**
     * Gate for opening the watermark panel from a row. It starts true and nothing in this class
     * clears it, so the panel always opens.
     */
    boolean c_tmp_noffmpeg_flag = true;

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
    /**
     * Category sent with each list request: "1" to "6" from the tab labels, or "" for all. The
     * page-1 cache in load_Thread applies only when it is empty.
     */
    private String c_cur_tmp_sort="";
    private String cur_tmp_returnxml="";
    /**
     * Page number sent as c_page for "more" loads; refresxspklistview resets it to 1 and each tap
     * on the more button adds 1.
     */
    private int coefficient=1;
    private int m_cur_listitem=0;
    private int m_cur_listitemcount=20;
    /**
     * Set from c_pub_tmp_boolean after each parse. When true, the more button shows a "no more
     * records" toast and hides itself instead of loading.
     */
    private boolean endOfAlbums = false;
    /**
     * Whether the legacy storage write permission is held. The download button checks it and, when
     * false, asks for permission with request code 2001 instead of downloading.
     */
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
        // Drives pull-to-refresh: message 1 clears the app-wide list cache and reloads page 1,
        // then message 2 arrives one second later to close the header. The header closes on that
        // timer, whether or not the fetch has returned.
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADING:
                    ((pubapplication) getApplication()).c_cur_tmp_webxspxml = "";
                    load_Thread(1, 1, c_cur_tmp_sort, "1");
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
            // which is the index of the item tapped in showcolorwhere's list. The button text set
            // here must match the strings showcolorwhere compares, or the check mark will not
            // follow the choice.
            switch (which) {
                case 0:
                    // Keep the index order in step with the dialog's item list: which 0 is "白色",
                    // which 1 is "黑色".
                    c_cur_tmp_sel_color = getResources().getColor(R.color.white_n);
                    btn_framexspsy_ttfys.setText("白色");
                    break;
                case 1:
                    c_cur_tmp_sel_color = getResources().getColor(R.color.black);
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

    /**
     * Listens for the action registered in onInit. It shows a success dialog only when the extra
     * c_send_text equals "4"; other values do nothing. The extra must be present, since toString
     * is called on it.
     */
    public class Receiver_DownFonts_XSP extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getStringExtra("c_send_text").toString().equalsIgnoreCase("4")) {
                ((pubapplication) getApplication()).showpubDialog(ListmainXSP.this, "提示", "字体下载成功！");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features have to be requested before setContentView, so this call stays ahead of
        // super.onCreate and the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listmainxsp);
        pubapplication.getInstance().addActivity(this);
        // Thread policy logs disk and network use on the main thread. The VM policy's penaltyDeath
        // ends the process when a leaked SQLite object is detected, so any such leak here will
        // crash the app.
        if(android.os.Build.VERSION.SDK_INT>10){

            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .detectNetwork()   // or .detectAll() for all detectable problems
                    .penaltyLog()
                    .build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .penaltyLog()
                    .penaltyDeath()
                    .build());

        }
        // Builds every overlay and listener and starts the first list load; the shared bitmap is
        // then cleared so an image picked on another screen is not taken as this screen's
        // watermark.
        onInit();
        ((pubapplication) getApplication()).c_pub_cur_main_bitmap = null;

    }

    /**
     * Runs on the main thread. Codes 1 and 2 match tmp_lb in load_Thread (replace or append the
     * list), 9 opens the pop-up player on the FFmpeg output, 30 updates the progress dialog text,
     * and 99 hides the loading overlay after a one-second delay.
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
                // Posted by execFFmpegBinary after a successful run, once c_cur_videoplay_url
                // holds the output path. It hides the inline player, goes full screen and either
                // resumes the pop-up player or loads the file; onPrepared then starts it.
                case 9:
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
                    if (isPaused_pop) {
                        mVideoView_pop.start();
                        isPaused_pop = false;
                        loadshowFramelayout.setVisibility(View.GONE);
                    } else {
                        mVideoView_pop.setVideoPath(c_cur_videoplay_url);
                        isPaused = false;
                    }
                    break;
                // Progress text from the FFmpeg log callback, for example "processing second 65".
                case 30:
                    String msg_b = msg.getData().getString("msg_a");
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

	/**
	 * Sets up the whole screen. The order matters: onDZVideoInit must assign mVideoView_pop and
	 * btn_frameviewshow_queren before the pop-up MediaController is attached below, and each
	 * overlay must be inflated before its own init method runs.
	 */
	private void onInit() {

		//检查是否有权操作SD卡
		if (StoragePermissionCompat.checkLegacyWritePermission(this) != PackageManager.PERMISSION_GRANTED) {
			c_cur_ischunqx=false;
		}else{
			c_cur_ischunqx=true;
			((pubapplication)getApplication()).addsdquanxian(1);
		}
		//取屏幕尺寸
		c_screen_w = getWindowManager().getDefaultDisplay().getWidth();
		c_screen_h = getWindowManager().getDefaultDisplay().getHeight();

		tmp_cur_imm  = ((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE));

		// Five fixed temporary PNG paths under the app's picture folder; each watermark run writes
		// over them.
		SD_CARD_PNGPATH=((pubapplication) getApplication()).PIC_TEMP_MYPATH+"wyx_android_wztmpPhoto.png";
		SD_CARD_PNGPATH2=((pubapplication) getApplication()).PIC_TEMP_MYPATH+"wyx_android_wztmpPhoto2.png";
		SD_CARD_PNGPATH3=((pubapplication) getApplication()).PIC_TEMP_MYPATH+"wyx_android_wztmpPhoto3.png";
		SD_CARD_PNGPATH4=((pubapplication) getApplication()).PIC_TEMP_MYPATH+"wyx_android_wztmpPhoto4.png";
		SD_CARD_PNGPATH5=((pubapplication) getApplication()).PIC_TEMP_MYPATH+"wyx_android_wztmpPhoto5.png";
        
		c_cur_vediopath=((pubapplication)getApplication()).VIDEO_TEMP_MYPATH;

		RelativeLayout mainrLayout = (RelativeLayout )findViewById(R.id.listmainxsp_RLayout);
		// Each overlay fills the parent (-1 is MATCH_PARENT for both sizes) and starts hidden;
		// later handlers only toggle visibility.
		xspsyFramelayout = super.getLayoutInflater().inflate(R.layout.framexspsy, null);//从XML填充布局
		mainrLayout.addView(xspsyFramelayout, -1, -1);
		xspsyFramelayout.setVisibility(View.GONE);
		onXSPSYInit();

		listviewlistFramelayout = super.getLayoutInflater().inflate(R.layout.framelistviewlist, null);//从XML填充布局
		mainrLayout.addView(listviewlistFramelayout, -1, -1);
		listviewlistFramelayout.setVisibility(View.GONE);
		onListFontsInit();

		viewshowFramelayout = super.getLayoutInflater().inflate(R.layout.frameviewshow, null);//从XML填充布局
		mainrLayout.addView(viewshowFramelayout, -1, -1);
		viewshowFramelayout.setVisibility(View.GONE);
		onDZVideoInit();

		//进度条
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);//从XML填充布局
		// Added last, so the loading overlay is drawn above the watermark panel, font list and
		// pop-up player.
		mainrLayout.addView(loadshowFramelayout, -1, -1);
		loadshowFramelayout.setVisibility(View.GONE);
		onLoadShowInit();

		//注册接收广播
		down_receiver = new Receiver_DownFonts_XSP();
		IntentFilter intentFilter_drawboard_change = new IntentFilter();
		intentFilter_drawboard_change.addAction("android.intent.action.drawboard_fonts_xsp");
		// Receives the font download result broadcast; onDestroy unregisters it.
		registerReceiver(down_receiver, intentFilter_drawboard_change);//注册接收广播

		rlay_listmainxsp_footer = (RelativeLayout)this.findViewById(R.id.rlay_listmainxsp_footer);
		rlay_listmainxsp_footer.setVisibility(View.GONE);

		txt_listmainxsp_title = (TextView) findViewById(R.id.txt_listmainxsp_title);
		// A single dialog reused for every FFmpeg run. Pressing Back while it shows cancels FFmpeg
		// and dismisses it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_DOWN //监听按键
						&& progressDialog != null && progressDialog.isShowing()) {
					// Cancelling ends the blocking FFmpeg.execute on the worker thread, which then
					// takes the cancel branch and shows its toast.
					FFmpeg.cancel();//停止执行ffmpeg命令
					progressDialog.setCanceledOnTouchOutside(true);
					progressDialog.dismiss();
					return true;
				}
				return false;
			}
		});

		// A static field of PullRefreshLayout, so it is set again in onResume as well as here.
		PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
		mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
		mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
		mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmainxsp);
		mPullLayout.setOnActionPullListener(this);
		mPullLayout.setOnPullStateChangeListener(this);
		mProgress = findViewById(android.R.id.progress);
		mActionImage = findViewById(android.R.id.icon);
		mActionText = (TextView)findViewById(R.id.pull_note);
		mTimeText = (TextView)findViewById(R.id.refresh_time);
		mActionText.setText(R.string.note_pull_down);

		((Button)findViewById(R.id.btn_listmainxsp_help)).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				((pubapplication)getApplication()).showpubDialog(ListmainXSP.this, "提示", "一、先下载某个小视频到自已的手机上(也可添加水印后再下载)；\n二、然后通过微信发送照片方式选择小视频转发给好友或发到群里。");
			}
		});

		btn_listmainxsp_refresh = (Button)this.findViewById(R.id.btn_listmainxsp_refresh);
		// Acts as "load more". Example: on the first tap coefficient goes from 1 to 2 and
		// m_cur_listitemcount from 20 to 40, then page "2" is requested with tmp_lb 2 so the rows
		// are appended.
		btn_listmainxsp_refresh.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(!endOfAlbums){
					m_cur_listitemcount+=20;//一次加载20项
					coefficient+=1;
					load_Thread(2,1,c_cur_tmp_sort,coefficient+"");
				}else{
					((pubapplication)getApplication()).showpubToast("没有更多记录了，我们一直在努力!");
					btn_listmainxsp_refresh.setVisibility(View.GONE);
				}
			}
		});

		((Button)findViewById(R.id.btn_listmainxsp_locshow)).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ListmainXSP.this,
						Listmp4Loc.class);
				startActivity(intent);
			}
		});

		((ImageView)findViewById(R.id.img_listmainxsp_return)).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				closepub();
			}
		});
		
		txt_listmainviewxsp_a = (TextView) findViewById(R.id.txt_listmainviewxsp_a);
		// Each tab records its category, then readtxtcolor greys all tabs and reloads page 1. The
		// tapped tab is coloured red afterwards, so it ends up as the only red one.
		txt_listmainviewxsp_a.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				c_cur_tmp_sort="1";
				readtxtcolor();
				txt_listmainviewxsp_a.setTextColor(Color.RED);
			}
		});
		txt_listmainviewxsp_b = (TextView) findViewById(R.id.txt_listmainviewxsp_b);
		txt_listmainviewxsp_b.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				c_cur_tmp_sort="2";
				readtxtcolor();
				txt_listmainviewxsp_b.setTextColor(Color.RED);
			}
		});
		txt_listmainviewxsp_c = (TextView) findViewById(R.id.txt_listmainviewxsp_c);
		txt_listmainviewxsp_c.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				c_cur_tmp_sort="3";
				readtxtcolor();
				txt_listmainviewxsp_c.setTextColor(Color.RED);
			}
		});
		txt_listmainviewxsp_d = (TextView) findViewById(R.id.txt_listmainviewxsp_d);
		txt_listmainviewxsp_d.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				c_cur_tmp_sort="4";
				readtxtcolor();
				txt_listmainviewxsp_d.setTextColor(Color.RED);
			}
		});
		txt_listmainviewxsp_e = (TextView) findViewById(R.id.txt_listmainviewxsp_e);
		txt_listmainviewxsp_e.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				c_cur_tmp_sort="5";
				readtxtcolor();
				txt_listmainviewxsp_e.setTextColor(Color.RED);
			}
		});
		txt_listmainviewxsp_f = (TextView) findViewById(R.id.txt_listmainviewxsp_f);
		txt_listmainviewxsp_f.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				c_cur_tmp_sort="6";
				readtxtcolor();
				txt_listmainviewxsp_f.setTextColor(Color.RED);
			}
		});

		// Controller for the pop-up player; it needs mVideoView_pop, which onDZVideoInit has
		// already assigned.
		mMediaCtrl_pop = new MediaController(this,false);
		mMediaCtrl_pop.setAnchorView(mVideoView_pop);
		mMediaCtrl_pop.setMediaPlayer(mVideoView_pop);
		mVideoView_pop.setMediaController(mMediaCtrl_pop);

		mListView = (ListView) this.findViewById(R.id.lview_listmainxsp);
		adapter = new myAdapter();
		mListView.setAdapter(adapter);
		// Scrolling pauses the inline video when its row leaves the screen, saving the position so
		// getView can resume it later through playPosition and isPaused.
		mListView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				return;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				//正在播放的项滚出可见区域时暂停播放
				if ((currentIndex < firstVisibleItem || currentIndex > mListView.getLastVisiblePosition())) {
					if (isPlaying) {
						playPosition=mVideoView.getCurrentPosition();
						mVideoView.pause();
						mVideoView.setMediaController(null);
						isPaused = true;
						isPlaying = false;
					}
					return;
				}
			}
		});

		// First load: page 1, no category, loading overlay shown. It may reuse the app-wide cached
		// XML.
		load_Thread(1,1,"","1");
	}


    /**
     * Wires the watermark panel. Its radio buttons set c_cur_sy_where, c_cur_sy_wz and c_cur_sy_fs
     * and switch which inputs are visible; the confirm button checks the inputs, writes the
     * watermark PNGs and refreshes the list so every row shows the preview.
     */
    private void onXSPSYInit(){
        //选择水印
        ImageView btnclose = (ImageView) xspsyFramelayout.findViewById(R.id.bth_del_framexspsy);
        btnclose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closes the soft keyboard before hiding the panel, so it does not stay over the
                // list.
                if (tmp_cur_imm.isActive()) {
                    tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                            0);
                }
                xspsyFramelayout.setVisibility(View.GONE);
            }
        });
        TextView txt_xspsy_adm = (TextView) xspsyFramelayout.findViewById(R.id.txthint_framexspsy);
        txt_xspsy_adm.setText(getResources().getString(R.string.spsy_txt)+"，注意确认后必须点下载按钮才会进行添加水印到视频上(成功后会存在你的手机上)");

        lay_framexspsy_imgdx = (LinearLayout) xspsyFramelayout.findViewById(R.id.lay_framexspsy_imgdx);
        lay_framexspsy_imgdx.setVisibility(View.GONE);

        chk_framexspsy_yd = (RadioGroup) xspsyFramelayout.findViewById(R.id.chk_framexspsy_yd);
        chk_useradset_spset = (CheckBox) xspsyFramelayout.findViewById(R.id.chk_useradset_spset);
        // Pixel size for scaling the image watermark; the confirm handler uses 60 when it is left
        // empty.
        EditText edt_framexspsy_syimg_w  = (EditText) xspsyFramelayout.findViewById(R.id.edt_framexspsy_syimg_w);
        //切换为文字水印
        lay_framexspsy_txtttf = (LinearLayout) xspsyFramelayout.findViewById(R.id.lay_framexspsy_txtttf);
        edt_framexspsy_syttfdx = (EditText) xspsyFramelayout.findViewById(R.id.edt_framexspsy_syttfdx);
        edt_framexspsy_sytxt = (EditText) xspsyFramelayout.findViewById(R.id.edt_framexspsy_sytxt);
        edt_framexspsy_sytxt2 = (EditText) xspsyFramelayout.findViewById(R.id.edt_framexspsy_sytxt2);
        edt_framexspsy_sytxt2.setVisibility(View.GONE);
        edt_framexspsy_sytxt3 = (EditText) xspsyFramelayout.findViewById(R.id.edt_framexspsy_sytxt3);
        edt_framexspsy_sytxt3.setVisibility(View.GONE);
        edt_framexspsy_sytxt4 = (EditText) xspsyFramelayout.findViewById(R.id.edt_framexspsy_sytxt4);
        edt_framexspsy_sytxt4.setVisibility(View.GONE);
        edt_framexspsy_sytxt5 = (EditText) xspsyFramelayout.findViewById(R.id.edt_framexspsy_sytxt5);
        edt_framexspsy_sytxt5.setVisibility(View.GONE);
        img_framexspsy_sypic = (ImageView) xspsyFramelayout.findViewById(R.id.img_framexspsy_sypic);
        img_framexspsy_sypic.setVisibility(View.GONE);
        // In image mode with switching (fs 4) any slot opens the multi-image picker, so one pick
        // refills every slot; otherwise a single-image picker replaces the main image.
        img_framexspsy_sypic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(c_cur_sy_where.equalsIgnoreCase("2") && c_cur_sy_fs==4) //多图切换
                    startMorePicture();
                else
                    startTakeaPicture();
            }
        });
        img_framexspsy_sypic2 = (ImageView) xspsyFramelayout.findViewById(R.id.img_framexspsy_sypic2);
        img_framexspsy_sypic2.setVisibility(View.GONE);
        img_framexspsy_sypic2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(c_cur_sy_where.equalsIgnoreCase("2") && c_cur_sy_fs==4) //多图切换
                    startMorePicture();
                else
                    startTakeaPicture();
            }
        });
        img_framexspsy_sypic3 = (ImageView) xspsyFramelayout.findViewById(R.id.img_framexspsy_sypic3);
        img_framexspsy_sypic3.setVisibility(View.GONE);
        img_framexspsy_sypic3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(c_cur_sy_where.equalsIgnoreCase("2") && c_cur_sy_fs==4) //多图切换
                    startMorePicture();
                else
                    startTakeaPicture();
            }
        });
        img_framexspsy_sypic4 = (ImageView) xspsyFramelayout.findViewById(R.id.img_framexspsy_sypic4);
        img_framexspsy_sypic4.setVisibility(View.GONE);
        img_framexspsy_sypic4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(c_cur_sy_where.equalsIgnoreCase("2") && c_cur_sy_fs==4) //多图切换
                    startMorePicture();
                else
                    startTakeaPicture();
            }
        });
        img_framexspsy_sypic5 = (ImageView) xspsyFramelayout.findViewById(R.id.img_framexspsy_sypic5);
        img_framexspsy_sypic5.setVisibility(View.GONE);
        img_framexspsy_sypic5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(c_cur_sy_where.equalsIgnoreCase("2") && c_cur_sy_fs==4) //多图切换
                    startMorePicture();
                else
                    startTakeaPicture();
            }
        });
        btn_framexspsy_ttfzt = (Button) xspsyFramelayout.findViewById(R.id.btn_framexspsy_ttfzt);
        // Rebuilds the font list each time it opens. fontslist_data is cleared first because
        // getfontsData appends to it, and the list then shows which fonts are downloaded and which
        // one is selected.
        btn_framexspsy_ttfzt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                fontslist_data.clear();
                adapter_fonts = null;
                adapter_fonts = new SimpleAdapter(ListmainXSP.this, getfontsData(),//需要绑定的数据
                        R.layout.city_list_item_3,//每一行的布局
                        new String[]{"db_context"}, new int[]{R.id.txt_list_item_3});
                listV_framelistviewlist.setAdapter(adapter_fonts);
                adapter_fonts.notifyDataSetChanged();
                listviewlistFramelayout.setVisibility(View.VISIBLE);
            }
        });
        btn_framexspsy_ttfys = (Button) xspsyFramelayout.findViewById(R.id.btn_framexspsy_ttfys);
        // Opens the colour dialog; the current choice is read back from this button's label.
        btn_framexspsy_ttfys.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showcolorwhere();
            }
        });

        RadioGroup chk_framexspsy_wz = (RadioGroup) xspsyFramelayout.findViewById(R.id.chk_framexspsy_wz);
        RadioButton chk_framexspsy_yd_qh = (RadioButton) xspsyFramelayout.findViewById(R.id.chk_framexspsy_yd_qh);
        LinearLayout lay_framexspsy_synr = (LinearLayout) xspsyFramelayout.findViewById(R.id.lay_framexspsy_synr);
        RadioButton chk_framexspsy_txt = (RadioButton) xspsyFramelayout.findViewById(R.id.chk_framexspsy_txt);
        // c_cur_sy_where holds the watermark mode: "" none, "1" text, "2" image, "3" intro
        // picture, "4" outro picture. Text mode shows the text box, font, size and colour inputs,
        // and the extra text boxes only when switching is checked.
        chk_framexspsy_txt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_sy_where = "1";
                lay_framexspsy_synr.setVisibility(View.VISIBLE);
                edt_framexspsy_sytxt.setVisibility(View.VISIBLE);
                chk_framexspsy_yd_qh.setText("多字切换");
                if (chk_framexspsy_yd_qh.isChecked())
                    moretxtshow(View.VISIBLE);
                else
                    moretxtshow(View.GONE);

                img_framexspsy_sypic.setVisibility(View.GONE);
                morepicshow(View.GONE);
                lay_framexspsy_txtttf.setVisibility(View.VISIBLE);
                lay_framexspsy_imgdx.setVisibility(View.GONE);
                chk_framexspsy_yd.setVisibility(View.VISIBLE);
                chk_framexspsy_wz.setVisibility(View.VISIBLE);
                txt_xspsy_adm.setText(getResources().getString(R.string.spsy_txt)+"，注意确认后必须点下载按钮才会进行添加水印到视频上(成功后会存在你的手机上)");
            }
        });
        RadioButton chk_framexspsy_img = (RadioButton) xspsyFramelayout.findViewById(R.id.chk_framexspsy_img);
        // Image mode hides the text inputs (INVISIBLE keeps their space), shows the main image
        // slot and the size input, and shows slots 2 to 5 only when switching is checked.
        chk_framexspsy_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_sy_where = "2";
                lay_framexspsy_synr.setVisibility(View.VISIBLE);
                edt_framexspsy_sytxt.setVisibility(View.INVISIBLE);
                chk_framexspsy_yd_qh.setText("多图切换");
                moretxtshow(View.GONE);
                img_framexspsy_sypic.setVisibility(View.VISIBLE);
                if (chk_framexspsy_yd_qh.isChecked())
                    morepicshow(View.VISIBLE);
                else
                    morepicshow(View.GONE);
                lay_framexspsy_txtttf.setVisibility(View.GONE);
                lay_framexspsy_imgdx.setVisibility(View.VISIBLE);
                chk_framexspsy_yd.setVisibility(View.VISIBLE);
                chk_framexspsy_wz.setVisibility(View.VISIBLE);
                txt_xspsy_adm.setText(getResources().getString(R.string.spsy_img)+"，注意确认后必须点下载按钮才会进行添加水印到视频上(成功后会存在你的手机上)");
            }
        });
        RadioButton chk_framexspsy_left = (RadioButton) xspsyFramelayout.findViewById(R.id.chk_framexspsy_left);
        // Sets the intro mode "3". The overlay fills the frame for a fixed time window, so the
        // motion and corner groups are hidden.
        chk_framexspsy_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_sy_where = "3";
                lay_framexspsy_synr.setVisibility(View.VISIBLE);
                edt_framexspsy_sytxt.setVisibility(View.INVISIBLE);
                moretxtshow(View.GONE);
                img_framexspsy_sypic.setVisibility(View.VISIBLE);
                morepicshow(View.GONE);
                lay_framexspsy_txtttf.setVisibility(View.GONE);
                lay_framexspsy_imgdx.setVisibility(View.GONE);
                chk_framexspsy_yd.setVisibility(View.GONE);
                chk_framexspsy_wz.setVisibility(View.GONE);
                txt_xspsy_adm.setText(getResources().getString(R.string.spsy_pt)+"，注意确认后必须点下载按钮才会进行添加水印到视频上(成功后会存在你的手机上)");
            }
        });
        RadioButton chk_framexspsy_right = (RadioButton) xspsyFramelayout.findViewById(R.id.chk_framexspsy_right);
        // Sets the outro mode "4"; like the intro, it hides the motion and corner choices.
        chk_framexspsy_right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_sy_where = "4";
                lay_framexspsy_synr.setVisibility(View.VISIBLE);
                edt_framexspsy_sytxt.setVisibility(View.INVISIBLE);
                moretxtshow(View.GONE);
                img_framexspsy_sypic.setVisibility(View.VISIBLE);
                morepicshow(View.GONE);
                lay_framexspsy_txtttf.setVisibility(View.GONE);
                lay_framexspsy_imgdx.setVisibility(View.GONE);
                chk_framexspsy_yd.setVisibility(View.GONE);
                chk_framexspsy_wz.setVisibility(View.GONE);
                txt_xspsy_adm.setText(getResources().getString(R.string.spsy_pw)+"，注意确认后必须点下载按钮才会进行添加水印到视频上(成功后会存在你的手机上)");
            }
        });
        RadioButton chk_framexspsy_nosy = (RadioButton) xspsyFramelayout.findViewById(R.id.chk_framexspsy_nosy);
        // Clears the mode; the confirm handler then clears the text and image so downloads are
        // plain copies.
        chk_framexspsy_nosy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_sy_where = "";
                lay_framexspsy_synr.setVisibility(View.GONE);
                lay_framexspsy_txtttf.setVisibility(View.GONE);
                lay_framexspsy_imgdx.setVisibility(View.GONE);
                chk_framexspsy_yd.setVisibility(View.GONE);
                chk_framexspsy_wz.setVisibility(View.GONE);
                txt_xspsy_adm.setText("说明：没有任何水印效果，就原本水印的内容");
            }
        });

        RadioButton chk_framexspsy_wz_lefttop = (RadioButton) xspsyFramelayout.findViewById(R.id.chk_framexspsy_wz_lefttop);
        // Corner values are read when the FFmpeg overlay expressions are built at download time;
        // changing them does not refresh the list.
        chk_framexspsy_wz_lefttop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_sy_wz = 1;
            }
        });
        RadioButton chk_framexspsy_wz_leftbottom = (RadioButton) xspsyFramelayout.findViewById(R.id.chk_framexspsy_wz_leftbottom);
        chk_framexspsy_wz_leftbottom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_sy_wz = 2;
            }
        });
        RadioButton chk_framexspsy_wz_righttop = (RadioButton) xspsyFramelayout.findViewById(R.id.chk_framexspsy_wz_righttop);
        chk_framexspsy_wz_righttop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_sy_wz = 3;
            }
        });
        RadioButton chk_framexspsy_wz_rightbottom = (RadioButton) xspsyFramelayout.findViewById(R.id.chk_framexspsy_wz_rightbottom);
        chk_framexspsy_wz_rightbottom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_sy_wz = 4;
            }
        });

        RadioButton chk_framexspsy_yd_gd = (RadioButton) xspsyFramelayout.findViewById(R.id.chk_framexspsy_yd_gd);
        // Fixed, scroll-right and scroll-down each hide the extra slots, since only switching uses
        // them.
        chk_framexspsy_yd_gd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_sy_fs = 1;
                morepicshow(View.GONE);
                moretxtshow(View.GONE);
            }
        });
        RadioButton chk_framexspsy_yd_zy = (RadioButton) xspsyFramelayout.findViewById(R.id.chk_framexspsy_yd_zy);
        chk_framexspsy_yd_zy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_sy_fs = 2;
                morepicshow(View.GONE);
                moretxtshow(View.GONE);
            }
        });
        RadioButton chk_framexspsy_yd_sx = (RadioButton) xspsyFramelayout.findViewById(R.id.chk_framexspsy_yd_sx);
        chk_framexspsy_yd_sx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_sy_fs = 3;
                morepicshow(View.GONE);
                moretxtshow(View.GONE);
            }
        });
        //根据切换类型选择什么
        chk_framexspsy_yd_qh.setOnClickListener(new View.OnClickListener() {
            // Switching shows four extra inputs: image slots in image mode ("2"), text boxes in
            // every other mode.
            public void onClick(View v) {
                c_cur_sy_fs = 4;
                if(c_cur_sy_where.equalsIgnoreCase("2")){
                    morepicshow(View.VISIBLE);
                    moretxtshow(View.GONE);
                }else{
                    moretxtshow(View.VISIBLE);
                    morepicshow(View.GONE);
                }
            }
        });
        Button btnsy = (Button) xspsyFramelayout.findViewById(R.id.btn_framexspsy_queren);
        // Checks the chosen mode and prepares its input. Text needs non-empty text. Image, intro
        // and outro need a picked bitmap, which is written to SD_CARD_PNGPATH, with extras to
        // slots 2 to 5 when switching. On success it refreshes the list and hides the panel.
        btnsy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                btn_frameviewshow_queren.setText("关闭窗体");
                // A checked text radio forces text mode, even if c_cur_sy_where was left at
                // another value.
                if(chk_framexspsy_txt.isChecked())
                    c_cur_sy_where = "1";
                // No watermark: both sources are cleared so getView hides the preview and the
                // download skips FFmpeg.
                if (c_cur_sy_where.length() == 0) {
                    //水印视频=无
                    edt_framexspsy_sytxt.setText("");   //先清除再说
                    c_cur_sypic_url = ""; //先清除再说
                    adapter.notifyDataSetChanged();
                    xspsyFramelayout.setVisibility(View.GONE);
                } else if (c_cur_sy_where.equalsIgnoreCase("1")) {
                    //动态=文字
                    if(edt_framexspsy_sytxt.getText().toString().trim().length()>0){
                        // Text is not rendered here; the download handler renders it to a PNG at
                        // download time.
                        adapter.notifyDataSetChanged();
                        xspsyFramelayout.setVisibility(View.GONE);
                    }else{
                        ((pubapplication)getApplication()).showpubToast("请输入要添加或修改的水印内容。");
                    }
                } else{
                    //动态=图片
                    String cur_sy_url="";
                    // The image modes need the shared bitmap chosen through the picker or the crop
                    // screen.
                    if(((pubapplication) getApplication()).c_pub_cur_main_bitmap!=null){
                        String sp_setText=edt_framexspsy_syimg_w.getText().toString();
                        if(sp_setText.length()==0) sp_setText="60";
                        // Image mode scales the main bitmap to sp_setText pixels before writing it
                        // to SD_CARD_PNGPATH. Intro and outro modes write it unscaled, because the
                        // download rescales it to the video's own size.
                        if(c_cur_sy_where.equalsIgnoreCase("2")){
                            //4表示多图切换
                            if(c_cur_sy_fs==4){
                                // With the picker's limit of five, the list holds up to four extra
                                // images. The switch maps index 0 to SD_CARD_PNGPATH2, 1 to 3, 2
                                // to 4 and 3 to 5; a larger index would reuse the last path.
                                if(bitmain_list!=null && bitmain_list.size()>0){
                                    if(string_list!=null){
                                        string_list.clear();
                                    }
                                    String tmp_url = SD_CARD_PNGPATH;
                                    for (int i=0;i<bitmain_list.size();i++){
                                        switch (i){
                                            case 0:
                                                tmp_url = SD_CARD_PNGPATH2;
                                                break;
                                            case 1:
                                                tmp_url = SD_CARD_PNGPATH3;
                                                break;
                                            case 2:
                                                tmp_url = SD_CARD_PNGPATH4;
                                                break;
                                            case 3:
                                                tmp_url = SD_CARD_PNGPATH5;
                                                break;
                                            default:
                                                break;
                                        }
                                        ((pubapplication) getApplication()).Bitmaptofile_png(((pubapplication) getApplication()).PicdecodeFile_4(bitmain_list.get(i),Integer.valueOf(sp_setText)), tmp_url, 100);
                                        string_list.add(tmp_url);
                                    }
                                }else{
                                    ((pubapplication)getApplication()).showpubToast("多图切换时必须选择2张以上的水印图片。");
                                    return;
                                }
                            }
                            ((pubapplication) getApplication()).Bitmaptofile_png(((pubapplication) getApplication()).PicdecodeFile_4(((pubapplication) getApplication()).c_pub_cur_main_bitmap,Integer.valueOf(sp_setText)), SD_CARD_PNGPATH, 100);
                            // For image mode the main image has now been written, scaled, after
                            // any extras.
                            cur_sy_url = SD_CARD_PNGPATH;
                        }else{
                            ((pubapplication) getApplication()).Bitmaptofile_png(((pubapplication) getApplication()).c_pub_cur_main_bitmap, SD_CARD_PNGPATH, 100);
                            // Intro and outro keep the full-size picture in SD_CARD_PNGPATH; the
                            // download rescales it to the video size later.
                            cur_sy_url = SD_CARD_PNGPATH;
                        }
                        c_cur_sypic_url = cur_sy_url;
                        adapter.notifyDataSetChanged();
                        xspsyFramelayout.setVisibility(View.GONE);
                        // Intro and outro change the pop-up's close button label; its handler
                        // opens UserHyfw for those two modes.
                        if(c_cur_sy_where.equalsIgnoreCase("3") || c_cur_sy_where.equalsIgnoreCase("4")){
                            btn_frameviewshow_queren.setText("定制片头或片尾图片");
                        }

                    }else{
                        ((pubapplication) getApplication()).showpubToast("请先选择要添加或修改的水印图标。");
                    }
                }
                //键盘是打开的时要收回
                if (tmp_cur_imm.isActive()) {
                    tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                            0);
                }
            }
        });
    }

	/**填充字体列表*/
	private void onListFontsInit() {
        // 没有数据时显示
		TextView tv = (TextView)listviewlistFramelayout.findViewById(R.id.txt_no_framelistviewlist);
		// The empty-list hint and the close icon both just hide the font list overlay.
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listviewlistFramelayout.setVisibility(View.GONE);
			}
		});
		final ImageView close_Imgv = (ImageView)listviewlistFramelayout.findViewById(R.id.img_framelistviewlist);
		close_Imgv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listviewlistFramelayout.setVisibility(View.GONE);
			}
		});
		TextView ttk1=(TextView)listviewlistFramelayout.findViewById(R.id.txt_framelistviewlist);
	  	ttk1.setText("下面是可引用的字体列表");
		listV_framelistviewlist=(ListView)listviewlistFramelayout.findViewById(R.id.listV_framelistviewlist);
		// db_flag "0" means the font file is not yet under c_cur_vediopath. The selection is then
		// cleared and a download offer shown. Otherwise the font becomes the choice and its title
		// goes on the font button.
		listV_framelistviewlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
            	String flagid= fontslist_data.get(position).get("db_flag").toString();
            	c_cur_tmp_sel_fonts= fontslist_data.get(position).get("db_fonts").toString();
            	if (flagid.equalsIgnoreCase("0")) {
            		((pubapplication) getApplication()).ttf_updatedown(ListmainXSP.this,"该字体还没有下载，是否确认下载该字体？",c_cur_tmp_sel_fonts,4);
            		c_cur_tmp_sel_fonts="";
            	} else {
            		btn_framexspsy_ttfzt.setText( fontslist_data.get(position).get("db_title").toString());
            	}
        		listviewlistFramelayout.setVisibility(View.GONE);
         }});
	}

	/**读取字体列表数据*/
	private List<Map<String, Object>> getfontsData() {
		// The font XML is fetched once and kept in the application object; an empty cache triggers
		// a fetch, and an empty result shows a network error toast.
		if (((pubapplication) getApplication()).c_cur_tmp_fontsxml.length() == 0) {
			((pubapplication) getApplication()).c_cur_tmp_fontsxml = ((pubapplication) getApplication()).readwebfontsdata();
		}
		if (((pubapplication) getApplication()).c_cur_tmp_fontsxml.length() > 0) {
			DocumentBuilder dombuilder;
			try {
				// Any parsing exception is swallowed, so a bad document yields whatever rows were
				// added before it failed.
				dombuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
				InputStream input = new ByteArrayInputStream(((pubapplication) getApplication()).c_cur_tmp_fontsxml.getBytes());
				Document doc = dombuilder.parse(input);
				Element root = doc.getDocumentElement();
				NodeList datecount = root.getElementsByTagName("date_count");
				// date_count "0" means no fonts, and the list stays empty.
				if (!datecount.item(0).getFirstChild().getNodeValue().equalsIgnoreCase("0")) {
					NodeList contents = root.getElementsByTagName("lists");
					if (contents.getLength() > 0) {
						for (int i = 0; i < contents.getLength(); i++) {
							Element linenode = (Element) contents.item(i);
							// Only entries with c_flag "1" are listed.
							if (linenode.getElementsByTagName("c_flag").item(0).getFirstChild().getNodeValue().equalsIgnoreCase("1")) {
								Map<String, Object> map =new HashMap<String, Object>();
								map.put("db_id", linenode.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue());
								String ttk=linenode.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
								map.put("db_title",ttk);
								String c_size=linenode.getElementsByTagName("c_size").item(0).getFirstChild().getNodeValue();
								String c_fonts=linenode.getElementsByTagName("c_fonts").item(0).getFirstChild().getNodeValue();
								ttk=ttk+"　　"+c_size;
								// Downloaded state is decided only by whether the font file exists
								// under c_cur_vediopath.
								File tf=new File(c_cur_vediopath + c_fonts);
								if (tf.exists()) {
									map.put("db_flag", "1");
									ttk=ttk+"　(已下载)";
								} else {
									map.put("db_flag", "0");
									ttk=ttk+"　(未下载)";
								}
								if (c_cur_tmp_sel_fonts.equalsIgnoreCase(c_fonts)) {
									ttk=ttk+"　√";
								}
								map.put("db_context",ttk);
								map.put("db_size", c_size);
								map.put("db_fonts",c_fonts);
								map.put("db_pic", linenode.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue());
							  	fontslist_data.add(map);
							}
						}
					}
				}
			} catch (Exception e) {
			}
		} else {
			((pubapplication) getApplication()).showpubToast("网络错误，无法加载字体数据！稍后再试。");
		}
		// Returns the shared field itself, so the SimpleAdapter and the click handler index the
		// same list.
		return fontslist_data;
	}

	/**
	 * Builds the colour dialog. The entry whose name equals the button label gets a check mark,
	 * the rest a full-width space, and the item order must match the indices handled by
	 * color_select.
	 */
	private void showcolorwhere() {
		String ts=btn_framexspsy_ttfys.getText().toString();
		String bai="　",hei="　",hong="　",cheng="　",huang="　",lv="　",qing="　",lan="　",zi="　";
		if (ts.equalsIgnoreCase("白色")) {
			bai="√ ";
		} else if (ts.equalsIgnoreCase("黑色")) {
			hei="√ ";
		} else if (ts.equalsIgnoreCase("红色")) {
			hong="√ ";
		} else if (ts.equalsIgnoreCase("橙色")) {
			cheng="√ ";
		} else if (ts.equalsIgnoreCase("黄色")) {
			huang="√ ";
		} else if (ts.equalsIgnoreCase("绿色")) {
			lv="√ ";
		} else if (ts.equalsIgnoreCase("青色")) {
			qing="√ ";
		} else if (ts.equalsIgnoreCase("蓝色")) {
			lan="√ ";
		} else if (ts.equalsIgnoreCase("紫色")) {
			zi="√ ";
		}
		String [] items = {bai+"白色",hei+"黑色",hong+"红色",cheng+"橙色",huang+"黄色",lv+"绿色",qing+"青色",lan+"蓝色",zi+"紫色"};
		AlertDialog  choice1 = new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_menu_more)
			.setTitle("请选择字体颜色")
			.setItems(items, color_select)
			.setNegativeButton(R.string.quxiao_btn, 
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
						}
					}).create();
	        choice1.show();
	}

	/**
	 * Toggles image slots 2 to 5 only; slot 1 is shown or hidden separately by the mode handlers.
	 */
	private void morepicshow(int vi) {
		img_framexspsy_sypic2.setVisibility(vi);
		img_framexspsy_sypic3.setVisibility(vi);
		img_framexspsy_sypic4.setVisibility(vi);
		img_framexspsy_sypic5.setVisibility(vi);
	}

	/**
	 * Toggles text boxes 2 to 5 only; the first text box is handled by the mode handlers.
	 */
	private void moretxtshow(int vi) {
		edt_framexspsy_sytxt2.setVisibility(vi);
		edt_framexspsy_sytxt3.setVisibility(vi);
		edt_framexspsy_sytxt4.setVisibility(vi);
		edt_framexspsy_sytxt5.setVisibility(vi);
	}
	
	/**演示视频播放*/
	private void onDZVideoInit() {
		  //获取对应控件
		 TextView tts=(TextView) viewshowFramelayout.findViewById(R.id.txt_frameviewshow_hint);
		 tts.setText("下面是您添加水印后的视频(重新生成时会覆盖原来生成过视频)：");
		 img_frameviewshow_play =(ImageButton) viewshowFramelayout.findViewById(R.id.img_frameviewshow_play);
		 img_frameviewshow_play.setVisibility(View.GONE);
		 // Replays the last FFmpeg output. An empty c_cur_videoplay_url means no watermarked file
		 // exists yet, and only a toast is shown.
		 img_frameviewshow_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			     if (c_cur_videoplay_url.length()>0) {
			    	 btn_frameviewshow_queren.setVisibility(View.GONE);
			    	 img_frameviewshow_play.setVisibility(View.GONE);
			    	 if (null != mVideoView) {
			    		  mVideoView.setVisibility(View.GONE);
						  mVideoView.clearFocus();
			    	 }
			         mVideoView_pop.setVisibility(View.VISIBLE);
					 mVideoView_pop.requestFocus();
			         if (isPaused_pop) {
			        	 mVideoView_pop.start();
			             isPaused_pop = false;
			             loadshowFramelayout.setVisibility(View.GONE);
			         } else {
			        	  mVideoView_pop.setVideoPath(c_cur_videoplay_url);
			              isPaused_pop = false;
			         }
			     } else {
			    	((pubapplication) getApplication()).showpubToast("请先添加水印生成视频处理后才能播放");  
			     }
			}
		 });
		 btn_frameviewshow_queren =(Button) viewshowFramelayout.findViewById(R.id.btn_frameviewshow_queren);
		 btn_frameviewshow_queren.setText("关闭窗体");
		 // Closing stops the pop-up player and leaves full screen. For intro or outro modes it
		 // then opens UserHyfw, passing "片头" for mode 3 or "片尾" for mode 4 in c_go_linkid.
		 btn_frameviewshow_queren.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isPaused_pop = false;
				// Seeking to 0 before stopping makes the next start begin from the start of the
				// file.
				mVideoView_pop.seekTo(0);
	            mVideoView_pop.stopPlayback();
	            viewshowFramelayout.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
           		if (c_cur_sy_where.equalsIgnoreCase("3") ||
           				c_cur_sy_where.equalsIgnoreCase("4")) {
           			Intent intent = new Intent();
           			intent.setClass(ListmainXSP.this, UserHyfw.class);
           			Bundle bundle=new Bundle();
           			bundle.putInt("c_go_lb", 1);
           			bundle.putString("c_go_value", "");
           			if (c_cur_sy_where.equalsIgnoreCase("3")) {
               			bundle.putString("c_go_linkid", "片头");
           			} else {
               			bundle.putString("c_go_linkid", "片尾");
           			}
           			intent.putExtras(bundle);
           			startActivity(intent);
           		}
			}
		 });
		 mVideoView_pop = (VideoView) viewshowFramelayout.findViewById(R.id.vdo_viewshow);
		 mVideoView_pop.setVisibility(View.VISIBLE);
		 // At the end of the video the player is reset and the play and close buttons come back.
		 mVideoView_pop.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	            @Override
	            public void onCompletion(MediaPlayer mp) {
	                // 在播放完毕被回调
        	       if (null !=mVideoView_pop) {
        	           mVideoView_pop.seekTo(0);
        	           mVideoView_pop.stopPlayback();
                       isPaused_pop = false;
	                   loadshowFramelayout.setVisibility(View.GONE);
	                   btn_frameviewshow_queren.setVisibility(View.VISIBLE);
	                   img_frameviewshow_play.setVisibility(View.VISIBLE);
        	       }
	            }
	     }); 
		 // Playback starts only if the overlay is still visible, so a video whose overlay was
		 // closed during preparation does not start behind the list.
		 mVideoView_pop.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
  	        @Override
  	        public void onPrepared(MediaPlayer mp) {
  	        	if (viewshowFramelayout.getVisibility()==View.VISIBLE) {
  	        	  loadshowFramelayout.setVisibility(View.GONE);
  	        	  mVideoView_pop.start();
  	        	  if (mVideoView_pop.getVideoWidth()>0 && mVideoView_pop.getVideoHeight()>0) {
                     int tw1=mVideoView_pop.getVideoWidth(),tw2=mVideoView_pop.getVideoHeight(),mWidth=0,mHeigth=0;
                     // Landscape screen: height fills the screen and width keeps the aspect ratio.
                     // Example: screen 1920x1080 and video 640x360 give width 1080/360*640 = 1920.
                     // Portrait screen 1080x1920 and video 720x1280 give height 1080/720*1280 =
                     // 1920.
                     if (c_screen_w>c_screen_h) {
                    	 mHeigth=c_screen_h;
                    	 if (c_screen_w>tw1) {
                    		 mWidth=(int)((double)c_screen_h/tw2*tw1);
                    	 } else
                         mWidth=c_screen_w;
                     } else {
                    	 mWidth=c_screen_w;
                    	 if (c_screen_h>tw2) {
                    		 mHeigth=(int)((double)c_screen_w/tw1*tw2);
                    	 } else
                         mHeigth=c_screen_h;
                     }
    	             mVideoView_pop.setVideoScale(mWidth,mHeigth);
                  }
  	        	}
  	        }
  	     }); 
	}
	
	/**加载窗初始化*/
	private void onLoadShowInit() {
		TextView ts=(TextView) loadshowFramelayout.findViewById(R.id.txt_loadshow_background);
		// A tap on the loading background closes the pop-up player when it is open, giving a way
		// out while a video is still preparing.
		ts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (viewshowFramelayout.getVisibility()==View.VISIBLE) { //弹屏播放
					isPaused_pop = false;
					mVideoView_pop.seekTo(0);
		            mVideoView_pop.stopPlayback();
		            viewshowFramelayout.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}
		});
	}
	
	/**
	 * Greys every category tab and reloads page 1 with c_cur_tmp_sort. Callers colour their own
	 * tab red after this returns.
	 */
	private void readtxtcolor() {
		txt_listmainviewxsp_a.setTextColor(Color.GRAY);  
		txt_listmainviewxsp_b.setTextColor(Color.GRAY);  
		txt_listmainviewxsp_c.setTextColor(Color.GRAY);  
		txt_listmainviewxsp_d.setTextColor(Color.GRAY);  
		txt_listmainviewxsp_e.setTextColor(Color.GRAY);  
		txt_listmainviewxsp_f.setTextColor(Color.GRAY);
		load_Thread(1,1,c_cur_tmp_sort,"1");
	}
	
	/**
	 * Handles a page-1 result: clears the rows, resets paging to page 1 and 20 items, and parses.
	 * Passing "20" means the end flag is set unless the server reports exactly 20 records.
	 */
	private void refresxspklistview(String web_txt) {
		adapter.clean();
		coefficient =1;
		m_cur_listitem=0;
		m_cur_listitemcount=20;
		webxspdatatoxml(web_txt, String.valueOf(20), 2);
		// An empty or failed response still leaves the list cleared, because adapter.clean ran
		// before the parse.
		endOfAlbums=((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();
		loadshowFramelayout.setVisibility(View.GONE);
		btn_listmainxsp_refresh.setVisibility(View.VISIBLE);
		// The overlay was already hidden above. Message 99 hides it again a second later, after
		// any closeloadshowpar(true) called in between.
		Message msg = new Message();	
		msg.what = 99;  
		load_handler.sendMessage(msg);
	}

    /**
     * Help dialog used by the forward button when no upgrade hint applies.
     */
    private void readxspaaa(){
        ((pubapplication) getApplication()).showpubDialog(ListmainXSP.this,"提示","一、先下载某个小视频到自已的手机上；\n二、然后通过微信发送照片方式选择小视频转发给好友或发到群里。");
    }

    /**
     * Opens a web page for the current user and app. The domain falls back to c_pub_webdomain_m
     * when c_pub_cur_webmain_m is empty.
     */
    private void readshowzzfw() {
        String c_puh_webzzfw_url="";
        c_puh_webzzfw_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
        if(c_puh_webzzfw_url.length()==0) c_puh_webzzfw_url=((pubapplication) getApplication()).c_pub_webdomain_m;
        // c_ac is the lower-case MD5 of "wyx_zzfw_" + user + "@" + vip level + "@a" + app code,
        // the same values sent as c_user, c_v and c_app.
        String c_cur_ac = "wyx_zzfw_"+((pubapplication) getApplication()).c_pub_cur_user+"@"+((pubapplication) getApplication()).c_pub_cur_uservip+"@a"+getResources().getString(R.string.name_lm);
        c_cur_ac = MD5.lowMD5(c_cur_ac);
        callopenweb(c_puh_webzzfw_url+((pubapplication) getApplication()).c_wyx_help_zzfw
                +"?c_v="+((pubapplication) getApplication()).c_pub_cur_uservip
                +"&c_app=a"+getResources().getString(R.string.name_lm)
                +"&c_user="+((pubapplication) getApplication()).c_pub_cur_user
                +"&c_ktsy="+((pubapplication) getApplication()).c_cur_jf_isktsy
                +"&c_ac="+c_cur_ac,0,0,"","","",0);
    }

    /**
     * Same domain fallback as readshowzzfw, with fixed c_fs, c_dj and c_fil values and no check
     * code.
     */
    private void readshowhyfw() {
        String c_puh_webzzfw_url="";
        c_puh_webzzfw_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
        if(c_puh_webzzfw_url.length()==0) c_puh_webzzfw_url=((pubapplication) getApplication()).c_pub_webdomain_m;
        callopenweb(c_puh_webzzfw_url+((pubapplication) getApplication()).c_wyx_help_hyfw
                +"?c_fs=1&c_dj=2"
                +"&c_app=a"+getResources().getString(R.string.name_lm)
                +"&c_user="+((pubapplication) getApplication()).c_pub_cur_user+"&c_fil=1,2,3,4",0,0,"","","",0);
    }

    /**
     * Opens webmain with the URL and share extras only when the network is up; otherwise it shows
     * the network message. The loading overlay is shown during the start and hidden one second
     * later.
     */
    private void callopenweb(String tmp_url,int c_zoom,int c_share,String c_share_url,String c_share_name,String c_share_text,int c_web_isarr){
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            closeloadshowpar(true);
            Intent intent=new Intent();
            intent.setClass(ListmainXSP.this, webmain.class);
            Bundle bundle=new Bundle();
            bundle.putInt("c_zoom",c_zoom);
            bundle.putInt("c_share",c_share);
            bundle.putString("c_cur_url", tmp_url);
            bundle.putString("c_share_url", c_share_url);
            bundle.putString("c_share_name", c_share_name);
            bundle.putString("c_share_text", c_share_text);
            intent.putExtras(bundle);
            startActivity(intent);
            closeloadshowpar(false);
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * Both menu items open the same single-image picker with request 1004. They differ only in
     * c_cur_sel_where, which makes onActivityResult crop the image (2) or show it directly (1).
     */
    private void startTakeaPicture() {
        c_cur_sel_where = 0;
        MMAlert.showAlert(this, getString(R.string.select_photo),
                getResources().getStringArray(R.array.select_photo_item_xc),
                null, new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                c_cur_sel_where = 1;
                                ImageSelector.builder().useCamera(false).setSingle(true).canPreview(true).start(ListmainXSP.this, 1004);
                                break;
                            case 1:
                                c_cur_sel_where = 2;
                                ImageSelector.builder().useCamera(false).setSingle(true).canPreview(true).start(ListmainXSP.this, 1004);
                                break;
                        }
                    }
                });
    }

    /**
     * Multi-image picker with request 1005, limited to c_cur_sel_num images; onActivityResult
     * takes the first as the main image and the rest as switching extras.
     */
    private void startMorePicture() {
        c_cur_sel_where = 0;
        MMAlert.showAlert(this, getString(R.string.select_photo)+"(最多可选"+c_cur_sel_num+"张图)",
                getResources().getStringArray(R.array.select_photo_item_one),
                null, new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                c_cur_sel_where = 1;
                                ImageSelector.builder().useCamera(false).setSingle(false).canPreview(true).setMaxSelectCount(c_cur_sel_num).start(ListmainXSP.this, 1005);
                                break;
                        }
                    }
                });
    }

    /**
     * Opens the crop screen at 400x400 with request 1003. On return, onActivityResult shows
     * whatever c_pub_cur_main_bitmap then holds.
     */
    private void readclippic() {
        Intent intent=new Intent();
        Bundle bundle=new Bundle();
        intent.setClass(ListmainXSP.this, ClipPicture.class);
        bundle.putInt("c_go_width",400);
        bundle.putInt("c_go_height",400);
        bundle.putString("c_go_bs", "0");
        bundle.putInt("c_go_where", 1);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1003);
    }

    /**
     * Wraps text into lines of tmp_wordsmax characters and renders them to a PNG at c_wfstyle,
     * returning that path or "" on failure. Callers pass font size as c_wfplace and width as
     * tmp_textsize, which gives txtWriteImage the same argument order as the direct call in
     * getView.
     */
    private String readtxttopic(String tmp_str,int tmp_wordsmax,int tmp_textsize,String c_wfplace,String c_wfstyle) {
        String c_sava_videoplay_url="";
        tmp_list.clear();
        String txt_title = "";
        int cur_tmp_i=0;
        for(int i=0;i<tmp_str.length();i++) {
            cur_tmp_i=i+1;
            // Example with tmp_wordsmax 4 and "abcdefghij": the lines are "abc", "defg", "hij", so
            // the first line holds one character fewer. A zero tmp_wordsmax throws
            // ArithmeticException.
            if(cur_tmp_i%tmp_wordsmax==0) {
                tmp_list.add(txt_title);
                txt_title = ""+tmp_str.charAt(i);
            } else {
                txt_title += tmp_str.charAt(i);
            }
        }
        tmp_list.add(txt_title);

        // The chosen font is used only if its file exists; otherwise a null typeface is passed.
        Typeface cur_font = null;
        if(c_cur_tmp_sel_fonts.length()>0) {
            if(new File(c_cur_vediopath+c_cur_tmp_sel_fonts).exists()) cur_font = Typeface.createFromFile(c_cur_vediopath+c_cur_tmp_sel_fonts);
        }

        if(!((pubapplication) getApplication()).txtWriteImage(c_wfstyle,Integer.valueOf(c_wfplace),tmp_textsize,c_cur_tmp_sel_color,0,0,tmp_list,cur_font)) {
            return "";
        } else {
            c_sava_videoplay_url=c_wfstyle;
        }
        return c_sava_videoplay_url;
    }

    private void closepub() {
        ListmainXSP.this.finish();
    }

    /**
     * Runs an FFmpeg command on a worker thread behind a modal progress dialog. On success the
     * output is registered with the media store and scanned, and message 9 plays it. In every
     * outcome the downloaded source file tmp_oldname is deleted afterwards.
     */
    private void execFFmpegBinary(final String[] command,final String tmp_path,final String tmp_name,final String tmp_oldname) {
        progressDialog.setMessage("正在添加水印，请不要关闭窗体，请稍等...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Cleared first, so the pop-up replay button refuses to play until this run succeeds.
        c_cur_videoplay_url="";
        // 命令执行异步线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Prepares a looper on this worker thread; showpubToast hands the toasts shown
                // from it to the main thread.
                Looper.prepare();
                // Blocks this worker until FFmpeg ends; the return code picks success, cancel
                // (Back key) or failure.
                int rc = FFmpeg.execute(command);
                if (rc == Config.RETURN_CODE_SUCCESS) {
                    if(Build.VERSION.SDK_INT<29) {
                        try {
                            MediaStore.Images.Media.insertImage(getContentResolver(), tmp_path, tmp_name, null);
                        } catch (FileNotFoundException e) {
                        }
                    }
                    // The scan broadcast makes the new file visible to gallery apps.
                    Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    localIntent.setData(Uri.fromFile(new File(tmp_path+tmp_name)));
                    sendBroadcast(localIntent);
                    ((pubapplication) getApplication()).showpubToast("水印小视频已下载到您的手机上，路径：" + tmp_path+tmp_name);
                    ((pubapplication) getApplication()).showpubToast("水印小视频已下载到您的手机上，路径：" + tmp_path+tmp_name);
                    c_cur_videoplay_url = tmp_path+tmp_name;
                    load_handler.sendEmptyMessage(9);
                } else if (rc == Config.RETURN_CODE_CANCEL) {
                    ((pubapplication) getApplication()).showpubToast("小视频添加水印取消！");
                } else {
                    ((pubapplication) getApplication()).showpubToast("小视频添加水印失败！");
                }
                // The unwatermarked download is removed even after a failure or cancel, so only a
                // successful run leaves a file behind.
                File tmp_tmpfs = new File(tmp_path+tmp_oldname);
                if(tmp_tmpfs.exists()) tmp_tmpfs.delete();
                progressDialog.setCanceledOnTouchOutside(true);
                progressDialog.dismiss();
            }
        }).start();

        // 加载日志回调
        Config.enableLogCallback(new LogCallback() {
            // Log lines arrive off the main thread and are handled on the main looper. The
            // callback is registered on each call, after the worker thread has started.
            @Override
            public void apply(final LogMessage message) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Only log lines carrying a known progress time are reported. Other lines,
                        // and a time not yet known (time=N/A), are ignored.
                        if (message.getText().contains("time=") && !message.getText().contains("time=N/A")) {
                            // Example: "time=00:01:05.32 bitrate=..." gives hours "00", minutes
                            // "01" and seconds "05.32", so timeVideo = 0*3600 + 1*60 + 5 = 65.
                            String str = message.getText().split("time=")[1];
                            String time = str.split(":")[0];
                            String minute = str.split(":")[1];
                            String second = str.split(":")[2].split(" ")[0];
                            //获取到时间
                            int timeVideo = Integer.parseInt(time) * 3600 + Integer.parseInt(minute) * 60 + Float.valueOf(second).intValue();
                            Message msg_handler = new Message();
                            msg_handler.what = 30;
                            Bundle bundle = new Bundle();
                            bundle.putString("msg_a","正在添加水印(正在处理第"+timeVideo+"秒)，请不要关闭窗体或锁屏，请稍等...");
                            msg_handler.setData(bundle);
                            load_handler.sendMessage(msg_handler);
                        }
                    }
                });
            }
        });

    }

    /**
     * Fetches one page of the video list and posts it as message tmp_lb: 1 replaces the list, 2
     * appends. c_showload 1 shows the loading overlay. Without a network only a toast appears and
     * nothing is posted.
     */
    private void load_Thread(final int tmp_lb,final int c_showload,final String tmp_sort,final String c_page) {
        if (((pubapplication)getApplication()).isNetworkAvailable()) {
            cur_tmp_returnxml = "";
            if(c_showload==1) closeloadshowpar(true);
            // A page-1 load clears the end flag so the more button works again.
            if(tmp_lb==1) endOfAlbums = false;
            new Thread(new Runnable(){
                @Override
                public void run() {
                    Looper.prepare();
                    Message mess=new Message();
                    mess.what=tmp_lb;
                    Bundle bundle=new Bundle();
                    if(tmp_lb==1||tmp_lb==2){
                        // Only a page-1 load with no category uses the app-wide cache. It fills
                        // the cache on a miss; pull-to-refresh empties it to force a new fetch.
                        if(tmp_lb==1&&tmp_sort.length()==0) {
                            if(((pubapplication) getApplication()).c_cur_tmp_webxspxml.length()==0) {
                                //请求接口
                                cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("36", tmp_sort, ((pubapplication) getApplication()).c_pub_cur_user, "0", "", "", "", "", "", "20", c_page, 0, "", "");
                                // An empty first response is retried once with "1" as the
                                // thirteenth argument instead of "".
                                if (cur_tmp_returnxml.length() < 1) {
                                    cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("36", tmp_sort, ((pubapplication) getApplication()).c_pub_cur_user, "0", "", "", "", "", "", "20", c_page, 0, "1", "");
                                }
                                ((pubapplication) getApplication()).c_cur_tmp_webxspxml = cur_tmp_returnxml;
                            } else {
                                cur_tmp_returnxml = ((pubapplication) getApplication()).c_cur_tmp_webxspxml;
                            }
                        } else {
                            //请求接口
                            cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("36", tmp_sort, ((pubapplication) getApplication()).c_pub_cur_user, "0", "", "", "", "", "", "20", c_page, 0, "", "");
                            if (cur_tmp_returnxml.length() < 1) {
                                cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("36", tmp_sort, ((pubapplication) getApplication()).c_pub_cur_user, "0", "", "", "", "", "", "20", c_page, 0, "1", "");
                            }
                        }
                        // The XML is posted even when empty, so the handler always runs and the
                        // loading state is cleared.
                        bundle.putString("msg_a",cur_tmp_returnxml);
                        mess.setData(bundle);
                    }
                    load_handler.sendMessage(mess);
                    // The looper is quit before it runs, so loop() returns and the worker thread
                    // ends once the message is sent.
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }).start();
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * Appends a "more" page without touching the paging counters, then updates the end flag the
     * same way as a page-1 load.
     */
    private void refreshxspnextlistview(String tmp_xml) {
        webxspdatatoxml(tmp_xml,"20",1);
        endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
        adapter.notifyDataSetChanged();
        loadshowFramelayout.setVisibility(View.GONE);
    }

    /**
     * Parses the list XML, appending one VideoInfo per "lists" element to videoList, and sets
     * c_pub_tmp_boolean to true when c_page differs from date_count. It returns true only when
     * date_count is not "0" and every element parsed; an exception stops parsing but keeps rows
     * already added.
     */
    public boolean webxspdatatoxml(String xml,String c_page,int tinttype) {
        boolean c_web_flag = false;
        try {
            DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
            // 禁止 DOCTYPE，防止外部实体注入；解析器不支持时忽略
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
            }
            DocumentBuilder db=factory.newDocumentBuilder();
            InputStream is=new ByteArrayInputStream(xml.getBytes());
            Document dom=db.parse(is);
            Element rootElement = dom.getDocumentElement();
            // date_count is compared as a string both for "0" here and against c_page below.
            String tmp_data_count = rootElement.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
            if (!tmp_data_count.equalsIgnoreCase("0")) {

                String c_c_id = "";
                String c_c_title= "";
                String c_c_pic_big= "";
                String c_c_pic= "";
                String c_c_url= "";
                String c_c_flag= "";
                String c_c_time= "";
                String c_c_size= "";


                NodeList nodes = rootElement.getElementsByTagName("lists");

                if(nodes.getLength()>0) {
                    for (int i=0;i<nodes.getLength();i++) {
                        Element dataElement=(Element)nodes.item(i);
                        c_c_id = dataElement.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
                        // c_sort is stored as the row's category, which readsortname and the icon
                        // switch read as an integer.
                        c_c_url = dataElement.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
                        c_c_title= dataElement.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
                        c_c_pic= dataElement.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
                        c_c_pic_big= dataElement.getElementsByTagName("c_url").item(0).getFirstChild().getNodeValue();
                        c_c_flag= dataElement.getElementsByTagName("c_flag").item(0).getFirstChild().getNodeValue();
                        c_c_time= dataElement.getElementsByTagName("c_time").item(0).getFirstChild().getNodeValue();
                        c_c_size= dataElement.getElementsByTagName("c_size").item(0).getFirstChild().getNodeValue();
                        // 非 mp4 地址：去掉前缀并调换末尾两段后拼成视频地址
                        if(c_c_pic_big.indexOf(".mp4")<=0) {
                            String curfm_name = c_c_pic_big.replace("wyx_","");
                            String cur_tmp_fm = curfm_name.substring(curfm_name.length()-3, curfm_name.length());
                            String cur_tmp_fm2 = curfm_name.substring(curfm_name.length()-6, curfm_name.length()-3);
                            // Example: "wyx_abcdef123456" loses the prefix to "abcdef123456". The
                            // last three characters "456" move in front of the three before them,
                            // giving "abcdef456123", and the URL becomes domain +
                            // "abcd/abcdef456123.mp4". A name shorter than six characters after
                            // the prefix throws and ends the parse.
                            curfm_name = curfm_name.substring(0, curfm_name.length()-6)+cur_tmp_fm+cur_tmp_fm2;
                            c_c_pic_big= ((pubapplication) getApplication()).c_cur_video_domain+curfm_name.substring(0,4)+"/"+curfm_name+".mp4";
                        }
                        // New rows start with download state "0"; a plain download sets it to "1".
                        video = new VideoInfo(c_c_pic_big,c_c_title,c_c_pic,c_c_id,c_c_url,c_c_flag,"0",c_c_time,c_c_size);
                        videoList.add(video);
                    }
                }
                c_web_flag = true;

            }
            // Example: a request for 20 records where date_count is "20" leaves the flag false, so
            // more may follow; "7" sets it true and the more button stops loading.
            if (!c_page.equalsIgnoreCase(tmp_data_count)) {
                ((pubapplication) getApplication()).c_pub_tmp_boolean = true;
            } else {
                ((pubapplication) getApplication()).c_pub_tmp_boolean = false;
            }

        } catch(Exception e) {
        }
        return c_web_flag;
    }

    /**
     * true shows the loading overlay at once; false hides it one second later. The Handler is
     * created on the calling thread, which is the main thread for the callers here.
     */
    private void closeloadshowpar(boolean c_flag) {
        if (c_flag) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    /**
     * Shows the picked file in the main image slot as a 50x50 thumbnail.
     */
    private void insertBitmap(String pickPath) {
        ImageManager2.from(ListmainXSP.this).displayImage(img_framexspsy_sypic,pickPath,R.drawable.panel_add_icon,50,50,1,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Return from the crop screen; the slot shows the shared bitmap whatever the result
            // code is.
            case 1003:
                img_framexspsy_sypic.setImageBitmap(((pubapplication) getApplication()).c_pub_cur_main_bitmap);
                break;
            case 1004:
                // A non-OK result (for example a cancelled picker) leaves the previous selection
                // untouched, because picrecycle runs only after this check.
                if (resultCode == RESULT_OK) {
                    // Frees the previous main and extra bitmaps and resets every slot before the
                    // new picks are decoded.
                    picrecycle();
                    ArrayList<String> tmp_list = data.getStringArrayListExtra("select_result");
                    if (tmp_list.size() > 0) {
                        try {
                            ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(tmp_list.get(0), null);
                        } catch (OutOfMemoryError err) {
                            // On out-of-memory the file is decoded again at a quarter of its width
                            // and height, a sixteenth of the pixels.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(tmp_list.get(0), options);
                        }
                        if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null) {
                            if (c_cur_sel_where == 2) {
                                //图片换一张
                                readclippic();
                            } else {
                                img_framexspsy_sypic.setImageBitmap(((pubapplication) getApplication()).c_pub_cur_main_bitmap);
                            }
                        } else {
                            ((pubapplication) getApplication()).showpubToast("图片加载错误!");
                        }
                    }
                }
                break;
            case 1005:
                if (resultCode == RESULT_OK) {
                    picrecycle();
                    ArrayList<String> tmp_list = data.getStringArrayListExtra("select_result");
                    if (tmp_list.size() > 0) {
                        // First image becomes the main bitmap. In image mode with switching,
                        // images 2 to 5 are decoded into bitmain_list and shown in slots 2 to 5 in
                        // selection order.
                        if (c_cur_sel_where == 1) {
                            try {
                                ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(tmp_list.get(0), null);
                            } catch (OutOfMemoryError err) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 4;
                                ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(tmp_list.get(0), options);
                            }
                            insertBitmap(tmp_list.get(0));
                            if (c_cur_sy_where.equalsIgnoreCase("2") && c_cur_sy_fs == 4) {
                                if (bitmain_list != null) bitmain_list.clear();
                                for (int i = 1; i < tmp_list.size(); i++) {
                                    bitmain_list.add(BitmapFactory.decodeFile(tmp_list.get(i), null));
                                    switch (i) {
                                        case 1:
                                            ImageManager2.from(this).displayImage(img_framexspsy_sypic2, tmp_list.get(i), R.drawable.panel_add_icon, 50, 50, 0, 1);
                                            break;
                                        case 2:
                                            ImageManager2.from(this).displayImage(img_framexspsy_sypic3, tmp_list.get(i), R.drawable.panel_add_icon, 50, 50, 0, 1);
                                            break;
                                        case 3:
                                            ImageManager2.from(this).displayImage(img_framexspsy_sypic4, tmp_list.get(i), R.drawable.panel_add_icon, 50, 50, 0, 1);
                                            break;
                                        case 4:
                                            ImageManager2.from(this).displayImage(img_framexspsy_sypic5, tmp_list.get(i), R.drawable.panel_add_icon, 50, 50, 0, 1);
                                            break;
                                    }
                                }
                            }
                        } else if (c_cur_sel_where == 2) {
                            try {
                                ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(tmp_list.get(0), null);
                            } catch (OutOfMemoryError err) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 4;
                                ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(tmp_list.get(0), options);
                            }
                            if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null) {
                                readclippic();
                            } else {
                                ((pubapplication) getApplication()).showpubToast("图片加载错误!");
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        // The pull header height is static and can be changed elsewhere, so it is restored
        // whenever this screen returns.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2001:
                // Only the first result, the write permission, is checked; the cached flag follows
                // it and the user is told to try the download again.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    c_cur_ischunqx = true;
                    ((pubapplication) getApplication()).addsdquanxian(1);
                    ((pubapplication) getApplication()).showpubDialog(ListmainXSP.this, getResources().getString(R.string.hint_title), "权限授权成功，您可以重新下载试试。");
                } else {
                    c_cur_ischunqx = false;
                    ((pubapplication) getApplication()).showpubDialog(ListmainXSP.this, getResources().getString(R.string.hint_title), "对不起，没有权限是无法执行该功能。");
                }
                break;
        }
    }

    /**
     * Recycles the shared main bitmap and every extra bitmap, resets all five slots to the add
     * icon and empties the extra path list. If the main bitmap was already recycled, its reference
     * is kept.
     */
    private void picrecycle() {
        if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null) {
            if (!((pubapplication) getApplication()).c_pub_cur_main_bitmap.isRecycled()) {
                ((pubapplication) getApplication()).c_pub_cur_main_bitmap.recycle();//回收图片所占的内存
                ((pubapplication) getApplication()).c_pub_cur_main_bitmap = null;
            }
        }
        img_framexspsy_sypic.setImageResource(R.drawable.panel_add_icon);
        img_framexspsy_sypic2.setImageResource(R.drawable.panel_add_icon);
        img_framexspsy_sypic3.setImageResource(R.drawable.panel_add_icon);
        img_framexspsy_sypic4.setImageResource(R.drawable.panel_add_icon);
        img_framexspsy_sypic5.setImageResource(R.drawable.panel_add_icon);
        if (bitmain_list != null) {
            for (int i = 0; i < bitmain_list.size(); i++) {
                bitmain_list.get(i).recycle();//回收图片所占的内存
            }
            bitmain_list.clear();
            System.gc();
        }
        if (string_list != null) string_list.clear();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration in onInit; picrecycle runs before the lists are set to null
        // because it reads them.
        unregisterReceiver(down_receiver);//注销广播
        picrecycle();
        if (bitmain_list != null) {
            bitmain_list.clear();
            bitmain_list = null;
        }

        if (string_list != null) {
            string_list.clear();
            string_list = null;
        }
        if (tmp_list != null) {
            tmp_list.clear();
            tmp_list = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (viewshowFramelayout.getVisibility() == View.VISIBLE) {
                isPaused_pop = false;
                mVideoView_pop.seekTo(0);
                mVideoView_pop.stopPlayback();
                viewshowFramelayout.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                loadshowFramelayout.setVisibility(View.GONE);
            } else {
                closepub();
            }
        }
        return false;
    }

    /**
     * Ends the pull-to-refresh state started in onSnapToTop: stops the spinner, restores the arrow
     * and label (matching whether the layout is still pulled out) and shows the update time.
     */
    private void pull_dataloaded() {
        if (mInLoading) {
            mInLoading = false;
            mPullLayout.setEnableStopInActionView(false);
            mPullLayout.hideActionView();

            mActionImage.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);

            if (mPullLayout.isPullOut()) {
                mActionText.setText(R.string.note_pull_refresh);
                mActionImage.clearAnimation();
                mActionImage.startAnimation(mRotateUpAnimation);
            } else {
                mActionText.setText(R.string.note_pull_down);
            }

            mTimeText.setText(getString(R.string.note_update_at, (((pubapplication) getApplication()).GetNowDate(2))));
        }
    }


    /**
     * Pulled past the trigger point: the arrow turns up and the label invites release. Ignored
     * while loading.
     */
    public void onPullOut() {
        if (mInLoading) return;
        mActionText.setText(R.string.note_pull_refresh);
        mActionImage.clearAnimation();
        mActionImage.startAnimation(mRotateUpAnimation);
    }


    /**
     * Pulled back above the trigger point: the arrow turns down again. Ignored while loading.
     */
    public void onPullIn() {
        if (mInLoading) return;
        mActionText.setText(R.string.note_pull_down);
        mActionImage.clearAnimation();
        mActionImage.startAnimation(mRotateDownAnimation);
    }


    /**
     * The refresh starts once per pull; mInLoading blocks repeats until pull_dataloaded clears it.
     */
    public void onSnapToTop() {
        if (!mInLoading) {
            mInLoading = true;
            mPullLayout.setEnableStopInActionView(true);

            mActionImage.clearAnimation();
            mActionImage.setVisibility(View.GONE);
            mProgress.setVisibility(View.VISIBLE);
            mActionText.setText(R.string.note_pull_loading);
            pull_mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Row view cache stored in the row's tag so getView can skip findViewById on recycled rows.
     */
    static class ViewHolder {//列表项控件缓存
        LinearLayout vh_laymain;
        FrameLayout vh_flaytb;
        ImageView vh_toppic;
        ImageView vh_spsypic;

        ImageView vh_xspico;

        TextView vh_yjzf;
        ProgressBar mProgressBar;

        TextView vh_spsytxt;
        TextView vh_xgsy;
        TextView vh_sort;
        TextView vh_time;
        TextView vh_size;
        TextView vh_down;
        ImageButton vh_topplay;

        ImageView videoImage;
        TextView videoNameText;
        ImageButton videoPlayBtn;
    }

    /**
     * One parsed list entry. url is the playable address, videoSort the category code, videofalg
     * the server flag, where "2" marks restricted videos, and videotime the length in seconds.
     */
    static class VideoInfo {
        private String url;//视频地址
        private String videoName;//视频名称
        private String videoImage;//视频图片
        private String videoid;//视频ID
        private String videoSort;//视频分类
        private String videofalg;
        private String downfalg;//下载状态
        private String videotime;//时间
        private String videosize;//文件尺寸

        public VideoInfo(String url, String videoName, String videoImage, String videoid, String videoSort, String videofalg, String downfalg, String videotime, String videosize) {
            this.videoName = videoName;
            this.videoImage = videoImage;
            this.url = url;
            this.videoid = videoid;
            this.videoSort = videoSort;
            this.videofalg = videofalg;
            this.downfalg = downfalg;
            this.videotime = videotime;
            this.videosize = videosize;
        }

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public String getVideoImage() {
            return videoImage;
        }

        public void setVideoImage(String videoImage) {
            this.videoImage = videoImage;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVideoId() {
            return videoid;
        }

        public void setVideoId(String videoid) {
            this.videoid = videoid;
        }

        public String getVideoSort() {
            return videoSort;
        }

        public void setVideoSort(String videoSort) {
            this.videoSort = videoSort;
        }

        public String getVideoFlag() {
            return videofalg;
        }

        public void setVideoFlag(String videofalg) {
            this.videofalg = videofalg;
        }

        public String getDownFlag() {
            return downfalg;
        }

        public void setDownFlag(String downfalg) {
            this.downfalg = downfalg;
        }

        public String getVideoTime() {
            return videotime;
        }

        public void setVideoTime(String videotime) {
            this.videotime = videotime;
        }

        public String getVideoSize() {
            return videosize;
        }

        public void setVideoSize(String videosize) {
            this.videosize = videosize;
        }
    }

    /**
     * Adapter over the outer videoList; positions are list indices and double as item ids.
     */
    class myAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return videoList.size();
        }

        @Override
        public Object getItem(int position1) {
            return videoList.get(position1);
        }

        /**
         * Empties the shared list; the caller must call notifyDataSetChanged afterwards.
         */
        public void clean() {
            videoList.clear();
        }

        public void clear(int id) {
            videoList.remove(id);
        }

        @Override
        public long getItemId(int position1) {
            return position1;
        }

		/**
		 * Binds one row: banner on row 0, watermark preview, thumbnail, labels and category icon.
		 * The row equal to currentIndex also gets the inline player. Click listeners for
		 * watermark, play, forward and download are installed again on each bind, each capturing
		 * this row's position.
		 */
		@Override
		public View getView(final int mPosition, View convertView, ViewGroup parent)
		{
			ViewHolder viewHolder;
			View rowView;
			if (convertView == null)
			{
				rowView = LayoutInflater.from(ListmainXSP.this).inflate(R.layout.listmainviewxsp,
						null);
				viewHolder = new ViewHolder();
				viewHolder.videoImage = (ImageView) rowView.findViewById(R.id.video_image);
				viewHolder.videoNameText = (TextView) rowView.findViewById(R.id.video_name_text);
				viewHolder.videoPlayBtn = (ImageButton) rowView.findViewById(R.id.video_play_btn);
				viewHolder.mProgressBar = (ProgressBar) rowView.findViewById(R.id.progressbar);
				viewHolder.vh_toppic = (ImageView) rowView.findViewById(R.id.img_listmainviewxsp_top);
				viewHolder.vh_topplay = (ImageButton) rowView.findViewById(R.id.img_listmainviewxsp_playbtn);
				viewHolder.vh_laymain = (LinearLayout) rowView.findViewById(R.id.lay_listmainviewxsp_main);
				viewHolder.vh_xspico = (ImageView) rowView.findViewById(R.id.img_listmainviewxsp_xspico);
				viewHolder.vh_sort = (TextView) rowView.findViewById(R.id.txt_listmainviewxsp_sort);
				viewHolder.vh_down = (TextView) rowView.findViewById(R.id.txt_listmainviewxsp_down);
				viewHolder.vh_yjzf = (TextView) rowView.findViewById(R.id.txt_listmainviewxsp_yjzf);
				viewHolder.vh_flaytb = (FrameLayout) rowView.findViewById(R.id.fLay_listmainviewxsp_tstb);
				viewHolder.vh_spsytxt = (TextView) rowView.findViewById(R.id.txt_listmainviewxsp_sytxt);
				viewHolder.vh_spsypic = (ImageView) rowView.findViewById(R.id.img_listmainviewxsp_sypic);

				viewHolder.vh_xgsy = (TextView) rowView.findViewById(R.id.txt_listmainviewxsp_xgsy);
				viewHolder.vh_size = (TextView) rowView.findViewById(R.id.txt_listmainviewxsp_size);
				viewHolder.vh_time = (TextView) rowView.findViewById(R.id.txt_listmainviewxsp_time);

				rowView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) convertView.getTag();
				rowView = convertView;
			}

			{
				// Row 0 carries a banner from app-wide fields. Flag "0" keeps the default
				// background; a picture URL longer than one character replaces it. The banner play
				// button appears only for flag "5" with a target URL.
				if (mPosition == 0)
				{
					viewHolder.vh_toppic.setBackgroundResource(R.drawable.icxspbj);
					if (!((pubapplication) getApplication()).c_cur_tz_flag_b.equalsIgnoreCase("0")
							&& ((pubapplication) getApplication()).c_cur_tz_pic_b.length() > 1)
					{
						viewHolder.vh_toppic.setBackgroundResource(0);// 清底图
						viewHolder.vh_toppic.setImageDrawable(null);// 清图清图标
						ImageManager2.from(ListmainXSP.this).displayImage(viewHolder.vh_toppic,
								((pubapplication) getApplication()).c_cur_tz_pic_b, -1, 0, 0, 1, 1);
					}

					viewHolder.vh_toppic.setVisibility(View.VISIBLE);
					if (((pubapplication) getApplication()).c_cur_tz_azurl_b.length() > 1
							&& ((pubapplication) getApplication()).c_cur_tz_flag_b.equalsIgnoreCase("5"))
					{

						viewHolder.vh_topplay.setVisibility(View.VISIBLE);

					}
					else
					{

						viewHolder.vh_topplay.setVisibility(View.GONE);
					}

				}
				else
				{
					viewHolder.vh_topplay.setVisibility(View.GONE);
					viewHolder.vh_toppic.setVisibility(View.GONE);
				}

				// The watermark entry is hidden on Android 10 (Q) and later.
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
					viewHolder.vh_xgsy.setVisibility(View.GONE);
				}else{
					viewHolder.vh_xgsy.setVisibility(View.VISIBLE);
				}

				// Each row previews the pending watermark: the typed text for mode "1", a fixed
				// note for intro or outro, or the image at c_cur_sypic_url for image mode.
				if (c_cur_sy_where.length() == 0)
				{
					viewHolder.vh_spsytxt.setVisibility(View.GONE);
					viewHolder.vh_spsypic.setVisibility(View.GONE);
				}
				else if (c_cur_sy_where.equalsIgnoreCase("1"))
				{
					viewHolder.vh_spsytxt.setText(edt_framexspsy_sytxt.getText().toString());
					viewHolder.vh_spsytxt.setVisibility(View.VISIBLE);
					viewHolder.vh_spsypic.setVisibility(View.GONE);
				}
				else if (c_cur_sy_where.equalsIgnoreCase("3") || c_cur_sy_where.equalsIgnoreCase("4"))
				{
					viewHolder.vh_spsytxt
							.setText("设置片头片尾时只有在下载后才能看效果");
					viewHolder.vh_spsytxt.setVisibility(View.VISIBLE);
					viewHolder.vh_spsypic.setVisibility(View.GONE);
				}
				else
				{
					if (c_cur_sypic_url.length() > 1)
					{
						ImageManager2.from(ListmainXSP.this).displayImage(viewHolder.vh_spsypic,
								c_cur_sypic_url, -1, 0, 0, 0, 1);
						viewHolder.vh_spsypic.setVisibility(View.VISIBLE);
					}
					else
					{
						viewHolder.vh_spsypic.setImageResource(0);
						viewHolder.vh_spsypic.setVisibility(View.GONE);

					}
					viewHolder.vh_spsytxt.setVisibility(View.GONE);
				}

				// Remote thumbnails go through Universal Image Loader with the app's shared
				// options; a URL of one character or less shows a placeholder icon.
				if (videoList.get(mPosition).getVideoImage().length() > 1)
				{
					ImageLoader.getInstance().displayImage(videoList.get(mPosition).getVideoImage(),
							viewHolder.videoImage,
							((pubapplication) getApplication()).universal_options_slt);

				}
				else
				{
					viewHolder.videoImage.setImageResource(R.drawable.umeng_socialize_share_video);
				}

				viewHolder.videoNameText.setText(videoList.get(mPosition).getVideoName());
				viewHolder.videoPlayBtn.setVisibility(View.VISIBLE);
				viewHolder.videoImage.setVisibility(View.VISIBLE);
				viewHolder.videoNameText.setVisibility(View.VISIBLE);

				viewHolder.vh_size.setText(videoList.get(mPosition).getVideoSize());
				// c_time is shown as seconds; the switching overlay and the outro window read it
				// as seconds too.
				viewHolder.vh_time.setText(videoList.get(mPosition).getVideoTime() + "s");
				viewHolder.vh_sort.setText(readsortname(videoList.get(mPosition).getVideoSort()));

				if (videoList.get(mPosition).getVideoFlag().equalsIgnoreCase("2"))
				{
					viewHolder.vh_flaytb.setVisibility(View.GONE);
				}
				else
				{
					viewHolder.vh_flaytb.setVisibility(View.GONE);
				}
				// A plain download marks the row "1"; otherwise the label says whether a watermark
				// would be applied.
				if (videoList.get(mPosition).getDownFlag().equalsIgnoreCase("1"))
				{
					viewHolder.vh_down.setText("已下载");
				}
				else
				{
					{
						if (c_cur_sy_where.length() == 0)
						{
							viewHolder.vh_down.setText("下载");
						}
						else
						{
							viewHolder.vh_down.setText("水印视频下载");
						}
					}

				}
				// 加判断是否启动 豆币转发，中标功能，1启动
				if (((pubapplication) getApplication()).c_cur_jf_isktzf.equalsIgnoreCase("1"))
				{
					// Download and forward buttons are shown only when c_cur_jf_isktzf is "1".
					viewHolder.vh_down.setVisibility(View.VISIBLE);
					viewHolder.vh_yjzf.setVisibility(View.VISIBLE);
				}
				else
				{
					viewHolder.vh_down.setVisibility(View.GONE);
					viewHolder.vh_yjzf.setVisibility(View.GONE);
				}

				viewHolder.vh_yjzf.setText(((pubapplication) getApplication()).c_cur_jf_iszzfwtxt + "");
				viewHolder.vh_yjzf.setVisibility(View.GONE);

				// The category code must be numeric: Integer.valueOf throws otherwise. Codes 1 to
				// 5 pick their own icon and any other number the sixth.
				String tiyscm = videoList.get(mPosition).getVideoSort();

				{
					{
						int ico_tbpic = R.drawable.icxsp1;
						int cur_xspaa = Integer.valueOf(tiyscm);
						switch (cur_xspaa)
						{
							case 1:
								ico_tbpic = R.drawable.icxsp1;

								break;
							case 2:
								ico_tbpic = R.drawable.icxsp2;

								break;
							case 3:
								ico_tbpic = R.drawable.icxsp3;

								break;

							case 4:
								ico_tbpic = R.drawable.icxsp4;

								break;
							case 5:
								ico_tbpic = R.drawable.icxsp5;

								break;

							default:
								ico_tbpic = R.drawable.icxsp6;

								break;
						}
						viewHolder.vh_xspico.setImageResource(ico_tbpic);

					}

				}

				viewHolder.vh_toppic.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						readpicaddata();
					}
				});
				viewHolder.vh_topplay.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						readpicaddata();
					}
				});

				// A new controller per bind; only the playing row attaches it to its VideoView.
				mMediaCtrl = new MediaController(ListmainXSP.this, false);

				if (currentIndex == mPosition)
				{
					viewHolder.videoPlayBtn.setVisibility(View.INVISIBLE);
					viewHolder.videoImage.setVisibility(View.INVISIBLE);

					// A fresh start (playPosition -1) or an already playing video first stops the
					// old mVideoView, which may belong to another row, before it is rebound to
					// this row's view.
					if (isPlaying || playPosition == -1)
					{
						if (mVideoView != null)
						{
							mVideoView.setVisibility(View.GONE);
							mVideoView.stopPlayback();
							viewHolder.mProgressBar.setVisibility(View.GONE);
						}
					}
					mVideoView = (VideoView) rowView.findViewById(R.id.videoview);
					// 开始播放
					mVideoView.setVisibility(View.VISIBLE);
					mMediaCtrl.setAnchorView(mVideoView);// 设置控制器显示的view
					mMediaCtrl.setMediaPlayer(mVideoView);// 设置VideoView与MediaController建立关联
					mVideoView.setMediaController(mMediaCtrl);// 设置MediaController与VideoView建立关联
					mVideoView.requestFocus();// 让VideoView获取焦点
					viewHolder.mProgressBar.setVisibility(View.VISIBLE);

					// 暂停后继续播放
					if (playPosition > 0 && isPaused)
					{
						// Resume after the scroll pause: the saved position is still in the
						// player, so start() continues without loading the URL again.
						mVideoView.start();
						isPaused = false;
						isPlaying = true;
						viewHolder.mProgressBar.setVisibility(View.GONE);
					}
					else
					{
						// Fresh playback hides the pop-up player and loads this row's URL;
						// onPrepared below starts it.
						if (mVideoView_pop != null)
						{
							mVideoView_pop.setVisibility(View.GONE);
							mVideoView_pop.clearFocus();
						}
						mVideoView.setVideoPath(videoList.get(mPosition).getUrl());
						isPaused = false;
						isPlaying = true;
					}

					// When playback ends, currentIndex goes back to -1 and the list is refreshed
					// so the row shows its thumbnail again.
					mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
					{
						@Override
						public void onCompletion(MediaPlayer player)
						{
							if (mVideoView != null)
							{
								mVideoView.seekTo(0);
								mVideoView.stopPlayback();
								currentIndex = -1;
								isPaused = false;
								isPlaying = false;
								viewHolder.mProgressBar.setVisibility(View.GONE);
								adapter.notifyDataSetChanged();
							}
						}
					});

					mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
					{
						@Override
						public void onPrepared(MediaPlayer mediaplayer)
						{
							viewHolder.mProgressBar.setVisibility(View.GONE);
							mVideoView.start();
						}
					});
				}
				else
				{
					viewHolder.videoPlayBtn.setVisibility(View.VISIBLE);
					viewHolder.videoImage.setVisibility(View.VISIBLE);
					viewHolder.videoNameText.setVisibility(View.VISIBLE);
					viewHolder.mProgressBar.setVisibility(View.GONE);
				}
			}

			viewHolder.vh_xgsy.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Opens the watermark panel shared by all rows; its settings apply to
					// whichever row is downloaded next.
					if (c_tmp_noffmpeg_flag)
					{
						xspsyFramelayout.setVisibility(View.VISIBLE);
					}
					else
					{
						((pubapplication) getApplication()).showpubDialog(ListmainXSP.this, "提示","对不起，您的手机设备不支持！");
					}
				}
			});

			viewHolder.videoPlayBtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Playback is refused only when the video flag is "2", c_cur_video_bfflag is
					// "1" and the user level is not 1, 2, 3, 5 or 6. Example: flag "2", bfflag "1"
					// and level "0" block it, while flag "1" always plays.
					boolean j_cur_isvip = videoList.get(mPosition).getVideoFlag().equalsIgnoreCase("2")
							&& ((pubapplication) getApplication()).c_cur_video_bfflag.equalsIgnoreCase("1")
							&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
							&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
							&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("3")
							&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
							&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") ? false
									: true;

					if (j_cur_isvip)
					{
						// playPosition -1 forces a fresh load, and the refresh rebinds this row
						// with the player; a play count with type "1" is then posted.
						currentIndex = mPosition;
						playPosition = -1;
						adapter.notifyDataSetChanged();
						savetoxspcountdata(videoList.get(mPosition).getVideoId(),
								((pubapplication) getApplication()).c_pub_cur_user, "1");

					}
					else
					{
						// The upgrade message depends on c_cur_jf_isktsy; the positive button
						// hands that value to readjumpuservip.
						String tips21 = ((pubapplication) getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")
								? "对不起，必须升级成为普能会员以上才能播放及下载小视频进行转发给好友！"
								: "对不起，必须升级成为VIP会员才能播放及下载小视频进行转发给好友！";

						new AlertDialog.Builder(ListmainXSP.this).setTitle(R.string.hint_title).setMessage(tips21)
								.setPositiveButton("去了解一下，查看", new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{

										((pubapplication) getApplication())
												.readjumpuservip(
														ListmainXSP.this,
														((pubapplication) getApplication()).c_cur_jf_isktsy);

									}
								}).setNegativeButton("以后再说，取消", new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{

									}
								}).create().show();
					}
				}
			});

			viewHolder.vh_yjzf.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{

					// Hint "0" always shows the help dialog. Otherwise levels 1, 2, 5 and 6 get
					// help and any other level, including 3, sees the hint text with an upgrade
					// offer.
					if (((pubapplication) getApplication()).c_cur_jf_iszzfwhint.equalsIgnoreCase("0"))
					{
						readxspaaa();
					}
					else
					{
						if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
								|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
								|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
								|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
						{
							readxspaaa();
						}
						else
						{
							new AlertDialog.Builder(ListmainXSP.this).setTitle(R.string.hint_title)
									.setMessage(((pubapplication) getApplication()).c_cur_jf_iszzfwhint)
									.setPositiveButton("去了解一下，查看", new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which)
										{

											((pubapplication) getApplication())
													.readjumpuservip(ListmainXSP.this,
															((pubapplication) getApplication()).c_cur_jf_isktsy);

										}
									}).setNegativeButton("以后再说，取消", new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which)
										{

										}
									}).create().show();
						}

					}

				}
			});

			viewHolder.vh_down.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{

					// Same rule as playback but without the bfflag condition: a video with flag
					// "2" blocks download for levels outside 1, 2, 3, 5 and 6.
					boolean j_cur_isvip = videoList.get(mPosition).getVideoFlag().equalsIgnoreCase("2")
							&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
							&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
							&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("3")
							&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
							&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") ? false
									: true;

					if (!j_cur_isvip)
					{
						String tips21 = ((pubapplication) getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")
								? "对不起，必须升级成为普能会员以上才能下载！"
								: "对不起，必须升级成为VIP会员才能下载！";

						new AlertDialog.Builder(ListmainXSP.this).setTitle(R.string.hint_title).setMessage(tips21)
								.setPositiveButton("去了解一下，查看", new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{

										((pubapplication) getApplication())
												.readjumpuservip(
														ListmainXSP.this,
														((pubapplication) getApplication()).c_cur_jf_isktsy);

									}
								}).setNegativeButton("以后再说，取消", new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{

									}
								}).create().show();
					}
					else
					{
						if (isdowning)
						{
							((pubapplication) getApplication()).showpubDialog(ListmainXSP.this, "提示",
									"对不起，当前还在下载某小视频，请稍等...");

						}
						else
						{
							String c_down_hint = "您确认要进行下载该小视频吗？\n下载成功后会存在您的手机上";
							// && binds tighter than ||, so the note is added for text mode with
							// preview text, or for image, intro or outro mode with an image path
							// set.
							if (c_cur_sy_where.equalsIgnoreCase("1")
									&& viewHolder.vh_spsytxt.getText().toString().trim().length() > 0
									|| (c_cur_sy_where.equalsIgnoreCase("2") || c_cur_sy_where.equalsIgnoreCase("3")
											|| c_cur_sy_where.equalsIgnoreCase("4"))
											&& c_cur_sypic_url.length() > 0)
							{
								c_down_hint = "您确认要进行下载该小视频吗？\n下载成功后会存在您的手机上" + "(同时在这个小视频上作了水印处理)";
							}

							//权限判断
							if(c_cur_ischunqx){
								// Without the write permission, a dialog asks for write and read
								// storage access with code 2001 instead of downloading.
								new AlertDialog.Builder(ListmainXSP.this).setTitle(R.string.hint_title).setMessage(c_down_hint)
										.setPositiveButton("确认", new DialogInterface.OnClickListener()
										{
											@Override
											public void onClick(DialogInterface dialog, int which)
											{

												// Set before the worker starts, so a second tap sees
												// the busy dialog; a download count with type "2" is
												// posted.
												isdowning = true;

												savetoxspcountdata(videoList.get(mPosition).getVideoId(),
														((pubapplication) getApplication()).c_pub_cur_user, "2");
												((pubapplication) getApplication()).showpubToast("正在下载小视频，请稍等...");


												String url12 = videoList.get(mPosition).getUrl();
												// Example: a URL ending in "/x.mp4" gives the MD5 of
												// the whole URL plus ".mp4". The FFmpeg output name
												// prefixes it with the user name and "_shuiyin_".
												String filename121 = MD5.getMD5(url12) + url12.substring(url12.lastIndexOf("."));
												String tmp_ffmpegvideofileneme = ((pubapplication) getApplication()).c_pub_cur_user+"_shuiyin_"+filename121;
												// The video is downloaded and probed on its own thread; what
												// follows runs on the UI thread, as before.
												new Thread(new Runnable()
												{
												@Override
												public void run()
												{
												String downpath = "";//完整路径

												// Android 10 and later save into the shared Movies
												// collection through the app helper and resolve a
												// file path from the returned Uri; older versions
												// download into c_cur_vediopath.
												if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
													Uri	uri = ((pubapplication) getApplication()).downMusicVideoPicFromService(ListmainXSP.this,url12, filename121,Environment.DIRECTORY_MOVIES);
													if (uri != null)
													{
														Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
														//通过Uri发送广播
														scannerIntent.setData(uri);
														sendBroadcast(scannerIntent);
														//文件路径
														downpath = UriUtils.getPathForUri(ListmainXSP.this,uri);
													}else{
														((pubapplication) getApplication()).showpubToast("下载失败! ");
													}

												}else {

													try
													{
														downpath = ((pubapplication) getApplication()).getFileURI(url12,
																c_cur_vediopath,
																filename121);
													}
													catch (Exception e)
													{
														((pubapplication) getApplication())
																.showpubToast("下载失败! " + e.getMessage().toString());
														downpath = "";
													}

												}

												// The duration is read in milliseconds and divided
												// by 1000, so 15480 becomes 15.
												if (downpath.length() > 1)
												{
													{
														MediaMetadataRetriever tmp_retriever;
														tmp_retriever = new MediaMetadataRetriever();
														tmp_retriever.setDataSource(downpath);
														i_sp_duration = Integer.valueOf(tmp_retriever
																.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))
																/ 1000;
													}
												}
												final String tmp_downpath = downpath;
												// Everything after the download, command building
												// included, runs on the UI thread because it reads
												// views.
												runOnUiThread(new Runnable()
												{
												@Override
												public void run()
												{
												if (tmp_downpath.length() > 1)
												{
													{
														// The text comes from the row's preview, which
														// getView copied from the panel's first text box.
														String cs_tmp_text = viewHolder.vh_spsytxt.getText().toString().trim();

														if ((c_cur_sy_where.equalsIgnoreCase("1")
																&& cs_tmp_text.length() > 0)
																|| (c_cur_sy_where.equalsIgnoreCase("2")
																		|| c_cur_sy_where.equalsIgnoreCase("3")
																		|| c_cur_sy_where
																				.equalsIgnoreCase("4"))
																		&& c_cur_sypic_url.length() > 0)
														{
															// Arguments are joined with spaces and split on
															// spaces at the end, so no path or value placed in
															// the command may contain a space. The watermark
															// text itself never enters the command, since it is
															// rendered to a PNG.
															String ffmpeg_cmd = "-y -i " + c_cur_vediopath + filename121;
															String ffmpeg_cmd2 = "";

															// 处理大小是否压缩
															if (chk_useradset_spset.isChecked())
															{
																// Audio is copied unchanged and video re-encoded at
																// 200k; the blank alternative keeps the spacing
																// between arguments.
																ffmpeg_cmd2 = " -acodec copy -vcodec libx264 -b:v 200k ";
															}
															else
															{
																ffmpeg_cmd2 = " ";
															}

															if (c_cur_sy_where.equalsIgnoreCase("1"))
															{
																// 文字水印
																String tsize = edt_framexspsy_syttfdx.getText().toString();
																// A non-numeric size falls back to 20.
																if (!((pubapplication) getApplication()).isNum(tsize))
																{
																	tsize = "20";
																}
																// getwebvideoWH returns "width,height"; only the
																// width is kept here, and 320 is used when it is
																// unknown.
																String tmp_wh = getwebvideoWH(tmp_downpath);
																if (tmp_wh.length() > 0)
																{
																	tmp_wh = tmp_wh.substring(0, tmp_wh.indexOf(","));
																}
																if (tmp_wh.length() == 0)
																{
																	tmp_wh = "320";
																}

																int yswidth = Integer.valueOf(tmp_wh);
																// Characters per line = video width / text size.
																// Example: width 720 and size 20 give 36; the
																// right-hand corners use half the width, so 360 / 20
																// + 1 = 19.
																int ensize = yswidth / Integer.valueOf(tsize);

																String paa = "";
																// paa is used only by the fixed overlay (default
																// motion), with a 5-pixel margin from the chosen
																// corner.
																switch (c_cur_sy_wz)
																{
																	case 2:// 下-左
																		paa = "overlay=5:main_h-overlay_h-5 ";
																		break;
																	case 3:// 上-右
																		yswidth = Integer.valueOf(tmp_wh) / 2;
																		ensize = yswidth / Integer.valueOf(tsize) + 1;
																		paa = "overlay=main_w-overlay_w-" + 2 + ":" + 5 + " ";
																		break;
																	case 4:// 下-右
																		yswidth = Integer.valueOf(tmp_wh) / 2;
																		ensize = yswidth / Integer.valueOf(tsize) + 1;
																		paa = "overlay=main_w-overlay_w-" + 2 + ":main_h-overlay_h-"
																				+ 5 + " ";
																		break;
																	default:// 上-左
																		paa = "overlay=5:5 ";
																		break;
																}

																// Scroll-right renders the text image at half the
																// video width; ensize keeps the value from the
																// corner switch.
																if (c_cur_sy_fs == 2)
																{
																	yswidth = Integer.valueOf(tmp_wh) / 2;
																}

																// 按每行字数拆分文字
																tmp_list.clear();
																// Same wrapping rule as readtxttopic, so the first
																// line holds ensize - 1 characters.
																String tmp_colstr = "";
																for (int i = 0; i < cs_tmp_text.length(); i++)
																{
																	if ((i + 1) % ensize == 0)
																	{
																		tmp_list.add(tmp_colstr);
																		tmp_colstr = cs_tmp_text.charAt(i) + "";
																	}
																	else
																	{
																		tmp_colstr = tmp_colstr + cs_tmp_text.charAt(i);
																	}
																}
																tmp_list.add(tmp_colstr);

																// Renders the wrapped lines into SD_CARD_PNGPATH
																// with text size tsize and image width yswidth, in
																// the chosen colour, and with the chosen font only
																// if its file exists.
																if (((pubapplication) getApplication()).txtWriteImage(
																		SD_CARD_PNGPATH, Integer.valueOf(tsize),
																		yswidth,
																		c_cur_tmp_sel_color, 0, 0.0F, tmp_list,
																		c_cur_tmp_sel_fonts.length() > 0
																				&& new File(
																						c_cur_vediopath
																								+ c_cur_tmp_sel_fonts)
																										.exists()
																										? Typeface
																												.createFromFile(
																														c_cur_vediopath
																																+ c_cur_tmp_sel_fonts)
																										: null))
																{
																	// From here the rendered text is treated like an
																	// image watermark, and getView will preview this
																	// PNG.
																	c_cur_sypic_url = SD_CARD_PNGPATH;
																	switch (c_cur_sy_fs)
																	{
																		// x = (t-1)*80 - w moves the overlay right at 80
																		// pixels per second from just off the left edge,
																		// starting at one second; once past the frame width
																		// it returns to 0. The comma escapes keep FFmpeg
																		// from splitting the expression.
																		case 2:// 向右滚动
																			ffmpeg_cmd = ffmpeg_cmd + ffmpeg_cmd2
																					+ "-vf movie=" + c_cur_sypic_url
																					+ "[logo];[in][logo]overlay=x=if(gte(((t-1)*80)-w\\,W)\\,0\\,((t-1)*80)-w):y="
																					+ (c_cur_sy_wz == 2 || c_cur_sy_wz == 4
																							? "main_h-overlay_h-2" : "2")
																					+ " ";

																			break;
																		// Centred horizontally, moving down at 80 pixels per
																		// second from two seconds in, and back to 0 once
																		// past the frame height.
																		case 3:// 向下滚动
																			ffmpeg_cmd = ffmpeg_cmd + ffmpeg_cmd2
																					+ "-vf movie="
																					+ c_cur_sypic_url
																					+ "[logo];[in][logo]overlay=x=(main_w-overlay_w)/2:y=if(gte(((t-2)*80)-h\\,H)\\,0\\,((t-2)*80)-h) ";

																			break;
																		// Renders each non-empty extra text box to its own
																		// PNG in slots 2 to 5, then shows the main image and
																		// each extra in turn for equal time slices, with
																		// x=NAN hiding an overlay outside its slice.
																		case 4:// 单行引入
																			if (string_list != null)
																			{
																				string_list.clear();
																			}

																			if (edt_framexspsy_sytxt2.getText().toString()
																					.trim().length() > 0)
																			{
																				String tmp_singletxt = readtxttopic(
																						edt_framexspsy_sytxt2.getText()
																								.toString().trim(),
																						ensize, yswidth,
																						tsize, SD_CARD_PNGPATH2);

																				if (tmp_singletxt.length() > 0)
																				{
																					string_list.add(tmp_singletxt);
																				}
																			}
																			if (edt_framexspsy_sytxt3.getText().toString()
																					.trim().length() > 0)
																			{
																				String tmp_singletxt = readtxttopic(
																						edt_framexspsy_sytxt3.getText()
																								.toString().trim(),
																						ensize, yswidth,
																						tsize, SD_CARD_PNGPATH3);

																				if (tmp_singletxt.length() > 0)
																				{
																					string_list.add(tmp_singletxt);
																				}
																			}
																			if (edt_framexspsy_sytxt4.getText().toString()
																					.trim().length() > 0)
																			{
																				String tmp_singletxt = readtxttopic(
																						edt_framexspsy_sytxt4.getText()
																								.toString().trim(),
																						ensize, yswidth,
																						tsize, SD_CARD_PNGPATH4);

																				if (tmp_singletxt.length() > 0)
																				{
																					string_list.add(tmp_singletxt);
																				}
																			}
																			if (edt_framexspsy_sytxt5.getText().toString()
																					.trim().length() > 0)
																			{
																				String tmp_singletxt = readtxttopic(
																						edt_framexspsy_sytxt5.getText()
																								.toString().trim(),
																						ensize, yswidth,
																						tsize, SD_CARD_PNGPATH5);

																				if (tmp_singletxt.length() > 0)
																				{
																					string_list.add(tmp_singletxt);
																				}
																			}

																			// Switching uses a 2-pixel margin; the vertical
																			// position follows the bottom corners and the
																			// horizontal one the right corners.
																			String singlett1,
																					singlett2;
																			if (c_cur_sy_wz == 2 || c_cur_sy_wz == 4)
																			{
																				singlett2 = "main_h-overlay_h-" + 2;
																			}
																			else
																			{
																				singlett2 = 2 + "";
																			}

																			if (c_cur_sy_wz == 3 || c_cur_sy_wz == 4)
																			{
																				singlett1 = "main_w-overlay_w-" + 2;
																			}
																			else
																			{
																				singlett1 = 2 + "";
																			}

																			// Example: a 20-second video with three extra lines
																			// gives 20 / 4 = 5, so the main text shows for t 0
																			// to 5 and the extras for 5 to 10, 10 to 15 and 15
																			// to 20.
																			int perwidth = string_list.size() + 1;
																			int mtime = Integer.valueOf(videoList.get(mPosition)
																					.getVideoTime()) / perwidth;// 换图水印时间间隔
																			String ffmpeg_cmd21 = "x=if(between(t\\,0\\,"
																					+ mtime + ")\\," + singlett1 + "\\,NAN):"
																					+ "y=" + singlett2;
																			// Inputs are the video, the main PNG and then each
																			// extra PNG, in the order the chained overlays
																			// consume them.
																			ffmpeg_cmd = ffmpeg_cmd + " -i " + c_cur_sypic_url;
																			String ffmpeg_cmd25 = "";
																			for (int i = 0; i < string_list.size(); i++)
																			{
																				ffmpeg_cmd = ffmpeg_cmd + " -i "
																						+ string_list.get(i);
																				ffmpeg_cmd25 = ffmpeg_cmd25 + ","
																						+ "overlay=x="
																						+ "if(between(t\\,"
																						+ (i + 1) * mtime
																						+ "\\,"
																						+ (i + 2) * mtime
																						+ ")\\," + singlett1
																						+ "\\,NAN):" + "y="
																						+ singlett2;
																			}

																			ffmpeg_cmd = ffmpeg_cmd + "" + ffmpeg_cmd2
																					+ "-filter_complex " + "overlay="
																					+ ffmpeg_cmd21 + ffmpeg_cmd25 + " ";

																			break;

																		// Fixed overlay at the corner chosen through paa.
																		default:
																			ffmpeg_cmd = ffmpeg_cmd + " -i "
																					+ c_cur_sypic_url + ffmpeg_cmd2
																					+ "-filter_complex " + paa;
																			break;
																	}

																	// The output path goes last, in c_cur_vediopath
																	// under the "_shuiyin_" name.
																	ffmpeg_cmd = ffmpeg_cmd + c_cur_vediopath
																			+ tmp_ffmpegvideofileneme;

																}
																else
																{
																	((pubapplication) getApplication())
																			.showpubToast("对不起，生成文字水印失败(可能没有权限写临时图片)！");
																	// Rendering failed: the busy flag is cleared here
																	// because the return skips the reset at the end.
																	isdowning = false;
																	return;
																}

															}
															else if (c_cur_sy_where.equalsIgnoreCase("3"))
															{
																// 片头
																if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null)
																{
																	// Scales the picked picture to the video's width and
																	// height on a black background so it covers the
																	// whole frame; 60 is used for any size that is
																	// unknown.
																	String tmp_wh = getwebvideoWH(tmp_downpath);
																	String tmp_wh2 = "";

																	if (tmp_wh.length() > 0)
																	{
																		tmp_wh2 = tmp_wh.substring(tmp_wh.indexOf(",") + 1);
																		tmp_wh = tmp_wh.substring(0, tmp_wh.indexOf(","));
																	}
																	if (tmp_wh.length() == 0)
																	{
																		tmp_wh = "60";
																	}
																	if (tmp_wh2.length() == 0)
																	{
																		tmp_wh2 = "60";
																	}

																	((pubapplication) getApplication())
																			.Bitmaptofile_png(
																					((pubapplication) getApplication())
																							.PicdecodeBitmap(
																									((pubapplication) getApplication()).c_pub_cur_main_bitmap,
																									Integer.valueOf(tmp_wh),
																									Integer.valueOf(tmp_wh2),
																									Color.BLACK),
																					SD_CARD_PNGPATH, 100);

																	c_cur_sypic_url = SD_CARD_PNGPATH;

																}

																// The intro picture covers the frame from one to
																// three seconds. No compression option is added for
																// intro or outro.
																ffmpeg_cmd = ffmpeg_cmd
																		+ " -vf movie="
																		+ c_cur_sypic_url
																		+ "[logo];[in][logo]overlay=x=if(between(t\\,1\\,3)\\,0\\,NAN):"
																		+ "y=0 ";
																ffmpeg_cmd = ffmpeg_cmd + c_cur_vediopath
																		+ tmp_ffmpegvideofileneme;
															}
															else if (c_cur_sy_where.equalsIgnoreCase("4"))
															{
																// 片尾
																int tmp_wy_times = Integer.valueOf(videoList.get(mPosition).getVideoTime());
																// With no bitmap picked, the existing
																// c_cur_sypic_url is used as it is.
																if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null)
																{
																	String tmp_wh = getwebvideoWH(tmp_downpath);
																	String tmp_wh2 = "";

																	if (tmp_wh.length() > 0)
																	{
																		tmp_wh2 = tmp_wh.substring(tmp_wh.indexOf(",") + 1);
																		tmp_wh = tmp_wh.substring(0, tmp_wh.indexOf(","));
																	}
																	if (tmp_wh.length() == 0)
																	{
																		tmp_wh = "60";
																	}
																	if (tmp_wh2.length() == 0)
																	{
																		tmp_wh2 = "60";
																	}

																	((pubapplication) getApplication())
																			.Bitmaptofile_png(
																					((pubapplication) getApplication())
																							.PicdecodeBitmap(
																									((pubapplication) getApplication()).c_pub_cur_main_bitmap,
																									Integer.valueOf(tmp_wh),
																									Integer.valueOf(tmp_wh2),
																									Color.BLACK),
																					SD_CARD_PNGPATH, 100);

																	c_cur_sypic_url = SD_CARD_PNGPATH;

																}

																// Example: a 15-second video shows the outro picture
																// from 13 to 16 seconds.
																ffmpeg_cmd = ffmpeg_cmd
																		+ " -vf movie="
																		+ c_cur_sypic_url
																		+ "[logo];[in][logo]overlay=x=if(between(t\\,"
																		+ (tmp_wy_times - 2) + "\\," + (tmp_wy_times + 1)
																		+ ")\\,0\\,NAN):" + "y=0 ";
																ffmpeg_cmd = ffmpeg_cmd + c_cur_vediopath
																		+ tmp_ffmpegvideofileneme;
															}
															else
															{
																// 图片水印
																String singlett1, singlett2;

																// Image watermark corners use a 5-pixel margin,
																// following the same corner numbering.
																switch (c_cur_sy_wz)
																{
																	case 2:
																		singlett1 = 5 + "";
																		singlett2 = "main_h-overlay_h-" + 5;
																		break;
																	case 3:
																		singlett2 = 5 + "";
																		singlett1 = "main_w-overlay_w-" + 5;
																		break;
																	case 4:
																		singlett2 = "main_h-overlay_h-" + 5;
																		singlett1 = "main_w-overlay_w-" + 5;
																		break;
																	default:
																		singlett1 = 5 + "";
																		singlett2 = 5 + "";
																		break;
																}

																switch (c_cur_sy_fs)
																{
																	case 2:// 向右滚动
																		ffmpeg_cmd = ffmpeg_cmd + ffmpeg_cmd2
																				+ "-vf movie=" + c_cur_sypic_url
																				+ "[logo];[in][logo]overlay=x=if(gte(((t-2)*80)-w\\,W)\\,0\\,((t-2)*80)-w):y="
																				+ (c_cur_sy_wz == 2 || c_cur_sy_wz == 4
																						? "main_h-overlay_h-2" : "2")
																				+ " ";
																		break;
																	case 3:// 向下滚动
																		ffmpeg_cmd = ffmpeg_cmd + ffmpeg_cmd2 + "-vf movie="
																				+ c_cur_sypic_url + "[logo];[in][logo]"
																				+ "overlay=x=(main_w-overlay_w)/2:y=if(gte(((t-2)*80)-h\\,H)\\,0\\,((t-2)*80)-h)"
																				+ " ";

																		break;

																	case 4:// 单行引入
																		String singlett12, singlett22;

																		if (c_cur_sy_wz == 2 || c_cur_sy_wz == 4)
																		{
																			singlett22 = "main_h-overlay_h-" + 2;
																		}
																		else
																		{
																			singlett22 = 2 + "";
																		}
																		if (c_cur_sy_wz == 3 || c_cur_sy_wz == 4)
																		{
																			singlett12 = "main_w-overlay_w-" + 2;
																		}
																		else
																		{
																			singlett12 = 2 + "";
																		}

																		// Image switching reads the extra paths that the
																		// confirm handler wrote into string_list. Example:
																		// four extras on a 25-second video give slices of 5
																		// seconds each.
																		int perwidth = string_list.size() + 1;
																		int mtime = Integer.valueOf(videoList.get(mPosition)
																				.getVideoTime()) / perwidth;// 换图水印时间间隔

																		String ffmpeg_cmd4 = "x=if(between(t\\,0\\," + mtime
																				+ ")\\," + singlett12 + "\\,NAN):" + "y="
																				+ singlett22;
																		ffmpeg_cmd = ffmpeg_cmd + " -i " + c_cur_sypic_url;
																		String ffmpeg_cmd5 = "";
																		for (int i = 0; i < string_list.size(); i++)
																		{
																			ffmpeg_cmd = ffmpeg_cmd + " -i "
																					+ string_list.get(i);
																			ffmpeg_cmd5 = ffmpeg_cmd5 + ","
																					+ "overlay=x="
																					+ "if(between(t\\,"
																					+ (i + 1) * mtime + "\\,"
																					+ (i + 2) * mtime + ")\\," + singlett12
																					+ "\\,NAN):" + "y=" + singlett22;
																		}

																		ffmpeg_cmd = ffmpeg_cmd + ffmpeg_cmd2 + ""
																				+ "-filter_complex " + "overlay="
																				+ ffmpeg_cmd4 + ffmpeg_cmd5 + " ";
																		break;

																	default:
																		ffmpeg_cmd = ffmpeg_cmd + " -i " + c_cur_sypic_url
																				+ ffmpeg_cmd2 + "-"
																				+ "filter_complex " + "overlay=" + singlett1
																				+ ":" + singlett2 + " ";
																		break;
																}

																ffmpeg_cmd = ffmpeg_cmd + c_cur_vediopath
																		+ tmp_ffmpegvideofileneme;

															}

															// Splitting on single spaces gives the argument
															// array; the double space in the compress option
															// would yield an empty argument.
															String[] cmd = ffmpeg_cmd.split(" ");
															if (cmd.length != 0)
															{
																// The downloaded file name is passed as tmp_oldname,
																// so that file is deleted after FFmpeg ends.
																execFFmpegBinary(cmd, c_cur_vediopath,
																		tmp_ffmpegvideofileneme, filename121);
															}
														}
														else
														{
															// 没有水印的话就是直接进相册吧

															if (Build.VERSION.SDK_INT < 29)
															{
																try
																{
																	MediaStore.Images.Media.insertImage(getContentResolver(),
																			c_cur_vediopath, filename121, null);
																}
																catch (FileNotFoundException e)
																{
																}

															}
															// A plain download is scanned in place and the row
															// is marked downloaded without going through FFmpeg.
															Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
															Uri uri = Uri.fromFile(new File(c_cur_vediopath + filename121));
															intent.setData(uri);
															sendBroadcast(intent);// 这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了！
															((pubapplication) getApplication())
																	.showpubToast("小视频已下载到您的手机上，路径：" + tmp_downpath);
															((pubapplication) getApplication())
																	.showpubToast("小视频已下载到您的手机上，路径：" + tmp_downpath);
															videoList.get(mPosition).setDownFlag("1");
															viewHolder.vh_down.setText("已下载");
														}
													}
												}
												// The busy flag is cleared once the steps on the
												// UI thread end. That happens before any ffmpeg run
												// started above can finish.
												isdowning = false;
												}
												});
												}
												}).start();
											}
										}).setNegativeButton("取消", new DialogInterface.OnClickListener()
										{
											@Override
											public void onClick(DialogInterface dialog, int which)
											{

											}
										}).create().show();
							}else{
								// The rationale dialog can only be closed with its buttons, since
								// outside taps are disabled just after it is shown.
								AlertDialog dialog = new AlertDialog.Builder(ListmainXSP.this)
										.setTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.qx_write_title))
										.setMessage(getResources().getString(R.string.qx_write_message))
										.setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												// 请求权限
												ActivityCompat.requestPermissions(ListmainXSP.this, new String[]{
														Manifest.permission.WRITE_EXTERNAL_STORAGE,
														Manifest.permission.READ_EXTERNAL_STORAGE},2001);
											}
										})
										.setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
											}
										}).create();
								dialog.show();
								dialog.setCanceledOnTouchOutside(false);
							}

						}
					}

				}
			});

			return rowView;
		}
    }

    /**
     * Maps a category code to its label; codes other than 1 to 5 fall back to "生活", and a
     * non-numeric code throws NumberFormatException.
     */
    private String readsortname(String sortid) {
        String tmp_sortname = "生活";
        int int_lb = Integer.valueOf(sortid);
        switch (int_lb) {
            case 1:
                tmp_sortname = "趣事";
                break;
            case 2:
                tmp_sortname = "搞笑";
                break;
            case 3:
                tmp_sortname = "娱乐";
                break;
            case 4:
                tmp_sortname = "囧囧";
                break;
            case 5:
                tmp_sortname = "宠物";
                break;
        }
        return tmp_sortname;
    }

    //上传统计数据
    private void savetoxspcountdata(final String id, final String uid, final String fs) {
        // The first check code hashes a fixed prefix with today's date from GetNowDate(1); the
        // same date is sent as c_acdate.
        String str_code = MD5.lowMD5("SALT_PLACEHOLDER_1" + ((pubapplication) getApplication()).GetNowDate(1));//校验码
        // The second check code hashes a fixed prefix with the user, video id and type joined by
        // "@". Callers pass type "1" for a play and "2" for a download.
        String str_code2 = MD5.lowMD5("SALT_PLACEHOLDER_2@" + uid + "@" + id + "@" + fs);//校验码2

        Map<String, String> pa = new HashMap<String, String>();
        pa.put("c_lb", "30");
        pa.put("c_fs", fs);
        pa.put("c_id", id);
        pa.put("c_uid", uid);
        pa.put("c_ac", str_code);
        pa.put("c_ac2", str_code2);
        pa.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));

        // The count is posted on its own thread, so a play or download click never waits for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
        try {
            String tmpdomain = ((pubapplication) getApplication()).c_cur_hdshow_domain;
            // Falls back to the main web domain when the event domain is empty; any failure while
            // posting is ignored.
            if (tmpdomain.length() == 0) {
                tmpdomain = ((pubapplication) getApplication()).c_pub_webdomain_m;
            }
            String loadpudurl = tmpdomain + ((pubapplication) getApplication()).c_save_pubdata_m_url;
            pubfunc.sendPostRequest(loadpudurl, pa, "utf-8", 6);
        } catch (Exception ex) {
        }
            }
        }).start();
    }


    //获取选择广告信息
    private void readpicaddata() {
        // Opens the banner target by flag: "0" does nothing, "1" opens it in webmain, "2" in an
        // outside viewer, "3" in the app market, "4" in webmain with login and user handling, "5"
        // in the pop-up player. Any other flag needs a target longer than one character or shows a
        // toast.
        if (!(((pubapplication) getApplication()).c_cur_tz_flag_b.equalsIgnoreCase("0"))) {//等于0无动作
            if (((pubapplication) getApplication()).c_cur_tz_azurl_b.length() > 1) {
                if (((pubapplication) getApplication()).c_cur_tz_flag_b.equalsIgnoreCase("1")) {
                    callopenweb(((pubapplication) getApplication()).c_cur_tz_azurl_b, 0, 0, "", "", "", 0);
                } else if (((pubapplication) getApplication()).c_cur_tz_flag_b.equalsIgnoreCase("4")) {
                    String tmp_tz_url = ((pubapplication) getApplication()).c_cur_tz_azurl_b;
                    // A target containing "?login=yes" after its first character sends users who
                    // are not logged in to UserLogin instead.
                    if (tmp_tz_url.indexOf("?login=yes") > 0) {
                        //未登录时转向登录窗口
                        if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                            Intent intent = new Intent();
                            intent.setClass(ListmainXSP.this, UserLogin.class);
                            startActivity(intent);

                            return;

                        }
                    }
                    // The placeholder "c_app=xxx" is replaced with this app's code.
                    if (tmp_tz_url.indexOf("c_app=xxx") > 0) {
                        tmp_tz_url = tmp_tz_url.replace("c_app=xxx", "c_app=a" + getResources().getString(R.string.name_lm));
                    }
                    // The user name is appended as-is to the end of the URL.
                    if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
                        callopenweb(tmp_tz_url + ((pubapplication) getApplication()).c_pub_cur_user, 0, 0, "", "", "", 0);
                    } else {
                        callopenweb(tmp_tz_url, 0, 0, "", "", "", 0);
                    }
                } else if (((pubapplication) getApplication()).c_cur_tz_flag_b.equalsIgnoreCase("2")) {
                    Uri uri = Uri.parse(((pubapplication) getApplication()).c_cur_tz_azurl_b);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else if (((pubapplication) getApplication()).c_cur_tz_flag_b.equalsIgnoreCase("3")) {
                    try {
                        // Without an app that handles market links, startActivity throws and the
                        // toast is shown.
                        Uri uri = Uri.parse("market://details?id=" + ((pubapplication) getApplication()).c_cur_tz_azurl_b);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        ((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法下载！");
                    }
                } else if (((pubapplication) getApplication()).c_cur_tz_flag_b.equalsIgnoreCase("5")) {
                    //全屏播放视频
                    btn_frameviewshow_queren.setVisibility(View.GONE);
                    // Same pop-up flow as message 9, but the player plays the banner video instead
                    // of FFmpeg output.
                    img_frameviewshow_play.setVisibility(View.GONE);
                    getWindow().addFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    viewshowFramelayout.setVisibility(View.VISIBLE);
                    loadshowFramelayout.setVisibility(View.VISIBLE);
                    mVideoView_pop.requestFocus();

                    if (isPaused_pop) {
                        mVideoView_pop.start();
                        isPaused_pop = false;
                        loadshowFramelayout.setVisibility(View.GONE);
                    } else {
                        String URL = ((pubapplication) getApplication()).c_cur_tz_azurl_b;
                        String video_url = URL;
                        if (URL.indexOf("http://") < 0) {
                            video_url = ((pubapplication) getApplication()).c_cur_video_domain + URL.substring(0, 4) + "/" + URL;
                        }
                        mVideoView_pop.setVideoPath(video_url);
                        isPaused_pop = false;
                    }

                }
            } else {
                ((pubapplication) getApplication()).showpubToast("暂时没有最新内容，不能打开！");
            }
        }
    }

    //获取网络视频分辨率
    private String getwebvideoWH(String video_url) {
        // Returns "width,height" from the file's metadata, or "" if reading fails; callers split
        // the value at the comma. The retriever is released in every case.
        String str_WH = "";
        MediaMetadataRetriever mediax = new MediaMetadataRetriever();

        try {
            mediax.setDataSource(video_url);
            String str_shp = mediax.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String str_sph = mediax.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            str_WH = str_shp + "," + str_sph;
        } catch (Exception err) {
        } finally {
            try { mediax.release(); } catch (Exception ignored) {}
        }
        return str_WH;
    }

    /**
     * Required by the pull layout's listener interface; this screen needs no action when the
     * header hides or shows.
     */
    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }

}
