package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MMAlert;
import com.ixvevio.zppt.tools.MusicPlayer;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.io.ByteArrayOutputStream;

public class PhotoPTView extends LanBaseActivity {
    TextView txt_photoptview_title;
    TextView txt_photoptview_queren;
    ImageView img_photoptview_queren;

    HorizontalScrollView hsview_photoptview_mb;
    LinearLayout hsview_photoptview_ys;
    RelativeLayout rlay_photoptview_dhwv, ray_photoptview_music;
    LinearLayout lay_photoptview_yhset;
    FrameLayout flay_photoptview_edit;
    LinearLayout lay_photoptview_chicun;
    TextView txt_photoptview_tpzipcjcc;//裁剪后
    TextView txt_photoptview_tpzipyshcc;//裁剪后压缩后
    TextView txt_photoptview_tpzipyshdx;//裁剪后压缩后大小
    Button btn_photoptview_mbsel, btn_photoptview_yssel, btn_photoptview_gifsel, btn_photoptview_yhsel, btn_photoptview_ccsel;

    private WebView mWebmainView = null;
    private WebView show_photoptview_dhwv;

    private int c_afferent_fs = 0;//传过来方式
    private String c_afferent_flag = "0";

    private int i_tmp_iscp = 0;//图层状态
    private int i_tmp_mp4_w = 750;
    private int i_tmp_mp4_h = 750;
    private float c_tmp_zip_w = 0;
    private float c_tmp_zip_h = 0;
    private int c_tmp_zip_zl = 100;//压缩质量（保持高清，初始化是100）
    private Bitmap b_tmp_yuan_bmap = null;//原始图片文件Bitmap
    private Bitmap b_tmp_cat_bmap = null;//记录压缩后图片
    private String c_tmp_yuan_pic = "";

    private String c_tmp_dh_w = "0";
    private String c_tmp_dh_h = "0";
    private String c_tmp_dh_top = "0";
    private String c_tmp_dh_left = "0";


    private String c_cur_ptmb_mbid = "";//当前模板ID
    private String c_cur_ptmb_falg = "0";//分享成功或失败后重置为0
    private String c_cur_ptmb_width = "351";//默认宽度
    private String c_cur_ptmb_height = "351";//默认高度
    private String c_cur_ptmb_pic = "";

    private String c_tmp_zjsy_isbg = "1";//保存与分享，默认为保存1
    private String c_tmp_zjsy_bgwz = "";//保存与分享后的图片路径存放
    /**
     * Modes 1 and 3 draw directly, and modes 2 and 4 generate in high definition, as handled in
     * case 17.
     */
    private int c_tmp_3d_fs = 1;//1、3直接绘制，2、4高清生成

    private MusicPlayer cur_mp3play = new MusicPlayer();//定义mp3播放类
    private String cur_mp3_url = "";//定义mp3播放地址

    private int c_tmp_iscrepdf = 2;//声明是否是创建pdf
    /**
     * This ID is fixed for the activity's lifetime. It is used both to add and to delete the same
     * GIF layer on the page.
     */
    private String tmp_dhid = "dh" + System.currentTimeMillis();

    private boolean c_tmp_ishd_flag = false;//是否是高清模式

    private ProgressDialog progressDialog;//加载等待

    private final int REQUEST_PIC_CODE = 1007;
    private final int REQUEST_PICBG_CODE = 1008;
    private final int REQUEST_PICBGCJ_CODE = 1009;
    private final int RETURN_CLIP_CODE = 1010;
    private final int PERMISSION_WRITE_CODE_C = 2004;
    private final int RETURN_PAYJS_CODE = 1003;
    private final int REQUEST_SYPIC_CODE = 1011;
    private final int REQUEST_CODE_3D_SEL = 1012;
    private final int REQUEST_CODE_3D_PIC = 1013;
    private final int REQUEST_CODE_PICK_PIC = 1014;
    private final int RETURN_CODE_MP3 = 2001;

    /**
     * These are fixed numeric choices kept as strings.
     */
    private String[] txt_cynums = new String[]{"1", "3", "6", "8", "9", "10", "11", "12", "16", "18", "20", "21", "22", "28", "33",
            "36", "66", "68", "88", "99"};

