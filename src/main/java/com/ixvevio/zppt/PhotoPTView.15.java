package com.ixvevio.zppt;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.ixvevio.zppt.tools.ClipPicture;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.MusicPlayer;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

// One part of the PhotoPTView activity: the fields it declares, the WeChat sharing helpers,
// the loading-view and audio helpers, and the activity result and permission callbacks.
// Methods used here but declared elsewhere in the class:
//   private void readyuanpic(int i, String c_tmp_yuan_pic)
//   private void readscpic()
//   private void setweblay(int i, String s, String s1, Float f, Float f1)
//   private void setfdpic(String s)
//   private void load_Thread(int tmp_lb, int i1, String s, String s1)
//   private void ptpictoloc(String s)
public class PhotoPTView extends LanBaseActivity {
	
	Button btn_photoptview_mbsel;
	Button btn_photoptview_th3dt;
	Button btn_photoptview_yssel;
	Button btn_photoptview_zypt;
	HorizontalScrollView hsview_photoptview_mb;
	LinearLayout hsview_photoptview_ys;
	ImageView img_framezjsy_pic;
	private WebView mWebmainView = null;
	private View loadshowFramelayout = null;
	private ProgressDialog progressDialog;
	private int c_afferent_fs = 0; // 0-从拼图输入 1-从拼图输入，加号直接相册   2-拼图模板
							// 3-由拼图首页进入 4-由挑战游戏首页进入 5-幼儿园从相册选图 6-表达和沟通类从相册选图 7-晨晚检类从相册选图 8-离园管家类从相册选图
							// 9-由源码过来拼图模板 10-从相册选择抠图进入 11-从原创大师首页模板进入 12-从猜成语第一步进入 13-从手持海报进入  14-从配图文本进入
	private int c_afferent_num=2; // 图片数量
	private int c_afferent_oldnum=0; // 原始选图数量
	private String c_afferent_piclist="";//传入图片列表
	private String c_afferent_flag = "0"; //传入标识

	private boolean c_tmp_isadd = false; // 是否加号获得图片
	private int c_screen_w=480,c_screen_h=800;
	//文字相关设置
	private String cur_hl_itemid="";//修改文字的项ID
	//模板比例
	private float i_tmp_moren_w=351,i_tmp_moren_h=351; // 默认拼图比例
	private int i_zypt_sel=-1; // 记录选中的自由拼图底图
	private int i_tmp_yuan_size=0; //原创大师底图大小0-原底图图片  1-最大宽度351
	//选图相关
	private String c_tmp_img_locstr="https://androidimg_"; //当前选图生成本地文件标识
	private String SD_CARD_PICPATH = ""; //当前选图生成本地文件地址
	//模板设置相关
	private String c_cur_ptmb_falg="0",c_cur_ptmb_type="0",c_cur_ptmb_width="351",c_cur_ptmb_height="351"; //当前模板设置  0，原始比例    0,正常 1,无内边框、2,无外边框、3，无边框、4无边框进格子
	private int c_tmp_ptmb_position=-1; //当前模板位置 -1-无  0-模板  1-源码  2-裁切
	//3D图片
	private String c_tmp_zjsy_pic="",c_tmp_3d_pic=""; // 分享首页预览图片地址 3D模板使用图片地址
	//音频
	private MusicPlayer cur_mp3play= new MusicPlayer(); //音频播放
	private String cur_mp3_url = ""; //当前音频播放地址
	
	private String c_cur_pturl=""; // 当前拼图传输图片列表
	private String c_cur_ptnum="9";// 当前拼图数量
	private String c_cur_ptorder="0,1,2,3,4,5,6,7,8";// 当前拼图顺序
	private boolean c_cur_ischunqx = false; // 是否已获得存储权限

