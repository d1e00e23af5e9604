package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.LanBaseActivity;
import java.io.File;

public class HBPTView extends LanBaseActivity {
    private WebView mWebmainView = null;

    private String c_afferent_title="";
    private String c_afferent_price="0";
    private String c_cur_ptmb_falg="0";//当前选择的模板ID标志

    private boolean c_cur_ischunqx=false;//判断接口是否有读写权限

    private View loadshowFrameVIPlayout = null;//申明一个加载窗布局
    private View loadshowFrameEwmlayout = null;//申明二维码设置布局
    private View loadshowFrameEditlayout = null;//申明输入布局

    private String c_cur_zd_ewmpic="";//存放本地二维码图片路径
    private String c_cur_zd_ewmtxt="";//存放本地二维码内容
    private int c_cur_zd_ewmcss=1;//存放二维码边框模式序号(0:无边框 1-7有边框)
    private int c_cur_zd_ewmwz=4;//存放二维码位置序号(1左上，2右上，3左下，4右下)
    private int c_cur_zd_ewmth=1;//存放二维码是否透明(0:不透明 1:透明)

    ImageView img_frameewmshow;
    RadioButton rdo_frameewmshow_css_a,rdo_frameewmshow_css_b,rdo_frameewmshow_css_c,rdo_frameewmshow_css_d;
    RadioButton rdo_frameewmshow_css_e,rdo_frameewmshow_css_f,rdo_frameewmshow_css_g,rdo_frameewmshow_css_h;

    private int i_tmp_freenum=0;//免费试用次数

    private boolean c_tmp_isyouedit_flag=false;//主页面是否有编辑效果过
    private boolean c_tmp_ishd_flag=false;//是否弹出VIP模板让操作

