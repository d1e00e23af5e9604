package com.ixvevio.zppt;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MMAlert;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class HBPTView extends LanBaseActivity{
	private WebView mWebmainView = null;
	private int c_afferent_fs = 0;//传入的方式，4-九宫格
	private String c_afferent_title = "";
	private String c_afferent_price = "0";
	private String c_afferent_flag = "0";

	private int c_screen_w = 480;
	private int c_screen_h = 800;
	
	private int i_tmp_iscp = 0;
	private float i_tmp_moren_w = 351;
	private float i_tmp_moren_h = 351;
	private float i_tmp_pic_bl = 1;
	private double c_dh_ksms = 1.5;//动图缩放倍数，0时按屏幕比例
	
	private String c_cur_gif_pic = "";
	private String c_cur_ptmb_width = "351";
	private String c_cur_ptmb_height = "351";
	private String c_cur_ptmb_pic = "";
	private String c_tmp_zjsy_isbg = "1";//置顶生音是否有插片
	private String c_tmp_zjsy_bgwz = "";//置顶生音设置背景位置
	private String c_tmp_save_pathname = "";//保存路径+名字(暂保存了再发送/保存/分享)
	private int c_tmp_iscrepdf = 2;//2-分享
	
	private View loadshowFrameVIPlayout = null;//授权页即应用服务介绍布局对像
	TextView txt_framevipshowshow_dxts;//授权页即应用服务介绍提示
	
	//分享二维码处理
	private String c_cur_zd_ewmid = "";
	private String c_cur_zd_ewmpic = "";
	private String c_cur_zd_ewmtxt = "";//分享二维码内容
	private int c_cur_zd_ewmcss = 1;
	private int c_cur_zd_ewmwz = 4;
	private int c_cur_zd_ewmth = 1;
	
	private String c_tmp_img_locstr = "http://androidimg_";//安卓端，本地图与远程有区别，本地打的标志
	private String tmp_fgid = "fg"+System.currentTimeMillis();//远程图生成的id
	
	private boolean c_tmp_ismodi_picflag = false;//true时表可以返回主页时为退出APP了
	private boolean c_tmp_isyouedit_flag = false;//是否有过编辑头部

	private boolean c_tmp_ishd_flag = false;//是否是高清

	private boolean b_tmp_iscc = false;//是否设置了尺寸
	DisplayMetrics c_pub_dm;

	private Handler load_handler;
	private Uri c_tmp_save_nameuri;
	
	/*----------------------------------------------
	 * 横版或信息稿(成员函数)
	 *----------------------------------------------*/
	//横版适屏
	private void onlyweblay(Float tmp_width,Float tmp_height){
		// A zero size falls back to the default template size (351), so the divisions below never
		// use zero.
		if(tmp_width == 0)tmp_width = i_tmp_moren_w;
		if(tmp_height == 0)tmp_height = i_tmp_moren_h;
		// Take the smaller of the two screen-to-template ratios so the whole template fits.
		// Example: a 480x800 screen and a 351x351 template give 480/351≈1.37 and 800/351≈2.28, so
		// 1.37 wins and the view is about 480x480.
		Float f_bl = Float.valueOf(c_screen_w)/tmp_width;//根据显示屏横向放大倍数
		Float f_hb = Float.valueOf(c_screen_h)/tmp_height;
		if(f_hb < f_bl)f_bl = f_hb;
		// Kept for webqqdraw, which scales the exported picture by this same factor when c_dh_ksms
		// is 0.
		i_tmp_pic_bl = f_bl;
		int show_imgwidth = (int)(tmp_width * Float.valueOf(f_bl));
		int show_imgheight = (int)(tmp_height * Float.valueOf(f_bl));
		// The page gets sizes in scaled density units, not in raw pixels, so the pixel size is
		// divided back down here.
		Float cur_width = (float)(show_imgwidth)/Float.valueOf(c_pub_dm.scaledDensity);
		Float cur_height = (float)(show_imgheight)/Float.valueOf(c_pub_dm.scaledDensity);
		// Long images size the view as if the template were 486 high. i_tmp_pic_bl and the sizes
		// sent to the page still use the factor computed above.
		if(i_tmp_iscp == 1){//长图按固定高度486计算
			f_bl = Float.valueOf(c_screen_w)/tmp_width;//根据显示屏横向放大倍数
			f_hb = Float.valueOf(c_screen_h)/Float.valueOf(486);
			if(f_hb < f_bl)f_bl = f_hb;
			show_imgwidth = (int)(tmp_width * Float.valueOf(f_bl));
			show_imgheight = (int)(Float.valueOf(486) * Float.valueOf(f_bl));
		}
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(show_imgwidth,show_imgheight);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mWebmainView.setLayoutParams(layoutParams);//适应屏幕大小
		mWebmainView.loadUrl("javascript:setSystemSize(320,'"+cur_width+"','"+
				cur_height+"','"+i_tmp_moren_w+"','"+i_tmp_moren_h+"',0);");
	}
	//取模版上放置的图片
	private void loadwebpz(int sleep_num){
		// The delay lets the page finish loading before it is asked for the placed pictures.
		new Handler().postDelayed(new Runnable(){
			public void run() {
				mWebmainView.loadUrl("javascript:readwebpznum(1);");
			}
		}, sleep_num);
	}
	/*----------------------------------------------
	 * 分享二维码
	 *----------------------------------------------*/
	private void setfxewm(){
		// The id is made only once, so later calls update the same code on the page and do not add
		// a new one.
		if(c_cur_zd_ewmid.length() == 0)
			c_cur_zd_ewmid = "az"+System.currentTimeMillis();
		String c_tmp_zd_ewmpic = c_cur_zd_ewmpic;
		// Pictures without the local marker prefix get it added, so the page can tell them apart
		// from remote ones. Pictures that already carry it are left as they are.
		if(c_tmp_zd_ewmpic.length() > 0 && c_tmp_zd_ewmpic.indexOf(c_tmp_img_locstr) < 0){
			c_tmp_zd_ewmpic = c_tmp_img_locstr + c_tmp_zd_ewmpic;
		}

		mWebmainView.loadUrl("javascript:Addqrcode("+c_cur_zd_ewmwz+",'"+c_cur_zd_ewmid+"',"+c_cur_zd_ewmcss+","
				+c_cur_zd_ewmth+",'"+c_tmp_zd_ewmpic+"','"+c_cur_zd_ewmtxt+"');");
	}
	//取服务器背景图
	private void setfdpic(String file_name){
		String c_tmp_getfpwin = file_name;//使用远程
		if(c_tmp_getfpwin.length() > 0 && c_tmp_getfpwin.indexOf(c_tmp_img_locstr) < 0){
			c_tmp_getfpwin = c_tmp_img_locstr + c_tmp_getfpwin;
		}
		// Every call reuses tmp_fgid, so the page gets the same background id each time.
		mWebmainView.loadUrl("javascript:Addfdpic('0','"+tmp_fgid+"','','','"+c_tmp_getfpwin+"','');");//背景图
	}
	private void jumpsaveorshare(){
		String[] tmp_selectitem = getResources().getStringArray(R.array.select_savesel_item);
		String tmp_dhtitle = getString(R.string.send_share);
		// Members with VIP level 1, 2, 5 or 6, or users with the "|hyfw|" menu flag, get the
		// longer option lists. Everyone else gets save only.
		if(!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") && 
				!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") &&
				!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") &&
				!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") &&
				((pubapplication)getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") <= 0 ){
			tmp_selectitem = getResources().getStringArray(R.array.select_savesel_item);
		}else{
			if(c_afferent_fs == 4){
				tmp_selectitem = getResources().getStringArray(R.array.select_ninesel_item);//九宫格加分享
			}else{
				tmp_selectitem = getResources().getStringArray(R.array.select_hbsel_item);
			}
		}
		// A custom size overrides the choice above, and only plain save is offered.
		if(b_tmp_iscc){//设置了尺寸时只能普通保存
			tmp_dhtitle = getString(R.string.send_share) + "\n设置了尺寸后无法保存高清图";
			tmp_selectitem = getResources().getStringArray(R.array.select_savesel_item);
		}
		MMAlert.showAlert(HBPTView.this,
				tmp_dhtitle,
				tmp_selectitem, null, new MMAlert.OnAlertSelectId() {
					@Override
					public void onClick(int whichButton) {
						// Share option. The old temp file is deleted first, because webhbjtdraw(1)
						// picks a new file name and does not delete the old one itself.
						if(whichButton == 0){
							File myFile =new File(c_tmp_save_pathname);//处理已经存在文件
							if(myFile.exists()){
								myFile.delete();
							}
							closeloadshowpar(true);
							c_tmp_isyouedit_flag = false;
							webhbjtdraw(1);
							closeloadshowpar(false);
							readsharepub();
						}else if(whichButton == 1){//保存
							closeloadshowpar(true);
							c_tmp_isyouedit_flag = false;
							webhbjtdraw(0);
							closeloadshowpar(false);
						}else if(whichButton == 2 || whichButton == 3 || whichButton == 4){
							if(!b_tmp_iscc){
								if(whichButton != 4 || c_afferent_fs == 1 || c_afferent_fs == 4){
									//分享 4-九宫格
									if(!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")&&
											!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")&&
											!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")&&
											!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") &&
											!c_afferent_flag.equalsIgnoreCase("1")){
										// Non-VIP users of an unpaid template either see the
										// service panel or are sent to payment. c_tmp_iscrepdf
										// keeps the chosen option for after that.
										if(((pubapplication)getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") > 0){
											//弹出扩展界面
											c_tmp_iscrepdf = whichButton;
											loadshowFrameVIPlayout.setVisibility(View.VISIBLE);
											txt_framevipshowshow_dxts.setText("《"+ c_afferent_title+ "》" + 
													getResources().getString(R.string.pay_jsts_c) + c_afferent_price + 
													getResources().getString(R.string.pay_jsts_d));
										}else{
											jumpxcjspay();//到支付页面
										}
									}else{
										c_tmp_ishd_flag = true;
										closeloadshowpar(true);
										mWebmainView.loadUrl("javascript:loadHDimage();");//书写页高清
										c_tmp_iscrepdf = whichButton;
										
										// The 2 second wait gives the page time to swap in the
										// high-definition images before load_Thread captures it.
										new Handler().postDelayed(new Runnable(){
											public void run() {
												load_Thread(5,0,"","1");
												c_tmp_isyouedit_flag = false;
											}
										}, 2000);
									}
								}
							}
						}
					}
				});
	}
	//海报
	private void webhbjtdraw(int drawtype){//drawtype 0时保存后显示提示
		String tmp_msg_b = getResources().getString(R.string.nav_img) + getResources().getString(R.string.nav_save) + 
				getResources().getString(R.string.nav_fail) + "。请关闭App重新打开再去操作试试(建议退出前可以先保存页面，点击编辑里面有保存页面，保存的海报可以到我的海报列表中去查看)";
		// Stays false unless the file is written, so callers can tell whether a picture was saved.
		c_tmp_ismodi_picflag = false;
		//处理插片问题
		if(c_tmp_zjsy_isbg.equalsIgnoreCase("0") && c_tmp_zjsy_bgwz.length() > 0){//本地插片，背景透明，显示插片
			mWebmainView.loadUrl("javascript:an_bg_color('#ffffff');");
		}
		Bitmap Zp_bitmap = null;
		if(i_tmp_iscp == 1){//长图
			Zp_bitmap = weblonghbjt(mWebmainView);
		}else{
			mWebmainView.setDrawingCacheEnabled(true);
			Zp_bitmap = mWebmainView.getDrawingCache();
		}
		if(c_tmp_zjsy_isbg.equalsIgnoreCase("0") && c_tmp_zjsy_bgwz.length() > 0){//显示回背景
			mWebmainView.loadUrl("javascript:an_bg_color('#000000');");
		}
		if(Zp_bitmap != null){
			// In save mode the previous temp file is removed before a new name is picked. In share
			// mode the caller has already done this.
			if(drawtype == 0){
				File myFile =new File(c_tmp_save_pathname);//处理已经存在文件
				if(myFile.exists()){
					myFile.delete();
				}
			}
			String str_sn = "zppt_"+System.currentTimeMillis()+".jpg";
			c_tmp_save_pathname = ((pubapplication)getApplication()).XCS_TEMP_MYPATH + str_sn;
			if(c_tmp_zjsy_isbg.equalsIgnoreCase("0") && c_tmp_zjsy_bgwz.length() > 0){//本地插片
				try{
					JSONObject js_obj=new JSONObject(c_tmp_zjsy_bgwz);
					Float i_x = Float.valueOf(js_obj.optString("x", "0"));
					Float i_y = Float.valueOf(js_obj.optString("y", "0"));
					Float i_width = Float.valueOf(js_obj.optString("width", "0"));
					Float i_height = Float.valueOf(js_obj.optString("height", "0"));
					Float i_body_w = Float.valueOf(js_obj.optString("body_w", "0"));
					// The insert rectangle is in page units, so it is scaled by bitmap width
					// divided by body_w. Example: body_w 351 and a 702 px bitmap give a factor of
					// 2, so x=10 becomes 20 px. If parsing or cropping fails, the whole capture is
					// kept.
					Float i_tmp_bl = Float.valueOf(Zp_bitmap.getWidth()) / i_body_w;
					Zp_bitmap = Bitmap.createBitmap(Zp_bitmap, (int)(i_x * i_tmp_bl), (int)(i_y * i_tmp_bl),
							(int)(i_width * i_tmp_bl), (int)(i_height * i_tmp_bl));
				}catch(Exception e){
					
				}
			}
			String c_tmp_norgb_msg = "";
			//非VIP控制保存图片的大小
			if(!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") &&
					!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") &&
					!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") &&
					!((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") &&
					!c_afferent_flag.equalsIgnoreCase("1")){
				c_tmp_norgb_msg = "。\n提示：免费会员保存普通图片会比较小(宽500)，VIP会员或解锁的图片不受限制。";
				// Free users get the picture scaled down to width 500 before it is written.
				Zp_bitmap = ((pubapplication)getApplication()).PicdecodeFile_4(Zp_bitmap, 500);
			}
			if(((pubapplication)getApplication()).Bitmaptofile(Zp_bitmap, c_tmp_save_pathname, 100)){
				//将图片复制到公共相册目录
				if (Build.VERSION.SDK_INT >= 29) {
					c_tmp_save_nameuri = ((pubapplication)getApplication()).copyFileToPubStore(HBPTView.this,c_tmp_save_pathname,str_sn,Environment.DIRECTORY_PICTURES);
					if(c_tmp_save_nameuri != null){
						tmp_msg_b = getResources().getString(R.string.nav_img) + getResources().getString(R.string.nav_save) + 
								getResources().getString(R.string.nav_success) + "，" + getResources().getString(R.string.zppt_savephoto) + c_tmp_norgb_msg;
						//通知相册
						Intent intent_fi = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						intent_fi.setData(c_tmp_save_nameuri);
						sendBroadcast(intent_fi);
					}
				}else{
					String tmp_pub_picvideo_path = ((pubapplication)getApplication()).PUB_DCIM_PATH + "Camera" + File.separator;
					File sdcarddir = new File(tmp_pub_picvideo_path);
					if(!sdcarddir.exists()){
						tmp_pub_picvideo_path = ((pubapplication)getApplication()).PUB_DCIM_PATH;
					}
					if (((pubapplication)getApplication()).copyFile(c_tmp_save_pathname, tmp_pub_picvideo_path + str_sn)) {
						c_tmp_save_nameuri = Uri.fromFile(new File(tmp_pub_picvideo_path+ str_sn));
						tmp_msg_b = getResources().getString(R.string.nav_img) + getResources().getString(R.string.nav_save) + 
								getResources().getString(R.string.nav_success) + "，" + getResources().getString(R.string.zppt_savephoto) + c_tmp_norgb_msg;
						//通知相册
						Intent intent_fi = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						intent_fi.setData(Uri.fromFile(new File(tmp_pub_picvideo_path+ str_sn)));
						sendBroadcast(intent_fi);
					}
				}
				c_tmp_ismodi_picflag = true;
				//保存时提示结果
				if(drawtype == 0)
					((pubapplication)getApplication()).showpubDialog(HBPTView.this, getResources().getString(R.string.hint_title),tmp_msg_b);
			}else{
				// On a failed write the path is cleared, so share does not pick up a file that
				// does not exist.
				c_tmp_save_pathname = "";
				((pubapplication)getApplication()).showpubDialog(HBPTView.this, getResources().getString(R.string.hint_title),tmp_msg_b);
			}
			if (Zp_bitmap != null && !Zp_bitmap.isRecycled()) {  
				Zp_bitmap.recycle();
				System.gc();
			}
		}else{
			((pubapplication)getApplication()).showpubDialog(HBPTView.this,
					getResources().getString(R.string.hint_title),tmp_msg_b);
		}
		// Turning the cache off always runs, including in the long image path, which never turned
		// it on.
		mWebmainView.setDrawingCacheEnabled(false);
	}
	//海报生成(长图生成)
	private Bitmap weblonghbjt(WebView webView) {
		int tmp_bodyH = 0, top = 0;
		// 总图片的截图高度
		webView.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
		tmp_bodyH = webView.getMeasuredHeight();
		int mCapturePicHeight = webView.getHeight();
		// Whole screens only. Example: content 2000 and view 800 give 2 captures covering 1600
		// rows.
		int mCapturePicHeightNum = (tmp_bodyH / mCapturePicHeight);
		int mScrollY = webView.getScrollY();
		List<Bitmap> mlistPics = new ArrayList<Bitmap>();
		Bitmap bitmap = null;
		for (int i = 0; i < mCapturePicHeightNum; i++) {
			int tmp_nowh = i * mCapturePicHeight;
			webView.scrollTo(top, tmp_nowh);
			webView.setDrawingCacheEnabled(true);
			// The drawing cache is reused between scrolls, so each screen is copied into its own
			// bitmap.
			bitmap = Bitmap.createBitmap(webView.getDrawingCache());
			mlistPics.add(bitmap);
			webView.setDrawingCacheEnabled(false);
		}
		int w = bitmap.getWidth();
		int h = mCapturePicHeight * mCapturePicHeightNum;
		// 最后一张图，可能无法截取完全，计算未截取的高度，补充截取
		if (h < tmp_bodyH) {
			int mNumoffset = tmp_bodyH - h;
			// 调整偏移到最后一截
			webView.scrollTo(top, tmp_bodyH - mCapturePicHeight);
			webView.setDrawingCacheEnabled(true);
			Bitmap drawingCache = webView.getDrawingCache();
			int tmp_yinky = drawingCache.getHeight();
			mlistPics.add(Bitmap.createBitmap(drawingCache, 0, 
					tmp_yinky-mNumoffset, w, mNumoffset));
			h = h + mNumoffset;//h接上mNumoffset
			if (drawingCache != null && !drawingCache.isRecycled()) { 
				drawingCache.recycle();
			}
			webView.setDrawingCacheEnabled(false);
		}
		//重新设置滚动条，当前内容显示
		webView.scrollTo(0, mScrollY);
		// 创建画布,创建一个 宽为w,高为h的的空位图
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		// 遍历所有小图片画布画对应区域
		for (int j = 0; j < mlistPics.size(); j++) {
			Bitmap b = mlistPics.get(j);
			// 每张小图片的高度应该是y轴偏移
			canvas.drawBitmap(b, 0, mCapturePicHeight * j, null);
		}
		canvas.save();
		canvas.restore();
		for(int i=0;i<mlistPics.size();i++){
			Bitmap b = mlistPics.get(i);
			if (b != null && !b.isRecycled()) {  
				b.recycle();
			}
		}
		System.gc();
		return result;
	}
	
	//页面截图保存为jpg，返回保存路径
	private String webfmdraw(String old_picpath) {
		mWebmainView.setDrawingCacheEnabled(true);
		Bitmap load_bitmap = mWebmainView.getDrawingCache();
		String tmp_s_str = "";
		if(load_bitmap != null){
			//先保存图片再返回路径
			String str_s = ((pubapplication)getApplication()).c_pub_cur_user+"_lochbfm_"+
					System.currentTimeMillis()+".jpg";
			tmp_s_str = ((pubapplication)getApplication()).XCS_TEMP_MYPATH + str_s;
			// The old picture is deleted only after the new one is saved, so a failed save keeps
			// the previous file.
			if(((pubapplication)getApplication()).Bitmaptofile(load_bitmap, tmp_s_str, 80)){
				if(old_picpath.length() > 0){
					File myFile =new File(old_picpath);
					if(myFile.exists()){
						myFile.delete();
					}
				}
			}else{//文件保存失败，则不返回文件名
				tmp_s_str = "";
			}
			if (load_bitmap != null && !load_bitmap.isRecycled()) {  
				load_bitmap.recycle();
				System.gc();
			}
		}
		mWebmainView.setDrawingCacheEnabled(false);
		return tmp_s_str;
	}
	//二维码及动图
	private void webqqdraw() {
		c_cur_gif_pic = "";
		mWebmainView.setDrawingCacheEnabled(true);
		Bitmap Zp_bitmap = mWebmainView.getDrawingCache();
		if(Zp_bitmap != null){
			String str_s = "zppt_"+System.currentTimeMillis()+".jpg";
			String str_sfile = ((pubapplication)getApplication()).XCS_TEMP_MYPATH + str_s;
			int tmp_pic_width,tmp_pic_height;
			// Size of the exported picture. When c_dh_ksms is 0 it uses the screen factor from
			// onlyweblay. Otherwise it uses a fixed multiple, for example 351 x 1.5 = 526 px.
			if (c_dh_ksms == 0) {//本地的按屏幕比例计算
				tmp_pic_width = (int) (Float.valueOf(c_cur_ptmb_width) * i_tmp_pic_bl);
				tmp_pic_height = (int) (Float.valueOf(c_cur_ptmb_height) * i_tmp_pic_bl);
			} else {//非本地的按倍数来计算
				tmp_pic_width = (int) (Float.valueOf(c_cur_ptmb_width) * c_dh_ksms);
				tmp_pic_height = (int) (Float.valueOf(c_cur_ptmb_height) * c_dh_ksms);
			}
			if(((pubapplication)getApplication()).Bitmaptofile(((pubapplication)getApplication()).
					PicdecodeFile_4(Zp_bitmap, tmp_pic_width, tmp_pic_height), 
					str_sfile, 80)){
				String tmp_s_str = "",tmp_sfile_gifpath = "";
				//动图处理
				if(c_cur_ptmb_pic.toLowerCase().substring(0,7).equalsIgnoreCase("http://") 
						|| c_cur_ptmb_pic.toLowerCase().substring(0,8).equalsIgnoreCase("https://")){
					try {
						c_cur_gif_pic = ((pubapplication)getApplication()).getImageURI(c_cur_ptmb_pic,"");
					} catch (Exception e) {
						c_cur_gif_pic = "";
					}
				}
				if(c_cur_gif_pic.length() > 0){//动图取成功了，本地合成gif
					tmp_s_str = "zpqq_"+System.currentTimeMillis()+".gif";
					// FFmpeg arguments: the still picture is the input, the fetched animation is
					// scaled to the same size and laid over it at 0,0, and -loop 0 makes the GIF
					// repeat forever.
					tmp_sfile_gifpath = "-y -i "+str_sfile+" "
							+"-vf "+"movie="+c_cur_gif_pic+"[wm];"
							+"[wm]scale="+tmp_pic_width+":"+tmp_pic_height+"[bb];[in][bb]overlay=0:0[out]"
							+" -loop 0 "
							+((pubapplication)getApplication()).PIC_TEMP_MYPATH+tmp_s_str;
					if(tmp_sfile_gifpath.length() > 0){
						execFFmpegBinary(tmp_sfile_gifpath,((pubapplication)getApplication()).PIC_TEMP_MYPATH,tmp_s_str,str_sfile,1);
					}
				}else{
					Message message_msg;
					message_msg = new Message();
					// The handler shows what=10 as an operation-failed message.
					message_msg.what = 10;
					Bundle bundle = new Bundle();
					bundle.putString("msg_b",getResources().getString(R.string.nav_operation)+
							getResources().getString(R.string.nav_fail));
					message_msg.setData(bundle);
					load_handler.sendMessage(message_msg);
				}
			}
			if (Zp_bitmap != null && !Zp_bitmap.isRecycled()) {  
				Zp_bitmap.recycle();
				System.gc();
			}
		}
		mWebmainView.setDrawingCacheEnabled(false);
		// Always sent at the end, whether or not the export worked, so the page shows the
		// animation again.
		mWebmainView.loadUrl("javascript:ShowDH('"+c_cur_ptmb_pic+"',"+1+");");
	}
}
