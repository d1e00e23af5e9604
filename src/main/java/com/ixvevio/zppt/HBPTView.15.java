package com.ixvevio.zppt;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.webkit.WebView;

import com.android.dx.stock.ProxyBuilder;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MusicPlayer;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * Screen for this class. It renders the page in the WebView to a PDF through the system print
 * adapter, then saves that PDF or turns it into a high-resolution image. Every result or error
 * goes to load_handler as message 20, with the text in "msg_a".
 */
public class HBPTView extends LanBaseActivity {

	private WebView mWebmainView=null;//网页对象
	private int c_afferent_fs=0;//页面传入值：4【字体管理】
	private String c_afferent_title="";//页面传入值：名称
	private Handler load_handler;//页面消息处理
    private int i_tmp_pdf_w = 4000;
    private int i_tmp_pdf_h = 5670;
    private int i_tmp_DPI = 1000;
    private float i_tmp_moren_w=351,i_tmp_moren_h=351;//预设图片大小
    private PrintDocumentAdapter webPrintAdapter;
    private ParcelFileDescriptor webPDFdescriptor;
    private PageRange[] webPDFranges;
    private String c_cur_ptmb_pic = "";//背景mp3文件路径(没有mp3则默认“”)
    private String c_tmp_zjsy_isbg = "1",c_tmp_zjsy_bgwz="";//自由创作，是否图片、背景位置
    List<String> tmppic_list = new ArrayList<String>();//临时图片队列
	private File dexCacheFile;//代理类dex缓存目录
	private MusicPlayer cur_mp3play  = new MusicPlayer();
	private String c_tmp_save_pathname = "";//保存路径名称
	private String c_tmp_pdf_file = "";//导出的PDF文件
	private Uri c_tmp_save_nameuri;//保存文件Uri
	private int c_tmp_iscrepdf = 2; //3【保存pdf】4【宫格切图】
	private int i_tmp_freenum = 0;
	private int i_tmp_cxscpdf = 0;//去除四边生成图片检测
	private String SD_CARD_PICPATH = "";

