/*
 * Lets a logged-in user edit their electronic business card. It loads the saved card from the
 * server into the form and lets the user pick or crop images, choose background music, set a map
 * position and pick display options. On save it uploads any new media and posts the whole card
 * back. Loading and saving both go through load_Thread, which does the network work on a worker
 * thread and posts a Message to load_handler on the main thread. readusercarddatatoxml fills the
 * form; savewebdata uploads media and passes the resulting URLs to saveuserinfodata. Picked images
 * pass through the application-wide c_pub_cur_main_bitmap, and most gates read shared state on
 * pubapplication, such as the user, grade and upload mode.
 */
package com.ixvevio.zppt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.ClipPicture;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Editing screen for one card; its fields are shared between the main-thread listeners,
 * onActivityResult and the worker thread that load_Thread starts for saving and loading.
 */
@SuppressLint({ "HandlerLeak", "UseValueOf" })
public class UserCardInfo extends LanBaseActivity {

	// Text inputs bound in onInit, filled from server XML by readusercarddatatoxml and read back
	// by saveuserinfodata on the worker thread when saving.
	EditText txt_usercardinfo_zsname,
			txt_usercardinfo_mob, txt_usercardinfo_mail, txt_usercardinfo_wxid,
			txt_usercardinfo_qqid, txt_usercardinfo_rsgy;
	EditText txt_usercardinfo_compname, txt_usercardinfo_tel,
			txt_usercardinfo_fax, txt_usercardinfo_dept, txt_usercardinfo_job,
			txt_usercardinfo_add;
	EditText txt_usercardinfo_http, txt_usercardinfo_bjyy,
			txt_usercardinfo_spdz, txt_usercardinfo_fxtxt;

	// Preview views for the picture slots; bjtp shows either a local gallery path or a web
	// background URL, depending on how the background was chosen.
	ImageView img_usercardinfo_userpic, img_usercardinfo_fxico,
			img_usercardinfo_bjtp;
	ImageView img_usercardinfo_bjyy, img_usercardinfo_glatlng;

	CheckBox chk_usercardinfo_glaglng;
	RadioButton rdo_usercardinfo_yes, rdo_usercardinfo_no, rdo_usercardinfo_tj,
			rdo_usercardinfo_close;
	RadioButton rdo_usercardinfo_dlshow, rdo_usercardinfo_dllxfs,
			rdo_usercardinfo_dlno;
	// Recreated on every preview tap; onPause only stops it, while onDestroy releases it when it
	// is playing or its state query throws.
	private MediaPlayer mediaPlayer_mp3;
	ImageView img_usercardinfo_wxpic;
	CheckBox chk_usercardinfo_wxzt;

	// Views of the background-picker overlay, wired in onWebviewInit; the confirm button reads the
	// picked background number from the page title.
	TextView txttitle_framewebview;
	private WebView mFrameWebView = null;
	private View webviewFramelayout = null;
	Button btn_framewebview_queren;

	// Views of the second overlay built from the same framewebview layout, used for the help pages
	// and wired in onWebviewInit_help.
	TextView txttitle_framewebview_help;
	private WebView mFrameWebView_help = null;
	private View webviewFramelayout_help = null;
	Button btn_framewebview_queren_help;

	// Made visible by load_Thread before network work starts and hidden again by load_handler when
	// the worker posts its Message.
	private View loadshowFramelayout = null; // 显示加载中的图片

	private File SD_CARD_PICFILE = null;

	// Request codes dispatched by the switch in onActivityResult; each must stay distinct so a
	// result is routed to the right branch.
	private final int RETURN_MAP_DW_CODE = 1002; // 返回地图定位
	private final int RETURN_MPGSJS_CODE = 1003; // 返回公司介绍
	private final int REQUEST_CODE_PICK_MP3 = 1004;

	private final int RETURN_CLIP_CODE = 1022; // 返回裁减图片
	private final int RETURN_PIC_CODE = 1023; // 上传图片
	private final int RETURN_PAY_CODE = 2000; // 付款窗口返回

	// Matched in onRequestPermissionsResult, where a grant reopens the image picker.
	private final int PERMISSION_WRITE_CODE_B = 2001; // 获取写入内存权限

	// True until the picker page is first loaded; later opens reuse whatever page state the
	// WebView already holds instead of reloading.
	boolean c_tmp_iswebmb_open = true;
	// Company intro text and coordinates held as strings; empty means unknown, and
	// saveuserinfodata overwrites the coordinates with "-0" when the location checkbox is
	// unchecked.
	private String c_tmp_cur_gsjs = "", c_tmp_cur_lat = "",
			c_tmp_cur_lng = "";
	// Visibility mode sent as c_audit: "1", "2", "3" or "0", set from the radio labels in onInit
	// and from c_audit when loading.
	private String c_cur_mp_flag = "1";
	// Footer mode sent as c_isdl: "1" show, "2" contact button, "0" hidden; the last two need a
	// grade other than "0".
	private String c_cur_mp_dlflag = "1";

	// Value 4 is set by the wxpic click handler; the value chooses the crop size in readclippic
	// and the target bitmap in onActivityResult.
	private int c_cur_up_lb = 1; // c_cur_up_lb=1 头像上传,c_cur_up_lb=2
									// 背景图片上传,c_cur_up_lb=3 分享图标上传
	private String c_cur_loc_uplogo = "";
	// Each slot pairs a local source (path or bitmap) waiting to be uploaded with the web URL that
	// is submitted; unchanged slots keep the URL loaded from the server.
	private String c_cur_web_uplogo = "";
	private String c_cur_loc_upbgpic = "";
	private String c_cur_web_upbgpic = "";
	private String c_cur_loc_upfxpic = "";
	private String c_cur_web_upfxpic = "";
	private String c_cur_loc_upwxpic = "";
	private String c_cur_web_upwxpic = "";
	// "1" when WeChat authorisation is enabled, sent as c_iswx; only set to "1" while the grade is
	// "1".
	private String c_cur_hl_wx = "0";
	// Per-user file name for the copied mp3, built in onInit under PIC_TEMP_MYPATH.
	private String tmp_mp3name = "";
	private int cur_pic_sel_num = 1;
	// Per-slot bitmaps produced after cropping; a non-null one triggers an upload in savewebdata
	// and is recycled when replaced or in onDestroy.
	private Bitmap tmp_tx_bitmap = null;
	private Bitmap tmp_fx_bitmap = null;
	private Bitmap tmp_wx_bitmap = null;
	// Local path of a newly picked mp3; a length over 1 enables preview and upload, while
	// c_cur_old_audiomp3 keeps the value loaded from the server.
	String c_cur_tmp_audiomp3 = "";
	String c_cur_old_audiomp3 = "";

