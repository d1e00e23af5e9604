/*
 * Displays a list of posts in a ListView, drawn from a Vector of JieBanListModel records that
 * callers add one at a time through addFriendListView. getView draws only records whose sort is 7
 * and whose record id is non-empty. It inflates or reuses the friendlistview layout through a
 * ViewHolder and loads the avatar and first picture with Glide. Tapping the picture shows the
 * loading overlay, opens PhotoViewPage with the record's fields as extras, then hides the overlay
 * one second later. Items are removed through clear or clean.
 */
package com.ixvevio.zppt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Vector;

public class JieBanListAdapter extends BaseAdapter {  
    private LayoutInflater mInflater;  
    /**
     * Backing list; the index of each record here is its row position, so the order of
     * addFriendListView calls is the display order.
     */
    private Vector<JieBanListModel> mModels= new Vector<JieBanListModel>();
    private ListView mListView;
	private GridView mGridListView;
    private String c_adapter_cur_user;
    private String c_adapter_cur_twouser;
    private Context mContext;
    private pubapplication mApp;
    private IWXAPI weixin_api;
    /**
     * Shared scratch holder that getView resets and refills on every call, so its value is only
     * meaningful during one getView call.
     */
    ViewHolder list_holder =null;
    private int mDisplaymetrics=0;
    /**
     * Loading overlay owned by the caller; closeloadshowpar only toggles its visibility.
     */
    private View loadshowFramelayout;
    private String c_cur_tmpuserlist="";

    public JieBanListAdapter(IWXAPI WeiXinApi,Context context,ListView listview,GridView glistview,View frameview, 
    		String c_UserPic,String c_TwoUserPic,int mMetrics,pubapplication mApp
    		) {  
    	this.mInflater = LayoutInflater.from(context);
    	this.mContext=context;
		this.loadshowFramelayout=frameview;
    	this.mListView=listview;
    	this.mGridListView=glistview;
    	this.c_adapter_cur_user=c_UserPic;
    	this.c_adapter_cur_twouser=c_TwoUserPic;
    	this.weixin_api=WeiXinApi;
    	this.mDisplaymetrics=mMetrics;
    	this.mApp=mApp;
    }

    @Override  
    public int getCount() {  
        return mModels.size();  
    }  

    @Override  
    public Object getItem(int position) {  
        // Positions at or past the end give null instead of throwing; negative positions still
        // reach Vector.get.
        if (position >= getCount())  
            return null;  
        return mModels.get(position);  
    }  

    @Override  
    public long getItemId(int position) {  
        // The row position doubles as the id, so ids shift when a record is removed.
        return position;  
    }  
    
    /**
     * Removes one record by index and shifts later records up by one; Vector throws for an index
     * outside 0..size-1.
     */
    public void clear(int position) {
    	mModels.remove(position);
    }
    
    /**
     * Unlike clear(int), this empties the whole list.
     */
    public void clean() {
    	mModels.clear();
    }

    public void addFriendListView( 
    		int jbmodel_sort,
    		String jbmodel_user,
    		String jbmodel_username,
    		String jbmodel_usersex,
    		String jbmodel_userpic,
    		int jbmodel_userrz,
    		String jbmodel_jbid,
    		String jbmodel_title,
    		String jbmodel_text,
    		String jbmodel_pic,
    		String jbmodel_pic2,
    		String jbmodel_pic3,
    		String jbmodel_date,
    		String jbmodel_hfcount,
    		String jbmodel_showflag,
    		int jbmodel_read
    		) {
    	// Fields not passed here, such as the location, price or contact fields, keep their
    	// defaults of null or 0.
    	JieBanListModel add_model = new JieBanListModel();
    	add_model.list_jbmodel_sort=jbmodel_sort;//内容类别
    	add_model.list_jbmodel_jbid=jbmodel_jbid;//内容记录id
    	add_model.list_jbmodel_user=jbmodel_user;//用户id
    	add_model.list_jbmodel_userpic=jbmodel_userpic;//用户头像
    	add_model.list_jbmodel_username=jbmodel_username;//用户昵称
    	add_model.list_jbmodel_usersex=jbmodel_usersex;//用户性别 男女
    	add_model.list_jbmodel_userrz=jbmodel_userrz;//用户认证 0=未认证 1=已认证
    	add_model.list_jbmodel_title=jbmodel_title;//内容标题
    	add_model.list_jbmodel_text=jbmodel_text;//内容
    	add_model.list_jbmodel_pic=jbmodel_pic;//图片1
    	add_model.list_jbmodel_pic2=jbmodel_pic2;//图片2
    	add_model.list_jbmodel_pic3=jbmodel_pic3;//图片3
    	add_model.list_jbmodel_date=jbmodel_date;//发布日期时间
    	add_model.list_jbmodel_hfcount=jbmodel_hfcount;//当前共有评论集合
    	add_model.list_jbmodel_showflag=jbmodel_showflag;//显示标识
    	add_model.list_jbmodel_read=jbmodel_read;//当前有0未读1即将围观2围观中3被围观4你被关注了5打招呼未读
        // Appends to the end, so the record becomes row getCount()-1.
        mModels.add(add_model);
    }

