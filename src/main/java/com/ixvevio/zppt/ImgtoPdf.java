/*
 * Lets the user pick images, arrange them in a draggable one-row grid with a large preview, and
 * then either combine them into one PDF or convert each one to JPG, PNG or WEBP. onCreate reads
 * the starting mode from the intent and initView wires the controls; readjumpsel opens the picker
 * and onActivityResult appends the returned paths to a_img_list, and setbgGridView then sizes the
 * grid and creates the adapter once. The adapter holds that same list object, so drags and deletes
 * change exactly what the save button checks. Saving runs load_Thread, which calls readpictopdf or
 * readpictoimg depending on c_afferent_fs. Their callbacks hide the loading overlay through
 * closeloadshowpar and show a result dialog.
 */
package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.ImageFormatConverter;
import com.ixvevio.zppt.tools.ImgToPdfConverter;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImgtoPdf extends LanBaseActivity {
    /**
     * Request code passed to ImageSelector.start and matched in onActivityResult to recognise the
     * picker's result.
     */
    private final int REQUEST_PIC_CODE = 1001;//跳转图片ID
    /**
     * Request code matched in onRequestPermissionsResult for the storage permission answer.
     */
    private final int PERMISSION_WRITE_CODE_C = 2001;//文件权限ID
    // 私有控件声明
    private TextView txt_loadshow_hint;
    /**
     * Stays null until the first successful pick, when setbgGridView creates it around a_img_list
     * itself.
     */
    private imgzhAdapter imgadapter=null;//图片列表适配器
    private ImageView img_imgtopdf_pic; //大图片
    private HorizontalScrollView hsview_imgtopdf_splist;//调整背景显示面板
    private RecyclerView gview_imgtopdf_splist;//photo列表RecyclerView
    private RelativeLayout ray_imgtopdf_gh;//调用相册
    private Button btn_imgtopdf_save;//JPG转PDF
    private View loadshowFramelayout;//提示操作加载浮动框
    //进度条
    int i_bj_size=0; //最后生产清晰度

    //全部照片路径列表
    ArrayList<String> a_img_list=new ArrayList<>();
    /**
     * Set from the legacy write-permission check in initView and updated again in
     * onRequestPermissionsResult.
     */
    private boolean c_cur_ischunqx=false; //访问SD卡操作权限
    /**
     * Output mode: 1 PDF, 2 JPG, 3 PNG, 4 WEBP, set by the four radio images. If the intent has no
     * "c_go_fs" key, getInt gives 0, and readpictoimg's default branch then converts to JPG. In
     * that case no opening hint is shown either.
     */
    private int c_afferent_fs=1;  //传入方式 1正常
    /**
     * Its density converts the 90 units per column in setbgGridView into pixels.
     */
    DisplayMetrics c_pub_dm;//屏幕密度
    int screen_height;
    int screen_width;

    @Override
    protected void onCreate(Bundle savedInstanceState)    {
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
        super.onCreate(savedInstanceState);
        // 确定本布局
        setContentView(R.layout.imgtopdf);
        //获取传入方式参数
        c_afferent_fs=getIntent().getExtras().getInt("c_go_fs");
        // 初始化界面管理器
        initView();
    }
    /**
     * Must run after setContentView, because every findViewById below reads the imgtopdf layout.
     */
    private void initView() {//定义变量并抓取控件组件
        //初始化读写权限
        int hasWriteStoragePermission = StoragePermissionCompat.checkLegacyWritePermission(ImgtoPdf.this);
        if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
            c_cur_ischunqx=true;
            ((pubapplication)getApplication()).addsdquanxian(1);
        }else{
            c_cur_ischunqx=false;
        }
        //获取屏幕大小
        c_pub_dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(c_pub_dm);
        // Width is the application-held display width minus one SmallTextSize10 dimension. Height
        // is the held display height minus the photo_thum_48, photo_thum_78 and SmallTextSize10
        // dimensions.
        screen_width=((pubapplication)(getApplication())).c_pub_cur_displaymetrics  -getResources().getDimensionPixelSize(R.dimen.SmallTextSize10);   //控件区宽度
        screen_height=((pubapplication)(getApplication())).c_pub_cur_displaymetrics_h -getResources().getDimensionPixelSize(R.dimen.photo_thum_48) -getResources().getDimensionPixelSize(R.dimen.photo_thum_78) -getResources().getDimensionPixelSize(R.dimen.SmallTextSize10);   //控件区高度
        //提示信息浮动框
        RelativeLayout R_gview_cw=(RelativeLayout) findViewById(R.id.imgtopdf_RLayout);
        // The overlay is inflated without a parent and then added with -1, -1 (MATCH_PARENT in
        // both directions), so it covers the whole root layout. It stays GONE until
        // closeloadshowpar(true).
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        R_gview_cw.addView(loadshowFramelayout,-1,-1);
        txt_loadshow_hint = (TextView) loadshowFramelayout.findViewById(R.id.txt_loadshow_hint);
        txt_loadshow_hint.setVisibility(View.VISIBLE);
        loadshowFramelayout.setVisibility(View.GONE);
        img_imgtopdf_pic=(ImageView) findViewById(R.id.img_imgtopdf_pic);  //设置图片
        //调整列表显示讯息
        hsview_imgtopdf_splist=(HorizontalScrollView) findViewById(R.id.hsview_imgtopdf_splist);  //调整列表区
        // The thumbnail strip stays hidden until the first pick adds images and onActivityResult
        // makes it visible.
        hsview_imgtopdf_splist.setVisibility(View.GONE);
        gview_imgtopdf_splist=(RecyclerView) findViewById(R.id.gview_imgtopdf_splist);
        gview_imgtopdf_splist=(RecyclerView) findViewById(R.id.gview_imgtopdf_splist);  //图片列表
        final TextView txt_imgtopdf_title=(TextView) findViewById(R.id.txt_imgtopdf_title);
        final TextView txt_imgtopdf_hint=(TextView) findViewById(R.id.txt_imgtopdf_hint);
        ImageView btn_imgtopdf_return = (ImageView) findViewById(R.id.btn_imgtopdf_return);
        btn_imgtopdf_return.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //返回当前页面
                ImgtoPdf.this.finish();
            }
        });//绑定图片单击事件
        //PDF文件制作范围设置
        final TextView txt_imgtopdf_gdsize=(TextView) findViewById(R.id.txt_imgtopdf_gdsize);
        SeekBar sbar_imgtopdf_gdsize=(SeekBar) findViewById(R.id.sbar_imgtopdf_gdsize);
        sbar_imgtopdf_gdsize.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar p1) {

            }
            @Override
            public void onStartTrackingTouch(SeekBar p1) {

            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This value becomes the quality argument of ImgToPdfConverter. It stays 0, the
                // field's initial value, until the user moves the bar, whatever the bar's starting
                // position.
                i_bj_size = seekBar.getProgress();
                txt_imgtopdf_gdsize.setText(""+i_bj_size);
            }
        });
        final LinearLayout lay_imgtopdf_gdset=(LinearLayout) findViewById(R.id.lay_imgtopdf_gdset);
        final ImageView img_imgtopdf_pdf_sel=(ImageView) findViewById(R.id.img_imgtopdf_pdf_sel); //选中PDF
        final ImageView img_imgtopdf_jpg_sel=(ImageView) findViewById(R.id.img_imgtopdf_jpg_sel); //选中JPG
        final ImageView img_imgtopdf_png_sel=(ImageView) findViewById(R.id.img_imgtopdf_png_sel); //选中PNG
        final ImageView img_imgtopdf_webp_sel=(ImageView) findViewById(R.id.img_imgtopdf_webp_sel); //选中WEBP
        // These listeners use the field btn_imgtopdf_save, which is assigned further down in
        // initView. That works because a click can only arrive after initView has returned. Only
        // PDF mode shows the quality row, because readpictoimg always passes a fixed quality of
        // 100.
        img_imgtopdf_pdf_sel.setOnClickListener(new View.OnClickListener() {  //PDF
            public void onClick(View v) {
                c_afferent_fs=1;
                txt_imgtopdf_title.setText("图片转PDF");
                btn_imgtopdf_save.setText("图片转PDF");
                txt_imgtopdf_hint.setText("提示：批量把图片转成pdf格式，拖拽可进行排序(VIP会员可选100张图片)");
                img_imgtopdf_pdf_sel.setBackgroundResource(R.drawable.plugin_camera_choosed);
                img_imgtopdf_jpg_sel.setBackgroundResource(R.drawable.radiobutton_off);
                img_imgtopdf_png_sel.setBackgroundResource(R.drawable.radiobutton_off);
                img_imgtopdf_webp_sel.setBackgroundResource(R.drawable.radiobutton_off);
                lay_imgtopdf_gdset.setVisibility(View.VISIBLE);
            }
        });//绑定图片单击事件
        // JPG mode: readpictoimg maps c_afferent_fs 2 to target format 2.
        img_imgtopdf_jpg_sel.setOnClickListener(new View.OnClickListener() {  //JPG
            public void onClick(View v) {
                c_afferent_fs=2;
                txt_imgtopdf_title.setText("图片转JPG");
                btn_imgtopdf_save.setText("图片转JPG");
                txt_imgtopdf_hint.setText("提示：批量把图片转成jpg格式，拖拽可进行排序(VIP会员可选100张图片)");
                img_imgtopdf_pdf_sel.setBackgroundResource(R.drawable.radiobutton_off);
                img_imgtopdf_jpg_sel.setBackgroundResource(R.drawable.plugin_camera_choosed);
                img_imgtopdf_png_sel.setBackgroundResource(R.drawable.radiobutton_off);
                img_imgtopdf_webp_sel.setBackgroundResource(R.drawable.radiobutton_off);
                lay_imgtopdf_gdset.setVisibility(View.GONE);
            }
        });//绑定图片单击事件
        // PNG mode: readpictoimg maps c_afferent_fs 3 to target format 3.
        img_imgtopdf_png_sel.setOnClickListener(new View.OnClickListener() {  //PNG
            public void onClick(View v) {
                c_afferent_fs=3;
                txt_imgtopdf_title.setText("图片转PNG");
                btn_imgtopdf_save.setText("图片转PNG");
                txt_imgtopdf_hint.setText("提示：批量把图片转成png格式，拖拽可进行排序(VIP会员可选100张图片)");
                img_imgtopdf_pdf_sel.setBackgroundResource(R.drawable.radiobutton_off);
                img_imgtopdf_jpg_sel.setBackgroundResource(R.drawable.radiobutton_off);
                img_imgtopdf_png_sel.setBackgroundResource(R.drawable.plugin_camera_choosed);
                img_imgtopdf_webp_sel.setBackgroundResource(R.drawable.radiobutton_off);
                lay_imgtopdf_gdset.setVisibility(View.GONE);
            }
        });//绑定图片单击事件
        // WEBP mode: readpictoimg maps c_afferent_fs 4 to target format 4.
        img_imgtopdf_webp_sel.setOnClickListener(new View.OnClickListener() {  //WEBP
            public void onClick(View v) {
                c_afferent_fs=4;
                txt_imgtopdf_title.setText("图片转WEBP");
                btn_imgtopdf_save.setText("图片转WEBP");
                txt_imgtopdf_hint.setText("提示：批量把图片转成webp格式，拖拽可进行排序(VIP会员可选100张图片)");
                img_imgtopdf_pdf_sel.setBackgroundResource(R.drawable.radiobutton_off);
                img_imgtopdf_jpg_sel.setBackgroundResource(R.drawable.radiobutton_off);
                img_imgtopdf_png_sel.setBackgroundResource(R.drawable.radiobutton_off);
                img_imgtopdf_webp_sel.setBackgroundResource(R.drawable.plugin_camera_choosed);
                lay_imgtopdf_gdset.setVisibility(View.GONE);
            }
        });//绑定图片单击事件
        //抓取JPG转PDF按钮
        btn_imgtopdf_save = (Button) findViewById(R.id.btn_imgtopdf_save);
        btn_imgtopdf_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With an empty list, nothing is converted and a dialog offers to open the picker
                // instead.
                if(a_img_list.size()>0) {
                    load_Thread(1, 1);
                }else{
                    Dialog tmp_form_user_dialog = new AlertDialog.Builder(ImgtoPdf.this)
                            .setTitle(getResources().getString(R.string.hint_title))
                            .setMessage("您好，请先选择要操作的图片，才能进行操作。")
                            .setPositiveButton("添加图片", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    readjumpsel();
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            }).create();
                    tmp_form_user_dialog.show();
                    // Turning off outside-touch cancel means only the dialog's own buttons close
                    // it.
                    tmp_form_user_dialog.setCanceledOnTouchOutside(false);
                }
            }
        });//绑定图片单击事件
        ray_imgtopdf_gh = (RelativeLayout) findViewById(R.id.ray_imgtopdf_gh);
        ray_imgtopdf_gh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both branches open the picker in the same way, so the mode does not change
                // picking.
                if(c_afferent_fs==1) {
                   readjumpsel();//跳转前处理
                }else{
                    readjumpsel();//跳转前处理
                }
            }
        });//绑定图片单击事件
        //打开时提示
        if(c_afferent_fs==1){
            // Only PDF mode shows this welcome prompt when the screen opens.
            Dialog tmp_form_user_dialog = new AlertDialog.Builder(ImgtoPdf.this)
                    .setTitle(getResources().getString(R.string.hint_title))
                    .setMessage("您好，您可以先添加多张图片，可以快速转成一个PDF文件，赶紧试试吧^◡^")
                    .setPositiveButton("马上选择图片", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            readjumpsel();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    }).create();
            tmp_form_user_dialog.show();
            tmp_form_user_dialog.setCanceledOnTouchOutside(false);
        }
    }
    //跳转前处理程序
    private void readjumpsel() {
        // Sets the picker's per-call limit. Codes "1", "2", "5" and "6" get 50; any other code
        // gets 5 while fewer than 5 images are held, and 1 after that. For example, a non-listed
        // user holding 4 images may still pick 5 more and reach 9; with 9 held, each pick adds at
        // most 1.
        int cmaxnum;
        //判断VIP等级
        if (((pubapplication) (getApplication())).c_pub_cur_uservip.equalsIgnoreCase("1") ||
                ((pubapplication) (getApplication())).c_pub_cur_uservip.equalsIgnoreCase("2") ||
                ((pubapplication) (getApplication())).c_pub_cur_uservip.equalsIgnoreCase("5") ||
                ((pubapplication) (getApplication())).c_pub_cur_uservip.equalsIgnoreCase("6")) {
            cmaxnum=50;
        }else{
            if(a_img_list.size()>=5) {
                ((pubapplication) (getApplication())).showpubToast("对不起，您不是VIP会员，批量选图会有限制，每次最多只能添加1条。");
                cmaxnum=1;
            }else{
                cmaxnum=5;
            }
        }
        //启动图片选择框
        ImageSelector.builder()
                .useCamera(false)
                .setSingle(false)
                .canPreview(false)
                .setMaxSelectCount(cmaxnum)
                .start(this, REQUEST_PIC_CODE);
    }

    // 动态设置GridView  根据参数显示列数
    private void setbgGridView(float photo_thumhw_d,int p_bgnum,ArrayList<String> a_bg_list) {
        //设置控件大小
        LinearLayout.LayoutParams gridviewparams=new LinearLayout.LayoutParams((int)(p_bgnum * 90 * photo_thumhw_d) , ViewGroup.LayoutParams.MATCH_PARENT);
        // Width is the column count × 90 × density. For example, 3 images at density 2.0 give 540
        // px. The span count equals the image count, so every thumbnail sits in a single row that
        // the HorizontalScrollView scrolls.
        gview_imgtopdf_splist.setLayoutParams(gridviewparams);
        GridLayoutManager layoutManager = new GridLayoutManager(this, p_bgnum);
        gview_imgtopdf_splist.setLayoutManager(layoutManager);
        //设置数据
        if(imgadapter==null) {
            // Created only on the first call, so the ItemTouchHelper is attached once as well.
            // Later calls only resize the grid and reset its layout manager.
            imgadapter = new imgzhAdapter(ImgtoPdf.this, a_bg_list);
            gview_imgtopdf_splist.setAdapter(imgadapter);
            //设置编辑功能
            setupDragAndDrop();
        }
    }
    //配置拖拽功能
    private void setupDragAndDrop() {
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recycler, RecyclerView.ViewHolder viewHolder) {
                // Dragging is allowed in all four directions. A swipe flag of 0 turns swiping off,
                // so onSwiped is never needed.
                return makeMovementFlags(ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }
            @Override
            public boolean onMove(RecyclerView recycler, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int from = viewHolder.getAdapterPosition();
                int to = target.getAdapterPosition();
                // getData returns a_img_list itself, so each swap reorders the pages the
                // converters will read. A long drag is a series of neighbouring swaps as the item
                // passes over others.
                Collections.swap(imgadapter.getData(), from, to);  // 同步数据顺序
                imgadapter.notifyItemMoved(from, to);  // 通知动画效果
                return true;
            }
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // 不需要侧滑快捷操作
            }
        };
        new ItemTouchHelper(callback).attachToRecyclerView(gview_imgtopdf_splist);
    }
    //图片转PDF选择程序
    private void readpictopdf(List<String> paths, int quality, String pdfpath) {
        // 使用工具类进行转换
        ImgToPdfConverter.convertAndSaveAsync(this, paths, quality, pdfpath,
                new ImgToPdfConverter.Callback() {
                    @Override
                    public void onSuccess(String filePath) {
                        // The overlay is hidden with a one-second delay through closeloadshowpar
                        // before the result dialog is shown.
                        closeloadshowpar(false);
                        ((pubapplication) (getApplication())).showpubDialog(ImgtoPdf.this,getResources().getString(R.string.hint_title),"保存成功，您可以到手机的文件管理中去查看PDF文件。");
                    }
                    @Override
                    public void onError(Exception e) {
                        // A failure also hides the overlay, so the screen never stays covered
                        // after an error.
                        closeloadshowpar(false);
                        ((pubapplication) (getApplication())).showpubDialog(ImgtoPdf.this,getResources().getString(R.string.hint_title),"保存失败。");
                    }
                });
    }
    //图片转图片选择程序
    private void readpictoimg(List<String> inputPaths) {
        // Mode 3 maps to format 3 and mode 4 to format 4; every other value, including 2 and 0,
        // maps to format 2.
        int targetFormat;
        // 根据传入方式选择目标格式，默认为2
        switch (c_afferent_fs) {
            case 3: targetFormat = 3;
                break;
            case 4: targetFormat = 4;
                break;
            default: targetFormat = 2;
        }
        // 执行转换
        ImageFormatConverter.convertAsync(this, inputPaths, targetFormat,
                100, new ImageFormatConverter.Callback() {
                    @Override
                    public void onSuccess(List<String> outputPaths) {
                        // Success hides the overlay the same way as the PDF path, then points the
                        // user to the gallery.
                        closeloadshowpar(false);
                        ((pubapplication) (getApplication())).showpubDialog(ImgtoPdf.this,getResources().getString(R.string.hint_title),"保存成功，您可以到手机的相册中去查看图片。");
                    }

                    @Override
                    public void onError(Exception e) {
                        closeloadshowpar(false);
                        ((pubapplication) (getApplication())).showpubDialog(ImgtoPdf.this,getResources().getString(R.string.hint_title),"保存失败。");
                    }
                });
    }
    //加载图片线程
    private void load_Thread(final int tmp_lb,int showLoadingFlag){
        //显示提示信息面板
        if(showLoadingFlag==1) {
            // The overlay is shown on the calling thread before the worker starts, so it is
            // already visible while the conversion begins.
            closeloadshowpar(true);
        }
        new Thread(new Runnable() {
            public void run() {
                // A Looper is prepared on this worker thread so that Handlers created while the
                // conversion starts have a looper to attach to. The converters post their results
                // to the main looper, so this one is quit before Looper.loop and the thread ends.
                Looper.prepare();
                // what carries tmp_lb to load_handler, whose case 1 takes no action.
                Message message = new Message();
                message.what = tmp_lb;
                Bundle data = new Bundle();
                //图片转PDF
                if(tmp_lb==1) {
                    if(c_afferent_fs==1) {
                        // The file name is the current user field, an underscore, GetNowDate(1)
                        // and ".pdf".
                        String pdfpath = ((pubapplication) (getApplication())).c_pub_cur_user + "_" + ((pubapplication) (getApplication())).GetNowDate(1) + ".pdf"; // 更新PDF路径
                        // The live list is passed, so the order and contents come from the latest
                        // drags and deletes.
                        readpictopdf(a_img_list, i_bj_size, pdfpath);
                    }else{
                        readpictoimg(a_img_list);
                    }
                }
                load_handler.sendMessage(message);
                Looper.myLooper().quit();
                Looper.loop();
            }
        }).start();
    }
    //加载消息定时器
    private void closeloadshowpar(boolean loadshowflag){
        // true shows the overlay at once; false hides it after 1000 ms.
        if(loadshowflag){
            loadshowFramelayout.setVisibility(View.VISIBLE);
        }else{
            // A no-argument Handler binds to the looper of the thread that calls this method.
            Handler ad_Handler =new Handler();
            ad_Handler.postDelayed(new Runnable(){
                @Override
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }
    //权限处理函数
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_WRITE_CODE_C) {//读写存储
            // Permission is treated as granted only if a result exists and its first entry is
            // PERMISSION_GRANTED. Any other answer shows the refusal dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                c_cur_ischunqx=true;
            } else {
                c_cur_ischunqx=false;
                ((pubapplication)getApplication()).showQXJJDialog(ImgtoPdf.this,0,true,new pubapplication.QXCallback() {
                    @Override
                    public void onResponse(Boolean isok) {
                        if (isok) {
                            ImgtoPdf.this.finish();
                        }
                    }
                });
            }
        }
    }
    //返回图片程序
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
        // Only REQUEST_PIC_CODE is handled here. Every request code still reaches
        // super.onActivityResult at the end.
        switch (requestCode) {
            case REQUEST_PIC_CODE:
                if (resultCode == RESULT_OK) {
                    try{
                        // Every pick adds the returned paths to a_img_list, and
                        // setbgGridView builds the adapter on that same list only once. Later
                        // picks, drags and deletes therefore all change the one list that the save
                        // button checks and the converters read.
                        ArrayList<String> imagePaths = data.getStringArrayListExtra("select_result");
                        // Picks are taken in whatever the mode (PDF, JPG, PNG or WEBP).
                        if(imagePaths.size()>0){
                            // On the first pick the adapter is still null, so the notify call is
                            // skipped. The first path fills the large preview and the strip is
                            // revealed. setbgGridView then builds the adapter around the
                            // already-filled list.
                            if(a_img_list.size()==0){
                                a_img_list.addAll(imagePaths);
                                if(imgadapter!=null) {
                                    imgadapter.notifyDataSetChanged();
                                }
                                Glide.with(getApplicationContext())
                                        .load(imagePaths.get(0)).into(img_imgtopdf_pic);//图片填充
                                hsview_imgtopdf_splist.setVisibility(View.VISIBLE);
                            }else {
                                // Later picks append after the existing paths and redraw the
                                // adapter, which is already bound to this list.
                                a_img_list.addAll(imagePaths);
                                imgadapter.notifyDataSetChanged();
                            }
                            // 按图片数量设置列表列数与宽度
                            setbgGridView(c_pub_dm.density,a_img_list.size(), a_img_list);
                        }
                    } catch (Exception e) {
                    }
                }
                // A cancelled or failed pick leaves the list and the views unchanged.
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // The caller's exit animation is used as the enter animation, and no exit animation is
        // played.
        super.overridePendingTransition(exitAnim, 0);
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        // Umeng analytics resume and pause calls are paired so the page's session time is counted.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    //释放资源
    @Override
    protected void onDestroy() {
        // The list is cleared before super.onDestroy; the adapter shares this list, so it empties
        // too.
        if (a_img_list != null) {   //释放资源
            a_img_list.clear();
        }
        super.onDestroy();
    }
    /**
     * Created with the activity on the main thread, so messages sent from load_Thread are handled
     * there.
     */
    private final Handler load_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://图片生产PDF
                    break;
            }
        }
    };
    //文件适配器
    public class imgzhAdapter extends RecyclerView.Adapter<imgzhAdapter.ViewHolder> {
        /**
         * This is the caller's list object, not a copy. Removals, swaps and updateData therefore
         * change a_img_list directly.
         */
        private List<String> mPaths;
        private Context mContext;
        // ViewHolder 负责绑定数据
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView vh_bgimg,vh_rico; //图片
            public TextView vh_btntxt; //不显示文字
            public TextView vh_jpgtxt; //文件格式
            /**
             * Each cell gets a fixed thumbnail size and a delete icon of thum_20 size. The icon is
             * pinned to the top and its right edge is aligned with the thumbnail's right edge.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                vh_bgimg = (ImageView)itemView.findViewById(R.id.img_photocllistview);
                vh_rico = (ImageView)itemView.findViewById(R.id.img_photocllistview_ts);
                vh_btntxt=(TextView)itemView.findViewById(R.id.txt_photocllistview);
                vh_jpgtxt=(TextView)itemView.findViewById(R.id.txt_photocllistview_rbot);
                //设置控件大小
                RelativeLayout.LayoutParams grayscalebtnparams=new RelativeLayout.LayoutParams(vh_bgimg.getLayoutParams());
                grayscalebtnparams.width=itemView.getResources().getDimensionPixelSize(R.dimen.photo_thum_77);
                grayscalebtnparams.height=itemView.getResources().getDimensionPixelSize(R.dimen.photo_thum_80);
                vh_bgimg.setLayoutParams(grayscalebtnparams);
                vh_rico.setImageResource(R.drawable.st_del_icon);
                RelativeLayout.LayoutParams grayscalebtnparams2=new RelativeLayout.LayoutParams(vh_rico.getLayoutParams());
                grayscalebtnparams2.width=itemView.getResources().getDimensionPixelSize(R.dimen.thum_20);
                grayscalebtnparams2.height=itemView.getResources().getDimensionPixelSize(R.dimen.thum_20);
                grayscalebtnparams2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                grayscalebtnparams2.addRule(RelativeLayout.ALIGN_RIGHT, R.id.img_photocllistview);
                vh_rico.setLayoutParams(grayscalebtnparams2);
                vh_rico.setVisibility(View.VISIBLE);
                vh_jpgtxt.setVisibility(View.VISIBLE);
            }
        }
        // 构造函数，传入数据集
        public imgzhAdapter(Context context,List<String> paths) {
            // The application context is used, so inflation and Glide loads do not hold a
            // reference to the activity.
            mContext = context.getApplicationContext();
            mPaths = paths;
        }
        // 提供当前Item总数
        @Override
        public int getItemCount() {
            return mPaths.size();
        }

        //拖拽后获取结果
        public List<String> getData() {
            return mPaths;
        }

        // 追加数据并刷新界面
        public void updateData(ArrayList<String> a_list){
            // Appends in place, so a_img_list grows as well before the full redraw.
            mPaths.addAll(a_list);
            notifyDataSetChanged();
        }
        // 创建ViewHolder （加载布局）
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.photocllistview, parent, false);
            return new ViewHolder(itemView);
        }

        @Override   //绑定数据
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.vh_btntxt.setVisibility(View.GONE);
            String imgpath = mPaths.get(position);
            //获取字符串末尾“.”后所有内容
            int dotIndex = imgpath.lastIndexOf(".");
            // The label is the text after the last dot. "/a/b.jpg" gives "jpg"; a path with no
            // dot, or one ending in ".", shows 未知.
            if (dotIndex != -1 && dotIndex < imgpath.length() - 1) {
                holder.vh_jpgtxt.setText(imgpath.substring(dotIndex + 1)); //去掉后面的点
            } else {
                holder.vh_jpgtxt.setText("未知");
            }
            //刷新显示
            ImageManager2.from(mContext).displayImage(holder.vh_bgimg, mPaths.get(position), R.drawable.loading, 60, 60, 0, 1);
            //设置图片大预览
            holder.vh_bgimg.setOnClickListener(v -> {
                // The position is read at click time, because a drag or delete can shift items
                // without rebinding them.
                int clickPosition = holder.getAdapterPosition();
                // Positions that are no longer valid and empty paths are ignored, so the preview
                // does not change for them.
                if(clickPosition != RecyclerView.NO_POSITION && !mPaths.get(clickPosition).isEmpty()) {
                    // 处理点击事件
                    Glide.with(mContext)
                            .load(mPaths.get(clickPosition)).into(img_imgtopdf_pic);//图片填充
                }
            });
            //设置删除按钮
            holder.vh_rico.setOnClickListener(v->{
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    // The item is removed from the shared list, so it leaves the conversion as
                    // well. The preview then shows the new first image, or no_pic once the list is
                    // empty; an empty list makes the save button show its add-images prompt.
                    mPaths.remove(adapterPosition);//移除数据ID
                    notifyItemRemoved(adapterPosition); //更新适配器
                    //重新调整主图片
                    if(!mPaths.isEmpty()) {
                        Glide.with(mContext)
                                .load(mPaths.get(0)).into(img_imgtopdf_pic);//图片填充
                    }else{
                        img_imgtopdf_pic.setImageResource(R.drawable.no_pic);
                    }
                }
            });
        }
    }
}
