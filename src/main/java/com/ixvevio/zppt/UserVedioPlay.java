/*
 * Shows a freshly made or forwarded video in a full-screen player and lets the user save it to the
 * phone's gallery, pay to drop the watermark, swap its music, open a compression tool, or leave.
 * onCreate reads the intent extras into the c_afferent_* fields and decides from the application's
 * VIP code whether saving is free. onInit then builds the overlays, listeners and player from
 * those fields. Slow work runs either on a thread from load_Thread or in an async FFmpegKit
 * session, and both report back only by sending Message objects to load_handler, which changes
 * views on the main thread. The mode number c_afferent_fs (1–5) and the type string
 * c_afferent_sptype ("1", "2", "3") together pick which buttons appear and which save or payment
 * route runs.
 */
package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.MMAlert;
import com.ixvevio.zppt.tools.VideoView;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Fields below are shared between the main thread and the worker threads. Workers write
 * c_cur_bmid, c_afferent_sppath and c_afferent_spfile, and results reach the UI through
 * load_handler, which dispatches on the same codes passed to load_Thread.
 */
public class UserVedioPlay extends LanBaseActivity {
	private IWXAPI weixin_api;
	private ProgressDialog progressDialog;
	/**
	 * sppath and spfile are always joined as directory plus file name, so sppath must end with a
	 * separator. After a music swap both point at the new mixed file. For sptype "3", spfile is
	 * handed to the download helpers rather than opened as a local file.
	 */
	String c_afferent_sppath, c_afferent_spfile, c_afferent_sptype;
	/**
	 * Filled from PUB_DCIM_PATH in onInit. Before Android Q it is the copy target for saves.
	 * Saving is refused when it equals the source directory.
	 */
	String c_cur_vediopath="";//保存路径
	private MediaController mMediaCtrl_sp;
	private VideoView mVideoView_sp;
	ImageButton img_uservedioplay_play;
	RelativeLayout ray_uservedioplay_js;
	TextView txt_uservedioplay_spdx,txt_uservedioplay_spcjts;
	File tmp_dfile;
	Button btn_uservedioplay_save,btn_uservedioplay_delsp;
	private String c_cur_mp3_url = "";//选择配乐地址
	private View usershareFramelayout=null;//分享页面
	private View loadshowFramelayout=null;//等待页面
	/**
	 * Set by readvideosize. Compared with 2097152 bytes (2 × 1024 × 1024) to choose the label and
	 * action of the forward/compress button.
	 */
	long c_old_filesize=0;//原视频大小
	/**
	 * Only the VIP check in onCreate or onResume sets this to "0". Together with c_afferent_flag
	 * it decides whether the save button copies the file or asks for payment.
	 */
	String c_tmp_mfsp="1";//是否允许免费视频。0允许，1不允许
	/**
	 * Screen size in pixels, with the button bar and thumbnail strip taken off the height. This is
	 * the box the video is fitted into.
	 */
	private int c_rplay_w=0,c_rplay_h=0;
	/**
	 * Starts as the video's pixel size from its metadata. readvideoview then overwrites it with
	 * the scaled layout size.
	 */
	int i_sp_width=0,i_sp_height=0;
	/**
	 * Set from the save or download result in load_handler. It must be true before the compression
	 * tool can be opened.
	 */
	private boolean c_cur_tmp_issave=false;
	/**
	 * Order id returned by the server in load_Thread case 3. A non-empty value makes payment go to
	 * the existing order (c_go_lb 10) instead of creating a new one.
	 */
	private String c_cur_bmid="";//转发订单ID
	private String c_afferent_cjid="",c_afferent_price="0";
	private String c_afferent_type="",c_afferent_title="";
	/**
	 * c_afferent_flag true means the watermark block is hidden and saving needs no payment. Either
	 * membership or a successful payment sets it. c_afferent_payflag makes delvideofile return
	 * RESULT_OK to the caller.
	 */
	private Boolean c_afferent_flag=false, c_afferent_payflag=false;//是否付款
	/**
	 * When this is still false after a successful download, the share overlay is shown instead of
	 * the result message. Either share button sets it true.
	 */
	boolean c_tmp_qsyfx_falg=false;//是否签设已经分享


