package com.ixvevio.zppt;
import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.PullRefreshLayout;
import com.ixvevio.zppt.tools.PullRefreshLayout.OnPullListener;
import com.ixvevio.zppt.tools.PullRefreshLayout.OnPullStateListener;
import com.ixvevio.zppt.tools.VideoView;

@SuppressWarnings("deprecation")
public class ListmainXSP extends LanBaseActivity implements OnPullListener ,OnPullStateListener {

	private myAdapter adapter;
	ListView mListView;

	RelativeLayout rlay_listmainxsp_footer;

	private ProgressDialog progressDialog;

	String c_cur_vediopath;
	/**
	 * -1 means no row is playing or selected. playPosition is -1 until a pause stores a time.
	 */
	private int currentIndex = -1;
	private int playPosition = -1;
	private boolean isPaused = false;
	private boolean isPlaying = false;

	private int c_screen_w=0,c_screen_h=0;

	private View loadshowFramelayout=null;
	private View xspsyFramelayout=null;
	private View viewshowFramelayout=null;
	private View listviewlistFramelayout=null;
	InputMethodManager tmp_cur_imm;

	private String c_cur_tmp_sort = "";

	/**
	 * Page number sent to the loader, starting at 1.
	 */
	private int coefficient = 1;//浏览系数

	/**
	 * Expected number of loaded items; it grows by 20 per page.
	 */
	private int m_cur_listitemcount = 20;  //初始化提取项
	private boolean endOfAlbums = false;  //是否所有项已提取完

	private PullRefreshLayout mPullLayout;
	private VideoView mVideoView;
	private View mActionImage;
	private TextView mActionText;
	private TextView mTimeText;
	private Animation mRotateUpAnimation;
	private Animation mRotateDownAnimation;
	private View mProgress;

	Button btn_listmainxsp_refresh;
	
	private boolean c_cur_ischunqx=false; //检查是否有操作SD的权限
	private String SD_CARD_PNGPATH,SD_CARD_PNGPATH2,SD_CARD_PNGPATH3,SD_CARD_PNGPATH4,SD_CARD_PNGPATH5;

	TextView txt_listmainxsp_title;
	
	TextView txt_listmainviewxsp_a,txt_listmainviewxsp_b,txt_listmainviewxsp_c,
	txt_listmainviewxsp_d,txt_listmainviewxsp_e,txt_listmainviewxsp_f;
	