    //加载VIP模板提示框
    private void onFrameVIPInit(){
        ImageView img_close_framevipshow = loadshowFrameVIPlayout.findViewById(R.id.img_close_framevipshow);
        img_close_framevipshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }
        });
        txt_framevipshowshow_dxts = loadshowFrameVIPlayout.findViewById(R.id.txt_framevipshowshow_dxts);
        // The order hint is built once, at init time, from the title and price held then; later
        // changes to those fields do not update it.
        txt_framevipshowshow_dxts.setText("《"+c_afferent_title+"》"+
                getResources().getString(R.string.pay_jsts_c)+c_afferent_price+getResources().getString(R.string.pay_jsts_d));

        Button btn_framevipshow_qjjs = loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_qjjs);
        btn_framevipshow_qjjs.setVisibility(View.VISIBLE);
        btn_framevipshow_qjjs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpxcjspay();//通过支付小程序结算
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }
        });

        Button btn_framevipshow_sjhy = loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_sjhy);
        btn_framevipshow_sjhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String c_pub_cur_webmain_m=((pubapplication) getApplication()).c_pub_cur_webmain_m;
                // indexOf(...)>0 needs the "|hbzf|" marker after position 0; a flag string that
                // starts with the marker takes the web page branch.
                if(((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hbzf|")>0){
                    jumpnewuserpay();//通过简化支付接口
                }else{
                    String c_help_hyfwb = ((pubapplication) getApplication()).c_wyx_help_hyfwb;
                    // An empty current main domain falls back to the default domain before the
                    // help page URL is built.
                    if(c_pub_cur_webmain_m.length()==0){
                        c_pub_cur_webmain_m=((pubapplication) getApplication()).c_pub_webdomain_m;
                    }
                    // Query: c_dj=2 and c_fs=1 are fixed, c_app is "a" plus the name_lm string,
                    // c_user is the current user.
                    String url=c_pub_cur_webmain_m+c_help_hyfwb
                            +"?c_dj=2&c_fs=1&c_app=a"+getResources().getString(R.string.name_lm)
                            +"&c_user="+((pubapplication) getApplication()).c_pub_cur_user;
                    callopenweb(url,0,0,"","","");
                    loadshowFrameVIPlayout.setVisibility(View.GONE);
                }
            }
        });

        //免费试用次数大于已使用次数时才显示
        SharedPreferences tmp_yszc = getSharedPreferences("user_yszc", 0);
        i_tmp_freenum=tmp_yszc.getInt("user_mfsy", 0);//先获取之前已使用次数；
        //免费试用按钮
        Button btn_framevipshow_mfsy = loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_mfsy);
        // Label shows remaining trials as configured total minus the stored used count. Example:
        // total "3", used 1 gives "免费试用(2次)". Integer.valueOf throws NumberFormatException if
        // c_cur_sy_freenum is not a plain integer string.
        btn_framevipshow_mfsy.setText("免费试用("+(Integer.valueOf(((pubapplication) getApplication()).c_cur_sy_freenum)-i_tmp_freenum)+"次)");
        // The button stays visible only while the configured total is strictly greater than the
        // used count; at equal counts it is hidden.
        if(Integer.valueOf(((pubapplication) getApplication()).c_cur_sy_freenum)>i_tmp_freenum){
            btn_framevipshow_mfsy.setVisibility(View.VISIBLE);
        }else {
            btn_framevipshow_mfsy.setVisibility(View.GONE);
        }
        btn_framevipshow_mfsy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The used count is bumped before it is written, so the stored value always counts
                // this trial as spent even if the page load below does not finish.
                i_tmp_freenum++;//增加免费使用序号
                c_cur_ptmb_falg="0";//提高保底模板

                // tmp_yszc is the same "user_yszc" store read above, so the next time the panel
                // opens it starts from this new count.
                SharedPreferences.Editor editor = tmp_yszc.edit();
                editor.putInt("user_mfsy",i_tmp_freenum);
                // commit() writes synchronously, so the count is on disk before the VIP template
                // is loaded.
                editor.commit();

                loadshowFrameVIPlayout.setVisibility(View.GONE);

                //主界面要加载VIP模版操作
                c_tmp_ishd_flag=true;
                closeloadshowpar(true);
                // The page's loadHDimage function is called first; the reload is delayed 2000 ms
                // to give that script time to run before load_Thread refreshes the page.
                mWebmainView.loadUrl("javascript:loadHDimage();");
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        load_Thread(5,0,"","1");
                        // Cleared only after the delayed reload, so the main page counts as
                        // unedited once the VIP template has been applied.
                        c_tmp_isyouedit_flag=false;
                    }
                }, 2000);//设置2秒后刷新页面

                // Label and visibility are recomputed with the new count. Example: total 3, used
                // now 3 gives "(0次)", the toast, and the button hidden.
                btn_framevipshow_mfsy.setText("免费试用("+(Integer.valueOf(((pubapplication) getApplication()).c_cur_sy_freenum)-i_tmp_freenum)+"次)");
                if(Integer.valueOf(((pubapplication) getApplication()).c_cur_sy_freenum)>i_tmp_freenum){
                    btn_framevipshow_mfsy.setVisibility(View.VISIBLE);
                }else {
                    ((pubapplication) getApplication()).showpubToast("您好，您的免费试用次数已经用完，谢谢。");
                    btn_framevipshow_mfsy.setVisibility(View.GONE);
                }
            }
        });

        Button btn_framevipshow_fxwz = loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_fxwz);
        // This button is always hidden here, so its click handler runs only if something else
        // makes it visible.
        btn_framevipshow_fxwz.setVisibility(View.GONE);
        btn_framevipshow_fxwz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the WeChat package installed the mini program route is used; otherwise the
                // share link route is used.
                if(((pubapplication) getApplication()).checkApkExist(HBPTView.this, "com.tencent.mm")){
                    readweixinxcx();
                }else{
                    readumengshareurl();
                }
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }
        });
    }

    TextView txt_framevipshowshow_dxts;//订单提示框控制
    //加载加载自定义二维码，文字等的选项框
    private void onFrameEwmInit(){
        ImageView img_close_frameewmshow = loadshowFrameEwmlayout.findViewById(R.id.img_close_frameewmshow);
        img_close_frameewmshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadshowFrameEwmlayout.setVisibility(View.GONE);
            }
        });

        img_frameewmshow = loadshowFrameEwmlayout.findViewById(R.id.img_frameewmshow);
        img_frameewmshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1006 is the request code the picked image result comes back with; the save
                // button uses the same code.
                ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(HBPTView.this, 1006);
            }
        });

        // These controls are looked up on the activity's own view tree, not on
        // loadshowFrameEwmlayout, so they must be part of the content view.
        rdo_frameewmshow_css_a = findViewById(R.id.rdo_frameewmshow_css_a);
        rdo_frameewmshow_css_b = findViewById(R.id.rdo_frameewmshow_css_b);
        rdo_frameewmshow_css_c = findViewById(R.id.rdo_frameewmshow_css_c);
        rdo_frameewmshow_css_d = findViewById(R.id.rdo_frameewmshow_css_d);
        rdo_frameewmshow_css_e = findViewById(R.id.rdo_frameewmshow_css_e);
        rdo_frameewmshow_css_f = findViewById(R.id.rdo_frameewmshow_css_f);
        rdo_frameewmshow_css_g = findViewById(R.id.rdo_frameewmshow_css_g);
        rdo_frameewmshow_css_h = findViewById(R.id.rdo_frameewmshow_css_h);
        RadioGroup rdo_frameewmshow_posi = findViewById(R.id.rdo_frameewmshow_posi);
        RadioButton rdo_frameewmshow_leftup = findViewById(R.id.rdo_frameewmshow_leftup);
        RadioButton rdo_frameewmshow_rightup = findViewById(R.id.rdo_frameewmshow_rightup);
        RadioButton rdo_frameewmshow_leftdown = findViewById(R.id.rdo_frameewmshow_leftdown);
        RadioButton rdo_frameewmshow_rightdown = findViewById(R.id.rdo_frameewmshow_rightdown);

        //初始化状态
        rdo_frameewmshow_css_a.setChecked(false);
        rdo_frameewmshow_css_b.setChecked(false);
        rdo_frameewmshow_css_c.setChecked(false);
        rdo_frameewmshow_css_d.setChecked(false);
        rdo_frameewmshow_css_e.setChecked(false);
        rdo_frameewmshow_css_f.setChecked(false);
        rdo_frameewmshow_css_g.setChecked(false);
        rdo_frameewmshow_css_h.setChecked(false);

        rdo_frameewmshow_leftup.setChecked(false);
        rdo_frameewmshow_rightup.setChecked(false);
        rdo_frameewmshow_leftdown.setChecked(false);
        rdo_frameewmshow_rightdown.setChecked(false);

        SharedPreferences sprefence = getSharedPreferences("app_pub_set", 0);
        c_cur_zd_ewmpic=sprefence.getString("s_ewm_pic","");
        c_cur_zd_ewmtxt=sprefence.getString("s_ewm_txt","");
        // Defaults match the field initial values: border 1, bottom right 4, transparent 1.
        c_cur_zd_ewmcss=sprefence.getInt("s_ewm_css",1);
        c_cur_zd_ewmwz=sprefence.getInt("s_ewm_wz",4);
        c_cur_zd_ewmth=sprefence.getInt("s_ewm_th",1);
        //判断选中
        if(c_cur_zd_ewmcss==1){
            rdo_frameewmshow_css_b.setChecked(true);
        }else if(c_cur_zd_ewmcss==2){
            rdo_frameewmshow_css_c.setChecked(true);
        }else if(c_cur_zd_ewmcss==3){
            rdo_frameewmshow_css_d.setChecked(true);
        }else if(c_cur_zd_ewmcss==4){
            rdo_frameewmshow_css_e.setChecked(true);
        }else if(c_cur_zd_ewmcss==5){
            rdo_frameewmshow_css_f.setChecked(true);
        }else if(c_cur_zd_ewmcss==6){
            rdo_frameewmshow_css_g.setChecked(true);
        }else if(c_cur_zd_ewmcss==7){
            rdo_frameewmshow_css_h.setChecked(true);
        }else{
            rdo_frameewmshow_css_a.setChecked(true);
        }

        // Any position other than 1, 2 or 3 falls back to bottom right, matching the group
        // listener's else branch that stores 4.
        if(c_cur_zd_ewmwz==1){
            rdo_frameewmshow_leftup.setChecked(true);
        }else if(c_cur_zd_ewmwz==2){
            rdo_frameewmshow_rightup.setChecked(true);
        }else if(c_cur_zd_ewmwz==3){
            rdo_frameewmshow_leftdown.setChecked(true);
        }else{
            rdo_frameewmshow_rightdown.setChecked(true);
        }

        // Each border button clears all eight and then checks itself, keeping a single choice and
        // storing its index 0 to 7.
        rdo_frameewmshow_css_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_a.setChecked(true);
                c_cur_zd_ewmcss=0;
            }
        });
        rdo_frameewmshow_css_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_b.setChecked(true);
                c_cur_zd_ewmcss=1;
            }
        });
        rdo_frameewmshow_css_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_c.setChecked(true);
                c_cur_zd_ewmcss=2;
            }
        });
        rdo_frameewmshow_css_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_d.setChecked(true);
                c_cur_zd_ewmcss=3;
            }
        });
        rdo_frameewmshow_css_e.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_e.setChecked(true);
                c_cur_zd_ewmcss=4;
            }
        });
        rdo_frameewmshow_css_f.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_f.setChecked(true);
                c_cur_zd_ewmcss=5;
            }
        });
        rdo_frameewmshow_css_g.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_g.setChecked(true);
                c_cur_zd_ewmcss=6;
            }
        });
        rdo_frameewmshow_css_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sethdradiofalg();
                rdo_frameewmshow_css_h.setChecked(true);
                c_cur_zd_ewmcss=7;
            }
        });

        // The ID is read back from the group instead of checkedId; any ID other than the first
        // three maps to 4.
        rdo_frameewmshow_posi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 取当前选中的单选按钮的ID
                int checkedRadioButtonId=group.getCheckedRadioButtonId();
                if(checkedRadioButtonId==R.id.rdo_frameewmshow_leftup){
                    c_cur_zd_ewmwz=1;
                }else if(checkedRadioButtonId==R.id.rdo_frameewmshow_rightup){
                    c_cur_zd_ewmwz=2;
                }else if(checkedRadioButtonId==R.id.rdo_frameewmshow_leftdown){
                    c_cur_zd_ewmwz=3;
                }else{
                    c_cur_zd_ewmwz=4;
                }
            }
        });
        //初始化透明设置
        CheckBox chk_frameewmshow_thset = loadshowFrameEwmlayout.findViewById(R.id.chk_frameewmshow_thset);
        if(c_cur_zd_ewmth==1){
            chk_frameewmshow_thset.setChecked(true);
        }else{
            chk_frameewmshow_thset.setChecked(false);
        }
        chk_frameewmshow_thset.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    c_cur_zd_ewmth=1;
                }else{
                    c_cur_zd_ewmth=0;
                }
            }
        });

        Button btn_frameewmshow_save = loadshowFrameEwmlayout.findViewById(R.id.btn_frameewmshow_save);
        btn_frameewmshow_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no image chosen nothing is saved; the picker opens again and the panel
                // still closes.
                if(c_cur_zd_ewmpic.length()==0){
                    ((pubapplication) getApplication()).showpubToast("请先选择一张要设置的二维码图片");
                    ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(HBPTView.this, 1006);
                }else{
                    //保存设置
                    SharedPreferences sprefence = getSharedPreferences("app_pub_set", 0);
                    SharedPreferences.Editor editor = sprefence.edit();
                    editor.putString("s_ewm_pic",c_cur_zd_ewmpic);
                    editor.putString("s_ewm_txt",c_cur_zd_ewmtxt);
                    editor.putInt("s_ewm_css",c_cur_zd_ewmcss);
                    editor.putInt("s_ewm_wz",c_cur_zd_ewmwz);
                    editor.putInt("s_ewm_th",c_cur_zd_ewmth);
                    // All five QR settings are written together so setfxewm reads one consistent
                    // set.
                    editor.commit();
                    //重新设置客户设定的二维码
                    setfxewm();
                }
                loadshowFrameEwmlayout.setVisibility(View.GONE);
            }
        });

        Button btn_frameewmshow_qingchu = loadshowFrameEwmlayout.findViewById(R.id.btn_frameewmshow_qingchu);
        btn_frameewmshow_qingchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(HBPTView.this);
                builder.setTitle(R.string.hint_title).setMessage(R.string.zppt_zdqcts)
                        .setPositiveButton(R.string.queren_btn, new
                                DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // The local image file is deleted only when a path is
                                        // stored and the file exists.
                                        if(c_cur_zd_ewmpic.length()>0){
                                            File file=new File(c_cur_zd_ewmpic);
                                            if(file.exists()){
                                                file.delete();
                                            }
                                        }
                                        c_cur_zd_ewmpic="";
                                        // Border goes to 0, no border, in memory; after the clear
                                        // the other fields keep their in-memory values while the
                                        // stored ones revert to defaults.
                                        c_cur_zd_ewmcss=0;
                                        //清除信息
                                        SharedPreferences sprefence = getSharedPreferences("app_pub_set", 0);
                                        SharedPreferences.Editor editor = sprefence.edit();
                                        // clear() empties the whole "app_pub_set" store, not just
                                        // the QR keys, so other settings kept there are lost too.
                                        editor.clear();
                                        editor.commit();

                                        //重新设置客户设定的二维码
                                        setfxewm();

                                        img_frameewmshow.setImageResource(R.drawable.panel_add_icon);

                                        loadshowFrameEwmlayout.setVisibility(View.GONE);
                                    }
                                })
                                .setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
            }
        });
    }

    InputMethodManager tmp_cur_imm;
    //加载输入文本布局
    private void onFrameEditInit(){

        final EditText edt_frameeditshow_text =  loadshowFrameEditlayout.findViewById(R.id.edt_frameeditshow_text);
        Button btn_frameeditshow_qx = loadshowFrameEditlayout.findViewById(R.id.btn_frameeditshow_qx);
        btn_frameeditshow_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadshowFrameEditlayout.setVisibility(View.GONE);
                if(tmp_cur_imm.isActive()){
                    tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
                }
            }
        });
        Button btn_frameeditshow_qr = loadshowFrameEditlayout.findViewById(R.id.btn_frameeditshow_qr);
        btn_frameeditshow_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputmsg=edt_frameeditshow_text.getText().toString();
                // Empty input and input rejected by isValidURL each show a dialog and leave the
                // panel open; only a valid URL goes to setmapewm.
                if(inputmsg.length()>0){
                    //判断是否URL
                    if(((pubapplication) getApplication()).isValidURL(inputmsg)){
                        setmapewm(inputmsg,"","","");
                        loadshowFrameEditlayout.setVisibility(View.GONE);
                        if(tmp_cur_imm.isActive()){
                            tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
                        }
                    }else{
                        ((pubapplication) getApplication()).showpubDialog(HBPTView.this,getResources().getString(R.string.hint_title),
                                "对不起，你输入的网址不正确，请重新输入。");
                    }
                }else{
                    ((pubapplication) getApplication()).showpubDialog(HBPTView.this,getResources().getString(R.string.hint_title),
                            "对不起，请先输入有效的网址才能添加，谢谢。");
                }
            }
        });
    }

    //重新设置参数
    private void sethdradiofalg(){
        rdo_frameewmshow_css_a.setChecked(false);
        rdo_frameewmshow_css_b.setChecked(false);
        rdo_frameewmshow_css_c.setChecked(false);
        rdo_frameewmshow_css_d.setChecked(false);
        rdo_frameewmshow_css_e.setChecked(false);
        rdo_frameewmshow_css_f.setChecked(false);
        rdo_frameewmshow_css_g.setChecked(false);
        rdo_frameewmshow_css_h.setChecked(false);
    }

    /**
     * Keeps c_cur_ischunqx equal to the legacy write permission state; addsdquanxian(1) runs only
     * when it is granted.
     */
    private void readwriteperm(){
        if (StoragePermissionCompat.checkLegacyWritePermission(this) != PackageManager.PERMISSION_GRANTED) {
            c_cur_ischunqx=false;
        }else{
            c_cur_ischunqx=true;
            ((pubapplication) getApplication()).addsdquanxian(1);
        }
    }
}