	/*
	 * 传过来的状态
	 * 1--海报图片
	 * 2--转发的海报图片
	 * 3--小程序传过来的微网站
	 * 4--转发到微网站当商户是免费使用时
	 * 5--手动输入商户信息自制商户名转发到微网站
	*/
	private int c_afferent_fs=1;
	/**
	 * Request codes that onActivityResult uses to tell the payment result from the music-picker
	 * result.
	 */
	private final int RETURN_PAY_CODE = 1010;//支付返回
	private final int RETURN_CODE_MP3 = 1011;//配乐选择返回

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content view is set. The keep-screen-on flag
		// keeps the display awake through playback and long FFmpeg runs.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.uservedioplay);

		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		// The thread policy only logs disk and network use on the main thread. The VM policy kills
		// the process when a leaked SQLite object is detected.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
		// The launching intent must carry these extras. c_go_spfile must be non-null because its
		// length is read below.
		Bundle bl_return = getIntent().getExtras();
		c_afferent_sppath = bl_return.getString("c_go_sppath");
		c_afferent_spfile = bl_return.getString("c_go_spfile");
		c_afferent_sptype = bl_return.getString("c_go_sptype");//1--视频，2--照片，3--小程序客户转发的视频
		c_afferent_cjid = bl_return.getString("c_in_cjid");//常规标志，为创建ID
		c_afferent_type = bl_return.getString("c_in_type");//类型
		c_afferent_price = bl_return.getString("c_in_price");//会员专享的费用
		c_afferent_flag = bl_return.getBoolean("c_in_flag");//是否已免费
		// getInt gives 0 when the key is absent. 0 matches none of the modes, so jumpuserpay then
		// takes its last branch and pays by c_afferent_cjid.
		c_afferent_fs = bl_return.getInt("c_in_fs");//传入数字
		if(bl_return.getString("c_in_title") != null)
			c_afferent_title = bl_return.getString("c_in_title");//标题
		// An empty file name closes the screen before any view is wired up.
		if(c_afferent_spfile.length()==0){
			finish();
		}else{
			if(!((pubapplication) getApplication()).c_pub_isaddpath){
				((pubapplication) getApplication()).addsdquanxian(1);
			}
			//会员免费使用
			if((c_afferent_fs==1 || c_afferent_fs==2 || c_afferent_fs==4 || c_afferent_fs==5)
					&& (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
					|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
					|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
					|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
			)){
				c_afferent_flag = true;//会员免费使用
				c_tmp_mfsp="0";//0允许
			}
			// This must run after the flags above are set, because onInit reads c_afferent_flag
			// and c_tmp_mfsp to decide whether the watermark and free-save hint are shown.
			onInit();//初始化参数

			//会员或不需要分享时直接视为已分享，否则随机决定是否提示分享
			if(((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
					|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
					|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
					|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
					|| ((pubapplication) getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")){
				c_tmp_qsyfx_falg = true;
			}else{
				// nextInt(5)+1 gives 1 to 5, and only 2 leaves the flag false. So roughly one in
				// five of these users gets the share overlay after a successful download.
				int tmp_rannum=new Random().nextInt(5)+1;
				if(tmp_rannum!=2) c_tmp_qsyfx_falg = true;
			}
		}
	}

	private void onInit() {
		weixin_api = WXAPIFactory.createWXAPI(this, pubapplication.weixin_appid);

		RelativeLayout mianLayout = findViewById(R.id.uservedioplay_RLayout);
		//加载页面
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		// -1 is MATCH_PARENT for both width and height. Each overlay covers the whole screen and
		// draws above the earlier children, and it stays hidden until it is needed.
		mianLayout.addView(loadshowFramelayout, -1, -1);
		loadshowFramelayout.setVisibility(View.GONE);
		//分享页面
		usershareFramelayout = super.getLayoutInflater().inflate(R.layout.frameuseryszcshow, null);
		mianLayout.addView(usershareFramelayout, -1, -1);
		usershareFramelayout.setVisibility(View.GONE);
		// Must follow the inflation of usershareFramelayout, whose child views it looks up.
		onFrameShareInit();

		//视频信息与操作按钮
		txt_uservedioplay_spdx = findViewById(R.id.txt_uservedioplay_spdx);//视频大小
		txt_uservedioplay_spcjts = findViewById(R.id.txt_uservedioplay_spcjts);//视频免费创建提示

		btn_uservedioplay_save = findViewById(R.id.btn_uservedioplay_save);//保存
		btn_uservedioplay_delsp = findViewById(R.id.btn_uservedioplay_delsp);//删除视频

		//视频放大部分
		DisplayMetrics view = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(view);
		// 窗口宽度
		c_rplay_w = view.widthPixels;
		// 窗口高度
		c_rplay_h = view.heightPixels;
		//按钮部分
		int c_tmp_bt_size = getResources().getDimensionPixelSize(R.dimen.photo_thum_48);
		int c_tmp_photo_size = getResources().getDimensionPixelSize(R.dimen.photo_thumbnail_size);
		// For example, a 2340-pixel-tall screen with a 144-pixel button size and a 300-pixel
		// thumbnail size leaves c_rplay_h = 1896.
		c_rplay_h = c_rplay_h -  c_tmp_bt_size- c_tmp_photo_size;

		progressDialog = new ProgressDialog(UserVedioPlay.this);
		progressDialog.setTitle(null);

		// Back while the progress dialog is showing cancels FFmpegKit sessions and closes the
		// dialog. Returning true consumes the key, so the activity's own back handling does not
		// run at the same time.
		progressDialog.setOnKeyListener(new Dialog.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
								 KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {//点击返回键
					if(progressDialog != null && progressDialog.isShowing()){
						FFmpegKit.cancel();
						progressDialog.setCanceledOnTouchOutside(true);//在对话框外点击时取消对话框显示
						progressDialog.dismiss();
						return true;
					}
				}
				return false;
			}
		});
		//返回
		ImageView btn_uservedioplay_return = findViewById(R.id.btn_uservedioplay_return);
		btn_uservedioplay_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				//未保存
				deluservedio();
			}
		});
		//去除水印
		ray_uservedioplay_js = findViewById(R.id.ray_uservedioplay_js);
		// The watermark block is shown only while the video is unpaid. The free-create hint is
		// added only when free saving is also allowed.
		if(c_afferent_flag){
			ray_uservedioplay_js.setVisibility(View.GONE);
			txt_uservedioplay_spcjts.setVisibility(View.GONE);
		}else{
			ray_uservedioplay_js.setVisibility(View.VISIBLE);
			if(c_tmp_mfsp.equalsIgnoreCase("0")){
				txt_uservedioplay_spcjts.setVisibility(View.VISIBLE);
			}else{
				txt_uservedioplay_spcjts.setVisibility(View.GONE);
			}
		}
		ray_uservedioplay_js.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// In mode 3 there are three routes. An existing order goes straight to payment. A
				// balance that covers the price creates the order on a worker thread, and handler
				// case 3 then calls jumpuserpay. Otherwise the top-up screen opens with c_go_lb 0.
				// Example: a balance of "12.5" against a price of "10" takes the order route.
				if(c_afferent_fs==3){
					//已经有了
					if(c_cur_bmid.length()>0){
						///写入表成功调用支付界面
						jumpuserpay();
					}else if(Float.valueOf(((pubapplication) getApplication()).c_pub_userxj_count)>=Float.valueOf(c_afferent_price)){
						//直接抵扣部分
						load_Thread(3,1);
					}else{
						//支付部分
						Intent go_updata = new Intent();
						go_updata.setClass(UserVedioPlay.this, UserAdDZ.class);
						Bundle bl_data = new Bundle();
						bl_data.putInt("c_go_lb", 0);//单项服务
						bl_data.putString("c_go_grade", "0");
						bl_data.putString("c_go_price", c_afferent_price);//金额
						bl_data.putString("c_go_num", "");
						bl_data.putString("c_go_type", "");
						bl_data.putString("c_go_title", "");
						bl_data.putString("c_go_text", "");
						go_updata.putExtras(bl_data);
						startActivity(go_updata);
					}
				}else{
					jumpuserpay();
				}
			}
		});
		//替换音乐
		RelativeLayout ray_uservedioplay_yy = findViewById(R.id.ray_uservedioplay_yy);
		// Music replacement is offered only in mode 5.
		if(c_afferent_fs==5){
			ray_uservedioplay_yy.setVisibility(View.VISIBLE);
		}else{
			ray_uservedioplay_yy.setVisibility(View.GONE);
		}
		ray_uservedioplay_yy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Both choices open UserMBSel for a result under RETURN_CODE_MP3. c_cur_web_imgurl
				// is cleared first, so onActivityResult only starts mixing if the picker wrote a
				// new value.
				MMAlert.showAlert(UserVedioPlay.this, getString(R.string.sel_yyfile),
						getResources().getStringArray(R.array.send_audio_item3),
						null, new MMAlert.OnAlertSelectId() {
							@Override
							public void onClick(int whichButton) {
								switch (whichButton) {
									// c_go_lb 9 is the online list. The local choice below uses 6
									// and passes "10" as the length, matching the 10-second mix in
									// spmp3tomp4.
									case 0: {//从线上选择
										((pubapplication) getApplication()).c_cur_web_imgurl = "";
										// 跳转到配乐选择界面
										Intent mb_intent = new Intent();
										mb_intent.setClass(UserVedioPlay.this, UserMBSel.class);
										Bundle gomb_bl = new Bundle();
										gomb_bl.putInt("c_go_lb", 9);//初始值
										gomb_bl.putString("c_go_sort", "");//分类
										gomb_bl.putString("c_go_xlsort", "");//分类2
										gomb_bl.putString("c_go_type", "");//类型别分
										gomb_bl.putString("c_go_id", "");//当前选择音乐ID
										gomb_bl.putString("c_go_yyid", "");//循环动画该值表示原音乐的id
										gomb_bl.putString("c_go_price", "");
										gomb_bl.putInt("c_go_flag", 1);//程序视频音乐选择
										gomb_bl.putString("c_go_title", "");//标题参数
										gomb_bl.putString("c_go_lxurl", "");//模式地址
										gomb_bl.putString("c_go_xcs", "");//照片模板音乐播放选择是
										gomb_bl.putString("c_go_lysc", "");//音乐时长
										gomb_bl.putString("c_go_isfhzt", "1");//不返回主题参数

										mb_intent.putExtras(gomb_bl);
										startActivityForResult(mb_intent,RETURN_CODE_MP3);
									}
									break;
									case 1: {//本机
										((pubapplication) getApplication()).c_cur_web_imgurl = "";
										// 跳转到配乐选择界面
										Intent mb_intent = new Intent();
										mb_intent.setClass(UserVedioPlay.this, UserMBSel.class);
										Bundle gomb_bl = new Bundle();
										gomb_bl.putInt("c_go_lb", 6);//初始值
										gomb_bl.putString("c_go_sort", "");//分类
										gomb_bl.putString("c_go_xlsort", "");//分类2
										gomb_bl.putString("c_go_type", "");//类型别分
										gomb_bl.putString("c_go_id", "");//当前选择音乐ID
										gomb_bl.putString("c_go_yyid", "");//循环动画该值表示原音乐的id
										gomb_bl.putString("c_go_price", "");
										gomb_bl.putInt("c_go_flag", 1);//程序视频音乐选择
										gomb_bl.putString("c_go_title", "");//标题参数
										gomb_bl.putString("c_go_lxurl", "");//模式地址
										gomb_bl.putString("c_go_xcs", "");//照片模板音乐播放选择是
										gomb_bl.putString("c_go_lysc", "10");//音乐时长
										gomb_bl.putString("c_go_isfhzt", "1");//不返回主题参数

										mb_intent.putExtras(gomb_bl);
										startActivityForResult(mb_intent,RETURN_CODE_MP3);
									}
									break;
									default:{}
									break;
								}
							}
						});
			}
		});

		//读取视频信息
		readvideoview();
		//读取视频大小
		readvideosize(c_afferent_sppath + c_afferent_spfile);
		//下载位置
		c_cur_vediopath=((pubapplication)getApplication()).PUB_DCIM_PATH;

		// Forwarded videos (sptype "2") lose the save button.
		if(c_afferent_sptype.equalsIgnoreCase("2")){//转发的
			btn_uservedioplay_save.setVisibility(View.GONE);//保存
		}else{
			btn_uservedioplay_delsp.setVisibility(View.GONE);
		}
		//保存
		btn_uservedioplay_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Mode 3: a paid video is copied at once (case 1). An unpaid one goes through the
				// same order, balance and top-up chain as the watermark block.
				if(c_afferent_fs==3){
					if(c_afferent_flag){
						load_Thread(1,1);
					}else{
						//已经有了
						if(c_cur_bmid.length()>0){
							///写入表成功调用支付界面
							jumpuserpay();
						}else if(Float.valueOf(((pubapplication) getApplication()).c_pub_userxj_count)>=Float.valueOf(c_afferent_price)){
							//直接抵扣部分
							load_Thread(3,1);
						}else{
							//支付部分
							Intent go_updata = new Intent();
							go_updata.setClass(UserVedioPlay.this, UserAdDZ.class);
							Bundle bl_data = new Bundle();
							bl_data.putInt("c_go_lb", 0);//单项服务
							bl_data.putString("c_go_grade", "0");
							bl_data.putString("c_go_price", c_afferent_price);//金额
							bl_data.putString("c_go_num", "");
							bl_data.putString("c_go_type", "");
							bl_data.putString("c_go_title", "");
							bl_data.putString("c_go_text", "");
							go_updata.putExtras(bl_data);
							startActivity(go_updata);
						}
					}
				}else{
					// Copying onto its own source directory is refused. A sptype "3" source is
					// downloaded (case 7) rather than copied (case 1).
					if(c_afferent_flag || c_tmp_mfsp.equalsIgnoreCase("0")){
						//允许保存
						if(c_cur_vediopath.equalsIgnoreCase(c_afferent_sppath)){//系统相册
							((pubapplication) getApplication()).showpubDialog(UserVedioPlay.this, "提示", "系统相册目录权限可能没有打开，" +
									"无法保存。");
						}else{
							if(c_afferent_sptype.equalsIgnoreCase("3")){
								load_Thread(7,1);
							}else{
								load_Thread(1,1);
							}

						}
					}else{
						// Mode 5 users without free saving get an upgrade prompt. Other modes go
						// straight to payment.
						if(c_afferent_fs == 5 && !c_afferent_flag){//提示升级
							new AlertDialog.Builder(UserVedioPlay.this).setTitle(R.string.hint_title).setMessage("您好，目前海报生成视频免费会员每天可" +
									"享受一次免费保存，升级VIP会员无限制。")
									.setCancelable(false)
									.setPositiveButton("马上升级", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											//支付
											jumpuserpay();
										}
									}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							}).create().show();
						}else{
							//不允许免费保存，支付
							jumpuserpay();
						}
					}
				}
			}
		});
		//删除视频
		btn_uservedioplay_delsp.setVisibility(View.GONE);
		btn_uservedioplay_delsp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String tmp_mstring="";
				//转发的时候为付款提示
				if(c_afferent_fs==3) tmp_mstring="同时支付的费用也无法退还的，";

				new android.app.AlertDialog.Builder(UserVedioPlay.this).setTitle(R.string.hint_title)
						.setMessage("删除后无法恢复！"+tmp_mstring+"是否确认删除？")
						.setPositiveButton("确认删除", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int whichButton) {
								// From Android Q on, the gallery copy is found through a
								// MediaStore lookup under Movies by file name. Before that, the
								// plain file in c_cur_vediopath is deleted. In both cases
								// delvideofile then removes the temporary source and closes the
								// screen.
								if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
									File collection =Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
									Uri mFileUri=null;
									if(collection != null){
										mFileUri=((pubapplication)getApplication()).getVedioContentUri(UserVedioPlay.this,
												collection.getAbsolutePath()+ File.separator
														+c_afferent_spfile );
										if(mFileUri!=null){
											getContentResolver().delete(mFileUri, null, null);
										}
									}
								}else{
									tmp_dfile = new File(c_cur_vediopath
											+ c_afferent_spfile);
									if (tmp_dfile.exists()) {
										tmp_dfile.delete();
									}
								}
								delvideofile();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).create().show();
			}
		});

		//转发/压缩
		Button btn_uservedioplay_zf = findViewById(R.id.btn_uservedioplay_zf);
		// 2097152 is 2 MiB. Smaller files only get forwarding instructions, and larger ones open
		// the compression tool once saved. sptype "3" overrides both with a close button.
		if(c_old_filesize<2097152){//2M
			btn_uservedioplay_zf.setText("转发说明");
		}else{
			btn_uservedioplay_zf.setText("视频压缩/快进/裁剪");
		}
		if(c_afferent_sptype.equalsIgnoreCase("3")) {//转发小程序的关闭窗体
			btn_uservedioplay_zf.setText("关闭窗体");
		}

		btn_uservedioplay_zf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Compression reads the source path, not the gallery copy. It is only allowed
				// after c_cur_tmp_issave confirms a saved copy exists.
				if(c_afferent_sptype.equalsIgnoreCase("3")) {//转发小程序的关闭窗体
					finish();
				}else if(c_old_filesize<2097152) {
					((pubapplication) getApplication()).showpubDialog(UserVedioPlay.this, "提示", "一、先保存视频到自己的手机上；\n二、然后通过微信发送照片方式选择视频转发给好友或发到群里。");
				}else{
					//已经保存
					if(c_cur_tmp_issave){
						Intent splan_intent = new Intent(UserVedioPlay.this, SPYSCL.class);
						Bundle gospyscl_bl = new Bundle();
						gospyscl_bl.putString("c_go_url", c_afferent_sppath + c_afferent_spfile);//视频地址
						gospyscl_bl.putString("c_go_type", "1");//传过来的地址为视频1，图片为2

						splan_intent.putExtras(gospyscl_bl);
						startActivity(splan_intent);
					}else{
						((pubapplication) getApplication()).showpubDialog(UserVedioPlay.this, "提示", "请先保存视频到自己的手机上再能进行压缩(压缩后视频会变模糊)。\n" +
								"压缩功能只是辅助工具不是专业压缩软件，可能无法压缩至指定的大小。");
					}
				}
			}
		});
	}

	/*
	 * 微信转发开始
	 */
	private void onFrameShareInit() {
		// Builds the share-prompt overlay. Both buttons hide it and mark the user as having
		// shared, so later successful downloads show the plain result message. Only the yes button
		// actually sends the Moments share, through readweixinzturl(1).
		String tmp_txtcontent = "您觉的这个"
				+ getResources().getString(R.string.app_name)
				+ "App不错，我们会不断的完善和改进应用，非常感谢。";
		TextView txt_frameyszcshow_text = usershareFramelayout.findViewById(R.id.txt_frameyszcshow_text);
		txt_frameyszcshow_text.setTextSize(16.0F);
		txt_frameyszcshow_text.setText(tmp_txtcontent);
		TextView txt_frameyszcshow_no = usershareFramelayout.findViewById(R.id.txt_frameyszcshow_no);
		txt_frameyszcshow_no.setText(" 关闭窗体 ");
		txt_frameyszcshow_no.setTextSize(14.0F);
		txt_frameyszcshow_no.setBackgroundResource(R.drawable.plugin_camera);
		txt_frameyszcshow_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				usershareFramelayout.setVisibility(android.widget.RelativeLayout.GONE);
				c_tmp_qsyfx_falg = true;//签设已经分享
			}
		});

		//显示分享图片
		TextView txt_frameyszcshow_yes = usershareFramelayout.findViewById(R.id.txt_frameyszcshow_yes);
		txt_frameyszcshow_yes.setText(" 分享朋友圈 ");
		txt_frameyszcshow_yes.setTextSize(14.0F);
		txt_frameyszcshow_yes.setBackgroundResource(R.drawable.plugin_camera);
		txt_frameyszcshow_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				usershareFramelayout.setVisibility(android.widget.RelativeLayout.GONE);
				readweixinzturl(1);// 1是朋友圈
				c_tmp_qsyfx_falg = true;//签设已经分享
			}
		});
	}

