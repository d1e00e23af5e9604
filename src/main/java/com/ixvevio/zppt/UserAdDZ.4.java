package com.ixvevio.zppt;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;

public class UserAdDZ extends LanBaseActivity {//定制会员
    Button btn_useraddz_qrdz;
    TextView txt_useraddz_bzhint;
    private int c_tmp_cur_lb = 1;// 类别
    private int c_tmp_cur_price = 100;
    private String c_tmp_cur_gotitle  = "";
    private String c_tmp_cur_gosort  = "";
    private String c_tmp_cur_goxlsort  = "";
    private String c_tmp_cur_hyqx = "";
    private int c_tmp_cur_xshy = 0;
    // 显示支付提示
    private void readshowhint()
    {
        // Parses the stored balance string as a float and compares it with the integer price; a
        // non-numeric balance string throws NumberFormatException here. A balance of 99.5 against
        // the default price of 100 falls to the else branch.
        if(Float.valueOf(((pubapplication)getApplication()).c_pub_userxj_count) >= c_tmp_cur_price)
        {
            if(c_tmp_cur_lb==10 || c_tmp_cur_lb==14 || c_tmp_cur_lb==15)
                txt_useraddz_bzhint.setText(getResources().getString(R.string.addz_spkzf));
            else if(c_tmp_cur_lb==11  || c_tmp_cur_lb==12  || c_tmp_cur_lb==13  |c_tmp_cur_lb==16  |c_tmp_cur_lb==17 )
                txt_useraddz_bzhint.setText(getResources().getString(R.string.addz_qjkzf));
            else if(c_tmp_cur_lb==0)
                txt_useraddz_bzhint.setText(getResources().getString(R.string.addz_tyzf));
            else
                txt_useraddz_bzhint.setText(getResources().getString(R.string.addz_tykzf));
        }
        else
        {
            txt_useraddz_bzhint.setText(getResources().getString(R.string.addz_tyzf));
        }
        // Runs after the balance branch and appends to whatever text it set, so this step must
        // stay after it or the appended line would be overwritten.
        if(c_tmp_cur_lb==0 || c_tmp_cur_lb==8)//处理一下提示信息
        {
            txt_useraddz_bzhint.setText(txt_useraddz_bzhint.getText() + "\n\n提示：如需发票请联系客服索取。");
        }
        // Runs last so the button text reflects existing membership. For category 8, VIP codes 1,
        // 2 and 6 count as members; for category 9, only code 5 does.
        if(c_tmp_cur_lb==8)//会员,查看是否是会员
        {
            if(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
            {
                btn_useraddz_qrdz.setText("您已经是会员，请直接点返回即可");
            }
        }
        else if(c_tmp_cur_lb==9)
        {
            if(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5"))
            {
                btn_useraddz_qrdz.setText("您已经是会员，请直接点返回即可");
            }
        }
        else if(c_tmp_cur_lb==19)//代理
        {
            // Any grade other than "0" is treated as already being an agent.
            if(!((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0"))
            {
                btn_useraddz_qrdz.setText("您已经是代理会员，请直接点返回即可");
            }
        }
    }
    //处理内部网站跳转
    private void callopenweb(String iurl , int c_pz, int c_share , String c_share_url , String c_share_name, String c_share_text , int c_jump_type ,String c_go_isclose )
    {
        // Without a network, only a toast is shown and no activity starts.
        if(((pubapplication)getApplication()).isNetworkAvailable())
        {
            closeloadshowpar(true);
            Intent goView = new Intent();
            goView.setClass(this, webmain.class);
            Bundle b = new Bundle();
            b.putInt("c_zoom", c_pz);//是否能缩放
            b.putInt("c_share", c_share);//是否显示分享
            b.putString("c_cur_url", iurl);
            b.putString("c_share_url", c_share_url);
            b.putString("c_share_name", c_share_name);
            b.putString("c_share_text", c_share_text);
            b.putString("c_go_isclose", c_go_isclose);
            goView.putExtras(b);
            // Only jump type 1 starts for a result, under request code 2000; other values start
            // without expecting a result.
            if(c_jump_type==1)
                startActivityForResult(goView, 2000);
            else
                startActivity(goView);
            closeloadshowpar(false);
        }
        else
        {
            ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }
    //会员服务
    private void readhyfy()
    {
        String sMhttp = ((pubapplication)getApplication()).c_pub_cur_webmain_m;
        // An empty current mobile domain falls back to the default mobile domain.
        if(sMhttp.length()==0) sMhttp = ((pubapplication)getApplication()).c_pub_webdomain_m;
        String u = "";
        String c_go_isclose = "";
        if (c_tmp_cur_lb == 0) {
            // Compared ignoring case against the localized title, so the same title in another
            // language takes the generic help page.
            if(c_tmp_cur_gotitle.length()>0 && c_tmp_cur_gotitle.equalsIgnoreCase(getResources().getString(R.string.txt_kt_qymp))) {
                u = sMhttp + "/help/gswmp.asp?c_fs=1&user=" + ((pubapplication) getApplication()).c_pub_cur_user + "&c_app=a" + getResources().getString(R.string.name_lm);
            } else {
                u = sMhttp + ((pubapplication) getApplication()).c_wyx_help_hyfwsm
                        + "?c_w=9&c_user="
                        + ((pubapplication) getApplication()).c_pub_cur_user;
            }
            // Category 0 opens the page with close flag "0"; every other category uses "2".
            c_go_isclose = "0";
        }else{
            // c_grade gets "1" only when c_tmp_cur_xshy is 1, otherwise it is sent empty.
            String xhyfs = c_tmp_cur_xshy == 1? "1" :"";
            if(this.c_tmp_cur_lb == 9){
                u = sMhttp + ((pubapplication)getApplication()).c_wyx_help_hyfwb + "?c_dj=2&c_fs=1&c_app=a"+getResources().getString(R.string.name_lm)+"&c_user="
                        + ((pubapplication)getApplication()).c_pub_cur_user + "&c_grade=" + xhyfs;
            }else {
                u = sMhttp + ((pubapplication) getApplication()).c_wyx_help_hyfw
                        + "?c_dj=2&c_app=a" + getResources().getString(R.string.name_lm) + "&c_user="
                        + ((pubapplication) getApplication()).c_pub_cur_user + "&c_grade=" + xhyfs;
            }
            c_go_isclose = "2";
        }
        callopenweb(u,0,0,"","","",0,c_go_isclose);
    }
    //跳转充值
    private void readjumpcz(int ii) {
        // Reopens this same activity as a top-up screen with category 0 and grade "0", carrying
        // over the current price, sort keys and permission string; ii goes in as c_go_zd.
        Intent goView = new Intent();
        goView.setClass(this, UserAdDZ.class);
        Bundle b = new Bundle();
        b.putInt("c_go_lb", 0);
        b.putString("c_go_grade", "0");
        b.putString("c_go_price", c_tmp_cur_price + "");
        b.putString("c_go_num", "");
        b.putString("c_go_type", "");
        b.putString("c_go_sort", c_tmp_cur_gosort);
        b.putString("c_go_xlsort", c_tmp_cur_goxlsort);
        b.putString("c_go_title", "");
        b.putString("c_go_text", "");
        b.putString("c_go_hyqx", c_tmp_cur_hyqx);
        b.putInt("c_go_zd",ii);
        b.putInt("c_go_xshy",0);
        goView.putExtras(b);
        // Uses request code 2000, the same code as the web page jump, so a result handler cannot
        // tell the two apart by code alone.
        startActivityForResult(goView, 2000);
    }
}
