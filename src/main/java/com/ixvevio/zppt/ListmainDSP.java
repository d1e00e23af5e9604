/*
 * Shows a horizontal strip of template categories and a grid of video templates for the selected
 * category, fetched through HVETemplateManager. onCreate builds the views, parses the category
 * string into the strip and starts a load; load_Thread posts message 1 to load_handler, whose case
 * calls readmodellist, and its success callback refills DSPAdapter in readsptoxml. Tapping a
 * category stores its id in c_tmp_sortid and reloads; tapping a thumbnail opens UserVedioMake with
 * the template's details in a Bundle. A grey loading overlay is shown before each load and hidden
 * after a one-second delay. The pull-to-refresh gesture only drives the header's text, arrow and
 * progress view, resetting them one second after the snap.
 */
package com.ixvevio.zppt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.huawei.hms.videoeditor.template.HVETemplateInfo;
import com.huawei.hms.videoeditor.template.HVETemplateManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ListmainDSP extends LanBaseActivity implements PullRefreshLayout.OnPullListener,PullRefreshLayout.OnPullStateListener{
	RelativeLayout rlay_listmaindsp_footer;
	GridView gview_listmaindsp_sort,mListView;
	List<String> m_loc_list_sorttxt = new ArrayList<String>();
	GVLMAdapter grid_adapter;
	FrameLayout flay_listmaindsp_nodata;
	private View loadshowFramelayout = null;
    private DSPAdapter adapter;
    private int  coefficient = 1;   		// 因子
    private int m_cur_listitem = 0;  			// 当前加载的列表
    private int m_cur_listitemcount = 20;  	// 每次从云端加载列表项的目 应该是基本上屏幕能显示的项目数
    private boolean endOfAlbums = false;
    @Override
  	public void onCreate(Bundle savedInstanceState)
  	{
  		// Window features must be requested before setContentView; requesting one after the
  		// content is set throws.
  		requestWindowFeature(Window.FEATURE_NO_TITLE);//关闭标题条
  		super.onCreate(savedInstanceState);
  		this.setContentView(R.layout.listmaindsp);
		// Logs disk reads, disk writes and network access done on this thread; the VM policy below
		// kills the process on a leaked SQLite object.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
  		onInit();
  	}
	
    private void onInit(){
    	RelativeLayout now_relativeLayout = (RelativeLayout)findViewById(R.id.listmaindsp_RLayout);
    	LayoutInflater now_inflater = super.getLayoutInflater();
			// The overlay is added over the whole root layout with fill-parent size, so while
			// visible it covers the list and the category strip.
			loadshowFramelayout = now_inflater.inflate(R.layout.loadshow, null);
			RelativeLayout.LayoutParams relayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT); 
		now_relativeLayout.addView(loadshowFramelayout, relayoutParams);
		loadshowFramelayout.setVisibility(View.GONE);
		
		flay_listmaindsp_nodata = (FrameLayout)findViewById(R.id.flay_listmaindsp_nodata);
		flay_listmaindsp_nodata.setVisibility(View.GONE);
		rlay_listmaindsp_footer = (RelativeLayout)findViewById(R.id.rlay_listmaindsp_footer);
		rlay_listmaindsp_footer.setVisibility(View.GONE);
		// TOP_SHOW_HEIGHT is static, so it is shared by every PullRefreshLayout in the process;
		// onResume sets it again to the same dimension.
		PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
		mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
		mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
		mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmaindsp);
		// This activity receives both the pull events and the state changes that drive the header
		// views found below.
		mPullLayout.setOnActionPullListener(this);
		mPullLayout.setOnPullStateChangeListener(this);
		mProgress = findViewById(android.R.id.progress);
		mActionImage = findViewById(android.R.id.icon);
		mActionText = (TextView) findViewById(R.id.pull_note);
		mTimeText = (TextView) findViewById(R.id.refresh_time);
		mActionText.setText(R.string.note_pull_down);//初始凹槽上显示下拉
		
		ImageView img_listmaindsp_return = (ImageView)findViewById(R.id.img_listmaindsp_return);
		img_listmaindsp_return.setOnClickListener(new ImageView.OnClickListener()
		{   
			@Override
			public void onClick(View v)
			{
				finish();
			}        
		});
		
		final RelativeLayout ray_listmaindsp_my = (RelativeLayout)findViewById( R.id.ray_listmaindsp_my);
		((pubapplication)getApplication()).startFlick(ray_listmaindsp_my,300);
		ray_listmaindsp_my.setOnClickListener(new RelativeLayout.OnClickListener()
		{   
			@Override
			public void onClick(View v)
			{
				// An empty c_pub_cur_user leads to the login screen; otherwise UserMain is
				// started, and REORDER_TO_FRONT brings an existing instance forward instead of
				// stacking a new one.
				if (((pubapplication)getApplication()).c_pub_cur_user.length()==0) {
					Intent intent = new Intent();
					intent.setClass(ListmainDSP.this, UserLogin.class);
					startActivity(intent);
				} else{
				Intent intent = new Intent(ListmainDSP.this, UserMain.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);}		    	
			}        
		});
	    //设置GridView 显示排序选项
		gview_listmaindsp_sort = (GridView) findViewById(R.id.gview_listmaindsp_sort);//排序布局
		//得到屏幕分辨率
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
		//取排序数据
        getsortList(c_cur_sortlist);
		// Density turns the 40dp column width into pixels; getsortList must run first because the
		// strip's column count comes from m_loc_list_sorttxt.
		setsortGridView(dm.density);
		
		mListView = (GridView)findViewById(R.id.lview_listmaindsp);
		adapter =  new DSPAdapter(this, ((pubapplication)getApplication()));
		mListView.setAdapter(adapter);

		// The first load uses the default c_tmp_sortid, showing the overlay (showload 1) and
		// resetting endOfAlbums (tmp_lb 1).
		load_Thread(1,1,c_tmp_sortid,"1");
	}
	//筛选事件
  	private void sortxlevent(){		
   		// Reloads with the id just stored by the category click, then scrolls the grid back to its
   		// first item.
   		load_Thread(1,1,c_tmp_sortid,"1");
   		mListView.scrollTo(0, 0);
		mListView.setSelection(0);
    }
		
	// /载入排序列表
  	private List<String> getsortList(String c_cur_sortlist) {
	    // Each "|"-separated piece becomes one "label_id" entry; empty pieces are skipped, so
	    // "a_1||b_2" yields two entries.
	    m_loc_list_sorttxt = new ArrayList<String>();
	    String[] txts = c_cur_sortlist.split("\\|");
        for(int i=0; i<txts.length; i++){
          if (txts[i].length()>0) {
        	  m_loc_list_sorttxt.add(txts[i]);
          }
        }
      return m_loc_list_sorttxt;
	}
  	/**
  	 * Matches the id of the first entry in c_cur_sortlist, so that category starts highlighted and
  	 * is the one loaded first.
  	 */
  	String c_tmp_sortid="1085455378734383166";
  	  
  	/**
  	 * Each entry is "label_id"; the adapter shows the text before the first underscore and uses
  	 * the text after it as the category id.
  	 */
  	String c_cur_sortlist = "亲子_1085455378734383166|节日_1085455378742771714|生活_1085455378742771717|旅行_1085455378734383158|"
	    		+"自然_1085455378742771720|女神_1085455378742771723|踏青_1085455378742771726|美食_1085455378742771729|宠物_1085455378742771732|"
	    		+"运动_1085455378742771735|生日_1085455378742771738|卡点_1085455378742771741|情侣_1085455378742771744|潮酷_1085455378742771747|"
	    		+"复古_1085455378742771750|新年_1085455378742771753"
	    		;

	//设置排序gridview
	private void setsortGridView(float densoty){
            // Example with 16 entries at density 2.0: itemWidth 80 px and total width 40*16*2+80 =
            // 1360 px, with one column per entry so the strip scrolls sideways rather than
            // wrapping.
            int x = m_loc_list_sorttxt.size();
            int w = 40;  
            int itemWidth = (int) (w*densoty);
            int width = (int) (w*x *densoty)+80;  //设置gridview的总宽度
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,LinearLayout.LayoutParams.FILL_PARENT);  
            gview_listmaindsp_sort.setLayoutParams(params);  
            gview_listmaindsp_sort.setColumnWidth(itemWidth);  //设置gridview中item的宽度
            gview_listmaindsp_sort.setHorizontalSpacing(1);// 内容间水平距离   
            gview_listmaindsp_sort.setStretchMode(GridView.NO_STRETCH);  
            gview_listmaindsp_sort.setNumColumns(x);  		// 除去边框后可见栏目数  
    		grid_adapter = new GVLMAdapter(this, m_loc_list_sorttxt);
    		gview_listmaindsp_sort.setAdapter(grid_adapter);
	}

	//排序适配器
	private class GVLMAdapter extends BaseAdapter {
		/**
		 * mPaths is the same list object as m_loc_list_sorttxt, so positions here match the parsed
		 * entries.
		 */
		private Context mContext;
		private List<String> mPaths;
		ViewHolder list_bgholder = null;
		
		public GVLMAdapter(Context context, List<String> paths) {
			mContext = context.getApplicationContext();
			mPaths = paths;
		}
		public final class ViewHolder {
			public Button vh_sorttxt;
		}
		public  int getCount() {
			return mPaths.size();
		}
		public  Object getItem(int position) {
			if (position >= getCount()) {
				return null;
			}
			return mPaths.get(position);
		}
		public  long getItemId(int position) {
			return position;
		}
		@Override
		public  View getView(final int position, View convertView, ViewGroup parent) {
			// Views are recycled through the ViewHolder tag, so label, background and listener are
			// all set again on every bind.
			list_bgholder = null;
			if (convertView == null){
				list_bgholder = new ViewHolder();   
				convertView = LayoutInflater.from(mContext).inflate(R.layout.sorttxtlistview, null);
					list_bgholder.vh_sorttxt = (Button)convertView.findViewById(R.id.btn_sorttxtlistview);
				convertView.setTag(list_bgholder);
			}else{
				list_bgholder = (ViewHolder)convertView.getTag();
			}
			if (mPaths.get(position).length()>0){	
				// Every entry must contain an underscore; with none, indexOf returns -1 and
				// substring(0, -1) throws.
				list_bgholder.vh_sorttxt.setText(mPaths.get(position).substring(0,mPaths.get(position).indexOf("_")));
			}else{
				list_bgholder.vh_sorttxt.setText("");
			}
			// An empty selected id highlights the first cell; otherwise only the cell whose id
			// part equals c_tmp_sortid, ignoring case, is highlighted.
			if (c_tmp_sortid.length()==0&&position==0){
			  	list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);
			}else{
				if (c_tmp_sortid.equalsIgnoreCase(mPaths.get(position).substring(mPaths.get(position).indexOf("_")+1))){
				  list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect); 
				}else{
				  list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line);
 				}
			}
			//添加点击事件
			list_bgholder.vh_sorttxt.setOnClickListener(new View.OnClickListener() {
				   @Override
				   public void onClick(View v) {
					   // The listener captures this bind's position, so a recycled cell always
					   // reports the entry it currently shows.
					   c_tmp_sortid =  mPaths.get(position).substring(mPaths.get(position).indexOf("_")+1);
					   // An id of "0" is stored as empty, which makes the first cell the
					   // highlighted one under the rule above.
					   if (c_tmp_sortid.equalsIgnoreCase("0")) c_tmp_sortid = "";
					   sortxlevent();//筛选事件
					   // Redraws the strip so the highlight moves to the tapped cell.
					   grid_adapter.notifyDataSetChanged();
				   }
			 });
			return convertView;
		}
	}
	
	/**
	 * The parameter shadows the field of the same name; load_handler passes the field's current
	 * value.
	 */
	private void readmodellist(String c_tmp_sortid ){
		// Success hands the whole list to readsptoxml, which replaces the grid contents; failure
		// only shows a toast and leaves the grid as it was.
		HVETemplateManager.getInstance().getTemplateInfos(c_tmp_sortid, 50, 0, true, new HVETemplateManager.HVETemplateInfosCallback() {
		    @Override
		    public void onSuccess(List<HVETemplateInfo> templateList, boolean arg1) {
		       readsptoxml(templateList);
		    }
           @Override
		    public void onFail(int errCode) {
			((pubapplication)getApplication()).showpubToast("读取模板列表失败！请稍后再试试。");
			return;
		    }
        });
	}
	
	/**
	 * Replaces, not appends: the adapter is emptied and the paging counters go back to their
	 * starting values before the new templates are added.
	 */
	private void readsptoxml(List<HVETemplateInfo> vedioList){
		flay_listmaindsp_nodata.setVisibility(View.GONE);
    	adapter.clean();
    	coefficient = 1;// 因子
        m_cur_listitem = 0;// 当前加载的视频编号列表
        m_cur_listitemcount = 20;// 每次从云端加载的文件夹列表项的目
      
		for (int j= 0; j < vedioList.size(); j++){
    		// Every item gets sort 1, which DSPAdapter requires to render it; the preview URL is
    		// stored as list_model_pic (the image shown) and the thumb URL as list_model_http (the
    		// URL passed on click).
    		adapter.addDSPMBListView((int)1,vedioList.get(j).getId(),vedioList.get(j).getName(), vedioList.get(j).getPreviewUrl(),vedioList.get(j).getThumbUrl(),vedioList.get(j).getDuration(),vedioList.get(j).getAspectRatio());
    	}
		if (vedioList.size() <= 0) {
			flay_listmaindsp_nodata.setVisibility(View.VISIBLE);// 显示无数据提示
		}			
		// Copies a flag held on the application object rather than deriving it from the returned
		// list.
		endOfAlbums = ((pubapplication)getApplication()).c_pub_tmp_boolean;		
		adapter.notifyDataSetChanged();
		rlay_listmaindsp_footer.setVisibility(View.GONE);
		loadshowFramelayout.setVisibility(View.GONE);
	 	// MSG_LOADBK makes load_handler schedule the overlay to hide one second later.
	 	Message message = new Message();
  		message.what =MSG_LOADBK;
  		load_handler.sendMessage(message);
	}
	
	/**
	 * Does nothing but show a toast when the network is unavailable; tmp_lb becomes the message
	 * code, and only code 1 starts a fetch in load_handler.
	 */
	private void load_Thread(final int tmp_lb,final int showload,final String sort ,String page) {
	if (((pubapplication)getApplication()).isNetworkAvailable()==true) {
		// showload 1 makes the overlay visible at once, before the thread even starts.
		if (showload==1){closeloadshowpar(true);};
		if (tmp_lb==1){endOfAlbums = false;}
		// The thread only posts a message; load_handler was created on the main thread, so
		// readmodellist and all view work run on the UI thread. The thread's looper is quit
		// before Looper.loop(), so the loop returns at once and the thread ends.
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				Message message = new Message();
		  		message.what =tmp_lb;
		  		load_handler.sendMessage(message);
	        	Looper.myLooper().quit();
	        	Looper.loop();
			}
		}).start();
	}else{
		   ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
    }
}
	
