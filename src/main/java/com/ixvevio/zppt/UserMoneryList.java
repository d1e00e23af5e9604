/*
 * Shows the logged-in user's order records as a paged list read from a server as XML, with
 * pull-to-refresh at the top and a new page loaded on scrolling to the end. onCreate sends the
 * user to the login screen when the application's current-user string is empty; otherwise it reads
 * the category, subcategory and history flag from the intent and calls onInit, which builds the
 * views and starts the first load. load_Thread fetches on a worker thread through readwebuserdata
 * and posts the XML to load_handler. On the UI thread, that handler either rebuilds the list (what
 * 1) or appends a page (what 2), and both parse through webxjdatatoxml. The paging state
 * (coefficient, m_cur_listitem, m_cur_listitemcount, endOfAlbums) is shared by the scroll listener
 * and the refresh methods, and the end-of-data flag reaches endOfAlbums through the application's
 * c_pub_tmp_boolean.
 */
package com.ixvevio.zppt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.PullRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implements both PullRefreshLayout listener interfaces so the layout calls onPullOut, onPullIn
 * and onSnapToTop here to drive the pull header.
 */
public class UserMoneryList extends LanBaseActivity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {
	FrameLayout flay_usermonerylist_nodata;	//无数据提示层
	RelativeLayout rlay_usermonerylist_footer;	//更多层
	ListMasterAdapter adapter;
	ListView mListView;
	private View loadshowFramelayout = null;
	private String c_afferent_lm = "",c_afferent_lmid = "", c_afferent_lsjl = ""; //lm=类目,lmid=分类id,lsjl=1时为历史记录
	private String cur_tmp_returnxml = ""; //临时历史记录返回值
	/**
	 * Page number sent to the server; it restarts at 1 on a full refresh and goes up by one for
	 * each scroll-triggered page.
	 */
	private int coefficient = 1;
	/**
	 * Last-visible position at which a page load was last started; onScroll fires many times at
	 * the same position, and this stops a repeat request.
	 */
	private int m_cur_listitem = 0; //当前列表项
	/**
	 * Item count the list must reach before the next page is requested; it starts at 20 and grows
	 * by 20 per requested page.
	 */
	private int m_cur_listitemcount = 20;  
	/**
	 * Set once a parsed page's date_count is not "20"; it blocks further scroll paging until a
	 * full refresh clears it.
	 */
	private boolean endOfAlbums = false;
	/**
	 * Used only by load_handler, where 1 and 2 mean the tmp_lb values of load_Thread; MSG_LOADING
	 * and MSG_LOADED below belong to pull_mHandler, so the same numbers do not clash.
	 */
	private final int MSG_LOADBK = 99;
    private final int MSG_LOADING = 1;
    private final int MSG_LOADED = 2;
    /**
     * True from onSnapToTop until pull_dataloaded; while it is set, a second snap is ignored and
     * the pull animations stay frozen.
     */
    private boolean mInLoading = false;
    private PullRefreshLayout mPullLayout;
    private View mProgress;
    private TextView mActionText;
    private View mActionImage;
    private TextView mTimeText;
    private Animation mRotateUpAnimation;
    private Animation mRotateDownAnimation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
		super.onCreate(savedInstanceState);

		setContentView(R.layout.usermonerylist);
		//StrictMode
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
        // penaltyDeath makes a leaked SQLite object end the process, not just log.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
        //取得是否登录,如果没登录跳转到登录界面
      	if(((pubapplication) this.getApplication()).c_pub_cur_user.length() == 0){
	     	Intent openURL = new Intent();	
	     	openURL.setClass(UserMoneryList.this, UserLogin.class);
			startActivity(openURL);
			this.finish();
			return;
	    } 
      	
