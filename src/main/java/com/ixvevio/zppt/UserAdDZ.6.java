package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alipay.sdk.app.PayTask;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class UserAdDZ extends LanBaseActivity {
	private int c_tmp_cur_lb = 1;
	private String c_tmp_cur_lbname = "广告定制";
	private int c_tmp_cur_price = 100;
	private String c_tmp_cur_grade = "0";
	private String c_tmp_cur_gotype = "";
	private String c_tmp_cur_hyqx = "";
	LinearLayout lay_useraddz_webpay;
	Button btn_useraddz_qrdz,btn_useraddz_mobwxpay;
	EditText edt_useraddz_mob,edt_useraddz_text,edt_useraddz_kcfy;
	String c_cur_tmp_order = "";
	String c_cur_tmp_price = "";
	private Handler load_handler;
	
	private void chkexiteditdialog() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.hello).setMessage(getResources().getString(R.string.pay_youdjqr)+c_tmp_cur_lbname+getResources().getString(R.string.pay_sflk))
				.setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						UserAdDZ.this.finish();
					}
				})
				.setNegativeButton(R.string.quxiao_btn,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						}).create().show();
	}
	private void alipay_mob(int i_chk){
		String tmp_acurl = ((pubapplication) getApplication()).c_cur_hdshow_domain;
		// 重试时切换到另一个域名
		if(i_chk==2){
			if(tmp_acurl.equalsIgnoreCase(((pubapplication) getApplication()).c_pub_webdomain_n)){
				tmp_acurl = ((pubapplication) getApplication()).c_pub_webdomain_m;
			}else{
				tmp_acurl = ((pubapplication) getApplication()).c_pub_webdomain_n;
			}
			
		}
		String a_subject = edt_useraddz_text.getText().toString();;
		if(c_tmp_cur_lb==8){
			a_subject = getResources().getString(R.string.pay_kt)+getResources().getString(R.string.pay_kthy);
		}else if(c_tmp_cur_lb==19){
			a_subject = getResources().getString(R.string.pay_kt)+getResources().getString(R.string.pay_jmdl);
		}
		String a_body = ((pubapplication) getApplication()).c_pub_cur_user+" - "+a_subject;
		String a_mob = edt_useraddz_mob.getText().toString();
		c_cur_tmp_price = edt_useraddz_kcfy.getText().toString();
		c_tmp_cur_price = Integer.valueOf(c_cur_tmp_price);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date d =new Date();
		c_cur_tmp_order = "android-"+((pubapplication) getApplication()).c_pub_cur_user+"-"+sdf.format(d).toString();
		String a_price= ""+c_tmp_cur_price;
		if(((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_auser))|| ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_cuser))){
			a_price= "0.01";
		}
		// 订单
		final String payInfo = checkalipayorderata(tmp_acurl,"", a_subject, a_body, a_price, c_cur_tmp_order,a_mob);
		if(("@"+payInfo).indexOf("partner=\""+((pubapplication) getApplication()).mAlipay_PARTNER + "\"")>0
				&&payInfo.indexOf("seller_id=\""+((pubapplication) getApplication()).mAlipay_SELLER + "\"")>0
				&&payInfo.indexOf("out_trade_no=\""+c_cur_tmp_order + "\"")>0
				&&payInfo.indexOf("total_fee=\""+ a_price+"\"")>0){
			// 调用支付流程
			Runnable payRunnable = new Runnable() {
				@Override
				public void run() {
				    // 构造PayTask 对象
				    Looper.prepare();
			        PayTask alipay = new PayTask(UserAdDZ.this);
			        // 调用支付接口
			        String result = alipay.pay(payInfo, true);
					Message msg = new Message();
					msg.what = 1000;
					msg.obj = result;
					load_handler.sendMessage(msg);
					Looper.loop();
				}
			};
			// 必须异步调用
			Thread payThread = new Thread(payRunnable);
			payThread.start();
		}else{
			String tmp_payinfo = payInfo.replace("'", "‘");
			String tmp_cur_hdshow_domain = ((pubapplication) getApplication()).c_cur_hdshow_domain;
			if(tmp_cur_hdshow_domain.length()==0){
				tmp_cur_hdshow_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
			}
			saveyjfkdata("支付宝验证参数失败：网址："+tmp_cur_hdshow_domain+"，类别："+c_tmp_cur_lb +"，订单号："+c_cur_tmp_order+"，金额："+a_price+"，返回值："+tmp_payinfo);
			btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn) + c_tmp_cur_lbname+"("+getResources().getString(R.string.pay_zfbzf)+")");
			btn_useraddz_mobwxpay.setText(getResources().getString(R.string.queren_btn) + c_tmp_cur_lbname+"("+getResources().getString(R.string.pay_wxzf)+")");
			lay_useraddz_webpay.setVisibility(View.VISIBLE);
			btn_useraddz_qrdz.setClickable(true);
			AlertDialog builder = new AlertDialog.Builder(UserAdDZ.this)
		    .setTitle(this.getResources().getString(R.string.hint_title))
		    .setMessage("支付失败(验证失败)，是否换个网络重新再请求支付试一下？提示：如果不能支付也可以使用微信支付试试")
			.setPositiveButton("确认",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					alipay_mob(2);
				}}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}}).create();
			builder.setCanceledOnTouchOutside(false);
			builder.show();
		}
	}	
	
	public String getOrderInfo(String subject, String body, String price,String orderNo) {
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\""+ ((pubapplication) getApplication()).mAlipay_PARTNER + "\"";
		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\""+ ((pubapplication) getApplication()).mAlipay_SELLER + "\"";
		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + orderNo + "\"";
		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";
		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";
		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";
		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\""+ "http://www.paysite.example/payment/alipay/phpserver/notify_url.php" + "\"";
		// 服务接口名称， 固定值
		orderInfo += "&service=" + "\"mobile.securitypay.pay\"";
		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";
		// 参数编码， 固定值
		orderInfo += "&_input_charset=" + "\"utf-8\"";
		// 设置未付款交易的超时时间，默认30分钟，一旦超时，该笔交易就会自动被关闭。 取值范围：1m～15d, m-分钟，h-小时，d-天，1c-当天
		// m-分钟，h-小时，d-天，1c-当天（无论交易何时创建，都在0点关闭）。 该参数数值不接受小数点，如 1.5h，可转换为 90m。
		orderInfo += "&it_b_pay=\"30m\"";
		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
		orderInfo += "&return_url=" + "\"" + "http://www.paysite.example" + "\"";
		return orderInfo;
	}	
	
	private String checkalipayorderata(String tmp_acurl,String filePath,String a_subject,String a_body,String a_price,String a_order,String a_mob) {
		String strErrMsg = "";
		String c_uid = ((pubapplication) getApplication()).c_pub_cur_user;
		String c_sign = getResources().getString(R.string.name_lm)+"&"+c_uid;
		c_sign = MD5.lowMD5("wyx_alipay_zf_a"+c_sign);
		String c_Response = "";
		Map<String, String> data = new HashMap<String, String>();
		String a_lm = "1";
		if(c_tmp_cur_lb==8){
			a_lm = "21";
		}else if(c_tmp_cur_lb==19){
			a_lm = "40";
		}
		data.put("partner", "\""+((pubapplication) getApplication()).mAlipay_PARTNER + "\"");//商户号
		data.put("seller_id", "\""+((pubapplication) getApplication()).mAlipay_SELLER + "\"");//支付宝邮箱
		data.put("out_trade_no", "\""+a_order + "\"");//订单号
		data.put("subject", "\""+ a_subject + "\"");//商品名称
		data.put("body", "\""+ a_body + "\"");//商品详情
		data.put("total_fee", "\""+ a_price+"\"");//金额单位元
		data.put("service", "\"mobile.securitypay.pay\"");//接口名称
		data.put("payment_type", "\"1\"");//支付类型
		data.put("_input_charset", "\"utf-8\"");//值：GBK、UTF-8
		data.put("it_b_pay", "\"30m\"");//超时
		data.put("return_url", "\""+tmp_acurl + "\"");//支付宝处理完后的回跳页面
		try {
			String url = tmp_acurl+((pubapplication) getApplication()).c_wyx_alipay_zfurl+"?c_lm="+a_lm+"&c_mob="+a_mob+"&c_uid="+c_uid+"&c_app="+"a"+getResources().getString(R.string.name_lm)+"&c_hyqx="+c_tmp_cur_hyqx+"&&c_ac="+c_sign;
			c_Response = pubfunc.sendPostRequest(url, data, "utf-8",6);
			if(!c_Response.equalsIgnoreCase("http_error_400")
					&&c_Response.indexOf("_error_")<=0
					&&c_Response.indexOf("_ok_")>0){
				c_Response = c_Response.substring(c_Response.indexOf("_ok_")+4);
			}
			strErrMsg = c_Response;
		} catch (Exception e) {
			strErrMsg = "";
		}
		return strErrMsg;
	}
	
	//保存意见反馈数据
	private void saveyjfkdata(String c_remark){
		String c_c_saveyjfk_lb = "10";
		String c_uid = ((pubapplication) getApplication()).c_pub_cur_user;
		
		String c_sign1 = "ixvevio_savepuddata_"+c_c_saveyjfk_lb;
		c_sign1 = MD5.lowMD5(c_sign1+((pubapplication) getApplication()).GetNowDate(1));
		String c_Response = "";
		Map<String, String> data = new HashMap<String, String>();
		data.put("c_lb", c_c_saveyjfk_lb);
		data.put("c_uid", c_uid);
		String c_vcid = "(手机："+android.os.Build.MODEL+",系统："+android.os.Build.VERSION.RELEASE+");";
		data.put("c_text", getResources().getString(R.string.version)+c_vcid+c_remark);
		data.put("c_mob", ((pubapplication) getApplication()).c_pub_cur_mob);
		data.put("c_email", "");
		data.put("c_url", "");
		data.put("c_ly", getResources().getString(R.string.user_reglyid));
		data.put("c_ac", c_sign1);
		data.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
		try {
			String acurl = ((pubapplication) getApplication()).c_cur_user_domain;
			if(acurl.length()==0){
				acurl = ((pubapplication) getApplication()).c_pub_webdomain_m;
			}
			c_Response = pubfunc.sendPostRequest(acurl+((pubapplication) getApplication()).c_save_pubdata_m_url, data, "utf-8",6);
			// 请求失败时换另一个域名重试
			if(c_Response.equalsIgnoreCase("http_error_400")){
				if(acurl.equalsIgnoreCase(((pubapplication) getApplication()).c_pub_webdomain_n)){
					acurl = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}else{
					acurl = ((pubapplication) getApplication()).c_pub_webdomain_n;
				}
				c_Response = pubfunc.sendPostRequest(acurl+((pubapplication) getApplication()).c_save_pubdata_m_url, data, "utf-8",6);
			}
		} catch (Exception e) {
		}	
	}

	private String setcjaddata(){
		String c_creturn ="ok";
		String c_sign1 ="";
		String c_sign2 ="";
		try {
			Map<String, String> data = new HashMap<String, String>();
			c_sign1 = "coop_eqy_save_11"+((pubapplication) getApplication()).c_pub_cur_user;
			c_sign1 = MD5.lowMD5(c_sign1);
			c_sign2 = "coop_eqy_cjset_11"+c_tmp_cur_grade+"0"+((pubapplication) getApplication()).c_pub_cur_user;
			c_sign2 = MD5.lowMD5(c_sign2);
			data.put("lb", "11");
			data.put("user", ((pubapplication) getApplication()).c_pub_cur_user);
			data.put("cjid", c_tmp_cur_grade);
			data.put("sad", "0");
			data.put("sign", c_sign1);
			data.put("sign2", c_sign2);
			String c_Response = "";
			if(!c_tmp_cur_gotype.equalsIgnoreCase("5")
				&&!c_tmp_cur_gotype.equalsIgnoreCase("6")){
				c_Response = pubfunc.sendPostRequest(((pubapplication) getApplication()).c_cur_wcj_domain+((pubapplication) getApplication()).c_save_wcj_phpxml, data, "utf-8",6);
			}else{
				c_Response = pubfunc.sendPostRequest(((pubapplication) getApplication()).c_cur_wby_domain+((pubapplication) getApplication()).c_save_wcj_phpxml, data, "utf-8",6);
			}
			if(c_Response.equalsIgnoreCase("http_error_400")){
				c_creturn = "";
			}else{
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance(); 
				//从factory获取DocumentBuilder实例 
				DocumentBuilder db = factory.newDocumentBuilder(); 
				//解析输入流 得到Document实例 
				Document doc = db.parse(new ByteArrayInputStream(c_Response.getBytes())); 
				Element rootElement = doc.getDocumentElement(); 
				NodeList items = rootElement.getElementsByTagName("code"); 
				String c_cur_code = items.item(0).getFirstChild().getNodeValue();
				if(!c_cur_code.equalsIgnoreCase("ok")){
					c_creturn =c_Response;
				}
			}
			data.clear();
			data=null;
		} catch (Exception e) {
			c_creturn ="";
		}
		return c_creturn;
	}
	
}
