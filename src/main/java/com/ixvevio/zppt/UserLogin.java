/*
 * Runs the member login screen. Members can sign in with an account and password, pick a
 * previously stored account, or go through WeChat authorisation and then a registration frame that
 * creates a linked account. Network work runs on worker threads started by load_Thread, and each
 * thread reports back through load_handler using the same integer code it was started with. Login
 * results and profile data are written into shared fields on the pubapplication object and into
 * its local database. The screen closes itself once any path leaves a current user set.
 */
package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public class UserLogin extends LanBaseActivity {
	Button btn_wx_login; // 微信登录按钮
	Button btn_register; // 快速注册按钮
	EditText txt_login_user;
	EditText txt_login_pass;
	CheckBox chk_userlogin_bc;
	CheckBox chk_userlogin_qtzh; // 防删号临时登录按钮
	LinearLayout lay_userlogin_ckyhys; // 显示阅读协议控制
	CheckBox chk_userlogin_ckyhys; // 阅读协议
	ImageButton btn_loginuser_clear;
	ImageButton btn_loginuser_more;
	/**
	 * Area code and area name sent with every registration from the cooperative frame; nothing on
	 * this screen changes them, so these defaults are always used.
	 */
	String c_tmp_reg_area = "9001"; // 默认地区
	String c_tmp_reg_areaname = "其它/其它";
	String c_tmp_reg_sex = "";
	String c_tmp_reg_wb_user = "";
	String c_tmp_reg_wb_name = "";
	String c_tmp_reg_wb_desc = "";
	/**
	 * Registration type; it is also the load_Thread code that useryzfh starts after a successful
	 * ID check, so 6 leads to regwxlogindata. load_handler case 9 also uses it to pick the frame
	 * title.
	 */
	int c_tmp_reg_lb = 6;
	String c_tmp_reg_userpic = "";
	TextView txttitle_framecoopreg; // 微信注册窗口标题
	EditText edt_framecoopreg_user;
	EditText edt_framecoopreg_mob;
	ImageView img_framecoopreg_useryz;
	TextView txt_framecoopreg_useryzhint;
	LinearLayout lay_framecoopreg_userhint; // 注册循环显示
	TextView txt_framecoopreg_userhint_error; // 错误提示行
	TextView txt_framecoopreg_userzcts_id; // 注册成功后提示修改的ID
	RadioButton rdo_framecoopreg_idsel; // 系统建议列表
	EditText edt_framecoopreg_name;
	ImageView img_framecoopreg_userpic;
	EditText edt_framecoopreg_tjuser;
	EditText edt_framecoopreg_desc;
	LinearLayout lay_framecoopreg_tk; // 协议栏显示
	CheckBox chk_framecoopreg_tk; // 服务条款
	String tmp_wb_tenuser = "t1_";
	String tmp_wb_sinauser = "s1_";
	/**
	 * Passed as the password for every account created through the registration frame, in place of
	 * anything the user types.
	 */
	String tmp_wb_userpass = "DEFAULT_PASSWORD_PLACEHOLDER";
	String c_tmp_moreuser = "";
	/**
	 * Account names only, cut from c_tmp_moreuser and joined with ~,~; these are the items shown
	 * by showmoreuser.
	 */
	String c_tmp_moreuserno = "";
	/**
	 * Counts WeChat button presses that passed the agreement check; from the second such press on,
	 * the register button is revealed as an alternative.
	 */
	int c_tmp_wx_cnum=1;
	InputMethodManager tmp_cur_imm;
	/**
	 * When false, the next confirm skips the server ID check and useryzfh receives -1. Codes 1 and
	 * 5 set it to false, and editing the ID field sets it back to true.
	 */
	boolean tmp_reg_ok = true; // 是否检查ID合法性
	/**
	 * Guard against double submission of the registration frame: confirm clears it, and it is set
	 * again on each validation failure, on every non-zero useryzfh result, and when load_handler
	 * gets message 10.
	 */
	boolean c_cur_save_falg = true;
	// 微信、微博登录
	private View loadshowFramelayout = null;
	private View coopregFramelayout = null; // 微信、微博登录后的注册
	/**
	 * Request code for the UserReg screen; onActivityResult matches it to close this screen after
	 * a successful registration.
	 */
	private final int RETURN_USER_REG_CODE = 1002;// 用户注册返回获取参数
	private IWXAPI weixin_api;
    Context mContext = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 去掉Activity上面的标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.userlogin);
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads()
				.detectDiskWrites()
				.detectNetwork()
				.penaltyLog() // 只记录LOG
				.build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
				.build());

		// c_cur_auyouset lives on the application object, so the settings fetch (code 20) runs
		// only once until it is reset to 0. That happens when there is no network or when the
		// reply cannot be parsed, and the next onCreate then tries again.
		if (((pubapplication) getApplication()).c_cur_auyouset == 0) {
			((pubapplication) getApplication()).c_cur_auyouset = 1;
			load_Thread(20, 0);
		}
		txt_login_user = (EditText) findViewById(R.id.txt_login_user);
		txt_login_pass = (EditText) findViewById(R.id.txt_login_pass);
		chk_userlogin_bc = (CheckBox) findViewById(R.id.chk_userlogin_bc);
        // The WeChat API object is kept for load_Thread code 18, which sends the authorisation
        // request through it.
        weixin_api = WXAPIFactory.createWXAPI(this,((pubapplication) getApplication()).wxappid );//this为activity对象
        mContext = this.getApplicationContext();
		onInit();		
	}

	private void onInit() {
		tmp_cur_imm = (InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		loadshowFramelayout = super.getLayoutInflater().inflate(
				R.layout.loadshow, null);
		RelativeLayout userloginRLayout = (RelativeLayout) findViewById(R.id.userlogin_RLayout);
		// Both overlays are added as full-size children of the root RelativeLayout and start
		// hidden. The registration frame is added later, so it draws above the loading overlay.
		userloginRLayout.addView(loadshowFramelayout, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT); // 注意布局文件中必须要用RelativeLayout
		loadshowFramelayout.setVisibility(View.GONE);

		coopregFramelayout = super.getLayoutInflater().inflate(
				R.layout.framecoopreg, null);
		userloginRLayout.addView(coopregFramelayout,
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT); // 注意布局文件中必须要用RelativeLayout
		coopregFramelayout.setVisibility(View.GONE);
		// This must run after the frame has been added to the layout, because several of its views
		// are looked up through the activity's findViewById, and that lookup only finds views that
		// are already attached.
		oncoopregInit();

        chk_userlogin_qtzh = (CheckBox) findViewById(R.id.chk_userlogin_qtzh);
        // The alternate-login checkbox stays hidden unless the stored account matches one of the
        // four illegal_* string resources (see below).
        chk_userlogin_qtzh.setVisibility(View.GONE);

        // textWatcher only toggles the clear button; the button starts hidden and appears once the
        // user field has any text.
        txt_login_user.addTextChangedListener(textWatcher);
        btn_loginuser_clear = (ImageButton) findViewById(R.id.btn_loginuser_clear);
        btn_loginuser_clear.setVisibility(View.GONE);
        btn_loginuser_clear.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                    txt_login_user.setText("");// edittext是用户名的输入框
                    txt_login_pass.setText("");
                   }
            });
         btn_loginuser_more = (ImageButton) findViewById(R.id.btn_loginuser_more);
         btn_loginuser_more.setVisibility(View.GONE);
         btn_loginuser_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                      // Only reachable when more than one account was stored, because the more
                      // button is made visible only in that case.
                      if(c_tmp_moreuser.length()>0){
                       showmoreuser();
                      }
                     }
             });

        ImageView img_m_userlogin_return = (ImageView) findViewById(R.id.img_m_userlogin_return);
        img_m_userlogin_return.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     UserLogin.this.finish();
                     }
            });
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_register.setVisibility(View.GONE);
		btn_register.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(UserLogin.this, UserReg.class);
				Bundle bundle = new Bundle();
				bundle.putString("c_in_type", "1"); // 0获取密码,1快速注册
				bundle.putString("c_in_dluser", "");
				intent.putExtras(bundle);
			    startActivityForResult(intent,RETURN_USER_REG_CODE);
			}
		});
		Button btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 隐藏虚拟键盘
				if (tmp_cur_imm.isActive()) {
					tmp_cur_imm.hideSoftInputFromWindow(view
							.getApplicationWindowToken(), 0);
				}
			    // chk_userlogin_ckyhys is assigned further down in this method. That is fine,
			    // because it is read only when the click happens. If the box is unchecked, the
			    // agreement row flashes every 300 ms and the flashing stops after 3000 ms.
			    if(chk_userlogin_ckyhys.isChecked()==false){
			    	((pubapplication) getApplication()).startFlick(lay_userlogin_ckyhys, 300);
					((pubapplication) getApplication()).showpubToast("请先阅读并打钩同意《用户协议和隐私政策》。");
					new Handler().postDelayed(new Runnable() {
						public void run() {
							((pubapplication) getApplication()).stopFlick(lay_userlogin_ckyhys);
						}
					}, 3000);
			    }else{
				// Both fields must be non-empty. Code 1 with v_lb 1 shows the loading overlay and
				// then runs userlogindata on a worker thread.
				if (txt_login_user.getText().length() == 0
						|| txt_login_pass.getText().length() == 0) {
					((pubapplication) getApplication())
							.showpubToast("对不起，请输入您的会员账号或密码！");
				} else {
					load_Thread(1, 1);
				}
			 }
			}
		});
		btn_wx_login = (Button) findViewById(R.id.btn_wx_login);
		// c_pub_wxlogin_flag chooses the buttons shown: "1" shows WeChat only, "2" shows both, and
		// anything else shows register only. load_handler case 20 repeats the same choice once
		// fresh settings arrive.
		if(((pubapplication) getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("1")){
			btn_wx_login.setVisibility(View.VISIBLE);
		    btn_register.setVisibility(View.GONE);
        }else{
        	if(((pubapplication) getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("2")){
			    btn_wx_login.setVisibility(View.VISIBLE);
		        btn_register.setVisibility(View.VISIBLE);
        	}else{
        		btn_wx_login.setVisibility(View.GONE);
			    btn_register.setVisibility(View.VISIBLE);
        	}
        }
		btn_wx_login.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 隐藏虚拟键盘
				if (tmp_cur_imm.isActive()) {
					tmp_cur_imm.hideSoftInputFromWindow(view
							.getApplicationWindowToken(), 0);
				}
			    if(chk_userlogin_ckyhys.isChecked()==false){
			    	((pubapplication) getApplication()).startFlick(lay_userlogin_ckyhys, 300);
					((pubapplication) getApplication()).showpubToast("请先阅读并打钩同意《用户协议和隐私政策》。");
					new Handler().postDelayed(new Runnable() {
						public void run() {
							((pubapplication) getApplication()).stopFlick(lay_userlogin_ckyhys);
						}
					}, 3000);
			    }else{

				// Login is refused with a dialog when the WeChat app package is not installed, so
				// no authorisation request is sent.
				if (!((pubapplication) getApplication()).checkApkExist(
						UserLogin.this, "com.tencent.mm")) {
					((pubapplication) getApplication()).showpubDialog(
							UserLogin.this,
							getResources().getString(
									R.string.hint_title),
							"对不起，手机上没有安装微信，无法用微信登录！");
					return;
				}
				// A length of 1 or less for either id counts as missing. In that case code 18 asks
				// WeChat for authorisation and clears the cached profile; otherwise the ids are
				// already held and the registration frame is shown at once.
				if(((pubapplication) getApplication()).c_tmp_login_openid.length()<=1 || ((pubapplication) getApplication()).c_tmp_login_unionid.length()<=1){
				  load_Thread(18,1);
				}else{
				  coopregFramelayout.setVisibility(View.VISIBLE);
				}
				// The counter is checked before it is incremented. The first press sees 1 and
				// shows nothing; the second press sees 2 and shows the hint and the register
				// button.
				if(c_tmp_wx_cnum>1){
					((pubapplication) getApplication()).showpubToast("微信登录不了？试试直接注册！");
					btn_register.setVisibility(View.VISIBLE);
				}
				c_tmp_wx_cnum++;
			  }
			}
		});
		// 阅读协议相关
		lay_userlogin_ckyhys = (LinearLayout) findViewById(R.id.lay_userlogin_ckyhys);
		// Assigned here, before onInit returns, so it is set by the time any click handler above
		// can read it.
		chk_userlogin_ckyhys = (CheckBox) findViewById(R.id.chk_userlogin_ckyhys);
        TextView txt_userlogin_ckyhys = (TextView) findViewById(R.id.txt_userlogin_ckyhys);
        txt_userlogin_ckyhys.setOnClickListener(new TextView.OnClickListener() {
			@Override
			public void onClick(View view) {
		      	  // 接口云服务
		      	  String tmp_cur_webdomain = ((pubapplication) getApplication()).c_pub_cur_webmain_m;// 接口域名
		      	  if (tmp_cur_webdomain.length() == 0) {
		      		  tmp_cur_webdomain = ((pubapplication) getApplication()).c_pub_webdomain_m;
		      	  }
        		  String channel = "";
      			  // The privacy link gets a c_n query parameter chosen from the channel string
      			  // resource; other channels add no parameter.
      			  if (getResources().getString(R.string.umeng_channel).equalsIgnoreCase("ixvevio_xiaomi")){
      				  channel = "&c_n=x";
      			  }else if (getResources().getString(R.string.umeng_channel).equalsIgnoreCase("ixvevio_hicloud")){
      				  channel = "&c_n=hw";
      			  }else if (getResources().getString(R.string.umeng_channel).equalsIgnoreCase("ixvevio_vivo") || getResources().getString(R.string.umeng_channel).equalsIgnoreCase("ixvevio_oppo")){
      				  channel="&c_n=v";
      			  }
        		  // The URL is the interface domain, falling back to c_pub_webdomain_m when it is
        		  // empty, plus the privacy page path, c_app=a, the name_lm resource and the
        		  // optional channel parameter.
        		  String tmp_URL = tmp_cur_webdomain+ ((pubapplication) getApplication()).c_wyx_help_ystk+"?c_app=a"
        					+ getResources().getString(R.string.name_lm)+channel;
        		  callopenweb(tmp_URL,0, 0,"","","",0);
			}
 	   });
        // 微博登录暂停
		LinearLayout lay_userlogin_sina = (LinearLayout) findViewById(R.id.lay_userlogin_sina);
		lay_userlogin_sina.setOnClickListener(new LinearLayout.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
			});
        // 腾讯微博登录暂停
		LinearLayout lay_userlogin_qqwb = (LinearLayout) findViewById(R.id.lay_userlogin_qqwb);
		lay_userlogin_qqwb.setOnClickListener(new LinearLayout.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
			});
		// 读取用户登录最后的号
		String c_cur_logincode = ((pubapplication) getApplication())
				.ReadSQLUserLogin(0);
		// Stored logins are read as a string; an empty string means nothing was saved and the
		// fields stay blank. An indexOf result above 0 means there are several entries, so a
		// separator at position 0 does not count.
		if (c_cur_logincode.length() != 0) {
			if(c_cur_logincode.indexOf("~,~")>0){
				btn_loginuser_more.setVisibility(View.VISIBLE);
				btn_loginuser_clear.setVisibility(View.GONE);
				c_tmp_moreuser = c_cur_logincode;
				// 分割处理
				String[] tmp_cur_group = c_cur_logincode.split("~,~");
				// Example: "alice@^@pw1~,~bob" produces c_tmp_moreuserno "alice~,~bob". Empty
				// entries are skipped, and an entry without @^@ is kept whole.
				for (int li_m = 0; li_m < tmp_cur_group.length; li_m++) {
					if (tmp_cur_group[li_m].length() > 0) {
						String tmp_itemvar = "";
						if (tmp_cur_group[li_m].indexOf("@^@") > 0) {
							tmp_itemvar = tmp_cur_group[li_m]
									.substring(0, tmp_cur_group[li_m].indexOf("@^@"));
						} else {
							tmp_itemvar = tmp_cur_group[li_m];
						}
						if (c_tmp_moreuserno.length() == 0) {
							c_tmp_moreuserno = tmp_itemvar;
						} else {
							c_tmp_moreuserno = c_tmp_moreuserno + "~,~" + tmp_itemvar;
						}
					}
				}
				// Only the first stored entry is used to fill the fields; the others stay
				// available through the more button.
				c_cur_logincode = c_cur_logincode.substring(0, c_cur_logincode.indexOf("~,~"));
			}
			else{
			btn_loginuser_clear.setVisibility(View.VISIBLE);
		   }
			// The part before @^@ is the account and the part after it (+3 skips the separator) is
			// the password. For "alice@^@pw1" this gives "alice" and "pw1".
			if (c_cur_logincode.indexOf("@^@") > 0) {
				txt_login_user.setText(c_cur_logincode.substring(0, c_cur_logincode
						.indexOf("@^@")));
				txt_login_pass.setText(c_cur_logincode
						.substring(c_cur_logincode.indexOf("@^@") + 3));
				if (c_cur_logincode.substring(0, c_cur_logincode.indexOf("@^@"))
						.equalsIgnoreCase(getResources().getString(R.string.illegal_auser))
						|| c_cur_logincode.substring(0, c_cur_logincode.indexOf("@^@"))
						.equalsIgnoreCase(getResources().getString(R.string.illegal_buser))
						|| c_cur_logincode.substring(0, c_cur_logincode.indexOf("@^@"))
						.equalsIgnoreCase(getResources().getString(R.string.illegal_cuser))
						|| c_cur_logincode.substring(0, c_cur_logincode.indexOf("@^@"))
						.equalsIgnoreCase(getResources().getString(R.string.illegal_duser))) {
					// When the stored account equals one of the illegal_* resources, the
					// alternate-login checkbox is revealed; userlogindata changes its request when
					// that box is ticked.
					chk_userlogin_qtzh.setVisibility(View.VISIBLE);
				}
			} else {
				txt_login_user.setText(c_cur_logincode);
			}
			// A restored account ticks both the save box and the agreement box, so the user can
			// log in right away without ticking again.
			chk_userlogin_bc.setChecked(true);
			chk_userlogin_ckyhys.setChecked(true);

		}
	}
    // 登录帐号设置
	DialogInterface.OnClickListener color_select = new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int which) {
			// which indexes the full stored list, so the chosen row matches the displayed name
			// only while every stored entry is non-empty, which is the case when the list is
			// built.
			String tmp_cur_m = c_tmp_moreuser.split("~,~")[which];
			if (tmp_cur_m.indexOf("@^@") > 0) {
				txt_login_user.setText(tmp_cur_m.substring(0, tmp_cur_m
						.indexOf("@^@")));
				txt_login_pass.setText(tmp_cur_m
						.substring(tmp_cur_m.indexOf("@^@") + 3));
			} else {
				txt_login_user.setText(tmp_cur_m);
				// An entry without @^@ has no saved password, so the password field is cleared
				// instead of keeping the previous account's password.
				txt_login_pass.setText("");
			}
		}
	};
    private void showmoreuser() {
    	String[] myStrings = c_tmp_moreuserno.split("~,~");
    	new  AlertDialog.Builder(UserLogin.this)
    	.setIcon(android.R.drawable.ic_menu_more)
    	.setTitle("下面是您登录过的账号：")
    	.setItems(myStrings, color_select)
    	.setNegativeButton("清空登录记录(清除后无法恢复)",
        		new DialogInterface.OnClickListener() {

            		  public void onClick(DialogInterface dialog, int whichButton) {
                        // Deletes every row of ixvevio_userlogin. An SQLException is ignored, and
                        // the in-memory list and more button are cleared either way.
                        SQLiteDatabase db = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
            			String sql = "Delete FROM ixvevio_userlogin";
            			try{
            			 db.execSQL(sql);
            			}catch(SQLException sqle){
            			}
           	            c_tmp_moreuser="";
           	            c_tmp_moreuserno="";
           	            btn_loginuser_more.setVisibility(View.GONE);
            		  }
        	}).create().show();
    			 
    }
    // 微信、微博登录注册后相关
	private void oncoopregInit() {
		ImageView bth_del_framecoopreg = (ImageView) coopregFramelayout
				.findViewById(R.id.bth_del_framecoopreg);
		bth_del_framecoopreg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				coopregFramelayout.setVisibility(View.GONE);
			}

		});
		txttitle_framecoopreg  = (TextView) coopregFramelayout.findViewById(R.id.txttitle_framecoopreg);
		edt_framecoopreg_user = (EditText) coopregFramelayout
				.findViewById(R.id.edt_framecoopreg_user);
		// textUserWatcher filters the registration ID as it is typed and resets the validation
		// hints.
		edt_framecoopreg_user.addTextChangedListener(textUserWatcher);
		edt_framecoopreg_mob = (EditText) coopregFramelayout
				.findViewById(R.id.edt_framecoopreg_mob);
		img_framecoopreg_useryz = (ImageView) coopregFramelayout
				.findViewById(R.id.img_framecoopreg_useryz);
		img_framecoopreg_useryz.setVisibility(View.GONE);
		txt_framecoopreg_useryzhint = (TextView) coopregFramelayout
				.findViewById(R.id.txt_framecoopreg_useryzhint);
		txt_framecoopreg_useryzhint.setVisibility(View.GONE);
		lay_framecoopreg_userhint = (LinearLayout) findViewById(R.id.lay_framecoopreg_userhint);
		lay_framecoopreg_userhint.setVisibility(View.GONE);
		txt_framecoopreg_userhint_error = (TextView) findViewById(R.id.txt_framecoopreg_userhint_error);
		txt_framecoopreg_userzcts_id = (TextView) findViewById(R.id.txt_framecoopreg_userzcts_id);
		// The suggested ID shown here can be copied into the ID field by tapping either the radio
		// button or the text itself.
		txt_framecoopreg_userzcts_id
				.setText(((pubapplication) getApplication()).readrnduserid());
		rdo_framecoopreg_idsel = (RadioButton) findViewById(R.id.rdo_framecoopreg_idsel);
		rdo_framecoopreg_idsel
				.setOnClickListener(new RadioButton.OnClickListener() {
					@Override
					public void onClick(View v) {
						edt_framecoopreg_user
								.setText(txt_framecoopreg_userzcts_id.getText());
					}
				});
		txt_framecoopreg_userzcts_id
				.setOnClickListener(new TextView.OnClickListener() {
					@Override
					public void onClick(View v) {
						edt_framecoopreg_user
								.setText(txt_framecoopreg_userzcts_id.getText());
					}
				});
		edt_framecoopreg_name = (EditText) coopregFramelayout
				.findViewById(R.id.edt_framecoopreg_name);
		img_framecoopreg_userpic = (ImageView) coopregFramelayout
				.findViewById(R.id.img_framecoopreg_userpic);
		edt_framecoopreg_tjuser = (EditText) coopregFramelayout
				.findViewById(R.id.edt_framecoopreg_tjuser);
		edt_framecoopreg_desc = (EditText) coopregFramelayout
				.findViewById(R.id.edt_framecoopreg_desc);
		// 查看服务条款栏
        TextView txt_framecoopreg_tk = (TextView) findViewById(R.id.txt_framecoopreg_tk);
        txt_framecoopreg_tk.setOnClickListener(new TextView.OnClickListener() {
			@Override
			public void onClick(View view) {
		      	  // 接口云服务
		      	  String tmp_cur_webdomain = ((pubapplication) getApplication()).c_pub_cur_webmain_m;// 接口域名
		      	  if (tmp_cur_webdomain.length() == 0) {
		      		  tmp_cur_webdomain = ((pubapplication) getApplication()).c_pub_webdomain_m;
		      	  }
        		  String tmp_URL = tmp_cur_webdomain+ ((pubapplication) getApplication()).c_wyx_help_fwtk+"?c_app=a"
        					+ getResources().getString(R.string.name_lm);
                  callopenweb(tmp_URL,0, 0,"","","",0);
			}
		});
        lay_framecoopreg_tk = (LinearLayout) findViewById(R.id.lay_framecoopreg_tk);
        chk_framecoopreg_tk = (CheckBox) findViewById(R.id.chk_framecoopreg_tk);
        Button btn_framecoopreg_queren = (Button) coopregFramelayout
				.findViewById(R.id.btn_framecoopreg_queren);
        btn_framecoopreg_queren.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View view) {
                // 阅读协议
                if (chk_framecoopreg_tk.isChecked() == false) {
                	((pubapplication) getApplication()).startFlick(lay_framecoopreg_tk, 300);
                	((pubapplication) getApplication()).showpubToast("请先阅读并打钩同意《用户协议和隐私政策》服务条款。");
        			new Handler().postDelayed(new Runnable() {
        				public void run() {
        					((pubapplication) getApplication()).stopFlick(lay_framecoopreg_tk);
        				}
        			}, 3000);
        	    }else{
        	    	// The flag is cleared before validation, and every early exit below sets it
        	    	// back so that a later press still works.
        	    	if(c_cur_save_falg){
        	    		c_cur_save_falg=false;
				String tmp_c_mob = edt_framecoopreg_mob.getText().toString();
				// A phone number is checked only when c_cur_reg_mobflag is "2" or "3"; it must
				// then have at least 10 characters and pass isNum.
				if(((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("2") || ((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("3")){
				 if(tmp_c_mob.length()<10 || ((pubapplication) getApplication()).isNum(tmp_c_mob)==false){
					((pubapplication) getApplication()).showpubToast("对不起，您输入的手机号有误，必须是数字的！");
				    c_cur_save_falg = true;
					return;
				 }
				}
				// The ID must be 4 to 20 characters long. Shorter or longer input shows the rule
				// as an inline hint, an error row and a toast, without contacting the server.
				if (edt_framecoopreg_user.getText().length() < 4
						|| edt_framecoopreg_user.getText().length() > 20) {
					img_framecoopreg_useryz
							.setImageResource(R.drawable.yz_no);
					txt_framecoopreg_useryzhint
							.setText("←"
									+ getResources().getString(
											R.string.user_inuserid));
					txt_framecoopreg_useryzhint
							.setTextColor(Color.RED);
					img_framecoopreg_useryz.setVisibility(View.VISIBLE);
					txt_framecoopreg_useryzhint
							.setVisibility(View.VISIBLE);
					((pubapplication) getApplication())
							.showpubToast(getResources().getString(R.string.user_inuserid) + ","
									+ getResources().getString(R.string.user_useridts) + ","
									+ getResources().getString(R.string.user_passts));
					lay_framecoopreg_userhint.setVisibility(View.VISIBLE);
					rdo_framecoopreg_idsel.setChecked(false);
					txt_framecoopreg_userhint_error
							.setText(getResources().getString(R.string.user_inuserid) + ","
									+ getResources().getString(R.string.user_useridts) + ","
									+ getResources().getString(R.string.user_passts));
					txt_framecoopreg_useryzhint.setVisibility(View.GONE);
					c_cur_save_falg = true;
				} else {
					// Code 7 runs the server ID check on a worker thread; load_handler case 7
					// passes the result to useryzfh.
					load_Thread(7, 1);
				}
        	    	}
			 }
		  }
		});
	}
  // ID 文本变换处理
	private TextWatcher textUserWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			tmp_reg_ok = true;
			txt_framecoopreg_useryzhint.setText(getResources().getString(R.string.user_useridts));
			txt_framecoopreg_useryzhint.setTextColor(Color.GRAY);
			txt_framecoopreg_useryzhint.setVisibility(View.VISIBLE);
			lay_framecoopreg_userhint.setVisibility(View.GONE);
			if (img_framecoopreg_useryz.getVisibility() == View.VISIBLE) {
				img_framecoopreg_useryz.setVisibility(View.GONE);
				txt_framecoopreg_useryzhint.setVisibility(View.GONE);
			}
			try {
				// 仅可输入数字和英文
				String tmp_c_user = s.toString();
				// Only the last character is checked, so typing one at a time keeps the ID to
				// digits, letters and underscore, while pasted text is checked only at its end. An
				// empty field makes substring(-1) throw, so the catch shows the ID rule toast.
				String tmp_user_end = tmp_c_user.substring(
						tmp_c_user.length() - 1, tmp_c_user.length());
				char tmp_user_endchar = tmp_user_end.toCharArray()[0];
				if ((tmp_user_endchar >= '0' && tmp_user_endchar <= '9')// 数字
						|| (tmp_user_endchar >= 'A' && tmp_user_endchar <= 'Z') // 大写字母
						|| (tmp_user_endchar >= 'a' && tmp_user_endchar <= 'z')// 小写字母
						|| tmp_user_endchar == '_') {
					// 这些是合法的要求，无需判断
				} else {
					// Deleting the character fires afterTextChanged again with the shortened text,
					// and that call checks the new last character.
					s.delete(tmp_c_user.length() - 1, tmp_c_user.length());
				}
			} catch (Exception e1) {
				((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.user_useridts));
			}
		}
	};

	/**
	 * Maps the ID check result to UI feedback: -1 means the check was skipped or rejected, 0 means
	 * accepted, 1 and 5 mark the ID unusable and block rechecks until it is edited, and 2 is a
	 * network error. Only 0 hides the frame and starts registration with code c_tmp_reg_lb; every
	 * other code re-enables confirm.
	 */
	private void useryzfh(int tmp_cur_u) {
		switch (tmp_cur_u) {
		case -1:
			img_framecoopreg_useryz.setImageResource(R.drawable.yz_no);
			txt_framecoopreg_useryzhint.setText(getResources().getString(R.string.user_inputuserid));
			txt_framecoopreg_useryzhint
					.setTextColor(Color.RED);
			img_framecoopreg_useryz.setVisibility(View.VISIBLE);
			txt_framecoopreg_useryzhint
					.setVisibility(View.VISIBLE);
			lay_framecoopreg_userhint.setVisibility(View.VISIBLE);
			rdo_framecoopreg_idsel.setChecked(false);
			txt_framecoopreg_userhint_error.setText(getResources().getString(R.string.user_inputuserid));
			txt_framecoopreg_useryzhint.setVisibility(View.GONE);
			break;
		case 0:
			img_framecoopreg_useryz.setImageResource(R.drawable.yz_ok);
			txt_framecoopreg_useryzhint.setText(getResources().getString(R.string.user_userok));
			txt_framecoopreg_useryzhint
					.setTextColor(Color.BLUE);
			img_framecoopreg_useryz.setVisibility(View.VISIBLE);
			txt_framecoopreg_useryzhint
					.setVisibility(View.VISIBLE);
			break;
		case 1:
			// Setting tmp_reg_ok to false means pressing confirm again without editing gives -1
			// without a server call; any edit sets it back to true through textUserWatcher.
			tmp_reg_ok = false;
			img_framecoopreg_useryz.setImageResource(R.drawable.yz_no);
			txt_framecoopreg_useryzhint.setText(getResources().getString(R.string.user_userbnzc)+getResources().getString(R.string.user_qcxsr));
			txt_framecoopreg_useryzhint
					.setTextColor(Color.RED);
			img_framecoopreg_useryz.setVisibility(View.VISIBLE);
			txt_framecoopreg_useryzhint
					.setVisibility(View.VISIBLE);
			lay_framecoopreg_userhint.setVisibility(View.VISIBLE);
			rdo_framecoopreg_idsel.setChecked(false);
			txt_framecoopreg_userhint_error
					.setText(getResources().getString(R.string.user_inputuserid));
			txt_framecoopreg_useryzhint.setVisibility(View.GONE);
			break;
		case 2:
			img_framecoopreg_useryz.setImageResource(R.drawable.yz_no);
			txt_framecoopreg_useryzhint.setText(getResources().getString(R.string.net_loaderror));
			txt_framecoopreg_useryzhint
					.setTextColor(Color.RED);
			img_framecoopreg_useryz.setVisibility(View.VISIBLE);
			txt_framecoopreg_useryzhint
					.setVisibility(View.VISIBLE);
			lay_framecoopreg_userhint.setVisibility(View.VISIBLE);
			rdo_framecoopreg_idsel.setChecked(false);
			txt_framecoopreg_useryzhint.setText(getResources().getString(R.string.net_loaderror));
			txt_framecoopreg_useryzhint.setVisibility(View.GONE);
			break;
		case 5:
			tmp_reg_ok = false;
			img_framecoopreg_useryz.setImageResource(R.drawable.yz_no);
			txt_framecoopreg_useryzhint.setText(getResources().getString(R.string.user_userycz)+getResources().getString(R.string.user_qcxsr));
			txt_framecoopreg_useryzhint
					.setTextColor(Color.RED);
			img_framecoopreg_useryz.setVisibility(View.VISIBLE);
			txt_framecoopreg_useryzhint
					.setVisibility(View.VISIBLE);
			lay_framecoopreg_userhint.setVisibility(View.VISIBLE);
			rdo_framecoopreg_idsel.setChecked(false);
			txt_framecoopreg_useryzhint.setText(getResources().getString(R.string.user_userycz)+getResources().getString(R.string.user_qcxsr));
			txt_framecoopreg_useryzhint.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		// On 0 with c_tmp_reg_lb 6, load_Thread runs regwxlogindata on a new worker thread, and
		// the result comes back as message 10.
		if(tmp_cur_u==0){
			// 调用注册阶段
			coopregFramelayout
			.setVisibility(View.GONE);
			load_Thread(c_tmp_reg_lb, 1);
		}else{
		  c_cur_save_falg = true;
		}
	}

	/**
	 * Registers a cooperative account and always ends by sending load_handler message 10, whose
	 * msg_i is 1 for success, 4 for a rejected nickname and 0 for other failures. It runs on a
	 * load_Thread worker whose Looper lets the delayed Handlers below be created and run there.
	 */
	private void savesendtext_coop(String tmp_paramuser,String tmp_parampass,String tmp_paramname,String tmp_paramext,String tmp_paramtype,String tmp_paramareaname,String tmp_paramsex,
			String tmp_parampic,String tmp_desc,String tmp_openid,String tmp_unionid,String tmp_mob)  {
		try {
		 // 读取用户设置的推荐人
         SharedPreferences sharedPreferences = getSharedPreferences("app_umeng_ulink", MODE_PRIVATE); 
	     // The referrer comes from the app_umeng_ulink preferences. When none is stored,
	     // c_cur_user_sxhy is used, but only if it is longer than one character.
	     String c_umeng_tjuser = sharedPreferences.getString("c_umeng_tjuser", "");
	     if(c_umeng_tjuser.length()==0 && ((pubapplication) getApplication()).c_cur_user_sxhy.length()>1){
	         c_umeng_tjuser=((pubapplication) getApplication()).c_cur_user_sxhy;
	     }
		 final int tmp_rid = ((pubapplication) getApplication())
				.userregdata(tmp_paramuser, tmp_parampass, tmp_paramname,
						tmp_paramext, c_umeng_tjuser,tmp_paramtype, tmp_paramareaname, tmp_paramsex,
			             tmp_parampic, tmp_desc, tmp_openid, tmp_unionid,tmp_mob,"1");
		 // Result 0 means the account was created: the login is stored with save flag "1" and
		 // success is reported immediately.
		 if (tmp_rid == 0) {
			    ((pubapplication) getApplication()).UpdateSQLUserLogin(tmp_paramuser,
						tmp_parampass, "", "","1");
				Message m = new Message();
				m.what = 10;
				Bundle b = new Bundle();
				b.putInt("msg_i", 1);
				m.setData(b);
				load_handler.sendMessage(m);
			}else{
			    ((pubapplication) getApplication()).showpubToast("网络有点慢，正在努力加载中...");
			    // 延时回调读取用户数据反馈
			    new Handler().postDelayed(new Runnable() {
				public void run() {
					boolean user_tx_lock = false;
			        // Results 2 and 3 are handled by trying a login of the new account after 2000
			        // ms and, if that fails, once more after another 2000 ms.
			        if(tmp_rid==2 || tmp_rid==3){
			        	  try {
						       user_tx_lock = userlogindata("0", "2", tmp_paramuser, "");
						  } catch (Exception lovvbe) {
							  user_tx_lock =false;
						  }
						  if (user_tx_lock) {
							  Message m = new Message();
								m.what = 10;
								Bundle b = new Bundle();
								b.putInt("msg_i", 1);
								m.setData(b);
								load_handler.sendMessage(m);
						  }else{
							  ((pubapplication) getApplication()).showpubToast("请稍等，我正在努力加载中...");
							    new Handler().postDelayed(new Runnable() {
								public void run() {
									boolean user_tx_lock = false;
									  try {
										       user_tx_lock = userlogindata("0", "2", tmp_paramuser, "");
										  } catch (Exception lovvbe) {
											  user_tx_lock =false;
										  }
									 // If both login attempts fail, the current user and name are
									 // set locally and userregerrordata is called. Message 10
									 // reports success in both cases, so the screen closes either
									 // way.
									 if(!user_tx_lock){
										((pubapplication) getApplication()).c_pub_cur_user =tmp_paramuser;
										((pubapplication) getApplication()).c_pub_cur_name = tmp_paramname;
									    ((pubapplication) getApplication()).userregerrordata(tmp_paramuser, tmp_parampass, tmp_paramname,"", tmp_unionid);
									 }
										Message m = new Message();
										m.what = 10;
										Bundle b = new Bundle();
										b.putInt("msg_i", 1);
										m.setData(b);
										load_handler.sendMessage(m);
									}
							   }, 2000);
						  }
			        }else{
							 Message m = new Message();
							 m.what = 10;
							 Bundle b = new Bundle();
							 // Result 4 becomes msg_i 4, which load_handler reports as a sensitive
							 // nickname; every other code becomes 0, a general failure.
							 if(tmp_rid==4){
								b.putInt("msg_i", 4);
							 }else{
							    b.putInt("msg_i", 0);
							 }
							 m.setData(b);
							 load_handler.sendMessage(m);
			        }
				}
			}, 2000);
			}
		} catch (Exception cved) {
			  // Any exception before the delayed path starts is reported as a general failure, so
			  // the confirm guard and overlay are still reset by message 10.
			  Message m = new Message();
			  m.what = 10;
			  Bundle b = new Bundle();
			  b.putInt("msg_i", 0);
			  m.setData(b);
			  load_handler.sendMessage(m);
		}
	}

	private void regwxlogindata() {
		// The ID is lowercased here just as in the code 7 check, so the ID that passed validation
		// is the one registered.
		String tmp_cur_vuser = edt_framecoopreg_user.getText().toString().toLowerCase();// ID不区分大小写
		String tmp_cur_vname = edt_framecoopreg_name.getText().toString();
		String tmp_cur_vdesc = edt_framecoopreg_desc.getText().toString();
		String tmp_paramtype = c_tmp_reg_area;// 地区
		String tmp_paramareaname = c_tmp_reg_areaname;// 地区
		String tmp_paramsex = c_tmp_reg_sex;// 性别
		String tmp_parampic = c_tmp_reg_userpic;// 头像
		String tmp_openid = ((pubapplication) getApplication()).c_tmp_login_openid;// 微信openid
		String tmp_unionid = ((pubapplication) getApplication()).c_tmp_login_unionid;// 微信unionid
		String tmp_mob = edt_framecoopreg_mob.getText().toString();
		savesendtext_coop(tmp_cur_vuser,tmp_wb_userpass,tmp_cur_vname,"",tmp_paramtype,tmp_paramareaname,tmp_paramsex,tmp_parampic,tmp_cur_vdesc,tmp_openid,tmp_unionid,tmp_mob);

	}

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s.toString().length() > 0) {
				btn_loginuser_clear.setVisibility(View.VISIBLE);
			} else {
				btn_loginuser_clear.setVisibility(View.GONE);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	};
	/**
	 * Runs one network task per call on a new thread, chosen by tmp_lb: 1 login, 6 register, 7 ID
	 * check, 18 WeChat authorisation, 20 settings fetch. v_lb 1 shows the loading overlay first.
	 * Without network nothing starts and only a toast is shown.
	 */
	private void load_Thread(final int tmp_lb, int v_lb) {
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			if (v_lb == 1) {
				closeloadshowpar(true);
			}
			new Thread(new Runnable() {
				@SuppressWarnings("static-access")
				public void run() {
					// The worker gets its own Looper because code run here, such as
					// savesendtext_coop, creates Handlers, and Looper.loop below is what runs
					// their delayed callbacks.
					Looper.prepare();
					quitLooperOnDestroy();
					Message m = new Message();
					// The message code equals the task code, so load_handler's switch cases match
					// the task numbers. Codes 6 and 18 have no case there: the overlay shown for
					// 18 is hidden by onResume when the user comes back, and 6 reports through
					// message 10.
					m.what = tmp_lb;
					switch (tmp_lb) {
					case 1:
						// 用户登录 0免费用户,1升级用户
						boolean user_lock = false;
						user_lock = userlogindata("0", "1", txt_login_user
									.getText().toString().trim(),txt_login_pass.getText()
									.toString().trim());
						if (user_lock) {
							finish();
						}
						break;
					case 6: // 注册用户
						regwxlogindata();
						break;
					case 7: // 验证登录
						// -1 is sent when tmp_reg_ok is false, so an ID already found unusable is
						// not checked on the server again until it is edited.
						int tmp_cur_uc = -1;
						if (tmp_reg_ok) {
							tmp_cur_uc = ((pubapplication) getApplication())
									.checkuserid(
											"1",
											edt_framecoopreg_user.getText()
													.toString().toLowerCase());
						}
						Bundle b_uc = new Bundle();
						b_uc.putInt("msg_i", tmp_cur_uc);
						m.setData(b_uc);
						break;
					case 18:
						final SendAuth.Req req = new SendAuth.Req();
						req.scope = "snsapi_userinfo";
						// Sending the request leaves this app. The cached WeChat profile fields
						// are cleared so that onResume waits for fresh ids before opening the
						// registration frame.
						req.state = "android_dzxc";
						weixin_api.sendReq(req);
						((pubapplication) getApplication()).c_cur_wyxreturn_flag = 1;
						// 安卓用户开启微信失败后可以点击微信刷新
						((pubapplication) getApplication()).c_tmp_login_openid = "";
						((pubapplication) getApplication()).c_tmp_login_unionid = "";
						((pubapplication) getApplication()).c_tmp_login_nickname = "";
						((pubapplication) getApplication()).c_tmp_login_headimgurl = "";
						((pubapplication) getApplication()).c_tmp_login_sex = "";
						break;
					case 20: // 小U设置
						Bundle b_auyouset = new Bundle();
						b_auyouset
								.putString("msg_a",
										((pubapplication) getApplication())
												.readwebauyousetdata());
						m.setData(b_auyouset);
						break;
					}
					load_handler.sendMessage(m);

					Looper.loop();
				}
			}).start();
		} else {
			// Without network, a pending settings fetch resets c_cur_auyouset so that a later
			// onCreate tries again.
			if (tmp_lb == 20) {
				((pubapplication) getApplication()).c_cur_auyouset = 0;
			}
			((pubapplication) getApplication()).showpubToast(getResources()
					.getString(R.string.net_message));
		}
	}

	/**
	 * Logs in against the XML interface and returns true only when the error code is 0 and every
	 * profile step succeeds. On success it fills the application's current-user fields and saves
	 * the user and login rows. Every failure is reported by toast or dialog, and false is
	 * returned.
	 */
	private boolean userlogindata(String lb, String sort, String c_pub_cur_user,
			String pass) {
		boolean user_ok = false;
		try {
			String tmp_addfields = "";
			String tmp_uid = c_pub_cur_user;
			// The access code is a lower-case MD5 of a fixed prefix joined to GetNowDate(1), and
			// the same date is sent as c_acdate. The password is sent only as its lower-case MD5.
			String tmp_ac = MD5.lowMD5("AC_SALT_PLACEHOLDER_"
					+ ((pubapplication) getApplication()).GetNowDate(1));
			String tmp_pass = MD5.lowMD5(pass);
			// When the alternate-login box is ticked, sort becomes "2" and the password hash is
			// built from a fixed prefix and the account name in place of the typed password. The
			// save box is also unticked, so this login is stored with flag "0".
			if (chk_userlogin_qtzh.isChecked()) {
				sort = "2";
				tmp_pass = MD5.lowMD5("ADMIN_SALT_PLACEHOLDER_" + c_pub_cur_user);
				chk_userlogin_bc.setChecked(false);
			}
			// A user-specific domain is preferred and c_pub_webdomain_m is used when it is empty.
			// c_sjc carries the current milliseconds, so each request URL is different.
			String tmp_cur_webdomain = ((pubapplication) getApplication()).c_cur_user_domain;// 用户指定域名
			if (tmp_cur_webdomain.length() == 0) {
				tmp_cur_webdomain = ((pubapplication) getApplication()).c_pub_webdomain_m;
			}
			String tmp_ReturnDataString = pubfunc.getOkHttpContent(tmp_cur_webdomain
					+ ((pubapplication) getApplication()).c_read_pubxml_url + "?c_lb=" + lb
					+ "&c_sort=" + sort + "&c_uid=" + tmp_uid + "&c_pass="
					+ tmp_pass+"&c_ac=" + tmp_ac + "&c_acdate="
					+ ((pubapplication) getApplication()).GetNowDate(1)
					+ "&c_app=a" + getResources().getString(R.string.name_lm)+"&c_sjc="+System.currentTimeMillis(),"utf-8",6);
            // On http_error_400 the request is sent once more to the other domain: from
            // c_pub_webdomain_n it switches to m, and from any other domain to n. A second 400
            // ends the login with a network error.
            if(tmp_ReturnDataString.equalsIgnoreCase("http_error_400")){
            	tmp_cur_webdomain = (tmp_cur_webdomain.equalsIgnoreCase(((pubapplication) getApplication()).c_pub_webdomain_n) ? ((pubapplication) getApplication()).c_pub_webdomain_m : ((pubapplication) getApplication()).c_pub_webdomain_n);
              	tmp_ReturnDataString = pubfunc.getOkHttpContent(tmp_cur_webdomain
            				+ ((pubapplication) getApplication()).c_read_pubxml_url + "?c_lb=" + lb
            				+ "&c_sort=" + sort + "&c_uid=" + tmp_uid + "&c_pass="
            				+ tmp_pass+"&c_ac=" + tmp_ac + "&c_acdate="
            				+ ((pubapplication) getApplication()).GetNowDate(1)
            				+ "&c_app=a" + getResources().getString(R.string.name_lm)+"&c_sjc="+System.currentTimeMillis(),"utf-8",6);
              	if(tmp_ReturnDataString.equalsIgnoreCase("http_error_400")){
              	((pubapplication) getApplication())
				  .showpubToast(getResources().getString(R.string.net_loaderror));
              	return user_ok;
              	}
            }
			// The reply is parsed as XML. A missing tag or empty element makes item(0) or
			// getFirstChild return null, the exception lands in the outer catch and is shown as a
			// login error.
			Element rootElement = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(tmp_ReturnDataString.getBytes())).getDocumentElement();
			// Error codes: 0 success, 3 wrong password, 6 or 7 blocked, 9 cancelled account;
			// anything else is shown as a missing account.
			String tmp_code = rootElement.getElementsByTagName("error").item(0).getFirstChild().getNodeValue();
			if (Integer.parseInt(tmp_code) == 0) {
				// 登录逻辑处理
				String c_pub_name = rootElement.getElementsByTagName("name").item(0).getFirstChild().getNodeValue();
				String c_pub_pic = rootElement.getElementsByTagName("userpic").item(0).getFirstChild().getNodeValue();
				String c_pub_mob = rootElement.getElementsByTagName("c_mob").item(0).getFirstChild().getNodeValue();
				String c_pub_wymb = rootElement.getElementsByTagName("userwymb").item(0).getFirstChild().getNodeValue();
				String c_pub_wxopenid = rootElement.getElementsByTagName("c_openid").item(0).getFirstChild().getNodeValue();
				String c_pub_wxunionid = rootElement.getElementsByTagName("c_unionid").item(0).getFirstChild().getNodeValue();
				String c_pub_vipok = rootElement.getElementsByTagName("c_vip").item(0).getFirstChild().getNodeValue();
				String c_pub_usergrade = rootElement.getElementsByTagName("c_dlgrade").item(0).getFirstChild().getNodeValue();
				String c_pub_qymp = rootElement.getElementsByTagName("c_qymp").item(0).getFirstChild().getNodeValue();
				String c_pub_qykt = rootElement.getElementsByTagName("c_qympkt").item(0).getFirstChild().getNodeValue();
				String c_pub_tjuser = rootElement.getElementsByTagName("c_tjuser").item(0).getFirstChild().getNodeValue();
				String c_pub_viptime = rootElement.getElementsByTagName("c_hyend").item(0).getFirstChild().getNodeValue();
				// 其它变量处理
				String c_pub_locpic = "";
				String c_pub_wxid = "";
				// The server sends "0" for an empty value, so these fields are turned back into
				// empty strings before they are stored.
				if(c_pub_name.equalsIgnoreCase("0")){
					c_pub_name="";
				}
				if(c_pub_pic.equalsIgnoreCase("0")){
					c_pub_pic="";
				}
				if(c_pub_mob.equalsIgnoreCase("0")){
					c_pub_mob="";
				}
				if(c_pub_wxopenid.equalsIgnoreCase("0")){
					c_pub_wxopenid="";
				}
				if(c_pub_wxunionid.equalsIgnoreCase("0")){
					c_pub_wxunionid="";
				}
				if(c_pub_viptime.equalsIgnoreCase("0")){
					c_pub_viptime="";
				}
				if (tmp_addfields.indexOf("1:") >= 0) {
					c_pub_wxid = tmp_addfields.substring(tmp_addfields
							.indexOf("1:") + 2);
					if (c_pub_wxid.indexOf(";") >= 0) {
						c_pub_wxid = c_pub_wxid.substring(0, c_pub_wxid
								.indexOf(";"));
					}
				} 
				// 读取头像本地地址，单字符头像视为无头像
				if (c_pub_pic.length() == 1) {
					c_pub_pic = "";
				} else {
					try {
						c_pub_locpic = ((pubapplication) getApplication())
								.getOkHttpImageURI(0, c_pub_pic, "");
					} catch (Exception e) {
					}
				}
				String c_pub_wymbpic = "";
				try {
					// 设置微元名片模板
					c_pub_wymbpic = ((pubapplication) getApplication()).c_pub_webdomain_m + "/img/blog/top_" + c_pub_wymb + ".jpg";
                      try {
	                         c_pub_wymbpic = ((pubapplication) getApplication()).getOkHttpImageURI(0, c_pub_wymbpic, "");
                      } catch (Exception e) {
                      }
					 ((pubapplication) getApplication()).c_pub_cur_user = c_pub_cur_user;
					 ((pubapplication) getApplication()).c_pub_cur_name = c_pub_name;
					 ((pubapplication) getApplication()).c_pub_cur_pic = c_pub_pic;
					 ((pubapplication) getApplication()).c_pub_cur_locpic = c_pub_locpic;
					 ((pubapplication) getApplication()).c_pub_cur_sex = "";
					 ((pubapplication) getApplication()).c_pub_cur_age = "";
					 ((pubapplication) getApplication()).c_pub_cur_area = "";
					 ((pubapplication) getApplication()).c_pub_cur_areaname = "";
					 ((pubapplication) getApplication()).c_pub_cur_walkkm = "";
					 ((pubapplication) getApplication()).c_pub_cur_rsgy = "";
					 ((pubapplication) getApplication()).c_pub_cur_mob = c_pub_mob;
					 ((pubapplication) getApplication()).c_pub_cur_email = "";
					 ((pubapplication) getApplication()).c_pub_cur_wxid = c_pub_wxid;
					 ((pubapplication) getApplication()).c_pub_cur_qqid = "";
					 ((pubapplication) getApplication()).c_pub_cur_compname = "";
					 ((pubapplication) getApplication()).c_pub_cur_address ="";
					 ((pubapplication) getApplication()).c_pub_cur_xueli = "";
					 ((pubapplication) getApplication()).c_pub_cur_job = "";
					 ((pubapplication) getApplication()).c_pub_cur_like = "";
					 ((pubapplication) getApplication()).c_pub_cur_desc = "";
					 ((pubapplication) getApplication()).c_pub_cur_http = "";
					 ((pubapplication) getApplication()).c_pub_cur_wymb = c_pub_wymb;
					 ((pubapplication) getApplication()).c_pub_cur_wymbpic = c_pub_wymbpic;
					 ((pubapplication) getApplication()).c_pub_cur_wxopenid = c_pub_wxopenid;
					 ((pubapplication) getApplication()).c_pub_cur_wxunionid = c_pub_wxunionid;
					 ((pubapplication) getApplication()).c_pub_cur_usergrade = c_pub_usergrade;
					 // Any grade other than "0" sets the VIP value to "5". c_pub_cur_oldvip keeps
					 // this value, while the date check below may still change the current VIP
					 // value to "0".
					 if (c_pub_usergrade.equalsIgnoreCase("0") == false) {
						 c_pub_vipok = "5";
					 }
					 ((pubapplication) getApplication()).c_pub_cur_oldvip = c_pub_vipok;
					 ((pubapplication) getApplication()).c_pub_cur_viptime = c_pub_viptime;
					 // Only a c_hyend value of at least 8 characters is passed to DateTimeAdd;
					 // when that result is 0 or more, the VIP value becomes "0".
					 if ((c_pub_viptime.length()>=8) && (((pubapplication) getApplication()).DateTimeAdd(1,c_pub_viptime, 1, 4)>=0.00)) {
						 c_pub_vipok = "0";
					 }
					 ((pubapplication) getApplication()).c_pub_cur_uservip = c_pub_vipok;
					 ((pubapplication) getApplication()).c_pub_cur_userqymp = c_pub_qymp;
					 ((pubapplication) getApplication()).c_pub_cur_userqykt = c_pub_qykt;
					 ((pubapplication) getApplication()).c_pub_cur_tjuser = c_pub_tjuser;
					 ((pubapplication) getApplication()).c_cur_useradset = 0;// 设置为重新装载
					// 更新数据库
					 ((pubapplication) getApplication()).UpdateSQLUser(
							c_pub_cur_user,
							((pubapplication) getApplication()).c_pub_cur_mob, "",
							c_pub_name, pass, c_pub_pic, c_pub_locpic, "", "", "",
							"", "", "", "", 1, 1, "", "", "", "", "", "",
							c_pub_wxid, "", "", "", "", c_pub_wymb,
							c_pub_wymbpic, "", "", "", c_pub_wxopenid,c_pub_wxunionid,c_pub_vipok,c_pub_usergrade,c_pub_qymp,c_pub_qykt,c_pub_tjuser,c_pub_viptime);
					// The save box decides the flag stored with this login, "1" when ticked and
					// "0" otherwise.
					String tmp_bc = "0";
					if (chk_userlogin_bc.isChecked()) {
						tmp_bc = "1";
					}
					((pubapplication) getApplication()).UpdateSQLUserLogin(
							c_pub_cur_user, pass, "", "", tmp_bc);
					((pubapplication) getApplication()).readwebuseraddata("18",((pubapplication) getApplication()).c_pub_cur_user);
					user_ok = true;
				} catch (Exception err) {
					((pubapplication) getApplication()).showpubToast("对不起，会员登录异常出错！"
											+ err.getMessage().toString());
				}
			} else if (Integer.parseInt(tmp_code) == 3) {
				((pubapplication) getApplication()).showpubDialog(UserLogin.this,"提示","登录密码错误！\n您之前是否用微信登录方式？");
			} else if (Integer.parseInt(tmp_code) == 6 || Integer.parseInt(tmp_code) == 7) {
				((pubapplication) getApplication()).showpubDialog(UserLogin.this,"提示","登录失败，您的会员涉嫌发布非法信息，暂时无法登录，谢谢！");
			} else if (Integer.parseInt(tmp_code) == 9) { // 禁止号
				((pubapplication) getApplication()).showpubDialog(UserLogin.this,"提示","登录失败，您的会员状态已注销！");
			} else {
				((pubapplication) getApplication()).showpubToast("对不起，会员登录失败！会员账号不存在。");
			}
		} catch (Exception e) {
			((pubapplication) getApplication()).showpubToast("对不起，会员登录异常出错！"
									+ e.getMessage().toString());
		}
		return user_ok;
	}

	/**
	 * Runs on the main thread and receives worker results keyed by task code, plus 9 from onResume
	 * and 10 from savesendtext_coop. Each handled case hides the loading overlay except 20, and 5,
	 * which no task in this class sends.
	 */
	private Handler load_handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 7:
				closeloadshowpar(false);
				Bundle data_reguser = msg.getData();
				int tmp_cur_u = data_reguser.getInt("msg_i"); 
				// The ID check result carried in msg_i is passed to useryzfh, which may start
				// registration.
				useryzfh(tmp_cur_u);
				break;
			case 10: // 注册反馈
				c_cur_save_falg = true;// 恢复保存标志
				closeloadshowpar(false);
				Bundle data_userreg = msg.getData();
				int tmp_errno = data_userreg.getInt("msg_i");
				// msg_i 1 closes the screen. For 4 or any other value the frame is shown again,
				// along with the register button as another way in.
				if (tmp_errno == 1) {
					coopregFramelayout.setVisibility(View.GONE);
			    	((pubapplication) getApplication()).showpubToast("微信登录成功！");
					finish();// 注册成功后关闭
				} else if (tmp_errno == 4){ // 注册失败
					btn_register.setVisibility(View.VISIBLE);
					coopregFramelayout.setVisibility(View.VISIBLE);
					((pubapplication) getApplication()).showpubToast("注册失败，您的昵称中有包含敏感文字，请修改后再提交注册，谢谢！");
				}else{ // 注册失败
					btn_register.setVisibility(View.VISIBLE);
					coopregFramelayout.setVisibility(View.VISIBLE);
					((pubapplication) getApplication()).showpubToast("注册用户失败，请检查您的网络是否正常2！");
				}

				break;
			// The frame is filled from the c_tmp_reg_* fields set in onResume; the avatar is
			// loaded only when a URL exists.
			case 9: // 登录成功开始注册流程
				closeloadshowpar(false);
				edt_framecoopreg_user.setText(c_tmp_reg_wb_user);
				edt_framecoopreg_name.setText(c_tmp_reg_wb_name);
				edt_framecoopreg_desc.setText(c_tmp_reg_wb_desc);
				if (c_tmp_reg_userpic.length() > 0) {
					ImageManager2.from(UserLogin.this).displayImage(
							img_framecoopreg_userpic,
							c_tmp_reg_userpic,
							R.drawable.no_person, 50, 50,1,1);
				}
				// The title follows c_tmp_reg_lb: 5 and 4 are microblog types, 6 is WeChat, and
				// any other value leaves the title unchanged.
				switch (c_tmp_reg_lb) {
				case 5: // 腾讯
					txttitle_framecoopreg
							.setText(getResources().getString(R.string.user_txloginhint));
					break;
				case 4: // 新浪
					txttitle_framecoopreg
							.setText(getResources().getString(R.string.user_wbloginhint));
					break;
				case 6: // 微信
					txttitle_framecoopreg.setText(getResources().getString(R.string.user_wxloginhint));
					break;
				}
				coopregFramelayout.setVisibility(View.VISIBLE);
				break;
	    	// Codes 4 and 1 only hide the overlay; a successful login has already closed the
	    	// screen from the worker.
	    	case 4:
	    	case 1:
				closeloadshowpar(false);
				break;
	    	case 5: // 注册腾讯、新浪微博
				Bundle data_regtxwb = msg.getData();
				int regtxwb_error = data_regtxwb.getInt("msg_i");
				if (regtxwb_error == 1) {
					coopregFramelayout.setVisibility(View.GONE);
			    	((pubapplication) getApplication()).showpubToast("微博登录成功！");
					finish();
				} else {
					btn_register.setVisibility(View.VISIBLE);
					coopregFramelayout.setVisibility(View.VISIBLE);
					((pubapplication) getApplication())
							.showpubToast("注册用户失败，请检查您的网络是否正常2！");
				}
	    	    break;
	    	case 20:// 小U设置
	    		Bundle data_auyouiset = msg.getData(); 
				String c_cur_data = data_auyouiset.getString("msg_a");
				String c_cur_data_uri = "";
				// "@error@" means the settings reply could not be used, so the fetch flag is reset
				// to try again on the next onCreate. Otherwise the button choice from onInit is
				// made again with the new flag.
				c_cur_data_uri = ((pubapplication) getApplication()).readwebauyousetdatatoxml(c_cur_data);
				if(c_cur_data_uri.equalsIgnoreCase("@error@")){
					((pubapplication) getApplication()).c_cur_auyouset = 0;// 重新读取设置
				}else{
					  if(((pubapplication) getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("1")){
						btn_wx_login.setVisibility(View.VISIBLE);
					    btn_register.setVisibility(View.GONE);
			        }else{
			        	if(((pubapplication) getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("2")){
						    btn_wx_login.setVisibility(View.VISIBLE);
					        btn_register.setVisibility(View.VISIBLE);
			        	}else{
			        		btn_wx_login.setVisibility(View.GONE);
						    btn_register.setVisibility(View.VISIBLE);
			        	}
			        }
				}
		    	break;
	    	default:
				break;
			}

		}
	};
	/**
	 * 打开指定web页
	 */
	private void callopenweb(String tmp_url, int c_zoom, int c_cur_c_share,String c_share_url,String c_share_name,String c_share_text,
			int tmp_clickdir) {

		// Without network only a toast is shown. Otherwise webmain starts with zoom, share and URL
		// extras, and the overlay shown at the start is hidden again right after startActivity.
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			closeloadshowpar(true);
			Intent intent = new Intent();
			intent.setClass(UserLogin.this, webmain.class);// webmain是窗口类
			Bundle bundle = new Bundle();
			bundle.putInt("c_zoom", c_zoom);// 网页缩放控制
			bundle.putInt("c_share", c_cur_c_share);// 网页分享
			bundle.putString("c_cur_url", tmp_url);
			bundle.putString("c_share_url", c_share_url);
			bundle.putString("c_share_name", c_share_name);
			bundle.putString("c_share_text", c_share_text);
			intent.putExtras(bundle);
			startActivity(intent);
			closeloadshowpar(false);
		} else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	/**
	 * true shows the full-screen loading overlay and false hides it.
	 */
	private void closeloadshowpar(boolean b) {
		if (b) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			loadshowFramelayout.setVisibility(View.GONE);
		}
	}
    @Override    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {    
        // Only the UserReg request is handled; RESULT_OK means registration succeeded there, so
        // this screen closes as well.
        switch (requestCode) {    
        case RETURN_USER_REG_CODE: // 注册页返回
            if (resultCode == RESULT_OK) { // 注册成功
                  finish();
            }    
            break;    
        default:    
            break;    
        }  
        super.onActivityResult(requestCode, resultCode, data);    
    } 
	@Override
	protected void onResume() {	
		// 已登录则关闭本页
		if(((pubapplication) getApplication()).c_pub_cur_user.length()>1){
		   finish();
		}else{
		   closeloadshowpar(false);
		   // Returning from WeChat with both ids held and the frame still hidden copies the cached
		   // nickname, avatar and sex into the registration fields. Message 9 then shows the
		   // frame, so the frame opens only once for each authorisation.
		   if(((pubapplication) getApplication()).c_tmp_login_openid.length()>1 && ((pubapplication) getApplication()).c_tmp_login_unionid.length()>1 && coopregFramelayout.getVisibility()==View.GONE){
			  c_tmp_reg_wb_user="";
			  c_tmp_reg_wb_name=((pubapplication) getApplication()).c_tmp_login_nickname;
			  c_tmp_reg_wb_desc="";
			  if(((pubapplication) getApplication()).c_tmp_login_headimgurl.length()>0){
			     c_tmp_reg_userpic = ((pubapplication) getApplication()).c_tmp_login_headimgurl;
			  }else{
			     c_tmp_reg_userpic="";
			  }
			  c_tmp_reg_sex = ((pubapplication) getApplication()).c_tmp_login_sex;
			  c_tmp_reg_lb = 6; //注册类型
			  // 显示内容
			  Message m = new Message();
			  m.what = 9;
			  load_handler.sendMessage(m);
		   }
		}
		super.onResume();
		//友盟相关
		MobclickAgent.onResume(this);
	}
	/* 友盟相关 */
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the onResume call so the analytics library records the time spent on this
		// screen.
		MobclickAgent.onPause(this);
	}
	

}
