package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.bumptech.glide.Glide;
import java.io.File;
import java.util.Vector;
import org.json.JSONObject;

public class webeditmain extends LanBaseActivity {

	private String c_afferent_type="";
	private String c_afferent_cjid="";
	private String c_afferent_price="";
	private String c_cur_tmp_isjdbz="";
	private String c_cur_tmp_islong="0";	//背景图片是否为长图0不是，1为长图
	
	Button edt_framescsppage_ps;

	FontGridAdapter fontGridAdapter;

	private int c_tmp_edit_zyflag=0;	//模板内容资源类型flag
	private String c_tmp_spset_font_color="";	//模板文字颜色
		
	private String cur_hl_itemid="",cur_hl_txt_color="",cur_hl_txt_oldcolor="",cur_hl_txt_fonts="",cur_hl_txt_oldfonts="",cur_hl_txt_fontkey="",cur_hl_txt_fontly="",cur_hl_txt_fontisjs="0";		//调色板对应的文字内容
	private double cur_hl_txt_ywidth=0,cur_hl_txt_ysheight=0;
	private String cur_hl_txt_ystext="";
	
	private String c_cur_ptnr_json="";		//页码内容json
	private int c_cur_ptnr_page=1;

	private boolean c_tmp_pay_falg=false;

	private int[] colors;
	
	int c_jt_sumpagenum;		//从网页获取到的,页面总页数
	String c_jt_webmusicurl;	//从网页获取到的，页面音乐内容
	String c_jt_webmp3lxurl;
	int c_cur_tmp_pic_sum;
	String[] arr_mp4pagelist;
	private Handler load_handler;

	public class ColorGridAdapter extends BaseAdapter
	{
		private int selectedPosition = 0;
		private int[] colors;
		private Context context;
		
	    public ColorGridAdapter(Context c, int[] colors) {
	        super();
	 
	        this.context = c;
	        this.colors = colors;
	    }	 
	    
		@Override
		public int getCount() {
			return this.colors.length;
		}

		@Override
		public Object getItem(int position) {
			return this.colors[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private void setPosition(int pos) {
			this.selectedPosition = pos;
			notifyDataSetChanged();
		}
	        
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.grid_item_color, null);
			}
			
			ImageView img  = (ImageView) convertView.findViewById(R.id.img_item_color);
			ImageView check = (ImageView) convertView.findViewById(R.id.img_item_chk);
			
			// Cell 0 shows a fixed background image instead of a colour swatch, matching its click
			// meaning of reverting to the old colour.
			if (position == 0) {
				img.setBackgroundResource(R.drawable.bg_x4);
			} else {
				img.setBackgroundColor(colors[position]);
			}
			
			if (position == selectedPosition) {
				check.setVisibility(View.VISIBLE);
			} else {
				check.setVisibility(View.GONE);
			}
			