/*
 * 读取已有视频信息
 */
	private void readvideoview() {

		// 读取原视频信息
		if(!c_afferent_sptype.equalsIgnoreCase("3")) {
			// Metadata is read only for non-"3" types. When it is skipped or a dimension is
			// missing, i_sp_width and i_sp_height stay 0.
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			//设置视频文件路径
			retriever.setDataSource(c_afferent_sppath+c_afferent_spfile);
			if(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)!=null &&
					retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)!=null){
				//取得视频的宽高
				i_sp_width = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));//视觉宽度
				i_sp_height = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));//视觉高度
			}
			// Any failure while releasing the retriever is ignored.
			try {
				//用来释放MediaMetadataRetriever的资源等
				retriever.release();
			} catch (Exception e) {
			}
		}

		//播放
		img_uservedioplay_play = (ImageButton) findViewById(R.id.img_uservedioplay_play);

		// The replay button stays hidden until playback completes. Clicking it stops the player
		// and sets the path again, which restarts preparation and, through onPrepared, playback.
		img_uservedioplay_play.setVisibility(View.GONE);
		img_uservedioplay_play.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				mVideoView_sp.seekTo(0);
				mVideoView_sp.stopPlayback();
				mVideoView_sp.requestFocus();

				mVideoView_sp.setVideoPath(c_afferent_sppath
						+ c_afferent_spfile);
				img_uservedioplay_play.setVisibility(View.GONE);
			}
		});

		mVideoView_sp = (VideoView) findViewById(R.id.vdo_uservedioplay_view);
		mVideoView_sp
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					// At the end of the video, playback rewinds and stops, and the replay button
					// appears.
					public void onCompletion(MediaPlayer mp) {
						if (mVideoView_sp != null) {
							mVideoView_sp.seekTo(0);
							mVideoView_sp.stopPlayback();
							img_uservedioplay_play
									.setVisibility(android.widget.ImageButton.VISIBLE);
						}
					}
				});
		mVideoView_sp
				.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						img_uservedioplay_play.setVisibility(View.GONE);
						if (mVideoView_sp != null) {
							mVideoView_sp.start();
							if(c_afferent_sptype.equalsIgnoreCase("3")) {
								//自适应
								if(mVideoView_sp.getVideoWidth()>0&&mVideoView_sp.getVideoHeight()>0) {
									//自适应比例
									int c_tmp_videow = mVideoView_sp.getVideoWidth();
									int c_tmp_videoh = mVideoView_sp.getVideoHeight();
									int c_user_videow = 0;
									int c_user_videoh = 0;

									// Landscape example: a 2340×636 box and a 1280×720 video give
									// height 636 and width 636/720×1280 = 1130. Portrait example:
									// a 1080×1896 box and a 720×1280 video give width 1080 and
									// height 1080/720×1280 = 1920.
									if (c_rplay_w > c_rplay_h) {//横屏父窗体宽度大于高度
										c_user_videoh = c_rplay_h;
										if(c_rplay_w>c_tmp_videow){//如果子窗体宽度小于父窗体宽度
											c_user_videow = (int) ((double) c_user_videoh/(double) c_tmp_videoh*(double) c_tmp_videow);//按照比例换算
										}else{
											c_user_videow = c_rplay_w;
										}
									} else {//竖屏
										c_user_videow = c_rplay_w;
										if(c_rplay_h>c_tmp_videoh){
											c_user_videoh = (int) ((double) c_user_videow/(double) c_tmp_videow*(double) c_tmp_videoh);
										}else{
											c_user_videoh = c_rplay_h;
										}
									}
									mVideoView_sp.setVideoScale(c_user_videow, c_user_videoh);
								}
								closeloadshowpar(false);
							}
						}
					}
				});

		// Setting the path starts preparation, and the prepared listener above starts playback.
		mVideoView_sp.requestFocus();

		mVideoView_sp.setVideoPath(c_afferent_sppath + c_afferent_spfile);
		// The false argument leaves out the fast-forward and rewind buttons.
		mMediaCtrl_sp = new MediaController(UserVedioPlay.this,false);
		mMediaCtrl_sp.setAnchorView(mVideoView_sp);
		mMediaCtrl_sp.setMediaPlayer(mVideoView_sp);
		mVideoView_sp.setMediaController(mMediaCtrl_sp);

		if(!c_afferent_sptype.equalsIgnoreCase("3")) {
			//拉伸之前播放视频占全屏比例
			float bc_w = Float.valueOf(c_rplay_w) / Float.valueOf(i_sp_width);
			float bc_h = Float.valueOf(c_rplay_h) / Float.valueOf(i_sp_height);

			if (bc_w > 1 && bc_h > 1) {//放大，选最小的拉伸
				if (bc_w > bc_h) {
					i_sp_height = c_rplay_h;
					i_sp_width = (int) (Float.valueOf(i_sp_width) * bc_h);
				} else {
					i_sp_width = c_rplay_w;
					i_sp_height = (int) (Float.valueOf(i_sp_height) * bc_w);
				}
			} else if (bc_w > 1) {//放大
				i_sp_height = c_rplay_h;
				i_sp_width = (int) (Float.valueOf(i_sp_width) * bc_h);
			} else if (bc_h > 1) {//放大
				i_sp_width = c_rplay_w;
				i_sp_height = (int) (Float.valueOf(i_sp_height) * bc_w);
			}
			RelativeLayout.LayoutParams parame = new RelativeLayout.LayoutParams(
					mVideoView_sp.getLayoutParams());//获取当前控件的布局对象
			parame.width = i_sp_width;//设置当前控件布局的宽度
			parame.height = i_sp_height;//设置当前控件布局的高度
			parame.addRule(RelativeLayout.CENTER_IN_PARENT);
			parame.addRule(RelativeLayout.END_OF);
			parame.setMargins(20, 20, 20, 20);

			mVideoView_sp.setLayoutParams(parame);//将设置好的布局参数应用到控件中
		}else{
			// For sptype "3" the loading overlay stays up until onPrepared hides it.
			closeloadshowpar(true);
		}
	}

	/*
	 * 视频大小
	 */
	private void readvideosize(String tmp_path) {
		// tmp_dfile is a shared field, so it is reset to null once the size is read. The helper is
		// called again with the new path after a music swap.
		tmp_dfile = new File(tmp_path);

		c_old_filesize=((pubapplication) getApplication()).getFileSize(tmp_dfile);
		tmp_dfile=null;

		String tmp_formetdx=((pubapplication) getApplication()).FormetFileSize(c_old_filesize);
		txt_uservedioplay_spdx.setText(" 视频大小："+tmp_formetdx);//视频大小

	}

