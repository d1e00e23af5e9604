package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;

public class H5xcswebinfo extends LanBaseActivity {

	InputMethodManager tmp_cur_imm;

	/*------相册相关-------*/
	private View h5dhsetFramelayout = null;
	private String c_afferent_locid = "";
	private String c_afferent_title = "";
	private String c_afferent_price = "0";
	private String c_afferent_flag = "0";
	private int c_afferent_lyfs = 1;
	private String c_cru_tmp_mbcspz = "";
	private String c_cru_tmp_pzydsd = "";
	private String c_cru_tmp_pzkssj = "";
	private String c_cru_tmp_pzjgsj = "";
	private String c_cru_tmp_pzisfm = "0";
	private String c_cru_tmp_pzisfm_value = "0";
	private String c_cru_tmp_pziswy = "1";
	private String c_cru_tmp_pziswy_value = "1";
	private String c_tmp_web_dhcode = "";
	TextView txt_h5dhwebmain_title;
	EditText edt_frameh5dhset_title;
	CheckBox chk_frameh5dhset_szfmset;
	CheckBox chk_frameh5dhset_szwyset;
	CheckBox chk_frameh5dhset_pyset;
	String c_jt_bv;
	String c_cur_tmp_r;

	private String[] dxsl_choices, ydsd_choices, jgsj_choices, kssj_choices;

