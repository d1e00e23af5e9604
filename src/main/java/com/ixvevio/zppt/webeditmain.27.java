package com.ixvevio.zppt;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.LanBaseActivity;
import java.util.ArrayList;
import java.util.List;

public class webeditmain extends LanBaseActivity {

	private WebView mWebmainView = null;
	
	InputMethodManager tmp_cur_imm;
	HorizontalScrollView lay_webeditmain_ghbg;
	RelativeLayout ray_webeditmain_bottom;
	FrameLayout flay_webeditmain_edit;
	EditText txt_webeditmain_edit;
	List<String> m_loc_list_bgpic=new ArrayList<String>();
	
	private String c_afferent_type="";
	private String c_afferent_sort="";  //从上个页面传递过来的所属模版
	private String c_afferent_xl="";    //从上个页面传递过来的所属系列
	private String c_afferent_cjid="";  //从上个页面传递过来的模板或作品集id（修改）
	private String c_afferent_yycjid="";//从上个页面传递过来的简历或其他基础信息id
	private String c_afferent_xcs="";   //从上个页面传递过来的模版样式案例数组
	private int c_tmp_edit_zyflag=0;
	/**
	 * Set to 1 when a new text element starts; other values are handled elsewhere.
	 */
	private int c_tmp_edit_isaise=2;
	private boolean c_tmp_cur_isaddtxt=false;
	
	private String cur_hl_itemid="";
	/**
	 * A placeholder item id for text that has not been added to the page yet.
	 */
	private String cur_tmp_itemid="99999999";
	private String cur_hl_txt_color="";
	private String cur_hl_txt_oldcolor="";
	private String cur_hl_txt_bgcolor="";
	private String cur_hl_txt_align="";
	private String cur_hl_txt_size="";
	private String cur_hl_txt_fonts="";
	private String cur_hl_txt_selfonts="";
	private String cur_hl_txt_oldfonts="";
	private String cur_hl_txt_fontkey="";
	private String cur_hl_txt_lineH="";

	//底纹图片地址替换时的原串和目标串
	String tmp_web_bg_x;
	String tmp_web_bg_b;
	
	// 添加元素按钮Adapter
	public class  GridViewzymsgnbtnAdapter extends BaseAdapter {
		private Context mContext;
		ViewHolder list_bgholder=null;
		private List<Integer> mPaths;
		
		public GridViewzymsgnbtnAdapter(Context context, List<Integer> paths){
			// The application context is kept so the adapter does not hold on to the activity. It
			// is used only for inflating rows and loading images.
			mContext = context.getApplicationContext();
			mPaths = paths;
		}
		@Override
		public int getCount() {
			return mPaths.size();
		}

		@Override
		public Object getItem(int arg0) {
			// An index past the end returns null instead of throwing. A negative index still
			// throws.
			if (arg0>=getCount()) return null;
			return mPaths.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup parent){
			// The holder is a shared field, reset for each row, so getView must not be called
			// again before it finishes.
			list_bgholder = null;
			if(convertView == null){ 
				list_bgholder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.photozymslistview, null);
				list_bgholder.vh_bgimg=(ImageView)convertView.findViewById(R.id.img_photozymslistview);
				convertView.setTag(list_bgholder);
			} else{
				list_bgholder= (ViewHolder) convertView.getTag();
			}
			
			// The list holds drawable resource ids, not file paths.
			int temp_resourse = mPaths.get(position);
			list_bgholder.vh_bgimg.setImageResource(temp_resourse);
			