/*
 * 跳转到支付页面
 * */
	private void jumpuserpay(){
		// Three payment routes, all returning under RETURN_PAY_CODE. Modes 2, 4 and 5 buy
		// membership: c_go_lb 9 at the platform price when c_cur_jf_isktsy is "1", otherwise 8 at
		// the personal price. Mode 3 pays an existing order (c_go_lb 10, order id in c_go_grade).
		// Every other mode pays by creation id (c_go_lb 11).
		if(c_afferent_fs == 2 || c_afferent_fs == 4 || c_afferent_fs == 5){
			Intent go_updata = new Intent();
			go_updata.setClass(UserVedioPlay.this, UserAdDZ.class);
			Bundle bl_data = new Bundle();
			if(((pubapplication) getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")){
				bl_data.putInt("c_go_lb", 9);//平台会员的
				bl_data.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_pthy);//金额
			}else{
				bl_data.putInt("c_go_lb", 8);//个人会员的
				bl_data.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_grhy);//金额
			}
			bl_data.putString("c_go_grade", "1");
			bl_data.putString("c_go_title", "");
			bl_data.putString("c_go_text", "");
			go_updata.putExtras(bl_data);
			startActivityForResult(go_updata,RETURN_PAY_CODE);
		}else if(c_afferent_fs == 3){
			// An empty order id here means order creation failed or never ran, so only an error
			// dialog is shown.
			if(c_cur_bmid.length()>0){
				///写入表成功调用支付界面
				Intent intent_ad = new Intent();
				intent_ad.setClass(UserVedioPlay.this, UserAdDZ.class);
				Bundle bl_data = new Bundle();
				bl_data.putInt("c_go_lb", 10);//表ID索引
				bl_data.putString("c_go_grade", c_cur_bmid);
				bl_data.putString("c_go_price", c_afferent_price);//金额
				bl_data.putString("c_go_num", "");
				bl_data.putString("c_go_type", "");
				bl_data.putString("c_go_title", "");
				bl_data.putString("c_go_text", "");
				intent_ad.putExtras(bl_data);
				startActivityForResult(intent_ad,RETURN_PAY_CODE);
			}else{

				((pubapplication) getApplication()).showpubDialog(UserVedioPlay.this, "提示", "对不起，提交失败！请稍后再提交。");
			}
		}else{
			// Needs a creation id from the intent; without one only the error dialog appears.
			if(c_afferent_cjid.length()>0){
				((pubapplication) getApplication()).c_cur_tmp_zfshow_flag = false;//跳转到支付成功界面
				Intent intent_ad = new Intent();
				Bundle bl_data = new Bundle();
				intent_ad.setClass(UserVedioPlay.this, UserAdDZ.class);
				//普通调用
				bl_data.putInt("c_go_lb", 11);//支付APP
				bl_data.putString("c_go_grade", c_afferent_cjid);
				bl_data.putString("c_go_price", c_afferent_price);//金额
				bl_data.putString("c_go_num", "");
				bl_data.putString("c_go_type", c_afferent_type);
				bl_data.putString("c_go_title", "");
				bl_data.putString("c_go_text", "");
				intent_ad.putExtras(bl_data);
				startActivityForResult(intent_ad,RETURN_PAY_CODE);
			}else{
				((pubapplication) getApplication()).showpubDialog(UserVedioPlay.this, "提示", "对不起，提交失败！请稍后再提交。");
			}
		}
	}

