/*
 * Registration screen for a new member account. onCreate wires the form and reads two launch
 * extras, which pick between a normal sign-up and a mode where a logged-in agent creates a
 * downline account with a fixed default password. An optional SMS step builds a 6-digit code
 * locally, sends it by loading a signed URL in a WebView, and later compares it with what the user
 * types. Saving runs the checks in checksavedata, then calls userregdata on a worker thread that
 * has its own Looper. On some failure codes it retries through userlogindata, which fetches
 * account XML and copies it into shared pubapplication fields. The flags c_cur_save_falg and
 * tmp_reg_ok hold the submit state between these steps.
 */
package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;

import java.io.ByteArrayInputStream;
import java.security.SecureRandom;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class UserReg extends LanBaseActivity {

	/**
	 * Used only to fire the SMS-send request through loadUrl; its page content is never read back
	 * here.
	 */
	private WebView mWebUserRZView = null;

	/**
	 * The account field shares textWatcher with the referrer field. Every edit re-enables
	 * submission (tmp_reg_ok) and resets the hint.
	 */
	EditText txt_reg_user;
	// 登陆密码
	EditText txt_reg_pass;
	// 确认后登陆密码
	EditText txt_reg_qrpass;
	// 用户姓名和邀请码
	EditText txt_reg_name;
	// 手机号
	EditText txt_reg_mob;
	// 注册邮箱
	EditText txt_reg_email;
	//推荐人
	EditText txt_reg_tjuser;
	
	/**
	 * Gray input hint under the account field. It is set to blue "available" text when checkuserid
	 * returns 0. On errors it gets red text but is hidden, and the message shows in
	 * lay_reg_userhint instead.
	 */
	TextView txt_reg_userhint;

	/**
	 * Error row shown by failed account checks and hidden again by any edit in a watched field.
	 */
	LinearLayout lay_reg_userhint;
	TextView txt_reg_userhint_error;
	/**
	 * Shows the suggested id from readrnduserid. Tapping it or rdo_reg_idsel copies it into the
	 * account field, which also runs textWatcher.
	 */
	TextView txt_reg_userzcts_id;
	RadioButton rdo_reg_idsel;

	/**
	 * Blinks for 300 ms cycles, stopped after 3 s, when save is tapped while chk_userreg_tk is
	 * unchecked.
	 */
	LinearLayout lay_userreg_tk;
	
	CheckBox chk_userreg_tk;
	
	/**
	 * Nothing in this class assigns it, so the save button always passes an empty value.
	 */
	String c_reg_sex = "";
	
	/**
	 * Visible only when c_cur_reg_mobflag is "2" or "3"; those same values make checksavedata
	 * require a matching SMS code.
	 */
	LinearLayout lay_userreg_mobyz;
	
	EditText txt_userreg_mobyz;
	Button btn_userreg_mobyz;
	
	/**
	 * Seconds left on the resend countdown. It starts at 15 and drops by one per showbtntime tick.
	 */
	private int tmp_jsnum = 15;
	/**
	 * Current 6-digit code, made by onkeyid in onCreate and again whenever the number being sent
	 * to differs from c_cur_key_mob. It goes out in the send URL and is compared,
	 * case-insensitively, with the typed code.
	 */
	private String c_cur_key_id="";
	// 验证码发送到的手机号：验证码只对这个号码有效
	private String c_cur_key_mob="";
	/**
	 * True while a send is allowed. The send button clears it, and the countdown sets it back when
	 * it reaches 0.
	 */
	private boolean c_tmp_send_falg = true;
	
	private boolean c_tmp_yzm_falg = false;
	
	/**
	 * Filled from the "c_in_type" extra and passed to userregdata. The value "2" together with a
	 * non-empty c_afferent_dluser selects downline mode.
	 */
	private String c_afferent_type = "1";
	private String c_afferent_dluser = "";
	/**
	 * Default password for downline mode. It is put into both password fields, so the equality
	 * check passes, and is shown in the red hint.
	 */
	private String tmp_reg_pass = "222222";

	/**
	 * Result code of userregdata. It is a field because delayed runnables read it later. In normal
	 * mode 0 is success, 2 or 3 start login retries, 4 is a rejected nickname, and anything else
	 * is a generic failure.
	 */
	int tmp_reg_aaa = -1;
	
	// 会员号是否可以提交
	boolean tmp_reg_ok = true;
	/**
	 * Double-submit guard. The save tap sets it false, and every rejection path in checksavedata
	 * sets it back to true. After a check passes it stays false until savesendtext starts on the
	 * worker thread.
	 */
	boolean c_cur_save_falg = true;

	/**
	 * Loading overlay from R.layout.loadshow, added full-size to the root layout in onCreate.
	 * closeloadshowpar toggles it.
	 */
	private View loadshowFramelayout=null;

	/**
	 * Builds the form and picks its layout from launch mode and c_cur_reg_mobflag. It sets the
	 * referrer default, attaches all click handlers and makes the first SMS code.
	 */
	public void onCreate(Bundle savedInstanceState) {

		// Must run before setContentView; the platform rejects window features requested after
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userreg);

		//如果在main中运行的话出现的错误，在新线程中不会有
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder() 
            .detectDiskReads() 
            .detectDiskWrites() 
            .detectNetwork()   // or .detectAll() for all detectable problems 
            .penaltyLog() 
            .build()); 

		// This VM policy ends the process (penaltyDeath) when a leaked SQLite object is detected.
		// The thread policy above only logs disk and network use on the main thread.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder() 
            .detectLeakedSqlLiteObjects() 
            .penaltyLog() 
            .penaltyDeath() 
            .build()); 
		
		// The launching Intent must carry both "c_in_type" and "c_in_dluser". Both values are
		// dereferenced below without null checks.
		Bundle extras = getIntent().getExtras();
		c_afferent_type = extras.getString("c_in_type");
		c_afferent_dluser = extras.getString("c_in_dluser");

		// 读会员账号文字框
		txt_reg_user = (EditText) findViewById(R.id.txt_reg_user);
		// The same watcher goes on txt_reg_tjuser at the later line, so referrer edits also reset
		// tmp_reg_ok and the account hint.
		txt_reg_user.addTextChangedListener(textWatcher);
		// 读会员登陆密码文字框
		txt_reg_pass = (EditText) findViewById(R.id.txt_reg_pass);
		// 读会员确认后登陆密码文字框
		txt_reg_qrpass = (EditText) findViewById(R.id.txt_reg_qrpass);
		// 读用户姓名或邀请码文字框
		txt_reg_name = (EditText) findViewById(R.id.txt_reg_name);
		// 读手机号
		txt_reg_mob = (EditText) findViewById(R.id.txt_reg_mob);
		// 读注册邮箱
		txt_reg_email = (EditText) findViewById(R.id.txt_reg_email);
		//推荐人
		txt_reg_tjuser = (EditText) findViewById(R.id.txt_reg_tjuser);
		// Because of this shared watcher, the referrer field is also limited to letters, digits
		// and underscore for each last typed character.
		txt_reg_tjuser.addTextChangedListener(textWatcher);
		
		txt_reg_userhint = (TextView) findViewById(R.id.txt_reg_userhint);
		lay_reg_userhint = (LinearLayout) findViewById(R.id.lay_reg_userhint);
		lay_reg_userhint.setVisibility(View.GONE);
		txt_reg_userhint_error = (TextView) findViewById(R.id.txt_reg_userhint_error);
		
		txt_reg_userzcts_id = (TextView) findViewById(R.id.txt_reg_userzcts_id);
		txt_reg_userzcts_id.setText(((pubapplication) getApplication()).readrnduserid());
		rdo_reg_idsel = (RadioButton) findViewById(R.id.rdo_reg_idsel);
		rdo_reg_idsel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				txt_reg_user.setText(txt_reg_userzcts_id.getText());
			}

		});

		txt_reg_userzcts_id.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				txt_reg_user.setText(txt_reg_userzcts_id.getText());
			}

		});
		// The agent row stays hidden unless downline mode turns it back on below.
		LinearLayout dluser_control=(LinearLayout) findViewById(R.id.lay_userreg_dl);
		dluser_control.setVisibility(View.GONE);
		
		lay_userreg_mobyz= (LinearLayout) findViewById(R.id.lay_userreg_mobyz);
		//手机注册
		if (((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("2") || ((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("3")) {
			lay_userreg_mobyz.setVisibility(View.VISIBLE);
		} else {
			lay_userreg_mobyz.setVisibility(View.GONE);
			// With no SMS step the verification counts as already passed.
			c_tmp_yzm_falg = true;
		}
		txt_userreg_mobyz = (EditText) findViewById(R.id.txt_userreg_mobyz);
		
		mWebUserRZView = (WebView) findViewById(R.id.web_userreg_wv);
		// JavaScript is enabled on the WebView that loads the send URL; built-in zoom is also
		// turned on.
		mWebUserRZView.getSettings().setJavaScriptEnabled(true);
		mWebUserRZView.getSettings().setBuiltInZoomControls(true); 
		
		// Downline mode hides the password, confirmation and referrer rows and pre-fills the
		// passwords with tmp_reg_pass. It sets the referrer to the agent account, so the new
		// account is registered under that agent.
		if (c_afferent_type.equalsIgnoreCase("2") && c_afferent_dluser.length()>0) {
			
			LinearLayout lay_reg_pass=(LinearLayout) findViewById(R.id.lay_reg_pass);
			LinearLayout lay_reg_qrpass=(LinearLayout) findViewById(R.id.lay_reg_qrpass);
			LinearLayout lay_reg_tjuser=(LinearLayout) findViewById(R.id.lay_reg_tjuser);
			TextView txt_reg_tjuserhint=(TextView) findViewById(R.id.txt_reg_tjuserhint);
			TextView txt_reg_passhint=(TextView) findViewById(R.id.txt_reg_passhint);
			lay_reg_pass.setVisibility(View.GONE);
			lay_reg_qrpass.setVisibility(View.GONE);
			lay_reg_tjuser.setVisibility(View.GONE);
			txt_reg_tjuserhint.setVisibility(View.GONE);
			txt_reg_passhint.setText("当前会员账号的默认密码："+tmp_reg_pass);
			txt_reg_passhint.setTextColor(Color.RED);
			dluser_control.setVisibility(View.VISIBLE);
			txt_reg_pass.setText(tmp_reg_pass);
			txt_reg_qrpass.setText(tmp_reg_pass);
			txt_reg_tjuser.setText(c_afferent_dluser);
		
		}else {
			//友盟上供的上线用户名
	        final SharedPreferences ixvevio_umeng_ulink = getSharedPreferences("app_umeng_ulink", MODE_PRIVATE);
	        //自已定义文件读取，找不到时读取系统
			String tmp_user = ixvevio_umeng_ulink.getString("c_umeng_tjuser", "");
			// The referrer from SharedPreferences key "c_umeng_tjuser" wins. Otherwise
			// c_cur_user_sxhy is used only if it is longer than one character; else the field
			// stays empty.
			if (tmp_user.length()>0) 
				txt_reg_tjuser.setText(tmp_user);
			else if (((pubapplication) getApplication()).c_cur_user_sxhy.length() > 1)
				txt_reg_tjuser.setText(((pubapplication) getApplication()).c_cur_user_sxhy);
		}
		
		LinearLayout lay_reg_mob=(LinearLayout) findViewById(R.id.lay_reg_mob);
		TextView txt_reg_mobhint=(TextView) findViewById(R.id.txt_reg_mobhint);
		// Flag "0" hides the mobile row. The mobile value then stays empty but is still passed to
		// userregdata.
		if (((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("0")) {
			lay_reg_mob.setVisibility(View.GONE);
			txt_reg_mobhint.setVisibility(View.GONE);
		}
		
		// The overlay is added last so it is drawn above the form when visible.
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		RelativeLayout popwindow_RLayout = (RelativeLayout) findViewById(R.id.userreg_RLayout);
		popwindow_RLayout.addView(loadshowFramelayout,RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		
		ImageView btn_m_userreg_return=(ImageView) findViewById(R.id.btn_m_userreg_return);
        btn_m_userreg_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();   
			}   	
        });           

        // The area code "9001" and area name are fixed here. Because the area code is non-empty,
        // the area check in checksavedata never fails when called from this button.
        RelativeLayout ray_userreg_save=(RelativeLayout) findViewById(R.id.ray_userreg_save);
        ray_userreg_save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 防止重复提交
				if (c_cur_save_falg) {
					// Cleared before validation. Each early exit in checksavedata restores it so
					// the user can tap save again.
					c_cur_save_falg = false;

					checksavedata(txt_reg_user.getText().toString(),
							txt_reg_pass.getText().toString(),
							txt_reg_qrpass.getText().toString(), 
							txt_reg_name.getText().toString(),
							txt_reg_email.getText().toString(),
							txt_reg_tjuser.getText().toString(), 
							"9001",
							"其它/其它", 
							c_reg_sex);
				}
			}   	

        });           
        
        TextView txt_userreg_tk=(TextView) findViewById(R.id.txt_userreg_tk);
    	txt_userreg_tk.setOnClickListener(new OnClickListener() {
			@Override    
			public void onClick(View v) {
				// 打开服务条款网页

				String tmp_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				// The terms page uses c_pub_cur_webmain_m, or c_pub_webdomain_m when that is
				// empty. The help path and a c_app tag from R.string.name_lm are appended after
				// it.
				if(tmp_url.length()==0) 
					tmp_url=((pubapplication) getApplication()).c_pub_webdomain_m;

				tmp_url=tmp_url+((pubapplication) getApplication()).c_wyx_help_fwtk
								+"?c_app=a"+getResources().getString(R.string.name_lm);

				// Opened with zoom, share and video set to 0 and empty share texts.
				callopenweb(tmp_url, 0, 0, "", "", "", 0);
			

			} 
    	});
    	
    	lay_userreg_tk=(LinearLayout) findViewById(R.id.lay_userreg_tk);
    	chk_userreg_tk=(CheckBox) findViewById(R.id.chk_userreg_tk);
        btn_userreg_mobyz = (Button) findViewById(R.id.btn_userreg_mobyz);
        btn_userreg_mobyz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Only one send per countdown. A second tap during the countdown just shows a
				// toast.
				if (c_tmp_send_falg==true){
					// A send needs a non-empty account and exactly 11 characters that isNum
					// accepts. The toast mentions only the mobile number, although the account is
					// checked too.
					if(txt_reg_user.getText().toString().length()>0 &&
							txt_reg_mob.getText().toString().length()==11 &&
							((pubapplication) getApplication()).isNum(txt_reg_mob.getText().toString())
							) {
						c_tmp_send_falg = false;
				        txt_userreg_mobyz.setText("");
				        btn_userreg_mobyz.setBackgroundResource(R.drawable.btn_selector_c12);
						// The label starts at 15 to match tmp_jsnum, which is set just after the
						// request goes out.
						btn_userreg_mobyz.setText("已发送(15)");

						//发送手机验证码
						sendmobyzm("9");
						
						tmp_jsnum=15;
						// Starts the one-second ticks after the send URL is queued.
						showbtntime();
						
					 } else 
						 ((pubapplication) getApplication()).showpubToast("请先输入11位的手机号码！");
		
				} else
					 ((pubapplication) getApplication()).showpubToast("认证短信验证码已经发送，界面不退出情况输入都有效！");
			}   	

        }); 
        
        // Makes the first code so c_cur_key_id is never empty when checksavedata compares it.
        onkeyid();
        
	}
	  
    /**
     * Creates a 6-digit code from SecureRandom. Example: nextInt gives -1234567, abs gives
     * 1234567, % 900000 gives 334567, and +100000 gives 434567.
     */
    private void onkeyid(){
		SecureRandom rd=new SecureRandom();
	    //生成6位随机数 
		c_cur_key_id=""+((Math.abs(rd.nextInt())%900000)+100000);
    }
	
    
    /**
     * Counts down by posting itself again every 1000 ms on a Handler bound to the calling (UI)
     * thread. Starting from 15, the fifteenth tick shows 0, then replaces the label with "重新获取",
     * restores the button style and re-enables sending.
     */
    private void showbtntime() {

        new Handler().postDelayed(new Runnable(){  
            public void run() {  
            	tmp_jsnum=tmp_jsnum-1;	
            	btn_userreg_mobyz.setText("已发送("+tmp_jsnum+")");
        		
        		if(tmp_jsnum<=0){            		
    	        c_tmp_send_falg = true;
    	        btn_userreg_mobyz.setText("重新获取");
    			btn_userreg_mobyz.setBackgroundResource(R.drawable.btn_selector_c01);
        		}else
        			showbtntime();
            }  
        }, 1000);      	
    }
       
    /**
     * Sends the code for category digNum. It builds a signed URL with account, code id, mobile and
     * app tag and loads it in the WebView. No response is read, and the return value is always
     * false.
     */
    private boolean sendmobyzm(String digNum){
		boolean tmp_falg=false;
		String tmp_mob=txt_reg_mob.getText().toString();
		// The same number keeps the same code, so a resend to it does not invalidate a code
		// already received. A different number gets a fresh code and becomes the number the code
		// belongs to.
		if (!tmp_mob.equals(c_cur_key_mob)) {
			// 换了号码就换新的验证码
			onkeyid();
			c_cur_key_mob = tmp_mob;
		}
		
		// The signature is the lowercase MD5 of a fixed prefix, digNum and GetNowDate(1). The same
		// date string is sent as c_acdate, so the server can recompute it.
		String md5 = MD5.lowMD5("SAVE_DATA_SALT_PLACEHOLDER_"+digNum+((pubapplication) getApplication()).GetNowDate(1));
		 
		String url_sd="";
		// Uses the per-user domain if set, otherwise c_pub_webdomain_m.
		String tmp_url = ((pubapplication) getApplication()).c_cur_user_domain;
		if(tmp_url.length()==0) 
			tmp_url=((pubapplication) getApplication()).c_pub_webdomain_m;
		
		tmp_url=tmp_url+((pubapplication) getApplication()).c_save_pubdata_m_url;
			
		url_sd = tmp_url+ "?c_lb=" + digNum+"&c_uid="+ txt_reg_user.getText().toString()
							+ "&c_yzid="+c_cur_key_id + "&c_mob="+ tmp_mob
							+ "&c_app=a"+getResources().getString(R.string.name_lm)
							+ "&c_ac="+ md5+"&c_acdate="+((pubapplication) getApplication()).GetNowDate(1);
		
		// loadUrl returns at once; the request finishes asynchronously inside the WebView.
		mWebUserRZView.loadUrl(url_sd);
		tmp_falg=false;
		
		return  tmp_falg;
		
    }
     
	// 检查并保存注册数据
	private void checksavedata(String tmp_txtuser, String tmp_txtpass,
			String tmp_txtqrpass, String tmp_txtname,String tmp_txtemail,
			String tmp_txttg, String tmp_area, String tmp_areaname, String tmp_sex) {

		// Terms not accepted: blink the terms row, release the guard, and stop the blinking after
		// 3000 ms.
		if (!chk_userreg_tk.isChecked()) { 
			((pubapplication) getApplication()).startFlick(lay_userreg_tk, 300);
			((pubapplication) getApplication()).showpubToast("请先阅读并打钩同意《用户协议和隐私政策》。");
			c_cur_save_falg = true;
			
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					((pubapplication) getApplication()).stopFlick(lay_userreg_tk);
				}
			}, 3000);
			
		} else {

			// 输入的用户账号转换成小写
			String tmp_lyouuser = tmp_txtuser.toLowerCase();
			
			//手机注册
			String tmp_mob=txt_reg_mob.getText().toString();
			// Only in SMS modes "2" and "3" must the mobile be numeric per isNum.
			if (((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("2") || ((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("3")) {
				if (!((pubapplication) getApplication()).isNum(tmp_mob)){
					((pubapplication) getApplication()).showpubToast("对不起，您输入的手机号有误，必须是数字的！");
					c_cur_save_falg = true;
					return;
				}
			}
			
			// In SMS modes a mobile shorter than 10 characters is refused. Otherwise the code must
			// be longer than one character and equal c_cur_key_id. The number must also still
			// equal c_cur_key_mob, so editing the number after sending rejects the code.
			if (((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("2") || ((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("3")) {
				if (tmp_mob.length()<10){
					((pubapplication) getApplication()).showpubToast("对不起，请输入您的手机号！");
					c_cur_save_falg = true;
					return;
				} else {	
					if (tmp_mob.equals(c_cur_key_mob) && txt_userreg_mobyz.getText().toString().length()>1 && txt_userreg_mobyz.getText().toString().equalsIgnoreCase(c_cur_key_id))
						c_tmp_yzm_falg=true;
					else {
						((pubapplication) getApplication()).showpubToast("对不起，您的手机验证码输入有误！");
						c_cur_save_falg = true;
						return;
					}	
				}
				
			}
			
			// 判断信息无空内容
			if ((tmp_lyouuser.length() != 0) && (tmp_txtpass.length() != 0) && (tmp_txtname.length() != 0) && (tmp_area.length() != 0)) {
				// 用户账号不能少于4位也不能超过20位
				if ((tmp_lyouuser.length() < 4) || (tmp_lyouuser.length() > 20)) {
					// The lowercased account must be 4 to 20 characters; for example "abc" (3) is
					// refused. The suggestion radio is unchecked, and the message goes both to the
					// error row and to a toast.
					lay_reg_userhint.setVisibility(View.VISIBLE);
					rdo_reg_idsel.setChecked(false);
					txt_reg_userhint_error.setText(getResources().getString(R.string.user_useridlen));
					txt_reg_userhint.setVisibility(View.GONE);
					txt_reg_userhint.setText(getResources().getString(R.string.user_useridlen));
					txt_reg_userhint.setTextColor(Color.RED);
					((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.user_useridlen));
					c_cur_save_falg = true;
					return;
				}
				// 判断两次密码一致
				if (tmp_txtpass.equals(tmp_txtqrpass)) {
					//是否提交过注册会员号
					if (tmp_reg_ok) {
						
						// 读指定ID判断用户账号是否注册
						int checkAccountId = ((pubapplication) getApplication()).checkuserid("1", tmp_lyouuser);

						// Meaning of checkuserid results: 1 (cannot register) and 5 (already
						// exists) set tmp_reg_ok false, so later saves are refused until an edit
						// resets it. 2 shows the network error but keeps tmp_reg_ok true. Any
						// non-zero value stops this save.
						if (checkAccountId != 0) {
							if (checkAccountId == 1) {
								// 账号不能注册
								tmp_reg_ok = false;
								lay_reg_userhint.setVisibility(View.VISIBLE);
								rdo_reg_idsel.setChecked(false);
								txt_reg_userhint_error.setText(getResources().getString(R.string.user_userbnzc) +
																getResources().getString(R.string.user_qcxsr));
								txt_reg_userhint.setVisibility(View.GONE);
								txt_reg_userhint.setText(getResources().getString(R.string.user_userbnzc) +
										                 getResources().getString(R.string.user_qcxsr));
								txt_reg_userhint.setTextColor(Color.RED);
							} else if (checkAccountId == 5) {
								// 账号已存在
								tmp_reg_ok = false;
								lay_reg_userhint.setVisibility(View.VISIBLE);
								rdo_reg_idsel.setChecked(false);
								txt_reg_userhint_error.setText(getResources().getString(R.string.user_userycz) +
										getResources().getString(R.string.user_qcxsr));
								txt_reg_userhint.setVisibility(View.GONE);
								txt_reg_userhint.setText(getResources().getString(R.string.user_userycz) +
										                 getResources().getString(R.string.user_qcxsr));
								txt_reg_userhint.setTextColor(Color.RED);
							} else if (checkAccountId == 2) {
								lay_reg_userhint.setVisibility(View.VISIBLE);
								rdo_reg_idsel.setChecked(false);
								txt_reg_userhint_error.setText(getResources().getString(R.string.net_loaderror));
								txt_reg_userhint.setVisibility(View.GONE);
								txt_reg_userhint.setText(getResources().getString(R.string.net_loaderror));
								txt_reg_userhint.setTextColor(Color.RED);
							}
						} else {
							txt_reg_userhint.setText(getResources().getString(R.string.user_userok));
							txt_reg_userhint.setTextColor(Color.BLUE);
						}

						// Only 0 continues to registration. The guard then stays false until
						// savesendtext releases it on the worker thread.
						if (checkAccountId == 0) {
							load_Thread(tmp_lyouuser, tmp_txtpass, tmp_txtname, tmp_txtemail,
									tmp_txttg, tmp_area, tmp_areaname, tmp_sex);
						} else { 
							((pubapplication) getApplication()).showpubToast("对不起，请重新输入会员号！");
							c_cur_save_falg = true;
						}
					} else {
						((pubapplication) getApplication()).showpubToast("对不起，请先重新输入新的会员号后再进行保存！");
						c_cur_save_falg = true;
					}

				} else {
					((pubapplication) getApplication()).showpubToast("对不起，请输入您的确认密码有误！");
					c_cur_save_falg = true;
				}
			} else {
				// The first failing field decides the message: area first, then nickname, then a
				// generic message for an empty account or password.
				if (tmp_area.length()==0){
					((pubapplication) getApplication()).showpubToast("对不起，请选择所属地区！");
				} else if (tmp_txtname.length() == 0){
					((pubapplication) getApplication()).showpubToast("对不起，请输入您的昵称！");
				} else
					((pubapplication) getApplication()).showpubToast("对不起，请输入您的会员的信息！");
				c_cur_save_falg = true;
			}

		}
	}
	
	// *******************************************************************************************************
	// 执行代码块
	private void load_Thread(final String tmp_user, final String tmp_pass, final String tmp_name,
							final String tmp_email, final String tmp_tjuser, final String tmp_area, 
							final String tmp_areaname, final String tmp_sex) {

		// Shows the overlay on the UI thread before the worker starts. It is hidden later through
		// load_handler.
		closeloadshowpar(true);
		// 启动线程
		new Thread(new Runnable() {
			// The worker prepares its own Looper, so the Handlers created in savesendtext bind to
			// this thread and their delayed runnables run here. Looper.loop then keeps the thread
			// alive to process them.
			public void run() {
				Looper.prepare();
				quitLooperOnDestroy();
				savesendtext(tmp_user, tmp_pass, tmp_name, tmp_email,
									tmp_tjuser, tmp_area, tmp_areaname, tmp_sex);
				Looper.loop();
			}
		}).start();

	}

	/**
	 * Runs on the worker thread. It registers once, then branches on tmp_reg_aaa and mode; in
	 * normal mode, failures may retry login with the same credentials.
	 */
	private void savesendtext(final String tmp_user, final String tmp_pass, final String tmp_name,
							String tmp_email, final String tmp_tjuser, String tmp_area, 
							String tmp_areaname, String tmp_sex) {

		// Releases the save guard as soon as the worker starts, before the server has answered.
		c_cur_save_falg = true;
		//手机注册
		String tmp_mob=txt_reg_mob.getText().toString();
		// The mobile value and c_afferent_type are passed along with the form data; the four empty
		// strings fill the other parameters.
		tmp_reg_aaa = ((pubapplication) getApplication()).userregdata(tmp_user, tmp_pass, tmp_name,
										tmp_email, tmp_tjuser, tmp_area, tmp_areaname, tmp_sex,"", 
										"", "", "",tmp_mob,c_afferent_type);

		// Downline mode never retries. Code 0 shows a dialog whose close button calls jumpexit;
		// codes 2 and 4 and any other code show their own failure messages.
		if (c_afferent_type.equalsIgnoreCase("2") && c_afferent_dluser.length()>0){
			if (tmp_reg_aaa == 0){
				AlertDialog.Builder alert_do = new AlertDialog.Builder(this);
		        alert_do.setTitle(getResources().getString(R.string.hint_title))
		    	  	.setMessage("会员注册成功！会员号："+tmp_user+"已经是您的下线，您可以把该账号和密码发给您的客户或下线了。")
		    	  	.setPositiveButton(getResources().getString(R.string.close_btn), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							jumpexit();
						}
		    	  	}).create().show();
			} else {
				if (tmp_reg_aaa == 2) {
					((pubapplication) getApplication()).showpubDialog(UserReg.this, getResources().getString(R.string.hint_title),"注册失败！您注册的会员号已经被别人注册了，您可以换个号码去试试。");
				} else if (tmp_reg_aaa == 4) {
					((pubapplication) getApplication()).showpubToast("注册失败，您的昵称中有包含敏感文字，请修改后再提交注册，谢谢！");
				} else {
					((pubapplication) getApplication()).showpubDialog(UserReg.this, getResources().getString(R.string.hint_title), "注册失败！有可能是网络有问题，您可以稍后再试试。");
				}
			}
		} else {
			// On success the login row is written; jumpexit runs in finally, so the screen closes
			// even if that write throws.
			if (tmp_reg_aaa == 0) {
				((pubapplication) getApplication()).showpubToast("会员注册成功！");
				try{
					// 创建账号数据表格
					((pubapplication) getApplication()).UpdateSQLUserLogin(tmp_user, tmp_pass,"","","1");
				} finally {
					// 关闭后页面退出这个画面
					jumpexit();
				}
			} else {
				// 读指定用户数据
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Codes 2 and 3 try to log in with the credentials just submitted, first
						// after 2000 ms and again after another 2000 ms (about 4 s total). If
						// either succeeds, the login row is stored and the screen closes.
						if (tmp_reg_aaa == 2 || tmp_reg_aaa == 3) {
							boolean webfalg=false;
							try{
								((pubapplication) getApplication()).showpubToast("网络有点慢，正在努力加载中...");
								
								// Exceptions are swallowed so that the finally block still decides
								// between success and the second attempt.
								webfalg=userlogindata("0", "1", tmp_user, tmp_pass);
								
							} catch (Exception e) {
								
							} finally {
								if (webfalg) {
									// 创建账号数据表格
									try{
										((pubapplication) getApplication()).UpdateSQLUserLogin(tmp_user, tmp_pass,"","","1");
									} finally {
										jumpexit();
									}
								} else {
									
									// The second attempt is posted on the same worker-thread
									// Handler looper.
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											boolean webfalg_twice=false;
											try{
												webfalg_twice=userlogindata("0", "1", tmp_user, tmp_pass);
											} catch (Exception e) {
												
											} finally {
												if (webfalg_twice) {
													// 创建账号数据表格
													try{
														((pubapplication) getApplication()).UpdateSQLUserLogin(tmp_user, tmp_pass,"","","1");
													} finally {
														jumpexit();
													}
												} else {
													((pubapplication) getApplication()).c_pub_cur_user = tmp_user;
													((pubapplication) getApplication()).c_pub_cur_name = tmp_name;
													// 记录注册失败的用户数据
													((pubapplication) getApplication()).userregerrordata(tmp_user, tmp_pass,tmp_name,tmp_tjuser, "");
													// 登陆过程停止
													Message message = new Message();
													message.what = 1;
													// load_handler was created on the main thread when
													// the activity was built, so the overlay change runs
													// on the UI thread even when sent from the worker.
													load_handler.sendMessage(message);		
												}
											}
										}
									}, 2000);
								}
							}
						} else if (tmp_reg_aaa == 4) {
							((pubapplication) getApplication()).showpubToast("注册失败，您的昵称中有包含敏感文字，请修改后再提交注册，谢谢！");

							// 登陆过程停止
							Message message = new Message();
							message.what = 1;
							// Any failure that is not retried ends here by hiding the overlay; the
							// form stays editable.
							load_handler.sendMessage(message);
						} else {
							((pubapplication) getApplication()).showpubToast("注册失败，请检查您的会员账号是否有误！");

							// 登陆过程停止
							Message message = new Message();
							message.what = 1;
							load_handler.sendMessage(message);
						}
					}
				}, 2000);
			}
		}
	}

	// 定义 Handler 对象
	private Handler load_handler = new Handler() {
		// 当有消息发送出来的时候就执行Handler的这个方法
		@Override
		public void handleMessage(Message msg) {
			// 处理UI
			if (msg.what == 1) {
				// 进度条消失
				closeloadshowpar(false);

			}
		}
	};

	// 关闭程序
	private void jumpexit() {
		// Sets RESULT_OK before finishing so the caller can tell that registration completed; the
		// overlay is then hidden through load_handler.
		setResult(RESULT_OK);
		UserReg.this.finish();

		// 进度条消失
		Message message = new Message();
		message.what = 1;
		load_handler.sendMessage(message);

	}

	
	/**
	 * Logs in by HTTP to confirm the account. It sends an MD5 signature of a prefix plus
	 * GetNowDate(1) and the MD5 of the password. If the first domain answers "http_error_400", it
	 * tries once more on the other domain. An XML reply whose error element is 0 fills shared
	 * fields and the user store and returns true. Anything else, including any exception, gives
	 * false.
	 */
	private boolean userlogindata(String tmp_lb, String tmp_sort, String tmp_uid,
			String tmp_pass) {
		boolean tmp_falg = false;
	  
		try {
			String page = "";
			String tmp_url = "";

			String md5 = MD5.lowMD5("PUB_DATA_SALT_PLACEHOLDER_"+((pubapplication) getApplication()).GetNowDate(1));
			// The password is sent as its lowercase MD5, never as plain text in the URL.
			String tmp_pubpass=MD5.lowMD5(tmp_pass);
			tmp_url = ((pubapplication) getApplication()).c_cur_user_domain;
			if (tmp_url.length()==0)
				tmp_url=((pubapplication) getApplication()).c_pub_webdomain_m;
			
			
			// c_sjc holds the current time in milliseconds, which makes each request URL unique.
			page = pubfunc.getOkHttpContent(tmp_url + ((pubapplication) getApplication()).c_read_pubxml_url
											+ "?c_lb=" + tmp_lb + "&c_sort=" + tmp_sort
											+ "&c_uid="+tmp_uid+"&c_pass="+tmp_pubpass
											+ "&c_ac=" + md5 + "&c_acdate="
											+ ((pubapplication) getApplication()).GetNowDate(1)
											+ "&c_app=a" + getResources().getString(R.string.name_lm)
			 								+ "&c_sjc=" + System.currentTimeMillis(),"utf-8",6);
			if (page.equalsIgnoreCase("http_error_400")) {
				String tmpcurr = tmp_url;
				// The fallback domain is c_pub_webdomain_m if the first attempt used
				// c_pub_webdomain_n, otherwise c_pub_webdomain_n. Only one retry is made, and a
				// second 400 shows the network error toast.
				if (tmpcurr.equalsIgnoreCase(((pubapplication) getApplication()).c_pub_webdomain_n))
					tmpcurr=((pubapplication) getApplication()).c_pub_webdomain_m;
				else
					tmpcurr=((pubapplication) getApplication()).c_pub_webdomain_n;

				page = pubfunc.getOkHttpContent(tmpcurr	+ ((pubapplication) getApplication()).c_read_pubxml_url
														+ "?c_lb=" + tmp_lb + "&c_sort=" + tmp_sort
														+ "&c_uid="+tmp_uid+"&c_pass="+tmp_pubpass
														+ "&c_ac=" + md5 + "&c_acdate="
														+ ((pubapplication) getApplication()).GetNowDate(1)
														+ "&c_app=a" + getResources().getString(R.string.name_lm)
														+ "&c_sjc=" + System.currentTimeMillis(),"utf-8",6);
				if (page.equalsIgnoreCase("http_error_400")) 
					((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_loaderror));
			}

			if (!page.equalsIgnoreCase("http_error_400")) {
				
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// 禁止DOCTYPE，防止外部实体注入
				try {
					// Disallows DOCTYPE declarations; if the parser does not support this feature,
					// the exception is ignored and parsing goes on.
					dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (Exception e) {
				}
				DocumentBuilder db = dbf.newDocumentBuilder();
				StringBuilder xml = new StringBuilder(page);// 读入文件
				// getBytes uses the platform default charset to turn the fetched text back into
				// bytes for the parser.
				ByteArrayInputStream bais = new ByteArrayInputStream(xml.toString().getBytes());
				Document doc = db.parse(bais);
				Element root = doc.getDocumentElement();
				// The reply must contain every element read below. A missing element or empty text
				// throws, which is caught at the end and gives false.
				if (Integer.parseInt(((Element) root.getElementsByTagName("error").item(0)).getFirstChild().getNodeValue()) == 0) {
					// 取得详细数据
		            String tmp_c_name=((Element) root.getElementsByTagName("name").item(0)).getFirstChild().getNodeValue();
					String tmp_c_mhpic=((Element) root.getElementsByTagName("userpic").item(0)).getFirstChild().getNodeValue();
		            String tmp_c_wxid=((Element) root.getElementsByTagName("c_mob").item(0)).getFirstChild().getNodeValue();
		            String tmp_c_wyjb = ((Element) root.getElementsByTagName("userwymb").item(0)).getFirstChild().getNodeValue();
					String tmp_c_wxopenid = ((Element) root.getElementsByTagName("c_openid").item(0)).getFirstChild().getNodeValue();
					String tmp_c_wxunionid = ((Element) root.getElementsByTagName("c_unionid").item(0)).getFirstChild().getNodeValue();
					String tmp_c_uservip = ((Element) root.getElementsByTagName("c_vip").item(0)).getFirstChild().getNodeValue();
					String tmp_c_usergrade = ((Element) root.getElementsByTagName("c_dlgrade").item(0)).getFirstChild().getNodeValue();
					String tmp_c_userqymp = ((Element) root.getElementsByTagName("c_qymp").item(0)).getFirstChild().getNodeValue();
					String tmp_c_userqykt = ((Element) root.getElementsByTagName("c_qympkt").item(0)).getFirstChild().getNodeValue();
					String tmp_c_usertj = ((Element) root.getElementsByTagName("c_tjuser").item(0)).getFirstChild().getNodeValue();
		            String tmp_c_hyend = ((Element) root.getElementsByTagName("c_hyend").item(0)).getFirstChild().getNodeValue();
					// The server uses "0" for an empty value; these fields are turned into "".
					if(tmp_c_name.equalsIgnoreCase("0")) tmp_c_name="";
					if(tmp_c_mhpic.equalsIgnoreCase("0")) tmp_c_mhpic="";
					if(tmp_c_wxid.equalsIgnoreCase("0")) tmp_c_wxid="";
					if(tmp_c_wxopenid.equalsIgnoreCase("0")) tmp_c_wxopenid="";
					if(tmp_c_wxunionid.equalsIgnoreCase("0")) tmp_c_wxunionid="";
					if(tmp_c_hyend.equalsIgnoreCase("0")) tmp_c_hyend="";
					
					String tmp_c_qqid="";
					if(tmp_c_qqid.indexOf("1:")>=0){
						tmp_c_qqid=tmp_c_qqid.substring(tmp_c_qqid.indexOf("1:")+2);
						if(tmp_c_qqid.indexOf(";")>=0){
							tmp_c_qqid=tmp_c_qqid.substring(0, tmp_c_qqid.indexOf(";"));
						}
					}else
						tmp_c_qqid="";
					
					String tmp_c_pic="";
					// 头像
					if(tmp_c_mhpic.length() != 1){
						try{
							tmp_c_pic = ((pubapplication) getApplication()).getOkHttpImageURI(0, tmp_c_mhpic, "");
						} catch (Exception e) {
							tmp_c_pic="";
						}
					} else 
						tmp_c_mhpic="";
						
					// The background image URL is built from c_pub_webdomain_m and the userwymb
					// value. If the fetch throws, the remote URL is kept.
					String tmp_c_wymbpic=((pubapplication) getApplication()).c_pub_webdomain_m+"/img/blog/top_"+tmp_c_wyjb+".jpg";
					try{
						tmp_c_wymbpic = ((pubapplication) getApplication()).getOkHttpImageURI(0, tmp_c_wymbpic, "");
					} catch (Exception e) {
						
					}

					// 把数据导入主会员类中
					((pubapplication) getApplication()).c_pub_cur_user=tmp_uid;
					((pubapplication) getApplication()).c_pub_cur_name=tmp_c_name;
					((pubapplication) getApplication()).c_pub_cur_pic=tmp_c_mhpic;
					((pubapplication) getApplication()).c_pub_cur_locpic=tmp_c_pic;
					((pubapplication) getApplication()).c_pub_cur_sex="";
					((pubapplication) getApplication()).c_pub_cur_age="";
					((pubapplication) getApplication()).c_pub_cur_area="";
					((pubapplication) getApplication()).c_pub_cur_areaname="";
					((pubapplication) getApplication()).c_pub_cur_rsgy="";
					((pubapplication) getApplication()).c_pub_cur_walkkm="";
					((pubapplication) getApplication()).c_pub_cur_mob=tmp_c_wxid;
					((pubapplication) getApplication()).c_pub_cur_email="";
					((pubapplication) getApplication()).c_pub_cur_wxid=tmp_c_qqid;
					((pubapplication) getApplication()).c_pub_cur_qqid="";
					((pubapplication) getApplication()).c_pub_cur_compname="";
					((pubapplication) getApplication()).c_pub_cur_address="";
					((pubapplication) getApplication()).c_pub_cur_xueli="";
					((pubapplication) getApplication()).c_pub_cur_job="";
					((pubapplication) getApplication()).c_pub_cur_like="";
					((pubapplication) getApplication()).c_pub_cur_desc="";
					((pubapplication) getApplication()).c_pub_cur_http="";
					//微友背景
					((pubapplication) getApplication()).c_pub_cur_wymb=tmp_c_wyjb;
					((pubapplication) getApplication()).c_pub_cur_wymbpic=tmp_c_wymbpic;
					((pubapplication) getApplication()).c_pub_cur_wxopenid=tmp_c_wxopenid;
					((pubapplication) getApplication()).c_pub_cur_wxunionid=tmp_c_wxunionid;
					((pubapplication) getApplication()).c_pub_cur_usergrade=tmp_c_usergrade;
					// 原始vip
					if (!tmp_c_usergrade.equalsIgnoreCase("0"))
						tmp_c_uservip="5";
					
					((pubapplication) getApplication()).c_pub_cur_oldvip=tmp_c_uservip;
					((pubapplication) getApplication()).c_pub_cur_viptime=tmp_c_hyend;
					
					//判断日期时间距离
					if (tmp_c_hyend.length()>=8  ) {
						// Runs only when c_hyend has at least 8 characters. A non-negative
						// DateTimeAdd result sets the current vip to "0", while c_pub_cur_oldvip
						// keeps the earlier value, which is "5" for any grade other than "0".
						double uservipnum = ((pubapplication) getApplication()).DateTimeAdd(1, tmp_c_hyend, 1, 4);
						if (uservipnum>=0) {
							// vip到期了
							tmp_c_uservip="0";
						}
					}
					((pubapplication) getApplication()).c_pub_cur_uservip=tmp_c_uservip;
					((pubapplication) getApplication()).c_pub_cur_userqymp=tmp_c_userqymp;
					((pubapplication) getApplication()).c_pub_cur_userqykt=tmp_c_userqykt;
					((pubapplication) getApplication()).c_pub_cur_tjuser=tmp_c_usertj;
					// 创建账号数据表格
					((pubapplication) getApplication()).UpdateSQLUser(tmp_uid,
																		((pubapplication) getApplication()).c_pub_cur_mob, 
																		"",
																		tmp_c_name, 
																		tmp_pass, 
																		tmp_c_mhpic,
																		tmp_c_pic,
																		"", 
																		"", 
																		"", 
																		"", 
																		"",
																		"",
																		"",
																		1, 
																		1, 
																		"", 
																		"",
																		"",
																		"",
																		"",
																		"",
																		tmp_c_qqid,
																		"",
																		"",
																		"",
																		"",
																		tmp_c_wyjb,
																		tmp_c_wymbpic,
																		"",
																		"",
																		"",
																		tmp_c_wxopenid,
																		tmp_c_wxunionid,
																		tmp_c_uservip,
																		tmp_c_usergrade,
																		tmp_c_userqymp,
																		tmp_c_userqykt,
																		tmp_c_usertj,
																		tmp_c_hyend);
						
					// Returns true only after UpdateSQLUser has returned without throwing.
					tmp_falg = true;
						
				}
			}
				
		} catch (Exception e) {
			// Parse, network or store failures all come back as false, which sends savesendtext to
			// its retry or failure branch.
			return false;
		} 
		return tmp_falg;
	}
	
	// 弹出网页画面
	private void callopenweb(String open_url, int tmp_zoom, int tmp_show,
			String tmp_c_header, String tmp_c_title, String tmp_c_content,
			int tmp_c_video) {
		// 网络连接是否正常(有联网，无联网的游客使用)
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			// The overlay is shown while the Intent is built, and closeloadshowpar(false) hides it
			// again after a 1 s delay.
			closeloadshowpar(true);

			// 定义一个意图
			Intent intent_login = new Intent();
			// Opens the webmain activity with zoom, share flag, URL and three share texts as
			// extras.
			intent_login.setClass(UserReg.this, webmain.class);
			// 准备数据
			Bundle bundled = new Bundle();
			bundled.putInt("c_zoom", tmp_zoom);
			bundled.putInt("c_share", tmp_show);
			bundled.putString("c_cur_url", open_url);
			bundled.putString("c_share_url", tmp_c_header);
			bundled.putString("c_share_name", tmp_c_title);
			bundled.putString("c_share_text", tmp_c_content);
			
			// 把数据给Intent
			intent_login.putExtras(bundled);
			// 打开Activity
			startActivity(intent_login);
			
			closeloadshowpar(false);
		} else
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
	}
	  
	// 关闭读入画面
	private void closeloadshowpar(boolean falg) {
		// Showing happens at once. Hiding is posted 1000 ms later on a Handler bound to the
		// calling thread, which is the UI thread for both callers here.
		if (falg==true){
			// 进度条显示
			loadshowFramelayout.setVisibility(View.VISIBLE);
		}else {

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// 进度条消失
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}

	// 监听在EditText中是否输入有英文、数字以外的字符,如果有，则把它删掉
	private TextWatcher textWatcher = new TextWatcher() {
		// Re-enables submission and restores the gray hint on every edit. It then checks only the
		// last character: "ab-" loses '-' (0x2D) and becomes "ab". That deletion calls this method
		// again, and 'b' passes. An empty field makes substring throw, which shows the hint as a
		// toast.
		public void afterTextChanged(Editable s) {
			tmp_reg_ok = true;
			txt_reg_userhint.setText(getResources().getString(R.string.user_useridts));
			txt_reg_userhint.setTextColor(Color.GRAY);
			txt_reg_userhint.setVisibility(View.VISIBLE);
			lay_reg_userhint.setVisibility(View.GONE);
			
			try {
				String editable = s.toString();
				String str = editable.substring(editable.length() - 1,
						editable.length());// 输入的字符
				char[] ch = str.toCharArray();
				// Allowed values are 0x30–0x39 (digits), 0x41–0x5A (upper case), 0x61–0x7A (lower
				// case) and 0x5F (underscore). Pasted text is checked only at its final character.
				if (ch[0] >= 0x30 && ch[0] <= 0x39) {
				} else if (ch[0] >= 0x41 && ch[0] <= 0x5A) {
				} else if (ch[0] >= 0x61 && ch[0] <= 0x7A) {
				} else if (ch[0] == 0x5F) {
				} else {
					// 输入的字符不在0-9、a-z、A-Z、_内
					s.delete(editable.length() - 1, editable.length());
				}
			} catch (Exception e) {
				((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.user_useridts));
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	};

 	@Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    /**
     * Adds nothing beyond the base activity's behaviour; onPause and onResume above likewise only
     * call super.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
	
}