      	//取得传入参数
      	Bundle bundle_in = getIntent().getExtras();//取得传入的Bundle对象
      	// Each extra falls back to "", so the later equalsIgnoreCase calls on these fields never
      	// see null.
      	if(bundle_in.getString("c_go_lm") != null){ c_afferent_lm = bundle_in.getString("c_go_lm"); } //信息类别
      	if(bundle_in.getString("c_go_lmid") != null){ c_afferent_lmid = bundle_in.getString("c_go_lmid"); } //子类别
      	if(bundle_in.getString("c_go_lsjl") != null){ c_afferent_lsjl = bundle_in.getString("c_go_lsjl"); } //是否历史记录
        
        onInit();
        
	}
	
	 private void onInit() {
	    	
	    	//加载显示层
	    	LayoutInflater inflater =  super.getLayoutInflater();
	    	// The loading overlay is laid over the whole screen and stays hidden until
	    	// closeloadshowpar(true) shows it.
	    	loadshowFramelayout = inflater.inflate(R.layout.loadshow,null);//得到加载view
	    	RelativeLayout layout=(RelativeLayout)findViewById(R.id.usermonerylist_RLayout);//加载布局
	    	layout.addView(loadshowFramelayout,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	    	loadshowFramelayout.setVisibility(View.GONE);
	    	
	    	flay_usermonerylist_nodata = (FrameLayout) findViewById(R.id.flay_usermonerylist_nodata);
	    	flay_usermonerylist_nodata.setVisibility(View.GONE);
	    	rlay_usermonerylist_footer = (RelativeLayout) findViewById(R.id.rlay_usermonerylist_footer);
	    	rlay_usermonerylist_footer.setVisibility(View.GONE);
	    	
	    	//标题赋值
	    	TextView txt_usermonerylist_title=(TextView) findViewById(R.id.txt_usermonerylist_title);
		     if(c_afferent_lsjl.equalsIgnoreCase("1")){
		    	 txt_usermonerylist_title.setText("历史订单明细记录");
		     }else{
		    	 // Outside history mode, a title is set only for categories "35" and "37"; any
		    	 // other value keeps the title from the layout.
		    	 if(c_afferent_lm.equalsIgnoreCase("35")){ txt_usermonerylist_title.setText("礼品定制记录"); }
		    	 else if(c_afferent_lm.equalsIgnoreCase("37")){ txt_usermonerylist_title.setText("相册书订单记录"); }
		     }
		     
	    	//Pull刷新
		     PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
	        mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
	        mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
	        
	        mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_usermonerylist);
	        mPullLayout.setOnActionPullListener(this);
	        mPullLayout.setOnPullStateChangeListener(this);

	        mProgress = findViewById(android.R.id.progress);
	        mActionImage = findViewById(android.R.id.icon);
	        mActionText = (TextView) findViewById(R.id.pull_note);
	        mTimeText = (TextView) findViewById(R.id.refresh_time);
	        mTimeText.setText("有问题可联系客服QQ："+((pubapplication) this.getApplication()).c_pub_zx_qq +"；微信："+((pubapplication) this.getApplication()).c_pub_zx_wx);
	    	mActionText.setText(R.string.note_pull_down);
	    	
	    	//返回事件
	        ImageView img_usermonerylist_return = (ImageView) findViewById(R.id.img_usermonerylist_return);
			img_usermonerylist_return.setOnClickListener(new ImageView.OnClickListener() {  
				   public void onClick(View v) {
					   UserMoneryList.this.finish(); 
				   }
			});
			
			//取得订单明细记录
			Button btn_usermonerylist_rwmx=(Button)findViewById(R.id.btn_usermonerylist_rwmx);
			btn_usermonerylist_rwmx.setText("历史明细");
			// Hidden in history mode because this screen already shows the history list.
			if(c_afferent_lsjl.equalsIgnoreCase("1")){
				btn_usermonerylist_rwmx.setVisibility(View.INVISIBLE);
			}
		    // Reopens this same activity in history mode with empty category and subcategory, then
		    // finishes this one so back does not return to it.
		    btn_usermonerylist_rwmx.setOnClickListener(new Button.OnClickListener() {
		   	  public void onClick(View v) {
		   		  Intent intent = new Intent();
				  intent.setClass(UserMoneryList.this, UserMoneryList.class);
				  Bundle bundle_go = new Bundle();
				  bundle_go.putString("c_go_lm", ""); //品类无
				  bundle_go.putString("c_go_lmid", ""); //分类id 无
		      	  bundle_go.putString("c_go_lsjl", "1"); //历史记录
				  intent.putExtras(bundle_go);
				  startActivity(intent);
				  UserMoneryList.this.finish(); 
		   	  }
		   	});
			
	    	mListView = (ListView)findViewById(R.id.lview_usermonerylist);
	    	adapter = new ListMasterAdapter(null,UserMoneryList.this,mListView,null,loadshowFramelayout,"",((pubapplication) this.getApplication()).c_pub_cur_displaymetrics,((pubapplication) UserMoneryList.this.getApplication())); 
	    	mListView.setAdapter(adapter);

	    	//ListView滚动监听
	    	mListView.setOnScrollListener(new AbsListView.OnScrollListener(){
	        	public void onScrollStateChanged(AbsListView view,int scrollState){
	        		
	        	}
	        	// Example: with 20 rows, firstVisibleItem 12 plus visibleItemCount 8 gives 20,
	        	// equal to m_cur_listitemcount. The footer shows, the target becomes 40,
	        	// coefficient becomes 2 and page "2" is requested. Scrolling again at 20 is
	        	// ignored because m_cur_listitem is now 20.
	        	public void onScroll(AbsListView view,int firstVisibleItem,int visibleItemCount,int totalItemCount){
	        		int lastVisibleItemPosition = firstVisibleItem + visibleItemCount;
	        		if(lastVisibleItemPosition > 0 && totalItemCount > 0 && lastVisibleItemPosition == m_cur_listitemcount && !endOfAlbums && m_cur_listitem != lastVisibleItemPosition && ((pubapplication) getApplication()).isNetworkAvailable()){
	    				m_cur_listitem = lastVisibleItemPosition;
	    				rlay_usermonerylist_footer.setVisibility(View.VISIBLE);
	    	    		m_cur_listitemcount = m_cur_listitemcount+20;
	    	    		coefficient = coefficient + 1;
	    				load_Thread(2,0,String.valueOf(coefficient));
	        		}
	        	}
	        });
	        
	        //历史记录
	        load_Thread(1,1,"1");
	    	
	 }
	
	//刷新数据
	private void refreshfenglistview(String tmp_xml){
		flay_usermonerylist_nodata.setVisibility(View.GONE);
		// A full refresh drops every row and resets paging to page 1 with a 20-row target.
		adapter.clean();
		coefficient = 1;
		m_cur_listitem = 0; //当前列表项
		m_cur_listitemcount = 20;  
		// The no-data layer shows when parsing returns false, that is, when date_count is "0" or
		// the XML can't be read.
		if(webxjdatatoxml(tmp_xml,"20",adapter) == false){ flay_usermonerylist_nodata.setVisibility(View.VISIBLE); }
		// Must follow webxjdatatoxml, which sets the flag read here.
		endOfAlbums = ((pubapplication) this.getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();
		loadshowFramelayout.setVisibility(View.GONE);
		// Also queues MSG_LOADBK, which reaches closeloadshowpar(false) and hides the overlay
		// again one second later.
		Message msgh=new Message(); 
		msgh.what = MSG_LOADBK;
		load_handler.sendMessage(msgh);
	}
	
	//刷新下一页数据
	private void refreshfengnextlistview(String tmp_xml){
		// The result is ignored, so an empty or failed next page keeps the rows already shown and
		// never shows the no-data layer.
		webxjdatatoxml(tmp_xml,"20",adapter);
		endOfAlbums = ((pubapplication) this.getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();
		rlay_usermonerylist_footer.setVisibility(View.GONE);
	}
	
	/**
	 * Created while the activity is built on the main thread, so handleMessage runs on the UI
	 * thread; the worker posts here instead of touching views.
	 */
	private Handler load_handler = new Handler() { 
	   	 public void handleMessage(Message msg) {
	          super.handleMessage(msg);
	          String tmp_xml = "";
	          switch(msg.what){
	             case 1:
	            	 //刷新当前页
	            	 Bundle tmp_bundle_b = msg.getData();
	            	 tmp_xml = tmp_bundle_b.getString("msg_a");
	            	 refreshfenglistview(tmp_xml);
	                 break;
	             case 2:
	            	 //刷新下一页
	            	 Bundle tmp_bundle_c = msg.getData();
	            	 tmp_xml = tmp_bundle_c.getString("msg_a");
	            	 refreshfengnextlistview(tmp_xml);
	                 break;
	             case MSG_LOADBK: 
	            	 closeloadshowpar(false);
	        	     break;
	          }
	    }
	};
	
	 //记录列表
	private void load_Thread(final int tmp_lb,final int i1,final String tmp_page){
		if(((pubapplication) UserMoneryList.this.getApplication()).isNetworkAvailable()) { 
			// Shared field that the worker thread writes below.
			cur_tmp_returnxml = "";
			if(i1 == 1){closeloadshowpar(true);}
			// A full refresh allows paging again; a next-page load leaves the flag as it is.
			if(tmp_lb == 1){ endOfAlbums = false; }
			new Thread(new Runnable() { 
				   public void run() {
					   // The looper is quit before Looper.loop() at the end, so the loop returns and
					   // this worker thread ends.
					   Looper.prepare();				         
			           Message msg=new Message();
			           msg.what = tmp_lb;
			           Bundle bundle_a=new Bundle(); 
			           // Up to three requests, with randomize flags "", "1" and "2"; it moves on
			           // only while the result is empty, which covers both an HTTP 400 and an
			           // exception.
			           if(tmp_lb == 1 || tmp_lb == 2){
			        		// 订单记录列表
							cur_tmp_returnxml = readwebuserdata("25",((pubapplication) (UserMoneryList.this).getApplication()).c_pub_cur_user,"20",tmp_page,0,"");
							if(cur_tmp_returnxml.length() < 1){
								cur_tmp_returnxml = readwebuserdata("25",((pubapplication) (UserMoneryList.this).getApplication()).c_pub_cur_user,"20",tmp_page,0,"1");
								if(cur_tmp_returnxml.length() < 1){
									cur_tmp_returnxml = readwebuserdata("25",((pubapplication) (UserMoneryList.this).getApplication()).c_pub_cur_user,"20",tmp_page,0,"2");
								}
							}
							bundle_a.putString("msg_a", cur_tmp_returnxml);
					        msg.setData(bundle_a);
			           }
			           // Sent even when all three attempts came back empty; for a full refresh the
			           // empty XML then fails to parse and the no-data layer shows.
			           load_handler.sendMessage(msg);
			           Looper.myLooper().quit();
			           Looper.loop();
				   }
			}).start();
			
		}else{
    		((pubapplication) UserMoneryList.this.getApplication()).showpubToast(getResources().getString(R.string.net_message)); 
    	}
	}
	
	//读取历史记录
	 private String readwebuserdata(String c_lb,String c_uid,String c_num,String c_page,int c_error,String randomizeflag){
		 String tmp_rexml = "";
	        
		 try{
				//取得请求url地址信息
				String c_ac = MD5.lowMD5("ixvevio_pubdata_"+((pubapplication) (this).getApplication()).GetNowDate(1));
				String c_ac2 = MD5.lowMD5("wyx_xjlslist_"+c_lb+c_uid);
				//取得内容
				Map<String, String> params = new HashMap<String, String>();
				params.put("c_lb", c_lb);
				params.put("c_uid", c_uid);
				params.put("c_lm", c_afferent_lm);
				params.put("c_lmid", c_afferent_lmid);
				params.put("c_lsjl", c_afferent_lsjl);
				params.put("i_num", c_num);
				params.put("page", c_page);
				// Current time in milliseconds, so each request carries a different value.
				params.put("c_sjc",System.currentTimeMillis()+"");
				params.put("c_ac",c_ac);
				params.put("c_ac2", c_ac2);
				params.put("c_acdate", ((pubapplication) (this).getApplication()).GetNowDate(1));
				params.put("c_randomize", randomizeflag);
				// The base is the user's own domain when it is non-empty, else c_pub_webdomain_m;
				// c_read_pubxml_url is appended to either.
				String tmp_url_read = pubfunc.sendPostRequest(
					((((pubapplication) (this).getApplication()).c_cur_user_domain.length() == 0) ? ((pubapplication) (this).getApplication()).c_pub_webdomain_m : ((pubapplication) (this).getApplication()).c_cur_user_domain)+((pubapplication) (this).getApplication()).c_read_pubxml_url, params, "utf-8",6); 
				// "http_error_400" is the failure string returned by sendPostRequest. The toast
				// appears only when c_error is 1, and load_Thread always passes 0.
				if(tmp_url_read.equalsIgnoreCase("http_error_400")){
					if(c_error == 1){ ((pubapplication) UserMoneryList.this.getApplication()).showpubToast(getResources().getString(R.string.net_loaderror)); }
				}else{
					tmp_rexml = tmp_url_read;
				}
		 	} catch (Exception ex) {
				tmp_rexml = "";
		 	}
		 	
		 	return tmp_rexml;
		 
	}
	
	//订单记录数据转换
	 private boolean webxjdatatoxml(String tmp_xml,String tmp_pnum,ListMasterAdapter tmp_adapter){
	    	boolean tmp_return = false;
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder builder = factory.newDocumentBuilder();
				// getBytes() uses the platform default charset to turn the XML text back into
				// bytes.
				Document document = builder.parse(new ByteArrayInputStream(
						tmp_xml.getBytes()));
				Element root = document.getDocumentElement();
				
				// A missing date_count element or empty text throws here and ends in the catch,
				// returning false.
				String tmp_count = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
				
				if(!tmp_count.equalsIgnoreCase("0")){

					//建立节点列表
					NodeList imgList = null;
					//读取XML节点列表
					imgList = root.getElementsByTagName("lists");
					
					if(imgList.getLength() > 0){
						for(int i = 0; i < imgList.getLength(); i++){
							Element elmt = (Element)imgList.item(i);

							// Every lists element needs all eight child tags with text. A missing
							// one throws, stops the loop and returns false, but rows already added
							// stay in the adapter.
							String c_id = elmt.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue(); //唯一标识
							String c_type = elmt.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
							String c_sp_others = elmt.getElementsByTagName("c_uid").item(0).getFirstChild().getNodeValue();
							String c_num = elmt.getElementsByTagName("c_text").item(0).getFirstChild().getNodeValue();
							String c_price = elmt.getElementsByTagName("c_price").item(0).getFirstChild().getNodeValue(); //价格
							String active_type = elmt.getElementsByTagName("c_cdate").item(0).getFirstChild().getNodeValue(); //时间
							String active_title = elmt.getElementsByTagName("c_lm").item(0).getFirstChild().getNodeValue(); //类目
							String c_isdefault = elmt.getElementsByTagName("c_clzt").item(0).getFirstChild().getNodeValue(); //状态
							
							//返回信息到临时列表
							tmp_adapter.addXJLSListView(7,c_type,c_id,c_sp_others,c_num,c_price,active_type,active_title,c_isdefault);
						}
					}
					tmp_return = true;
				}else{
					tmp_return = false;
				}
				// Compares as strings: date_count "20" sets the flag false so paging goes on,
				// while "13" or "0" sets it true. On an exception the flag keeps its previous
				// value.
				if(!tmp_pnum.equalsIgnoreCase(tmp_count)){
					((pubapplication) UserMoneryList.this.getApplication()).c_pub_tmp_boolean = true;
				}else{
					((pubapplication) UserMoneryList.this.getApplication()).c_pub_tmp_boolean = false;
				}
				
			} catch (Exception e) {
				tmp_return = false;
			}		
	    	
			return tmp_return;
	    }
	 
	 //打开内置浏览器，设置网站是否放大，分享
	 private void callopenweb(String tmp_url_1,int tmp_is_zoom,int tmp_is_share,String tmp_url_share,String tmp_title_share,String tmp_text_share,int tmp_go_index){
	    	
	    	// Shows the overlay, opens webmain with the zoom and share extras, then schedules the
	    	// overlay to hide one second later.
	    	if(((pubapplication) UserMoneryList.this.getApplication()).isNetworkAvailable()) { 
		    	closeloadshowpar(true);
		    	Intent intent = new Intent();
				intent.setClass(UserMoneryList.this, webmain.class);
		    	Bundle bundle_go = new Bundle();
		    	bundle_go.putInt("c_zoom",tmp_is_zoom); //网地是否放大
		    	bundle_go.putInt("c_share",tmp_is_share); //是否要分享
		    	bundle_go.putString("c_cur_url", tmp_url_1);
		    	bundle_go.putString("c_share_url",tmp_url_share);
		    	bundle_go.putString("c_share_name",tmp_title_share);
		    	bundle_go.putString("c_share_text",tmp_text_share);
				intent.putExtras(bundle_go);
				startActivity(intent);
				closeloadshowpar(false);						
	    	}else{
	    		((pubapplication) UserMoneryList.this.getApplication()).showpubToast(getResources().getString(R.string.net_message)); 
	    	}
	    }
	    /**
	     * Hiding is delayed by 1000 ms through a new Handler bound to the calling thread's looper,
	     * so it must be called on a looper thread such as the UI thread; showing is immediate.
	     */
	    private void closeloadshowpar(boolean tmp_show){
	    	if(tmp_show == false){
	    		Handler handlerb=new Handler();
	    		Runnable rb=new Runnable(){  
		            public void run() {   
		            	loadshowFramelayout.setVisibility(View.GONE);
		            }        
                };
	    		handlerb.postDelayed(rb,1000); 
	    	}else{
	    		loadshowFramelayout.setVisibility(View.VISIBLE);
	    	}
	    }
	 

    @Override
    protected void onResume() {
    	// Set again because another screen may have changed this static value.
    	PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
        super.onResume();
        // The MobclickAgent onResume and onPause calls are paired per activity for session
        // statistics.
        MobclickAgent.onResume(this);
    }
	
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
		
		 /**
		  * MSG_LOADING starts a full reload and schedules MSG_LOADED one second later. The pull
		  * header closes on that timer, not when the data arrives.
		  */
		 private Handler pull_mHandler = new Handler() {
	            @Override
	            public void handleMessage(Message msg) {
	                switch (msg.what) {
	                    case MSG_LOADING:
	                    	load_Thread(1,1,"1"); 
	                    	sendEmptyMessageDelayed(MSG_LOADED, 1000);
	                        break;
	                    case MSG_LOADED:
	                        pull_dataloaded();
	                        break;
	                }
	            }
	        };

	        /**
	         * Does nothing unless a pull refresh is running. If the user is still pulled past the
	         * threshold, it shows the release prompt again; otherwise it shows the pull-down
	         * prompt.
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
	                } else {
	                    mActionText.setText(R.string.note_pull_down);
	                }
	            }
	        }

	        @Override
	        public void onPullOut() {
	            if (!mInLoading) {
	                mActionText.setText(R.string.note_pull_refresh);
	                mActionImage.clearAnimation();
	                mActionImage.startAnimation(mRotateUpAnimation);
	            }
	        }

	        @Override
	        public void onPullIn() {
	            if (!mInLoading) {
	                mActionText.setText(R.string.note_pull_down);
	                mActionImage.clearAnimation();
	                mActionImage.startAnimation(mRotateDownAnimation);
	            }
	        }

	        @Override
	        public void onSnapToTop() {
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

	        @Override
	        public void onShow() {


	        }

	        @Override
	        public void onHide() {

	        }

}