/*
 * 删除临时视频文件并关闭窗体
 * */
private void delvideofile(){
	// Only sptype "1" sources are deleted here, and the tmp_create_mp4 preferences are cleared
	// with them. commit writes synchronously before finish.
	if(c_afferent_sptype.equalsIgnoreCase("1")){
		tmp_dfile = new File(c_afferent_sppath + c_afferent_spfile);
		if (tmp_dfile.exists()) {
			tmp_dfile.delete();
		}
		tmp_dfile = null;

		//清除临时视频记录
		SharedPreferences save_setting = getSharedPreferences("tmp_create_mp4",
				MODE_PRIVATE);
		SharedPreferences.Editor setting_editor = save_setting.edit();
		setting_editor.clear();
		setting_editor.commit();
	}
	// Tells the calling screen that payment happened. The screen always closes afterwards.
	if(c_afferent_payflag){
		setResult(RESULT_OK);
	}
	finish();
}

/*
 * 退出时检查视频是否已保存
 * */
private void deluservedio(){
	// A gallery copy found by file name counts as saved, and the screen closes without asking.
	// From Android Q on, this check is a MediaStore lookup under Movies; before that it is a file
	// check in c_cur_vediopath. With no copy, the user has to confirm leaving.
	boolean tmp_ishad=false;
	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
		File collection =Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
		Uri mFileUri=null;
		if(collection != null){
			mFileUri=((pubapplication)getApplication()).getVedioContentUri(UserVedioPlay.this,
					collection.getAbsolutePath()+ File.separator
							+c_afferent_spfile );
			if(mFileUri!=null){
				tmp_ishad=true;
			}
		}
	}else{
		tmp_dfile = new File(c_cur_vediopath  + c_afferent_spfile);
		if (tmp_dfile.exists()) {
			tmp_ishad=true;
		}
		tmp_dfile = null;
	}
	if(tmp_ishad){
		delvideofile();
	}else{
		new android.app.AlertDialog.Builder(this).setTitle(R.string.hint_title)
				.setMessage("该视频还没有保存，是否要退出？退出后该视频则不会保存。")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {
						delvideofile();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		}).create().show();
	}
}

/*
 * 转发收费表数据
 * */
private String dzxspbmdata(String tmp_url){
	// Creates the paid forwarding order with request type 33 and returns the server's id, or "" on
	// any failure. It does a blocking network call, so it runs only on the load_Thread worker.
	String c_tmp_bmuuid="";//新ID
	try {//提交数据
		String c_pub_cur_mob = ((pubapplication) getApplication()).c_pub_cur_mob;
		String c_tmp_sm = "视频："+c_afferent_title;//文件
		String c_tmp_zzfs = "2";//1转发到公众号，2转发到微网站

		// c_ac hashes a fixed prefix with GetNowDate(1), which is also sent as c_acdate. c_ac2
		// hashes a fixed prefix, the creation id, "a" plus name_lm, and the user id, joined by
		// "~".
		String c_temp_spio= MD5.lowMD5("zenvo_savepuddata_33"+((pubapplication) getApplication())
				.GetNowDate(1));

		String c_temp_a2=MD5.lowMD5("wyx_xspdz_save_"+c_afferent_cjid+"~a"+getResources().getString(R.string.name_lm)
				+"~"+((pubapplication) getApplication()).c_pub_cur_user);

		Map<String, String> login_it=new HashMap<String, String>();
		login_it.put("c_lb", "33");
		login_it.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);//用户ID
		login_it.put("c_linkid", c_afferent_cjid);//内容ID
		login_it.put("c_wxid", "");//虚拟券验证信息
		login_it.put("c_tel", c_pub_cur_mob);//手机号码
		login_it.put("c_pic", "");//所有图片
		login_it.put("c_yjprice", c_afferent_price);//费用
		login_it.put("c_adtxt", c_tmp_sm);//附言
		login_it.put("c_qttxt", "请按明细参数来做");//其他信息
		login_it.put("c_downurl", tmp_url);//视频地址
		login_it.put("c_zzfs", c_tmp_zzfs);//转发方式，1转发到公众号，2转发到微网站
		login_it.put("c_type", c_afferent_type);//套餐内的识别内容值之一
		login_it.put("c_app", "a"+getResources().getString(R.string.name_lm));//APP标识文件
		login_it.put("c_ac2", c_temp_a2);//安全特征码,升序:参数1+"~"+参数2......
		login_it.put("c_ac", c_temp_spio);//总安全特征码
		login_it.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));//日期时间
		String c_cur_user_domain= ((pubapplication) getApplication()).c_cur_user_domain;
		// An empty per-user domain falls back to c_pub_webdomain_m. The save-data path is appended
		// either way.
		String c_cur_http= (c_cur_user_domain.length()==0 ? ((pubapplication) getApplication()).c_pub_webdomain_m : c_cur_user_domain)
				+ ((pubapplication) getApplication()).c_save_pubdata_m_url;
		String rand_result = pubfunc.sendPostRequest(c_cur_http, login_it, "utf-8",6);
		// The reply counts as an order id only if it is not "http_error_400", passes isNum and is
		// non-empty. Any other reply or exception returns "".
		if (!rand_result.equalsIgnoreCase("http_error_400")
				&& ((pubapplication) getApplication()).isNum(rand_result)
				&& rand_result.length() > 0) {
			c_tmp_bmuuid=rand_result;
		}
	} catch (Exception e) {
	}
	return c_tmp_bmuuid;
}

/*
 * 更新视频参数
 * */