			list_bgholder.vh_bgimg.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					// Each position is a fixed action slot, so the order of icons in mPaths must
					// match these branches.
					if (position==0){ //文字
						
						// The id from cur_tmp_itemid marks the text as a new element rather than
						// an edit of an existing one. This, together with c_tmp_cur_isaddtxt,
						// tells later code to add the text.
						cur_hl_itemid=cur_tmp_itemid;
						// Every style field is cleared so the new text does not inherit the look
						// of the last selected element.
						cur_hl_txt_color="";
						cur_hl_txt_oldcolor="";
						cur_hl_txt_bgcolor="";
						cur_hl_txt_size="";
						cur_hl_txt_align="";
						cur_hl_txt_fonts="";
						cur_hl_txt_selfonts="";
						cur_hl_txt_oldfonts="";
						cur_hl_txt_fontkey="";
						cur_hl_txt_lineH="";
						txt_webeditmain_edit.setText("");
						
						flay_webeditmain_edit.setVisibility(View.VISIBLE);
						ray_webeditmain_bottom.setVisibility(View.GONE);
						if (c_tmp_edit_zyflag==2 && c_afferent_sort.equalsIgnoreCase("8")){
							ray_webeditmain_bottom.setVisibility(View.GONE);
						}
						// The edit box has to be focusable and focused before toggleSoftInput.
						// Otherwise the keyboard may open with no field to type into.
						txt_webeditmain_edit.setFocusable(true);
						txt_webeditmain_edit.setFocusableInTouchMode(true);
						txt_webeditmain_edit.requestFocus();
						tmp_cur_imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
						c_tmp_edit_isaise=1;
						c_tmp_cur_isaddtxt=true;
						
					}else if (position==1){ //图片
						
						//打开图形用菜单
						ImageSelector.builder() 
				        .useCamera(false)          
				        .setSingle(true)           
				        .canPreview(false)   
				        .start(webeditmain.this, 1013);
					}else if (position==2){ //母板
						
						// The loading overlay is shown before the selector activity is started and
						// closed right after. It does not wait for the result, which comes back
						// under request code 1012.
						closeloadshowpar(true,1000,"");
						//母板扩展菜单
						Intent intent=new Intent();
						intent.setClass(webeditmain.this,UserMBSel.class);
						//流程转递数据
						Bundle bundle = new Bundle();
						// c_go_lb 5 opens the selector in template mode, using the current series
						// and style array. Position 3 under sort "8" uses 7 and sends an empty
						// c_go_xcs.
						bundle.putInt("c_go_lb",5);
						bundle.putString("c_go_sort",c_afferent_sort);
						bundle.putString("c_go_xlsort",c_afferent_xl);
						bundle.putString("c_go_type",c_afferent_type);
						bundle.putString("c_go_id",c_afferent_cjid);
						bundle.putString("c_go_yyid",c_afferent_yycjid);
						bundle.putString("c_go_price","");
						bundle.putInt("c_go_flag",0);
						bundle.putString("c_go_title","");
						bundle.putString("c_go_lxurl","");
						bundle.putString("c_go_xcs",c_afferent_xcs);
						bundle.putString("c_go_lysc","");
						bundle.putString("c_go_isfhzt","");
						intent.putExtras(bundle);
						startActivityForResult(intent, 1012);
						
						closeloadshowpar(false,1000,"");
						
					}else if (position==3){
						// For sort "8" this slot opens the second selector mode. Every other sort
						// adds element type 3 straight into the page.
						if (c_afferent_sort.equalsIgnoreCase("8")){
							closeloadshowpar(true,1000,"");
							//母板扩展菜单
							Intent intent=new Intent();
							intent.setClass(webeditmain.this,UserMBSel.class);
							//流程转递数据
							Bundle bundle = new Bundle();
							bundle.putInt("c_go_lb",7);
							bundle.putString("c_go_sort",c_afferent_sort);
							bundle.putString("c_go_xlsort",c_afferent_xl);
							bundle.putString("c_go_type",c_afferent_type);
							bundle.putString("c_go_id",c_afferent_cjid);
							bundle.putString("c_go_yyid",c_afferent_yycjid);
							bundle.putString("c_go_price","");
							bundle.putInt("c_go_flag",0);
							bundle.putString("c_go_title","");
							bundle.putString("c_go_lxurl","");
							bundle.putString("c_go_xcs","");
							bundle.putString("c_go_lysc","");
							bundle.putString("c_go_isfhzt","");
							intent.putExtras(bundle);
							startActivityForResult(intent, 1012);
							
							closeloadshowpar(false,1000,"");
						}else{
							mWebmainView.loadUrl("javascript:AddElements(3,'','',0,0);");
						}
						
					}else if (position==4){
						
						mWebmainView.loadUrl("javascript:AddElements(4,'','',0,0);");
						
					}else if (position==5){
						
						// Element type 2 is added from a fixed image at a fixed place. The last
						// two arguments, 100 and 133, are handed to AddElements as they stand.
						mWebmainView.loadUrl("javascript:AddElements(2,'https://imgs.app.example/Uploads/syspic/scene/FhjRJ4NWNO8IIOtr6gtewxfabulous.png','[{\"cate\":2,\"css\":{\"width\":100,\"height\":100,\"top\":430,\"left\":\"250\"},\"content\":0}]',100,133);");
						
					}else if (position==6){
						
						mWebmainView.loadUrl("javascript:AddElements(5,'','',0,0);");
						
					}else if (position==7){ //更换底纹
						
						((pubapplication) getApplication()).showpubToast("提示：更换背景主要是更换最底层的背景图或背景颜色，页面中如果有图片把整个背景都挡住时则需移开图片才能看到效果。");
						
						lay_webeditmain_ghbg.setVisibility(View.VISIBLE);
					}
				}
			});	
	        return convertView;  	
		}
		
		public final class ViewHolder{
	        public ImageView vh_bgimg;
	    }
	}
	
	// 图示底纹Adapter定义
	public class GVbgpicAdapter extends BaseAdapter {
		private Context mContext;
		ViewHolder list_bgholder=null;
		private List<String> mPaths;
		
		public GVbgpicAdapter(Context context, List<String> paths){
			mContext = context.getApplicationContext();
			mPaths = paths;
		}
		@Override
		public int getCount() {
			return mPaths.size();
		}

		@Override
		public Object getItem(int arg0) {
			if (arg0>=getCount()) return null;
			return mPaths.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup parent){
			list_bgholder = null;
			if(convertView == null){ 
				list_bgholder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.photocllistview, null);
				list_bgholder.vh_bgimg=(ImageView)convertView.findViewById(R.id.img_photocllistview);
				list_bgholder.vh_btntxt=(TextView)convertView.findViewById(R.id.txt_photocllistview);
				convertView.setTag(list_bgholder);
			} else{
				list_bgholder= (ViewHolder) convertView.getTag();
			}
			
			list_bgholder.vh_btntxt.setVisibility(View.GONE);
			String temp_path = mPaths.get(position);
			// An empty path leaves the image as it was on a recycled row, or unset on a new row,
			// and the row does nothing new when tapped.
			if (temp_path.length()>0){
				// Positions 0 to 14 are fixed tiles: add, default background, then 13 colour
				// swatches. Each case here must line up with the matching changeBG call in the
				// click switch. Only positions 15 and up load their path as a network image.
				switch (position){
					case 0:list_bgholder.vh_bgimg.setImageResource(R.drawable.panel_add_icon);break;
					case 1:list_bgholder.vh_bgimg.setImageResource(R.drawable.bg_x4);break;
					case 2:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_cyan);break;
					case 3:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_grey);break;
					case 4:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_navyblue);break;
					case 5:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_black);break;
					case 6:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_blue);break;
					case 7:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_brown);break;
					case 8:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_green);break;
					case 9:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_orange);break;
					case 10:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_pink);break;
					case 11:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_purple);break;
					case 12:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_red);break;
					case 13:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_white);break;
					case 14:list_bgholder.vh_bgimg.setImageResource(R.drawable.c_yellow);break;
					default://加载网络图
						ImageManager2.from(mContext).displayImage(list_bgholder.vh_bgimg, temp_path, R.drawable.loading, 60, 60,0,1);
						break;
				}
			
				// Only rows with a non-empty path get a click listener. A recycled row that was
				// given one earlier keeps it, because it is never cleared here.
				list_bgholder.vh_bgimg.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View view) {
						switch (position){
							case 0://上传自定义背景图;
								//打开图形用菜单
								ImageSelector.builder() 
						        .useCamera(false)          
						        .setSingle(true)           
						        .canPreview(false)   
						        .start(webeditmain.this, 3001);
								break;
							case 1://设默认背景图
								mWebmainView.loadUrl("javascript:changeBG(0,'');");
								break;
							case 2://设背景颜色
								// Mode 1 passes a colour string to the page's changeBG. Mode 0
								// resets to the default background, and mode 2 passes an image
								// path.
								mWebmainView.loadUrl("javascript:changeBG(1,'#2ba245');");break;
							case 3:
								mWebmainView.loadUrl("javascript:changeBG(1,'#d9d6d8');");break;
							case 4:
								mWebmainView.loadUrl("javascript:changeBG(1,'#12ada9');");break;
							case 5:
								mWebmainView.loadUrl("javascript:changeBG(1,'#000000');");break;
							case 6:
								mWebmainView.loadUrl("javascript:changeBG(1,'#0000ff');");break;
							case 7:
								mWebmainView.loadUrl("javascript:changeBG(1,'#a67d3d');");break;
							case 8:
								mWebmainView.loadUrl("javascript:changeBG(1,'#00ff00');");break;
							case 9:
								mWebmainView.loadUrl("javascript:changeBG(1,'#ff7a00');");break;
							case 10:
								mWebmainView.loadUrl("javascript:changeBG(1,'#ff6ec7');");break;
							case 11:
								mWebmainView.loadUrl("javascript:changeBG(1,'#ff00ff');");break;
							case 12:
								mWebmainView.loadUrl("javascript:changeBG(1,'#ff0000');");break;
							case 13:
								mWebmainView.loadUrl("javascript:changeBG(1,'#ffffff');");break;
							case 14:
								mWebmainView.loadUrl("javascript:changeBG(1,'#ffff00');");break;
							default:
								String tmp_bgimgtxt="";
								// The path is read from the activity's m_loc_list_bgpic, not from
								// this adapter's mPaths. The two must stay the same list in the
								// same order, or the tapped tile and the applied background will
								// differ.
								tmp_bgimgtxt=m_loc_list_bgpic.get(position);
								// The path's tmp_web_bg_x part is rewritten to tmp_web_bg_b before
								// it goes to changeBG(2,...). Both must be set before a tile past
								// position 14 is tapped.
								tmp_bgimgtxt=tmp_bgimgtxt.replace(tmp_web_bg_x,tmp_web_bg_b);
								mWebmainView.loadUrl("javascript:changeBG(2,'"+tmp_bgimgtxt+"');");break;
						}
					}
				});	
			}
	        return convertView;    	
		}
		
		public final class ViewHolder{
	        public ImageView vh_bgimg;
	        public TextView vh_btntxt;
	    }
	}
}
