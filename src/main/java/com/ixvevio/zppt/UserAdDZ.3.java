package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.ClipboardManager;
import android.widget.Button;
import android.widget.EditText;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONObject;

public class UserAdDZ extends LanBaseActivity {
	private IWXAPI wexin_api;

	private int c_tmp_cur_lb = 1;
	private String c_tmp_cur_lbname = "广告定制";
	private int c_tmp_cur_price = 100;
	private String c_tmp_cur_hyqx = "";

	EditText edt_useraddz_text;
	EditText edt_useraddz_mob;
	EditText edt_useraddz_kcfy;
	Button btn_useraddz_qrdz;
	Button btn_useraddz_mobwxpay;
	Button btn_useraddz_mobwebpay;
	String c_cur_tmp_price = "";

	private void jumpwxzf(int jumptype) {
		if(((pubapplication) getApplication()).checkApkExist(UserAdDZ.this, "com.tencent.mm")) {
			if(((pubapplication) getApplication()).c_cur_wx_paysdk.equalsIgnoreCase("1") || ((pubapplication) getApplication()).c_cur_wx_paysdk.equalsIgnoreCase("2")) {
				if(edt_useraddz_kcfy.getText().toString().length() > 0 && edt_useraddz_kcfy.getText().toString().length() < 6) {//金额为1到5位
					String c_cur_hdshow_domain = ((pubapplication) getApplication()).c_cur_hdshow_domain;
					if(jumptype == 2) {
						if(c_cur_hdshow_domain.equalsIgnoreCase(((pubapplication) getApplication()).c_pub_webdomain_n)) {
							c_cur_hdshow_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
						}else {
							c_cur_hdshow_domain = ((pubapplication) getApplication()).c_pub_webdomain_n;
						}
					}
					String c_tmp_text = edt_useraddz_text.getText().toString();
					String c_tmp_mob = edt_useraddz_mob.getText().toString();
					if(c_tmp_mob.length() == 0) c_tmp_mob = "13";
					c_cur_tmp_price = edt_useraddz_kcfy.getText().toString();
					c_tmp_cur_price = Integer.valueOf(c_cur_tmp_price);
					if (c_tmp_cur_price < 1) {//不足一元
				    	((pubapplication) getApplication()).showpubDialog(UserAdDZ.this, getResources().getString(R.string.hint_title), "对不起，充值金额必须大于等于1元。");
				    	return;
					}
					String btn_useraddz_qrdz_text = btn_useraddz_qrdz.getText().toString();
					btn_useraddz_qrdz.setText("正在调用微信支付，请稍等...");
					btn_useraddz_mobwxpay.setText("正在调用微信支付，请稍等...");
					btn_useraddz_qrdz.setClickable(false);
					btn_useraddz_mobwebpay.setEnabled(false);
					btn_useraddz_mobwxpay.setEnabled(false);
					String c_tmp_cur_price_mony = c_tmp_cur_price + "";
					if (((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_auser)) || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_cuser))) {
						c_tmp_cur_price_mony = "0.01";
					}
					String c_tmp_cur_url = "";
					if(c_tmp_cur_lb == 8) {//开通会员服务
						c_tmp_cur_url = c_cur_hdshow_domain + "/user/payuser.asp?i_save=yes&c_lm=21&c_zflb=3&c_jump=30&c_whereconfig=&c_isagent=az&cName=微信支付&cMob=" + c_tmp_mob + "&cMonery=" + c_tmp_cur_price_mony + "&cContext=开通会员服务&cRemark=" + ((pubapplication) getApplication()).c_pub_cur_user  + " - 开通会员服务&cUser=" + ((pubapplication) getApplication()).c_pub_cur_user + "&c_app=a" + getResources().getString(R.string.name_lm) + "&" + "c_hyqx=" + c_tmp_cur_hyqx;
					}else {
						if(c_tmp_cur_lb == 19) {//加盟代理
							c_tmp_cur_url = c_cur_hdshow_domain + "/user/payuser.asp?i_save=yes&c_lm=40&c_zflb=3&c_jump=30&c_whereconfig=&c_isagent=az&cName=微信支付&cMob=" + c_tmp_mob + "&cMonery=" + c_tmp_cur_price_mony + "&cContext=开通加盟代理&cRemark=" + ((pubapplication) getApplication()).c_pub_cur_user  + " - 开通加盟代理&cUser=" + ((pubapplication) getApplication()).c_pub_cur_user + "&c_app=a" + getResources().getString(R.string.name_lm) + "&" + "c_hyqx=" + c_tmp_cur_hyqx;
						}else {
							//其他类别，使用输入的说明
							c_tmp_cur_url = c_cur_hdshow_domain + "/user/payuser.asp?i_save=yes&c_zflb=3&c_jump=30&c_whereconfig=&c_isagent=az&cName=微信支付&cMob=" + c_tmp_mob + "&cMonery=" + c_tmp_cur_price_mony + "&cContext=" + c_tmp_text + "&cRemark=" + ((pubapplication) getApplication()).c_pub_cur_user  + " - " + c_tmp_text+ "&cUser=" + ((pubapplication) getApplication()).c_pub_cur_user + "&c_app=a" + getResources().getString(R.string.name_lm) + "&" + "c_hyqx=" + c_tmp_cur_hyqx;
						}
					}
					c_tmp_cur_url = c_tmp_cur_url.replaceAll(" ", "%20");
					((pubapplication) getApplication()).showpubToast("正在获取微信支付订单，请稍等...");
			       	try{
			       		byte[] tmp_res_byte = pubfunc.getContent_byte(c_tmp_cur_url, "utf-8", 6);
			       		if (tmp_res_byte != null && tmp_res_byte.length > 0) {
			       			String tmp_res = new String(tmp_res_byte);
				       		if (tmp_res.indexOf("{") > 0) tmp_res = tmp_res.substring(tmp_res.indexOf("{"));
				       		JSONObject json = new JSONObject(tmp_res);
				        	if(json.has("appid")) {
				            	((pubapplication) getApplication()).showpubToast("返回错误" + json.getString("retmsg"));
			            	    this.saveyjfkdata("微信支付失败：网址：" + c_tmp_cur_url + "，错误：" + json.getString("retmsg"));
				        	}else {
				                PayReq req__la = new PayReq();
				                String wx_prepay_id = json.getString("package").replace("prepay_id=", "");
				                req__la.appId = json.getString("appId");
				                req__la.partnerId = "YOUR_WX_PARTNER_ID";
				                req__la.prepayId = wx_prepay_id;
				                req__la.packageValue = "Sign=WXPay";
				                req__la.nonceStr = json.getString("nonceStr");//随机码传过来为了与签名sign一致
				                req__la.timeStamp = json.getString("timeStamp").replace("\"", "");

			      	    		String signSourceString = "appid=" + req__la.appId + "&noncestr=" + req__la.nonceStr + "&package=" + req__la.packageValue + "&partnerid=" + req__la.partnerId + "&prepayid=" + req__la.prepayId + "&timestamp=" + req__la.timeStamp + "&key=YOUR_WX_API_KEY";
				                req__la.sign = MD5.getMD5(signSourceString).toUpperCase();

				                //发送
				                if(req__la.appId.equalsIgnoreCase("YOUR_WX_APP_ID")) {
					                // 跳转到微信支付
					                wexin_api.sendReq(req__la);
				                }else {
					                ((pubapplication) getApplication()).showpubToast("支付失败！支付商户号有误。");
				                }
				        	}
			       		}else {
			            	    this.saveyjfkdata("微信支付错误：网址：" + c_tmp_cur_url + "，错误：服务器请求错误");
			            		Dialog dlg = new AlertDialog.Builder(UserAdDZ.this).setTitle(getResources().getString(R.string.hint_title)).setMessage("微信支付异常，是否换个网络重新再请求支付试一下？提示：如果不能支付也可以使用支付宝支付试试")
			            		.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			            			public void onClick(DialogInterface dialog, int which) {
			    						jumpwxzf(2);
			            			}
			            		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			            			public void onClick(DialogInterface dialog, int which) {
			            			}
			            		}).create();
			            		dlg.setCanceledOnTouchOutside(false);
			            		dlg.show();
			       		}
			       	}catch (Exception ex) {
			            this.saveyjfkdata("微信支付异常：网址：" + c_tmp_cur_url + "，错误：" + ex.getMessage().toString());
	            		Dialog dlg = new AlertDialog.Builder(UserAdDZ.this).setTitle(getResources().getString(R.string.hint_title)).setMessage("微信支付异常，是否换个网络重新再请求支付试一下？提示：如果不能支付也可以使用支付宝支付试试")
	            		.setPositiveButton("确认", new DialogInterface.OnClickListener() {
	            			public void onClick(DialogInterface dialog, int which) {
	    						jumpwxzf(2);
	            			}
	            		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
	            			public void onClick(DialogInterface dialog, int which) {
	            			}
	            		}).create();
	            		dlg.setCanceledOnTouchOutside(false);
	            		dlg.show();
			       	}
			    	btn_useraddz_mobwxpay.setEnabled(true);
					btn_useraddz_mobwebpay.setEnabled(true);
					btn_useraddz_qrdz.setText(btn_useraddz_qrdz_text);
					btn_useraddz_qrdz.setClickable(true);
					btn_useraddz_mobwxpay.setText(getResources().getString(R.string.queren_btn) + c_tmp_cur_lbname + "(" + getResources().getString(R.string.pay_wxzf) + ")");
			        return;
				}else {//错误提示
					((pubapplication) getApplication()).showpubToast("对不起，请正确输入您要充值的金额！");
					return;
				}
			}else {
				final ClipboardManager myClipboard = ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE));
				myClipboard.setText(((pubapplication) getApplication()).c_pub_wx_gzh);
				new AlertDialog.Builder(UserAdDZ.this)
				.setTitle("提示：微信公众号已复制到剪切板中")
				.setMessage("您先搜索微信公众号“" + ((pubapplication) getApplication()).c_pub_wx_gzh + "”或“" + ((pubapplication) getApplication()).c_pub_wx_gzhname + "”，如果没有关注则关注进去，里面有微信支付链接，打开即可进行微信充值支付。")
				.setPositiveButton("确认->马上打开", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {   
			         try {
				    	    ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
								Intent intent = new Intent();
								intent.setAction("android.intent.action.MAIN");
								intent.addCategory("android.intent.category.LAUNCHER");
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setComponent(cn);
								startActivity(intent);
			            }catch (Exception e) {
							((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
						}
					}   
				})
				.setNegativeButton("取消->我再看看", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.create().show();
			}
		}else {
			((pubapplication) getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title), "对不起，手机上没有安装微信，无法用微信支付！");
		}
	}

}
