/*
 * Lists one user's items from a server in a paged grid, and lets each cell open editing, detail,
 * sending, transfer and web pages. A load starts in load_Thread, whose worker thread posts the
 * server's XML reply through readwebhlqjdata to load_handler on the main thread. For a first page
 * the handler calls refreshcjlistview, which resets the adapter and the paging counters; for a
 * later page it calls refreshcjnextlistview, which appends. Both go through webhlqjdatatoxml,
 * which fills CJAdapter and leaves its end-of-data result in the application's c_pub_tmp_boolean.
 * Scrolling, pull-to-refresh, onResume flags and results from child screens all trigger new loads
 * through load_Thread. onCreate must confirm a logged-in user before onInit builds the views and
 * starts the first load.
 */
package com.ixvevio.zppt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.PullRefreshLayout;
import com.ixvevio.zppt.tools.PullRefreshLayout.OnPullListener;
import com.ixvevio.zppt.tools.PullRefreshLayout.OnPullStateListener;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Acts as both the pull listener and the pull-state listener for the PullRefreshLayout found in
 * onInit, so the pull callbacks at the end of the class drive the refresh header.
 */
public class ListmainCJMy extends LanBaseActivity implements OnPullListener, OnPullStateListener {
	
    TextView txt_listmaincj_title;
    
    /**
     * The empty-data panel, the paging footer and the grid are looked up once in onInit and shown
     * or hidden by the refresh methods.
     */
    FrameLayout flay_listmaincj_nodata;
    RelativeLayout rlay_listmaincj_footer;
    GridView mListView;

    /**
     * Full-screen loading overlay, inflated and added over the root layout in onInit;
     * closeloadshowpar shows or hides it.
     */
    private View loadshowFramelayout = null;
    
    /**
     * Sort code from the launching intent. The values "6" and "8" change the title, the empty
     * text, the cell layout, the add button, the buttons shown and the price rules. The code is
     * also sent to the server as c_sort.
     */
    private String c_afferent_sort ="";
    /**
     * User whose items are requested; it falls back to the logged-in user when the intent gives
     * none.
     */
    private String c_afferent_user = "";
    /**
     * Id read from shared preferences in onResume; a cell whose list_model_kyjf equals it shows
     * its vh_wwcts label.
     */
    private String cur_tmp_createcjid="";
    /**
     * Written on the worker thread in load_Thread and cleared before each new load; the reply
     * reaches the main thread as the "msg_a" bundle string, not through this field.
     */
    private String cur_tmp_returnxml = "";

	private CJAdapter adapter;
	/**
	 * Number of the last page requested; 1 after a first-page load, and each scroll-triggered page
	 * adds one.
	 */
	private int coefficient = 1;
	/**
	 * Value of firstVisibleItem + visibleItemCount that last triggered a page load, so repeated
	 * scroll callbacks at the same position do not load the same page twice.
	 */
	private int m_cur_listitem = 0;
	/**
	 * Number of items expected once every requested page has arrived, at 20 per page; a new page
	 * is requested when the visible end reaches exactly this count.
	 */
	private int m_cur_listitemcount = 20;
    /**
     * Grid position whose "gd" button was pressed last; pressing it on a different position clears
     * the application's c_cur_tmp_webcjsetxml first.
     */
    private int c_cur_tmp_chknum = -1;
	
	/**
	 * True when the last parsed page did not report exactly 20 items, which blocks further scroll
	 * paging; load_Thread resets it for a first-page load.
	 */
	private boolean endOfAlbums = false;
	
	/**
	 * Sent by refreshcjlistview so that load_handler hides the overlay once more after a
	 * one-second delay.
	 */
	private final int MSG_LOADBK =99; 
	
	/**
	 * These two codes are both load_handler's message kinds and load_Thread's tmp_lb values: 1
	 * replaces the list and 2 appends. pull_mHandler reuses the same numbers for its own two
	 * steps.
	 */
	private static final int MSG_LOADING = 1;
    private static final int MSG_LOADED = 2;
    /**
     * Request codes for child screens; onActivityResult reloads the first page when any of the
     * four returns RESULT_OK.
     */
    private final int RETURN_CODE_OPEN = 1000;
    private final int RETURN_CODE_MORE = 1009;
    private final int REQUEST_CODE_SENDCJ= 1011;
    private final int REQUEST_CODE_DLXX= 1012;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, otherwise the platform rejects
		// the window feature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.listmaincj);
		
	      // Disk and network access on the main thread is only logged, while a leaked SQLite
	      // object kills the process through penaltyDeath. The server requests here run on worker
	      // threads in load_Thread.
	      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads()
	              .detectDiskWrites().detectNetwork().penaltyLog().build();
	      StrictMode.setThreadPolicy(policy);
	      
	      StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
	              .penaltyLog().penaltyDeath().build();
	      StrictMode.setVmPolicy(vmpolicy);

	      // With no logged-in user the screen opens the login screen and finishes. The return
	      // keeps onInit, and so any network load, from running.
	      if (((pubapplication)getApplication()).c_pub_cur_user.length()==0){
                Intent intent = new Intent();
                intent.setClass(ListmainCJMy.this, UserLogin.class);
                startActivity(intent);
                finish();
                return;
          }

        // Extras can override the sort and the listed user; a missing or empty user falls back to
        // the current one.
        Bundle tmp_bundle = this.getIntent().getExtras();
	  if(tmp_bundle.getString("c_in_sort")!= null) c_afferent_sort = tmp_bundle.getString("c_in_sort");
	  if(tmp_bundle.getString("c_in_user")!= null) c_afferent_user = tmp_bundle.getString("c_in_user");
	  if (c_afferent_user.length() == 0) c_afferent_user = ((pubapplication)getApplication()).c_pub_cur_user; 
      
