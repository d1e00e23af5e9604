/*
 * Lets a logged-in user edit a profile (nickname, mobile number, avatar) or change the login
 * password, depending on the c_lb extra the screen is opened with. The save button checks the
 * input on the UI thread. load_Thread then runs savewebdata on a worker thread. savewebdata
 * uploads any chosen avatar and calls saveuserinfodata, which posts to the server and copies
 * accepted values into the shared pubapplication fields and the local user record. Avatar changes
 * go image selector → onActivityResult → ClipPicture → onActivityResult, passing the bitmap
 * through pubapplication.c_pub_cur_main_bitmap. A changed mobile number must be confirmed with an
 * SMS code that onkeyid generates and sendmobyzm requests through a WebView.
 */
package com.ixvevio.zppt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.ClipPicture;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Most state lives in pubapplication fields, read through getApplication(); this activity's own
 * fields track the current mode, the verification code and the send countdown.
 */
public class UserUpdate extends LanBaseActivity {
    private String c_cur_userno = "";
    private String c_cur_username = "";
    private String c_cur_userpic = "";
    /**
     * Decides which panel onInit shows and which branch the save button runs: 1 saves the profile
     * through load_Thread(1), anything else saves the password through load_Thread(2).
     */
    private int c_cur_lb = 1;// 1-个人资料，2-登录密码
    /**
     * Becomes "b" when the checkbox is ticked and empty when it is not; load_Thread turns it into
     * the chk_infoshow value "b," or "".
     */
    private String c_tmp_mob_flag = "";
    /**
     * Result of the last nickname check; it starts true, so a nickname the user never leaves the
     * field on can still be saved, and when it is false the profile save stops with a toast.
     */
    private boolean c_tmp_chkflag = true;
    /**
     * When non-empty, savewebdata uploads an avatar and saveuserinfodata copies this path into
     * c_pub_cur_locpic and the local user record.
     */
    private String c_cur_loc_uplogo = "";
    /**
     * Seconds left before a new SMS code may be requested; reset to 15 on each send and counted
     * down by showbtntime.
     */
    private int tmp_jsnum = 15;
    /**
     * Code from onkeyid; sent to the server in the SMS request URL and compared with the typed
     * code when the profile is saved.
     */
    private String c_cur_key_id = "";// 验证码
    /**
     * True while a new SMS code may be sent; cleared when one is sent and set again when the
     * countdown reaches zero.
     */
    private boolean c_tmp_send_falg = true;
    /**
     * Set on save when the typed code matches or no mobile check is needed, and cleared on every
     * edit of the mobile field; saveuserinfodata stores the mobile number locally only when it is
     * true.
     */
    private boolean c_tmp_yzm_falg = false;
    Button btn_userupdate_mobyz = null;// 验证码发送
    /**
     * The SMS request is made by loading its URL in this WebView, not through an HTTP client.
     */
    private WebView mWebUserRZView = null;// 验证码加载
    EditText txt_userupdate_mobyz = null;
    ProgressDialog downfile_Bar = null;// 进度条

    ImageView img_userupdate_userpic = null;
    EditText txt_userupdate_pass = null;
    EditText txt_userupdate_qrmm = null;
    TextView txt_userupdate_user = null;
    TextView txt_userupdate_user2 = null;
    EditText txt_userupdate_username = null;
    TextView txt_userupdate_chkname = null;
    EditText txt_userupdate_mob = null;
    LinearLayout lay_userupdate_mobyz = null;
    ImageView img_userupdate_yzts = null;

