package com.ixvevio.zppt;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import com.ixvevio.mask.mediaprojection.utils.MediaProjectionHelper;
import com.ixvevio.zppt.tools.LanBaseActivity;
import java.math.BigDecimal;

public class webeditmain extends LanBaseActivity {
    FrameLayout fray_webeditmain_cenedit;
    int c_cur_tmp_pic_w, c_cur_tmp_pic_h;
    DisplayMetrics c_pub_dm;
    private String c_cur_tmp_islong = "0";
    private boolean c_tmp_pay_falg = false;   //判断是否过了支付
    Button btn_framescsppage_queren;

    private View scsppageFramelayout = null;
    String[] arr_pagelist;
    boolean[] arr_boollist;
    ListView c_cur_tmp_lv;
    String[] arr_mp4pagelist;
    int c_jt_z, c_jt_jg, c_jt_sumnum, c_jt_sumpagenum;
    String c_jt_sumpagelist, tmp_delaytime, c_cur_tmp_r, c_jt_bv, c_cur_scsp_fs;
    double c_jt_ksms;
    int c_cur_scsy_fs;
    private boolean c_tmp_is_start;

    Button edt_framescsppage_ps, edt_framescsppage_ms, edt_framescsppage_ksms;
    TextView txt_framescsppage_ksms;

    private String[] mssl_choices, ksmssl_choices, ccsl_choices, dxsl_choices;

