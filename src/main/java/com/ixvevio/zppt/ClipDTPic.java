/*
 * Lets the user either cut one picture into several layer images or stack several such layers back
 * into one picture, chosen by the int extra "c_go_fs" (1 splits, any other value merges). In split
 * mode the picked bitmap is cut into square cells. Cells holding any non-white pixel are shuffled
 * and dealt round-robin into a set number of full-size layers, each filled with the chosen color,
 * and the layers are shown in a one-row grid and saved one by one. In merge mode each picked file
 * is decoded, pixels near the chosen color are made transparent, and the results are drawn over
 * one another into a single bitmap. Heavy work runs on a short-lived worker thread that writes the
 * shared fields b_bit_list or b_tmp_bitmap, then posts a message whose what (1 to 4) tells the
 * main-thread handler which display or save step to run.
 */
package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClipDTPic extends LanBaseActivity {
    /**
     * Filled in initView from the default display; only its density is read later, to turn dp
     * sizes into pixels for the thumbnail grid.
     */
    DisplayMetrics c_pub_dm;
    /**
     * Width and height are set once in initView from the application's stored display size, minus
     * fixed dimension resources.
     */
    int screen_width;
    int screen_height;

    /**
     * Loading overlay inflated from R.layout.loadshow and stretched over the whole screen;
     * closeloadshowpar shows and hides it around worker jobs.
     */
    private View loadshowFramelayout = null;
    private TextView txt_loadshow_hint = null;
    private HorizontalScrollView hsview_clipdtpic_splist;
    private GridView gview_clipdtpic_splist;
    private Button btn_clipdtpic_yjst;
    private Button btn_clipdtpic_save;
    private ImageView img_clipdtpic_pic;
    private RelativeLayout ray_clipdtpic_gh;

    /**
     * Serves both as the fill color of split layers and as the key color that merging turns
     * transparent; starts as white and changes only through the color buttons.
     */
    int i_bg_color = Color.WHITE;
    /**
     * Cell edge in pixels for splitting; defaults to 20, and once the seek bar moves it never goes
     * below 10.
     */
    int i_gd_size = 20;
    /**
     * Number of layers a split produces; defaults to 5, and once the seek bar moves it never goes
     * below 2.
     */
    int i_gd_num = 5;
    /**
     * In split mode the decoded picture picked by the user; in merge mode the stacked result
     * written by the worker thread.
     */
    Bitmap b_tmp_bitmap = null;
    /**
     * Paths picked in merge mode; onActivityResult replaces the whole list rather than adding to
     * it.
     */
    ArrayList<String> a_img_list = new ArrayList<String>();
    /**
     * Layers from the last split, written by the worker and read by the handler for display (case
     * 1) and saving (case 3).
     */
    List<Bitmap> b_bit_list = null;

    /**
     * Set true when the write-permission check in initView returns 0 or when the permission
     * request is granted, false otherwise.
     */
    private boolean c_cur_ischunqx = false;
    /**
     * Mode read from the launching intent: 1 splits, any other value merges.
     */
    private int c_afferent_fs = 1;
    /**
     * Links the picker started in readjumpsel with the result handled in onActivityResult.
     */
    private final int REQUEST_PIC_CODE = 1001;
    private final int PERMISSION_WRITE_CODE_C = 2001;
    /**
     * Written on the worker thread and read by onDestroy on the main thread, so volatile makes
     * each thread's latest write visible to the other.
     */
    private volatile boolean c_worker_running = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Has to run before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clipdtpic);

        Bundle extras = this.getIntent().getExtras();
        // The launching intent has to carry extras, otherwise getExtras returns null and this
        // throws; if only the key is missing, getInt gives 0, which selects merge mode.
        c_afferent_fs = extras.getInt("c_go_fs");
        initView();
    }

    private void initView() {
        // A result of 0 marks write access as available and reports it to the application through
        // addsdquanxian(1); any other result leaves the flag false.
        if (0 != StoragePermissionCompat.checkLegacyWritePermission(ClipDTPic.this)) {
            // 应用还不具备写权限
            c_cur_ischunqx = false;
        } else {
            c_cur_ischunqx = true;
            ((pubapplication) getApplication()).addsdquanxian(1);
        }

        c_pub_dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(c_pub_dm);

        // For example, the height takes away the photo_thum_48 and photo_thum_78 dimensions plus
        // one SmallTextSize10 margin from the application's stored display height.
        screen_width = ((pubapplication) ClipDTPic.this.getApplication()).c_pub_cur_displaymetrics -
                getResources().getDimensionPixelSize(R.dimen.SmallTextSize10);
        screen_height = ((pubapplication) ClipDTPic.this.getApplication()).c_pub_cur_displaymetrics_h -
                getResources().getDimensionPixelSize(R.dimen.photo_thum_48) -
                getResources().getDimensionPixelSize(R.dimen.photo_thum_78) -
                getResources().getDimensionPixelSize(R.dimen.SmallTextSize10);

        RelativeLayout mRLayout = (RelativeLayout) findViewById(R.id.clipdtpic_RLayout);
        // The overlay is appended as the root RelativeLayout's last child so it draws over the
        // others, then hidden until load_Thread shows it.
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        mRLayout.addView(loadshowFramelayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        txt_loadshow_hint = (TextView) loadshowFramelayout.findViewById(R.id.txt_loadshow_hint);
        txt_loadshow_hint.setVisibility(View.VISIBLE);
        loadshowFramelayout.setVisibility(View.GONE);

        img_clipdtpic_pic = (ImageView) findViewById(R.id.img_clipdtpic_pic);

        hsview_clipdtpic_splist = (HorizontalScrollView) findViewById(R.id.hsview_clipdtpic_splist);
        // The thumbnail strip stays hidden until a split result or a set of picked paths gives it
        // something to show.
        hsview_clipdtpic_splist.setVisibility(View.GONE);

        gview_clipdtpic_splist = (GridView) findViewById(R.id.gview_clipdtpic_splist);
        gview_clipdtpic_splist = (GridView) findViewById(R.id.gview_clipdtpic_splist);

        TextView txt_clipdtpic_title = (TextView) findViewById(R.id.txt_clipdtpic_title);
        TextView txt_clipdtpic_spcjts = (TextView) findViewById(R.id.txt_clipdtpic_spcjts);

        // Title and hint text follow the mode chosen by the launching intent.
        if (c_afferent_fs == 1) {
            txt_clipdtpic_title.setText("一键生成碎图");
            txt_clipdtpic_spcjts.setText("提示：先右上角选择图片才能进行把图片生成多张碎图，图片越大处理越慢。");
        } else {
            txt_clipdtpic_title.setText("一键碎片叠图");
            txt_clipdtpic_spcjts.setText("提示：先右上角选择多张碎图才能进行还原，还原图片会比较慢。");
        }

        ImageView btn_clipdtpic_return = (ImageView) findViewById(R.id.btn_clipdtpic_return);
        btn_clipdtpic_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing does not stop a running worker; onDestroy then leaves b_tmp_bitmap
                // unrecycled while c_worker_running is still true.
                finish();
            }
        });

        LinearLayout lay_clipdtpic_gdset = (LinearLayout) findViewById(R.id.lay_clipdtpic_gdset);

        // Each color button below sets i_bg_color and writes the color's name into this label; the
        // worker reads the field when it runs, so the new color applies to the next split or merge
        // started.
        final TextView txt_clipdtpic_bg_color = (TextView) findViewById(R.id.txt_clipdtpic_bg_color);

        TextView txt_clipdtpic_bg_black = (TextView) findViewById(R.id.txt_clipdtpic_bg_black);
        txt_clipdtpic_bg_black.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                i_bg_color = Color.BLACK;
                txt_clipdtpic_bg_color.setText("黑色");
            }
        });

        TextView txt_clipdtpic_bg_white = (TextView) findViewById(R.id.txt_clipdtpic_bg_white);
        txt_clipdtpic_bg_white.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                i_bg_color = Color.WHITE;
                txt_clipdtpic_bg_color.setText("白色");
            }
        });

        TextView txt_clipdtpic_bg_red = (TextView) findViewById(R.id.txt_clipdtpic_bg_red);
        txt_clipdtpic_bg_red.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                i_bg_color = Color.RED;
                txt_clipdtpic_bg_color.setText("红色");
            }
        });

        TextView txt_clipdtpic_bg_yellow = (TextView) findViewById(R.id.txt_clipdtpic_bg_yellow);
        txt_clipdtpic_bg_yellow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                i_bg_color = Color.YELLOW;
                txt_clipdtpic_bg_color.setText("黄色");
            }
        });

        TextView txt_clipdtpic_bg_blue = (TextView) findViewById(R.id.txt_clipdtpic_bg_blue);
        txt_clipdtpic_bg_blue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                i_bg_color = Color.BLUE;
                txt_clipdtpic_bg_color.setText("蓝色");
            }
        });

        TextView txt_clipdtpic_bg_grey = (TextView) findViewById(R.id.txt_clipdtpic_bg_grey);
        txt_clipdtpic_bg_grey.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                i_bg_color = Color.GRAY;
                txt_clipdtpic_bg_color.setText("灰色");
            }
        });

        TextView txt_clipdtpic_bg_green = (TextView) findViewById(R.id.txt_clipdtpic_bg_green);
        txt_clipdtpic_bg_green.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                i_bg_color = Color.GREEN;
                txt_clipdtpic_bg_color.setText("绿色");
            }
        });

        final TextView txt_clipdtpic_gdsize = (TextView) findViewById(R.id.txt_clipdtpic_gdsize);
        SeekBar sbar_clipdtpic_gdsize = (SeekBar) findViewById(R.id.sbar_clipdtpic_gdsize);
        sbar_clipdtpic_gdsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reads the bar and clamps it: progress 4 gives 10, progress 35 stays 35; the
                // label shows the clamped value.
                i_gd_size = seekBar.getProgress();
                if (i_gd_size <= 10) {
                    i_gd_size = 10;
                }

                txt_clipdtpic_gdsize.setText(i_gd_size + "");
            }
        });

        final TextView txt_clipdtpic_gdnum = (TextView) findViewById(R.id.txt_clipdtpic_gdnum);
        SeekBar sbar_clipdtpic_gdnum = (SeekBar) findViewById(R.id.sbar_clipdtpic_gdnum);
        sbar_clipdtpic_gdnum.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same clamp with floor 2: progress 0 or 1 gives 2, so once the bar moves a split
                // has at least two layers; until then the default 5 holds.
                i_gd_num = seekBar.getProgress();
                if (i_gd_num <= 2) {
                    i_gd_num = 2;
                }

                txt_clipdtpic_gdnum.setText(i_gd_num + "");
            }
        });

        btn_clipdtpic_yjst = (Button) findViewById(R.id.btn_clipdtpic_yjst);
        btn_clipdtpic_yjst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Split mode needs a decoded picture and merge mode needs at least one path;
                // otherwise a dialog offers to open the picker with the limit that mode uses.
                if (c_afferent_fs == 1) {
                    if (b_tmp_bitmap != null) {
                        // Shows the overlay and starts the split worker; the layers reach the
                        // handler as message 1.
                        load_Thread(1, 1);
                    } else {
                        Dialog alertDialog = new AlertDialog.Builder(ClipDTPic.this)
                                .setTitle(getResources().getString(R.string.hint_title))
                                .setMessage("您好，请先选择要操作的图片，才能进行操作。")
                                .setPositiveButton(
                                        getResources().getString(R.string.nav_ghtp),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                readjumpsel(1);
                                            }
                                        }).setNegativeButton(getResources().getString(R.string.quxiao_btn),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }).create();
                        alertDialog.show();
                        alertDialog.setCanceledOnTouchOutside(false);
                    }
                } else {
                    if (a_img_list != null && a_img_list.size() > 0) {
                        // Starts the merge worker; the stacked picture reaches the handler as
                        // message 2.
                        load_Thread(2, 1);
                    } else {
                        Dialog alertDialog = new AlertDialog.Builder(ClipDTPic.this)
                                .setTitle(getResources().getString(R.string.hint_title))
                                .setMessage("您好，请先选择要操作的碎图，才能进行操作。")
                                .setPositiveButton(
                                        getResources().getString(R.string.nav_ghtp),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                readjumpsel(0);
                                            }
                                        }).setNegativeButton(getResources().getString(R.string.quxiao_btn),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }).create();
                        alertDialog.show();
                        alertDialog.setCanceledOnTouchOutside(false);
                    }
                }
            }
        });

        btn_clipdtpic_save = (Button) findViewById(R.id.btn_clipdtpic_save);
        // Stays hidden until handler case 1 or 2 shows it, so saving is only offered after a split
        // or merge has finished.
        btn_clipdtpic_save.setVisibility(View.GONE);
        btn_clipdtpic_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (c_afferent_fs == 1) {
                    // Saving goes through load_Thread as well, so the overlay appears first; for
                    // jobs 3 and 4 the worker only posts the message, and the save itself runs in
                    // the handler on the main thread.
                    load_Thread(3, 1);
                } else {
                    load_Thread(4, 1);
                }
            }
        });

        ray_clipdtpic_gh = (RelativeLayout) findViewById(R.id.ray_clipdtpic_gh);
        ray_clipdtpic_gh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears the shown picture before opening the picker: 1 allowed pick in split
                // mode, 0 passed in merge mode.
                img_clipdtpic_pic.setImageResource(0);
                if (c_afferent_fs == 1) {
                    readjumpsel(1);
                } else {
                    readjumpsel(0);
                }
            }
        });

        // Merge mode relabels the action button and hides the lay_clipdtpic_gdset block.
        if (c_afferent_fs != 1) {
            btn_clipdtpic_yjst.setText("一键叠图");
            lay_clipdtpic_gdset.setVisibility(View.GONE);
        }
    }

    // 进入系统软件跳转到图片选择界面
    private void readjumpsel(int maxnum) {
        // maxnum comes from the caller (1 in split mode, 0 in merge mode); picked paths come back
        // in onActivityResult under REQUEST_PIC_CODE.
        ImageSelector.builder()
                .useCamera(false) // 设置是否使用拍照
                .setSingle(false) // 设置是否单选
                .canPreview(false) // 设置是否可以预览
                .setMaxSelectCount(maxnum) // 图片的最大选择数量
                .start(ClipDTPic.this, REQUEST_PIC_CODE); // 打开相册
    }

    /**
     * Lays the items out in a single row: one column per item and a grid width of a_size × 90dp,
     * which the HorizontalScrollView scrolls; with 5 items at density 2.0 the grid is 900px wide
     * and each 80dp column 160px. fs 1 shows the bitmaps in tu_bit, fs 2 loads images from the
     * paths in imglist.
     */
    private void setbgGridView(float tmp_dm, int a_size, int fs, ArrayList<String> imglist, List<Bitmap> tu_bit) {
        // 每个Item宽度为90dp
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (a_size * 90 * tmp_dm),
                LinearLayout.LayoutParams.MATCH_PARENT);
        gview_clipdtpic_splist.setLayoutParams(params);

        gview_clipdtpic_splist.setColumnWidth((int) (80 * tmp_dm));// 设置列表项宽
        gview_clipdtpic_splist.setHorizontalSpacing(1); // 设置列表项水平间距
        // NO_STRETCH keeps each column at 80dp instead of spreading them to fill the 90dp slots.
        gview_clipdtpic_splist.setStretchMode(GridView.NO_STRETCH);
        gview_clipdtpic_splist.setNumColumns(a_size); // 设置列数量=列表集合数

        stpicAdapter adapter = new stpicAdapter(ClipDTPic.this, fs, imglist, tu_bit);
        gview_clipdtpic_splist.setAdapter(adapter);
    }

    /**
     * Names the file from the current user, "_st_" and the current time in milliseconds, writes it
     * as PNG, and returns a message for the user that stays the failure text unless the write
     * succeeds.
     */
    private String savetoBitmap(Bitmap mBitmap) {
        String saveimgname = ((pubapplication) ClipDTPic.this.getApplication()).c_pub_cur_user + "_st_"
                + System.currentTimeMillis() + ".png";

        String tmp_addr = "图片保存失败!";

        // On Android 10 and later the application helper adds the bitmap to the album, and success
        // is judged only by a non-null Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 如果SDK版本>=29
            Uri uri = ((pubapplication) ClipDTPic.this.getApplication()).addPictureToAlbum(ClipDTPic.this, mBitmap,
                    saveimgname,
                    2, 100);

            if (uri != null) {
                tmp_addr = "图片已保存到相册";
            }
        } else {
            boolean baocun = true;
            // Older versions pick a folder in this order: the Camera folder under PUB_DCIM_PATH if
            // it exists, else PUB_DCIM_PATH itself if it exists, else PIC_TEMP_MYPATH.
            String takePicPath = ((pubapplication) ClipDTPic.this.getApplication()).PIC_TEMP_MYPATH;

            String dcimcomwechatx = ((pubapplication) ClipDTPic.this.getApplication()).PUB_DCIM_PATH;
            String dcimcomwechat = ((pubapplication) ClipDTPic.this.getApplication()).PUB_DCIM_PATH + File.separator
                    + "Camera"
                    + File.separator;
            if (!new File(dcimcomwechat).exists()) {
                if (new File(dcimcomwechatx).exists()) {
                    takePicPath = dcimcomwechatx;
                }
            } else {
                takePicPath = dcimcomwechat;
            }

            // A false return from the PNG write keeps the failure message and skips both gallery
            // steps below.
            if (((pubapplication) ClipDTPic.this.getApplication()).Bitmaptofile_png(mBitmap, takePicPath + saveimgname, 100) == false) {
                baocun = false;
            }

            if (baocun == true) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    try {
                        // A FileNotFoundException from MediaStore is caught and dropped; the scan
                        // broadcast below still runs.
                        MediaStore.Images.Media.insertImage(getContentResolver(), takePicPath, saveimgname,
                                null);
                    } catch (FileNotFoundException e) {
                    }
                }
                // 通知图库更新
                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

                // The broadcast asks the media scanner to index the new file so the gallery lists
                // it.
                Uri uri = Uri.fromFile(new File(takePicPath + saveimgname));
                scannerIntent.setData(uri);
                ClipDTPic.this.sendBroadcast(scannerIntent);

                // Below Android 10 the message carries the full file path.
                tmp_addr = "图片保存路径：" + takePicPath + saveimgname;
            }
        }

        return tmp_addr;
    }

    /**
     * tmp_lb chooses the job (1 split, 2 merge, 3 and 4 only post) and becomes the message's what;
     * isdhk 1 shows the overlay first. c_worker_running is raised on the calling thread before
     * start, so onDestroy sees it even before the thread begins.
     */
    private void load_Thread(final int tmp_lb, int isdhk) {
        if (isdhk == 1) {
            closeloadshowpar(true);
        }

        c_worker_running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Gives this thread a Looper; quit() is called before loop(), so loop() finds the
                // queue already quitting, returns at once, and the thread ends.
                Looper.prepare();
                Message msg = new Message();
                msg.what = tmp_lb;
                Bundle data = new Bundle();

                if (tmp_lb == 1) {
                    // Uses the cell size, layer count and color as they are when the thread runs,
                    // and stores the layers in the shared field for handler case 1.
                    b_bit_list = randomSplit(b_tmp_bitmap, i_gd_size, i_gd_num, i_bg_color);
                } else if (tmp_lb == 2) {
                    List<Bitmap> tmplist = new ArrayList<>();

                    for (int i = 0; i < a_img_list.size(); i++) {
                        // Empty paths are skipped. Each other file is decoded through its content
                        // Uri and has its key-colored pixels cleared, then added in picker order,
                        // so later picks end up on top.
                        if (a_img_list.get(i).length() > 0) {
                            Uri uri = ((pubapplication) ClipDTPic.this.getApplication()).getImageContentUri(ClipDTPic.this,
                                    a_img_list.get(i));

                            Bitmap bitmap = ((pubapplication) ClipDTPic.this.getApplication()).getBitmapFromUri(ClipDTPic.this, uri,
                                    null);

                            Bitmap tmpcbmp = convertWhiteToTransparent(bitmap);

                            tmplist.add(tmpcbmp);
                        }
                    }
                    // Null when no file was added, which leaves the image view empty in handler
                    // case 2.
                    b_tmp_bitmap = combineLayers(tmplist);
                }

                // Lowered before the message is sent, so onDestroy may recycle b_tmp_bitmap from
                // here on.
                c_worker_running = false;
                load_handler.sendMessage(msg);
                Looper.myLooper().quit();
                Looper.loop();
            }
        }).start();
    }

    /**
     * Created as a field while the activity is built on the main thread, so it uses the main
     * Looper and every case below runs on the UI thread.
     */
    private Handler load_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // One grid column per layer. Afterwards the picker area and action button are
                    // hidden, so only saving remains.
                    setbgGridView(c_pub_dm.density, b_bit_list.size(), 1, null, b_bit_list);
                    hsview_clipdtpic_splist.setVisibility(View.VISIBLE);
                    closeloadshowpar(false);
                    ray_clipdtpic_gh.setVisibility(View.INVISIBLE);
                    btn_clipdtpic_yjst.setVisibility(View.GONE);
                    btn_clipdtpic_save.setVisibility(View.VISIBLE);
                    break;
                case 2:

                    // Shows the stacked result and then leaves only the save button, as in case 1.
                    img_clipdtpic_pic.setImageBitmap(b_tmp_bitmap);
                    closeloadshowpar(false);
                    ray_clipdtpic_gh.setVisibility(View.INVISIBLE);
                    btn_clipdtpic_yjst.setVisibility(View.GONE);
                    btn_clipdtpic_save.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    // Layers are saved one after another on the main thread; the returned messages
                    // are not shown, and the dialog's button closes the screen.
                    for (int i = 0; i < b_bit_list.size(); i++) {
                        savetoBitmap(b_bit_list.get(i));
                    }
                    closeloadshowpar(false);

                    Dialog alertDialog = new AlertDialog.Builder(ClipDTPic.this)
                            .setTitle(getResources().getString(R.string.hint_title))
                            .setMessage("保存成功，请到手机相册中去查看碎图。")
                            .setPositiveButton(
                                    getResources().getString(R.string.close_btn),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    })
                            .create();
                    alertDialog.show();
                    alertDialog.setCanceledOnTouchOutside(false); // 设置点击屏幕Dialog不消失
                    break;
                case 4:
                    // Saves the single stacked picture through the same path as each split layer.
                    savetoBitmap(b_tmp_bitmap);
                    closeloadshowpar(false);

                    Dialog alertDialog2 = new AlertDialog.Builder(ClipDTPic.this)
                            .setTitle(getResources().getString(R.string.hint_title))
                            .setMessage("保存成功，请到手机相册中去查看原图。")
                            .setPositiveButton(
                                    getResources().getString(R.string.close_btn),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    })
                            .create();
                    alertDialog2.show();
                    alertDialog2.setCanceledOnTouchOutside(false); // 设置点击屏幕Dialog不消失
                    break;
            }
        }
    };

    /**
     * true shows the overlay at once. false hides it after 1000 ms through a Handler on the
     * calling thread, so when called from the handler the overlay stays up one more second.
     */
    private void closeloadshowpar(boolean isshow) {
        if (isshow == true) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the write-permission request code is handled. Granted sets the flag; refused clears
        // it and shows the application's denial dialog, where a true answer closes the screen.
        if (requestCode == PERMISSION_WRITE_CODE_C) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                c_cur_ischunqx = true;
            } else {
                c_cur_ischunqx = false;
                // 提示用户权限被拒绝了
                ((pubapplication) getApplication()).showQXJJDialog(ClipDTPic.this, 0, true, new pubapplication.QXCallback() {
                    @Override
                    public void onResponse(Boolean kx) {
                        if (kx == true) {
                            finish();
                        }
                    }
                });
            }
        }
    }

    // 按网格把原图交错分配到depth个图层
    public List<Bitmap> splitImage(Bitmap source, int cellSize, int depth, int tmp_bgcolor) {
        // Deals cells in diagonal stripes: the cell in column x/cellSize and row y/cellSize goes
        // to layer (column + row) % depth, e.g. cellSize 20, depth 3, cell at (40, 20) → (2 + 1) %
        // 3 = 0. Here tmp_bgcolor is a code, 1 for white and 2 for black, with any other value
        // left transparent, unlike randomSplit, which takes a real color.
        int width = source.getWidth();
        int height = source.getHeight();

        List<Bitmap> layers = new ArrayList<>();

        // 创建depth个画布
        for (int i = 0; i < depth; i++) {
            // Every layer has the full source size, so cells keep their positions and stacking the
            // layers rebuilds the picture.
            Bitmap layer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // 按参数填充白色或黑色背景，否则保持透明
            if (tmp_bgcolor == 1) {
                new Canvas(layer).drawColor(Color.WHITE);
            } else if (tmp_bgcolor == 2) {
                new Canvas(layer).drawColor(Color.BLACK);
            }
            layers.add(layer);
        }

        // 交错分布
        for (int x = 0; x < width; x += cellSize) {
            for (int y = 0; y < height; y += cellSize) {
                int layerIndex = (x / cellSize + y / cellSize) % depth;
                Canvas canvas = new Canvas(layers.get(layerIndex));

                // 绘制分块
                Rect srcRect = new Rect(x, y, x + cellSize, y + cellSize);
                Rect dstRect = new Rect(x, y, x + cellSize, y + cellSize);
                canvas.drawBitmap(source, srcRect, dstRect, null);
            }
        }

        return layers;
    }

    // 随机分配方法
    public List<Bitmap> randomSplit(Bitmap source, int cellSize, int depth, int tmp_bgcolor) {
        // depth has to be positive, because the round-robin below divides by it in i % depth.
        int width = source.getWidth();
        int height = source.getHeight();

        // 生成所有分块坐标
        List<Point> allCells = new ArrayList<>();
        // Cells step by cellSize from the origin. Cells that are entirely pure white are left out
        // of every layer, so those areas show only the fill color in all layers.
        for (int x = 0; x < width; x += cellSize) {
            for (int y = 0; y < height; y += cellSize) {
                if (hasContent(source, x, y, cellSize)) {
                    allCells.add(new Point(x, y));
                }
            }
        }

        // 随机打乱顺序
        Collections.shuffle(allCells);

        // 均匀分配分块（轮询法）
        List<List<Point>> layerCells = new ArrayList<>(depth);
        // Round-robin after the shuffle balances the layers: 23 cells over 5 layers gives 5, 5, 5,
        // 4 and 4 cells, with a different random choice of cells each run.
        for (int i = 0; i < depth; i++)
            layerCells.add(new ArrayList<Point>());

        for (int i = 0; i < allCells.size(); i++) {
            int targetLayer = i % depth; // 轮询分配
            layerCells.get(targetLayer).add(allCells.get(i));
        }

        // 生成各层图像
        return createLayers(source, cellSize, layerCells, tmp_bgcolor);
    }

    /**
     * Builds one full-size ARGB_8888 layer per cell list. Each layer is filled unless the color is
     * 0 (Color.TRANSPARENT), then gets its cells copied in at their original positions.
     */
    private List<Bitmap> createLayers(Bitmap source, int cellSize, List<List<Point>> layerCells, int tmp_bgcolor) {
        List<Bitmap> layers = new ArrayList<>();
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        for (List<Point> cells : layerCells) {
            Bitmap layer = Bitmap.createBitmap(source.getWidth(),
                    source.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(layer);

            // 填充背景色
            if (tmp_bgcolor != 0) {
                // Every color offered by the buttons, and the white default, has full alpha and so
                // is non-zero, which means layers split here are always filled.
                canvas.drawColor(tmp_bgcolor);
            }

            // 绘制当前层的所有分块
            for (Point cell : cells) {
                // 计算边界分块尺寸
                int w = Math.min(cellSize, source.getWidth() - cell.x);
                int h = Math.min(cellSize, source.getHeight() - cell.y);

                // Cuts the cell out of the source as its own bitmap, which is then drawn at the
                // same coordinates on the layer.
                Bitmap cellBitmap = Bitmap.createBitmap(
                        source, cell.x, cell.y, w, h);

                canvas.drawBitmap(cellBitmap, cell.x, cell.y, null);
            }

            layers.add(layer);
        }
        return layers;
    }

    // 检测分块是否包含非纯白像素
    private boolean hasContent(Bitmap bmp, int x, int y, int size) {
        // Scans the cell, clipped to the bitmap, and returns on the first pixel whose red, green
        // or blue is below 255. Alpha is ignored, so a transparent white pixel counts as white. An
        // all-white cell costs a full scan of up to size × size reads.
        int endX = Math.min(x + size, bmp.getWidth());
        int endY = Math.min(y + size, bmp.getHeight());

        for (int i = x; i < endX; i++) {
            for (int j = y; j < endY; j++) {
                int pixel = bmp.getPixel(i, j);
                if (Color.red(pixel) != 255 || Color.green(pixel) != 255
                        || Color.blue(pixel) != 255) {
                    return true;
                }
            }
        }
        return false;
    }

    // 把与背景色相近的像素变为透明
    public Bitmap convertWhiteToTransparent(Bitmap original) {
        // The key color is i_bg_color read at call time, not a fixed white. Pixels within
        // isColorSimilar's tolerance become fully transparent in a new ARGB_8888 bitmap, all
        // others are copied unchanged, and original is not modified; the work is one getPixel and
        // one setPixel per pixel.
        int width = original.getWidth();
        int height = original.getHeight();

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int pixel = original.getPixel(x, y);
                // With a white key, (230, 240, 250) differs by 25, 15 and 5 and turns transparent,
                // while (220, 240, 250) differs by 35 in red and is kept.
                if (isColorSimilar(pixel, i_bg_color)) {
                    result.setPixel(x, y, Color.TRANSPARENT);
                } else {
                    result.setPixel(x, y, pixel);
                }
            }
        }
        return result;
    }

    // 判断颜色相似
    private boolean isColorSimilar(int color, int tmp_bgcolor) {
        // Each channel has to be within 30 on its own; a pixel is not matched on its total
        // difference, and alpha is not compared.
        final int tolerance = 30; // 容差值
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        // 计算与目标颜色的差异
        int redDiff = Math.abs(r - Color.red(tmp_bgcolor));
        int greenDiff = Math.abs(g - Color.green(tmp_bgcolor));
        int blueDiff = Math.abs(b - Color.blue(tmp_bgcolor));

        return redDiff <= tolerance &&
                greenDiff <= tolerance &&
                blueDiff <= tolerance;
    }

    /**
     * True only when all three channels are 225 or more: (230, 240, 225) counts, (224, 255, 255)
     * does not; alpha is ignored.
     */
    private boolean isWhite(int color) {
        final int threshold = 225; // 容差阈值
        return Color.red(color) >= threshold &&
                Color.green(color) >= threshold &&
                Color.blue(color) >= threshold;
    }

    /**
     * True only when all three channels are 30 or less, e.g. (30, 10, 0) counts and (31, 0, 0)
     * does not; alpha is ignored.
     */
    private boolean isBlack(int color) {
        final int threshold = 30; // 容差阈值
        return Color.red(color) <= threshold &&
                Color.green(color) <= threshold &&
                Color.blue(color) <= threshold;
    }

    public Bitmap combineLayers(List<Bitmap> layers) {
        if (layers == null || layers.isEmpty())
            return null;

        // 创建基础画布（尺寸与第一层相同）
        Bitmap mergedBitmap = Bitmap.createBitmap(
                layers.get(0).getWidth(),
                layers.get(0).getHeight(),
                Bitmap.Config.ARGB_8888);

        // The output takes the size of the first layer; any larger later layer is cut off at its
        // edges.
        Canvas canvas = new Canvas(mergedBitmap);
        // CLEAR mode sets every pixel to fully transparent, so areas that no layer covers stay
        // see-through in the result.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // 按顺序叠加所有图层
        for (Bitmap layer : layers) {
            // A null Paint means default source-over blending, so opaque pixels of a later layer
            // cover earlier ones and its transparent pixels let them show through.
            canvas.drawBitmap(layer, 0, 0, null);
        }

        return mergedBitmap;
    }

    /**
     * Feeds the thumbnail strip from a bitmap list when mFS is 1 or a path list when mFS is 2.
     * Only the list for the chosen mode is read, so the other may be null.
     */
    public class stpicAdapter extends BaseAdapter {
        private List<Bitmap> mBitList;
        private int mFS;
        private List<String> mPaths;
        private Context mContext;
        private stpicAdapter.ViewHolder list_bgholder = null;

        public stpicAdapter(Context context, int fs, List<String> paths, List<Bitmap> bit_list) {
            // Keeps the application context rather than the activity; it is used only to inflate
            // rows and to load images.
            this.mContext = context.getApplicationContext();
            this.mFS = fs;
            this.mPaths = paths;
            this.mBitList = bit_list;
        }

        public int getCount() {
            if (mFS == 1) {
                return mBitList.size();
            } else {
                return mPaths.size();
            }
        }

        public Object getItem(int position) {
            // A position past the end gives null instead of throwing.
            if (position >= getCount()) {
                return null;
            } else {
                if (mFS == 1) {
                    return mBitList.get(position); // 返回指定游标的Bitmap图片
                } else {
                    return mPaths.get(position); // 返回指定索引的图片地址字符串
                }
            }
        }

        public long getItemId(int position) {
            return position;
        }

        public final class ViewHolder { // 用于组装一个item的组件
            public ImageView vh_bgimg;
            public TextView vh_btntxt;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            list_bgholder = null;

            // A row is inflated only when no view is offered for reuse; the ViewHolder stored as
            // its tag spares the lookups when the view comes back.
            if (convertView == null) {
                list_bgholder = new stpicAdapter.ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.photocllistview, null);

                list_bgholder.vh_bgimg = (ImageView) convertView.findViewById(R.id.img_photocllistview);
                list_bgholder.vh_btntxt = (TextView) convertView.findViewById(R.id.txt_photocllistview);

                // The image size is set once per inflated row from the photo_thum_77 width and
                // photo_thum_80 height dimensions.
                RelativeLayout.LayoutParams e = new RelativeLayout.LayoutParams(list_bgholder.vh_bgimg.getLayoutParams());
                e.width = getResources().getDimensionPixelSize(R.dimen.photo_thum_77);
                e.height = getResources().getDimensionPixelSize(R.dimen.photo_thum_80);
                list_bgholder.vh_bgimg.setLayoutParams(e);

                convertView.setTag(list_bgholder); // 绑定ViewHolder对象
            } else {
                list_bgholder = (stpicAdapter.ViewHolder) convertView.getTag(); // 取出ViewHolder对象
            }

            list_bgholder.vh_btntxt.setVisibility(View.GONE);

            // Bitmaps are set directly; paths are loaded through ImageManager2 with
            // R.drawable.loading as the placeholder.
            if (mFS == 1) {
                list_bgholder.vh_bgimg.setImageBitmap(mBitList.get(position));
            } else if (mFS == 2) {
                ImageManager2.from(mContext).displayImage(list_bgholder.vh_bgimg, mPaths.get(position), R.drawable.loading,
                        60, 60, 0, 1);
            }

            return convertView;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the picker is handled; the picked paths arrive under
        // "select_result".
        if (requestCode == REQUEST_PIC_CODE && resultCode == RESULT_OK) {
            try {
                ArrayList<String> tmp_list = data.getStringArrayListExtra("select_result");

                // An empty pick changes nothing on screen.
                if (tmp_list.size() > 0) {
                    hsview_clipdtpic_splist.setVisibility(View.GONE);
                    if (c_afferent_fs == 1) {
                        img_clipdtpic_pic.setImageResource(0);
                        // The image view is cleared first so it no longer draws the old bitmap,
                        // which is then recycled before the new one is decoded.
                        if (b_tmp_bitmap != null && !b_tmp_bitmap.isRecycled()) {
                            b_tmp_bitmap.recycle(); // 回收图片所占的内存
                            b_tmp_bitmap = null;
                            System.gc(); // 提醒系统及时回收
                        }

                        // Split mode uses only the first picked path.
                        Uri uri = ((pubapplication) ClipDTPic.this.getApplication()).getImageContentUri(ClipDTPic.this, tmp_list.get(0));

                        b_tmp_bitmap = ((pubapplication) ClipDTPic.this.getApplication()).getBitmapFromUri(ClipDTPic.this, uri,
                                null);
                        img_clipdtpic_pic.setImageBitmap(b_tmp_bitmap);
                    } else {
                        // Merge mode replaces the whole path list and rebuilds the strip with one
                        // column per path.
                        a_img_list = tmp_list;
                        setbgGridView(c_pub_dm.density, a_img_list.size(), 2, a_img_list, null);
                        hsview_clipdtpic_splist.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
            }
        }

        // Any exception above, such as from a null result intent or path list, is caught and
        // dropped without a message; super runs in every case.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Swaps the arguments on every call: exitAnim becomes the enter animation and 0 is passed as
     * the exit animation.
     */
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // 设置退出动画
        super.overridePendingTransition(exitAnim, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking for this screen, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the analytics session that onResume opened.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Recycles the working picture, unless a worker thread is still reading it, and every split
        // layer. After this, none of these bitmaps may be drawn again.
        if (!c_worker_running && b_tmp_bitmap != null && !b_tmp_bitmap.isRecycled()) {
            b_tmp_bitmap.recycle(); // 回收图片所占的内存
            b_tmp_bitmap = null;
            System.gc(); // 提醒系统及时回收
        }

        // The path list is emptied in place; it holds only strings.
        if (a_img_list != null) {
            a_img_list.clear();
        }

        // Each layer is checked for null and for earlier recycling, so an entry already recycled
        // is skipped rather than recycled again.
        if (b_bit_list != null) {
            for (int i = 0; i < b_bit_list.size(); i++) {
                if (b_bit_list.get(i) != null && !b_bit_list.get(i).isRecycled()) {
                    b_bit_list.get(i).recycle(); // 回收图片所占的内存
                    System.gc(); // 提醒系统及时回收
                }
            }
        }

        super.onDestroy();
    }
}