	/**
	 * Wires up the display-settings panel. Each button's label is first set from the current
	 * c_cru_tmp_* value, then its click handler lets the user pick a new one. Choices made in the
	 * dialogs are written to the fields at once. Only the confirm button rebuilds c_cru_tmp_mbcspz
	 * from them.
	 */
	private void onScspPageInit() {
		((TextView) h5dhsetFramelayout.findViewById(R.id.txttitle_frameh5dhset))
				.setText("展示参数设置");
		ImageView c_close_btn = (ImageView) h5dhsetFramelayout
				.findViewById(R.id.bth_del_frameh5dhset);
		c_close_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Closing only hides the panel. Choices already made in the dialogs stay in the
				// fields, but no new settings string is built.
				h5dhsetFramelayout.setVisibility(View.GONE);
				if (tmp_cur_imm.isActive()) {
					tmp_cur_imm.hideSoftInputFromWindow(
							arg0.getApplicationWindowToken(), 0); // 隐藏键盘
				}
			}
		});
		((RadioGroup) findViewById(R.id.rdo_frameh5dhset_fs))
				.setVisibility(View.GONE);

		edt_frameh5dhset_title = (EditText) h5dhsetFramelayout
				.findViewById(R.id.edt_frameh5dhset_title);
		edt_frameh5dhset_title.setText(c_afferent_title);
		((LinearLayout) h5dhsetFramelayout
				.findViewById(R.id.lay_frameh5dhset_selmp3))
				.setVisibility(View.GONE);
		((TextView) h5dhsetFramelayout
				.findViewById(R.id.txt_frameh5dhset_timehint))
				.setVisibility(View.GONE);

		((TextView) h5dhsetFramelayout
				.findViewById(R.id.txt_frameh5dhset_smhint))
				.setText("参数设置说明：\n移动速度：表示动画及图片移动时的速度；\n每张秒数：表示图片展示时的时间间隔秒数；\n加载延长：表示相册刚加载时的延长时间；\n根据上面的设置动画移动速度和图片展示间隔时间来展示动感相册效果");
		((TextView) h5dhsetFramelayout
				.findViewById(R.id.txt_frameh5dhset_pshint)).setText("移动速度：");
		final Button edt_frameh5dhset_ps = (Button) h5dhsetFramelayout
				.findViewById(R.id.edt_frameh5dhset_ps);
		edt_frameh5dhset_ps.setText("默认移动速度");
		// The match is on the exact string, so a value such as "1.0" matches no case and keeps the
		// default label. The strings must stay the same as those set in the dialog below.
		if (c_cru_tmp_pzydsd.length() > 0) {
			switch (c_cru_tmp_pzydsd) {
			case "0.2":
				edt_frameh5dhset_ps.setText("加快 3 倍");
				break;
			case "0.5":
				edt_frameh5dhset_ps.setText("加快 2 倍");
				break;
			case "0.6":
				edt_frameh5dhset_ps.setText("加快 1.5 倍");
				break;
			case "0.8":
				edt_frameh5dhset_ps.setText("加快 1.2 倍");
				break;
			case "1":
				edt_frameh5dhset_ps.setText("正常速度");
				break;
			case "1.5":
				edt_frameh5dhset_ps.setText("放慢 1.5 倍");
				break;
			case "2":
				edt_frameh5dhset_ps.setText("放慢 2 倍");
				break;
			case "2.5":
				edt_frameh5dhset_ps.setText("放慢 2.5 倍");
				break;
			case "3":
				edt_frameh5dhset_ps.setText("放慢 3 倍");
				break;
			}
		}
		edt_frameh5dhset_ps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(H5xcswebinfo.this)
						.setIcon(android.R.drawable.ic_menu_more)
						.setTitle("请选择图片展示时的移动速度：")
						.setItems(ydsd_choices,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Cases must follow the order of ydsd_choices. Index 0
										// clears the value to mean the default speed, and indexes
										// 1 to 9 hold the multipliers. Below 1 speeds up, above 1
										// slows down.
										switch (which) {
										case 0:
											c_cru_tmp_pzydsd = "";
											edt_frameh5dhset_ps
													.setText("默认移动速度");
											break;
										case 1:
											c_cru_tmp_pzydsd = "0.2";
											edt_frameh5dhset_ps
													.setText("加快 3 倍");
											break;
										case 2:
											c_cru_tmp_pzydsd = "0.5";
											edt_frameh5dhset_ps
													.setText("加快 2 倍");
											break;
										case 3:
											c_cru_tmp_pzydsd = "0.6";
											edt_frameh5dhset_ps
													.setText("加快 1.5 倍");
											break;
										case 4:
											c_cru_tmp_pzydsd = "0.8";
											edt_frameh5dhset_ps
													.setText("加快 1.2 倍");
											break;
										case 5:
											c_cru_tmp_pzydsd = "1";
											edt_frameh5dhset_ps.setText("正常速度");
											break;
										case 6:
											c_cru_tmp_pzydsd = "1.5";
											edt_frameh5dhset_ps
													.setText("放慢 1.5 倍");
											break;
										case 7:
											c_cru_tmp_pzydsd = "2";
											edt_frameh5dhset_ps
													.setText("放慢 2 倍");
											break;
										case 8:
											c_cru_tmp_pzydsd = "2.5";
											edt_frameh5dhset_ps
													.setText("放慢 2.5 倍");
											break;
										case 9:
											c_cru_tmp_pzydsd = "3";
											edt_frameh5dhset_ps
													.setText("放慢 3 倍");
											break;
										}
									}
								})
						.setNegativeButton(R.string.quxiao_btn,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).create().show();
			}
		});
		final Button edt_frameh5dhset_ms = (Button) h5dhsetFramelayout
				.findViewById(R.id.edt_frameh5dhset_ms);
		edt_frameh5dhset_ms.setText("默认间隔秒数");
		// Only a non-empty numeric value replaces the default label.
		if (c_cru_tmp_pzjgsj.length() > 0
				&& ((pubapplication) getApplication())
						.isNum(c_cru_tmp_pzjgsj)) {
			edt_frameh5dhset_ms.setText("显示" + c_cru_tmp_pzjgsj + "秒");
		}
		edt_frameh5dhset_ms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(H5xcswebinfo.this)
						.setIcon(android.R.drawable.ic_menu_more)
						.setTitle("请选择图片展示的间隔秒数：")
						.setItems(jgsj_choices,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										if (which == 0) {
											c_cru_tmp_pzjgsj = "";
											edt_frameh5dhset_ms
													.setText("默认间隔秒数");
										} else {
											// Index 0 clears to the default, so index n maps to n
											// + 2 seconds. Example: index 1 gives "3" and index 4
											// gives "6". jgsj_choices must be listed in that
											// order.
											c_cru_tmp_pzjgsj = (which + 2) + "";
											edt_frameh5dhset_ms.setText("显示"
													+ c_cru_tmp_pzjgsj + "秒");
										}
									}
								})
						.setNegativeButton(R.string.quxiao_btn,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).create().show();
			}
		});

		((TextView) h5dhsetFramelayout
				.findViewById(R.id.txt_frameh5dhset_ksms)).setText("加载延长:");
		final Button edt_frameh5dhset_ksms = (Button) h5dhsetFramelayout
				.findViewById(R.id.edt_frameh5dhset_ksms);
		edt_frameh5dhset_ksms.setText("默认");
		if (c_cru_tmp_pzkssj.length() > 0
				&& ((pubapplication) getApplication())
						.isNum(c_cru_tmp_pzkssj)) {
			// "0" means no delay at all and gets its own label. An empty string means the default.
			if (c_cru_tmp_pzkssj.equalsIgnoreCase("0")) {
				edt_frameh5dhset_ksms.setText("不延长");
			} else {
				// The stored delay is in milliseconds, so 3000 shows as 3 seconds.
				edt_frameh5dhset_ksms.setText("延长"
						+ (Integer.valueOf(c_cru_tmp_pzkssj) / 1000) + "秒");
			}

		}
		edt_frameh5dhset_ksms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(H5xcswebinfo.this)
						.setIcon(android.R.drawable.ic_menu_more)
						.setTitle("请选择相册加载时的延长秒数：")
						.setItems(kssj_choices,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										if (which == 0) {
											c_cru_tmp_pzkssj = "";
											edt_frameh5dhset_ksms.setText("默认");
										} else if (which == 1) {
											c_cru_tmp_pzkssj = "0";
											edt_frameh5dhset_ksms.setText("不延长");
										} else {
											c_cru_tmp_pzkssj = (which - 1) + "";
											edt_frameh5dhset_ksms.setText("延长"
													+ c_cru_tmp_pzkssj + "秒");
											// The label shows whole seconds, but the stored value
											// is in milliseconds. Example: which 4 gives "3", the
											// label reads 3 seconds, and the stored value becomes
											// "3000". The display code further up divides by 1000
											// to get back to 3.
											c_cru_tmp_pzkssj = c_cru_tmp_pzkssj
													+ "000";
										}
									}
								})
						.setNegativeButton(R.string.quxiao_btn,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).create().show();
			}
		});

		((Button) h5dhsetFramelayout.findViewById(R.id.edt_frameh5dhset_cc))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((pubapplication) getApplication())
								.showpubToast("您的手机暂时只能根据屏幕大小来处理。");
					}
				});
		final Button edt_frameh5dhset_dx = (Button) h5dhsetFramelayout
				.findViewById(R.id.edt_frameh5dhset_dx);
		edt_frameh5dhset_dx.setText("高清");
		edt_frameh5dhset_dx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(H5xcswebinfo.this)
						.setIcon(android.R.drawable.ic_menu_more)
						.setTitle("请选择压缩的大小：")
						.setItems(dxsl_choices,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										switch (which) {
										case 0:
											// c_cur_tmp_r and c_jt_bv are always set together, one
											// pair per size choice.
											c_cur_tmp_r = "2";
											c_jt_bv = " -b:v 5000k";
											edt_frameh5dhset_dx.setText("高清");
											break;
										case 1:
											c_cur_tmp_r = "18";
											c_jt_bv = " -b:v 300k";
											edt_frameh5dhset_dx.setText("普通");
											break;
										}
									}
								})
						.setNegativeButton(R.string.quxiao_btn,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).create().show();
			}
		});

		chk_frameh5dhset_szfmset = (CheckBox) h5dhsetFramelayout
				.findViewById(R.id.chk_frameh5dhset_szfmset);
		// Any value other than "0" shows as ticked.
		if (c_cru_tmp_pzisfm.equalsIgnoreCase("0")) {
			chk_frameh5dhset_szfmset.setChecked(false);
		} else {
			chk_frameh5dhset_szfmset.setChecked(true);
		}
		((Button) h5dhsetFramelayout.findViewById(R.id.btn_frameh5dhset_fmsel))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((pubapplication) getApplication()).c_cur_web_imgurl = "";
						// 打开模版查询选择页面
						Intent dlfrnext = new Intent();
						dlfrnext.setClass(H5xcswebinfo.this, UserMBSel.class);
						Bundle bundlemy = new Bundle();
						bundlemy.putInt("c_go_lb", 11);
						bundlemy.putString("c_go_sort", "");
						bundlemy.putString("c_go_xlsort", "");
						bundlemy.putString("c_go_type", "");
						bundlemy.putString("c_go_id", "");
						bundlemy.putString("c_go_yyid", "");
						bundlemy.putString("c_go_price", "");
						bundlemy.putInt("c_go_flag", 0);
						bundlemy.putString("c_go_title", "");
						bundlemy.putString("c_go_xcs", "");
						bundlemy.putString("c_go_lysc", "");
						bundlemy.putString("c_go_isfhzt", "");

						dlfrnext.putExtras(bundlemy);
						// Request code 1004 goes with list type 11 and 1005 with type 12, so
						// results from the two pickers can be told apart.
						startActivityForResult(dlfrnext, 1004);
					}
				});
		((Button) h5dhsetFramelayout.findViewById(R.id.btn_frameh5dhset_wysel))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((pubapplication) getApplication()).c_cur_web_imgurl = "";
						// 打开模版查询选择页面
						Intent dlfrnext = new Intent();
						dlfrnext.setClass(H5xcswebinfo.this, UserMBSel.class);
						Bundle bundlemy = new Bundle();
						bundlemy.putInt("c_go_lb", 12);
						bundlemy.putString("c_go_sort", "");
						bundlemy.putString("c_go_xlsort", "");
						bundlemy.putString("c_go_type", "");
						bundlemy.putString("c_go_id", "");
						bundlemy.putString("c_go_yyid", "");
						bundlemy.putString("c_go_price", "");
						bundlemy.putInt("c_go_flag", 0);
						bundlemy.putString("c_go_title", "");
						bundlemy.putString("c_go_xcs", "");
						bundlemy.putString("c_go_lysc", "");
						bundlemy.putString("c_go_isfhzt", "");

						dlfrnext.putExtras(bundlemy);
						startActivityForResult(dlfrnext, 1005);
					}
				});

		chk_frameh5dhset_szwyset = (CheckBox) h5dhsetFramelayout
				.findViewById(R.id.chk_frameh5dhset_szwyset);
		if (c_cru_tmp_pziswy.equalsIgnoreCase("0")) {
			chk_frameh5dhset_szwyset.setChecked(false);
		} else {
			chk_frameh5dhset_szwyset.setChecked(true);
		}
		chk_frameh5dhset_szwyset
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean arg1) {
						if (!arg1) {// 取消选中时执行的代码
							if (c_afferent_lyfs == 3
									&& c_afferent_flag.equalsIgnoreCase("0")
									&& !c_afferent_price
											.equalsIgnoreCase("0")) {// 需要先支付才能取消
								// Ticks the box again so it can't be cleared before payment. This
								// fires the listener a second time with arg1 true, which does
								// nothing because only the unticked branch acts.
								chk_frameh5dhset_szwyset.setChecked(true);
								boolean result = true;
								// An empty locid means the album has no record yet, so
								// createdgxcdata must succeed before jumpxcjspay is called.
								if (c_afferent_locid.length() == 0) {// 说明这是新增的动感微相册
									result = createdgxcdata();
								}
								if (result) {
									jumpxcjspay();
								} else {
									((pubapplication) getApplication())
											.showpubToast("操作异常！请稍后再试试。");
								}
							}
						}
					}
				});
		chk_frameh5dhset_pyset = (CheckBox) h5dhsetFramelayout
				.findViewById(R.id.chk_frameh5dhset_pyset);

		Button edt_frameh5dhset_queren = (Button) h5dhsetFramelayout
				.findViewById(R.id.btn_frameh5dhset_queren);
		edt_frameh5dhset_queren.setText("确认设置");
		edt_frameh5dhset_queren.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (tmp_cur_imm.isActive()) {
					tmp_cur_imm.hideSoftInputFromWindow(
							arg0.getApplicationWindowToken(), 0); // 隐藏键盘
				}
				// When ticked, the value kept in the _value field is used. When unticked, "0" is
				// written whatever that value is.
				if (chk_frameh5dhset_szfmset.isChecked()) {// 执行的代码-表示已经点选
					c_cru_tmp_pzisfm = c_cru_tmp_pzisfm_value;
				} else {
					c_cru_tmp_pzisfm = "0";
				}
				if (chk_frameh5dhset_szwyset.isChecked()) {// 执行的代码-表示已经点选
					c_cru_tmp_pziswy = c_cru_tmp_pziswy_value;
				} else {
					c_cru_tmp_pziswy = "0";
				}
				// Fields are joined in a fixed order with "_": 1, speed, load delay, interval,
				// then the two checkbox values. An empty field still keeps its slot, so the field
				// count stays the same. Example: default speed, delay "3000", interval "5", boxes
				// "0" and "1" give "1__3000_5_0_1".
				c_cru_tmp_mbcspz = "1" + "_" + c_cru_tmp_pzydsd + "_"
						+ c_cru_tmp_pzkssj + "_" + c_cru_tmp_pzjgsj + "_"
						+ c_cru_tmp_pzisfm + "_" + c_cru_tmp_pziswy;
				// The settings string is rebuilt first so that readwebdhshowdata and the reload
				// use the new values.
				c_tmp_web_dhcode = readwebdhshowdata();
				readopenweb(2, 0);
				txt_h5dhwebmain_title.setText(edt_frameh5dhset_title.getText()
						.toString());
				h5dhsetFramelayout.setVisibility(View.GONE);
			}
		});
		Button edt_frameh5dhset_quxiao = (Button) h5dhsetFramelayout
				.findViewById(R.id.btn_frameh5dhset_quxiao);
		edt_frameh5dhset_quxiao.setVisibility(View.GONE);
		// The cache-clearing button is shown only when c_afferent_lyfs is 3. It is hidden in every
		// other case.
		if (c_afferent_lyfs == 3) {
			edt_frameh5dhset_quxiao.setVisibility(View.VISIBLE);
		}
		edt_frameh5dhset_quxiao.setText("清除缓存");
		edt_frameh5dhset_quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((pubapplication) getApplication()).clearCacheFolder(
						getApplicationContext().getCacheDir(),
						System.currentTimeMillis());
				// Both WebView database files are removed as well as the cache folder.
				getApplicationContext().deleteDatabase("webview.db");
				getApplicationContext().deleteDatabase("webviewCache.db");
				((pubapplication) getApplication()).showpubToast(getResources()
						.getString(R.string.set_qchc));
			}
		});
	}

}
