package com.ixvevio.zppt;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.util.ArrayList;
import java.util.List;

/**
图片处理
 **/
public class PhotoCLView extends LanBaseActivity {
	private IWXAPI weixin_api;
	
	EditText txt_photoclview_bj;
	EditText txt_photoclview_bg_w;
	EditText txt_photoclview_bg_h;
	FrameLayout flay_photoclview_set;
	
	TextView txt_photoclview_title;
	ImageView img_photoclview_pic;
	FrameLayout flay_photoclview_save;
	
	String c_tmp_ycl_pic="";//处理后生成的临时图的地址
		
	private int c_afferent_fs=0;//传入形式
	int c_cur_pic_where=1;
	int c_cur_pic_num=4;
	int c_cur_pic_bg_w=640;//当前要处理的图片的的背景图宽度
	int c_cur_pic_bg_h=960;//当前要处理的图片的的背景图高度
	int c_cur_pic_bj=20;//图片的边距
	private int cur_pic_sel_num=9;//选择图片的数量
	
	String tmp_web_bg_x = "http://www.photo-bg.example/img/mb/bg/mpbg_x";
	String tmp_web_bg_b = "http://www.photo-bg.example/img/mb/bg/mpbg_";
	
	Bitmap mBitmap_bg;//当前背景图
    BitmapDrawable mBDraw;
	
	private final int RETURN_LOCPIC_CODE_MORE=1007;
	private final int RETURN_LOCPIC_CODE_BGPIC=1008;
	private final int REQUEST_CODE_MORE_PIC=1009;
	
	DisplayMetrics dm;
	GridView mGridview_fs;
	GridView mGridview_bg;
	
	List<String> m_loc_list_pic = new ArrayList<String>();//本地选择的图片
	List<String> m_loc_list_title = new ArrayList<String>();
	List<String> m_loc_list_bgpic = new ArrayList<String>();//背景图
	List<Integer>  m_loc_list_modepic = new ArrayList<Integer>();
	List<String>  m_loc_list_fstxt = new ArrayList<String>();
	
	GridViewbgpicAdapter gridViewbgpicAdapter;
	GridViewbgpicAdapter GridViewfsbtnAdapter;
	
	Bitmap mBitmap_new;
	Bitmap mBitmap_cp;

	private View loadshowFramelayout = null;//通用等待信息框组件
	private Handler load_handler = new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1:
						txt_photoclview_title.setText("图片处理▼");
						flay_photoclview_set.setVisibility(FrameLayout.GONE); 
						
						//加载完毕
						closeloadshowpar(false,10);//隐藏通用等待信息框
							
						// mBitmap_new is null when the build gave no picture; that path shows an
						// error and closes the screen.
						if (mBitmap_new!=null){
							try {
								String pic_t = ((pubapplication) getApplication()).PIC_TEMP_MYPATH;
								// Every build writes to the same file name, so each result
								// overwrites the one before it.
								c_tmp_ycl_pic =pic_t+"wyx_mp_hebin.png";
								((pubapplication) getApplication()).Bitmaptofile(mBitmap_new,c_tmp_ycl_pic,100);
								img_photoclview_pic.setImageBitmap(mBitmap_new);
								// The separate save button is shown only when c_afferent_fs is 0;
								// in mode 1 the done button does the saving instead.
								if (c_afferent_fs==0 && flay_photoclview_save.getVisibility()==View.GONE)flay_photoclview_save.setVisibility(View.VISIBLE);
							} catch (NullPointerException e) {
								((pubapplication) getApplication()).showpubToast("图片加载失败！");
								closepub();
							}
						}else{
							((pubapplication) getApplication()).showpubToast("图片传入错误！");
							closepub();
						}
						
						break;
					case 2:
						//加载完引用背景图片
						closeloadshowpar(false,10);//隐藏通用等待信息框
						
