package com.ixvevio.zppt;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.MMAlert;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoPTView extends LanBaseActivity {
	private WebView mWebmainView=null;

	private int c_afferent_num=2;
	private float i_tmp_moren_w=351,i_tmp_moren_h=351;
	private String c_cur_gif_pic="";
	private String c_cur_ptmb_falg="0",c_cur_ptmb_pic="";

	private int c_cur_scsp_fs=1;//2 = high resolution video output

	private String cur_mp3_url="";

	private TPPTAdapter ptadapter;

	DisplayMetrics c_pub_dm;
	private String c_tmp_save_pathname="";
	private Uri c_tmp_save_nameuri;
	private String tmp_dhid="dh"+System.currentTimeMillis();

	private IWXAPI weixin_api;

	Handler load_handler;


	/**
	 * Captures the web view as a still picture, lays it and the template's remote animated picture
	 * over a bundled base video with an audio track, and hands the command to FFmpeg. Every
	 * failure path before the FFmpeg call posts message 10 with the "operation failed" text
	 * instead.
	 */
	private void webpicgiftomp4(String c_gif_videoname,int i_def_pic_w,int i_def_pic_h,int i_gif_x,int i_gif_y,int i_gif_width,int i_gif_height){
		c_cur_gif_pic="";

		String tmp_cur_saveFile="zppt_"+System.currentTimeMillis()+".jpg";
		String tmp_path=((pubapplication)getApplication()).PIC_TEMP_MYPATH+tmp_cur_saveFile;
		mWebmainView.setDrawingCacheEnabled(true);
		Bitmap view = mWebmainView.getDrawingCache();
		boolean t_if_save=false;
		if(view!=null){
			// Size defaults: a square template with no height becomes 750x750. Otherwise a zero
			// width becomes 750 and a zero height becomes 1140, so a zero-size portrait request
			// gives 750x1140.
			if(i_tmp_moren_w==i_tmp_moren_h&&i_def_pic_h==0) i_def_pic_h=750;
			if(i_def_pic_w==0) i_def_pic_w=750;
			if(i_def_pic_h==0) i_def_pic_h=1140;

			Bitmap bitmap_deco= ((pubapplication)getApplication()).PicdecodeFile_4(view, i_def_pic_w, i_def_pic_h);
			t_if_save=((pubapplication)getApplication()).Bitmaptofile(bitmap_deco, tmp_path, 100);
		} else {
			Message message = new Message();
			message.what = 10;
			Bundle bundle = new Bundle();
			bundle.putString("msg_b", getResources().getString(R.string.nav_operation) + getResources().getString(R.string.nav_fail));
			message.setData(bundle);
			load_handler.sendMessage(message);
		}
		// The cache is switched off again only after the bitmap was scaled and written. The page
		// is then told through showgifpic with this activity's tmp_dhid.
		mWebmainView.setDrawingCacheEnabled(false);
		mWebmainView.loadUrl("javascript:showgifpic(" + 1 + ",'" + tmp_dhid + "');");
		// The captured bitmap is freed only here, after its scaled copy is on disk.
		if(view!=null&&!view.isRecycled()){view.recycle(); System.gc();}

		//base video bundled in raw resources, picked by size and resolution
		String tmp_fileName="";
		int tmp_nopic_id=0;
		if(c_cur_scsp_fs==2) {
			tmp_fileName="1500x2280_15.mp4";
			tmp_nopic_id=R.raw.no1500x2280_15;
		} else {
			tmp_fileName="750x1140_15.mp4";
			tmp_nopic_id=R.raw.no750x1140_15;
		}
		// A square template overrides the portrait choice above. For example, c_cur_scsp_fs 2 with
		// w==h picks 1500x1500_15.mp4.
		if(i_tmp_moren_w==i_tmp_moren_h){
			if(c_cur_scsp_fs==2) {
				tmp_fileName="1500x1500_15.mp4";
				tmp_nopic_id=R.raw.no1500x1500_15;
			} else {
				tmp_fileName="750x750_15.mp4";
				tmp_nopic_id=R.raw.no750x750_15;
			}
		}

		if(t_if_save){

			// Only an http or https template picture is fetched. Any other value leaves
			// c_cur_gif_pic empty, which ends in the failure message below.
			if(c_cur_ptmb_pic.toLowerCase().substring(0,7).equalsIgnoreCase("http://")
					||c_cur_ptmb_pic.toLowerCase().substring(0,8).equalsIgnoreCase("https://")){
				try {
					c_cur_gif_pic=((pubapplication)getApplication()).getImageURI(c_cur_ptmb_pic, "");
				} catch (Exception e) {
					c_cur_gif_pic="";
				}
			}

			if(c_cur_gif_pic.length()>0){

				String tmp_video_path="";
				// A video name from the caller is used as is. Otherwise the bundled base video is
				// copied to the temp folder once and reused on later runs. Copy errors are
				// swallowed, so FFmpeg may get a missing input.
				if(c_gif_videoname.length()>0){
					tmp_video_path=c_gif_videoname;
				}else{
					tmp_video_path=((pubapplication)getApplication()).VIDEO_TEMP_MYPATH+tmp_fileName;
					try {
						File tmp_otherfile=new File(tmp_video_path);
						if(!tmp_otherfile.exists()){
							InputStream inputStream = getResources().openRawResource(tmp_nopic_id);
							FileOutputStream fileOutputStream = new FileOutputStream(tmp_video_path);

							byte[] buffer = new byte[8192];
							int len = 0;
							while ((len = inputStream.read(buffer)) > 0) {
								fileOutputStream.write(buffer, 0, len);
							}
							fileOutputStream.close();
							inputStream.close();
						}
					}catch (Exception e){}
				}

				String tmp_other_mp3="";
				if(cur_mp3_url.length()>0){
					// The cache name is the text after the last "/" of the URL. If that file
					// already exists, the URL string itself is passed on as the audio input.
					// Otherwise it is downloaded, and a failed download leaves the name empty.
					String tmp_cur_file=cur_mp3_url.substring(cur_mp3_url.lastIndexOf("/")+1);
					File tmp_otherfile=new File(((pubapplication)getApplication()).VIDEO_TEMP_MYPATH,tmp_cur_file);
					if(!tmp_otherfile.exists()){
						try {
							tmp_other_mp3=((pubapplication)getApplication()).getOkHttpImageURI(1, cur_mp3_url, tmp_cur_file);
						}catch (Exception e){tmp_other_mp3="";}
					}else{
						tmp_other_mp3=cur_mp3_url;
					}
				}else {
					// Without a chosen track, the default file name in the temp folder is used.
					// The block below writes it from raw resources when absent.
					tmp_other_mp3=((pubapplication)getApplication()).VIDEO_TEMP_MYPATH+"moren_15.mp3";

				}
				// Any audio path that does not exist as a file is filled from R.raw.moren_15, so
				// the default track also backs a missing download target.
				try {
					File tmp_otherfile=new File(tmp_other_mp3);
					if(!tmp_otherfile.exists()){
						InputStream inputStream = getResources().openRawResource(R.raw.moren_15);
						FileOutputStream fileOutputStream = new FileOutputStream(tmp_other_mp3);
						byte[] buffer = new byte[8192];
						int len = 0;
						while ((len = inputStream.read(buffer)) > 0) {
							fileOutputStream.write(buffer, 0, len);
						}
						fileOutputStream.close();
						inputStream.close();
					}
				}catch (Exception e){}

				// Inputs are indexed in order: 0 base video, 1 audio cut to 10 seconds, 2 the
				// captured picture, 3 the animated picture, looped by -ignore_loop 0. [3:0] in the
				// filter therefore refers to the animated picture. The leading -t 10 limits the
				// base video to 10 seconds as well.
				String tmp_out_saveFile="zpqq"+ "_"+System.currentTimeMillis()+".mp4";
				String command_str="";

				String Filetranmp_affter_time="";
				// Only the high-resolution mode adds explicit encoder settings. The normal mode
				// leaves encoding to FFmpeg's defaults. The trailing space keeps the output path
				// separate.
				if(c_cur_scsp_fs==2) Filetranmp_affter_time="-c:v libx264 -crf 2 -preset slow -r 30 -b:v 5000k ";

				//captured picture over the base video, then the scaled gif placed at (x,y)
				command_str= "-y -t 10 -i "+tmp_video_path+" -ss 00:00:00 -t 00:00:10 -i "+tmp_other_mp3+" -i "+tmp_path+" -ignore_loop 0 -i "+c_cur_gif_pic
						+" -filter_complex overlay=0:0[aa];[3:0]scale="+i_gif_width+":"+i_gif_height+"[bb];[aa][bb]overlay="+i_gif_x+":"+i_gif_y+":1 "
						+ Filetranmp_affter_time
						+((pubapplication)getApplication()).PIC_TEMP_MYPATH+tmp_out_saveFile;

				if(command_str.length()>0){
					// The output is written into PIC_TEMP_MYPATH under tmp_out_saveFile. The
					// captured picture path is passed along with it.
					execFFmpegBinary(command_str,((pubapplication)getApplication()).PIC_TEMP_MYPATH,tmp_out_saveFile,tmp_path,2);
				}
			}else {
				Message message = new Message();
				message.what = 10;
				Bundle bundle = new Bundle();
				bundle.putString("msg_b", getResources().getString(R.string.nav_operation) + getResources().getString(R.string.nav_fail));
				message.setData(bundle);
				load_handler.sendMessage(message);
			}
		} else {
			Message message = new Message();
			message.what = 10;
			Bundle bundle = new Bundle();
			bundle.putString("msg_b", getResources().getString(R.string.nav_operation) + getResources().getString(R.string.nav_fail));
			message.setData(bundle);
			load_handler.sendMessage(message);
		}
	}

	//share through the system chooser
	private void readsystemsharepub(){
		try{
			Intent intent=new Intent(Intent.ACTION_SEND);
			intent.setType("image/png");
			intent.putExtra(Intent.EXTRA_STREAM, c_tmp_save_nameuri);
			startActivity(Intent.createChooser(intent,getResources().getString(R.string.ixvevio_apptext)));
		}catch(Exception er) {
			((pubapplication)getApplication()).showpubToast("\u8c03\u7528\u7cfb\u7edf\u5206\u4eab\u5931\u8d25\uff01"+er.getMessage().toString()); 
		}
	}

	private void readweixin(final int c_tmp_scene,final String c_tmp_shril){
		if(((pubapplication)getApplication()).checkApkExist(this, "com.tencent.mm")==true){
			try {
				WXImageObject imgObj=new WXImageObject();
				//Android 11+ needs a shareable uri instead of a plain path
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					imgObj.setImagePath(((pubapplication) getApplication()).getDSFFileUri(this, 1, c_tmp_shril));
				} else{
					imgObj.setImagePath(c_tmp_shril);
				}
				imgObj.entranceMiniProgramUsername=((pubapplication) getApplication()).wx_xcx_ysid;
				imgObj.entranceMiniProgramPath="pages/design/design";
				WXMediaMessage msg=new WXMediaMessage();
				msg.mediaObject=imgObj;
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("img");
				req.message=msg;
				// Scene 0 sends to a chat. Any other value posts to the timeline.
				if(c_tmp_scene==0) req.scene=SendMessageToWX.Req.WXSceneSession;
				else  req.scene=SendMessageToWX.Req.WXSceneTimeline;
				weixin_api.sendReq(req);	
			}catch (Exception e) {}
		} else {
			((pubapplication)getApplication()).showpubToast("\u60a8\u8fd8\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1\uff0c\u65e0\u6cd5\u9080\u8bf7\u597d\u53cb\uff01");
		}
	}

	//share the WeChat mini program
	private void readweixinxcx(){
		if(((pubapplication)getApplication()).checkApkExist(this, "com.tencent.mm")==true){			
			WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
			String tqz=((pubapplication)getApplication()).c_cur_down_domain+"/zt/?c_app=a"+getResources().getString(R.string.name_lm);
			// The user id is appended only when the grade is not "0". The mini program path below
			// follows the same rule with tjuser.
			if(!((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0"))
				tqz+="&c_user="+((pubapplication)getApplication()).c_pub_cur_user;
			miniProgramObj.webpageUrl = tqz;
			miniProgramObj.miniprogramType = 0;
			miniProgramObj.userName = ((pubapplication) getApplication()).wx_xcx_ysid;
			miniProgramObj.path ="pages/design/design"+((((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0"))?"":"?tjuser="+((pubapplication) getApplication()).c_pub_cur_user);

			WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
			msg.title = "\u591a\u56fe\u7ec4\u5408,\u4e5d\u56fe\u957f\u56fe\u8f7b\u677e\u62fc\u56fe";
			msg.description = "";
			// This gives 1 or 2 with equal chance and picks a matching title and thumbnail pair.
			int tmp_retag=new Random().nextInt(2)+1;
			int tmp_pic_int = R.drawable.main_zppt_1;
			if(tmp_retag==2){
				msg.title = "\u4e5d\u5bab\u683c,\u5207\u4e5d\u56fe,\u7231\u5fc3\u56fe,\u62fc\u957f\u56fe";
				tmp_pic_int = R.drawable.main_zppt_2;}
			Bitmap bmp= BitmapFactory.decodeResource(getResources(), tmp_pic_int);
			// The thumbnail bytes come from bmpToByteArray with the shown arguments.
			msg.thumbData = ((pubapplication)getApplication()).bmpToByteArray(bmp, false,1,96);
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
			req.message = msg;
			req.scene =  SendMessageToWX.Req.WXSceneSession;
			weixin_api.sendReq(req);
			// The template flag is reset to "0" once the request is sent.
			c_cur_ptmb_falg="0";
		} else {
			((pubapplication)getApplication()).showpubToast("\u60a8\u8fd8\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1\uff0c\u65e0\u6cd5\u5206\u4eab\uff01");
		}
	}

	private UMShareListener umShareListener;
	private UMShareListener umShareListener_a;

	//share
	private void readsharepub(){
		// Only language 1 gets the in-app menu. All others go straight to the system chooser.
		if(((pubapplication)getApplication()).c_cur_language!=1)
			readsystemsharepub();
		else
			MMAlert.showAlert(PhotoPTView.this, this.getString(R.string.send_share),
					getResources().getStringArray(R.array.send_share_item3), null, new MMAlert.OnAlertSelectId() {
						@Override
						public void onClick(int whichButton) {
							// Menu items 0 and 1 map directly to the WeChat scene values. Item 2
							// opens the Umeng panel. Other indices do nothing.
							if(whichButton==0||whichButton==1){
								readweixin(whichButton,c_tmp_save_pathname);
							}else if(whichButton==2){
								readumengshare(c_tmp_save_pathname);
							}
						}
					});
	}
	private void readumengshare(String tmp_pic_file){
		if(((pubapplication)getApplication()).checkApkExist(this, "com.sina.weibo")==true){
			String tmp_share_title=getResources().getString(R.string.ixvevio_apptext);
			// The image comes from c_tmp_save_pathname, not from tmp_pic_file. Callers passing
			// another path still share the saved file.
			UMImage image = new UMImage(this, new File(c_tmp_save_pathname));
			new ShareAction(PhotoPTView.this).withText(tmp_share_title)
					.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
					.withMedia(image).withText(tmp_share_title)
					.setCallback(umShareListener).open();	
		} else {
			((pubapplication)getApplication()).showpubToast("\u60a8\u8fd8\u6ca1\u6709\u5b89\u88c5\u65b0\u6d6a\u5fae\u535a\uff0c\u65e0\u6cd5\u5206\u4eab\uff01");
		}
	}
	private void readumengshareurl(){
		if(((pubapplication)getApplication()).checkApkExist(this, "com.sina.weibo")==true){
			String tqz="";
			String tmp_ztstr=((pubapplication) getApplication()).c_wcj_sortmenu_soutag;
			// This fallback topic list is used only when the stored one is empty.
			if(tmp_ztstr.length()<1) tmp_ztstr="\u751f\u65e5|\u5f00\u4e1a|\u62db\u751f|\u62a5\u8058|\u7f8e\u5bb9|\u5bff\u5bb4|\u767e\u65e5|\u6ee1\u6708";
			String[] tmp_str = tmp_ztstr.split("\\|");
			//one extra slot picks the download page instead of a topic
			int tmp_retag=new Random().nextInt(tmp_str.length+1);
			String tmp_sort_name="";
			String tmp_sort_mc="";
			// With the eight fallback topics, nextInt(9) gives 0 to 8. Only 8 selects the download
			// page, which always carries c_user regardless of grade.
			if(tmp_retag==tmp_str.length){
				tqz = ((pubapplication) getApplication()).c_cur_down_domain + "/down/zpptxc.html?c_app=a" + getResources().getString(R.string.name_lm) + "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
			} else {
				String tmp_sortid=tmp_str[tmp_retag];
				//entries may be "name_tag"
				if(tmp_sortid.indexOf("_")>0) {
					tmp_sort_mc=tmp_sortid.substring(0,tmp_sortid.indexOf("_"));
					tmp_sortid=tmp_sortid.substring(tmp_sortid.indexOf("_")+1);
				} else {
					tmp_sort_mc=tmp_sortid;
				}
				tmp_sort_name="\u7cbe\u7f8e\u7684"+tmp_sort_mc+"\u4e13\u9898\uff0c\u8f7b\u677e\u5236\u4f5c\u8bf7\u67ec\u9080\u8bf7\u51fd";
				tqz=((pubapplication)getApplication()).c_cur_down_domain+"/zt/?c_tag="+tmp_sortid+"&c_app=a"+getResources().getString(R.string.name_lm);
				if(!((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0"))
					tqz+="&c_user="+((pubapplication)getApplication()).c_pub_cur_user;
			}
			
			String tmp_share_title=getResources().getString(R.string.ixvevio_apptext);
			String tmp_share_content="\u7cbe\u7f8e\u7684"+tmp_sort_mc+"\u4e13\u9898\uff0c\u67e5\u770b\u5730\u5740\uff1a"+tqz;
			UMImage image= new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_96));
			UMWeb web = new UMWeb(tqz);
			web.setTitle(tmp_share_title);
			web.setThumb(image);
			web.setDescription(tmp_share_content);
			new ShareAction(PhotoPTView.this).withText(tmp_share_title)
					.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
					.withMedia(image).withText(tmp_share_title)
					.withMedia(web)
					.setCallback(umShareListener_a).open();	
		} else {
			((pubapplication)getApplication()).showpubToast("\u60a8\u8fd8\u6ca1\u6709\u5b89\u88c5\u65b0\u6d6a\u5fae\u535a\uff0c\u65e0\u6cd5\u5206\u4eab\uff01");
		}
	}

	private String readwebztptmblist(int t_read_num, String t_ptmb_lb, String t_ptmb_type) {
		String tmpresult = "";
		try {
			String c_cur_name = "get_ptmb_list";
			// The signature is the lowercase MD5 of the method name, category, type, count,
			// GetNowDate(1) and the app code, joined in this order. Changing the order or any
			// value changes the sign.
			String c_cur_sign = MD5.lowMD5(c_cur_name + t_ptmb_lb + t_ptmb_type + t_read_num + ((pubapplication) getApplication()).GetNowDate(1) + "a" + getResources().getString(R.string.name_lm));
			Map<String, String> map = new HashMap<String, String>();

			map.put("c_lb", t_ptmb_lb);
			map.put("c_type", t_ptmb_type);
			map.put("c_user", ((pubapplication) getApplication()).c_pub_cur_user);
			map.put("c_num", t_read_num+"");

			map.put("c_sign", c_cur_sign);
			map.put("c_app","a"+getResources().getString(R.string.name_lm));
			String base_REAL_URL = ((pubapplication) getApplication()).c_cur_tpjc_domain + ((pubapplication) getApplication()).c_read_zppt_url;
			tmpresult = pubfunc.sendPostRequest(base_REAL_URL, map, "utf-8", 6);
			// A 400 answer becomes "", which webztptmbtojson skips without touching the list.
			if (tmpresult.equalsIgnoreCase("http_error_400")) return "";
		} catch (Exception e){tmpresult="";}
		return tmpresult;
	}
	private void webztptmbtojson(String t_ptmb_str) {
		// Empty input, success other than "true", a missing data field and any parse error all
		// leave the current list unchanged.
		if (t_ptmb_str.length() > 0) {
			try {
				JSONObject JSONobject = new JSONObject(t_ptmb_str);
				String jSuccess= JSONobject.optString("success", "false");
				if(jSuccess.equalsIgnoreCase("true")){
					String jtdata = JSONobject.optString("data", null);
					if (!TextUtils.isEmpty(jtdata)) {
						JSONArray jsonArray = new JSONArray(jtdata);
						// The grid is sized for one more cell than the data, to leave room for the
						// trailing entry. This is done even when that entry is not added.
						setmodeGridView(c_pub_dm.density,jsonArray.length()+1);
						ptadapter.clean();

						String t_id,t_mb_name,t_mb_type;
						String t_zt_name,t_zt_num;
						String t_zt_maxiw,t_zt_maxih,t_zt_image,t_zt_gif,t_zt_flag,t_zt_mp3;

						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							t_id = jsonObject.optString("pt_id","");
							t_mb_name = jsonObject.optString("pt_mbname","");
							t_mb_type = jsonObject.optString("pt_type","");
							t_zt_name = jsonObject.optString("pt_title","");
							t_zt_num = jsonObject.optString("pt_num","");
							// The 351 defaults match the initial i_tmp_moren_w and i_tmp_moren_h.
							t_zt_maxiw = jsonObject.optString("pt_width","351");
							t_zt_maxih = jsonObject.optString("pt_height","351");

							t_zt_image= jsonObject.optString("pt_pic","");
							t_zt_flag= jsonObject.optString("pt_flag","0");
							t_zt_gif= jsonObject.optString("pt_url","");
							// The audio field is always "0" for these entries.
							t_zt_mp3 = "0";

							// When c_cur_jf_iszzfw is "0", every template flag is forced to "0".
							if(((pubapplication)getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0"))
								t_zt_flag="0";
							ptadapter.addTPPTMBListView(1,"",t_id,t_mb_name,t_mb_type,t_zt_name, t_zt_num,t_zt_image,"",t_zt_flag,"0",t_zt_maxiw,t_zt_maxih,t_zt_gif,t_zt_mp3,"", "", "","");
						}
						//trailing "more" entry
						if(c_afferent_num<10) {
							ptadapter.addTPPTMBListView(1,"","-99","\u6d77\u62a5\u62fc\u56fe","","\u6d77\u62a5\u62fc\u56fe",""+c_afferent_num,"https://img.zppt.example/uploadfile/xcxcomposite/pticon/m_more.png","","0","0","0","0", "", "0","", "", "","");
						}
						ptadapter.notifyDataSetChanged();
					}
				}
			}catch (Exception e){
			}
		}
	}
}
