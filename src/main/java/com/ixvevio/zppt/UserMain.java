/*
 * Shows the signed-in member's account screen: profile header, membership status, wallet,
 * shortcuts to the member's own lists, customer-service contacts and share or invite actions,
 * nearly all driven by flags and strings held on the pubapplication object. onCreate first decides
 * whether the session may continue, sending the member to UserLogin when there is no user or when
 * the re-login window has expired. onStartinit then adds the overlays and listeners and calls
 * onInit for the profile part, and onResume repaints the values read from pubapplication each time
 * the screen returns. Web content opens through callopenweb or callopenwebtwo, both of which flash
 * the loading overlay via closeloadshowpar. A background fetch in load_Thread posts its result to
 * load_handler on the main thread, and WeChat sharing, account binding and mini-program launches
 * all go through the weixin_api handle created in onStartinit.
 */
package com.ixvevio.zppt;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.MMAlert;
import com.ixvevio.zppt.tools.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.IOException;
import java.util.Random;

/**
 * Implements both pull listeners so the PullRefreshLayout found in onStartinit can report snaps
 * and state changes back here; the JavaScript lint warning is suppressed because the agent WebView
 * built in onInit enables scripts.
 */
@SuppressLint({"SetJavaScriptEnabled"})
public class UserMain extends LanBaseActivity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {

	ImageView img_usermain_tzpic;
	LinearLayout lay_usermain_top, lay_usermain_tz, lay_usermain_bdwx;
	ImageView img_userlogo;
	TextView txt_usermain_user, txt_usermain_userid, txt_usermain_rsgy, txt_usermain_qbhint, txt_usermain_hyhint,
			txt_usermain_xjcount, txt_usermain_xkdznum;
	ImageView img_username_hypic;
	Button btn_usermain_hyfw;
	Bitmap mBitmap;
	boolean c_tmp_iswebmb_open = true;
	private WebView mFrameWebView = null;
	RelativeLayout usermain_RLayout;
	// Created in onStartinit; every WeChat auth, share and mini-program request below is sent
	// through it, so no listener may run before onStartinit has set it.
	private IWXAPI weixin_api;// 微信分享对象
	// Constructed with the activity on the main thread, so messages posted from load_Thread's
	// worker are handled on the UI thread. Only what == 20 is acted on: the settings text from the
	// bundle is parsed by readwebauyousetdatatoxml, and an "@error@" result resets c_cur_auyouset
	// to 0 so that the next onStartinit tries the fetch again.
	private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 20) {
				String c_tmp_returnxml = msg.getData().getString("msg_a");
				if (((pubapplication) getApplication()).readwebauyousetdatatoxml(c_tmp_returnxml)
						.equalsIgnoreCase("@error@")) {
					((pubapplication) getApplication()).c_cur_auyouset = 0;
				}
			}
		}
	};
	// Written by the worker thread in load_Thread and cleared before each start; load_handler
	// reads its own copy from the message bundle, not from this field.
	String cur_tmp_returnxml = "";
	// Invite link built by readsharepub and read by readweixin and readumengshare, so those two
	// must only run after readsharepub has filled it.
	String c_cur_tg_url = "";
	String c_cur_weather_ico = "";
	// Full-screen loading overlay inflated in onStartinit; only closeloadshowpar changes its
	// visibility.
	private View loadshowFramelayout = null;
	// Overlay that shows a customer-service QR code; its buttons are wired by onKFInit and it is
	// opened by the enterprise WeChat button.
	private View ewmkfFramelayout = null;
	TextView txt_frameewmkf_text;
	ImageView img_frameewmkf_show;

	private TextView mActionText;
	private TextView mTimeText;
	private PullRefreshLayout mPullLayout;
	// Message codes for pull_mHandler: MSG_LOADING schedules MSG_LOADED 100 ms later, and
	// MSG_LOADED closes the pull header.
	private static final int MSG_LOADING = 1;
	private static final int MSG_LOADED = 2;

	// Acts as a gate before any view is built. With no current user the screen hands over to
	// UserLogin and finishes. When c_cur_cxdl_flag is not "0", the date of the last check kept in
	// the user_yszc preferences is compared with today, and if more than c_cur_cxdl_day days have
	// passed the member is logged out and sent to log in again. The flag is set back to "0"
	// afterwards, so the check runs once each time the flag is raised.
	public void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because the title bar cannot be removed once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usermain);
		// Disk and network access on the main thread are only logged, but the VM policy ends the
		// whole process when a leaked SQLite object is detected.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
				.detectNetwork().penaltyLog().build();
		StrictMode.setThreadPolicy(policy);
		StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog()
				.penaltyDeath().build();
		StrictMode.setVmPolicy(vmpolicy);
		if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
			Intent intent = new Intent();
			intent.setClass(UserMain.this, UserLogin.class);
			UserMain.this.startActivity(intent);
			UserMain.this.finish();
		} else {
			if (!((pubapplication) getApplication()).c_cur_cxdl_flag.equalsIgnoreCase("0")) {
				Boolean isdateupdate = false;
				Boolean isreload = false;
				// The key holds the date of the last re-login check, written from GetNowDate(1)
				// and compared below with the "yyyy-MM-dd" pattern handed to dateDiff.
				SharedPreferences settings = getSharedPreferences("user_yszc", 0);// 登录成功后要写入user_cxdl_date
				String c_c_updatedate = settings.getString("user_cxdl_date", "");
				// Worked example: with c_cur_cxdl_day "30", a stored date 31 days old gives 31 >
				// 30, so the stored date is renewed and the member is logged out; 30 days or fewer
				// leaves both alone. With no stored date, today is only recorded and no logout is
				// forced.
				if (c_c_updatedate.length() != 0) {
					if (((pubapplication) getApplication()).dateDiff(c_c_updatedate,
							((pubapplication) getApplication()).GetNowDate(1), "yyyy-MM-dd") > Integer
									.valueOf(((pubapplication) getApplication()).c_cur_cxdl_day)) {
						isdateupdate = true;
						isreload = true;
					}
				} else {
					isdateupdate = true;
				}
				// The date is renewed before the logout, so the next launch starts a fresh window
				// instead of forcing another logout.
				if (isdateupdate) {
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("user_cxdl_date", ((pubapplication) getApplication()).GetNowDate(1));
					editor.commit();
				}
				if (isreload) {
					// If userlogout reports failure the session is kept and the screen is built as
					// usual.
					if (((pubapplication) getApplication()).userlogout()) {
						((pubapplication) getApplication()).showpubToast("您好，需重新登录才能使用，谢谢。");
						Intent intent = new Intent();
						intent.setClass(UserMain.this, UserLogin.class);
						UserMain.this.startActivity(intent);
						UserMain.this.finish();
					} else {
						onStartinit();
					}
				} else {
					onStartinit();
				}
				((pubapplication) getApplication()).c_cur_cxdl_flag = "0";
			} else {
				onStartinit();
			}
		}
	}

	// Builds the screen for a signed-in member: starts the one-time settings fetch, creates the
	// WeChat handle, stacks the two overlays on top of the root layout, wires every button, calls
	// onInit for the profile part and finally asks for fresh member data if none has been loaded
	// yet. It must run before any listener or onResume touches the fields it sets.
	private void onStartinit() {
		if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
			((pubapplication) getApplication()).checktablecolumn();
		}
		// c_cur_auyouset works as a once-per-process latch: it is set to 1 before the fetch starts
		// and returns to 0 only through a failed parse in load_handler or a missing network in
		// load_Thread.
		if (((pubapplication) getApplication()).c_cur_auyouset == 0) {
			((pubapplication) getApplication()).c_cur_auyouset = 1;
			load_Thread(20, 0);
		}
		// The handle must exist before any of the listeners below can send a WeChat request.
		weixin_api = WXAPIFactory.createWXAPI(UserMain.this, "YOUR_WX_APP_ID");// 微信分享
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		usermain_RLayout = findViewById(R.id.usermain_RLayout);
		// Width and height of -1 are MATCH_PARENT; added after the layout's own children, the
		// overlay is drawn above them, and it starts hidden.
		usermain_RLayout.addView(loadshowFramelayout, -1, -1);
		loadshowFramelayout.setVisibility(View.GONE);
		ewmkfFramelayout = super.getLayoutInflater().inflate(R.layout.frameewmkf, null);
		usermain_RLayout.addView(ewmkfFramelayout, -1, -1);
		ewmkfFramelayout.setVisibility(View.GONE);
		// onKFInit looks up views inside ewmkfFramelayout, so it has to follow the inflation just
		// above.
		onKFInit();
		lay_usermain_top = findViewById(R.id.lay_usermain_top);
		// TOP_SHOW_HEIGHT is static and therefore shared by all PullRefreshLayout instances;
		// onResume assigns the same value again whenever this screen comes back.
		PullRefreshLayout.TOP_SHOW_HEIGHT =
				getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
		mPullLayout = findViewById(R.id.pull_container_uesrmain);
		mPullLayout.setOnActionPullListener(this);
		mPullLayout.setOnPullStateChangeListener(this);
		// The pull header's progress spinner and icon are hidden so it shows only the two text
		// lines set below.
		findViewById(android.R.id.progress).setVisibility(View.GONE);
		findViewById(android.R.id.icon).setVisibility(View.GONE);
		mActionText = findViewById(R.id.pull_note);
		mTimeText = findViewById(R.id.refresh_time);
		mActionText.setText(R.string.note_pull_wyx_a);
		mTimeText.setText(R.string.note_pull_wyx_b);
		ImageView btn_back = findViewById(R.id.btn_m_usermain_return);
		// FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing Zpptmain forward instead of creating a
		// second one; this screen is left in place, not finished.
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 创建意图
				Intent intent = new Intent();
				// 设置需要跳转的类
				intent.setClass(UserMain.this, Zpptmain.class);
				// 已有的Activity移到前台
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				// 开启Activity
				startActivity(intent);
			}
		});
		RelativeLayout btn_set = (RelativeLayout) findViewById(R.id.ray_usermain_set);
		btn_set.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a current user the share menu is offered instead of the settings screen.
				if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
					readsharepub();
				} else {
					Intent intent = new Intent();
					intent.setClass(UserMain.this, UserSet.class);
					startActivity(intent);
				}
			}
		});
		// Opens SPYSCL with an empty URL and type, which leaves the choice of content to that
		// screen.
		Button btn_xzls = findViewById(R.id.btn_usermain_xspys);
		btn_xzls.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserMain.this, SPYSCL.class);
				Bundle bundle = new Bundle();
				bundle.putString("c_go_url", "");
				bundle.putString("c_go_type", "");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// 推荐朋友
		Button btn_share = findViewById(R.id.btn_usermain_share);
		btn_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				readsharepub();
			}
		});
		// Opens the promotion page from c_cur_yhmhd_url after filling in its placeholders; the
		// floating badge further down repeats exactly the same handling.
		final Button btn_yqsdl = findViewById(R.id.btn_usermain_yqsdl);
		btn_yqsdl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String hrefurl = ((pubapplication) getApplication()).c_cur_yhmhd_url;
				if (hrefurl.length() > 1) {
					// A URL carrying "?login=yes" needs a member; without one the login screen
					// opens and the click does nothing else.
					if (hrefurl.indexOf("?login=yes") > 0) {
						if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
							// 创建意图
							Intent intent = new Intent();
							// 设置需要跳转的类
							intent.setClass(UserMain.this, UserLogin.class);
							// 开启Activity
							startActivity(intent);
							return;
						}
					}
					// The literal xxx placeholders are replaced and then the user id is appended,
					// so "p?login=yes&c_app=xxx&c_market=xxx&u=" for user 123 becomes
					// "p?login=yes&c_app=a<name_lm>&c_market=<umeng_channel>&u=123"; such URLs are
					// therefore expected to end with a parameter waiting for its value.
					if (hrefurl.indexOf("c_app=xxx") > 0) {
						hrefurl = hrefurl.replace("c_app=xxx",
								"c_app=a" + getResources().getString(R.string.name_lm));
					}
					if (hrefurl.indexOf("c_market=xxx") > 0) {
						hrefurl = hrefurl.replace("c_market=xxx",
								"c_market=" + getResources().getString(R.string.umeng_channel));
					}
					if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
						hrefurl = hrefurl + ((pubapplication) getApplication()).c_pub_cur_user;
					}
					callopenwebtwo(hrefurl);
				}
			}
		});
		final FrameLayout flay_usermain_yqhl = findViewById(R.id.flay_usermain_yqhl);
		// The button and the floating badge are shown only when c_cur_yhmhd_url is longer than one
		// character, the same test their click handlers apply.
		if (((pubapplication) getApplication()).c_cur_yhmhd_url.length() > 1) {
			btn_yqsdl.setVisibility(View.VISIBLE);
			flay_usermain_yqhl.setVisibility(View.VISIBLE);
		} else {
			btn_yqsdl.setVisibility(View.GONE);
			flay_usermain_yqhl.setVisibility(View.GONE);
		}
		ImageView img_usermain_yqhl_close = findViewById(R.id.img_usermain_yqhl_close);
		img_usermain_yqhl_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				flay_usermain_yqhl.setVisibility(View.GONE);
			}
		});
		ImageView img_usermain_yqhl = findViewById(R.id.img_usermain_yqhl);
		// The badge swings continuously with the rotate_leftright animation; its close icon above
		// only hides it for this screen instance.
		img_usermain_yqhl.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_leftright));
		img_usermain_yqhl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String hrefurl = ((pubapplication) getApplication()).c_cur_yhmhd_url;
				if (hrefurl.length() > 1) {
					if (hrefurl.indexOf("?login=yes") > 0) {
						if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
							// 创建意图
							Intent intent = new Intent();
							// 设置需要跳转的类
							intent.setClass(UserMain.this, UserLogin.class);
							// 开启Activity
							startActivity(intent);
							return;
						}
					}
					if (hrefurl.indexOf("c_app=xxx") > 0) {
						hrefurl = hrefurl.replace("c_app=xxx",
								"c_app=a" + getResources().getString(R.string.name_lm));
					}
					if (hrefurl.indexOf("c_market=xxx") > 0) {
						hrefurl = hrefurl.replace("c_market=xxx",
								"c_market=" + getResources().getString(R.string.umeng_channel));
					}
					if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
						hrefurl = hrefurl + ((pubapplication) getApplication()).c_pub_cur_user;
					}
					callopenwebtwo(hrefurl);
				}
			}
		});
		TextView txt_usermain_hzqq = findViewById(R.id.txt_usermain_hzqq);
		// The QQ line is shown only when c_pub_zx_qq is longer than one character; tapping it
		// copies the number and confirms with a dialog.
		if (((pubapplication) getApplication()).c_pub_zx_qq.length() > 1) {
			txt_usermain_hzqq.setText(getResources().getString(R.string.pub_lxfsqq) + "："
					+ ((pubapplication) getApplication()).c_pub_zx_qq + " ("
					+ getResources().getString(R.string.pub_djcopy) + ")");
		} else {
			txt_usermain_hzqq.setVisibility(View.GONE);
		}
		txt_usermain_hzqq.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// 得到剪切板管理器
				ClipboardManager cmb = (ClipboardManager)
						getSystemService(Context.CLIPBOARD_SERVICE);
				// The deprecated android.text.ClipboardManager replaces the whole clipboard
				// content with this plain text.
				cmb.setText(((pubapplication) getApplication()).c_pub_zx_qq);
				((pubapplication) getApplication()).showpubDialog(UserMain.this,
						getResources().getString(R.string.hint_title) + "：号码已复制到剪切板中",
						"QQ号码：" + ((pubapplication) getApplication()).c_pub_zx_qq);
			}
		});
		TextView txt_usermain_hzwx = findViewById(R.id.txt_usermain_hzwx);
		if (((pubapplication) getApplication()).c_pub_zx_qq.length() > 1) {
			txt_usermain_hzwx.setText(getResources().getString(R.string.pub_lxfswx) + "："
					+ ((pubapplication) getApplication()).c_pub_zx_wx + " ("
					+ getResources().getString(R.string.pub_djcopy) + ")");
		} else {
			txt_usermain_hzwx.setVisibility(View.GONE);
		}
		txt_usermain_hzwx.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// 得到剪切板管理器
				ClipboardManager cmb = (ClipboardManager)
						getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(((pubapplication) getApplication()).c_pub_zx_wx);
				((pubapplication) getApplication()).showpubDialog(UserMain.this,
						getResources().getString(R.string.hint_title) + "：号码已复制到剪切板中",
						"微信号码：" + ((pubapplication) getApplication()).c_pub_zx_wx);
			}
		});
		// 企业微信客服
		Button btn_usermain_qywx = findViewById(R.id.btn_usermain_qywx);
		// With an enterprise WeChat QR address present, the WeChat line is cut back to its label
		// alone and the button that opens the QR overlay is shown.
		if (((pubapplication) getApplication()).c_pub_zx_qywx.length() > 1) {
			txt_usermain_hzwx.setText(getResources().getString(R.string.pub_lxfswx) + "：");
			btn_usermain_qywx.setVisibility(View.VISIBLE);
		} else {
			btn_usermain_qywx.setVisibility(View.GONE);
		}
		btn_usermain_qywx.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// Glide loads the QR image from c_pub_zx_qywx straight into the overlay's image
				// view, and the caption is blanked before the overlay appears.
				Glide.with(UserMain.this).load(((pubapplication) getApplication()).c_pub_zx_qywx)
						.into(img_frameewmkf_show);
				txt_frameewmkf_text.setText("");
				ewmkfFramelayout.setVisibility(View.VISIBLE);
			}
		});
		// 节假日人工客服不在线提示
		Boolean isjjrauyou = false;
		if (((pubapplication) getApplication()).c_cur_jjr_list.length() > 0) {
			String c_cur_nowdate = ((pubapplication) getApplication()).GetNowDate(8);
			String[] Array_jjr_list =
					((pubapplication) getApplication()).c_cur_jjr_list.split(";");
			for (int i = 0; i < Array_jjr_list.length; i++) {
				if (Array_jjr_list[i].length() > 0) {
					String c_cur_jjr_text = Array_jjr_list[i];
					String c_cur_nianfen = c_cur_jjr_text.substring(5);
					String c_cur_jjnf = c_cur_jjr_text.substring(0, 4);
					if (c_cur_nowdate.indexOf(c_cur_jjnf) >= 0) {
						c_cur_nowdate = c_cur_nowdate.replace(c_cur_jjnf + "-", "").replace("-", ".");
						if (("," + c_cur_nianfen + ",").indexOf("," + c_cur_nowdate + ",") >= 0) {
							isjjrauyou = true;
						}
					}
				}
			}
		}
		// On a listed holiday both contact lines are replaced by red notices saying staff are away
		// and feedback should be used instead.
		if (isjjrauyou) {
			txt_usermain_hzqq.setText("温馨提示：节日放假中，人工客服不在线。");
			txt_usermain_hzwx.setText("如有问题可以先提交反馈给我们，值班人员会进行回复处理，谢谢。");
			txt_usermain_hzqq.setTextColor(Color.RED);
			txt_usermain_hzwx.setTextColor(Color.RED);
		}
		// closeloadshowpar(true) shows the overlay while UserYjfk starts, and the false call hides
		// it one second later, so the overlay covers the hand-over between screens.
		Button btn_usermain_yjfk = findViewById(R.id.btn_usermain_yjfk);
		btn_usermain_yjfk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeloadshowpar(true);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setClass(UserMain.this, UserYjfk.class);
				bundle.putString("c_go_txt", "");
				bundle.putInt("c_go_lm", 0);
				bundle.putString("c_go_url", "");
				intent.putExtras(bundle);
				startActivity(intent);
				closeloadshowpar(false);
			}
		});
		onInit();
		// Member data is requested once per process: c_cur_useradset stays 0 until loaded, and
		// both callbacks put it back to 0 when the request fails or its reply cannot be parsed, so
		// the next visit retries.
		if (((pubapplication) getApplication()).c_pub_cur_user.length() != 0) {
			if (((pubapplication) getApplication()).isNetworkAvailable()) {
				if (((pubapplication) getApplication()).c_cur_useradset == 0) {// c_cur_useradset = 0还没有更新
					((pubapplication) getApplication()).readwebuseraddata("18",
							((pubapplication) getApplication()).c_pub_cur_user,
							new pubfunc.OkHttpUrlCallback() {
								@Override
								public String onFailure(IOException ex) {
									((pubapplication) getApplication()).c_cur_useradset = 0;
									return null;
								}

								@Override
								public String onResponse(String objStr) {
									if (!((pubapplication) getApplication()).webuseraddatatoxml(objStr)) {
										((pubapplication) getApplication()).c_cur_useradset = 0;// 设置 c_cur_useradset = 0还没有更新
									}
									// After the reply has been applied, a c_pub_user_zxfalg of "1"
									// logs the member out and, when that succeeds, closes this
									// screen.
									if (((pubapplication) getApplication()).c_pub_user_zxfalg.equalsIgnoreCase("1")) {
										if (((pubapplication) getApplication()).userlogout()) {
											finish();
										}
									}
									return null;
								}
							});
				}
			}
		}
	}

	// Fills the profile header from pubapplication and wires the member shortcuts, the notice
	// banner, the WeChat-binding row, the wallet, the membership entries and the optional agent
	// WebView. Visibility of most rows follows c_cur_cjcj_* flags, where "0" hides the row. Clicks
	// that open member-only screens check c_pub_cur_user again and show user_nologin_hint when it
	// is empty.
	@SuppressWarnings("deprecation")
	private void onInit() {
		img_userlogo = findViewById(R.id.img_usermain_userlogo);
		// Opens UserUpdate with the current profile and c_lb 1 inside the loading overlay; the
		// name line below opens the same screen with c_lb 2 and without c_rsgy.
		img_userlogo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeloadshowpar(true);
				Intent intent = new Intent();
				intent.setClass(UserMain.this, UserUpdate.class);
				Bundle bundle = new Bundle();
				bundle.putString("c_userno", ((pubapplication) getApplication()).c_pub_cur_user);
				bundle.putString("c_username", ((pubapplication) getApplication()).c_pub_cur_name);
				bundle.putString("c_userpic", ((pubapplication) getApplication()).c_pub_cur_pic);
				bundle.putString("c_rsgy", ((pubapplication) getApplication()).c_pub_cur_rsgy);
				bundle.putInt("c_lb", 1);
				intent.putExtras(bundle);
				startActivity(intent);
				closeloadshowpar(false);
			}
		});
		txt_usermain_user = findViewById(R.id.txt_usermain_user);
		txt_usermain_userid = findViewById(R.id.txt_usermain_userid);
		txt_usermain_user.setText(((pubapplication) getApplication()).c_pub_cur_name);
		txt_usermain_userid.setText(getResources().getString(R.string.user_id) + "："
				+ ((pubapplication) getApplication()).c_pub_cur_user + "　("
				+ getResources().getString(R.string.pub_djcopy) + ")");
		txt_usermain_rsgy = findViewById(R.id.txt_usermain_rsgy);
		txt_usermain_qbhint = findViewById(R.id.txt_usermain_qbhint);
		txt_usermain_xjcount = findViewById(R.id.txt_usermain_xjcount);
		txt_usermain_xjcount.setTextColor(Color.RED);
		lay_usermain_tz = findViewById(R.id.lay_usermain_tz);
		lay_usermain_tz.setVisibility(View.GONE);
		img_usermain_tzpic = findViewById(R.id.img_usermain_tzpic);
		lay_usermain_bdwx = findViewById(R.id.lay_usermain_bdwx);
		lay_usermain_bdwx.setVisibility(View.VISIBLE);
		txt_usermain_hyhint = findViewById(R.id.txt_usermain_hyhint);
		img_username_hypic = findViewById(R.id.img_username_hypic);
		img_username_hypic.setVisibility(View.GONE);
		// A local picture path in c_pub_cur_locpic wins over the remote address in c_pub_cur_pic;
		// each is used only when longer than one character, otherwise the layout's own image
		// stays.
		if (((pubapplication) getApplication()).c_pub_cur_locpic.length() > 1) {
			ImageManager2.from(UserMain.this).displayImage(img_userlogo,
					((pubapplication) getApplication()).c_pub_cur_locpic,
					R.drawable.no_person_c, 120, 120, 0, 2);
		} else {
			if (((pubapplication) getApplication()).c_pub_cur_pic.length() > 1) {
				ImageManager2.from(UserMain.this).displayImage(img_userlogo,
						((pubapplication) getApplication()).c_pub_cur_pic,
						R.drawable.no_person_c, 120, 120, 0, 2);
			}
		}
		txt_usermain_user.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(UserMain.this, UserUpdate.class);
				Bundle bundle = new Bundle();
				bundle.putString("c_userno", ((pubapplication) getApplication()).c_pub_cur_user);
				bundle.putString("c_username", ((pubapplication) getApplication()).c_pub_cur_name);
				bundle.putString("c_userpic", ((pubapplication) getApplication()).c_pub_cur_pic);
				bundle.putInt("c_lb", 2);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		txt_usermain_userid.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// 得到剪切板管理器
				ClipboardManager cmb = (ClipboardManager)
						getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(((pubapplication) getApplication()).c_pub_cur_user);
				((pubapplication) getApplication()).showpubDialog(UserMain.this,
						getResources().getString(R.string.hint_title) + "：会员号已复制到剪切板中",
						"会员号：" + ((pubapplication) getApplication()).c_pub_cur_user);
			}
		});
		// Requests fresh member data and shows an updating text, then copies c_pub_userxj_count
		// 500 ms later, so the label shows whatever value is held at that moment.
		txt_usermain_qbhint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
					txt_usermain_qbhint.setVisibility(View.GONE);
					txt_usermain_xjcount.setText("正在更新...");
					((pubapplication) getApplication()).readwebuseraddata("18",
							((pubapplication) getApplication()).c_pub_cur_user);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							txt_usermain_xjcount.setText(
									((pubapplication) getApplication()).c_pub_userxj_count);
						}
					}, 500);
				}
			}
		});
		// The notice banner is wired only when c_cur_tz_flag is not "0", becomes visible only when
		// a picture address is set, and its click dispatches on the flag value.
		if (((pubapplication) getApplication()).c_cur_tz_flag.equalsIgnoreCase("0") == false) {
			if (((pubapplication) getApplication()).c_cur_tz_pic.length() > 1) {
				ImageManager2.from(UserMain.this).displayImage(img_usermain_tzpic,
						((pubapplication) getApplication()).c_cur_tz_pic,
						-1, 0, 0, 1, 0);
				lay_usermain_tz.setVisibility(View.VISIBLE);
			}
			lay_usermain_tz.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty c_cur_tz_azurl only shows a toast. Flag "1" opens the address in
					// coopwebmain, "4" does the same after the login and placeholder handling used
					// by the promotion button, "2" hands it to any app that can view the URI, "3"
					// treats it as a package id for a market page, "6" opens the market page of
					// this app, and "7" reads lm, lmid and tag parameters to open a section inside
					// the app.
					if (((pubapplication) getApplication()).c_cur_tz_azurl.length() > 0) {
						if (((pubapplication) getApplication()).c_cur_tz_flag.equalsIgnoreCase("1")) {
							callopenwebtwo(((pubapplication) getApplication()).c_cur_tz_azurl);
						} else {
							if (((pubapplication) getApplication()).c_cur_tz_flag.equalsIgnoreCase("4")) {
								String url = ((pubapplication) getApplication()).c_cur_tz_azurl;
								if (url.indexOf("?login=yes") > 0) {
									if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
										Intent intent = new Intent();
										intent.setClass(UserMain.this, UserLogin.class);
										UserMain.this.startActivity(intent);
										return;
									}
								}
								if (url.indexOf("c_app=xxx") > 0) {
									url = url.replace("c_app=xxx",
											"c_app=a" + getResources().getString(R.string.name_lm));
								}
								if (url.indexOf("c_market=xxx") > 0) {
									url = url.replace("c_market=xxx",
											"c_market=" + getResources().getString(R.string.umeng_channel));
								}
								if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
									url = url + ((pubapplication) getApplication()).c_pub_cur_user;
								}
								callopenwebtwo(url);
							} else {
								if (((pubapplication) getApplication()).c_cur_tz_flag.equalsIgnoreCase("2")) {// 浏览器
									Uri uri = Uri.parse(((pubapplication) getApplication()).c_cur_tz_azurl);
									Intent inturl = new Intent("android.intent.action.VIEW", uri);
									startActivity(inturl);
								} else {
									if (((pubapplication) getApplication()).c_cur_tz_flag.equalsIgnoreCase("3")) {// 市场
										// startActivity throws when no installed app handles
										// market: links; the exception is caught and reported as a
										// toast instead.
										try {
											Uri uri = Uri.parse("market://details?id="
													+ ((pubapplication) getApplication()).c_cur_tz_azurl);
											Intent inturl = new Intent("android.intent.action.VIEW", uri);
											inturl.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											startActivity(inturl);
										} catch (Exception e) {
											((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法下载！");
										}
									} else {
										if (((pubapplication) getApplication()).c_cur_tz_flag.equalsIgnoreCase("6")) {// 当前APP在市场评价
											try {
												Uri uri = Uri.parse("market://details?id=" + getPackageName());
												Intent inturl = new Intent("android.intent.action.VIEW", uri);
												inturl.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												startActivity(inturl);
											} catch (Exception e) {
												((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
											}
										} else {
											if (((pubapplication) getApplication()).c_cur_tz_flag.equalsIgnoreCase("7")) {
												// Example: c_cur_tz_azurl "a?lm=bbxc&lmid=12" gives
												// c_cur_lm "bbxc" and c_cur_lmid "12"; each value
												// runs from just after its key to the next "&" or
												// the end. The tag comes from c_cur_tz_azurl_c
												// instead, lmid and tag stay empty when their key is
												// absent, and without "lm=" the click does nothing.
												if (((pubapplication) getApplication()).c_cur_tz_azurl.indexOf("lm=") >= 0) {
													String c_cur_lm = ((pubapplication) getApplication()).c_cur_tz_azurl.substring(
															((pubapplication) getApplication()).c_cur_tz_azurl.indexOf("lm=") + 3);
													if (c_cur_lm.indexOf("&") >= 0) {
														c_cur_lm = c_cur_lm.substring(0, c_cur_lm.indexOf("&"));
													}
													String c_cur_lmid = "";
													if (((pubapplication) getApplication()).c_cur_tz_azurl.indexOf("lmid=") >= 0) {
														c_cur_lmid = ((pubapplication) getApplication()).c_cur_tz_azurl.substring(
																((pubapplication) getApplication()).c_cur_tz_azurl.indexOf("lmid=") + 5);
														if (c_cur_lmid.indexOf("&") >= 0) {
															c_cur_lmid = c_cur_lmid.substring(0, c_cur_lmid.indexOf("&"));
														}
													}
													String c_cur_tag = "";
													if (((pubapplication) getApplication()).c_cur_tz_azurl_c.indexOf("tag=") >= 0) {
														c_cur_tag = ((pubapplication) getApplication()).c_cur_tz_azurl_c.substring(
																((pubapplication) getApplication()).c_cur_tz_azurl_c.indexOf("tag=") + 4);
														if (c_cur_tag.indexOf("&") >= 0) {
															c_cur_tag = c_cur_tag.substring(0, c_cur_tag.indexOf("&"));
														}
													}
													// The six channel codes open ListmainZX with a
													// numeric tag: yqh 3, bbxc 2, dzhk 4, dzxc 5, cydz 6
													// and hlqj 1. So "bbxc" with lmid "12" opens the
													// list with c_in_tag "2" and c_in_xl "12".
													if (c_cur_lm.equalsIgnoreCase("hlqj") ||
															c_cur_lm.equalsIgnoreCase("bbxc") ||
															c_cur_lm.equalsIgnoreCase("yqh") ||
															c_cur_lm.equalsIgnoreCase("dzhk") ||
															c_cur_lm.equalsIgnoreCase("dzxc") ||
															c_cur_lm.equalsIgnoreCase("cydz")) { // 频道
														String c_cur_sort = "";
														if (c_cur_lm.equalsIgnoreCase("yqh")) {
															c_cur_sort = "3";
														} else {
															if (c_cur_lm.equalsIgnoreCase("bbxc")) {
																c_cur_sort = "2";
															} else {
																if (c_cur_lm.equalsIgnoreCase("dzhk")) {
																	c_cur_sort = "4";
																} else {
																	if (c_cur_lm.equalsIgnoreCase("dzxc")) {
																		c_cur_sort = "5";
																	} else {
																		if (c_cur_lm.equalsIgnoreCase("cydz")) {
																			c_cur_sort = "6";
																		} else {
																			c_cur_sort = "1";
																		}
																	}
																}
															}
														}
														Intent intent = new Intent(UserMain.this, ListmainZX.class);
														Bundle bundle = new Bundle();
														bundle.putString("c_in_zx", "");
														bundle.putString("c_in_type", "1");
														bundle.putString("c_in_tag", c_cur_sort);
														bundle.putString("c_in_xl", c_cur_lmid);
														bundle.putString("c_in_soutag", c_cur_tag);
														bundle.putString("c_in_yszt", "0");
														bundle.putInt("c_in_flag", 1);
														intent.putExtras(bundle);
														intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
														startActivity(intent);
													} else {
														if (c_cur_lm.equalsIgnoreCase("dzsp")) {
															Intent intent = new Intent(UserMain.this, ListmainDZSP.class);
															Bundle bundle = new Bundle();
															bundle.putString("c_in_type", c_cur_lmid);
															bundle.putString("c_in_value", "");
															bundle.putInt("c_in_fs", 2);
															bundle.putInt("c_in_flag", 0);
															intent.putExtras(bundle);
															intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
															startActivity(intent);
														} else {
															if (c_cur_lm.equalsIgnoreCase("zpcy")) {
																// The site base falls back from c_pub_cur_webmain_m
																// to c_pub_webdomain_m when the first is empty; the
																// same fallback is used wherever a site URL is built
																// in this class.
																String c_cur_webmain_m = ((pubapplication)
																		getApplication()).c_pub_cur_webmain_m;
																if (c_cur_webmain_m.length() == 0) {
																	c_cur_webmain_m = ((pubapplication)
																			getApplication()).c_pub_webdomain_m;
																}
																String c_cur_sysurl = c_cur_webmain_m + "/moban/dzsm/tpcysm.php?c_sort=5&c_app=a"
																		+ getResources().getString(R.string.name_lm)
																		+ "&user="
																		+ ((pubapplication) getApplication()).c_pub_cur_user;
																callopenwebtwo(c_cur_sysurl);
															} else {
																if (c_cur_lm.equalsIgnoreCase("xcs")) {
																	Intent intent = new Intent(UserMain.this, ListmainXCS.class);
																	Bundle bundle = new Bundle();
																	bundle.putString("c_in_tag", "");
																	bundle.putString("c_in_xl", "");
																	bundle.putString("c_in_tj", "");
																	bundle.putInt("c_in_flag", 0);
																	intent.putExtras(bundle);
																	intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
																	startActivity(intent);
																} else {
																	// The three mini-program codes differ only in which
																	// id from pubapplication fills userName; each first
																	// checks that the WeChat package is installed and
																	// otherwise shows a toast.
																	if (c_cur_lm.equalsIgnoreCase("wxqxcs")) {
																		if (((pubapplication) getApplication()).
																				checkApkExist(UserMain.this, "com.tencent.mm")) {
																			WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
																			req.userName = ((pubapplication) getApplication()).wx_xcx_xcsid;// 填小程序原始id
																			req.path = "/pages/index/index";// 拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入
																			// "?foo=bar"。
																			req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
																			weixin_api.sendReq(req);
																		} else {
																			((pubapplication) getApplication()).showpubToast(
																					"对不起，您手机上没有安装微信，无法打开小程序！");
																		}
																	} else {
																		if (c_cur_lm.equalsIgnoreCase("wxbbxcs")) {
																			if (((pubapplication) getApplication()).
																					checkApkExist(UserMain.this, "com.tencent.mm")) {
																				WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
																				req.userName = ((pubapplication) getApplication()).wx_xcx_bbxcsid;// 填小程序原始id
																				req.path = "/pages/index/index";// 拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入
																				// "?foo=bar"。
																				req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
																				weixin_api.sendReq(req);
																			} else {
																				((pubapplication) getApplication()).showpubToast(
																						"对不起，您手机上没有安装微信，无法打开小程序！");
																			}
																		} else {
																			if (c_cur_lm.equalsIgnoreCase("wxglxcx")) {
																				if (((pubapplication) getApplication()).
																						checkApkExist(UserMain.this, "com.tencent.mm")) {
																					WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
																					req.userName = ((pubapplication) getApplication()).wx_xcx_ysid;// 填小程序原始id
																					req.path = "/pages/index/index";// 拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入
																					// "?foo=bar"。
																					req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
																					weixin_api.sendReq(req);
																				} else {
																					((pubapplication) getApplication()).showpubToast(
																							"对不起，您手机上没有安装微信，无法打开小程序！");
																				}
																			} else {
																				// Any other lm value falls through all branches and
																				// the click does nothing.
																				if (c_cur_lm.equalsIgnoreCase("qbzx")) { // 钱包中心
																					Intent intent = new Intent(UserMain.this, UserMonery.class);//用户钱包管理
																					startActivity(intent);
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					} else {
						((pubapplication) getApplication()).showpubToast("暂时没有最新活动内容，不能打开！");
					}
				}
			});
		}
		LinearLayout lay_usermain_weixin = findViewById(R.id.lay_usermain_weixin);
		// 绑定微信
		lay_usermain_weixin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// For a member, flag "4" only explains how to follow the public account. Otherwise
				// a SendAuth request goes out and c_cur_wyxreturn_flag becomes 2; onResume later
				// looks for that 2 together with a saved unionid to hide the binding row, and
				// readweixin refuses to share while the flag is not 0.
				if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {// 有会员号
					if (((pubapplication) getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("4")) {
						((pubapplication) getApplication()).showpubDialog(UserMain.this, "" + getResources().getString(R.string.hint_title),
								"亲，请在微信中添加：" + ((pubapplication) getApplication()).c_pub_wx_gzh + " 关注我们的公众号，以后各种通知或奖励等也会通过我们的微信公众号来送达。");
					} else {
						final SendAuth.Req req = new SendAuth.Req();
						req.scope = "snsapi_userinfo";
						req.state = "android_wyx";
						weixin_api.sendReq(req);
						((pubapplication) getApplication()).c_cur_wyxreturn_flag = 2;
					}
				} else {
					((pubapplication) getApplication()).showpubToast(
							getResources().getString(R.string.user_nologin_hint));
				}
			}
		});
		// 钱包管理
		LinearLayout lay_usermain_qbgl = findViewById(R.id.lay_usermain_qbgl);
		lay_usermain_qbgl.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// Only c_cur_language 1 opens UserMonery; any other language gets a dialog with
				// the balance from c_pub_userxj_count, and the arrow beside the wallet row is
				// hidden for it below.
				if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {// 有会员号
					if (((pubapplication) getApplication()).c_cur_language == 1) {  // 1=简体中文
						txt_usermain_qbhint.setVisibility(View.GONE);// 隐藏余额更新提示
						Intent intent = new Intent();
						intent.setClass(UserMain.this, UserMonery.class);
						startActivity(intent);
					} else {
						((pubapplication) getApplication()).showpubDialog(UserMain.this,
								getResources().getString(R.string.hint_title),
								"Hello, your current available amount is: " + ((pubapplication) getApplication()).c_pub_userxj_count + " RMB");
					}
				} else {
					((pubapplication) getApplication()).showpubToast(
							getResources().getString(R.string.user_nologin_hint));
				}
			}
		});
		ImageView img_usermain_qbarrow = findViewById(R.id.img_usermain_qbarrow);
		if (((pubapplication) getApplication()).c_cur_language != 1) {//语言包 1=简体中文
			img_usermain_qbarrow.setVisibility(View.GONE);
		}
		txt_usermain_xjcount.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the hint's handler, this copies c_pub_userxj_count right after the
				// request without any delay, so it shows the value held at that instant.
				if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {// 有会员号
					((pubapplication) getApplication()).readwebuseraddata("18",
							((pubapplication) getApplication()).c_pub_cur_user);
					txt_usermain_xjcount.setText(((pubapplication) getApplication()).c_pub_userxj_count);
				}
			}
		});
		LinearLayout lay_usermain_myhl = findViewById(R.id.lay_usermain_myhl);
		lay_usermain_myhl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {// 有会员号
					Intent intent = new Intent();
					intent.setClass(UserMain.this, ListmainMyList.class);
					Bundle bundle = new Bundle();
					// c_in_sort carries a comma-separated list of sort codes; the collection entry
					// below passes an empty list and the cydz entry a single "6".
					bundle.putString("c_in_sort", "1,2,3,4,5,7");
					bundle.putString("c_in_user", ((pubapplication) getApplication()).c_pub_cur_user);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					((pubapplication) getApplication()).showpubToast(
							getResources().getString(R.string.user_nologin_hint));
				}
			}
		});
		// 我的商品
		LinearLayout lay_usermain_mysp = findViewById(R.id.lay_usermain_mysp);
		if (((pubapplication) getApplication()).c_cur_cjcj_issp.equalsIgnoreCase("0")) {
			lay_usermain_mysp.setVisibility(View.GONE);
		} else {
			lay_usermain_mysp.setVisibility(View.VISIBLE);
		}
		lay_usermain_mysp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {// 有会员号
					Intent intent = new Intent(UserMain.this, ListmainDZXSPBM.class);
					Bundle bundle = new Bundle();
					bundle.putString("c_in_type", "1");
					bundle.putString("c_in_user", ((pubapplication) getApplication()).c_pub_cur_user);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					((pubapplication) getApplication()).showpubToast(
							getResources().getString(R.string.user_nologin_hint));
				}
			}
		});
		LinearLayout lay_usermain_mysj = findViewById(R.id.lay_usermain_mysj);
		lay_usermain_mysj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {// 有会员号
					Intent intent = new Intent(UserMain.this, ListmainMyHB.class);
					startActivity(intent);
				} else {
					((pubapplication) getApplication()).showpubToast(
							getResources().getString(R.string.user_nologin_hint));
				}
			}
		});
		LinearLayout lay_usermain_mydgxc = findViewById(R.id.lay_usermain_mydgxc);
		if (((pubapplication) getApplication()).c_cur_cjcj_isdgxc.equalsIgnoreCase("0")) {
			lay_usermain_mydgxc.setVisibility(View.GONE);
		} else {
			lay_usermain_mydgxc.setVisibility(View.VISIBLE);
		}
		lay_usermain_mydgxc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {// 有会员号
					Intent intent = new Intent(UserMain.this, ListmainDGXCMy.class);
					startActivity(intent);
				} else {
					((pubapplication) getApplication()).showpubToast(
							getResources().getString(R.string.user_nologin_hint));
				}
			}
		});
		// 我的收藏
		LinearLayout lay_usermain_mysc = findViewById(R.id.lay_usermain_mysc);
		lay_usermain_mysc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {// 有会员号
					Intent intent = new Intent(UserMain.this, ListmainCJSC.class);
					Bundle bundle = new Bundle();
					bundle.putString("c_in_sort", "");
					bundle.putString("c_in_user", ((pubapplication) getApplication()).c_pub_cur_user);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					((pubapplication) getApplication()).showpubToast(
							getResources().getString(R.string.user_nologin_hint));
				}
			}
		});
		LinearLayout lay_usermain_cydz = findViewById(R.id.lay_usermain_cydz);
		if (((pubapplication) getApplication()).c_cur_cjcj_isdz.equalsIgnoreCase("0")) {
			lay_usermain_cydz.setVisibility(View.GONE);
		} else {
			lay_usermain_cydz.setVisibility(View.VISIBLE);
		}
		lay_usermain_cydz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {// 有会员号
					Intent intent = new Intent(UserMain.this, ListmainCJMy.class);
					Bundle bundle = new Bundle();
					bundle.putString("c_in_sort", "6");
					bundle.putString("c_in_user", ((pubapplication) getApplication()).c_pub_cur_user);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					((pubapplication) getApplication()).showpubToast(
							getResources().getString(R.string.user_nologin_hint));
				}
			}
		});
		LinearLayout lay_usermain_xkdz = findViewById(R.id.lay_usermain_xkdz);
		txt_usermain_xkdznum = findViewById(R.id.txt_usermain_xkdznum);
		lay_usermain_xkdz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(UserMain.this, XKWeb.class);
				Bundle bundle = new Bundle();
				bundle.putString("c_json", "");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// 我的优惠券
		LinearLayout lay_usermain_myyhq = findViewById(R.id.lay_usermain_myyhq);
		lay_usermain_myyhq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {// 有会员号
					// Coupons need a bound WeChat account: without a unionid, the same SendAuth
					// request as the binding row is sent and c_cur_wyxreturn_flag is set to 2.
					if (((pubapplication) getApplication()).c_pub_cur_wxunionid.length() > 0) {
						Intent intent = new Intent();
						intent.setClass(UserMain.this, UserYHQList.class);
						Bundle bundle = new Bundle();
						bundle.putString("c_go_lm", "0");
						bundle.putString("c_go_xl", "");
						bundle.putInt("c_go_fs", 1);
						intent.putExtras(bundle);
						startActivity(intent);
					} else {
						((pubapplication) getApplication()).showpubToast("对不起，需要先绑定微信！");
						// 先绑定微信
						final SendAuth.Req req = new SendAuth.Req();
						req.scope = "snsapi_userinfo";
						req.state = "android_wyx";
						weixin_api.sendReq(req);
						((pubapplication) getApplication()).c_cur_wyxreturn_flag = 2;
					}
				} else {
					((pubapplication) getApplication()).showpubToast(
							getResources().getString(R.string.user_nologin_hint));
				}
			}
		});
		LinearLayout lay_usermain_myxcs = findViewById(R.id.lay_usermain_myxcs);
		if (((pubapplication) getApplication()).c_cur_cjcj_isxcs.equalsIgnoreCase("0")) {
			lay_usermain_myxcs.setVisibility(View.GONE);
		} else {
			lay_usermain_myxcs.setVisibility(View.VISIBLE);
		}
		lay_usermain_myxcs.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {// 有会员号
					Intent intent = new Intent();
					intent.setClass(UserMain.this, ListmainXcsList.class);
					Bundle bundle = new Bundle();
					bundle.putString("c_go_isadd", "");
					intent.putExtras(bundle);
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
					// The zoomin and zoomout pair replaces the default transition for this one
					// launch.
					overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				} else {
					((pubapplication) getApplication()).showpubToast(
							getResources().getString(R.string.user_nologin_hint));
				}
			}
		});
		LinearLayout layall_usermain_hyzq = findViewById(R.id.layall_usermain_hyzq);
		// The member zone is shown only when c_cur_cjcj_ishyzq is exactly "1", the opposite
		// default from the rows above, which show unless their flag is "0".
		if (((pubapplication) getApplication()).c_cur_cjcj_ishyzq.equalsIgnoreCase("1")) {
			layall_usermain_hyzq.setVisibility(View.VISIBLE);
		} else {
			layall_usermain_hyzq.setVisibility(View.GONE);
		}
		LinearLayout lay_usermain_hyzq = findViewById(R.id.lay_usermain_hyzq);
		lay_usermain_hyzq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {//有会员号
					// VIP codes "1", "2", "5" and "6" may enter; any other code gets a dialog that
					// an outside touch cannot close, whose positive button opens the membership
					// service page with c_grade set to the current code.
					if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") ||
							((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") ||
							((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") ||
							((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
						Intent intent = new Intent(UserMain.this, ListmainZX.class);
						Bundle bundle = new Bundle();
						bundle.putString("c_in_type", "1");
						bundle.putString("c_in_tag", "");
						bundle.putString("c_in_xl", "");
						bundle.putString("c_in_zx", "2");
						bundle.putInt("c_in_flag", 1);
						intent.putExtras(bundle);
						startActivity(intent);
					} else {
						AlertDialog dlg = new AlertDialog.Builder(UserMain.this).setTitle(getResources().getString(R.string.hint_title))
								.setMessage("对不起，当前栏目必须是普通会员才能进入。升级普通会员后即可进入，然后选择合适的请柬或相册模板，创建制作即可分享。").setPositiveButton("升级会员",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int whichButton) {
												String c_cur_io_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
												if (c_cur_io_url.length() == 0) {
													c_cur_io_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
												}
												// Example: with base B, page path P, code "4" and
												// user "123" the address is B + P +
												// "?c_fs=1&c_dj=2&c_grade=4&c_app=a<name_lm>&c_user=123",
												// opened in webmain without a result request.
												String c_cur_tmp_url = c_cur_io_url
														+ ((pubapplication) getApplication()).c_wyx_help_hyfw
														+ "?c_fs=1&c_dj=2&c_grade="
														+ ((pubapplication) getApplication()).c_pub_cur_uservip
														+ "&c_app=a" + getResources().getString(R.string.name_lm)
														+ "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
												callopenweb(c_cur_tmp_url, 0, 0, "", "", "", 0); //调用打开窗口
											}
										})
								.setNegativeButton("关闭窗体", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {

									}
								})
								.create();
						dlg.setCanceledOnTouchOutside(false);//设置点击空白不关闭
						dlg.show();
					}
				} else {
					((pubapplication) getApplication()).showpubToast(
							getResources().getString(R.string.user_nologin_hint));
				}
			}
		});
		// 会员服务
		btn_usermain_hyfw = (Button) this.findViewById(R.id.btn_usermain_hyfw);
		// The service button needs "|hyfw|" at an index above zero in c_cur_dhcd_flag; onResume
		// hides it again for agent members.
		if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") > 0) {
			btn_usermain_hyfw.setVisibility(View.VISIBLE);
		} else {
			btn_usermain_hyfw.setVisibility(View.GONE);
		}
		btn_usermain_hyfw.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {//有会员号
					// Members with VIP codes 1, 2, 5 or 6 get the service web page; others go to
					// the in-app payment flow when "|hbzf|" is listed, or else to UserAdDZ with
					// grade "1" and the price in c_cur_hyfy_pthy.
					if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") ||
							((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") ||
							((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") ||
							((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
						String c_cur_io_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
						if (c_cur_io_url.length() == 0) {
							c_cur_io_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
						}
						String c_cur_tmp_url = c_cur_io_url
								+ ((pubapplication) getApplication()).c_wyx_help_hyfw
								+ "?c_fs=1&c_dj=2&c_grade="
								+ ((pubapplication) getApplication()).c_pub_cur_uservip
								+ "&c_app=a" + getResources().getString(R.string.name_lm)
								+ "&c_user="+((pubapplication) getApplication()).c_pub_cur_user;
						callopenweb(c_cur_tmp_url, 0, 0, "", "", "", 0);//调用打开窗口
					} else {
						if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hbzf|") > 0) {
							jumpnewuserpay();
						} else {
							Intent intent = new Intent();
							intent.setClass(UserMain.this, UserAdDZ.class);
							Bundle bundle = new Bundle();
							bundle.putInt("c_go_lb", 9);
							bundle.putString("c_go_grade", "1");
							bundle.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_pthy);
							bundle.putString("c_go_num", "");
							bundle.putString("c_go_type", "");
							bundle.putString("c_go_title", "");
							bundle.putString("c_go_text", "");
							bundle.putInt("c_go_zd", 0);
							bundle.putInt("c_go_xshy", 0);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				} else {
					Intent intent = new Intent();
					intent.setClass(UserMain.this, UserLogin.class);//无用户登录跳到登录窗口
					startActivity(intent);
				}
			}
		});

		LinearLayout lay_usermain_hy = findViewById(R.id.lay_usermain_hy);
		lay_usermain_hy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
					Intent intent = new Intent();
					intent.setClass(UserMain.this, UserLogin.class);
					startActivity(intent);
				} else {
					// Nothing happens when the service flag is missing. Code "5" gets the
					// c_wyx_help_hyfwb page with c_dj=2, every other code the c_wyx_help_hyfw
					// page, both opened in coopwebmain.
					if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") > 0) {
						if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")) {
							String c_cur_io_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
							if (c_cur_io_url.length() == 0) {
								c_cur_io_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
							}
							String c_cur_tmp_url = c_cur_io_url
									+ ((pubapplication) getApplication()).c_wyx_help_hyfwb
									+ "?c_dj=2&c_fs=1&c_app=a" + getResources().getString(R.string.name_lm)
									+ "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
							callopenwebtwo(c_cur_tmp_url);
						} else {
							String c_cur_io_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
							if (c_cur_io_url.length() == 0) {
								c_cur_io_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
							}
							String c_cur_tmp_url = c_cur_io_url
									+ ((pubapplication) getApplication()).c_wyx_help_hyfw
									+ "?c_fs=1&c_app=a" + getResources().getString(R.string.name_lm)
									+ "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
							callopenwebtwo(c_cur_tmp_url);
						}
					}
				}
			}
		});
		// The badge shown to agent members opens the c_wyx_help_hhrz page with user and channel
		// parameters, but without the signature that the link intercepted from the agent WebView
		// carries.
		img_username_hypic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String c_cur_io_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (c_cur_io_url.length() == 0) {
					c_cur_io_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				String c_cur_tmp_url = c_cur_io_url
						+ ((pubapplication) getApplication()).c_wyx_help_hhrz
						+ "?c_app=a" + getResources().getString(R.string.name_lm)
						+ "&user=" + ((pubapplication) getApplication()).c_pub_cur_user
						+ "&c_market=" + getResources().getString(R.string.umeng_channel);
				callopenweb(c_cur_tmp_url, 0, 0, "", "", "", 0);
			}
		});
		LinearLayout rlay_usermain_dlwv = findViewById(R.id.rlay_usermain_dlwv);
		// The agent panel appears when "|dl|" occurs anywhere in c_cur_dhcd_flag, index zero
		// included.
		if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|dl|") >= 0) {
			rlay_usermain_dlwv.setVisibility(View.VISIBLE);
			WebView webview_dl = findViewById(R.id.show_usermain_dlwv);

			WebSettings webSettings = webview_dl.getSettings();
			webview_dl.getSettings().setLoadWithOverviewMode(true);
			webSettings.setUseWideViewPort(true);
			webSettings.setUseWideViewPort(true);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setAllowFileAccess(true);
			webSettings.setBuiltInZoomControls(false);
			webview_dl.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
			//此行解决图文混排图片不显示问题
			webview_dl.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
			//UserAgent 加上 wyxokokok 标识
			String curuseragent = webview_dl.getSettings().getUserAgentString();
			// An empty default user agent falls back to c_moren_webuseragent; the marker, version
			// and c_app value are then appended with no separating space.
			if (curuseragent.length() == 0) {
				curuseragent = ((pubapplication) getApplication()).c_moren_webuseragent;
			}
			curuseragent = curuseragent + "wyxokokok/" + getResources().getString(R.string.version) + ",c_app=a" + getResources().getString(R.string.name_lm);
			webview_dl.getSettings().setUserAgentString(curuseragent);
			// c_sign is the lowMD5 digest of "wyx_dltc_" + grade + "a" + name_lm + user id, in
			// that order, so any change to the grade, app name or user id changes it; the
			// intercepted link below uses the same layout with the "wyx_dl_" prefix.
			String checkstring = MD5.lowMD5("wyx_dltc_" + ((pubapplication) getApplication()).c_pub_cur_usergrade
					+ "a" + getResources().getString(R.string.name_lm)
					+ ((pubapplication) getApplication()).c_pub_cur_user);
			String geturl = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
			if (geturl.length() == 0) {
				geturl = ((pubapplication) getApplication()).c_pub_webdomain_m;
			}
			// Query values come straight from pubapplication: the grade as c_isdl, then the user
			// id, name, picture and the signature computed above.
			webview_dl.loadUrl(geturl + ((pubapplication) getApplication()).c_wyx_mpmob_dltc + "?c_app=a"
					+ getResources().getString(R.string.name_lm) + "&c_isdl=" + ((pubapplication) getApplication()).c_pub_cur_usergrade
					+ "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user
					+ "&c_name=" + ((pubapplication) getApplication()).c_pub_cur_name
					+ "&c_pic=" + ((pubapplication) getApplication()).c_pub_cur_pic
					+ "&c_sign=" + checkstring);
			// Returns true for every URL, so the panel never navigates away from its first page:
			// the two help links are turned into app actions and any other link tapped is dropped.
			webview_dl.setWebViewClient(new WebViewClient() {
				// 页面内的链接由本应用处理
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if (url != null && url.length() != 0 && !url.equalsIgnoreCase("about:blank")) {
						if (url.indexOf("/help/wyx_lchelp.asp?fs=to_hzdl") >= 0) {
							String c_cur_io_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
							if (c_cur_io_url.length() == 0) {
								c_cur_io_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
							}
							String checkstring = MD5.lowMD5("wyx_dl_" + ((pubapplication) getApplication()).c_pub_cur_usergrade
									+ "a" + getResources().getString(R.string.name_lm)
									+ ((pubapplication) getApplication()).c_pub_cur_user);
							String c_cur_tmp_url = c_cur_io_url
									+ ((pubapplication) getApplication()).c_wyx_help_hhrz
									+ "?c_app=a" + getResources().getString(R.string.name_lm)
									+ "&isdl=" + ((pubapplication) getApplication()).c_pub_cur_usergrade
									+ "&user=" + ((pubapplication) getApplication()).c_pub_cur_user
									+ "&sign=" + checkstring
									+ "&c_market=" + getResources().getString(R.string.umeng_channel);
							callopenwebtwo(c_cur_tmp_url);
						} else {
							if (url.indexOf("/help/wyx_lchelp.asp?fs=to_dltg") >= 0) {
								Intent intent = new Intent();
								intent.setClass(UserMain.this, ListmainDLTG.class);
								startActivity(intent);
							}
						}
					}
					return true;
				}
			});
			// Page alerts become a native dialog that cannot be cancelled, so OK is the only way
			// out and result.confirm is always called, which lets the page's script continue.
			webview_dl.setWebChromeClient(new WebChromeClient() {
				@Override
				public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
					new AlertDialog.Builder(UserMain.this).setTitle(R.string.hint_title)
							.setMessage(message)
							.setPositiveButton(android.R.string.ok,
									new AlertDialog.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											result.confirm();
										}
									}).setCancelable(false).create().show();
					return true;
				}
			});
		} else {
			rlay_usermain_dlwv.setVisibility(View.GONE);
		}
		// A c_pub_hbhint_flag of "0" hides the whole wallet block, including the balance label.
		if(((pubapplication) getApplication()).c_pub_hbhint_flag.equalsIgnoreCase("0")) {
			LinearLayout layall_usermain_qbgl = findViewById(R.id.layall_usermain_qbgl);
			layall_usermain_qbgl.setVisibility(View.GONE);
		}

		// The binding row stays only when WeChat login is enabled and neither an openid nor a
		// unionid is stored.
		if ((((pubapplication) getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("0")) ||
				(((pubapplication) getApplication()).c_pub_cur_wxopenid.length() > 0) ||
				(((pubapplication) getApplication()).c_pub_cur_wxunionid.length() > 0)) {
			lay_usermain_bdwx.setVisibility(View.GONE);
		}
	}

	// 二维码客服窗口
	private void onKFInit() {
		// Runs inside onStartinit right after ewmkfFramelayout is inflated; every action button
		// here hides the overlay when it finishes, whatever the outcome.
		ImageView img_close_frameewmkf = ewmkfFramelayout.findViewById(R.id.img_close_frameewmkf);
		img_close_frameewmkf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ewmkfFramelayout.setVisibility(View.GONE);
			}
		});
		txt_frameewmkf_text = ewmkfFramelayout.findViewById(R.id.txt_frameewmkf_text);
		img_frameewmkf_show = ewmkfFramelayout.findViewById(R.id.img_frameewmkf_show);
		// 分享二维码图片到微信
		Button btn_frameewmkf_share = ewmkfFramelayout.findViewById(R.id.btn_frameewmkf_share);
		btn_frameewmkf_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both share and save resolve c_pub_zx_qywx to a local image through getImageURI
				// under the name "wxfk_<user>.png"; an exception leaves the id empty and ends in
				// the failure dialog.
				String c_cur_pngname = "wxfk_" + ((pubapplication) getApplication()).c_pub_cur_user + ".png";
				String c_cur_selimgid = "";
				try {
					c_cur_selimgid = ((pubapplication) getApplication()).getImageURI(
							((pubapplication) getApplication()).c_pub_zx_qywx, c_cur_pngname);
				} catch (Exception e) {

				}
				if (c_cur_selimgid.length() > 0) {
					((pubapplication) getApplication()).weixin_sendimg(UserMain.this, weixin_api, c_cur_selimgid, 0);
				} else {
					((pubapplication) getApplication()).showpubDialog(UserMain.this, getResources().getString(R.string.hint_title),
							"分享失败，请稍后再试试。");
				}
				ewmkfFramelayout.setVisibility(View.GONE);
			}
		});
		//企业微信直接对接
		Button btn_frameewmkf_zjlx = ewmkfFramelayout.findViewById(R.id.btn_frameewmkf_zjlx);
		// Direct chat with customer service is offered only when c_pub_zx_wxdh is "1".
		if (((pubapplication) getApplication()).c_pub_zx_wxdh.equalsIgnoreCase("1")) {
			btn_frameewmkf_zjlx.setVisibility(View.VISIBLE);
		} else {
			btn_frameewmkf_zjlx.setVisibility(View.GONE);
		}
		btn_frameewmkf_zjlx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((pubapplication) getApplication()).startQYWXKF(weixin_api);
				ewmkfFramelayout.setVisibility(View.GONE);
			}
		});
		// 保存二维码图片
		Button btn_frameewmkf_save = ewmkfFramelayout.findViewById(R.id.btn_frameewmkf_save);
		btn_frameewmkf_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri success_uri = null;
				String result_line = "";
				String c_cur_pngname = "wxfk_" + ((pubapplication) getApplication()).c_pub_cur_user + ".png";
				String c_cur_selimgid = "";
				try {
					c_cur_selimgid = ((pubapplication) getApplication()).getImageURI(
							((pubapplication) getApplication()).c_pub_zx_qywx, c_cur_pngname);
				} catch (Exception e) {

				}
				if (c_cur_selimgid.length() > 0) {
					result_line = getResources().getString(R.string.nav_img);
					result_line = result_line + getResources().getString(R.string.nav_save);
					result_line = result_line + getResources().getString(R.string.nav_success) + "，请打开微信去扫一扫二维码图片即可联系客服";

					// From API 29 the file is copied into the shared Pictures collection through
					// copyFileToPubStore; older versions copy into the Camera folder under
					// PUB_DCIM_PATH when it exists, else into PUB_DCIM_PATH itself, and build a
					// file URI.
					if (Build.VERSION.SDK_INT >= 29) {
						success_uri = ((pubapplication) getApplication()).copyFileToPubStore(
								UserMain.this, c_cur_selimgid, c_cur_pngname, Environment.DIRECTORY_PICTURES);
					} else {
						String c_cur_paizfpath = ((pubapplication) getApplication()).PUB_DCIM_PATH + "Camera" + File.separator;
						if (new File(c_cur_paizfpath).exists() == false) {
							c_cur_paizfpath = ((pubapplication) getApplication()).PUB_DCIM_PATH;
						}
						if (((pubapplication) getApplication()).copyFile(c_cur_selimgid, c_cur_paizfpath + c_cur_pngname) == true) {
							success_uri = Uri.fromFile(new File(c_cur_paizfpath + c_cur_pngname));
						}
					}
					//通知图库更新
					if (success_uri != null) {
						// The media-scan broadcast makes the gallery list the new picture; a null
						// URI means the copy failed, which clears the success text and leads to
						// the second failure dialog instead.
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						intent.setData(success_uri);
						UserMain.this.sendBroadcast(intent);
					} else {
						result_line = "";
					}
					if (result_line.length() > 0) {
						// On success the dialog offers to open WeChat so the saved code can be
						// scanned; an outside touch cannot close it.
						Dialog alertDialog = new AlertDialog.Builder(UserMain.this)
								.setTitle(getResources().getString(R.string.hint_title))
								.setMessage(result_line + "\n是否马上打开微信？")
								.setPositiveButton("打开微信",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												((pubapplication) getApplication()).startWechat(UserMain.this);
											}
										})
								.setNegativeButton("关闭",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {

											}
										})
								.create();
						alertDialog.setCanceledOnTouchOutside(false);
						alertDialog.show();
					} else {
						((pubapplication) getApplication()).showpubDialog(UserMain.this, getResources().getString(R.string.hint_title),
								"保存失败1，请稍后再试试。");
					}
				} else {
					((pubapplication) getApplication()).showpubDialog(UserMain.this, getResources().getString(R.string.hint_title),
							"保存失败，请稍后再试试。");
				}
				ewmkfFramelayout.setVisibility(View.GONE);
			}
		});
	}

	// Builds the invite link into c_cur_tg_url and shows the share menu. With domain D and path T
	// the link is D + T + "?c_app=a<name_lm>", and an agent (grade not "0") gets "&c_user=<id>"
	// added. Menu items 0 and 1 go to readweixin as chat and timeline, 2 to readweixinxcx and 3 to
	// readumengshare.
	private void readsharepub() {//推荐好友
		c_cur_tg_url = ((pubapplication) getApplication()).c_cur_down_domain + ((pubapplication) getApplication()).c_web_tmp_url
				+ "?c_app=a" + getResources().getString(R.string.name_lm);
		if (((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0") == false) {
			c_cur_tg_url = c_cur_tg_url + "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
		}
		MMAlert.showAlert(UserMain.this, getString(R.string.send_share), getResources().getStringArray(R.array.send_share_item7), null,
				new MMAlert.OnAlertSelectId() {
					@Override
					public void onClick(int whichButton) {
						switch (whichButton) {
							case 0:
							case 1:
								readweixin(whichButton);
								break;
							case 2:
								readweixinxcx();
								break;
							case 3:
								readumengshare();
								break;
							default:
								break;
						}
					}
				});
	}

	// 微信好友/朋友圈
	private void readweixin(int whichButton) {
		// whichButton 0 targets a single chat and 1 the timeline. Sharing is refused when WeChat
		// login is off, when the WeChat package is missing, or while c_cur_wyxreturn_flag is not
		// 0. c_pub_wxfxfs_flag then picks the method: "0" sends a webpage message through the SDK,
		// "1" hands text or an image to WeChat's own share activities, and any other value copies
		// the text and explains the manual steps.
		WXMediaMessage msg;
		if (((pubapplication) getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("0")) {
			((pubapplication) getApplication()).showpubToast("暂时不能分享到微信中。");
		} else {
			if (((pubapplication) getApplication()).checkApkExist(UserMain.this, "com.tencent.mm")) {
				if (((pubapplication) getApplication()).c_cur_wyxreturn_flag == 0) {
					if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")) {
						WXWebpageObject webpage = new WXWebpageObject();
						webpage.webpageUrl = c_cur_tg_url;
						msg = new WXMediaMessage(webpage);
						msg.title = getResources().getString(R.string.app_name);
						msg.description = "是一款既傻瓜又专业的能自己制作电子请柬，电子邀请函的APP应用！";
						Bitmap thumb;
						thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon_96);
						msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(thumb, true, 0, 90);
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						// The transaction id built from "webpage" lets the reply coming back from
						// WeChat be matched to this request.
						req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
						req.message = msg;
						if (whichButton == 0) {
							req.scene = SendMessageToWX.Req.WXSceneSession;
						} else {
							req.scene = SendMessageToWX.Req.WXSceneTimeline;
						}
						weixin_api.sendReq(req);
						((pubapplication) getApplication()).progress_wait(UserMain.this, 2000, R.string.wait_message);//总是2秒

					} else if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")) {
						((pubapplication) getApplication()).showpubToast("正在调用微信分享，请稍等...");
						if (whichButton == 0) {// 发送给朋友
							try {
								Intent intent = new Intent("android.intent.action.SEND");
								intent.setType("text/plain");
								// 微信的分享界面
								ComponentName comp = new ComponentName("com.tencent.mm",
										"com.tencent.mm.ui.tools.ShareImgUI");
								intent.setComponent(comp);
								intent.setAction(Intent.ACTION_SEND);
								intent.setType("text/plain");
								intent.putExtra(Intent.EXTRA_TEXT,
										"是一款既傻瓜又专业的能自己制作电子请柬，电子邀请函的APP应用！\n" + c_cur_tg_url);
								startActivity(intent);
							} catch (Exception e) {
								((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
							}
						} else {
							// For the timeline the picture comes from the local profile file, or
							// else from the remote picture resolved to a local path by
							// getImageURI, decoded by PicdecodeFile_2 at 80 by 80; when neither
							// yields a bitmap the app icon is used.
							Intent intent = new Intent("android.intent.action.SEND");
							Bitmap bmp = null;// 准备要分享的图片
							String c_cur_imgname = "";
							if (((pubapplication) getApplication()).c_pub_cur_locpic.length() > 0) {
								bmp = ((pubapplication) getApplication()).PicdecodeFile_2(
										((pubapplication) getApplication()).c_pub_cur_locpic,
										80, 80);
							} else {
								if (((pubapplication) getApplication()).c_pub_cur_pic.length() > 0) {
									try {
										c_cur_imgname = ((pubapplication) getApplication()).getImageURI(
												((pubapplication) getApplication()).c_pub_cur_pic, "");
									} catch (Exception e) {
									}
									bmp = ((pubapplication) getApplication()).PicdecodeFile_2(c_cur_imgname,
											80, 80);
								}
							}
							Uri imageUri = null;
							String c_cur_insertpath;
							// insertImage stores the bitmap in the shared image collection and
							// returns its content URI as text, or null when the insert fails,
							// which ends the share with a toast.
							if (bmp != null) {
								c_cur_insertpath = MediaStore.Images.Media.insertImage(
										getContentResolver(), bmp, null, null);
							} else {
								bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
								c_cur_insertpath = MediaStore.Images.Media.insertImage(
										getContentResolver(), bmp, null, null);
							}
							if (c_cur_insertpath == null) {
								((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
								return;
							}
							imageUri = Uri.parse(c_cur_insertpath);
							try {
								// 微信的朋友圈分享界面
								ComponentName cop = new ComponentName("com.tencent.mm",
										"com.tencent.mm.ui.tools.ShareToTimeLineUI");
								intent.setComponent(cop);
								intent.setAction(Intent.ACTION_SEND);
								intent.setType("image/*");
								// FLAG_GRANT_READ_URI_PERMISSION lets WeChat read the content URI;
								// FLAG_ACTIVITY_NEW_TASK starts its share screen in its own task.
								intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtra("Kdescription",
										"是一款既傻瓜又专业的能自己制作电子请柬，电子邀请函的APP应用！\n" + c_cur_tg_url);
								intent.putExtra(Intent.EXTRA_STREAM, imageUri);
								startActivity(intent);
							} catch (Exception e) {
								((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
							}
						}
					} else {
						// Fallback for any other c_pub_wxfxfs_flag: the text and link go to the
						// clipboard, and the dialog can launch WeChat's main screen so the member
						// pastes them by hand.
						ClipboardManager cmb = (ClipboardManager)
								getSystemService(Context.CLIPBOARD_SERVICE);
						cmb.setText(
								"是一款既傻瓜又专业的能自己制作电子请柬，电子邀请函的APP应用！\n\n" + c_cur_tg_url);
						new AlertDialog.Builder(this).setTitle("复制分享")
								.setMessage(
										"1、复制内容及网址(已复制到剪切板中)\n2、点击打开微信(找到某好友或打开朋友圈发布)\n3、将复制的内容粘贴并发布即可")
								.setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										try {
											Intent intent = new Intent();
											ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
											intent.setAction(Intent.ACTION_MAIN);
											intent.addCategory(Intent.CATEGORY_LAUNCHER);
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											intent.setComponent(cmp);
											startActivity(intent);
										} catch (Exception e) {
											((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
										}
									}
								}).setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								}).create().show();
					}
				} else {
					((pubapplication) getApplication()).showpubToast("当前微信还在处理中，请稍后再转发分享！");
				}
			} else {
				((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
			}
		}
	}

	// 微信小程序
	private void readweixinxcx() {
		// Shares the mini program identified by wx_xcx_ysid into a single chat; agents (grade not
		// "0") get "?tjuser=<id>" appended to the page path.
		WXMediaMessage msg;
		if (((pubapplication) getApplication()).checkApkExist(UserMain.this, "com.tencent.mm")) {
			WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
			miniProgramObj.webpageUrl = "";// 兼容低版本的网页链接
			miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
			miniProgramObj.userName = ((pubapplication) getApplication()).wx_xcx_ysid;
			miniProgramObj.path = "pages/design/design" + (
					((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0") ?
							"" : "?tjuser=" + ((pubapplication) getApplication()).c_pub_cur_user);// 小程序页面路径;
			msg = new WXMediaMessage(miniProgramObj);
			msg.title = "多图组合,九图长图轻松拼图";// 小程序消息title
			msg.description = "";// 小程序消息desc
			// nextInt(2) + 1 yields 1 or 2 with equal odds; 2 swaps in the second title and the
			// second cover picture.
			Random random = new Random();
			int filename = random.nextInt(2) + 1;
			int picid = R.drawable.main_zppt_1;
			if (filename == 2) {
				msg.title = "九宫格,切九图,爱心图,拼长图";
				picid = R.drawable.main_zppt_2;
			} else {
				if (filename == 3) {
					picid = R.drawable.main_zppt_3;
				}
			}
			Bitmap thumb = BitmapFactory.decodeResource(getResources(), picid);
			msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(thumb, false, 1, 96);// 小程序消息封面图片，小于150k
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneSession;
			weixin_api.sendReq(req);
		} else {
			((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法分享！");
		}
	}

	// 友盟分享
	private void readumengshare() {
		// 标题
		String c_tmp_share_title = getResources().getString(
				R.string.ixvevio_apptext);
		// 内容
		String c_tmp_share_text = "欢迎你进来看看，分享我们的喜悦！查看地址：" + c_cur_tg_url;
		// 跳转
		String c_tmp_share_url = c_cur_tg_url;
		// 图片
		UMImage image;
		// The same 96-pixel icon serves as the shared image and as the thumbnail of the web
		// object, whose link is c_cur_tg_url, so readsharepub must have run first.
		image = new UMImage(UserMain.this, BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_96));
		UMWeb web = new UMWeb(c_tmp_share_url);
		web.setTitle(c_tmp_share_title);//标题
		web.setThumb(image);  //缩略图
		web.setDescription(c_tmp_share_text);//描述
		// The panel offers only the three listed platforms and reports the outcome through
		// umShareListener.
		new ShareAction(UserMain.this).withText(c_tmp_share_title)
				.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE).withMedia(image)
				.withText(c_tmp_share_title).withMedia(web)
				.setCallback(umShareListener)
				.open();
	}

	// Share callbacks from the Umeng panel: onResult, onError and onCancel each show a toast,
	// while onStart does nothing.
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {
		}

		@Override
		public void onResult(SHARE_MEDIA share_media) {
			((pubapplication) getApplication()).showpubToast("分享成功");
		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {
			((pubapplication) getApplication()).showpubToast("分享失败！您手机上可能没有安装，无法分享。");
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {
			((pubapplication) getApplication()).showpubToast("分享取消");
		}
	};

	// Clears c_cur_tmp_zfshow_flag before opening UserPay for a membership upgrade (c_go_lb 2,
	// c_go_zd 1) with the zoom transition.
	private void jumpnewuserpay() {
		((pubapplication) getApplication()).c_cur_tmp_zfshow_flag = false;
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.setClass(UserMain.this, UserPay.class);
		bundle.putInt("c_go_lb", 2);
		bundle.putString("c_go_grade", "");
		bundle.putString("c_go_price", "");
		bundle.putString("c_go_num", "");
		bundle.putString("c_go_type", "");
		bundle.putString("c_go_sort", "");
		bundle.putString("c_go_xlsort", "");
		bundle.putString("c_go_title", "升级会员");
		bundle.putString("c_go_text", "");
		bundle.putInt("c_go_zd", 1);
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	// Opens url in webmain with the zoom and share options when the network is up, otherwise only
	// shows net_message. With inc_startactivityforresult 1 it uses request code 2000, whose
	// RESULT_OK reply makes onActivityResult reload member data; the calls in this class pass 0.
	private void callopenweb(String url, int isshowzoom, int isshowshare, String inc_cur_share_url,
							 String inc_cur_share_name, String inc_cur_share_imgname, int inc_startactivityforresult) {
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			closeloadshowpar(true);
			//创建意图
			Intent intent = new Intent();
			//设置需要跳转的类
			intent.setClass(UserMain.this, webmain.class);
			Bundle bundle = new Bundle();
			bundle.putInt("c_zoom", isshowzoom);
			bundle.putInt("c_share", isshowshare);
			bundle.putString("c_cur_url", url);
			bundle.putString("c_share_url", inc_cur_share_url);
			bundle.putString("c_share_name", inc_cur_share_name);
			bundle.putString("c_share_text", inc_cur_share_imgname);
			intent.putExtras(bundle);
			if (inc_startactivityforresult == 1) {
				startActivityForResult(intent, 2000);
			} else {
				startActivity(intent);
			}
			closeloadshowpar(false);
		} else {
			((pubapplication) getApplication()).showpubToast(
					getResources().getString(R.string.net_message));
		}
	}

	// Opens url in coopwebmain with every user field blank, c_cur_wzgrade "0" and the share button
	// off; offline it only shows net_message.
	private void callopenwebtwo(String url) {
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			closeloadshowpar(true);
			//创建意图
			Intent intent = new Intent();
			//设置需要跳转的类
			intent.setClass(UserMain.this, coopwebmain.class);
			Bundle bundle = new Bundle();
			bundle.putString("c_cur_url", url);
			bundle.putString("c_cur_user", "");
			bundle.putString("c_cur_username", "");
			bundle.putString("c_cur_userpic", "");
			bundle.putString("c_cur_usersex", "");
			bundle.putString("c_cur_area", "");
			bundle.putString("c_cur_areaname", "");
			bundle.putString("c_cur_wzgrade", "0");
			bundle.putInt("c_share", 0);//0不显示分享按钮
			bundle.putString("c_share_pic", "");
			bundle.putInt("c_share_sort", 0);
			bundle.putInt("c_share_ms", 0);
			intent.putExtras(bundle);
			startActivity(intent);
			closeloadshowpar(false);
		} else {
			((pubapplication) getApplication()).showpubToast(
					getResources().getString(R.string.net_message));
		}
	}

	// 后台读取数据，结果交给 load_handler 处理
	private void load_Thread(final int tmp_lb, final int inc_cur_flag) {
		// tmp_lb becomes the message code sent to load_handler, and only 20 carries data.
		// inc_cur_flag 1 also shows the loading overlay. Without a network, code 20 puts
		// c_cur_auyouset back to 0 so a later onStartinit tries again.
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			cur_tmp_returnxml = "";
			if (inc_cur_flag == 1) {
				closeloadshowpar(true);
			}
			// The fetch runs on a new thread so readwebauyousetdata does not block the UI; an
			// empty reply is retried once, so a first empty string followed by a non-empty one
			// delivers the second.
			new Thread(new Runnable() {
				public void run() {
					Looper.prepare();
					Message msg = new Message();
					msg.what = tmp_lb;
					if (tmp_lb == 20) {
						Bundle data = new Bundle();
						cur_tmp_returnxml = ((pubapplication) getApplication()).readwebauyousetdata();
						if (cur_tmp_returnxml.length() < 1) {
							cur_tmp_returnxml = ((pubapplication) getApplication()).readwebauyousetdata();
						}
						data.putString("msg_a", cur_tmp_returnxml);
						msg.setData(data);
					}
					// sendMessage hands the result to load_handler on the main thread, where it is
					// parsed.
					load_handler.sendMessage(msg);
					Looper.myLooper().quit();
					Looper.loop();
				}
			}).start();
		} else {
			if (tmp_lb == 20) {
				((pubapplication) getApplication()).c_cur_auyouset = 0;
			}
			((pubapplication) getApplication()).showpubToast(
					getResources().getString(R.string.net_message));
		}
	}

	// true shows the loading overlay at once; false hides it after 1000 ms, so a call pair around
	// startActivity keeps the overlay up while the next screen appears.
	private void closeloadshowpar(boolean isloadingshow) {
		if (isloadingshow) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);

				}
			}, 1000);
		}
	}

	//回调函数
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 2000 is the one used by callopenweb; a RESULT_OK reply refreshes the member
		// data. Every result is also passed to UMShareAPI so the share panel receives replies from
		// the target apps.
		if (requestCode == 2000) {
			if (resultCode == RESULT_OK) {
				((pubapplication) getApplication()).readwebuseraddata("18",
						((pubapplication) getApplication()).c_pub_cur_user);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Drops the logo's background and recycles mBitmap when set; System.gc is only a hint to
		// the runtime.
		if (img_userlogo != null) {
			img_userlogo.setBackgroundDrawable(null);
			img_userlogo = null;
		}
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
			mBitmap = null;
			System.gc();
		}
		super.onDestroy();
	}

	//友盟统计
	protected void onPause() {
		// MobclickAgent.onPause pairs with the onResume call below so analytics can time this
		// page.
		super.onPause();
		// 友盟统计
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// Repaints the profile from pubapplication each time the screen returns and finishes it
		// once no member is signed in. Codes 1, 2 and 6 show the VIP label, 4 and 5 the
		// ordinary-member label and any other code the free label; a c_pub_cur_viptime equal to
		// the fixed lifetime date adds a lifetime prefix.
		PullRefreshLayout.TOP_SHOW_HEIGHT =
				getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
		if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
			UserMain.this.finish();
		} else {
			if (((pubapplication) getApplication()).c_pub_cur_pic.length() > 1) {
				ImageManager2.from(UserMain.this).displayImage(img_userlogo,
						((pubapplication) getApplication()).c_pub_cur_pic,
						R.drawable.no_person_c, 120, 120, 0, 2);
			}
			txt_usermain_user.setText(((pubapplication) getApplication()).c_pub_cur_name);
			txt_usermain_rsgy.setText(((pubapplication) getApplication()).c_pub_cur_rsgy);
			txt_usermain_xjcount.setText(((pubapplication) getApplication()).c_pub_userxj_count);
			String rstext = "";
			if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") ||
					((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") ||
					((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
				btn_usermain_hyfw.setText(getResources().getString(R.string.user_hysm));
				if (((pubapplication) getApplication()).c_pub_cur_viptime.equalsIgnoreCase("2099-12-31")) {
					txt_usermain_hyhint.setText("终身" + getResources().getString(R.string.user_viphy));
					rstext = "终身" + getResources().getString(R.string.user_viphy);
				} else {
					txt_usermain_hyhint.setText(getResources().getString(R.string.user_viphy));
					rstext = getResources().getString(R.string.user_viphy);
				}
			} else if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("4") ||
					((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")) {
				btn_usermain_hyfw.setText(getResources().getString(R.string.user_hysm));
				if (((pubapplication) getApplication()).c_pub_cur_viptime.equalsIgnoreCase("2099-12-31")) {
					txt_usermain_hyhint.setText("终身" + getResources().getString(R.string.user_pthy));//普通会员
					rstext = "终身" + getResources().getString(R.string.user_pthy);
				} else {
					txt_usermain_hyhint.setText(getResources().getString(R.string.user_pthy));//普通会员
					rstext = getResources().getString(R.string.user_pthy);
				}
			} else {
				txt_usermain_hyhint.setText(getResources().getString(R.string.user_mfhy));
				rstext = getResources().getString(R.string.user_mfhy);
			}
			// 会员截止日期，-100 表示不显示
			String c_cur_rz_out_date = "-100";
			// The -100 default, meaning no end date, stays unless the old VIP code is 1, 2, 4, 5
			// or 6 and c_pub_cur_viptime has at least eight characters and is not the lifetime
			// date.
			if (((pubapplication) getApplication()).c_pub_cur_oldvip.equalsIgnoreCase("1") ||
					((pubapplication) getApplication()).c_pub_cur_oldvip.equalsIgnoreCase("2") ||
					((pubapplication) getApplication()).c_pub_cur_oldvip.equalsIgnoreCase("4") ||
					((pubapplication) getApplication()).c_pub_cur_oldvip.equalsIgnoreCase("5") ||
					((pubapplication) getApplication()).c_pub_cur_oldvip.equalsIgnoreCase("6")) {
				if (((pubapplication) getApplication()).c_pub_cur_viptime.length() >= 8) {
					if (!((pubapplication) getApplication()).c_pub_cur_viptime.equalsIgnoreCase("2099-12-31")) {
						c_cur_rz_out_date = String.valueOf(((pubapplication) getApplication()).DateTimeAdd(1,
								((pubapplication) getApplication()).c_pub_cur_viptime, 1, 4));
						// The sign of the DateTimeAdd result picks the wording: below zero adds
						// only the formatted end date, zero or above adds it followed by the
						// user_ygq text.
						if (Double.valueOf(c_cur_rz_out_date) < 0) {
							rstext = rstext + " → " + getResources().getString(R.string.user_jzrq) + "："
									+ ((pubapplication) getApplication()).DateTimeToDateformat(
									((pubapplication) getApplication()).c_pub_cur_viptime, 1) + "";
						} else {
							rstext = rstext + " → " + getResources().getString(R.string.user_jzrq) + "："
									+ ((pubapplication) getApplication()).DateTimeToDateformat(
									((pubapplication) getApplication()).c_pub_cur_viptime, 1)
									+ "(" + getResources().getString(R.string.user_ygq) + ")";
						}
					}
				}
			}
			// Any grade other than "0" overrides the membership text with the agent label, shows
			// the agent badge and hides the service button.
			if (!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
				img_username_hypic.setImageResource(R.drawable.ico_hot_dl);
				img_username_hypic.setVisibility(View.VISIBLE);
				txt_usermain_hyhint.setText(getResources().getString(R.string.user_dlhy));//代理会员
				rstext = getResources().getString(R.string.user_dlhy);
				btn_usermain_hyfw.setVisibility(View.GONE);
			}
			if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") > 0) {
				// The status line replaces c_pub_cur_rsgy only when the service flag is set and
				// the value is above -60. Example: -10 shows the status with its end date, while
				// the default -100 or a value of -80 leaves c_pub_cur_rsgy in place.
				if (Double.valueOf(c_cur_rz_out_date) > -60) {
					txt_usermain_rsgy.setText(getResources().getString(R.string.user_hyzt) + "：" + rstext);//会员状态
				}
			}
		}
		// Completes a WeChat binding started on this screen: once c_tmp_login_unionid is filled,
		// c_cur_wyxreturn_flag returns to 0, which also allows readweixin to share again, and the
		// binding row is hidden.
		if (((pubapplication) getApplication()).c_cur_wyxreturn_flag == 2) {
			if (((pubapplication) getApplication()).c_tmp_login_unionid.length() > 0) {//微信登录保存的unionid
				((pubapplication) getApplication()).c_cur_wyxreturn_flag = 0;
				lay_usermain_bdwx.setVisibility(View.GONE);
				Message msg = new Message();
				msg.what = 11;
				load_handler.sendMessage(msg);
			}
		}
		// When c_cur_adset_flag is 1 a visible notice banner is hidden on every return to the
		// screen.
		if (((pubapplication) getApplication()).c_cur_adset_flag == 1) {
			if (lay_usermain_tz.getVisibility() == View.VISIBLE) {
				lay_usermain_tz.setVisibility(View.GONE);
			}
		}
		//用户优惠券
		if (((pubapplication) getApplication()).c_pub_vipuser_num > 0) {
			// A positive c_pub_vipuser_num shows the coupon count beside the coupon entry; zero or
			// less blanks the label.
			txt_usermain_xkdznum.setText("(已有" + ((pubapplication) getApplication()).c_pub_vipuser_num + "张优惠券)");
		} else {
			txt_usermain_xkdznum.setText("");
		}
		super.onResume();
		//友盟统计
		MobclickAgent.onResume(this);
	}

	// True between onSnapToTop and pull_dataloaded; it keeps a second pull from restarting a cycle
	// that is still running.
	private boolean mInLoading;
	private final int RETURN_PAY_CODE = 2000;

	// Ends a pull cycle only if one is running, releasing the header so it can collapse again.
	private void pull_dataloaded() {
		if (mInLoading) {
			mInLoading = false;
			mPullLayout.setEnableStopInActionView(false);
			mPullLayout.hideActionView();
		}
	}

	// Created on the main thread with the activity, so the delayed MSG_LOADED also arrives there
	// and may touch mPullLayout directly.
	private Handler pull_mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_LOADING:
					sendEmptyMessageDelayed(MSG_LOADED, 100);
					break;
				case MSG_LOADED:
					pull_dataloaded();
					break;
			}
		}
	};

	// Called by PullRefreshLayout when the header snaps open: it holds the header in its action
	// state and, through pull_mHandler, closes it about 100 ms later; nothing is reloaded in
	// between.
	public void onSnapToTop() {
		if (!mInLoading) {
			mInLoading = true;
			mPullLayout.setEnableStopInActionView(true);
			pull_mHandler.sendEmptyMessage(MSG_LOADING);
		}
	}

	// The remaining pull callbacks required by the two interfaces do nothing on this screen.
	public void onShow() {
	}

	public void onHide() {
	}

	public void onPullIn() {
	}

	public void onPullOut() {
	}
}
