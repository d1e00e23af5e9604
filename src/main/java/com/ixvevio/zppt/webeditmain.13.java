package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import com.ixvevio.mask.mediaprojection.interfaces.MediaRecorderCallback;
import com.ixvevio.mask.mediaprojection.utils.MediaProjectionHelper;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.MMAlert;
import java.io.File;

public class webeditmain extends LanBaseActivity {
	// 默认载入一个webview
	private WebView mWebmainView = null;
	// 传入地址
	private String c_afferent_url = "";
	private String c_afferent_type = "";
	private String c_afferent_sort = "";
	private String c_afferent_xl = "";
	private String c_afferent_cjid = "";
	private String c_afferent_yycjid = "";
	private String c_afferent_title = "";
	private String c_afferent_price = "";// 模板应用价格
	private int c_tmp_edit_zyflag = 0;// 0 正常观看

	double c_jt_ksms;
	String c_jt_webmp3lxurl;
	String[] arr_mp4pagelist;
	int c_jt_jg;
	int c_tmp_num;
	private String c_cur_tmp_islong = "0";
	private boolean c_tmp_pay_falg = false;
	// 对话框
	Dialog d_cur_dialog;
	// 进度对话框
	private ProgressDialog progressDialog;
	// 当前视频地址
	String c_cur_vediopath;// 当前视频地址
	int c_cur_tmp_pic_w;// 临时视频保存宽
	int c_cur_tmp_pic_h;// 临时视频保存高
	int c_cur_scsy_fs;
	private boolean c_tmp_is_recordflag;// 生成视频状态
	// 临时录制视频地址
	String c_tmp_locvediofile;

	TableRow bottom_webeditmain_bar;
	FrameLayout flay_webeditmain_edit;
	FrameLayout flay_webeditmain_exit;
	RelativeLayout lay_webeditmain_editbottom;
	LinearLayout lay_webeditmain_edittop;
	RelativeLayout rlay_webeditmain_edit_main;
	RelativeLayout ray_webeditmain_bottom;
	LinearLayout rlay_webeditmain_edit_txtset;
	RelativeLayout rlay_webeditmain_edit_imgset;
	FrameLayout fray_webeditmain_zypronext;
	FrameLayout fray_webeditmain_zyedit;
	TextView txt_webeditmain_edit_js;
	TextView txt_webeditmain_foot_edit;
	ImageView img_webeditmain_edit_js;
	private Handler load_handler;

	/**
	 * 开始录屏并生成视频
	 */
	private void readtolpstart() {
		c_tmp_is_recordflag = true;
		MediaProjectionHelper.getInstance().startMediaRecorder(c_cur_vediopath, c_tmp_locvediofile, c_cur_scsy_fs, c_cur_tmp_pic_w,
				c_cur_tmp_pic_h, new MediaRecorderCallback() {

					@Override
					public void onSuccess(File file) {
						super.onSuccess(file);
						if (c_cur_scsy_fs == 1) {
							createffmpegmp3(3, 0);
						} else {
							lpffmpegmp4mp3();
						}
					}

					@Override
					public void onFail() {
						super.onFail();

						progressDialog.setCanceledOnTouchOutside(true);
						progressDialog.dismiss();

						Message msg = new Message();
						msg.what = 20;
						Bundle data = new Bundle();
						data.putString("msg_a", "视频生成失败，请稍后再试试");
						msg.setData(data);
						load_handler.sendMessage(msg);
						((pubapplication) getApplication()).showpubToast("生成视频失败！");
					}
				});

		// 载入列表操作

		if (arr_mp4pagelist != null) {
			int xq_num = arr_mp4pagelist.length;
			int xq_num1 = xq_num * c_jt_jg;
			c_tmp_num = 1;
			pubforlptime(xq_num1 * 10);
			if (this.c_cur_tmp_islong.equalsIgnoreCase("1")) {
				double xq_sm1 = (float) xq_num1;
				double pub_jt_sm = xq_sm1 + c_jt_ksms;
				mWebmainView.loadUrl("javascript:longAutoFlip('',0," + 0 + "," + 0 + "," + 0 + "," + xq_num1 + "," + c_jt_ksms * 1000.0
						+ ");");
				pubfortime(pub_jt_sm + 2);
			} else {
				pubforlp();
			}
		} else {
			// 设置并显示
			Message msg = new Message();
			msg.what = 20;
			Bundle data = new Bundle();
			data.putString("msg_a", "");
			msg.setData(data);
			load_handler.sendMessage(msg);
		}

	}

