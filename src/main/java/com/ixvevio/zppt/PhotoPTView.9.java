package com.ixvevio.zppt;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Photo view with a compression toolbar. The size and quality sliders preview the resulting
 * dimensions and JPEG size, and the save button writes the scaled and compressed image to a temp
 * file, then copies it into the public gallery.
 */
public class PhotoPTView extends LanBaseActivity {
    LinearLayout lay_photoptview_tpzip;

    TextView txt_photoptview_tpzipytdx,txt_photoptview_tpzipyshdx,txt_photoptview_tpzipytcc;
    TextView txt_photoptview_tpzipyshcc,txt_photoptview_tpzipcjcc;
    TextView txt_photoptview_tpzipsize,txt_photoptview_tpzipzl;
    TextView txt_photoptview_tpziphint;
    SeekBar sbar_photoptview_tpzipsize,sbar_photoptview_tpzipzl;

    /**
     * Both seek bar listeners act only while this is true, so progress changes made while it is
     * false leave the zip size and quality untouched.
     */
    private boolean c_tmp_is_progress=false;//判断Seekbar是否用于图片压缩设置
    /**
     * These fallback source dimensions are scaled by the size percentage when no crop region is
     * set.
     */
    private float i_tmp_moren_w=351,i_tmp_moren_h=351;//原图宽高默认值

    private float cur_imgCat_W=0,cur_imgCat_H=0;
    private float c_tmp_zip_w=0,c_tmp_zip_h=0;//压缩后宽高；顺序为w、h
    private int c_tmp_zip_size=100,c_tmp_zip_zl=100;//压缩尺寸比例，压缩质量
    private Bitmap b_tmp_yuan_bmap=null,b_tmp_cat_bmap=null;
    private String c_tmp_yuan_pic="",c_tmp_save_pathname="";
    private Uri c_tmp_save_nameuri;

