package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.MMAlert;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class webeditmain extends LanBaseActivity {

	LinearLayout alay_webeditmain_pznr;							//排版内容底部界面
	String[] arr_tmp_txt;										//编辑元素参数拆分
	TableRow bottom_webeditmain_bar;							//场景底部导航栏
	Button btn_webeditmain_coll;								//收藏按钮
	Button btn_webeditmain_plht;								//批量换图按钮
	Button btn_webeditmain_queren;								//正文控制界面-确定
	String c_cur_vediopath;										//视频文件目录
	DisplayMetrics c_pub_dm;									//分辨率全局变量
	Bitmap c_tmp_mr_bitmap;										//默认占用的图片
	Dialog d_cur_dialog;										//弹出对话框
	EditText edt_webeditmain_titleedit;							//修改标题输入框
	FrameLayout flay_webeditmain_edit;							//自由编辑背景层
	FrameLayout flay_webeditmain_exit;							//退出按钮界面
	FrameLayout flay_webeditmain_fgscreen;						//长图切换界面蒙板
	FrameLayout flay_webeditmain_help;							//帮助引导界面
	FrameLayout flay_webeditmain_load;							//界面弹出框加载
	FrameLayout flay_webeditmain_page;							//页面切换弹出界面
	FrameLayout flay_webeditmain_titleedit;						//修改标题界面
	FrameLayout flay_webeditmain_zyhelp;						//自由编辑引导界面
	FrameLayout fray_webeditmain_cenedit;						//界面正中间编辑按钮
	FrameLayout fray_webeditmain_zyedit;						//自由编辑模式按钮
	FrameLayout fray_webeditmain_zypronext;						//左右切换页面按钮
	HorizontalScrollView hsview_webeditmain_pznr;				//排版内容滚动条
	ImageView img_webeditmain_edit_js;							//自由编辑开关按钮图标
	ImageView img_webeditmain_more;								//更多
	ImageView img_webeditmain_qjjt;								//场景截图或编辑按钮
	ImageView img_webeditmain_yxcs;								//应用按钮
	ImageView imt_webeditmain_help_1;							//第一张引导图
	RelativeLayout lay_webeditmain_editbottom;					//自由编辑底部界面
	LinearLayout lay_webeditmain_edittop;						//顶部编辑操作层
	LinearLayout lay_webeditmain_foot_edit;						//底部编辑按钮
	LinearLayout lay_webeditmain_foot_more;						//底部更多按钮
	LinearLayout lay_webeditmain_foot_page;						//底部页面按钮
	HorizontalScrollView lay_webeditmain_ghbg;					//更换背景界面
	LinearLayout lay_webeditmain_lpProBar;						//进度提示界面
	LinearLayout lay_webeditmain_more;							//场景下方弹出更多操作的界面
	LinearLayout lay_webeditmain_pznr;							//排版内容排列
	LinearLayout lay_webeditmain_txtbmlm;						//正文字号控制界面
	GridView mGridview_ghbg;									//背景更换列表
	GridView mGridview_page;									//页面选择列表
	GridView mGridview_pznr;									//排版内容按钮
	GridView mGridview_zymsgn;									//正文底部功能按钮
	ProgressBar pb_webeditmain_lpbar;							//进度条
	private ProgressDialog progressDialog;
	RelativeLayout ray_webeditmain_bottom;						//场景底部布局层
	RelativeLayout ray_webeditmain_wv;							//场景区域布局
	RelativeLayout rlay_webeditmain_edit_imgset;				//图片设置界面
	RelativeLayout rlay_webeditmain_edit_main;					//场景编辑菜单界面
	LinearLayout rlay_webeditmain_edit_txtset;					//文字设置界面
	SeekBar sbar_webeditmain_edit_img_radius;					//当前设置圆角的比例
	private int tmp_colwidthpx;									//排版内容单列宽度
	InputMethodManager tmp_cur_imm;								//输入法管理
	SharedPreferences tmp_cur_preferences;						//生成视频参数缓存
	File tmp_dfile;												//临时视频文件
	TextView txt_loadshow_hint;									//加载提示文字
	TextView txt_webeditmain_bjts;								//底部的编辑提示
	TextView txt_webeditmain_edit_js;							//自由编辑开关当前状态
	TextView txt_webeditmain_foot_edit;							//底部编辑文字
	TextView txt_webeditmain_foot_send;							//底部发送文字
	TextView txt_webeditmain_lphint;							//进度提示文字
	TextView txt_webeditmain_lppfb;								//进度百分比
	private IWXAPI weixin_api;
	private WebView mWebmainView = null;
	private View loadshowFramelayout = null;					//弹出加载动画
	private View scsppageFramelayout = null;					//弹出生成视频设置
	private View loadshowFrameImagelayout = null;				//弹出图片显示界面
	private View loadtwoImageFramelayout = null;				//弹出模板交换图片设置
	private String c_afferent_url = "";							//接收的网址
	private String c_afferent_hlid = "";						//接收的幻灯ID
	private String c_afferent_type = "";						//接收的幻灯类型
	private String c_afferent_sort = "";						//接收的幻灯分类
	private String c_afferent_sortname = "请柬宣传页";				//接收的幻灯的分类名称
	private String c_afferent_xl = "";							//接收的幻灯系列
	private String c_afferent_cjid = "";						//接收的场景ID
	private String c_afferent_yycjid = "";						//接收来源的场景ID
	private String c_afferent_title = "";						//接收的标题
	private String c_afferent_desc = "";						//接收的描述
	private String c_afferent_pic = "";							//接收的封面图片
	private String c_afferent_tag = "";							//接收的标签
	private String c_afferent_price = "";						//接收的价格
	private String c_afferent_oldprice = "";					//接收的原价
	private String c_afferent_form = "";						//接收的表单ID
	private String c_afferent_add = "";							//接收的是否可添加
	private String c_afferent_xcs = "";							//接收的应用参数
	private String c_afferent_smurl = "";						//接收的扫描地址
	private String c_afferent_dzurl = "";						//接收的定制地址
	private String c_afferent_cynum = "1";						//接收的页面长度参数
	private String c_cur_tmp_isjdbz = "";						//接收的编辑提示标志
	private String c_cur_tmp_islong = "0";						//当前是否为长页
	private String c_cur_tmp_url = "";							//当前网页地址
	private int c_cur_tmp_longtopage = 0;						//是否转长图
	private int c_afferent_edit = 0;							//接收的编辑模式
	private int c_afferent_istoedit = 0;						//加载完成后是否弹出编辑(1)或修改标题(2)
	private int c_tmp_ishelp_num = 0;							//当前引导图序号
	private int c_tmp_edit_zyflag = 0;							//自由编辑状态
	private int c_tmp_edit_isaise = 2;							//添加(1)还是编辑(2)
	private boolean c_tmp_cur_istssave = false;					//是否已经弹出保存提示
	private boolean c_tmp_is_pznr = false;						//是否在排版内容界面
	private int c_tmp_spset_font_wz = 0;						//文字设置中的文字背景色位置
	private String c_tmp_spset_font_size = "";					//文字设置中的文字大小
	private String c_tmp_spset_font_color = "";					//文字设置中的文字颜色
	private String c_tmp_spset_txt_lineH = "";					//文字设置中的文字行高
	private String c_tmp_spset_txt_jj = "";						//文字设置中的文字阶梯
	private String c_tmp_spset_txt_jc = "";						//文字设置中的文字间距
	private String c_tmp_spset_txt_xhx = "";					//文字设置中的下划线

  	/**
  	 * 初始化界面并加载传入的地址
  	 */
  	private void onInit(String cur_dycode) {
  		//临时参数值初始化
  		((pubapplication) getApplication()).c_cur_tmp_webcjsetxml = "";
  		((pubapplication) getApplication()).c_cur_tmp_webcjpagexml = "";
  		
  		//定义音频文件名称
  		c_cur_tmp_locmp3 = ((pubapplication) getApplication()).c_pub_cur_user+"_"+c_afferent_cjid+".mp3";
  		c_cur_tmp_locmp3_lx = ((pubapplication) getApplication()).c_pub_cur_user+"_"+c_afferent_cjid+"_lx.mp3";
  		
  		//输入法管理
  		tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService("input_method"); 
  		//屏幕分辨率
  		c_pub_dm = new DisplayMetrics();  
  		WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
  		Display display = wm.getDefaultDisplay();
  		display.getRealMetrics(c_pub_dm);
  		//获取屏幕高宽
  		int tmp_divide_view_w = getResources().getDimensionPixelSize(R.dimen.SmallTextSize10);
  		int tmp_divide_view_h = getResources().getDimensionPixelSize(R.dimen.SmallTextSize10);
  		c_screen_w = c_pub_dm.widthPixels-tmp_divide_view_w;
  		c_screen_h = c_pub_dm.heightPixels-tmp_divide_view_h;
  		c_screen_h = c_screen_h - getResources().getDimensionPixelSize(R.dimen.ConversationItemHeight)-getResources().getDimensionPixelSize(R.dimen.ConversationItemHeight);
  		//状态栏高度
  		int statusH = ((pubapplication) getApplication()).getStatusHeight(this);
  		c_screen_edit_h = c_screen_h - statusH - getResources().getDimensionPixelSize(R.dimen.thum_65);
  		
  		//按320x486的比例计算网页区域的边距
  		if(c_afferent_sort.equalsIgnoreCase("8")){
  			int app_wv_w = c_pub_dm.widthPixels;
  			int app_wv_h = c_pub_dm.heightPixels-statusH;
  			Float h5_wv_w = 320f;
  			Float h5_wv_h = 486f;
  			float bl_app_wh = app_wv_w/h5_wv_w;
  			float bl_app_hh = app_wv_h/h5_wv_h;
  			if(bl_app_hh<bl_app_wh) {
  				bl_app_wh = bl_app_hh;
  			}
  			int tmp_show_w = (int) (h5_wv_w*bl_app_wh);
  			int tmp_show_h = (int) (h5_wv_h*bl_app_wh);
  			this.c_wv_left = (app_wv_w-tmp_show_w)/2;
  			this.c_wv_top = (app_wv_h-tmp_show_h)/2;
  		}
  		
  		SD_CARD_PICPATH = ((pubapplication) getApplication()).PIC_TEMP_MYPATH;
  		SD_CARD_PICFILE = SD_CARD_PICPATH+"wyx_eqyeditPhoto.jpg";
  		SD_CARD_PNGFILE = SD_CARD_PICPATH+"wyx_eqyeditPhoto.png";
  		c_cur_vediopath = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH;
  		c_cur_locvediocjfile = ((pubapplication) getApplication()).c_pub_cur_user+"_"+c_afferent_cjid+".mp4";
  		c_tmp_locvediofile = ((pubapplication) getApplication()).c_pub_cur_user+"_"+c_afferent_cjid+"_tmp.mp4";
  		
  		//默认占位图片
  		c_tmp_mr_bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.btm_tmbj);
  		c_tmp_mr_bitmap = ((pubapplication) getApplication()).PicdecodeBitmap(c_tmp_mr_bitmap, c_cur_tmp_pic_w, c_cur_tmp_pic_h, Color.BLACK);
  		
  		progressDialog =  new ProgressDialog(this);
  		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
  			@Override
  			public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
  				if (arg1 == KeyEvent.KEYCODE_BACK) {
  					if (c_tmp_is_recordflag) {
  						((pubapplication) getApplication()).showpubToast("对不起，正在生成视频，请稍等...\n如果强行退出会影响用户体验。");
  					} else if (c_tmp_is_repicflag) {
  						((pubapplication) getApplication()).showpubToast("对不起，正在生成图片，请稍等...\n如果强行退出会影响用户体验。");
  					} else if (progressDialog.isShowing()) {
  						FFmpegKit.cancel();
  						readreloadclean(0);
  						arg0.cancel();
  						arg0.dismiss();
  						progressDialog.setCanceledOnTouchOutside(true);
  						progressDialog.dismiss();
  					}
  				}
  				return false;
  			}
  		});
  		progressDialog.setTitle(null);
  		// 通过WXAPIFactory工厂，获取IWXAPI的实例
  		weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
  			
  		//加载界面
  		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
  		RelativeLayout tmp_loadshow_RLayout = (RelativeLayout) findViewById(R.id.webeditmain_RLayout);
  		tmp_loadshow_RLayout.addView(loadshowFramelayout,
  				RelativeLayout.LayoutParams.MATCH_PARENT,
  				RelativeLayout.LayoutParams.MATCH_PARENT);
  		txt_loadshow_hint = (TextView) loadshowFramelayout
  				.findViewById(R.id.txt_loadshow_hint);
  		loadshowFramelayout.setVisibility(View.GONE);
  		
  		// 生成视频设置界面
  		scsppageFramelayout = super.getLayoutInflater().inflate(R.layout.framescsppage, null);
  		tmp_loadshow_RLayout.addView(scsppageFramelayout,
  				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
  		scsppageFramelayout.setVisibility(View.GONE);
  		onScspPageInit();
  		
  		// 图片显示界面
  		loadshowFrameImagelayout = super.getLayoutInflater().inflate(R.layout.frameimageshow, null);
  		tmp_loadshow_RLayout.addView(loadshowFrameImagelayout,
  				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
  		loadshowFrameImagelayout.setVisibility(View.GONE);
  		onFrameImageInit();
  		
  		// 图片替换界面
  		loadtwoImageFramelayout = super.getLayoutInflater().inflate(R.layout.frametwoimages, null);
  		tmp_loadshow_RLayout.addView(loadtwoImageFramelayout,
  				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
  		loadtwoImageFramelayout.setVisibility(View.GONE);
  		onTwoImageInit();
  		
  		//生成视频参数缓存
  		tmp_cur_preferences = getSharedPreferences("tmp_create_mp4", MODE_PRIVATE);
  		
  		// 初始化支付状态
  		SharedPreferences tmp_cur_preferences_pay = getSharedPreferences("tmp_pay",
  				MODE_PRIVATE);
  		SharedPreferences.Editor tmp_cur_editor_pay = tmp_cur_preferences_pay.edit();
  		tmp_cur_editor_pay.clear();
  		tmp_cur_editor_pay.commit();
  		
  		flay_webeditmain_fgscreen = (FrameLayout) findViewById(R.id.flay_webeditmain_fgscreen);
  		// 引导界面
  		flay_webeditmain_help = (FrameLayout) findViewById(R.id.flay_webeditmain_help);
  		flay_webeditmain_zyhelp = (FrameLayout) findViewById(R.id.flay_webeditmain_zyhelp);
  		if (c_afferent_edit == 1 && ((pubapplication) getApplication()).c_pub_cur_user.length()>0) {
			imt_webeditmain_help_1 = (ImageView) findViewById(R.id.imt_webeditmain_help_1);
			final ImageView img_webeditmain_help_2 = (ImageView) findViewById(R.id.imt_webeditmain_help_2);
			final ImageView img_webeditmain_help_3 = (ImageView) findViewById(R.id.imt_webeditmain_help_3);
			final ImageView img_webeditmain_help_4 = (ImageView) findViewById(R.id.imt_webeditmain_help_4);
			final ImageView img_webeditmain_help_5 = (ImageView) findViewById(R.id.imt_webeditmain_help_5);
			final ImageView img_webeditmain_help_6 = (ImageView) findViewById(R.id.imt_webeditmain_help_6);
			final ImageView img_webeditmain_help_7 = (ImageView) findViewById(R.id.imt_webeditmain_help_7);
			final ImageView img_webeditmain_help_8 = (ImageView) findViewById(R.id.imt_webeditmain_help_8);
  			TextView txt_webeditmain_helpbg = (TextView) findViewById(R.id.txt_webeditmain_helpbg);
  			txt_webeditmain_helpbg.setOnClickListener(new View.OnClickListener() {
  				@Override
  				public void onClick(View v) {
  					if (c_afferent_sort.equalsIgnoreCase("6") 
  							|| c_afferent_sort.equalsIgnoreCase("8") ) {
  	  					imt_webeditmain_help_1.setVisibility(View.GONE);
  						flay_webeditmain_help.setVisibility(View.GONE);
  					} else {
  	  					switch (c_tmp_ishelp_num) {
  	  					case 0:
  	  						imt_webeditmain_help_1.setVisibility(View.GONE);
  	  						img_webeditmain_help_2.setVisibility(View.VISIBLE);
  	  						break;
  	  					case 1:
  	  						img_webeditmain_help_2.setVisibility(View.GONE);
  	  						img_webeditmain_help_3.setVisibility(View.VISIBLE);
  	  						break;
  	  					case 2:
  	  						img_webeditmain_help_3.setVisibility(View.GONE);
  	  						img_webeditmain_help_4.setVisibility(View.VISIBLE);
  	  						break;
  	  					case 3:
  	  						img_webeditmain_help_4.setVisibility(View.GONE);
  	  						img_webeditmain_help_5.setVisibility(View.VISIBLE);
  	  						break;
  	  					case 4:
  	  						img_webeditmain_help_5.setVisibility(View.GONE);
  	  						img_webeditmain_help_6.setVisibility(View.VISIBLE);
  	  						break;
  	  					case 5:
  	  						img_webeditmain_help_6.setVisibility(View.GONE);
  	  						img_webeditmain_help_7.setVisibility(View.VISIBLE);
  	  						break;
  	  					case 6:
  	  						img_webeditmain_help_7.setVisibility(View.GONE);
  	  						img_webeditmain_help_8.setVisibility(View.VISIBLE);
  	  						break;
  	  					case 7:
  	  						img_webeditmain_help_8.setVisibility(View.GONE);
  	  						flay_webeditmain_help.setVisibility(View.GONE);
  	  						
  	  						SharedPreferences mSharedPreferences = getSharedPreferences(
  	  								"appusercjedit", MODE_PRIVATE);
  	  						SharedPreferences.Editor tmp_cur_editor = mSharedPreferences.edit();
  	  						tmp_cur_editor.putString("c_user_isedit", "1");
  	  						tmp_cur_editor.commit();
  	  						break;
  	  					}
  	  					c_tmp_ishelp_num++;
  					}
  				}
  			});
			flay_webeditmain_help.setVisibility(View.VISIBLE);
			imt_webeditmain_help_1.setVisibility(View.VISIBLE);
			
			// 再次进入时引导图隐藏
			SharedPreferences pref = getSharedPreferences("appusercjedit", MODE_PRIVATE);
	    	String r1 = pref.getString("c_user_isedit", "");
	    	if(r1!=null && r1.equalsIgnoreCase("1")){
	    		flay_webeditmain_help.setVisibility(View.GONE);
	    	}
	    	
	    	ImageView imt_webeditmain_help_zy = (ImageView) findViewById(R.id.imt_webeditmain_help_zy);
	    	imt_webeditmain_help_zy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					flay_webeditmain_zyhelp.setVisibility(View.GONE);
					SharedPreferences mSharedPreferences = getSharedPreferences("appusercjedit", MODE_PRIVATE);
					SharedPreferences.Editor tmp_cur_editor = mSharedPreferences.edit();
					tmp_cur_editor.putString("c_user_iszyedit", "1");
					tmp_cur_editor.commit();
				}
	    	});
		}
  		
  		// 页面选择界面
  		flay_webeditmain_page = (FrameLayout) findViewById(R.id.flay_webeditmain_page);
  		flay_webeditmain_page.setVisibility(View.GONE);
  		TextView txt_webeditmain_page = (TextView) findViewById(R.id.txt_webeditmain_page);
  		txt_webeditmain_page.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				flay_webeditmain_page.setVisibility(View.GONE);
  				flay_webeditmain_exit.setVisibility(View.VISIBLE);
  			}
  		});
  		mGridview_page = (GridView) findViewById(R.id.gview_webeditmain_page);

  		TextView txt_webeditmain_pagesx = (TextView) findViewById(R.id.txt_webeditmain_pagesx);
  		txt_webeditmain_pagesx.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				load_Thread(1, "", "", "", "", 1);
  			}
  		});
  		Button btn_webeditmain_pagequxiao = (Button) findViewById(R.id.btn_webeditmain_pagequxiao);
  		btn_webeditmain_pagequxiao.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  	  			flay_webeditmain_page.setVisibility(View.GONE);
  	  			flay_webeditmain_exit.setVisibility(View.VISIBLE);
  			}
  		});
  		Button btn_webeditmain_pagequeren = (Button) findViewById(R.id.btn_webeditmain_pagequeren);
  		btn_webeditmain_pagequeren.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				if(cur_hashMapPage.size()>0){
  					String tmp_cureditpagelist = "";
  					boolean is_cjmbm_hd = false;
  					String tmp_is_edit_dm[] = c_cur_moren_asc.split(",");
  					for(int i = 1;i<cur_hashMapPage.size();i++){
  						String tmp_cur_is_edit = cur_hashMapPage.get(i);
  						if(tmp_cur_is_edit.indexOf(",")>=0){
  							String tmp_is_edit[] = tmp_cur_is_edit.split(",");
  							if(tmp_cureditpagelist.length()==0){
  								tmp_cureditpagelist = tmp_is_edit[1];
  	  						} else {
  	  							tmp_cureditpagelist = tmp_cureditpagelist+","+tmp_is_edit[1];
  	  						}
  							if(tmp_is_edit_dm[i-1].indexOf("_"+tmp_is_edit[1]+"_")<0){
  								is_cjmbm_hd = true;
  							}
  						}
  					}
  					if(is_cjmbm_hd){
  						if(c_afferent_cjid.length() > 0 && c_cur_moren_asc.length() > 0 && tmp_cureditpagelist.length() > 0){
  	  						String curRunCJ = movewebpagedata("6", 
  	  							((pubapplication) getApplication()).c_pub_cur_user, c_cur_moren_asc, tmp_cureditpagelist, c_afferent_cjid);
  	  						if(curRunCJ.equalsIgnoreCase("ok")){
  	  							if(c_afferent_edit == 1){
  	  								c_tmp_isloadfinish = false;
  	  								txt_webeditmain_foot_edit.setTextColor(getResources().getColor(R.color.grey));
  	  								if(!c_afferent_xcs.equalsIgnoreCase("0")){
  	  									txt_webeditmain_foot_send.setTextColor(getResources().getColor(R.color.grey));
  	  									img_webeditmain_yxcs.setVisibility(View.GONE);
  	  								}
  	  								img_webeditmain_qjjt.setVisibility(View.GONE);
  	  								fray_webeditmain_zyedit.setVisibility(View.GONE);
  	  							}

  	  	  						mWebmainView.loadUrl(c_afferent_url);	
  	  							((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), "移动成功！");	
  	  							load_Thread(1, "", "", "", "", 1);	
  	  						} else {
  	  							((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.nav_operation)+getResources().getString(R.string.nav_fail)+"！移动当前页失败。");		
  	  						}
  						} else {
  							((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.qjlb_cscwreturn));		
  						}
  					}
  				}
  	  			flay_webeditmain_page.setVisibility(View.GONE);
  	  			flay_webeditmain_exit.setVisibility(View.VISIBLE);
  			}
  		});
  		
  		//主编辑WEB编辑界面设定
  		ray_webeditmain_wv = (RelativeLayout) findViewById(R.id.ray_webeditmain_wv);
  		//顶部按钮
  		fray_webeditmain_zyedit = (FrameLayout) findViewById(R.id.fray_webeditmain_zyedit);
  		fray_webeditmain_zyedit.setVisibility(View.GONE);
  		ImageView img_webeditmain_zyedit = (ImageView) findViewById(R.id.img_webeditmain_zyedit);
  		img_webeditmain_zyedit.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  		    	if(!c_tmp_pay_falg && !((pubapplication) getApplication()).c_cur_show_zybj.equalsIgnoreCase("0") 
  						&& ((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0") 
  						&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
  						&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
  						&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
  						&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){
  		    		jumpjsorvip(getResources().getString(R.string.hint_title), getResources().getString(R.string.zppt_pubviphint));
  		    	} else {
  		    		funzyedit();
  		    	}
  			}
  		});
  		Button btn_webeditmain_zybj = (Button) findViewById(R.id.btn_webeditmain_zybj);
  		btn_webeditmain_zybj.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  		    	if(!c_tmp_pay_falg && !((pubapplication) getApplication()).c_cur_show_zybj.equalsIgnoreCase("0") 
  						&& ((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0") 
  						&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
  						&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
  						&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
  						&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){
  		    		jumpjsorvip(getResources().getString(R.string.hint_title), getResources().getString(R.string.zppt_pubviphint));
  		    	} else {
  		    		funzyedit();
  		    	}
  			}
  		});
  		Button btn_webeditmain_gbbj = (Button) findViewById(R.id.btn_webeditmain_gbbj);
  		btn_webeditmain_gbbj.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				readshowjdbj();
  			}
  		});
  		fray_webeditmain_cenedit = (FrameLayout) findViewById(R.id.fray_webeditmain_cenedit);
  		fray_webeditmain_cenedit.setVisibility(View.GONE);
  		Button btn_webeditmain_cenedit = (Button) findViewById(R.id.btn_webeditmain_cenedit);
  		btn_webeditmain_cenedit.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				jumpqjedit();
  			}
  		});

  		//编辑模式的顶部菜单
  		lay_webeditmain_edittop = (LinearLayout) findViewById(R.id.lay_webeditmain_edittop);
  		lay_webeditmain_edittop.setVisibility(View.GONE);
  		ImageView btn_webeditmain_edit_fh = (ImageView) findViewById(R.id.btn_webeditmain_edit_fh);
  		btn_webeditmain_edit_fh.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				returntoshowms();
  			}
  		});
  		RelativeLayout rlay_webeditmain_edit_cx = (RelativeLayout) findViewById(R.id.rlay_webeditmain_edit_cx);
  		rlay_webeditmain_edit_cx.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				mWebmainView.loadUrl("javascript:evokerFun();");
  			}
  		});

  		img_webeditmain_edit_js = (ImageView) findViewById(R.id.img_webeditmain_edit_js);
  		txt_webeditmain_edit_js = (TextView) findViewById(R.id.txt_webeditmain_edit_js);
  		RelativeLayout rlay_webeditmain_edit_js = (RelativeLayout) findViewById(R.id.rlay_webeditmain_edit_js);
  		rlay_webeditmain_edit_js.setVisibility(View.GONE);
  		rlay_webeditmain_edit_js.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				if(c_tmp_edit_zyflag == 2){
  					c_tmp_edit_zyflag = 0;
  					mWebmainView.loadUrl("javascript:clickmove(0);cleararrdata();");
  					txt_webeditmain_edit_js.setText(R.string.edit_on);
  					img_webeditmain_edit_js.setImageResource(R.drawable.lock_editor);
  					flay_webeditmain_edit.setBackgroundResource(0);
  				} else {
  					c_tmp_edit_zyflag = 2;
  					if(c_afferent_sort.equalsIgnoreCase("6") || c_afferent_sort.equalsIgnoreCase("8")) {
  	  					mWebmainView.loadUrl("javascript:clickmove(1,2);");
  					} else {
  	  					mWebmainView.loadUrl("javascript:clickmove(1);");
  					}
  					txt_webeditmain_edit_js.setText(R.string.edit_off);
  					img_webeditmain_edit_js.setImageResource(R.drawable.unlock_editor);
  					flay_webeditmain_edit.setBackgroundResource(R.drawable.btm_tmbj);
  				}
  			}
  		});
  		RelativeLayout rlay_webeditmain_edit_sy = (RelativeLayout) findViewById(R.id.rlay_webeditmain_edit_sy);
  		rlay_webeditmain_edit_sy.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				mWebmainView.loadUrl("javascript:changlayer(1);");
  			}
  		});
  		RelativeLayout rlay_webeditmain_edit_xy = (RelativeLayout) findViewById(R.id.rlay_webeditmain_edit_xy);
  		rlay_webeditmain_edit_xy.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				mWebmainView.loadUrl("javascript:changlayer(2);");
  			}
  		});
  		RelativeLayout rlay_webeditmain_edit_bz = (RelativeLayout) findViewById(R.id.rlay_webeditmain_edit_bz);
  		rlay_webeditmain_edit_bz.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				flay_webeditmain_zyhelp.setVisibility(View.VISIBLE);
  				// 帮助说明对话框
  				d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
  					.setTitle(getResources().getString(R.string.nav_help))
  					.setMessage(getResources().getString(R.string.qjlb_zybjhelp))
  					.setPositiveButton(getResources().getString(R.string.sel_ckxx), new DialogInterface.OnClickListener() {
  						public void onClick(DialogInterface dialog, int whichButton) {
  							String cur_alst_id = "a";
  							String c_cur_user_domain = ((pubapplication) getApplication()).c_cur_user_domain;
  							if(c_cur_user_domain.length()==0){
  								c_cur_user_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
  							}
  							String tmp_dycode = MD5.lowMD5("wyx_qjbjsm_"+((pubapplication) getApplication()).c_pub_cur_user+cur_alst_id+getResources().getString(R.string.name_lm));
  							String curRunCJ = c_cur_user_domain+((pubapplication) getApplication()).c_wyx_help_qjbjsm+
  									"?c_uid="+((pubapplication) getApplication()).c_pub_cur_user+"&c_app="+cur_alst_id+getResources().getString(R.string.name_lm)+"&c_ac="+tmp_dycode;	
  							callopenweb(curRunCJ, 0, 0, "", "", "");
  						}
  					})
  					.setNegativeButton(getResources().getString(R.string.close_btn), new DialogInterface.OnClickListener() {
  						public void onClick(DialogInterface dialog, int whichButton) {
  						}
  					})
  					.create();
  				d_cur_dialog.show();
  			}
  		});
  		RelativeLayout rlay_webeditmain_edit_bc = (RelativeLayout) findViewById(R.id.rlay_webeditmain_edit_bc);
  		rlay_webeditmain_edit_bc.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				load_Thread(14, "", "", "", "", 1);	
  			}
  		});

  		//排版内容界面
  		alay_webeditmain_pznr = (LinearLayout) findViewById(R.id.alay_webeditmain_pznr);
  		alay_webeditmain_pznr.setVisibility(View.GONE);
  		lay_webeditmain_pznr = (LinearLayout) findViewById(R.id.lay_webeditmain_pznr);
  		hsview_webeditmain_pznr = (HorizontalScrollView) findViewById(R.id.hsview_webeditmain_pznr);
  		txt_webeditmain_bjts = (TextView) findViewById(R.id.txt_webeditmain_bjts);
  		mGridview_pznr = (GridView) findViewById(R.id.gview_webeditmain_pznr);
  		mGridview_pznr.scrollTo(0, 0);
  		mGridview_pznr.setSelection(0);
  		btn_webeditmain_plht = (Button) findViewById(R.id.btn_webeditmain_plht);
  		btn_webeditmain_plht.setVisibility(View.GONE);
  		btn_webeditmain_plht.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				if(cur_picMap.size()>0){
  					loadtwoImageFramelayout.setVisibility(View.VISIBLE);
  				} else {
  					btn_webeditmain_plht.setVisibility(View.GONE);
  					((pubapplication) getApplication()).showpubToast("您好，当前模板没有可替换的图片。", 4000);
  				}
  			}
  		});
  		fray_webeditmain_zypronext = (FrameLayout) findViewById(R.id.fray_webeditmain_zypronext);
  		fray_webeditmain_zypronext.setVisibility(View.GONE);
  		// 自由编辑底部区
  		lay_webeditmain_editbottom = (RelativeLayout) findViewById(R.id.lay_webeditmain_editbottom);
  		lay_webeditmain_editbottom.setVisibility(View.GONE);
  		// 正文功能列表
  		mGridview_zymsgn = (GridView) findViewById(R.id.gview_webeditmain_zymsgn);
  		getzymsgnList(2);
  		setzymsgnGridView((float) c_pub_dm.density);
  		//更换背景
  		lay_webeditmain_ghbg = (HorizontalScrollView) findViewById(R.id.lay_webeditmain_ghbg);
  		lay_webeditmain_ghbg.setVisibility(View.GONE);
  		mGridview_ghbg = (GridView) findViewById(R.id.gview_webeditmain_ghbg);
  		mGridview_ghbg.scrollTo(0, 0);
  		mGridview_ghbg.setSelection(0);
  		getbgList();
  		setbgGridView((float) c_pub_dm.density);
  		ImageView btn_webeditmain_ghbg_fh = (ImageView) findViewById(R.id.btn_webeditmain_ghbg_fh);
  		btn_webeditmain_ghbg_fh.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				lay_webeditmain_ghbg.setVisibility(View.GONE);
  			}
  		});
  		TextView txt_webeditmain_swfm = (TextView) findViewById(R.id.txt_webeditmain_swfm);
  		txt_webeditmain_swfm.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				load_Thread(5, edt_webeditmain_titleedit.getText().toString(), "1", "", "", 1);
  			}
  		});

  		TextView txt_webeditmain_zyprov = (TextView) findViewById(R.id.txt_webeditmain_zyprov);
  		if(c_afferent_cynum.length()>0 && !c_afferent_cynum.equalsIgnoreCase("1") && !c_afferent_cynum.equalsIgnoreCase("0") 
  				&& !c_afferent_cynum.equalsIgnoreCase("99")){
  			txt_webeditmain_zyprov.setText("缩短页面");
  		}
  		txt_webeditmain_zyprov.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				if(c_afferent_cynum.length()>0 && !c_afferent_cynum.equalsIgnoreCase("1") && !c_afferent_cynum.equalsIgnoreCase("0") 
  	  				&& !c_afferent_cynum.equalsIgnoreCase("99")){  					
  					d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
  						.setTitle(R.string.hint_title)
  						.setMessage("缩短页面会自动缩小当前页面的长度，同时缩短的页面上如果有内容时则不会再显示。")
  						.setPositiveButton("确认缩短页面",
  								new DialogInterface.OnClickListener() {
  									public void onClick(DialogInterface dialog, int whichButton) {
  										mWebmainView.loadUrl("javascript:changepLen("+c_afferent_cynum+",1);");
  									}
  								}
  						)
  						.setNegativeButton("取消",
  								new DialogInterface.OnClickListener() {
  									public void onClick(DialogInterface dialog,	int whichButton) {

  									}
  								}
  						)
  						.create();
  					d_cur_dialog.show();
  				} else {
  					if(c_tmp_cur_istssave==false){
  						c_tmp_cur_istssave = true;
  						d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
  							.setTitle(R.string.hint_title)
  							.setMessage("切换页面时最好先保存(点击右上角的“保存”)，以防操作失误后保存不了情况。\n如果没有编辑或移动过则不需要保存。")
  							.setPositiveButton("继续切换上一页",
  									new DialogInterface.OnClickListener() {
  										public void onClick(DialogInterface dialog, int whichButton) {
  	  										mWebmainView.loadUrl("javascript:edtprePage(1);");
  										}
  									}
  							)
  							.setNegativeButton(getResources().getString(R.string.quxiao_btn),
  									new DialogInterface.OnClickListener() {
  										public void onClick(DialogInterface dialog,	int whichButton) {

  										}
  									}
  							)
  							.create();
  						d_cur_dialog.show();
  					} else {
  						mWebmainView.loadUrl("javascript:edtprePage(1);");
  					}
  				}
  			}
  		});
  		TextView txt_webeditmain_zynext = (TextView) findViewById(R.id.txt_webeditmain_zynext);
  		if(c_afferent_cynum.length()>0 && !c_afferent_cynum.equalsIgnoreCase("1") && !c_afferent_cynum.equalsIgnoreCase("0") 
  				&& !c_afferent_cynum.equalsIgnoreCase("99")){
  			txt_webeditmain_zynext.setText("增长页面");
  		}
  		txt_webeditmain_zynext.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				if(c_afferent_cynum.length()>0 && !c_afferent_cynum.equalsIgnoreCase("1") && !c_afferent_cynum.equalsIgnoreCase("0") 
  	  				&& !c_afferent_cynum.equalsIgnoreCase("99")){
  					d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
  						.setTitle(R.string.hint_title)
  						.setMessage("增长页面会在当前页面的最下面自动增加页面长度，您可以在上面添加新的元素内容。")
  						.setPositiveButton("确认增长页面",
  								new DialogInterface.OnClickListener() {
  									public void onClick(DialogInterface dialog, int whichButton) {
  										mWebmainView.loadUrl("javascript:changepLen("+c_afferent_cynum+",2);");
  									}
  								}
  						)
  						.setNegativeButton("取消",
  								new DialogInterface.OnClickListener() {
  									public void onClick(DialogInterface dialog,	int whichButton) {

  									}
  								}
  						)
  						.create();
  					d_cur_dialog.show();
  				} else {
  					if(c_tmp_cur_istssave==false){
  						c_tmp_cur_istssave = true;
  						d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
  							.setTitle(R.string.hint_title)
  							.setMessage("切换页面时最好先保存(点击右上角的“保存”)，以防操作失误后保存不了情况。\n如果没有编辑或移动过则不需要保存。")
  							.setPositiveButton(getResources().getString(R.string.nav_contnext),
  									new DialogInterface.OnClickListener() {
  										public void onClick(DialogInterface dialog, int whichButton) {
  	  										mWebmainView.loadUrl("javascript:edtprePage(2);");
  										}
  									}
  							)
  							.setNegativeButton(getResources().getString(R.string.quxiao_btn),
  									new DialogInterface.OnClickListener() {
  										public void onClick(DialogInterface dialog,	int whichButton) {

  										}
  									}
  							)
  							.create();
  						d_cur_dialog.show();
  					} else {
  						mWebmainView.loadUrl("javascript:edtprePage(2);");
  					}
  				}
  			}
  		});
  		
  		//进度提示
  		lay_webeditmain_lpProBar = (LinearLayout) findViewById(R.id.lay_webeditmain_lpProBar);
  		lay_webeditmain_lpProBar.setVisibility(View.GONE);
  		txt_webeditmain_lphint = (TextView) findViewById(R.id.txt_webeditmain_lphint);
  		pb_webeditmain_lpbar = (ProgressBar) findViewById(R.id.pb_webeditmain_lpbar);
  		txt_webeditmain_lppfb = (TextView) findViewById(R.id.txt_webeditmain_lppfb);
  		
  		//底部导航栏
  		bottom_webeditmain_bar = (TableRow) findViewById(R.id.bottom_webeditmain_bar);
  		lay_webeditmain_foot_page = (LinearLayout) findViewById(R.id.lay_webeditmain_foot_page);
  		if(c_afferent_cynum.length()>0 && !c_afferent_cynum.equalsIgnoreCase("1") && !c_afferent_cynum.equalsIgnoreCase("0") 
  				&& !c_afferent_cynum.equalsIgnoreCase("99")){
  			lay_webeditmain_foot_page.setVisibility(View.GONE);
  		}
  		txt_webeditmain_foot_edit = (TextView) findViewById(R.id.txt_webeditmain_foot_edit);
  		lay_webeditmain_foot_edit = (LinearLayout) findViewById(R.id.lay_webeditmain_foot_edit);
  		lay_webeditmain_foot_edit.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				jumpqjedit();
  			}
  		});
  		if (c_afferent_type.equalsIgnoreCase("3") 
  				|| c_afferent_type.equalsIgnoreCase("4")
  				|| c_afferent_type.equalsIgnoreCase("6")) {
  			TextView txt_webeditmain_foot_page = (TextView) findViewById(R.id.txt_webeditmain_foot_page);
  			txt_webeditmain_foot_page.setTextColor(getResources().getColor(R.color.grey));
  		}
  		lay_webeditmain_foot_page.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				if(c_afferent_cynum.length()<=0 || c_afferent_cynum.equalsIgnoreCase("1") || c_afferent_cynum.equalsIgnoreCase("0") 
  						|| c_afferent_cynum.equalsIgnoreCase("99")){
  					if (c_afferent_type.equalsIgnoreCase("3") 
  							|| c_afferent_type.equalsIgnoreCase("4")
  							|| c_afferent_type.equalsIgnoreCase("6")) {
  						((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title),
  								"您好，该"+c_afferent_sortname+"是委托定制的，不能进行编辑修改，谢谢！");
  					} else {
  						if(!c_is_readpagelist){
  							load_Thread(1, "", "", "", "", 1);
  						}
  						flay_webeditmain_page.setVisibility(View.VISIBLE);
  						flay_webeditmain_exit.setVisibility(View.GONE);
  						readshowjdbj();
  					}
  				}
  			}
  		});
  		LinearLayout lay_webeditmain_foot_mp3 = (LinearLayout) findViewById(R.id.lay_webeditmain_foot_mp3);
  		lay_webeditmain_foot_mp3.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				opencjmusic();
  			}
  		});
  		lay_webeditmain_foot_more = (LinearLayout) findViewById(R.id.lay_webeditmain_foot_more);
  		lay_webeditmain_foot_more.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				if(!c_tmp_isloadfinish && !c_afferent_type.equalsIgnoreCase("3") 
  						&& !c_afferent_type.equalsIgnoreCase("4")
  						&& !c_afferent_type.equalsIgnoreCase("6")){
  					((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.qjlb_loadhint));
  				} else {
  					jumpmore();
  				}
  			}
  		});
  		LinearLayout lay_webeditmain_foot_hz = (LinearLayout) findViewById(R.id.lay_webeditmain_foot_hz);
  		lay_webeditmain_foot_hz.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				MMAlert.showAlert(webeditmain.this, getResources().getString(R.string.nav_help),
  						getResources().getStringArray(R.array.select_cjmore_item5), null, new MMAlert.OnAlertSelectId() {
  							@Override
  							public void onClick(int whichButton) {
  								if(whichButton == 0){
  									if (c_afferent_type.equalsIgnoreCase("3") 
  											|| c_afferent_type.equalsIgnoreCase("4")
  											|| c_afferent_type.equalsIgnoreCase("6")) {
  										((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title),
  												"您好，该"+c_afferent_sortname+"是委托定制的，不能进行编辑修改，谢谢！");
  									} else {
  										c_tmp_ishelp_num = 0;
  										flay_webeditmain_help.setVisibility(View.VISIBLE);
  										if(imt_webeditmain_help_1 != null){
  											imt_webeditmain_help_1.setVisibility(View.VISIBLE);
  										}
  									}
  								} else if(whichButton == 1 && !c_afferent_type.equalsIgnoreCase("3") 
  										&& !c_afferent_type.equalsIgnoreCase("4")
  										&& !c_afferent_type.equalsIgnoreCase("6")){
  									d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
  										.setTitle(R.string.hint_title)
  										.setMessage(getResources().getString(R.string.qjlb_hint))
  										.setPositiveButton(getResources().getString(R.string.nav_weituo), new DialogInterface.OnClickListener() {
  											public void onClick(DialogInterface dialog, int which) {
  												Intent intent = new Intent();
  												intent.setClass(webeditmain.this, UserAdDZ.class);
  												Bundle bundle = new Bundle();
  												bundle.putInt("c_go_lb", 12);
  												bundle.putString("c_go_grade", getResources().getString(R.string.nav_weituo)+":"+c_afferent_url);
  												bundle.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_wtxg);
  												bundle.putString("c_go_num", "");
  												bundle.putString("c_go_type", c_afferent_type);
  												bundle.putString("c_go_sort", c_afferent_sort);
  												bundle.putString("c_go_xlsort", c_afferent_xl);
  												bundle.putString("c_go_title", "");
  												bundle.putString("c_go_text", "");
  												bundle.putInt("c_go_zd", 0);
  												bundle.putInt("c_go_xshy", 0);
  												intent.putExtras(bundle);
  												startActivity(intent);
  											}
  										})
  										.setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
  											public void onClick(DialogInterface dialog, int whichButton) {
  											}
  										})
  										.create();
  									d_cur_dialog.show();
  								}
  							}
  						});
  			}
  		});
  		txt_webeditmain_foot_send = (TextView) findViewById(R.id.txt_webeditmain_foot_send);
  		if(!c_afferent_xcs.equalsIgnoreCase("0")){
  			txt_webeditmain_foot_send.setTextColor(getResources().getColor(R.color.grey));
  		}
  		LinearLayout lay_webeditmain_foot_send = (LinearLayout) findViewById(R.id.lay_webeditmain_foot_send);
  		lay_webeditmain_foot_send.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				if(!c_afferent_xcs.equalsIgnoreCase("0") && !c_tmp_isloadfinish){
  					((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.qjlb_loadhint));
  				} else if(((pubapplication) getApplication()).c_cur_cj_scmp4.equalsIgnoreCase("2")){
  					MMAlert.showAlert(webeditmain.this, "发送方式",
  							getResources().getStringArray(R.array.select_sendfs_item), null, new MMAlert.OnAlertSelectId() {
  								@Override
  								public void onClick(int whichButton) {
  									if(whichButton == 0){
  										Intent intent = new Intent(webeditmain.this, HlqjSend.class);
  										Bundle bundle = new Bundle();
  										bundle.putString("c_in_type", c_afferent_type);
  										bundle.putString("c_in_sort", c_afferent_sort);
  										bundle.putString("c_in_xlsort", c_afferent_xl);
  										bundle.putString("c_in_hlid", c_afferent_hlid);
  										bundle.putString("c_in_cjid", c_afferent_cjid);
  										bundle.putString("c_in_url", c_afferent_url);
  										bundle.putString("c_in_title", c_afferent_title);
  										bundle.putString("c_in_desc", c_afferent_desc);
  										bundle.putString("c_in_pic", c_afferent_pic);
  										bundle.putString("c_in_price", c_afferent_price);
  										bundle.putBoolean("c_in_flag", c_tmp_pay_falg);
  										bundle.putString("c_in_xcs", c_afferent_xcs);
  										bundle.putInt("c_in_pnum", c_jt_sumpagenum);
  										bundle.putInt("c_in_lyfs", 1);
  										intent.putExtras(bundle);
  										startActivityForResult(intent, 1011);
  									} else if(whichButton == 1){
  										if(((pubapplication) getApplication()).c_cur_cj_scmp4.equalsIgnoreCase("0")){
  											((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.qjlb_noscsp));
  										} else {
  											c_jt_curpagenum = 0;
  											c_jt_num = 0;
  											String tmp_sppath = ((pubapplication) getApplication()).PUB_DCIM_PATH;
  											String tmp_sptype = "";
  											//查找已生成的视频文件
  											if(Build.VERSION.SDK_INT < 29){
  												tmp_dfile = new File(tmp_sppath+c_cur_locvediocjfile);
  												if(tmp_dfile.exists()){
  													tmp_sptype = "2";
  												} else {
  													tmp_dfile = null;
  													tmp_dfile = new File(c_cur_vediopath+c_cur_locvediocjfile);
  													if(tmp_dfile.exists()){
  														tmp_sppath = c_cur_vediopath;
  														tmp_sptype = "1";
  													}
  												}
  												tmp_dfile = null;
  											}
  											if(tmp_sptype.length()>0){
  												Intent intent = new Intent(webeditmain.this, UserVedioPlay.class);
  												Bundle bundle = new Bundle();
  												bundle.putString("c_go_sppath", tmp_sppath);
  												bundle.putString("c_go_spfile", c_cur_locvediocjfile);
  												bundle.putString("c_go_sptype", tmp_sptype);
  												bundle.putString("c_in_cjid", c_afferent_cjid);
  												bundle.putString("c_in_type", c_afferent_type);
  												bundle.putString("c_in_title", "");
  												bundle.putString("c_in_price", c_afferent_price);
  												bundle.putBoolean("c_in_flag", c_tmp_pay_falg);
  												bundle.putInt("c_in_fs", 1);
  												intent.putExtras(bundle);
  												startActivityForResult(intent, 1011);
  											} else {
  												scsppageFramelayout.setVisibility(View.VISIBLE);
  											}
  										}
  									}
  								}
  							});
  				} else {
  					Intent intent = new Intent(webeditmain.this, HlqjSend.class);
  					Bundle bundle = new Bundle();
  					bundle.putString("c_in_type", c_afferent_type);
  					bundle.putString("c_in_sort", c_afferent_sort);
  					bundle.putString("c_in_xlsort", c_afferent_xl);
  					bundle.putString("c_in_hlid", c_afferent_hlid);
  					bundle.putString("c_in_cjid", c_afferent_cjid);
  					bundle.putString("c_in_url", c_afferent_url);
  					bundle.putString("c_in_title", c_afferent_title);
  					bundle.putString("c_in_desc", c_afferent_desc);
  					bundle.putString("c_in_pic", c_afferent_pic);
  					bundle.putString("c_in_price", c_afferent_price);
  					bundle.putBoolean("c_in_flag", c_tmp_pay_falg);
  					bundle.putString("c_in_xcs", c_afferent_xcs);
  					bundle.putInt("c_in_pnum", c_jt_sumpagenum);
  					bundle.putInt("c_in_lyfs", 1);
  					intent.putExtras(bundle);
  					startActivityForResult(intent, 1011);
  				}
  			}
  		});
  		
  		//提示窗口
        flay_webeditmain_exit = (FrameLayout) findViewById(R.id.flay_webeditmain_exit);
        //退出按钮
        ImageView img_webeditmain_exit = (ImageView) findViewById(R.id.img_webeditmain_exit);
        img_webeditmain_exit.setOnClickListener( new View.OnClickListener(){
	         @Override  
	         public void onClick(View view) { 
	        	if(c_tmp_edit_zyflag==1){
	             	d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
		     			.setTitle(getResources().getString(R.string.hint_title))
		     			.setMessage("当前还是编辑状态，是否确认退出编辑？")
		     			.setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
		     	            public void onClick(DialogInterface dialog, int whichButton) {
		     	            	funjumpexit();
		     	            }
		     	        })
	             	    .setNegativeButton(R.string.quxiao_btn,
	             	    		new DialogInterface.OnClickListener() {
	         	                 public void onClick(DialogInterface dialog, int whichButton) {
	         	                 }
	         	    	})
	         	    .create();
		    		d_cur_dialog.show();
		    		d_cur_dialog.setCanceledOnTouchOutside(false);
	        	} else {
	        		funjumpexit();
	        	}
	         }
        });
  		//截图或编辑按钮
        img_webeditmain_qjjt = (ImageView) findViewById(R.id.img_webeditmain_qjjt);
        img_webeditmain_qjjt.setVisibility(View.GONE);
        img_webeditmain_qjjt.setOnClickListener( new View.OnClickListener(){
	         @Override  
	         public void onClick(View view) { 
	        	 if(c_afferent_sort.equalsIgnoreCase("6") || c_afferent_sort.equalsIgnoreCase("8")){
	        		 if(c_tmp_isloadfinish){
	        			 if(c_afferent_edit==1 && c_afferent_yycjid.length()>0){
	        				 fray_webeditmain_cenedit.setVisibility(View.GONE);
		        			 if(c_afferent_sort.equalsIgnoreCase("8")){
	        					 if(((pubapplication) getApplication()).c_cur_cjedit_zyms.equalsIgnoreCase("1")){
	        						 if(c_tmp_is_pznr == false){
	        							 fray_webeditmain_zyedit.setVisibility(View.VISIBLE);
	        						 }
	        						 funzyedit();
	        					 }
		        			 } else {
		        				 if(c_afferent_type.equalsIgnoreCase("2")){
		        					 mWebmainView.loadUrl("javascript:bjico(1);");
		        				 } else {
			        				 mWebmainView.loadUrl("javascript:eqxiu.pauseAutoFlip();bb('/cjapi/readpagejson.php?id="+c_afferent_cjid+"&user="+((pubapplication) getApplication()).c_pub_cur_user+"',2)");
		        				 }
		        			 }
	        			 } else {
		     				((pubapplication) getApplication()).showpubDialog(
		     						webeditmain.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.qjlb_cscwhint));	
	        			 }
	        		 } else {
		     				((pubapplication) getApplication()).showpubDialog(
		     						webeditmain.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.qjlb_loadhint));	
	        		 }
	        	 } else {
	        		 cretopic(0);
	        	 }
	         }
        });
  		//应用按钮
        img_webeditmain_yxcs = (ImageView) findViewById(R.id.img_webeditmain_yxcs);
        img_webeditmain_yxcs.setVisibility(View.GONE);
        img_webeditmain_yxcs.setOnClickListener( new View.OnClickListener(){
	        @Override  
	        public void onClick(View view) { 
	        	if(c_afferent_dzurl.length()>7 || !c_afferent_sort.equalsIgnoreCase("6")){
	        		String c_cur_user_domain = ((pubapplication) getApplication()).c_cur_user_domain;
	        				if (c_cur_user_domain.length() == 0) {
	        					c_cur_user_domain = ((pubapplication) getApplication()).c_pub_webdomain_m;
	        				}
	        		String cur_alst_id = "a";
	        		String tmp_dycode = MD5.lowMD5("wyx_xcssm_"+((pubapplication) getApplication()).c_pub_cur_user+c_afferent_cjid+c_afferent_url+cur_alst_id+getResources().getString(R.string.name_lm));
	        		final String tmp_default_url = c_cur_user_domain+((pubapplication) getApplication()).c_wyx_help_xcssm;
        			//应用说明地址
        			String curXQ = "";
        			if(c_afferent_dzurl.length()>7){
        					if(!c_afferent_dzurl.substring(0,7).toLowerCase().equalsIgnoreCase("http://")
        							&& !c_afferent_dzurl.substring(0,8).toLowerCase().equalsIgnoreCase("https://")){
        						curXQ = c_cur_user_domain;
        					}
        					curXQ = curXQ+c_afferent_dzurl;
        			} else {
        				curXQ = tmp_default_url;
        			}
      				String curRunCJ = curXQ+
      								"?c_sort="+c_afferent_sort+"&c_type="+c_afferent_type+
      								"&c_hlid="+c_afferent_hlid+"&c_cjid="+c_afferent_cjid+"&c_pnum="+c_jt_sumpagenum+
      								"&c_uid="+((pubapplication) getApplication()).c_pub_cur_user+
      								"&c_title="+c_afferent_title+"&c_xcs="+c_afferent_xcs+
      								"&c_pic="+c_afferent_pic+"&c_url="+c_afferent_url+
      								"&c_app="+cur_alst_id+getResources().getString(R.string.name_lm)+"&c_ac="+tmp_dycode;	
      				callopenweb(curRunCJ, 0, 0, "", "", "");	
	        	} else {
	        		d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
	     			.setTitle(R.string.hint_title)
	     			.setMessage("生成订单前最好先把页面中需要替换的图片进行替换更新，否则定制印刷后是无法修改的。")
	     			.setPositiveButton(getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() {
	     	            public void onClick(DialogInterface dialog, int whichButton) {
	     	            	jumpscdd();
	     	            }
	     	        })
	     			.setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
		     	            public void onClick(DialogInterface dialog, int whichButton) {
		     	            }
		     	        })
	         	    .create();
		    		d_cur_dialog.show();
	        	}
	        }
        });
  		//更多按钮
        lay_webeditmain_more = (LinearLayout) findViewById(R.id.lay_webeditmain_more);
        lay_webeditmain_more.setVisibility(View.GONE);
        img_webeditmain_more = (ImageView) findViewById(R.id.img_webeditmain_more);
        img_webeditmain_more.setVisibility(View.GONE);
        img_webeditmain_more.setOnClickListener( new View.OnClickListener(){
	     @Override  
	     public void onClick(View view) { 
	    	 if(c_tmp_more_flag){
	    		 c_tmp_more_flag = false;
	    		 img_webeditmain_more.setImageResource(R.drawable.arrow_return);
	    		 lay_webeditmain_more.setVisibility(View.VISIBLE);
	    	 } else {
	    		 c_tmp_more_flag = true;
	    		 img_webeditmain_more.setImageResource(R.drawable.arrow_more);
	    		 lay_webeditmain_more.setVisibility(View.GONE);
	    	 }
	     }
        });
        ImageView btn_webeditmain_plsctp = (ImageView) findViewById(R.id.img_webeditmain_plsctp);
	    if(c_afferent_sort.equalsIgnoreCase("6")){
		     btn_webeditmain_plsctp.setVisibility(View.GONE);
	    }
        btn_webeditmain_plsctp.setOnClickListener( new View.OnClickListener(){
	         @Override  
	         public void onClick(View view) { 
	        	if(c_afferent_sort.equalsIgnoreCase("8")){
	        		if (!c_tmp_pay_falg && ((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0") 
	        				&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
	        				&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
	        				&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
	        				&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
	        			d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
	        				.setTitle(R.string.hint_title)
	        				.setMessage(R.string.qjlb_sctpewm)
	        				.setPositiveButton(R.string.qjlb_xqjs, new DialogInterface.OnClickListener() {
	        					public void onClick(DialogInterface dialog, int whichButton) {
	        						jumpuserpay();
	        					}
	        				})
	        				.setNegativeButton(R.string.qjlb_sctpkk, new DialogInterface.OnClickListener() {
	        					public void onClick(DialogInterface dialog, int whichButton) {
	    	        				mWebmainView.loadUrl("javascript:showrightewm('','dzqj','0');");
	        						cretopic(0);
	        					}
	        				})
	        				.create();
	        			d_cur_dialog.show();
	        		} else {
		        		mWebmainView.loadUrl("javascript:showrightewm('','','1');");
		        		cretopic(0);
	        		}
	        	} else {
		    		if (c_afferent_type.equalsIgnoreCase("3") 
		    				|| c_afferent_type.equalsIgnoreCase("4")
		    				|| c_afferent_type.equalsIgnoreCase("6")) {
		    			// 这些类型不做处理
		    		} else if(c_afferent_type.equalsIgnoreCase("2")){
		        		if(c_cur_tmp_pic_sum>0){
	   						cur_picMap.clear();
	   						mWebmainView.loadUrl("javascript:jstoappimgdata();");
	   						ImageSelector.builder()
  								.useCamera(false)
  								.setSingle(false)
  								.canPreview(false)
  								.setMaxSelectCount(c_cur_tmp_pic_sum)
  								.start(webeditmain.this, 1004); 
		        		} else {
							((pubapplication) getApplication()).showpubDialog(
									webeditmain.this, getResources().getString(R.string.hint_title), "数据读取失败或者没有需要上传的图片！请稍后再试1。");
		        		}
		    		} else {
						((pubapplication) getApplication()).showpubDialog(
								webeditmain.this, getResources().getString(R.string.hint_title), "对不起，该功能已关闭。");
		    		}
	        	}
	         }
        });
        ImageView btn_webeditmain_yjfk = (ImageView) findViewById(R.id.img_webeditmain_yjfk);
        btn_webeditmain_yjfk.setOnClickListener( new View.OnClickListener(){
	         @Override  
	         public void onClick(View view) { 
	        	if(c_afferent_sort.equalsIgnoreCase("8")){
	        		readsharepub_pic();
	        	} else {
	        		String cur_dz_txt = "";
	        		if (c_afferent_type.equalsIgnoreCase("2") || c_afferent_type.equalsIgnoreCase("4")) {
	        			cur_dz_txt = "(Z)";
	        		} else if(c_afferent_type.equalsIgnoreCase("5") || c_afferent_type.equalsIgnoreCase("6")){
	         			cur_dz_txt = "(W)";
	        		} else {
	        			cur_dz_txt = "(E)";
	        		}
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					intent.setClass(webeditmain.this, UserYjfk.class);
					bundle.putString("c_go_txt", "我在制作《" + c_afferent_title + "("+c_afferent_cjid+")》"+c_afferent_sortname+"时出现了问题"+cur_dz_txt+"，内容如下：");
					bundle.putInt("c_go_lm", 1);
					bundle.putString("c_go_url",c_afferent_url);
					intent.putExtras(bundle);
					startActivity(intent);
	        	}
	         }
        });
        ImageView btn_webeditmain_wtxg = (ImageView) findViewById(R.id.img_webeditmain_wtxg);
	    if(c_afferent_sort.equalsIgnoreCase("6")){
		     btn_webeditmain_wtxg.setVisibility(View.GONE);
	    }
        btn_webeditmain_wtxg.setOnClickListener( new View.OnClickListener(){
	         @Override  
	         public void onClick(View view) { 
	        	if (c_afferent_type.equalsIgnoreCase("3") 
	    				|| c_afferent_type.equalsIgnoreCase("4")
	    				|| c_afferent_type.equalsIgnoreCase("6")) {
	    			// 这些类型不做处理
	    		} else {
		        	d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
	     			.setTitle(R.string.hint_title)
	     			.setMessage(getResources().getString(R.string.qjlb_hint))
	     			.setPositiveButton(getResources().getString(R.string.nav_weituo), new DialogInterface.OnClickListener() {
	     				public void onClick(DialogInterface dialog, int which) {
	     					Intent intent = new Intent();
	     					intent.setClass(webeditmain.this, UserAdDZ.class);
	     					Bundle bundle = new Bundle();
	     					bundle.putInt("c_go_lb", 12);
	     					bundle.putString("c_go_grade", getResources().getString(R.string.nav_weituo)+":"+c_afferent_url);
	     					bundle.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_wtxg);
	     					bundle.putString("c_go_num", "");
	     					bundle.putString("c_go_type", c_afferent_type);
	     					bundle.putString("c_go_sort", c_afferent_sort);
	     					bundle.putString("c_go_xlsort", c_afferent_xl);
	     					bundle.putString("c_go_title", "");
	     					bundle.putString("c_go_text", "");
	     					bundle.putInt("c_go_zd", 0);
	     					bundle.putInt("c_go_xshy", 0);
	     					intent.putExtras(bundle);
	     					startActivity(intent);
	     	            }
	     	        })
	     			.setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
		     	            public void onClick(DialogInterface dialog, int whichButton) {
		     	            }
		     	        })
	         	    .create();
		    		d_cur_dialog.show();
	        	}
	         }
        });
        ImageView img_webeditmain_delete = (ImageView) findViewById(R.id.img_webeditmain_delete);
        img_webeditmain_delete.setOnClickListener( new View.OnClickListener(){
	         @Override  
	         public void onClick(View view) { 
	        	d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
     			.setTitle(R.string.hint_title)
     			.setMessage(getResources().getString(R.string.btn_delhint))
     			.setPositiveButton(getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() {
     	            public void onClick(DialogInterface dialog, int whichButton) {
     	            	load_Thread(13, "", "", "", "", 1);
     	            }
     	        })
     			.setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
     	            public void onClick(DialogInterface dialog, int whichButton) {
     	            }
     	        })
         	    .create();
	         d_cur_dialog.show();
	         }
        });
        //底部导航按钮
        ray_webeditmain_bottom = (RelativeLayout) findViewById(R.id.ray_webeditmain_bottom);
        LinearLayout lay_webeditmain_bottom = (LinearLayout) findViewById(R.id.lay_webeditmain_bottom);
        if(c_afferent_edit == 2){
			lay_webeditmain_bottom.setVisibility(View.VISIBLE);
			bottom_webeditmain_bar.setVisibility(View.GONE);	
			alay_webeditmain_pznr.setVisibility(View.GONE);
        } else {
        	lay_webeditmain_bottom.setVisibility(View.GONE);	
        	bottom_webeditmain_bar.setVisibility(View.VISIBLE);
        }
        if(c_afferent_sort.equalsIgnoreCase("6") || c_afferent_sort.equalsIgnoreCase("8")){
        	bottom_webeditmain_bar.setVisibility(View.GONE);	
        	alay_webeditmain_pznr.setVisibility(View.GONE);
        	img_webeditmain_qjjt.setImageResource(R.drawable.arrow_editpic);
        	if(c_afferent_sort.equalsIgnoreCase("8")){
    			btn_webeditmain_plsctp.setImageResource(R.drawable.arrow_savepic);
    			btn_webeditmain_yjfk.setImageResource(R.drawable.arrow_fxfs);
        	} else {
    			img_webeditmain_yxcs.setImageResource(R.drawable.arrow_scdd);
    			btn_webeditmain_yjfk.setImageResource(R.drawable.arrow_yjfk);
        	}
        	if(c_afferent_edit == 1){
        		ray_webeditmain_bottom.setVisibility(View.GONE);
        	}
        } else {
        	img_webeditmain_yxcs.setImageResource(R.drawable.arrow_yxcs);
        	if(!c_afferent_xcs.equalsIgnoreCase("0")){
            	((pubapplication) getApplication()).startFlick(img_webeditmain_yxcs,300);
        	}
        }
        
  		//分享按钮
		Button btn_webeditmain_share = (Button) findViewById(R.id.btn_webeditmain_share);
  		//地址中含b_share=yes时才显示分享按钮
  		if (c_afferent_smurl.indexOf("b_share=yes")>0) {
  			btn_webeditmain_share.setVisibility(View.VISIBLE);
  		} else {
  			btn_webeditmain_share.setVisibility(View.GONE);
  		}
  		btn_webeditmain_share.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				MMAlert.showAlert(webeditmain.this, getString(R.string.send_share),
  						getResources().getStringArray(R.array.send_share_item3), null, new MMAlert.OnAlertSelectId() {
  							@Override
  							public void onClick(int whichButton) {
  								if(whichButton == 0 || whichButton == 1) {
  									readweixin(whichButton);
  								} else if(whichButton == 2){
  									readumengshare();
  								}
  							}
  						});
  			}
  		});
  		Button btn_webeditmain_add = (Button) findViewById(R.id.btn_webeditmain_add);
  		btn_webeditmain_add.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  		    	if(((pubapplication) getApplication()).c_pub_cur_user.length()==0){
  			   		Intent intent = new Intent();
  			   		intent.setClass(webeditmain.this, UserLogin.class);
  			   		startActivity(intent);
  		    	} else {
  		    		String tmp_jumpurl = "";
  		    		if(mWebmainView.getUrl()!=null && mWebmainView.getUrl().length()>0 && !mWebmainView.getUrl().equalsIgnoreCase("about:blank")){
  		    			tmp_jumpurl = mWebmainView.getUrl();
  		    		}
  		    		c_cur_tmp_url = tmp_jumpurl;

  		    		if(c_afferent_sort.equalsIgnoreCase("6")) {
  		    			d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
  		    				.setTitle(R.string.hint_title)
  		    				.setMessage(getResources().getString(R.string.qjlb_zjzz)+c_afferent_sortname+"？")
  		    				.setPositiveButton(getResources().getString(R.string.queren_btn),
  		    						new DialogInterface.OnClickListener() {
  		    							public void onClick(DialogInterface dialog, int whichButton) {
  		    								load_Thread(4, "", "", "", "", 1);
  		    							}
  		    						}
  		    				)
  		    				.setNegativeButton(getResources().getString(R.string.quxiao_btn),
  		    						new DialogInterface.OnClickListener() {
  		    							public void onClick(DialogInterface dialog,
  		    									int whichButton) {

  		    							}
  		    						}
  		    				)
  		    				.create();
  		    			d_cur_dialog.show();
  		    		} else {
  				    	tmp_item_arr = R.array.select_cjadd_item;
  				    	MMAlert.showAlert(webeditmain.this, getResources().getString(R.string.nav_hlqj)+getResources().getString(R.string.nav_zz), getResources().getStringArray(tmp_item_arr), null, new MMAlert.OnAlertSelectId() {
  							@Override
  							public void onClick(int whichButton) {
  								if(whichButton == 0){
  							    	if(c_afferent_add.equalsIgnoreCase("1") || c_afferent_add.equalsIgnoreCase("2")) {
  										Intent intent = new Intent(webeditmain.this, HlqjAdd.class);
  										Bundle bundle_add = new Bundle();
  										bundle_add.putString("c_in_edit", "1");
  										bundle_add.putString("c_in_hlid", c_afferent_hlid);
  										bundle_add.putString("c_in_type", c_afferent_type);
  										bundle_add.putString("c_in_sort", c_afferent_sort);
  										bundle_add.putString("c_in_xl", c_afferent_xl);
  										bundle_add.putString("c_in_sceneid",
  												c_afferent_cjid);
  										bundle_add.putString("c_in_sceneurl",
  												c_afferent_url);
  										bundle_add.putString("c_in_title",
  												c_afferent_title);
  										bundle_add.putString("c_in_pic",
  												c_afferent_pic);
  										bundle_add.putString("c_in_price",
  												c_afferent_oldprice);
  										bundle_add.putString("c_in_form",
  												c_afferent_form);
  	  									bundle_add.putString("c_in_add", c_afferent_add);
  	  									bundle_add.putString("c_in_xcs", c_afferent_xcs);
  	  				  					bundle_add.putString("c_in_dzurl", c_afferent_dzurl);
  	  				  					bundle_add.putString("c_in_cynum", c_afferent_cynum);
  	  				  			    	bundle_add.putString("c_in_tag", c_afferent_tag);
  										intent.putExtras(bundle_add);
  										startActivityForResult(intent, 1006);
  							    	} else {
  					    		    	d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
  					    		    		.setTitle(R.string.hint_title)
  					    		    		.setMessage(getResources().getString(R.string.qjlb_zjzz)+c_afferent_sortname+"？")
  					    		    		.setPositiveButton(getResources().getString(R.string.queren_btn),
  					    		    				new DialogInterface.OnClickListener() {
  					    		    					public void onClick(DialogInterface dialog, int whichButton) {
  					    		    						load_Thread(4, "","", "", "", 1);
  					    		    					}
  					    		    				}
  					    		    		)
  					    		    		.setNegativeButton(getResources().getString(R.string.quxiao_btn),
  					    		    				new DialogInterface.OnClickListener() {
  					    		    					public void onClick(DialogInterface dialog,
  					    		    							int whichButton) {

  					    		    					}
  					    		    				}
  					    		    		)
  				    		    		.create();
  					    			d_cur_dialog.show();
  							    	}
  								} else if(whichButton == 1){
  									d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
		     							.setTitle(R.string.hint_title)
		     							.setMessage(getResources().getString(R.string.qjlb_hint))
		     							.setPositiveButton(getResources().getString(R.string.nav_weituo), new DialogInterface.OnClickListener() {
		     								public void onClick(DialogInterface dialog, int which) {
		     								Intent intent = new Intent();
		     								intent.setClass(webeditmain.this, UserAdDZ.class);
		     								Bundle bundle = new Bundle();
		     								bundle.putInt("c_go_lb", 12);
		     								bundle.putString("c_go_grade", getResources().getString(R.string.nav_weituo)+":"+c_afferent_url);
		     								bundle.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_wtdz);
		     								bundle.putString("c_go_num", "");
		     								bundle.putString("c_go_type", c_afferent_type);
		     								bundle.putString("c_go_sort", c_afferent_sort);
		     								bundle.putString("c_go_xlsort", c_afferent_xl);
		     								bundle.putString("c_go_title", "");
		     								bundle.putString("c_go_text", "");
		     								bundle.putInt("c_go_zd", 0);
		     								bundle.putInt("c_go_xshy", 0);
		     								intent.putExtras(bundle);
		     								startActivity(intent);
		     								}
		     							})
		     							.setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
		     								public void onClick(DialogInterface dialog, int whichButton) {
		     								}
		     							})
		     							.create();
		     						d_cur_dialog.show();
  								}
  							}
  						});
  		    		}
  		    	}
  			}
		});
  		btn_webeditmain_coll = (Button) findViewById(R.id.btn_webeditmain_coll);
  		btn_webeditmain_coll.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  		    	if(((pubapplication) getApplication()).c_pub_cur_user.length()==0){
  			   		Intent intent = new Intent();
  			   		intent.setClass(webeditmain.this, UserLogin.class);
  			   		startActivity(intent);
  		    	} else {
  		    		if(btn_webeditmain_coll.getText().toString().equalsIgnoreCase(getResources().getString(R.string.nav_coll))){
  		    			load_Thread(17, "", "", "", "", 1);	
  		    		} else {
  		    			Intent intent = new Intent(webeditmain.this, ListmainCJSC.class);
  		    			Bundle bundle = new Bundle();
  		    			bundle.putString("c_in_sort", "");
  		    			bundle.putString("c_in_user", ((pubapplication) getApplication()).c_pub_cur_user);
  		    			intent.putExtras(bundle);
  		    			startActivity(intent);
  		    		}
  		    	}
  			}
  		});
  		Button btn_webeditmain_fyms = (Button) findViewById(R.id.btn_webeditmain_fyms);
	    if(c_afferent_sort.equalsIgnoreCase("6") || c_afferent_sort.equalsIgnoreCase("8")){
	    	btn_webeditmain_fyms.setVisibility(View.GONE);
	    }
  		btn_webeditmain_fyms.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				AlertDialog builder = new AlertDialog.Builder(webeditmain.this).setIcon(android.R.drawable.ic_menu_more)
  					.setTitle(getResources().getString(R.string.hint_select)+getResources().getString(R.string.qjmore_cyxg)).setItems(getResources().getStringArray(R.array.select_qjfy_item), 
  							new DialogInterface.OnClickListener() {

  						@Override
  						public void onClick(DialogInterface dialog, int which) {
  							String tmp_fysx = "0";
  							switch (which){
  							case 1: 
  								tmp_fysx = "4";
  								break;
  							case 2: 
  								tmp_fysx = "6";
  								break;
  							case 3: 
  								tmp_fysx = "8";
  								break;
  							case 4: 
  								tmp_fysx = "9";
  								break;
  							case 5: 
  								tmp_fysx = "12";
  								break;
  							case 6: 
  								tmp_fysx = "99";
  								break;
  							default:
  							}
  							String tmp_cur_url = c_afferent_url;
  							if(c_afferent_url.indexOf("?")>0){
  								tmp_cur_url = tmp_cur_url+"&c_fyms="+tmp_fysx;
  							} else {
  								tmp_cur_url = tmp_cur_url+"?c_fyms="+tmp_fysx;
  							}
  							mWebmainView.loadUrl(tmp_cur_url);
  						}
  					}).create();
  				builder.show();
  			}
  		});
        
        //--------------------修改标题部分--------------------------
  		flay_webeditmain_titleedit = (FrameLayout) findViewById(R.id.flay_webeditmain_titleedit);
  		flay_webeditmain_titleedit.setVisibility(View.GONE);
  		final CheckBox chk_webeditmain_picedit = (CheckBox) findViewById(R.id.chk_webeditmain_picedit);
  		edt_webeditmain_titleedit = (EditText) findViewById(R.id.edt_webeditmain_titleedit);
  		edt_webeditmain_titleedit.setText(c_afferent_title);
  		Button btn_webeditmain_qrgx = (Button) findViewById(R.id.btn_webeditmain_qrgx);
  		btn_webeditmain_qrgx.setOnClickListener(new View.OnClickListener(){
  			@Override
  			public void onClick(View view) {
  				if(edt_webeditmain_titleedit.getText().toString().length()>0){
  					flay_webeditmain_titleedit.setVisibility(View.GONE);
					String tmp_updatefmpic = "0";
  					if(chk_webeditmain_picedit.isChecked()){
  						tmp_updatefmpic = "1";
  					}
  					load_Thread(5, edt_webeditmain_titleedit.getText().toString(), tmp_updatefmpic, "", "", 1);
					if (tmp_cur_imm.isActive()) {
						tmp_cur_imm.hideSoftInputFromWindow(
								view.getApplicationWindowToken(), 0);
					}
  				}else{
  					((pubapplication) getApplication()).showpubDialog(webeditmain.this,getResources().getString(R.string.hint_title),"标题不能为空！");
  				}
  			}
  		});
  		ImageView img_webeditmain_titleclose = (ImageView) findViewById(R.id.img_webeditmain_titleclose);
  		img_webeditmain_titleclose.setOnClickListener(new View.OnClickListener(){
  			@Override
  			public void onClick(View view) {
  				flay_webeditmain_titleedit.setVisibility(View.GONE);
  			}
  		});
        
		flay_webeditmain_load = (FrameLayout) findViewById(R.id.flay_webeditmain_load);

        //---------------------场景自由编辑界面--------------------
		rlay_webeditmain_edit_main = (RelativeLayout) findViewById(R.id.rlay_webeditmain_edit_main);
		rlay_webeditmain_edit_main.setVisibility(View.GONE);
		
		//文字设置界面
		rlay_webeditmain_edit_txtset = (LinearLayout) findViewById(R.id.rlay_webeditmain_edit_txtset);

		//图片设置界面
		rlay_webeditmain_edit_imgset = (RelativeLayout) findViewById(R.id.rlay_webeditmain_edit_imgset);
		
		oniteditmain();
		
		//自由编辑背景层
		flay_webeditmain_edit = (FrameLayout) findViewById(R.id.flay_webeditmain_edit);
		flay_webeditmain_edit.setVisibility(View.GONE);
		onitptedit();
		
  		//--------------------WEB视图设定部分--------------------------
  		mWebmainView = (WebView) findViewById(R.id.coop_web_wv);
        mWebmainView.setWebViewClient(new WebViewClient() {
    		@Override
    		public boolean shouldOverrideUrlLoading(WebView view, String url) {
    			if(url != null && url.length() != 0 && !url.equalsIgnoreCase("about:blank")){
    				if (url.indexOf("tel:")>=0) {	//不直接拨打电话
    					((pubapplication) getApplication()).showpubDialog(webeditmain.this, 
    							getResources().getString(R.string.hint_title), "对不起，为了防止打扰用户，暂时无法直接在APP中拔打电话，您可以分享出去后拔打电话，谢谢。");
    				} else if (url.indexOf(tmp_url_hl_edit) >= 0 
    							|| url.indexOf(tmp_url_hl_add) >= 0) {	//跳转编辑
    					if(url.indexOf(tmp_url_hl_add)>=0){
    						c_tmp_edit_isaise = 1;
    					} else {
    						c_tmp_edit_isaise = 2;
    					}
						cur_hl_itemid = "";
						cur_hl_page = "";
						cur_hl_width = "";
						cur_hl_height = "";
						cur_hl_opacity = "";
						cur_hl_radius = "";
						cur_hl_zindex = "";
						cur_hl_txt = "";
						cur_hl_txt_span = 1;
						cur_hl_itemmargintop = 0;
						c_tmp_spset_font_wz = 0;
						c_tmp_spset_font_size = "";
						c_tmp_spset_font_color = "";
						c_tmp_spset_txt_lineH = "";
						c_tmp_spset_txt_jj = "";
						c_tmp_spset_txt_jc = "";
						c_tmp_spset_txt_xhx = "";
						c_tmp_spset_txt_xt = "";
						c_tmp_spset_txt_zg = "";
						c_tmp_spset_txt_opacity = "";
						c_tmp_spset_txt_radius = "";
						cur_hl_txt_xh = "0";
						c_tmp_is_progress = false;
						String tmp_cur_split_txt = "";
						String tmp_cur_style = "";						//元素的样式参数
						boolean is_style_chayi = false;
						//地址参数格式：页码_元素ID_宽_高_样式_内容
				        if(url.indexOf("=eqy_txt_")<0 && url.indexOf("=eqy_csstxt_")<0){
							if(url.indexOf("=eqy_img_")<0 && url.indexOf("=eqy_cssimg_")<0){
						        if(url.indexOf("=eqy_map_")<0 && url.indexOf("=eqy_cssmap_")<0){
							        if(url.indexOf("=eqy_ved_")<0 && url.indexOf("=eqy_cssved_")<0){
								        if(url.indexOf("=eqy_bjt_")<0 && url.indexOf("=eqy_cssbjt_")<0){
									        if(url.indexOf("=eqy_qtz_")<0 && url.indexOf("=eqy_cssqtz_")<0){
									        	//	未识别的元素
									        } else {
									        	cur_hl_type = 6;
									        	if(url.indexOf("=eqy_cssqtz_")>=0){
									        		tmp_cur_split_txt = url.substring(url.indexOf("=eqy_cssqtz_")+12);
									        		is_style_chayi = true;
									        	} else {
									        		tmp_cur_split_txt = url.substring(url.indexOf("=eqy_qtz_")+9);
									        	}
									        	arr_tmp_txt = tmp_cur_split_txt.split("_");
									        	cur_hl_page = arr_tmp_txt[0];
									        	cur_hl_itemid = arr_tmp_txt[1];
									        	cur_hl_width = arr_tmp_txt[2];
									        	cur_hl_height = arr_tmp_txt[3];
									        	if(arr_tmp_txt.length>4){
									        		tmp_cur_style = arr_tmp_txt[4];
									        		int tmp_txt_start = cur_hl_page.length()+cur_hl_itemid.length()+cur_hl_width.length()+cur_hl_height.length()+tmp_cur_style.length()+5;
									        		if(tmp_cur_split_txt.length()>tmp_txt_start){
										        		cur_hl_txt = tmp_cur_split_txt.substring(tmp_txt_start);
									        		} else {
									        			cur_hl_txt = "";
									        		}
									        	} else {
									        		cur_hl_txt = "";
									        	}
									        	arr_tmp_txt = null;
									        }
								        } else {
								        	cur_hl_type = 5;
								        	if(url.indexOf("=eqy_cssbjt_")>=0){
								        		tmp_cur_split_txt = url.substring(url.indexOf("=eqy_cssbjt_")+12);
								        		is_style_chayi = true;
								        	} else {
								        		tmp_cur_split_txt = url.substring(url.indexOf("=eqy_bjt_")+9);
								        	}
								        	arr_tmp_txt = tmp_cur_split_txt.split("_");
								        	cur_hl_page = arr_tmp_txt[0];
								        	cur_hl_itemid = arr_tmp_txt[1];
								        	cur_hl_width = arr_tmp_txt[2];
								        	cur_hl_height = arr_tmp_txt[3];
								        	if(arr_tmp_txt.length>4){
								        		tmp_cur_style = arr_tmp_txt[4];
								        		int tmp_txt_start = cur_hl_page.length()+cur_hl_itemid.length()+cur_hl_width.length()+cur_hl_height.length()+tmp_cur_style.length()+5;
								        		if(tmp_cur_split_txt.length()>tmp_txt_start){
									        		cur_hl_txt = tmp_cur_split_txt.substring(tmp_txt_start);
								        		} else {
								        			cur_hl_txt = "";
								        		}
								        	} else {
								        		cur_hl_txt = "";
								        	}
							        		arr_tmp_txt = null;
								        }
							        } else {
							        	//	视频类型
							        	cur_hl_type = 4;
							        	if(url.indexOf("=eqy_cssved_")>=0){
							        		tmp_cur_split_txt = url.substring(url.indexOf("=eqy_cssved_")+12);
							        		is_style_chayi = true;
							        	} else {
							        		tmp_cur_split_txt = url.substring(url.indexOf("=eqy_ved_")+9);
							        	}
							        	arr_tmp_txt = tmp_cur_split_txt.split("_");
							        	cur_hl_page = arr_tmp_txt[0];
							        	cur_hl_itemid = arr_tmp_txt[1];
							        	cur_hl_width = arr_tmp_txt[2];
							        	cur_hl_height = arr_tmp_txt[3];
							        	if(arr_tmp_txt.length>4){
							        		tmp_cur_style = arr_tmp_txt[4];
							        		int tmp_txt_start = cur_hl_page.length()+cur_hl_itemid.length()+cur_hl_width.length()+cur_hl_height.length()+tmp_cur_style.length()+5;
							        		if(tmp_cur_split_txt.length()>tmp_txt_start){
								        		cur_hl_txt = tmp_cur_split_txt.substring(tmp_txt_start);
							        		} else {
							        			cur_hl_txt = "";
							        		}
							        	} else {
							        		cur_hl_txt = "";
							        	}
							        	arr_tmp_txt = null;
							        }
						        } else {
						        	//	地图类型
						        	cur_hl_type = 3;
						        	if(url.indexOf("=eqy_cssmap_")>=0){
						        		tmp_cur_split_txt = url.substring(url.indexOf("=eqy_cssmap_")+12);
						        		is_style_chayi = true;
						        	} else {
						        		tmp_cur_split_txt = url.substring(url.indexOf("=eqy_map_")+9);
						        	}
						        	arr_tmp_txt = tmp_cur_split_txt.split("_");
						        	cur_hl_page = arr_tmp_txt[0];
						        	cur_hl_itemid = arr_tmp_txt[1];
						        	cur_hl_width = arr_tmp_txt[2];
						        	cur_hl_height = arr_tmp_txt[3];
						        	if(arr_tmp_txt.length>4){
						        		tmp_cur_style = arr_tmp_txt[4];
						        		int tmp_txt_start = cur_hl_page.length()+cur_hl_itemid.length()+cur_hl_width.length()+cur_hl_height.length()+tmp_cur_style.length()+5;
						        		if(tmp_cur_split_txt.length()>tmp_txt_start){
							        		cur_hl_txt = tmp_cur_split_txt.substring(tmp_txt_start);
						        		} else {
						        			cur_hl_txt = "";
						        		}
						        	} else {
						        		cur_hl_txt = "";
						        	}
						        	arr_tmp_txt = null;
						        }
							} else {
						        //	图片类型
							 	cur_hl_txt_ywidth = 0;
							 	cur_hl_txt_ysheight = 0;
					        	cur_hl_type = 2;
							 	if(url.indexOf("=eqy_cssimg_")>=0){
							 		tmp_cur_split_txt = url.substring(url.indexOf("=eqy_cssimg_")+12);
							 		is_style_chayi = true;
						        } else {
						        	tmp_cur_split_txt = url.substring(url.indexOf("=eqy_img_")+9);
						        }
							 	arr_tmp_txt = tmp_cur_split_txt.split("_");
							 	cur_hl_page = arr_tmp_txt[0];
							 	cur_hl_itemid = arr_tmp_txt[1];
							 	cur_hl_width = arr_tmp_txt[2];
							 	cur_hl_height = arr_tmp_txt[3];
								if(arr_tmp_txt.length>4){
									tmp_cur_style = arr_tmp_txt[4];
									int tmp_txt_start = cur_hl_page.length()+cur_hl_itemid.length()+cur_hl_width.length()+cur_hl_height.length()+tmp_cur_style.length()+5;
									if(tmp_cur_split_txt.length()>tmp_txt_start){
										cur_hl_txt = tmp_cur_split_txt.substring(tmp_txt_start);
									} else {
										cur_hl_txt = "";
									}
								} else {
									cur_hl_txt = "";
								}
					        	arr_tmp_txt = null;
							}	        	
						} else {
							//	文本类型
							cur_hl_txt_ywidth = 0;
							cur_hl_txt_ysheight = 0;
							cur_hl_txt_ystext = "";
							cur_hl_type = 1;
							if(url.indexOf("=eqy_csstxt_")>=0){
								tmp_cur_split_txt = url.substring(url.indexOf("=eqy_csstxt_")+12);
								is_style_chayi = true;
					        } else {
					        	tmp_cur_split_txt = url.substring(url.indexOf("=eqy_txt_")+9);
					        }
							arr_tmp_txt = tmp_cur_split_txt.split("_");
							cur_hl_page = arr_tmp_txt[0];
							cur_hl_itemid = arr_tmp_txt[1];
							cur_hl_width = arr_tmp_txt[2];
							cur_hl_height = arr_tmp_txt[3];
							if(arr_tmp_txt.length>4){
								tmp_cur_style = arr_tmp_txt[4];
								int tmp_txt_start = cur_hl_page.length()+cur_hl_itemid.length()+cur_hl_width.length()+cur_hl_height.length()+tmp_cur_style.length()+5;
								if(tmp_cur_split_txt.length()>tmp_txt_start){
									cur_hl_txt = tmp_cur_split_txt.substring(tmp_txt_start);
								} else {
									cur_hl_txt = "";
								}
							} else {
								cur_hl_txt = "";
							}
				        	arr_tmp_txt = null;
							
							if (c_tmp_edit_zyflag == 1) {
								lay_webeditmain_txtbmlm.setVisibility(View.VISIBLE);
								btn_webeditmain_queren.setVisibility(View.GONE);
							} else {
								lay_webeditmain_txtbmlm.setVisibility(View.GONE);
								btn_webeditmain_queren.setVisibility(View.VISIBLE);
							}
						}
						if(cur_hl_page.equalsIgnoreCase("undefined") 
								|| cur_hl_itemid.equalsIgnoreCase("undefined")
								|| cur_hl_txt.equalsIgnoreCase("undefined")){
							cur_hl_type = 0;
							((pubapplication) getApplication())
	            			.saveyjfkdata("作品出现undefined错误："+url, "5",
	            					c_afferent_url);
	            			((pubapplication) getApplication()).showpubDialog(
	            					webeditmain.this,
	            					getResources().getString(R.string.hint_title),
	            					getResources().getString(R.string.qjlb_czyc)
	            							+ "错误：undefined，退出重新再操作还是出现问题可以联系在线客服反馈给我们(个人中心有在线客服联系方式)，以便我们及时帮你解决处理，谢谢。");
						} else {
							if (!((pubapplication) getApplication()).isNum(cur_hl_width)) {
								if(cur_hl_width.indexOf(".")>0){
									cur_hl_width = cur_hl_width.substring(0,cur_hl_width.indexOf("."));
								} else {
									cur_hl_width = "200";
								}
					    	}
					    	if (!((pubapplication) getApplication()).isNum(cur_hl_height)) {
								if(cur_hl_height.indexOf(".")>0){
									cur_hl_height = cur_hl_height.substring(0,cur_hl_height.indexOf("."));
								} else {
									cur_hl_height = "200";
								}
					    	}
					    	if (tmp_cur_style.length()>0) {
					    		String tmp_sty_txt = tmp_cur_style.toLowerCase();
					    		if(tmp_sty_txt.indexOf("opacity:")>0){
						    		cur_hl_opacity = tmp_sty_txt.substring(tmp_sty_txt.indexOf("opacity:")+8);
						    		if(cur_hl_opacity.indexOf(";")>=0){
						    			cur_hl_opacity = cur_hl_opacity.substring(0, cur_hl_opacity.indexOf(";"));
						    		}
						    		if(cur_hl_opacity.equalsIgnoreCase("undefined") 
						    				|| cur_hl_opacity.equalsIgnoreCase("null")){
						    			cur_hl_opacity = "";
						    		}
					    		}
					    		if(tmp_sty_txt.indexOf("borderradius:")>0){
					    			cur_hl_radius = tmp_sty_txt.substring(tmp_sty_txt.indexOf("borderradius:")+13);
									if(cur_hl_radius.indexOf(";")>=0){
										cur_hl_radius = cur_hl_radius.substring(0, cur_hl_radius.indexOf(";"));
									}
									cur_hl_radius = cur_hl_radius.replace("px", "");
									cur_hl_radius = cur_hl_radius.replace("%", "");
					    			if(cur_hl_radius.equalsIgnoreCase("undefined") || cur_hl_radius.equalsIgnoreCase("null")){
					    				cur_hl_radius = "";
					    			} 
					      			if (cur_hl_width.length() > 0 && cur_hl_height.length() > 0) {
					      				int tmp_show_w = Integer.valueOf(cur_hl_width);
					      				if (Float.valueOf(cur_hl_width) > Float.valueOf(cur_hl_height)) {
					      					tmp_show_w = Integer.valueOf(cur_hl_height);
					      				}
					      				sbar_webeditmain_edit_img_radius.setMax(tmp_show_w / 2 + 1);
					      			}
					    		}
					    		if(tmp_sty_txt.indexOf("zindex:")>0){
					    			cur_hl_zindex = tmp_sty_txt.substring(tmp_sty_txt.indexOf("zindex:")+7);
									if(cur_hl_zindex.indexOf(";")>=0){
										cur_hl_zindex = cur_hl_zindex.substring(0, cur_hl_zindex.indexOf(";"));
									}
					    			if(cur_hl_zindex.equalsIgnoreCase("undefined") || !((pubapplication) getApplication()).isNum(cur_hl_zindex)){
					    				cur_hl_zindex = "";
					    			}
					    		}
					    		if(cur_hl_type==2){
						    		String tmp_kg_w = "0";
						    		if(tmp_sty_txt.indexOf("kw:")>0){
						    			tmp_kg_w = tmp_sty_txt.substring(tmp_sty_txt.indexOf("kw:")+3);
										if(tmp_kg_w.indexOf(";")>=0){
											tmp_kg_w = tmp_kg_w.substring(0, tmp_kg_w.indexOf(";"));
										}
						    			if(tmp_kg_w.equalsIgnoreCase("undefined") 
						    					|| !((pubapplication) getApplication()).isNum(tmp_kg_w)){
						    				tmp_kg_w = "0";
						    			}
						    		}
						    		if(!tmp_kg_w.equals("0")){
						    			cur_hl_width = tmp_kg_w;
						    			cur_hl_txt_ywidth = Float.valueOf(tmp_kg_w);
						    		}
						    		String tmp_kg_h = "0";
						    		if(tmp_sty_txt.indexOf("kh:")>0){
						    			tmp_kg_h = tmp_sty_txt.substring(tmp_sty_txt.indexOf("kh:")+3);
										if(tmp_kg_h.indexOf(";")>=0){
											tmp_kg_h = tmp_kg_h.substring(0, tmp_kg_h.indexOf(";"));
										}
						    			if(tmp_kg_h.equalsIgnoreCase("undefined") 
						    					|| !((pubapplication) getApplication()).isNum(tmp_kg_h)){
						    				tmp_kg_h = "0";
						    			}
						    		}
						    		if(!tmp_kg_h.equals("0")){
						    			cur_hl_height = tmp_kg_h;
						    			cur_hl_txt_ysheight = Float.valueOf(tmp_kg_h);
						    		}
					    		}							    		
					    		if(tmp_sty_txt.indexOf("xhwz:")>0){
					    			cur_hl_txt_xh = tmp_sty_txt.substring(tmp_sty_txt.indexOf("xhwz:")+5);
									if(cur_hl_txt_xh.indexOf(";")>=0){
										cur_hl_txt_xh = cur_hl_txt_xh.substring(0, cur_hl_txt_xh.indexOf(";"));
									}
					    			if(cur_hl_txt_xh.equalsIgnoreCase("undefined") 
					    					|| !((pubapplication) getApplication()).isNum(cur_hl_txt_xh)){
					    				cur_hl_txt_xh = "0";
					    			}
					    			if(!cur_hl_txt_xh.equalsIgnoreCase("0") && c_cur_tmp_islong.equalsIgnoreCase("1")){
					    				hsview_webeditmain_pznr.smoothScrollTo((Integer.valueOf(cur_hl_txt_xh)-1)*(tmp_colwidthpx+5), 0);
					    			}
					    		}
					    	}
							jumpitemeditfun(is_style_chayi ? 1 : 0,"","",0);
						}
    				} else if (url.indexOf(tmp_url_hl_move) >= 0) { // 移动或保存结果
						if (url.indexOf("c_move=tj&f=200") >= 0) {
							mWebmainView.loadUrl("javascript:cleararrdata();");
							((pubapplication) getApplication()).showpubDialog(webeditmain.this,
									getResources().getString(R.string.hint_title),
									getResources().getString(R.string.nav_save)
											+ getResources().getString(R.string.nav_success));
						} else {
							String tmp_msg = getResources().getString(R.string.nav_save)
											+ getResources().getString(R.string.nav_fail) + "！请稍后再试试。";
							if(url.indexOf("c_move=tj&f=101")>=0){
								tmp_msg = getResources().getString(R.string.nav_save)
								+ getResources().getString(R.string.nav_fail) + "！参数错误或没有修改过无需保存。";
							} else if(url.indexOf("c_move=tj&f=102")>=0){
								tmp_msg = "签名错误，"+ getResources().getString(R.string.nav_save)
								+ getResources().getString(R.string.nav_fail);
							} else if(url.indexOf("c_move=tj&f=103")>=0){
								tmp_msg = "数据链接异常，"+ getResources().getString(R.string.nav_save)
								+ getResources().getString(R.string.nav_fail);
							}  else if(url.indexOf("c_move=tj&f=104")>=0){
								tmp_msg = "记录不存在，"+ getResources().getString(R.string.nav_save)
								+ getResources().getString(R.string.nav_fail);
							}  
							((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), tmp_msg);	
						}
						closeloadshowpar(false, 1000, "");
					} else if (url.indexOf(tmp_url_hl_qcwy) >= 0) { // 去尾页
						if (c_tmp_pay_falg) {
  							Intent intent = new Intent(webeditmain.this,
  									HlqjMore.class);
  							Bundle bundle = new Bundle();
  							bundle.putString("c_in_atid", "0");
  							bundle.putString("c_in_hlid", c_afferent_hlid);
  							bundle.putString("c_in_cjid", c_afferent_cjid);
  							bundle.putString("c_in_type", c_afferent_type);
  							bundle.putString("c_in_sort", c_afferent_sort);
  							bundle.putString("c_in_xlsort", c_afferent_xl);
  							bundle.putString("c_in_pic", c_afferent_pic);
  							bundle.putString("c_in_price", c_afferent_price);
  							bundle.putString("c_in_cynum", c_afferent_cynum);
  							bundle.putBoolean("c_in_flag", c_tmp_pay_falg);
  							intent.putExtras(bundle);
  							startActivityForResult(intent, 1009);
						} else {
							((pubapplication) getApplication()).showpubToast("您好，该请柬贺卡需解锁才能去尾页。");
							jumpuserpay();
						}
    				} else if (url.indexOf(tmp_url_hl_xgfm) >= 0) {
    					//修改标题封面
    					readshowjdbj();
    					flay_webeditmain_titleedit.setVisibility(View.VISIBLE);
    					mWebmainView.loadUrl("javascript:eqxiu.pageScroll(1);");
    				} else if (url.indexOf(tmp_url_hl_adset) >= 0) {
    					jumpuserpay();
					} else if (url.indexOf(tmp_url_go_map) < 0 
							&& url.indexOf(tmp_url_go_tdt) < 0) {
						mWebmainView.loadUrl(url);
					}
    			}
    			return true;
    		}
    		
    		//本地字体文件处理
    		@Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String m_path = request.getUrl().toString().toLowerCase();
                if(m_path.contains(c_tmp_img_locstr)){
                	m_path = m_path.replace(c_tmp_img_locstr, "file://");
                }
                
            	if (m_path.lastIndexOf(".ftep")>0 && m_path.substring(0, 7).equalsIgnoreCase("file://")) {
            		m_path = m_path.replace("file://", "");
            		m_path = m_path.replace(".ftep/",".ftep");
            		try {
            			m_path = URLDecoder.decode(m_path.trim(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                    FileInputStream fis = null;
                    try {
                        String tmp_fontbase = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH;
                        File tmp_fontfile = new File(tmp_fontbase+m_path);
                        String tmp_basepath = new File(tmp_fontbase).getCanonicalPath();
                        if (!tmp_basepath.endsWith(File.separator)) {
                        	tmp_basepath = tmp_basepath + File.separator;
                        }
                        if (tmp_fontfile.getCanonicalPath().startsWith(tmp_basepath)) {
                        	fis = new FileInputStream(tmp_fontfile);

                        	Map<String, String> headers = new HashMap<>();
                        	headers.put("Access-Control-Allow-Origin", "*");
                        	headers.put("Cache-Control", "no-store");
                        	WebResourceResponse  response = new WebResourceResponse("font/ttf", "UTF-8", 200, "ok", headers, fis);
                        	return response;
                        }
                    } catch (Exception e) {
                    }
            	}
                return super.shouldInterceptRequest(view, request);
            }
    		
    		//网络错误提示处理
    		@Override
    		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    			c_tmp_cur_cremp4 = false;
    			c_tmp_isloadfinish = true;
    			String errorHtml = "<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />"
    					+"<meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\">"
    					+"<title>network error</title>"
    					+"</head>"
    					+"<style>.wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}"
    					+".gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}"
    					+".gg h2{ font-size:14px; padding-bottom:5px; margin:0;}"
    					+".gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}"
    					+"</style>"
    	    		    +"<script languate=\"javascript\">function autoRefresh(){window.location=\""+c_afferent_url+"\";}</script>"
    					+"<body style=\"background:#fff;\"><div class=\"wl\" onclick=\"javascript:autoRefresh();\"><div class=\"gg\">"
    					+"<h2>网络已断开</h2><em class=\"shezhi\">请连接网络后，点击刷新</em></div></div></body></html>";
    			view.loadDataWithBaseURL("file:///android_asset/",errorHtml, "text/html; charset=UTF-8", null,null);
    		}
    		
    		@Override
    		public void onPageStarted(WebView view, String url, Bitmap favicon) {
        		if(c_afferent_edit == 1 && c_afferent_yycjid.length()>0 
        				&& ((pubapplication) getApplication()).c_pub_cur_user.length()>0 && c_tmp_edit_zyflag == 1){
        			closeloadshowpar(true, 1000,"提示：点击下面导航中的更多可更换加载封面图");
        		} else {
        			closeloadshowpar(true, 1000, "");
        		}
				// 10秒后关闭加载框
				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						loadshowFramelayout.setVisibility(View.GONE);
					}
				}, 10000);
    			super.onPageStarted(view, url, favicon);
    			//加载过程中暂不加载网络图片
    			view.getSettings().setBlockNetworkImage(true);
    		}
    		
    		@Override
			public void onPageFinished(final WebView view, String url) {
				if(c_tmp_edit_zyflag != 2){
					if (c_afferent_type.equalsIgnoreCase("2")){
						mWebmainView.loadUrl("javascript:MusicAuto();");
					} else {
						mWebmainView.loadUrl("javascript:eqShow.executePlay();");
					}
					mWebmainView.loadUrl("javascript:(function(){var videos = document.getElementById('Voice');" +
        					"if($('#Voice').attr('src')!=''){videos.play();}})()");
				}
				c_cur_ptnr_page = 1;
				mWebmainView.loadUrl("javascript:isupbjtop(2);isupbjfs(2);");
				load_Thread(36, "", "", "", "", 0);	
				if(c_cur_tmp_longtopage == 1){
					c_tmp_is_repicflag = true;
					// 长图生成
					flay_webeditmain_fgscreen.setVisibility(View.VISIBLE);
					webtolonginit();
					// 关闭加载框
					closeloadshowpar(false, 1000, "");
				} else {
					if(c_afferent_edit == 1){
						if(c_tmp_cur_cremp4) {
							// 关闭加载框
							closeloadshowpar(false, 10, "");
							c_tmp_cur_cremp4 = false;
							// 非VIP时显示右侧标识
							if(!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") 
									&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") 
									&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") 
									&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") 
									&& (c_afferent_price.equalsIgnoreCase("0") || (!c_tmp_pay_falg && ((pubapplication) getApplication()).c_cur_cjcj_mfsp.equalsIgnoreCase("0")))) {
	  							mWebmainView.loadUrl("javascript:showrightico('dzqj','请柬邀请函','0');");
							}
							// 延迟开始截图
							final Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
	  								if(c_cur_scsy_fs==1){
	  									if (c_afferent_type.equalsIgnoreCase("2")){
	  										mWebmainView.loadUrl("javascript:MusicStopAuto();StopPagePlay(0);$('.music').hide();$('.Leavings').hide();");
	  									} else {
	  										mWebmainView.loadUrl("javascript:$('.Leavings').hide();eqxiu.pauseAutoFlip();$('#audio_btn').css('display','none');");
	  									}
	  								}
	  								if(c_cur_scsp_fs.equalsIgnoreCase("1")){
	  									c_jt_curpagenum = 1;
			    						mWebmainView.loadUrl("javascript:rep_delaytime("+tmp_delaytime+");");
		  								pubforpage();
	  								} else {
	  									c_jt_curpagenum = 2;
	  									readtolpstart();
	  								}
								}
							}, (int) (c_jt_ksms*1000.0));
	  						
						} else {
							int tmp_times_syjz = 5000;
							if(c_afferent_sort.equalsIgnoreCase("6") || c_afferent_sort.equalsIgnoreCase("8")){
								tmp_times_syjz = 2000;
							}
							final Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									c_tmp_isloadfinish = true;
									txt_webeditmain_foot_edit.setTextColor(getResources().getColor(R.color.white_n));
									txt_webeditmain_foot_send.setTextColor(getResources().getColor(R.color.white_n));
									img_webeditmain_qjjt.setVisibility(View.VISIBLE);
	  								((pubapplication) getApplication()).startFlick(img_webeditmain_qjjt,300);
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
		  									((pubapplication) getApplication()).stopFlick(img_webeditmain_qjjt);
										}
									}, 5000);
									if(c_tmp_edit_zyflag == 0 
											&& (c_afferent_type.equalsIgnoreCase("1") 
													|| c_afferent_type.equalsIgnoreCase("2") 
													|| c_afferent_type.equalsIgnoreCase("5"))){
										fray_webeditmain_cenedit.setVisibility(View.VISIBLE);
		  							}
	  								if(c_afferent_sort.equalsIgnoreCase("6")){
				        				img_webeditmain_more.setVisibility(View.VISIBLE);
				        			} else if(c_afferent_sort.equalsIgnoreCase("8")){
				        				c_tmp_more_flag = false;
			    						img_webeditmain_more.setImageResource(R.drawable.arrow_return);
			    						lay_webeditmain_more.setVisibility(View.VISIBLE);
				        			}
	  								if(!c_afferent_xcs.equalsIgnoreCase("0")){
				        				img_webeditmain_yxcs.setVisibility(View.VISIBLE);
				        				mWebmainView.loadUrl("javascript:dhHide(0);dbratio(1);");
			  							new Handler().postDelayed(new Runnable() {
			  								@Override
			  								public void run() {
			  		  							((pubapplication) getApplication()).stopFlick(img_webeditmain_yxcs);
			  								}
			  							}, 5000);
				        			}
	  								mWebmainView.loadUrl("javascript:jstoappdata();");
	  								// 自由编辑状态下隐藏播放控件
	  								if(c_tmp_edit_zyflag == 2){
	  					    				if(c_afferent_sort.equalsIgnoreCase("8")){
	  	  		  								mWebmainView.loadUrl("javascript:clickmove(1,2);bjico(0);");
	  	  		  								if (c_afferent_type.equalsIgnoreCase("2")){
	  	  			  								mWebmainView.loadUrl("javascript:MusicStopAuto();StopPagePlay(0);$('.music').hide();$('.Leavings').hide();");
	  	  		  								} else {
	  	  			  								mWebmainView.loadUrl("javascript:$('.Leavings').hide();$('#audio_btn').css('display','none');eqShow.executePause();eqxiu.pauseAutoFlip();");
	  	  			  							}	        					    					
	  	  					    			} else {
	  	  										if(c_afferent_cynum.length()>0 && !c_afferent_cynum.equalsIgnoreCase("1") && !c_afferent_cynum.equalsIgnoreCase("0") 
	  	  				    	  				&& !c_afferent_cynum.equalsIgnoreCase("99")){
	  	  											mWebmainView.loadUrl("javascript:moveEdt(1);");
	  	  				    					}
	  	  				    					if(c_afferent_sort.equalsIgnoreCase("6") || c_afferent_sort.equalsIgnoreCase("8")){
	  	  				    						mWebmainView.loadUrl("javascript:clickmove(1,2);bjico(0);");
	  	  				    					} else {
		  	  									mWebmainView.loadUrl("javascript:clickmove(1);bjico(0);");
	  	  				    					}
	  	  		  								if (c_afferent_type.equalsIgnoreCase("2")){
	  	  										    //隐藏音乐播放器和留言
	  	  			  								mWebmainView.loadUrl("javascript:MusicStopAuto();StopPagePlay(0);$('.music').hide();$('.Leavings').hide();");
	  	  		  								} else {
	  	  			  								mWebmainView.loadUrl("javascript:$('.Leavings').hide();$('#audio_btn').css('display','none');eqShow.executePause();eqxiu.pauseAutoFlip();");
	  	  			  							}
	  					    			}
	  								} 
	  								// 去往编辑模式
	  								else if(c_afferent_istoedit == 1){
	  									if(c_cur_tmp_isjdbz.length()==0){
	  										final Handler handler_to = new Handler();
	  										handler_to.postDelayed(new Runnable() {
		  										@Override
		  										public void run() {
		 											jumpqjedit();
		 											c_afferent_istoedit = 0;
		 										}
	      									}, 2000);
	  									} else {
	  										jumpqjedit();
	  										c_afferent_istoedit = 0;
	  									}
									} else if(c_afferent_istoedit == 2){
										flay_webeditmain_titleedit.setVisibility(View.VISIBLE);
									}
	  								// 关闭加载框
	  								closeloadshowpar(false, 1000, "");
								}
							}, tmp_times_syjz);
						}
					} else {
						// 关闭加载框
						closeloadshowpar(false, 1000, "");
					}
					//翻页模式自动翻页
					if(mWebmainView.getUrl().indexOf("c_fyms=")>0){
						final Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if(mWebmainView.getUrl().indexOf("c_fyms=99")>0){
									mWebmainView.loadUrl("javascript:longAutoFlip('',0,0,0,0,20,1000);");
								} else {
									mWebmainView.loadUrl("javascript:eqxiu.startAutoFlip(5);");
								}
							}
						}, 500);
					}
				}
				view.getSettings().setBlockNetworkImage(false);
				super.onPageFinished(view, url);
    		}
    	});
      	
		mWebmainView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				new AlertDialog.Builder(webeditmain.this)
						.setTitle(R.string.hint_title)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok,
								new AlertDialog.OnClickListener() {
									public void onClick(DialogInterface dialog,	int which) {
										result.confirm();
									}
								})
						.setCancelable(false).create().show();
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
				if(((pubapplication) getApplication()).c_cur_language!=1){
					if(message.equalsIgnoreCase("是否确认删除？删除后无法恢复。")){
						message = getResources().getString(R.string.wyts_isdel);
					} else if(message.equalsIgnoreCase("是否确认删除?删除后图片源文件也会进行删除，无法恢复原图片。")){
						message = getResources().getString(R.string.wyts_picisdel);
					} else if(message.equalsIgnoreCase("对不起,该模板已经有了留言模块，不能重复添加！")){
						message = getResources().getString(R.string.wyts_cftj);
					} else if(message.equalsIgnoreCase("对不起，暂时不能自己添加报名表。只能委托定制才能添加报名表功能，谢谢!")){
						message = getResources().getString(R.string.wyts_bmb);
					} else if(message.equalsIgnoreCase("对不起，尾页无法编辑！")){
						message = getResources().getString(R.string.wyts_wfbj);
					} else if(message.equalsIgnoreCase("对不起，此模板已经有点赞，不能重复添加")){
						message = getResources().getString(R.string.wyts_dzcf);
					} else if(message.equalsIgnoreCase("该模板中已存在报名表输入框，不能重复添加。")){
						message = getResources().getString(R.string.wyts_bmcf);
					} else if(message.equalsIgnoreCase("留言无法修改位置")){
						message = getResources().getString(R.string.wyts_lywz);
					}
				}
				new AlertDialog.Builder(view.getContext())
						.setTitle(R.string.hint_title)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok,
								new AlertDialog.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										result.confirm();
									}
								})
						.setNeutralButton(android.R.string.cancel,
								new AlertDialog.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										result.cancel();
									}
								}).create().show();
				return true;
			}
		});
      	
      	mWebmainView.addJavascriptInterface(new JsInterface(this),"app_read_jsdata");
      	mWebmainView.getSettings().setJavaScriptEnabled(true); 
      	mWebmainView.getSettings().setBuiltInZoomControls(true);
    	//支持本地存储
    	mWebmainView.getSettings().setDomStorageEnabled(true);
    	//支持定位 
    	mWebmainView.getSettings().setGeolocationEnabled(true);
      	mWebmainView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
      	mWebmainView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

  		String user_agent_str = mWebmainView.getSettings().getUserAgentString();
  		if(user_agent_str.length()==0){
  			user_agent_str = ((pubapplication) getApplication()).c_moren_webuseragent;
  		}
    	if(c_afferent_sort.equalsIgnoreCase("8") && c_afferent_smurl.length()==0){
    		if(c_wv_left != 0 || c_wv_top != 0) {
    			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
    					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    			lp.addRule(RelativeLayout.BELOW, R.id.lay_webeditmain_edittop);
    			lp.addRule(RelativeLayout.ABOVE, R.id.ray_webeditmain_bottom);
    			lp.setMargins(c_wv_left, c_wv_top, c_wv_left, c_wv_top);
    			ray_webeditmain_wv.setLayoutParams(lp);
    		}
    		user_agent_str =user_agent_str+" wyxokokok/v_font,"+getResources().getString(R.string.version);
    	} else {
    		user_agent_str =user_agent_str+" wyxokokok/v_wyan,"+getResources().getString(R.string.version);
    	}
		mWebmainView.getSettings().setUserAgentString(user_agent_str);
      	if(((pubapplication) getApplication()).checkDomain(cur_dycode)){
      		mWebmainView.loadUrl(cur_dycode);
      	} else {
      		String error_None = "<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />"
			+"<meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\">"
			+"<title>network error</title>"
			+"</head>"
			+"<style>.wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}"
			+".gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}"
			+".gg h2{ font-size:14px; padding-bottom:5px; margin:0;}"
			+".gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}"
			+"</style>"
			+"<body style=\"background:#fff;\"><div class=\"wl\">"
			+"<div class=\"gg\"><h2>非法域名访问</h2><em class=\"shezhi\">如果是正常访问请联系客服帮助解决。</em>"
			+"</div></div></body></html>";
      		mWebmainView.loadDataWithBaseURL("file:///android_asset/", error_None, "text/html; charset=UTF-8", null, null);	
      	}
    }

}
