package com.ixvevio.zppt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MusicPlayer;
import com.bumptech.glide.Glide;
import java.util.Vector;

/**
 * Template picker screen for photo collage and picture-in-picture. The mode in c_afferent_fs
 * decides which thumbnail is shown and which title is used.
 */
public class PhotoPTView extends LanBaseActivity {
	// 公用变量
	private int c_afferent_fs = 0; // 传入方式：1=自由拼图，2=画中画
	private int c_afferent_num = 2; // 传入张数
	private int c_afferent_width = 0; // 传入宽度
	private int c_afferent_height = 0; // 传入高度
	private String c_afferent_linkid = ""; // 图片链接id
	private String c_afferent_hlid = ""; // 互联接口id
	private String c_afferent_type = ""; // 图片tag
	private String c_afferent_sort = ""; // 图片分类id
	private String c_afferent_xl = ""; // 图片排序id
	private String c_afferent_piclist = ""; // 图片列表
	private String c_afferent_title = ""; // 图片名称
	private String c_afferent_pic = ""; // 单图原图
	private String c_afferent_locpic = ""; // 单图缩略图
	private String c_afferent_price = "0"; // 价格
	private String c_afferent_lochbid = "";
	
	private int i_tmp_iscp = 0; // 是否超屏
	private float i_tmp_moren_w = 351; // 默认拼图背景宽度
	private float i_tmp_moren_h = 351; // 默认拼图背景高度

	private String c_cur_ptmb_falg = "0";// 当前选择模板是否收费
	private String c_cur_ptmb_type = "0";// 当前选择模板类型
	private String c_cur_ptmb_width = "351";// 当前选择模板宽度
	private String c_cur_ptmb_height = "351";// 当前选择模板高度
	private String c_cur_ptmb_pic = "";// 当前选择模板照片

	/**
	 * -1 means no template row is marked as selected.
	 */
	private int c_tmp_ptmb_position = -1;// 默认选择模板id
	
	private String c_tmp_save_list = ""; //保存用的已拼图片
	private int i_zypt_sel = -1; // 方案自由拼图模板
	
	// 背景音乐
	RelativeLayout ray_photoptview_music;
	private MusicPlayer cur_mp3play = new MusicPlayer();
	private String cur_mp3_url = "";
	private WebView show_photoptview_dhwv;
	/**
	 * Timestamp-based id, so each screen instance tags its own animated element in the page
	 * scripts.
	 */
	private String tmp_dhid = "dh" + System.currentTimeMillis();
	
	// 顶部布局
	ImageView img_photoptview_queren; // 确认
	TextView txt_photoptview_title; // 标题
	TextView txt_photoptview_queren; // 确认文字
	
	// 底部布局
	Button btn_photoptview_zypt; //自由拼图

	private WebView mWebmainView = null; // 显示模板用的webview

	private TPPTAdapter ptadapter; // 模板列表
	FontGridAdapter fontGridAdapter; // 字体列表
	
	// 模板列表
	public class TPPTAdapter extends BaseAdapter {
		public final class ViewHolder_mb {
			public ImageView vh_pic; // 封面图
			public ImageView vh_bigpic;  //大图
			public TextView vh_name;  //名称
			public FrameLayout vh_ftstb;  //角标容器
			public ImageView vh_tstb;  //角标
			public ImageView vh_selok; // 选中状态
		}

		ViewHolder_mb list_mbholder = null;
		private LayoutInflater mInflater_mb;
		private Context mContext_mb;
		
		private Vector<ListViewModel> mModels_mb = new Vector<ListViewModel>();

		public TPPTAdapter(Context context) {
			this.mInflater_mb = LayoutInflater.from(context);
			this.mContext_mb = context;
		}

		public void clean() {
			this.mModels_mb.clear();
		}

