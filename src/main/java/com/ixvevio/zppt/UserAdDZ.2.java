package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import java.io.File;

public class UserAdDZ extends LanBaseActivity {

	private int c_tmp_cur_lb = 1;
	private String c_tmp_cur_lbname = "广告定制";
	private int c_tmp_cur_price = 100;
	private int c_tmp_cur_iszd = 0;
	private IWXAPI wexin_api;
	int c_tmp_cur_zffs = 1;
	EditText edt_useraddz_name, edt_useraddz_mob, edt_useraddz_text, edt_useraddz_kcfy;
	TextView txt_useraddz_yhmhm;
	Button btn_useraddz_qrdz;
	//FrameLayout
	private View ewmkfFramelayout = null;
	TextView txt_frameewmkf_text;
	ImageView img_frameewmkf_show;

		private void onKFInit() {
		ImageView img_close_frameewmkf = (ImageView) ewmkfFramelayout
				.findViewById(R.id.img_close_frameewmkf);
		img_close_frameewmkf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ewmkfFramelayout.setVisibility(View.GONE);
			}
		});
		txt_frameewmkf_text = (TextView) ewmkfFramelayout
				.findViewById(R.id.txt_frameewmkf_text);
		img_frameewmkf_show = (ImageView) ewmkfFramelayout
				.findViewById(R.id.img_frameewmkf_show);
		Button btn_frameewmkf_share = (Button) ewmkfFramelayout
				.findViewById(R.id.btn_frameewmkf_share);
		btn_frameewmkf_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String tmpimgname = "wxfk_" + ((pubapplication) getApplication()).c_pub_cur_user + ".png";
				String tmpimgpath_qywx = "";
				try {
					tmpimgpath_qywx = ((pubapplication) getApplication()).getImageURI(((pubapplication) getApplication()).c_pub_zx_qywx, tmpimgname);
				} catch (Exception ex) {
				}
				// getImageURI errors are swallowed above, so an empty path here stands for any
				// failure to get the QR image.
				if (tmpimgpath_qywx.length() > 0) {
					((pubapplication) getApplication())
							.weixin_sendimg(
									UserAdDZ.this,
									wexin_api, tmpimgpath_qywx, 0);
				} else {
					((pubapplication) getApplication())
							.showpubDialog(
									UserAdDZ.this,
									getResources().getString(R.string.hint_title),
									"分享失败，请稍后再试试。");
				}
				ewmkfFramelayout.setVisibility(View.GONE);
			}
		});
		Button btn_frameewmkf_zjlx = (Button) ewmkfFramelayout
				.findViewById(R.id.btn_frameewmkf_zjlx);
		
		// The direct-contact button is shown only when the wxdh flag is exactly "1", ignoring
		// case.
		if (((pubapplication) getApplication()).c_pub_zx_wxdh.equalsIgnoreCase("1"))
		{
			btn_frameewmkf_zjlx.setVisibility(View.VISIBLE);
		}else {
			btn_frameewmkf_zjlx.setVisibility(View.GONE);
		}
		btn_frameewmkf_zjlx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((pubapplication) getApplication())
						.startQYWXKF(wexin_api);
				ewmkfFramelayout.setVisibility(View.GONE);
			}
		});
		Button btn_frameewmkf_save = (Button) ewmkfFramelayout
				.findViewById(R.id.btn_frameewmkf_save);
		btn_frameewmkf_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String okinfo = "";
				String tmpimgname = "wxfk_" + ((pubapplication) getApplication()).c_pub_cur_user + ".png";
				String tmpimgpath_qywx = "";
				try {
					tmpimgpath_qywx = ((pubapplication) getApplication()).getImageURI(((pubapplication) getApplication()).c_pub_zx_qywx, tmpimgname);
				} catch (Exception ex) {
				}
				if (tmpimgpath_qywx.length() > 0) {
					String tmp_okmsg = getResources().getString(R.string.nav_img)
							+ getResources().getString(R.string.nav_save)
							+ getResources().getString(R.string.nav_success)
							+ "，请打开微信去扫一扫二维码图片即可联系客服";

					Uri shareuri = null;
					// From Android 10 (API 29) onward, the image is copied into the shared
					// Pictures collection through the store helper. Older versions copy the file
					// straight into DCIM, using the Camera folder when it exists and DCIM itself
					// otherwise.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						shareuri = ((pubapplication) getApplication()).copyFileToPubStore(
								UserAdDZ.this,
								tmpimgpath_qywx,
								tmpimgname, Environment.DIRECTORY_PICTURES);
					} else {
						String scpath = ((pubapplication) getApplication()).PUB_DCIM_PATH + "Camera" + File.separator;
						File filescpath = new File(scpath);
						if (!filescpath.exists()) {
							scpath = ((pubapplication) getApplication()).PUB_DCIM_PATH;
						}
						if (((pubapplication) getApplication()).copyFile(tmpimgpath_qywx, scpath + tmpimgname)) {
							shareuri = Uri.fromFile(new File(scpath + tmpimgname));
						}
					}
					// A non-null URI means the copy worked. The scan broadcast asks the media
					// scanner to index the file so it shows up in the gallery.
					if (shareuri != null) {
						Intent intent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						intent.setData(shareuri);
						sendBroadcast(intent);
						okinfo = tmp_okmsg;
					}

					// okinfo stays empty when the copy failed. That case shows the "保存失败1"
					// message, which keeps it apart from the earlier failure where no source image
					// path was found.
					if (okinfo.length() > 0) {
						final String tmp_msg = okinfo;
						Dialog confirm_alertDialog = new AlertDialog.Builder(
								UserAdDZ.this)
								.setTitle(
										getResources().getString(
												R.string.hint_title))
								.setMessage(tmp_msg + "\n是否马上打开微信？")
								.setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										((pubapplication) getApplication())
												.startWechat(UserAdDZ.this);
									}
								})
								.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								})
								.create();
						confirm_alertDialog.setCanceledOnTouchOutside(false);
						confirm_alertDialog.show();
					} else {
						((pubapplication) getApplication())
								.showpubDialog(
										UserAdDZ.this,
										getResources().getString(R.string.hint_title),
										"保存失败1，请稍后再试试。");
					}
				} else {
					((pubapplication) getApplication())
							.showpubDialog(
									UserAdDZ.this,
									getResources().getString(R.string.hint_title),
									"保存失败，请稍后再试试。");
				}
				ewmkfFramelayout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * This picks a payment route automatically. It applies only to type 0 with iszd set, or to
	 * type 9 when the cash balance is short.
	 */
	private void readautozf() {
		if (c_tmp_cur_lb == 0 && c_tmp_cur_iszd == 1) {
			// In practice only one case goes to WeChat pay: WeChat is installed and Alipay is not.
			// Every other combination, including neither app being installed, goes to jumpqrzs.
			if (((pubapplication)getApplication()).checkApkExist(UserAdDZ.this, "com.eg.android.AlipayGphone") || ((pubapplication)getApplication()).checkApkExist(UserAdDZ.this, "com.tencent.mm")) {
				if (!((pubapplication)getApplication()).checkApkExist(UserAdDZ.this, "com.eg.android.AlipayGphone")) {
					jumpwxzf(1);
				} else if (!((pubapplication)getApplication()).checkApkExist(UserAdDZ.this, "com.tencent.mm")) {
					jumpqrzs();
				} else {
					jumpqrzs();
				}
			} else {
				jumpqrzs();
			}
		} else if (c_tmp_cur_lb == 9) {
			// c_pub_userxj_count is parsed as a float, so a non-numeric balance string throws
			// NumberFormatException here.
			if (Float.valueOf(((pubapplication)getApplication()).c_pub_userxj_count) < c_tmp_cur_price) {
				readjumpcz(1);
			}
		}
	}

	/**
	 * This confirms an order. Types 0, 8 and 19 are top-ups paid through Alipay. All other types
	 * are charged to the user's cash balance or paid with a coupon.
	 */
	private void jumpqrzs() {
		String okinfo = "";
		boolean okcz = false;
		if (c_tmp_cur_lb == 0 || c_tmp_cur_lb == 8 || c_tmp_cur_lb == 19) {
			// The amount must have 1 to 5 characters. Only the length is checked here, not whether
			// the text is a number.
			if (edt_useraddz_kcfy.getText().toString().length() > 0
					&& edt_useraddz_kcfy.getText().toString().length() < 6) {
				if (c_tmp_cur_lb == 8 && (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2"))) {
					((pubapplication)getApplication())
							.showpubDialog(
									UserAdDZ.this,
									getResources().getString(R.string.hint_title),
									"您已经是VIP会员，不能重复开通，谢谢！");
				}else if(c_tmp_cur_lb == 19 && !((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")){
					((pubapplication)getApplication())
							.showpubDialog(
									UserAdDZ.this,
									"提示",
									"您已经是代盟会员，不能重复开通，谢谢！");
				}  else {
					// The button is disabled until the Alipay call returns, so it cannot be tapped
					// twice and start two payments.
					btn_useraddz_qrdz.setText("正在调用支付宝支付，请稍等...");
					btn_useraddz_qrdz.setClickable(false);
					alipay_mob(1);
				}
			} else {
				((pubapplication)getApplication()).showpubToast("对不起，请正确输入您要充值的金额！");
			}
		} else {
			// The checks run in order and each later message overwrites an earlier one. Only the
			// last failed check is shown. For example, with both the address text and the phone
			// empty, the user sees the address message.
			if ((c_tmp_cur_lb == 12 || c_tmp_cur_lb == 14 || c_tmp_cur_lb == 15)
					&& edt_useraddz_mob.getText().toString().length() == 0) {
				okinfo = "请先填写您的联系方式。";
			}
			if (c_tmp_cur_lb == 14 || c_tmp_cur_lb == 15) {
				if (edt_useraddz_name.getText().toString().length() == 0) {
					okinfo = "请先填写您的收件人姓名。";
				}
				if (edt_useraddz_text.getText().toString().length() == 0) {
					okinfo = "请先填写您的收件人姓名和快递地址。";
				}
			}
			if (okinfo.length() == 0) {
				String tmp_error_msg = "对不起，您的可用现金不足，无法"
						+ c_tmp_cur_lbname + "！";
				String tmp_confirm_msg = "确认定制后将从您的现金上扣除"
						+ c_tmp_cur_price + "元作为" + c_tmp_cur_lbname + "费用？";
				// zffs 2 means paying with a coupon. Here a non-empty coupon number is the only
				// requirement, and the cash balance is not checked.
				if (c_tmp_cur_zffs == 2) {
					if (txt_useraddz_yhmhm.getText().toString().length() > 0) {
						okcz = true;
						tmp_confirm_msg = "确认使用该优惠券作为解锁"
								+ c_tmp_cur_lbname + "费用吗？";
					} else {
						tmp_error_msg = "对不起，没有可用的优惠券，无法"
								+ c_tmp_cur_lbname + "！";
					}
				} else if (Float.valueOf(((pubapplication)getApplication()).c_pub_userxj_count) >= c_tmp_cur_price) {
					okcz = true;
				}
				if (okcz) {
					new AlertDialog.Builder(UserAdDZ.this)
							.setTitle(R.string.hello)
							.setMessage(tmp_confirm_msg)
							.setPositiveButton(R.string.queren_btn,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											// This VIP check runs only after the user confirms, so
											// a type-9 user whose VIP value is "5" still sees the
											// charge dialog first.
											if (c_tmp_cur_lb == 9
													&& ((pubapplication)getApplication()).c_pub_cur_uservip
															.equalsIgnoreCase("5")) {
												((pubapplication)getApplication())
														.showpubDialog(
																UserAdDZ.this,
																getResources()
																		.getString(
																				R.string.hint_title),
																"您已经是高级会员，不能重复开通，谢谢！");
											} else {
												load_Thread(1, 1);
											}
										}
									})
							.setNegativeButton(R.string.quxiao_btn,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {

										}
									}).create().show();
				} else {
					((pubapplication)getApplication()).showpubToast(tmp_error_msg);
					// When neither the balance nor a coupon covers the cost, the user is sent on
					// to the top-up flow after the toast.
					readjumpcz(1);
				}
			} else {
				((pubapplication)getApplication())
						.showpubDialog(
								UserAdDZ.this,
								getResources().getString(R.string.hint_title),
								okinfo);
			}
		}
	}
}
