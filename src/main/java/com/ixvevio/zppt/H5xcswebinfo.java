package com.ixvevio.zppt;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import com.ixvevio.mask.mediaprojection.interfaces.MediaProjectionNotificationEngine;
import com.ixvevio.mask.mediaprojection.utils.MediaProjectionHelper;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MMAlert;
import com.ixvevio.zppt.tools.NotificationHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Timer;

public class H5xcswebinfo extends LanBaseActivity {

    private String SD_CARD_PICPATH;
    DisplayMetrics c_pub_dm;

    FrameLayout flay_h5dhwebmain_load;
    String c_cur_vediopath;
    String c_tmp_locvediofile;
    private String tmp_mp3name;
    GridView mGridview_dgmb;
    private String c_afferent_xcsid = "";
    private String c_afferent_title = "";
    private String c_afferent_piclist = "";
    private String c_afferent_flag = "0";
    private String c_afferent_istxt = "0";
    private String c_afferent_istb = "0";
    private int c_afferent_lyfs = 1;
    private String c_tmp_img_locstr = "https://androidimg_";
    private String c_tmp_web_dhcode = "";
    int c_pic_sum;
    boolean c_tmp_is_loadfinish;
    private int c_tmp_selpic_where = 0;
    int c_jt_sumpagenum;
    int c_jt_curdhscnum;
    private MotionEvent mPreviousUpEvent;
    private MotionEvent mCurrentDownEvent;
    private View h5dhsetFramelayout = null;
    private WebView mWebmainView = null;
    private WebView mWeViewFM = null;
    InputMethodManager tmp_cur_imm;
    String c_cur_tmp_r;
    boolean b_cur_iscrepic;
    private IWXAPI weixin_api;

    private boolean c_cur_ischunqx, c_tmp_isedittxt;
    LinearLayout lay_h5dhwebmain_lpProBar, lay_h5dhwebmain_dhcd;
    RelativeLayout ray_h5dhwebmain_yjth, ray_h5dhwebmain_bottom;
    TextView txt_h5dhwebmain_title, txt_h5dhwebmain_lphint, txt_h5dhwebmain_lppfb;
    RelativeLayout rlay_h5dhwebmain_ptmb;
    Button btn_h5dhwebmain_mball, btn_h5dhwebmain_mba;
    Button btn_h5dhwebmain_mbb, btn_h5dhwebmain_mbc, btn_h5dhwebmain_mbd;
    Button btn_h5dhwebmain_mbe, btn_h5dhwebmain_mbf, btn_h5dhwebmain_mbg;
    Button btn_h5dhwebmain_mbh;
    ProgressBar pb_h5dhwebmain_lpbar;
    private ProgressDialog progressupload;
    Dialog d_cur_dialog;

    int c_tmp_num;
    private int tmp_cur_isuploading, tmp_cur_isscloading;
    private ProgressDialog progressDialog;
    private boolean c_tmp_isnopic, c_tmp_is_start;
    Timer jsq_timer;
    private class JsXcsInterface {
        private Context mContext;

        public JsXcsInterface(Context context) {
            this.mContext = context;
        }

        //调用的方法
        @JavascriptInterface
        public void readwebxcsdhsc(int i_sc) {
            if (i_sc > 0) {
                c_jt_curdhscnum = i_sc;
            } else {
                c_jt_curdhscnum = c_jt_sumpagenum * c_jt_jg + c_jt_ycms;
            }
        }

