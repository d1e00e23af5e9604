package com.ixvevio.zppt;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.mask.mediaprojection.utils.MediaProjectionHelper;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.WebviewToVideo;
import com.bumptech.glide.Glide;
import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

/**
 * 电子相册内容
 */
public class H5xcswebinfo extends LanBaseActivity
{

	WebviewToVideo webtojtrecorder;
	String c_cur_vediopath;

	/****** H5网页 *****/
	CheckBox chk_frameh5dhset_szfmset;
	CheckBox chk_frameh5dhset_szwyset;
	TextView txt_h5dhwebmain_title;
	EditText edt_frameh5dhset_title;
	private ProgressDialog progressupload;

	/******* 电子相册模板 ********/
	private DGMBAdapter mbadapter; // 电子模板适配器
	/******* EOF 电子相册模板 ********/

	private View h5dhsetFramelayout = null;//电子设置界面

	/**
	 * -1 means no template is selected, so no row shows a tick.
	 */
	private int c_tmp_dgmb_position = -1; // 当前选中的电子模板

	private WebView mWebmainView = null;

	// 接收信息
	private String c_afferent_locid = "";
	private String c_afferent_xcsid = "";
	private String c_afferent_title = "";
	private String c_afferent_desc = "";
	private String c_afferent_pic = "";// 封面图
	private String c_afferent_locpic = "";// 封面图
	private String c_afferent_oldlocpic = "";// 封面图
	private String c_afferent_dgmbid = "";// 电子模板ID
	private String c_afferent_dgmp3 = "";// 电子模板背景音乐
	private String c_afferent_dgcspz = "";// 电子模板参数配置
	private String c_afferent_piclist = "";// 相册的图片
	private String c_afferent_price = "0";//相册的开通价格
	private String c_afferent_yfjg = "0";//相册的原定价格
	private String c_afferent_zfprice = "0";//专辑的开通后支付的价格
	private String c_afferent_flag = "0";//是否已经开通
	private String c_afferent_scflag = "0";//是否已经收藏
	private String c_afferent_istxt	="0";//本地信息类型
	private String c_afferent_tag="";//电子相册的后续追加修改状态

	// 修改的模板
	private String c_cru_tmp_mbid = "";// 电子模板ID
	private String c_cru_tmp_isxgmb = "";
	private String c_cru_tmp_mbmp3 = "";// 电子模板背景音乐
	private String c_cru_tmp_mbcspz = "";// 电子模板参数配置
	private String c_cru_tmp_pzydsd = ""; //动画时间
	private String c_cru_tmp_pzkssj = ""; // 模板开始时间
	private String c_cru_tmp_pzjgsj = ""; //停留时间
	/**
	 * Cover flag: 0 no picture chosen, 1 picture chosen, 2 first picture of the album.
	 */
	private String c_cru_tmp_pzisfm = "0";// 模板是否设置封面（0未选图片1选择图片，2使用当前相册的第一张图片）
	private String c_cru_tmp_pzisfm_value = "0";//模板是否设置封面的值
	private String c_cru_tmp_pziswy = "1";//模板是否设置封面图片从微页模板
	private String c_cru_tmp_pziswy_value = "1";//模板是否设置封面图片从微页模板的值


	private String c_tmp_web_dhcode="";//当前生成的字符串
	private int c_tmp_selpic_where = 0; // 图片来源
	private boolean c_tmp_isedittxt = false;


	private ArrayList<String> tmp_imgsel_list = null; //已选择的图片列表


	private int tmp_cur_isscloading ;//是否要加载 默认 0 否  1 要
	private String c_cur_tmp_locmp3_all ; //转化为mp3的名称


	int c_jt_jg ; //电子相册的跳转间隔
	int c_jt_ycms ; //第一次显示的秒数
	int c_jt_sumpagenum ; //需要跳转的次数
	int c_jt_curdhscnum  ;//当前总共的播放时长 

	private boolean c_tmp_is_start;
	private boolean c_cur_ischunqx; // 是否已申请存储权限


