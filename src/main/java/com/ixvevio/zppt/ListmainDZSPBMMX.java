package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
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

public class ListmainDZSPBMMX extends LanBaseActivity {

	ListView mListView;
	Button btn_frameviewshow_queren, btn_listmaindzspbmmx_znxt, btn_listmaindzspbmmx_fontsel,
			btn_listmaindzspbmmx_dz, btn_audiorecod;
	private DZXSPBMMXAdapter adapter;
	ImageView img_frameimgeshow;
	EditText edt_listmaindzspbmmx_remark;
	TextView txt_listmaindzspbmmx_txlhint;
	LinearLayout lay_listmaindzspbmmx_remark,lay_listmaindzspbmmx_cz;
	private View loadshowFramelayout = null;
	private View loadshowFrameImagelayout = null;
	private View buttonFramelayout = null;
	MediaController mMediaCtrl_pop; 
	private VideoView mVideoView_pop;
	ImageButton img_frameviewshow_play;
	private final int MSG_LOADBK = 99;
	private String cur_tmp_returnxml = "";
	private String c_cur_bmid = "";
	private String c_afferent_xspid = "";// 传过来的线上product_id
	private String c_afferent_bmid = "";// 传过来的机型
	private String c_afferent_spbb = "";// 传过来的视频版本类型
	private String c_afferent_title = "";// 传过来的视频标题
	private String c_afferent_mburl = "";// 传过来的模版URL
	private String c_afferent_mbcmd = "";// 传过来的模版控制命令
	private String c_afferent_pycmd = "";// 传过来的pycmd
	private String c_afferent_mbzzfs = "";// 传过来的模版制作方式
	private String c_afferent_price = "0";// 传过来的价格
	private int c_afferent_payflag = 0;// 传过来的支付状态

	private String c_tmp_cur_btylist = "";
	private String c_tmp_cur_w = "400";
	private String c_tmp_cur_h = "400";
	private String c_tmp_cur_c = "0";
	private String c_tmp_cur_s = "6";
	private String c_tmp_cur_pictype = "";
	private String c_py_bj_all = "";
	private int c_tmp_cur_num = 0;
	private int c_tmp_ispy_where = 0;

	// 支付标识：  true允许支付（或免费），false 需要支付
	private boolean c_tmp_pay_falg = false;
	
	private final int RETURN_CLIP_CODE = 1003;
	// 手机文件选择音频取得代码
	private final int REQUEST_CODE_PICK_MP3 = 1004;
	// 手机文件选择图片取得代码
	private final int REQUEST_CODE_PICK_PIC = 1005;
	// 手机文件选择视频取得代码
	private final int REQUEST_CODE_PICK_VIDEO = 1006;
	// 图片批量选择
	private final int REQUEST_CODE_BATA_PIC = 1007;
	private final int RETURN_PAY_CODE = 2000;
	private final int PERMISSION_WRITE_CODE_B = 2001; // 写权限

	private String SD_CARD_PATH = "";
	int i_sp_duration = 10;
	boolean c_tmp_noffmpeg_flag = true;
	String c_tmp_mp3path;
	private ProgressDialog progressDialog;
	
	private boolean isPaused_pop = false;
	private int c_screen_w = 0;
	private int c_screen_h = 0;
	String c_cur_videoplay_url = "";
	private View viewshowFramelayout = null;
	private View listviewlistFramelayout = null;
	
