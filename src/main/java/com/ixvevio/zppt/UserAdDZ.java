package com.ixvevio.zppt;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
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

public class UserAdDZ extends LanBaseActivity {
	private int c_tmp_cur_lb=1; 	//支付类别
	private String c_tmp_cur_lbname="广告定制";	//类别名称
	private int c_tmp_cur_price=100;	//表面价格
	private int c_tmp_cur_oldprice=100;	//原始价格
	private String c_tmp_cur_grade="0";	//级别
	private String c_tmp_cur_gotitle="";//传入标题
	private String c_tmp_cur_gotext="";//传入内容
	private String c_tmp_cur_gonum="";//数量
	private String c_tmp_cur_gotype="";//类型
	private String c_tmp_cur_gosort="";//分类
	private String c_tmp_cur_goxlsort="";//子类
	private String c_tmp_cur_hyqx="";
	private int c_tmp_cur_xshy=0;	//显示会员说明(0不隐藏/1隐藏)
	boolean c_tmp_wtjj_flag=false;//是否勾选了附加费用

	InputMethodManager tmp_cur_imm;
	LinearLayout lay_useraddz_name;
	EditText edt_useraddz_mob,edt_useraddz_text,edt_useraddz_name,edt_useraddz_kcfy;
	TextView txt_useraddz_yhmhm,txt_useraddz_yhmts,txt_useraddz_bzhint,txt_useraddz_redhint,txt_useraddz_kyxj;
	Button btn_useraddz_qrdz,btn_useraddz_yhm,btn_useraddz_sjvip;
	LinearLayout lay_useraddz_webpay;
	Button btn_useraddz_mobwebpay,btn_useraddz_mobwxpay;
	//loadshow设置
	private View loadshowFramelayout=null;
	//kf客服
	private View ewmkfFramelayout=null;
	ImageView img_frameewmkf_show;
	TextView txt_frameewmkf_text;
	//loadshownum设置
	private View loadshownumFramelayout=null;
	TextView txt_loadshownum_num;	

	private IWXAPI wexin_api;

	private void onInit() {
		((pubapplication) getApplication()).c_cur_wyxreturn_flag=0;//清除返回处理类型
		wexin_api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);		
		tmp_cur_imm = (InputMethodManager)this.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		//loadshow设置
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		RelativeLayout tmp_RLayout =(RelativeLayout)findViewById(R.id.useraddz_RLayout);
		tmp_RLayout.addView(loadshowFramelayout,RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);		