	// Sets up the window, applies StrictMode logging and sends users who are not logged in to
	// UserLogin before any views are bound.
	@SuppressLint("CutPasteId")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 取消标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercardinfo);

		// 把当前类添加到列表中
		pubapplication.getInstance().addActivity(this);

		// On API 11 and up, disk and network use on this thread is logged, and leaked SQLite
		// objects kill the process because of penaltyDeath.
		if (Build.VERSION.SDK_INT > 10) {
			StrictMode
					.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
							.detectDiskReads().detectDiskWrites()
							.detectNetwork().penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
					.build());
		}

		// An empty current user means no login: the screen opens UserLogin and finishes, so onInit
		// and the card load never run.
		if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
			Intent openlogin = new Intent();
			openlogin.setClass(UserCardInfo.this, UserLogin.class);
			startActivity(openlogin);

			finish();
		} else {
			// Called only while c_pub_isaddpath is false.
			if (!((pubapplication) getApplication()).c_pub_isaddpath) {
				((pubapplication) getApplication()).addsdquanxian(1);
			}

			onInit();
		}
	}

	// Binds every view, builds the overlays, wires all listeners and ends by starting the card
	// load; the load must come last because the XML handler writes into the views bound here.
	private void onInit() {
		// For example, user "u1" gives "u1_wmptmp_mp3name.mp3", which the REQUEST_CODE_PICK_MP3
		// branch later requires to contain ".mp3".
		tmp_mp3name = ((pubapplication) getApplication()).c_pub_cur_user
				+ "_wmptmp_mp3name.mp3";
		((pubapplication) getApplication()).c_cur_web_imgurl = "";
		// The OSS upload branch in savewebdata needs a non-empty alioss_curKeyId, so credentials
		// are read here when none are held.
		if (((pubapplication) getApplication()).alioss_curKeyId.length() == 0) {
			((pubapplication) getApplication()).readaliyunsts();
		}

		// Grades "1", "2", "5" and "6" are treated as having the premium card; other grades keep
		// whatever c_pub_cur_mpgrade already holds.
		if (((pubapplication) getApplication()).c_pub_cur_uservip
				.equalsIgnoreCase("1")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip
						.equalsIgnoreCase("2")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip
						.equalsIgnoreCase("5")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip
						.equalsIgnoreCase("6")) {
			((pubapplication) getApplication()).c_pub_cur_mpgrade = "1";
		}

		txt_usercardinfo_zsname = (EditText) findViewById(R.id.txt_usercardinfo_zsname);
		txt_usercardinfo_mob = (EditText) findViewById(R.id.txt_usercardinfo_mob);
		txt_usercardinfo_mail = (EditText) findViewById(R.id.txt_usercardinfo_mail);
		txt_usercardinfo_wxid = (EditText) findViewById(R.id.txt_usercardinfo_wxid);
		txt_usercardinfo_qqid = (EditText) findViewById(R.id.txt_usercardinfo_qqid);
		txt_usercardinfo_rsgy = (EditText) findViewById(R.id.txt_usercardinfo_rsgy);
		txt_usercardinfo_compname = (EditText) findViewById(R.id.txt_usercardinfo_compname);
		txt_usercardinfo_tel = (EditText) findViewById(R.id.txt_usercardinfo_tel);
		txt_usercardinfo_fax = (EditText) findViewById(R.id.txt_usercardinfo_fax);
		txt_usercardinfo_dept = (EditText) findViewById(R.id.txt_usercardinfo_dept);
		txt_usercardinfo_job = (EditText) findViewById(R.id.txt_usercardinfo_job);
		txt_usercardinfo_add = (EditText) findViewById(R.id.txt_usercardinfo_add);

		// 把默认手机号码赋值
		txt_usercardinfo_mob.setText(((pubapplication) getApplication()).c_pub_cur_mob);
		txt_usercardinfo_http = (EditText) findViewById(R.id.txt_usercardinfo_http);
		// Rejects each newly typed character outside printable ASCII; see adlinktextWatcher.
		txt_usercardinfo_http.addTextChangedListener(adlinktextWatcher);
		txt_usercardinfo_bjyy = (EditText) findViewById(R.id.txt_usercardinfo_bjyy);
		txt_usercardinfo_spdz = (EditText) findViewById(R.id.txt_usercardinfo_spdz);
		txt_usercardinfo_fxtxt = (EditText) findViewById(R.id.txt_usercardinfo_fxtxt);

		// 如果没有开通名片就把介绍信息写入
		if (((pubapplication) getApplication()).c_pub_cur_ismp
				.equalsIgnoreCase("0")) {
			// 初始姓名
			txt_usercardinfo_zsname.setText(((pubapplication) getApplication()).c_pub_cur_name);
			// 初始化手机
			txt_usercardinfo_mob.setText(((pubapplication) getApplication()).c_pub_cur_mob);
			// 初始化邮箱
			txt_usercardinfo_mail
					.setText(((pubapplication) getApplication()).c_pub_cur_email);
			// 初始微信号
			txt_usercardinfo_wxid
					.setText(((pubapplication) getApplication()).c_pub_cur_wxid);
			// 初始QQ号
			txt_usercardinfo_qqid
					.setText(((pubapplication) getApplication()).c_pub_cur_qqid);
			// 初始人生格言
			txt_usercardinfo_rsgy
					.setText(((pubapplication) getApplication()).c_pub_cur_rsgy);
			// 初始公司名称
			txt_usercardinfo_compname
					.setText(((pubapplication) getApplication()).c_pub_cur_compname);

		}

		// Three full-screen overlays are added to the root layout and hidden; children added later
		// draw on top, so help sits above the picker, which sits above the loading view.
		loadshowFramelayout = super.getLayoutInflater().inflate(
				R.layout.loadshow, null);
		RelativeLayout mRLayout = (RelativeLayout) findViewById(R.id.usercardinfo_RLayout);
		mRLayout.addView(loadshowFramelayout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);

		webviewFramelayout = super.getLayoutInflater().inflate(
				R.layout.framewebview, null);
		mRLayout.addView(webviewFramelayout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		webviewFramelayout.setVisibility(View.GONE);
		// 打开背景图
		onWebviewInit();
		// Second instance of the same layout, so the help pages and the background picker keep
		// separate WebViews and state.
		webviewFramelayout_help = super.getLayoutInflater().inflate(
				R.layout.framewebview, null);
		mRLayout.addView(webviewFramelayout_help, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		webviewFramelayout_help.setVisibility(View.GONE);
		// 打开帮助
		onWebviewInit_help();

		// 返回
		ImageView btn_usercardinfo_return = (ImageView) findViewById(R.id.btn_usercardinfo_return);
		// Leaving goes through the same confirmation as the hardware back key, so unsaved edits
		// are not dropped silently.
		btn_usercardinfo_return.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				chkexiteditdialog();
			}
		});

		// 确定保存
		RelativeLayout ray_usercardinfo_save = (RelativeLayout) findViewById(R.id.ray_usercardinfo_save);
		// Checks the name and website, then starts the save on a worker thread through
		// load_Thread(1).
		ray_usercardinfo_save.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				String tmp_text = "";

				// A name must have at least two characters; a single-character name shows the
				// prompt instead of saving.
				if (txt_usercardinfo_zsname.getText().toString().length() > 1) {
					// 如果有网站地址
					int tmp_length = txt_usercardinfo_http.getText().toString()
							.toLowerCase().length();
					String tmp_http = txt_usercardinfo_http.getText()
							.toString().toLowerCase();

					// Starts as the error text and is cleared only when the address is accepted,
					// so any path that never clears it blocks the save.
					String tmp_gzcontent = "您设置网站地址不正确！如果没有，可填写“#”号。";
					if (tmp_length > 7) {
						if (tmp_http.substring(0, 7).toLowerCase()
								.equalsIgnoreCase("http://")
								|| tmp_http.substring(0, 7).toLowerCase()
										.equalsIgnoreCase("https:/")) {
							if (tmp_http.length() == 7) {

							} else {
								for (int i = 0; i < tmp_http.length(); i++) {
									char tmp_char = tmp_http.charAt(i);
									if (tmp_char < 32 || tmp_char > 126) {
										tmp_text = "您设置网站地址不正确！不能输入中文及特殊字符,如:http://www.mysite.example/";
										break;
									}
								}
								// tmp_text is still empty when every character was printable,
								// which clears the error.
								tmp_gzcontent = tmp_text;
							}
						} else if (tmp_http.equalsIgnoreCase("#")) {
							// Unreachable for a plain "#", whose length of 1 takes the else
							// branch, so only a longer non-http value reaches this test.
							tmp_gzcontent = tmp_text;
						}
					} else {
						// 为空或填写“#”时不检查
						if (tmp_length <= 0 || tmp_http.equalsIgnoreCase("#")) {
							// Empty or "#" means no website, so no error.
							tmp_gzcontent = tmp_text;
						}
					}

					// An empty message means valid, and the save runs; otherwise the message is
					// shown as a toast and nothing is sent.
					if (tmp_gzcontent.length() == 0) {
						load_Thread(1);
					} else {
						((pubapplication) getApplication())
								.showpubToast(tmp_gzcontent);
					}

				} else {
					((pubapplication) getApplication())
							.showpubToast("请先输入您的名片信息内容！");
				}

			}
		});

		// 以下进行图片类的初始化

		// 用户头像
		img_usercardinfo_userpic = (ImageView) findViewById(R.id.img_usercardinfo_userpic);

		// Slot 1 is the avatar; the result is cropped to 300x300 in readclippic.
		img_usercardinfo_userpic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				c_cur_up_lb = 1;
				startTakeaPicture();
			}
		});

		// 微信图片
		img_usercardinfo_wxpic = (ImageView) findViewById(R.id.img_usercardinfo_wxpic);
		// Slot 4 is the WeChat picture; readclippic has no case for it, so it keeps the 300x300
		// default.
		img_usercardinfo_wxpic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				c_cur_up_lb = 4;
				startTakeaPicture();
			}
		});

		// 隐藏/显示背景图片布局区
		LinearLayout lay_usercardinfo_bjtp = (LinearLayout) findViewById(R.id.lay_usercardinfo_bjtp);

		// The background section is shown only to users who already have a card (c_pub_cur_ismp
		// "1").
		if (((pubapplication) getApplication()).c_pub_cur_ismp
				.equalsIgnoreCase("1")) {
			lay_usercardinfo_bjtp.setVisibility(View.VISIBLE);
		} else {
			lay_usercardinfo_bjtp.setVisibility(View.GONE);
		}

		// 选择可引用图片
		Button btn_usercardinfo_selbg = (Button) findViewById(R.id.btn_usercardinfo_selbg);

		// Opens the picker overlay with a confirm label, which lets its confirm button take the
		// picked background number from the page title.
		btn_usercardinfo_selbg.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				txttitle_framewebview.setText("选择可引用图片");
				btn_framewebview_queren.setText(getResources().getString(
						R.string.queren_btn)); // 确定

				// 跳转到web
				if (c_tmp_iswebmb_open) {
					// An empty per-user site domain falls back to the shared web domain; the same
					// fallback is used for every help page.
					String tmp_domain = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
					if (tmp_domain.length() == 0) {
						tmp_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
					}

					// The user id is passed so the page can list backgrounds for this user.
					mFrameWebView.loadUrl(tmp_domain
							+ ((pubapplication) getApplication()).c_wyx_help_selmpbg
							+ "?c_fs=1&c_uid="
							+ ((pubapplication) getApplication()).c_pub_cur_user);
					// Set after the first load so later opens keep the page as the user left it.
					c_tmp_iswebmb_open = false;
				}

				webviewFramelayout.setVisibility(View.VISIBLE);

			}
		});

		// 背景图片
		img_usercardinfo_bjtp = (ImageView) findViewById(R.id.img_usercardinfo_bjtp);

		// 上传
		ImageView img_usercardinfo_upload = (ImageView) findViewById(R.id.img_usercardinfo_upload);

		// Slot 2 is the background; unlike the other slots it skips cropping and keeps the gallery
		// path in c_cur_loc_upbgpic.
		img_usercardinfo_upload.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				c_cur_up_lb = 2;
				startTakeaPicture();
			}
		});

		// 背景音乐
		img_usercardinfo_bjyy = (ImageView) findViewById(R.id.img_usercardinfo_bjyy);
		// Preview plays only a newly picked local file; a card that only has a server mp3 does
		// nothing here.
		img_usercardinfo_bjyy.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Length over 1 means a file was copied in the REQUEST_CODE_PICK_MP3 branch.
				if (c_cur_tmp_audiomp3.length() > 1) {

					// 如果音频已生成那就进行试听
					if (mediaPlayer_mp3 != null) {
						Boolean isplay = false;

						// isPlaying throws IllegalStateException once the player has been released
						// (for example by the completion listener), so the player is released and
						// dropped in that case.
						try {
							isplay = mediaPlayer_mp3.isPlaying();
						} catch (IllegalStateException e) {
							mediaPlayer_mp3.release();
							mediaPlayer_mp3 = null;
						}
						// A player that is still playing is stopped and released before a new one
						// starts, so two previews never overlap.
						if (isplay) {
							mediaPlayer_mp3.stop();
							mediaPlayer_mp3.release();
							mediaPlayer_mp3 = null;
						}
					}

					// 重新建立状态
					mediaPlayer_mp3 = new MediaPlayer();
					// A failure to set the source is ignored; prepare then fails and the
					// exceptions below are swallowed, so nothing plays.
					try {
						mediaPlayer_mp3.setDataSource(c_cur_tmp_audiomp3);
					} catch (Exception e) {
					}

					// Releases the player after playback ends; the field keeps the released
					// object, which the isPlaying check above handles on the next tap.
					mediaPlayer_mp3
							.setOnCompletionListener(new OnCompletionListener() {
								public void onCompletion(
										MediaPlayer player) {
									player.release();
								}
							});

					try {
						mediaPlayer_mp3.prepare();
						mediaPlayer_mp3.start();
					} catch (IllegalStateException e) {
					} catch (IOException e) {
					}
				}
			}
		});

		// 上传音乐
		ImageView img_usercardinfo_yyupload = (ImageView) findViewById(R.id.img_usercardinfo_yyupload);

		// Uploading your own music is allowed only when the grade is "1", after re-applying the
		// same VIP rule as onInit.
		img_usercardinfo_yyupload
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						if (((pubapplication) getApplication()).c_pub_cur_uservip
								.equalsIgnoreCase("1")
								|| ((pubapplication) getApplication()).c_pub_cur_uservip
										.equalsIgnoreCase("2")
								|| ((pubapplication) getApplication()).c_pub_cur_uservip
										.equalsIgnoreCase("5")
								|| ((pubapplication) getApplication()).c_pub_cur_uservip
										.equalsIgnoreCase("6")) {
							((pubapplication) getApplication()).c_pub_cur_mpgrade = "1";
						}

						// 是否有升级权限
						if (((pubapplication) getApplication()).c_pub_cur_mpgrade
								.equalsIgnoreCase("1")) {

							// Opens the local mp3 list with c_go_lb 1; the chosen path comes back
							// through c_cur_web_imgurl in onActivityResult.
							Intent intent = new Intent();
							intent.setClass(UserCardInfo.this, Listmp3Loc.class);
							Bundle cardbag = new Bundle();
							cardbag.putInt("c_go_lb", 1);
							intent.putExtras(cardbag);
							startActivityForResult(intent,
									REQUEST_CODE_PICK_MP3);

						} else {
							((pubapplication) getApplication())
									.showpubDialog(
											UserCardInfo.this,
											"提示",
											"对不起，只有开通高级微名片功能才能进行上传自已的音乐！");
						}

					}
				});

		// 说明
		Button btn_usercardinfo_yysm = (Button) findViewById(R.id.btn_usercardinfo_yysm);

		// Music help uses the help overlay with a close label, so its confirm button only hides
		// the overlay.
		btn_usercardinfo_yysm.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				txttitle_framewebview_help.setText("音乐引用说明");
				btn_framewebview_queren_help.setText(getResources().getString(
						R.string.close_btn)); // 关闭

				// 跳转到web
				String tmp_domain = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (tmp_domain.length() == 0) {
					tmp_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}

				mFrameWebView_help.loadUrl(tmp_domain
						+ ((pubapplication) getApplication()).c_wyx_help_yysm);

				webviewFramelayout_help.setVisibility(View.VISIBLE);
			}
		});

		// 视频说明
		Button btn_usercardinfo_spsm = (Button) findViewById(R.id.btn_usercardinfo_spsm);

		// Same as the music help but loads the video help page.
		btn_usercardinfo_spsm.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				txttitle_framewebview_help.setText("视频引用说明");
				btn_framewebview_queren_help.setText(getResources().getString(
						R.string.close_btn)); // 关闭

				// 跳转到web
				String tmp_domain = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (tmp_domain.length() == 0) {
					tmp_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}

				mFrameWebView_help.loadUrl(tmp_domain
						+ ((pubapplication) getApplication()).c_wyx_help_spsm);

				webviewFramelayout_help.setVisibility(View.VISIBLE);
			}
		});

		// 分享图标
		img_usercardinfo_fxico = (ImageView) findViewById(R.id.img_usercardinfo_fxico);

		// Slot 3 is the share icon; readclippic crops it to 250x250.
		img_usercardinfo_fxico.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				c_cur_up_lb = 3;
				startTakeaPicture();
			}
		});

		// GPS位置信息------------------------------------------------

		// GPS位置信息
		img_usercardinfo_glatlng = (ImageView) findViewById(R.id.img_usercardinfo_glatlng);

		// Opens the map with the current coordinates, or 0,0 when none are known.
		img_usercardinfo_glatlng.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				readmaploc();
			}
		});

		// GPS位置信息
		chk_usercardinfo_glaglng = (CheckBox) findViewById(R.id.chk_usercardinfo_glaglng);

		// Checking without known coordinates is undone and the map opens instead; the map result
		// checks the box again in onActivityResult.
		chk_usercardinfo_glaglng.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (chk_usercardinfo_glaglng.isChecked()) {
					if (c_tmp_cur_lat.length() == 0
							|| c_tmp_cur_lng.length() == 0) {
						((pubapplication) getApplication())
								.showpubToast("请先定位当前您的位置坐标！");
						// Unchecked before readmaploc so the box is only set once a position
						// exists.
						chk_usercardinfo_glaglng.setChecked(false); // 取消
						readmaploc();

					} else {
						img_usercardinfo_glatlng
								.setImageResource(R.drawable.icon_tpwz);
						((pubapplication) getApplication())
								.showpubToast("记录当前您的位置坐标！");
					}

				} else {
					img_usercardinfo_glatlng
							.setImageResource(R.drawable.btn_local);
					((pubapplication) getApplication())
							.showpubToast("不记录当前您的位置坐标！");
				}

			}
		});

		// 是否显示微名片
		rdo_usercardinfo_yes = (RadioButton) findViewById(R.id.rdo_usercardinfo_yes);
		rdo_usercardinfo_no = (RadioButton) findViewById(R.id.rdo_usercardinfo_no);
		rdo_usercardinfo_tj = (RadioButton) findViewById(R.id.rdo_usercardinfo_tj);
		rdo_usercardinfo_close = (RadioButton) findViewById(R.id.rdo_usercardinfo_close);
		RadioGroup radioGroup_show = (RadioGroup) findViewById(R.id.rdo_usercardinfo_show);
		// Maps the checked button's label to c_cur_mp_flag by exact text, so renaming a label in
		// the layout would make it fall back to "1".
		radioGroup_show
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						int radioButtonId = group.getCheckedRadioButtonId();
						RadioButton rb = (RadioButton) UserCardInfo.this
								.findViewById(radioButtonId);
						// Labels are matched against the literal strings here rather than string
						// resources, unlike the footer group below.
						if (rb.getText().toString()
								.equalsIgnoreCase("开通(在微站中不显示)")) {
							c_cur_mp_flag = "2";
						} else if (rb.getText().toString()
								.equalsIgnoreCase("关闭(不能访问电子名片)")) {
							c_cur_mp_flag = "0";
						} else if (rb.getText().toString()
								.equalsIgnoreCase("自我推荐(名片推荐中都会显示)")) {
							c_cur_mp_flag = "3";
						} else {
							c_cur_mp_flag = "1";
						}
					}
				});

		// 是否支持呼叫联系我--------------------------------------
		rdo_usercardinfo_dlshow = (RadioButton) findViewById(R.id.rdo_usercardinfo_dlshow);
		rdo_usercardinfo_dllxfs = (RadioButton) findViewById(R.id.rdo_usercardinfo_dllxfs);
		rdo_usercardinfo_dlno = (RadioButton) findViewById(R.id.rdo_usercardinfo_dlno);
		RadioGroup radioGroup_dllist = (RadioGroup) findViewById(R.id.rdo_usercardinfo_isdl);
		// Footer mode: "show" is always allowed, while the two other options need a grade other
		// than "0"; otherwise the choice is reverted and an upgrade offer is shown.
		radioGroup_dllist
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						int radioButtonId = group.getCheckedRadioButtonId();
						RadioButton rb = (RadioButton) UserCardInfo.this
								.findViewById(radioButtonId);
						// Compared with string resources, so the layout labels must use those same
						// resources.
						if (rb.getText().toString()
								.equalsIgnoreCase(getResources().getString(R.string.xianshi_hint))) {// 显示底栏
							c_cur_mp_dlflag = "1";
						} else if (rb
								.getText()
								.toString()
								.equalsIgnoreCase(
										getResources().getString(
												R.string.noxianshi_hint))
								|| rb.getText()
										.toString()
										.equalsIgnoreCase(
												getResources()
														.getString(
																R.string.xslxfs_hint))) {// 不显示

							// 是否有升级权限
							if (((pubapplication) getApplication()).c_pub_cur_mpgrade
									.equalsIgnoreCase("0")) {
								// Unchecks whichever restricted option was picked before
								// re-checking the default, so the group ends with "show" selected.
								if (rb.getText()
										.toString()
										.equalsIgnoreCase(
												getResources()
														.getString(
																R.string.noxianshi_hint))) {
									rdo_usercardinfo_dlno.setChecked(false); // 恢复原来不选中状态
								} else {
									rdo_usercardinfo_dllxfs.setChecked(false); // 恢复原来不选中状态
								}
								// Re-checking the default fires this listener again and sets
								// c_cur_mp_dlflag to "1".
								rdo_usercardinfo_dlshow.setChecked(true); // 修改为原来默认状态
								// Accepting opens the purchase screen through readktgjmp;
								// cancelling leaves the default selected.
								new AlertDialog.Builder(UserCardInfo.this)
										.setTitle(R.string.hello)
										.setMessage(
												"对不起，只有开通高级微名片功能(或普通会员及以上等级)才能进行设置，是否马上去开通高级名片功能？")
										.setPositiveButton(
												R.string.queren_btn,
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int whichButton) {
														readktgjmp();
													}
												})
										.setNegativeButton(
												R.string.quxiao_btn,
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int whichButton) {
													}
												}).create().show();

							} else {
								// Reached with any grade other than "0"; "2" means the contact
								// button and "0" hides the footer.
								if (rb.getText()
										.toString()
										.equalsIgnoreCase(
												getResources()
														.getString(
																R.string.xslxfs_hint))) {// 显示联系按钮
									c_cur_mp_dlflag = "2";
								} else {
									c_cur_mp_dlflag = "0"; // 不显示联系按钮
								}
							}

						}
					}
				});

		// 查看底栏帮助说明
		Button btn_usercardinfo_isdlsm = (Button) findViewById(R.id.btn_usercardinfo_isdlsm);

		// Footer help uses the shared help page with c_w=11 and the user id.
		btn_usercardinfo_isdlsm.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				txttitle_framewebview_help.setText("底栏帮助说明 ");
				btn_framewebview_queren_help.setText(getResources().getString(
						R.string.close_btn)); // 关闭

				// 跳转到web
				String tmp_domain = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (tmp_domain.length() == 0) {
					tmp_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}

				// For example, with domain D and user u1 this gives D + c_wyx_help_hyfwsm +
				// "?c_w=11&c_user=u1".
				String tmp_url = tmp_domain
						+ ((pubapplication) getApplication()).c_wyx_help_hyfwsm
						+ "?c_w=11&c_user="
						+ ((pubapplication) getApplication()).c_pub_cur_user;

				mFrameWebView_help.loadUrl(tmp_url);

				webviewFramelayout_help.setVisibility(View.VISIBLE);

			}
		});

		// 微信授权相关
		LinearLayout lay_usercardinfo_wxzt = (LinearLayout) findViewById(R.id.lay_usercardinfo_wxzt);

		// The WeChat authorisation row is hidden until the user has a card.
		if (((pubapplication) getApplication()).c_pub_cur_ismp
				.equalsIgnoreCase("0")) {
			lay_usercardinfo_wxzt.setVisibility(View.GONE);
		}

		// 开启微信分享函向
		chk_usercardinfo_wxzt = (CheckBox) findViewById(R.id.chk_usercardinfo_wxzt);

		chk_usercardinfo_wxzt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Enabling needs grade "1"; unlike the footer check, grades other than "0" and "1"
				// are refused here.
				if (chk_usercardinfo_wxzt.isChecked()) {
					// 是否有升级权限
					if (((pubapplication) getApplication()).c_pub_cur_mpgrade
							.equalsIgnoreCase("1")) {
						// Set before the dialog so the flag is stored even if the explanation is
						// dismissed.
						c_cur_hl_wx = "1";
						((pubapplication) getApplication())
								.showpubDialog(
										UserCardInfo.this,
										"提示",
										"开启设置后，当您把微名片发给您的微信好友时，可能会进行授权，好友授权后就会记录下它的名称和头像，到时您就可以在微信授权查看中去查看哪些好友看过您的名片了。");
					} else {
						// Refused enabling is undone at once and the flag forced to "0" before the
						// upgrade offer.
						chk_usercardinfo_wxzt.setChecked(false);
						c_cur_hl_wx = "0";

						new AlertDialog.Builder(UserCardInfo.this)
								.setTitle(R.string.hello)
								.setMessage(
										"对不起，只有开通高级微名片功能(或普通会员及以上等级)才能进行设置，是否马上去开通高级名片功能？")
								.setPositiveButton(
										R.string.queren_btn,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												readktgjmp();
											}
										})
								.setNegativeButton(
										R.string.quxiao_btn,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
											}
										}).create().show();
					}
				} else {
					c_cur_hl_wx = "0";
				}
			}
		});
		
		// 微信授权帮助说明
		Button btn_usercardinfo_wxztsm = (Button) findViewById(R.id.btn_usercardinfo_wxztsm);

		btn_usercardinfo_wxztsm.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				txttitle_framewebview_help.setText("微信授权帮助说明");
				btn_framewebview_queren_help.setText(getResources().getString(
						R.string.close_btn)); // 关闭

				// 跳转到web
				String tmp_domain = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (tmp_domain.length() == 0) {
					tmp_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}

				// Same help page as the footer help, but with c_w=12.
				String tmp_url = tmp_domain
						+ ((pubapplication) getApplication()).c_wyx_help_hyfwsm
						+ "?c_w=12&c_user="
						+ ((pubapplication) getApplication()).c_pub_cur_user;

				mFrameWebView_help.loadUrl(tmp_url);

				webviewFramelayout_help.setVisibility(View.VISIBLE);

			}
		});

		// 公司介绍
		LinearLayout lay_usercardinfo_gsjs = (LinearLayout) findViewById(R.id.lay_usercardinfo_gsjs);

		// Editing the company intro needs an existing card; the current text is passed in as
		// c_text and comes back through RETURN_MPGSJS_CODE.
		lay_usercardinfo_gsjs.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (((pubapplication) getApplication()).c_pub_cur_ismp
						.equalsIgnoreCase("1")) {
					// 转向公司介绍--------------------------------
					Intent mpgsjs = new Intent();
					mpgsjs.setClass(UserCardInfo.this, UserCardText.class);

					// 设置数据（公司介绍）
					Bundle mbackbag = new Bundle();
					mbackbag.putString("c_text", c_tmp_cur_gsjs);
					mpgsjs.putExtras(mbackbag);

					startActivityForResult(mpgsjs, RETURN_MPGSJS_CODE);
				} else {
					((pubapplication) getApplication())
							.showpubToast("请先开通保存您的名片信息，才能编辑公司介绍！");
				}
			}
		});

		SD_CARD_PICFILE = new File(Environment.getExternalStorageDirectory()
				+ File.separator
				+ "wyx_android_tmpPhoto.jpg");

		// Starts the card load (mode 2); the loading overlay stays until load_handler parses the
		// reply.
		load_Thread(2);

	}

	// Wires the background-picker overlay: both close controls hide it, and confirm turns the page
	// title into a background URL.
	private void onWebviewInit() {

		// 获取标题，进行赋值
		txttitle_framewebview = (TextView) webviewFramelayout
				.findViewById(R.id.txttitle_framewebview);

		// 关闭
		TextView txt_no_framewebview = (TextView) webviewFramelayout
				.findViewById(R.id.txt_no_framewebview);

		txt_no_framewebview.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				webviewFramelayout.setVisibility(View.GONE);
			}
		});

		// 关闭
		ImageView bth = (ImageView) webviewFramelayout
				.findViewById(R.id.bth_del_framewebview);
		bth.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				webviewFramelayout.setVisibility(View.GONE);
			}
		});

		// 打开确定按钮
		btn_framewebview_queren = (Button) webviewFramelayout
				.findViewById(R.id.btn_framewebview_queren);
		// With the confirm label the page title must be a number; with any other label the button
		// only hides the overlay.
		btn_framewebview_queren.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (btn_framewebview_queren
						.getText()
						.toString()
						.equalsIgnoreCase(
								getResources()
										.getString(R.string.queren_btn))) {
					// 关闭当前窗口是并把选择的值返回到主页面
					try {
						// The page title carries the chosen background number; a null title is
						// treated as empty.
						String tmp_title = mFrameWebView.getTitle();
						if (tmp_title == null) {
							tmp_title = "";
						}
						// A title that fails isNum is cleared, so any page title that is not a
						// number ends in the "pick a background first" toast.
						if (((pubapplication) getApplication()).isNum(tmp_title)) {
							// 只可以为数字
						} else {
							tmp_title = "";
						}

						if (tmp_title.length() < 1) {
							((pubapplication) getApplication())
									.showpubToast("请先选择您想引用的背景图片！");
						} else {
							String tmp_domain = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
							if (tmp_domain.length() == 0) {
								tmp_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
							}

							// 获取地址
							String tmp_webpicurl = tmp_domain
									+ "/img/mb/bg/mpbg_" + tmp_title + ".jpg";

							// Clearing the local path stops savewebdata from uploading a gallery
							// image, so this web URL is submitted as c_bjtp.
							c_cur_loc_upbgpic = "";
							c_cur_web_upbgpic = tmp_webpicurl;

							// Shows the chosen background at once; the overlay closes only after a
							// valid number.
							ImageManager2.from(UserCardInfo.this).displayImage(img_usercardinfo_bjtp, c_cur_web_upbgpic, R.drawable.no_pic, 50, 50, 1, 1);

							webviewFramelayout.setVisibility(View.GONE);
						}

					} catch (Exception e) {
					}
				} else {
					webviewFramelayout.setVisibility(View.GONE);
				}
			}
		});

		// JavaScript is enabled because the picker and help pages are interactive web pages.
		mFrameWebView = (WebView) webviewFramelayout
				.findViewById(R.id.wv_framewebview);

		// 支持javascript
		mFrameWebView.getSettings().setJavaScriptEnabled(true);

		// 不显示缩放控件
		mFrameWebView.getSettings().setBuiltInZoomControls(false);

		mFrameWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条在WebView内侧显示

	}

	// Same wiring as onWebviewInit for the help overlay; every help button here sets the close
	// label, so its confirm only hides the overlay.
	private void onWebviewInit_help() {

		// 获取标题，进行赋值
		txttitle_framewebview_help = (TextView) webviewFramelayout_help
				.findViewById(R.id.txttitle_framewebview);

		// 关闭
		TextView txt_no_framewebview = (TextView) webviewFramelayout_help
				.findViewById(R.id.txt_no_framewebview);

		txt_no_framewebview.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				webviewFramelayout_help.setVisibility(View.GONE);
			}
		});

		// 关闭
		ImageView bth = (ImageView) webviewFramelayout_help
				.findViewById(R.id.bth_del_framewebview);
		bth.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				webviewFramelayout_help.setVisibility(View.GONE);
			}
		});

		// 打开确定按钮
		btn_framewebview_queren_help = (Button) webviewFramelayout_help
				.findViewById(R.id.btn_framewebview_queren);
		// The confirm-label branch mirrors the picker and would read the help page's title as a
		// background number; the close label skips it.
		btn_framewebview_queren_help
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (btn_framewebview_queren_help
								.getText()
								.toString()
								.equalsIgnoreCase(
										getResources().getString(
												R.string.queren_btn))) {
							// 关闭当前窗口是并把选择的值返回到主页面
							try {
								String tmp_title = mFrameWebView_help
										.getTitle();
								if (tmp_title == null) {
									tmp_title = "";
								}
								if (((pubapplication) getApplication())
										.isNum(tmp_title)) {
									// 只可以为数字
								} else {
									tmp_title = "";
								}

								if (tmp_title.length() < 1) {
									((pubapplication) getApplication())
											.showpubToast("请先选择您想引用的背景图片！");
								} else {
									String tmp_domain = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
									if (tmp_domain.length() == 0) {
										tmp_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
									}

									// 获取地址
									String tmp_webpicurl = tmp_domain
											+ "/img/mb/bg/mpbg_" + tmp_title
											+ ".jpg";

									c_cur_loc_upbgpic = "";
									c_cur_web_upbgpic = tmp_webpicurl;

									ImageManager2.from(UserCardInfo.this).displayImage(img_usercardinfo_bjtp, c_cur_web_upbgpic, R.drawable.no_pic, 50, 50, 1, 1);

									webviewFramelayout_help
											.setVisibility(View.GONE);

								}

							} catch (Exception e) {
							}
						} else {
							webviewFramelayout_help.setVisibility(View.GONE);
						}
					}
				});

		mFrameWebView_help = (WebView) webviewFramelayout_help
				.findViewById(R.id.wv_framewebview);

		// 支持javascript
		mFrameWebView_help.getSettings().setJavaScriptEnabled(true);

		// 不显示缩放控件
		mFrameWebView_help.getSettings().setBuiltInZoomControls(false);

		mFrameWebView_help
				.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条在WebView内侧显示

	}

	// 跳转到购买加名片的成员窗口
	private void readktgjmp() {
		// 转向购买加名片成员的窗口-----------------------------

		Intent open_a_mp = new Intent();
		// Opens UserAdDZ to buy the premium card at c_cur_hyfy_gjmp; a RESULT_OK back through
		// RETURN_PAY_CODE sets the grade to "1" locally.
		open_a_mp.setClass(UserCardInfo.this, UserAdDZ.class);
		Bundle cardbag_a = new Bundle();
		cardbag_a.putInt("c_go_lb", 2);
		cardbag_a.putString("c_go_grade", "1");
		cardbag_a.putString("c_go_price",
				((pubapplication) getApplication()).c_cur_hyfy_gjmp); // 价格
		cardbag_a.putString("c_go_num", "");
		cardbag_a.putString("c_go_type", "");
		cardbag_a.putString("c_go_title", "");
		cardbag_a.putString("c_go_text", "");

		open_a_mp.putExtras(cardbag_a);
		startActivityForResult(open_a_mp, RETURN_PAY_CODE);
	}

	// Passes the known coordinates, or "0" for each missing one, to the map screen; the picked
	// position comes back through shared preferences in onActivityResult.
	private void readmaploc() {

		// 没有坐标时默认传0
		String new_latitude = "0";
		String new_longitude = "0";

		if (c_tmp_cur_lat.length() > 0) {
			new_latitude = c_tmp_cur_lat;
		}
		if (c_tmp_cur_lng.length() > 0) {
			new_longitude = c_tmp_cur_lng;
		}

		Intent open_map = new Intent();
		open_map.setClass(UserCardInfo.this, mapweb.class);
		Bundle cardbag_a = new Bundle();
		cardbag_a.putString("c_areano", "");
		cardbag_a.putString("c_areaname", "");
		cardbag_a.putString("c_keyname", "");
		// Parsed as float, then widened to double by putDouble, so precision beyond float is lost;
		// for example "31.2304" goes through float before being stored.
		cardbag_a.putDouble("c_lat", Float.parseFloat(new_latitude));
		cardbag_a.putDouble("c_lng",
				Float.parseFloat(new_longitude));
		// c_fs 1 is the mode this screen always requests from the map.
		cardbag_a.putInt("c_fs", 1);
		open_map.putExtras(cardbag_a);
		startActivityForResult(open_map, RETURN_MAP_DW_CODE);
	}

	// Runs on the worker thread. It uploads each changed image, then any new mp3, and hands the
	// audio URL to saveuserinfodata. Failed uploads leave the slot URL empty instead of stopping
	// the save.
	private void savewebdata() {
		// Stays empty through the image uploads and only ends up holding the uploaded audio URL,
		// which becomes the pubaudio argument.
		String tempimgs_upfile_src = "";
		String tmp_num = "";

		// 头像
		if (c_cur_loc_uplogo.length() != 0 || tmp_tx_bitmap != null) {

			// The OSS path is used only when alioss_uploadfs is "1" and a key id is loaded;
			// otherwise uploadPicFile_b is used.
			if (((pubapplication) getApplication()).alioss_uploadfs
					.equalsIgnoreCase("1")
					&& ((pubapplication) getApplication()).alioss_curKeyId
							.length() > 0) {
				// 图片路径预处理（找出我的图片保存目录）
				tmp_num = ((pubapplication) getApplication()).readaliyunuploadpath(
						((pubapplication) getApplication()).c_pub_cur_user,
						"", "0", "temp.jpg", 4, "", "");
				byte[] tmpbitfilebyte = null;
				// The avatar bitmap is encoded at 300x300 with quality 75; a null result leaves
				// c_cur_web_uplogo empty.
				tmpbitfilebyte = ((pubapplication) getApplication())
						.PicBitmaptoBytes(2, "", tmp_tx_bitmap, 300, 300,
								75, 1);
				if (tmpbitfilebyte != null) {
					// 构造上传请求
					PutObjectRequest put = new PutObjectRequest(
							((pubapplication) getApplication()).alioss_bucketname,
							tmp_num, tmpbitfilebyte);

					try {
						PutObjectResult putResult;

						putResult = ((pubapplication) getApplication()).alioss_oss
								.putObject(put);
						// Only status 200 counts as success, giving endpoint + "/" + key; any
						// other status or exception empties the URL.
						if (putResult.getStatusCode() == 200) {
							c_cur_web_uplogo = ((pubapplication) getApplication()).alioss_endpoint
									+ "/" + tmp_num;
						} else {
							c_cur_web_uplogo = "";
						}
					}

					catch (Exception clientExcepion) {
						// 本地异常如网络异常等
						c_cur_web_uplogo = "";
					}
				} else {
					c_cur_web_uplogo = "";
				}
			} else {
				// The fallback uploader is tried at most twice; an empty result after the second
				// try leaves the avatar URL empty.
				c_cur_web_uplogo = ((pubapplication) getApplication())
						.uploadPicFile_b(
								((pubapplication) getApplication()).c_pub_cur_user,
								"", 2, tmp_tx_bitmap, c_cur_loc_uplogo, "",
								tempimgs_upfile_src, 300, 300, 75, 1, 4, "");

				// 传两次
				if (c_cur_web_uplogo.length() == 0) {
					c_cur_web_uplogo = ((pubapplication) getApplication())
							.uploadPicFile_b(
									((pubapplication) getApplication()).c_pub_cur_user,
									"", 2, tmp_tx_bitmap, c_cur_loc_uplogo,
									"", tempimgs_upfile_src, 300, 300, 75, 1,
									4, "");
				}
			}

		}

		// 背景图片
		if (c_cur_loc_upbgpic.length() != 0) {
			// The background is uploaded only from a gallery path; a web-chosen background has an
			// empty local path and keeps its URL.
			if (((pubapplication) getApplication()).alioss_uploadfs
					.equalsIgnoreCase("1")
					&& ((pubapplication) getApplication()).alioss_curKeyId
							.length() > 0) {
				// 图片路径预处理（找出我的图片保存目录）
				tmp_num = ((pubapplication) getApplication()).readaliyunuploadpath(
						((pubapplication) getApplication()).c_pub_cur_user,
						"", "0", c_cur_loc_upbgpic, 5, "", "");
				byte[] tmpbitfilebyte = null;
				// Mode 1 reads from the file path instead of a bitmap and encodes up to 600x900 at
				// quality 100.
				tmpbitfilebyte = ((pubapplication) getApplication())
						.PicBitmaptoBytes(1, c_cur_loc_upbgpic, null, 600, 900,
								100, 1);
				if (tmpbitfilebyte != null) {
					// 构造上传请求
					PutObjectRequest put = new PutObjectRequest(
							((pubapplication) getApplication()).alioss_bucketname,
							tmp_num, tmpbitfilebyte);

					try {
						PutObjectResult putResult;

						putResult = ((pubapplication) getApplication()).alioss_oss
								.putObject(put);
						if (putResult.getStatusCode() == 200) {
							c_cur_web_upbgpic = ((pubapplication) getApplication()).alioss_endpoint
									+ "/" + tmp_num;
						} else {
							c_cur_web_upbgpic = "";
						}
					}

					catch (Exception clientExcepion) {
						// 本地异常如网络异常等
						c_cur_web_upbgpic = "";
					}
				} else {
					c_cur_web_upbgpic = "";
				}

			} else {
				c_cur_web_upbgpic = ((pubapplication) getApplication())
						.uploadPicFile_b(
								((pubapplication) getApplication()).c_pub_cur_user,
								"", 1, null, c_cur_loc_upbgpic, "",
								tempimgs_upfile_src, 600, 900, 100, 1, 5, "");
				// 传两次
				if (c_cur_web_upbgpic.length() == 0) {
					c_cur_web_upbgpic = ((pubapplication) getApplication())
							.uploadPicFile_b(
									((pubapplication) getApplication()).c_pub_cur_user,
									"", 1, null, c_cur_loc_upbgpic, "",
									tempimgs_upfile_src, 600, 900, 100, 1, 5,
									"");
				}
			}

		}

		// 分享图标
		if (c_cur_loc_upfxpic.length() != 0 || tmp_fx_bitmap != null) {

			// Share icon: the same flow as the avatar at 250x250 and quality 100.
			if (((pubapplication) getApplication()).alioss_uploadfs
					.equalsIgnoreCase("1")
					&& ((pubapplication) getApplication()).alioss_curKeyId
							.length() > 0) {
				// 图片路径预处理（找出我的图片保存目录）
				tmp_num = ((pubapplication) getApplication()).readaliyunuploadpath(
						((pubapplication) getApplication()).c_pub_cur_user,
						"", "0", "temp.jpg", 6, "", "");
				byte[] tmpbitfilebyte = null;
				tmpbitfilebyte = ((pubapplication) getApplication())
						.PicBitmaptoBytes(2, "", tmp_fx_bitmap, 250, 250,
								100, 1);
				if (tmpbitfilebyte != null) {
					// 构造上传请求
					PutObjectRequest put = new PutObjectRequest(
							((pubapplication) getApplication()).alioss_bucketname,
							tmp_num, tmpbitfilebyte);

					try {
						PutObjectResult putResult;

						putResult = ((pubapplication) getApplication()).alioss_oss
								.putObject(put);
						if (putResult.getStatusCode() == 200) {
							c_cur_web_upfxpic = ((pubapplication) getApplication()).alioss_endpoint
									+ "/" + tmp_num;
						} else {
							c_cur_web_upfxpic = "";
						}
					}

					catch (Exception clientExcepion) {
						// 本地异常如网络异常等
						c_cur_web_upfxpic = "";
					}
				} else {
					c_cur_web_upfxpic = "";
				}

			} else {
				c_cur_web_upfxpic = ((pubapplication) getApplication())
						.uploadPicFile_b(
								((pubapplication) getApplication()).c_pub_cur_user,
								"", 2, tmp_fx_bitmap, c_cur_loc_upfxpic, "",
								tempimgs_upfile_src, 250, 250, 100, 1, 6, "");
				// 传两次
				if (c_cur_web_upfxpic.length() == 0) {
					c_cur_web_upfxpic = ((pubapplication) getApplication())
							.uploadPicFile_b(
									((pubapplication) getApplication()).c_pub_cur_user,
									"", 2, tmp_fx_bitmap, c_cur_loc_upfxpic,
									"", tempimgs_upfile_src, 250, 250, 100, 1,
									6, "");
				}
			}

		}

		// 微信图标
		if (c_cur_loc_upwxpic.length() != 0 || tmp_wx_bitmap != null) {

			// WeChat picture: the same size and quality as the avatar, with its own category
			// argument 14.
			if (((pubapplication) getApplication()).alioss_uploadfs
					.equalsIgnoreCase("1")
					&& ((pubapplication) getApplication()).alioss_curKeyId
							.length() > 0) {
				// 图片路径预处理（找出我的图片保存目录）
				tmp_num = ((pubapplication) getApplication()).readaliyunuploadpath(
						((pubapplication) getApplication()).c_pub_cur_user,
						"", "0", "temp.jpg", 14, "", "");
				byte[] tmpbitfilebyte = null;
				tmpbitfilebyte = ((pubapplication) getApplication())
						.PicBitmaptoBytes(2, "", tmp_wx_bitmap, 300, 300,
								75, 1);
				if (tmpbitfilebyte != null) {
					// 构造上传请求
					PutObjectRequest put = new PutObjectRequest(
							((pubapplication) getApplication()).alioss_bucketname,
							tmp_num, tmpbitfilebyte);

					try {
						PutObjectResult putResult;

						putResult = ((pubapplication) getApplication()).alioss_oss
								.putObject(put);
						if (putResult.getStatusCode() == 200) {
							c_cur_web_upwxpic = ((pubapplication) getApplication()).alioss_endpoint
									+ "/" + tmp_num;
						} else {
							c_cur_web_upwxpic = "";
						}
					}

					catch (Exception clientExcepion) {
						// 本地异常如网络异常等
						c_cur_web_upwxpic = "";
					}
				} else {
					c_cur_web_upwxpic = "";
				}

			} else {
				c_cur_web_upwxpic = ((pubapplication) getApplication())
						.uploadPicFile_b(
								((pubapplication) getApplication()).c_pub_cur_user,
								"", 2, tmp_wx_bitmap, c_cur_loc_upwxpic, "",
								tempimgs_upfile_src, 300, 300, 75, 1, 14, "");
				// 传两次
				if (c_cur_web_upwxpic.length() == 0) {
					c_cur_web_upwxpic = ((pubapplication) getApplication())
							.uploadPicFile_b(
									((pubapplication) getApplication()).c_pub_cur_user,
									"", 2, tmp_wx_bitmap, c_cur_loc_upwxpic,
									"", tempimgs_upfile_src, 300, 300, 75, 1,
									14, "");
				}
			}

		}

		// 保存音频
		if (c_cur_tmp_audiomp3.length() > 1) {
			// Runs only for a newly picked mp3; otherwise tempimgs_upfile_src stays empty and the
			// text field value is saved.
			String tmp_saucrefile = c_cur_tmp_audiomp3;
			String tmp_upfilepath = "";

			// On the OSS path the file is uploaded straight from its local path rather than as
			// bytes.
			if (((pubapplication) getApplication()).alioss_uploadfs
					.equalsIgnoreCase("1")
					&& ((pubapplication) getApplication()).alioss_curKeyId
							.length() > 0) {
				// 图片路径预处理（找出我的图片保存目录）
				tmp_num = ((pubapplication) getApplication()).readaliyunuploadpath(
						((pubapplication) getApplication()).c_pub_cur_user,
						"", "0", c_cur_tmp_audiomp3, 11, "", "");
				// 构造上传请求
				PutObjectRequest put = new PutObjectRequest(
						((pubapplication) getApplication()).alioss_bucketname,
						tmp_num, c_cur_tmp_audiomp3);

				try {
					PutObjectResult putResult;

					putResult = ((pubapplication) getApplication()).alioss_oss
							.putObject(put);
					if (putResult.getStatusCode() == 200) {
						tmp_upfilepath = ((pubapplication) getApplication()).alioss_endpoint
								+ "/" + tmp_num;
					} else {
						tmp_upfilepath = "";
					}
				}

				catch (Exception clientExcepion) {
					// 本地异常如网络异常等
					tmp_upfilepath = "";
				}

			} else {
				// The fallback uploader gets the local file, is retried once on an empty result,
				// and uses category "11".
				tmp_upfilepath = ((pubapplication) getApplication())
						.uploadPicFile_c(
								((pubapplication) getApplication()).c_pub_cur_user,
								tmp_saucrefile, "", "11");

				// 传两次
				if (tmp_upfilepath.length() == 0) {
					tmp_upfilepath = ((pubapplication) getApplication())
							.uploadPicFile_c(
									((pubapplication) getApplication()).c_pub_cur_user,
									tmp_saucrefile, "", "11");
				}
			}

			if (tmp_upfilepath.length() > 7) {
				tmp_saucrefile = tmp_upfilepath;
			} else {
				tmp_saucrefile = "";
			}
			tempimgs_upfile_src = tmp_saucrefile;
		}

		// 保存相关数据
		saveuserinfodata(tempimgs_upfile_src);

	}

	// 保存个人名片信息
	private void saveuserinfodata(String pubaudio) {

		// Relative upload paths get the user site prefix; for example "a/1.jpg5" (length 8)
		// becomes domain + "/img/upload/upimg/a/1.jpg5". Values of 7 characters or fewer,
		// including empty, pass through unchanged.
		if (c_cur_web_uplogo.length() > 7
				&& !c_cur_web_uplogo.substring(0, 7).equalsIgnoreCase(
						"http://")
				&& !c_cur_web_uplogo.substring(0, 8).equalsIgnoreCase(
						"https://")) {
			c_cur_web_uplogo = ((pubapplication) getApplication()).c_cur_user_domain
					+ "/img/upload/upimg/" + c_cur_web_uplogo;
		}
		if (c_cur_web_upbgpic.length() > 7
				&& !c_cur_web_upbgpic.substring(0, 7).equalsIgnoreCase(
						"http://")
				&& !c_cur_web_upbgpic.substring(0, 8).equalsIgnoreCase(
						"https://")) {
			c_cur_web_upbgpic = ((pubapplication) getApplication()).c_cur_user_domain
					+ "/img/upload/upimg/" + c_cur_web_upbgpic;
		}
		if (c_cur_web_upfxpic.length() > 7
				&& !c_cur_web_upfxpic.substring(0, 7).equalsIgnoreCase(
						"http://")
				&& !c_cur_web_upfxpic.substring(0, 8).equalsIgnoreCase(
						"https://")) {
			c_cur_web_upfxpic = ((pubapplication) getApplication()).c_cur_user_domain
					+ "/img/upload/upimg/" + c_cur_web_upfxpic;
		}
		if (c_cur_web_upwxpic.length() > 7
				&& !c_cur_web_upwxpic.substring(0, 7).equalsIgnoreCase(
						"http://")
				&& !c_cur_web_upwxpic.substring(0, 8).equalsIgnoreCase(
						"https://")) {
			c_cur_web_upwxpic = ((pubapplication) getApplication()).c_cur_user_domain
					+ "/img/upload/upimg/" + c_cur_web_upwxpic;
		}

		// 数据校验码：MD5(校验前缀 + 当前日期)
		String c_save_ac = MD5.lowMD5("SAVE_DATA_SALT_PLACEHOLDER"
				+ ((pubapplication) getApplication()).GetNowDate(1));
		// c_acdate carries the same GetNowDate(1) string that was hashed into c_ac. Mode "1" is
		// sent for users without a card and "2" for users who already have one.
		String c_save_type = "1";

		if (((pubapplication) getApplication()).c_pub_cur_ismp
				.equalsIgnoreCase("1")) {
			c_save_type = "2";
		}

		// Keys match the server's field names; text is read straight from the inputs at the moment
		// of saving.
		Map<String, String> pubmap = new HashMap<String, String>();
		pubmap.put("c_lb", "13");
		pubmap.put("c_mode", c_save_type);
		pubmap.put("c_userno",
				((pubapplication) getApplication()).c_pub_cur_user);
		pubmap.put("c_zsname", txt_usercardinfo_zsname.getText().toString());
		pubmap.put("c_userpic", c_cur_web_uplogo);

		pubmap.put("c_wxid", txt_usercardinfo_wxid.getText().toString());
		pubmap.put("c_wxpic", c_cur_web_upwxpic);
		pubmap.put("c_qqid", txt_usercardinfo_qqid.getText().toString());
		pubmap.put("c_compname", txt_usercardinfo_compname.getText().toString());
		pubmap.put("c_tel", txt_usercardinfo_tel.getText().toString());
		pubmap.put("c_mob", txt_usercardinfo_mob.getText().toString());
		pubmap.put("c_fax", txt_usercardinfo_fax.getText().toString());
		pubmap.put("c_email", txt_usercardinfo_mail.getText().toString());
		pubmap.put("c_add", txt_usercardinfo_add.getText().toString());
		// With the box unchecked, the fields themselves become "-0", so later reads of
		// c_tmp_cur_lat and c_tmp_cur_lng also see "-0".
		if (!chk_usercardinfo_glaglng.isChecked()) {
			c_tmp_cur_lat = "-0";
			c_tmp_cur_lng = "-0";
		}
		pubmap.put("c_glat", c_tmp_cur_lat);
		pubmap.put("c_glng", c_tmp_cur_lng);
		pubmap.put("c_dept", txt_usercardinfo_dept.getText().toString());
		pubmap.put("c_job", txt_usercardinfo_job.getText().toString());
		pubmap.put("c_http", txt_usercardinfo_http.getText().toString());
		pubmap.put("c_rsgy", txt_usercardinfo_rsgy.getText().toString());
		pubmap.put("c_bjtp", c_cur_web_upbgpic);

		// An uploaded mp3 URL replaces the typed music address; otherwise the text field is sent
		// as it is.
		if (pubaudio.length() > 1) {
			pubmap.put("c_bjyy", pubaudio);
		} else {
			pubmap.put("c_bjyy", txt_usercardinfo_bjyy.getText().toString());
		}

		pubmap.put("c_spdz", txt_usercardinfo_spdz.getText().toString());
		pubmap.put("c_wxfxico", c_cur_web_upfxpic);
		pubmap.put("c_wxfxtxt", txt_usercardinfo_fxtxt.getText().toString());
		pubmap.put("c_audit", c_cur_mp_flag);// 是否显示名片
		pubmap.put("c_isdl", c_cur_mp_dlflag);// 是否显示底栏

		pubmap.put("c_iswx", c_cur_hl_wx); // 是否启用微信函向
		// The check value and its date are sent together.
		pubmap.put("c_ac", c_save_ac);
		pubmap.put("c_acdate", ((pubapplication) getApplication())
				.GetNowDate(1));

		String response_post = "";

		// Posts to the user's own site domain when known, else the shared domain, with
		// c_save_pubdata_m_url appended.
		String url_tmp = ((pubapplication) getApplication()).c_cur_user_domain;
		if (url_tmp.length() == 0) {
			url_tmp = ((pubapplication) getApplication()).c_pub_webdomain_m;
		}
		url_tmp += ((pubapplication) getApplication()).c_save_pubdata_m_url;

		response_post = pubfunc.sendPostRequest(url_tmp, pubmap, "utf-8", 6);

		// "http_error_400" means the request failed and is shown as a network error; "1" is
		// success and any other reply is a save failure.
		if (response_post.equalsIgnoreCase("http_error_400")) {
			((pubapplication) getApplication())
					.showpubToast(getResources().getString(
							R.string.net_loaderror));
		} else {

			// On success the app records that the user now has a card, so reopening uses save mode
			// "2" and shows the card-only sections.
			if (response_post.equalsIgnoreCase("1")) {
				((pubapplication) getApplication()).c_pub_cur_ismp = "1";

				// The alias combines card flag and grade, for example "1:0" for a user without the
				// premium grade.
				String tmp_alias = ((pubapplication) getApplication()).c_pub_cur_ismp
						+ ":"
						+ ((pubapplication) getApplication()).c_pub_cur_mpgrade;
				((pubapplication) getApplication()).UpdateSQLUser(
						((pubapplication) getApplication()).c_pub_cur_user,
						"", "", "", "", "", "", "", "", "", "", "", "", "",
						1, 1, "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", tmp_alias, "", "", "", "",
						"", "", "", "");
				// 保存到临时微信分享设置中
				SharedPreferences settings = UserCardInfo.this
						.getSharedPreferences("appusermp", Context.MODE_PRIVATE);
				// The share icon URL and share text are cached in "appusermp" for later sharing,
				// each with its own commit.
				settings.edit().putString("m_user_wx_ico", c_cur_web_upfxpic)
						.commit();
				settings.edit()
						.putString("m_user_wx_txt",
								txt_usercardinfo_fxtxt.getText().toString())
						.commit();

				((pubapplication) getApplication()).showpubToast("保存成功！");

				// RESULT_OK tells the caller the card was saved before closepub finishes the
				// screen.
				setResult(RESULT_OK);

				closepub();
			} else {
				((pubapplication) getApplication()).showpubToast("对不起，保存失败！");
			}
		}

	}

	// Parses the card XML into the form and state fields and returns true when date_count is not
	// "0". A count of "0" returns false and changes nothing. A missing tag or an empty element
	// throws, which is caught, shown as a toast and returns false.
	public boolean readusercarddatatoxml(String netfile) {
		try {
			// getBytes uses the platform default charset, so the parser decodes the reply from
			// those bytes.
			InputStream is = new ByteArrayInputStream(netfile.getBytes());

			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder;
			Document xmldoc;

			builder = factory.newDocumentBuilder();
			xmldoc = builder.parse(is);

			Element root = xmldoc.getDocumentElement();

			// The record count is read from the first date_count element; a missing element throws
			// into the catch.
			NodeList date_count = root.getElementsByTagName("date_count");
			Element xml_count = (Element) date_count.item(0);
			Node date_count_value = xml_count.getFirstChild();
			String count = date_count_value.getNodeValue();

			// 总共返回多少条记录
			if (!count.equalsIgnoreCase("0")) {

				// 获取节点
				NodeList lists = root.getElementsByTagName("lists");

				// Every lists element is applied in order, so with several records the last one
				// fills the form.
				if (lists.getLength() > 0) {
					for (int j = 0; j < lists.getLength(); j++) {
						Element mslists = (Element) lists.item(j);
						NodeList tmp_c_zsname = mslists
								.getElementsByTagName("c_zsname");
						Element Ele_zsname = (Element) tmp_c_zsname.item(0);
						Node NodeVal_c_zsname = Ele_zsname.getFirstChild();
						String curval_zsname = NodeVal_c_zsname.getNodeValue();

						NodeList tmp_c_userpic = mslists
								.getElementsByTagName("c_userpic");
						Element Ele_userpic = (Element) tmp_c_userpic.item(0);
						Node NodeVal_c_userpic = Ele_userpic.getFirstChild();
						String curval_userpic = NodeVal_c_userpic
								.getNodeValue();

						NodeList tmp_c_wxid = mslists
								.getElementsByTagName("c_wxid");
						Element Ele_wxid = (Element) tmp_c_wxid.item(0);
						Node NodeVal_c_wxid = Ele_wxid.getFirstChild();
						String curval_wxid = NodeVal_c_wxid.getNodeValue();

						NodeList tmp_c_wxpic = mslists
								.getElementsByTagName("c_wxpic");
						Element Ele_wxpic = (Element) tmp_c_wxpic.item(0);
						Node NodeVal_c_wxpic = Ele_wxpic.getFirstChild();
						String curval_wxpic = NodeVal_c_wxpic.getNodeValue();

						NodeList tmp_c_qqid = mslists
								.getElementsByTagName("c_qqid");
						Element Ele_qqid = (Element) tmp_c_qqid.item(0);
						Node NodeVal_c_qqid = Ele_qqid.getFirstChild();
						String curval_qqid = NodeVal_c_qqid.getNodeValue();

						NodeList tmp_c_compname = mslists
								.getElementsByTagName("c_compname");
						Element Ele_compname = (Element) tmp_c_compname.item(0);
						Node NodeVal_c_compname = Ele_compname.getFirstChild();
						String curval_compname = NodeVal_c_compname
								.getNodeValue();

						NodeList tmp_c_tel = mslists
								.getElementsByTagName("c_tel");
						Element Ele_tel = (Element) tmp_c_tel.item(0);
						Node NodeVal_c_tel = Ele_tel.getFirstChild();
						String curval_tel = NodeVal_c_tel.getNodeValue();

						NodeList tmp_c_mob = mslists
								.getElementsByTagName("c_mob");
						Element Ele_mob = (Element) tmp_c_mob.item(0);
						Node NodeVal_c_mob = Ele_mob.getFirstChild();
						String curval_mob = NodeVal_c_mob.getNodeValue();

						NodeList tmp_c_fax = mslists
								.getElementsByTagName("c_fax");
						Element Ele_fax = (Element) tmp_c_fax.item(0);
						Node NodeVal_c_fax = Ele_fax.getFirstChild();
						String curval_fax = NodeVal_c_fax.getNodeValue();

						NodeList tmp_c_mail = mslists
								.getElementsByTagName("c_mail");
						Element Ele_mail = (Element) tmp_c_mail.item(0);
						Node NodeVal_c_mail = Ele_mail.getFirstChild();
						String curval_mail = NodeVal_c_mail.getNodeValue();

						NodeList tmp_c_add = mslists
								.getElementsByTagName("c_add");
						Element Ele_add = (Element) tmp_c_add.item(0);
						Node NodeVal_c_add = Ele_add.getFirstChild();
						String curval_add = NodeVal_c_add.getNodeValue();

						NodeList tmp_c_glat = mslists
								.getElementsByTagName("c_glat");
						Element Ele_glat = (Element) tmp_c_glat.item(0);
						Node NodeVal_c_glat = Ele_glat.getFirstChild();
						String curval_glat = NodeVal_c_glat.getNodeValue();

						NodeList tmp_c_glng = mslists
								.getElementsByTagName("c_glng");
						Element Ele_glng = (Element) tmp_c_glng.item(0);
						Node NodeVal_c_glng = Ele_glng.getFirstChild();
						String curval_glng = NodeVal_c_glng.getNodeValue();

						NodeList tmp_c_dept = mslists
								.getElementsByTagName("c_dept");
						Element Ele_dept = (Element) tmp_c_dept.item(0);
						Node NodeVal_c_dept = Ele_dept.getFirstChild();
						String curval_dept = NodeVal_c_dept.getNodeValue();

						NodeList tmp_c_job = mslists
								.getElementsByTagName("c_job");
						Element Ele_job = (Element) tmp_c_job.item(0);
						Node NodeVal_c_job = Ele_job.getFirstChild();
						String curval_job = NodeVal_c_job.getNodeValue();

						NodeList tmp_c_http = mslists
								.getElementsByTagName("c_http");
						Element Ele_http = (Element) tmp_c_http.item(0);
						Node NodeVal_c_http = Ele_http.getFirstChild();
						String curval_http = NodeVal_c_http.getNodeValue();

						NodeList tmp_c_rsgy = mslists
								.getElementsByTagName("c_rsgy");
						Element Ele_rsgy = (Element) tmp_c_rsgy.item(0);
						Node NodeVal_c_rsgy = Ele_rsgy.getFirstChild();
						String curval_rsgy = NodeVal_c_rsgy.getNodeValue();

						NodeList tmp_c_text = mslists
								.getElementsByTagName("c_text");
						Element Ele_text = (Element) tmp_c_text.item(0);
						Node NodeVal_c_text = Ele_text.getFirstChild();
						// The company intro goes straight into c_tmp_cur_gsjs, which the intro
						// editor receives as c_text.
						c_tmp_cur_gsjs = NodeVal_c_text.getNodeValue();

						NodeList tmp_c_grade = mslists
								.getElementsByTagName("c_grade");
						Element Ele_grade = (Element) tmp_c_grade.item(0);
						Node NodeVal_c_grade = Ele_grade.getFirstChild();
						((pubapplication) getApplication()).c_pub_cur_mpgrade = NodeVal_c_grade.getNodeValue();

						NodeList tmp_c_mpmb = mslists
								.getElementsByTagName("c_mpmb");
						Element Ele_mpmb = (Element) tmp_c_mpmb.item(0);
						Node NodeVal_c_mpmb = Ele_mpmb.getFirstChild();
						String curval_mpmb = NodeVal_c_mpmb.getNodeValue();

						NodeList tmp_c_bjtp = mslists
								.getElementsByTagName("c_bjtp");
						Element Ele_bjtp = (Element) tmp_c_bjtp.item(0);
						Node NodeVal_c_bjtp = Ele_bjtp.getFirstChild();
						String curval_bjtp = NodeVal_c_bjtp.getNodeValue();

						NodeList tmp_c_bjyy = mslists
								.getElementsByTagName("c_bjyy");
						Element Ele_bjyy = (Element) tmp_c_bjyy.item(0);
						Node NodeVal_c_bjyy = Ele_bjyy.getFirstChild();
						String curval_bjyy = NodeVal_c_bjyy.getNodeValue();

						NodeList tmp_c_spdz = mslists
								.getElementsByTagName("c_spdz");
						Element Ele_spdz = (Element) tmp_c_spdz.item(0);
						Node NodeVal_c_spdz = Ele_spdz.getFirstChild();
						String curval_spdz = NodeVal_c_spdz.getNodeValue();

						NodeList tmp_c_fxico = mslists
								.getElementsByTagName("c_fxico");
						Element Ele_fxico = (Element) tmp_c_fxico.item(0);
						Node NodeVal_c_fxico = Ele_fxico.getFirstChild();
						String curval_fxico = NodeVal_c_fxico.getNodeValue();

						NodeList tmp_c_fxtxt = mslists
								.getElementsByTagName("c_fxtxt");
						Element Ele_fxtxt = (Element) tmp_c_fxtxt.item(0);
						Node NodeVal_c_fxtxt = Ele_fxtxt.getFirstChild();
						String curval_fxtxt = NodeVal_c_fxtxt.getNodeValue();

						NodeList tmp_c_audit = mslists
								.getElementsByTagName("c_audit");
						Element Ele_audit = (Element) tmp_c_audit.item(0);
						Node NodeVal_c_audit = Ele_audit.getFirstChild();
						c_cur_mp_flag = NodeVal_c_audit.getNodeValue();

						NodeList tmp_c_isdl = mslists
								.getElementsByTagName("c_isdl");
						Element Ele_isdl = (Element) tmp_c_isdl.item(0);
						Node NodeVal_c_isdl = Ele_isdl.getFirstChild();
						c_cur_mp_dlflag = NodeVal_c_isdl.getNodeValue();

						NodeList tmp_c_iswx = mslists
								.getElementsByTagName("c_iswx");
						Element Ele_iswx = (Element) tmp_c_iswx.item(0);
						Node NodeVal_c_iswx = Ele_iswx.getFirstChild();
						c_cur_hl_wx = NodeVal_c_iswx.getNodeValue();

						// The server sends "0" for empty values, so each "0" becomes "" before
						// being shown; curval_zsname is not mapped this way.
						if (curval_userpic.equalsIgnoreCase("0"))
							curval_userpic = "";
						if (curval_wxid.equalsIgnoreCase("0"))
							curval_wxid = "";
						if (curval_wxpic.equalsIgnoreCase("0"))
							curval_wxpic = "";

						if (curval_qqid.equalsIgnoreCase("0"))
							curval_qqid = "";
						if (curval_compname.equalsIgnoreCase("0"))
							curval_compname = "";
						if (curval_tel.equalsIgnoreCase("0"))
							curval_tel = "";
						if (curval_mob.equalsIgnoreCase("0"))
							curval_mob = "";
						if (curval_fax.equalsIgnoreCase("0"))
							curval_fax = "";

						if (curval_mail.equalsIgnoreCase("0"))
							curval_mail = "";
						if (curval_add.equalsIgnoreCase("0"))
							curval_add = "";

						if (curval_glat.equalsIgnoreCase("0"))
							curval_glat = "";
						if (curval_glng.equalsIgnoreCase("0"))
							curval_glng = "";

						if (curval_dept.equalsIgnoreCase("0"))
							curval_dept = "";
						if (curval_job.equalsIgnoreCase("0"))
							curval_job = "";
						if (curval_http.equalsIgnoreCase("0"))
							curval_http = "";

						if (curval_rsgy.equalsIgnoreCase("0"))
							curval_rsgy = "";
						if (c_tmp_cur_gsjs.equalsIgnoreCase("0"))
							c_tmp_cur_gsjs = "";

						if (curval_mpmb.equalsIgnoreCase("0"))
							curval_mpmb = "";

						if (curval_bjtp.equalsIgnoreCase("0"))
							curval_bjtp = "";
						if (curval_bjyy.equalsIgnoreCase("0"))
							curval_bjyy = "";
						// Keeps the server music value separate from c_cur_tmp_audiomp3, so
						// loading never enables preview or upload.
						c_cur_old_audiomp3 = curval_bjyy;

						if (curval_spdz.equalsIgnoreCase("0"))
							curval_spdz = "";

						if (curval_fxico.equalsIgnoreCase("0"))
							curval_fxico = "";
						if (curval_fxtxt.equalsIgnoreCase("0"))
							curval_fxtxt = "";

						// 姓名
						txt_usercardinfo_zsname.setText(curval_zsname);

						// Loaded image URLs become the web values that are resubmitted unchanged
						// if the user picks nothing new.
						if (curval_userpic.length() > 0) {
							c_cur_web_uplogo = curval_userpic;
							ImageManager2.from(this).displayImage(img_usercardinfo_userpic, curval_userpic,
									R.drawable.no_person, 50, 50, 0, 1);
						}
						// mob
						txt_usercardinfo_mob.setText(curval_mob);
						// mail
						txt_usercardinfo_mail.setText(curval_mail);

						// wxid
						txt_usercardinfo_wxid.setText(curval_wxid);

						if (curval_wxpic.length() > 0) {
							c_cur_web_upwxpic = curval_wxpic;
							ImageManager2.from(this).displayImage(img_usercardinfo_wxpic, curval_wxpic,
									R.drawable.panel_add_icon, 50, 50, 0, 1);

						}

						// qqid
						txt_usercardinfo_qqid.setText(curval_qqid);

						// rsgy
						txt_usercardinfo_rsgy.setText(curval_rsgy);

						// compname
						txt_usercardinfo_compname.setText(curval_compname);

						// tel
						txt_usercardinfo_tel.setText(curval_tel);

						// fax
						txt_usercardinfo_fax.setText(curval_fax);

						// c_dept
						txt_usercardinfo_dept.setText(curval_dept);

						// c_job
						txt_usercardinfo_job.setText(curval_job);

						// c_add
						txt_usercardinfo_add.setText(curval_add);

						// c_http
						txt_usercardinfo_http.setText(curval_http);

						// Both coordinates need more than one character, so "0" (already emptied)
						// or a single digit leave the location unchecked.
						if (curval_glat.length() > 1
								&& curval_glng.length() > 1) {
							c_tmp_cur_lat = curval_glat;
							c_tmp_cur_lng = curval_glng;
							img_usercardinfo_glatlng
									.setImageResource(R.drawable.icon_tpwz);
							chk_usercardinfo_glaglng.setChecked(true);
						}

						if (curval_bjtp.length() > 0) {
							c_cur_web_upbgpic = curval_bjtp;
							ImageManager2.from(this).displayImage(img_usercardinfo_bjtp, curval_bjtp, R.drawable.no_pic, 50, 50, 1, 1);
						}

						// 音乐
						txt_usercardinfo_bjyy.setText(curval_bjyy);

						// spdz
						txt_usercardinfo_spdz.setText(curval_spdz);

						if (curval_fxico.length() > 0) {
							c_cur_web_upfxpic = curval_fxico;
							ImageManager2.from(this).displayImage(img_usercardinfo_fxico, curval_fxico, R.drawable.no_pic, 50, 50, 0, 1);
						}

						// c_fxtxt
						txt_usercardinfo_fxtxt.setText(curval_fxtxt);

						// Calling setChecked on these buttons also notifies the group listeners
						// set in onInit, which re-derive the flags from the button labels.
						if (c_cur_mp_flag.equalsIgnoreCase("1")) {
							rdo_usercardinfo_yes.setChecked(true);
							rdo_usercardinfo_no.setChecked(false);
							rdo_usercardinfo_tj.setChecked(false);
							rdo_usercardinfo_close.setChecked(false);
						} else if (c_cur_mp_flag.equalsIgnoreCase("2")) {
							rdo_usercardinfo_yes.setChecked(false);
							rdo_usercardinfo_no.setChecked(true);
							rdo_usercardinfo_tj.setChecked(false);
							rdo_usercardinfo_close.setChecked(false);
						} else if (c_cur_mp_flag.equalsIgnoreCase("3")) {
							rdo_usercardinfo_yes.setChecked(false);
							rdo_usercardinfo_no.setChecked(false);
							rdo_usercardinfo_tj.setChecked(true);
							rdo_usercardinfo_close.setChecked(false);
						} else {
							rdo_usercardinfo_yes.setChecked(false);
							rdo_usercardinfo_no.setChecked(false);
							rdo_usercardinfo_tj.setChecked(false);
							rdo_usercardinfo_close.setChecked(true);
						}

						// For the footer group that listener also applies the grade check, so with
						// grade "0" a stored "0" or "2" is turned back to "show".
						if (c_cur_mp_dlflag.equalsIgnoreCase("1")) {
							rdo_usercardinfo_dlshow.setChecked(true);
							rdo_usercardinfo_dlno.setChecked(false);
							rdo_usercardinfo_dllxfs.setChecked(false);
						} else if (c_cur_mp_dlflag.equalsIgnoreCase("2")) {
							rdo_usercardinfo_dllxfs.setChecked(true);
							rdo_usercardinfo_dlshow.setChecked(false);
							rdo_usercardinfo_dlno.setChecked(false);
						} else {
							rdo_usercardinfo_dlno.setChecked(true);
							rdo_usercardinfo_dlshow.setChecked(false);
							rdo_usercardinfo_dllxfs.setChecked(false);
						}

						if (c_cur_hl_wx.equalsIgnoreCase("1")) {
							chk_usercardinfo_wxzt.setChecked(true);
						} else {
							chk_usercardinfo_wxzt.setChecked(false);
						}

					}
				}
				// Reached only when the count was not "0", even if no lists elements were present.
				return true;
			}

		} catch (Exception e) {
			((pubapplication) getApplication())
					.showpubToast("网络异常，您的名片信息读取失败，稍后再试！");
		}
		return false;
	}

	/**
	 * 打开相册选择图片
	 */
	private void startTakeaPicture() {
		
		// Opens the single-image gallery picker without camera; the result arrives as
		// RETURN_PIC_CODE with the slot already stored in c_cur_up_lb.
		ImageSelector.builder()
                .useCamera(false) // 设置是否使用拍照
                .setSingle(true)  //设置是否单选
                .canPreview(true) //是否可以预览图片
                .start(this, RETURN_PIC_CODE); // 打开相册
		
	}

	// Chooses the crop size from the slot: 1 gives 300x300, 3 gives 250x250, and any other slot
	// keeps the 300x300 default; the crop result arrives as RETURN_CLIP_CODE.
	private void readclippic() {
		int c_go_width = 300;
		int c_go_height = 300;

		if (c_cur_up_lb == 1) {
			c_go_width = 300;
			c_go_height = 300;
		} else if (c_cur_up_lb == 3) {
			c_go_width = 250;
			c_go_height = 250;
		}

		Intent intent = new Intent();
		intent.setClass(UserCardInfo.this, ClipPicture.class);

		Bundle cardbag = new Bundle();
		cardbag.putInt("c_go_width", c_go_width);
		cardbag.putInt("c_go_height", c_go_height);
		cardbag.putString("c_go_bs", "0");
		cardbag.putInt("c_go_where", 0);
		intent.putExtras(cardbag);

		startActivityForResult(intent, RETURN_CLIP_CODE);
	}

	// Single exit point used by the leave dialog and by a successful save.
	private void closepub() {
		finish();
	}
	
	// Routes each result by request code; every branch swallows exceptions, so a failed result
	// leaves the form as it was.
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        
        case RETURN_PIC_CODE:
            // 获取返回的图片列表
        	try {
		        if (resultCode == Activity.RESULT_OK) {
		        	// Every slot except the background is decoded into the shared bitmap and sent
		        	// to cropping; the background keeps only its path.
		        	if(c_cur_up_lb!=2){
			            List<String> path = data.getStringArrayListExtra("select_result");
			        	                 
                        if (path.size() > 0) {
			                try {
                                // On API 29 and up, a path that does not contain the package name
                                // after its first character is read through a content URI instead
                                // of decodeFile; indexOf returning -1 or 0 both take this branch.
                                if (Build.VERSION.SDK_INT >= 29 && path.get(0).indexOf(getPackageName()) <= 0) {
                                    Uri tmp_uri = ((pubapplication) getApplication()).getImageContentUri(UserCardInfo.this, path.get(0));
                                    ((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(UserCardInfo.this, tmp_uri, null);
                                } else {
                                    ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(path.get(0), null);
                                }
			                } catch (OutOfMemoryError e) {
	                            // After an OutOfMemoryError the image is decoded again with
	                            // inSampleSize 4, one quarter of the width and height, so
	                            // 4000x3000 becomes 1000x750.
	                            BitmapFactory.Options opts = new BitmapFactory.Options();
			                    opts.inSampleSize = 4;
                                if (Build.VERSION.SDK_INT >= 29 && path.get(0).indexOf(getPackageName()) <= 0) {
                                    Uri tmp_uri = ((pubapplication) getApplication()).getImageContentUri(UserCardInfo.this, path.get(0));
                                    ((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(UserCardInfo.this, tmp_uri, opts);
                                } else {
			                        ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(path.get(0), opts);
                                }
		                    }
			                
			                // Cropping starts only when some decode produced a bitmap; otherwise a
			                // load-error toast is shown.
			                if(((pubapplication)getApplication()).c_pub_cur_main_bitmap!=null){
			                    // 跳转到裁剪图片
						        readclippic();
			                }
			                else{
			        	        ((pubapplication)getApplication()).showpubToast("图片加载错误!");
			                }
			            } else {
			            	((pubapplication)getApplication()).showpubToast("图片加载错误!");
			            }
			        }else{
			        	// The background path is stored for savewebdata to upload and shown at
			        	// once.
			        	ArrayList<String> path = data.getStringArrayListExtra("select_result"); 
							            		
		            	if (path.size() > 0) {
		            		// 图片的路径
		            		c_cur_loc_upbgpic = path.get(0);
		            		if(c_cur_loc_upbgpic.length()>0){
                                // Uses the same package-name test as the decode above to choose
                                // between a content URI and a direct file path.
                                if (Build.VERSION.SDK_INT >= 29 && c_cur_loc_upbgpic.indexOf(getPackageName()) <= 0) {
                                    Uri tmp_uri = ((pubapplication) getApplication()).getImageContentUri(UserCardInfo.this, c_cur_loc_upbgpic);
                                    img_usercardinfo_bjtp.setImageURI(tmp_uri);
                                } else {
		            				ImageManager2.from(UserCardInfo.this).displayImage(img_usercardinfo_bjtp, c_cur_loc_upbgpic, R.drawable.no_pic, 50, 50, 1, 1);
                                }
		            		}else{
		            			c_cur_loc_upbgpic = "";
		            		}
		            	}
		        	}
		        }
        	} catch (Exception e) {
			}

            break;
        case RETURN_CLIP_CODE:
        	try {
        	    if (resultCode == Activity.RESULT_OK) {
    	            // Copies whatever c_pub_cur_main_bitmap holds when the crop screen returns
    	            // into the slot bitmap, recycling the slot's previous bitmap first.
    	            if(c_cur_up_lb==1){
        	    	    // 回显压缩图片
    	        	    img_usercardinfo_userpic.setImageBitmap(null);

    	        	    if(tmp_tx_bitmap!=null && !tmp_tx_bitmap.isRecycled()){
    	                    tmp_tx_bitmap.recycle();
    	        	        tmp_tx_bitmap = null;
    	        	    }

    	        	    // The view is cleared before the old bitmap is recycled so it never draws
    	        	    // a recycled bitmap.
    	        	    tmp_tx_bitmap = Bitmap.createBitmap(((pubapplication)getApplication()).c_pub_cur_main_bitmap);
    	                img_usercardinfo_userpic.setImageBitmap(tmp_tx_bitmap);
    	            }else if(c_cur_up_lb==3){
	            	    img_usercardinfo_fxico.setImageBitmap(null);

	            	    if(tmp_fx_bitmap!=null && !tmp_fx_bitmap.isRecycled()){
	                        tmp_fx_bitmap.recycle();
	            	        tmp_fx_bitmap = null;
	            	    }

	            	    tmp_fx_bitmap = Bitmap.createBitmap(((pubapplication)getApplication()).c_pub_cur_main_bitmap);
	                    img_usercardinfo_fxico.setImageBitmap(tmp_fx_bitmap);
            	    }else if(c_cur_up_lb==4){
	            	    img_usercardinfo_wxpic.setImageBitmap(null);

	            	    if(tmp_wx_bitmap!=null && !tmp_wx_bitmap.isRecycled()){
	            	    	tmp_wx_bitmap.recycle();
	            	    	tmp_wx_bitmap = null;
	            	    }

	            	    tmp_wx_bitmap = Bitmap.createBitmap(((pubapplication)getApplication()).c_pub_cur_main_bitmap);
	                    img_usercardinfo_wxpic.setImageBitmap(tmp_wx_bitmap);
            	    }
        	    }
        	} catch (Exception e) {
	    	}

        	break;
        case REQUEST_CODE_PICK_MP3:// 主要是音乐引用
			try {

				if (resultCode == Activity.RESULT_OK) {

					// The picked path is copied into PIC_TEMP_MYPATH under tmp_mp3name, using the
					// copy helper that matches the API level and package-name test.
					if (((pubapplication) getApplication()).c_cur_web_imgurl
							.length() > 0) {

						boolean tmp_chk = false;

                        // Same rule as for images: on API 29 and up, paths outside the app's own
                        // storage go through pubfilecopyFile.
                        if (Build.VERSION.SDK_INT >= 29 && ((pubapplication) getApplication()).c_cur_web_imgurl.indexOf(getPackageName()) <= 0) {
                            tmp_chk = ((pubapplication) getApplication()).pubfilecopyFile(UserCardInfo.this, null, ((pubapplication) getApplication()).c_cur_web_imgurl, ((pubapplication) getApplication()).PIC_TEMP_MYPATH + tmp_mp3name);
                        } else {
                            tmp_chk = ((pubapplication) getApplication()).copyFile(((pubapplication) getApplication()).c_cur_web_imgurl, ((pubapplication) getApplication()).PIC_TEMP_MYPATH + tmp_mp3name);
                        }

						if (tmp_chk) {
							c_cur_tmp_audiomp3 = ((pubapplication) getApplication()).PIC_TEMP_MYPATH
									+ tmp_mp3name;
						}
					}

					if (c_cur_tmp_audiomp3 == null) {
						c_cur_tmp_audiomp3 = "";
					}

					// Checks the resulting path, not the source; after a successful copy the name
					// ends in ".mp3" so this passes, while an empty path shows the mp3-only
					// dialog.
					if (c_cur_tmp_audiomp3.toLowerCase().indexOf(".mp3") > 0) {
						// 换成音频的图标
						img_usercardinfo_bjyy
								.setImageResource(R.drawable.xsp_audio);

					} else {
						c_cur_tmp_audiomp3 = "";

						((pubapplication) getApplication()).showpubDialog(
								UserCardInfo.this, "提示", "目前只支持mp3后缀的音乐文件！");

					}

				}

			} catch (Exception e) {
			}

			break;
        case RETURN_MAP_DW_CODE:
            //获取定位地址
        	try {
				if (resultCode == Activity.RESULT_OK) {
		                                
	                // The map screen returns its position through the "LatLngText" preferences
	                // rather than the Intent, and the location box is checked to match.
	                SharedPreferences settings = getSharedPreferences("LatLngText", 0);
	                c_tmp_cur_lat  = settings.getString("dw_lat", null);
	                c_tmp_cur_lng  = settings.getString("dw_lng", null);
	                img_usercardinfo_glatlng.setImageResource(R.drawable.icon_tpwz);
	                chk_usercardinfo_glaglng.setChecked(true);					
				}
	        } catch (Exception e) {  	    
	    	}

            break;
        case RETURN_MPGSJS_CODE:
        	try {
				if (resultCode == Activity.RESULT_OK) {
				    // The intro editor returns its text through the "MP_Text" preferences.
				    SharedPreferences cpinfo = getSharedPreferences("MP_Text", 0);  
			        			    
				    c_tmp_cur_gsjs = cpinfo.getString("mp_text", null);
				}
	        } catch (Exception e) {  	    
	    	} 	
        	
            break;
        case RETURN_PAY_CODE:
		
		    try {
		        // After a successful purchase the grade is set to "1" locally, unlocking the gated
		        // options without reloading the card.
		        if (resultCode == Activity.RESULT_OK) {
		            ((pubapplication)getApplication()).c_pub_cur_mpgrade = "1";
		        }
		    } catch (Exception e) {   	    
		    }		
		
    	    break;
        
        default:
			break;
        }

        // Called after the switch for every request code.
        super.onActivityResult(requestCode, resultCode, data);
		
    }
	
	// Runs mode 1 (save) or 2 (load) on a new thread when a network is available; otherwise it
	// only shows a toast and the overlay stays hidden.
	private void load_Thread(final int tmp_lb) {
		
		if (((pubapplication) getApplication()).isNetworkAvailable()) {

			loadshowFramelayout.setVisibility(View.VISIBLE);

			new Thread(new Runnable() {
				public void run() {

					// The worker gets its own Looper, which is kept running by Looper.loop after
					// the result is posted.
					Looper.prepare();
					quitLooperOnDestroy();

					Message mesg = new Message();
					// what carries the mode so load_handler knows whether to parse a reply.
					mesg.what = tmp_lb;
					Bundle bd = new Bundle();

					switch (tmp_lb) {
					case 1: // 保存名片信息
					{
						savewebdata();
						break;
					}
					case 2: {
						// 读取名片信息，失败时最多重试两次
						String pubget = ((pubapplication) getApplication())
								.readwebuseraddata("23",
										((pubapplication) getApplication()).c_pub_cur_user);

						// An empty reply is retried, for at most three reads in all; an empty
						// final reply still goes to the parser, which then fails in its catch.
						if (pubget.length() < 1) {
							pubget = ((pubapplication) getApplication())
									.readwebuseraddata("23",
											((pubapplication) getApplication()).c_pub_cur_user);
							if (pubget.length() < 1) {
								pubget = ((pubapplication) getApplication())
										.readwebuseraddata("23",
												((pubapplication) getApplication()).c_pub_cur_user);
							}
						}
						bd.putString("msg_a", pubget);
						mesg.setData(bd);
						break;
					}
					default:
						break;

					}

					// Posting to load_handler moves the result back to the main thread, where the
					// views are updated.
					load_handler.sendMessage(mesg);

					// Blocks the worker in its message loop after the work is done.
					Looper.loop();
				}
			}).start();
		} else {
			((pubapplication) getApplication()).showpubToast(getResources()
					.getString(R.string.net_message));
		}
	}
	
	// Created without a Looper argument while the activity is constructed, so it handles messages
	// on the main thread.
	private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1: {

				loadshowFramelayout.setVisibility(View.GONE);
				break;
			}
			case 2: {
				Bundle bundle = msg.getData();
				// Mode 2 parses the reply into the form before hiding the overlay; mode 1 only
				// hides it.
				readusercarddatatoxml(bundle.getString("msg_a"));

				loadshowFramelayout.setVisibility(View.GONE);
				break;
			}
			default:
				break;
			}
		}
	};
	
	// Asks before leaving without saving; confirming finishes the screen and cancelling does
	// nothing.
	private void chkexiteditdialog() {
		new AlertDialog.Builder(UserCardInfo.this)
				.setTitle(R.string.hello)
				.setMessage("如果要保存名片信息请点击右上角的“√”即可；如果不想保存则再次确认离开？")
				.setPositiveButton(R.string.queren_btn,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								closepub();
							}
						})
				.setNegativeButton(R.string.quxiao_btn,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).create().show();
	}

	// Checks only the last character after each change, so a paste is judged by its final
	// character alone.
	private TextWatcher adlinktextWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable editable) {
			@SuppressWarnings("unused")
			char cur_char = ' ';
			try {
				String mytext = editable.toString();
				// On empty text, substring(-1, 0) throws and the catch shows the same error toast.
				String lastCharStr = mytext.substring(mytext.length() - 1,
						mytext.length());
				char test_getSingleChar[] = lastCharStr.toCharArray();
				cur_char = test_getSingleChar[0];
				// Removing the bad character fires this watcher again, which then checks the new
				// last character.
				if ((cur_char < 32 || cur_char > 126)) {
					((pubapplication) getApplication())
							.showpubToast("输入错误！只能输入网址，不能输入中文及特殊字符!");
					// 删除非法字符
					editable.delete(mytext.length() - 1, mytext.length());
				}
			} catch (Exception e) {
				((pubapplication) getApplication())
						.showpubToast("输入错误！只能输入网址，不能输入中文及特殊字符!");
			}
		}

		@Override
		public void beforeTextChanged(CharSequence sequence, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence sequence, int start, int before,
				int count) {

		}

	};

	// Back opens the leave dialog; every key returns false.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			chkexiteditdialog();
		}
		return false;
	}
	
	// Clears the view of the current slot before recycling the shared picked bitmap so no view
	// keeps drawing it.
	private void picrecycle() {

		if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null
				&& !((pubapplication) getApplication()).c_pub_cur_main_bitmap
						.isRecycled()) {
			// 清除当前图片显示
			if (c_cur_up_lb == 1) {
				if (img_usercardinfo_userpic != null) {
					img_usercardinfo_userpic.setImageBitmap(null);
				}
			} else if (c_cur_up_lb == 2) {
				if (img_usercardinfo_bjtp != null) {
					img_usercardinfo_bjtp.setImageBitmap(null);
				}
			} else if (c_cur_up_lb == 3) {
				if (img_usercardinfo_fxico != null) {
					img_usercardinfo_fxico.setImageBitmap(null);
				}

			} else if (c_cur_up_lb == 4) {
				if (img_usercardinfo_wxpic != null) {
					img_usercardinfo_wxpic.setImageBitmap(null);
				}
			}

			((pubapplication) getApplication()).c_pub_cur_main_bitmap
					.recycle();
			((pubapplication) getApplication()).c_pub_cur_main_bitmap = null;
		}
	}
	
	// Frees the shared and per-slot bitmaps, clearing their views first, then stops the preview
	// player.
	@Override
	protected void onDestroy() {

		picrecycle();

		if (tmp_tx_bitmap != null && !tmp_tx_bitmap.isRecycled()) {
			if (img_usercardinfo_userpic != null) {
				img_usercardinfo_userpic.setImageBitmap(null);
			}

			tmp_tx_bitmap.recycle();
			tmp_tx_bitmap = null;
		}
		if (tmp_fx_bitmap != null && !tmp_fx_bitmap.isRecycled()) {
			if (img_usercardinfo_fxico != null) {
				img_usercardinfo_fxico.setImageBitmap(null);
			}
			tmp_fx_bitmap.recycle();
			tmp_fx_bitmap = null;
		}
		if (tmp_wx_bitmap != null && !tmp_wx_bitmap.isRecycled()) {
			if (img_usercardinfo_wxpic != null) {
				img_usercardinfo_wxpic.setImageBitmap(null);
			}
			tmp_wx_bitmap.recycle();
			tmp_wx_bitmap = null;
		}

		// The player is released only when it is playing or its state query throws.
		if (mediaPlayer_mp3 != null) {

			boolean isplay = false;
			try {
				isplay = mediaPlayer_mp3.isPlaying();
			} catch (IllegalStateException e) {
				mediaPlayer_mp3.release();
				mediaPlayer_mp3 = null;
			}
			if (isplay) {
				mediaPlayer_mp3.stop();
				mediaPlayer_mp3.release();
				mediaPlayer_mp3 = null;
			}

		}

		// Requests a collection after freeing the bitmaps.
		System.gc();

		super.onDestroy();
	}
	
	// Stops a playing preview when the screen leaves the foreground; the player object is kept.
	@Override
	protected void onPause() {
		if (mediaPlayer_mp3 != null) {
			boolean m_isplay = false;
			try {
				m_isplay = mediaPlayer_mp3.isPlaying();
			} catch (IllegalStateException e) {
			}
			if (m_isplay) {
				mediaPlayer_mp3.stop();
			}
		}
		super.onPause();
	}
	
	@Override
	protected void onResume() {

		super.onResume();
	}

	// On a grant for PERMISSION_WRITE_CODE_B the gallery picker opens with the same settings as
	// startTakeaPicture; a denial shows a dialog.
	@Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_WRITE_CODE_B) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ){
				ImageSelector.builder()
						.useCamera(false) // 设置是否使用拍照
						.setSingle(true)  //设置是否单选
						.canPreview(true) //是否可以预览图片
						.start(UserCardInfo.this, RETURN_PIC_CODE); // 打开相册
						
			}else{
				((pubapplication) getApplication())
						.showpubDialog(UserCardInfo.this,getResources().getString(R.string.hint_title),"对不起，没有权限是无法执行该功能。"); 
			}

        }
    }

}
