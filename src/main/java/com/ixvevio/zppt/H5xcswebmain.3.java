package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 *	相册书制作 web 附加界面
 */			
public class H5xcswebmain extends LanBaseActivity implements SeekBar.OnSeekBarChangeListener {
	
	private WebView mWebmainView = null;               //加载网络应用web界面视图 
	private WebView mWeViewFM = null;//封面web视图
	private WebView mWebViewPDF = null;//PDF显示视图
	TextView txt_h5xcswebmain_sc=null,txt_h5xcswebmain_dhcd_a=null,txt_h5xcswebmain_dhcd_b=null;
	private String c_afferent_mbid="",c_afferent_fmjson="";
	Dialog d_hint_dialog;
	private int c_afferent_mbnum=0,c_afferent_fmnum=0,c_afferent_nynum=0;
	private String c_afferent_scflag = "0",c_afferent_zfflag = "0";
	private String c_tmp_img_locstr = "http://androidimg_",c_tmp_pdf_url = "";
	private Handler load_handler; 
	private int i_tmp_pdf_error=0;
	private float i_tmp_moren_w = 420, i_tmp_moren_h = 595;//默认打印尺寸

	//显示底部相册书制作按钮的提示
	private void showsctxtname(){
		if (c_afferent_scflag.equalsIgnoreCase("1") && c_afferent_zfflag.equalsIgnoreCase("0")){
			txt_h5xcswebmain_sc.setText(R.string.xcs_xdzf);
		}else if (c_afferent_scflag.equalsIgnoreCase("1") && c_afferent_zfflag.equalsIgnoreCase("1")){
			txt_h5xcswebmain_sc.setText(R.string.xcs_sczz);
		}else if (c_afferent_scflag.equalsIgnoreCase("2") && c_afferent_zfflag.equalsIgnoreCase("1")){
			txt_h5xcswebmain_sc.setText(R.string.xcs_zjdd);
			txt_h5xcswebmain_dhcd_a.setTextColor(Color.GRAY);
			txt_h5xcswebmain_dhcd_b.setTextColor(Color.GRAY);
		}else {
			txt_h5xcswebmain_sc.setText(R.string.xcs_scxcs);		
		}
	}
	//显示底部相册书制作按钮的提示框
	private void showxcsbtnhint(){
		if(mWebmainView != null){
			if (c_afferent_scflag.equalsIgnoreCase("1") && c_afferent_zfflag.equalsIgnoreCase("0")){
				d_hint_dialog = new AlertDialog.Builder(H5xcswebmain.this)
					.setTitle(R.string.hint_title)
					.setMessage("当前相册书已经生成订单，还没进行支付，是否立即支付完成印刷步骤?")
					.setPositiveButton(R.string.queren_btn,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									jumpxcsddzf();
								}
							})
					.setNegativeButton(R.string.quxiao_btn,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
				d_hint_dialog.setCanceledOnTouchOutside(false);		
			}else if (c_afferent_scflag.equalsIgnoreCase("1") && c_afferent_zfflag.equalsIgnoreCase("1")){
				d_hint_dialog = new AlertDialog.Builder(H5xcswebmain.this)
					.setTitle(R.string.hint_title)
					.setMessage("当前相册书已经完成支付，需上传图片才能安排印刷，是否立即上传操作?")
					.setPositiveButton(R.string.queren_btn,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									savelocdata();
								}
							})
					.setNegativeButton(R.string.quxiao_btn,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
				d_hint_dialog.setCanceledOnTouchOutside(false);		
			}else if (c_afferent_scflag.equalsIgnoreCase("0") && c_afferent_zfflag.equalsIgnoreCase("0")){
				if (c_afferent_mbnum>0 && c_afferent_mbnum==(c_afferent_fmnum + c_afferent_nynum)){
					d_hint_dialog = new AlertDialog.Builder(H5xcswebmain.this)
						.setTitle(R.string.hint_title)
						.setMessage("当前相册书已经全部选好图片，是否下单制作?")
						.setPositiveButton(R.string.queren_btn,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										savelocdata();
									}
								})
						.setNegativeButton(R.string.quxiao_btn,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).show();
					d_hint_dialog.setCanceledOnTouchOutside(false);		
				}
			}
		}		
	}
	
	//判断是否为图片文件名
	private boolean isimgfilename(String filename) {
		String name = filename.toLowerCase();
		return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif")
				|| name.endsWith(".bmp") || name.endsWith(".heic") || name.endsWith(".heif") || name.endsWith(".webp");
	}

	//封面图层
	private void onwebviewfminit() {
		// 设置WebViewClient,让网页在当前的WebView中显示,而不是调用系统的浏览器.
		mWeViewFM.setWebViewClient(new WebViewClient() {
			
		    @Override
		    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
				String c_tmp_url = request.getUrl().toString();
				if (c_tmp_url.contains(c_tmp_img_locstr)){
					c_tmp_url = c_tmp_url.replace(c_tmp_img_locstr, "");
					try {
						File imgFile = new File(c_tmp_url.trim()).getCanonicalFile();
						if (!isimgfilename(imgFile.getName()) || !imgFile.isFile()) {
							return super.shouldInterceptRequest(view, request);
						}
						FileInputStream fileStream = new FileInputStream(imgFile);
					    WebResourceResponse response  = new WebResourceResponse("image/jpg","UTF-8", fileStream);
						//通知图片已加载
						Message msg = new Message();
						msg.what = 7;
						load_handler.sendMessage(msg);
						return response;
					} catch (Exception e) {
					}
				}
				return super.shouldInterceptRequest(view, request);	
		    }
		    @Override
	        public void onPageFinished(WebView view, String url) {
	    		if (c_afferent_fmjson.length()>0){
	    		}
	            super.onPageFinished(view, url);
	        }
        });
		// 设置WebView属性,能够执行Javascript脚本
		mWeViewFM.getSettings().setJavaScriptEnabled(true);
		mWeViewFM.getSettings().setBuiltInZoomControls(true);//允许放大缩小
		mWeViewFM.getSettings().setDomStorageEnabled(true);//支持DOM存储
		mWeViewFM.getSettings().setGeolocationEnabled(true);//支持定位
		mWeViewFM.setScrollBarStyle(0);//滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
		
		mWeViewFM.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);//支持安全和非安全的页面混合
		//设置UA，很多html5代码要判断
		String c_tmp_uastr = mWeViewFM.getSettings().getUserAgentString();
		if (c_tmp_uastr.length()==0){c_tmp_uastr = ((pubapplication)this.getApplication()).c_moren_webuseragent;}
		c_tmp_uastr += " wyxokokok/" + getResources().getString(R.string.version) + ",c_app=a" +getResources().getString(R.string.name_lm);
		mWeViewFM.getSettings().setUserAgentString(c_tmp_uastr);
				
		//读取远程封面页面
		mWeViewFM.loadUrl(((pubapplication)this.getApplication()).c_cur_dgxc_domain + ((pubapplication)this.getApplication()).c_read_xcs_fmshow + "?c_xid="+c_afferent_mbid);		

	}
	
	//pdf图层
	private void onwebviewpdfinit() {
		//屏幕宽度 - 要设置w-->web可用宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int tmp_web_w = dm.widthPixels - 20;		
		//屏幕高度 - 要设置h-->web可用高度
		int tmp_web_h = dm.heightPixels - ((pubapplication)this.getApplication()).getStatusHeight(this) - getResources().getDimensionPixelSize(R.dimen.photo_thum_48) - getResources().getDimensionPixelSize(R.dimen.photo_thumb) - 20;

		//获取横竖比例
		float tmpscale1 = Float.valueOf(tmp_web_w) / i_tmp_moren_w;
		float tmpscale2 = Float.valueOf(tmp_web_h) / i_tmp_moren_h;
		float tmpscale = tmpscale1;
		if (tmpscale2 < tmpscale1) {
			tmpscale = tmpscale2;
		}
		//取最终页宽度、高度
		tmp_web_w =  (int) (i_tmp_moren_w * Float.valueOf(tmpscale));
		tmp_web_h =  (int) (i_tmp_moren_h * Float.valueOf(tmpscale));
		//设置显示div宽度
		int tmp_show_w = (int) (Float.valueOf(tmp_web_w) / Float.valueOf(dm.scaledDensity));//web标准宽度
		int tmp_show_h = (int) (Float.valueOf(tmp_web_h) / Float.valueOf(dm.scaledDensity));//web标准高度
		//配置webview的宽度高度
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tmp_web_w, tmp_web_h);  
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mWebViewPDF.setLayoutParams(layoutParams);  // 将布局参数应用到WebView中去
		// 设置WebViewClient,让网页在当前的WebView中显示,而不是调用系统的浏览器.
		mWebViewPDF.setWebViewClient(new WebViewClient() {
			
		    @Override
		    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
	                String tmp_openfilename = request.getUrl().toString().toLowerCase();
	                if (tmp_openfilename.contains(c_tmp_img_locstr)){
	                	tmp_openfilename = tmp_openfilename.replace(c_tmp_img_locstr, "file://");
	                }
	                if ((tmp_openfilename.lastIndexOf(".jpg") > 0 || tmp_openfilename.lastIndexOf(".jpeg") > 0 || tmp_openfilename.lastIndexOf(".png") > 0 || tmp_openfilename.lastIndexOf(".gif") > 0 
	                		|| tmp_openfilename.lastIndexOf(".bmp") > 0
	                		|| tmp_openfilename.lastIndexOf(".heic") > 0 || tmp_openfilename.lastIndexOf(".heif") > 0 || tmp_openfilename.lastIndexOf(".webp") > 0
	                		) && tmp_openfilename.substring(0,7).equalsIgnoreCase("file://")) {
	                	Bitmap bitmap = null;
	                	tmp_openfilename = tmp_openfilename.replace("file://", "");
	                	if (tmp_openfilename.indexOf("?")>0) {
	                		tmp_openfilename.substring(tmp_openfilename.indexOf("?")+1);
	                		tmp_openfilename = tmp_openfilename.substring(0, tmp_openfilename.indexOf("?"));
	                	}
	                	// 使用URLDecoder解码
	                	try {
	                		tmp_openfilename = URLDecoder.decode(tmp_openfilename.trim(), "UTF-8");
	                    } catch (UnsupportedEncodingException e) {
	                    }
	                	try
	                	{
	                		int quality_tmp = 100,slbs = 1;
	                		if(i_tmp_pdf_error == 1) {//先获取出错后的调整slbs
		                		BitmapFactory.Options options = new BitmapFactory.Options();
		                		options.inJustDecodeBounds = true;
		                		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && tmp_openfilename.indexOf(getPackageName())<=0) {
			                		ContentResolver contentResolver = getContentResolver();
			                		Uri img_uri = ((pubapplication)getApplication()).getImageContentUri(H5xcswebmain.this, tmp_openfilename);
			                		ParcelFileDescriptor parcelFileDescriptor = null;
									try {
										parcelFileDescriptor = contentResolver.openFileDescriptor(img_uri, "r");
										//一定要解析文件
										BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options);
									} catch (Exception e) {}	 
									
		                		} else {//android9老手机
			                		//一定要解析文件
			                		BitmapFactory.decodeFile(tmp_openfilename, options);
		                		}
		                		//判断大小
		                		int width = options.outWidth, height = options.outHeight;
		                		if (width >= 6000 || height >= 6000) {
		                			slbs = 4;quality_tmp = 90;
		                		}else if (width >= 4000 || height >= 4000) {
		                			slbs = 3;quality_tmp = 95;
		                		}else if (width >= 3000 || height >= 3000) {
		                			slbs = 2;quality_tmp = 98;
		                		}else if (width >= 2000 || height >= 2000) {
		                			slbs = 1;quality_tmp = 90;
		                		}else {
		                			slbs = 1;quality_tmp = 100;
		                		}
	                		}
	                		BitmapFactory.Options options2 = new BitmapFactory.Options();
	                		options2.inSampleSize = slbs;
	                		ByteArrayOutputStream bytESt = new ByteArrayOutputStream();
	                		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && tmp_openfilename.indexOf(getPackageName())<=0) {
		                		ContentResolver contentResolver = getContentResolver();
		                		ParcelFileDescriptor parcelFileDescriptor = null;
								try {
			                		Uri img_uri = ((pubapplication)getApplication()).getImageContentUri(H5xcswebmain.this, tmp_openfilename);
									parcelFileDescriptor = contentResolver.openFileDescriptor(img_uri, "r");
		                			bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options2);
		                			bitmap.compress(Bitmap.CompressFormat.JPEG, quality_tmp, bytESt);
								} catch (Exception e) {}	 
								
	                		} else {//android9老手机
	                			bitmap = BitmapFactory.decodeFile(tmp_openfilename, options2);
	                			bitmap.compress(Bitmap.CompressFormat.JPEG, quality_tmp, bytESt);
	                		}
	                        ByteArrayInputStream open = new ByteArrayInputStream(bytESt.toByteArray());
	                        final WebResourceResponse response = new WebResourceResponse("image/jpg", "UTF-8", open);
	                        return response;
	                	}catch (Exception e) {
	            			((pubapplication)H5xcswebmain.this.getApplication()).showpubToast("图片：" + tmp_openfilename + "加载失败(可能图片太大原因)。" + e.getMessage().toString());
	            		}
	                }
	            return super.shouldInterceptRequest(view, request);
		    }	
			@Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				    view.loadDataWithBaseURL("file:///android_asset/",
				            "<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\"><title>network error</title></head>"
				            +"<style>.wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}"
				            +".gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}"
				            +".gg h2{ font-size:14px; padding-bottom:5px; margin:0;}.gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}</style>"
				            +"<script languate=\"javascript\">function autoRefresh(){}</script><body style=\"background:#fff;\"><div class=\"wl\" onclick=\"javascript:autoRefresh();\"><div class=\"gg\"><h2>网络已断开</h2><em class=\"shezhi\">请连接网络后，再打开试试！</em></div></div></body></html>",
				            "text/html; charset=UTF-8", null, null);
		    }
		    @Override
		    public void onPageStarted(WebView view, String url, Bitmap favicon) {
		    	super.onPageStarted(view, url, favicon);
		    }
		    @Override
	        public void onPageFinished(WebView view, String url) {
		    	mWebViewPDF.loadUrl("javascript:setScale(" + tmp_show_w + "," + tmp_show_h + ")");
	            super.onPageFinished(view, url);
	        }
       });
		
		mWebViewPDF.setWebChromeClient(new WebChromeClient() 
		{
			//处理alert弹出框
		    @Override
		    public boolean onJsAlert(WebView view, String url, String message, final JsResult result){
		        new AlertDialog.Builder(H5xcswebmain.this)
		            .setTitle(R.string.hint_title)
					.setMessage(message)
		            .setPositiveButton(android.R.string.ok,
		                    new DialogInterface.OnClickListener()
		                    {
		                    public void onClick(DialogInterface dialog, int which)
		                    {
		                        result.confirm();
		                    }
		                    })
		            .setCancelable(false)
		            .create()
		            .show();
		        return true;
		    };

		    //处理confirm弹出框
		    @Override
		    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
		        new AlertDialog.Builder(view.getContext())
		            .setTitle(R.string.hint_title)
		            .setMessage(message)
		            .setPositiveButton(android.R.string.ok,
		                new DialogInterface.OnClickListener() 
		                { 
		                    public void onClick(DialogInterface dialog, int which) 
		                    {
		                        result.confirm();
		                    }
		                })
		            .setNeutralButton(android.R.string.cancel,
		                new DialogInterface.OnClickListener() 
		                { 
		                    public void onClick(DialogInterface dialog, int which) 
		                    {
		                        result.cancel();
		                    }
		                })
		            .create()
		            .show();
		        return true;
		    };

		});
	
		mWebViewPDF.getSettings().setLoadWithOverviewMode(true);			
		mWebViewPDF.getSettings().setUseWideViewPort(true);			
		mWebViewPDF.getSettings().setUseWideViewPort(true);
		mWebViewPDF.getSettings().setJavaScriptEnabled(true);
		mWebViewPDF.getSettings().setAllowUniversalAccessFromFileURLs(true);
		mWebViewPDF.getSettings().setAllowFileAccess(true);
		mWebViewPDF.getSettings().setBuiltInZoomControls(false);//不允许放大缩小
		mWebViewPDF.getSettings().setDomStorageEnabled(true);//支持DOM存储
		mWebViewPDF.getSettings().setGeolocationEnabled(true);//支持定位
		mWebViewPDF.setScrollBarStyle(0);//滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上	
		mWebViewPDF.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
		mWebViewPDF.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);//支持安全和非安全的页面混合

		
		//设置UA，很多html5代码要判断
		String c_tmp_uastr = mWebViewPDF.getSettings().getUserAgentString();
		if (c_tmp_uastr.length()==0){c_tmp_uastr = ((pubapplication)this.getApplication()).c_moren_webuseragent;}
		c_tmp_uastr += " wyxokokok/" + getResources().getString(R.string.version) + ",c_app=a" +getResources().getString(R.string.name_lm);
		mWebViewPDF.getSettings().setUserAgentString(c_tmp_uastr);
		
		//尝试显示pdf
		c_tmp_pdf_url = ((pubapplication)this.getApplication()).c_cur_wby_domain + "/wxxcxweb/connector/albumImg/?id="+c_afferent_mbid+"&c_xsyt=0&c_tpxz=1&c_ac=" + MD5.lowMD5("view_user_xcx_"+c_afferent_mbid);
		if (((pubapplication)this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication)this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication)this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") || ((pubapplication)this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") || c_afferent_zfflag.equalsIgnoreCase("1")){//会员或已支付才显示原图
			mWebViewPDF.loadUrl(c_tmp_pdf_url);	
			c_tmp_pdf_url = "";
		}

	}

}
