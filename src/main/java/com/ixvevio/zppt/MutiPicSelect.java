/*
 * Shows the device's gallery images as a checkable grid, filtered by MIME type. It lets the user
 * pick up to the count passed in the Intent, and mirrors each pick into the tmp_xcpic table under
 * the current user. onCreate wires the views and calls load_Thread, which shows a progress overlay
 * and has a worker post a message to load_handler. On the UI thread, the handler calls
 * refreshpiclistview, which clears the user's stored picks and rebuilds the adapter from
 * GetImageList. Grid positions index both the adapter's list and arr_pic_file, and c_cur_sel_int
 * counts the rows currently stored.
 */
package com.ixvevio.zppt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixvevio.zppt.tools.LanBaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MutiPicSelect extends LanBaseActivity{	
	private GridView gview_xchistorypiclist;
	TextView txt_xchistorypiclist_title;
	/**
	 * Holds only the thumbnail most recently bound in getView, because each bind overwrites it;
	 * onDestroy recycles this one bitmap.
	 */
	private Bitmap m_Bitmap;
	
	private String imageID = "imageID";
	private String imageInfo = "imageInfo";
	
	private int		c_cur_lb=1;		//操作类别
	private int		c_cur_num=3;	//单次可选择照片数量
	private String	c_cur_title="";	//标题
	/**
	 * Rises only when an insert succeeds and falls only when a delete succeeds, so it tracks
	 * stored rows rather than checkmarks; it is reset to 0 whenever the list reloads.
	 */
	private int		c_cur_sel_int=0;	//控制选择项的计数，避免超出最大选择数
	
	private View loadshowFramelayout = null;					// 弹出处理进度显示信息
	private MultipleChoiceImageListAdapter mAdapter;
    /**
     * File paths in grid order, kept at the same index as the matching adapter row so that a
     * clicked position finds its file.
     */
    private ArrayList<String> arr_pic_file = new ArrayList<String>();		// 文件列表

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);					//去掉标题栏
    	super.onCreate(savedInstanceState);
		super.setContentView(R.layout.xchistorypiclist);

    	//解决主线程磁盘和网络访问度访问
    	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
    	StrictMode.setThreadPolicy(policy);    	
    	// A leaked SQLite cursor or database is logged and then kills the process, so every query
    	// in this screen has to close what it opens.
    	StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
    	//解决主线程磁盘和网络访问度访问 **完**
    	
		Bundle tmp_bundle = super.getIntent().getExtras();
		// Bundle.getInt gives 0 for a missing key, so without c_go_num no image can be picked,
		// because the check 0 < 0 fails.
		this.c_cur_lb=tmp_bundle.getInt("c_go_lb");
		this.c_cur_num=tmp_bundle.getInt("c_go_num");
		this.c_cur_title=tmp_bundle.getString("c_go_title");
		
		//动态获取处理进程部分
		loadshowFramelayout= super.getLayoutInflater().inflate(R.layout.loadshow, null);
		RelativeLayout loadshowFrameparent=(RelativeLayout)super.findViewById(R.id.xchistorypiclist_RLayout);
		// The overlay covers the whole root layout and stays hidden until load_Thread shows it.
		loadshowFrameparent.addView(loadshowFramelayout, LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);	
		loadshowFramelayout.setVisibility(View.GONE); 
		//动态获取处理进程部分 **完**
		
		this.txt_xchistorypiclist_title=(TextView)super.findViewById(R.id.txt_xchistorypiclist_title);
		this.txt_xchistorypiclist_title.setTextSize(16);
		this.txt_xchistorypiclist_title.setText(this.c_cur_title);
		
		ImageView imgbtn_xchistorypiclist_return=(ImageView)super.findViewById(R.id.img_xchistorypiclist_return);
		imgbtn_xchistorypiclist_return.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				MutiPicSelect.this.finish();
		    }
		});
		
		RelativeLayout ray_xchistorypiclist_ok=(RelativeLayout)super.findViewById(R.id.ray_xchistorypiclist_ok);
		ray_xchistorypiclist_ok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// No Intent data is attached; the picks exist only as the tmp_xcpic rows stored
				// for the current user.
				MutiPicSelect.this.setResult(RESULT_OK);
				MutiPicSelect.this.finish();				
		    }
		});
		
    	RadioButton rdo_xchistorypiclist_all=(RadioButton)super.findViewById(R.id.rdo_xchistorypiclist_all);
    	rdo_xchistorypiclist_all.setOnClickListener(new OnClickListener(){
    		public void onClick(View v) {
    			// Each radio button reloads with its filter code: 1 for all types, 2 for JPEG, 3
    			// for PNG.
    			load_Thread(1);
    		}
    	});
    	RadioButton rdo_xchistorypiclist_jpg=(RadioButton)super.findViewById(R.id.rdo_xchistorypiclist_jpg);
    	rdo_xchistorypiclist_jpg.setOnClickListener(new OnClickListener(){
    		public void onClick(View v) {
    			load_Thread(2);
    		}
    	});
    	RadioButton rdo_xchistorypiclist_png=(RadioButton)super.findViewById(R.id.rdo_xchistorypiclist_png);
    	rdo_xchistorypiclist_png.setOnClickListener(new OnClickListener(){
    		public void onClick(View v) {
    			load_Thread(3);
    		}
    	});
    	
    	final FrameLayout flay_xchistorypiclist_hint=(FrameLayout)super.findViewById(R.id.flay_xchistorypiclist_hint);
    	// The hint about multiple picks appears only when more than one image may be chosen.
    	if (this.c_cur_num>1){
    		flay_xchistorypiclist_hint.setVisibility(View.VISIBLE);
    	}else{
    		flay_xchistorypiclist_hint.setVisibility(View.GONE);
    	}
    	ImageView img_xchistorypiclist_hintdel=(ImageView)super.findViewById(R.id.img_xchistorypiclist_hintdel);
    	img_xchistorypiclist_hintdel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				flay_xchistorypiclist_hint.setVisibility(View.GONE);
		    }
		});
    	
        gview_xchistorypiclist = (GridView) findViewById(R.id.gview_xchistorypiclist);
        gview_xchistorypiclist.setOnItemClickListener(new OnItemClickListener() {			        
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CheckedTextView chkTxt_xchistorypiclistview = (CheckedTextView) view.findViewById(R.id.chk_xchistorypiclistview);
                // The view is toggled first, and its new state then decides whether to insert or
                // delete. Example with c_cur_num = 3 and three rows stored: a fourth tap fails the
                // limit check, so the box is cleared again and the toast is shown.
                chkTxt_xchistorypiclistview.toggle();
                mAdapter.setCheckItem(position, chkTxt_xchistorypiclistview.isChecked());
                // The formatted DATE_TAKEN string is what gets stored as cdate, and the delete has
                // to match it exactly.
                String tmpinfo=mAdapter.mList.get(position).get(imageInfo).toString(); 
                if(chkTxt_xchistorypiclistview.isChecked()){
                	if (c_cur_sel_int<c_cur_num){
                		// The count before the increment is passed as citem, so the first pick is
                		// stored with iDesc 0 and the second with iDesc 1.
                		if(!checkxcpictosqldata(arr_pic_file.get(position).toString(),tmpinfo, c_cur_sel_int, 1)){
                    		mAdapter.setCheckItem(position, false);
                    	}else{
                    		c_cur_sel_int+=1;
                    	}
                	} else{
                		chkTxt_xchistorypiclistview.setChecked(false);
                		mAdapter.setCheckItem(position, false);
                		((pubapplication)getApplication()).showpubToast("对不起，目前最多一次只能选择" + c_cur_num + "张图片！");
                	}
                }else{
                	if(!checkxcpictosqldata(arr_pic_file.get(position).toString(),tmpinfo, c_cur_sel_int, 0)){
                    	// If the delete fails, the adapter's state is set back to checked and the
                    	// count stays the same.
                    	mAdapter.setCheckItem(position, true);
                	}else{
                		c_cur_sel_int-=1;
                	}
                }
                txt_xchistorypiclist_title.setText(c_cur_title + "-已选" + c_cur_sel_int + "张" );
		    }   
		});
        
        // Code 0 matches no case in GetImageList, so the first load uses the default filter, which
        // shows JPEG only.
        load_Thread(0);
    }
	
	
	//将选择的文件信息添加入sqlite数据库中，或从中删除
	public boolean checkxcpictosqldata(String cpic_path,String cdate,int citem,int tmpflag){
        SQLiteDatabase mydb=((pubapplication)getApplication()).pub_mOpenHelper.getWritableDatabase();
        if (tmpflag==1){
	    	String sql ="insert into tmp_xcpic (cpicpath,cdate,clb,cuid,cname,ccontext,cflag,cRemark,iDesc) values(?,?,'1',?,'','','1','',?);";
	        try{					  
	        	mydb.execSQL(sql, new Object[]{cpic_path, cdate, ((pubapplication)getApplication()).c_pub_cur_user, citem});
	        	return true;
	        }catch(SQLException e){
	        	return false;
	        }
        }else{
        	String sql ="Delete FROM tmp_xcpic where cuid=? and cpicpath=? and cdate=?";
	        try{					  
	        	mydb.execSQL(sql, new Object[]{((pubapplication)getApplication()).c_pub_cur_user, cpic_path, cdate});
	        	return true;
	        }catch(SQLException e){
	        	return false;
	        }
        }
        
	}
	
    //刷新图片列表显示 1所有图片 2 jpg图片 3 png图片
	private void refreshpiclistview(int tmp_lb){
		//删除之前的数据，重新填写数据
        try{
        	SQLiteDatabase mydb=((pubapplication)getApplication()).pub_mOpenHelper.getWritableDatabase(); //以写数据的方式打开数据库        	                          	                 
            // The grid is rebuilt with nothing checked, so this user's stored selections are
            // cleared first, with the count and the title, to keep them in step with the checkmarks.
            String sql="Delete FROM tmp_xcpic where cuid=?";	
            mydb.execSQL(sql, new Object[]{((pubapplication)getApplication()).c_pub_cur_user}); 
            c_cur_sel_int=0;
            txt_xchistorypiclist_title.setText(c_cur_title);
        }catch(SQLException e){
        }
		mAdapter = null;
	    try {
	    	String[] from={imageID, imageInfo};
	        int[] to={R.id.img_xchistorypiclistview, R.id.chk_xchistorypiclistview};
	        mAdapter = new MultipleChoiceImageListAdapter(this, GetImageList(tmp_lb), R.layout.xchistorypiclistview, from, to);   
	        gview_xchistorypiclist.setAdapter(mAdapter);
	    } catch (Exception e) {
	    	// On failure the grid is emptied and mAdapter stays null.
	    	gview_xchistorypiclist.setAdapter(null);
	    	return;
	    }
	    mAdapter.notifyDataSetChanged();	    
	}
	
	/**
	 * Builds one map per kept image, holding the media ID used for thumbnails and the formatted
	 * capture time. It refills arr_pic_file in the same order, so both lists share indices, and
	 * rows come back sorted by display name.
	 */
	private ArrayList<Map<String, String>> GetImageList(int tmp_lb) {//获取图片路径 和图片ID
        ArrayList<Map<String, String>> imageList = new ArrayList<Map<String, String>>();
        String[] projection = new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,MediaStore.Images.Media.DATA,MediaStore.Images.Media.DATE_TAKEN}; 
        Uri currentImageUri;
        // This default applies to any filter code other than 1, 2 or 3.
        String tmp_selecl_where="mime_type='image/jpeg'";
        switch (tmp_lb){
        case 1:
        	//所有图片
        	tmp_selecl_where="mime_type='image/jpeg' OR mime_type='image/jpg' OR mime_type='image/png'";
        	break;
        case 2:
        	//jpg图片
        	tmp_selecl_where="mime_type='image/jpeg' OR mime_type='image/jpg'";
        	break;
        case 3:
        	//png图片
        	tmp_selecl_where="mime_type='image/png'";
        	break;
        }
        currentImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = getContentResolver().query(currentImageUri, projection, tmp_selecl_where, null,MediaStore.Images.Media.DISPLAY_NAME);
        imageList.clear();
        arr_pic_file.clear();
        if(cursor != null) {
        	cursor.moveToFirst();
            int i=1;
        	// i starts at 1 and the loop stops at 500, so at most 499 cursor rows are examined,
        	// whether or not they are kept.
        	while (cursor.getPosition() != cursor.getCount() && i< 500) {        	
                // The path is lowercased only for the folder test; arr_pic_file receives the path
                // in its original case.
                String tmppath=cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)).toLowerCase();   //获取图片路径
                // Each match must start after index 0. For example, "/storage/sdcard0/dcim/a.jpg"
                // is kept because "/dcim/" is found past the start, while "/sdcard/a.jpg" is
                // skipped because "/sdcard" sits at index 0.
                if (tmppath.indexOf("/dcim/")>0 || tmppath.indexOf("/sdcard")>0){
                	
	            	Map<String, String> imageMap = new HashMap<String, String>();
	
	                imageMap.put(imageID, cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID)));            

	                // DATE_TAKEN is in milliseconds since the epoch and is turned into local
	                // "yyyy-MM-dd HH:mm:ss" text by time2String.
	                imageMap.put(imageInfo, time2String(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN))));
	                imageList.add(imageMap);
	                arr_pic_file.add(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                }
                i++;
                cursor.moveToNext();
            }
        	cursor.close();
        }
        return imageList;
    }
	
	/**
	 * Shows the overlay at once, on the calling thread; the reload itself happens later, when
	 * load_handler receives the message the worker sends with what = 1 and the filter code under
	 * "msg_a".
	 */
	private void load_Thread(final int tmp_lb){
		//弹出处理进度显示信息
		loadshowFramelayout.setVisibility(View.VISIBLE); 
		//弹出处理进度显示信息 **完**
		new Thread(new Runnable(){
			public void run(){
					// The worker gets its own Looper, which is quit once the message is sent, so
					// loop() returns and the thread ends.
					Looper.prepare();
					Message msg = new Message();
					msg.what =1;
					Bundle b=new Bundle();
					b.putInt("msg_a", tmp_lb);
					msg.setData(b);
					load_handler.sendMessage(msg);
					Looper.myLooper().quit();
					Looper.loop();
			}
		}).start();
	}
	
	private String time2String(long data) {
        Date time = new Date(data);
        // A new formatter is made on each call, and it uses the device's default time zone and
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(time);
    }
	
	/**
	 * Keeps its own checked state alongside SimpleAdapter. map holds a flag per position, so
	 * recycled views show the right box, and state holds the checked positions in the order they
	 * were last checked.
	 */
	class MultipleChoiceImageListAdapter extends SimpleAdapter{
    	
		ViewHolder list_holder=null;
        LayoutInflater mInflater;  
        /**
         * Positions currently checked; setCheckItem removes a position before any re-add, so no
         * position appears twice.
         */
        private List<Integer> state;  
        private List<? extends Map<String, ?>> mList;
        private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();  
  
        public MultipleChoiceImageListAdapter(Context context, List<Map<String, String>> data, int resource,  
                String[] from, int[] to) { 
            super(context, data, resource, from, to); 
            mInflater = LayoutInflater.from(context);  
            mList = data;  
            // Every row starts unchecked, which matches refreshpiclistview deleting the user's
            // stored picks before each rebuild.
            for (int i = 0; i < mList.size(); i++) {  
                map.put(i, false);  
            }  
            state = new ArrayList<Integer>();  
        }  
  
        /**
         * Clears the very list that was passed in, so the list SimpleAdapter was built with is
         * emptied too.
         */
        public void clean(){  
            mList.clear();  //mList：存放列表数据的容器
        }  
  
        public int getCount() {  
            return mList.size();  
        }  
  
        public Object getItem(int pos) {  
            // Returns the position itself rather than the row's map.
            return pos;  
        }  
  
        public void setCheckItem(int position, Boolean value){  
            map.put(position, value);  
            if(state.contains(position))  
                state.remove(Integer.valueOf(position));  
            if(value == true)  
                state.add(position);  
        }  
  
        /**
         * Returns the checked grid positions as longs, in the order they were checked, not media
         * IDs.
         */
        public long[] getCheckItemIds() {  
            int len = state.size();  
            long[] ids = new long[len];  
            for (int i = 0; i < ids.length; i++) {  
               ids[i] = state.get(i).intValue();  
            }  
            return ids;  
        }  
  
        public View getView(int position, View convertView, ViewGroup parent) { 
            list_holder = null;  
            if(convertView == null)  
            {  
                list_holder = new ViewHolder();  
                convertView = mInflater.inflate(R.layout.xchistorypiclistview, null);  
                list_holder.vh_chktxt = (CheckedTextView)convertView.findViewById(R.id.chk_xchistorypiclistview);
                list_holder.vh_image=(ImageView)convertView.findViewById(R.id.img_xchistorypiclistview);
                convertView.setTag(list_holder);  
            }  
            else  
            {  
                list_holder = (ViewHolder)convertView.getTag();  
            }  
            // Restores the box from map on every bind, because a recycled view may still show
            // another row's state.
            list_holder.vh_chktxt.setChecked(map.get(position));  
            // Loads a micro thumbnail on the UI thread each time a cell is bound, using the row's
            // media ID parsed as a long.
            m_Bitmap = MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(), Long.parseLong((String)mList.get(position).get(imageID)),MediaStore.Images.Thumbnails.MICRO_KIND, null);          	                          	                 
            list_holder.vh_image.setImageBitmap(m_Bitmap);			//设置缩略图
            return convertView;
        }

        public long getItemId(int position) {
            return position;
        }
        
        public final class ViewHolder{  
            public CheckedTextView vh_chktxt;  
            public ImageView vh_image; 
        }  
    }
	

	//弹出处理进度显示信息
	private void closeloadshowpar(boolean showflag){
		// true shows the overlay right away; false hides it after 1000 ms through a Handler on the
		// calling thread's looper.
		if (showflag){
			loadshowFramelayout.setVisibility(View.VISIBLE); 
		}else{
			Handler handler = new Handler(); 
	        handler.postDelayed(new Runnable() { 
	            public void run() { 
	            	loadshowFramelayout.setVisibility(View.GONE); 
	            } 
	        }, 1000);			 
		}		
	}
	//弹出处理进度显示信息 **完**	

	@Override
	protected void onDestroy() {
		//由于是直接从内存卡中取的缩略图，所以需要在退出当前页面时回收内存
		if (this.m_Bitmap!=null && this.m_Bitmap.isRecycled()==false){
			this.m_Bitmap.recycle();
			this.m_Bitmap= null;
			System.gc();
		}		
		super.onDestroy();
	}
	
	/**
	 * Created during activity construction on the main thread, so its messages run there and may
	 * touch views directly.
	 */
	@SuppressLint("HandlerLeak")
	private Handler load_handler= new Handler() {
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				Bundle B=msg.getData();
				int tmpa=B.getInt("msg_a");
				// Rebuilding here on the UI thread lets the adapter be set directly; the query
				// still runs on this thread.
				refreshpiclistview(tmpa);
				loadshowFramelayout.setVisibility(View.GONE);
				break;
			}
		}
	};

}