		//kf客服设置
		ewmkfFramelayout = super.getLayoutInflater().inflate(R.layout.frameewmkf, null);
		tmp_RLayout.addView(ewmkfFramelayout,RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		ewmkfFramelayout.setVisibility(View.GONE);
		onKFInit();

		//loadshownum设置
		loadshownumFramelayout = super.getLayoutInflater().inflate(R.layout.loadshownum, null);
		tmp_RLayout.addView(loadshownumFramelayout,RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		txt_loadshownum_num =(TextView)loadshownumFramelayout.findViewById(R.id.txt_loadshownum_num);
		loadshownumFramelayout.setVisibility(View.GONE);

		edt_useraddz_mob=(EditText)findViewById(R.id.edt_useraddz_mob);
		edt_useraddz_mob.setText(((pubapplication) getApplication()).c_pub_cur_mob);
		TextView txt_useraddz_text=(TextView)findViewById(R.id.txt_useraddz_text);
		edt_useraddz_text=(EditText)findViewById(R.id.edt_useraddz_text);

		txt_useraddz_kyxj=(TextView)findViewById(R.id.txt_useraddz_kyxj);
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
		lay_useraddz_webpay.setVisibility(View.GONE);
		btn_useraddz_mobwxpay=(Button)findViewById(R.id.btn_useraddz_mobwxpay);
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
		chk_useraddz_jjflag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(chk_useraddz_jjflag.isChecked())
				{
					c_tmp_wtjj_flag=true;
					c_tmp_cur_price=c_tmp_cur_price+Integer.valueOf(((pubapplication) getApplication()).c_cur_hyfy_wtjj);
					edt_useraddz_kcfy.setText(""+c_tmp_cur_price);
				}
				else
				{
					c_tmp_wtjj_flag=false;
					c_tmp_cur_price=c_tmp_cur_price-Integer.valueOf(((pubapplication) getApplication()).c_cur_hyfy_wtjj);
					edt_useraddz_kcfy.setText(""+c_tmp_cur_price);
				}
				c_tmp_cur_oldprice=c_tmp_cur_price;
			}
		});
		//充值说明按钮
		Button btn_useraddz_help=(Button) findViewById(R.id.btn_useraddz_help);

		edt_useraddz_kcfy.setEnabled(false);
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

			if(edt_useraddz_mob.getText().length()==0)
			{//没有输入手机号
				edt_useraddz_mob.setText("13");//默认输入
			}
		}
		else if(c_tmp_cur_lb==2)
		{//高级模板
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
			if(((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
					||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
					||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
					||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
			{
				tmp_viptxt="您是高级会员已享受"+(int)(Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_qjzk)*10)+"折优惠。";
			}
			else
			{
				tmp_viptxt="升级高级会员可享受"+(int)(Float.valueOf(((pubapplication) getApplication()).c_cur_cjcj_qjzk)*10)+"折优惠(您当前不是高级会员，如果已经升级您可以关闭app重新打开看看)。";
			}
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
			if (((pubapplication) getApplication()).c_cur_hyhdr_flag.equalsIgnoreCase("1"))
			{//会员活动日
				if((((pubapplication) getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase("0")
						||((pubapplication) getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase(c_tmp_cur_gosort))
						&&(((pubapplication) getApplication()).c_cur_hyhdr_xlsort.length()<=1
						||((pubapplication) getApplication()).c_cur_hyhdr_xlsort.equalsIgnoreCase(c_tmp_cur_goxlsort)))
				{
					tmp_viptxt="";
					if(((pubapplication) getApplication()).c_cur_hyhdr_ishy.equalsIgnoreCase("0")
							||(((pubapplication) getApplication()).c_cur_hyhdr_ishy.equalsIgnoreCase("1")
									&&(((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
											||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
											||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
											||((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))))
					{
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
		readshowhint();//读取参数提示
		
		if(c_tmp_cur_price<0)
		{//如果价格小于0设置为0
			c_tmp_cur_price=0;
		}
		edt_useraddz_kcfy.setText(""+c_tmp_cur_price);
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
		btn_useraddz_mobwebpay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String tmp_cur_webdomain=((pubapplication) getApplication()).c_cur_hdshow_domain;
				if(tmp_cur_webdomain.length()==0){
					tmp_cur_webdomain=((pubapplication) getApplication()).c_pub_webdomain_m;
				}	
				//处理url发送给服务器
				String str_ret_1;
				str_ret_1="wyx_user_login_2";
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
			public void onClick(View v) {
				((pubapplication) getApplication()).c_cur_web_imgurl="";
				((pubapplication) getApplication()).c_cur_web_bycs="";
				//跳转到优惠券列表
				Intent intent = new Intent();  
				intent.setClass(UserAdDZ.this, UserYHQList.class); 
				Bundle bd = new Bundle();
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
				if(c_tmp_cur_lb==10)
				{
					tmp_flag=2;
				}
				else if(c_tmp_cur_lb==11||c_tmp_cur_lb==13||c_tmp_cur_lb==16||c_tmp_cur_lb==17)
				{
					tmp_flag=1;
					tmp_txt="";
					String tmp_bzhint="";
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
				if(((pubapplication) getApplication()).c_pub_zx_qywx.length()<=1)
				{//没有配置二维码
					tmp_mnhint+="微信客服："+((pubapplication) getApplication()).c_pub_zx_wx+" ，QQ客服："+((pubapplication) getApplication()).c_pub_zx_qq;
				}
				if(tmp_cur_jjrflag==1)
				{//节假日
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

}
