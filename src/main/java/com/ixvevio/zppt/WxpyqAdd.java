/*
 * Lets a logged-in user fund a red-packet campaign of one of three kinds (business-card, paid-task
 * or moments), check the inputs, send it to the server and then share the result through WeChat.
 * onCreate sends users who are not logged in to the login screen; otherwise onInit builds the form
 * for the kind passed in "c_go_lb". The confirm button checks every field and asks for
 * confirmation. load_Thread then runs saveWxpyqAddata off the UI thread, and that method reports
 * back to load_handler with message codes 8, 9 and 1. Most shared values (user id, balances,
 * limits, domains, flags) are fields of the pubapplication instance rather than of this activity.
 */
package com.ixvevio.zppt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.MD5;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Form screen for creating one red-packet campaign. c_tmp_cur_lb picks the kind and stays fixed
 * once onCreate has read it.
 */
public class WxpyqAdd extends Activity {

	TextView txt_wxpyqadd_title;
	/**
	 * Total amount; moneytextWatcher keeps the net-after-fee label in step with it.
	 */
	EditText edt_wxpyqadd_money;
	/**
	 * Shows the usable cash balance, c_pub_userczxj_count, which is refreshed after a save or a
	 * returned payment page.
	 */
	TextView txt_wxpyqadd_kyxj;
	/**
	 * Packet count. It is checked only when the kind is neither 1 nor 3.
	 */
	EditText edt_wxpyqadd_regnum;
	TextView txt_wxpyqadd_moneyhint;
	TextView txt_wxpyqadd_newmoney;
	LinearLayout lay_wxpyqadd_num;
	LinearLayout lay_wxpyqadd_minmax;
	/**
	 * Per-packet minimum, kept in fixed two-decimal form by mintextWatcher.
	 */
	EditText edt_wxpyqadd_minnum;
	/**
	 * Per-packet maximum, kept in fixed two-decimal form by maxtextWatcher.
	 */
	EditText edt_wxpyqadd_maxnum;
	/**
	 * Draw percentage, accepted only in the range 10 to 100.
	 */
	EditText edt_wxpyqadd_bfb;
	EditText edt_wxpyqadd_name;
	EditText edt_wxpyqadd_url;
	TextView txt_wxpyqadd_hint;
	TextView txt_wxpyqadd_onenumhint;
	TextView txt_wxpyqadd_numhint;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxpyqadd);
		pubapplication.getInstance().addActivity(this);
		// The thread policy logs disk and network use on the main thread. The VM policy ends the
		// process when a leaked SQLite object is detected.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			StrictMode.setThreadPolicy(
					new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()
							.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog()
					.penaltyDeath().build());
		}
		// 检测登录状态
		if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
			// An empty c_pub_cur_user counts as logged out, so the form is never built and the
			// activity closes.
			Intent mIntent = new Intent();
			mIntent.setClass(WxpyqAdd.this, UserLogin.class);
			startActivity(mIntent);
			finish();
		} else {
			// Extras must be present here and carry "c_go_lb". The field default of 3 applies only
			// if this line is skipped.
			c_tmp_cur_lb = getIntent().getExtras().getInt("c_go_lb");
			onInit();
		}
	}

	/**
	 * Server-assigned id of the saved campaign. It is set in saveWxpyqAddata and used in the share
	 * URLs and their signatures.
	 */
	String cur_returnid = "";// 返回的返回id
	/**
	 * Campaign kind: 1 is business card, 2 is paid task, and any other value is treated as
	 * moments.
	 */
	private int c_tmp_cur_lb = 3;
	private String c_tmp_cur_lbname = "朋友圈红包";
	/**
	 * Whole-yuan amount to charge. It is overwritten only when the amount field parses as an
	 * integer; 20 is the starting value.
	 */
	private int c_tmp_cur_price = 20;
	private IWXAPI weixin_api;

	/**
	 * Wires every view, fills them from pubapplication settings, then adjusts layout and texts for
	 * the chosen kind and attaches the button handlers.
	 */
	private void onInit() {
		// Creates the WeChat API client that readweixin uses to send share requests and responses.
		weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
		// 加入自定义等待页面
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		// The loading overlay is stacked over the whole root layout and starts hidden;
		// closeloadshowpar toggles it.
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.wxpyqadd_RLayout);
		layout.addView(loadshowFramelayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		((View) loadshowFramelayout).setVisibility(View.GONE);
		txt_wxpyqadd_title = (TextView) findViewById(R.id.txt_wxpyqadd_title);
		edt_wxpyqadd_money = (EditText) findViewById(R.id.edt_wxpyqadd_money);
		// The watchers are attached before the setText calls below, so the initial minimum and
		// maximum values are already reformatted by them.
		edt_wxpyqadd_money.addTextChangedListener(moneytextWatcher);
		edt_wxpyqadd_regnum = (EditText) findViewById(R.id.edt_wxpyqadd_regnum);
		edt_wxpyqadd_minnum = (EditText) findViewById(R.id.edt_wxpyqadd_minnum);
		edt_wxpyqadd_minnum.addTextChangedListener(mintextWatcher);
		// Appending ".00" to a setting of, say, "1" gives "1.00". The watcher removes the dot,
		// giving "100", and turns it back into "1.00".
		edt_wxpyqadd_minnum.setText(((pubapplication) getApplication()).c_cur_hbset_minone + ".00");
		edt_wxpyqadd_maxnum = (EditText) findViewById(R.id.edt_wxpyqadd_maxnum);
		edt_wxpyqadd_maxnum.addTextChangedListener(maxtextWatcher);
		edt_wxpyqadd_maxnum.setText(((pubapplication) getApplication()).c_cur_hbset_maxone + ".00");
		edt_wxpyqadd_bfb = (EditText) findViewById(R.id.edt_wxpyqadd_bfb);
		// The draw percentage starts from the application-wide default.
		edt_wxpyqadd_bfb.setText(((pubapplication) getApplication()).c_cur_hbset_hbbfb);
		edt_wxpyqadd_name = (EditText) findViewById(R.id.edt_wxpyqadd_name);
		edt_wxpyqadd_url = (EditText) findViewById(R.id.edt_wxpyqadd_url);
		txt_wxpyqadd_kyxj = (TextView) findViewById(R.id.txt_wxpyqadd_kyxj);
		txt_wxpyqadd_kyxj.setText("￥" + ((pubapplication) getApplication()).c_pub_userczxj_count + "元");
		txt_wxpyqadd_moneyhint = (TextView) findViewById(R.id.txt_wxpyqadd_moneyhint);
		txt_wxpyqadd_moneyhint.setText(
				" → 最低" + ((pubapplication) getApplication()).c_cur_hbset_minsum + "元，最大"
						+ ((pubapplication) getApplication()).c_cur_hbset_maxsum + "元");
		txt_wxpyqadd_newmoney = (TextView) findViewById(R.id.txt_wxpyqadd_newmoney);
		txt_wxpyqadd_newmoney.setText("会扣除5%作为交易手续费" + "  → ￥" + 19 * 0.5 + "元");
		lay_wxpyqadd_num = (LinearLayout) findViewById(R.id.lay_wxpyqadd_num);
		lay_wxpyqadd_minmax = (LinearLayout) findViewById(R.id.lay_wxpyqadd_minmax);
		txt_wxpyqadd_hint = (TextView) findViewById(R.id.txt_wxpyqadd_hint);
		txt_wxpyqadd_hint.setText(
				"注：您可以发红包到微信朋友圈，让你的朋友圈活跃起来，不至于你在朋友圈发你的广告，而你的粉丝却把你列入了黑名单中。通过发朋友圈红包，让他们不再屏蔽，时时关注你的动态。由于网上支付会产生手续费，所以所发送的红包会扣除5%作为手续费。如有问题可咨询QQ：12345678");
		txt_wxpyqadd_onenumhint = (TextView) findViewById(R.id.txt_wxpyqadd_onenumhint);
		txt_wxpyqadd_onenumhint.setText(
				" → 红包在" + ((pubapplication) getApplication()).c_cur_hbset_minone + "~"
						+ ((pubapplication) getApplication()).c_cur_hbset_maxone + "元区间元");
		Button btn_wxpyqadd_wxpyqhelp = (Button) findViewById(R.id.btn_wxpyqadd_wxpyqhelp);
		txt_wxpyqadd_numhint = (TextView) findViewById(R.id.txt_wxpyqadd_numhint);
		// 加入名片红包
		LinearLayout lay_wxpyqadd_vmp = (LinearLayout) findViewById(R.id.lay_wxpyqadd_vmp);
		lay_wxpyqadd_vmp.setVisibility(View.GONE);
		TextView txt_wxpyqadd_moneyaa = (TextView) findViewById(R.id.txt_wxpyqadd_moneyaa);
		TextView txt_wxpyqadd_wfmoney = (TextView) findViewById(R.id.txt_wxpyqadd_wfmoney);
		txt_wxpyqadd_wfmoney.setText(((pubapplication) getApplication()).c_pub_uservmp_hbwf);
		TextView txt_wxpyqadd_yfmoney = (TextView) findViewById(R.id.txt_wxpyqadd_yfmoney);
		txt_wxpyqadd_yfmoney.setText(((pubapplication) getApplication()).c_pub_uservmp_hbyf);
		TextView txt_wxpyqadd_yfnum = (TextView) findViewById(R.id.txt_wxpyqadd_yfnum);
		txt_wxpyqadd_yfnum.setText(((pubapplication) getApplication()).c_pub_uservmp_hbnum);

		// 按红包类别设置界面
		if (c_tmp_cur_lb == 1) {
			// Business-card kind: shows the card-packet summary block (unpaid, paid and count from
			// pubapplication) and preset texts.
			c_tmp_cur_lbname = "微名片红包";
			lay_wxpyqadd_num.setVisibility(View.GONE);
			lay_wxpyqadd_minmax.setVisibility(View.VISIBLE);
			lay_wxpyqadd_vmp.setVisibility(View.VISIBLE);
			txt_wxpyqadd_moneyaa.setText("本次发放金额：");
			edt_wxpyqadd_name.setText("关注我就帮我推广一下");
			btn_wxpyqadd_wxpyqhelp.setText("微名片红包帮助说明");
			txt_wxpyqadd_numhint.setText("红包发放数量由红包总金额除以你设置的单个金额区间发完为止");
			txt_wxpyqadd_hint.setText(
					"注：您可以设置微名片的红包，目前只争对第5个名片模板有效。你设置名片红包后发到微信朋友圈，朋友看到你的名片，同时也会看到你提供的抽红包，朋友会觉得很有意思会转发出去，达到你的名片快速传播出去的目的(重复发红包时则会自动累计到发放红包的总额上)。由于网上支付会产生手续费，所以所发送的红包会扣除5%作为手续费。如有问题可咨询QQ：12345678");
		} else if (c_tmp_cur_lb == 2) {
			// Paid-task kind keeps the layout's own hint texts and leaves the title field empty.
			c_tmp_cur_lbname = "有偿任务红包";
			lay_wxpyqadd_num.setVisibility(View.GONE);
			lay_wxpyqadd_minmax.setVisibility(View.VISIBLE);
		} else {
			// Any kind value other than 1 or 2 ends up here, including the default 3.
			c_tmp_cur_lbname = "朋友圈红包";
			lay_wxpyqadd_num.setVisibility(View.GONE);
			lay_wxpyqadd_minmax.setVisibility(View.VISIBLE);
			edt_wxpyqadd_name.setText("祝大家生意欣荣");
			txt_wxpyqadd_numhint.setText("红包发放数量由红包总金额除以你设置的单个金额区间发完为止");
			txt_wxpyqadd_hint.setText(
					"注：您可以发红包到微信朋友圈，让你的朋友圈活跃起来，不至于你在朋友圈发你的广告，而你的粉丝却把你列入了黑名单中。通过发朋友圈红包，让他们不再屏蔽，时时关注你的动态。由于网上支付会产生手续费，所以所发送的红包会扣除5%作为手续费。如有问题可咨询QQ：12345678");
		}
		// Title is set only after the branch above has chosen the kind name.
		txt_wxpyqadd_title.setText(c_tmp_cur_lbname);
		// 返回页面事件
		ImageView btn_wxpyqadd_return = (ImageView) findViewById(R.id.btn_wxpyqadd_return);
		// The back arrow goes through the same leave-confirmation dialog as the hardware back key.
		btn_wxpyqadd_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 提示是否离开
				chkexiteditdialog();
			}
		});
		// 加入列表页面事件
		RelativeLayout ray_wxpyqadd_menu = (RelativeLayout) findViewById(R.id.ray_wxpyqadd_menu);
		ray_wxpyqadd_menu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// For business cards, when both the unpaid and paid card amounts are "0", the
				// user's card page opens. Otherwise a signed page listing the card packets opens.
				if (c_tmp_cur_lb == 1) {
					if (((pubapplication) getApplication()).c_pub_uservmp_hbwf.equalsIgnoreCase("0")
							&& ((pubapplication) getApplication()).c_pub_uservmp_hbyf.equalsIgnoreCase("0")) {
						readmppub();
					} else {
						// The user's own domain is preferred, with the public mobile domain as
						// fallback. The same fallback appears in several methods below.
						String tmp_cur_domain = ((pubapplication) getApplication()).c_cur_user_domain;
						if (tmp_cur_domain.length() == 0) {
							tmp_cur_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
						}
						// The signature is the lowercase MD5 of the fixed prefix followed by the
						// user id twice. This matches lm=6 with lmid and uid both set to the user
						// id.
						String checksign = MD5.lowMD5("wyx_wxhbshow_6"
								+ ((pubapplication) getApplication()).c_pub_cur_user
								+ ((pubapplication) getApplication()).c_pub_cur_user);
						String tmp_cur_url = tmp_cur_domain
								+ ((pubapplication) getApplication()).c_wyx_mpmob_wxhbshow
								+ "?lm=6&lmid="
								+ ((pubapplication) getApplication()).c_pub_cur_user + "&uid="
								+ ((pubapplication) getApplication()).c_pub_cur_user + "&sign=" + checksign;
						// Opens with sharing enabled and no result expected.
						callopenweb(tmp_cur_url, 0, 1, "", "", "", 0);
					}
				} else {
					// Other kinds open the user's moments-packet history list, using category "3"
					// and mode 4.
					Intent mIntent = new Intent();
					mIntent.setClass(WxpyqAdd.this, UserFeng.class);
					Bundle mbundle = new Bundle();
					mbundle.putString("c_id", "3");
					mbundle.putString("c_title", "以上是我朋友圈发红包记录");
					mbundle.putString("c_sort", "");
					mbundle.putInt("c_fs", 4);
					mIntent.putExtras(mbundle);
					startActivity(mIntent);
				}
			}
		});

		// 将红包投放到朋友圈事件
		Button btn_wxpyqadd_qrfb = (Button) findViewById(R.id.btn_wxpyqadd_qrfb);
		btn_wxpyqadd_qrfb.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A hint flag of "0" or "3" blocks creation entirely, before any input is read.
				if (((pubapplication) getApplication()).c_pub_hbhint_flag.equalsIgnoreCase("0")
						|| ((pubapplication) getApplication()).c_pub_hbhint_flag.equalsIgnoreCase("3")) {
					((pubapplication) getApplication()).showpubDialog(WxpyqAdd.this, "提示", "红包暂时暂停发放");
				} else {
					// Each failing check below assigns this message, so when several checks fail
					// the one run last is shown. Empty means everything passed.
					String tmp_Inhint = "";
					// 判断金额
					if (edt_wxpyqadd_money.getText().toString().length() == 0) {
						tmp_Inhint = "请输入要发放的红包金额！在" + ((pubapplication) getApplication()).c_cur_hbset_minsum + "~"
								+ ((pubapplication) getApplication()).c_cur_hbset_maxsum + "元之间。";
					} else if (Float.valueOf(edt_wxpyqadd_money.getText().toString()) > Float
							.valueOf(((pubapplication) getApplication()).c_cur_hbset_maxsum)
							|| Float.valueOf(edt_wxpyqadd_money.getText().toString()) < Float
									.valueOf(((pubapplication) getApplication()).c_cur_hbset_minsum)) {
						// Comparisons use Float, so the amount is range-checked before the
						// integer-only rule below is applied.
						tmp_Inhint = "红包金额输入错误，请在" + ((pubapplication) getApplication()).c_cur_hbset_minsum + "~"
								+ ((pubapplication) getApplication()).c_cur_hbset_maxsum + "元之间输入。";
					} else {
						try {
							// A decimal amount such as "25.5" passes the range check but fails
							// here. It produces the integer-only message and leaves
							// c_tmp_cur_price unchanged.
							c_tmp_cur_price = Integer.valueOf(edt_wxpyqadd_money.getText().toString());
						} catch (NumberFormatException e) {
							tmp_Inhint = "红包金额请输入整数，在" + ((pubapplication) getApplication()).c_cur_hbset_minsum + "~"
									+ ((pubapplication) getApplication()).c_cur_hbset_maxsum + "元之间。";
						}
					}
					// 判断红包数量
					if (c_tmp_cur_lb == 1 || c_tmp_cur_lb == 3) {
						// Kinds 1 and 3 validate the per-packet range. Both ends must lie within
						// [minone, maxone] and the minimum must be strictly below the maximum.
						if (edt_wxpyqadd_minnum.getText().toString().length() == 0
								|| edt_wxpyqadd_maxnum.getText().toString().length() == 0) {
							tmp_Inhint = "请输入每个人抽红包的金额范围！在"
									+ ((pubapplication) getApplication()).c_cur_hbset_minone + "~"
									+ ((pubapplication) getApplication()).c_cur_hbset_maxone + "元之间。";
						} else if (Float.valueOf(edt_wxpyqadd_minnum.getText().toString()) > Float
								.valueOf(((pubapplication) getApplication()).c_cur_hbset_maxone)
								|| Float.valueOf(edt_wxpyqadd_minnum.getText().toString()) < Float
										.valueOf(((pubapplication) getApplication()).c_cur_hbset_minone)) {
							tmp_Inhint = "最低红包金额输入错误，请在" + ((pubapplication) getApplication()).c_cur_hbset_minone + "~"
									+ ((pubapplication) getApplication()).c_cur_hbset_maxone + "元之间输入。";
						} else if (Float.valueOf(edt_wxpyqadd_maxnum.getText().toString()) > Float
								.valueOf(((pubapplication) getApplication()).c_cur_hbset_maxone)
								|| Float.valueOf(edt_wxpyqadd_maxnum.getText().toString()) < Float
										.valueOf(((pubapplication) getApplication()).c_cur_hbset_minone)) {
							tmp_Inhint = "最高红包金额输入错误，请在" + ((pubapplication) getApplication()).c_cur_hbset_minone + "~"
									+ ((pubapplication) getApplication()).c_cur_hbset_maxone + "元之间输入。";
						} else if (Float.valueOf(edt_wxpyqadd_minnum.getText().toString()) >= Float
								.valueOf(edt_wxpyqadd_maxnum.getText().toString())) {
							// Equal bounds are rejected as well, for example 1.00 and 1.00.
							tmp_Inhint = "最低红包金额必须小于最高红包金额。";
						}
					} else if (edt_wxpyqadd_regnum.getText().toString().length() == 0) {
						// The remaining kinds validate a packet count between 2 and 200.
						tmp_Inhint = "请输入要发放的红包数量！在" + "2" + "~" + "200" + "个之间。";
					} else if (Float.valueOf(edt_wxpyqadd_regnum.getText().toString()) > Float.valueOf("200")
							|| Float.valueOf(edt_wxpyqadd_regnum.getText().toString()) < Float.valueOf("2")) {
						tmp_Inhint = "红包数量输入错误，请在" + "2" + "~" + "200" + "个之间输入。";
					} else if (edt_wxpyqadd_money.getText().toString().length() != 0
							&& Float.valueOf(edt_wxpyqadd_money.getText().toString())
							/ Float.valueOf(edt_wxpyqadd_regnum.getText().toString()) < Float
									.valueOf(((pubapplication) getApplication()).c_cur_hbset_minone)) {
						// The average packet must reach minone. For example, 20 yuan over 40
						// packets gives 0.5, which fails when minone is 1.
						tmp_Inhint = "红包单个金额不能小于" + ((pubapplication) getApplication()).c_cur_hbset_minone
								+ "元，请修改您的红包金额或红包数量！";
					}
					// 判断抽奖概率输入
					if (edt_wxpyqadd_bfb.getText().toString().length() == 0) {
						// The draw percentage check runs for every kind.
						tmp_Inhint = "请输入要每个红包的抽奖概率！在" + "10" + "~" + "100" + "个之间。";
					} else if (Float.valueOf(edt_wxpyqadd_bfb.getText().toString()) > Float.valueOf("100")
							|| Float.valueOf(edt_wxpyqadd_bfb.getText().toString()) < Float.valueOf("10")) {
						tmp_Inhint = "抽奖概率输入错误，请在" + "10" + "~" + "100" + "个之间输入。";
					}
					// 判断可用现金不足返回
					if (Float.valueOf(((pubapplication) getApplication()).c_pub_userczxj_count) < Float
							.valueOf(c_tmp_cur_price)) {
						// The usable cash balance must cover c_tmp_cur_price. This check runs
						// last, so its message takes priority over every other one.
						tmp_Inhint = "您的可用现金不足，无法" + c_tmp_cur_lbname + "！";
					}
					// 最终判断,是否可以进行交易
					if (tmp_Inhint.length() == 0) {
						// The save starts only after the user confirms the charge and WeChat is
						// found installed, because sharing follows a successful save.
						new AlertDialog.Builder(WxpyqAdd.this).setTitle(R.string.hello)
								.setMessage("确认后将从您的现金上扣除" + c_tmp_cur_price + "元作为" + c_tmp_cur_lbname
										+ "费用？")
								.setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// 调用微信前，先检测是否已经安装
										if (((pubapplication) getApplication()).checkApkExist(WxpyqAdd.this,
												"com.tencent.mm")) {
											// Code 1 makes the worker thread call saveWxpyqAddata
											// and then hide the overlay.
											load_Thread(1);
										} else {
											((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法发布！");
										}
									}
								}).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
								}).create().show();
					} else {
						((pubapplication) getApplication()).showpubToast(tmp_Inhint);
					}
				}
			}
		});
		// 充值事件
		Button btn_wxpyqadd_xjcz = (Button) findViewById(R.id.btn_wxpyqadd_xjcz);
		btn_wxpyqadd_xjcz.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Top-up is blocked by the same hint flag as publishing.
				if (((pubapplication) getApplication()).c_pub_hbhint_flag.equalsIgnoreCase("0")
						|| ((pubapplication) getApplication()).c_pub_hbhint_flag.equalsIgnoreCase("3")) {
					((pubapplication) getApplication()).showpubDialog(WxpyqAdd.this, "提示", "红包暂时暂停发放");
				} else {
					Intent mIntent = new Intent();
					mIntent.setClass(WxpyqAdd.this, UserAdDZ.class);
					Bundle mbundle = new Bundle();
					mbundle.putInt("c_go_lb", 0);
					mbundle.putString("c_go_grade", "0");
					// The current price is passed to the top-up screen as a string, with the other
					// fields left blank.
					mbundle.putString("c_go_price", c_tmp_cur_price + "");
					mbundle.putString("c_go_num", "");
					mbundle.putString("c_go_type", "");
					mbundle.putString("c_go_title", "");
					mbundle.putString("c_go_text", "");
					mIntent.putExtras(mbundle);
					startActivity(mIntent);
				}
			}
		});
		// 红包帮助
		btn_wxpyqadd_wxpyqhelp.setOnClickListener(new OnClickListener() {
			// Opens the help page for the current kind through callopenweb with needResult 1, so a
			// RESULT_OK return refreshes the balance in onActivityResult.
			public void onClick(View v) {
				String tmp_cur_domain = ((pubapplication) getApplication()).c_cur_user_domain;
				if (tmp_cur_domain.length() == 0) {
					tmp_cur_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				String tmp_cur_url = tmp_cur_domain + ((pubapplication) getApplication()).c_wyx_help_wxpyqsm
						+ "?lb=" + c_tmp_cur_lb;
				callopenweb(tmp_cur_url, 0, 0, "", "", "", 1);
			}
		});
	}

	// 打开网页
	private void callopenweb(String tmp_cur_url, int iszoom, int isshare, String share_url, String share_mtitle,
			String share_mdz, int needResult) {
		// 判断网络可用性
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			// Shows the overlay while the intent is built. The false call at the end hides it one
			// second later rather than at once.
			closeloadshowpar(true);
			Intent mIntent = new Intent();
			mIntent.setClass(WxpyqAdd.this, webmain.class);
			Bundle mbundle = new Bundle();
			mbundle.putInt("c_zoom", iszoom);
			mbundle.putInt("c_share", isshare);
			mbundle.putString("c_cur_url", tmp_cur_url);
			mbundle.putString("c_share_url", share_url);
			mbundle.putString("c_share_name", share_mtitle);
			mbundle.putString("c_share_text", share_mdz);
			mIntent.putExtras(mbundle);
			// 判断是否需要返回值
			if (needResult == 1) {
				// Only a request using RETURN_PAY_CODE is recognised in onActivityResult.
				startActivityForResult(mIntent, RETURN_PAY_CODE);
			} else {
				startActivity(mIntent);
			}
			closeloadshowpar(false);
		} else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	// 读取名片
	private void readmppub() {
		// The user's card page is at <site root>/mp/<user id>. The site root is the user's webmain
		// value, or the public mobile domain when that is empty.
		String tpm_cur_url = ((pubapplication) this.getApplication()).c_pub_cur_webmain_m;
		if (tpm_cur_url.length() == 0) {
			tpm_cur_url = ((pubapplication) this.getApplication()).c_pub_webdomain_m;
		}
		tpm_cur_url = tpm_cur_url + "/mp/" + ((pubapplication) this.getApplication()).c_pub_cur_user;
		callopenwebtwo(tpm_cur_url);
	}

	// 使用内部浏览器
	private void callopenwebtwo(String tmp_cur_url) {
		// 判断网络可用性
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			// Opens a URL in coopwebmain with sharing on and the user's picture, but with every
			// other user field left blank.
			closeloadshowpar(true);
			Intent mIntent = new Intent();
			mIntent.setClass(WxpyqAdd.this, coopwebmain.class);

			Bundle mbundle = new Bundle();
			mbundle.putString("c_cur_url", tmp_cur_url);
			mbundle.putString("c_cur_user", "");
			mbundle.putString("c_cur_username", "");
			mbundle.putString("c_cur_userpic", "");
			mbundle.putString("c_cur_usersex", "");
			mbundle.putString("c_cur_area", "");
			mbundle.putString("c_cur_areaname", "");
			mbundle.putString("c_cur_wzgrade", "0");
			mbundle.putInt("c_share", 1);
			// Only the share picture comes from the logged-in user.
			mbundle.putString("c_share_pic", ((pubapplication) getApplication()).c_pub_cur_pic);
			mbundle.putInt("c_share_sort", 0);
			mbundle.putInt("c_share_ms", 0);

			mIntent.putExtras(mbundle);
			startActivity(mIntent);
			closeloadshowpar(false);
		} else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	// 返回后提示
	private void chkexiteditdialog() {
		// Confirming closes the activity. Cancelling does nothing.
		new AlertDialog.Builder(WxpyqAdd.this).setTitle(R.string.hello)
				.setMessage("您还没有点击确认" + c_tmp_cur_lbname + "，是否离开页面？")
				.setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();
	}

	// 保存红包数据
	private void saveWxpyqAddata() {
		// 会员ID
		String tmp_user = ((pubapplication) getApplication()).c_pub_cur_user;
		// 资金
		String tmp_cur_price = String.valueOf(c_tmp_cur_price);
		// 微名片或红包方式
		String tmp_cur_lb = String.valueOf(c_tmp_cur_lb);
		// 最小红包
		String tmp_cur_min = edt_wxpyqadd_minnum.getText().toString();
		// 最大红包
		String tmp_cur_max = edt_wxpyqadd_maxnum.getText().toString();
		// 红包数量
		String tmp_cur_num = edt_wxpyqadd_regnum.getText().toString();
		// 百分比
		String tmp_cur_bfb = edt_wxpyqadd_bfb.getText().toString();
		// Kinds 1 and 3 are split by the min/max range, so the count is sent as "0". Other kinds
		// are split by count, so min and max are sent as "0".
		if (c_tmp_cur_lb == 1 || c_tmp_cur_lb == 3) {
			tmp_cur_num = "0";
		} else {
			tmp_cur_min = "0";
			tmp_cur_max = "0";
		}
		// 按日期生成的验证码
		String tmp_code = MD5.lowMD5("ixvevio_savepuddata_" + "22" + ((pubapplication) getApplication()).GetNowDate(1));
		// 按会员和金额生成的验证码
		String tmp_code1 = MD5.lowMD5("wyx_" + "22" + tmp_cur_lb + tmp_user + tmp_cur_price + "1");
		// Form fields for the save request. "22" is the category code; it also appears in both MD5
		// checks above.
		Map<String, String> params = new HashMap<String, String>();
		// 信息类别[抽红包投放]
		params.put("c_lb", "22");
		// 保存模式
		params.put("c_mode", "1");
		// 保存方式
		params.put("c_sort", tmp_cur_lb);
		// 会员编号
		params.put("c_userno", ((pubapplication) getApplication()).c_pub_cur_user);
		params.put("c_username", ((pubapplication) getApplication()).c_pub_cur_name);
		params.put("c_userpic", ((pubapplication) getApplication()).c_pub_cur_pic);
		params.put("c_usersex", ((pubapplication) getApplication()).c_pub_cur_sex);
		// 红包实际金额
		params.put("c_wfprice", tmp_cur_price);
		// 最小红包金额
		params.put("c_min", tmp_cur_min);
		// 最大红包金额
		params.put("c_max", tmp_cur_max);
		// 红包数量
		params.put("c_num", tmp_cur_num);
		// 中奖百分比
		params.put("c_bfb", tmp_cur_bfb);
		// 红包主题
		params.put("c_title", edt_wxpyqadd_name.getText().toString());
		// 跳转地址
		params.put("c_url", edt_wxpyqadd_url.getText().toString());
		// c_ac hashes the date. c_ac2 hashes the category, kind, user, price and "1", so the
		// server can check that the amount was not changed.
		params.put("c_flag", "1");
		// 按日期的校验码
		params.put("c_ac", tmp_code);
		// 按会员和金额的校验码
		params.put("c_ac2", tmp_code1);
		// 日期
		params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
		// tmpflag becomes 1 only when the response body is numeric. That number is taken as the
		// new campaign id.
		int tmpflag = 0;
		String tmp_cur_url = "";
		// Cleared first so that a failed save never leaves the id of an earlier campaign behind.
		cur_returnid = "";
		try {
			// 获取当前域名
			tmp_cur_url = ((pubapplication) getApplication()).c_cur_user_domain;
			if (tmp_cur_url.length() == 0) {
				tmp_cur_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
			}
			// The same variable is reused to hold the response text once the URL is no longer
			// needed. Any exception counts as failure.
			tmp_cur_url = pubfunc.sendPostRequest(tmp_cur_url + (((pubapplication) getApplication()).c_save_pubdata_m_url), params,
					"utf-8", 6);
			// The "http_error_400" reply from pubfunc is treated as failure, like any other
			// non-numeric reply.
			if (tmp_cur_url.equalsIgnoreCase("http_error_400")) {
				tmp_cur_url = "";
			} else {
				if (((pubapplication) getApplication()).isNum(tmp_cur_url)) {
					tmpflag = 1;
					cur_returnid = tmp_cur_url;
				}
			}
		} catch (Exception e) {
			tmp_cur_url = "";
		}
		// The amount is deducted locally from both cached balances only after the server accepts
		// the save. The balances are not reloaded from the server here.
		if (tmpflag != 0) {
			// 返回成功后扣除现金
			((pubapplication) getApplication()).c_pub_userxj_count = String.valueOf(Float
					.valueOf(((pubapplication) getApplication()).c_pub_userxj_count) - c_tmp_cur_price);
			// 判断如果最后是.00,则去除.00
			if (((pubapplication) getApplication()).c_pub_userxj_count.indexOf(".") > 0) {
				// Drops a zero fraction. For example, "50" minus 20 gives Float 30.0, so "30.0"
				// becomes "30"; "12.5" keeps its fraction.
				if (Integer.valueOf(((pubapplication) getApplication()).c_pub_userxj_count
						.substring(((pubapplication) getApplication()).c_pub_userxj_count.indexOf(".") + 1)) == 0) {
					((pubapplication) getApplication()).c_pub_userxj_count = ((pubapplication) getApplication()).c_pub_userxj_count
							.substring(0, ((pubapplication) getApplication()).c_pub_userxj_count.indexOf("."));
				}
			}
			((pubapplication) getApplication()).c_pub_userczxj_count = String.valueOf(Float
					.valueOf(((pubapplication) getApplication()).c_pub_userczxj_count) - c_tmp_cur_price);
			// 判断如果最后是.00,则去除.00
			if (((pubapplication) getApplication()).c_pub_userczxj_count.indexOf(".") > 0) {
				if (Integer.valueOf(((pubapplication) getApplication()).c_pub_userczxj_count
						.substring(((pubapplication) getApplication()).c_pub_userczxj_count.indexOf(".") + 1)) == 0) {
					((pubapplication) getApplication()).c_pub_userczxj_count = ((pubapplication) getApplication()).c_pub_userczxj_count
							.substring(0, ((pubapplication) getApplication()).c_pub_userczxj_count.indexOf("."));
				}
			}
			// Kinds 1 and 3 hand follow-up UI work to load_handler, since this runs on the worker
			// thread. Kind 2 closes the screen straight away.
			if (c_tmp_cur_lb == 1) {
				((pubapplication) getApplication()).showpubToast(c_tmp_cur_lbname + "成功！您可以直接分享到微信朋友圈。");
				// Code 8 refreshes the balance, opens the card page and closes the screen.
				Message m_msg = new Message();
				m_msg.what = 8;
				load_handler.sendMessage(m_msg);
			} else if (c_tmp_cur_lb == 3) {
				((pubapplication) getApplication()).showpubToast(c_tmp_cur_lbname + "成功！您可以直接分享到微信朋友圈。");
				Message m_msg = new Message();
				m_msg.what = 9;
				load_handler.sendMessage(m_msg);
			} else {
				((pubapplication) getApplication()).showpubToast(c_tmp_cur_lbname + "成功！");
				// Kind 2 has no share step, so the activity simply ends.
				finish();
			}
		} else {
			((pubapplication) getApplication()).showpubToast("提交" + c_tmp_cur_lbname + "失败！请检查您输入是否有误！");
		}
	}

	// 读取数据
	private void load_Thread(int tmp_lb) {
		// The overlay is shown on the UI thread before the worker starts, and hidden when code 1
		// arrives.
		closeloadshowpar(true);
		final int tmp_lb1 = tmp_lb;
		new Thread(new Runnable() {
			public void run() {
				// Gives the worker thread its own Looper, so code on this thread that needs one,
				// such as toast creation, can run.
				Looper.prepare();
				Message m_msg = new Message();
				m_msg.what = tmp_lb1;
				// Code 1 is the only job. Any other code is just sent on to the handler without
				// doing work.
				if (m_msg.what == 1) {
					saveWxpyqAddata();
				}
				// Sent after saveWxpyqAddata returns. Because messages are handled in order, code
				// 8 or 9 is handled before code 1.
				load_handler.sendMessage(m_msg);
				Looper.loop();
			}
		}).start();
	}

	// 是否发到朋友圈
	private void readweixin(int tmpiszg) {
		// 调用微信前，先检测是否已经安装
		if (((pubapplication) getApplication()).checkApkExist(this, "com.tencent.mm")) {
			// 跳转到的页面地址
			String tmp_cur_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
			// Builds the signed campaign page URL, using the MD5 of the prefix, the campaign id
			// and the user id. load_handler code 9 builds the same URL.
			if (tmp_cur_url.length() == 0) {
				tmp_cur_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
			}
			String checksign = MD5
					.lowMD5("wyx_wxpyq_" + cur_returnid + ((pubapplication) getApplication()).c_pub_cur_user);
			tmp_cur_url = tmp_cur_url + ((pubapplication) getApplication()).c_wyx_mpmob_wxpyq + "?lmid="
					+ cur_returnid + "&uid=" + ((pubapplication) getApplication()).c_pub_cur_user + "&c_ac="
					+ checksign;
			// 分享的名称
			String c_fx_title = "我是" + ((pubapplication) getApplication()).c_pub_cur_name
					+ "，我给大家发福利了，快来抢吧！关注我天天有惊喜哦。";
			String c_fx_bm = c_fx_title;
			// The share mode comes from c_pub_wxfxfs_flag. "0" uses the WeChat SDK, "1" uses a
			// direct intent to WeChat, and anything else copies the text to the clipboard.
			if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")) {
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = tmp_cur_url;
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = c_fx_title;
				msg.description = c_fx_bm;
				// The thumbnail is a bundled drawable, converted to bytes by the application
				// helper.
				Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.yx_hb);
				msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(thumb, false, 0, 100);

				// 调用微信接口
				if (pubapplication.weixin_bundle == null) {
					// With no pending WeChat request, this sends a new share. Passing 0 targets a
					// chat and any other value targets Moments, and the chosen scene is recorded
					// in c_cur_baike_sherelb.
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
					req.message = msg;
					if (tmpiszg == 0) {
						req.scene = SendMessageToWX.Req.WXSceneSession;
						((pubapplication) getApplication()).c_cur_baike_sherelb = 1;
					} else {
						req.scene = SendMessageToWX.Req.WXSceneTimeline;
						((pubapplication) getApplication()).c_cur_baike_sherelb = 2;
					}
					weixin_api.sendReq(req);
				} else {

					// When WeChat has sent a request (weixin_bundle is set), the message is
					// returned as a response to that transaction and the activity closes.
					GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
					resp.transaction = pubapplication.weixin_getTransaction();
					resp.message = msg;
					weixin_api.sendResp(resp);
					finish();
				}
			} else if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")) {
				((pubapplication) getApplication()).showpubToast("正在调用微信分享，请稍等...");
				// A value of 0 shares plain text to a chat. Any other value shares to Moments
				// through an image stream.
				if (tmpiszg == 0) {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
					intent.setComponent(comp);
					intent.setAction(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_TEXT, c_fx_title + "\n" + tmp_cur_url);
					startActivity(intent);
				} else {
					Intent intent = new Intent(Intent.ACTION_SEND);
					try {
						// Moments sharing needs an image, so the app icon is inserted into the
						// media store. Any failure falls back to a toast asking the user to open
						// WeChat themselves.
						Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(this.getContentResolver(),
								BitmapFactory.decodeResource(this.getResources(), R.drawable.icon), null, null));
						ComponentName comp = new ComponentName("com.tencent.mm",
								"com.tencent.mm.ui.tools.ShareToTimeLineUI");
						intent.setComponent(comp);
						intent.setAction(Intent.ACTION_SEND);
						intent.setType("image/*");
						// The read-URI grant lets WeChat read the inserted image.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
						intent.putExtra("Kdescription", c_fx_title + "\n" + tmp_cur_url);
						intent.putExtra(Intent.EXTRA_STREAM, uri);
						startActivity(intent);
					} catch (Exception e) {
						((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
					}
				}
			} else {
				// The fallback mode copies the title and URL, then offers to launch WeChat so the
				// user can paste them.
				ClipboardManager clipboard = (ClipboardManager) getSystemService("clipboard");
				clipboard.setText(c_fx_title + "\n" + tmp_cur_url);
				new AlertDialog.Builder(this).setTitle("复制分享")
						.setMessage("1、复制内容及网址(已复制到剪切板中)\n2、点击打开微信(找到某好友或打开朋友圈发布)\n3、将复制的内容粘贴并发布即可")
						.setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent();
								ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
								intent.setAction(Intent.ACTION_MAIN);
								intent.addCategory(Intent.CATEGORY_LAUNCHER);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setComponent(cmp);
								startActivity(intent);
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create().show();
			}
		} else {
			((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法分享！");
		}
	}

	// 显示或关闭等待页面
	private void closeloadshowpar(boolean isshow) {
		// Showing happens at once. Hiding is posted with a one-second delay.
		if (isshow) {
			((View) loadshowFramelayout).setVisibility(View.VISIBLE);
		} else {
			// 一秒后自动关闭
			Handler mHandler = new Handler();
			// Uses a new Handler on the calling thread's Looper, so this must be called from a
			// thread that has one. All shown callers run on the UI thread.
			mHandler.postDelayed(new Runnable() {
				public void run() {
					((View) loadshowFramelayout).setVisibility(View.GONE);
				}
			}, 1000);
		}
	}

	// 返回值，等待
	private View loadshowFramelayout = null;
	/**
	 * Request code matched in onActivityResult for pages opened with needResult 1.
	 */
	private final int RETURN_PAY_CODE = 2000;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK return from such a page reloads the user's data from the web, using "18", and
		// redraws the cash balance.
		if (requestCode == RETURN_PAY_CODE && resultCode == RESULT_OK) {
			((pubapplication) getApplication()).readwebuseraddata("18",
					((pubapplication) getApplication()).c_pub_cur_user);
			txt_wxpyqadd_kyxj.setText("￥" + ((pubapplication) getApplication()).c_pub_userczxj_count + "元");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 读取数据更新显示
	private Handler load_handler = new Handler() {
		// Created as a field initializer, so this handler is bound to the UI thread. The worker
		// thread's messages are therefore handled there.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Code 1 comes from load_Thread after every save, whether or not it succeeded.
			case 1:// 保存完成后关闭等待页面
				closeloadshowpar(false);
				break;
			// Business-card success: clears the amount, opens the user's card page, then ends this
			// screen.
			case 8:// 名片红包成功后
				txt_wxpyqadd_kyxj.setText("￥" + ((pubapplication) getApplication()).c_pub_userczxj_count + "元");
				edt_wxpyqadd_money.setText("");
				readmppub();
				WxpyqAdd.this.finish();
				break;
			// Moments success: opens the signed campaign page, starts the WeChat share with scene
			// 2 (Moments), then finishes. It relies on cur_returnid set by the save.
			case 9:// 朋友圈成功后
				txt_wxpyqadd_kyxj.setText("￥" + ((pubapplication) getApplication()).c_pub_userczxj_count + "元");
				edt_wxpyqadd_money.setText("");
				// 打开红包页面并分享到朋友圈
				String tmp_cur_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (tmp_cur_url.length() == 0) {
					tmp_cur_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				String checksign = MD5
						.lowMD5("wyx_wxpyq_" + cur_returnid + ((pubapplication) getApplication()).c_pub_cur_user);
				tmp_cur_url = tmp_cur_url + ((pubapplication) getApplication()).c_wyx_mpmob_wxpyq + "?lmid="
						+ cur_returnid + "&uid=" + ((pubapplication) getApplication()).c_pub_cur_user + "&c_ac="
						+ checksign;
				callopenwebtwo(tmp_cur_url);
				// Any value other than 0 selects Moments in readweixin.
				readweixin(2);
				WxpyqAdd.this.finish();
				break;
			}
		}
	};

	// 最小红包金额
	private TextWatcher mintextWatcher = new TextWatcher() {
		// Guards against re-entry, since the setText below fires this same watcher again.
		private boolean isChanged = false;

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		// Treats the field as a number in hundredths. Typing "5" after "1.00" gives "1005", which
		// becomes "10.05"; deleting from "1.00" gives "10", which becomes "0.10".
		public void afterTextChanged(Editable s) {
			// A nested call from the setText below returns here, so the text is formatted only
			// once.
			if (isChanged) {
				return;
			}
			String str = s.toString();
			isChanged = true;
			// 删除点
			for (int rn = str.length() - 1; rn >= 0; rn--) {
				// Only the last dot is removed. A second dot, if one exists, stays in the digits.
				if ('.' == str.charAt(rn)) {
					str = str.substring(0, rn) + str.substring(rn + 1);
					break;
				}
			}
			int decimal = 2; // 2位小数点
			int s_c = str.length();
			int postion = -1;
			// 去掉多余的前导0，至少保留3位
			for (int i = 0; i < s_c - 2; i++) {
				// Finds the first non-zero digit, but stops no later than index s_c-3 so at least
				// three characters remain. For example, "0105" is trimmed to "105".
				if (str.charAt(i) != '0' || i == (s_c - 2) - 1) {
					postion = i;
					break;
				}
			}
			if (postion != -1) {
				str = str.substring(postion);
			}
			// Pads short input to three digits. For example, "5" becomes "005", which gives
			// "0.05".
			while (str.length() < decimal + 1) {
				str = "0" + str;
			}
			// Inserts the dot before the last two digits.
			str = str.substring(0, str.length() - decimal) + "." + str.substring(str.length() - decimal);
			edt_wxpyqadd_minnum.setText(str);
			// Moves the cursor to the end so the next keystroke appends to the number.
			edt_wxpyqadd_minnum.setSelection(edt_wxpyqadd_minnum.length());
			// Reset only after setText, so the nested call made by setText was skipped.
			isChanged = false;
		}
	};
	// 最大红包金额
	private TextWatcher maxtextWatcher = new TextWatcher() {
		// Same hundredths formatting as mintextWatcher, applied to the maximum field.
		private boolean isChanged = false;

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		// For example, "2.00" with "0" typed becomes "2000" and is shown as "20.00".
		public void afterTextChanged(Editable s) {
			if (isChanged) {
				return;
			}
			String str = s.toString();
			isChanged = true;
			// 删除点
			for (int rn = str.length() - 1; rn >= 0; rn--) {
				if ('.' == str.charAt(rn)) {
					str = str.substring(0, rn) + str.substring(rn + 1);
					break;
				}
			}
			int decimal = 2; // 2位小数点
			int s_c = str.length();
			int postion = -1;
			// 去掉多余的前导0，至少保留3位
			for (int i = 0; i < s_c - 2; i++) {
				if (str.charAt(i) != '0' || i == (s_c - 2) - 1) {
					postion = i;
					break;
				}
			}
			if (postion != -1) {
				str = str.substring(postion);
			}
			while (str.length() < decimal + 1) {
				str = "0" + str;
			}
			str = str.substring(0, str.length() - decimal) + "." + str.substring(str.length() - decimal);
			edt_wxpyqadd_maxnum.setText(str);
			edt_wxpyqadd_maxnum.setSelection(edt_wxpyqadd_maxnum.length());
			isChanged = false;
		}
	};
	// 红包总金额
	private TextWatcher moneytextWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		// Displays 95% of the typed amount, for example "100" gives 95.0. Empty text shows 0, and
		// text that fails to parse leaves the label as it was.
		public void afterTextChanged(Editable s) {
			try {
				String tmp_cur_txt = s.toString();
				double tmp_money = 0;
				if (tmp_cur_txt.length() > 0) {
					// Parsed as a float and multiplied as a double, so the shown value can carry
					// floating-point digits.
					tmp_money = Float.valueOf(tmp_cur_txt);
					tmp_money = tmp_money * 0.95;
					tmp_cur_txt = String.valueOf(tmp_money);
					txt_wxpyqadd_newmoney.setText("会扣除5%作为交易手续费" + "  → ￥ " + tmp_cur_txt + " 元");
				} else {
					txt_wxpyqadd_newmoney.setText("会扣除5%作为交易手续费" + "  → ￥ 0 元");
				}
			} catch (Exception ex) {
			}
		}
	};

	// 返回事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows the leave-confirmation dialog instead of closing directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 提示是否离开
			chkexiteditdialog();
		}
		// Returns false for every key and never calls the superclass handler.
		return false;
	}

	// 在单个activity使用umeng时使用(埋点)
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng page tracking for this activity is paired with onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
