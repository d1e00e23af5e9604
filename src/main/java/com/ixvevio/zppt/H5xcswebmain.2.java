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
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.MMAlert;
import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class H5xcswebmain extends LanBaseActivity implements SeekBar.OnSeekBarChangeListener {

    private boolean c_cur_ischunqx = false; // 是否取得sd读写权限
    TextView txt_H5xcswebmain_title, txt_h5xcswebmain_font_wz, txt_h5xcswebmain_font_size, txt_h5xcswebmain_font_color, txt_h5xcswebmain_sc;
    FrameLayout flay_h5xcswebmain_edit, fray_h5xcswebmain_zyedit, flay_h5xcswebmain_titleedit;
    LinearLayout lay_h5xcswebmain_dhcd, lay_h5xcswebmain_zyedit;
    EditText txt_h5xcswebmain_edit;
    ImageView img_frameimgeshow, img_h5xcswebmain_dhcd_b, img_h5xcswebmain_dhcd_e;
    TextView txt_h5xcswebmain_dhcd_a, txt_h5xcswebmain_dhcd_b, txt_h5xcswebmain_dhcd_e;
    RelativeLayout ray_H5xcswebmain_sc, rlay_h5xcswebmain_yjth;
    Dialog d_cur_dialog, d_hint_dialog;
    ImageView img_h5xcswebmain_yjthclose;
    Button btn_h5xcswebmain_yjth;
    SeekBar sbar_h5xcswebmain_font_wz, sbar_h5xcswebmain_font_size;

    private ProgressDialog progressDialog;
    private WebView mWebmainView = null;
    private WebView mWeViewFM = null;
    private WebView mWebViewPDF = null;

    private int c_tmp_spset_font_wz = 0; // 对齐方式,1左 2中 3右
    private String c_tmp_spset_font_size = "";
    private int c_cur_tmp_pnum = 0; // 当前的相册书的可替换图片的项目数
    private int c_cur_tmp_page = 0; // 当前的相册书的要替换页面的页数
    private int c_cur_tmp_ynum = 0; // 当前相册书的已替换项目数

    private String c_afferent_locid = "", c_afferent_mbid = "", c_afferent_mbtitle = "", c_afferent_mbsmurl = "", c_afferent_imglists = "", c_afferent_fmjson = "", c_afferent_scflag = "0", c_afferent_zfflag = "0";

    private String c_tmp_img_locstr = "http://androidimg_";
    private String cur_hl_txt_color = "", cur_hl_txt_align = "", cur_hl_txt_size = "", cur_hl_txt_lineH = "";
    private int cur_hl_type = 0; // 1文字2图片
    private String cur_hl_itemid = ""; // 文字或图片的唯一id
    private String cur_tmp_itemid = "99999999", cur_tmp_idflag = ""; // 文字或图片的唯一id
    private String cur_hl_pageid = "0", cur_hl_page = "1", cur_hl_width = "400", cur_hl_height = "400"; // 当前高亮显示的页面id
    private String cur_hl_txt = ""; // 当前高亮显示的文字
    private String cur_web_xcsid = "";

    String[] arr_tmp_txt;
    List<String> tmppic_list = new ArrayList<String>();

    private boolean c_tmp_is_editflag = false; // 是否处于回写流程模式
    private boolean c_tmp_isapagedxfalg = false; // 是否双页显示
    private boolean c_tmp_iseditfalg = false; // 是否处于编辑状态
    private boolean c_tmp_is_dtuptxt = false; // textView控件不能重复调用监听
    private int c_tmp_is_locsave = 0; // 本地保存
    private int tmp_cur_isuploading = 0; // 当前编辑文件上传状态0正常1已提交上传2手动取消
    InputMethodManager tmp_cur_imm;
    private int i_cur_isallpdf = -1; // 当前要下载的PDF页面：-1全部，0封面，其他为具体页面
    private String tmp_url_xcs_edit, c_tmp_pdf_file = "";

    private View loadshowFramelayout = null, loadshowFrameImagelayout = null;

    private void onInit() {
        if (StoragePermissionCompat.checkLegacyWritePermission(H5xcswebmain.this) != PackageManager.PERMISSION_GRANTED) {
            c_cur_ischunqx = false;
        } else {
            c_cur_ischunqx = true;
            ((pubapplication) getApplication()).addsdquanxian(1);
        }
        c_tmp_pdf_file = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + "/" + ((pubapplication) getApplication()).c_pub_cur_user + "_tmpPDF.pdf";

        tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        txt_H5xcswebmain_title = (TextView) findViewById(R.id.txt_h5xcswebmain_title);
        txt_H5xcswebmain_title.setText(c_afferent_mbtitle);

        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        RelativeLayout h5xcswebmain_RLayout = (RelativeLayout) this.findViewById(R.id.h5xcswebmain_RLayout);
        h5xcswebmain_RLayout.addView(loadshowFramelayout, -1, -1);
        loadshowFramelayout.setVisibility(View.GONE);

        loadshowFrameImagelayout = super.getLayoutInflater().inflate(R.layout.frameimageshow, null);
        h5xcswebmain_RLayout.addView(loadshowFrameImagelayout, -1, -1);
        loadshowFrameImagelayout.setVisibility(View.GONE);
        onFrameImageInit();

        flay_h5xcswebmain_edit = (FrameLayout) findViewById(R.id.flay_h5xcswebmain_edit);
        flay_h5xcswebmain_edit.setVisibility(View.GONE);
        onFrameTxtInit();

        flay_h5xcswebmain_titleedit = (FrameLayout) findViewById(R.id.flay_h5xcswebmain_titleedit);
        flay_h5xcswebmain_titleedit.setVisibility(View.GONE);
        onFrameTitleInit();

        d_cur_dialog = new AlertDialog.Builder(this).setTitle(R.string.hint_title).setMessage("当前正在上传图片,是否要确认取消上传？").setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tmp_cur_isuploading = 2; // 取消当前正在上传的图片
                progressDialog.setMessage(getResources().getString(R.string.xcs_zdqx));
            }
        }).setNegativeButton(R.string.close_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.show();
            }
        }).create();

        progressDialog = new ProgressDialog(this);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (tmp_cur_isuploading == 1) { // 当前正在上传图片，是否要确认取消？
                        if (!d_cur_dialog.isShowing()) {
                            d_cur_dialog.show();
                        }
                    } else if (tmp_cur_isuploading == 2) {
                        return true;
                    } else {
                        if (progressDialog.isShowing()) {
                            progressDialog.setCanceledOnTouchOutside(true);
                            progressDialog.hide();
                        }
                    }
                }
                return false;
            }
        });
        progressDialog.setTitle(null);

        mWebmainView = (WebView) findViewById(R.id.coop_xcswebmain_wv);
        mWeViewFM = (WebView) findViewById(R.id.coop_xcswebmain_fmwv);
        mWebViewPDF = (WebView) findViewById(R.id.coop_xcswebmain_pdf);
        onwebviewfminit();
        onwebviewpdfinit();

        ImageView img_h5xcswebmain_back = (ImageView) findViewById(R.id.img_h5xcswebmain_back);
        img_h5xcswebmain_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closepub();
            }

        });

        // 导航条点击事件处理
        txt_h5xcswebmain_dhcd_a = (TextView) findViewById(R.id.txt_h5xcswebmain_dhcd_a);
        RelativeLayout ray_h5xcswebmain_dhcd_a = (RelativeLayout) findViewById(R.id.ray_h5xcswebmain_dhcd_a);
        ray_h5xcswebmain_dhcd_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (c_afferent_scflag.equalsIgnoreCase("2") && c_afferent_zfflag.equalsIgnoreCase("1")) {
                    ((pubapplication) getApplication()).showpubDialog(H5xcswebmain.this, getResources().getString(R.string.hint_title), "您好，该相册书已定制制作，无法修改。");
                } else {
                    if (c_cur_tmp_pnum - c_cur_tmp_ynum <= 0) {
                        ((pubapplication) getApplication()).showpubToast("您好，该相册书中的图片已全部替换，不用再进行批量替换，您可以单张进行替换。");
                    } else {
                        rlay_h5xcswebmain_yjth.setVisibility(View.GONE);
                        ImageSelector.builder().useCamera(false).setSingle(false).canPreview(true).setMaxSelectCount(c_cur_tmp_pnum - c_cur_tmp_ynum).start(H5xcswebmain.this, 1015);
                    }
                }
            }

        });

        lay_h5xcswebmain_dhcd = (LinearLayout) findViewById(R.id.lay_h5xcswebmain_dhcd);
        lay_h5xcswebmain_zyedit = (LinearLayout) findViewById(R.id.lay_h5xcswebmain_zyedit);
        lay_h5xcswebmain_zyedit.setVisibility(View.GONE);
        fray_h5xcswebmain_zyedit = (FrameLayout) findViewById(R.id.fray_h5xcswebmain_zyedit);
        fray_h5xcswebmain_zyedit.setVisibility(View.GONE);

        txt_h5xcswebmain_dhcd_b = (TextView) findViewById(R.id.txt_h5xcswebmain_dhcd_b);
        RelativeLayout ray_h5xcswebmain_dhcd_b = (RelativeLayout) findViewById(R.id.ray_h5xcswebmain_dhcd_b);
        img_h5xcswebmain_dhcd_b = (ImageView) findViewById(R.id.img_h5xcswebmain_dhcd_b);
        txt_h5xcswebmain_dhcd_b = (TextView) findViewById(R.id.txt_h5xcswebmain_dhcd_b);
        ray_h5xcswebmain_dhcd_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (c_afferent_scflag.equalsIgnoreCase("2") && c_afferent_zfflag.equalsIgnoreCase("1")) {
                    ((pubapplication) getApplication()).showpubDialog(H5xcswebmain.this, getResources().getString(R.string.hint_title), "您好，该相册书已定制制作，无法修改。");
                    return;
                }
                if (!c_tmp_iseditfalg) { // 可书写编辑
                    rlay_h5xcswebmain_yjth.setVisibility(View.GONE);
                    mWebmainView.loadUrl("javascript:htmlRd.editShow(true,1);");
                    if (((pubapplication) getApplication()).s_xcsset_bjfs.equalsIgnoreCase("0")) {
                        mWebmainView.loadUrl("javascript:jstoydbjfs(0);");
                    }
                    c_tmp_iseditfalg = true;
                    img_h5xcswebmain_dhcd_b.setImageResource(R.drawable.nav_gbwrite);
                    txt_h5xcswebmain_dhcd_b.setText(R.string.xcs_qxbj);
                    fray_h5xcswebmain_zyedit.setVisibility(View.VISIBLE);
                } else {

                    mWebmainView.loadUrl("javascript:htmlRd.editShow(false,0);");
                    c_tmp_iseditfalg = false;
                    img_h5xcswebmain_dhcd_b.setImageResource(R.drawable.nav_write);
                    txt_h5xcswebmain_dhcd_b.setText(R.string.xcs_dzth);
                    fray_h5xcswebmain_zyedit.setVisibility(View.GONE);
                }
            }
        });

        ImageView img_h5xcswebmain_zyedit = (ImageView) findViewById(R.id.img_h5xcswebmain_zyedit);
        img_h5xcswebmain_zyedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lay_h5xcswebmain_zyedit.setVisibility(View.VISIBLE);
                lay_h5xcswebmain_dhcd.setVisibility(View.GONE);
                fray_h5xcswebmain_zyedit.setVisibility(View.GONE);

                mWebmainView.loadUrl("javascript:htmlRd.controlPageSize(1);");
                c_tmp_isapagedxfalg = true;
                img_h5xcswebmain_dhcd_e.setImageResource(R.drawable.nav_narrow);
                txt_h5xcswebmain_dhcd_e.setText(R.string.xcs_sxym);
            }

        });
        ImageView img_h5xcswebmain_editb_txt = (ImageView) findViewById(R.id.img_h5xcswebmain_editb_txt);
        img_h5xcswebmain_editb_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cur_hl_itemid = cur_tmp_itemid;
                cur_hl_txt_color = "";
                cur_hl_txt_size = "";
                cur_hl_txt_align = "";
                cur_hl_txt_lineH = "";
                txt_h5xcswebmain_edit.setText("");
                flay_h5xcswebmain_edit.setVisibility(View.VISIBLE);
                fray_h5xcswebmain_zyedit.setVisibility(View.GONE);

                txt_h5xcswebmain_edit.setFocusable(true);
                txt_h5xcswebmain_edit.setFocusableInTouchMode(true);
                txt_h5xcswebmain_edit.requestFocus();
                tmp_cur_imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        ImageView img_h5xcswebmain_editb_pic = (ImageView) findViewById(R.id.img_h5xcswebmain_editb_pic);
        img_h5xcswebmain_editb_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageSelector.builder().useCamera(false).setSingle(true).canPreview(true).start(H5xcswebmain.this, 1018);
            }
        });

        ImageView img_h5xcswebmain_editb_zs = (ImageView) findViewById(R.id.img_h5xcswebmain_editb_zs);
        img_h5xcswebmain_editb_zs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeloadshowpar(true, 1000);
                Intent intent = new Intent();
                intent.setClass(H5xcswebmain.this, UserMBSel.class);
                Bundle bundle = new Bundle();
                bundle.putInt("c_go_lb", 5);
                bundle.putString("c_go_sort", "");
                bundle.putString("c_go_xlsort", "");
                bundle.putString("c_go_type", "");
                bundle.putString("c_go_id", "");
                bundle.putString("c_go_yyid", "");
                bundle.putString("c_go_price", "");
                bundle.putInt("c_go_flag", 0);
                bundle.putString("c_go_title", "");
                bundle.putString("c_go_lxurl", "");
                bundle.putString("c_go_xcs", "1"); // 相册书模板
                bundle.putString("c_go_lysc", "");
                bundle.putString("c_go_isfhzt", ""); // 是否返回封面回写
                intent.putExtras(bundle);
                startActivityForResult(intent, 1020);
                closeloadshowpar(false, 1000);
            }
        });

        RelativeLayout rlay_h5xcswebmain_editb_exit = (RelativeLayout) findViewById(R.id.rlay_h5xcswebmain_editb_exit);
        rlay_h5xcswebmain_editb_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lay_h5xcswebmain_zyedit.setVisibility(View.GONE);
                lay_h5xcswebmain_dhcd.setVisibility(View.VISIBLE);
            }
        });

        RelativeLayout ray_h5xcswebmain_dhcd_e = (RelativeLayout) findViewById(R.id.ray_h5xcswebmain_dhcd_e);
        img_h5xcswebmain_dhcd_e = (ImageView) findViewById(R.id.img_h5xcswebmain_dhcd_e);
        txt_h5xcswebmain_dhcd_e = (TextView) findViewById(R.id.txt_h5xcswebmain_dhcd_e);
        ray_h5xcswebmain_dhcd_e.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!c_tmp_isapagedxfalg) {
                    mWebmainView.loadUrl("javascript:htmlRd.controlPageSize(1);");
                    c_tmp_isapagedxfalg = true;
                    img_h5xcswebmain_dhcd_e.setImageResource(R.drawable.nav_narrow);
                    txt_h5xcswebmain_dhcd_e.setText(R.string.xcs_sxym);
                } else {
                    mWebmainView.loadUrl("javascript:htmlRd.controlPageSize(0);");
                    c_tmp_isapagedxfalg = false;
                    img_h5xcswebmain_dhcd_e.setImageResource(R.drawable.nav_enlarge);
                    txt_h5xcswebmain_dhcd_e.setText(R.string.xcs_fdym);
                }
            }
        });

        RelativeLayout ray_h5xcswebmain_dhcd_c = (RelativeLayout) findViewById(R.id.ray_h5xcswebmain_dhcd_c);
        ray_h5xcswebmain_dhcd_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (c_afferent_mbid.length() > 0) {
                    MMAlert.showAlert(H5xcswebmain.this, getResources().getString(R.string.xcs_yrxc), getResources().getStringArray(R.array.select_xcsyr_item), null, new MMAlert.OnAlertSelectId() {
                        @Override
                        public void onClick(int whichButton) {
                            switch (whichButton) {
                                case 0:
                                    c_tmp_is_locsave = 0;
                                    if (c_tmp_is_editflag) { // 提交并刷新web
                                        c_tmp_is_locsave = 2;
                                        savelocdata();
                                    } else {
                                        callwebtwourl();
                                    }
                                    break;
                                case 1:
                                    c_tmp_is_locsave = 0;
                                    if (c_tmp_is_editflag) { // 提交并刷新web
                                        c_tmp_is_locsave = 3;
                                        savelocdata();
                                    } else {
                                        readdgxcsinfo();
                                    }
                                    break;
                            }
                        }
                    });
                } else {
                    ((pubapplication) getApplication()).showpubToast("对不起，还没有生成相册书（可以点击右上角生成按钮），无法预览！");
                }
            }
        });
        // 相册书帮助
        RelativeLayout ray_h5xcswebmain_dhcd_d = (RelativeLayout) findViewById(R.id.ray_h5xcswebmain_dhcd_d);
        ray_h5xcswebmain_dhcd_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 相册书帮助功能
                MMAlert.showAlert(H5xcswebmain.this, getResources().getString(R.string.xcs_sbjs), getResources().getStringArray(R.array.select_xcshelp_item), null, new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                if (c_afferent_mbsmurl.length() > 0) {
                                    callopenwebtwo(c_afferent_mbsmurl, "", "");
                                } else {
                                    ((pubapplication) getApplication()).showpubToast("对不起，暂时没有介绍说明！");
                                }
                                break;
                            case 1: // 编辑说明
                                String c_tmp_xf2_webmmurl = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                                if (c_tmp_xf2_webmmurl.length() == 0) {
                                    c_tmp_xf2_webmmurl = ((pubapplication) getApplication()).c_pub_webdomain_m;
                                }
                                String strbjinto_qjcjwt = c_tmp_xf2_webmmurl + ((pubapplication) getApplication()).c_wyx_help_qjcjwt + "?c_app=a" + getResources().getString(R.string.name_lm) + "&user=" + ((pubapplication) getApplication()).c_pub_cur_user + "&c_w=4";
                                callopenwebtwo(strbjinto_qjcjwt, "", "");
                                break;
                            case 2: // 编辑快捷工具
                                flay_h5xcswebmain_titleedit.setVisibility(View.VISIBLE);
                                break;
                            case 3: // 我要吐槽
                                Intent b_intent = new Intent();
                                final Bundle b_bundle = new Bundle();
                                b_intent.setClass(H5xcswebmain.this, UserYjfk.class);
                                b_bundle.putString("c_go_txt", "我在制作《" + c_afferent_mbtitle + ")》相册书时出现了问题，内容如下：");
                                b_bundle.putInt("c_go_lm", 3);
                                b_bundle.putString("c_go_url", "");
                                b_intent.putExtras(b_bundle);
                                startActivity(b_intent);
                                break;
                        }
                    }
                });
            }
        });

        RelativeLayout ray_h5xcswebmain_dhcd_f = (RelativeLayout) findViewById(R.id.ray_h5xcswebmain_dhcd_f);
        ray_h5xcswebmain_dhcd_f.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (c_cur_tmp_page > 0) {
                    if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") || c_afferent_zfflag.equalsIgnoreCase("1")) {

                        String[] PDFpages = new String[c_cur_tmp_page + 1];
                        PDFpages[0] = "⊙ 下载所有页面(生成较慢)";
                        PDFpages[1] = "⊙ 只下载封面页";
                        for (int k = 1; k < c_cur_tmp_page - 1; k++) {
                            PDFpages[k + 1] = "⊙ 只下载第" + k + "页";
                        }
                        PDFpages[c_cur_tmp_page] = "⊙ 只下载尾页";
                        Dialog dialog = new AlertDialog.Builder(H5xcswebmain.this).setIcon(android.R.drawable.ic_menu_more).setTitle("选择要下载的PDF页面：").setItems(PDFpages, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                i_cur_isallpdf = whichButton - 1;
                                savepdfdata();
                            }
                        }).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).create();
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(false);
                    } else {
                        new AlertDialog.Builder(H5xcswebmain.this).setTitle(getResources().getString(R.string.hint_title)).setMessage(getResources().getString(R.string.zppt_pdfviphint)).setPositiveButton(getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                jumpuserpay();
                            }
                        }).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).show().setCanceledOnTouchOutside(false);
                    }
                } else {
                    ((pubapplication) getApplication()).showpubDialog(H5xcswebmain.this, getResources().getString(R.string.hint_title), "页面还在加载中，请稍等...");
                }
            }
        });

        RelativeLayout ray_h5xcswebmain_set = (RelativeLayout) findViewById(R.id.ray_h5xcswebmain_set);
        ray_h5xcswebmain_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(H5xcswebmain.this, UserMoneryList.class);
                Bundle bundle = new Bundle();
                bundle.putString("c_go_lm", "37");
                if (cur_web_xcsid.length() > 0) {
                    bundle.putString("c_go_lmid", cur_web_xcsid);
                } else {
                    bundle.putString("c_go_lmid", "@");
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        txt_h5xcswebmain_sc = (TextView) findViewById(R.id.txt_h5xcswebmain_sc);
        ((pubapplication) getApplication()).startFlick(txt_h5xcswebmain_sc, 300);
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            public void run() {
                ((pubapplication) getApplication()).stopFlick(txt_h5xcswebmain_sc);
            }
        }, 5000);
        showsctxtname();
        ray_H5xcswebmain_sc = (RelativeLayout) findViewById(R.id.ray_h5xcswebmain_sc);
        ray_H5xcswebmain_sc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
                    ((pubapplication) getApplication()).stopFlick(txt_h5xcswebmain_sc);
                    if (((pubapplication) getApplication()).c_pub_cur_xxtsflag.equalsIgnoreCase("1")) {

                        if (c_afferent_scflag.equalsIgnoreCase("2")) {
                            d_hint_dialog = new AlertDialog.Builder(H5xcswebmain.this).setTitle(R.string.hint_title).setMessage("当前相册书已经生成过订单，您可以到“" + getResources().getString(R.string.xcs_mydd) + "”中查看记录。\n如果要追加印制相册书，请点击“" + getResources().getString(R.string.queren_btn) + "”，否则“" + getResources().getString(R.string.quxiao_btn) + "”").setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    jumpxcsddzf();// 跳转到相册书的订单支付界面
                                }
                            }).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create();
                            d_hint_dialog.show();
                        } else {
                            savelocdata();
                        }
                    } else {
                        load_Thread(4, 1);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(H5xcswebmain.this, UserLogin.class);
                    startActivity(intent);
                }
            }
        });

        rlay_h5xcswebmain_yjth = (RelativeLayout) findViewById(R.id.rlay_h5xcswebmain_yjth);
        btn_h5xcswebmain_yjth = (Button) findViewById(R.id.btn_h5xcswebmain_yjth);
        if (c_afferent_locid.length() > 0) {
            rlay_h5xcswebmain_yjth.setVisibility(View.GONE);
        }
        btn_h5xcswebmain_yjth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!c_cur_ischunqx) {
                    Dialog dialog = new AlertDialog.Builder(H5xcswebmain.this).setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.qx_write_title)).setMessage(getResources().getString(R.string.qx_write_message)).setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            ActivityCompat.requestPermissions(H5xcswebmain.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1017);
                        }
                    }).setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    }).create();
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(false);
                } else {
                    if (btn_h5xcswebmain_yjth.getText().toString().equalsIgnoreCase(getResources().getString(R.string.xcs_hypzp))) {
                        mWebmainView.loadUrl("javascript:htmlRd.cancelReplaState(0);");
                    }
                    closeloadshowpar(true, 0);
                    rlay_h5xcswebmain_yjth.setVisibility(View.GONE);
                    img_h5xcswebmain_yjthclose.setVisibility(View.GONE);
                    new Search_locimg().start();
                }
            }
        });
        img_h5xcswebmain_yjthclose = (ImageView) findViewById(R.id.img_h5xcswebmain_yjthclose);
        img_h5xcswebmain_yjthclose.setVisibility(View.GONE);
        img_h5xcswebmain_yjthclose.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlay_h5xcswebmain_yjth.setVisibility(View.GONE);
            }
        });

        mWebmainView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String tmp_str) {
                if (tmp_str == null || tmp_str.length() == 0 || tmp_str.equalsIgnoreCase("about:blank")) {
                    return true;
                }
                if (tmp_str.indexOf(tmp_url_xcs_edit) >= 0) {
                    cur_hl_pageid = "";
                    cur_hl_page = "";
                    cur_tmp_itemid = "";
                    cur_tmp_idflag = "";
                    cur_hl_width = "";
                    cur_hl_height = "";
                    cur_hl_txt = "";
                    if (tmp_str.indexOf(tmp_url_xcs_edit + "Img_") >= 0) {
                        cur_hl_type = 2; // 图片事件
                        tmp_str = tmp_str.substring(tmp_str.indexOf("=Img_") + 5);
                    } else if (tmp_str.indexOf(tmp_url_xcs_edit + "Txt_") >= 0) {
                        cur_hl_type = 1; // 文字事件
                        tmp_str = tmp_str.substring(tmp_str.indexOf("=Txt_") + 5);
                    }
                    arr_tmp_txt = tmp_str.split("_");
                    cur_hl_pageid = arr_tmp_txt[0];
                    cur_hl_page = arr_tmp_txt[1];
                    cur_tmp_itemid = arr_tmp_txt[2];
                    cur_tmp_idflag = arr_tmp_txt[3];
                    cur_hl_width = arr_tmp_txt[4];
                    cur_hl_height = arr_tmp_txt[5];
                    int tmp_rpa_txt = cur_hl_pageid.length() + cur_hl_page.length() + cur_tmp_itemid.length() + cur_tmp_idflag.length() + cur_hl_width.length() + cur_hl_height.length() + 6;
                    if (tmp_str.length() > tmp_rpa_txt) {
                        cur_hl_txt = tmp_str.substring(tmp_rpa_txt);
                    } else {
                        cur_hl_txt = "";
                    }

                    arr_tmp_txt = null;

                    if (cur_hl_type == 2) { // 图片事件
                        if (cur_hl_txt.length() > 0) {
                            if (cur_hl_txt.substring(0, 7).toLowerCase().equalsIgnoreCase("http://") || cur_hl_txt.substring(0, 8).toLowerCase().equalsIgnoreCase("https://")) {
                                Glide.with(H5xcswebmain.this).load(cur_hl_txt).into(img_frameimgeshow);
                            } else {
                                if (cur_hl_txt.indexOf("?") > 0) {
                                    cur_hl_txt = cur_hl_txt.substring(0, cur_hl_txt.indexOf("?"));
                                }
                                if (Build.VERSION.SDK_INT >= 29 && cur_hl_txt.indexOf(getPackageName()) <= 0) {
                                    Uri tmp_cur_uri = ((pubapplication) getApplication()).getImageContentUri(H5xcswebmain.this, cur_hl_txt);
                                    Glide.with(H5xcswebmain.this).load(tmp_cur_uri).into(img_frameimgeshow);
                                } else {
                                    Glide.with(H5xcswebmain.this).load("file://" + cur_hl_txt).into(img_frameimgeshow);
                                }
                            }
                            loadshowFrameImagelayout.setVisibility(View.VISIBLE);
                        }
                    } else if (cur_hl_type == 1) { // 文字事件
                        cur_hl_txt_color = "";
                        cur_hl_txt_size = "";
                        cur_hl_txt_align = "";
                        if (cur_hl_txt.length() > 0) {
                            try {
                                cur_hl_txt = URLDecoder.decode(cur_hl_txt, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                            }
                        }

                        if (cur_hl_txt.toLowerCase().indexOf("</span>") > 0 || cur_hl_txt.toLowerCase().indexOf("</div>") > 0) {
                            if (cur_hl_txt.indexOf("color:") > 0) {
                                if (cur_hl_txt.indexOf("-color:") > 0) {
                                    if (cur_hl_txt.indexOf("-color:") > cur_hl_txt.indexOf("color:")) {
                                        cur_hl_txt_color = cur_hl_txt.substring(cur_hl_txt.indexOf("color:") + 6);
                                    } else {
                                        cur_hl_txt_color = cur_hl_txt.substring(cur_hl_txt.indexOf("-color:") + 7);
                                        cur_hl_txt_color = cur_hl_txt_color.substring(cur_hl_txt_color.indexOf("color:") + 6);
                                    }
                                } else {
                                    cur_hl_txt_color = cur_hl_txt.substring(cur_hl_txt.indexOf("color:") + 6);
                                }
                                if (cur_hl_txt_color.indexOf(">") > 0) {
                                    cur_hl_txt_color = cur_hl_txt_color.substring(0, cur_hl_txt_color.indexOf(">"));
                                    if (cur_hl_txt_color.indexOf(";") > 0) {
                                        cur_hl_txt_color = cur_hl_txt_color.substring(0, cur_hl_txt_color.indexOf(";"));
                                    } else if (cur_hl_txt_color.indexOf("\"") > 0) {
                                        cur_hl_txt_color = cur_hl_txt_color.substring(0, cur_hl_txt_color.indexOf("\""));
                                    } else if (cur_hl_txt_color.indexOf("'") > 0) {
                                        cur_hl_txt_color = cur_hl_txt_color.substring(0, cur_hl_txt_color.indexOf("'"));
                                    }
                                } else {
                                    cur_hl_txt_color = "";
                                }
                            }
                            if (cur_hl_txt.indexOf("font-size:") > 0) {
                                cur_hl_txt_size = cur_hl_txt.substring(cur_hl_txt.indexOf("font-size:") + 10);
                                if (cur_hl_txt_size.indexOf(">") > 0) {
                                    cur_hl_txt_size = cur_hl_txt_size.substring(0, cur_hl_txt_size.indexOf(">"));
                                    if (cur_hl_txt_size.indexOf(";") > 0) {
                                        cur_hl_txt_size = cur_hl_txt_size.substring(0, cur_hl_txt_size.indexOf(";"));
                                    } else if (cur_hl_txt_size.indexOf("\"") > 0) {
                                        cur_hl_txt_size = cur_hl_txt_size.substring(0, cur_hl_txt_size.indexOf("\""));
                                    } else if (cur_hl_txt_size.indexOf("'") > 0) {
                                        cur_hl_txt_size = cur_hl_txt_size.substring(0, cur_hl_txt_size.indexOf("'"));
                                    }
                                } else {
                                    cur_hl_txt_size = "";
                                }

                            }
                            if (cur_hl_txt.indexOf("text-align:") > 0) {
                                cur_hl_txt_align = cur_hl_txt.substring(cur_hl_txt.indexOf("text-align:") + 11);
                                if (cur_hl_txt_align.indexOf(">") > 0) {
                                    cur_hl_txt_align = cur_hl_txt_align.substring(0, cur_hl_txt_align.indexOf(">"));
                                    if (cur_hl_txt_align.indexOf(";") > 0) {
                                        cur_hl_txt_align = cur_hl_txt_align.substring(0, cur_hl_txt_align.indexOf(";"));
                                    } else if (cur_hl_txt_align.indexOf("\"") > 0) {
                                        cur_hl_txt_align = cur_hl_txt_align.substring(0, cur_hl_txt_align.indexOf("\""));
                                    } else if (cur_hl_txt_align.indexOf("'") > 0) {
                                        cur_hl_txt_align = cur_hl_txt_align.substring(0, cur_hl_txt_align.indexOf("'"));
                                    }
                                } else {
                                    cur_hl_txt_align = "";
                                }
                            }
                            if (cur_hl_txt.indexOf("line-height:") > 0) {
                                cur_hl_txt_lineH = cur_hl_txt.substring(cur_hl_txt.indexOf("line-height:") + 12);
                                if (cur_hl_txt_lineH.indexOf(">") > 0) {
                                    cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0, cur_hl_txt_lineH.indexOf(">"));
                                    if (cur_hl_txt_lineH.indexOf(";") > 0) {
                                        cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0, cur_hl_txt_lineH.indexOf(";"));
                                    } else if (cur_hl_txt_lineH.indexOf("\"") > 0) {
                                        cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0, cur_hl_txt_lineH.indexOf("\""));
                                    } else if (cur_hl_txt_lineH.indexOf("'") > 0) {
                                        cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0, cur_hl_txt_lineH.indexOf("'"));
                                    }
                                } else {
                                    cur_hl_txt_lineH = "";
                                }
                            }
                        }

                        c_tmp_is_dtuptxt = false;
                        sbar_h5xcswebmain_font_wz.setProgress(0);
                        sbar_h5xcswebmain_font_size.setProgress(0);
                        txt_h5xcswebmain_font_wz.setText(getResources().getString(R.string.nav_default));
                        txt_h5xcswebmain_font_size.setText(getResources().getString(R.string.nav_default));
                        txt_h5xcswebmain_font_color.setText(getResources().getString(R.string.nav_default));
                        txt_h5xcswebmain_font_color.setTextColor(getResources().getColor(R.color.grey));
                        cur_hl_txt_align = cur_hl_txt_align.trim();
                        cur_hl_txt_size = cur_hl_txt_size.trim();
                        if (cur_hl_txt_align.indexOf("left") >= 0) {
                            c_tmp_spset_font_wz = 1;
                            txt_h5xcswebmain_font_wz.setText(getResources().getString(R.string.nav_left));
                            sbar_h5xcswebmain_font_wz.setProgress(0);
                        } else if (cur_hl_txt_align.indexOf("center") >= 0) {
                            c_tmp_spset_font_wz = 2;
                            txt_h5xcswebmain_font_wz.setText(getResources().getString(R.string.nav_center));
                            sbar_h5xcswebmain_font_wz.setProgress(1);
                        } else if (cur_hl_txt_align.indexOf("right") >= 0) {
                            c_tmp_spset_font_wz = 3;
                            txt_h5xcswebmain_font_wz.setText(getResources().getString(R.string.nav_right));
                            sbar_h5xcswebmain_font_wz.setProgress(2);
                        }
                        if (cur_hl_txt_size.indexOf("px") > 0) {
                            c_tmp_spset_font_size = cur_hl_txt_size.replace("px", "");
                            c_tmp_spset_font_size = c_tmp_spset_font_size.trim();
                            if (((pubapplication) getApplication()).isNum(c_tmp_spset_font_size)) {
                                sbar_h5xcswebmain_font_size.setProgress(Integer.valueOf(c_tmp_spset_font_size) - 8);
                            }
                            txt_h5xcswebmain_font_size.setText(c_tmp_spset_font_size + "px");
                        }

                        Pattern pt = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
                        Matcher mt = pt.matcher(cur_hl_txt);
                        cur_hl_txt = mt.replaceAll("");

                        txt_h5xcswebmain_edit.setText(cur_hl_txt);
                        flay_h5xcswebmain_edit.setVisibility(View.VISIBLE);

                        txt_h5xcswebmain_edit.setFocusable(true);
                        txt_h5xcswebmain_edit.setFocusableInTouchMode(true);
                        txt_h5xcswebmain_edit.requestFocus();
                        tmp_cur_imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        c_tmp_is_dtuptxt = true;
                    }
                }
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Uri tmp_url = request.getUrl();
                String tmp_url_str = tmp_url.toString().toLowerCase();
                if (tmp_url_str.contains(c_tmp_img_locstr)) {
                    tmp_url_str = tmp_url_str.replace(c_tmp_img_locstr, "file://");
                }

                if (tmp_url_str.lastIndexOf(".jpg") > 0 || tmp_url_str.lastIndexOf(".jpeg") > 0 || tmp_url_str.lastIndexOf(".png") > 0 || tmp_url_str.lastIndexOf(".gif") > 0 || tmp_url_str.lastIndexOf(".bmp") > 0 || tmp_url_str.lastIndexOf(".heic") > 0 || tmp_url_str.lastIndexOf(".heif") > 0 || tmp_url_str.lastIndexOf(".webp") > 0) {
                    if (tmp_url_str.substring(0, 7).equalsIgnoreCase("file://")) {
                        tmp_url_str = tmp_url_str.replace("file://", "");
                        if (tmp_url_str.indexOf("?") > 0) {
                            tmp_url_str.substring(tmp_url_str.indexOf("?") + 1);
                            tmp_url_str = tmp_url_str.substring(0, tmp_url_str.indexOf("?"));
                        }
                        try {
                            tmp_url_str = URLDecoder.decode(tmp_url_str.trim(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                        }
                        try {
                            int tmp_sample = 1;
                            int tmp_quality = 100;

                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            FileDescriptor fileDescriptor = null;
                            if (Build.VERSION.SDK_INT >= 29 && tmp_url_str.indexOf(getPackageName()) <= 0) {
                                Uri tmp_cur_uri = ((pubapplication) getApplication()).getImageContentUri(H5xcswebmain.this, tmp_url_str);
                                try {
                                    fileDescriptor = getContentResolver().openFileDescriptor(tmp_cur_uri, "r").getFileDescriptor();
                                    BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                                } catch (Exception e) {
                                }

                            } else {
                                BitmapFactory.decodeFile(tmp_url_str, options);
                            }
                            // 按图片尺寸选择缩放比例和压缩质量
                            if (options.outWidth < 6000 && options.outHeight < 6000) {
                                if (options.outWidth < 4000 && options.outHeight < 4000) {
                                    if (options.outWidth < 3000 && options.outHeight < 3000) {
                                        if (options.outWidth < 2000 && options.outHeight < 2000) {
                                            tmp_sample = 1;
                                            tmp_quality = 100;
                                        } else {
                                            tmp_sample = 2;
                                            tmp_quality = 98;
                                        }
                                    } else {
                                        tmp_sample = 3;
                                        tmp_quality = 95;
                                    }
                                } else {
                                    tmp_sample = 4;
                                    tmp_quality = 90;
                                }
                            } else {
                                tmp_sample = 6;
                                tmp_quality = 88;
                            }

                            BitmapFactory.Options mOptions = new BitmapFactory.Options();
                            mOptions.inSampleSize = tmp_sample;
                            WebResourceResponse mWebResourceResponse = null;
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();

                            String m_minetype = "image/jpg";
                            Bitmap.CompressFormat m_format = Bitmap.CompressFormat.JPEG;
                            if (tmp_url_str.substring(tmp_url_str.lastIndexOf(".")).toLowerCase().indexOf("png") > 0) {
                                m_minetype = "image/png";
                                m_format = Bitmap.CompressFormat.PNG;
                            }

                            if (tmp_url.toString().toLowerCase().lastIndexOf(".heic") > 0 || tmp_url.toString().toLowerCase().lastIndexOf(".heif") > 0) { // heic/heif图片按旋转角度转正后另存为临时png
                                int c_cur_degrees = ((pubapplication) getApplication()).readPictureDegree(tmp_url_str);
                                if (c_cur_degrees > 0) {
                                    Bitmap bmp = null;
                                    if (Build.VERSION.SDK_INT >= 29 && tmp_url_str.indexOf(getPackageName()) <= 0) {
                                        try {
                                            bmp = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, mOptions);
                                        } catch (Exception e) {
                                        }
                                    } else {
                                        bmp = BitmapFactory.decodeFile(tmp_url_str, mOptions);
                                    }
                                    if (bmp != null) {
                                        Bitmap bmp_rotated = ((pubapplication) getApplication()).rotaingImageView(c_cur_degrees, bmp);
                                        String tmp_tmp_filename = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + MD5.lowMD5(tmp_url_str) + ".png";
                                        tmp_url_str = tmp_tmp_filename;
                                        tmppic_list.add(tmp_tmp_filename);
                                        ((pubapplication) getApplication()).Bitmaptofile_png(bmp_rotated, tmp_tmp_filename, 100);
                                        if (null != bmp && !bmp.isRecycled()) {
                                            bmp.recycle();
                                            System.gc();
                                        }
                                        if (null != bmp_rotated && !bmp_rotated.isRecycled()) {
                                            bmp_rotated.recycle();
                                            System.gc();
                                        }
                                    }
                                }
                            }
                            if (Build.VERSION.SDK_INT >= 29 && tmp_url_str.indexOf(getPackageName()) <= 0) {
                                try {
                                    BitmapFactory.decodeFileDescriptor(fileDescriptor, null, mOptions).compress(m_format, tmp_quality, baos);
                                } catch (Exception e) {
                                }
                            } else {
                                BitmapFactory.decodeFile(tmp_url_str, mOptions).compress(m_format, tmp_quality, baos);
                            }

                            InputStream sbs = new ByteArrayInputStream(baos.toByteArray());
                            mWebResourceResponse = new WebResourceResponse(m_minetype, "UTF-8", sbs);

                            return mWebResourceResponse;
                        } catch (Exception ex) {
                        }
                    }
                }

                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                String data = "<!DOCTYPE HTML ><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /><meta id=\"viewport\" name=\"viewport\" content=\"width=device-width; initial-scale=1.0; minimum-scale=1.0; maximum-scale=1.0\"><title>network error</title></head><style>" + ".wl{ width:280px; height:277px; margin:0 auto; background:url(file:///android_asset/gonggao.png) no-repeat; margin-top:100px; position:relative;}" + ".gg{position:absolute;left: 61px;top: 76px;width: 165px;height: 77px; text-align:center; padding-top:5px;}" + ".gg h2{ font-size:14px; padding-bottom:5px; margin:0;}" + ".gg .shezhi{font-style: normal; font-size:12px;line-height:20px;color:#009900; border-bottom:#009900 solid 1px;}" + "</style><script languate=\"javascript\">" + "function autoRefresh(){}" + "</script>" + "<body style=\"background:#fff;\">" + "<div class=\"wl\" onclick=\"javascript:autoRefresh();\">" + "<div class=\"gg\"><h2>" + "网络已断开" + "</h2><em class=\"shezhi\">" + "请连接网络后，再打开试试！" + "</em></div>" + "</div>" + "</body></html>";
                view.loadDataWithBaseURL("file:///android_asset/", data, "text/html; charset=UTF-8", null, null);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mWebmainView != null) {
                    mWebmainView.loadUrl("javascript:jstoazaddqz('" + c_tmp_img_locstr + "')");
                    if (c_afferent_fmjson.length() > 1) {
                        mWebmainView.loadUrl("javascript:htmlRd.returnSaveDataReplaFmDom('" + c_afferent_fmjson + "');");
                    }
                    if (c_afferent_imglists.length() > 1) {
                        mWebmainView.loadUrl("javascript:htmlRd.returnSaveDataReplaDom('" + c_afferent_imglists + "');");
                    }

                    mWebmainView.loadUrl("javascript:jstoappxcsdata();jstoappxcspage();");
                }
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        showxcsbtnhint();
                    }
                }, 1000);

                closeloadshowpar(false, 1000);
                super.onPageFinished(view, url);
            }
        });
        mWebmainView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(H5xcswebmain.this).setTitle(R.string.hint_title).setMessage(message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                }).setCancelable(false).create().show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(view.getContext()).setTitle(R.string.hint_title).setMessage(message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                }).setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                }).create().show();
                return true;
            }
        });
        mWebmainView.addJavascriptInterface(new JsXcsInterface(H5xcswebmain.this), "app_read_xcsdata");

        mWebmainView.getSettings().setJavaScriptEnabled(true);
        mWebmainView.getSettings().setBuiltInZoomControls(true);
        mWebmainView.getSettings().setDomStorageEnabled(true);
        mWebmainView.getSettings().setGeolocationEnabled(true);
        mWebmainView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebmainView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        String ua = mWebmainView.getSettings().getUserAgentString();
        if (ua.length() == 0) {
            ua = ((pubapplication) getApplication()).c_moren_webuseragent;
        }
        ua = ua + " wyxokokok/" + getResources().getString(R.string.version) + ",c_app=a" + getResources().getString(R.string.name_lm);
        mWebmainView.getSettings().setUserAgentString(ua);

    }

}