	@Override
	protected void onStop()
	{

		super.onStop();
	}

	@Override
	protected void onDestroy()
	{

		// Loading a blank page stops scripts and media before the activity goes away.
		if (mWebmainView != null)
		{
			mWebmainView.loadUrl("about:blank");
			mWebmainView.getSettings().setDomStorageEnabled(false);
			mWebmainView.getSettings().setGeolocationEnabled(false);
		}

		if (webtojtrecorder != null)
		{
			webtojtrecorder.release();
		}

		// The recording service and the temporary media file are only cleaned up when a user is
		// logged in.
		if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0)
		{

			MediaProjectionHelper.getInstance().stopService(H5xcswebinfo.this);

			// The temporary file path is the video folder plus the converted mp3 name; if either
			// field was never set the string holds "null".
			File tmpvideo_ff = new File(c_cur_vediopath + c_cur_tmp_locmp3_all);
			if (tmpvideo_ff.exists())
				tmpvideo_ff.delete();

			if (progressupload != null)
			{
				progressupload.dismiss();
				progressupload = null;
			}

		}

		if (tmp_imgsel_list != null)
		{
			tmp_imgsel_list.clear();
			tmp_imgsel_list = null;
		}

		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case 1000:
				// -1 is Activity.RESULT_OK. The chosen value comes back through a field on the
				// application object, not through the result intent.
				if (resultCode == -1 && ((pubapplication) getApplication()).c_cur_web_imgurl.length() > 0)
				{
					c_cru_tmp_mbid = ((pubapplication) getApplication()).c_cur_web_imgurl;
					c_cru_tmp_isxgmb = c_cru_tmp_mbid;
					// Parameters are cleared so the new template starts from its own defaults.
					c_afferent_dgcspz = "";
					c_tmp_web_dhcode = readwebdhshowdata();
					readopenweb(2, 0);
				}
				break;
			case 1001:
				// This check needs more than one character, unlike the single character that is
				// enough for requests 1000, 1004 and 1005.
				if (resultCode == -1 && ((pubapplication) getApplication()).c_cur_web_imgurl.length() > 1)
				{
					c_cru_tmp_mbmp3 = ((pubapplication) getApplication()).c_cur_web_imgurl;
					// The value is spliced raw into a script call inside single quotes, so a quote
					// in it would end the string early.
					mWebmainView.loadUrl("javascript:changeMp3('" + c_cru_tmp_mbmp3 + "',1);");
				}
				break;
			case 1002:
				if (resultCode == -1)
				{
					String tmp_piclist = getSharedPreferences("tmp_create_qjmbzs", 0).getString("qjzs_pic", "");
					// Only a list longer than three characters counts as a real selection; single
					// quotes are stripped so the list can be embedded in page script.
					if (tmp_piclist.length() > 3)
					{
						c_tmp_isedittxt = true;
						c_tmp_selpic_where = 3;
						c_afferent_piclist = tmp_piclist.replace("'", "");
						c_tmp_web_dhcode = readwebdhshowdata();
						readopenweb(2, 0);
					}
				}
				break;
			case 1003:
				if (resultCode == -1)
				{
					String tmp_title = getSharedPreferences("tmp_create_qjmbzs", 0).getString("qjzs_h", "");
					if (tmp_title.length() > 0)
					{
						txt_h5dhwebmain_title.setText(tmp_title);
						c_afferent_title = tmp_title;
					}
				}
				break;
			case 1004:
				if (resultCode == -1 && ((pubapplication) getApplication()).c_cur_web_imgurl.length() > 0)
				{
					c_cru_tmp_pzisfm_value = ((pubapplication) getApplication()).c_cur_web_imgurl;
				}
				break;
			case 1005:
				if (resultCode == -1 && ((pubapplication) getApplication()).c_cur_web_imgurl.length() > 0)
				{
					c_cru_tmp_pziswy_value = ((pubapplication) getApplication()).c_cur_web_imgurl;
				}
				break;
			case 1010:
				break;
			case 1011:
				if (resultCode == -1)
				{
					// A successful payment marks the album as opened and makes the paid price the
					// recorded original price before it is saved locally and the page is rebuilt.
					c_afferent_flag = "1";
					c_afferent_yfjg = c_afferent_zfprice;
					savelocxcsedit(3, "1", c_afferent_yfjg);
					chk_frameh5dhset_szwyset.setChecked(false);
					h5dhsetFramelayout.setVisibility(View.GONE);
					// The cover flag takes the chosen cover value only when the cover box is
					// ticked; otherwise it falls back to 0 (no picture).
					if (chk_frameh5dhset_szfmset.isChecked())
					{
						c_cru_tmp_pzisfm = c_cru_tmp_pzisfm_value;
					}
					else
					{
						c_cru_tmp_pzisfm = "0";
					}
					c_cru_tmp_pziswy = "0";
					// The parameter string joins six underscore-separated fields in a fixed order:
					// a leading 1, animation time, start time, stay time, cover flag, micro-page
					// flag. Readers of this string depend on that order.
					c_cru_tmp_mbcspz = "1_" + c_cru_tmp_pzydsd + "_" + c_cru_tmp_pzkssj + "_" + c_cru_tmp_pzjgsj + "_"
							+ c_cru_tmp_pzisfm + "_" + c_cru_tmp_pziswy;
					c_tmp_web_dhcode = readwebdhshowdata();
					readopenweb(2, 0);
				}
				break;
			case 2002:
				// 选择图片返回
				if (resultCode == -1)
				{
					// The storage permission step runs once per activity instance, on the first
					// successful picture pick.
					if (!c_cur_ischunqx)
					{
						c_cur_ischunqx = true;
						((pubapplication) getApplication()).addsdquanxian(1);
					}
					// The old list is emptied before the reference is replaced by the new result.
					if (tmp_imgsel_list != null)
					{
						tmp_imgsel_list.clear();
					}
					tmp_imgsel_list = data.getStringArrayListExtra("select_result");
					// If the picker returns no list, size() throws here.
					if (tmp_imgsel_list.size() > 0)
					{
						load_Thread(5, 1, "");
					}
				}
				break;
			case 10086:
				// 录屏权限返回
				if (resultCode == -1)
				{
					// The projection has to be set up from this result before recording starts, so
					// readscmp4 runs only after it.
					MediaProjectionHelper.getInstance().createVirtualDisplay(requestCode, resultCode, data, false, true);
					readscmp4();
				}
				else
				{
					// On refusal the start flag is set back to true and the service stopped, so
					// the user can try generating again.
					c_tmp_is_start = true;
					MediaProjectionHelper.getInstance().stopService(H5xcswebinfo.this);
					((pubapplication) getApplication())
							.showpubToast("\u5bf9\u4e0d\u8d77\uff0c\u6ca1\u6709\u5f55\u5c4f\u6743\u9650\uff0c\u65e0\u6cd5\u751f\u6210\u8be5\u89c6\u9891\uff01");
				}
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/********************************************************************************************/
	/* Beginning of 功能接口模块 */
	public class DGMBAdapter extends BaseAdapter
	{
		ViewHolder_mb list_mbholder = null;
		private Vector<ListViewModel> mModels_mb = new Vector<ListViewModel>();
		private LayoutInflater mInflater_mb;
		private Context mContext_mb;

