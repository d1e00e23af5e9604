/*
 * Shows a video, given by URL or by ID, and for template videos lets the user put pictures or
 * clips into the template's editable slots, preview the result and export it to the gallery.
 * Start-up reads the intent extras. If only an ID is given, it fetches the video record on a
 * worker thread, then loads the template's editable elements. Every background result comes back
 * as a numbered message to load_handler, which changes the UI on the main thread. Picking media
 * fills editableElementList and prepares the template, and then the preview editor is rebuilt; its
 * first seek shows the making area and starts playback. Export needs VIP status or a completed
 * payment, and its progress, success and failure also pass through load_handler.
 */
package com.ixvevio.zppt;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.VideoView;
import com.bumptech.glide.Glide;
import com.huawei.hms.videoeditor.sdk.HVEExportManager;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.LicenseException;
import com.huawei.hms.videoeditor.sdk.bean.HVEVideoProperty;
import com.huawei.hms.videoeditor.template.HVETemplateElement;
import com.huawei.hms.videoeditor.template.HVETemplateManager;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lint suppressions only; HandlerLeak covers load_handler, an inner Handler that holds a reference
 * to this activity.
 */
@SuppressLint({"DefaultLocale", "HandlerLeak", "SimpleDateFormat", "InflateParams"})
public class UserVedioMake extends LanBaseActivity  {

    // Inflated in onInit and added on top of the root RelativeLayout, hidden at first; its two
    // buttons either just hide it or hide it and share to WeChat Moments.
    private View usershareFramelayout = null;						//分享框体
    // Full-screen loading overlay, shown and hidden only through closeloadshowpar: showing happens
    // at once, hiding one second later.
    private View loadshowFramelayout = null;						//加载显示层
    // Space available for playback in pixels: the width is the screen width, and the height is the
    // screen height minus two dimension resources (computed in onInit, used by mediaplaystart).
    private int c_rplay_w = 0;										//播放控件尺寸
    private int c_rplay_h = 0;
    // Display density, which setmodeGridView uses to turn its size constants into pixels.
    private float c_rplay_density;									//屏幕密度
    
    TextView txt_uservediomake_scts;
    TextView txt_uservediomake_spdx;
    TextView txt_uservediomake_spsc;
    TextView txt_uservediomake_spts;
    LinearLayout lay_uservediomake_make;
    FrameLayout flay_uservediomake_make;
    ImageButton img_uservediomake_makeplay;
    
    private MediaController mMediaCtrl_sp;      					//影片控制条
	private VideoView mVideoView_sp;
	ImageButton img_uservediomake_play;
    Button btn_uservediomake_make;

    Button btn_uservediomake_outsp;
	
	File tmp_dfile;
    
    int i_sp_width=0;                          						//视频宽度
    int i_sp_height=0;                      	 					//视频高度
    
	private boolean c_cur_tmp_issave=false;                         //临时判断是否存过了
    private boolean c_cur_tmp_isload=false;                      	//临时判断是否加载过素材
    // Set once the user has picked media for the template; while it is true and nothing is saved,
    // deluservedio asks before leaving.
    private boolean c_cur_tmp_isnomake=false;                       //判断是否制作过视频
    
    // True once storage permission is known to be granted, either at start-up or through
    // onRequestPermissionsResult; while it is false the make button asks for permission instead of
    // continuing.
    private boolean c_cur_ischunqx=false;							//是否有SD写入权限
    private boolean isPaused=false;									//播放是否暂停
    
    private String c_afferent_url="";                      			//传值
    private String c_afferent_id="";
	private String c_afferent_price="0";							//价格
    private String c_afferent_title="";
    // Any value other than 1 means a template video, which uses the picker, preview and export
    // flow here; 1 is forwarded to a separate making screen.
    private int    c_afferent_sptype=3;								//视频类型，1为订制视频
    // Expected in the form width*height, for example "1280*720"; onInit parses it into
    // c_cur_mbwidth and c_cur_mbheight.
    private String c_afferent_spkg="";								//视频宽*高			
    private String c_afferent_spbb="";								//视频所属版本
    
    private String c_afferent_mburl="";                      		//模板URL数组
    private String c_afferent_mbcmd="";                      		//模板命令数组
    private String c_afferent_pycmd="";                      		//模板配音数组
    private String c_afferent_mbzzfs="";                      		//模板制作格式
    private long   c_afferent_dura=0;								//时长
    
    private String c_cur_vediopath = "";//视频保存位置
    private String tmp_cur_outpath="";                      		//临时输出文件URL
    private String tmp_cur_tmpfile="";								//临时输出文件名
    private String tmp_cur_outfile="";								//临时输出文件名
    
    // Path that the replay button loads again; it is set from c_afferent_url, either directly or
    // after the fetched XML has been parsed.
    private String 		tmp_cur_showurl="";     					//当前页显示预览的视频
    
    private SelImgAdapter selimgadapter;
	GridView mGridview_selimg;
	LinearLayout video_listmaindsp_show;
	private ProgressDialog progressDialog = null;
	
	// Every path in this list is deleted in onDestroy if the file still exists.
	List<String> tmpvideo_list=new ArrayList<>();					//临时文件			
	
	// Request codes that tell apart the payment screen, the multi-select picker, the
	// single-replacement picker and the storage permission request in the result callbacks.
	private final int RETURN_PAY_CODE = 1010;
	private final int REQUEST_PIC_CODE = 1007;
    private final int REQUEST_ONE_CODE = 1008;
    private final int PERMISSION_WRITE_CODE_C = 2004;

    // Preview editor built from the template ID and editableElementList; readspshow replaces it
    // each time it runs, and onDestroy stops it.
    HuaweiVideoEditor cur_vdo_mEditor;
    // Template slots returned by readspinfo; picked media set their URLs, and the same list is
    // passed on to prepare the template and create the editor.
    List<HVETemplateElement> editableElementList=new ArrayList<>();
    // Comma-wrapped list of slot indexes that still have no media; starting with "," means index k
    // is always matched as ",k,". After slots 3 and 4 are left empty it reads ",3,4,".
    String c_cur_elemstr=",";
    // Slot count, number of slots still unfilled, and the slot being replaced; c_cur_elem_num
    // starts equal to c_cur_elem_sum, and when it reaches 0 the export button is highlighted.
    int c_cur_elem_sum=0;
    int c_cur_elem_num=0;
    int c_cur_elem_id=0;
	// Export frame size: 1920x1080 unless c_afferent_spkg supplies exactly two numbers.
	int c_cur_mbwidth=1920;
    int c_cur_mbheight=1080;
    // Recreated in readspshow together with the editor and stopped in onDestroy; savevideotophoto
    // exports through whichever instance is current.
    HVEExportManager exportManager = new HVEExportManager();
	
	private IWXAPI weixin_api;

	// The title feature and the keep-screen-on flag are set before content is attached, because
	// window features must be requested before setContentView.
	@Override
    public void onCreate(Bundle savedInstanceState) {  
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				 WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,  
			 WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
	    super.onCreate(savedInstanceState);  
        setContentView(R.layout.uservediomake);
		
		// StrictMode logs disk and network access on the main thread; leaked SQLite objects are
		// logged and then end the process because of penaltyDeath.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());   
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
	   
		//得到传过来的值
		Bundle extras = getIntent().getExtras(); 
    	c_afferent_url = extras.getString("c_go_url"); 					//视频URL	
    	c_afferent_sptype=extras.getInt("c_go_sptype");                	//类型（1为订制视频）
    	c_afferent_id = extras.getString("c_go_id"); 					//视频ID
    	c_afferent_title = extras.getString("c_go_title");          	//视频标题
    	c_afferent_spkg = extras.getString("c_go_spkg");
		c_afferent_price=extras.getString("c_go_price");            	//获取价格
    	c_afferent_dura = extras.getLong("c_go_dura");            	    //获取时长
		c_afferent_spbb = extras.getString("c_go_spbb");            	//获取视频所属版本
		c_afferent_mburl = extras.getString("c_go_mburl");            	//获取模板URL数组
	    c_afferent_mbcmd = extras.getString("c_go_mbcmd");            	//模板命令数组
		c_afferent_pycmd = extras.getString("c_go_pycmd");              //模板配音数组
		c_afferent_mbzzfs = extras.getString("c_go_mbzzfs");            //模板制作格式

    	// With neither a URL nor an ID there is nothing to show, so the screen closes without
    	// initialising anything.
    	if((c_afferent_url.length())==0 && (c_afferent_id.length())==0){//视频URL和ID不能同时为空
    		this.finish();   
    	}else{    		
    		onInit(); 	
    	}
    }
	 
