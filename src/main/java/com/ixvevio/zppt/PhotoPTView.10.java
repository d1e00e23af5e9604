package com.ixvevio.zppt;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MMAlert;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "DefaultLocale", "SimpleDateFormat", "HandlerLeak", "JavascriptInterface" })
public class PhotoPTView extends LanBaseActivity {

	private WebView mWebmainView=null;

	Button btn_photoptview_th3dt;
	SeekBar sbar_photoptview_yh_tmd;

	private int c_screen_w=480,c_screen_h=800;
	Button btn_photoptview_thpic;
	
	SeekBar sbar_photoptview_tpzipzl,sbar_photoptview_tpzipsize;
	TextView txt_photoptview_hint,txt_photoptview_tpziphint;
	TextView txt_photoptview_tpzipzl,txt_photoptview_tpzipsize;//txt_photoptview_tpzipzl:显示压缩比，txt_photoptview_tpzipsize:显示压缩大小
	TextView txt_photoptview_tpzipytcc,txt_photoptview_tpzipyshcc,txt_photoptview_tpzipytdx,txt_photoptview_tpzipyshdx;//四个显示尺寸和大小

	GridView mGridview_ccmb;
	GridView mGridview_ptmb;
	GridView mGridview_ptys;
	private TPPTAdapter ptadapter;

    DisplayMetrics c_pub_dm;
    
    private int c_afferent_fs=0;
    private int c_afferent_num=2;//接收照片张数，默认2张
    private int c_afferent_oldnum=0;//接收入口显示过的照片数
    private String c_afferent_piclist="";
	private String c_afferent_lochbid="";
	private String c_afferent_locbody="";
    
	private int i_tmp_iscp=0;//iscp是否是长屏处理
	private float i_tmp_moren_w=351,i_tmp_moren_h=351;//读入照片默认宽高
	private int i_tmp_mp4_w=750,i_tmp_mp4_h=750;//生成视频的宽高
	private float i_tmp_pic_bl=1;//程序加载照片的缩放比例
	private int i_tmp_pic_w=65;//情态模板显示照片大小
	
    private float cur_imgCat_W=0,cur_imgCat_H=0;//进行操作的照片选中区范围
    private float c_tmp_zip_w=0,c_tmp_zip_h=0;//读入区域的宽和高
    private int c_tmp_zip_zl=100;//读入的压缩比例
    private boolean c_tmp_is_progress=false;//是否移到滚动条领进行的改变,用于防止外部输入进行的压缩
    private Bitmap b_tmp_yuan_bmap = null;//临时当前-源图
    private Bitmap b_tmp_cat_bmap = null;//临时当前-截取图
    private String c_tmp_yuan_pic="";//当前图片地址
    private int i_tmp_yuan_size=0;//当前图片大小,单位KB
    private String c_cur_ptmb_pic="";//当前选择的模板id
    private int c_cur_scsp_fs=1;//生成视频的方式
    private String c_tmp_zjsy_isbg="1";//是否存在制作临时页和背景
    private String c_tmp_3d_pic="";//3D照片地址，存在时可直接生成视频
    String tmp_web_bg_x="https://imgs.picshow.example/webimg/mbbg/mpbg_x";//背景图案地址下载
    List<String> m_loc_list_bgpic=new ArrayList<String>();//背景图片本地存储名
    private String c_tmp_img_locstr="https://androidimg_";
    private String tmp_dhid="dh"+System.currentTimeMillis();//视频动图id
    private boolean c_tmp_edit_flag=false;//从编辑快速回跳标志