			convertView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if (position == 0) {
						// Restores the original text colour; cur_hl_txt_color is also set here,
						// unlike the other branch which only sets c_tmp_spset_font_color.
						cur_hl_txt_color=cur_hl_txt_oldcolor;
						c_tmp_spset_font_color=cur_hl_txt_oldcolor;
					}else{
						// Position 0 is the "keep original" cell, so only other positions reach
						// here; the mask drops the alpha byte so the hex always has six digits,
						// e.g. 0xFF336699 becomes "#336699".
						String colorHex = String.format("#%06X", 0xFFFFFF & colors[position]);
				    	c_tmp_spset_font_color=colorHex;
					}
			    	// The preview is refreshed before the check mark moves, so readdttxtshow sees
			    	// the new colour value.
			    	readdttxtshow();
			    	//用户点击了哪个项目，就把当前用户点击的项目的位置position赋值给selectedPosition
					selectedPosition = position;
					notifyDataSetChanged();		
				}
			});		
			return convertView;
		}
	}
	
	class FontGridAdapter extends BaseAdapter {
		private int selectedPosition = 0;
		private LayoutInflater mInflater;
		private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
		ViewHolder list_holder = null;
		
	    private FontGridAdapter(Context ctx)
	    {
	    	mInflater = LayoutInflater.from(ctx);
	    }
		private void addFontsListView(String item_id,String item_pic,String item_title,String item_pathname,String item_filename,String item_istj,int item_isinsd)
		{
			ListViewModel model = new ListViewModel();
			model.list_model_id = item_id;
			model.list_model_pic = item_pic;
			model.list_model_title = item_title;
			model.list_model_isfs = item_pathname;
			model.list_model_date = item_filename;
			model.list_model_istj = item_istj;	//是否推荐付费
			model.list_model_isys = item_isinsd;	//是否已下载
			mModels.add(model);
		}

		private void setPosition(int pos) {
			selectedPosition = pos;
			notifyDataSetChanged();
		}
	    
		private void clean() {
			mModels.clear();
		}
		
		private void clear(int index) {
			mModels.remove(index);
		}
		
		@Override
		public int getCount() {
			return mModels.size();
		}

		@Override
		public Object getItem(int pos) {
			if(pos>= getCount() ){
				return null;
			}
			return mModels.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// The holder is reset on every call so a row with an empty id never reuses the
			// previous row's holder.
			list_holder=null;
			final ListViewModel model = mModels.get(position);
			// Models with an empty id get no view built; convertView is returned as passed, which
			// may be null.
			if(model.list_model_id.length()!=0){
				if (convertView == null) {
					list_holder = new ViewHolder();
					convertView = mInflater.inflate(R.layout.grid_item_color, null);
					list_holder.vh_pic=(ImageView)convertView.findViewById(R.id.img_item_color);
					list_holder.vh_sel=(ImageView)convertView.findViewById(R.id.img_item_chk);
					list_holder.vh_tstb=(ImageView)convertView.findViewById(R.id.img_item_tstb);
					list_holder.vh_down=(ImageView)convertView.findViewById(R.id.img_item_down);
					
					// Cell width is the display metric minus 25, split over five columns, e.g.
					// 1080 gives 211.
					int tmp_checkbox_width=(((pubapplication)getApplication()).c_pub_cur_displaymetrics-25)/5;
					RelativeLayout.LayoutParams framesp1_imgpic_Params=new RelativeLayout.LayoutParams(tmp_checkbox_width,ViewGroup.LayoutParams.WRAP_CONTENT);
					list_holder.vh_pic.setLayoutParams(framesp1_imgpic_Params);
					list_holder.vh_sel.setImageResource(R.drawable.yz_bok);
					convertView.setTag(list_holder);
				}else {
					list_holder = (ViewHolder)convertView.getTag();
				}
				// Position 0 is the "default font" cell and always shows a bundled image rather
				// than the model's picture.
				if (position==0) {
					Glide.with(webeditmain.this).load(R.drawable.bg_mrzt).into(list_holder.vh_pic);
				}
				else{
					Glide.with(webeditmain.this).load(model.list_model_pic).into(list_holder.vh_pic);
				}
				if (model.list_model_istj.equalsIgnoreCase("1")) {
					list_holder.vh_tstb.setVisibility(View.VISIBLE);
				}else{
					list_holder.vh_tstb.setVisibility(View.GONE);
				}
				if (model.list_model_isys==0) {
					list_holder.vh_down.setVisibility(View.VISIBLE);
				}else{
					list_holder.vh_down.setVisibility(View.GONE);
				}
				if (position == selectedPosition) {
					list_holder.vh_sel.setVisibility(View.VISIBLE);
				} else {
					list_holder.vh_sel.setVisibility(View.GONE);	
				}
				
				list_holder.vh_pic.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
				    	// Position 0 restores the original font and clears key, source and paid
				    	// flag so no custom font stays attached.
				    	if (position == 0) {
							cur_hl_txt_fonts=cur_hl_txt_oldfonts;
							cur_hl_txt_fontkey="";
							cur_hl_txt_fontly="";
							cur_hl_txt_fontisjs="0";
					    	readdttxtshow();
					    	selectedPosition = position;
					    	fontGridAdapter.notifyDataSetChanged();
				    	}else {
				    		// A recommended font is blocked for grade "0" users whose vip code is
				    		// not 1, 2, 5 or 6, when the price is "0" or payment has not been
				    		// flagged.
				    		if (model.list_model_istj.equalsIgnoreCase("1") 
				    				&&((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")
				    				&&!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
				    				&&!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
				    				&&!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
				    				&&!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
				    				&&(((c_afferent_price.equalsIgnoreCase("0"))||(!c_tmp_pay_falg)))){
				    			jumpjsorvip(getResources().getString(R.string.hint_title),getResources().getString(R.string.zppt_pubviphint));
				    		}else{
					    		// A downloaded font is stored under its file name with ".ttf"
					    		// replaced by ".ftep"; a non-empty file there counts as installed
					    		// even if the model flag says otherwise.
					    		String tmp_file_tempname=model.list_model_date.replace(".ttf", ".ftep");
					    		File up_videofile = new File(((pubapplication)getApplication()).VIDEO_TEMP_MYPATH, tmp_file_tempname);
					    		if (up_videofile.exists() && up_videofile.length() > 0) {
									model.list_model_isys=1;
								}
					    		// Flag 0 means not downloaded yet, so the user is asked to
					    		// download first and the font is not applied on this click.
					    		if (model.list_model_isys==0) {  //准备下载文件或显示进度条
					    			new AlertDialog.Builder(webeditmain.this)
										.setTitle(R.string.hint_title)
										.setMessage(getResources().getString(R.string.font_downhint))
										.setCancelable(false)
										.setPositiveButton(R.string.queren_btn,
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int whichButton) {
														((pubapplication)getApplication()).downfile_Bar = new ProgressDialog(webeditmain.this);
														((pubapplication)getApplication()).downfile_Bar.setTitle(R.string.hint_title);
														((pubapplication)getApplication()).downfile_Bar.setMessage(getResources().getString(R.string.font_downloading));
														((pubapplication)getApplication()).downfile_Bar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
														((pubapplication)getApplication()).downfile_Bar.setCanceledOnTouchOutside(false);
														// Recomputed inside the dialog callback because the
														// outer local is not visible from this anonymous
														// class.
														final String tmp_file_tempname=model.list_model_date.replace(".ttf", ".ftep");
														((pubapplication)getApplication()).ttf_downFile(
																((pubapplication)getApplication()).c_cur_fonts_path+model.list_model_date, tmp_file_tempname, 5,1,
															    new pubapplication.FontDownloadCallback() {
																@Override
																public void onSuccess(String message) {
																	model.list_model_isys=1;
																	fontGridAdapter.notifyDataSetChanged();
																	((pubapplication)getApplication()).showpubToast(
																	getResources().getString(R.string.font_downok));
																}
																@Override
																public void onFailure(String err) {
																	// On failure the flag is put back to 0 so the
																	// download icon shows again and a later click
																	// retries.
																	model.list_model_isys=0;
																	fontGridAdapter.notifyDataSetChanged();
																	((pubapplication)getApplication()).showpubToast(err);
																}
															});
													}
												})
										.setNegativeButton(R.string.quxiao_btn,
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int whichButton) {
													}
												}).show();
					    		}else{
					    			cur_hl_txt_fontkey=model.list_model_date;
					    			cur_hl_txt_fontly=model.list_model_isfs;
					    			cur_hl_txt_fontisjs=model.list_model_istj;
					    			cur_hl_txt_fonts=cur_hl_txt_fontkey;
					    			if (cur_hl_txt_fonts.length()>1) {
										// Strips the extension, e.g. "abc.ttf" becomes "abc"; a
										// name with length over 1 but no dot would make indexOf
										// return -1 and substring throw.
										cur_hl_txt_fonts=cur_hl_txt_fonts.substring(0, cur_hl_txt_fonts.indexOf("."));
									}
					    			// The prefix encodes the afferent type: Z for 2 or 4, W for 5
					    			// or 6, E otherwise, followed by cjid, item id and font name,
					    			// e.g. "Z_12_7_abc".
					    			if (c_afferent_type.equalsIgnoreCase("2")
					    					||c_afferent_type.equalsIgnoreCase("4")) {
					    				cur_hl_txt_fonts="Z_"+c_afferent_cjid+"_"+cur_hl_itemid+"_"+cur_hl_txt_fonts;
									}else if (c_afferent_type.equalsIgnoreCase("5")
											||c_afferent_type.equalsIgnoreCase("6")) {
										cur_hl_txt_fonts="W_"+c_afferent_cjid+"_"+cur_hl_itemid+"_"+cur_hl_txt_fonts;
									}else{
										cur_hl_txt_fonts="E_"+c_afferent_cjid+"_"+cur_hl_itemid+"_"+cur_hl_txt_fonts;
									}
							    	readdttxtshow();
							    	selectedPosition = position;
							    	fontGridAdapter.notifyDataSetChanged();
					    		}
				    		}
				    	}
					}
				});	
			}
			return convertView;
		}

	    private final class ViewHolder {
	    	public ImageView vh_pic;
			public ImageView vh_sel;
			public ImageView vh_tstb;
			public ImageView vh_down;
	    }
	}

	
	private class JsInterface {
        private Context mContext;
 
        public JsInterface(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public void readwebjsdata(String ajs_music_url,String a1_a2_tmp_wzjt_bg){
        	// The page script may pass the literal "undefined"; such values and empty strings
        	// leave the previous URL in place.
        	if (ajs_music_url.length()>0&&!ajs_music_url.equalsIgnoreCase("undefined")) {
        		c_jt_webmusicurl=ajs_music_url;
			}
        }
        
        @JavascriptInterface
        public void readwebjsdata2(String ajs_from_picsum,String a1_jt_join_webmp3,String a2_jt_join_isjdbz){
        	// A non-numeric count is treated as 0 pictures.
        	if (((pubapplication)getApplication()).isNum(ajs_from_picsum)) {
            	c_cur_tmp_pic_sum=Integer.valueOf(ajs_from_picsum);
    		}else{
    			c_cur_tmp_pic_sum=0;
    		}
            if (a1_jt_join_webmp3.length()>0&&!a1_jt_join_webmp3.equalsIgnoreCase("undefined")) {
            	c_jt_webmp3lxurl=a1_jt_join_webmp3;
            }
            if (a2_jt_join_isjdbz.length()>0&&!a2_jt_join_isjdbz.equalsIgnoreCase("undefined")) {
            	c_cur_tmp_isjdbz=a2_jt_join_isjdbz;
            }
        }
 
        @JavascriptInterface
        public void readwebjsdata3(String ajs_myslide_isl,String ajs_myslide_pn,String a1_curselsl,String a2_loadpntu,String a3_bgpage_pic){
        	if (ajs_myslide_isl.equalsIgnoreCase("1")) {
        		c_cur_tmp_islong="1";
			}else{
				c_cur_tmp_islong="0";
			}
        	String tmp_tmp_pagelistpn="";
        	if (((pubapplication)getApplication()).isNum(ajs_myslide_pn)) {
        		c_jt_sumpagenum=Integer.valueOf(ajs_myslide_pn);
            	// Builds the page list "1,2,...,n" and splits it, e.g. 3 pages gives
            	// ["1","2","3"]; with 0 pages the list is empty and the previous array is kept.
            	for (int i = 1; i <= c_jt_sumpagenum; i++) {
            		tmp_tmp_pagelistpn+=i+",";
    			}
            	if (tmp_tmp_pagelistpn.length()>0) {
            		arr_mp4pagelist=null;
            		tmp_tmp_pagelistpn=tmp_tmp_pagelistpn.substring(0, tmp_tmp_pagelistpn.length()-1);
            		arr_mp4pagelist = tmp_tmp_pagelistpn.split(",");		//拆分页码列表
				}
    		}else{
    			c_jt_sumpagenum=0;
    		}
            // This is a JavaScript interface callback, so it is not on the UI thread; the other
            // handlers pass UI work to load_handler instead.
            edt_framescsppage_ps.setText("全选");
        }
        //读取页码内容pzlist
        @JavascriptInterface
        public void readpznumdata(String ajs_ptpn_json){
        	if (ajs_ptpn_json.length()>0) {
        		try {
					JSONObject mp_jb = new JSONObject(ajs_ptpn_json);
					// A missing "pzlist" key yields an empty string; parse errors are ignored and
					// no message is sent.
					c_cur_ptnr_json=mp_jb.optString("pzlist","");
			    	Message message = new Message();
					// What 22 with msg_a 0 marks a fresh page-content load; readwebpzpage sends
					// the same code with msg_a 1 for a page change.
					message.what = 22;
					Bundle bundle = new Bundle();
					bundle.putInt("msg_a", 0);
					message.setData(bundle);
					load_handler.sendMessage(message);
				} catch (Exception err) {
				}
			}
        }
        //当前页码变化
        @JavascriptInterface
        public void readwebpzpage(int ajs_cur_ptnrupinfo){
        	// Pages are 1-based; 0 or negative values and repeats of the current page are ignored.
        	if (ajs_cur_ptnrupinfo>0) {
        		if (c_cur_ptnr_page!=ajs_cur_ptnrupinfo) {
					c_cur_ptnr_page=ajs_cur_ptnrupinfo;
		        	// A page change is forwarded only while the edit mode flag is 1; in other
		        	// modes only the stored page number changes.
		        	if (c_tmp_edit_zyflag==1) {
		        		Message message = new Message();
						message.what = 22;
						Bundle bundle = new Bundle();
						bundle.putInt("msg_a", 1);
						message.setData(bundle);
						load_handler.sendMessage(message);
					}
				}
			}
        }
        @JavascriptInterface
        public void readwebpzcywz(int ajs_cyedit_pzwz){
        }
     //动态文字点击
        @JavascriptInterface
        public void readseltxtdata(int a1_ajs_upload_lx,String a2_ajs_cur_uploadtxt){
        	// Text clicks are forwarded only in edit mode 2, with the upload type carried as msg_a
        	// under what 16.
        	if (c_tmp_edit_zyflag==2) {
				Message message = new Message();
				message.what = 16;
				Bundle bundle = new Bundle();
				bundle.putInt("msg_a", a1_ajs_upload_lx);
				message.setData(bundle);
				load_handler.sendMessage(message);
			}
        }
      //文字尺寸更新
        @JavascriptInterface
        public void readwebtxtcss(String a1_ystext_width,String a2_ystext_sheight,String a3_ystext_txt){
        	// Width or height that does not parse as a double is stored as 0.
        	if (((pubapplication)getApplication()).isDouble(a1_ystext_width)) {
        		cur_hl_txt_ywidth=Double.valueOf(a1_ystext_width);
			}else{
				cur_hl_txt_ywidth=0;
			}
        	if (((pubapplication)getApplication()).isDouble(a2_ystext_sheight)) {
        		cur_hl_txt_ysheight=Double.valueOf(a2_ystext_sheight);
			}else{
				cur_hl_txt_ysheight=0;
			}
        	// Saving runs only when pending text was set; it is cleared before the result is
        	// checked, so a failed save is not retried.
        	if (cur_hl_txt_ystext.length()>0) {
				String netedatatempcs=savewebeqycjpagedata("1",((pubapplication)getApplication()).c_pub_cur_user,"2",cur_hl_txt_ystext,"",cur_hl_txt_ywidth+"",cur_hl_txt_ysheight+"");
	        	cur_hl_txt_ystext="";
				// Any reply other than "ok" is treated as a failed update.
				if (!netedatatempcs.equalsIgnoreCase("ok")) {
					((pubapplication)getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title),"内容更新失败！");
				}
			}
        }
    }
	
	public class Receiver_DownFonts extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the value "5" triggers a reload; the font list is cleared first so rebuilding
			// from webfontsdatatoxml does not duplicate entries.
			String tmp_receiver_data = intent.getStringExtra("c_send_text").toString();
			if (tmp_receiver_data.equalsIgnoreCase("5")) {
				fontGridAdapter.clean();
				webfontsdatatoxml(c_tmp_edit_zyflag);
				fontGridAdapter.notifyDataSetChanged();
				((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.font_downok));
			}
		}
	}
	
	
}