    @Override  
    public View getView(int position, View convertView, ViewGroup parent) {  	
        // Cleared first so a holder left from the previous row can never be bound by mistake.
        list_holder = null;
        final JieBanListModel model = (JieBanListModel) mModels.get(position);

        // Records of any other sort skip all binding, and the convertView passed in is returned
        // unchanged.
        if (model.list_jbmodel_sort==7 ) {//朋友圈
        	// Calls length() on the record id, title, text and pic, so these must be non-null for
        	// sort-7 records.
        	if (model.list_jbmodel_jbid.length()!=0) {
             // A null convertView means nothing can be recycled, so a new row is inflated and its
             // child views are looked up once and cached in the tag; recycled rows reuse that
             // cached holder.
             if (convertView == null) {
            	 list_holder=new ViewHolder();
                 convertView = mInflater.inflate(R.layout.friendlistview, null);
	        	 list_holder.vh_userlogo=(ImageView)convertView.findViewById(R.id.img_friendlistview_userlogo);
	        	 list_holder.vh_username=(TextView)convertView.findViewById(R.id.txt_friendlistview_user);
	        	 list_holder.vh_title=(TextView)convertView.findViewById(R.id.txt_friendlistview_title);
	        	 list_holder.vh_addico=(ImageView)convertView.findViewById(R.id.img_friendlistview_pic);
	        	 list_holder.vh_text=(TextView)convertView.findViewById(R.id.txt_friendlistview_text);
	        	 list_holder.vh_date=(TextView)convertView.findViewById(R.id.txt_friendlistview_date);
	        	 list_holder.vh_plico=(ImageView)convertView.findViewById(R.id.img_friendlistview_plpic);
	        	 list_holder.vh_pltxt=(TextView)convertView.findViewById(R.id.txt_friendlistview_pltxt);
                 convertView.setTag(list_holder);
             } else {
                 list_holder = (ViewHolder) convertView.getTag();
             }
             // Hidden on every bind, so a recycled row never shows the comment icon.
             list_holder.vh_plico.setVisibility(View.GONE);
             Glide.with(mContext)
             .load(model.list_jbmodel_userpic)
             .into(list_holder.vh_userlogo);

    		 list_holder.vh_username.setText(model.list_jbmodel_username);
    		 
             // Both branches set visibility because recycled rows keep whatever state the last
             // record left; an empty title hides the view instead of leaving a blank line.
             if (model.list_jbmodel_title.length()>0) {
            	 list_holder.vh_title.setText(model.list_jbmodel_title);
            	 list_holder.vh_title.setVisibility(View.VISIBLE);
             } else {
            	 list_holder.vh_title.setVisibility(View.GONE);
             }

             // Needs at least two characters, so an empty or one-character value such as "0"
             // counts as having no picture and hides the image view.
             if (model.list_jbmodel_pic.length()>1) {
	             Glide.with(mContext)
	                 .load(model.list_jbmodel_pic)
	                 .into(list_holder.vh_addico);
	             
	             list_holder.vh_addico.setVisibility(View.VISIBLE);
             } else {
   	        	 list_holder.vh_addico.setVisibility(View.GONE);
             }
         			      	            
             // As with the title, an empty text hides the view so a reused row does not show stale
             // text.
             if (model.list_jbmodel_text.length()>0) {
          		 list_holder.vh_text.setText(model.list_jbmodel_text);
          		 list_holder.vh_text.setVisibility(View.VISIBLE);
          	 }else {
          		 list_holder.vh_text.setVisibility(View.GONE);
          	 }

        	 
    		 list_holder.vh_date.setText(model.list_jbmodel_date);
    		 // The comment count is shown as the raw string stored on the record.
    		 list_holder.vh_pltxt.setText(model.list_jbmodel_hfcount);
             

             
             // A new listener is set on each bind so it captures this row's model; a recycled view
             // would otherwise open the previous record.
             list_holder.vh_addico.setOnClickListener(new View.OnClickListener(){  
                 @Override  
                 public void onClick(View v) {
                     // Shows the overlay before the activity starts so the user sees feedback
                     // while it launches.
                     closeloadshowpar(true);
                	 Intent intent=new Intent();
                     Bundle b = new Bundle();
                     
                     intent.setClass(mContext, PhotoViewPage.class);  
                     // Passes a null picture array with c_item 0, so only the single c_pic value
                     // is available to the viewer.
                     b.putStringArray("c_array_pic",null);
                     b.putString("c_pic",model.list_jbmodel_pic);
                     b.putString("c_text",model.list_jbmodel_text);
                     b.putString("c_tag","");
                     b.putInt("c_item",0 );
                     b.putString("c_id", model.list_jbmodel_jbid);
                     b.putString("c_uid", model.list_jbmodel_user);
                     b.putString("c_plnum", model.list_jbmodel_hfcount);

                     // Read states 4 and 5 both map c_ly to 3; every other state, including 0 to
                     // 3, maps to 0.
                     if (model.list_jbmodel_read==4)//来自粉丝
                     	b.putInt("c_ly", 3);
                     else if (model.list_jbmodel_read==5)//来自问好
                     	b.putInt("c_ly", 3);
                     else
                     	b.putInt("c_ly", 0);
                     
                     
                     b.putInt("c_fs", 3);//单张图片模式
                     intent.putExtras(b);
                     mContext.startActivity(intent);
                     // Runs right after startActivity returns, so it schedules the overlay to hide
                     // one second later instead of hiding it at once.
                     closeloadshowpar(false);
            	 }  
             });
    			   
    	    } else {
                // A sort-7 record with an empty id always gets a freshly inflated row with no data
                // bound, so its views show the layout's default content.
                convertView = null;
                if (convertView == null) {
               	 list_holder=new ViewHolder();
                    convertView = mInflater.inflate(R.layout.friendlistview, null);
       	        	list_holder.vh_userlogo=(ImageView)convertView.findViewById(R.id.img_friendlistview_userlogo);
       	        	list_holder.vh_username=(TextView)convertView.findViewById(R.id.txt_friendlistview_user);
       	        	list_holder.vh_title=(TextView)convertView.findViewById(R.id.txt_friendlistview_title);
       	        	list_holder.vh_addico=(ImageView)convertView.findViewById(R.id.img_friendlistview_pic);
       	        	list_holder.vh_text=(TextView)convertView.findViewById(R.id.txt_friendlistview_text);
       	        	list_holder.vh_date=(TextView)convertView.findViewById(R.id.txt_friendlistview_date);
       	        	list_holder.vh_plico=(ImageView)convertView.findViewById(R.id.img_friendlistview_plpic);
       	        	list_holder.vh_pltxt=(TextView)convertView.findViewById(R.id.txt_friendlistview_pltxt);

                    convertView.setTag(list_holder);
                } else {
                    list_holder = (ViewHolder) convertView.getTag();
                }
    	    	
    	    }
        }
 
        return convertView;  
    }