    /**
     * Wires up the video-generation settings panel: it fills the size labels from the screen
     * metrics, sets the default mode, and attaches handlers for page choice, interval, start
     * delay, quality and confirm. c_pub_dm, scsppageFramelayout and the choice arrays must be set
     * before this runs.
     */
    private void onScspPageInit() {
        c_cur_tmp_pic_w = c_pub_dm.widthPixels;
        c_cur_tmp_pic_h = c_pub_dm.heightPixels;
        // The size labels are filled from the live screen metrics. The half-size entry uses
        // integer division, so 1081 becomes 540.
        ccsl_choices[0] = "屏幕完整大小(" + c_pub_dm.widthPixels + "x" + c_pub_dm.heightPixels + ")";
        ccsl_choices[1] = "屏幕二分之一(" + c_pub_dm.widthPixels / 2 + "x" + c_pub_dm.heightPixels / 2 + ")";
        ImageView bth_del_framescsppage = scsppageFramelayout.findViewById(R.id.bth_del_framescsppage);
        bth_del_framescsppage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                scsppageFramelayout.setVisibility(View.GONE);
                // Closing the panel marks the flow as startable again and stops the projection
                // service, so it is not left running.
                c_tmp_is_start = true;
                MediaProjectionHelper.getInstance().stopService(webeditmain.this);
            }
        });

        Button btn_framescsppage_quxiao = (Button) scsppageFramelayout.findViewById(R.id.btn_framescsppage_quxiao);
        btn_framescsppage_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                scsppageFramelayout.setVisibility(View.GONE);
                c_tmp_is_start = true;
                MediaProjectionHelper.getInstance().stopService(webeditmain.this);
            }
        });

        final TextView txt_framescsppage_timehint = (TextView) scsppageFramelayout.findViewById(R.id.txt_framescsppage_timehint);
        RadioButton rdo_framescsppage_fs_a = (RadioButton) scsppageFramelayout.findViewById(R.id.rdo_framescsppage_fs_a);
        RadioButton rdo_framescsppage_fs_b = (RadioButton) scsppageFramelayout.findViewById(R.id.rdo_framescsppage_fs_b);
        final RadioButton rdo_framescsppage_mp3_b = (RadioButton) scsppageFramelayout.findViewById(R.id.rdo_framescsppage_mp3_b);
        txt_framescsppage_ksms = (TextView) scsppageFramelayout.findViewById(R.id.txt_framescsppage_ksms);
        edt_framescsppage_ksms = (Button) scsppageFramelayout.findViewById(R.id.edt_framescsppage_ksms);

        c_cur_scsp_fs = "2";
        // c_cur_scsp_fs was just set to "2", so this branch always runs. The screen-recording mode
        // is the default here.
        if (c_cur_scsp_fs.equalsIgnoreCase("2")) {
            rdo_framescsppage_fs_a.setChecked(false);
            rdo_framescsppage_fs_b.setChecked(true);
            txt_framescsppage_timehint.setText("录屏方式制作视频比较快，但需要系统授权(生成时会有提示，如果之前设置过默认允许或拒绝则不会再提示。注：如果设置了拒绝是无法录制生成视频)。\n\n生成的视频尺寸根据手机屏幕大小自动设置");
        }
        RadioGroup rdoGroup_fs = (RadioGroup) findViewById(R.id.rdo_framescsppage_fs);
        // The mode selector is hidden, so its listener fires only if the group is shown or checked
        // from code.
        rdoGroup_fs.setVisibility(View.GONE);
        rdoGroup_fs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                int id = group.getCheckedRadioButtonId();
                RadioButton rdoRadioButton = (RadioButton) findViewById(id);
                String rdotext = rdoRadioButton.getText().toString();
                // The mode is identified by comparing the button label with a string resource, not
                // by view id, so any change to that text changes the mode chosen.
                if (rdotext.equalsIgnoreCase(getResources().getString(R.string.scsp_mr))) {
                    c_cur_scsp_fs = "1";
                    txt_framescsppage_timehint.setText("该方式制作视频时间比较长");
                    // The mode "1" path hides the audio option and the start-delay controls, which
                    // only apply to recording mode "2".
                    rdo_framescsppage_mp3_b.setVisibility(View.GONE);
                    txt_framescsppage_ksms.setVisibility(View.GONE);
                    edt_framescsppage_ksms.setVisibility(View.GONE);
                } else {
                    c_cur_scsp_fs = "2";
                    txt_framescsppage_timehint.setText("录屏方式制作视频比较快，但需要系统授权(生成时会有提示，如果之前设置过默认允许或拒绝则不会再提示。注：如果设置了拒绝是无法录制生成视频)。\n\n生成的视频尺寸根据手机屏幕大小自动设置");
                    rdo_framescsppage_mp3_b.setVisibility(View.VISIBLE);
                    txt_framescsppage_ksms.setVisibility(View.VISIBLE);
                    edt_framescsppage_ksms.setVisibility(View.VISIBLE);
                }
            }
        });

        final RadioGroup rdoGroup = (RadioGroup) findViewById(R.id.rdo_framescsppage_mp3);
        rdoGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                int id = group.getCheckedRadioButtonId();
                RadioButton rdoRadioButton = (RadioButton) findViewById(id);
                String rdotext = rdoRadioButton.getText().toString();
                // c_cur_scsy_fs is 1 when the label matches scsy_hc; any other checked button
                // gives 2.
                if (rdotext.equalsIgnoreCase(getResources().getString(R.string.scsy_hc))) {
                    c_cur_scsy_fs = 1;
                } else {
                    c_cur_scsy_fs = 2;
                }
            }
        });
        edt_framescsppage_ps = (Button) scsppageFramelayout.findViewById(R.id.edt_framescsppage_ps);
        edt_framescsppage_ps.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The page picker opens only when one of the checked conditions fails: the payment
                // flag, a non-zero grade, the free flag set to "1", or a VIP level of 1, 2, 5 or
                // 6. Otherwise the VIP prompt is shown.
                if (!c_tmp_pay_falg && ((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")
                        && !((pubapplication) getApplication()).c_cur_cjcj_mfsp.equalsIgnoreCase("1")
                        && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                        && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") && !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
                    jumpjsorvip(getResources().getString(R.string.hint_title), getResources().getString(R.string.zppt_pubviphint));
                } else if (c_cur_tmp_islong.equalsIgnoreCase("1")) {
                    ((pubapplication) getApplication()).showpubToast("长页方式时不能选择页数，当前只有1页。");
                } else {
                    c_jt_sumpagelist = "";
                    String old_Text = "";
                    // This builds a parallel id list "1,2,3" and label list "第1页,第2页,第3页," and
                    // then trims the trailing comma. If c_jt_sumpagenum is 0, both split into a
                    // single empty element, so the dialog still shows one row.
                    for (Integer i = 1; i <= c_jt_sumpagenum; i++) {
                        c_jt_sumpagelist += i + ",";
                        old_Text += "第" + i + "页,";
                    }
                    int lenth = c_jt_sumpagelist.length();
                    if (lenth > 0) {
                        c_jt_sumpagelist = c_jt_sumpagelist.substring(0, c_jt_sumpagelist.length() - 1);
                    }
                    // The previous arrays are dropped so that each click rebuilds the list from
                    // the current page count.
                    arr_pagelist = null;
                    arr_boollist = null;
                    c_cur_tmp_lv = null;
                    arr_pagelist = c_jt_sumpagelist.split(",");
                    String[] listOldStr = old_Text.split(",");

                    // Every page starts checked, so accepting without changes selects all pages.
                    arr_boollist = new boolean[arr_pagelist.length];
                    for (int i = 0; i < arr_boollist.length; i++) {
                        arr_boollist[i] = true;
                    }

                    AlertDialog dialog = new AlertDialog.Builder(webeditmain.this)
                            .setTitle("请选择您要生成的页(多选)：")
                            .setMultiChoiceItems(listOldStr, arr_boollist, new DialogInterface.OnMultiChoiceClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which,
                                                    boolean isChecked) {

                                }
                            }).setPositiveButton("　确　定　", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String str = "您选择了：";
                                    String savePage = "";
                                    for (int i = 0; i < arr_pagelist.length; i++) {
                                        // The dialog list rows are assumed to line up one-to-one
                                        // with arr_pagelist, because both were built from the same
                                        // loop.
                                        if (c_cur_tmp_lv.getCheckedItemPositions().get(i)) {
                                            str += c_cur_tmp_lv.getAdapter().getItem(i) + "; ";
                                            // This recovers the bare page number by stripping the
                                            // "第" and "页" around each label, so "第3页" becomes "3".
                                            savePage += c_cur_tmp_lv.getAdapter().getItem(i).toString().replace("第", "").replace("页", "") + ",";
                                        }
                                    }
                                    // If nothing was checked, arr_mp4pagelist is left as it was.
                                    // The previous selection, or null, then stays in effect while
                                    // the button text still shows the empty choice.
                                    if (savePage.length() > 0) {
                                        arr_mp4pagelist = null;
                                        savePage = savePage.substring(0, savePage.length() - 1);
                                        arr_mp4pagelist = savePage.split(",");
                                    }
                                    edt_framescsppage_ps.setText(str);
                                    if (c_cur_scsp_fs.equalsIgnoreCase("1")) {
                                        double tempTimeFloat1 = 0.0;
                                        if (arr_mp4pagelist != null && arr_mp4pagelist.length > 0) {
                                            // This is the estimated build time in seconds for mode
                                            // "1", scaled by the selected page count. c_jt_sumnum
                                            // * count is an int product that is then divided as a
                                            // double. For example, with sumnum 10, 3 pages and jg
                                            // 2: 30/3.5 + 30/4.8 + 6 = 8.57 + 6.25 + 6 = 20.82 s.
                                            tempTimeFloat1 = (c_jt_sumnum * arr_mp4pagelist.length / 3.5) + (c_jt_sumnum * arr_mp4pagelist.length / 4.8) + (c_jt_jg * arr_mp4pagelist.length);
                                        } else {
                                            // With no stored selection, the estimate falls back to
                                            // every page (c_jt_sumpagenum).
                                            tempTimeFloat1 = (c_jt_sumnum * c_jt_sumpagenum / 3.5) + (c_jt_sumnum * c_jt_sumpagenum / 4.8) + (c_jt_jg * c_jt_sumpagenum);
                                        }
                                        // The seconds are converted to minutes and rounded half up
                                        // to a whole number, using rounding mode 4. The 20.82 s
                                        // example gives 0.347, which shows as 0 minutes.
                                        BigDecimal tempScsp = new BigDecimal(tempTimeFloat1 / 60.0);
                                        txt_framescsppage_timehint.setText("制作该视频大约需要" + tempScsp.setScale(0, 4) + "分钟");
                                    }
                                }
                            }).setNegativeButton("取　消", null).create();
                    // The list view is taken after create() and before show(). The positive-button
                    // handler reads the checked rows from c_cur_tmp_lv, so this must be assigned
                    // before the user can press OK.
                    c_cur_tmp_lv = dialog.getListView();

                    dialog.show();
                }
            }
        });

        edt_framescsppage_ms = (Button) scsppageFramelayout.findViewById(R.id.edt_framescsppage_ms);
        edt_framescsppage_ms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(webeditmain.this).setIcon(android.R.drawable.ic_menu_more).setTitle("请选择每页间隔显示秒数：").setItems(mssl_choices, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Row index 0..14 maps to an interval of 1..15 seconds. Each interval
                        // selects its own four-part delay string. A row beyond 15 changes c_jt_jg
                        // but leaves tmp_delaytime as it was.
                        c_jt_jg = which + 1;
                        switch (c_jt_jg) {
                            case 1:
                                tmp_delaytime = "1,1,1,1";
                                break;
                            case 2:
                                tmp_delaytime = "800,1,1,2";
                                break;
                            case 3:
                                tmp_delaytime = "600,1.5,1.5,4";
                                break;
                            case 4:
                                tmp_delaytime = "400,2,2,6";
                                break;
                            case 5:
                                tmp_delaytime = "300,3,3,7";
                                break;
                            case 6:
                                tmp_delaytime = "200,4,4,8";
                                break;
                            case 7:
                                tmp_delaytime = "150,5,5,9";
                                break;
                            case 8:
                                tmp_delaytime = "100,6,6,10";
                                break;
                            case 9:
                                tmp_delaytime = "90,7,7,12";
                                break;
                            case 10:
                                tmp_delaytime = "80,8,8,14";
                                break;
                            case 11:
                                tmp_delaytime = "70,9,9,15";
                                break;
                            case 12:
                                tmp_delaytime = "60,10,10,16";
                                break;
                            case 13:
                                tmp_delaytime = "50,11,11,17";
                                break;
                            case 14:
                                tmp_delaytime = "40,12,12,18";
                                break;
                            case 15:
                                tmp_delaytime = "30,13,13,19";
                                break;
                        }

                        edt_framescsppage_ms.setText(c_jt_jg + "秒");
                        // The total is recomputed whenever the interval changes, so later
                        // estimates use the new per-page length.
                        c_jt_sumnum = c_jt_jg * c_jt_z;
                        // The time estimate is shown only in mode "1"; recording mode keeps its
                        // fixed hint.
                        if (c_cur_scsp_fs.equalsIgnoreCase("1")) {
                            double tempTimeFloat1 = 0.0;
                            if (arr_mp4pagelist != null && arr_mp4pagelist.length > 0) {
                                tempTimeFloat1 = (c_jt_sumnum * arr_mp4pagelist.length / 3.5) + (c_jt_sumnum * arr_mp4pagelist.length / 4.8) + (c_jt_jg * arr_mp4pagelist.length);
                            } else {
                                tempTimeFloat1 = (c_jt_sumnum * c_jt_sumpagenum / 3.5) + (c_jt_sumnum * c_jt_sumpagenum / 4.8) + (c_jt_jg * c_jt_sumpagenum);
                            }

                            BigDecimal tempScsp = new BigDecimal(tempTimeFloat1 / 60.0);
                            txt_framescsppage_timehint.setText("制作该视频大约需要" + tempScsp.setScale(0, 4) + "分钟");
                        }
                    }

                }).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
            }
        });
        edt_framescsppage_ksms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(webeditmain.this).setIcon(android.R.drawable.ic_menu_more).setTitle("请选择录屏时开始启动的秒数：").setItems(ksmssl_choices, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Row index maps to a start delay that falls from 3 s down to 0 s. An
                        // index outside 0..6 keeps the earlier value.
                        switch (which) {
                            case 0:
                                c_jt_ksms = 3;
                                break;
                            case 1:
                                c_jt_ksms = 2.5;
                                break;
                            case 2:
                                c_jt_ksms = 2;
                                break;
                            case 3:
                                c_jt_ksms = 1.5;
                                break;
                            case 4:
                                c_jt_ksms = 1;
                                break;
                            case 5:
                                c_jt_ksms = 0.8;
                                break;
                            case 6:
                                c_jt_ksms = 0;
                                break;
                        }

                        // c_jt_ksms is a double, so the label reads like "3.0秒".
                        edt_framescsppage_ksms.setText(c_jt_ksms + "秒");
                    }

                }).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
            }
        });
        ((Button) scsppageFramelayout.findViewById(R.id.edt_framescsppage_cc)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((pubapplication) getApplication()).showpubToast("您的手机暂时只能根据屏幕大小来处理。");
            }
        });
        Button edt_framescsppage_dx = (Button) scsppageFramelayout.findViewById(R.id.edt_framescsppage_dx);
        //默认高清
        edt_framescsppage_dx.setText("高清");
        edt_framescsppage_dx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(webeditmain.this).setIcon(android.R.drawable.ic_menu_more).setTitle("请选择压缩的大小：").setItems(dxsl_choices, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                //高清
                                c_cur_tmp_r = "2";
                                c_jt_bv = " -b:v 5000k";
                                edt_framescsppage_dx.setText("高清");
                                break;
                            case 1:
                                //普通
                                c_cur_tmp_r = "18";
                                c_jt_bv = " -b:v 300k";
                                edt_framescsppage_dx.setText("普通");
                                break;
                        }
                    }

                }).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
            }
        });


        btn_framescsppage_queren = (Button) scsppageFramelayout.findViewById(R.id.btn_framescsppage_queren);
        btn_framescsppage_queren.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both the editing area and the panel are hidden before the permission check, so
                // they stay hidden even if permission is refused.
                fray_webeditmain_cenedit.setVisibility(View.GONE);
                scsppageFramelayout.setVisibility(View.GONE);
                // Without write permission, the user is asked first. Generation (readlpview(2))
                // runs directly only when permission is already granted. After the request,
                // nothing here continues the flow.
                if (StoragePermissionCompat.checkLegacyWritePermission(webeditmain.this) != PackageManager.PERMISSION_GRANTED) {
                    Dialog alertDialog = new AlertDialog.Builder(webeditmain.this).
                            setTitle(getResources().getString(R.string.app_name) + getResources().getString(R.string.qx_write_title)).
                            setMessage(getResources().getString(R.string.qx_write_message)).
                            setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Request code 2002 identifies this storage request in the
                                    // activity's permission result callback.
                                    ActivityCompat.requestPermissions(webeditmain.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                            2002);
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .create();
                    alertDialog.show();
                    // Tapping outside the dialog does not dismiss it, so the user has to choose
                    // one of its two buttons.
                    alertDialog.setCanceledOnTouchOutside(false);
                } else {
                    readlpview(2);
                }
            }
        });
    }

}
