package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.VideoView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import com.ixvevio.zppt.tools.AudioRecoderUtils;
import com.ixvevio.zppt.tools.PopupWindowFactory;
import com.ixvevio.zppt.tools.TimeChange;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Date;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ixvevio.zppt.tools.MD5;
import javax.xml.parsers.ParserConfigurationException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import java.io.FileNotFoundException;
import java.io.IOException;
import android.os.Environment;
import android.os.Looper;
import com.ixvevio.zppt.tools.ClipPicture;
import com.ixvevio.zppt.tools.MMAlert;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.umeng.analytics.MobclickAgent;
import org.json.JSONObject;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import java.util.Vector;
import android.Manifest;
import android.app.Dialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.ViewGroup;
import androidx.core.app.ActivityCompat;
import com.bumptech.glide.Glide;

public class ListmainDZSPBMMX extends LanBaseActivity {

	/**
	 * Slot list; the adapter gives it one row for each entry parsed from the template item XML in
	 * webxspmbmxdatatoxml.
	 */
	ListView mListView;
	//控件
	Button btn_frameviewshow_queren, btn_listmaindzspbmmx_znxt, btn_listmaindzspbmmx_fontsel,
			btn_listmaindzspbmmx_dz, btn_audiorecod;
	//相关参数
	private DZXSPBMMXAdapter adapter;
	/**
	 * Full-size image inside the tap-to-dismiss overlay; a row's sample picture is loaded into it
	 * when the row thumbnail is tapped.
	 */
	ImageView img_frameimgeshow;
	/**
	 * Free-text remark, sent as c_remark together with the slot details in dzxspbmmxdata.
	 */
	EditText edt_listmaindzspbmmx_remark;
	/**
	 * Hint banner text; message 4 replaces it with one of two texts, depending on whether a
	 * template URL and command are known by then.
	 */
	TextView txt_listmaindzspbmmx_txlhint;
	/**
	 * Action bar with the submit buttons; message 1 hides it when the slot XML cannot be parsed,
	 * so nothing can be submitted against an empty list.
	 */
	LinearLayout lay_listmaindzspbmmx_remark,lay_listmaindzspbmmx_cz;
	//声明变量
	private View loadshowFramelayout = null;
	/**
	 * Overlay that shows one sample picture; the back key hides it before it does anything else.
	 */
	private View loadshowFrameImagelayout = null;
	/**
	 * Panel holding the record button; startTakeamp3 option 1 and the voice-over button show it,
	 * and it closes only while no recording is running.
	 */
	private View buttonFramelayout = null;
	/**
	 * Controller bound to the preview video view in onInit; it is built without fast-forward and
	 * rewind buttons.
	 */
	MediaController mMediaCtrl_pop; 
	//播放预览视频窗口
	private VideoView mVideoView_pop;
	/**
	 * Play button in the preview overlay; it is hidden while a video plays and shown again by the
	 * completion listener.
	 */
	ImageButton img_frameviewshow_play;
	/**
	 * Message code that only hides the loader; the other handler cases use the same numbers that
	 * load_Thread puts into msg.what.
	 */
	private final int MSG_LOADBK = 99;
	/**
	 * Last text returned by a background load; case 6 of load_Thread also reuses it to carry the
	 * save-result message to the handler.
	 */
	private String cur_tmp_returnxml = "";
	/**
	 * Server id of this customisation record. It stays empty until dzxspbmdata returns a numeric
	 * id, unless one is passed in. When set, leaving the screen asks for confirmation, and saving
	 * a video updates this record instead of creating a new one.
	 */
	private String c_cur_bmid = "";
	private String c_afferent_xspid = "";// 传过来的线上product_id
	private String c_afferent_bmid = "";// 传过来的机型
	private String c_afferent_spbb = "";// 传过来的视频版本类型
	private String c_afferent_title = "";// 传过来的视频标题
	private String c_afferent_mburl = "";// 传过来的模版URL
	private String c_afferent_mbcmd = "";// 传过来的模版控制命令
	private String c_afferent_pycmd = "";// 传过来的pycmd
	private String c_afferent_mbzzfs = "";// 传过来的模版制作方式
	/**
	 * onCreate sets this to "0" for VIP levels 1, 2, 5 and 6 when the build mode is "2", which in
	 * turn sets the pay flag.
	 */
	private String c_afferent_price = "0";// 传过来的价格
	private int c_afferent_payflag = 0;// 传过来的支付状态

	/**
	 * Required flags joined by commas, one per slot in list order; the build button reads entry j
	 * as slot j, and "1" means the slot must be filled.
	 */
	private String c_tmp_cur_btylist = "";
	/**
	 * Crop width handed to ClipPicture; taken from the left half of a slot's "WxH" spec, and 400
	 * until a slot sets it.
	 */
	private String c_tmp_cur_w = "400";
	/**
	 * Crop height handed to ClipPicture; taken from the right half of a slot's "WxH" spec, and 400
	 * until a slot sets it.
	 */
	private String c_tmp_cur_h = "400";
	/**
	 * Corner radius for a cropped image, copied from the row's yyjf field; "0" means square
	 * corners, and any other value makes the saved file a PNG with rounded corners.
	 */
	private String c_tmp_cur_c = "0";
	/**
	 * Seconds to record. It comes from an audio slot's spec or from a row's voice-over length, and
	 * it drives both the progress bar and the automatic stop in the recorder callback.
	 */
	private String c_tmp_cur_s = "6";
	/**
	 * Image format of the slot being edited ("png", "gif" or anything else); it picks the branch
	 * taken for picker results and the extension of the saved file.
	 */
	private String c_tmp_cur_pictype = "";
	/**
	 * Background audio name taken from pycmd before '=' with '@' removed; it stays empty when
	 * pycmd has no '='.
	 */
	private String c_py_bj_all = "";
	/**
	 * Index of the slot being edited; results from the pickers, the cropper and the recorder are
	 * stored under this key.
	 */
	private int c_tmp_cur_num = 0;
	/**
	 * 1 when the current recording or audio pick is a voice-over, which goes into cur_hashMapPY; 0
	 * when it fills the slot itself in cur_hashMap.
	 */
	private int c_tmp_ispy_where = 0;

	// 支付标识：  true允许支付（或免费），false 需要支付
	private boolean c_tmp_pay_falg = false;
	
	/**
	 * Same value as the literal 1003 used with startActivityForResult and in onActivityResult for
	 * the crop screen.
	 */
	private final int RETURN_CLIP_CODE = 1003;
	// 手机文件选择音频取得代码
	private final int REQUEST_CODE_PICK_MP3 = 1004;
	// 手机文件选择图片取得代码
	private final int REQUEST_CODE_PICK_PIC = 1005;
	// 手机文件选择视频取得代码
	private final int REQUEST_CODE_PICK_VIDEO = 1006;
	// 图片批量选择
	private final int REQUEST_CODE_BATA_PIC = 1007;
	/**
	 * Same value as the literal 2000 used for the payment screen request and result.
	 */
	private final int RETURN_PAY_CODE = 2000;
	/**
	 * Same value as the literal 2001 used for the storage permission request and its result.
	 */
	private final int PERMISSION_WRITE_CODE_B = 2001; // 写权限

	/**
	 * Picture temp directory from the application; generated text images, cropped pictures and
	 * batch-matched pictures are written here.
	 */
	private String SD_CARD_PATH = "";
	/**
	 * Template length in seconds, read from the downloaded template and raised to the longest
	 * video chosen for a slot.
	 */
	int i_sp_duration = 10;
	boolean c_tmp_noffmpeg_flag = true;
	/**
	 * File name (without directory) of the mixed voice track; if that file exists in
	 * c_cur_vediopath, downsptosy passes it as the audio for the final merge.
	 */
	String c_tmp_mp3path;
	/**
	 * One dialog shared by every FFmpeg run; execFFmpegBinary shows it, and success steps 99, 1
	 * and 4 or any error dismiss it.
	 */
	private ProgressDialog progressDialog;
	
	/**
	 * When true, play resumes the video already loaded instead of loading c_cur_videoplay_url
	 * again.
	 */
	private boolean isPaused_pop = false;
	/**
	 * Screen width and height are captured once in onInit and used to fit the preview video.
	 */
	private int c_screen_w = 0;
	private int c_screen_h = 0;
	/**
	 * Path of the last built video. Empty means there is nothing to play or save. It is cleared at
	 * the start of every FFmpeg run except audio conversion (step 1).
	 */
	String c_cur_videoplay_url = "";
	/**
	 * Full-screen preview overlay; while it is visible, the back key shows a toast instead of
	 * leaving.
	 */
	private View viewshowFramelayout = null;
	/**
	 * Overlay that lists the fonts.
	 */
	private View listviewlistFramelayout = null;
	
