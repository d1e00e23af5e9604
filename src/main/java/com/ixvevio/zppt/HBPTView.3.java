package com.ixvevio.zppt;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.MMAlert;
import com.ixvevio.zppt.tools.MusicPlayer;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class HBPTView extends LanBaseActivity {

	    //设为壁纸和放进网站
	    RelativeLayout ray_hbptview_save,ray_hbptview_music,rlay_hbptview_ptmb,rlay_hbptview_dhwv;
	    //贴图模板
		Button btn_hbptview_thpic,btn_hbptview_mbsel,btn_hbptview_yssel,btn_hbptview_nrsel,btn_hbptview_gifsel,btn_hbptview_ccsel,btn_hbptview_hbedit;
		HorizontalScrollView hsview_hbptview_mb,hsview_hbptview_pznr,hsview_hbptview_cc;
		LinearLayout hsview_hbptview_ys,lay_hbptview_sort,lay_hbptview_top,lay_hbptview_hbedit;
	    private WebView show_hbptview_dhwv;
		GridView mGridview_ptmb, mGridview_pznr,mGridview_ptys,mGridview_ccmb;//模板-配置模板-页面上引用的模板组件
		//可配置内容
		SeekBar sbar_hbptview_img_radius;
		ImageView img_hbptview_downarrow,img_hbptview_queren;
		TextView txt_hbptview_title,txt_hbptview_hint,txt_hbptview_queren,txt_hbptview_set;
		InputMethodManager tmp_cur_imm;
	    private ProgressDialog progressDialog;
	    //启动加载提示
		private WebView mWebmainView = null;
		private View loadshowFramelayout = null;
		private int c_afferent_fs=0,c_afferent_num=2,c_screen_w=480,c_screen_h=800,tmp_colwidthpx;//参照pubapplication中的宣告
		private String c_afferent_linkid="",c_afferent_sort="",c_afferent_xl="",c_afferent_piclist="",c_afferent_title="",c_afferent_lochbid="";
		private boolean c_is_lochb=false,b_isload_hbmb=false,b_isload_gifmb=false;
		DisplayMetrics c_pub_dm;
		private int tmp_width_col = 4,i_tmp_iscp=0;
		private float i_tmp_moren_w=351, i_tmp_moren_h=351;
		//模板变量
		private String c_cur_ptmb_type="0",c_cur_ptmb_pic="";
		private int i_tmp_issel=1;//当前选中的配置类型
		List<String> tmppic_list = new ArrayList<String>();//保存图片的临时空间
		private MusicPlayer  cur_mp3play=new MusicPlayer ();
		private String cur_mp3_url="";
		private int c_tmp_spset_font_wz=0;//元件属性设置，图片、文章在模版哪个位置
		private String c_tmp_spset_font_size="",c_tmp_spset_font_color="",c_tmp_spset_txt_lineH="",c_tmp_spset_txt_jj="",c_tmp_spset_txt_jc="",c_tmp_spset_txt_xhx="",c_tmp_spset_txt_xt="",c_tmp_spset_txt_zg="";
		private String c_tmp_spset_txt_opacity="",c_tmp_spset_txt_radius="";//图片连接编辑组件使用
		private boolean c_tmp_is_progress=false;
		private boolean c_cur_ischunqx=false;
		private String c_tmp_pdf_file="";
		private IWXAPI weixin_api;//微信接口声明
		//图片编辑页面
		private View loadshowFrameImagelayout = null;
		EditText txt_hbptview_edit;
		FrameLayout flay_hbptview_edit;
		private View loadshowFrameVIPlayout = null;
		private View loadshowFrameEwmlayout = null;
		private View loadshowFrameEditlayout = null;
		private int cur_hl_type=0;
		private String cur_hl_itemid="",cur_tmp_itemid="99999999",cur_hl_page="1",cur_hl_width="400",cur_hl_height="400";
		private String cur_hl_opacity="1",cur_hl_radius="0",cur_hl_zindex="",cur_hl_is3d="0",cur_hl_isgl="",cur_hl_txt="",cur_hl_txt_color="",cur_hl_txt_oldcolor="";
		private String cur_hl_txt_bgcolor="",cur_hl_txt_align="",cur_hl_txt_size="",cur_hl_txt_fonts="",cur_hl_txt_selfonts="",cur_hl_txt_oldfonts="";//分别为fontkey--字体值--字体名称
		private String cur_hl_txt_fontkey="",cur_hl_txt_lineH="",cur_hl_txt_jj="",cur_hl_txt_jc="",cur_hl_txt_xhx="",cur_hl_txt_xt="",cur_hl_txt_zg="";
		private int cur_hl_itemmargintop=0;
		String[] arr_tmp_txt;
		private String c_tmp_img_locstr="http://androidimg_";

		private boolean hasParentSegment(String path) {
			for (String seg : path.split("[/\\\\]")) {
				if (seg.equals("..")) return true;
			}
			return false;
		}

		private void onInit() {
			c_pub_dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(c_pub_dm);
			tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			c_screen_w =c_pub_dm.widthPixels-20;
			c_screen_h =c_pub_dm.heightPixels-((pubapplication) getApplication()).getStatusHeight(this)-getResources().getDimensionPixelSize(R.dimen.ConversationItemHeight)-getResources().getDimensionPixelSize(R.dimen.photo_thum_95)-20;
			if(c_afferent_fs==4) c_screen_h=c_screen_h-getResources().getDimensionPixelSize(R.dimen.hd_sort);//修正高度
			tmp_width_col=(c_screen_w-20)/getResources().getDimensionPixelSize(R.dimen.photo_thum_72);
			tmp_colwidthpx=c_screen_w/tmp_width_col;
			c_tmp_pdf_file=((pubapplication) getApplication()).PIC_TEMP_MYPATH+((pubapplication) getApplication()).c_pub_cur_user+"_tmpPDF.pdf";//临时保存一个PDF文件
			weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
			RelativeLayout RLayout = (RelativeLayout) findViewById(R.id.hbptview_RLayout);
			// 加入提示层
			loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
			RLayout.addView(loadshowFramelayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			loadshowFramelayout.setVisibility(View.GONE);
			//加入图片编辑选择界面
			loadshowFrameImagelayout = super.getLayoutInflater().inflate(R.layout.frameimageshow, null);
			RLayout.addView(loadshowFrameImagelayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			loadshowFrameImagelayout.setVisibility(View.GONE);
			//加入会员须知选择界面
			loadshowFrameVIPlayout = super.getLayoutInflater().inflate(R.layout.framevipshow, null);
			RLayout.addView(loadshowFrameVIPlayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			loadshowFrameVIPlayout.setVisibility(View.GONE);
			//加入二维码选择界面
			loadshowFrameEwmlayout = super.getLayoutInflater().inflate(R.layout.frameewmshow, null);
			RLayout.addView(loadshowFrameEwmlayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			loadshowFrameEwmlayout.setVisibility(View.GONE);
			//加入编辑修改选择界面
			loadshowFrameEditlayout = super.getLayoutInflater().inflate(R.layout.frameeditshow, null);
			RLayout.addView(loadshowFrameEditlayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			loadshowFrameEditlayout.setVisibility(View.GONE);
			onFrameEditInit();
			//展示初始化
			txt_hbptview_hint = (TextView) findViewById(R.id.txt_hbptview_hint);
			txt_hbptview_hint.setText(getResources().getString(R.string.zppt_ydts));
			if(((pubapplication) getApplication()).c_cur_language!=1) txt_hbptview_hint.setVisibility(View.GONE);
			txt_hbptview_title = (TextView) findViewById(R.id.txt_hbptview_title);
			if(c_afferent_title.length()>0) txt_hbptview_title.setText(c_afferent_title);
			//动画提示
			progressDialog = new ProgressDialog(HBPTView.this);//带进度条提示
			progressDialog.setTitle(null);
	    	progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {//返回键取消处理
	    		         @Override
	    		         public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	    		                 if ( keyCode == KeyEvent.KEYCODE_BACK
	    		                                 && event.getAction() == KeyEvent.ACTION_DOWN) {
	    		            		 if(progressDialog != null && progressDialog.isShowing()) {
	    		                		 FFmpegKit.cancel();
	    		                		 progressDialog.setCanceledOnTouchOutside(true);// 提示框之外是否可以取消
	    		                		 progressDialog.dismiss(); 
	    		                		 return true;
	    		                     }else {return false;}
	    		                 } else {
	    		                         return false;
	    		                 }
	    		         } 
	    		});
			//返回
			ImageView img_hbptview_return = (ImageView) findViewById(R.id.img_hbptview_return);
			img_hbptview_return.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					closepub();
				}
			});
			//添加图片按钮
			btn_hbptview_thpic = (Button) findViewById(R.id.btn_hbptview_thpic);
			btn_hbptview_thpic.setVisibility(View.GONE);
			btn_hbptview_thpic.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					ImageSelector.builder().useCamera(false).setSingle(false).canPreview(false).setMaxSelectCount(c_afferent_num).start(HBPTView.this, 1007);
				}
			});
			//设置菜单相关
			RelativeLayout ray_hbptview_set = (RelativeLayout) findViewById(R.id.ray_hbptview_set);
			txt_hbptview_set = (TextView) findViewById(R.id.txt_hbptview_set);
			ray_hbptview_set.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					ImageSelector.builder().useCamera(false).setSingle(false).canPreview(false).setMaxSelectCount(9).start(HBPTView.this, 1007);
				}
			});
			Button btn_hbptview_set_00 = (Button) findViewById(R.id.btn_hbptview_ptgame);
			btn_hbptview_set_00.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					closeloadshowpar(true);
					mWebmainView.setDrawingCacheEnabled(true);
					Bitmap tmpBitmap = mWebmainView.getDrawingCache();
					if(tmpBitmap != null){
						int tmpWidth=tmpBitmap.getWidth(),tmpHeight=tmpBitmap.getHeight(),tmpShowMaxSize=1200;
						if(tmpWidth>tmpShowMaxSize||tmpHeight>tmpShowMaxSize) {
							if(tmpHeight>tmpWidth){
								tmpHeight=tmpShowMaxSize;
								tmpWidth=0;
							}else{
								tmpWidth=tmpShowMaxSize;
								tmpHeight=0;
							}
							((pubapplication) getApplication()).c_pub_tmp_bitmap= ((pubapplication) getApplication()).PicdecodeFile_4 (tmpBitmap,tmpWidth,tmpHeight);
						}
					}
					new Handler().postDelayed(new Runnable(){
			            public void run() {
			            	mWebmainView.setDrawingCacheEnabled(false);
			            }
			         }, 500);
					Intent intent = new Intent();
					intent.setClass(HBPTView.this,PhotoPTView.class);
					Bundle bundle = new Bundle();
					bundle.putInt("c_in_fs",14);
					bundle.putInt("c_in_num",1);//作为海报的分享图
					bundle.putInt("c_in_width",320);
					bundle.putInt("c_in_height",486);//此高度是模版为图片预留的空间高度
					bundle.putString("c_in_linkid","");
					bundle.putString("c_in_hlid","");
					bundle.putString("c_in_type","");
					bundle.putString("c_in_sort","");
					bundle.putString("c_in_xl","");
					bundle.putString("c_in_piclist","");
					bundle.putString("c_in_title","");
					bundle.putString("c_in_pic","");
					bundle.putString("c_in_tag","");
					bundle.putString("c_in_locpic","");
					bundle.putString("c_in_price","");
					bundle.putString("c_in_flag","0");
					bundle.putString("c_in_lochbid","");
					bundle.putString("c_in_loctext","");
					bundle.putString("c_in_mrtxt","");
					intent.putExtras(bundle);
					startActivity(intent);
					closeloadshowpar(false);
				}
			});
			Button btn_hbptview_set_01 = (Button) findViewById(R.id.btn_hbptview_xkdz);
			btn_hbptview_set_01.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					closeloadshowpar(true);
					String picPath="";
					mWebmainView.setDrawingCacheEnabled(true);
					Bitmap tmpBitmap = mWebmainView.getDrawingCache();
					if(tmpBitmap != null)	{
						picPath = ((pubapplication) getApplication()).PIC_TEMP_MYPATH+System.currentTimeMillis()+".png";
						((pubapplication) getApplication()).Bitmaptofile_png(tmpBitmap,picPath,100);//保存PNG格式
						if (tmpBitmap != null && !tmpBitmap.isRecycled())	{
							tmpBitmap.recycle();//回收图片所占的内存
							System.gc();
						}
					}
					new Handler().postDelayed(new Runnable(){
			            public void run() {
			            	mWebmainView.setDrawingCacheEnabled(false);
			            }
			         }, 500);
					Intent intent = new Intent();
					intent.setClass(HBPTView.this,XKWeb.class);
					Bundle bundle = new Bundle();
					bundle.putString("c_json",picPath);
					intent.putExtras(bundle);
					startActivity(intent);
					closeloadshowpar(false);
				}
			});
			TextView txt_hbptview_save = (TextView) findViewById(R.id.txt_hbptview_save);
			txt_hbptview_save.setText(R.string.txt_set_hint);
			ray_hbptview_save = (RelativeLayout) findViewById(R.id.ray_hbptview_save);
			ray_hbptview_save.setVisibility(View.GONE);
			if(c_afferent_fs==4&&!c_is_lochb) ray_hbptview_save.setVisibility(View.VISIBLE);
			ray_hbptview_save.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					loadshowFrameEwmlayout.setVisibility(View.VISIBLE);
				}
			});
			// 背景音乐按钮
			ray_hbptview_music = (RelativeLayout) findViewById(R.id.ray_hbptview_music);
			ray_hbptview_music.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					((pubapplication) getApplication()).c_cur_web_imgurl="";
					Intent intent = new Intent();
					intent.setClass(HBPTView.this,UserMBSel.class);
					Bundle bundle = new Bundle();
					bundle.putInt("c_go_lb", 9);//指定mp3动画列表
					bundle.putString("c_go_sort", "");
					bundle.putString("c_go_type", "");
					bundle.putString("c_go_id", "");
					bundle.putString("c_go_yyid", "");
					bundle.putString("c_go_price", "");
					bundle.putInt("c_go_flag", 1);
					bundle.putString("c_go_title", "");
					bundle.putString("c_go_lxurl", "");
					bundle.putString("c_go_lysc", "");//是否上传资源，若有上传需要，则以json的形式传
					bundle.putString("c_go_isfhzt","1");//是否返回图片或视频的路径，1-微信地址，2-本地地址，0-不需要返回（默认这个）
					intent.putExtras(bundle);
					startActivityForResult(intent,2001);
				}
			});
			//页面加载
			img_hbptview_queren = (ImageView) findViewById(R.id.img_hbptview_queren);
			txt_hbptview_queren  = (TextView) findViewById(R.id.txt_hbptview_queren);
			RelativeLayout ray_hbptview_queren = (RelativeLayout) findViewById(R.id.ray_hbptview_queren);
			ray_hbptview_queren.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if(c_afferent_fs==4) mWebmainView.loadUrl("javascript:cancelEdit(0);");//先关掉编辑再保存
					if(!c_cur_ischunqx){
						AlertDialog quanxian_dlg = new AlertDialog.Builder(HBPTView.this)
						.setTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.qx_write_title))
						.setMessage(getResources().getString(R.string.qx_write_message))
						.setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int whichButton){
								ActivityCompat.requestPermissions(HBPTView.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 2004);//手机访问权限申请
							}
						})
						.setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
							  public void onClick(DialogInterface dialog, int which){}
						})
						.create();
						quanxian_dlg.show();
						quanxian_dlg.setCanceledOnTouchOutside(false);
					}else{
						readscpic();
					}
				}
			});
			rlay_hbptview_ptmb = (RelativeLayout) findViewById(R.id.rlay_hbptview_ptmb);
			lay_hbptview_sort = (LinearLayout) findViewById(R.id.lay_hbptview_sort);
			hsview_hbptview_mb = (HorizontalScrollView) findViewById(R.id.hsview_hbptview_mb);
		    hsview_hbptview_pznr = (HorizontalScrollView) findViewById(R.id.hsview_hbptview_pznr);
		    hsview_hbptview_pznr.setVisibility(View.GONE);
		    hsview_hbptview_ys = (LinearLayout) findViewById(R.id.hsview_hbptview_ys);
		    hsview_hbptview_ys.setVisibility(View.GONE);
		    rlay_hbptview_dhwv = (RelativeLayout) findViewById(R.id.rlay_hbptview_dhwv);
		    rlay_hbptview_dhwv.setVisibility(View.GONE);
		    hsview_hbptview_cc = (HorizontalScrollView) findViewById(R.id.hsview_hbptview_cc);
		    lay_hbptview_top =  (LinearLayout) findViewById(R.id.lay_hbptview_top);
		    btn_hbptview_mbsel = (Button) findViewById(R.id.btn_hbptview_mbsel);
		    btn_hbptview_mbsel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if(!c_is_lochb&&!b_isload_hbmb){//如果是网络海报并且未加载过模板则去加载模版数据
						b_isload_hbmb=true;
						load_Thread(1,0,c_afferent_sort,"1");
					}
					btn_hbptview_mbsel.setBackgroundResource(R.drawable.switch_line_effect);
					btn_hbptview_nrsel.setBackgroundResource(R.drawable.switch_line);
					btn_hbptview_yssel.setBackgroundResource(R.drawable.switch_line);
					btn_hbptview_gifsel.setBackgroundResource(R.drawable.switch_line);
					btn_hbptview_ccsel.setBackgroundResource(R.drawable.switch_line);
					hsview_hbptview_mb.setVisibility(View.VISIBLE);
					hsview_hbptview_pznr.setVisibility(View.GONE);
					hsview_hbptview_ys.setVisibility(View.GONE);
					rlay_hbptview_dhwv.setVisibility(View.GONE);
					hsview_hbptview_cc.setVisibility(View.GONE);
					btn_hbptview_hbedit.setVisibility(View.GONE);
					txt_hbptview_hint.setText("点击下面图片可切换模板");
					i_tmp_issel=1;
					mWebmainView.loadUrl("javascript:setSystemSize(320,'0','0','0','0',1);");
				}
			});
		    btn_hbptview_yssel = (Button) findViewById(R.id.btn_hbptview_yssel);
		    btn_hbptview_yssel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if(c_cur_ptmb_type.equalsIgnoreCase("2")){
						((pubapplication) getApplication()).showpubDialog(HBPTView.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.zppt_selmbnoth));
					}else{
						btn_hbptview_mbsel.setBackgroundResource(R.drawable.switch_line);
						btn_hbptview_nrsel.setBackgroundResource(R.drawable.switch_line);
						btn_hbptview_yssel.setBackgroundResource(R.drawable.switch_line_effect);
						btn_hbptview_gifsel.setBackgroundResource(R.drawable.switch_line);
						btn_hbptview_ccsel.setBackgroundResource(R.drawable.switch_line);
						hsview_hbptview_mb.setVisibility(View.GONE);
						hsview_hbptview_pznr.setVisibility(View.GONE);
						hsview_hbptview_ys.setVisibility(View.VISIBLE);
						rlay_hbptview_dhwv.setVisibility(View.GONE);
						hsview_hbptview_cc.setVisibility(View.GONE);
						btn_hbptview_hbedit.setVisibility(View.GONE);
						txt_hbptview_hint.setText("修改请切换到”内容编辑“\n点击下图可更换背景");
						i_tmp_issel=3;
					}
					mWebmainView.loadUrl("javascript:setSystemSize(320,'0','0','0','0',1);");
				}
			});
		    btn_hbptview_nrsel = (Button) findViewById(R.id.btn_hbptview_nrsel);
		    btn_hbptview_nrsel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					btn_hbptview_mbsel.setBackgroundResource(R.drawable.switch_line);
					btn_hbptview_nrsel.setBackgroundResource(R.drawable.switch_line_effect);
					btn_hbptview_yssel.setBackgroundResource(R.drawable.switch_line);
					btn_hbptview_gifsel.setBackgroundResource(R.drawable.switch_line);
					btn_hbptview_ccsel.setBackgroundResource(R.drawable.switch_line);
					hsview_hbptview_mb.setVisibility(View.GONE);
					hsview_hbptview_pznr.setVisibility(View.VISIBLE);
					hsview_hbptview_ys.setVisibility(View.GONE);
					rlay_hbptview_dhwv.setVisibility(View.GONE);
					hsview_hbptview_cc.setVisibility(View.GONE);
					btn_hbptview_hbedit.setVisibility(View.VISIBLE);
					txt_hbptview_hint.setText("");
					i_tmp_issel=2;
					mWebmainView.loadUrl("javascript:setSystemSize(320,'0','0','0','0',1);");
				}
			});
		    btn_hbptview_gifsel = (Button) findViewById(R.id.btn_hbptview_gifsel);
		    btn_hbptview_gifsel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if(!b_isload_gifmb){//请求gif动画列表，如未显示则走加载
						b_isload_gifmb=true;
						giflistoninit("php");
					}
					btn_hbptview_mbsel.setBackgroundResource(R.drawable.switch_line);
					btn_hbptview_nrsel.setBackgroundResource(R.drawable.switch_line);
					btn_hbptview_yssel.setBackgroundResource(R.drawable.switch_line);
					btn_hbptview_gifsel.setBackgroundResource(R.drawable.switch_line_effect);
					btn_hbptview_ccsel.setBackgroundResource(R.drawable.switch_line);
					hsview_hbptview_mb.setVisibility(View.GONE);
					hsview_hbptview_pznr.setVisibility(View.GONE);
					hsview_hbptview_ys.setVisibility(View.GONE);
					rlay_hbptview_dhwv.setVisibility(View.VISIBLE);
					hsview_hbptview_cc.setVisibility(View.GONE);
					show_hbptview_dhwv.loadUrl("javascript:changeDHLB(1);");
					btn_hbptview_hbedit.setVisibility(View.GONE);
					txt_hbptview_hint.setText("修改请切换到”内容编辑“\n点击下图可切换动画");
					i_tmp_issel=4;
					mWebmainView.loadUrl("javascript:setSystemSize(320,'0','0','0','0',1);");
				}
			});
		    btn_hbptview_ccsel = (Button) findViewById(R.id.btn_hbptview_ccsel);
		    btn_hbptview_ccsel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					btn_hbptview_mbsel.setBackgroundResource(R.drawable.switch_line);
					btn_hbptview_nrsel.setBackgroundResource(R.drawable.switch_line);
					btn_hbptview_yssel.setBackgroundResource(R.drawable.switch_line);
					btn_hbptview_gifsel.setBackgroundResource(R.drawable.switch_line);
					btn_hbptview_ccsel.setBackgroundResource(R.drawable.switch_line_effect);
					hsview_hbptview_mb.setVisibility(View.GONE);
					hsview_hbptview_pznr.setVisibility(View.GONE);
					hsview_hbptview_ys.setVisibility(View.GONE);
					rlay_hbptview_dhwv.setVisibility(View.GONE);
					hsview_hbptview_cc.setVisibility(View.VISIBLE);
					btn_hbptview_hbedit.setVisibility(View.GONE);
					txt_hbptview_hint.setText("尺寸可移动或放大缩小\n修改请切换到”内容编辑“");
					i_tmp_issel=5;
					mWebmainView.loadUrl("javascript:setSystemSize(320,'0','0','0','0',1);");
				}
			});
		    btn_hbptview_hbedit = (Button) findViewById(R.id.btn_hbptview_hbedit);
			btn_hbptview_hbedit.setVisibility(View.GONE);
			btn_hbptview_hbedit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					loadzyedit();//用到资源时实例化
				}
			});
			lay_hbptview_hbedit =  (LinearLayout) findViewById(R.id.lay_hbptview_hbedit);
			lay_hbptview_hbedit.setVisibility(View.GONE);
			ImageView img_hbptview_editb_txt = (ImageView) findViewById(R.id.img_hbptview_editb_txt);
			img_hbptview_editb_txt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					cur_hl_itemid=cur_tmp_itemid;
					//重新变量初始化
					cur_hl_txt_color="";
					cur_hl_txt_oldcolor="";
					cur_hl_txt_bgcolor="";
					cur_hl_txt_size="";
					cur_hl_txt_align="";
					cur_hl_txt_fonts="";
					cur_hl_txt_selfonts="";
					cur_hl_txt_oldfonts="";
					cur_hl_txt_fontkey="";
					cur_hl_txt_lineH="";
					cur_hl_txt_jj="";
					cur_hl_txt_jc="";
					cur_hl_txt_xhx="";
					cur_hl_txt_xt="";
					cur_hl_txt_zg="";
					c_tmp_spset_txt_jc="";
					c_tmp_spset_txt_xhx="";
					c_tmp_spset_txt_xt="";
					c_tmp_spset_txt_zg="";
					txt_hbptview_edit.setText("");
					flay_hbptview_edit.setVisibility(View.VISIBLE);
					lay_hbptview_hbedit.setVisibility(View.GONE);
					txt_hbptview_edit.setFocusable(true);  
					txt_hbptview_edit.setFocusableInTouchMode(true);  
					txt_hbptview_edit.requestFocus();//获取焦点 光标出现 
					tmp_cur_imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//开启软键盘
					c_tmp_cur_isaddtxt=true;
				}
			});
			ImageView img_hbptview_editb_pic = (ImageView) findViewById(R.id.img_hbptview_editb_pic);
			img_hbptview_editb_pic.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(HBPTView.this, 1001);
				}
			});
			ImageView img_hbptview_editb_ewm = (ImageView) findViewById(R.id.img_hbptview_editb_ewm);
			img_hbptview_editb_ewm.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					MMAlert.showAlert(HBPTView.this, "提示：如果您有别的二维码需求可以提交意见反馈给我们", getResources().getStringArray(R.array.select_ewm_item), null, new MMAlert.OnAlertSelectId() {
						@Override
						public void onClick(int whichButton) {
							switch (whichButton) {
							   case 0:
								     cur_hl_itemid="";
								     readmaploc();
									 break;
							   case 1:
								     cur_hl_itemid="";
								     loadshowFrameEditlayout.setVisibility(View.VISIBLE);
								     break;
							}   
						}
					});
				}
			});
			ImageView img_hbptview_editb_zs = (ImageView) findViewById(R.id.img_hbptview_editb_zs);
			img_hbptview_editb_zs.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					intent.setClass(HBPTView.this,UserMBSel.class);
					Bundle bundle = new Bundle();
					bundle.putInt("c_go_lb", 5);
					bundle.putString("c_go_sort", "");
					bundle.putString("c_go_xlsort", "");
					bundle.putString("c_go_type", "1");//1是本地图库
					bundle.putString("c_go_id", "");
					bundle.putString("c_go_yyid", "");
					bundle.putString("c_go_price", "");
					bundle.putInt("c_go_flag", 0);
					bundle.putString("c_go_title", "");
					bundle.putString("c_go_lxurl", "");
					bundle.putString("c_go_xcs","0");//图片不需要进行再次截取，其它需要截取
					bundle.putString("c_go_lysc", "");//是否上传资源，若有上传需要，则以json的形式传
					bundle.putString("c_go_isfhzt","");//是否返回图片或视频的路径，1-微信地址，2-本地地址，0-不需要返回（默认这个）
					intent.putExtras(bundle);
					startActivityForResult(intent,1002);
				}
			});
			ImageView img_hbptview_editb_save = (ImageView) findViewById(R.id.img_hbptview_editb_save);
			img_hbptview_editb_save.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if(((pubapplication) getApplication()).c_pub_cur_user.length()>0){
						progressDialog.setMessage(getResources().getString(R.string.zppt_saveloading));
						progressDialog.setCanceledOnTouchOutside(false);
						progressDialog.show();
						mWebmainView.loadUrl("javascript:jstoappreadbody(0);");
					}else{
						((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.zppt_bxzchyzh));
						Intent intent = new Intent();
						intent.setClass(HBPTView.this, UserLogin.class);
						startActivity(intent);
					}
				}
			});
			ImageView img_hbptview_editb_exit = (ImageView) findViewById(R.id.img_hbptview_editb_exit);
			TextView txt_hbptview_editb_exit = (TextView) findViewById(R.id.txt_hbptview_editb_exit);
			img_hbptview_editb_exit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if(c_tmp_isyouedit_flag){
						new AlertDialog.Builder(HBPTView.this)
						.setTitle(getResources().getString(R.string.hint_title))
						.setMessage(getResources().getString(R.string.zppt_editsavehint))
						.setPositiveButton(getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								c_tmp_isyouedit_flag=false;
								c_tmp_edit_flag=false;
								mWebmainView.loadUrl("javascript:iseditmode(0);");
								lay_hbptview_hbedit.setVisibility(View.GONE);
								switch (i_tmp_issel) {
		    		                 case 1: hsview_hbptview_mb.setVisibility(View.VISIBLE);break;
		    		                 case 2: hsview_hbptview_pznr.setVisibility(View.VISIBLE);break;
		    		                 case 3: hsview_hbptview_ys.setVisibility(View.VISIBLE);break;
		    		                 case 4: rlay_hbptview_dhwv.setVisibility(View.VISIBLE);break;
		    		                 case 5: hsview_hbptview_cc.setVisibility(View.VISIBLE);break;
							    }
								lay_hbptview_sort.setVisibility(View.VISIBLE);
	    		                lay_hbptview_top.setVisibility(View.VISIBLE);
							}}
						).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
						   @Override
						   public void onClick(DialogInterface dialog, int which) {}}
					  ).show(); 
				   }else{
					   	c_tmp_edit_flag=false;
					    mWebmainView.loadUrl("javascript:iseditmode(0);");
						lay_hbptview_hbedit.setVisibility(View.GONE);
						switch (i_tmp_issel) {
		                    case 1: hsview_hbptview_mb.setVisibility(View.VISIBLE);break;
		                    case 2: hsview_hbptview_pznr.setVisibility(View.VISIBLE);break;
		                    case 3: hsview_hbptview_ys.setVisibility(View.VISIBLE);break;
		                    case 4: rlay_hbptview_dhwv.setVisibility(View.VISIBLE);break;
		                    case 5: hsview_hbptview_cc.setVisibility(View.VISIBLE);break;
					    }
						lay_hbptview_sort.setVisibility(View.VISIBLE);
		                lay_hbptview_top.setVisibility(View.VISIBLE);
				   }
				}
			});
			img_hbptview_downarrow = (ImageView) findViewById(R.id.img_hbptview_downarrow);
			img_hbptview_downarrow.setVisibility(View.GONE);
			if(i_tmp_iscp==1){
				img_hbptview_downarrow.setVisibility(View.VISIBLE);
				((pubapplication) getApplication()).startFlick(img_hbptview_downarrow,300);
				new Handler().postDelayed(new Runnable(){
					public void run() {
						img_hbptview_downarrow.setVisibility(View.GONE);
						((pubapplication) getApplication()).stopFlick(img_hbptview_downarrow);//闪烁停止
					}}, 5000);
			}else{
				img_hbptview_downarrow.setVisibility(View.GONE);
				((pubapplication) getApplication()).stopFlick(img_hbptview_downarrow);//闪烁停止
			}
			// 实例化Webview
			mWebmainView = (WebView) findViewById(R.id.show_hbptview_wv);
			mWebmainView.setWebViewClient(new WebViewClient() {//解决重定向
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if(url==null||url.length()==0||url.equalsIgnoreCase("about:blank")) return true;
					if(hsview_hbptview_cc.getVisibility()==View.VISIBLE||hsview_hbptview_ys.getVisibility()==View.VISIBLE||rlay_hbptview_dhwv.getVisibility()==View.VISIBLE) return true;
					if(url.indexOf(tmp_url_hl_edit)>=0||url.indexOf(tmp_url_hl_add)>=0){
						// URL格式：=eqy_类型_页码_元件ID_宽_高_样式_正文内容
						cur_hl_itemid="";
						cur_hl_page="";
						cur_hl_width="";
						cur_hl_height="";
						cur_hl_opacity="";
						cur_hl_radius="";
						cur_hl_zindex="";
						cur_hl_is3d="";
						cur_hl_isgl="";
						cur_hl_txt="";
						cur_hl_itemmargintop=0;
						c_tmp_spset_font_wz=0;
						c_tmp_spset_font_size="";
						c_tmp_spset_font_color="";
						c_tmp_spset_txt_lineH="";
						c_tmp_spset_txt_jj="";
						c_tmp_spset_txt_jc="";
						c_tmp_spset_txt_xhx="";
						c_tmp_spset_txt_xt="";
						c_tmp_spset_txt_zg="";
						c_tmp_spset_txt_opacity="";
						c_tmp_spset_txt_radius="";
						c_tmp_is_progress=false;
						int tmp_cssfsite=0;//是否是外部css元素
						String tmp_hl_url="",tmp_hl_style="";
						if(url.indexOf("=eqy_txt_")>=0||url.indexOf("=eqy_csstxt_")>=0||url.indexOf("=eqy_jhttxt_")>=0){//文本
							cur_hl_type=1;
							if(url.indexOf("=eqy_csstxt_")>=0){
								tmp_cssfsite=1;
								tmp_hl_url=url.substring(url.indexOf("=eqy_csstxt_")+12);
							}else if(url.indexOf("=eqy_jhttxt_")>=0){
								tmp_cssfsite=2;
								tmp_hl_url=url.substring(url.indexOf("=eqy_jhttxt_")+12);
							}else{
								tmp_hl_url=url.substring(url.indexOf("=eqy_txt_")+9);
							}
							arr_tmp_txt = tmp_hl_url.split("_");//分割字符串
							cur_hl_page=arr_tmp_txt[0];
							cur_hl_itemid=arr_tmp_txt[1];
							cur_hl_width=arr_tmp_txt[2];
							cur_hl_height=arr_tmp_txt[3];
							tmp_hl_style=arr_tmp_txt[4];
							int tmp_cur_csslen=cur_hl_page.length()+cur_hl_itemid.length()+cur_hl_width.length()+cur_hl_height.length()+tmp_hl_style.length()+5;//值的长度加上5个下划线
							if(tmp_hl_url.length()>tmp_cur_csslen){
								cur_hl_txt=tmp_hl_url.substring(tmp_cur_csslen);
							}else{
								cur_hl_txt="";
							}
							arr_tmp_txt=null;
						}else if(url.indexOf("=eqy_img_")>=0||url.indexOf("=eqy_cssimg_")>=0||url.indexOf("=eqy_jhtimg_")>=0){//图片
							cur_hl_type=2;
							if(url.indexOf("=eqy_cssimg_")>=0){
								tmp_cssfsite=1;
								tmp_hl_url=url.substring(url.indexOf("=eqy_cssimg_")+12);
							}else if(url.indexOf("=eqy_jhtimg_")>=0){
								tmp_cssfsite=2;
								tmp_hl_url=url.substring(url.indexOf("=eqy_jhtimg_")+12);
							}else{
								tmp_hl_url=url.substring(url.indexOf("=eqy_img_")+9);
							}
							arr_tmp_txt = tmp_hl_url.split("_");//分割字符串
							cur_hl_page=arr_tmp_txt[0];
							cur_hl_itemid=arr_tmp_txt[1];
							cur_hl_width=arr_tmp_txt[2];
							cur_hl_height=arr_tmp_txt[3];
							tmp_hl_style=arr_tmp_txt[4];
							int tmp_cur_csslen=cur_hl_page.length()+cur_hl_itemid.length()+cur_hl_width.length()+cur_hl_height.length()+tmp_hl_style.length()+5;//值的长度加上5个下划线
							if(tmp_hl_url.length()>tmp_cur_csslen){
								cur_hl_txt=tmp_hl_url.substring(tmp_cur_csslen);
							}else{
								cur_hl_txt="";
							}
							arr_tmp_txt=null;
						}
						if(cur_hl_itemid.equalsIgnoreCase("undefined")){
							((pubapplication) getApplication()).saveyjfkdata("海报出现undefined错误："+url+"，自动收集："+c_afferent_linkid, "5", "");//收集错误并提示
							((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_czyc)+ "错误：undefined"+ "，您可以联系在线客服反馈给我们，以便我们及时帮你解决处理，谢谢。", 5000);
							return true;
						}
						if(!((pubapplication) getApplication()).isNum(cur_hl_width)){
							if(cur_hl_width.indexOf(".")>0){
								cur_hl_width=cur_hl_width.substring(0,cur_hl_width.indexOf("."));
							}else{
								cur_hl_width="200";
							}
						}
						if(!((pubapplication) getApplication()).isNum(cur_hl_height)){
							if(cur_hl_height.indexOf(".")>0){
								cur_hl_height=cur_hl_height.substring(0,cur_hl_height.indexOf("."));
							}else{
								cur_hl_height="200";
							}
						}
						//所有文字格式化为小写
					    String tmp_str_csstxt="";
					    if(tmp_hl_style.length()>0){
					    	//开始查样式中的父节点的内容,获取透明度和圆角
							tmp_str_csstxt=tmp_hl_style.toLowerCase();
							if(tmp_str_csstxt.indexOf("opacity:")>0){
								cur_hl_opacity=tmp_str_csstxt.substring(tmp_str_csstxt.indexOf("opacity:")+8);
								if(cur_hl_opacity.indexOf(";")>=0) cur_hl_opacity=cur_hl_opacity.substring(0,cur_hl_opacity.indexOf(";"));
							}
							if(tmp_str_csstxt.indexOf("borderradius:")>0){
								cur_hl_radius=tmp_str_csstxt.substring(tmp_str_csstxt.indexOf("borderradius:")+13);
								if(cur_hl_radius.indexOf(";")>=0) cur_hl_radius=cur_hl_radius.substring(0,cur_hl_radius.indexOf(";"));	
								cur_hl_radius=cur_hl_radius.replace("px", "");//换掉可能出现的px值
								cur_hl_radius=cur_hl_radius.replace("%", "");//换掉可能出现的%值
								//重新改变圆角属性
								if(cur_hl_width.length()>0&&cur_hl_height.length()>0){
						    		int tmp_min_cfz=Integer.valueOf(cur_hl_width);
						    		if(Float.valueOf(cur_hl_width)>Float.valueOf(cur_hl_height)) tmp_min_cfz=Integer.valueOf(cur_hl_height);
						    		sbar_hbptview_img_radius.setMax(tmp_min_cfz/2+1);
							    }
							}
							if(tmp_str_csstxt.indexOf("zindex:")>0){
								cur_hl_zindex=tmp_str_csstxt.substring(tmp_str_csstxt.indexOf("zindex:")+7);
								if(cur_hl_zindex.indexOf(";")>=0) cur_hl_zindex=cur_hl_zindex.substring(0,cur_hl_zindex.indexOf(";"));
						    	if(cur_hl_zindex.equalsIgnoreCase("undefined")||!((pubapplication) getApplication()).isNum(cur_hl_zindex)) cur_hl_zindex="";
							}
							if(tmp_str_csstxt.indexOf("is3d:")>0){
								cur_hl_is3d=tmp_str_csstxt.substring(tmp_str_csstxt.indexOf("is3d:")+5);
								if(cur_hl_is3d.indexOf(";")>=0) cur_hl_is3d=cur_hl_is3d.substring(0,cur_hl_is3d.indexOf(";"));
								if(cur_hl_is3d.equalsIgnoreCase("undefined")||!((pubapplication) getApplication()).isNum(cur_hl_is3d)) cur_hl_is3d="0";
							}
							if(tmp_str_csstxt.indexOf("isgl:")>0){
								cur_hl_isgl=tmp_str_csstxt.substring(tmp_str_csstxt.indexOf("isgl:")+5);
								if(cur_hl_isgl.indexOf(";")>=0) cur_hl_isgl=cur_hl_isgl.substring(0,cur_hl_isgl.indexOf(";"));
								if(cur_hl_isgl.equalsIgnoreCase("undefined")) cur_hl_isgl="";
							}
						}
						//解码正文内容
						try {
							cur_hl_txt =URLDecoder.decode(cur_hl_txt, "UTF-8");//进行解码,网址端存进去是UTF-8的
						} catch (UnsupportedEncodingException e) {}
						if(cur_hl_type==2||cur_hl_type==5){
							editimginit(tmp_cssfsite);
						}else{
							edittxtinit(tmp_cssfsite,0);
						}
					}else{
						if(url.indexOf("/picPuzzle/cutNine/#download")>=0){
							((pubapplication) getApplication()).showpubDialog(HBPTView.this, getResources().getString(R.string.hint_title), "请先更换您的图片，再进行操作。");
							return true;
						}
						if(url.indexOf("/picPuzzle/cutNine/#chooseImg")>=0){
							ImageSelector.builder().useCamera(false).setSingle(false).canPreview(false).setMaxSelectCount(9).start(HBPTView.this, 1007);
							return true;
						}
						if(url.indexOf("/picPuzzle/cutNine/#delgifimg")>=0){
							c_cur_ptmb_pic="";
							txt_hbptview_queren.setText(getResources().getString(R.string.sy_bcfx));
							img_hbptview_queren.setImageResource(R.drawable.nav_share);
							ray_hbptview_save.setVisibility(View.VISIBLE);
							if(show_hbptview_dhwv!=null) show_hbptview_dhwv.loadUrl("javascript:changeSel(0);");
							ray_hbptview_music.setVisibility(View.GONE);
							cur_mp3_url="";
							if(cur_mp3play!=null) cur_mp3play.pauseMusic();
							return true;
						}
						if(url.indexOf("/picPuzzle/cutNine/#moremodel")>=0){
							Intent intent = new Intent(HBPTView.this, ListmainJGG.class);
							Bundle bundle = new Bundle();
							bundle.putString("c_in_type", "1");
							bundle.putString("c_in_tag", "8");
							bundle.putString("c_in_soutag", "");
							bundle.putString("c_in_soukey", "九宫");
							bundle.putString("c_in_title", "九宫格");
							bundle.putString("c_in_xl", "");
							intent.putExtras(bundle);
							startActivity(intent);
							return true;
						}
						mWebmainView.loadUrl(url);
						return true;
					}
					return true;
				}
				//拦截资源
				@Override
	            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
					String tmp_url_str=request.getUrl().toString();
					if(tmp_url_str.contains(c_tmp_img_locstr)) {
						try {
							tmp_url_str=tmp_url_str.replace(c_tmp_img_locstr, "file://");
						}catch(Exception e){}
					}
	      		  	String tmpLowcase=tmp_url_str.toLowerCase();
	                if((tmpLowcase.lastIndexOf(".jpg")>0||tmpLowcase.lastIndexOf(".jpeg")>0||tmpLowcase.lastIndexOf(".png")>0||tmpLowcase.lastIndexOf(".gif")>0||tmpLowcase.lastIndexOf(".bmp")>0||tmpLowcase.lastIndexOf(".heic")>0||tmpLowcase.lastIndexOf(".heif")>0||tmpLowcase.lastIndexOf(".webp")>0)&&tmpLowcase.substring(0,7).equalsIgnoreCase("file://")){
	                	String tmp_file_url = tmp_url_str.replace("file://", "");
						String tmp_file_get ="", tempParam="";
	                	if(tmp_file_url.indexOf("?")>0){
	                		tempParam = tmp_file_url.substring(tmp_file_url.indexOf("?") + 1);  
	                		tmp_file_url = tmp_file_url.substring(0,tmp_file_url.indexOf("?"));
		                }
		                try {
							tmp_file_get=URLDecoder.decode(tmp_file_url.trim(), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							tmp_file_get=tmp_file_url;
						}
						try {
					          BitmapFactory.Options options = new BitmapFactory.Options();  
					          options.inJustDecodeBounds = true;//只解析图片边沿，获取宽高 
					          FileDescriptor fd = null;
					          if (Build.VERSION.SDK_INT >= 29&&tmp_file_get.indexOf(getPackageName())<=0) {//安卓Q以上使用此方法
					        	  Uri tmpURI = ((pubapplication) getApplication()).getImageContentUri(HBPTView.this, tmp_file_get);//获取图片
								  try {
									  fd = getContentResolver().openFileDescriptor(tmpURI, "r").getFileDescriptor();
									  try {
										  BitmapFactory.decodeFileDescriptor(fd, null, options);
									  } catch (Exception e) {}
								  } catch (Exception e) {}
					          } else {
					        	  BitmapFactory.decodeFile(tmp_file_get, options);//只读取图片的宽和高，不加载图片本身
					          }
					          int oWidth = options.outWidth,oHeight = options.outHeight;
					          // 按原图尺寸决定采样率和压缩质量
					          int tmpBfactor=1,tmpfactor=100;
					          if(!c_tmp_ishd_flag){
						          if(oWidth>=6000||oHeight>=6000){
						        	  tmpBfactor=6;
						        	  tmpfactor=88;
						          }else if(oWidth>=4000||oHeight>=4000){
						        	  tmpBfactor=4;
						        	  tmpfactor=90;
						          }else if(oWidth>=3000||oHeight>=3000){
						        	  tmpBfactor=3;
						        	  tmpfactor=95;
						          }else if(oWidth>=2000||oHeight>=2000){
						        	  tmpBfactor=2;
						        	  tmpfactor=98;
						          }else if(oWidth>=1000||oHeight>=1000){
						        	  tmpfactor=90;
						          }else{
						        	  tmpfactor=100;
						          }
					          }else{
					        	  tmpBfactor=1;
					        	  tmpfactor=100;
					          }
					          int i_PicdecodeFile_imgdis=tmpBfactor;
					          BitmapFactory.Options tmponit=new BitmapFactory.Options();  
					          tmponit.inSampleSize = i_PicdecodeFile_imgdis;  
					          ByteArrayOutputStream output = new ByteArrayOutputStream();  
					          String c_format_name="image/jpg";	
					          Bitmap.CompressFormat c_format = Bitmap.CompressFormat.JPEG;
					          if(tmp_file_get.substring(tmp_file_get.lastIndexOf(".")).toLowerCase().indexOf("png")>0){
					        	  c_format_name="image/png";
					        	  c_format = Bitmap.CompressFormat.PNG;
					          }//判断存图类型
					          if(tmpLowcase.lastIndexOf(".heic")>0||tmpLowcase.lastIndexOf(".heif")>0){
					        	  int c_tmp_imgdegree = ((pubapplication) getApplication()).readPictureDegree(tmp_file_get);
					        	  if(c_tmp_imgdegree>0){
					        		  Bitmap tmpBitmap = null;
					        		  if (Build.VERSION.SDK_INT >= 29&&tmp_file_get.indexOf(getPackageName())<=0) {//安卓Q以上使用此方法
										  try {
											  tmpBitmap = BitmapFactory.decodeFileDescriptor(fd, null, tmponit);
										  } catch (Exception e) {}
							          } else {
							        	  tmpBitmap = BitmapFactory.decodeFile(tmp_file_get, tmponit);
							          }
					        		  if(tmpBitmap!=null){
					        			  Bitmap bmp_changed=((pubapplication) getApplication()).rotaingImageView(c_tmp_imgdegree, tmpBitmap);
					        			  tmp_file_get=((pubapplication) getApplication()).PIC_TEMP_MYPATH+MD5.lowMD5(tmp_file_get)+".png";
					        			  tmppic_list.add(tmp_file_get);
					        			  ((pubapplication) getApplication()).Bitmaptofile_png(bmp_changed,tmp_file_get,100);//保存PNG格式,改变旋转后保存
					        			  if (tmpBitmap != null && !tmpBitmap.isRecycled())//回收旋转前的原图
					        			  {
					        				  tmpBitmap.recycle();
					        				  System.gc();
					        			  }
					        			  if (bmp_changed != null && !bmp_changed.isRecycled())//回收图片所占的内存
					        			  {
					        				  bmp_changed.recycle();
					        				  System.gc();
					        			  }
					        		  }
					        	  }
					          }
					          Bitmap tmpBitmap=null;
					          if (Build.VERSION.SDK_INT >= 29&&tmp_file_get.indexOf(getPackageName())<=0) {//安卓Q以上使用此方法
								  try {
									  tmpBitmap = BitmapFactory.decodeFileDescriptor(fd, null, tmponit);
									  tmpBitmap.compress(c_format, tmpfactor, output);
								  } catch (Exception e) {}
					          } else {
					        	  tmpBitmap = BitmapFactory.decodeFile(tmp_file_get, tmponit);
					        	  tmpBitmap.compress(c_format, tmpfactor, output);
					          }
					          ByteArrayInputStream myByteArrayInputStream =new ByteArrayInputStream(output.toByteArray());
						      return new WebResourceResponse(c_format_name,"UTF-8", myByteArrayInputStream);
						}catch(Exception e1){}
	                }else if(tmpLowcase.lastIndexOf(".ftep")>0&&tmpLowcase.substring(0,7).equalsIgnoreCase("file://")){
	                	String tmpftepfile = tmpLowcase.replace("file://", "");
	                	tmpftepfile = tmpftepfile.replace(".ftep/", ".ftep");
						try {
							tmpftepfile=URLDecoder.decode(tmpftepfile.trim(), "UTF-8");
						} catch (UnsupportedEncodingException e) {}
						if(!hasParentSegment(tmpftepfile)){
							try {
								 FileInputStream fis = new FileInputStream(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH+tmpftepfile);
								 return new WebResourceResponse("application/x-font-ttf","UTF-8", fis);
							} catch (Exception e2) {}
						}
	                }
	                return super.shouldInterceptRequest(view, request);	
	            }
				// 错误加载的页面提示空
				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		        	String tempLoadShow = "<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\"><title>network error</title></head>"
		        			      +"<style>.wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}.gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}.gg h2{ font-size:14px; padding-bottom:5px; margin:0;}.gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}</style>"
		        			      +"<script languate=\"javascript\">function autoRefresh(){}</script><body style=\"background:#fff;\"><div class=\"wl\" onclick=\"javascript:autoRefresh();\"><div class=\"gg\"><h2>网络已断开</h2><em class=\"shezhi\">请连接网络后，再打开试试！</em></div></div></body></html>";
					view.loadDataWithBaseURL("file:///android_asset/", tempLoadShow,"text/html; charset=UTF-8", null,null);   //加载一个本地的错误提示页面
					closeloadshowpar(false);
				}
				@Override
	            public void onPageStarted(WebView view, String url, Bitmap favicon) {
					c_tmp_is_loadfinish=false;//页面加载中设置为false
					closeloadshowpar(true);
	                super.onPageStarted(view, url, favicon);
	            }
				// 加载完毕的页面反消失提示
				@Override
				public void onPageFinished(WebView view, String url) {
					closeloadshowpar(false);
					c_tmp_is_loadfinish=true;//页面加载结束后设置为true
					if(((pubapplication) getApplication()).c_cur_tphz_url.length()>0){
						if(c_afferent_xl.equalsIgnoreCase("870")){
							if(((pubapplication) getApplication()).c_cur_tphz_w>0&&((pubapplication) getApplication()).c_cur_tphz_h>0){
								// 格式化的图片地址,图片尺寸：w-宽,h-高,text-图片文本,url-图片
								c_afferent_piclist="[{\"url\":\""+((pubapplication) getApplication()).c_cur_tphz_url+"\",\"text\":\"\",\"w\":"+((pubapplication) getApplication()).c_cur_tphz_w+",\"h\":"+((pubapplication) getApplication()).c_cur_tphz_h+"}]";//单张图片替换，带宽和高
							}else{
								c_afferent_piclist="[{\"url\":\""+((pubapplication) getApplication()).c_cur_tphz_url+"\",\"text\":\"\"}]";//单张图片替换
							}
						}
					}
					setweblay(1,"","",i_tmp_moren_w,i_tmp_moren_h);
					mWebmainView.loadUrl("javascript:changeShowType(1);");
					super.onPageFinished(view, url);
				}
			});
			// 实例化WebChromeClient
			mWebmainView.setWebChromeClient(new WebChromeClient() {
				// 覆盖默认的window.alert展示界面，避免title里显示为“：来自file:////”
				@Override
				public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
					new AlertDialog.Builder(HBPTView.this).setTitle(R.string.hint_title).setMessage(message)
							    .setPositiveButton(android.R.string.ok,
							    	new AlertDialog.OnClickListener() {
								        public void onClick(DialogInterface dialog, int which) {
								        	result.confirm();
								        }
									}
								).setCancelable(false).create().show();
					return true;
				}
				// 覆盖默认的window.confirm展示界面，避免title里显示为“：来自file:////”
				@Override
				public boolean onJsConfirm(WebView view, String url,String message, final JsResult result) {
					new AlertDialog.Builder(view.getContext())
							    .setTitle(R.string.hint_title).setMessage(message)
							    .setPositiveButton(android.R.string.ok,
							    	new AlertDialog.OnClickListener() {
								        public void onClick(DialogInterface dialog, int which) {
								        	result.confirm();
								        }
									}
								).setNeutralButton(android.R.string.cancel,
								    	new AlertDialog.OnClickListener() {
									        public void onClick(DialogInterface dialog, int which) {
									        	result.cancel();
									        }
										}
									).create().show();
					return true;
				}
			});
			mGridview_ptmb = (GridView) findViewById(R.id.gview_hbptview_ptmb);
			mGridview_ptmb.scrollTo(0, 0);
			mGridview_ptmb.setSelection(0);
			mGridview_pznr = (GridView) findViewById(R.id.gview_hbptview_pznr);
			mGridview_pznr.scrollTo(0, 0);
			mGridview_pznr.setSelection(0);
			mGridview_ptys = (GridView) findViewById(R.id.gview_hbptview_ptys);
			mGridview_ptys.scrollTo(0, 0);
			mGridview_ptys.setSelection(0);
			getbgList();//背景地址
			setbgGridView(c_pub_dm.density);//设置背景选择
			//尺寸滑动选择
			mGridview_ccmb = (GridView) findViewById(R.id.gview_hbptview_ccmb);
			mGridview_ccmb.scrollTo(0, 0);
			mGridview_ccmb.setSelection(0);
			setccGridView(c_pub_dm.density);
			// Webview设置
			mWebmainView.getSettings().setLoadWithOverviewMode(true);  
			mWebmainView.getSettings().setUseWideViewPort(true);
			mWebmainView.getSettings().setSupportMultipleWindows(true);
			mWebmainView.getSettings().setUseWideViewPort(true);
			mWebmainView.addJavascriptInterface(new JsPTInterface(this), "app_read_ptdata");//实例化内部类读取内容
			mWebmainView.getSettings().setJavaScriptEnabled(true);//支持javascript
			mWebmainView.getSettings().setAllowUniversalAccessFromFileURLs(true);//允许通过file url加载的脚本访问其他的源,包括其他的文件
			mWebmainView.getSettings().setAllowFileAccess(true);
			// 不显示缩放工具
			mWebmainView.getSettings().setBuiltInZoomControls(false);
			mWebmainView.getSettings().setDomStorageEnabled(true);
			mWebmainView.getSettings().setGeolocationEnabled(true);
			//滚动设置
			mWebmainView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条在Webview内部，不占用内容空间
			mWebmainView.setOverScrollMode(2);
			mWebmainView.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
			mWebmainView.setVerticalScrollBarEnabled(true);//垂直显示滚动条
			//允许混合内容
			mWebmainView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
			//配置UserAgent
			String strUserAgent=mWebmainView.getSettings().getUserAgentString();
			if(strUserAgent.length()==0) strUserAgent=((pubapplication) getApplication()).c_moren_webuseragent;
			strUserAgent+="wyxokokok/"+getResources().getString(R.string.version)+",c_app=a"+getResources().getString(R.string.name_lm);
			mWebmainView.getSettings().setUserAgentString(strUserAgent);
			//根据不同情况进行初始化，是本地模式还是远程模式
			if(c_afferent_fs==4){
				if(c_afferent_lochbid.length()>0) btn_hbptview_mbsel.setText(getResources().getString(R.string.nav_my));
				ray_hbptview_set.setVisibility(View.GONE);
				btn_hbptview_yssel.setVisibility(View.VISIBLE);
				btn_hbptview_hbedit.setVisibility(View.VISIBLE);
				txt_hbptview_hint.setText("");
				if(c_afferent_lochbid.length()>0){//给个本地编号，进行本地模版加载
					if(!readlochbinfo(c_afferent_lochbid,c_afferent_linkid)){
						((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_loaderror));
						finish();//如果本地初始化失败返回
					}
					load_Thread(4,0,"","1");//样机样式
				}else if(c_afferent_xl.equalsIgnoreCase("870")){
					load_Thread(1,0,c_afferent_sort,"1");
					b_isload_hbmb=true;
					btn_hbptview_hbedit.setVisibility(View.GONE);
				    txt_hbptview_hint.setText("点击下面图片可切换模板");
					i_tmp_issel=1;
				}
			 }
			 new LoadAsyncUI().execute();
		} 

	
}