	/**
	 * Listens for the font download broadcast registered in onInit and reports success to the
	 * user.
	 */
	public class Receiver_DownFonts_XSP extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String tmp_destr=intent.getStringExtra("c_send_text").toString();
			// Only the "4" status shows the font-downloaded dialog; any other value is ignored.
			if(tmp_destr.equalsIgnoreCase("4")){//字体下载成功
				((pubapplication)getApplication()).showpubDialog(ListmainXSP.this, "提示", "字体下载成功！");
			}
		}
	}

	MediaController mMediaCtrl_pop;
	private VideoView mVideoView_pop;
	
	Receiver_DownFonts_XSP down_receiver;
	/**
	 * Builds the screen: checks permissions, adds the hidden overlays, registers the font
	 * receiver, wires the buttons, pull-to-refresh and the list, then starts the first load.
	 */
	private void onInit() {

		//检查是否有权操作SD卡
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			c_cur_ischunqx=false;
		}else{
			c_cur_ischunqx=true;
			((pubapplication)getApplication()).addsdquanxian(1);
		}
		//取屏幕尺寸
		c_screen_w = getWindowManager().getDefaultDisplay().getWidth();
		c_screen_h = getWindowManager().getDefaultDisplay().getHeight();

		tmp_cur_imm  = ((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE));

		// Five fixed temp image paths under the app's picture folder. Each run writes over the
		// same files.
		SD_CARD_PNGPATH=((pubapplication) getApplication()).PIC_TEMP_MYPATH+"wyx_android_wztmpPhoto.png";
		SD_CARD_PNGPATH2=((pubapplication) getApplication()).PIC_TEMP_MYPATH+"wyx_android_wztmpPhoto2.png";
		SD_CARD_PNGPATH3=((pubapplication) getApplication()).PIC_TEMP_MYPATH+"wyx_android_wztmpPhoto3.png";
		SD_CARD_PNGPATH4=((pubapplication) getApplication()).PIC_TEMP_MYPATH+"wyx_android_wztmpPhoto4.png";
		SD_CARD_PNGPATH5=((pubapplication) getApplication()).PIC_TEMP_MYPATH+"wyx_android_wztmpPhoto5.png";
        
		c_cur_vediopath=((pubapplication)getApplication()).VIDEO_TEMP_MYPATH;

		RelativeLayout mainrLayout = (RelativeLayout )findViewById(R.id.listmainxsp_RLayout);
		// Each overlay fills the parent (-1 is MATCH_PARENT) and starts hidden. Later views draw
		// on top, so the loading overlay is added last to cover the others.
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
		mainrLayout.addView(loadshowFramelayout, -1, -1);
		loadshowFramelayout.setVisibility(View.GONE);
		onLoadShowInit();

		//注册接收广播
		down_receiver = new Receiver_DownFonts_XSP();
		IntentFilter intentFilter_drawboard_change = new IntentFilter();
		intentFilter_drawboard_change.addAction("android.intent.action.drawboard_fonts_xsp");
		// Each call to onInit registers a new receiver instance on this action.
		registerReceiver(down_receiver, intentFilter_drawboard_change);//注册接收广播

		rlay_listmainxsp_footer = (RelativeLayout)this.findViewById(R.id.rlay_listmainxsp_footer);
		rlay_listmainxsp_footer.setVisibility(View.GONE);

		txt_listmainxsp_title = (TextView) findViewById(R.id.txt_listmainxsp_title);
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_DOWN //监听按键
						&& progressDialog != null && progressDialog.isShowing()) {
					// Cancel the running ffmpeg command before dismissing, so closing the dialog
					// doesn't leave the job running. Returning true consumes the back key, so the
					// dialog's default back handling never runs.
					FFmpeg.cancel();//停止执行ffmpeg命令
					progressDialog.setCanceledOnTouchOutside(true);
					progressDialog.dismiss();
					return true;
				}
				return false;
			}
		});

		// TOP_SHOW_HEIGHT is static, so this value applies to every PullRefreshLayout. It is set
		// before the layout is looked up and given its listeners.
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
		btn_listmainxsp_refresh.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(!endOfAlbums){
					// Paging: each tap adds 20 to the expected count and moves coefficient to the
					// next page. After two taps the count is 60 and page "3" is requested. Once
					// endOfAlbums is set, the button hides itself instead.
					m_cur_listitemcount+=20;//一次加载20项
					coefficient+=1;
					load_Thread(2,1,c_cur_tmp_sort,coefficient+"");
				}else{
					((pubapplication)getApplication()).showpubToast("没有更多记录了，我们一直在努力!");
					// No further pages, so the load-more button is removed.
					btn_listmainxsp_refresh.setVisibility(View.GONE);
				}
			}
		});

		((Button)findViewById(R.id.btn_listmainxsp_locshow)).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ListmainXSP.this,
						ListvedioLoc.class);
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
		txt_listmainviewxsp_a.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Sort codes "1" to "6" map to the six tabs. A tap only records the code and
				// recolors the tabs; it doesn't reload the list.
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

		// false means no fast-forward or rewind buttons on the popup player's controller.
		mMediaCtrl_pop = new MediaController(this,false);
		mMediaCtrl_pop.setAnchorView(mVideoView_pop);
		mMediaCtrl_pop.setMediaPlayer(mVideoView_pop);
		mVideoView_pop.setMediaController(mMediaCtrl_pop);

		mListView = (ListView) this.findViewById(R.id.lview_listmainxsp);
		adapter = new myAdapter();
		mListView.setAdapter(adapter);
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

		// First load: page "1" with an empty sort code, matching the initial coefficient of 1.
		load_Thread(1,1,"","1");
	}

}
