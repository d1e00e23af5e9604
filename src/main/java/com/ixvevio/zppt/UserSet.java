/*
 * Runs the settings screen where a user edits their account, changes their password, signs out or
 * asks for account cancellation, and also clears caches, picks a puzzle-image zoom factor and
 * opens help, privacy and feedback pages. onCreate inflates two hidden overlays (a loading veil
 * and a cancellation notice) and attaches a click handler to each row of the userset layout. The
 * handlers read and write fields on the shared pubapplication object and start other activities,
 * including coopwebmain for web pages. onResume shows the account-only rows only while a user is
 * logged in. Cancellation runs from the notice overlay to a confirm dialog, then a background
 * POST, and ends with its result handled on the UI thread.
 */
package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity holds only view references, the two request codes and the zoom labels; user
 * identity, domains and settings all live on the pubapplication instance, so changes made here are
 * seen by other screens.
 */
public class UserSet extends LanBaseActivity {
	/////////////////////////////////
	// 用户登录,修改,注销
	ScrollView scroll_userset_view;
	/**
	 * Only the return button reads this flag: while it is false, leaving the screen first posts
	 * the linked-account data through saveuserinfodata.
	 */
	boolean tmp_update_falg = true;// 设置项目是否更改
	/**
	 * These rows are kept as fields because onResume toggles their visibility on every return to
	 * the screen, not only in onCreate.
	 */
	LinearLayout lay_userset_zlwhall, lay_userset_tpbs, lay_userset_zxuser;
	TextView txt_userset_logohint, txt_userset_tpbs;
	Button btn_userset_exit;
	// 效验提示
	private View loadshowFramelayout = null,
			useryszcFramelayout = null;
	/**
	 * Passed to startActivityForResult for the profile editor; onActivityResult only delegates to
	 * super, so neither code is matched later.
	 */
	private final int RETURN_USER_UPDATE_CODE = 1001;
	private final int RETURN_USER_PASS_CODE = 1002;