	 //初始化
	 @SuppressLint("ClickableViewAccessibility")
	private void onInit() {
		 // onInit sets up the whole screen: permission state, overlays, player size, frame size,
		 // then playback or a fetch, and for template videos the element loading. Permission state
		 // is read once here; a later grant updates it through onRequestPermissionsResult.
		 if(StoragePermissionCompat.checkLegacyWritePermission(this)!=PackageManager.PERMISSION_GRANTED){
			 c_cur_ischunqx=false;
		 }else{
			 c_cur_ischunqx=true;
			 ((pubapplication)getApplication()).addsdquanxian(1);
		 }

		 c_cur_vediopath = ((pubapplication)getApplication()).PUB_DCIM_PATH;
		 tmp_cur_outpath=((pubapplication)getApplication()).VIDEO_TEMP_MYPATH;                                   		
		 tmp_cur_tmpfile=((pubapplication)getApplication()).c_pub_cur_user+"_"+System.currentTimeMillis()+".tmpmp4";	//临时输出文件名

		weixin_api= WXAPIFactory.createWXAPI(this,"YOUR_WEIXIN_APP_ID");			//微信分享
		
		//加载显示层
		RelativeLayout rLayout = (RelativeLayout) findViewById(R.id.uservediomake_RLayout);
        // Both overlays are added after the layout's own children, so when visible they cover the
        // whole screen.
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        rLayout.addView(loadshowFramelayout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		loadshowFramelayout.setVisibility(View.GONE);  
		 
        usershareFramelayout = super.getLayoutInflater().inflate(R.layout.frameuseryszcshow, null);
        rLayout.addView(usershareFramelayout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        usershareFramelayout.setVisibility(View.GONE); 

        onFrameShareInit();
		
		TextView txt_uservediomake_title = (TextView)findViewById(R.id.txt_uservediomake_title);                   //标题
    	txt_uservediomake_scts = (TextView)findViewById(R.id.txt_uservediomake_scts);                   		//文字
		txt_uservediomake_spdx = (TextView)findViewById(R.id.txt_uservediomake_spdx);
		txt_uservediomake_spsc = (TextView)findViewById(R.id.txt_uservediomake_spsc);                   		//视频时长
		txt_uservediomake_spts = (TextView)findViewById(R.id.txt_uservediomake_spts);
		lay_uservediomake_make = (LinearLayout)findViewById(R.id.lay_uservediomake_make);                   	//制作区域
		flay_uservediomake_make = (FrameLayout)findViewById(R.id.flay_uservediomake_make);                   	//制作区域
		flay_uservediomake_make.setVisibility(View.GONE);
		
    	if(c_afferent_title.length()>0){
    	 txt_uservediomake_title.setText(c_afferent_title);				//显示标题
		}
		// A zero duration clears both labels instead of showing "0秒".
		if(c_afferent_dura==0){
        	txt_uservediomake_spdx.setText("");
			txt_uservediomake_spsc.setText(""); 
        }else{
        	txt_uservediomake_spdx.setText("视频时长："+c_afferent_dura+"秒");
			txt_uservediomake_spsc.setText("视频时长："+c_afferent_dura+"秒"); 
        }

    	//获取显示控件宽度
	    DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        c_rplay_w=dm.widthPixels;
        c_rplay_h=dm.heightPixels;		
        c_rplay_density = dm.density;

        // The playback height excludes these two dimensions; for example, a 2340 px screen with
        // dimensions of 132 and 150 px leaves 2058 px.
        int a_H_44=this.getResources().getDimensionPixelSize(R.dimen.photo_thum_48);
        int a_H_50=this.getResources().getDimensionPixelSize(R.dimen.photo_thumbnail_size);
        c_rplay_h=c_rplay_h-a_H_44-a_H_50;

		// Spaces are removed before splitting on '*', so " 1280 * 720 " gives 1280 and 720; a
		// value without exactly one '*' keeps the default size.
		if(c_afferent_spkg.length()>1){
			String c_spkg_tmp=c_afferent_spkg.replace(" ", "");
			if(!TextUtils.isEmpty(c_spkg_tmp)){
				String[] c_spxx_tmp_split=c_spkg_tmp.split("\\*");
				if(c_spxx_tmp_split.length==2){
					c_cur_mbwidth=Integer.valueOf(c_spxx_tmp_split[0]);
					c_cur_mbheight=Integer.valueOf(c_spxx_tmp_split[1]);
				}
			}
		}
		
		// One progress dialog is reused for loading, preview preparation and export; only its
		// message changes.
		progressDialog = new ProgressDialog(this);
		progressDialog.setOnKeyListener(new FinishKeyListener());
  		progressDialog.setTitle(null);
		// The loading overlay stays up until the video is prepared or the fetched data has been
		// handled.
		closeloadshowpar(true);
		
	    ImageView img_uservediomake_close = (ImageView)findViewById(R.id.img_uservediomake_close);                      //关闭
		img_uservediomake_close.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				deluservedio();
			}
		});
		
		// With only an ID, the record is fetched first and message 1 then plays it; otherwise the
		// given URL plays at once.
		if((c_afferent_url.length()==0) && (c_afferent_id.length()>0)) {
			load_Thread(1,1,"1");                       //加载视频
		}else{
			tmp_cur_showurl =c_afferent_url;
			readvideoview(tmp_cur_showurl);	    //读取视频
		}

