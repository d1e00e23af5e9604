/*
 * Builds the address of the AI copywriting web page from the site root, the signed-in user and the
 * four values in the starting intent, then shows that page in a WebView under a title bar whose
 * back image closes the screen. Nothing is kept once the URL is loaded.
 */
package com.ixvevio.zppt;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevio.zppt.tools.LanBaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 朋友圈AI文案: the AI copywriting page of the moments web app (same site as Pyqmain's pages), shown
 * in a WebView. Pyqmain (its AI
 * button, and the page's fs=to_aizy / fs=to_aisc links) and ListmainDZ start it with c_go_fs (1 from
 * to_aizy and the AI button, 2 from to_aisc and ListmainDZ), c_go_lb, c_go_tag and c_go_txt, which
 * the page is given as c_fs, c_lb, c_tag and c_txt with the signed-in user.
 */
public class Pyqaiwa extends LanBaseActivity {
	WebView wv_pyqaiwa_main;
	/**
	 * Appended to c_cur_wby_domain, and onCreate then adds the query string itself, so this path
	 * must not carry its own "?".
	 */
	String tmp_url_aiwa = "/wxxcxweb/picPuzzle/wechatmo/aiwa.php";

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because window features can no longer be requested once
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pyqaiwa);
		Bundle extras = getIntent().getExtras();
		// The starter has to put extras on the intent, because getExtras() gives null without
		// them. A missing c_go_fs reads as 0.
		int c_afferent_fs = extras.getInt("c_go_fs");
		String c_afferent_lb = extras.getString("c_go_lb");
		String c_afferent_tag = extras.getString("c_go_tag");
		String c_afferent_txt = extras.getString("c_go_txt");
		((TextView) findViewById(R.id.txt_pyqaiwa_title)).setText(R.string.area9_aiwa);
		((ImageView) findViewById(R.id.img_pyqaiwa_return)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		wv_pyqaiwa_main = (WebView) findViewById(R.id.wv_pyqaiwa_main);
		wv_pyqaiwa_main.getSettings().setJavaScriptEnabled(true);
		wv_pyqaiwa_main.getSettings().setDomStorageEnabled(true);
		// A plain WebViewClient keeps the links the page follows inside this WebView instead of
		// handing them to a browser.
		wv_pyqaiwa_main.setWebViewClient(new WebViewClient());
		// c_app is "a" followed by the name_lm string, and c_user is the signed-in user from the
		// application object.
		String tmp_url = ((pubapplication) getApplication()).c_cur_wby_domain + tmp_url_aiwa
				+ "?c_app=a" + getResources().getString(R.string.name_lm);
		tmp_url += "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
		// c_fs and c_lb go into the query as they are, so they must already be fit for a URL. The
		// tag and the text may hold any characters, so they are percent-encoded as UTF-8 below.
		tmp_url += "&c_fs=" + c_afferent_fs + "&c_lb=" + c_afferent_lb;
		try {
			// Every Java platform supports UTF-8, so the empty catch below is not reached in
			// practice.
			tmp_url += "&c_tag=" + URLEncoder.encode(c_afferent_tag, "UTF-8");
			tmp_url += "&c_txt=" + URLEncoder.encode(c_afferent_txt, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		wv_pyqaiwa_main.loadUrl(tmp_url);
	}
}