		public void addTPPTMBListView(
				int list_model_sort,
				String list_model_yyjf,
				String list_model_id,
				String list_model_hlid,
				String list_model_lb, 
				String list_model_title, 
				String list_model_count, 
				String list_model_pic, 
				String list_model_pic2, 
				String list_model_isfs, 
				String list_model_istj, 
				String list_model_sdate,
				String list_model_edate,
				String list_model_http,
				String list_model_price,
				String list_model_pic4,
				String list_model_pic5,
				String list_model_pic6,
				String list_model_pic7
				) {
				ListViewModel addModel_mb = new ListViewModel();
				addModel_mb.list_model_sort = list_model_sort;
				addModel_mb.list_model_yyjf = list_model_yyjf;
				addModel_mb.list_model_id = list_model_id;
				addModel_mb.list_model_hlid = list_model_hlid;
				addModel_mb.list_model_lb = list_model_lb;
				addModel_mb.list_model_title = list_model_title;
				addModel_mb.list_model_count = list_model_count;
				addModel_mb.list_model_pic = list_model_pic;
				addModel_mb.list_model_pic2 = list_model_pic2;
				addModel_mb.list_model_isfs = list_model_isfs;
				addModel_mb.list_model_istj = list_model_istj;
				addModel_mb.list_model_sdate = list_model_sdate;
				addModel_mb.list_model_edate = list_model_edate;
				addModel_mb.list_model_http = list_model_http;
				addModel_mb.list_model_price = list_model_price;
				addModel_mb.list_model_pic4 = list_model_pic4;
				addModel_mb.list_model_pic5 = list_model_pic5;
				addModel_mb.list_model_pic6 = list_model_pic6;
				addModel_mb.list_model_pic7 = list_model_pic7;

				this.mModels_mb.add(addModel_mb);
		}

		/**
		 * Removes by index. Later rows shift down, so a stored c_tmp_ptmb_position can then point
		 * at a different row.
		 */
		public void clear(int index) {
			this.mModels_mb.remove(index);
		}

		@Override
		public int getCount() {
			return this.mModels_mb.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			// Only the upper bound is checked. A negative position still reaches Vector.get and
			// throws.
			if(position>=this.getCount())
				return null;
			return mModels_mb.get(position);
		}
		
