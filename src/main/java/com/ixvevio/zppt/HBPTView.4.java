package com.ixvevio.zppt;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebSettings;
import android.webkit.WebView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import java.io.IOException;

public class HBPTView extends LanBaseActivity {
	private WebView show_hbptview_dhwv ;
	private Handler load_handler;

	private void giflistoninit(String tmp_gifnum ){
		if(show_hbptview_dhwv == null){
			show_hbptview_dhwv = (WebView) findViewById(R.id.show_hbptview_dhwv);
			WebSettings tmp_data = show_hbptview_dhwv.getSettings();
			tmp_data.setLoadWithOverviewMode(true);
			tmp_data.setUseWideViewPort(true);
			tmp_data.setSupportMultipleWindows(true);
			tmp_data.setUseWideViewPort(true);
			show_hbptview_dhwv.addJavascriptInterface(new JsDHInterface(this), "app_read_dhdata");
			tmp_data.setJavaScriptEnabled(true);
			tmp_data.setAllowFileAccess(true);
			tmp_data.setBuiltInZoomControls(false);
			show_hbptview_dhwv.setScrollBarStyle(0);


			tmp_data.setMixedContentMode( WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//混合内容
			String wv_defaultAgent= tmp_data.getUserAgentString();
			if (wv_defaultAgent.length() == 0){
				wv_defaultAgent = ((pubapplication) getApplication()).c_moren_webuseragent;
			}
			wv_defaultAgent = wv_defaultAgent + "wyxokokok/"+getResources().getString(R.string.version)+",c_app=a"+getResources().getString(R.string.name_lm) ;
			tmp_data.setUserAgentString(wv_defaultAgent);

			show_hbptview_dhwv.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain
					+ ((pubapplication) getApplication()).c_read_zppt_show 
					+ "gifmb." +  tmp_gifnum
					+ "?c_cc=2"
					+ "&c_no=1"
					+ "&c_uid="+((pubapplication) getApplication()).c_pub_cur_user
					+ "&c_menu=1"
					+ "&c_app=a"+getResources().getString(R.string.name_lm)
			);
		};
	}




	/**
	 * 读取html
	 */
	private void readwebcodedata(final String tmp_url) {
		pubfunc.getOkHttpcallback(tmp_url, "utf-8", 6, new pubfunc.OkHttpUrlCallback() {
			@Override
			public String onFailure(IOException e) {
				Message message = new Message();
				message.what = 40;
				Bundle bundle = new Bundle();
				bundle.putString("msg_a", e.getMessage());
				bundle.putString("msg_b", "");
				bundle.putString("msg_u", tmp_url);
				message.setData(bundle);
				HBPTView.this.load_handler.sendMessage(message);
				return null;
			}

			@Override
			public String onResponse(String result) {
				Message message = new Message();
				message.what = 40;
				Bundle bundle = new Bundle();
				bundle.putString("msg_a", "");
				bundle.putString("msg_b", result);
				bundle.putString("msg_u", "");
				message.setData(bundle);
				HBPTView.this.load_handler.sendMessage(message);
				return null;
			}
		});
	}







}