		public DGMBAdapter(Context context)
		{
			mInflater_mb = LayoutInflater.from(context);
			mContext_mb = context;
		}

		public void clean()
		{
			mModels_mb.clear();
		}

		public void clear(int tmp_i)
		{
			mModels_mb.remove(tmp_i);
		}

		/* 电子模板专用 */
		public void addDGXCMBListView(int tmp_sort, String tmp_lb, String tmp_pic, String tmp_mbzp, String tmp_title,
				String tmp_price, String tmp_mbid, String tmp_mp3, String tmp_csz, String tmp_yyjf, String tmp_xcid)
		{
			ListViewModel tmp_listItem = new ListViewModel();
			tmp_listItem.list_model_sort = tmp_sort;
			tmp_listItem.list_model_lb = tmp_lb;
			tmp_listItem.list_model_title = tmp_title;
			tmp_listItem.list_model_pic = tmp_pic;
			tmp_listItem.list_model_pic2 = tmp_mbzp;
			tmp_listItem.list_model_price = tmp_price;
			tmp_listItem.list_model_pic4 = tmp_mbid;
			tmp_listItem.list_model_pic5 = tmp_mp3;
			tmp_listItem.list_model_pic3 = tmp_csz;
			tmp_listItem.list_model_yyjf = tmp_yyjf;
			tmp_listItem.list_model_kyjf = tmp_xcid;

			mModels_mb.add(tmp_listItem);
		}

