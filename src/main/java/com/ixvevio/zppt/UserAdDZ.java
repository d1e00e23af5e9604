/*
 * Runs one checkout screen whose behaviour depends on the integer category passed in the launch
 * extras. onCreate reads the extras, and onInit sets the labels, price, visible buttons and
 * listeners for that category. Categories 0, 8 and 19 are paid through Alipay (alipay_mob, then
 * checked in load_handler) or WeChat (jumpwxzf). The other categories are charged to the stored
 * cash balance or a coupon through load_Thread and saveuseraddzata, which change local state only
 * after the server replies "1". Balance, VIP level, domains and the coupon hand-off fields live on
 * the shared pubapplication object, which this activity reads and writes. A confirmed gateway
 * payment ends in the pubfornum countdown, and onActivityResult handles the top-up, coupon and
 * upgrade screens launched from here.
 */
package com.ixvevio.zppt;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import java.io.File;
import android.content.ComponentName;
import android.text.ClipboardManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import org.json.JSONObject;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.alipay.sdk.app.PayTask;
import com.ixvevio.zppt.tools.AliPayResult;
import android.text.TextUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import android.view.KeyEvent;
import com.umeng.analytics.MobclickAgent;
import org.w3c.dom.Node;

public class UserAdDZ extends LanBaseActivity {
	/**
	 * Category code from the c_go_lb extra. Nearly every branch in the class tests it: onInit
	 * handles 0, 2, 3 and 8 to 19. Categories 0, 8 and 19 take the gateway path in jumpqrzs, and
	 * the rest take the balance or coupon path.
	 */
	private int c_tmp_cur_lb=1; 	//支付类别
	private String c_tmp_cur_lbname="广告定制";	//类别名称
	/**
	 * Price in whole yuan. onInit replaces 0 with a default for the category, the rush checkbox
	 * adds or removes its fee, and coupon results recompute it from c_tmp_cur_oldprice. The same
	 * value goes to the server in saveuseraddzata and is compared with the float balance.
	 */
	private int c_tmp_cur_price=100;	//表面价格
	/**
	 * Baseline for full-reduction coupons. onActivityResult case 2002 subtracts from this value,
	 * not from the current price, so choosing a second coupon replaces the first discount instead
	 * of stacking on it.
	 */
	private int c_tmp_cur_oldprice=100;	//原始价格
	private String c_tmp_cur_grade="0";	//级别
	private String c_tmp_cur_gotitle="";//传入标题
	private String c_tmp_cur_gotext="";//传入内容
	private String c_tmp_cur_gonum="";//数量
	private String c_tmp_cur_gotype="";//类型
	private String c_tmp_cur_gosort="";//分类
	private String c_tmp_cur_goxlsort="";//子类
	/**
	 * Membership term string forwarded to the server as c_hyqx. When a VIP end date is worked out,
	 * "1" gives the fixed far date, a number above 1 counts as days, and anything else gives 365
	 * days.
	 */
	private String c_tmp_cur_hyqx="";
	private int c_tmp_cur_xshy=0;	//显示会员说明(0不隐藏/1隐藏)
	/**
	 * saveuseraddzata reads this flag to add the rush-fee mark to the content. The checkbox
	 * handler keeps it in step with the price.
	 */
	boolean c_tmp_wtjj_flag=false;//是否勾选了附加费用

	/**
	 * Used only to hide the soft keyboard before the return and confirm buttons act.
	 */
	InputMethodManager tmp_cur_imm;
	LinearLayout lay_useraddz_name;
	EditText edt_useraddz_mob,edt_useraddz_text,edt_useraddz_name,edt_useraddz_kcfy;
	TextView txt_useraddz_yhmhm,txt_useraddz_yhmts,txt_useraddz_bzhint,txt_useraddz_redhint,txt_useraddz_kyxj;
	//定制会员
	Button btn_useraddz_qrdz,btn_useraddz_yhm,btn_useraddz_sjvip;
	/**
	 * Container of the WeChat pay button. Its visibility, checked together with btn_useraddz_qrdz,
	 * decides whether the buttons get the one-button or the two-button labels.
	 */
	LinearLayout lay_useraddz_webpay;
	Button btn_useraddz_mobwebpay,btn_useraddz_mobwxpay;
	//loadshow设置
	private View loadshowFramelayout=null;
	//kf客服
	//FrameLayout
	private View ewmkfFramelayout=null;
	ImageView img_frameewmkf_show;
	TextView txt_frameewmkf_text;
	//loadshownum设置
	private View loadshownumFramelayout=null;
	/**
	 * Shows the seconds left in the countdown that pubfornum runs after a payment is confirmed.
	 */
	TextView txt_loadshownum_num;	