private String dzxspbmupdate(String tmp_bmid,String tmp_url){
	// Stores the uploaded video name on an existing order with request type 41. Returns "1" only
	// when the trimmed reply is exactly "1", otherwise "". It runs on the worker thread.
	String tmp_finishstate="";
	try{
		String c_temp_spio= MD5.lowMD5("zenvo_savepuddata_41"+((pubapplication) getApplication())
				.GetNowDate(1));
		String c_temp_a2=MD5.lowMD5("wyx_updatespdzmb_"+tmp_bmid+"~a"+getResources().getString(R.string.name_lm)
				+"~"+((pubapplication) getApplication()).c_pub_cur_user);

		Map<String, String> login_it=new HashMap<String, String>();
		login_it.put("c_lb", "41");
		login_it.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);//用户ID
		login_it.put("c_bmid", tmp_bmid);//参数1
		login_it.put("c_url", tmp_url);//参数2
		login_it.put("c_app", "a"+getResources().getString(R.string.name_lm));
		login_it.put("c_ac2", c_temp_a2);//安全特征码,升序:参数1+"~"+参数2......
		login_it.put("c_ac", c_temp_spio);//总安全特征码
		login_it.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));//日期时间
		try {
			String c_cur_user_domain= ((pubapplication) getApplication()).c_cur_user_domain;
			String c_cur_http= (c_cur_user_domain.length()==0 ? ((pubapplication) getApplication()).c_pub_webdomain_m : c_cur_user_domain)
					+ ((pubapplication) getApplication()).c_save_pubdata_m_url;
			String backstring = pubfunc.sendPostRequest(c_cur_http, login_it,"utf-8",6).trim();
			if (backstring.equalsIgnoreCase("1")) {//更新成功
				tmp_finishstate="1";
			}else{
				tmp_finishstate="";
			}
		} catch (Exception r_e) {
		}
		login_it.clear();
	}catch (Exception e){

	}
	return tmp_finishstate;
}

	/*
	 * 替换视频配乐
	 */
	private void spmp3tomp4() {
		// Stops playback before the current file is handed to FFmpeg as input.
		if (mVideoView_sp != null) {
			mVideoView_sp.seekTo(0);
			mVideoView_sp.stopPlayback();
		}

		String filePath =c_afferent_sppath + c_afferent_spfile;//视频

		if (filePath.length() > 1) {
			// Falls back to moren_15.mp3 in the temp folder. An http or https choice is downloaded
			// through getFileURI, and anything else is used as a local path. If the download
			// throws, the default path is kept.
			String tmp_tmus_path = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + "moren_15.mp3";
			if (c_cur_mp3_url.length() > 1) {
				if(c_cur_mp3_url.toLowerCase().substring(0, 7).equalsIgnoreCase("http://")
						|| c_cur_mp3_url.toLowerCase().substring(0, 8).equalsIgnoreCase("https://")){
					try {
						tmp_tmus_path = ((pubapplication) getApplication()).getFileURI(c_cur_mp3_url,"","");
					} catch (Exception e) {
					}
				}else{
					tmp_tmus_path = c_cur_mp3_url;
				}
			}
			// Whatever path was chosen, if no file exists there, the bundled moren_15 raw resource
			// is copied to it in 8 KB chunks. Errors are ignored.
			try {
				File f = new File(tmp_tmus_path);
				if (!f.exists()) {
					InputStream open = getResources().openRawResource(
							R.raw.moren_15);
					FileOutputStream out = new FileOutputStream(tmp_tmus_path);
					byte buf[] = new byte[1024*8];
					int len;
					while ((len = open.read(buf)) > 0)
						out.write(buf, 0, len);
					out.close();
					open.close();
				}
			} catch (Exception e) {
			}
			// The output is zpqq_ plus the current milliseconds, with .mp4, in PIC_TEMP_MYPATH, so
			// each run gets a fresh file name.
			String tmp_cur_time = "zpqq_" + System.currentTimeMillis();
			String perfix_name = ".mp4";
			String tmp_path = ((pubapplication) getApplication()).PIC_TEMP_MYPATH;
			String tmp_name = tmp_cur_time + perfix_name;
			String tmp_duration = "00:00:10";
			/*
			 * 用FFmpeg把配乐的前10秒与视频混合，生成新的视频文件
			 */
			String cmd = "-y -ss 00:00:00 -t " + tmp_duration + " -i " + tmp_tmus_path + " -i "+filePath+" -filter_complex amix=inputs=1:duration=first:dropout_transition=2 " + ((pubapplication) getApplication()).PIC_TEMP_MYPATH + tmp_name;
			int type = 2;//视频转录
			if (cmd.length() > 0) {
				execFFmpegBinary(cmd,tmp_path,tmp_name,filePath, type);
			}

		}
	}

	/**
	 * Executed FFmpeg cmd
	 * 2、视频转录
	 *
	 * @param command cmd
	 */
	private void execFFmpegBinary(final String command,final String tmp_path,final String tmp_name,
								  final String tmp_oldname,final int tmp_num) {
		// A code-30 message sets the progress text before the dialog appears. FFmpeg callbacks
		// arrive off the main thread, so their status goes through load_handler.
		Message load_msg = new Message();
		load_msg.what = 30;//状态继续传出
		Bundle load_bundle = new Bundle();
		if(tmp_num==2){//视频转录
			load_bundle.putString("msg_a", getResources().getString(R.string.video_noclock));
		}
		load_msg.setData(load_bundle);
		load_handler.sendMessage(load_msg);

		progressDialog.setCanceledOnTouchOutside(false);//在对话框外点击时取消对话框显示
		progressDialog.show();

		//异部执行处理，防止阻塞
		FFmpegKit.executeAsync(command, new FFmpegSessionCompleteCallback() {
			@Override
			public void apply(FFmpegSession session) {
				// On success the current video fields switch to the new file. The code-10 message
				// carries the new full path in msg_a and the old path in msg_c so the handler can
				// play the new file and delete the old one.
				if (ReturnCode.isSuccess(session.getReturnCode())) {
					if(tmp_num==2) {//视频转录
						// SUCCESS
						//配乐合成完成，更新当前视频
						c_afferent_sppath = tmp_path;
						c_afferent_spfile = tmp_name;
						Message load_msg = new Message();
						load_msg.what = 10;//状态继续传出
						Bundle load_bundle = new Bundle();
						load_bundle.putString("msg_a", tmp_path +tmp_name);//文件全路径
						load_bundle.putString("msg_b", getResources().getString(R.string.nav_operation)
								+ getResources().getString(R.string.nav_success));//操作信息
						load_bundle.putString("msg_c", tmp_oldname);//参数3为原名称
						load_msg.setData(load_bundle);
						load_handler.sendMessage(load_msg);
					}
				} else {
					// FAILURE
					Message load_msg = new Message();
					load_msg.what = 10;//状态继续传出
					Bundle load_bundle = new Bundle();
					load_bundle.putString("msg_a", "");//空路径
					load_bundle.putString("msg_b", getResources().getString(R.string.nav_operation)
							+ getResources().getString(R.string.nav_fail));//操作信息
					load_bundle.putString("msg_c", "");//空路径
					load_msg.setData(load_bundle);
					load_handler.sendMessage(load_msg);
				}

				progressDialog.setCanceledOnTouchOutside(true);//在对话框外点击时取消对话框显示
				progressDialog.dismiss();
			}
		}, new LogCallback() {
			@Override
			public void apply(Log log) {
			}
		}, new StatisticsCallback() {
			@Override
			public void apply(Statistics statistics) {
				//time  单位：ms
				if(tmp_num==2){//视频转录中
					Message load_msg = new Message();
					load_msg.what = 30;//状态继续传出
					Bundle load_bundle = new Bundle();
					// statistics.getTime() is in milliseconds. For example, 3500 ms is shown as
					// second 4.5 of 10.
					load_bundle.putString("msg_a", "正在生成视频(总长10秒,正在处理第"+(statistics.getTime() / 1000.0 + 1.0)+"秒)，请不要关闭窗体，请稍等..." );
					load_msg.setData(load_bundle);
					load_handler.sendMessage(load_msg);
				}
			}
		});
	}

	/*
	 * 线程部分
	 * */
	private void load_Thread(final int tmp_lb, int flag) {
		// Runs on the caller's thread, so the loading overlay appears before the worker starts.
		// Every result handler hides it again through closeloadshowpar(false).
		if (flag == 1)
			closeloadshowpar(true);
		Thread add_pas = new Thread(new Runnable() {

			public void run() {
				// Message.what is the same code as tmp_lb, so load_handler dispatches to the
				// matching case. After the message is sent, quitSafely comes before loop, so loop
				// returns at once and the thread ends.
				Looper.prepare();
				Message load_msg = new Message();
				load_msg.what = tmp_lb;// ①传递状态
				Bundle load_bundle = new Bundle();
				switch (tmp_lb) {
					case 1: {
						//保存时拷贝文件
						boolean isadd=false;
						// From Android Q on, the file is copied into the public Movies collection
						// and the returned Uri is broadcast for scanning. Before that, copyFile
						// writes to c_cur_vediopath under the same name. msg_b carries success.
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
							Uri mediauri =((pubapplication)getApplication()).copyFileToPubStore(UserVedioPlay.this,
									c_afferent_sppath + c_afferent_spfile,c_afferent_spfile,
									Environment.DIRECTORY_MOVIES);
							if(mediauri!=null){
								Intent intent_sys = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
								intent_sys.setData(mediauri);
								sendBroadcast(intent_sys);
								isadd=true;
							}
						}else{
							isadd =
									((pubapplication) getApplication()).copyFile(
											c_afferent_sppath
													+ c_afferent_spfile,
											c_cur_vediopath
													+ c_afferent_spfile);
						}

						//保存在相册中
						load_bundle.putBoolean("msg_b", isadd);//文件是否存在
						load_msg.setData(load_bundle);
					}break;
					// Reached only after a mode 3 save. It uploads the gallery copy from
					// c_cur_vediopath, not the temp source.
					case 6: {//更新转发单
						String c_pub_cur_pictjg = "";
						String c_cur_pictupjg = "";
						String c_tmp_filename = c_afferent_spfile;//视频文件名
						String c_tmp_upimgurl = c_cur_vediopath;//相册路径
						//最终完成
						if(!c_afferent_price.equalsIgnoreCase("0")){
							if(((pubapplication) getApplication()).c_cur_xsp_zdsc.equalsIgnoreCase("1")){
								String uploadPath= ((pubapplication) getApplication()).alioss_uploadfs;
								// Upload goes to object storage when alioss_uploadfs is "1" and a
								// key id is present, and only HTTP 200 counts as success.
								// Otherwise the server upload helper is tried twice.
								if(uploadPath.equalsIgnoreCase("1")
										&& ((pubapplication) getApplication()).alioss_curKeyId.length()>0){
									String objectKey = ((pubapplication) getApplication()).readaliyunuploadpath(((pubapplication) getApplication()).c_pub_cur_user,
											"","0",c_tmp_upimgurl + c_tmp_filename,20,
											"","");
									// 构造上传请求。
									PutObjectRequest put = new PutObjectRequest(((pubapplication) getApplication()).alioss_bucketname, objectKey, c_tmp_upimgurl + c_tmp_filename);
									try {
										if(((pubapplication) getApplication()).alioss_oss.putObject(put).getStatusCode() == 200){
											c_cur_pictupjg = ((pubapplication) getApplication()).alioss_endpoint+"/"+  objectKey;
										}else{
											c_cur_pictupjg = "";
										}
									} catch (Exception e) {
										// 请求异常。
										c_cur_pictupjg = "";
									}
								}else{
									//上传服务器接口
									c_cur_pictupjg=((pubapplication) getApplication()).uploadPicFile_c(((pubapplication) getApplication()).c_pub_cur_user,
											c_tmp_upimgurl + c_tmp_filename, "", "20");
									if(c_cur_pictupjg.length()==0){
										c_cur_pictupjg=((pubapplication) getApplication()).uploadPicFile_c(((pubapplication) getApplication()).c_pub_cur_user,
												c_tmp_upimgurl + c_tmp_filename, "", "20");
									}
								}

								// Only the last path segment is kept. For example, a result ending
								// in /abc/123.mp4 becomes 123.mp4.
								if(c_cur_pictupjg.length()>0){
									c_cur_pictupjg = c_cur_pictupjg.substring(c_cur_pictupjg.lastIndexOf("/")+1);
								}
							}else{
								// When c_cur_xsp_zdsc is not "1", nothing is uploaded and the
								// literal "mp4" is sent to the order update.
								c_cur_pictupjg="mp4";
							}

							//更新视频参数
							String tmp_finishstate="";
							if(c_cur_bmid.length()>0){
								tmp_finishstate=dzxspbmupdate(c_cur_bmid,c_cur_pictupjg);//空未更新，1已更新
							}
							if(tmp_finishstate.length()>0){
								c_pub_cur_pictjg="视频已保存在相册中！您可以到你的相册中去查看！";
							}
						}else{
							//显示提示信息
							c_pub_cur_pictjg="视频已保存在相册中！您可以到你的相册中去查看！";
						}
						load_bundle.putString("msg_a", c_pub_cur_pictjg);//提示信息
						load_msg.setData(load_bundle);
					}
					break;
					// Ids that fail isNum are discarded, so handler case 3 then reaches the error
					// branch of jumpuserpay.
					case 3: {//生成订单
						c_cur_bmid=dzxspbmdata("");
						if(c_cur_bmid.length()> 0 && !((pubapplication) getApplication()).isNum(c_cur_bmid)){
							c_cur_bmid="";
						}
					}
					break;
					case 7: {//资源转发
						String c_pub_cur_pictjg = "";
						String tmp_name=c_afferent_spfile;
						// The local name is the MD5 of the source string plus ".mp4", so the same
						// source always lands under the same file name.
						tmp_name=MD5.getMD5(tmp_name)+".mp4";
						boolean isadd=false;//失败
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
							Uri mediauri=((pubapplication) getApplication()).downMusicVideoPicFromService(
									UserVedioPlay.this,c_afferent_spfile,tmp_name,
									Environment.DIRECTORY_MOVIES);
							if(mediauri!=null){
								Intent intent_sys = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
								intent_sys.setData(mediauri);
								sendBroadcast(intent_sys);
								c_pub_cur_pictjg="视频已下载到您的手机上，文件："+tmp_name;
								isadd=true;
							}else{
								c_pub_cur_pictjg="下载失败!";
							}
						}else{
							String c_tmp_localpath=((pubapplication) getApplication()).PUB_DCIM_PATH;//相册
							try{
								c_pub_cur_pictjg = ((pubapplication) getApplication()).getFileURI(
										c_afferent_spfile, c_tmp_localpath,
										tmp_name);
							}catch (Exception e) {
								c_pub_cur_pictjg="";
							}
							// Before Android Q, a result longer than one character counts as a
							// successful download into PUB_DCIM_PATH. The file is then registered
							// and broadcast for scanning.
							if (c_pub_cur_pictjg.length() > 1) {
								isadd=true;//成功
								if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
									try {
										MediaStore.Images.Media.insertImage(UserVedioPlay.this.getContentResolver(), c_tmp_localpath, tmp_name, null);
									} catch (FileNotFoundException e) {
									}
								}
									Intent intent_go = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
									Uri uri = Uri.fromFile(new File(c_tmp_localpath + tmp_name));
									intent_go.setData(uri);
									sendBroadcast(intent_go);
								c_pub_cur_pictjg="视频已下载到您的手机上，文件："+tmp_name;
							}else{
								c_pub_cur_pictjg="下载失败!";
							}
						}


						load_bundle.putBoolean("msg_b", isadd);//文件是否存在
						load_bundle.putString("msg_a", c_pub_cur_pictjg);//提示信息
						load_msg.setData(load_bundle);
					}
					break;
					default:{}
					break;
				}
				load_handler.sendMessage(load_msg);
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		});
		add_pas.start();
	}

