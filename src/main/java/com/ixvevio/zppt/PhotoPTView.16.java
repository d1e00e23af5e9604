package com.ixvevio.zppt;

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
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentAdapter.LayoutResultCallback;
import android.print.PrintDocumentAdapter.WriteResultCallback;
import android.view.KeyEvent;
import android.webkit.WebView;
import com.android.dx.stock.ProxyBuilder;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MusicPlayer;
import com.umeng.analytics.MobclickAgent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class PhotoPTView extends LanBaseActivity {
    private WebView mWebmainView = null;

    private int c_afferent_fs = 0;          // 传入的功能类型
    private int c_afferent_num = 2;         // 拼图的时候，原始图片数量
    private String c_afferent_title = "";   //相框拼图标题
    private int i_tmp_pdf_w = 4000;              //PDF转图片的 宽度
    private int i_tmp_pdf_h = 5670;              //PDF转图片的 高度
    private int i_tmp_DPI = 1000;                 //像素点，PDF转图片的分辨率用
    private float i_tmp_moren_w = 351.0f;           //模板默认值的宽度，用来计算web加载图片的高宽用 (统一放大10倍来处理)
    private float i_tmp_moren_h = 351.0f;           //模板默认值的高度，用来计算web加载图片的高宽用 (统一放大10倍来处理)
    private Bitmap b_tmp_yuan_bmap = null;     //做中间转换时图片的类，用完后要清除内存
    private Bitmap b_tmp_cat_bmap = null;      //做中间转换时图片的类，用完后要清除内存
    private String c_cur_ptmb_pic = "";   //当前编辑页的音乐名称(带路径)
    private String c_tmp_zjsy_isbg = "1";    //证件照制作，模板是否是背景
    private String c_tmp_zjsy_bgwz = "";     //证件照制作，模板背景时的位置
    private String c_tmp_3d_pic = "";        //3D效果图片的路径及名称，用于最后页面删除
    List<String> tmppic_list = new ArrayList<String>(); //临时图片列表，最后做清除
    private MusicPlayer cur_mp3play = new MusicPlayer();  //当前编辑页的音乐类

    private String c_tmp_save_pathname = "";      //保存图片的名称(带路径)，临时文件
    private Uri c_tmp_save_nameuri;               //保存到相册或下载目录后的文件uri
    private String c_tmp_pdf_file = "";  //保存PDF的名称(带路径)，临时文件
    private int c_tmp_iscrepdf = 2;  //3-保存PDF文件到手机上，4-图片分割保存到手机上，其他-转图片保存
    //为了PDF打印而用的
    private ParcelFileDescriptor webPDFdescriptor;
    private PageRange[] webPDFranges;
    private PrintDocumentAdapter webPrintAdapter;
    private File dexCacheFile;
    private Handler imgzipHandler = new Handler(Looper.getMainLooper());
    private Runnable imgzipRunnable;

    Receiver_DownFonts down_receiver = null;
    private int i_tmp_cxscpdf = 0; //PDF有白边时重新生成的次数
    private String tmp_resizemp4 = "zpqq_resize_tmp.mp4";
    private String SD_CARD_PICPATH = "";
    Handler load_handler;

    /**
     * 按下返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent ev) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For function type 11, back does nothing here. In every case false is returned, so
            // the key still reaches default handling.
            if (c_afferent_fs != 11) {
                closepub();
            }
        }
        return false;
    }

    /**
     * 启动当前节目事件
     */
    @Override
    protected void onResume() {
        // Music resumes only when an edit page with music is loaded and no web image URL is
        // pending in the application.
        if (c_cur_ptmb_pic.length() > 0) {
            if (((pubapplication) getApplication()).c_cur_web_imgurl.length() == 0) {
                if (cur_mp3play != null) {
                    cur_mp3play.resumeMusic();
                }
            }
        }
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 退出节目事件
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        //停止相应的播放程序把，这里是返回桌面时
        if (c_cur_ptmb_pic.length() > 0) {
            if (cur_mp3play != null) {
                cur_mp3play.pauseMusic();
            }
        }
    }

    /**
     * 清除缓存
     */
    @Override
    protected void onDestroy() {
        //停止相应的播放程序把
        if (c_cur_ptmb_pic.length() > 0) {
            if (cur_mp3play != null) {
                cur_mp3play.stopMusic();
            }
        }
        //清除内存
        picrecycle();
        //关闭定时器
        if (imgzipRunnable != null) {
            imgzipHandler.removeCallbacks(imgzipRunnable);
        }
        if (b_tmp_yuan_bmap != null && !b_tmp_yuan_bmap.isRecycled()) {
            b_tmp_yuan_bmap.recycle();
            b_tmp_yuan_bmap = null;
            System.gc();
        }
        if (b_tmp_cat_bmap != null && !b_tmp_cat_bmap.isRecycled()) {
            b_tmp_cat_bmap.recycle();
            b_tmp_cat_bmap = null;
            System.gc();
        }
        //清除临时的原始图片
        File file_sdjpg = new File(SD_CARD_PICPATH);
        if (file_sdjpg.exists()) {
            file_sdjpg.delete();
        }
        //清除临时的保存图片
        File file_baocun = new File(c_tmp_save_pathname);
        if (file_baocun.exists()) {
            file_baocun.delete();
        }
        //清除临时的保存PDF
        File file_pdf = new File(c_tmp_pdf_file);
        if (file_pdf.exists()) {
            file_pdf.delete();
        }
        //清除临时的3D图
        File file_3dpic = new File(c_tmp_3d_pic);
        if (file_3dpic.exists()) {
            file_3dpic.delete();
        }
        //清除临时的缩放视频
        File file_sl = new File(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + tmp_resizemp4);
        if (file_sl.exists()) {
            file_sl.delete();
        }
        //清除其他临时图片
        if (tmppic_list != null && tmppic_list.size() > 0) {
            File file_tmppic;
            for (int j = 0; j < tmppic_list.size(); j++) {
                file_tmppic = new File(tmppic_list.get(j).toString());
                if (file_tmppic.exists()) {
                    file_tmppic.delete();
                }
            }
        }
        //停止广播方法
        if (c_afferent_fs == 1) {
            if (down_receiver != null) {
                try {
                    this.unregisterReceiver(down_receiver);
                } catch (Exception e) {
                }
            }
        }
        super.onDestroy();
    }

    /**
     * 把WebView打印成PDF文件
     */
    private void printPDFFile(final WebView mView) {
        //证件照制作时，做个特殊处理，换不透明的底色再保存
        if (c_tmp_zjsy_isbg.equalsIgnoreCase("0")) {
            if (c_tmp_zjsy_bgwz.length() > 0) {
                mWebmainView.loadUrl("javascript:an_bg_color('#ffffff');");
            }
        }
        //以下是转换PDF并保存图片的方法
        dexCacheFile = this.getDir("dex", 0);
        if (!dexCacheFile.exists()) {
            dexCacheFile.mkdir();
        }
        //建立PDF文件
        File pdfFile = new File(c_tmp_pdf_file);
        if (pdfFile.exists()) {
            pdfFile.delete();
        }
        try {
            pdfFile.createNewFile();
            // This descriptor stays open in a field, because onLayoutSuccess writes to it after
            // layout completes asynchronously.
            webPDFdescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_WRITE);
            //按DPI的处理比例来，整理转换宽度及高度
            //加个偏移量，去掉白边
            int i_tmp_cxl = 0;
            // A border offset is only applied once it has been measured above 100. The values 0
            // and -1 (not yet measured) leave the page at its plain size.
            if (((pubapplication) getApplication()).i_pub_pdf_rect > 100) {
                i_tmp_cxl = ((pubapplication) getApplication()).i_pub_pdf_rect;
            }
            // Page size here is derived, not fixed: template width times 10, divided by DPI, times
            // 1000. With the defaults 351.0 and DPI 1000 this gives 3510, plus twice any recorded
            // white-border offset. A border of 150 makes it 3810.
            i_tmp_pdf_w = (int) (i_tmp_moren_w * 10 / i_tmp_DPI * 1000) + i_tmp_cxl * 2;
            i_tmp_pdf_h = (int) (i_tmp_moren_h * 10 / i_tmp_DPI * 1000) + i_tmp_cxl * 2;
            //按计算后的宽高自定义纸张大小
            PrintAttributes.MediaSize mediaSize = new PrintAttributes.MediaSize("COIL", "COIL", i_tmp_pdf_w, i_tmp_pdf_h);
            mediaSize.asPortrait();
            //边距就不要了
            PrintAttributes.Margins margins = new PrintAttributes.Margins(0, 0, 0, 0);
            PrintAttributes attributes = new PrintAttributes.Builder()
                    .setMediaSize(mediaSize)
                    .setResolution(new PrintAttributes.Resolution("id", Context.PRINT_SERVICE, i_tmp_DPI, i_tmp_DPI))
                    .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                    .setMinMargins(margins)
                    .build();
            //页数是全部页面
            webPDFranges = new PageRange[]{PageRange.ALL_PAGES};
            webPrintAdapter = mView.createPrintDocumentAdapter(c_tmp_pdf_file);
            webPrintAdapter.onStart();
            //监听PDF转换的方法
            InvocationHandler handler = new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

                    if (method.getName().equals("onLayoutFinished")) {
                        onLayoutSuccess();
                    } else {
                        //如果失败了怎么处理
                        Message msg = new Message();
                        msg.what = 20;
                        Bundle b = new Bundle();
                        b.putString("msg_a", "保存取消。");   //准备保存失败
                        msg.setData(b);
                        load_handler.sendMessage(msg);
                    }
                    return null;
                }
            };
            //实例化一个接口
            LayoutResultCallback sLayoutResultCallback = getLayoutResultCallback(handler, dexCacheFile.getAbsoluteFile());
            PrintAttributes printAttributes = attributes;
            //开始生成PDF格式
            webPrintAdapter.onLayout(attributes, printAttributes, new CancellationSignal(), sLayoutResultCallback, new Bundle());
        } catch (IOException e) {
            Message msg = new Message();
            msg.what = 20;
            Bundle b = new Bundle();
            b.putString("msg_a", "保存失败：" + e.getMessage().toString());
            msg.setData(b);
            load_handler.sendMessage(msg);
        }

    }

    /**
     * 把自制PDF保存到本地
     */
    private void savepdftopdf() {
        File pdftmp_file = new File(c_tmp_pdf_file);
        if (pdftmp_file.exists()) {
            //先移动到系统保存目录去
            String pdfm_name = c_afferent_title;
            if (c_afferent_fs == 1) {
                pdfm_name = c_afferent_num + "张图组合";
            } else if (c_afferent_fs == 2) {
                pdfm_name = "画中画";
            } else if (c_afferent_fs == 5) {
                pdfm_name = "相框";
            } else if (c_afferent_fs == 7) {
                pdfm_name = "拼长图";
            }
            // A millisecond timestamp keeps repeated saves from overwriting each other in the
            // public folder.
            pdfm_name = pdfm_name + "_" + System.currentTimeMillis() + ".pdf";
            // On API 29 and above, the file is copied into public Downloads through the
            // application helper. Older versions copy by path into Downloads, or into DCIM when
            // Downloads is missing.
            if (Build.VERSION.SDK_INT >= 29) {
                c_tmp_save_nameuri = ((pubapplication) getApplication()).copyFileToPubStore(PhotoPTView.this, c_tmp_pdf_file, pdfm_name, Environment.DIRECTORY_DOWNLOADS);
                if (c_tmp_save_nameuri != null) {
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(c_tmp_save_nameuri);
                    PhotoPTView.this.sendBroadcast(mediaScanIntent);
                }
            } else {
                String download_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/";
                File toPath = new File(download_path);
                if (!toPath.exists()) {
                    download_path = ((pubapplication) getApplication()).PUB_DCIM_PATH;
                }
                boolean isscs = ((pubapplication) getApplication()).copyFile(c_tmp_pdf_file, download_path + pdfm_name);
                if (isscs) {
                    c_tmp_save_nameuri = Uri.fromFile(new File(download_path + pdfm_name));
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(Uri.fromFile(new File(download_path + pdfm_name)));
                    PhotoPTView.this.sendBroadcast(mediaScanIntent);
                }
            }
            // The success message is sent even if the copy step fails. Only a missing temporary
            // PDF is reported as a failure.
            Message msg = new Message();
            msg.what = 20;
            Bundle b = new Bundle();
            b.putString("msg_a", "保存成功，PDF文件已存入手机中。"); //准备保存成功
            msg.setData(b);
            load_handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 20;
            Bundle b = new Bundle();
            b.putString("msg_a", "保存失败，PDF文件未找到。"); //准备保存失败
            msg.setData(b);
            load_handler.sendMessage(msg);
        }
    }

    /**
     * 读取PDF成图片保存
     */
    private void readpdftoimg() {
        File file_pdf = new File(c_tmp_pdf_file);
        if (file_pdf.exists()) {
            Bitmap bmp = readpdftobmp(file_pdf, 0);
            if (bmp != null) {
                // Split mode (iscrepdf 4) and function types 6 and 8 pass the bitmap to their own
                // cutters. They report the returned path string as the message and return early,
                // skipping the normal save and the recycle at the end.
                if (c_tmp_iscrepdf == 4 || c_afferent_fs == 6 || c_afferent_fs == 8) {
                    String r_path = "";
                    //图片分割或模式相框拼图时，裁剪后保存
                    if (c_tmp_iscrepdf == 4) {
                        r_path = imgcutnine(bmp);
                    } else {
                        r_path = cutqjtsave(bmp);
                    }
                    Message msg = new Message();
                    msg.what = 20;
                    Bundle b = new Bundle();
                    b.putString("msg_a", r_path);
                    msg.setData(b);
                    load_handler.sendMessage(msg);
                    return;
                }
                //保存完整图片
                String picname = "zppt_" + System.currentTimeMillis() + ".jpg";
                c_tmp_save_pathname = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + picname;
                // Cropping to the selection box applies to a non-background ID-photo template and
                // to types 6 and 8. It only runs when selection JSON is present.
                if (c_tmp_zjsy_isbg.equalsIgnoreCase("0") || c_afferent_fs == 6 || c_afferent_fs == 8) {
                    if (c_tmp_zjsy_bgwz.length() > 0) {
                        //按选取框裁剪后再保存
                        try {
                            JSONObject jObject = new JSONObject(c_tmp_zjsy_bgwz);
                            String x_str = jObject.optString("x", "0");  //选取框左边X轴位置
                            String y_str = jObject.optString("y", "0");  //选取框顶部Y轴位置
                            String w_str = jObject.optString("width", "0");  //选取框的宽度
                            String h_str = jObject.optString("height", "0");  //选取框的高度
                            String img_w = jObject.optString("body_w", "0"); //页面宽度
                            int line_w = 0;
                            if (c_afferent_fs == 6 || c_afferent_fs == 8) {
                                line_w = jObject.optInt("line_w", 0); //线条宽度
                            }
                            // Every selection value is scaled by one ratio: bitmap width over page
                            // width. For example, a 3510 bitmap and body_w 351 give a ratio of 10,
                            // so x=20 becomes pixel 200.
                            Float rate_x = Float.valueOf(bmp.getWidth()) / Float.valueOf(img_w);
                            int img_x = (int) (Float.valueOf(x_str) * rate_x);
                            int img_y = (int) (Float.valueOf(y_str) * rate_x);
                            int img_width = (int) (Float.valueOf(w_str) * rate_x);
                            int img_height = (int) (Float.valueOf(h_str) * rate_x);
                            int img_spe = (int) (Float.valueOf(line_w) * rate_x);
                            // If the crop box falls outside the bitmap, or body_w is missing, this
                            // throws. The exception is swallowed, so the full uncropped page is
                            // saved instead.
                            Bitmap bitmap_cat = Bitmap.createBitmap(bmp, img_x, img_y, img_width, img_height);
                            //复原
                            bmp = bitmap_cat;
                        } catch (Exception e) {
                            //不处理了
                        }
                    }
                }
                if (((pubapplication) getApplication()).Bitmaptofile(bmp, c_tmp_save_pathname, 100)) {
                    //最后返回一个相册文件路径uri
                    if (Build.VERSION.SDK_INT >= 29) {
                        c_tmp_save_nameuri = ((pubapplication) getApplication()).copyFileToPubStore(PhotoPTView.this, c_tmp_save_pathname, picname, Environment.DIRECTORY_PICTURES);
                        if (c_tmp_save_nameuri != null) {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(c_tmp_save_nameuri);
                            PhotoPTView.this.sendBroadcast(mediaScanIntent);
                        }
                    } else {
                        String download_path = ((pubapplication) getApplication()).PUB_DCIM_PATH + "Camera" + File.separator;
                        File toPath = new File(download_path);
                        if (!toPath.exists()) {
                            download_path = ((pubapplication) getApplication()).PUB_DCIM_PATH;
                        }
                        boolean isscs = ((pubapplication) getApplication()).copyFile(c_tmp_save_pathname, download_path + picname);
                        if (isscs) {
                            c_tmp_save_nameuri = Uri.fromFile(new File(download_path + picname));
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(Uri.fromFile(new File(download_path + picname)));
                            PhotoPTView.this.sendBroadcast(mediaScanIntent);
                        }
                    }
                    Message msg = new Message();
                    msg.what = 20;
                    Bundle b = new Bundle();
                    b.putString("msg_a", "保存成功，高清图片已存入相册中。");
                    msg.setData(b);
                    load_handler.sendMessage(msg);
                    //后面回收
                } else {
                    Message msg = new Message();
                    msg.what = 20;
                    Bundle b = new Bundle();
                    b.putString("msg_a", "图片保存失败。");
                    msg.setData(b);
                    load_handler.sendMessage(msg);
                }
                //清除内存
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                    System.gc();
                }
            } else {
                //如果是加了白边转换，进行了重新开始，就不提示错误了
                if (i_tmp_cxscpdf == 1) {
                    Message msg = new Message();
                    msg.what = 24;
                    load_handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 20;
                    Bundle b = new Bundle();
                    b.putString("msg_a", "保存失败，文件保存异常。\n提示：请重新操作试一下。"); //准备保存图片失败
                    msg.setData(b);
                    load_handler.sendMessage(msg);
                }
            }
        } else {
            Message msg = new Message();
            msg.what = 20;
            Bundle b = new Bundle();
            b.putString("msg_a", "保存失败，图片文件未找到。"); //准备保存图片失败
            msg.setData(b);
            load_handler.sendMessage(msg);
        }
    }

    //将PDF转换为bitmap图片
    //入口File的pdf,而页码是0,第一页，
    private Bitmap readpdftobmp(File pdfDoc, int pdfPage) {
        Bitmap bitmap = null;
        Bitmap bit_pdf = null;
        try {
            ParcelFileDescriptor fdPdf = ParcelFileDescriptor.open(pdfDoc, ParcelFileDescriptor.MODE_READ_ONLY);
            PdfRenderer pdfReader = new PdfRenderer(fdPdf);
            PdfRenderer.Page localPage = pdfReader.openPage(pdfPage);
            // The bitmap must use i_tmp_pdf_w/h as set by printPDFFile for this same PDF. A size
            // mismatch would scale the page or cut it off.
            bit_pdf = Bitmap.createBitmap(i_tmp_pdf_w, i_tmp_pdf_h, Bitmap.Config.ARGB_8888);
            localPage.render(bit_pdf, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
            localPage.close();
            pdfReader.close();
            fdPdf.close();
            // 检测下是否有留白边，有就记下白边宽度
            if (((pubapplication) getApplication()).i_pub_pdf_rect == -1) {
                Rect localRect = ((pubapplication) getApplication()).detectSystemMargins(bit_pdf);
                // A border only counts when left equals top and both exceed 100. Anything else is
                // stored as 0, so small or uneven margins are never cropped.
                if (localRect.left == localRect.top && localRect.left > 100 && localRect.top > 100) {
                    ((pubapplication) getApplication()).i_pub_pdf_rect = localRect.left;
                } else {
                    ((pubapplication) getApplication()).i_pub_pdf_rect = 0;
                }
                //把这个保存一下，未来就不用管了
                SharedPreferences sharedPref = getSharedPreferences("user_yszc", pubapplication.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putInt("app_pdf_rect", ((pubapplication) getApplication()).i_pub_pdf_rect);
                editor.commit();
                // When a border is found on this first pass, the page was laid out without the
                // offset and its content overflows. Null is returned so readpdftoimg sends message
                // 24, and i_tmp_cxscpdf, now 1, keeps the error toast from showing.
                if (((pubapplication) getApplication()).i_pub_pdf_rect > 100) {
                    //有白边，记录下做第二次处理
                    i_tmp_cxscpdf++;
                    //从头开始，重新转换一遍，要不布局超出
                    if (bit_pdf != null && !bit_pdf.isRecycled()) {
                        bit_pdf.recycle();
                        bit_pdf = null;
                        System.gc();
                    }
                    return null;
                }
            }
            // Once the border is known, the page was enlarged by twice the offset, so the same
            // offset is cut from every side. For example, a 3810 page with a 150 border crops back
            // to 3510.
            if (((pubapplication) getApplication()).i_pub_pdf_rect > 100) {
                //把图片裁剪一下
                int r_w = i_tmp_pdf_w - ((pubapplication) getApplication()).i_pub_pdf_rect * 2;
                int r_h = i_tmp_pdf_h - ((pubapplication) getApplication()).i_pub_pdf_rect * 2;
                Bitmap bit_pdfn = Bitmap.createBitmap(bit_pdf, ((pubapplication) getApplication()).i_pub_pdf_rect, ((pubapplication) getApplication()).i_pub_pdf_rect, r_w, r_h);
                bit_pdf.recycle();
                bit_pdf = null;
                System.gc();
                return bit_pdfn;
            }
            bitmap = bit_pdf;
        } catch (Exception e) {
            //出错时返回已生成的图片
            bitmap = bit_pdf;
        }
        return bitmap;
    }

    /**
     * This runs after layout finishes. It writes the PDF through a second proxy callback, then
     * either keeps the PDF (mode 3) or turns it into an image.
     */
    private void onLayoutSuccess() throws IOException {
        //监听PDF保存图片的方法
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                //证件照制作，模板是否是背景时需要做一个特殊处理
                if (c_tmp_zjsy_isbg.equalsIgnoreCase("0")) {
                    if (c_tmp_zjsy_bgwz.length() > 0) {
                        //换回背景色
                        mWebmainView.loadUrl("javascript:an_bg_color('#000000');");
                    }
                }
                if (method.getName().equals("onWriteFinished")) {
                    if (c_tmp_iscrepdf == 3) {
                        //把PDF转成固定文件保存下
                        savepdftopdf();
                    } else {
                        //把PDF转成图片保存下
                        readpdftoimg();
                    }
                } else {
                    //如果失败了怎么处理
                    Message msg = new Message();
                    msg.what = 20;
                    Bundle b = new Bundle();
                    b.putString("msg_a", "保存失败。");
                    msg.setData(b);
                    load_handler.sendMessage(msg);
                }
                return null;
            }
        };
        //实例化一个接口
        WriteResultCallback mWriteResultCallback = getWriteResultCallback(handler, dexCacheFile.getAbsoluteFile());
        //把webView生产的到指定路径
        webPrintAdapter.onWrite(webPDFranges, webPDFdescriptor, new CancellationSignal(), mWriteResultCallback);
    }

    /**
     * 用代理生成布局回调接口的实例
     */
    public static LayoutResultCallback getLayoutResultCallback(
            InvocationHandler handler, File cacheFile) throws IOException {
        LayoutResultCallback callback = (LayoutResultCallback) ProxyBuilder.forClass(LayoutResultCallback.class).dexCache(cacheFile).handler(handler).build();
        return callback;
    }

    /**
     * 用代理生成写入回调接口的实例
     */
    public static WriteResultCallback getWriteResultCallback(InvocationHandler handler,
                                                             File cacheFile) throws IOException {
        WriteResultCallback callback = (WriteResultCallback) ProxyBuilder.forClass(WriteResultCallback.class).dexCache(cacheFile).handler(handler).build();
        return callback;
    }

    public class Receiver_DownFonts extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This fails if the c_send_text extra is missing. Only command "3" (fonts downloaded)
            // reloads the font grid.
            String c_order = intent.getStringExtra("c_send_text").toString();
            if (c_order.equalsIgnoreCase("3")) {
                fontGridAdapter.clean();
                webfontsdatatoxml();
                fontGridAdapter.notifyDataSetChanged();
                ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.font_downok));
            }
        }
    }
}