	/**
	 * Passing true shows the overlay at once; passing false posts a hide one second later, so a
	 * show followed quickly by a hide leaves the overlay up for about that second.
	 */
	private void closeloadshowpar(boolean isshow){  
	   if (isshow) {
	   	   loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			//1秒后隐藏加载窗体
		  	final Handler handler = new Handler();
		  	Runnable runnable = new Runnable(){  
		  	   @Override  
		  	   public void run() {  
		  		   loadshowFramelayout.setVisibility(View.GONE);
		  	   }  
		  	};
		  	// Each call posts a separate runnable; several quick calls each hide the overlay one
		  	// second after their own call.
		  	handler.postDelayed(runnable, 1000);
		}	
	}

	//控件集合  
    public final class ViewHolder {
    	 public ImageView vh_userlogo;
    	 public TextView vh_username;
    	 public ImageView vh_usersex;
    	 public TextView vh_title;
    	 public ImageView vh_addico;
    	 public TextView vh_text;
    	 public TextView vh_date;
    	 
    	 public ImageView vh_plico;//评论图标
    	 public TextView vh_pltxt;
    	 public TextView vh_day;
    	 public ImageView vh_gzico;
    	 public TextView vh_gztxt;
    	 public Button vh_btnedit;
    	 public ImageView vh_imgtop;
    	 
    	 public TextView vh_foothint;//底部提示
    	 
    	 public FrameLayout vh_flayhot;
    	 public FrameLayout vh_flaynew;
    	 
    	 public LinearLayout vh_laymain;
    	 public LinearLayout vh_layuser;
    	 public LinearLayout vh_laytext;
    	 public TextView vh_addtxt;
    }
}
