package com.ixvevio.zppt;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PhotoPTView extends LanBaseActivity {
	private WebView mWebmainView=null;

	private int c_afferent_fs=0;//传入方式
	private int c_afferent_num=2;//传入数量
	private String c_afferent_linkid="";//传入活动ID
	private String c_afferent_title="";//传入活动标题
	private String c_afferent_price="0";//传入活动价格
	private String c_afferent_zfprice="0";//传入支付价格

	private ProgressDialog progressDialog;
	private Bitmap b_tmp_yuan_bmap=null;

	private String c_cur_ptmb_falg="0";

	private int c_cur_scsp_fs=1;//生成视频方式
	private String cur_mp3_url="";//当前背景音乐
	private String c_cur_pturl="";//当前拼图上传URL

	private String c_cur_ptnum="9";//拼图个数
	private String c_cur_ptorder="0,1,2,3,4,5,6,7,8";//拼图排序
	private boolean c_cur_istp=false;//是否已加载拼图图片
	Handler load_handler;
	private void execFFmpegBinary( String t_cmd, final String tmp_path, final String tmp_name, final String tmp_oldname, final int tmp_num) {
		Message msg = new Message();
		msg.what = 30;
		Bundle b = new Bundle();
		if(tmp_num==1){
			b.putString("msg_a",getResources().getString(R.string.pic_noclock));
		}else{
			if(tmp_num==2 || tmp_num==3){
				b.putString("msg_a",getResources().getString(R.string.video_noclock));
			}
		}
		msg.setData(b);
		load_handler.sendMessage(msg);

		progressDialog.setCanceledOnTouchOutside(false); 
		progressDialog.show(); 
		FFmpegKit.executeAsync(t_cmd, new FFmpegSessionCompleteCallback() {
			@Override
			public void apply(FFmpegSession t_session) {
				if (ReturnCode.isSuccess(t_session.getReturnCode())) {
					if(tmp_num==3){
						Message msg = new Message();
						msg.what = 22;
						Bundle b = new Bundle();
						b.putString("msg_a",tmp_path+ tmp_name);
						msg.setData(b);
						load_handler.sendMessage(msg);
					}else{
						if(tmp_num==2){
							File c_pubtmp_file = new File(tmp_oldname);
							if(c_pubtmp_file.exists()){
								c_pubtmp_file.delete();
							}

							progressDialog.setCanceledOnTouchOutside(true); 
							progressDialog.dismiss();
							Intent it=new Intent(PhotoPTView.this, UserVedioPlay.class);
							Bundle b=new Bundle();
							b.putString("c_go_sppath", tmp_path);
							b.putString("c_go_spfile", tmp_name);
							b.putString("c_go_sptype","1");
							b.putString("c_in_cjid","");
							b.putString("c_in_type","");
							b.putString("c_in_title","");
							b.putString("c_in_price", c_afferent_price);
							if(c_cur_scsp_fs==2 || c_cur_ptmb_falg.equalsIgnoreCase("1")){
								b.putBoolean("c_in_flag", false);
							}else{
								b.putBoolean("c_in_flag", true);
							}
							b.putInt("c_in_fs", 5);
							it.putExtras(b);
							PhotoPTView.this.startActivity(it);
						}else if(tmp_num==1){
							File c_pubtmp_file = new File(tmp_oldname);
							if(c_pubtmp_file.exists()){
								c_pubtmp_file.delete();
							}


							progressDialog.setCanceledOnTouchOutside(true); 
							progressDialog.dismiss();
							Intent it=new Intent(PhotoPTView.this, UserGifPlay.class);
							Bundle b=new Bundle();
							b.putString("c_in_giffile",tmp_path+ tmp_name);
							b.putString("c_in_price", "0");
							if(c_cur_ptmb_falg.equalsIgnoreCase("1")){
								b.putBoolean("c_in_flag", false);
							}else{
								b.putBoolean("c_in_flag", true);
							}
							b.putInt("c_in_fs", 1);
							it.putExtras(b);
							PhotoPTView.this.startActivity(it);
						}
					}
				} else {
					Message msg = new Message();
					msg.what = 10;
					Bundle b = new Bundle();
					b.putString("msg_b",getResources().getString(R.string.nav_operation)+ getResources().getString(R.string.nav_fail));
					msg.setData(b);
					load_handler.sendMessage(msg);
				}
			}
		}, new LogCallback() {
			@Override
			public void apply(Log log) {}
		}, new StatisticsCallback() {
			@Override
			public void apply(Statistics statistics) {
				if(tmp_num==2){
					Message msg = new Message();
					msg.what = 30;
					Bundle b = new Bundle();
					b.putString("msg_a", "正在生成视频(总长10秒,正在处理第" + (((double)statistics.getTime() / 1000)+1) + "秒)，请不要关闭窗体，请稍等...");
					msg.setData(b);
					load_handler.sendMessage(msg);
				}
			}
		});

	}

	private void jumpxcjspay(){
		c_afferent_zfprice=c_afferent_price;
		((pubapplication)getApplication()).c_cur_tmp_zfshow_flag=false;
		Intent it=new Intent();
		Bundle b=new Bundle();
		it.setClass(PhotoPTView.this, UserAdDZ.class);
		b.putInt("c_go_lb", 17);
		b.putString("c_go_grade", c_afferent_linkid);
		b.putString("c_go_price", c_afferent_zfprice);
		b.putString("c_go_num", "");
		b.putString("c_go_type", "");
		b.putString("c_go_sort", "");
		b.putString("c_go_xlsort", "");
		b.putString("c_go_title", c_afferent_title);
		b.putString("c_go_text", "");
		b.putInt("c_go_zd", 1);
		it.putExtras(b);
		startActivityForResult(it, 1003);
	}
	private void jumpuserpay(){
		Intent it=new Intent();
		it.setClass(PhotoPTView.this, UserAdDZ.class);
		Bundle b=new Bundle();
		if(((pubapplication)getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")){
			b.putInt("c_go_lb", 9);	
			b.putString("c_go_price", ((pubapplication)getApplication()).c_cur_hyfy_pthy);
		}else{
			b.putInt("c_go_lb", 8);
			b.putString("c_go_price", ((pubapplication)getApplication()).c_cur_hyfy_grhy);
		}
		b.putString("c_go_grade", "1");
		b.putString("c_go_num", "");
		b.putString("c_go_type", "");
		b.putString("c_go_sort", "");
		b.putString("c_go_xlsort", "");
		b.putString("c_go_title", "");
		b.putString("c_go_text", "");
		b.putInt("c_go_zd", 1);
		it.putExtras(b);
		startActivityForResult(it, 1003);
	}


	private void callopenweb(String c_cur_url,int c_zoom,int c_share, String c_share_url,String c_share_name,String c_share_text){
		if(((pubapplication)getApplication()).isNetworkAvailable()){
			Intent it=new Intent();
			it.setClass(this,webmain.class);
			Bundle b=new Bundle();
			b.putInt("c_zoom",c_zoom);
			b.putInt("c_share",c_share);

			b.putString("c_cur_url", c_cur_url);
			b.putString("c_share_url", c_share_url);
			b.putString("c_share_name", c_share_name);
			b.putString("c_share_text", c_share_text);
			b.putString("c_go_isclose","1");
			it.putExtras(b);
			startActivity(it);
		}else{
			((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	private void load_Thread(final int tmp_lb,int isdialog,String linkid,String sx_isxj) {
		if(((pubapplication)getApplication()).isNetworkAvailable()){
			if(isdialog==1){
				closeloadshowpar(true);
			}
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = new Message();
					Looper.prepare();
					msg.what = tmp_lb;
					Bundle b = new Bundle();
					switch(tmp_lb) {
					case 2:
						b.putString("msg_a",readwebztptmblist(c_afferent_num,c_afferent_fs+"",""));
						msg.setData(b);
						break;
					case 25:
						readptshare();
						break;
					}
					load_handler.sendMessage(msg);
					Looper.loop();
				}
			});
			t.start();
		}else{
			((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	private void ptpictoloc(String tmp_get_path) {
		c_cur_pturl="";
		// 如果需要重新设置新的拼图图片，先释放掉原来的拼图图片
		if(b_tmp_yuan_bmap!=null){
			if(!b_tmp_yuan_bmap.isRecycled()){// 回收并且置为null
				b_tmp_yuan_bmap.recycle(); 
				b_tmp_yuan_bmap=null; 
				System.gc();
			}
		}


		try{
			try{
				if (Build.VERSION.SDK_INT >= 29 && tmp_get_path.toLowerCase().indexOf(getPackageName())<=0){
					Uri target_u=((pubapplication)getApplication()).getImageContentUri(this, tmp_get_path);
					b_tmp_yuan_bmap=((pubapplication)getApplication()).getBitmapFromUri(this, target_u, null);
				}else{
					b_tmp_yuan_bmap = BitmapFactory.decodeFile(tmp_get_path, null);
				}
			}catch (OutOfMemoryError e){
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inSampleSize=4;
				if (Build.VERSION.SDK_INT >= 29 && tmp_get_path.toLowerCase().indexOf(getPackageName())<=0){
					Uri target_u=((pubapplication)getApplication()).getImageContentUri(this, tmp_get_path);
					b_tmp_yuan_bmap=((pubapplication)getApplication()).getBitmapFromUri(this, target_u, opts);
				}else{
					b_tmp_yuan_bmap = BitmapFactory.decodeFile(tmp_get_path, opts);
				}
			}
			if(b_tmp_yuan_bmap==null){
				((pubapplication)getApplication()).showpubDialog(this,getResources().getString(R.string.hint_title),"对不起，图片加载失败，请检查图片是否有误或图片是否太大。");
			}else{
				int cur_load_width=b_tmp_yuan_bmap.getWidth();  
				int cur_load_height=b_tmp_yuan_bmap.getHeight();  
				// 如果宽或者高任意一个值大于1000，则需要进行等比例缩小。
				// 否则，直接使用原图
				if(cur_load_width>1000 || cur_load_height>1000)
				{
					int max_width=0;
					int max_height=0;
					// 按宽或者高等比例缩放
					if(cur_load_height>cur_load_width)
					{
						//按最大高度等比例缩放,也即把高度缩放1000
						max_height=1000;
					}else{
						// 按最大宽度等比例缩放。也即把宽度缩放1000
						max_width=1000;
					}
					// 等比例缩放图片
					b_tmp_yuan_bmap=((pubapplication)getApplication()).PicdecodeFile_4(b_tmp_yuan_bmap,max_width,max_height);
				}

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				b_tmp_yuan_bmap.compress(Bitmap.CompressFormat.JPEG,100, baos);
				String img = "data:image/jpeg;base64,"+Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
				mWebmainView.loadUrl("javascript:readlocpic('"+img+"');");
				c_cur_istp=true;
			}
		}catch(Exception e){
			((pubapplication)getApplication()).showpubDialog(this,getResources().getString(R.string.hint_title),"对不起，图片加载失败，请检查图片是否有误或图片是否太大。"+e.getMessage());
		}
	}
	private void chktoshare(){
		if(b_tmp_yuan_bmap!=null){
			mWebmainView.evaluateJavascript("getCurrentOrder();",new ValueCallback<String>() {
				@Override
				public void onReceiveValue(String value) {
					if(value==null){
						((pubapplication)getApplication()).showpubDialog(PhotoPTView.this,getResources().getString(R.string.hint_title),"对不起，请先选择一张要拼的图片，才能进行分享，谢谢。");
					}else{
						if(value.indexOf("_")>0){
							String[] vala = value.replaceAll("^\"|\"$", "").split("_");
							c_cur_ptnum=vala[0];
							c_cur_ptorder=vala[1];
						}else{
							c_cur_ptnum="9";
							c_cur_ptorder="3,0,1,2,5,4,7,6,8,9";
						}
						load_Thread(25,1,"","");
					}
				}
			});
		}else{
			((pubapplication)getApplication()).showpubDialog(PhotoPTView.this,getResources().getString(R.string.hint_title),"对不起，请先选择一张要拼的图片，才能进行分享，谢谢。");
		}
	}
	// 已上传过则直接分享，否则先上传拼图图片再分享并保存记录
	private void readptshare(){
		if(c_cur_pturl.length()>0){
			if(!((pubapplication)getApplication()).c_cur_show_isxyx.equalsIgnoreCase("1")
					&& (!((pubapplication)getApplication()).c_cur_show_isxyx.equalsIgnoreCase("2") || c_cur_istp)){
				jumptosharexcx();
			}else{
				jumptosharexyx();
			}
			Message msg = new Message();
			msg.what = 99;
			load_handler.sendMessage(msg);
		}else if((c_cur_pturl=uploadptpic()).length()>0){
			if(!((pubapplication)getApplication()).c_cur_show_isxyx.equalsIgnoreCase("1")
					&& (!((pubapplication)getApplication()).c_cur_show_isxyx.equalsIgnoreCase("2") || c_cur_istp)){
				jumptosharexcx();
			}else{
				jumptosharexyx();
			}
			Message msg = new Message();
			msg.what = 99;
			load_handler.sendMessage(msg);
			jumptosavept(c_cur_pturl,cur_mp3_url,c_cur_ptnum);
			jumptowxtpjc(c_cur_pturl);
		}else{
			Message msg = new Message();
			msg.what = 99;
			load_handler.sendMessage(msg);
			((pubapplication)getApplication()).showpubDialog(this,getResources().getString(R.string.hint_title),"对不起，图片上传失败(图片是否太大)，谢谢。");
		}
	}
	private String uploadptpic(){
		String path="";
		if(b_tmp_yuan_bmap!=null){
			String cur_bh=((pubapplication)getApplication()).readaliyunuploadpath(((pubapplication)getApplication()).c_pub_cur_user, "", "0", "temp.jpg", 38, "", "");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			b_tmp_yuan_bmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			byte[] uploadData = out.toByteArray();
			if (uploadData != null) {
				PutObjectRequest put = new PutObjectRequest(((pubapplication)getApplication()).alioss_wxxcxbucket,cur_bh, uploadData);
				try {
					PutObjectResult putResult = ((pubapplication)getApplication()).alioss_wxxcxoss.putObject(put);
					int tmp_putResult=putResult.getStatusCode();
					if (tmp_putResult == 200) {
						path=((pubapplication)getApplication()).alioss_wxxcxpoint+"/"+cur_bh;
					}
				} catch (Exception e) { }
			}
		}
		return path;
	}
	private void jumptosavept(String tmp_wzurl,String mp3url,String zfnum){
		String ac_2="<SAVE_DATA_SIGN_SALT>"+ ((pubapplication)getApplication()).GetNowDate(1);
		String sign_ac=MD5.lowMD5(ac_2);
		String ac_1="<SAVE_PT_SIGN_SALT>"+ tmp_wzurl + zfnum + ((pubapplication)getApplication()).c_pub_cur_user+"a"+getResources().getString(R.string.name_lm);
		String sign_token=MD5.lowMD5(ac_1);
		Map<String,String>  map = new HashMap<>();
		map.put("c_lb","61");
		map.put("c_uid",((pubapplication)getApplication()).c_pub_cur_user);
		map.put("c_pic",tmp_wzurl);
		map.put("c_mp3",mp3url);
		map.put("c_size",zfnum);
		map.put("c_app","a"+getResources().getString(R.string.name_lm));
		map.put("c_ac",sign_ac);
		map.put("c_ac2",sign_token);
		map.put("c_acdate",((pubapplication)getApplication()).GetNowDate(1));
		try { 
			String proxydomain=((pubapplication)getApplication()).c_cur_user_domain;
			if(proxydomain.length()==0)
				proxydomain=((pubapplication)getApplication()).c_pub_webdomain_m;
			pubfunc.sendPostRequest(proxydomain + ((pubapplication)getApplication()).c_save_pubdata_m_url,map, "utf-8",6);
		} catch (Exception e) { }
	}
	private void jumptowxtpjc(String tmp_wzurl){
		String wxxcxtpjc_app="a"+getResources().getString(R.string.name_lm);
		String wxxcxtpjc_ac="<TPJC_SIGN_SALT>"+wxxcxtpjc_app;
		String wxxcxtpjc_sign=MD5.lowMD5(wxxcxtpjc_ac);
		Map<String,String>  map = new HashMap<>();
		map.put("ctype","6");
		map.put("source","12");
		map.put("c_url", tmp_wzurl);
		map.put("c_isdel","0");
		map.put("c_app",wxxcxtpjc_app);
		map.put("c_sign",wxxcxtpjc_sign);
		try { 
			String proxydomain=((pubapplication)getApplication()).c_cur_tpjc_domain;
			pubfunc.sendPostRequest(proxydomain+"/wxxcxweb/ImgInterface/getToken.php",map, "utf-8",6);
		} catch (Exception e) { }
	}

}
