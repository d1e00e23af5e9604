/*
 * Shows the signed-in user's history posts that are waiting to be deleted for good, in a paged
 * list with pull-to-refresh, and lets each post be opened in a web view or restored. All server
 * work goes through load_Thread. It fetches on a background thread and posts the reply string to
 * load_handler with what set to 1 (first page), 2 (next page) or 5 (restore), and the handler
 * parses or reports it on the main thread. Parsed rows go into CJAdapter. The end-of-list decision
 * passes from the parser to the scroll listener through the application's c_pub_tmp_boolean flag,
 * which is copied into endOfAlbums.
 */
package com.ixvevio.zppt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ListmainOldList extends LanBaseActivity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener{
	private View loadshowFramelayout = null;
	private String c_afferent_sort = "";
	/**
	 * User id sent with every list and restore request; taken from the c_in_user extra, and set to
	 * the current signed-in user when that extra is missing or empty.
	 */
	private String c_afferent_user = "";
	/**
	 * Raw reply of the latest request; load_Thread clears it before each start and the worker
	 * thread writes it.
	 */
	private String cur_tmp_returnxml="";
	/**
	 * Page number of the last requested page, starting at 1; a first-page reply resets it, and
	 * each next-page load increments it before sending it as the page parameter.
	 */
	private int coefficient=1;
	/**
	 * Visible-end position that last triggered a next-page load, so repeated scroll events at the
	 * same position can't request the same page twice.
	 */
	private int m_cur_listitem=0;
	/**
	 * Item count expected once the loaded pages are full, growing by 20 per page, e.g. 20 then 40;
	 * a next page is requested only when the visible end equals this value.
	 */
	private int m_cur_listitemcount=20;
	/**
	 * True once a reply's record count differs from the page size of 20; blocks further next-page
	 * loads until a first-page load clears it.
	 */
	private boolean endOfAlbums=false;
	
	/**
	 * Set to 99 so it can't collide with the request codes 1, 2 and 5 that load_Thread uses as
	 * message what values on the same handler.
	 */
	private final int MSG_LOADBK=99;
	/**
	 * True while a pull refresh runs; the pull callbacks ignore gestures while it is set.
	 */
	private  boolean mInLoading=false;
    private static final int MSG_LOADING = 1;
    private static final int MSG_LOADED = 2;
	
    FrameLayout flay_listmaincj_nodata;
    TextView txt_listmaincj_title;
    RelativeLayout rlay_listmaincj_footer;
    ListView mListView;
    private CJAdapter adapter;
    FrameLayout flay_listmainxcsorder_txlhint;
    
    private PullRefreshLayout mPullLayout;//下拉更新
    private View mProgress;
    private View mActionImage;
    private TextView mActionText;
    private TextView mTimeText;
    private Animation mRotateUpAnimation;
    private Animation mRotateDownAnimation;
	
	//下拉刷新线程
    private Handler pull_mHandler = new Handler() {
        // Runs on the main thread. A pull refresh reloads page one and schedules MSG_LOADED one
        // second later, so the pull header closes after that fixed delay whether or not the
        // request has returned.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADING: //下拉刷新
                	load_Thread(1 ,1,"","1","","","");
                    sendEmptyMessageDelayed(MSG_LOADED, 1000);
                    break;
                case MSG_LOADED:  //关闭下拉
                    pull_dataloaded();
                	break;
                default:
                    break;
            }
        }
    };    
    
	private Handler load_handler = new Handler() {
    	// Receives what load_Thread's worker posts: the what value is the request code and msg_a
    	// carries the raw reply, so every view update happens here on the main thread.
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
    		case MSG_LOADBK:
    			//关闭进度条画面
    			closeloadshowpar(false);
    			break;
    		case 1:
    			String sReturns1 = msg.getData().getString("msg_a");
    			refreshcjlistview(sReturns1);
    			break;
    		case 2:
    			String sReturns2 = msg.getData().getString("msg_a");
    			refreshcjnextlistview(sReturns2);
    			break;
    		case 5:
    			closeloadshowpar(false);
    			// The restore request answers "1" on success; success also reloads page one so the
    			// list shows the server's current state.
    			if (msg.getData().getString("msg_a").equalsIgnoreCase("1"))
    			{
    				((pubapplication) getApplication()).showpubDialog(ListmainOldList.this, getResources().getString(R.string.hint_title), 
    						getResources().getString(R.string.nav_operation) + getResources().getString(R.string.nav_success)
    						+ "\n请返回请柬列表后下拉刷新一下，会看到您刚才恢复的请柬."); 
    				load_Thread(1 ,1,"","1","","","");
    			}else{
    				((pubapplication) getApplication()).showpubDialog(ListmainOldList.this, getResources().getString(R.string.hint_title), 
    						getResources().getString(R.string.nav_operation) + getResources().getString(R.string.nav_fail));
    			}
    			break;
    		}
    	}
    };
	
	/**
	 * Prepares the window, strict-mode checks and the user context before building the screen;
	 * requestWindowFeature has to come before setContentView. The thread policy only logs disk and
	 * network access on the main thread, while the VM policy kills the process on a leaked SQLite
	 * object. Without a signed-in user the screen opens UserLogin and returns early, so onInit
	 * never runs.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listmainxcsorder);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().
		detectDiskWrites().detectNetwork().penaltyLog().build();
        StrictMode.setThreadPolicy(policy); 
        StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects(). 
        penaltyLog().penaltyDeath().build(); 
        StrictMode.setVmPolicy(vmpolicy); 
		//检测用户信息是否存在
        if (((pubapplication) getApplication()).c_pub_cur_user.length()==0)
        {
			Intent intent=new Intent();
	        intent.setClass(ListmainOldList.this, UserLogin.class);
		    startActivity(intent);
	        finish();
	        return;
        }
		// The extras bundle is expected to be present; each extra replaces its default only when
		// it is non-null.
		Bundle bunde=this.getIntent().getExtras();
		if (bunde.getString("c_in_sort")!=null)
			c_afferent_sort=bunde.getString("c_in_sort"); 
		if (bunde.getString("c_in_user")!=null)
			c_afferent_user=bunde.getString("c_in_user"); 
		if (c_afferent_user.length()==0)
			c_afferent_user=((pubapplication) getApplication()).c_pub_cur_user;
		onInit();
	}

	/**
	 * Wires all views and listeners, then starts the first-page load as the last step, so the
	 * adapter and scroll listener exist before any reply arrives.
	 */
	private void onInit() {
        RelativeLayout frameRelat = (RelativeLayout) findViewById(R.id.listmainxcsorder_RLayout);
        // The loading overlay covers the whole layout and stays hidden until
        // closeloadshowpar(true) shows it.
        loadshowFramelayout=super.getLayoutInflater().inflate(R.layout.loadshow,null);
		frameRelat.addView(loadshowFramelayout, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);	//加入到布局中
		loadshowFramelayout.setVisibility(android.view.View.GONE);
		
		flay_listmaincj_nodata=(FrameLayout)findViewById(R.id.flay_listmainxcsorder_nodata);
    	flay_listmaincj_nodata.setVisibility(View.GONE);
    	TextView txt_listmaincj_nodata=(TextView)findViewById(R.id.txt_listmainxcsorder_nodata);
    	txt_listmaincj_nodata.setText(getResources().getString(R.string.nodata_message));
    	rlay_listmaincj_footer=(RelativeLayout)findViewById(R.id.rlay_listmainxcsorder_footer);
    	rlay_listmaincj_footer.setVisibility(View.GONE);

    	//显示标题
    	txt_listmaincj_title=(TextView)findViewById(R.id.txt_listmainxcsorder_title);
    	txt_listmaincj_title.setText("我的历史帖子");	
    	
    	//关闭没有恢复的历史贴子提示
    	flay_listmainxcsorder_txlhint=(FrameLayout)findViewById(R.id.flay_listmainxcsorder_txlhint);
    	flay_listmainxcsorder_txlhint.setVisibility(View.VISIBLE);
    	TextView txt_listmainxcsorder_txlhint=(TextView)findViewById(R.id.txt_listmainxcsorder_txlhint);
    	txt_listmainxcsorder_txlhint.setText("提示：待清除的历史请柬帖子记录，不恢复则会自动永久删除");
    	ImageView img_listmainxcsorder_txlhintdel=(ImageView)findViewById(R.id.img_listmainxcsorder_txlhintdel);
    	img_listmainxcsorder_txlhintdel.setOnClickListener(new Button.OnClickListener() {
    		@Override
	    	public void onClick(View v) {
    			flay_listmainxcsorder_txlhint.setVisibility(View.GONE);
    		}
    	});
    	
    	//下拉刷新更新
    	PullRefreshLayout.TOP_SHOW_HEIGHT=this.getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
    	mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
    	mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
        // The pull layout reports gestures back through onPullOut, onPullIn and onSnapToTop below;
        // the progress and icon views are looked up by framework ids.
        mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmainxcsorder);
        mPullLayout.setOnActionPullListener(this);
        mPullLayout.setOnPullStateChangeListener(this);
        mProgress = findViewById(android.R.id.progress);
        mActionImage = findViewById(android.R.id.icon);
        mActionText = (TextView) findViewById(R.id.pull_note);
        mTimeText = (TextView) findViewById(R.id.refresh_time);
        mActionText.setText(R.string.note_pull_down);
    	
    	//返回上一页
    	ImageView img_listmainxcsorder_return=(ImageView)findViewById(R.id.img_listmainxcsorder_return);
    	img_listmainxcsorder_return.setOnClickListener(new Button.OnClickListener() {
    		@Override
	    	public void onClick(View v) {
    			ListmainOldList.this.finish();
    		}
    	});
    	
    	RelativeLayout ray_listmainxcsorder_mydd=(RelativeLayout)findViewById(R.id.ray_listmainxcsorder_mydd);
		// INVISIBLE rather than GONE hides this block but keeps its space in the layout.
		ray_listmainxcsorder_mydd.setVisibility(View.INVISIBLE);
    		
		mListView = (ListView) findViewById(R.id.lview_listmainxcsorder);
        adapter = new CJAdapter(this, mListView,(pubapplication) getApplication());
		mListView.setAdapter(adapter);
		mListView.setOnScrollListener(new OnScrollListener() {
	        @Override
	        public void onScrollStateChanged(AbsListView view, int scrollState) {
	        }
	        @Override
	        public void onScroll(AbsListView view,int firstVisibleItem, int visibleItemCount,int totalItemCount) {
	        	// Position just past the last visible row, which equals the number of rows
	        	// scrolled through.
	        	int lastItemid = firstVisibleItem + visibleItemCount;
	        	//滚动到当前页末尾时加载下一页
	            if (lastItemid > 0
	                    && totalItemCount > 0 
	                    && lastItemid == m_cur_listitemcount 
	                    && !endOfAlbums
	                    && m_cur_listitem != lastItemid
	                    && ((pubapplication) getApplication()).isNetworkAvailable())
	            {
	            	// Trace: with 20 rows loaded and rows 12 to 19 visible, 12+8=20 matches
	            	// m_cur_listitemcount, so page 2 is requested, the count becomes 40 and
	            	// m_cur_listitem becomes 20; later events at 20 fail the m_cur_listitem check.
	            	m_cur_listitem=lastItemid;
	            	rlay_listmaincj_footer.setVisibility(View.VISIBLE);
	            	m_cur_listitemcount=m_cur_listitemcount+20;
	            	coefficient++;
	            	// Request code 2 appends rather than replaces, and the incremented coefficient
	            	// is the page parameter.
	            	load_Thread(2,1,"","" + coefficient,"","","");
	            }
	        }
		});
		// Initial load: request code 1, overlay shown, page 1.
		load_Thread(1 ,1,"","1","","","");
	}
	
	/**
	 * Handles a first-page reply. It clears the adapter and resets the paging counters before
	 * parsing, so rows from earlier pages never mix in. An empty, zero-count or unparseable reply
	 * shows the no-data panel. MSG_LOADBK is posted back to the same handler so the overlay hides
	 * after closeloadshowpar's delay.
	 */
	private void refreshcjlistview(String sReturns)
	{
  		flay_listmaincj_nodata.setVisibility(View.GONE);
		//清空列表
	  	adapter.clean();
  		coefficient=1;
  		m_cur_listitem=0;
  		m_cur_listitemcount=20;
		//读取xml数据
		if (!webhlqjdatatoxml(sReturns,"20",adapter))
		{
			flay_listmaincj_nodata.setVisibility(View.VISIBLE);
	  	}
  	  	// The parser stores its end-of-list decision in the application flag; this copy is what
  	  	// the scroll listener checks.
  	  	endOfAlbums=((pubapplication) getApplication()).c_pub_tmp_boolean;
	  	adapter.notifyDataSetChanged();
	  	rlay_listmaincj_footer.setVisibility(View.GONE);
		//隐藏动态加载显示窗口
        loadshowFramelayout.setVisibility(android.view.View.GONE);
        Message msg = new Message();
        msg.what = MSG_LOADBK;
        load_handler.sendMessage(msg);
	}
	
	/**
	 * Handles a next-page reply: it appends without clearing and never shows the no-data panel, so
	 * a failed next page leaves the current rows in place.
	 */
	private void refreshcjnextlistview(String sReturns)
	{
	  	//读取xml数据
  	  	webhlqjdatatoxml(sReturns,"20",adapter);
  	  	endOfAlbums=((pubapplication) getApplication()).c_pub_tmp_boolean;
	  	adapter.notifyDataSetChanged();
	  	rlay_listmaincj_footer.setVisibility(View.GONE);
  	  	//隐藏动态加载显示窗口
        loadshowFramelayout.setVisibility(android.view.View.GONE);
	}
	  
	//请求邀请函请柬列表
	private String readwebhlqjdata(String c_lb,String c_uid,
				String i_num,String page,String getswitch)
	{
		// Posts a list request and returns the reply text. It returns an empty string on any
		// exception or on the http_error_400 marker, which makes load_Thread retry once.
		String result="";
		try {
				Map <String, String>params = new HashMap <String, String> ();
				//加密
				String c_ac_key="YOUR_PUBDATA_SALT_";
				// c_ac signs the date string from GetNowDate(1). c_ac2 signs the category, the app
				// tag ("a" plus name_lm) and the user id in that order, and c_acdate sends the
				// same date string with them.
				String c_ac=MD5.lowMD5(c_ac_key+((pubapplication) getApplication()).GetNowDate(1));
				String c_ac2_key="YOUR_LIST_SALT_";
				String c_ac2=MD5.lowMD5(c_ac2_key+c_lb+"a"+getResources().getString(R.string.name_lm)+c_uid);
				//定义调取参数
				params.put("c_lb", c_lb);
				params.put("c_uid", c_uid);
				params.put("c_app", "a"+getResources().getString(R.string.name_lm));
				params.put("i_num", i_num);
				params.put("page", page);
				// Current time in milliseconds, so this value differs on every call.
				params.put("c_sjc", System.currentTimeMillis()+"");
				params.put("c_ac", c_ac);
				params.put("c_ac2", c_ac2);
				params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
				params.put("c_randomize", getswitch);
				// The current web host is used first and the default host only when it is empty;
				// the list path is appended to either.
				String str_url_qj=((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (str_url_qj.length()==0)
					str_url_qj=((pubapplication) getApplication()).c_pub_webdomain_m;
				str_url_qj=str_url_qj+((pubapplication) getApplication()).c_read_pubxml_url;
				String s_return= pubfunc.sendPostRequest(str_url_qj, params, "utf-8",6);
				if (s_return.equalsIgnoreCase("http_error_400"))
					s_return="";
				params.clear();
				result=s_return;
		} catch (Exception e) {
		}
		return result;
	}

    //邀请函请柬列表Dom解析
    private boolean webhlqjdatatoxml(String sReturns,String i_num,CJAdapter lAdapter)
    {
        // Parses a list reply and adds one adapter row per lists element. It returns true only
        // when date_count isn't "0" and the whole loop completes. A missing tag or empty text
        // raises an exception that is swallowed: rows already added stay, the result is false, and
        // the end-of-list flag keeps its previous value.
        String adate_count="123456";
        String c_id="";
        String c_hlid="";
        String c_type=""; 
        String c_sort="";	
        String c_showid="";
        String c_showurl="";
        String c_title="";
        String c_pic="";
        String c_show="";
        String c_flag="";
        String c_cretime="";
        boolean istrue=false;
        try {
        		DocumentBuilderFactory docfac = DocumentBuilderFactory.newInstance();
        		DocumentBuilder docb = docfac.newDocumentBuilder();
        		Document doc=docb.parse(new ByteArrayInputStream(sReturns.getBytes()));
        		Element intro = doc.getDocumentElement();
        		//获取返回列表
        		NodeList strList = intro.getElementsByTagName("date_count");
        		// date_count is kept as text: "0" means no rows, and the same text is later
        		// compared with i_num to find the last page.
        		adate_count=strList.item(0).getFirstChild().getNodeValue(); //返回总记录数
        		if (!adate_count.equalsIgnoreCase("0"))
        		{
        			strList = intro.getElementsByTagName("lists");
        			if(strList.getLength()>0){
        				for(int i=0;i<strList.getLength();i++)
        				{
        						Element elementContent = (Element)strList.item(i);        						
        						c_id = elementContent.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
        						c_hlid = elementContent.getElementsByTagName("c_hlid").item(0).getFirstChild().getNodeValue();
        						c_type = elementContent.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
        						c_sort = elementContent.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
        						c_showid = elementContent.getElementsByTagName("c_showid").item(0).getFirstChild().getNodeValue();
        						c_showurl = elementContent.getElementsByTagName("c_showurl").item(0).getFirstChild().getNodeValue();
        						c_title = elementContent.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
        						c_pic = elementContent.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
        						c_show = elementContent.getElementsByTagName("c_show").item(0).getFirstChild().getNodeValue();
        						c_flag = elementContent.getElementsByTagName("c_flag").item(0).getFirstChild().getNodeValue();
        						c_cretime = elementContent.getElementsByTagName("c_cretime").item(0).getFirstChild().getNodeValue();
        						// The server sends "0" for absent fields; showid, showurl, title
        						// and pic turn it into an empty string.
        						if (c_showid.equalsIgnoreCase("0"))
        							c_showid="";
        						if (c_showurl.equalsIgnoreCase("0"))
        							c_showurl="";
        						else
        						{
        							if (c_showurl.length()>0)
        							{
        								// Relative show codes get a host chosen by type, sort and
        								// c_cur_cjpic_myzs, then /b/ and the upper-cased code;
        								// absolute http or https URLs stay unchanged. Example:
        								// type "2", sort "1", flag not "1", code "ab12" gives
        								// c_cur_user_domain + "/b/AB12"; type "5" with sort "6"
        								// gives c_cur_wbyzs_domain + "/b/AB12".
        								if (!c_showurl.toLowerCase().startsWith("http://") &&
        									!c_showurl.toLowerCase().startsWith("https://"))
        								{
                            				if (!c_type.equalsIgnoreCase("1") 
        										&& !c_type.equalsIgnoreCase("3")
        										&& !c_type.equalsIgnoreCase("5") 
        										&& !c_type.equalsIgnoreCase("6"))
        									{
                            					if (((pubapplication) getApplication()).c_cur_cjpic_myzs.equalsIgnoreCase("1")
        													|| c_sort.equalsIgnoreCase("6"))
                            						c_showurl=((pubapplication) getApplication()).c_cur_mbzs_domain+"/b/"+c_showurl.toUpperCase();
        										else
        											c_showurl=((pubapplication) getApplication()).c_cur_user_domain+"/b/"+c_showurl.toUpperCase();
                            				}else
        									{
                            					if (((pubapplication) getApplication()).c_cur_cjpic_myzs.equalsIgnoreCase("1")
        													|| c_sort.equalsIgnoreCase("6"))
                            					{
                            						if (c_type.equalsIgnoreCase("5") 
        												|| c_type.equalsIgnoreCase("6"))
                            							c_showurl=((pubapplication) getApplication()).c_cur_wbyzs_domain+"/b/"+c_showurl.toUpperCase();
        										else
        											c_showurl=((pubapplication) getApplication()).c_cur_wcjzs_domain+"/b/"+c_showurl.toUpperCase();
                            					}else
        									{
        										if (c_type.equalsIgnoreCase("5") 
        												|| c_type.equalsIgnoreCase("6"))
                            							c_showurl=((pubapplication) getApplication()).c_cur_wby_domain+"/b/"+c_showurl.toUpperCase();
        										else
        											c_showurl=((pubapplication) getApplication()).c_cur_wcj_domain+"/b/"+c_showurl.toUpperCase();
        									}
        									}
        								}
        							}
        						}
        						if (c_title.equalsIgnoreCase("0"))
        							c_title="";
        						if (c_pic.equalsIgnoreCase("0"))
        							c_pic="";
        						//显示数据,sort=16
        						lAdapter.addHLListView(16, c_id, c_hlid, c_type, c_sort, c_showid, 
        								c_showurl, c_title, c_pic, c_flag, c_show, c_cretime);
        				}
        			}
        			// Reached only after the whole loop, so a partly parsed page returns false.
        			// The page-end test below compares text: with i_num "20", a date_count of "20"
        			// keeps paging open, while "7" or "0" sets c_pub_tmp_boolean and stops it.
        			istrue=true;
        		}else{
        			// Zero records: no rows are added, and the test below marks the list as ended.
        			istrue=false;
        		}
        		//返回数不等于每页数时表示已到末页
        		if (!i_num.equalsIgnoreCase(adate_count))
        		{
        			((pubapplication) getApplication()).c_pub_tmp_boolean=true;
        		}else{
        			((pubapplication) getApplication()).c_pub_tmp_boolean=false;
        		}
        	} catch (Exception e) {
        }
		return istrue;
    }
    
    //请柬恢复
	private String savetoqjhuifu(String stype,String sid,String scjid,String shlid,String sshow)
	{
		// Posts a restore request with category 54 for one post and returns the raw reply, or an
		// empty string if anything throws. Unlike the list request, an http_error_400 reply is
		// passed through, so load_handler reports it as a failure because it isn't "1". c_show is
		// sent but is not part of c_ac2.
		String result="";
		try {
			Map <String, String>params = new HashMap <String, String> ();	
			//加密
			String c_ac_key="YOUR_SAVEDATA_SALT_";
			String c_ac=MD5.lowMD5(c_ac_key+"54"+((pubapplication) getApplication()).GetNowDate(1));
			String c_ac2_key="YOUR_RESTORE_SALT_";
			// c_ac2 covers category, type, id, cjid, hlid, user and app tag, in that order.
			String c_ac2=MD5.lowMD5(c_ac2_key+"54"+stype+sid+scjid+shlid+c_afferent_user+"a"+getResources().getString(R.string.name_lm));
			//定义调取参数
			params.put("c_lb", "54");
			params.put("c_uid", c_afferent_user);
			params.put("c_app", "a"+getResources().getString(R.string.name_lm));
			params.put("c_type", stype);
			params.put("c_id", sid);
			params.put("c_cjid", scjid);
			params.put("c_hlid", shlid);
			params.put("c_show", sshow);
			params.put("c_ac", c_ac);
			params.put("c_ac2", c_ac2);
			params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
			String str_url_qj=((pubapplication) getApplication()).c_pub_cur_webmain_m;
			if (str_url_qj.length()==0)
				str_url_qj=((pubapplication) getApplication()).c_pub_webdomain_m;
			// Same host fallback as the list request, with the path taken from
			// c_save_pubdata_m_url.
			str_url_qj=str_url_qj+((pubapplication) getApplication()).c_save_pubdata_m_url;
			result= pubfunc.sendPostRequest(str_url_qj, params, "utf-8",6);
			params.clear();
		} catch (Exception e) {
		}
		return result;
	}
    //调用电子请柬函数
    private void callopenwebtwo(String tmpurl)
    {
    	// Opens the post's show URL in coopwebmain with every user field blank and all share
    	// values 0; without a network only a toast is shown.
    	if(((pubapplication) getApplication()).isNetworkAvailable())
    	{
        	//显示动态加载显示窗口
    		closeloadshowpar(true); 
    		Intent intent=new Intent();
    		intent.setClass(ListmainOldList.this, coopwebmain.class);
           	Bundle bunde=new Bundle();									
           	bunde.putString("c_cur_url", tmpurl);
           	bunde.putString("c_cur_user", "");
           	bunde.putString("c_cur_username", "");
           	bunde.putString("c_cur_userpic", "");
           	bunde.putString("c_cur_usersex","");
           	bunde.putString("c_cur_area","");
           	bunde.putString("c_cur_areaname","");
           	bunde.putString("c_cur_wzgrade","0");
           	bunde.putInt("c_share",0);
           	bunde.putString("c_share_pic", "");
           	bunde.putInt("c_share_sort",0);
           	bunde.putInt("c_share_ms",0);
           	intent.putExtras(bunde);
           	startActivity(intent);
            // The overlay shown above is hidden by closeloadshowpar's delayed hide, one second
            // after startActivity returns.
            closeloadshowpar(false);
    	}
    	else
    	{
    		((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message)); 
    	}
    }
    
    /**
     * Single entry point for server work. tmp_lb is the request code and becomes the reply's
     * message what: 1 or 2 fetch page tmp_page of category 58 with 20 rows, and 5 restores a post.
     * For code 5 the string parameters are reused as the restore's type, id, cjid, hlid and show.
     * Code 1 clears endOfAlbums first, so a refresh turns paging back on. tmp_showload 1 shows the
     * overlay. Without a network only a toast is shown.
     */
    private void load_Thread (final int tmp_lb ,final int tmp_showload,final String tmp_sort, 
    		final String tmp_page,final String tmp_hlid,final String tmp_cjid,
    		final String tmp_show)
    {
		//测试数据连接是否正常
		if(((pubapplication) getApplication()).isNetworkAvailable())
		{  		
  	  		//调取例表数据
			cur_tmp_returnxml="";					
			//显示动态加载显示窗口
			if (tmp_showload==1)
		    	closeloadshowpar(true);	
		    if (tmp_lb==1)
		    	endOfAlbums=false;
			new Thread(new Runnable() {
				public void run () {
	            	Looper.prepare();
	            	Message msg=new Message();  
	            	msg.what=tmp_lb;
	            	Bundle data=new Bundle();
	            	if (tmp_lb==1
	          			|| tmp_lb==2)
            		{
	            		//服务器获取数据
	            		cur_tmp_returnxml= readwebhlqjdata("58",c_afferent_user,
								"20",tmp_page,"1");
	            		// Retries once when the first attempt returns empty; a second empty reply
	            		// is still posted and ends in the parser's failure path.
	            		if (cur_tmp_returnxml.length()<1)
	            			cur_tmp_returnxml= readwebhlqjdata("58",c_afferent_user,
	            					"20",tmp_page,"1");
	            		data.putString("msg_a", cur_tmp_returnxml);
            			msg.setData(data);
	            	}else if (tmp_lb==5)
	          		{
	            		//服务器获取数据
	            		cur_tmp_returnxml= savetoqjhuifu(tmp_sort,tmp_page,tmp_cjid,tmp_hlid,tmp_show);
            			data.putString("msg_a", cur_tmp_returnxml); 
            			msg.setData(data);
	          		}	
	            	// load_handler was created on the main thread, so parsing and view changes run
	            	// there, not on this worker.
	            	load_handler.sendMessage(msg); 
	            	Looper.myLooper().quit();
	            	Looper.loop();
				}
			}).start();
	  	}
		else
		{
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message)); 
		}
    }
    
    /**
     * true shows the overlay at once. false hides it after 1000 ms through a Handler bound to the
     * calling thread's looper, which is the main thread for every caller here.
     */
    private void closeloadshowpar(boolean tmp_boolean)
    {
    	if (tmp_boolean)
    		loadshowFramelayout.setVisibility(android.view.View.VISIBLE);
    	else
    	{
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                	//隐藏动态加载显示窗口
                    loadshowFramelayout.setVisibility(android.view.View.GONE);
                }
            }, 1000);
    	}
    }

    /**
     * TOP_SHOW_HEIGHT is a static shared by every PullRefreshLayout, so each resume sets it again
     * to this screen's header height.
     */
    @Override
    protected void onResume() {
		//设置下拉刷新显示高度
		PullRefreshLayout.TOP_SHOW_HEIGHT=this.getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
    	super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Keeps the rows in a Vector and binds each one to a recycled row view through ViewHolder.
     * Rows are added only by the parser and cleared by a first-page reply. Callers must call
     * notifyDataSetChanged after any change.
     */
    class CJAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;
        private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
        ViewHolder list_holder = null;
        private pubapplication mApp;
        
        public CJAdapter(Context context, ListView listView,pubapplication papp) {
            mInflater = LayoutInflater.from(context);
            mContext = context;
            mApp=papp;
        }

        /**
         * Mapping from the parser: lb gets c_type, isfs c_sort, kyjf c_showid, http the resolved
         * show URL, istj c_flag, yyjf c_show and date c_cretime; sort is always 16, the only value
         * getView renders.
         */
        public void addHLListView(int list_model_sort,String list_model_id,String list_model_hlid,String list_model_lb,String list_model_isfs,
        		String list_model_kyjf,String list_model_http,String list_model_title,
        		String list_model_pic,String list_model_istj,String list_model_yyjf,String list_model_date) 
        {
            ListViewModel model = new ListViewModel();
            model.list_model_sort=list_model_sort; 
            model.list_model_id=list_model_id;
            model.list_model_hlid=list_model_hlid;
            model.list_model_lb = list_model_lb;
            model.list_model_isfs = list_model_isfs;
            model.list_model_kyjf = list_model_kyjf;
            model.list_model_http = list_model_http;
            model.list_model_title = list_model_title;
            model.list_model_pic = list_model_pic;
            model.list_model_istj = list_model_istj;
            model.list_model_yyjf = list_model_yyjf;
            model.list_model_date = list_model_date;
            mModels.add(model);
        }
        
        //清空所有LIST数据
        public void clean() {
            mModels.clear();
        }
        
        //移除指定LIST数据
        public void clear(int i) {
            // Removes by index; an index outside 0 to size-1 throws from Vector.remove.
            mModels.remove(i);
        }
        
        @Override
        public int getCount() {
            return mModels.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions at or past the end return null instead of throwing.
            if (position >= getCount()) {
                return null;
            }
            return mModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Renders a row only when its sort is 16 and its id is non-empty; any other row returns
         * convertView as received. A row view is inflated only when none is offered for reuse, and
         * its ViewHolder is stored as the tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	 list_holder = null;
        	 final ListViewModel lvmodel = mModels.get(position);
             if (lvmodel.list_model_sort==16
            		 && lvmodel.list_model_id.length()!=0)
             {
            	 if (convertView == null) {
                     list_holder = new ViewHolder();
                     convertView = mInflater.inflate(R.layout.listmainxcsmyview, null);
                     list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainxcsmyview_pic);
                     list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainxcsmyview_title);
                     list_holder.vh_price = (TextView) convertView.findViewById(R.id.txt_listmainxcsmyview_price);
                     list_holder.vh_date = (TextView) convertView.findViewById(R.id.txt_listmainxcsmyview_date);
                     list_holder.vh_icopic = (ImageView) convertView.findViewById(R.id.img_listmainxcsmyview_tstb);
                     list_holder.vh_flay=(FrameLayout) convertView.findViewById(R.id.fLay_listmainxcsmyview_tstb);
                     list_holder.vh_edit = (TextView) convertView.findViewById(R.id.txt_listmainxcsmyview_show);
                     list_holder.vh_lbfs = (TextView) convertView.findViewById(R.id.txt_listmainxcsmyview_dgxc);
                     list_holder.vh_lbhz = (TextView) convertView.findViewById(R.id.txt_listmainxcsmyview_rece);
                     list_holder.vh_lbgd= (TextView) convertView.findViewById(R.id.txt_listmainxcsmyview_set);
                     list_holder.vh_fzcj= (TextView) convertView.findViewById(R.id.txt_listmainxcsmyview_copy);
                     list_holder.vh_lbzr= (TextView) convertView.findViewById(R.id.txt_listmainxcsmyview_zr);
                     list_holder.vh_xgbt=(ImageView) convertView.findViewById(R.id.img_listmainxcsmyview_xgbt);
                     list_holder.vh_adset=(TextView) convertView.findViewById(R.id.txt_listmainxcsmyview_adset);
                     list_holder.vh_mbtext=(RelativeLayout) convertView.findViewById(R.id.rLay_listmainxcsmyview_text);
                     convertView.setTag(list_holder);
                 } else {
                     list_holder = (ViewHolder) convertView.getTag();
                 }
             	//视图处理
             	list_holder.vh_lbzr.setVisibility(View.GONE);
             	list_holder.vh_xgbt.setVisibility(View.GONE);
             	list_holder.vh_lbhz.setVisibility(View.GONE);
             	list_holder.vh_lbgd.setVisibility(View.GONE);
             	list_holder.vh_adset.setVisibility(View.GONE);
             	list_holder.vh_edit.setVisibility(View.GONE);
             	list_holder.vh_lbfs.setText("恢复到"+getResources().getString(R.string.my_mydzqj));

             	list_holder.vh_title.setText(lvmodel.list_model_title);
             	list_holder.vh_price.setText("即将永久清除");
                 String list_model_kyjf="";
                 if (lvmodel.list_model_lb.equalsIgnoreCase("1") 
                   		|| lvmodel.list_model_lb.equalsIgnoreCase("3"))
                 	list_model_kyjf="E ";
                 else if (lvmodel.list_model_lb.equalsIgnoreCase("5")
                 		|| lvmodel.list_model_lb.equalsIgnoreCase("6"))
                 	list_model_kyjf="W ";
                 // Example: type "5", sort "2", showid "88" gives "W 2 (88)", then a newline and
                 // the creation time; types other than 1, 3, 5 and 6 get no prefix.
                 list_model_kyjf=list_model_kyjf+lvmodel.list_model_isfs+" ("+lvmodel.list_model_kyjf+")";
                 list_holder.vh_date.setText(list_model_kyjf+"\n"+lvmodel.list_model_date);
             	// Set visible on every bind because the flag "0" branch below hides it and the
             	// view may be reused.
             	list_holder.vh_flay.setVisibility(View.VISIBLE);
             	// Type 3 picks one of three badges from flag 1, 2 or anything else; other types
             	// show one of two badges, and flag "0" also hides the badge frame.
             	if (lvmodel.list_model_lb.equalsIgnoreCase("3"))
             	{
                 	
             		if (lvmodel.list_model_istj.equalsIgnoreCase("1"))	
             			list_holder.vh_icopic.setImageResource(R.drawable.wcj_ydz);
             		else if (lvmodel.list_model_istj.equalsIgnoreCase("2"))	
             			list_holder.vh_icopic.setImageResource(R.drawable.wcj_dzz);
             		else
             			list_holder.vh_icopic.setImageResource(R.drawable.wcj_wdz);
             	}else{
             		if (lvmodel.list_model_istj.equalsIgnoreCase("0"))
             		{
             			list_holder.vh_icopic.setImageResource(R.drawable.wcj_wjs);
             			list_holder.vh_flay.setVisibility(View.GONE);
             		}else
             			list_holder.vh_icopic.setImageResource(R.drawable.wcj_yjs);
             	}
             	// Pictures of two characters or fewer, including the empty string the parser puts
             	// in place of "0", show the placeholder.
             	if (lvmodel.list_model_pic.length()>2)
             		Glide.with(mContext).load(lvmodel.list_model_pic).into(list_holder.vh_pic);
             	else
             		list_holder.vh_pic.setImageResource(R.drawable.no_pic);
             	
             	// The text block and the picture open the same show URL; listeners are set again
             	// on every bind so a reused view acts on its current row.
             	list_holder.vh_mbtext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	//打开请柬页面
                    	callopenwebtwo(lvmodel.list_model_http);
                    }
             	});
             	list_holder.vh_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	//打开请柬页面
                    	callopenwebtwo(lvmodel.list_model_http);
                    }
             	});
             	// Restore runs as request code 5 with the overlay shown; through load_Thread the
             	// arguments become type, id, cjid (the row's showid), hlid and show.
             	list_holder.vh_lbfs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       	//恢复请柬
                    	load_Thread(5,1,lvmodel.list_model_lb,lvmodel.list_model_id,
                    			lvmodel.list_model_hlid,lvmodel.list_model_kyjf,lvmodel.list_model_yyjf);
 					}
             	});
             }
            return convertView;
        }
        
        /**
         * Caches one row's child views so rebinding skips findViewById; all fields are filled when
         * the row view is inflated.
         */
        public final class ViewHolder {
        	public RelativeLayout vh_mbtext;
            public ImageView vh_pic;
            public TextView vh_title;
            public TextView vh_price;
            public TextView vh_date;
            public ImageView vh_icopic;
            public FrameLayout vh_flay;
            public TextView vh_lbfs; 	//恢复
            public TextView vh_lbzr;
            public ImageView vh_xgbt;
            public TextView vh_edit;
            public TextView vh_lbhz;
            public TextView vh_lbgd;
            public TextView vh_fzcj;
            public TextView vh_adset;
        }
    }

	/**
	 * Called when the pull passes the trigger point: the hint changes to release-to-refresh and
	 * the arrow rotates up; ignored while a refresh runs.
	 */
	@Override
	public void onPullOut() {//下来了
		if (mInLoading) {
			return;
		}
		mActionText.setText(R.string.note_pull_refresh);
		mActionImage.clearAnimation();
		mActionImage.startAnimation(mRotateUpAnimation);
	}

	/**
	 * Called when the pull drops back below the trigger point: the hint returns to pull-down and
	 * the arrow rotates down; ignored while a refresh runs.
	 */
	@Override
	public void onPullIn() {//离开了
		if (mInLoading) {
			return;
		}
		mActionText.setText(R.string.note_pull_down);
		mActionImage.clearAnimation();
		mActionImage.startAnimation(mRotateDownAnimation);
	}

	/**
	 * Starts a refresh when the header snaps to the top. Setting mInLoading first makes repeated
	 * snaps return early until pull_dataloaded clears it. The header swaps the arrow for a
	 * spinner, and the load itself goes to pull_mHandler as MSG_LOADING.
	 */
	@Override
	public void onSnapToTop() {//已经到顶
		if (mInLoading) {	//刷新等待
			return;
		}
		mInLoading = true;
		mPullLayout.setEnableStopInActionView(true);
		mActionImage.clearAnimation();
		mActionImage.setVisibility(View.GONE);
		mProgress.setVisibility(View.VISIBLE);
		mActionText.setText(R.string.note_pull_loading);
		pull_mHandler.sendEmptyMessage(MSG_LOADING);
	}
	
	/**
	 * Ends the refresh state set by onSnapToTop and does nothing if none is running. If the user
	 * is still pulled out, the hint goes back to release-to-refresh instead of pull-down. The
	 * update time shown comes from GetNowDate(2).
	 */
	private void pull_dataloaded() {
		if (mInLoading) {//停止刷新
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
			mTimeText.setText(getString(R.string.note_update_at, ((pubapplication) getApplication()).GetNowDate(2)));//显示当前时间
		}
	}
	/**
	 * No work is done when the header hides or shows.
	 */
	@Override
	public void onHide() {
		
	}

	@Override
	public void onShow() {
		
	}
}
