/*
 * Shows two paged lists of text items, each with an optional picture, fetched from a server as
 * XML. The JR list is filtered by a horizontal strip of category chips and the SR list by seven
 * fixed filter buttons; the c_go_sort extra decides in onInit which of them appear. Every fetch
 * goes through load_Thread, whose worker posts the XML to load_handler: codes 1 and 3 rebuild the
 * JR or SR list from page one, and 2 and 4 append the next page. webduanzidatatoxml turns the XML
 * into DZListmainAdapter rows and leaves the end-of-data flag in the application object. The query
 * fields c_cur_tmp_sort, c_cur_tmp_xl and c_cur_tmp_txt are read by the worker when it runs, so
 * handlers must set them before calling load_Thread.
 */
package com.ixvevio.zppt;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.ClipboardManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.MMAlert;
import com.ixvevio.zppt.tools.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.text.StringEscapeUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implements both PullRefreshLayout listener interfaces, so mPullLayout reports pull-out, pull-in,
 * snap-to-top, hide and show to this activity. Only snap-to-top starts a refresh; pull_mHandler
 * then ends it.
 */
public class ListmainDZ extends LanBaseActivity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener{
	private IWXAPI weixin_api;
	/**
	 * This is the text-only android.text.ClipboardManager, fetched in onInit. Item titles are
	 * copied through it by the copy button and by readweixin.
	 */
	ClipboardManager c_cur_clip;
	/**
	 * Both are built in onInit from the photo_thum_200 and photo_thum_260 dimensions, with
	 * wrap-content height. getView gives the wider paramslay_b to rows whose list_model_isms is 1
	 * and paramslay_a to all others, so onInit must run before the first row is bound.
	 */
	LinearLayout.LayoutParams paramslay_a,paramslay_b;
	RelativeLayout rlay_listmaindz_footer;
	LinearLayout lay_listmaindz_dl,lay_listmaindz_sort_a;
	TextView txt_listmaindz_title,txt_listmaindz_nodata,txt_listmaindz_a_qh,txt_listmaindz_b_qh;
	TextView btn_listmaindz_a_all,btn_listmaindz_a_a,btn_listmaindz_a_b,btn_listmaindz_a_c,btn_listmaindz_a_d,btn_listmaindz_a_e,btn_listmaindz_a_f;
	GridView gview_listmaindz_sort;	
	FrameLayout flay_listmaindz_nodata;
	HorizontalScrollView hlay_listmaindz_sort;
	ListView mListView_JR,mListView_SR;
	DZListmainAdapter adapter_JR,adapter_SR;
	GridViewsortAdapter grid_adapter=null;
	/**
	 * Each entry has the form label_code. getsortList swaps in a new list object, and
	 * setsortGridView then hands that new reference to a fresh GridViewsortAdapter.
	 */
	List<String> m_loc_list_sorttxt=new ArrayList<String>();// 分类号对应分类名
	private View loadshowFramelayout = null; 
	/**
	 * This is the current query state. The worker started by load_Thread reads c_cur_tmp_xl,
	 * c_cur_tmp_ms and c_cur_tmp_txt when it runs, not when load_Thread is called. The sort code
	 * is passed to load_Thread as an argument, while c_cur_tmp_sort only records which list later
	 * clicks and refreshes should target.
	 */
	private String c_cur_tmp_sort="2",c_cur_tmp_xl="",c_cur_tmp_txt="",c_cur_tmp_ms="";
	/**
	 * These remember the xl filter each list was last loaded with. load_Thread saves c_cur_tmp_xl
	 * into them for rebuild codes 1 and 3, and the tab handlers in showjrdlinit restore the right
	 * one when the user switches lists.
	 */
	private String c_cur_xl_jr="",c_cur_xl_sr="";
	/**
	 * Holds the latest server reply. load_Thread clears it before starting a worker, and the
	 * worker copies it into the message bundle before posting.
	 */
	private String cur_tmp_returnxml="";	
	//分页
	private int coefficient_JR=1,m_cur_listitem_JR=0,m_cur_listitemcount_JR=20;
	/**
	 * A true value stops scroll paging for the JR list. It is copied from the application's
	 * c_pub_tmp_boolean after every parse and reset to false when load_Thread starts a rebuild
	 * with code 1.
	 */
	private boolean endOfAlbums_JR = false;
	private int coefficient_SR=1,m_cur_listitem_SR=0,m_cur_listitemcount_SR=20;
	private boolean endOfAlbums_SR = false;
	/**
	 * Sits outside the 1 to 4 range that load_handler uses for load results, so the delayed hide
	 * of the loading overlay cannot be taken for a list update.
	 */
	private final int MSG_LOADBK=99;
	/**
	 * With value 2 the screen works as a picker: rows show only the title, and tapping one stores
	 * the title in the application and finishes with RESULT_OK. With value 1, getView also loads
	 * the avatar, name and item picture.
	 */
	private int c_afferent_fs=1;					// 启动方式
	/**
	 * The values "8", "2" and "7" each get their own layout branch in onInit. Any other value
	 * shows a tag-only JR list when c_afferent_tag is set, and otherwise both lists with tab
	 * switching.
	 */
	private String c_afferent_sort="2";				// 启动分类
	private String c_afferent_xl="";				// 启动分类小类
	private String c_afferent_title="祝福语";		// 启动标题
	private String c_afferent_tag="";				// 启动标签
	/**
	 * Holds the path of the image last downloaded for sharing. readweixin deletes the previous
	 * file before fetching a new one, and onDestroy deletes the last one.
	 */
	private String c_tmp_send_locpic="";			//本地发送图片
	/**
	 * This fallback JR menu is used only when the application's c_wcj_sortmenu_dzjr is one
	 * character or shorter. Entries are separated by '|' and start with a two-digit month.
	 * getmonthlist rotates the list to begin at the current month and strips those month digits,
	 * so "|05五一_207" becomes the chip label "五一" with code "207".
	 */
	private String c_tmp_sortmenu_dzjr="|01元旦_201|01小寒_小寒|01小年_小年|01大寒_大寒|02除夕_202|02春节_203|02立春_立春|02拜年_拜年|02元宵_204|02情人_205|02雨水_雨水|03惊蛰_惊蛰|03妇女_206|03春分_春分|04清明_清明|04谷雨_谷雨|05五一_207|05五四_五四|05立夏_立夏|05母亲_208|05小满_小满|06六一_六一|06芒种_芒种|06高考_高考|06父亲_209|06夏至_夏至|06端午_端午|07小暑_小暑|07大暑_大暑|08立秋_立秋|08七夕_210|09教师_211|09中秋_212|10国庆_213|10寒露_寒露|10重阳_重阳|10霜降_霜降|10万圣_万圣|11立冬_立冬|11小雪_小雪|11感恩_214|12大雪_大雪|12冬至_冬至|12平安夜_平安|12圣诞_圣诞";
	/**
	 * Request code for the SelectHLTag search screen opened by the search entry; onActivityResult
	 * checks for it.
	 */
	private final int RETURN_QJTAG_CODE = 1000; 	
	/**
	 * mActionImage, mProgress, mActionText and mTimeText are the parts of the pull header. They
	 * are looked up in onInit and switched by the pull callbacks and pull_dataloaded.
	 */
	private View mActionImage;
	private View mProgress;
	private TextView mActionText,mTimeText;
	private Animation mRotateUpAnimation;
	private Animation mRotateDownAnimation;
	private PullRefreshLayout mPullLayout;
	/**
	 * Set in onSnapToTop and cleared in pull_dataloaded. While it is true, onPullOut and onPullIn
	 * leave the header alone and onSnapToTop will not start a second refresh.
	 */
	private boolean mInLoading=false;
    /**
     * Created while the activity is constructed on the main thread, so its messages run on the
     * main looper. MSG_LOADING starts a reload and queues MSG_LOADED one second later, and that
     * closes the header whether or not the network reply has arrived.
     */
    private Handler pull_mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_LOADING: {
            	// Sorts 2, 7 and 8 reload the sort the screen was opened with. In tag mode the tag
            	// becomes the xl filter, the search text is cleared and the sort is left as it
            	// was. Otherwise the sort follows whichever list is visible: "7" for SR and "2"
            	// for JR.
            	if(c_afferent_sort.equalsIgnoreCase("2")||c_afferent_sort.equalsIgnoreCase("7")||c_afferent_sort.equalsIgnoreCase("8")) {    								
            		c_cur_tmp_sort=c_afferent_sort;	
            	}else {
            		if(c_afferent_tag.length()>0) {
    					c_cur_tmp_txt="";
    					c_cur_tmp_xl=c_afferent_tag;
    				}else {
    					if(mListView_SR.getVisibility()==View.VISIBLE) {
    						c_cur_tmp_sort="7";	
    					}else {
    						c_cur_tmp_sort="2";	
    					}
    				}
            	}
            	// A sort of "7" rebuilds the SR list through code 3, and any other sort rebuilds
            	// JR through code 1, always from page "1". The rebuild methods then reset that
            	// list's paging counters.
            	load_Thread(c_cur_tmp_sort.equalsIgnoreCase("7")?3:MSG_LOADING, 1,c_cur_tmp_sort, "1"); 						
            	// The header closes after a fixed 1000 ms, which does not depend on when
            	// load_handler receives the data.
            	sendEmptyMessageDelayed(MSG_LOADED, 1000);
                break;
			}
            case MSG_LOADED:
            	pull_dataloaded();
            	break;
            }
        }
    };	
    
    /**
     * MSG_LOADING has the same value, 1, as the JR rebuild code that load_handler handles under
     * this same constant, so the two uses must stay equal.
     */
    private static final int MSG_LOADING=1;
    private static final int MSG_LOADED=2;	    
    
    /**
     * Adapter for the horizontal category strip, with one button per label_code string. Its click
     * handler writes the shared query fields and reloads the JR list.
     */
    private class GridViewsortAdapter extends BaseAdapter{
    	private List<String> mPaths;
    	private Context mContext;	
    	ViewHolder list_bgholder=null;
		public GridViewsortAdapter(Context context,List<String> list_sorttxt){
			// Uses the application context only to inflate the chip layout.
			mContext=context.getApplicationContext();
			mPaths=list_sorttxt;
		}
		public int getCount(){
			return mPaths.size();
		}
		public Object getItem(int position){
			if(position>=getCount()){
				return null;
			}
			return mPaths.get(position);
		}
		public long getItemId(int position){
			return position;
		}
		public View getView(int position,View convertView,ViewGroup parent){
			// The holder is stored in the view's tag, so a recycled view reuses its button instead
			// of looking it up again.
			list_bgholder=null;
			if(convertView == null){
				list_bgholder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.sorttxtlistview, null);
				list_bgholder.vh_sorttxt=(Button)convertView.findViewById(R.id.btn_sorttxtlistview);
				convertView.setTag(list_bgholder);
			}else{
				list_bgholder=(ViewHolder)convertView.getTag();
			}
			// The chip text is everything before the first '_'. Example: "春节_203" shows "春节", and
			// an empty entry shows no text.
			if(mPaths.get(position).length()>0){
				list_bgholder.vh_sorttxt.setText(mPaths.get(position).substring(0,mPaths.get(position).indexOf("_")));

			}else{
				list_bgholder.vh_sorttxt.setText("");
			}	
			// When no xl filter is set, the first chip (the "全部_0" entry that getmonthlist adds at
			// the front) is highlighted. Otherwise the highlighted chip is the one whose code
			// after '_' matches c_cur_tmp_xl, ignoring case.
			if(c_cur_tmp_xl.length()==0&&position==0){
				list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);
			}else{
				if(c_cur_tmp_xl.equalsIgnoreCase(mPaths.get(position).substring(mPaths.get(position).indexOf("_")+1))){
					list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line_effect);
				}else{
					list_bgholder.vh_sorttxt.setBackgroundResource(R.drawable.switch_line);
				}				
			}			
			// The listener is attached again on every bind because it captures this position.
			list_bgholder.vh_sorttxt.setOnClickListener(new OnClickListener() {
		 		public void onClick(View v) {	
		 			// The click starts from sort "2", or "8" if the screen was opened with sort 8.
		 			// Code "0" clears the filter. A one-character code becomes the sort itself
		 			// with no xl, and any longer code becomes the xl. Example: "203" gives sort
		 			// "2" with xl "203", while "7" gives sort "7" with an empty xl.
		 			c_cur_tmp_sort="2"; 
		 			if(c_afferent_sort.equalsIgnoreCase("8")){
		 				c_cur_tmp_sort=c_afferent_sort;	
		 			}		 			
					c_cur_tmp_xl=mPaths.get(position).substring(mPaths.get(position).indexOf("_")+1);
					if(c_cur_tmp_xl.equalsIgnoreCase("0")){
						c_cur_tmp_xl="";
					}else{
						if(c_cur_tmp_xl.length()==1){
							c_cur_tmp_sort=c_cur_tmp_xl;
							c_cur_tmp_xl="";
						}
					}
					// Clears the text returned by the search screen, so a chip choice is not
					// combined with an earlier search.
					c_cur_tmp_txt="";
					// Always rebuilds the JR list through code 1, whichever sort the chip chose.
					// The list is then scrolled to the top and notifyDataSetChanged rebinds the
					// chips so the highlight moves to the new choice.
					load_Thread(1, 1, c_cur_tmp_sort, "1"); 
		 		 	mListView_JR.scrollTo(0, 0);
		 		 	mListView_JR.setSelection(0);
					grid_adapter.notifyDataSetChanged();
		 		}
		 	});
			return convertView;
		}
    	public final class ViewHolder{
			public Button vh_sorttxt;
		}
    }
        
    /**
     * Row adapter shared by both lists, with one instance per list. The rows are held in a Vector
     * of ListViewModel and filled only through addDuanZiListView, which is called from
     * webduanzidatatoxml.
     */
    private class DZListmainAdapter extends BaseAdapter{
		private Vector<ListViewModel> mModels=new Vector<ListViewModel>();
		private LayoutInflater mInflater;
		private Context mContext;	
		private ViewHolder list_holder=null;
		private String tmp_info="";
		private SpannableStringBuilder tmp_builder;
		private ForegroundColorSpan tmp_redSpan;
		public DZListmainAdapter(Context context) {
			mInflater=LayoutInflater.from(context);
			mContext=context;
			// A single red span, built once and reused on every bound title.
			tmp_redSpan = new ForegroundColorSpan(mContext.getResources().getColor(com.ixvevio.zppt.R.color.red));
		}
		public void clean(){
			mModels.clear();
		}
		public void clear(int location){
			mModels.remove(location);
		}
		public int getCount(){
			return mModels.size();
		}
		public Object getItem(int position) {
			if(position>=getCount()){
				return null;
			}
			return mModels.get(position);
		}
		public long getItemId(int position) {
			return position; 
		}
		/**
		 * Copies one parsed XML item into a new row. The parser passes c_sort as lb, c_xlsort as
		 * kyjf, c_linktype as sdate, c_linkid as hlid, c_linktag as areaname, c_price as monery
		 * and c_flag as istj, so these field names do not describe their contents.
		 */
		public void addDuanZiListView(int list_model_sort,String list_model_lb,String list_model_kyjf,String list_model_id,String list_model_title,String list_model_pic,int list_model_isms,String list_model_sdate,String list_model_hlid,String list_model_areaname,String list_model_monery,String list_model_istj) {
			ListViewModel addModel=new ListViewModel();
			addModel.list_model_sort=list_model_sort;
			addModel.list_model_id=list_model_id;
			addModel.list_model_lb=list_model_lb;
			addModel.list_model_kyjf=list_model_kyjf;
			addModel.list_model_title=list_model_title;
			addModel.list_model_pic=list_model_pic;
			addModel.list_model_sdate=list_model_sdate;
			addModel.list_model_hlid=list_model_hlid;
			addModel.list_model_isms=list_model_isms;
			addModel.list_model_areaname=list_model_areaname;
			addModel.list_model_monery=list_model_monery;
			addModel.list_model_istj=list_model_istj;
			mModels.add(addModel);
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			list_holder=null;
			// A row is bound only when its sort is 12 and its id is non-empty; webduanzidatatoxml
			// always passes 12. For any other row, convertView is returned as it was passed in.
			final ListViewModel model=mModels.get(position);	
			if(model.list_model_sort==12&&model.list_model_id.length()!=0){
				if(convertView==null){
					list_holder=new ViewHolder();
					convertView = mInflater.inflate(R.layout.listmainviewdz, null);		
					list_holder.vh_title=(TextView)convertView.findViewById(R.id.txt_listmainviewdz_title);
					list_holder.vh_content=(TextView)convertView.findViewById(R.id.txt_listmainviewdz_sort);
					list_holder.vh_kyjf=(TextView)convertView.findViewById(R.id.txt_listmainviewdz_fz);
					list_holder.vh_yyjf=(TextView)convertView.findViewById(R.id.txt_listmainviewdz_ct);
					list_holder.vh_arrow=(TextView)convertView.findViewById(R.id.txt_listmainviewdz_jt);
					list_holder.vh_flaytb=(FrameLayout)convertView.findViewById(R.id.fLay_listmainviewdz_tstb);
					list_holder.vh_bottom=(LinearLayout)convertView.findViewById(R.id.Lay_listmainviewdz_bottom);
					list_holder.vh_layjgk=(LinearLayout)convertView.findViewById(R.id.Lay_listmainviewdz_jgk);
					list_holder.vh_jgklogo=(ImageView)convertView.findViewById(R.id.img_listmainviewdz_jgk_logo);
					list_holder.vh_jgkname=(TextView)convertView.findViewById(R.id.txt_listmainviewdz_jgk_name);
					list_holder.vh_jgktext=(TextView)convertView.findViewById(R.id.txt_listmainviewdz_jgk_text);
					list_holder.vh_pic=(ImageView)convertView.findViewById(R.id.img_listmainviewdz_jgk_jgk);
					list_holder.vh_more=(TextView)convertView.findViewById(R.id.txt_listmainviewdz_jgk_more);
					convertView.setTag(list_holder);
				}else{
					list_holder=(ViewHolder)convertView.getTag();
				}	
				// Picker mode (fs 2) shows just the title line and hides the card body and its
				// bottom bar; the normal mode does the opposite.
				if(c_afferent_fs==2) {
					list_holder.vh_bottom.setVisibility(View.GONE);
					list_holder.vh_layjgk.setVisibility(View.GONE);
					list_holder.vh_title.setVisibility(View.VISIBLE);
				}else {
					list_holder.vh_bottom.setVisibility(View.VISIBLE);
					list_holder.vh_layjgk.setVisibility(View.VISIBLE);
					list_holder.vh_title.setVisibility(View.GONE);
				}
				// The "more" link and the arrow appear only for rows with a link id. The parser
				// turns a c_linkid of "0" into an empty id.
				if(model.list_model_hlid.length()>0){
					list_holder.vh_more.setVisibility(View.VISIBLE);
					list_holder.vh_arrow.setVisibility(View.VISIBLE);
				}else{
					list_holder.vh_more.setVisibility(View.GONE);
					list_holder.vh_arrow.setVisibility(View.GONE);
				}
				list_holder.vh_content.setText("");
				// A c_flag value of "2" shows the badge overlay.
				if(model.list_model_istj.equalsIgnoreCase("2")){
					list_holder.vh_flaytb.setVisibility(View.VISIBLE);
				}else{
					list_holder.vh_flaytb.setVisibility(View.GONE);
				}
				tmp_info=model.list_model_title;
				// Titles of rows whose c_sort is "8" are shown unchanged; those are the titles the
				// parser HTML-unescaped. For all other rows the first character is drawn in red at
				// 60 px, so a title such as "新年快乐" gets a large red "新".
				if(model.list_model_lb.equalsIgnoreCase("8")){
					list_holder.vh_title.setText(tmp_info);
				}else{
					tmp_builder=new SpannableStringBuilder(tmp_info);
					tmp_builder.setSpan(tmp_redSpan, 0, 1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);	
					tmp_builder.setSpan(new AbsoluteSizeSpan(60), 0, 1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);	
					list_holder.vh_title.setText(tmp_builder);	
				}				
				// The card body always receives the plain title, with no spans.
				list_holder.vh_jgktext.setText(tmp_info);
				// In normal mode the avatar uses the local picture path if it is longer than one
				// character, and otherwise the remote one. Name and item picture come next.
				if(c_afferent_fs==1) {
					if(((pubapplication)getApplication()).c_pub_cur_locpic.length()>1){
						ImageManager2.from(ListmainDZ.this).displayImage(list_holder.vh_jgklogo,((pubapplication)getApplication()).c_pub_cur_locpic, R.drawable.no_person_c, 120,120,0,1);
					}else{
						if(((pubapplication)getApplication()).c_pub_cur_pic.length()>1){
							//本地图片为空，直接显示远程图片
							ImageManager2.from(ListmainDZ.this).displayImage(list_holder.vh_jgklogo,((pubapplication)getApplication()).c_pub_cur_pic, R.drawable.no_person_c, 120,120,0,1);
						}
					}	
					list_holder.vh_jgkname.setText(((pubapplication)getApplication()).c_pub_cur_name);
					// Rows with isms 1 get the wider 260 params. The parser sets isms to 1 when
					// the picture URL has no "?x-oss-process=" part.
					if(model.list_model_isms==1){
						list_holder.vh_pic.setLayoutParams(paramslay_b);
					}else{
						list_holder.vh_pic.setLayoutParams(paramslay_a);
					}
					if (model.list_model_pic.length()>0) {
						Glide.with(ListmainDZ.this).load(model.list_model_pic).into(list_holder.vh_pic);
						list_holder.vh_pic.setVisibility(View.VISIBLE);
					}else{
						list_holder.vh_pic.setVisibility(View.GONE);
					}
				}				
				// Tapping the picture sends link type "2" to the video maker and "3" to the web
				// screen, which receives the link id as its URL. Every other type opens HBPTView.
				list_holder.vh_pic.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if(model.list_model_sdate.equalsIgnoreCase("2")){
							jumpspinfo(model.list_model_hlid,model.list_model_title,model.list_model_monery);
						}else if(model.list_model_sdate.equalsIgnoreCase("3")) {
							callopenwebtwo(model.list_model_hlid);
						}else{
							jumphbinfo(model.list_model_isms,model.list_model_hlid,model.list_model_areaname,model.list_model_title,model.list_model_monery);
						}
					}
				});
				// The copy button puts the title on the clipboard and tells the user so in a
				// dialog.
				list_holder.vh_kyjf.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						c_cur_clip.setText(model.list_model_title);
						((pubapplication)getApplication()).showpubDialog(mContext, "提示", "内容已复制到剪切板中，请打开微信去发给朋友或朋友圈即可。");
					}
				});
				// The share button uses the system share sheet for rows without a picture, and
				// otherwise the picture-share menu. In both cases it then reports the action to
				// the server with code "29" and the row id.
				list_holder.vh_yyjf.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if(model.list_model_pic.length()==0){
							readxtwxshare(model.list_model_title);
						}else{
							readpicwxshare(model.list_model_pic,model.list_model_title);
						}
						
						savetodzcountdata("29",model.list_model_id,((pubapplication)getApplication()).c_pub_cur_user);
					}
				});	
				// A link id longer than one character leads to the same three targets as the
				// picture tap. The arrow is visible for any non-empty id, so a one-character id
				// opens ClipDZPic with the title.
				list_holder.vh_arrow.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if(model.list_model_hlid.length()>1){
							if(model.list_model_sdate.equalsIgnoreCase("2")){
								jumpspinfo(model.list_model_hlid,model.list_model_title,model.list_model_monery);
							}else if(model.list_model_sdate.equalsIgnoreCase("3")) {
								callopenwebtwo(model.list_model_hlid);
							}else{
								jumphbinfo(model.list_model_isms,model.list_model_hlid,model.list_model_areaname,model.list_model_title,model.list_model_monery);
							}
						}else{
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							intent.setClass(mContext, ClipDZPic.class);
							bundle.putString("c_go_text",model.list_model_title);
							intent.putExtras(bundle);
							mContext.startActivity(intent);
						}
					}
				});
				
				// The "more" label depends on link type and image mode, and link type "3" hides
				// it.
				if(model.list_model_sdate.equalsIgnoreCase("2")){
					list_holder.vh_more.setText("更多创意视频>>");
				}else if(model.list_model_sdate.equalsIgnoreCase("3")) {
					list_holder.vh_more.setVisibility(View.GONE);
				}else{
					if(model.list_model_isms==1){
						list_holder.vh_more.setText("更多九宫格图片>>");
					}else{
						list_holder.vh_more.setText("更多精美图片>>");
					}
				}
				// Tag mode hides "more" even when the branch above made it visible, so this check
				// has to come after that branch.
				if(c_afferent_tag.length()>0) {
					list_holder.vh_more.setVisibility(View.GONE);
				}
				// Video rows open ListmainDZSP. Rows with isms 1 open ListmainJGG with fixed
				// search extras, and all other rows open ListmainPBL filtered by the row's link
				// tag.
				list_holder.vh_more.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if(model.list_model_sdate.equalsIgnoreCase("2")){
							Intent intent=new Intent(ListmainDZ.this,ListmainDZSP.class);
							Bundle bundle = new Bundle(); 
							bundle.putString("c_in_type","");
							bundle.putString("c_in_value","");
							bundle.putInt("c_in_fs", 2);
							bundle.putInt("c_in_flag",0);
							intent.putExtras(bundle);
							startActivity(intent);
						}else{
							if(model.list_model_isms==1){
								Intent intent=new Intent(ListmainDZ.this,ListmainJGG.class);
								Bundle bundle = new Bundle(); 
								bundle.putString("c_in_type","");
								bundle.putString("c_in_tag","8");
								bundle.putString("c_in_soutag","");
								bundle.putString("c_in_soukey","九宫");
								bundle.putString("c_in_title","九宫格图片");
								bundle.putString("c_in_xl","");
								intent.putExtras(bundle);
								startActivity(intent);
							}else{
								Intent intent = new Intent();
								intent.setClass(ListmainDZ.this, ListmainPBL.class);
								Bundle bundle = new Bundle();
								bundle.putString("c_in_tag",model.list_model_areaname);
								bundle.putString("c_in_showtag",model.list_model_areaname);
								bundle.putString("c_in_soukey","");
								bundle.putString("c_in_type","");
								bundle.putString("c_in_sort","");
								bundle.putString("c_in_sortxl","");
								bundle.putString("c_in_cynum","");
								bundle.putString("c_in_title","");
								bundle.putString("c_in_lana","");
								bundle.putInt("c_in_fs",1);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						}
					}
				});	
			}
			return convertView;
		}
		/**
		 * Opens HBPTView for the linked item. The board is 320 by 486 by default and 375 by 375
		 * for rows with isms 1, and the row title is passed as c_in_loctext.
		 */
		private void jumphbinfo(int m_isms,String m_hbid,String m_area,String m_loctext,String price) {
			int boardwidth = 320,boardheight = 486;
			if(m_isms==1){
				boardwidth = 375;
				boardheight = 375;
			}	
			Intent intent = new Intent();
			intent.setClass(mContext, HBPTView.class);
			Bundle bundle = new Bundle();
			bundle.putInt("c_in_fs", 4);
			bundle.putInt("c_in_num", 0);
			bundle.putInt("c_in_width", boardwidth);
			bundle.putInt("c_in_height", boardheight);
			bundle.putString("c_in_linkid", m_hbid);
			bundle.putString("c_in_hlid","");
			bundle.putString("c_in_type","");
			bundle.putString("c_in_sort","8");
			bundle.putString("c_in_xl","");	
			bundle.putString("c_in_piclist","");	
			bundle.putString("c_in_title","");
			bundle.putString("c_in_pic","");
			bundle.putString("c_in_tag",m_area);
			bundle.putString("c_in_locpic","");
			bundle.putString("c_in_price",price);
			bundle.putString("c_in_flag","0");
			bundle.putString("c_in_lochbid","");
			bundle.putString("c_in_loctext",m_loctext);			
			bundle.putString("c_in_mrtxt","");	
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		}

		/**
		 * Opens UserVedioMake with the link id, title and price and a zoom transition. Every other
		 * extra is left empty or zero.
		 */
		private void jumpspinfo(String m_id,String m_txt,String m_price) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			intent.setClass(ListmainDZ.this, UserVedioMake.class);
			bundle.putString("c_go_url", "");
			bundle.putInt("c_go_sptype", 1);
			bundle.putString("c_go_id", m_id);
			bundle.putString("c_go_title", m_txt);
			bundle.putLong("c_go_dura", 0);
			bundle.putString("c_go_spkg", "");
			bundle.putString("c_go_spbb", "");
			bundle.putString("c_go_mburl", "");	
			bundle.putString("c_go_mbcmd", "");
			bundle.putString("c_go_pycmd", "");
			bundle.putString("c_go_mbzzfs", "2");
			bundle.putString("c_go_price", m_price);// 价格
			bundle.putInt("c_go_payflag", 0);
			intent.putExtras(bundle);
			startActivity(intent);  
	        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);			
		}	
		/**
		 * Sends the text through the system chooser; if starting it throws, the exception message
		 * is shown in a toast.
		 */
		private void readxtwxshare(String mtxt){
			try {
	    		Intent sendIntent = new Intent(Intent.ACTION_SEND);   
	    		sendIntent.putExtra(Intent.EXTRA_TEXT,mtxt);
	    		sendIntent.setType("text/plain");          
	    		mContext.startActivity(Intent.createChooser(sendIntent, "分享内容到"));  
	    	} catch (Exception e) {
	    		((pubapplication)getApplication()).showpubToast("调用系统分享失败！" + e.getMessage().toString());
	    	}
		}		
		
		/**
		 * Shows a two-item share menu. Items 0 and 1 are passed to readweixin as its flag, and any
		 * other index is ignored.
		 */
		private void readpicwxshare(String tmp_pic,String tmp_txt) {
			MMAlert.showAlert(ListmainDZ.this, 
					getString(R.string.send_share), 
					ListmainDZ.this.getResources().getStringArray(R.array.send_share_weixin),
                    null, 
                    new MMAlert.OnAlertSelectId() {
                        public void onClick(int which) {
                        	if(which==0||which==1){
                        		readweixin(which,tmp_pic,tmp_txt);
                        	}
                        }
                    });
		}
		/**
		 * Works only if the com.tencent.mm package is installed. The text goes to the clipboard
		 * because the image message carries no text. The previous temporary image is deleted, the
		 * picture is fetched into a per-user file name, and on API 30 or higher the path is
		 * converted by getDSFFileUri before it is set on the image object. Flag 0 sends to a chat
		 * and anything else to the timeline, and any exception is caught and dropped.
		 */
		private void readweixin(int flag,String tmp_pic,String tmp_txt) {
			if(((pubapplication)getApplication()).checkApkExist(ListmainDZ.this, "com.tencent.mm")){ 
				try {
					c_cur_clip.setText(tmp_txt);
					((pubapplication)getApplication()).showpubToast("文字内容已复制到剪切板中，直接去黏贴即可。");					
					
					if(c_tmp_send_locpic.length()>0) {
						File fileDelete = new File(c_tmp_send_locpic);
						if (fileDelete.exists()) { 	
							fileDelete.delete();
						}
					}
					String imgPathTmp = "tmpzfy_"+((pubapplication)getApplication()).c_pub_cur_user+".jpg";
					c_tmp_send_locpic=((pubapplication)getApplication()).getImageURI(tmp_pic, imgPathTmp);
					
					WXImageObject imgObj = new WXImageObject();  		
					String tmp_locpic="";
					tmp_locpic = c_tmp_send_locpic;
					if (Build.VERSION.SDK_INT >= 30) {					
						tmp_locpic=((pubapplication)getApplication()).getDSFFileUri(ListmainDZ.this,1,c_tmp_send_locpic);
					}		
					imgObj.setImagePath(tmp_locpic);	    
		
					WXMediaMessage msg = new WXMediaMessage();
					msg.mediaObject = imgObj;
		 
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = ((pubapplication)getApplication()).weixin_buildTransaction("img"); 
					req.message = msg;
					if(flag==0){
						req.scene = SendMessageToWX.Req.WXSceneSession;
					}else{
						req.scene = SendMessageToWX.Req.WXSceneTimeline;
					}
					weixin_api.sendReq(req);
				} catch (Exception e) {
					
				}
			}else{
				((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
			}	
		}	
		
		/**
		 * Posts a statistics record. c_ac is an MD5 of a fixed prefix, the sort and today's date
		 * from GetNowDate(1). c_ac2 is an MD5 of another prefix with sort, user and item id joined
		 * by '@'. For sort "32", c_fs becomes "3" and c_ac2 uses a third prefix with the fs added
		 * at the end.
		 */
		private void savetodzcountdata(String tmp_sort,String tmp_lvid,String tmp_uid) {
			Map<String, String> params = new HashMap<String, String>();
			String tmp_ac=MD5.lowMD5("YOUR_SAVEDATA_SALT_"+tmp_sort+((pubapplication) getApplication()).GetNowDate(1));
			String tmp_ac2=MD5.lowMD5("YOUR_DZ_SALT_"+tmp_sort+"@"+tmp_uid+"@"+tmp_lvid);	
			String tmp_fs="";
			if(tmp_sort.equalsIgnoreCase("32")){
				tmp_fs="3";
				tmp_ac2=MD5.lowMD5("YOUR_DZXSP_SALT_"+tmp_sort+"@"+tmp_uid+"@"+tmp_lvid+"@"+tmp_fs);
			}
			params.put("c_lb", tmp_sort);
			params.put("c_fs", tmp_fs);
			params.put("c_id", tmp_lvid);
			params.put("c_uid", tmp_uid);
			params.put("c_ac",tmp_ac);	
			params.put("c_ac2",tmp_ac2);
			params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));	
			try {
				// Uses the display domain when it is non-empty and falls back to
				// c_pub_webdomain_m. Any exception from the post is caught and ignored.
				String web_domain_m=((pubapplication)getApplication()).c_cur_wzshow_domain;					
				if(web_domain_m.length()==0){							
					web_domain_m=((pubapplication)getApplication()).c_pub_webdomain_m;					
				}		
				pubfunc.sendPostRequest(web_domain_m+((pubapplication)getApplication()).c_save_pubdata_m_url, params, "utf-8",6);
			} catch (Exception e) {
	
			}
		}

		public final class ViewHolder{
			public TextView vh_title;
			public TextView vh_content;
			public TextView vh_kyjf;
			public TextView vh_yyjf;
			public TextView vh_arrow;
			public ImageView vh_jgklogo;
			public ImageView vh_pic;
			public TextView vh_jgkname;
			public TextView vh_jgktext;
			public TextView vh_more;			
			public FrameLayout vh_flaytb;
			public LinearLayout vh_bottom,vh_layjgk;
		}
	}    

    /**
     * requestWindowFeature has to come before setContentView. The thread policy only logs disk and
     * network access on the main thread, while the VM policy ends the process when a leaked SQLite
     * object is found.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listmaindz);		
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
		StrictMode.setThreadPolicy(policy);
		StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build();
		StrictMode.setVmPolicy(vmPolicy);
		
		// The launch extras are read before onInit because the layout branches there depend on
		// them. The sub-sort is read under the key c_in_xl, while the other four keys start with
		// c_go_.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			c_afferent_fs = bundle.getInt("c_go_fs");
			c_afferent_sort = bundle.getString("c_go_sort");
			c_afferent_xl = bundle.getString("c_in_xl");
			c_afferent_title = bundle.getString("c_go_title");
			c_afferent_tag = bundle.getString("c_go_tag");
		}	
		
		onInit();
	}
	private void onInit() {
		// Sets up the share API and clipboard, builds the picture layout params, adds the hidden
		// loading overlay, wires the header and side buttons, and then picks a layout by
		// c_afferent_sort and starts the first loads.
		weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
		c_cur_clip=(ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);	
		paramslay_a = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.photo_thum_200),LinearLayout.LayoutParams.WRAP_CONTENT);
		paramslay_b = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.photo_thum_260),LinearLayout.LayoutParams.WRAP_CONTENT); 
		// The overlay is added over the whole root layout and starts hidden; closeloadshowpar
		// shows and hides it.
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		RelativeLayout rootLinearLayout = (RelativeLayout) findViewById(R.id.listmaindz_RLayout);
		rootLinearLayout.addView(loadshowFramelayout, ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		flay_listmaindz_nodata=(FrameLayout)findViewById(R.id.flay_listmaindz_nodata);
		flay_listmaindz_nodata.setVisibility(View.GONE);
		txt_listmaindz_nodata=(TextView)findViewById(R.id.txt_listmaindz_nodata);		
		rlay_listmaindz_footer=(RelativeLayout)findViewById(R.id.rlay_listmaindz_footer);
		rlay_listmaindz_footer.setVisibility(View.GONE);
		txt_listmaindz_title=(TextView)findViewById(R.id.txt_listmaindz_title);
		txt_listmaindz_title.setText(c_afferent_title);	
		
		mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
     
        mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmaindz);
        mPullLayout.setOnActionPullListener(this);
        mPullLayout.setOnPullStateChangeListener(this);
        
        mProgress = findViewById(android.R.id.progress);
        mActionImage = findViewById(android.R.id.icon);
        mActionText = (TextView) findViewById(R.id.pull_note);
        mTimeText = (TextView) findViewById(R.id.refresh_time);
        mActionText.setText(R.string.note_pull_down);		
		
        RelativeLayout ray_listmaindz_aiwa=(RelativeLayout)findViewById(R.id.ray_listmaindz_aiwa);	
        // The entry is shown only when the application's flag string contains "|aiwa|" at an index
        // greater than zero.
        if(((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|aiwa|")>0){
        	ray_listmaindz_aiwa.setVisibility(View.VISIBLE);	
        }else{
        	ray_listmaindz_aiwa.setVisibility(View.GONE);	
        }
        ray_listmaindz_aiwa.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				// A logged-in user opens Pyqaiwa; everyone else is sent to UserLogin first.
				if(((pubapplication) getApplication()).c_pub_cur_user.length() > 0){
					Intent intent = new Intent();
					intent.setClass(ListmainDZ.this, Pyqaiwa.class);
					Bundle bundle = new Bundle();
					bundle.putInt("c_go_fs", 2);
					bundle.putString("c_go_lb", "1");
					bundle.putString("c_go_tag", "");
					bundle.putString("c_go_txt", "");
					intent.putExtras(bundle);
					startActivity(intent);  
				}else{
					Intent intent = new Intent();
					intent.setClass(ListmainDZ.this, UserLogin.class);
					startActivity(intent);
				}
			}
		});
        
        // This entry and the button below open the same UserYjfk screen, with a message that
        // contains the screen title.
        RelativeLayout ray_listmaindz_yjfk=(RelativeLayout)findViewById(R.id.ray_listmaindz_yjfk);
        ray_listmaindz_yjfk.setOnClickListener(new OnClickListener() {            
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();		
				intent.setClass(ListmainDZ.this, UserYjfk.class);
		        bundle.putString("c_go_txt", "我在使用《" + c_afferent_title + "》时发现有需求反馈，内容如下：");
                bundle.putInt("c_go_lm", 0);
                bundle.putString("c_go_url", "");
				intent.putExtras(bundle);
				startActivity(intent);
			}
        });
        Button btn_listmaindz_yjfk=(Button)findViewById(R.id.btn_listmaindz_yjfk);
        btn_listmaindz_yjfk.setOnClickListener(new OnClickListener() {            
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();		
				intent.setClass(ListmainDZ.this, UserYjfk.class);
		        bundle.putString("c_go_txt", "我在使用《" + c_afferent_title + "》时发现有需求反馈，内容如下：");
                bundle.putInt("c_go_lm", 0);
                bundle.putString("c_go_url", "");
				intent.putExtras(bundle);
				startActivity(intent);
			}
        });
        
        // Opens the search screen for a result. The chosen text comes back through
        // SharedPreferences and is read in onActivityResult.
        RelativeLayout ray_listmaindz_sou=(RelativeLayout)findViewById(R.id.ray_listmaindz_sou);
        ray_listmaindz_sou.setOnClickListener(new OnClickListener(){			
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setClass(ListmainDZ.this, SelectHLTag.class);
				bundle.putString("c_go_lb","3");
				bundle.putInt("c_go_num", 1);
				bundle.putString("c_go_value", "");
				intent.putExtras(bundle);
				startActivityForResult(intent, RETURN_QJTAG_CODE);
				//设置切换动画
				ListmainDZ.this.overridePendingTransition(R.anim.zoomin,R.anim.zoomout); 
			}
		});
        
        ((ImageView) findViewById(R.id.img_listmaindz_return)).setOnClickListener(new OnClickListener() {            
			public void onClick(View v) {
				finish();
			}
        });
		lay_listmaindz_dl=(LinearLayout)findViewById(R.id.lay_listmaindz_dl);	
		lay_listmaindz_dl.setVisibility(View.VISIBLE); 
		lay_listmaindz_sort_a=(LinearLayout)findViewById(R.id.lay_listmaindz_sort_a);	
		lay_listmaindz_sort_a.setVisibility(View.GONE); 
		hlay_listmaindz_sort=(HorizontalScrollView)findViewById(R.id.hlay_listmaindz_sort);
		hlay_listmaindz_sort.setVisibility(View.VISIBLE);	
		txt_listmaindz_a_qh=(TextView)findViewById(R.id.txt_listmaindz_a_qh);
		txt_listmaindz_b_qh=(TextView)findViewById(R.id.txt_listmaindz_b_qh);
		mListView_SR=(ListView)findViewById(R.id.lview_listmaindz_sr);
		mListView_SR.setVisibility(View.GONE);
		mListView_JR=(ListView)findViewById(R.id.lview_listmaindz_jr);
		mListView_JR.setVisibility(View.VISIBLE); 
		// Sort "8" uses the application's c_wcj_sortmenu_bqfh menu as it is, with no month
		// rotation, and shows the feedback entry. Sort "2" uses the server menu or the rotated
		// fallback. Both hide the tab bar and load only the JR list.
		if(c_afferent_sort.equalsIgnoreCase("8")) {
			c_cur_tmp_sort=c_afferent_sort;
			PullRefreshLayout.TOP_SHOW_HEIGHT=getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
			
			lay_listmaindz_dl.setVisibility(View.GONE); 	
			txt_listmaindz_b_qh.setVisibility(View.GONE);	
			ray_listmaindz_sou.setVisibility(View.GONE);	
			ray_listmaindz_yjfk.setVisibility(View.VISIBLE);
			
			showjrinit(((pubapplication) getApplication()).c_wcj_sortmenu_bqfh);
			load_Thread(1, 1,c_afferent_sort,"1"); 
		}else if(c_afferent_sort.equalsIgnoreCase("2")){
			c_cur_tmp_sort=c_afferent_sort;
			PullRefreshLayout.TOP_SHOW_HEIGHT=getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
			
			lay_listmaindz_dl.setVisibility(View.GONE); 	
			txt_listmaindz_b_qh.setVisibility(View.GONE);	
			if(((pubapplication) getApplication()).c_wcj_sortmenu_dzjr.length() > 1){
				showjrinit(((pubapplication) getApplication()).c_wcj_sortmenu_dzjr);
			}else{
				showjrinit(getmonthlist(c_tmp_sortmenu_dzjr));
			}	
			load_Thread(1, 1,c_afferent_sort,"1"); 
		}else if(c_afferent_sort.equalsIgnoreCase("7")){
			mListView_JR.setVisibility(View.GONE);
			mListView_SR.setVisibility(View.VISIBLE);
			hlay_listmaindz_sort.setVisibility(View.GONE);
			lay_listmaindz_sort_a.setVisibility(View.VISIBLE);
			c_cur_tmp_sort=c_afferent_sort;
			PullRefreshLayout.TOP_SHOW_HEIGHT=getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
			
			lay_listmaindz_dl.setVisibility(View.GONE); 
			txt_listmaindz_a_qh.setVisibility(View.GONE);
			showsrinit();
			load_Thread(3, 1,c_afferent_sort,"1"); 
		}else{
			// Tag mode uses the tag as the xl filter. It hides the chip strip, and showjrinit("")
			// builds no grid because the string contains no '_'.
			if(c_afferent_tag.length() > 0){
				c_cur_tmp_xl=c_afferent_tag;
				PullRefreshLayout.TOP_SHOW_HEIGHT=getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
				
				lay_listmaindz_dl.setVisibility(View.GONE);  
				hlay_listmaindz_sort.setVisibility(View.GONE); 
				showjrinit("");
				load_Thread(1, 1, c_cur_tmp_sort,"1");
			}else{
				// The default layout shows the tab bar with a taller header, wires both lists and
				// starts two loads at once: sort "2" into JR and sort "7" into SR.
				PullRefreshLayout.TOP_SHOW_HEIGHT=getResources().getDimensionPixelSize(R.dimen.photo_thum_270);		
				
				showjrdlinit();
				showsrinit();
				if(((pubapplication) getApplication()).c_wcj_sortmenu_dzjr.length() > 1){
					showjrinit(((pubapplication) getApplication()).c_wcj_sortmenu_dzjr);
				}else{
					showjrinit(getmonthlist(c_tmp_sortmenu_dzjr));
				}			
				load_Thread(1, 1,"2","1"); 
				load_Thread(3, 1,"7","1"); 
			}
		}
	}
	/**
	 * Wires tab switching. The tab buttons also hide the no-data panel, but the inline text
	 * toggles do not. A switch only changes visibility and restores the list's saved xl; it does
	 * not reload.
	 */
	private void showjrdlinit() {	
		Button btn_listmaindz_jr=(Button)findViewById(R.id.btn_listmaindz_jr);	
		Button btn_listmaindz_sr=(Button)findViewById(R.id.btn_listmaindz_sr);	
		btn_listmaindz_jr.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				c_cur_tmp_sort="2"; 
				c_cur_tmp_xl=c_cur_xl_jr;
				flay_listmaindz_nodata.setVisibility(View.GONE);
				lay_listmaindz_sort_a.setVisibility(View.GONE); 
				hlay_listmaindz_sort.setVisibility(View.VISIBLE); 
				mListView_JR.setVisibility(View.VISIBLE);
				mListView_SR.setVisibility(View.GONE);
				btn_listmaindz_jr.setTextColor(getResources().getColor(com.ixvevio.zppt.R.color.red));					
				btn_listmaindz_sr.setTextColor(getResources().getColor(com.ixvevio.zppt.R.color.black));					
			}
		});	
		txt_listmaindz_a_qh.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				c_cur_tmp_sort="2"; 
				c_cur_tmp_xl=c_cur_xl_jr;
				lay_listmaindz_sort_a.setVisibility(View.GONE); 
				hlay_listmaindz_sort.setVisibility(View.VISIBLE); 
				mListView_JR.setVisibility(View.VISIBLE);
				mListView_SR.setVisibility(View.GONE);
				btn_listmaindz_jr.setTextColor(getResources().getColor(com.ixvevio.zppt.R.color.red));					
				btn_listmaindz_sr.setTextColor(getResources().getColor(com.ixvevio.zppt.R.color.black));					
			}
		});	
		btn_listmaindz_sr.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				c_cur_tmp_sort="7"; 
				c_cur_tmp_xl=c_cur_xl_sr;
				flay_listmaindz_nodata.setVisibility(View.GONE);
				lay_listmaindz_sort_a.setVisibility(View.VISIBLE); 
				hlay_listmaindz_sort.setVisibility(View.GONE); 
				mListView_JR.setVisibility(View.GONE);
				mListView_SR.setVisibility(View.VISIBLE);
				btn_listmaindz_jr.setTextColor(getResources().getColor(com.ixvevio.zppt.R.color.black));					
				btn_listmaindz_sr.setTextColor(getResources().getColor(com.ixvevio.zppt.R.color.red));			
			}
		});	
		txt_listmaindz_b_qh.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				c_cur_tmp_sort="7"; 
				c_cur_tmp_xl=c_cur_xl_sr;
				lay_listmaindz_sort_a.setVisibility(View.VISIBLE); 
				hlay_listmaindz_sort.setVisibility(View.GONE); 
				mListView_JR.setVisibility(View.GONE);
				mListView_SR.setVisibility(View.VISIBLE);
				btn_listmaindz_jr.setTextColor(getResources().getColor(com.ixvevio.zppt.R.color.black));					
				btn_listmaindz_sr.setTextColor(getResources().getColor(com.ixvevio.zppt.R.color.red));			
			}
		});	
	}
	/**
	 * Each filter button sets sort "7" and its xl code before calling readtxtcolor. That method
	 * resets every background and starts the load, so the clicked button is highlighted only after
	 * it returns.
	 */
	private void showsrinit() {	
		btn_listmaindz_a_all=(TextView)findViewById(R.id.btn_listmaindz_a_all);	
		btn_listmaindz_a_all.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				c_cur_tmp_sort="7"; 
				c_cur_tmp_xl =""; 
				readtxtcolor();
				btn_listmaindz_a_all.setBackgroundResource(R.drawable.switch_line_effect);
			}
		});
		btn_listmaindz_a_a=(TextView)findViewById(R.id.btn_listmaindz_a_a);	
		btn_listmaindz_a_a.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				c_cur_tmp_sort="7"; 
				c_cur_tmp_xl ="702"; 
				readtxtcolor();
				btn_listmaindz_a_a.setBackgroundResource(R.drawable.switch_line_effect);
			}
		});
		btn_listmaindz_a_b=(TextView)findViewById(R.id.btn_listmaindz_a_b);	
		btn_listmaindz_a_b.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				c_cur_tmp_sort="7"; 
				c_cur_tmp_xl ="701"; 
				readtxtcolor();
				btn_listmaindz_a_b.setBackgroundResource(R.drawable.switch_line_effect);
			}
		});	
		btn_listmaindz_a_c=(TextView)findViewById(R.id.btn_listmaindz_a_c);	
		btn_listmaindz_a_c.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				c_cur_tmp_sort="7"; 
				c_cur_tmp_xl ="703"; 
				readtxtcolor();
				btn_listmaindz_a_c.setBackgroundResource(R.drawable.switch_line_effect);
			}
		});	
		btn_listmaindz_a_d=(TextView)findViewById(R.id.btn_listmaindz_a_d);	
		btn_listmaindz_a_d.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				c_cur_tmp_sort="7"; 
				c_cur_tmp_xl ="704"; 
				readtxtcolor();
				btn_listmaindz_a_d.setBackgroundResource(R.drawable.switch_line_effect);
			}
		});	
		btn_listmaindz_a_e=(TextView)findViewById(R.id.btn_listmaindz_a_e);	
		btn_listmaindz_a_e.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				c_cur_tmp_sort="7"; 
				c_cur_tmp_xl ="705"; 
				readtxtcolor();
				btn_listmaindz_a_e.setBackgroundResource(R.drawable.switch_line_effect);
			}
		});	
		btn_listmaindz_a_f=(TextView)findViewById(R.id.btn_listmaindz_a_f);	
		btn_listmaindz_a_f.setOnClickListener(new OnClickListener() {			
			public void onClick(View v) {
				c_cur_tmp_sort="7"; 
				c_cur_tmp_xl ="706"; 
				readtxtcolor();
				btn_listmaindz_a_f.setBackgroundResource(R.drawable.switch_line_effect);
			}
		});	
		adapter_SR = new DZListmainAdapter(ListmainDZ.this);
		mListView_SR.setAdapter(adapter_SR);
		// Paging starts when first plus visible equals the current threshold. The
		// m_cur_listitem_SR check stops the same position from firing twice. Example: with 40 rows
		// and a threshold of 40, reaching the end requests page 3 and moves the threshold to 60.
		mListView_SR.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
					
			}
			public void onScroll(AbsListView view, int firstVisibleItem,	int visibleItemCount, int totalItemCount) {
				int tmp_lastitem = firstVisibleItem + visibleItemCount;
				if (tmp_lastitem > 0 && totalItemCount > 0) {
					if (tmp_lastitem == m_cur_listitemcount_SR) {
						if (!endOfAlbums_SR && m_cur_listitem_SR != tmp_lastitem && ((pubapplication) getApplication()).isNetworkAvailable()) {
							m_cur_listitem_SR = tmp_lastitem;
							m_cur_listitemcount_SR += 20;
							coefficient_SR++;                                           
							rlay_listmaindz_footer.setVisibility(View.VISIBLE);
							load_Thread(4, 1, c_cur_tmp_sort, coefficient_SR+"");
						}
					}                                           
				}
			}
		});
		// In picker mode a tap stores the row title in the application and finishes with
		// RESULT_OK. Rows with an empty title are ignored.
		if(c_afferent_fs==2){
			mListView_SR.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {	
					if(position==adapter_SR.getCount()){ 
						return;
					}
					final ListViewModel models=(ListViewModel)adapter_SR.getItem(position);
					if(models.list_model_title.length() > 0){
						((pubapplication) getApplication()).c_cur_web_bycs = models.list_model_title;
						setResult(RESULT_OK);
						ListmainDZ.this.finish();
					}
				}
			});	
		}
	}
	/**
	 * Rotates the menu so it starts at the current month. Example: in April the month is "04", the
	 * text before the first "|04" is moved to the end, and substring(+3) drops that "|04". All
	 * "|MM" prefixes are then removed and "全部_0|" is put in front. If no entry has the current
	 * month, only the prefixes are removed.
	 */
	private String getmonthlist(String tmp_sortlist) {
		Calendar calendar = Calendar.getInstance();
		int month = calendar.get(Calendar.MONTH)+1;		
		String tmp_month=month+"";
		String tmp_month0="0"+month;
		if(month<10){
			tmp_month=tmp_month0;
		}
		if(tmp_sortlist.indexOf("|"+tmp_month)>=0){
			String tmp_firststr=tmp_sortlist.substring(0,tmp_sortlist.indexOf("|"+tmp_month));
			tmp_sortlist=tmp_sortlist.substring(tmp_sortlist.indexOf("|"+tmp_month)+3);
			tmp_sortlist=tmp_sortlist+tmp_firststr;
		}		
		tmp_sortlist="全部_0|"+tmp_sortlist.replace("|01","|").replace("|02","|").replace("|03","|")
                .replace("|04","|").replace("|05","|").replace("|06","|")
                .replace("|07","|").replace("|08","|").replace("|09","|")
                .replace("|10","|").replace("|11","|").replace("|12","|");		
		return tmp_sortlist;
	}
	/**
	 * The chip grid is built only when the menu has a '_' after index 0. A new JR adapter and
	 * scroll listener are attached every time.
	 */
	private void showjrinit(String tmp_sortlist) {	
		gview_listmaindz_sort = (GridView) findViewById(R.id.gview_listmaindz_sort);
		if(tmp_sortlist.indexOf("_")>0){
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);		
			getsortList(tmp_sortlist);
			setsortGridView(dm.density);
		}
		adapter_JR = new DZListmainAdapter(ListmainDZ.this);
		mListView_JR.setAdapter(adapter_JR);
		mListView_JR.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
					
			}
			// Pages the JR list the same way the SR listener does, but uses code 2 and the JR
			// counters.
			public void onScroll(AbsListView view, int firstVisibleItem,	int visibleItemCount, int totalItemCount) {
				int tmp_lastitem = firstVisibleItem + visibleItemCount;
				if (tmp_lastitem > 0 && totalItemCount > 0) {
					if (tmp_lastitem == m_cur_listitemcount_JR) {
						if (!endOfAlbums_JR && m_cur_listitem_JR != tmp_lastitem && ((pubapplication) getApplication()).isNetworkAvailable()) {
							m_cur_listitem_JR = tmp_lastitem;
							m_cur_listitemcount_JR += 20;
							coefficient_JR++;                                           
							rlay_listmaindz_footer.setVisibility(View.VISIBLE);
							load_Thread(2, 1, c_cur_tmp_sort, coefficient_JR+"");
						}
					}                                           
				}
			}
		});
		// Picker mode works as it does for SR: the title is stored in the application and the
		// activity finishes with RESULT_OK.
		if(c_afferent_fs==2){
			mListView_JR.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {	
					if(position==adapter_JR.getCount()){ 
						return;
					}
					final ListViewModel models=(ListViewModel)adapter_JR.getItem(position);
					if(models.list_model_title.length() > 0){
						((pubapplication) getApplication()).c_cur_web_bycs = models.list_model_title;
						setResult(RESULT_OK);
						ListmainDZ.this.finish();
					}
				}
			});	
		}
	}
	/**
	 * Clears every filter highlight and the search text, then rebuilds the SR list with the
	 * current sort and xl.
	 */
	private void readtxtcolor() {
		btn_listmaindz_a_all.setBackgroundResource(R.drawable.switch_line);
		btn_listmaindz_a_a.setBackgroundResource(R.drawable.switch_line);
		btn_listmaindz_a_b.setBackgroundResource(R.drawable.switch_line);
		btn_listmaindz_a_c.setBackgroundResource(R.drawable.switch_line);
		btn_listmaindz_a_d.setBackgroundResource(R.drawable.switch_line);
		btn_listmaindz_a_e.setBackgroundResource(R.drawable.switch_line);
		btn_listmaindz_a_f.setBackgroundResource(R.drawable.switch_line);
		c_cur_tmp_txt="";
		load_Thread(3, 1, c_cur_tmp_sort, "1"); 
	}
	/**
	 * Splitting on '|' leaves an empty first piece for menus that start with '|', and such empty
	 * pieces are dropped.
	 */
	private List<String> getsortList(String tmp_sortlist) {
		m_loc_list_sorttxt.clear();
		m_loc_list_sorttxt=null;			
		m_loc_list_sorttxt=new ArrayList<String>();	
		String[] a_sortlist = tmp_sortlist.split("\\|");	
		for(int i=0;i<a_sortlist.length;i++){
			if(a_sortlist[i].length()>0){
				m_loc_list_sorttxt.add(a_sortlist[i]);
			}
		}			
		return m_loc_list_sorttxt;
	}		
	/**
	 * Seven or fewer chips get 50 dp columns. Longer menus get 40 dp columns and their container
	 * is left-aligned. The grid has one row with one column per chip, and its width is count times
	 * column dp times density plus 60 px. Example: 12 chips at density 2 give 80 px columns and a
	 * width of 1020 px.
	 */
	private void setsortGridView(float density) {
		int mag=50;// 每个分类的宽度(dp)
		int gview_listmaindz_sort_width = (int) (mag * (density));
		int txt_num=m_loc_list_sorttxt.size();
		if(m_loc_list_sorttxt.size()<=7){
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					(int) (txt_num * mag * density)+60,LinearLayout.LayoutParams.FILL_PARENT);
			gview_listmaindz_sort.setLayoutParams(params);
		}else{
			mag=40;
			gview_listmaindz_sort_width = (int) (mag * (density));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					(int) (txt_num * mag * density)+60,LinearLayout.LayoutParams.FILL_PARENT);
			gview_listmaindz_sort.setLayoutParams(params);
			FrameLayout.LayoutParams paramsframe = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			paramsframe.gravity = Gravity.LEFT;
			LinearLayout laycontent = (LinearLayout) findViewById(R.id.lay_listmaindz_grid);		
			laycontent.setLayoutParams(paramsframe);
		}
		gview_listmaindz_sort.setColumnWidth(gview_listmaindz_sort_width);
		gview_listmaindz_sort.setHorizontalSpacing(1);
		gview_listmaindz_sort.setStretchMode(GridView.NO_STRETCH);
		gview_listmaindz_sort.setNumColumns(txt_num);		
		grid_adapter=new GridViewsortAdapter(this,m_loc_list_sorttxt);
		gview_listmaindz_sort.setAdapter(grid_adapter);
	}	
	/**
	 * A JR rebuild clears the rows and resets the paging counters to page 1 with a threshold of
	 * 20. It then parses, takes the end flag the parse set, scrolls to the top, and queues
	 * MSG_LOADBK so the overlay is hidden again after its one-second delay.
	 */
	private void jrdzlistview(String pageddxml){
		if(adapter_JR==null){
			adapter_JR = new DZListmainAdapter(ListmainDZ.this);
			mListView_JR.setAdapter(adapter_JR);
		}
		adapter_JR.clean();
		coefficient_JR = 1;
		m_cur_listitem_JR=0;
		m_cur_listitemcount_JR=20;
		webduanzidatatoxml(pageddxml,"20",2,adapter_JR);	
		endOfAlbums_JR=((pubapplication) getApplication()).c_pub_tmp_boolean ;
		mListView_JR.setSelection(0);
		adapter_JR.notifyDataSetInvalidated();
		loadshowFramelayout.setVisibility(View.GONE); 
		Message msg = new Message();
		msg.what = MSG_LOADBK;
		load_handler.sendMessage(msg);	
	}
	/**
	 * Appends one page to the JR rows and hides the paging footer that the scroll listener showed.
	 */
	private void jrdznextlistview(String pageddxml){
		webduanzidatatoxml(pageddxml,"20",2,adapter_JR);
		endOfAlbums_JR=((pubapplication) getApplication()).c_pub_tmp_boolean ;
		adapter_JR.notifyDataSetChanged();
		rlay_listmaindz_footer.setVisibility(View.GONE); 
		loadshowFramelayout.setVisibility(View.GONE); 
	}
	/**
	 * Rebuilds the SR list exactly as jrdzlistview does for JR.
	 */
	private void srdzlistview(String pageddxml){
		if(adapter_SR==null){
			adapter_SR = new DZListmainAdapter(ListmainDZ.this);
			mListView_SR.setAdapter(adapter_SR);
		}
		adapter_SR.clean();
		coefficient_SR = 1;
		m_cur_listitem_SR=0;
		m_cur_listitemcount_SR=20;
		webduanzidatatoxml(pageddxml,"20",2,adapter_SR);	
		endOfAlbums_SR=((pubapplication) getApplication()).c_pub_tmp_boolean ;
		mListView_SR.setSelection(0);
		adapter_SR.notifyDataSetInvalidated();
		loadshowFramelayout.setVisibility(View.GONE); 
		Message msg = new Message();
		msg.what = MSG_LOADBK;
		load_handler.sendMessage(msg);	
	}
	/**
	 * Appends one page to the SR rows and hides the footer.
	 */
	private void srdznextlistview(String pageddxml){
		webduanzidatatoxml(pageddxml,"20",2,adapter_SR);
		endOfAlbums_SR=((pubapplication) getApplication()).c_pub_tmp_boolean ;
		adapter_SR.notifyDataSetChanged();
		rlay_listmaindz_footer.setVisibility(View.GONE); 
		loadshowFramelayout.setVisibility(View.GONE); 
	}
	/**
	 * Created on the main thread, so list updates run there. Workers set msg.what to the load code
	 * given to load_Thread, so codes 1 to 4 select the rebuild or append method for each list.
	 */
	private Handler load_handler = new Handler() {
		public void handleMessage(Message msg) {
	         Bundle bundle;
	         switch (msg.what) {
	         case MSG_LOADING:
	         	bundle = msg.getData();
	         	String pageddxml = bundle.getString("msg_a");
	         	jrdzlistview(pageddxml);
	         	break;
	         case 2:
	         	bundle = msg.getData();
	         	String loadnextlvxml = bundle.getString("msg_a");					         
	         	jrdznextlistview(loadnextlvxml);
	         	break;
            case 3:
            	bundle = msg.getData();
            	pageddxml = bundle.getString("msg_a");
            	srdzlistview(pageddxml);
            	break;   
	        case 4:
	         	bundle = msg.getData();
	         	loadnextlvxml = bundle.getString("msg_a");					         
	         	srdznextlistview(loadnextlvxml);
	         	break;
	        case MSG_LOADBK:
	   		 	closeloadshowpar(false);    		 	
	   		 	break;       	 	
	         }
		}
	};	
	/**
	 * Expects a root with date_count and a series of "lists" elements. Each element must contain
	 * c_id, c_sort, c_xlsort, c_title, c_pic, c_linktype, c_linkid, c_linktag, c_price and c_flag,
	 * each with a text child. If any lookup throws, the exception is caught: rows added so far
	 * stay, the result is false and the end flag is not updated.
	 */
	public boolean webduanzidatatoxml(String txtxml,String in_pagenum,int isgz, DZListmainAdapter adapter) {
		boolean isparser = false; 
		flay_listmaindz_nodata.setVisibility(View.GONE); 
        try {
        	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance(); 
        	DocumentBuilder builder = factory.newDocumentBuilder(); 
        	Document document = builder.parse(new ByteArrayInputStream(txtxml.getBytes())); 
        	Element root = document.getDocumentElement(); //返回根节点
        	//解析第1层
        	String date_count=root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
    		if(!date_count.equalsIgnoreCase("0")){
    			NodeList articlelist = root.getElementsByTagName("lists");	
    			if(articlelist.getLength()>0){
    				for (int i = 0; i < articlelist.getLength(); i++) {
    					Element article = (Element) articlelist.item(i); 
    					//解析第2层
    					String date_lvid = article.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
    					String sort_lb = article.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
                        String sort_xl = article.getElementsByTagName("c_xlsort").item(0).getFirstChild().getNodeValue();
    					String date_title = article.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
    					String date_pic = article.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
    					int date_isms=0;
    					String m_sdate = article.getElementsByTagName("c_linktype").item(0).getFirstChild().getNodeValue();
    					String m_hlid = article.getElementsByTagName("c_linkid").item(0).getFirstChild().getNodeValue();
    					String date_areaname = article.getElementsByTagName("c_linktag").item(0).getFirstChild().getNodeValue();
                        String date_monery = article.getElementsByTagName("c_price").item(0).getFirstChild().getNodeValue();
                        String date_istj = article.getElementsByTagName("c_flag").item(0).getFirstChild().getNodeValue();
    					
    					// A value of "0" stands for empty in c_pic, c_linkid and c_linktag.
    					if(date_pic.equalsIgnoreCase("0")){
    						date_pic="";
    					}
    					if(m_hlid.equalsIgnoreCase("0")){
    						m_hlid="";
    					}
    					if(date_areaname.equalsIgnoreCase("0")){
    						date_areaname="";
    					}
                        if(sort_lb.equalsIgnoreCase("8")){
                            date_title=StringEscapeUtils.unescapeHtml4(date_title);                             
                        }
    					
    					// isms becomes 1 when there is a picture and "?x-oss-process=" is either
    					// absent or at index 0.
    					if(date_pic.length()!=0 && date_pic.indexOf("?x-oss-process=")<=0){
    						date_isms=1;//上架图片为九宫美篇
    					}
    					adapter.addDuanZiListView(12,sort_lb,sort_xl,date_lvid,date_title,date_pic,date_isms,m_sdate,m_hlid,date_areaname,date_monery,date_istj);
    				}	
    			}	
    			isparser = true;
    		}else{
    			//无数据
    			if(c_cur_tmp_txt.length()>0){
    				txt_listmaindz_nodata.setText("对不起，暂时搜索不到当前分类下的“"+c_cur_tmp_txt+"”的数据，您可以把您的需求提交反馈给我们，谢谢。");
    			}else{
    				txt_listmaindz_nodata.setText("对不起，暂时没有相关的数据。");
    			}
    			flay_listmaindz_nodata.setVisibility(View.VISIBLE); 
    			isparser = false;	
    		}	
    		
			// Paging ends whenever date_count differs from the page size. Example: a last page
			// reporting 13 sets the flag to true and stops further scroll loads, while "20" leaves
			// paging on. A count of "0" also ends paging.
			if(!in_pagenum.equalsIgnoreCase(date_count)){
				((pubapplication) getApplication()).c_pub_tmp_boolean = true;
	    	}else{
	    		((pubapplication) getApplication()).c_pub_tmp_boolean = false;
	    	}	
        } catch (Exception e){
            
        }	
        return isparser;
	}	
	/**
	 * Does nothing except show a toast when the network is unavailable. Otherwise it clears the
	 * reply, shows the overlay when tmp_progress is 1, and, for rebuild codes 1 and 3, turns that
	 * list's paging back on and saves its xl. The fetch runs on a new thread that posts its result
	 * to load_handler with what set to tmp_lb.
	 */
	private void load_Thread(final int tmp_lb,final int tmp_progress,final String lb,final String pagenum) {
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			cur_tmp_returnxml="";
			if(tmp_progress==1){closeloadshowpar(true);}
			if(tmp_lb==1){endOfAlbums_JR=false;c_cur_xl_jr=c_cur_tmp_xl;}
			if(tmp_lb==3){endOfAlbums_SR=false;c_cur_xl_sr=c_cur_tmp_xl;}
			new Thread(new Runnable() {
				public void run() {
						// Looper.prepare and loop give this worker thread a message loop. A quit is
						// queued before loop(), so the thread ends once pending messages are handled.
						Looper.prepare();
						Message msg = new Message();
						msg.what = tmp_lb;
						Bundle bundle = new Bundle();
						if(tmp_lb==1||tmp_lb==2||tmp_lb==3||tmp_lb==4){
							String tmp_xl=c_cur_tmp_xl;
							String tmp_tag="";
							// 非数字的小类按标签查询
							if(tmp_xl.length()>0&&!((pubapplication) getApplication()).isNum(tmp_xl)){
								tmp_tag=tmp_xl;
								tmp_xl="";							
							}
							// Requests 20 items of page pagenum for sort lb. If the reply is
							// empty, it retries once with "1" as the thirteenth argument.
							cur_tmp_returnxml=((pubapplication) getApplication()).readwebbaikedata("35",lb,"","0",tmp_xl,c_cur_tmp_ms,"",c_cur_tmp_txt,tmp_tag,"20",pagenum,0,"","");
							if(cur_tmp_returnxml.length()<1){
								cur_tmp_returnxml=((pubapplication) getApplication()).readwebbaikedata("35",lb,"","0",tmp_xl,c_cur_tmp_ms,"",c_cur_tmp_txt,tmp_tag,"20",pagenum,0,"1","");
							}							
							bundle.putString("msg_a", cur_tmp_returnxml);
							msg.setData(bundle);
						}
						load_handler.sendMessage(msg);
						new Handler().post(new Runnable() { public void run() { Looper.myLooper().quit(); } });
						Looper.loop();
					}
			}).start();
		}else{
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}	
	/**
	 * Shows the overlay, opens coopwebmain with the link id as c_cur_url and empty user fields,
	 * and then schedules the overlay to hide a second later.
	 */
	private void callopenwebtwo(String weburl) {
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			closeloadshowpar(true);
			Intent intent = new Intent();
			intent.setClass(ListmainDZ.this,coopwebmain.class);
			Bundle bundle = new Bundle();
			bundle.putString("c_cur_url", weburl);
			bundle.putString("c_cur_user", "");
			bundle.putString("c_cur_username", "");
			bundle.putString("c_cur_userpic" ,"");
			bundle.putString("c_cur_usersex", "");					
			bundle.putString("c_cur_area", "");
			bundle.putString("c_cur_areaname", "");
			bundle.putString("c_cur_wzgrade", "0");
			bundle.putInt("c_share", 0);    
			bundle.putString("c_share_pic", "");	
			bundle.putInt("c_share_sort", 0);
			bundle.putInt("c_share_ms", 0);	
			intent.putExtras(bundle);
			startActivity(intent);
			closeloadshowpar(false);
		} else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}
	
	/**
	 * true shows the overlay at once. false hides it after 1000 ms, through a Handler tied to the
	 * looper of the calling thread, which is the main thread in every call here.
	 */
	private void closeloadshowpar(boolean falg){
		if(falg){
			loadshowFramelayout.setVisibility(View.VISIBLE); 
		}else{
			new Handler().postDelayed(new Runnable(){
			    public void run() {
					loadshowFramelayout.setVisibility(View.GONE); 
			    }
			}, 1000);
			
		}
	}
	/**
	 * The chosen search text is read from the SelectTagText preferences, not from the result
	 * intent. A non-empty text clears xl and reloads the current list. For SR the "all" button is
	 * highlighted, and for JR the chips are redrawn unless in tag mode; grid_adapter is null
	 * whenever no chip grid was built.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
	  //返回取景标签页
		if(requestCode == RETURN_QJTAG_CODE){	 
			if(resultCode == RESULT_OK){ 
				SharedPreferences sp = this.getSharedPreferences("SelectTagText", Context.MODE_PRIVATE);
				c_cur_tmp_txt = sp.getString("tag_text", "");
				if (c_cur_tmp_txt.length() > 0) {
					c_cur_tmp_xl="";
					if(c_cur_tmp_sort.equalsIgnoreCase("7")){
						load_Thread(3,1,c_cur_tmp_sort,"1");
						btn_listmaindz_a_all.setBackgroundResource(R.drawable.switch_line_effect);
						btn_listmaindz_a_a.setBackgroundResource(R.drawable.switch_line);
						btn_listmaindz_a_b.setBackgroundResource(R.drawable.switch_line);
						btn_listmaindz_a_c.setBackgroundResource(R.drawable.switch_line);
						btn_listmaindz_a_d.setBackgroundResource(R.drawable.switch_line);
						btn_listmaindz_a_e.setBackgroundResource(R.drawable.switch_line);
						btn_listmaindz_a_f.setBackgroundResource(R.drawable.switch_line);
						mListView_SR.scrollTo(0, 0);
				 		mListView_SR.setSelection(0);
					}else{
						// The JR search reload passes an empty string as the sort, not
						// c_cur_tmp_sort.
						load_Thread(1,1,"","1");
						mListView_JR.scrollTo(0, 0);
				 		mListView_JR.setSelection(0);
						if(c_afferent_tag.length()==0){
							if(grid_adapter != null){
								grid_adapter.notifyDataSetChanged();
							}
						}
					}
				}
			}				
		}
		super.onActivityResult(requestCode, resultCode, data);
	} 	
	@Override
	protected void onResume() {
		// TOP_SHOW_HEIGHT is a static field on PullRefreshLayout, so it is set again on every
		// resume: 160 for sort 8 and 270 for every other sort. Because onResume runs after
		// onCreate, this replaces the 160 that onInit set for sorts 2 and 7.
		if(c_afferent_sort.equalsIgnoreCase("8")) {
			PullRefreshLayout.TOP_SHOW_HEIGHT=getResources().getDimensionPixelSize(R.dimen.photo_thum_160);
        }else {
			PullRefreshLayout.TOP_SHOW_HEIGHT=getResources().getDimensionPixelSize(R.dimen.photo_thum_270);
        }
		super.onResume(); 
		// MobclickAgent's onResume and onPause calls come in pairs and surround each visible
		// session of this activity.
		MobclickAgent.onResume(this);
	}	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}		
	@Override
	protected void onDestroy() {
		// Deletes the last image downloaded for sharing, if it is still on disk.
		File fileDelete = new File(c_tmp_send_locpic);
		if (fileDelete.exists()) { 	
			fileDelete.delete();
		}		
		super.onDestroy();
	} 
	// 刷新数据加载完成需要调用此方法
    private void pull_dataloaded() {
    	// Acts only while a pull refresh is running. It restores the arrow, shows the release hint
    	// with the up animation if the layout is still pulled out, and stamps the update time from
    	// GetNowDate(2).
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
        	mTimeText.setText(getString(R.string.note_update_at, ((pubapplication) getApplication()).GetNowDate(2)));
    	}
    }
	@Override
    public void onPullOut() {
    	// While no refresh is running, pulling past the threshold shows the release hint and turns
    	// the arrow up.
    	if (!mInLoading) {
    		mActionText.setText(R.string.note_pull_refresh);
    		mActionImage.clearAnimation();
    		mActionImage.startAnimation(mRotateUpAnimation);
    	}
    }
    @Override
    public void onPullIn() {
    	// Pulling back under the threshold restores the pull hint and turns the arrow down.
    	if (!mInLoading) {
    		mActionText.setText(R.string.note_pull_down);	
    		mActionImage.clearAnimation();
    		mActionImage.startAnimation(mRotateDownAnimation);
    	}
    }
    @Override
    public void onSnapToTop() {
		// Snapping to the top starts at most one refresh. It keeps the header open, swaps the
		// arrow for the spinner, and asks pull_mHandler to reload the current list.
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
}
