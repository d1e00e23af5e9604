/*
 * Lets a logged-in user pick paid member services by checkbox, shows a running total with a
 * discount for multiple items, and submits the purchase against the user's cash balance. onCreate
 * sends users without a login to UserLogin. Otherwise it binds the views in onInit, preselects the
 * service named by the c_go_lb extra, and starts a background load of the user's current service
 * flags; load_handler hands those flags to readuservipdatatoxml on the main thread. Each checkbox
 * change goes through fyjs, which keeps the sum, the count, the discount and the payable amount in
 * fields shared with the day picker and the submit step. Confirming runs saveuserhyfwata on a
 * worker thread, which posts the order and, when the reply is "1", lowers the cached balance in
 * the application object and closes the page.
 */
package com.ixvevio.zppt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.MD5;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 会员服务开通
 */
@SuppressWarnings("deprecation")
public class UserHyfw extends Activity {

    /**
     * Views bound in onInit. The price labels show unit prices read from the application object,
     * and readuservipdatatoxml may overwrite them with "已开通" once the server reports a service as
     * active.
     */
    TextView txt_userhyfw_kyxj, txt_userhyfw_fyzk, txt_userhyfw_hjkk,
            txt_userhyfw_cjjf_price, txt_userhyfw_zxggys_price, txt_userhyfw_gxwmp_price, txt_userhyfw_mpdz_price, txt_userhyfw_ycgg_price,
            txt_userhyfw_ggdz_price, txt_userhyfw_wttg_price, txt_userhyfw_xmzs_price, txt_userhyfw_hint;
    /**
     * Entry category from the c_go_lb extra. Values 1 to 7 each preselect one service in onCreate.
     * saveuserhyfwata checks for value 6 after a successful order, and readuservipdatatoxml checks
     * for 2, 4 and 5 to take a preselected but already active service back out of the total.
     */
    private int c_tmp_cur_lb = 0;
    /**
     * Linked record id, which is appended to the order text when not empty; the yearly project
     * price used for the project option; and the chosen number of days, which stays empty unless a
     * day option was picked.
     */
    private String c_tmp_cur_linkid = "", c_tmp_cur_value = "500", c_tmp_cur_selday = "";
    /**
     * c_tmp_cur_yjprice is the undiscounted sum of the selected items, c_tmp_cur_price is the
     * discounted amount actually charged, and c_tmp_cur_selnum is how many items fyjs has added
     * minus those it has removed.
     */
    int c_tmp_cur_yjprice = 0, c_tmp_cur_price = 0, c_tmp_cur_selnum = 0;
    /**
     * Discount in tenths, where 10 means full price and 9.5 means 95 percent. fyjs lowers it by
     * 0.5 for each selection beyond the first, and xmday_select replaces it with a value based on
     * the number of days.
     */
    double c_tmp_cur_zk = 10;
    /**
     * Set by readuservipdatatoxml when the server says the service is already active. The matching
     * checkbox listeners then force the box off instead of adding its price.
     */
    boolean c_tmp_is_cjjf = false, c_tmp_is_gxwmp = false, c_tmp_is_zxggys = false;
    CheckBox chk_userhyfw_cjjf, chk_userhyfw_zxggys, chk_userhyfw_gxwmp, chk_userhyfw_mpdz, chk_userhyfw_ycgg,
            chk_userhyfw_ggdz, chk_userhyfw_wttg, chk_userhyfw_xmzs;
    ImageView img_userhyfw_ok_cjjf, img_userhyfw_ok_gxwmp, img_userhyfw_ok_zxggys;
    LinearLayout lay_userhyfw_cjjf, lay_userhyfw_xmzs, lay_userhyfw_gxwmp, lay_userhyfw_zxggys;
    Button btn_userhyfw_qrdz;
    /**
     * Full-screen loading layer built in onInit. closeloadshowpar shows it at once and hides it
     * after a delay.
     */
    private View loadshowFramelayout = null;
    /**
     * One request code serves both the recharge page and web pages opened for a result.
     * onActivityResult refreshes the balance for either.
     */
    private final int RETURN_PAY_CODE = 2000;