		btn_uservediomake_make = (Button)this.findViewById(R.id.btn_uservediomake_make);
		btn_uservediomake_make.setOnClickListener(new OnClickListener(){
			public void onClick(View view) {                                       	//视频合成
				// Without storage permission an explanation dialog comes first; if permission is
				// granted, onRequestPermissionsResult continues into readmakevideo.
				if(!c_cur_ischunqx){
					Dialog dialog;                                                      //申请SD卡读写权限
					AlertDialog.Builder diabuilder = new AlertDialog.Builder(UserVedioMake.this);
					diabuilder.setTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.qx_write_title));
					diabuilder.setMessage(getResources().getString(R.string.qx_write_message));
					diabuilder.setPositiveButton(getResources().getString(R.string.qx_btn_queren),new android.content.DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which){
							ActivityCompat.requestPermissions(UserVedioMake.this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},PERMISSION_WRITE_CODE_C);
						}
					}).setNegativeButton(getResources().getString(R.string.qx_btn_quxiao),null);
					dialog = diabuilder.create();
					dialog.show();
					dialog.setCanceledOnTouchOutside(false);
				}else{
					readmakevideo();
				}
			}

		});

		// Custom videos need no template data, so the make button is enabled at once; template
		// videos set up the slot area and queue message 2, which loads the editable elements.
		if(c_afferent_sptype==1 ){
    		btn_uservediomake_make.setBackgroundResource(R.drawable.btn_selector_c02);//订制视频可直接制作
    	}else{
			spshowinit();
			load_Thread(2,2,"");                 //读取模板素材
		}
    	
	} 

	// A back press while processing only shows a toast; returning false leaves the key to the
	// dialog's own handling.
	private class FinishKeyListener implements DialogInterface.OnKeyListener {
		public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				((pubapplication)getApplication()).showpubToast("对不起，正在处理中，请稍等...");
			}
			return false;
		}
	}
	
	//初始化分享
    private void onFrameShareInit(){
    	// Fills the share overlay's text and buttons; the confirm button hides the overlay and
    	// calls readweixinzturl with sub_mode 1, meaning Moments.
    	TextView txt_frameyszcshow_text = (TextView)usershareFramelayout.findViewById(R.id.txt_frameyszcshow_text);
    	String c_cur_share_text="您觉的这个"+getResources().getString(R.string.app_name)+"App不错，我们会不断的完善和改进应用，非常感谢。";
		txt_frameyszcshow_text.setTextSize(16);
	    txt_frameyszcshow_text.setText(c_cur_share_text);
	    
	    TextView txt_frameyszcshow_no = (TextView)usershareFramelayout.findViewById(R.id.txt_frameyszcshow_no);
	    txt_frameyszcshow_no.setText(" 关闭窗体 ");
		txt_frameyszcshow_no.setTextSize(14);
		txt_frameyszcshow_no.setBackgroundResource(R.drawable.plugin_camera);
	   	txt_frameyszcshow_no.setOnClickListener(new OnClickListener(){
	   	  	public void onClick(View view) {
	   	  		usershareFramelayout.setVisibility(View.GONE); 
	    }});
	    	
		TextView txt_frameyszcshow_yes = (TextView)usershareFramelayout.findViewById(R.id.txt_frameyszcshow_yes);
		txt_frameyszcshow_yes.setText(" 分享朋友圈 ");
		txt_frameyszcshow_yes.setTextSize(14);
		txt_frameyszcshow_yes.setBackgroundResource(R.drawable.plugin_camera);
		txt_frameyszcshow_yes.setOnClickListener(new OnClickListener(){
		   	public void onClick(View view) {
		   		usershareFramelayout.setVisibility(View.GONE);
				//微信分享
				readweixinzturl(1); 		
		}});
    }
	 
    //读取视频控制条
	private void readvideoview(String url){
		
		// Sets up the plain VideoView for the given URL, a replay button that reloads
		// tmp_cur_showurl, and a media controller anchored to the view.
		img_uservediomake_play = (ImageButton)findViewById(R.id.img_uservediomake_play);                      //重新播放
		img_uservediomake_play.setVisibility(View.GONE); 
		img_uservediomake_play.setOnClickListener(new OnClickListener(){
	    	public void onClick(View view) {
				// Replay reloads the path rather than calling start, because completion has
				// stopped playback; onPrepared then starts it again.
				mVideoView_sp.seekTo(0);
				mVideoView_sp.stopPlayback();

				mVideoView_sp.requestFocus();
				mVideoView_sp.setVideoPath(tmp_cur_showurl);

				img_uservediomake_play.setVisibility(View.GONE);	
	    }});
			
		mVideoView_sp = (VideoView) findViewById(R.id.vdo_uservediomake_view);

		//播放结束
		mVideoView_sp.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer arg0) {
				if(mVideoView_sp!=null){
					mVideoView_sp.seekTo(0);
					mVideoView_sp.stopPlayback();
					isPaused = false ; 
					img_uservediomake_play.setVisibility(View.VISIBLE);
				}
			}
		});

		mVideoView_sp.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
                closeloadshowpar(false);
				// Playback starts by itself only while the template making area is hidden, so once
				// the template preview is showing, the plain video stays stopped.
				if(flay_uservediomake_make.getVisibility()==View.GONE) {
					mediaplaystart();
				}
			}
		});

		mVideoView_sp.requestFocus();
		mVideoView_sp.setVideoPath(url);

		//控制条
		mMediaCtrl_sp = new MediaController(this,false);                          
	    mMediaCtrl_sp.setAnchorView(mVideoView_sp);
	    mMediaCtrl_sp.setMediaPlayer(mVideoView_sp);
		mVideoView_sp.setMediaController(mMediaCtrl_sp);
	}
	
	//视频加载成功
	private void mediaplaystart(){
		// Starts playback, then sizes the view: the screen's longer side is kept, and the other
		// side follows the video's ratio only when the screen side is larger than the video on
		// that side.
		img_uservediomake_play.setVisibility(View.GONE);
		
		if( mVideoView_sp!=null){
			mVideoView_sp.start();
            // Reached only when the player reports a non-zero size, which also keeps the divisions
            // below away from zero.
            if(   mVideoView_sp.getVideoWidth() > 0 && 
                  mVideoView_sp.getVideoHeight() > 0) {	
              int r_w; 
              int r_h; 
              
              int n_vdo_w=  mVideoView_sp.getVideoWidth()  ; 
              int n_vdo_h=   mVideoView_sp.getVideoHeight(); 
              
              /*判断宽 高*/
              if( c_rplay_w > c_rplay_h ){
            	  // Landscape example: for a 2340x800 area and a 1280x720 video, 2340 > 1280, so
            	  // the width is 800/720*1280 = 1422 and the view becomes 1422x800.
            	  r_h=c_rplay_h ;                                                              //宽 > 高 高不变
            	  if(   c_rplay_w >  n_vdo_w  ){
            		  r_w=(int) ( (double)c_rplay_h / n_vdo_h * n_vdo_w );                     //宽度按视频比例计算
            	  }else{
            		  r_w=c_rplay_w ;
            	  }
              }else{
            	  // Portrait example: for a 1080x2058 area and a 1920x1080 video, 2058 > 1080, so
            	  // the height is 1080/1920*1080 = 607 after truncation; a video taller than 2058
            	  // px gets the full 1080x2058 instead.
            	  r_w=c_rplay_w ;                                                              //高 >= 宽 宽不变
            	  if(   c_rplay_h >  n_vdo_h  ){
            		  r_h=(int) ( (double)c_rplay_w / n_vdo_w * n_vdo_h );                     //高度按视频比例计算
            	  }else{
            		  r_h=c_rplay_h ;
            	  }
              }

              mVideoView_sp.setVideoScale(r_w,r_h);                            
            }	
			
		}
	}
	
	// Binds the views used only by template videos: the preview container, the slot grid, the
	// preview replay button, the return button, and the export button with its VIP check.
	private void spshowinit(){
		video_listmaindsp_show = (LinearLayout)findViewById(R.id.video_uservediomake_show);
        mGridview_selimg = (GridView) findViewById(R.id.gview_uservediomake_selimg);
		mGridview_selimg.scrollTo(0, 0);
		mGridview_selimg.setSelection(0);

		img_uservediomake_makeplay = (ImageButton)findViewById(R.id.img_uservediomake_makeplay);                      //播放预览
		img_uservediomake_makeplay.setVisibility(View.GONE); 
		img_uservediomake_makeplay.setOnClickListener(new OnClickListener(){
	    	public void onClick(View view) {
				img_uservediomake_makeplay.setVisibility(View.GONE); 
				// The editor exists only after readspshow has run, so before any media is picked
				// this button only hides itself.
				if(cur_vdo_mEditor!=null) {
					cur_vdo_mEditor.playTimeLine(0,cur_vdo_mEditor.getTimeLine().getEndTime());
				}
	    }});

	    //返回
		ImageView img_uservediomake_return = (ImageView)findViewById(R.id.img_uservediomake_return);
		img_uservediomake_return.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				deluservedio();
			}
		});
		
		btn_uservediomake_outsp = (Button)findViewById(R.id.btn_uservediomake_outsp);
		btn_uservediomake_outsp.setOnClickListener(new OnClickListener(){
			public void onClick(View view){
				// VIP codes "1", "2", "5" and "6" may export directly; anyone else is offered the
				// payment screen, and a RESULT_OK from it also leads to chkvideonum.
				if( ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
						||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
						||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
						||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
				){
					chkvideonum();
				}else{
					Dialog dialog = new AlertDialog.Builder(UserVedioMake.this).setTitle(R.string.hint_title)
							.setMessage(R.string.pay_jsts_h)
							.setPositiveButton(R.string.set_ljsj, new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									jumpuserpay();
								}
							}).setNegativeButton(R.string.quxiao_btn, new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							}).create();
					dialog.show();
					dialog.setCanceledOnTouchOutside(false);
				}
		}});
	}
	
	//刷新图片适配器
	@SuppressWarnings("deprecation")
	private void setmodeGridView(float density,int col_num) {
		// Sizes the grid as one horizontal row of col_num cells and attaches a new, empty adapter;
		// for example, 3 columns at density 2.0 give a 3*62*2*1.1 = 409 px wide grid with 120 px
		// columns, so callers must fill it again.
		int length = (int) (col_num * 62 * density * 1.1);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(length, LayoutParams.MATCH_PARENT);//横向长度
		mGridview_selimg.setLayoutParams(params);
		mGridview_selimg.setColumnWidth((int) (60 * density));			//图片宽度
		mGridview_selimg.setHorizontalSpacing(5);	//间隔
		mGridview_selimg.setStretchMode(GridView.NO_STRETCH);
		mGridview_selimg.setNumColumns(col_num);		//列数
		selimgadapter = new SelImgAdapter(this);

		mGridview_selimg.setAdapter(selimgadapter);					//适配器刷新
	}
	
	//跳转视频制作
	private void readmakevideo(){	
    	// Custom videos are forwarded with all template extras to the making screen, and this one
    	// closes. Template videos open the multi-select picker, limited to the slot count, but
    	// only after message 29 has reported the elements as loaded.
    	if(c_afferent_sptype==1 ){											//订制视频则直接转 套餐制作生成
    		Intent intent = new Intent();
    		Bundle bundle = new Bundle();
    		intent.setClass(UserVedioMake.this, ListmainDZSPBMMX.class);
    		bundle.putString("c_go_xspid",c_afferent_id);                  		//视频ID
    		bundle.putString("c_go_bmid","");           						//绑定ID
    		bundle.putString("c_go_spbb",c_afferent_spbb);                  	//视频版本
			bundle.putString("c_go_title",c_afferent_title);                  	//标题
			bundle.putString("c_go_mburl",c_afferent_mburl);                  	//模板URL数组
	        bundle.putString("c_go_mbcmd",c_afferent_mbcmd);                  	//模板命令数组
			bundle.putString("c_go_pycmd",c_afferent_pycmd);                  	//模板配音数组
			bundle.putString("c_go_mbzzfs",c_afferent_mbzzfs);                  	//模板制作格式
			bundle.putString("c_go_price",c_afferent_price);
			bundle.putInt("c_go_payflag",0);
	        intent.putExtras(bundle);
	        startActivity(intent);
	        this.finish();
    	}else{                                                 //模板视频，选择图片进行合成
    		if(c_cur_tmp_isload ){
				if (mVideoView_sp!=null){
					mVideoView_sp.pause();
				}

				ImageSelector.builder()
						.useCamera(false) // 设置是否使用拍照
						.setSingle(false)  //设置是否单选
						.canPreview(false) //是否可以预览图片
						.setMaxSelectCount(c_cur_elem_sum) // 最多选择的素材数量
						.setVedio(2)
						.start(UserVedioMake.this, REQUEST_PIC_CODE); // 打开相册
    		}else{
    			((pubapplication)getApplication()).showpubToast("视频还在加载中，请稍等...");
    		}
    		
    	}
	}

	//读取SP资源
	private void readspinfo(){
		// Asks the template manager for the project's editable elements. On success it stores them
		// and resets the unfilled count to the slot count. Every outcome is posted as message 29,
		// with msg_b 1 for success, 0 for progress and 2 for failure.
		HVETemplateManager.getInstance().getTemplateProject(c_afferent_id, new HVETemplateManager.HVETemplateProjectCallback() {
			@Override
			public void onSuccess(List<HVETemplateElement> editableElementListS) {
				editableElementList=editableElementListS;
				c_cur_elem_sum=editableElementListS.size();
				c_cur_elem_num=c_cur_elem_sum;

				Message message = new Message();
				message.what = 29;
				Bundle bundle = new Bundle();			// 数据
				bundle.putString("msg_a",getResources().getString(R.string.nav_zz));
				bundle.putInt("msg_b",1);
				message.setData(bundle); 					// 附带数据
				load_handler.sendMessage(message);
			}

			@Override
			public void onProgress(int progress) {
				Message message = new Message();
				message.what = 29;
				Bundle bundle = new Bundle();			// 数据
				bundle.putString("msg_a","正在加载视频素材("+progress+"%)...");
				bundle.putInt("msg_b",0);
				message.setData(bundle); 			// 附带数据
				load_handler.sendMessage(message);
			}

			@Override
			public void onFail(int errorCode) {
				Message message = new Message();
				message.what = 29;
				Bundle bundle = new Bundle();			// 数据
				bundle.putString("msg_a","加载视频素材失败："+errorCode);
				bundle.putInt("msg_b",2);
				message.setData(bundle); 			// 附带数据
				load_handler.sendMessage(message);
			}
		});
	}
	
	//准备模板素材
	private void readsprepl(int prc_flag,String id,List<HVETemplateElement> editableres){
		// Prepares the template project with the current slot URLs; prc_flag only chooses the
		// dialog text (1 after a single replacement, 0 after the first fill). Success posts
		// message 11, which builds the preview; failure posts 31, which ends by leaving the
		// screen.
		if(progressDialog!=null){
			if(prc_flag==1){
				progressDialog.setMessage("正在重新预览视频，请稍等...");
			}else{
				progressDialog.setMessage("正在加载预览视频，请稍等...");
			}
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

		HVETemplateManager.getInstance().prepareTemplateProject(
				id, new HVETemplateManager.HVETemplateProjectPrepareCallback() {
					@Override
					public void onSuccess() {
						Message message = new Message();
						message.what = 11;
						load_handler.sendMessage(message);
					}

					@Override
					public void onProgress(int progress) {

					}

					@Override
					public void onFail(int errorCode) {
						Message message = new Message();
						message.what = 31;
						Bundle bundle = new Bundle();			// 数据
						bundle.putString("msg_a","对不起，加载预览视频失败("+errorCode+")，请稍后再试试。");
						message.setData(bundle); 		// 附带数据
						load_handler.sendMessage(message);
					}
				});
	}
	
	//创建预览编辑器
	private void readspshow(String id,List<HVETemplateElement> editableres,int prc_flag){
		// Stops and drops any earlier editor and exporter, then makes new ones bound to the
		// preview container, so the exporter that savevideotophoto uses is the one created with
		// the current editor. Play callbacks post message 9 to show the replay button, and the
		// first seek posts message 10.
		if(this.cur_vdo_mEditor!=null){
			this.cur_vdo_mEditor.stopEditor();
			this.cur_vdo_mEditor.stopRenderer();
			this.cur_vdo_mEditor = null;
		}
		if(this.exportManager!=null){
			this.exportManager.stopVideoExport();
			this.exportManager = null;
		}

		this.cur_vdo_mEditor  = HuaweiVideoEditor.create(id,editableres);
		this.exportManager = new HVEExportManager();


		try{
			this.cur_vdo_mEditor.initEnvironment();
			this.cur_vdo_mEditor.setDisplay(video_listmaindsp_show);
			this.cur_vdo_mEditor.setPlayCallback(new HuaweiVideoEditor.PlayCallback() {
				@Override
				public void onPlayStopped() {

				}

				@Override
				public void onPlayFinished() {
					// Rewinding after the end lets the replay button play again from time 0.
					if(cur_vdo_mEditor!=null){
						cur_vdo_mEditor.seekTimeLine(0);
					}

					Message message = new Message();
					message.what = 9;
					load_handler.sendMessage(message);
				}

				@Override
				public void onPlayProgress(long l) {

				}

				@Override
				public void onPlayFailed() {
					if(cur_vdo_mEditor!=null){
						cur_vdo_mEditor.seekTimeLine(0);
					}

					Message message = new Message();
					message.what = 9;
					load_handler.sendMessage(message);
				}
			});

			// Playback is started from this seek's callback, through message 10, not directly
			// here.
			this.cur_vdo_mEditor.seekTimeLine(0, new HuaweiVideoEditor.SeekCallback() {
				@Override
				public void onSeekFinished() {
					Message message = new Message();
					message.what = 10;
					load_handler.sendMessage(message);
				}
			});
		} catch (LicenseException e) {
			if(progressDialog!=null){
				progressDialog.setCanceledOnTouchOutside(true);
				progressDialog.dismiss();
			}
			((pubapplication)getApplication()).showpubToast("操作异常！请返回后再打开操作试试。错误："+e.getMessage().toString());
		}
	}

	//检测是否都选择了素材
	private  void chkvideonum(){
    	// Warns when slots remain unfilled; with 5 slots and 2 still empty, the prompt reports 3
    	// chosen out of 5, and confirming exports anyway.
    	if( c_cur_elem_num > 0 ){
    		Dialog dialog = new AlertDialog.Builder(UserVedioMake.this).setTitle(R.string.hint_title)
			.setMessage("当前视频需要替换"+c_cur_elem_sum+"张图片(或视频)，您只选择了"+(c_cur_elem_sum-c_cur_elem_num)+"个，是否继续？")
			.setPositiveButton("继续保存", new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					savevideotophoto();
				}
			}).setNegativeButton(R.string.quxiao_btn, new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
			dialog.show();                            //保存定制位提示
			dialog.setCanceledOnTouchOutside(false);   	
    	}else{
    		savevideotophoto();
    	}
	}
	
	//保存视频到相册
	private void savevideotophoto(){
		// Exports the current editor timeline to the public Pictures folder as
		// <user>_<millis>.mp4, at the template size, 25 fps and H.264; progress, completion and
		// failure arrive through savevideocallback.
		if(progressDialog!=null){
			progressDialog.setMessage("正在保存视频，请稍等...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

		//生成输出文件名
		String outPutPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
				+ File.separator + ((pubapplication)getApplication()).c_pub_cur_user+"_"+System.currentTimeMillis()+".mp4";

		HVEVideoProperty videoProperty = new HVEVideoProperty(c_cur_mbwidth, c_cur_mbheight, 25,
				HVEVideoProperty.EncodeType.ENCODE_H_264);

		exportManager.exportVideo(cur_vdo_mEditor,savevideocallback, videoProperty, outPutPath);
	}

	//跳转VIP支付
	private void jumpuserpay(){
		// Opens the payment screen for a result; c_cur_jf_isktsy "1" selects category 9 with one
		// price field, and anything else selects category 8 with the other.
		Intent intent2 = new Intent();
		intent2.setClass(UserVedioMake.this, UserAdDZ.class);
		Bundle bundle = new Bundle();
		if( ((pubapplication)getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")){
			bundle.putInt("c_go_lb",9);
			bundle.putString("c_go_price", ((pubapplication)getApplication()).c_cur_hyfy_pthy);
		}else{
			bundle.putInt("c_go_lb",8);
			bundle.putString("c_go_price", ((pubapplication)getApplication()).c_cur_hyfy_grhy);
		}
		bundle.putString("c_go_grade","1");
		bundle.putString("c_go_title","");
		bundle.putString("c_go_text","");
		intent2.putExtras(bundle);
		startActivityForResult(intent2, RETURN_PAY_CODE);
	}
	
	//退出页面
	private void delvideofile(){
		   // Closes with the zoom animations; temporary files and the editor are released later in
		   // onDestroy.
		   finish();
		   overridePendingTransition(R.anim.zoomout,R.anim.zoomin);
	} 
	
	// Shifts the arguments: the exit animation becomes the enter animation and no exit animation
	// plays, so delvideofile's (zoomout, zoomin) becomes (zoomin, 0).
	@Override
	public void overridePendingTransition(int enterAnim, int exitAnim)
	{
		super.overridePendingTransition(exitAnim, 0);
	} 
	
	//退出视频转换
	private void deluservedio(){
		
		// Shared exit path for the close button, the return button and the back key; it asks for
		// confirmation only when media has been picked and the result has not been saved.
		if((!c_cur_tmp_issave) && c_cur_tmp_isnomake ){
			Dialog dialog;                                 	//确定框
			AlertDialog.Builder diabuilder = new AlertDialog.Builder(UserVedioMake.this);
			diabuilder.setTitle(R.string.hint_title);
			diabuilder.setMessage("该视频还没有保存，是否要退出？退出后该视频则不会保存。");
			diabuilder.setPositiveButton("确认",new android.content.DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which){
					delvideofile();
			}
			}).setNegativeButton("取消",new android.content.DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which){
			}
			});
			dialog = diabuilder.create();
			dialog.show();
		}else{
			delvideofile();
		}
	}

	// Export events are passed on as handler messages 30, 32 and 31, so the dialog is updated from
	// load_handler.
	private HVEExportManager.HVEExportVideoCallback savevideocallback=new HVEExportManager.HVEExportVideoCallback() {
		@Override
		public void onCompileProgress(long l, long l1) {
			// Percent done as a whole number: 3000 of 12000 gives 25.
			int tmp_cur_jd=(int) (l * 100 / l1);
			Message message = new Message();
			message.what = 30;
			Bundle bundle = new Bundle();			// 数据
			bundle.putString("msg_a","正在合成视频("+tmp_cur_jd+"%)...\n请不要关闭窗体或锁屏。");
			message.setData(bundle);
			load_handler.sendMessage(message);
		}

		@Override
		public void onCompileFinished(String s, Uri uri) {
			Message message = new Message();
			message.what = 32;
			load_handler.sendMessage(message);
		}

		@Override
		public void onCompileFailed(int eCode, String eMsg) {
			Message message = new Message();
			message.what = 31;
			Bundle bundle = new Bundle();			// 数据
			bundle.putString("msg_a","合成视频失败！请返回再打开重新操作试试。错误："+eMsg);
			message.setData(bundle); 		// 附带数据
			load_handler.sendMessage(message);
		}
	};

    @SuppressLint("HandlerLeak")
	private Handler load_handler = new Handler() {
    	public void handleMessage(Message msg) {
    		String str_msg_a;
    		switch(msg.what){
				case 9:
					img_uservediomake_makeplay.setVisibility(View.VISIBLE);
					break;
				case 10:
					// The plain player is stopped once the template preview takes over the screen.
					mVideoView_sp.stopPlayback();
					if(progressDialog!=null){
						progressDialog.setCanceledOnTouchOutside(true);
						progressDialog.dismiss();
					}
					flay_uservediomake_make.setVisibility(View.VISIBLE);
					txt_uservediomake_spts.setText("当前视频需要替换"+editableElementList.size()+"个素材(点击可进行替换)：");
					cur_vdo_mEditor.playTimeLine(0,cur_vdo_mEditor.getTimeLine().getEndTime());
					break;
				case 11:
					// The preview editor is built twice, the second time one second later; each
					// build tears down the previous editor and exporter.
					readspshow(c_afferent_id,editableElementList,0);

					new Handler().postDelayed(new Runnable() {

						public void run() {
							readspshow(c_afferent_id,editableElementList,1);
						}
					}, 1000);
					break;
				case 29:
					str_msg_a=msg.getData().getString("msg_a");
					int str_msg_b=msg.getData().getInt("msg_b");
					// msg_b 1 enables making, 2 blocks it again, and 0 only puts the progress text
					// on the button.
					if(str_msg_b==1){
						c_cur_tmp_isload=true;
						btn_uservediomake_make.setBackgroundResource(R.drawable.btn_selector_c02);
						txt_uservediomake_scts.setText("视频按比例展示(可替换"+c_cur_elem_sum+"张图片或视频)");
					}else if(str_msg_b==2){
						c_cur_tmp_isload=false;
					}
					btn_uservediomake_make.setText(str_msg_a);
					break;
				case 30:
					str_msg_a=msg.getData().getString("msg_a");
					if(progressDialog!=null){
						progressDialog.setMessage(str_msg_a);
						progressDialog.setCanceledOnTouchOutside(false);
						progressDialog.show();
					}
					break;
				case 31:
    				str_msg_a=msg.getData().getString("msg_a");
					if(progressDialog!=null){
    					progressDialog.setCanceledOnTouchOutside(true);
    					progressDialog.dismiss();	
    				}

    				// Errors always end the screen once the dialog is confirmed, and touching
    				// outside does not dismiss it.
    				Dialog dialog = new AlertDialog.Builder(UserVedioMake.this).setTitle(R.string.hint_title)
    				.setMessage(str_msg_a)
    				.setPositiveButton(R.string.queding_btn, new android.content.DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialog, int which) {
    					c_cur_tmp_isnomake=false;
    					delvideofile();                                  //合成失败，直接退出
    			}}).create();
    				
    			   dialog.setCanceledOnTouchOutside(false);
   				    dialog.show();   
    				
    				break;
				case 1:                                                  //加载视频
    				str_msg_a=msg.getData().getString("msg_a");
    				// If the XML yields data, its fields have already replaced c_afferent_url and
    				// the video plays; otherwise the screen closes.
    				if(refresxspklistview(str_msg_a)){
						tmp_cur_showurl=c_afferent_url;
						readvideoview(tmp_cur_showurl);
    				} else{
    					((pubapplication)getApplication()).showpubToast("视频加载失败，请退回重新再试试。");  //读取失败，直接退出
    					finish();
    				}
    				closeloadshowpar(false);
    				break;
				case 2:                                                  //读取模板素材
					readspinfo();
					break;
				case 32:                                                  //合成已完成
					if(progressDialog!=null){
						progressDialog.setCanceledOnTouchOutside(true);
						progressDialog.dismiss();
					}
					Dialog dialog32 = new AlertDialog.Builder(UserVedioMake.this).setTitle(R.string.hint_title)
							.setMessage("视频已保存到相册中。")
							.setPositiveButton(R.string.close_btn, new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}}).create();

					dialog32.setCanceledOnTouchOutside(false);
					dialog32.show();
					break;
    			}
    	}
    };

	// One grid row per template slot; rows are added in slot order, so a row's position equals its
	// index in editableElementList.
	public class SelImgAdapter extends BaseAdapter {

		ViewHolder_mb list_mbholder=null;
		private Vector<ListViewModel>  mModels_mb;
		private LayoutInflater   mInflater_mb;
		private Context mContext_mb;
		DecimalFormat myformat=new DecimalFormat("0.0");

		public SelImgAdapter(Context context){
			mModels_mb = new Vector<ListViewModel>();
			mInflater_mb = LayoutInflater.from(context);   
			 mContext_mb = context;                            // 传入上下文
		}              

		//主视频Insert内容
		public void addSelImgListView(int mode,int id,String url,long dura) {
			final ListViewModel  mModel = new ListViewModel();
			mModel.list_model_sort=mode;                                                //显示类型
			mModel.list_model_lmlb=id;                                                  //对应索引
			mModel.list_model_pic=url;              //图片地址
			mModel.list_model_dura=dura;              //视频时长

			mModels_mb.add(mModel);       
		}

    	//主视频编辑内容
	    public void editSelImg(int id,String url) {
			// id is a row position; Vector.get throws if no row exists there.
			final ListViewModel  mModel = mModels_mb.get(id);
			mModel.list_model_pic=url;
    	}

		//清空数据
		public void clean() {
			mModels_mb.clear();
		}

		//删除一项
		public void clear(int pos) {
			mModels_mb.remove(pos);
		}

		@Override
		public int getCount() {
			return mModels_mb.size();                                   //数量
		}

		@Override
		public Object getItem(int position) {
			// Positions past the end give null instead of throwing.
			if (position >= getCount()) {
				return null;
			}
			return mModels_mb.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Only mode-1 rows are bound, and every row this activity adds uses mode 1.
			list_mbholder=null;
			final ListViewModel mModel = mModels_mb.get(position);

			if(mModel.list_model_sort==1){
				if (convertView == null) {
					list_mbholder = new ViewHolder_mb();
					convertView = mInflater_mb.inflate(R.layout.listmainviewpt, null);
					list_mbholder.vh_pic=(ImageView)convertView.findViewById(R.id.img_listmainviewpt_pic);			 //素材图片
					list_mbholder.vh_name = (TextView)convertView.findViewById(R.id.txt_listmainviewpt_name);
					list_mbholder.vh_ftstb = (FrameLayout)convertView.findViewById(R.id.fLay_listmainviewpt_tstb);   //提示框

					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(list_mbholder.vh_pic.getLayoutParams());
					params.height=UserVedioMake.this.getResources().getDimensionPixelSize(R.dimen.photo_down_h);//宽高设置
					params.width=UserVedioMake.this.getResources().getDimensionPixelSize(R.dimen.photo_down_h);
					list_mbholder.vh_pic.setLayoutParams(params);

					convertView.setTag(list_mbholder);
				} else {
					list_mbholder = (ViewHolder_mb) convertView.getTag();
				}

				list_mbholder.vh_name.setText(myformat.format(mModel.list_model_dura/1000)+"s");
				list_mbholder.vh_name.setBackgroundResource(0);
				list_mbholder.vh_ftstb.setVisibility(View.GONE);
				// An empty URL marks an unfilled slot and shows the add icon.
				if(mModel.list_model_pic.length()==0){
					list_mbholder.vh_pic.setImageResource(R.drawable.panel_add_icon); 		    //没有找到图片，则覆盖为无图图片
				}else{
					Glide.with(mContext_mb).load(mModel.list_model_pic).into(list_mbholder.vh_pic);              //异步获取图片
				}

				// A tap records which slot to replace and opens the single-select picker; the
				// answer arrives under REQUEST_ONE_CODE.
				list_mbholder.vh_pic.setOnClickListener(new OnClickListener() {      //替换单个素材
					@Override
					public void onClick(View v) {
						c_cur_elem_id=position;
						ImageSelector.builder()
								.useCamera(false) // 设置是否使用拍照
								.setSingle(true)  //设置是否单选
								.canPreview(false) //是否可以预览图片
								.setVedio(2)
								.start(UserVedioMake.this, REQUEST_ONE_CODE); // 打开相册
					}
				});
			}
			return convertView;
		}
		
		public  final class ViewHolder_mb {
			  public  ImageView vh_pic;                       //图片
			  public TextView vh_name;							
			  public  ImageView vh_selok;                     //已处理标记
			  public  ImageView vh_tstb;                      //提示图标
			  public  FrameLayout vh_ftstb;                       //提示框
		}
		
		}
	
	//刷新数据
	private boolean refresxspklistview(String strResult){
		//分析返回内容
		Element root;
	    Element item_time;
	    Element item_data;
	    Element item_url;
	    String c_item_data;
		String c_item_url;

		NodeList nodelist_item_time;
		NodeList nodelist_item_data;
		NodeList nodelist_item_url;

	   	Element item_title;
		String c_item_title;
		NodeList nodelist_item_title;

		Element item_price;
		String c_item_price;
		NodeList nodelist_item_price;

		Element item_type;
		String c_item_type;
		NodeList nodelist_item_type;

		Element item_mburl;
		String c_item_mburl;
		NodeList nodelist_item_mburl;

		Element item_spcmd;
		String c_item_spcmd;
		NodeList nodelist_item_spcmd;

		Element item_spcmdi;
		String c_item_spcmdi;
		NodeList nodelist_item_spcmdi;

		Element item_pycmd;
		String c_item_pycmd;
		NodeList nodelist_item_pycmd;

		Element item_xjprice;
		String c_item_xjprice;
		NodeList nodelist_item_xjprice;

		Element item_cmdprice;
		String c_item_cmdprice;
		NodeList nodelist_item_cmdprice;

		Element item_spbb;
		String c_item_spbb;
		NodeList nodelist_item_spbb;

        Element item_iszx;
		String c_item_iszx;
		NodeList nodelist_item_iszx;

		boolean b_item_read=false;                          //是否已读取过至少一条内容

	    // Parses the video XML. A date_count of "0" or no lists elements returns false. Otherwise
	    // every lists entry is read, and the last one whose c_spcmd is not "@" sets the URL,
	    // title, price and version. Any parse error or missing field returns whether at least one
	    // entry had already been read.
	    try {                                               //读取xml
	    	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	    	ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(strResult.getBytes());
	    	DocumentBuilder builder = factory.newDocumentBuilder();
	    	Document doc = builder.parse(tInputStringStream);
	    	root = doc.getDocumentElement();
	    	
	    	item_time = (Element) root.getElementsByTagName("date_count").item(0);// 获取内容总数
	    	String c_datetime = item_time.getFirstChild().getNodeValue();
	    	if (c_datetime.equalsIgnoreCase("0")) {                 	 //查询内容为空		
	    		return false;
	    	} else {
	    		nodelist_item_data =root.getElementsByTagName("lists");  //获取内容
	    		int list_num = nodelist_item_data.getLength();
	    	    if (list_num > 0) {  
	    	    	for (int i = 0; i < list_num; i++) {
						item_data = (Element) nodelist_item_data.item(i);

						nodelist_item_type =item_data.getElementsByTagName("c_type");
						item_type = (Element) nodelist_item_type.item(0);
						c_item_type = item_type.getFirstChild().getNodeValue();

						nodelist_item_title =item_data.getElementsByTagName("c_title");
						item_title = (Element) nodelist_item_title.item(0);
						c_item_title = item_title.getFirstChild().getNodeValue();

						nodelist_item_url =item_data.getElementsByTagName("c_url");
						item_url = (Element) nodelist_item_url.item(0);
						c_item_url = item_url.getFirstChild().getNodeValue();

						nodelist_item_mburl =item_data.getElementsByTagName("c_mburl");
						item_mburl = (Element) nodelist_item_mburl.item(0);
						c_item_mburl = item_mburl.getFirstChild().getNodeValue();

						nodelist_item_spcmd =item_data.getElementsByTagName("c_spcmd");
						item_spcmd = (Element) nodelist_item_spcmd.item(0);
						c_item_spcmd = item_spcmd.getFirstChild().getNodeValue();

						nodelist_item_spcmdi =item_data.getElementsByTagName("c_spcmdi");
						item_spcmdi = (Element) nodelist_item_spcmdi.item(0);
						c_item_spcmdi = item_spcmdi.getFirstChild().getNodeValue();

						nodelist_item_pycmd =item_data.getElementsByTagName("c_pycmd");
						item_pycmd = (Element) nodelist_item_pycmd.item(0);
						c_item_pycmd = item_pycmd.getFirstChild().getNodeValue();

						nodelist_item_xjprice =item_data.getElementsByTagName("c_xjprice");
						item_xjprice = (Element) nodelist_item_xjprice.item(0);
						c_item_xjprice = item_xjprice.getFirstChild().getNodeValue();

						nodelist_item_cmdprice =item_data.getElementsByTagName("c_cmdprice");
						item_cmdprice = (Element) nodelist_item_cmdprice.item(0);
						c_item_cmdprice = item_cmdprice.getFirstChild().getNodeValue();

						nodelist_item_spbb =item_data.getElementsByTagName("c_spbb");
						item_spbb = (Element) nodelist_item_spbb.item(0);
						c_item_spbb = item_spbb.getFirstChild().getNodeValue();

						nodelist_item_iszx =item_data.getElementsByTagName("c_iszx");
						item_iszx = (Element) nodelist_item_iszx.item(0);
						c_item_iszx = item_iszx.getFirstChild().getNodeValue();

						// URLs without ".mp4" after position 0 are rebuilt: after removing "wyx_",
						// the last three characters move in front of the three before them, and
						// the result's first four characters become a folder. For example,
						// abcdefghij becomes abcdhijefg, giving domain + abcd/abcdhijefg.mp4.
						// Values shorter than six characters throw and end in the catch.
						if(c_item_url.indexOf(".mp4")<=0 ){//不为MP4地址
							String c_item_reurl=c_item_url.replace("wyx_","");
							String tmp_url = c_item_reurl.substring(c_item_reurl.length() - 3, c_item_reurl.length());        //最后3个字符
							String tmp_url_b = c_item_reurl.substring(c_item_reurl.length() - 6, c_item_reurl.length() - 3);//倒数第6到第4个字符
							String b_url = c_item_reurl.substring(0, c_item_reurl.length() - 6);
							String a_url = b_url + tmp_url + tmp_url_b;
							c_item_url = ((pubapplication) getApplication()).c_cur_video_domain + a_url.substring(0, 4) + "/" + a_url + ".mp4";
						}

						// Type "4" always takes the command price; other types take it only when
						// their template URL is rebuilt.
						if(c_item_type.equalsIgnoreCase("4")){
							c_item_xjprice=c_item_cmdprice;
						}else{
							if(c_item_mburl.length()>1 && c_item_mburl.indexOf(".mp4")<=0 ){//不为MP4地址
								String c_item_reurl=c_item_mburl.replace("wyx_","");
								String tmp_url = c_item_reurl.substring(c_item_reurl.length() - 3, c_item_reurl.length());        //最后3个字符
								String tmp_url_b = c_item_reurl.substring(c_item_reurl.length() - 6, c_item_reurl.length() - 3);//倒数第6到第4个字符
								String b_url = c_item_reurl.substring(0, c_item_reurl.length() - 6);
								String a_url = b_url + tmp_url + tmp_url_b;
								c_item_mburl = ((pubapplication) getApplication()).c_cur_video_domain + a_url.substring(0, 4) + "/" + a_url + ".mp4";
								c_item_xjprice=c_item_cmdprice;
							}
						}

						//判断是否是VIP版本
						if(c_item_iszx.equalsIgnoreCase("1")){
							if( ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") ||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") ||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") ||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){//VIP免费
								c_item_xjprice="0";
							}else{
								if(!((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")){	//登陆后免费
									c_item_xjprice="0";
								}
							}
						}

						// A literal "0" in these fields is treated as empty.
						if(c_item_spcmd.equalsIgnoreCase("0")){
							c_item_spcmd="";
						}
						if(c_item_pycmd.equalsIgnoreCase("0")){
							c_item_pycmd="";
						}
						if(c_item_spcmdi.equalsIgnoreCase("0")){
							c_item_spcmdi="";
						}
						
						//处理标志
						if(!c_item_spcmd.equalsIgnoreCase("@")){
					    	c_afferent_url=c_item_url;                      					//视频地址
							c_afferent_title=c_item_title;                                      //视频标题
							c_afferent_price=c_item_xjprice;                                    //视频价格
							c_afferent_spbb=c_item_spbb;										//模板版本
						}
						b_item_read=true;
					}
	    	    }else{
	    	    	return false;
	    	    }
	    	}
	    } catch (Exception e) {
	    	return b_item_read;
	    }
		
		return true;
	}
	
	//读取数据 网络
	private void load_Thread(final int tmp_lb,int showLoad,final String tmp_page){
		// Runs on a new thread and posts message tmp_lb. Only type 1 fetches data; any other type
		// just posts its number, so the main thread carries out the next step. showLoad 1 shows
		// the loading overlay first.
		if(showLoad==1){
			closeloadshowpar(true);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare(); 
					Message message = new Message();
					message.what = tmp_lb;
					Bundle bundle = new Bundle();                // 数据
					String tmp_load_result="";
				    if(tmp_lb==1){//视频数据
						tmp_load_result=((pubapplication)getApplication()).readwebbaikedata("38","", ((pubapplication)getApplication()).c_pub_cur_user,c_afferent_id,"","","", "","", "20",tmp_page,0,"","");
						if(tmp_load_result.length()<1){
							// An empty first reply is retried once with the extra flag "1", and
							// the retry's result is posted whatever it is.
							tmp_load_result=((pubapplication)getApplication()).readwebbaikedata("38","", ((pubapplication)getApplication()).c_pub_cur_user,c_afferent_id,"","","", "","", "20",tmp_page,0,"1","");
						}
						bundle.putString("msg_a",tmp_load_result); 
				        message.setData(bundle); 				  
				    }
				    load_handler.sendMessage(message);   		
				Looper.myLooper().quitSafely();
				Looper.loop(); 
			}
		}).start();
	}
	
	// Builds a WeChat share link and title. The target is either a random tag page or the app's
	// home page, with the user ID added for logged-in users. It sends the link with a 40x40
	// thumbnail, or answers a pending WeChat request when weixin_bundle is set.
	private void readweixinzturl(int sub_mode){
		
		String c_wcj_sortmenu_soutag=((pubapplication)getApplication()).c_wcj_sortmenu_soutag;       //如果内置数据是空，则默认随机推荐
		if(c_wcj_sortmenu_soutag.length()<1){
			  c_wcj_sortmenu_soutag ="生日|开业|招生|报聘|美容|寿宴|百日|满月";
		}
		String[] c_tag_array =c_wcj_sortmenu_soutag.split("\\|");                     			 //分割字符
		Random r = new Random();
		// nextInt(length+1) allows one extra value; with the eight default tags it returns 0..8,
		// and 8 picks the home page.
		int c_i_num =r.nextInt(c_tag_array.length+1);	           								 //随机取值，等于数组长度时分享首页
		String tmp_cur_wxtitle="";
		String tmp_cur_weburl = "";                           //分享地址
		if(c_i_num==c_tag_array.length){
			tmp_cur_weburl=	((pubapplication)getApplication()).c_cur_down_domain+((pubapplication)getApplication()).c_web_tmp_url+"?c_app=a"+this.getResources().getString(R.string.name_lm);
			tmp_cur_wxtitle="一款超好用的宝宝周岁/满月请柬制作工具";
			if(!((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")){
				tmp_cur_weburl =tmp_cur_weburl+"&c_user="+((pubapplication) getApplication()).c_pub_cur_user;
			}
		}else{
			String c_cur_ztname=c_tag_array[c_i_num];
			String c_ori_ztname=c_cur_ztname;
			// A tag written as name_value shows the part before '_' in the title and sends the
			// part after it in the URL; a tag without '_' is used for both.
			if(c_cur_ztname.indexOf("_")>0){
				c_cur_ztname=c_cur_ztname.substring(0,c_cur_ztname.indexOf("_"));
				c_ori_ztname=c_ori_ztname.substring(c_ori_ztname.indexOf("_")+1);
			}
			tmp_cur_wxtitle="精美的"+c_cur_ztname+"专题，轻松制作宝宝周岁/满月请柬";
			tmp_cur_weburl =((pubapplication)getApplication()).c_cur_down_domain+"/zt/?c_tag="+c_ori_ztname+"&c_app=a"+this.getResources().getString(R.string.name_lm);
			if(!((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")){
				tmp_cur_weburl =tmp_cur_weburl+"&c_user="+((pubapplication)getApplication()).c_pub_cur_user; 
			}
		}
		
		if(((pubapplication)getApplication()).checkApkExist(this,"com.tencent.mm")){
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = tmp_cur_weburl;											//访问地址
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = tmp_cur_wxtitle;
			msg.description = getResources().getString(R.string.app_name)+"提供精美的设计，海量的模板，轻松制作宝宝周岁/满月请柬工具";
			Bitmap cur_logo=null;
			String c_cur_logourl="";
			if(((pubapplication)getApplication()).c_pub_cur_locpic.length()>0){//本地图片
				cur_logo=((pubapplication)getApplication()).PicdecodeFile_2(((pubapplication)getApplication()).c_pub_cur_locpic, 40, 40);
			}else if(((pubapplication)getApplication()).c_pub_cur_pic.length()>0){//网络
				try{
					c_cur_logourl=((pubapplication)getApplication()).getImageURI(((pubapplication)getApplication()).c_pub_cur_pic, "");
				}catch (Exception e) {
				}
				cur_logo=((pubapplication)getApplication()).PicdecodeFile_2(c_cur_logourl, 40, 40);		
			}
			
			// The app icon is used when neither a local nor a remote avatar decodes.
			if(cur_logo==null){
			  cur_logo = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
			}    

			byte[] bb=((pubapplication)getApplication()).bmpToByteArray(cur_logo, false,1,80);
			msg.thumbData = bb;
					            
			// With no pending request a new share is sent, to a chat for sub_mode 0 and to Moments
			// otherwise; with a request pending, the message is returned as its response and this
			// screen closes.
			if(((pubapplication)getApplication()).weixin_bundle==null){
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
				req.message = msg;
				//分享类型	
				if(sub_mode==0){//好友
					req.scene = SendMessageToWX.Req.WXSceneSession;
				}else{//朋友圈
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
				}
				weixin_api.sendReq(req);
			}else{
				//设置返回消息内容
				GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
				resp.transaction = ((pubapplication)getApplication()).weixin_getTransaction();
				resp.message = msg;
				weixin_api.sendResp(resp);
				finish();
			}
			
					
		}else{
			((pubapplication)getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
		}	
	}
	
	// true shows the overlay at once; false hides it one second later on the calling thread's
	// looper, so a show that follows a hide is still undone by the pending hide.
	private void closeloadshowpar(boolean tmp_cur_vi){
		if(tmp_cur_vi){
			loadshowFramelayout.setVisibility(View.VISIBLE);   
		}else{
			new Handler().postDelayed(new Runnable() {
                public void run() {
                	loadshowFramelayout.setVisibility(View.GONE);    
                }
            }, 1000);
		}
	}
	
	// Back always goes through deluservedio, so unsaved work brings up the prompt; the method
	// returns false in every case.
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  // 捕捉返回事件按钮	
	    if (keyCode == KeyEvent.KEYCODE_BACK) {  
	    	deluservedio();
	    }
        return false ;
    }  
	
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	   // 根据请求码区分是哪个界面的回调
		switch (requestCode){
			case REQUEST_PIC_CODE:
				if (resultCode == RESULT_OK) {
					// Picked paths fill the slots in order; with 5 slots and 3 paths, slots 0-2
					// get the paths, slots 3 and 4 are cleared and added to c_cur_elemstr as
					// ",3,4,", and c_cur_elem_num drops from 5 to 2.
					ArrayList<String> images = data.getStringArrayListExtra("select_result");
					if (images.size()>0 ) {
						c_cur_tmp_isnomake=true;
						// The grid is rebuilt with one column per slot before any rows are added,
						// so the adapter starts empty.
						setmodeGridView(c_rplay_density,c_cur_elem_sum);
						selimgadapter.clean();

						int xx=0;
						for(int k=0;k<c_cur_elem_sum;k++){
							if(xx>=images.size()){
								editableElementList.get(k).setUrl("");
								selimgadapter.addSelImgListView(1,k,"",editableElementList.get(k).getDuration());
								c_cur_elemstr += k + ",";
							}else{
								editableElementList.get(k).setUrl(images.get(xx));
								selimgadapter.addSelImgListView(1,k,images.get(xx),editableElementList.get(k).getDuration());
								c_cur_elem_num--;
							}
							xx++;
						}

						if( c_cur_elem_num == 0){
							btn_uservediomake_outsp.setBackgroundResource(R.drawable.btn_selector_c02);
						}
						selimgadapter.notifyDataSetChanged();
						// Preparing the template leads, through message 11, to a new preview
						// editor.
						readsprepl(0,c_afferent_id,editableElementList);
					}
				}else{
					((pubapplication)getApplication()).showpubDialog(this,getResources().getString(R.string.hint_title),"对不起，您没有选择图片或视频无法制作视频，请重新操作。"); //提示
				}
				break;
			case REQUEST_ONE_CODE:
				if (resultCode == RESULT_OK) {
					ArrayList<String> tmplist = data.getStringArrayListExtra("select_result");
					if ( tmplist.size()>0) {  	//记录选择的图片
						editableElementList.get(c_cur_elem_id).setUrl(tmplist.get(0));
						selimgadapter.editSelImg(c_cur_elem_id,tmplist.get(0));
						selimgadapter.notifyDataSetChanged();

						// A slot counts as newly filled only if it was listed as empty, so
						// replacing a filled slot leaves the count unchanged; with ",3,4," and
						// slot 3, the list becomes ",4," and the count drops by one.
						if(c_cur_elemstr.indexOf(","+c_cur_elem_id+",")>=0) {
							c_cur_elemstr=c_cur_elemstr.replace(","+c_cur_elem_id+",",",");
							c_cur_elem_num--;
						}

						if( c_cur_elem_num == 0){
							btn_uservediomake_outsp.setBackgroundResource(R.drawable.btn_selector_c02);
						}

						// The replay button stays hidden until the rebuilt preview finishes
						// playing.
						img_uservediomake_makeplay.setVisibility(View.GONE);
						readsprepl(1,c_afferent_id,editableElementList);
					}
				}
				break;
			case RETURN_PAY_CODE:
				if (resultCode == RESULT_OK) {
					chkvideonum();
				}
				break;
		}

		super.onActivityResult(requestCode, resultCode, data);
		// After local handling, results are also passed to the share SDK.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	
	 @Override 
	 public void onRequestPermissionsResult(int requestCode,
	                                        String[] permissions, int[] grantResults) {
		 super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			switch (requestCode) {
				case PERMISSION_WRITE_CODE_C:
					// Only the first result is checked, which is WRITE_EXTERNAL_STORAGE in the
					// requested order; a grant continues straight into readmakevideo.
					if (grantResults.length > 0
							&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						c_cur_ischunqx=true;
						((pubapplication)getApplication()).addsdquanxian(1);
						readmakevideo();
					} else {
						c_cur_ischunqx=false;
						((pubapplication)getApplication()).showExceptionDialog(this);
					}
					break;
			}
	    }


    @Override
	protected void onResume() {
	    super.onResume();
	    // Usage analytics calls, paired with the one in onPause.
	    MobclickAgent.onResume(this);
    }

	@Override
	protected void onPause() {
		// The plain player is paused when the screen leaves the foreground; onResume does not
		// restart it.
		if (mVideoView_sp!=null){
			mVideoView_sp.pause();
		}
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	// Releases the player and deletes temporary files, then stops the exporter before the editor,
	// and only after that calls super.
	@Override
	protected void onDestroy()
	{   
      if(mVideoView_sp!=null){  
    	    mVideoView_sp.seekTo(0);   
	        mVideoView_sp.stopPlayback();
		    mVideoView_sp=null;
      }
      mMediaCtrl_sp=null;
	  tmp_dfile = new File(tmp_cur_outpath +tmp_cur_outfile);
	  if (tmp_dfile.exists()) {
		   tmp_dfile.delete();
	  }
		if(this.tmpvideo_list!=null){
			if(this.tmpvideo_list.size()>0){
				for(int t=0;t<this.tmpvideo_list.size();t++){
					tmp_dfile = new File(this.tmpvideo_list.get(t).toString());
					if (tmp_dfile.exists()) {
						tmp_dfile.delete();
					}
				}
			}
		}
	  tmp_dfile=null;

		if(this.exportManager!=null){
			this.exportManager.stopVideoExport();
			this.exportManager = null;
		}
		if(this.cur_vdo_mEditor!=null){
			this.cur_vdo_mEditor.stopEditor();
			this.cur_vdo_mEditor.stopRenderer();
			this.cur_vdo_mEditor = null;
		}

	  super.onDestroy();  
	} 
}