	/**
	 * The chosen index plus one becomes the stored factor, so index 0 gives "1" and index 1
	 * (marked default) gives "2".
	 */
	private String[] tobssl_choices = {"1倍", "2倍(默认)", "3倍", "4倍", "5倍",};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 设置标题不显示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title feature must be requested before setContentView, or Android throws when the
		// content is added.
		super.onCreate(savedInstanceState);
		//
		setContentView(R.layout.userset);
		///////////////////////////////////////
		// 启用严苛模式
		// penaltyDeath 发生预定义的错误，最终结果并不好
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork() // 这里可以替换为detectAll()
																		// 就包括了磁盘读写和网络I/O
				.penaltyLog() // 打印logcat
				.build());
		// The VM policy ends the process on a leaked SQLite object, while the thread policy above
		// only logs disk and network use on the main thread.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects() // 探测SQLite数据库操作
				.penaltyLog() // 打印logcat
				.penaltyDeath().build());
		// Both overlays are added after the inflated content, so as later children of the
		// RelativeLayout they draw above every row and take touches when visible.
		loadshowFramelayout = super.getLayoutInflater().inflate(
				R.layout.loadshow, null);
		RelativeLayout mainwzpl_RLayout = (RelativeLayout) findViewById(R.id.userset_RLayout);
		mainwzpl_RLayout.addView(loadshowFramelayout,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		useryszcFramelayout = super.getLayoutInflater().inflate(
				R.layout.frameuseryszcshow, null);
		mainwzpl_RLayout.addView(useryszcFramelayout,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// onFrameYszcInit looks up views inside this overlay, so it has to run after the inflate
		// and not before.
		useryszcFramelayout.setVisibility(View.GONE);
		onFrameYszcInit();
		//
		scroll_userset_view = (ScrollView) findViewById(R.id.scroll_userset_view);
		txt_userset_logohint = (TextView) findViewById(R.id.txt_userset_logohint);
		// The logo hint is hidden as soon as a current picture path is set; an empty path leaves
		// it showing.
		if (((pubapplication) getApplication()).c_pub_cur_pic.length() != 0)
			txt_userset_logohint.setVisibility(View.GONE);
		////////////////////////////////////////////////////
		// 当前版本号
		TextView txt_userset_version = (TextView) findViewById(R.id.txt_userset_version);
		// The language code comes from the first locale in the configuration, so the version line
		// shows something like "zh" or "en" after the version string.
		String cur_lan = this.getResources().getConfiguration().getLocales()
				.get(0).getLanguage();
		txt_userset_version.setText(getResources().getString(R.string.set_dqbb)
				+ " " + getResources().getString(R.string.version) + " - "
				+ cur_lan);
		////////////////////////////////////////////////////////////
		ImageView img_userset_return = (ImageView) findViewById(R.id.img_userset_return);
		// Leaving by the return button finishes the activity in every case; the optional save is
		// sent synchronously first, between showing the loading veil and scheduling its hide.
		img_userset_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!tmp_update_falg) { // 设置项目更改后保存
					closeloadshowpar(true);
					saveuserinfodata(((pubapplication) getApplication()).c_pub_cur_user);
					closeloadshowpar(false);
				}
				finish();
			}
		});
		///////////////////////////////////
		Button btn_userset_myadd = (Button) findViewById(R.id.btn_userset_myadd);
		btn_userset_myadd.setVisibility(View.INVISIBLE);
		// 用户登录,修改,注销
		lay_userset_zlwhall = (LinearLayout) findViewById(R.id.lay_userset_zlwhall);
		// A logged-in user (non-empty user number) opens UserUpdate in mode c_lb 1 with number,
		// name, picture and c_rsgy; anyone else is sent to UserLogin instead.
		LinearLayout lay_userset_zlwh = (LinearLayout) findViewById(R.id.lay_userset_zlwh);
		lay_userset_zlwh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
					closeloadshowpar(true);
					// 启动用户窗体
					Intent intent = new Intent();
					intent.setClass(UserSet.this, UserUpdate.class);
					// 传递参数
					Bundle bundle = new Bundle();
					bundle.putString("c_userno",
							((pubapplication) getApplication()).c_pub_cur_user);
					bundle.putString(
							"c_username",
							((pubapplication) getApplication()).c_pub_cur_name);
					bundle.putString("c_userpic",
							((pubapplication) getApplication()).c_pub_cur_pic);
					bundle.putString("c_rsgy",
							((pubapplication) getApplication()).c_pub_cur_rsgy);
					bundle.putInt("c_lb", 1);
					intent.putExtras(bundle);
					// The veil is hidden one second after the new activity is started, because
					// closeloadshowpar(false) defers the hide.
					startActivityForResult(intent, RETURN_USER_UPDATE_CODE);
					closeloadshowpar(false);
				} else {
					Intent intent = new Intent();
					intent.setClass(UserSet.this, UserLogin.class);
					startActivity(intent);
				}
			}
		});
		// Same login gate as the profile row, but mode c_lb 2 is sent, c_rsgy is left out and the
		// password request code is used.
		LinearLayout lay_userset_xgmm = (LinearLayout) findViewById(R.id.lay_userset_xgmm);
		lay_userset_xgmm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
					closeloadshowpar(true);
					// 启动用户窗体
					Intent intent = new Intent();
					intent.setClass(UserSet.this, UserUpdate.class);
					// 传递参数
					Bundle bundle = new Bundle();
					bundle.putString("c_userno",
							((pubapplication) getApplication()).c_pub_cur_user);
					bundle.putString(
							"c_username",
							((pubapplication) getApplication()).c_pub_cur_name);
					bundle.putString("c_userpic",
							((pubapplication) getApplication()).c_pub_cur_pic);
					bundle.putInt("c_lb", 2);
					intent.putExtras(bundle);
					startActivityForResult(intent, RETURN_USER_PASS_CODE);
					closeloadshowpar(false);
				} else {
					Intent intent = new Intent();
					intent.setClass(UserSet.this, UserLogin.class);
					startActivity(intent);
				}
			}
		});
		//////////////////////////////////////////////////////
		txt_userset_tpbs = (TextView) findViewById(R.id.txt_userset_tpbs);
		// The label is the stored factor followed by a suffix, e.g. "2" shows as "2倍 >";
		// tpbssl_select rewrites it after each choice.
		txt_userset_tpbs.setText(((pubapplication) getApplication()).c_cur_cjpic_fdbs+"倍 >");
		lay_userset_tpbs = (LinearLayout) findViewById(R.id.lay_userset_tpbs);
		lay_userset_tpbs.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showtpbswhere();// 放大拼图图片询问
			}
		});
		LinearLayout lay_userset_ftll = (LinearLayout) findViewById(R.id.lay_userset_adset);
		lay_userset_ftll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(UserSet.this, Usertjset.class);
				startActivity(intent);
			}
		});
		/////////////////////////////////////////////////
		LinearLayout lay_userset_qchc = (LinearLayout) findViewById(R.id.lay_userset_clear);
		// Clears cached state in one pass: the cache directory through clearCacheFolder, two
		// WebView databases, seven SharedPreferences files and the current user's floating-image
		// file with its URL and size fields.
		lay_userset_qchc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((pubapplication) getApplication()).clearCacheFolder(
						getApplicationContext().getCacheDir(),
						System.currentTimeMillis());
				getApplicationContext().deleteDatabase("webview.db");
				getApplicationContext().deleteDatabase("webviewCache.db");
				// Each commit writes the emptied file at once on the UI thread; mode 0 opens it
				// private to the app.
				SharedPreferences tmp_settings_temp = getSharedPreferences(
						"tmp_create_mp4", 0);
				SharedPreferences.Editor tmp_settings_editor_temp = tmp_settings_temp
						.edit();
				tmp_settings_editor_temp.clear();
				tmp_settings_editor_temp.commit();
				//
				tmp_settings_temp = getSharedPreferences("tmp_pay", 0);
				tmp_settings_editor_temp = tmp_settings_temp.edit();
				tmp_settings_editor_temp.clear();
				tmp_settings_editor_temp.commit();
				//
				tmp_settings_temp = getSharedPreferences("Hlcj_Page", 0);
				tmp_settings_editor_temp = tmp_settings_temp.edit();
				tmp_settings_editor_temp.clear();
				tmp_settings_editor_temp.commit();
				// 轨迹保存
				tmp_settings_temp = getSharedPreferences("LatLngText", 0);
				tmp_settings_editor_temp = tmp_settings_temp.edit();
				tmp_settings_editor_temp.clear();
				tmp_settings_editor_temp.commit();
				// 清空位置
				tmp_settings_temp = getSharedPreferences("user_locinfo", 0);
				tmp_settings_editor_temp = tmp_settings_temp.edit();
				tmp_settings_editor_temp.clear();
				tmp_settings_editor_temp.commit();
				
				// 小程序设置
				tmp_settings_temp = getSharedPreferences("app_xcs_set", 0);
				tmp_settings_editor_temp = tmp_settings_temp.edit();
				tmp_settings_editor_temp.clear();
				tmp_settings_editor_temp.commit();
				
				tmp_settings_temp = getSharedPreferences("app_haoping_set", 0);
				tmp_settings_editor_temp = tmp_settings_temp.edit();
				tmp_settings_editor_temp.clear();
				tmp_settings_editor_temp.commit();
				// 清空悬浮
				File tmp_file = new File(((pubapplication) getApplication()).PIC_TEMP_MYPATH
						+ ((pubapplication) getApplication()).c_pub_cur_user
						+ "_tmp_kthz" + ".png");
				if (tmp_file.exists())
					tmp_file.delete();
				((pubapplication) getApplication()).c_cur_tphz_url = "";// 浮窗图

				((pubapplication) getApplication()).c_cur_tphz_w = 0;
				((pubapplication) getApplication()).c_cur_tphz_h = 0;

				((pubapplication) getApplication()).showpubToast(getResources()
						.getString(R.string.set_qchc));

			}
		});
		////////////////////////////////////////////////////
		LinearLayout lay_userset_tpsp = (LinearLayout) findViewById(R.id.lay_userset_tpsp);
		// Template files are removed only after the user confirms; deleteAllFiles is called on the
		// picture, video and XCS temp directories in turn.
		lay_userset_tpsp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// //////////////////////////////////////
				AlertDialog isExit = new AlertDialog.Builder(UserSet.this)
						.setTitle(R.string.hint_warning)
						.setMessage(R.string.set_tpsphint)
						.setPositiveButton(
								R.string.queren_btn,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int i) {
										// 删除图片模板缓存
										((pubapplication) getApplication())
												.deleteAllFiles(new File(
														((pubapplication) getApplication()).PIC_TEMP_MYPATH));
										((pubapplication) getApplication())
												.deleteAllFiles(new File(
														((pubapplication) getApplication()).VIDEO_TEMP_MYPATH));
										((pubapplication) getApplication())
												.deleteAllFiles(new File(
														((pubapplication) getApplication()).XCS_TEMP_MYPATH));
									}
								})
						.setNegativeButton(
								R.string.quxiao_btn,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int i) {
									}
								}).show();

			}
		});
		// ///////////////////////////////////////////////////
		LinearLayout lay_userset_xxfk = (LinearLayout) findViewById(R.id.lay_userset_xxfk);
		// Opens feedback with category 0 and no preset text, wrapped in the same
		// show-then-delayed-hide veil as the other launches.
		lay_userset_xxfk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeloadshowpar(true);
				gotoyjfk(0, "");
				closeloadshowpar(false);
			}
		});
		// //////////////////////////////////////////////////
		LinearLayout lay_userset_zmsjs = (LinearLayout) findViewById(R.id.lay_userset_zmsjs);
		// Builds a help URL signed for the current user: the user's own domain is used if set,
		// else the public mobile domain.
		lay_userset_zmsjs.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// //////////////////////////////////////
				String tmp_doname = "";
				// 获取域名
				tmp_doname = ((pubapplication) getApplication()).c_cur_user_domain;
				if (tmp_doname.length() == 0)
					tmp_doname = ((pubapplication) getApplication()).c_pub_webdomain_m;
				//////////////////////////////////////////////
				// 地址{tmp_url:系统地址,tmp_ac:验证码,}
				String tmp_ac_url = "wyx_zmsjs_"
						+ ((pubapplication) getApplication()).c_pub_cur_user
						+ "a" + getResources().getString(R.string.name_lm); // 验证码公式
				// The check value is MD5.lowMD5 of "wyx_zmsjs_" + user number + "a" + name_lm; for
				// user "u1" the input is "wyx_zmsjs_u1a" followed by name_lm, and the same user
				// and app parts are sent in plain text alongside it.
				tmp_ac_url = MD5.lowMD5(tmp_ac_url);
				String tmp_url = tmp_doname
						+ ((pubapplication) getApplication()).c_wyx_help_zmsjs
						+ "?c_uid="
						+ ((pubapplication) getApplication()).c_pub_cur_user
						+ "&c_app=a" + getResources().getString(R.string.name_lm)
						+ "&c_ac=" + tmp_ac_url;
				//
				callopenwebtwo(tmp_url);
				//////////////////////////////////////////////
			}
		});

		// //////////////////////////////////////////////////
		LinearLayout lay_userset_language = (LinearLayout) findViewById(R.id.lay_userset_language);
		// 管理员才能使用语言切换
		if (!(((pubapplication) getApplication()).c_pub_cur_user
				.equalsIgnoreCase(getResources().getString(
						R.string.illegal_auser))
				|| ((pubapplication) getApplication()).c_pub_cur_user
						.equalsIgnoreCase(getResources().getString(
								R.string.illegal_buser))
				|| ((pubapplication) getApplication()).c_pub_cur_user
						.equalsIgnoreCase(getResources().getString(
								R.string.illegal_cuser)) || ((pubapplication) getApplication()).c_pub_cur_user
				.equalsIgnoreCase(getResources().getString(
						R.string.illegal_duser)))) {
			// The language row is hidden unless the current user matches one of the four
			// illegal_*user string resources, compared case-insensitively; an empty user matches
			// none unless a resource is empty.
			lay_userset_language.setVisibility(View.GONE);
		} else {
			lay_userset_language.setVisibility(View.VISIBLE);
		}
		// Picking an item stores its position plus one (Chinese 1, English 2), applies it through
		// switchLanguage and finishes this screen.
		lay_userset_language.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] choices = { "简体中文(China)", "英文(English)" }; // 自定义列表内容
				// 创建Builder
				Builder dialog_lc = new AlertDialog.Builder(UserSet.this)
						.setIcon(android.R.drawable.ic_menu_more)
						.setTitle(getResources().getString(R.string.set_selen)) // 设置标题
						.setItems(choices, new DialogInterface.OnClickListener() { // 设置内容
									@Override
									public void onClick(DialogInterface dialog, int which) {
										((pubapplication) getApplication()).c_cur_language = (which + 1);
										((pubapplication) getApplication())
												.switchLanguage(UserSet.this,
														((pubapplication) getApplication()).c_cur_language);
										// 应用窗体重启
										finish();
									}
								}).setNegativeButton(R.string.quxiao_btn,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								});
						// 创建并显示对话框
						Dialog dialog = dialog_lc.create();
						dialog.show();
			}
		});
		// //////////////////////////////////////////////////
		LinearLayout lay_userset_scpl = (LinearLayout) findViewById(R.id.lay_userset_scpl);
		// The store-rating row is shown only when the channel string resource equals
		// "ixvevio_other", ignoring case.
		if (getResources().getString(R.string.umeng_channel)
				.equalsIgnoreCase("ixvevio_other"))
			lay_userset_scpl.setVisibility(View.VISIBLE);
		else
			lay_userset_scpl.setVisibility(View.GONE);
		lay_userset_scpl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳到应用市场
				try {
					Uri uri = Uri.parse("market://details?id="
							+ getPackageName());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} catch (Exception e) {
					((pubapplication) getApplication())
							.showpubToast("您手机上还没有安装应用市场，无法评价！");
				}
			}
		});
		// //////////////////////////////////////////////////
		// 注销账户
		lay_userset_zxuser = (LinearLayout) findViewById(R.id.lay_userset_zxuser);
		// Cancellation starts with the notice overlay; the request itself is only sent from that
		// overlay's confirm dialog.
		lay_userset_zxuser.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				useryszcFramelayout.setVisibility(View.VISIBLE);
			}
		});
		// 用户隐私
		LinearLayout lay_userset_yhys = (LinearLayout) findViewById(R.id.lay_userset_yhys);
		lay_userset_yhys.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The privacy page uses the current web domain if set, otherwise the public mobile
				// domain.
				String tmp_domain_name = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (tmp_domain_name.length() == 0)
					tmp_domain_name = ((pubapplication) getApplication()).c_pub_webdomain_m;
				// 域名+地址
				String tmp_channel = "";
				// Three channel values map to a c_n suffix of x, hw or v; any other channel adds
				// no suffix.
				if (getResources().getString(R.string.umeng_channel)
						.equalsIgnoreCase("ixvevio_xiaomi"))
					tmp_channel = "&c_n=x";
				else if (getResources().getString(R.string.umeng_channel)
						.equalsIgnoreCase("ixvevio_hicloud"))
					tmp_channel = "&c_n=hw";
				else if (getResources().getString(R.string.umeng_channel)
						.equalsIgnoreCase("ixvevio_vivo")
						|| getResources().getString(R.string.umeng_channel)
								.equalsIgnoreCase("ixvevio_oppo"))
					tmp_channel = "&c_n=v";
				// Any language other than 1 rebuilds the URL from the _en path without the channel
				// suffix, so an English user on a mapped channel gets no c_n.
				String tmp_tz_url = tmp_domain_name
						+ ((pubapplication) getApplication()).c_wyx_help_ystk
						+ "?c_app=a"
						+ getResources().getString(R.string.name_lm)
						+ tmp_channel;
				// 国外地址
				if (((pubapplication) getApplication()).c_cur_language != 1)
					tmp_tz_url = tmp_domain_name
							+ ((pubapplication) getApplication()).c_wyx_help_ystk_en
							+ "?c_app=a"
							+ getResources().getString(R.string.name_lm);
				callopenwebtwo(tmp_tz_url);

			}
		});
		// 备案号
		LinearLayout lay_userset_bah = (LinearLayout) findViewById(R.id.lay_userset_bah);
		lay_userset_bah.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the same privacy page with c_ba=1 and no channel or language variant.
				String tmp_domain_name = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (tmp_domain_name.length() == 0)
					tmp_domain_name = ((pubapplication) getApplication()).c_pub_webdomain_m;
				// 域名+地址
				String tmp_tz_url = tmp_domain_name
						+ ((pubapplication) getApplication()).c_wyx_help_ystk
						+ "?c_ba=1&c_app=a"
						+ getResources().getString(R.string.name_lm);
				callopenwebtwo(tmp_tz_url);

			}
		});
		// /////////////////////////////////////////
		btn_userset_exit = (Button) findViewById(R.id.btn_userset_exit);
		btn_userset_exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Local cleanup runs only when userlogout returns true; on false the screen stays
				// open and nothing is reset.
				if (((pubapplication) getApplication()).userlogout()) {
					// 重置登录成功日期
					SharedPreferences tmp_settings_temp = getSharedPreferences(
							"user_yszc", 0);
					SharedPreferences.Editor tmp_settings_editor_temp = tmp_settings_temp
							.edit();
					// The stored login date is blanked rather than removed, so the key remains
					// with an empty value.
					tmp_settings_editor_temp.putString("user_cxdl_date", "");
					tmp_settings_editor_temp.commit();
					//
					finish();
				}
			}
		});
		///////////////////////////
		LinearLayout lay_userset_uphint = (LinearLayout) findViewById(R.id.lay_userset_uphint);
		// The update hint row is shown only when the update mode is exactly "2"; the button
		// handler below is attached either way.
		if(((pubapplication) getApplication()).c_pub_App_updatemode.equalsIgnoreCase("2"))
			lay_userset_uphint.setVisibility(View.VISIBLE);
		else
			lay_userset_uphint.setVisibility(View.GONE);
		
		Button btn_userset_update = (Button) findViewById(R.id.btn_userset_update);
		btn_userset_update.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a network only a toast is shown; otherwise updatehttp plus down_file
				// opens in whatever app handles ACTION_VIEW for that URI.
				if (!((pubapplication) getApplication()).isNetworkAvailable()) {
					((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
				} else {
					// 启动外部窗体
					Uri uri = Uri.parse(((pubapplication) getApplication()).updatehttp +
							((pubapplication) getApplication()).down_file);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
				}
			}
		});
	}
	
	//////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////
    // 打开意见反馈窗体
    private void gotoyjfk(int intlm,String tmp_cat){
        // 启动用户窗体
         Intent intent = new Intent();
         // Opens UserYjfk with a category number and preset text; c_go_url is always sent empty
         // from here.
         Bundle bundle = new Bundle();
         intent.setClass(UserSet.this, UserYjfk.class);
         // 传递参数
         bundle.putString("c_go_txt", tmp_cat);
         bundle.putInt("c_go_lm", intlm);
         bundle.putString("c_go_url", "");
         intent.putExtras(bundle);
         startActivity(intent);  
    }
  //////////////////////////////////////////////////////////
	// yszc提示窗
	private void onFrameYszcInit() {
		// Fills the cancellation notice with HTML-styled text so the red font tags render, and
		// wires its two buttons.
		TextView usernopasshint_sh = (TextView) useryszcFramelayout
				.findViewById(R.id.txt_frameyszcshow_text);
		String tmp_url = "帐户注销后您将无法登录和使用本帐户(<font color='#ff0000'>包括对应的小程序</font>)，帐户使用权益将失效，视为自动放弃，"
				+ "<font color='#ff0000'>同时全部的内容将一并删除(包括如果您之前有以电子请柬发送的内容)，无法恢复</font>，不能再查看，请慎重选择是否继续注销，"
				+ "如有疑问可在工作时间先咨询微信或QQ客服再作注销处理。如果想继续注销，请点击“注销账号”即可。";

		// Html.fromHtml(String) without flags is deprecated from API level 24 but still parses the
		// font color tags.
		usernopasshint_sh.setText(Html.fromHtml(tmp_url));
		// 调大字体
		usernopasshint_sh.setTextSize(16);
		TextView dosexit_yes = (TextView) useryszcFramelayout
				.findViewById(R.id.txt_frameyszcshow_yes);
		dosexit_yes.setText(" 注销账号 ");
		dosexit_yes.setTextColor(getResources().getColor(R.color.black));
		dosexit_yes.setBackgroundResource(R.drawable.btn_selector_c02);
		dosexit_yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The overlay is hidden before the confirm dialog opens, so cancelling the dialog
				// returns to the plain settings screen.
				useryszcFramelayout.setVisibility(View.GONE);
				// 询问
				AlertDialog noexit = new AlertDialog.Builder(UserSet.this)
						.setTitle("警告")
						.setMessage("确认注销账号后我们会在2个工作日内为您处理注销，注销到时无法恢复，谢谢。")
						.setPositiveButton("确认注销账号",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface paramDialogInterface,
											int paramInt) {
										// 保存
										saveuseraddata("我要注销会员账号，请处理。");
									}
								})
						.setNegativeButton(getResources().getString(R.string.quxiao_btn),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface paramDialogInterface,
											int paramInt) {
									}
								}).create();
				// The dialog can't be dismissed by touching outside it, so one of its two buttons
				// must be chosen.
				noexit.setCanceledOnTouchOutside(false);
				noexit.show();
			}
		});
		TextView dosexit_no = (TextView) useryszcFramelayout
				.findViewById(R.id.txt_frameyszcshow_no);
		dosexit_no.setText(" 我在想想 ");
		dosexit_no.setTextColor(getResources().getColor(R.color.black));
		dosexit_no.setBackgroundResource(R.drawable.btn_selector_c02);
		dosexit_no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Declining only hides the overlay; no request is made.
				useryszcFramelayout.setVisibility(View.GONE);
			}
		});

	}
	
	// /////////////////////////////////////////////////////////
	// 提交注销申请
	private void saveuseraddata(String tmp_message) {
	    // Category 10 marks the submission; the same number ends the fixed key prefix below.
	    int intlm = 10;
		// 附带手机型号和系统版本
		String tmp_sqltext = "(手机：" + Build.MODEL + ",系统：" + Build.VERSION.RELEASE + ");";
		String tmp_cat = tmp_message;
		// The submitted text is the version string, then "(model, release);" from Build, then the
		// message, so a request carries device details before its wording.
		tmp_cat= getResources().getString(R.string.version) + tmp_sqltext + tmp_cat;
		String tmp_keystr = "ixvevio_savepuddata_10"
				+ ((pubapplication) getApplication()).GetNowDate(1);
		// c_ac is MD5.lowMD5 of the fixed prefix plus GetNowDate(1), and c_acdate sends that same
		// date in plain text.
		tmp_keystr = MD5.lowMD5(tmp_keystr);
		// ///////////////////////////////////////////////////////////////////////////////////
		Map<String, String> tfiles = new HashMap<String, String>();
		tfiles.put("c_lb", String.valueOf(intlm));
		tfiles.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
		tfiles.put("c_text", tmp_cat);
		tfiles.put("c_mob", ((pubapplication) getApplication()).c_pub_cur_mob);
		tfiles.put("c_email", "");
		tfiles.put("c_url", "");
		tfiles.put("c_ly", getResources().getString(R.string.user_reglyid));
		tfiles.put("c_ac", tmp_keystr);
		tfiles.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
		// 注销申请在线程中提交，结果在界面线程中处理
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean tmp_success = false;
				try {
					// response为网站返回值
					// Post请求
					String tmp_doname = ((pubapplication) getApplication()).c_cur_user_domain;
					if (tmp_doname.length() == 0)
						tmp_doname = ((pubapplication) getApplication()).c_pub_webdomain_m;
					String response = pubfunc.sendPostRequest(tmp_doname+
									((pubapplication) getApplication()).c_save_pubdata_m_url,
							tfiles, "utf-8", 6);
					// Only a response equal to "1", ignoring case, counts as success;
					// "http_error_400", any other reply or an exception leaves tmp_success false.
					if (!response.equalsIgnoreCase("http_error_400")) {
						if (response.equalsIgnoreCase("1"))
							tmp_success = true;
					}
				} catch (Exception e) {
				}
				// A final copy is needed because the inner Runnable can only capture effectively
				// final locals.
				final boolean tmp_done = tmp_success;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// On success the stored login row is deleted before userlogout runs, then
						// the screen closes; on failure the user stays here with a toast.
						if (tmp_done) {
							((pubapplication) getApplication()).showpubToast("注销提交成功！我们会尽快处理，谢谢！");
							((pubapplication) getApplication()).DeleteSQLUserLogin(((pubapplication) getApplication()).c_pub_cur_user);
							((pubapplication) getApplication()).userlogout();
							finish();
						} else
							((pubapplication) getApplication()).showpubToast("注销提交失败！请检查您内容是否有误！");
					}
				});
			}
		}).start();
	}

	///////////////////////////////////////////////////////// 主题操作
	// /////////////////////////////////////////////////
	// 图片操作
	// 放大拼图图片询问
	// 放大倍数选择
	DialogInterface.OnClickListener tpbssl_select = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			((pubapplication) getApplication()).c_cur_cjpic_fdbs = ""+(which + 1)+"";
			txt_userset_tpbs.setText(((pubapplication) getApplication()).c_cur_cjpic_fdbs+"倍 >");
			((pubapplication) getApplication()).showpubDialog(UserSet.this,
					"提示", "设置成功，设置后所有拼图上传图片后展示的图都将放大"+
					((pubapplication) getApplication()).c_cur_cjpic_fdbs
					+"倍，当关闭APP后自动恢复默认倍数。");
		}
	};

	// 关闭加载提示
	private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			closeloadshowpar(false);
		}
	};

	/**
	 * Lists tobssl_choices with tpbssl_select as the item handler; cancel just closes the dialog.
	 */
	private void showtpbswhere() {
		new AlertDialog.Builder(UserSet.this)
				.setIcon(android.R.drawable.ic_menu_more)
				.setTitle("请选择图片上传时展示的放大倍数（只争对拼图中的图片）") // 设置标题
				.setItems(tobssl_choices, tpbssl_select) // 设置内容
				.setNegativeButton(R.string.quxiao_btn,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create().show();
	}
	
	

	// ///////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////

	// /////////////////////////////////////////////////////////////////////
	private void saveuserinfodata(String tmp_uno) {
		// Sends the user's linked-account string to the update URL on the calling thread; the
		// reply from sendPostRequest is not read.
		String tmp_cuserno = tmp_uno;
		// wx登录情况
		String tmp_yahoo = "";
		String tmp_scdw_yahoo = "";
		// 微信处理
		if (((pubapplication) getApplication()).c_pub_cur_wxid.length() > 1) {
			tmp_scdw_yahoo = "1:"
					+ ((pubapplication) getApplication()).c_pub_cur_wxid
					+ ";";
		}
		if (((pubapplication) getApplication()).c_pub_cur_swb_uid.length() > 1) {
			tmp_scdw_yahoo = tmp_scdw_yahoo + "2:"
					+ ((pubapplication) getApplication()).c_pub_cur_swb_uid
					+ ";";
		}
		if (((pubapplication) getApplication()).c_pub_cur_qwb_user.length() > 1) {
			tmp_scdw_yahoo = tmp_scdw_yahoo + "3:"
					+ ((pubapplication) getApplication()).c_pub_cur_qwb_user
					+ ";";
		}
		tmp_yahoo = tmp_scdw_yahoo;
		String tmp_pass = "user_save_SECRET_KEY_PLACEHOLDER_2_"
				+ tmp_cuserno;
		// c_ac2 is MD5.lowMD5 of the fixed prefix joined to the user number, so it changes with
		// each user; c_ac is a constant.
		String tmp_keystr = MD5.lowMD5(tmp_pass);
		// ///////////////////////////////////////////////////////////////////////////////////
		Map<String, String> tfiles = new HashMap<String, String>();
		tfiles.put("c_model", "2");
		tfiles.put("cuserno", tmp_cuserno);
		tfiles.put("cYahoo", tmp_yahoo);
		tfiles.put("c_app", "a" + getResources().getString(R.string.name_lm));
		tfiles.put("c_ac", "SECRET_KEY_PLACEHOLDER");
		tfiles.put("c_ac2", tmp_keystr);
		// Same domain fallback as the other requests: the user's domain if non-empty, else the
		// public mobile domain.
		String tmp_doname = ((pubapplication) getApplication()).c_cur_user_domain;
		if (tmp_doname.length() == 0)
			tmp_doname = ((pubapplication) getApplication()).c_pub_webdomain_m;
		pubfunc.sendPostRequest(
				tmp_doname
				+ ((pubapplication) getApplication()).c_update_user_url,
				tfiles, "utf-8", 6);
	}

	///////////////////////////////////////////////////////
	// ///////////
	// ///////////////////////////////////////////
	// 打开网站窗体
	private void callopenwebtwo(String tmp_url) {
		// 检测网络
		if (!((pubapplication) getApplication()).isNetworkAvailable()) {
			((pubapplication) getApplication()).showpubToast(getResources()
					.getString(R.string.net_message));
		} else {
			closeloadshowpar(true);
			// 启动内置浏览器
			Intent intent = new Intent();
			intent.setClass(UserSet.this, coopwebmain.class);
			// 传递参数
			Bundle bundle = new Bundle();
			bundle.putString("c_cur_url", tmp_url);
			// Every user, area and share field is sent blank or zero, so the page opens without
			// user identity or sharing.
			bundle.putString("c_cur_user", "");
			bundle.putString("c_cur_username", "");
			bundle.putString("c_cur_userpic", "");
			bundle.putString("c_cur_usersex", "");
			bundle.putString("c_cur_area", "");
			bundle.putString("c_cur_areaname", "");
			bundle.putString("c_cur_wzgrade", "0");
			bundle.putInt("c_share", 0);
			bundle.putString("c_share_pic", "");
			bundle.putInt("c_share_sort", 0);
			bundle.putInt("c_share_ms", 0);
			//
			intent.putExtras(bundle);
			startActivity(intent);
			closeloadshowpar(false);
		}
	}

	// /////////////////////////////////////////////////////////
	// 删除缓存定义方法
	private void deleteCache(File[] files) {
		for (File f : files) {
			if (!f.delete())
				deleteCache(f.listFiles());
		}
	}

	// ///////////////////
	// //////////////////////////////////////
	// 处理静默效果
	private void closeloadshowpar(boolean cur_type) {
		// true shows the veil at once; false schedules the hide on the calling thread's looper one
		// second later, so paired calls keep it visible for about a second after an action starts.
		if (cur_type) {
			loadshowFramelayout.setVisibility(View.VISIBLE);

		} else {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);// 你需要延迟的时间
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent dataData) {
		super.onActivityResult(requestCode, resultCode, dataData);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Runs on every return to the screen, so after a login or logout elsewhere the account
		// rows, cancel row, sign-out button and zoom row follow the current user number.
		if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
			lay_userset_zlwhall.setVisibility(View.VISIBLE);
			lay_userset_zxuser.setVisibility(View.VISIBLE);
			btn_userset_exit.setVisibility(View.VISIBLE);
			// ////////////////////////////////////////////////////////////
			lay_userset_tpbs.setVisibility(View.VISIBLE);
		} else {
			lay_userset_zlwhall.setVisibility(View.GONE);
			lay_userset_zxuser.setVisibility(View.GONE);
			btn_userset_exit.setVisibility(View.GONE);
			// ////////////////////////////////////////////////////////////////
			lay_userset_tpbs.setVisibility(View.GONE);
		}
		super.onResume();
	}
	
}
