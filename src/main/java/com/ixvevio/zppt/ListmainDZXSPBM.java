/*
 * Shows one user's custom short videos as a paged list, either personal or enterprise depending on
 * the incoming type. Items can be played in a full-screen overlay, opened as a web page, deleted
 * or shared to WeChat. Each server call runs in load_Thread on a worker thread, which posts its
 * reply to load_handler on the UI thread, keyed by message code: 1 for the first page, 2 for the
 * next page, 4 for a delete and MSG_LOADBK to hide the loader. webxjdatatoxml turns the XML reply
 * into adapter rows and reports the end of the list through the application-wide
 * c_pub_tmp_boolean, which the caller then copies into endOfAlbums. The paging counters, the
 * pending delete id and the playback state are fields shared by the click, scroll and handler
 * callbacks.
 */
package com.ixvevio.zppt;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.MMAlert;
import com.ixvevio.zppt.tools.MMAlert.OnAlertSelectId;
import com.ixvevio.zppt.tools.PullRefreshLayout;
import com.ixvevio.zppt.tools.PullRefreshLayout.OnPullListener;
import com.ixvevio.zppt.tools.PullRefreshLayout.OnPullStateListener;
import com.ixvevio.zppt.tools.VideoView;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

// 定制小视频系统
@SuppressLint("HandlerLeak")
public class ListmainDZXSPBM extends LanBaseActivity 
	implements  OnPullListener, OnPullStateListener{ 
	//定义变量  	
	private View loadshowFramelayout = null;		
	/**
	 * Overlay that hosts the video player. onPrepared checks whether it is visible before it
	 * starts playback, and a tap on the loading background checks it before it closes anything.
	 */
	private View viewshowFramelayout = null;
	/**
	 * "1" means personal custom videos and any other value means enterprise. Only "2" adds
	 * c_flag=1 to the list request.
	 */
	private String c_afferent_type="1";
	/**
	 * Owner of the list being shown. It is sent as c_uid, added to web-page URLs, and must equal
	 * the logged-in user before a delete is allowed.
	 */
	private String c_afferent_user="";
	/**
	 * Written by both the UI thread, which resets it, and the worker thread, which fills it with
	 * the server reply.
	 */
	private String cur_tmp_returnxml = "";
 	/**
 	 * One-based page number sent as "page". It is incremented before each next-page request and
 	 * reset to 1 when the first page reloads.
 	 */
 	private int coefficient = 1;	
 	/**
 	 * Last-visible position that already triggered a next-page load. It stops repeated onScroll
 	 * calls at the same position from requesting the same page twice.
 	 */
 	private int m_cur_listitem = 0; //列表当前项	    
	/**
	 * Row count expected once all requested pages have arrived, 20 per page. A next-page load
	 * fires when the last visible position reaches exactly this number.
	 */
	private int m_cur_listitemcount = 20; //列表当前总数			
	/**
	 * When true, scrolling loads no further pages. It is copied from the application flag after
	 * each parse and cleared before every first-page load.
	 */
	private boolean endOfAlbums = false; 
	/**
	 * Message code for hiding the loader after a first-page refresh. It is kept distinct from the
	 * load codes 1, 2 and 4 that share load_handler.
	 */
	final private int MSG_LOADBK=99;
	
    //定义图列表变量
    ListView mListView;
    /**
     * The same adapter receives both the first page and every later page. Only refreshfenglistview
     * clears it.
     */
    ListMasterAdapter adapter;
	/**
	 * Footer shown while a next page is loading and hidden once it has been appended.
	 */
	RelativeLayout rlay_usermonerylist_footer;
	FrameLayout flay_usermonerylist_nodata; 
	TextView txt_usermonerylist_nodata;	
 	/**
 	 * Share thumbnail kept between shares. It is recycled before a new one is decoded so that only
 	 * one bitmap is held at a time.
 	 */
 	private Bitmap wx_thumb = null;
 	/**
 	 * Id chosen in the delete dialog. The worker thread reads it for message code 4, so it must be
 	 * set before load_Thread(4, ...) runs.
 	 */
 	private String tmp_curdelid;
 	/**
 	 * Share title and URL. They are filled only when an item opens in the local player, and the
 	 * share button reads them.
 	 */
 	private String c_cur_fx_title = "";
 	private String c_cur_fx_url = "";
 	MediaController mMediaCtrl; 	
 	private VideoView mVideoView;
	/**
	 * URL of the most recently tapped playable item. Its MD5 hash is used to look up a cached copy
	 * of the video.
	 */
	private String c_cur_vedioplay_url="";
 	Button btn_frameviewshow_queren,btn_frameviewshow_share;
 	/**
 	 * When true, tapping an item resumes the current video instead of setting a new path. Every
 	 * close path resets it to false.
 	 */
 	private boolean isPaused = false;
	/**
	 * Screen size captured once in onInit. onPrepared uses it to fit the video to the screen.
	 */
	private int c_screen_w=0;
	private int c_screen_h=0;	
	/**
	 * Cache directory. The cached file name is appended to it with no separator added.
	 */
	String c_cur_vediopath;
	//变量初始化end
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before setContentView.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.usermonerylist);
        
        // Disk and network access on this thread is only logged, not blocked.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()   
                .penaltyLog().build();   
        StrictMode.setThreadPolicy(policy);   
                
        // Leaked SQLite objects kill the process, because penaltyDeath is set on the VM policy.
        StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects() 
                .penaltyLog().penaltyDeath().build();   
        StrictMode.setVmPolicy(vmpolicy);
        
        // With no logged-in user, the screen hands off to login and returns early, so onInit never
        // runs and none of the views are set up.
        if (((pubapplication) this.getApplication()).c_pub_cur_user.length()==0){
			Intent intent = new Intent();
			//判断会员是否已经登录
			intent.setClass(ListmainDZXSPBM.this, UserLogin.class);
			startActivity(intent);
        	finish();
        	return;
        }
        
        //获取上一个类传递过来的值
		Bundle extras = getIntent().getExtras();		
		// Incoming extras override the field defaults. Empty values fall back to the defaults just
		// below.
		if (extras != null) {
			c_afferent_type = extras.getString("c_in_type");   
			c_afferent_user = extras.getString("c_in_user");   			
		}
		if (c_afferent_type.length()==0){
			c_afferent_type = "1"; //1为个人定制视频，其它为企业定制视频
		}
        // An empty owner means the list of the logged-in user is shown.
        if (c_afferent_user.length()==0){
        	c_afferent_user = ((pubapplication) this.getApplication()).c_pub_cur_user; 
        }
       //end 获取上一个类传递过来的值	
        
		//加载各种控件和初始化控件
  		onInit(); 
    }
       
    //加载各种控件和初始化控件
	private void onInit() { 
		
		//将调整大小写入公共全局变量中
		c_screen_w= this.getWindowManager().getDefaultDisplay().getWidth();
		c_screen_h= this.getWindowManager().getDefaultDisplay().getHeight();
		
		//分配好友微信
		weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		final RelativeLayout mRLayout = (RelativeLayout) findViewById(R.id.usermonerylist_RLayout);
		
		// 显示正在加载的窗口
		viewshowFramelayout = super.getLayoutInflater().inflate(R.layout.frameviewshow,null);
		mRLayout.addView(viewshowFramelayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		viewshowFramelayout.setVisibility(View.GONE);
		// This must run before the MediaController setup further down, because it is the step that
		// assigns mVideoView.
		onDZVideoInit();
		 
		// The loading overlay is added after the video overlay, so it draws on top of it and can
		// cover the player while the video prepares.
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow,null);
		mRLayout.addView(loadshowFramelayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		onLoadShowInit();	
		// 显示正在加载的窗口END

		c_cur_vediopath = ((pubapplication) this.getApplication()).VIDEO_TEMP_MYPATH;
		
		rlay_usermonerylist_footer = (RelativeLayout) findViewById(R.id.rlay_usermonerylist_footer);
		rlay_usermonerylist_footer.setVisibility(View.GONE);
		
		//下拉刷新
		PullRefreshLayout.TOP_SHOW_HEIGHT =getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
		mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
		mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
		mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_usermonerylist);
		// 设置监听器
		mPullLayout.setOnActionPullListener(this);
		mPullLayout.setOnPullStateChangeListener(this);
		// Progress spinner and arrow icon inside the pull header. They swap visibility while a
		// refresh is running.
		mProgress = findViewById(android.R.id.progress);
		mActionImage = findViewById(android.R.id.icon);
		mActionText = (TextView) findViewById(R.id.pull_note);
		mTimeText = (TextView) findViewById(R.id.refresh_time);
		mActionText.setText(R.string.note_pull_down);
		//下拉刷新End
		
		TextView vtitle = (TextView) findViewById(R.id.txt_usermonerylist_title);

		flay_usermonerylist_nodata = (FrameLayout) findViewById(R.id.flay_usermonerylist_nodata);
		flay_usermonerylist_nodata.setVisibility(View.GONE);	
		txt_usermonerylist_nodata = (TextView) findViewById(R.id.txt_usermonerylist_nodata);	 		

		// Title and empty-list text follow the type: "1" is personal, anything else is enterprise.
		if (c_afferent_type.equalsIgnoreCase("1")){
			vtitle.setText("我的定制视频"); //个人
			txt_usermonerylist_nodata.setText("暂时没有我的定制数据");  
		}else{
			vtitle.setText("企业定制视频"); //企业
			txt_usermonerylist_nodata.setText("暂时没有企业定制数据");   
		}		
		
		// Hint panel shown on entry. Tapping its delete icon hides it for the rest of this
		// screen's life.
		final FrameLayout flay_usermonerylist_txlhint = (FrameLayout) findViewById(R.id.flay_usermonerylist_txlhint);
		flay_usermonerylist_txlhint.setVisibility(View.VISIBLE);
		ImageView idel_imgsco=(ImageView)findViewById(R.id.img_usermonerylist_txlhintdel); 
		idel_imgsco.setOnClickListener(new ImageView.OnClickListener() { 
			public void onClick(View v) { 
				flay_usermonerylist_txlhint.setVisibility(View.GONE); 
			} 
		});		
		
		//返回按钮
		ImageView idel_imgr=(ImageView)findViewById(R.id.img_usermonerylist_return); 
		idel_imgr.setOnClickListener(new ImageView.OnClickListener() { 
			public void onClick(View v) { 
				finish(); 
			} 
		});
		
		// The instructions this button shows depend on c_cur_jf_iszzfw. The "1" variant adds a
		// third step for sharing to Moments.
		Button idel_imgrwmx=(Button)findViewById(R.id.btn_usermonerylist_rwmx); 
		idel_imgrwmx.setText("转发说明");
		
		idel_imgrwmx.setOnClickListener(new ImageView.OnClickListener() { 
			public void onClick(View v) { 
				if (((pubapplication) ListmainDZXSPBM.this.getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("1")){
					((pubapplication) ListmainDZXSPBM.this.getApplication()).showpubDialog(ListmainDZXSPBM.this, "提示", 
							"一、先下载某个小视频到自己的手机上；\n"+
							"二、发微信好友或群：通过微信发送照片方式选择小视频转发给好友或发到群里；\n"+
							"三、发微信朋友圈：先点击我的定制视频列表中某个已下载的视频播放，点击“立即分享”选择朋友圈会进入压缩转发页面；"
							);					
				}else{
					((pubapplication) ListmainDZXSPBM.this.getApplication()).showpubDialog(ListmainDZXSPBM.this, "提示", 
							"一、先下载某个小视频到自己的手机上；\n"+
							"二、然后通过微信发送照片方式选择小视频转发给好友或发到群里。"
							);	
				} 
			} 
		});		 	

		//listview函数
		mListView = (ListView) findViewById(R.id.lview_usermonerylist);
		// The adapter receives the loading overlay and the application object, so rows can use
		// them.
		adapter = new ListMasterAdapter(null,ListmainDZXSPBM.this,mListView,null,loadshowFramelayout,
				 "",((pubapplication) this.getApplication()).c_pub_cur_displaymetrics, ((pubapplication) this.getApplication()));  
		
		mListView.setAdapter(adapter);
		//监听列表事件
		mListView.setOnItemClickListener(new OnItemClickListener(){
			
			// A click whose position equals the adapter count is ignored. Otherwise the tapped row
			// decides between web view and local playback.
			public void onItemClick(AdapterView<?> arg0,View arg1, int arg2,long arg3) {
				if(arg2 != adapter.getCount()){
					 ListViewModel st = (ListViewModel) adapter.getItem(arg2);
					 // Only rows with a URL longer than one character are playable. URLs of "0"
					 // and very short URLs were already blanked by the parser.
					 if (st.list_model_http.length()>1){ 
	            		 c_cur_vedioplay_url = st.list_model_http; 
	            		 // A c_cur_sy_isspdzfx value other than "0" or "2" opens the item as a web
	            		 // page. "0" and "2" play it in the local overlay.
	            		 if (!((pubapplication) ListmainDZXSPBM.this.getApplication()).c_cur_sy_isspdzfx.equalsIgnoreCase("0") 
	            				 && !((pubapplication) ListmainDZXSPBM.this.getApplication()).c_cur_sy_isspdzfx.equalsIgnoreCase("2")){ //视频播放网页化
	            			 if (((pubapplication) ListmainDZXSPBM.this.getApplication()).isNetworkAvailable() == true){ 
	            				 
			 					closeloadshowpar(true); 
			 					 
				 				Intent intent = new Intent();				 	        
				 				intent.setClass(ListmainDZXSPBM.this,coopwebmain.class);  
				 				String tmpshowurl = "";
				 				Bundle b = new Bundle();			
				 				// An empty display domain falls back to the application's default
				 				// web domain.
				 				String tmp_cur_wzshow_domain=((pubapplication) ListmainDZXSPBM.this.getApplication()).c_cur_wzshow_domain;
				 				if (tmp_cur_wzshow_domain.length() == 0){				 				
				 					tmp_cur_wzshow_domain = ((pubapplication) ListmainDZXSPBM.this.getApplication()).c_pub_webdomain_m;
				 				}
				 				// c_cur_infoshowfs 1 builds a query-string URL and any other value
				 				// builds a path-style URL. For example, id 35, owner u7 and
				 				// name_lm "x" give ".../spdz/info.asp?c_id=35&c_zid=u7&c_app=ax"
				 				// or ".../spdz/info_35_u7~ax.html".
				 				if (((pubapplication) ListmainDZXSPBM.this.getApplication()).c_cur_infoshowfs==1){
					 				tmpshowurl= tmp_cur_wzshow_domain + "/spdz/info.asp?c_id="+st.list_model_id;
				 					if (ListmainDZXSPBM.this.c_afferent_user.length() != 0){
				 						tmpshowurl= tmpshowurl + "&c_zid="+ListmainDZXSPBM.this.c_afferent_user;
				 					}
				 					tmpshowurl= tmpshowurl + "&c_app=a"+ListmainDZXSPBM.this.getResources().getString(R.string.name_lm);
				 				}else{
				 					tmpshowurl= tmp_cur_wzshow_domain + "/spdz/info_"+st.list_model_id;
				 					if (ListmainDZXSPBM.this.c_afferent_user.length() != 0){
				 						tmpshowurl= tmpshowurl + "_"+ListmainDZXSPBM.this.c_afferent_user;
				 					}
				 					tmpshowurl= tmpshowurl + "~a"+ListmainDZXSPBM.this.getResources().getString(R.string.name_lm) + ".html";
				 				}
				 				// Extras read by coopwebmain. Sharing is enabled and the area and
				 				// grade fields are left empty.
				 				b.putString("c_cur_url",tmpshowurl);
								b.putString("c_cur_user",((pubapplication) ListmainDZXSPBM.this.getApplication()).c_pub_cur_user);
								b.putString("c_cur_username",((pubapplication) ListmainDZXSPBM.this.getApplication()).c_pub_cur_name);
								b.putString("c_cur_userpic",((pubapplication) ListmainDZXSPBM.this.getApplication()).c_pub_cur_pic);
								b.putString("c_cur_usersex",((pubapplication) ListmainDZXSPBM.this.getApplication()).c_pub_cur_sex);
								b.putString("c_cur_area", "");	
								b.putString("c_cur_areaname", "");	
								b.putString("c_cur_wzgrade", ""); 
								b.putInt("c_share", 1); 
								b.putString("c_share_pic", ""); 
								b.putInt("c_share_sort", 0); 
								b.putInt("c_share_ms", 0); 	
				 	            intent.putExtras(b); 	 				
				 				startActivity(intent);
				 				// The loader was shown before the activity started, and this hides
				 				// it one second later.
				 				closeloadshowpar(false);		
	            			 }else{
	            				((pubapplication) ListmainDZXSPBM.this.getApplication()).showpubToast(
	            						getResources().getString(R.string.net_message)); //网络不给力
	            			 }                             		 
	            		 }else{ //本地播放
	            			    // Close and share start hidden. Share is shown below for eligible
	            			    // rows, and close appears when playback completes.
	            			    btn_frameviewshow_queren.setVisibility(View.GONE);
	            			    btn_frameviewshow_share.setVisibility(View.GONE);
	            			 	// Every close path clears the full-screen flag again.
	            			 	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	            			 	viewshowFramelayout.setVisibility(View.VISIBLE);
	            			 	//浏览图片
	            			 	closeloadshowpar(true); 
			                    mVideoView.requestFocus();			                    
			                    //判断是否已经暂停了
			                    if (isPaused){
			                    	mVideoView.start(); 	                    	
			                    	isPaused =false;
			                    	closeloadshowpar(false);			                    	
			                    }else{ 
			                    	// The cache name is the MD5 of the URL plus the extension from
			                    	// its last dot, so ".../2301/2301defabc.mp4" becomes
			                    	// "<md5>.mp4". A cached copy is played if it exists, and
			                    	// otherwise the URL is streamed.
			                    	String fileName =MD5.getMD5(c_cur_vedioplay_url) 
		        		    				+ c_cur_vedioplay_url.substring(c_cur_vedioplay_url .lastIndexOf("."));
		        		        	File f = new File(c_cur_vediopath + fileName);
		        		        	if (f.exists()){ 
				                    	mVideoView.setVideoPath(c_cur_vediopath + fileName);
		        		        	}else{
					                    mVideoView.setVideoPath(st.list_model_http);
		        		        	} 			                        
				                    isPaused =false;			                    
			                    }
	            				c_cur_fx_title = st.list_model_title;
	            				c_cur_fx_url = st.list_model_http;
	            				// Every occurrence of the video domain is replaced with the share
	            				// domain, so shared links point to the share host.
	            				if (c_cur_fx_url.length()>0){
	            					c_cur_fx_url = c_cur_fx_url.replace(((pubapplication) ListmainDZXSPBM.this.getApplication()).c_cur_video_domain,
	            							((pubapplication) ListmainDZXSPBM.this.getApplication()).c_cur_video_fxdomain);
	            				}
	            				//判断有可能分享
	            				if (st.list_model_http.length()>1){
	            					// The share button appears only when list_model_isfs is "1" or
	            					// list_model_kyjf is non-empty and not "0".
	            					if (st.list_model_isfs.equalsIgnoreCase("1") || (!st.list_model_kyjf.equalsIgnoreCase("0") 
	            							&& st.list_model_kyjf.length()>0)){
		            					btn_frameviewshow_share.setVisibility(View.VISIBLE);
	            					}
	            				}
	            				//判断是否有可能分享end
 	            		 } 
	            		} 
	                 } 
				}
			});		
		//监控滚动条事件
		mListView.setOnScrollListener(new OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {}            
			// Example: on a first page of 20 rows, with position 14 first and 6 rows visible,
			// lastItem is 20 and matches m_cur_listitemcount. That raises the count to 40 and
			// requests page 2.
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) { 			  
				  int lastItem = firstVisibleItem + visibleItemCount;                     
			      // No page is requested without a network connection or after the end flag is
			      // set.
			      if(lastItem >0 && totalItemCount > 0 && lastItem == m_cur_listitemcount && endOfAlbums==false && ((pubapplication) getApplication()).isNetworkAvailable()){
			           if(m_cur_listitem!=lastItem) {
			          		m_cur_listitem=lastItem;              			  
			          		rlay_usermonerylist_footer.setVisibility(View.VISIBLE);
			          		m_cur_listitemcount =  m_cur_listitemcount + 20;
			          		coefficient = coefficient + 1;//第几页 
			          		// Next-page loads skip the full-screen loader. The footer shows
			          		// progress instead.
			          		load_Thread(2,0,String.valueOf(coefficient));
			          }
			     }
			} 			
		});
		//监听长按列表事件
		mListView.setOnItemLongClickListener(new OnItemLongClickListener() {
			// Only rows with an id, no URL, list_model_kyjf "0" and list_model_isfs "0" can be
			// deleted. Returning true consumes the long press so the item click does not also
			// fire.
			public boolean onItemLongClick(AdapterView<?> parent,
					View view, int position, long id) {
				 ListViewModel st = (ListViewModel) adapter.getItem(position);
				 if (st.list_model_id.length()!=0 && c_afferent_user.length() !=0){
					 if (st.list_model_http.length()==0 && st.list_model_kyjf.equalsIgnoreCase("0") 
							 && st.list_model_isfs.equalsIgnoreCase("0")){
						 deluserspjlselect(st.list_model_id); 
					 }else{
						 ((pubapplication) ListmainDZXSPBM.this.getApplication()).showpubToast(
								"对不起，已经定制的或已支付的小视频，不能删除！");
					 }
				 }
				return true; 
			}
		});
		
		// The false argument hides the fast-forward and rewind buttons.
		mMediaCtrl = new MediaController(this, false);
		mMediaCtrl.setAnchorView(mVideoView);  
        //Set MediaController   
		mMediaCtrl.setMediaPlayer(mVideoView);
		mVideoView.setMediaController(mMediaCtrl);
		
		// First page, requested with the loader visible.
		load_Thread(1,1,"1");//开启分线程进行连接网络取数据		

	}
	
	//播放视频
	private void onDZVideoInit() {
		// Closing rewinds and stops the video, hides the overlay, clears full screen and resets
		// isPaused, so the next tap loads fresh.
		TextView txt_no_frameviewshow = (TextView) viewshowFramelayout.findViewById(R.id.txt_no_frameviewshow);
		txt_no_frameviewshow.setOnClickListener(new TextView.OnClickListener() { 
			public void onClick(View v) {
				isPaused = false;
				mVideoView.seekTo(0);
				mVideoView.stopPlayback();
				viewshowFramelayout.setVisibility(View.GONE); 
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		});	
		TextView txt_frameviewshow_hint = (TextView) viewshowFramelayout.findViewById(R.id.txt_frameviewshow_hint);
		txt_frameviewshow_hint.setText("下面是您定制的小视频(可以下载到手机上去分享)：");
		
		// There is no manual play button. Playback starts from onPrepared.
		ImageButton img_frameviewshow_play = (ImageButton) viewshowFramelayout.findViewById(R.id.img_frameviewshow_play);
		img_frameviewshow_play.setVisibility(View.GONE);

		btn_frameviewshow_share = (Button) viewshowFramelayout.findViewById(R.id.btn_frameviewshow_share);
		btn_frameviewshow_share.setOnClickListener(new Button.OnClickListener() { 
			public void onClick(View v) { 
				// Option 0 goes to readweixin as a chat share and option 1 as a Moments share.
				// This happens only when c_cur_sy_isspdzfx is "2"; otherwise the download
				// instructions are shown.
				MMAlert.showAlert(ListmainDZXSPBM.this, getString(R.string.send_share),
					getResources().getStringArray(R.array.send_share_weixin), null, new OnAlertSelectId() {
					        public void onClick(int whichButton) {
					            switch (whichButton) {	
					            case 0:	
					            	if (((pubapplication) ListmainDZXSPBM.this.getApplication()).c_cur_sy_isspdzfx.equalsIgnoreCase("2")){
							            	readweixin(whichButton,c_cur_fx_url,c_cur_fx_title,"我给您转发了一个视频");
					            	}else{
					            		((pubapplication) ListmainDZXSPBM.this.getApplication()).showpubDialog(ListmainDZXSPBM.this, "提示", 
												"一、先下载某个小视频到自己的手机上；\n"+
												"二、然后通过微信发送照片方式选择小视频转发给好友或发到群里。"
												);
					            	}
									break;
					            case 1:
					            	if (((pubapplication) ListmainDZXSPBM.this.getApplication()).c_cur_sy_isspdzfx.equalsIgnoreCase("2")){
						            	readweixin(whichButton,c_cur_fx_url,c_cur_fx_title,"我给您转发了一个视频");
					            	}else{
					            		((pubapplication) ListmainDZXSPBM.this.getApplication()).showpubDialog(ListmainDZXSPBM.this, "提示", 
												"一、先下载某个小视频到自己的手机上；\n"+
												"二、然后通过微信发送照片方式选择小视频转发给好友或发到群里。"
												);
					            	}    
					            			break;	
					            } 
					        }
					    });
			}
		});

		// The confirm button is relabelled as a close button and does the same teardown as the
		// other close paths.
		btn_frameviewshow_queren = (Button) viewshowFramelayout.findViewById(R.id.btn_frameviewshow_queren);
		btn_frameviewshow_queren.setText("关闭");
		btn_frameviewshow_queren.setOnClickListener(new Button.OnClickListener() { 
			public void onClick(View v) {
				isPaused = false;
				mVideoView.seekTo(0);
				mVideoView.stopPlayback();
				viewshowFramelayout.setVisibility(View.GONE); 
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		});	
			
		//视频
		mVideoView  = (VideoView) viewshowFramelayout.findViewById(R.id.vdo_viewshow);
		//播放完成回调
		mVideoView.setOnCompletionListener(new OnCompletionListener() {				
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (mVideoView!=null){
					mVideoView.seekTo(0);
					mVideoView.stopPlayback();	
					isPaused =false; 
					closeloadshowpar(false);
	                btn_frameviewshow_queren.setVisibility(View.VISIBLE);
				}				
			}
		});
		//加载完毕执行的事件
		mVideoView.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Playback starts only if the overlay is still open, so a video closed while it
				// was preparing does not start playing behind the list.
				if (viewshowFramelayout.getVisibility()==View.VISIBLE){
					closeloadshowpar(false); 
					if (mVideoView!=null){
	                    mVideoView.start();
					}else{
						return; 
					}
					//设置视频宽、高
					 if (mVideoView.getVideoWidth()>0 && mVideoView.getVideoHeight()>0){
						 //当前视频宽
						int tmp_img_w = mVideoView.getVideoWidth();
						//当前视频高	
						int tmp_img_h = mVideoView.getVideoHeight();
						int m_sx = c_screen_w;
						int m_sy = c_screen_h;
						if (c_screen_w > c_screen_h){
							m_sy = c_screen_h;
							if (c_screen_w <= tmp_img_w){
								m_sx = c_screen_w;
							}else{
								m_sx = (int) ((double) c_screen_h / tmp_img_h * tmp_img_w);
							}
						}else{
							m_sx = c_screen_w;
							if (c_screen_h <= tmp_img_h){
								m_sy = c_screen_h;
							}else{
								m_sy = (int) ((double) c_screen_w / tmp_img_w * tmp_img_h);	
							}
						} 						
						mVideoView.setVideoScale(m_sx, m_sy);
					 }						
				}		 
			}
		});
	}	
	
	//loadshow函数
	private void onLoadShowInit() { 
		// A tap on the loading background closes both overlays, but only while the video overlay
		// is open. Otherwise the tap is ignored and the loader stays up.
		TextView txt_loadshow_background = (TextView) loadshowFramelayout.findViewById(R.id.txt_loadshow_background);
		txt_loadshow_background.setOnClickListener(new TextView.OnClickListener() { 
			public void onClick(View v) {
				if (viewshowFramelayout.getVisibility()==View.VISIBLE){
					isPaused = false;
					mVideoView.seekTo(0);
					mVideoView.stopPlayback();	 
					viewshowFramelayout.setVisibility(View.GONE); 
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					loadshowFramelayout.setVisibility(View.GONE); //加载框
				}	
			}
		});		
	}
	
	//继续加载
	private void refreshfenglistview(String str){
		flay_usermonerylist_nodata.setVisibility(View.GONE);
		adapter.clean();
		ListMasterAdapter tmpadapter; 
		tmpadapter = adapter;  
		coefficient = 1;//第几页 	
		m_cur_listitem = 0;
		m_cur_listitemcount = 20;
		if (!webxjdatatoxml(str,"20",tmpadapter)){ 
			flay_usermonerylist_nodata.setVisibility(View.VISIBLE);
		}	
		endOfAlbums =((pubapplication) this.getApplication()).c_pub_tmp_boolean;		
		tmpadapter.notifyDataSetChanged(); 		
		
		// The loader is hidden now, and the MSG_LOADBK message also starts a delayed hide through
		// closeloadshowpar.
		loadshowFramelayout.setVisibility(View.GONE); //加载框	
		//加载完毕执行的事件
		Message msg = new Message();
		msg.what = MSG_LOADBK;
		load_handler.sendMessage(msg);
	}		
	
	/**
	 * Appends the next page to the existing rows. The parse result is ignored and only the end
	 * flag is taken from it.
	 */
	private void refreshfengnextlistview(String str){
		ListMasterAdapter tmpadapter; 
		tmpadapter = adapter; 
		webxjdatatoxml(str,"20",tmpadapter);
		endOfAlbums =((pubapplication) this.getApplication()).c_pub_tmp_boolean;
		tmpadapter.notifyDataSetChanged(); 
		rlay_usermonerylist_footer.setVisibility(View.GONE); //有可能一开始列表框中没有滚动条 
	}
		
	/**
	 * 删除定制视频记录
	 */
    private String deluserspjldata(String tmplb,String tmpuser_id,String tmpid){
    	String loaderror_flag = "";
		String as = "YOUR_DELETE_SIGN_PREFIX_" + tmplb;
		as = as + ((pubapplication) this.getApplication()).GetNowDate(1);  //系统密钥混淆码	
		String ac = MD5.lowMD5(as);
		String as2 = "YOUR_DELETE_SIGN2_PREFIX_" + tmpid + tmpuser_id;
		String ac2 = MD5.lowMD5(as2);
		Map<String, String> params = new HashMap<String, String>();	
		params.put("c_lb", tmplb);
		params.put("c_uid", tmpuser_id);
		params.put("c_id", tmpid);
		params.put("c_ac", ac);
		params.put("c_ac2", ac2);
		params.put("c_acdate", ((pubapplication) this.getApplication()).GetNowDate(1));	
		String tmp_cur_user_domain=((pubapplication) this.getApplication()).c_cur_user_domain;
		if (tmp_cur_user_domain.length() == 0){
			tmp_cur_user_domain = ((pubapplication) this.getApplication()).c_pub_webdomain_m;
		}
		loaderror_flag = pubfunc.sendPostRequest(tmp_cur_user_domain 
			+ ((pubapplication) this.getApplication()).c_del_pubdata_m_url,params,"utf-8",6);				 			
		// "http_error_400" is the failure marker returned by sendPostRequest, so it is turned into
		// "".
		if (loaderror_flag.equalsIgnoreCase("http_error_400")){
			((pubapplication) this.getApplication()).showpubToast(getResources().getString(R.string.net_loaderror));  
			loaderror_flag="";
		}else if (loaderror_flag.equalsIgnoreCase("1")){
			((pubapplication) this.getApplication()).showpubToast("恭喜，操作成功！");  
			loaderror_flag="1"; 
		}else{
			((pubapplication) this.getApplication()).showpubToast("对不起，操作失败！");  
			loaderror_flag="";
		}	            
        return loaderror_flag;
    }
    
    /**
     * Only item 0, "删除记录", acts. It needs a logged-in user equal to the list owner before the
     * delete thread starts.
     */
    DialogInterface.OnClickListener spjldel_select = new DialogInterface.OnClickListener() 
    {
        public void onClick(DialogInterface dialog, int which)
        {
           switch (which)
           {
           case 0: 
        	    if (((pubapplication) ListmainDZXSPBM.this.getApplication()).c_pub_cur_user.length() != 0){
        	    	if (((pubapplication) ListmainDZXSPBM.this.getApplication())
        	    			.c_pub_cur_user.equalsIgnoreCase(ListmainDZXSPBM.this.c_afferent_user)){
        	    		load_Thread(4,1,"1");
        	    	}else{
        	    		((pubapplication) ListmainDZXSPBM.this.getApplication()).showpubToast("对不起，不是您定制的小视频，不能删除！");  
        	    	}	
                }else{
                	((pubapplication) ListmainDZXSPBM.this.getApplication()).showpubToast("您还没有登录，不能删除！");   
                } 
              break; 
           }  
        }
    };
    
    /**
     * The id is stored in a field because the worker thread started from the dialog reads it
     * later.
     */
    private void deluserspjlselect(String tmpid){
    	tmp_curdelid =tmpid; 
        String[] citnamelist;
        citnamelist = new String[] { "删除记录" };	
        new AlertDialog.Builder(this)
        .setIcon(android.R.drawable.ic_menu_more).setTitle("提示")
        .setItems(citnamelist, spjldel_select)
        .setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener(){
		public void onClick(DialogInterface dialog, int whichButton) {}})
		.create().show();
    }	
    
	/**
	 * 开启分线程
	 */
	private void load_Thread(final int tmp_lb,final int showLoading,final String tmp_page) { 
		// tmp_lb selects the work: 1 is the first page, 2 the next page, 4 a delete. The reply
		// goes to load_handler under the same code in "msg_a". Without a network only a toast is
		// shown.
		if (((pubapplication) this.getApplication()).isNetworkAvailable() == true){ 
			cur_tmp_returnxml = "";
			if (showLoading==1){
				closeloadshowpar(true);
			}
			// A full reload re-enables paging before the new first page arrives.
			if (tmp_lb==1){  
				endOfAlbums = false;
			}
			new Thread(new Runnable() {       
				public void run() {	 
					// Preparing a Looper lets code that needs one on this thread run here. loop()
					// then returns right away because quit() was already called.
					Looper.prepare(); 
					Message msg = new Message();
					msg.what =tmp_lb;
					Bundle b = new Bundle();
					if (tmp_lb ==1 || tmp_lb ==2){
						// Category "39" is the list request. An empty first reply is retried once
						// with c_randomize set to "1".
						cur_tmp_returnxml = readwebuserdata("39",c_afferent_user,"20",tmp_page,0,"");  
						if (cur_tmp_returnxml.length()<1){
							cur_tmp_returnxml = readwebuserdata("39",c_afferent_user,"20",tmp_page,0,"1");  
						}
						b.putString("msg_a", cur_tmp_returnxml);
						msg.setData(b); 
					}else if (tmp_lb ==4){ 
						cur_tmp_returnxml = deluserspjldata("12",((pubapplication) ListmainDZXSPBM.this.getApplication())
								.c_pub_cur_user,tmp_curdelid);  
						b.putString("msg_a", cur_tmp_returnxml);
						msg.setData(b); 
					} 
					load_handler.sendMessage(msg);            
					Looper.myLooper().quit();
					Looper.loop(); 
				}
			}).start(); 
		}else{ 
			((pubapplication) this.getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}	
	}
	
	@SuppressLint("HandlerLeak")
	private Handler load_handler = new Handler() { 
		public void handleMessage(Message msg) { 
			switch (msg.what) {		    
			    case 1:      
		        	String returnxml = msg.getData().getString("msg_a");
		 	       	//第一次加载
			        refreshfenglistview(returnxml);
			        break; 
			    case 2:      
		        	String returnxml2 = msg.getData().getString("msg_a");
		 	       	//加载下一页
			        refreshfengnextlistview(returnxml2);
			        break;  
			    case 4:
			    	// After a successful delete, which returns "1", the whole list is reloaded
			    	// from page 1.
			    	if (msg.getData().getString("msg_a").equalsIgnoreCase("1")){
			    		load_Thread(1,1,"1");
			    	}
			    	break;
			    case MSG_LOADBK:
			    	//加载完毕执行的事件
			    	closeloadshowpar(false);	
			    	break;
			}
		}
	};
	
	
    // 定义服务器读取数据
    /**
     * 
     * @param tmp_lb   读取数据分类
     * @param a_id   会员id
     * @param a_pagecurrent   每页显示的条数     
     * @param a_page  当前页次 
     * @param a_zdysx  为1时出错提示     
     * @param a_flag  标志
     * @return  
     */ 
    private String readwebuserdata(String tmp_lb,String a_id,String a_pagecurrent,String a_page,
    		int a_zdysx, String a_flag){
    	String loaderror_tmpxml = "";
 		try{   
			String as = "YOUR_READ_SIGN_PREFIX_";
			as = as + ((pubapplication) this.getApplication()).GetNowDate(1);  //系统密钥混淆码	
			String ac = MD5.lowMD5(as);
			String as2 = "YOUR_READ_SIGN2_PREFIX_" +  tmp_lb + a_id + "a"+ getResources().getString(R.string.name_lm);
			String ac2 = MD5.lowMD5(as2); 	
			Map<String, String> params = new HashMap<String, String>();	
			params.put("c_lb", tmp_lb);
			params.put("c_uid", a_id); 
			// Enterprise lists are flagged only when the type is exactly "2".
			if (c_afferent_type.equalsIgnoreCase("2")){
				params.put("c_flag", "1");	 
			}
			params.put("i_num", a_pagecurrent);	
			params.put("page", a_page);	
			params.put("c_sjc",String.valueOf(System.currentTimeMillis()));
			params.put("c_app", "a"+getResources().getString(R.string.name_lm));
			params.put("c_ac", ac);
			params.put("c_ac2", ac2);
			params.put("c_acdate", ((pubapplication) this.getApplication()).GetNowDate(1));	
			params.put("c_randomize", a_flag);	
			String tmp_cur_user_domain=((pubapplication) this.getApplication()).c_cur_user_domain;
			if (tmp_cur_user_domain.length() == 0){
				tmp_cur_user_domain = ((pubapplication) this.getApplication()).c_pub_webdomain_m;
			}
			loaderror_tmpxml = pubfunc.sendPostRequest(tmp_cur_user_domain 
				+ ((pubapplication) this.getApplication()).c_read_pubxml_url,params,"utf-8",6);				 			
	
			if (loaderror_tmpxml.equalsIgnoreCase("http_error_400")){
				if (a_zdysx==1){
					((pubapplication) this.getApplication()).showpubToast(getResources().getString(R.string.net_loaderror));  
				}
				loaderror_tmpxml="";
			}	            
		}catch (Exception e) {
			loaderror_tmpxml = ""; 
		}  
        return loaderror_tmpxml;
    }	
    
    
	/***
	 * 取定制XML 创建一个 XML的一个解析器 对象
	 */
	private boolean webxjdatatoxml(String tmp_returnxml,String tmp_i_num, ListMasterAdapter tmpadapter){
		boolean result = false;
		try { 
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document xmldoc = builder.parse(new ByteArrayInputStream(tmp_returnxml.getBytes()));
			Element root = xmldoc.getDocumentElement();			

			String a_count=root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue(); 
			//如果已有数据<>0
			if (!a_count.equalsIgnoreCase("0")){
				//取XML源文件中的变量
		        NodeList nodes = root.getElementsByTagName("lists");
				int nodesList_count = nodes.getLength();
				//获取节点map集合
				if (nodesList_count >0){ 
			        for (int i = 0; i < nodes.getLength(); i++){ 	        	
			            Element node = (Element) nodes.item(i);
				        String c_id=node.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
				        String c_linkid=node.getElementsByTagName("c_linkid").item(0).getFirstChild().getNodeValue();  
				        String c_adtxt=node.getElementsByTagName("c_adtxt").item(0).getFirstChild().getNodeValue();  
				        String c_yjprice=node.getElementsByTagName("c_yjprice").item(0).getFirstChild().getNodeValue();  
				        String c_zfprice=node.getElementsByTagName("c_zfprice").item(0).getFirstChild().getNodeValue();  
				        String c_url=node.getElementsByTagName("c_url").item(0).getFirstChild().getNodeValue();  
				        String c_date=node.getElementsByTagName("c_date").item(0).getFirstChild().getNodeValue();  
				        String c_flag=node.getElementsByTagName("c_flag").item(0).getFirstChild().getNodeValue();  
				        String c_type=node.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue(); 
				        String c_zzfs=node.getElementsByTagName("c_zzfs").item(0).getFirstChild().getNodeValue(); 
				        String c_spbb=node.getElementsByTagName("c_spbb").item(0).getFirstChild().getNodeValue();
				        String c_dzyy=node.getElementsByTagName("c_dzyy").item(0).getFirstChild().getNodeValue();
				        				        
				        // A URL without ".mp4" is rebuilt, and anything shorter than 5 characters
				        // is dropped. For example, "2301abcdef" swaps its last two triplets into
				        // "2301defabc" and becomes video domain + "2301/2301defabc.mp4".
				        if (c_url.length()>1 && c_url.indexOf(".mp4")<=0){
				        	if (c_url.length()<5){
				        		c_url="";
				        	}else{
					        	c_url=c_url.replace("wyx_", ""); //老数据处理
					        	String tmpurl=c_url;
					        	String tmpstr1= tmpurl.substring(tmpurl.length()-3,tmpurl.length());
					        	String tmpstr2= tmpurl.substring(tmpurl.length()-6,tmpurl.length()-3);
					        	tmpurl = tmpurl.substring(0,tmpurl.length()-6) +tmpstr1+tmpstr2; 
					        	c_url= ((pubapplication) ListmainDZXSPBM.this.getApplication()).c_cur_video_domain
						        		+ tmpurl.substring(0,4)+"/" +tmpurl + ".mp4" ; 
				        	}
				        }
				        
				        // The server sends "0" for "no value", so those fields become empty.
				        if (c_url.equalsIgnoreCase("0")){
				        	c_url="";
				        }	
				        if (c_dzyy.equalsIgnoreCase("0")){
				        	c_dzyy="";
				        }	
				        //15为定制视频列表项类型
				        tmpadapter.addDZCSPBMListView(15,c_id,c_linkid,c_afferent_user,c_adtxt,c_url,
								c_yjprice,c_zfprice,c_date,c_flag,c_type,c_zzfs,c_spbb,c_dzyy);	  	        
			        } 
			        
				    result = true;  
		       }else{ 
			        result = false;
		        }
			}else{
				result = false; 
			}
			
			//判断列表总数小于或等于控件总数就不需要加载控件
			if (!tmp_i_num.equalsIgnoreCase(a_count)){
				((pubapplication) this.getApplication()).c_pub_tmp_boolean = true;
			}else{
				((pubapplication) this.getApplication()).c_pub_tmp_boolean = false;
			}	       
		} catch (Exception e) {
		}
		return result;
	} 

	
	//无缓冲时显示提示框
	private void closeloadshowpar(boolean isOpen){
		if (isOpen == true){ 
			loadshowFramelayout.setVisibility(View.VISIBLE); //加载框
	  		return ;
	  	} 
		
		Handler hand = new Handler();
		hand.postDelayed(new Runnable() {
		    public void run() {
		    	loadshowFramelayout.setVisibility(View.GONE); //加载框
		    }
		 }, 1000);
	}
	 		
	/**
	 * Pull-refresh message codes. They are used only by pull_mHandler, so they do not clash with
	 * the load codes.
	 */
	private static final int MSG_LOADED = 2;  
	private static final int MSG_LOADING = 1;   	
	private PullRefreshLayout mPullLayout;  
	private TextView mActionText, mTimeText;  
	private View mProgress, mActionImage;   
	/**
	 * True from the snap to the top until the header is reset. While it is set, pull-out and
	 * pull-in events leave the header alone.
	 */
	private boolean mInLoading;  
	private Animation mRotateDownAnimation;  
	private Animation mRotateUpAnimation;  	
    
    private IWXAPI weixin_api; 	
    
    /**
     * MSG_LOADING starts a full reload and schedules MSG_LOADED one second later. The header
     * resets on that timer, not when the data arrives.
     */
    private Handler pull_mHandler = new Handler(){  
    	 @Override  
    	 public void handleMessage(Message msg) {  
    	     switch(msg.what){  
    	         case MSG_LOADED:  
    	               pull_dataloaded();  
    	               break;  
    	    	 case MSG_LOADING:
    	    		 load_Thread(1,1,"1");  
    		             sendEmptyMessageDelayed(MSG_LOADED, 1000);
    	               break; 
    		 }
    	  }
    };  	
    
  	/**
  	 * Restores the pull header. If the user is still pulling, the release prompt and up animation
  	 * are shown, and the update time is stamped.
  	 */
  	private void pull_dataloaded() { 
  		if (mInLoading) {
  			mInLoading = false;
  			mPullLayout.setEnableStopInActionView(false);
  			mPullLayout.hideActionView();
  			mActionImage.setVisibility(View.VISIBLE);
  			mProgress.setVisibility(View.GONE);
  			if (mPullLayout.isPullOut()) {
  				mActionText.setText(R.string.note_pull_refresh);
  				mActionImage.clearAnimation();
  				mActionImage.startAnimation(mRotateUpAnimation);
  			} else{
  				mActionText.setText(R.string.note_pull_down);
  			}
  			mTimeText.setText(getString(R.string.note_update_at,  ((pubapplication) this.getApplication()).GetNowDate(2)));
  		} 
    } 	  	
    
	@Override
	public void onPullOut() {
		// Switches the header to "release to refresh", unless a refresh is already running.
		if (!mInLoading) {
			mActionText.setText(R.string.note_pull_refresh);
			mActionImage.clearAnimation();
			mActionImage.startAnimation(mRotateUpAnimation);
		}
	}

	@Override
	public void onPullIn() {
		// Switches the header back to "pull down", unless a refresh is already running.
		if (!mInLoading) {
			mActionText.setText(R.string.note_pull_down);
			mActionImage.clearAnimation();
			mActionImage.startAnimation(mRotateDownAnimation);
		}
	}

	@Override
	public void onShow() {

	}

	@Override
	public void onHide() {

	}

	@Override
	public void onSnapToTop() {
		// Starts one refresh per snap. The header stays in the action view until pull_dataloaded
		// releases it.
		if (!mInLoading) {
			mInLoading = true;
			mPullLayout.setEnableStopInActionView(true);
			mActionImage.clearAnimation();
			mActionImage.setVisibility(View.GONE);
			mProgress.setVisibility(View.VISIBLE);
			mActionText.setText(R.string.note_pull_loading);
		    pull_mHandler.sendEmptyMessage(MSG_LOADING);
		}
	}		
    
    // 启用第三方接口微信朋友圈
    @SuppressLint("SdCardPath")
	private void readweixin(final int flag,final String tmpurl,final String realname,final String tmptitle){ 
        if (((pubapplication) this.getApplication()).checkApkExist(this,"com.tencent.mm")){ 
        	if (((pubapplication) this.getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")){ // 启用第三方接口微信朋友圈
				//初始化一个WXWebpageObject对象
				WXWebpageObject webpage = new WXWebpageObject(); 
		       	webpage.webpageUrl = tmpurl ; 
			 
				//用WXWebpageObject对象初始化一个WXMediaMessage对象
				WXMediaMessage msg = new WXMediaMessage(webpage); 
				msg.title = realname;//标题
				msg.description = tmptitle ; //简洁 描述			 
				// Recycles the previous thumbnail before a new one is decoded.
				if(wx_thumb != null && !wx_thumb.isRecycled()){ 
					wx_thumb.recycle(); 
					wx_thumb = null;
				}			 
			 
				//设置缩略图
				try { 
					// The user's local picture is decoded at 80x80. If that fails or there is no
					// picture, the app icon is used.
					if (((pubapplication) this.getApplication()).c_pub_cur_locpic.length() >1){ 
						wx_thumb = ((pubapplication) this.getApplication()).PicdecodeFile_5(((pubapplication) this.getApplication()).c_pub_cur_locpic,80, 80); 
					}  			  
				} catch (Exception e) { 
				} 
			 
				if (wx_thumb ==null){
					 wx_thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
				} 		 
	            msg.thumbData = ((pubapplication) this.getApplication()).bmpToByteArray(wx_thumb, false,1,90);
	            // A non-null weixin_bundle means this share answers a request from WeChat, so a
	            // response is sent and the screen finishes. Otherwise a new request is sent.
	            if (((pubapplication) this.getApplication()).weixin_bundle==null){
		            SendMessageToWX.Req req = new SendMessageToWX.Req();
		            req.transaction =((pubapplication) this.getApplication()).weixin_buildTransaction("webpage"); //唯一标志
					req.message = msg; 
					if (flag == 0){
						req.scene = SendMessageToWX.Req.WXSceneSession; //发送到聊天界面
						((pubapplication) this.getApplication()).c_cur_baike_sherelb =1;
					}else{
						req.scene = SendMessageToWX.Req.WXSceneTimeline; //发送到朋友圈
						((pubapplication) this.getApplication()).c_cur_baike_sherelb=2;
					}
					weixin_api.sendReq(req);		
	            }else{
	                GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
	                resp.transaction =pubapplication.weixin_getTransaction();
	                resp.message = msg; 
	                weixin_api.sendResp(resp);
	    	        finish(); 	 	
	            } 
	        	return ;
        	}else{ //图片调用微信
        		((pubapplication) this.getApplication()).showpubToast("正在调用微信分享，请稍等...");
            	// The chat share passes the URL as plain text to WeChat's share screen.
            	if(flag == 0){
        		Intent intent = new Intent(Intent.ACTION_SEND); 
        		intent.setType("text/plain");
        			ComponentName com = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
					intent.setComponent(com);
					intent.setAction(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_TEXT, tmpurl);     					
                	startActivity(intent);
        			return ;
                }else{
		              Intent intent = new Intent(Intent.ACTION_SEND); 
		              // The Moments screen needs an image, so the app icon is inserted into
		              // MediaStore to get a content URI. A null result means no image could be
		              // stored, and the user is told to open WeChat manually.
		              String c_cur_insertpath = MediaStore.Images.Media.insertImage(getContentResolver(), 
		                      BitmapFactory.decodeResource(getResources(), R.drawable.icon), null, null);
		              if (c_cur_insertpath == null) {
		                  ((pubapplication) this.getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
		                  return ;
		              }
		              Uri photoUri = Uri.parse(c_cur_insertpath);
                    ComponentName com = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                    intent.setComponent(com);
    				intent.setAction(Intent.ACTION_SEND); 
    				intent.setType("image/*");
    				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    				intent.putExtra("Kdescription", tmpurl); 
		              intent.putExtra(Intent.EXTRA_STREAM, photoUri);
		              startActivity(intent);
            	  return ;
              } 
        	}
        }else{
			((pubapplication) this.getApplication()).showpubToast("您还没有安装微信，无法分享！"); //您还没有安装微信，无法分享
			return ; 
    	}
	}
  // 启用第三方接口微信朋友圈END
	
	protected void onResume() {
		   // Restores the static pull height, which another screen may have changed. A pending
		   // c_cur_tmp_zfshow_flag triggers one reload and is then cleared.
		   PullRefreshLayout.TOP_SHOW_HEIGHT =getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
		if (((pubapplication) this.getApplication()).c_cur_tmp_zfshow_flag == true) { 
			load_Thread(1,1,"1");//开启分线程进行连接网络取数据	
			((pubapplication) ListmainDZXSPBM.this.getApplication()).c_cur_tmp_zfshow_flag = false;
		}
		super.onResume();
		// Session analytics calls, paired with the one in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	//程序被销毁时执行  
	@Override  
	protected void onDestroy() { 
		super.onDestroy();
	}	
}