	private IWXAPI weixin_api;
	//微信小程序分享
	private void jumptosharexcx(){
		String m_tmp_app = "a"+ getResources().getString(R.string.name_lm);
		// Signature over user, app tag, image list, piece count and audio URL, in that order; the
		// order list is not covered, so changing any signed field's value or order breaks
		// verification by whatever recomputes it.
		String m_tmp_cac = MD5.lowMD5("SIGN_SALT_PLACEHOLDER" + ((pubapplication) getApplication()).c_pub_cur_user + m_tmp_app + c_cur_pturl + c_cur_ptnum + cur_mp3_url);
		String tmp_desurl = ((pubapplication) getApplication()).c_cur_tpjc_domain + "/wxxcxweb/ptgame/?user=" + ((pubapplication) getApplication()).c_pub_cur_user +
				"&img=" + c_cur_pturl + "&size=" + c_cur_ptnum + "&order=" + c_cur_ptorder + "&mp3=" + cur_mp3_url +
				"&capp=" + m_tmp_app + "&cac=" + m_tmp_cac;
		WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
		miniProgramObj.webpageUrl = tmp_desurl;
		miniProgramObj.miniprogramType = 0;
		try {
			// The URL is encoded only after webpageUrl was set, so webpageUrl keeps the raw form
			// while the path query gets the encoded form; a failed encode leaves it raw.
			tmp_desurl = URLEncoder.encode(tmp_desurl, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		miniProgramObj.userName = ((pubapplication) getApplication()).wx_ptrj_ysid;
		miniProgramObj.path = "/pages/ptGame/ptGame?jumpUrl=" + tmp_desurl;
		WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
		msg.title = "拼图游戏-请帮我拼一下这张图";
		msg.description = "请帮我拼一下这张图";

		// Drawing cache is switched on only for this capture and switched off after sendReq; the
		// captured bitmap is scaled to 500x400 before encoding.
		mWebmainView.setDrawingCacheEnabled(true);
		Bitmap tmp_bit = mWebmainView.getDrawingCache();
		tmp_bit = ((pubapplication) getApplication()).PicdecodeFile_4(tmp_bit, 500, 400);
		msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(tmp_bit, false, 1, 96);
		// The thumbnail must stay within 128 KB, so quality steps down 96, 95, 90, 85; the last
		// attempt is used even if it is still over the limit.
		if(msg.thumbData.length>128*1024) {
			msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(tmp_bit, false, 1, 95);
			if (msg.thumbData.length > 128 * 1024) {
				msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(tmp_bit, false, 1, 90);
				if (msg.thumbData.length > 128 * 1024) {
					msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(tmp_bit, false, 1, 85);
				}
			}
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		weixin_api.sendReq(req);
		mWebmainView.setDrawingCacheEnabled(false);
	}
	private void jumptosharexyx(){
		String m_tmp_app = "a"+ getResources().getString(R.string.name_lm);
		String m_tmp_c_go_title="拼图游戏";
		try {
			m_tmp_c_go_title=URLEncoder.encode(m_tmp_c_go_title, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		// Fixed 6x6 board with a 360 time value; empty fields are sent as blank keys, and only the
		// title is URL-encoded, the image list and audio URL go in as they are.
		String tmp_desurl ="img="+  c_cur_pturl +"&w=6"+
				"&h=6&time=360"+
				"&pktime="+""+
				"&title="+ m_tmp_c_go_title +
				"&user="+ ((pubapplication) getApplication()).c_pub_cur_user+
				"&uname="+""+
				"&ulogo="+""+
				"&mp3="+ cur_mp3_url +
				"&its="+ "0" +
				"&iyt="+ "0" +
				"&ijs="+ "0" +
				"&xkjl="+""+
				"&cpp="+ m_tmp_app +
				"&ifx="+ "1";
		WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
		miniProgramObj.webpageUrl = "http://www.puzzle.example";
		miniProgramObj.miniprogramType = 0;
		miniProgramObj.userName = "MINIPROGRAM_ID_PLACEHOLDER";
		// Path is just a query string beginning with "?", handed to the mini program's default
		// page.
		miniProgramObj.path = "?"+tmp_desurl;
		WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
		msg.title = "拼图游戏-请帮我拼一下这张图";
		msg.description = "请帮我拼一下这张图";

		mWebmainView.setDrawingCacheEnabled(true);
		Bitmap tmp_bit = mWebmainView.getDrawingCache();
		tmp_bit = ((pubapplication) getApplication()).PicdecodeFile_4(tmp_bit, 500, 400);
		msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(tmp_bit, false, 1, 96);
		if(msg.thumbData.length>128*1024) {
			msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(tmp_bit, false, 1, 95);
			if (msg.thumbData.length > 128 * 1024) {
				msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(tmp_bit, false, 1, 90);
				if (msg.thumbData.length > 128 * 1024) {
					msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(tmp_bit, false, 1, 85);
				}
			}
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		weixin_api.sendReq(req);
		mWebmainView.setDrawingCacheEnabled(false);
	}
	//界面loading
	private void closeloadshowpar(boolean m_fs){
		if(m_fs){
			loadshowFramelayout.setVisibility(View.VISIBLE);
		}else{
			// Hiding is delayed by 1000 ms while showing is immediate, so a show call inside that
			// second is undone when the pending hide runs.
			Handler handler=new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
			
		}
	}
	
	//返回键相关
	private void closepub(){
		this.finish();
	}
	
	//初始化Mp3播放器
	private void initmp3data(String mp3url){
		if(mp3url.length()>0){
			if(mp3url.indexOf("http://")==0||mp3url.indexOf("https://")==0){
				cur_mp3play.playMusic(PhotoPTView.this, new MusicPlayer.MusicSource(mp3url,true));
			}else{
				cur_mp3play.playMusic(PhotoPTView.this, new MusicPlayer.MusicSource(mp3url,false));
			}
		}else{
			cur_mp3play.playMusic(PhotoPTView.this, new MusicPlayer.MusicSource(R.raw.moren_15));
		}
	}
	///照片裁剪
	private void readclippic(){
		// Scale by the smaller of the width and height ratios so the template fits the screen
		// keeping its aspect. Example: screen 480x800, template 351x351 gives ratios 1.37 and
		// 2.28, so the scale is 1.37 and the crop box is 480x480.
		float tmp_scalew = Float.valueOf(c_screen_w) / Float.valueOf(c_cur_ptmb_width);
		float tmp_scaleh = Float.valueOf(c_screen_h) / Float.valueOf(c_cur_ptmb_height);
		float tmp_scale;
		if (tmp_scaleh < tmp_scalew) {
			tmp_scale = tmp_scaleh;
		} else {
			tmp_scale = tmp_scalew;
		}
		int mb_width = (int) (Float.valueOf(c_cur_ptmb_width) * Float.valueOf(tmp_scale));
		int mb_height = (int) (Float.valueOf(c_cur_ptmb_height) * Float.valueOf(tmp_scale));
		Intent intent = new Intent();
		intent.setClass(PhotoPTView.this, ClipPicture.class);
		Bundle bundle = new Bundle();
		bundle.putInt("c_go_width", mb_width);
		bundle.putInt("c_go_height", mb_height);
		bundle.putString("c_go_bs", "0");
		bundle.putInt("c_go_where", 0);
		intent.putExtras(bundle);
		// The result comes back as request 1010 below.
		startActivityForResult(intent, 1010);
	}
	//释放裁剪图片
	private void picrecycle(){
		// The shared bitmap belongs to the application object; it is recycled and nulled here so
		// the next decode or crop does not keep the old one alive.
		if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null
				&& !((pubapplication) getApplication()).c_pub_cur_main_bitmap.isRecycled()) {
			((pubapplication) getApplication()).c_pub_cur_main_bitmap.recycle();
			((pubapplication) getApplication()).c_pub_cur_main_bitmap = null;
			System.gc();
		}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
		case 2001:
			if (resultCode == android.app.Activity.RESULT_OK) {
				// Audio picked in request 2001: a remote URL is used directly; a local file is
				// copied once into the video temp folder under its MD5 name, and if the copy fails
				// the original path is used.
				if (((pubapplication) getApplication()).c_cur_web_imgurl.length() > 1) {
					if (((pubapplication) getApplication()).c_cur_web_imgurl
							.indexOf("http://") == 0
							|| ((pubapplication) getApplication()).c_cur_web_imgurl
									.indexOf("https://") == 0) {
						cur_mp3_url = ((pubapplication) getApplication()).c_cur_web_imgurl;
					}else{
						String tmp_picfile = MD5.getMD5(((pubapplication) getApplication()).c_cur_web_imgurl)+".mp3";
						String tmp_picpath = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH;
						File m_tmp_file = new File(tmp_picpath, tmp_picfile);
						if(m_tmp_file.exists())
						{
							cur_mp3_url = m_tmp_file.getAbsolutePath();
						}else{
							if(((pubapplication) getApplication()).copyFile(((pubapplication) getApplication()).c_cur_web_imgurl,tmp_picpath + tmp_picfile)) {
								cur_mp3_url = tmp_picpath + tmp_picfile;
							}else{
								cur_mp3_url = ((pubapplication) getApplication()).c_cur_web_imgurl;
							}
						}
					}
					// Mode 14 plays audio in the web page; other modes use the native player.
					if(c_afferent_fs==14){
						mWebmainView.loadUrl("javascript:changeMp3('"+ cur_mp3_url +"');");
					}else{
						initmp3data(cur_mp3_url);
					}
				}
			}
			break;
		case 1003:// 当前图片
			if (resultCode == android.app.Activity.RESULT_OK) {
				// Flag "1" and template flag "0" are set before the page is asked for its body,
				// with a blocking dialog shown until that reply.
				c_afferent_flag = "1";
				c_cur_ptmb_falg = "0";
				progressDialog.setMessage(getResources().getString(R.string.zppt_saveloading));
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
		        mWebmainView.loadUrl("javascript:jstoappreadbody(1);");
			} 
			break;
			/***** 模板相关 ****/
		case 1007: // 拼图模板
			if (resultCode == android.app.Activity.RESULT_OK) {
				ArrayList<String> result = intent.getStringArrayListExtra("select_result");
				if (result.size() > 0) {
					if(c_afferent_fs==14){
						// Mode 14 takes only the first picked image.
						ptpictoloc(result.get(0));
					}else{
						String tmp_c_cur_pturl="";
						// Builds JSON items {"url":...,"text":""} joined by commas, skipping empty
						// paths; URLs are inserted without escaping.
						for (int i = 0;i < result.size(); i++) {
							if (result.get(i).length() > 0) {
								if(tmp_c_cur_pturl.length()==0){
									tmp_c_cur_pturl = tmp_c_cur_pturl + "{\"url\":\"" + result.get(i) + "\",\"text\":\"\"}";
								}else{
									tmp_c_cur_pturl = tmp_c_cur_pturl + ",{\"url\":\"" + result.get(i) + "\",\"text\":\"\"}";
								}
							}
						}
						// In mode 1 after the plus button, new images are appended after the
						// existing list with its brackets stripped, and the count grows; otherwise
						// the list and count are replaced.
						if (c_afferent_fs == 1&&c_tmp_isadd&&c_afferent_piclist.length()>0) {
							String curpiclist = c_afferent_piclist;
							if (curpiclist.startsWith("[")&&curpiclist.endsWith("]")) {
								curpiclist = curpiclist.substring(1,curpiclist.length() - 1);
							}
							tmp_c_cur_pturl = curpiclist + "," + tmp_c_cur_pturl;
							c_afferent_num = c_afferent_num + result.size();
						} else {
							c_afferent_num = result.size();
						}
						c_tmp_isadd = false;
						// Fewer than 3 characters means no item was added, so the list is cleared
						// rather than stored as "[]".
						if (tmp_c_cur_pturl.length() < 3) {
							c_afferent_piclist = "";
						} else {
							c_afferent_piclist = "[" + tmp_c_cur_pturl + "]";
						}
						// c_afferent_oldnum only ever grows, keeping the largest count seen.
						if (c_afferent_oldnum < c_afferent_num) {
							c_afferent_oldnum = c_afferent_num;
						}
						if (c_afferent_fs == 5 || c_afferent_fs == 6
								|| c_afferent_fs == 7 || c_afferent_fs == 8 || c_afferent_fs == 10 || c_afferent_fs == 11) {
							if (c_afferent_fs == 10 || c_afferent_fs == 11) {
								// The base size must be reset before readyuanpic reads the new
								// base image.
								i_tmp_yuan_size = 0;//优先初始化底图比例
								readyuanpic(1, result.get(0));
							}
							setweblay(1, "", "", i_tmp_moren_w, i_tmp_moren_h);
						}else {
							if (c_afferent_fs == 1) {
								i_zypt_sel = -1;
								btn_photoptview_zypt.setText("自由拼图");
							}
							load_Thread(2, 0, "", "1");
							// Going back to the template tab resets the default ratio to 351x351
							// and the frame type to "0".
							i_tmp_moren_w = 351;
							i_tmp_moren_h = 351;
							c_tmp_ptmb_position = 0;
							setweblay(1, "", "", i_tmp_moren_w, i_tmp_moren_h);
							btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line_effect);
							btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line);
							hsview_photoptview_mb.setVisibility(View.VISIBLE);
							hsview_photoptview_ys.setVisibility(View.GONE);
							c_cur_ptmb_type = "0";
						}
					}
				}else{
					c_tmp_isadd = false;
					// In mode 11 an empty or cancelled pick closes the screen, as there is nothing
					// to edit.
					if (c_afferent_fs == 11) {
						finish();
					}
				}
			}else{
				c_tmp_isadd = false;
				if (c_afferent_fs == 11) {
					finish();
				}
			}
			break;
		case 1008: // 模板DIY
			if (resultCode == android.app.Activity.RESULT_OK) {
				ArrayList<String> result = intent.getStringArrayListExtra("select_result");
				if (result.size() > 0) {
					mWebmainView.loadUrl("javascript:changeBG(3,'"+c_tmp_img_locstr+ result.get(0) + "','"+c_cur_ptmb_type+"');");
				}
			}
			break;
			/***** DIY图片 相关****/
		case 1009: // 美化图片相册
			if (resultCode == android.app.Activity.RESULT_OK) {
				picrecycle();
				ArrayList<String> result = intent.getStringArrayListExtra("select_result");
				if (result.size() > 0) {
					try {
						// On API 29+ a path outside the app's own package folder is read through a
						// content URI; indexOf of 0 or below also counts as outside.
						if (Build.VERSION.SDK_INT >= 29 && result.get(0).indexOf(getPackageName())<=0){
							Uri imageContentUri =  ((pubapplication) getApplication()).getImageContentUri(this, result.get(0));
							((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(this, imageContentUri,null);
						}else {
							((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(result.get(0), null);
						}
					} catch (OutOfMemoryError e) {
						// After an out-of-memory error, decoding retries at 1/4 width and height
						// (inSampleSize 4, about 1/16 of the pixels).
						BitmapFactory.Options opt = new BitmapFactory.Options();
						opt.inSampleSize = 4;
						if (Build.VERSION.SDK_INT >= 29 && result.get(0).indexOf(getPackageName())<=0){
							Uri imageContentUri =  ((pubapplication) getApplication()).getImageContentUri(this, result.get(0));
							((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(this, imageContentUri,opt);
						}else {
							((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(result.get(0), opt);
						}
					}
					if(((pubapplication) getApplication()).c_pub_cur_main_bitmap!=null) {
						readclippic();
					}else{
						((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgloaderror) +result.get(0));
					}
				}
			}
			break;
		case 1010: // 裁剪图片结果
			if (resultCode == android.app.Activity.RESULT_OK) {
				// The previous crop file is deleted first; each crop gets a new timestamped name
				// so the page does not reuse a cached image.
				if(SD_CARD_PICPATH.length()>0){
					File tmp_file = new File(SD_CARD_PICPATH);
					if(tmp_file.exists()){
						tmp_file.delete();
					}
				}
				SD_CARD_PICPATH = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + "pt_bgcuttmp"
						+ System.currentTimeMillis() +".jpg";
				if(((pubapplication) getApplication()).Bitmaptofile(((pubapplication) getApplication()).c_pub_cur_main_bitmap, SD_CARD_PICPATH, 90)) {
					mWebmainView.loadUrl("javascript:changeBG(3,'" + c_tmp_img_locstr + SD_CARD_PICPATH + "','" + c_cur_ptmb_type + "');");
				}else {
					((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgbigerror));
				}
			}
			break;
		case 1011: // 首页3D图片相册
			if (resultCode == android.app.Activity.RESULT_OK) {
				ArrayList<String> result = intent.getStringArrayListExtra("select_result");
				if (result.size() > 0) {
					if (Build.VERSION.SDK_INT >= 29 && result.get(0).indexOf(getPackageName())<=0) {
						Uri imageContentUri = ((pubapplication) getApplication()).getImageContentUri(this, result.get(0));
						Glide.with(this).load(imageContentUri).into(img_framezjsy_pic);
					}else {
						Glide.with(this).load("file://" + result.get(0)).into(img_framezjsy_pic);
					}
					c_tmp_zjsy_pic = result.get(0);
				}
			}
			break;
		case 1012:// 透明图片相册
			if (resultCode == android.app.Activity.RESULT_OK) {
				ArrayList<String> result = intent.getStringArrayListExtra("select_result");
				if (result.size() > 0) {
					Intent intent_transfer = new Intent(PhotoPTView.this, ClipFGPic.class);
					Bundle bundle = new Bundle();
					bundle.putInt("c_go_fs", 2);
					bundle.putString("c_go_url",result.get(0));
					intent_transfer.putExtras(bundle);
					startActivityForResult(intent_transfer, 1013);
					overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				}else{
					((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_czyc));
				}
			}
			break;
		case 1013://透明图片抠图
			if (resultCode == android.app.Activity.RESULT_OK) {
				if(((pubapplication) getApplication()).c_pub_cur_main_bitmap!=null){
					if(c_afferent_fs==10){
						btn_photoptview_th3dt.setText("更换合成图");
					}else{
						btn_photoptview_th3dt.setText("更换3D图");
					}
					// The old 3D image file is deleted before a new timestamped PNG path is made;
					// PNG keeps the transparency from the cut-out.
					File tmp_file = new File(c_tmp_3d_pic);
					if(tmp_file.exists()){
						tmp_file.delete();
					}
					c_tmp_3d_pic = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + "tmp_fg3d"+System.currentTimeMillis() + ".png";
				    if(((pubapplication) getApplication()).Bitmaptofile_png(((pubapplication) getApplication()).c_pub_cur_main_bitmap, c_tmp_3d_pic,100)){
						btn_photoptview_th3dt.setVisibility(View.GONE);
				    	setfdpic(c_tmp_img_locstr + c_tmp_3d_pic);
				    }else{
						((pubapplication) getApplication()).showpubToast("图片保存失败，请稍等试试.");
					}
				    // The shared bitmap is freed whether or not saving worked.
				    picrecycle();
				}else{
					((pubapplication) getApplication()).showpubToast("图片加载失败，请稍等试试.");
				}
			}
			break;
		case 1014://文字相关相册
			if (resultCode == android.app.Activity.RESULT_OK) {
				ArrayList<String> result = intent.getStringArrayListExtra("select_result");
				if (result.size() > 0) {
					mWebmainView.loadUrl("javascript:updateimgsrc('"+cur_hl_itemid+"','"+c_tmp_img_locstr+result.get(0)+"');");
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	//权限回调
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 2004) {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				c_cur_ischunqx = true;
				((pubapplication) getApplication()).addsdquanxian(1);
				readscpic();
			} else {//拒绝状态
				c_cur_ischunqx = false;
				((pubapplication) getApplication()).showExceptionDialog(PhotoPTView.this);
			}
		}
	}
}
