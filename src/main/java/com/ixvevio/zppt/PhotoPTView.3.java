package com.ixvevio.zppt;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.MMAlert;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class PhotoPTView extends LanBaseActivity {
    private WebView mWebmainView = null;
    LinearLayout lay_photoptview_top, lay_photoptview_sort, lay_photoptview_ys, lay_photoptview_chicun, lay_photoptview_yhset, lay_photoptview_axnummb;
    LinearLayout hsview_photoptview_ys;
    RelativeLayout ray_photoptview_save, rlay_photoptview_dhwv, ray_photoptview_music, rlay_photoptview_ptmb, rlay_photoptview_xkcs;
    TextView txt_photoptview_title, txt_photoptview_queren, txt_photoptview_hint, txt_photoptview_set;
    ImageView img_photoptview_queren;
    Button btn_photoptview_mbsel, btn_photoptview_yssel, btn_photoptview_th3dt, btn_photoptview_thpic, btn_photoptview_gifsel, btn_photoptview_yhsel, btn_photoptview_ccsel, btn_photoptview_zypt;
    HorizontalScrollView hsview_photoptview_mb;
    GridView mGridview_ptmb, mGridview_ptys, mGridview_ccmb, gview_photoptview_axmb;
    SeekBar sbar_photoptview_yh_tmd;
    private View loadshowFramelayout = null,loadshowFrameVIPlayout = null,loadshowFrameEwmlayout = null,zjsyFramelayout = null;
    private ProgressDialog progressDialog;
    DisplayMetrics c_pub_dm;
    private int c_afferent_fs = 0;
    private int c_afferent_num = 2;
    private int c_afferent_width = 0;
    private int c_afferent_height = 0;
    private String c_afferent_lochbid = "";
    private boolean c_tmp_is_progress = false;
    private int c_screen_w = 480;
    private int c_screen_h = 800;
    private float i_tmp_moren_w = 351;
    private float i_tmp_moren_h = 351;
    private double c_dh_ksms = 1.5;
    private Bitmap b_tmp_yuan_bmap = null;
    private String c_cur_ptmb_type = "0",c_cur_ptmb_width = "351",c_cur_ptmb_height = "351";
    private WebView show_photoptview_dhwv ,show_photoptview_xkcs;
    //设置水印----------------
    private int c_tmp_addsy_fs = 1;
    private String c_tmp_zjsy_sywz = "rightBottom", c_tmp_3d_pic = "";
    List<String> tmppic_list = new ArrayList<>();
    private String c_cur_pturl = "";
    private boolean c_cur_ischunqx = false;
    private IWXAPI weixin_api;
    private String c_tmp_pdf_file = "";
    InputMethodManager tmp_cur_imm;
    private int cur_hl_type = 0;
    private String cur_hl_itemid = "", cur_hl_page = "1", cur_hl_width = "400", cur_hl_height = "400";
    private String cur_hl_opacity = "1", cur_hl_radius = "0", cur_hl_zindex = "", cur_hl_is3d = "0", cur_hl_isgl = "", cur_hl_txt = "", cur_hl_vurl="";
    private int c_tmp_spset_font_wz = 0;
    private String c_tmp_spset_font_size = "", c_tmp_spset_font_color = "", c_tmp_spset_txt_lineH = "", c_tmp_spset_txt_jj = ""
                                                , c_tmp_spset_txt_jc = "", c_tmp_spset_txt_xhx = "", c_tmp_spset_txt_xt = "", c_tmp_spset_txt_zg = "";
    private int i_zypt_sel = -1;
    private String tmp_url_hl_edit = "/cjapi/readdatahelp.php?c_edit=eqy_";
    private String tmp_url_hl_add = "/cjapi/readdatahelp.php?c_add=eqy_";
    private String c_tmp_img_locstr = "https://androidimg_";
    boolean c_tmp_is_loadfinish = false;
    String[] arr_tmp_txt;
    FrameLayout flay_photoptview_edit;
    private String[] txt_cynums;

    private class JsXKInterface {
        private Context dhContext;
        public JsXKInterface(Context c) {
            dhContext = c;
        }
        @JavascriptInterface
        public void readwebxkdata(String web_url_csai, String web_url_csbi, String web_url_scbg, String none, String none2) {
            c_tmp_zjsy_isbg = web_url_scbg;
            Message msg = new Message();
            msg.what = 13;
            Bundle data = new Bundle();
            data.putString("msg_a", web_url_csai);
            data.putString("msg_b", web_url_csbi);
            msg.setData(data);
            load_handler.sendMessage(msg);
        }
    }

    // 初始化
    private void onInit() {
        if (StoragePermissionCompat.checkLegacyWritePermission(this) != PackageManager.PERMISSION_GRANTED) {
            c_cur_ischunqx = false;
        } else {
            c_cur_ischunqx = true;
            ((pubapplication) getApplication()).addsdquanxian(1);
        }
        c_pub_dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(c_pub_dm);

        tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        c_screen_w = c_pub_dm.widthPixels - 20;
        c_screen_h = c_pub_dm.heightPixels - ((pubapplication) getApplication()).getStatusHeight(this) - getResources().getDimensionPixelSize(R.dimen.ConversationItemHeight) - getResources().getDimensionPixelSize(R.dimen.photo_thum_95) - 20;
        if (c_afferent_fs == 2 || c_afferent_fs == 3 || c_afferent_fs == 5 || c_afferent_fs == 11) {
            c_screen_h = c_screen_h - getResources().getDimensionPixelSize(R.dimen.hd_sort);
        }
        if (c_afferent_fs == 7) {
            c_screen_w = c_screen_w - 20;
            c_screen_h = c_pub_dm.heightPixels - ((pubapplication) getApplication()).getStatusHeight(this) - getResources().getDimensionPixelSize(R.dimen.ConversationItemHeight) - getResources().getDimensionPixelSize(R.dimen.photo_down_w) - 20 - 20;
            c_afferent_width = c_screen_w;
            c_afferent_height = c_screen_h;
            i_tmp_moren_w = c_afferent_width; i_tmp_moren_h = c_afferent_height;
            c_cur_ptmb_width = "" + c_afferent_width; c_cur_ptmb_height = "" + c_afferent_height;
        }

        c_tmp_pdf_file = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + ((pubapplication) getApplication()).c_pub_cur_user + "_" + "tmpPDF.pdf";

        weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");

        RelativeLayout root = (RelativeLayout) findViewById(R.id.photoptview_RLayout);
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null); //得到加载视图
        root.addView(loadshowFramelayout,
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);//添加到主窗口上
        loadshowFramelayout.setVisibility(View.GONE);
        loadshowFrameVIPlayout = super.getLayoutInflater().inflate(R.layout.framevipshow, null); //得到加载视图
        root.addView(loadshowFrameVIPlayout,
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);//添加到主窗口上
        loadshowFrameVIPlayout.setVisibility(View.GONE);
        onFrameVIPInit();
        loadshowFrameEwmlayout = super.getLayoutInflater().inflate(R.layout.frameewmshow, null); //得到加载视图
        root.addView(loadshowFrameEwmlayout,
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);//添加到主窗口上
        loadshowFrameEwmlayout.setVisibility(View.GONE);

        if(c_afferent_fs == 5 || c_afferent_fs == 7){
            zjsyFramelayout = super.getLayoutInflater().inflate(R.layout.framezjsy, null); //得到加载视图
            root.addView(zjsyFramelayout,
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);//添加到主窗口上
            zjsyFramelayout.setVisibility(View.GONE);
            onFrameZJSYInit();
        }

        txt_photoptview_hint = (TextView) findViewById(R.id.txt_photoptview_hint);
        txt_photoptview_hint.setText(getResources().getString(R.string.zppt_ydts));
        txt_photoptview_hint.setVisibility(View.GONE);
        txt_photoptview_hint.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (c_afferent_fs == 7) {
                    mWebmainView.loadUrl("javascript:remake();");
                }
            }
        });
        txt_photoptview_title = (TextView) findViewById(R.id.txt_photoptview_title);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(null);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        FFmpegKit.cancel();
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.dismiss();
                        return true;
                    }
                }
                return false;
            }
        });

        ImageView img_photoptview_return = (ImageView) findViewById(R.id.img_photoptview_return);
        img_photoptview_return.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                closepub();
            }
        });

        btn_photoptview_thpic = (Button) findViewById(R.id.btn_photoptview_thpic);
        btn_photoptview_thpic.setVisibility(View.GONE);
        btn_photoptview_thpic.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (c_afferent_fs == 14) {
                    ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(PhotoPTView.this, 1007); // 打开相册
                } else {
                    mWebmainView.loadUrl("javascript:changeShowType(1);");
                    if (c_afferent_fs == 1) {
                        selmorepic();
                    } else if (c_afferent_fs == 7) {
                        if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") ||
                                ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") ||
                                ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") ||
                                ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
                            ImageSelector.builder().useCamera(false).setSingle(false).canPreview(false).setMaxSelectCount(c_afferent_num).start(PhotoPTView.this, 1007); // 打开相册
                        } else {
                            Dialog alertDialog = new AlertDialog.Builder(PhotoPTView.this).setTitle(getResources().getString(R.string.hint_title))
                                    .setMessage("您好，目前免费会员只能选择5张图片，VIP会员最多可以选20张图片。")
                                    .setPositiveButton("马上升级", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            jumpuserpay();
                                        }
                                    })
                                    .setNegativeButton("去选图", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            ImageSelector.builder().useCamera(false).setSingle(false).canPreview(false).setMaxSelectCount(5).start(PhotoPTView.this, 1007); // 打开相册
                                        }
                                    })
                                    .create();
                            alertDialog.show();
                            alertDialog.setCanceledOnTouchOutside(false);
                        }
                    } else {
                        ImageSelector.builder().useCamera(false).setSingle(false).canPreview(false).setMaxSelectCount(c_afferent_num).start(PhotoPTView.this, 1007); // 打开相册
                    }
                }
            }
        });

        RelativeLayout ray_photoptview_set = (RelativeLayout) findViewById(R.id.ray_photoptview_set);
        txt_photoptview_set = (TextView) findViewById(R.id.txt_photoptview_set);
        if (c_afferent_fs == 1) {
            txtfortime();
        } else if (c_afferent_fs == 3) {
            ImageView img_photoptview_set = (ImageView) findViewById(R.id.img_photoptview_set);
            txt_photoptview_set.setText(getResources().getString(R.string.txt_set_hint));
            img_photoptview_set.setImageResource(R.drawable.btn_set_selector);
        }
        ray_photoptview_set.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (c_afferent_fs == 1) {
                    selmorepic();
                } else if (c_afferent_fs == 3) {
                    String str_md_1100 = "", str_md_750 = "", str_md_500 = "";
                    if (c_dh_ksms == 1) {
                        str_md_750 = "　√";
                    } else if (c_dh_ksms == 1.5) {
                        str_md_500 = "　√";
                    } else {
                        str_md_1100 = "　√";
                    }
                    String[] select_dhtp_item = {getResources().getString(R.string.zppt_gqdhtp) + str_md_1100,
                            getResources().getString(R.string.zppt_wxbqxtp) + str_md_750,
                            getResources().getString(R.string.zppt_wxbqdtp) + str_md_500};
                    new AlertDialog.Builder(PhotoPTView.this).setIcon(android.R.drawable.ic_menu_more)
                            .setTitle(getResources().getString(R.string.zppt_selpicsize))
                            .setItems(select_dhtp_item, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case 0:
                                            c_dh_ksms = 0;
                                            break;
                                        case 1:
                                            c_dh_ksms = 1;
                                            break;
                                        case 2:
                                            c_dh_ksms = 1.5;
                                            break;
                                    }
                                }
                            }).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();
                } else if (c_afferent_fs == 5 || c_afferent_fs == 6 || c_afferent_fs == 10 || c_afferent_fs == 11 || c_afferent_fs == 14) {
                    ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(PhotoPTView.this, 1007); // 打开相册
                } else if (c_afferent_fs == 7) {
                    if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") ||
                            ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") ||
                            ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") ||
                            ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
                        ImageSelector.builder().useCamera(false).setSingle(false).canPreview(false).setMaxSelectCount(20).start(PhotoPTView.this, 1007); // 打开相册
                    } else {
                        Dialog alertDialog = new AlertDialog.Builder(PhotoPTView.this).setTitle(getResources().getString(R.string.hint_title))
                                .setMessage("您好，目前免费会员只能选择5张图片，VIP会员最多可以选20张图片。")
                                .setPositiveButton("马上升级", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        jumpuserpay();
                                    }
                                })
                                .setNegativeButton("去选图", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ImageSelector.builder().useCamera(false).setSingle(false).canPreview(false).setMaxSelectCount(5).start(PhotoPTView.this, 1007); // 打开相册
                                    }
                                })
                                .create();
                        alertDialog.show();
                        alertDialog.setCanceledOnTouchOutside(false);
                    }
                } else if (c_afferent_fs == 12 || c_afferent_fs == 13) {
                    ImageSelector.builder().useCamera(false).setSingle(false).canPreview(false).setMaxSelectCount(0).start(PhotoPTView.this, 1007); // 打开相册
                } else {
                    ImageSelector.builder().useCamera(false).setSingle(false).canPreview(false).setMaxSelectCount(20).start(PhotoPTView.this, 1007); // 打开相册
                }
            }
        });

        btn_photoptview_th3dt = (Button) findViewById(R.id.btn_photoptview_th3dt);
        btn_photoptview_th3dt.setVisibility(View.GONE);
        btn_photoptview_th3dt.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (c_afferent_fs == 14) {
                    ((pubapplication) getApplication()).c_cur_web_imgurl = "";
                    Intent intent = new Intent();
                    intent.setClass(PhotoPTView.this, UserMBSel.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("c_go_lb", 9);
                    bundle.putString("c_go_sort", "");
                    bundle.putString("c_go_type", "");
                    bundle.putString("c_go_id", "");
                    bundle.putString("c_go_yyid", "");
                    bundle.putString("c_go_price", "");
                    bundle.putInt("c_go_flag", 1);
                    bundle.putString("c_go_title", "");
                    bundle.putString("c_go_lxurl", "");
                    bundle.putString("c_go_lysc", "");
                    bundle.putString("c_go_isfhzt", "1");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 2001);
                } else {
                    ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).setMaxSelectCount(1).start(PhotoPTView.this, 1012); // 打开相册
                }
            }
        });

        TextView txt_photoptview_save = (TextView) findViewById(R.id.txt_photoptview_save);
        txt_photoptview_save.setText(R.string.txt_set_hint);
        ray_photoptview_save = (RelativeLayout) findViewById(R.id.ray_photoptview_save);
        ray_photoptview_save.setVisibility(View.GONE);
        if (c_afferent_fs == 1) {
            txt_photoptview_save.setText(R.string.tools_ptgame);
            ray_photoptview_save.setVisibility(View.VISIBLE);
            ImageView img_photoptview_save = (ImageView) findViewById(R.id.img_photoptview_save);
            img_photoptview_save.setImageResource(R.drawable.nav_ptgame);
        } else if (c_afferent_fs == 5 || c_afferent_fs == 7) {
            txt_photoptview_save.setText(R.string.tools_syset);
            ray_photoptview_save.setVisibility(View.VISIBLE);
        }
        ray_photoptview_save.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (c_afferent_fs == 1) {
                    closeloadshowpar(true);
                    mWebmainView.setDrawingCacheEnabled(true);
                    Bitmap b_pic = mWebmainView.getDrawingCache();
                    if (b_pic != null) {
                        int widthtmp = b_pic.getWidth(), heighttmp = b_pic.getHeight();
                        if (widthtmp > 1200 || heighttmp > 1200) {
                            if (b_pic.getHeight() > b_pic.getWidth()) {
                                widthtmp = 0;
                                heighttmp = 1200;
                            } else {
                                widthtmp = 1200;
                                heighttmp = 0;
                            }
                            ((pubapplication) getApplication()).c_pub_tmp_bitmap = ((pubapplication) getApplication()).PicdecodeFile_4(b_pic, widthtmp, heighttmp);
                        }
                    }
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mWebmainView.setDrawingCacheEnabled(false);
                        }
                    }, 500);
                    Intent intent = new Intent();
                    intent.setClass(PhotoPTView.this, PhotoPTView.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("c_in_fs", 14);
                    bundle.putInt("c_in_num", 1);
                    bundle.putInt("c_in_width", 320);
                    bundle.putInt("c_in_height", 486);
                    bundle.putString("c_in_linkid", "");
                    bundle.putString("c_in_hlid", "");
                    bundle.putString("c_in_type", "");
                    bundle.putString("c_in_sort", "");
                    bundle.putString("c_in_xl", "");
                    bundle.putString("c_in_piclist", "");
                    bundle.putString("c_in_title", "");
                    bundle.putString("c_in_pic", "");
                    bundle.putString("c_in_tag", "");
                    bundle.putString("c_in_locpic", "");
                    bundle.putString("c_in_price", "");
                    bundle.putString("c_in_flag", "0");
                    bundle.putString("c_in_lochbid", "");
                    bundle.putString("c_in_loctext", "");
                    bundle.putString("c_in_mrtxt", "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    closeloadshowpar(false);
                }
                else if (c_afferent_fs == 5 || c_afferent_fs == 7){
                    zjsyFramelayout.setVisibility(View.VISIBLE);
                }
                else {
                    loadshowFrameEwmlayout.setVisibility(View.VISIBLE);
                }
            }
        });

        img_photoptview_queren = (ImageView) findViewById(R.id.img_photoptview_queren);
        txt_photoptview_queren = (TextView) findViewById(R.id.txt_photoptview_queren);
        RelativeLayout ray_photoptview_queren = (RelativeLayout) findViewById(R.id.ray_photoptview_queren);
        ray_photoptview_queren.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (c_afferent_fs == 11) {
                    ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(PhotoPTView.this, 1007); // 打开相册
                } else if (c_afferent_fs == 14) {
                    chktoshare();
                } else {
                    if (c_afferent_fs == 1 || c_afferent_fs == 8 || c_afferent_fs == 10) {
                        mWebmainView.loadUrl("javascript:cancelEdit(0);");
                        if (c_afferent_fs == 1) {
                            flay_photoptview_edit.setVisibility(View.GONE);
                        }
                    }
                    if (!c_cur_ischunqx) {
                        Dialog alertDialog = new AlertDialog.Builder(PhotoPTView.this)
                                .setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.qx_write_title))
                                .setMessage(getResources().getString(R.string.qx_write_message))
                                .setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions(PhotoPTView.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                        , Manifest.permission.READ_EXTERNAL_STORAGE},
                                                2004);
                                    }
                                })
                                .setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .create();
                        alertDialog.show();
                        alertDialog.setCanceledOnTouchOutside(false);
                    } else {
                        if (c_afferent_fs == 1 && i_zypt_sel == 1) {
                            i_zypt_sel = 0;
                            mWebmainView.loadUrl("javascript:setFreeEditMode(" + i_zypt_sel + ");");
                            btn_photoptview_zypt.setText("自由拼图");
                        }
                        readscpic();
                    }
                }
            }
        });

        ray_photoptview_music = (RelativeLayout) findViewById(R.id.ray_photoptview_music);
        ray_photoptview_music.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ((pubapplication) getApplication()).c_cur_web_imgurl = "";
                Intent intent = new Intent();
                intent.setClass(PhotoPTView.this, UserMBSel.class);
                Bundle bundle = new Bundle();
                bundle.putInt("c_go_lb", 9);
                bundle.putString("c_go_sort", "");
                bundle.putString("c_go_type", "");
                bundle.putString("c_go_id", "");
                bundle.putString("c_go_yyid", "");
                bundle.putString("c_go_price", "");
                bundle.putInt("c_go_flag", 1);
                bundle.putString("c_go_title", "");
                bundle.putString("c_go_lxurl", "");
                bundle.putString("c_go_lysc", "");
                bundle.putString("c_go_isfhzt", "1");
                intent.putExtras(bundle);
                startActivityForResult(intent, 2001);
            }
        });

        rlay_photoptview_ptmb = (RelativeLayout) findViewById(R.id.rlay_photoptview_ptmb);
        lay_photoptview_sort = (LinearLayout) findViewById(R.id.lay_photoptview_sort);
        hsview_photoptview_mb = (HorizontalScrollView) findViewById(R.id.hsview_photoptview_mb);
        hsview_photoptview_ys = (LinearLayout) findViewById(R.id.hsview_photoptview_ys);
        hsview_photoptview_ys.setVisibility(View.GONE);
        rlay_photoptview_dhwv = (RelativeLayout) findViewById(R.id.rlay_photoptview_dhwv);
        rlay_photoptview_dhwv.setVisibility(View.GONE);
        lay_photoptview_yhset = (LinearLayout) findViewById(R.id.lay_photoptview_yhset);
        lay_photoptview_yhset.setVisibility(View.GONE);
        lay_photoptview_chicun = (LinearLayout) findViewById(R.id.lay_photoptview_chicun);
        lay_photoptview_chicun.setVisibility(View.GONE);
        rlay_photoptview_xkcs = (RelativeLayout) findViewById(R.id.rlay_photoptview_xkcs);
        rlay_photoptview_xkcs.setVisibility(View.GONE);
        lay_photoptview_axnummb = (LinearLayout) findViewById(R.id.lay_photoptview_axnummb);
        lay_photoptview_axnummb.setVisibility(View.GONE);
        lay_photoptview_top = (LinearLayout) findViewById(R.id.lay_photoptview_top);
        lay_photoptview_ys = (LinearLayout) findViewById(R.id.lay_photoptview_ys);
        lay_photoptview_ys.setVisibility(View.GONE);

        final TextView txt_photoptview_bg_tmd = (TextView) findViewById(R.id.txt_photoptview_bg_tmd);
        final SeekBar sbar_photoptview_bg_tmd = (SeekBar) findViewById(R.id.sbar_photoptview_bg_tmd);
        sbar_photoptview_bg_tmd.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
                txt_photoptview_bg_tmd.setText("" + seekBar.getProgress());
                mWebmainView.loadUrl("javascript:gaussianBlur(" + seekBar.getProgress() + ");");
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int arg1, boolean arg2) {
            }
        });

        btn_photoptview_mbsel = (Button) findViewById(R.id.btn_photoptview_mbsel);
        btn_photoptview_mbsel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (c_afferent_fs == 7) {
                    btn_photoptview_mbsel.setText(getResources().getString(R.string.zppt_cut) + "√");
                    btn_photoptview_yssel.setText(getResources().getString(R.string.zppt_move));
                    mWebmainView.loadUrl("javascript:changeImgType(1);");
                    ((pubapplication) getApplication()).showpubToast("提示：点击要裁剪的图片，然后按住图片边上的上下箭头图标，上下移动即可裁剪。");
                } else if (c_afferent_fs == 3) {
                    show_photoptview_dhwv.loadUrl("javascript:changeDHLB(1);");
                    btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line_effect);
                    btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line);
                } else if (c_afferent_fs == 12 || c_afferent_fs == 13) {
                    btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line_effect);
                    btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_gifsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_yhsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_ccsel.setBackgroundResource(R.drawable.switch_line);
                    lay_photoptview_axnummb.setVisibility(View.VISIBLE);
                    hsview_photoptview_ys.setVisibility(View.GONE);
                    rlay_photoptview_dhwv.setVisibility(View.GONE);
                    lay_photoptview_yhset.setVisibility(View.GONE);
                    lay_photoptview_chicun.setVisibility(View.GONE);
                } else {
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
                }
            }
        });
        btn_photoptview_yssel = (Button) findViewById(R.id.btn_photoptview_yssel);
        btn_photoptview_yssel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (c_afferent_fs == 7) {
                    btn_photoptview_mbsel.setText(getResources().getString(R.string.zppt_cut));
                    btn_photoptview_yssel.setText(getResources().getString(R.string.zppt_move) + "√");
                    mWebmainView.loadUrl("javascript:changeImgType(2);");
                    ((pubapplication) getApplication()).showpubToast("提示：点击要交换顺序的图片，然后点击图片上的下移或下移图片即可移动顺序。");
                } else if (c_afferent_fs == 3) {
                    show_photoptview_dhwv.loadUrl("javascript:changeDHLB(2);");
                    btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line_effect);
                } else if (c_afferent_fs == 5) {
                    MMAlert.showAlert(PhotoPTView.this, getString(R.string.select_addfs), getResources().getStringArray(R.array.select_xkxz_item), null, new MMAlert.OnAlertSelectId() {
                        public void onClick(int whichButton) {
                            switch (whichButton) {
                                case 0:
                                    c_afferent_width = 540;
                                    c_afferent_height = 960;
                                    i_tmp_moren_w = c_afferent_width;
                                    i_tmp_moren_h = c_afferent_height;
                                    setweblay(1, "", "", i_tmp_moren_w, i_tmp_moren_h);
                                    break;
                                case 1:
                                    c_afferent_width = 540;
                                    c_afferent_height = 540;
                                    i_tmp_moren_w = c_afferent_width;
                                    i_tmp_moren_h = c_afferent_height;
                                    setweblay(1, "", "", i_tmp_moren_w, i_tmp_moren_h);
                                    break;
                                case 2:
                                    c_afferent_width = c_screen_w;
                                    c_afferent_height = c_screen_h;
                                    i_tmp_moren_w = c_afferent_width;
                                    i_tmp_moren_h = c_afferent_height;
                                    setweblay(1, "", "", i_tmp_moren_w, i_tmp_moren_h);
                                    break;
                            }
                        }
                    });
                } else if (c_afferent_fs == 12 || c_afferent_fs == 13) {
                    btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line_effect);
                    btn_photoptview_gifsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_yhsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_ccsel.setBackgroundResource(R.drawable.switch_line);
                    lay_photoptview_axnummb.setVisibility(View.GONE);
                    hsview_photoptview_ys.setVisibility(View.VISIBLE);
                    rlay_photoptview_dhwv.setVisibility(View.GONE);
                    lay_photoptview_yhset.setVisibility(View.GONE);
                    lay_photoptview_chicun.setVisibility(View.GONE);
                } else if (c_cur_ptmb_type.equalsIgnoreCase("2")) {
                    ((pubapplication) getApplication()).showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.zppt_selmbnoth));
                } else {
                    btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line_effect);
                    btn_photoptview_gifsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_yhsel.setBackgroundResource(R.drawable.switch_line);
                    btn_photoptview_ccsel.setBackgroundResource(R.drawable.switch_line);
                    hsview_photoptview_mb.setVisibility(View.GONE);
                    hsview_photoptview_ys.setVisibility(View.VISIBLE);
                    rlay_photoptview_dhwv.setVisibility(View.GONE);
                    lay_photoptview_yhset.setVisibility(View.GONE);
                    lay_photoptview_chicun.setVisibility(View.GONE);
                }
            }
        });
        btn_photoptview_gifsel = (Button) findViewById(R.id.btn_photoptview_gifsel);
        if (c_afferent_fs == 1 || c_afferent_fs == 2) {
            btn_photoptview_gifsel.setVisibility(View.VISIBLE);
        } else {
            btn_photoptview_gifsel.setVisibility(View.GONE);
        }
        btn_photoptview_gifsel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_gifsel.setBackgroundResource(R.drawable.switch_line_effect);
                btn_photoptview_yhsel.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_ccsel.setBackgroundResource(R.drawable.switch_line);
                hsview_photoptview_mb.setVisibility(View.GONE);
                hsview_photoptview_ys.setVisibility(View.GONE);
                rlay_photoptview_dhwv.setVisibility(View.VISIBLE);
                lay_photoptview_yhset.setVisibility(View.GONE);
                lay_photoptview_chicun.setVisibility(View.GONE);
                show_photoptview_dhwv.loadUrl("javascript:changeDHLB(1);");
            }
        });
        btn_photoptview_yhsel = (Button) findViewById(R.id.btn_photoptview_yhsel);
        if (c_afferent_fs == 1 || c_afferent_fs == 12 || c_afferent_fs == 13) {
            btn_photoptview_yhsel.setVisibility(View.VISIBLE);
        } else {
            btn_photoptview_yhsel.setVisibility(View.GONE);
        }
        btn_photoptview_yhsel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_gifsel.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_yhsel.setBackgroundResource(R.drawable.switch_line_effect);
                btn_photoptview_ccsel.setBackgroundResource(R.drawable.switch_line);
                hsview_photoptview_mb.setVisibility(View.GONE);
                lay_photoptview_axnummb.setVisibility(View.GONE);
                hsview_photoptview_ys.setVisibility(View.GONE);
                rlay_photoptview_dhwv.setVisibility(View.GONE);
                lay_photoptview_yhset.setVisibility(View.VISIBLE);
                lay_photoptview_chicun.setVisibility(View.GONE);
            }
        });
        final TextView txt_photoptview_yh_tmd = (TextView) findViewById(R.id.txt_photoptview_yh_tmd);
        sbar_photoptview_yh_tmd = (SeekBar) findViewById(R.id.sbar_photoptview_yh_tmd);
        sbar_photoptview_yh_tmd.setProgress(0);
        sbar_photoptview_yh_tmd.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean arg2) {
                if (seekBar.getProgress() == 0) {
                    txt_photoptview_yh_tmd.setText(R.string.nav_default);
                } else {
                    txt_photoptview_yh_tmd.setText("" + progress);
                }
                mWebmainView.loadUrl("javascript:changeDeg('',"+ progress + ");");

            }
        });
        btn_photoptview_ccsel = (Button) findViewById(R.id.btn_photoptview_ccsel);
        btn_photoptview_ccsel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                btn_photoptview_mbsel.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_yssel.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_gifsel.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_yhsel.setBackgroundResource(R.drawable.switch_line);
                btn_photoptview_ccsel.setBackgroundResource(R.drawable.switch_line_effect);
                hsview_photoptview_mb.setVisibility(View.GONE);
                hsview_photoptview_ys.setVisibility(View.GONE);
                rlay_photoptview_dhwv.setVisibility(View.GONE);
                lay_photoptview_yhset.setVisibility(View.GONE);
                lay_photoptview_chicun.setVisibility(View.VISIBLE);
                show_photoptview_dhwv.loadUrl("javascript:changeDHLB(1);");
            }
        });

        Button btn_photoptview_addtxt = (Button) findViewById(R.id.btn_photoptview_addtxt);
        btn_photoptview_addtxt.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                cur_hl_itemid = "az" + System.currentTimeMillis();
                mWebmainView.loadUrl("javascript:AddElements(1,'" + cur_hl_itemid + "','添加的文字','',160,40);");
            }
        });

        btn_photoptview_zypt = (Button) findViewById(R.id.btn_photoptview_zypt);
        btn_photoptview_zypt.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (i_zypt_sel == -1 || i_zypt_sel == 0) {
                    new AlertDialog.Builder(PhotoPTView.this).setTitle(getResources().getString(R.string.hint_title)).setMessage("您好，设置成自由拼图可以对单张图片作更换、旋转、缩放或删除功能？\n" +
                            "注：点击图片后当前的图片会自动显示原本的大小比例(不会局限于原来的框中)，但您可以通过下面的模板进行恢复。"
                    ).setPositiveButton("确认自由拼图", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            i_zypt_sel = 1;
                            mWebmainView.loadUrl("javascript:setFreeEditMode(" + i_zypt_sel + ");");
                            btn_photoptview_zypt.setText("锁定拼图");
                            ((pubapplication) getApplication()).showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title), "您好，您现在点击图片可以随意移动、旋转及删除操作，赶紧试试吧^◡^");
                        }
                    }).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show().setCanceledOnTouchOutside(false);
                } else if (i_zypt_sel == 1) {
                    new AlertDialog.Builder(PhotoPTView.this).setTitle(getResources().getString(R.string.hint_title))
                            .setMessage("您好，锁定拼图后图片将不能再进行移动或切换，是否确认锁定拼图？\n提示：切换模板或调整尺寸后会自动恢复可移动").setPositiveButton("确认锁定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            i_zypt_sel = 0;
                            mWebmainView.loadUrl("javascript:setFreeEditMode(" + i_zypt_sel + ");");
                            btn_photoptview_zypt.setText("自由拼图");
                        }
                    }).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show().setCanceledOnTouchOutside(false);
                }
            }
        });

        if (c_afferent_fs == 1) {
            btn_photoptview_ccsel.setVisibility(View.VISIBLE);
            btn_photoptview_addtxt.setVisibility(View.VISIBLE);
            btn_photoptview_zypt.setVisibility(View.VISIBLE);
            onitptcc();
            flay_photoptview_edit = (FrameLayout) findViewById(R.id.flay_photoptview_edit);
            onitptedit();

        } else {
            btn_photoptview_ccsel.setVisibility(View.GONE);
            btn_photoptview_addtxt.setVisibility(View.GONE);
            btn_photoptview_zypt.setVisibility(View.GONE);
        }

        ImageView img_photoptview_downarrow = (ImageView) findViewById(R.id.img_photoptview_downarrow);
        img_photoptview_downarrow.setVisibility(View.GONE);

        mWebmainView = (WebView) findViewById(R.id.show_photoptview_wv);
        mWebmainView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String webverurl) {
                if (webverurl == null || webverurl.length() == 0 || webverurl.equalsIgnoreCase("about:blank")) {
                } else {
                    if (webverurl.indexOf(tmp_url_hl_edit) >= 0 || webverurl.indexOf(tmp_url_hl_add) >= 0) {
                        cur_hl_itemid = "";
                        cur_hl_page = "";
                        cur_hl_width = "";
                        cur_hl_height = "";
                        cur_hl_opacity = "";
                        cur_hl_radius = "";
                        cur_hl_zindex = "";
                        cur_hl_is3d = "";
                        cur_hl_isgl = "";
                        cur_hl_txt = "";
                        cur_hl_vurl = "";
                        c_tmp_spset_font_wz = 0;
                        c_tmp_spset_font_size = "";
                        c_tmp_spset_font_color = "";
                        c_tmp_spset_txt_lineH = "";
                        c_tmp_spset_txt_jj = "";
                        c_tmp_spset_txt_jc = "";
                        c_tmp_spset_txt_xhx = "";
                        c_tmp_spset_txt_xt = "";
                        c_tmp_spset_txt_zg = "";
                        c_tmp_is_progress = false;
                        int tmp_cur_hl_sub_lb = 0;
                        String str_ext_styel = "";
                        if (webverurl.indexOf("=eqy_txt_") >= 0 || webverurl.indexOf("=eqy_csstxt_") >= 0 || webverurl.indexOf("=eqy_jhttxt_") >= 0) {
                            String tmp_str = "";
                            cur_hl_type = 1;
                            if (webverurl.indexOf("=eqy_csstxt_") >= 0) {
                                tmp_cur_hl_sub_lb = 1;
                                tmp_str = webverurl.substring(webverurl.indexOf("=eqy_csstxt_") + 12);
                            } else if (webverurl.indexOf("=eqy_jhttxt_") >= 0) {
                                tmp_cur_hl_sub_lb = 2;
                                tmp_str = webverurl.substring(webverurl.indexOf("=eqy_jhttxt_") + 12);
                            } else {
                                tmp_cur_hl_sub_lb = 0;
                                tmp_str = webverurl.substring(webverurl.indexOf("=eqy_txt_") + 9);
                            }
                            arr_tmp_txt = tmp_str.split("_");
                            cur_hl_page = arr_tmp_txt[0];
                            cur_hl_itemid = arr_tmp_txt[1];
                            cur_hl_width = arr_tmp_txt[2];
                            cur_hl_height = arr_tmp_txt[3];
                            str_ext_styel = arr_tmp_txt[4];
                            int tmp_len_fz = cur_hl_page.length() + cur_hl_itemid.length() + cur_hl_width.length() + cur_hl_height.length() + str_ext_styel.length() + 5;
                            if (tmp_str.length() > tmp_len_fz) {
                                cur_hl_txt = tmp_str.substring(tmp_len_fz);
                            } else {
                                cur_hl_txt = "";
                            }
                            arr_tmp_txt = null;
                        } else if (webverurl.indexOf("=eqy_img_") >= 0 || webverurl.indexOf("=eqy_cssimg_") >= 0 || webverurl.indexOf("=eqy_jhtimg_") >= 0) {
                            String tmp_str = "";
                            cur_hl_type = 2;
                            if (webverurl.indexOf("=eqy_cssimg_") >= 0) {
                                tmp_cur_hl_sub_lb = 1;
                                tmp_str = webverurl.substring(webverurl.indexOf("=eqy_cssimg_") + 12);
                            } else if (webverurl.indexOf("=eqy_jhtimg_") >= 0) {
                                tmp_cur_hl_sub_lb = 2;
                                tmp_str = webverurl.substring(webverurl.indexOf("=eqy_jhtimg_") + 12);
                            } else {
                                tmp_cur_hl_sub_lb = 0;
                                tmp_str = webverurl.substring(webverurl.indexOf("=eqy_img_") + 9);
                            }
                            arr_tmp_txt = tmp_str.split("_");
                            cur_hl_page = arr_tmp_txt[0];
                            cur_hl_itemid = arr_tmp_txt[1];
                            cur_hl_width = arr_tmp_txt[2];
                            cur_hl_height = arr_tmp_txt[3];
                            str_ext_styel = arr_tmp_txt[4];
                            int tmp_len_fz = cur_hl_page.length() + cur_hl_itemid.length() + cur_hl_width.length() + cur_hl_height.length() + str_ext_styel.length() + 5;
                            if (tmp_str.length() > tmp_len_fz) {
                                cur_hl_txt = tmp_str.substring(tmp_len_fz);
                            } else {
                                cur_hl_txt = "";
                            }
                            arr_tmp_txt = null;
                        }
                        if (cur_hl_itemid.equalsIgnoreCase("undefined")) {
                            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_czyc));
                            return true;
                        }
                        if (!((pubapplication) getApplication()).isNum(cur_hl_width)) {
                            if (cur_hl_width.indexOf(".") > 0) {
                                cur_hl_width = cur_hl_width.substring(0, cur_hl_width.indexOf("."));
                            } else {
                                cur_hl_width = "200";
                            }
                        }
                        if (!((pubapplication) getApplication()).isNum(cur_hl_height)) {
                            if (cur_hl_height.indexOf(".") > 0) {
                                cur_hl_height = cur_hl_height.substring(0, cur_hl_height.indexOf("."));
                            } else {
                                cur_hl_height = "200";
                            }
                        }
                        if (str_ext_styel.length() > 0) {
                            String tmp_text_styel = str_ext_styel.toLowerCase();
                            if (tmp_text_styel.indexOf("opacity:") > 0) {
                                cur_hl_opacity = tmp_text_styel.substring(tmp_text_styel.indexOf("opacity:") + 8);
                                if (cur_hl_opacity.indexOf(";") >= 0) {
                                    cur_hl_opacity = cur_hl_opacity.substring(0, cur_hl_opacity.indexOf(";"));
                                }
                            }
                            if (tmp_text_styel.indexOf("borderradius:") > 0) {
                                cur_hl_radius = tmp_text_styel.substring(tmp_text_styel.indexOf("borderradius:") + 13);
                                if (cur_hl_radius.indexOf(";") >= 0) {
                                    cur_hl_radius = cur_hl_radius.substring(0, cur_hl_radius.indexOf(";"));
                                }
                                cur_hl_radius = cur_hl_radius.replace("px", "");
                                cur_hl_radius = cur_hl_radius.replace("%", "");
                                if (cur_hl_width.length() > 0 && cur_hl_height.length() > 0) {
                                    // the parsed sizes are not used further
                                    Integer.valueOf(cur_hl_width).intValue();
                                    if (Float.valueOf(cur_hl_width) > Float.valueOf(cur_hl_height)) {
                                        Integer.valueOf(cur_hl_height).intValue();
                                    }
                                }
                            }
                            if (tmp_text_styel.indexOf("zindex:") > 0) {
                                cur_hl_zindex = tmp_text_styel.substring(tmp_text_styel.indexOf("zindex:") + 7);
                                if (cur_hl_zindex.indexOf(";") >= 0) {
                                    cur_hl_zindex = cur_hl_zindex.substring(0, cur_hl_zindex.indexOf(";"));
                                }
                                if (cur_hl_zindex.equalsIgnoreCase("undefined") || !((pubapplication) getApplication()).isNum(cur_hl_zindex)) {
                                    cur_hl_zindex = "";
                                }
                            }
                            if (tmp_text_styel.indexOf("is3d:") > 0) {
                                cur_hl_is3d = tmp_text_styel.substring(tmp_text_styel.indexOf("is3d:") + 5);
                                if (cur_hl_is3d.indexOf(";") >= 0) {
                                    cur_hl_is3d = cur_hl_is3d.substring(0, cur_hl_is3d.indexOf(";"));
                                }
                                if (cur_hl_is3d.equalsIgnoreCase("undefined") || !((pubapplication) getApplication()).isNum(cur_hl_is3d)) {
                                    cur_hl_is3d = "0";
                                }
                            }
                            if (tmp_text_styel.indexOf("isgl:") > 0) {
                                cur_hl_isgl = tmp_text_styel.substring(tmp_text_styel.indexOf("isgl:") + 5);
                                if (cur_hl_isgl.indexOf(";") >= 0) {
                                    cur_hl_isgl = cur_hl_isgl.substring(0, cur_hl_isgl.indexOf(";"));
                                }
                                if (cur_hl_isgl.equalsIgnoreCase("undefined")) {
                                    cur_hl_isgl = "";
                                }
                            }
                        }
                        try {
                            cur_hl_txt = URLDecoder.decode(cur_hl_txt,"UTF-8");
                        } catch (UnsupportedEncodingException e) {
                        }
                        if (cur_hl_type == 1) {
                            edittxtinit(tmp_cur_hl_sub_lb, 0);
                        } else if (cur_hl_type == 2) {
                            editimginit(tmp_cur_hl_sub_lb);
                        }
                    }
                    else if (webverurl.indexOf("/picPuzzle/cutNine/#download") >= 0) {
                        ((pubapplication) getApplication()).showpubDialog(PhotoPTView.this, getResources().getString(R.string.hint_title), "请先更换您的图片，再进行操作。");
                        return true;
                    } else if (webverurl.indexOf("/picPuzzle/cutNine/#chooseImg") >= 0) {//九宫格
                        ImageSelector.builder().useCamera(false).setSingle(false).canPreview(false).setMaxSelectCount(9).start(PhotoPTView.this, 1007); // 打开相册
                    } else if (webverurl.indexOf("/picPuzzle/cutNine/#del3dimg") >= 0) {//3D图
                        if (c_tmp_3d_pic.length() > 0) {
                            File file = new File(c_tmp_3d_pic);
                            if (file.exists()) {
                                file.delete();
                            }
                            c_tmp_3d_pic = "";
                            btn_photoptview_th3dt.setVisibility(View.VISIBLE);
                        }
                    }
                    else if (webverurl.indexOf("/picPuzzle/cutNine/#moremodel") >= 0) {
                        //更多模版
                        Intent intent = new Intent(PhotoPTView.this, ListmainJGG.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("c_in_type", "1");
                        bundle.putString("c_in_tag", "8");
                        bundle.putString("c_in_soutag", "");
                        bundle.putString("c_in_soukey", "九宫");
                        bundle.putString("c_in_title", "九宫格");
                        bundle.putString("c_in_xl", "");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (webverurl.indexOf("/wxxcxweb/ptgame/#reselect") >= 0) {
                        ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).setMaxSelectCount(1).start(PhotoPTView.this, 1007); // 打开相册
                    } else if (webverurl.indexOf("/wxxcxweb/ptgame/#reshare") >= 0) {
                        chktoshare();
                    } else {
                        mWebmainView.loadUrl(webverurl);
                    }
                }
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String webverurl = request.getUrl().toString();
                if(webverurl.contains(c_tmp_img_locstr)){
                    webverurl = webverurl.replace(c_tmp_img_locstr,"file://");
                }
                String new_t_str = webverurl.toLowerCase();
                if (!(new_t_str.lastIndexOf(".jpg") <= 0) || !(new_t_str.lastIndexOf(".jpeg") <= 0) || !(new_t_str.lastIndexOf(".png") <= 0)
                        || !(new_t_str.lastIndexOf(".gif") <= 0) || !(new_t_str.lastIndexOf(".bmp") <= 0)
                        || !(new_t_str.lastIndexOf(".heic") <= 0) || !(new_t_str.lastIndexOf(".heif") <= 0) || !(new_t_str.lastIndexOf(".webp") <= 0)) {
                    if(new_t_str.substring(0,7).equalsIgnoreCase("file://")) {
                        String t_str = webverurl.replace("file://", "");
                        int webp = t_str.indexOf("?");
                        if (webp > 0) {
                            t_str = t_str.substring(0, t_str.indexOf("?"));
                        }
                        try {
                            t_str = URLDecoder.decode(t_str.trim(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                        }

                        int tmp_degree = 0;
                        try {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            ParcelFileDescriptor file_des = null;
                            if(Build.VERSION.SDK_INT >= 29 && !(t_str.indexOf(getPackageName())>0)){
                                Uri uri_file = ((pubapplication)getApplication()).getImageContentUri(PhotoPTView.this,t_str);
                                try {
                                    ParcelFileDescriptor file_des_test = getContentResolver().openFileDescriptor(uri_file, "r");
                                    if(file_des_test!=null){
                                        file_des = file_des_test;
                                    }
                                }catch (Exception ee){
                                }
                                if(file_des!=null){
                                    try {
                                        FileDescriptor fd_test = file_des.getFileDescriptor();
                                        BitmapFactory.decodeFileDescriptor(fd_test, null, options);
                                    }catch (Exception ee){

                                    }
                                }
                            }else{
                                BitmapFactory.decodeFile(t_str, options);
                            }
                            int w = options.outWidth;
                            int h = options.outHeight;
                            int inSample = 1;
                            if (w >= 6000 || h >= 6000) {
                                inSample = 2;
                            }

                            options = new BitmapFactory.Options();
                            options.inSampleSize = inSample;

                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            String returnType = "image/jpg";
                            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                            String streamType = t_str.substring(t_str.lastIndexOf(".")).toLowerCase();
                            if (streamType.indexOf("png") > 0) {
                                format = Bitmap.CompressFormat.PNG;
                                returnType = "image/png";
                            }
                            Bitmap input_bmap = null;
                            Bitmap rotate_bmap = null;
                            if (webverurl.lastIndexOf(".heic") > 0 || webverurl.lastIndexOf(".heif") > 0){
                                tmp_degree = ((pubapplication) getApplication()).readPictureDegree(t_str);
                                if(tmp_degree>0){
                                    if(Build.VERSION.SDK_INT >= 29 && !(t_str.indexOf(getPackageName())>0)) {
                                        try{
                                            FileDescriptor fd_test = file_des.getFileDescriptor();
                                            input_bmap = BitmapFactory.decodeFileDescriptor(fd_test, null, options);
                                        }catch (Exception ee){
                                        }
                                    }else{
                                        input_bmap = BitmapFactory.decodeFile(t_str,options);
                                    }
                                    if (input_bmap != null) {
                                        rotate_bmap = ((pubapplication) getApplication()).rotaingImageView(tmp_degree,input_bmap);
                                        String tag_url = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + MD5.lowMD5(t_str) +  ".png";//HEIF 临时文件名
                                        tmppic_list.add(tag_url);
                                        ((pubapplication) getApplication()).Bitmaptofile_png(rotate_bmap, tag_url,100);
                                        t_str = tag_url;
                                    }
                                    if (input_bmap != null && !input_bmap.isRecycled()) {
                                        input_bmap.recycle();
                                        System.gc();
                                    }
                                    if (rotate_bmap != null && !rotate_bmap.isRecycled()) {
                                        rotate_bmap.recycle();
                                        System.gc();
                                    }
                                }
                            }
                            if(Build.VERSION.SDK_INT >= 29 && !(t_str.indexOf(getPackageName())>0)){
                                try{
                                    FileDescriptor fd_test = file_des.getFileDescriptor();
                                    BitmapFactory.decodeFileDescriptor(fd_test, null, options).compress(format, 100, out);
                                }catch (Exception ee){
                                }
                            }else{
                                BitmapFactory.decodeFile(t_str,options).compress(format, 100, out);
                            }
                            return new WebResourceResponse(returnType, "UTF-8", new ByteArrayInputStream(out.toByteArray()));
                        } catch (Exception e) {
                        }
                    }
                } else if (new_t_str.lastIndexOf(".ttf") > 0 && new_t_str.substring(0,7).equalsIgnoreCase("file://")) {
                    String t_str = webverurl.replace("file://", "");
                    t_str = t_str.replace(".ttf/",".ttf");
                    try {
                        t_str = URLDecoder.decode(t_str.trim(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                    try {
                        Map<String, String> responseHeaders = new HashMap<String, String>();
                        responseHeaders.put("Access-Control-Allow-Origin", "*");
                        responseHeaders.put("Access-Control-Allow-Methods", "GET");
                        responseHeaders.put("Access-Control-Allow-Headers", "Content-Type");
                        responseHeaders.put("Cache-Control", "no-cache");
                        FileInputStream fileInputStream = new FileInputStream(resolveInBaseDir(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH, t_str));
                        return new WebResourceResponse("application/x-font-ttf", "UTF-8", 200, "OK", responseHeaders, fileInputStream);
                    } catch (Exception e) {

                    }
                } else if (new_t_str.lastIndexOf(".ftep") > 0 && new_t_str.substring(0,7).equalsIgnoreCase("file://")) {
                    String t_str = webverurl.replace("file://", "");
                    t_str = t_str.replace(".ftep/",".ftep");
                    try {
                        t_str = URLDecoder.decode(t_str.trim(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                    }
                    try {
                        Map<String, String> responseHeaders = new HashMap<String, String>();
                        responseHeaders.put("Access-Control-Allow-Origin", "*");
                        responseHeaders.put("Access-Control-Allow-Methods", "GET");
                        responseHeaders.put("Access-Control-Allow-Headers", "Content-Type");
                        responseHeaders.put("Cache-Control", "no-cache");
                        FileInputStream fileInputStream = new FileInputStream(resolveInBaseDir(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH, t_str));
                        return new WebResourceResponse("application/x-font-ttf", "UTF-8", 200, "OK", responseHeaders, fileInputStream);
                    } catch (Exception e) {

                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                view.loadDataWithBaseURL("file:///android_asset/", "<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />" +
                        "<meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\">" +
                        "<title>network error</title></head><style>.wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}" +
                        ".gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}.gg h2{ font-size:14px; padding-bottom:5px; margin:0;}" +
                        ".gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}" +
                        "</style><script languate=\"javascript\">function autoRefresh(){}</script><body style=\"background:#fff;\">" +
                        "<div class=\"wl\" onclick=\"javascript:autoRefresh();\"><div class=\"gg\"><h2>网络已断开</h2><em class=\"shezhi\">请连接网络后，再打开试试！</em></div></div>" +
                        "</body></html>", "text/html; charset=UTF-8", null, null);
                closeloadshowpar(false);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                c_tmp_is_loadfinish = false;
                closeloadshowpar(true);
                super.onPageStarted(view, url, favicon);
            }

            public void onPageFinished(WebView view, String url) {
                closeloadshowpar(false);
                c_tmp_is_loadfinish = true;
                if(c_afferent_fs == 14){
                    mWebmainView.loadUrl("javascript:loadImg('','',0,0,'9','0,1,2,3,4,5,6,7,8,9');");
                    if (((pubapplication) getApplication()).c_pub_tmp_bitmap != null && !((pubapplication) getApplication()).c_pub_tmp_bitmap.isRecycled()) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        ((pubapplication) getApplication()).c_pub_tmp_bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] tmp = baos.toByteArray();
                        String src_pic = "data:image/jpeg;base64," + Base64.encodeToString(tmp, 0);
                        mWebmainView.loadUrl("javascript:readlocpic('"+ src_pic + "');");
                        b_tmp_yuan_bmap = ((pubapplication) getApplication()).c_pub_tmp_bitmap;
                        c_cur_pturl = "";
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Dialog alertDialog2 = new AlertDialog.Builder(PhotoPTView.this).setTitle(getResources().getString(R.string.hint_title)).setMessage("是否马上把您的作品发给好友，看看他(她)几秒内可以拼出来。您也可以先设置游戏难度再发送。")
                                        .setPositiveButton("马上发给好友", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                chktoshare();
                                            }
                                        })
                                        .setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                        .create();
                                alertDialog2.show();
                                alertDialog2.setCanceledOnTouchOutside(false);
                            }
                        }, 1000);
                    }
                }else{
                    setweblay(1, "", "", i_tmp_moren_w, i_tmp_moren_h);
                }
                if(c_afferent_fs == 10){
                    if(((pubapplication) getApplication()).c_cur_tphz_url.length()>0){
                        mWebmainView.loadUrl("javascript:Addfdpic('0','11111111','','','"+ c_tmp_img_locstr + ((pubapplication) getApplication()).c_cur_tphz_url + "','');");
                    }
                }
                if (c_afferent_lochbid.length() > 0) {
                    mWebmainView.loadUrl("javascript:changeShowType(1);");
                }
                if(c_afferent_fs == 5 || c_afferent_fs == 7) {
                    if (!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") &&!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                            && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
                    ) {
                        mWebmainView.loadUrl("javascript:setMark(" + c_tmp_addsy_fs + ",'" + c_tmp_zjsy_sywz + "','APP："+getResources().getString(R.string.app_name)+"','','');");
                    }
                    if (c_afferent_fs == 7) {
                        mWebmainView.loadUrl("javascript:changeImgType(3);");
                    }
                }else if (c_afferent_fs == 12) {
                    mWebmainView.loadUrl("javascript:displayPattern('solid');");
                    mWebmainView.evaluateJavascript("javascript:" + "getaxmb()",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                String[] ftstrs = {"thin_细爱心","thick_粗爱心","hollow_空爱心","solid_实爱心","double_双爱心"};
                                if(value.length()>1){
                                    String newfts = value.replace("\"","");
                                    try{
                                        newfts = "["+newfts+"]";
                                        JSONArray json = new JSONArray(newfts);
                                        ftstrs = new String[json.length()];
                                        for (int i = 0; i < json.length(); i++) {
                                            ftstrs[i] = json.getString(i);
                                        }
                                    }catch (Exception e){

                                    }
                                }
                                gview_photoptview_axmb = (GridView) findViewById(R.id.gview_photoptview_axmb);
                                AxPTAdapter adapter = new AxPTAdapter(PhotoPTView.this,2,ftstrs);
                                gview_photoptview_axmb.setAdapter(adapter);
                                lay_photoptview_axnummb.setVisibility(View.VISIBLE);
                            }
                        });
                } else if (c_afferent_fs == 13) {
                    mWebmainView.loadUrl("javascript:displayNumber("+1+");");
                }
                super.onPageFinished(view, url);
            }
        });

        mWebmainView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                new android.app.AlertDialog.Builder(PhotoPTView.this)
                        .setTitle(R.string.hint_title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                new android.app.AlertDialog.Builder(view.getContext())
                        .setTitle(R.string.hint_title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        })
                        .create()
                        .show();
                return true;
            }
        });
        mGridview_ptmb = (GridView) findViewById(R.id.gview_photoptview_ptmb);
        mGridview_ptmb.scrollTo(0, 0);
        mGridview_ptmb.setSelection(0);
        mGridview_ptys = (GridView) findViewById(R.id.gview_photoptview_ptys);
        mGridview_ptys.scrollTo(0, 0);
        mGridview_ptys.setSelection(0);
        getbgList();
        setbgGridView(c_pub_dm.density);
        if (c_afferent_fs == 1) {
            mGridview_ccmb = (GridView) findViewById(R.id.gview_photoptview_ccmb);
            mGridview_ccmb.scrollTo(0, 0);
            mGridview_ccmb.setSelection(0);
            setccGridView(c_pub_dm.density);
        }
        mWebmainView.getSettings().setLoadWithOverviewMode(true);
        mWebmainView.getSettings().setUseWideViewPort(true);
        mWebmainView.getSettings().setSupportMultipleWindows(true);
        mWebmainView.getSettings().setUseWideViewPort(true);
        mWebmainView.addJavascriptInterface(new JsPTInterface(this), "app_read_ptdata");
        mWebmainView.getSettings().setJavaScriptEnabled(true);
        mWebmainView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        mWebmainView.getSettings().setAllowFileAccess(true);
        mWebmainView.getSettings().setBuiltInZoomControls(false);
        mWebmainView.getSettings().setDomStorageEnabled(true);
        mWebmainView.getSettings().setGeolocationEnabled(true);
        mWebmainView.setScrollBarStyle(android.view.View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
        mWebmainView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebmainView.setHorizontalScrollBarEnabled(false);//水平不显示
        if (c_afferent_fs == 6 || c_afferent_fs == 8) {
            mWebmainView.setVerticalScrollBarEnabled(false); //垂直不显示
        } else {
            mWebmainView.setVerticalScrollBarEnabled(true); //垂直显示
        }
        mWebmainView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        String tmp_webagnet = mWebmainView.getSettings().getUserAgentString();
        if (tmp_webagnet.length() == 0) {
            tmp_webagnet = ((pubapplication) getApplication()).c_moren_webuseragent;
        }
        tmp_webagnet = tmp_webagnet + "wyxokokok/" + getResources().getString(R.string.version) + ",c_app=a" + getResources().getString(R.string.name_lm);
        mWebmainView.getSettings().setUserAgentString(tmp_webagnet);

        if (c_afferent_fs == 5) {
            mWebmainView.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain + ((pubapplication) getApplication()).c_read_zppt_show + "imgFrame.html?c_v=a" + getResources().getString(R.string.version) + "&c_app=a" + getResources().getString(R.string.name_lm));
        } else if (c_afferent_fs == 6) {
            mWebmainView.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain + ((pubapplication) getApplication()).c_read_zppt_show + "cutNine.html?c_v=" + getResources().getString(R.string.version) + "&c_app=a" + getResources().getString(R.string.name_lm));
        } else if (c_afferent_fs == 7) {
            mWebmainView.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain + ((pubapplication) getApplication()).c_read_zppt_show + "extevue.html?c_v=a" + getResources().getString(R.string.version) + "&c_app=a" + getResources().getString(R.string.name_lm));
        } else if (c_afferent_fs == 8) {
            btn_photoptview_th3dt.setVisibility(View.VISIBLE);
            mWebmainView.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain + ((pubapplication) getApplication()).c_read_zppt_show + "3DNine.html?c_v=" + getResources().getString(R.string.version) + "&c_app=a" + getResources().getString(R.string.name_lm));
        } else if (c_afferent_fs == 10) {
            btn_photoptview_th3dt.setText(getResources().getString(R.string.tools_tjhct));
            btn_photoptview_th3dt.setVisibility(View.VISIBLE);
            mWebmainView.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain + ((pubapplication) getApplication()).c_read_zppt_show + "ImgHC.html?c_v=" + getResources().getString(R.string.version) + "&c_app=a" + getResources().getString(R.string.name_lm));
        } else if (c_afferent_fs == 11) {
            mWebmainView.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain + ((pubapplication) getApplication()).c_read_zppt_show + "ImgZIP.html?c_v=" + getResources().getString(R.string.version) + "&c_app=a" + getResources().getString(R.string.name_lm) + "&c_rnd=" + Math.random());
        } else if (c_afferent_fs == 12) {
            mWebmainView.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain + ((pubapplication) getApplication()).c_read_zppt_show + "numpt.html?c_v=" + getResources().getString(R.string.version) + "&c_app=a" + getResources().getString(R.string.name_lm));
        } else if (c_afferent_fs == 13) {
            mWebmainView.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain + ((pubapplication) getApplication()).c_read_zppt_show + "numpt.html?c_v=" + getResources().getString(R.string.version) + "&c_app=a" + getResources().getString(R.string.name_lm));
        } else if (c_afferent_fs == 14) {
            btn_photoptview_th3dt.setText("更换音乐");
            btn_photoptview_th3dt.setVisibility(View.VISIBLE);
            mWebmainView.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain + "/wxxcxweb/ptgame/?c_v=" + getResources().getString(R.string.version) + "&c_app=a" + getResources().getString(R.string.name_lm) + "&c_rnd=" + Math.random());
        } else {
            mWebmainView.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain + ((pubapplication) getApplication()).c_read_zppt_show + "newspt.html?c_app=a" + getResources().getString(R.string.name_lm) + "&c_rnd=" + Math.random());
        }

        if (c_afferent_fs == 1) {
            load_Thread(2, 0, "", "1");
            giflistoninit("php", "2");
            btn_photoptview_gifsel.setVisibility(View.VISIBLE);
            btn_photoptview_yhsel.setVisibility(View.VISIBLE);
            btn_photoptview_ccsel.setVisibility(View.VISIBLE);
        } else if (c_afferent_fs == 2) {
            txt_photoptview_title.setText(getResources().getString(R.string.nav_hzh));
            ray_photoptview_set.setVisibility(View.GONE);
            lay_photoptview_ys.setVisibility(View.VISIBLE);
            btn_photoptview_gifsel.setVisibility(View.VISIBLE);
            load_Thread(2, 0, "", "1");
            giflistoninit("php", "");
        } else if (c_afferent_fs == 3) {
            btn_photoptview_mbsel.setText(getResources().getString(R.string.pt_qxdh));
            btn_photoptview_yssel.setText(getResources().getString(R.string.pt_jrdh));
            txt_photoptview_title.setText(getResources().getString(R.string.nav_zpqx));
            txt_photoptview_hint.setVisibility(View.GONE);
            hsview_photoptview_mb.setVisibility(View.GONE);
            hsview_photoptview_ys.setVisibility(View.GONE);
            rlay_photoptview_dhwv.setVisibility(View.VISIBLE);
            giflistoninit("html", "");
        } else if (c_afferent_fs == 5) {
            btn_photoptview_mbsel.setText("参数设置");
            btn_photoptview_yssel.setText("相框形状");
            txt_photoptview_title.setText(getResources().getString(R.string.tools_hxk));
            txt_photoptview_queren.setText(getResources().getString(R.string.sy_bcfx));

            ray_photoptview_set.setVisibility(View.VISIBLE);
            txt_photoptview_hint.setVisibility(View.GONE);
            hsview_photoptview_mb.setVisibility(View.GONE);
            hsview_photoptview_ys.setVisibility(View.GONE);

            rlay_photoptview_xkcs.setVisibility(View.VISIBLE);
            show_photoptview_xkcs = (WebView) findViewById(R.id.show_photoptview_xkcs);
            show_photoptview_xkcs.getSettings().setLoadWithOverviewMode(true);
            show_photoptview_xkcs.getSettings().setUseWideViewPort(true);
            show_photoptview_xkcs.getSettings().setSupportMultipleWindows(true);
            show_photoptview_xkcs.getSettings().setUseWideViewPort(true);
            show_photoptview_xkcs.addJavascriptInterface(new JsXKInterface(this), "app_read_xkdata");
            show_photoptview_xkcs.getSettings().setJavaScriptEnabled(true);
            show_photoptview_xkcs.getSettings().setAllowFileAccess(true);
            show_photoptview_xkcs.getSettings().setBuiltInZoomControls(false);
            show_photoptview_xkcs.setScrollBarStyle(android.view.View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
            show_photoptview_xkcs.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            tmp_webagnet = show_photoptview_xkcs.getSettings().getUserAgentString();
            if (tmp_webagnet.length() == 0) {
                tmp_webagnet = ((pubapplication) getApplication()).c_moren_webuseragent;
            }
            tmp_webagnet = tmp_webagnet + "wyxokokok/" + getResources().getString(R.string.version) + ",c_app=a" + getResources().getString(R.string.name_lm);
            show_photoptview_xkcs.getSettings().setUserAgentString(tmp_webagnet);
            show_photoptview_xkcs.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain + ((pubapplication) getApplication()).c_read_zppt_show + "imgFrame_fun.html?c_app=a" + getResources().getString(R.string.name_lm));

        } else if (c_afferent_fs == 6) {
            rlay_photoptview_ptmb.setVisibility(View.GONE);
            txt_photoptview_title.setText(getResources().getString(R.string.tools_qjt));
            txt_photoptview_queren.setText(getResources().getString(R.string.sy_bctp));

            ray_photoptview_set.setVisibility(View.VISIBLE);
            txt_photoptview_hint.setVisibility(View.GONE);
            hsview_photoptview_mb.setVisibility(View.GONE);
            hsview_photoptview_ys.setVisibility(View.GONE);
        } else if (c_afferent_fs == 7) {
            txt_photoptview_title.setText(getResources().getString(R.string.tools_pct));
            txt_photoptview_queren.setText(getResources().getString(R.string.sy_bctp));
            btn_photoptview_mbsel.setText(getResources().getString(R.string.zppt_cut));
            btn_photoptview_yssel.setText(getResources().getString(R.string.zppt_move));
            txt_photoptview_hint.setText(getResources().getString(R.string.zppt_zmjt));
            btn_photoptview_mbsel.setBackgroundResource(R.drawable.plugin_camera);
            btn_photoptview_yssel.setBackgroundResource(R.drawable.plugin_camera);
            txt_photoptview_hint.setBackgroundResource(R.drawable.plugin_camera);
            lay_photoptview_sort.setBackgroundResource(0);
            rlay_photoptview_ptmb.setBackgroundResource(R.drawable.btm_tmbj);

            ray_photoptview_set.setVisibility(View.VISIBLE);
            txt_photoptview_hint.setVisibility(View.VISIBLE);
            hsview_photoptview_mb.setVisibility(View.GONE);
            hsview_photoptview_ys.setVisibility(View.GONE);
        } else if (c_afferent_fs == 8) {
            rlay_photoptview_ptmb.setVisibility(View.GONE);
            txt_photoptview_title.setText(getResources().getString(R.string.tools_3dqjt));
            txt_photoptview_queren.setText(getResources().getString(R.string.sy_bctp));

            ray_photoptview_set.setVisibility(View.VISIBLE);
            txt_photoptview_hint.setVisibility(View.GONE);
            hsview_photoptview_mb.setVisibility(View.GONE);
            hsview_photoptview_ys.setVisibility(View.GONE);

        } else if (c_afferent_fs == 10) {
            rlay_photoptview_ptmb.setVisibility(View.GONE);
            txt_photoptview_title.setText(getResources().getString(R.string.tools_tphc));
            txt_photoptview_queren.setText(getResources().getString(R.string.sy_bctp));

            ray_photoptview_set.setVisibility(View.VISIBLE);
            txt_photoptview_hint.setVisibility(View.GONE);
            hsview_photoptview_mb.setVisibility(View.GONE);
            hsview_photoptview_ys.setVisibility(View.GONE);

        } else if (c_afferent_fs == 11) {
            onImgZipInit();
            rlay_photoptview_ptmb.setVisibility(View.GONE);
            txt_photoptview_title.setText(getResources().getString(R.string.tools_tpzip));
            txt_photoptview_queren.setText(getResources().getString(R.string.nav_ghtp));
            img_photoptview_queren.setImageResource(R.drawable.nav_route);

            ray_photoptview_set.setVisibility(View.GONE);
            txt_photoptview_hint.setVisibility(View.GONE);
            hsview_photoptview_mb.setVisibility(View.GONE);
            hsview_photoptview_ys.setVisibility(View.GONE);
            if (c_cur_ischunqx) {
                ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(PhotoPTView.this, 1007); // 打开相册
            }
        } else if (c_afferent_fs == 12) {
            txt_photoptview_title.setText("爱心拼图");
        } else if (c_afferent_fs == 13) {
            txt_photoptview_title.setText("数字拼图");
            gview_photoptview_axmb = (GridView) findViewById(R.id.gview_photoptview_axmb);
            AxPTAdapter adapter = new AxPTAdapter(PhotoPTView.this,1,txt_cynums);
            gview_photoptview_axmb.setNumColumns(10);
            LinearLayout lay_photoptview_numts = (LinearLayout) findViewById(R.id.lay_photoptview_numts);
            lay_photoptview_numts.setVisibility(View.VISIBLE);
            gview_photoptview_axmb.setAdapter(adapter);
            lay_photoptview_axnummb.setVisibility(View.VISIBLE);
            EditText txt_photoptview_num = (EditText)findViewById(R.id.txt_photoptview_num);
            txt_photoptview_num.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if(editable.length()>0 && ((pubapplication) getApplication()).isNum(editable.toString())){
                        mWebmainView.loadUrl("javascript:displayNumber("+editable.toString()+");");
                    }
                }
            });
        }else if (c_afferent_fs == 14) {
            txt_photoptview_title.setText("拼图游戏");
            rlay_photoptview_ptmb.setVisibility(View.GONE);
            btn_photoptview_thpic.setVisibility(View.GONE);
        }
    }

    private File resolveInBaseDir(String base, String name) throws IOException {
        File baseDir = new File(base).getCanonicalFile();
        File target = new File(base + name).getCanonicalFile();
        String prefix = baseDir.getPath().endsWith(File.separator) ? baseDir.getPath() : baseDir.getPath() + File.separator;
        if (!target.getPath().startsWith(prefix)) {
            throw new IOException("Path outside base folder: " + name);
        }
        return target;
    }

}
