package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MusicPlayer;
import com.bumptech.glide.Glide;
import java.util.Vector;
import org.json.JSONObject;

public class HBPTView extends LanBaseActivity {
	//定义变量
	private int c_afferent_fs = 0;//分类样式 1：壁纸2:动态视频3 H5效果4平台
	/**
	 * Picture count of the platform layout; the "-99" entry uses it to pick a replacement
	 * template.
	 */
	private int c_afferent_num = 2;//图片数，目前平台有效
	private int c_afferent_oldnum = 0;
	private int c_afferent_width=0;
	private int c_afferent_height=0;
	private String c_afferent_linkid="";//网址或文件名（图片模板）
	private String c_afferent_hlid="";//文件名隐藏值
	private String c_afferent_type="";
	private String c_afferent_sort="";
	private String c_afferent_xl = "";
	private String c_afferent_piclist = "";
	private String c_afferent_title="";
	private String c_afferent_pic="";
	private String c_afferent_locpic="";
	private String c_afferent_price="0";
	private String c_afferent_lochbid="";
	private boolean c_is_otherin=false;
	private boolean b_tmp_iscount=false;
	private int i_tmp_iscp=0;
	
	/**
	 * Size of the template now shown; readqiehuanmb overwrites it and readwebptdata compares the
	 * two values to pick a square or tall output.
	 */
	private float i_tmp_moren_w=351;
	private float i_tmp_moren_h=351;
	
	private String c_tmp_dh_w="0";
	private String c_tmp_dh_h="0";
	private String c_tmp_dh_top="0";
	private String c_tmp_dh_left="0";
	private String c_cur_ptmb_falg="0";
	private String c_cur_ptmb_type="0";
	private String c_cur_ptmb_width="351";
	private String c_cur_ptmb_height="351";
	private String c_cur_ptmb_pic="";
	private String c_cur_ptnr_json="";
	
	/**
	 * Quality level 2 doubles every output width and height.
	 */
	private int c_cur_scsp_fs = 1;//输出视频，图片品质等级1：低 2：高
	/**
	 * -1 means no row is selected yet, so the next bind may pick the row matching the saved or
	 * linked template.
	 */
	private int c_tmp_ptmb_position=-1;
	private String c_tmp_zjsy_bgwz="";

	private MusicPlayer cur_mp3play=new MusicPlayer();//当前播放音乐
	private String cur_mp3_url = "";//当前播放音乐的URL
	
	private String c_tmp_save_list="";
	private boolean c_tmp_edit_flag=false;
	private boolean c_tmp_isyouedit_flag=false;
	private boolean c_tmp_issave_flag=false;
	private boolean b_tmp_iscc=false;

	//声明控件
	RelativeLayout ray_hbptview_music,ray_hbptview_save;
	TextView txt_hbptview_queren,txt_hbptview_title;
	ImageView img_hbptview_queren;
	
	private Handler load_handler; 
	
	private WebView show_hbptview_dhwv;
		
	private TPPTAdapter ptadapter;
		
	/*****平台图片模板适配器***********/
	public class TPPTAdapter extends BaseAdapter {
        //声明LayoutInflater,将模版加载为View
		private LayoutInflater mInflater_mb;
		private Context mContext_mb;
		ViewHolder_mb list_mbholder = null;

		public TPPTAdapter(Context mContext){
			  mInflater_mb = LayoutInflater.from(mContext);
			  this.mContext_mb = mContext;
		}

	    public final class ViewHolder_mb{
	        public ImageView vh_bigpic;        
	        public ImageView vh_pic; 
	        public TextView vh_name;
	        public ImageView vh_tstb;
	        public FrameLayout vh_ftstb;
	        public ImageView vh_selok;
	    }
		
		private Vector<ListViewModel> mModels_mb = new Vector<ListViewModel>();
		
