package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import com.ixvevio.mask.mediaprojection.utils.MediaProjectionHelper;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.MMAlert;
import java.io.File;

public class webeditmain extends LanBaseActivity {

    FrameLayout flay_webeditmain_titleedit;

    Dialog d_cur_dialog;

    SharedPreferences tmp_cur_preferences;

    private WebView mWebmainView = null;
    private View scsppageFramelayout = null;

    private boolean c_tmp_is_start = false;
    File tmp_dfile;

    private String c_afferent_url = "";
    private String c_afferent_hlid = "";
    private String c_afferent_type = "";
    private String c_afferent_sort = "";
    private String c_afferent_sortname = "请杻宣传页";
    private String c_afferent_xl = "";
    private String c_afferent_cjid = "";
    private String c_afferent_title = "";
    private String c_afferent_pic = "";
    private String c_afferent_price = "";
    private String c_afferent_oldprice = "";
    private String c_afferent_form = "";
    private String c_afferent_cynum = "1";
    private boolean c_tmp_pay_falg = false;

    private int tmp_item_arr;
    int c_jt_num;//转换张数
    int c_jt_sumpagenum;
    int c_jt_curpagenum;//当前转换累计页面位置
    String c_cur_locvediocjfile;//当前文件名
    String c_cur_vediopath;//当前文件路径

