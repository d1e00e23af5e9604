/*
 * Shows the signed-in user's two balances from the shared application object and wires many
 * entries that open other screens, signed web pages in webmain, or share flows. onCreate sets up
 * StrictMode and sends the user to UserLogin when no user is stored, then onInit binds each view.
 * Several sections are shown or hidden by application flags such as c_cur_dhcd_flag,
 * c_cur_dlsz_show and c_cur_jf_isadset, and by the user's grade. Web entries build a URL from a
 * base domain with a fallback, query values and an MD5 sign, then pass it to callopenweb, which
 * shows a loading overlay around the launch. Screens started with RETURN_PAY_CODE make
 * onActivityResult reload the balances on a worker thread.
 */
package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.MMAlert;
import com.ixvevio.zppt.tools.PullRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class UserMonery extends LanBaseActivity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {
    /**
     * Request code shared by the sqtx web page (callopenweb with call_type 1) and the UserHBDH
     * screen opened with c_go_lb 2; onActivityResult reloads the balances only when a result
     * arrives with this code and RESULT_OK.
     */
    private final int RETURN_PAY_CODE = 2000;
    ListMasterAdapter adapter;
    ListView mListView;
    /**
     * Balance views, filled from c_pub_userxj_count and c_pub_userjb_count in onInit, again in
     * onResume, and after a RETURN_PAY_CODE result.
     */
    TextView txt_usermonery_xjcount;
    TextView txt_usermonery_jbcount;

    /**
     * The share title, text and link are set by the share entry's click handler just before
     * readsharefun opens the menu; readweixin and readumengshare only read them, so they are empty
     * strings on any share path that skips that handler.
     */
    String c_cur_cs_title = ""; //分享标题
    String c_cur_cs_desc = ""; //分享内容
    String c_cur_cs_url = ""; //分享地址

    /**
     * Created in onInit and used by readweixin either to send a new request or to answer a pending
     * one through the WeChat SDK.
     */
    private IWXAPI weixin_api;
    /**
     * Loading overlay inflated once in onInit and laid over the root layout; closeloadshowpar is
     * the only place that changes its visibility.
     */
    private View loadshowFramelayout = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usermonery);

        // The thread policy only logs disk and network access on the main thread, while the VM
        // policy ends the process when a leaked SQLite object is detected.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());

        // An empty c_pub_cur_user means nobody is logged in, so the login screen opens and this
        // one finishes; finish() does not return from onCreate, so onInit below still runs for
        // this instance.
        if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
            Intent intent = new Intent();
            intent.setClass(UserMonery.this, UserLogin.class);
            startActivity(intent);
            UserMonery.this.finish();
        }

        onInit();
    }

    private void onInit() {
        // The handle is created once per activity instance and kept in a field so every share from
        // this screen reuses it.
        weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");

        // The -1, -1 arguments are MATCH_PARENT for width and height, so the overlay covers the
        // whole layout; it starts GONE and appears only while callopenweb or callopenwebtwo
        // launches a page.
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        RelativeLayout fText = (RelativeLayout) findViewById(R.id.usermonery_RLayout);
        fText.addView(loadshowFramelayout, -1, -1);
        loadshowFramelayout.setVisibility(View.GONE);

        // TOP_SHOW_HEIGHT is static on PullRefreshLayout and so shared with every screen using it;
        // it is set here before the layout is used and set again in onResume.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
        mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_uesrmonery);
        // This activity gets both the pull actions (onSnapToTop, onPullIn, onPullOut) and the
        // header state changes (onShow, onHide).
        mPullLayout.setOnActionPullListener(this);
        mPullLayout.setOnPullStateChangeListener(this);
        // The stock progress and icon views of the pull header are hidden, so only the two text
        // lines set below are shown.
        View v = findViewById(android.R.id.progress); 
        v.setVisibility(View.GONE);
        View v2 = findViewById(android.R.id.icon);
        v2.setVisibility(View.GONE); 
        mActionText = (TextView) findViewById(R.id.pull_note);
        mTimeText = (TextView) findViewById(R.id.refresh_time);
        
        mActionText.setText(R.string.note_pull_wyx_a);
        mTimeText.setText(R.string.note_pull_wyx_b);

        txt_usermonery_xjcount = (TextView) findViewById(R.id.txt_usermonery_xjcount);
        txt_usermonery_xjcount.setTextColor(Color.RED);
        // The stored strings are shown as they are, with no formatting, so an empty value leaves
        // the view blank.
        txt_usermonery_xjcount.setText(((pubapplication) getApplication()).c_pub_userxj_count);
        txt_usermonery_jbcount = (TextView) findViewById(R.id.txt_usermonery_jbcount);
        txt_usermonery_jbcount.setTextColor(Color.RED);
        txt_usermonery_jbcount.setText(((pubapplication) getApplication()).c_pub_userjb_count);

        TextView txt_usermonery_tjuser = (TextView) findViewById(R.id.txt_usermonery_tjuser);
        // Any grade other than "0" counts as a proxy user and shows the account notice; grade "0"
        // leaves the view as the layout defines it.
        if (!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
            txt_usermonery_tjuser.setText("　　您是代理用户，会员账号 ："+((pubapplication) getApplication()).c_pub_cur_user);
            txt_usermonery_tjuser.setVisibility(View.VISIBLE);
        }

        ImageView img_usermonery_return = (ImageView) findViewById(R.id.img_usermonery_return);
        img_usermonery_return.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // The share entry starts INVISIBLE; when tapped it fills the three share fields and then
        // opens the share menu, so the fields are always set before any share path reads them.
        RelativeLayout ray_usermonery_share = (RelativeLayout) findViewById(R.id.ray_usermonery_share); 
        ray_usermonery_share.setVisibility(View.INVISIBLE);
        ray_usermonery_share.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                c_cur_cs_title = "告诉您一个可以每天赚钱的秘密";
                c_cur_cs_desc = getResources().getString(R.string.ixvevio_apptext);
                String c_cur_webmian_m = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                // When the current base domain is empty the default c_pub_webdomain_m is used; the
                // same fallback is repeated in every web entry of this screen.
                if (c_cur_webmian_m.length() == 0) {
                    c_cur_webmian_m = ((pubapplication) getApplication()).c_pub_webdomain_m;
                }
                // The link is base + c_wyx_mpmob_stcs + query; with name_lm "7" and user "u1" the
                // query part reads "?c_lm=7&user=u1".
                c_cur_cs_url = c_cur_webmian_m + ((pubapplication) getApplication()).c_wyx_mpmob_stcs + "?c_lm=" + getResources().getString(R.string.name_lm) + "&user=" + ((pubapplication) getApplication()).c_pub_cur_user;
                readsharefun();
            }
        });

        Button btn_usermonery_sqtx = (Button) findViewById(R.id.btn_usermonery_sqtx);
        btn_usermonery_sqtx.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Unlike the other web entries, this one takes its base from c_cur_user_domain,
                // still falling back to c_pub_webdomain_m when that is empty.
                String c_l_u_webmian_m = ((pubapplication) getApplication()).c_cur_user_domain;
                if (c_l_u_webmian_m.length() == 0) {
                    c_l_u_webmian_m = ((pubapplication) getApplication()).c_pub_webdomain_m;
                }
                // c_ac is the lowercase MD5 of a fixed prefix followed by the user name, so it
                // depends only on the user; the balance string c_zj is sent exactly as shown on
                // screen.
                String c_l_url_sqtx = MD5.lowMD5("wyx_user_login_5" + ((pubapplication) getApplication()).c_pub_cur_user);
                c_l_url_sqtx = c_l_u_webmian_m + "/mpmob/sqtx.asp?c_uid=" + ((pubapplication) getApplication()).c_pub_cur_user + "&c_zj=" + ((pubapplication) getApplication()).c_pub_userxj_count + "&c_ac=" + c_l_url_sqtx;
                // call_type 1 makes callopenweb start webmain for a result with RETURN_PAY_CODE,
                // so a RESULT_OK return refreshes both balances.
                callopenweb(c_l_url_sqtx, 0, 0, "", "", "", 1);
            }
        });

        Button btn_usermonery_zfjl = (Button) findViewById(R.id.btn_usermonery_zfjl);
        btn_usermonery_zfjl.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                String c_cur_webmian_m = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                if (c_cur_webmian_m.length() == 0) {
                    c_cur_webmian_m = ((pubapplication) getApplication()).c_pub_webdomain_m;
                }
                // The sign hashes "wyx_dlewm_", the grade, "a", name_lm and the user in that
                // order, the same values sent as isdl, c_app and user; for grade "1", name_lm "7"
                // and user "u1" the hash input is "wyx_dlewm_1a7u1", so changing a query value
                // means changing the hash input in step.
                String c_cur_urlwz2 = MD5.lowMD5("wyx_dlewm_"+((pubapplication) getApplication()).c_pub_cur_usergrade+"a" + getResources().getString(R.string.name_lm) + ((pubapplication) getApplication()).c_pub_cur_user);
                c_cur_urlwz2 = c_cur_webmian_m + ((pubapplication) getApplication()).c_wyx_mpmob_zfjl + "?c_app=a" + getResources().getString(R.string.name_lm) + "&user=" + ((pubapplication) getApplication()).c_pub_cur_user+"&isdl="+((pubapplication) getApplication()).c_pub_cur_usergrade+"&sign="+c_cur_urlwz2+"&pic="+((pubapplication) getApplication()).c_pub_cur_pic;
                callopenweb(c_cur_urlwz2, 0, 0, "", "", "", 0);
            }
        });
        Button btn_usermonery_zsewm = (Button) findViewById(R.id.btn_usermonery_zsewm);
        btn_usermonery_zsewm.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                String c_cur_webmian_m = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                if (c_cur_webmian_m.length() == 0) {
                    c_cur_webmian_m = ((pubapplication) getApplication()).c_pub_webdomain_m;
                }
                // Same sign and query as the zfjl button; only the path taken from
                // c_wyx_mpmob_zsewm differs.
                String c_cur_urlwz2 = MD5.lowMD5("wyx_dlewm_"+((pubapplication) getApplication()).c_pub_cur_usergrade+"a" + getResources().getString(R.string.name_lm) + ((pubapplication) getApplication()).c_pub_cur_user);
                c_cur_urlwz2 = c_cur_webmian_m + ((pubapplication) getApplication()).c_wyx_mpmob_zsewm + "?c_app=a" + getResources().getString(R.string.name_lm) + "&user=" + ((pubapplication) getApplication()).c_pub_cur_user+"&isdl="+((pubapplication) getApplication()).c_pub_cur_usergrade+"&sign="+c_cur_urlwz2+"&pic="+((pubapplication) getApplication()).c_pub_cur_pic;
                callopenweb(c_cur_urlwz2, 0, 0, "", "", "", 0);
            }
        });

        // Opens UserAdDZ with c_go_lb 0 and c_go_price "200"; the adpic entry further down opens
        // the same screen with c_go_lb 1 and c_go_price "0" and otherwise identical extras.
        LinearLayout lay_usermonery_wycz = (LinearLayout) findViewById(R.id.lay_usermonery_wycz);
        lay_usermonery_wycz.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(UserMonery.this, UserAdDZ.class);
                Bundle data = new Bundle();
                data.putInt("c_go_lb", 0);
                data.putString("c_go_grade", "0");
                data.putString("c_go_price", "200");
                data.putString("c_go_num", "");
                data.putString("c_go_type", "");
                data.putString("c_go_title", "");
                data.putString("c_go_text", "");
                data.putInt("c_go_zd", 0);
                intent.putExtras(data);
                startActivity(intent);
            }
        });

        // The outer jbdh section is hidden here, while the inner entry still gets a listener that
        // opens UserHBDH with no extras.
        LinearLayout alllay_usermonery_jbdh = (LinearLayout) findViewById(R.id.alllay_usermonery_jbdh);
        alllay_usermonery_jbdh.setVisibility(View.GONE);
        LinearLayout lay_usermonery_jbdh = (LinearLayout) findViewById(R.id.lay_usermonery_jbdh);
        lay_usermonery_jbdh.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(UserMonery.this, UserHBDH.class);
                startActivity(intent);
            }
        });
        LinearLayout lay_usermonery_jbshow = (LinearLayout) findViewById(R.id.lay_usermonery_jbshow);
        LinearLayout lay_usermonery_txdh = (LinearLayout) findViewById(R.id.lay_usermonery_txdh);
        // Both views show when c_cur_dhcd_flag contains "|rltx|", or when it contains "|hytx|" and
        // uservip is "1", "2", "3", "5" or "6". For example, a flag of "|hytx|" with vip "4" hides
        // them, and "|rltx|" shows them for any vip; the bars are part of the match, so a token
        // counts only when both delimiters surround it.
        if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|rltx|") >= 0 || (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hytx|") >= 0 && (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("3") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5"))))
        {
            lay_usermonery_txdh.setVisibility(View.VISIBLE);
            lay_usermonery_jbshow.setVisibility(View.VISIBLE);
        } else {
            lay_usermonery_txdh.setVisibility(View.GONE);
            lay_usermonery_jbshow.setVisibility(View.GONE);
        }
        lay_usermonery_txdh.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(UserMonery.this, UserHBDH.class);
                Bundle data = new Bundle();
                data.putInt("c_go_lb", 2);
                intent.putExtras(data);
                // Started for a result so that a RESULT_OK return reloads the balances in
                // onActivityResult.
                startActivityForResult(intent, RETURN_PAY_CODE);
            }
        });

        LinearLayout lay_usermonery_adpic = (LinearLayout) findViewById(R.id.lay_usermonery_adpic);
        lay_usermonery_adpic.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(UserMonery.this, UserAdDZ.class);
                Bundle data = new Bundle();
                data.putInt("c_go_lb", 1);
                data.putString("c_go_grade", "0");
                data.putString("c_go_price", "0");
                data.putString("c_go_num", "");
                data.putString("c_go_type", "");
                data.putString("c_go_title", "");
                data.putString("c_go_text", "");
                data.putInt("c_go_zd", 0);
                intent.putExtras(data);
                startActivity(intent);
            }
        });

        // A c_cur_jf_isadset value of "0" hides the zfjl and zsewm buttons and the adpic entry;
        // any other value leaves them as the layout defines them.
        if (((pubapplication) getApplication()).c_cur_jf_isadset.equalsIgnoreCase("0")) {
            btn_usermonery_zfjl.setVisibility(View.GONE);
            btn_usermonery_zsewm.setVisibility(View.GONE);
            lay_usermonery_adpic.setVisibility(View.GONE);
        }

        // Opens UserMoneryList with empty c_go_lm and c_go_lmid; the tcmx entry opens the same
        // screen with the same extras, but only for grades other than "0".
        LinearLayout lay_usermonery_mxlist = (LinearLayout) findViewById(R.id.lay_usermonery_mxlist);
        lay_usermonery_mxlist.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(UserMonery.this, UserMoneryList.class);
                Bundle data = new Bundle();
                data.putString("c_go_lm", "");
                data.putString("c_go_lmid", "");
                intent.putExtras(data);
                startActivity(intent);
            }
        });
        
        LinearLayout lay_usermonery_wyzdl = (LinearLayout) findViewById(R.id.lay_usermonery_wyzdl);
        lay_usermonery_wyzdl.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                String c_cur_webmian_m = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                if (c_cur_webmian_m.length() == 0) {
                    c_cur_webmian_m = ((pubapplication) getApplication()).c_pub_webdomain_m;
                }
                // The sign prefix here is "wyx_dl_" rather than "wyx_dlewm_", and the URL also
                // carries the umeng_channel string as c_market; jumphhrz builds this same URL.
                String c_cur_urlwz2 = MD5.lowMD5("wyx_dl_"+((pubapplication) getApplication()).c_pub_cur_usergrade+"a" + getResources().getString(R.string.name_lm) + ((pubapplication) getApplication()).c_pub_cur_user);
                c_cur_urlwz2 = c_cur_webmian_m + ((pubapplication) getApplication()).c_wyx_help_hhrz + "?c_app=a" + getResources().getString(R.string.name_lm) + "&isdl="+((pubapplication) getApplication()).c_pub_cur_usergrade+"&user=" + ((pubapplication) getApplication()).c_pub_cur_user+"&sign="+c_cur_urlwz2+"&c_market="+getResources().getString(R.string.umeng_channel);
                callopenweb(c_cur_urlwz2, 0, 0, "", "", "", 0);
            }
        });

        LinearLayout lay_usermonery_alltggg = (LinearLayout) findViewById(R.id.lay_usermonery_alltggg);
        // "0" hides both the group and the wyzdl entry; "2" shows the group only for grades other
        // than "0"; any other value shows it. For example, "2" with grade "0" hides the group but
        // leaves wyzdl as laid out.
        if (((pubapplication) getApplication()).c_cur_dlsz_show.equalsIgnoreCase("0")) {
            lay_usermonery_alltggg.setVisibility(View.GONE);
            lay_usermonery_wyzdl.setVisibility(View.GONE);
        } else if (((pubapplication) getApplication()).c_cur_dlsz_show.equalsIgnoreCase("2")) {
            if (((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
                lay_usermonery_alltggg.setVisibility(View.GONE);
            } else {
                lay_usermonery_alltggg.setVisibility(View.VISIBLE);
            }
        } else {
            lay_usermonery_alltggg.setVisibility(View.VISIBLE);
        }
        
        LinearLayout lay_usermonery_tggg = (LinearLayout) findViewById(R.id.lay_usermonery_tggg);
        lay_usermonery_tggg.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Grade "0" users get the jumphhrz dialog instead of UserDLSet; the dlreg, dlxx
                // and tcmx entries use the same gate, while dltg opens its screen for every grade.
                if (!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
                    Intent intent = new Intent(UserMonery.this, UserDLSet.class);
                    startActivity(intent);
                } else {
                    jumphhrz();
                }
            }
        });

        LinearLayout lay_usermonery_dlreg = (LinearLayout) findViewById(R.id.lay_usermonery_dlreg);
        lay_usermonery_dlreg.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
                    Intent intent = new Intent();
                    intent.setClass(UserMonery.this, UserReg.class);
                    Bundle data = new Bundle();
                    // UserReg receives c_in_type "2" and the current user as c_in_dluser.
                    data.putString("c_in_type", "2");
                    data.putString("c_in_dluser", ((pubapplication) getApplication()).c_pub_cur_user);
                    intent.putExtras(data);
                    startActivity(intent);
                } else {
                    jumphhrz();
                }
            }
        });

        LinearLayout lay_usermonery_dlxx = (LinearLayout) findViewById(R.id.lay_usermonery_dlxx);
        lay_usermonery_dlxx.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
                    Intent intent = new Intent();
                    intent.setClass(UserMonery.this, UserDlxxList.class);
                    Bundle data = new Bundle();
                    data.putInt("c_go_lb", 0);
                    data.putString("c_go_type", "");
                    data.putString("c_go_atid", "");
                    data.putString("c_go_cjid", "");
                    data.putString("c_go_title", "");
                    intent.putExtras(data);
                    startActivity(intent);
                } else {
                    jumphhrz();
                }
            }
        });
        LinearLayout lay_usermonery_dltg = (LinearLayout) findViewById(R.id.lay_usermonery_dltg);
        lay_usermonery_dltg.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(UserMonery.this, ListmainDLTG.class);
                startActivity(intent);
            }
        });
        LinearLayout lay_usermonery_tcmx = (LinearLayout) findViewById(R.id.lay_usermonery_tcmx);
        lay_usermonery_tcmx.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
                    Intent intent = new Intent();
                    intent.setClass(UserMonery.this, UserMoneryList.class);
                    Bundle data = new Bundle();
                    data.putString("c_go_lm", "");
                    data.putString("c_go_lmid", "");
                    intent.putExtras(data);
                    startActivity(intent);
                } else {
                    jumphhrz();
                }
            }
        });
    }
    
    /**
     * Confirmation dialog for grade "0" users: the positive button opens the same hhrz page as the
     * wyzdl entry, and the negative button only dismisses.
     */
    private void jumphhrz() {
        new AlertDialog.Builder(UserMonery.this).setTitle("提示").setMessage("对不起，您不是代理无法设置内容。是否要成为代理？").setPositiveButton("我要成代理", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String c_cur_webmian_m = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
                if (c_cur_webmian_m.length() == 0) {
                    c_cur_webmian_m = ((pubapplication) getApplication()).c_pub_webdomain_m;
                }
                String c_cur_urlwz2 = MD5.lowMD5("wyx_dl_"+((pubapplication) getApplication()).c_pub_cur_usergrade+"a" + getResources().getString(R.string.name_lm) + ((pubapplication) getApplication()).c_pub_cur_user);
                c_cur_urlwz2 = c_cur_webmian_m + ((pubapplication) getApplication()).c_wyx_help_hhrz + "?c_app=a" + getResources().getString(R.string.name_lm) + "&isdl="+((pubapplication) getApplication()).c_pub_cur_usergrade+"&user=" + ((pubapplication) getApplication()).c_pub_cur_user+"&sign="+c_cur_urlwz2+"&c_market="+getResources().getString(R.string.umeng_channel);
                callopenweb(c_cur_urlwz2, 0, 0, "", "", "", 0);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create().show();
    }

    /**
     * Opens webmain only when the network is available, otherwise it shows the net_message toast.
     * The zoom, share flag and share strings travel as extras, and every caller in this screen
     * passes 0 and empty strings for them. call_type 1 starts the page for a result with
     * RETURN_PAY_CODE; any other value starts it plainly.
     */
    private void callopenweb(String c_cur_url, int c_c_zoom, int c_c_share, String c_c_share_url, String c_c_share_name, String c_c_share_text, int call_type) {
        if (((pubapplication) getApplication()).isNetworkAvailable() == true) {
            // The overlay is shown before the launch, and the hide call below is delayed by one
            // second, so it stays up while the web screen opens.
            closeloadshowpar(true);
            Intent webintent = new Intent();
            webintent.setClass(this, webmain.class);
            Bundle data = new Bundle();
            data.putInt("c_zoom", c_c_zoom);
            data.putInt("c_share", c_c_share);
            data.putString("c_cur_url", c_cur_url);
            data.putString("c_share_url", c_c_share_url);
            data.putString("c_share_name", c_c_share_name);
            data.putString("c_share_text", c_c_share_text);
            webintent.putExtras(data);
            if (call_type == 1) {
                startActivityForResult(webintent, RETURN_PAY_CODE);
            } else {
                startActivity(webintent);
            }
            closeloadshowpar(false);
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * Opens coopwebmain instead of webmain, with empty user fields, c_cur_wzgrade "0", sharing
     * switched on and c_pub_cur_pic as the share picture, using the same network check and overlay
     * handling as callopenweb.
     */
    private void callopenwebtwo(String c_cur_url) {
        if (((pubapplication) getApplication()).isNetworkAvailable() == true) {
            closeloadshowpar(true);
            Intent webintent = new Intent();
            webintent.setClass(this, coopwebmain.class);
            Bundle data = new Bundle();
            data.putString("c_cur_url", c_cur_url);
            data.putString("c_cur_user", "");
            data.putString("c_cur_username", "");
            data.putString("c_cur_userpic", "");
            data.putString("c_cur_usersex", "");
            data.putString("c_cur_area", "");
            data.putString("c_cur_areaname", "");
            data.putString("c_cur_wzgrade", "0");

            data.putInt("c_share", 1);
            data.putString("c_share_pic", ((pubapplication) getApplication()).c_pub_cur_pic);
            data.putInt("c_share_sort", 0);
            data.putInt("c_share_ms", 0);
            webintent.putExtras(data);
            startActivity(webintent);
            closeloadshowpar(false);
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * Menu index 0 shares to a WeChat chat, 1 to the WeChat timeline, and 2 opens the Umeng share
     * panel; any other index does nothing.
     */
    private void readsharefun() {
        MMAlert.showAlert(this, getString(R.string.send_share), getResources().getStringArray(R.array.send_share_item3), null, new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case 0:
                        readweixin(0); //发送给好友
                        break;
                    case 1:
                        readweixin(1); //分享到朋友圈
                        break;
                    case 2:
                        readumengshare();
                        break;
                }
            }
        });
    }

    private void readumengshare() { //使用友盟集成社会化分享
        // Title, text and link are joined into one string with "。" and "，地址：" between them, and
        // that string serves as both the web title and the share text.
        String c_cur_cs_title_pyq = this.c_cur_cs_title + "。" + this.c_cur_cs_desc + "，地址：" + this.c_cur_cs_url;
        String c_cur_cs_url_bkxq = this.c_cur_cs_url;
        Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        
        UMImage image = new UMImage(UserMonery.this, pic);
        UMWeb web = new UMWeb(c_cur_cs_url_bkxq);
        web.setTitle(c_cur_cs_title_pyq);
        web.setThumb(image);
        web.setDescription("我正在使用“" + getResources().getString(R.string.app_name) + "”手机APP，觉的这个挺好的，分享给你看一下。");

        // The panel offers only SINA, QQ and QZONE, and its outcome goes to umShareListener;
        // onActivityResult passes results on to UMShareAPI so this callback can fire.
        new ShareAction(this)
                .withText(c_cur_cs_title_pyq)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .withMedia(image)
                .withText(c_cur_cs_title_pyq)
                .withMedia(web)
                .setCallback(umShareListener)
                .open();
    }

    /**
     * Each callback only shows a toast for its outcome; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() { //分享成功或失败的监听
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ((pubapplication) getApplication()).showpubToast("分享成功");
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ((pubapplication) getApplication()).showpubToast("分享失败！您手机上可能没有安装，无法分享。");
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ((pubapplication) getApplication()).showpubToast("分享取消");
        }
    };

    private void readweixin(int c_type) { //利用微信SDK实现分享
        // Every path in this method requires the "com.tencent.mm" package, checked through the
        // application's checkApkExist; without it only a toast is shown.
        if (((pubapplication) getApplication()).checkApkExist(UserMonery.this, "com.tencent.mm") == true) {
            String c_cur_cs_url_pyq = this.c_cur_cs_url;
            String c_cur_cs_desc_pyq = this.c_cur_cs_desc;
            // c_pub_wxfxfs_flag picks the path: "0" sends an SDK message, "1" starts a WeChat
            // share activity directly, and any other value copies the text and shows instructions.
            if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")) {    //利用微信SDK进行分享
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = c_cur_cs_url_pyq;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = c_cur_cs_title;
                msg.description = c_cur_cs_desc_pyq;
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
                // The app icon is decoded and turned into the thumbnail bytes by the application's
                // bmpToByteArray.
                msg.thumbData = ((pubapplication) getApplication()).bmpToByteArray(bmp, false, 0, 100);
                SendMessageToWX.Req req = null;
                GetMessageFromWX.Resp resp = null;
                // A null weixin_bundle means this screen starts a new share request. Otherwise it
                // answers a pending request from WeChat with a GetMessageFromWX.Resp under the
                // stored transaction, then finishes the screen.
                if (((pubapplication) getApplication()).weixin_bundle == null) {
                    req = new SendMessageToWX.Req();
                    req.transaction = ((pubapplication) getApplication()).weixin_buildTransaction("webpage");
                    req.message = msg;
                    // c_type 0 targets a chat session and any other value targets the timeline,
                    // and c_cur_baike_sherelb records which of the two was chosen.
                    if (c_type == 0) {
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        ((pubapplication) getApplication()).c_cur_baike_sherelb = 1; //表示只是分享连接到了微信SDK去发送给朋友
                    } else {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        ((pubapplication) getApplication()).c_cur_baike_sherelb = 2; //表示只是分享连接到了微信SDK去发送朋友圈
                    }
                    weixin_api.sendReq(req);
                } else {
                    resp = new GetMessageFromWX.Resp();
                    resp.transaction = ((pubapplication) getApplication()).weixin_getTransaction();
                    resp.message = msg;
                    weixin_api.sendResp(resp);
                    this.finish();
                }
            } else if (((pubapplication) getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")) { //直接跳转到微信朋友里面进行分享
                ((pubapplication) getApplication()).showpubToast("正在调用微信分享，请稍等...");
                // The chat path sends plain text (the description, a newline, then the link) to
                // ShareImgUI; any exception, such as that component being absent, ends in the
                // fallback toast.
                if (c_type == 0) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                        intent.setComponent(comp);
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, c_cur_cs_desc_pyq + "\n" + c_cur_cs_url_pyq);
                        startActivity(intent);
                    } catch (Exception ex) {
                        ((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
                    }
                } else {
                    // The timeline path saves the icon through MediaStore insertImage to get a
                    // content URI, sends it as EXTRA_STREAM with a read grant, and puts the text
                    // in the "Kdescription" extra; a failure at any step falls into the catch and
                    // shows the toast.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    try {
                        Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
                        String url = MediaStore.Images.Media.insertImage(getContentResolver(), pic, null, null);
                        Uri imageUri = Uri.parse(url);
                        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.SEND");
                        intent.setType("image/*");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra("Kdescription", c_cur_cs_desc_pyq + "\n" + c_cur_cs_url_pyq);
                        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        startActivity(intent);
                    } catch (Exception ex) {
                        ((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
                    }
                }
            } else { //复制分享内容及网址来发给朋友
                // The text is copied before the dialog opens, so it stays in the clipboard even if
                // the user cancels.
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(c_cur_cs_desc_pyq + "\n" + c_cur_cs_url_pyq);
                new AlertDialog.Builder(UserMonery.this).setTitle("复制分享").setMessage("1、复制内容及网址(已复制到剪切板中)\n2、点击打开微信(找到某好友或打开朋友圈发布)\n3、将复制的内容粘贴并发布即可").setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent intent = new Intent();
                            // Starts the WeChat launcher activity in a new task; any failure only
                            // shows the toast.
                            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                            intent.setAction(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(cmp);
                            startActivity(intent);
                        } catch (Exception ex) {
                            ((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
            }
        } else {
            ((pubapplication) getApplication()).showpubToast("您还没有安装微信，无法分享！");
        }
    }

    /**
     * true shows the overlay at once; false hides it one second later through a Handler created on
     * the calling thread, which is the main thread for both callers here.
     */
    private void closeloadshowpar(boolean isshow) {
        if (isshow == true) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RETURN_PAY_CODE request finishing with RESULT_OK triggers a reload; every other
        // result just passes on below.
        if (requestCode == RETURN_PAY_CODE && resultCode == RESULT_OK) {
            // 账户数据在线程中读取，读完后在界面线程中显示
            new Thread(new Runnable() {
                public void run() {
                    ((pubapplication) getApplication()).readwebuseraddata("18", ((pubapplication) getApplication()).c_pub_cur_user);
                    // Views may only be changed on the UI thread, so the text updates are posted
                    // back with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            txt_usermonery_xjcount.setText(((pubapplication) getApplication()).c_pub_userxj_count);
                            txt_usermonery_jbcount.setText(((pubapplication) getApplication()).c_pub_userjb_count);
                        }
                    });
                }
            }).start();
        }
        // Every result, including RETURN_PAY_CODE ones, also goes to UMShareAPI so Umeng share
        // flows receive their activity result.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // The balances are read again from the application each time the screen returns, so values
        // changed by other screens show up without a reload.
        PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
        txt_usermonery_xjcount.setText(((pubapplication) getApplication()).c_pub_userxj_count);
        txt_usermonery_jbcount.setText(((pubapplication) getApplication()).c_pub_userjb_count);
        super.onResume();
        // MobclickAgent onResume here and onPause below form a pair that lets Umeng analytics time
        // this screen's session; both calls are needed.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() { 
    }

    @Override
    public void onPullIn() {
    }

    @Override
    public void onPullOut() {
    }

    private PullRefreshLayout mPullLayout;
    private TextView mActionText;
    private TextView mTimeText;

    /**
     * True from onSnapToTop until pull_dataloaded, so a second snap during a cycle starts nothing.
     */
    private boolean mInLoading = false;

    /**
     * Message codes for pull_mHandler: MSG_LOADING starts the short wait and MSG_LOADED ends the
     * cycle.
     */
    private static final int MSG_LOADING = 1;
    private static final int MSG_LOADED = 2;

    @Override
    public void onSnapToTop() {
        // A snap that arrives while a cycle runs is ignored; setEnableStopInActionView(true) keeps
        // the header in view until pull_dataloaded releases it.
        if (!mInLoading) {
            mInLoading = true;
            mPullLayout.setEnableStopInActionView(true);
            pull_mHandler.sendEmptyMessage(MSG_LOADING);
        }
    }

    /**
     * MSG_LOADING queues MSG_LOADED 100 ms later, and MSG_LOADED calls pull_dataloaded, so each
     * refresh shows the header for about 100 ms; the Handler binds to the looper of the thread
     * that creates the activity.
     */
    private Handler pull_mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADING:
                    sendEmptyMessageDelayed(MSG_LOADED, 100);
                    break;
                case MSG_LOADED:
                    pull_dataloaded();
                    break;
            }
        }
    };
    
    private void pull_dataloaded() {
        // The flag check makes a late MSG_LOADED after the cycle has already ended do nothing, so
        // the header is not hidden twice.
        if (mInLoading) {
            mInLoading = false;
            mPullLayout.setEnableStopInActionView(false);
            mPullLayout.hideActionView();
        }
    }
}