        public void addTPPTMBListView(int list_model_sort,String list_model_yyjf,
        		String list_model_id,String list_model_hlid,String list_model_lb,String list_model_title,
        		String list_model_count,String list_model_pic,String list_model_pic2,String list_model_isfs,
        		String list_model_istj,String list_model_sdate,String list_model_edate,String list_model_http,
        		String list_model_price,String list_model_pic4,String list_model_pic5,String list_model_pic6,
        		String list_model_pic7)
        {
        	ListViewModel mmodel = new ListViewModel();
        	mmodel.list_model_sort =  list_model_sort;
        	mmodel.list_model_yyjf =  list_model_yyjf;
        	mmodel.list_model_id =  list_model_id;
        	mmodel.list_model_hlid =  list_model_hlid;
        	mmodel.list_model_lb =  list_model_lb;
        	mmodel.list_model_title =  list_model_title;
        	mmodel.list_model_count =  list_model_count;
        	mmodel.list_model_pic =  list_model_pic;
        	mmodel.list_model_pic2 =  list_model_pic2;
        	mmodel.list_model_isfs =  list_model_isfs;
        	mmodel.list_model_istj =  list_model_istj;
        	mmodel.list_model_sdate =  list_model_sdate;
        	mmodel.list_model_edate =  list_model_edate;
        	mmodel.list_model_http =  list_model_http;
        	mmodel.list_model_price =  list_model_price;
        	mmodel.list_model_pic4 =  list_model_pic4;
        	mmodel.list_model_pic5 =  list_model_pic5;
        	mmodel.list_model_pic6 =  list_model_pic6;
        	mmodel.list_model_pic7 =  list_model_pic7;
            
            mModels_mb.add(mmodel);
        }	
        
		public void clean(){
			mModels_mb.clear();
		}
		
		/**
		 * Removes the row at the index; an index out of range throws.
		 */
		public void clear(int tmpposition){
			mModels_mb.remove(tmpposition);
		}

        public void updatefmpic(int tmpposition,String tmpfmpic){
        	mModels_mb.get(tmpposition).list_model_pic2=tmpfmpic;
		}     
		
        @Override
        public int getCount(){
        	  return  mModels_mb.size();
        }

        @Override
        public Object getItem(int position){
        	  // Negative positions are not guarded and throw from the Vector.
        	  if(position >= getCount()) return null;
        	  return  mModels_mb.get(position);
        }

        /**
         * Applies one list entry as the current template: copies its fields into the activity
         * state, restores a saved local poster when one is found, and reloads the web layer.
         */
        public void readqiehuanmb(String list_model_yyjf,String list_model_isfs,String list_model_lb,
				String list_model_hlid,String list_model_pic4,String list_model_pic5,String list_model_pic6,
	    		String list_model_pic7,String list_model_title,String list_model_sdate,String list_model_edate,
	    		String list_model_pic,String list_model_pic2,String list_model_price,String list_model_istj,
	    		String list_model_count){
        	c_cur_ptmb_falg=list_model_isfs;
        	c_cur_ptmb_type=list_model_lb;
        	c_cur_ptmb_width = list_model_sdate;
        	c_cur_ptmb_height = list_model_edate;

            c_afferent_title=list_model_title;
            if(c_afferent_title.length()>0)
            {
            	txt_hbptview_title.setText(c_afferent_title);
            }
            c_afferent_pic=list_model_pic;
            c_afferent_locpic=list_model_pic2;
            // sdate and edate carry the template width and height as numeric text; a non-numeric
            // value throws NumberFormatException here and aborts the switch half-applied.
            c_afferent_width=Double.valueOf(list_model_sdate).intValue();
            c_afferent_height=Double.valueOf(list_model_edate).intValue();
            
            i_tmp_moren_w=c_afferent_width;
            i_tmp_moren_h=c_afferent_height;
            
            c_afferent_linkid=list_model_hlid;
            b_tmp_iscount=false;
            c_afferent_hlid=list_model_pic4;
            c_afferent_type=list_model_pic5;
            c_afferent_sort=list_model_pic6;
            c_afferent_xl=list_model_pic7;
            c_afferent_price=list_model_price;
            // count must be an integer string, or this throws after the title and size fields have
            // already changed.
            c_afferent_num=Integer.valueOf(list_model_count);
            
        	// A template whose istj is "1" forces the flag back to "0" whatever isfs said.
        	if(list_model_istj.equalsIgnoreCase("1")) c_cur_ptmb_falg="0";
        	// Templates taller than 486 are flagged with i_tmp_iscp=1; exactly 486 counts as not
        	// tall.
        	if(c_afferent_height>486)
        	{
        		i_tmp_iscp=1;
        	}else{
        		i_tmp_iscp=0;
        	}
            
        	// For the platform style, switching away from a template with a picked picture resets
        	// the page selection, restores the share button and stops the current music, so
        	// nothing from the old template is carried over.
        	if(c_afferent_fs==4)
        	{
        		if(c_cur_ptmb_pic.length()>0)
        		{
        			if(show_hbptview_dhwv!=null)
        			{
        				c_cur_ptmb_pic="";
        				txt_hbptview_queren.setText(getResources().getString(R.string.sy_bcfx));
        				img_hbptview_queren.setImageResource(R.drawable.nav_share);
            			ray_hbptview_save.setVisibility(View.VISIBLE);
        				show_hbptview_dhwv.loadUrl("javascript:changeSel(0);");
        				ray_hbptview_music.setVisibility(View.GONE);
                		cur_mp3_url="";
                		if(cur_mp3play!=null) cur_mp3play.pauseMusic();
                    }
        		}
        	}
        	String tmpbXz="";
        	if(list_model_yyjf.length()>0)
			{
        		tmpbXz=list_model_yyjf;
			}else{
				// The save list is searched as "...;<id>_<hlid>;..." entries; the id is the text
				// between the previous ";" and "_<hlid>;". A match at index 0 is ignored because
				// of the >0 test, so the first entry only matches when the list begins with a
				// separator.
				if(c_tmp_save_list.length()>0&&c_tmp_save_list.indexOf("_"+list_model_hlid+";")>0)
				{
					tmpbXz=c_tmp_save_list.substring(0,c_tmp_save_list.indexOf("_"+list_model_hlid+";"));
					// With no ";" before the match, or one only at index 0, the whole prefix is
					// kept as the id.
					if(tmpbXz.lastIndexOf(";")>0) tmpbXz=tmpbXz.substring(tmpbXz.lastIndexOf(";")+1);
				}
			}
			if(tmpbXz.length()>0)
			{
				// A found id is used only if readlochbinfo accepts it; otherwise the template
				// opens fresh through mode 2 and c_afferent_lochbid keeps its previous value.
				if(readlochbinfo(tmpbXz,list_model_hlid)==false) 
				{
					tmpbXz="";
				}else{
					c_afferent_lochbid=tmpbXz;
				}
			}
			
        	if(tmpbXz.length()>0)
        	{
        		setweblay(1,tmpbXz,list_model_hlid,Float.valueOf(list_model_sdate),Float.valueOf(list_model_edate));
        	}else{
        		setweblay(2,"",list_model_hlid,Float.valueOf(list_model_sdate),Float.valueOf(list_model_edate));
        	}
        }
        