		/**
		 * Applies a chosen template to the screen state and reloads the web layout. Arguments are
		 * positional, and callers pass model fields in a fixed order, so a reorder here or there
		 * silently mixes the fields. list_model_pic_h and list_model_pic_w must parse as numbers,
		 * list_model_tuijian_type as an integer, and list_model_istj must be non-null, or this
		 * throws before setweblay runs.
		 */
		public void readqiehuanmb(String i_yyjf, final String list_model_isfs, final String list_model_lb, String list_model_hlid,String list_model_op,String list_model_p_sort,String list_model_p_sort2,String list_model_clordtjnum,
									String list_model_title,String list_model_pic_h,String list_model_pic_w,String list_model_pic,String list_model_pic2,String list_model_price,String list_model_istj,String list_model_tuijian_type) {
			c_cur_ptmb_falg = list_model_isfs;
			c_cur_ptmb_type = list_model_lb;
			c_cur_ptmb_width = list_model_pic_h;
			c_cur_ptmb_height = list_model_pic_w;
			c_cur_ptmb_pic = list_model_pic;

			c_afferent_title = list_model_title;
			c_afferent_pic = list_model_pic;
			c_afferent_locpic = list_model_pic2;
			
			// Double parse then intValue truncates toward zero, so "351.8" becomes 351. The
			// default sizes are then overwritten with these values.
			c_afferent_width = Double.valueOf(list_model_pic_h).intValue();
			c_afferent_height = Double.valueOf(list_model_pic_w).intValue();
			i_tmp_moren_w = c_afferent_width;
			i_tmp_moren_h = c_afferent_height;
			
			c_afferent_linkid = list_model_hlid;
			c_afferent_hlid = list_model_op;
			c_afferent_type = list_model_p_sort;
			c_afferent_sort = list_model_p_sort2;
			c_afferent_xl = list_model_clordtjnum;
			c_afferent_price = list_model_price;
			// Integer.valueOf rejects "" and "2.0". The value later picks the recommendation set
			// in the switch below.
			c_afferent_num = Integer.valueOf(list_model_tuijian_type);
			
			//是否收费
			if(list_model_istj.equalsIgnoreCase("1")){
				c_cur_ptmb_falg = "0";
			}
			
			// 486 matches the height handed to HBPTView below. A height of 500 sets the
			// over-screen flag to 1, while exactly 486 leaves it at 0.
			if(c_afferent_height>486){
				i_tmp_iscp = 1;
			}else{
				i_tmp_iscp = 0;
			}
			
			// 如果是自由拼图或画中画
			if(c_afferent_fs == 1 || c_afferent_fs == 2){
				// c_cur_ptmb_pic was just set from list_model_pic, so this runs whenever the
				// chosen template has a picture. It clears the picture, restores the share header,
				// removes the animated element tagged with tmp_dhid, resets the animation
				// selection and stops the background music.
				if(c_cur_ptmb_pic.length()>0){
					c_cur_ptmb_pic="";

					txt_photoptview_queren.setText(getResources().getString(R.string.sy_bcfx));
					img_photoptview_queren.setImageResource(R.drawable.nav_share);
					if(c_afferent_fs == 1){
						txt_photoptview_title.setText(getResources().getString(R.string.nav_zppt));
					}else{
						txt_photoptview_title.setText(getResources().getString(R.string.nav_hzh));
					}
					
					mWebmainView.loadUrl("javascript:delGifele('"+tmp_dhid+"');");
					show_photoptview_dhwv.loadUrl("javascript:changeSel(0);");
					ray_photoptview_music.setVisibility(View.GONE);
					cur_mp3_url = "";
					if(cur_mp3play != null){
						cur_mp3play.pauseMusic();
					}
				}
			}
			
			// 如果是自由拼图
			if(c_afferent_fs == 1){
				// Switching template drops any free-collage layout choice and restores the button
				// label.
				i_zypt_sel = -1;
				btn_photoptview_zypt.setText("自由拼图");
			}

			if(i_yyjf.length()<=0 && c_tmp_save_list.length()>0 && c_tmp_save_list.indexOf("_"+list_model_hlid+";")>0){
				String tmp_yd_list = c_tmp_save_list.substring(0, c_tmp_save_list.indexOf("_"+list_model_hlid+";"));
				if(tmp_yd_list.lastIndexOf(";")>0){
					tmp_yd_list = tmp_yd_list.substring(tmp_yd_list.lastIndexOf(";")+1);
				}
			}

			// Parses the same two strings again as floats. The result is unaffected by the integer
			// truncation above.
			setweblay(2, "", list_model_hlid, Float.valueOf(list_model_pic_h), Float.valueOf(list_model_pic_w));
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Cleared so a holder from a previous row is never reused by mistake.
			list_mbholder = null;
			final ListViewModel model = (ListViewModel) this.mModels_mb.get(position);
			
			// Only rows with sort 1 are bound. Any other row, and a sort-1 row with an empty id,
			// returns convertView unchanged.
			if(model.list_model_sort == 1){
				// 模板-------------------------------------------------------------
				if (model.list_model_id.length() == 0)
					return convertView;

				if (convertView == null) {
					list_mbholder = new ViewHolder_mb();
					convertView = this.mInflater_mb.inflate(R.layout.listmainviewpt, null);
					list_mbholder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_pic); 
					list_mbholder.vh_bigpic = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_bigpic); 
					list_mbholder.vh_name = (TextView) convertView.findViewById(R.id.txt_listmainviewpt_name); 
					list_mbholder.vh_ftstb = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewpt_tstb); 
					list_mbholder.vh_tstb = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_tstb); 
					list_mbholder.vh_selok = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_ok); 
					convertView.setTag(list_mbholder);
				} else {
					list_mbholder = (ViewHolder_mb) convertView.getTag();
				}
				
				//名称
				list_mbholder.vh_name.setVisibility(View.GONE);

				// With a local id present, the corner badge marks recommended rows and shows the
				// check icon. Otherwise it marks paid rows, using isfs "1".
				if(c_afferent_lochbid.length()>0){
					if(model.list_model_istj.equalsIgnoreCase("1")){
						list_mbholder.vh_tstb.setImageResource(R.drawable.yz_ok);
						list_mbholder.vh_ftstb.setVisibility(View.VISIBLE);
					}else{
						list_mbholder.vh_ftstb.setVisibility(View.GONE);
					}
				}else{
					if(model.list_model_isfs.equalsIgnoreCase("1")){
						list_mbholder.vh_ftstb.setVisibility(View.VISIBLE);
					}else{
						list_mbholder.vh_ftstb.setVisibility(View.GONE);
					}
				}
				
				if( c_afferent_fs == 2 || c_afferent_fs == 3 ){
					// 画中画显示大图，复用以提高效率
					if(model.list_model_pic2.length()>0){
						// The view tag remembers which URL is already shown, so a recycled view is
						// not reloaded with the same image. pic2 and pic share this same tag.
						if (!model.list_model_pic2.equals(list_mbholder.vh_bigpic.getTag())) {
							ImageManager2.from(PhotoPTView.this).displayImage(list_mbholder.vh_bigpic,model.list_model_pic2,0,0,0,0,0);
							list_mbholder.vh_bigpic.setTag(model.list_model_pic2);
						}
					}else{
						if (!model.list_model_pic.equals(list_mbholder.vh_bigpic.getTag())) {
							// Values of 2 characters or fewer get the placeholder thumbnail
							// instead of a load.
							if(model.list_model_pic.length()>2){
								Glide.with(PhotoPTView.this).load(model.list_model_pic).into(list_mbholder.vh_bigpic);
							}else{
								list_mbholder.vh_bigpic.setImageResource(R.drawable.thumb_tmp_1_1);
							}
							list_mbholder.vh_bigpic.setTag(model.list_model_pic);
						}
					}
					
					list_mbholder.vh_bigpic.setVisibility(View.VISIBLE);
					list_mbholder.vh_pic.setVisibility(View.GONE);
				}else{
					// 拼图显示小图
					if(model.list_model_pic.length()>2){
						Glide.with(PhotoPTView.this).load(model.list_model_pic).into(list_mbholder.vh_pic);
					}else{
						list_mbholder.vh_pic.setImageResource(R.drawable.thumb_tmp_1_1);
					}
					
					list_mbholder.vh_bigpic.setVisibility(View.GONE);
					list_mbholder.vh_pic.setVisibility(View.VISIBLE);
				}

				// Only the row whose position equals c_tmp_ptmb_position shows the check mark.
				// notifyDataSetChanged after a click redraws the others.
				if(c_tmp_ptmb_position == position) {
					list_mbholder.vh_selok.setVisibility(View.VISIBLE);
				}else{
					list_mbholder.vh_selok.setVisibility(View.GONE);
				}
				
				list_mbholder.vh_pic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Id "-99" is the recommendation entry. Instead of applying a template, it
						// opens HBPTView and closes this screen.
						if(!model.list_model_id.equalsIgnoreCase("-99")){
							//选择了模板
							c_tmp_ptmb_position = position;
							readqiehuanmb(model.list_model_yyjf, model.list_model_isfs, model.list_model_lb ,model.list_model_hlid,
										model.list_model_pic4,model.list_model_pic5,model.list_model_pic6,model.list_model_pic7,
										model.list_model_title,model.list_model_sdate,model.list_model_edate,model.list_model_pic,model.list_model_pic2,
										model.list_model_price,model.list_model_istj,model.list_model_count);
							ptadapter.notifyDataSetChanged();
						}else{
							String tmp_tj_hlid = "14732";
							String tmp_tj_linkid = "10000974";
							String tmp_tj_xl = "816";
							
							// Counts outside 2 to 9 keep the defaults above. Cases that do not set
							// tmp_tj_xl keep "816".
							switch(c_afferent_num){
							case 2:
								tmp_tj_hlid = "14430";
								tmp_tj_linkid = "9979413";
								tmp_tj_xl = "819";
								break;
							case 3:
								tmp_tj_hlid = "14460";
								tmp_tj_linkid = "9979432";
								tmp_tj_xl = "814";
								break;
							case 4:
								tmp_tj_hlid = "14457";
								tmp_tj_linkid = "9979435";
								tmp_tj_xl = "814";
								break;
							case 5:
								tmp_tj_hlid = "11972";
								tmp_tj_linkid = "9842089";
								break;
							case 6:
								tmp_tj_hlid = "11288";
								tmp_tj_linkid = "9800366";
								break;
							case 7:
								tmp_tj_hlid = "7764";
								tmp_tj_linkid = "9528412";
								break;
							case 8:
								tmp_tj_hlid = "2355";
								tmp_tj_linkid = "5918436";
								tmp_tj_xl = "814";
								break;
							case 9:
								tmp_tj_hlid = "10934";
								tmp_tj_linkid = "9784877";
								break;
							}
							
							//选择了推荐
							Intent it_mainprot_tuijian = new Intent();
							it_mainprot_tuijian.setClass(PhotoPTView.this, HBPTView.class);
			
							Bundle b_mainprot_tuijian = new Bundle();
							b_mainprot_tuijian.putInt("c_in_fs", 4);
							b_mainprot_tuijian.putInt("c_in_num", c_afferent_num);
							// Fixed 320 by 486 size for the recommendation screen, matching the
							// over-screen threshold used in readqiehuanmb.
							b_mainprot_tuijian.putInt("c_in_width", 320);
							b_mainprot_tuijian.putInt("c_in_height", 486);
							b_mainprot_tuijian.putString("c_in_linkid", tmp_tj_linkid);
							b_mainprot_tuijian.putString("c_in_hlid", tmp_tj_hlid);
							b_mainprot_tuijian.putString("c_in_type", "5");
							b_mainprot_tuijian.putString("c_in_sort", "8");
							b_mainprot_tuijian.putString("c_in_xl", tmp_tj_xl);
							b_mainprot_tuijian.putString("c_in_piclist", c_afferent_piclist);
							b_mainprot_tuijian.putString("c_in_title", "");
							b_mainprot_tuijian.putString("c_in_pic", "");
							b_mainprot_tuijian.putString("c_in_tag", "");
							b_mainprot_tuijian.putString("c_in_locpic", "");
							b_mainprot_tuijian.putString("c_in_price", "0");
							b_mainprot_tuijian.putString("c_in_flag", "0");
							b_mainprot_tuijian.putString("c_in_lochbid", "");
							b_mainprot_tuijian.putString("c_in_loctext", "");
							b_mainprot_tuijian.putString("c_in_mrtxt", "");
							
							it_mainprot_tuijian.putExtras(b_mainprot_tuijian);
							startActivity(it_mainprot_tuijian);

							// Finished after starting HBPTView, so back navigation does not return
							// to this picker.
							finish();
						}
					}
				});
				
				// The large picture has no "-99" check, so in picture-in-picture modes every row
				// applies as a template.
				list_mbholder.vh_bigpic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						//选择了模板
						c_tmp_ptmb_position = position;
						readqiehuanmb(model.list_model_yyjf, model.list_model_isfs, model.list_model_lb ,model.list_model_hlid,
									model.list_model_pic4,model.list_model_pic5,model.list_model_pic6,model.list_model_pic7,
									model.list_model_title,model.list_model_sdate,model.list_model_edate,model.list_model_pic,model.list_model_pic2,
									model.list_model_price,model.list_model_istj,model.list_model_count);
						ptadapter.notifyDataSetChanged();
					}
				});
				
				// Tapping the badge only shows a notice and changes no selection.
				list_mbholder.vh_ftstb.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						((pubapplication) PhotoPTView.this.getApplication()).showpubToast(getResources().getString(R.string.zppt_mbhysave));
					}
				});
			}
			
			return convertView;
		}
	}
	
	public class Receiver_DownFonts extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent arg1) {
			// Status "3" means the font download finished. Other values are ignored.
			String msg = arg1.getStringExtra("c_send_text").toString();
			if(msg.equalsIgnoreCase("3")){
				//下载完成
				fontGridAdapter.clean();
				webfontsdatatoxml();
				fontGridAdapter.notifyDataSetChanged();  //刷新界面
				((pubapplication) PhotoPTView.this.getApplication()).showpubToast(getResources().getString(R.string.font_downok));
			}
		}
	}
	

}