    /**
     * Overlay covering the root layout; shown while load_Thread works and hidden again by
     * load_handler.
     */
    private View loadshowFramelayout = null;// 等待框
    /**
     * Path in the external storage root, set at the end of onInit.
     */
    private File SD_CARD_PICFILE = null;// 文件
    /**
     * Request codes that send results back to the matching branch of onActivityResult;
     * RETURN_PIC_CODE also restarts the selector after a permission grant.
     */
    private final int RETURN_CLIP_CODE = 1022;// 裁剪请求码
    private final int RETURN_PIC_CODE = 1023;// 选图请求码
    /**
     * Matched in onRequestPermissionsResult to tell this permission request apart from others.
     */
    private final int PERMISSION_WRITE_CODE_B = 2001;// sd卡权限

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 取消标题栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userupdate);
        // The thread policy only logs disk and network access on the main thread; the VM policy
        // kills the process if a SQLite object is leaked.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads().detectDiskWrites().detectNetwork()
                .penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
                .build());
        // No current user means not logged in: the screen opens the login activity and closes
        // itself without reading any extras.
        if (((pubapplication) getApplication()).c_pub_cur_user
                .length() == 0) {
            Intent intent = new Intent();
            intent.setClass(UserUpdate.this, UserLogin.class);
            startActivity(intent);
            UserUpdate.this.finish();
        } else {
            // The caller must supply c_userno, c_username, c_userpic and c_lb; c_lb picks profile
            // mode (1) or password mode.
            Bundle extras = getIntent().getExtras();
            c_cur_userno = extras.getString("c_userno");
            c_cur_username = extras.getString("c_username");
            c_cur_userpic = extras.getString("c_userpic");
            c_cur_lb = extras.getInt("c_lb");
            // onInit must run first because it binds the views that the later steps and listeners
            // use; onkeyid then creates the first verification code.
            onInit();// 控件初始加载
            onkeyid();// 验证码
            // 读取阿里云oss
            if (((pubapplication) getApplication()).alioss_curKeyId
                    .length() == 0) {
                // 执行进度条
                load_Thread(35);
            }
        }
    }

    //控件初始加载
    private void onInit() {
        // Exactly one of the two panels is visible: the scroll view holds the profile fields and
        // lay_userupdate_pass the password fields.
        ScrollView scroll_userupdate_view = (ScrollView) findViewById(R.id.scroll_userupdate_view);
        LinearLayout lay_userupdate_pass = (LinearLayout) findViewById(R.id.lay_userupdate_pass);
        TextView btn_userupdate_title = (TextView) findViewById(R.id.btn_userupdate_title);
        if (c_cur_lb == 1) {
            scroll_userupdate_view.setVisibility(View.VISIBLE);
            lay_userupdate_pass.setVisibility(View.GONE);
            btn_userupdate_title
                    .setText(getResources().getString(R.string.set_grzl));
        } else {
            scroll_userupdate_view.setVisibility(View.GONE);
            lay_userupdate_pass.setVisibility(View.VISIBLE);
            btn_userupdate_title
                    .setText(getResources().getString(R.string.set_dlmm));
        }
        TextView txt_userupdate_userzt = (TextView) findViewById(R.id.txt_userupdate_userzt);
        String tmp_uservip = "";
        // Vip codes "1", "6" and "2" get one label, "4" and "5" another, and every other code the
        // third.
        if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
                || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")) {
            tmp_uservip = getResources().getString(R.string.user_viphy);
        } else if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("4") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")) {
            tmp_uservip = getResources().getString(R.string.user_pthy);
        } else {
            tmp_uservip = getResources().getString(R.string.user_mfhy);
        }
        // 会员到期时间
        double tmpf11 = -100;
        // An expiry date is added only for old-vip codes 1, 6, 2, 4 or 5 with a viptime of at
        // least 8 characters; DateTimeAdd's sign decides whether the expired marker is added. In
        // every other case tmpf11 stays -100, which fails the > -60 test below, so the status
        // stays hidden.
        if ((((pubapplication) getApplication()).c_pub_cur_oldvip.equalsIgnoreCase("1") || ((pubapplication) getApplication()).c_pub_cur_oldvip.equalsIgnoreCase("6")
                || ((pubapplication) getApplication()).c_pub_cur_oldvip.equalsIgnoreCase("2")
                || ((pubapplication) getApplication()).c_pub_cur_oldvip.equalsIgnoreCase("4") || ((pubapplication) getApplication()).c_pub_cur_oldvip.equalsIgnoreCase("5"))
                && ((pubapplication) getApplication()).c_pub_cur_viptime.length() >= 8) {
            tmpf11 = ((pubapplication) getApplication()).DateTimeAdd(1, ((pubapplication) getApplication()).c_pub_cur_viptime, 1, 4);
            if (tmpf11 < 0) {
                tmp_uservip += " → " + getResources().getString(R.string.user_jzrq) + "：" + ((pubapplication) getApplication()).DateTimeToDateformat(((pubapplication) getApplication()).c_pub_cur_viptime, 1);
            } else {
                tmp_uservip += " → " + getResources().getString(R.string.user_jzrq) + "：" + ((pubapplication) getApplication()).DateTimeToDateformat(((pubapplication) getApplication()).c_pub_cur_viptime, 1) + "(" + getResources().getString(R.string.user_ygq) + ")";
            }
        }
        // Any grade other than "0" replaces the whole label, including any expiry text added
        // above.
        if (!((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
            tmp_uservip = getResources().getString(R.string.user_dlhy);
        }
        txt_userupdate_userzt.setVisibility(View.GONE);
        // The line is shown only when c_cur_dhcd_flag contains "|hyfw|" at a position after the
        // first character and the expiry step left tmpf11 above -60.
        if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") > 0 && tmpf11 > -60) {
            txt_userupdate_userzt.setText(getResources().getString(R.string.user_hyzt) + "：" + tmp_uservip);
            txt_userupdate_userzt.setVisibility(View.VISIBLE);
        }
        // Both labels show the same account id, one for each panel.
        txt_userupdate_user = (TextView) findViewById(R.id.txt_userupdate_user);
        txt_userupdate_user.setText(((pubapplication) getApplication()).c_pub_cur_user);
        txt_userupdate_user2 = (TextView) findViewById(R.id.txt_userupdate_user2);
        txt_userupdate_user2.setText(((pubapplication) getApplication()).c_pub_cur_user);
        txt_userupdate_username = (EditText) findViewById(R.id.txt_userupdate_username);
        txt_userupdate_username.setText(c_cur_username);
        txt_userupdate_chkname = (TextView) findViewById(R.id.txt_userupdate_chkname);
        // The nickname is checked against the server only when focus leaves the field, so
        // c_tmp_chkflag reflects the last value the user left.
        txt_userupdate_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    readchkusername();// 离开昵称框时检查昵称
                }
            }
        });
        // The stored number is filled in before the watcher is added, so this first fill does not
        // reveal the code row.
        txt_userupdate_mob = (EditText) findViewById(R.id.txt_userupdate_mob);
        txt_userupdate_mob.setText(((pubapplication) getApplication()).c_pub_cur_mob);
        // Any edit reveals the code row, drops the verified state, clears the typed code and
        // creates a new code, so a code sent for an earlier number no longer matches.
        txt_userupdate_mob.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                lay_userupdate_mobyz.setVisibility(View.VISIBLE);
                c_tmp_yzm_falg = false;
                txt_userupdate_mobyz.setText("");
                onkeyid();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        txt_userupdate_pass = (EditText) findViewById(R.id.txt_userupdate_pass);
        txt_userupdate_qrmm = (EditText) findViewById(R.id.txt_userupdate_qrmm);
        lay_userupdate_mobyz = (LinearLayout) findViewById(R.id.lay_userupdate_mobyz);
        // The code row stays hidden until the mobile number is edited.
        lay_userupdate_mobyz.setVisibility(View.GONE);
        img_userupdate_yzts = (ImageView) findViewById(R.id.img_userupdate_yzts);
        txt_userupdate_mobyz = (EditText) findViewById(R.id.txt_userupdate_mobyz);
        // JavaScript is enabled so the page loaded by sendmobyzm can run its scripts.
        mWebUserRZView = (WebView) findViewById(R.id.web_userupdate_wv);
        WebSettings webSettings = mWebUserRZView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 启用js
        webSettings.setBuiltInZoomControls(true);// 显示放大缩小
        // The overlay is added to the root RelativeLayout at full size, so it covers the form
        // while it is visible.
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        ((RelativeLayout) findViewById(R.id.userupdate_RLayout)).addView(loadshowFramelayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));// 等待显示框
        loadshowFramelayout.setVisibility(View.GONE);
        Button btn_userupdate_userpass = (Button) findViewById(R.id.btn_userupdate_userpass);
        // Opens a second instance of this activity in password mode (c_lb 2), filled from the
        // shared user fields, not from this screen's extras.
        btn_userupdate_userpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(UserUpdate.this, UserUpdate.class);
                Bundle bundle = new Bundle();
                bundle.putString("c_userno", ((pubapplication) getApplication()).c_pub_cur_user);
                bundle.putString("c_username", ((pubapplication) getApplication()).c_pub_cur_name);
                bundle.putString("c_userpic", ((pubapplication) getApplication()).c_pub_cur_pic);
                bundle.putInt("c_lb", 2);
                intent.putExtras(bundle);
                startActivity(intent);// 启动
            }
        });
        // 用户选择图片
        img_userupdate_userpic = (ImageView) findViewById(R.id.img_userupdate_userpic);
        // The picture and its caption both open the single-image selector without the camera; the
        // result comes back under RETURN_PIC_CODE.
        img_userupdate_userpic
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageSelector.builder().useCamera(false).setSingle(true)
                                .canPreview(true).start(UserUpdate.this, RETURN_PIC_CODE);
                    }
                });
        TextView txt_userupdate_userpic = (TextView) findViewById(R.id.txt_userupdate_userpic);
        txt_userupdate_userpic
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageSelector.builder().useCamera(false).setSingle(true)
                                .canPreview(true).start(UserUpdate.this, RETURN_PIC_CODE);
                    }
                });
        // The on-screen back arrow asks for confirmation, the same as the hardware back key.
        ImageView btn_userupdate_return = (ImageView) findViewById(R.id.btn_userupdate_return);
        btn_userupdate_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chkexiteditdialog();// 判断是否退出
            }
        });
        // Save handler: checks the input for the current mode, then starts the matching background
        // save; it shows at most one toast and never blocks the UI thread.
        RelativeLayout ray_userupdate_save = (RelativeLayout) findViewById(R.id.ray_userupdate_save);
        ray_userupdate_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (c_cur_lb == 1) {
                    if (c_tmp_chkflag) {
                        // 判断输入的内容
                        String temp_mob = "";
                        String temp = "";
                        // When c_cur_reg_mobflag is "2" or "3" the mobile must be at least 11
                        // characters, start with '1' and pass isNum; for example "1381234567" (10
                        // characters) gets the first message.
                        if (((pubapplication) getApplication()).c_cur_reg_mobflag
                                .equalsIgnoreCase("2")
                                || ((pubapplication) getApplication()).c_cur_reg_mobflag
                                .equalsIgnoreCase("3")) {
                            temp_mob = txt_userupdate_mob.getText()
                                    .toString();
                            if (temp_mob.length() < 11) {
                                temp = "对不起，请输入您的手机号！";
                            } else {
                                if (!temp_mob.substring(0, 1)
                                        .equalsIgnoreCase("1")
                                        || !((pubapplication) getApplication())
                                        .isNum(temp_mob)) {
                                    temp = "对不起，您输入的手机号有误，必须是数字的！";
                                }
                            }
                        }
                        // Verification order: a typed code longer than one character that matches
                        // c_cur_key_id sets the verified flag. Otherwise, if a mobile is required,
                        // an unchanged number passes without changing the flag, and a changed one
                        // fails. If no mobile is required, the flag is set.
                        if (txt_userupdate_mobyz.getText().toString()
                                .length() > 1
                                && txt_userupdate_mobyz
                                .getText()
                                .toString()
                                .equalsIgnoreCase(
                                        c_cur_key_id)) {
                            c_tmp_yzm_falg = true;
                        } else if (((pubapplication) getApplication()).c_cur_reg_mobflag
                                .equalsIgnoreCase("2")
                                || ((pubapplication) getApplication()).c_cur_reg_mobflag
                                .equalsIgnoreCase("3")) {
                            if (txt_userupdate_mob
                                    .getText()
                                    .toString()
                                    .equalsIgnoreCase(
                                            ((pubapplication) getApplication()).c_pub_cur_mob)) {
                                // 手机号未变，无需验证
                            } else {
                                temp = "您的手机验证码输入有误。";
                            }
                        } else {
                            c_tmp_yzm_falg = true;
                        }
                        // The save starts only when no error message was set; any message is shown
                        // as a toast instead.
                        if (temp.length() == 0) {
                            // 执行进度条
                            load_Thread(1);
                        } else {
                            ((pubapplication) getApplication())
                                    .showpubToast(temp);
                        }
                    } else {
                        ((pubapplication) getApplication()).showpubToast("我的昵称有重复，请更换一个！");
                    }
                } else {
                    // 判断输入的内容
                    if ((txt_userupdate_pass.getText().toString().length() == 0)
                            && (txt_userupdate_qrmm.getText().toString()
                            .length() == 0)) {
                        ((pubapplication) getApplication())
                                .showpubToast("对不起，您的密码或确认密码不能为空！");
                    } else {
                        // Matching password entries start the background password save; the code
                        // row and nickname checks do not apply in this mode.
                        if (txt_userupdate_pass.getText().toString().toString()
                                .equalsIgnoreCase(txt_userupdate_qrmm.getText().toString().toString())) {
                            // 执行进度条
                            load_Thread(2);
                        } else {
                            ((pubapplication) getApplication())
                                    .showpubToast("对不起，您输入密码或确认密码不一致！");
                        }
                    }
                }
            }
        });
        // 手机验证码发送
        btn_userupdate_mobyz = (Button) findViewById(R.id.btn_userupdate_mobyz);
        // Sends an SMS code for the number in the field, then locks the button for 15 seconds.
        btn_userupdate_mobyz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (c_tmp_send_falg) {
                    // Sending needs exactly 11 characters that pass isNum, which is stricter than
                    // the length check at save time.
                    if (txt_userupdate_mob.getText().toString().length() == 11 && ((pubapplication) getApplication()).isNum(txt_userupdate_mob.getText().toString())) {
                        // The flag is cleared before the request, so taps during the countdown
                        // only show a toast.
                        c_tmp_send_falg = false;
                        txt_userupdate_mobyz.setText("");
                        btn_userupdate_mobyz.setBackgroundResource(R.drawable.btn_selector_c12);
                        btn_userupdate_mobyz.setText("已发送(15)");
                        // "9" is the request type passed to sendmobyzm; the countdown starts right
                        // after and does not depend on the request's result.
                        sendmobyzm("9");
                        tmp_jsnum = 15;
                        showbtntime();
                    } else {
                        ((pubapplication) getApplication()).showpubToast("请先输入11位的手机号码！");
                    }
                } else {
                    ((pubapplication) getApplication()).showpubToast("认证短信验证码已经发送，界面不退出情况输入都有效！");
                }
            }
        });
        // 手机标记
        CheckBox chk_userupdate_mob_flag = (CheckBox) findViewById(R.id.chk_userupdate_mob_flag);
        // The checkbox state is kept in c_tmp_mob_flag and sent with the profile save as
        // chk_infoshow.
        chk_userupdate_mob_flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chk_userupdate_mob_flag.isChecked()) {
                    c_tmp_mob_flag = "b";
                } else {
                    c_tmp_mob_flag = "";
                }
            }
        });
        // A stored avatar URL (more than one character) is loaded half a second later, with the
        // loading drawable set as the background until it arrives.
        if (c_cur_userpic.length() > 1) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    img_userupdate_userpic.setBackgroundResource(R.drawable.loading);
                    ImageManager2.from(UserUpdate.this).displayImage(img_userupdate_userpic, c_cur_userpic, R.drawable.no_person, 50, 50, 1, 1);
                }
            }, 500);// 0.5秒后执行Runnable中的run方法
        }
        // Temporary photo file path in the external storage root.
        SD_CARD_PICFILE = new File(Environment.getExternalStorageDirectory() + File.separator + "wyx_android_tmpPhoto.jpg");
    }

    //获取随机数
    private void onkeyid() {
        // Creates a six-digit code by folding a random int into 100000–999999; for example 1234567
        // gives 1234567 % 900000 = 334567, plus 100000 = 434567.
        String tmpRnd = new SecureRandom().nextInt() + "";// 取随机数
        tmpRnd = (Math.abs(Integer.valueOf(tmpRnd)) % 900000 + 100000) + "";
        c_cur_key_id = tmpRnd;
    }

    //名称判断
    private void readchkusername() {
        // Checks the nickname with the server and updates both c_tmp_chkflag and the red or green
        // hint.
        String temp_names = txt_userupdate_username.getText().toString();
        if (temp_names.length() != 0) {// 有内容
            try {
                // The fixed arguments "4" and "2" are passed to readcheckusername unchanged; a
                // true result means the nickname is available.
                boolean tmpflag = ((pubapplication) getApplication()).readcheckusername("4", ((pubapplication) getApplication()).c_pub_cur_user, "2", temp_names);
                if (tmpflag) {// 昵称可用
                    c_tmp_chkflag = true;
                    txt_userupdate_chkname.setText("√昵称可以用");
                    txt_userupdate_chkname.setTextColor(Color.GREEN);
                } else {// 昵称已存在
                    c_tmp_chkflag = false;
                    txt_userupdate_chkname.setText("×昵称已存在");
                    txt_userupdate_chkname.setTextColor(Color.RED);
                }
            } catch (Exception e) {
                // If the check throws, the hint is cleared and c_tmp_chkflag keeps its previous
                // value.
                txt_userupdate_chkname.setText("");
            }
        } else {
            // An empty nickname always blocks the profile save.
            c_tmp_chkflag = false;
            txt_userupdate_chkname.setText("×昵称不能为空");
            txt_userupdate_chkname.setTextColor(Color.RED);
        }
    }

    //保存web服务器数据
    private void savewebdata(String tmp_name, String tmp_pass,
                             String tmp_rsgy, String tmp_sex, String tmp_xing, String tmp_comp,
                             String tmp_add, String tmp_artno, String tmp_art,
                             String tmp_learn, String tmp_job, String tmp_mob, String tmp_email,
                             String tmp_qq, String tmp_zh, String tmp_like, String tmp_desc,
                             String tmp_http, String tmp_infoshow) {
        // An avatar is uploaded only when a local logo path is set or a bitmap is held in
        // c_pub_cur_main_bitmap; otherwise c_cur_userpic keeps the URL passed in the extras.
        if (c_cur_loc_uplogo.length() != 0 || ((pubapplication) getApplication()).c_pub_cur_main_bitmap != null) {
            // The OSS path is used when alioss_uploadfs is "1" and a key id has been loaded (see
            // load_Thread(35) in onCreate). Any other case goes through uploadPicFile_b.
            if (((pubapplication) getApplication()).alioss_uploadfs.equalsIgnoreCase("1")
                    && ((pubapplication) getApplication()).alioss_curKeyId.length() > 0) {
                // The object key from readaliyunuploadpath is both the upload target and, after
                // success, the path part of the final URL.
                c_cur_userpic = ((pubapplication) getApplication()).readaliyunuploadpath(c_cur_userno, "", "0", "temp.jpg", 2, "", "");
                byte[] tmp_bs = null;
                // The held bitmap is converted to bytes; a null result skips the upload and leaves
                // the picture URL empty.
                tmp_bs = ((pubapplication) getApplication()).PicBitmaptoBytes(2, "", ((pubapplication) getApplication()).c_pub_cur_main_bitmap, 300, 300, 75, 2);
                if (tmp_bs != null) {
                    PutObjectRequest put = new PutObjectRequest(((pubapplication) getApplication()).alioss_bucketname, c_cur_userpic, tmp_bs);
                    try {
                        PutObjectResult putResult = ((pubapplication) getApplication()).alioss_oss.putObject(put);
                        // Only a 200 status turns the key into endpoint + "/" + key; any other
                        // status or an exception empties the URL, so saveuserinfodata sends no
                        // picture.
                        if (putResult.getStatusCode() == 200) {// 成功
                            c_cur_userpic = ((pubapplication) getApplication()).alioss_endpoint + "/" + c_cur_userpic;
                        } else {//失败
                            c_cur_userpic = "";
                        }
                    } catch (Exception e) {
                        c_cur_userpic = "";
                    }
                } else {
                    c_cur_userpic = "";
                }
            } else {
                c_cur_userpic = ((pubapplication) getApplication()).uploadPicFile_b(c_cur_userno, "", 2, ((pubapplication) getApplication()).c_pub_cur_main_bitmap, c_cur_loc_uplogo, "", "", 300, 300, 75, 1, 2, "");
            }
        }
        // Any exception from the save, including a server reply that is not a number, ends in the
        // generic failure toast.
        try {
            saveuserinfodata(c_cur_userno, tmp_pass, tmp_name,
                    c_cur_userpic, tmp_rsgy, tmp_sex, tmp_xing, tmp_comp,
                    tmp_add, tmp_artno, tmp_art, tmp_learn, tmp_job,
                    tmp_mob, tmp_email, tmp_qq, tmp_zh, tmp_like, tmp_desc, tmp_http, tmp_infoshow);
        } catch (Exception e) {// 错误信息
            ((pubapplication) getApplication()).showpubToast("对不起，保存失败！");
        }
    }

    // 保存用户数据
    private void saveuserinfodata(String tmp_userno, String tmp_pass,
                                  String tmp_name, String tmp_userpic, String tmp_rsgy,
                                  String tmp_sex, String tmp_xing, String tmp_comp,
                                  String tmp_add, String tmp_artno, String tmp_art,
                                  String tmp_learn, String tmp_job, String tmp_mob,
                                  String tmp_email, String tmp_qq, String tmp_zh,
                                  String tmp_like, String tmp_desc, String tmp_http, String tmp_infoshow)
            throws Exception {
        String tmp_hg_face = "";// 合格头像
        if (tmp_userpic.length() > 7) {// 不能为空
            String temp00 = tmp_userpic.substring(0, 7).toLowerCase();
            if (temp00.equalsIgnoreCase("http://") || temp00.equalsIgnoreCase("https:/")) {
                tmp_hg_face = tmp_userpic;
            }
        }
        // c_ac2 is the lowercase MD5 of a fixed prefix plus the user number, so it is different
        // for each account.
        String userpass = MD5.lowMD5("user_save_YOUR_ACCESS_KEY_2_" + tmp_userno);
        // Only the account, password, nickname, picture, mobile and infoshow go to the server; the
        // other fields are used only for the shared state and local record below.
        Map params = new HashMap();
        params.put("c_model", "2");
        params.put("c_isall", "1");
        params.put("cuserno", tmp_userno);// 用户名
        params.put("cPass", tmp_pass);// 密码
        params.put("cName", tmp_name);// 昵称
        params.put("cUserpic", tmp_hg_face);// 用户图片
        params.put("cMob", tmp_mob);// 手机
        params.put("chk_infoshow", tmp_infoshow);// 信息显示标记
        params.put("c_app", "a" + getResources().getString(R.string.name_lm));
        params.put("c_ac", "YOUR_ACCESS_KEY");
        params.put("c_ac2", userpass);
        String c_cur_user_domain = ((pubapplication) getApplication()).c_cur_user_domain;
        String tmp_u1000_url = "";
        // A user-specific domain, when set, replaces the default mobile web domain as the base of
        // the update URL.
        if (c_cur_user_domain.length() == 0) {
            tmp_u1000_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
        } else {
            tmp_u1000_url = c_cur_user_domain;
        }
        String post_tourl = tmp_u1000_url + ((pubapplication) getApplication()).c_update_user_url;
        // The reply "http_error_400" means the network failed. Any other reply is parsed as a
        // number, and any non-zero value counts as success.
        String SFmax = pubfunc.sendPostRequest(post_tourl, params, "utf-8", 6);
        if (SFmax.equalsIgnoreCase("http_error_400")) {//网络异常
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_loaderror));
        } else {
            Float temp_1 = Float.parseFloat(SFmax);
            // On success each shared field is overwritten only by a non-empty value, so the blanks
            // passed in password mode leave the profile fields as they are.
            if (temp_1 != 0) {
                if (tmp_name.length() != 0) {
                    ((pubapplication) getApplication()).c_pub_cur_name = tmp_name;// 全局参数
                }
                // A random "?r=" suffix makes the stored picture URL different on every save, so
                // anything keyed by URL will not reuse the old image.
                if (tmp_hg_face.length() > 7) {
                    ((pubapplication) getApplication()).c_pub_cur_pic = tmp_hg_face + "?r=" + Math.random();// 全局参数
                } else {
                    tmp_hg_face = "";
                }
                if (c_cur_loc_uplogo.length() != 0) {
                    ((pubapplication) getApplication()).c_pub_cur_locpic = c_cur_loc_uplogo;// 全局参数，本地文件
                }
                if (tmp_rsgy.length() != 0) {
                    ((pubapplication) getApplication()).c_pub_cur_rsgy = tmp_rsgy;// 全局参数
                }
                if (tmp_sex.length() != 0) {
                    ((pubapplication) getApplication()).c_pub_cur_sex = tmp_sex;// 全局参数
                }
                if (tmp_comp.length() != 0) {
                    ((pubapplication) getApplication()).c_pub_cur_compname = tmp_comp;// 全局参数
                }
                if (tmp_add.length() != 0) {
                    ((pubapplication) getApplication()).c_pub_cur_address = tmp_add;// 全局参数
                }
                if (tmp_artno.length() != 0) {
                    ((pubapplication) getApplication()).c_pub_cur_area = tmp_artno;// 全局参数
                }
                if (tmp_art.length() != 0) {
                    ((pubapplication) getApplication()).c_pub_cur_areaname = tmp_art;// 全局参数
                }
                if (tmp_learn.length() != 0) {
                    ((pubapplication) getApplication()).c_pub_cur_xueli = tmp_learn;
                }
                if (tmp_job.length() != 0) {
                    ((pubapplication) getApplication()).c_pub_cur_job = tmp_job;// 全局参数
                }
                // The mobile is kept only if it was verified; otherwise it is blanked before
                // UpdateSQLUser, so the local record does not take an unverified number.
                if (c_tmp_yzm_falg) {// 验证码已通过
                    if (tmp_mob.length() != 0) {
                        ((pubapplication) getApplication()).c_pub_cur_mob = tmp_mob;
                    }
                } else {
                    tmp_mob = "";
                }
                if (tmp_email.length() != 0) {
                    ((pubapplication) getApplication()).c_pub_cur_email = tmp_email;
                }
                if (tmp_qq.length() != 0) {
                    ((pubapplication) getApplication()).c_pub_cur_qqid = tmp_qq;
                }
                if (tmp_like.length() != 0) {
                    ((pubapplication) getApplication()).c_pub_cur_like = tmp_like;// 全局参数
                }
                // An http value of "0" clears the stored value, while an empty value leaves it
                // unchanged.
                if (tmp_http.equalsIgnoreCase("0")) {
                    ((pubapplication) getApplication()).c_pub_cur_http = "";
                } else if (tmp_http.length() != 0) {
                    ((pubapplication) getApplication()).c_pub_cur_http = tmp_http;
                }
                if (tmp_desc.length() != 0) {
                    ((pubapplication) getApplication()).c_pub_cur_desc = tmp_desc;
                }
                ((pubapplication) getApplication()).UpdateSQLUser(tmp_userno, tmp_mob, "", tmp_name, tmp_pass, tmp_hg_face, c_cur_loc_uplogo, tmp_sex, tmp_xing,
                        tmp_artno, tmp_art, tmp_email, tmp_rsgy, "", 1, 1, "", "", "", "", tmp_learn, tmp_job, "", tmp_qq, tmp_like, tmp_desc, tmp_http, "", "", tmp_comp, tmp_add, "", "", "", "", "", "", "", "", "");
                ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.nav_save) + getResources().getString(R.string.nav_success));// 成功
                // Returns RESULT_OK to the caller and closes this screen only after the local
                // record has been updated.
                setResult(RESULT_OK, null);// 提交回调
                this.closepub();
            } else {
                ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.nav_save) + getResources().getString(R.string.nav_fail));// 异常
            }
        }
    }

    // 图片裁剪
    private void readclippic() {
        // Opens the cropper at 300x300. It works on c_pub_cur_main_bitmap, which onActivityResult
        // loaded just before, and replies under RETURN_CLIP_CODE.
        Intent tmp_intent = new Intent();
        tmp_intent.setClass(UserUpdate.this, ClipPicture.class);
        Bundle bundle = new Bundle();
        bundle.putInt("c_go_width", 300);// 切图宽度
        bundle.putInt("c_go_height", 300);// 切图高度
        bundle.putString("c_go_bs", "0");
        bundle.putInt("c_go_where", 0);
        tmp_intent.putExtras(bundle);
        startActivityForResult(tmp_intent, RETURN_CLIP_CODE);
    }

    // 关闭窗口
    private void closepub() {
        this.finish();// 关闭
    }

    /**
     * 图片选择与裁剪回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Exceptions in either branch are swallowed, so a failed pick or crop never closes the
        // screen.
        try {
            switch (requestCode) {
                // After cropping, whether accepted or cancelled, the view shows whatever bitmap is
                // now held, or nothing if there is none.
                case RETURN_CLIP_CODE:
                    if (resultCode == Activity.RESULT_OK) {
                        img_userupdate_userpic
                                .setImageBitmap(((pubapplication) getApplication()).c_pub_cur_main_bitmap);
                    } else {
                        if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null) {
                            img_userupdate_userpic
                                    .setImageBitmap(((pubapplication) getApplication()).c_pub_cur_main_bitmap);
                        } else {
                            img_userupdate_userpic
                                    .setImageBitmap(null);
                        }
                    }
                    break;
                // The previous bitmap is recycled before the new one is decoded, so only one
                // full-size bitmap is held at a time.
                case RETURN_PIC_CODE:
                    if (resultCode == Activity.RESULT_OK) {
                        try {
                            picrecycle();

                            // Only the first selected path is used; an empty list leaves
                            // picFullpath null and shows the error toast.
                            ArrayList<String> path = data.getStringArrayListExtra("select_result");
                            String picFullpath = null;
                            if (path.size() > 0) {
                                picFullpath = path.get(0);
                            }
                            if (picFullpath != null) {
                                try {
                                    // From SDK 29 on, a path that does not contain the package
                                    // name after its first character is read through a content
                                    // Uri; other paths are decoded straight from the file.
                                    if (Build.VERSION.SDK_INT >= 29 && picFullpath.indexOf(getPackageName()) <= 0) {//SDK版本高于29的处理
                                        Uri contentUri = ((pubapplication) getApplication()).getImageContentUri(this, picFullpath);
                                        ((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication())
                                                .getBitmapFromUri(this, contentUri, null);
                                    } else {
                                        ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(picFullpath);
                                    }
                                } catch (OutOfMemoryError oom) {
                                    // 内存不足时缩小图片再读取
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // The retry after running out of memory decodes at a quarter
                                    // of each side; for example a 4000x3000 image comes back as
                                    // 1000x750.
                                    options.inSampleSize = 4;
                                    if (Build.VERSION.SDK_INT >= 29 && picFullpath.indexOf(getPackageName()) <= 0) {
                                        Uri contentUri = ((pubapplication) getApplication()).getImageContentUri(this, picFullpath);
                                        ((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication())
                                                .getBitmapFromUri(this, contentUri, options);
                                    } else {
                                        ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(picFullpath, options);
                                    }
                                }
                                // 图片
                                if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null) {
                                    // 头像裁剪
                                    this.readclippic();
                                } else {
                                    ((pubapplication) getApplication()).showpubToast("图片加载错误!");
                                }
                            } else {
                                ((pubapplication) getApplication()).showpubToast("图片加载错误!");
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }

        // The superclass always gets the result, whichever branch ran or failed.
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 是否保存资料
    private void chkexiteditdialog() {
        // Confirm closes the screen without saving; cancel does nothing and keeps the edits.
        new AlertDialog.Builder(UserUpdate.this)
                .setTitle(R.string.hello)
                .setMessage(getResources().getString(R.string.user_upsaveexit))
                .setPositiveButton(R.string.queren_btn,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                closepub();// 关闭窗口
                            }
                        })
                .setNegativeButton(R.string.quxiao_btn,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        }).create().show();
    }

    //线程开启
    private void load_Thread(int tmp_lb) {
        // Runs one job by number on a worker thread: 1 saves the profile, 2 saves the password, 35
        // reads the OSS settings; with no network only a toast is shown.
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            String tmp_infoshow = "";
            // A ticked checkbox becomes "b,", which is passed as chk_infoshow in profile mode.
            if (c_tmp_mob_flag.length() > 0) {
                tmp_infoshow = c_tmp_mob_flag + ",";
            }
            loadshowFramelayout.setVisibility(View.VISIBLE);
            final int tmp_lb2 = tmp_lb;
            final String tmp_infoshow2 = tmp_infoshow;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A Looper is prepared because savewebdata shows toasts from this thread, and
                    // a Toast needs a Looper on the thread that creates it.
                    Looper.prepare();
                    String temp_act = "";// 默认数据
                    switch (tmp_lb2) {
                        case 1:
                            temp_act = txt_userupdate_username.getText()
                                    .toString();
                            // Profile mode sends the nickname, mobile and infoshow; every other
                            // field is empty, so saveuserinfodata leaves the matching shared
                            // values unchanged.
                            savewebdata(temp_act, "", "", "", "", "", "", "",
                                    "", "", "", txt_userupdate_mob.getText()
                                            .toString(), "", "", "", "", "", "",
                                    tmp_infoshow2);
                            break;
                        case 2:// 修改密码
                            temp_act = txt_userupdate_pass.getText().toString();
                            // Password mode sends only the new password, so the success path
                            // updates no profile fields.
                            savewebdata("", temp_act, "", "", "", "", "",
                                    "", "", "", "", "", "", "", "",
                                    "", "", "", "");
                            break;
                        case 35:// 读取阿里云配置
                            ((pubapplication) getApplication()).readaliyunsts();
                            break;
                        default:
                            break;
                    }
                    // Message 1 is sent whatever the job's outcome, so the overlay is always
                    // hidden afterwards.
                    Message m = new Message();
                    m.what = 1;
                    load_handler.sendMessage(m);
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            }).start();
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources()
                    .getString(R.string.net_message));
        }
    }

    // handler
    private Handler load_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is created with the activity on the main thread, so hiding the overlay
            // here runs on the UI thread.
            switch (msg.what) {
                case 1: //线程执行
                    loadshowFramelayout.setVisibility(View.GONE);
                    break;
            }
        }
    };

    // 跳转页面
    private void callopenwebtwo(String tmp_url) {
        // Opens coopwebmain on the given URL with empty user fields and zero share settings; the
        // overlay is shown only while startActivity runs.
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
            Intent intent = new Intent();
            intent.setClass(UserUpdate.this, coopwebmain.class);
            Bundle bundle = new Bundle();
            bundle.putString("c_cur_url", tmp_url);
            bundle.putString("c_cur_user", "");
            bundle.putString("c_cur_username", "");
            bundle.putString("c_cur_userpic", "");
            bundle.putString("c_cur_usersex", "");
            bundle.putString("c_cur_area", "");
            bundle.putString("c_cur_areaname", "");
            bundle.putString("c_cur_wzgrade", "0");
            bundle.putInt("c_share", 0);
            bundle.putString("c_share_pic", "");
            bundle.putInt("c_share_sort", 0);
            bundle.putInt("c_share_ms", 0);
            intent.putExtras(bundle);
            startActivity(intent);// 启动
            loadshowFramelayout.setVisibility(View.GONE);
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources()
                    .getString(R.string.net_message));
        }
    }

    //显示倒计时
    private void showbtntime() {
        // Ticks once a second: 15 becomes 14 after the first second, and at 0, after 15 seconds,
        // sending is re-enabled and the button relabelled.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                tmp_jsnum--;
                btn_userupdate_mobyz.setText("已发送(" + tmp_jsnum + ")");
                if (tmp_jsnum <= 0) {
                    c_tmp_send_falg = true;
                    btn_userupdate_mobyz.setText("重新获取");
                    btn_userupdate_mobyz.setBackgroundResource(R.drawable.btn_selector_c01);
                } else {
                    showbtntime();
                }
            }
        }, 1000);// 1秒后执行Runnable中的run方法
    }

    // 手机验证码发送
    private boolean sendmobyzm(String lbstr) {
        // c_ac is the lowercase MD5 of a fixed prefix, the request type and GetNowDate(1), and
        // that same date is sent as c_acdate.
        String userpass = MD5
                .lowMD5("YOUR_PUBDATA_SALT_" + lbstr
                        + ((pubapplication) getApplication()).GetNowDate(1));

        String c_cur_user_domain = ((pubapplication) getApplication()).c_cur_user_domain;
        String tmp_u1000_url = "";
        if (c_cur_user_domain.length() == 0) {
            tmp_u1000_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
        } else {
            tmp_u1000_url = c_cur_user_domain;
        }
        // The request URL is the user or default domain, then c_save_pubdata_m_url, then the type,
        // user, code, mobile, app and signature query fields.
        tmp_u1000_url = tmp_u1000_url
                + ((pubapplication) getApplication()).c_save_pubdata_m_url;
        tmp_u1000_url = tmp_u1000_url + "?c_lb=" + lbstr + "&c_uid="
                + ((pubapplication) getApplication()).c_pub_cur_user
                + "&c_yzid=" + c_cur_key_id + "&c_mob="
                + txt_userupdate_mob.getText().toString() + "&c_app=a" + getResources().getString(R.string.name_lm) + "&c_ac=" + userpass
                + "&c_acdate="
                + ((pubapplication) getApplication()).GetNowDate(1);
        // The URL is loaded only if checkDomain accepts it; the method returns false in every case
        // and the caller ignores the result.
        boolean tmpflag = ((pubapplication) getApplication()).checkDomain(tmp_u1000_url);// 白名单判断
        if (tmpflag) {
            mWebUserRZView.loadUrl(tmp_u1000_url);
        } else {
            ((pubapplication) getApplication()).showpubToast("发送失败，当前域名不在白名单内。");
        }
        return false;
    }

    //权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_WRITE_CODE_B) {
            // When storage permission is granted, the selector is reopened with the camera
            // enabled; when it is denied, showQXJJDialog runs, and a true callback closes the
            // screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//授权
                ImageSelector.builder().useCamera(true).setSingle(true).canPreview(true).start(this, RETURN_PIC_CODE);
            } else {
                ((pubapplication) getApplication()).showQXJJDialog(UserUpdate.this, 0, false, new pubapplication.QXCallback() {
                    @Override
                    public void onResponse(Boolean type) {
                        if (type) {
                            finish();
                        }
                    }
                });
            }
        }
    }

    // 页面关闭
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 返回
        // The back key only opens the exit dialog; because super.onKeyDown is never called, the
        // default back action does not close the screen.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                chkexiteditdialog();// 判断是否退出
                break;
        }
        return false;
    }

    //图片资源处理
    private void picrecycle() {
        // The view is cleared before the bitmap is recycled, so it never draws a recycled bitmap;
        // the shared field is then nulled, so later checks see no image.
        if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null && !((pubapplication) getApplication()).c_pub_cur_main_bitmap.isRecycled()) {
            if (img_userupdate_userpic != null) {
                img_userupdate_userpic.setImageBitmap(null);
            }
            ((pubapplication) getApplication()).c_pub_cur_main_bitmap.recycle();
            ((pubapplication) getApplication()).c_pub_cur_main_bitmap = null;
        }
    }

    //页面销毁
    @Override
    protected void onDestroy() {
        // Frees the held bitmap and drops the WebView reference before the superclass tears the
        // activity down.
        picrecycle();
        System.gc();// 垃圾处理
        if (mWebUserRZView != null) {
            mWebUserRZView.clearView();
            mWebUserRZView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