    /*图片扩展工具栏的初始化事件*/
    private void  onImgZipInit(){
        lay_photoptview_tpzip=(LinearLayout) findViewById(R.id.lay_photoptview_tpzip);
        lay_photoptview_tpzip.setVisibility(View.VISIBLE);

        txt_photoptview_tpzipytdx=(TextView)findViewById(R.id.txt_photoptview_tpzipytdx);
        txt_photoptview_tpzipyshdx=(TextView)findViewById(R.id.txt_photoptview_tpzipyshdx);

        txt_photoptview_tpzipcjcc=(TextView)findViewById(R.id.txt_photoptview_tpzipcjcc);
        txt_photoptview_tpzipytcc=(TextView)findViewById(R.id.txt_photoptview_tpzipytcc);
        txt_photoptview_tpzipyshcc=(TextView)findViewById(R.id.txt_photoptview_tpzipyshcc);
        txt_photoptview_tpzipsize=(TextView)findViewById(R.id.txt_photoptview_tpzipsize);

        txt_photoptview_tpzipzl=(TextView)findViewById(R.id.txt_photoptview_tpzipzl);
        txt_photoptview_tpziphint=(TextView)findViewById(R.id.txt_photoptview_tpziphint);

        //调整视图的显示区域，使其位于压缩设置栏之上
        RelativeLayout imgs_webview= ((RelativeLayout)findViewById(R.id.ray_photoptview_wv));
        // The ABOVE rule keeps the image area from being covered by the now visible compression
        // bar.
        android.widget.RelativeLayout.LayoutParams pa = (android.widget.RelativeLayout.LayoutParams) imgs_webview.getLayoutParams();
        pa.addRule(RelativeLayout.ABOVE, R.id.lay_photoptview_tpzip);
        imgs_webview.setLayoutParams(pa);//设置参数

        sbar_photoptview_tpzipsize=(SeekBar) findViewById(R.id.sbar_photoptview_tpzipsize);
        sbar_photoptview_tpzipsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            //停止拖动seekBar时调用,得到progress
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(c_tmp_is_progress){
                    c_tmp_zip_size=seekBar.getProgress();
                    // The percentage is clamped to at least 1 so the computed width and height
                    // never reach zero. At 50% of the default 351, the result is 175.
                    if(c_tmp_zip_size<=0){c_tmp_zip_size=1;}
                    txt_photoptview_tpzipsize.setText(c_tmp_zip_size+"%");
                    // Trigger 2, on release, runs the costly bitmap scale and JPEG encode to
                    // estimate the file size. Trigger 1, while dragging, only recomputes the
                    // dimensions.
                    readjsimgsize(2);
                }
            }
            //拖动SeekBar的过程中将进度显示在TextView中
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(c_tmp_is_progress){
                    c_tmp_zip_size=seekBar.getProgress();
                    if(c_tmp_zip_size<=0){c_tmp_zip_size=1;}
                    txt_photoptview_tpzipsize.setText(c_tmp_zip_size+"%");
                    // This runs on every progress change, so it uses the cheap trigger 1 path and
                    // leaves the size estimate to the release handler.
                    readjsimgsize(1);
                }
            }
        });

        sbar_photoptview_tpzipzl=(SeekBar) findViewById(R.id.sbar_photoptview_tpzipzl);
        sbar_photoptview_tpzipzl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            //停止拖动seekBar时调用,得到progress
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(c_tmp_is_progress){
                    c_tmp_zip_zl=seekBar.getProgress();
                    // Quality is kept between 1 and 100, because compress takes 0 to 100 and the
                    // slider's zero is bumped to 1.
                    if(c_tmp_zip_zl<=0){c_tmp_zip_zl=1;}
                    txt_photoptview_tpzipzl.setText(""+c_tmp_zip_zl);
                    readjsimgsize(2);
                }
            }
            //拖动SeekBar的过程中将进度显示在TextView中
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(c_tmp_is_progress){
                    c_tmp_zip_zl=seekBar.getProgress();
                    if(c_tmp_zip_zl<=0){c_tmp_zip_zl=1;}
                    txt_photoptview_tpzipzl.setText(""+c_tmp_zip_zl);
                    readjsimgsize(1);
                }
            }
        });

        Button btn_photoptview_tpzipsave =(Button)findViewById(R.id.btn_photoptview_tpzipsave);
        btn_photoptview_tpzipsave.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
            pubapplication myapp = ((pubapplication)PhotoPTView.this.getApplication());
            boolean isOK=false;
            //当前压缩的尺寸有效值或压缩质量有效值
            if((c_tmp_zip_w!=0&&c_tmp_zip_h!=0)||(cur_imgCat_W!=0||cur_imgCat_H!=0)||(c_tmp_zip_zl!=100)){isOK=true;}
            if(isOK){
                // The failure text is the default. It is replaced only when the copy into the
                // public store succeeds.
                String c_hint=getResources().getString(R.string.nav_img)+getResources().getString(R.string.nav_save)+getResources().getString(R.string.nav_fail)+"。请关闭App重新打开再去操作试试";
                // The millisecond timestamp in the name keeps repeated saves from overwriting each
                // other.
                String save_name= "zip_" + System.currentTimeMillis() + ".jpg";
                c_tmp_save_pathname =myapp.XCS_TEMP_MYPATH+save_name;
                Bitmap bit_img=null;
                // With no crop region, the scale is taken from the original bitmap. Otherwise it
                // is taken from the cropped bitmap.
                if(cur_imgCat_W==0&&cur_imgCat_H==0){
                    //当用户未指定裁剪图范围时进行原压缩尺寸计算
                    if(b_tmp_yuan_bmap!=null&&(c_tmp_zip_w!=0||c_tmp_zip_h!=0)) {
                        float scaleWight =c_tmp_zip_w/ b_tmp_yuan_bmap.getWidth();
                        float scaleHeight = c_tmp_zip_w/b_tmp_yuan_bmap.getWidth();
                        Matrix matrix = new Matrix();
                        matrix.postScale(scaleWight, scaleHeight);
                        bit_img = Bitmap.createBitmap(b_tmp_yuan_bmap, 0, 0,b_tmp_yuan_bmap.getWidth(), b_tmp_yuan_bmap.getHeight(), matrix, true);
                    } else {
                        // With full bounds and no matrix, createBitmap may hand back the source
                        // bitmap itself, so recycling bit_img later can recycle b_tmp_yuan_bmap.
                        // readjsimgsize reloads the source when it finds it recycled.
                        bit_img = Bitmap.createBitmap(b_tmp_yuan_bmap,0,0,b_tmp_yuan_bmap.getWidth(), b_tmp_yuan_bmap.getHeight());
                    }
                } else{
                    if(b_tmp_cat_bmap!=null) {
                        float scaleWight =c_tmp_zip_w/ b_tmp_cat_bmap.getWidth();
                        float scaleHeight = c_tmp_zip_w/b_tmp_cat_bmap.getWidth();
                        Matrix matrix = new Matrix();
                        matrix.postScale(scaleWight, scaleHeight);
                        bit_img = Bitmap.createBitmap(b_tmp_cat_bmap,0,0,b_tmp_cat_bmap.getWidth(), b_tmp_cat_bmap.getHeight(),matrix, true);
                    }
                }
                if (bit_img != null) {
                    if(myapp.Bitmaptofile(bit_img,c_tmp_save_pathname,c_tmp_zip_zl)){//成功时
                        // From API 29 the file goes into the shared Pictures collection through
                        // the helper's Uri. Older versions copy the file directly under DCIM.
                        if (Build.VERSION.SDK_INT >= 29) {
                            c_tmp_save_nameuri = myapp.copyFileToPubStore(PhotoPTView.this, c_tmp_save_pathname, save_name, Environment.DIRECTORY_PICTURES);
                            if (c_tmp_save_nameuri != null) {
                                c_hint = getResources().getString(R.string.nav_img)+getResources().getString(R.string.nav_save)+getResources().getString(R.string.nav_success)+"，"+getResources().getString(R.string.zppt_savephoto);
                                // The broadcast asks the media scanner to index the new file so it
                                // shows up in the gallery.
                                Intent intent3 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent3.setData(c_tmp_save_nameuri);
                                PhotoPTView.this.sendBroadcast(intent3);//通知图库更新文件到相册
                            }
                        } else {
                            String destDir;
                            // The file goes into DCIM/Camera when that folder exists, and into the
                            // DCIM root otherwise.
                            File catfile = new File(myapp.PUB_DCIM_PATH+"Camera"+File.separator);
                            if (catfile.exists()) {
                                destDir = myapp.PUB_DCIM_PATH + "Camera" + File.separator;
                            } else {
                                destDir = myapp.PUB_DCIM_PATH;
                            }
                            if (myapp.copyFile(c_tmp_save_pathname, destDir + save_name)) {
                                c_tmp_save_nameuri = Uri.fromFile(new File(destDir + save_name));
                                c_hint = getResources().getString(R.string.nav_img)+getResources().getString(R.string.nav_save)+getResources().getString(R.string.nav_success)+"，"+getResources().getString(R.string.zppt_savephoto);
                                Intent intent3 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent3.setData(Uri.fromFile(new File(destDir + save_name)));
                                PhotoPTView.this.sendBroadcast(intent3);//通知图库更新文件到相册
                            }
                        }
                    } else { c_tmp_save_pathname=""; }
                    // Recycling here frees the full-size pixel buffer right away instead of
                    // waiting for finalization.
                    if (bit_img != null && !bit_img.isRecycled()) {
                        bit_img.recycle();
                        System.gc();
                    }
                    myapp.showpubDialog(PhotoPTView.this,getResources().getString(R.string.hint_title), c_hint);
                } else {
                    myapp.showpubDialog(PhotoPTView.this,getResources().getString(R.string.hint_title), c_hint);
                }
            } else{
                myapp.showpubDialog(PhotoPTView.this,getResources().getString(R.string.hint_title), "对不起，请先裁剪图片或压缩尺寸后再进行保存图片，谢谢。");
                }
            }
        });

    }

    /* *************************************************
    function   readjsimgsize(int trigger) 根据当前情形计算压缩后的宽高及大小。
    trigger 触发值,1表示滑动中职触发，2表示放开时触发
    *************************************************** */
    private void readjsimgsize(int trigger){
        // The dimensions are recomputed on every call. Only trigger 2 also encodes a JPEG to
        // measure the byte size.
        int i_tmp_cur_w,i_tmp_cur_h;
        Bitmap odd_cut_bitmap=null;
        if(cur_imgCat_W==0&&cur_imgCat_H==0){
            //用户未指定裁剪图范围时采用原图尺寸*滑动条尺寸比例
            i_tmp_cur_w=(int)(i_tmp_moren_w*c_tmp_zip_size/100f);
            i_tmp_cur_h=(int)(i_tmp_moren_h*c_tmp_zip_size/100f);
            c_tmp_zip_w=i_tmp_cur_w;
            c_tmp_zip_h=i_tmp_cur_h;
            // Encoding is skipped for a recycled source, since a recycled bitmap cannot be read.
            if(trigger==2&&b_tmp_yuan_bmap!=null&&!b_tmp_yuan_bmap.isRecycled()){
                float scaleWight =c_tmp_zip_w/b_tmp_yuan_bmap.getWidth();
                float scaleHeight = c_tmp_zip_w/b_tmp_yuan_bmap.getWidth();
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWight, scaleHeight);
                try{
                    odd_cut_bitmap = Bitmap.createBitmap(b_tmp_yuan_bmap, 0, 0,b_tmp_yuan_bmap.getWidth(), b_tmp_yuan_bmap.getHeight(), matrix, true);
                }
                catch (Exception e){
                    odd_cut_bitmap=null;
                }
                //计算压缩过后的大小,返回kb为单位的大小值
                if (odd_cut_bitmap != null) {
                    try{
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        //把压缩后的数据存放到baos中 ,质量100表示不压缩
                        odd_cut_bitmap.compress(Bitmap.CompressFormat.JPEG, c_tmp_zip_zl, baos);//0-100
                        byte[] imagedata = baos.toByteArray();
                        if(imagedata!=null&&imagedata.length>0){
                            // KB is truncated, so an output under 1024 bytes shows as 0KB.
                            int b_tmp_i = (int) ((imagedata.length / 1024.0));
                            txt_photoptview_tpzipyshdx.setText("大小压缩后(约)："+b_tmp_i+"KB");
                        }
                        baos.reset();
                        // The temporary scaled copy is recycled right after measuring so that
                        // repeated slider releases do not pile up bitmaps.
                        if (odd_cut_bitmap != null && !odd_cut_bitmap.isRecycled()) {
                            odd_cut_bitmap.recycle();
                        }
                    }
                    catch (Exception e){
                        txt_photoptview_tpzipyshdx.setText("大小压缩后：计算中...");
                    }
                } else{
                    txt_photoptview_tpzipyshdx.setText("大小压缩后：计算中...");
                }
            } else{
                // A recycled source, for example after a save, is dropped and reloaded from
                // c_tmp_yuan_pic, and the label shows that the estimate is pending.
                if(b_tmp_yuan_bmap!=null&&b_tmp_yuan_bmap.isRecycled()){
                    b_tmp_yuan_bmap=null;
                    readyuanpic(2,c_tmp_yuan_pic);
                    txt_photoptview_tpzipyshdx.setText("大小压缩后：重新计算中");
                }
            }
        }
        else{
            //用户指定了裁剪图范围时采用裁剪图的尺寸*滑动条尺寸比例
            i_tmp_cur_w=(int)(cur_imgCat_W*c_tmp_zip_size/100f);
            i_tmp_cur_h=(int)(cur_imgCat_H*c_tmp_zip_size/100f);
            c_tmp_zip_w=i_tmp_cur_w;
            c_tmp_zip_h=i_tmp_cur_h;
            if(trigger==2&&b_tmp_cat_bmap!=null&&!b_tmp_cat_bmap.isRecycled()){
                float scaleWight =c_tmp_zip_w/b_tmp_cat_bmap.getWidth();
                float scaleHeight = c_tmp_zip_w/b_tmp_cat_bmap.getWidth();
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWight, scaleHeight);
                try {
                    odd_cut_bitmap = Bitmap.createBitmap(b_tmp_cat_bmap, 0, 0,b_tmp_cat_bmap.getWidth(), b_tmp_cat_bmap.getHeight(), matrix, true);
                }catch (Exception e)
                {
                    odd_cut_bitmap=null;
                }
                if (odd_cut_bitmap != null) {
                    try{
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        //把压缩后的数据存放到baos中 ,质量100表示不压缩
                        odd_cut_bitmap.compress(Bitmap.CompressFormat.JPEG, c_tmp_zip_zl, baos);//0-100
                        byte[] imagedata = baos.toByteArray();
                        if(imagedata!=null&&imagedata.length>0) {
                            int b_tmp_i = (int) ((imagedata.length / 1024.0));
                            txt_photoptview_tpzipyshdx.setText("大小压缩后(约)："+b_tmp_i+"KB");
                        }
                        baos.reset();
                        if (odd_cut_bitmap != null && !odd_cut_bitmap.isRecycled()) {
                            odd_cut_bitmap.recycle();
                            System.gc();
                        }
                    }catch (Exception e){
                        txt_photoptview_tpzipyshdx.setText("大小压缩后：计算中...");
                    }
                } else{
                    txt_photoptview_tpzipyshdx.setText("大小压缩后：计算中...");
                }
            } else{
                // This reports an error when the cropped bitmap has been recycled, because no
                // estimate can be made from it.
                if(b_tmp_cat_bmap.isRecycled()){
                    txt_photoptview_tpzipyshdx.setText("大小压缩后：计算异常");
                }
            }
        }
        // The values are floats, so the label reads like "175.0x175.0".
        txt_photoptview_tpzipyshcc.setText("压缩后："+c_tmp_zip_w+"x"+c_tmp_zip_h);
    }
}
