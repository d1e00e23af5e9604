/*
 * Runs a screen where a logged-in user chooses which ad display styles to open, sees the total
 * charge, and pays it from their cash balance. onCreate checks the login, reads a category from
 * the intent, and lets onInit bind views and listeners. It then marks styles the user already has,
 * using comma-tagged codes in c_pub_userad_ktzt, and takes their price off the all-styles price
 * before preselecting the requested category. Checkbox clicks update the running totals through
 * fyjs or the all-styles handler. On confirmation, load_Thread runs saveuseradfwata off the main
 * thread and load_handler then hides the loading overlay.
 */
package com.ixvevio.zppt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.MD5;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UserAdfw extends Activity {

	/**
	 * Category from the intent extra "c_go_lb". 0 preselects the all-styles option, 2 to 6 each
	 * preselect one single style, and any other value preselects nothing.
	 */
	private int c_tmp_cur_lb = 0; // 当前操作类别
	/**
	 * Sum of the list prices of what is selected. fyjs adds or subtracts one item price per click,
	 * while the all-styles handler overwrites it outright.
	 */
	int c_tmp_cur_yjprice = 0; // 原价合计
	/**
	 * All-styles price after removing the single styles already opened. Example: all price 100,
	 * single price 20, two styles already opened gives 100 - 20 - 20 = 60.
	 */
	int c_tmp_new_zyggprice = 0; // 开通总原价
	/**
	 * Amount to be charged. The confirm button needs it above 0 and no larger than the balance,
	 * and fyjs always sets it equal to c_tmp_cur_yjprice.
	 */
	int c_tmp_cur_price = 0; // 实际付款价格
	int c_tmp_cur_selnum = 0; // 当前选中数量
	/**
	 * fyjs resets this to 10 and clears the discount label on every change.
	 */
	double c_tmp_cur_zk = 10.0; // 当前折扣
	TextView txt_useradfw_kyxj; // 当前可用
	TextView txt_useradfw_hjkk; // 合计扣款
	TextView txt_useradfw_fyzk; // 费用折扣

	TextView txt_useradfw_all_price; // 专业价
	TextView txt_useradfw_pic_price; // 图片价
	TextView txt_useradfw_tw_price; // 图文价
	TextView txt_useradfw_mp_price; // 名片价
	TextView txt_useradfw_ewm_price; // 二维码价
	TextView txt_useradfw_xf_price; // 悬浮价
	TextView txt_useradfw_ggdz_price; // 广告定制价

	CheckBox chk_useradfw_all; // 专业
	CheckBox chk_useradfw_pic; // 图片
	CheckBox chk_useradfw_tw; // 图文
	CheckBox chk_useradfw_mp; // 名片
	CheckBox chk_useradfw_ewm; // 二维码
	CheckBox chk_useradfw_xf; // 悬浮
	CheckBox chk_useradfw_ggdz; // 广告定制

	/**
	 * Tick images that replace the checkbox of a style already opened. onInit hides them all, and
	 * onCreate then shows the ones whose codes are found.
	 */
	ImageView img_useradfw_ok_all;
	ImageView img_useradfw_ok_pic;
	ImageView img_useradfw_ok_tw;
	ImageView img_useradfw_ok_mp;
	ImageView img_useradfw_ok_ewm;
	ImageView img_useradfw_ok_xf;

	/**
	 * Rows for the single styles. setlayshow hides the five single-style rows while the all-styles
	 * option is chosen.
	 */
	LinearLayout lay_useradfw_all;
	LinearLayout lay_useradfw_pic;
	LinearLayout lay_useradfw_tw;
	LinearLayout lay_useradfw_mp;
	LinearLayout lay_useradfw_ewm;
	LinearLayout lay_useradfw_xf;
	LinearLayout lay_useradfw_ggdz;

	Button btn_useradfw_qrdz; // 确认开通

	/**
	 * Loading overlay that onInit inflates over the whole screen. closeloadshowpar shows it or
	 * hides it.
	 */
	private View loadshowFramelayout = null;
	/** 从返回发链接返回充值的参数号 */
	private final int RETURN_PAY_CODE = 2000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this call has to come before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.useradfw);
		pubapplication.getInstance().addActivity(this);
		// StrictMode only exists from API 9, and this check limits it to API 11 and up. The thread
		// policy logs disk and network access on this thread, and the VM policy ends the process
		// when it finds a leaked SQLite object.
		if (Build.VERSION.SDK_INT > 10) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
					.build());
		}
		// An empty user id means nobody is logged in. The screen then sends the user to login and
		// finishes, and none of the views below are set up.
		if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
			Intent intent = new Intent();
			intent.setClass(UserAdfw.this, UserLogin.class);
			startActivity(intent);
			finish();
		} else {
			// 得到跳转到该Activity的Intent对象
			Intent intent = getIntent();
			// 得到传入的Bundle对象
			Bundle bundle = intent.getExtras();
			// getInt returns 0 when the key is missing, which leads to the all-styles branch
			// further down.
			c_tmp_cur_lb = bundle.getInt("c_go_lb");
			onInit(); // 程序初始化部分
			// The all-styles price is kept as a string, so Integer.valueOf needs an integer string
			// or it throws.
			c_tmp_new_zyggprice = Integer
					.valueOf(((pubapplication) getApplication()).c_cur_hyfy_ggys);
			// Each opened style appears in c_pub_userad_ktzt as its code followed by a comma. A
			// match on "2," means the picture style is already opened.
			if (((pubapplication) getApplication()).c_pub_userad_ktzt
					.indexOf("2,") >= 0) {
				// An opened style is shown as checked with a tick and an "opened" label. Its
				// single price comes off the all-styles price, so choosing all styles charges only
				// for what is still missing.
				chk_useradfw_pic.setChecked(true);
				chk_useradfw_pic.setVisibility(View.GONE);
				img_useradfw_ok_pic.setVisibility(View.VISIBLE);
				txt_useradfw_pic_price.setText("已开通");
				c_tmp_new_zyggprice -= Integer
						.valueOf(((pubapplication) getApplication()).c_cur_hyfy_ggys_one);
			}
			if (((pubapplication) getApplication()).c_pub_userad_ktzt
					.indexOf("3,") >= 0) {
				chk_useradfw_ewm.setChecked(true);
				chk_useradfw_ewm.setVisibility(View.GONE);
				img_useradfw_ok_ewm.setVisibility(View.VISIBLE);
				txt_useradfw_ewm_price.setText("已开通");
				c_tmp_new_zyggprice -= Integer
						.valueOf(((pubapplication) getApplication()).c_cur_hyfy_ggys_one);
			}
			if (((pubapplication) getApplication()).c_pub_userad_ktzt
					.indexOf("4,") >= 0) {
				chk_useradfw_xf.setChecked(true);
				chk_useradfw_xf.setVisibility(View.GONE);
				img_useradfw_ok_xf.setVisibility(View.VISIBLE);
				txt_useradfw_xf_price.setText("已开通");
				c_tmp_new_zyggprice -= Integer
						.valueOf(((pubapplication) getApplication()).c_cur_hyfy_ggys_one);
			}
			if (((pubapplication) getApplication()).c_pub_userad_ktzt
					.indexOf("5,") >= 0) {
				chk_useradfw_tw.setChecked(true);
				chk_useradfw_tw.setVisibility(View.GONE);
				img_useradfw_ok_tw.setVisibility(View.VISIBLE);
				txt_useradfw_tw_price.setText("已开通");
				c_tmp_new_zyggprice -= Integer
						.valueOf(((pubapplication) getApplication()).c_cur_hyfy_ggys_one);
			}
			if (((pubapplication) getApplication()).c_pub_userad_ktzt
					.indexOf("6,") >= 0) {
				chk_useradfw_mp.setChecked(true);
				chk_useradfw_mp.setVisibility(View.GONE);
				img_useradfw_ok_mp.setVisibility(View.VISIBLE);
				txt_useradfw_mp_price.setText("已开通");
				c_tmp_new_zyggprice -= Integer
						.valueOf(((pubapplication) getApplication()).c_cur_hyfy_ggys_one);
			}
			// Category 0 charges the reduced all-styles price directly. setlayshow(true) then
			// hides and unchecks the single-style rows.
			if (c_tmp_cur_lb == 0) {
				chk_useradfw_all.setChecked(true);
				c_tmp_cur_yjprice = c_tmp_new_zyggprice;
				c_tmp_cur_price = c_tmp_new_zyggprice;
				txt_useradfw_hjkk.setText("￥" + c_tmp_cur_price + "元");
				setlayshow(true);
			} else if (c_tmp_cur_lb == 2) {
				chk_useradfw_pic.setChecked(true);
				fyjs(true,
						((pubapplication) getApplication()).c_cur_hyfy_ggys_one);
			} else if (c_tmp_cur_lb == 3) {
				chk_useradfw_ewm.setChecked(true);
				fyjs(true,
						((pubapplication) getApplication()).c_cur_hyfy_ggys_one);
			} else if (c_tmp_cur_lb == 4) {
				chk_useradfw_xf.setChecked(true);
				fyjs(true,
						((pubapplication) getApplication()).c_cur_hyfy_ggys_one);
			} else if (c_tmp_cur_lb == 5) {
				chk_useradfw_tw.setChecked(true);
				fyjs(true,
						((pubapplication) getApplication()).c_cur_hyfy_ggys_one);
			} else if (c_tmp_cur_lb == 6) {
				chk_useradfw_mp.setChecked(true);
				fyjs(true,
						((pubapplication) getApplication()).c_cur_hyfy_ggys_one);
			}
		}
	}

	/**
	 * The suppression covers FILL_PARENT, which is used when the overlay is added.
	 */
	@SuppressWarnings("deprecation")
	private void onInit() {
		// 读取动态层对象
		loadshowFramelayout = super.getLayoutInflater().inflate(
				R.layout.loadshow, null);
		RelativeLayout fmlayout = (RelativeLayout) findViewById(R.id.useradfw_RLayout);
		fmlayout.addView(loadshowFramelayout, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		
		txt_useradfw_kyxj = (TextView) findViewById(R.id.txt_useradfw_kyxj); // 当前可用
		// The balance string from the application is shown exactly as stored.
		txt_useradfw_kyxj.setText("￥"
				+ ((pubapplication) getApplication()).c_pub_userxj_count
				+ "元");
		txt_useradfw_hjkk = (TextView) findViewById(R.id.txt_useradfw_hjkk); // 合计扣款
		txt_useradfw_fyzk = (TextView) findViewById(R.id.txt_useradfw_fyzk); // 费用折扣
		txt_useradfw_fyzk.setText("");

		chk_useradfw_all = (CheckBox) findViewById(R.id.chk_useradfw_all); // 专业
		chk_useradfw_pic = (CheckBox) findViewById(R.id.chk_useradfw_pic); // 图片样式
		chk_useradfw_tw = (CheckBox) findViewById(R.id.chk_useradfw_tw); // 图文
		chk_useradfw_mp = (CheckBox) findViewById(R.id.chk_useradfw_mp); // 名片
		chk_useradfw_ewm = (CheckBox) findViewById(R.id.chk_useradfw_ewm); // 二维码
		chk_useradfw_xf = (CheckBox) findViewById(R.id.chk_useradfw_xf); // 悬浮
		chk_useradfw_ggdz = (CheckBox) findViewById(R.id.chk_useradfw_ggdz); // 广告定制

		txt_useradfw_all_price = (TextView) findViewById(R.id.txt_useradfw_all_price); // 专业
		txt_useradfw_pic_price = (TextView) findViewById(R.id.txt_useradfw_pic_price); // 图片
		txt_useradfw_tw_price = (TextView) findViewById(R.id.txt_useradfw_tw_price);
		txt_useradfw_mp_price = (TextView) findViewById(R.id.txt_useradfw_mp_price);
		txt_useradfw_ewm_price = (TextView) findViewById(R.id.txt_useradfw_ewm_price);
		txt_useradfw_xf_price = (TextView) findViewById(R.id.txt_useradfw_xf_price);
		txt_useradfw_ggdz_price = (TextView) findViewById(R.id.txt_useradfw_ggdz_price);

		// Prices are application strings shown verbatim. The five single styles all show
		// c_cur_hyfy_ggys_one, and customization shows c_cur_hyfy_ggdz.
		txt_useradfw_all_price.setText("￥"
				+ ((pubapplication) getApplication()).c_cur_hyfy_ggys + "元");
		txt_useradfw_pic_price.setText("￥"
				+ ((pubapplication) getApplication()).c_cur_hyfy_ggys_one + "元");
		txt_useradfw_tw_price.setText("￥"
				+ ((pubapplication) getApplication()).c_cur_hyfy_ggys_one + "元");
		txt_useradfw_mp_price.setText("￥"
				+ ((pubapplication) getApplication()).c_cur_hyfy_ggys_one + "元");
		txt_useradfw_ewm_price.setText("￥"
				+ ((pubapplication) getApplication()).c_cur_hyfy_ggys_one + "元");
		txt_useradfw_xf_price.setText("￥"
				+ ((pubapplication) getApplication()).c_cur_hyfy_ggys_one + "元");
		txt_useradfw_ggdz_price.setText("￥"
				+ ((pubapplication) getApplication()).c_cur_hyfy_ggdz + "元");

		TextView txt_useradfw_hint = (TextView) findViewById(R.id.txt_useradfw_hint);
		txt_useradfw_hint
				.setText("注：开通专享广告，可以单独开通某项广告样式，也可以多个开通。开通专享所有广告样式则可以提供定制一张广告图片，开通其它单独样式则不提供定制图片。如有问题可咨询QQ：123456789");
		img_useradfw_ok_all = (ImageView) findViewById(R.id.img_useradfw_ok_all);
		img_useradfw_ok_pic = (ImageView) findViewById(R.id.img_useradfw_ok_pic);
		img_useradfw_ok_tw = (ImageView) findViewById(R.id.img_useradfw_ok_tw);
		img_useradfw_ok_mp = (ImageView) findViewById(R.id.img_useradfw_ok_mp);
		img_useradfw_ok_ewm = (ImageView) findViewById(R.id.img_useradfw_ok_ewm);
		img_useradfw_ok_xf = (ImageView) findViewById(R.id.img_useradfw_ok_xf);

		lay_useradfw_all = (LinearLayout) findViewById(R.id.lay_useradfw_all);
		lay_useradfw_pic = (LinearLayout) findViewById(R.id.lay_useradfw_pic);
		lay_useradfw_tw = (LinearLayout) findViewById(R.id.lay_useradfw_tw);
		lay_useradfw_mp = (LinearLayout) findViewById(R.id.lay_useradfw_mp);
		lay_useradfw_ewm = (LinearLayout) findViewById(R.id.lay_useradfw_ewm);
		lay_useradfw_xf = (LinearLayout) findViewById(R.id.lay_useradfw_xf);

		btn_useradfw_qrdz = (Button) findViewById(R.id.btn_useradfw_qrdz);

		// All ticks start hidden. onCreate shows only those for styles already opened, and that
		// happens after this method returns.
		img_useradfw_ok_all.setVisibility(View.GONE);
		img_useradfw_ok_pic.setVisibility(View.GONE);
		img_useradfw_ok_tw.setVisibility(View.GONE);
		img_useradfw_ok_mp.setVisibility(View.GONE);
		img_useradfw_ok_ewm.setVisibility(View.GONE);
		img_useradfw_ok_xf.setVisibility(View.GONE);

		ImageView btn_useradfw_return = (ImageView) findViewById(R.id.btn_useradfw_return);
		// The back arrow goes through the same leave-confirmation dialog as the hardware back key.
		btn_useradfw_return.setOnClickListener(new OnClickListener() {// 返回按钮
					@Override
					public void onClick(View v) {
						chkexiteditdialog();
					}
				});
		RelativeLayout ray_useradfw_menu = (RelativeLayout) findViewById(R.id.ray_useradfw_menu);
		// Opens the cash record list with empty column extras.
		ray_useradfw_menu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(UserAdfw.this, UserMoneryList.class);
				Bundle extras = new Bundle();
				extras.putString("c_go_lm", "");
				extras.putString("c_go_lmid", "");
				intent.putExtras(extras);
				startActivity(intent);
			}
		});

		// Confirming needs a charge above zero and a balance, parsed as Float, at least as large.
		// Example: with a balance of "15.9", a charge of 10 opens the dialog and a charge of 20
		// shows the insufficient-cash toast.
		btn_useradfw_qrdz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (c_tmp_cur_price > 0) {
					if (Float.valueOf(((pubapplication) getApplication()).c_pub_userxj_count) >= c_tmp_cur_price) {
						new AlertDialog.Builder(UserAdfw.this)
								.setTitle(R.string.hello)
								.setMessage(
										"确认开通服务后将从您的现金上扣除"
												+ c_tmp_cur_price + "元费用？")
								.setPositiveButton(
										R.string.queren_btn,
										new DialogInterface.OnClickListener() {
											// Starts the worker with what=1, which saves the
											// order, and showtype 1, which shows the overlay
											// first.
											public void onClick(
													DialogInterface dialog,
													int which) {
												// 加载数据中
												load_Thread(1, 1);
											}
										})
								.setNegativeButton(
										R.string.quxiao_btn,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Cancelling only closes the dialog, and the
												// selection stays as it was.
												return;
											}
										}).create().show();
					} else {
						((pubapplication) getApplication())
								.showpubToast("对不起，您的可用现金不足，无法确认开通！");
					}
				} else {
					((pubapplication) getApplication()).showpubToast("请先选择所要开通的服务！");
				}
			} // public void onClick
		});

		Button btn_useradfw_xjcz = (Button) findViewById(R.id.btn_useradfw_xjcz);
		// The recharge screen receives the current charge as a string. It is started for a result
		// so that returning with RESULT_OK refreshes the balance.
		btn_useradfw_xjcz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(UserAdfw.this, UserAdDZ.class);

				Bundle extras = new Bundle();
				extras.putInt("c_go_lb", 0);
				extras.putString("c_go_grade", "0");
				extras.putString("c_go_price", c_tmp_cur_price + "");
				extras.putString("c_go_num", "");
				extras.putString("c_go_type", "");
				extras.putString("c_go_title", "");
				extras.putString("c_go_text", "");
				intent.putExtras(extras);
				startActivityForResult(intent, RETURN_PAY_CODE);
			}
		});

		// Skipped when "a," is in c_pub_userad_ktzt, meaning all styles are already opened.
		// Checking sets the charge to the all-styles price plus the customization price if that
		// box is checked. Unchecking leaves only the customization price or 0. Both paths
		// overwrite the totals instead of adding to them. Example: all-styles 60 with
		// customization 30 checked gives 90.
		chk_useradfw_all.setOnClickListener(new OnClickListener() { // 专业
			@Override
			public void onClick(View v) {
				if (((pubapplication) getApplication()).c_pub_userad_ktzt
						.indexOf("a,") < 0) {
					if (chk_useradfw_all.isChecked()) {
						if (chk_useradfw_ggdz.isChecked()) {
							c_tmp_cur_price = Integer
									.valueOf(((pubapplication) getApplication()).c_cur_hyfy_ggdz)
									+ c_tmp_new_zyggprice;
						} else {
							c_tmp_cur_price = c_tmp_new_zyggprice;
						}
						c_tmp_cur_yjprice = c_tmp_cur_price;
						txt_useradfw_hjkk.setText("￥" + c_tmp_cur_price + "元");
						setlayshow(true);
					} else {
						if (chk_useradfw_ggdz.isChecked()) {
							c_tmp_cur_price = Integer
									.valueOf(((pubapplication) getApplication()).c_cur_hyfy_ggdz);
						} else {
							c_tmp_cur_price = 0;
						}
						c_tmp_cur_yjprice = c_tmp_cur_price;
						txt_useradfw_hjkk.setText("￥" + c_tmp_cur_price + "元");
						setlayshow(false);
					}
				}
			}
		});

		// Clicks on a style that is already opened are ignored. Otherwise fyjs adds or removes one
		// single price based on the new checked state.
		chk_useradfw_pic.setOnClickListener(new OnClickListener() { // 图片样式
					@Override
					public void onClick(View v) {
						if (((pubapplication) getApplication()).c_pub_userad_ktzt
								.indexOf("2,") < 0) {
							fyjs(chk_useradfw_pic.isChecked(),
									((pubapplication) getApplication()).c_cur_hyfy_ggys_one);
						}
					}
				});

		// Same rule as the picture style, using code "5,".
		chk_useradfw_tw.setOnClickListener(new OnClickListener() { // 图文样式
					@Override
					public void onClick(View v) {
						if (((pubapplication) getApplication()).c_pub_userad_ktzt
								.indexOf("5,") < 0) {
							fyjs(chk_useradfw_tw.isChecked(),
									((pubapplication) getApplication()).c_cur_hyfy_ggys_one);
						}
					}
				});

		// Same rule as the picture style, using code "6,".
		chk_useradfw_mp.setOnClickListener(new OnClickListener() { // 名片样式
					@Override
					public void onClick(View v) {
						if (((pubapplication) getApplication()).c_pub_userad_ktzt
								.indexOf("6,") < 0) {
							fyjs(chk_useradfw_mp.isChecked(),
									((pubapplication) getApplication()).c_cur_hyfy_ggys_one);
						}
					}
				});

		// Same rule as the picture style, using code "3,".
		chk_useradfw_ewm.setOnClickListener(new OnClickListener() { // 二维码
					@Override
					public void onClick(View v) {
						if (((pubapplication) getApplication()).c_pub_userad_ktzt
								.indexOf("3,") < 0) {
							fyjs(chk_useradfw_ewm.isChecked(),
									((pubapplication) getApplication()).c_cur_hyfy_ggys_one);
						}
					}
				});

		// Same rule as the picture style, using code "4,".
		chk_useradfw_xf.setOnClickListener(new OnClickListener() { // 悬浮
					@Override
					public void onClick(View v) {
						if (((pubapplication) getApplication()).c_pub_userad_ktzt
								.indexOf("4,") < 0) {
							fyjs(chk_useradfw_xf.isChecked(),
									((pubapplication) getApplication()).c_cur_hyfy_ggys_one);
						}
					}
				});

		// Customization has no already-opened check, so every click toggles its price through
		// fyjs.
		chk_useradfw_ggdz.setOnClickListener(new OnClickListener() { // 广告定制
					@Override
					public void onClick(View v) {
						fyjs(chk_useradfw_ggdz.isChecked(),
								((pubapplication) getApplication()).c_cur_hyfy_ggdz);
					}
				});

		// The help URL is built from the current web domain, or the default domain when that is
		// empty, plus the help path, c_w=2 and the user id. It opens without requesting a result
		// because C_stflag is 0.
		LinearLayout lay_useradfw_all_help = (LinearLayout) findViewById(R.id.lay_useradfw_all_help);// 帮助
		lay_useradfw_all_help.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 打开WEB帮助
				String C_h_URL = "";
				String c_cur_webmain_m = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (c_cur_webmain_m.length() == 0) {
					c_cur_webmain_m = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				C_h_URL = c_cur_webmain_m
						+ ((pubapplication) getApplication()).c_wyx_help_hyfwsm
						+ "?c_w=2&c_user="
						+ ((pubapplication) getApplication()).c_pub_cur_user;
				callopenweb(C_h_URL, 0, 0, "", "", "", 0);
			}
		});
		// These help rows show local dialogs with fixed text and do not use the network.
		LinearLayout lay_useradfw_pic_help = (LinearLayout) findViewById(R.id.lay_useradfw_pic_help);// 图片样式帮助
		lay_useradfw_pic_help.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						((pubapplication) getApplication()).showpubDialog(
								UserAdfw.this, "帮助", "通栏图片样式方式展示广告，可以放入整张图片,具有较强视觉效果");
					}
				});
		LinearLayout lay_useradfw_ewm_help = (LinearLayout) findViewById(R.id.lay_useradfw_ewm_help);// 二维码样式帮助
		lay_useradfw_ewm_help.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((pubapplication) getApplication()).showpubDialog(
						UserAdfw.this, "帮助", "二维码图片样式方式展示广告，上传您的微信二维码让更多的人扫描关注");
			}
		});
		LinearLayout lay_useradfw_xf_help = (LinearLayout) findViewById(R.id.lay_useradfw_xf_help);// 悬浮样式帮助
		lay_useradfw_xf_help.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						((pubapplication) getApplication())
								.showpubDialog(
										UserAdfw.this,
										"帮助",
										"悬浮图片样式方式展示广告，是左右方式悬浮在页面的两边，同时会去除文章页面中所有其它的广告内容，只展示自己的广告，享受独享的效果。");
					}
				});
		LinearLayout lay_useradfw_tw_help = (LinearLayout) findViewById(R.id.lay_useradfw_tw_help);// 图文样式帮助
		lay_useradfw_tw_help.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						((pubapplication) getApplication())
								.showpubDialog(
										UserAdfw.this,
										"帮助",
										"图片+文字方式展示广告，可有效展示品牌LOGO,辅助简短文字描述");
					}
				});
		LinearLayout lay_useradfw_mp_help = (LinearLayout) findViewById(R.id.lay_useradfw_mp_help);// 名片样式帮助
		lay_useradfw_mp_help.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						((pubapplication) getApplication())
								.showpubDialog(
										UserAdfw.this,
										"帮助",
										"名片地址电话方式展示广告，可以放头像图片，支持在线拔打可直链通微名片");
					}
				});
		// Builds the URL the same way as the all-styles help, but with c_w=6.
		LinearLayout lay_useradfw_ggdz_help = (LinearLayout) findViewById(R.id.lay_useradfw_ggdz_help);// 广告定制帮助
		lay_useradfw_ggdz_help.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 打开WEB帮助
				String C_h_URL = "";
				String c_cur_webmain_m = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (c_cur_webmain_m.length() == 0) {
					c_cur_webmain_m = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				C_h_URL = c_cur_webmain_m
						+ ((pubapplication) getApplication()).c_wyx_help_hyfwsm
						+ "?c_w=6&c_user="
						+ ((pubapplication) getApplication()).c_pub_cur_user;
				callopenweb(C_h_URL, 0, 0, "", "", "", 0);
			}
		});
	}

	/**
	 * Clearing the checkboxes with setChecked does not fire their OnClickListeners, so fyjs is not
	 * called here. The callers set the totals themselves. Passing false only shows the rows again
	 * and leaves the checkboxes cleared.
	 */
	private void setlayshow(boolean c_flag) {
		if (c_flag) {
			lay_useradfw_pic.setVisibility(View.GONE);// 隐藏
			lay_useradfw_ewm.setVisibility(View.GONE);
			lay_useradfw_xf.setVisibility(View.GONE);
			lay_useradfw_tw.setVisibility(View.GONE);
			lay_useradfw_mp.setVisibility(View.GONE);

			chk_useradfw_pic.setChecked(false);
			chk_useradfw_ewm.setChecked(false);
			chk_useradfw_xf.setChecked(false);
			chk_useradfw_tw.setChecked(false);
			chk_useradfw_mp.setChecked(false);
		} else {
			lay_useradfw_pic.setVisibility(View.VISIBLE);// 显示
			lay_useradfw_ewm.setVisibility(View.VISIBLE);
			lay_useradfw_xf.setVisibility(View.VISIBLE);
			lay_useradfw_tw.setVisibility(View.VISIBLE);
			lay_useradfw_mp.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The price string is parsed as an int and added when checked or subtracted when unchecked,
	 * and the charge then equals the list sum. Example: checking picture (20) and then QR code
	 * (20) gives 40, and unchecking picture gives 20.
	 */
	private void fyjs(boolean c_isCheck, String c_fy) {
		if (c_isCheck) {
			c_tmp_cur_yjprice += Integer.valueOf(c_fy);
			c_tmp_cur_selnum = c_tmp_cur_selnum + 1;
			c_tmp_cur_zk = 10;
			txt_useradfw_fyzk.setText("");
		} else {
			c_tmp_cur_yjprice -= Integer.valueOf(c_fy);
			c_tmp_cur_selnum = c_tmp_cur_selnum - 1;
			c_tmp_cur_zk = 10;
			txt_useradfw_fyzk.setText("");
		}
		c_tmp_cur_price = c_tmp_cur_yjprice;
		txt_useradfw_hjkk.setText("￥" + c_tmp_cur_price + "元");
	}

	// C_stflag=0 or 1
	private void callopenweb(String C_h_URL, int C_zoom, int C_share,
			String C_share_URL, String C_share_name, String C_share_text,
			int C_stflag) {
		// With no network, only a toast appears. Otherwise the overlay is shown, webmain is
		// started with the zoom and share extras, and the overlay is hidden again after a
		// one-second delay. C_stflag 1 starts the screen for a result under RETURN_PAY_CODE.
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			// 加载数据中
			closeloadshowpar(true);
			// 打开WEB
			Intent intent = new Intent();
			intent.setClass(UserAdfw.this, webmain.class);
			Bundle extras = new Bundle();
			extras.putInt("c_zoom", C_zoom);
			extras.putInt("c_share", C_share); // 是否显示分享按钮 0或1
			extras.putString("c_cur_url", C_h_URL); // 当前查看的URL
			extras.putString("c_share_url", C_share_URL);
			extras.putString("c_share_name", C_share_name);
			extras.putString("c_share_text", C_share_text);
			intent.putExtras(extras);
			if (C_stflag == 1) {
				startActivityForResult(intent, RETURN_PAY_CODE);
			} else {
				startActivity(intent);
			}
			// 隐藏加载层
			closeloadshowpar(false);
		} else {
			// 网络异常
			((pubapplication) getApplication())
					.showpubToast(getResources().getString(R.string.net_message));
		}
	}

	/**
	 * Runs on the worker thread started by load_Thread, so it blocks until the POST returns.
	 */
	private void saveuseradfwata() {
		// 开始保存
		boolean c_isok_saveusercash = false;
		String c_price = String.valueOf(c_tmp_cur_price);
		String c_ktflag = "2";
		String c_ktzt = "";
		String c_tmp_text = ((pubapplication) getApplication()).c_pub_cur_user
				+ "开通专享广告服务( ";
		// "a," alone stands for all styles. Otherwise the codes of newly checked styles not
		// already opened are added in order. Example: picture and floating checked with none
		// opened gives "2,4,".
		if (chk_useradfw_all.isChecked()) {
			c_ktzt = c_ktzt + "a,";
			c_tmp_text = c_tmp_text + "所有样式 ";
		} else {
			if (((pubapplication) getApplication()).c_pub_userad_ktzt
					.indexOf("2,") < 0) {
				if (chk_useradfw_pic.isChecked()) {
					c_ktzt = c_ktzt + "2,";
					c_tmp_text = c_tmp_text + "图片样式 ";
				}
			}
			if (((pubapplication) getApplication()).c_pub_userad_ktzt
					.indexOf("3,") < 0) {
				if (chk_useradfw_ewm.isChecked()) {
					c_ktzt = c_ktzt + "3,";
					c_tmp_text = c_tmp_text + "二维码样式 ";
				}
			}
			if (((pubapplication) getApplication()).c_pub_userad_ktzt
					.indexOf("4,") < 0) {
				if (chk_useradfw_xf.isChecked()) {
					c_ktzt = c_ktzt + "4,";
					c_tmp_text = c_tmp_text + "悬浮样式 ";
				}
			}
			if (((pubapplication) getApplication()).c_pub_userad_ktzt
					.indexOf("5,") < 0) {
				if (chk_useradfw_tw.isChecked()) {
					c_ktzt = c_ktzt + "5,";
					c_tmp_text = c_tmp_text + "图文样式 ";
				}
			}
			if (((pubapplication) getApplication()).c_pub_userad_ktzt
					.indexOf("6,") < 0) {
				if (chk_useradfw_mp.isChecked()) {
					c_ktzt = c_ktzt + "6,";
					c_tmp_text = c_tmp_text + "名片样式 ";
				}
			}
		}
		// c_fs becomes "5", or "51" when customization is checked. c_price and c_fs both feed the
		// c_ac2 hash.
		String c_ktgd = "5";
		if (chk_useradfw_ggdz.isChecked()) {
			c_ktgd = c_ktgd + "1";
			c_tmp_text = c_tmp_text + "广告定制 ";
		}

		c_tmp_text = c_tmp_text + ")花费了￥" + c_tmp_cur_price + "元";

		// c_ac hashes a fixed string with GetNowDate(1), and that same date is sent as c_acdate.
		// c_ac2 hashes another fixed string with the user id, price and c_fs values that are also
		// sent.
		String C_ac_g = MD5.lowMD5("SAVE_PUBDATA_SALT_PLACEHOLDER"
				+ ((pubapplication) getApplication()).GetNowDate(1));
		String C_ac_g2 = MD5.lowMD5("SAVE_PUBDATA_SALT2_PLACEHOLDER"
				+ ((pubapplication) getApplication()).c_pub_cur_user
				+ c_price + c_ktgd);

		Map<String, String> paraValue = new HashMap<String, String>();
		paraValue.put("c_lb", "17");
		paraValue
				.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
		paraValue.put("c_price", c_price);
		paraValue.put("c_djprice", "");
		paraValue.put("c_fs", c_ktgd);
		paraValue.put("c_g", "1");
		paraValue.put("c_ktzt", c_ktzt); // 开通状态
		paraValue.put("c_ktflag", c_ktflag); // 开通标识
		paraValue.put("c_mob", ((pubapplication) getApplication()).c_pub_cur_mob);
		paraValue.put("c_text", c_tmp_text);
		paraValue.put("c_ac2", C_ac_g2);
		paraValue.put("c_ac", C_ac_g);
		paraValue.put("c_acdate",
				((pubapplication) getApplication()).GetNowDate(1));
		String result = "0";
		try {
			// Posts to the user domain, or the default domain when that is empty, followed by the
			// save path.
			String c_save_send_url = ((pubapplication) getApplication()).c_cur_user_domain;
			if (c_save_send_url.length() == 0) {
				c_save_send_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
			}
			c_save_send_url = c_save_send_url
					+ ((pubapplication) getApplication()).c_save_pubdata_m_url;
			result = pubfunc.sendPostRequest(c_save_send_url, paraValue,
					"utf-8", 6);
			// Only a reply of "1", ignoring case, counts as success. "http_error_400", any other
			// reply or an exception all leave the flag false.
			if (result.equalsIgnoreCase("http_error_400")) {
				result = "0";
			} else if (result.equalsIgnoreCase("1")) {
				result = "1";
				c_isok_saveusercash = true;
			} else {
				result = "0";
			}
		} catch (Exception e) {
			result = "0";
		}
		// On success the charge comes off the stored balance as a float and is stored back as a
		// string. A fraction that parses to 0 is dropped. Example: "30" minus 10 gives "20.0",
		// which becomes "20".
		if (c_isok_saveusercash) {
			float c_tmp_count = 0;
			// 更新当前现金(15.9-10 22.5-10)
			c_tmp_count = (Float.valueOf(((pubapplication) getApplication()).c_pub_userxj_count) - c_tmp_cur_price);
			((pubapplication) getApplication()).c_pub_userxj_count = String
					.valueOf(c_tmp_count);
			if (((pubapplication) getApplication()).c_pub_userxj_count
					.indexOf(".") > 0) {
				String c_tmp_pname = ((pubapplication) getApplication()).c_pub_userxj_count
						.substring((((pubapplication) getApplication()).c_pub_userxj_count
								.indexOf(".") + 1));
				String c_str_p_count = "";
				if (Integer.valueOf(c_tmp_pname) == 0) {
					c_str_p_count = ((pubapplication) getApplication()).c_pub_userxj_count
							.substring(
									0,
									(((pubapplication) getApplication()).c_pub_userxj_count
											.indexOf(".")));
					((pubapplication) getApplication()).c_pub_userxj_count = c_str_p_count;
				}
			}
			// 全部重新读取参数
			((pubapplication) getApplication()).readwebuseraddata("18",
					((pubapplication) getApplication()).c_pub_cur_user);
			((pubapplication) getApplication()).showpubToast("操作成功！如还不能操作请重新进入即可操作。");
			// 关闭页面
			setResult(RESULT_OK);
			// After reloading the user's ad data, the screen returns RESULT_OK and closes. On
			// failure it only shows a toast and stays open.
			finish();
		} else {
			((pubapplication) getApplication())
					.showpubToast("操作失败！请检查您输入是否有误！");
		}
	}

	/**
	 * Confirming closes the screen without saving, and cancelling keeps it open.
	 */
	private void chkexiteditdialog() {
		new AlertDialog.Builder(UserAdfw.this)
				.setTitle(R.string.hello)
				.setMessage("您还没有点击确认开通服务，是否离开页面？")
				.setPositiveButton(R.string.queren_btn,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// 关闭页面
								finish();
							}
						})
				.setNegativeButton(R.string.quxiao_btn,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								return;
							}
						}).create().show();
	}

	/**
	 * With showtype 1 the overlay is shown first, on the calling thread.
	 */
	private void load_Thread(int what, int showtype) {
		if (showtype == 1) {
			// 加载数据中
			closeloadshowpar(true);
		}
		final int lb = what;
		new Thread(new Runnable() {
			public void run() {
				// Looper.prepare gives the worker its own queue so code in saveuseradfwata that
				// needs a Looper can run here. The message is sent only after the save returns, so
				// the overlay stays up for the whole request.
				Looper.prepare();
				Message m = new Message();
				m.what = lb;
				if (lb == 1) {
					// 开始保存数据
					saveuseradfwata();
				}
				load_handler.sendMessage(m);
				Looper.loop();
			}
		}).start();
	}

	// 这里定义的是一个消息传递的过程
	private Handler load_handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// 关闭处理
				closeloadshowpar(false);
			}
		}
	};

	/**
	 * true shows the overlay at once. false posts a hide one second later on a Handler bound to
	 * the calling thread's Looper.
	 */
	private void closeloadshowpar(boolean ts) {
		if (ts) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			Handler handler = new Handler();
			Runnable runnable = new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			};
			handler.postDelayed(runnable, 1000);
		}
	}

	/**
	 * Both the recharge screen and the web screen use RETURN_PAY_CODE. A RESULT_OK from either
	 * reloads the user data and shows the balance again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 当请求码与预设变量匹配且返回码是成功
		if (requestCode == RETURN_PAY_CODE && resultCode == RESULT_OK) {
			// 更新可用现金
			((pubapplication) getApplication()).readwebuseraddata("18",
					((pubapplication) getApplication()).c_pub_cur_user);
			txt_useradfw_kyxj.setText("￥"
					+ ((pubapplication) getApplication()).c_pub_userxj_count
					+ "元");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// 销毁
		super.onDestroy();
	}

	/**
	 * The back key opens the leave-confirmation dialog. The method returns false for every key
	 * without calling super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 退出页面
			chkexiteditdialog();
		}
		return false;
	}

	/**
	 * The balance label is refreshed every time the screen comes back to the front, for example
	 * after recharging. The analytics resume and pause calls are paired with onPause.
	 */
	protected void onResume() {
		// 更新可用现金
		txt_useradfw_kyxj.setText("￥"
				+ ((pubapplication) getApplication()).c_pub_userxj_count + "元");
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
