package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 广告定制
 */
public class UserAdDZ extends LanBaseActivity {

    TextView txt_useraddz_yhmhm;                    //用户名
    EditText edt_useraddz_name;                    //名称
    EditText edt_useraddz_mob;                    //手机号码
    EditText edt_useraddz_text;                    //提交内容

    private int c_tmp_cur_lb = 1;                   //套餐类别
    private String c_tmp_cur_lbname = "广告定制";    //套餐名，用于提示

    private int c_tmp_cur_price = 100;              //价格
    private String c_tmp_cur_grade = "0";           //等级

    private String c_tmp_cur_gotitle = "";       //标题，类别14、15时加在提交内容前
    private String c_tmp_cur_gonum = "";         //以c_ktzt提交
    private String c_tmp_cur_gotype = "";        //类型，决定内容前缀(Z)(W)(E)

    private  String c_tmp_cur_hyqx = "";             //会员期限(天数)，1为不限

    //以下用于记录选择
    int c_tmp_cur_zffs = 1;   //支付方式 1为余额  2为优惠券
    int c_tmp_cur_yhfs = 1;  //用户名方式


    boolean c_tmp_wtjj_flag = false;  //加急标志

    //提交生成保存数据记录
    private void saveuseraddzata() {

        String tmpcode = "";            //用户名
        String tmpfs = String.valueOf(c_tmp_cur_lb);              //方式，默认为类别

        // Maps the category to the c_fs code sent to the server; categories with no branch keep
        // their number as text, e.g. 19 gives "19".
        if (c_tmp_cur_lb == 13) {
            tmpcode = "";
            tmpfs = "c";
        } else if (c_tmp_cur_lb == 12) {
            tmpcode = "";
            tmpfs = "b";
        } else if (c_tmp_cur_lb == 10) {
            tmpfs = "a";
        } else if (c_tmp_cur_lb == 11) {
            // Categories 11, 14 and 15 send the shown user name as c_yhm; 12 and 13 clear it, and
            // all other categories leave it empty.
            tmpcode = txt_useraddz_yhmhm.getText().toString();
            tmpfs = "b";
        } else if (c_tmp_cur_lb == 14) {
            tmpcode = txt_useraddz_yhmhm.getText().toString();
            tmpfs = "d";
        } else if (c_tmp_cur_lb == 15) {
            tmpcode = txt_useraddz_yhmhm.getText().toString();
            tmpfs = "e";
        } else if (c_tmp_cur_lb == 16) {
            tmpfs = "f";
        } else if (c_tmp_cur_lb == 17) {
            tmpfs = "g";
        } else if (c_tmp_cur_lb == 18) {
            tmpfs = "h";
        }

        //内容前缀
        String tmpgl = "";
        // Only categories 11, 12, 13, 14 and 18 get a type prefix: gotype "2" or "4" gives (Z),
        // "5" or "6" gives (W), and anything else, including empty, gives (E).
        if (c_tmp_cur_lb == 11 || c_tmp_cur_lb == 12 || c_tmp_cur_lb == 13 || c_tmp_cur_lb == 14 || c_tmp_cur_lb == 18) {
            if (c_tmp_cur_gotype.equalsIgnoreCase("2") || c_tmp_cur_gotype.equalsIgnoreCase("4")) {
                tmpgl = "(Z)";
            } else {
                if (c_tmp_cur_gotype.equalsIgnoreCase("5") || c_tmp_cur_gotype.equalsIgnoreCase("6")) {
                    tmpgl = "(W)";
                } else {
                    tmpgl = "(E)";
                }
            }
        }
        // The rush mark is added after the type prefix, e.g. "(Z)(加急" + fee + "元)".
        if (c_tmp_wtjj_flag) {
            tmpgl += "(加急" + ((pubapplication) getApplication()).c_cur_hyfy_wtjj + "元)";      //加急时在内容前加标记
        }

        // Request check code built from a fixed prefix, the category "17" and today's date; the
        // same date string goes out as c_acdate, so both calls to GetNowDate(1) must return the
        // same value.
        String tmpparammd5 = MD5.lowMD5("SALT_PLACEHOLDER_A_" + "17" + ((pubapplication) getApplication()).GetNowDate(1));
        //参数校验码
        String tmpparammd52 = MD5.lowMD5("SALT_PLACEHOLDER_B_" + "17" + ((pubapplication) getApplication()).c_pub_cur_user + String.valueOf(c_tmp_cur_price) + tmpfs + tmpcode);
        Map<String, String> params = new HashMap<String, String>();
        params.put("c_lb", "17");
        params.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
        params.put("c_price", String.valueOf(c_tmp_cur_price));
        params.put("c_hyqx", c_tmp_cur_hyqx);
        params.put("c_fs", tmpfs);
        params.put("c_g", String.valueOf(c_tmp_cur_grade));
        params.put("c_ktzt", c_tmp_cur_gonum);
        params.put("c_mob", edt_useraddz_mob.getText().toString());
        String tmpcontent = tmpgl + edt_useraddz_text.getText().toString();
        // For 14 and 15 the name goes after the content in brackets and the title, if any, goes
        // before it, e.g. "T；(E)text(name)".
        if (c_tmp_cur_lb == 14 || c_tmp_cur_lb == 15) {//加名称
            tmpcontent += "(" + edt_useraddz_name.getText().toString() + ")";
            if (c_tmp_cur_gotitle.length() > 0) {
                tmpcontent = c_tmp_cur_gotitle + "；" + tmpcontent;
            }
        }
        params.put("c_text", tmpcontent);
        // The referrer is sent only for these categories; the rest of the method uses others, so
        // keep the two lists in step when adding a category.
        if (c_tmp_cur_lb == 2 || c_tmp_cur_lb == 4 || c_tmp_cur_lb == 8 || c_tmp_cur_lb == 9 || c_tmp_cur_lb == 11 || c_tmp_cur_lb == 16 || c_tmp_cur_lb == 17) {
            params.put("c_tjuser", ((pubapplication) getApplication()).c_pub_cur_tjuser);
        }
        params.put("c_yhm", tmpcode);
        params.put("c_yhmfs", c_tmp_cur_yhfs + "");
        params.put("c_cjtype", c_tmp_cur_gotype);
        params.put("c_app", "a" + getResources().getString(R.string.name_lm));
        params.put("c_ac2", tmpparammd52);
        params.put("c_ac", tmpparammd5);
        params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
        boolean saved = false;
        try {
            String urlprev = ((pubapplication) getApplication()).c_cur_user_domain;
            // Falls back to the shared domain when the user has no domain of their own.
            if (urlprev.length() == 0) {
                urlprev = ((pubapplication) getApplication()).c_pub_webdomain_m;
            }
            String result = pubfunc.sendPostRequest(urlprev + ((pubapplication) getApplication()).c_save_pubdata_m_url, params, "utf-8", 6);
            // Only a body of exactly "1" counts as saved; an error marker, any other reply or an
            // exception all go to the failure branch.
            if (!result.equalsIgnoreCase("http_error_400")) {
                if (result.equalsIgnoreCase("1")) {  //保存成功
                    saved = true;
                }
            }
        } catch (Exception e) {
            // 请求出错按保存失败处理
        }
        // Local state changes only after the server confirms the save, so a failed request leaves
        // balance and membership as they were.
        if (saved) {
            //修改本地数据
            if (c_tmp_cur_zffs == 1) {
                //扣减余额
                ((pubapplication) getApplication()).c_pub_userxj_count = String.valueOf(Float.valueOf(((pubapplication) getApplication()).c_pub_userxj_count) - c_tmp_cur_price);
                // Strips a zero fraction from the float text, e.g. "250.0" becomes "250"; a
                // nonzero fraction such as "99.5" is kept.
                if (((pubapplication) getApplication()).c_pub_userxj_count.indexOf(".") > 0) {
                    if (Integer.valueOf(((pubapplication) getApplication()).c_pub_userxj_count.substring(((pubapplication) getApplication()).c_pub_userxj_count.indexOf(".") + 1)).intValue() == 0) {
                        ((pubapplication) getApplication()).c_pub_userxj_count = ((pubapplication) getApplication()).c_pub_userxj_count.substring(0, ((pubapplication) getApplication()).c_pub_userxj_count.indexOf("."));
                    }
                }
            }
            // UpdateSQLUser takes positional arguments; empty strings leave fields unchanged here,
            // and only the member info slot carries a value, so count positions carefully when
            // editing.
            if (c_tmp_cur_lb == 2) {//会员
                ((pubapplication) getApplication()).c_pub_cur_mpgrade = String.valueOf(c_tmp_cur_grade);
                String tmpmpinfo = ((pubapplication) getApplication()).c_pub_cur_ismp + ":" + ((pubapplication) getApplication()).c_pub_cur_mpgrade;
                ((pubapplication) getApplication()).UpdateSQLUser(((pubapplication) getApplication()).c_pub_cur_user, "", "",
                        "", "", "", "",
                        "", "", "", "", "",
                        "", "", 1, 1, "", "", "", "", "",
                        "", "", "", "", "", "", "",
                        "", "", "", tmpmpinfo,
                        "", "", "", "",
                        "", "", "", "");

                ((pubapplication) getApplication()).showpubToast(c_tmp_cur_lbname + "成功！你可以直接选择模板。");
                setResult(-1);
            } else if (c_tmp_cur_lb == 8) {  //VIP
                ((pubapplication) getApplication()).c_pub_cur_uservip = "1";
                ((pubapplication) getApplication()).c_pub_cur_mpgrade = String.valueOf(c_tmp_cur_grade);
                String tmpmpinfo = ((pubapplication) getApplication()).c_pub_cur_ismp + ":" + ((pubapplication) getApplication()).c_pub_cur_mpgrade;
                // The default term is 365 days from today; hyqx "1" means no limit and any larger
                // number is taken as a day count.
                String tmpviptime = ((pubapplication) getApplication()).compare_day(((pubapplication) getApplication()).GetNowDate(2), 365); //默认期限1年
                //会员期限(天数) 1为不限
                if (c_tmp_cur_hyqx.equalsIgnoreCase("1")) {
                    // A fixed far date stands for an unlimited term.
                    tmpviptime = "2099-12-31";
                } else if (c_tmp_cur_hyqx.length() > 0 && ((pubapplication) getApplication()).isNum(c_tmp_cur_hyqx) && Integer.valueOf(c_tmp_cur_hyqx) > 1) {
                    tmpviptime = ((pubapplication) getApplication()).compare_day(((pubapplication) getApplication()).GetNowDate(2), Integer.valueOf(c_tmp_cur_hyqx));
                }
                ((pubapplication) getApplication()).c_pub_cur_viptime = tmpviptime;
                ((pubapplication) getApplication()).UpdateSQLUser(((pubapplication) getApplication()).c_pub_cur_user, "", "",
                        "", "", "", "",
                        "", "", "", "", "",
                        "", "", 1, 1, "", "", "", "", "",
                        "", "", "", "", "", "", "",
                        "", "", "", tmpmpinfo,
                        "", "", ((pubapplication) getApplication()).c_pub_cur_uservip, "",
                        "", "", "", tmpviptime);

                ((pubapplication) getApplication()).showpubToast(c_tmp_cur_lbname + "成功！请等待我们与您联系。");

                // Both removals are always tried, and a (W) failure message replaces an (E) one,
                // so only the last failure is shown.
                if (((pubapplication) getApplication()).c_cur_show_fxxcx.equalsIgnoreCase("2")) { //需要去除广告时
                    String alerterrmsg = "";
                    //去除广告(E)
                    String result2 = setusercjaddata(1);
                    // Any reply other than "ok" counts as a failed removal; the purchase itself
                    // has already been saved.
                    if (!result2.equalsIgnoreCase("ok")) {
                        alerterrmsg = c_tmp_cur_lbname + "广告去除出现异常(E)，您可以联系客服帮忙去除，谢谢！";
                    }
                    //去除广告(W)
                    result2 = setusercjaddata(2);
                    if (!result2.equalsIgnoreCase("ok")) {
                        alerterrmsg = c_tmp_cur_lbname + "广告去除出现异常(W)，您可以联系客服帮忙去除，谢谢！";
                    }
                    if (alerterrmsg.length() > 0) {
                        ((pubapplication) getApplication()).showpubDialog(this,
                                this.getResources().getString(R.string.hint_title),
                                alerterrmsg);
                    }
                }

            } else if (c_tmp_cur_lb == 9) {  //VIP类别5
                ((pubapplication) getApplication()).c_pub_cur_uservip = "5";
                // Same term rules as category 8, but the member info slot is left unchanged.
                String tmpviptime = ((pubapplication) getApplication()).compare_day(((pubapplication) getApplication()).GetNowDate(2), 365); //默认期限1年
                if (c_tmp_cur_hyqx.equalsIgnoreCase("1")) {
                    tmpviptime = "2099-12-31";
                } else if (c_tmp_cur_hyqx.length() > 0 && ((pubapplication) getApplication()).isNum(c_tmp_cur_hyqx) && Integer.valueOf(c_tmp_cur_hyqx) > 1) {
                    tmpviptime = ((pubapplication) getApplication()).compare_day(((pubapplication) getApplication()).GetNowDate(2), Integer.valueOf(c_tmp_cur_hyqx));
                }
                ((pubapplication) getApplication()).c_pub_cur_viptime = tmpviptime;
                ((pubapplication) getApplication()).UpdateSQLUser(((pubapplication) getApplication()).c_pub_cur_user, "", "",
                        "", "", "", "",
                        "", "", "", "", "",
                        "", "", 1, 1, "", "", "", "", "",
                        "", "", "", "", "", "", "",
                        "", "", "", "",
                        "", "", ((pubapplication) getApplication()).c_pub_cur_uservip, "", "", "", "",
                        tmpviptime);

                ((pubapplication) getApplication()).showpubToast(c_tmp_cur_lbname + "成功！");

                // Same removal sequence as category 8; only the last failure message is shown.
                if (((pubapplication) getApplication()).c_cur_show_fxxcx.equalsIgnoreCase("2")) { //需要去除广告时
                    String alerterrmsg = "";
                    //去除广告(E)
                    String result2 = setusercjaddata(1);
                    if (!result2.equalsIgnoreCase("ok")) {
                        alerterrmsg = c_tmp_cur_lbname + "广告去除出现异常(E)，您可以联系客服帮忙去除，谢谢！";
                    }
                    //去除广告(W)
                    result2 = setusercjaddata(2);
                    if (!result2.equalsIgnoreCase("ok")) {
                        alerterrmsg = c_tmp_cur_lbname + "广告去除出现异常(W)，您可以联系客服帮忙去除，谢谢！";
                    }
                    if (alerterrmsg.length() > 0) {
                        ((pubapplication) getApplication()).showpubDialog(this,
                                this.getResources().getString(R.string.hint_title),
                                alerterrmsg);
                    }
                }

            } else if (c_tmp_cur_lb == 10) {//视频制作
                ((pubapplication) getApplication()).c_cur_tmp_zfshow_flag = true;
                ((pubapplication) getApplication()).showpubToast(c_tmp_cur_lbname + "支付成功！请返回去提交视频的资料内容，提交后我们会尽快制作。制作完成后请到我的定制列表中去下载查看，谢谢！");
            } else if (c_tmp_cur_lb == 11 || c_tmp_cur_lb == 16 || c_tmp_cur_lb == 17) {  //分享
                ((pubapplication) getApplication()).c_cur_tmp_zfshow_flag = true;
                ((pubapplication) getApplication()).showpubToast(c_tmp_cur_lbname + "支付成功！请可以去分享了，谢谢！");
                // A coupon payment clears the cached coupon list so a used coupon is not offered
                // again.
                if (c_tmp_cur_zffs == 2) {
                    ((pubapplication) getApplication()).c_cur_tmp_webyhqxml = "";
                }
                // Ads are removed after a share purchase only for grade 0 users whose VIP level is
                // not 1, 2, 5 or 6.
                if (c_tmp_cur_lb == 11 && ((pubapplication) getApplication()).c_cur_show_fxxcx.equalsIgnoreCase("2")
                        && ((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")
                        && (!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1"))
                        && (!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2"))
                        && (!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5"))
                        && (!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))) { //需要去除广告时
                    // Runs synchronously before finish(); a failure only shows a dialog and does
                    // not undo the purchase.
                    String result2 = setcjaddata();
                    if (!result2.equalsIgnoreCase("ok")) {
                        ((pubapplication) getApplication()).showpubDialog(this,
                                this.getResources().getString(R.string.hint_title),
                                c_tmp_cur_lbname + "广告去除出现异常，您可以联系客服帮忙去除，谢谢！");
                    }
                }
            } else if (c_tmp_cur_lb == 12) {//委托
                Calendar cal = Calendar.getInstance();
                // Minutes since midnight, e.g. 17:20 is 1040.
                int nowtime = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
                String tmptishi = "委托提交成功！我们会在第一时间联系您，请耐心等待，谢谢！如果没有及时联系您，您可以主动联系我们客服，以便尽快处理您的委托订单。";
                // Before 540 or after 1040 minutes the off-hours text is shown; 17:20 itself still
                // counts as working hours.
                if (nowtime < 9 * 60 || nowtime > 17 * 60 + 20) { //9:00-17:20以外
                    tmptishi = "委托提交成功！由于现在已下班，我们会上班后第一时间联系您，请耐心等待，谢谢！如果没有及时联系您，您可以主动联系我们客服，以便尽快处理您的委托订单。";
                }
                // The dialog cannot be dismissed by an outside touch, so the activity closes only
                // through the confirm button.
                new AlertDialog.Builder(UserAdDZ.this).
                        setTitle(R.string.hint_title).
                        setMessage(tmptishi).
                        setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                setResult(-1);
                                finish();
                            }
                        }).show().setCanceledOnTouchOutside(false);
                // Returns early so the setResult and finish at the end do not close the activity
                // under the open dialog.
                return;
            } else if (c_tmp_cur_lb == 13) {//复制
                ((pubapplication) getApplication()).c_cur_tmp_sxshow_flag = true;
                Calendar cal = Calendar.getInstance();
                int nowtime = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
                String tmptishi = "复制提交成功！您可以刷新一下页面看看是否已复制成功，如果没有请等待工作人员处理。我们会在第一时间帮你处理复制订单，请耐心等待，谢谢！到时会在我的定制贺卡列表中出现您复制的记录。";
                if (nowtime < 9 * 60 || nowtime > 17 * 60 + 20) { //9:00-17:20以外
                    tmptishi = "复制提交成功！您可以刷新一下页面看看是否已复制成功，如果没有请等待值班人员处理。由于现在已下班，我们值班人员看到后会在第一时间帮你处理复制订单，请耐心等待，谢谢！到时会在我的定制贺卡列表中出现您复制的记录。";
                }
                new AlertDialog.Builder(UserAdDZ.this).
                        setTitle(R.string.hint_title).
                        setMessage(tmptishi).
                        setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                setResult(-1);
                                finish();
                            }
                        }).show().setCanceledOnTouchOutside(false);
                // Returns early for the same reason as category 12.
                return;
            } else if (c_tmp_cur_lb == 15) {//上传图片印刷
                ((pubapplication) getApplication()).showpubToast(c_tmp_cur_lbname + "支付成功！会自动进行上传图片，上传图片成功后我们会根据您提交的资料进行安排印刷，请耐心等待，谢谢！");
            } else if (c_tmp_cur_lb == 18) {  //委托生成服务
                Calendar cal = Calendar.getInstance();
                int nowtime = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
                String tmptishi = "委托提交成功！我们会在第一时间帮你处理委托订单，请耐心等待，谢谢！到时会在我的视频列表中去下载即可。";
                if (nowtime < 9 * 60 || nowtime > 17 * 60 + 20) { //9:00-17:20以外
                    tmptishi = "委托提交成功！由于现在已下班，我们值班人员看到后会在第一时间帮你处理委托生成服务，请耐心等待，谢谢！到时会在我的视频列表中去下载即可。";
                }
                new AlertDialog.Builder(UserAdDZ.this).
                        setTitle(R.string.hint_title).
                        setMessage(tmptishi).
                        setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                setResult(-1);
                                finish();
                            }
                        }).show().setCanceledOnTouchOutside(false);
                // Returns early for the same reason as category 12.
                return;

            } else if (c_tmp_cur_lb == 19) {  //代理
                //代理成功，更新本地用户数据
                ((pubapplication) getApplication()).c_pub_cur_uservip = "1";
                ((pubapplication) getApplication()).c_pub_cur_usergrade = "5";
                ((pubapplication) getApplication()).UpdateSQLUser(((pubapplication) getApplication()).c_pub_cur_user, "", "", "",
                        "", "", "",
                        "", "", "", "", "",
                        "", "", 1, 1, "", "", "", "", "",
                        "", "", "", "", "", "", "",
                        "", "", "", "",
                        "", "", ((pubapplication) getApplication()).c_pub_cur_uservip, ((pubapplication) getApplication()).c_pub_cur_usergrade, "", "",
                        "", "2099-12-31");
                ((pubapplication) getApplication()).showpubToast(c_tmp_cur_lbname + "成功！您已经是代理了。");
            } else {
                ((pubapplication) getApplication()).showpubToast(c_tmp_cur_lbname + "成功！");
            }
            // Reached by every successful category that has no dialog; -1 is RESULT_OK.
            setResult(-1);
            finish();
        } else {
            //保存失败
            if (c_tmp_cur_zffs == 2) {
                ((pubapplication) getApplication()).showpubToast(c_tmp_cur_lbname + "失败！请检查您的优惠券是否已使用或已过期！");
            } else {
                ((pubapplication) getApplication()).showpubToast(c_tmp_cur_lbname + "失败！请检查您输入是否有误！");
            }
        }
    }

}