    /**
     * Activity被创建时被回调。
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView; otherwise the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userhyfw);
        pubapplication.getInstance().addActivity(this);
        // On API 11 and above, StrictMode logs disk and network access on this thread. The VM
        // policy kills the process when a SQLite object is leaked.
        if (Build.VERSION.SDK_INT > 10) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()
                    .penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
        }
        // An empty user id means nobody is logged in. The user is sent to the login page, and this
        // page finishes without reading its extras.
        if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
            Intent intent = new Intent();
            intent.setClass(UserHyfw.this, UserLogin.class);
            UserHyfw.this.startActivity(intent);
            this.finish();
        } else {
            // The extras c_go_lb, c_go_value and c_go_linkid are read without checks, so callers
            // must always supply all three.
            Bundle extras = getIntent().getExtras();
            c_tmp_cur_lb = extras.getInt("c_go_lb");
            String c_tmp_value = extras.getString("c_go_value");
            c_tmp_cur_linkid = extras.getString("c_go_linkid");
            // An empty c_go_value falls back to the yearly project price already stored in the
            // application. Either way, onInit writes the result back into that shared field.
            if (c_tmp_value.length()>0) {
                c_tmp_cur_value=c_tmp_value;
            } else {
                c_tmp_cur_value=((pubapplication) getApplication()).c_cur_hyfy_xmzs;
            }
            // onInit must run before the branch below, because every branch uses checkboxes and
            // labels that onInit looks up.
            onInit();
            // Each category ticks one box in code, which does not fire its click listener. fyjs is
            // therefore called directly so the total starts with that item. For example, category
            // 1 with an ad price of "200" leaves a total of 200 at full price.
            if (c_tmp_cur_lb == 1) {
                chk_userhyfw_ggdz.setChecked(true);
                fyjs(true, ((pubapplication) getApplication()).c_cur_hyfy_ggdz);
            } else if (c_tmp_cur_lb == 2) {
                chk_userhyfw_gxwmp.setChecked(true);
                fyjs(true, ((pubapplication) getApplication()).c_cur_hyfy_gjmp);
            } else if (c_tmp_cur_lb == 3) {
                chk_userhyfw_mpdz.setChecked(true);
                fyjs(true, ((pubapplication) getApplication()).c_cur_hyfy_mpdz);
            } else if (c_tmp_cur_lb == 4) {
                chk_userhyfw_cjjf.setChecked(true);
                fyjs(true, ((pubapplication) getApplication()).c_cur_hyfy_cjjf);
            } else if (c_tmp_cur_lb == 5) {
                chk_userhyfw_zxggys.setChecked(true);
                fyjs(true, ((pubapplication) getApplication()).c_cur_hyfy_ggys);
            } else if (c_tmp_cur_lb == 6) {
                // Category 6 hides the general service rows and shows only the project row, with
                // its own hint text.
                LinearLayout lay_userhyfw_ktmr = (LinearLayout) findViewById(R.id.lay_userhyfw_ktmr);
                lay_userhyfw_ktmr.setVisibility(View.GONE);
                lay_userhyfw_xmzs.setVisibility(View.VISIBLE);
                txt_userhyfw_hint.setText("注：确认开通服务后，会有工作人员进行审核您发布的项目，没有问题会进行投放上线(对应一个项目上线)，开通后无法撤消退还款项；如果不知道自已是否有开通，可以点击右上角的支付明细中看操作记录，如有问题可咨询QQ：100000001");
                chk_userhyfw_xmzs.setChecked(true);
                // A day list longer than one character that contains "|" after its first character
                // switches to per-day pricing. The first entry becomes the default; for example,
                // unit "20" and list "5|30|90" give 20 × 5 = 100 yuan for 5 days. That price is
                // set directly with no discount, and the checkbox is hidden because the item is
                // fixed.
                if (((pubapplication) getApplication()).c_cur_xmts_array.length() > 1 && ((pubapplication) getApplication()).c_cur_xmts_array.indexOf("|") > 0) {
                    c_tmp_cur_selday = ((pubapplication) getApplication()).c_cur_xmts_array.split("\\|")[0];
                    c_tmp_cur_yjprice = Integer.valueOf(((pubapplication) getApplication()).c_cur_hyfy_xmts_1) * Integer.valueOf(c_tmp_cur_selday);
                    txt_userhyfw_xmzs_price.setText("￥ " + c_tmp_cur_yjprice + "元/" + c_tmp_cur_selday + "天 　");
                    c_tmp_cur_price = c_tmp_cur_yjprice;
                    txt_userhyfw_hjkk.setText(c_tmp_cur_price + "");
                    txt_userhyfw_fyzk.setText("");
                    chk_userhyfw_xmzs.setVisibility(View.GONE);
                } else {
                    // Without a usable day list, the project is sold at the yearly price through
                    // the normal checkbox path, and no day count is added to the order text.
                    c_tmp_cur_selday = "";
                    chk_userhyfw_xmzs.setVisibility(View.VISIBLE);
                    txt_userhyfw_xmzs_price.setBackgroundResource(0);
                    fyjs(true, ((pubapplication) getApplication()).c_cur_hyfy_xmzs);
                }
            } else if (c_tmp_cur_lb == 7) {
                chk_userhyfw_wttg.setChecked(true);
                fyjs(true, ((pubapplication) getApplication()).c_cur_hyfy_wttg);
            }
            LinearLayout lay_userhyfw_wttg = (LinearLayout) findViewById(R.id.lay_userhyfw_wttg);
            // An ad-setting flag of "0" hides the exclusive-ad, paid-article and
            // entrusted-promotion rows. A price of "0" for entrusted promotion hides that row as
            // well.
            if (((pubapplication) getApplication()).c_cur_jf_isadset.equalsIgnoreCase("0")) {
                lay_userhyfw_zxggys = (LinearLayout) findViewById(R.id.lay_userhyfw_zxggys);
                LinearLayout lay_userhyfw_ycgg = (LinearLayout) findViewById(R.id.lay_userhyfw_ycgg);
                lay_userhyfw_zxggys.setVisibility(View.GONE);
                lay_userhyfw_ycgg.setVisibility(View.GONE);
                lay_userhyfw_wttg.setVisibility(View.GONE);
            }
            if (((pubapplication) getApplication()).c_cur_hyfy_wttg.equalsIgnoreCase("0")) {
                lay_userhyfw_wttg.setVisibility(View.GONE);
            }
            // Fetches the user's current service flags off the main thread without showing the
            // loading layer. The result arrives in load_handler as message 2.
            load_Thread(2,0);
        }
    }

    /**
     * 页面初始化
     */
    private void onInit() {
        // The loading layer is added over the whole root layout at match-parent size and starts
        // hidden.
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        RelativeLayout mainlayout = (RelativeLayout) findViewById(R.id.userhyfw_RLayout);
        mainlayout.addView(loadshowFramelayout, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);
        txt_userhyfw_kyxj = (TextView) findViewById(R.id.txt_userhyfw_kyxj);
        txt_userhyfw_kyxj.setText("￥" + ((pubapplication) getApplication()).c_pub_userxj_count + "元");
        txt_userhyfw_hjkk = (TextView) findViewById(R.id.txt_userhyfw_hjkk);
        txt_userhyfw_fyzk = (TextView) findViewById(R.id.txt_userhyfw_fyzk);
        txt_userhyfw_fyzk.setText("");
        chk_userhyfw_cjjf = (CheckBox) findViewById(R.id.chk_userhyfw_cjjf);
        chk_userhyfw_zxggys = (CheckBox) findViewById(R.id.chk_userhyfw_zxggys);
        chk_userhyfw_gxwmp = (CheckBox) findViewById(R.id.chk_userhyfw_gxwmp);
        chk_userhyfw_mpdz = (CheckBox) findViewById(R.id.chk_userhyfw_mpdz);
        chk_userhyfw_ycgg = (CheckBox) findViewById(R.id.chk_userhyfw_ycgg);
        chk_userhyfw_ggdz = (CheckBox) findViewById(R.id.chk_userhyfw_ggdz);
        chk_userhyfw_wttg = (CheckBox) findViewById(R.id.chk_userhyfw_wttg);
        chk_userhyfw_xmzs = (CheckBox) findViewById(R.id.chk_userhyfw_xmzs);
        txt_userhyfw_cjjf_price = (TextView) findViewById(R.id.txt_userhyfw_cjjf_price);
        txt_userhyfw_cjjf_price.setText("￥" + ((pubapplication) getApplication()).c_cur_hyfy_cjjf + "元");
        txt_userhyfw_gxwmp_price = (TextView) findViewById(R.id.txt_userhyfw_gxwmp_price);
        txt_userhyfw_gxwmp_price.setText("￥" + ((pubapplication) getApplication()).c_cur_hyfy_gjmp + "元");
        txt_userhyfw_zxggys_price = (TextView) findViewById(R.id.txt_userhyfw_zxggys_price);
        txt_userhyfw_zxggys_price.setText("￥" + ((pubapplication) getApplication()).c_cur_hyfy_ggys + "元");
        txt_userhyfw_mpdz_price = (TextView) findViewById(R.id.txt_userhyfw_mpdz_price);
        txt_userhyfw_mpdz_price.setText("￥" + ((pubapplication) getApplication()).c_cur_hyfy_mpdz + "元");
        txt_userhyfw_ycgg_price = (TextView) findViewById(R.id.txt_userhyfw_ycgg_price);
        txt_userhyfw_ycgg_price.setText("￥" + ((pubapplication) getApplication()).c_cur_hyfy_ycwz + "元");
        txt_userhyfw_ggdz_price = (TextView) findViewById(R.id.txt_userhyfw_ggdz_price);
        txt_userhyfw_ggdz_price.setText("￥" + ((pubapplication) getApplication()).c_cur_hyfy_ggdz + "元");
        txt_userhyfw_wttg_price = (TextView) findViewById(R.id.txt_userhyfw_wttg_price);
        txt_userhyfw_wttg_price.setText("￥" + ((pubapplication) getApplication()).c_cur_hyfy_wttg + "元");
        txt_userhyfw_xmzs_price = (TextView) findViewById(R.id.txt_userhyfw_xmzs_price);
        ((pubapplication) getApplication()).c_cur_hyfy_xmzs=c_tmp_cur_value;
        txt_userhyfw_xmzs_price.setText("￥" +((pubapplication) getApplication()).c_cur_hyfy_xmzs+ "元/年");
        txt_userhyfw_hint = (TextView) findViewById(R.id.txt_userhyfw_hint);
        txt_userhyfw_hint.setText("注：确认开通服务后，其中高级微名片会自动开通；有偿文章广告会自动转成积分，您到时自动发布有偿文章即可。专享广告、微名片定制、广告定制、委托广告推广和项目招商则会有设计人员会主动与你联系(请确保在个人资料中留下你的联系方式)，三个工作日完成。如有问题可咨询QQ：100000002");
        img_userhyfw_ok_cjjf = (ImageView) findViewById(R.id.img_userhyfw_ok_cjjf);
        img_userhyfw_ok_gxwmp = (ImageView) findViewById(R.id.img_userhyfw_ok_gxwmp);
        img_userhyfw_ok_zxggys = (ImageView) findViewById(R.id.img_userhyfw_ok_zxggys);
        lay_userhyfw_cjjf = (LinearLayout) findViewById(R.id.lay_userhyfw_cjjf);
        lay_userhyfw_gxwmp = (LinearLayout) findViewById(R.id.lay_userhyfw_gxwmp);
        btn_userhyfw_qrdz = (Button) findViewById(R.id.btn_userhyfw_qrdz);
        lay_userhyfw_xmzs = (LinearLayout) findViewById(R.id.lay_userhyfw_xmzs);
        lay_userhyfw_xmzs.setVisibility(View.GONE);
        img_userhyfw_ok_cjjf.setVisibility(View.GONE);
        img_userhyfw_ok_gxwmp.setVisibility(View.GONE);
        img_userhyfw_ok_zxggys.setVisibility(View.GONE);
        ImageView btn_userhyfw_return = (ImageView) findViewById(R.id.btn_userhyfw_return);
        // The on-screen back arrow and the hardware back key both lead to the same
        // leave-confirmation dialog.
        btn_userhyfw_return.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                UserHyfw.this.chkexiteditdialog();
            }
        });
        RelativeLayout ray_userhyfw_qbmx = (RelativeLayout) findViewById(R.id.ray_userhyfw_qbmx);
        ray_userhyfw_qbmx.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Opens the payment history page with empty category and id filters.
                Intent intent = new Intent();
                intent.setClass(UserHyfw.this, UserMoneryList.class);
                Bundle bundle = new Bundle();
                bundle.putString("c_go_lm", "");
                bundle.putString("c_go_lmid", "");
                intent.putExtras(bundle);
                UserHyfw.this.startActivity(intent);
            }
        });
        btn_userhyfw_qrdz.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                // Nothing is charged unless the discounted total is positive. The balance string
                // is parsed as a float and must be at least the total, for example "300.5" covers
                // a total of 285.
                if (c_tmp_cur_price > 0) {
                    if (Float.valueOf(((pubapplication) getApplication()).c_pub_userxj_count) >= c_tmp_cur_price) {
                        new AlertDialog.Builder(UserHyfw.this).setTitle(R.string.hello).setMessage(
                                "确认开通服务后将从您的现金上扣除" + c_tmp_cur_price
                                        + "元费用？").setPositiveButton(R.string.queren_btn,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Shows the loading layer and runs saveuserhyfwata on a
                                        // worker thread. Message 1 then hides the layer after one
                                        // second.
                                        load_Thread(1, 1);
                                    }
                                }).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create().show();
                    } else {
                        ((pubapplication) getApplication()).showpubToast("对不起，您的可用现金不足，无法确认开通！");
                    }
                } else {
                    ((pubapplication) getApplication()).showpubToast("请先选择所要开通的服务！");
                }
            }
        });
        Button btn_userhyfw_xjcz = (Button) findViewById(R.id.btn_userhyfw_xjcz);
        btn_userhyfw_xjcz.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Opens the recharge page with the current total as the suggested price and waits
                // for a result. onActivityResult refreshes the balance when the result is
                // RESULT_OK.
                Intent intent = new Intent();
                intent.setClass(UserHyfw.this, UserAdDZ.class);
                Bundle bundle = new Bundle();
                bundle.putInt("c_go_lb", 0);
                bundle.putString("c_go_grade", "0");
                bundle.putString("c_go_price", c_tmp_cur_price + "");
                bundle.putString("c_go_num", "");
                bundle.putString("c_go_type", "");
                bundle.putString("c_go_title", "");
                bundle.putString("c_go_text", "");
                intent.putExtras(bundle);
                UserHyfw.this.startActivityForResult(intent, RETURN_PAY_CODE);
            }
        });
        chk_userhyfw_cjjf.setOnClickListener(new OnClickListener() {
            // If this service is already active, the box is forced back off and no price is added.
            // Otherwise fyjs receives the state after the click: checked adds the price, unchecked
            // removes it.
            public void onClick(View v) {
                if (c_tmp_is_cjjf) {
                    chk_userhyfw_cjjf.setChecked(false);
                } else {
                    fyjs(chk_userhyfw_cjjf.isChecked(), ((pubapplication) getApplication()).c_cur_hyfy_cjjf);
                }
            }
        });
        chk_userhyfw_zxggys.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (c_tmp_is_zxggys) {
                    chk_userhyfw_zxggys.setChecked(false);
                } else {
                    fyjs(chk_userhyfw_zxggys.isChecked(), ((pubapplication) getApplication()).c_cur_hyfy_ggys);
                }
            }
        });
        chk_userhyfw_gxwmp.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (c_tmp_is_gxwmp) {
                    chk_userhyfw_gxwmp.setChecked(false);
                } else {
                    fyjs(chk_userhyfw_gxwmp.isChecked(), ((pubapplication) getApplication()).c_cur_hyfy_gjmp);
                }
            }
        });
        chk_userhyfw_mpdz.setOnClickListener(new OnClickListener() {
            // These options have no already-active check, so each click adds or removes the price
            // according to the new checked state.
            public void onClick(View v) {
                fyjs(chk_userhyfw_mpdz.isChecked(), ((pubapplication) getApplication()).c_cur_hyfy_mpdz);
            }
        });
        chk_userhyfw_ycgg.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                fyjs(chk_userhyfw_ycgg.isChecked(), ((pubapplication) getApplication()).c_cur_hyfy_ycwz);
            }
        });
        chk_userhyfw_ggdz.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                fyjs(chk_userhyfw_ggdz.isChecked(), ((pubapplication) getApplication()).c_cur_hyfy_ggdz);
            }
        });
        chk_userhyfw_wttg.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                fyjs(chk_userhyfw_wttg.isChecked(), ((pubapplication) getApplication()).c_cur_hyfy_wttg);
            }
        });
        chk_userhyfw_xmzs.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Uses the shared yearly project price, which onInit set from c_go_value.
                fyjs(chk_userhyfw_xmzs.isChecked(), ((pubapplication) getApplication()).c_cur_hyfy_xmzs);
            }
        });
        txt_userhyfw_xmzs_price.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The project price label opens the day picker only when the same day-list
                // condition as onCreate holds, so yearly pricing has no picker.
                if (((pubapplication) getApplication()).c_cur_xmts_array.length() > 1 && ((pubapplication) getApplication()).c_cur_xmts_array.indexOf("|") > 0) {
                    showxmdaywhere();
                }
            }
        });
        LinearLayout lay_userhyfw_cjjf_help = (LinearLayout) findViewById(R.id.lay_userhyfw_cjjf_help);
        lay_userhyfw_cjjf_help.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Each help link uses the current mobile site base, falls back to the public
                // mobile domain when that is empty, and appends the help path, a section selector
                // and the user id.
                String webmain=((pubapplication) getApplication()).c_pub_cur_webmain_m;
                if (webmain.length()==0){
                    webmain=((pubapplication) getApplication()).c_pub_webdomain_m;
                }
                String wapurl = webmain + ((pubapplication) getApplication()).c_wyx_help_cjjf+"?c_lm="+getResources().getString(R.string.name_lm)+"&c_user="+((pubapplication) getApplication()).c_pub_cur_user;
                // A last argument of 0 opens the page without waiting for a result.
                UserHyfw.this.callopenweb(wapurl, 0, 0,"", "", "",0);
            }
        });
        LinearLayout lay_userhyfw_zxggys_help = (LinearLayout) findViewById(R.id.lay_userhyfw_zxggys_help);
        lay_userhyfw_zxggys_help.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String webmain=((pubapplication) getApplication()).c_pub_cur_webmain_m;
                if (webmain.length()==0){
                    webmain=((pubapplication) getApplication()).c_pub_webdomain_m;
                }
                // The c_w query value picks the section of the shared service help page: 2 for
                // exclusive ads, 4 for card design, 5 for paid articles, 6 for ad design, 10 for
                // entrusted promotion and 7 for projects.
                String wapurl = webmain + ((pubapplication) getApplication()).c_wyx_help_hyfwsm+"?c_w=2"+"&c_user="+((pubapplication) getApplication()).c_pub_cur_user;
                UserHyfw.this.callopenweb(wapurl, 0, 0,"", "", "",0);
            }
        });
        LinearLayout lay_userhyfw_gxwmp_help = (LinearLayout) findViewById(R.id.lay_userhyfw_gxwmp_help);
        lay_userhyfw_gxwmp_help.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String webmain=((pubapplication) getApplication()).c_pub_cur_webmain_m;
                if (webmain.length()==0){
                    webmain=((pubapplication) getApplication()).c_pub_webdomain_m;
                }
                String wapurl = webmain + ((pubapplication) getApplication()).c_wyx_help_mpal+"?c_user="+((pubapplication) getApplication()).c_pub_cur_user;
                UserHyfw.this.callopenweb(wapurl, 0, 0,"", "", "",0);
            }
        });
        LinearLayout lay_userhyfw_mpdz_help = (LinearLayout) findViewById(R.id.lay_userhyfw_mpdz_help);
        lay_userhyfw_mpdz_help.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String webmain=((pubapplication) getApplication()).c_pub_cur_webmain_m;
                if (webmain.length()==0){
                    webmain=((pubapplication) getApplication()).c_pub_webdomain_m;
                }
                String wapurl = webmain + ((pubapplication) getApplication()).c_wyx_help_hyfwsm+"?c_w=4&c_user="+((pubapplication) getApplication()).c_pub_cur_user;
                UserHyfw.this.callopenweb(wapurl, 0, 0,"", "", "",0);
            }
        });
        LinearLayout lay_userhyfw_ycgg_help = (LinearLayout) findViewById(R.id.lay_userhyfw_ycgg_help);
        lay_userhyfw_ycgg_help.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String webmain=((pubapplication) getApplication()).c_pub_cur_webmain_m;
                if (webmain.length()==0){
                    webmain=((pubapplication) getApplication()).c_pub_webdomain_m;
                }
                String wapurl = webmain + ((pubapplication) getApplication()).c_wyx_help_hyfwsm+"?c_w=5&c_user="+((pubapplication) getApplication()).c_pub_cur_user;
                UserHyfw.this.callopenweb(wapurl, 0, 0,"", "", "",0);
            }
        });
        LinearLayout lay_userhyfw_ggdz_help = (LinearLayout) findViewById(R.id.lay_userhyfw_ggdz_help);
        lay_userhyfw_ggdz_help.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String webmain=((pubapplication) getApplication()).c_pub_cur_webmain_m;
                if (webmain.length()==0){
                    webmain=((pubapplication) getApplication()).c_pub_webdomain_m;
                }
                String wapurl = webmain + ((pubapplication) getApplication()).c_wyx_help_hyfwsm+"?c_w=6&c_user="+((pubapplication) getApplication()).c_pub_cur_user;
                UserHyfw.this.callopenweb(wapurl, 0, 0,"", "", "",0);
            }
        });
        LinearLayout lay_userhyfw_wttg_help = (LinearLayout) findViewById(R.id.lay_userhyfw_wttg_help);
        lay_userhyfw_wttg_help.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String webmain=((pubapplication) getApplication()).c_pub_cur_webmain_m;
                if (webmain.length()==0){
                    webmain=((pubapplication) getApplication()).c_pub_webdomain_m;
                }
                String wapurl = webmain + ((pubapplication) getApplication()).c_wyx_help_hyfwsm+"?c_w=10&c_user="+((pubapplication) getApplication()).c_pub_cur_user;
                UserHyfw.this.callopenweb(wapurl, 0, 0,"", "", "",0);
            }
        });
        LinearLayout lay_userhyfw_xmzs_help = (LinearLayout) findViewById(R.id.lay_userhyfw_xmzs_help);
        lay_userhyfw_xmzs_help.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String webmain=((pubapplication) getApplication()).c_pub_cur_webmain_m;
                if (webmain.length()==0){
                    webmain=((pubapplication) getApplication()).c_pub_webdomain_m;
                }
                String wapurl = webmain + ((pubapplication) getApplication()).c_wyx_help_hyfwsm+"?c_w=7&c_user="+((pubapplication) getApplication()).c_pub_cur_user;
                UserHyfw.this.callopenweb(wapurl, 0, 0,"", "", "",0);
            }
        });
    }

    /**
     * 费用计算
     */
    private void fyjs(boolean add, String price) {
        if (add) {
            // Adding puts the price into the sum and raises the count. The discount starts at 10
            // for the first item and drops by 0.5 for each further item. For example, prices 100
            // then 200 give a sum of 300, a count of 2 and a discount of 9.5, so (int)(300 × 9.5 /
            // 10) = 285 is charged.
            c_tmp_cur_yjprice = c_tmp_cur_yjprice + Integer.valueOf(price);
            c_tmp_cur_selnum = c_tmp_cur_selnum + 1;
            if (c_tmp_cur_selnum > 1) {
                // Steps from the current discount rather than recomputing from the count. After
                // the day picker has set a discount, later toggles move from that value.
                c_tmp_cur_zk = c_tmp_cur_zk - 0.5;
                txt_userhyfw_fyzk.setText(c_tmp_cur_zk + "折");
            } else {
                c_tmp_cur_zk = 10;
                txt_userhyfw_fyzk.setText("");
            }
        } else {
            // Removing reverses the step. With a sum of 350, a count of 3 and a discount of 9.0,
            // removing a 50 item gives 300, 2 and 9.5, which charges 285. Falling to one item or
            // none resets the discount to 10.
            c_tmp_cur_yjprice = c_tmp_cur_yjprice - Integer.valueOf(price);
            c_tmp_cur_selnum = c_tmp_cur_selnum - 1;
            if (c_tmp_cur_selnum > 1) {
                c_tmp_cur_zk = c_tmp_cur_zk + 0.5;
            } else {
                c_tmp_cur_zk = 10;
            }
            // The discount label is cleared whenever there is no discount, so "10.0折" is never
            // shown.
            if (c_tmp_cur_zk >= 10) {
                txt_userhyfw_fyzk.setText("");
            } else {
                txt_userhyfw_fyzk.setText(c_tmp_cur_zk + "折");
            }
        }
        // The discounted total is truncated to whole yuan by the int cast. For example, 333 × 9.5
        // / 10 = 316.35 becomes 316.
        c_tmp_cur_price = (int) (Float.valueOf(c_tmp_cur_yjprice) * c_tmp_cur_zk / 10);
        txt_userhyfw_hjkk.setText(c_tmp_cur_price + "");
    }

    /**
     * 项目招商 的投放天数
     */
    DialogInterface.OnClickListener xmday_select = new DialogInterface.OnClickListener() {
        // Runs when a day option is picked. The days and the per-day unit price give the
        // undiscounted price, and longer periods lower the discount. For example, unit "20" and 30
        // days give 600 at 8.5, so 510 is charged. This replaces both amounts outright instead of
        // going through fyjs, so the project price becomes the whole total.
        public void onClick(DialogInterface dialog, int which) {
            c_tmp_cur_selday = ((pubapplication) getApplication()).c_cur_xmts_array.split("\\|")[which];
            c_tmp_cur_yjprice = Integer.valueOf(((pubapplication) getApplication()).c_cur_hyfy_xmts_1) * Integer.valueOf(c_tmp_cur_selday);
            txt_userhyfw_xmzs_price.setText("￥ " + c_tmp_cur_yjprice + "元/" + c_tmp_cur_selday + "天 　");
            // Thresholds are checked from the largest down, so the first match wins: 360 or more
            // days gives 5, 180 gives 7, 60 gives 8, 30 gives 8.5, 10 gives 9, 5 gives 9.5, and
            // fewer than 5 gives full price.
            if (Integer.valueOf(c_tmp_cur_selday) >= 360) {
                c_tmp_cur_zk = 5;
            } else if (Integer.valueOf(c_tmp_cur_selday) >= 180) {
                c_tmp_cur_zk = 7;
            } else if (Integer.valueOf(c_tmp_cur_selday) >= 60) {
                c_tmp_cur_zk = 8;
            } else if (Integer.valueOf(c_tmp_cur_selday) >= 30) {
                c_tmp_cur_zk = 8.5;
            } else if (Integer.valueOf(c_tmp_cur_selday) >= 10) {
                c_tmp_cur_zk = 9;
            } else if (Integer.valueOf(c_tmp_cur_selday) >= 5) {
                c_tmp_cur_zk = 9.5;
            } else {
                c_tmp_cur_zk = 10;
            }
            if (c_tmp_cur_zk == 10) {
                c_tmp_cur_price = c_tmp_cur_yjprice;
                txt_userhyfw_hjkk.setText(c_tmp_cur_price + "");
                txt_userhyfw_fyzk.setText("");
            } else {
                c_tmp_cur_price = (int) (Float.valueOf(c_tmp_cur_yjprice) * c_tmp_cur_zk / 10);
                txt_userhyfw_hjkk.setText(c_tmp_cur_price + "");
                txt_userhyfw_fyzk.setText(c_tmp_cur_zk + "折");
            }
        }
    };

    /**
     * 项目招商 选择投放天数
     */
    private void showxmdaywhere() {
        // The list items are the raw "|"-separated day values. The tapped index is used in
        // xmday_select to split the same string again.
        String[] otherStypes = ((pubapplication) getApplication()).c_cur_xmts_array.split("\\|");
        new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_menu_more).setTitle("选择投放天数(天数越多折扣越大)").setItems(
                otherStypes, xmday_select).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create().show();
    }

    /**
     * 打开网页页面(c_cur_url'url地址，c_zoom'放大,c_share'分享,c_share_url/c_share_name/c_share_text'分享内容,tmp_req'是否等待返回结果)
     */
    private void callopenweb(String c_cur_url, int c_zoom, int c_share,String c_share_url,String c_share_name,String c_share_text,int tmp_req) {
        // Without a network, only a toast is shown and no page opens.
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            // The loading layer appears while the web page is started, and the delayed hide
            // removes it one second later.
            closeloadshowpar(true);
            Intent intent = new Intent();
            intent.setClass(UserHyfw.this, webmain.class);
            Bundle bundle = new Bundle();
            bundle.putInt("c_zoom", c_zoom);//放大
            bundle.putInt("c_share", c_share);
            bundle.putString("c_cur_url", c_cur_url);
            bundle.putString("c_share_url",c_share_url);
            bundle.putString("c_share_name",c_share_name);
            bundle.putString("c_share_text",c_share_text);
            intent.putExtras(bundle);
            // Only tmp_req 1 waits for a result under RETURN_PAY_CODE. Every call in this class
            // passes 0.
            if (tmp_req==1){
                UserHyfw.this.startActivityForResult(intent, RETURN_PAY_CODE);
            } else {
                UserHyfw.this.startActivity(intent);
            }
            closeloadshowpar(false);
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * 确认开通
     */
    private void saveuserhyfwata() {
        // Builds and posts the combined order. It runs on the worker thread started by
        // load_Thread(1, 1), and all amounts come from the fields that fyjs and xmday_select
        // maintain.
        int tmp_flag = 0;
        // The server receives the eight current unit prices joined by "|" in a fixed order, plus
        // the discounted total as a string.
        String tmp_price = String.valueOf(c_tmp_cur_price),
                tmp_djprice = ((pubapplication) getApplication()).c_cur_hyfy_cjjf + "|" + ((pubapplication) getApplication()).c_cur_hyfy_gjmp + "|" + ((pubapplication) getApplication()).c_cur_hyfy_grhy + "|"
                        + ((pubapplication) getApplication()).c_cur_hyfy_ggys + "|" + ((pubapplication) getApplication()).c_cur_hyfy_mpdz + "|" + ((pubapplication) getApplication()).c_cur_hyfy_ycwz + "|"
                        + ((pubapplication) getApplication()).c_cur_hyfy_ggdz + "|" + ((pubapplication) getApplication()).c_cur_hyfy_xmzs,
                tmp_fs = "",
                tmp_text = ((pubapplication) getApplication()).c_pub_cur_user + "合并开通服务(";
        // Service codes are appended in a fixed order regardless of click order: 4, 5, 2, 3, 1, 7,
        // 6. For example, super-fans plus ad design gives "41". The paid-article option adds only
        // text and no code.
        if (chk_userhyfw_cjjf.isChecked()) {
            tmp_fs = tmp_fs + "4";
            tmp_text = tmp_text + "超级加粉 ";
        }
        if (chk_userhyfw_zxggys.isChecked()) {
            tmp_fs = tmp_fs + "5";
            tmp_text = tmp_text + "专享广告样式 ";
        }
        if (chk_userhyfw_ycgg.isChecked()) {
            tmp_text = tmp_text + "有偿文章广告换积分 ";
        }
        if (chk_userhyfw_gxwmp.isChecked()) {
            tmp_fs = tmp_fs + "2";
            tmp_text = tmp_text + "高级微名片 ";
        }
        if (chk_userhyfw_mpdz.isChecked()) {
            tmp_fs = tmp_fs + "3";
            tmp_text = tmp_text + "个性名片定制 ";
        }
        if (chk_userhyfw_ggdz.isChecked()) {
            tmp_fs = tmp_fs + "1";
            tmp_text = tmp_text + "广告定制 ";
        }
        if (chk_userhyfw_wttg.isChecked()) {
            tmp_fs = tmp_fs + "7";
            tmp_text = tmp_text + "委托广告推广 ";
        }
        if (chk_userhyfw_xmzs.isChecked()) {
            tmp_fs = tmp_fs + "6";
            tmp_text = tmp_text + "项目招商";
        }
        // The description ends with the undiscounted sum, the discount and the charged amount. For
        // example, "...300元打9.5折)花费了￥285元". The link id and the day count are appended only when
        // they are not empty.
        tmp_text = tmp_text + c_tmp_cur_yjprice + "元打" + c_tmp_cur_zk + "折)花费了￥" + c_tmp_cur_price + "元";
        if (c_tmp_cur_linkid.length()>0){
            tmp_text = tmp_text + "(ID:"+c_tmp_cur_linkid+")";
        }
        if (c_tmp_cur_selday.length() > 0) {
            tmp_text = tmp_text + "(" + c_tmp_cur_selday + "天)";
        }
        String tmp_ZF_M_Url = ((pubapplication) getApplication()).c_save_pubdata_m_url;
        // c_ac signs the request with a fixed prefix and today's date from GetNowDate(1), and
        // c_acdate sends that same date. c_ac2 signs the user, price and service codes, so those
        // three values must not change after hashing.
        String tmp_MD5 = MD5.lowMD5("SAVE_PUBDATA_SALT_17" + ((pubapplication) getApplication()).GetNowDate(1));
        String tmp_WYX_MD5 = MD5.lowMD5("SIGN_SALT_17" + ((pubapplication) getApplication()).c_pub_cur_user + tmp_price + tmp_fs);
        Map<String, String> params = new HashMap<String, String>();
        params.put("c_lb", "17");
        params.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
        params.put("c_price", tmp_price);
        params.put("c_djprice", tmp_djprice);
        params.put("c_fs", tmp_fs);
        params.put("c_g", "1");
        params.put("c_mob", ((pubapplication) getApplication()).c_pub_cur_mob);
        params.put("c_text", tmp_text);
        params.put("c_ac2", tmp_WYX_MD5);
        params.put("c_ac", tmp_MD5);
        params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
        try {
            String tmp_webdomain_m;
            // Posts to the user's own domain when one is set, otherwise to the public mobile
            // domain.
            if (((pubapplication) getApplication()).c_cur_user_domain.length()==0){
                tmp_webdomain_m = ((pubapplication) getApplication()).c_pub_webdomain_m;
            } else {
                tmp_webdomain_m = ((pubapplication) getApplication()).c_cur_user_domain;
            }
            String webData = pubfunc.sendPostRequest((tmp_webdomain_m + tmp_ZF_M_Url), params, "utf-8",6);
            // Only a body equal to "1" (ignoring case) counts as success. An HTTP 400 marker, any
            // other text and any exception all leave the flag at 0.
            if (!webData.equalsIgnoreCase("http_error_400")) {
                if (webData.equalsIgnoreCase("1")) {
                    tmp_flag = 1;
                }
            }
        } catch (Exception e) {
            tmp_flag = 0;
        }
        if (tmp_flag != 0) {
            ((pubapplication) getApplication()).c_pub_userxj_count = String.valueOf(Float.valueOf(((pubapplication) getApplication()).c_pub_userxj_count) - c_tmp_cur_price);
            // A fractional part equal to zero is cut off, so "215.0" becomes "215", while "215.5"
            // is left as it is.
            if (((pubapplication) getApplication()).c_pub_userxj_count.indexOf(".") > 0 && Integer.valueOf(((pubapplication) getApplication()).c_pub_userxj_count.substring(((pubapplication) getApplication()).c_pub_userxj_count.indexOf(".") + 1)) == 0) {
                ((pubapplication) getApplication()).c_pub_userxj_count = ((pubapplication) getApplication()).c_pub_userxj_count.substring(0, ((pubapplication) getApplication()).c_pub_userxj_count.indexOf("."));
            }
            if (chk_userhyfw_ycgg.isChecked()) {
            }
            // Category 6 orders set an application flag that other screens can read after this one
            // closes.
            if (c_tmp_cur_lb==6){
                ((pubapplication) getApplication()).c_cur_tmp_zfshow_flag=true;
            }
            ((pubapplication) getApplication()).showpubToast("操作成功！请等待我们与您联系。");
            // RESULT_OK tells the caller the purchase went through before the page closes.
            setResult(RESULT_OK);
            finish();
        } else {
            ((pubapplication) getApplication()).showpubToast("操作失败！请检查您输入是否有误！");
        }
    }

    /**
     * 积分兑换
     */
    private boolean userjfdh() {
        // Exchanges the paid-article price for points at ten points per yuan. For example, "30" is
        // sent as 30 yuan for "300" points. It returns true only when the server replies "1".
        String tmp_price = ((pubapplication) getApplication()).c_cur_hyfy_ycwz;
        String tmp_jf = String.valueOf(Integer.valueOf(tmp_price) * 10);
        // Signed like saveuserhyfwata, but with category 12, so both c_ac and c_ac2 use the
        // category-12 prefixes and c_ac2 covers the user, price and points.
        String tmp_MD5 = MD5.lowMD5("SAVE_PUBDATA_SALT_12" + ((pubapplication) getApplication()).GetNowDate(1));
        String tmp_WYX_MD5 = MD5.lowMD5("SIGN_SALT_12" + ((pubapplication) getApplication()).c_pub_cur_user + tmp_price + tmp_jf);
        String tmp_ZF_M_Url = ((pubapplication) getApplication()).c_save_pubdata_m_url;
        Map<String, String> params = new HashMap<String, String>();
        params.put("c_lb", "12");
        params.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
        params.put("c_dbsort", "2");
        params.put("c_dhA", tmp_price);
        params.put("c_dhB", tmp_jf);
        params.put("c_mob", ((pubapplication) getApplication()).c_pub_cur_mob);
        params.put("c_lm", "2");
        params.put("c_ac2", tmp_WYX_MD5);
        params.put("c_ac", tmp_MD5);
        params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
        boolean reval = false;
        try {
            String tmp_webdomain_m;
            if (((pubapplication) getApplication()).c_cur_user_domain.length()==0){
                tmp_webdomain_m = ((pubapplication) getApplication()).c_pub_webdomain_m;
            } else {
                tmp_webdomain_m = ((pubapplication) getApplication()).c_cur_user_domain;
            }
            String webData = pubfunc.sendPostRequest((tmp_webdomain_m + tmp_ZF_M_Url), params, "utf-8",6);
            if (!webData.equalsIgnoreCase("http_error_400")) {
                if (webData.equalsIgnoreCase("1")) {
                    reval = true;
                }
            }
        } catch (Exception e) {
            reval = false;
        }
        return reval;
    }

    /**
     * 读取XML资料
     */
    private boolean readuservipdatatoxml(String c_xmldoc) {
        // Returns true only when the XML parses and date_count is not "0". Any exception, such as
        // empty or malformed text or a missing element, returns false. Rows processed before the
        // exception keep their changes.
        boolean result = false;
        try {
            InputStream is = new ByteArrayInputStream(c_xmldoc.getBytes());
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document dom = db.parse(is);
            Element root = dom.getDocumentElement();
            // A date_count of "0" means the user has no service record, so the page keeps its
            // default state.
            if (!root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue().equalsIgnoreCase("0")) {
                NodeList items = root.getElementsByTagName("lists");
                if (items.getLength() > 0) {
                    for (int i = 0; i < items.getLength(); i++) {
                        Element item = (Element) items.item(i);
                        // Each "lists" element carries three flags, and any value other than "0"
                        // marks that service as active. Several elements can each switch services
                        // on, but nothing here switches one back off.
                        String tmp_mpflag = item.getElementsByTagName("c_mpflag").item(0).getFirstChild().getNodeValue(), tmp_jfflag = item.getElementsByTagName("c_jfflag").item(0).getFirstChild().getNodeValue(), tmp_adflag = item.getElementsByTagName("c_adflag").item(0).getFirstChild().getNodeValue();
                        if (!tmp_mpflag.equalsIgnoreCase("0")) {
                            txt_userhyfw_gxwmp_price.setText("已开通");
                            c_tmp_is_gxwmp = true;
                            // If this page opened with the now-active service preselected, it is
                            // unticked and its price is subtracted through fyjs, so the user is
                            // not charged twice. For example, a total of 200 for the card alone
                            // drops back to 0.
                            if (c_tmp_cur_lb == 2) {
                                chk_userhyfw_gxwmp.setChecked(false);
                                fyjs(false, ((pubapplication) getApplication()).c_cur_hyfy_gjmp);
                            }
                            // Hiding the box and showing the tick image keeps the active state
                            // visible. The flag set above stops any further clicks from pricing
                            // the item.
                            chk_userhyfw_gxwmp.setVisibility(View.GONE);
                            img_userhyfw_ok_gxwmp.setVisibility(View.VISIBLE);
                        }
                        if (!tmp_jfflag.equalsIgnoreCase("0")) {
                            txt_userhyfw_cjjf_price.setText("已开通");
                            c_tmp_is_cjjf = true;
                            if (c_tmp_cur_lb == 4) {
                                chk_userhyfw_cjjf.setChecked(false);
                                fyjs(false, ((pubapplication) getApplication()).c_cur_hyfy_cjjf);
                            }
                            chk_userhyfw_cjjf.setVisibility(View.GONE);
                            img_userhyfw_ok_cjjf.setVisibility(View.VISIBLE);
                        }
                        if (!tmp_adflag.equalsIgnoreCase("0")) {
                            txt_userhyfw_zxggys_price.setText("已开通");
                            c_tmp_is_zxggys = true;
                            if (c_tmp_cur_lb == 5) {
                                chk_userhyfw_zxggys.setChecked(false);
                                fyjs(false, ((pubapplication) getApplication()).c_cur_hyfy_ggys);
                            }
                            chk_userhyfw_zxggys.setVisibility(View.GONE);
                            img_userhyfw_ok_zxggys.setVisibility(View.VISIBLE);
                        }
                    }
                }
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 退出编辑提示
     */
    private void chkexiteditdialog() {
        // Leaving discards the selection without sending anything. Cancel just closes the dialog.
        new AlertDialog.Builder(UserHyfw.this).setTitle(R.string.hello).setMessage(
                "您还没有点击确认开通服务，是否离开页面？").setPositiveButton(R.string.queren_btn,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        UserHyfw.this.finish();
                    }
                }).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create().show();
    }

    /**
     * 后台线程结果处理：1 关闭载入层，2 载入会员数据
     */
    private Handler load_handler = new Handler() {
        // Created on the main thread when the field is initialised, so both messages are handled
        // on the UI thread even though they are sent from the worker.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 follows the submit step and hides the loading layer after a delay.
                    // It comes whether the order succeeded or failed.
                    closeloadshowpar(false);
                    break;
                case 2:
                    // Message 2 carries the fetched service-flag XML under the key "msg_a".
                    String tmp_ab = msg.getData().getString("msg_a"); // 得到接收的信息
                    readuservipdatatoxml(tmp_ab);
                    break;
            }
        }
    };

    /**
     * 后台线程处理
     */
    private void load_Thread(final int tmp_lb,final int c_show) {
        // c_show 1 shows the loading layer on the calling (main) thread before the work starts.
        if (c_show==1){
            closeloadshowpar(true);
        }
        new Thread(new Runnable() {
            public void run() {
                // The worker prepares a Looper of its own before doing the work.
                Looper.prepare();
                Message m = new Message();
                m.what = tmp_lb;
                switch (tmp_lb) {
                    case 1:
                        saveuserhyfwata();
                        break;
                    case 2:
                        // Category "31" data is read for the current user and retried once if the
                        // first read returns an empty string. The second result is passed on even
                        // if it is still empty, and readuservipdatatoxml then returns false.
                        String tmp_ab = ((pubapplication) getApplication()).readwebuseraddata("31", ((pubapplication) getApplication()).c_pub_cur_user);
                        if (tmp_ab.length() < 1) {
                            tmp_ab = ((pubapplication) getApplication()).readwebuseraddata("31", ((pubapplication) getApplication()).c_pub_cur_user);
                        }
                        Bundle bundle_a = new Bundle();
                        bundle_a.putString("msg_a", tmp_ab);
                        m.setData(bundle_a);
                        break;
                }
                // The message's what value equals tmp_lb, so the handler's case numbers must match
                // the cases here.
                load_handler.sendMessage(m);
                Looper.myLooper().quit();
                Looper.loop();
            }
        }).start();
    }

    /**
     * 显示或延时隐藏载入层
     */
    private void closeloadshowpar(boolean tmp_flag) {
        // Showing is immediate. Hiding is posted to the calling thread's looper for 1000 ms later,
        // so a show made within that second is overridden when the hide runs.
        if (tmp_flag) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    /**
     * 充值返回后刷新可用现金
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles both the recharge page and any web page opened for a result. Category "18" data
        // is re-read, and the balance label is then set from the application's balance field.
        if (requestCode == RETURN_PAY_CODE && resultCode == RESULT_OK) {
            ((pubapplication) getApplication()).readwebuseraddata("18", ((pubapplication) getApplication()).c_pub_cur_user);
            txt_userhyfw_kyxj.setText("￥" + ((pubapplication) getApplication()).c_pub_userxj_count + "元");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 按钮返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key leads to the same confirmation dialog as the on-screen back arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            chkexiteditdialog();
        }
        return false;
    }

    /**
     * 页面恢复时刷新可用现金
     */
    @Override
    protected void onResume() {
        // Refreshes the balance label every time the page comes to the front, since other pages
        // may have changed the shared balance field.
        txt_userhyfw_kyxj.setText("￥" + ((pubapplication) getApplication()).c_pub_userxj_count + "元");
        super.onResume();
        // Reports the resume to the analytics agent. onPause reports the matching pause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Activity被删除时，调用这个方法被回调
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
