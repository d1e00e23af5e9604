/*
 * Lets the user place movable image and text watermarks over a series of picked base images, then
 * write the composed result to files, the photo album or a share intent. onCreate opens a
 * multi-image picker. Its result fills m_loc_list_modepic and cur_hashMapSY, which drive the
 * thumbnail strip and the large background view. Watermarks are SingleTouchView children added to
 * clipsypic_RLayout and tracked in singleList; they stay on the layer when the background changes,
 * so each base image is captured with whatever overlays are on screen at that moment. Switching
 * images by fling or by thumbnail first saves a screenshot of the current one through
 * readsinglepic, and onDestroy deletes the temporary files.
 */
package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MMAlert;
import com.ixvevio.zppt.tools.SingleTouchView;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the seek bar listener for the two text sliders and as the touch listener of
 * clipsypic_RLayout, which forwards events to the fling detector.
 */
public class ClipSYPic extends LanBaseActivity implements SeekBar.OnSeekBarChangeListener, View.OnTouchListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run before setContentView, because the platform rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clipsypic);
        // The thread policy only logs disk and network access on this thread. The VM policy on the
        // next line ends the process when a leaked SQLite object is detected.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
        Bundle bundle = getIntent().getExtras();
        // This is the maximum number of base images the picker lets the user select, and it
        // replaces the field's default of 9.
        c_afferent_num = bundle.getInt("c_go_num");
        // onInit must run before the picker starts, because it sets c_pub_dm and SD_CARD_PICPATH,
        // which onActivityResult needs when the picker returns.
        onInit();
        // The picker result comes back to onActivityResult under REQUEST_CODE_MORE_PIC. Cancelling
        // or choosing nothing finishes the activity there.
        ImageSelector.builder()
                .useCamera(false)//设置是否使用拍照
                .setSingle(false)//设置是否单选
                .canPreview(false)//是否可以预览
                .setMaxSelectCount(c_afferent_num)// 最大选择图片数量
                .start(this, REQUEST_CODE_MORE_PIC);
    }

    List<String> m_loc_list_modepic = new ArrayList<String>();//模板moban图片...
    GridView mGridview_fs;// 水印图片
    GridViewfsbtnAdapter gridViewfspicAdapter;
    /*------------底图片--模板图片-------start-----------*/
    HashMap<Integer, String> cur_hashMapSY = new HashMap<>();//用于记录每张模板HASHMap(最后生成的水印)
    /**
     * Holds the lines of the text watermark being built; it is cleared and refilled on each
     * confirm.
     */
    ArrayList<String> tmp_list = new ArrayList<>();
    /**
     * Read from the application object in onInit and joined directly with file names, without
     * adding a separator.
     */
    private String SD_CARD_PICPATH = "";//显示水印文字的临时图片...
    List<String> m_loc_list_txtsy = new ArrayList<String>();//存放每张文字水印图片路径(绘制水印文字的图片路径)
    ImageView img_clipsypic_bg;//模板图片
    ArrayList<String> m_cur_img_list;//存储图片路径地址
    /**
     * One shared MATCH_PARENT parameter object is set on every watermark container, so each
     * overlay container spans the whole layer.
     */
    RelativeLayout.LayoutParams m_lp;
    FrameLayout flay_clipsypic_txt;//文字水印
    EditText txt_clipsypic_edit;//文字水印 --编辑框
    Button btn_clipsypic_fontsize;
    SingleTouchView SingleTouchView;
    DisplayMetrics c_pub_dm;
    private int c_afferent_num = 9;//传过来的 最大数量...
    /**
     * Supplies the number in each text image file name and is also used to index m_loc_list_txtsy
     * right after an entry is added.
     */
    private int m_cur_txt_num = 0;//当前文字水印图片数量....
    /**
     * Index of the base image shown in img_clipsypic_bg. onFling keeps it within 0 and
     * cur_hashMapSY.size() - 1, and thumbnail taps set it to an adapter position.
     */
    private int m_cur_position = 0;//当前底图 模板位置 ...
    /**
     * Used as the wrap width in pixels for text watermarks; its slider sets it to progress + 20.
     */
    private int c_tmp_spset_font_wz = 500;//文字放置位置
    private int c_tmp_spset_font_size = 40;//文字字体大小
    private String c_tmp_spset_font_color = "#000000";//文字字体颜色
    /**
     * These request codes tell onActivityResult which picker has returned.
     */
    private final int REQUEST_CODE_PICK_PIC = 1005;//选取水印图片
    private final int REQUEST_CODE_MORE_PIC = 1006;//GridView 多张图片
    /*------------底图片--模板图片-------end-----------*/
    private boolean m_tmp_loadfinish = false;
    RelativeLayout clipsypic_RLayout;//层view..接收水印view..
    /**
     * Holds the latest screenshot only between capture and write. It is recycled after a
     * successful write and again in onDestroy.
     */
    private Bitmap m_tmp_Bitmap;//临时接收
    InputMethodManager tmp_cur_imm;
    LinearLayout lay_clipsypic_top;

    /*------------clipsypic--模板图片-------start-----------*/
    private void onInit() {
        // Density sizes the thumbnail strip, and widthPixels and heightPixels are halved to give
        // the starting point of new watermarks.
        c_pub_dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(c_pub_dm);
        // The cast requires the application object to be a pubapplication; every later helper call
        // in this class relies on the same cast.
        SD_CARD_PICPATH = ((pubapplication) getApplication()).PIC_TEMP_MYPATH;//显示文字的临时水印图片保存位置...
        tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
        m_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mGridview_fs = (GridView) findViewById(R.id.gview_clipsypic);
        img_clipsypic_bg = (ImageView) findViewById(R.id.img_clipsypic_bg);
        singleList = new ArrayList<SingleTouchView>();
        // onTouch on clipsypic_RLayout feeds this detector. Only onFling is overridden in its
        // listener.
        mGestureDetector = new GestureDetector(this, myGestureListener);
        lay_clipsypic_top = (LinearLayout) findViewById(R.id.lay_clipsypic_top);
        clipsypic_RLayout = (RelativeLayout) findViewById(R.id.clipsypic_RLayout);
        clipsypic_RLayout.setOnTouchListener(this);
        // Being long-clickable makes the layout consume ACTION_DOWN, so it keeps receiving the
        // move and up events the fling detector needs.
        clipsypic_RLayout.setLongClickable(true);
        /*----------添加文字水印-----start---------*/
        flay_clipsypic_txt = (FrameLayout) findViewById(R.id.flay_clipsypic_txt);
        // The text panel stays hidden until the second option of the add dialog shows it.
        flay_clipsypic_txt.setVisibility(View.GONE);//先隐藏..
        sbar_clipsypic_font_wz = (SeekBar) findViewById(R.id.sbar_clipsypic_font_wz);
        sbar_clipsypic_font_wz.setOnSeekBarChangeListener(this);
        txt_clipsypic_font_wz = (TextView) findViewById(R.id.txt_clipsypic_font_wz);//文字位置
        sbar_clipsypic_font_size = (SeekBar) findViewById(R.id.sbar_clipsypic_font_size);
        sbar_clipsypic_font_size.setOnSeekBarChangeListener(this);
        txt_clipsypic_font_size = (TextView) findViewById(R.id.txt_clipsypic_font_size);//文字大小
        txt_clipsypic_font_color = (TextView) findViewById(R.id.txt_clipsypic_font_color);//颜色
        /*-----------文字颜色初始化 --begin----------*/
        final TextView txt_clipsypic_font_black = (TextView) findViewById(R.id.txt_clipsypic_font_black);
        // Each colour label below sets the preview label and the hex string that the confirm
        // handler later passes to Color.parseColor.
        txt_clipsypic_font_black.setOnClickListener(new TextView.OnClickListener() {
            public void onClick(View v) {
                txt_clipsypic_font_color.setText("黑色");
                txt_clipsypic_font_color.setTextColor(getResources().getColor(R.color.white_n));
                c_tmp_spset_font_color = "#000000";
            }
        });
        final TextView txt_clipsypic_font_white = (TextView) findViewById(R.id.txt_clipsypic_font_white);
        txt_clipsypic_font_white.setOnClickListener(new TextView.OnClickListener() {
            public void onClick(View v) {
                txt_clipsypic_font_color.setText("白色");
                txt_clipsypic_font_color.setTextColor(getResources().getColor(R.color.black));
                c_tmp_spset_font_color = "#ffffff";
            }
        });
        final TextView txt_clipsypic_font_red = (TextView) findViewById(R.id.txt_clipsypic_font_red);
        txt_clipsypic_font_red.setOnClickListener(new TextView.OnClickListener() {
            public void onClick(View v) {
                txt_clipsypic_font_color.setText("红色");
                txt_clipsypic_font_color.setTextColor(getResources().getColor(R.color.red));
                c_tmp_spset_font_color = "#ff0000";
            }
        });
        final TextView txt_clipsypic_font_orange = (TextView) findViewById(R.id.txt_clipsypic_font_orange);
        txt_clipsypic_font_orange.setOnClickListener(new TextView.OnClickListener() {
            public void onClick(View v) {
                txt_clipsypic_font_color.setText("橙色");
                txt_clipsypic_font_color.setTextColor(getResources().getColor(R.color.orange));
                c_tmp_spset_font_color = "#ff7a00";
            }
        });
        final TextView txt_clipsypic_font_yellow = (TextView) findViewById(R.id.txt_clipsypic_font_yellow);
        txt_clipsypic_font_yellow.setOnClickListener(new TextView.OnClickListener() {
            public void onClick(View v) {
                txt_clipsypic_font_color.setText("黄色");
                txt_clipsypic_font_color.setTextColor(getResources().getColor(R.color.yellow));
                c_tmp_spset_font_color = "#ffff00";
            }
        });
        final TextView txt_clipsypic_font_green = (TextView) findViewById(R.id.txt_clipsypic_font_green);
        txt_clipsypic_font_green.setOnClickListener(new TextView.OnClickListener() {
            public void onClick(View v) {
                txt_clipsypic_font_color.setText("绿色");
                txt_clipsypic_font_color.setTextColor(getResources().getColor(R.color.green));
                // The value drawn for "green" is R.color.green written as a hex string.
                c_tmp_spset_font_color = String.format("#%06X", 0xFFFFFF & getResources().getColor(R.color.green));
            }
        });
        final TextView txt_clipsypic_font_cyan = (TextView) findViewById(R.id.txt_clipsypic_font_cyan);
        txt_clipsypic_font_cyan.setOnClickListener(new TextView.OnClickListener() {
            public void onClick(View v) {
                txt_clipsypic_font_color.setText("青色");
                txt_clipsypic_font_color.setTextColor(getResources().getColor(R.color.teal));
                c_tmp_spset_font_color = "#00FFFF";
            }
        });
        final TextView txt_clipsypic_font_blue = (TextView) findViewById(R.id.txt_clipsypic_font_blue);
        txt_clipsypic_font_blue.setOnClickListener(new TextView.OnClickListener() {
            public void onClick(View v) {
                txt_clipsypic_font_color.setText("蓝色");
                txt_clipsypic_font_color.setTextColor(getResources().getColor(R.color.blue));
                c_tmp_spset_font_color = "#0000ff";
            }
        });
        final TextView txt_clipsypic_font_purple = (TextView) findViewById(R.id.txt_clipsypic_font_purple);
        txt_clipsypic_font_purple.setOnClickListener(new TextView.OnClickListener() {
            public void onClick(View v) {
                txt_clipsypic_font_color.setText("紫色");
                txt_clipsypic_font_color.setTextColor(getResources().getColor(R.color.purple));
                c_tmp_spset_font_color = "#ff00ff";
            }
        });
        final TextView txt_clipsypic_font_grey = (TextView) findViewById(R.id.txt_clipsypic_font_grey);
        txt_clipsypic_font_grey.setOnClickListener(new TextView.OnClickListener() {
            public void onClick(View v) {
                txt_clipsypic_font_color.setText("灰色");
                txt_clipsypic_font_color.setTextColor(getResources().getColor(R.color.grey));
                c_tmp_spset_font_color = "#666666";
            }
        });
        /*-----------文字颜色初始化 --end-----------*/
        final TextView txt_clipsypic_editbg = (TextView) findViewById(R.id.txt_clipsypic_editbg);
        // Tapping the panel background closes the panel and the keyboard without adding any text.
        txt_clipsypic_editbg.setOnClickListener(new TextView.OnClickListener() {
            public void onClick(View v) {
                flay_clipsypic_txt.setVisibility(View.GONE);
                if (tmp_cur_imm.isActive()) {
                    tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
            }
        });
        txt_clipsypic_edit = (EditText) findViewById(R.id.txt_clipsypic_edit);
        final Button btn_clipsypic_queren = (Button) findViewById(R.id.btn_clipsypic_queren);
        btn_clipsypic_queren.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Empty input only shows a prompt, and the panel stays open.
                if (txt_clipsypic_edit.getText().toString().length() == 0) {
                    ((pubapplication) getApplication()).showpubDialog(ClipSYPic.this, "提示", "请输入文字内容！");
                } else {
                    String myHanzi = txt_clipsypic_edit.getText().toString();
                    // Each character is given the font size plus 5 pixels of room, and this same
                    // value is passed on as the draw size.
                    int fontsize = c_tmp_spset_font_size + 5;//占位宽度
                    // The integer division runs before ceil, so ceil has nothing to round. With
                    // the defaults, 500 / 45 gives 11, so each line allows 12 characters.
                    int font_nlen = (int) Math.ceil(c_tmp_spset_font_wz / fontsize) + 1;//每行字数
                    tmp_list.clear();
                    String myLineStr = "";
                    for (int i = 0; i < myHanzi.length(); i++) {
                        // When i + 1 is a multiple of font_nlen, the collected line is stored and
                        // character i starts the next one. With font_nlen 12, a 30-character text
                        // gives lines of 11, 12 and 7 characters.
                        if ((i + 1) % font_nlen == 0) {
                            tmp_list.add(myLineStr);
                            myLineStr = myHanzi.charAt(i) + "";
                        } else {
                            myLineStr += myHanzi.charAt(i);
                        }
                    }
                    tmp_list.add(myLineStr);//将最后文字添加进去..
                    // The file name carries m_cur_txt_num, so repeated adds write separate files,
                    // and onDestroy deletes them all.
                    m_loc_list_txtsy.add(SD_CARD_PICPATH + "wyx_txttmpPhoto" + m_cur_txt_num + ".png");
                    // Draws the lines into the new path. Only on a true result is the file
                    // decoded, added as a type-1 watermark and the counter moved on.
                    if (((pubapplication) getApplication()).txtWriteImage(m_loc_list_txtsy.get(m_cur_txt_num), fontsize, c_tmp_spset_font_wz, Color.parseColor(c_tmp_spset_font_color), 0, 0, tmp_list, null)) {
                        Bitmap myBitmap = null;
                        myBitmap = BitmapFactory.decodeFile(m_loc_list_txtsy.get(m_cur_txt_num), null);
                        if (myBitmap != null) {
                            clipsypic_RLayout.addView(addSingleView(myBitmap, 1));
                        }
                        m_cur_txt_num += 1;

                    } else {
                        ((pubapplication) getApplication()).showpubToast("添加文字失败，请稍等再试试。");
                    }
                    // The keyboard is hidden and the panel closed whether the drawing succeeded or
                    // failed.
                    if (tmp_cur_imm.isActive()) {
                        tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    flay_clipsypic_txt.setVisibility(View.GONE);
                }
            }
        });
        /*----------添加文字水印-----end-----------*/
        ImageView btn_clipsypic_return = (ImageView) findViewById(R.id.btn_clipsypic_return);
        btn_clipsypic_return.setOnClickListener(new ImageView.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        final RelativeLayout ray_clipsypic_add = (RelativeLayout) findViewById(R.id.ray_clipsypic_add);
        ray_clipsypic_add.setOnClickListener(new RelativeLayout.OnClickListener() {
            public void onClick(View v) {
                // Option 0 picks one image as a watermark, and option 1 opens the text panel.
                MMAlert.showAlert(ClipSYPic.this, "水印类型",
                        ClipSYPic.this.getResources().getStringArray(R.array.select_spsy_item_tp),
                        null,
                        new MMAlert.OnAlertSelectId() {
                            @Override
                            public void onClick(int whichButton) {
                                switch (whichButton) {
                                    case 0:
                                        // This single-choice picker returns to onActivityResult as
                                        // REQUEST_CODE_PICK_PIC.
                                        ImageSelector.builder()
                                                .useCamera(false)//设置是否使用拍照
                                                .setSingle(true)//设置是否单选
                                                .canPreview(true)//是否可以预览
                                                .start(ClipSYPic.this, REQUEST_CODE_PICK_PIC);
                                        break;
                                    case 1:
                                        // The text itself is added only when the panel's confirm
                                        // button is pressed.
                                        flay_clipsypic_txt.setVisibility(View.VISIBLE);// 添加文字
                                        break;
                                }
                            }
                        });
            }
        });
        final RelativeLayout ray_clipsypic_save = (RelativeLayout) findViewById(R.id.ray_clipsypic_save);
        ray_clipsypic_save.setOnClickListener(new RelativeLayout.OnClickListener() {
            public void onClick(View v) {
                // Hidden watermarks still count here, because deleting one only sets it to GONE.
                if (singleList.size() > 0) {
                    // The millisecond timestamp keeps each saved file name distinct.
                    Long cur_longname = new Date().getTime();
                    String cur_imgurl = ((pubapplication) getApplication()).c_pub_cur_user + "sypic" + cur_longname + ".jpg";
                    // Below API 29 the name is prefixed with DCIM/Camera if that folder exists,
                    // else with DCIM if that exists, else it stays a bare name. From API 29 the
                    // bare name is passed on, and readsinglepic takes the album branch.
                    if (android.os.Build.VERSION.SDK_INT < 29) {
                        String cur_imgurl_DCIM = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM" + File.separator;
                        String cur_imgurl_Camera = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM" + File.separator + "Camera" + File.separator;
                        File file_Camera = new File(cur_imgurl_Camera);
                        if (!file_Camera.exists()) {
                            File file_DCIM = new File(cur_imgurl_DCIM);
                            if (file_DCIM.exists()) {
                                cur_imgurl = cur_imgurl_DCIM + cur_imgurl;
                            }
                        } else {
                            cur_imgurl = cur_imgurl_Camera + cur_imgurl;
                        }
                    }
                    // A value of -1 saves without touching cur_hashMapSY, so slot flags and
                    // thumbnail markers stay as they were.
                    Boolean tmpok = readsinglepic(cur_imgurl, -1);
                    if (tmpok) {
                        // Asks the media scanner to index the file Uri built from the save path.
                        Intent cur_intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri cur_uri = Uri.fromFile(new File(cur_imgurl));
                        cur_intent.setData(cur_uri);
                        sendBroadcast(cur_intent);
                        ((pubapplication) getApplication()).showpubDialog(ClipSYPic.this, "保存成功", "当前页面已保存到相册中。\n您可以直接打开手机的图库或微信进行分享图片了。");
                    } else {
                        ((pubapplication) getApplication()).showpubDialog(ClipSYPic.this, "保存失败", "当前页面保存到相册进出现异常，请稍等再试试。");
                    }
                } else {
                    ((pubapplication) getApplication()).showpubDialog(ClipSYPic.this, "提示", "请先选择要添加的水印->点击“水印插入”再考滤是否存入相册。");
                }
            }
        });
        RelativeLayout ray_clipsypic_share = (RelativeLayout) findViewById(R.id.ray_clipsypic_share);
        // The share button is hidden from API 29 on; its listener is still bound below.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            ray_clipsypic_share.setVisibility(View.GONE);
        }
        ray_clipsypic_share.setOnClickListener(new RelativeLayout.OnClickListener() {
            public void onClick(View v) {
                if (singleList.size() > 0) {
                    // The current slot is written to its temporary path first, so the share step
                    // finds it. Other slots are shared only if they were written earlier.
                    Boolean tmpok = readsinglepic(cur_hashMapSY.get(m_cur_position), m_cur_position);
                    if (tmpok) {
                        m_tmp_loadfinish = true;
                        gridViewfspicAdapter.notifyDataSetChanged();
                    }
                    // This runs even when the save failed; readxtwxshare then shares whichever
                    // slot files already exist.
                    readxtwxshare();
                } else {
                    ((pubapplication) getApplication()).showpubDialog(ClipSYPic.this, "提示", "请先选择要添加的水印(目前只支持图片)->点击“水印插入”即可选择水印。");
                }
            }
        });
    }

    //保存当前选中的模板图片（底图）到本地String:路径
    private Boolean readsinglepic(String cur_picstr, int m_num) {
        // Captures the background area with its overlays and writes it to cur_picstr. It returns
        // false when no watermark exists or the write fails. With m_num -1 no slot is updated. Any
        // other m_num must be a slot index, and cur_picstr must then still carry its flag
        // character.
        Boolean tmpok = false;
        if (singleList.size() > 0) {
            for (int i = 0; i < singleList.size(); i++) {
                // Editing and measure are switched off on every watermark before the capture. Only
                // measure is switched back on afterwards, so each watermark stays non-editable
                // until it is tapped again.
                singleList.get(i).setEditable(false);
                singleList.get(i).setMeasure(false);
            }
            m_tmp_Bitmap = getViewBitmap();
            if (m_num != -1) {
                // Drops the flag character and marks the slot as saved, so its thumbnail marker
                // hides on the next refresh.
                cur_picstr = cur_picstr.substring(1);
                cur_hashMapSY.put(m_num, "1" + cur_picstr);
            }
            // From API 29, a path where indexOf finds the package name nowhere or at index 0 goes
            // through addPictureToAlbum, and a non-null Uri counts as success. Every other path
            // goes to Bitmaptofile.
            if (android.os.Build.VERSION.SDK_INT >= 29 && cur_picstr.indexOf(getPackageName()) <= 0) {
                Uri savetmpuri = ((pubapplication) getApplication()).addPictureToAlbum(this, m_tmp_Bitmap, cur_picstr, 1, 100);
                if (savetmpuri != null) {
                    Intent cur_intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);//用来通知用相册刷新....
                    cur_intent.setData(savetmpuri);
                    sendBroadcast(cur_intent);
                    tmpok = true;
                }
            } else {
                tmpok = ((pubapplication) getApplication()).Bitmaptofile(m_tmp_Bitmap, cur_picstr, 100);
            }
            // The bitmap is recycled only after a successful write. On failure it stays in
            // m_tmp_Bitmap until the next capture replaces it or onDestroy recycles it.
            if (tmpok) {
                if (m_tmp_Bitmap != null && !m_tmp_Bitmap.isRecycled()) {
                    m_tmp_Bitmap.recycle();
                    m_tmp_Bitmap = null;
                    System.gc();
                }
            }
            for (int i = 0; i < singleList.size(); i++) {
                singleList.get(i).setMeasure(true);
            }
        }
        return tmpok;
    }

    /**
     * Lays the thumbnails out as a single row, with one column per path: 60 dp columns inside 64
     * dp of strip width each. With 3 images at density 2.0, the strip is 384 px wide and its
     * columns are 120 px.
     */
    private void setmodeGridView(float dispaly_density) {
        int size = m_loc_list_modepic.size();
        int gridviewWidth = (int) (size * (64) * dispaly_density);
        int itemWidth = (int) (60 * dispaly_density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        mGridview_fs.setLayoutParams(params);
        mGridview_fs.setColumnWidth(itemWidth);
        mGridview_fs.setHorizontalSpacing(1);
        mGridview_fs.setStretchMode(GridView.NO_STRETCH);
        mGridview_fs.setNumColumns(size);
        gridViewfspicAdapter = new GridViewfsbtnAdapter(this, m_loc_list_modepic);
        // A new adapter is created on each call and kept in gridViewfspicAdapter, which the save
        // paths refresh with notifyDataSetChanged.
        mGridview_fs.setAdapter(gridViewfspicAdapter);
    }

    /**
     * Appends the first cur_size selected paths and creates slot i with flag '0' and a temporary
     * path built from the directory, the user field and the index. For example, index 2 ends in
     * _picsy_tmp2.jpg. It returns the same list it appends to, which the adapter then holds.
     */
    private List<String> getmodeList(int cur_size) {
        for (int i = 0; i < cur_size; i++) {
            m_loc_list_modepic.add(m_cur_img_list.get(i));//模板路径
            cur_hashMapSY.put(i, "0" + (SD_CARD_PICPATH + ((pubapplication) getApplication()).c_pub_cur_user + "_picsy_tmp" + i + (".jpg")));//初始化保存路径,前缀0表示未保存,1表示已保存
        }
        return m_loc_list_modepic;
    }

    /*---------------------1.底图图片设置    end-----------------------*/
    /*---------------------  2.水印图片设置 ----begin--------------------------*/
    private List<SingleTouchView> singleList;
    /**
     * A fling needs more than 50 px of horizontal travel. With a minimum speed of 0, any non-zero
     * horizontal speed passes.
     */
    private final static int FLING_MIN_DISTANCE = 50, FLING_MIN_VELOCITY = 0;// 甩屏的距离和速度

    /*------------水印单点触摸事件  -------start-------*/
    private View addSingleView(Bitmap q, int picType) {
        // Wraps the bitmap in an inflated SingleTouchView container and registers the view in
        // singleList. The caller must add the returned container to clipsypic_RLayout.
        View myv = View.inflate(this, R.layout.singletouchview, null);
        myv.setLayoutParams(m_lp);
        final SingleTouchView ivSingle = (SingleTouchView) myv.findViewById(R.id.SingleTouchView_a);

        if (q != null)
            ivSingle.setImageBitamp(q);
        ivSingle.setPicType(picType);
        // Types 2 and 3 get the corner zoom and rotate handle, a start angle of 0 and a red frame.
        // Other types keep the view's defaults.
        if (picType == 2 || picType == 3) {
            ivSingle.setControlDrawable(ContextCompat.getDrawable(this, R.drawable.st_zoom_icon), 0);//右下角缩放旋转
            ivSingle.setImageDegree(0, false, true);//起始角度
            ivSingle.setFrameColor(Color.RED);
        }
        singleList.add(ivSingle);
        // The start point is half the screen width and height taken from c_pub_dm.
        ivSingle.setOnMeasure(c_pub_dm.widthPixels / 2, c_pub_dm.heightPixels / 2);

        ivSingle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
                // Tapping a watermark that a capture left non-editable turns editing back on.
                if (!ivSingle.isEditable()) {
                    ivSingle.setEditable(true);
                }
            }
        });
        ivSingle.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View clickedView) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        ivSingle.setOnViewClick(new SingleTouchView.onViewClick() {
            public void onClick(float x, float y, int type) {
                // Type 1 from the view's own callback asks before removing. Confirming only hides
                // the view, which stays in singleList and in the layout.
                if (type == 1) {
                    AlertDialog myDialog = new AlertDialog.Builder(ClipSYPic.this).setTitle("删除水印").setMessage("是否确认要删除该水印？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    ivSingle.setVisibility(View.GONE);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create();
                    myDialog.show();
                }
            }
        });
        return myv;
    }

    /*------------水印单点触摸事件  ---------end-----*/
    //水印 - 手势处理事件 ----------->start
    GestureDetector mGestureDetector;
    /**
     * Horizontal flings on the layer switch base images. A leftward fling moves to the next image
     * and a rightward fling to the previous one, each only within bounds; otherwise a toast is
     * shown.
     */
    GestureDetector.SimpleOnGestureListener myGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The value is positive when the finger moved left, and cur_type2 is its negative. For
            // example, down at x 300 and up at x 200 gives 100, which is over the 50 px minimum,
            // so the next image is shown.
            float cur_type = e1.getX() - e2.getX();//手指放下到抬起的距离
            float cur_type2 = e2.getX() - e1.getX();
            int cur_showpic = 0;
            if (cur_type > FLING_MIN_DISTANCE
                    && Math.abs(velocityX) > FLING_MIN_VELOCITY) {//向左
                if (m_cur_position < cur_hashMapSY.size() - 1) {
                    cur_showpic = 1;
                } else {
                    ((pubapplication) ClipSYPic.this.getApplication()).showpubToast("已是最后一张了");
                }
            } else if (cur_type2 > FLING_MIN_DISTANCE
                    && Math.abs(velocityX) > FLING_MIN_VELOCITY) {//向右
                if (m_cur_position > 0) {
                    cur_showpic = 2;
                } else {
                    ((pubapplication) ClipSYPic.this.getApplication()).showpubToast("已是最前一张了");
                }
            }
            // Before moving, the current image is written to its slot path. The move happens even
            // if that write fails.
            if (cur_showpic > 0) {
                Boolean tmpok = readsinglepic(cur_hashMapSY.get(m_cur_position), m_cur_position);
                if (tmpok) {
                    m_tmp_loadfinish = true;
                    gridViewfspicAdapter.notifyDataSetChanged();
                }
                if (cur_showpic == 1) {
                    m_cur_position += 1;//向左
                } else {
                    m_cur_position -= 1;//向右
                }
                // From API 29, a path without the package name is loaded through a content Uri;
                // otherwise it is loaded straight from the file. readsinglepic uses the same rule.
                if (android.os.Build.VERSION.SDK_INT >= 29 && m_loc_list_modepic.get(m_cur_position).indexOf(getPackageName()) <= 0) {
                    Uri tmpuri = ((pubapplication) getApplication()).getImageContentUri(ClipSYPic.this, m_loc_list_modepic.get(m_cur_position));
                    img_clipsypic_bg.setImageURI(tmpuri);
                } else {
                    Drawable mdrawable_bg = Drawable.createFromPath(m_loc_list_modepic.get(m_cur_position).toString());
                    img_clipsypic_bg.setImageDrawable(mdrawable_bg);
                }
            }
            // Returning false means the detector does not report the fling as consumed.
            return false;
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch on the layer goes through the detector, and its result tells the system
        // whether the event was consumed.
        return mGestureDetector.onTouchEvent(event);
    }
    //水印 - 手势处理事件 -----------end

    /*---------------------   2.水印图片设置 ----end--------------------------*/
    /*---------------------   分享到微信朋友圈 ----------------------------*/

    private void readxtwxshare() {
        // Only slots whose output file exists on disk are shared.
        int cur_size = cur_hashMapSY.size();
        // Sends saved slot files to an explicit share component named by package and class.
        // cur_hashMapSY is empty only before the multi-image picker has returned.
        if (cur_size > 0) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                intent.setComponent(comp);
                intent.setType("image/*");
                // The intent is launched in a new task, with read permission granted on the
                // attached Uris.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ArrayList<Uri> imageUris = new ArrayList<>();
                Uri uWeiXinImg = null;
                for (int u = 0; u < cur_size; u++) {
                    // Slot keys run from 0 to size - 1, as set by getmodeList, so get(u) finds
                    // every entry; substring(1) drops the flag.
                    String cur_mymodepic = cur_hashMapSY.get(u).substring(1);
                    File picPath = new File(cur_mymodepic);
                    if (!picPath.exists()) {
                        continue;
                    }
                    uWeiXinImg = Uri.fromFile(picPath);
                    imageUris.add(uWeiXinImg);
                }
                // Two or more files switch the intent to SEND_MULTIPLE with the Uri list.
                // Otherwise the single Uri is sent, and it is null when no slot file exists.
                if (imageUris.size() > 1) {
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    //设置多张图片
                    intent.putExtra(Intent.EXTRA_STREAM, imageUris);
                } else {
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, uWeiXinImg);//分享单张图片
                }
                startActivity(intent);
            } catch (Exception e) {
                ((pubapplication) getApplication()).showpubToast("对不起，无法调用微信朋友圈。" + e.getMessage().toLowerCase());
            }
        } else {
            ((pubapplication) getApplication()).showpubDialog(ClipSYPic.this, "提示", "对不起，请先选择要添加的图片(水印)，才能进行分享到朋友圈。");
        }
    }

    /**
     * Screenshots the window through the decor view's drawing cache and crops the background
     * region. The crop starts at x 0 and at y equal to the status bar height plus the top bar
     * height, and it takes the width and height of img_clipsypic_bg. For example, a 60 px status
     * bar and a 120 px top bar start the crop at y 180. The cache is destroyed before the cropped
     * bitmap is returned.
     */
    private Bitmap getViewBitmap() {
        View cacheView = getWindow().getDecorView();
        cacheView.setDrawingCacheEnabled(true);
        cacheView.buildDrawingCache();
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;//获取手机状态栏高度
        Bitmap bmp = Bitmap.createBitmap(cacheView.getDrawingCache(), 0, statusBarHeight + lay_clipsypic_top.getHeight(), img_clipsypic_bg.getWidth(), img_clipsypic_bg.getHeight());
        cacheView.destroyDrawingCache();
        return bmp;
    }
    /*---------------------  分享到微信朋友圈 ----------------------------*/