	/**
	 * 背景音乐选择
	 */
	private void opencjmusic() {
		MMAlert.showAlert(webeditmain.this, getResources().getString(R.string.sel_yyfile), getResources().getStringArray(
				R.array.send_audio_itemsel), null, new MMAlert.OnAlertSelectId() {
			@Override
			public void onClick(int whichButton) {
				switch (whichButton) {
				case 0:
					d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
							.setTitle(
									getResources().getString(R.string.nav_music) + getResources().getString(R.string.nav_help)).setMessage(
									getResources().getString(R.string.sel_yyhelp)).setPositiveButton(
									getResources().getString(R.string.sel_ckxx), new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											String pub_tmp_webdomain = ((pubapplication) getApplication()).c_cur_user_domain;
											if (pub_tmp_webdomain.length() == 0) {
												pub_tmp_webdomain = ((pubapplication) getApplication()).c_pub_webdomain_m;
											}
											String pub_ly_token = MD5.lowMD5("wyx_qjbjsm_" + ((pubapplication) getApplication()).c_pub_cur_user
													+ "a" + getResources().getString(R.string.name_lm));
											String pagemsg = pub_tmp_webdomain + ((pubapplication) getApplication()).c_wyx_help_qjbjsm
													+ "?c_fs=2&c_uid=" + ((pubapplication) getApplication()).c_pub_cur_user + "&c_app=a"
													+ getResources().getString(R.string.name_lm) + "&c_ac=" + pub_ly_token;
											callopenweb(pagemsg, 0, 0, "", "", "");
										}
									}).setNegativeButton(getResources().getString(R.string.close_btn),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
										}
									}).create();
					d_cur_dialog.show();
					break;
				case 1:
					if (c_afferent_type.equalsIgnoreCase("2") || c_afferent_type.equalsIgnoreCase("4")) {
						mWebmainView.loadUrl("javascript:MusicStopAuto();LeavingsStop();");
					} else {
						mWebmainView.loadUrl("javascript:$('#media').get(0).pause();LeavingsStop();");
					}
					closeloadshowpar(true, 1000, "");
					Intent it_yylb = new Intent();
					it_yylb.setClass(webeditmain.this, UserMBSel.class);
					Bundle data_yylb = new Bundle();
					data_yylb.putInt("c_go_lb", 4);
					data_yylb.putString("c_go_sort", c_afferent_sort);
					data_yylb.putString("c_go_xlsort", c_afferent_xl);
					data_yylb.putString("c_go_type", c_afferent_type);
					data_yylb.putString("c_go_id", c_afferent_cjid);
					data_yylb.putString("c_go_yyid", c_afferent_yycjid);
					data_yylb.putString("c_go_price", c_afferent_price);
					if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
							|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
							|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
							|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") || c_tmp_pay_falg) {
						data_yylb.putInt("c_go_flag", 1);
					} else {
						data_yylb.putInt("c_go_flag", 0);
					}
					data_yylb.putString("c_go_title", c_afferent_title + "(" + c_afferent_cjid + ")");
					data_yylb.putString("c_go_lxurl", c_jt_webmp3lxurl);
					data_yylb.putString("c_go_xcs", "");
					data_yylb.putString("c_go_lysc", "");
					data_yylb.putString("c_go_isfhzt", "");
					it_yylb.putExtras(data_yylb);
					startActivityForResult(it_yylb, 1008);
					closeloadshowpar(false, 1000, "");
					break;
				case 2:
					if (c_afferent_type.equalsIgnoreCase("2") || c_afferent_type.equalsIgnoreCase("4")) {
						mWebmainView.loadUrl("javascript:MusicStopAuto();LeavingsStop();");
					} else {
						mWebmainView.loadUrl("javascript:$('#media').get(0).pause();LeavingsStop();");
					}
					closeloadshowpar(true, 1000, "");
					Intent it_yylb1 = new Intent();
					it_yylb1.setClass(webeditmain.this, UserMBSel.class);
					Bundle data_yylb1 = new Bundle();
					data_yylb1.putInt("c_go_lb", 6);
					data_yylb1.putString("c_go_sort", c_afferent_sort);
					data_yylb1.putString("c_go_xlsort", c_afferent_xl);
					data_yylb1.putString("c_go_type", c_afferent_type);
					data_yylb1.putString("c_go_id", c_afferent_cjid);
					data_yylb1.putString("c_go_yyid", c_afferent_yycjid);
					data_yylb1.putString("c_go_price", c_afferent_price);
					if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
							|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
							|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
							|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") || c_tmp_pay_falg) {
						data_yylb1.putInt("c_go_flag", 1);
					} else {
						data_yylb1.putInt("c_go_flag", 0);
					}
					data_yylb1.putString("c_go_title", c_afferent_title + "(" + c_afferent_cjid + ")");
					data_yylb1.putString("c_go_lxurl", c_jt_webmp3lxurl);
					data_yylb1.putString("c_go_xcs", "");
					data_yylb1.putString("c_go_lysc", "");
					data_yylb1.putString("c_go_isfhzt", "");
					it_yylb1.putExtras(data_yylb1);
					startActivityForResult(it_yylb1, 1008);
					closeloadshowpar(false, 1000, "");
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * 返回是否编辑
	 */
	private void returntoshowms() {
		d_cur_dialog = new AlertDialog.Builder(this).setTitle(R.string.hint_title).setMessage(R.string.qjlb_exitbj).setPositiveButton(
				getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						c_tmp_edit_zyflag = 0;

						fray_webeditmain_zyedit.setVisibility(View.GONE);
						lay_webeditmain_edittop.setVisibility(View.GONE);
						if (c_afferent_sort.equalsIgnoreCase("8")) {
							ray_webeditmain_bottom.setVisibility(View.GONE);
						}
						lay_webeditmain_editbottom.setVisibility(View.GONE);
						fray_webeditmain_zypronext.setVisibility(View.GONE);
						bottom_webeditmain_bar.setVisibility(View.VISIBLE);
						flay_webeditmain_exit.setVisibility(View.VISIBLE);
						rlay_webeditmain_edit_main.setVisibility(View.GONE);
						rlay_webeditmain_edit_txtset.setVisibility(View.GONE);
						rlay_webeditmain_edit_imgset.setVisibility(View.GONE);
						flay_webeditmain_edit.setBackgroundResource(0);

						// 删除编辑时的图片
						String jg_tmp_msg = MD5.lowMD5("eqy_move_delpic_" + c_afferent_cjid + "_"
								+ ((pubapplication) getApplication()).c_pub_cur_user);
						mWebmainView.loadUrl("javascript:delallImgs('" + c_afferent_cjid + "','"
								+ ((pubapplication) getApplication()).c_pub_cur_user + "','" + jg_tmp_msg + "');");

						RelativeLayout.LayoutParams lpi = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
								RelativeLayout.LayoutParams.MATCH_PARENT);
						lpi.addRule(RelativeLayout.CENTER_HORIZONTAL);
						lpi.addRule(RelativeLayout.CENTER_VERTICAL);
						mWebmainView.setLayoutParams(lpi);
						txt_webeditmain_edit_js.setText(R.string.edit_on);
						img_webeditmain_edit_js.setImageResource(R.drawable.lock_editor);
						txt_webeditmain_foot_edit.setTextColor(getResources().getColor(R.color.white_n));
						mWebmainView.loadUrl(c_afferent_url);
					}
				}).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).create();
		d_cur_dialog.show();

	}
}