    Handler load_handler;

    
    /*-获得本地选照片
     * param: mode:1为默认，编辑模式
     */
	private void readyuanpic(int mode,String pic_path){
		Uri imageUri=((pubapplication)this.getApplication())
				.getImageContentUri(PhotoPTView.this,pic_path);
		if(imageUri==null){
			((pubapplication)this.getApplication()).showpubToast("图片读取失败，请重新操作试试。");
			return;
		}
		// Sample divisor applied when decoding. It stays 1 unless the file is large, so that the
		// bounds below can be scaled to match the decoded bitmap.
		int cSjzbs=1;
		if(c_afferent_fs==11){
			 //先回收原图，防止内存溢出
			 if(b_tmp_yuan_bmap!=null && !b_tmp_yuan_bmap.isRecycled()){   
				 b_tmp_yuan_bmap.recycle();   
				 b_tmp_yuan_bmap = null;
				 System.gc();  
			 } 

			 c_tmp_yuan_pic=pic_path;
			 // The size is cached and only read when it is still 0. It is in KB, from available().
			 // If reading fails it stays 0, and the branch below then re-encodes the bitmap to
			 // show a size.
			 if(i_tmp_yuan_size==0){
				 try{ 
					 InputStream is = getContentResolver().openInputStream(imageUri);
					 i_tmp_yuan_size = (int)(is.available()/1024.0);//计算图片大小
				 } catch(Exception e){ 
					 i_tmp_yuan_size=0;  
				 } 
			 }
			 
			 // Both size bands, over 60000 KB and over 30000 KB, currently decode at 1/4 scale.
			 if(i_tmp_yuan_size>60000){//60M以上高比例
				 BitmapFactory.Options opts = new BitmapFactory.Options(); 
				 opts.inSampleSize=cSjzbs=4; 
				 b_tmp_yuan_bmap = ((pubapplication)this.getApplication())
						 .getBitmapFromUri(PhotoPTView.this,imageUri,opts);
			 }else
			 if(i_tmp_yuan_size>30000){//30M以上高比例
				 BitmapFactory.Options opts = new BitmapFactory.Options(); 
				 opts.inSampleSize=cSjzbs=4; 
				 b_tmp_yuan_bmap = ((pubapplication)this.getApplication())
						 .getBitmapFromUri(PhotoPTView.this,imageUri,opts); 
			 }else
			 {
				 b_tmp_yuan_bmap = ((pubapplication)this.getApplication())
						 .getBitmapFromUri(PhotoPTView.this,imageUri,null); 
				 txt_photoptview_tpziphint.setVisibility(View.GONE);//如果比较小就不提示
			 }
		}
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		//只读取图片的宽和高  
	    try {
	    	BitmapFactory.decodeFileDescriptor(this.getContentResolver()
                    .openFileDescriptor(imageUri, "r").getFileDescriptor(), null, opt);  
		}catch (Exception e) { }
		// Bounds are divided by the same sample size so that they describe the decoded bitmap. For
		// example, a 4000x3000 file with a divisor of 4 gives 1000x750. If the bounds read fails,
		// opt keeps its default values.
		i_tmp_moren_w=opt.outWidth/cSjzbs;                    
		i_tmp_moren_h=opt.outHeight/cSjzbs;

		// Crop and compress state is reset only in mode 1 for fs 11, so every newly loaded photo
		// starts at 100% quality and full size.
		if(mode==1 && c_afferent_fs==11){//图片大小裁剪
			if(b_tmp_yuan_bmap!=null){
				cur_imgCat_W=0;
				cur_imgCat_H=0;
				c_tmp_zip_w=0;
				c_tmp_zip_h=0;
				c_tmp_zip_zl=100;
				c_tmp_is_progress=false;
				sbar_photoptview_tpzipsize.setProgress(100);
				sbar_photoptview_tpzipzl.setProgress(100);
				txt_photoptview_tpzipsize.setText(R.string.nav_default);
				txt_photoptview_tpzipzl.setText(R.string.nav_default);
				//开始计算图片大小
				if(i_tmp_yuan_size==0){//还未计算原图大小
					try{
						ByteArrayOutputStream baos = new ByteArrayOutputStream();  
				        // Measures the JPEG size at quality 100 to use as the original size,
				        // because the file size could not be read.
				        b_tmp_yuan_bmap.compress(Bitmap.CompressFormat.JPEG, c_tmp_zip_zl, baos);  
				        byte[] tmp=baos.toByteArray();
				        if(tmp!=null && tmp.length>0){
				        	int tmpds=(int) (tmp.length/1024.0);
				        	txt_photoptview_tpzipytdx.setText("原图大小："+tmpds+"KB");
				        	txt_photoptview_tpzipyshdx.setText("");
				        }
				        baos.reset();
					} catch (Exception e) {
						txt_photoptview_tpzipyshdx.setText("大小压缩后：计算中...");
					}
			        
				}else
				{
					txt_photoptview_tpzipytdx.setText("原图大小："+i_tmp_yuan_size+"KB");
					txt_photoptview_tpzipyshdx.setText("");
				}
				
			if(cSjzbs!=1){//尺寸被缩小过
				c_tmp_zip_w=i_tmp_moren_w;
				c_tmp_zip_h=i_tmp_moren_h;
				txt_photoptview_tpzipytcc.setText("当前尺寸："+i_tmp_moren_w+"x"+i_tmp_moren_h);
				txt_photoptview_tpziphint.setText("由于图片太大(原图："+opt.outWidth+"x"+
						opt.outHeight+")，自动先进行了尺寸缩小"+cSjzbs+"倍处理");
				txt_photoptview_tpziphint.setVisibility(View.VISIBLE);//图片较大时提示
				txt_photoptview_tpzipyshcc.setText("压缩后："+c_tmp_zip_w+"x"+c_tmp_zip_h);
				
				// The crop starts at 0,0 and spans the whole downscaled bitmap. The result is a
				// quality-100 re-encode used to estimate the compressed size.
				try {
					b_tmp_cat_bmap = Bitmap.createBitmap(b_tmp_yuan_bmap,
							0, 0, (int)c_tmp_zip_w, (int)c_tmp_zip_h);  
					ByteArrayOutputStream baos = new ByteArrayOutputStream();  

					b_tmp_cat_bmap.compress(Bitmap.CompressFormat.JPEG, c_tmp_zip_zl, baos);  
					byte[] tmp=baos.toByteArray();
					if(tmp!=null && tmp.length>0){
						int tmpds=(int) (tmp.length/1024.0);
						txt_photoptview_tpzipyshdx.setText("大小压缩后(约)："+tmpds+"KB");
					}
			        baos.reset();
				} catch (Exception e) {  
					txt_photoptview_tpzipyshdx.setText("大小压缩后：计算中...");
				}
				
			}else
			{
				txt_photoptview_tpzipytcc.setText("原图尺寸："+opt.outWidth+"x"+opt.outHeight);
				txt_photoptview_tpzipyshcc.setText("");
			}
			
			}
		}
	}

    
    /*-处理进行压缩的图片
     * param:tmp_l,tmp_t,tmp_w,tmp_h,为在屏上显示出来的位置定位和大小
     * param:tmp_c,画布/宽高的比率
     */
	private void imgzippost(final float tmp_l,final float tmp_t,
			final float tmp_w,final float tmp_h,final float tmp_c){
		 // The conversion runs off the UI thread. The result only reaches the UI through message
		 // 23 on load_handler.
		 new Thread(new Runnable(){
			 public void run(){
				//具体页面显示的放大倍数需要根据分辨率进行处理
				 int msg_l=Math.round(tmp_l*tmp_c*c_pub_dm.scaledDensity/i_tmp_pic_bl);
				 int msg_t=Math.round(tmp_t*tmp_c*c_pub_dm.scaledDensity/i_tmp_pic_bl);
				 int msg_w=Math.round(tmp_w*tmp_c*c_pub_dm.scaledDensity/i_tmp_pic_bl);
				 int msg_h=Math.round(tmp_h*tmp_c*c_pub_dm.scaledDensity/i_tmp_pic_bl);
			 
				 // The crop is clamped to the bitmap. The origin is never negative, and the width
				 // and height are cut so that left+width and top+height stay within i_tmp_moren_w
				 // and i_tmp_moren_h.
				 if(msg_l<0)msg_l=0;if(msg_t<0)msg_t=0;//超出原点的处理
				 if((msg_w)>(i_tmp_moren_w-msg_l))//超出宽高处理
					msg_w=(int) (i_tmp_moren_w-msg_l);
				 if(msg_h>(i_tmp_moren_h-msg_t))
					msg_h=(int) (i_tmp_moren_h-msg_t);

				// These fields are written from the worker thread before the message is sent.
				cur_imgCat_W=msg_w;
				cur_imgCat_H=msg_h;
				
				Message msg = new Message();
				msg.what = 23;Bundle data = new Bundle();                                             
				data.putInt("msg_l", msg_l);
				data.putInt("msg_t", msg_t);
				data.putInt("msg_w", msg_w);
				data.putInt("msg_h", msg_h);
				msg.setData(data);         
				load_handler.sendMessage(msg);
			 }
		 }).start();
	}
  
    
    /**读入当前照片
     * 有登录用户就处理，否则跳转登录
     */
    private void readscpic(){
    	if(((pubapplication)this.getApplication()).c_pub_cur_user.length()>0){//有登录用户才可以使用读入当前照片
    		// The branch order matters. fs 3 is tested before the background flag, so a dynamic
    		// template with no selection shows the hint rather than reading the page.
    		if(c_afferent_fs==3){//是否有选择动图模板和图片
				if(c_cur_ptmb_pic.length()>0){
					load_Thread(3,1,"","1");
				}else
				{
					((pubapplication)this.getApplication()).showpubDialog(PhotoPTView.this, 
							getResources().getString(R.string.hint_title),getResources().getString(R.string.zppt_seldhhint));
				}
    		}else
    		if(c_afferent_fs==6 || c_afferent_fs==7 || c_tmp_zjsy_isbg.equalsIgnoreCase("0")){
				closeloadshowpar(true);
	    		mWebmainView.loadUrl("javascript:jstoappread(1);");
    		}else
    		if(c_afferent_fs==8){//3D照片的处理
    			jump3dselitem();
    		}else
    		if(c_afferent_fs==1 || c_afferent_fs==2){
    			if(c_cur_ptmb_pic.length()>0){//有选择模板图
    				 //模板生成视频提示框
    				 MMAlert.showAlert(PhotoPTView.this, "生成视频方式", 
    						 getResources().getStringArray(R.array.send_scsp_item), null, 
    						 new MMAlert.OnAlertSelectId() {  
        					@Override
        					public void onClick(int whichButton) {
        						// Only the first two choices start a video; they map to generation
        						// modes 1 and 2. Any other choice does nothing.
        						if(whichButton==0 || whichButton==1){
        							c_cur_scsp_fs=whichButton+1;
        							Message msg_tmp = new Message();
        							msg_tmp.what = 30;//开启进度条
        							Bundle data_tmp = new Bundle();                                             
        							data_tmp.putString("msg_a", getResources().getString(R.string.video_noclock));
        							msg_tmp.setData(data_tmp);            
        							load_handler.sendMessage(msg_tmp);
        							//开始生成视频
        							mWebmainView.loadUrl("javascript:showgifpic("+0+",'"+tmp_dhid+"');");
        						}
        					}
    				 });
    			}else
    			{
    				jumpsaveorshare();
    			}
    		}else
    		{
    			jumpsaveorshare();
    		}
    	}else
    	{
    		((pubapplication)this.getApplication()).showpubToast(getResources().getString(R.string.zppt_bxzchyzh));
    		Intent intent = new Intent();
    		intent.setClass(PhotoPTView.this, UserLogin.class); 
    		startActivity(intent);
    	}
    }
    