      onInit();
   }   
	

  /**
   * Builds the overlay, the header texts, the pull-to-refresh header, the add button and the grid
   * with its paging listener, then starts the first-page load. It runs once from onCreate after
   * the login check.
   */
  private void onInit() {
      
      RelativeLayout rLay=(RelativeLayout)findViewById(R.id.listmaincj_RLayout);
      // The overlay is added after the layout is inflated so it sits above the grid, and it stays
      // hidden until a load starts with load_ts 1.
      loadshowFramelayout= super.getLayoutInflater().inflate(R.layout.loadshow,null);
      rLay.addView(loadshowFramelayout,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT); 	      
      loadshowFramelayout.setVisibility(View.GONE);
      
      LinearLayout lLaysort = (LinearLayout) findViewById(R.id.lay_listmaincj_sort);
      lLaysort.setVisibility(View.GONE);

      flay_listmaincj_nodata = (FrameLayout) findViewById(R.id.flay_listmaincj_nodata);
      flay_listmaincj_nodata.setVisibility(View.GONE);
      
      TextView nodatatxt = (TextView) findViewById(R.id.txt_listmaincj_nodata);
      nodatatxt.setText(getResources().getString(R.string.my_nocreqj));
      
      rlay_listmaincj_footer = (RelativeLayout) findViewById(R.id.rlay_listmaincj_footer);
      rlay_listmaincj_footer.setVisibility(View.GONE); 
      
      txt_listmaincj_title = (TextView) findViewById(R.id.txt_listmaincj_title); 
      txt_listmaincj_title.setText(getResources().getString(R.string.my_dzqj)); 
      // Sorts "6" and "8" replace the default title and empty text; any other value keeps the
      // defaults set just above.
      if(c_afferent_sort.equalsIgnoreCase("6")) {
    	  txt_listmaincj_title.setText(getResources().getString(R.string.my_dzys)); 
          nodatatxt.setText(getResources().getString(R.string.my_nocredz));
      }else if(c_afferent_sort.equalsIgnoreCase("8")){
    	  txt_listmaincj_title.setText(getResources().getString(R.string.my_myhbsj)); 
          nodatatxt.setText(getResources().getString(R.string.my_nocredz));
      }
      

      // TOP_SHOW_HEIGHT is a static field shared by every PullRefreshLayout, so this screen sets
      // it here and again in onResume.
      PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
      mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
      mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);

      mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmaincj);
      mPullLayout.setOnActionPullListener(this);
      mPullLayout.setOnPullStateChangeListener(this);
      
      // android.R.id.progress and android.R.id.icon are the spinner and arrow inside the pull
      // header, switched by the pull callbacks below.
      mProgress = findViewById(android.R.id.progress);
      mActionImage = findViewById(android.R.id.icon);
      mActionText = (TextView) findViewById(R.id.pull_note);
      mTimeText = (TextView) findViewById(R.id.refresh_time);
      
      mActionText.setText(R.string.note_pull_down);
      
      ImageView p_img = (ImageView) findViewById(R.id.img_listmaincj_return); 
      p_img.setOnClickListener(new OnClickListener() { 
          @Override 
          public void onClick(View view) { 
              finish();
          } 
      });   

      // The add button is made visible for every sort. For sort "8" it opens ListmainJGG;
      // otherwise it gets a different icon and text and opens UserMoneryList.
      RelativeLayout pRlay=(RelativeLayout)findViewById(R.id.ray_listmaincj_add);
      pRlay.setVisibility(View.VISIBLE); 
      RelativeLayout pLlay=(RelativeLayout)findViewById(R.id.ray_listmaincj_add);
      ImageView mp_img = (ImageView) findViewById(R.id.img_listmaincj_add); 
      TextView mptxt = (TextView) findViewById(R.id.txt_listmaincj_add);
      if (!c_afferent_sort.equalsIgnoreCase("8")){
    	  mp_img.setImageResource(R.drawable.nav_route); 
    	  mptxt.setText(getResources().getString(R.string.my_ysjl)); 
      }
      pLlay.setOnClickListener(new OnClickListener() { 
          @Override 
          public void onClick(View view) { 
        	  if (c_afferent_sort.equalsIgnoreCase("8")){
        		  
        		  String c_cur_tmp_sortid ="";
        		  // Builds a comma list from the application's "|"-separated entries, taking the
        		  // text after the first "_" of each non-empty entry; "a_3|b_7" gives "3,7". The
        		  // whole step is skipped unless the string has an "_" after its first character.
        		  if (((pubapplication)getApplication()).c_wcj_sortmenu_tpsj.indexOf("_")>0){ 
                           String[] c_cur_tmp_arlab = ((pubapplication)getApplication()).c_wcj_sortmenu_tpsj.split("\\|");
                           for(int j=0;j<c_cur_tmp_arlab.length;j++) {
                               if (c_cur_tmp_arlab[j].length()>0){ 
                               if (c_cur_tmp_sortid.length()==0) {
                                   c_cur_tmp_sortid = c_cur_tmp_arlab[j].substring(c_cur_tmp_arlab[j].indexOf("_")+1);  
                               }else {
                                   c_cur_tmp_sortid += ","+c_cur_tmp_arlab[j].substring(c_cur_tmp_arlab[j].indexOf("_")+1); 
                              }
                           } 
                        }
        		  }
        		  Intent intent = new Intent(ListmainCJMy.this, ListmainJGG.class);
                  Bundle bundle = new Bundle();
                  bundle.putString("c_in_type", "");
                  bundle.putString("c_in_tag", "8");
                  bundle.putString("c_in_soutag", "");
                  bundle.putString("c_in_soukey", "");
                  bundle.putString("c_in_xl", c_cur_tmp_sortid);
                  bundle.putString("c_in_yszt", "0");
                  bundle.putInt("c_in_flag", 0);

                  intent.putExtras(bundle); 
                  startActivity(intent); 
        	  }else {
                  Intent intent = new Intent();
                  intent.setClass(ListmainCJMy.this, UserMoneryList.class);
                  Bundle bundle = new Bundle();     
                   bundle.putString("c_go_lm", "35"); 
                  bundle.putString("c_go_lmid", ""); 
                  intent.putExtras(bundle);
                  startActivity(intent);
        	  }
          } 
      });   
      

      // The adapter receives the application object, but its getView reads the activity's fields
      // directly through the inner-class reference.
      mListView = (GridView) findViewById(R.id.lview_listmaincj); 
      adapter = new CJAdapter(this, mListView, ((pubapplication)getApplication()));
      mListView.setAdapter(adapter);
      
      mListView.setOnScrollListener(new OnScrollListener() {
          @Override
          public void onScrollStateChanged(AbsListView view, int scrollState) {
          }

          @Override
          public void onScroll(AbsListView view, int firstVisibleItem,
                  int visibleItemCount, int totalItemCount) {
              // lastCount is one past the last visible position. With 20 items loaded, showing
              // positions 8 to 19 gives 8 + 12 = 20, which equals m_cur_listitemcount. That sets
              // m_cur_listitem to 20, raises the target to 40 and the page to 2, and requests page
              // "2" in append mode.
              int lastCount = firstVisibleItem + visibleItemCount;
              if (lastCount > 0 && totalItemCount > 0) {
                  // A page shorter than 20 sets endOfAlbums, and it also leaves the item count
                  // below the target, so lastCount can no longer match.
                  if (lastCount == m_cur_listitemcount && endOfAlbums == false) {    
                      if (m_cur_listitem != lastCount && ((pubapplication)getApplication()).isNetworkAvailable()) {
                          m_cur_listitem = lastCount;
                          rlay_listmaincj_footer.setVisibility(View.VISIBLE);
                          m_cur_listitemcount = m_cur_listitemcount + 20;
                          coefficient ++;
                          load_Thread(2, 1, "", ""+coefficient);
                      }
                  }
              }
          }
      });
      
	  // The first load uses replace mode (MSG_LOADING) and page "1", and shows the overlay
	  // (load_ts 1).
	  load_Thread(MSG_LOADING, 1, "", "1");
   
  }
  
  /**
   * Handles a first-page reply. It empties the adapter and resets page, trigger and target to 1, 0
   * and 20 before parsing, so later scroll paging counts from this page. The empty panel is shown
   * when parsing returns false, which happens on a zero count or on any parse failure, including
   * an empty reply.
   */
  private void refreshcjlistview(String c_return_xml){ 
    	flay_listmaincj_nodata.setVisibility(View.GONE);
	  
        adapter.clean();  
        coefficient = 1; 
        m_cur_listitem = 0;
        m_cur_listitemcount = 20;
        if(!webhlqjdatatoxml(c_return_xml,"20",adapter)) 
        	flay_listmaincj_nodata.setVisibility(View.VISIBLE);  
        
        // The parse stores its end-of-data result in the application, not in a return value. When
        // parsing throws before it sets that value, the value from an earlier parse is used.
        endOfAlbums = ((pubapplication)getApplication()).c_pub_tmp_boolean;
        
        adapter.notifyDataSetChanged();
        
        rlay_listmaincj_footer.setVisibility(View.GONE);
        // The overlay is hidden here at once, and the MSG_LOADBK message below hides it again
        // after one second through closeloadshowpar(false).
        loadshowFramelayout.setVisibility(View.GONE);
        
        Message message = new Message();
        message.what = MSG_LOADBK;;
        load_handler.sendMessage(message);
  }
  
  /**
   * Handles a later page. Items are appended and the parse result is ignored, so an empty or
   * failed page leaves the current list and does not show the empty panel.
   */
  private void refreshcjnextlistview(String c_return_xml){ 
        webhlqjdatatoxml(c_return_xml,"20",adapter); 
        
        endOfAlbums = ((pubapplication)getApplication()).c_pub_tmp_boolean;
        
        adapter.notifyDataSetChanged();
        
        rlay_listmaincj_footer.setVisibility(View.GONE);
        loadshowFramelayout.setVisibility(View.GONE);
        
  }
  
  /**
   * Posts one list request and returns the raw reply, or "" when the request throws or returns
   * "http_error_400". c_lb, c_user, c_inums and c_page become c_lb, c_uid, i_num and page, and
   * no_cywz is sent as c_randomize.
   */
  private String readwebhlqjdata(
          String c_lb,
          String c_user,
          String c_inums,
          String c_page,
          String no_cywz
          ) {
      String c_uwr ="";
      try{

        Map<String, String> params = new HashMap<String, String>();
        // c_ac is an MD5 of a fixed prefix and GetNowDate(1), and c_ac2 an MD5 of a fixed prefix
        // with the list kind, the app code and the user. c_acdate carries the same date string, so
        // the date sent matches the one hashed.
        String tmp_ac = MD5.lowMD5("ixvevio_pubdata_"+((pubapplication)getApplication()).GetNowDate(1));
        String tmp_ac2 = MD5.lowMD5("wyx_hlqjbm_"+c_lb+"a"+getResources().getString(R.string.name_lm)+c_user);

        params.put("c_lb",c_lb); 
        params.put("c_uid", c_user);
        params.put("c_type", "");
        params.put("c_sort",c_afferent_sort);
        params.put("c_app", "a"+getResources().getString(R.string.name_lm));
        params.put("i_num",c_inums);
        params.put("page",c_page);
        // The millisecond timestamp makes each request body differ.
        params.put("c_sjc",System.currentTimeMillis()+"");
        params.put("c_ac", tmp_ac);
        params.put("c_ac2", tmp_ac2);
        params.put("c_acdate", ((pubapplication)getApplication()).GetNowDate(1));
        params.put("c_randomize", no_cywz);

        // The base address is c_pub_cur_webmain_m when it is set and c_pub_webdomain_m otherwise;
        // the path in c_read_pubxml_url is appended to either.
        String c_mainxml = "";
        if (((pubapplication)getApplication()).c_pub_cur_webmain_m.length()==0) 
            c_mainxml = ((pubapplication)getApplication()).c_pub_webdomain_m;
        else
              c_mainxml = ((pubapplication)getApplication()).c_pub_cur_webmain_m;
        
        c_mainxml = c_mainxml+((pubapplication)getApplication()).c_read_pubxml_url;
        
        c_uwr = pubfunc.sendPostRequest(c_mainxml, params,"utf-8",6); 
        if (c_uwr.equalsIgnoreCase("http_error_400")) c_uwr = "";      

        params.clear();
        params = null;  
        

    } catch (Exception e){
        c_uwr ="";
    }
    return c_uwr;   
  }
  
  /**
   * Parses one XML reply and adds a model to the adapter for each "lists" element. It returns true
   * when date_count is not "0". As a side effect it sets the application's c_pub_tmp_boolean,
   * which is true when date_count differs from tmp_nums.
   */
  private boolean webhlqjdatatoxml(String c_returnxmlhlqj,String tmp_nums,CJAdapter adapter){
		boolean returnup = false;
		try {  
			   Document document = DocumentBuilderFactory.newInstance()   
		       .newDocumentBuilder()   
		       .parse(new ByteArrayInputStream(c_returnxmlhlqj.getBytes()));   
		       Element root = document.getDocumentElement();  

		       // The root must have a date_count element with a text child. Otherwise the call
		       // throws, the catch returns false and c_pub_tmp_boolean is left unchanged.
		       String c_date_count=root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
		       if (!c_date_count.equalsIgnoreCase("0")){
			       NodeList nodes = root.getElementsByTagName("lists");    
			       if (nodes.getLength()>0){
			           Element node;  
			              
			          // Each of the eighteen child tags read below must exist with a text child.
			          // If one is missing, the exception stops the loop, and records added before
			          // it stay in the adapter.
			          for (int i = 0; i<(nodes.getLength());i++){
			            node = (Element)nodes.item(i);   
			            String c_model_id = node.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
			            String c_model_hlid = node.getElementsByTagName("c_hlid").item(0).getFirstChild().getNodeValue();
			            String c_model_type = node.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
			            String c_model_sort = node.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
			            String c_model_edate = node.getElementsByTagName("c_xlsort").item(0).getFirstChild().getNodeValue();
			            String c_model_wxid = node.getElementsByTagName("c_sceneid").item(0).getFirstChild().getNodeValue();
			            String c_model_kyjf = node.getElementsByTagName("c_showid").item(0).getFirstChild().getNodeValue();
			            String c_model_url = node.getElementsByTagName("c_showurl").item(0).getFirstChild().getNodeValue();
			            String c_model_title = node.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
			            String c_model_desc = node.getElementsByTagName("c_desc").item(0).getFirstChild().getNodeValue();
			            String c_model_pic = node.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
			            String c_model_price = node.getElementsByTagName("c_yjprice").item(0).getFirstChild().getNodeValue();
			            String c_model_monery = node.getElementsByTagName("c_zfprice").item(0).getFirstChild().getNodeValue();
			            String c_model_xd = node.getElementsByTagName("c_formset").item(0).getFirstChild().getNodeValue();
			            String c_model_xcs = node.getElementsByTagName("c_xcsset").item(0).getFirstChild().getNodeValue();
			            String c_model_pic6 = node.getElementsByTagName("c_dzurl").item(0).getFirstChild().getNodeValue();  
			            String c_model_pic9 = node.getElementsByTagName("c_cynum").item(0).getFirstChild().getNodeValue();  
			            String c_model_pic10 = node.getElementsByTagName("c_flag").item(0).getFirstChild().getNodeValue();
			            
			            // The server sends "0" for an empty value in these fields, so "0" becomes
			            // "".
			            if (c_model_wxid.equalsIgnoreCase("0")) c_model_wxid="";
			            if (c_model_kyjf.equalsIgnoreCase("0")) c_model_kyjf="";	
			            if (c_model_url.equalsIgnoreCase("0")) c_model_url="";
			            
			            // relative show codes are expanded to a full address on the matching domain
			            String tmp_model_url = "";
			            // Absolute http or https addresses are kept as they are. A relative show
			            // code is upper-cased and appended after "/v/" to a domain chosen by the
			            // type and by the myzs flag or sort "6".
			            if (c_model_url.length()>0) {  	 
			            	  
			               if(c_model_url.toLowerCase().startsWith("http://")
				                   ||c_model_url.toLowerCase().startsWith("https://")) { 
			            	    tmp_model_url = c_model_url;     
			               }else {
				                // For types other than 1, 3, 5 and 6 the domain is
				                // c_cur_mbzs_domain or c_cur_user_domain. Types 5 and 6 use the
				                // wby domains, and types 1 and 3 use the wcj domains, each in a zs
				                // or plain form. For example, type "2" with myzs "0" and sort "1"
				                // gives c_cur_user_domain + "/v/" + the code in capitals.
				                if (!c_model_type.equalsIgnoreCase("1") && !c_model_type.equalsIgnoreCase("3") 
				                		&& !c_model_type.equalsIgnoreCase("5") && !c_model_type.equalsIgnoreCase("6")){
				                	 if (((pubapplication)getApplication()).c_cur_cjpic_myzs.equalsIgnoreCase("1")
				                			 || c_model_sort.equalsIgnoreCase("6") ) { 
		                                 tmp_model_url = ((pubapplication)getApplication()).c_cur_mbzs_domain+"/v/"+c_model_url.toUpperCase();
				                	 }else { 
				                		 tmp_model_url = ((pubapplication)getApplication()).c_cur_user_domain+"/v/"+c_model_url.toUpperCase();
				                	 }
				                }else {
			                		if (((pubapplication)getApplication()).c_cur_cjpic_myzs.equalsIgnoreCase("1")
			                				|| c_model_sort.equalsIgnoreCase("6")){ 
			                			if (c_model_type.equalsIgnoreCase("5") || c_model_type.equalsIgnoreCase("6"))
			                    	        tmp_model_url = ((pubapplication)getApplication()).c_cur_wbyzs_domain+"/v/"+c_model_url.toUpperCase();
			                    	      else	 
			                    	          tmp_model_url = ((pubapplication)getApplication()).c_cur_wcjzs_domain+"/v/"+c_model_url.toUpperCase();
			                		}else {
			                			if (c_model_type.equalsIgnoreCase("5") || c_model_type.equalsIgnoreCase("6"))
			                    	        tmp_model_url = ((pubapplication)getApplication()).c_cur_wby_domain+"/v/"+c_model_url.toUpperCase();
			                    	    else	 
			                    	        tmp_model_url = ((pubapplication)getApplication()).c_cur_wcj_domain+"/v/"+c_model_url.toUpperCase();
			                		}
			                	}
                        }    
			            }     
			            
			            if (c_model_pic.equalsIgnoreCase("0")) c_model_pic="";
			            if (c_model_title.equalsIgnoreCase("0")) c_model_title="";
			            if (c_model_desc.equalsIgnoreCase("0")) c_model_desc="";	
			            if (c_model_xd.equalsIgnoreCase("0")) c_model_xd="";	
			            if (c_model_pic6.equalsIgnoreCase("0")) c_model_pic6="";
			            if (c_model_edate.equalsIgnoreCase("0")) c_model_edate="";
			            
			            // The arguments follow the adapter's parameter order, so c_id goes into
			            // list_model_hlid and c_hlid into list_model_id. c_flag becomes
			            // list_model_istj, c_formset becomes remark, c_desc becomes areaname,
			            // c_xcsset becomes yyjf and tmp_model_url becomes list_model_http. The
			            // first argument, 16, is the only kind getView binds.
			            adapter.addHLListView(16,
	                            c_model_id,
	                            c_model_hlid,
	                            c_model_type,
	                            c_model_sort,
	                            c_model_edate,
	                            c_model_wxid,
	                            c_model_kyjf,
	                            tmp_model_url,
	                            c_model_title,
	                            c_model_pic,
	                            c_model_price,
	                            c_model_monery,
	                            c_model_pic10,
	                            c_model_xd,
	                            c_model_desc,
	                            c_model_xcs,
	                            c_model_pic6,
	                            c_model_pic9);
			          } 
              }
			       // The result is true for any non-zero count, even when no "lists" elements are
			       // present.
			       returnup = true;
		       }else returnup = false;
		       
		       // The check compares text, not numbers. With tmp_nums "20", a count of "20" clears
		       // the flag so paging can go on, while "13" or "0" sets it and paging stops.
		       if (!tmp_nums.equalsIgnoreCase(c_date_count))
		          ((pubapplication)getApplication()).c_pub_tmp_boolean = true;
		       else 
			      ((pubapplication)getApplication()).c_pub_tmp_boolean = false;
		       
	       }catch (Exception e) {   
	    	   returnup = false;
	    	   
	       }   
	       return returnup;
	}

  /**
   * Opens the web editor for one item when the network is available and shows a toast otherwise.
   * Its RETURN_CODE_OPEN result reloads the list in onActivityResult.
   */
  private void openwebeditmain(String c_model_url,String c_model_id,String c_model_lb,String c_model_is,String c_model_edate,
		  String c_model_wxid,String c_model_kyjf,String c_model_title,String c_model_pic,String c_model_price,String c_model_monery
		  ,String c_model_istj,String c_model_remark,String c_model_areaname,String c_model_xcset,String c_model_pic6,String c_model_pic9){

      if(((pubapplication)getApplication()).isNetworkAvailable()){
    	  
    	    int c_payflag =0;
    	    // c_model_monery has to parse as a float, and any amount above zero marks the item as
    	    // paid (payflag 1).
    	    if (Float.valueOf(c_model_monery)>0) c_payflag=1;

            Intent intent = new Intent(); 
            intent.setClass(ListmainCJMy.this, webeditmain.class);

            Bundle bundle = new Bundle();         
             bundle.putString("c_cur_url",c_model_url);
             bundle.putString("c_go_hlid",c_model_id);
             bundle.putString("c_go_type",c_model_lb); 
             bundle.putString("c_go_sort",c_model_is);
             bundle.putString("c_go_xl",c_model_edate); 
             bundle.putString("c_go_cjid",c_model_kyjf);
             bundle.putString("c_go_yycjid",c_model_wxid); 
             bundle.putString("c_go_title",c_model_title);
             bundle.putString("c_go_desc",c_model_areaname); 
             bundle.putString("c_go_pic",c_model_pic);
             bundle.putString("c_go_price",c_model_price);
             bundle.putInt("c_go_payflag", c_payflag);   
             bundle.putString("c_go_flag",c_model_istj);
             bundle.putString("c_go_form",c_model_remark);
             bundle.putString("c_go_xcs",c_model_xcset);   
             bundle.putString("c_go_smurl","");
             bundle.putString("c_go_dzurl",c_model_pic6);
             bundle.putString("c_go_cynum",c_model_pic9);
             bundle.putString("c_go_add",""); 
             // Type "3" opens with editing off (c_go_edit 0); every other type opens with editing
             // on.
             if (c_model_lb.equalsIgnoreCase("3"))  bundle.putInt("c_go_edit", 0);
             else bundle.putInt("c_go_edit", 1);
             intent.putExtras(bundle); 
             startActivityForResult(intent, RETURN_CODE_OPEN);

      } else {
          ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
      }

  }     
     
  /**
   * Starts one background load when the network is available, and otherwise only shows a toast.
   * tmp_lb picks the handler action (1 replaces, 2 appends), load_ts 1 shows the overlay first,
   * and tmp_page is the page number sent to the server.
   */
  private void load_Thread(int tmp_lb,int load_ts,String tmp_keyword,String tmp_page){ 

      if (((pubapplication)getApplication()).isNetworkAvailable()){         
          cur_tmp_returnxml = "";
          
          if (load_ts ==1) closeloadshowpar(true);   
          // A first-page load clears endOfAlbums, so scroll paging works again after a refresh.
          if (tmp_lb ==1) endOfAlbums = false;
          
          new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker thread prepares a Looper and quits it before Looper.loop(), so the
                // loop returns at once and the thread ends after each load.
                Looper.prepare();
                Message message = new Message();
                message.what = tmp_lb;
                Bundle bundle = new Bundle();

                 if (tmp_lb == MSG_LOADING || tmp_lb == MSG_LOADED)   {
                     // Each request asks for 20 items of list kind "48" for c_afferent_user; the
                     // same 20 is what refreshcjlistview passes to the parse for its end-of-data
                     // test.
                     cur_tmp_returnxml = readwebhlqjdata("48",c_afferent_user,"20",tmp_page,"1");
                     // retry once when the first request returns nothing
                     if (cur_tmp_returnxml.length()<1){
                         cur_tmp_returnxml = readwebhlqjdata("48",c_afferent_user,"20",tmp_page,"1");
                     }
                     // The reply is passed inside the message, so load_handler reads the bundle
                     // copy rather than the shared field. For a tmp_lb other than 1 or 2 the
                     // message is sent with no data.
                     bundle.putString("msg_a", cur_tmp_returnxml);
                     message.setData(bundle);
                 }
                // load_handler was created on the main thread, so the parsing and list updates it
                // triggers run on the main thread.
                load_handler.sendMessage(message);
                Looper.myLooper().quit();
                Looper.loop();

            }
         }).start();  

      } else {
          ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
      }

   }   
      
   /**
    * Opens the in-app web page for c_onlineurl when the network is available. Zoom, share flag and
    * share texts go in the extras, and the activity expects no result.
    */
   private void callopenweb(
            String c_onlineurl,
            int c_zoom,
            int c_share,
            String c_share_url,
            String c_share_name,
            String c_share_text,
            int c_hb
            ){
      
      if (((pubapplication)getApplication()).isNetworkAvailable()){
          Intent intent = new Intent(); 
            intent.setClass(ListmainCJMy.this, webmain.class);

            Bundle bundle = new Bundle();         
             bundle.putInt("c_zoom", c_zoom);   
             bundle.putInt("c_share", c_share); 
              bundle.putString("c_cur_url",c_onlineurl);
              bundle.putString("c_share_url",c_share_url);
              bundle.putString("c_share_name",c_share_name);
              bundle.putString("c_share_text",c_share_text);  
              
            intent.putExtras(bundle); 
            startActivity(intent); 
        } else {
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    
   }
   
  /**
   * true shows the overlay at once. false hides it after 1000 ms through a Handler on the calling
   * thread's Looper, which is the main thread for every caller here.
   */
  private void closeloadshowpar(boolean tmp_bol){
      
      if (tmp_bol) loadshowFramelayout.setVisibility(View.VISIBLE); 
       else{
          new Handler().postDelayed(new Runnable(){
              @Override
              public void run() {
                loadshowFramelayout.setVisibility(View.GONE);
              }
         }, 1000);
      }
  }
  
   /**
    * Runs on the main thread. MSG_LOADING replaces the list and MSG_LOADED appends to it, both
    * using the "msg_a" XML, and MSG_LOADBK only hides the overlay.
    */
   private Handler load_handler = new Handler() {

     @Override
     public void handleMessage(Message msg) {

         switch (msg.what) {
         case MSG_LOADING:
         {
             // When both requests failed the string is "", the parse then fails, and the empty
             // panel appears.
             String c_msg_xml = msg.getData().getString("msg_a");
             refreshcjlistview(c_msg_xml); 
         }
         break;
             case MSG_LOADED:
             {
                 String c_msg_xml = msg.getData().getString("msg_a");
                 refreshcjnextlistview(c_msg_xml); 
             }
             break;
         case MSG_LOADBK: 
             closeloadshowpar(false);      
             break; 

         }
     }  
 };
   
  
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode,Intent intent){
	        
         // Returning with RESULT_OK from the editor, the detail screen, the send screen or the
         // transfer screen clears the application's cached c_cur_tmp_webtjcjxml and reloads page
         // 1.
         if (requestCode == RETURN_CODE_OPEN 
        		 || requestCode == RETURN_CODE_MORE
        		 || requestCode ==REQUEST_CODE_SENDCJ
        		 || requestCode ==REQUEST_CODE_DLXX) 
            if (resultCode == Activity.RESULT_OK){ 
            	  ((pubapplication)getApplication()).c_cur_tmp_webtjcjxml = "";
                  load_Thread(MSG_LOADING, 1, "", "1");  
            }  
         
	        super.onActivityResult(requestCode, resultCode, intent);
	     } 
  
   @Override
   protected void onResume() {
	      // The static pull height is set again, because another PullRefreshLayout may have
	      // changed it while this screen was hidden.
	      PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
	      // When either application flag is true, page 1 is reloaded and both flags are cleared,
	      // so one reload covers both.
	      if (((pubapplication)getApplication()).c_cur_tmp_zfshow_flag || ((pubapplication)getApplication()).c_cur_tmp_sxshow_flag) {
	    	  load_Thread(MSG_LOADING, 1, "", "1");  
	          ((pubapplication)getApplication()).c_cur_tmp_zfshow_flag = false;
	          ((pubapplication)getApplication()).c_cur_tmp_sxshow_flag = false;
	        }
	      // The stored id only affects cells bound after this point, because nothing here calls
	      // notifyDataSetChanged.
	      SharedPreferences cjjd_sharedata = getSharedPreferences("tmp_create_mp4", 0);
	      cur_tmp_createcjid = cjjd_sharedata.getString("crea_cjjd",null);
	      if (cur_tmp_createcjid==null) cur_tmp_createcjid="";
	      super.onResume();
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
   
   private View mProgress;
   private View mActionImage;
   private TextView mActionText;
   private TextView mTimeText;

   private PullRefreshLayout mPullLayout;
   private Animation mRotateUpAnimation;
   private Animation mRotateDownAnimation;
   /**
    * True from snap-to-top until pull_dataloaded runs. While it is true, pull-in and pull-out
    * callbacks leave the header unchanged, and a second snap cannot start another refresh.
    */
   private boolean mInLoading = false;
   
   /**
    * Ends a pull refresh. It unlocks and hides the header and swaps the spinner back for the
    * arrow. If the user is still pulling, it shows the release prompt; otherwise it shows the pull
    * prompt. The update time comes from GetNowDate(2).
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
           mTimeText.setText(this.getString(R.string.note_update_at, ((pubapplication)getApplication()).GetNowDate(2)));
       }
   }
   
   /**
    * Drives the pull refresh in two steps. MSG_LOADING clears c_cur_tmp_webtjcjxml and starts a
    * page-1 load, and MSG_LOADED closes the header.
    */
   private Handler pull_mHandler = new Handler() {
       @Override
       public void handleMessage(Message msg) {
           switch (msg.what) {
           case MSG_LOADING:
               ((pubapplication)getApplication()).c_cur_tmp_webtjcjxml = "";
               load_Thread(MSG_LOADING, 1, "", "1"); 
               // The header closes on a fixed one-second timer, whether or not the server has
               // replied by then.
               pull_mHandler.sendEmptyMessageDelayed(MSG_LOADED, 1000);
               break;
           case MSG_LOADED:
               pull_dataloaded();
               break;
           }
       }
   };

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

   /**
    * Releasing past the threshold starts a refresh once. It keeps the header open, swaps the arrow
    * for the spinner and hands the load to pull_mHandler.
    */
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
   public void onHide() {
   }

   @Override
   public void onShow() {
   }
   

  /**
   * Holds the grid's item models in a Vector filled by webhlqjdatatoxml. Each cell is bound
   * through a ViewHolder kept in the view's tag.
   */
  class CJAdapter extends BaseAdapter {
	private Vector<ListViewModel> mModels = new Vector<ListViewModel>(); 
	private LayoutInflater mInflater;    
	private pubapplication mApp;
	private Context mContext;
	/**
	 * The holder is a field, not a local, and getView resets it at the start of every call.
	 */
	ViewHolder list_holder = null; 
	

	public CJAdapter(Context context, GridView listView,pubapplication myapp) {
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
		mApp = myapp;
	}

	/**
	 * Stores one item. list_model_sort is the kind getView checks, and the other values are kept
	 * as the strings given.
	 */
	public void addHLListView(int list_model_sort,
            String  list_model_hlid,
		    String  list_model_id,
	        String  list_model_lb ,
	        String  list_model_isfs,
	        String  list_model_edate,
	        String  list_model_wxid,
	        String  list_model_kyjf,
		    String  list_model_http,
		    String  list_model_title,
		    String  list_model_pic,
		    String  list_model_price,
		    String  list_model_monery,
		    String  list_model_istj,
		    String  list_model_remark,
            String  list_model_areaname,
            String  list_model_yyjf,
            String  list_model_pic6,
            String  list_model_pic9
			) {

		ListViewModel models = new ListViewModel();
		models.list_model_sort = list_model_sort;
		models.list_model_hlid =  list_model_hlid;
		models.list_model_id =  list_model_id;
		models.list_model_lb =list_model_lb;     
		models.list_model_isfs =list_model_isfs;  
		models.list_model_edate =list_model_edate; 
		models.list_model_wxid =list_model_wxid;
		models.list_model_kyjf =list_model_kyjf; 
		models.list_model_http =list_model_http;
		models.list_model_title =list_model_title;
		models.list_model_pic =list_model_pic;
		models.list_model_price =list_model_price;
		models.list_model_monery =list_model_monery;
		models.list_model_istj =list_model_istj;  
		models.list_model_remark =list_model_remark;
		models.list_model_areaname =list_model_areaname;
		models.list_model_yyjf =list_model_yyjf;   
		models.list_model_pic6 =list_model_pic6;     
		models.list_model_pic9 =list_model_pic9;     
		mModels.add(models); 
		

	}

	/**
	 * Empties the list without notifying the grid; refreshcjlistview calls notifyDataSetChanged
	 * after refilling it.
	 */
	public void clean() {
		mModels.clear();
	}
	
	/**
	 * Removes by index, so an index outside the list makes Vector throw.
	 */
	public void clear(int position) {
		mModels.remove(position);
	}

	public int getCount() { 
		return mModels.size();  
		
	}

	/**
	 * Returns null for positions past the end instead of throwing.
	 */
	public Object getItem(int position) {
		if (position >= getCount()) {
			return null;
		}
		return (Object) mModels.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only kind-16 models get a view, and one with an empty list_model_id returns convertView
	 * unbound. The layout comes from the activity's sort, which is fixed for the activity's life,
	 * so a recycled view always has the layout this sort expects.
	 */
	public View getView(final  int position, View convertView, ViewGroup parent) {
		list_holder = null;
		
				
    	final ListViewModel model = (ListViewModel) mModels.get(position); 
    	if (model.list_model_sort ==16){
    		if (model.list_model_id.length()==0) return convertView;
    		
		            if (convertView == null) { 
		                list_holder = new ViewHolder();   
		                if (c_afferent_sort.equalsIgnoreCase("6")) {
		                        convertView = mInflater.inflate(R.layout.listmainviewcj, null);
	                		    list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewcj_pic);
			    		        list_holder.vh_bgpic = (ImageView) convertView.findViewById(R.id.img_listmainviewcj_bg);
			                    list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewcj_name);
			                    list_holder.vh_icopic =(ImageView) convertView.findViewById(R.id.img_listmainviewcj_tstb);
			                    list_holder.vh_flay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewcj_tstb); 
			                    list_holder.vh_wwcts = (TextView) convertView.findViewById(R.id.txt_listmainviewcj_wwc);
			                    list_holder.vh_flayxcs = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewcj_xcs);
			                    list_holder.vh_lblay = (LinearLayout) convertView.findViewById(R.id.lay_listmainviewcj_hzfs);
			                    list_holder.vh_lbhz = (TextView) convertView.findViewById(R.id.txt_listmainviewcj_hz);
			                    list_holder.vh_lbfs = (TextView) convertView.findViewById(R.id.txt_listmainviewcj_fs);
			                    list_holder.vh_lbzr = (TextView) convertView.findViewById(R.id.txt_listmainviewcj_zr);
			                    list_holder.vh_lbgd = (TextView) convertView.findViewById(R.id.txt_listmainviewcj_gd);
			                    list_holder.vh_xgbt = (ImageView) convertView.findViewById(R.id.img_listmainviewcj_xgbt); 
		                } else{ 
		                    convertView = mInflater.inflate(R.layout.listmainviewxccj, null);
		                    list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewxccj_pic);
		                    list_holder.vh_bgpic = (ImageView) convertView.findViewById(R.id.img_listmainviewxccj_bg);
		                    list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewxccj_name);
		                    list_holder.vh_icopic =(ImageView) convertView.findViewById(R.id.img_listmainviewxccj_tstb);
		                    list_holder.vh_flay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewxccj_tstb); 
		                    list_holder.vh_wwcts = (TextView) convertView.findViewById(R.id.txt_listmainviewxccj_wwc);
		                    list_holder.vh_flayxcs = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewxccj_xcs);
		                    list_holder.vh_lblay = (LinearLayout) convertView.findViewById(R.id.lay_listmainviewxccj_hzfs);
		                    list_holder.vh_lbhz = (TextView) convertView.findViewById(R.id.txt_listmainviewxccj_hz);
		                    list_holder.vh_lbfs = (TextView) convertView.findViewById(R.id.txt_listmainviewxccj_fs);
		                    list_holder.vh_lbzr = (TextView) convertView.findViewById(R.id.txt_listmainviewxccj_zr);
		                    list_holder.vh_lbgd = (TextView) convertView.findViewById(R.id.txt_listmainviewxccj_gd);
		                    list_holder.vh_xgbt = (ImageView) convertView.findViewById(R.id.img_listmainviewxccj_xgbt); 
		                 }
		                convertView.setTag(list_holder);  
		            } else { 
		                list_holder  = (ViewHolder) convertView.getTag(); 
		            } 
                    // A recycled view keeps its old visibility, so both optional buttons are
                    // hidden here and shown again only when their conditions hold further down.
                    list_holder.vh_lbzr.setVisibility(View.GONE);
                    list_holder.vh_xgbt.setVisibility(View.GONE);
                	if (c_afferent_sort.equalsIgnoreCase("6")
                			|| c_afferent_sort.equalsIgnoreCase("8")) list_holder.vh_lblay.setVisibility(View.GONE);
                	else list_holder.vh_lblay.setVisibility(View.VISIBLE);
                	
                	if (c_afferent_sort.equalsIgnoreCase("8"))list_holder.vh_bgpic.setBackgroundResource(R.drawable.xcs_hbk); 
                	else list_holder.vh_bgpic.setBackgroundResource(R.drawable.xcs_xk); 
            		
                	list_holder.vh_title.setText(model.list_model_title);
		    		
                	list_holder.vh_flay.setVisibility(View.VISIBLE);
                	// Type "3" uses one of three status icons for istj "1", "2" or anything else.
                	// Other types show one icon for istj "0", with its frame hidden, and another
                	// icon otherwise.
                	if (model.list_model_lb.equalsIgnoreCase("3")){
			            if (model.list_model_istj.equalsIgnoreCase("1")) list_holder.vh_icopic.setImageResource(R.drawable.wcj_ydz); 
			            else if (model.list_model_istj.equalsIgnoreCase("2")) list_holder.vh_icopic.setImageResource(R.drawable.wcj_dzz); 
		          	    else list_holder.vh_icopic.setImageResource(R.drawable.wcj_wdz);   
                	}else {
                		if (model.list_model_istj.equalsIgnoreCase("0")){
                			list_holder.vh_icopic.setImageResource(R.drawable.wcj_wjs);
                			list_holder.vh_flay.setVisibility(View.GONE);
                		}else
                	        list_holder.vh_icopic.setImageResource(R.drawable.wcj_yjs);
                	}
                	
                	// The xcs marker is shown only when list_model_yyjf is neither "0" nor empty.
                	if (model.list_model_yyjf.equalsIgnoreCase("0")
	            	 || model.list_model_yyjf.length()==0) 
                		list_holder.vh_flayxcs.setVisibility(View.GONE); 
	            	else list_holder.vh_flayxcs.setVisibility(View.VISIBLE); 
		    		
                	// Paths of two characters or fewer fall back to the placeholder image; longer
                	// ones are loaded with Glide.
                	if (model.list_model_pic.length()>2)  
                		Glide.with(mContext).load(model.list_model_pic).into(list_holder.vh_pic);
                	else list_holder.vh_pic.setImageResource(R.drawable.no_pic);
                	
                	if (model.list_model_kyjf.equalsIgnoreCase(cur_tmp_createcjid))
                		list_holder.vh_wwcts.setVisibility(View.VISIBLE);
                	else list_holder.vh_wwcts.setVisibility(View.GONE);
		    		
		    		// The cell image opens the web editor when the item has an address. Otherwise
		    		// a dialog says the item cannot be opened yet, because parsing left the
		    		// address empty when the server sent "0".
		    		list_holder.vh_pic.setOnClickListener(new OnClickListener() {
		                 public void onClick(View v) {
		     
		                     
		    		    	 if (model.list_model_http.length()>0){
		    		    		 openwebeditmain(model.list_model_http,model.list_model_id,model.list_model_lb,model.list_model_isfs,model.list_model_edate,
		    		    				 model.list_model_wxid,model.list_model_kyjf,model.list_model_title,model.list_model_pic,model.list_model_price,
		    		    				 model.list_model_monery,model.list_model_istj,model.list_model_remark,model.list_model_areaname,
		    		    				 model.list_model_yyjf,model.list_model_pic6,model.list_model_pic9);
		    		    	 } 
		    		    	 else ((pubapplication)getApplication()).showpubDialog(ListmainCJMy.this,"提示","还在定制中，还不能访问！"); 
		                 	
		                 }
		             });
		    		
		    		list_holder.vh_lbhz.setOnClickListener(new OnClickListener() {
		                 public void onClick(View v) {
		                	 
		                    // The sign is an MD5 over a fixed prefix, the item's list_model_kyjf
		                    // and the current user, and it goes in the query string with them.
		                    String c_sign = MD5.lowMD5("coop_eqy_cjbdlist1"+model.list_model_kyjf+((pubapplication)getApplication()).c_pub_cur_user);
		                    
		                    String c_url = ((pubapplication)getApplication()).c_cur_wcj_domain+"/cjapi/cjbdlist.php";
		                    // Types "2" and "4" use the user domain's /moban/ path, types "5" and
		                    // "6" the wby domain, and every other type the wcj domain.
		                    if (model.list_model_lb.equalsIgnoreCase("2")
		                    		|| model.list_model_lb.equalsIgnoreCase("4")) 
		                    	c_url = ((pubapplication)getApplication()).c_cur_user_domain+"/moban/cjbdlist.php";
		                    else
		                    	if (model.list_model_lb.equalsIgnoreCase("5")
			                    		|| model.list_model_lb.equalsIgnoreCase("6")) 
			                        c_url = ((pubapplication)getApplication()).c_cur_wby_domain+"/cjapi/cjbdlist.php";	
		                    
		                    // The function list gains a third entry when the application's
		                    // c_cur_cjcj_iswxsq is "1".
		                    String c_cjgnmk = "1,2";
		                    if (((pubapplication)getApplication()).c_cur_cjcj_iswxsq.equalsIgnoreCase("1"))
		                     	c_cjgnmk = "1,2,3";
		                    
		                       // Values are joined into the query without encoding, and an English
		                       // flag is added when c_cur_language is 2.
		                       c_url = c_url+"?lb=1&id="+model.list_model_kyjf+"&user="
			                   	+((pubapplication)getApplication()).c_pub_cur_user+"&title="+model.list_model_remark
			                   	+"&show=1"+"&c_app=a"+getResources().getString(R.string.name_lm)+"&c_gnmk="+c_cjgnmk+"&sign="+c_sign;
			                 if (((pubapplication)getApplication()).c_cur_language ==2) c_url = c_url+"&c_lana=en";
			                 
		                    callopenweb(c_url,0,0,"","","",0); 
		                 }
		             });
		    		
		    		list_holder.vh_lbgd.setOnClickListener(new OnClickListener() {
		                 public void onClick(View v) {
		                    
		                    // Pressing the same cell again keeps the cached setting XML; a
		                    // different position clears it.
		                    if (c_cur_tmp_chknum != position) {
		                        ((pubapplication)getApplication()).c_cur_tmp_webcjsetxml = "";
		                        c_cur_tmp_chknum = position;
		                    }
		                    
		                    String c_cur_tmp_price = model.list_model_price; 
				            // Grade "0" users with VIP 1, 2, 5 or 6 get price "0" under sort "8",
				            // keep the price under sort "6", and otherwise get price × qjzk. For
				            // example, 100 with qjzk 0.8 gives "80". Other grade-0 users keep the
				            // listed price.
				            if (((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
				            	if (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
				        		       || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") 
				        		       || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") 
				        		       || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
				            	{
				            		if(c_afferent_sort.equalsIgnoreCase("8"))
					            		  c_cur_tmp_price = "0";
					            	else {
					            		if (!c_afferent_sort.equalsIgnoreCase("6")) 
					            			c_cur_tmp_price = String.valueOf((int)(Float.valueOf(c_cur_tmp_price)*Float.valueOf(((pubapplication)getApplication()).c_cur_cjcj_qjzk)));
					            	}
				            	  } 
				            }
				            else {
				            	// Graded users get price × cyzk under sort "6", and otherwise
				            	// price × (10 − grade) × 0.1, cut to an int. Grade 3 and price 99
				            	// give 99 × 7 × 0.1 = 69.3, so "69".
				            	if (c_afferent_sort.equalsIgnoreCase("6"))  	  
				            		c_cur_tmp_price = String.valueOf((int)(Float.valueOf(c_cur_tmp_price)*Float.valueOf(((pubapplication)getApplication()).c_cur_cjcj_cyzk)));
				            	else
				                      c_cur_tmp_price = String.valueOf((int)(Float.valueOf(c_cur_tmp_price)*(10-Integer.valueOf(((pubapplication)getApplication()).c_pub_cur_usergrade))*0.1)); 
			                
				            }
		                    
		                    // The flag is true when the computed price is "0" or the item's paid
		                    // amount is above zero, and it is sent to HlqjMore as c_in_flag.
		                    boolean c_is_sm =  c_cur_tmp_price.equalsIgnoreCase("0")?true:(Float.valueOf(model.list_model_monery)>0?true:false);
		                    
		                    Intent intent = new Intent(ListmainCJMy.this, HlqjMore.class);  
		  		            Bundle bundle = new Bundle();
		  		            bundle.putString("c_in_atid", model.list_model_hlid);
		  		            bundle.putString("c_in_hlid", model.list_model_id);
		  		            bundle.putString("c_in_cjid", model.list_model_kyjf);
		                    bundle.putString("c_in_type", model.list_model_lb); 
		                    bundle.putString("c_in_sort",  model.list_model_isfs);
		                    bundle.putString("c_in_xlsort", model.list_model_edate);
		                    bundle.putString("c_in_pic", model.list_model_pic);
		                    bundle.putString("c_in_price", c_cur_tmp_price);
		                    bundle.putString("c_in_cynum", model.list_model_pic9); 
		  		            bundle.putBoolean("c_in_flag", c_is_sm);    
		  		            intent.putExtras(bundle);  
		                    startActivityForResult(intent, RETURN_CODE_MORE);
		                 }
		             });
		    		
                	// The transfer button was hidden at the start of binding and is shown again
                	// only for users whose grade is not "0".
                	if (!((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) 
                		list_holder.vh_lbzr.setVisibility(View.VISIBLE);
                	list_holder.vh_lbzr.setOnClickListener(new OnClickListener() {
		                 public void onClick(View v) {
		                    
 	                        // Only items with istj "1" can be transferred; for any other value a
 	                        // dialog is shown instead.
 	                        if (model.list_model_istj.equalsIgnoreCase("1")){
			                    Intent intent = new Intent();
			                    intent.setClass(ListmainCJMy.this, UserDlxxList.class);
			                    Bundle bundle = new Bundle();
			                     bundle.putInt("c_go_lb", 1);
			                    bundle.putString("c_go_type", model.list_model_lb); 
			                    bundle.putString("c_go_atid", model.list_model_hlid); 
			                     bundle.putString("c_go_cjid", model.list_model_kyjf);
			                    bundle.putString("c_go_title", model.list_model_title);
			                    intent.putExtras(bundle);
			                    startActivityForResult(intent, REQUEST_CODE_DLXX);
 	                        }else  ((pubapplication)getApplication()).showpubDialog(ListmainCJMy.this,"提示","该相册还没有解锁，不能进行转让！");
		                 }
		             });
		    		
		    		// Opens the send screen with a price worked out like the "gd" button's, with
		    		// two differences. The test uses the item's own list_model_isfs rather than
		    		// the activity sort, and there is no zero price for sort "8". For example, a
		    		// graded user of grade 2 with price 50 on a non-"6" item gets 50 × 8 × 0.1 =
		    		// 40.
		    		list_holder.vh_lbfs.setOnClickListener(new OnClickListener() {
		                 public void onClick(View v) {
		                    
		                    String c_cur_tmp_price = model.list_model_price; 
				            if (((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
				            	if (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
				        		       || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") 
				        		       || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") 
				        		       || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
				            	{
				            		if (!model.list_model_isfs.equalsIgnoreCase("6"))
			                    	    c_cur_tmp_price = String.valueOf((int)(Float.valueOf(c_cur_tmp_price)*Float.valueOf(((pubapplication)getApplication()).c_cur_cjcj_qjzk)));
				            	}
				            	  
				            }
				            else {
				            	if (model.list_model_isfs.equalsIgnoreCase("6"))  	  
				            		c_cur_tmp_price = String.valueOf((int)(Float.valueOf(c_cur_tmp_price)*Float.valueOf(((pubapplication)getApplication()).c_cur_cjcj_cyzk)));
				                else  
		                           c_cur_tmp_price = String.valueOf((int)(Float.valueOf(c_cur_tmp_price)*(10-Integer.valueOf(((pubapplication)getApplication()).c_pub_cur_usergrade))*0.1)); 
			                
				            }
		                    
		                    Intent intent = new Intent(ListmainCJMy.this, HlqjSend.class);  
		  		            Bundle bundle = new Bundle();
		  		            bundle.putString("c_in_type", model.list_model_lb); 
		  		          bundle.putString("c_in_sort", model.list_model_isfs);
		  		        bundle.putString("c_in_xlsort", model.list_model_edate);
		  		            bundle.putString("c_in_hlid", model.list_model_id);
		  		            bundle.putString("c_in_cjid", model.list_model_kyjf);
		  		            bundle.putString("c_in_url", model.list_model_http);
		  		            bundle.putString("c_in_title",  model.list_model_title);
		  		            bundle.putString("c_in_desc",  model.list_model_areaname);
		  		          bundle.putString("c_in_pic", model.list_model_pic);
                            bundle.putString("c_in_price",  c_cur_tmp_price);
                            // istj "1" is sent as c_in_flag true, and any other value as false.
                            if (model.list_model_istj.equalsIgnoreCase("1"))
		  		            bundle.putBoolean("c_in_flag", true); 
                            else bundle.putBoolean("c_in_flag", false);
                            bundle.putString("c_in_xcs", model.list_model_yyjf);
                            bundle.putInt("c_in_pnum", 0);
                            bundle.putInt("c_in_lyfs", 1);
		  		         	intent.putExtras(bundle);  
		                    startActivityForResult(intent, REQUEST_CODE_SENDCJ);
		                 }
		             });
		    		  
                	// The hint button appears only outside sorts "6" and "8", for a non-empty
                	// picture path. The lower-cased path must also not contain the lower-cased
                	// user name followed by "_" after its first character. A path with "abc_"
                	// after its start is therefore hidden for user "Abc", while a path that begins
                	// with "abc_" still shows it.
                	if (!c_afferent_sort.equalsIgnoreCase("6")
                			&& !c_afferent_sort.equalsIgnoreCase("8") 
                			&& model.list_model_pic.length()>0 
                			&& model.list_model_pic.toLowerCase().indexOf(((pubapplication)getApplication()).c_pub_cur_user.toLowerCase()+"_")<=0) 
                		list_holder.vh_xgbt.setVisibility(View.VISIBLE);
                	list_holder.vh_xgbt.setOnClickListener(new OnClickListener() {@Override
		    			
		    			public void onClick(View arg0) { 
		              	    ((pubapplication)getApplication()).showpubDialog(ListmainCJMy.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.qjlb_uptitlehint));
		    			}
		    		});

    	} 
		// Models of any kind other than 16 return the recycled view as given, without binding.
		return convertView;
		    
	}
	
	/**
	 * Holds the views found once per inflated cell, so rebinding a recycled cell does not search
	 * the layout again.
	 */
	public final class ViewHolder {
	    
		public ImageView vh_pic; 
		public ImageView vh_bgpic;
		public TextView vh_title; 
		public ImageView vh_icopic;
		public FrameLayout vh_flay;
		public TextView vh_wwcts;
		public FrameLayout vh_flayxcs;
		public LinearLayout vh_lblay;
		public TextView vh_lbhz;
		public TextView vh_lbfs;
		public TextView vh_lbzr;
		public TextView vh_lbgd;
		public ImageView vh_xgbt;
	}
}

}