//自定义Adapter
class DSPAdapter extends BaseAdapter{
	/**
	 * Only one holder field is kept; getView resets it and fills it for the row being bound.
	 */
	ViewHolder list_mbholder = null;
    private LayoutInflater mInflater_mb;
    private Context mContext;
    private pubapplication mApp;
    /**
     * Holds the rows in display order; readsptoxml clears and refills it, then calls
     * notifyDataSetChanged.
     */
    private Vector<ListViewModel> mModels = new Vector<ListViewModel>();

    public DSPAdapter(Context c,pubapplication app) {
    	mInflater_mb = LayoutInflater.from(c);
        mContext = c;
        mApp = app;
    }
    
    /**
     * Copies the arguments into a new ListViewModel and appends it; nothing is shown until
     * notifyDataSetChanged is called.
     */
    public void addDSPMBListView(int list_model_sort,String list_model_id, String list_model_title,  
                        String list_model_pic,String list_model_http,
                        long list_model_dura,String list_model_sdate) {   	
                    	ListViewModel newModel = new ListViewModel();
        newModel.list_model_sort = list_model_sort;
        newModel.list_model_id = list_model_id;
        
        newModel.list_model_title = list_model_title;
        newModel.list_model_pic = list_model_pic;
        newModel.list_model_http = list_model_http;
        newModel.list_model_dura = list_model_dura;
        newModel.list_model_sdate = list_model_sdate;
        
        mModels.add(newModel);
    }
    