		@Override
		public int getCount()
		{
			return mModels_mb.size();
		}

		@Override
		public Object getItem(int position)
		{
			// An index past the end returns null instead of throwing.
			return (position >= getCount()) ? null : mModels_mb.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}


		public final class ViewHolder_mb
		{
			public ImageView vh_bigpic, vh_pic;
			public TextView vh_name;
			public FrameLayout vh_ftstb;
			public ImageView vh_tstb, vh_selok;


		}

		/* 切换电子模板 */
		public void readqiehuanmb(String tmp_title, String tmp_pic, String tmp_price, String tmp_mbid, String tmp_mp3,
				String tmp_csz, String tmp_istxt, String tmp_tag)
		{



			c_afferent_locid = "";
			c_afferent_xcsid = "";
			c_afferent_title = tmp_title;
			c_afferent_desc = "";
			c_afferent_pic = tmp_pic;// 封面图
			c_afferent_locpic = "";// 封面图
			c_afferent_oldlocpic = c_afferent_locpic;// 封面图
			c_afferent_dgmbid = tmp_mbid;// 电子模板ID
			c_afferent_dgmp3 = tmp_mp3;// 电子模板背景音乐
			c_afferent_dgcspz = tmp_csz;// 电子模板参数配置
			c_afferent_price = tmp_price;//相册的开通价格
			c_afferent_yfjg = "0";//相册的原定价格
			c_afferent_flag = "0";//是否已经开通
			c_afferent_scflag = "0";//是否已经收藏
			c_afferent_istxt	=tmp_istxt;//本地信息类型
			c_afferent_tag	=tmp_tag;//追加修改的标签


			// No extra loading is required after a switch.
			tmp_cur_isscloading = 0; //是否要加载

			txt_h5dhwebmain_title.setText(c_afferent_title);
		    edt_frameh5dhset_title.setText(c_afferent_title);

			// The page code has to be rebuilt before readopenweb reloads the view.
			c_tmp_web_dhcode = readwebdhshowdata();
			readopenweb(2,0);

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			list_mbholder = null;
			ListViewModel tmp_list = mModels_mb.get(position);
			int tmp_listval = tmp_list.list_model_sort;

			// Only rows with sort 1 and a non-empty category get a view; for any other row
			// convertView is returned unchanged, possibly null.
			if (tmp_listval == 1 && tmp_list.list_model_lb.length() != 0)
			{
				if (convertView == null)
				{

					list_mbholder = new ViewHolder_mb();

					convertView = mInflater_mb.inflate(R.layout.listmainviewpt, null);

					list_mbholder.vh_bigpic = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_pic);
					list_mbholder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_bigpic);
					list_mbholder.vh_name = (TextView) convertView.findViewById(R.id.txt_listmainviewpt_name);
					list_mbholder.vh_ftstb = (FrameLayout) convertView.findViewById(R.id.fLay_listmainviewpt_tstb);
					list_mbholder.vh_selok = (ImageView) convertView.findViewById(R.id.img_listmainviewpt_ok);

					// The thumbnail gets a square size from the photo_down_h dimension.
					RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(
							list_mbholder.vh_bigpic.getLayoutParams());
					cp.width = getResources().getDimensionPixelSize(R.dimen.photo_down_h);
					cp.height = getResources().getDimensionPixelSize(R.dimen.photo_down_h);
					list_mbholder.vh_bigpic.setLayoutParams(cp);

					convertView.setTag(list_mbholder);

				}
				else
				{
					list_mbholder = (ViewHolder_mb) convertView.getTag();
				}

