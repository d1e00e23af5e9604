/*
 * Shows a grid of trip templates fetched as JSON from a POST endpoint, with sort buttons,
 * pull-to-refresh and page-by-page loading as the user scrolls. load_Thread runs the request on a
 * worker thread and posts the raw reply to load_handler, tagged with a sequence number; the
 * handler passes it to refreshxcslistview to replace the grid or to refreshxcsnextlistview to
 * append to it, and both parse it through webxcsdatatoxml into XCSMBAdapter. Paging counters, the
 * end-of-list flag kept in the application object and a cached unfiltered first page are shared
 * across these calls. onInit must run before readshowxl and load_Thread, because it creates the
 * buttons and load_handler they use. Tapping a template opens H5xcswebmain, and a RESULT_OK from
 * it opens ListmainXcsList.
 */
package com.ixvevio.zppt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 主页行程随走
 */
public class ListmainXCS extends LanBaseActivity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener{

	TextView txt_listmainxcs_title;
	FrameLayout flay_listmainxcs_nodata;
	RelativeLayout rlay_listmainxcs_footer;
	
	Button btn_listmainxcs_e_all,btn_listmainxcs_e_a,btn_listmainxcs_e_b,btn_listmainxcs_e_c,btn_listmainxcs_e_d;
	Button btn_listmainxcs_e_e,btn_listmainxcs_e_f;
	
	String c_cur_tmp_user;
	
	/**
	 * Full-screen wait layer, inflated in onInit and added over the root layout; closeloadshowpar
	 * shows and hides it.
	 */
	private View loadshowFramelayout = null;
	
	/**
	 * The template grid; its scroll listener drives the loading of further pages.
	 */
	GridView mListView;
	private XCSMBAdapter adapter;
 
    InputMethodManager tmp_cur_imm;

    private String c_afferent_tj = "";//传来的渠道ID
    private String c_afferent_tag = "";//传来的渠道名称
    private int c_afferent_flag = 0;//是否执行load方法
    private String c_cur_tmp_sort = "";//当前排序方式
    private String cur_tmp_returnxml = ""; //读取到的渠道行程数据
    private boolean b_tmp_is_page = false;//是否执行了取分页数据
    private int coefficient = 1; //当前读取数据的页码
    private int m_cur_listitem = 0; //那时表已显示到第几行
    /**
     * Scroll position that triggers the next page: 20, then 40, 60 and so on; each first-page
     * refresh sets it back to 20.
     */
    private int m_cur_listitemcount = 20; //列表总数量
    /**
     * When true, scroll paging is blocked; webxcsdatatoxml's count check sets it, and the start of
     * any first-page load clears it.
     */
    private boolean endOfAlbums = false; //是否完成了取（分页）数据的事件（判断是否有下一页数据）
    private int load_seq = 0; //sequence of the latest first-page load; older replies are ignored
    
    /**
     * 拉动框架用到的变量
     */
    private static final int MSG_LOADING = 1;
    /**
     * Message codes used only by pull_mHandler; their values 1 and 2 match load_handler's list
     * codes, but they go to a different handler and never mix.
     */
    private static final int MSG_LOADED = 2;
    private PullRefreshLayout mPullLayout;
    private View mProgress;
    private View mActionImage;
    private TextView mActionText;
    private TextView mTimeText;
    private Animation mRotateUpAnimation;
    private Animation mRotateDownAnimation;
    private Handler load_handler; //分屏读取数据事件
    
    /**
     * Sent through load_handler after a first-page refresh; it carries no sequence number and
     * bypasses the stale-reply check.
     */
    private final int MSG_LOADBK = 99;//隐藏请等等图层
    /**
     * Request code for H5xcswebmain, matched in onActivityResult.
     */
    private final int RETURN_CODE_REFRESH = 1010;//返回代码
    
    /**
     * Runs when an existing instance is brought back with new extras; setIntent makes later
     * getIntent calls return them. Unlike onCreate, it reloads only when c_in_flag is 1, so any
     * other reuse keeps the current list.
     */
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	setIntent(intent);
    	