	/**
	 * WeChat API handle created once in onInit. jumpwxzf sends the pay request through it, and the
	 * customer-service overlay uses it to share the QR image or open direct contact.
	 */
	private IWXAPI wexin_api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before content is set, so this comes ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.useraddz);
		//获取传参（同 UserPay）
		Bundle bundle = this.getIntent().getExtras();
		c_tmp_cur_lb = bundle.getInt("c_go_lb");
		String tmp_grade = bundle.getString("c_go_grade");
		String tmp_price = bundle.getString("c_go_price");
		c_tmp_cur_gotitle = bundle.getString("c_go_title");
		c_tmp_cur_gotext = bundle.getString("c_go_text");
		c_tmp_cur_gotype = bundle.getString("c_go_type");
		// Keys read with a default keep the field's empty-string start value when absent. Title,
		// text and type are read without a default and are later used through length or
		// equalsIgnoreCase, so every caller here passes them, even as empty strings.
		c_tmp_cur_gonum = bundle.getString("c_go_num", c_tmp_cur_gonum);
		c_tmp_cur_gosort = bundle.getString("c_go_sort", c_tmp_cur_gosort);
		c_tmp_cur_goxlsort = bundle.getString("c_go_xlsort", c_tmp_cur_goxlsort);
		c_tmp_cur_hyqx = bundle.getString("c_go_hyqx", c_tmp_cur_hyqx);
		// getInt gives 0 when c_go_xshy is absent, and 0 leaves the member-info button visible.
		c_tmp_cur_xshy = bundle.getInt("c_go_xshy");
		if (tmp_grade.length() > 0) {
			c_tmp_cur_grade = tmp_grade;
		}
		// A non-numeric price string leaves the field at 100. A numeric "0" sets 0, which onInit
		// then replaces with the default for the category.
		if (((pubapplication) getApplication()).isNum(tmp_price)) {
			c_tmp_cur_price = Integer.valueOf(tmp_price);
		}
		// onInit can change the price through category defaults or the member-day price, so the
		// coupon baseline is copied only after it has run.
		onInit();
		c_tmp_cur_oldprice = c_tmp_cur_price;
	}

	/**
	 * Builds the whole screen in a fixed order: overlays first, then the payment-app checks, then
	 * the category block that sets label, price and hints, then readshowhint, and last the
	 * listeners. The listeners read the final state, so later changes to the price or label must
	 * happen before they are attached.
	 */
	private void onInit() {
		((pubapplication) getApplication()).c_cur_wyxreturn_flag=0;//清除返回处理类型
		// Created once per activity instance and shared by jumpwxzf and the customer-service
		// buttons in onKFInit.
		wexin_api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);		
		tmp_cur_imm = (InputMethodManager)this.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		//loadshow设置
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		// All three overlays go into the root RelativeLayout at full size and start hidden. Later
		// code only toggles their visibility, so they must be added before any handler that shows
		// them can run.
		RelativeLayout tmp_RLayout =(RelativeLayout)findViewById(R.id.useraddz_RLayout);
		tmp_RLayout.addView(loadshowFramelayout,RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);		

		//kf客服设置
		ewmkfFramelayout = super.getLayoutInflater().inflate(R.layout.frameewmkf, null);
		tmp_RLayout.addView(ewmkfFramelayout,RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		ewmkfFramelayout.setVisibility(View.GONE);
		// onKFInit looks up views inside ewmkfFramelayout, so it has to run after that layout is
		// inflated and added.
		onKFInit();

		//loadshownum设置
		loadshownumFramelayout = super.getLayoutInflater().inflate(R.layout.loadshownum, null);
		tmp_RLayout.addView(loadshownumFramelayout,RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		txt_loadshownum_num =(TextView)loadshownumFramelayout.findViewById(R.id.txt_loadshownum_num);
		loadshownumFramelayout.setVisibility(View.GONE);

		edt_useraddz_mob=(EditText)findViewById(R.id.edt_useraddz_mob);
		// Prefilled from the stored phone. Categories 0 and 19 later put "13" in when it is still
		// empty, and categories 14 and 15 overwrite it only with a stored number longer than seven
		// characters.
		edt_useraddz_mob.setText(((pubapplication) getApplication()).c_pub_cur_mob);
		TextView txt_useraddz_text=(TextView)findViewById(R.id.txt_useraddz_text);
		edt_useraddz_text=(EditText)findViewById(R.id.edt_useraddz_text);

		txt_useraddz_kyxj=(TextView)findViewById(R.id.txt_useraddz_kyxj);
		// The balance string is shown exactly as stored. saveuseraddzata strips a zero fraction
		// after a charge, so "250.0" appears as "250".
		txt_useraddz_kyxj.setText("￥"+((pubapplication) getApplication()).c_pub_userxj_count+"元");

		edt_useraddz_kcfy=(EditText)findViewById(R.id.edt_useraddz_kcfy);		
		TextView txt_useraddz_kcfyhint=(TextView)findViewById(R.id.txt_useraddz_kcfyhint);
		TextView txt_useraddz_title=(TextView)findViewById(R.id.txt_useraddz_title);
		LinearLayout lay_useraddz_kyxj=(LinearLayout)findViewById(R.id.lay_useraddz_kyxj);
		LinearLayout lay_useraddz_lxfs=(LinearLayout)findViewById(R.id.lay_useraddz_lxfs);	
		TextView txt_useraddz_hint=(TextView)findViewById(R.id.txt_useraddz_hint);
		txt_useraddz_bzhint=(TextView)findViewById(R.id.txt_useraddz_bzhint);
		txt_useraddz_redhint=(TextView)findViewById(R.id.txt_useraddz_redhint);
		btn_useraddz_qrdz=(Button)findViewById(R.id.btn_useraddz_qrdz);
		lay_useraddz_webpay=(LinearLayout)findViewById(R.id.lay_useraddz_webpay);
		// Hidden by default. It becomes visible through the category 0 checks below, through
		// return flag 6 in onResume, or after an Alipay order check fails in alipay_mob.
		lay_useraddz_webpay.setVisibility(View.GONE);
		btn_useraddz_mobwxpay=(Button)findViewById(R.id.btn_useraddz_mobwxpay);
		// For category 0 the three checks run in order, and each later match overrides the earlier
		// ones. No Alipay shows only WeChat, then no WeChat forces Alipay only, and paysdk "2"
		// finally shows both. With neither app installed the second check wins and only the Alipay
		// button remains, unless paysdk is "2".
		if(c_tmp_cur_lb==0)
		{ 
			//web支付
			if (!((pubapplication) getApplication()).checkApkExist(UserAdDZ.this, "com.eg.android.AlipayGphone"))
			{//未安装支付宝，显示web支付
				lay_useraddz_webpay.setVisibility(View.VISIBLE);
				btn_useraddz_qrdz.setVisibility(View.GONE);
			}
			if (!((pubapplication) getApplication()).checkApkExist(UserAdDZ.this, "com.tencent.mm"))
			{//未安装微信，显示支付宝支付
				lay_useraddz_webpay.setVisibility(View.GONE);
				btn_useraddz_qrdz.setVisibility(View.VISIBLE);
			}
			if(((pubapplication) getApplication()).c_cur_wx_paysdk.equalsIgnoreCase("2"))
			{//配置了web微信支付，两种支付都显示
				lay_useraddz_webpay.setVisibility(View.VISIBLE);
				btn_useraddz_qrdz.setVisibility(View.VISIBLE);
			}			 
		}
		LinearLayout lay_useraddz_dzsp=(LinearLayout)findViewById(R.id.lay_useraddz_dzsp);
		// Hidden unless category 14 or 15 passes a non-empty title to show as the product line.
		lay_useraddz_dzsp.setVisibility(View.GONE);
		TextView txt_useraddz_dzsp=(TextView)findViewById(R.id.txt_useraddz_dzsp);
		//优惠码
		txt_useraddz_yhmhm=(TextView)findViewById(R.id.txt_useraddz_yhmhm);
		txt_useraddz_yhmhm.setText("");
		txt_useraddz_yhmts=(TextView)findViewById(R.id.txt_useraddz_yhmts);
		txt_useraddz_yhmts.setText("");
		btn_useraddz_yhm=(Button)findViewById(R.id.btn_useraddz_yhm);

		//个性定制增加姓名
		lay_useraddz_name=(LinearLayout)findViewById(R.id.lay_useraddz_name);
		lay_useraddz_name.setVisibility(View.GONE);		
		edt_useraddz_name=(EditText)findViewById(R.id.edt_useraddz_name);
		//附加费用选项
		TextView txt_useraddz_jjflag=(TextView)findViewById(R.id.txt_useraddz_jjflag);
		final CheckBox chk_useraddz_jjflag=(CheckBox)findViewById(R.id.chk_useraddz_jjflag);
		// Toggling adds or subtracts the configured rush fee on the current price. If a coupon
		// already lowered the price, the fee applies to the lowered value. For example, 50 checked
		// with a fee of 20 gives 70, and unchecking gives 50 again.
		chk_useraddz_jjflag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(chk_useraddz_jjflag.isChecked())
				{
					c_tmp_wtjj_flag=true;
					// c_cur_hyfy_wtjj has to be an integer string, because Integer.valueOf throws
					// on anything else, such as "20.5".
					c_tmp_cur_price=c_tmp_cur_price+Integer.valueOf(((pubapplication) getApplication()).c_cur_hyfy_wtjj);
					edt_useraddz_kcfy.setText(""+c_tmp_cur_price);
				}
				else
				{
					c_tmp_wtjj_flag=false;
					c_tmp_cur_price=c_tmp_cur_price-Integer.valueOf(((pubapplication) getApplication()).c_cur_hyfy_wtjj);
					edt_useraddz_kcfy.setText(""+c_tmp_cur_price);
				}
				// Resets the coupon baseline to the new total, so a coupon picked afterwards is
				// measured against the price including or excluding the fee.
				c_tmp_cur_oldprice=c_tmp_cur_price;
			}
		});
		//充值说明按钮
		Button btn_useraddz_help=(Button) findViewById(R.id.btn_useraddz_help);

		// The amount field is read-only except in category 0, which enables it below so the user
		// can type the top-up amount that jumpwxzf and alipay_mob later parse.
		edt_useraddz_kcfy.setEnabled(false);
		// Top-up category: a zero price becomes 200, and a passed title or text replaces the
		// default label and hint.
		if(c_tmp_cur_lb==0)
		{ 
			c_tmp_cur_lbname=getResources().getString(R.string.pay_hycz);
			if(c_tmp_cur_gotitle.length()>0)
			{
				c_tmp_cur_lbname=c_tmp_cur_gotitle;
			}		
			if(c_tmp_cur_price==0)
			{
				c_tmp_cur_price=200;
			}
			//设置界面内容
			txt_useraddz_title.setText(c_tmp_cur_lbname);
			txt_useraddz_kcfyhint.setText(getResources().getString(R.string.pay_czjea));
			if(c_tmp_cur_gotext.length()>0)
			{
				txt_useraddz_hint.setText(c_tmp_cur_gotext);
			}
			else
			{
				txt_useraddz_hint.setText(getResources().getString(R.string.pay_czhint)+"\n\n"+getResources().getString(R.string.about_comp));
			}
			// The label choice reads the visibilities set by the payment-app checks above, so this
			// block has to stay after them.
			if(btn_useraddz_qrdz.getVisibility()==View.VISIBLE&&lay_useraddz_webpay.getVisibility()==View.VISIBLE)
			{//两个按钮
				btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname+"("+getResources().getString(R.string.pay_zfbzf)+")");
				btn_useraddz_mobwxpay.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname+"("+getResources().getString(R.string.pay_wxzf)+")");
			}
			else
			{//一个按钮
				btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname);
				btn_useraddz_mobwxpay.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname);
			}
			edt_useraddz_text.setText(c_tmp_cur_lbname);
			lay_useraddz_kyxj.setVisibility(View.GONE);
			lay_useraddz_lxfs.setVisibility(View.GONE);
			edt_useraddz_kcfy.setEnabled(true);

			//说明按钮
			btn_useraddz_help.setVisibility(View.VISIBLE);

			// An empty phone becomes "13" so the gateway requests always carry a mob value.
			// jumpwxzf applies the same fallback when it builds its URL.
			if(edt_useraddz_mob.getText().length()==0)
			{//没有输入手机号
				edt_useraddz_mob.setText("13");//默认输入
			}
		}
		else if(c_tmp_cur_lb==2)
		{//高级模板
			// Category 2 takes its default price from c_cur_hyfy_gjmp, which must parse as an
			// integer when the passed price is 0.
			c_tmp_cur_lbname="高级模板功能";
			if(c_tmp_cur_price==0)
			{
				c_tmp_cur_price=Integer.valueOf(((pubapplication) getApplication()).c_cur_hyfy_gjmp);
			}
			//设置界面内容
			txt_useraddz_title.setText(c_tmp_cur_lbname);
			txt_useraddz_kcfyhint.setText("开通费用：");
			txt_useraddz_hint.setText("注：开通高级微名片功能收费"+c_tmp_cur_price+"元，一次缴费永久使用，您可以随时自己更改您的名片内容与样式，高级微名片为您的生意插上网络的翅膀。");
			btn_useraddz_qrdz.setText("确认开通"+c_tmp_cur_lbname);
			lay_useraddz_lxfs.setVisibility(View.GONE);
			if(edt_useraddz_mob.getText().length()==0)
			{//没有输入手机号
				edt_useraddz_mob.setText("mb");//默认输入
			}
		}
		else if(c_tmp_cur_lb==3)
		{//个性名片定制
			c_tmp_cur_lbname="个性名片定制";
			// Category 3 ignores the passed price: 260 when the stored grade is "0", 180 for any
			// other grade.
			if(((pubapplication) getApplication()).c_pub_cur_mpgrade.equalsIgnoreCase("0"))
			{
				c_tmp_cur_price=260;
			}
			else
			{
				c_tmp_cur_price=180;
			}
			//设置界面内容
			txt_useraddz_title.setText(c_tmp_cur_lbname);
			txt_useraddz_kcfyhint.setText("定制费用：");
			txt_useraddz_hint.setText("注：应广大会员要求，开通个性名片定制服务，由我们专业的设计人员为您专门定制精美的微名片，收费标准："+c_tmp_cur_price+"元/套。一次付费，永久使用，提交订单后一个工作日内，设计师会主动与您联系，三个工作日完成，咨询QQ："+((pubapplication) getApplication()).c_pub_zx_qq);
			btn_useraddz_qrdz.setText("确认定制个性名片");
		}
		else if(c_tmp_cur_lb==8)
		{//个人会员升级
			// Category 8 takes its default price from c_cur_hyfy_grhy when the passed price is 0.
			// A non-integer config value throws here.
			c_tmp_cur_lbname=getResources().getString(R.string.pay_kt)+ getResources().getString(R.string.pay_kthy);
			if(c_tmp_cur_price==0)
			{
				c_tmp_cur_price=Integer.valueOf(((pubapplication) getApplication()).c_cur_hyfy_grhy);
			}
			//设置界面内容
			txt_useraddz_title.setText(c_tmp_cur_lbname);
			txt_useraddz_kcfyhint.setText(getResources().getString(R.string.pay_hyfy)+"：");
			txt_useraddz_hint.setText("注：当前升级会员可根据时间期限进行开通，有一年或终身等方式，你可以点击会员服务查看详细。收费标准："+c_tmp_cur_price+"元(开通后不改不退)。提交确认一般会自动开通，如果手机上还没有显示会员状态，您可以到个人中心去退出再重新登录试试。如有其它问题可在工作日时间联系客服咨询或问题反馈给我们，我们会尽快回复处理，谢谢。");
			btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn)+getResources().getString(R.string.pay_kt)+getResources().getString(R.string.pay_kthy));
			lay_useraddz_lxfs.setVisibility(View.GONE);
			lay_useraddz_kyxj.setVisibility(View.GONE);
			btn_useraddz_help.setVisibility(View.VISIBLE);
		}
		else if(c_tmp_cur_lb==9)
		{//普通会员升级
			c_tmp_cur_lbname=getResources().getString(R.string.pay_kt)+ getResources().getString(R.string.user_pthy);
			if(c_tmp_cur_price==0)
			{
				c_tmp_cur_price=Integer.valueOf(((pubapplication) getApplication()).c_cur_hyfy_pthy);
			}
			//设置界面内容
			txt_useraddz_title.setText(c_tmp_cur_lbname);
			txt_useraddz_kcfyhint.setText(getResources().getString(R.string.pay_kt)+getResources().getString(R.string.pay_fy)+"：");
			txt_useraddz_hint.setText("注：开通普通会员功能收费"+c_tmp_cur_price+"元(开通后不改不退)，请柬类解锁时和定制小视频可享受折扣(部分定制小视频可免费使用)，同时创意类定制也可享受折扣，创建越多越优惠。");
			btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname);
			lay_useraddz_lxfs.setVisibility(View.GONE);
			btn_useraddz_help.setVisibility(View.VISIBLE);
		}	
		else if(c_tmp_cur_lb==10)
		{//定制小视频
			c_tmp_cur_lbname="定制小视频";
			if(c_tmp_cur_price==0)
			{
				c_tmp_cur_price=50;//默认50块钱
			}
			//设置界面内容
			txt_useraddz_title.setText("定制小视频");
			txt_useraddz_kcfyhint.setText("定制小视频：");
			txt_useraddz_hint.setText("注：定制该小视频收费"+c_tmp_cur_price+"元(定制后不改不退)，支付成功后请您提交视频资料，我们会尽快安排制作(周末及节假日往后延)，制作完成后会在你的定制列表中，你到时直接去下载即可。");
			String tmp_viptxt="";
			// VIP codes 1, 2, 5 and 6 count as premium members in this class. The same four-way
			// test recurs in categories 11, 16 and 17, in the upgrade-button check and in
			// onActivityResult case 2003.
			if(((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
					||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
					||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
					||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
			{
				// The configured discount is a fraction. It is multiplied by ten and truncated for
				// display, so "0.8" shows 8. A string that is not a float makes Float.valueOf
				// throw.
				tmp_viptxt="您是高级会员已享受"+(int)(Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_qjzk)*10)+"折优惠。";
			}
			else
			{
				tmp_viptxt="升级高级会员可享受"+(int)(Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_qjzk)*10)+"折优惠(您当前不是高级会员，如果已经升级您可以关闭app重新打开看看)。";
			}
			// indexOf(...) > 0 needs the marker after the first character, so a flag string that
			// begins with "|hyfw|" does not match. The same test gates the red hint in categories
			// 11, 16 and 17 and the upgrade button.
			if(((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0)
			{
				txt_useraddz_redhint.setText(tmp_viptxt);
			}

			btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname);
			lay_useraddz_lxfs.setVisibility(View.GONE);

			btn_useraddz_help.setText(getResources().getString(R.string.pay_czlog));
			btn_useraddz_help.setVisibility(View.VISIBLE);
		}
		else if(c_tmp_cur_lb==11)
		{//免费解锁
			c_tmp_cur_lbname=getResources().getString(R.string.pay_qjjs);
			if(c_tmp_cur_price==0)
			{
				c_tmp_cur_price=50;//默认50块钱
			}						
			//设置界面内容
			String tmp_viptxt="";
			if(((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
					||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
					||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
					||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
			{
				tmp_viptxt=getResources().getString(R.string.pay_youpthy)+getResources().getString(R.string.pay_mffshy)+"。";
			}
			else
			{
				tmp_viptxt=getResources().getString(R.string.pay_sjpthya)+getResources().getString(R.string.pay_mffshy)+getResources().getString(R.string.pay_sjpthyb)+"。";
			}			
			if(((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0)
			{
				txt_useraddz_redhint.setText(tmp_viptxt);
			}
			// Member-day pricing applies only when the activity flag is "1" and the sort matches.
			// Sort "0" means any sort, and a sub-sort of length 0 or 1 means any sub-sort.
			if (((pubapplication) getApplication()).c_cur_hyhdr_flag.equalsIgnoreCase("1"))
			{//会员活动日
				if((((pubapplication) getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase("0")
						||((pubapplication) getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase(c_tmp_cur_gosort))
						&&(((pubapplication) getApplication()).c_cur_hyhdr_xlsort.length()<=1
						||((pubapplication) getApplication()).c_cur_hyhdr_xlsort.equalsIgnoreCase(c_tmp_cur_goxlsort)))
				{
					tmp_viptxt="";
					// ishy "0" opens the offer to everyone. ishy "1" limits it to VIP codes 1, 2,
					// 5 or 6. Anyone else gets the upgrade prompt in larger text, and the price
					// stays unchanged.
					if(((pubapplication) getApplication()).c_cur_hyhdr_ishy.equalsIgnoreCase("0")
							||(((pubapplication) getApplication()).c_cur_hyhdr_ishy.equalsIgnoreCase("1")
									&&(((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
											||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
											||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
											||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))))
					{
						// A configured price of "0" keeps the current price and only shows the
						// discount text. Any other value must be an integer and replaces the
						// price, which the hint below then shows.
						if(((pubapplication) getApplication()).c_cur_hyhdr_price.equalsIgnoreCase("0"))
						{//不以优惠价
							tmp_viptxt="特殊功能解锁，会员可享受 "+(int)(Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_qjzk)*10)+"折优惠，只需"+c_tmp_cur_price+"元解锁即可";
						}
						else
						{//以优惠价
							c_tmp_cur_price=Integer.valueOf(((pubapplication) getApplication()).c_cur_hyhdr_price);
							tmp_viptxt="会员专享日活动，您可享受优惠，只需"+c_tmp_cur_price+"元解锁即可";
						}						
					}
					else
					{//提示升级高级会员
						tmp_viptxt="会员专享日活动，只要成为高级会员即可享受"+((pubapplication) getApplication()).c_cur_hyhdr_price+"元解锁";
						txt_useraddz_redhint.setTextSize(20.0F);
					}
					
					txt_useraddz_redhint.setText(tmp_viptxt);
				}
			}
			//设置界面内容
			txt_useraddz_title.setText(c_tmp_cur_lbname);
			txt_useraddz_kcfyhint.setText(getResources().getString(R.string.pay_qjjs)+ getResources().getString(R.string.pay_fy)+"：");
			// Built after the member-day step, so the hint quotes the price as it stands after any
			// activity-day override.
			txt_useraddz_hint.setText(getResources().getString(R.string.pay_qjjstsa)+c_tmp_cur_price+getResources().getString(R.string.pay_rmb)+getResources().getString(R.string.pay_qjjstsb));
			btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname);
			lay_useraddz_lxfs.setVisibility(View.GONE);
			//优惠码
			txt_useraddz_yhmhm.setVisibility(View.VISIBLE);
			btn_useraddz_yhm.setVisibility(View.VISIBLE);
			txt_useraddz_yhmts.setVisibility(View.VISIBLE);
			btn_useraddz_help.setText(getResources().getString(R.string.pay_czlog));
			btn_useraddz_help.setVisibility(View.VISIBLE);
		}
		else if(c_tmp_cur_lb==12)
		{//委托制作
			c_tmp_cur_lbname=getResources().getString(R.string.pay_wtzz);
			if(c_tmp_cur_price==0)
			{
				c_tmp_cur_price=50;//默认50块钱
			}			
			//设置界面内容
			txt_useraddz_title.setText(c_tmp_cur_lbname);
			// Only categories 12 and 18 show the rush-fee checkbox, so only they can have
			// c_tmp_wtjj_flag set.
			chk_useraddz_jjflag.setVisibility(View.VISIBLE);//显示复选框
			txt_useraddz_jjflag.setVisibility(View.VISIBLE);//显示复选框说明
			txt_useraddz_kcfyhint.setText(getResources().getString(R.string.pay_wtzz)+ getResources().getString(R.string.pay_fy)+"：");
			txt_useraddz_hint.setText("注：委托该请柬制作收费"+c_tmp_cur_price+"元(委托制作的费用不改不退)，确认定制支付成功后一般两个工作日内会有工作人员与您联系获取您的素材，然后在两个工作日内为您完成制作服务，如未有人和您联系请直接联系我们客服(主栏目“我的”页面最下面有在线QQ或微信号)。");
			btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname);
			//说明按钮
			btn_useraddz_help.setText(getResources().getString(R.string.pay_czlog));
			btn_useraddz_help.setVisibility(View.VISIBLE);
		}
		else if(c_tmp_cur_lb==13)
		{//委托复制解锁
			c_tmp_cur_lbname=getResources().getString(R.string.pay_wtzz)+ getResources().getString(R.string.pay_copy)
					+getResources().getString(R.string.nav_unlock);
			if(c_tmp_cur_price==0)
			{
				c_tmp_cur_price=50;//默认50块钱
			}						
			//设置界面内容
			txt_useraddz_title.setText(c_tmp_cur_lbname);
			txt_useraddz_kcfyhint.setText(getResources().getString(R.string.pay_copy)+ getResources().getString(R.string.nav_unlock)+getResources().getString(R.string.pay_fy)+"：");
			txt_useraddz_hint.setText("注：委托复制相同模板解锁使用收费"+c_tmp_cur_price+"元(复制解锁的费用不改不退)，确认支付成功后一般工作人员会尽快帮你复制"+c_tmp_cur_gonum+"个相同模板"+
					"(复制的模板最好只修改文字，如果修改了图片或删除了模板，则相同复制模板中的图片可能都会被修改或删除)，然后您到时打开这些模板去修改一下分享给不同的好友。");
			btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname);
			lay_useraddz_lxfs.setVisibility(View.GONE);
			//说明按钮
			btn_useraddz_help.setText(getResources().getString(R.string.pay_czlog));
			btn_useraddz_help.setVisibility(View.VISIBLE);
		}
		else if(c_tmp_cur_lb==14||c_tmp_cur_lb==15)
		{//定制照片印刷、委托个性制作
			// Categories 14 and 15 are shipped goods. They prefill phone and address, show the
			// product title and the recipient-name row, and turn on coupons.
			if(c_tmp_cur_gotitle.length()>0)
			{
				lay_useraddz_dzsp.setVisibility(View.VISIBLE);
				txt_useraddz_dzsp.setText(c_tmp_cur_gotitle);
			}
			//默认显示用户手机号
			if (((pubapplication) getApplication()).c_pub_cur_mob.length()>7)
			{
				edt_useraddz_mob.setText(((pubapplication) getApplication()).c_pub_cur_mob);
			}
			//默认显示个人资料的联系地址
			if(((pubapplication) getApplication()).c_pub_cur_address.length()>7)
			{
				edt_useraddz_text.setText(((pubapplication) getApplication()).c_pub_cur_address);//默认显示联系地址
			}				
			if(c_tmp_cur_price==0)
			{
				c_tmp_cur_price=50;//默认50块钱
			}			
			//设置界面内容
			String tmp_bzhint="";
			if(c_tmp_cur_gotext.length()>0)
			{//后台配置了说明
				tmp_bzhint=c_tmp_cur_gotext+"\n\n";
			}
			// indexOf(...) > 0 needs 照片印刷 after at least one leading character. A title that
			// starts with it falls to the custom-production branch.
			if(c_tmp_cur_gotitle.indexOf("照片印刷")>0)
			{
				c_tmp_cur_lbname="照片印刷";
				txt_useraddz_kcfyhint.setText("冲印费用：");
				txt_useraddz_hint.setText(tmp_bzhint+"注：照片冲印收费"+c_tmp_cur_gonum+
						"份共"+c_tmp_cur_price+"元(冲印费用不改不退)，确认支付成功后工作人员会在两个工作日内和您联系索取照片并安排冲印；冲印完成后到时会快递给你。\n"
						+ "提示：个人资料中如果留了联系地址这里快递地址会自动读取。"
						);
			}
			else
			{
				c_tmp_cur_lbname="个性定制";
				txt_useraddz_kcfyhint.setText("定制制作费：");
				txt_useraddz_hint.setText(tmp_bzhint+"注：委托个性制作收费"+c_tmp_cur_gonum+
						"份共"+c_tmp_cur_price+"元(定制的费用不改不退)，确认支付成功后一般需要3~5个工作日进行制作(不含快递时间)，由于是个性定制需重新制作不能加急，制作完成后到时会快递给你。\n"
						+ "提示：个人资料中如果留了联系地址这里快递地址会自动读取。"
						);
			}
			// Categories 14 and 15 switch the hint to black, and the label and hints below change
			// to delivery wording that the focus listeners restore later.
			txt_useraddz_hint.setTextColor(Color.BLACK);
			txt_useraddz_title.setText(c_tmp_cur_lbname);
			txt_useraddz_text.setText("快递地址：");
			edt_useraddz_text.setHint("请输入详细的联系地址及联系人，方便快递给你");
			edt_useraddz_mob.setHint("请输入您的手机号码");
			btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname);//设置确认定制
			btn_useraddz_help.setText(getResources().getString(R.string.pay_czlog));
			btn_useraddz_help.setVisibility(View.VISIBLE);
			lay_useraddz_name.setVisibility(View.VISIBLE);
			//使用优惠卷
			txt_useraddz_yhmhm.setVisibility(View.VISIBLE);
			txt_useraddz_yhmts.setVisibility(View.VISIBLE);
			btn_useraddz_yhm.setVisibility(View.VISIBLE);
		}
		else if(c_tmp_cur_lb==16)
		{
			// Category 16 hides the coupon controls, so its payment mode stays 1 and it is always
			// charged to the balance.
			c_tmp_cur_lbname=getResources().getString(R.string.pay_xcjs);
			if(c_tmp_cur_price==0)
			{
				c_tmp_cur_price=5;//默认5块钱
			}				
			//设置界面内容
			String tmp_viptxt="";
			if(((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
					||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
					||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
					||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
			{
				tmp_viptxt=getResources().getString(R.string.pay_youpthy)+"，已享受半价优惠解锁。";
			}
			else
			{
				tmp_viptxt=getResources().getString(R.string.pay_sjpthya)+"，可享受半价优惠解锁。";
			}
			if(((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0)
			{
				txt_useraddz_redhint.setText(tmp_viptxt);
			}
			//设置界面内容
			txt_useraddz_title.setText(c_tmp_cur_lbname);
			txt_useraddz_kcfyhint.setText(getResources().getString(R.string.pay_xcjs)+ getResources().getString(R.string.pay_fy)+"：");
			txt_useraddz_hint.setText(getResources().getString(R.string.pay_qjjstsa)+c_tmp_cur_price+getResources().getString(R.string.pay_rmb)+getResources().getString(R.string.pay_qjjstsb));
			btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname);
			lay_useraddz_lxfs.setVisibility(View.GONE);
			//说明按钮
			btn_useraddz_help.setText(getResources().getString(R.string.pay_czlog));
			btn_useraddz_help.setVisibility(View.VISIBLE);
			// Coupon controls are hidden here and in category 17. Categories 11, 14 and 15 show
			// them.
			txt_useraddz_yhmhm.setVisibility(View.GONE);
			btn_useraddz_yhm.setVisibility(View.GONE);
			txt_useraddz_yhmts.setVisibility(View.GONE);
		}
		else if(c_tmp_cur_lb==17)
		{//红包解锁
			c_tmp_cur_lbname=getResources().getString(R.string.zppt_hbjs);
			if(c_tmp_cur_price==0)
			{
				c_tmp_cur_price=2;//默认2块钱
			}				
			//设置界面内容
			String tmp_viptxt="";
			if(((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
					||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
					||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
					||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
			{
				tmp_viptxt=getResources().getString(R.string.pay_youpthy)+"，不需要解锁直接就可以生成图片。";
			}
			else
			{
				tmp_viptxt=getResources().getString(R.string.pay_sjpthya)+"，直接可以生成图片，不需要单独解锁。";
			}
			if(((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0)
			{
				txt_useraddz_redhint.setText(tmp_viptxt);
			}
			//设置界面内容
			txt_useraddz_title.setText(c_tmp_cur_lbname);
			txt_useraddz_kcfyhint.setText(getResources().getString(R.string.zppt_hbjs)+ getResources().getString(R.string.pay_fy)+"：");
			txt_useraddz_hint.setText(getResources().getString(R.string.pay_qjjstsa)+c_tmp_cur_price+getResources().getString(R.string.pay_rmb)+getResources().getString(R.string.pay_qjjstsb));
			btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname);
			lay_useraddz_lxfs.setVisibility(View.GONE);
			//说明按钮
			btn_useraddz_help.setText(getResources().getString(R.string.pay_czlog));
			btn_useraddz_help.setVisibility(View.VISIBLE);
			txt_useraddz_yhmhm.setVisibility(View.GONE);
			btn_useraddz_yhm.setVisibility(View.GONE);
			txt_useraddz_yhmts.setVisibility(View.GONE);
		}
		else if(c_tmp_cur_lb==18)
		{//委托生成视频
			// Category 18 reuses the category 12 label but has its own default of 20 and its own
			// hint. Like 12, it shows the rush-fee checkbox.
			c_tmp_cur_lbname=getResources().getString(R.string.pay_wtzz);
			if(c_tmp_cur_price==0)
			{
				c_tmp_cur_price=20;//默认20块钱
			}			
			//设置界面内容
			txt_useraddz_title.setText(c_tmp_cur_lbname);
			chk_useraddz_jjflag.setVisibility(View.VISIBLE);//显示复选框
			txt_useraddz_jjflag.setVisibility(View.VISIBLE);//显示复选框说明
			txt_useraddz_kcfyhint.setText(c_tmp_cur_lbname+getResources().getString(R.string.pay_fy)+"：");
			txt_useraddz_hint.setText("注：委托生成视频服务收费"+c_tmp_cur_price+"元(委托服务的费用不改不退)，确认支付成功后一般两个工作日内工作人员会根据你提交的页面内容进行生成视频服务，生成视频后您可在个人中心的我的视频中去下载即可。");

			btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname);
			
			//说明按钮
			btn_useraddz_help.setText(getResources().getString(R.string.pay_czlog));
			btn_useraddz_help.setVisibility(View.VISIBLE);
		}
		else if(c_tmp_cur_lb==19)
		{//加盟代理
			c_tmp_cur_lbname=getResources().getString(R.string.pay_kt)+ getResources().getString(R.string.pay_jmdl);
			// Category 19 follows the category 0 layout: a passed title and text replace the
			// defaults, and the button labels depend on the payment-app visibilities set above.
			if(c_tmp_cur_gotitle.length()>0)
			{
				c_tmp_cur_lbname=c_tmp_cur_gotitle;
			}		
			if(c_tmp_cur_price==0)
			{
				c_tmp_cur_price=99;
			}
			//设置界面内容
			txt_useraddz_title.setText(c_tmp_cur_lbname);
			txt_useraddz_kcfyhint.setText("加盟费用：");
			if(c_tmp_cur_gotext.length()>0)
			{
				txt_useraddz_hint.setText(c_tmp_cur_gotext);
			}
			else
			{
				txt_useraddz_hint.setText("注：开通加盟代理收费"+c_tmp_cur_price+"元(开通后不改不退)，代理享有会员服务功能，同时分享，注册在您账号下的账号开通部分功能时会有提成。");
			}
			if(btn_useraddz_qrdz.getVisibility()==View.VISIBLE&&lay_useraddz_webpay.getVisibility()==View.VISIBLE)
			{//两个按钮
				btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname+"("+"支付宝支付"+")");
				btn_useraddz_mobwxpay.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname+"("+"微信支付"+")");
			}
			else
			{//一个按钮
				btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname);
				btn_useraddz_mobwxpay.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname);
			}
			edt_useraddz_text.setText(c_tmp_cur_lbname);
			lay_useraddz_kyxj.setVisibility(View.GONE);
			lay_useraddz_lxfs.setVisibility(View.GONE);

			//说明按钮
			btn_useraddz_help.setText(getResources().getString(R.string.pay_czlog));
			btn_useraddz_help.setVisibility(View.VISIBLE);

			if(edt_useraddz_mob.getText().length()==0)
			{//没有输入手机号
				edt_useraddz_mob.setText("13");//默认输入
			}
		}
		// readshowhint can replace the confirm label for existing members, so it must run after
		// every category label has been set. onResume calls it again.
		readshowhint();//读取参数提示
		
		// Any negative price from the steps above is shown and charged as 0.
		if(c_tmp_cur_price<0)
		{//如果价格小于0设置为0
			c_tmp_cur_price=0;
		}
		edt_useraddz_kcfy.setText(""+c_tmp_cur_price);
		// The focus listeners clear the hint while the field has focus and restore a hint for the
		// category when it loses focus empty.
		edt_useraddz_mob.setOnFocusChangeListener(new View.OnFocusChangeListener() { 
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					edt_useraddz_mob.setHint("");//获取焦点时清除提示
				} else if(edt_useraddz_mob.length()==0){
					if(c_tmp_cur_lb==14||c_tmp_cur_lb==15)
					{
						edt_useraddz_mob.setHint("请输入您的手机号码");
					}
					else
					{
						edt_useraddz_mob.setHint(getResources().getString(R.string.pay_lxfsahint));
					}
				}
			}
		});
		edt_useraddz_text.setOnFocusChangeListener(new View.OnFocusChangeListener() { 
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					edt_useraddz_text.setHint("");//获取焦点时清除提示
				} else if(edt_useraddz_text.length()==0){
					if(c_tmp_cur_lb==14||c_tmp_cur_lb==15)
					{
						edt_useraddz_text.setHint("请输入详细的联系地址及联系人，方便快递给你");
					}
					else
					{
						edt_useraddz_text.setHint(getResources().getString(R.string.pay_dzxqhint));
					}
				}
			}
		});
		//点返回
		ImageView tmp_return_btn=(ImageView)findViewById(R.id.btn_useraddz_return);
		// The arrow does not close at once. It hides the keyboard and asks for confirmation
		// through chkexiteditdialog, like the back key.
		tmp_return_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//关闭虚拟键盘
				if (tmp_cur_imm.isActive()) 
				{//打开状态					
					tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);   
				}
				chkexiteditdialog();
			}
		});		
		btn_useraddz_qrdz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//关闭虚拟键盘
				if (tmp_cur_imm.isActive()) 
				{//打开状态					
					tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);   
				}
				jumpqrzs();
			}
		});				
		//mob web支付按钮
		btn_useraddz_mobwebpay=(Button)findViewById(R.id.btn_useraddz_mobwebpay);
		btn_useraddz_mobwebpay.setVisibility(View.GONE);
		// Builds a web checkout URL whose c_lm is 21 for category 8, 40 for category 19 and 1
		// otherwise. Only the last case appends 充值 to the title. The page opens for a result under
		// code 2000.
		btn_useraddz_mobwebpay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String tmp_cur_webdomain=((pubapplication) getApplication()).c_cur_hdshow_domain;
				if(tmp_cur_webdomain.length()==0){
					tmp_cur_webdomain=((pubapplication) getApplication()).c_pub_webdomain_m;
				}	
				//处理url发送给服务器
				String str_ret_1;
				str_ret_1="wyx_user_login_2";
				// c_ac is the lowercase MD5 of a fixed prefix followed by the current user id.
				str_ret_1 =MD5.lowMD5(str_ret_1+((pubapplication) getApplication()).c_pub_cur_user);//加上用户帐号
				String tmp_c_title=c_tmp_cur_lbname;
				String tmp_c_price=""+c_tmp_cur_price;
				String tmp_c_lm="1";
				if(c_tmp_cur_lb==8)
				{//主会员充值
					tmp_c_lm="21";
				}
				else if(c_tmp_cur_lb==19)
				{//加盟
					tmp_c_lm="40";
				}
				else
				{
					tmp_c_title+="充值";
				}				
				// The query values are joined without URL encoding, and callopenweb hands the
				// string on as built.
				String c_go_url=tmp_cur_webdomain+"/user/payuser.asp?i_save=yes&c_uid="+((pubapplication) getApplication()).c_pub_cur_user+"&c_name="+((pubapplication) getApplication()).c_pub_cur_name+"&c_mob="+((pubapplication) getApplication()).c_pub_cur_mob
						+"&c_title="+tmp_c_title+"&c_price="+tmp_c_price+"&c_lm="+tmp_c_lm+"&c_hyqx="+c_tmp_cur_hyqx+"&c_ac="+str_ret_1;
				callopenweb(c_go_url,0,0,"","","",1,"0");
			}
		});
		btn_useraddz_mobwxpay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				jumpwxzf(1);
			}
		});
		//现金充值
		Button btn_useraddz_xjcz=(Button)findViewById(R.id.btn_useraddz_xjcz);
		// The cash top-up button is hidden when the balance already covers the price. A balance
		// string that is not a float makes this line throw.
		if(Float.valueOf(((pubapplication) getApplication()).c_pub_userxj_count)>=c_tmp_cur_price)
		{
			btn_useraddz_xjcz.setVisibility(View.GONE);
		}
		btn_useraddz_xjcz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				readjumpcz(1);
			}
		});

		btn_useraddz_help.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Service categories 10 to 19 open the payment history list. All others open the
				// membership-fee page through readhyfy.
				if(c_tmp_cur_lb==10||c_tmp_cur_lb==11||c_tmp_cur_lb==12||c_tmp_cur_lb==13||c_tmp_cur_lb==14||c_tmp_cur_lb==15||c_tmp_cur_lb==16||c_tmp_cur_lb==17||c_tmp_cur_lb==18||c_tmp_cur_lb==19)
				{//解锁类
					Intent intent = new Intent();  
					intent.setClass(UserAdDZ.this, UserMoneryList.class); 
					Bundle bd = new Bundle();
					bd.putString("c_go_lm",""); 
					bd.putString("c_go_lmid","");  
					intent.putExtras(bd);					
					startActivity(intent);//跳转到充值记录
				}
				else
				{
					readhyfy();//跳转到会员费用说明
				}
			}
		});
		//会员服务说明
		Button btn_useraddz_hysm=(Button)findViewById(R.id.btn_useraddz_hysm);
		// Only categories 8, 9 and the category 0 enterprise title show the member-info button,
		// and c_go_xshy 1 hides it afterwards in every case.
		if(c_tmp_cur_lb==8)
		{//用户升级
			btn_useraddz_hysm.setText(getResources().getString(R.string.pay_vipsm));
			btn_useraddz_hysm.setVisibility(View.VISIBLE);//用户升级时显示
		}
		else if(c_tmp_cur_lb==9)
		{//普通会员升级
			btn_useraddz_hysm.setText(getResources().getString(R.string.user_pthy)+getResources().getString(R.string.pay_sm));
			btn_useraddz_hysm.setVisibility(View.VISIBLE);//用户升级时显示
		}
		else if(c_tmp_cur_lb==0&&c_tmp_cur_gotitle.length()>0&&c_tmp_cur_gotitle.equalsIgnoreCase(getResources().getString(R.string.txt_kt_qymp)))
		{
			btn_useraddz_hysm.setText("企业微名片服务说明");
			btn_useraddz_hysm.setVisibility(View.VISIBLE);
		}
		else
		{
			btn_useraddz_hysm.setVisibility(View.GONE);
		}
		if(c_tmp_cur_xshy==1)
		{//配置隐藏就隐藏
			btn_useraddz_hysm.setVisibility(View.GONE);
		}
		btn_useraddz_hysm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//跳转到说明界面
				readhyfy();
			}
		});		
		//升级会员
		btn_useraddz_sjvip=(Button)findViewById(R.id.btn_useraddz_sjvip);
		btn_useraddz_sjvip.setVisibility(View.GONE);
		// The upgrade button appears only for categories 10, 11, 16 and 17, when the hyfw marker
		// matches and the user's VIP code is not 1, 2, 5 or 6.
		if(((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0)
		{
			if((c_tmp_cur_lb==10||c_tmp_cur_lb==11||c_tmp_cur_lb==16||c_tmp_cur_lb==17)
					&&!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
					&&!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
					&&!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
					&&!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
			{//非会员显示升级
				btn_useraddz_sjvip.setVisibility(View.VISIBLE);
			}
		}	
		// Reopens this activity as category 9 at the configured plain-member price, with request
		// code 2003. If the user is then a member, onActivityResult sets this screen's price to 0.
		btn_useraddz_sjvip.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//跳转升级普通会员

				Intent intent = new Intent();  
				intent.setClass(UserAdDZ.this, UserAdDZ.class); 
				Bundle bd = new Bundle();
				bd.putInt("c_go_lb", 9);//购买会员 
				bd.putString("c_go_grade", "1");//级别
				bd.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_pthy);//价格
				bd.putString("c_go_num", "");//数量
				bd.putString("c_go_type", "");//类型
				bd.putString("c_go_sort", "");//行业
				bd.putString("c_go_title", "");//标题
				bd.putString("c_go_text", "");//内容
				bd.putInt("c_go_zd", 0);
				bd.putInt("c_go_xshy", 0);//是否显示会员说明(0显示/1隐藏)	
				intent.putExtras(bd);				
				startActivityForResult(intent,2003);//跳转到普通会员升级	

			}
		});
		//优惠码使用
		btn_useraddz_yhm.setOnClickListener(new View.OnClickListener() {
			// Clears both hand-off fields first, so onActivityResult case 2002 reads only what the
			// coupon list writes into them.
			public void onClick(View v) {
				((pubapplication) getApplication()).c_cur_web_imgurl="";
				((pubapplication) getApplication()).c_cur_web_bycs="";
				//跳转到优惠券列表
				Intent intent = new Intent();  
				intent.setClass(UserAdDZ.this, UserYHQList.class); 
				Bundle bd = new Bundle();
				// The lm and xl values filter the coupon list: 2 and 21 for shipped goods, 0 with
				// 11,22 for category 11, and 1 with 11,21,22 for all others.
				if(c_tmp_cur_lb==14||c_tmp_cur_lb==15)
				{//委托个性和照片印刷
					bd.putString("c_go_lm", "2");//栏目
					bd.putString("c_go_xl", "21");//系列
				}
				else if(c_tmp_cur_lb==11)
				{//免费解锁
					bd.putString("c_go_lm", "0");//栏目
					bd.putString("c_go_xl", "11,22");//系列
				}
				else
				{
					bd.putString("c_go_lm", "1");//栏目
					bd.putString("c_go_xl", "11,21,22");//系列
				}				
				bd.putInt("c_go_fs", 0);
				intent.putExtras(bd);
				startActivityForResult(intent,2002);
			}
		});	
		//常见问题
		Button btn_useraddz_cjwt=(Button)findViewById(R.id.btn_useraddz_cjwt);
		btn_useraddz_cjwt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Chooses the FAQ section: 2 for category 10, 4 for 15, 1 for 11, 12, 13, 14 and
				// 18, and 3 for everything else, including 0, 8, 9, 16, 17 and 19.
				String tmp_w="1";
				if(c_tmp_cur_lb==11||c_tmp_cur_lb==12||c_tmp_cur_lb==13||c_tmp_cur_lb==14||c_tmp_cur_lb==18)
				{
					tmp_w="1";
				}
				else if(c_tmp_cur_lb==10)
				{
					tmp_w="2";
				}
				else if(c_tmp_cur_lb==15)
				{//个性定制
					tmp_w="4";
				}
				else
				{
					tmp_w="3";
				}				
				// An empty current mobile domain falls back to the default mobile domain, the same
				// rule readhyfy uses.
				String str_web_domain=((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if(str_web_domain.length()==0){
					str_web_domain=((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				String str_url=str_web_domain+((pubapplication) getApplication()).c_wyx_help_qjcjwt+"?c_lm="+getResources().getString(R.string.name_lm)+"&user="+((pubapplication) getApplication()).c_pub_cur_user+"&c_w="+tmp_w;
				callopenweb(str_url,0,0,"","","",0,"0");
			}
		});
		//意见反馈
		Button btn_useraddz_yjfk=(Button)findViewById(R.id.btn_useraddz_yjfk);
		btn_useraddz_yjfk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//跳转到意见反馈
				int tmp_flag=0;
				String tmp_txt="";
				// Feedback flag 2 is for category 10. Flag 1 is for the unlock categories and
				// comes with a prefilled message naming the title, grade and the (Z)/(W)/(E) type
				// mark. Every other category sends flag 0 with an empty message.
				if(c_tmp_cur_lb==10)
				{
					tmp_flag=2;
				}
				else if(c_tmp_cur_lb==11||c_tmp_cur_lb==13||c_tmp_cur_lb==16||c_tmp_cur_lb==17)
				{
					tmp_flag=1;
					tmp_txt="";
					String tmp_bzhint="";
					// Same type mapping as the content prefix in saveuseraddzata: "2" or "4" gives
					// (Z), "5" or "6" gives (W), and anything else gives (E).
					if(c_tmp_cur_gotype.equalsIgnoreCase("2")||c_tmp_cur_gotype.equalsIgnoreCase("4"))
					{
						tmp_bzhint="(Z)";
					}
					else if(c_tmp_cur_gotype.equalsIgnoreCase("5")||c_tmp_cur_gotype.equalsIgnoreCase("6"))
					{
						tmp_bzhint="(W)";
					}
					else
					{
						tmp_bzhint="(E)";
					}
					tmp_txt="我在支付《"+c_tmp_cur_gotitle+"("+c_tmp_cur_grade+")》时出现了问题"+tmp_bzhint+"，内容如下：";
				}
				Intent intent = new Intent();  
				Bundle bd = new Bundle();
				intent.setClass(UserAdDZ.this, UserYjfk.class); 
				bd.putString("c_go_txt", tmp_txt);//跳入内容
				bd.putInt("c_go_lm", tmp_flag);//跳入标志
				bd.putString("c_go_url", "");
				intent.putExtras(bd);
				startActivity(intent);
			}
		});
		//在线客服
		Button btn_useraddz_zxkf=(Button)findViewById(R.id.btn_useraddz_zxkf);
		btn_useraddz_zxkf.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				//判断当前是否节假日
				int tmp_cur_jjrflag=0;
				// Each ;-separated entry has a four-character year, one separator, then
				// comma-separated month.day values. substring(0, 4) takes the year and
				// substring(5) takes the day list. When today's string contains that year, the
				// year and dash are removed, the remaining dashes become dots, and the result must
				// match a whole item of the comma list.
				if(((pubapplication) getApplication()).c_cur_jjr_list.length()>0)
				{
					String tmp_cur_date=((pubapplication) getApplication()).GetNowDate(8);
					String [] tmp_cur_list=((pubapplication) getApplication()).c_cur_jjr_list.split(";");
					for(int i=0;i<tmp_cur_list.length;i++)
					{
						if(tmp_cur_list[i].length()>0)
						{
							String tmp_date=tmp_cur_list[i];
							String tmp_day=tmp_date.substring(5);
							String tmp_year=tmp_date.substring(0, 4);
							if(tmp_cur_date.indexOf(tmp_year)>=0)
							{
								// tmp_cur_date is overwritten in place, so once an entry's year
								// has matched, later entries are compared against the already
								// shortened string.
								tmp_cur_date=tmp_cur_date.replace(tmp_year+"-", "").replace("-", ".");
								if(("," + tmp_day + ",").indexOf("," + tmp_cur_date + ",")>=0)
								{//存在
									tmp_cur_jjrflag=1;
								}
							}
						}
					}
				}
				String tmp_mnhint="您好，很高兴为您服务，"+getResources().getString(R.string.pub_lxfstime)+"联系客服，客服不在线时请意见反馈给我们。";
				// A QR value of one character or less counts as no image configured, so the plain
				// WeChat and QQ contacts are added to the text instead.
				if(((pubapplication) getApplication()).c_pub_zx_qywx.length()<=1)
				{//没有配置二维码
					tmp_mnhint+="微信客服："+((pubapplication) getApplication()).c_pub_zx_wx+" ，QQ客服："+((pubapplication) getApplication()).c_pub_zx_qq;
				}
				if(tmp_cur_jjrflag==1)
				{//节假日
					// On a holiday the whole message is replaced, so the contact details added
					// above are dropped.
					tmp_mnhint="您好，节日放假中，人工客服不在线。如有问题可以先提交反馈给我们，值班人员会进行回复处理，谢谢。";
				}
				if(tmp_cur_jjrflag==0&&((pubapplication) getApplication()).c_pub_zx_qywx.length()>1)
				{//有二维码
					Glide.with(UserAdDZ.this).load(((pubapplication) getApplication()).c_pub_zx_qywx).into(img_frameewmkf_show);//load()里面放图片地址
					txt_frameewmkf_text.setText(tmp_mnhint);
					ewmkfFramelayout.setVisibility(View.VISIBLE);

				}
				else
				{
					((pubapplication) getApplication()).showpubDialog(UserAdDZ.this,UserAdDZ.this.getResources().getString(R.string.hint_title),tmp_mnhint);
				}
				ewmkfFramelayout.setVisibility(View.VISIBLE);
			}
		});			
	}

	/**
	 * Auto-pay switch read by readautozf for category 0. The value 1 turns it on.
	 */
	private int c_tmp_cur_iszd = 0;

	//以下用于记录选择
	int c_tmp_cur_zffs = 1;

		/**
		 * Wires the customer-service overlay's close, share, direct-contact and save buttons. Each
		 * action hides the overlay again when it finishes.
		 */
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
				// The temporary image name includes the user id, so each account gets its own
				// file. The save button builds the same name.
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
						// An outside touch does not dismiss the dialog, so the user has to choose
						// open or close.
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
				// A category 9 user without enough balance goes to the top-up screen. With enough
				// balance this branch does nothing.
				readjumpcz(1);
			}
		}
	}

	/**
	 * This confirms an order. Types 0, 8 and 19 are top-ups paid through Alipay. All other types
	 * are charged to the user's cash balance or paid with a coupon.
	 */
	private void jumpqrzs() {
		// okinfo collects the validation message for the balance path. okcz becomes true when the
		// balance or a coupon covers the cost.
		String okinfo = "";
		boolean okcz = false;
		if (c_tmp_cur_lb == 0 || c_tmp_cur_lb == 8 || c_tmp_cur_lb == 19) {
			// The amount must have 1 to 5 characters. Only the length is checked here, not whether
			// the text is a number.
			if (edt_useraddz_kcfy.getText().toString().length() > 0
					&& edt_useraddz_kcfy.getText().toString().length() < 6) {
				// Only VIP codes 1 and 2 block a repeat category 8 purchase here. Category 19 is
				// blocked for any grade other than "0".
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
					// alipay_mob fetches the signed order from the server on this thread and only
					// then starts a background thread for the SDK payment call.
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
			// Categories 14 and 15 also need a recipient name and an address. Both checks run, so
			// an empty address hides the missing-name message.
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
												// load_Thread(1, 1) shows the loading overlay and
												// then runs saveuseraddzata on a new thread. The
												// handler hides the overlay when that thread reports
												// back.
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

	/**
	 * Amount text from the field as last sent to a gateway. jumpwxzf and alipay_mob both set it
	 * just before parsing it into c_tmp_cur_price.
	 */
	String c_cur_tmp_price = "";

	/**
	 * jumptype 1 uses the current show domain. jumptype 2, used by the retry buttons in the error
	 * dialogs, switches to whichever of the two configured domains is not current.
	 */
	private void jumpwxzf(int jumptype) {
		if(((pubapplication) getApplication()).checkApkExist(UserAdDZ.this, "com.tencent.mm")) {
			// Only paysdk "1" or "2" uses the in-app SDK. Any other value copies the official
			// account name to the clipboard and offers to open WeChat, so the user can pay from
			// there.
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
					// The length check limits the text to at most five characters, but
					// Integer.valueOf still throws NumberFormatException on non-digit text such as
					// "12.5".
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
					// Two configured account names are charged 0.01 instead of the real amount.
					// alipay_mob and the result check in load_handler apply the same rule.
					if (((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_auser)) || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_cuser))) {
						c_tmp_cur_price_mony = "0.01";
					}
					String c_tmp_cur_url = "";
					// The server's c_lm is 21 for membership (category 8), 40 for the agent
					// (category 19), and missing for other categories, which send the typed
					// description as the content.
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
					// Only spaces are escaped. Other characters in the typed description and phone
					// go into the URL as typed.
					c_tmp_cur_url = c_tmp_cur_url.replaceAll(" ", "%20");
					((pubapplication) getApplication()).showpubToast("正在获取微信支付订单，请稍等...");
			       	try{
			       		// The request runs synchronously on the calling UI thread, so the buttons
			       		// disabled above stay disabled until it returns or throws.
			       		byte[] tmp_res_byte = pubfunc.getContent_byte(c_tmp_cur_url, "utf-8", 6);
			       		if (tmp_res_byte != null && tmp_res_byte.length > 0) {
			       			String tmp_res = new String(tmp_res_byte);
				       		// Text before the first brace is dropped so the rest parses as JSON. A
				       		// brace at index 0 is left as it is.
				       		if (tmp_res.indexOf("{") > 0) tmp_res = tmp_res.substring(tmp_res.indexOf("{"));
				       		JSONObject json = new JSONObject(tmp_res);
				        	// A reply with the lowercase key appid is handled as an error carrying
				        	// retmsg. The success path reads the camel-case keys appId, package,
				        	// nonceStr and timeStamp.
				        	if(json.has("appid")) {
				            	((pubapplication) getApplication()).showpubToast("返回错误" + json.getString("retmsg"));
			            	    this.saveyjfkdata("微信支付失败：网址：" + c_tmp_cur_url + "，错误：" + json.getString("retmsg"));
				        	}else {
				                PayReq req__la = new PayReq();
				                // The package field arrives as prepay_id=..., and only the id part
				                // goes into prepayId.
				                String wx_prepay_id = json.getString("package").replace("prepay_id=", "");
				                req__la.appId = json.getString("appId");
				                req__la.partnerId = "YOUR_WX_PARTNER_ID";
				                req__la.prepayId = wx_prepay_id;
				                req__la.packageValue = "Sign=WXPay";
				                req__la.nonceStr = json.getString("nonceStr");//随机码传过来为了与签名sign一致
				                req__la.timeStamp = json.getString("timeStamp").replace("\"", "");

			      	    		// The signature string lists the six request fields in ascending
			      	    		// key order, followed by the key parameter. Its MD5 is upper-cased
			      	    		// into req.sign.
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
			    	// Reached after a sent request, an error toast or the retry dialog alike, so
			    	// buttons and labels are always restored. The WeChat label always takes the
			    	// two-button form.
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
				// Copies the official account name so the user can paste it into WeChat search.
				// The dialog then tries to start the WeChat launcher directly.
				final ClipboardManager myClipboard = ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE));
				myClipboard.setText(((pubapplication) getApplication()).c_pub_wx_gzh);
				new AlertDialog.Builder(UserAdDZ.this)
				.setTitle("提示：微信公众号已复制到剪切板中")
				.setMessage("您先搜索微信公众号“" + ((pubapplication) getApplication()).c_pub_wx_gzh + "”或“" + ((pubapplication) getApplication()).c_pub_wx_gzhname + "”，如果没有关注则关注进去，里面有微信支付链接，打开即可进行微信充值支付。")
				.setPositiveButton("确认->马上打开", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {   
			         try {
				    	    // Launch failures, such as a missing launcher component, are caught
				    	    // and only shown as a toast.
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

    // 显示支付提示
    private void readshowhint()
    {
        // Parses the stored balance string as a float and compares it with the integer price; a
        // non-numeric balance string throws NumberFormatException here. A balance of 99.5 against
        // the default price of 100 falls to the else branch.
        if(Float.valueOf(((pubapplication)getApplication()).c_pub_userxj_count) >= c_tmp_cur_price)
        {
            // Enough balance picks one of four hints: 10, 14 and 15 share one, the unlock and
            // service categories share another, category 0 gets the general pay hint, and all
            // others get the generic can-pay hint.
            if(c_tmp_cur_lb==10 || c_tmp_cur_lb==14 || c_tmp_cur_lb==15)
                txt_useraddz_bzhint.setText(getResources().getString(R.string.addz_spkzf));
            else if(c_tmp_cur_lb==11  || c_tmp_cur_lb==12  || c_tmp_cur_lb==13  |c_tmp_cur_lb==16  |c_tmp_cur_lb==17 )
                txt_useraddz_bzhint.setText(getResources().getString(R.string.addz_qjkzf));
            else if(c_tmp_cur_lb==0)
                txt_useraddz_bzhint.setText(getResources().getString(R.string.addz_tyzf));
            else
                txt_useraddz_bzhint.setText(getResources().getString(R.string.addz_tykzf));
        }
        else
        {
            txt_useraddz_bzhint.setText(getResources().getString(R.string.addz_tyzf));
        }
        // Runs after the balance branch and appends to whatever text it set, so this step must
        // stay after it or the appended line would be overwritten.
        if(c_tmp_cur_lb==0 || c_tmp_cur_lb==8)//处理一下提示信息
        {
            txt_useraddz_bzhint.setText(txt_useraddz_bzhint.getText() + "\n\n提示：如需发票请联系客服索取。");
        }
        // Runs last so the button text reflects existing membership. For category 8, VIP codes 1,
        // 2 and 6 count as members; for category 9, only code 5 does.
        if(c_tmp_cur_lb==8)//会员,查看是否是会员
        {
            if(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
            {
                btn_useraddz_qrdz.setText("您已经是会员，请直接点返回即可");
            }
        }
        else if(c_tmp_cur_lb==9)
        {
            if(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5"))
            {
                btn_useraddz_qrdz.setText("您已经是会员，请直接点返回即可");
            }
        }
        else if(c_tmp_cur_lb==19)//代理
        {
            // Any grade other than "0" is treated as already being an agent.
            if(!((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0"))
            {
                btn_useraddz_qrdz.setText("您已经是代理会员，请直接点返回即可");
            }
        }
    }

    //处理内部网站跳转
    private void callopenweb(String iurl , int c_pz, int c_share , String c_share_url , String c_share_name, String c_share_text , int c_jump_type ,String c_go_isclose )
    {
        // Without a network, only a toast is shown and no activity starts.
        if(((pubapplication)getApplication()).isNetworkAvailable())
        {
            closeloadshowpar(true);
            Intent goView = new Intent();
            goView.setClass(this, webmain.class);
            Bundle b = new Bundle();
            b.putInt("c_zoom", c_pz);//是否能缩放
            b.putInt("c_share", c_share);//是否显示分享
            b.putString("c_cur_url", iurl);
            b.putString("c_share_url", c_share_url);
            b.putString("c_share_name", c_share_name);
            b.putString("c_share_text", c_share_text);
            b.putString("c_go_isclose", c_go_isclose);
            goView.putExtras(b);
            // Only jump type 1 starts for a result, under request code 2000; other values start
            // without expecting a result.
            if(c_jump_type==1)
                startActivityForResult(goView, 2000);
            else
                startActivity(goView);
            closeloadshowpar(false);
        }
        else
        {
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    //会员服务
    private void readhyfy()
    {
        String sMhttp = ((pubapplication)getApplication()).c_pub_cur_webmain_m;
        // An empty current mobile domain falls back to the default mobile domain.
        if(sMhttp.length()==0) sMhttp = ((pubapplication)getApplication()).c_pub_webdomain_m;
        String u = "";
        String c_go_isclose = "";
        if (c_tmp_cur_lb == 0) {
            // Compared ignoring case against the localized title, so the same title in another
            // language takes the generic help page.
            if(c_tmp_cur_gotitle.length()>0 && c_tmp_cur_gotitle.equalsIgnoreCase(getResources().getString(R.string.txt_kt_qymp))) {
                u = sMhttp + "/help/gswmp.asp?c_fs=1&user=" + ((pubapplication) getApplication()).c_pub_cur_user + "&c_app=a" + getResources().getString(R.string.name_lm);
            } else {
                u = sMhttp + ((pubapplication) getApplication()).c_wyx_help_hyfwsm
                        + "?c_w=9&c_user="
                        + ((pubapplication) getApplication()).c_pub_cur_user;
            }
            // Category 0 opens the page with close flag "0"; every other category uses "2".
            c_go_isclose = "0";
        }else{
            // c_grade gets "1" only when c_tmp_cur_xshy is 1, otherwise it is sent empty.
            String xhyfs = c_tmp_cur_xshy == 1? "1" :"";
            if(this.c_tmp_cur_lb == 9){
                u = sMhttp + ((pubapplication)getApplication()).c_wyx_help_hyfwb + "?c_dj=2&c_fs=1&c_app=a"+getResources().getString(R.string.name_lm)+"&c_user="
                        + ((pubapplication)getApplication()).c_pub_cur_user + "&c_grade=" + xhyfs;
            }else {
                u = sMhttp + ((pubapplication) getApplication()).c_wyx_help_hyfw
                        + "?c_dj=2&c_app=a" + getResources().getString(R.string.name_lm) + "&c_user="
                        + ((pubapplication) getApplication()).c_pub_cur_user + "&c_grade=" + xhyfs;
            }
            c_go_isclose = "2";
        }
        // Passes jump type 0, so the help page opens without a result and onActivityResult sees
        // nothing from it.
        callopenweb(u,0,0,"","","",0,c_go_isclose);
    }

    //跳转充值
    private void readjumpcz(int ii) {
        // Reopens this same activity as a top-up screen with category 0 and grade "0", carrying
        // over the current price, sort keys and permission string; ii goes in as c_go_zd.
        Intent goView = new Intent();
        // The top-up screen reuses this activity under category 0. With its result,
        // onActivityResult case 2000 may complete a pending category 9, 10 or 11 purchase at once.
        goView.setClass(this, UserAdDZ.class);
        Bundle b = new Bundle();
        b.putInt("c_go_lb", 0);
        b.putString("c_go_grade", "0");
        b.putString("c_go_price", c_tmp_cur_price + "");
        b.putString("c_go_num", "");
        b.putString("c_go_type", "");
        b.putString("c_go_sort", c_tmp_cur_gosort);
        b.putString("c_go_xlsort", c_tmp_cur_goxlsort);
        b.putString("c_go_title", "");
        b.putString("c_go_text", "");
        b.putString("c_go_hyqx", c_tmp_cur_hyqx);
        b.putInt("c_go_zd",ii);
        b.putInt("c_go_xshy",0);
        goView.putExtras(b);
        // Uses request code 2000, the same code as the web page jump, so a result handler cannot
        // tell the two apart by code alone.
        startActivityForResult(goView, 2000);
    }

    /**
     * 广告定制
     */
    int c_tmp_cur_yhfs = 1;  //用户名方式

    //提交生成保存数据记录
    private void saveuseraddzata() {

        String tmpcode = "";            //用户名
        String tmpfs = String.valueOf(c_tmp_cur_lb);              //方式，默认为类别

        // Maps the category to the c_fs code sent to the server; categories with no branch keep
        // their number as text, e.g. 19 gives "19".
        if (c_tmp_cur_lb == 13) {
            tmpcode = "";
            tmpfs = "c";
        } else if (c_tmp_cur_lb == 12) {
            tmpcode = "";
            tmpfs = "b";
        } else if (c_tmp_cur_lb == 10) {
            tmpfs = "a";
        } else if (c_tmp_cur_lb == 11) {
            // Categories 11, 14 and 15 send the shown user name as c_yhm; 12 and 13 clear it, and
            // all other categories leave it empty.
            tmpcode = txt_useraddz_yhmhm.getText().toString();
            tmpfs = "b";
        } else if (c_tmp_cur_lb == 14) {
            tmpcode = txt_useraddz_yhmhm.getText().toString();
            tmpfs = "d";
        } else if (c_tmp_cur_lb == 15) {
            tmpcode = txt_useraddz_yhmhm.getText().toString();
            tmpfs = "e";
        } else if (c_tmp_cur_lb == 16) {
            tmpfs = "f";
        } else if (c_tmp_cur_lb == 17) {
            tmpfs = "g";
        } else if (c_tmp_cur_lb == 18) {
            tmpfs = "h";
        }

        //内容前缀
        String tmpgl = "";
        // Only categories 11, 12, 13, 14 and 18 get a type prefix: gotype "2" or "4" gives (Z),
        // "5" or "6" gives (W), and anything else, including empty, gives (E).
        if (c_tmp_cur_lb == 11 || c_tmp_cur_lb == 12 || c_tmp_cur_lb == 13 || c_tmp_cur_lb == 14 || c_tmp_cur_lb == 18) {
            if (c_tmp_cur_gotype.equalsIgnoreCase("2") || c_tmp_cur_gotype.equalsIgnoreCase("4")) {
                tmpgl = "(Z)";
            } else {
                if (c_tmp_cur_gotype.equalsIgnoreCase("5") || c_tmp_cur_gotype.equalsIgnoreCase("6")) {
                    tmpgl = "(W)";
                } else {
                    tmpgl = "(E)";
                }
            }
        }
        // The rush mark is added after the type prefix, e.g. "(Z)(加急" + fee + "元)".
        if (c_tmp_wtjj_flag) {
            tmpgl += "(加急" + ((pubapplication) getApplication()).c_cur_hyfy_wtjj + "元)";      //加急时在内容前加标记
        }

        // Request check code built from a fixed prefix, the category "17" and today's date; the
        // same date string goes out as c_acdate, so both calls to GetNowDate(1) must return the
        // same value.
        String tmpparammd5 = MD5.lowMD5("SALT_PLACEHOLDER_A_" + "17" + ((pubapplication) getApplication()).GetNowDate(1));
        //参数校验码
        String tmpparammd52 = MD5.lowMD5("SALT_PLACEHOLDER_B_" + "17" + ((pubapplication) getApplication()).c_pub_cur_user + String.valueOf(c_tmp_cur_price) + tmpfs + tmpcode);
        // c_lb is always "17" whatever the category. The category travels in c_fs, and both check
        // codes use the same fixed "17".
        Map<String, String> params = new HashMap<String, String>();
        params.put("c_lb", "17");
        params.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
        params.put("c_price", String.valueOf(c_tmp_cur_price));
        params.put("c_hyqx", c_tmp_cur_hyqx);
        params.put("c_fs", tmpfs);
        params.put("c_g", String.valueOf(c_tmp_cur_grade));
        params.put("c_ktzt", c_tmp_cur_gonum);
        // The phone and content come from the fields at the moment of saving, so edits made after
        // the confirm dialog opened are included.
        params.put("c_mob", edt_useraddz_mob.getText().toString());
        String tmpcontent = tmpgl + edt_useraddz_text.getText().toString();
        // For 14 and 15 the name goes after the content in brackets and the title, if any, goes
        // before it, e.g. "T；(E)text(name)".
        if (c_tmp_cur_lb == 14 || c_tmp_cur_lb == 15) {//加名称
            tmpcontent += "(" + edt_useraddz_name.getText().toString() + ")";
            if (c_tmp_cur_gotitle.length() > 0) {
                tmpcontent = c_tmp_cur_gotitle + "；" + tmpcontent;
            }
        }
        params.put("c_text", tmpcontent);
        // The referrer is sent only for these categories; the rest of the method uses others, so
        // keep the two lists in step when adding a category.
        if (c_tmp_cur_lb == 2 || c_tmp_cur_lb == 4 || c_tmp_cur_lb == 8 || c_tmp_cur_lb == 9 || c_tmp_cur_lb == 11 || c_tmp_cur_lb == 16 || c_tmp_cur_lb == 17) {
            params.put("c_tjuser", ((pubapplication) getApplication()).c_pub_cur_tjuser);
        }
        // c_yhm carries the coupon or user-name text only for categories 11, 14 and 15. c_yhmfs
        // tells the server 1 for a code coupon or 2 for a full-reduction coupon, as set by
        // onActivityResult.
        params.put("c_yhm", tmpcode);
        params.put("c_yhmfs", c_tmp_cur_yhfs + "");
        params.put("c_cjtype", c_tmp_cur_gotype);
        params.put("c_app", "a" + getResources().getString(R.string.name_lm));
        params.put("c_ac2", tmpparammd52);
        params.put("c_ac", tmpparammd5);
        params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
        boolean saved = false;
        try {
            String urlprev = ((pubapplication) getApplication()).c_cur_user_domain;
            // Falls back to the shared domain when the user has no domain of their own.
            if (urlprev.length() == 0) {
                urlprev = ((pubapplication) getApplication()).c_pub_webdomain_m;
            }
            // This method runs on the thread started by load_Thread, so the blocking POST does not
            // hold the UI thread. The toasts, dialogs and finish further down run from that thread
            // too.
            String result = pubfunc.sendPostRequest(urlprev + ((pubapplication) getApplication()).c_save_pubdata_m_url, params, "utf-8", 6);
            // Only a body of exactly "1" counts as saved; an error marker, any other reply or an
            // exception all go to the failure branch.
            if (!result.equalsIgnoreCase("http_error_400")) {
                if (result.equalsIgnoreCase("1")) {  //保存成功
                    saved = true;
                }
            }
        } catch (Exception e) {
            // 请求出错按保存失败处理
        }
        // Local state changes only after the server confirms the save, so a failed request leaves
        // balance and membership as they were.
        if (saved) {
            //修改本地数据
            if (c_tmp_cur_zffs == 1) {
                //扣减余额
                ((pubapplication) getApplication()).c_pub_userxj_count = String.valueOf(Float.valueOf(((pubapplication) getApplication()).c_pub_userxj_count) - c_tmp_cur_price);
                // Strips a zero fraction from the float text, e.g. "250.0" becomes "250"; a
                // nonzero fraction such as "99.5" is kept.
                if (((pubapplication) getApplication()).c_pub_userxj_count.indexOf(".") > 0) {
                    if (Integer.valueOf(((pubapplication) getApplication()).c_pub_userxj_count.substring(((pubapplication) getApplication()).c_pub_userxj_count.indexOf(".") + 1)).intValue() == 0) {
                        ((pubapplication) getApplication()).c_pub_userxj_count = ((pubapplication) getApplication()).c_pub_userxj_count.substring(0, ((pubapplication) getApplication()).c_pub_userxj_count.indexOf("."));
                    }
                }
            }
            // UpdateSQLUser takes positional arguments; empty strings leave fields unchanged here,
            // and only the member info slot carries a value, so count positions carefully when
            // editing.
            if (c_tmp_cur_lb == 2) {//会员
                ((pubapplication) getApplication()).c_pub_cur_mpgrade = String.valueOf(c_tmp_cur_grade);
                String tmpmpinfo = ((pubapplication) getApplication()).c_pub_cur_ismp + ":" + ((pubapplication) getApplication()).c_pub_cur_mpgrade;
                ((pubapplication) getApplication()).UpdateSQLUser(((pubapplication) getApplication()).c_pub_cur_user, "", "",
                        "", "", "", "",
                        "", "", "", "", "",
                        "", "", 1, 1, "", "", "", "", "",
                        "", "", "", "", "", "", "",
                        "", "", "", tmpmpinfo,
                        "", "", "", "",
                        "", "", "", "");

                ((pubapplication) getApplication()).showpubToast(c_tmp_cur_lbname + "成功！你可以直接选择模板。");
                // Category 2 reports RESULT_OK here and again at the common end before finish.
                setResult(-1);
            } else if (c_tmp_cur_lb == 8) {  //VIP
                ((pubapplication) getApplication()).c_pub_cur_uservip = "1";
                ((pubapplication) getApplication()).c_pub_cur_mpgrade = String.valueOf(c_tmp_cur_grade);
                String tmpmpinfo = ((pubapplication) getApplication()).c_pub_cur_ismp + ":" + ((pubapplication) getApplication()).c_pub_cur_mpgrade;
                // The default term is 365 days from today; hyqx "1" means no limit and any larger
                // number is taken as a day count.
                String tmpviptime = ((pubapplication) getApplication()).compare_day(((pubapplication) getApplication()).GetNowDate(2), 365); //默认期限1年
                //会员期限(天数) 1为不限
                if (c_tmp_cur_hyqx.equalsIgnoreCase("1")) {
                    // A fixed far date stands for an unlimited term.
                    tmpviptime = "2099-12-31";
                } else if (c_tmp_cur_hyqx.length() > 0 && ((pubapplication) getApplication()).isNum(c_tmp_cur_hyqx) && Integer.valueOf(c_tmp_cur_hyqx) > 1) {
                    tmpviptime = ((pubapplication) getApplication()).compare_day(((pubapplication) getApplication()).GetNowDate(2), Integer.valueOf(c_tmp_cur_hyqx));
                }
                ((pubapplication) getApplication()).c_pub_cur_viptime = tmpviptime;
                ((pubapplication) getApplication()).UpdateSQLUser(((pubapplication) getApplication()).c_pub_cur_user, "", "",
                        "", "", "", "",
                        "", "", "", "", "",
                        "", "", 1, 1, "", "", "", "", "",
                        "", "", "", "", "", "", "",
                        "", "", "", tmpmpinfo,
                        "", "", ((pubapplication) getApplication()).c_pub_cur_uservip, "",
                        "", "", "", tmpviptime);

                ((pubapplication) getApplication()).showpubToast(c_tmp_cur_lbname + "成功！请等待我们与您联系。");

                // Both removals are always tried, and a (W) failure message replaces an (E) one,
                // so only the last failure is shown.
                if (((pubapplication) getApplication()).c_cur_show_fxxcx.equalsIgnoreCase("2")) { //需要去除广告时
                    String alerterrmsg = "";
                    //去除广告(E)
                    String result2 = setusercjaddata(1);
                    // Any reply other than "ok" counts as a failed removal; the purchase itself
                    // has already been saved.
                    if (!result2.equalsIgnoreCase("ok")) {
                        alerterrmsg = c_tmp_cur_lbname + "广告去除出现异常(E)，您可以联系客服帮忙去除，谢谢！";
                    }
                    //去除广告(W)
                    result2 = setusercjaddata(2);
                    if (!result2.equalsIgnoreCase("ok")) {
                        alerterrmsg = c_tmp_cur_lbname + "广告去除出现异常(W)，您可以联系客服帮忙去除，谢谢！";
                    }
                    if (alerterrmsg.length() > 0) {
                        ((pubapplication) getApplication()).showpubDialog(this,
                                this.getResources().getString(R.string.hint_title),
                                alerterrmsg);
                    }
                }

            } else if (c_tmp_cur_lb == 9) {  //VIP类别5
                ((pubapplication) getApplication()).c_pub_cur_uservip = "5";
                // Same term rules as category 8, but the member info slot is left unchanged.
                String tmpviptime = ((pubapplication) getApplication()).compare_day(((pubapplication) getApplication()).GetNowDate(2), 365); //默认期限1年
                if (c_tmp_cur_hyqx.equalsIgnoreCase("1")) {
                    tmpviptime = "2099-12-31";
                } else if (c_tmp_cur_hyqx.length() > 0 && ((pubapplication) getApplication()).isNum(c_tmp_cur_hyqx) && Integer.valueOf(c_tmp_cur_hyqx) > 1) {
                    tmpviptime = ((pubapplication) getApplication()).compare_day(((pubapplication) getApplication()).GetNowDate(2), Integer.valueOf(c_tmp_cur_hyqx));
                }
                ((pubapplication) getApplication()).c_pub_cur_viptime = tmpviptime;
                ((pubapplication) getApplication()).UpdateSQLUser(((pubapplication) getApplication()).c_pub_cur_user, "", "",
                        "", "", "", "",
                        "", "", "", "", "",
                        "", "", 1, 1, "", "", "", "", "",
                        "", "", "", "", "", "", "",
                        "", "", "", "",
                        "", "", ((pubapplication) getApplication()).c_pub_cur_uservip, "", "", "", "",
                        tmpviptime);

                ((pubapplication) getApplication()).showpubToast(c_tmp_cur_lbname + "成功！");

                // Same removal sequence as category 8; only the last failure message is shown.
                if (((pubapplication) getApplication()).c_cur_show_fxxcx.equalsIgnoreCase("2")) { //需要去除广告时
                    String alerterrmsg = "";
                    //去除广告(E)
                    String result2 = setusercjaddata(1);
                    if (!result2.equalsIgnoreCase("ok")) {
                        alerterrmsg = c_tmp_cur_lbname + "广告去除出现异常(E)，您可以联系客服帮忙去除，谢谢！";
                    }
                    //去除广告(W)
                    result2 = setusercjaddata(2);
                    if (!result2.equalsIgnoreCase("ok")) {
                        alerterrmsg = c_tmp_cur_lbname + "广告去除出现异常(W)，您可以联系客服帮忙去除，谢谢！";
                    }
                    if (alerterrmsg.length() > 0) {
                        ((pubapplication) getApplication()).showpubDialog(this,
                                this.getResources().getString(R.string.hint_title),
                                alerterrmsg);
                    }
                }

            } else if (c_tmp_cur_lb == 10) {//视频制作
                ((pubapplication) getApplication()).c_cur_tmp_zfshow_flag = true;
                ((pubapplication) getApplication()).showpubToast(c_tmp_cur_lbname + "支付成功！请返回去提交视频的资料内容，提交后我们会尽快制作。制作完成后请到我的定制列表中去下载查看，谢谢！");
            } else if (c_tmp_cur_lb == 11 || c_tmp_cur_lb == 16 || c_tmp_cur_lb == 17) {  //分享
                ((pubapplication) getApplication()).c_cur_tmp_zfshow_flag = true;
                ((pubapplication) getApplication()).showpubToast(c_tmp_cur_lbname + "支付成功！请可以去分享了，谢谢！");
                // A coupon payment clears the cached coupon list so a used coupon is not offered
                // again.
                if (c_tmp_cur_zffs == 2) {
                    ((pubapplication) getApplication()).c_cur_tmp_webyhqxml = "";
                }
                // Ads are removed after a share purchase only for grade 0 users whose VIP level is
                // not 1, 2, 5 or 6.
                if (c_tmp_cur_lb == 11 && ((pubapplication) getApplication()).c_cur_show_fxxcx.equalsIgnoreCase("2")
                        && ((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")
                        && (!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1"))
                        && (!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2"))
                        && (!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5"))
                        && (!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))) { //需要去除广告时
                    // Runs synchronously before finish(); a failure only shows a dialog and does
                    // not undo the purchase.
                    String result2 = setcjaddata();
                    if (!result2.equalsIgnoreCase("ok")) {
                        ((pubapplication) getApplication()).showpubDialog(this,
                                this.getResources().getString(R.string.hint_title),
                                c_tmp_cur_lbname + "广告去除出现异常，您可以联系客服帮忙去除，谢谢！");
                    }
                }
            } else if (c_tmp_cur_lb == 12) {//委托
                Calendar cal = Calendar.getInstance();
                // Minutes since midnight, e.g. 17:20 is 1040.
                int nowtime = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
                String tmptishi = "委托提交成功！我们会在第一时间联系您，请耐心等待，谢谢！如果没有及时联系您，您可以主动联系我们客服，以便尽快处理您的委托订单。";
                // Before 540 or after 1040 minutes the off-hours text is shown; 17:20 itself still
                // counts as working hours.
                if (nowtime < 9 * 60 || nowtime > 17 * 60 + 20) { //9:00-17:20以外
                    tmptishi = "委托提交成功！由于现在已下班，我们会上班后第一时间联系您，请耐心等待，谢谢！如果没有及时联系您，您可以主动联系我们客服，以便尽快处理您的委托订单。";
                }
                // The dialog cannot be dismissed by an outside touch, so the activity closes only
                // through the confirm button.
                new AlertDialog.Builder(UserAdDZ.this).
                        setTitle(R.string.hint_title).
                        setMessage(tmptishi).
                        setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                setResult(-1);
                                finish();
                            }
                        }).show().setCanceledOnTouchOutside(false);
                // Returns early so the setResult and finish at the end do not close the activity
                // under the open dialog.
                return;
            } else if (c_tmp_cur_lb == 13) {//复制
                ((pubapplication) getApplication()).c_cur_tmp_sxshow_flag = true;
                Calendar cal = Calendar.getInstance();
                int nowtime = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
                String tmptishi = "复制提交成功！您可以刷新一下页面看看是否已复制成功，如果没有请等待工作人员处理。我们会在第一时间帮你处理复制订单，请耐心等待，谢谢！到时会在我的定制贺卡列表中出现您复制的记录。";
                if (nowtime < 9 * 60 || nowtime > 17 * 60 + 20) { //9:00-17:20以外
                    tmptishi = "复制提交成功！您可以刷新一下页面看看是否已复制成功，如果没有请等待值班人员处理。由于现在已下班，我们值班人员看到后会在第一时间帮你处理复制订单，请耐心等待，谢谢！到时会在我的定制贺卡列表中出现您复制的记录。";
                }
                new AlertDialog.Builder(UserAdDZ.this).
                        setTitle(R.string.hint_title).
                        setMessage(tmptishi).
                        setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                setResult(-1);
                                finish();
                            }
                        }).show().setCanceledOnTouchOutside(false);
                // Returns early for the same reason as category 12.
                return;
            } else if (c_tmp_cur_lb == 15) {//上传图片印刷
                ((pubapplication) getApplication()).showpubToast(c_tmp_cur_lbname + "支付成功！会自动进行上传图片，上传图片成功后我们会根据您提交的资料进行安排印刷，请耐心等待，谢谢！");
            } else if (c_tmp_cur_lb == 18) {  //委托生成服务
                Calendar cal = Calendar.getInstance();
                int nowtime = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
                String tmptishi = "委托提交成功！我们会在第一时间帮你处理委托订单，请耐心等待，谢谢！到时会在我的视频列表中去下载即可。";
                if (nowtime < 9 * 60 || nowtime > 17 * 60 + 20) { //9:00-17:20以外
                    tmptishi = "委托提交成功！由于现在已下班，我们值班人员看到后会在第一时间帮你处理委托生成服务，请耐心等待，谢谢！到时会在我的视频列表中去下载即可。";
                }
                new AlertDialog.Builder(UserAdDZ.this).
                        setTitle(R.string.hint_title).
                        setMessage(tmptishi).
                        setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                setResult(-1);
                                finish();
                            }
                        }).show().setCanceledOnTouchOutside(false);
                // Returns early for the same reason as category 12.
                return;

            } else if (c_tmp_cur_lb == 19) {  //代理
                //代理成功，更新本地用户数据
                ((pubapplication) getApplication()).c_pub_cur_uservip = "1";
                ((pubapplication) getApplication()).c_pub_cur_usergrade = "5";
                ((pubapplication) getApplication()).UpdateSQLUser(((pubapplication) getApplication()).c_pub_cur_user, "", "", "",
                        "", "", "",
                        "", "", "", "", "",
                        "", "", 1, 1, "", "", "", "", "",
                        "", "", "", "", "", "", "",
                        "", "", "", "",
                        "", "", ((pubapplication) getApplication()).c_pub_cur_uservip, ((pubapplication) getApplication()).c_pub_cur_usergrade, "", "",
                        "", "2099-12-31");
                ((pubapplication) getApplication()).showpubToast(c_tmp_cur_lbname + "成功！您已经是代理了。");
            } else {
                ((pubapplication) getApplication()).showpubToast(c_tmp_cur_lbname + "成功！");
            }
            // Reached by every successful category that has no dialog; -1 is RESULT_OK.
            setResult(-1);
            finish();
        } else {
            //保存失败
            if (c_tmp_cur_zffs == 2) {
                ((pubapplication) getApplication()).showpubToast(c_tmp_cur_lbname + "失败！请检查您的优惠券是否已使用或已过期！");
            } else {
                ((pubapplication) getApplication()).showpubToast(c_tmp_cur_lbname + "失败！请检查您输入是否有误！");
            }
        }
    }

	String c_cur_tmp_order = "";

	/**
	 * The handler is built as a field on the main thread, so messages sent from the save thread
	 * and the payment thread are handled on the UI thread.
	 */
	private Handler load_handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: //保存完成
				// Message 1 marks a finished save. The loading overlay is hidden one second later,
				// even if the save already called finish.
				closeloadshowpar(false);
				break;
			case 1000: { //支付宝支付结果
				// The Alipay result string goes into AliPayResult, whose status and result text
				// drive the check below.
				AliPayResult payResult = new AliPayResult((String) msg.obj);
				String resultInfo = payResult.getResult();
				String a_price = "" + c_tmp_cur_price;
				if (((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_auser)) || ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_cuser))) {
					a_price = "0.01";
				}
				btn_useraddz_qrdz.setClickable(true);
				// The result text must echo the partner, seller, this order number and the exact
				// amount, all quoted, and the status must be "9000". The "@" prefix moves a match
				// at index 0 to index 1 so that "> 0" accepts it.
				if (("@" + resultInfo).indexOf("partner=\"" + ((pubapplication) getApplication()).mAlipay_PARTNER + "\"") > 0
						&& resultInfo.indexOf("seller_id=\"" + ((pubapplication) getApplication()).mAlipay_SELLER + "\"") > 0
						&& resultInfo.indexOf("out_trade_no=\"" + c_cur_tmp_order + "\"") > 0
						&& resultInfo.indexOf("total_fee=\"" + a_price + "\"") > 0
						&& TextUtils.equals(payResult.getResultStatus(), "9000")) {
					//支付成功，显示倒数加载层
					loadshownumFramelayout.setVisibility(View.VISIBLE);
					// Starts the six-step countdown. pubfornum finishes the activity when it
					// reaches zero.
					pubfornum();
				} else {
					btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn) + c_tmp_cur_lbname + "(" + getResources().getString(R.string.pay_zfbzf) + ")");
					((pubapplication) getApplication()).showpubDialog(UserAdDZ.this, getResources().getString(R.string.hint_title),
							"支付失败。试试用微信支付。" + payResult.getResultStatus());
				}
				break;
			}
			}
		}
	};
	
	/**
	 * Asks before leaving. Only the positive button finishes the activity, and cancel keeps the
	 * screen with all its input.
	 */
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

	/**
	 * i_chk 1 uses the current show domain. i_chk 2, the retry from the failure dialog, switches
	 * between the two configured domains.
	 */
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
		// The subject is the typed description, except in categories 8 and 19, which use fixed
		// resource labels.
		String a_subject = edt_useraddz_text.getText().toString();;
		if(c_tmp_cur_lb==8){
			a_subject = getResources().getString(R.string.pay_kt)+getResources().getString(R.string.pay_kthy);
		}else if(c_tmp_cur_lb==19){
			a_subject = getResources().getString(R.string.pay_kt)+getResources().getString(R.string.pay_jmdl);
		}
		// The body is the user id, then " - ", then the subject. Like the subject, it is sent to
		// the server with no escaping.
		String a_body = ((pubapplication) getApplication()).c_pub_cur_user+" - "+a_subject;
		String a_mob = edt_useraddz_mob.getText().toString();
		c_cur_tmp_price = edt_useraddz_kcfy.getText().toString();
		c_tmp_cur_price = Integer.valueOf(c_cur_tmp_price);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date d =new Date();
		// The order number is "android-", the user id, "-" and a 14-digit timestamp. The field
		// keeps it so load_handler can match it against the payment result.
		c_cur_tmp_order = "android-"+((pubapplication) getApplication()).c_pub_cur_user+"-"+sdf.format(d).toString();
		String a_price= ""+c_tmp_cur_price;
		if(((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_auser))|| ((pubapplication) getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_cuser))){
			a_price= "0.01";
		}
		// 订单
		final String payInfo = checkalipayorderata(tmp_acurl,"", a_subject, a_body, a_price, c_cur_tmp_order,a_mob);
		// The order is paid only if the server's string contains the same partner, seller, order
		// number and amount that this method sent.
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
					// The SDK result goes back to the UI thread as message 1000, and load_handler
					// checks it there.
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
			// Single quotes in the server reply are replaced with full-width ones before the reply
			// goes into the feedback log.
			String tmp_payinfo = payInfo.replace("'", "‘");
			String tmp_cur_hdshow_domain = ((pubapplication) getApplication()).c_cur_hdshow_domain;
			if(tmp_cur_hdshow_domain.length()==0){
				tmp_cur_hdshow_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
			}
			saveyjfkdata("支付宝验证参数失败：网址："+tmp_cur_hdshow_domain+"，类别："+c_tmp_cur_lb +"，订单号："+c_cur_tmp_order+"，金额："+a_price+"，返回值："+tmp_payinfo);
			btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn) + c_tmp_cur_lbname+"("+getResources().getString(R.string.pay_zfbzf)+")");
			btn_useraddz_mobwxpay.setText(getResources().getString(R.string.queren_btn) + c_tmp_cur_lbname+"("+getResources().getString(R.string.pay_wxzf)+")");
			// After a failed order check both payment options are shown, so the user can switch to
			// WeChat.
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
	
	/**
	 * Builds the quoted, &-joined order string with the partner, seller, order number, subject,
	 * body and amount, plus fixed notify, service, charset, timeout and return values. No value is
	 * escaped.
	 */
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
	
	/**
	 * Posts the order fields, each already wrapped in double quotes, to the pay endpoint. A reply
	 * containing _ok_ after its first character and no _error_ after its first character is cut to
	 * the text after _ok_. Any other reply is returned whole, and the caller's checks then reject
	 * it.
	 */
	private String checkalipayorderata(String tmp_acurl,String filePath,String a_subject,String a_body,String a_price,String a_order,String a_mob) {
		String strErrMsg = "";
		String c_uid = ((pubapplication) getApplication()).c_pub_cur_user;
		// c_ac is the lowercase MD5 of a fixed prefix, the app name resource, "&" and the user id.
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
		// c_ac is the lowercase MD5 of the fixed prefix with the category and GetNowDate(1). The
		// same date string goes out as c_acdate.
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

	/**
	 * Returns "ok" when the reply's first code element reads "ok", an empty string on an HTTP
	 * error or any exception, and the whole XML reply for any other code.
	 */
	private String setcjaddata(){
		String c_creturn ="ok";
		String c_sign1 ="";
		String c_sign2 ="";
		try {
			Map<String, String> data = new HashMap<String, String>();
			c_sign1 = "coop_eqy_save_11"+((pubapplication) getApplication()).c_pub_cur_user;
			c_sign1 = MD5.lowMD5(c_sign1);
			// sign2 hashes a fixed prefix with the grade, "0" and the user id. The same grade and
			// "0" go out as cjid and sad.
			c_sign2 = "coop_eqy_cjset_11"+c_tmp_cur_grade+"0"+((pubapplication) getApplication()).c_pub_cur_user;
			c_sign2 = MD5.lowMD5(c_sign2);
			data.put("lb", "11");
			data.put("user", ((pubapplication) getApplication()).c_pub_cur_user);
			data.put("cjid", c_tmp_cur_grade);
			data.put("sad", "0");
			data.put("sign", c_sign1);
			data.put("sign2", c_sign2);
			String c_Response = "";
			// Types "5" and "6" post to the wby domain and every other type to the wcj domain,
			// matching the (W) versus (Z)/(E) split in the content prefix.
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
				// Takes the text of the first code element. A reply with no code element or an
				// empty one throws, and the catch turns that into an empty result.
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

	/**
	 * Threshold and reduction of a full-reduction coupon, parsed from c_cur_web_bycs as
	 * "threshold-reduction". For example, "100-20" takes 20 off when the base price is at least
	 * 100.
	 */
	int c_tmp_mj_mprice=0;//满减时

	int c_tmp_mj_jprice=0;

	/**
	 * Seconds left in the post-payment countdown. It starts at 6 and is never reset, so the
	 * countdown runs once per activity instance.
	 */
	int i_loadshownum_num=6;

	/**
	 * tmp_lb 2 posts to the wby domain and any other value to the wcj domain. It returns "ok", the
	 * raw XML for another code, or an empty string for an HTTP error or an exception before the
	 * code is read.
	 */
	private String setusercjaddata(int tmp_lb){
		String strtmp="";
		try {
			 Map<String, String> params = new HashMap<String, String>();
			 String tmpSign=MD5.lowMD5("coop_eqy_save_12"+ ((pubapplication) getApplication()).c_pub_cur_user);
			 String tmpSign2=MD5.lowMD5("coop_eqy_aduser_12" + 
					 c_tmp_cur_grade + "0" + ((pubapplication) getApplication()).c_pub_cur_user);
			 params.put("lb", "12");
			 params.put("user", ((pubapplication) getApplication()).c_pub_cur_user);
			 params.put("sdj", c_tmp_cur_grade);
			 params.put("sad", "0");
			 params.put("sign", tmpSign);
			 params.put("sign2", tmpSign2);
			 //访问地址	
	         String tmpxml="";
			 if (tmp_lb==2)
				 tmpxml=pubfunc.sendPostRequest(((pubapplication) getApplication()).c_cur_wby_domain + 
						 ((pubapplication) getApplication()).c_save_wcj_phpxml, params, "utf-8",6);
			 else
				 tmpxml=pubfunc.sendPostRequest(((pubapplication) getApplication()).c_cur_wcj_domain + 
						 ((pubapplication) getApplication()).c_save_wcj_phpxml, params, "utf-8",6);		 
			 if (tmpxml.equalsIgnoreCase("http_error_400")){
				 strtmp="";
			 }
			 else 
			 {	
	    		DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();  
	    		Document doc=db.parse(new ByteArrayInputStream(tmpxml.getBytes()));
	    		Element root=doc.getDocumentElement();
				NodeList nodelst=root.getElementsByTagName("code");
				Node node=nodelst.item(0);
				// Reads the text of the first code element. A missing element throws, and the
				// empty catch then leaves the result empty.
				String tmpcode=node.getFirstChild().getNodeValue();
				if (tmpcode.equalsIgnoreCase("ok"))
				{
				   strtmp="ok";
				}
				else strtmp=tmpxml;
	    	}
			 params.clear();
		}catch (Exception e){
		}
		return strtmp;
	}
	
	/**
	 * tmp_lb becomes the message code, and only 1 triggers the save. tmp_lb2 1 shows the loading
	 * overlay on the calling thread before the worker starts.
	 */
	private void load_Thread(final int tmp_lb, int tmp_lb2) {
		if (tmp_lb2==1) closeloadshowpar(true);
			new Thread(new Runnable() {
				public void run() {
					// Looper.prepare lets code on this thread, such as the toasts and dialogs in
					// saveuseraddzata, create handlers. Looper.loop then keeps the thread in its
					// message loop.
					Looper.prepare();
		            Message m = new Message();
		            m.what = tmp_lb;
		            if (tmp_lb==1){
		            	//保存数据
		            	saveuseraddzata();
		            }
		            // The done message is sent after saveuseraddzata returns, whatever the
		            // outcome, so the loading overlay is always hidden.
		            load_handler.sendMessage(m);
					Looper.loop();
				}
			}).start();
	}

	/**
     * 支付成功定时
     */
    private void pubfornum() {
    	// Each call posts one runnable a second later on a new Handler bound to the calling
    	// thread. Both callers run on the UI thread, so the countdown and the finish below do too.
    	Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
            i_loadshownum_num --; 
            if (i_loadshownum_num>0){
            	txt_loadshownum_num.setText(""+i_loadshownum_num);
                pubfornum();
            }
            else{	
            	loadshownumFramelayout.setVisibility(View.GONE); 
            	((pubapplication)getApplication()).showpubToast("支付成功"); 
            	
				//记录
				String tmpgrade="18";
				((pubapplication)UserAdDZ.this.getApplication()).readwebuseraddata(tmpgrade,
		        		((pubapplication)UserAdDZ.this.getApplication()).c_pub_cur_user);
				// The end date starts at the fixed far date. For categories 8 and 9, hyqx "1"
				// keeps it, a number above 1 counts as days from today, and anything else gives
				// 365 days.
				String realEDATE="2099-12-31"; 
				if (c_tmp_cur_lb==8 || c_tmp_cur_lb==9){
					//直接开通
					((pubapplication) UserAdDZ.this.getApplication()).c_pub_cur_uservip="1";
					((pubapplication) UserAdDZ.this.getApplication()).c_pub_cur_mpgrade="1";
	        		String strviptype=((pubapplication)UserAdDZ.this.getApplication()).c_pub_cur_ismp+":"+
	       		   		  				((pubapplication)UserAdDZ.this.getApplication()).c_pub_cur_mpgrade;
					String yearEDATE=((pubapplication)UserAdDZ.this.getApplication()).compare_day(
	           			  ((pubapplication) UserAdDZ.this.getApplication()).GetNowDate(2), 365);
					if (!c_tmp_cur_hyqx.equalsIgnoreCase("1")){
	        			if (c_tmp_cur_hyqx.length()>0 && 
	        					((pubapplication)UserAdDZ.this.getApplication()).isNum(c_tmp_cur_hyqx) && 
	        					Integer.valueOf(c_tmp_cur_hyqx)>1){
	        				realEDATE=((pubapplication)UserAdDZ.this.getApplication()).compare_day(
	        						((pubapplication) UserAdDZ.this.getApplication()).GetNowDate(2),
	        						Integer.valueOf(c_tmp_cur_hyqx));
	        			}
	        			else realEDATE=yearEDATE;
	        		}	
					((pubapplication)UserAdDZ.this.getApplication()).c_pub_cur_viptime=realEDATE; 
					((pubapplication) UserAdDZ.this.getApplication()).UpdateSQLUser(
							       ((pubapplication)UserAdDZ.this.getApplication()).c_pub_cur_user,"","","","","","","","","","","","",
									"",1,1,"","","","","",
									"","","","","","","","","","",
									strviptype,"","",
									((pubapplication)UserAdDZ.this.getApplication()).c_pub_cur_uservip,"","","","",realEDATE);	
					((pubapplication)UserAdDZ.this.getApplication()).showpubToast("开通会员成功。如果您手机上还不是VIP会员状态，请到个人中心->设置->退出->重新登录试试。");
				}
				// The agent category sets VIP "1", grade "5" and the far end date, but unlike
				// categories 8 and 9 it shows no toast of its own.
				if (c_tmp_cur_lb==19){
					//VIP直接开通
					((pubapplication) UserAdDZ.this.getApplication()).c_pub_cur_uservip="1";
					((pubapplication) UserAdDZ.this.getApplication()).c_pub_cur_viptime="2099-12-31";
					((pubapplication) UserAdDZ.this.getApplication()).c_pub_cur_usergrade="5";
					((pubapplication) UserAdDZ.this.getApplication()).UpdateSQLUser(
						       ((pubapplication)UserAdDZ.this.getApplication()).c_pub_cur_user,"","","","","","","","","","","","",
							   "",1,1,"","","","","","",
							   "","","","","","","","","","",
							   "","",((pubapplication)UserAdDZ.this.getApplication()).c_pub_cur_uservip,"","","","",
							   ((pubapplication)UserAdDZ.this.getApplication()).c_pub_cur_viptime);	
				}
				// Only the gateway categories report RESULT_OK. Others that reach this countdown
				// finish with the default result.
				if(c_tmp_cur_lb==0 ||c_tmp_cur_lb==8 || c_tmp_cur_lb==9 ||
						c_tmp_cur_lb==19)
            	{
            		setResult(RESULT_OK);
            	}
            	UserAdDZ.this.finish();
            }
      }};
      // Trace from 6: after 1 s it shows 5, then 4, 3, 2 and 1. At the sixth tick it reaches 0 and
      // finishes, about six seconds after the start.
      handler.postDelayed(runnable, 1000); //每秒执行一次
   }

	/**
	 * true shows the overlay at once. false hides it one second later, so a show followed straight
	 * away by a hide still covers the screen for about a second.
	 */
	private void closeloadshowpar(boolean show_bl){
		if (show_bl){
			loadshowFramelayout.setVisibility(View.VISIBLE);
		}
		else{
			//1秒后关闭加载层
			Handler handler = new Handler();
		    Runnable runnable = new Runnable() {
		        public void run() {
		        	loadshowFramelayout.setVisibility(View.GONE);
		    }};
		    handler.postDelayed(runnable, 1000);
		}
	}

    @Override
    protected void onActivityResult(// 操作完成后返回处理函数
            int requestCode, // 操作代码
            int resultCode, // 结果代码
            Intent data) { // 返回的数据
        switch (requestCode) { // 指定操作
        // Code 2000 returns from both the web pay page and the top-up screen. On RESULT_OK,
        // readwebuseraddata is called with "18" and the user id, and the balance label is redrawn
        // from the stored value.
        case 2000: // 充值
        	if (resultCode == RESULT_OK) {
        		((pubapplication)UserAdDZ.this.getApplication()).readwebuseraddata("18",
        				((pubapplication)UserAdDZ.this.getApplication()).c_pub_cur_user);
        		txt_useraddz_kyxj.setText("￥"+((pubapplication)UserAdDZ.this.getApplication()).c_pub_userxj_count+"元");
        		//如果是广告菜单
        		if (c_tmp_cur_lb==9 ||c_tmp_cur_lb==10 ||c_tmp_cur_lb==11){
        			if (Float.valueOf(((pubapplication)UserAdDZ.this.getApplication()).c_pub_userxj_count)>=c_tmp_cur_price){
						((pubapplication)UserAdDZ.this.getApplication()).showpubToast("正在处理开通操作...");
		        		//直接开通广告菜单
		        	    load_Thread(1,1);
	        		}
        		}
        	}
            break;
        case 2001: // 等待支付
        	if (resultCode == RESULT_OK) {
        		finish();
        	}
        	break;
        case 2002: // 获取优惠码
        	if (resultCode == RESULT_OK) {
        		if (c_tmp_cur_lb==11 ||c_tmp_cur_lb==14 ||c_tmp_cur_lb==15){
        			//如果广告菜单和花名册
        			String strhyksj=((pubapplication)UserAdDZ.this.getApplication()).c_cur_web_bycs;
        			if (strhyksj.length()>0){
								//取满减参数
			        			String tmpstr_m="";
			        			String tmpstr_j="";
			        			// Without a dash the previous threshold and reduction stay in
			        			// place (both 0 at first), so the price is unchanged but the mode
			        			// still becomes a full-reduction coupon.
			        			if (strhyksj.indexOf("-")>0){					        			
			        				tmpstr_j=strhyksj.substring(strhyksj.indexOf("-")+1); 
			        				tmpstr_m=strhyksj.substring(0,strhyksj.indexOf("-"));
			        				if (((pubapplication)UserAdDZ.this.getApplication()).isNum(tmpstr_j))
			        					c_tmp_mj_jprice=Integer.valueOf(tmpstr_j); 
			        				if (((pubapplication)UserAdDZ.this.getApplication()).isNum(tmpstr_m))
			        					c_tmp_mj_mprice=Integer.valueOf(tmpstr_m); 
			        			}
			        			// Example: base 120 with "100-20" gives a price of 100, and a base
			        			// of 80 keeps 80 with the no-discount text. In both cases the
			        			// payment mode stays 1, so the balance is charged.
			        			if (c_tmp_cur_oldprice>=c_tmp_mj_mprice){
			        				c_tmp_cur_price=c_tmp_cur_oldprice-c_tmp_mj_jprice;   
			        				txt_useraddz_yhmts.setText("享受满"+c_tmp_mj_mprice+"元减"+c_tmp_mj_jprice+"元优惠");	
			        				txt_useraddz_yhmhm.setText(((pubapplication) UserAdDZ.this.getApplication()).c_cur_web_imgurl); 
    		        				c_tmp_cur_zffs=1;
			        			}
			        			else{
			        				c_tmp_cur_price=c_tmp_cur_oldprice;
			        				txt_useraddz_yhmts.setText("不享受满"+c_tmp_mj_mprice+"元减优惠");
			        				txt_useraddz_yhmhm.setText("");
			        				c_tmp_cur_zffs=1;
			        			}	
			        			edt_useraddz_kcfy.setText(""+c_tmp_cur_price);
			        			((pubapplication) UserAdDZ.this.getApplication()).c_cur_web_imgurl="";
			        			c_tmp_cur_yhfs=2;	        			
        			}
					else{//否则为优惠码
						// An empty bycs means a code coupon. Payment mode 2 makes jumpqrzs skip
						// the balance check and saveuseraddzata skip the balance deduction.
						txt_useraddz_yhmts.setText("优惠码抵扣");
						txt_useraddz_yhmhm.setText(((pubapplication) UserAdDZ.this.getApplication()).c_cur_web_imgurl); 
						c_tmp_cur_zffs=2;
						c_tmp_cur_yhfs=1;
					}
        		}
        		else{
        			// Categories other than 11, 14 and 15 always treat the result as a code
        			// coupon.
        			txt_useraddz_yhmhm.setText(((pubapplication) UserAdDZ.this.getApplication()).c_cur_web_imgurl); 
		        	c_tmp_cur_zffs=2;
		        	c_tmp_cur_yhfs=1;
        		}      		
        	}
            break;
        case 2003: // 免费升级为VIP返回
        	// Becoming a member through the upgrade screen makes this purchase free: the price and
        	// its coupon baseline both drop to 0, and the upgrade button is hidden.
        	if (resultCode == RESULT_OK) {
        		if (((pubapplication)UserAdDZ.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") 
                  		|| ((pubapplication) UserAdDZ.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") 
                  		|| ((pubapplication) UserAdDZ.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") 
                  		|| ((pubapplication) UserAdDZ.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){
                  			txt_useraddz_redhint.setText(getResources().getString(R.string.pay_youpthy)
									+getResources().getString(R.string.pay_mffshy)+"。");		
                  			btn_useraddz_sjvip.setVisibility(View.GONE);
                  			c_tmp_cur_price=0;
                  		    edt_useraddz_kcfy.setText(""+c_tmp_cur_price);
        	        		c_tmp_cur_oldprice=c_tmp_cur_price;
                 }	               
        	}
            break;
        }
		super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 捕获back键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key opens the same leave dialog as the return arrow.
			chkexiteditdialog();
		}
		return false;
	}

    @Override
   	protected void onResume() {
   		// c_cur_wyxreturn_flag is a shared application field. Value 5 starts the success
   		// countdown, and value 6 shows both payment options with a failure toast. Each branch
   		// resets it to 0 so its action runs only once, and readshowhint then refreshes the balance
   		// hint and member label.
   		if (((pubapplication)UserAdDZ.this.getApplication()).c_cur_wyxreturn_flag==5){
   			((pubapplication)UserAdDZ.this.getApplication()).c_cur_wyxreturn_flag=0;
   			loadshownumFramelayout.setVisibility(View.VISIBLE);
   			pubfornum();
   		}
   		else if (((pubapplication)UserAdDZ.this.getApplication()).c_cur_wyxreturn_flag==6){
   			((pubapplication)UserAdDZ.this.getApplication()).c_cur_wyxreturn_flag=0;
   			lay_useraddz_webpay.setVisibility(View.VISIBLE);
	   		btn_useraddz_qrdz.setVisibility(View.VISIBLE);
	   		btn_useraddz_qrdz.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname+
					"("+getResources().getString(R.string.pay_zfbzf)+")");
	   		btn_useraddz_mobwxpay.setText(getResources().getString(R.string.queren_btn)+c_tmp_cur_lbname+
					"("+getResources().getString(R.string.pay_wxzf)+")");
   			((pubapplication)UserAdDZ.this.getApplication()).showpubToast(getResources().getString(R.string.pay_wxzf)+
   					getResources().getString(R.string.nav_fail)+"。试试支付宝支付。");	   		       
   		}
		//显示会员充值的提示
   		readshowhint(); 		    		   		
   		super.onResume();
	    // Reports the resume to the analytics SDK. onPause reports the matching pause.
	    MobclickAgent.onResume(this);		   
   	}

    @Override  
    protected void onPause() {  
        super.onPause();  
        MobclickAgent.onPause(this); 
    }

    // 清理
    @Override
  	protected void onDestroy() {
  		// Nothing is released here. Runnables still posted by pubfornum or closeloadshowpar may
  		// run after the activity is destroyed.
  		super.onDestroy();
  	}

}
