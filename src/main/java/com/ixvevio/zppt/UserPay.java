/*
 * Runs a checkout screen that either unlocks one item (c_tmp_cur_sel 1) or sells a yearly (2) or
 * lifetime (3, the default) VIP membership, paid from the balance, a coupon, Alipay or WeChat Pay.
 * onCreate sends users without a login to UserLogin; otherwise it reads the extras and calls
 * onInit, whose listeners drive all further flow. Balance and coupon unlocks post to the server on
 * a worker thread and report to load_handler. Alipay results also arrive at load_handler, while
 * WeChat results are picked up in onResume from c_cur_wyxreturn_flag. Confirmed payments run the
 * pubfornum countdown, which finishes with RESULT_OK. Most user and price state lives on the
 * shared pubapplication object.
 */
package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ixvevio.zppt.tools.AliPayResult;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.MMAlert;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

//付费页面
public class UserPay extends LanBaseActivity {
    //设置当前选中的类别
    private int c_tmp_cur_lb = 1, c_tmp_cur_price = 100, c_tmp_cur_oldprice = 100;
    /**
     * Title text and values taken from the extras. c_tmp_cur_hyqx is the membership term sent as
     * c_hyqx with every order. "1" marks lifetime, an empty string falls back to 365 days in
     * pubfornum, and a number above 1 is read as a day count. Its default "1" matches the lifetime
     * option that is selected at start.
     */
    private String c_tmp_cur_lbname = "会员解锁", c_tmp_cur_gotitle = "", c_tmp_cur_gotext = "",
            c_tmp_cur_gosort = "", c_tmp_cur_goxlsort = "", c_tmp_cur_grade = "0", c_tmp_cur_hyqx = "1",
            c_tmp_cur_gonum = "", c_tmp_cur_gotype = "", c_tmp_cur_yhm = "";
    private int c_tmp_cur_iszd = 0, c_tmp_cur_xshy = 0;
    //***********************
    int c_tmp_cur_zffs = 1, c_tmp_cur_sel = 3;
    /**
     * Floating panel over the price list. The scroll listener in onInit hides it once the page
     * scrolls more than 30 pixels and shows it again near the top.
     */
    FrameLayout flay_userpay_jg_xstj;
    /**
     * lay_userpay_yhm (the coupon row) and lay_userpay_price start hidden and are shown only while
     * the single-unlock option is selected. Choosing a coupon hides the price row again.
     */
    LinearLayout lay_userpay_jg_js, lay_userpay_yhm, lay_userpay_price;
    TextView txt_userpay_bzhint, txt_userpay_hysm_name, txt_userpay_hysm_more, txt_userpay_kyxj,
            txt_userpay_yhmhm, txt_userpay_zssm_a, txt_userpay_zssm_a_a, txt_userpay_zssm_b_a, txt_userpay_zssm_e, txt_userpay_zssm_e_a;
    /**
     * Its label is kept in step with the selection and the coupon state. Every option listener,
     * onActivityResult and the coupon-failure branch of load_handler rewrite it together with that
     * state.
     */
    Button btn_userpay_qrzf;
    //*************微信支付==================================
    private IWXAPI wexin_api;
    /**
     * Alipay out_trade_no built by alipay_mob. The SDK_PAY_FLAG branch requires the returned
     * result text to quote this exact value, so it must not change between starting a payment and
     * receiving its result.
     */
    String c_cur_tmp_order = "";
    /**
     * Becomes true after any failed or rejected WeChat or Alipay attempt and is not set back to
     * false anywhere in this class. From then on the membership confirm button opens the payment
     * chooser instead of picking a provider from the installed apps.
     */
    boolean c_cur_is_zf=false;
    //***************加载层******************************************************************************
    private View loadshowFramelayout = null;
    //***************倒数加载层******************************************************************************
    private View loadshownumFramelayout = null;
    //***************
    private final int RETURN_YHQ_CODE = 2002;
    //***************支付宝支付使用***************************
    private final int SDK_PAY_FLAG = 1000, LOG_PAY_FLAG = 1001;
    //***************START方法********************************************************************************
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because requesting a window feature after content has
        // been added makes the framework throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//该行用于去除头部TABLE
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userpay);
        //***************解决Android 4.0 主线程中请求网络Exception的问题*******************************************************
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads().detectDiskWrites().detectNetwork()
                .penaltyLog().build());
        // The thread policy replaces the default one with log-only penalties. As a result, the
        // synchronous network and disk calls this screen makes on the main thread (jumpwxzf,
        // checkalipayorderata, saveyjfkdata) are logged instead of throwing. The VM policy, by
        // contrast, kills the process when an SQLite object is leaked.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
        //*****登录
        if (((pubapplication) this.getApplication()).c_pub_cur_user.length() == 0) {
            // Without a logged-in user the screen hands over to UserLogin and finishes at once.
            // onInit never runs, so no view fields or listeners are set up for this instance.
            Intent intent = new Intent();
            intent.setClass(UserPay.this, UserLogin.class);
            startActivity(intent);
            UserPay.this.finish();
            // Supplies the zoom transition that is used for every exit from this screen.
            overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
        } else {
            //*****获取传参
            Bundle bundle = this.getIntent().getExtras();
            // The launching intent must carry extras, and c_go_title, c_go_grade and c_go_price
            // must be non-null, because their lengths are read later. A missing c_go_lb reads as
            // 0, which matches neither category branch in onInit, so the title stays "会员解锁" unless
            // c_go_title is non-empty.
            c_tmp_cur_lb = bundle.getInt("c_go_lb");
            String tmp_grade = bundle.getString("c_go_grade");
            String tmp_price = bundle.getString("c_go_price");
            c_tmp_cur_gotitle = bundle.getString("c_go_title");
            c_tmp_cur_gotext = bundle.getString("c_go_text");
            c_tmp_cur_gotype = bundle.getString("c_go_type");
            // These four extras are optional; when one is absent, the default declared on the
            // field stays in place.
            if (bundle.getString("c_go_sort") != null) {
                c_tmp_cur_gosort = bundle.getString("c_go_sort");
            }
            if (bundle.getString("c_go_xlsort") != null) {
                c_tmp_cur_goxlsort = bundle.getString("c_go_xlsort");
            }
            if (bundle.getString("c_go_num") != null) {
                c_tmp_cur_gonum = bundle.getString("c_go_num");
            }
            if (bundle.getString("c_go_hyqx") != null) {
                c_tmp_cur_hyqx = bundle.getString("c_go_hyqx");
            }
            c_tmp_cur_iszd = bundle.getInt("c_go_zd");
            c_tmp_cur_xshy = bundle.getInt("c_go_xshy");
            //****************************
            if (tmp_grade.length() > 0) {
                // The grade is accepted when it is non-empty and the price string passes isNum.
                // Otherwise c_tmp_cur_grade keeps "0", which is the value saveuserpayata sends as
                // c_g.
                if (((pubapplication) this.getApplication()).isNum(tmp_price)) {
                    c_tmp_cur_grade = tmp_grade;
                }
            }
            // An empty, "0" or non-numeric price keeps the default 100. For example, "38" gives a
            // unit price of 38, which is then used for the single-unlock label, the balance
            // comparison and every single-unlock order amount.
            if (tmp_price.length() > 0 && !tmp_price.equalsIgnoreCase("0")) {
                if (((pubapplication) this.getApplication()).isNum(tmp_price)) {
                    c_tmp_cur_price = Integer.valueOf(tmp_price);
                }
            }
            //***初始化信息
            onInit();
            c_tmp_cur_oldprice = c_tmp_cur_price;
        }
    }

    //********************初始化方法************************************************************
    private void onInit() {
        ((pubapplication) this.getApplication()).c_cur_wyxreturn_flag = 0;
        // Creates the WeChat API handle that jumpwxzf uses to send the payment request. jumpwxzf
        // sends only when the server's appId equals this same id string. The return flag is
        // cleared just above so that onResume does not react to a WeChat result left over from an
        // earlier screen.
        wexin_api = WXAPIFactory.createWXAPI(UserPay.this, "YOUR_WX_APP_ID", false);
        //****************
        //***************加载层******************************************************************************
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        // Both overlays are added full-size on top of the root layout and start hidden. The first
        // is toggled by closeloadshowpar; the second shows the pubfornum countdown in
        // txt_loadshownum_num.
        RelativeLayout RLayout = (RelativeLayout) findViewById(R.id.userpay_RLayout);
        RLayout.addView(loadshowFramelayout, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);
        //***************倒数加载层******************************************************************************
        loadshownumFramelayout = super.getLayoutInflater().inflate(R.layout.loadshownum, null);
        RLayout.addView(loadshownumFramelayout, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // pubfornum writes the remaining seconds into this view; the field is declared further
        // down, next to the counter.
        txt_loadshownum_num = loadshownumFramelayout.findViewById(R.id.txt_loadshownum_num);
        loadshownumFramelayout.setVisibility(View.GONE);
        //*******************************************************************************************
        //*******************************************************************************************标题
        TextView txt_userpay_title = findViewById(R.id.txt_userpay_title);
        txt_userpay_bzhint = findViewById(R.id.txt_userpay_bzhint);
        txt_userpay_hysm_name = findViewById(R.id.txt_userpay_hysm_name);
        lay_userpay_yhm = findViewById(R.id.lay_userpay_yhm);
        // The coupon row and the price row stay hidden because the screen opens with the lifetime
        // membership selected (c_tmp_cur_sel 3).
        lay_userpay_yhm.setVisibility(View.GONE);
        txt_userpay_yhmhm = findViewById(R.id.txt_userpay_yhmhm);
        lay_userpay_price = findViewById(R.id.lay_userpay_price);
        lay_userpay_price.setVisibility(View.GONE);
        txt_userpay_kyxj = findViewById(R.id.txt_userpay_kyxj);
        // Available balance as held by the application object. It is shown again after the balance
        // refresh in pubfornum and after the LOG_PAY_FLAG message.
        txt_userpay_kyxj.setText("￥" + ((pubapplication) this.getApplication()).c_pub_userxj_count + "元");
        flay_userpay_jg_xstj = findViewById(R.id.flay_userpay_jg_xstj);
        txt_userpay_zssm_a = findViewById(R.id.txt_userpay_zssm_a);
        txt_userpay_zssm_a_a = findViewById(R.id.txt_userpay_zssm_a_a);
        txt_userpay_zssm_b_a = findViewById(R.id.txt_userpay_zssm_b_a);
        txt_userpay_zssm_e = findViewById(R.id.txt_userpay_zssm_e);
        txt_userpay_zssm_e_a = findViewById(R.id.txt_userpay_zssm_e_a);
        ImageView txt_userpay_jg_zs_sel = findViewById(R.id.txt_userpay_jg_zs_sel);
        ImageView txt_userpay_jg_yn_sel = findViewById(R.id.txt_userpay_jg_yn_sel);
        ImageView txt_userpay_jg_js_sel = findViewById(R.id.txt_userpay_jg_js_sel);
        LinearLayout lay_userpay_jg_zs = findViewById(R.id.lay_userpay_jg_zs);
        LinearLayout lay_userpay_jg_yn = findViewById(R.id.lay_userpay_jg_yn);
        lay_userpay_jg_js = findViewById(R.id.lay_userpay_jg_js);
        TextView txt_userpay_jg_zs_price = findViewById(R.id.txt_userpay_jg_zs_price);
        txt_userpay_jg_zs_price.setText("￥" + ((pubapplication) this.getApplication()).c_cur_hyfy_zshy + "元");
        TextView txt_userpay_jg_yn_price = findViewById(R.id.txt_userpay_jg_yn_price);
        txt_userpay_jg_yn_price.setText("￥" + ((pubapplication) this.getApplication()).c_cur_hyfy_pthy + "元");
        TextView txt_userpay_jg_js_price = findViewById(R.id.txt_userpay_jg_js_price);
        txt_userpay_jg_js_price.setText("￥" + c_tmp_cur_price + "元");
        btn_userpay_qrzf = findViewById(R.id.btn_userpay_qrzf);
        // The initial label uses the lifetime price because c_tmp_cur_sel still has its starting
        // value 3 when onInit runs.
        btn_userpay_qrzf.setText("确认开通并支付 ￥" + ((pubapplication) UserPay.this.getApplication()).c_cur_hyfy_zshy + "元");
        if (c_tmp_cur_sel == 1) {
            btn_userpay_qrzf.setText("确认开通并支付 ￥" + c_tmp_cur_price + "元");
        } else if (c_tmp_cur_sel == 2) {
            btn_userpay_qrzf.setText("确认开通并支付 ￥" + ((pubapplication) UserPay.this.getApplication()).c_cur_hyfy_pthy + "元");
        }
        //*************************************
        if (c_tmp_cur_lb == 1) {
            c_tmp_cur_lbname = "会员解锁";
        } else if (c_tmp_cur_lb == 2) {
            // Category 2 removes the single-unlock option, leaving only the two membership
            // choices.
            c_tmp_cur_lbname = "升级会员";
            lay_userpay_jg_js.setVisibility(View.GONE);
        }
        // A non-empty c_go_title replaces the category name. It is shown as the page title and
        // quoted by the leave-confirmation dialog.
        if (c_tmp_cur_gotitle.length() > 0) {
            c_tmp_cur_lbname = c_tmp_cur_gotitle;
        }
        // Raises a non-positive unit price to 100 before any order amount is computed from it.
        if (c_tmp_cur_price <= 0) {
            c_tmp_cur_price = 100;
        }
        txt_userpay_title.setText(c_tmp_cur_lbname);
        //*******************************************************************************************
        //*******************************************************************************************
        //***头部返回按钮
        ImageView return_Button = findViewById(R.id.btn_userpay_return);
        // The header back button and the hardware back key both go through chkexiteditdialog, so
        // leaving by either route asks for confirmation first.
        return_Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                chkexiteditdialog();
            }
        });
        //**********************************************************************************************
        //***会员类型选择
        lay_userpay_jg_zs.setOnClickListener(new View.OnClickListener() {
            // Lifetime membership. hyqx "1" is what pubfornum turns into the fixed expiry date and
            // what the order URLs send as c_hyqx; the amount shown comes from c_cur_hyfy_zshy.
            public void onClick(View v) {
                c_tmp_cur_hyqx = "1";
                c_tmp_cur_sel = 3;
                txt_userpay_jg_zs_sel.setBackgroundResource(R.drawable.plugin_camera_choosed);
                txt_userpay_jg_yn_sel.setBackgroundResource(R.drawable.radiobutton_off);
                txt_userpay_jg_js_sel.setBackgroundResource(R.drawable.radiobutton_off);
                //****************
                txt_userpay_hysm_name.setText("终身VIP会员特权");
                btn_userpay_qrzf.setText("确认开通并支付 ￥" + ((pubapplication) UserPay.this.getApplication()).c_cur_hyfy_zshy + "元");
                txt_userpay_zssm_a.setText("请柬模板");
                txt_userpay_zssm_a_a.setText("免费制作发送");
                txt_userpay_zssm_b_a.setText("免费分享无限制");
                txt_userpay_zssm_e.setText("5张优惠券");
                txt_userpay_zssm_e_a.setText("可去除作品尾页");
                txt_userpay_bzhint.setText("当前是开通终身VIP会员服务");
                // txt_userpay_hysm_more is assigned later in onInit. The listeners only run after
                // onInit returns, so the field is set by the time this line executes.
                txt_userpay_hysm_more.setVisibility(View.VISIBLE);
                lay_userpay_yhm.setVisibility(View.GONE);
                lay_userpay_price.setVisibility(View.GONE);
            }
        });
        lay_userpay_jg_yn.setOnClickListener(new View.OnClickListener() {
            // Yearly membership. An empty hyqx makes pubfornum use its 365-day default, and the
            // amount comes from c_cur_hyfy_pthy.
            public void onClick(View v) {
                c_tmp_cur_hyqx = "";
                c_tmp_cur_sel = 2;
                txt_userpay_jg_zs_sel.setBackgroundResource(R.drawable.radiobutton_off);
                txt_userpay_jg_yn_sel.setBackgroundResource(R.drawable.plugin_camera_choosed);
                txt_userpay_jg_js_sel.setBackgroundResource(R.drawable.radiobutton_off);
                //****************
                txt_userpay_hysm_name.setText("年度VIP会员特权");
                btn_userpay_qrzf.setText("确认开通并支付 ￥" + ((pubapplication) UserPay.this.getApplication()).c_cur_hyfy_pthy + "元");
                txt_userpay_zssm_a.setText("请柬模板");
                txt_userpay_zssm_a_a.setText("免费制作发送");
                txt_userpay_zssm_b_a.setText("免费分享无限制");
                txt_userpay_zssm_e.setText("2张优惠券");
                txt_userpay_zssm_e_a.setText("可去除作品尾页");
                txt_userpay_bzhint.setText("当前是开通一年VIP会员服务");
                txt_userpay_hysm_more.setVisibility(View.VISIBLE);
                lay_userpay_yhm.setVisibility(View.GONE);
                lay_userpay_price.setVisibility(View.GONE);
            }
        });
        lay_userpay_jg_js.setOnClickListener(new View.OnClickListener() {
            // Single unlock. If a coupon is already chosen (c_tmp_cur_zffs 2 and a code longer
            // than one character), the button offers the coupon; otherwise it shows
            // c_tmp_cur_price. The coupon row and price row appear only for this option.
            public void onClick(View v) {
                c_tmp_cur_hyqx = "";
                c_tmp_cur_sel = 1;
                txt_userpay_jg_zs_sel.setBackgroundResource(R.drawable.radiobutton_off);
                txt_userpay_jg_yn_sel.setBackgroundResource(R.drawable.radiobutton_off);
                txt_userpay_jg_js_sel.setBackgroundResource(R.drawable.plugin_camera_choosed);
                //****************
                txt_userpay_hysm_name.setText("单份请柬解锁特权");
                if (c_tmp_cur_zffs == 2 && c_tmp_cur_yhm.length() > 1) {
                    btn_userpay_qrzf.setText("确认使用优惠码解锁");
                } else {
                    btn_userpay_qrzf.setText("确认开通并支付 ￥" + c_tmp_cur_price + "元");
                }
                txt_userpay_zssm_a.setText("单份解锁");
                txt_userpay_zssm_a_a.setText("只解锁当前这份");
                txt_userpay_zssm_b_a.setText("只能分享当前作品");
                txt_userpay_zssm_e.setText("去除广告");
                txt_userpay_zssm_e_a.setText("可去除尾页广告");
                txt_userpay_bzhint.setText("解锁当前作品：《" + c_tmp_cur_gotext + "》");
                txt_userpay_hysm_more.setVisibility(View.GONE);
                lay_userpay_yhm.setVisibility(View.VISIBLE);
                lay_userpay_price.setVisibility(View.VISIBLE);
            }
        });
        //*******************************************************************************************
        //***优惠码
        txt_userpay_yhmhm.setOnClickListener(new TextView.OnClickListener() {
            // The coupon list reports its choice through the application field c_cur_web_imgurl,
            // so that field is emptied first. onActivityResult then reads whatever the list left
            // there.
            public void onClick(View v) {
                ((pubapplication) UserPay.this.getApplication()).c_cur_web_imgurl = "";
                Intent intent = new Intent();
                intent.setClass(UserPay.this, UserYHQList.class);
                Bundle bundle = new Bundle();
                bundle.putString("c_go_lm", "0");
                bundle.putString("c_go_xl", "11");
                bundle.putInt("c_go_fs", 0);
                intent.putExtras(bundle);
                // RETURN_YHQ_CODE lets onActivityResult recognise this return and switch to coupon
                // mode.
                startActivityForResult(intent, RETURN_YHQ_CODE);
            }
        });
        //*******************************************************************************************
        //***确认开通并支付
        btn_userpay_qrzf.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Single unlock goes straight to the server when a coupon is chosen or the balance
                // covers the price. For example, a balance of "50.5" with a price of 38 unlocks
                // through load_Thread, while a balance of "20" opens the WeChat/Alipay chooser.
                // The balance string must parse as a float here. Memberships are refused when
                // c_pub_cur_uservip is 1, 2, 5 or 6. Otherwise, an earlier failure forces the
                // chooser, and on a first attempt the provider follows the installed apps.
                if (c_tmp_cur_sel == 1) {
                    //*****解锁
                    if ((c_tmp_cur_zffs == 2 && c_tmp_cur_yhm.length() > 1) || Float.valueOf(((pubapplication) UserPay.this.getApplication()).c_pub_userxj_count) >= c_tmp_cur_price) {
                        //******优惠码或余额充足直接走解锁
                        load_Thread(1, 1);
                    } else {
                        //*****跳微信和支付宝支付
                        jumpwxorzfb();
                    }
                } else {
                    //****充值
                    if (((pubapplication) UserPay.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") ||
                            ((pubapplication) UserPay.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") ||
                            ((pubapplication) UserPay.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") ||
                            (((pubapplication) UserPay.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))) {
                        //******VIP会员不能重复充值
                        ((pubapplication) UserPay.this.getApplication()).showpubDialog(UserPay.this, getResources().getString(R.string.hint_title),
                                "您好，您已经是VIP会员，不能重复开通。");
                    } else {
                        //******不是VIP会员，跳微信和支付宝支付
                        if (c_cur_is_zf == true) {
                            //****如果有校验错误的，就直接跳选择
                            jumpwxorzfb();
                        } else {
                            //***************按已安装的支付应用选择支付方式******************************************************************************
                            if (((pubapplication) UserPay.this.getApplication()).checkApkExist(UserPay.this, "com.eg.android.AlipayGphone") == true
                                    && ((pubapplication) UserPay.this.getApplication()).checkApkExist(UserPay.this, "com.tencent.mm") == false) {
                                // If only Alipay is installed, payment goes to Alipay; if only
                                // WeChat is installed, it goes to WeChat. With both or neither
                                // installed, c_cur_wx_paysdk "2" opens the chooser and any other
                                // value uses Alipay.
                                alipay_mob(1);
                            } else if (((pubapplication) UserPay.this.getApplication()).checkApkExist(UserPay.this, "com.eg.android.AlipayGphone") == false
                                    && ((pubapplication) UserPay.this.getApplication()).checkApkExist(UserPay.this, "com.tencent.mm") == true) {
                                jumpwxzf(1);
                            } else if (((pubapplication) UserPay.this.getApplication()).c_cur_wx_paysdk.equalsIgnoreCase("2")) {
                                jumpwxorzfb();
                            } else {
                                alipay_mob(1);
                            }
                            //***************************************************************************************************************************************
                        }
                    }
                }
            }
        });
        //*******************************************************************************************
        //***会员条款说明
        txt_userpay_hysm_more = findViewById(R.id.txt_userpay_hysm_more);
        // Opens the membership service page through readhyfy.
        txt_userpay_hysm_more.setOnClickListener(new TextView.OnClickListener() {
            public void onClick(View v) {
                readhyfy();
            }
        });
        //*******************************************************************************************
        //***用户协议
        TextView btn_userpay_yhxy = findViewById(R.id.btn_userpay_yhxy);
        // Html.fromHtml renders the font tag, so only the agreement name is coloured.
        btn_userpay_yhxy.setText(Html.fromHtml("※开通支付表示您已同意《<font color='#2755a1'>用户协议</font>》"));
        btn_userpay_yhxy.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                String c_web_domain = "", c_tmp_domain = "";
                // Site pages use c_pub_cur_webmain_m and fall back to c_pub_webdomain_m when it is
                // empty. The FAQ handler and readhyfy follow the same rule.
                c_web_domain = ((pubapplication) UserPay.this.getApplication()).c_pub_cur_webmain_m;
                if (c_web_domain.length() == 0){
                    c_web_domain = ((pubapplication) UserPay.this.getApplication()).c_pub_webdomain_m;
                }
                c_tmp_domain = c_web_domain + ((pubapplication) UserPay.this.getApplication()).c_wyx_help_fwtk
                        + "?c_app=a" + getResources().getString(R.string.name_lm);
                // callopenweb checks connectivity first and passes "0" as c_go_isclose.
                callopenweb(c_tmp_domain, 0, 0, "", "", "", 0, "0");
            }
        });
        //*******************************************************************************************
        //*******************************************************************************************
        //***常见问题
        Button btn_userpay_cjwt = findViewById(R.id.btn_userpay_cjwt);
        btn_userpay_cjwt.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                String c_web_domain = "", c_tmp_domain = "";
                c_web_domain = ((pubapplication) UserPay.this.getApplication()).c_pub_cur_webmain_m;
                if (c_web_domain.length() == 0){
                    c_web_domain = ((pubapplication) UserPay.this.getApplication()).c_pub_webdomain_m;
                }
                // The FAQ link also carries the current user name and c_w=1.
                c_tmp_domain = c_web_domain + ((pubapplication) UserPay.this.getApplication()).c_wyx_help_qjcjwt
                        + "?c_lm=" + getResources().getString(R.string.name_lm)
                        + "&user=" + ((pubapplication) UserPay.this.getApplication()).c_pub_cur_user
                        + "&c_w=1";
                callopenweb(c_tmp_domain, 0, 0, "", "", "", 0, "0");
            }
        });
        //*******************************************************************************************
        //***意见反馈
        Button btn_userpay_yjfk = findViewById(R.id.btn_userpay_yjfk);
        btn_userpay_yjfk.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                int tmp_lm = 0;
                String tmp_text = "";
                // For single unlock, the feedback form is prefilled with the title, the grade and
                // a marker chosen from c_go_type: "2" or "4" gives (Z), "5" or "6" gives (W), and
                // anything else gives (E). c_go_type must be non-null on this path. Membership
                // feedback starts empty with c_go_lm 0.
                if (c_tmp_cur_sel == 1) {
                    String payzflb = "";
                    if (c_tmp_cur_gotype.equalsIgnoreCase("2") || c_tmp_cur_gotype.equalsIgnoreCase("4")) {
                        payzflb = "(Z)";
                    } else if (c_tmp_cur_gotype.equalsIgnoreCase("5") || c_tmp_cur_gotype.equalsIgnoreCase("6")) {
                        payzflb = "(W)";
                    } else {
                        payzflb = "(E)";
                    }
                    tmp_lm = 1;
                    tmp_text = "我在支付《" + c_tmp_cur_gotitle + "(" + c_tmp_cur_grade + ")》时出现了问题" + payzflb + "，内容如下：";
                } else {
                    tmp_lm = 0;
                    tmp_text = "";
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(UserPay.this, UserYjfk.class);
                bundle.putString("c_go_txt", tmp_text);
                bundle.putInt("c_go_lm", tmp_lm);
                bundle.putString("c_go_url", "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //*******************************************************************************************
        //***页面滚动检测
        ScrollView scroll_userpay_view = findViewById(R.id.scroll_userpay_view);
        // View.setOnScrollChangeListener exists from API 23 on. The listener only toggles the
        // floating panel around the 30-pixel threshold.
        scroll_userpay_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX,
                                       int oldScrollY) {
                //*******滚动超过30时隐藏顶部浮层
                if (scrollY > 30) {
                    flay_userpay_jg_xstj.setVisibility(View.GONE);
                } else {
                    flay_userpay_jg_xstj.setVisibility(View.VISIBLE);
                }
            }
        });
        //*******************************************************************************************
        //**************************************************************************************
    }

    //*******************************************************
    //**************************************************************************************
    //***********页面加载********************************************************************************
    private void closeloadshowpar(boolean isopne) {
        // Showing is immediate, while hiding waits one second on a Handler bound to the calling
        // thread. Call this only from the main thread, because the delayed hide changes a view;
        // load_handler and callopenweb both do so.
        if (isopne == true) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            //***********延迟几秒处理**************************************************************************
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    //**************************************************************************************
    //***********页面加载********************************************************************************
    TextView txt_loadshownum_num;
    /**
     * Countdown start value. Each one-second tick subtracts 1, so a countdown starting from 6
     * shows 5, 4, 3, 2, 1 and completes on the sixth tick, about six seconds after it starts.
     */
    int i_loadshownum_num = 6;

    //**********************
    private void pubfornum(int tmp_wyxcode) {
        //***********延迟几秒处理**************************************************************************
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                i_loadshownum_num = i_loadshownum_num - 1;
                if (i_loadshownum_num > 0) {
                    txt_loadshownum_num.setText(i_loadshownum_num + "");
                    pubfornum(tmp_wyxcode);
                } else {
                    //****************
                    loadshownumFramelayout.setVisibility(View.GONE);
                    //****************
                    if (c_tmp_cur_sel == 2 || c_tmp_cur_sel == 3) {
                        if (tmp_wyxcode == 2) {
                            //**********************************************************************************
                            //************刷新用户信息*****************************************************
                            String ac = MD5.lowMD5("ixvevio_pubdata_" + ((pubapplication) UserPay.this.getApplication()).GetNowDate(1));
                            String c_tmp_urlparameter = ((pubapplication) UserPay.this.getApplication()).c_read_pubxml_url
                                    + "?c_lb=0&c_sort=2&c_uid=" + ((pubapplication) UserPay.this.getApplication()).c_pub_cur_user + "&c_ac=" + ac + "&c_acdate=" + ((pubapplication) UserPay.this.getApplication()).GetNowDate(1) + "&c_app=a" + (getResources().getString(R.string.name_lm)) + "&c_sjc=" + System.currentTimeMillis();
                            String c_web_domain = "", c_tmp_domain = "";
                            // User-record requests go to c_cur_user_domain, falling back to
                            // c_pub_webdomain_m when it is empty.
                            c_web_domain = ((pubapplication) UserPay.this.getApplication()).c_cur_user_domain;
                            if (c_web_domain.length() == 0){
                                c_web_domain = ((pubapplication) UserPay.this.getApplication()).c_pub_webdomain_m;
                            }
                            c_tmp_domain = c_web_domain + c_tmp_urlparameter;
                            // The callbacks only post messages: 20 carries the response body under
                            // msg_a, and 21 marks a failed request. Parsing and dialogs therefore
                            // run in load_handler on the main thread.
                            pubfunc.getOkHttpcallback(c_tmp_domain,"utf-8",6,new pubfunc.OkHttpUrlCallback(){
                                public String onFailure(IOException e){
                                    Message message = new Message();
                                    message.what = 21;
                                    load_handler.sendMessage(message);
                                    return null;
                                }
                                public String onResponse(String htmlStr) {
                                    Message message = new Message();
                                    message.what = 20;
                                    Bundle listbundle = new Bundle();
                                    listbundle.putString("msg_a",htmlStr);
                                    message.setData(listbundle);
                                    load_handler.sendMessage(message);
                                    return null;
                                }
                            });
                            //************刷新用户信息*****************************************************
                            //**********************************************************************************
                        } else {
                            //******修改会员有效期*****************************************************
                            ((pubapplication) UserPay.this.getApplication()).c_pub_cur_uservip = "1";
                            // VIP level "1" is set just above. The expiry starts as compare_day on
                            // GetNowDate(2) with 365. hyqx "1" replaces it with "2099-12-31", and
                            // a numeric hyqx above 1, such as "30", recomputes it with 30. An
                            // empty hyqx, as set by the yearly option, keeps the 365 value. The
                            // result is stored on the application object and in the local user
                            // row.
                            String tmp_viperday = ((pubapplication) UserPay.this.getApplication()).compare_day(((pubapplication) UserPay.this.getApplication()).GetNowDate(2), 365);
                            if (c_tmp_cur_hyqx.equalsIgnoreCase("1")) {
                                tmp_viperday = "2099-12-31";
                            } else if (c_tmp_cur_hyqx.length() > 0) {
                                if (((pubapplication) UserPay.this.getApplication()).isNum(c_tmp_cur_hyqx)) {
                                    if (Integer.valueOf(c_tmp_cur_hyqx) > 1) {
                                        tmp_viperday = ((pubapplication) UserPay.this.getApplication()).compare_day(((pubapplication) UserPay.this.getApplication()).GetNowDate(2), Integer.valueOf(c_tmp_cur_hyqx));
                                    }
                                }
                            }
                            ((pubapplication) UserPay.this.getApplication()).c_pub_cur_viptime = tmp_viperday;
                            ((pubapplication) UserPay.this.getApplication()).UpdateSQLUser(((pubapplication) UserPay.this.getApplication()).c_pub_cur_user,
                                    "", "", "", "", "", "", "", "", "", "", "", "", "", 1, 1,
                                    "", "", "", "", "", "", "", "", "",
                                    "", "", "", "", "", "", "", "", "",
                                    ((pubapplication) UserPay.this.getApplication()).c_pub_cur_uservip, "", "", "", "", tmp_viperday);
                            //******修改会员有效期*****************************************************
                            //******修改为VIP会员身份*****************************************************
                            ((pubapplication) UserPay.this.getApplication()).c_pub_vipuser_num = 2;
                            // The VIP marker 2 is also written to the "app_vipuser_num" entry of
                            // "app_pub_set". commit writes it synchronously before the screen
                            // closes.
                            SharedPreferences settings1 = getSharedPreferences("app_pub_set", MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings1.edit();
                            editor.putInt("app_vipuser_num", ((pubapplication) UserPay.this.getApplication()).c_pub_vipuser_num);
                            editor.commit();
                            //******修改为VIP会员身份*****************************************************
                            ((pubapplication) UserPay.this.getApplication()).showpubToast("开通支付成功。如果您手机上还不是VIP会员状态，请到个人中心->设置->退出->重新登录试试。");
                            // RESULT_OK tells the caller that the purchase went through, so it can
                            // refresh.
                            setResult(RESULT_OK);
                            UserPay.this.finish();
                            overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
                        }
                    } else {
                        ((pubapplication) UserPay.this.getApplication()).readwebuseraddata("18", ((pubapplication) UserPay.this.getApplication()).c_pub_cur_user);
                        // Single unlock after an external payment. The balance is re-read and
                        // shown, and then the same server unlock as the balance path runs, with
                        // the loading overlay.
                        txt_userpay_kyxj.setText("￥" + ((pubapplication) UserPay.this.getApplication()).c_pub_userxj_count + "元");
                        load_Thread(1, 1);
                    }
                }
            }
        }, 1000);
    }

    //**************************************************************************************
    //**************************************************************************************
    //************异步消息处理*******************************************************************************
    private Handler load_handler = new Handler() {
        // Created while the activity is constructed on the main thread, so every message is
        // handled there. Message 1 is the server unlock result, 20 and 21 are the user-record
        // refresh, SDK_PAY_FLAG is the Alipay result and LOG_PAY_FLAG is a balance refresh.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Hides the loading overlay one second later, whether or not the unlock
                    // succeeded.
                    closeloadshowpar(false);
                    // msg_b is the boolean from saveuserpayata, which is true only when the server
                    // answered "1".
                    if (msg.getData().getBoolean("msg_b")) {
                        //***********解锁函数-判断扣款类型******************************************************************************************************************
                        if (c_tmp_cur_zffs == 1) {
                            ((pubapplication) UserPay.this.getApplication()).c_pub_userxj_count = String.valueOf(Float.valueOf(((pubapplication) UserPay.this.getApplication()).c_pub_userxj_count) - c_tmp_cur_price);
                            //******判断如果是整数，还要去掉点后面的
                            if (((pubapplication) UserPay.this.getApplication()).c_pub_userxj_count.indexOf(".") > 0) {
                                // A non-coupon unlock deducts the price from the local balance and
                                // drops a zero fraction. For example, a balance of "50" minus a
                                // price of 38 gives "12.0"; the digits after the dot parse to 0,
                                // so the stored value becomes "12". A result of "12.5" is kept as
                                // it is.
                                int tmp_truenum = Integer.valueOf(((pubapplication) UserPay.this.getApplication()).c_pub_userxj_count.substring(((pubapplication) UserPay.this.getApplication()).c_pub_userxj_count.indexOf(".") + 1));
                                if (tmp_truenum == 0) {
                                    ((pubapplication) UserPay.this.getApplication()).c_pub_userxj_count = ((pubapplication) UserPay.this.getApplication()).c_pub_userxj_count.substring(0, ((pubapplication) UserPay.this.getApplication()).c_pub_userxj_count.indexOf("."));
                                }
                            }
                        }
                        ((pubapplication) UserPay.this.getApplication()).c_cur_tmp_zfshow_flag = true;
                        //***********************************************************************************************
                        ((pubapplication) UserPay.this.getApplication()).showpubToast("确认解锁成功！请可以去分享了，谢谢！");
                        // A successful coupon unlock clears c_cur_tmp_webyhqxml; the coupon
                        // failure branch below clears it as well.
                        if (c_tmp_cur_zffs == 2) {
                            ((pubapplication) UserPay.this.getApplication()).c_cur_tmp_webyhqxml = "";
                        }
                        setResult(RESULT_OK);
                        UserPay.this.finish();
                        overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
                    } else {
                        // A failed coupon unlock drops back to balance mode. The coupon link,
                        // price row and price label are restored, so the next tap compares the
                        // balance again.
                        if (c_tmp_cur_zffs == 2) {
                            c_tmp_cur_zffs = 1;
                            txt_userpay_yhmhm.setText("查看优惠券 〉");
                            txt_userpay_yhmhm.setTextColor(getResources().getColor(R.color.blue_1));
                            lay_userpay_price.setVisibility(View.VISIBLE);
                            btn_userpay_qrzf.setText("确认开通并支付 ￥" + c_tmp_cur_price + "元");
                            ((pubapplication) UserPay.this.getApplication()).c_cur_tmp_webyhqxml = "";
                            ((pubapplication) UserPay.this.getApplication()).showpubDialog(UserPay.this, getResources().getString(R.string.hint_title),
                                    "确认解锁失败！请检查您的优惠券是否已使用或已过期！");
                        } else {
                            ((pubapplication) UserPay.this.getApplication()).showpubDialog(UserPay.this, getResources().getString(R.string.hint_title),
                                    "确认解锁失败！请检查您输入是否有误！");
                        }
                    }
                    break;
                case 20:
                    //************VIP会员*****************************************************
                    String htmlStr = msg.getData().getString("msg_a");
                    // userxmlyzdata returns true only after the current user's record has been
                    // parsed and stored. Any other outcome shows a dialog and keeps the screen
                    // open.
                    if (userxmlyzdata(htmlStr)) {
                        ((pubapplication) UserPay.this.getApplication()).showpubToast("开通支付成功。如果您手机上还不是VIP会员状态，请到个人中心->设置->退出->重新登录试试。");
                        setResult(RESULT_OK);
                        UserPay.this.finish();
                        overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
                    } else {
                        //*****异常
                        ((pubapplication) UserPay.this.getApplication()).showpubDialog(UserPay.this, getResources().getString(R.string.hint_title),
                                "支付结果确认中，您可以等几秒后到个人中心设置中去退出再重新登录试试。");
                    }
                    break;
                case 21:
                    //**************************************************************
                    ((pubapplication) UserPay.this.getApplication()).showpubDialog(UserPay.this, getResources().getString(R.string.hint_title),
                            "支付结果确认中，您可以等几秒后到个人中心设置中去退出再重新登录试试。");
                    break;
                // The Alipay result is accepted only when its result text quotes the configured
                // partner and seller, the order number saved in c_cur_tmp_order, and the amount
                // recomputed here the same way alipay_mob computes it. For example, a yearly
                // membership with c_cur_hyfy_pthy "98" needs total_fee="98". Test accounts
                // (illegal_auser, illegal_cuser) expect "0.01". Status "9000" runs the success
                // countdown, "8000" runs the pending countdown, and anything else marks a failure.
                case SDK_PAY_FLAG: {
                    //***********************
                    AliPayResult payResult = new AliPayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    //*****检测返回的订单参数
                    String tmp_pubsum = ((pubapplication) UserPay.this.getApplication()).c_cur_hyfy_zshy;
                    if (c_tmp_cur_sel == 1) {
                        tmp_pubsum = "" + c_tmp_cur_price;
                    } else if (c_tmp_cur_sel == 2) {
                        tmp_pubsum = "" + ((pubapplication) UserPay.this.getApplication()).c_cur_hyfy_pthy;
                    }
                    if (((pubapplication) UserPay.this.getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_auser)) || ((pubapplication) UserPay.this.getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_cuser))) {
                        tmp_pubsum = "0.01";
                    }
                    // Prefixing "@" lets a match at the very start of the text count, since
                    // indexOf must return more than 0. The other three fields must appear after
                    // position 0.
                    boolean tmp_partner_ok = (("@" + resultInfo).indexOf("partner=\"" + ((pubapplication) UserPay.this.getApplication()).mAlipay_PARTNER + "\"") > 0) ? true : false;
                    boolean tmp_seller_ok = (resultInfo.indexOf("seller_id=\"" + ((pubapplication) UserPay.this.getApplication()).mAlipay_SELLER + "\"") > 0) ? true : false;
                    boolean tmp_out_trade_ok = (resultInfo.indexOf("out_trade_no=\"" + c_cur_tmp_order + "\"") > 0) ? true : false;
                    boolean tmp_total_fee_ok = (resultInfo.indexOf("total_fee=\"" + tmp_pubsum + "\"") > 0) ? true : false;
                    if (tmp_partner_ok && tmp_seller_ok && tmp_out_trade_ok && tmp_total_fee_ok && TextUtils.equals(resultStatus, "9000")) {
                        // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                        /*** *******************
                         * 显示倒数加载层
                         ********************** **/
                        loadshownumFramelayout.setVisibility(View.VISIBLE);
                        pubfornum(1);
                    } else if (tmp_partner_ok && tmp_seller_ok && tmp_out_trade_ok && tmp_total_fee_ok && TextUtils.equals(resultStatus, "8000")) {
                        //******结果确认中*****
                        loadshownumFramelayout.setVisibility(View.VISIBLE);
                        pubfornum(2);
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        /*** *******************
                         * 支付失败，再次弹窗询问微信支付
                         ********************** **/
                        c_cur_is_zf=true;
                        ((pubapplication) UserPay.this.getApplication()).showpubDialog(UserPay.this, getResources().getString(R.string.hint_title),
                                "支付失败。试试用微信支付(点击确认开通并支付按钮后会弹出微信和支付宝支付选项)。" + resultStatus);
                    }
                    break;
                    //***********************
                }
                // Re-reads the balance through readwebuseraddata and shows the value held on the
                // application object.
                case LOG_PAY_FLAG:
                    //*****刷新可用余额
                    ((pubapplication) UserPay.this.getApplication()).readwebuseraddata("18", ((pubapplication) UserPay.this.getApplication()).c_pub_cur_user);
                    txt_userpay_kyxj.setText("￥" + ((pubapplication) UserPay.this.getApplication()).c_pub_userxj_count + "元");
                    break;
                default:
                    break;
            }
            //**************************************************************************************************************
        }
    };

    //**************************************************************************************************
    //************修改用户VIP会员信息有效期*******************************************************************************
    private boolean userxmlyzdata(String tmp_htmlStr) {
        //***********************uid******************************************************************************************************************
        boolean ret = false;
        // Parses the XML user record that is fetched after a pending payment. <error> must be 0
        // and <userno> must equal the current user. Then <c_vip> and <c_hyend> (where "0" means no
        // expiry) are copied to the application object and the local user row. A missing element
        // throws inside the try and ends in a toast with false. A non-zero error or a different
        // user returns false without a message.
        String tmp_viptime = "", tmp_oldvip = "0", tmp_uservip = "";
        int num = 0;
        try {
            DocumentBuilderFactory dom = DocumentBuilderFactory.newInstance();
            //*****禁止DOCTYPE和实体展开，防止外部实体注入
            try {
                // Refuses DOCTYPE declarations where the parser supports that feature. If it does
                // not, the exception is ignored and only the entity-expansion switch below
                // applies.
                dom.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
            }
            dom.setExpandEntityReferences(false);
            DocumentBuilder db = dom.newDocumentBuilder();
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            Document doc = db.parse(new ByteArrayInputStream(tmp_htmlStr.getBytes()));
            Element root = doc.getDocumentElement();
            NodeList users = root.getElementsByTagName("error");
            String content = users.item(0).getFirstChild().getNodeValue();
            num = Integer.parseInt(content);
            //*****不报错
            if (num == 0) {
                NodeList nodelist_uid = root.getElementsByTagName("userno");
                if (nodelist_uid.item(0).getFirstChild().getNodeValue().equalsIgnoreCase(((pubapplication) UserPay.this.getApplication()).c_pub_cur_user)) {
                    tmp_oldvip = root.getElementsByTagName("c_vip").item(0).getFirstChild().getNodeValue();
                    //****************
                    tmp_viptime = root.getElementsByTagName("c_hyend").item(0).getFirstChild().getNodeValue();
                    if (tmp_viptime.equalsIgnoreCase("0")) {
                        tmp_viptime = "";
                    }
                    //*****默认沿用服务器返回的会员类型
                    tmp_uservip = tmp_oldvip;
                    //*****检测VIP是否过期
                    ((pubapplication) UserPay.this.getApplication()).c_pub_cur_oldvip = tmp_oldvip;
                    ((pubapplication) UserPay.this.getApplication()).c_pub_cur_viptime = tmp_viptime;
                    // An expiry of at least eight characters is checked with DateTimeAdd(1,
                    // expiry, 1, 4). A result of 0 or more is treated as expired, and the stored
                    // VIP level becomes "0", while c_pub_cur_oldvip keeps the server's value.
                    if (tmp_viptime.length() >= 8) {
                        //*****检测时间是否到期
                        double check_time = ((pubapplication) UserPay.this.getApplication()).DateTimeAdd(1, tmp_viptime, 1, 4);
                        if (check_time >= 0) {
                            tmp_uservip = "0";
                        }
                    }
                    ((pubapplication) UserPay.this.getApplication()).c_pub_cur_uservip = tmp_uservip;
                    ((pubapplication) UserPay.this.getApplication()).UpdateSQLUser(((pubapplication) UserPay.this.getApplication()).c_pub_cur_user, "", "", "", "", "", "", "",
                            "", "", "", "", "", "", 1, 1, "",
                            "", "", "", "", "", "", "",
                            "", "", "", "", "", "",
                            "", "", "", "",
                            ((pubapplication) UserPay.this.getApplication()).c_pub_cur_uservip,
                            "", "", "", "", tmp_viptime);
                    // Returns true only on this path, after both the application fields and the
                    // local row have been updated.
                    ret = true;
                }
            }
        } catch (Exception e) {
            ((pubapplication) UserPay.this.getApplication()).showpubToast("对不起，会员登录异常出错！" + e.getMessage().toString());
        }
        return ret;
    }

    //********************************************************************************
    //***退出确认
    private void chkexiteditdialog() {
        // Confirm finishes with the zoom animation; cancel leaves the screen unchanged. The
        // message quotes c_tmp_cur_lbname.
        new AlertDialog.Builder(this).setTitle(R.string.hint_title).setMessage("您还没有点击确认" + c_tmp_cur_lbname + "，是否离开页面？")
                .setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserPay.this.finish();
                        overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
                    }
                })
                .setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //*****不做任何处理
                    }
                }).create().show();
    }

    //********************************************************************************
    //************选择支付方式
    private void jumpwxorzfb() {
        // Shows the WeChat/Alipay chooser. Its entries come from select_zffs_item, and the icon
        // array lists WeChat first and Alipay second, so index 0 must stay WeChat and index 1
        // Alipay. Any other index does nothing.
        String tmp_pubzffsname = "支付方式";
        String[] tmp_pubzffslist = getResources().getStringArray(R.array.select_zffs_item);
        String[] tmp_pubzffs_btnstr = new String[]{getResources().getString(R.string.quxiao_btn)};
        Integer[] tmp_pubzffs_ic = new Integer[]{R.drawable.love_share_wecat, R.drawable.love_share_alipay};
        MMAlert.showWGAlert(UserPay.this, tmp_pubzffsname, tmp_pubzffslist, tmp_pubzffs_ic,
                tmp_pubzffs_btnstr[0],
                new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0: { //***微信支付**
                                //***************微信未安装处理******************************************************************************
                                if (((pubapplication) UserPay.this.getApplication()).checkApkExist(UserPay.this, "com.tencent.mm") == false) {
                                    // If the WeChat app is not found, the user can still try
                                    // WeChat or switch to Alipay. Touching outside the dialog does
                                    // not dismiss it.
                                    Dialog wxDialog = new AlertDialog.Builder(UserPay.this).setTitle(getResources().getString(R.string.hint_title))
                                            .setMessage("您好，您手机上是否有安装微信？如果没有安装则无法进行微信支付。")
                                            .setPositiveButton("继续用微信支付", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    jumpwxzf(1);
                                                }
                                            })
                                            .setNegativeButton("取消->用支付宝支付", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    alipay_mob(1);
                                                }
                                            }).create();
                                    wxDialog.setCanceledOnTouchOutside(false);
                                    wxDialog.show();
                                } else {
                                    jumpwxzf(1);
                                }
                                //***************微信未安装处理******************************************************************************
                            }
                            break;
                            case 1: { //***支付宝支付**
                                //***********支付宝支付********************************************************************************************************************
                                alipay_mob(1);
                            }
                            break;
                            default:
                                break;
                        }
                    }
                }
        );
    }

    //**********微信支付点击确认支付*********************************************************************
    private void jumpwxzf(int tmp_isok) {
        //*******支付方式
        //**********网址域名切换********************************************************************************************
        String c_tmp_server_url = ((pubapplication) UserPay.this.getApplication()).c_cur_hdshow_domain;
        if (tmp_isok == 2) {
            if (c_tmp_server_url.equalsIgnoreCase(((pubapplication) UserPay.this.getApplication()).c_pub_webdomain_n)) {
                c_tmp_server_url = ((pubapplication) UserPay.this.getApplication()).c_pub_webdomain_m;
            } else {
                c_tmp_server_url = ((pubapplication) UserPay.this.getApplication()).c_pub_webdomain_n;
            }
        }
        //*******
        String tmp_pubgoodsname = "", tmp_pubsum = ((pubapplication) UserPay.this.getApplication()).c_cur_hyfy_zshy;
        // The amount follows the selection in the same way as in alipay_mob and the Alipay result
        // check: c_tmp_cur_price for single unlock, c_cur_hyfy_pthy for yearly and c_cur_hyfy_zshy
        // for lifetime.
        if (c_tmp_cur_sel == 1) {
            tmp_pubsum = "" + c_tmp_cur_price;
            tmp_pubgoodsname = "请柬解锁";
        } else {
            if (c_tmp_cur_sel == 2) {
                tmp_pubsum = "" + ((pubapplication) UserPay.this.getApplication()).c_cur_hyfy_pthy;
            }
            tmp_pubgoodsname = "开通会员服务";
        }
        String tmp_pubmob = ((pubapplication) UserPay.this.getApplication()).c_pub_cur_mob;
        // An empty phone number is replaced by "13" before it goes into cMob.
        if (tmp_pubmob.length() == 0){
            tmp_pubmob = "13";
        }
        //*****价格需要是1元以上
        if(Integer.valueOf(tmp_pubsum)>=1) {
            //*****测试账号使用0.01元
            if (((pubapplication) UserPay.this.getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_auser)) || ((pubapplication) UserPay.this.getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_cuser))) {
                // The check above lets only whole-number amounts of at least 1 through, and
                // Integer.valueOf parses them outside the try. Test accounts are charged "0.01"
                // after passing that check.
                tmp_pubsum = "0.01";
            }
            String tmp_pay_url = "";
            //*****微信支付********************************************************************************************************************
            if(c_tmp_cur_sel==2||c_tmp_cur_sel==3){
                // Membership orders add c_lm=21 and a fixed cContext; unlock orders leave out c_lm
                // and use the goods name. Both send c_zflb 3 and the membership term. Spaces, such
                // as those around the dash in cRemark, become %20; no other characters are
                // encoded.
                tmp_pay_url=c_tmp_server_url + "/user/payuser.asp?i_save=yes&c_lm=21&c_zflb="
                        + 3
                        + "&c_jump=30&c_whereconfig=&c_isagent=az&cName=微信支付&cMob=" + tmp_pubmob + "&cMonery="
                        + tmp_pubsum + "&cContext="
                        + "开通会员服务" + "&cRemark="
                        + ((pubapplication) UserPay.this.getApplication()).c_pub_cur_user + " - " + "开通会员服务"
                        + "&cUser=" + ((pubapplication) UserPay.this.getApplication()).c_pub_cur_user + "&c_app=a" + getResources().getString(R.string.name_lm)
                        + "&c_hyqx=" + c_tmp_cur_hyqx;
                tmp_pay_url = tmp_pay_url.replaceAll(" ", "%20");
            }else {
                tmp_pay_url = c_tmp_server_url + "/user/payuser.asp?i_save=yes&c_zflb="
                        + 3
                        + "&c_jump=30&c_whereconfig=&c_isagent=az&cName=微信支付&cMob=" + tmp_pubmob + "&cMonery="
                        + tmp_pubsum + "&cContext="
                        + tmp_pubgoodsname + "&cRemark="
                        + ((pubapplication) UserPay.this.getApplication()).c_pub_cur_user + " - " + tmp_pubgoodsname
                        + "&cUser=" + ((pubapplication) UserPay.this.getApplication()).c_pub_cur_user + "&c_app=a" + getResources().getString(R.string.name_lm)
                        + "&c_hyqx=" + c_tmp_cur_hyqx;
                tmp_pay_url = tmp_pay_url.replaceAll(" ", "%20");
            }
                ((pubapplication) UserPay.this.getApplication()).showpubToast("正在获取微信支付订单，请稍等...");
                try {
                    // Fetches the order synchronously on the calling thread, which is the main
                    // thread for every caller in this class.
                    byte[] imgdata_buffer = pubfunc.getContent_byte(tmp_pay_url,"utf-8",6);
                    if (imgdata_buffer != null && imgdata_buffer.length > 0) {
                        String payKeys = new String(imgdata_buffer);
                        // Drops any text before the first "{" so that a prefixed JSON body still
                        // parses. A body without "{" makes JSONObject throw into the catch below.
                        if (payKeys.indexOf("{") > 0) {
                            payKeys = payKeys.substring(payKeys.indexOf("{"));
                        }
                        JSONObject object = new JSONObject(payKeys);
                        // A lowercase appid key marks an error reply that carries retmsg; success
                        // replies use appId, package, nonceStr and timeStamp instead. The failure
                        // is reported through saveyjfkdata, and the chooser is forced next time.
                        if (object.has("appid")) {
                            //********************************************************
                            c_cur_is_zf = true;//返回错误，下次弹出支付方式选择
                            ((pubapplication) UserPay.this.getApplication()).showpubToast("返回错误" + object.getString("retmsg") + "。试试用支付宝支付(点击确认开通并支付按钮后会弹出微信和支付宝支付选项)。");
                            //******************
                            saveyjfkdata("微信支付失败：网址：" + tmp_pay_url + "，错误：" + object.getString("retmsg"));
                        } else {
                            //***********************************************************************************************************************************************
                            PayReq req = new PayReq();
                            // package arrives as "prepay_id=..." and the prefix is removed to get
                            // the prepay id on its own.
                            String tmp_prepayid = object.getString("package").replace("prepay_id=", "");
                            req.appId = object.getString("appId");
                            req.partnerId = "YOUR_WX_PARTNER_ID";
                            req.prepayId = tmp_prepayid;
                            req.packageValue = "Sign=WXPay";
                            req.nonceStr = object.getString("nonceStr");
                            req.timeStamp = object.getString("timeStamp").replace("\"", "");
                            // The signature string lists the fields in ascending key order (appid,
                            // noncestr, package, partnerid, prepayid, timestamp) followed by key,
                            // and its MD5 is upper-cased. Changing any request field after this
                            // line makes the sign no longer match.
                            String tmp_chkStr = "appid=" + req.appId + "&noncestr=" + req.nonceStr + "&package=" + req.packageValue + "&partnerid=" + req.partnerId +
                                    "&prepayid=" + req.prepayId + "&timestamp=" + req.timeStamp + "&key=" + "YOUR_WX_PAY_KEY";//拼接签名字符串
                            req.sign = MD5.getMD5(tmp_chkStr).toUpperCase();
                            // The request is sent only when the server's appId equals the id the
                            // API handle was created with. The outcome comes back later through
                            // c_cur_wyxreturn_flag, which onResume handles.
                            if(req.appId.equalsIgnoreCase("YOUR_WX_APP_ID")){
                                wexin_api.sendReq(req);
                            }else{
                                //***********************
                                c_cur_is_zf = true;//商户号有误，下次弹出支付方式选择
                                ((pubapplication) UserPay.this.getApplication()).showpubToast("支付失败！支付商户号有误。试试用支付宝支付(点击确认开通并支付按钮后会弹出微信和支付宝支付选项)。");
                            }
                        }
                    } else {
                        //*****服务器没有返回内容，提示换网络重试
                        c_cur_is_zf = true;
                        // An empty reply is reported, and the user may retry on the other server
                        // through jumpwxzf(2). The same dialog follows an exception below.
                        saveyjfkdata("微信支付错误：网址：" + tmp_pay_url + "，错误：服务器请求错误");
                        Dialog emptyDialog = new AlertDialog.Builder(UserPay.this).setTitle(getResources().getString(R.string.hint_title))
                                .setMessage("微信支付异常，是否换个网络重新再请求支付试一下？提示：如果不能支付也可以使用支付宝支付试试")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        jumpwxzf(2);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //*****不做任何处理
                                    }
                                }).create();
                        emptyDialog.setCanceledOnTouchOutside(false);
                        emptyDialog.show();
                    }
                    //***********************************************************************************************************************************************
                } catch (Exception e1) {
                    //********************************************************
                    c_cur_is_zf = true;//访问错误，下次弹出支付方式选择
                    //******************
                    saveyjfkdata("微信支付异常：网址：" + tmp_pay_url + "，错误：" + e1.getMessage().toString());
                    //************************************************************************************
                    Dialog errorDialog = new AlertDialog.Builder(UserPay.this).setTitle(getResources().getString(R.string.hint_title))
                            .setMessage("微信支付异常，是否换个网络重新再请求支付试一下？提示：如果不能支付也可以使用支付宝支付试试")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retries on the alternate domain chosen at the top of
                                    // jumpwxzf.
                                    jumpwxzf(2);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //*****不做任何处理
                                }
                            }).create();
                    errorDialog.setCanceledOnTouchOutside(false);
                    errorDialog.show();
                    //************************************************************************************
                }
            //***************************************************************************************************************************************************
        } else {
            ((pubapplication) UserPay.this.getApplication()).showpubDialog(UserPay.this, getResources().getString(R.string.hint_title),
                    "对不起，充值金额必须大于等于1元。");
        }
    }

    //********************************************************************************
    //************支付宝支付调用*******************************************************************************
    private void alipay_mob(int tmp_isok) {
        //*******
        String c_tmp_server_url = ((pubapplication) UserPay.this.getApplication()).c_cur_hdshow_domain;
        // Uses the same domain switching as jumpwxzf: tmp_isok 2 moves from c_pub_webdomain_n to
        // c_pub_webdomain_m, or from any other value to c_pub_webdomain_n.
        if (tmp_isok == 2) {
            if (c_tmp_server_url.equalsIgnoreCase(((pubapplication) UserPay.this.getApplication()).c_pub_webdomain_n)) {
                c_tmp_server_url = ((pubapplication) UserPay.this.getApplication()).c_pub_webdomain_m;
            } else {
                c_tmp_server_url = ((pubapplication) UserPay.this.getApplication()).c_pub_webdomain_n;
            }
        }
        String payUrl = "";
        //*******
        String tmp_subject = "", tmp_body = "", tmp_outTradeNo = "", tmp_price = ((pubapplication) UserPay.this.getApplication()).c_cur_hyfy_zshy;
        if (c_tmp_cur_sel == 1) {
            tmp_price = "" + c_tmp_cur_price;
            tmp_subject = "请柬解锁";
        } else {
            if (c_tmp_cur_sel == 2) {
                tmp_price = ((pubapplication) UserPay.this.getApplication()).c_cur_hyfy_pthy;
            }
            tmp_subject = "开通会员服务";
        }
        tmp_body = ((pubapplication) UserPay.this.getApplication()).c_pub_cur_user + " - " + tmp_subject;
        //*******
        String tmp_pubmob = ((pubapplication) UserPay.this.getApplication()).c_pub_cur_mob;
        if (tmp_pubmob.length() == 0) {
            tmp_pubmob = "13";
        }
        //*****
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        String key = format.format(date);
        // Order numbers have the form "android-" + user + "-" + yyyyMMddHHmmss, so two orders by
        // one user within the same second get the same number.
        tmp_outTradeNo = "android-" + ((pubapplication) UserPay.this.getApplication()).c_pub_cur_user + "-" + key;
        // Saved so that the SDK_PAY_FLAG branch can compare the returned out_trade_no with it.
        c_cur_tmp_order = tmp_outTradeNo;
        //*****测试账号使用0.01元
        if (((pubapplication) UserPay.this.getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_auser)) || ((pubapplication) UserPay.this.getApplication()).c_pub_cur_user.equalsIgnoreCase(getResources().getString(R.string.illegal_cuser))) {
            tmp_price = "0.01";
        }
        //*****
        String tmp_AlipayUrl = checkalipayorderata(c_tmp_server_url, payUrl, tmp_subject, tmp_body, tmp_price, tmp_outTradeNo, tmp_pubmob);
        //
        boolean tmp_partner_ok = (("@" + tmp_AlipayUrl).indexOf("partner=\"" + ((pubapplication) UserPay.this.getApplication()).mAlipay_PARTNER + "\"") > 0) ? true : false;
        boolean tmp_seller_ok = (tmp_AlipayUrl.indexOf("seller_id=\"" + ((pubapplication) UserPay.this.getApplication()).mAlipay_SELLER + "\"") > 0) ? true : false;
        boolean tmp_out_trade_ok = (tmp_AlipayUrl.indexOf("out_trade_no=\"" + tmp_outTradeNo + "\"") > 0) ? true : false;
        boolean tmp_total_fee_ok = (tmp_AlipayUrl.indexOf("total_fee=\"" + tmp_price + "\"") > 0) ? true : false;
        if (tmp_partner_ok && tmp_seller_ok && tmp_out_trade_ok && tmp_total_fee_ok) {
            final String payInfo = tmp_AlipayUrl;
            // PayTask.pay blocks until the payment UI closes, so it runs on its own thread. The
            // result string goes to load_handler as SDK_PAY_FLAG.
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    Looper.prepare();
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(UserPay.this);
                    // 调用支付接口，获取支付结果
                    String result = alipay.pay(payInfo, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    load_handler.sendMessage(msg);
                    Looper.loop();
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {
            //***************************************************************************************
            //******解析参数*****************************************************
            payUrl = tmp_AlipayUrl.replace("'", "‘");
            String tmp_username = ((pubapplication) UserPay.this.getApplication()).c_cur_hdshow_domain;
            if (tmp_username.length() == 0) {
                tmp_username = ((pubapplication) UserPay.this.getApplication()).c_pub_webdomain_m;
            }
            // The failure report carries the domain, the category, the order number, the amount
            // and the server reply.
            saveyjfkdata("支付宝验证参数失败：网址：" + tmp_username + "，类别：" + c_tmp_cur_lb + "，订单号：" + c_cur_tmp_order + "，金额：" + tmp_price + "，返回值：" + payUrl);
            //************************************************************************************
            Dialog failDialog = new AlertDialog.Builder(UserPay.this).setTitle(getResources().getString(R.string.hint_title))
                    .setMessage("支付失败(验证失败)，是否换个网络重新再请求支付试一下？提示：如果不能支付也可以使用微信支付试试")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Repeats the whole order request on the alternate domain.
                            alipay_mob(2);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //*****不做任何处理
                        }
                    }).create();
            failDialog.setCanceledOnTouchOutside(false);
            failDialog.show();
            //****************************************************************************************************
        }
    }

    //*****************************************************************************************************
    //**************************************************************************************************
    //****************************************************************************************************
    private String checkalipayorderata(String tmp_return_url, String tmp_payUrl, String tmp_subject, String tmp_body, String tmp_price, String tmp_outTradeNo, String tmp_pubmob) {
        // Asks the server to sign an Alipay order. Every value in the POST map is wrapped in
        // double quotes so that it matches the partner="..." form the callers search for. The
        // reply is returned whole when it contains "http_error_" or an "_error_" marker after
        // position 0. It is returned from after "_ok_" when that marker is found, and replaced by
        // "" on an exception. Error replies then fail the callers' field checks.
        String ret = "", backdata = "";
        String timeString = "wyx_alipay_zf_a" + getResources().getString(R.string.name_lm) + "&" + ((pubapplication) UserPay.this.getApplication()).c_pub_cur_user;
        String ac = "";
        // The digest covers a fixed prefix, the name_lm resource and the user name, with no date
        // part.
        ac = MD5.lowMD5(timeString);
        Map<String, String> map = new HashMap<String, String>();
        //*************************************************************************************************************************
        String tmp_lm = "1";
        // c_lm is "21" for either membership and "1" for single unlock, matching the c_lm=21 that
        // jumpwxzf sends for memberships.
        if(c_tmp_cur_sel == 2||c_tmp_cur_sel == 3){
            tmp_lm="21";
        }
        //***********************
        map.put("partner", "\"" + ((pubapplication) UserPay.this.getApplication()).mAlipay_PARTNER + "\"");
        map.put("seller_id", "\"" + ((pubapplication) UserPay.this.getApplication()).mAlipay_SELLER + "\"");
        map.put("out_trade_no", "\"" + tmp_outTradeNo + "\"");
        map.put("subject", "\"" + tmp_subject + "\"");
        map.put("body", "\"" + tmp_body + "\"");
        map.put("total_fee", "\"" + tmp_price + "\"");
        map.put("service", "\"mobile.securitypay.pay\"");
        map.put("payment_type", "\"1\"");
        map.put("_input_charset", "\"utf-8\""); //utf-8
        map.put("it_b_pay", "\"30m\"");
        // return_url takes the bare server domain. The variable is extended with the order path
        // only afterwards, and the map keeps the earlier value.
        map.put("return_url", "\"" + tmp_return_url + "\"");
        //*****
        try {
            tmp_return_url = tmp_return_url + ((pubapplication) UserPay.this.getApplication()).c_wyx_alipay_zfurl + "?c_lm=" + tmp_lm + "&c_mob=" + tmp_pubmob + "&c_uid=" + ((pubapplication) UserPay.this.getApplication()).c_pub_cur_user
                    + "&c_app=a" + getResources().getString(R.string.name_lm) + "&c_hyqx=" + c_tmp_cur_hyqx + "&c_ac=" + ac;
            //*****
            backdata = pubfunc.sendPostRequest_code(tmp_return_url, map,"utf-8",6);
            ret = backdata;
            //*****
            if (backdata.indexOf("http_error_")<0){
                if (backdata.indexOf("_error_")>0){
                }else {
                    if (backdata.indexOf("_ok_")>0 ){
                        // For example, a reply of "x_ok_partner=..." returns "partner=...", which
                        // starts four characters after the start of the marker.
                        ret = backdata.substring(backdata.indexOf("_ok_") + 4);
                    }
                }
            }
        } catch (Exception e) {
            ret = "";
        }
        return ret;
    }

    //********************************************************************************
    //********************************************************************************
    //********************************************************************************
    //***************保存用户意见反馈**************************************************************************************
    private void saveyjfkdata(String errcontext) {
        //*****请求校验码******************************************************************************
        int tmp_lb = 10;
        // Sends an error report as feedback type 10. It carries a digest of a fixed prefix, the
        // type and GetNowDate(1), plus the date itself in c_acdate. The text begins with the app
        // version, the device model and the Android release.
        String timeString = "ixvevio_savepuddata_" + tmp_lb + ((pubapplication) UserPay.this.getApplication()).GetNowDate(1);
        String ac = "";
        ac = MD5.lowMD5(timeString);
        //*****************************************************************************************
        Map<String, String> map = new HashMap<String, String>();
        //************************************************************************************************************************
        map.put("c_lb", tmp_lb + "");
        map.put("c_uid", ((pubapplication) UserPay.this.getApplication()).c_pub_cur_user);
        String tmp_ver = "(手机：" + Build.MODEL + ",系统：" + Build.VERSION.RELEASE + ");";
        map.put("c_text", getResources().getString(R.string.version) + tmp_ver + errcontext);
        map.put("c_mob", ((pubapplication) UserPay.this.getApplication()).c_pub_cur_mob);
        map.put("c_email", "");
        map.put("c_url", "");
        map.put("c_ly", getResources().getString(R.string.user_reglyid));
        //*****请求校验码******************************************************************************
        map.put("c_ac", ac);
        map.put("c_acdate", ((pubapplication) UserPay.this.getApplication()).GetNowDate(1));
        //*****服务器返回忙，要转到次网址请求******************************************************************************
        try {
            //*******************
            String tmp_username = ((pubapplication) UserPay.this.getApplication()).c_cur_user_domain;
            if (tmp_username.length() == 0) {
                tmp_username = ((pubapplication) UserPay.this.getApplication()).c_pub_webdomain_m;
            }
            String tmp_return_str = pubfunc.sendPostRequest(tmp_username + ((pubapplication) UserPay.this.getApplication()).c_save_pubdata_m_url, map,"utf-8",6);
            // An "http_error_400" reply is retried once on the other domain. Every other reply and
            // any exception is ignored, so a failed report does not interrupt the payment flow.
            if (tmp_return_str.equalsIgnoreCase("http_error_400")) {
                String tmp_return_url = "";
                if (tmp_username.equalsIgnoreCase(((pubapplication) UserPay.this.getApplication()).c_pub_webdomain_n)) {
                    tmp_return_url = ((pubapplication) UserPay.this.getApplication()).c_pub_webdomain_m;
                } else {
                    tmp_return_url = ((pubapplication) UserPay.this.getApplication()).c_pub_webdomain_n;
                }
                tmp_return_str = pubfunc.sendPostRequest(tmp_return_url + ((pubapplication) UserPay.this.getApplication()).c_save_pubdata_m_url, map,"utf-8",6);
            } else if (tmp_return_str.equalsIgnoreCase("1")) {
            }
        } catch (Exception e) {
        }
        //************************************************************************************************************************
    }

    //********************************************************************************
    private void readhyfy() {
        //*****会员服务说明
        String c_tmp_domain = "";
        String c_web_domain = ((pubapplication) UserPay.this.getApplication()).c_pub_cur_webmain_m;
        if (c_web_domain.length() == 0) {
            c_web_domain = ((pubapplication) UserPay.this.getApplication()).c_pub_webdomain_m;
        }
        c_tmp_domain = c_web_domain + ((pubapplication) UserPay.this.getApplication()).c_wyx_help_hyfwb  + "?c_dj=2&c_fs=1&c_app=a"
                + (getResources().getString(R.string.name_lm)) + "&c_user=" + ((pubapplication) UserPay.this.getApplication()).c_pub_cur_user + "&c_grade=1";
        // Opens the membership service page with "2" as c_go_isclose.
        callopenweb(c_tmp_domain, 0, 0, "", "", "", 0, "2");
    }

    //********************************************************************************
    //***************保存用户付款**************************************************************************************
    private boolean saveuserpayata() {
        // Runs on the load_Thread worker and posts a type-17 purchase record. The coupon fields
        // are filled only in coupon mode with a code longer than one character. Besides the
        // date-based c_ac, c_ac2 digests "wyx_" + 17 + user + price + "b" + coupon code, which is
        // "wyx_17" + user + "38b" for a price of 38 without a coupon. c_price, c_fs "b" and c_yhm
        // must therefore match those parts. Returns true only for a reply of "1", ignoring case.
        String tmp_ret = "";
        boolean tmp_ok = false;
        String tmp_pay = String.valueOf(c_tmp_cur_price);
        //*****
        int tmp_lb = 17;
        String tmp_yhmfs = "";
        String tmp_yxmhm = "";
        if (c_tmp_cur_zffs == 2 && c_tmp_cur_yhm.length() > 1) {
            tmp_yhmfs = "1";
            tmp_yxmhm = c_tmp_cur_yhm;
        }
        String tmp_grade = String.valueOf(c_tmp_cur_grade);
        //*****************************
        String timeString = "ixvevio_savepuddata_" + tmp_lb + ((pubapplication) UserPay.this.getApplication()).GetNowDate(1);
        String ac = "";
        ac = MD5.lowMD5(timeString);
        timeString = "wyx_" + tmp_lb + ((pubapplication) UserPay.this.getApplication()).c_pub_cur_user + tmp_pay + "b" + tmp_yxmhm;
        String ac2 = "";
        ac2 = MD5.lowMD5(timeString);
        //*****************************************************************************************
        Map<String, String> map = new HashMap<String, String>();
        //************************************************************************************************************************
        map.put("c_lb", tmp_lb + "");
        map.put("c_uid", ((pubapplication) UserPay.this.getApplication()).c_pub_cur_user);
        map.put("c_price", tmp_pay);
        map.put("c_hyqx", c_tmp_cur_hyqx);
        map.put("c_fs", "b");
        map.put("c_g", tmp_grade);
        map.put("c_ktzt", c_tmp_cur_gonum);
        map.put("c_mob", ((pubapplication) this.getApplication()).c_pub_cur_mob);
        map.put("c_text", "");
        map.put("c_tjuser", ((pubapplication) this.getApplication()).c_pub_cur_tjuser);
        map.put("c_yhm", tmp_yxmhm);
        map.put("c_yhmfs", tmp_yhmfs);
        map.put("c_cjtype", c_tmp_cur_gotype);
        map.put("c_app", "a" + (getResources().getString(R.string.name_lm)));
        map.put("c_ac2", ac2);
        map.put("c_ac", ac);
        map.put("c_acdate", ((pubapplication) UserPay.this.getApplication()).GetNowDate(1));
        try {
            //*******************
            String tmp_username = ((pubapplication) UserPay.this.getApplication()).c_cur_user_domain;
            if (tmp_username.length() == 0) {
                tmp_username = ((pubapplication) UserPay.this.getApplication()).c_pub_webdomain_m;
            }
            tmp_ret = pubfunc.sendPostRequest(tmp_username + ((pubapplication) UserPay.this.getApplication()).c_save_pubdata_m_url, map,"utf-8",6);
            //*****判断是否操作成功******************************************************************************
            if (tmp_ret.equalsIgnoreCase("http_error_400")) {
            } else {
                if (tmp_ret.equalsIgnoreCase("1")) {
                    tmp_ok = true;
                }
            }
        } catch (Exception e) {
        }
        //************************************************************************************************************************
        return tmp_ok;
    }

    //************************************************************
    //**************************************************************************************
    /**************************************************************************************************************/
    private void load_Thread(int tmp_lb, int tmp_showloading) {
        // Builds a message on a new thread and posts it to load_handler with what set to tmp_lb.
        // Only tmp_lb 1 does any work: it runs saveuserpayata and puts the result under msg_b.
        // Other values post an empty message. tmp_showloading 1 shows the overlay first, and
        // load_handler case 1 hides it again.
        if (tmp_showloading == 1) {
            //***********页面加载********************************************************************************
            closeloadshowpar(true);
        }
        //***********************
        Thread loadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                Message message = new Message();
                message.what = tmp_lb;
                Bundle loadbundle = new Bundle();
                if (tmp_lb == 1) {
                    //*******保存解锁请求（多线程）*******************************************************************************************
                    boolean tmp_saveok = saveuserpayata();
                    //************************************************************************************************************************
                    loadbundle.putBoolean("msg_b", tmp_saveok);
                    message.setData(loadbundle);
                }
                //************************************************************************************************************************
                load_handler.sendMessage(message);
                Looper.loop();
            }
        });
        loadThread.start();
    }

    /**********************************************************************************************
     * 超链接触发事件
     ***********************************************************************************************/
    private void callopenweb(String url, int zoom, int share, String share_url, String share_name
            , String share_text, int share_flag, String tmp_go_isclose) {
        // Without a network the user only gets a toast. Otherwise webmain starts with the URL and
        // share extras. The loading overlay is shown and scheduled to hide one second later,
        // covering the start of the new screen.
        if (((pubapplication) UserPay.this.getApplication()).isNetworkAvailable() == true) {
            //***********页面加载********************************************************************************
            closeloadshowpar(true);
            //***********页面加载********************************************************************************
            Intent intent = new Intent();
            intent.setClass(UserPay.this, webmain.class);
            Bundle bundle = new Bundle();
            bundle.putInt("c_zoom", zoom);
            bundle.putInt("c_share", share);
            bundle.putString("c_cur_url", url);
            bundle.putString("c_share_url", share_url);
            bundle.putString("c_share_name", share_name);
            bundle.putString("c_share_text", share_text);
            bundle.putString("c_go_isclose", tmp_go_isclose);
            intent.putExtras(bundle);
            startActivity(intent);
            //***********页面加载********************************************************************************
            closeloadshowpar(false);
            //***********页面加载********************************************************************************
        } else {
            ((pubapplication) UserPay.this.getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    //********************************************************************************
    //********************************************************************************
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //********************选择优惠券返回*********************************************************************
        if (requestCode == RETURN_YHQ_CODE && resultCode == RESULT_OK) {
            // The chosen code is read from c_cur_web_imgurl, and coupon mode (c_tmp_cur_zffs 2) is
            // switched on. The confirm click and saveuserpayata still require a code longer than
            // one character, so an empty or one-character code goes through the balance or payment
            // route.
            c_tmp_cur_yhm = ((pubapplication) UserPay.this.getApplication()).c_cur_web_imgurl;
            txt_userpay_yhmhm.setText("优惠码抵扣(" + c_tmp_cur_yhm + ")");
            txt_userpay_yhmhm.setTextColor(0xFFFF0000);
            c_tmp_cur_zffs = 2;
            btn_userpay_qrzf.setText("确认使用优惠码解锁");
            lay_userpay_price.setVisibility(View.GONE);
        }
        //*****************************************************************************************
        super.onActivityResult(requestCode, resultCode, data);
    }

    //**************************************************************************************
    //************按键*******************************************************************************
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the leave-confirmation dialog. The method returns false for every key and
        // does not call the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                chkexiteditdialog();
            }
        }
        return false;
        //***********************
    }

    /**
     * Picks up the WeChat result after returning from WeChat. Flag 5 starts the success countdown,
     * and flag 6 marks a failure and suggests Alipay. The flag is reset to 0 in both branches, so
     * each result is handled once.
     */
    @Override
    protected void onResume() {
        if (((pubapplication) this.getApplication()).c_cur_wyxreturn_flag == 5) {
            ((pubapplication) this.getApplication()).c_cur_wyxreturn_flag = 0;
            //***********************
            loadshownumFramelayout.setVisibility(View.VISIBLE);
            pubfornum(1);
        }else if(((pubapplication) this.getApplication()).c_cur_wyxreturn_flag == 6){
            c_cur_is_zf=true;
            ((pubapplication) this.getApplication()).c_cur_wyxreturn_flag = 0;
            ((pubapplication) this.getApplication()).showpubToast(getResources().getString(R.string.pay_wxzf) + getResources().getString(R.string.nav_fail) + "。试试支付宝支付。");
        }
        super.onResume();
        //***********************
        MobclickAgent.onResume(this);
    }

    /**
     * Pairs with the MobclickAgent session call in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //***********************
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