        Bundle bundlecur = getIntent().getExtras();	
        if (bundlecur != null) {
        	c_afferent_tj = bundlecur.getString("c_in_tj");
        	c_afferent_tag = bundlecur.getString("c_in_tag");
        	c_cur_tmp_sort = bundlecur.getString("c_in_xl");
            c_afferent_flag = bundlecur.getInt("c_in_flag");
            
            if (c_afferent_flag==1){
            	// Highlights the button for the passed sort before the reload replaces the grid.
            	readshowxl();
            	load_Thread(1,1,c_cur_tmp_sort,"1");
            }
        }
    }
 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView, because Android rejects it once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listmainxcs);
       
        // Logs disk and network access on the main thread; the VM policy below kills the process
        // on a leaked SQLite object instead of only logging it.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork() 
                .penaltyLog()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .penaltyLog()
                .penaltyDeath()
                .build());
        
        // onInit must run first: it creates the buttons that readshowxl changes and the
        // load_handler that load_Thread's worker posts to.
        onInit();
        
        Bundle bundlecur = getIntent().getExtras();		
        if (bundlecur != null) {
        	c_afferent_tj = bundlecur.getString("c_in_tj");
        	c_afferent_tag = bundlecur.getString("c_in_tag");
        	c_cur_tmp_sort = bundlecur.getString("c_in_xl");
            c_afferent_flag = bundlecur.getInt("c_in_flag");
            
            readshowxl();
        }
        
        // Loads page one whether or not extras arrived; with no extras, the sort and c_afferent_tj
        // stay empty, so the unfiltered list is shown, possibly from the cache.
        load_Thread(1,1,c_cur_tmp_sort,"1");
    }
    
    private void onInit() {
		tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);

		RelativeLayout mRelativeLayout = (RelativeLayout) findViewById(R.id.listmainxcs_RLayout);
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		// Added with match-parent size so it covers the grid while a load runs; it stays hidden
		// until closeloadshowpar(true).
		mRelativeLayout.addView(loadshowFramelayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);

		flay_listmainxcs_nodata = (FrameLayout)findViewById(R.id.flay_listmainxcs_nodata);
		flay_listmainxcs_nodata.setVisibility(View.GONE);//没有收藏行程数据
		
		rlay_listmainxcs_footer = (RelativeLayout)findViewById(R.id.rlay_listmainxcs_footer);
		// Footer shown only while a next page is being fetched.
		rlay_listmainxcs_footer.setVisibility(View.GONE);
		
		txt_listmainxcs_title = (TextView)findViewById(R.id.txt_listmainxcs_title);
		
        /**
         * 初始化拉动框架参数
         */
        //动态计算拉高高度
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        // init anim
        mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
        // init pull layout
        mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmainxcs);
        // This activity receives pull-distance callbacks (onPullOut, onPullIn) and state callbacks
        // (onSnapToTop, onHide, onShow) from the layout.
        mPullLayout.setOnActionPullListener(this);
        mPullLayout.setOnPullStateChangeListener(this);
        // pull views
        mProgress = findViewById(android.R.id.progress);
        mActionImage = findViewById(android.R.id.icon);
        mActionText = (TextView) findViewById(R.id.pull_note);
        mTimeText = (TextView) findViewById(R.id.refresh_time);
        mActionText.setText(R.string.note_pull_down);
        
		/*
		 * 返回上一页
		 */
		ImageView img_listmainxcs_return = (ImageView)findViewById(R.id.img_listmainxcs_return);
		img_listmainxcs_return.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v) {
				finish();
			}
		});// 返回上一页单击事件
        
		/**
		 * 帮助
		 */
		RelativeLayout ray_listmainxcs_help = (RelativeLayout)findViewById(R.id.ray_listmainxcs_help);
		ray_listmainxcs_help.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				// Help page URL built on the application's domain; the web screen gets no extra
				// data for it.
				String c_tmp_url_a = ((pubapplication)getApplication()).c_cur_wcjzs_domain+"/v/S90423OL4Z";//用户帮助
            	callopenwebtwo(c_tmp_url_a,"","");
			}
		});//帮助文档
		
		/**
		 * 我的行程
		 */
		final RelativeLayout ray_listmainxcs_my = (RelativeLayout)findViewById(R.id.ray_listmainxcs_my);
		/*旋转闪光*/
		((pubapplication)getApplication()).startFlick(ray_listmainxcs_my,300);
		// Opens the user's own trip list, reusing an existing instance through reorder-to-front,
		// and stops the highlight animation at once.
		ray_listmainxcs_my.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
            	Intent intent = new Intent();
        		intent.setClass(ListmainXCS.this, ListmainXcsList.class);
        		Bundle bundle = new Bundle();
        		bundle.putString("c_go_isadd", "");
        		intent.putExtras(bundle);
        		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        		startActivity(intent);
        		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);   
        		((pubapplication)getApplication()).stopFlick(ray_listmainxcs_my);
			}
		});//我的行程
		/*点闪光5秒后自动停掉*/
		new Handler().postDelayed(new Runnable(){
		    // Stops the highlight 5000 ms after setup if the button has not been tapped first.
		    public void run() {
		    	((pubapplication)getApplication()).stopFlick(ray_listmainxcs_my);
		    }
		 }, 5000);
		
		final FrameLayout flay_listmainxcs_yqhl = (FrameLayout)findViewById(R.id.flay_listmainxcs_yqhl);
		// The invite entry is shown only when the application holds a URL longer than one
		// character.
		if (((pubapplication)getApplication()).c_cur_yhmhd_url.length()>1){
			flay_listmainxcs_yqhl.setVisibility(View.VISIBLE);
		}
		else{
			flay_listmainxcs_yqhl.setVisibility(View.GONE);
		}
		/**
		 * 邀请入伙
		 */
		final ImageView img_listmainxcs_yqhl = (ImageView)findViewById(R.id.img_listmainxcs_yqhl);
		/*旋转闪光*/
		img_listmainxcs_yqhl.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_leftright));
		/*图片单击事件*/
		img_listmainxcs_yqhl.setOnClickListener(new ImageView.OnClickListener(){
			public void onClick(View v) {
				String str_tmp_url = ((pubapplication)getApplication()).c_cur_yhmhd_url;//当前url
            	if (str_tmp_url.length()>1){
            		// indexOf greater than 0 means the marker appears after the first character;
            		// with no logged-in user, the login screen opens instead and the banner stays.
            		if (str_tmp_url.indexOf("?login=yes")>0 && ((pubapplication)getApplication()).c_pub_cur_user.length()==0){//判断是否需要登录方可使用
            			Intent intent = new Intent();
                		intent.setClass(ListmainXCS.this, UserLogin.class);
                		startActivity(intent);
            		}
            		else{
            			//c_app=xxx
                		if (str_tmp_url.indexOf("c_app=xxx")>0){
                        	// Replaces the literal placeholder token with "a" plus the name_lm
                        	// string, the same c_app value that list requests send.
                        	str_tmp_url = str_tmp_url.replace("c_app=xxx", "c_app=a"+(getResources().getString(R.string.name_lm)));
                		}
                		//c_market=xxx
                		if (str_tmp_url.indexOf("c_market=xxx")>0){
                        	// Replaces the market placeholder token with the umeng_channel string
                        	// resource.
                        	str_tmp_url = str_tmp_url.replace("c_market=xxx", "c_market="+(getResources().getString(R.string.umeng_channel)));
                		}
                		// The logged-in user name is appended directly to the end of the URL with
                		// no separator, after both substitutions.
                		if (((pubapplication)getApplication()).c_pub_cur_user.length()>0){str_tmp_url += ((pubapplication)getApplication()).c_pub_cur_user;}
                		
                		String c_tmp_url = str_tmp_url;
                    	callopenwebtwo(c_tmp_url,"","");
                    	
                    	// Hides the banner once it has been used on this screen instance.
                    	flay_listmainxcs_yqhl.setVisibility(View.GONE);
            		}
            	}
			}
		});
		
		btn_listmainxcs_e_all = (Button)findViewById(R.id.btn_listmainxcs_e_all);
		btn_listmainxcs_e_all.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				// The empty code means no filter; only this state lets load_Thread use the cached
				// first page.
				c_cur_tmp_sort = "";
				sortxlevent();
				// sortxlevent first resets every button to the plain background, so the highlight
				// has to be set after it; the other order would wipe it out.
				btn_listmainxcs_e_all.setBackgroundResource(R.drawable.switch_line_effect);
			}
		});
		btn_listmainxcs_e_a = (Button)findViewById(R.id.btn_listmainxcs_e_a);
		btn_listmainxcs_e_a.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				// Each sort button stores its code, "1" to "6", which is sent as the c_lx request
				// parameter, and reloads page one.
				c_cur_tmp_sort = "1";
				sortxlevent();
            	btn_listmainxcs_e_a.setBackgroundResource(R.drawable.switch_line_effect);
			}
		});
		
		btn_listmainxcs_e_b = (Button)findViewById(R.id.btn_listmainxcs_e_b);
		btn_listmainxcs_e_b.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				c_cur_tmp_sort = "2";
				sortxlevent();
				btn_listmainxcs_e_b.setBackgroundResource(R.drawable.switch_line_effect);
			}
		});
		
		btn_listmainxcs_e_c = (Button)findViewById(R.id.btn_listmainxcs_e_c);
		btn_listmainxcs_e_c.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				c_cur_tmp_sort = "3";
				sortxlevent();
            	btn_listmainxcs_e_c.setBackgroundResource(R.drawable.switch_line_effect);
			}
		});
		
		btn_listmainxcs_e_d = (Button)findViewById(R.id.btn_listmainxcs_e_d);
		btn_listmainxcs_e_d.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				c_cur_tmp_sort = "4";
				sortxlevent();
				btn_listmainxcs_e_d.setBackgroundResource(R.drawable.switch_line_effect);
			}
		});
		
		btn_listmainxcs_e_e = (Button)findViewById(R.id.btn_listmainxcs_e_e);
		btn_listmainxcs_e_e.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				c_cur_tmp_sort = "5";
				sortxlevent();
            	btn_listmainxcs_e_e.setBackgroundResource(R.drawable.switch_line_effect);
			}
		});
		
		btn_listmainxcs_e_f = (Button)findViewById(R.id.btn_listmainxcs_e_f);
		btn_listmainxcs_e_f.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				c_cur_tmp_sort = "6";
				sortxlevent();
				btn_listmainxcs_e_f.setBackgroundResource(R.drawable.switch_line_effect);
			}
		});
		
		mListView = (GridView) findViewById(R.id.lview_listmainxcs);
		
		adapter = new XCSMBAdapter(this,(pubapplication)getApplication()); 
		mListView.setAdapter(adapter); 
	
		/**列表滑动事件*/
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() { 
	        public void onScrollStateChanged(AbsListView view, int scrollState) { 
	        } 
	        public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
	            // Paging example: with 20 rows loaded and items 14 to 19 visible, 14 + 6 = 20
	            // equals m_cur_listitemcount, so page 2 is requested and the trigger moves to 40.
	            int lastindex = firstVisibleItem + visibleItemCount;
	            //当列表滑到最后是取数据
	            if (lastindex > 0 && totalItemCount > 0 && ( lastindex == m_cur_listitemcount )) {
	                    //防止滚动一次添加两次
	                    if (!endOfAlbums && m_cur_listitem != lastindex && ((pubapplication)getApplication()).isNetworkAvailable()) {
	                            // m_cur_listitem keeps the last trigger index so repeated onScroll
	                            // calls at the same spot do not fetch twice; endOfAlbums stops
	                            // paging after a short page, and no request starts while offline.
	                            m_cur_listitem = lastindex;
	    		                rlay_listmainxcs_footer.setVisibility(View.VISIBLE);
	                        	m_cur_listitemcount = (m_cur_listitemcount+20);
	                        	coefficient = (coefficient+1);
	                        	// tmp_lb 2 appends rows and reuses the current load_seq, so its
	                        	// reply counts unless a first-page load starts in the meantime.
	                        	load_Thread(2,1,c_cur_tmp_sort,coefficient+""); 
	                    } 
	            } 
	        }
		});
		
        // Created on the main thread, so handleMessage runs there and may update views and the
        // adapter.
        load_handler = new Handler() {
			@Override
	        public void handleMessage(Message msg) {
				Bundle nBundle = null;
				String cur_tmp_xml_a;
				// Drops list replies tagged with an older sequence; for example, a page-2 reply
				// tagged 3 that arrives after a sort tap raised load_seq to 4 is ignored.
				if ((msg.what == 1 || msg.what == 2) && msg.arg1 != load_seq) return;
				switch (msg.what){
				case 1:
					nBundle = msg.getData();
					cur_tmp_xml_a = nBundle.getString("msg_a");
					// Set before parsing because webxcsdatatoxml reads cur_tmp_returnxml to decide
					// what to cache.
					cur_tmp_returnxml = cur_tmp_xml_a;
					b_tmp_is_page = nBundle.getBoolean("msg_b");
					refreshxcslistview(cur_tmp_xml_a);//更新数据事件
					break;
				case 2:
					nBundle = msg.getData();
					cur_tmp_xml_a = nBundle.getString("msg_a");
					cur_tmp_returnxml = cur_tmp_xml_a;
					b_tmp_is_page = nBundle.getBoolean("msg_b");
					refreshxcsnextlistview(cur_tmp_xml_a);//更新数据事件
					break;
				case MSG_LOADBK:
					// Hides the wait layer after a one-second delay.
					closeloadshowpar(false);
					break;
				}
	        }
		};
	}
    
    /**
     * Sets the button highlights to match c_cur_tmp_sort without loading anything; any value other
     * than "1" to "6", including empty, highlights the all button.
     */
    private void readshowxl(){
    	btn_listmainxcs_e_all.setBackgroundResource(R.drawable.switch_line);
    	btn_listmainxcs_e_a.setBackgroundResource(R.drawable.switch_line);
    	btn_listmainxcs_e_b.setBackgroundResource(R.drawable.switch_line);
    	btn_listmainxcs_e_c.setBackgroundResource(R.drawable.switch_line);
    	btn_listmainxcs_e_d.setBackgroundResource(R.drawable.switch_line);
    	btn_listmainxcs_e_e.setBackgroundResource(R.drawable.switch_line);
    	btn_listmainxcs_e_f.setBackgroundResource(R.drawable.switch_line);
    	
    	if (c_cur_tmp_sort.equalsIgnoreCase("1")){
    		btn_listmainxcs_e_a.setBackgroundResource(R.drawable.switch_line_effect);
    	}else if (c_cur_tmp_sort.equalsIgnoreCase("2")){
    		btn_listmainxcs_e_b.setBackgroundResource(R.drawable.switch_line_effect);
    	}else if (c_cur_tmp_sort.equalsIgnoreCase("3")){
    		btn_listmainxcs_e_c.setBackgroundResource(R.drawable.switch_line_effect);
    	}else if (c_cur_tmp_sort.equalsIgnoreCase("4")){
    		btn_listmainxcs_e_d.setBackgroundResource(R.drawable.switch_line_effect);
    	}else if (c_cur_tmp_sort.equalsIgnoreCase("5")){
    		btn_listmainxcs_e_e.setBackgroundResource(R.drawable.switch_line_effect);
    	}else if (c_cur_tmp_sort.equalsIgnoreCase("6")){
    		btn_listmainxcs_e_f.setBackgroundResource(R.drawable.switch_line_effect);
    	}else{
    		btn_listmainxcs_e_all.setBackgroundResource(R.drawable.switch_line_effect);
    	}
    }
    
    /**
     * Clears every highlight and starts a first-page load with the current sort; each caller
     * highlights its own button afterwards.
     */
    private void sortxlevent(){
    	btn_listmainxcs_e_all.setBackgroundResource(R.drawable.switch_line);
    	btn_listmainxcs_e_a.setBackgroundResource(R.drawable.switch_line);
    	btn_listmainxcs_e_b.setBackgroundResource(R.drawable.switch_line);
    	btn_listmainxcs_e_c.setBackgroundResource(R.drawable.switch_line);
    	btn_listmainxcs_e_d.setBackgroundResource(R.drawable.switch_line);
    	btn_listmainxcs_e_e.setBackgroundResource(R.drawable.switch_line);
    	btn_listmainxcs_e_f.setBackgroundResource(R.drawable.switch_line);
    	
    	load_Thread(1,1,c_cur_tmp_sort,"1");
    }
    
    /**
     * 数据获取完毕后执行的更新方法
     * @param pa_xml
     */
    @SuppressWarnings("deprecation")
	private void refreshxcslistview(String pa_xml){
    	//行程
    	flay_listmainxcs_nodata.setVisibility(View.GONE);
    	// The adapter is cleared and the paging counters reset before parsing, because
    	// webxcsdatatoxml only appends; paging restarts at page 1 with the next trigger at 20.
    	adapter.clean();//清空列表
    	coefficient = 1; //当前读取数据的页码
    	m_cur_listitem = 0; //那时表已显示到第几行
        m_cur_listitemcount = 20; //列表总数量
    	// An unparsable or empty reply yields false and shows the no-data layer; this includes the
    	// empty string readwebxcsmblist returns on errors.
    	if (!(webxcsdatatoxml(pa_xml, "20"))){//将数据转成页面显示
    		flay_listmainxcs_nodata.setVisibility(View.VISIBLE);//没有收藏行程数据
    	}
    	// Read after parsing because webxcsdatatoxml stores the end-of-list result in the
    	// application instead of returning it; when parsing throws, the earlier value stays.
    	endOfAlbums = ((pubapplication)getApplication()).c_pub_tmp_boolean;
    	adapter.notifyDataSetChanged();//刷新显示数据
        rlay_listmainxcs_footer.setVisibility(View.GONE);//隐藏取数据中的图层
        
		loadshowFramelayout.setVisibility(View.GONE);
        
        // The layer is hidden here at once, and MSG_LOADBK schedules another delayed hide.
        Message msg = new Message();
		msg.what = MSG_LOADBK;
        load_handler.sendMessage(msg);
    }
    
    /**
     * 翻页数据获取完毕后执行的方法
     */
    private void refreshxcsnextlistview(String pa_xml){
    	// Appends to the existing rows; the return value is ignored, so an empty or failed page
    	// adds nothing and leaves the no-data layer as it was.
    	webxcsdatatoxml(pa_xml, "20");
    	endOfAlbums = ((pubapplication)getApplication()).c_pub_tmp_boolean;
    	adapter.notifyDataSetChanged();//刷新显示数据
        rlay_listmainxcs_footer.setVisibility(View.GONE);//隐藏取数据中的图层
        
		loadshowFramelayout.setVisibility(View.GONE);
    }
    
    /**
     * 将模板列表JSON数据加入列表
     * @param c_cur_browse_soure 线路数据字符串
     * @param c_mbnum 每页数量，与读到的数量不同时表示没有下一页
     */
	private boolean webxcsdatatoxml(String c_cur_browse_soure,String c_mbnum)
	{
		// True only when success is "true" and resList is a non-empty string that parses as an
		// array.
		boolean return_flag = false;
		try{
			JSONObject jsonObject_a = new JSONObject(c_cur_browse_soure);
    		// A missing success key counts as "false", and list_count then stays "0".
    		String success = jsonObject_a.optString("success", "false");
    		String list_count = "0";
    		if (success.equalsIgnoreCase("true")) {
				//获取模板列表JSON数组
    			String xcsdata = jsonObject_a.optString("resList", null);
				if (!TextUtils.isEmpty(xcsdata)) {
				
					// 行程JSON数据转数组
					JSONArray jsonArray = new JSONArray(xcsdata);
					
					// Compared below with c_mbnum: 20 rows gives "20", equal to "20", so the end
					// flag is false and more pages may follow; 13 rows, no rows or success false
					// give a mismatch and set it true. An exception skips the comparison entirely.
					list_count = ""+jsonArray.length();
					for (int gvi = 0; gvi < jsonArray.length(); gvi++) {

						JSONObject jsonObject = jsonArray.getJSONObject(gvi);
						
						String list_model_id = jsonObject.optString("xcs_id", "");//模板ID
						String list_model_type = jsonObject.optString("xcs_type", "");//类型ID
						String list_model_title = jsonObject.optString("xcs_title", "");//标题
						String list_model_jyms = jsonObject.optString("xcs_jyms", "");//简约描述
						String list_model_svmurl = jsonObject.optString("xcs_smurl", "");//缩略图保存服务器位置
						String list_model_midpic = jsonObject.optString("xcs_pic", "");//图片
						String list_model_price = jsonObject.optString("xcs_price", "");//费用
						String list_model_url = jsonObject.optString("xcs_url", "");//文章位置URL
						// A missing recommend flag defaults to "0", which shows no badge.
						String list_model_istj = jsonObject.optString("xcs_tj", "0");//是否推荐
						String list_model_mbid = jsonObject.optString("xcs_mbid", "");//主模板ID
						String list_model_midsound = jsonObject.optString("xcs_mbmp3", "");//声音
						String list_model_spstorypz = jsonObject.optString("xcs_mbcspz", "");//美食故事配置
						
	    				// Argument positions map JSON fields onto adapter fields: xcs_id becomes
	    				// list_model_hlid, xcs_type becomes list_model_pic8, xcs_pic becomes
	    				// list_model_pic, and xcs_tj lands in list_model_isfx, which getView
	    				// checks for the badge; list_model_istj always receives "0".
	    				adapter.addXcsMBListView(1, "", list_model_id, "", list_model_type, list_model_midpic, "", list_model_title, list_model_jyms,
	    						list_model_svmurl, list_model_price, 0, list_model_url, "", "", 0, 0, "0", "0", list_model_istj, list_model_mbid, list_model_midsound,list_model_spstorypz);
					}

					return_flag = true;//读取到数据
					
					// Only a freshly fetched unfiltered first page (b_tmp_is_page) longer than one
					// character is cached; a reply taken from the cache is not written back.
					if (b_tmp_is_page && cur_tmp_returnxml.length()>1){
						//保存当前所读取的数据
						((pubapplication)getApplication()).c_cur_tmp_webxcsmbxml = cur_tmp_returnxml;
					}
					
					return_flag = true;
				}
			}
    		//判断还有没有下一页数据
			if (!c_mbnum.equalsIgnoreCase(list_count)){
	    		((pubapplication)getApplication()).c_pub_tmp_boolean = true;
	    	}else{
	    		((pubapplication)getApplication()).c_pub_tmp_boolean = false;
	    	}
		}catch (Exception e){}
		// Returns false when parsing throws; rows added before a failure inside the loop stay in
		// the adapter.
		return return_flag;
	}
	
	/**
	 * 读取后台行程列表
	 * @return
	 */
	private String readwebxcsmblist(String pa_mbsort,String pa_mbtj,String pa_page){
		// Returns the raw response text, or an empty string when the request throws or the
		// response is the literal "http_error_400".
		String readcode = "";
		try{
			//防伪签验
			String loginsign = MD5.lowMD5("get_model_list3"+((pubapplication)getApplication()).c_pub_cur_user+"a"+(getResources().getString(R.string.name_lm)));
			// sign is the MD5 of "get_model_list3" + user + "a" + name_lm, and the same user and
			// "a" + name_lm values are sent as user and c_app beside it.
			Map<String,String> params = new HashMap<String,String>(); 
			params.put("b_type","3");
			params.put("user",((pubapplication)getApplication()).c_pub_cur_user);//登录用户名
			params.put("c_lx", pa_mbsort);
			params.put("c_mbtj", pa_mbtj);
			params.put("c_page", pa_page);
			// Page size is fixed at 20, the same value passed as c_mbnum to webxcsdatatoxml for
			// the end-of-list check.
			params.put("c_num", "20");
			
			params.put("sign",loginsign);
			params.put("c_app","a"+(getResources().getString(R.string.name_lm)));
			
			String urlread = ((pubapplication)getApplication()).c_read_xcs_url;
			// Blocking network call; it is reached only from the worker thread that load_Thread
			// starts.
			readcode = pubfunc.sendPostRequest(((pubapplication)getApplication()).c_cur_wby_domain+urlread, params, "utf-8",6);//读取网络信息
			if (readcode.equalsIgnoreCase("http_error_400")) {//判断网络是否任是异常
				readcode = "";//服务器异常，请稍后再试
	    	}
		}catch (Exception e){ readcode = ""; }
		return readcode;
	}
	
	/**
	 * 线程读取后台模板列表
	 */
	private void load_Thread(final int tmp_lb,final int tmp_a,final String tmp_sort,final String tmp_page){
		// tmp_lb chooses the reply path: 1 replaces the grid with page one, 2 appends the next
		// page; tmp_a 1 shows the wait layer first. Offline, only a toast appears: no thread
		// starts and load_seq stays unchanged.
		if (((pubapplication)getApplication()).isNetworkAvailable()){
			// Cleared on the calling thread before the worker starts; the worker keeps its own
			// copy and the handler sets this field on the main thread before parsing.
			cur_tmp_returnxml = "";
			
			if (tmp_a == 1){ closeloadshowpar(true);}
			
			// A first-page load re-enables scroll paging, which the previous list may have ended.
			if (tmp_lb == 1){endOfAlbums = false;}
			
			// Only first-page loads advance the sequence, so load_handler drops any earlier
			// first-page or page reply still in flight.
			final int tmp_seq = (tmp_lb == 1) ? ++load_seq : load_seq;
			new Thread(new Runnable() {
	    	public void run() {	
	    	Looper.prepare();
	    	
	        Message msg = new Message();
	    	// what carries tmp_lb, so load_handler routes 1 to refreshxcslistview and 2 to
	    	// refreshxcsnextlistview.
	    	msg.what = tmp_lb;
	    	msg.arg1 = tmp_seq;
	    	Bundle bundle = new Bundle();
	    	
			//行程
			if (tmp_lb == 1 || tmp_lb == 2) {
	    		
				boolean tmp_is_page = false;
				String tmp_returnxml;
				// The cache is used only for an unfiltered first page, with empty sort and empty
				// c_afferent_tj; a cached reply goes out with msg_b false, while a fresh fetch
				// sets it true so the parser stores the reply.
				if (tmp_lb == 1 && tmp_sort.length() == 0 && c_afferent_tj.length() == 0){
					String tmp_str_a = ((pubapplication)getApplication()).c_cur_tmp_webxcsmbxml;
					if (tmp_str_a.length() == 0){
						 //读取行程模板列表
						tmp_returnxml = readwebxcsmblist(tmp_sort,c_afferent_tj,tmp_page);
						tmp_is_page = true;
					}
					else{
						tmp_returnxml = tmp_str_a;
					}
				}
				else{
					//读取行程模板列表
					tmp_returnxml = readwebxcsmblist(tmp_sort,c_afferent_tj,tmp_page);
				}
				
				bundle.putString("msg_a", tmp_returnxml);
				bundle.putBoolean("msg_b", tmp_is_page);
	    		msg.setData(bundle);
	    	}

	    	// Posting to load_handler moves the result to the main thread; this thread touches no
	    	// views.
	    	load_handler.sendMessage(msg);
	    	
	    	// The looper is quit first, so Looper.loop() returns at once and this worker thread
	    	// ends after the request is done.
	    	Looper.myLooper().quit();
	    	Looper.loop(); 
	    	}
	    }).start();
			
		}
		else{
			//网络异常
			((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}
    
    /*
     * 行程随走跳转事件
     */
	private void jumpxcsadd(String es_locid,String es_mbid,String es_xcsid,String es_user,String es_mbtype,String es_mbpic,
			String es_locpic,String es_mbtitle,String es_mbjyms,String es_mbsmurl,String es_mbprice,String es_mburl,int es_mbnum,
			String es_mbfmcs,String es_mbimglist,int es_fmnum,int es_nynum,String es_scflag,String es_zfflag,String es_dgmbid,
			String es_dgmp3,String es_dgcspz
    			){
    	
    	// Packs all 22 values under c_go_ keys; starting for a result lets onActivityResult react
    	// when H5xcswebmain returns RESULT_OK.
    	Intent intent = new Intent();
		intent.setClass(ListmainXCS.this, H5xcswebmain.class);
		Bundle bundle = new Bundle();
  		bundle.putString("c_go_locid", es_locid);
  		bundle.putString("c_go_mbid", es_mbid);
  		bundle.putString("c_go_xcsid", es_xcsid);
  		bundle.putString("c_go_user", es_user);
  		bundle.putString("c_go_mbtype", es_mbtype);
  		bundle.putString("c_go_mbpic", es_mbpic);
  		bundle.putString("c_go_locpic", es_locpic);
  		bundle.putString("c_go_mbtitle", es_mbtitle);
  		bundle.putString("c_go_mbjyms", es_mbjyms);
  		
  		bundle.putString("c_go_mbsmurl", es_mbsmurl);
  		bundle.putString("c_go_mbprice", es_mbprice);
  		bundle.putString("c_go_mburl", es_mburl);
  		bundle.putInt("c_go_mbnum", es_mbnum);
  		bundle.putString("c_go_mbfmcs", es_mbfmcs);
  		bundle.putString("c_go_mbimglist", es_mbimglist);
  		bundle.putInt("c_go_fmnum", es_fmnum);
  		bundle.putInt("c_go_nynum", es_nynum);
  		bundle.putString("c_go_scflag", es_scflag);
  		bundle.putString("c_go_zfflag", es_zfflag);
  		bundle.putString("c_go_dgmbid", es_dgmbid);
  		bundle.putString("c_go_dgmp3", es_dgmp3);
  		bundle.putString("c_go_dgcspz", es_dgcspz);
  		
  		intent.putExtras(bundle);
  		startActivityForResult(intent,RETURN_CODE_REFRESH);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
    
    /**
     * 打开网页
     * @param es_mbid 网页地址
     * @param es_state 传给网页的c_go_fmjson
     * @param es_user 传给网页的c_go_xcslist
     */
    private void callopenwebtwo(final String es_mbid,final String es_state,final String es_user){
    	
    	// Shows the wait layer, starts the web screen and schedules a hide one second later; apart
    	// from the URL and the two passed strings, the extras are fixed values, mostly blanks and
    	// zeros.
    	if (((pubapplication)getApplication()).isNetworkAvailable()){
    		closeloadshowpar(true);
    		
    		Intent intent = new Intent();
    		intent.setClass(ListmainXCS.this, coopwebmain.class);
    		Bundle bundle = new Bundle();
    		bundle.putString("c_cur_url", es_mbid);
    		bundle.putString("c_cur_user", "");
    		bundle.putString("c_cur_username", "");
    		bundle.putString("c_cur_userpic", "");
    		bundle.putString("c_cur_usersex", "");
    		bundle.putString("c_cur_area", "");
    		bundle.putString("c_cur_areaname", "");
    		bundle.putString("c_cur_wzgrade", "0");
    		bundle.putInt("c_share", 0);
    		bundle.putString("c_share_pic","");
    		bundle.putInt("c_share_sort", 0);
    		bundle.putInt("c_share_ms", 0);
    		bundle.putString("c_go_xcssort", "1");
    		bundle.putString("c_go_fmjson", es_state);
    		bundle.putString("c_go_xcslist", es_user);
    		
    		intent.putExtras(bundle);
    		startActivity(intent);
    		closeloadshowpar(false);
    	}
    	else{
    		//出现网络异常
    		((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
    	}
    }
    
    /**
     * 修改请等待层显示状态
     * @param isshow
     */
    private void closeloadshowpar(boolean isshow){
    	// Showing is immediate and hiding waits 1000 ms; the new Handler needs the calling
    	// thread's Looper, and every caller here runs on the main thread.
    	if (isshow){
    		loadshowFramelayout.setVisibility(View.VISIBLE);
    	}else{
    		(new Handler()).postDelayed(new Runnable(){
        	    public void run() {
        			loadshowFramelayout.setVisibility(View.GONE);
        	    }
        	 }, 1000);
    	}
    }
    
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Only RESULT_OK from the template screen opens the user's trip list; any other result
		// goes straight to the superclass.
		if (requestCode == RETURN_CODE_REFRESH){
			if(resultCode== RESULT_OK){
				/*打开我的行程列表*/
				Intent intent = new Intent();
        		intent.setClass(ListmainXCS.this, ListmainXcsList.class);
        		Bundle bundle = new Bundle();
        		bundle.putString("c_go_isadd", "");
        		intent.putExtras(bundle);
        		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        		startActivity(intent);
        		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}	
	
	/**
	 * TOP_SHOW_HEIGHT is a static shared by every PullRefreshLayout, so it is set again on each
	 * resume for this screen's value to apply.
	 */
	protected void onResume() {
	    //动态计算拉高高度
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
	    super.onResume();
	    MobclickAgent.onResume(this);
	}
		
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onDestroy(){
		super.onDestroy();
	}
	
    /**
     * Holds ListViewModel rows in insertion order; webxcsdatatoxml adds them, and clean or
     * clear(position) removes them.
     */
    class XCSMBAdapter extends BaseAdapter { 
		private Vector<ListViewModel> mModels = new Vector<ListViewModel>(); 
		ViewHolder list_mbholder = null;
		private Context mContext;
		private pubapplication mApp; 
		private LayoutInflater mInflater_mb;
		 
		public XCSMBAdapter(Context context,pubapplication app) { 
			mInflater_mb = LayoutInflater.from(context);
			mContext = context;
			mApp = app; 
		}
		 
		/**
		 * Copies each argument into a new model; list_model_user is not a parameter and is always
		 * set empty, so jumpxcsadd always receives an empty es_user from the grid.
		 */
		public void addXcsMBListView(int list_model_sort,String list_model_id,String list_model_hlid,
				String list_model_pic9,String list_model_pic8,String list_model_pic,
				String list_model_pic2,String list_model_title,String list_model_pic7,
				String list_model_pic6,String list_model_price,int list_model_isms,
				String list_model_http,String list_model_remark,String list_model_areaname,
				int list_model_isys,int list_model_desc,String list_model_isfs,String list_model_istj,
				String list_model_isfx,String list_model_pic4,String list_model_pic5,
				String list_model_pic3) { 
			ListViewModel model = new ListViewModel();
			
			model.list_model_sort = list_model_sort;//类型排序
			model.list_model_id = list_model_id;//本地ID
			model.list_model_hlid = list_model_hlid;//模板ID
			model.list_model_pic9 = list_model_pic9;
			model.list_model_user = "";//登录用户
			model.list_model_pic8 = list_model_pic8;//模板类型ID
			model.list_model_title = list_model_title;//标题
			model.list_model_pic7 = list_model_pic7;//简约描述
			model.list_model_pic6 = list_model_pic6;//缩略图保存服务器位置
			model.list_model_price = list_model_price;//费用
			model.list_model_pic = list_model_pic;//图片
			model.list_model_pic2 = list_model_pic2;
			model.list_model_isms = list_model_isms;
			model.list_model_http = list_model_http;//文章位置URL
			model.list_model_remark = list_model_remark;
			model.list_model_areaname = list_model_areaname;
			model.list_model_isys = list_model_isys;
			model.list_model_desc = list_model_desc;
			model.list_model_isfs = list_model_isfs;
			model.list_model_istj = list_model_istj;
			model.list_model_isfx = list_model_isfx;//是否推荐
			model.list_model_pic4 = list_model_pic4;//主模板ID
			model.list_model_pic5 = list_model_pic5;//声音
			model.list_model_pic3 = list_model_pic3;//美食故事配置
	        
			mModels.add(model); 
		} 

		public void clean() { 
			mModels.clear(); 
		} 

		public void clear(int position) { 
			mModels.remove(position); 
		} 

		public int getCount() { 
			return mModels.size(); 
		} 

		/**
		 * Returns null instead of throwing for positions past the end.
		 */
		public Object getItem(int position) { 
			if (position >= getCount()) return null; 
			return mModels.get(position); 
		} 

		/**
		 * The position serves as the id, so ids shift after clear(position).
		 */
		public long getItemId(int position) { 
			return position; 
		} 

		public View getView(int position, View convertView, ViewGroup parent) {
			list_mbholder = null;
			
			final ListViewModel model = mModels.get(position);
			
			//分模板列表
			if (model.list_model_sort == 1) {
				if (model.list_model_hlid.length() != 0){
					// Holder pattern: the child views are looked up once per inflated row and kept
					// in the tag for reuse.
					if (convertView == null) {
						list_mbholder = new ViewHolder();
						convertView = mInflater_mb.inflate(R.layout.listmainviewxccj, null);
						list_mbholder.vh_pic_old = (ImageView)convertView.findViewById(R.id.img_listmainviewxccj_pic);
						list_mbholder.vh_pic = (ImageView)convertView.findViewById(R.id.img_listmainviewxccj_pic_a);
						list_mbholder.vh_title = (TextView)convertView.findViewById(R.id.txt_listmainviewxccj_name);
						list_mbholder.vh_flay = (FrameLayout)convertView.findViewById(R.id.fLay_listmainviewxccj_tstb);
						list_mbholder.vh_tjico = (ImageView)convertView.findViewById(R.id.img_listmainviewxccj_tstb);
						list_mbholder.vh_bgpic = (ImageView)convertView.findViewById(R.id.img_listmainviewxccj_bg);
						convertView.setTag(list_mbholder);
					} else {
						list_mbholder = (ViewHolder)convertView.getTag();
					}
					
					// Every visibility is reset on each bind because a recycled row keeps the
					// state of the item it showed before; without hiding vh_flay, a recommend
					// badge would carry over to an item without one.
					list_mbholder.vh_pic_old.setVisibility(View.GONE);
					list_mbholder.vh_pic.setVisibility(View.VISIBLE);
					list_mbholder.vh_flay.setVisibility(View.GONE);
					list_mbholder.vh_title.setText(model.list_model_title);
					list_mbholder.vh_bgpic.setBackgroundResource(R.drawable.xcs_xka);
					// 显示帖子图片  
					if (model.list_model_pic.length()>2){
						Glide.with(mContext).load(model.list_model_pic).placeholder(R.drawable.plugin_camera_choose_back).into(list_mbholder.vh_pic);
					}else{
						list_mbholder.vh_pic.setImageResource(R.drawable.no_pic);
					}
					if (model.list_model_isfx.equalsIgnoreCase("1")){
						list_mbholder.vh_flay.setVisibility(View.VISIBLE);
						list_mbholder.vh_tjico.setImageResource(R.drawable.wcj_tj);
					}
					// Listeners are set again on each bind so they capture this position's model,
					// not the one a recycled row last showed; picture and title open the same
					// screen.
					list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener(){
						public void onClick(View v) {
							jumpxcsadd(model.list_model_id,model.list_model_hlid,model.list_model_pic9,model.list_model_user,
									model.list_model_pic8,model.list_model_pic,model.list_model_pic2,model.list_model_title,
									model.list_model_pic7,model.list_model_pic6,model.list_model_price,model.list_model_http,
									model.list_model_isms,model.list_model_remark,model.list_model_areaname,model.list_model_isys,
									model.list_model_desc,model.list_model_isfs,model.list_model_istj,model.list_model_pic4,
									model.list_model_pic5,model.list_model_pic3);
						}
					});
					list_mbholder.vh_title.setOnClickListener(new View.OnClickListener(){
						public void onClick(View v) {
							jumpxcsadd(model.list_model_id,model.list_model_hlid,model.list_model_pic9,model.list_model_user,
									model.list_model_pic8,model.list_model_pic,model.list_model_pic2,model.list_model_title,
									model.list_model_pic7,model.list_model_pic6,model.list_model_price,model.list_model_http,
									model.list_model_isms,model.list_model_remark,model.list_model_areaname,model.list_model_isys,
									model.list_model_desc,model.list_model_isfs,model.list_model_istj,model.list_model_pic4,
									model.list_model_pic5,model.list_model_pic3);
						}
					});
				}
			}

			return convertView; 
		} 

		public final class ViewHolder {
			public ImageView vh_pic_old; 
			public ImageView vh_pic;
			public ImageView vh_tjico;
			public ImageView vh_bgpic;
			public FrameLayout vh_flay;
			public TextView vh_title; // 标题
		}
		
    }
    
    /**
     * 拉动刷新录表
     */
    private Handler pull_mHandler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
            // A field-initialised Handler, created during construction on the main thread, so its
            // messages run there.
            switch (msg.what) {
            case MSG_LOADING:
            	if (c_cur_tmp_sort.equalsIgnoreCase("")){//全部分类时清空缓存数据
            		((pubapplication)getApplication()).c_cur_tmp_webxcsmbxml = "";
            	}
            	load_Thread(1,1,c_cur_tmp_sort,"1");
            	
                // The pull header closes after a fixed 1000 ms, whether or not the reply has
                // arrived.
                sendEmptyMessageDelayed(MSG_LOADED, 1000);
                break;
            case MSG_LOADED:
            	pull_dataloaded();
                break;
            }
        }
    };
    /**
     * True from onSnapToTop until pull_dataloaded; it blocks a second refresh and the arrow
     * animations in the meantime.
     */
    private boolean mInLoading = false;
    private void pull_dataloaded() {
        if (mInLoading) {
            mInLoading = false;

            mPullLayout.setEnableStopInActionView(false);
            mPullLayout.hideActionView();
            mActionImage.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);

            // If the finger is still pulling when loading ends, the header shows the release
            // prompt again instead of the pull prompt.
            if (mPullLayout.isPullOut()) {
                mActionText.setText(R.string.note_pull_refresh);
                mActionImage.clearAnimation();
                mActionImage.startAnimation(mRotateUpAnimation);
            } else {
                mActionText.setText(R.string.note_pull_down);
            }
            // Shows the time of the last refresh as formatted by the application's GetNowDate.
            mTimeText.setText(getString(R.string.note_update_at,(((pubapplication)getApplication()).GetNowDate(2))));
        }
    }
    @Override
    public void onPullOut() {
        // Pulled past the threshold: the arrow flips up and the text becomes the release prompt,
        // unless a refresh is running.
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_refresh);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateUpAnimation);
        }
    }
    @Override
    public void onPullIn() {
        // Pulled back under the threshold: the arrow turns down and the pull prompt returns,
        // unless a refresh is running.
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_down);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateDownAnimation);
        }
    }
    @Override
    public void onSnapToTop() {
        // Releasing past the threshold starts one refresh: the header locks open, the spinner
        // replaces the arrow, and MSG_LOADING starts the load.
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
    /**
     * The listener interface requires onHide and onShow; neither does anything here.
     */
    @Override
    public void onHide() {
    }
    @Override
    public void onShow() {
    }
    
}