	private int mTouchItemPosition = -1; 
	List<String> string_list  = new ArrayList<String>();
	List<String> audio_list  = new ArrayList<String>();
	HashMap<Integer, String> cur_hashMap = new HashMap<Integer, String>();
	HashMap<Integer, String> cur_hashMapSX = new HashMap<Integer, String>();
	HashMap<Integer, String> cur_hashMapPY = new HashMap<Integer, String>();
	ListView listV_framelistviewlist;
	List<Map<String, Object>> fontslist_data = new ArrayList<Map<String, Object>>();
	SimpleAdapter adapter_fonts;
	String c_cur_tmp_sel_fonts = "";
	boolean c_tmp_audio_isly = true;
	Uri c_tmp_cur_uri;
	String c_cur_tmp_audiomp3,c_cur_tmp_audiofile;
	private MediaPlayer mediaPlayer_mp3;
	String c_tmp_bjmp3,c_cur_vediopath;
	InputMethodManager tmp_cur_imm;
	ArrayList<String> cur_img_lista;
	Receiver_DownFonts down_receiver;
	private Handler load_handler = new Handler() {
		public void handleMessage(Message msg) {
			String msg_a = "";
			switch (msg.what) {
			case MSG_LOADBK:
				closeloadshowpar(false);
				break;
			case 1:
				msg_a = msg.getData().getString("msg_a");
				// The adapter is cleared before parsing so a failed load leaves an empty list and
				// the action bar is hidden instead of showing stale rows.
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
				// The hint text depends on whether the template URL and command were already known
				// or were filled in by webxspdatatoxml just above.
				if(c_afferent_mburl.length() > 0 && c_afferent_mbcmd.length() > 0 )
				{
					txt_listmaindzspbmmx_txlhint.setText("请认真提交您要定制的资料，提交后会进行在线生成视频");
				}else
				{
					txt_listmaindzspbmmx_txlhint.setText("请认真提交资料，提交后无法修改(提交后我们会尽快安排制作)");
				}
				break;
			case 6:
				closeloadshowpar(false);
				msg_a = msg.getData().getString("msg_a");
			    // A reply of one character or less is treated as an error; only longer replies are
			    // shown as the final message.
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
			case 7:
				adapter.notifyDataSetChanged();
				loadshowFramelayout.setVisibility(View.GONE);
				break;
			// 播放视频
			case 9:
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
					mVideoView_pop.setVideoPath(c_cur_videoplay_url);
					isPaused_pop = false;
				}
				break;
			// 提交完成
			case 2:
				// The server returns "1" for success; any other reply keeps the screen open for
				// another attempt.
				if(msg.getData().getString("msg_a").equalsIgnoreCase("1"))
				{		
					((pubapplication) getApplication()).showpubToast("提交成功！请耐心等待...");
					((pubapplication) getApplication()).c_cur_tmp_zfshow_flag = true;
					setResult(RESULT_OK);
					closepub();
				}
				else {
					((pubapplication) getApplication()).showpubDialog(ListmainDZSPBMMX.this,"提示","提交失败，请稍后再试!");
				}
				closeloadshowpar(false);
				break;
			// 跳入支付位置
			case 3:
				closeloadshowpar(false);
				jumpuserpay();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The title feature must be requested before the content view is set, which is why it
		// comes ahead of super.onCreate and setContentView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listmaindzspbmmx);
        
		pubapplication.getInstance().addActivity(this);
		
		// 严苛模式（StrictMode）是由Android开发团队提供的一个工具，可以用来侦测代码中违例情况，
		StrictMode.ThreadPolicy policy = new 
				StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
                .detectNetwork() // or .detectAll() for all detectable problems
                .penaltyLog().build();
		StrictMode.setThreadPolicy(policy);
		
		StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder()
		.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build();
		StrictMode.setVmPolicy(vmPolicy); 
		
		// *********************** 下面代码可完成接收数据
		Bundle bundle_cur = this.getIntent().getExtras();
		// 收到传送过来的ID
		c_afferent_xspid = bundle_cur.getString("c_go_xspid");
		c_afferent_bmid = bundle_cur.getString("c_go_bmid");
		c_afferent_spbb = bundle_cur.getString("c_go_spbb");
		c_afferent_title = bundle_cur.getString("c_go_title");
		c_afferent_mburl = bundle_cur.getString("c_go_mburl");
		c_afferent_mbcmd = bundle_cur.getString("c_go_mbcmd");
		c_afferent_pycmd = bundle_cur.getString("c_go_pycmd");// pycmd
		c_afferent_mbzzfs = bundle_cur.getString("c_go_mbzzfs");// mbzzfs
		c_afferent_price = bundle_cur.getString("c_go_price");
		c_afferent_payflag = bundle_cur.getInt("c_go_payflag");
		// The passed model id replaces the current one only when non-empty; otherwise c_cur_bmid
		// keeps its default empty value.
		if (c_afferent_bmid.length() > 0) // 如果传递过来的机型不为空
		// 就记录传递机型
		{
			c_cur_bmid = c_afferent_bmid;
		}

		// VIP levels 1, 2, 5 and 6 make the price zero only for production mode "2"; other modes
		// keep the passed price even for these users.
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
		
		// A price of exactly "0" unlocks submission without payment; the comparison is textual, so
		// "0.00" or "" would still require payment.
		if (c_afferent_price.equalsIgnoreCase("0")) {
			c_tmp_pay_falg = true;
		}
		// A payflag of 1 means payment was already made, so it unlocks submission regardless of
		// the price.
		if (c_afferent_payflag == 1) {
			c_tmp_pay_falg = true;
		}

		// 检测用户是否登录
		if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
			Intent intent = new Intent();
			intent.setClass(ListmainDZSPBMMX.this, UserLogin.class);
			startActivity(intent);
			finish();
		} else {
			if (!((pubapplication) getApplication()).c_pub_isaddpath) {
				((pubapplication) getApplication()).addsdquanxian(1);
			}
			// 此处含控件绑定，事件
			onInit();		
			// 尚无OSS密钥时先加载
			if(((pubapplication) getApplication()).alioss_curKeyId.length() == 0)
			{
				// The OSS key is fetched only once per application, when it is still empty; later
				// screens reuse the value held by the application object.
				load_Thread(35, 0, "");
			}
			// Mode "2" with a template URL and command of at most two characters each means the
			// page layout must be fetched from the server first (message 4).
			if (c_afferent_mbzzfs.equalsIgnoreCase("2") && c_afferent_mburl.length() <= 2
					&& c_afferent_mbcmd.length() <= 2) { // 获取项目分页格式
				load_Thread(4,0,"1");
			}
			else if(c_afferent_mburl.length() > 0 && c_afferent_mbcmd.length() > 0 && c_afferent_mbcmd.indexOf("@txt_") > 0)
			{
				btn_listmaindzspbmmx_fontsel.setVisibility(View.VISIBLE);
			}
			// Commands of two characters or fewer are treated as empty, so message 5 loading is
			// skipped.
			if(c_afferent_pycmd.length() > 2)
			{				
				load_Thread(5, 0, "1");
			}
		}

	}

//动态广播接收器 Receiver，用于接收字体下载完成后的广播
	public class Receiver_DownFonts extends BroadcastReceiver {
		@Override
		public void onReceive(Context _context, Intent _intent) {
			// Only a broadcast whose "c_send_text" is "3" is reported as a finished font download;
			// a missing extra would make toString fail.
			if (_intent.getStringExtra("c_send_text").toString().equalsIgnoreCase("3"))
			{
				((pubapplication) getApplication()).showpubDialog(ListmainDZSPBMMX.this,"提示","字体下载成功！");
			}
		}
	}



}