	/**
	 * Row whose edit box was last touched; getView gives that row focus again after a refresh,
	 * because rebuilt rows otherwise lose it.
	 */
	private int mTouchItemPosition = -1; 
	/**
	 * Generated image files; onDestroy deletes each one.
	 */
	List<String> string_list  = new ArrayList<String>();
	/**
	 * Recorded .amr paths; onDestroy deletes each one and the .mp3 next to it that has the same
	 * base name.
	 */
	List<String> audio_list  = new ArrayList<String>();
	/**
	 * Slot contents keyed by row index 0..n-1. The first character is the kind ("1" text, "2"
	 * image, "3" audio, "4" video) and the rest is the value, so "1Hello" is a text slot holding
	 * Hello and "2" on its own is an empty image slot.
	 */
	HashMap<Integer, String> cur_hashMap = new HashMap<Integer, String>();
	/**
	 * Per-slot JSON with type, szie (the raw "WxH" spec), dx (0 square, 1 wide, 2 tall) and
	 * imgtype; selbatpiclist reads it to match pictures to slots.
	 */
	HashMap<Integer, String> cur_hashMapSX = new HashMap<Integer, String>();
	/**
	 * Voice-over path per slot, "" when there is none; a value longer than 2 characters counts as
	 * set.
	 */
	HashMap<Integer, String> cur_hashMapPY = new HashMap<Integer, String>();
	ListView listV_framelistviewlist;
	/**
	 * Rows for the font list; the font button clears it before getfontsData fills it again, so
	 * entries are not duplicated.
	 */
	List<Map<String, Object>> fontslist_data = new ArrayList<Map<String, Object>>();
	SimpleAdapter adapter_fonts;
	/**
	 * Font file name the user chose; the font list marks it with a tick, and downsptosy renders
	 * text with it once the file exists in the video directory.
	 */
	String c_cur_tmp_sel_fonts = "";
	/**
	 * True while idle, so the next tap starts a recording; false while a recording runs, so the
	 * next tap cancels it.
	 */
	boolean c_tmp_audio_isly = true;
	Uri c_tmp_cur_uri;
	/**
	 * File names (no directory) of the current recording and of its MP3 conversion; both are the
	 * user id plus the same timestamp.
	 */
	String c_cur_tmp_audiomp3,c_cur_tmp_audiofile;
	/**
	 * One player shared by slot audio preview, voice-over preview and the length probe for a
	 * chosen video; each new playback first stops and releases the previous one.
	 */
	private MediaPlayer mediaPlayer_mp3 = null;
	/**
	 * c_tmp_bjmp3 is the file name of the joined voice-over track; c_cur_vediopath is the video
	 * work directory that all FFmpeg inputs and outputs sit in.
	 */
	String c_tmp_bjmp3,c_cur_vediopath;
	InputMethodManager tmp_cur_imm;
	/**
	 * Paths from the batch picker, stored by the 1007 result and read by selbatpiclist on the load
	 * thread.
	 */
	ArrayList<String> cur_img_lista;
	/**
	 * Registered in onInit and unregistered in onDestroy only when a user is logged in, which
	 * matches the only path that runs onInit.
	 */
	Receiver_DownFonts down_receiver;
	/**
	 * Created on the activity's thread, so every case below runs on the UI thread, even when the
	 * message was sent from a load thread or an FFmpeg callback.
	 */
	private Handler load_handler = new Handler() {
		public void handleMessage(Message msg) {
			String msg_a = "";
			switch (msg.what) {
			case MSG_LOADBK:
				// Hides the loader after the one-second delay in closeloadshowpar.
				closeloadshowpar(false);
				break;
			// Case 1 gets the slot XML read by load_Thread. Rows are cleared before parsing, so a
			// reload does not duplicate them, and the list is refreshed whether or not parsing
			// succeeded.
			case 1:
				msg_a = msg.getData().getString("msg_a");
				adapter.clean();
				if (!webxspmbmxdatatoxml(msg_a, "200", adapter)) {
					((pubapplication) getApplication()).showpubToast("网络错误，数据加载失败！");
					lay_listmaindzspbmmx_cz.setVisibility(View.GONE);
				}
				adapter.notifyDataSetChanged();
				loadshowFramelayout.setVisibility(View.GONE);
				break;
			// 获取当前项目分页格式
			case 4:
				msg_a = msg.getData().getString("msg_a");
				webxspdatatoxml(msg_a);
				// Runs after webxspdatatoxml, which may just have filled the template URL and
				// command, so the hint matches the mode the build button will take.
				if(c_afferent_mburl.length() > 0 && c_afferent_mbcmd.length() > 0 )
				{
					txt_listmaindzspbmmx_txlhint.setText("请认真提交您要定制的资料，提交后会进行在线生成视频");
				}else
				{
					txt_listmaindzspbmmx_txlhint.setText("请认真提交资料，提交后无法修改(提交后我们会尽快安排制作)");
				}
				break;
			// Case 6 gets the save result; msg_a holds the success text, or "" when the record
			// update failed.
			case 6:
				closeloadshowpar(false);
				msg_a = msg.getData().getString("msg_a");
			    // A message of more than one character means success: the preview is closed, full
			    // screen is left, and the dialog's button closes the screen.
			    if(msg_a.length() > 1)
			    {
				    viewshowFramelayout.setVisibility(View.GONE);
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);  //恢复状态栏
				    new AlertDialog.Builder(ListmainDZSPBMMX.this).setTitle("提示")
					.setMessage(msg_a)
					.setPositiveButton("关闭窗体", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((pubapplication) getApplication()).c_cur_tmp_zfshow_flag = true;
						closepub();
					}})
					.create().show();
			    }else
			    {				
			 		((pubapplication) getApplication()).showpubDialog(ListmainDZSPBMMX.this,"提示","出现异常，请稍后再试!");
			    }
			    break;
			// Case 7 follows selbatpiclist, which changed cur_hashMap on the load thread; the
			// refresh here draws the matched pictures.
			case 7:
				adapter.notifyDataSetChanged();
				loadshowFramelayout.setVisibility(View.GONE);
				break;
			// 播放视频
			case 9:
				// Message 9 is posted when the final FFmpeg step ends. It enters full screen,
				// shows the preview with the loader over it, and the onPrepared listener hides the
				// loader once the video is ready.
				img_frameviewshow_play.setVisibility(View.GONE);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
				viewshowFramelayout.setVisibility(View.VISIBLE);
				loadshowFramelayout.setVisibility(View.VISIBLE);
				mVideoView_pop.requestFocus();
				if (isPaused_pop == true) {
					mVideoView_pop.start();
					isPaused_pop = false;
					loadshowFramelayout.setVisibility(View.GONE);
				} else {
					// Loading a new path triggers preparation; the onPrepared listener then starts
					// playback and sizes the view.
					mVideoView_pop.setVideoPath(c_cur_videoplay_url);
					isPaused_pop = false;
				}
				break;
			// 提交完成
			case 2:
				// "1" is the reply dzxspbmmxdata passes on when the server accepted the slot
				// details; any other reply, including "0" when no record id could be made, shows
				// the failure dialog.
				if(msg.getData().getString("msg_a").equalsIgnoreCase("1"))
				{		
					((pubapplication) getApplication()).showpubToast("提交成功！请耐心等待...");
					((pubapplication) getApplication()).c_cur_tmp_zfshow_flag = true;
					// RESULT_OK tells the calling screen that a submission was made.
					setResult(RESULT_OK);
					closepub();
				}
				else {
					((pubapplication) getApplication()).showpubDialog(ListmainDZSPBMMX.this,"提示","提交失败，请稍后再试!");
				}
				// Runs in both branches so the loader is hidden whether the submission passed or
				// failed.
				closeloadshowpar(false);
				break;
			// 跳入支付位置
			case 3:
				// Case 3 comes after load_Thread tried to create the record id; jumpuserpay opens
				// payment only if that id exists.
				closeloadshowpar(false);
				jumpuserpay();
				break;
			}
		}
	};

	/**
	 * Reads the extras, works out the pay state, checks login, and then builds the screen and
	 * starts the first loads. The price override must run before the pay flag is computed.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before content is added, so this comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listmaindzspbmmx);
        
		// Adds this screen to the application's activity list.
		pubapplication.getInstance().addActivity(this);
		
		// 严苛模式（StrictMode）是由Android开发团队提供的一个工具，可以用来侦测代码中违例情况，
		StrictMode.ThreadPolicy policy = new 
				StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
                .detectNetwork() // or .detectAll() for all detectable problems
                .penaltyLog().build();
		// The thread policy logs disk reads, disk writes and network use on the main thread; it
		// only logs and does not stop them.
		StrictMode.setThreadPolicy(policy);
		
		StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder()
		.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build();
		// This VM policy ends the process when a SQLite object is leaked, because penaltyDeath is
		// set.
		StrictMode.setVmPolicy(vmPolicy); 
		
		// *********************** 下面代码可完成接收数据
		Bundle bundle_cur = this.getIntent().getExtras();
		// 收到传送过来的ID
		c_afferent_xspid = bundle_cur.getString("c_go_xspid");
		// The string extras are used later through length() and equalsIgnoreCase, so the caller
		// has to supply each one.
		c_afferent_bmid = bundle_cur.getString("c_go_bmid");
		c_afferent_spbb = bundle_cur.getString("c_go_spbb");
		c_afferent_title = bundle_cur.getString("c_go_title");
		c_afferent_mburl = bundle_cur.getString("c_go_mburl");
		c_afferent_mbcmd = bundle_cur.getString("c_go_mbcmd");
		c_afferent_pycmd = bundle_cur.getString("c_go_pycmd");// pycmd
		c_afferent_mbzzfs = bundle_cur.getString("c_go_mbzzfs");// mbzzfs
		c_afferent_price = bundle_cur.getString("c_go_price");
		c_afferent_payflag = bundle_cur.getInt("c_go_payflag");
		// A record id passed in continues an existing customisation: saving updates it, and
		// leaving asks for confirmation.
		if (c_afferent_bmid.length() > 0) // 如果传递过来的机型不为空
		// 就记录传递机型
		{
			c_cur_bmid = c_afferent_bmid;
		}

		// VIP levels "1", "2", "5" and "6" make the template free, but only when the build mode is
		// "2".
		if ((((pubapplication) getApplication()).c_pub_cur_uservip
				.equalsIgnoreCase("1") || 
				((pubapplication) getApplication()).c_pub_cur_uservip
				.equalsIgnoreCase("2") || 
				((pubapplication) getApplication()).c_pub_cur_uservip
				.equalsIgnoreCase("5") || 
				((pubapplication) getApplication()).c_pub_cur_uservip
				.equalsIgnoreCase("6") )
			&& c_afferent_mbzzfs
					.equalsIgnoreCase("2")) {
			c_afferent_price = "0";
		}
		
		// Example: price "9.9", payflag 0, VIP "1" and mode "2" turn the price into "0", so the
		// pay flag becomes true; with VIP "3" the flag stays false until a payment result arrives.
		if (c_afferent_price.equalsIgnoreCase("0")) {
			c_tmp_pay_falg = true;
		}
		if (c_afferent_payflag == 1) {
			c_tmp_pay_falg = true;
		}

		// 检测用户是否登录
		if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
			// With no logged-in user, the login screen opens and this one finishes before onInit
			// runs, so nothing here is registered; onDestroy checks the same condition before
			// cleaning up.
			Intent intent = new Intent();
			intent.setClass(ListmainDZSPBMMX.this, UserLogin.class);
			startActivity(intent);
			finish();
		} else {
			// Asks the application for storage path access when its flag says this has not been
			// done yet.
			if (!((pubapplication) getApplication()).c_pub_isaddpath) {
				((pubapplication) getApplication()).addsdquanxian(1);
			}
			// 此处含控件绑定，事件
			onInit();		
			// 尚无OSS密钥时先加载
			if(((pubapplication) getApplication()).alioss_curKeyId.length() == 0)
			{
				// Case 35 loads temporary OSS credentials without a loader; the handler has no
				// case 35, so nothing follows on the UI side, and later uploads use OSS only once
				// a key is present.
				load_Thread(35, 0, "");
			}
			// Build mode "2" with no usable URL and command (2 characters or fewer) loads the
			// project's template info through case 4. Otherwise, a template whose command has
			// @txt_ after its first character shows the font button.
			if (c_afferent_mbzzfs.equalsIgnoreCase("2") && c_afferent_mburl.length() <= 2
					&& c_afferent_mbcmd.length() <= 2) { // 获取项目分页格式
				load_Thread(4,0,"1");
			}
			else if(c_afferent_mburl.length() > 0 && c_afferent_mbcmd.length() > 0 && c_afferent_mbcmd.indexOf("@txt_") > 0)
			{
				btn_listmaindzspbmmx_fontsel.setVisibility(View.VISIBLE);
			}
			if(c_afferent_pycmd.length() > 2)
			{				
				// Case 5 downloads the audio files named in pycmd; the handler has no case 5, so
				// it only fills the video directory.
				load_Thread(5, 0, "1");
			}
		}

	}

	//加载各种控件和初始化控件：字体列表、视频预览、录音、图片预览、加载层与定制项列表
	private void onInit() {
		// Overlays are added to the root layout in this order: font list, video preview, recorder
		// panel, image preview, loader. Each later one is drawn above the earlier ones, so the
		// loader covers everything.
		c_screen_w = getWindowManager().getDefaultDisplay().getWidth();
		c_screen_h = getWindowManager().getDefaultDisplay().getHeight();
		SD_CARD_PATH = ((pubapplication) getApplication()).PIC_TEMP_MYPATH;
		c_cur_vediopath = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH;
		c_tmp_bjmp3 = ((pubapplication) getApplication()).c_pub_cur_user + "_dzsp_pybj.mp3";//配音连接后的声音
		c_tmp_mp3path = ((pubapplication) getApplication()).c_pub_cur_user + "_dzsp_py.mp3";//与背景混音后的声音
		// One dialog kept for every FFmpeg run; execFFmpegBinary only changes its message.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);

		RelativeLayout mainrLayout = (RelativeLayout) findViewById(R.id.listmaindzspbmmx_RLayout);
		listviewlistFramelayout = super.getLayoutInflater().inflate(R.layout.framelistviewlist, null);
		// -1, -1 is MATCH_PARENT for width and height, so each overlay fills the root layout.
		mainrLayout.addView(listviewlistFramelayout, -1, -1);
		listviewlistFramelayout.setVisibility(View.GONE);
		onListFontsInit();

		viewshowFramelayout = super.getLayoutInflater().inflate(R.layout.frameviewshow, null);
		mainrLayout.addView(viewshowFramelayout, -1, -1);
		viewshowFramelayout.setVisibility(View.GONE);
		onDZVideoInit();
		// false leaves out the fast-forward and rewind buttons; the controller is tied to the
		// preview view both as anchor and as player.
		mMediaCtrl_pop = new MediaController(this, false);
		mMediaCtrl_pop.setAnchorView(mVideoView_pop);
		mMediaCtrl_pop.setMediaPlayer(mVideoView_pop);
		mVideoView_pop.setMediaController(mMediaCtrl_pop);

		buttonFramelayout = super.getLayoutInflater().inflate(R.layout.framebutton, null);
		mainrLayout.addView(buttonFramelayout, -1, -1);
		buttonFramelayout.setVisibility(View.GONE);
		onaudiorecodInit();

		loadshowFrameImagelayout = super.getLayoutInflater().inflate(R.layout.frameimageshow, null);
		mainrLayout.addView(loadshowFrameImagelayout, -1, -1);
		loadshowFrameImagelayout.setVisibility(View.GONE);
		// Tapping the enlarged picture closes its overlay.
		img_frameimgeshow = (ImageView) loadshowFrameImagelayout.findViewById(R.id.img_frameimgeshow);
		img_frameimgeshow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loadshowFrameImagelayout.setVisibility(View.GONE);
			}
		});

		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		mainrLayout.addView(loadshowFramelayout, -1, -1);
		loadshowFramelayout.setVisibility(View.GONE);

		//注册字体下载完成广播（ttf_updatedown 的代码3）
		down_receiver = new Receiver_DownFonts();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.drawboard_fonts");
		// From API 33 on, the receiver is registered with RECEIVER_NOT_EXPORTED, which keeps
		// broadcasts from other apps out.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(down_receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(down_receiver, filter);
		}

		((ImageView) findViewById(R.id.img_listmaindzspbmmx_return)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The back arrow asks before leaving when a record id exists, so a created but
				// unfinished record is not left by accident.
				if (c_cur_bmid.length() > 0) {
					chkexiteditdialog();
				} else {
					closepub();
				}
			}
		});
		((TextView) findViewById(R.id.txt_listmaindzspbmmx_title)).setText(c_afferent_title);
		// The close icon hides only the hint banner, not the whole hint state.
		final FrameLayout flay_listmaindzspbmmx_txlhint = (FrameLayout) findViewById(R.id.flay_listmaindzspbmmx_txlhint);
		((ImageView) findViewById(R.id.img_listmaindzspbmmx_txlhintdel)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				flay_listmaindzspbmmx_txlhint.setVisibility(View.GONE);
			}
		});
		txt_listmaindzspbmmx_txlhint = (TextView) findViewById(R.id.txt_listmaindzspbmmx_txlhint);
		edt_listmaindzspbmmx_remark = (EditText) findViewById(R.id.edt_listmaindzspbmmx_remark);
		lay_listmaindzspbmmx_remark = (LinearLayout) findViewById(R.id.lay_listmaindzspbmmx_remark);
		// As after a payment (onActivityResult 2000): the remark shows for version "0" once paid.
		lay_listmaindzspbmmx_remark.setVisibility(c_tmp_pay_falg && c_afferent_spbb.equalsIgnoreCase("0") ? View.VISIBLE : View.GONE);
		lay_listmaindzspbmmx_cz = (LinearLayout) findViewById(R.id.lay_listmaindzspbmmx_cz);

		//字体选择
		btn_listmaindzspbmmx_fontsel = (Button) findViewById(R.id.btn_listmaindzspbmmx_fontsel);
		btn_listmaindzspbmmx_fontsel.setVisibility(View.GONE);
		btn_listmaindzspbmmx_fontsel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// getfontsData appends to fontslist_data, so it is cleared first; the adapter is
				// rebuilt so the download status and the tick are current.
				fontslist_data.clear();
				adapter_fonts = new SimpleAdapter(ListmainDZSPBMMX.this, getfontsData(), R.layout.city_list_item_3,
						new String[]{"db_context"}, new int[]{R.id.txt_list_item_3});
				listV_framelistviewlist.setAdapter(adapter_fonts);
				listviewlistFramelayout.setVisibility(View.VISIBLE);
			}
		});
		//智能选图：多图选择后自动匹配（返回 1007）
		btn_listmaindzspbmmx_znxt = (Button) findViewById(R.id.btn_listmaindzspbmmx_znxt);
		btn_listmaindzspbmmx_znxt.setVisibility(View.GONE);
		btn_listmaindzspbmmx_znxt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The upper limit of selectable pictures is the number of slots of every kind, not
				// just image slots.
				ImageSelector.builder().useCamera(false).setSingle(false).canPreview(true)
						.setMaxSelectCount(cur_hashMap.size()).start(ListmainDZSPBMMX.this, REQUEST_CODE_BATA_PIC);
			}
		});
		//支付定制：先保存定制记录（消息3），再跳转支付
		btn_listmaindzspbmmx_dz = (Button) findViewById(R.id.btn_listmaindzspbmmx_dz);
		// The pay button shows only while the pay flag is false; a successful payment result hides
		// it.
		btn_listmaindzspbmmx_dz.setVisibility(c_tmp_pay_falg ? View.GONE : View.VISIBLE);
		btn_listmaindzspbmmx_dz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Case 3 with the loader only creates the record id; the handler then opens
				// payment through jumpuserpay.
				load_Thread(3, 1, "1");
			}
		});
		//合成：必填项检查后，有模板命令时在线生成视频（有配音先合并配音），否则提交定制资料
		((Button) findViewById(R.id.btn_listmaindzspbmmx_hz)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Entry j of the required flags is checked against slot j. A value of one
				// character (the kind alone) counts as empty. Example: flags "1,0,1" with slot 2
				// holding "2" stop here and name item 3.
				String[] meArr_c = c_tmp_cur_btylist.split(",");
				for (int j = 0; j < meArr_c.length; j++) {
					if (meArr_c[j].equalsIgnoreCase("1") && cur_hashMap.get(j).length() <= 1) {
						((pubapplication) getApplication()).showpubDialog(ListmainDZSPBMMX.this, "提示", "请先填写或选择您要定制的内容才能合成！(第" + (j + 1) + "项必填)");
						return;
					}
				}
				// Order of branches: without payment go to the pay flow; with a template build on
				// the device; otherwise submit the materials.
				if (!c_tmp_pay_falg) {
					load_Thread(3, 1, "1");
				} else if (c_afferent_mburl.length() > 0 && c_afferent_mbcmd.length() > 0) {
					// With voice-over settings the chain is downsppy, FFmpeg step 2 (join), step 3
					// (mix), then downsptosy.
					if (c_afferent_pycmd.length() > 2) {
						downsppy(c_afferent_pycmd);
					} else {
						// downsptosy downloads and probes the template, so it runs on its own
						// thread here; in the voice-over chain it runs on the FFmpeg callback
						// thread instead.
						new Thread(new Runnable() {
							@Override
							public void run() {
								downsptosy(c_afferent_mburl, c_afferent_mbcmd);
							}
						}).start();
					}
				} else {
					// No template: case 2 creates the record if needed and sends the slot details.
					load_Thread(2, 1, "1");
				}
			}
		});

		mListView = (ListView) findViewById(R.id.lview_listmaindzspbmmx);
		adapter = new DZXSPBMMXAdapter(this, mListView);
		mListView.setAdapter(adapter);
		// Case 1 with the loader reads the slot XML; the handler's case 1 fills the adapter and
		// the maps.
		load_Thread(1, 1, "1");
	}

//动态广播接收器 Receiver，用于接收字体下载完成后的广播
	public class Receiver_DownFonts extends BroadcastReceiver {
		/**
		 * Reacts only when the extra "c_send_text" equals "3", which is the code that the font
		 * list passes to ttf_updatedown.
		 */
		@Override
		public void onReceive(Context _context, Intent _intent) {
			if (_intent.getStringExtra("c_send_text").toString().equalsIgnoreCase("3"))
			{
				((pubapplication) getApplication()).showpubDialog(ListmainDZSPBMMX.this,"提示","字体下载成功！");
			}
		}
	}

	/**
	 * Screen for previewing a composed video, recording voice clips for list entries and choosing a
	 * font from a downloaded list.
	 */
	//开始载入可用的字体列表
	private void onListFontsInit() {
		//关闭窗口
		final TextView txt_no_framedefault = (TextView) listviewlistFramelayout.findViewById(R.id.txt_no_framelistviewlist);
		// Both the text link and the icon close the font overlay without changing the choice.
		txt_no_framedefault.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listviewlistFramelayout.setVisibility(View.GONE);
			}
		});
		ImageView imgbtn_hint_cur = (ImageView) listviewlistFramelayout.findViewById(R.id.img_framelistviewlist);
		imgbtn_hint_cur.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listviewlistFramelayout.setVisibility(View.GONE);
			}
		});
		//显示说明
		TextView txt_hint_cur = (TextView) listviewlistFramelayout.findViewById(R.id.txt_framelistviewlist);
		txt_hint_cur.setText("下面是可引用的字体列表");
		listV_framelistviewlist = (ListView)listviewlistFramelayout.findViewById(R.id.listV_framelistviewlist);
		//选中其中一项
		listV_framelistviewlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows are read back from fontslist_data by position, so this list must match what
				// the adapter shows; db_flag "0" means the file is not in the video directory.
				String tmp_flag = fontslist_data.get(position).get("db_flag").toString();
				c_cur_tmp_sel_fonts = fontslist_data.get(position).get("db_fonts").toString(); //记录要引用的字体
				// The choice is stored even before a download; downsptosy uses it only once the
				// file exists.
				if(tmp_flag.equalsIgnoreCase("0")) { //没有下载、开始后台下载
					((pubapplication) getApplication()).ttf_updatedown(ListmainDZSPBMMX.this, "该字体还没有下载，是否确认下载该字体？",c_cur_tmp_sel_fonts,3);
				}
				listviewlistFramelayout.setVisibility(View.GONE);
			}
		});
	}

	//取字体列表数据
	private List<Map<String,Object>> getfontsData() {
		// The font XML is cached in an application field and read over the network only when that
		// field is empty. The method returns the same fontslist_data list it fills, which its
		// caller cleared first.
		String tmp_context;
		// If the read fails, the cache stays empty and the toast below is shown; the next call
		// tries again.
		if(((pubapplication) getApplication()).c_cur_tmp_fontsxml.length() == 0) {
			((pubapplication) getApplication()).c_cur_tmp_fontsxml = ((pubapplication) getApplication()).readwebfontsdata(1); //读取xml数据
		}
		if(((pubapplication) getApplication()).c_cur_tmp_fontsxml.length() > 0 ) {
			try {
				DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
				DocumentBuilder dombuilder = domfac.newDocumentBuilder();
				InputStream filess = new ByteArrayInputStream(((pubapplication) getApplication()).c_cur_tmp_fontsxml.getBytes());
				Document doc = dombuilder.parse(filess);
				Element root = doc.getDocumentElement();

				NodeList typenum = root.getElementsByTagName("date_count");
				Element typeitemname = (Element) typenum.item(0);
				// A date_count of "0" means the server has no fonts, and the list stays empty.
				if (!((Node) typeitemname.getFirstChild()).getNodeValue().equalsIgnoreCase("0")) { //有相关应用
					NodeList items = root.getElementsByTagName("lists");
					if (items.getLength() > 0) { //xml中可取内容
						for (int i = 0; i < items.getLength(); i++) {
							Element itemnote = (Element) items.item(i);
							Map<String, Object> temp_map = new HashMap<String, Object>();  //数据记录

							typenum = itemnote.getElementsByTagName("c_id");
							typeitemname = (Element) typenum.item(0);
							temp_map.put("db_id", ((Node) typeitemname.getFirstChild()).getNodeValue());

							typenum = itemnote.getElementsByTagName("c_title");
							typeitemname = (Element) typenum.item(0);
							tmp_context = ((Node) typeitemname.getFirstChild()).getNodeValue();//记录主内容
							temp_map.put("db_title", tmp_context);

							typenum = itemnote.getElementsByTagName("c_size");
							typeitemname = (Element) typenum.item(0);
							String tmp_showsize = ((Node) typeitemname.getFirstChild()).getNodeValue();//记录所需字体大小

							typenum = itemnote.getElementsByTagName("c_fonts");
							typeitemname = (Element) typenum.item(0);
							String tmp_fontsAlias = ((Node) typeitemname.getFirstChild()).getNodeValue();//记录引用字库名称

							tmp_context = tmp_context + "　　" + tmp_showsize;
							// A font counts as downloaded when the file named by c_fonts exists in
							// the video work directory.
							File file =new File(c_cur_vediopath + tmp_fontsAlias);
							if (file.exists()) { //字体文件存在
								temp_map.put("db_flag", "1");//是否下载标志
								tmp_context = tmp_context + "　(已下载)";
							} else {
								temp_map.put("db_flag", "0");
								tmp_context = tmp_context + "　(未下载)";
							}
							if(c_cur_tmp_sel_fonts.equalsIgnoreCase(tmp_fontsAlias)) { //当前选定字体
								tmp_context = tmp_context + "　√";
							}
							temp_map.put("db_context", tmp_context);

							temp_map.put("db_size", tmp_showsize); //所需字体大小
							temp_map.put("db_fonts", tmp_fontsAlias); //引用字库

							typenum = itemnote.getElementsByTagName("c_pic");
							typeitemname = (Element) typenum.item(0);
							temp_map.put("db_pic", ((Node) typeitemname.getFirstChild()).getNodeValue());

							// A missing tag in any entry throws, and the catch below ends parsing;
							// entries added before it stay in the list.
							fontslist_data.add(temp_map);
						}
					}
				}
			} catch (Exception e) {
			}
		} else {
			((pubapplication) getApplication()).showpubToast("网络错误，无法加载字体数据！稍后再试。");
		}
		return fontslist_data;
	}

	/**
	 * Wires the preview overlay: play, save, cancel, and the player's prepared and completion
	 * callbacks.
	 */
	private void onDZVideoInit() {
		//提示内容
		TextView txt_hint_cur = (TextView) viewshowFramelayout.findViewById(R.id.txt_frameviewshow_hint);
		txt_hint_cur.setText("下面是您合成视频效果(重新生成时会覆盖原来生成过视频)：");

		//播放按钮
		img_frameviewshow_play = (ImageButton) viewshowFramelayout.findViewById(R.id.img_frameviewshow_play);
		img_frameviewshow_play.setVisibility(View.GONE);
		img_frameviewshow_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a built video the button only tells the user to build one first.
				if(c_cur_videoplay_url.length() >0 ) {//有播放视频
					img_frameviewshow_play.setVisibility(View.GONE);
					//载入小窗视频
					mVideoView_pop.requestFocus();
					if (isPaused_pop) {//暂停过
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

		//保存按钮
		btn_frameviewshow_queren = (Button) viewshowFramelayout.findViewById(R.id.btn_frameviewshow_queren);
		btn_frameviewshow_queren.setText("保存视频");
		btn_frameviewshow_queren.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The save runs on a load thread, so the button is enabled and relabelled again at
				// the end of this click, before the save has finished.
				btn_frameviewshow_queren.setEnabled(false);
				btn_frameviewshow_queren.setText("正在保存，请稍等...");
				//停止播放视频
				isPaused_pop = false;
				// Playback is stopped and rewound before case 6 copies the file and, after
				// copying, deletes it.
				mVideoView_pop.seekTo(0);
				mVideoView_pop.stopPlayback();
				//执行添加视频
				if (c_cur_videoplay_url.length() > 0) {
					// Case 6 copies the video to the gallery, may upload it, and updates the
					// record; the handler then reports the result.
					load_Thread(6,1,"1");
				} else {
					// With no built video, saving simply closes the screen.
					closepub();
				}
				btn_frameviewshow_queren.setText("保存视频");
				btn_frameviewshow_queren.setEnabled(true);
			}
		});

		//关闭当前窗口
		Button btn_frameviewshow_cancel = (Button) viewshowFramelayout.findViewById(R.id.btn_frameviewshow_cancel);
		btn_frameviewshow_cancel.setVisibility(View.VISIBLE);
		btn_frameviewshow_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel stops playback, leaves full screen and deletes the built file, so the
				// next build writes a new one and the save button has nothing stale to save.
				isPaused_pop = false;
				//停止播放视频
				mVideoView_pop.seekTo(0);
				mVideoView_pop.stopPlayback();

				viewshowFramelayout.setVisibility(View.GONE);
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//退出全屏
				//删除当前播放视频
				File file = new File(c_cur_videoplay_url);
				if (file.exists()) {
					file.delete();
				}
				c_cur_videoplay_url = "";
			}
		});

		mVideoView_pop = (VideoView) viewshowFramelayout.findViewById(R.id.vdo_viewshow);
		//播放完成回调
		mVideoView_pop.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer mp)
			{
				// At the end of playback the video is rewound and stopped, and the save and play
				// buttons are shown again.
				if (mVideoView_pop != null)
				{
					mVideoView_pop.seekTo(0);
					mVideoView_pop.stopPlayback();
					isPaused_pop = false;
					//显示完全界面
					loadshowFramelayout.setVisibility(View.GONE);
					btn_frameviewshow_queren.setVisibility(View.VISIBLE);//显示保存按钮
					//显示播放按钮
					img_frameviewshow_play.setVisibility(View.VISIBLE); //查看视频按钮
				}
			}
		});
		mVideoView_pop.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
		{
			//播放准备完成回调
			@Override
			public void onPrepared(MediaPlayer mp)
			{
				// Only acts while the overlay is visible, so a preparation that finishes after
				// cancel does not start playback.
				if(viewshowFramelayout.getVisibility()==View.VISIBLE) {
					loadshowFramelayout.setVisibility(View.GONE);//影藏缓冲等待层
					if (mVideoView_pop != null) {
						//开始播放
						mVideoView_pop.start();
						//调整尺寸显示
						if (mVideoView_pop.getVideoWidth() > 0 && mVideoView_pop.getVideoHeight() > 0) {
							// Fit example: a landscape screen 1920x1080 with a 640x360 video gives
							// height 1080 and width 1080/360*640 = 1920; a portrait 1080x1920
							// screen gives width 1080 and height 1080/640*360 = 607.
							int vWidth = mVideoView_pop.getVideoWidth();
							int vHeight = mVideoView_pop.getVideoHeight();
							int playwidth, playheight;
							if (c_screen_w > c_screen_h) {
								playheight = c_screen_h;
								if (c_screen_w > vWidth) {
									playwidth = (int) ((double) c_screen_h / vHeight * vWidth);
								} else {
									playwidth = c_screen_w;
								}
							} else {
								playwidth = c_screen_w;
								if (c_screen_h > vHeight) {
									playheight = (int) ((double) c_screen_w / vWidth * vHeight);
								} else {
									playheight = c_screen_h;
								}
							}
							mVideoView_pop.setVideoScale(playwidth, playheight);
						}
					}
				}
			}
		});
	}

	//录音初始化
	private void onaudiorecodInit() {
		// Builds the recording popup and its callbacks; the recorder writes its files into the
		// video work directory.
		final RelativeLayout rlay_button_audio = (RelativeLayout)buttonFramelayout.findViewById(R.id.rlay_button_audio);

		final View view = View.inflate(ListmainDZSPBMMX.this, R.layout.laymicrophone, null);
		final PopupWindowFactory mPop = new PopupWindowFactory(this,view);
		final ImageView mImageView = (ImageView) view.findViewById(R.id.iv_recording_icon);
		final TextView mTextView = (TextView) view.findViewById(R.id.tv_recording_time);
		final ProgressBar pv_recording_par = (ProgressBar)view.findViewById(R.id.pv_recording_par);

		final AudioRecoderUtils mAudioRecoderUtils = new AudioRecoderUtils(c_cur_vediopath);

//录音回调
		mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener()
		{
			//录音中....db为声音分贝，time为录音时长
			@Override
			public void onUpdate(double db, long time)
			{
//根据分贝值来设置录音时话筒图标的大小
				mImageView.getDrawable().setLevel((int) (3000 + 6000 * db / 100));
				// The microphone icon level is 3000 + 6000*db/100, so 50 dB gives 6000.
				mTextView.setText(TimeChange.long2String(time));
				// Progress is whole seconds times 100 divided by the target length; with a target
				// of "6" and 3.4 s recorded, 3 * 16.67 gives 50.
				int time_num = (int)time / 1000 % 60;  //秒
				float tmp_baifenbi = 100/Float.valueOf(c_tmp_cur_s);
				int cur_baifenbi = (int)((float)time_num*tmp_baifenbi);
				pv_recording_par.setProgress(cur_baifenbi);
				// Recording stops by itself when the elapsed time reaches the target, for example
				// 6000 ms for "6".
				if(time >= Float.valueOf(c_tmp_cur_s)*1000) { //按指定的时间长度录音
					mAudioRecoderUtils.stopRecord(); //停止录音
					mPop.dismiss();  //关闭窗口
					// The MP3 path is stored before the conversion below has finished; voice-overs
					// go to cur_hashMapPY and slot audio to cur_hashMap with kind "3".
					if(c_tmp_ispy_where == 1) { //片头图层顺序
						cur_hashMapPY.put(c_tmp_cur_num, c_cur_vediopath + c_cur_tmp_audiomp3);
					} else {
						cur_hashMap.put(c_tmp_cur_num, "3" + c_cur_vediopath + c_cur_tmp_audiomp3);
					}
					adapter.notifyDataSetChanged();
					buttonFramelayout.setVisibility(View.GONE);
					btn_audiorecod.setText("点击说话->录音(需录" + c_tmp_cur_s + "秒)");
					//可录音
					c_tmp_audio_isly = true;
					//转换amr为mp3格式
					String cmdm = "-y -i " + c_cur_vediopath + c_cur_tmp_audiofile + " " + c_cur_vediopath + c_cur_tmp_audiomp3;
					String[] cmd = cmdm.split(" ");
					if (cmd.length != 0) {
						execFFmpegBinary(cmd,c_cur_vediopath,c_cur_tmp_audiomp3,"","",1);
					}
				}
			}

//停止录音时把话筒恢复为原始大小
			@Override
			public void onStop(String filePath)
			{
				// After a stop, the timer label and button text are reset and recording is allowed
				// again.
				mTextView.setText(TimeChange.long2String(0L));
				btn_audiorecod.setText("点击说话->录音(需录" + c_tmp_cur_s + "秒)");
				//可录音
				c_tmp_audio_isly = true;
			}
		});