    public void clean() {
        mModels.clear();
    }

    /**
     * Removes the row at index i, shifting later rows down by one.
     */
    public void clear(int i) {
        mModels.remove(i);
    }

	@Override
	public int getCount() {
		return mModels.size();
	}
	@Override
	public Object getItem(int position) {
		if (position >= getCount()) {
			return null;
		}
		return mModels.get(position);
		
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		list_mbholder = null;
        // Only models with sort 1 and a non-empty id are bound; for any other model the passed
        // convertView is returned untouched.
        final ListViewModel model = mModels.get(position);
        if (model.list_model_sort==1&&model.list_model_id.length()!=0) {
	        if (convertView == null) {
	        	list_mbholder = new ViewHolder();  
			    //绑定目录条
	        	convertView = mInflater_mb.inflate(R.layout.listmainviewxccj, null);
	        		list_mbholder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewxccj_pic);//模板缩微图
		      		list_mbholder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewxccj_name);//标题
		      		list_mbholder.vh_flay = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewxccj_tstb);//特色图标
		      		list_mbholder.vh_bgpic = (ImageView) convertView.findViewById(R.id.img_listmainviewxccj_bg);//图标背景
	          	convertView.setTag(list_mbholder);
	        } else { 
	          list_mbholder = (ViewHolder)convertView.getTag();
	        }   
	            // The badge and its background are hidden on every bind, so a recycled row never
	            // keeps them.
	            list_mbholder.vh_flay.setVisibility(View.GONE);
	        	list_mbholder.vh_bgpic.setVisibility(View.GONE);	
	        	list_mbholder.vh_title.setText(model.list_model_title);//标题
	        	
	    		// A URL of two characters or fewer (for example "" or "ab") shows the no_pic
	    		// drawable instead of a Glide load.
	    		if (model.list_model_pic.length()>2) {
					Glide.with(mContext) 
		                .load(model.list_model_pic)
		                .into(list_mbholder.vh_pic);
				}else{
					list_mbholder.vh_pic.setImageResource(R.drawable.no_pic);	
				} 
	        	
	        	
	            list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {
					   @Override
					   public void onClick(View v) {
						   // The Bundle carries this row's model fields plus fixed values for the
						   // remaining keys; the zoom animations replace the default transition.
						   Intent intent = new Intent(ListmainDSP.this, UserVedioMake.class);
						   Bundle bundle = new Bundle();
						   bundle.putString("c_go_url", model.list_model_http);
						   bundle.putInt("c_go_sptype", 3);
						   bundle.putString("c_go_id", model.list_model_id);
						   bundle.putString("c_go_title", model.list_model_title);
						   bundle.putLong("c_go_dura", model.list_model_dura);
						   bundle.putString("c_go_spkg", model.list_model_sdate);
						   bundle.putString("c_go_spbb", "");
						   bundle.putString("c_go_mburl", "");
						   bundle.putString("c_go_mbcmd", "");
						   bundle.putString("c_go_pycmd", "");
						   bundle.putString("c_go_mbzzfs", "2");
						   bundle.putString("c_go_price", "0");							   						   
						   intent.putExtras(bundle);
						   ListmainDSP.this.startActivity(intent);
						   ListmainDSP.this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	 				   }
				});
          }
		return convertView;
	}

	public final class ViewHolder {
		public ImageView vh_bgpic;
		public FrameLayout vh_flay;
		public ImageView vh_pic;
		public TextView vh_title;
	}
    
}

