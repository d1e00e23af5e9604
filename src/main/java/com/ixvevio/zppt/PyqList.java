/*
 * Shows a paged list of titled entries for one tag and lets the user switch tags, pull to refresh
 * and share an app link. load_Thread fetches XML on a worker thread through the application object
 * and posts the result to load_handler on the main thread. MSG_LOADING results replace the list
 * through glwalistview, and MSG_LOADED results append to it through glwanextlistview. Both parse
 * through glwadatatoxml, which fills GlwaAdapter and sets the application's c_pub_tmp_boolean;
 * that value is copied into endOfAlbums to stop further paging. c_cur_tmp_tag, coefficient and
 * m_cur_listitemcount are the shared paging state, and tapping a row opens Pyqmain with that row's
 * extras.
 */
package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MMAlert;
import com.ixvevio.zppt.tools.PullRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PyqList extends LanBaseActivity implements PullRefreshLayout.OnPullListener,
		PullRefreshLayout.OnPullStateListener {
	GridViewsortAdapter grid_adapter = null;
	HorizontalScrollView hlay_pyqlist_sort;
	GridView gview_pyqlist_sort;
	/**
	 * Holds the tag strip entries; getsortList replaces this object, and the GridViewsortAdapter
	 * built in setsortGridView keeps a reference to the replacement.
	 */
	List<String> m_loc_list_sorttxt = new ArrayList<String>();
	TextView txt_pyqlist_title;
	/**
	 * Made visible while a further page is requested from the scroll listener and when the server
	 * reports a zero count; glwadatatoxml hides it at the start of every parse.
	 */
	FrameLayout flay_pyqlist_nodata;  
	private IWXAPI weixin_api;
	
	GlwaAdapter glwa_adapter = null;
	ListView mListView;  
	private View loadshowFramelayout = null;

	
	
	/**
	 * The tag used for every fetch and for highlighting the tag strip; it starts from the
	 * "c_in_tag" extra and changes when a strip button is tapped.
	 */
	private String c_cur_tmp_tag = "";  
	/**
	 * Written by the worker thread in load_Thread and cleared on the main thread before each new
	 * fetch.
	 */
	private String cur_tmp_returnxml = "";
	private static final int MSG_LOADING = 1;
	private static final int MSG_LOADED = 2;
	/**
	 * Page number sent with further-page requests: it is reset to 1 on a full reload and
	 * incremented once per scroll-triggered page, so the second page sent is "2".
	 */
	private int coefficient = 1;   
	/**
	 * The visible-end position that last triggered paging; the scroll listener skips a position
	 * equal to it, so repeated onScroll calls at the same spot do not request the same page twice.
	 */
	private int m_cur_listitem = 0;   
	/**
	 * Item count expected once all requested pages are loaded, 20 per page. Paging fires only when
	 * the visible end equals it: with 20 rows, reaching position 20 requests page 2 and raises
	 * this to 40.
	 */
	private int m_cur_listitemcount = 20;   
	/**
	 * True once the server signals that no further page exists; it blocks the scroll listener and
	 * is reset by every MSG_LOADING request.
	 */
	private boolean endOfAlbums = false;
	/**
	 * Handled by load_handler to hide the loading overlay after a delay; its value differs from
	 * MSG_LOADING and MSG_LOADED so the switch can tell them apart.
	 */
	private final int MSG_LOADBK = 99;
	//------------------------------------------------------------
	
	// 接收参数--------begin---------------------	
	private int c_afferent_fs = 1; 
	private String c_afferent_key = "";
	private String c_afferent_title = "祝福语";
	private String c_afferent_tag = "";	
	/**
	 * onDestroy deletes the file at this path if it exists.
	 */
	private String c_tmp_send_locpic = "";
	private final int RETURN_QJTAG_CODE = 1000;
    /**
     * The no-title feature is requested before setContentView, as the window feature API requires.
     * The VM policy uses penaltyDeath, so a leaked SQLite object ends the process, while
     * thread-policy violations are only logged.
     */
    @Override  
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pyqlist);
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()  
        .detectDiskReads()  
        .detectDiskWrites()  
        .detectNetwork()   // or .detectAll() for all detectable problems  
        .penaltyLog()  
        .build());  
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()  
                .detectLeakedSqlLiteObjects()  
                .penaltyLog()  
                .penaltyDeath()  
                .build());  
        //------------------------------------------------------------
		Bundle rex = PyqList.this.getIntent().getExtras();
		// Extras override the field defaults only when a Bundle is present; the incoming tag also
		// becomes the current tag that the first fetch in onInit uses.
		if (rex != null) {	
			c_afferent_fs = rex.getInt("c_in_fs");
			c_afferent_key = rex.getString("c_in_key");
			c_afferent_title = rex.getString("c_in_title");
			c_afferent_tag = rex.getString("c_in_tag");
			c_cur_tmp_tag = c_afferent_tag;
		}
		onInit();   
	} 
	
	private void onInit() {   
		weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
		
        // The loading overlay is inflated once and added over the whole root layout with
        // fill-parent size, then kept GONE until closeloadshowpar(true) shows it.
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		RelativeLayout mRelativeLayout = (RelativeLayout) findViewById(R.id.pyqlist_RLayout);
		mRelativeLayout.addView(loadshowFramelayout,
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);		
		
		//------------------------------------------------------
		flay_pyqlist_nodata = (FrameLayout) findViewById(R.id.flay_pyqlist_nodata);
		flay_pyqlist_nodata.setVisibility(View.GONE);
		//--------------------------------------------------------
		txt_pyqlist_title = (TextView) findViewById(R.id.txt_pyqlist_title);
		txt_pyqlist_title.setText(c_afferent_title); 
		
		// TOP_SHOW_HEIGHT is a static on PullRefreshLayout, so this sets the pull header height
		// for every instance of that class.
		PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
		mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
		mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);

		mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_pyqlist);		
		mPullLayout.setOnActionPullListener(this);		
		mPullLayout.setOnPullStateChangeListener(this);	

		mProgress = findViewById(android.R.id.progress);
		mActionImage = findViewById(android.R.id.icon);
		mActionText =  (TextView) findViewById(R.id.pull_note);
		mTimeText =  (TextView) findViewById(R.id.refresh_time);
		
		mActionText.setText(R.string.note_pull_down);
		
		// Tapping the share bar opens the share chooser built in readsharepub.
		RelativeLayout rlay_pyqlist_share = (RelativeLayout) findViewById(R.id.ray_pyqlist_share);
        rlay_pyqlist_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
				readsharepub(); 
			}
        }); 

        //---------------------------------------------------------------
		ImageView img_pyqlist_return = (ImageView) findViewById(R.id.img_pyqlist_return);
		img_pyqlist_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {   
				finish();
			}
		});
        //--------------------------------------------------------------
        hlay_pyqlist_sort = (HorizontalScrollView) findViewById(R.id.hlay_pyqlist_sort);
        hlay_pyqlist_sort.setVisibility(View.GONE);
        gview_pyqlist_sort = (GridView) findViewById(R.id.gview_pyqlist_sort);        
		pubapplication app=(pubapplication) getApplication();   
		// The strip appears only when the first '|' sits after index 0. "A|B|" gives index 1 and
		// shows a strip of A and B, while "|A|B" gives index 0 and keeps the strip hidden.
		if (app.c_wcj_sortmenu_watag.indexOf("|")>0){
	        DisplayMetrics dm = new DisplayMetrics();   
			getWindowManager().getDefaultDisplay().getMetrics(dm);	
			getsortList(app.c_wcj_sortmenu_watag);
			setsortGridView(dm.density); 			
			hlay_pyqlist_sort.setVisibility(View.VISIBLE);
		}		
		//--------------------------------------------------------------
		mListView = (ListView) findViewById(R.id.lview_pyqlist); 
		glwa_adapter = new GlwaAdapter(PyqList.this);
		mListView.setAdapter(glwa_adapter);  
		
		
		// Drives paging: when the last visible row reaches the expected count, the next page is
		// fetched and later appended by glwanextlistview.
		mListView.setOnScrollListener(new AbsListView.OnScrollListener(){     
			@Override	
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {     
				// All conditions must hold: a non-empty list, the visible end equal to
				// m_cur_listitemcount, no end signal, a new trigger position and an available
				// network.
				if(firstVisibleItem+visibleItemCount>0 && totalItemCount>0 && (firstVisibleItem+visibleItemCount==m_cur_listitemcount)
						&& endOfAlbums == false && (m_cur_listitem != (firstVisibleItem+visibleItemCount))
						&& ((pubapplication) getApplication()).isNetworkAvailable()) {		            	
		            	m_cur_listitem = firstVisibleItem+visibleItemCount;			            	
		            	flay_pyqlist_nodata.setVisibility(View.VISIBLE);
		            	// The expected count and page number advance before the fetch starts, so a
		            	// later scroll event that still sees the old count cannot trigger the same
		            	// page again.
		            	m_cur_listitemcount = m_cur_listitemcount + 20;
		            	coefficient++;  
		            	// Passes 0 as the dialog flag, so paging loads without the full-screen
		            	// overlay and shows only flay_pyqlist_nodata.
		            	load_Thread(MSG_LOADED, 0, c_cur_tmp_tag, String.valueOf(coefficient));  
				}
			}     
			@Override    
			public void onScrollStateChanged(AbsListView view, int scrollState) {    
				// 滚动状态改变
			}    			        
	    });
	    //-------------------------------------------------------------	
		load_Thread(MSG_LOADING, 1, c_cur_tmp_tag, "1"); 
	}
    
	/**
	 * String.split takes a regex, so the pipe is escaped. Empty pieces are skipped, so "A||B|"
	 * yields [A, B]. The returned list is the same object now held in m_loc_list_sorttxt.
	 */
	private List<String> getsortList(String loc_str_sorttxt) {
		m_loc_list_sorttxt.clear();
		m_loc_list_sorttxt = null;
		m_loc_list_sorttxt = new ArrayList<String>();		
		String[] txtstr = loc_str_sorttxt.split("\\|");	
		for(int i = 0; i < txtstr.length; i ++) {
			if(txtstr[i].length()>0){
				m_loc_list_sorttxt.add(txtstr[i]);
			}
		}
		return m_loc_list_sorttxt;
	}
	
	/**
	 * Lays the tags out as a single row by giving the grid one column per tag and a width that
	 * fits them all inside the horizontal scroll view.
	 */
	private void setsortGridView(float density) {		
		int numColumns = m_loc_list_sorttxt.size();
		int itemw = 50;    // 栏目列表每项长度

		// Up to 7 tags use 50 dp per column; more tags shrink columns to 40 dp and left-align the
		// grid container so the row can scroll.
		if (m_loc_list_sorttxt.size() <= 7){ 
			itemw = 50;      
		} else {
			FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			frameLayoutParams.gravity = Gravity.LEFT;
			LinearLayout linLay_pyqlist_grid = (LinearLayout) findViewById(R.id.lay_pyqlist_grid);
			linLay_pyqlist_grid.setLayoutParams(frameLayoutParams);
			itemw = 40;
		}
		
		// Sizes are dp times density. With 5 tags at density 2.0 the width is 5*50*2 = 500 px plus
		// 60, so 560, with 100 px columns. With 9 tags the width is 9*40*2 = 720 px plus 60, so
		// 780.
		int gridviewWidth = (int) (numColumns * itemw * density);
		int itemWidth = (int) (itemw * density); 
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(gridviewWidth+60,
				ViewGroup.LayoutParams.FILL_PARENT);
		gview_pyqlist_sort.setLayoutParams(layoutParams); 
		gview_pyqlist_sort.setColumnWidth(itemWidth); 
		gview_pyqlist_sort.setHorizontalSpacing(1); 
		gview_pyqlist_sort.setStretchMode(GridView.NO_STRETCH); 
		gview_pyqlist_sort.setNumColumns(numColumns); 
		
		grid_adapter = new GridViewsortAdapter(this, m_loc_list_sorttxt);
		gview_pyqlist_sort.setAdapter(grid_adapter); 
	}  
	
    /**
     * Full reload: the paging state is reset to page 1 and 20 expected items before parsing, so
     * later scroll paging counts from the new first page.
     */
    private void glwalistview(String xml) {
    	glwa_adapter.clean();
    	coefficient = 1;   
    	m_cur_listitem = 0;   
    	m_cur_listitemcount = 20;   
    	glwadatatoxml(xml, "20", 2, glwa_adapter);  
    	//------------------------------------------------------------------------ 
    	pubapplication app=(pubapplication) getApplication();  
    	// The end flag is read from the application object, where glwadatatoxml stored it during
    	// the parse just done.
    	endOfAlbums = app.c_pub_tmp_boolean;  
    	mListView.setSelection(0);    
    	// The list returns to the top and is invalidated rather than just changed, because its
    	// whole content was replaced.
    	glwa_adapter.notifyDataSetInvalidated(); 
    	//----------------------------------------------------------------------
    	loadshowFramelayout.setVisibility(View.GONE);
		// Posting MSG_LOADBK makes load_handler call closeloadshowpar(false), which hides the
		// overlay again after one second.
		Message msg = new Message(); 
		msg.what = MSG_LOADBK; 
		load_handler.sendMessage(msg);  
    }

	/**
	 * Appends a further page: unlike glwalistview, it keeps the existing rows and the paging
	 * counters.
	 */
	private void glwanextlistview(String xml) {
		glwadatatoxml(xml, "20", 2, glwa_adapter);
		pubapplication app=(pubapplication) getApplication();
		endOfAlbums = app.c_pub_tmp_boolean;	
		glwa_adapter.notifyDataSetChanged();
		loadshowFramelayout.setVisibility(View.GONE);
	}
	 
	/**
	 * Parses the server XML: a root holding a date_count element and repeated lists elements, each
	 * with c_id, c_tag and c_title. It adds one row per lists element and returns true when the
	 * count is not "0".
	 */
	public boolean glwadatatoxml(String xml, String list_pub_count_id, int list_sort, GlwaAdapter glwa) {
		flay_pyqlist_nodata.setVisibility(View.GONE);
		boolean loc_list_has = false;

		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc;
			
			// getBytes uses the platform default charset. Any parse failure, missing element or
			// null input falls into the empty catch, so it returns false and leaves the
			// application's end flag at its previous value.
			doc = builder.parse(new ByteArrayInputStream(xml.getBytes()));

			Element root = doc.getDocumentElement();
			// 更新总记录数
			Element date_count_event = (Element) root.getElementsByTagName("date_count").item(0);
			// date_count's text is compared twice: with "0" to decide between rows and the no-data
			// view, and with list_pub_count_id to set the end flag.
			String list_count_id = date_count_event.getFirstChild().getNodeValue();

			if (!list_count_id.equalsIgnoreCase("0")) {
				NodeList nodes = root.getElementsByTagName("lists");
				String list_model_id = "", list_model_tag = "", list_model_title = "";
				if (nodes.getLength() > 0) {
					for (int i = 0; i < nodes.getLength(); i++) {
						Element nodefor = (Element) nodes.item(i);
						list_model_id = nodefor.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
						list_model_tag = nodefor.getElementsByTagName("c_tag").item(0).getFirstChild().getNodeValue();
						list_model_title = nodefor.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();

						// A tag of "0" means no tag and is stored as empty, so jumptoglwa skips
						// the tag-key lookup for that row.
						if (list_model_tag.equalsIgnoreCase("0")) {
							list_model_tag = "";
						}	
						glwa.addGlWAListView(1, list_model_id, list_model_tag, list_model_title);
					}
				}
				loc_list_has = true;
			} else {
				flay_pyqlist_nodata.setVisibility(View.VISIBLE);
				loc_list_has = false;
			}
			
			// Any count other than the page size ends paging. With "20" passed in, date_count "20"
			// leaves the flag false, while "7" sets it true and stops further scroll loads.
			if (!list_pub_count_id.equalsIgnoreCase(list_count_id)) {
				((pubapplication) getApplication()).c_pub_tmp_boolean = true;
			} else {
				((pubapplication) getApplication()).c_pub_tmp_boolean = false;
			}
		} catch (Exception e) {
		}
		// Rows added before a failure stay in the adapter even when this returns false.
		return loc_list_has;
	}
	    
	/**
	 * tmp_lb selects the handler case (MSG_LOADING replaces, MSG_LOADED appends), tmp_dlg 1 shows
	 * the overlay, and tmp_page is the page number sent to the server. Without a network only a
	 * toast is shown and no message is posted.
	 */
	private void load_Thread(final int tmp_lb, final int tmp_dlg, final String tmp_tag, final String tmp_page) {
		if (((pubapplication) getApplication()).isNetworkAvailable() == true) {   
			cur_tmp_returnxml = "";
			if(tmp_dlg==1){
				closeloadshowpar(true);	
			}
			// A fresh first-page load clears the end flag, so a new tag or a refresh can page
			// again until its own response ends it.
			if (tmp_lb == MSG_LOADING) {
				endOfAlbums = false;
			}
			// The fetch runs off the main thread, which the StrictMode thread policy set in
			// onCreate would otherwise log as network access.
			new Thread(new Runnable() {
				public void run() {
				   	// The worker thread prepares a Looper and quits it after posting its result,
				   	// so the thread ends. Results go to load_handler, which runs on the main
				   	// thread because it was created there.
				   	Looper.prepare();
					Message msg = new Message();
					msg.what = tmp_lb;
					Bundle data = new Bundle();
					// Only codes 1 and 2 fetch data; any other code still posts a message, with an
					// empty Bundle.
					if (tmp_lb == 1 || tmp_lb == 2) {
						String cur_tmp_tag = tmp_tag;
						// A tag equal to the literal in this check is sent as an empty tag.
						if (cur_tmp_tag.equalsIgnoreCase("全部")){
							cur_tmp_tag = "";
						}
						cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("66",
								"", "", "0", "", "", "", "", cur_tmp_tag, 
								"20", tmp_page, 0, "", "");
						
						// An empty first response is retried once with "1" in the second-to-last
						// argument; whatever the retry returns is passed on, even if it is also
						// empty.
						if (cur_tmp_returnxml.length() < 1){
							cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("66",
									"", "", "0", "", "", "", "", cur_tmp_tag, 
									"20", tmp_page, 0, "1", "");
						}
						data.putString("msg_a", cur_tmp_returnxml);
						msg.setData(data);
					}
					load_handler.sendMessage(msg);
					Looper.myLooper().quit();
					Looper.loop();
				}
			}).start();
		} else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(
					R.string.net_message));
		}
	}

	/**
	 * The switch maps replies from load_Thread to replacing or appending rows, and MSG_LOADBK to
	 * the delayed overlay hide.
	 */
	private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOADING:
				Bundle data = msg.getData();
				String load_rev = data.getString("msg_a");
				glwalistview(load_rev);				
				break;
			case MSG_LOADED:
				Bundle dataa = msg.getData();
				String rev_a = dataa.getString("msg_a");
				glwanextlistview(rev_a);
				break;	
			case MSG_LOADBK://等待
				closeloadshowpar(false);
				break;	
			}
		}
	}; 
	
    /**
     * Serves the pull header: MSG_LOADING comes from onSnapToTop and starts a page-1 reload, and
     * MSG_LOADED resets the header through pull_dataloaded.
     */
    private Handler pull_mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_LOADING:
				// The header reset is scheduled for one second later whether or not the fetch has
				// finished; the list itself updates through load_handler.
				load_Thread(MSG_LOADING, 1, c_cur_tmp_tag, "1");
                // Finish the pull-refresh state after 1 second
                sendEmptyMessageDelayed(MSG_LOADED, 1000); 
                break;
            case MSG_LOADED:
                pull_dataloaded();
                break;
            }
        }
    };
    //-------------------------------------------------------------------
    private class GridViewsortAdapter extends BaseAdapter{ 
    	/**
    	 * One holder field is shared by every getView call and reset each time, so it is valid
    	 * only within a single call.
    	 */
    	ViewHolder list_bgholder = null;
    	private List<String> mPaths;
		private Context mContext;
		
		public GridViewsortAdapter(Context mContext, List<String> City_list) {
			// The application context is used for inflation, so the views do not hold the activity
			// through this adapter.
			this.mContext = mContext.getApplicationContext();
			this.mPaths = City_list;
		}
		
		@Override
		public int getCount() {
			return mPaths.size();    
		}

		@Override   
		public Object getItem(int arg0) { 
			// Positions past the end return null instead of throwing.
			if (arg0 >= getCount())
				return null;
			return mPaths.get(arg0);      
		}         
		
		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
		
		/**
		 * Reuses recycled views through the tag holder and marks the button whose text equals the
		 * current tag, ignoring case, with the highlight drawable.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) { 
			View view = convertView;
			list_bgholder = null;
			if (view == null) {
				list_bgholder = new ViewHolder();
				view = LayoutInflater.from(mContext).inflate(R.layout.sorttxtlistview, null);
				list_bgholder.vh_sorttxt = (Button) view.findViewById(R.id.btn_sorttxtlistview);
				view.setTag(list_bgholder);
			} else {
				list_bgholder = (ViewHolder) view.getTag();
			}            
			//------------------------------------------------------------------------------------  
			list_bgholder.vh_sorttxt.setText(mPaths.get(position)); 
			//------------------------------------------------------------------------------------ 
			if (c_cur_tmp_tag.equalsIgnoreCase(mPaths.get(position))) {
				list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);
			} else {
				list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line);
			}
			// A new listener is set on every bind, so a recycled button always acts on the
			// position it currently shows.
			list_bgholder.vh_sorttxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) { 
					// The tapped tag becomes the current tag before the reload starts, so
					// load_Thread fetches it and the grid refresh moves the highlight.
					c_cur_tmp_tag = mPaths.get(position);
					c_afferent_title = c_cur_tmp_tag+"文案";
					load_Thread(MSG_LOADING, 1, c_cur_tmp_tag, "1");
					mListView.scrollTo(0,0);       
					mListView.setSelection(0);
					// Rebinding the grid repaints each button's background against the new current
					// tag.
					grid_adapter.notifyDataSetChanged();
				}
			});
			
			return view;    
		}
		
		public final class ViewHolder {
			public Button vh_sorttxt;
		}	
    
    }    
    //-------------------------------------------------------------------
    private class GlwaAdapter extends BaseAdapter {
    	/**
    	 * Rows are kept in a Vector, which is cleared on full reloads and appended to while
    	 * parsing.
    	 */
    	private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
    	private ViewHolder list_holder = null;
    	
    	private LayoutInflater mInflater;
    	private Context  mContext;
    	
    	public GlwaAdapter(Context context) {
    		mInflater = LayoutInflater.from(context);
    		mContext = context;
    	}
    	
    	/**
    	 * clean empties all rows, while clear removes only the row at one index.
    	 */
    	public void clean() {
    		mModels.clear();
    	}
    	
    	public void clear(int index) {
    		mModels.remove(index);
    	}
    	
    	@Override
    	public int getCount() {
    		return mModels.size();
    	}
    	
    	@Override
    	public Object getItem(int position) {
    		if (position >= getCount())
    			return null;
    		return mModels.get(position);  
    	}
    	
    	@Override
    	public long getItemId(int position) {   
    		return position;   
    	}   
    	
    	/**
    	 * Builds one row model from parsed values; glwadatatoxml always passes 1 as the sort, the
    	 * value getView checks before binding.
    	 */
    	public void addGlWAListView(int list_model_sort, String list_model_id, 
    			String list_model_tag, String list_model_title) {
    		ListViewModel model = new ListViewModel();
    		model.list_model_sort = list_model_sort;//标识
    		model.list_model_id = list_model_id;//主键
    		model.list_model_tag = list_model_tag;//标签
    		model.list_model_title = list_model_title;//标题
    		mModels.add(model);
    	}
    	
    	/**
    	 * Binds only models with sort 1 and a non-empty id; other models get no binding.
    	 */
    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
    		View view = convertView;
    		list_holder = null;

    		final ListViewModel model = mModels.get(position); 
    		if (model.list_model_sort == 1 && model.list_model_id.length() != 0) { 

				if (view == null) {
					list_holder = new ViewHolder();  
					view = mInflater.inflate(R.layout.listmainview, null);
	    			list_holder.vh_title = (TextView) view.findViewById(R.id.txt_listmainview_title); 
	    			list_holder.vh_content = (TextView) view.findViewById(R.id.txt_listmainview_content);
	    			list_holder.vh_pic = (ImageView) view.findViewById(R.id.img_listmainview_pic);
	    			list_holder.vh_bm = (TextView) view.findViewById(R.id.txt_listmainview_bm);
	    			list_holder.vh_show = (TextView) view.findViewById(R.id.txt_listmainview_show);
	    			list_holder.vh_date = (TextView) view.findViewById(R.id.txt_listmainview_date); 
					view.setTag(list_holder);
				} else {
					list_holder = (ViewHolder) view.getTag();
				}  
 
	    		// The row layout carries more fields than this list uses, so they are hidden on
	    		// each bind, including recycled views.
	    		list_holder.vh_content.setVisibility(View.GONE);
	    		list_holder.vh_pic.setVisibility(View.GONE);
		    	list_holder.vh_bm.setVisibility(View.GONE);
		    	list_holder.vh_show.setVisibility(View.GONE);
		    	list_holder.vh_date.setVisibility(View.GONE); 
		    	// The title starts with a newline and a star marker; the click opens the entry via
		    	// jumptoglwa.
		    	list_holder.vh_title.setText("\n　★ "+model.list_model_title);
				list_holder.vh_title.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) { 
						jumptoglwa(model.list_model_id, model.list_model_title, model.list_model_tag);	
					}
				});	
    		} 
    		
    		return view;   
    	} 
    	//-----------------------------------------------------------
    	private void jumptoglwa(String in_list_id, String in_list_title, String in_list_tag){ 
    		 	
			// An empty tag is passed on as the key unchanged; otherwise the key is looked up with
			// findTagKey in the application's cur_alltags.
			String new_key = in_list_tag; 
			if(in_list_tag.length()>0){ 
				new_key = ((pubapplication) getApplication()).findTagKey(in_list_tag, 
					((pubapplication) getApplication()).cur_alltags);    			
			}
			// Opens Pyqmain with mode 4 and the row's key, raw tag, title and id as extras.
			Intent intent = new Intent(PyqList.this, Pyqmain.class); 
			Bundle rex = new Bundle();
			rex.putInt("c_in_fs", 4);
			rex.putString("c_in_tag", new_key);
			rex.putString("c_in_atag", in_list_tag);
			rex.putString("c_in_title", in_list_title);
			rex.putString("c_in_glid", in_list_id);
			intent.putExtras(rex);
			PyqList.this.startActivity(intent);   
    	}
    	//-----------------------------------------------------------
    	public final class ViewHolder {  
    		public TextView vh_title;  
    		public TextView vh_content; 
    		public ImageView vh_pic; 
    		public TextView vh_bm;
    		public TextView vh_show;
    		public TextView vh_date;    		

    	} 
    }
    
	//----------------------------------------------------------------------
	private void readsharepub() {
		pubapplication app = (pubapplication) getApplication();
		// The shared link is the application's domain and path plus a query parameter built from a
		// string resource.
		final String tmp_url = app.c_cur_down_domain + app.c_web_tmp_url + "?c_app=a"
				+ getResources().getString(R.string.name_lm);
			
		// Chooser index 0 shares to a chat and index 1 to the timeline; any other index does
		// nothing.
		MMAlert.showAlert(this, getString(R.string.send_share),
				getResources().getStringArray(R.array.send_share_weixin), null,
				new MMAlert.OnAlertSelectId() {
					@Override
					public void onClick(int whichButton) {
						switch (whichButton) {
						case 0:
							readweixin(0, tmp_url);
							break;
						case 1:
							readweixin(1, tmp_url);
							break;

						}
					}
				});	  
	} 
	
	/**
	 * mtarget 0 means a chat session and any other value means the timeline.
	 */
	private void readweixin(int mtarget, String tmp_url) {	
		// Sharing is refused outright when the application's login flag is "0".
		if (((pubapplication) getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("0")) {
			((pubapplication) getApplication()).showpubToast("暂时不能分享到微信中。");
		} else {
            // The share flow runs only when the package named here is installed; otherwise a toast
            // is shown.
            boolean iswx = ((pubapplication) getApplication()).checkApkExist(this, "com.tencent.mm");  
            if(iswx){ 
        		// A non-zero return flag means an earlier share is still in progress, so a new
        		// share is refused with a toast.
        		if (((pubapplication) getApplication()).c_cur_wyxreturn_flag==0){      
                    // 启动微信分享程序
					String tmp_tt = getResources().getString(R.string.ixvevio_apptext);				
		        	// The share mode flag picks the route: "0" uses the SDK request, "1" uses
		        	// explicit share intents, and any other value copies the text to the clipboard
		        	// and offers to open the app.
		        	if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")){
						WXWebpageObject webpage = new WXWebpageObject();
						webpage.webpageUrl = tmp_url;
						WXMediaMessage msg = new WXMediaMessage(webpage);
						msg.title = getResources().getString(R.string.app_name);
						msg.description = tmp_tt;
		    
						Bitmap thumb = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_96);
						// The icon becomes the thumbnail bytes through the application's
						// bmpToByteArray before the request is built.
						msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(thumb, true, 0, 90);
						//------------------------------------------------------
						SendMessageToWX.Req req = new SendMessageToWX.Req();

						// The transaction string is built with a "webpage" prefix by the
						// application helper.
						req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
						req.message = msg;
						
						if (mtarget == 0) {						
							req.scene = SendMessageToWX.Req.WXSceneSession;    // 分享到朋友
						} else {
							req.scene = SendMessageToWX.Req.WXSceneTimeline;    // 分享到朋友圈
						} 
						// After sending, the application shows a 2000 ms wait dialog.
						weixin_api.sendReq(req);
						//------------------------------------------------------
						((pubapplication) getApplication()).progress_wait(this, 2000, R.string.wait_message);
					} else if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")){
						((pubapplication) getApplication()).showpubToast("正在调用微信分享，请稍等...");
						// Chat sharing sends plain text, the app text plus the link, to the named
						// share activity; any failure, such as the activity not existing, becomes
						// a toast.
						if (mtarget == 0) {  
							try {
								//转发朋友
								Intent intent=new Intent(Intent.ACTION_SEND);
								intent.setType("text/plain");   
								ComponentName componentName=new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");  
								intent.setComponent(componentName);
								intent.setAction(Intent.ACTION_SEND); 
								intent.setType("text/plain"); 
								intent.putExtra(Intent.EXTRA_TEXT,  tmp_tt+"\n"+tmp_url);
								startActivity(intent); 
		        			} catch (Exception e) {
		        				((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。" );
		        			}    
						} else {      
							//转发朋友圈
							Intent intent = new Intent(Intent.ACTION_SEND);   
							Bitmap bit = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_96);//图片生成Bitmap
							ContentResolver contentResolver = this.getContentResolver();
							// Timeline sharing through the intent needs an image Uri, so the icon
							// is inserted into the media store first.
		    
							try{ 
								Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(contentResolver, bit, null, null));
								ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");                  
								intent.setComponent(comp);
								intent.setAction(Intent.ACTION_SEND);
								intent.setType("image/*");    
								// FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the
								// inserted image through the Uri. If insertImage fails, the parse
								// throws and the catch shows the toast.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
								intent.putExtra("Kdescription", tmp_tt+"\n"+tmp_url);    
								intent.putExtra(Intent.EXTRA_STREAM,uri); 
								startActivity(intent);  
							}catch (Exception e){  
								((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
							}
						}
					} else{ 	
                        // Fallback route: the text and link go to the clipboard, and the dialog
                        // explains pasting them after the app opens.
                        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE); 
                        cmb.setText(tmp_tt+"\n\n"+tmp_url);
                        //-------------------------------------------------------
                        new AlertDialog.Builder(PyqList.this)
                        .setTitle("复制分享")
                        .setMessage("1、复制内容及网址(已复制到剪切板中)\n2、点击打开微信(找到某好友或打开朋友圈发布)\n3、将复制的内容粘贴并发布即可")
                        .setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
                              public void onClick(DialogInterface dialog, int which) {
        							try {
        								// Launches the app's main launcher activity in a new task;
        								// any failure becomes a toast.
        								Intent intent = new Intent();   
        								 ComponentName cmp=new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");   
        								 intent.setAction(Intent.ACTION_MAIN);
        								 intent.addCategory(Intent.CATEGORY_LAUNCHER);
        								 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        								 intent.setComponent(cmp);
        								 startActivity(intent);
        							} catch (Exception e) {
        								((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
        							}
                              }
                        })
                        .setNegativeButton("取消",
                                   new DialogInterface.OnClickListener() {
                                      // Cancel does nothing further, and the dialog dismisses on
                                      // its own.
                                      public void onClick(DialogInterface dialog,
                                             int which) {
                                        
                                      }
                                   }).create().show();
					}
        		} else {
					((pubapplication) getApplication()).showpubToast("当前微信还在处理中，请稍后再转发分享！"); 
        		}
         	} else {   
				((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法邀请好友！"); 
         	}
       	}  
	}     

	//--------------------------------------------------------
	private void closeloadshowpar(boolean fs) {
		// true shows the overlay at once; false hides it after 1000 ms through a Handler bound to
		// the calling thread's Looper, which is the main thread when called from load_handler.
		if (fs) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else { 
			new Handler().postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}
	//--------------------------------------------------	
	@Override
	protected void onResume() {
		super.onResume();
		// Forwards the pause and resume lifecycle to the analytics agent, which pairs the two
		// calls per activity.
		MobclickAgent.onResume(this); 
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The temporary file is removed before super.onDestroy runs.
		File sendpic_file = new File(c_tmp_send_locpic);
		if (sendpic_file.exists()) {
			sendpic_file.delete();
		}
		super.onDestroy();
	} 
 	    
    //------以下是上下拉刷新部份----begin-------------------- 
    private Animation mRotateUpAnimation;
    /**
     * The rotate-up animation plays when the header is pulled far enough and the rotate-down
     * animation plays when it is pushed back; both are loaded in onInit.
     */
    private Animation mRotateDownAnimation;

    private PullRefreshLayout mPullLayout;
    private View mProgress;
    private View mActionImage;
    private TextView mActionText;
    private TextView mTimeText;

    /**
     * Set by onSnapToTop and cleared by pull_dataloaded; while it is true, the pull-out and
     * pull-in callbacks leave the header alone.
     */
    private boolean mInLoading = false;

    /**
     * 下拉刷新
     */
    private void pull_dataloaded() {
      // The guard makes a second reset, or a reset with no refresh in progress, do nothing.
      if (mInLoading) {
          mInLoading = false;
          mPullLayout.setEnableStopInActionView(false);
          mPullLayout.hideActionView();
          mActionImage.setVisibility(View.VISIBLE);
          mProgress.setVisibility(View.GONE);
          // If the user is still pulling when loading ends, the header shows the release prompt
          // again instead of the pull prompt.
          if (mPullLayout.isPullOut()) {
              mActionText.setText(R.string.note_pull_refresh);
              mActionImage.clearAnimation();
              mActionImage.startAnimation(mRotateUpAnimation);
          } else {
              mActionText.setText(R.string.note_pull_down);
          } 
          // The refresh time comes from the application's GetNowDate with format argument 2.
          mTimeText.setText(getString(R.string.note_update_at, 
      		((pubapplication) getApplication()).GetNowDate(2)));
      }
    }

    /* 下拉刷新事件监听 */
    public void onPullOut() {
        // Only outside a refresh does the header switch to the release prompt with the up
        // rotation.
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_refresh);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateUpAnimation);
        }
    }

    public void onPullIn() {
        // Only outside a refresh does the header return to the pull prompt with the down rotation.
        if (!mInLoading) {
            mActionText.setText(R.string.note_pull_down);
            mActionImage.clearAnimation();
            mActionImage.startAnimation(mRotateDownAnimation);
        }
    }

    /**
     * Starts a refresh once: the layout is told to keep the header in view, the spinner replaces
     * the arrow, and pull_mHandler receives MSG_LOADING to start the reload.
     */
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

	/**
	 * Required by the pull-state listener; header show and hide need no action here.
	 */
	@Override
	public void onHide() {
	}

	@Override
	public void onShow() {
	}

    //------过程控制--------以上是上下拉刷新部份----end----------------
 
}