						// "1" in msg_a means the chosen background loaded; its own size then
						// replaces the width and height fields before the picture is rebuilt.
						if (msg.getData().getString("msg_a").equalsIgnoreCase("1")){
							c_cur_pic_bg_w=mBitmap_bg.getWidth();
							c_cur_pic_bg_h=mBitmap_bg.getHeight();
							
							txt_photoclview_bg_w.setText(""+c_cur_pic_bg_w);
							txt_photoclview_bg_h.setText(""+c_cur_pic_bg_h);
							
							load_Thread(1,0,1);
						}else{
							((pubapplication)getApplication()).showpubToast("加载引用背景图片失败！");	
						}
						
						break;
					case 3:
			        	String str = msg.getData().getString("msg_a");
			        	((pubapplication)getApplication()).showpubDialog(PhotoCLView.this, getResources().getString(R.string.hint_title), str);		
						break;
				}
			}
		};
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView or the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.photoclview);
	    
	    //在主程序中（oncreate）使用ThreadPolicy
	    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
		// penaltyDeath ends the process when a leaked SQLite object is found.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build()); 
		
		
		// getExtras() is null when the intent has no extras, so callers must always pass c_in_fs.
		Bundle extras = getIntent().getExtras();
		c_afferent_fs = extras.getInt("c_in_fs");

		// onInit reads c_afferent_fs to label the done button, so the extra must be read first.
		onInit();
		selmorepic();//选中本地图片
	}
	private void onInit() {
			//微信
			weixin_api = WXAPIFactory.createWXAPI(PhotoCLView.this, "YOUR_WX_APP_ID");
			
			//通用等待信息框整体
			loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
			RelativeLayout lay_photoclview = (RelativeLayout)findViewById(R.id.lay_photoclview);  
			// The loading overlay fills the root layout and starts hidden; closeloadshowpar hides
			// it again when a load finishes.
			lay_photoclview.addView(loadshowFramelayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			loadshowFramelayout.setVisibility(View.GONE);
	        
			img_photoclview_pic = (ImageView) findViewById(R.id.img_photoclview_pic);
			txt_photoclview_bj = (EditText) findViewById(R.id.txt_photoclview_bj);
			txt_photoclview_bg_w = (EditText) findViewById(R.id.txt_photoclview_bg_w);
			txt_photoclview_bg_h = (EditText) findViewById(R.id.txt_photoclview_bg_h);
			flay_photoclview_set = (FrameLayout) findViewById(R.id.flay_photoclview_set);
			
			txt_photoclview_title = (TextView) findViewById(R.id.txt_photoclview_title);
			txt_photoclview_title.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Clicking the title toggles the settings panel, and the arrow in the title
					// shows whether it is open.
					if (flay_photoclview_set.getVisibility()==FrameLayout.GONE){
						txt_photoclview_title.setText("图片处理▲");
						flay_photoclview_set.setVisibility(FrameLayout.VISIBLE);  
					}else{
						txt_photoclview_title.setText("图片处理▼");
						flay_photoclview_set.setVisibility(FrameLayout.GONE);  
					}
				}
			});
			
			// The built-in empty frame is the first background, and its size fills the width and
			// height fields until the user changes them.
			mBDraw = (BitmapDrawable) getResources().getDrawable(R.drawable.emptyframe);
	    	mBitmap_bg = mBDraw.getBitmap();
			img_photoclview_pic.setImageBitmap(mBitmap_bg);
			c_cur_pic_bg_w=mBitmap_bg.getWidth();
			c_cur_pic_bg_h=mBitmap_bg.getHeight();
			txt_photoclview_bg_w.setText(""+c_cur_pic_bg_w);
			txt_photoclview_bg_h.setText(""+c_cur_pic_bg_h);
			
			ImageView btn_photoclview_return = (ImageView) findViewById(R.id.btn_photoclview_return);
			btn_photoclview_return.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					closepub();
				}
			});
			
			RelativeLayout rlay_photoclview_done = (RelativeLayout) findViewById(R.id.rlay_photoclview_done);
			TextView txt_photoclview_done = (TextView) findViewById(R.id.txt_photoclview_done);
			
			if (c_afferent_fs==1){
				txt_photoclview_done.setText("保存");
			}
			rlay_photoclview_done.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (c_afferent_fs==1){
						// An empty c_tmp_ycl_pic means no picture has been built yet, since only a
						// successful build in case 1 sets it.
						if (c_tmp_ycl_pic.length()>0){
							pubapplication appApp = ((pubapplication) getApplication());
							// Only vip codes 1, 2, 5 and 6 may save directly; any other value
							// opens UserAdDZ first.
							if ( appApp.c_pub_cur_uservip.equalsIgnoreCase("1") ||
								 appApp.c_pub_cur_uservip.equalsIgnoreCase("2") ||
								 appApp.c_pub_cur_uservip.equalsIgnoreCase("5") ||
								 appApp.c_pub_cur_uservip.equalsIgnoreCase("6") ){
								load_Thread(3,0,0);
								
							}else{
								//非会员先转到开通会员页面
								Intent intent  = new Intent();
								intent.setClass(PhotoCLView.this,UserAdDZ.class);
								Bundle bundle = new Bundle();
								// c_cur_jf_isktsy equal to "1" sends lb 9 with the pthy price;
								// otherwise lb 8 with the grhy price.
								if (((pubapplication)getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")){
									bundle.putInt( "c_go_lb", 9);
									bundle.putString("c_go_price", ((pubapplication)getApplication()).c_cur_hyfy_pthy);
								}else{
									bundle.putInt( "c_go_lb", 8);
									bundle.putString("c_go_price", ((pubapplication)getApplication()).c_cur_hyfy_grhy);
								}
								bundle.putString("c_go_grade", "1");
								bundle.putString("c_go_title", "");
								bundle.putString("c_go_text", "");
								intent.putExtras(bundle); 
								startActivity(intent); 
							}
						}else{
							((pubapplication)getApplication()).showpubToast("请先处理图片，才能保存。");	
						}
					}else{
						// The path is handed back through the "Text" preferences under "c_text",
						// and RESULT_OK is set only if commit succeeds; the screen closes either
						// way.
						if (c_tmp_ycl_pic.length()>0){
							SharedPreferences save = getSharedPreferences("Text",Activity.MODE_PRIVATE);
							Editor editor = save.edit();
							editor.putString("c_text",c_tmp_ycl_pic);
							if (editor.commit()){
								setResult(RESULT_OK);
							}
						}
						closepub();
					}
				}
			});
			
			Button btn_photoclview_selpic = (Button) findViewById(R.id.btn_photoclview_selpic);
			btn_photoclview_selpic.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					selmorepic();//选中本地图片
				}
			});
			
			Button btn_photoclview_bjqr = (Button) findViewById(R.id.btn_photoclview_bjqr);
			btn_photoclview_bjqr.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String bw,bh,bj;
					bw = txt_photoclview_bg_w.getText().toString();
					bh = txt_photoclview_bg_h.getText().toString();
					bj = txt_photoclview_bj.getText().toString();
					if ( bw.length()>0 && bh.length()>0 && bj.length()>0 ){
						// Width and height must each be 320 to 999 inclusive; the margin has no
						// range check. Integer.valueOf throws on text that is not a number.
						if ((Integer.valueOf(bw)>=320 && Integer.valueOf(bw)<=999) && (Integer.valueOf(bh)>=320 && Integer.valueOf(bh)<=999) ){
							c_cur_pic_bg_w =Integer.valueOf(bw);
							c_cur_pic_bg_h =Integer.valueOf(bh);
							c_cur_pic_bj = Integer.valueOf(bj);
							
							// The sizes are stored before this check, so they stay in effect even
							// when no picture is chosen yet and the picker reopens.
							if (m_loc_list_pic.size()==0){
								((pubapplication) getApplication()).showpubToast("请先选择要处理的图片！");
								selmorepic();//选中本地图片
								return;
							}
							
							load_Thread(1,0,1);
						}else{
							((pubapplication)getApplication()).showpubToast("背景图的高度(320~999之间)或宽度(320~999之间)必须在这个范围内。");	
						}
					}else{
						((pubapplication)getApplication()).showpubToast("请先输入图片的边距或背景图的高度和宽度！");	
					}
				}
			});
			
			
			
			flay_photoclview_save = (FrameLayout) findViewById(R.id.flay_photoclview_save);
			flay_photoclview_save.setVisibility(View.GONE);
			flay_photoclview_save.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (c_tmp_ycl_pic.length()>0){
						load_Thread(3,0,0);
					}else{
						((pubapplication)getApplication()).showpubToast("请先处理图片，才能保存。");	
					}
				}
			});
			mGridview_bg = (GridView)findViewById(R.id.gview_photoclview_bg);
			mGridview_fs = (GridView)findViewById(R.id.gview_photoclview_fs);
			
			dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			
			getbgList();
			setbgGridView(dm.density);
			
			// The style list must be filled before setmodeGridView, since the grid width and
			// column count come from its size.
			getmodeList(2);
			setmodeGridView(dm.density);
	}
	//设置背景图列表
	private void setbgGridView(final float dm) {
		// Grid width is 64dp per item against a 60dp column, so every item sits in one horizontal
		// row; with 14 local plus 45 web items at density 2.0 that is 64*59*2 = 7552 px.
		int bgsize = m_loc_list_bgpic.size();
		int length_bg = (int) (64 * bgsize * dm);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(length_bg, LinearLayout.LayoutParams.MATCH_PARENT);
		mGridview_bg.setLayoutParams(params);
		mGridview_bg.setColumnWidth((int) (60 * dm));
		mGridview_bg.setHorizontalSpacing(1);
		
		mGridview_bg.setStretchMode(GridView.NO_STRETCH);
		// One column per item keeps the grid to a single row; an empty list gives zero columns and
		// zero width.
		mGridview_bg.setNumColumns(bgsize);
	
		GridViewbgpicAdapter gridAdp = new GridViewbgpicAdapter(this, m_loc_list_bgpic);
		mGridview_bg.setAdapter(gridAdp);
		
	}
	//生成背景图列表：本地编号加网络地址
	private List<String> getbgList() {
		
		// The entries "0" to "13" are plain numbers rather than addresses, so the list mixes both
		// kinds and the adapter must tell them apart.
		m_loc_list_bgpic.add("0");
		m_loc_list_bgpic.add("1");
		m_loc_list_bgpic.add("2");
		m_loc_list_bgpic.add("3");
		m_loc_list_bgpic.add("4");
		m_loc_list_bgpic.add("5");
		m_loc_list_bgpic.add("6");
		m_loc_list_bgpic.add("7");
		m_loc_list_bgpic.add("8");
		m_loc_list_bgpic.add("9");
		m_loc_list_bgpic.add("10");
		m_loc_list_bgpic.add("11");
		m_loc_list_bgpic.add("12");
		m_loc_list_bgpic.add("13");
		
		String tmp_suoyin;
		// Adds 45 web backgrounds numbered 01 to 45, zero-padded below 10, so entry 1 becomes the
		// x prefix plus "01.jpg".
		for (int i=1;i<46;i++){
			tmp_suoyin="";
			if (i<10){
				tmp_suoyin="0"+i;
			}else{
				tmp_suoyin=""+i;
			}
			m_loc_list_bgpic.add(tmp_web_bg_x+tmp_suoyin+".jpg");
				
		}
		return m_loc_list_bgpic;
	}
	
	//设置样式列表
	private void setmodeGridView(final float dm) {
		int bgsize = m_loc_list_modepic.size();
		int length_bg = (int) (64 * bgsize * dm);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(length_bg, LinearLayout.LayoutParams.MATCH_PARENT);
		mGridview_fs.setLayoutParams(params);
		mGridview_fs.setColumnWidth((int) (60 * dm));
		mGridview_fs.setHorizontalSpacing(1);
		
		mGridview_fs.setStretchMode(GridView.NO_STRETCH);
		mGridview_fs.setNumColumns(bgsize);
	
		GridViewfsbtnAdapter gridAdp = new GridViewfsbtnAdapter(this, m_loc_list_modepic);
		mGridview_fs.setAdapter(gridAdp);
	}
}