/*
 * 转发微信管理页面
 * */
	private void readweixinzturl(int num) {
		// Builds a web page share for WeChat. A random index from 0 to the tag count, inclusive,
		// is picked. The extra last slot shares the app's own page; with the eight default tags
		// that is a 1-in-9 chance. Any other index shares a topic page for that tag.
		String tmp_webpage_url="";
		String tmp_webpage_title="";
		String c_tmp_webtagstr=((pubapplication) getApplication()).c_wcj_sortmenu_soutag;
		if(c_tmp_webtagstr.length()<1)
			c_tmp_webtagstr ="生日|开业|招生|报聘|美容|寿宴|百日|满月";

		String [] c_tmp_stag = c_tmp_webtagstr.split("\\|");
		int c_tmp_spic_indexnum = new Random().nextInt(c_tmp_stag.length + 1);
		if (c_tmp_spic_indexnum == c_tmp_stag.length) {//转发微网站
			//转发微网站
			tmp_webpage_url=((pubapplication) getApplication()).c_cur_down_domain +
					((pubapplication) getApplication()).c_web_tmp_url;
			tmp_webpage_url=tmp_webpage_url + "?c_app=a"+getResources().getString(R.string.name_lm);
			// Users whose grade is not "0" get their user id added as c_user.
			if(!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")){//已注册时附加用户参数
				tmp_webpage_url=tmp_webpage_url+ "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
			}
			tmp_webpage_title="一款超好用的电子贺卡制作工具";
		} else {
			String oji_tatle = c_tmp_stag[c_tmp_spic_indexnum];
			String ls_tagid="";
			// A tag such as "abc_12" gives the title "abc" and c_tag=12. A tag with no underscore
			// is used as both title and id.
			if(oji_tatle.indexOf("_")>0){
				ls_tagid=oji_tatle.substring(oji_tatle.indexOf("_")+1);
				oji_tatle=oji_tatle.substring(0,oji_tatle.indexOf("_"));
			}else{
				ls_tagid=oji_tatle;
			}
			tmp_webpage_url=((pubapplication) getApplication()).c_cur_down_domain +
					"/zt/?c_tag=";
			tmp_webpage_url=tmp_webpage_url+ls_tagid;
			tmp_webpage_url=tmp_webpage_url + "&c_app=a"+getResources().getString(R.string.name_lm);
			if(!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")){//已注册时附加用户参数
				tmp_webpage_url=tmp_webpage_url+ "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
			}
			tmp_webpage_title="精美的"+oji_tatle+"专题，轻松制作电子贺卡";
		}

		// Nothing is sent unless the WeChat package com.tencent.mm is installed; otherwise a toast
		// is shown.
		if (((pubapplication) getApplication()).checkApkExist(UserVedioPlay.this,
				"com.tencent.mm")) {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = tmp_webpage_url;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = tmp_webpage_title;
			//微信分享说明
			msg.description = getResources().getString(R.string.app_name) + "提供精美的设计，海量的模板，轻松制作电子贺卡工具";
			Bitmap thumb = null;

			// The thumbnail tries the local picture, then the remote picture resolved through
			// getImageURI, then the app icon. Each is decoded at 40×40.
			if(((pubapplication) getApplication()).c_pub_cur_locpic.length()>0){
				thumb = ((pubapplication) getApplication()).PicdecodeFile_2(
						((pubapplication) getApplication()).c_pub_cur_locpic, 40,
						40);// 压缩图片
			}else{
				if(((pubapplication) getApplication()).c_pub_cur_pic.length()>0){
					String lastpic="";
					try {
						lastpic = ((pubapplication) getApplication()).getImageURI(((pubapplication) getApplication()).c_pub_cur_pic, "");
					} catch (Exception e) {
						lastpic="";
					}
					thumb = ((pubapplication) getApplication()).PicdecodeFile_2(lastpic, 40,
							40);// 压缩图片
				}
			}

			if (thumb==null) {
				thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
			}
			byte[] getthumbdata = ((pubapplication) getApplication()).bmpToByteArray(thumb, false, 1, 80);
			msg.thumbData=getthumbdata;

			// 判断用户是直接分享还是从微信发起的请求
			if (pubapplication.weixin_bundle == null) {
				// 1是朋友圈
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");// transaction字段用于唯一标识一个请求

				req.message = msg;
				if (num == 0) {// 微信好友
					req.scene = SendMessageToWX.Req.WXSceneSession;
				} else {// 朋友圈
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
				}
				weixin_api.sendReq(req);// 发送给微信
			} else {
				GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
				resp.transaction = ((pubapplication) getApplication()).weixin_getTransaction();
				resp.message = msg;
				weixin_api.sendResp(resp);
				finish();
			}
		} else {
			((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
		}
	}
/*
 * 设置是否加载动画
 */
	private void closeloadshowpar(boolean islookload) {
		// Shows the overlay at once but hides it only after 1000 ms. The no-argument Handler binds
		// to the calling thread's looper, so this must be called from the main thread.
		if (islookload) {
			loadshowFramelayout.setVisibility(android.widget.RelativeLayout.VISIBLE);
		} else {
			Handler loadhandler = new Handler();
			loadhandler.postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(android.widget.RelativeLayout.GONE);
				}
				// 1秒
			}, 1000);
		}
	}

