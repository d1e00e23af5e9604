package com.ixvevio.zppt;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.webkit.WebView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 图片局部镂空处理操作
 */
public class PhotoPTView extends LanBaseActivity{
    private WebView mWebmainView=null;
    /**
     * Divisor that maps template size to output size when c_dh_ksms is 0; webqqdraw multiplies the
     * template width and height by it.
     */
    private float i_tmp_pic_bl=1;//图片截图宽度与反回截图宽度比例
    /**
     * Example: with the 351x351 default template and 1.5, webqqdraw resizes the capture to
     * 526x526, since (int) truncates 526.5.
     */
    private double c_dh_ksms=1.5;//截图尺寸缩放比例，为0时按i_tmp_pic_bl缩放
    private String c_cur_gif_pic="";//当前gif图片地址
    private String c_cur_ptmb_width="351";//当前模版的宽度
    private String c_cur_ptmb_height="351";//当前模版的高度
    private String c_cur_ptmb_pic="";//当前模版的图片地址
    private String c_tmp_zjsy_bgwz="";//背景九宫格参数
    /**
     * Fixed name, so every resizemp4 call overwrites the previous output in PIC_TEMP_MYPATH.
     */
    private String tmp_resizemp4="zpqq_resize_tmp.mp4";//缩放后的临时视频文件名
    Handler load_handler;

