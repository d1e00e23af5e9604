/*
 * Lets the user pick or receive a local image, trace a stroke over it, and cut out the stroked
 * object with the HVEAIObjectSeg segmentation engine. The cutout is then either saved as a PNG to
 * the gallery (mode 1) or cropped and handed back through the application object (mode 2).
 * onCreate reads the mode and an optional image path, and once storage permission is known,
 * initData decodes the image, sizes both image views to fit and installs the touch listener. On
 * lift the engine is initialised and detection returns a byte mask. resizeOriginBitmap,
 * fdresizeBitmap and readtranmap turn that mask into a full-size transparent cutout in mCutBitmap.
 * Saving runs on a worker thread via load_Thread, and UI changes such as the waiting overlay go
 * back through load_handler message codes.
 */
package com.ixvevio.zppt;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.bumptech.glide.Glide;
import com.huawei.hms.videoeditor.ai.HVEAIInitialCallback;
import com.huawei.hms.videoeditor.ai.HVEAIObjectSeg;
import com.huawei.hms.videoeditor.ai.HVEAIProcessCallback;
import com.huawei.hms.videoeditor.ai.HVEPosition2D;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * State is shared between the UI thread, load_Thread's worker, which reads mCutBitmap, and the
 * engine callbacks, which hand results back through load_handler or runOnUiThread.
 */
public class ClipFGPic extends LanBaseActivity {
    private ImageView img_clipfgpic_pic;//显示图片的imageView
    private ImageView img_clipfgpic_line;//画笔画线的imageView
    private TextView txt_loadshow_hint;//等候提示文字

    /**
     * Created anew by each initData call and released on picture change, back and destroy; null
     * until the first initData call.
     */
    private HVEAIObjectSeg objectSeg;
    /**
     * Full decoded image, or a quarter-size sample after an OutOfMemoryError; source for the mask
     * grid and for the pixels kept in the final cutout.
     */
    private Bitmap mOriginBitmap;
    /**
     * Result of the last successful segmentation, at the original's size with unselected pixels
     * cleared; null means nothing to save yet, which the save button checks.
     */
    private Bitmap mCutBitmap;
    /**
     * Largest area the picture may occupy, computed in initView from the application's display
     * size minus fixed margins; initData fits the image inside it.
     */
    int screen_width;
    int screen_height;
    /**
     * Original scaled to the picture view's laid-out size; its dimensions are the reference for
     * mapping touches back to the original and for sizing the mask bitmap.
     */
    private Bitmap mShowBitmap;
    /**
     * Side of the square grid the segmentation mask is laid onto: the original is resampled to
     * MAX_SIZE×MAX_SIZE and mask byte i matches pixel i in row-major order.
     */
    private int MAX_SIZE = 512;
    /**
     * Path of the current image; empty means none loaded, which the buttons, the touch handler and
     * onActivityResult test.
     */
    private String mPhotoPath = "";
    /**
     * Waiting overlay inflated in initView; closeloadshowpar shows and hides it.
     */
    private View loadshowFramelayout=null;
    /**
     * Stroke points in original-image pixels, the list passed to the engine; replaced on each
     * ACTION_DOWN.
     */
    private List<HVEPosition2D> mOriginPointList = new ArrayList<HVEPosition2D>();
    /**
     * The same stroke in view pixels, used for drawing the red line; replaced together with
     * mOriginPointList.
     */
    private List<HVEPosition2D> mDrawPointList = new ArrayList<HVEPosition2D>();

