package com.ixvevio.zppt;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MMAlert;

public class PhotoPTView extends LanBaseActivity {
    private WebView show_photoptview_dhwv;// gif动画显示控件 ；
    private WebView mWebmainView =null;
    TextView txt_photoptview_set;
    RelativeLayout rlay_photoptview_dhwv;
    private int c_afferent_num =2;
    private boolean c_tmp_isadd =false;
    private String c_cur_ptmb_falg ="0";
    private int c_tmp_addsy_fs=1; //1:文字水印 2:图片水印
    private String c_tmp_zjsy_sywz ="rightBottom";
    private String c_tmp_zjsy_pic ="";
    private View loadshowFrameVIPlayout = null;
    TextView txt_framevipshowshow_dxts;
    private View zjsyFramelayout = null;
    EditText txt_framezjsy_edit ;
    ImageView img_framezjsy_pic;
    private String c_tmp_spset_font_size="";
    private String c_tmp_spset_font_color="";
    private int c_tmp_tp_num=1;
    private int i_tmp_freenum = 0;// 已用的免费试用次数
    private String c_tmp_img_locstr="https://androidimg_";
    private boolean c_tmp_ishd_flag =false;
    @SuppressLint("SetJavaScriptEnabled")
    private void giflistoninit(String csflname,String cc) {
        // The view is set up once; later calls do nothing, so the csflname and cc of the first
        // call decide the loaded page and layout.
        if (show_photoptview_dhwv==null) {
            //gif动画显示控件 //
            show_photoptview_dhwv = (WebView)findViewById(R.id.show_photoptview_dhwv);
            show_photoptview_dhwv.getSettings().setLoadWithOverviewMode(true);
            show_photoptview_dhwv.getSettings().setUseWideViewPort(true);
            show_photoptview_dhwv.getSettings().setSupportMultipleWindows(true);
            show_photoptview_dhwv.getSettings().setUseWideViewPort(true);
            show_photoptview_dhwv.addJavascriptInterface(new JsDHInterface(this), "app_read_dhdata");
            show_photoptview_dhwv.getSettings().setJavaScriptEnabled(true);
            show_photoptview_dhwv.getSettings().setAllowFileAccess(true);
            show_photoptview_dhwv.getSettings().setBuiltInZoomControls(false);
            show_photoptview_dhwv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            show_photoptview_dhwv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            String ua = show_photoptview_dhwv.getSettings().getUserAgentString();
            // Falls back to the app's default user agent when the WebView reports an empty one, so
            // the suffix below is never sent alone.
            if (ua.length()==0) {ua =((pubapplication) getApplication()).c_moren_webuseragent;};
            // Appends a marker, the app version and c_app to the user agent so the server can tell
            // requests from this app.
            ua = ua+"wyxokokok/"+getResources().getString(R.string.version)+",c_app=a"+getResources().getString(R.string.name_lm);
            show_photoptview_dhwv.getSettings().setUserAgentString(ua);
            // Size mode "2" fixes the animation strip to the photo_thum_86 height and places its
            // container below the sort bar.
            if (cc.equalsIgnoreCase("2")) {
                RelativeLayout.LayoutParams lp1;
                lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,getResources().getDimensionPixelSize(R.dimen.photo_thum_86));
                lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                lp1.addRule(RelativeLayout.CENTER_VERTICAL);
                show_photoptview_dhwv.setLayoutParams(lp1);
                RelativeLayout.LayoutParams lpa2;
                lpa2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,getResources().getDimensionPixelSize(R.dimen.photo_thum_86));
                lpa2.addRule(RelativeLayout.BELOW,R.id.lay_photoptview_sort);
                rlay_photoptview_dhwv.setLayoutParams(lpa2);
            }
            // The page URL carries the same c_app value as the user agent, plus the current user
            // and the mode from cc.
            show_photoptview_dhwv.loadUrl(((pubapplication) getApplication()).c_cur_tpjc_domain+((pubapplication) getApplication()).c_read_zppt_show+"gifmb."+csflname+"?c_cc="+cc+"&c_no=1&c_uid="+((pubapplication) getApplication()).c_pub_cur_user+"&c_menu=1&c_app=a"+getResources().getString(R.string.name_lm));
        }

    }
    InputMethodManager tmp_cur_imm ;
    private void txtfortime() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Alternates the label every second: odd counts show the any-number text, even
                // counts the other string. The method reposts itself forever, so each extra call
                // starts another loop that toggles at the same rate.
                if (c_tmp_tp_num%2==1){
                    txt_photoptview_set.setText("任选张数");

                } else{
                    txt_photoptview_set.setText(R.string.nav_ghtp);
                }
                // c_tmp_tp_num grows by one per second; after about 68 years of running it would
                // overflow, and the parity toggle would still alternate.
                c_tmp_tp_num=c_tmp_tp_num+1;
                txtfortime();
            }
        }, 1000);

    }
    //多选图片
    private void selmorepic() {
        //弹出窗口处理
        MMAlert.showAlert(PhotoPTView.this, getResources().getString(R.string.nav_editpic),
                getResources().getStringArray(R.array.select_dgxcsel_item), null,
                new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                // Replacing takes at most c_afferent_num images, so the count
                                // stays the same as the current set.
                                ImageSelector.builder()
                                        .useCamera(false)
                                        .setSingle(false)
                                        .canPreview(false)
                                        .setMaxSelectCount(c_afferent_num)
                                        .start(PhotoPTView.this, 1007);
                                break;
                            case 1:
                            {
                                // Adding is limited to 20 images total, so the picker may offer
                                // only 20 - c_afferent_num more; at 20 or above a message is shown
                                // instead.
                                if (20-c_afferent_num>0){
                                    // Marks the next 1007 result as an addition to the current set
                                    // rather than a replacement.
                                    c_tmp_isadd =true;
                                    ImageSelector.builder()
                                            //设置是否使用拍照
                                            .useCamera(false)
                                            //设置是否单选
                                            .setSingle(false)
                                            //设置列表是否可以预览图片
                                            .canPreview(false)
                                            //设置最大选择图片数目
                                            .setMaxSelectCount(20-c_afferent_num)
                                            .start(PhotoPTView.this, 1007);
                                } else{
                                    ((pubapplication) getApplication()).showpubDialog(PhotoPTView.this,getResources().getString(R.string.hint_title),"对不起，目前最多只能选20张图片。");
                                }
                            }
                            break;
                            default:
                                break;
                        }
                    }
                });
    }
    private void onFrameVIPInit() {
        ImageView img_close_framevipshow = (ImageView) loadshowFrameVIPlayout.findViewById(R.id.img_close_framevipshow);
        img_close_framevipshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }
        });
        txt_framevipshowshow_dxts = (TextView) loadshowFrameVIPlayout.findViewById(R.id.txt_framevipshowshow_dxts);
        txt_framevipshowshow_dxts.setText(getResources().getString(R.string.pay_jsts_g));
        Button btn_framevipshow_qjjs = (Button) loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_qjjs);
        // This button and the share button below are hidden, so their handlers only run if shown
        // elsewhere.
        btn_framevipshow_qjjs.setVisibility(View.GONE);
        btn_framevipshow_qjjs.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                jumpxcjspay();
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }});
        Button btn_framevipshow_sjhy = (Button) loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_sjhy);
        btn_framevipshow_sjhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String c_help_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m.length()>0?((pubapplication) getApplication()).c_pub_cur_webmain_m:((pubapplication) getApplication()).c_pub_webdomain_m;
                c_help_url =c_help_url+((pubapplication) getApplication()).c_wyx_help_hyfwb+"?c_dj=2&c_fs=1&c_app=a"+getResources().getString(R.string.name_lm)+"&c_user="+((pubapplication) getApplication()).c_pub_cur_user;
                callopenweb(c_help_url,0,0,"","","");
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }

        });
        //本地保存免费试用次数的SharedPreferences
        final SharedPreferences tmp_yszc = getSharedPreferences("user_yszc", Context.MODE_PRIVATE);
        i_tmp_freenum = tmp_yszc.getInt("user_mfsy", 0);//获得已用的免费次数
        final Button btn_framevipshow_mfsy = (Button) loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_mfsy);
        // Shows remaining trials as c_cur_sy_freenum - used + 1, so with 3 allowed and 0 used it
        // reads 4; the button stays visible while used <= allowed, so one more trial than
        // c_cur_sy_freenum can be taken.
        btn_framevipshow_mfsy.setText("免费试用("+(Integer.valueOf(((pubapplication) getApplication()).c_cur_sy_freenum)-i_tmp_freenum+1)+"次)");
        // Integer.valueOf throws NumberFormatException if c_cur_sy_freenum is empty or not
        // numeric, which would abort the rest of this setup.
        if ((Integer.valueOf(((pubapplication) getApplication()).c_cur_sy_freenum))>=i_tmp_freenum)
        {btn_framevipshow_mfsy.setVisibility(View.VISIBLE);} else {btn_framevipshow_mfsy.setVisibility(View.GONE);}
        btn_framevipshow_mfsy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The use is counted and saved before the HD load starts, so closing the app
                // mid-load still consumes the trial.
                i_tmp_freenum = i_tmp_freenum+1;
                c_cur_ptmb_falg="0";
                SharedPreferences.Editor editor = tmp_yszc.edit();
                editor.putInt("user_mfsy", i_tmp_freenum);
                // commit() writes synchronously so the new count is on disk before the next check
                // reads it back.
                editor.commit();
                loadshowFrameVIPlayout.setVisibility(View.GONE);
                c_tmp_ishd_flag =true;
                closeloadshowpar(true);
                // The page is asked to load HD images first; load_Thread runs 2 seconds later,
                // which gives the page that time to start before the follow-up thread call.
                mWebmainView.loadUrl("javascript:loadHDimage();");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        load_Thread(5,0,"","1");
                    }
                }, 2000);
                // Recomputes the label and visibility with the new count; once used exceeds the
                // allowance the button hides and a toast reports the trials are used up.
                btn_framevipshow_mfsy.setText("免费试用("+(Integer.valueOf(((pubapplication) getApplication()).c_cur_sy_freenum)-i_tmp_freenum+1)+"次)");
                if ((Integer.valueOf(((pubapplication) getApplication()).c_cur_sy_freenum))>=i_tmp_freenum)
                {btn_framevipshow_mfsy.setVisibility(View.VISIBLE);} else {btn_framevipshow_mfsy.setVisibility(View.GONE);((pubapplication) getApplication()).showpubToast("您好，您的免费试用次数已经用完，谢谢。");}
            }
        });
        Button btn_framevipshow_fxwz = (Button) loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_fxwz);
        btn_framevipshow_fxwz.setVisibility(View.GONE);
        btn_framevipshow_fxwz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses the sharing path by whether the WeChat package is installed.
                boolean isvxinstall = ((pubapplication) getApplication()).checkApkExist(PhotoPTView.this, "com.tencent.mm");
                if (isvxinstall==true) {
                    readweixinxcx();
                }else{
                    readumengshareurl();
                }
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }

        });
    }
    private void onFrameZJSYInit() {
        ImageView img_close_framezjsy = (ImageView) zjsyFramelayout.findViewById(R.id.img_close_framezjsy);
        img_close_framezjsy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zjsyFramelayout.setVisibility(View.GONE);
            }
        });
        LinearLayout lay_framezjsy_font_wz = (LinearLayout) zjsyFramelayout.findViewById(R.id.lay_framezjsy_font_wz);
        lay_framezjsy_font_wz.setVisibility(View.GONE);
        LinearLayout lay_framezjsy_font_oblique = (LinearLayout) zjsyFramelayout.findViewById(R.id.lay_framezjsy_font_oblique);
        lay_framezjsy_font_oblique.setVisibility(View.GONE);
        RadioGroup rdo_framezjsy_posi = (RadioGroup) zjsyFramelayout.findViewById(R.id.rdo_framezjsy_posi);
        rdo_framezjsy_posi.setVisibility(View.GONE);
        final LinearLayout lay_framezjsy_alltxt = (LinearLayout) zjsyFramelayout.findViewById(R.id.lay_framezjsy_alltxt);
        final LinearLayout lay_framezjsy_allimg = (LinearLayout) zjsyFramelayout.findViewById(R.id.lay_framezjsy_allimg);
        lay_framezjsy_allimg.setVisibility(View.GONE);
        final TextView btn_framezjsy_a = (TextView) zjsyFramelayout.findViewById(R.id.btn_framezjsy_a);
        final TextView btn_framezjsy_b = (TextView) zjsyFramelayout.findViewById(R.id.btn_framezjsy_b);
        btn_framezjsy_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                c_tmp_addsy_fs =1;
                lay_framezjsy_alltxt.setVisibility(View.VISIBLE);
                lay_framezjsy_allimg.setVisibility(View.GONE);
                btn_framezjsy_a.setBackgroundResource(R.drawable.switch_line_effect);
                btn_framezjsy_b.setBackgroundResource(R.drawable.switch_line);
            }
        });
        btn_framezjsy_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                c_tmp_addsy_fs =2;
                lay_framezjsy_alltxt.setVisibility(View.GONE);
                lay_framezjsy_allimg.setVisibility(View.VISIBLE);
                btn_framezjsy_a.setBackgroundResource(R.drawable.switch_line);
                btn_framezjsy_b.setBackgroundResource(R.drawable.switch_line_effect);
            }
        });
        //水印位置
        RadioGroup rdo_framezjsy_sywz = (RadioGroup)findViewById(R.id.rdo_framezjsy_sywz);
        rdo_framezjsy_sywz.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(group.getCheckedRadioButtonId() == R.id.rdo_framezjsy_wza) {
                    c_tmp_zjsy_sywz ="leftTop";
                } else if(group.getCheckedRadioButtonId() == R.id.rdo_framezjsy_wzb) {
                    c_tmp_zjsy_sywz ="rightTop";
                } else if(group.getCheckedRadioButtonId() == R.id.rdo_framezjsy_wzc) {
                    c_tmp_zjsy_sywz ="leftBottom";
                } else {
                    c_tmp_zjsy_sywz ="rightBottom";
                }
            }
        });
        txt_framezjsy_edit = (EditText) zjsyFramelayout.findViewById(R.id.txt_framezjsy_edit);
        // The text watermark defaults to the app name.
        txt_framezjsy_edit.setText(getResources().getString(R.string.app_name));
        img_framezjsy_pic = (ImageView) zjsyFramelayout.findViewById(R.id.img_framezjsy_pic);
        img_framezjsy_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageSelector.builder()
                        //设置是否使用拍照
                        .useCamera(false)
                        //设置是否单选
                        .setSingle(true)
                        //设置列表是否可以预览图片
                        .canPreview(false)
                        .start(PhotoPTView.this, 1011);
            }
        });

        Button btn_framezjsy_qingchu = (Button) zjsyFramelayout.findViewById(R.id.btn_framezjsy_qingchu);
        btn_framezjsy_qingchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only VIP levels 1, 2, 5 and 6 may clear or apply a watermark; every other value,
                // including an empty string, takes the non-VIP branch.
                if (!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") &&
                        !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") &&
                        !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") &&
                        !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
                {
                    // indexOf(...) > 0 requires the flag to appear after the first character, so a
                    // string starting with "|hyfw|" does not show the upgrade prompt.
                    if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(PhotoPTView.this);
                        builder.setTitle(getResources().getString(R.string.hint_title)).setMessage(getResources().getString(R.string.zppt_syviphint)).setPositiveButton(getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                jumpuserpay();
                            }
                        }).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //这个方法什么都不用实现
                            }
                        }).show().setCanceledOnTouchOutside(false);
                    }
                }else {
                    // Clearing calls setMark with the current mode and empty position, content and
                    // style arguments.
                    mWebmainView.loadUrl("javascript:setMark(" + c_tmp_addsy_fs + ",'','','','');");
                    zjsyFramelayout.setVisibility(View.GONE);
                }
                // Assumes tmp_cur_imm was set before the panel is used; it is never assigned here,
                // so a null value would throw on this click.
                if (tmp_cur_imm.isActive()) {
                    tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
            }
        });
        Button btn_framezjsy_save = (Button) zjsyFramelayout.findViewById(R.id.btn_framezjsy_save);
        btn_framezjsy_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") &&
                        !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") &&
                        !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") &&
                        !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
                {
                    if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|")>0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(PhotoPTView.this);
                        builder.setTitle(getResources().getString(R.string.hint_title)).setMessage(getResources().getString(R.string.zppt_syviphint)).setPositiveButton(getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                jumpuserpay();
                            }
                        }).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //这个方法什么都不用实现
                            }
                        }).show().setCanceledOnTouchOutside(false);
                    }
                    // In the non-VIP path the keyboard is hidden whether or not the prompt was
                    // shown.
                    if (tmp_cur_imm.isActive()) {
                        tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                }else {
                    // Image mode passes the picked image as prefix plus file name; c_tmp_zjsy_pic
                    // is empty until an image is chosen with request code 1011, so the prefix
                    // alone may be sent.
                    if (c_tmp_addsy_fs == 2) {
                        mWebmainView.loadUrl("javascript:setMark(" + c_tmp_addsy_fs + ",'" + c_tmp_zjsy_sywz + "','" + c_tmp_img_locstr + c_tmp_zjsy_pic + "','','');");
                        zjsyFramelayout.setVisibility(View.GONE);
                    } else {
                        // Text mode requires non-empty text; whitespace-only text is still
                        // accepted.
                        if (txt_framezjsy_edit.getText().toString().length() <= 0) {
                            ((pubapplication) getApplication()).showpubDialog(PhotoPTView.this, "提示", "请输入文字内容！");
                        } else {
                            // 转义反斜杠和单引号，避免破坏JS字符串
                            String tmp_syz = txt_framezjsy_edit.getText().toString().replace("\\", "\\\\").replace("'", "\\'");
                            // Builds a CSS fragment only from settings that are set, e.g. color
                            // "red" and size "20" give "color:red;font-size:20px;"; with neither
                            // set the style argument is an empty string.
                            String tmp_s_font_style = "";
                            if (c_tmp_spset_font_color.length() > 0) {
                                tmp_s_font_style = tmp_s_font_style + "color:" + c_tmp_spset_font_color + ";";
                            }
                            if (c_tmp_spset_font_size.length() > 0) {
                                tmp_s_font_style = tmp_s_font_style + "font-size:" + c_tmp_spset_font_size + "px;";
                            }
                            // Only the text is escaped; position and style are inserted raw into
                            // the single-quoted JS arguments, so they must not contain quotes.
                            mWebmainView.loadUrl("javascript:setMark(" + c_tmp_addsy_fs + ",'" + c_tmp_zjsy_sywz + "','" + tmp_syz + "','" + tmp_s_font_style + "','');");
                            if (tmp_cur_imm.isActive()) {
                                tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                            }
                            zjsyFramelayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        readtxtshowinit();
    }
}