				list_mbholder.vh_name.setVisibility(View.GONE);
				list_mbholder.vh_ftstb.setVisibility(View.GONE);
				list_mbholder.vh_bigpic.setVisibility(View.VISIBLE);
				list_mbholder.vh_pic.setVisibility(View.GONE);

				// The picture address is stored as the view's tag so a recycled row that already
				// shows this picture is not loaded again.
				if (!tmp_list.list_model_pic.equals(list_mbholder.vh_bigpic.getTag()))
				{
					// Addresses of two characters or fewer count as missing and show the default
					// thumbnail.
					if (tmp_list.list_model_pic.length() > 2)
					{
						Glide.with(H5xcswebinfo.this).load(tmp_list.list_model_pic)
								.into(list_mbholder.vh_bigpic);
					}
					else
					{
						list_mbholder.vh_bigpic.setImageResource(R.drawable.thumb_tmp_1_1);
					}

					list_mbholder.vh_bigpic.setTag(tmp_list.list_model_pic);

				}

				if (c_tmp_dgmb_position == position)
				{
					list_mbholder.vh_selok.setVisibility(View.VISIBLE);
				}
				else
				{
					list_mbholder.vh_selok.setVisibility(View.GONE);
				}

				list_mbholder.vh_bigpic.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{

						// The selected index is recorded before the switch so that refreshing the
						// list moves the tick mark to this row.
						c_tmp_dgmb_position = position;

						// The yyjf and kyjf fields of the row carry the local type and tag for the
						// switch.
						readqiehuanmb(tmp_list.list_model_title, tmp_list.list_model_pic, tmp_list.list_model_price,
								tmp_list.list_model_pic4, tmp_list.list_model_pic5, tmp_list.list_model_pic3,
								tmp_list.list_model_yyjf,tmp_list.list_model_kyjf);

						mbadapter.notifyDataSetChanged();

					}
				});
			}

			return convertView;
		}

	}


	/* EOF 功能接口模块 */
	/********************************************************************************************/
	/* Beginning of 逻辑模块 */ 


	//h5电子相册专用的控制
      private class JsXcsInterface  
      {  
          private Context mContext;  



          public JsXcsInterface(Context context)  
          {  
              this.mContext = context;  
          }  

          /**
           * Called from page script, not on the main thread; it only stores a number read
           * elsewhere.
           */
          @JavascriptInterface
          public void readwebxcsdhsc(int tmp_jtsc_status)
          {

        	  // Any positive value reported by the page wins; zero or a negative value means the
        	  // page gave no duration, so a fallback is computed from the stored timing fields.
        	  if(tmp_jtsc_status>0){
        		  c_jt_curdhscnum = tmp_jtsc_status;
        	  }else{
       		   // With no positive duration from the page, the total is estimated as jumps ×
       		   // interval plus the first-page seconds, e.g. 10 jumps × 3 + 5 gives 35.
       		   c_jt_curdhscnum = (c_jt_sumpagenum)*(c_jt_jg)+c_jt_ycms;        		
        	  }

          }

          @JavascriptInterface
          public void readwebxcsother(String tmp_mp3,String tmp_scyl,String tmp_mrdp)
          {

        	  // Values of one character or fewer are ignored so a blank or placeholder reply from
        	  // the page keeps the current background music.
        	  if(tmp_mp3.length()>1){
        		  c_afferent_dgmp3 = tmp_mp3; 
        	  }


          }


      }


	/* End of 逻辑模块 */
	/********************************************************************************************/

}