    /**设置模版显示的GridView
     */
    private void setmodeGridView(float tmp_bl,int size){
    	// The grid is made wide enough for every column to sit in one horizontal row. For example,
    	// with size 4 and scale 2: 67*4*2*1.1 = 589 px.
    	int tmp_w=(int) ((i_tmp_pic_w+2)*size*tmp_bl*1.1);
    	
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tmp_w, ViewGroup.LayoutParams.MATCH_PARENT);
    	mGridview_ptmb.setLayoutParams(params);
    	mGridview_ptmb.setColumnWidth((int) (i_tmp_pic_w*tmp_bl)); 
    	mGridview_ptmb.setHorizontalSpacing(5);     		
    	mGridview_ptmb.setStretchMode(GridView.NO_STRETCH);  
    	mGridview_ptmb.setNumColumns(size); 
		ptadapter = new TPPTAdapter(PhotoPTView.this);
    	mGridview_ptmb.setAdapter(ptadapter);
    }
	
	
	 //设置背景GV
	private void setbgGridView(float tmp_bl){
		int logolengh=m_loc_list_bgpic.size();
    	// Each background item is given 90 px of width against an 80 px column plus 1 px spacing,
    	// so all items fit in one scrolling row.
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (90*logolengh*tmp_bl),ViewGroup.LayoutParams.MATCH_PARENT);
    	mGridview_ptys.setLayoutParams(params);
    	mGridview_ptys.setColumnWidth((int) (80*tmp_bl));
    	mGridview_ptys.setHorizontalSpacing(1);     		
    	mGridview_ptys.setStretchMode(GridView.NO_STRETCH);  
    	mGridview_ptys.setNumColumns(logolengh); 
		
		GVbgpicAdapter adapter = new GVbgpicAdapter(PhotoPTView.this,m_loc_list_bgpic);
    	mGridview_ptys.setAdapter(adapter);
	}
	// This appends to the shared list without clearing it first, so a second call would duplicate
	// every entry. The first 15 entries, "0" to "14", are local names. They are followed by 51
	// remote URLs with two-digit ids from 01 to 51.
	private List<String> getbgList() {
		 m_loc_list_bgpic.add("0");
		 //读入手机内的背景图片本地存储名
		 m_loc_list_bgpic.add("1");
		 m_loc_list_bgpic.add("2");
		 m_loc_list_bgpic.add("3");
		 m_loc_list_bgpic.add("4");
		 m_loc_list_bgpic.add("5");
		 m_loc_list_bgpic.add("6");
		 m_loc_list_bgpic.add("7");
		 m_loc_list_bgpic.add("8");
		 m_loc_list_bgpic.add("9");//增加第10张照片
		 m_loc_list_bgpic.add("10");
		 m_loc_list_bgpic.add("11");
		 m_loc_list_bgpic.add("12");
		 m_loc_list_bgpic.add("13");//增加第14张照片
		 m_loc_list_bgpic.add("14");//增加第15张照片
		 for(int i=1;i<52;i++){
			 // Ids are zero-padded to two digits, for example 7 becomes "07".
			 String tmp_imgid=(i<10?("0"+i):(""+i));
			 m_loc_list_bgpic.add(tmp_web_bg_x+tmp_imgid+".jpg");
		 }
        return m_loc_list_bgpic;
    }
	

	 //设置裁切GV
	private void setccGridView(float tmp_bl){
		List<String> logo_list = new ArrayList<String>();
		logo_list.add("默认\n原尺寸");
		logo_list.add("手机海报(9:16)");
		logo_list.add("方形海报(1:1)\n朋友圈封面\n公众号次图");
		logo_list.add("小红书配图(3:4)");
		logo_list.add("横版海报");
		logo_list.add("证件照一寸\n证件照二寸");
		logo_list.add("聊天背景图");
		logo_list.add("简历(A4纸)");
		logo_list.add("抖音背景图");
		logo_list.add("公众号首图");
		logo_list.add("小程序封面");
		logo_list.add("比例(2:3)");
		logo_list.add("比例(16:9)");
		logo_list.add("比例(4:3)");
		logo_list.add("比例(3:2)");
		
		// The column count equals the number of items, so every crop preset sits in a single
		// horizontal row.
		int logolengh=logo_list.size();
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (90*logolengh*tmp_bl), ViewGroup.LayoutParams.MATCH_PARENT);
    	mGridview_ccmb.setLayoutParams(params);
    	mGridview_ccmb.setColumnWidth((int) (80*tmp_bl));
    	mGridview_ccmb.setHorizontalSpacing(1);     		
    	mGridview_ccmb.setStretchMode(GridView.NO_STRETCH);  
    	mGridview_ccmb.setNumColumns(logolengh); 
		
		GVccmbAdapter adapter = new GVccmbAdapter(PhotoPTView.this,logo_list);
    	mGridview_ccmb.setAdapter(adapter);
	}

    
    /*-用户模板切换
     */
    private void setweblay(int tmp_lb,String tmp_li,String bgImgUrl,Float picW,Float picH){
		// Fit the template inside the screen by taking the smaller of the width and height ratios.
		// For example, a 480x800 screen and a 750x750 template give 0.64 and about 1.067, so 0.64
		// is used and the view becomes 480x480.
		float tmb_zf=Float.valueOf(c_screen_w)/picW;
		float tmb_zf2=Float.valueOf(c_screen_h)/(picH);
		if(tmb_zf2<tmb_zf){
			tmb_zf=tmb_zf2;
		}
		// imgzippost divides screen coordinates by this factor, so it must stay equal to the scale
		// used to lay out the web view.
		i_tmp_pic_bl=tmb_zf;//照片缩放比例
		int cal_width=(int) (picW*Float.valueOf(tmb_zf));
		int cal_height=(int) (picH*Float.valueOf(tmb_zf));
		
		// cssw and cssh are taken from the first fit, before the long-screen branch below changes
		// cal_width and cal_height. The CSS size therefore keeps the template's own proportions.
		float cssw=Float.valueOf(cal_width)/Float.valueOf(c_pub_dm.scaledDensity);//为转CSS固定头高宽
		float cssh=Float.valueOf(cal_height)/Float.valueOf(c_pub_dm.scaledDensity);//为转CSS固定头高宽
		
		// On a long screen, a height of 486 stands in for picH when sizing the view. Only the
		// pixel layout and the video size are affected, not the CSS size.
		if(i_tmp_iscp==1){//长屏时按高度486重新布局
			float cssw2=486;
			tmb_zf=Float.valueOf(c_screen_w)/picW;
			tmb_zf2=Float.valueOf(c_screen_h)/cssw2;
			if(tmb_zf2<tmb_zf){
				tmb_zf=tmb_zf2;
			}
			cal_width=(int) (picW*Float.valueOf(tmb_zf));
			cal_height=(int) (cssw2*Float.valueOf(tmb_zf));
		}
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cal_width,cal_height);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mWebmainView.setLayoutParams(layoutParams);//转为实际px显示的位置，以下为适应css的显示位置
		
		// The generated video uses the same pixel size as the web view on screen.
		i_tmp_mp4_w=cal_width;
		i_tmp_mp4_h=cal_height;
		if(c_afferent_fs!=5 && c_afferent_fs!=7){
			txt_photoptview_hint.setText(getResources().getString(R.string.zppt_ydts));
		}
		if(tmp_lb==1){//重置模板,由css控制模板的位置和大小
			if(c_afferent_lochbid.length()>0){//接收到了本地源
				mWebmainView.loadUrl("javascript:loadLocBody('" + c_afferent_locbody+ 
						"','"+c_afferent_lochbid+"',"+cssw+","+cssh+","+c_afferent_fs+");");
			}else
			{
				String tmp_cur_fs=""+c_afferent_fs;
				if(c_afferent_fs==5){
					tmp_cur_fs="#000000";
				}
				String tmp_img_locstr=c_tmp_img_locstr;
				String tmp_piclist=c_afferent_piclist;
				// 预选照片数处理
				String no_img="{\"url\":\"" + ((pubapplication)this.getApplication()).c_pic_default_noimg +"\",\"text\":\"\"}";
				if(c_afferent_fs==7){
					no_img="{\"url\":\"" + ((pubapplication)this.getApplication()).c_pic_lit_noimg +"\",\"text\":\"\"}";
				}else if(c_afferent_fs==10){
					no_img="{\"url\":\"" + ((pubapplication)this.getApplication()).c_pic_kong_noimg+"\",\"text\":\"\"}";
				}
				// With no incoming list, and fs other than 4, build a placeholder array with one
				// no_img entry per expected photo. For example, c_afferent_num=2 gives
				// "[no_img,no_img]". The local prefix is cleared because these URLs are not local.
				if(c_afferent_fs==4 || tmp_piclist.length()>0){
					//不处理
				}else{
					tmp_img_locstr="";
					String tmplist="";
					for(int is=0;is<c_afferent_num;is++){//根据接收数处理多张照片的初始化处理
						if(tmplist.length()==0){
							tmplist=no_img;
						}else{
							tmplist=tmplist+","+no_img;
						}
					}
					tmp_piclist="["+tmplist+"]";
				}
				if(c_afferent_fs==1){
					sbar_photoptview_yh_tmd.setProgress(0);
				}
				// Set before loadImg so changes that come from the page load are treated as
				// slider-driven rather than external input.
				c_tmp_is_progress=true;
				mWebmainView.loadUrl("javascript:loadImg('"+ tmp_piclist+ "','"+tmp_img_locstr+
						"',"+cssw+","+cssh+",'"+tmp_cur_fs+"',1);");
			}
		}else
		{//更换模板背景
			mWebmainView.loadUrl("javascript:changeMB('"+bgImgUrl+"',"
					+picW+","+picH+","+cssw+","+cssh+");");
		}
		if(c_afferent_num>0 && c_afferent_lochbid.length()==0){
			// The replace-photo button is hidden once the entry point has already shown at least
			// the expected number of photos and a list was passed in, or when returning from edit.
			if((c_afferent_oldnum>=c_afferent_num && c_afferent_piclist.length()!=0) || c_tmp_edit_flag){
				btn_photoptview_thpic.setVisibility(View.GONE);
			}else
			{
				btn_photoptview_thpic.setVisibility(View.VISIBLE);
			}
		}else{
			btn_photoptview_thpic.setVisibility(View.GONE);
		}
		 //如果在制作过一次3D照片后可进行3D视频生成
		 if(tmp_lb!=1){
			 if(c_tmp_3d_pic.length()>0){
				File dfile=new File(c_tmp_3d_pic);
				if(dfile.exists()){
					btn_photoptview_th3dt.setVisibility(View.GONE);
					Handler handler = new Handler();
					Runnable runnable = new Runnable(){public void run(){
						setfdpic(c_tmp_img_locstr+c_tmp_3d_pic);
					}};
					handler.postDelayed(runnable, 500);
				}
			 }
		 }
    }

}