    /**
     * Image path from the launching intent; a length above 1 means start with that image instead
     * of the picker.
     */
    private String c_afferent_url="";
    /**
     * True once legacy write-storage permission is granted; set in initView and
     * onRequestPermissionsResult.
     */
    private boolean c_cur_ischunqx=false;
    /**
     * In the code, 1 saves the cutout to the gallery, and 2 crops it into the application's
     * c_pub_cur_main_bitmap and finishes with RESULT_OK; mode 2 also restyles the screen and keeps
     * mCutBitmap alive in onDestroy.
     */
    private int c_afferent_fs=1;//获取数来的返回方式 1为粘贴返回 2为直接返回
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);//重点！！强制页面没有标题
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clipfgpic);
        // c_go_fs picks the return mode and c_go_url an optional starting image.
        Bundle bundle=getIntent().getExtras();
        c_afferent_fs  =bundle.getInt("c_go_fs");
        c_afferent_url  =bundle.getString("c_go_url");
        // initView must run before initData: it sets c_cur_ischunqx and the screen limits used for
        // sizing.
        initView();
        // With an incoming image, loading waits for write permission: it is asked for here, or the
        // image loads at once when already granted. Without one, the picker opens only if
        // permission is already held.
        if (c_afferent_url.length()>1){
            if (!c_cur_ischunqx){
                Dialog dialog = new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.qx_write_title))
                        .setMessage(getResources().getString(R.string.qx_write_message))
                        .setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog,int which){
                                // The answer arrives in onRequestPermissionsResult, which loads
                                // c_afferent_url on grant.
                                ActivityCompat.requestPermissions(ClipFGPic.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_WRITE_CODE_C);
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.qx_btn_quxiao),new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog,int which){
                                // Declining leaves no image to work on, so the screen closes.
                                finish();
                            }
                        }).create();
                dialog.show();
                // An outside tap can't dismiss it, so one of the two buttons decides.
                dialog.setCanceledOnTouchOutside(false);
            }else{
                mPhotoPath =c_afferent_url;
                initData();

            }
        }else{
            if (c_cur_ischunqx){
                // The chosen path arrives in onActivityResult under REQUEST_PIC_CODE.
                readjumpsel();
            }
        }
    }

    private void initView() {
        // Records the permission state and reports a grant to the application through
        // addsdquanxian(1).
        if(StoragePermissionCompat.checkLegacyWritePermission(this)!= PackageManager.PERMISSION_GRANTED){
            c_cur_ischunqx=false;
        }else{
            c_cur_ischunqx=true;
            ((pubapplication) this.getApplication()).addsdquanxian(1);
        }
        // The width limit is c_pub_cur_displaymetrics less one margin; the height limit also
        // subtracts the two bar dimensions.
        screen_width = ((pubapplication)getApplication()).c_pub_cur_displaymetrics - getResources().getDimensionPixelSize(R.dimen.SmallTextSize10);
        screen_height = ((pubapplication)getApplication()).c_pub_cur_displaymetrics_h -getResources().getDimensionPixelSize(R.dimen.photo_thum_48) - getResources().getDimensionPixelSize(R.dimen.photo_thum_78) - getResources().getDimensionPixelSize(R.dimen.SmallTextSize10);
        RelativeLayout clipfgpic_RLayout = findViewById(R.id.clipfgpic_RLayout);
        // Added last so it covers the whole RelativeLayout; it starts hidden while its hint text
        // stays visible inside it for progress updates.
        loadshowFramelayout= super.getLayoutInflater().inflate(R.layout.loadshow, null);
        clipfgpic_RLayout.addView(loadshowFramelayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        txt_loadshow_hint=(TextView) loadshowFramelayout.findViewById(R.id.txt_loadshow_hint);
        txt_loadshow_hint.setVisibility(View.VISIBLE);
        loadshowFramelayout.setVisibility(View.GONE);
        img_clipfgpic_pic = (ImageView) findViewById(R.id.img_clipfgpic_pic);
        img_clipfgpic_line = (ImageView) findViewById(R.id.img_clipfgpic_line);
        LinearLayout lay_clipfgpic_top = (LinearLayout) findViewById(R.id.lay_clipfgpic_top);
        FrameLayout rlay_clipfgpic_main = (FrameLayout) findViewById(R.id.rlay_clipfgpic_main);
        ImageView btn_clipfgpic_return = (ImageView) findViewById(R.id.btn_clipfgpic_return);
        btn_clipfgpic_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Both return buttons just finish; mode 2 shows this one instead of the top bar.
        ImageView img_clipfgpic_return = (ImageView) findViewById(R.id.img_clipfgpic_return);
        img_clipfgpic_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        final Button btn_clipfgpic_save = (Button) findViewById(R.id.btn_clipfgpic_save);
        btn_clipfgpic_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three outcomes. With a cutout, it is saved (mode 1) or cropped and returned
                // (mode 2) on a worker with the overlay shown. With none in mode 2, the user may
                // return the uncropped original. With none in mode 1, a hint asks to segment
                // first.
                if (mPhotoPath.length()>0){
                    if(mCutBitmap!=null){
                        load_Thread(c_afferent_fs,1);
                    }else{
                        if (c_afferent_fs==2){
                            Dialog dialog = new AlertDialog.Builder(ClipFGPic.this)
                                    .setTitle(getResources().getString(R.string.hint_title))
                                    .setMessage("您没有操作提取图片中的内容，确认按原图返回(效果可能会比较差)？\n提示：您可以在图片上画一下想要图的位置，会自动获取该位置图内容(效果会比较好)，再确认返回。")
                                    .setPositiveButton(getResources().getString(R.string.queding_btn), new DialogInterface.OnClickListener(){
                                        public void onClick(DialogInterface dialog,int which){
                                            try {
                                                // On Android 10 and later, paths that don't contain
                                                // the package name after position 0 are read through
                                                // a content Uri from the application helper; others
                                                // are decoded straight from the file.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&mPhotoPath.indexOf(getPackageName())<=0) {
                                                    Uri cur_mian_uri = ((pubapplication) getApplication()).getImageContentUri(ClipFGPic.this, mPhotoPath);
                                                    ((pubapplication) getApplication()).c_pub_cur_main_bitmap =((pubapplication) getApplication()).getBitmapFromUri(ClipFGPic.this, cur_mian_uri, null);
                                                }else{
                                                    ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(mPhotoPath, null);
                                                }
                                            } catch (OutOfMemoryError e) {
                                                // Retry after OutOfMemoryError with inSampleSize 4,
                                                // e.g. a 4000×3000 photo decodes to 1000×750.
                                                BitmapFactory.Options options = new BitmapFactory.Options();
                                                options.inSampleSize = 4; // 将长宽都降低1/4的分辨率，使其占用的内存降低为原来的1/16
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&mPhotoPath.indexOf(getPackageName())<=0) {
                                                    Uri cur_mian_uri = ((pubapplication) getApplication()).getImageContentUri(ClipFGPic.this, mPhotoPath);
                                                    ((pubapplication) getApplication()).c_pub_cur_main_bitmap =((pubapplication) getApplication()).getBitmapFromUri(ClipFGPic.this, cur_mian_uri, options);
                                                }else{
                                                    ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(mPhotoPath, options);
                                                }
                                            }
                                            ((pubapplication) getApplication()).i_pub_cur_bitmap_fix=2;//修改过
                                            // The result carries no data; the bitmap travels in
                                            // the application's c_pub_cur_main_bitmap.
                                            setResult(RESULT_OK);
                                            finish();
                                            // Goes through this class's override, which swaps the
                                            // animation arguments.
                                            overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
                                        }
                                    })
                                    .setNegativeButton(  "去画一下", new DialogInterface.OnClickListener(){
                                        // Empty handler: the dialog just closes so the user can
                                        // draw a stroke.
                                        public void onClick(DialogInterface dialog,int which){
                                        }
                                    }).create();
                            dialog.show();
                            dialog.setCanceledOnTouchOutside(false);
                        }else{
                            ((pubapplication) getApplication()).showpubDialog(ClipFGPic.this,getResources().getString(R.string.hint_title),"图片还没有处理，请先提取分割后才能保存。");
                        }
                    }
                }else{
                    ((pubapplication) getApplication()).showpubDialog(ClipFGPic.this,getResources().getString(R.string.hint_title),"您好，请先添加图片才能进行处理(右上角的更换图片)。");
                }
            }
        });
        Button btn_clipfgpic_repl = (Button) findViewById(R.id.btn_clipfgpic_repl);
        btn_clipfgpic_repl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mPhotoPath.length()>0){
                    // Clears the stroke, shows the unprocessed image again and drops the cutout,
                    // so a save afterwards behaves as if nothing was segmented.
                    img_clipfgpic_line.setImageResource(0);
                    Glide.with(getApplicationContext()).load(mPhotoPath).into(img_clipfgpic_pic);
                    if (mCutBitmap != null && !mCutBitmap.isRecycled()) {
                        mCutBitmap.recycle();
                        mCutBitmap = null;
                        System.gc();
                    }
                }else{
                    ((pubapplication) getApplication()).showpubDialog(ClipFGPic.this,getResources().getString(R.string.hint_title),"您好，请先添加图片才能进行处理(右上角的更换图片)。");
                }
            }
        });

        RelativeLayout ray_clipfgpic_gh = (RelativeLayout) findViewById(R.id.ray_clipfgpic_gh);
        ray_clipfgpic_gh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The engine is released before picking a new image; initData creates a fresh
                // HVEAIObjectSeg for it.
                if (objectSeg != null) {
                    objectSeg.releaseEngine();
                }
                img_clipfgpic_line.setImageResource(0);
                readjumpsel();
            }
        });
        // Mode 2 hides the top bar, shows the alternate return button, uses a white background and
        // relabels save as confirm.
        if (c_afferent_fs==2){
            lay_clipfgpic_top.setVisibility(View.INVISIBLE);
            img_clipfgpic_return.setVisibility(View.VISIBLE);
            rlay_clipfgpic_main.setBackgroundColor(getResources().getColor(R.color.white_n));
            btn_clipfgpic_save.setText(getResources().getString(R.string.queren_btn));
        }
    }
    private void readjumpsel() {
        // Single image, no camera, no preview; the result returns to onActivityResult under
        // REQUEST_PIC_CODE.
        ImageSelector.builder()
                .useCamera(false)
                .setSingle(true)
                .canPreview(false)
                .start(this, REQUEST_PIC_CODE);
    }
    private void initData() {
        // An empty path skips decoding but still creates the engine and touch listener; strokes
        // are then ignored because the lift handler checks the path.
        if (!TextUtils.isEmpty(mPhotoPath))
        {
            try {
                // Same Uri-or-file choice and OutOfMemoryError fallback as the save dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&mPhotoPath.indexOf(getPackageName())<=0) {
                    Uri cur_mian_uri = ((pubapplication) getApplication()).getImageContentUri(ClipFGPic.this, mPhotoPath);
                    mOriginBitmap =((pubapplication) getApplication()).getBitmapFromUri(ClipFGPic.this, cur_mian_uri, null);
                } else {
                    mOriginBitmap = BitmapFactory.decodeFile(mPhotoPath, null);
                }
            } catch (OutOfMemoryError e) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4; // 将长宽都降低1/4的分辨率，使其占用的内存降低为原来的1/16
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&mPhotoPath.indexOf(getPackageName())<=0) {
                    Uri cur_mian_uri = ((pubapplication) getApplication()).getImageContentUri(ClipFGPic.this, mPhotoPath);
                    mOriginBitmap =((pubapplication) getApplication()).getBitmapFromUri(ClipFGPic.this, cur_mian_uri, options);
                } else {
                    mOriginBitmap = BitmapFactory.decodeFile(mPhotoPath, options);
                }
            }
            // Fits the picture into screen_width×screen_height keeping its aspect, filling the
            // width first. Example: limits 1000×1500 and an 800×2000 photo give ratio 2.5 and
            // height 2500, over 1500, so the width becomes 1500×0.4 = 600 and both views are
            // 600×1500.
            if (mOriginBitmap!=null){
                ViewGroup.LayoutParams para;
                para = img_clipfgpic_pic.getLayoutParams();
                ViewGroup.LayoutParams para2;
                para2 = img_clipfgpic_line.getLayoutParams();
                int mPhotowdth=mOriginBitmap.getWidth();
                float mPhoteheight =mOriginBitmap.getHeight();
                // mPhoteheight is a float, so the ratio keeps its fraction.
                float asl=mPhoteheight /mPhotowdth;
                int phyghit = (int)(screen_width*asl);
                int showwith = screen_width;
                if (phyghit>screen_height){
                    float asl1=mPhotowdth;
                    float asl2=mPhoteheight;
                    float asl3=asl1/asl2;

                    showwith=(int)(screen_height*asl3);
                    phyghit=screen_height;
                }
                // Both views get identical sizes so the stroke overlay lines up with the picture.
                para.width = showwith;
                para.height = phyghit;
                para2.width = showwith;
                para2.height = phyghit;
                // Glide handles display, while mOriginBitmap stays the copy used for processing.
                Glide.with(getApplicationContext()).load(mPhotoPath).into(img_clipfgpic_pic);
                // The view's real size is known only after layout. The first pre-draw with a
                // non-zero size builds mShowBitmap at that size and removes this listener, so it
                // fires its work once.
                img_clipfgpic_pic.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                if (img_clipfgpic_pic.getWidth()!=0 && img_clipfgpic_pic.getHeight()!=0) {
                                    img_clipfgpic_pic.getViewTreeObserver().removeOnPreDrawListener(this);
                                    mShowBitmap = Bitmap.createScaledBitmap(mOriginBitmap, img_clipfgpic_pic.getWidth(), img_clipfgpic_pic.getHeight(), true);
                                }
                                // Returning true lets each frame draw, including while the size is
                                // still zero.
                                return true;
                            }
                        });
            }else{
                // Decoding gave null: the path is not readable as a local image, so the user can
                // only close the screen.
                Dialog dialog = new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.hint_title))
                        .setMessage("对不起，目前只能处理本地图片(网上图片暂时不能处理)或者你当前的图片已不存在或没有权限，您可以换一张图试试，谢谢")
                        .setPositiveButton(getResources().getString(R.string.close_btn), new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog,int which){
                                finish();
                            }
                        }).create();
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
            }
        }
        // Its engine is initialised at each stroke end, not here.
        objectSeg = new HVEAIObjectSeg();
        img_clipfgpic_pic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getActionMasked()) {
                    // A new stroke replaces both point lists, so only the latest stroke is sent to
                    // detection.
                    case MotionEvent.ACTION_DOWN:
                        mDrawPointList = new ArrayList<>();
                        HVEPosition2D startPosition = new HVEPosition2D(motionEvent.getX(), motionEvent.getY());
                        mDrawPointList.add(startPosition);
                        mOriginPointList = new ArrayList<>();
                        // Before mShowBitmap exists the mapping returns 0, so such points land at
                        // the origin.
                        HVEPosition2D originPosition = new HVEPosition2D(getOriginPointX(motionEvent.getX()), getOriginPointY(motionEvent.getY()));
                        mOriginPointList.add(originPosition);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The line is redrawn from the points so far before the new point is
                        // added, so it trails the finger by one sample.
                        drawLine(mDrawPointList);
                        HVEPosition2D position = new HVEPosition2D(motionEvent.getX(), motionEvent.getY());
                        mDrawPointList.add(position);
                        HVEPosition2D originpostiion = new HVEPosition2D(getOriginPointX(motionEvent.getX()), getOriginPointY(motionEvent.getY()));
                        mOriginPointList.add(originpostiion);
                        break;
                    case MotionEvent.ACTION_UP:
                        // No engine or no image means nothing to segment.
                        if (objectSeg == null || TextUtils.isEmpty(mPhotoPath)) {
                            break;
                        }
                        // Unsupported CPUs get a dialog instead of an engine start.
                        if (!isSegEngineSupported()) {
                            showSegUnsupportedDialog();
                            break;
                        }
                        // What 11 shows the waiting overlay through load_handler before the
                        // asynchronous work starts.
                        Message message=new Message();//发送处理提示消息
                        message.what = 11;
                        load_handler.sendMessage(message);
                        objectSeg.initEngine(new HVEAIInitialCallback() {
                            @Override
                            public void onProgress(int progress) {
                            }

                            @Override
                            public void onSuccess() {
                                // Detection takes the file path and the stroke in original-image
                                // pixels; its byte array is what resizeOriginBitmap treats as the
                                // MAX_SIZE×MAX_SIZE mask.
                                objectSeg.objectSegImageDetect(mPhotoPath, mOriginPointList, new HVEAIProcessCallback<byte[]>() {
                                    @Override
                                    public void onProgress(int progress) {
                                        // Progress goes to the hint text as what 10, with the
                                        // value in msg_a.
                                        Message message=new Message();//发送处理提示消息
                                        message.what = 10;
                                        Bundle bundle = new Bundle();
                                        bundle.putString("msg_a",""+progress);
                                        message.setData(bundle);
                                        load_handler.sendMessage(message);
                                    }

                                    @Override
                                    public void onSuccess(byte[] alphas) {
                                        // What 12 clears the stroke and hides the overlay one
                                        // second later.
                                        Message message=new Message();//发送处理提示消息
                                        message.what =12;
                                        load_handler.sendMessage(message);
                                        // Bitmap work and the view update run on the UI thread. A
                                        // null result, e.g. when mShowBitmap was never created,
                                        // shows a retry toast instead.
                                        runOnUiThread(() -> {
                                            mCutBitmap = resizeOriginBitmap(alphas);
                                            if (mCutBitmap != null) {
                                                Glide.with(getApplicationContext()).load(mCutBitmap).into(img_clipfgpic_pic);
                                            } else {
                                                ((pubapplication) getApplication()).showpubToast("不小心走神了，请再试一试...");
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(int errorCode, String errorMessage) {
                                        // Detection failure: overlay hidden and the error code
                                        // shown in a toast.
                                        Message message=new Message();//发送处理提示消息
                                        message.what =12;
                                        load_handler.sendMessage(message);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ((pubapplication) getApplication()).showpubToast("操作失败，请稍后再试试..."+errorCode);
                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                // An engine start failure is reported with the same unsupported
                                // dialog.
                                Message message=new Message();//发送处理提示消息
                                message.what =12;
                                load_handler.sendMessage(message);
                                runOnUiThread(() -> showSegUnsupportedDialog());
                            }
                        });
                        break;
                    default:
                        break;
                }
                // Consuming each event keeps MOVE and UP coming to this listener.
                return true;
            }
        });
    }

    private boolean isSegEngineSupported() {
        // Only the primary ABI counts, with CPU_ABI used when none are listed; anything but
        // arm64-v8a, case-insensitive, is unsupported.
        String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;
        return "arm64-v8a".equalsIgnoreCase(abi);
    }

    private void showSegUnsupportedDialog() {
        // Callbacks can arrive while the screen is closing; no dialog then.
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(ClipFGPic.this)
                .setTitle(R.string.hint_title)
                .setMessage(R.string.clip_seg_unsupported_simple)
                .setPositiveButton(R.string.queren_btn, null)
                .show();
    }

    /**
     * Scales a view x to original-image pixels by the width ratio. Example: view width 600,
     * original 800, touch at 300 gives 400. Returns 0 while either bitmap is missing or zero-wide.
     */
    private float getOriginPointX(float screenX) {
        if (mShowBitmap == null || mOriginBitmap == null || mShowBitmap.getWidth() == 0
                || mOriginBitmap.getWidth() == 0) {
            return 0f;
        }
        return (screenX / mShowBitmap.getWidth()) * mOriginBitmap.getWidth();
    }

    /**
     * Scales a view y by the height ratio of the shown and original bitmaps; returns 0 under the
     * same guard as getOriginPointX.
     */
    private float getOriginPointY(float screenY) {
        if (mShowBitmap == null || mOriginBitmap == null || mShowBitmap.getWidth() == 0
                || mOriginBitmap.getWidth() == 0) {
            return 0f;
        }
        return (screenY / mShowBitmap.getHeight()) * mOriginBitmap.getHeight();
    }

    private void drawLine(List<HVEPosition2D> pointList) {
        // A fresh transparent bitmap the size of the picture view per call, so each move redraws
        // the whole stroke rather than adding to the last one.
        Bitmap mLineBitmap = Bitmap.createBitmap(img_clipfgpic_pic.getWidth(), img_clipfgpic_pic.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(mLineBitmap);
        Paint mPaint = new Paint();
        Path mPath = new Path();
        int pointSize = pointList.size();
        // The list must hold at least one point; ACTION_DOWN guarantees that.
        mPath.moveTo(pointList.get(0).xPos, pointList.get(0).yPos);
        for (int i = 1; i < pointSize; i++) {
            mPath.lineTo(pointList.get(i).xPos, pointList.get(i).yPos);
        }
        mPaint.setColor(ContextCompat.getColor(this, R.color.red_1));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Red, 5 px, rounded joins and ends.
        mPaint.setStrokeWidth(5);
        mCanvas.drawBitmap(mLineBitmap, 0, 0, null);
        mCanvas.drawPath(mPath, mPaint);
        // Shown in the overlay view above the picture, which has the same size.
        img_clipfgpic_line.setImageBitmap(mLineBitmap);
    }

    /**
     * Turns the engine mask into a cutout. The original is resampled to the grid and the mask is
     * written into alpha. The result is scaled to view size, then fdresizeBitmap brings it to full
     * size and copies in the original pixels.
     */
    private Bitmap resizeOriginBitmap(byte[] matting) {
        // The original is squeezed to 512×512 regardless of aspect, matching the mask grid;
        // scaling back later restores the proportions.
        Bitmap mOriginBitmapTemp = Bitmap.createScaledBitmap(mOriginBitmap, MAX_SIZE, MAX_SIZE, true);
        int[] argbData = new int[MAX_SIZE * MAX_SIZE];
        mOriginBitmapTemp.getPixels(argbData, 0, MAX_SIZE, 0, 0, MAX_SIZE, MAX_SIZE);
        // matting.length must not exceed MAX_SIZE², 262144, or the index runs past argbData.
        for (int i = 0; i < matting.length; i++) {
            // RGB is kept and alpha is replaced by the mask byte, widened to int with its sign and
            // shifted left 25 bits; a 0 byte gives alpha 0.
            argbData[i] = (argbData[i] & 0x00FFFFFF) | (matting[i] << 25);
        }
        Bitmap mergedBitmap = Bitmap.createBitmap(argbData, 0, MAX_SIZE, MAX_SIZE, MAX_SIZE,
                Bitmap.Config.ARGB_8888);
        Bitmap resizeBitmap = null;
        // Without mShowBitmap there is no target size and the method returns null.
        if (mergedBitmap != null && mShowBitmap != null) {
            resizeBitmap = Bitmap.createScaledBitmap(mergedBitmap, mShowBitmap.getWidth(),
                    mShowBitmap.getHeight(), true);
        }
        // The 512×512 merged bitmap is freed once scaled; only the scaled copy goes on.
        if (mergedBitmap != null && !mergedBitmap.isRecycled()) {
            mergedBitmap.recycle();
            System.gc();
        }

        if (resizeBitmap != null) {
            return fdresizeBitmap(resizeBitmap);
        } else {
            return resizeBitmap;
        }

    }

    /**
     * Scales the view-sized cutout up to the image file's pixel size and pads it to exactly that
     * size. readtranmap then transfers its transparency onto a copy of the original. An exception
     * before that point returns the input bitmap.
     */
    private Bitmap fdresizeBitmap(Bitmap a_temp_mbitmap) {
        int ii = 0;
        int iii = 0;
        float f = 0;
        Bitmap new_cur_mbitmap=null;
        Bitmap temp_mbitmap=null;
        try {
            temp_mbitmap = a_temp_mbitmap;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Bounds only: the file's width and height are read without decoding pixels.
            opts.inJustDecodeBounds = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&mPhotoPath.indexOf(getPackageName())<=0) {
                Uri cur_mian_uri = null;
                try {
                    cur_mian_uri = ((pubapplication) getApplication()).getImageContentUri(ClipFGPic.this, mPhotoPath);
                    // Exceptions here are swallowed.
                    BitmapFactory.decodeFileDescriptor(getContentResolver().openFileDescriptor(cur_mian_uri, "r").getFileDescriptor(), null, opts);
                } catch (Exception e) {
                }
            } else {
                BitmapFactory.decodeFile(mPhotoPath, opts);
            }
            ii=opts.outWidth;
            iii=opts.outHeight;
            float f_kk = Float.valueOf(ii) / Float.valueOf(temp_mbitmap.getWidth());
            float f_jj = Float.valueOf(iii) / Float.valueOf(temp_mbitmap.getHeight());
            // The smaller ratio keeps the scaled cutout within the file size. Example: file
            // 2000×1000 and cutout 500×249 give 4.0 and about 4.016, so f is 4.0 and the result is
            // 2000×996.
            if (f_kk > f_jj) {//取较小的比例，创建新的图片
                f = f_jj;
            } else {
                f = f_kk;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(f, f); // 长和宽放大缩小的比例
            new_cur_mbitmap = Bitmap.createBitmap(temp_mbitmap, 0, 0, temp_mbitmap.getWidth(), temp_mbitmap.getHeight(), matrix, true);
            if(new_cur_mbitmap!=null){
                // Rounding can leave it short. It is then drawn at the top-left of a transparent
                // canvas of exactly the file size, here 2000×1000, so readtranmap sees matching
                // dimensions.
                if(new_cur_mbitmap.getWidth()!=ii||new_cur_mbitmap.getHeight()!=iii){
                    Bitmap temp2_mbitmap = Bitmap.createBitmap(ii, iii, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(temp2_mbitmap);
                    canvas.drawBitmap(new_cur_mbitmap, 0,0, null);
                    if (new_cur_mbitmap != null && !new_cur_mbitmap.isRecycled()) {
                        new_cur_mbitmap.recycle();
                        System.gc();
                    }
                    new_cur_mbitmap=temp2_mbitmap;
                }
            }
            // The view-sized input is freed here, so callers must not use it afterwards.
            if (temp_mbitmap != null&&!temp_mbitmap.isRecycled()) {
                temp_mbitmap.recycle();
                System.gc();
                temp_mbitmap = null;   //没有任何引用对象指向它,这样就会被jvm的gc回收
            }
        } catch (Exception e) {
            return temp_mbitmap;
        }
        if(new_cur_mbitmap!=null){
            try {
                new_cur_mbitmap=readtranmap(new_cur_mbitmap);
            } catch (Exception e) {
                new_cur_mbitmap=temp_mbitmap;
            }
        }
        return new_cur_mbitmap;
    }
    /**
     * Builds the final cutout: a mutable ARGB copy of mOriginBitmap in which each pixel whose mask
     * pixel is exactly 0 is cleared. mOriginBitmap must be at least as large as the mask, which
     * fdresizeBitmap sizes to the file bounds.
     */
    private Bitmap readtranmap(Bitmap a_new_cur_mbitmap){
        int wi = a_new_cur_mbitmap.getWidth();
        int he = a_new_cur_mbitmap.getHeight();
        //复制一份可修改的原图
        Bitmap new2_cur_mbitmap = mOriginBitmap.copy(Bitmap.Config.ARGB_8888, true);
        //元图允许透明
        new2_cur_mbitmap.setHasAlpha(true);
        // Two full-frame int buffers; a 4000×3000 image needs 12 million ints each.
        int[] pixels1 = new int[wi * he];
        int[] pixels2 = new int[wi * he];
        //获得新位图
        a_new_cur_mbitmap.getPixels(pixels1, 0, wi, 0, 0, wi, he);
        //获得原位图
        mOriginBitmap.getPixels(pixels2, 0, wi, 0, 0, wi, he);
        //新图透明的位置，原图也设为透明
        for (int i=0;i<pixels1.length;i++){
            // Only fully zero mask pixels clear a pixel; any other mask value leaves the original
            // pixel as it was.
            if (pixels1[i]==0){
                pixels2[i]=0;
            }
        }
        new2_cur_mbitmap.setPixels(pixels2, 0, wi, 0, 0, wi, he);
        return new2_cur_mbitmap;
    }

    /**
     * 剪切掉透明的部分
     * 先找出图片内容横向和纵向的最左、最右、最上、最下的像素位置，然后剪切图片
     */
    private Bitmap cutStickerBitmap(Bitmap bitmap) {
        // Columns and rows are sampled every 2 px, so edges come out within about 2 px. A row of 0
        // doubles as "no content seen yet" in leftTopY and rightTopY, so content starting at row 0
        // reads the same as none. Any exception yields null.
        try {
            int width = bitmap.getWidth();
            int leftSpan = 2;
            // If the left scan finds nothing, the left edge becomes one column before where the
            // right scan first met content.
            int leftFallbackX = width / 2;
            int rightX = bitmap.getWidth() - 1;
            int rightScanFrom = bitmap.getWidth() / 2;
            int i = bitmap.getWidth() / 2;
            int cropY = 0;
            int rightSpan = 2;
            int rightTopY = 0;
            //从中间往右查找
            for (; i < bitmap.getWidth(); i += 2) {
                int j = 0;
                while (j < bitmap.getHeight()) {
                    if (bitmap.getPixel(i, j) == Color.TRANSPARENT) {
                        j += 2;
                        continue;
                    }
                    if (rightTopY == 0) {
                        leftFallbackX = rightScanFrom;
                        rightTopY = j;
                    }
                    rightTopY = Math.min(rightTopY, j);
                    break;
                }
                // Nothing found yet and the column is empty: jump further right, doubling the span
                // up to 64. Example, width 1000: span 4 gives 1000-250 = 750, and the loop step
                // makes the next column 752; span 8 gives 875, then 877.
                if (rightTopY == 0 && rightSpan < 64 && j >= bitmap.getHeight() - 1) {
                    rightSpan *= 2;
                    int nextX = bitmap.getWidth() - bitmap.getWidth() / rightSpan;
                    rightScanFrom = i;
                    i = nextX;
                } else if (j >= bitmap.getHeight() - 1) {// 整列透明就结束检查
                    rightX = i;
                    break;
                }
            }

            //从中间往左查找
            int leftScanFrom = bitmap.getWidth() / 2;
            // The left scan mirrors the right one from one column left of centre; its jumps use
            // width/span, e.g. 250 then 248 for width 1000.
            int leftX = bitmap.getWidth() / 2 - 1;
            int leftTopY = 0;
            int rightFallbackX = 0;
            while (true) {
                // Running past column 0 means content reaches the left edge.
                if (leftX < 0) {
                    leftX = 0;
                    break;
                }
                int j = 0;
                while (j < bitmap.getHeight()) {
                    if (bitmap.getPixel(leftX, j) == Color.TRANSPARENT) {
                        j += 2;
                        continue;
                    }
                    if (leftTopY == 0) {
                        rightFallbackX = leftScanFrom;
                        leftTopY = j;
                    }
                    leftTopY = Math.min(leftTopY, j);
                    break;
                }
                if (leftTopY == 0 && leftSpan < 64 && j >= bitmap.getHeight() - 1) {
                    leftSpan *= 2;
                    int nextX = bitmap.getWidth() / leftSpan;
                    leftScanFrom = leftX;
                    leftX = nextX;
                } else if (j >= bitmap.getHeight() - 1) {// 整列透明就结束检查
                    break;
                }
                leftX -= 2;
            }

            // A side that never met content takes the other scan's start column at first content,
            // moved one column outward.
            if (leftTopY == 0) {
                leftX = leftFallbackX - 1;
            }
            if (rightTopY == 0) {
                rightX = rightFallbackX + 1;
            }
            int topY;
            // Both tops found: take the higher one, the smaller y; otherwise take whichever is
            // nonzero, or 0.
            if (leftTopY != 0 && rightTopY != 0) {
                if (leftTopY == 0 && rightTopY == 0) {
                    return null;
                }
                topY = Math.min(leftTopY, rightTopY);
            } else {
                topY = Math.max(leftTopY, rightTopY);
            }

            //bottom
            int bottomY = 0;
            // Bottom edge: each column between the side edges is scanned upward to topY and the
            // lowest opaque row kept; this pass checks every pixel.
            for (int x = leftX; x <= rightX; x++) {
                for (int y = bitmap.getHeight() - 1; y >= topY; y--) {
                    if (bitmap.getPixel(x, y) != Color.TRANSPARENT) {
                        bottomY = Math.max(bottomY, y);
                        break;
                    }
                }
            }
            // The crop box is clamped to the bitmap. If it would overflow horizontally the full
            // width is used; if vertically, the full height from row 0, with cropY left at 0.
            int x = (int) Math.max(leftX, 0.0F);
            int y = (int) Math.max(topY, 0.0F);
            int cropWidth = Math.min(rightX - leftX, bitmap.getWidth() - x);
            int cropHeight = Math.min(bottomY - topY, bitmap.getHeight() - y);
            if (x + cropWidth > bitmap.getWidth()) {
                cropWidth = bitmap.getWidth();
                x = 0;
            }
            if (y + cropHeight > bitmap.getHeight()) {
                cropHeight = bitmap.getHeight();
            } else {
                cropY = y;
            }
            // A zero-width or zero-height box gives null, so callers keep the uncropped bitmap.
            if (cropWidth != 0 && cropHeight != 0) {
                return Bitmap.createBitmap(bitmap, x, cropY, cropWidth, cropHeight);
            }
            return null;
        } catch (Exception e) {}
        return null;
    }

    /**
     * Writes the cutout, cropped to its content when possible, as a PNG. The returned user message
     * is the file path before Android 10, an album notice from 10 on, or the failure text.
     */
    private String saveCutBitmap(Bitmap bitmap) {
        String return_msg = "图片保存失败!";
        // The cropped copy replaces the input when cropping succeeds. Only the cropped copy is
        // recycled at the end.
        Bitmap b = cutStickerBitmap(bitmap);
        if (b != null) {
            bitmap = b;
        }
        String mimgPath = "";
        // The user field, "_fg_" and the millisecond time make the name, so saves differ unless
        // they fall in the same millisecond.
        String fileName =((pubapplication)getApplication()).c_pub_cur_user + "_fg_" + System.currentTimeMillis()+ ".png";
        // Before Android 10 the folder is DCIM/Camera if it exists, else DCIM if it exists, else
        // the application's PIC_TEMP_MYPATH.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String PUB_DCIM_PATH = ((pubapplication) getApplication()).PIC_TEMP_MYPATH;
            String PUB_DCIM_PATH1 = ((pubapplication) getApplication()).PUB_DCIM_PATH;
            String PUB_DCIM_CAMERA_PATH = ((pubapplication) getApplication()).PUB_DCIM_PATH + File.separator + "Camera" + File.separator;
            File camre = new File(PUB_DCIM_CAMERA_PATH);
            if (!camre.exists()) {
                File camre1 = new File(PUB_DCIM_PATH1);
                if (camre1.exists()) {
                    PUB_DCIM_PATH = PUB_DCIM_PATH1;
                }
            } else {
                PUB_DCIM_PATH = PUB_DCIM_CAMERA_PATH;
            }
            // Media registration and the path message follow only a successful write.
            if (((pubapplication) getApplication()).Bitmaptofile_png(bitmap, PUB_DCIM_PATH + fileName, 100)) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    //insert into media
                    try {
                        MediaStore.Images.Media.insertImage(getContentResolver(), PUB_DCIM_PATH, fileName, null);
                    } catch (FileNotFoundException e) {

                    }
                }
                // The scan broadcast asks the media scanner to index the written file.
                Intent intent_gx = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                Uri uri_gx = Uri.fromFile(new File(PUB_DCIM_PATH + fileName));
                intent_gx.setData(uri_gx);
                sendBroadcast(intent_gx);
                mimgPath = "图片保存路径：" + PUB_DCIM_PATH + fileName;
                // 把图片保存在相册完成
                return_msg = mimgPath;
            }
        } else {
            // From Android 10 the application helper inserts it into the album; a non-null return
            // counts as success.
            if (((pubapplication) getApplication()).addPictureToAlbum(this, bitmap, fileName, 2,100) != null) {
                return_msg = "图片已保存到相册";
            }
        }
        if (b != null && !b.isRecycled()) {
            b.recycle();
            System.gc();
        }


        return return_msg;
    }

//---------------------------------------------------下面是多线程部分-----------------------------------
    private Handler load_handler = new Handler() {
        @Override
        public void handleMessage (Message msg){
            // Codes: 1 save finished (dialog with msg_a), 2 returned bitmap ready (finish with
            // RESULT_OK), 10 progress, 11 show overlay, 12 clear stroke and hide overlay. The
            // Handler is created on the thread that builds the activity, so these run on the main
            // thread.
            switch (msg.what) {
                case 1:
                    // Hiding is delayed by one second inside closeloadshowpar.
                    closeloadshowpar(false);
                    String saveres=msg.getData().getString("msg_a");
                    ((pubapplication)getApplication()).showpubDialog(ClipFGPic.this, getResources().getString(R.string.hint_title) ,saveres);
                    break;
                case 2:
                    // Mode 2 completion: the worker has already put the cropped bitmap into
                    // c_pub_cur_main_bitmap.
                    closeloadshowpar(false);
                    ((pubapplication) getApplication()).i_pub_cur_bitmap_fix=2;//修改过
                    setResult(RESULT_OK);
                    finish();
                    overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
                    // 继续往下执行，更新提示文字
                case 10://进度百分比
                    String ii_sj=msg.getData().getString("msg_a");
                    txt_loadshow_hint.setText("正在处理("+ii_sj+")");
                    break;
                case 11://显示等候层
                    closeloadshowpar(true);
                    break;
                case 12://隐藏等候层
                    img_clipfgpic_line.setImageResource(0);
                    closeloadshowpar(false);
                    break;
            }
        }
    };
    /**
     * Runs a save (type 1) or return (type 2) on a new thread. type is also the message code
     * posted back, so load_handler's cases 1 and 2 match these. showload 1 shows the overlay
     * first, on the caller's thread.
     */
    private void load_Thread(final int type,final int showload) {
        if(showload==1) closeloadshowpar(true);
        new Thread(new Runnable(){
            @Override
            public void run(){
                // The worker thread needs a Looper only because the code may create a Handler,
                // through closeloadshowpar or toasts. The looper is quit before looping, so
                // Looper.loop() only drains pending messages and the thread then ends.
                Looper.prepare();
                Message message=new Message();//发送处理提示消息
                message.what = type;
                Bundle bundle = new Bundle();
                switch (type){
                    case 1:
                        // The text, either path or failure, is shown by the case-1 dialog.
                        String saveres = saveCutBitmap(mCutBitmap);
                        bundle.putString("msg_a",""+saveres);
                        message.setData(bundle);
                        break;
                    case 2:
                        ((pubapplication) getApplication()).c_pub_cur_main_bitmap=cutStickerBitmap(mCutBitmap);
                        if (((pubapplication) getApplication()).c_pub_cur_main_bitmap==null){
                            ((pubapplication) getApplication()).c_pub_cur_main_bitmap=mCutBitmap;
                        }
                        break;
                }
                // Posting to load_handler moves the result back to the main thread.
                load_handler.sendMessage(message);
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }
    /**
     * Shows at once; hiding is posted with a one-second delay on the calling thread's Looper.
     */
    private void closeloadshowpar(boolean open) {
        if (open){
            loadshowFramelayout.setVisibility(View.VISIBLE);
        }else {
            //延迟1秒
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }
//---------------------------------------------------上面是多线程部分-----------------------------------

    @Override
    public void onBackPressed() {
        // The engine is released after the default back handling, which finishes the activity.
        super.onBackPressed();
        if (objectSeg != null) {
            objectSeg.releaseEngine();
        }
    }
    /**
     * Request codes for the image picker and the write-permission prompt; they only need to differ
     * from each other.
     */
    private final int REQUEST_PIC_CODE = 1001;
    private final int PERMISSION_WRITE_CODE_C = 2001;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_WRITE_CODE_C) {
            // Granted: load the incoming image. Denied: the application's refusal dialog, and the
            // screen closes if it answers true.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                c_cur_ischunqx =true;
                mPhotoPath =c_afferent_url;
                initData();
            }else{
                c_cur_ischunqx =false;
                ((pubapplication) this.getApplication()).showQXJJDialog(ClipFGPic.this, 0, true,new pubapplication.QXCallback() {
                    @Override
                    public void onResponse(Boolean res) {
                        if (res){
                            finish();
                        }
                    }
                });
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PIC_CODE) {
            try {
                if (resultCode == RESULT_OK)
                {
                    // The picker returns paths under select_result; the first is used, since
                    // selection is single.
                    ArrayList<String> images = data.getStringArrayListExtra("select_result");
                    if (images.size() > 0) {
                        mPhotoPath = images.get(0);
                        initData();
                    }else {
                        // Picking nothing or cancelling closes the screen only when no image is
                        // loaded yet; otherwise the earlier image stays in use.
                        if (TextUtils.isEmpty(mPhotoPath))
                        {
                            ((pubapplication) getApplication()).showpubToast("对不起，您没有选择图片无法执行该功能。");
                            finish();
                            overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
                        }
                    }
                }
                else
                {
                    if (TextUtils.isEmpty(mPhotoPath))
                    {
                        ((pubapplication) getApplication()).showpubToast("对不起，您没有选择图片无法执行该功能。");
                        finish();
                        overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
                    }
                }
            } catch (Exception e) {

            }
        }
        // super runs after handling, for all request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Each transition call in this class ends up with its second argument as the enter
        // animation and none on exit; (zoomout, zoomin) plays zoomin.
        super.overridePendingTransition(exitAnim, 0);
    };
    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking, paired between onResume and onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        // Only mode 1 frees mCutBitmap; in mode 2 it may be the bitmap handed to the application.
        if (c_afferent_fs==1) {
            if (mCutBitmap != null && !mCutBitmap.isRecycled()) {
                mCutBitmap.recycle();
                mCutBitmap = null;
                System.gc();
            }
        }
        // The engine is released on each destroy, as on the picture-change and back paths.
        if (objectSeg != null) {
            objectSeg.releaseEngine();
        }
        super.onDestroy();
    }
}