	/**
	 * Reloads the font grid only when the broadcast carries "c_send_text" equal to "3". Any other
	 * value is ignored.
	 */
	public class Receiver_DownFonts extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getStringExtra("c_send_text").toString().equalsIgnoreCase("3")) {
				fontGridAdapter.clean();
				webfontsdatatoxml();
				fontGridAdapter.notifyDataSetChanged();
				((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.font_downok));
			}
		}
	}

	Receiver_DownFonts down_receiver;//页面关闭，广播监听

	@Override
	protected void onDestroy() {
		// Music is stopped only when a background track path was set.
		if(c_cur_ptmb_pic.length()>0&&cur_mp3play!=null){cur_mp3play.stopMusic();}
		picrecycle();
		//删除背景大图
		File hbpt_caps = new File(SD_CARD_PICPATH);
		if(hbpt_caps.exists()) {hbpt_caps.delete();}
		//删除预览图
		File hbptsave_caps = new File(c_tmp_save_pathname);
		if(hbptsave_caps.exists()) {hbptsave_caps.delete();}
		//删除PDF文件
		File hbptpdf_caps = new File(c_tmp_pdf_file);
		if(hbptpdf_caps.exists()) {hbptpdf_caps.delete();}
		//删除多图生成队列
		if(tmppic_list!=null&&tmppic_list.size()>0) {
			for(int a=0;a<tmppic_list.size();a++) {
				File hbpttmp_caps = new File(tmppic_list.get(a).toString());
				if(hbpttmp_caps.exists()) {hbpttmp_caps.delete();}
			}
		}
		//注销下载接收事件
		if(c_afferent_fs==4&&down_receiver!=null) {
			try {unregisterReceiver(down_receiver);} catch (Exception e) {}
		}
		super.onDestroy();
	};
	
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void printPDFFile(WebView mWebView) {

		//自由创作，背景色
		if(c_tmp_zjsy_isbg.equalsIgnoreCase("0")&&c_tmp_zjsy_bgwz.length()>0) {
			//背景白底
			mWebmainView.loadUrl("javascript:an_bg_color('#ffffff');");
		}

		//代理类dex缓存目录
		dexCacheFile = getDir("dex", 0);
		if (!dexCacheFile.exists()) {
			dexCacheFile.mkdir();
		}
		
		File pdfFile = new File(c_tmp_pdf_file);   
	    // The old PDF is removed and the file recreated, so the write always starts from an empty
	    // file.
	    if(pdfFile.exists()) {pdfFile.delete();}
	    try {
			pdfFile.createNewFile();
			webPDFdescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_WRITE);
		    // A detected margin is added only when it is above 100. A value of 0 or -1 (not
		    // detected yet) adds nothing.
		    int  rect = ((pubapplication)getApplication()).i_pub_pdf_rect > 100 ? ((pubapplication)getApplication()).i_pub_pdf_rect : 0;
			// MediaSize takes thousandths of an inch. With 351 and DPI 1000: 351 * 10 / 1000 *
			// 1000 = 3510, plus twice the margin. A margin of 150 gives 3810.
			i_tmp_pdf_w = (int) (i_tmp_moren_w * 10 / i_tmp_DPI * 1000f) + rect * 2;
			i_tmp_pdf_h = (int) (i_tmp_moren_h * 10 / i_tmp_DPI * 1000f) + rect * 2;
			// Square pages get 14 extra in height. readpdftobmp takes the 14 back off before it
			// allocates the bitmap.
			if(i_tmp_moren_w == i_tmp_moren_h){i_tmp_pdf_h = i_tmp_pdf_h + 14;}//正方形

			PrintAttributes.MediaSize pageSize = new PrintAttributes.MediaSize("COIL", "COIL", i_tmp_pdf_w, i_tmp_pdf_h);
			pageSize.asPortrait();
			//设置边距为0
		    PrintAttributes.Margins margins = new PrintAttributes.Margins(0, 0, 0, 0);
		    //分辨率与密度,得到的pdf图片大小
			PrintAttributes pdfPrintAttrs = new PrintAttributes.Builder()
					.setMediaSize(pageSize)
					.setResolution(new PrintAttributes.Resolution("id", Context.PRINT_SERVICE, i_tmp_DPI, i_tmp_DPI))
					.setColorMode(PrintAttributes.COLOR_MODE_COLOR)
					.setMinMargins(margins)
					.build();
		    webPDFranges = new PageRange[]{PageRange.ALL_PAGES};
		    webPrintAdapter = mWebView.createPrintDocumentAdapter(c_tmp_pdf_file);
			webPrintAdapter.onStart();
			// LayoutResultCallback cannot be subclassed directly from app code, so a runtime proxy
			// is built. Any callback other than onLayoutFinished, such as a failure or a cancel,
			// is reported as a cancel.
			webPrintAdapter.onLayout(pdfPrintAttrs, pdfPrintAttrs, new CancellationSignal(), getLayoutResultCallback(new InvocationHandler() {
				
				@Override
				public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
					if (method.getName().equals("onLayoutFinished")) {
						onLayoutSuccess();
				   } else {
					   Message msg = new Message();  
		               msg.what = 20; 
		               Bundle b = new Bundle();
		               b.putString("msg_a", "保存取消。"); 
		               msg.setData(b);
		               load_handler.sendMessage(msg);
				   }
				   return null;
				}	
		    }, dexCacheFile.getAbsoluteFile()), new Bundle());
	    } catch (IOException e) {
            Message msg = new Message();
            msg.what = 20;
            Bundle b = new Bundle();
            b.putString("msg_a", "保存失败：" + e.getMessage().toString());
            msg.setData(b);
            load_handler.sendMessage(msg);
        }
	}

	//保存PDF
	private void savepdftopdf() {
		File pdfFile = new File(c_tmp_pdf_file);
	    if(pdfFile.exists()) {
			String c_tmp_pdf_name = c_afferent_title + "_" + System.currentTimeMillis() + ".pdf";//PDF文件名
		    // On Q and later the file is copied into the public Downloads collection. Before Q it
		    // is copied by path into Downloads, or into PUB_DCIM_PATH when that folder is missing.
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			    c_tmp_save_nameuri = ((pubapplication)getApplication()).copyFileToPubStore(this, c_tmp_pdf_file, c_tmp_pdf_name, Environment.DIRECTORY_DOWNLOADS);
		    	if (c_tmp_save_nameuri!=null){
				    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				    intent.setData(c_tmp_save_nameuri);
				    sendBroadcast(intent);
			    }
		    }else{
		    	String c_tmp_save_path_download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/";
		    	if(!new File(c_tmp_save_path_download).exists()){c_tmp_save_path_download=((pubapplication)getApplication()).PUB_DCIM_PATH;}
		    	if(((pubapplication)getApplication()).copyFile(c_tmp_pdf_file,c_tmp_save_path_download+c_tmp_pdf_name)){
		    		c_tmp_save_nameuri = Uri.fromFile(new File(c_tmp_save_path_download+c_tmp_pdf_name));
				    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				    intent.setData(Uri.fromFile(new File(c_tmp_save_path_download+c_tmp_pdf_name)));
				    sendBroadcast(intent);
		    	}
		    }
        	// The success text is sent whenever the PDF existed, even if the copy returned no Uri
        	// or false.
        	Message msg = new Message();  
            msg.what = 20; 
            Bundle b = new Bundle();
            b.putString("msg_a", "保存成功，PDF文件已存入手机中。"); 
            msg.setData(b);
            load_handler.sendMessage(msg);
		}else{
        	Message msg = new Message();  
            msg.what = 20; 
            Bundle b = new Bundle();
            b.putString("msg_a", "保存失败，PDF文件未找到。"); 
            msg.setData(b);
            load_handler.sendMessage(msg);
		}
	}

	//解析PDF并保存高清图
	private void readpdftoimg() {
	    File pdfFile = new File(c_tmp_pdf_file);
	    if(pdfFile.exists()) {
			Bitmap pdfBitmap = readpdftobmp(pdfFile,0);
			if(pdfBitmap!=null) {
				//生成宫格图
				if(c_tmp_iscrepdf==4) {
					String c_tmp_save_9cut_name;//分割生成的宫格图地址
					if (c_tmp_iscrepdf == 4) {
						c_tmp_save_9cut_name = imgcutnine(pdfBitmap);
					}else{
						c_tmp_save_9cut_name = cutqjtsave(pdfBitmap);
					}
					//保存图片的提示
					Message msg = new Message();  
		            msg.what = 20; 
		            Bundle b = new Bundle();
		            b.putString("msg_a", c_tmp_save_9cut_name); 
		            msg.setData(b);
		            load_handler.sendMessage(msg);
				//保存高清图
				} else {
			    	String c_tmp_save_pic_name = "zppt_" + System.currentTimeMillis() + ".jpg";//图片名
					c_tmp_save_pathname = ((pubapplication)getApplication()).PIC_TEMP_MYPATH + c_tmp_save_pic_name;
					//自由创作，按背景位置裁切
					if(c_tmp_zjsy_isbg.equalsIgnoreCase("0")&&c_tmp_zjsy_bgwz.length()>0) {
						try {
							JSONObject bgwz = new JSONObject(c_tmp_zjsy_bgwz);
							String c_bg_x = bgwz.optString("x", "0");
							String c_bg_y = bgwz.optString("y", "0");
							String c_bg_width = bgwz.optString("width", "0");
							String c_bg_height = bgwz.optString("height", "0");
							String c_body_w = bgwz.optString("body_w", "0");
							Float f_scale = Float.valueOf(pdfBitmap.getWidth()) / Float.valueOf(c_body_w);
							int cparam_x = (int) (Float.valueOf(c_bg_x) * f_scale);
							int cparam_y = (int) (Float.valueOf(c_bg_y) * f_scale);
							int cparam_width = (int) (Float.valueOf(c_bg_width) * f_scale);
							int cparam_height = (int) (Float.valueOf(c_bg_height) * f_scale);
							pdfBitmap = Bitmap.createBitmap(pdfBitmap, cparam_x, cparam_y, cparam_width, cparam_height);
						} catch (Exception e) {}
					}
					//保存图片的提示
				    if(((pubapplication)getApplication()).Bitmaptofile(pdfBitmap,c_tmp_save_pathname,100)) {
				    	// The same public-store split as for the PDF. Before Q the Camera folder
				    	// is preferred over the DCIM root.
				    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            c_tmp_save_nameuri = ((pubapplication)getApplication()).copyFileToPubStore(this, c_tmp_save_pathname, c_tmp_save_pic_name, Environment.DIRECTORY_PICTURES);
                            if (c_tmp_save_nameuri!=null){
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(c_tmp_save_nameuri);
                                sendBroadcast(intent);
                            }
					    }else{
					    	String c_tmp_save_path = ((pubapplication)getApplication()).PUB_DCIM_PATH+"Camera"+File.separator;
					    	if(!new File(c_tmp_save_path).exists()){c_tmp_save_path=((pubapplication)getApplication()).PUB_DCIM_PATH;}
					    	if(((pubapplication)getApplication()).copyFile(c_tmp_save_pathname,c_tmp_save_path+c_tmp_save_pic_name)){
					    		c_tmp_save_nameuri = Uri.fromFile(new File(c_tmp_save_path+c_tmp_save_pic_name));
							    //发送通知图库更新
							    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							    intent.setData(Uri.fromFile(new File(c_tmp_save_path+c_tmp_save_pic_name)));
							    sendBroadcast(intent);
					    	}
					    }
			        	Message msg = new Message();
			            msg.what = 20; 
			            Bundle b = new Bundle();
			            b.putString("msg_a", "保存成功，高清图片已存入相册中。"); 
			            msg.setData(b);
			            load_handler.sendMessage(msg);
				    }else{
			        	Message msg = new Message();  
			            msg.what = 20; 
			            Bundle b = new Bundle();
			            b.putString("msg_a", "图片保存失败。"); 
			            msg.setData(b);
			            load_handler.sendMessage(msg);
				    }
				    // The bitmap is recycled here because it is large: 4000x5670 ARGB is about 90
				    // MB.
				    if(pdfBitmap!=null&&!pdfBitmap.isRecycled()) { 
				    	pdfBitmap.recycle();
					    System.gc();
				    }
				}
			}else{
				// A null bitmap with i_tmp_cxscpdf at 1 means margin detection has just finished.
				// Message 24 is sent instead of an error.
				if(i_tmp_cxscpdf==1) {
					Message msg = new Message();
		            msg.what = 24;
		            load_handler.sendMessage(msg);
				}else{
					// Only when free uses remain is the stored "user_mfsy" count reduced by one on
					// this failure path.
					if(i_tmp_freenum>0) {
						SharedPreferences sp_useryszc = getSharedPreferences("user_yszc", 0);
						i_tmp_freenum=sp_useryszc.getInt("user_mfsy", 0) - 1;
				    	SharedPreferences.Editor editor = sp_useryszc.edit();
				    	editor.putInt("user_mfsy", i_tmp_freenum);
				    	editor.commit();
					}
					//图片保存
		        	Message msg = new Message();  
		            msg.what = 20; 
		            Bundle b = new Bundle();
		            b.putString("msg_a", "保存失败，文件保存异常。\n提示：请重新操作试一下。"); 
		            msg.setData(b);
		            load_handler.sendMessage(msg);
				}
			}
	    }else{
        	Message msg = new Message();  
            msg.what = 20; 
            Bundle b = new Bundle();
            b.putString("msg_a", "保存失败，图片文件未找到。"); 
            msg.setData(b);
            load_handler.sendMessage(msg);
	    }
	}

	//解析PDF(转bmp)
	@SuppressLint("NewApi")
	private Bitmap readpdftobmp(File pdfFile,int screenWidth) {
		Bitmap i_tmp_pdfbmp = null;
	    try {
			ParcelFileDescriptor fileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
			PdfRenderer renderer = new PdfRenderer(fileDescriptor);
			final PdfRenderer.Page page = renderer.openPage(screenWidth);
	        // This undoes the +14 added to square pages in printPDFFile. The check on width and
	        // height keeps it from being applied twice.
	        if(i_tmp_moren_w == i_tmp_moren_h) {//正方形
	        	if(i_tmp_pdf_w!=i_tmp_pdf_h) {
	        		i_tmp_pdf_h = i_tmp_pdf_h - 14;
	        	}
		    }
	        i_tmp_pdfbmp = Bitmap.createBitmap(i_tmp_pdf_w, i_tmp_pdf_h, Bitmap.Config.ARGB_8888);//页面创建bitmap
			page.render(i_tmp_pdfbmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);//页面填充
			page.close();
			renderer.close();
			fileDescriptor.close();
			//检测界面四周空白，得到图片的矩形区域
			if(((pubapplication)getApplication()).i_pub_pdf_rect == -1){
				Rect nullrect = ((pubapplication)getApplication()).detectSystemMargins(i_tmp_pdfbmp);
				if(nullrect.left==nullrect.top&&nullrect.left>100&&nullrect.top>100) {
					((pubapplication)getApplication()).i_pub_pdf_rect = nullrect.left;
				}else{
					((pubapplication)getApplication()).i_pub_pdf_rect = 0;
				}
		    	SharedPreferences sp_user = getSharedPreferences("user_yszc", 0);
		    	SharedPreferences.Editor editor = sp_user.edit();
		    	editor.putInt("app_pdf_rect", ((pubapplication)getApplication()).i_pub_pdf_rect);
		    	editor.commit();
		    	// When a margin was found, this render is discarded and null is returned. Later
		    	// renders add the margin to the page size and crop it off below.
		    	if(((pubapplication)getApplication()).i_pub_pdf_rect>100) {
		    		i_tmp_cxscpdf += 1;
		    		if(i_tmp_pdfbmp!=null&&!i_tmp_pdfbmp.isRecycled()) {
		    			i_tmp_pdfbmp.recycle();
					    System.gc();
		    		}
		    		return null;
		    	}
			}
			// This removes the margin on all four sides. For example, 3810 wide with a margin of
			// 150 crops back to 3510.
			if(((pubapplication)getApplication()).i_pub_pdf_rect>100) {
				int cparam_x = ((pubapplication)getApplication()).i_pub_pdf_rect;
				int cparam_y = ((pubapplication)getApplication()).i_pub_pdf_rect;
				int cparam_width = i_tmp_pdf_w - ((pubapplication)getApplication()).i_pub_pdf_rect * 2;
				int cparam_height = i_tmp_pdf_h - ((pubapplication)getApplication()).i_pub_pdf_rect * 2;
				Bitmap newbmp = Bitmap.createBitmap(i_tmp_pdfbmp, cparam_x, cparam_y, cparam_width, cparam_height);
				if(i_tmp_pdfbmp!=null&&!i_tmp_pdfbmp.isRecycled()) {
		    		i_tmp_pdfbmp.recycle();
					System.gc();
				}
				i_tmp_pdfbmp = newbmp;
			}
		}catch(Exception e){
		}
	    return i_tmp_pdfbmp;
	}

	//系统打印执行
	@SuppressLint("NewApi")
	private void onLayoutSuccess() throws IOException {
		// The write goes into the descriptor opened in printPDFFile, and the completion result
		// comes back through a proxy callback.
		webPrintAdapter.onWrite(webPDFranges,webPDFdescriptor, new CancellationSignal(), getWriteResultCallback(new InvocationHandler() {
			
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				// The background is restored before the outcome is checked, so the page returns to
				// black on failure as well.
				if(c_tmp_zjsy_isbg.equalsIgnoreCase("0")&&c_tmp_zjsy_bgwz.length()>0) {
					//背景改回黑色
					mWebmainView.loadUrl("javascript:an_bg_color('#000000');");
				}
				if (method.getName().equals("onWriteFinished")) {
					// Mode 3 keeps the PDF. Every other mode converts it to an image.
					if (c_tmp_iscrepdf == 3){
					    savepdftopdf();
				    }else{
						readpdftoimg();
				    }
				} else {
					Message msg = new Message();  
		            msg.what = 20; 
		            Bundle b = new Bundle();
		            b.putString("msg_a", "保存失败。"); 
		            msg.setData(b);
		            load_handler.sendMessage(msg);
				}
				return null;
			}
	    }, dexCacheFile.getAbsoluteFile()));
	}
	
	/**
	 * Builds a runtime subclass of the callback whose methods all go to the given handler. This
	 * throws IOException when the dex cache cannot be written.
	 */
	public static PrintDocumentAdapter.LayoutResultCallback getLayoutResultCallback(InvocationHandler handler, File dexCacheDir) throws IOException {
	    return ProxyBuilder.forClass(PrintDocumentAdapter.LayoutResultCallback.class)
	        .dexCache(dexCacheDir).handler(handler).build();
	}
	
	public static PrintDocumentAdapter.WriteResultCallback getWriteResultCallback(InvocationHandler handler, File dexCacheDir) throws IOException {
	    return ProxyBuilder.forClass(PrintDocumentAdapter.WriteResultCallback.class)
	        .dexCache(dexCacheDir).handler(handler).build();
	}
}
