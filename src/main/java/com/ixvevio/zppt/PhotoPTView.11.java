package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MMAlert;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class PhotoPTView extends LanBaseActivity {
	private WebView mWebmainView = null;//网页主控件
	private int c_afferent_fs = 0;//传入的操作方式
	private String c_afferent_title = "";//传入的标题参数
	private String c_afferent_price = "0";//传入的价格参数
	private String c_afferent_flag = "0";//传入的是否vip
	private int c_screen_w = 480;//手机屏幕宽度
	private int c_screen_h = 800;//手机屏幕高度
	DisplayMetrics c_pub_dm;
	private int i_tmp_iscp = 0;//当前海报是否长图(0非1是)
	private float i_tmp_moren_w = 351;//默认预览图宽dip
	private float i_tmp_moren_h = 351;//默认预览图高dip
	private float i_tmp_pic_bl = 1f;//初始预览图和图层大小比例
	private String c_tmp_zjsy_isbg = "1";//是否显示背景(0不显示，1显示)
	private String c_tmp_zjsy_bgwz = "";//截图区域的位置(JSON)
	private int c_tmp_3d_fs = 1;//3d中展开方式
	Button btn_photoptview_zypt;
	private String c_tmp_save_pathname = "";//结果海报画面文件
	private int c_tmp_iscrepdf = 2;//分享的类型
	TextView txt_framevipshowshow_dxts;
	private Uri c_tmp_save_nameuri;
	private View loadshowFrameVIPlayout=null;//整个底遮罩层
	private int i_zypt_sel = -1;//自由拼图当前选中项
	private String c_tmp_img_locstr = "https://androidimg_";//当前海报中本地加入的图片标识字符
	private String tmp_fgid = "fg"+System.currentTimeMillis();//随便写个前置id
	private boolean c_tmp_ishd_flag = false;//是否加载高清图

	//按屏幕大小重新计算网页控件的尺寸并同步到网页
	private void onlyweblay(Float np_w, Float np_h){
		int newImageWidth;
		int newImageHeight;
		float tmp_bl;
		// In mode 1, a relayout drops the free-puzzle selection and resets the button label.
		if(c_afferent_fs==1) {
			i_zypt_sel = -1;
            btn_photoptview_zypt.setText("自由拼图");
		}
			
		if(np_w==0) np_w=i_tmp_moren_w;
		if(np_h==0) np_h=i_tmp_moren_h;

		float wid_bl = c_screen_w / np_w;//宽度的比例
		float hit_bl = c_screen_h / np_h;//高度的比例
		tmp_bl = hit_bl < wid_bl ? hit_bl : wid_bl;//最小的比例
		i_tmp_pic_bl = tmp_bl;
		
        newImageWidth = (int)(np_w * tmp_bl);
        newImageHeight = (int)(np_h * tmp_bl);
        float tmp_w = Float.valueOf(newImageWidth)/Float.valueOf(c_pub_dm.scaledDensity);//dip
        float tmp_h = Float.valueOf(newImageHeight)/Float.valueOf(c_pub_dm.scaledDensity);//dip
        i_tmp_moren_w = tmp_w;
        i_tmp_moren_h = tmp_h;
        //重新计算底图的位置 
    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(newImageWidth,newImageHeight);
    	params.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	params.addRule(RelativeLayout.CENTER_VERTICAL);
    	mWebmainView.setLayoutParams(params);
    	//同步底图的相关值
    	if(np_w==0 && np_h==0){
			mWebmainView.loadUrl("javascript:setnewsize('"+tmp_w+"','"+tmp_h+"',1);");
    	}else{
			mWebmainView.loadUrl("javascript:setnewsize('"+tmp_w+"','"+tmp_h+"',0);");
    	}
	}
	
	//加载图片
	private void setfdpic(String np_loadurl){
		String ttmp_loadurl = np_loadurl;
		// Paths without the local-image marker get it prefixed, which tells the page the image was
		// added on the device. An empty path is passed through unchanged.
		if(ttmp_loadurl.length()>0){
			if(ttmp_loadurl.indexOf(c_tmp_img_locstr)<0){
				ttmp_loadurl = c_tmp_img_locstr+ttmp_loadurl;
			}
		}
		mWebmainView.loadUrl("javascript:Addfdpic('0'"+",'"+
				tmp_fgid+"','','','"+
				ttmp_loadurl+"','');");
	}

	//调出选择保存或分享的
	private void jumpsaveorshare(){
		// VIP levels 1, 2, 5, 6, or the |hyfw| flag, unlock the longer option list, except in mode
		// 10. Mode 1 uses its own list.
		int selitem = R.array.select_savesel_item;
		if(!(c_afferent_fs==10) && (((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
				|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
				|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
				|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
				|| ((pubapplication)PhotoPTView.this.getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0
		)){
			selitem = R.array.select_hbsel_item;
			if(c_afferent_fs==1) selitem = R.array.select_ninesel_item;
		}
		MMAlert.showAlert(PhotoPTView.this, getString(R.string.send_share),
				this.getResources().getStringArray(selitem), null, new MMAlert.OnAlertSelectId() {
					@Override
					public void onClick(int whichButton) {
						switch (whichButton) {
							case 0: {//保存后分享
								// The overlay is shown and hidden around a synchronous draw. For
								// long posters, webhbjtdraw returns before its work is done, and
								// the worker closes the overlay again later.
								closeloadshowpar(true);
								webhbjtdraw(1);
								closeloadshowpar(false);
								readsharepub();
								break;
							}
							case 1: {//保存并提示结果
								closeloadshowpar(true);
								webhbjtdraw(0);
								closeloadshowpar(false);
								break;
							}
							case 2: {
								if(c_afferent_fs != 10){
									if(((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
											|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
											|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
											|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
											|| (c_afferent_flag.equalsIgnoreCase("1"))
									){//先加载满分辨率拼图
										// The high-definition image is requested first, and the
										// worker starts after 2 s to give the page time to swap
										// the image in. c_tmp_iscrepdf records which output the
										// worker should produce.
										c_tmp_ishd_flag = true;
										closeloadshowpar(true);
										mWebmainView.loadUrl("javascript:loadHDimage();");//尝试加载大图模式
										c_tmp_iscrepdf = 2;
										//延迟2秒后再启动处理线程
										Handler c_tmp_handler = new Handler();
										c_tmp_handler.postDelayed(new Runnable() {
											public void run() {
												load_Thread(5, 0, "", "1");
											}
										}, 2000);
									}else{
										// Non-VIP users with the |hyfw| flag get a pay prompt.
										// Everyone else goes to payment.
										if(((pubapplication)PhotoPTView.this.getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0){
											c_tmp_iscrepdf = 2;
											loadshowFrameVIPlayout.setVisibility(View.VISIBLE);
											txt_framevipshowshow_dxts.setText("《"+c_afferent_title+"》"+PhotoPTView.this.getResources().getString(R.string.pay_jsts_c)+c_afferent_price+PhotoPTView.this.getResources().getString(R.string.pay_jsts_d));
										}else{
											//该用户需要付费
											jumpxcjspay();
										}
									}
								}
								break;
							}
							case 3: {
								if(c_afferent_fs != 10){
									if(((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
											|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
											|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
											|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
											|| (c_afferent_flag.equalsIgnoreCase("1"))
									){
										c_tmp_ishd_flag = true;
										closeloadshowpar(true);
										mWebmainView.loadUrl("javascript:loadHDimage();");//尝试加载大图模式
										c_tmp_iscrepdf = 3;
										//延迟2秒后再启动处理线程
										Handler c_tmp_handler = new Handler();
										c_tmp_handler.postDelayed(new Runnable() {
											public void run() {
												load_Thread(5, 0, "", "1");
											}
										}, 2000);
									}else{
										if(((pubapplication)PhotoPTView.this.getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0){
											c_tmp_iscrepdf = 3;
											loadshowFrameVIPlayout.setVisibility(View.VISIBLE);
											txt_framevipshowshow_dxts.setText("《"+c_afferent_title+"》"+PhotoPTView.this.getResources().getString(R.string.pay_jsts_c)+c_afferent_price+PhotoPTView.this.getResources().getString(R.string.pay_jsts_d));
										}else{
											//该用户需要付费
											jumpxcjspay();
										}
									}
								}
								break;
							}
							case 4: {
								// The first condition adds nothing, because fs == 1 already means
								// fs != 10. This option is only offered in mode 1.
								if(c_afferent_fs != 10 && c_afferent_fs == 1){
									if(((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
											|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
											|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
											|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
											|| (c_afferent_flag.equalsIgnoreCase("1"))
									){
										c_tmp_ishd_flag = true;
										closeloadshowpar(true);
										mWebmainView.loadUrl("javascript:loadHDimage();");//尝试加载大图模式
										c_tmp_iscrepdf = 4;
										//延迟2秒后再启动处理线程
										Handler c_tmp_handler = new Handler();
										c_tmp_handler.postDelayed(new Runnable() {
											public void run() {
												load_Thread(5, 0, "", "1");
											}
										}, 2000);
									}else{
										if(((pubapplication)PhotoPTView.this.getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0){
											c_tmp_iscrepdf = 4;
											loadshowFrameVIPlayout.setVisibility(View.VISIBLE);
											txt_framevipshowshow_dxts.setText("《"+c_afferent_title+"》"+PhotoPTView.this.getResources().getString(R.string.pay_jsts_c)+c_afferent_price+PhotoPTView.this.getResources().getString(R.string.pay_jsts_d));
										}else{
											//该用户需要付费
											jumpxcjspay();
										}
									}
								}
								break;
							}
						}
					}
				}
		);
	}
	private void jump3dselitem(){
		MMAlert.showAlert(PhotoPTView.this, getString(R.string.select_addfs),
				PhotoPTView.this.getResources().getStringArray(R.array.select_3dsel_item), null, new MMAlert.OnAlertSelectId() {
					@Override
					public void onClick(int whichButton) {
						switch (whichButton) {
							case 0: {
								closeloadshowpar(true);
								// c_tmp_3d_fs keeps the chosen option. Options 1 and 2 share
								// ChangeFS(1), and options 3 and 4 share ChangeFS(9). Options 2
								// and 4 need VIP.
								c_tmp_3d_fs = 1;
								mWebmainView.loadUrl("javascript:ChangeFS(1);jstoappread(1);");
								break;
							}
							case 1: {
								if(((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
										|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
										|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
										|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
										|| (c_afferent_flag.equalsIgnoreCase("1"))
								){
									closeloadshowpar(true);
									c_tmp_3d_fs = 2;
									mWebmainView.loadUrl("javascript:ChangeFS(1);jstoappread(1);");
								}else{
									if(((pubapplication)PhotoPTView.this.getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0){
										//提示需要付费
										new AlertDialog.Builder(PhotoPTView.this).setTitle(PhotoPTView.this.getResources().getString(R.string.hint_title))//设置对话框标题

												.setMessage(PhotoPTView.this.getResources().getString(R.string.zppt_pdfviphint)).setPositiveButton(PhotoPTView.this.getResources().getString(R.string.queren_btn),//确定按键响应函数
														new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog, int which) {
																jumpuserpay();
															}
														}).setNegativeButton(PhotoPTView.this.getResources().getString(R.string.quxiao_btn),//取消按钮响应函数
														new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog, int which) {
															}
														}).show().setCanceledOnTouchOutside(false);//点击外部不消失
									}
								}
								break;
							}
							case 2: {
								closeloadshowpar(true);
								c_tmp_3d_fs = 3;
								mWebmainView.loadUrl("javascript:ChangeFS(9);jstoappread(1);");
								break;
							}
							case 3: {
								if(((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
										|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
										|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
										|| ((pubapplication)PhotoPTView.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
										|| (c_afferent_flag.equalsIgnoreCase("1"))
								){
									closeloadshowpar(true);
									c_tmp_3d_fs = 4;
									mWebmainView.loadUrl("javascript:ChangeFS(9);jstoappread(1);");
								}else{
									if(((pubapplication)PhotoPTView.this.getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0){
										//提示需要付费
										new AlertDialog.Builder(PhotoPTView.this).setTitle(PhotoPTView.this.getResources().getString(R.string.hint_title))//设置对话框标题

												.setMessage(PhotoPTView.this.getResources().getString(R.string.zppt_pdfviphint)).setPositiveButton(PhotoPTView.this.getResources().getString(R.string.queren_btn),//确定按键响应函数
														new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog, int which) {
																jumpuserpay();
															}
														}).setNegativeButton(PhotoPTView.this.getResources().getString(R.string.quxiao_btn),//取消按钮响应函数
														new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog, int which) {
															}
														}).show().setCanceledOnTouchOutside(false);//点击外部不消失
									}
								}
								break;
							}
						}
					}
				}
		);
	}
	/**
	 * Saves the current poster. np_tp 0 shows the result dialog, np_tp 1 stays quiet so a share
	 * can follow. Long posters (i_tmp_iscp 1) are captured on a worker thread and the method
	 * returns at once. Other posters are captured synchronously from the drawing cache.
	 */
	private void webhbjtdraw(int np_tp){
		String tmp_hitstr = getResources().getString(R.string.nav_img) + getResources().getString(R.string.nav_save) + getResources().getString(R.string.nav_fail)+"。请关闭App重新打开再去操作试试(建议退出前可以先保存页面，点击编辑里面有保存页面，保存的海报可以到我的海报列表中去查看)";
		WebView wv = mWebmainView;
		//截图时背景改为白色
		if (c_tmp_zjsy_isbg.equalsIgnoreCase("0") && c_tmp_zjsy_bgwz.length()>0) {
			mWebmainView.loadUrl("javascript:an_bg_color('#ffffff');");
		}

		if (i_tmp_iscp == 1) {
			//启动子线程来截取长屏幕
			new Thread(() -> {
				String resultMsg;
				try {
					// 1. 截取长屏幕（分成多个 Bitmap）
					List<Bitmap> bitmaps = captureLongWebView(wv);
					if (bitmaps.isEmpty()) {
						resultMsg = "截图内容为空";
					} else {
						// 2. 将每个 Bitmap 保存到缓存目录，得到文件路径
						List<String> cachedPaths = saveBitmapsToCache(this, bitmaps);

						// 3. 计算合并后的尺寸
						int width = bitmaps.get(0).getWidth();
						int totalHeight = 0;
						for (Bitmap bmp : bitmaps) {
							totalHeight += bmp.getHeight();
						}

						// 4. 回收 Bitmap
						for (Bitmap bmp : bitmaps) {
							if (bmp != null && !bmp.isRecycled()) {
								bmp.recycle();
							}
						}
						// 5. 由缓存文件合并为一张图并保存到相册
						boolean saved = combineAndSaveToGallery(this, cachedPaths, width, totalHeight, "long_" + System.currentTimeMillis());
						resultMsg = saved ? "长截图已保存到相册" : "保存失败";
					}
				} catch (Exception e) {
					resultMsg = "截图异常：" + e.getMessage();
				}

				final String finalResult = resultMsg;
				// Cleanup and the dialog must run on the UI thread because they touch the WebView
				// and the window.
				runOnUiThread(() -> {
					dellongcaclepic();//删除解析的长图文件
					((pubapplication)PhotoPTView.this.getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title), finalResult);
					if (c_tmp_zjsy_isbg.equalsIgnoreCase("0") && c_tmp_zjsy_bgwz.length() > 0) {
						//恢复背景颜色
						mWebmainView.loadUrl("javascript:an_bg_color('#000000');");
					}
					closeloadshowpar(false);
				});
			}).start();
			return;
		} else {
			// 获取屏幕
			wv.setDrawingCacheEnabled(true);//启用DrawingCache并创建位图
			Bitmap bitmap = wv.getDrawingCache();
			// The background colour is restored as soon as the cache is taken. The bitmap has
			// already been read, so later crop work is not affected.
			if (c_tmp_zjsy_isbg.equalsIgnoreCase("0") && c_tmp_zjsy_bgwz.length()>0) {
				mWebmainView.loadUrl("javascript:an_bg_color('#000000');");//恢复背景颜色
			}
			if (bitmap != null) {//获取内容成功
				// Only a plain save removes the previous file. A share save keeps the path value,
				// which is replaced just below.
				if(np_tp==0){//删掉上次保存的文件
					File pdffiletmp = new File(c_tmp_save_pathname);//生成该路径和文件名的文件对象
					if (pdffiletmp.exists()) {//如果文件存在则删除
						pdffiletmp.delete();
					}
				}
				//保存当前图片
				String savenametmp = "zppt_" + System.currentTimeMillis() + ".jpg";
				c_tmp_save_pathname = ((pubapplication) PhotoPTView.this.getApplication()).XCS_TEMP_MYPATH + savenametmp;//缓存文件
				// Mode 7 crops even when the background is shown, as long as a crop area exists.
				if (c_tmp_zjsy_isbg.equalsIgnoreCase("0") || c_afferent_fs==7) {
					if (c_tmp_zjsy_bgwz.length() > 0) {
						//尝试截断图片
						JSONObject json2;
						try {
							json2 = new JSONObject(c_tmp_zjsy_bgwz);
							String tmp_sj_x = json2.optString("x", "0");
							String tmp_sj_y = json2.optString("y", "0");
							String tmp_sj_w = json2.optString("width", "0");
							String tmp_sj_h = json2.optString("height", "0");
							String tmp_yt_w = json2.optString("body_w", "0");
							// The crop rectangle arrives in page units. This factor converts it to
							// bitmap pixels using the page width body_w. Example: bitmap 1080 wide
							// and body_w 360 give 3, so x 20 becomes 60. If parsing fails or the
							// rectangle falls outside the bitmap, the exception is swallowed and
							// the uncropped bitmap is saved.
							Float dp2px = Float.valueOf(bitmap.getWidth())/(Float.valueOf(tmp_yt_w));
							tmp_sj_x = String.valueOf((int)(Float.valueOf(tmp_sj_x)*dp2px));//去掉dpi
							tmp_sj_y = String.valueOf((int)(Float.valueOf(tmp_sj_y)*dp2px));//去掉dpi
							tmp_sj_w = String.valueOf((int)(Float.valueOf(tmp_sj_w)*dp2px));//去掉dpi
							tmp_sj_h = String.valueOf((int)(Float.valueOf(tmp_sj_h)*dp2px));//去掉dpi
							bitmap = Bitmap.createBitmap(bitmap, Integer.valueOf(tmp_sj_x), Integer.valueOf(tmp_sj_y),
									Integer.valueOf(tmp_sj_w), Integer.valueOf(tmp_sj_h));
						} catch (Exception ee) {
						}
					}
				}

				if (((pubapplication) this.getApplication()).Bitmaptofile(bitmap, c_tmp_save_pathname, 100)) {
					// On Android Q and later the file is copied through the public media store.
					// Older versions copy it directly into DCIM/Camera, falling back to DCIM
					// itself when that folder does not exist.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						c_tmp_save_nameuri = ((pubapplication) PhotoPTView.this.getApplication()).copyFileToPubStore(this, c_tmp_save_pathname, savenametmp, Environment.DIRECTORY_PICTURES);
						if (c_tmp_save_nameuri != null) {
							tmp_hitstr = getResources().getString(R.string.nav_img) + getResources().getString(R.string.nav_save) + getResources().getString(R.string.nav_success) + "，" + getResources().getString(R.string.zppt_savephoto);
							//保存成功后更新文件
							Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
							intent.setData(c_tmp_save_nameuri);// 此处便是图片uri
							sendBroadcast(intent);//关键代码
						}
					} else {
						String tmp_save_foder = ((pubapplication) this.getApplication()).PUB_DCIM_PATH + "Camera" + File.separator;
						if (!(new File(tmp_save_foder).exists())) {
							tmp_save_foder = ((pubapplication) PhotoPTView.this.getApplication()).PUB_DCIM_PATH;
						}
						savenametmp = tmp_save_foder + savenametmp;
						if (((pubapplication) PhotoPTView.this.getApplication()).copyFile(c_tmp_save_pathname, savenametmp)) {
							c_tmp_save_nameuri = Uri.fromFile(new File(savenametmp));
							tmp_hitstr = getResources().getString(R.string.nav_img) + getResources().getString(R.string.nav_save) + getResources().getString(R.string.nav_success) + "，" + getResources().getString(R.string.zppt_savephoto);
							//保存成功后更新文件
							Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
							intent.setData(Uri.fromFile(new File(savenametmp)));
							sendBroadcast(intent);//关键代码
						}
					}
					if (np_tp == 0) {//单独保存时提示保存结果
						((pubapplication) PhotoPTView.this.getApplication()).showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title), tmp_hitstr);
					}
				} else {
					// The path is cleared on failure, so a later share does not pick up a file
					// that was never written.
					c_tmp_save_pathname = "";
					((pubapplication) PhotoPTView.this.getApplication()).showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title), tmp_hitstr);
				}
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
					bitmap = null;
					System.gc();//回收
				}
			} else {//获取内容失败
				((pubapplication) PhotoPTView.this.getApplication()).showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title), tmp_hitstr);
			}
			// The cache is turned off in every synchronous path so later redraws do not keep a
			// stale bitmap.
			wv.setDrawingCacheEnabled(false);//画完务必关闭
		}
		closeloadshowpar(false);
	}

	//滚动截取整个网页并合成一张长图
	private Bitmap weblonghbjt(WebView wv){
		wv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int h = wv.getMeasuredHeight();
		int w;
		int totalHeight = wv.getHeight();
		// If the content is shorter than the view, count is 0, the loop never runs and tmp_bitmap
		// stays null, so the getWidth call below throws.
		int count = h / totalHeight;
		int newcount = h% totalHeight;//剩余的像素
		int bakscro_j = wv.getScrollY();
		List<Bitmap> list = new ArrayList<Bitmap>();
		Bitmap tmp_bitmap = null;
		for (int i = 0; i < count; i++) {
			wv.scrollTo(0, totalHeight * i);
			wv.setDrawingCacheEnabled(true);
			tmp_bitmap = Bitmap.createBitmap(wv.getDrawingCache());
			list.add(tmp_bitmap);
			wv.setDrawingCacheEnabled(false);
		}
		w = tmp_bitmap.getWidth();

		int tmp_bh = totalHeight * count;
		if(newcount > 0){//有剩余的图
			// Scrolling to h-totalHeight lines the bottom of the view up with the end of the
			// content, so the last newcount rows of that frame are exactly the part not yet
			// captured.
			wv.scrollTo(0, h-totalHeight);
			wv.setDrawingCacheEnabled(true);
			Bitmap tmpnewbitmap = wv.getDrawingCache();
			tmp_bh = tmp_bh + newcount;
			// The bottom slice is copied out before the drawing cache is disabled, because it is
			// built from that cache bitmap.
			list.add(tmpnewbitmap.createBitmap(tmpnewbitmap, 0, tmpnewbitmap.getHeight() - newcount, w, newcount));
			// 预防内存溢出
			if(tmpnewbitmap != null && !tmpnewbitmap.isRecycled()){
				tmpnewbitmap.recycle();
				tmpnewbitmap = null;
			}
			wv.setDrawingCacheEnabled(false);
		}
		wv.scrollTo(0, bakscro_j);//恢复原先的滚动位置
		// 合成图片
		Bitmap bitmap = Bitmap.createBitmap(w, tmp_bh, Bitmap.Config.ARGB_8888);
		// 产生一个同样大小的画布
		Canvas canvas = new Canvas(bitmap);
		int iHeight = 0;
		for (int i = 0; i < list.size(); i++) {
			Bitmap bmp = list.get(i);
			canvas.drawBitmap(bmp, 0, iHeight, null);
			// Each piece is drawn one view height below the last. This only works because the
			// remainder slice is always added last.
			iHeight += totalHeight;
		}
		canvas.save();
		canvas.restore();
		// 预防内存溢出
		for(int i=0;i<list.size();i++){
			Bitmap tmpbitmap = list.get(i);
			if(tmpbitmap != null && !tmpbitmap.isRecycled()){
				tmpbitmap.recycle();
				tmpbitmap = null;
			}
		}
		list = null;
		System.gc();
		return bitmap;
	}

	/**
	 * Returns one bitmap per screen plus an optional cropped bottom slice, in top-to-bottom order.
	 * The caller frees them. The list is empty only when the content height is 0.
	 */
	private List<Bitmap> captureLongWebView(WebView webView) {
		// 保存当前滚动位置
		int oldScrollY = webView.getScrollY();
		// 测量内容高度
		webView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int contentHeight = webView.getMeasuredHeight();
		int viewHeight = webView.getHeight();
		// viewHeight must be non-zero; a WebView that has not been laid out yet makes this
		// division throw.
		int screenCount = contentHeight / viewHeight;
		int lastScreenHeight = contentHeight % viewHeight;
		List<Bitmap> bitmapList = new ArrayList<>();

		// 逐屏滚动并绘制
		for (int i = 0; i < screenCount; i++) {
			webView.scrollTo(0, i * viewHeight);
			webView.setDrawingCacheEnabled(true);
			// The drawing cache is reused on every scroll, so each screen is copied before the
			// cache is turned off.
			bitmapList.add(Bitmap.createBitmap(webView.getDrawingCache()));
			webView.setDrawingCacheEnabled(false);
		}
		// 处理最后不足一屏的部分
		if (lastScreenHeight > 0) {
			// Same bottom alignment as in weblonghbjt. Example: content 2100 and view 800 scroll
			// to 1300, and the last 500 rows of that frame are kept.
			webView.scrollTo(0, contentHeight - viewHeight);
			webView.setDrawingCacheEnabled(true);
			Bitmap lastBitmap = webView.getDrawingCache();
			// 截取底部剩余部分
			Bitmap cropped = Bitmap.createBitmap(lastBitmap, 0,
					lastBitmap.getHeight() - lastScreenHeight,
					lastBitmap.getWidth(), lastScreenHeight);
			bitmapList.add(cropped);
			if (lastBitmap != null && !lastBitmap.isRecycled()) lastBitmap.recycle();
			webView.setDrawingCacheEnabled(false);
		}

		// 恢复滚动位置
		webView.scrollTo(0, oldScrollY);
		return bitmapList;
	}

}
