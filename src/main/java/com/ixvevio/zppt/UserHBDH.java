/*
 * Lets a logged-in user convert available cash into either points or special-effect uses, chosen
 * by the "c_go_lb" extra. onCreate picks the mode, and onInit fills the labels and default amounts
 * from the values cached on pubapplication and wires the buttons. The confirm button checks the
 * amount and asks for confirmation, then calls load_Thread, which runs saveuserhbdhata on a worker
 * thread. On a server reply of "1", the cached balances are adjusted, RESULT_OK is set and the
 * screen closes. A recharge screen can be opened for a result, and the cash shown is refreshed
 * when it returns.
 */
package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.os.StrictMode.VmPolicy;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UserHBDH extends LanBaseActivity {
	/**
	 * Set from the intent in onCreate before onInit reads it, so this initial 1 never reaches
	 * onInit; a missing extra yields 0, which means points mode.
	 */
	private int c_tmp_cur_lb = 1;// 2=特效次数兑换，其他=积分兑换
	TextView txt_userhbdh_title;// 标题
	EditText txt_userhbdh_dhxj;// 兑换现金
	TextView txt_userhbdh_dhjb;// 兑换所得数量
	TextView txt_userhbdh_name;// 兑换项标题
	TextView txt_userhbdh_kyxj;// 可用现金
	TextView txt_userhbdh_yyjf;// 拥有积分
	/**
	 * Used in the success and failure toasts; mode 2 changes it to "金币", and the radio group
	 * replaces it with the checked button's text.
	 */
	private String c_tmp_sort_name = "积分";
	private View loadshowFramelayout = null;
	/**
	 * onActivityResult matches on this code to tell a return from the recharge screen (UserAdDZ).
	 */
	private final int RETURN_MOBPAY_CODE = 2002;// 充值页面的请求码

	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userhbdh);
		// The thread policy only logs disk and network access on the main thread, but the VM
		// policy kills the process when a leaked SQLite object is detected.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build();
		StrictMode.setThreadPolicy(policy);
		StrictMode.setVmPolicy(new VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
				.build());
		// An empty current user means nobody is logged in, so the login screen opens and this one
		// finishes without running onInit.
		if (((pubapplication) UserHBDH.this.getApplication()).c_pub_cur_user
				.length() == 0) {
			Intent intent = new Intent();
			intent.setClass(UserHBDH.this, UserLogin.class);
			startActivity(intent);
			finish();
		} else {
			// 获取传过来的值
			Intent intent = this.getIntent();
			c_tmp_cur_lb = intent.getIntExtra("c_go_lb", 0);
			onInit();
		}
	}

	private void onInit() {
		// The loading overlay fills the root layout and starts hidden; closeloadshowpar toggles
		// it.
		loadshowFramelayout = super.getLayoutInflater().inflate(
				R.layout.loadshow, null);
		RelativeLayout forminfoLayout = (RelativeLayout) this
				.findViewById(R.id.userhbdh_RLayout);
		forminfoLayout.addView(loadshowFramelayout,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);

		txt_userhbdh_title = (TextView) findViewById(R.id.txt_userhbdh_title);
		txt_userhbdh_dhxj = (EditText) findViewById(R.id.txt_userhbdh_dhxj);
		// The watcher is attached before the default amounts are set below, so each setText on
		// this field also recomputes the result field.
		txt_userhbdh_dhxj.addTextChangedListener(textWatcher);
		txt_userhbdh_dhjb = (TextView) findViewById(R.id.txt_userhbdh_dhjb);
		txt_userhbdh_name = (TextView) findViewById(R.id.txt_userhbdh_name);
		txt_userhbdh_kyxj = (TextView) findViewById(R.id.txt_userhbdh_kyxj);
		txt_userhbdh_yyjf = (TextView) findViewById(R.id.txt_userhbdh_yyjf);
		TextView txt_userhbdh_yyjfhint;// 拥有积分提示头
		txt_userhbdh_yyjfhint = (TextView) findViewById(R.id.txt_userhbdh_yyjfhint);
		TextView txt_userhbdh_hshint;// 兑换比提示
		txt_userhbdh_hshint = (TextView) findViewById(R.id.txt_userhbdh_hshint);
		RadioButton rdo_userhbdh_pic = (RadioButton) findViewById(R.id.rdo_userhbdh_pic);

		// Mode 2 converts at 1 yuan to 5 uses and shows the effect-use balance; every other mode
		// converts at 1 yuan to 10 points and shows the points balance. The defaults 20→100 and
		// 200→2000 follow those rates.
		if (c_tmp_cur_lb == 2) {
			c_tmp_sort_name = "金币";
			txt_userhbdh_title.setText("特效次数兑换");
			rdo_userhbdh_pic.setText("特效次数");
			txt_userhbdh_yyjfhint.setText("已有次数：");
			txt_userhbdh_name.setText("兑换次数：");
			txt_userhbdh_hshint.setText("提示：1元=5次");
			txt_userhbdh_yyjf
					.setText(((pubapplication) UserHBDH.this.getApplication()).c_pub_userjb_count);
			txt_userhbdh_dhxj.setText("20");
			// Set after the amount so that the watcher's "100.0" is replaced by the plain "100";
			// likewise "2000" below.
			txt_userhbdh_dhjb.setText("100");
		} else {
			txt_userhbdh_yyjf
					.setText(((pubapplication) UserHBDH.this.getApplication()).c_pub_userjf_count);
			txt_userhbdh_dhxj.setText("200");
			txt_userhbdh_dhjb.setText("2000");
		}
		txt_userhbdh_kyxj
				.setText(((pubapplication) UserHBDH.this.getApplication()).c_pub_userxj_count);
		// 事件处理
		// 按钮事件
		ImageView btn_userhbdh_return = (ImageView) findViewById(R.id.btn_userhbdh_return);
		btn_userhbdh_return.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				chkexiteditdialog();
			}
		});

		Button btn_userhbdh_qrdh = (Button) findViewById(R.id.btn_userhbdh_qrdh);
		btn_userhbdh_qrdh.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Three checks run in order: the field must not be empty, isNum must accept the
				// text, and the amount must not exceed the cached available cash. Only then does
				// the confirmation dialog appear.
				if (txt_userhbdh_dhxj.getText().length() != 0) {
					String c_msg = "";
					String c_dhxjcount = txt_userhbdh_dhxj.getText()
							.toString();
					if (!((pubapplication) UserHBDH.this.getApplication())
							.isNum(c_dhxjcount)) {
						c_msg = "您要兑换现金输入错误！必须是整数。";
					}
					if (c_msg.length() > 0) {
						((pubapplication) UserHBDH.this.getApplication())
								.showpubToast(c_msg);
					} else {
						String c_tmp_cur_xj = ((pubapplication) UserHBDH.this
								.getApplication()).c_pub_userxj_count;
						// Both sides are parsed as floats, so a cached cash value of "300" allows
						// an input of "200" but not "301".
						if (Float.valueOf(c_dhxjcount) <= Float
								.valueOf(c_tmp_cur_xj)) {
							new AlertDialog.Builder(UserHBDH.this)
									.setTitle(R.string.hello)
									.setMessage(
											"确认定制后将从您的现金上扣除"
													+ c_dhxjcount
													+ "元作为进行兑换？")
									.setPositiveButton(
											R.string.queren_btn,
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													// Argument 1 makes load_Thread run saveuserhbdhata
													// and then post message 1 to hide the overlay.
													load_Thread(1);
												}
											})
									.setNegativeButton(
											R.string.quxiao_btn,
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
												}
											}).create().show();
						} else {
							((pubapplication) UserHBDH.this.getApplication())
									.showpubToast("对不起，您当前的可用现金不足！请先充值后才能兑换，谢谢！");
						}
					}
				} else {
					((pubapplication) UserHBDH.this.getApplication())
							.showpubToast("请先输入要兑换的可用现金！");
				}
			}
		});

		Button btn_userhbdh_xjcz = (Button) findViewById(R.id.btn_userhbdh_xjcz);
		btn_userhbdh_xjcz.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intentuseradszs = new Intent();
				intentuseradszs.setClass(UserHBDH.this, UserAdDZ.class);
				Bundle bundle = new Bundle();
				// Opens the recharge screen with fixed extras; the result comes back through
				// onActivityResult under RETURN_MOBPAY_CODE.
				bundle.putInt("c_go_lb", 0);
				bundle.putString("c_go_grade", "0");
				bundle.putString("c_go_price", "100");
				bundle.putString("c_go_num", "");
				bundle.putString("c_go_type", "");
				bundle.putString("c_go_title", "");
				bundle.putString("c_go_text", "");
				intentuseradszs.putExtras(bundle);
				startActivityForResult(intentuseradszs, RETURN_MOBPAY_CODE);
			}
		});

		Button btn_userhbdh_adhelp = (Button) findViewById(R.id.btn_userhbdh_adhelp);
		btn_userhbdh_adhelp.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (c_tmp_cur_lb == 2) {
					((pubapplication) UserHBDH.this.getApplication())
							.showpubDialog(
									UserHBDH.this,
									getResources().getString(
											R.string.hint_title),
									"您好，特效次数主要是海报和请柬中的图片使用特效功能时才会使用，使用一次就会抵扣一次，特效次数用完则不能再进行使用。");
				} else {
					// Uses the current mobile web domain when one is set, otherwise the default
					// domain, and adds the help path to build the page address.
					String c_tmp_webdomain = ((pubapplication) UserHBDH.this
							.getApplication()).c_pub_cur_webmain_m;
					if (c_tmp_webdomain.length() == 0) {
						c_tmp_webdomain = ((pubapplication) UserHBDH.this
								.getApplication()).c_pub_webdomain_m;
					}
					// The overlay is shown while the page opens; closeloadshowpar(false) hides it
					// one second later.
					closeloadshowpar(true);
					// 打开一个新的Activity
					// --------------------------------------------------------------------
					Intent intentwebmain = new Intent();
					intentwebmain.setClass(UserHBDH.this, webmain.class);
					Bundle bundle = new Bundle();
					bundle.putInt("c_zoom", 0);// 不缩放
					bundle.putInt("c_share", 0);// 不分享
					bundle.putString("c_cur_url", c_tmp_webdomain
							+ ((pubapplication) UserHBDH.this.getApplication()).c_wyx_help_jfsm);
					bundle.putString("c_share_url", "");
					bundle.putString("c_share_name", "");
					bundle.putString("c_share_text", "");
					intentwebmain.putExtras(bundle);
					startActivity(intentwebmain);
					// 关闭加载提示
					closeloadshowpar(false);
				}
			}
		});

		RadioGroup rdo_userhbdh_group = (RadioGroup) findViewById(R.id.rdo_userhbdh_group);
		rdo_userhbdh_group.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int radioButtonId = group.getCheckedRadioButtonId();
				RadioButton radioButton = (RadioButton) UserHBDH.this
						.findViewById(radioButtonId);
				// Changing the exchange item clears both fields. Clearing the amount also makes
				// the watcher clear the result, so no stale number stays next to the new item.
				c_tmp_sort_name = radioButton.getText().toString();
				txt_userhbdh_name.setText("兑换" + c_tmp_sort_name + "：");
				txt_userhbdh_dhxj.setText("");
				txt_userhbdh_dhjb.setText("");
			}
		});
	}

	private TextWatcher textWatcher = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		// Recomputes the exchanged quantity on each edit as amount times rate (5 in mode 2, 10
		// otherwise). For example, "20" in mode 2 gives 20×5 = 100.0, shown as "100.0". An empty
		// field clears the result.
		public void afterTextChanged(Editable s) {
			if (s.toString().length() > 0) {
				float c_dbs = 10f;
				double c_hbcount;
				if (c_tmp_cur_lb == 2) {
					c_dbs = 5f;
					c_hbcount = Float.parseFloat(s.toString()) * c_dbs;
				} else {
					c_hbcount = Float.parseFloat(s.toString()) * c_dbs;
				}
				txt_userhbdh_dhjb.setText(c_hbcount + "");
			} else {
				txt_userhbdh_dhjb.setText("");
			}
		}
	};

	private void saveuserhbdhata() {
		// c_ac hashes a salt constant with GetNowDate(1), and that same date goes out as c_acdate.
		// c_ac2 hashes another salt with the user, the amount and the result text, so the request
		// carries the exact strings shown on screen.
		String c_tmp_ac_token = MD5.lowMD5("YOUR_SAVE_DATA_SALT"
				+ ((pubapplication) UserHBDH.this.getApplication())
						.GetNowDate(1));
		String c_tmp_ok_token = MD5.lowMD5("YOUR_EXCHANGE_SALT"
				+ ((pubapplication) UserHBDH.this.getApplication()).c_pub_cur_user
				+ txt_userhbdh_dhxj.getText().toString()
				+ txt_userhbdh_dhjb.getText().toString());
		// 提交值保存积分兑换操作数据
		Map<String, String> params = new HashMap<String, String>();
		params.put("c_lb", "12");
		params.put("c_uid",
				((pubapplication) UserHBDH.this.getApplication()).c_pub_cur_user);
		// The server sort code is the reverse of the local mode number: mode 2 sends "1", and
		// every other mode sends "2".
		params.put("c_dbsort", c_tmp_cur_lb == 2 ? "1" : "2");
		params.put("c_dhA", txt_userhbdh_dhxj.getText().toString());
		params.put("c_dhB", txt_userhbdh_dhjb.getText().toString());
		params.put("c_mob",
				((pubapplication) UserHBDH.this.getApplication()).c_pub_cur_mob);
		params.put("c_lm", "2");
		params.put("c_app", "a" + getResources().getString(R.string.name_lm));
		params.put("c_ac2", c_tmp_ok_token);
		params.put("c_ac", c_tmp_ac_token);
		params.put(
				"c_acdate",
				((pubapplication) UserHBDH.this.getApplication())
						.GetNowDate(1));
		// 首先发送post
		boolean c_tmp_save_ok = false;
		try {
			String c_tmp_cur_domain = ((pubapplication) UserHBDH.this
					.getApplication()).c_cur_user_domain;
			// Falls back to the default web domain when no user-specific domain is cached.
			if (c_tmp_cur_domain.length() == 0) {
				c_tmp_cur_domain = ((pubapplication) UserHBDH.this
						.getApplication()).c_pub_webdomain_m;
			}
			String c_tmp_req_return = pubfunc.sendPostRequest(c_tmp_cur_domain
					+ ((pubapplication) UserHBDH.this.getApplication()).c_save_pubdata_m_url,
					params, "utf-8", 6);
			// Only a reply equal to "1" (case ignored) counts as success. The "http_error_400"
			// marker, any other text and any exception all lead to the failure toast.
			if (!c_tmp_req_return.equalsIgnoreCase("http_error_400")) {
				if (c_tmp_req_return.equalsIgnoreCase("1")) {
					c_tmp_save_ok = true;
				}
			}
		} catch (Exception e) {
			// 请求出错按兑换失败处理
			c_tmp_save_ok = false;
		}
		if (c_tmp_save_ok) {
			// 更新本地缓存的现金及兑换所得数量
			String c_dhA=txt_userhbdh_dhxj.getText().toString();
			String c_dhB=txt_userhbdh_dhjb.getText().toString();
			((pubapplication) UserHBDH.this
					.getApplication()).c_pub_userxj_count=String.valueOf(Float.valueOf(((pubapplication) UserHBDH.this
						.getApplication()).c_pub_userxj_count)-Float.valueOf(c_dhA));
			if (c_tmp_cur_lb == 2) {
				((pubapplication) UserHBDH.this
						.getApplication()).c_pub_userjb_count=String.valueOf(Float.valueOf(((pubapplication) UserHBDH.this
								.getApplication()).c_pub_userjb_count)+Float.valueOf(c_dhB));
			}else{
				((pubapplication) UserHBDH.this
						.getApplication()).c_pub_userjf_count=String.valueOf(Float.valueOf(((pubapplication) UserHBDH.this
					.getApplication()).c_pub_userjf_count)+Float.valueOf(c_dhB));
				}
			((pubapplication) UserHBDH.this
					.getApplication()).showpubToast(c_tmp_sort_name
					+ "兑换成功！");
			// 关闭当前窗口，并返回刷新
			UserHBDH.this.setResult(RESULT_OK);
			UserHBDH.this.finish();
			return;
		}
		((pubapplication) UserHBDH.this
				.getApplication())
				.showpubToast(c_tmp_sort_name
						+ "兑换失败！请检查您现金输入是否有误！");
	}

	// 退出提示
	private void chkexiteditdialog() {
		// Shared by the on-screen return button and the hardware back key. Confirming finishes the
		// screen, and cancelling does nothing.
		new AlertDialog.Builder(UserHBDH.this)
				.setTitle(R.string.hint_title)
				.setMessage("您还没有兑换，是否离开页面？")
				.setPositiveButton(R.string.queren_btn,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								UserHBDH.this.finish();
							}
						})
				.setNegativeButton(R.string.quxiao_btn,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create().show();
	}

	/**
	 * The overlay is shown on the calling thread first. The worker then does the network save and
	 * reports back through load_handler with what equal to c_tmp_lb.
	 */
	private void load_Thread(final int c_tmp_lb) {
		// 提示信息处理
		closeloadshowpar(true);
		new Thread(new Runnable() {
			public void run() {
				// Gives the worker thread a Looper, so code called from it that needs one on the
				// current thread can run. Looper.loop at the end keeps the thread alive until that
				// looper is quit.
				Looper.prepare();
				quitLooperOnDestroy();
				Message msg = new Message();
				msg.what = c_tmp_lb;
				// Only type 1 performs the save; any other value just sends the message.
				if (c_tmp_lb == 1) {
					saveuserhbdhata();
				}
				// 子线程给主线程发送消息
				load_handler.sendMessage(msg);
				Looper.loop();// 这里run()里有了Looper.prepare()后还需要有Looper.loop()
			};
		}).start();
	}

	/**
	 * Passing true shows the overlay at once, and passing false hides it after 1000 ms. The delay
	 * uses a Handler bound to the calling thread, which is the main thread when the call comes
	 * from load_handler.
	 */
	private void closeloadshowpar(boolean b) {
		if (b) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * even though messages come from the worker.
	 */
	private Handler load_handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 兑换保存完成后关闭加载提示
				closeloadshowpar(false);
				break;
			default:
			}
		}
	};

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RETURN_MOBPAY_CODE) {
			// 充值返回判断
			if (resultCode == RESULT_OK) {
				//充值后重新读取可用现金
				((pubapplication) UserHBDH.this.getApplication()).readwebuseraddata("18", ((pubapplication)UserHBDH.this.getApplication()).c_pub_cur_user);
				txt_userhbdh_kyxj
				.setText("￥"+((pubapplication) UserHBDH.this.getApplication()).c_pub_userxj_count+"元");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 监听 返回键 物理键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the leave confirmation. The method returns false for every key and does not
		// call the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			chkexiteditdialog();
		}
		return false;
	}

	/**
	 * ----------------友盟统计--------------------------------------------------------
	 **/
	protected void onResume() {
		super.onResume();
		// Umeng analytics session tracking is paired with onPause below.
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onDestroy() {
		super.onDestroy();
	}
}
