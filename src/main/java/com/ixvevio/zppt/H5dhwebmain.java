/*
 * Turns an HTML animation template into a video file. The template page is downloaded, the user's
 * pictures, captions and settings are spliced into it as HTML and a JavaScript settings block, and
 * the result is shown in a WebView. Generation takes one of two paths chosen by c_cur_scsp_fs: "1"
 * draws the WebView into numbered JPEG frames on a timer and encodes them with FFmpeg, while "2"
 * records the screen through MediaProjectionHelper for the computed duration and then crops the
 * recording with FFmpeg. Both paths report back through load_handler message codes, and an
 * optional GIF overlay adds one more FFmpeg pass. Template geometry travels through the page
 * title, which readwebtitleset parses before each reload so the next readopenweb call keeps it.
 */
package com.ixvevio.zppt;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.ixvevio.mask.mediaprojection.interfaces.MediaProjectionNotificationEngine;
import com.ixvevio.mask.mediaprojection.interfaces.MediaRecorderCallback;
import com.ixvevio.mask.mediaprojection.utils.MediaProjectionHelper;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.MMAlert;
import com.ixvevio.zppt.tools.NotificationHelper;
import com.ixvevio.zppt.tools.SingleTouchView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Generation state lives in plain fields that UI callbacks, Timer threads, per-frame worker
 * threads and FFmpeg callbacks all read and write. Work that must touch views from those threads
 * is posted to load_handler, which runs on the main thread.
 */
@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" }) 
public class H5dhwebmain extends LanBaseActivity {
	
	// 初始化变量
	private WebView mWebmainView = null;						// H5动画展示控件
	// Task id from the c_go_xspid extra; sent to H5dheditlist and later to UserVedioPlay as
	// c_in_cjid.
	private String c_afferent_xspid = "";						// 任务ID(外部获取)
	private String c_afferent_bmid = "";						// 模板ID(外部获取)
	private String c_afferent_title = "";						// 标题(外部获取)
	// Template URL. An empty value makes onCreate finish at once; otherwise readwebdhshowdata
	// downloads the page from it.
	private String c_afferent_mburl = "";						// 模板地址(外部获取)
	// Semicolon-separated list of JavaScript var assignments, parsed by fjappjsset and also
	// injected verbatim into the first page built after picture selection.
	private String c_afferent_mbjsset = "";						// 模板JS设置(外部获取)
	// Picture slot spec, for example "p_8@pic_all", parsed by fjapplistpic into page count,
	// picture mode and slot limits.
	private String c_afferent_mbpicset = "";					// 模板图片设置(外部获取)
	// Default audio for the template; if set, it is loaded through readopenmp3 right after the
	// first picture selection.
	private String c_afferent_mbmp3 = "";						// 默认MP3地址(外部获取)
	// Price as text. "0" marks the template as already paid in onCreate, and VIP levels 1, 2, 5
	// and 6 force it to "0".
	private String c_afferent_price = "0";						// 购买价(外部获取)
	// Forwarded to UserVedioPlay as the boolean c_in_flag, true only when this is 1.
	private int c_afferent_payflag = 0;							// 支付状态 0:未支付 1:已支付(外部获取)	
	// In modes 0 and 1 a comma-separated list of picture paths; in mode 2 a "§"-separated list
	// whose entries start with "p" or "t" to mark picture or text slots.
	private String c_afferent_arrpic = "";						// 图片数组
	// Captions separated by "§", paired by index with the entries of c_afferent_arrpic.
	private String c_afferent_arrtxt = "";						// 文字数组
	// Only stored from the edit results and passed back to H5dheditlist; page building never reads
	// it.
	private String c_afferent_arrcss = "";						// 备份数组
	// Picture list built by readarrpic as one <li> element per picture, substituted for the
	// app_list_pic_all placeholder in mode 0.
	private String c_tmp_web_arrpic = "";						// 图片文字数组
	// Template HTML with its leading style comment removed. It is never changed after onInit; each
	// reload does its placeholder substitutions on a copy.
	private String c_tmp_web_dhcode = "";						// 动画代码临时存储
	// Animation style, 1-based; set from the style menu as index plus one and injected raw as
	// cur_dhlx, so it must stay a valid JavaScript number.
	private String c_tmp_web_set_dhlx = "1";					// 动画展现方式2临时存储
	private String c_tmp_web_set_kssj = "500";					// 动画开始时间临时存储
	// Seconds per picture as text, kept equal to c_jt_jg when the duration menu is used.
	private String c_tmp_web_set_jgsj = "5";					// 动画间隔时间临时存储
	private String c_tmp_web_set_ydsd = "2";					// 动画延迟时间临时存储
	private String c_tmp_web_set_gif = "";						// GIF图片位置临时存储
	// Width and height default to "0" and are injected raw as JavaScript numbers, so they must
	// never become an empty string.
	private String c_tmp_web_set_width = "0";					// 宽临时存储
	private String c_tmp_web_set_height = "0";					// 高临时存储
	// Top and left offsets are injected as quoted JavaScript strings, so an empty value is allowed
	// here.
	private String c_tmp_web_set_top = "";						// 外距临时存储
	private String c_tmp_web_set_left = "";						// 内距临时存储
	// Unscaled copy of the geometry taken just before frame capture shrinks the WebView; hfwebset
	// reloads the page with it and then empties it, and an empty c_tmp_s_w tells the back-key
	// handler there is nothing to restore.
	private String c_tmp_s_w = "";								// 宽临时存储
	private String c_tmp_s_h = "";								// 高临时存储
	private String c_tmp_s_l = "";								// 外距临时存储
	private String c_tmp_s_t = "";								// 内距临时存储
	private String c_tmp_s_gif = "";							// GIF图片位置临时存储
	// Maximum number of pictures the picker allows; pic_all gives 50, an "@" slot list gives its
	// count of pic_ entries.
	private int c_cur_tmp_pnum = 0;								// 返回时要添加最多图片张数
	private int c_cur_tmp_tnum = 0;								// 返回时要添加最多文字块数
	// The slot spec after the page prefix, for example "pic_1@txt_2"; slot i+1 of the page maps to
	// entry i of this list.
	private String c_cur_tmp_ptstxt = "";						// 返回时要添加图片块类型
	// Set by fjapplistpic: 0 for pic_all, 2 for pic_list, 1 for any other slot spec.
	private int c_cur_pic_fs = 0;								// 图片选择方式(0全部图片 1:剪切图片 2:去剪切 图片集列)
	// Makes MediaProjectionHelper.startService run only after the first picture selection;
	// pubforlpend sets it back to true when a recording fails.
	private boolean c_tmp_is_start = true;						// 是否开始进入
	private View loadshowFramelayout = null;					// 加载提示
	private View h5dhsetFramelayout = null;						// 动画设置框
	LinearLayout lay_frameh5dhset_title;						// 标题设置
	EditText edt_frameh5dhset_title;							// 标题
	LinearLayout lay_h5dhwebmain_lpProBar,lay_h5dhwebmain_dhcd;	// 布局条
	FrameLayout flay_h5dhwebmain_load;							// 布局
	RelativeLayout ray_h5dhwebmain_dhcd_c;						// GIF添加按钮			
	TextView txt_h5dhwebmain_title;								// 标题栏
	// Video length in whole seconds, shown in FFmpeg progress messages and used as the -t limit on
	// the audio input.
	int i_sp_duration = 10;										// 视频长度
	boolean c_tmp_noffmpeg_flag = true;							// FFMPEG动态链接库载入
	private String SD_CARD_PICPATH = "";						// 图片存储文件夹
	ProgressBar pb_h5dhwebmain_lpbar;							// 进度条
	TextView txt_h5dhwebmain_lphint,txt_h5dhwebmain_lppfb;		// 标题和百分比
	// Starts at 480x800 and is replaced by the real display size in onInit.
	private int	c_screen_w = 480, c_screen_h = 800;				// 屏幕宽
	private float c_scaledensity = 1;							// 缩放
	// c_jt_z is frames per second, used as FFmpeg -r and in frames per picture (c_jt_jg * c_jt_z);
	// c_jt_jg is seconds per picture. With 6 s and 25 fps each picture takes 150 frames.
	int c_jt_z = 25,c_jt_jg = 6;								// 视频帧数
	// Extra seconds added to the total; negative values shorten it (menu items 31 to 40 map to -1
	// to -10).
	int c_jt_ycms = 0;											// 尾部延长秒数
	// Replaced by the real display size in onScspPageInit and passed to startMediaRecorder as the
	// recording size.
	int c_cur_tmp_pic_w = 540;									// 生成视频的宽
	int c_cur_tmp_pic_h = 960;									// 生成视频的高
	// Every capture size, offset and GIF geometry is divided by this ratio. At 1 all of them stay
	// unchanged, and the frame-capture path refuses to run.
	double c_cur_tmp_pic_b = 1;									// 模板视频比例(默认方式)
	// WebView size read when generation starts; zero means the view has not been laid out yet, and
	// readpictovdo stops.
	int c_web_width = 0 , c_web_height = 0;						// 临时宽高
	// c_cur_tmp_r is passed as -crf (lower means higher quality) and also picks JPEG quality in
	// createpic_Thread; c_jt_bv is appended only in the recording crop command.
	String c_cur_tmp_r = "2",c_jt_bv = " -b:v 5000k";			// 生成的视频质量参数
	// "1" captures frames, "2" records the screen; onScspPageInit always sets "2" and hides the
	// radio group that could change it.
	String c_cur_scsp_fs = "1";									// 生成视频方式
	// c_jt_num is frames captured so far, c_tmp_num the progress percentage, c_jt_sumnum frames
	// per picture, c_jt_sumsum total frames for the run, c_jt_sumpagenum the picture count.
	int c_jt_num = 0,c_tmp_num = 0,c_jt_sumnum = 6 * 25,c_jt_sumsum = 0,c_jt_sumpagenum = 0; // 截图数量
	// Seconds elapsed during screen recording, counted up once a second by pubforlp and compared
	// with the total length.
	int c_jt_curpagenum = 0;									// 正式制作是当前页
	// Index in singleList of the visible GIF overlay view, or -1; it is hidden during capture and
	// shown again afterwards.
	int c_tmp_gif_xh = -1;										// GIF序列号
	float c_cur_gif_scale = 0;									// 叠加图片的比例
	// Extra FFmpeg input and filter arguments for the GIF overlay; when non-empty, encoding writes
	// to c_tmp_gifvediofile first and a second pass overlays the GIF into the final file.
	String c_tmp_gif_comp = "";									// 叠加图片的命令
	// Final output, raw screen recording and pre-overlay intermediate file names, all inside
	// c_cur_vediopath; finallocfile regenerates them.
	String c_cur_locvediofile = "", c_tmp_locvediofile = "",c_tmp_gifvediofile = "";	// 合成后的和GIF视频的
	// Frames are written as SD_CARD_PICPATH + this prefix + "img" + n + ".jpg" with n counting
	// from 1, which is the pattern the img%d.jpg FFmpeg input expects.
	private String c_cur_h5picname = "h5dh_tmp";				// 截图文件名前缀
	// One timer field shared by both paths; the task that stops it cancels it and sets it to null
	// from the timer thread.
	Timer jsq_timer;											// 计时器
	Thread t_cur_thread;										// 建立线程
	boolean b_cur_thread = false;								// 打开生产视频线程
	// One-shot flag: set just before readopenweb reloads the page for generation, then consumed
	// and cleared in onPageStarted, so ordinary reloads never start a capture.
	boolean b_cur_iscrepic = false; 							// 是否制作
	// c_cur_gif_pic is the GIF file given to FFmpeg and also blocks adding a second GIF while
	// non-empty; c_cur_gif_webpic is the local copy of a picked remote GIF.
	String c_cur_gif_webpic = "",c_cur_gif_pic = "";			// 叠加图片位置
	// Overlay views created by addSingleView; deleted ones are only hidden and remain in the list.
	private List<SingleTouchView> singleList;					// 图片可编辑控件数组
	SingleTouchView SingleTouchView;
    private MediaPlayer mediaPlayer_mp3;						// MP3播放方法
    // File name of the local audio copy inside c_cur_vediopath; replaced by a hashed name when the
    // audio came from http or https.
    private String tmp_mp3name = "";							// 音乐名称
    Button edt_frameh5dhset_ms;									// 展现秒数
    CheckBox chk_frameh5dhset_pyset;							// 偏移
    TextView txt_frameh5dhset_mp3_hint;							// MP3名称
	// 操作变量
    private ProgressDialog progressDialog;				// 设置弹出框
    Bitmap c_tmp_mr_bitmap;								// 临时位图
	// 布局事件变量
    DisplayMetrics c_pub_dm;							// 多功能屏幕，用于判断屏幕宽高
    // 特殊设置
    private String[] ccsl_choices_bs;
    // 动态区
    String c_cur_vediopath;												// 动态录制的MP4临时地址
	RelativeLayout clipsysp_RLayout;									// 视频拖选控件
	// 动态菜单
	private String[] dhsl_choices = new String[]{"默认方式"};
	// Entry index plus 3 gives seconds per picture, so the range is 3 to 15.
	private String[] mssl_choices = new String[]{"显示 3 秒","显示 4 秒","显示 5 秒","显示 6 秒","显示 7 秒","显示 8 秒","显示 9 秒","显示 10 秒","显示 11 秒","显示 12 秒","显示 13 秒","显示 14 秒","显示 15 秒"};
	// Index 0 to 30 adds that many seconds; index 31 to 40 subtracts index minus 30.
	private String[] ycsl_choices = new String[]{"默认 0 秒","+ 延长 1 秒","+ 延长 2 秒","+ 延长 3 秒","+ 延长 4 秒","+ 延长 5 秒","+ 延长 6 秒","+ 延长 7 秒","+ 延长 8 秒","+ 延长 9 秒","+ 延长 10 秒","+ 延长 11 秒","+ 延长 12 秒","+ 延长 13 秒","+ 延长 14 秒","+ 延长 15 秒","+ 延长 16 秒","+ 延长 17 秒","+ 延长 18 秒","+ 延长 19 秒","+ 延长 20 秒","+ 延长 21 秒","+ 延长 22 秒","+ 延长 23 秒","+ 延长 24 秒","+ 延长 25 秒","+ 延长 26 秒","+ 延长 27 秒","+ 延长 28 秒","+ 延长 29 秒","+ 延长 30 秒","- 减少 1 秒","- 减少 2 秒","- 减少 3 秒","- 减少 4 秒","- 减少 5 秒","- 减少 6 秒","- 减少 7 秒","- 减少 8 秒","- 减少 9 秒","- 减少 10 秒",};
    private String[] ccsl_choices = null; 
	private String[] dxsl_choices = new String[] {"高清","普通"}; 
	
	// 申请处理
 	private final int RECORD_REQUEST_CODE = 5;
 	private final int RETURN_EDIT_PIC = 1008;  
 	private final int RETURN_CODE_MBQJ = 1009; 
 	private final int RETURN_CODE_MP3 = 1010;  
 	private final int CAMERA_REQUEST_CODE_A = 1012;
 	private final int CAMERA_REQUEST_CODE_B = 1013;
 	private final int RETURN_SAVR_VEDIO = 1014; 
 	private final int REQUEST_CODE_MORE_PIC = 1015;	
    