        @JavascriptInterface
        public void readwebxcsother(String c_act, String c_vip, String c_read) {
            if (c_act.length() > 1) c_afferent_dgmp3 = c_act;
        }
    }
    //************************************** oncreate事件 ***********************************/
    private void onInitInic() {
        c_pub_dm = new DisplayMetrics();
        WindowManager wm2 = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm2.getDefaultDisplay().getRealMetrics(c_pub_dm);
        tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        txt_h5dhwebmain_title = findViewById(R.id.txt_h5dhwebmain_title);
        txt_h5dhwebmain_title.setText(c_afferent_title);
        onScspPageInit();
        onFrameVIPInit();
        flay_h5dhwebmain_load = findViewById(R.id.flay_h5dhwebmain_load);
        //动感代码读取
        c_tmp_web_dhcode = readwebdhshowdata();
        if (c_tmp_web_dhcode.length() == 0) c_tmp_web_dhcode = readwebdhshowdata();
        if (c_tmp_web_dhcode.length() == 0) {
            ((pubapplication) getApplication()).showpubToast("对不起，数据加载失败！请查看是否有连接网络。");
            finish();
        }
        lay_h5dhwebmain_lpProBar = findViewById(R.id.lay_h5dhwebmain_lpProBar);
        lay_h5dhwebmain_lpProBar.setVisibility(View.GONE);
        lay_h5dhwebmain_dhcd = findViewById(R.id.lay_h5dhwebmain_dhcd);
        rlay_h5dhwebmain_ptmb = findViewById(R.id.rlay_h5dhwebmain_ptmb);
        txt_h5dhwebmain_lphint = findViewById(R.id.txt_h5dhwebmain_lphint);
        pb_h5dhwebmain_lpbar = findViewById(R.id.pb_h5dhwebmain_lpbar);
        txt_h5dhwebmain_lppfb = findViewById(R.id.txt_h5dhwebmain_lppfb);
        SD_CARD_PICPATH = ((pubapplication) getApplication()).PIC_TEMP_MYPATH;
        c_cur_vediopath = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH;
        c_tmp_locvediofile = ((pubapplication) getApplication()).c_pub_cur_user + "_xcs" + System.currentTimeMillis() + "_tmp.mp4";
        tmp_mp3name = ((pubapplication) getApplication()).c_pub_cur_user + "_xcs_mp3name.mp3";
        progressDialog = new ProgressDialog(this);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (tmp_cur_isscloading == 1) {
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();
                        return true;
                    } else if (tmp_cur_isscloading == 2) {
                        return true;
                    } else if (progressDialog.isShowing()) {
                        dialog.cancel();
                        dialog.dismiss();
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.dismiss();
                    }
                }
                return false;
            }
        });
        progressDialog.setTitle(null);
        d_cur_dialog = new AlertDialog.Builder(H5xcswebinfo.this)
                .setTitle(R.string.hint_title)
                .setMessage("当前正在上传图片,是否要确认取消上传？")
                .setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //点击“是”后执行的操作
                        tmp_cur_isuploading = 2;
                        progressupload.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.GONE);
                        progressupload.setMessage(getResources().getString(R.string.xcs_zdqx));
                        if (progressupload != null) progressupload.show();
                    }
                })
                .setNegativeButton(R.string.close_btn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //点击“否”后执行的操作
                        if (progressupload != null) progressupload.show();
                    }
                }).create();
        progressupload = new ProgressDialog(this);
        progressupload.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (tmp_cur_isuploading == 1) {
                        if (!d_cur_dialog.isShowing()) d_cur_dialog.show();
                    } else if (tmp_cur_isuploading == 2) {
                        return true;
                    } else if (progressupload.isShowing()) {
                        progressupload.setCanceledOnTouchOutside(true);
                        progressupload.hide();
                    }
                    return true;
                }
                return false;
            }
        });
        progressupload.setButton(DialogInterface.BUTTON_NEGATIVE, "取消上传", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!d_cur_dialog.isShowing()) d_cur_dialog.show();
            }
        });
        progressupload.setTitle(null);
        mWebmainView = findViewById(R.id.coop_h5dhwebmain_wv);
        mWeViewFM = findViewById(R.id.coop_h5dhwebmain_fmwv);
        if (c_afferent_lyfs == 3) onwebviewfminit();
        ImageView img_h5dhwebmain_back = findViewById(R.id.img_h5dhwebmain_back);
        img_h5dhwebmain_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                closepub();
            }
        });
        ray_h5dhwebmain_bottom = findViewById(R.id.ray_h5dhwebmain_bottom);
        ray_h5dhwebmain_yjth = findViewById(R.id.ray_h5dhwebmain_yjth);
        if (c_afferent_piclist.length() == 0) {
            ray_h5dhwebmain_yjth.setVisibility(View.VISIBLE);
            ray_h5dhwebmain_bottom.setVisibility(View.GONE);
        } else {
            ray_h5dhwebmain_yjth.setVisibility(View.GONE);
            ray_h5dhwebmain_bottom.setVisibility(View.VISIBLE);
        }

        Button btn_h5dhwebmain_yjth = findViewById(R.id.btn_h5dhwebmain_yjth);
        btn_h5dhwebmain_yjth.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!c_cur_ischunqx) {
                    Dialog qxDialog = new AlertDialog.Builder(H5xcswebinfo.this)
                            .setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.qx_write_title))
                            .setMessage(getResources().getString(R.string.qx_write_message))
                            .setPositiveButton(getResources().getString(R.string.qx_btn_queren),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            //点击“是”后执行的操作
                                            ActivityCompat.requestPermissions(H5xcswebinfo.this, new String[]{
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                            }, 2003);
                                        }
                                    })
                            .setNegativeButton(getResources().getString(R.string.qx_btn_quxiao),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            //点击“否”后执行的操作
                                        }
                                    }).create();
                    qxDialog.show();
                    qxDialog.setCanceledOnTouchOutside(false);
                } else {
                    readimgsel(1, c_pic_sum);
                }
            }
        });

        TextView txt_h5dhwebmain_dhcd_a = findViewById(R.id.txt_h5dhwebmain_dhcd_a);
        if (c_afferent_lyfs == 3) {
            txt_h5dhwebmain_dhcd_a.setText("更换图片");
        } else {
            txt_h5dhwebmain_dhcd_a.setText("更换模板");
        }
        RelativeLayout ray_h5dhwebmain_dhcd_a = findViewById(R.id.ray_h5dhwebmain_dhcd_a);
        ray_h5dhwebmain_dhcd_a.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (c_afferent_lyfs == 3) {
                    if (c_afferent_istb.equalsIgnoreCase("1")) {
                        ((pubapplication) getApplication()).showpubDialog(H5xcswebinfo.this, getResources().getString(R.string.hint_title), "对不起，同步过来的相册无法更换图片。");
                    } else {//判断读写权限
                        if (!c_cur_ischunqx) {
                            Dialog qxDialog = new AlertDialog.Builder(H5xcswebinfo.this)
                                    .setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.qx_write_title))
                                    .setMessage(getResources().getString(R.string.qx_write_message))
                                    .setPositiveButton(getResources().getString(R.string.qx_btn_queren),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    //点击“是”后执行的操作
                                                    ActivityCompat.requestPermissions(H5xcswebinfo.this, new String[]{
                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                            Manifest.permission.READ_EXTERNAL_STORAGE
                                                    }, 2003);
                                                }
                                            })
                                    .setNegativeButton(getResources().getString(R.string.qx_btn_quxiao),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    //点击“否”后执行的操作
                                                }
                                            }).create();
                            qxDialog.show();
                            qxDialog.setCanceledOnTouchOutside(false);
                        } else {
                            readscpic();
                        }
                    }
                } else {
                    ((pubapplication) getApplication()).c_cur_web_imgurl = "";
                    Intent intentlist = new Intent();
                    intentlist.setClass(H5xcswebinfo.this, UserMBSel.class);
                    Bundle b = new Bundle();
                    b.putInt("c_go_lb", 10);
                    b.putString("c_go_sort", "");
                    b.putString("c_go_xlsort", "");
                    b.putString("c_go_type", "");
                    b.putString("c_go_id", "");
                    b.putString("c_go_yyid", "");
                    b.putString("c_go_price", "");
                    b.putInt("c_go_flag", 0);
                    b.putString("c_go_title", "");
                    b.putString("c_go_xcs", "");
                    b.putString("c_go_lysc", "");
                    b.putString("c_go_isfhzt", "");
                    intentlist.putExtras(b);
                    H5xcswebinfo.this.startActivityForResult(intentlist, 1000);
                }

            }
        });
        TextView txt_h5dhwebmain_jj_d = findViewById(R.id.txt_h5dhwebmain_jj_d);

        RelativeLayout ray_h5dhwebmain_dhcd_d = findViewById(R.id.ray_h5dhwebmain_dhcd_d);
        if (c_afferent_istxt.equalsIgnoreCase("1")) {
            txt_h5dhwebmain_jj_d.setVisibility(View.VISIBLE);
            ray_h5dhwebmain_dhcd_d.setVisibility(View.VISIBLE);
        }
        ray_h5dhwebmain_dhcd_d.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_tmp_isedittxt = false;
                Intent intent = new Intent();
                intent.setClass(H5xcswebinfo.this, H5dheditlist.class);
                Bundle b = new Bundle();
                b.putString("c_cur_xspid", c_afferent_xcsid);
                b.putString("c_cur_arrpic", c_afferent_piclist);
                b.putString("c_cur_arrtxt", "");
                b.putString("c_cur_arrcss", "");
                b.putInt("c_cur_pnum", 0);
                b.putString("c_cur_pts", "");
                b.putInt("c_cur_clfs", 3);
                intent.putExtras(b);
                H5xcswebinfo.this.startActivityForResult(intent, 1002);
            }
        });

        RelativeLayout ray_h5dhwebmain_dhcd_b = findViewById(R.id.ray_h5dhwebmain_dhcd_b);
        ray_h5dhwebmain_dhcd_b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((pubapplication) getApplication()).c_cur_web_bycs = "";
                ((pubapplication) getApplication()).c_cur_web_imgurl = "";
                Intent intentlist = new Intent();
                intentlist.setClass(H5xcswebinfo.this, UserMBSel.class);
                Bundle b = new Bundle();
                b.putInt("c_go_lb", 9);
                b.putString("c_go_sort", "");
                b.putString("c_go_type", "");
                b.putString("c_go_id", "");
                b.putString("c_go_yyid", "");
                b.putString("c_go_price", "");
                b.putInt("c_go_flag", 1);
                b.putString("c_go_title", "");
                b.putString("c_go_lxurl", "");
                b.putString("c_go_lysc", "");
                b.putString("c_go_isfhzt", "2");
                intentlist.putExtras(b);
                H5xcswebinfo.this.startActivityForResult(intentlist, 1001);
            }
        });

        TextView txt_h5dhwebmain_jj_e = findViewById(R.id.txt_h5dhwebmain_jj_e);
        //帮助
        RelativeLayout ray_h5dhwebmain_dhcd_e = findViewById(R.id.ray_h5dhwebmain_dhcd_e);
        if (c_afferent_lyfs == 3) {
            txt_h5dhwebmain_jj_e.setVisibility(View.VISIBLE);
            ray_h5dhwebmain_dhcd_e.setVisibility(View.VISIBLE);
        }
        ray_h5dhwebmain_dhcd_e.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String msgcontent = String.format(getResources().getString(R.string.sel_dgxchelp), ((pubapplication) getApplication()).c_cur_hyfy_mfnum, ((pubapplication) getApplication()).c_cur_hyfy_hynum);
                new AlertDialog.Builder(H5xcswebinfo.this)
                        .setTitle(R.string.nav_help)
                        .setMessage(msgcontent)
                        .setPositiveButton("问题反馈", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        //跳转到问题反馈页面
                                        Intent intent = new Intent();
                                        Bundle b = new Bundle();
                                        intent.setClass(H5xcswebinfo.this, UserYjfk.class);
                                        b.putString("c_go_txt", "我在制作动感相册《" + c_afferent_title + "》时出现了问题，内容如下：");
                                        b.putInt("c_go_lm", 0);
                                        b.putString("c_go_url", "");
                                        intent.putExtras(b);
                                        H5xcswebinfo.this.startActivity(intent);
                                    }
                                }
                        )
                        .setNegativeButton(R.string.close_btn, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();//显示
            }
        });


        ImageView img_h5dhwebmain_dhcd_c = findViewById(R.id.img_h5dhwebmain_dhcd_c);
        img_h5dhwebmain_dhcd_c.setImageResource(R.drawable.nav_share);
        TextView txt_h5dhwebmain_dhcd_c = findViewById(R.id.txt_h5dhwebmain_dhcd_c);
        txt_h5dhwebmain_dhcd_c.setText(getResources().getString(R.string.send_share));
        RelativeLayout ray_h5dhwebmain_dhcd_c = findViewById(R.id.ray_h5dhwebmain_dhcd_c);
        if (c_afferent_lyfs == 1 || c_afferent_lyfs == 3) {
            ray_h5dhwebmain_dhcd_c.setVisibility(View.VISIBLE);
        } else {
            ray_h5dhwebmain_dhcd_c.setVisibility(View.GONE);
        }
        ray_h5dhwebmain_dhcd_c.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                    Intent intent = new Intent();
                    intent.setClass(H5xcswebinfo.this, UserLogin.class);
                    H5xcswebinfo.this.startActivity(intent);
                } else {
                    if (c_afferent_lyfs == 3) {
                        if (c_tmp_isnopic) {
                            ((pubapplication) getApplication()).showpubDialog(H5xcswebinfo.this, getResources().getString(R.string.hint_title), "对不起，当前页面有丢失的图片，请先更新图片后再进行分享操作。\n提示：更换图片->重新更新所有图片");
                        } else {
                            load_Thread(4, 1, "");
                        }
                    } else {
                        if (c_afferent_flag.equalsIgnoreCase("1") && c_afferent_xcsid.length() > 0) {
                            zhuheshareurl();
                        } else {
                            ((pubapplication) getApplication()).showpubDialog(H5xcswebinfo.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.xcs_sharehint));
                        }
                    }
                }
            }
        });

        RelativeLayout ray_h5dhwebmain_set = findViewById(R.id.ray_h5dhwebmain_set);
        ray_h5dhwebmain_set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                h5dhsetFramelayout.setVisibility(View.VISIBLE);
            }
        });
        RelativeLayout ray_h5dhwebmain_sc = findViewById(R.id.ray_h5dhwebmain_sc);
        ray_h5dhwebmain_sc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (c_afferent_lyfs == 4) {//素材生成
                    MMAlert.showAlert(H5xcswebinfo.this, getString(R.string.select_addfs), getResources().getStringArray(R.array.send_scsp_item), null, new MMAlert.OnAlertSelectId() {
                        @Override
                        public void onClick(int whichButton) {
                            if (whichButton < 2) webtoscmp4(whichButton);
                        }
                    });
                } else {
                    if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                        Intent intent = new Intent();
                        intent.setClass(H5xcswebinfo.this, UserLogin.class);
                        H5xcswebinfo.this.startActivity(intent);
                    } else {
                        if (c_afferent_piclist.length() > 0) {
                            if (c_tmp_is_loadfinish) {
                                if (c_tmp_is_start) {
                                    c_tmp_is_start = false;
                                    //开始截屏
                                    MediaProjectionHelper.getInstance().startService(H5xcswebinfo.this);
                                } else {
                                    readscmp4();
                                }
                            } else {
                                ((pubapplication) getApplication()).showpubDialog(H5xcswebinfo.this, getResources().getString(R.string.hint_title), "对不起，正在加载动画素材，请稍等...");
                            }
                        } else {
                            ((pubapplication) getApplication()).showpubDialog(H5xcswebinfo.this, getResources().getString(R.string.hint_title), "对不起，请先替换成自己的图片才能生成视频。");
                        }
                    }
                }
            }
        });
        //判断类型
        if (c_afferent_lyfs == 4) {
            RelativeLayout.LayoutParams lp_dw = new RelativeLayout.LayoutParams(ray_h5dhwebmain_bottom.getLayoutParams());
            lp_dw.height = getResources().getDimensionPixelSize(R.dimen.photo_thum_115);
            lp_dw.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            ray_h5dhwebmain_bottom.setLayoutParams(lp_dw);
            lay_h5dhwebmain_dhcd.setVisibility(View.GONE);
            rlay_h5dhwebmain_ptmb.setVisibility(View.VISIBLE);

            mGridview_dgmb = (GridView) findViewById(R.id.gview_h5dhwebmain_ptmb);
            mGridview_dgmb.scrollTo(0, 0);
            mGridview_dgmb.setSelection(0);
            Button btn_h5dhwebmain_selimg = findViewById(R.id.btn_h5dhwebmain_selimg);
            btn_h5dhwebmain_selimg.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {//判断读写权限
                    if (!c_cur_ischunqx) {
                        Dialog qxDialog = new AlertDialog.Builder(H5xcswebinfo.this)
                                .setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.qx_write_title))
                                .setMessage(getResources().getString(R.string.qx_write_message))
                                .setPositiveButton(getResources().getString(R.string.qx_btn_queren),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                //点击“是”后执行的操作
                                                ActivityCompat.requestPermissions(H5xcswebinfo.this, new String[]{
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                                }, 2003);
                                            }
                                        })
                                .setNegativeButton(getResources().getString(R.string.qx_btn_quxiao),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                //点击“否”后执行的操作
                                            }
                                        }).create();
                        qxDialog.show();
                        qxDialog.setCanceledOnTouchOutside(false);
                    } else {
                        readscpic();
                    }
                }
            });
            Button btn_h5dhwebmain_selmp3 = findViewById(R.id.btn_h5dhwebmain_selmp3);
            btn_h5dhwebmain_selmp3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ((pubapplication) getApplication()).c_cur_web_bycs = "";
                    ((pubapplication) getApplication()).c_cur_web_imgurl = "";
                    Intent intentlist = new Intent();
                    intentlist.setClass(H5xcswebinfo.this, UserMBSel.class);
                    Bundle b = new Bundle();
                    b.putInt("c_go_lb", 9);
                    b.putString("c_go_sort", "");
                    b.putString("c_go_type", "");
                    b.putString("c_go_id", "");
                    b.putString("c_go_yyid", "");
                    b.putString("c_go_price", "");
                    b.putInt("c_go_flag", 1);
                    b.putString("c_go_title", "");
                    b.putString("c_go_lxurl", "");
                    b.putString("c_go_lysc", "");
                    b.putString("c_go_isfhzt", "2");
                    intentlist.putExtras(b);
                    H5xcswebinfo.this.startActivityForResult(intentlist, 1001);
                }
            });
            //全部
            btn_h5dhwebmain_mball = findViewById(R.id.btn_h5dhwebmain_mball);
            btn_h5dhwebmain_mball.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    sortxlevent("");
                    btn_h5dhwebmain_mball.setTextColor(getResources().getColor(R.color.yellow_2));
                    btn_h5dhwebmain_mball.setBackgroundResource(R.drawable.plugin_camera_effect);
                }
            });
            btn_h5dhwebmain_mba = findViewById(R.id.btn_h5dhwebmain_mba);
            btn_h5dhwebmain_mba.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    sortxlevent("1");
                    btn_h5dhwebmain_mba.setTextColor(getResources().getColor(R.color.yellow_2));
                    btn_h5dhwebmain_mba.setBackgroundResource(R.drawable.plugin_camera_effect);
                }
            });
            btn_h5dhwebmain_mbb = findViewById(R.id.btn_h5dhwebmain_mbb);
            btn_h5dhwebmain_mbb.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    sortxlevent("2");
                    btn_h5dhwebmain_mbb.setTextColor(getResources().getColor(R.color.yellow_2));
                    btn_h5dhwebmain_mbb.setBackgroundResource(R.drawable.plugin_camera_effect);
                }
            });
            btn_h5dhwebmain_mbc = findViewById(R.id.btn_h5dhwebmain_mbc);
            btn_h5dhwebmain_mbc.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    sortxlevent("3");
                    btn_h5dhwebmain_mbc.setTextColor(getResources().getColor(R.color.yellow_2));
                    btn_h5dhwebmain_mbc.setBackgroundResource(R.drawable.plugin_camera_effect);
                }
            });
            btn_h5dhwebmain_mbd = findViewById(R.id.btn_h5dhwebmain_mbd);
            btn_h5dhwebmain_mbd.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    sortxlevent("4");
                    btn_h5dhwebmain_mbd.setTextColor(getResources().getColor(R.color.yellow_2));
                    btn_h5dhwebmain_mbd.setBackgroundResource(R.drawable.plugin_camera_effect);
                }
            });
            btn_h5dhwebmain_mbe = findViewById(R.id.btn_h5dhwebmain_mbe);
            btn_h5dhwebmain_mbe.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    sortxlevent("5");
                    btn_h5dhwebmain_mbe.setTextColor(getResources().getColor(R.color.yellow_2));
                    btn_h5dhwebmain_mbe.setBackgroundResource(R.drawable.plugin_camera_effect);
                }
            });
            btn_h5dhwebmain_mbf = findViewById(R.id.btn_h5dhwebmain_mbf);
            btn_h5dhwebmain_mbf.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    sortxlevent("6");
                    btn_h5dhwebmain_mbf.setTextColor(getResources().getColor(R.color.yellow_2));
                    btn_h5dhwebmain_mbf.setBackgroundResource(R.drawable.plugin_camera_effect);
                }
            });
            btn_h5dhwebmain_mbg = findViewById(R.id.btn_h5dhwebmain_mbg);
            btn_h5dhwebmain_mbg.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    sortxlevent("7");
                    btn_h5dhwebmain_mbg.setTextColor(getResources().getColor(R.color.yellow_2));
                    btn_h5dhwebmain_mbg.setBackgroundResource(R.drawable.plugin_camera_effect);
                }
            });
            btn_h5dhwebmain_mbh = findViewById(R.id.btn_h5dhwebmain_mbh);
            btn_h5dhwebmain_mbh.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    sortxlevent("8");
                    btn_h5dhwebmain_mbh.setTextColor(getResources().getColor(R.color.yellow_2));
                    btn_h5dhwebmain_mbh.setBackgroundResource(R.drawable.plugin_camera_effect);
                }
            });
            load_Thread(6, 0, "");
        } else {
            lay_h5dhwebmain_dhcd.setVisibility(View.VISIBLE);
            rlay_h5dhwebmain_ptmb.setVisibility(View.GONE);
        }

        //设置载入网页
        mWebmainView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && url.length() != 0 && !url.equalsIgnoreCase("about:blank")) {
                    if (url.indexOf("tel:") < 0) {
                        if (url.indexOf("?wyx_dgxc_reload=") >= 0) {
                            readopenweb(2, 0);
                            return true;
                        } else {
                            //加载网页
                            mWebmainView.loadUrl(url);
                        }
                    } else {
                        ((pubapplication) getApplication()).showpubDialog(H5xcswebinfo.this, getResources().getString(R.string.hint_title), "对不起，为了防止打扰用户，暂时无法直接拔打电话，谢谢。");
                    }
                }
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String c_img_url_load = request.getUrl().toString().toLowerCase();
                if (c_img_url_load.contains(c_tmp_img_locstr))
                    c_img_url_load = c_img_url_load.replace(c_tmp_img_locstr, "file://");
                c_img_url_load = c_img_url_load.toLowerCase();
                if (c_img_url_load.lastIndexOf(".jpg") > 0 || c_img_url_load.lastIndexOf(".jpeg") > 0 || c_img_url_load.lastIndexOf(".png") > 0 || c_img_url_load.lastIndexOf(".gif") > 0 || c_img_url_load.lastIndexOf(".bmp") > 0 || c_img_url_load.lastIndexOf(".heic") > 0 || c_img_url_load.lastIndexOf(".heif") > 0 || c_img_url_load.lastIndexOf(".webp") > 0) {
                    if (c_img_url_load.substring(0, 7).equalsIgnoreCase("file://")) {
                        c_img_url_load = c_img_url_load.replace("file://", "");
                        if (c_img_url_load.indexOf("?") > 0) {
                            String tmp_xlh = c_img_url_load.substring(c_img_url_load.indexOf("?") + 1);
                            c_img_url_load = c_img_url_load.substring(0, c_img_url_load.indexOf("?"));
                        }
                        try {
                            c_img_url_load = URLDecoder.decode(c_img_url_load.trim(), "UTF-8");
                        } catch (UnsupportedEncodingException e1) {
                        }
                        try {
                            int w;
                            FileDescriptor fileDescriptor = null;
                            BitmapFactory.Options op = new BitmapFactory.Options();
                            // inJustDecodeBounds如果设置为true仅仅返回图片实际的宽和高，宽和高是赋值给opts.outWidth、
                            op.inJustDecodeBounds = true;
                            //获取原生 Bitmap
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || c_img_url_load.indexOf(getPackageName()) > 0) {
                                BitmapFactory.decodeFile(c_img_url_load, op);
                            } else {
                                Uri uri = ((pubapplication) getApplication()).getImageContentUri(H5xcswebinfo.this, c_img_url_load);
                                try {
                                    ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
                                    fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                                    BitmapFactory.decodeFileDescriptor(fileDescriptor, null, op);
                                } catch (Exception e) {
                                }
                            }
                            w = op.outWidth;
                            int h = op.outHeight;
                            /*
                             * 设置缩放比例 ,数值越大，出来的图片越模糊
                             */
                            int ratio = 1;
                            int c_img_zl;
                            //根据图片大小计算出缩放比例
                            if (w < 6000 && h < 6000) {
                                c_img_zl = 90;
                                if (w < 4000 && h < 4000) {
                                    if (w < 3000 && h < 3000) {
                                        if (w < 2000 && h < 2000) {
                                            if (w < 1000 && h < 1000) {
                                                c_img_zl = 100;
                                            }
                                        } else {
                                            ratio = 2;
                                            c_img_zl = 98;
                                        }
                                    } else {
                                        ratio = 3;
                                        c_img_zl = 95;
                                    }
                                } else {
                                    ratio = 4;
                                }
                            } else {
                                ratio = 6;
                                c_img_zl = 88;
                            }
                            if (c_cur_tmp_r.equalsIgnoreCase("18")) ratio++;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // inSampleSize设置缩放比例 变回bitmap  inSampleSize=4表示图片宽高都为原来的四分之一，即图片为原来的16分之一
                            options.inSampleSize = ratio;
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || c_img_url_load.indexOf(getPackageName()) > 0) {
                                BitmapFactory.decodeFile(c_img_url_load, options).compress(Bitmap.CompressFormat.JPEG, c_img_zl, baos);
                            } else {
                                try {
                                    BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options).compress(Bitmap.CompressFormat.JPEG, c_img_zl, baos);
                                } catch (Exception e) {
                                }
                            }
                            return new WebResourceResponse("image/jpg", "UTF-8", new ByteArrayInputStream(baos.toByteArray()));
                        } catch (Exception ex) {
                        }

                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                closeloadshowpar(false);
                String errorHtml = "<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />" +
                        "<meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\">" +
                        "<title>network error</title></head><style>.wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}" +
                        ".gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}.gg h2{ font-size:14px; padding-bottom:5px; margin:0;}" +
                        ".gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}</style>" +
                        "<script languate=\"javascript\">function autoRefresh(){}</script><body style=\"background:#fff;\"><div class=\"wl\" onclick=\"javascript:autoRefresh();\"><div class=\"gg\">" +
                        "<h2>网络已断开</h2><em class=\"shezhi\">请连接网络后，再打开试试！</em></div></div></body></html>";//网络错误提示界面
                view.loadDataWithBaseURL("file:///android_asset/", errorHtml, "text/html; charset=UTF-8", null, null);//加载错误页面
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                c_tmp_is_loadfinish = false;
                closeloadshowpar(true);
                if (b_cur_iscrepic) {
                    b_cur_iscrepic = false;
                    jsq_timer = new Timer(true);
                    int tmp_dhscnum = c_jt_curdhscnum;
                    c_tmp_num = 1;
                    pubforlptime(tmp_dhscnum * 10);
                    pubforlp(tmp_dhscnum);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                closeloadshowpar(false);
                c_tmp_is_loadfinish = true;
                //加载mp3
                if (tmp_cur_isscloading != 1) {
                    mWebmainView.loadUrl("javascript:playMp3(1);jstoappxcssc(" + c_jt_sumpagenum + ");");
                }
                super.onPageFinished(view, url);
            }
        });
        //alert
        //下面这两个是重要项
        mWebmainView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view , String url, String message, final JsResult result) {
                new AlertDialog.Builder(H5xcswebinfo.this)
                        .setTitle(R.string.hint_title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
                return true;
            }

            //还有一个同样的方法是：onJsConfirm()
            @Override
            public boolean onJsConfirm(WebView view , String url, String message, final JsResult result) {
                new AlertDialog.Builder(view.getContext())
                        .setTitle(R.string.hint_title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        })
                        .create()
                        .show();
                return true;
            }//还有一个同样的方法是：onJsPrompt()
        });
        //此处进行触屏监听，判断是否双击事件
        if (c_afferent_lyfs == 3) {//只有是自定义的才可以进行截屏操作
            mWebmainView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent ev) {
                    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                        if (mPreviousUpEvent != null && mCurrentDownEvent != null && isConsideredDoubleTap(mCurrentDownEvent, mPreviousUpEvent, ev)) {
                            if (c_cur_ischunqx && ((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {//如果双击，则生成封面图,并进行保存封面操作
                                webfmdraw(2);
                                c_tmp_selpic_where = 4;
                                ((pubapplication) getApplication()).showpubToast("双击截屏成功，截屏图片已自动保存成封面！");
                            }
                        }
                        mCurrentDownEvent = MotionEvent.obtain(ev);
                    } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                        //这里会检测到屏幕被摁下后抬起来的动作，即松手了
                        mPreviousUpEvent = MotionEvent.obtain(ev);
                    }
                    return false;
                }
            });
        }
        WebSettings webSettings = mWebmainView.getSettings();
        webSettings.setLoadWithOverviewMode(true); //默认加载完页面放大到能全部显示
        webSettings.setUseWideViewPort(true);
        //网页可以自动打开新窗口
        webSettings.setSupportMultipleWindows(true);
        mWebmainView.getSettings().setUseWideViewPort(true);
        //激活app方法
        mWebmainView.addJavascriptInterface(new JsXcsInterface(this), "app_read_xcsdata");              //JS调用Android的方法
        webSettings.setJavaScriptEnabled(true);  //启用js
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setAllowFileAccess(true);
        //不显示网页的放大与缩小控件
        webSettings.setBuiltInZoomControls(false);
        //选项设置对本地存储的开关，是否打开本地存储被具体的应用根据情况进行自动触发
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // 滚动条覆盖在网页内容上
        mWebmainView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebmainView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        String UserAgent = mWebmainView.getSettings().getUserAgentString();
        if (UserAgent.length() == 0) UserAgent = ((pubapplication) getApplication()).c_moren_webuseragent;
        //增加标识符
        UserAgent = UserAgent + "wyx_dgxc_reload wyxokokok/" + getResources().getString(R.string.version) + ",c_app=a" + getResources().getString(R.string.name_lm);
        mWebmainView.getSettings().setUserAgentString(UserAgent);
        readopenweb(2, 0);
        //TODO 设置通知栏标题内容
        NotificationHelper.setNotiContent(this);
        //TODO 通过Android5.0的捕捉屏幕方式获取像素
        MediaProjectionHelper.getInstance().setNotificationEngine(new MediaProjectionNotificationEngine() {
            @Override
            public Notification getNotification() {
                //TODO 自定义通知栏标题内容
                return NotificationHelper.getInstance().createSystem()
                        .setOngoing(true)
                        .setTicker("正在启动生成视频操作")
                        .setContentText("正在启动生成视频操作")
                        .setDefaults(Notification.DEFAULT_ALL).build();
            }
        });
    } //************************************** oncreate事件 ***********************************/
}