    /**
     * 分享结果提示
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA media) {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.app_share) + getResources().getString(R.string.nav_success));
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable e) {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.app_share) + getResources().getString(R.string.nav_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.app_share) + getResources().getString(R.string.quxiao_btn));
        }

        @Override
        public void onStart(SHARE_MEDIA media) {
        }
    };

    /**
     * 模板分享结果提示，成功或失败后重置模板状态
     */
    private UMShareListener umShareListener_a = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA media) {
            // Only success or error resets the template flag. A cancelled share leaves
            // c_cur_ptmb_falg unchanged.
            c_cur_ptmb_falg = "0";
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.app_share) + getResources().getString(R.string.nav_success));
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable e) {
            c_cur_ptmb_falg = "0";
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.app_share) + getResources().getString(R.string.nav_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.app_share) + getResources().getString(R.string.quxiao_btn));
        }

        @Override
        public void onStart(SHARE_MEDIA media) {
        }
    };

    /**
     * Handler异步线程：action=99（关闭等待）
     * action=2:读取模板数据，切换到模板选项
     * action=3:显示动画并绘制
     * action=5:pdf操作
     * action=6:加载默认字体项
     * action=9:视频贺卡状态切换
     * action=10:弹出提示框
     * action=11:隐藏编辑框
     * action=13:执行前端javascript方法
     * action=14:图片保存后选择清晰度
     * action=15:保存后跳转保存或分享
     * action=16:点击模板切换，显示当前状态
     * action=17:按模式绘制或高清生成
     * action=18:生成视频数据
     * action=20:加载框消失，弹出提示
     * action=22:生成视频
     * action=23:图片裁剪方法
     * action=24:执行生成
     * action=30:加载对话框提示
     * action=37:下载字体文件
     */
    Handler load_handler = new Handler(Looper.getMainLooper()) {
        //处理消息
        public void handleMessage(Message msg) {
            Bundle b = null;
            String str = "";
            int cur_oldx = 0;
            int cur_oldy = 0;
            int cur_newx = 0;
            int cur_newy = 0;
            switch (msg.what) {
                case 99:
                    closeloadshowpar(false);
                    break;
                case 2:
                    b = msg.getData();
                    str = b.getString("msg_a");
                    webztptmbtojson(str);

                    // The template tab is highlighted and the other four tabs are reset. Only the
                    // template strip stays visible among the panels below.
                    btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line_effect);
                    btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_gifsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_yhsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_ccsel.setBackgroundResource(R.drawable.switch_line);

                    hsview_photoptview_mb.setVisibility(View.VISIBLE);
                    hsview_photoptview_ys.setVisibility(View.GONE);
                    rlay_photoptview_dhwv.setVisibility(View.GONE);

                    lay_photoptview_yhset.setVisibility(View.GONE);
                    lay_photoptview_chicun.setVisibility(View.GONE);
                    break;
                case 3:
                    // ShowDH is loaded first. Drawing waits 100 ms on a new main-thread handler so
                    // the page has a chance to apply the animation before webqqdraw() captures it.
                    mWebmainView.loadUrl("javascript:ShowDH('" + c_cur_ptmb_pic + "',0);");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            webqqdraw();
                        }
                    }, 100);
                    // The loading dialog closes right away, before the delayed draw has run.
                    closeloadshowpar(false);
                    break;
                case 5:
                    printPDFFile(mWebmainView);
                    c_tmp_ishd_flag = false;
                    break;
                case 6:
                    onFontslist();
                    break;
                case 9:
                    // Modes 1 and 2 add the current picture as a GIF layer. An empty
                    // c_cur_ptmb_pic means no animation is selected, so the layer is removed,
                    // music stops and the screen returns to save/share. Other modes rebuild the
                    // web layout from the current template size.
                    if (c_afferent_fs == 1 || c_afferent_fs == 2) {
                        mWebmainView.loadUrl("javascript:Addgifpic('0','" + tmp_dhid + "','0','','" + c_cur_ptmb_pic + "','');");
                        //判断按钮显示
                        if (c_cur_ptmb_pic.length() == 0) {
                            txt_photoptview_queren.setText(getResources().getString(R.string.sy_bcfx));
                            img_photoptview_queren.setImageResource(R.drawable.nav_share);

                            if (c_afferent_fs == 1) {
                                txt_photoptview_title.setText(getResources().getString(R.string.nav_zppt));
                            } else {
                                txt_photoptview_title.setText(getResources().getString(R.string.nav_hzh));
                            }

                            mWebmainView.loadUrl("javascript:delGifele('" + tmp_dhid + "');");

                            show_photoptview_dhwv.loadUrl("javascript:changeSel(0);");
                            ray_photoptview_music.setVisibility(View.GONE);

                            cur_mp3_url = "";
                            if (cur_mp3play != null) {
                                cur_mp3play.pauseMusic();
                            }
                        } else {
                            txt_photoptview_queren.setText("生成视频");
                            img_photoptview_queren.setImageResource(R.drawable.btn_done_selector);
                            txt_photoptview_title.setText("视频制作");
                            ray_photoptview_music.setVisibility(View.VISIBLE);

                            // The music list is loaded only the first time video mode is entered.
                            // After that, the chosen URL is kept.
                            if (cur_mp3_url.length() == 0) {
                                initmp3data("");
                            }
                        }
                    } else {
                        // Float.valueOf throws NumberFormatException if the template width or
                        // height string is not numeric. Both default to "351".
                        setweblay(2, "", c_cur_ptmb_mbid, Float.valueOf(c_cur_ptmb_width), Float.valueOf(c_cur_ptmb_height));
                    }
                    break;
                case 10:
                    // Setting this before dismissing means that if the dialog is shown again it
                    // can be closed by touching outside it.
                    progressDialog.setCanceledOnTouchOutside(true);
                    progressDialog.dismiss();
                    b = msg.getData();
                    str = b.getString("msg_b");
                    ((pubapplication) getApplication()).showpubDialog(PhotoPTView.this, "提示", str);
                    break;
                case 11:
                    //收起编辑框
                    b = msg.getData();
                    cur_oldx = b.getInt("msg_a");
                    // Only codes 0 and 2 hide the edit panel. Any other value leaves it as it is.
                    if (cur_oldx == 0 || cur_oldx == 2) {
                        if (flay_photoptview_edit != null) {
                            flay_photoptview_edit.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 13:
                    //执行前端javascript方法
                    b = msg.getData();
                    String cur_fun = b.getString("msg_a");
                    String cur_canshu = b.getString("msg_b");
                    // The argument is inserted inside single quotes without escaping, so it must
                    // not contain a quote or a backslash or the JavaScript call breaks.
                    mWebmainView.loadUrl("javascript:" + cur_fun + "('" + cur_canshu + "');");
                    break;
                case 14:
                    closeloadshowpar(false);

                    // An empty save path means saving failed, so the quality choice is skipped and
                    // an error is shown.
                    if (c_tmp_zjsy_bgwz.length() > 0) {
                        MMAlert.showAlert(PhotoPTView.this,
                                getString(R.string.select_addfs),
                                getResources().getStringArray(R.array.select_gqsel_item),
                                null, new MMAlert.OnAlertSelectId() {
                                    @Override
                                    public void onClick(int whichButton) {
                                        switch (whichButton) {
                                            case 0://标清
                                                closeloadshowpar(true);
                                                webqjtdraw();
                                                closeloadshowpar(false);
                                                break;
                                            case 1://高清
                                                // High definition is allowed for uservip values 1,
                                                // 2, 5 or 6, or when c_afferent_flag is "1".
                                                // Otherwise the payment prompt appears only if
                                                // c_cur_dhcd_flag contains "|hyfw|" after position
                                                // 0; if not, the choice does nothing.
                                                if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") || c_afferent_flag.equalsIgnoreCase("1")) {
                                                    c_tmp_ishd_flag = true;
                                                    //本地操作
                                                    closeloadshowpar(true);
                                                    //网页端图片放大
                                                    mWebmainView.loadUrl("javascript:loadHDimage();");
                                                    // This must be set before the delayed load_Thread(5,
                                                    // ...) call runs, because that path reads it to
                                                    // decide between PDF and image output.
                                                    c_tmp_iscrepdf = 2;
                                                    //延时两秒,等待网页端数据加载完成
                                                    new Handler().postDelayed(new Runnable() {
                                                        public void run() {
                                                            load_Thread(5, 0, "", "1");
                                                        }
                                                    }, 2000);
                                                } else if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") > 0) {
                                                    new AlertDialog.Builder(PhotoPTView.this).setTitle(getResources().getString(R.string.hint_title)).setMessage(getResources().getString(R.string.zppt_pdfviphint)).setPositiveButton(getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            jumpuserpay();
                                                        }
                                                    }).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                        }
                                                    }).show().setCanceledOnTouchOutside(false);
                                                }
                                                break;
                                        }
                                    }
                                });
                    } else {
                        pubapplication pub = ((pubapplication) getApplication());
                        pub.showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title), "图片保存失败。");
                    }
                    break;
                case 15:
                    closeloadshowpar(false);

                    // A jump happens only in share mode ("0"). With save mode "1" even a
                    // successful save shows the failure dialog here.
                    if (c_tmp_zjsy_isbg.equalsIgnoreCase("0") && c_tmp_zjsy_bgwz.length() > 0) {
                        jumpsaveorshare();
                    } else {
                        pubapplication pub = ((pubapplication) getApplication());
                        pub.showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title), "图片保存失败。");
                    }
                    break;
                case 16:
                    //点击模板切换，显示当前状态(还原界面静态数据)
                    closeloadshowpar(true);
                    btn_photoptview_mbsel.setText(R.string.zppt_cut);
                    btn_photoptview_yssel.setText(R.string.zppt_move);

                    webhbjtdraw(0);
                    //切换模板的时候，重置图层状态
                    i_tmp_iscp = 0;
                    break;
                case 17:
                    if (c_tmp_zjsy_bgwz.length() > 0) {
                        // Modes 1 and 3 draw the standard image straight away. Modes 2 and 4 run
                        // the same delayed high-definition path as the "high" choice in case 14.
                        // Any other value leaves the loading dialog open.
                        if (c_tmp_3d_fs == 1 || c_tmp_3d_fs == 3) {
                            webqjtdraw();
                            closeloadshowpar(false);
                        } else if (c_tmp_3d_fs == 2 || c_tmp_3d_fs == 4) {
                            // This flag is set before generation starts and is reset in case 5
                            // once printPDFFile has been called.
                            c_tmp_ishd_flag = true;
                            //网页端图片放大
                            mWebmainView.loadUrl("javascript:loadHDimage();");
                            c_tmp_iscrepdf = 2;
                            //延时两秒,等待网页端数据加载完成
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    load_Thread(5, 0, "", "1");
                                }
                            }, 2000);
                        }
                    } else {
                        closeloadshowpar(false);
                        pubapplication pub = ((pubapplication) getApplication());
                        pub.showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title), "图片保存失败。");
                    }
                    break;
                case 18:
                    // The animation bounds are strings parsed with Integer.valueOf below. Only
                    // null is checked here, so a non-numeric value throws NumberFormatException on
                    // the main thread.
                    if (c_tmp_dh_left == null || c_tmp_dh_top == null || c_tmp_dh_w == null || c_tmp_dh_h == null) {
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.dismiss();
                        pubapplication pub = ((pubapplication) getApplication());
                        pub.showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.nav_operation) + getResources().getString(R.string.nav_fail) + "，参数错误。");
                    } else {
                        // Mode 1 only re-encodes the MP4 at i_tmp_mp4_w x i_tmp_mp4_h, which
                        // default to 750x750. Other modes build the video from the animation
                        // rectangle with a zero output size.
                        if (c_afferent_fs == 1) {
                            //压缩mp4
                            resizemp4(i_tmp_mp4_w, i_tmp_mp4_h);
                        } else {
                            //生成视频
                            webpicgiftomp4("", 0, 0, Integer.valueOf(c_tmp_dh_left), Integer.valueOf(c_tmp_dh_top), Integer.valueOf(c_tmp_dh_w), Integer.valueOf(c_tmp_dh_h));
                        }
                    }
                    break;
                case 20:
                    //加载框消失
                    closeloadshowpar(false);
                    b = msg.getData();
                    str = b.getString("msg_a");
                    //提示框
                    pubapplication pub = ((pubapplication) getApplication());
                    pub.showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title), str);
                    break;
                case 22:
                    b = msg.getData();
                    str = b.getString("msg_a");
                    // Unlike case 18, this path has no null check on the four bounds before
                    // Integer.valueOf.
                    webpicgiftomp4(str, i_tmp_mp4_w, i_tmp_mp4_h, Integer.valueOf(c_tmp_dh_left), Integer.valueOf(c_tmp_dh_top), Integer.valueOf(c_tmp_dh_w), Integer.valueOf(c_tmp_dh_h));
                    break;
                // The crop rectangle arrives as left/top/width/height in the bundle keys msg_l,
                // msg_t, msg_w and msg_h. A missing key reads as 0.
                case 23:
                    b = msg.getData();
                    cur_oldx = b.getInt("msg_l");
                    cur_oldy = b.getInt("msg_t");
                    cur_newx = b.getInt("msg_w");
                    cur_newy = b.getInt("msg_h");
                    if (b_tmp_yuan_bmap != null && !b_tmp_yuan_bmap.isRecycled()) {
                        //记录当前压缩后大小数据
                        c_tmp_zip_w = cur_newx;
                        c_tmp_zip_h = cur_newy;
                        txt_photoptview_tpzipcjcc.setText("(裁剪后：" + cur_newx + "x" + cur_newy + ")");
                        txt_photoptview_tpzipyshcc.setText("压缩后：" + c_tmp_zip_w + "x" + c_tmp_zip_h);
                        // The previous crop is recycled before a new one is created, so at most
                        // one cropped copy is held alongside the source bitmap.
                        if (b_tmp_cat_bmap != null && !b_tmp_cat_bmap.isRecycled()) {
                            //释放上次裁剪图片
                            b_tmp_cat_bmap.recycle();
                            b_tmp_cat_bmap = null;
                            System.gc();
                        }
                        try {
                            if (b_tmp_yuan_bmap != null && !b_tmp_yuan_bmap.isRecycled()) {
                                b_tmp_cat_bmap = Bitmap.createBitmap(b_tmp_yuan_bmap, cur_oldx, cur_oldy, cur_newx, cur_newy);
                                ByteArrayOutputStream str_cat_out = new ByteArrayOutputStream();
                                b_tmp_cat_bmap.compress(Bitmap.CompressFormat.JPEG, c_tmp_zip_zl, str_cat_out);
                                byte[] bytes = str_cat_out.toByteArray();
                                if (bytes != null && bytes.length > 0) {
                                    // The compressed JPEG length is floored to whole kilobytes.
                                    // For example, 150000 bytes / 1024.0 = 146.48, shown as 146KB,
                                    // and anything under 1024 bytes shows as 0KB.
                                    int kbSize = (int) (bytes.length / 1024.0);
                                    txt_photoptview_tpzipyshdx.setText("大小压缩后(约)：" + kbSize + "KB");
                                }
                                // Only the reported size is kept. The encoded bytes themselves are
                                // discarded, and b_tmp_cat_bmap keeps the uncompressed crop.
                                str_cat_out.reset();
                            } else {
                                // This branch is reached only if the source bitmap was recycled
                                // between the outer check and this one. In that case the reference
                                // is cleared before readyuanpic(2, ...) reloads it from
                                // c_tmp_yuan_pic.
                                if (b_tmp_yuan_bmap.isRecycled()) {
                                    b_tmp_yuan_bmap = null;
                                    //如果被系统释放，重新获取
                                    readyuanpic(2, c_tmp_yuan_pic);
                                    txt_photoptview_tpzipyshdx.setText("大小压缩后：重新计算中");
                                }
                            }
                        } catch (Exception e) {
                            txt_photoptview_tpzipyshdx.setText("大小压缩后：计算中...");
                        }
                    } else {
                        if (b_tmp_yuan_bmap != null && b_tmp_yuan_bmap.isRecycled()) {
                            b_tmp_yuan_bmap = null;
                            //如果被系统释放，重新获取
                            readyuanpic(2, c_tmp_yuan_pic);
                            txt_photoptview_tpzipyshdx.setText("大小压缩后：重新计算中");
                        }
                    }
                    break;
                case 24:
                    load_Thread(5, 0, "", "1");
                    break;
                case 30:
                    //加载框提示框更新
                    b = msg.getData();
                    str = b.getString("msg_a");
                    // progressDialog may not have been created yet when a progress update arrives,
                    // so null is checked here. Cases 10 and 18 dismiss it without this check.
                    if (progressDialog != null) {
                        progressDialog.setMessage(str);
                    }
                    break;
                case 37:
                    //下载字体文件
                    webfontsdatatoxml();
                    break;
                default:
                    break;
            }
        }
    };
}