	// Reads the launch extras, applies the free and VIP price rules, parses the template settings
	// and slot spec, then opens the picture editor or picker before onInit downloads the page and
	// wires the UI. With an empty template URL the activity finishes immediately.
	@SuppressLint({ "DefaultLocale", "SdCardPath" }) 
    @Override
	public void onCreate(Bundle savedInstanceState) {	
        // Must run before setContentView; the framework rejects window feature requests after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);  
        // Keeps the screen awake, since recording and capture take tens of seconds and a locked
        // screen would stop them.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
        setContentView(R.layout.h5dhwebmain);
		// Thread violations are only logged; a leaked SQLite object kills the process because of
		// penaltyDeath.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
		// 对象及数组集合-取出传送过来的参数
		Bundle get_extras = this.getIntent().getExtras();
		// Every string extra read here is required; c_go_mburl and c_go_price are dereferenced
		// below without a null check.
		c_afferent_xspid = get_extras.getString("c_go_xspid");
		c_afferent_bmid = get_extras.getString("c_go_bmid");
		c_afferent_title = get_extras.getString("c_go_title");
		c_afferent_mburl = get_extras.getString("c_go_mburl");
		c_afferent_mbjsset = get_extras.getString("c_go_mbjsset");
		c_afferent_mbpicset = get_extras.getString("c_go_mbpicset");
		c_afferent_mbmp3 = get_extras.getString("c_go_mbmp3");
		c_afferent_price = get_extras.getString("c_go_price");
		c_afferent_payflag = get_extras.getInt("c_go_payflag");
		// VIP levels 1, 2, 5 and 6 get the template for free, which the next check turns into a
		// paid flag.
		if (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")  || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")  ){
			c_afferent_price = "0";
		}
		if(c_afferent_price.equalsIgnoreCase("0")){
			c_afferent_payflag = 1;
		}
		// 对象定义
		ray_h5dhwebmain_dhcd_c = (RelativeLayout) findViewById(R.id.ray_h5dhwebmain_dhcd_c);
		// The settings panel is inflated before fjappjsset runs, because that method writes the
		// title field and the title row of this panel.
		h5dhsetFramelayout = super.getLayoutInflater().inflate(R.layout.frameh5dhset, null);
		lay_frameh5dhset_title = (LinearLayout) h5dhsetFramelayout.findViewById(R.id.lay_frameh5dhset_title);
		edt_frameh5dhset_title = (EditText) h5dhsetFramelayout.findViewById(R.id.edt_frameh5dhset_title);
		lay_frameh5dhset_title.setVisibility(View.GONE);
		if(c_afferent_mburl.length() > 0){
			((pubapplication)getApplication()).c_cur_tmp_h5listxml = "";
			// Order matters: fjappjsset may set c_jt_jg from cur_jgsj, then fjapplistpic may force
			// it to 1 and sets c_cur_pic_fs, which the branch below needs.
			fjappjsset();
			fjapplistpic();
			// Slot-list templates start in H5dheditlist with empty arrays; the result comes back
			// under RETURN_EDIT_PIC.
			if(c_cur_pic_fs == 2){
				Intent intent = new Intent(this, H5dheditlist.class);
				Bundle bundle = new Bundle();
				bundle.putString("c_cur_xspid", c_afferent_xspid);
				bundle.putString("c_cur_arrpic", "");
				bundle.putString("c_cur_arrtxt", "");
				bundle.putString("c_cur_arrcss", "");
				bundle.putInt("c_cur_pnum", 1);
				get_extras.putString("c_cur_pts", "");
				bundle.putInt("c_cur_clfs", c_cur_pic_fs);
				intent.putExtras(bundle);
				startActivityForResult(intent,RETURN_EDIT_PIC);	
			}else{
		        // Other templates open the multi-image picker capped at c_cur_tmp_pnum; its result
		        // under REQUEST_CODE_MORE_PIC fills the arrays, builds the first page and starts
		        // the projection service.
		        ImageSelector.builder()		// 选择图片
		        	.useCamera(false)
		        	.setSingle(false)
		        	.canPreview(true)
		        	.setMaxSelectCount(c_cur_tmp_pnum)
		        	.start(H5dhwebmain.this, REQUEST_CODE_MORE_PIC);
			}
	        // Runs while the editor or picker is opening, so the template is downloaded and views
	        // wired before any result arrives.
	        onInit();
	        // Prepares the notification used by the foreground service that MediaProjectionHelper
	        // starts; the engine below supplies an ongoing notification that cannot be swiped
	        // away.
	        NotificationHelper.setNotiContent(this);
			// 前台服务设置
			MediaProjectionHelper.getInstance().setNotificationEngine(new MediaProjectionNotificationEngine() {

				@NonNull
				@Override
				public Notification getNotification() {
					// 创建前台服务通知
					return NotificationHelper.getInstance().createSystem()
							.setOngoing(true) // 让通知不能以滑动的方式消失掉
							.setTicker("正在启动生成视频操作")
							.setContentText("正在启动生成视频操作")
							.setDefaults(Notification.DEFAULT_ALL)
							.build();
				}
			});			
		}else{
			this.finish();
		}
	}
    
	// Measures the display, downloads the template, splits off its style list, wires every button
	// and the WebViewClient, and configures the WebView. It must run after the settings panel is
	// inflated, since it attaches that panel to the layout.
	@SuppressWarnings("deprecation")
    @SuppressLint("ShowToast")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void onInit(){
		// 获取分辨率
		c_pub_dm = new DisplayMetrics();				
		WindowManager wmManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);   
		Display display = wmManager.getDefaultDisplay();  
		// getRealMetrics reports the full physical size including system bars, which is the size
		// the screen recorder captures.
		display.getRealMetrics(c_pub_dm);
		// 对象定义
		c_tmp_web_dhcode = readwebdhshowdata();
		if(c_tmp_web_dhcode.length() == 0){
			c_tmp_web_dhcode = readwebdhshowdata();
		}
		if(c_tmp_web_dhcode.length() == 0){
			((pubapplication)getApplication()).showpubToast("对不起，数据加载失败！请查看是否有连接网络。");
			this.finish();
		}
		// The template starts with an HTML comment naming its styles. For example
		// "<!--{[A][B][C]}-->rest" gives "A,B,C", so the menu shows three styles and the page
		// keeps only "rest".
		int i_pos = c_tmp_web_dhcode.indexOf("-->");
		if(i_pos > 0){
			String tmp_comment = c_tmp_web_dhcode.substring(0,i_pos);
			c_tmp_web_dhcode = c_tmp_web_dhcode.substring(i_pos + 3);
			tmp_comment = tmp_comment.replace("<!--", "");
			tmp_comment = tmp_comment.replace("{[", "");
			tmp_comment = tmp_comment.replace("]}", "");
			tmp_comment = tmp_comment.replace("][", ",");
			// The menu is replaced only when at least two styles are listed; a single name leaves
			// the default entry.
			if(tmp_comment.indexOf(",") > 0){
				dhsl_choices = tmp_comment.split(",");
			}
		}
		((pubapplication)getApplication()).c_cur_web_imgurl = "";
		// 计算手机屏幕大小
		c_screen_w = c_pub_dm.widthPixels;
		c_screen_h = c_pub_dm.heightPixels;					
		// Usable height excludes the title bar and the bottom menu, both taken from dimension
		// resources.
		c_screen_h = c_screen_h - getResources().getDimensionPixelSize(R.dimen.photo_thum_48) - getResources().getDimensionPixelSize(R.dimen.photo_thumb);
		c_scaledensity = getResources().getDisplayMetrics().density;
		// Full-size layout parameters reused by addSingleView for every overlay view.
		m_lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// 标题
		txt_h5dhwebmain_title =  (TextView)findViewById(R.id.txt_h5dhwebmain_title);
		//添加加载提示
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow,null);
		RelativeLayout lRLayout = (RelativeLayout) this.findViewById(R.id.h5dhwebmain_RLayout);
		// -1, -1 are MATCH_PARENT, so the loading view covers the whole layout.
		lRLayout.addView(loadshowFramelayout, -1, -1);
		loadshowFramelayout.setVisibility(View.GONE); 		
		// 添加内容
		lRLayout.addView(h5dhsetFramelayout, -1, -1);
		h5dhsetFramelayout.setVisibility(View.GONE); 		
		// Must run before anything calls readarrpic, because it assigns edt_frameh5dhset_ms, which
		// readarrpic writes to.
		onScspPageInit();
		singleList = new ArrayList<SingleTouchView>();
		clipsysp_RLayout = (RelativeLayout) this.findViewById(R.id.ray_h5dhwebmain_wv); 
		clipsysp_RLayout.setLongClickable(true);
		flay_h5dhwebmain_load = (FrameLayout) this.findViewById(R.id.flay_h5dhwebmain_load);
		lay_h5dhwebmain_lpProBar = (LinearLayout) this.findViewById(R.id.lay_h5dhwebmain_lpProBar);
		lay_h5dhwebmain_lpProBar.setVisibility(View.GONE);		
		lay_h5dhwebmain_dhcd = (LinearLayout) this.findViewById(R.id.lay_h5dhwebmain_dhcd);
		txt_h5dhwebmain_lphint = (TextView) this.findViewById(R.id.txt_h5dhwebmain_lphint);
		pb_h5dhwebmain_lpbar = (ProgressBar) this.findViewById(R.id.pb_h5dhwebmain_lpbar);
		txt_h5dhwebmain_lppfb = (TextView) this.findViewById(R.id.txt_h5dhwebmain_lppfb);
		SD_CARD_PICPATH = ((pubapplication)getApplication()).PIC_TEMP_MYPATH;
		c_cur_vediopath = ((pubapplication)getApplication()).VIDEO_TEMP_MYPATH;
		// 自定义部分
		finallocfile();
		// Default audio copy name is per user; readopenmp3 may replace it.
		tmp_mp3name = ((pubapplication)getApplication()).c_pub_cur_user + "_h5tmp_mp3name.mp3"; 
	    progressDialog =new ProgressDialog(this);
	    // Back while the progress dialog shows closes it; in frame-capture mode with a saved
	    // snapshot it also restores the full-size page. Returning false leaves the key event
	    // unconsumed.
	    progressDialog.setOnKeyListener(new OnKeyListener(){
			@SuppressWarnings("deprecation")
			public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK&& progressDialog.isShowing()) {
					dialog.cancel();
					dialog.dismiss();
					progressDialog.setCanceledOnTouchOutside(true);
					progressDialog.dismiss();
					if(c_cur_scsp_fs.equalsIgnoreCase("1") && c_tmp_s_w.length() > 0){
						hfwebset();
					}
				}
				return false;
			}
		});
		progressDialog.setTitle(null);	
	    //H5动画显示 
		mWebmainView = (WebView) findViewById(R.id.coop_h5dhwebmain_wv);
		ImageView img_h5dhwebmain_back = (ImageView) findViewById(R.id.img_h5dhwebmain_back);
		img_h5dhwebmain_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();	
			}
		});
		//图片集编辑
		RelativeLayout ray_h5dhwebmain_dhcd_a = (RelativeLayout) findViewById(R.id.ray_h5dhwebmain_dhcd_a);
		// Opens the editor with the current pictures, captions and slot spec; the edited lists
		// come back through the tmp_create_qjmbzs preferences under RETURN_EDIT_PIC.
		ray_h5dhwebmain_dhcd_a.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(H5dhwebmain.this, H5dheditlist.class);
				Bundle bundle = new Bundle();
				bundle.putString("c_cur_xspid", c_afferent_xspid);
				bundle.putString("c_cur_arrpic", c_afferent_arrpic);
				bundle.putString("c_cur_arrtxt", c_afferent_arrtxt);
				bundle.putString("c_cur_arrcss", c_afferent_arrcss);
				bundle.putInt("c_cur_pnum", c_cur_tmp_pnum);
				bundle.putString("c_cur_pts", c_cur_tmp_ptstxt);
				bundle.putInt("c_cur_clfs", c_cur_pic_fs);
				intent.putExtras(bundle);
				startActivityForResult(intent,RETURN_EDIT_PIC);	
			}
		});
		//背景音乐设置
		RelativeLayout ray_h5dhwebmain_dhcd_b = (RelativeLayout) findViewById(R.id.ray_h5dhwebmain_dhcd_b);
		ray_h5dhwebmain_dhcd_b.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((pubapplication) getApplication()).c_cur_web_imgurl = "";
			    // Item 0 shows help, 1 opens music list 9, 2 opens list 6 for recording; all
			    // results return as RETURN_CODE_MP3 and are loaded by readopenmp3.
			    MMAlert.showAlert(H5dhwebmain.this, "选择音乐", getResources().getStringArray(R.array.send_audio_itemsel), null, new MMAlert.OnAlertSelectId() {
					@Override
					public void onClick(int whichButton) {
						switch (whichButton) {
							// ---- 音乐角
							case 0:
								( (pubapplication) getApplication()).showpubDialog(H5dhwebmain.this,"音乐帮助","目前音乐有两种方式：\n\n一是背景音乐，可以从我们提供的默认音乐列表中选取或者您可以通过手机本地选择音乐文件；\n\n二是个性录音，您可以自己个性录音进行配置音乐或者通过文字语音合成方式录制音乐；");
							break;
							case 1:
								Intent intent;
								intent = new Intent(H5dhwebmain.this, UserMBSel.class);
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
								bundle.putString("c_go_isfhzt", "");
								intent.putExtras(bundle);
								startActivityForResult(intent,RETURN_CODE_MP3);
							break;
							case 2:
								intent = new Intent();
								intent.setClass(H5dhwebmain.this, UserMBSel.class);
								bundle = new Bundle();
								bundle.putInt("c_go_lb", 6);
								bundle.putString("c_go_sort", "");
								bundle.putString("c_go_type", "");
								bundle.putString("c_go_id", "");
								bundle.putString("c_go_yyid", "");
								bundle.putString("c_go_price", "");
								bundle.putInt("c_go_flag", 1);
								bundle.putString("c_go_title", "");
								bundle.putString("c_go_lxurl", "");
								// Passes the total video length in seconds, for example 5 pictures
								// at 6 s plus 2 extra seconds gives "32".
								bundle.putString("c_go_lysc", "" + (c_jt_sumpagenum * c_jt_jg + c_jt_ycms));
								bundle.putString("c_go_isfhzt", "1");
								intent.putExtras(bundle);
								startActivityForResult(intent,RETURN_CODE_MP3);
							break;
						}
					}});
			}
		});	
		//GIF动画图片处理设置
		ray_h5dhwebmain_dhcd_c.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only one GIF overlay is allowed; deleting the GIF view clears c_cur_gif_pic and
				// lets another be picked.
				if(c_cur_gif_pic.length() > 0){
					( (pubapplication) getApplication()).showpubDialog(H5dhwebmain.this,"提示","对不起，动态GIF动画图片只能添加一张。"); 
				}else{
					Intent intent =new Intent();     
					intent.setClass(H5dhwebmain.this, UserMBSel.class);          
				    Bundle bundle=new Bundle();   
				    bundle.putInt("c_go_lb", 8);	
				    bundle.putString("c_go_sort", "");
				    bundle.putString("c_go_type", "");
				    bundle.putString("c_go_id", "");	
				    bundle.putString("c_go_yyid", "");		
				    bundle.putString("c_go_price", "");
				    bundle.putInt("c_go_flag", 0);
				    bundle.putString("c_go_title","");
				    bundle.putString("c_go_lxurl","");		
				    bundle.putString("c_go_lysc","");
				    bundle.putString("c_go_isfhzt","");
				    intent.putExtras(bundle);   	        
				    startActivityForResult(intent, RETURN_CODE_MBQJ);  	
				}
			}
		});
		//生成视频设置页面
		RelativeLayout ray_h5dhwebmain_set = (RelativeLayout) findViewById(R.id.ray_h5dhwebmain_set);
		ray_h5dhwebmain_set.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The settings panel needs the camera permission because readcarpar opens the
				// camera; the request result returns with CAMERA_REQUEST_CODE_A.
				if (ContextCompat.checkSelfPermission(H5dhwebmain.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				    AlertDialog dialog = new AlertDialog.Builder(H5dhwebmain.this)  
					    .setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.qx_camera_title))
				        .setMessage(getResources().getString(R.string.qx_camera_message))  
				        .setPositiveButton(getResources().getString(R.string.qx_btn_queren), 
				        		new DialogInterface.OnClickListener() { 
				            	public void onClick(DialogInterface dialog, int whichButton) {  
									ActivityCompat.requestPermissions(H5dhwebmain.this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE_A);
				            	}  
				            })  
				        .setNegativeButton(getResources().getString(R.string.qx_btn_quxiao),
				        		new DialogInterface.OnClickListener() {  
				            	public void onClick(DialogInterface dialog, int whichButton) {  
				            	}  
				            }).create();  
				            dialog.show();
				            dialog.setCanceledOnTouchOutside(false);
			    }else{                	
	    			// Preview sizes are read once and then kept for later openings of the panel.
	    			if(ccsl_choices == null){
	    				readcarpar();
	    			}
					h5dhsetFramelayout.setVisibility(View.VISIBLE);
			    }	
			}
		});
		//生成视频
		RelativeLayout ray_h5dhwebmain_sc = (RelativeLayout) findViewById(R.id.ray_h5dhwebmain_sc);
		ray_h5dhwebmain_sc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Generation needs at least one picture; the camera permission is checked again,
				// and a grant under CAMERA_REQUEST_CODE_B continues into readpictovdo.
				if(c_afferent_arrpic.length() > 0){
					if (ContextCompat.checkSelfPermission(H5dhwebmain.this,Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {                
					    AlertDialog dialog = new AlertDialog.Builder(H5dhwebmain.this)  
						    .setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.qx_camera_title))
					        .setMessage(getResources().getString(R.string.qx_camera_message))  
					        .setPositiveButton(getResources().getString(R.string.qx_btn_queren),
					        		new DialogInterface.OnClickListener() {  
					            	public void onClick(DialogInterface dialog, int whichButton) {  
										ActivityCompat.requestPermissions(H5dhwebmain.this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE_B);
					            	}  
					            })  
					        .setNegativeButton(getResources().getString(R.string.qx_btn_quxiao),
					        		new DialogInterface.OnClickListener() {  
					            	public void onClick(DialogInterface dialog, int whichButton) {  
					            	}  
					            }).create();  
					            dialog.show();
					            dialog.setCanceledOnTouchOutside(false);
				    }else{   
				    	readpictovdo();
				    }
				}else{
					( (pubapplication) getApplication()).showpubDialog(H5dhwebmain.this,"提示","对不起，请先添加编辑图片内容才能生成。"); 
				}
			}
		});
		//预览
		mWebmainView.setWebViewClient(new WebViewClient() {	
			@Override 
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returns true for every URL, so links in the page never navigate the WebView away
				// from the generated content.
				if (url == null || url.length() == 0 || url.equalsIgnoreCase("about:blank")){
					return true;								
				}
				return true;
    		}
			// A load error replaces the page with a static offline notice that uses an asset
			// image.
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {  
				view.loadDataWithBaseURL("file:///android_asset/","<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\"><title>network error</title></head><style>.wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}.gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}.gg h2{ font-size:14px; padding-bottom:5px; margin:0;}.gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}</style><script languate=\"javascript\">function autoRefresh(){}</script><body style=\"background:#fff;\"><div class=\"wl\" onclick=\"javascript:autoRefresh();\"><div class=\"gg\"><h2>网络已断开</h2><em class=\"shezhi\">请连接网络后，再打开试试！</em></div></div></body></html>","text/html; charset=UTF-8",null,null);    
			} 
			@SuppressWarnings("deprecation")
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The reload that readopenweb starts for generation lands here; the flag is
				// cleared first so later loads do not restart capture.
				if(b_cur_iscrepic == true){
					b_cur_iscrepic = false;
					// Frame mode starts the 40 ms capture timer and shows the GIF view again; the
					// GIF is added by FFmpeg, not by capturing its view.
					if(c_cur_scsp_fs.equalsIgnoreCase("1")){
						readcreatepic();
						if(c_tmp_gif_xh > -1){
							singleList.get(c_tmp_gif_xh).setVisibility(View.VISIBLE);
						}
					}else{
						jsq_timer = new Timer(true);
						// Total seconds, for example 5 pictures at 6 s with 0 extra gives 30. The
						// progress bar then steps every 300 ms through 100 steps (30 s), and
						// pubforlp posts message 32 after 30 one-second ticks.
						int i_tmp_sumsss = c_jt_sumpagenum * c_jt_jg + c_jt_ycms;
						c_tmp_num = 1;
						pubforlptime(i_tmp_sumsss * 10);
						pubforlp(i_tmp_sumsss);	
					}
				}
				super.onPageStarted(view, url, favicon);
			}
			public void onPageFinished(WebView view, String url) {		
				super.onPageFinished(view, url);   
			}			
		}); 
		mWebmainView.getSettings().setLoadWithOverviewMode(true);
		mWebmainView.getSettings().setUseWideViewPort(true);
		mWebmainView.getSettings().setSupportMultipleWindows(true);		
		mWebmainView.getSettings().setUseWideViewPort(true); 
		mWebmainView.getSettings().setJavaScriptEnabled(true);
		mWebmainView.getSettings().setAllowFileAccess(true);   
        mWebmainView.getSettings().setBuiltInZoomControls(false);
        mWebmainView.getSettings().setDomStorageEnabled(true);
        mWebmainView.getSettings().setGeolocationEnabled(true);
        mWebmainView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// The page is loaded from a file base URL but may pull http and https resources, so mixed
		// content is allowed.
		mWebmainView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // 设置UA
        String chk_useragent = mWebmainView.getSettings().getUserAgentString();
        // Falls back to the application's default agent string when the WebView reports none.
        if(chk_useragent.length() == 0){
        	chk_useragent = ((pubapplication) getApplication()).c_moren_webuseragent;
        }
        // Appends a marker with the app's version and name resources so the server side can
        // recognise requests from this view.
        chk_useragent = chk_useragent + " wyxokokok/" + getResources().getString(R.string.version) + ",c_app=a" + getResources().getString(R.string.name_lm);
        mWebmainView.getSettings().setUserAgentString(chk_useragent);           
	}
	
	// Builds fresh output names from the user name and the current time; the suffixes keep the
	// three names distinct even when they share a timestamp. It runs again after a saved video so
	// the next run does not overwrite it.
	private void finallocfile(){
		c_cur_locvediofile = ((pubapplication)getApplication()).c_pub_cur_user + "_h5" + System.currentTimeMillis() + ".mp4";
		c_tmp_locvediofile = ((pubapplication)getApplication()).c_pub_cur_user + "_h5" + System.currentTimeMillis() + "_tmp.mp4";
		c_tmp_gifvediofile = ((pubapplication)getApplication()).c_pub_cur_user + "_h5" + System.currentTimeMillis() + "_gif.mp4";
	}
	
	// Parses c_afferent_mbjsset, for example var cur_jgsj = "6";var cur_title="Hi", into the
	// matching fields: here seconds per picture becomes 6 and the title field shows Hi. Nothing
	// runs unless a ";" appears after the first character.
	private void fjappjsset(){
		if(c_afferent_mbjsset.length() > 0 && c_afferent_mbjsset.indexOf(";") > 0){
			// tmp_gif stays 1 unless cur_gifurl is present, and then the GIF button is hidden;
			// tmp_title shows the title row only when cur_title is present.
			int tmp_gif = 1,tmp_title = 0;
			String[] tmp_mbjs = c_afferent_mbjsset.split(";");
			String tmp_m_zn = "";
			for(int i = 0; i < tmp_mbjs.length; i++){
				if(tmp_mbjs[i].length() > 0){
					tmp_mbjs[i] = tmp_mbjs[i].replace("var ", "");
					tmp_m_zn = "";
					// Entries without "=" keep an empty value and only affect the presence flags.
					if(tmp_mbjs[i].indexOf("=") > 0){
						tmp_m_zn = tmp_mbjs[i].substring(tmp_mbjs[i].indexOf("=") + 1).trim();
						tmp_mbjs[i] = tmp_mbjs[i].substring(0,tmp_mbjs[i].indexOf("=")).trim();
					}
					if(tmp_mbjs[i].equalsIgnoreCase("cur_gifurl")){
						tmp_gif = 0;
					}
					if(tmp_mbjs[i].equalsIgnoreCase("cur_title")){
						tmp_title = 1;
					}
					if(tmp_m_zn.length() > 0){
						// The GIF value loses just one outer pair of double quotes, since its JSON
						// content needs its own quotes; every other value has all double quotes
						// removed.
						if(tmp_mbjs[i].equalsIgnoreCase("cur_gifurl")){
							if(tmp_m_zn.substring(0, 1).equalsIgnoreCase("\"")){
								tmp_m_zn = tmp_m_zn.substring(1);
							}
							if(tmp_m_zn.substring(tmp_m_zn.length() - 1).equalsIgnoreCase("\"")){
								tmp_m_zn = tmp_m_zn.substring(0, tmp_m_zn.length() - 1);
							}
						}else{
							tmp_m_zn = tmp_m_zn.replaceAll("\"", "");
						}
						if(tmp_mbjs[i].equalsIgnoreCase("cur_dhlx")){
							c_tmp_web_set_dhlx = tmp_m_zn;
						}else if(tmp_mbjs[i].equalsIgnoreCase("cur_ydsd")){
							c_tmp_web_set_ydsd = tmp_m_zn;
						}else if(tmp_mbjs[i].equalsIgnoreCase("cur_kssj")){
							c_tmp_web_set_kssj = tmp_m_zn;
						}else if(tmp_mbjs[i].equalsIgnoreCase("cur_jgsj")){
							c_tmp_web_set_jgsj = tmp_m_zn;	
							// Only a numeric cur_jgsj changes c_jt_jg; any other text stays in the
							// string field alone.
							if(((pubapplication)getApplication()).isNum(tmp_m_zn)){
								c_jt_jg = Integer.valueOf(tmp_m_zn);	
							}
						}else if(tmp_mbjs[i].equalsIgnoreCase("cur_mwidth")){
							c_tmp_web_set_width = tmp_m_zn;
						}else if(tmp_mbjs[i].equalsIgnoreCase("cur_mheight")){
							c_tmp_web_set_height = tmp_m_zn;
						}else if(tmp_mbjs[i].equalsIgnoreCase("cur_mtop")){
							c_tmp_web_set_top = tmp_m_zn;
						}else if(tmp_mbjs[i].equalsIgnoreCase("cur_mleft")){
							c_tmp_web_set_left = tmp_m_zn;	
						}else if(tmp_mbjs[i].equalsIgnoreCase("cur_title")){
							edt_frameh5dhset_title.setText(tmp_m_zn);										
						}else if(tmp_mbjs[i].equalsIgnoreCase("cur_gifurl")){
							c_tmp_web_set_gif = tmp_m_zn;									
						}
					}
				}
			}
			// The GIF and title controls change only when the template declares cur_gifurl and
			// cur_title.
			if (tmp_gif != 0) {
				ray_h5dhwebmain_dhcd_c.setVisibility(View.GONE);
			}		
			if (tmp_title != 0) {
				lay_frameh5dhset_title.setVisibility(View.VISIBLE);
			}	
		}
	}
	
	// Reads the slot spec. An optional "p_<n>@" prefix sets the page count, and a trailing "s" on
	// n also fixes one second per page. For example "p_3s@pic_all" gives 3 pages, c_jt_jg 1 and
	// picture mode 0. Integer.valueOf throws when n is not a number.
	private void fjapplistpic(){
		if(c_afferent_mbpicset.length() > 0){
			String tmp_mbpicset = c_afferent_mbpicset;
			if(tmp_mbpicset.indexOf("p_") >= 0 && tmp_mbpicset.indexOf("@") > 0){
				String tmp_mbpics = tmp_mbpicset.substring(0, tmp_mbpicset.indexOf("@"));
				tmp_mbpics = tmp_mbpics.replace("p_", "");
				// With c_jt_jg at 1 the duration menu refuses changes, so these templates keep a
				// fixed length.
				if(tmp_mbpics.indexOf("s") >= 0){
					c_jt_sumpagenum = Integer.valueOf(tmp_mbpics.replace("s", ""));
					c_jt_jg = 1;
				}else{
					c_jt_sumpagenum = Integer.valueOf(tmp_mbpics);	
				}
				tmp_mbpicset = tmp_mbpicset.substring(tmp_mbpicset.indexOf("@") + 1);
			}
			// pic_all allows up to 50 pictures and captions, substituted as one list in mode 0.
			if(tmp_mbpicset.equalsIgnoreCase("pic_all")){
				c_cur_tmp_pnum = 50;
				c_cur_tmp_tnum = 50;
				c_cur_pic_fs = 0;
				c_cur_tmp_ptstxt = "";
			}else if(tmp_mbpicset.equalsIgnoreCase("pic_list")){
				// pic_list leaves the counts alone; onCreate then opens the list editor instead of
				// the picker.
				c_cur_pic_fs = 2;	
			}else if(tmp_mbpicset.indexOf("@") > 0){
				// Counts slots by kind. For example "pic_1@txt_2@pic_3" gives 2 pictures and 1
				// caption, and the spec is kept so readopenweb can map slot numbers.
				int tmp_pic_num = 0,tmp_txt_num = 0;
				c_cur_pic_fs = 1;
				String[] tmp_arrpic_list = tmp_mbpicset.split("@");
				for(int i = 0; i < tmp_arrpic_list.length; i++){
					if(tmp_arrpic_list[i].indexOf("pic_") >= 0){
						tmp_pic_num++;
					}
					if(tmp_arrpic_list[i].indexOf("txt_") >= 0){
						tmp_txt_num++;
					}
					if(tmp_arrpic_list[i].indexOf("sty_") >= 0){
					}
				}
				c_cur_tmp_pnum = tmp_pic_num;
				c_cur_tmp_tnum = tmp_txt_num;
				c_cur_tmp_ptstxt = tmp_mbpicset;
			}else{
				// A spec with a single slot allows at most one picture and one caption, according
				// to which prefix it contains.
				c_cur_pic_fs = 1;
				if(tmp_mbpicset.indexOf("pic_") >= 0){
					c_cur_tmp_pnum = 1;
				}
				if(tmp_mbpicset.indexOf("txt_") >= 0){
					c_cur_tmp_tnum = 1;
				}
				c_cur_tmp_ptstxt = tmp_mbpicset;
			}
		}
	}

	// Starts generation. It requires a laid-out WebView, builds the GIF overlay command from the
	// one visible GIF view, hides all overlay views, and then either captures frames at a reduced
	// size (mode 1) or starts the screen recorder and reloads the page (mode 2). The reload with
	// b_cur_iscrepic set is what actually starts the timers in onPageStarted.
	private void readpictovdo(){ 
        c_web_width = mWebmainView.getWidth();
        c_web_height = mWebmainView.getHeight();
        // Zero width or height means the view is not laid out yet; the later crop and frame sizes
        // would be zero.
        if (c_web_width == 0 || c_web_height == 0){
			((pubapplication) getApplication()).showpubDialog(this,"提示","对不起，加载错误，请返回后再进入试试。");
			return;
        }
		// Overlay state is recomputed on every run so a deleted GIF is not reused.
		c_tmp_gif_xh = -1;
		String tmp_tmp_set_gif = "";
		c_tmp_gif_comp = "";
		if(singleList.size() > 0){
			for (int i = 0; i < singleList.size(); i++) {
				// Only a visible view of picture type 2 becomes the FFmpeg overlay.
				if(singleList.get(i).getPicType() == 2 && singleList.get(i).getVisibility() == View.VISIBLE){
					c_tmp_gif_xh = i;
					c_cur_gif_scale = singleList.get(i).getImageScale();
					// Position from the view's top-left plus 40 pixels, then divided by the ratio
					// and shifted by it. At ratio 1, a left of 100 becomes (100 + 40) / 1 + 1 =
					// 141.
					int tmp_l = singleList.get(i).getLeft() + 40;
					int tmp_t = singleList.get(i).getTop() + 40;
					tmp_l = (int)(Float.valueOf(tmp_l) / c_cur_tmp_pic_b + c_cur_tmp_pic_b);
					tmp_t = (int)(Float.valueOf(tmp_t) / c_cur_tmp_pic_b + c_cur_tmp_pic_b);
					// A positive view scale resizes the GIF input by scale divided by ratio, for
					// example 1.5 at ratio 1 gives scale=iw*1.5:ih*1.5; otherwise the GIF is
					// overlaid at its own size. -ignore_loop 0 makes FFmpeg loop the GIF input.
					if(c_cur_gif_pic.length() > 0 && c_cur_gif_scale > 0){
						double tmp_gif_scale = c_cur_gif_scale / c_cur_tmp_pic_b;
						c_tmp_gif_comp = " -ignore_loop 0 -i " + c_cur_gif_pic + " -filter_complex [0:0]scale=iw:ih[aa];[1:0]scale=iw*" + tmp_gif_scale + ":ih*" + tmp_gif_scale + "[bb];[aa][bb]overlay=" + tmp_l + ":" + tmp_t + ":1";             
					}else if(c_cur_gif_pic.length() > 0){
						c_tmp_gif_comp = " -ignore_loop 0 -i " + c_cur_gif_pic + " -filter_complex overlay=" + tmp_l + ":" + tmp_t + ":1";
					}
				}		
				// Every overlay view is hidden so none appears in captured frames or in the
				// recording; pubforlpend or onPageStarted shows the GIF view again.
				singleList.get(i).setVisibility(View.GONE);	
			}
		}
		if(c_cur_scsp_fs.equalsIgnoreCase("1")){
			// At ratio 1 this path only shows a notice and generates nothing.
			if(c_cur_tmp_pic_b == 1){
	    		((pubapplication)getApplication()).showpubDialog(this, "提示", "对不起，默认方式暂时不支持完整大小。");
			}else{
				flay_h5dhwebmain_load.setVisibility(View.VISIBLE);
				progressDialog.setMessage("正在初始化视频，请不要关闭窗体，请稍等...");
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, 
						RelativeLayout.LayoutParams.MATCH_PARENT);
				// Shrinks the WebView by the ratio, so the frames drawn in createpic_Thread cover
				// the whole page at the smaller size.
				params.width = (int)(c_web_width / c_cur_tmp_pic_b);
				params.height = (int)(c_web_height / c_cur_tmp_pic_b);
				mWebmainView.setLayoutParams(params); 
				// Must be set before readopenweb, since onPageStarted for that load starts the
				// capture.
				b_cur_iscrepic = true;
				// Pulls the current geometry from the page title before the snapshot is taken.
				readwebtitleset();
				String tmp_s_w = c_tmp_web_set_width;
				String tmp_s_h = c_tmp_web_set_height;
				String tmp_s_l = c_tmp_web_set_left;
				String tmp_s_t = c_tmp_web_set_top;
				String tmp_s_gif = c_tmp_web_set_gif;
				// Unscaled copies for hfwebset, which reloads the page at full size after capture
				// or on back.
				c_tmp_s_w = tmp_s_w;
				c_tmp_s_h = tmp_s_h;
				c_tmp_s_l = tmp_s_l;
				c_tmp_s_t = tmp_s_t;
				c_tmp_s_gif = tmp_s_gif;
				// Each non-empty value is divided by the ratio and truncated; a value that is not
				// an integer makes Integer.valueOf throw.
				if(tmp_s_w.length() > 0){
					tmp_s_w = String.valueOf((int)(Integer.valueOf(tmp_s_w) / c_cur_tmp_pic_b));	
				}
				if(tmp_s_h.length() > 0){
					tmp_s_h = String.valueOf((int)(Integer.valueOf(tmp_s_h) / c_cur_tmp_pic_b));	
				}
				if(tmp_s_t.length() > 0){
					tmp_s_t = String.valueOf((int)(Integer.valueOf(tmp_s_t) / c_cur_tmp_pic_b));	
				}
				if(tmp_s_l.length() > 0){
					tmp_s_l = String.valueOf((int)(Integer.valueOf(tmp_s_l) / c_cur_tmp_pic_b));	
				}
				// Rescales each GIF entry's w, h, t and l. Entries are written as separate
				// "[{...}]" blocks and joined by turning "][" into ",", so two entries become one
				// array "[{...},{...}]". An empty array keeps the original text.
				if(tmp_s_gif.length() > 0){
					try {
						JSONArray my_gif_json = new JSONArray(tmp_s_gif);
						for (int i = 0, length = my_gif_json.length(); i < length; i++) {
							JSONObject gif_json = my_gif_json.getJSONObject(i);
							String tmp_gif_url = gif_json.getString("url");
							double tmp_gif_w = gif_json.getDouble("w") / c_cur_tmp_pic_b;
							double tmp_gif_h = gif_json.getDouble("h") / c_cur_tmp_pic_b;
							double tmp_gif_t = gif_json.getDouble("t") / c_cur_tmp_pic_b;
							double tmp_gif_l = gif_json.getDouble("l") / c_cur_tmp_pic_b;
							tmp_tmp_set_gif = tmp_tmp_set_gif + "[{\"url\":\"" + tmp_gif_url + "\",\"w\":" + tmp_gif_w + ",\"h\":" + tmp_gif_h+ ",\"t\":" + tmp_gif_t+ ",\"l\":" + tmp_gif_l + "}]";
						}
						if(tmp_tmp_set_gif.length() > 0){
							tmp_tmp_set_gif = tmp_tmp_set_gif.replace("][", ",");
						}else{
							tmp_tmp_set_gif = c_tmp_web_set_gif;
						}
					} catch (Exception e) {					
						// 解析失败时沿用原始GIF设置
						tmp_tmp_set_gif = tmp_s_gif;
					}			
				}		
				// Reloads with the scaled geometry; onPageStarted sees the flag and starts frame
				// capture.
				readopenweb(c_tmp_web_set_ydsd,c_tmp_web_set_kssj,c_tmp_web_set_jgsj,tmp_tmp_set_gif,tmp_s_w,tmp_s_h,tmp_s_l,tmp_s_t,edt_frameh5dhset_title.getText().toString());
			}
		}else{
			// Recording goes to the temporary file at display size. onSuccess runs lpffmpegmp4mp3,
			// which crops and encodes it; onFail only closes the dialog and shows a toast.
			// Recording stops in pubforlpend after the timed length.
			MediaProjectionHelper.getInstance().startMediaRecorder(c_cur_vediopath, c_tmp_locvediofile, 1, c_cur_tmp_pic_w, c_cur_tmp_pic_h, new MediaRecorderCallback(){
				@Override
				public void onSuccess(File file) {
					super.onSuccess(file);
					lpffmpegmp4mp3();
				}
				@Override
				public void onFail() {
					super.onFail();
	    			progressDialog.setCanceledOnTouchOutside(true);
	    			progressDialog.dismiss();
	    			((pubapplication)getApplication()).showpubToast("生成视频失败！");
				}
			});
			// Hides the bottom menu and makes the loading layer transparent, so the page itself is
			// what gets recorded while the progress bar stays visible.
			lay_h5dhwebmain_dhcd.setVisibility(View.GONE);
			flay_h5dhwebmain_load.setBackgroundColor(Color.TRANSPARENT);
			flay_h5dhwebmain_load.setVisibility(View.VISIBLE);
			lay_h5dhwebmain_lpProBar.setVisibility(View.VISIBLE);
			txt_h5dhwebmain_lphint.setText("正在制作(不要操作手机)：");
			b_cur_iscrepic = true;
			c_jt_curpagenum = 1;
			// Preview music is stopped before the reload starts the animation being recorded.
			readcurmp3shop();
			readwebtitleset();
			// The recording path uses the unscaled geometry, because the WebView keeps its full
			// size here.
			readopenweb(c_tmp_web_set_ydsd,c_tmp_web_set_kssj,c_tmp_web_set_jgsj,c_tmp_web_set_gif,c_tmp_web_set_width,c_tmp_web_set_height,c_tmp_web_set_left,c_tmp_web_set_top,edt_frameh5dhset_title.getText().toString());
		}
	}
	
	// Rebuilds the mode 0 picture list and recounts the pictures, then refreshes the duration
	// label. Captions are paired by index, so c_afferent_arrtxt needs an entry for every picture
	// position. For example "a.jpg,b.jpg" with "x§y" gives two <li> items, and at 6 s per picture
	// the label shows 12 s.
	@SuppressLint("DefaultLocale")
	private void readarrpic(){
		// 取任务图片信息
		c_tmp_web_arrpic = "";
		c_jt_sumpagenum = 0;
		String[] arr_pic = (c_afferent_arrpic + ",").split(",");
		String[] arr_ptxt = (c_afferent_arrtxt + "§").split("§");
		for (int i = 0; i < arr_pic.length; i++) {
			// Empty entries between commas are skipped and not counted as pages.
			if (arr_pic[i].length() > 0) {
				c_jt_sumpagenum = c_jt_sumpagenum + 1;
				c_tmp_web_arrpic = c_tmp_web_arrpic + "<li><img src=\"" + arr_pic[i] + "\"><span class=\"container_text\">" + arr_ptxt[i] + "</span></li>";
			}
		}
		// Total equals pictures times seconds per picture plus the extra seconds, for example 4 ×
		// 6 + 2 = 26.
		edt_frameh5dhset_ms.setText(c_jt_jg + "秒　视频总长：" + (c_jt_sumpagenum * c_jt_jg + c_jt_ycms) + "秒");
	}
	
	// Reads geometry that the page writes into its title. For example a title of "x
	// w_300;h_200;t_10;l_5;" gives width 300, height 200, top 10 and left 5. Each marker must be
	// followed by ";", and t_ and l_ must exist when w_ and h_ do. A title without markers leaves
	// the previous values in place.
	private void readwebtitleset(){
		String c_new_title = mWebmainView.getTitle();
		// Markers at index 0 are not accepted, so the title must carry some text before w_ and h_.
		if (c_new_title.indexOf("w_") > 0 && c_new_title.indexOf("h_") > 0) {
			c_tmp_web_set_width = "0";
			c_tmp_web_set_height = "0";
			c_tmp_web_set_top = "";
			c_tmp_web_set_left = "";
			c_tmp_web_set_gif = "";
			// Each value runs from just after its marker to the next ";".
			String tmp_w = c_new_title.substring(c_new_title.indexOf("w_") + 2);
			tmp_w = tmp_w.substring(0,tmp_w.indexOf(";"));
			c_tmp_web_set_width = tmp_w;	
			String tmp_h = c_new_title.substring(c_new_title.indexOf("h_") + 2);
			tmp_h = tmp_h.substring(0,tmp_h.indexOf(";"));
			c_tmp_web_set_height = tmp_h;
			String tmp_t = c_new_title.substring(c_new_title.indexOf("t_") + 2);
			tmp_t = tmp_t.substring(0,tmp_t.indexOf(";"));
			c_tmp_web_set_top = tmp_t;						
			String tmp_l = c_new_title.substring(c_new_title.indexOf("l_") + 2);
			tmp_l = tmp_l.substring(0,tmp_l.indexOf(";"));
			c_tmp_web_set_left = tmp_l;										
		}
		// A GIF array embedded after a ";" is copied from "[{" through the first "}]"; only this
		// path sets the GIF list from the title, while the branch above only clears it.
		if(c_new_title.indexOf(";[{") > 0 && c_new_title.indexOf("}]") > 0){
			String tmp_gif = c_new_title.substring(c_new_title.indexOf(";[{") + 1);
			tmp_gif = tmp_gif.substring(0,tmp_gif.indexOf("}]") + 2);
			c_tmp_web_set_gif = tmp_gif;										
		}
	}
	
	// Builds the page for the current settings and loads it. A settings script replaces the
	// app_js_set placeholder, then pictures and captions fill the slot placeholders according to
	// c_cur_pic_fs. Numeric settings are inserted raw and must be valid JavaScript numbers; text
	// settings go through jsStringText.
	private void readopenweb(String tmp_ydsd,String tmp_kssj,String tmp_jgsj,String tmp_gifwz,String tmp_width,String tmp_height,String tmp_left,String tmp_top,String tmp_v_title){
		// cur_apply is always 2 here, while cur_dhlx comes from the field and not from a
		// parameter.
		String app_js_set = "<script type=\"text/javascript\">var cur_apply=2;var cur_dhlx = "+c_tmp_web_set_dhlx+";var cur_ydsd = "+tmp_ydsd+";var cur_kssj = "+tmp_kssj+";var cur_jgsj = "+tmp_jgsj+";var cur_mwidth = "+tmp_width+";var cur_mheight = "+tmp_height+";var cur_mtop =\""+jsStringText(tmp_top)+"\";var cur_mleft =\""+jsStringText(tmp_left)+"\";var cur_title='"+jsStringText(tmp_v_title)+"';var cur_gifurl='"+jsStringText(tmp_gifwz)+"';</script>";
		String tmp_newweb = c_tmp_web_dhcode.replace("<div id=app_js_set></div>", app_js_set);
		// Mode 0 replaces one placeholder with the whole <li> list and recounts pages through
		// readarrpic.
		if(c_cur_pic_fs == 0){
			readarrpic();
			tmp_newweb = tmp_newweb.replace("<div id=app_list_pic_all></div>", c_tmp_web_arrpic);
		}else if(c_cur_pic_fs == 2){
			// Mode 2 entries fill slots by position. For example "pA§tB" puts A into
			// app_list_pic_1 and B into app_list_txt_2.
			String[] arr_aplistorder = c_afferent_arrpic.split("§");
			for (int i = 0; i < arr_aplistorder.length; i++) {
				if(arr_aplistorder[i].length() > 0){
					if(arr_aplistorder[i].substring(0, 1).equalsIgnoreCase("p")){
						tmp_newweb = tmp_newweb.replace("<div id=app_list_pic_" + (i + 1) + "></div>", arr_aplistorder[i].substring(1));
					}else if(arr_aplistorder[i].substring(0, 1).equalsIgnoreCase("t")){
						tmp_newweb = tmp_newweb.replace("<div id=app_list_txt_" + (i + 1) + "></div>", arr_aplistorder[i].substring(1));
					}
				}
			}	
		}else{
			// Mode 1 maps slot entry i to picture i and caption i, filling app_list_pic_(i+1) or
			// app_list_txt_(i+1) according to the slot kind.
			String[] tmp_arrpic_list = (c_cur_tmp_ptstxt + "@").split("@");
			String[] arr_pic = (c_afferent_arrpic + ",").split(",");
			String[] arr_ptxt = (c_afferent_arrtxt + "§").split("§");
			for (int i = 0; i < tmp_arrpic_list.length; i++) {
				// Slots beyond the number of pictures are skipped and their placeholders stay in
				// the page.
				if (tmp_arrpic_list[i].length() > 0 && i < arr_pic.length) {
					if (tmp_arrpic_list[i].indexOf("pic_") >= 0) {
						tmp_newweb = tmp_newweb.replace("<div id=app_list_pic_" + (i + 1) + "></div>", arr_pic[i]);
					}
					if (tmp_arrpic_list[i].indexOf("txt_") >= 0) {
						tmp_newweb = tmp_newweb.replace("<div id=app_list_txt_" + (i + 1) + "></div>", arr_ptxt[i]);
					}
				}
			}
			// 清理过程中多余的数据
			if(tmp_arrpic_list.length > arr_ptxt.length){
				// Text placeholders whose slot number is higher than the caption count are blanked
				// out.
				for (int i = arr_ptxt.length; i < tmp_arrpic_list.length; i++) {
					tmp_newweb = tmp_newweb.replace("<div id=app_list_txt_" + (i + 1) + "></div>", "");
				}
			}
		}
		// The asset base URL lets relative references in the template resolve against the app's
		// bundled assets.
		mWebmainView.loadDataWithBaseURL("file:///android_asset/",tmp_newweb,"text/html; charset=UTF-8",null, null);  	
	}
	
	// 将文本转为JS字符串字面量内容
	private static String jsStringText(String tmp_text){
		if(tmp_text == null){
			return "";
		}
		StringBuilder sb = new StringBuilder(tmp_text.length());
		for (int i = 0; i < tmp_text.length(); i++) {
			char ch = tmp_text.charAt(i);
			if(ch == '\\'){
				sb.append("\\\\");
			}else if(ch == '\''){
				sb.append("\\'");
			}else if(ch == '"'){
				sb.append("\\\"");
			}else if(ch == '\n'){
				sb.append("\\n");
			}else if(ch == '\r'){
				sb.append("\\r");
			}else if(ch == '<' || ch == '>' || ch == '&' || ch == (char) 0x2028 || ch == (char) 0x2029){
				sb.append(String.format("\\u%04x", (int) ch));
			}else{
				sb.append(ch);
			}
		}
		return sb.toString();
	}
	
	// Wires the settings panel: extra seconds, animation style, seconds per picture, size notice,
	// quality, the audio button and the confirm button. It also sets the recording size to the
	// real display and fixes the generation mode to screen recording. It needs c_pub_dm and the
	// inflated panel.
	@SuppressWarnings("deprecation")
	@SuppressLint("ClickableViewAccessibility")
	private void onScspPageInit(){
		// 默认按屏幕大小生成视频
		c_cur_tmp_pic_w = c_pub_dm.widthPixels;
		c_cur_tmp_pic_h = c_pub_dm.heightPixels;
		LinearLayout lay_frameh5dhset_csset = (LinearLayout) h5dhsetFramelayout.findViewById(R.id.lay_frameh5dhset_csset);
		lay_frameh5dhset_csset.setVisibility(View.GONE);
		ImageView bth_del_framefjset = (ImageView) h5dhsetFramelayout.findViewById(R.id.bth_del_frameh5dhset);
		bth_del_framefjset.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {		
				h5dhsetFramelayout.setVisibility(View.GONE);
			}
		});
		Button btn_frameh5dhset_quxiao = (Button) h5dhsetFramelayout.findViewById(R.id.btn_frameh5dhset_quxiao);
		btn_frameh5dhset_quxiao.setVisibility(View.GONE);
		// 提示文字块
		final TextView txt_frameh5dhset_timehint = (TextView) h5dhsetFramelayout.findViewById(R.id.txt_frameh5dhset_timehint);
		// 展现方式选择
		RadioButton rdo_frameh5dhset_fs_a = (RadioButton) h5dhsetFramelayout.findViewById(R.id.rdo_frameh5dhset_fs_a);
		RadioButton rdo_frameh5dhset_fs_b = (RadioButton) h5dhsetFramelayout.findViewById(R.id.rdo_frameh5dhset_fs_b);
		// 动态MP3选择
		LinearLayout lay_frameh5dhset_selmp3 = (LinearLayout) h5dhsetFramelayout.findViewById(R.id.lay_frameh5dhset_selmp3);
		lay_frameh5dhset_selmp3.setVisibility(View.GONE);
		final Button edt_frameh5dhset_ksms = (Button) h5dhsetFramelayout.findViewById(R.id.edt_frameh5dhset_ksms);
		edt_frameh5dhset_ksms.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new AlertDialog.Builder(H5dhwebmain.this) 
	    		.setIcon(android.R.drawable.ic_menu_more)
	    		.setTitle("请选择视频总长延长秒数：")
	    		.setItems(ycsl_choices, new DialogInterface.OnClickListener() {	
	    			public void onClick(DialogInterface dialog,int which) {
	    				// Items above 30 subtract seconds, for example item 33 gives -3 and item 5
	    				// gives +5.
	    				if(which > 30){
	    					c_jt_ycms = 0 - (which - 30);
	    				}else{
	    					c_jt_ycms = which;
	    				}
		    			edt_frameh5dhset_ms.setText(c_jt_jg + "秒　视频总长：" + (c_jt_sumpagenum * c_jt_jg + c_jt_ycms) + "秒");	
		    			edt_frameh5dhset_ksms.setText(c_jt_ycms + "秒");
	    			}	
	    		}) 
			    .setNegativeButton(R.string.quxiao_btn,new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog,int which) {
	    			}	
	    		})
	    		.create()      
	    		.show();                      
			}
		});
		// 绑定动态图片展示方式选择事件
		c_cur_scsp_fs = "2";
		// Always true because the mode was just set to "2", so this only selects the second radio
		// button and its hint.
		if(c_cur_scsp_fs.equalsIgnoreCase("2")){
			rdo_frameh5dhset_fs_a.setChecked(false);
			rdo_frameh5dhset_fs_b.setChecked(true);
			txt_frameh5dhset_timehint.setText("生成制作视频需要系统授权(生成时会有提示，如果之前设置过默认允许或拒绝则不会再提示。注：如果设置了拒绝是无法录制生成视频)。\n\n生成的视频尺寸根据手机屏幕大小自动设置");				
		}
		// 偏移设置
	    chk_frameh5dhset_pyset = (CheckBox) h5dhsetFramelayout.findViewById(R.id.chk_frameh5dhset_pyset);
		// 选择动态MP3
		txt_frameh5dhset_mp3_hint = (TextView) this.findViewById(R.id.txt_frameh5dhset_mp3_hint);
		// Looked up in the activity layout, not in the settings panel.
		Button btn_frameh5dhset_mp3 = (Button) this.findViewById(R.id.btn_frameh5dhset_mp3);
		btn_frameh5dhset_mp3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent  intent=new Intent();          
                intent.setClass(H5dhwebmain.this, Listmp3Loc.class);          
                Bundle bundle=new Bundle();  
                bundle.putInt("c_go_lb", 1);
                intent.putExtras(bundle);       
                startActivityForResult(intent,RETURN_CODE_MP3);          
			}
		});
		// 动画展现方式
		final Button edt_frameh5dhset_ps = (Button) h5dhsetFramelayout.findViewById(R.id.edt_frameh5dhset_ps);
		edt_frameh5dhset_ps.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new AlertDialog.Builder(H5dhwebmain.this) 
	    		.setIcon(android.R.drawable.ic_menu_more)
	    		.setTitle("请选择动画展示方式：")
	    		.setItems(dhsl_choices, new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog,int which) {
	    				// Styles are 1-based in the template, so the first menu item sends
	    				// cur_dhlx = 1.
	    				c_tmp_web_set_dhlx = (which + 1) + "";
		    			edt_frameh5dhset_ps.setText(dhsl_choices[which]);
	    			}	
	    		})
			    .setNegativeButton(R.string.quxiao_btn,new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog,int which) {
	    			}	
	    		})
	    		.create()      
	    		.show();                      
			}
		});		
		//展现秒数
		edt_frameh5dhset_ms = (Button) h5dhsetFramelayout.findViewById(R.id.edt_frameh5dhset_ms);
		// Label shows seconds per picture and total length, computed the same way in every place
		// that refreshes it.
		edt_frameh5dhset_ms.setText(c_jt_jg + "秒　视频总长：" + (c_jt_sumpagenum * c_jt_jg + c_jt_ycms) + "秒");	
		edt_frameh5dhset_ms.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {	
				// A value of 1 comes from a per-second template ("s" suffix), whose length cannot
				// be changed.
				if(c_jt_jg == 1){
		       		((pubapplication)getApplication()).showpubDialog(H5dhwebmain.this, "提示", "对不起，当前模板不能设置视频时长。");
				}else{
					new AlertDialog.Builder(H5dhwebmain.this) 
		    		.setIcon(android.R.drawable.ic_menu_more)
		    		.setTitle("请选择每动画显示秒数：")
		    		.setItems(mssl_choices, new DialogInterface.OnClickListener() {
		    			public void onClick(DialogInterface dialog,int which) {
		    				// Item 3 gives 6 seconds; frames per picture then become 6 × 25 = 150,
		    				// and the page setting cur_jgsj follows.
		    				c_jt_jg = which + 3;	
		    				edt_frameh5dhset_ms.setText(c_jt_jg + "秒　视频总长：" + (c_jt_sumpagenum * c_jt_jg + c_jt_ycms) + "秒");
		    				c_jt_sumnum = c_jt_jg * c_jt_z;
		    				c_tmp_web_set_jgsj = "" + c_jt_jg;
		    			}	
		    		})
				    .setNegativeButton(R.string.quxiao_btn,new DialogInterface.OnClickListener() {
		    			public void onClick(DialogInterface dialog,int which) {
		    			}	
		    		})
		    		.create()      
		    		.show();                      
				}
			}
		});
		Button edt_frameh5dhset_cc = (Button) h5dhsetFramelayout.findViewById(R.id.edt_frameh5dhset_cc);
		edt_frameh5dhset_cc.setOnClickListener(new OnClickListener() {
			// Size selection is not offered; recording always uses the screen size.
			public void onClick(View arg0) {
				((pubapplication) getApplication()).showpubToast("您的手机暂时只能根据屏幕大小来处理。");
			}
		});
		//清晰程度
		final Button edt_frameh5dhset_dx = (Button) h5dhsetFramelayout.findViewById(R.id.edt_frameh5dhset_dx);
		edt_frameh5dhset_dx.setText("高清");
		edt_frameh5dhset_dx.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				new AlertDialog.Builder(H5dhwebmain.this) 
	    		.setIcon(android.R.drawable.ic_menu_more)
	    		.setTitle("请选择压缩的大小：")
	    		.setItems(dxsl_choices, new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog,int which) {
	    				// Item 0 gives crf 2 with 5000k bitrate and JPEG quality 100; item 1 gives
	    				// crf 18 with 300k and JPEG quality 80.
	    				switch (which) {
	    					case 0:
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
			    .setNegativeButton(R.string.quxiao_btn,new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog,int which) {
	    			}	
	    		})
	    		.create()      
	    		.show();                      
			}
		});
		Button btn_frameh5dhset_queren = (Button) h5dhsetFramelayout.findViewById(R.id.btn_frameh5dhset_queren);
		btn_frameh5dhset_queren.setText("确认设置");
		btn_frameh5dhset_queren.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Reads the title first so positions the user changed on the page survive the
				// reload with the new settings.
				readwebtitleset();
				h5dhsetFramelayout.setVisibility(View.GONE);		
				readopenweb(c_tmp_web_set_ydsd,c_tmp_web_set_kssj,c_tmp_web_set_jgsj,c_tmp_web_set_gif,c_tmp_web_set_width,c_tmp_web_set_height,c_tmp_web_set_left,c_tmp_web_set_top,edt_frameh5dhset_title.getText().toString());
			}
		});
		// Hidden, so the mode it sets never changes in practice; the listener still compares the
		// button text with the scsp_mr string to choose mode "1".
		RadioGroup rdo_frameh5dhset_fs = (RadioGroup) this.findViewById(R.id.rdo_frameh5dhset_fs);
		rdo_frameh5dhset_fs.setVisibility(View.GONE);
		rdo_frameh5dhset_fs.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int radioButtonId = group.getCheckedRadioButtonId();
				RadioButton rb = (RadioButton)findViewById(radioButtonId);
				String tmp_fs = rb.getText().toString();   				
				if(tmp_fs.equalsIgnoreCase(getResources().getString(R.string.scsp_mr))){
					c_cur_scsp_fs = "1";
					txt_frameh5dhset_timehint.setText("该方式制作视频时间比较长");				
				}else{
					c_cur_scsp_fs = "2";
					txt_frameh5dhset_timehint.setText("生成制作视频需要系统授权(生成时会有提示，如果之前设置过默认允许或拒绝则不会再提示。注：如果设置了拒绝是无法录制生成视频)。\n\n生成的视频尺寸根据手机屏幕大小自动设置");				
				}
			}
		});
	}
	
	// Opens the camera only to list preview sizes and keeps those whose ratio to the screen is the
	// same on both axes, lies strictly between 1 and 4, and prints in at most three characters.
	// For example a 1080x1920 screen and a 1280x720 preview give 1.5 on both axes and the entry
	// "(720x1280)" with multiplier "1.5". The camera is released before the loop.
	@SuppressLint("DefaultLocale")
	private void readcarpar(){
		String preview_sp_html = "";
		String tmp_bs = "";
		// Needs the CAMERA permission, which both callers check or request first.
		Camera mm = Camera.open();
		String c_tmp_name = "";
		List<Camera.Size> myker = mm.getParameters().getSupportedPreviewSizes();		
		mm.release();
		for(int i = 0; i < myker.size(); i++){
			// Preview sizes are landscape, so screen width is compared with preview height and
			// screen height with preview width.
			double tmp_b = (float) c_pub_dm.widthPixels / (float) myker.get(i).height;
			if(tmp_b == (float) c_pub_dm.heightPixels / (float) myker.get(i).width && tmp_b > 1 && tmp_b < 4 && (tmp_b + "").length() <= 3){	
				if(tmp_b > 1 && tmp_b < 2){
					c_tmp_name = "大半个屏幕";					
				}else if(tmp_b == 2){
					c_tmp_name = "屏幕二分之一";
				}else if(tmp_b > 2 && tmp_b <3){
					c_tmp_name = "不到屏幕二分之一";					
				}else if(tmp_b == 3){
					c_tmp_name = "屏幕三分之一";	
				}else if(tmp_b > 3 && tmp_b < 4){
					c_tmp_name = "不到屏幕三分之一";
				}
				// Labels start with "," so the split below yields one entry per size after the
				// full-screen entry.
				preview_sp_html = preview_sp_html + "," + c_tmp_name + "(" + myker.get(i).height + "x" + myker.get(i).width + ")";
				tmp_bs = tmp_bs + ";" + tmp_b;	
			}
		}
		// The full-screen entry always comes first with multiplier 1, so both arrays stay
		// index-aligned.
		preview_sp_html = "屏幕完整大小(" + c_pub_dm.widthPixels + "x" + c_pub_dm.heightPixels + ")" + preview_sp_html;
		tmp_bs = "1" + tmp_bs;
		ccsl_choices = preview_sp_html.split(",");
		ccsl_choices_bs = tmp_bs.split(";"); 
	}
	
	// After recording stops, reads the recording length and builds the crop and encode command.
	// The crop keeps the WebView area, starting below the title bar and status bar. When a GIF
	// overlay is pending, output goes to the intermediate file, and execFFmpegBinary then runs the
	// overlay pass.
	private void lpffmpegmp4mp3(){
        int tmp_width = (int) ((float) c_web_width / c_cur_tmp_pic_b);
        int tmp_height = (int) ((float) c_web_height / c_cur_tmp_pic_b);
        // Vertical crop offset is title bar height plus status bar height plus one pixel.
        int tmp_statu = getResources().getDimensionPixelSize(R.dimen.photo_thum_48) + ((pubapplication)getApplication()).getStatusHeight(this) + 1;
        // Odd sizes are rounded up to even, for example 1079 becomes 1080, because yuv420 encoding
        // needs even dimensions.
        if(tmp_width % 2 != 0){
        	tmp_width = tmp_width + 1; 
        }
        if(tmp_height % 2 != 0){
        	tmp_height = tmp_height + 1; 
        }
        // Rounds the length to whole seconds: 30499 ms gives 30.999, cut to 30; 30500 ms gives 31.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(c_cur_vediopath + c_tmp_locvediofile);
            String time = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            i_sp_duration = (int)(Float.valueOf(time) / 1000 + 0.5);
        }catch (Exception e ) {
        	// An unreadable recording is deleted and reported through message 20, and encoding is
        	// skipped because the length stays 0.
        	File file_vdo = new File(c_cur_vediopath + c_tmp_locvediofile);
        	if(file_vdo.exists()) {
        		file_vdo.delete();	           
        	}            	
        	i_sp_duration = 0;
        	String tmp_msg = "视频生成失败，可能是没有权限或手机系统暂不支持";
        	// At ratio 2 the failure text suggests switching to full-screen size.
        	if(c_cur_tmp_pic_b == 2){
        		tmp_msg = "你把视频尺寸改成屏幕完整大小再去试试。";
        	}
			Message msg = new Message();
			msg.what = 20;
			Bundle data = new Bundle();
			data.putString("msg_a", tmp_msg);
			msg.setData(data);
			load_handler.sendMessage(msg);	            	
        }
        try {
        	mmr.release(); 
        } catch (Exception e) {
        }
        // With audio chosen, -ss 0 -t length sit before the audio input, so the audio is cut to
        // the recording length.
        if(i_sp_duration > 0){        	
        	String webmenu = "";
	        if(((pubapplication)getApplication()).c_cur_web_imgurl.length() > 0){
	        	webmenu = "-y -i " + c_cur_vediopath + c_tmp_locvediofile + " -ss 0 -t " + i_sp_duration + " -i " + ((pubapplication)getApplication()).c_cur_web_imgurl + " -vf crop="+tmp_width+":"+tmp_height+":0:"+tmp_statu+" -crf "+c_cur_tmp_r+" -r "+c_jt_z+c_jt_bv+" "+c_cur_vediopath+"";
	        }else{
	        	webmenu = "-y -i " + c_cur_vediopath + c_tmp_locvediofile + " -vf crop="+tmp_width+":"+tmp_height+":0:"+tmp_statu+" -crf "+c_cur_tmp_r+" -r "+c_jt_z+c_jt_bv+" "+c_cur_vediopath+"";
	        }        				    
	        if(c_tmp_gif_comp.length() > 0){
	        	webmenu = webmenu + c_tmp_gifvediofile;
	        }else{
	        	webmenu = webmenu + c_cur_locvediofile;
	        }
	        if(webmenu.length() > 0){
	        	// Stage 5 marks the recording path; on success the callback either posts message
	        	// 11 or starts the GIF pass.
	        	execFFmpegBinary(webmenu,c_cur_vediopath,c_cur_locvediofile,c_tmp_gifvediofile,5);
	        }
        }		
	}
	
	// Starts frame capture. The total frame count is frames per picture times pictures, for
	// example 150 × 4 = 600, and the frame size is the shrunken WebView size rounded to even.
	// Called from onPageStarted once the generation reload begins.
	private void readcreatepic(){
		c_jt_num = 0;
		c_jt_sumsum = c_jt_sumnum * c_jt_sumpagenum;
		jsq_timer = new Timer(true);	
        int tmp_ww = (int)((float) c_web_width / c_cur_tmp_pic_b);
        int tmp_hh = (int)((float) c_web_height / c_cur_tmp_pic_b); 
        if(tmp_ww % 2 != 0){
        	tmp_ww = tmp_ww + 1; 
        }
        if(tmp_hh % 2 != 0){
        	tmp_hh = tmp_hh + 1; 
        } 
	    pubforjt(tmp_ww,tmp_hh);
	}
	
	// Every 40 ms, which matches 25 frames per second, bumps the frame counter and starts a thread
	// that draws one frame. A progress message carries the percentage, for example frame 300 of
	// 600 shows 50%. The timer cancels itself and clears jsq_timer after the last frame.
	private void pubforjt(final int tmp_ww,final int tmp_hh){          
        TimerTask taskx = new	TimerTask() {  
			@Override  
			public void run() { 
				// The counter is read and written only on the timer thread; each worker thread
				// gets its own copy as tmp_num.
				c_jt_num = c_jt_num + 1;
				createpic_Thread(c_jt_num,tmp_ww,tmp_hh);
				Message msg = new Message();
				msg.what = 30;
				Bundle data = new Bundle();
				int tmp_ys = c_jt_num * 100/c_jt_sumsum;
				data.putString("msg_a", "正在初始化视频("+tmp_ys+"%)，请不要关闭窗体，请稍等...");
				msg.setData(data);
				load_handler.sendMessage(msg);
				if(c_jt_num >= c_jt_sumsum){
					jsq_timer.cancel();
					jsq_timer.purge();
					jsq_timer=null;
				}
			}  
        };             
        jsq_timer.schedule(taskx, 0, 40);	
    }
    
	// Encodes the captured frames into a video at c_jt_z frames per second. The length is seconds
	// per picture times pictures, and the extra seconds are not included here. Audio, if chosen,
	// is cut to that length, and stage 1 makes the callback delete the frames afterwards.
	@SuppressLint("SdCardPath")
	private void readffmpegcmd(){
        i_sp_duration = c_jt_jg * c_jt_sumpagenum;
        String webmenu = "";
        if(((pubapplication)getApplication()).c_cur_web_imgurl.length() > 0){
        	// img%d.jpg reads the numbered frames in order, matching the names createpic_Thread
        	// writes starting at 1.
        	webmenu = "-y -i " + SD_CARD_PICPATH + c_cur_h5picname + "img%d.jpg -ss 0 -t " + i_sp_duration + " -i " + ((pubapplication)getApplication()).c_cur_web_imgurl + " -crf "+c_cur_tmp_r+" -r "+c_jt_z+" "+c_cur_vediopath+"";
        }else{
        	webmenu = "-y -i " + SD_CARD_PICPATH + c_cur_h5picname + "img%d.jpg -crf "+c_cur_tmp_r+" -r "+c_jt_z+" "+c_cur_vediopath+"";
        }
        // With a GIF overlay the first pass writes the intermediate file, and the overlay pass
        // writes the final one.
        if(c_tmp_gif_comp.length() > 0){
        	webmenu = webmenu + c_tmp_gifvediofile;
        }else{
        	webmenu = webmenu + c_cur_locvediofile;
        }
        if(webmenu.length() > 0){
        	execFFmpegBinary(webmenu,c_cur_vediopath,c_cur_locvediofile,c_tmp_gifvediofile,1);
        }		
	}
	
	// Restores the full-size WebView and reloads the page with the unscaled snapshot taken in
	// readpictovdo, then clears the snapshot so a later back press does not reload again.
	@SuppressLint("DefaultLocale")
	private void hfwebset(){
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		// Layout returns to MATCH_PARENT in both directions, undoing the shrink used for frame
		// capture.
		mWebmainView.setLayoutParams(params); 	
		String tmp_s_w = c_tmp_s_w;
		String tmp_s_h = c_tmp_s_h;
		String tmp_s_l = c_tmp_s_l;
		String tmp_s_t = c_tmp_s_t;
		String tmp_s_gif = c_tmp_s_gif;
		readopenweb(c_tmp_web_set_ydsd,c_tmp_web_set_kssj,c_tmp_web_set_jgsj,tmp_s_gif,tmp_s_w,tmp_s_h,tmp_s_l,tmp_s_t,edt_frameh5dhset_title.getText().toString());
		c_tmp_s_w = "";
		c_tmp_s_h = "";
		c_tmp_s_l = "";
		c_tmp_s_t = "";
		c_tmp_s_gif = "";
	}
	
	// ---- 截到的图进行处理
	private void createpic_Thread(final int tmp_num,final int tmp_ww,final int tmp_hh){
		// Each frame gets its own thread that draws the WebView into a bitmap of the given size
		// and saves it as JPEG number tmp_num. The thread holding the last number posts message 31
		// to start encoding.
		t_cur_thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Prepares a Looper for this thread; it is quit again before the thread ends.
				Looper.prepare();	
				try {					
					// JPEG quality is 100 for the "高清" setting (crf "2") and 80 otherwise.
					int e = 80;
					if(c_cur_tmp_r.equalsIgnoreCase("2")){
						e = 100;
					}
		            Bitmap tmp_bitmap = Bitmap.createBitmap(tmp_ww, tmp_hh, Bitmap.Config.ARGB_8888); 
					Canvas canvas = new Canvas(tmp_bitmap); 
					// Draws the current WebView contents; with the view shrunk by the ratio, the
					// whole page fits the bitmap.
					mWebmainView.draw(canvas); 	 
					boolean iss = ((pubapplication) getApplication()).Bitmaptofile(tmp_bitmap, SD_CARD_PICPATH + c_cur_h5picname + "img" + tmp_num + ".jpg", e);
					if(!iss){
						((pubapplication) getApplication()).Bitmaptofile(c_tmp_mr_bitmap, SD_CARD_PICPATH + c_cur_h5picname + "img" + tmp_num + ".jpg", e);
					}
					if(tmp_bitmap != null && !tmp_bitmap.isRecycled()){
						tmp_bitmap.recycle();
						System.gc();
					}
    			}catch (Exception e) {
				}
				// Triggered by frame number, not by completion order, so earlier frames may still
				// be writing when encoding is requested.
				if(tmp_num >= c_jt_sumsum){
					@SuppressWarnings("unused")
					Message message = new Message();	
					Message msg = new Message();
					msg.what = 31;
					load_handler.sendMessage(msg);

				}					
				Looper.myLooper().quit();
				Looper.loop();
			}
		});	
		t_cur_thread.start();  
	}
	    
	// Ticks once a second starting at 0. With c_jt_curpagenum starting at 1, the check passes on
	// the tick at tmp_summs seconds, for example at 30 s for a 30 s video. It then posts message
	// 32 to stop recording and cancels the timer.
	private void pubforlp(final int tmp_summs){  
        TimerTask taskk = new	TimerTask() {  
			@Override  
			public void run() {  
				if(tmp_summs < c_jt_curpagenum){
					@SuppressWarnings("unused")
					Message message = new Message();	
					Message msg = new Message();
					msg.what = 32;
					load_handler.sendMessage(msg);
					jsq_timer.cancel();
					jsq_timer.purge();
					jsq_timer=null;					
				}
				// Still increments on the final tick; the value is reset to 1 before the next
				// recording.
				c_jt_curpagenum = c_jt_curpagenum + 1;
			}  
        };             
        jsq_timer.schedule(taskk, 0, 1000);	
    }

    // Steps the progress bar from 1 to 100, one step every x ms, so the bar fills in 100 × x ms.
    // Example: x = 300 fills it in 30 s. It posts on a Handler created on the calling thread,
    // which is the main thread here.
    private void pubforlptime(final int x){
    	new Handler().postDelayed(new Runnable() {
    		public void run() {
    			pb_h5dhwebmain_lpbar.setProgress((int) c_tmp_num);
    			txt_h5dhwebmain_lppfb.setText(c_tmp_num + "%");	
    			c_tmp_num++;
    			// Stops after showing 100 percent; c_tmp_num ends at 101.
    			if(c_tmp_num <= 100){
    				pubforlptime(x);
    			}
    		}
    	}, x);
    }
    
    // Ends a timed recording. A successful stop closes the service and shows the encoding dialog,
    // and the recorder's onSuccess then runs lpffmpegmp4mp3. A failed stop resets the service flag
    // and reports through message 20. Either way the GIF view and menu come back.
    private void pubforlpend(){
    	// Returns false when the recorder could not be stopped cleanly, which is treated as a
    	// failed recording.
    	if(MediaProjectionHelper.getInstance().stopMediaRecorder()){
    		MediaProjectionHelper.getInstance().stopService(this);
    		if(progressDialog == null){
    			progressDialog = new ProgressDialog(this);	
    		}
			progressDialog.setMessage("正在生成视频，请不要关闭窗体或锁屏，请稍等...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
    	}else{
			// Lets the next picture selection start the projection service again.
			c_tmp_is_start = true;
			MediaProjectionHelper.getInstance().stopService(this);
			progressDialog.setCanceledOnTouchOutside(true);
			progressDialog.dismiss();
			String error_msg = "视频生成失败。";
			// The failure hint on API level 35 and above includes the menu steps to retry; on
			// older levels it only asks to choose the whole screen.
			if(Build.VERSION.SDK_INT >= 35){
				error_msg =  error_msg + "可能是没有屏幕权限原因，您可以重新再试一下（步骤：下面导航更多 -> 自助生成视频 -> 在弹出录制窗体时的“应用范围”选择“整个屏幕” -> 立即生成）";
			}else{
				error_msg = error_msg +  "您可以在弹出录制窗体时的“应用范围”选择“整个屏幕”，再试试。";
			}
			Message msg = new Message();
			msg.what = 20;
			Bundle data = new Bundle();
			data.putString("msg_a", error_msg);
			msg.setData(data);
			load_handler.sendMessage(msg);
    	}
		// The GIF view hidden for recording is shown again for editing.
		if(c_tmp_gif_xh > -1){
			singleList.get(c_tmp_gif_xh).setVisibility(View.VISIBLE);	
		}
		lay_h5dhwebmain_dhcd.setVisibility(View.VISIBLE);
		flay_h5dhwebmain_load.setBackgroundResource(R.drawable.btm_tmbj);
		flay_h5dhwebmain_load.setVisibility(View.GONE);
		lay_h5dhwebmain_lpProBar.setVisibility(View.GONE);
		txt_h5dhwebmain_lphint.setText("制作完成(正在生成视频)：");
    }
	
	// Releases the player before a new one is created. isPlaying throws IllegalStateException on a
	// released player, for example after the completion listener released it, and then the player
	// is released again and cleared.
	private void readcurmp3play(){
		if(mediaPlayer_mp3 != null){
			boolean isPlaying = false;
			try {
				isPlaying = mediaPlayer_mp3.isPlaying();
			} catch (IllegalStateException e) {
				mediaPlayer_mp3.release();
			    mediaPlayer_mp3 = null; // 设置为null 
			}
			if(isPlaying){
				mediaPlayer_mp3.stop();
				mediaPlayer_mp3.release();
			    mediaPlayer_mp3 = null; // 设置为null 
			}
		}
	}
			   
	// Stops playback but keeps the player; a released player only makes isPlaying throw, which is
	// ignored.
	private void readcurmp3shop(){ 
		if(mediaPlayer_mp3 != null){
			boolean isPlaying = false;
			try {
				isPlaying = mediaPlayer_mp3.isPlaying();
			} catch (IllegalStateException e) {		
			}
			if(isPlaying){
				mediaPlayer_mp3.stop();
			}
		}
	}
    
    private void readreloadclean(int tmp_int){
    	c_tmp_web_set_ydsd = "2";
		new Handler().postDelayed(new Runnable() {  
			public void run() {
				b_cur_thread = false;
				flay_h5dhwebmain_load.setVisibility(View.GONE);
			}
		}, 500);
		delloctmppic();  	
    }
    
	// Runs one FFmpeg command asynchronously. tmp_num names the stage: 1 is frame encoding, 5 is
	// recording crop, 3 is the GIF overlay. Success of 1 or 5 either chains stage 3 or posts
	// message 11, and success of 3 posts 11. The progress dialog stays open across a chained
	// overlay pass and closes after the last pass, whether it succeeded or failed.
	private void execFFmpegBinary(final String command,final String tmp_path,final String locfile_a,final String locfile_b,final int tmp_num) {
		c_tmp_num = 1;
		// Stage 1 shows the merging text, every other stage the generating text.
		if(tmp_num != 1){
			progressDialog.setMessage("正在生成视频，请不要关闭窗体，请稍等...");		
		}else{
			progressDialog.setMessage("正在合成视频，请不要关闭窗体，请稍等...");			
		}
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		FFmpegKit.executeAsync(command, new FFmpegSessionCompleteCallback() {
			@Override
			public void apply(FFmpegSession session) {
				// CALLED WHEN SESSION IS EXECUTED
				if (ReturnCode.isSuccess(session.getReturnCode())) {
					// SUCCESS
					if (tmp_num == 1 || tmp_num== 5) {
						// Frames are deleted only after the frame-encoding pass, when they are no
						// longer needed.
						if(tmp_num == 1){
							delloctmppic();
						}
						if(c_tmp_gif_comp.length() > 0){
							// ---- 合成GIF动态图片
							String webmenu = "-y -i " + tmp_path + locfile_b + c_tmp_gif_comp + " " + tmp_path + c_cur_locvediofile;
							// The overlay pass reads the intermediate file and writes the final
							// file; empty file arguments are fine because it never chains further.
							if(webmenu.length() > 0){
								execFFmpegBinary(webmenu,tmp_path,"","",3);
							}
						}else{
							// Message 11 opens the player screen with the final file.
							Message msg = new Message();
							msg.what = 11;
							load_handler.sendMessage(msg);							
						}
					}else if (tmp_num == 3) {
						Message msg = new Message();
						msg.what = 11;
						load_handler.sendMessage(msg);			
					}
				} else {
					((pubapplication)getApplication()).showpubToast("视频定制失败！");
				}
				// On failure the same rule applies, so a failed first pass with a GIF pending
				// leaves the dialog for the user to dismiss.
				if (tmp_num == 1 || tmp_num== 5) {
					if(c_tmp_gif_comp.length() == 0){
		    			progressDialog.setCanceledOnTouchOutside(true);
		    			progressDialog.dismiss();						
					}
	   		 	}else if (tmp_num== 3) {
	    			progressDialog.setCanceledOnTouchOutside(true);
	    			progressDialog.dismiss();
		   		}
			}
		},
		new LogCallback() { 
			@Override 
			public void apply(Log log) { 
				// FFmpeg progress lines carry "time=HH:MM:SS.ss"; other log lines are ignored.
				if(log.getMessage().contains("time=")){
					String[] tmp_sppasstime_a = log.getMessage().split("time=")[1].split(":");
					String sspass_second = tmp_sppasstime_a[2].split(" ")[0];
					// Example: "time=00:01:05.32 bitrate=..." splits into 00, 01 and "05.32",
					// giving 0 + 60 + 5.32, which is cut to 65 seconds.
					int sppasstime = (int) (Integer.parseInt(tmp_sppasstime_a[0]) * 60 * 60 + Integer.parseInt(tmp_sppasstime_a[1]) * 60 + Float.valueOf(sspass_second));
					Message msg = new Message();
					msg.what = 30;
					Bundle data = new Bundle();
					data.putString("msg_a", "正在生成视频(总长" + i_sp_duration + "秒,正在处理第" + sppasstime + "秒)，请不要关闭窗体，请稍等...");
					msg.setData(data);
					load_handler.sendMessage(msg);					
				}
			}
		}, 
		new StatisticsCallback() { 
			@Override 
			public void apply(Statistics statics) { 
			} 
		});
	}
	
	// Downloads the template as UTF-8 text; the "http_error_400" marker and any exception both
	// become an empty string, which onInit treats as a failed load.
	private String readwebdhshowdata(){
		String readwebdata = "";
		try {
			String tmp_content = pubfunc.getContent(c_afferent_mburl,"utf-8",6);			
			if(tmp_content.equalsIgnoreCase("http_error_400")){
				return "";
			}			
			readwebdata = tmp_content;
		} catch (Exception e) {
		}
		return readwebdata;
	}
	
	// Full-size layout parameters created in onInit and shared by every overlay view.
	RelativeLayout.LayoutParams m_lp;
	// Inflates a movable overlay view, tags it with tmp_lx and adds it to singleList. Types 2 and
	// 3 get a zoom handle, no rotation and a red frame. Deleting through the view's control hides
	// it instead of removing it, and for type 2 it also clears c_cur_gif_pic so another GIF may be
	// added.
	private View addSingleView(Bitmap r_bitmap,final int tmp_lx){
		View singleLayout = View.inflate(H5dhwebmain.this, R.layout.singletouchview, null);
		singleLayout.setLayoutParams(m_lp);
		final SingleTouchView ivSingle = (SingleTouchView) singleLayout.findViewById(R.id.SingleTouchView_a);
		if(r_bitmap != null){
			ivSingle.setImageBitamp(r_bitmap);
		}
		ivSingle.setPicType(tmp_lx);
		// Type 2 is the GIF overlay that readpictovdo turns into an FFmpeg overlay.
		if(tmp_lx == 2 || tmp_lx == 3){
			ivSingle.setControlDrawable(ContextCompat.getDrawable(this, R.drawable.st_zoom_icon), 0);
			ivSingle.setImageDegree(0, false, true);
			ivSingle.setFrameColor(Color.RED);
		}
		// Hidden views stay in the list; readpictovdo only uses visible ones.
		singleList.add(ivSingle);
		ivSingle.setOnMeasure(c_pub_dm.widthPixels / 2, c_pub_dm.heightPixels / 4);
		ivSingle.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				if(!ivSingle.isEditable())
					ivSingle.setEditable(true);
			}
		});
		ivSingle.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View arg0) {
				return false;
			}
		});
		
		// Callback type 1 is delete; other types are ignored.
		ivSingle.setOnViewClick(new SingleTouchView.onViewClick() {
			
			@Override
			public void onClick(float x, float y, int type) {
				switch (type) {
				case 1:
					// 删除
					new AlertDialog.Builder(H5dhwebmain.this)
						.setTitle("删除装饰")
						.setMessage("是否确认要删除该动画装饰？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {	
								// Visibility GONE is how deletion is recorded, so code that walks
								// singleList must check visibility.
								ivSingle.setVisibility(View.GONE);
								if(tmp_lx == 2){
									c_cur_gif_pic = "";
								}
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {}
						})
						.create().show();
					break;
				}
			}
		});
		return singleLayout;
	}
    
	// Makes a local copy of the chosen audio and starts playing it. Remote http or https audio is
	// downloaded under its MD5 name plus the original extension; local audio is copied to
	// tmp_mp3name. On success c_cur_web_imgurl is rewritten to the local path, which both FFmpeg
	// commands use as the audio input. A failed download clears the choice and stops.
	private void readopenmp3(){
		if(((pubapplication)getApplication()).c_cur_web_imgurl.length() > 0){
			String tmp_v_pathmp3 = ((pubapplication)getApplication()).c_cur_web_imgurl.toLowerCase();  
			boolean copy_state = false;
			if(tmp_v_pathmp3.substring(0, 7).equalsIgnoreCase("http://") || ((pubapplication)getApplication()).c_cur_web_imgurl.toLowerCase().substring(0, 8).equalsIgnoreCase("https://")){
				// The hashed name keeps different URLs apart, and the extension comes from the
				// last "." in the URL.
				String tmp_file_name = MD5.getMD5(((pubapplication)getApplication()).c_cur_web_imgurl) + ((pubapplication)getApplication()).c_cur_web_imgurl.substring(((pubapplication)getApplication()).c_cur_web_imgurl.lastIndexOf("."));
				try{
					((pubapplication)getApplication()).getFileURI(((pubapplication)getApplication()).c_cur_web_imgurl,c_cur_vediopath,tmp_file_name);
					tmp_mp3name = tmp_file_name;
					copy_state = true;					
				}catch(Exception e){
					((pubapplication)getApplication()).c_cur_web_imgurl = "";
		    		((pubapplication)getApplication()).showpubDialog(this, "提示", "对不起，音乐选择失败，请稍后再试试。");
		    		return;
				}		
			}
			// Shows the part after the last "/" as the audio name.
			txt_frameh5dhset_mp3_hint.setText(((pubapplication)getApplication()).c_cur_web_imgurl.substring(((pubapplication)getApplication()).c_cur_web_imgurl.lastIndexOf("/") + 1));
			// A successful download already counts as copied, so the copy step runs only for local
			// files.
			if(!copy_state){
				copy_state = ((pubapplication)getApplication()).copyFile(((pubapplication)getApplication()).c_cur_web_imgurl, c_cur_vediopath + tmp_mp3name);
			}
			if(copy_state){
				((pubapplication)getApplication()).c_cur_web_imgurl = c_cur_vediopath + tmp_mp3name;
				//---- 播放音频
				readcurmp3play();
				// Any previous player is stopped and released first, so at most one preview plays.
				mediaPlayer_mp3 = new MediaPlayer();
				try {
					mediaPlayer_mp3.setDataSource(c_cur_vediopath + tmp_mp3name);
				}catch(Exception e){
				}
				// The player releases itself at the end, after which isPlaying throws; both stop
				// helpers catch that.
				mediaPlayer_mp3.setOnCompletionListener(new OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer player) {
						player.release();
					}
				});
				try{
					mediaPlayer_mp3.prepare();
					mediaPlayer_mp3.start();
				}catch(IllegalStateException e){          
				}catch(IOException e){   
				}
			}
		}				
	}
   
	// 显示或隐藏加载提示
    private void closeloadshowpar(boolean tmp_checked){
		if(tmp_checked){
			loadshowFramelayout.setVisibility(View.VISIBLE);		
		}else{
			loadshowFramelayout.setVisibility(View.GONE);
		}
    }
    
    // Deletes the raw recording and the GIF intermediate. Flag 0, used on destroy, also deletes
    // the local audio copy; flag 1 keeps it for the next run.
    private void delloctmpvdo(int tmp_flag){
    	File file_vdo = new File(c_cur_vediopath + c_tmp_locvediofile);
	   	if(file_vdo.exists()){
			file_vdo.delete();
	    }
	   	File file_gif = new File(c_cur_vediopath + c_tmp_gifvediofile);
	   	if(file_gif.exists()){
			file_gif.delete();
	    }
     	if(tmp_flag == 0){	//	用于退出时删除临时资料
    		File file_mp3 = new File(c_cur_vediopath + tmp_mp3name);
    		if(file_mp3.exists()){
    			file_mp3.delete();
    		}
     	}
    }
    
    private void delloctmppic(){
   		// Deletes frames 1 to pictures × frames per picture, the range a capture run writes.
   		for (int i = 1; i <= (c_jt_sumpagenum * c_jt_sumnum); i++) {	//	删除临时图片
   			File file = new File(SD_CARD_PICPATH + c_cur_h5picname + "img" + i + ".jpg");
    		if(file.exists()){
    			file.delete();
    		}	
    	}
		// In slot-list mode, picture files under the h5tmp_dzxsp prefix in the temporary picture
		// folder are also deleted.
		if(c_cur_pic_fs == 2){
			String[] arr_ptxt = c_afferent_arrpic.split(",");
			for (int i = 0; i < arr_ptxt.length; i++) {
				if(arr_ptxt[i].length() > 0 && arr_ptxt[i].indexOf(SD_CARD_PICPATH + "h5tmp_dzxsp") >= 0){
		   			File file = new File(arr_ptxt[i]);
		    		if(file.exists()){
		    			file.delete();
		    		}	
				}
			}		
		}
    }
    
	// Back finishes the activity; every key returns false, so none is consumed here.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  
	{
		if (keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return false;
	}	
	
	// A grant under code A records the permission, reads preview sizes and opens the settings
	// panel; code B continues into generation. A denial shows the app's permission dialog, which
	// finishes the activity when its callback reports true.
	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == CAMERA_REQUEST_CODE_A) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				((pubapplication)getApplication()).addsdquanxian(1);
				readcarpar();
				h5dhsetFramelayout.setVisibility(View.VISIBLE);
			} else {
				((pubapplication) getApplication()).showQXJJDialog(this,0,false, new pubapplication.QXCallback(){
		    		@Override
		    		public void onResponse(Boolean flag) {
		    			if(flag){
		    				finish();
		    			}
		    		}
				});
			}
		} else if (requestCode == CAMERA_REQUEST_CODE_B) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				((pubapplication)getApplication()).addsdquanxian(1);
				readpictovdo();
		    } else {
				((pubapplication) getApplication()).showQXJJDialog(this,0,false, new pubapplication.QXCallback(){
		    		@Override
		    		public void onResponse(Boolean flag) {
		    			if(flag){
		    				finish();
		    			}
		    		}
				});
			}
		}
	}
	
	// The WebView resumes its timers and scripts with the activity.
	@Override
    protected void onResume() {
		super.onResume();
		mWebmainView.onResume();
		MobclickAgent.onResume(this);	
	}
	
	// Preview music is stopped before the activity leaves the foreground.
	@Override
	protected void onPause() {
		//---- 关闭音频
		readcurmp3shop();
		super.onPause();
		mWebmainView.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
        super.onStop();
	}
	
	// Blanks the page, deletes all temporary files including the audio copy, stops the projection
	// service and the timer, and drops pending handler messages so no late message reaches a
	// destroyed activity.
	@Override
	protected void onDestroy() {		
		mWebmainView.loadUrl("about:blank");
		mWebmainView.getSettings().setDomStorageEnabled(false);
		mWebmainView.getSettings().setGeolocationEnabled(false);
		delloctmpvdo(0);
		delloctmppic();
		MediaProjectionHelper.getInstance().stopService(this);
		// Copied to a local first because the timer's own task may set jsq_timer to null at the
		// same time.
		Timer tmp_timer = jsq_timer;
		if(tmp_timer != null){
			tmp_timer.cancel();
		}
		load_handler.removeCallbacksAndMessages(null);
		//---- 关闭音频
		readcurmp3shop();
		super.onDestroy();
	}
	
	// Created during construction on the main thread, so every case runs on the UI thread even
	// when posted from timers, workers or FFmpeg callbacks.
	@SuppressLint("HandlerLeak")
	private Handler load_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
	            case 1:
	        		closeloadshowpar(false);
	            	break;
	            // Success: temporary video files are removed, and the player screen gets the final
	            // file, task id, title, price and paid flag. A RESULT_OK from it regenerates the
	            // output names.
	            case 11:
	        		delloctmpvdo(1);
	        		Intent intent = new Intent(H5dhwebmain.this, UserVedioPlay.class);
	        		Bundle bundle = new Bundle();
	        		bundle.putString("c_go_sppath", c_cur_vediopath);   
	        		bundle.putString("c_go_spfile", c_cur_locvediofile); 		
	        		bundle.putString("c_go_sptype", "1");	
	        		bundle.putString("c_in_cjid", c_afferent_xspid); 		// 视频创建的id
	        		bundle.putString("c_in_type", "4"); 	 				// 视频类型
	        		bundle.putString("c_in_title", c_afferent_title); 		// 视频名称
	        		bundle.putString("c_in_price", c_afferent_price); 		// 价格
	        		if(c_afferent_payflag == 1){
	        			bundle.putBoolean("c_in_flag", true);				// 是否支付
	        		}else{
	        			bundle.putBoolean("c_in_flag", false);				// 是否支付
	        		}
	        		bundle.putInt("c_in_fs", 3);							// 视频处理方式
	        		intent.putExtras(bundle);    
	        		startActivityForResult(intent,RETURN_SAVR_VEDIO);
	            	break;
	            // Failure: restores the menu and loading layer and shows the given text, or a
	            // default when it is empty.
	            case 20:
	        		delloctmpvdo(1);
	        		lay_h5dhwebmain_dhcd.setVisibility(View.VISIBLE);
					flay_h5dhwebmain_load.setBackgroundColor(getResources().getColor(R.color.white_n));
		        	flay_h5dhwebmain_load.setVisibility(View.GONE);
					lay_h5dhwebmain_lpProBar.setVisibility(View.GONE);
					txt_h5dhwebmain_lphint.setText("制作完成(正在生成视频)：");					
	        		String tmp_msg = msg.getData().getString("msg_a");
	        		if(tmp_msg.length() == 0){
	        			tmp_msg = "对不起，不能进行录制(可能你的手机不支持录制功能)!";
	        		}        		
        			((pubapplication)getApplication()).showpubDialog(H5dhwebmain.this, "提示", tmp_msg);
	            	break;
	            // Progress text only, used by frame capture and FFmpeg logs; no layout changes.
	            case 30:
	        		String tmp_lcmsg = msg.getData().getString("msg_a");
	        		if (progressDialog != null) {
	        			progressDialog.setMessage(tmp_lcmsg);
	        		}
	            	break;
	            // All frames are written: the page returns to full size, then the frames are
	            // encoded.
	            case 31:
	            	// 恢复网页设置
	            	hfwebset();
	            	b_cur_thread = false;	//释放线程
	            	// ---- 前台合成
	                readffmpegcmd();
					// 关闭提示框
					flay_h5dhwebmain_load.setVisibility(View.GONE);
	            	break;
	            // Recording time is up.
	            case 32:
	            	pubforlpend();
	            	break;
	            // Shows an arbitrary message in a dialog.
	            case 100:
	        		String tmp_msgbox = msg.getData().getString("msg_a");
	        		((pubapplication)getApplication()).showpubDialog(H5dhwebmain.this, "提示", tmp_msgbox);
	            	break;	            	
            } 
        }
    };
    
	// Routes results by request code; -1 is RESULT_OK. The editors and pickers return their data
	// through the tmp_create_qjmbzs preferences rather than the Intent, except the image picker.
	@SuppressLint("InlinedApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		   
	   switch (requestCode) {	      
	   		case RETURN_SAVR_VEDIO:	
	   			// A saved video gets fresh output names so the next run cannot overwrite it.
	   			if(resultCode == -1){
	   				finallocfile();
	   			}
	   		break;
	   		case RETURN_EDIT_PIC:
	   			// Reloads the edited pictures, captions and extra list, keeps the on-page geometry
	   			// from the title, and rebuilds the page; the label is refreshed after readopenweb
	   			// recounts pages.
	   			if (resultCode == -1) {
	   				SharedPreferences return_order = getSharedPreferences("tmp_create_qjmbzs", 0);		
	   				c_afferent_arrpic = return_order.getString("qjzs_pic", "");
	   				c_afferent_arrtxt = return_order.getString("qjzs_w", "");
	   				c_afferent_arrcss = return_order.getString("qjzs_h", "");
	   				readwebtitleset();
	   				readopenweb(c_tmp_web_set_ydsd,c_tmp_web_set_kssj,c_tmp_web_set_jgsj,c_tmp_web_set_gif,c_tmp_web_set_width,c_tmp_web_set_height,c_tmp_web_set_left,c_tmp_web_set_top,edt_frameh5dhset_title.getText().toString());
	    			edt_frameh5dhset_ms.setText(c_jt_jg + "秒　视频总长：" + (c_jt_sumpagenum * c_jt_jg + c_jt_ycms) + "秒");

				}
	   			break;
	   		// Only a remote GIF is accepted; it is fetched to a local URI and appended to the GIF
	   		// list with zero size and position, then the page is rebuilt.
	   		case RETURN_CODE_MBQJ:
				if (resultCode == -1) {
					SharedPreferences return_order = getSharedPreferences("tmp_create_qjmbzs", 0);		
					String tmp_pic = return_order.getString("qjzs_pic", null);
	    			c_cur_gif_webpic = "";
	    			if(tmp_pic.toLowerCase().substring(0, 7).equalsIgnoreCase("http://") || tmp_pic.toLowerCase().substring(0, 8).equalsIgnoreCase("https://")){
	    				try{
	    					c_cur_gif_webpic = ((pubapplication)getApplication()).getImageURI(tmp_pic,"");
	    				}catch (Exception e) {
	    					c_cur_gif_webpic = "";
	    					((pubapplication) getApplication()).showpubDialog(this,"提示","引用GIF动画图片失败。" + e.getMessage().toString());
	    				}			
	    			}
	    			if(c_cur_gif_webpic.length() > 0){
	    	   				readwebtitleset();
	    	   				// Joins the new entry into the existing array, for example "[{a}]"
	    	   				// plus "[{b}]" becomes "[{a},{b}]".
	    	   				c_tmp_web_set_gif = c_tmp_web_set_gif + "[{\"url\":\"" + c_cur_gif_webpic + "\",\"w\":"+0+",\"h\":"+0+",\"t\":"+0+",\"l\":"+0+"}]";
	    	   				c_tmp_web_set_gif = c_tmp_web_set_gif.replace("][", ",");
    	   					readopenweb(c_tmp_web_set_ydsd,c_tmp_web_set_kssj,c_tmp_web_set_jgsj,c_tmp_web_set_gif,c_tmp_web_set_width,c_tmp_web_set_height,c_tmp_web_set_left,c_tmp_web_set_top,edt_frameh5dhset_title.getText().toString());
	    			}
				}
	   			break;
	   		// Any audio source (lists or local file) ends in readopenmp3, which reads the shared
	   		// c_cur_web_imgurl.
	   		case RETURN_CODE_MP3:
				if (resultCode == -1) {	 					
					readopenmp3();
				}
	   			break;
	   		// Repeats the recording setup of readpictovdo: hide the menu, show the progress bar,
	   		// reset the second counter, stop music and reload the page for onPageStarted to start
	   		// the timers.
	   		case RECORD_REQUEST_CODE:
			    if (resultCode == -1) {	
					lay_h5dhwebmain_dhcd.setVisibility(View.GONE);
					flay_h5dhwebmain_load.setBackgroundColor(Color.TRANSPARENT);
					flay_h5dhwebmain_load.setVisibility(View.VISIBLE);
					lay_h5dhwebmain_lpProBar.setVisibility(View.VISIBLE);
					txt_h5dhwebmain_lphint.setText("正在制作(不要操作手机)：");
					b_cur_iscrepic = true;
					c_jt_curpagenum = 1;
					readcurmp3shop();
					readwebtitleset();
					readopenweb(c_tmp_web_set_ydsd,c_tmp_web_set_kssj,c_tmp_web_set_jgsj,c_tmp_web_set_gif,c_tmp_web_set_width,c_tmp_web_set_height,c_tmp_web_set_left,c_tmp_web_set_top,edt_frameh5dhset_title.getText().toString());
				}
	   			break;
	   		// Builds the arrays from the picked images, with a full-width space as each caption so
	   		// the caption list stays index-aligned. For example two images give "a.jpg,b.jpg" and
	   		// two "§"-separated spaces.
	   		case REQUEST_CODE_MORE_PIC:
	   			if (resultCode == -1) {
	                ArrayList<String> images = data.getStringArrayListExtra("select_result");
					if(images.size() > 0){
						String list_pic_url = "";
						String list_txt_text = "";
						String list_css_css = "";
						for (int i = 0; i < images.size(); i++) {
		                	if(list_pic_url.length() == 0){
		                		list_pic_url = (String) images.get(i);
		                		list_txt_text = "　";
		                		list_css_css = "　";
		                	}else{
		                		list_pic_url = list_pic_url + "," + (String) images.get(i);
		                		list_txt_text = list_txt_text + "§" + "　";
		                		list_css_css = list_css_css + "§" + "　";
		                	}
		                }
						c_afferent_arrpic = list_pic_url;
						c_afferent_arrtxt = list_txt_text;
						c_afferent_arrcss = list_css_css;
						// The first page uses the template's own settings script verbatim instead
						// of readopenweb, and fills slots with the same rules.
						if (c_afferent_mbjsset.length() > 0) {
							String app_js_set = "<script type=\"text/javascript\">" + c_afferent_mbjsset + ";</script>";
							String tmp_newweb = c_tmp_web_dhcode.replace("<div id=app_js_set></div>", app_js_set);
							if(c_cur_pic_fs == 0){
								readarrpic();
								tmp_newweb = tmp_newweb.replace("<div id=app_list_pic_all></div>", c_tmp_web_arrpic);
							}else{
								String[] tmp_arrpic_list = (c_cur_tmp_ptstxt + "@").split("@");
								String[] arr_pic = (c_afferent_arrpic + ",").split(",");
								String[] arr_ptxt = (c_afferent_arrtxt + "§").split("§");
								for (int i = 0; i < tmp_arrpic_list.length; i++) {
									if (tmp_arrpic_list[i].length() > 0 && i < arr_pic.length) {
										if (tmp_arrpic_list[i].indexOf("pic_") >= 0) {
											tmp_newweb = tmp_newweb.replace("<div id=app_list_pic_" + (i + 1) + "></div>", arr_pic[i]);
										}
										if (tmp_arrpic_list[i].indexOf("txt_") >= 0) {
											tmp_newweb = tmp_newweb.replace("<div id=app_list_txt_" + (i + 1) + "></div>", arr_ptxt[i]);
										}
									}
								}
								// 清理过程中多余的数据
								if(tmp_arrpic_list.length > arr_ptxt.length){
									for (int i = arr_ptxt.length; i < tmp_arrpic_list.length; i++) {
										tmp_newweb = tmp_newweb.replace("<div id=app_list_txt_" + (i + 1) + "></div>", "");
									}
								}
							}
							mWebmainView.loadDataWithBaseURL("file:///android_asset/",tmp_newweb,"text/html; charset=UTF-8",null, null);  							
						}
						// The template's default audio is loaded right after the first selection.
						if(c_afferent_mbmp3.length() > 0){
		   					((pubapplication)getApplication()).c_cur_web_imgurl = c_afferent_mbmp3;
							readopenmp3();
						}
	                }				
				}	
				// Runs on the first picker result, even a cancelled one, and starts the foreground
				// projection service whose consent result comes back under 10086.
				if(c_tmp_is_start){
					c_tmp_is_start = false;
					MediaProjectionHelper.getInstance().startService(this);					
				}
				break;
	   		// On OK the consent data creates the virtual display for recording; otherwise the
	   		// service stops and the activity closes, since it cannot record.
	   		case 10086:
	   			if (resultCode == -1) {
	   				MediaProjectionHelper.getInstance().createVirtualDisplay(requestCode, resultCode, data, false, true);
				}else{
	   				MediaProjectionHelper.getInstance().stopService(this);
	   				((pubapplication) getApplication()).showpubToast("对不起，没有录屏权限，无法生成该视频！");
	   				this.finish();
			    }
			break;
	   }		   
	   // Called after the switch for every request code, including those handled above.
	   super.onActivityResult(requestCode, resultCode, data);
	}
}