    /**
     * 把 List<Bitmap> 保存到缓存目录
     * @return 返回保存的文件路径列表（按顺序）
     */
    private List<String> saveBitmapsToCache(Context context, List<Bitmap> bitmapList) throws IOException {
        // Segments live under this subfolder so dellongcaclepic can wipe them all without touching
        // the rest of the cache.
        File cacheDir = new File(context.getCacheDir(), "long_screenshot");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        List<String> filePaths = new ArrayList<>();
        for (int i = 0; i < bitmapList.size(); i++) {
            Bitmap bitmap = bitmapList.get(i);
            // Names depend only on the index, so a second run overwrites earlier segments with the
            // same index; stale higher-index files stay until dellongcaclepic runs.
            File file = new File(cacheDir, "segment_" + i + ".png");

            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                // A path is added only after compress returns, so the list order matches
                // bitmapList order; an IOException from opening a file aborts the whole loop and
                // propagates to the caller.
                filePaths.add(file.getAbsolutePath());
            } finally {
                if (out != null) {
                    try { out.close(); } catch (IOException ignored) {}
                }
            }
        }
        return filePaths;
    }

    /**
     * 从缓存目录读取文件路径列表，合并成一张大图并保存到相册
     * @param segmentPaths 分片文件路径列表（按顺序）
     * @param totalWidth 图片总宽度（像素）
     * @param totalHeight 图片总高度（像素）
     * @param galleryTitle 保存到相册的图片标题
     * @return 是否保存成功
     */
    private boolean combineAndSaveToGallery(Context context, List<String> segmentPaths,
                                            int totalWidth, int totalHeight,
                                            String galleryTitle) {
        Bitmap combinedBitmap = null;
        try {
            // Allocates totalWidth*totalHeight*4 bytes at once, e.g. 1080x20000 is about 86 MB,
            // which is why OutOfMemoryError is caught below.
            combinedBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(combinedBitmap);

            // 解码配置
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            // Segments are stacked by their real decoded heights, not totalHeight/n; if they sum
            // to more than totalHeight the overflow is clipped, if less the bottom stays
            // transparent.
            int currentY = 0; // 垂直拼接，记录当前的 y 坐标位置

            // 按顺序读取每个分片并拼接
            for (String path : segmentPaths) {
                Bitmap segment = BitmapFactory.decodeFile(path, options);
                // Unreadable segments are skipped without advancing currentY, so later segments
                // move up to close the gap.
                if (segment != null) {
                    // 将分片画到合并的大图上
                    canvas.drawBitmap(segment, 0 , currentY, null);
                    currentY += segment.getHeight(); // 累加高度

                    // 立即回收已经绘制的分片，释放内存
                    segment.recycle();
                }
            }

            // 保存合并后的大图到相册
            boolean result = saveBitmapToGallery(context, combinedBitmap, galleryTitle);
            // The combined bitmap is recycled in finally only after saving has finished with it.
            return result;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return false;
        } finally {
            // 清理资源
            if (combinedBitmap != null && !combinedBitmap.isRecycled()) {
                combinedBitmap.recycle();
            }
        }
    }

    /**
     * 保存单个Bitmap到系统相册
     */
    private boolean saveBitmapToGallery(Context context, Bitmap bitmap, String fileName) {
        OutputStream fos = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10+ 使用 MediaStore
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName + ".png");
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);

                Uri uri = context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // If insert returns null, fos stays null and the method falls through to return
                // false.
                if (uri != null) {
                    fos = context.getContentResolver().openOutputStream(uri);
                }
            } else {
                // Android 9及以下使用传统文件路径
                File dir = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES);
                // mkdirs failure is not checked; the FileOutputStream below then throws and the
                // method returns false.
                if (!dir.exists()) dir.mkdirs();
                File file = new File(dir, fileName + ".png");
                fos = new FileOutputStream(file);

                // 通知系统扫描新文件
                MediaScannerConnection.scanFile(context,
                        new String[]{file.getAbsolutePath()}, null, null);
            }

            if (fos != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                // The boolean result of compress is ignored, so true only means a stream was
                // opened.
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try { fos.close(); } catch (IOException ignored) {}
            }
        }
        return false;
    }

    private void dellongcaclepic(){
        File cacheDir = new File(getCacheDir(), "long_screenshot");
        // 删除缓存目录中的分片图片
        if (cacheDir.exists()) {
            File[] files = cacheDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
            // Directory delete succeeds only if every file above was removed; subfolders are not
            // recursed into.
            cacheDir.delete();
        }
    }

    private void webqqdraw() {
        c_cur_gif_pic="";
        String myImgUrl="";
        // The drawing cache must be enabled before getDrawingCache, and is disabled at the end of
        // the method.
        mWebmainView.setDrawingCacheEnabled(true);
        Bitmap bitmap=mWebmainView.getDrawingCache();
        if (bitmap!=null){
            myImgUrl="zppt_" +System.currentTimeMillis()+".jpg";
            String imgfilename=((pubapplication) getApplication()).XCS_TEMP_MYPATH+myImgUrl;
            int resize_w=0;
            int resize_h=0;
            //判断是否截张图是全截屏还是部分截屏。c_dh_ksms是部分截屏时的等于webview时的图片宽度比值,经过c_dh_ksms比例转换成原分辨率的图片
            if (c_dh_ksms==0){
                //全截屏
                resize_w=(int)(Float.valueOf(c_cur_ptmb_width)*i_tmp_pic_bl);
                resize_h=(int)(Float.valueOf(c_cur_ptmb_height)*i_tmp_pic_bl);
            }else{
                //部分截屏
                resize_w=(int)(Float.valueOf(c_cur_ptmb_width)*c_dh_ksms);
                resize_h=(int)(Float.valueOf(c_cur_ptmb_height)*c_dh_ksms);
            }
            // Quality 80 for the intermediate JPG that FFmpeg later overlays.
            if (((pubapplication) getApplication()).Bitmaptofile(((pubapplication) getApplication()).PicdecodeFile_4(bitmap,resize_w,resize_h), imgfilename,80)){
                String tmp_oldname=imgfilename;
                String tmp_newname="";
                // Only http/https template addresses are resolved to a local GIF; anything else
                // leaves c_cur_gif_pic empty and goes to the failure message.
                if (c_cur_ptmb_pic.toLowerCase().startsWith("http://")||c_cur_ptmb_pic.toLowerCase().startsWith("https://")){
                    try{
                        c_cur_gif_pic=((pubapplication) getApplication()).getImageURI(c_cur_ptmb_pic,"");
                    }catch(Exception e) {
                        c_cur_gif_pic="";
                    }
                }
                if (c_cur_gif_pic.length()>0){
                    tmp_newname="zpqq_" +System.currentTimeMillis()+".gif";
                    // The movie filter overlays the GIF scaled to the same resize_w x resize_h as
                    // the still image, at 0:0; -loop 0 makes the output GIF loop forever.
                    String tmp_commedstr="-y -i "+tmp_oldname+" -vf movie="+c_cur_gif_pic+"[wm];[wm]scale="+resize_w+":"+resize_h+"[bb];[in][bb]overlay=0:0[out] -loop 0 "+((pubapplication) getApplication()).PIC_TEMP_MYPATH+tmp_newname;
                    if (tmp_commedstr.length()>0){
                        execFFmpegBinary(tmp_commedstr,((pubapplication) getApplication()).PIC_TEMP_MYPATH,tmp_newname,tmp_oldname,1);
                    }
                }else{
                    //操作失败提示
                    Message m = new Message();
                    m.what = 10;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg_b",getResources().getString(R.string.nav_operation)+getResources().getString(R.string.nav_fail));
                    m.setData(bundle);
                    load_handler.sendMessage(m);
                }
            }
            // Recycles the WebView's own drawing cache bitmap before the cache is disabled.
            if (bitmap!=null&&!bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();
            }
        }
        mWebmainView.setDrawingCacheEnabled(false);
        // Always runs, even if the capture failed, to redisplay the template in the page.
        myImgUrl="javascript:ShowDH('"+c_cur_ptmb_pic+"',1);";
        mWebmainView.loadUrl(myImgUrl);
    }

    private void webqjtdraw(){
        // Default message used when the drawing cache is null.
        String tmp_msgstr=getResources().getString(R.string.nav_img)+getResources().getString(R.string.nav_save)+getResources().getString(R.string.nav_fail)+"。请关闭App重新打开再去操作试试(建议退出前可以先保存页面，点击编辑里面有保存页面，保存的海报可以到我的海报列表中去查看)";
        mWebmainView.setDrawingCacheEnabled(true);
        Bitmap bitmap=mWebmainView.getDrawingCache();
        if (bitmap!=null){
            tmp_msgstr=cutqjtsave(bitmap);
        }
        mWebmainView.setDrawingCacheEnabled(false);
        closeloadshowpar(false);
        ((pubapplication) getApplication()).showpubDialog(this,getResources().getString(R.string.hint_title),tmp_msgstr);
    }

   private String cutqjtsave(Bitmap bitmap){
        String tmp_msgstr="";
        try{
            // c_tmp_zjsy_bgwz must be JSON; a parse error or a missing or zero body_w ends in the
            // catch message.
            JSONObject zjsyobject = new JSONObject(c_tmp_zjsy_bgwz);

            String tmp_x=zjsyobject.optString("x", "0");
            String tmp_y=zjsyobject.optString("y", "0");
            String tmp_width=zjsyobject.optString("width", "0");
            String tmp_height=zjsyobject.optString("height", "0");
            String tmp_body_w=zjsyobject.optString("body_w", "0");
            int tmp_line_w=zjsyobject.optInt("line_w", 0);//间隔宽
            String tmp_num=zjsyobject.optString("num", "9");//分割图片数量
            String tmp_bgz=zjsyobject.optString("bgz", "");//背景镂空位置

            // Page CSS pixels to bitmap pixels, e.g. a 1080 px bitmap with body_w 360 gives scale
            // 3.
            Float tmp_scale=bitmap.getWidth()/Float.valueOf(tmp_body_w);

            // The +1 shifts the crop one pixel right and down, e.g. x=10 at scale 3 gives 31.
            int real_x=(int)(1+Float.valueOf(tmp_x)*tmp_scale);
            int real_y=(int)(1+Float.valueOf(tmp_y)*tmp_scale);
            int real_width=(int)(Float.valueOf(tmp_width)*tmp_scale);
            int real_height=(int)(Float.valueOf(tmp_height)*tmp_scale);
            int real_line_w=(int)(Float.valueOf(tmp_line_w)*tmp_scale);
            //截图区域
            Bitmap qjtbm=Bitmap.createBitmap(bitmap,real_x,real_y,real_width,real_height);
            int tmp_addsaveok=0;
            Boolean bl_ok=true;
            int tmp_wwindex=1;
            // A bgz value longer than one character is read as an array of custom x/y/w/h cells in
            // page units relative to the crop; otherwise a fixed 3x3 grid is cut.
            if (tmp_bgz.length()>1){
                JSONArray jsonArray=new JSONArray(tmp_bgz);
                for (int j=0; j<jsonArray.length(); j++) {
                    JSONObject bgzobject = jsonArray.getJSONObject(j);
                    String tmp_tx=bgzobject.optString("x", "0");
                    String tmp_ty=bgzobject.optString("y", "0");
                    String tmp_twidth=bgzobject.optString("w", "0");
                    String tmp_theight=bgzobject.optString("h", "0");

                    int newbgz_x=(int)(Float.valueOf(tmp_tx)*tmp_scale);
                    int newbgz_y=(int)(Float.valueOf(tmp_ty)*tmp_scale);
                    int newbgz_width=(int)(Float.valueOf(tmp_twidth)*tmp_scale);
                    int newbgz_height=(int)(Float.valueOf(tmp_theight)*tmp_scale);
                    Bitmap offsetBitmap = Bitmap.createBitmap(qjtbm, newbgz_x, newbgz_y, newbgz_width, newbgz_height);
                    // The leading index keeps names unique when several cells are saved within the
                    // same millisecond.
                    String mysavename=tmp_wwindex+"_切"+tmp_num+"图_"+System.currentTimeMillis()+".jpg";
                    tmp_wwindex++;
                    bl_ok= savejttofile(offsetBitmap,mysavename);
                    if (bl_ok){
                        tmp_addsaveok++;
                    }
                }
            }else{
                // Two gaps separate three squares, e.g. width 1000 and gap 5 gives 330 px squares;
                // the height is assumed to fit three squares too.
                int width_everypic=(qjtbm.getWidth()-real_line_w*2)/3;//截图的正方形宽度
                //切取9宫格图
                for (int wxi = 0; wxi < 3; wxi++) {
                    for (int wyi = 0; wyi < 3; wyi++) {
                        int offsetX = wyi == 0 ? 0 : wyi*width_everypic+wyi*real_line_w;
                        int offsetY = wxi == 0 ? 0 : wxi*width_everypic+wxi*real_line_w;
                        Bitmap offsetBitmap = Bitmap.createBitmap(qjtbm, offsetX, offsetY, width_everypic, width_everypic);
                        String mysavename=tmp_wwindex+"_切"+tmp_num+"图_"+System.currentTimeMillis()+".jpg";
                        tmp_wwindex++;
                        bl_ok= savejttofile(offsetBitmap,mysavename);
                        if (bl_ok){
                            tmp_addsaveok++;
                        }
                    }
                }
            }
            if (qjtbm != null && !qjtbm.isRecycled()) {
                qjtbm.recycle();
                System.gc();
            }

            // tmp_num is reported as the total even when the bgz array holds a different count.
            tmp_msgstr="图片保存成功，总共"+tmp_num+"张图，成功保存"+tmp_addsaveok+"张";

        }catch(Exception e) {
            // getMessage can be null, in which case toString throws out of this catch.
            tmp_msgstr="切图失败，请稍后再试试："+e.getMessage().toString();
        }
        return tmp_msgstr;
    }

    private String imgcutnine(Bitmap bitmap){
        String tmp_msgstr="";
        if (bitmap!=null){
            int tmp_addsaveok=0;
            int tmp_wwindex=1;
            Boolean bl_ok=true;
            // Integer division drops up to 2 px on the right and bottom edges.
            int width_everypic=bitmap.getWidth()/3;//每张截图的宽度
            int height_everypic=bitmap.getHeight()/3;//每张截图的高度
            //切取9宫格图
            for (int wxi = 0; wxi < 3; wxi++) {
                for (int wyi = 0; wyi < 3; wyi++) {
                    int offsetX = wyi == 0 ? 0 : wyi*width_everypic;
                    int offsetY = wxi == 0 ? 0 : wxi*height_everypic;
                    Bitmap offsetBitmap = Bitmap.createBitmap(bitmap, offsetX, offsetY, width_everypic, height_everypic);
                    String mysavename=tmp_wwindex+"_切9图_"+System.currentTimeMillis()+".jpg";
                    tmp_wwindex++;
                    bl_ok= savejttofile(offsetBitmap,mysavename);
                    if (bl_ok){
                        tmp_addsaveok++;
                    }
                }
            }

            // This recycles the caller's bitmap, so it must not be used after this call.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();
            }

            tmp_msgstr="图片保存成功，总共9张图，成功保存"+tmp_addsaveok+"张";
        }else{
            tmp_msgstr="图片保存失败，请稍后再试试";
        }
        return tmp_msgstr;
    }

    private boolean savejttofile(Bitmap finalBitmap,String mysavename){
        // Writes first to the app temp path at quality 100, then copies into public storage.
        boolean bl_ok= ((pubapplication) getApplication()).Bitmaptofile(finalBitmap,((pubapplication) getApplication()).PIC_TEMP_MYPATH+mysavename,100);
        if(bl_ok){
            Uri resultUri=null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //Android 10及以上复制到公共图片目录
                resultUri= ((pubapplication) getApplication()).copyFileToPubStore(this,((pubapplication) getApplication()).PIC_TEMP_MYPATH+mysavename,mysavename,Environment.DIRECTORY_PICTURES);
            }else{
                //Android 10以下保存到DCIM下带Camera目录，如果没有就保存DCIM下
                String tmp_savepicpath=((pubapplication) getApplication()).PUB_DCIM_PATH+"Camera"+File.separator;
                File tmp_sdfileda=new File(tmp_savepicpath);
                if(!tmp_sdfileda.exists()){
                    tmp_savepicpath=((pubapplication) getApplication()).PUB_DCIM_PATH;
                }
                if (((pubapplication) getApplication()).copyFile(((pubapplication) getApplication()).PIC_TEMP_MYPATH+mysavename,tmp_savepicpath+mysavename)){
                    resultUri=Uri.fromFile(new File(tmp_savepicpath+mysavename));
                }
            }
            // A media scan is broadcast only when the public copy succeeded.
            if(resultUri!=null){
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(resultUri);
                sendBroadcast(mediaScanIntent);
            }

        }
        // Always recycles the input, whether or not the save succeeded.
        if(finalBitmap!=null&&!finalBitmap.isRecycled()){
            finalBitmap.recycle();
            System.gc();
        }
        return bl_ok;
    }

    private void resizemp4(int tmp_width,int tmp_height){
        // The default clip is copied out of the raw resource once and reused on later calls.
        String tmp_defvideopath=((pubapplication) getApplication()).VIDEO_TEMP_MYPATH+"750x750_15.mp4";
        try{
            File s_tmp_output = new File(tmp_defvideopath);
            if (!(s_tmp_output!=null&&s_tmp_output.exists())) {
                //从资源复制一个默认750x750视频
                InputStream ins = getResources().openRawResource(R.raw.no750x750_15);
                FileOutputStream fouts = new FileOutputStream(tmp_defvideopath);
                byte[] buffers = new byte[8192];
                int counts = 0;
                // A failed or partial copy is silently ignored; FFmpeg then runs on whatever file
                // exists.
                while ((counts = ins.read(buffers)) > 0) {
                    fouts.write(buffers, 0, counts);
                }
                fouts.close();
                ins.close();
            }
        }catch(Exception e) {
        }
        // Scales the clip to the requested size at 25 fps; unequal width and height will stretch
        // the square source.
        String tmp_commedstr="-y -i "+tmp_defvideopath+" -vf scale="+tmp_width+":"+tmp_height+" -r 25 "+((pubapplication) getApplication()).PIC_TEMP_MYPATH+tmp_resizemp4;
        if (tmp_commedstr.length()>0){
            execFFmpegBinary(tmp_commedstr,((pubapplication) getApplication()).PIC_TEMP_MYPATH,tmp_resizemp4,"",3);
        }
    }
}