    private void jumpmore() {
        mWebmainView.loadUrl("javascript:jstoappdata();");
        //更多选项
        tmp_item_arr = R.array.select_cjmore_item2;
        // API 35 and above get their own menu list; later checks below can still replace it, so
        // the last matching rule wins.
        if (Build.VERSION.SDK_INT>=35){tmp_item_arr = R.array.select_cjmore_item15;}
        // When MP4 generation is switched off ("0"), this list is used instead of the API-based
        // one, unless a type or page-count rule below overrides it.
        if (((pubapplication)getApplication()).c_cur_cj_scmp4.equalsIgnoreCase("0")) { tmp_item_arr = R.array.select_cjmore_item;}
        // Types 3, 4 and 6 share one menu; this overrides both the API and MP4 choices above.
        if (c_afferent_type.equalsIgnoreCase("3") || c_afferent_type.equalsIgnoreCase("4") || c_afferent_type.equalsIgnoreCase("6")){
            tmp_item_arr = R.array.select_cjmore_item3;
        }
        // Any page count other than empty, "0", "1" or "99" picks a separate menu and takes
        // priority over every earlier choice.
        if (c_afferent_cynum.length() > 0){
            if (!c_afferent_cynum.equalsIgnoreCase("1") && !c_afferent_cynum.equalsIgnoreCase("0") && !c_afferent_cynum.equalsIgnoreCase("99")){
                tmp_item_arr = R.array.select_cjmore_item6;
            }
        }
        MMAlert.showAlert(webeditmain.this, getResources().getString(R.string.nav_more),
                getResources().getStringArray(tmp_item_arr), null,
                new MMAlert.OnAlertSelectId() {

                    @Override
                    public void onClick(int whichButton) {
                        // Indices refer to positions in whichever string array was chosen above,
                        // so reordering an array changes which action an entry runs.
                        switch (whichButton) {
                            case 7: {
                                //生成视频
                                String tmp_cvid = "1";
                                if (c_afferent_cynum.length() > 0){
                                    // Same page-count rule as the menu choice: values other than
                                    // "0", "1" and "99" cannot produce a video, so the user is
                                    // told and nothing else runs.
                                    if (!c_afferent_cynum.equalsIgnoreCase("1") && !c_afferent_cynum.equalsIgnoreCase("0") && !c_afferent_cynum.equalsIgnoreCase("99")){
                                        //提示不能转换
                                        ((pubapplication)getApplication()).showpubDialog(webeditmain.this, "提示", "对不起，该宣传页(长页)不支持生成视频功能。");
                                        break;
                                    }
                                }
                                // With MP4 generation off this entry does nothing at all, not even
                                // a message.
                                if (((pubapplication)getApplication()).c_cur_cj_scmp4.equalsIgnoreCase("0")) { break; }
                                // Video is only attempted when there is at least one page to
                                // capture; zero or negative falls through to the "too short"
                                // message.
                                if (c_jt_sumpagenum>0) {
                                    // Both counters restart at zero so a new capture does not
                                    // continue from a previous run's position.
                                    c_jt_curpagenum = 0;
                                    c_jt_num = 0;
                                    String tmp_vpath = ((pubapplication)getApplication()).PUB_DCIM_PATH;;
                                    // From API 29 the saved file is not looked up on disk, so
                                    // tmp_cvid becomes empty and a fresh capture always starts.
                                    if (Build.VERSION.SDK_INT>=29) {
                                        //安卓10视频生成保存目录不是根目录了
                                        tmp_cvid = "";
                                    } else {
                                        // Below API 29 the DCIM folder is checked first; a hit
                                        // sets type "2" and plays from tmp_vpath unchanged.
                                        tmp_dfile = new File(tmp_vpath + c_cur_locvediocjfile);
                                        if (tmp_dfile.exists()) { tmp_cvid = "2"; } else {
                                            //上次不在DCIM下，就在根路径下
                                            tmp_dfile=null;
                                            // Fallback: the same file name under c_cur_vediopath;
                                            // if found, tmp_cvid stays "1" and the path switches
                                            // to that folder.
                                            tmp_dfile = new File(c_cur_vediopath + c_cur_locvediocjfile);
                                            if (tmp_dfile.exists()) {
                                                //视频文件存在直接播放
                                                tmp_vpath = c_cur_vediopath;
                                            } else { tmp_cvid = ""; }
                                        }
                                        // The File handle is only needed for the existence checks
                                        // and is dropped afterwards.
                                        tmp_dfile = null;
                                    }
                                    // A non-empty tmp_cvid means an existing video was found ("1"
                                    // root path, "2" DCIM), so it is played instead of
                                    // regenerated.
                                    if (tmp_cvid.length()>0) {
                                            //直接播放
                                            Intent intent_mp4 = new Intent(webeditmain.this, UserVedioPlay.class);
                                            Bundle tmp_bundle = new Bundle();
                                            tmp_bundle.putString("c_go_sppath", tmp_vpath);
                                            tmp_bundle.putString("c_go_spfile", c_cur_locvediocjfile);
                                            tmp_bundle.putString("c_go_sptype", tmp_cvid);
                                            tmp_bundle.putString("c_in_cjid", c_afferent_cjid);
                                            tmp_bundle.putString("c_in_type", c_afferent_type);
                                            tmp_bundle.putString("c_in_title", "");
                                            tmp_bundle.putString("c_in_price", c_afferent_price);
                                            tmp_bundle.putBoolean("c_in_flag", c_tmp_pay_falg);
                                            // A value of 1 makes the player close straight away
                                            // when it returns.
                                            tmp_bundle.putInt("c_in_fs", 1);//播放时返回直接关闭
                                            intent_mp4.putExtras(tmp_bundle);
                                            // Request code 1011 identifies this player's result.
                                            startActivityForResult(intent_mp4, 1011);
                                        } else {
                                            // If a projection is already running and no start is
                                            // pending, the existing capture page is shown rather
                                            // than starting the service again.
                                            if (!c_tmp_is_start && MediaProjectionHelper.getInstance().isProjectionActive()) {
                                                scsppageFramelayout.setVisibility(View.VISIBLE);
                                            } else  {
                                                // The flag is cleared before the service is
                                                // (re)started, so the next call to this branch is
                                                // seen as a fresh start.
                                                c_tmp_is_start=false;
                                                //立即启动web转换
                                                MediaProjectionHelper.getInstance().startService(webeditmain.this);
                                            }
                                    }
                                } else {
                                    //提示页面太短、页面太少不能转换
                                    ((pubapplication)getApplication()).showpubDialog(webeditmain.this, "提示", "对不起，长页模式或页数太少都不能生成视频。");
                                }
                            }
                                break;
                            case 1: {
                                // The signature is the lowercase MD5 of the fixed prefix, "1", the
                                // item id and the current user, in that order; the server check
                                // depends on this exact concatenation.
                                String tmp_md5code = MD5.lowMD5("coop_eqy_cjbdlist" + "1" + c_afferent_cjid + ((pubapplication)getApplication()).c_pub_cur_user);
                                String tmp_gourl = ((pubapplication) getApplication()).c_cur_wcj_domain + "/cjapi/cjbdlist.php";
                                // Types 2/4 and 5/6 use different hosts and paths; all other types
                                // use the default wcj host.
                                if (c_afferent_type.equalsIgnoreCase("2") || c_afferent_type.equalsIgnoreCase("4")) {
                                    tmp_gourl = ((pubapplication) getApplication()).c_cur_user_domain + "/moban/cjbdlist.php";
                                } else if (c_afferent_type.equalsIgnoreCase("5") || c_afferent_type.equalsIgnoreCase("6")) {
                                    tmp_gourl = ((pubapplication) getApplication()).c_cur_wby_domain + "/cjapi/cjbdlist.php";
                                }
                                // Feature list sent to the server; "3" is added only when the
                                // application flag c_cur_cjcj_iswxsq is "1".
                                String tmp_cur_cjcj_iswxsq = "1,2";
                                if (((pubapplication)getApplication()).c_cur_cjcj_iswxsq.equalsIgnoreCase("1")) {
                                    tmp_cur_cjcj_iswxsq = "1,2,3";
                                }
                                // The title field is appended as is, without URL encoding, so
                                // characters like & or # in c_afferent_form would change the
                                // query.
                                tmp_gourl = tmp_gourl + "?lb=1&id=" + c_afferent_cjid + "&user=" + ((pubapplication) getApplication()).c_pub_cur_user + "&title=" + c_afferent_form + "&show=1&c_app=a" + getResources().getString(R.string.name_lm) + "&c_gnmk=" + tmp_cur_cjcj_iswxsq + "&sign=" + tmp_md5code;
                                // Any language value other than 1 asks the page for English.
                                if (((pubapplication) getApplication()).c_cur_language != 1) {
                                    tmp_gourl = tmp_gourl + "&c_lana=en";
                                }
                                callopenweb(tmp_gourl, 0, 0, "", "", "");
                            }
                            break;
                            case 2: {
                                // For types 3, 4 and 6 this entry does nothing.
                                if (!c_afferent_type.equalsIgnoreCase("3") && !c_afferent_type.equalsIgnoreCase("4") && !c_afferent_type.equalsIgnoreCase("6")){
                                    //委托提示
                                    d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
                                            .setTitle(R.string.hint_title)
                                            .setMessage(getResources().getString(R.string.qjlb_hint))
                                            .setPositiveButton(getResources().getString(R.string.nav_weituo), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(webeditmain.this, UserAdDZ.class);
                                                    Bundle tmp_bundle = new Bundle();
                                                    tmp_bundle.putInt("c_go_lb", 12);
                                                    // The request text combines the button label and the
                                                    // page URL, separated by a colon.
                                                    tmp_bundle.putString("c_go_grade", getResources().getString(R.string.nav_weituo) + ":" + c_afferent_url);
                                                    tmp_bundle.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_wtxg);
                                                    tmp_bundle.putString("c_go_num", "");
                                                    tmp_bundle.putString("c_go_type", c_afferent_type);
                                                    tmp_bundle.putString("c_go_sort", c_afferent_sort);
                                                    tmp_bundle.putString("c_go_xlsort", c_afferent_xl);
                                                    tmp_bundle.putString("c_go_title", "");
                                                    tmp_bundle.putString("c_go_text", "");
                                                    tmp_bundle.putInt("c_go_zd", 0);
                                                    tmp_bundle.putInt("c_go_xshy", 0);
                                                    intent.putExtras(tmp_bundle);
                                                    startActivity(intent);
                                                }
                                            })
                                            .setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                }
                                            }).create();
                                    d_cur_dialog.show();
                                }
                            }
                            break;
                            case 3: {
                                //意见反馈
                                String tmp_cjtype = "(E)";
                                if (c_afferent_type.equalsIgnoreCase("2") || c_afferent_type.equalsIgnoreCase("4")) { tmp_cjtype = "(Z)"; }
                                if (c_afferent_type.equalsIgnoreCase("5") || c_afferent_type.equalsIgnoreCase("6")) { tmp_cjtype = "(W)"; }
                                Intent intent = new Intent();
                                Bundle tmp_bundle = new Bundle();
                                intent.setClass(webeditmain.this, UserYjfk.class);
                                tmp_bundle.putString("c_go_txt", "我在制作《" + c_afferent_title + "(" + c_afferent_cjid + ")》" + c_afferent_sortname + "时出现了问题" + tmp_cjtype + "，内容如下：");
                                tmp_bundle.putInt("c_go_lm", 1);
                                tmp_bundle.putString("c_go_url", c_afferent_url);
                                intent.putExtras(tmp_bundle);
                                startActivity(intent);
                            }
                            break;
                            case 4: {
                                flay_webeditmain_titleedit.setVisibility(View.VISIBLE);
                            }
                            break;
                            case 5: {
                                // Request code 1009 identifies the result coming back from this
                                // screen.
                                Intent intent = new Intent(webeditmain.this, HlqjMore.class);
                                Bundle tmp_bundle = new Bundle();
                                tmp_bundle.putString("c_in_atid", "0");
                                tmp_bundle.putString("c_in_hlid", c_afferent_hlid);
                                tmp_bundle.putString("c_in_cjid", c_afferent_cjid);
                                tmp_bundle.putString("c_in_type", c_afferent_type);
                                tmp_bundle.putString("c_in_sort", c_afferent_sort);
                                tmp_bundle.putString("c_in_xlsort", c_afferent_xl);
                                tmp_bundle.putString("c_in_pic", c_afferent_pic);
                                tmp_bundle.putString("c_in_price", c_afferent_price);
                                tmp_bundle.putString("c_in_cynum", c_afferent_cynum);
                                tmp_bundle.putBoolean("c_in_flag", c_tmp_pay_falg);
                                intent.putExtras(tmp_bundle);
                                startActivityForResult(intent, 1009);
                            }
                            break;
                            case 6: {
                                d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
                                            .setTitle(R.string.hint_title)
                                            .setMessage(getResources().getString(R.string.qjwtsp_hint))
                                            .setPositiveButton(getResources().getString(R.string.nav_weituo), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    // The price starts from the original price and is
                                                    // capped at "4" below for users with a non-zero
                                                    // grade or VIP level 1, 2, 5 or 6.
                                                    String tmp_tb_price = c_afferent_oldprice;
                                                    if ((!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")
                                                            || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
                                                            || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
                                                            && (Integer.valueOf(c_afferent_oldprice)) > 4) {
                                                        tmp_tb_price = "4";
                                                    }
                                                    // The price is halved and truncated, with a minimum
                                                    // of 2: "4" gives 2, "9" gives 4, "3" gives 1 which
                                                    // then becomes 2.
                                                    int tmp_tb_int = (int)(Float.valueOf(tmp_tb_price)/2);
                                                    if (tmp_tb_int < 2) {
                                                        tmp_tb_int = 2;
                                                    }
                                                    Intent intent = new Intent();
                                                    intent.setClass(webeditmain.this, UserAdDZ.class);
                                                    Bundle tmp_bundle = new Bundle();
                                                    tmp_bundle.putInt("c_go_lb", 18);
                                                    tmp_bundle.putString("c_go_grade", c_afferent_cjid);
                                                    tmp_bundle.putString("c_go_price", "" + tmp_tb_int);
                                                    tmp_bundle.putString("c_go_num", "");
                                                    tmp_bundle.putString("c_go_type", c_afferent_type);
                                                    tmp_bundle.putString("c_go_sort", c_afferent_sort);
                                                    tmp_bundle.putString("c_go_xlsort", c_afferent_xl);
                                                    tmp_bundle.putString("c_go_title", "");
                                                    tmp_bundle.putString("c_go_text", "");
                                                    tmp_bundle.putInt("c_go_zd", 0);
                                                    tmp_bundle.putInt("c_go_xshy", 0);
                                                    intent.putExtras(tmp_bundle);
                                                    startActivity(intent);
                                                }
                                            })
                                            .setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                }
                                            }).create();
                                    d_cur_dialog.show();
                            }
                            break;
                        }
                    }
                });
    }

    //生成视频前判断是否有未完成的记录，可继续生成或清除记录
    private void readmp4hint(String tmp_type,String filePath) {
        //立即停止网页播放
        if (c_afferent_type.equalsIgnoreCase("2")) {
            // Type 2 pages are paused through their music and page-play functions; other types use
            // the eqShow/eqxiu pause calls, so playback stops before capture.
            webeditmain.this.mWebmainView.loadUrl("javascript:MusicStopAuto();");
            webeditmain.this.mWebmainView.loadUrl("javascript:StopPagePlay(0);LeavingsStop();");
        } else {
            webeditmain.this.mWebmainView.loadUrl("javascript:LeavingsStop();");
            webeditmain.this.mWebmainView.loadUrl("javascript:eqShow.executePause();");
            webeditmain.this.mWebmainView.loadUrl("javascript:eqxiu.pauseAutoFlip();");
        }
        //判断是否第一次生成
        boolean tmp_escap_flag = false;
        // An empty tmp_type means there is no unfinished earlier run, so a fresh generation starts
        // straight away; otherwise the user chooses to resume or clear.
        if (tmp_type.length()>0) {
            tmp_escap_flag = true;
            d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
                    .setTitle(R.string.hint_title)
                    .setMessage("之前生成还没完成，是否继续生成视频？\n如果无法生成时可先清除记录再试。")
                    .setPositiveButton("继续->生成视频", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            //继续视频
                            if (tmp_type.equalsIgnoreCase("2")) {
                                //继续上一次从图片-->制作视频
                                readcreatepic();
                            } else if (tmp_type.equalsIgnoreCase("3")) {
                                //继续上一步从命令-->制作视频
                                readffmpegcmd();
                            }
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.quxiao_btn) + "->清除记录", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            //彻底清除图片及缓存
                            tmp_dfile=null;
                            // Temporary images are deleted before the saved progress is cleared,
                            // so nothing is left behind on disk.
                            delloctmppic();
                            SharedPreferences.Editor tmp_pre_editor = tmp_cur_preferences.edit();//获取编辑器
                            // clear() wipes every key in this preferences file, not only the video
                            // progress keys.
                            tmp_pre_editor.clear();
                            // commit() writes synchronously, so the cleared state is stored before
                            // the toast appears.
                            tmp_pre_editor.commit();//提交修改
                            ((pubapplication)getApplication()).showpubToast("清除成功！您可以重新生成视频。");
                        }
                    })
                    .create();
            d_cur_dialog.show();
        }
        // A fresh generation only runs when no resume dialog was shown; resuming or clearing is
        // left entirely to the dialog buttons.
        if (!tmp_escap_flag) {
            //全新生成
            tmp_dfile=null;
            readcreatepic();
        }
    }
}