//录音中点击时重新显示录音窗口
		rlay_button_audio.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Tapping the panel during a recording shows the popup again if it was dismissed.
				if(!c_tmp_audio_isly && !mPop.getPopupWindow().isShowing()) { //录音中且窗口没有显示
					mPop.showAtLocation(rlay_button_audio, Gravity.CENTER, 0, 0);
				}
			}
		});

		//关闭
		final TextView txt_no_framebutton = (TextView) buttonFramelayout.findViewById(R.id.txt_no_framebutton);
		txt_no_framebutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The panel can be closed only while no recording runs.
				if(c_tmp_audio_isly) {
					buttonFramelayout.setVisibility(View.GONE);
				}
			}
		});

//点击按钮，开始或取消录音
		btn_audiorecod = (Button) buttonFramelayout.findViewById(R.id.btn_audiorecod);
		btn_audiorecod.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The same button starts a recording when idle and cancels it otherwise.
				if(c_tmp_audio_isly) {
					c_tmp_audio_isly = false;
					//创建窗口录音
					mPop.showAtLocation(rlay_button_audio, Gravity.CENTER, 0, 0);
					btn_audiorecod.setText("正在录音...(总长" + c_tmp_cur_s + "秒，请不要取消)\n如取消则再次点击，取消后不保存文件");
//开始录音
					/**
					 * 获取开始录音时间戳
					 */
					long lg_tmp = new java.util.Date().getTime();
					// Both names share the timestamp, so onDestroy can find the MP3 by replacing
					// ".amr" in the stored path.
					c_cur_tmp_audiofile = ((pubapplication) getApplication()).c_pub_cur_user + "_" + lg_tmp + ".amr";
					c_cur_tmp_audiomp3 = ((pubapplication) getApplication()).c_pub_cur_user + "_" + lg_tmp + ".mp3";
					audio_list.add(c_cur_vediopath + c_cur_tmp_audiofile);
					mAudioRecoderUtils.startRecord(c_cur_tmp_audiofile);
				} else { //停止录音
					// A cancelled recording keeps no file and changes no map entry.
					mAudioRecoderUtils.cancelRecord(); //不保存文件
					mPop.dismiss();
					btn_audiorecod.setText("点击说话->录音(需录" + c_tmp_cur_s + "秒)");
					//可录音
					c_tmp_audio_isly = true;
					buttonFramelayout.setVisibility(View.GONE);
				}
			}
		});
	}

    /**
     * Parses the slot XML into adapter rows and fills the three slot maps, the required-flag list
     * and the smart-pick button state. It returns false on a parse error, a missing tag,
     * date_count "0" or no list entries; rows added before a failure stay in the adapter and the
     * maps.
     */
    private boolean webxspmbmxdatatoxml(String xml, String vsqlsort,
                                        DZXSPBMMXAdapter dzxspbmmx_listAdapter) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            // Reject DOCTYPE declarations so no external entities are resolved
            try {
                // With DOCTYPE declarations disallowed, a document that has one fails to parse and
                // the method returns false; a parser that lacks the feature throws here, which is
                // ignored, and the parser then runs with its defaults.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(new ByteArrayInputStream(xml
                    .getBytes()));
            Element root = document.getDocumentElement();
            NodeList date_count = root.getElementsByTagName("date_count");
            if (!date_count.item(0).getFirstChild().getNodeValue()
                    .equalsIgnoreCase("0")) {
                NodeList employees = root.getElementsByTagName("lists");
                int c_type2count = 0, EstimateerytsX = 0;
                float iFloat;
                float viewKB = 1;
                if (employees.getLength() > 0) {
                    // Reset before the loop appends one flag per entry.
                    c_tmp_cur_btylist = "";
                    for (int i = 0; i < employees.getLength(); i++) {
                        Element employee = (Element) employees.item(i);
                        String c_id = employee.getElementsByTagName("c_id").item(0)
                                .getFirstChild().getNodeValue();
                        String s_linkid = employee.getElementsByTagName("c_linkid")
                                .item(0).getFirstChild().getNodeValue();
                        String b_xh = employee.getElementsByTagName("c_xh").item(0)
                                .getFirstChild().getNodeValue();
                        String b_typex = employee.getElementsByTagName("c_type")
                                .item(0).getFirstChild().getNodeValue();
                        String c_pictype = employee.getElementsByTagName("c_pictype")
                                .item(0).getFirstChild().getNodeValue();
                        String b_PictureUrl = employee.getElementsByTagName("c_pic")
                                .item(0).getFirstChild().getNodeValue();
                        String b_MRPictureUrl;
                        // Each of these optional-looking tags is required here; a missing one
                        // returns false straight away.
                        try {
                            b_MRPictureUrl = employee.getElementsByTagName("c_mrpic")
                                    .item(0).getFirstChild().getNodeValue();
                        } catch (Exception e2) {
                            return false;
                        }
                        String c_ysxz;
                        try {
                            c_ysxz = employee.getElementsByTagName("c_ysxz")
                                    .item(0).getFirstChild().getNodeValue();
                        } catch (Exception e2) {
                            return false;
                        }
                        String c_bty;
                        try {
                            c_bty = employee.getElementsByTagName("c_bty").item(0)
                                    .getFirstChild().getNodeValue();
                        } catch (Exception e2) {
                            return false;
                        }
                        String c_yfld;
                        try {
                            c_yfld = employee.getElementsByTagName("c_hd").item(0)
                                    .getFirstChild().getNodeValue();
                        } catch (Exception e2) {
                            return false;
                        }
                        String c_ispy;
                        String c_ispys;
                        try {
                            c_ispy = employee.getElementsByTagName("c_ispy").item(0)
                                    .getFirstChild().getNodeValue();
                            c_ispys = employee.getElementsByTagName("c_pysc")
                                    .item(0).getFirstChild().getNodeValue();
                        } catch (Exception e2) {
                            return false;
                        }
                        // "0" marks a missing picture and is turned into "".
                        if (b_PictureUrl.equalsIgnoreCase("0")) {
                            b_PictureUrl = "";
                        }
                        if (b_MRPictureUrl.equalsIgnoreCase("0")) {
                            b_MRPictureUrl = "";
                        }
                        c_tmp_cur_btylist += c_bty + ",";
                        // Orientation from the "WxH" spec: 400x300 gives 1.33, so dx 1; 300x400
                        // gives 0.75, so dx 2; 400x400 gives dx 0. A spec without 'x' keeps the
                        // previous entry's value, starting at 1.
                        if (c_ysxz.indexOf("x") > 0) {
                            EstimateerytsX = c_ysxz
                                    .indexOf("x");
                            String c_ysc;
                            try {
                                c_ysc = c_ysxz.substring(0, EstimateerytsX);
                            } catch (Exception e2) {
                                return false;
                            }
                            String c_ysk = c_ysxz.substring(c_ysxz
                                    .indexOf("x") + 1);
                            iFloat = Float.valueOf(c_ysc)
                                    / Float.valueOf(c_ysk);
                            if (iFloat > 1.1) {
                                viewKB = 1;
                            } else if (iFloat < 0.9) {
                                viewKB = 2;
                            } else {
                                viewKB = 0;
                            }
                        }
                        // Types 2 and 3 start as an empty image or audio slot. Any other type,
                        // including 4, starts as kind "1" with no text; picking a video later
                        // stores "4" plus the path.
                        if (b_typex.equalsIgnoreCase("2")) {
                            cur_hashMap.put(i, "2");
                            cur_hashMapSX.put(i, "{\"type\":\"2\",\"szie\":\"" + c_ysxz + "\",\"dx\":\""
                                    + viewKB + "\",\"imgtype\":\"" + c_pictype + "\"}");
                            c_type2count++;
                        } else if (b_typex.equalsIgnoreCase("3")) {
                            cur_hashMap.put(i, "3");
                            cur_hashMapSX.put(i, "{\"type\":\"3\",\"szie\":\"" + c_ysxz + "\",\"dx\":\""
                                    + viewKB + "\",\"imgtype\":\"" + c_pictype + "\"}");
                        } else {
                            cur_hashMap.put(i, "1");
                            cur_hashMapSX.put(i, "{\"type\":\"1\",\"szie\":\"" + c_ysxz + "\",\"dx\":\""
                                    + viewKB + "\",\"imgtype\":\"" + c_pictype + "\"}");
                        }
                        // Every slot starts with no voice-over.
                        cur_hashMapPY.put(i, "");
                        // Only the part before the first comma is kept; for example "12,5" becomes
                        // "12".
                        if (c_yfld.indexOf(",") > 0) {
                            EstimateerytsX = c_yfld.indexOf(",");
                            try {
                                c_yfld = c_yfld.substring(0, EstimateerytsX);
                            } catch (Exception e2) {
                                return false;
                            }
                        }
                        // Sort value 15 is the only one getView draws; the order of the arguments
                        // fixes which model field holds which tag.
                        dzxspbmmx_listAdapter.addDZXSPMBMXListView(15, c_id,
                                s_linkid, b_xh, Integer.valueOf(b_typex),
                                b_PictureUrl, b_MRPictureUrl, c_ysxz, c_bty,
                                c_yfld, c_ispy, c_ispys, c_pictype);
                    }
                    // Removes the trailing comma, so "1,0," becomes "1,0".
                    if (c_tmp_cur_btylist.length() > 0) {
                        try {
                            c_tmp_cur_btylist = c_tmp_cur_btylist.substring(0,
                                    (c_tmp_cur_btylist.length() - 1));
                        } catch (Exception e2) {
                            return false;
                        }
                    }
                    // More than two image slots show the smart-pick button; with two or fewer,
                    // pictures are picked one by one.
                    if (c_type2count > 2) {
                        btn_listmaindzspbmmx_znxt.setVisibility(View.VISIBLE);
                    } else {
                        btn_listmaindzspbmmx_znxt.setVisibility(View.GONE);
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Creates the customisation record on the server and returns its numeric id, or "" on any
     * failure or non-numeric reply.
     */
    private String dzxspbmdata(String b_url) {
        String sReturn = "";
        try {
            String b_mobile = ((pubapplication) getApplication()).c_pub_cur_mob;
            String b_uid = ((pubapplication) getApplication()).c_pub_cur_user;
            String b_body = "视频：" + c_afferent_title;
            // Mode "2" when both the template URL and command are longer than one character,
            // otherwise mode "1".
            String b_type = "1";
            if (c_afferent_mburl.length() > 1
                    && c_afferent_mbcmd.length() > 1) {
                b_type = "2";
            }

            // Two MD5 check values go with the request: one of a fixed prefix plus today's date
            // from GetNowDate(1), which is also sent as c_acdate, and one over the project id, the
            // app name and the user.
            String b_ckcode = MD5.lowMD5("ixvevio_savepuddata_33" + ((pubapplication) getApplication()).GetNowDate(1));
            String b_ckcode2 = MD5.lowMD5("wyx_xspdz_save_" + c_afferent_xspid
                    + "~a" + this.getResources().getString(R.string.name_lm) + "~" + b_uid);
            Map<String, String> params = new HashMap<String, String>();
            params.put("c_lb", "33");
            params.put("c_uid", b_uid);
            params.put("c_linkid", c_afferent_xspid);
            params.put("c_wxid", "");
            params.put("c_tel", b_mobile);
            params.put("c_pic", "");
            params.put("c_yjprice", c_afferent_price);
            params.put("c_adtxt", b_body);
            params.put("c_qttxt", "请按明细参数来做");
            params.put("c_downurl", b_url);
            params.put("c_zzfs", b_type);
            params.put("c_type", "2");
            params.put("c_spbb", c_afferent_spbb);
            params.put(
                    "c_app",
                    "a"
                            + this.getResources().getString(R.string.name_lm));
            params.put("c_ac2", b_ckcode2);
            params.put("c_ac", b_ckcode);
            params.put("c_acdate",
                    ((pubapplication) getApplication()).GetNowDate(1));
            // The user's own domain is used when it is set, otherwise the public domain.
            String b_httpurl = ((pubapplication) getApplication()).c_cur_user_domain;
            if (b_httpurl.length() == 0) {
                b_httpurl = ((pubapplication) getApplication()).c_pub_webdomain_m;
            }
            String tmpurl = b_httpurl
                    + ((pubapplication) getApplication()).c_save_pubdata_m_url;

            String res = pubfunc.sendPostRequest(tmpurl, params,
                    "utf-8", 6);
            // The sender's "http_error_400" marker and any non-numeric reply leave the result
            // empty.
            if (!res.equalsIgnoreCase("http_error_400")) {
                if (((pubapplication) getApplication()).isNum(res) && res.length() > 0) {
                    sReturn = res;
                }
            }
        } catch (Exception e) {
        }
        return sReturn;
    }

    /**
     * Stores a video URL on an existing record; returns "1" only when the trimmed reply is "1",
     * otherwise "".
     */
    private String dzxspbmupdate(String b_bmid, String b_url) {
        String sReturn = "";
        try {
            String b_ckcode = MD5.lowMD5("ixvevio_savepuddata_41" + ((pubapplication) getApplication()).GetNowDate(1));
            String b_ckcode2 = MD5.lowMD5("wyx_updatespdzmb_" + b_bmid + "~a"
                    + this.getResources().getString(R.string.name_lm) + "~" + ((pubapplication) getApplication()).c_pub_cur_user);
            Map<String, String> params = new HashMap<String, String>();
            params.put("c_lb", "41");
            params.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
            params.put("c_bmid", b_bmid);
            params.put("c_url", b_url);
            params.put("c_app", "a"
                    + this.getResources().getString(R.string.name_lm));
            params.put("c_ac2", b_ckcode2);
            params.put("c_ac", b_ckcode);
            params.put("c_acdate",
                    ((pubapplication) getApplication()).GetNowDate(1));
            try {
                String b_httpurl = ((pubapplication) getApplication()).c_cur_user_domain;
                if (b_httpurl.length() == 0) {
                    b_httpurl = ((pubapplication) getApplication()).c_pub_webdomain_m;
                }
                String tmpurl = b_httpurl
                        + ((pubapplication) getApplication()).c_save_pubdata_m_url;

                String res = pubfunc.sendPostRequest(tmpurl, params, "utf-8",
                        6);
                if (res.trim().equalsIgnoreCase("1")) {
                    sReturn = "1";
                }
            } catch (Exception e) {
            }
            params.clear();
        } catch (Exception e) {
        }
        return sReturn;
    }

    /**
     * Walks the slots from 0 to size-1 in order, uploads local files, and builds one record string
     * that it posts as c_lb 40. It returns the server's numeric reply ("1" is treated as success
     * by the caller) or "" on failure.
     */
    private String dzxspbmmxdata() {
        String sReturn = "";
        try {
            String b_picjson = "";
            for (int i = 0; i < cur_hashMap.size(); i++) {
                if (cur_hashMap.get(i).length() > 0) {
                    String b_PictureUrl = "";
                    String b_MRPictureUrl = "";
                    // Image kind: an http or https value is kept as it is, and a local path is
                    // uploaded first.
                    if (cur_hashMap.get(i).substring(0, 1)
                            .equalsIgnoreCase("2")) {
                        if (cur_hashMap.get(i).substring(1).toLowerCase().startsWith("http://")
                                || cur_hashMap.get(i).substring(1).toLowerCase().startsWith("https://")) {
                            b_PictureUrl = cur_hashMap.get(i).substring(1);
                        } else if (cur_hashMap.get(i).substring(1).length() > 0) {
                            // OSS is used when alioss_uploadfs is "1" and a key is loaded; the
                            // object key comes from readaliyunuploadpath with type 32, and the URL
                            // is the endpoint plus "/" plus that key when the store answers 200.
                            if (((pubapplication) getApplication()).alioss_uploadfs
                                    .equalsIgnoreCase("1")
                                    && ((pubapplication) getApplication()).alioss_curKeyId.length() > 0) {
                                String c_oss_dir = "";
                                String cur_dir = ((pubapplication) getApplication())
                                        .readaliyunuploadpath(((pubapplication) getApplication()).c_pub_cur_user, "",
                                                "0", cur_hashMap.get(i).substring(1),
                                                32, "", "");
                                c_oss_dir = c_oss_dir + cur_dir;
                                PutObjectRequest put = new PutObjectRequest(
                                        ((pubapplication) getApplication()).alioss_bucketname, c_oss_dir,
                                        cur_hashMap.get(i).substring(1));
                                try {
                                    PutObjectResult uploadresult = ((pubapplication) getApplication()).alioss_oss
                                            .putObject(put);
                                    if (uploadresult.getStatusCode() == 200) {
                                        b_PictureUrl = ((pubapplication) getApplication()).alioss_endpoint
                                                + "/" + c_oss_dir;
                                    }
                                } catch (Exception e2) {
                                }
                            } else {
                                // Fallback uploader, tried a second time when the first try
                                // returns "".
                                b_PictureUrl = ((pubapplication) getApplication())
                                        .uploadPicFile_b(
                                                ((pubapplication) getApplication()).c_pub_cur_user,
                                                "",
                                                1,
                                                null,
                                                cur_hashMap.get(i).substring(1),
                                                "", "0", -1, -1, 100, 1, 0, "");
                                if (b_PictureUrl.length() == 0) {
                                    b_PictureUrl = ((pubapplication) getApplication())
                                            .uploadPicFile_b(
                                                    ((pubapplication) getApplication()).c_pub_cur_user,
                                                    "", 1, null, cur_hashMap
                                                            .get(i).substring(1), "",
                                                    "0", -1, -1, 100, 1, 0, "");
                                }
                            }
                            if (b_PictureUrl.length() <= 7) {
                                b_PictureUrl = "";
                            }
                        }
                        // The image's voice-over is uploaded as well, and its URL goes into the
                        // second field.
                        if (cur_hashMapPY.get(i).length() > 2) {
                            if (((pubapplication) getApplication()).alioss_uploadfs
                                    .equalsIgnoreCase("1")
                                    && ((pubapplication) getApplication()).alioss_curKeyId.length() > 0) {
                                String c_oss_dir = "";
                                String cur_dir = ((pubapplication) getApplication())
                                        .readaliyunuploadpath(((pubapplication) getApplication()).c_pub_cur_user, "",
                                                "0", cur_hashMapPY.get(i), 20, "",
                                                "");
                                c_oss_dir = c_oss_dir + cur_dir;
                                PutObjectRequest put = new PutObjectRequest(
                                        ((pubapplication) getApplication()).alioss_bucketname, c_oss_dir,
                                        cur_hashMapPY.get(i));
                                try {
                                    PutObjectResult uploadresult = ((pubapplication) getApplication()).alioss_oss
                                            .putObject(put);
                                    if (uploadresult.getStatusCode() == 200) {
                                        b_MRPictureUrl = ((pubapplication) getApplication()).alioss_endpoint
                                                + "/" + c_oss_dir;
                                    }
                                } catch (Exception e3) {
                                }
                            } else {
                                b_MRPictureUrl = ((pubapplication) getApplication())
                                        .uploadPicFile_c(
                                                ((pubapplication) getApplication()).c_pub_cur_user,
                                                cur_hashMapPY.get(i), "", "20");
                                if (b_MRPictureUrl.length() == 0) {
                                    b_MRPictureUrl = ((pubapplication) getApplication())
                                            .uploadPicFile_c(
                                                    ((pubapplication) getApplication()).c_pub_cur_user,
                                                    cur_hashMapPY.get(i), "", "20");
                                }
                            }
                        }
                    } else if (cur_hashMap.get(i).substring(0, 1)
                            .equalsIgnoreCase("3")
                            || cur_hashMap.get(i).substring(0, 1)
                            .equalsIgnoreCase("4")) {
                        // Audio and video kinds are uploaded the same way, with type 20.
                        if (((pubapplication) getApplication()).alioss_uploadfs
                                .equalsIgnoreCase("1")
                                && ((pubapplication) getApplication()).alioss_curKeyId.length() > 0) {
                            String c_oss_dir = "";
                            String cur_dir = ((pubapplication) getApplication())
                                    .readaliyunuploadpath(((pubapplication) getApplication()).c_pub_cur_user, "",
                                            "0", cur_hashMap.get(i).substring(1),
                                            20, "", "");
                            c_oss_dir = c_oss_dir + cur_dir;

                            PutObjectRequest put = new PutObjectRequest(
                                    ((pubapplication) getApplication()).alioss_bucketname, c_oss_dir,
                                    cur_hashMap.get(i).substring(1));
                            try {
                                PutObjectResult uploadresult = ((pubapplication) getApplication()).alioss_oss
                                        .putObject(put);
                                if (uploadresult.getStatusCode() == 200) {
                                    b_PictureUrl = ((pubapplication) getApplication()).alioss_endpoint
                                            + "/" + c_oss_dir;
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            b_PictureUrl = ((pubapplication) getApplication())
                                    .uploadPicFile_c(
                                            ((pubapplication) getApplication()).c_pub_cur_user,
                                            cur_hashMap.get(i).substring(1),
                                            "", "20");
                            if (b_PictureUrl.length() == 0) {
                                b_PictureUrl = ((pubapplication) getApplication())
                                        .uploadPicFile_c(
                                                ((pubapplication) getApplication()).c_pub_cur_user,
                                                cur_hashMap.get(i).substring(1),
                                                "", "20");
                            }
                        }
                        if (b_PictureUrl.length() <= 7) {
                            b_PictureUrl = "";
                        }
                    } else {
                        // Text kind: the value is the text itself; only its voice-over is
                        // uploaded.
                        b_PictureUrl = cur_hashMap.get(i).substring(1);
                        if (cur_hashMapPY.get(i).length() > 2) {
                            if (((pubapplication) getApplication()).alioss_uploadfs
                                    .equalsIgnoreCase("1")
                                    && ((pubapplication) getApplication()).alioss_curKeyId.length() > 0) {
                                String c_oss_dir = "";
                                String cur_dir = ((pubapplication) getApplication())
                                        .readaliyunuploadpath(((pubapplication) getApplication()).c_pub_cur_user, "",
                                                "0", cur_hashMapPY.get(i), 20, "",
                                                "");
                                c_oss_dir = c_oss_dir + cur_dir;
                                PutObjectRequest put = new PutObjectRequest(
                                        ((pubapplication) getApplication()).alioss_bucketname, c_oss_dir,
                                        cur_hashMapPY.get(i));
                                try {
                                    PutObjectResult uploadresult = ((pubapplication) getApplication()).alioss_oss
                                            .putObject(put);
                                    if (uploadresult.getStatusCode() == 200) {
                                        b_MRPictureUrl = ((pubapplication) getApplication()).alioss_endpoint
                                                + "/" + c_oss_dir;
                                    }
                                } catch (Exception e4) {
                                }
                            } else {
                                b_MRPictureUrl = ((pubapplication) getApplication())
                                        .uploadPicFile_c(
                                                ((pubapplication) getApplication()).c_pub_cur_user,
                                                cur_hashMapPY.get(i), "", "20");
                                if (b_MRPictureUrl.length() == 0) {
                                    b_MRPictureUrl = ((pubapplication) getApplication())
                                            .uploadPicFile_c(
                                                    ((pubapplication) getApplication()).c_pub_cur_user,
                                                    cur_hashMapPY.get(i), "", "20");
                                }
                            }
                        }
                    }
                    // Example records: slot 0 with text Hi and no voice-over gives
                    // "1@^@1@^@Hi@^@@|@"; slot 1 with an uploaded image U gives "2@^@2@^@U@^@@|@".
                    b_picjson += ((i + 1) + "@^@" + cur_hashMap.get(i)
                            .substring(0, 1) + "@^@" + b_PictureUrl + "@^@"
                            + b_MRPictureUrl + "@|@");
                }
            }

            // Same check-value pattern as record creation, with this call's own prefixes and the
            // record, user and project ids.
            String b_ckcode = MD5.lowMD5("ixvevio_savepuddata_40" + ((pubapplication) getApplication()).GetNowDate(1));
            String b_ckcode2 = MD5.lowMD5("wyx_spdzmbmx_40~"
                    + c_cur_bmid
                    + ((pubapplication) getApplication()).c_pub_cur_user
                    + c_afferent_xspid
                    + "~a"
                    + this.getResources().getString(R.string.name_lm));
            Map<String, String> params = new HashMap<String, String>();
            params.put("c_lb", "40");
            params.put("c_bmid", c_cur_bmid);
            params.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
            params.put("c_linkid", c_afferent_xspid);
            params.put("c_username", ((pubapplication) getApplication()).c_pub_cur_name);
            params.put("c_userpic", ((pubapplication) getApplication()).c_pub_cur_pic);
            params.put("c_usersex", ((pubapplication) getApplication()).c_pub_cur_sex);
            params.put("c_sqltext", b_picjson);
            params.put("c_remark", edt_listmaindzspbmmx_remark.getText().toString());
            params.put("c_spbb", c_afferent_spbb);
            params.put(
                    "c_app",
                    "a"
                            + this.getResources().getString(R.string.name_lm));
            params.put("c_ac2", b_ckcode2);
            params.put("c_ac", b_ckcode);
            params.put("c_acdate",
                    ((pubapplication) getApplication()).GetNowDate(1));
            String b_httpurl = ((pubapplication) getApplication()).c_cur_user_domain;
            if (b_httpurl.length() == 0) {
                b_httpurl = ((pubapplication) getApplication()).c_pub_webdomain_m;
            }
            String tmpurl = b_httpurl
                    + ((pubapplication) getApplication()).c_save_pubdata_m_url;

            String res = pubfunc.sendPostRequest(tmpurl, params,
                    "utf-8", 6);
            // The result stays "" unless the reply is a non-empty number.
            if (res.equalsIgnoreCase("http_error_400")) {
                return sReturn;
            }
            if (!((pubapplication) getApplication()).isNum(res)) {
                return sReturn;
            }
            if (res.length() <= 0) {
                return sReturn;
            }
            sReturn = res;
            try {
                // After a "1" reply and an spbb other than "0", a second post goes to the ae
                // domain with & and ? in the record string written as %26 and %3F. Its reply is
                // not read and does not change the result.
                if (res.equalsIgnoreCase("1")) {
                    if (!c_afferent_spbb.equalsIgnoreCase("0")) {
                        b_ckcode = MD5.lowMD5("user_vedio_1_" + c_afferent_spbb
                                + "_" + c_cur_bmid + "_" + c_afferent_xspid
                                + "_" + ((pubapplication) getApplication()).c_pub_cur_user);
                        params.clear();
                        params.put("c_lb", "1");
                        params.put("c_spbb", c_afferent_spbb);
                        params.put("c_mbid", c_afferent_xspid);
                        params.put("c_linkid", c_cur_bmid);
                        params.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
                        params.put("c_piclist",
                                b_picjson.replace("&", "%26").replace("?", "%3F"));
                        params.put("c_title", ((pubapplication) getApplication()).c_pub_cur_user
                                + "制作的(ID:" + c_cur_bmid + ")视频");
                        params.put(
                                "c_app",
                                "a"
                                        + this.getResources()
                                        .getString(R.string.name_lm));
                        params.put("c_ac", b_ckcode);
                        pubfunc
                                .sendPostRequest(
                                        ((pubapplication) getApplication()).c_cur_ae_domain
                                                + "/userupdate.php", params,
                                        "utf-8", 6);
                    }
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
        return sReturn;
    }

	//----------------------工作例行方法
	public boolean webxspdatatoxml(String c_xmlData) {
		// Reads the project's template info, sets the template URL, command and pycmd from it, and
		// may start the voice-file download. It runs on the UI thread from message 4 and returns
		// false in every case.
		try {
			//-------xml数据转换处理
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(new ByteArrayInputStream(c_xmlData.getBytes()));
			Element element_tmp = document.getDocumentElement();
			if (!element_tmp.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue().equalsIgnoreCase("0")) {
				NodeList nodeList = element_tmp.getElementsByTagName("lists");
				if (nodeList.getLength() > 0) {
					for (int i = 0; i < nodeList.getLength(); i++) {
						Element element = (Element) nodeList.item(i);
						String c_mburl = element.getElementsByTagName("c_mburl").item(0).getFirstChild().getNodeValue();
						String c_spcmd = element.getElementsByTagName("c_spcmd").item(0).getFirstChild().getNodeValue();
						String c_pycmd = element.getElementsByTagName("c_pycmd").item(0).getFirstChild().getNodeValue();
						// A URL without ".mp4" after its first character is rebuilt: after "wyx_"
						// is removed, "abcdefghij" becomes "abcd"+"hij"+"efg" = "abcdhijefg", and
						// the result is the video domain + "abcd/" + "abcdhijefg.mp4".
						if (c_mburl.length()>1){
							if (c_mburl.indexOf(".mp4")<=0){
								c_mburl = c_mburl.replace("wyx_","");//wyx加密方式处理逻辑
								String cur_last3 = c_mburl.substring(c_mburl.length() - 3,c_mburl.length());
								String cur_last6 = c_mburl.substring(c_mburl.length() - 6,c_mburl.length() - 3);
								c_mburl = c_mburl.substring(0,c_mburl.length() - 6) + cur_last3 + cur_last6;
								c_mburl= ((pubapplication) getApplication()).c_cur_video_domain + c_mburl.substring(0,4) + "/" + c_mburl + ".mp4";
							}
						}else{
							c_mburl= "";
						}
						// "0" means no command. "@" keeps the URL and command passed in; any other
						// value replaces both, even with empty strings.
						if (c_spcmd.equalsIgnoreCase("0")) c_spcmd = "";
						if (!c_spcmd.equalsIgnoreCase("@")) {
							c_afferent_mbcmd = c_spcmd;
							c_afferent_mburl= c_mburl;
							//----------需要字体选择控制处理
							if(c_afferent_mburl.length()>0 && c_afferent_mbcmd.length()>0 && c_afferent_mbcmd.indexOf("@txt_")>0)
								btn_listmaindzspbmmx_fontsel.setVisibility(View.VISIBLE);
						}
						if (c_pycmd.equalsIgnoreCase("0")) c_pycmd = "";
						c_afferent_pycmd = c_pycmd;
						// A pycmd longer than two characters starts case 5 to download its audio
						// files; with several entries, the last one's values remain.
						if (c_pycmd.length()>2) load_Thread(5, 0, "1");
					}
				};
			}
		} catch (Exception ignored) {
		}
		return false;
	}

	//----------------------工作例行方法
	private  void downpycmdset(){
		// Runs on the load thread (case 5). It downloads each voice-over MP3 and the background
		// MP3 named in pycmd into the video directory, skipping files that are already there.
		String c_cur_cmd_py;
		//------------py表处理
		if (c_afferent_pycmd.indexOf("=")>0){
			// Example: "@bg1@=@mp3_0(v1)@,@mp3_1(v2)@" gives the background "bg1" and the list
			// "@mp3_0(v1)@", "@mp3_1(v2)@".
			c_py_bj_all = c_afferent_pycmd.substring(0, c_afferent_pycmd.indexOf("="));
			c_py_bj_all = c_py_bj_all.replace("@","");
			c_cur_cmd_py  = c_afferent_pycmd.substring(c_afferent_pycmd.indexOf("=")+1);
		} else{
			c_cur_cmd_py = c_afferent_pycmd;
		}
		String[] c_cur_py_list = c_cur_cmd_py.split(",");
		for (int i_py = 0; i_py < c_cur_py_list.length; i_py++) {
			if (c_cur_py_list[i_py].length()>0){
				c_cur_py_list[i_py] = c_cur_py_list[i_py].replace("@","");
				// After '@' is removed, the name inside the parentheses is kept, so "mp3_0(v1)"
				// becomes "v1"; an entry without both parentheses is used as it is.
				if (c_cur_py_list[i_py].indexOf("(")>0 && c_cur_py_list[i_py].indexOf(")")>0)
					c_cur_py_list[i_py] = c_cur_py_list[i_py].substring(c_cur_py_list[i_py].indexOf("(")+1,c_cur_py_list[i_py].indexOf(")"));
				// A file is fetched only when its name resolves inside the video directory and it
				// is not there yet; a failed download is ignored and leaves the file missing.
				if (isInVideoDir(c_cur_py_list[i_py] + ".mp3") && !new File( c_cur_vediopath + c_cur_py_list[i_py] + ".mp3").exists())
					try {
						((pubapplication) getApplication()).getFileURI(((pubapplication) getApplication()).c_cur_video_domain+"pywj/" + c_cur_py_list[i_py] + ".mp3",c_cur_vediopath,c_cur_py_list[i_py] + ".mp3");
					} catch (Exception ignored) {
					}
			}
		}
		// The background track gets the same directory check and download.
		if (c_py_bj_all.length()>0){
			//------------处理定制背景音频的下载处理
			if (isInVideoDir(c_py_bj_all + ".mp3") && !new File( c_cur_vediopath + c_py_bj_all + ".mp3").exists())
				try {
					((pubapplication) getApplication()).getFileURI(((pubapplication) getApplication()).c_cur_video_domain+"pywj/" + c_py_bj_all + ".mp3",c_cur_vediopath,c_py_bj_all + ".mp3");
				} catch (Exception ignored) {
				}
		}
	}

	/**
	 * True only when c_cur_vediopath + name resolves, after "..", links and similar are worked
	 * out, to a path inside the video directory; for example "../x.mp3" resolves to the parent and
	 * gives false.
	 */
	private boolean isInVideoDir(String name) {
		try {
			String basePath = new File(c_cur_vediopath).getCanonicalPath();
			// The trailing separator keeps a sibling such as "/a/video2" from matching the base
			// "/a/video".
			if (!basePath.endsWith(File.separator)) basePath = basePath + File.separator;
			String targetPath = new File(c_cur_vediopath + name).getCanonicalPath();
			return targetPath.startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Runs one FFmpeg command without blocking and goes on by step number: 99 final video (with
	 * optional audio merge), 1 AMR to MP3, 2 voice-overs joined, 3 voice mixed with background, 4
	 * just close the dialog. tmp_path is the directory, tmp_name the output, tmp_oldname a file to
	 * delete afterwards, and mp3_file the audio to merge.
	 */
	private void execFFmpegBinary(final String[] command, final String tmp_path, final String tmp_name,final String tmp_oldname,final String mp3_file,final int tmp_num) {
		if (command == null || command.length == 0) {
			showVideoBuildError("视频合成命令为空，请重新选择模板后再试。", null);
			return;
		}
		// Audio conversion leaves the preview path alone; every build step clears it so a failed
		// build leaves nothing to play.
		if (tmp_num!=1){
			c_cur_videoplay_url="";
		}
		// The dialog is shown through runOnUiThread because this method is also called from FFmpeg
		// callback threads.
		runOnUiThread(() -> {
			if (tmp_num!=1){
				progressDialog.setMessage("正在定制，请不要关闭窗体，请稍等...");
			}else{
				progressDialog.setMessage("音频转换，请不要关闭窗体，请稍等...");
			}
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		});

		// The completion callback runs on an FFmpegKit thread, not the UI thread, so the UI work
		// below goes through runOnUiThread or load_handler.
		FFmpegKit.executeWithArgumentsAsync(command, new FFmpegSessionCompleteCallback() {
			@Override
			public void apply(FFmpegSession session) {
				if(ReturnCode.isSuccess(session.getReturnCode())){
					switch (tmp_num){
						// First pass of step 99: tmp_name is the built video and tmp_oldname the
						// downloaded template. With audio, the template is deleted and a merge
						// writes to the template's name; the second pass then swaps the names.
						case 99://---------------------------------------------------------------->>>>视频制作结束
							if (mp3_file.length() >1){//-------------------------------------->>>>视频制作结束后有音频的话以下为声音与视频合并处理
								File files = new File(tmp_path + tmp_oldname);
								if(files.exists()){files.delete();}
								// Example: "-y -i <mix> -i <dir>u_dingzhi_H.mp4 <dir>H.mp4" writes
								// the video with the voice track under the template's file name
								// H.mp4.
								String c_cur_cmd_mp3s ="-y -i "+ mp3_file + " -i " + tmp_path + tmp_name + " " + tmp_path + tmp_oldname;
								String[] arrayDate3s = c_cur_cmd_mp3s.split(" ");
								if (arrayDate3s.length != 0) {
									// The swapped names make the second pass publish the merged
									// file and delete the unmerged build.
									execFFmpegBinary(arrayDate3s,c_cur_vediopath,tmp_oldname,tmp_name,"",99);
								}
							}else {
								// Last pass: the output becomes the preview source, and message 9
								// starts playback on the UI thread.
								c_cur_videoplay_url = tmp_path + tmp_name;
								load_handler.sendEmptyMessage(9);
								if (mp3_file.length() == 0) {
									//---------------------------删除中间文件并关闭进度框
									File files = new File(tmp_path + tmp_oldname);
									if(files.exists()){files.delete();}
									progressDialog.setCanceledOnTouchOutside(true);
									dismissProgressDialogSafe();
								}
							}
							break;
						// Step 1 only makes the converted MP3 known to the media scanner; the path
						// was already stored when recording stopped.
						case 1:	//----音频转换
							if (Build.VERSION.SDK_INT < 29) {
								try {
									MediaStore.Images.Media.insertImage(getContentResolver(), tmp_path,tmp_name, null);
								} catch (FileNotFoundException ignored) {}
							}
							Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							intent.setData(Uri.fromFile(new File(tmp_path + tmp_name)));
							sendBroadcast(intent);
							progressDialog.setCanceledOnTouchOutside(true);
							dismissProgressDialogSafe();
							break;
						// Step 2: the joined voice-over track is ready, and the code picks what to
						// mix it with.
						case 2:	//----完成后混合配音与背景音频
							if (Build.VERSION.SDK_INT < 29) {
								try {
									MediaStore.Images.Media.insertImage(getContentResolver(), tmp_path, tmp_name, null);
								} catch (FileNotFoundException ignored) {}
							}
							Intent intents = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							intents.setData(Uri.fromFile(new File(tmp_path + tmp_name)));
							sendBroadcast(intents);
							//----取第一个声音项，没有时用定制背景音频
							String c_cur_py_mp3 = "";
							// The first audio slot in index order is used; without one, the
							// background track from pycmd is used.
							for (int i_map = 0; i_map < cur_hashMap.size(); i_map++) {
								if (cur_hashMap.get(i_map).substring(0, 1).equalsIgnoreCase("3")) {
									c_cur_py_mp3 = cur_hashMap.get(i_map).substring(1);
									break;
								}
							}
							if (c_cur_py_mp3.length() == 0 && c_py_bj_all.length() > 0) {
								c_cur_py_mp3 = c_cur_vediopath + c_py_bj_all + ".mp3";
							}
							if (c_cur_py_mp3.length() > 2) {
								// amix with duration=first makes the output as long as the first
								// input, for example 20 s of slot audio mixed with an 8 s voice
								// track gives 20 s.
								String c_cur_cmd_mix = "-y -i " + c_cur_py_mp3 + " -i " + c_cur_vediopath + c_tmp_bjmp3
										+ " -filter_complex amix=inputs=2:duration=first:dropout_transition=2 "
										+ c_cur_vediopath + c_tmp_mp3path;
								String[] arrayDate4s = c_cur_cmd_mix.split(" ");
								if (arrayDate4s.length != 0) {
									execFFmpegBinary(arrayDate4s, c_cur_vediopath, c_tmp_mp3path, "", "", 3);
								}
							} else {
								// With nothing to mix, the joined track is renamed to the mix
								// name, so downsptosy finds it by the same name and the build goes
								// on straight away.
								new File(c_cur_vediopath + c_tmp_bjmp3).renameTo(new File(c_cur_vediopath + c_tmp_mp3path));
								downsptosy(c_afferent_mburl,c_afferent_mbcmd);
							}
							break;
						case 4:
							//---------------------------转换结束关闭进度框
							progressDialog.setCanceledOnTouchOutside(true);
							dismissProgressDialogSafe();
							break;
						// Step 3: after mixing, the video build starts, provided pycmd is still
						// set.
						case 3:
							//---以下进入视频与音频的制作与合成处理-------声音处理
							if (c_afferent_pycmd.length()>1){
								//----------------------有音表时继续合并处理，获取mp3文件
								downsptosy(c_afferent_mburl,c_afferent_mbcmd);
							}
							break;
					}
				} else {
					// Any non-success return code is logged with FFmpeg's output, and the user
					// sees one message; showVideoBuildError also dismisses the progress dialog.
					Log.e("ListmainDZSPBMMX", "FFmpeg failed, returnCode=" + session.getReturnCode() + "\n" + session.getOutput());
					showVideoBuildError("视频制作失败，请检查所选图片、视频或音频后重试。", null);
				}
			}
		}, new LogCallback() {
			// Log and statistics callbacks do nothing; progress is not shown per frame.
			@Override
			public void apply(com.arthenica.ffmpegkit.Log log) {
			}
		}, new StatisticsCallback() {
			@Override
			public void apply(Statistics statistics) {
			}
		});
	}

	/**
	 * Can be called from any thread, because it posts the dismiss to the UI thread and dismisses
	 * only a dialog that is showing.
	 */
	private void dismissProgressDialogSafe() {
		runOnUiThread(() -> {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		});
	}

	/**
	 * The exception is logged only when one is given; the dialog and the dismiss run on the UI
	 * thread.
	 */
	private void showVideoBuildError(String message, Throwable throwable) {
		if (throwable != null) Log.e("ListmainDZSPBMMX", message, throwable);
		runOnUiThread(() -> {
			dismissProgressDialogSafe();
			((pubapplication) getApplication()).showpubDialog(ListmainDZSPBMMX.this, "提示", message);
		});
	}

	//----------------------工作例行方法
	private void downsptosy(String c_cur_video_path,String c_cur_cmd_org) {
		//---以下进入视频与音频的制作与合成处理
		//-------------------------------声音处理
		//-------------------------------合并音视频条件：有到数据有音频二个条件
		List<String> list = new ArrayList<String>();//文字分行列表
		// Downloads the template video, replaces the command's placeholders with slot content, and
		// starts FFmpeg step 99. It needs a non-UI thread, because it downloads and probes media
		// files.
		String c_cur_files;
		String c_cur_cmd_py = "";
		//------------处理下载视频信息
		if (c_cur_video_path == null || c_cur_video_path.trim().length() == 0
				|| c_cur_cmd_org == null || c_cur_cmd_org.trim().length() == 0) {
			showVideoBuildError("视频模板数据不完整，请重新进入后再试。", null);
			return;
		}

		// The extension is taken from the last '.', so ".../t.mp4" gives ".mp4"; with no '.',
		// ".mp4" is used.
		String file_type = ".mp4";
		int i_file_type0 = c_cur_video_path.lastIndexOf(".");
		if (i_file_type0 >= 0) {
			file_type = c_cur_video_path.substring(i_file_type0);
		}

		// The local template name is the MD5 of the URL plus the extension, and the output is the
		// user id + "_dingzhi_" + that name; both are deleted first so a stale file is not reused.
		String file_lj_zd1 = MD5.getMD5(c_cur_video_path) + file_type;//-------下载mp4流程处理
		String c_cur_cmd_result  = ((pubapplication) getApplication()).c_pub_cur_user + "_dingzhi_" + file_lj_zd1;
		File tmp_deltmp = new File(c_cur_vediopath + file_lj_zd1);//删除已经存在的文件
		if (tmp_deltmp.exists()) tmp_deltmp.delete();
		File tmp_deltmp1 = new File(c_cur_vediopath + c_cur_cmd_result);
		if (tmp_deltmp1.exists()) tmp_deltmp1.delete();//---下载
		try {
			// The download result is the local path; an exception ends the build with a network
			// message.
			c_cur_files = ((pubapplication) getApplication()).getFileURI(c_cur_video_path,c_cur_vediopath, file_lj_zd1);
		} catch (Exception ex) {
			showVideoBuildError("视频模板下载失败，请检查网络后重试。", ex);
			return;
		}
		//------------处理下载视频信息----------------------处理字表
		if (c_cur_files.length()>1){
			MediaMetadataRetriever retr = new MediaMetadataRetriever();
			try {
				// The duration comes in milliseconds and is stored in whole seconds, so "15230"
				// gives 15.
				retr.setDataSource(c_cur_files);
				String duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
				if (duration == null) {
					throw new IllegalStateException("Cannot read template duration");
				}
				i_sp_duration = Integer.parseInt(duration) / 1000;
			} catch (Exception ex) {
				// The retriever is released on both the error and the success path.
				try { retr.release(); } catch (Exception ignored) {}
				showVideoBuildError("视频模板读取失败，请检查网络后重新进入。", ex);
				return;
			}
			try { retr.release(); } catch (Exception ignored) {}
			//-------------------------处理文字-----------------------------------------------------
			String tmp_GifStr="";
			String c_cur_cmd_all = c_cur_cmd_org;//进入重新组合处理
			// Slot i fills the placeholders numbered i, so the map keys must run from 0 without
			// gaps.
			for (int i = 0; i < cur_hashMap.size(); i++) {//----------程序分析
				String tmp_tiptype = cur_hashMap.get(i);
				if (tmp_tiptype==null || tmp_tiptype.length()==0)	continue;
				tmp_tiptype = tmp_tiptype.substring(0, 1);
				if (tmp_tiptype.equalsIgnoreCase("1")) {		//--------------------文字处理
					//----命令中 @txt_序号(字号,行数,长度,颜色[,参数4,参数5])@ 替换为生成的文字图片
					String tmp_txt_start = c_cur_cmd_all.substring(0, c_cur_cmd_all.indexOf("@txt_" + i + "("));
					String tmp_txt_rest = c_cur_cmd_all.substring(c_cur_cmd_all.indexOf("@txt_" + i + "(") + ("@txt_" + i + "(").length());
					String tmp_txt_set = tmp_txt_rest.substring(0, tmp_txt_rest.indexOf(")@"));
					String tmp_txt_end = c_cur_cmd_all.substring(tmp_txt_start.length() + tmp_txt_set.length() + ("@txt_" + i + "(").length() + 2);
					String[] tmp_sp = tmp_txt_set.split(",");
					// Settings: [0] font size, [1] line count, [2] length, [3] colour for
					// Color.parseColor, and when there are exactly six parts, [4] an int and [5] a
					// float passed on to txtWriteImage.
					int i_lg_sp = Integer.valueOf(tmp_sp[2]);	//长度或每行字数
					list.clear();//多行条件
					String cur_tmp_limit = cur_hashMap.get(i).substring(1);
					int i_limit;
					if (!tmp_sp[1].equalsIgnoreCase("0")){
						i_limit = cur_tmp_limit.length() * Integer.valueOf(tmp_sp[1]);
						if (i_lg_sp > i_limit) {
							list.add(cur_tmp_limit);
						} else {  //多行情况下的取余均分
							int cur_tmp_limit1 = i_lg_sp / Integer.valueOf(tmp_sp[1]);
							String tmp_str = "";
							for (int mm = 0; mm < cur_tmp_limit.length(); mm++) {
								if ((mm + 1) % cur_tmp_limit1 == 0) {
									tmp_str = tmp_str + cur_tmp_limit.charAt(mm);
									list.add(tmp_str);
									tmp_str = "";
								} else {
									tmp_str = tmp_str + cur_tmp_limit.charAt(mm);//不够
								}
							}
							list.add(tmp_str);
							i_limit = i_lg_sp;
						}
					}	else {
						// Line count "0" means a single line whose width limit is the given
						// length.
						list.add(cur_tmp_limit);
						i_limit = i_lg_sp;
					}
					// The digits after the decimal point of a random number make the image file
					// name unique in practice.
					String result = String.valueOf(Math.random());
					tmp_GifStr = result.substring(result.indexOf(".") + 1);
					String multiplePictures1 = SD_CARD_PATH + "wyx_dzxspPhoto"  + tmp_GifStr + ".jpg";
					string_list.add(multiplePictures1);
					int s_four=0;
					float s_five=0;
					if (tmp_sp.length==6){
						s_four=Integer.valueOf(tmp_sp[4]);
						s_five=Float.valueOf(tmp_sp[5]);
					}
					Typeface c_cur_tmp_fonts = null;//级联字体文件
					// The chosen font is used only if its file is in the video directory;
					// otherwise txtWriteImage gets null.
					if (c_cur_tmp_sel_fonts.length()>0 && new File( c_cur_vediopath + c_cur_tmp_sel_fonts).exists()){
						c_cur_tmp_fonts = Typeface.createFromFile(c_cur_vediopath + c_cur_tmp_sel_fonts);
					}
					// When the text image cannot be written, a toast is shown and the slot loop
					// stops; the build then goes on with the command as built so far.
					if (!((pubapplication) getApplication()).txtWriteImage(multiplePictures1, Integer.valueOf(tmp_sp[0]),i_limit,Color.parseColor(tmp_sp[3]), s_four,s_five, list,c_cur_tmp_fonts) ) {
						runOnUiThread(() -> ((pubapplication) getApplication()).showpubToast("定制合成失败，添加文字时出现异常。"));
						break;
					}
					// The whole placeholder is replaced by the path of the generated image.
					c_cur_cmd_all = tmp_txt_start + multiplePictures1 + tmp_txt_end;
					//----------------------以上为文字处理
				} else if (tmp_tiptype.equalsIgnoreCase("2")) {	//-----------------图片
					String c_cur_file_img = cur_hashMap.get(i).substring(1);
					if (c_cur_file_img.length()>2){
						// An image slot fills @pic_N@ directly when the placeholder appears after
						// the first character.
						if (c_cur_cmd_all.indexOf("@pic_" + i + "@")>0){
							c_cur_cmd_all = c_cur_cmd_all.replace("@pic_" + i + "@", cur_hashMap.get(i).substring(1));
						} else if (c_cur_cmd_all.indexOf("@vdo_" + i + "@")>0) {
							String tmp_str1 = c_cur_cmd_all.substring(0,c_cur_cmd_all.indexOf("@vdo_" + i + "@"));
							String tmp_str2 = c_cur_cmd_all.substring(tmp_str1.length());
							int b1 = tmp_str1.lastIndexOf("@");
							String str_out = tmp_str1.substring(b1 + 1);
							tmp_str1=tmp_str1.substring(0,b1 + 1);
							if (str_out.indexOf("-ss")>0 && str_out.indexOf("-t")>0){
								c_cur_cmd_all = tmp_str1 + " -i "+ tmp_str2;
							}
							c_cur_cmd_all=c_cur_cmd_all.replace("@vdo_" + i + "@", cur_hashMap.get(i).substring(1));
							c_cur_cmd_all=c_cur_cmd_all.replace("amix=inputs=2:","amix=inputs=1:");
						}
					}
				}else if (tmp_tiptype.equalsIgnoreCase("3")) {
					//声音
				} else if (tmp_tiptype.equalsIgnoreCase("4")) {	//-----------------视频
					// A video slot fills @vdo_N@ with its file, and its length can raise
					// i_sp_duration.
					String c_cur_file_video = cur_hashMap.get(i).substring(1);
					if (c_cur_file_video.length()>2){
						c_cur_cmd_all = c_cur_cmd_all.replace("@vdo_" + i + "@", cur_hashMap.get(i).substring(1));
						MediaMetadataRetriever retr_video0 = new MediaMetadataRetriever();
						retr_video0.setDataSource(cur_hashMap.get(i).substring(1));
						int tmp_tmp_int = Integer.valueOf(retr_video0.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))/1000;
						if (tmp_tmp_int>i_sp_duration) i_sp_duration = tmp_tmp_int;
						try {
							retr_video0.release();
						} catch (Exception ignored) {}
					}
				}
			}
			// The mixed voice track, if one exists, becomes the audio for the merge pass of step
			// 99.
			if (new File(c_cur_vediopath + c_tmp_mp3path).exists()){
				c_cur_cmd_py=c_cur_vediopath + c_tmp_mp3path;
			}
			//---------------------------------------------------------------------------------------
			c_cur_cmd_all = c_cur_cmd_all.replace("@inmp4@", c_cur_files).replace("@outmp4@", c_cur_vediopath + c_cur_cmd_result);
			//----------------制作
			String[] arrayDate2s = c_cur_cmd_all.split(" ");
			//----------------视频制作转换
			if (arrayDate2s.length != 0) {
				// @inmp4@ and @outmp4@ were replaced just above; the command is split on single
				// spaces, so each argument must be free of spaces.
				execFFmpegBinary(arrayDate2s,c_cur_vediopath, c_cur_cmd_result,file_lj_zd1,c_cur_cmd_py,99);
			}
			list.clear();
		} else{
			showVideoBuildError("视频模板下载失败，请检查网络后重试。", null);
		}
	}

	//定制小视频页面
	
	//合并配音声音文件
	private void downsppy(String tmp_cmd)
	{
		// Joins the voice-overs in slot order into one track with FFmpeg's concat filter, then
		// runs step 2. Any old joined track is deleted first.
		File f = new File(c_cur_vediopath + c_tmp_bjmp3);
	    if(f.exists())f.delete();
	    
	    File fmp3 = new File(c_cur_vediopath + c_tmp_bjmp3);
	    if(fmp3.exists())fmp3.delete();
	    
	    //链接合成mp3录音合成
		String tmp_ffmpegcmd = "";
		int tmp_dogs = 0;
		// A voice-over recorded or picked for slot ii comes first; otherwise an @mp3_ii(name)@
		// entry in pycmd supplies a downloaded file.
		for(int ii=0; ii < cur_hashMapPY.size(); ii++)
		{			
			//完整路径的声音文件
			if(cur_hashMapPY.get(ii).length() > 2)
			{
				if(tmp_ffmpegcmd.length() == 0)tmp_ffmpegcmd=" -i " + cur_hashMapPY.get(ii);
				else tmp_ffmpegcmd += " -i " + cur_hashMapPY.get(ii);
				tmp_dogs ++;
			}
			//.mp3 格式声音 
			else
			{
				//匹配标签 @mp3_序号(文件名)@ 内的文件名
				if(this.c_afferent_pycmd.indexOf("@mp3_"+ii+"(")>=0)
				{
					// Example: pycmd containing "@mp3_1(v2)@" gives "v2", and the input
					// "<dir>v2.mp3".
					String tmp_ffmpeg_mp3=this.c_afferent_pycmd.substring(this.c_afferent_pycmd.indexOf("@mp3_"+ii+"(")+("@mp3_"+ii+"(").length(), this.c_afferent_pycmd.length());
					tmp_ffmpeg_mp3=tmp_ffmpeg_mp3.substring(0,tmp_ffmpeg_mp3.indexOf(")@"));
					if(tmp_ffmpegcmd.length() == 0)tmp_ffmpegcmd=" -i " + c_cur_vediopath + tmp_ffmpeg_mp3+".mp3";
					else tmp_ffmpegcmd += " -i " + c_cur_vediopath + tmp_ffmpeg_mp3+".mp3";
					tmp_dogs ++;
				}						
			}						   		
		}
		// With no inputs at all, nothing runs and no dialog appears.
		if(tmp_ffmpegcmd.length() > 2)
		{
			// Example with two inputs: "-y -i a.mp3 -i b.mp3 -filter_complex concat=n=2:v=0:a=1
			// <dir><joined>", where n must equal the number of -i inputs counted above.
			tmp_ffmpegcmd = "-y"+tmp_ffmpegcmd+" -filter_complex concat=n="+tmp_dogs+":v=0:a=1 " + c_cur_vediopath + c_tmp_bjmp3;
			String[] tmp_cmdary = tmp_ffmpegcmd.split(" "); 
		 	if(tmp_cmdary.length != 0)
		 	{
		 		execFFmpegBinary(tmp_cmdary,c_cur_vediopath,c_tmp_bjmp3,"","",2);
		 	}
		}
	}
	
	//后台线程加载数据
	private void load_Thread(final int tmp_lb,final int tmp_show_falg,final String tmp_page){ 
		//判断网络服务
		if(((pubapplication) getApplication()).isNetworkAvailable())
		{
			//显示加载窗口滚动条
			if(tmp_show_falg == 1)
			{				
				// load_Thread runs one background job chosen by tmp_lb and sends its result to
				// load_handler with msg.what set to the same number. tmp_show_falg 1 shows the
				// loader first. Without a network, the job does not run and only a toast is shown.
				closeloadshowpar(true);
			}

		    // 创建一个新线程
		    new Thread(new Runnable() {
		    	@Override
		    	public void run() {
		    		//调用Looper的prepare()方法为当前线程创建Looper对象，创建Looper对象时，
				    //它的构造器会创建与之配套的MessageQueue(消息队列)。
				    Looper.prepare();
		    		
				    //接收线程的消息
		    		Message msg = new Message();
		    		// Types without a handler case (5, 35) still send an empty message, which the
		    		// handler ignores.
		    		msg.what = tmp_lb;//消息类型
		    		
				    Bundle data = new Bundle();
				    
		    		//根据接收的参数决定读取的函数
		    		switch(tmp_lb){
		    		//读取数据
		        	case 1:
		        		// Slot XML request for the project; when the reply is empty it is tried
		        		// once more with "1" as the thirteenth argument.
		        		cur_tmp_returnxml=((pubapplication) getApplication()).readwebbaikedata("45",c_afferent_xspid,((pubapplication) getApplication()).c_pub_cur_user,"0","","0","","","","20",tmp_page,0,"","");						
						//页面报错
				    	if(cur_tmp_returnxml.length() < 1){
				    		cur_tmp_returnxml=((pubapplication) getApplication()).readwebbaikedata("45",c_afferent_xspid,((pubapplication) getApplication()).c_pub_cur_user,"0","","0","","","","20",tmp_page,0,"1","");						
				    	}		    		
				    	data.putString("msg_a", cur_tmp_returnxml);	  
				    	msg.setData(data);
		    			break;	
		    			
		    		//新增内容相关信息
		    		case 2:	
		    			//保存记录
		    			if(c_cur_bmid.length() == 0)c_cur_bmid = dzxspbmdata("");
	    				// An id that is not a number is thrown away, so later steps see no record.
	    				if(c_cur_bmid.length() > 0)
						{
	    					if(! ((pubapplication) getApplication()).isNum(c_cur_bmid))c_cur_bmid="";
						}	
	    				// "0" tells the handler the submission failed because no record could be
	    				// made.
	    				data.putString("msg_a", c_cur_bmid.length()>0 ? dzxspbmmxdata() : "0");	
	    				msg.setData(data);
		    			break;
		    			
		    		//获取新增数据id
		    		case 3:	
		    			//保存记录
		    			if(c_cur_bmid.length() == 0)c_cur_bmid = dzxspbmdata("");
	    				// Case 3 only makes sure the record id exists; the handler then calls
	    				// jumpuserpay, which needs that id.
	    				if(c_cur_bmid.length() > 0)
						{
	    					if(! ((pubapplication) getApplication()).isNum(c_cur_bmid))c_cur_bmid="";
						}	
		    			break;
		    		
		    		//选择背景声音列表读取
		        	case 4:
		        		String tmp_txt = "";
		        		// Template info request for the project; the same retry with "1" applies.
		        		cur_tmp_returnxml=((pubapplication) getApplication()).readwebbaikedata("38","",((pubapplication) getApplication()).c_pub_cur_user,c_afferent_xspid,tmp_txt,"1,2,3","","","","20",tmp_page,0,"","");						
						//页面报错
				    	if(cur_tmp_returnxml.length() < 1){
				    		cur_tmp_returnxml=((pubapplication) getApplication()).readwebbaikedata("38","",((pubapplication) getApplication()).c_pub_cur_user,c_afferent_xspid,tmp_txt,"1,2,3","","","","20",tmp_page,0,"1","");						
				    	}		    		
				    	data.putString("msg_a", cur_tmp_returnxml);
				    	msg.setData(data);
		    			break;	
		    			
		    		//下载配音设置
		    		case 5:	
		    			downpycmdset();
		    			break;
		    		
		    		//保存视频文件
		    		case 6:	
		    			// Example: "/d/v/u_dingzhi_H.mp4" splits into the name "u_dingzhi_H.mp4"
		    			// and the directory "/d/v/".
		    			String tmpfilename = c_cur_videoplay_url.substring(c_cur_videoplay_url.lastIndexOf("/") + 1);
		    			String tmpfilepath = c_cur_videoplay_url.substring(0,c_cur_videoplay_url.lastIndexOf("/") + 1);
		    			boolean copidZgcsp = false;	
		    			//Android 10.X
		    			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
		    				Uri tmpuri_tmp = ((pubapplication) getApplication()).copyFileToPubStore(ListmainDZSPBMMX.this, c_cur_videoplay_url, tmpfilename,Environment.DIRECTORY_MOVIES);
							if(tmpuri_tmp != null) {
								copidZgcsp = true;
								//通知相册更新
								Intent intent_albums =new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		        				intent_albums.setData(tmpuri_tmp);
		        				sendBroadcast(intent_albums);
							}
						}
		    			else{
		    				//复制文件到系统相册目录
			    			copidZgcsp = ((pubapplication) getApplication()).copyFile(tmpfilepath+tmpfilename,((pubapplication) getApplication()).PUB_DCIM_PATH+tmpfilename);
			    			//插入图库表
			        		try {
			        			MediaStore.Images.Media.insertImage(getContentResolver(), tmpfilepath,tmpfilename, null);
			        		} catch (FileNotFoundException e) {
			        		}
			        		
			        		//更新图库
			        		Intent intent_pic =new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	        				Uri uri = Uri.fromFile(new File(tmpfilepath+tmpfilename));
	        				intent_pic.setData(uri);
	        				sendBroadcast(intent_pic);
		    			}
		    			
		    			// A free template that needs no payment skips the upload and the record
		    			// update, and only reports that the video was saved.
		    			if(c_afferent_price.equalsIgnoreCase("0") && c_tmp_pay_falg)
		    			{
		    				cur_tmp_returnxml = "视频已保存在相册中！您可以到你的相册中去查看！";
		    			}	
		    			else
		    			{
		    				// "mp4" is what the record gets when automatic upload is off.
		    				String tmp_uploadpath="mp4";
			    			//上传文件(只有自动上传模式下执行)				    			
			    			if(((pubapplication) getApplication()).c_cur_xsp_zdsc.equalsIgnoreCase("1")){		
			    				//调用阿里云上传
		    					if(((pubapplication) getApplication()).alioss_uploadfs.equalsIgnoreCase("1") && ((pubapplication) getApplication()).alioss_curKeyId.length() > 0)
		    					{
		    						//云上传路径
		    						String tmp_aliosspath = ((pubapplication) getApplication()).readaliyunuploadpath(((pubapplication) getApplication()).c_pub_cur_user,"","0",tmpfilepath+tmpfilename,20,"","");		
		    						// OSS upload with type 20; any failure leaves an empty path.
		    						PutObjectRequest put_request = new PutObjectRequest(((pubapplication) getApplication()).alioss_bucketname,tmp_aliosspath,tmpfilepath+tmpfilename);
		    						try {
		    							if(((pubapplication) getApplication()).alioss_oss.putObject(put_request).getStatusCode() == 200)
		    								tmp_uploadpath = ((pubapplication) getApplication()).alioss_endpoint + "/" + tmp_aliosspath;
		    							else tmp_uploadpath = "";
		    						} catch (Exception e) {
		    							tmp_uploadpath = "";
		    						}
		    					}
		    					//原先的上传
		    					else
		    					{
		    						//上传视频文件
									tmp_uploadpath = ((pubapplication) getApplication()).uploadPicFile_c(((pubapplication) getApplication()).c_pub_cur_user,tmpfilepath+tmpfilename,"","20");	
									// Fallback uploader, tried twice; whichever path comes back,
									// only its last segment is kept.
									if(tmp_uploadpath.length() == 0)tmp_uploadpath=((pubapplication) getApplication()).uploadPicFile_c(((pubapplication) getApplication()).c_pub_cur_user,tmpfilepath+tmpfilename,"","20");
		    					}
			    				if(tmp_uploadpath.length() > 0)
			    					tmp_uploadpath = tmp_uploadpath.substring(tmp_uploadpath.lastIndexOf("/")+1);	
			    			}	 
			    			
			    			//调用为定制小视频对象记录保存视频文件名
		    				String tmp_fs_result = "";					
							// An existing record is updated with the file name; otherwise a new
							// record is created with it.
							if(c_cur_bmid.length() > 0)
							{
								tmp_fs_result=dzxspbmupdate(c_cur_bmid,tmp_uploadpath);							
							}
							else tmp_fs_result=dzxspbmdata(tmp_uploadpath);
							//保存成功				
						   	if(tmp_fs_result.length() > 0)cur_tmp_returnxml = "视频已保存在相册中！您可以到你的相册中去查看！";									
						   	else cur_tmp_returnxml = "";
		    			}	
			    		
		    			//删除源文件
						if(copidZgcsp){
		    				// The work copy is deleted only after a successful copy, so a failed
		    				// copy leaves the file for another try.
		    				File myFile = new File(tmpfilepath+tmpfilename);
		    				if(myFile.exists())myFile.delete();  
		    			}
		    			data.putString("msg_a", cur_tmp_returnxml);
				    	msg.setData(data);
				    	
		    			break;
		    		//批量选择图片列表
		    		case 7:
		    			// Case 7 resizes and assigns the batch pictures here, off the UI thread;
		    			// handler case 7 refreshes the list.
		    			selbatpiclist();
		    			break;
		    		//读取阿里云临时授权
		    		case 35:
		    			((pubapplication) getApplication()).readaliyunsts();
		    			break;
		    		}
		    		
				    //将Message对象发送到消息队列中(主线程)
				    load_handler.sendMessage(msg);
				    // The looper is asked to quit before loop() starts, so loop() returns straight
				    // away and the thread ends; the result goes to the main-thread handler, not to
				    // this looper.
				    Looper.myLooper().quitSafely();
				    
				    //启动消息循环
		            Looper.loop();
		        }
		    }).start();
		}
		else
		{
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}	
	

	//获取录制音乐的Intent
    private void startTakeamp3() {
        // Option 0 opens the system audio picker (result 1004); option 1 opens the in-app recorder
        // panel, set up for the current target length.
        String[] items = getResources().getStringArray(R.array.send_audio_item);		
		MMAlert.showAlert(ListmainDZSPBMMX.this, "选择音乐文件", items, null,new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
            	switch (whichButton) {
            	//打开手机本地音乐
            	case 0: 
            		Intent intent_photo =  new Intent(Intent.ACTION_PICK);
	            	intent_photo.setType("audio/mp3");	
					startActivityForResult(intent_photo, 1004);
			        break;
            	//APP内部录音
            	case 1:
            		btn_audiorecod.setText("点击说话->录音(需录"+ c_tmp_cur_s +"秒)");
			        buttonFramelayout.setVisibility(View.VISIBLE);
			        break;
			    }
            }
        });		
	}
	
	
    //跳转到支付页面
    private void jumpuserpay(){
		// Payment needs a record id; the payment screen gets the id and the price, and its result
		// returns as 2000.
		if(c_cur_bmid.length() > 0)
		{
			Intent intent;
			Bundle mbundle_user;
			intent = new Intent();
			mbundle_user = new Bundle();
			intent.setClass(ListmainDZSPBMMX.this, UserAdDZ.class);
			mbundle_user.putInt("c_go_lb", 10);
			mbundle_user.putString("c_go_grade", c_cur_bmid);
			mbundle_user.putString("c_go_price",c_afferent_price);
			mbundle_user.putString("c_go_num","");
			mbundle_user.putString("c_go_type", "");
			mbundle_user.putString("c_go_title", "");
			mbundle_user.putString("c_go_text","");
			intent.putExtras(mbundle_user);		
			startActivityForResult(intent, 2000);	 
		}  
		else
		{
			((pubapplication) getApplication()).showpubDialog(ListmainDZSPBMMX.this,"提示","对不起，提交失败！请稍后再提交。");
		}
    }
    
    //(定制小视频)调用裁切图片
    private void readclippic(String temppictue)
    {    			   
    	// Integer.valueOf needs a numeric width and height, which come from a "WxH" spec or the
    	// default 400.
    	int tmpWidth = Integer.valueOf(c_tmp_cur_w);
    	int tmpHeight =Integer.valueOf(c_tmp_cur_h);
	 	 
		Intent intent = new Intent();
		intent.setClass(ListmainDZSPBMMX.this, ClipPicture.class);	  
		Bundle bundle = new Bundle();								
		bundle.putInt("c_go_width", tmpWidth);				//需要裁剪的宽度
		bundle.putInt("c_go_height", tmpHeight);    		//需要裁剪的高度
		bundle.putString("c_go_bs", "0");					//是否按比例
		bundle.putInt("c_go_where",4);						//定制小视频
		// Only PNG passes the picture path along; GIF is marked as 3 and every other format as 1.
		if(this.c_tmp_cur_pictype.equalsIgnoreCase("png"))
		{
			bundle.putInt("c_go_imgfix", 2);				//图片扩展名
			bundle.putString("c_go_pic",temppictue);
		}
		else
		{
			if(this.c_tmp_cur_pictype.equalsIgnoreCase("gif"))
			{
				bundle.putInt("c_go_imgfix", 3);			//图片扩展名
			}
			else
			{
				bundle.putInt("c_go_imgfix", 1);			//图片扩展名
			}
		}
		
									
		intent.putExtras(bundle);	
		startActivityForResult(intent, 1003);				//打开裁切页面	
    }
        			
    //定制小视频处理界面提示退出
  	private void chkexiteditdialog(){    		
		  // Leaving is confirmed only here; the negative button does nothing and keeps the screen
		  // open.
		  new AlertDialog.Builder(this)
		  .setTitle(R.string.hello)
		  .setMessage("您还没有合成定制小视频，是否离开页面？")
		  .setPositiveButton(R.string.queren_btn,  
			   new DialogInterface.OnClickListener() {  
			    public void onClick(DialogInterface dialog, int whichButton) {   
			    	//关闭页面
	    			closepub();
			   }  
		  })  
		  .setNegativeButton(R.string.quxiao_btn,  
			   new DialogInterface.OnClickListener() {  
			    public void onClick(DialogInterface dialog, int whichButton) {   
			    	
			   }  
		  })  
		  .create().show();  
	}
    
    //关闭页面	
	private void closepub() {
		//关闭当前页面
		this.finish();		
	}
	
	//显示或关闭加载窗口滚动条
	private void closeloadshowpar(boolean initer)
	{
		//显示
		if(initer)loadshowFramelayout.setVisibility(View.VISIBLE); 
		//关闭
		else 
		{
			//延迟关闭加载窗口
			new Handler().postDelayed(new Runnable(){
	         // Hiding is delayed by 1000 ms, while showing happens at once.
	         public void run()
	         {
	        	 loadshowFramelayout.setVisibility(View.GONE); 
	         }
			}, 1000);
		}
	}

    /**
     * 按图片宽高方向把选中的图片匹配到空的图片位置，未匹配上的依次填入剩余空位
     */
    private void selbatpiclist(){
        // Fills empty image slots with the picked pictures: first by matching orientation, then
        // the leftovers in slot order. Each placed picture is resized to the slot's "WxH" and
        // saved as a new file. cur_img_lista must have been set by the 1007 result.
        if (cur_img_lista.size() > 0) {
            String tmp_img_name = "";
            String tmp_img_allname = "";
            for(int x=0;x<cur_img_lista.size();x++) {
                tmp_img_name = cur_img_lista.get(x);
                if (tmp_img_name != null) {
                    // Only the picture size is decoded, so no pixel data is loaded at this stage.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && tmp_img_name.indexOf(getPackageName())<=0){
                        try {
                            Uri uri = ((pubapplication) getApplication()).getImageContentUri(ListmainDZSPBMMX.this, tmp_img_name);
                            BitmapFactory.decodeFileDescriptor(getContentResolver().openFileDescriptor(uri, "r").getFileDescriptor(), null, options);
                        }catch (Exception e){}
                    }else{
                        BitmapFactory.decodeFile(tmp_img_name, options);
                    }
                    int nPicWidth = options.outWidth; //获取图片的原始宽度
                    int nPicHeight = options.outHeight; //获取图片的原始高度
                    // Same classification as the slot parser: a 4000x3000 photo gives 1.33, so dx
                    // 1.0; String.valueOf(float) gives "1.0", which matches the "1.0" stored in
                    // the slot JSON.
                    double tmp_bl = Float.valueOf(nPicWidth) / Float.valueOf(nPicHeight);
                    float tmp_dx;
                    if (tmp_bl > 1.1) {
                        tmp_dx = 1;//宽图片
                    } else if (tmp_bl < 0.9) {
                        tmp_dx = 2;//长图片
                    } else {
                        tmp_dx = 0;//方图片
                    }
                    boolean tmp_flag = false;
                    for (int n = 0; n < cur_hashMap.size(); n++) {
                        if (cur_hashMap.get(n).length() > 0) {
                            String tmp_str = cur_hashMap.get(n);
                            // An empty image slot is a value of exactly "2".
                            if (tmp_str.substring(0, 1).equalsIgnoreCase("2") && cur_hashMap.get(n).substring(1).length() == 0) {
                                String tmp_json = cur_hashMapSX.get(n);
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(tmp_json);
                                    String tmp_dx_str = jsonObject.optString("dx", "0f");
                                    String tmp_imgtype_gif = jsonObject.optString("imgtype", "jpg");
                                    if (tmp_dx_str.equalsIgnoreCase(String.valueOf(tmp_dx))) {
                                        String tmp_img_szie = jsonObject.optString("szie", "");
                                        if (tmp_img_szie.indexOf("x") > 0) {
                                            // The picture is scaled to the slot size, saved as PNG
                                            // or JPEG at quality 100 in the temp directory, and
                                            // recorded for deletion on destroy.
                                            int img_w = Integer.valueOf(tmp_img_szie.substring(0, tmp_img_szie.indexOf("x")));
                                            int img_h = Integer.valueOf(tmp_img_szie.substring(tmp_img_szie.indexOf("x") + 1));
                                            String tmp_img_path = SD_CARD_PATH + "dzsp_" + System.currentTimeMillis() + "."+tmp_imgtype_gif;
                                            string_list.add(tmp_img_path);
                                            Bitmap new_main_c = ((pubapplication) getApplication()).PicdecodeFile_3(tmp_img_name, img_w, img_h);
                                            if(tmp_imgtype_gif.equalsIgnoreCase("png")){
                                                ((pubapplication) getApplication()).Bitmaptofile_png(new_main_c, tmp_img_path, 100);
                                            }else {
                                                ((pubapplication) getApplication()).Bitmaptofile(new_main_c, tmp_img_path, 100);
                                            }
                                            try {
                                                if (new_main_c != null && !new_main_c.isRecycled()) {
                                                    new_main_c.recycle();
                                                    System.gc();
                                                }
                                            } catch (Exception e) {
                                                tmp_img_name = tmp_img_path;
                                                continue;
                                            }
                                            tmp_img_name = tmp_img_path;
                                        }
                                        // The break puts each picture into at most one slot.
                                        cur_hashMap.put(n, "2" + tmp_img_name);
                                        tmp_flag = true;
                                        break;
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                    // Unmatched pictures are joined with a full-width comma and split on it again
                    // below.
                    if (!tmp_flag) {
                        if (tmp_img_allname.length() == 0) {
                            tmp_img_allname = tmp_img_name;
                        }else{
                            tmp_img_allname = tmp_img_allname +"，"+ tmp_img_name;
                        }
                    }
                }
            }
            if(tmp_img_allname.length()>1){
                String[] tmp_name_arra = tmp_img_allname.split("，");
                int tmp_exe = 0;
                for (int m = 0; m < cur_hashMap.size(); m++) {
                    if (cur_hashMap.get(m).length() > 0) {
                        String tmp_str = cur_hashMap.get(m);
                        if (tmp_str.substring(0, 1).equalsIgnoreCase("2") && cur_hashMap.get(m).substring(1).length() == 0) {
                            // Leftovers go into the remaining empty image slots in order until
                            // they run out.
                            tmp_img_name = tmp_name_arra[tmp_exe];
                            String tmp_json = cur_hashMapSX.get(m);
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(tmp_json);
                                String tmp_imgtype_gif = jsonObject.optString("imgtype", "jpg");
                                String tmp_img_szie = jsonObject.optString("szie", "");
                                if (tmp_img_szie.indexOf("x") > 0) {
                                    int img_w = Integer.valueOf(tmp_img_szie.substring(0, tmp_img_szie.indexOf("x")));
                                    int img_h = Integer.valueOf(tmp_img_szie.substring(tmp_img_szie.indexOf("x") + 1));
                                    String tmp_img_path = SD_CARD_PATH + "dzsp_" + System.currentTimeMillis() + "."+tmp_imgtype_gif;
                                    string_list.add(tmp_img_path);
                                    Bitmap new_main_c = ((pubapplication) getApplication()).PicdecodeFile_3(tmp_img_name, img_w, img_h);
                                    if(tmp_imgtype_gif.equalsIgnoreCase("png")){
                                        ((pubapplication) getApplication()).Bitmaptofile_png(new_main_c, tmp_img_path, 100);
                                    }else {
                                        ((pubapplication) getApplication()).Bitmaptofile(new_main_c, tmp_img_path, 100);
                                    }
                                    if (new_main_c != null && !new_main_c.isRecycled()) {
                                        new_main_c.recycle();
                                        System.gc();
                                    }
                                    tmp_img_name = tmp_img_path;
                                }
                                cur_hashMap.put(m, "2" + tmp_img_name);
                            } catch (Exception e) {
                            }
                            tmp_exe++;
                            // The loop stops when no leftover pictures remain, so extra slots stay
                            // empty.
                            if(tmp_exe>=tmp_name_arra.length){
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

	/**
	 * Handles the payment, crop, picture, video, audio and batch results by request code; each
	 * stores into the slot recorded in c_tmp_cur_num before the launch.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful payment sets the pay flag, hides the pay button and, for spbb "0", shows
        // the remark field.
        if (requestCode == 2000){
            if (resultCode == RESULT_OK) {
                //支付返回
                c_tmp_pay_falg = true;
                btn_listmaindzspbmmx_dz.setVisibility(View.GONE);
                if (c_afferent_spbb.equalsIgnoreCase("0")) {
                    lay_listmaindzspbmmx_remark.setVisibility(View.VISIBLE);
                }
            }
        }else if (requestCode == 1003) {
            //保存当前图片
            if (resultCode == RESULT_OK) {
                // The file name is random digits plus the slot index, under the picture temp
                // directory.
                String tmp_r = String.valueOf(Math.random());
                tmp_r = tmp_r.substring(tmp_r.indexOf(".")+1);
                String tmp_img_path = SD_CARD_PATH + "wyx_dzxspPhoto" + tmp_r+"_"+c_tmp_cur_num;
                if(c_tmp_cur_pictype.equalsIgnoreCase("png")){
                    ((pubapplication) getApplication()).i_pub_cur_bitmap_fix = 2;
                }else{
                    ((pubapplication) getApplication()).i_pub_cur_bitmap_fix = 1;
                }
                // Any corner radius forces PNG; otherwise the slot's format decides between PNG
                // and JPEG.
                if(!c_tmp_cur_c.equalsIgnoreCase("0")) {
                    tmp_img_path = tmp_img_path + ".png";
                }else{
                    if(((pubapplication) getApplication()).i_pub_cur_bitmap_fix==2) {
                        tmp_img_path = tmp_img_path + ".png";
                    }else {
                        tmp_img_path = tmp_img_path + ".jpg";
                    }
                }
                string_list.add(tmp_img_path);

                // The cropped bitmap is taken from the application's shared bitmap field and saved
                // at quality 80, with rounded corners when a radius is set.
                if(!c_tmp_cur_c.equalsIgnoreCase("0")) {
                    ((pubapplication) getApplication()).Bitmaptofile_png(((pubapplication) getApplication()).createRoundConerImage(((pubapplication) getApplication()).c_pub_cur_main_bitmap,
                            Integer.valueOf(c_tmp_cur_c)), tmp_img_path, 80);
                }else{
                    if(((pubapplication) getApplication()).i_pub_cur_bitmap_fix==2) {
                        ((pubapplication) getApplication()).Bitmaptofile_png(((pubapplication) getApplication()).c_pub_cur_main_bitmap, tmp_img_path, 80);
                    }else{
                        ((pubapplication) getApplication()).Bitmaptofile(((pubapplication) getApplication()).c_pub_cur_main_bitmap, tmp_img_path, 80);
                    }
                }
                cur_hashMap.put(c_tmp_cur_num, "2" + tmp_img_path);
                adapter.notifyDataSetChanged();
                // The shared bitmap is recycled after saving, so a later pick starts without the
                // old one.
                if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null
                        && !((pubapplication) getApplication()).c_pub_cur_main_bitmap.isRecycled()) {
                    ((pubapplication) getApplication()).c_pub_cur_main_bitmap.recycle();
                    ((pubapplication) getApplication()).c_pub_cur_main_bitmap = null;
                }
                System.gc();
            }
        } else if (requestCode == 1005) {//选择图片返回
            if (resultCode == RESULT_OK) {
                // GIF slots skip cropping; the pick is checked and stored as it is.
                if(c_tmp_cur_pictype.equalsIgnoreCase("gif")){
                    ArrayList<String> tmp_arra = data.getStringArrayListExtra("select_result");
                    String tmp_img_name = "";
                    if (tmp_arra.size() > 0 && tmp_arra.get(0) != null) {
                        tmp_img_name = tmp_arra.get(0);
                    }
                    // ".gif".indexOf("gif") is 1, so the check passes only when "gif" follows the
                    // last '.'.
                    String tmp_imgtype_gif = tmp_img_name.substring(tmp_img_name.lastIndexOf("."));
                    if (tmp_imgtype_gif.toLowerCase().indexOf("gif") > 0) {
                        cur_hashMap.put(c_tmp_cur_num, "2" + tmp_img_name);
                        adapter.notifyDataSetChanged();
                    }else{
                        ((pubapplication) getApplication()).showpubDialog(ListmainDZSPBMMX.this, "提示", "对不起，必须选择gif动画图片!如果没有你可以引用默认图片。");
                    }
                }else{
                    // Any previous shared bitmap is freed before decoding a new one.
                    picrecycle();
                    String tmp_img_name = null;
                    ArrayList<String> tmp_arra = data.getStringArrayListExtra("select_result");
                    if (tmp_arra.size() > 0) {
                        tmp_img_name = tmp_arra.get(0);
                    }
                    if (tmp_img_name != null) {
                        try {
                            // From Android 10, paths outside this app's own directory are read
                            // through a content URI.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && tmp_img_name.indexOf(getPackageName())<=0){
                                Uri uri = ((pubapplication) getApplication()).getImageContentUri(ListmainDZSPBMMX.this, tmp_img_name);
                                ((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(ListmainDZSPBMMX.this, uri, null);
                            }else {
                                ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(tmp_img_name, null);
                            }
                        } catch (OutOfMemoryError e) {
                            // When memory runs out, the picture is decoded again at a quarter of
                            // its width and height.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 4;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && tmp_img_name.indexOf(getPackageName())<=0){
                                Uri uri = ((pubapplication) getApplication()).getImageContentUri(ListmainDZSPBMMX.this, tmp_img_name);
                                ((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(ListmainDZSPBMMX.this, uri, options);
                            }else {
                                ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(tmp_img_name, options);
                            }
                        }
                        // The cropper opens only when a bitmap was decoded.
                        if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null) {
                            readclippic(tmp_img_name);
                        } else {
                            ((pubapplication) getApplication()).showpubToast("图片加载错误!");
                        }
                    } else {
                        ((pubapplication) getApplication()).showpubToast("图片加载错误!");
                    }
                }
            }
        }else if (requestCode == 1006) {//拍摄或选择返回
            if (resultCode == RESULT_OK) {
                // The local video path is read from an application field filled by the video list
                // screen.
                String tmp_mp4url = ((pubapplication) getApplication()).c_cur_loc_mp4url;
                if (tmp_mp4url != null) {
                    String tmp_mp4 = tmp_mp4url.substring(tmp_mp4url.lastIndexOf("."));
                    if (tmp_mp4.toLowerCase().indexOf("mp4") > 0) {
                        mediaPlayer_mp3 = new MediaPlayer();
                        try {
                            mediaPlayer_mp3.setDataSource(tmp_mp4url);
                            mediaPlayer_mp3.prepare();
                        } catch (Exception e) {
                        }
                        // Videos longer than 60 s need the user's confirmation before they are
                        // stored.
                        if (mediaPlayer_mp3.getDuration() > (60 * 1000)) {
                            new AlertDialog.Builder(this).setTitle("提示").setMessage("您选的视频文件有点长，生成过程中可能会中断， 是否继续？")
                                    .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            cur_hashMap.put(c_tmp_cur_num, "4" + tmp_mp4url);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create().show();
                        } else {
                            cur_hashMap.put(c_tmp_cur_num, "4" + tmp_mp4url);
                            adapter.notifyDataSetChanged();
                        }
                        // The player was only used to read the length and is released at once.
                        mediaPlayer_mp3.release();
                    } else {
                        // A non-MP4 pick is treated as a picture and goes through cropping.
                        picrecycle();
                        String tmp_img_name = ((pubapplication) getApplication()).getRealFilePath(data.getData());
                        if (tmp_img_name != null) {
                            try {
                                ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(tmp_img_name, null);
                            } catch (OutOfMemoryError e) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 4;
                                ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(tmp_img_name, options);
                            }
                            if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null) {
                                readclippic(tmp_img_name);
                            } else {
                                ((pubapplication) getApplication()).showpubToast("图片加载错误!");
                            }
                        } else {
                            ((pubapplication) getApplication()).showpubToast("图片加载错误!");
                        }
                    }
                }
            }
        }else if (requestCode == 1004) {//拍摄或选择返回
            if (resultCode == RESULT_OK) {
                // The picked audio fills the voice-over map or the slot, following the flag set
                // before the launch.
                Uri tmp_img_name = data.getData();
                String tmp_imgpath = ((pubapplication) getApplication()).getRealFilePath(tmp_img_name);
                if (tmp_imgpath != null) {
                    if(c_tmp_ispy_where==1){
                        cur_hashMapPY.put(c_tmp_cur_num, tmp_imgpath);
                    }else{
                        cur_hashMap.put(c_tmp_cur_num, "3" + tmp_imgpath);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 1007) {//多图选择返回后自动匹配
            if (resultCode == RESULT_OK) {
                // The batch list is kept in a field, because selbatpiclist reads it on a load
                // thread.
                cur_img_lista = data.getStringArrayListExtra("select_result");
                load_Thread(7, 1, "1");
                ((pubapplication) getApplication()).showpubToast("正在自动匹配图片...");
            }
        }
    }

	/**
	 * A granted storage permission opens the single-picture picker with the camera; a refusal
	 * shows the application's permission dialog, which closes the screen when it answers true.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 2001:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					ImageSelector.builder()  // 启动ImageSelector
							.useCamera(true)//是否使用拍照
							.setSingle(true)//单选
							.canPreview(true)//是否可以预览图片
							.start(ListmainDZSPBMMX.this, 1005);
				} else {
					((pubapplication) getApplication()).showQXJJDialog(ListmainDZSPBMMX.this, 0, false, new pubapplication.QXCallback() {
						@Override
						public void onResponse(Boolean response) {
							if (response) {
								finish();
							}
						}
					});
				}
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
        // Resume and pause are reported to MobclickAgent.
        MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
        // isPlaying can throw on a player released by its completion listener; that case counts as
        // not playing.
        if(mediaPlayer_mp3!=null) {
            boolean tmp_y = false;
            try {
                tmp_y = mediaPlayer_mp3.isPlaying();
            } catch (IllegalStateException e) {
            }
            if (tmp_y)
                mediaPlayer_mp3.stop();
        }
		super.onPause();
        MobclickAgent.onPause(this);
	}
	
	/**
	 * Unregisters the font receiver and deletes this screen's temporary files, but only when a
	 * user is logged in, since only then was onInit run and the receiver registered.
	 */
	@Override
	protected void onDestroy() {
		 
		if( ((pubapplication) getApplication()).c_pub_cur_user.length() > 0)
		{
			//取消注册广播，防止内存泄露
			ListmainDZSPBMMX.this.unregisterReceiver(down_receiver);  
			
	        picrecycle();
	        if (c_tmp_cur_uri!=null)
	        {
	        	c_tmp_cur_uri=null;
	        }
	        if (cur_hashMap!=null)
	        {
	        	 cur_hashMap.clear(); 
	        	 cur_hashMap = null;
	        }
	        if (cur_hashMapSX!=null)
	        {
	        	cur_hashMapSX.clear(); 
	        	cur_hashMapSX = null;
	        }
	        if (cur_hashMapPY!=null)
	        {
	        	cur_hashMapPY.clear(); 
	        	cur_hashMapPY = null;
	        }	     
			
			
		    //删除列表中的文件
			if ( string_list!=null && string_list.size()>0)
			{
				// Generated and cropped pictures are removed.
				for (int i = 0; i < string_list.size(); i++) {
					File f = new File( string_list.get(i).toString() );
					if (f.exists())
					{
						f.delete();
					}
				}
		    }		    
		    
			if ( audio_list !=null && audio_list.size()>0)
			{
				for (int i = 0; i < audio_list.size(); i++)			 
				{
					 File f = new File(audio_list.get(i).toString());
					 if (f.exists()) {
						 f.delete();
					 }
		    	}
			    for (int i = 0; i < audio_list.size(); i++)  //删除音频mp3文件
				{
					 // The MP3 name is the recorded path with ".amr" replaced by ".mp3".
					 String amr2mp3name = audio_list.get(i).toString().replace(".amr", ".mp3");
					 
					 File f2 = new File(amr2mp3name);
					 if (f2.exists())
						{
							f2.delete();
						}				
				}
			}
			
			// The mixed and the joined voice tracks are removed too.
			File fmp3 = new File( c_cur_vediopath+ this.c_tmp_mp3path );
			if (fmp3.exists())
			{
				fmp3.delete();
			}
			
			File fbjmp3 = new File( c_cur_vediopath+ this.c_tmp_bjmp3 );
			if (fbjmp3.exists())
			{
				fbjmp3.delete();
			}
			
			
			if (adapter!=null)
			{
				adapter.clean();
				adapter=null;
			}
		
			// When isPlaying throws, the player is released in the catch, and tistn stays false.
			if (mediaPlayer_mp3!=null)
			{
				boolean tistn = false ;
				try
				{
					tistn = mediaPlayer_mp3.isPlaying();
				}catch (IllegalStateException e){
					mediaPlayer_mp3.release();
					mediaPlayer_mp3 = null; 
				}
				 
				if (tistn) {
					mediaPlayer_mp3.stop();
					mediaPlayer_mp3.release();
					mediaPlayer_mp3 = null; 
				}
			}			
		}

		System.gc();
		super.onDestroy();
	}

	/**
	 * Back key order: close the picture overlay, else refuse while the preview is open, else
	 * leave, with confirmation when a record exists.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//按back键
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			
			if (loadshowFrameImagelayout.getVisibility()==View.VISIBLE)
			{
				loadshowFrameImagelayout.setVisibility(View.GONE);
			}else{
				if(viewshowFramelayout.getVisibility()==View.VISIBLE)
				{	 
					if(loadshowFramelayout.getVisibility()==View.VISIBLE)
					{
						loadshowFramelayout.setVisibility(View.GONE);
					}
					
					((pubapplication)getApplication()).showpubToast("不能关闭窗体，请先选择 保存视频 或 重新定制。");	 
				}else{
					if (c_cur_bmid.length()>0)
					{
						chkexiteditdialog();
					}else{
						closepub();
					}
				}
			}
		}
		// false is returned for every key, including back after it was handled above.
		return false;
	}
	
	
	/**
	 * Frees the application's shared bitmap once and clears the field, so the next decode starts
	 * with none.
	 */
	private void picrecycle() {
		if( ((pubapplication)getApplication()).c_pub_cur_main_bitmap!=null && !((pubapplication)getApplication()).c_pub_cur_main_bitmap.isRecycled() )
		{
			((pubapplication)getApplication()).c_pub_cur_main_bitmap.recycle();
			((pubapplication)getApplication()).c_pub_cur_main_bitmap=null;
			System.gc();
		}		
	}

	/**
	 * List adapter over the slot rows; it reads and writes the activity's slot maps by row
	 * position while drawing rows and handling clicks.
	 */
	class DZXSPBMMXAdapter extends BaseAdapter { 
  
		 
		private LayoutInflater mInflater; 
		ViewHolder list_holder = null; 
		/**
		 * The rows in list order; their positions are the keys used in the slot maps.
		 */
		private Vector<ListViewModel> mModels = new Vector<ListViewModel>(); 

		 
		private DZXSPBMMXAdapter(Context context , ListView listerItem_listView) { 
			mInflater = LayoutInflater.from(context);
		}  
		
		/**
		 * Field mapping used by the parser: lb is the shown ordinal, isms the slot type, pic the
		 * sample, pic2 the default, isfs the size or length spec, istj the required flag, yyjf the
		 * corner radius, sdate the voice-over flag, edate the voice-over seconds, and pic5 the
		 * image format.
		 */
		private void addDZXSPMBMXListView(int list_model_sort,String list_model_id,String list_model_wxid,String list_model_lb,int list_model_isms
				,String list_model_pic,String list_model_pic2,String list_model_isfs,String list_model_istj,String list_model_yyjf
				,String list_model_sdate,String list_model_edate,String list_model_pic5)
		{
			ListViewModel m = new ListViewModel();
            m.list_model_sort = list_model_sort;
            m.list_model_id = list_model_id; 
            m.list_model_wxid = list_model_wxid;
            m.list_model_lb = list_model_lb;
            m.list_model_pic = list_model_pic;
            m.list_model_pic2 = list_model_pic2;
            m.list_model_isms = list_model_isms;
            m.list_model_isfs = list_model_isfs; 
            m.list_model_istj = list_model_istj;
            m.list_model_yyjf = list_model_yyjf;
            m.list_model_sdate = list_model_sdate; 
            m.list_model_edate = list_model_edate;
            m.list_model_pic5 = list_model_pic5;
            
            mModels.add(m);
		}
		
		private void clean()
		{
			mModels.clear();
		}

		private void clear(int map_index)
		{
			mModels.remove(map_index); 
		}
		
		@Override
		public int getCount() { 
			return mModels.size(); 
		} 
		
		/**
		 * Returns null for a position past the end instead of throwing.
		 */
		@Override
		public Object getItem(int position) { 
			if  (position >= getCount()) { 
				return null; 
			} else { 
				return mModels.get(position); 
			} 
		}
		

		 private final class ViewHolder { 			 
			public TextView vh_xh;
			public EditText vh_edttxt;
			public Button vh_btn;
			public ImageView vh_imgtxt;
			public TextView vh_txthint;
			MyTextWatcher mTextWatcher;
			public RelativeLayout vh_rlaypic;
			public ImageView vh_pic;
			public Button vh_imgpy;
			/**
			 * Points the row's watcher at its current position, so text typed into a recycled view
			 * goes to the right slot.
			 */
			public void updatePosition(int position) { 
				mTextWatcher.updatePosition(position);
			} 
		}

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // The holder is a shared field, reset on every call before the row is bound.
            list_holder = null;
            final ListViewModel model = mModels.get(position);
            // Only rows with sort 15 and a non-empty id are bound; any other row gets back the
            // convertView it was given.
            if (model.list_model_sort == 15) {
                if (!(model.list_model_id.length()==0)) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmaindzspbmmxview, null);
                        list_holder.vh_pic = (ImageView) convertView
                                .findViewById(R.id.img_listmaindzspbmmxview_pic);
                        list_holder.vh_btn = (Button) convertView
                                .findViewById(R.id.btn_listmaindzspbmmxview_mrpic);
                        list_holder.vh_xh = (TextView) convertView
                                .findViewById(R.id.txt_listmaindzspbmmxview_xh);
                        list_holder.vh_imgtxt=(ImageView) convertView
                                .findViewById(R.id.img_listmaindzspbmmxview_txt);
                        list_holder.vh_edttxt = (EditText) convertView
                                .findViewById(R.id.edt_listmaindzspbmmxview_txt);
                        list_holder.vh_txthint= (TextView) convertView
                                .findViewById(R.id.txt_listmaindzspbmmxview_pichint);
                        list_holder.vh_rlaypic=(RelativeLayout) convertView
                                .findViewById(R.id.rLay_listmaindzspbmmxview_pic);
                        list_holder.vh_imgpy=(Button) convertView.findViewById(R.id.btn_listmaindzspbmmxview_py);
                        list_holder.vh_edttxt.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // The tag holds the row position (set further down), so a touch
                                // records which row to focus after the next refresh.
                                mTouchItemPosition =(int)v.getTag();
                                return false;
                            }
                        });
                        // 为编辑框添加文本改变监听,内部类
                        list_holder.mTextWatcher = new MyTextWatcher();
                        list_holder.vh_edttxt
                                .addTextChangedListener(list_holder.mTextWatcher);

                        list_holder.updatePosition(position);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                        list_holder.updatePosition(position);
                    }
                    list_holder.vh_xh.setText(model.list_model_lb);

                    // The sample picture shows when its URL is longer than two characters;
                    // otherwise a placeholder is shown.
                    if(model.list_model_pic.length()>2){
                        Glide.with(ListmainDZSPBMMX.this).load(model.list_model_pic).into(list_holder.vh_pic);
                    }else {
                        list_holder.vh_pic.setImageResource(R.drawable.no_pic);
                    }
                    if (model.list_model_pic2.length()>0) {
                        if (model.list_model_isms == 2) {
                            list_holder.vh_btn.setText("引用默认图片");
                            // A GIF slot with a default and no chosen picture is filled with the
                            // default right away, so the build has an image to use.
                            if (model.list_model_pic5.equalsIgnoreCase("gif") && cur_hashMap.get(position).length()<3) {
                                cur_hashMap.put(position, "2" + model.list_model_pic2);
                            }
                        } else {
                            list_holder.vh_btn.setText("引用默认文字");
                        }
                        list_holder.vh_btn.setVisibility(View.VISIBLE);
                    }else {
                        list_holder.vh_btn.setVisibility(View.GONE);
                    }
                    // The voice-over button is reset for every bind, because recycled views keep
                    // the previous row's state.
                    list_holder.vh_imgpy.setBackgroundResource(R.drawable.ic_play_video);
                    list_holder.vh_imgpy.setVisibility(View.GONE);

                    if (model.list_model_isms == 1) {//文字类型
                        list_holder.vh_edttxt.setVisibility(View.VISIBLE);
                        list_holder.vh_imgtxt.setVisibility(View.GONE);
                        list_holder.vh_rlaypic.setVisibility(View.GONE);
                        list_holder.vh_txthint.setVisibility(View.GONE);
                        if(model.list_model_istj.equalsIgnoreCase("1")){
                            list_holder.vh_edttxt.setHint("(必填) 请输入文字内容 (1/"+model.list_model_isfs+")");
                        }else {
                            list_holder.vh_edttxt.setHint("请输入文字内容 (1/"+model.list_model_isfs+")");
                        }

                        list_holder.vh_edttxt.setHintTextColor(Color.GRAY);
                        if (c_afferent_mbzzfs.equalsIgnoreCase("2")) {
                            // Text rows need a numeric spec, which becomes the character limit;
                            // build mode "2" leaves out the emoji filter.
                            InputFilter[] filters = { new InputFilter.LengthFilter(Integer.valueOf(model.list_model_isfs))};
                            list_holder.vh_edttxt.setFilters(filters);
                        }else {
                            InputFilter[] filters = { new InputFilter.LengthFilter(Integer.valueOf(model.list_model_isfs)),((pubapplication)getApplication()).emojiFilter};
                            list_holder.vh_edttxt.setFilters(filters);
                        }
                        // The voice-over button shows only when sdate is "1".
                        if(model.list_model_sdate.equalsIgnoreCase("1")) {//允许语音
                            list_holder.vh_imgpy.setVisibility(View.VISIBLE);
                        }
                    } else if (model.list_model_isms == 3) {//音频类型
                        list_holder.vh_edttxt.setVisibility(View.GONE);
                        list_holder.vh_imgtxt.setVisibility(View.VISIBLE);
                        list_holder.vh_rlaypic.setVisibility(View.VISIBLE);
                        list_holder.vh_txthint.setVisibility(View.VISIBLE);
                        if(model.list_model_istj.equalsIgnoreCase("1")) {
                            list_holder.vh_txthint.setText("(必选)点击添加语音文件\n("+model.list_model_isfs+")");
                        }else {
                            list_holder.vh_txthint.setText("点击添加语音文件\n("+model.list_model_isfs+")");
                        }
                    }else if (model.list_model_isms == 4) {//视频类型
                        list_holder.vh_edttxt.setVisibility(View.GONE);
                        list_holder.vh_imgtxt.setVisibility(View.VISIBLE);
                        list_holder.vh_rlaypic.setVisibility(View.VISIBLE);
                        list_holder.vh_txthint.setVisibility(View.VISIBLE);
                        if(model.list_model_istj.equalsIgnoreCase("1")) {
                            list_holder.vh_txthint.setText("(必选)点击添加MP4视频或图片\n("+model.list_model_isfs+")");
                        }else {
                            list_holder.vh_txthint.setText("点击添加MP4视频或图片\n("+model.list_model_isfs+")");
                        }
                        if(model.list_model_sdate.equalsIgnoreCase("1")) {//允许语音
                            list_holder.vh_imgpy.setVisibility(View.VISIBLE);
                        }
                    } else {//图片
                        list_holder.vh_edttxt.setVisibility(View.GONE);
                        list_holder.vh_imgtxt.setVisibility(View.VISIBLE);
                        list_holder.vh_rlaypic.setVisibility(View.VISIBLE);
                        list_holder.vh_txthint.setVisibility(View.VISIBLE);
                        if(model.list_model_istj.equalsIgnoreCase("1")) {
                            list_holder.vh_txthint.setText("(必选)点击添加"+model.list_model_pic5+"图片\n("+model.list_model_isfs+")");
                        }else {
                            list_holder.vh_txthint.setText("点击添加"+model.list_model_pic5+"图片\n("+model.list_model_isfs+")");
                        }
                        if(model.list_model_sdate.equalsIgnoreCase("1")) {//允许语音
                            list_holder.vh_imgpy.setVisibility(View.VISIBLE);
                        }
                    }
                    // The row's picture and hint follow the slot's current kind and value, not the
                    // row type alone.
                    if(cur_hashMap.get(position)!=null) {
                        String kind =cur_hashMap.get(position).substring(0,1);
                        if (kind.equalsIgnoreCase("2")) {
                            if(cur_hashMap.get(position).substring(1).length()>2) {
                                // Remote picture values load by URL; local paths from Android 10
                                // on, when outside this app's directory, load through a content
                                // URI.
                                if (!(cur_hashMap.get(position).substring(1).substring(0, 7).toLowerCase().equalsIgnoreCase("http://")
                                        || cur_hashMap.get(position).substring(1).substring(0, 8).toLowerCase().equalsIgnoreCase("https://"))) {
                                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q && cur_hashMap.get(position).substring(1).indexOf(getPackageName())<=0){
                                        Uri uri = ((pubapplication)getApplication()).getImageContentUri(ListmainDZSPBMMX.this, cur_hashMap.get(position).substring(1));
                                        list_holder.vh_imgtxt.setImageURI(uri);
                                    }else {
                                        Glide.with(ListmainDZSPBMMX.this).load("file://" + cur_hashMap.get(position).substring(1)).into(list_holder.vh_imgtxt);
                                    }
                                } else {
                                    Glide.with(ListmainDZSPBMMX.this).load(cur_hashMap.get(position).substring(1)).into(list_holder.vh_imgtxt);
                                }
                                list_holder.vh_txthint.setVisibility(View.GONE);
                                // A red play icon marks a slot that has a voice-over.
                                if(cur_hashMapPY.get(position).length()>2){
                                    list_holder.vh_imgpy.setBackgroundResource(R.drawable.ic_play_red);
                                }
                            }else {
                                list_holder.vh_imgtxt.setImageResource(R.drawable.xsp_addphoto);
                                list_holder.vh_txthint.setVisibility(View.VISIBLE);
                            }
                        }else if (kind.equalsIgnoreCase("3")) {
                            if(cur_hashMap.get(position).substring(1).length()>2) {
                                list_holder.vh_imgtxt.setImageResource(R.drawable.xsp_audio);
                                list_holder.vh_txthint.setText("长按可删除语音文件\n(可重新选择)");
                                list_holder.vh_txthint.setVisibility(View.VISIBLE);
                            }else{
                                list_holder.vh_imgtxt.setImageResource(R.drawable.xsp_addaudio);
                                list_holder.vh_txthint.setVisibility(View.VISIBLE);
                            }
                        }else if (kind.equalsIgnoreCase("4")) {
                            if(cur_hashMap.get(position).substring(1).length()>2) {
                                list_holder.vh_imgtxt.setImageResource(R.drawable.xsp_video);
                                list_holder.vh_txthint.setText("已选择视频文件\n(可重新选择)");
                                list_holder.vh_txthint.setVisibility(View.VISIBLE);
                            }else{
                                list_holder.vh_imgtxt.setImageResource(R.drawable.xsp_video);
                                list_holder.vh_txthint.setVisibility(View.VISIBLE);
                            }
                        }else {
                            // Text rows show the stored text; setText also fires the watcher,
                            // which writes the same value back.
                            list_holder.vh_edttxt.setText(cur_hashMap.get(Integer.valueOf(position)).substring(1));
                            if(cur_hashMapPY.get(position).length()>2){
                                list_holder.vh_imgpy.setBackgroundResource(R.drawable.ic_play_red);
                            }
                        }
                    }

                    // Tags hold the position for the touch listener and any other view code.
                    list_holder.vh_imgtxt.setTag(position); // 设置tag
                    list_holder.vh_edttxt.setTag(position); // 设置tag

                    // Only the last touched row asks for focus and puts the cursor at the end of
                    // its text.
                    if (mTouchItemPosition == position) { // 解决ListView中获取EditText焦点问题
                        list_holder.vh_edttxt.requestFocus();
                        list_holder.vh_edttxt.setSelection(list_holder.vh_edttxt.getText().length());
                    } else {
                        list_holder.vh_edttxt.clearFocus();
                    }

                    list_holder.vh_pic.setOnClickListener(new View.OnClickListener() {//查看大图
                        @Override
                        public void onClick(View v) {
                            if(!(model.list_model_pic.length()<3)) {
                                Glide.with(ListmainDZSPBMMX.this).load(model.list_model_pic).into(img_frameimgeshow);
                                loadshowFrameImagelayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });


                    // "Use default" puts the default picture or text into the slot with the
                    // matching kind and redraws.
                    list_holder.vh_btn.setOnClickListener(new View.OnClickListener() {//引用默认图片/文字
                        @Override
                        public void onClick(View v) {
                            if (model.list_model_pic2.length()>0) {
                                if (model.list_model_isms == 2) {
                                    cur_hashMap.put(Integer.valueOf(position), "2" + model.list_model_pic2);
                                } else {
                                    cur_hashMap.put(Integer.valueOf(position), "1" + model.list_model_pic2);
                                }

                                adapter.notifyDataSetChanged();
                            }
                        }
                    });

                    list_holder.vh_imgtxt.setOnClickListener(new View.OnClickListener() {//item的click
                        @Override
                        public void onClick(View v) {

                            // A tap on the slot itself is never a voice-over, and the slot index
                            // is kept for the result.
                            c_tmp_ispy_where = 0;
                            c_tmp_cur_num = position;
                            if (model.list_model_isms == 2) {//图片
                                c_tmp_cur_c=model.list_model_yyjf;
                                c_tmp_cur_pictype = model.list_model_pic5;//图片格式
                                // A GIF slot that has a default and belongs to an on-device
                                // template cannot be replaced.
                                if (c_tmp_cur_pictype.equalsIgnoreCase("gif")
                                        && !(model.list_model_pic2.length() < 3)
                                        && c_afferent_mburl.length() > 0
                                        && c_afferent_mbcmd.length() > 0) {//判断，若是动图，则不允许替换
                                    ((pubapplication) getApplication()).showpubToast("对不起，这里不需要替换！");
                                } else {

                                    // The "WxH" spec sets the crop size used by readclippic.
                                    if (model.list_model_isfs.indexOf("x") > 0) {
                                        c_tmp_cur_w = model.list_model_isfs.substring(0, model.list_model_isfs.indexOf("x"));
                                        c_tmp_cur_h = model.list_model_isfs.substring(model.list_model_isfs.indexOf("x") + 1);
                                    }
                                    ImageSelector.builder()
                                            .useCamera(false) // 设置是否使用拍照
                                            .setSingle(true)  //设置是否单选
                                            .canPreview(false) //是否可以预览图片
                                            .start(ListmainDZSPBMMX.this, 1005);
                                }
                            } else if (model.list_model_isms == 3) {//音频
                                // An audio slot that already has a file plays it; an empty one
                                // opens the audio source choice.
                                c_tmp_cur_s = model.list_model_isfs;
                                if(cur_hashMap.get(position)!=null) {
                                    if (cur_hashMap.get(position).substring(0, 1).equalsIgnoreCase("3") && cur_hashMap.get(position).substring(1).length() > 2) {

                                        if (mediaPlayer_mp3 != null) {
                                            boolean issboo=false;
                                            try {
                                                issboo=mediaPlayer_mp3.isPlaying();
                                            }catch(IllegalStateException e) {
                                                mediaPlayer_mp3.release();
                                                mediaPlayer_mp3 = null;
                                            }
                                            if (issboo) {
                                                mediaPlayer_mp3.stop();
                                                mediaPlayer_mp3.release();
                                                mediaPlayer_mp3 = null;
                                            }
                                        }
                                        // A new player for each playback; its completion listener
                                        // releases it, and the field keeps pointing to the
                                        // released player.
                                        mediaPlayer_mp3 = new MediaPlayer();
                                        try {
                                            mediaPlayer_mp3.setDataSource(cur_hashMap.get(Integer.valueOf(position)).substring(1));
                                        } catch (Exception ex) {

                                        }
                                        mediaPlayer_mp3.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mediaPlayer) {
                                                mediaPlayer.release();
                                            }
                                        });
                                        try {
                                            mediaPlayer_mp3.prepare();
                                            mediaPlayer_mp3.start();
                                        } catch (IllegalStateException e) {

                                        } catch (IOException e) {

                                        }
                                    }else {
                                        startTakeamp3();
                                    }
                                }else {
                                    startTakeamp3();
                                }
                            }else if (model.list_model_isms == 4) {//视频
                                c_tmp_cur_c=model.list_model_yyjf;
                                c_tmp_cur_pictype = model.list_model_pic5;//视频格式

                                if (model.list_model_isfs.indexOf("x") > 0) {
                                    c_tmp_cur_w = model.list_model_isfs.substring(0, model.list_model_isfs.indexOf("x"));
                                    c_tmp_cur_h = model.list_model_isfs.substring(model.list_model_isfs.indexOf("x") + 1);
                                }
                                // Without the storage permission, a dialog explains the need and
                                // asks for both storage permissions under 2001.
                                if (StoragePermissionCompat.checkLegacyWritePermission(ListmainDZSPBMMX.this) != PackageManager.PERMISSION_GRANTED) {
                                    Dialog alertDialog = new AlertDialog.Builder(ListmainDZSPBMMX.this).
                                                    setTitle(getResources().getString(R.string.app_name)
                                                    + getResources().getString(R.string.qx_write_title)).
                                                    setMessage(getResources().getString(R.string.qx_write_message)).
                                                    setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            ActivityCompat.requestPermissions(ListmainDZSPBMMX.this,
                                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 2001);
                                                        }
                                                    }).setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                        }
                                                    }).create();

                                    alertDialog.show();
                                    alertDialog.setCanceledOnTouchOutside(false);
                                } else {
                                    // Option 0 picks a picture (1005); option 1 opens the local
                                    // video list (1006).
                                    MMAlert.showAlert(ListmainDZSPBMMX.this, "提示", getResources().
                                            getStringArray(R.array.select_sendtpsp_item), null, new MMAlert.OnAlertSelectId() {
                                        @Override
                                        public void onClick(int index) {
                                            switch (index) {
                                                case 0://图片
                                                    ImageSelector.builder()
                                                            .useCamera(false) // 设置是否使用拍照
                                                            .setSingle(true)  //设置是否单选
                                                            .canPreview(true) //是否可以预览图片
                                                            .start(ListmainDZSPBMMX.this, 1005);
                                                    break;
                                                case 1://视频

                                                    Intent intent=new Intent();
                                                    intent.setClass(ListmainDZSPBMMX.this,Listmp4Loc.class);
                                                    startActivityForResult(intent, 1006);
                                                    break;
                                            }
                                        }
                                    });
                                }

                            }
                        }
                    });
                    // A long press empties an image or audio slot back to its bare kind, and for
                    // audio it stops playback.
                    list_holder.vh_imgtxt.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (model.list_model_isms == 2) {//图片

                                cur_hashMap.put(Integer.valueOf(position), "2");
                                adapter.notifyDataSetChanged();

                            } else if (model.list_model_isms == 3) {//音频

                                cur_hashMap.put(Integer.valueOf(position), "3");
                                adapter.notifyDataSetChanged();

                                if (mediaPlayer_mp3 != null) {
                                    boolean issboo=false;
                                    try {
                                        issboo=mediaPlayer_mp3.isPlaying();
                                    }catch(IllegalStateException e) {
                                        mediaPlayer_mp3.release();
                                        mediaPlayer_mp3 = null;
                                    }
                                    if (issboo) {
                                        mediaPlayer_mp3.stop();
                                        mediaPlayer_mp3.release();
                                        mediaPlayer_mp3 = null;
                                    }
                                }

                            }
                            return false;
                        }
                    });

                    list_holder.vh_imgpy.setOnClickListener(new View.OnClickListener() {//配音按钮的click
                        @Override
                        public void onClick(View v) {
                            // A voice-over tap marks the next recording or pick for cur_hashMapPY,
                            // with the length taken from the row's edate.
                            c_tmp_ispy_where=1;
                            c_tmp_cur_num=position;

                            c_tmp_cur_s=model.list_model_edate;
                            if(cur_hashMapPY.get(position)!=null) {
                                // A voice-over needs content in the slot first; otherwise a toast
                                // asks for a picture or for text.
                                String kind = cur_hashMap.get(position).substring(0, 1);
                                if(cur_hashMap.get(position).substring(1).length()>0) {
                                    // An existing voice-over is played; otherwise the recorder
                                    // panel opens.
                                    if (cur_hashMapPY.get(position).length() > 0) {//存在语音文件，则播放，播放时，若之前存在其他文件，先停止之前文件
                                        if (mediaPlayer_mp3 != null) {
                                            boolean issboo=false;
                                            try {
                                                issboo=mediaPlayer_mp3.isPlaying();
                                            }catch(IllegalStateException e) {
                                                mediaPlayer_mp3.release();
                                                mediaPlayer_mp3 = null;
                                            }
                                            if (issboo) {

                                                mediaPlayer_mp3.stop();
                                                mediaPlayer_mp3.release();
                                                mediaPlayer_mp3 = null;
                                            }
                                        }
                                        mediaPlayer_mp3 = new MediaPlayer();
                                        try {
                                            mediaPlayer_mp3.setDataSource(cur_hashMapPY.get(Integer.valueOf(position)));
                                        } catch (Exception ex) {
                                        }
                                        mediaPlayer_mp3.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mediaPlayer) {
                                                mediaPlayer.release();
                                            }
                                        });
                                        try {
                                            mediaPlayer_mp3.prepare();
                                            mediaPlayer_mp3.start();
                                        } catch (IllegalStateException e) {

                                        } catch (IOException e) {

                                        }
                                    } else {//不存在语音文件，调用点击录音函数
                                        btn_audiorecod.setText("点击说话->录音(需录" + c_tmp_cur_s + "秒)");
                                        buttonFramelayout.setVisibility(View.VISIBLE);
                                    }
                                }else {
                                    if (kind.equalsIgnoreCase("2")) {
                                        ((pubapplication) getApplication()).showpubToast("请先选择图片才能配音！");
                                    } else {
                                        ((pubapplication) getApplication()).showpubToast("请先输入对应的文字才能配音！");
                                    }
                                }
                            }
                        }
                    });
                    // A long press removes the slot's voice-over and stops any playback.
                    list_holder.vh_imgpy.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            cur_hashMapPY.put(Integer.valueOf(position), "");
                            adapter.notifyDataSetChanged();
                            if (mediaPlayer_mp3 != null) {
                                boolean issboo=false;
                                try {
                                    issboo=mediaPlayer_mp3.isPlaying();
                                }catch(IllegalStateException e) {
                                    mediaPlayer_mp3.release();
                                    mediaPlayer_mp3 = null;
                                }
                                if (issboo) {
                                    mediaPlayer_mp3.stop();
                                    mediaPlayer_mp3.release();
                                    mediaPlayer_mp3 = null;
                                }
                            }
                            return false;
                        }
                    });
                }
            }
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // The position is the id, matching the map keys.
            return position;
        }
	 
	} //adapter end

    /**
     * Copies edit-box text into cur_hashMap under the row position that the adapter last set.
     */
    class MyTextWatcher implements TextWatcher {

        private int mPosition;

        private void updatePosition(int position) {
            mPosition = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        /**
         * Any change, including the setText done by getView when a row is bound again, writes the
         * whole text with kind "1" under the current position.
         */
        @Override
        public void afterTextChanged(Editable s) {
            // 当EditText内容改变时通过cur_hashMap集合来同步更新。
            cur_hashMap.put(Integer.valueOf(mPosition), "1" + s.toString());
        }
    }



}