private void addsypicview( boolean isperspective ,String cur_img_path){
    // From API 29, a picked path without the package name is read through a content Uri; otherwise
    // it is decoded from the file.
    Bitmap m_new_dbit = null;
    try {
        if (android.os.Build.VERSION.SDK_INT >= 29&&cur_img_path.indexOf(this.getPackageName()) <= 0) {
            Uri tmpuri=((pubapplication) getApplication()).getImageContentUri(this, cur_img_path);
            m_new_dbit = ((pubapplication) getApplication()).getBitmapFromUri(this, tmpuri, null);//读取Uri图片
        } else {
            m_new_dbit = BitmapFactory.decodeFile(cur_img_path, null);
        }
    } catch (OutOfMemoryError e) {
        // On OutOfMemoryError the decode is retried at inSampleSize 4, a quarter of the width and
        // height, so a 4000x3000 image becomes 1000x750.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 4;
        if (android.os.Build.VERSION.SDK_INT >= 29&&cur_img_path.indexOf(this.getPackageName()) <= 0) {
            Uri tmpuri=((pubapplication) getApplication()).getImageContentUri(this, cur_img_path);
            m_new_dbit = ((pubapplication) getApplication()).getBitmapFromUri(this, tmpuri, opts);//读取Uri图片
        } else {
            m_new_dbit = BitmapFactory.decodeFile(cur_img_path, opts);
        }
    }
    // When the user chose erasing in the dialog, the bitmap goes through eraseColor twice, first
    // with white and then with black.
    if(isperspective){
        Bitmap m_new_dbit_out_doaa = ((pubapplication) getApplication()).eraseColor(m_new_dbit, Color.WHITE, 0);
        m_new_dbit = ((pubapplication) getApplication()).eraseColor(m_new_dbit_out_doaa, Color.BLACK, 0);
    }
    // A failed decode adds nothing.
    if (m_new_dbit != null) {
        clipsypic_RLayout.addView(addSingleView(m_new_dbit, 1));//添加水印图片
    }
}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the request code. Both pickers return their paths in the "select_result"
        // string list.
        switch (requestCode) {
            case REQUEST_CODE_MORE_PIC://图片多张选择

                if (resultCode == RESULT_OK) {
                    // addsdquanxian(1) is called only while the application's c_pub_isaddpath flag
                    // is false.
                    if(!((pubapplication) getApplication()).c_pub_isaddpath)((pubapplication) getApplication()).addsdquanxian(1);
                    m_cur_img_list=data.getStringArrayListExtra("select_result");
                    if (m_cur_img_list.size() > 0) {
                        // Slots and thumbnails are built from every selected path. The first
                        // background shown is slot m_cur_position, which is still 0 here.
                        getmodeList(m_cur_img_list.size());
                        setmodeGridView(c_pub_dm.density);
                        if (android.os.Build.VERSION.SDK_INT >= 29&&m_loc_list_modepic.get(m_cur_position).indexOf(getPackageName()) <= 0) {
                            Uri tmpuri=((pubapplication) getApplication()).getImageContentUri(this, m_loc_list_modepic.get(m_cur_position));
                            img_clipsypic_bg.setImageURI(tmpuri);
                        } else {
                            Drawable mdrawable_bg = Drawable.createFromPath(m_loc_list_modepic.get(m_cur_position));//文件名是本地图片路径
                            img_clipsypic_bg.setImageDrawable(mdrawable_bg);
                        }
                    } else {
                        // Finishing here also ends the screen when the picker returns an empty
                        // list.
                        finish();//结束...
                    }
                } else {
                    finish();//结束...
                }
                break;
            case REQUEST_CODE_PICK_PIC://增加水印图片

                if (resultCode == RESULT_OK) {
                    // m_cur_img_list is reused for the watermark pick. The base paths were already
                    // copied into m_loc_list_modepic, so they are kept.
                    m_cur_img_list=data.getStringArrayListExtra("select_result");//水印这里只要一张图就好了
                    if (m_cur_img_list.size() > 0) {
                        // Asks whether black and white should be erased. Both answers pass only
                        // the first picked path to addsypicview.
                        AlertDialog myDialog = new AlertDialog.Builder(ClipSYPic.this).setTitle("提示")
                                .setMessage("是否自动去除该图片的黑色和白色背景(黑色和白色变成透明色)？")
                                .setPositiveButton("自动去除",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                addsypicview(true,m_cur_img_list.get(0));
                                            }
                                        }
                                ).setNegativeButton("保留原图",  new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        addsypicview(false,m_cur_img_list.get(0));
                                    }
                                }

                                ).create();
                        myDialog.show();
                    }
                }
                break;
        }
        // Every request code is forwarded to super.
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onDestroy() {
        // Deletes every text watermark image and every slot file, whether flagged as saved or not,
        // then releases the lists and the last screenshot.
        File tmpfile = null;
        for (int i = 0; i < m_loc_list_txtsy.size(); i++) {//删除临时文字水印图片
            tmpfile = new File(m_loc_list_txtsy.get(i).toString());
            if (tmpfile.exists()) {
                tmpfile.delete();
            }
        }
        for (int m = 0; m < cur_hashMapSY.size(); m++) {//删除临时底图模板图片
            String aaa = cur_hashMapSY.get(m).substring(1);
            tmpfile = new File(aaa);
            if (tmpfile.exists()) {
                tmpfile.delete();
            }
        }
        cur_hashMapSY.clear();
        // From this point on, nothing may read cur_hashMapSY or m_loc_list_modepic.
        cur_hashMapSY = null;
        m_loc_list_modepic.clear();
        m_loc_list_modepic = null;
        if (m_tmp_Bitmap != null && !m_tmp_Bitmap.isRecycled()) {
            m_tmp_Bitmap.recycle();
            m_tmp_Bitmap = null;
            System.gc();
        }

        super.onDestroy();
    }

    /**
     * Supplies the thumbnail strip. Each cell shows one base image and a marker that stays visible
     * while that slot is still flagged '0'.
     */
    public class GridViewfsbtnAdapter extends BaseAdapter {
        public final class ViewHolder {
            public TextView vh_bgtxt;
            public ImageView vh_bgimg;
            public ImageView vh_bgimgts;
        }

        private Context mContext;
        private List<String> mPaths;
        /**
         * A single holder field is reused by getView and reset at the start of each call.
         */
        ViewHolder list_bgholder = null;

        public GridViewfsbtnAdapter(Context context, List<String> paths) {
            mContext = context.getApplicationContext();
            // The adapter holds the list itself, so paths appended later by getmodeList show after
            // notifyDataSetChanged.
            mPaths = paths;
        }

        public int getCount() {
            return mPaths.size();
        }

        public Object getItem(int position) {
            // Out-of-range positions give null instead of throwing.
            if (position >= getCount()) {
                return null;
            }
            return mPaths.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds a cell, or reuses one through its tag, and fixes the thumbnail to the
         * photo_thum_56 size. It then sets the marker from the slot flag and binds a tap that
         * switches the base image.
         */
        public View getView(int position, View convertview, ViewGroup parent) {
            list_bgholder = null;
            if (convertview == null) {
                list_bgholder = new ViewHolder();
                convertview = LayoutInflater.from(mContext).inflate(R.layout.photocllistview, null);
                list_bgholder.vh_bgimg = (ImageView) convertview.findViewById(R.id.img_photocllistview);
                list_bgholder.vh_bgimgts = (ImageView) convertview.findViewById(R.id.img_photocllistview_ts);
                list_bgholder.vh_bgtxt = (TextView) convertview.findViewById(R.id.txt_photocllistview);
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(list_bgholder.vh_bgimg.getLayoutParams());
                rlp.width = getResources().getDimensionPixelSize(R.dimen.photo_thum_56);
                rlp.height = getResources().getDimensionPixelSize(R.dimen.photo_thum_56);
                list_bgholder.vh_bgimg.setLayoutParams(rlp);
                convertview.setTag(list_bgholder);
            } else {
                list_bgholder = (ViewHolder) convertview.getTag();
            }
            list_bgholder.vh_bgtxt.setVisibility(View.GONE);
            String xxxstr = cur_hashMapSY.get(position);
            // The marker is shown while the slot flag is '0' and hidden once it is '1'.
            if (xxxstr.substring(0, 1).equalsIgnoreCase("1")) {
                list_bgholder.vh_bgimgts.setVisibility(View.GONE);
            } else {
                list_bgholder.vh_bgimgts.setVisibility(View.VISIBLE);
            }
            // Thumbnails load only until the first save sets m_tmp_loadfinish. Refreshes after
            // that update markers only and leave each image view with whatever it already shows.
            if (!m_tmp_loadfinish) {
                if (android.os.Build.VERSION.SDK_INT >= 29&&mPaths.get(position).indexOf(getPackageName()) <= 0) {
                    Uri tmpuri=((pubapplication) getApplication()).getImageContentUri(ClipSYPic.this, mPaths.get(position));
                    list_bgholder.vh_bgimg.setImageURI(tmpuri);
                } else {
                    Glide.with(mContext).load("file://" + mPaths.get(position)).into(list_bgholder.vh_bgimg);
                }

            }
            // A new listener is bound on every getView call so that it captures the current
            // position.
            list_bgholder.vh_bgimg.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Tapping the image already shown does nothing. Otherwise the current image is
                    // saved to its slot first, as in onFling, and then the shown position changes.
                    if (m_cur_position != position) {
                        Boolean tmpok = readsinglepic(cur_hashMapSY.get(m_cur_position), m_cur_position);
                        if (tmpok) {
                            m_tmp_loadfinish = true;
                            gridViewfspicAdapter.notifyDataSetChanged();
                        }
                        m_cur_position = position;
                        if (android.os.Build.VERSION.SDK_INT >= 29&&mPaths.get(position).indexOf(getPackageName()) <= 0) {
                            Uri tmpuri=((pubapplication) getApplication()).getImageContentUri(ClipSYPic.this, mPaths.get(position));
                            img_clipsypic_bg.setImageURI(tmpuri);
                        } else {
                            Drawable mdrawable_bg = Drawable.createFromPath(mPaths.get(position));
                            img_clipsypic_bg.setImageDrawable(mdrawable_bg);
                        }
                    }
                }
            });
            return convertview;
        }
    }

    /*---------------------clipsypic  ---- end-----------------------------*/
    SeekBar sbar_clipsypic_font_wz;
    SeekBar sbar_clipsypic_font_size;
    TextView txt_clipsypic_font_color;
    TextView txt_clipsypic_font_size;
    TextView txt_clipsypic_font_wz;

    /**
     * Both sliders share this handler and are told apart by id. Width is progress + 20 and font
     * size is progress + 8, so progress 0 gives 20 and 8, and progress 32 gives the default 40 px
     * font.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.sbar_clipsypic_font_wz://文字位置...
                c_tmp_spset_font_wz = seekBar.getProgress() + 20;
                txt_clipsypic_font_wz.setText(c_tmp_spset_font_wz + "宽");
                break;
            case R.id.sbar_clipsypic_font_size://文字字号...
                c_tmp_spset_font_size = seekBar.getProgress() + 8;
                txt_clipsypic_font_size.setText(c_tmp_spset_font_size + "px");
                break;
        }
    }

    /**
     * Nothing happens at the start or end of a drag, because values are updated in
     * onProgressChanged.
     */
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