/*
 * 按返回键时检查视频是否已保存
 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always routes through deluservedio, which decides whether to confirm and close. All
		// keys return false.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				deluservedio();
				break;
		}
		return false;
	}

/*
 * 自定义消息队列和线程类
 */
	private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1: {//保存
					closeloadshowpar(false);
					c_cur_tmp_issave = msg.getData().getBoolean("msg_b");
					// On success the save button is hidden. Before Android Q the copy is also
					// inserted into MediaStore. Either way, a scan broadcast is sent for
					// c_cur_vediopath plus the file name.
					if (c_cur_tmp_issave) {
						btn_uservedioplay_save.setVisibility(View.GONE);//隐藏保存按钮

						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
							try {
								MediaStore.Images.Media.insertImage(getContentResolver(), c_cur_vediopath, c_afferent_spfile, null);
							} catch (FileNotFoundException e) {
							}
						}
						Intent intent_go = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
						Uri uri = Uri.fromFile(new File(c_cur_vediopath+ c_afferent_spfile));
						intent_go.setData(uri);
						sendBroadcast(intent_go);

						// In mode 5 the success dialog can only be left through its close button,
						// which ends the screen.
						if(c_afferent_fs==5){
							final android.app.AlertDialog dlg = new android.app.AlertDialog.Builder(UserVedioPlay.this)
									.setTitle("提示").setMessage("保存成功！")
									.setPositiveButton("关闭窗体",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
																	int whichButton) {
													finish();
												}
											}).create();
							dlg.show();
							dlg.setCanceledOnTouchOutside(false);// 默认是true。
						}else{
							((pubapplication) getApplication()).showpubDialog(UserVedioPlay.this, "提示", "保存成功！");
						}

					} else {
						((pubapplication) getApplication()).showpubDialog(UserVedioPlay.this, "提示", "对不起，保存失败！");
					}
					// Mode 3 goes on to the order update whether the copy succeeded or not.
					if(c_afferent_fs==3){
						//更新转发单
						load_Thread(6,1);
					}
				}
				break;
				case 30: {//处理进度提示
					String c_pictjg =msg.getData()
							.getString("msg_a");//提示信息
					if(progressDialog!=null) progressDialog.setMessage(c_pictjg);
				}
				break;
				case 10: {//配乐合成结果

					String c_pictjg =msg.getData()
							.getString("msg_a");//文件加路径
					String c_tip_text = msg.getData().getString("msg_b");//提示文件
					String c_filename = msg.getData().getString("msg_c");//原文件

					// A path longer than one character marks a successful mix. The size label is
					// refreshed, the new file plays, and the previous source file is deleted.
					if(c_pictjg.length()>1){
						//初始化播放信息并计算大小
						readvideosize(c_pictjg);

						mVideoView_sp.requestFocus();
						mVideoView_sp.setVideoPath(c_pictjg);
						//删除临时生成视频
						File tmp_texlf2 = new File(c_filename);
						if (tmp_texlf2.exists()) {
							tmp_texlf2.delete();
						}
					}
					((pubapplication) getApplication()).showpubToast(c_tip_text);
				}
				break;
				// Runs after order creation. jumpuserpay shows an error if no order id came back.
				case 3: {//生成订单
					closeloadshowpar(false);//关闭状态
					jumpuserpay();//跳转支付页面
				}
				break;
				case 6: {//转发单更新结果
					closeloadshowpar(false);
					String c_pictjg = msg.getData()
							.getString("msg_a");//提示信息
					// The result dialog's only button runs delvideofile, which may delete the temp
					// source and then closes the screen.
					if(c_pictjg.length()>1) {
						getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
						AlertDialog dlg =new AlertDialog.Builder(UserVedioPlay.this)
							.setTitle("提示").setMessage(c_pictjg)
									.setPositiveButton("关闭窗体",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
																int whichButton) {
												delvideofile();
											}
										}).create();
						dlg.show();
					}else{
						((pubapplication) getApplication()).showpubDialog(UserVedioPlay.this, "提示",
								"出现异常，请稍后再试!");
					}
				}
				break;
				case 7: {//资源转发
					closeloadshowpar(false);
					String c_pictjg = msg.getData()
							.getString("msg_a");//提示信息
					// A successful download hides the save button. It then shows either the result
					// text or, if the user has not yet shared, the share overlay.
					c_cur_tmp_issave = msg.getData().getBoolean("msg_b");
					if(c_cur_tmp_issave) btn_uservedioplay_save.setVisibility(View.GONE);//隐藏保存按钮
					if(c_cur_tmp_issave){
						if(c_tmp_qsyfx_falg){//已签设
							((pubapplication) getApplication()).showpubDialog(UserVedioPlay.this, "提示", c_pictjg);
						}else{
							//分享
							usershareFramelayout
									.setVisibility(android.widget.RelativeLayout.VISIBLE);
						}
					}else{
						((pubapplication) getApplication()).showpubDialog(UserVedioPlay.this, "提示", c_pictjg);
					}
				}
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		switch (requestCode) {
			case RETURN_CODE_MP3: {//配乐选择
				if (resultCode == RESULT_OK) {
					// Mixing starts only if the picker left a new URL in c_cur_web_imgurl, which
					// was cleared before it opened.
					if(((pubapplication) getApplication()).c_cur_web_imgurl.length()>0){
						c_cur_mp3_url=((pubapplication) getApplication()).c_cur_web_imgurl;
						//启动视频转换
						spmp3tomp4();
					}
				}
			}
			break;
			case RETURN_PAY_CODE: {//支付返回
				// A successful payment marks the video paid, hides the watermark block and starts
				// the same copy as the save button (case 1), with the same same-directory check.
				if (resultCode == RESULT_OK) {
					c_afferent_flag = true;//执行免费转发
					c_afferent_payflag = true;//视频已付费
					ray_uservedioplay_js.setVisibility(View.GONE);//水印
					//自动保存到相册
					if(c_cur_vediopath.equalsIgnoreCase(c_afferent_sppath)){//系统相册
						((pubapplication) getApplication()).showpubDialog(UserVedioPlay.this, "提示", "系统相册目录权限可能没有打开，" +
								"无法保存。");
					}else{
						load_Thread(1,1);
					}
				}
			}
			break;
			default:{}
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);// 不要遗漏
		// The result is also passed to UMShareAPI after the activity's own handling.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	/*
	 * 照常1
	 */
	@Override
	protected void onResume() {
		// Repeats the VIP check from onCreate on every resume. A membership code that changed
		// while another screen was on top therefore hides the watermark and enables free saving
		// when this screen returns.
		if((c_afferent_fs==1 || c_afferent_fs==2 || c_afferent_fs==4 || c_afferent_fs==5)
				&& (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
		)){
			c_afferent_flag = true;//会员免费使用
			c_tmp_mfsp="0";//0允许

			//水印
			ray_uservedioplay_js.setVisibility(View.GONE);
			txt_uservedioplay_spcjts.setVisibility(View.GONE);
		}
		super.onResume();
		// Paired with MobclickAgent.onPause so analytics sessions open and close with the screen.
		MobclickAgent.onResume(this);
	}

	/*
	 * 照常2
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/*
	 * 照常2
	 */
	@Override
	protected void onDestroy() {
		// Drops the player and controller references. The completion listener checks for null
		// before using the player.
		if (mVideoView_sp != null)
			mVideoView_sp = null;
		if (mMediaCtrl_sp != null)
			mMediaCtrl_sp = null;
		super.onDestroy();
	}
}