        @Override
        public long getItemId(int position) {
        	return position;
        }
        
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
        	list_mbholder=null;
        	final ListViewModel model = mModels_mb.get(position);
        	
            // Only sort-1 rows with an id get a view built; other rows return convertView as
            // passed, which is null when nothing is being recycled.
            if(model.list_model_sort==1&&model.list_model_id.length()!=0) 
            {
	        	if (convertView == null) {
	        		list_mbholder = new ViewHolder_mb();
	        		convertView = mInflater_mb.inflate(R.layout.listmainviewpt, null);
	        		list_mbholder.vh_bigpic = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_pic);
	        		list_mbholder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_bigpic);
	        		list_mbholder.vh_name = (TextView) convertView.findViewById(R.id.txt_listmainviewpt_name);
	        		list_mbholder.vh_ftstb = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewpt_tstb);
	        		list_mbholder.vh_selok = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_ok);
	        		convertView.setTag(list_mbholder);
	        	}else{
	        		list_mbholder = (ViewHolder_mb) convertView.getTag();
	        	}
	        	
	        	list_mbholder.vh_name.setVisibility(View.GONE);
	        	list_mbholder.vh_ftstb.setVisibility(View.GONE);
	        	
	        	if(c_afferent_fs==4)
	        	{
	        		if(model.list_model_pic2.length()>0)
		        	{
	        			// The image view's tag holds the last loaded source, so a recycled row
	        			// reloads only when the source differs. A local cover in pic2 takes
	        			// priority over the remote pic.
	        			if(!model.list_model_pic2.equals(list_mbholder.vh_bigpic.getTag())){
			        		ImageManager2.from(HBPTView.this).displayImage(list_mbholder.vh_bigpic, model.list_model_pic2,0,0,0,0,0);//加载图片
			        		list_mbholder.vh_bigpic.setTag(model.list_model_pic2);
			            }
		        	}else{
		        		if(!model.list_model_pic.equals(list_mbholder.vh_bigpic.getTag())){
		        			// Sources of two characters or less get the placeholder instead of a
		        			// network load.
		        			if(model.list_model_pic.length()>2)
		        			{
		        				Glide.with(HBPTView.this).load(model.list_model_pic).into(list_mbholder.vh_bigpic);
		        			}else{
		        				list_mbholder.vh_bigpic.setImageResource(R.drawable.thumb_tmp_1_1);
		        			}
		        			list_mbholder.vh_bigpic.setTag(model.list_model_pic);
		          		}
		        	}
		        	list_mbholder.vh_bigpic.setVisibility(View.VISIBLE);
	        		list_mbholder.vh_pic.setVisibility(View.GONE);
	        	}
	        	
	        	// The selected row is found lazily during the first platform-style bind: a saved
	        	// poster id match wins over a link id match. Once set, it is only changed by
	        	// clicks.
	        	if(c_afferent_fs==4&&c_tmp_ptmb_position==-1)
	    		{
	    			if(c_afferent_lochbid.length()>0&&model.list_model_yyjf.equalsIgnoreCase(c_afferent_lochbid))
	    			{
	    				c_tmp_ptmb_position=position;
	    			}else if(c_afferent_linkid.length()>0&&model.list_model_hlid.equalsIgnoreCase(c_afferent_linkid)){
	    				c_tmp_ptmb_position=position;
	    			}
	    		}
	    		if(c_tmp_ptmb_position==position)
	    		{
	    			list_mbholder.vh_selok.setVisibility(View.VISIBLE);
	    		}else{
	    			list_mbholder.vh_selok.setVisibility(View.GONE);
	    		}
	        	
	            list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {
		        	@Override 
		        	public void onClick(View v) { 
		        		b_tmp_iscc=false;
		        		// The "-99" entry relaunches this screen for a fixed template chosen by
		        		// picture count (2 to 9, others use the default), then finishes this one
		        		// so the screens do not stack.
		        		if(model.list_model_id.equalsIgnoreCase("-99"))
		        		{
		        			String tmp_ptzl_linkid = "10000974";
		        			String tmp_ptzl_hlid = "14732";
		        			String tmp_ptzl_sort = "8";
		        			String tmp_ptzl_xl = "816";
		        			switch(c_afferent_num){
		    	    			case 2:tmp_ptzl_linkid = "9979413";tmp_ptzl_hlid="14430";tmp_ptzl_xl = "819";break;
		    	    			case 3:tmp_ptzl_linkid = "9979432";tmp_ptzl_hlid="14460";tmp_ptzl_xl = "814";break;
		    	    			case 4:tmp_ptzl_linkid = "9979435";tmp_ptzl_hlid="14457";tmp_ptzl_xl = "814";break;
		    	    			case 5:tmp_ptzl_linkid = "9842089";tmp_ptzl_hlid="11972";break;
		    	    			case 6:tmp_ptzl_linkid = "9800366";tmp_ptzl_hlid="11288";break;
		    	    			case 7:tmp_ptzl_linkid = "9528412";tmp_ptzl_hlid="7764";break;
		    	    			case 8:tmp_ptzl_linkid = "5918436";tmp_ptzl_hlid="2355";tmp_ptzl_xl = "814";break;
		    	    			case 9:tmp_ptzl_linkid = "9784877";tmp_ptzl_hlid="10934";break;
		    	    			default:tmp_ptzl_linkid = "10000974";tmp_ptzl_hlid="14732";break;
		    	    		}
		        			Intent intents = new Intent(); 
		        			intents.setClass(HBPTView.this, HBPTView.class);
		        			Bundle bundle = new Bundle(); 
		        			bundle.putInt("c_in_fs", 4);
		        			bundle.putInt("c_in_num", c_afferent_num);
		        			// 320 by 486 is passed as the size; with the >486 rule above, this
		        			// template is not treated as tall.
		        			bundle.putInt("c_in_width", 320);
		                    bundle.putInt("c_in_height", 486);
		        			bundle.putString("c_in_linkid", tmp_ptzl_linkid); 
		        			bundle.putString("c_in_hlid", tmp_ptzl_hlid); 
		        			bundle.putString("c_in_type", "5");
		        			bundle.putString("c_in_sort", tmp_ptzl_sort);
		        			bundle.putString("c_in_xl", tmp_ptzl_xl);
		        			bundle.putString("c_in_piclist", c_afferent_piclist);
		        			bundle.putString("c_in_title", "");
		    				bundle.putString("c_in_pic", "");
		    				bundle.putString("c_in_tag", "");
		    				bundle.putString("c_in_locpic", "");
		    				bundle.putString("c_in_price", "0");
		    				bundle.putString("c_in_flag", "0");
		    				bundle.putString("c_in_lochbid", "");
		    				
		    				bundle.putString("c_in_loctext","");
		    				bundle.putString("c_in_mrtxt", "");
		    				intents.putExtras(bundle); 
		        			startActivity(intents); 
		        			finish();
		        		}else{
		        			c_tmp_ptmb_position=position;
		        			readqiehuanmb(model.list_model_yyjf,model.list_model_isfs,model.list_model_lb,model.list_model_hlid,
		                    		model.list_model_pic4,model.list_model_pic5,model.list_model_pic6,
		                    		model.list_model_pic7,model.list_model_title,model.list_model_sdate,
		                    		model.list_model_edate,model.list_model_pic,model.list_model_pic2,
		                    		model.list_model_price,model.list_model_istj,model.list_model_count);
		        			// The row list is redrawn so the check mark moves to the new position.
		        			ptadapter.notifyDataSetChanged();
		        			 
		        		}
		        	}
	            });
	            
	            list_mbholder.vh_bigpic.setOnClickListener(new View.OnClickListener() {
		        	@Override 
		        	public void onClick(View v) { 
		        		b_tmp_iscc=false;
		        		c_tmp_ptmb_position=position;
		        		// When the user has unsaved edits, switching asks for confirmation first,
		        		// except for series "870". Cancel leaves the row index set but keeps the
		        		// old template loaded.
		        		if(c_afferent_fs==4&&c_tmp_isyouedit_flag&&!c_afferent_xl.equalsIgnoreCase("870"))
		        		{
		        			new AlertDialog.Builder(HBPTView.this)
			            	.setTitle(getResources().getString(R.string.hint_title))
			            	.setMessage(getResources().getString(R.string.zppt_editqhhint))
			            	.setPositiveButton(getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() 
			                {
			            		@Override
			                    public void onClick(DialogInterface dialog,int which)
			                    {
			            			readqiehuanmb(model.list_model_yyjf,model.list_model_isfs,model.list_model_lb,model.list_model_hlid,
			                        		model.list_model_pic4,model.list_model_pic5,model.list_model_pic6,
			                        		model.list_model_pic7,model.list_model_title,model.list_model_sdate,
			                        		model.list_model_edate,model.list_model_pic,model.list_model_pic2,
			                        		model.list_model_price,model.list_model_istj,model.list_model_count);
		        				    ptadapter.notifyDataSetChanged();
			                    }
			                }).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() 
			                {
			                	@Override
			                    public void onClick(DialogInterface dialog,int which)
			                    {
			                    }
			                }).show();
		        		}else{
		        			readqiehuanmb(model.list_model_yyjf,model.list_model_isfs,model.list_model_lb,model.list_model_hlid,
	                    		model.list_model_pic4,model.list_model_pic5,model.list_model_pic6,
	                    		model.list_model_pic7,model.list_model_title,model.list_model_sdate,
	                    		model.list_model_edate,model.list_model_pic,model.list_model_pic2,
	                    		model.list_model_price,model.list_model_istj,model.list_model_count);
	        				ptadapter.notifyDataSetChanged();
		        		}
		        	}
	            });
            }
            return convertView;
       }   
    }

	private class JsPTInterface {
	     private Context mContext;
	     public JsPTInterface(Context context) {
	 		this.mContext=context;
	     }
	      
	    @JavascriptInterface
		 public void readwebptdata(String tmpresult){
            if(c_afferent_fs==4)
		    {
		        	c_tmp_dh_left="0";
		        	c_tmp_dh_top="0";
		        	// Defaults apply when the page sends an empty result or omits a key: 750
		        	// square or 750 by 1140, each doubled to 1500 or 2280 at quality level 2. The
		        	// square check compares the template size from readqiehuanmb, not the page's
		        	// size.
		        	c_tmp_dh_w="750";
            		if(c_cur_scsp_fs==2) c_tmp_dh_w="1500";
            		if(i_tmp_moren_w==i_tmp_moren_h)
        			{
            			c_tmp_dh_h="750";
            			if(c_cur_scsp_fs==2) c_tmp_dh_h="1500";
        			}else{
        				c_tmp_dh_h="1140";
        				if(c_cur_scsp_fs==2) c_tmp_dh_h="2280";
        			}
		        	if(tmpresult.length()>0)
		        	{
		        		try {
		        			JSONObject jsonObject = new JSONObject(tmpresult);
		        			c_tmp_dh_left = jsonObject.optString("left","0");
		        			c_tmp_dh_top = jsonObject.optString("top","0");
		        			c_tmp_dh_w = jsonObject.optString("width","750");
		        			// The height fallback is always "1140", even for a square template,
		        			// unlike the default chosen above when the result is empty.
		        			c_tmp_dh_h = jsonObject.optString("height","1140");
		        			if(c_cur_scsp_fs==2)
		        			{
		        				// Only the quality-2 path rescales the page-reported size; width
		        				// "375" becomes "750". A non-integer value throws here and the
		        				// empty catch keeps whatever fields were already assigned, so
		        				// width may be doubled while height is not.
		        				c_tmp_dh_w = String.valueOf(Integer.parseInt(c_tmp_dh_w)*c_cur_scsp_fs);
		        				c_tmp_dh_h = String.valueOf(Integer.parseInt(c_tmp_dh_h)*c_cur_scsp_fs);
		        			}
		        		}catch(Exception e){
		        		}
		        	}
		  	        
		          	//完成主界面更新，拿到json对象
		          	Message msg = new Message();
		          	// This method runs on a JavaScript bridge thread, so all UI work is handed to
		          	// load_handler as message 18 instead of touching views here.
		          	msg.what = 18;
		          	load_handler.sendMessage(msg);
		     }
		}
	    
	    @JavascriptInterface
	    public void readpznumdata(String tmpresult)
	    {
		    // An empty or malformed result is dropped silently and no message 19 is sent.
		    if(tmpresult.length()>0)
		    {
	    		try {
	    			JSONObject jsonObject = new JSONObject(tmpresult);
	    			c_cur_ptnr_json = jsonObject.optString("pzlist","");
	    			// The picture count is taken from the page only when this screen was opened
	    			// from elsewhere; the old count is kept in step so later comparisons see no
	    			// change.
	    			if(c_is_otherin)
		    		{
	    				c_afferent_num=jsonObject.optInt("picnum",0);
	    				c_afferent_oldnum=c_afferent_num;
		    		}
	    			
	    			//完成主界面更新，拿到json对象
	    	        Message msg = new Message();
	    	        msg.what = 19;
	    	        load_handler.sendMessage(msg);
	    		}catch(Exception e){
	    		}
		    }
	    }
	    
    	@JavascriptInterface
	    public void readseltxtdata(int i_blseltxt,String tmpresult){
	    	Message msg = new Message();
	    	msg.what = 11;
	    	Bundle bundle = new Bundle();
			bundle.putInt("msg_a", i_blseltxt);
	    	msg.setData(bundle);
	    	load_handler.sendMessage(msg);
	    }

	    @JavascriptInterface
	    public void readbodydata(String tmpresult,String tmpalt,int tmpheight,int tmpwidth,String tmpimgweb){
	    	String tmpalerttitle=getResources().getString(R.string.nav_save)+getResources().getString(R.string.nav_fail);//保存失败
	    	// An empty name from savetolocdata means the save failed; only a non-empty name clears
	    	// the edit flags and marks the poster saved.
	    	String ss_hbpicname=savetolocdata(tmpresult,tmpalt,tmpheight,tmpwidth,tmpimgweb);
	    	if(ss_hbpicname.length()>0)
	    	{
	    		c_tmp_issave_flag=true;
	    		c_tmp_edit_flag=false;
	    		c_tmp_isyouedit_flag=false;
	    		tmpalerttitle=getResources().getString(R.string.nav_save)+getResources().getString(R.string.nav_success)+"。您可以到我的海报中去查看。";
	    	}
        	Message msg = new Message();
        	msg.what = 12;
	        Bundle bundle = new Bundle();
			bundle.putString("msg_a", ss_hbpicname);
			bundle.putString("msg_b", tmpalerttitle);
			// Message 12 carries the file name, the alert text and the height so the handler can
			// report the result on the UI thread.
			bundle.putInt("msg_c", tmpheight);
	        msg.setData(bundle);
	        load_handler.sendMessage(msg);
	    }
	    
	    @JavascriptInterface
	    public void read3dimgdata(String st_3dbgwz,String st_3dpicnum,String st_3dblphotos){
	    	 // Only the background value is kept; the picture count and photo list arguments are
	    	 // not used.
	    	 c_tmp_zjsy_bgwz=st_3dbgwz;
	         Message msg = new Message();
	         msg.what = 17;
	         load_handler.sendMessage(msg);
	    }
	}
}