/**
 * Views of the pull-to-refresh header, looked up in onInit.
 */
private PullRefreshLayout mPullLayout;
private View mProgress;
private TextView mActionText;
private TextView mTimeText;
private View mActionImage;
private Animation mRotateUpAnimation, mRotateDownAnimation;
/**
 * True from onSnapToTop until pull_dataloaded; while set, pull events do not change the arrow or
 * text, and a second snap sends no new message.
 */
private boolean mInLoading;

//线程数据载入
private static final int MSG_LOADING = 0x01;
/**
 * MSG_LOADING and MSG_LOADED belong to pull_mHandler; MSG_LOADBK belongs to load_handler and
 * differs from its code 1.
 */
private static final int MSG_LOADED = 0x02;
private final int MSG_LOADBK=99;

/**
 * Both handlers are created with the activity's looper, so their messages and every view change in
 * them run on the UI thread.
 */
private Handler pull_mHandler = new Handler() {
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_LOADING:
			// Finishes the refresh one second after the snap, without fetching any data.
			pull_mHandler.sendEmptyMessageDelayed(MSG_LOADED, 1000);	
			break;
		case MSG_LOADED:
			pull_dataloaded();
			break;
		}
	}
};

private Handler load_handler = new Handler() {						
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Starts the fetch, then schedules the overlay to hide one second later even though
			// the callback may not have arrived yet.
			readmodellist(c_tmp_sortid);
			closeloadshowpar(false);
			break;
		case MSG_LOADBK:
			closeloadshowpar(false);
			break;
		}
	}
};

/**
 * true shows the overlay immediately; false hides it 1000 ms later through a Handler on the
 * calling thread's looper.
 */
private void closeloadshowpar(boolean _boolval) {
	if (_boolval == true) {
		loadshowFramelayout.setVisibility(View.VISIBLE);
	} else {
	        new Handler().postDelayed(new Runnable() {
	            public void run() {
	            	loadshowFramelayout.setVisibility(View.GONE);
	            }
	        }, 1000);
	} 
}

@Override
protected void onResume() {
	// Sets the shared static height again each time this screen returns to the foreground.
	PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
	super.onResume();
	 // Paired with MobclickAgent.onPause so the analytics library can measure time spent on this
	 // screen.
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

private void pull_dataloaded(){
	// Runs only for a refresh started by onSnapToTop; it clears the flag, lets the header hide and
	// swaps the progress back for the arrow.
	if (mInLoading == true) {
	mInLoading = false;
	mPullLayout.setEnableStopInActionView(false);
	mPullLayout.hideActionView();
	mActionImage.setVisibility(View.VISIBLE);
	mProgress.setVisibility(View.GONE);
	// If the user is still pulling, the header shows the same text and up rotation as onPullOut,
	// else the pull-down prompt.
	if (mPullLayout.isPullOut()) {
		mActionText.setText(R.string.note_pull_refresh);
		mActionImage.clearAnimation();
		mActionImage.startAnimation(mRotateUpAnimation);
	} else {
		mActionText.setText(R.string.note_pull_down);
	}
	// 更新时间
	mTimeText.setText(getString(R.string.note_update_at, ((pubapplication)getApplication()).GetNowDate(2)));
  }
}

@Override
public void onPullOut() {
	// Rotates the arrow up when the pull passes the trigger point, unless a refresh is running.
	if (mInLoading == false) {
		mActionText.setText(R.string.note_pull_refresh);
		mActionImage.clearAnimation();
		mActionImage.startAnimation(mRotateUpAnimation);
	}
}

@Override
public void onPullIn() {
	// Rotates the arrow back down when the pull retreats, unless a refresh is running.
	if (mInLoading == false) {
		mActionText.setText(R.string.note_pull_down);
		mActionImage.clearAnimation();
		mActionImage.startAnimation(mRotateDownAnimation);
	}
}

@Override
public void onSnapToTop() {
  if (mInLoading == false) {
	// Sets the flag first so a repeated snap cannot queue a second MSG_LOADING;
	// setEnableStopInActionView(true) keeps the header open while loading.
	mInLoading = true;
	mPullLayout.setEnableStopInActionView(true);
	mActionImage.clearAnimation();
	mActionImage.setVisibility(View.GONE);
	mProgress.setVisibility(View.VISIBLE);
	mActionText.setText(R.string.note_pull_loading);
	// MSG_LOADING leads to MSG_LOADED one second later, which calls pull_dataloaded.
	pull_mHandler.sendEmptyMessage(MSG_LOADING);
  }
}

/**
 * Empty handlers for the header's hide and show states; the pull UI needs only the other
 * callbacks.
 */
@Override
public void onHide() {

}

@Override
public void onShow() {

}

}
