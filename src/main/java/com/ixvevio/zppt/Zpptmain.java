/*
 * Main home screen. onInit wires the tool tiles; each opens another activity with a bundle of
 * fixed extras or goes through readptview, readjumphbsj or one of the web launchers. Remote data
 * is fetched by load_Thread on short-lived worker threads and handed to load_handler on the main
 * thread as messages, and the what code picks the parser, so codes 20, 23 and 25 drive the promo
 * pictures, help videos, topic tags and invitation editing. Much of the shared state lives in
 * pubapplication fields: c_cur_auyouset and c_cur_useradset are set to 1 before a request and back
 * to 0 on failure, so onResume retries. Links arrive through umlinkAdapter, and the back key needs
 * two presses within two seconds to quit.
 */
package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MMAlert;
import com.ixvevio.zppt.tools.VideoView;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Call order matters: onCreate inflates the layout, runs onInit (which binds every view and starts
 * the first settings request), then onGoInJump, and restores the cached profile last. onResume
 * follows at once and runs again on every return, retrying any request whose application flag is
 * back at 0.
 */
public class Zpptmain extends LanBaseActivity {

    Button btn_frametytkwebview_queren, btn_frametytkwebview_quxiao;
    /**
     * Timer and task behind the two-second double-back exit window. Both are created on a first
     * back press and the task cancels its own timer when it fires.
     */
    Timer tExit;
    TimerTask task;
    /**
     * Labels for the horizontal tag strip as built by getsortList. Each entry is a bare tag or
     * "title_tag", and the last entry is always the sylm_more label. The list object is replaced
     * on every rebuild, so a fresh adapter must be given the new one.
     */
    List<String> m_loc_list_sorttxt = new ArrayList<>();
    GridViewTagAdapter grid_adapter;
    LinearLayout lay_zpptmain_pyqsp, lay_zpptmain_tz_c, lay_zpptmain_ztmb;
    ImageView img_zpptmain_tzpic_a, img_zpptmain_tzpic_c, img_zpptmain_ztmb_a, img_zpptmain_ztmb_b, img_zpptmain_ztmb_c;
    /**
     * Parallel arrays from splitting c_cur_tz_azvdo_a and c_cur_tz_azurl_a on ";": video i pairs
     * with link i. The one playing sits at vdo_curnum - 1, because vdo_curnum is advanced right
     * after each setVideoPath.
     */
    String[] tmp_vdo_len, tmp_url_len;
    /**
     * Scratch for XML text fetched on a worker thread. It is copied into the message bundle before
     * posting, so the handler never reads this field.
     */
    String cur_tmp_returnxml;
    VideoView vdo_help_view;
    MediaController med_help_view;
    FrameLayout flay_zpptmain_yqhl;
    RelativeLayout rlay_zpptmain_tz_a, rlay_zpptmain_vdohelp;
    ImageView img_zpptmain_vdo_set, img_zpptmain_vdo_more;
    TextView txt_zpptmain_vdo_gbts;
    /**
     * True from the moment a help video is loaded or resumed until it completes or is paused. The
     * play/pause tile pauses when it is true and starts playback when it is false, so it works as
     * a playing flag.
     */
    boolean vdo_isPaused = false;
    /**
     * Index of the next help video to load. It is reset to 0 when the list is rebuilt from
     * settings and incremented after each load.
     */
    int vdo_curnum = 0;
    /**
     * Topic entries and icon URLs for the three topic images. Both start as two-element arrays of
     * nulls and are replaced by split results in webztmbdatatoxml when c_cur_show_mbzt is "2".
     */
    String[] arr_zttaglist = new String[2];
    String[] arr_zticolist = new String[2];
    HorizontalScrollView hlay_zpptmain_tag;
    GridView gview_zpptmain_tag;
    /**
     * Full-screen loading overlay. closeloadshowpar shows it while a web page activity is being
     * started.
     */
    private View loadshowFramelayout = null;
    /**
     * Full-screen phone-number prompt, configured in onFrameImageInit. It is shown only to
     * logged-in users whose c_pub_cur_mob is shorter than 11 characters while c_cur_reg_mobflag is
     * "3".
     */
    private View loadshowFrameImagelayout = null;
    private WebView mFrametytkWebView = null;
    /**
     * Cached storage-permission result. Once it turns true it is never checked again; a false
     * result is checked again on the next tap.
     */
    private boolean c_cur_ischunqx = false;
    /**
     * Launch extras c_in_type and c_in_value. Bundle.getString leaves them null when a key is
     * absent, and onGoInJump runs only when both are non-null.
     */
    private String c_afferent_type = "";
    private String c_afferent_value = "";
    /**
     * Mode handed to readptview as c_in_fs. The picker tile sets it before opening the picker, so
     * onActivityResult can forward the chosen pictures under the same mode.
     */
    private int c_cur_pt_fs = 1;
    /**
     * Request codes that route results in onActivityResult: one for the picture picker, one for
     * the local video list.
     */
    private final int REQUEST_PIC_CODE = 1007;
    private final int RETURN_VIDEO_CODE = 1008;
    /**
     * Built without a Looper, so it binds to the main thread that constructs the activity. Worker
     * threads from load_Thread and the network callbacks post here, which keeps every view change
     * on the UI thread. Handled what codes are 3 (user data), 20 (settings), 23 (topic tags) and
     * 25 (invitation); any other code falls to default and is ignored.
     */
    private Handler load_handler = new Handler() {
        public void handleMessage(Message msg) {
            String tmp_returnxml;
            switch (msg.what) {
                // Posted by the code-28 callback after user data is parsed. The user is logged out
                // only when c_pub_user_zxfalg reads "1".
                case 3:
                    if (((pubapplication) getApplication()).c_pub_user_zxfalg.equalsIgnoreCase("1"))
                        ((pubapplication) getApplication()).userlogout();
                    break;
                case 23:
                    // Topic-list XML. Parsing it rebuilds the tag strings and then shows either
                    // the tag strip or the topic images.
                    tmp_returnxml = msg.getData().getString("msg_a");
                    webztmbdatatoxml(tmp_returnxml);
                    break;
                case 20:
                    tmp_returnxml = msg.getData().getString("msg_a");
                    // The returned text drives two paths. "@error@" resets c_cur_auyouset to 0, so
                    // the next onResume requests settings again. Any other non-empty value is
                    // later passed to apkupdatedownhint as the dialog message.
                    tmp_returnxml = ((pubapplication) getApplication()).readwebauyousetdatatoxml(tmp_returnxml);
                    if (tmp_returnxml.equalsIgnoreCase("@error@"))
                        ((pubapplication) getApplication()).c_cur_auyouset = 0;
                    else {
                        // Promo A appears only when its flag is not "0" and c_cur_adset_flag is 0.
                        // A picture URL longer than one character is loaded into
                        // img_zpptmain_tzpic_a and its container is made visible.
                        if (!((pubapplication) getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("0") && ((pubapplication) getApplication()).c_cur_adset_flag == 0) {
                            if (((pubapplication) getApplication()).c_cur_tz_pic_a.length() > 1) {
                                img_zpptmain_tzpic_a.setImageDrawable(null);
                                ImageManager2.from(Zpptmain.this).displayImage(img_zpptmain_tzpic_a, ((pubapplication) getApplication()).c_cur_tz_pic_a, -1, 0, 0, 1, 1);
                                rlay_zpptmain_tz_a.setVisibility(View.VISIBLE);
                            }
                            // Help videos need c_cur_tz_azvdo_a to contain ".mp4" past its first
                            // character. For "a.mp4;b.mp4" with links "u1;u2", each array holds
                            // two entries and vdo_curnum restarts at 0. The first video is loaded
                            // two seconds later; onPrepared then starts it and onCompletion chains
                            // to the next.
                            if (((pubapplication) getApplication()).c_cur_tz_azvdo_a.length() > 1 && ((pubapplication) getApplication()).c_cur_tz_azvdo_a.indexOf(".mp4") > 0) {
                                tmp_vdo_len = ((pubapplication) getApplication()).c_cur_tz_azvdo_a.split(";");
                                tmp_url_len = ((pubapplication) getApplication()).c_cur_tz_azurl_a.split(";");
                                vdo_curnum = 0;
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        vdo_help_view.setVisibility(View.VISIBLE);
                                        try {
                                            // Any exception from setVideoPath is swallowed. The
                                            // counter still advances, so vdo_curnum - 1 keeps
                                            // pointing at the entry just tried.
                                            vdo_help_view.setVideoPath(tmp_vdo_len[vdo_curnum]);
                                        } catch (Exception e) {
                                        }
                                        vdo_help_view.requestFocus();
                                        vdo_isPaused = true;
                                        vdo_curnum++;
                                    }
                                }, 2000);
                                rlay_zpptmain_tz_a.setVisibility(View.VISIBLE);
                            }
                        }
                        // Promo C ignores c_cur_adset_flag. It shows when its flag is not "0" and
                        // it has a picture URL longer than one character.
                        if (!((pubapplication) getApplication()).c_cur_tz_flag_c.equalsIgnoreCase("0")) {
                            if (((pubapplication) getApplication()).c_cur_tz_pic_c.length() > 1) {
                                img_zpptmain_tzpic_c.setImageDrawable(null);
                                ImageManager2.from(Zpptmain.this).displayImage(img_zpptmain_tzpic_c, ((pubapplication) getApplication()).c_cur_tz_pic_c, -1, 0, 0, 1, 1);
                                lay_zpptmain_tz_c.setVisibility(View.VISIBLE);
                            }
                        }
                        // The moments tile is shown only when c_cur_dhcd_flag contains the exact
                        // token "|pyqwa|", bars included, and is hidden otherwise.
                        if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|pyqwa|") >= 0)
                            lay_zpptmain_pyqsp.setVisibility(View.VISIBLE);
                        else
                            lay_zpptmain_pyqsp.setVisibility(View.GONE);
                        // Any value other than "0" fetches the topic list on a code-23 thread.
                        // Whether it then appears as a strip ("1") or as images ("2") is decided
                        // in webztmbdatatoxml.
                        if (!((pubapplication) getApplication()).c_cur_show_mbzt.equalsIgnoreCase("0")) {
                            load_Thread(23, "");
                        }
                        // The invite float shows only when its URL is longer than one character.
                        // Its close button hides it until the next settings message.
                        if (((pubapplication) getApplication()).c_cur_yhmhd_url.length() > 1)
                            flay_zpptmain_yqhl.setVisibility(View.VISIBLE);
                        else
                            flay_zpptmain_yqhl.setVisibility(View.GONE);
                        // A non-empty return is an update message. Mode "1" is switched to "2"
                        // with no dialog. "2" means the prompt was already handled. Any other mode
                        // opens apkupdatedownhint, which itself sets "2", so later settings
                        // messages do not prompt again.
                        if (tmp_returnxml.length() > 0) {
                            if (((pubapplication) getApplication()).c_pub_App_updatemode.equalsIgnoreCase("1"))
                                ((pubapplication) getApplication()).c_pub_App_updatemode = "2";
                            else {
                                if (!((pubapplication) getApplication()).c_pub_App_updatemode.equalsIgnoreCase("2"))
                                    apkupdatedownhint(tmp_returnxml, ((pubapplication) getApplication()).c_pub_App_updatemode);
                            }
                        }
                        // A logged-in user whose stored phone is shorter than 11 characters sees
                        // the prompt when c_cur_reg_mobflag is "3". onResume repeats this check
                        // and hides the prompt once the number is long enough.
                        if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
                            if (((pubapplication) getApplication()).c_pub_cur_mob.length() < 11) {
                                if (((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("3"))
                                    loadshowFrameImagelayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
                case 25:
                    tmp_returnxml = msg.getData().getString("msg_a");
                    // Invitation XML fetched for a link id. On success the parser opens the editor
                    // directly.
                    webhlqjiddatatoxml(tmp_returnxml);
                    break;
                default:
                    break;
            }
        }
    };
    private HashMap<String, String> mUmeng_params;
    /**
     * Callbacks handed to MobclickLink. onLink receives the parameters of an opened link;
     * onInstall receives the install-time URI. readumengulink and onNewIntent both route through
     * this one instance.
     */
    UMLinkListener umlinkAdapter = new UMLinkListener() {
        @Override
        public void onLink(String s, HashMap<String, String> hashMap) {
            // Every target defaults to an empty string, so absent keys leave their search criteria
            // blank rather than null.
            String get_c_lb = "", get_c_soutag = "", get_c_souid = "", get_c_soutype = "", get_c_sousort = "", get_c_sousortxl = "", get_c_soulana = "";
            // Keys are matched case-insensitively, but each value is read back under its lowercase
            // name. Unknown keys are ignored, and an empty map does nothing.
            if (!hashMap.isEmpty()) {
                // 遍历所有
                for (String key : hashMap.keySet()) {
                    if (key.equalsIgnoreCase("c_lb")) {
                        get_c_lb = hashMap.get("c_lb");
                        continue;
                    }
                    if (key.equalsIgnoreCase("c_soutag")) {
                        get_c_soutag = hashMap.get("c_soutag");
                        continue;
                    }
                    if (key.equalsIgnoreCase("c_soutype")) {
                        get_c_soutype = hashMap.get("c_soutype");
                        continue;
                    }
                    if (key.equalsIgnoreCase("c_sousort")) {
                        get_c_sousort = hashMap.get("c_sousort");
                        continue;
                    }
                    if (key.equalsIgnoreCase("c_sousortxl")) {
                        get_c_sousortxl = hashMap.get("c_sousortxl");
                        continue;
                    }
                    if (key.equalsIgnoreCase("c_souid")) {
                        get_c_souid = hashMap.get("c_souid");
                        continue;
                    }
                    if (key.equalsIgnoreCase("c_soulana"))
                        get_c_soulana = hashMap.get("c_soulana");
                }
                // c_lb "1" opens the tag list when at least one search field is non-empty. c_lb
                // "10" fetches the invitation whose id is c_souid on a code-25 thread, and the
                // handler opens it. Other c_lb values are ignored, and so is c_souid under c_lb
                // "1".
                if (get_c_lb.equalsIgnoreCase("1")) {
                    if (get_c_soutag.length() > 0 || get_c_soutype.length() > 0 || get_c_sousort.length() > 0 || get_c_sousortxl.length() > 0 || get_c_soulana.length() > 0) {
                        Intent intent = new Intent();
                        intent.setClass(Zpptmain.this, ListmainPBL.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("c_in_tag", get_c_soutag);
                        bundle.putString("c_in_showtag", get_c_soutag);
                        bundle.putString("c_in_soukey", "");
                        bundle.putString("c_in_type", get_c_soutype);
                        bundle.putString("c_in_sort", get_c_sousort);
                        bundle.putString("c_in_sortxl", get_c_sousortxl);
                        bundle.putString("c_in_cynum", "");
                        bundle.putString("c_in_title", "");
                        bundle.putString("c_in_lana", get_c_soulana);
                        // Link-driven opens pass c_in_fs 2, while taps on tags and topic images
                        // pass 1.
                        bundle.putInt("c_in_fs", 2);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else if (get_c_lb.equalsIgnoreCase("10")) {
                    if (get_c_souid.length() > 0) {
                        ((pubapplication) getApplication()).showpubToast("正在打开请柬，请稍等...");
                        // The id travels to the worker as tmp_id and on to readwebhlqjdata.
                        load_Thread(25, get_c_souid);
                    }
                }
            }
        }

        @Override
        public void onInstall(HashMap<String, String> hashMap, Uri uri) {
            // The URI is lowercased before parsing, so stored values are lowercase. Each value
            // runs from just after its "name=" to the next "&": a URI ending
            // "?c_tjuser=abc&c_hyts=7" yields "abc" and "7". A parameter at index 0 is not found,
            // because the checks need indexOf > 0.
            if (uri != null && !uri.toString().isEmpty()) {
                String get_local_uri = uri.toString().toLowerCase();
                String get_c_tjuser = "", get_c_hyts = "";
                // The referrer is taken only while no user is logged in. The literal strings
                // "null" and "undefined" are rejected.
                if (get_local_uri.indexOf("c_tjuser=") > 0 && ((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                    get_c_tjuser = get_local_uri.substring(get_local_uri.indexOf("c_tjuser=") + 9);
                    if (get_c_tjuser.indexOf("&") >= 0)
                        get_c_tjuser = get_c_tjuser.substring(0, get_c_tjuser.indexOf("&"));
                    if (!get_c_tjuser.equalsIgnoreCase("null") && !get_c_tjuser.equalsIgnoreCase("undefined")) {
                        SharedPreferences u_preferences = getSharedPreferences("app_umeng_ulink", MODE_PRIVATE);
                        String old_c_tjuser = u_preferences.getString("c_umeng_tjuser", "");
                        // Only the first stored value is kept; later installs never overwrite it.
                        if (old_c_tjuser.length() == 0) {
                            SharedPreferences.Editor u_editor = u_preferences.edit();
                            u_editor.putString("c_umeng_tjuser", get_c_tjuser);
                            u_editor.commit();
                        }
                    }
                }
                // Same extraction and first-value-wins rule, without the login condition.
                if (get_local_uri.indexOf("c_hyts=") > 0) {
                    get_c_hyts = get_local_uri.substring(get_local_uri.indexOf("c_hyts=") + 7);
                    if (get_c_hyts.indexOf("&") >= 0)
                        get_c_hyts = get_c_hyts.substring(0, get_c_hyts.indexOf("&"));
                    if (!get_c_hyts.equalsIgnoreCase("null") && !get_c_hyts.equalsIgnoreCase("undefined")) {
                        SharedPreferences u_preferences = getSharedPreferences("app_umeng_ulink", MODE_PRIVATE);
                        String old_c_hyts = u_preferences.getString("c_umeng_hyts", "");
                        if (old_c_hyts.length() == 0) {
                            SharedPreferences.Editor u_editor = u_preferences.edit();
                            u_editor.putString("c_umeng_hyts", get_c_hyts);
                            u_editor.commit();
                        }
                    }
                }
                // Forwards the URI so its link parameters also reach onLink.
                MobclickLink.handleUMLinkURI(Zpptmain.this, uri, umlinkAdapter);
            }
            // Written whether or not a URI arrived, so readumengulink stops requesting install
            // parameters from now on.
            SharedPreferences u_preferences = getSharedPreferences("app_umeng_ulink", Context.MODE_PRIVATE);
            SharedPreferences.Editor u_editor = u_preferences.edit();
            u_editor.putBoolean("c_umeng_getparams", true);
            u_editor.commit();
        }

        @Override
        public void onError(String s) {

        }
    };
    /**
     * Static, so the double-back state is shared across instances in the process. The exit
     * TimerTask clears both flags two seconds after the first press.
     */
    private static boolean hasTask = false;
    private static boolean isExit = false;

    /**
     * requestWindowFeature has to run before any content is set, or the platform throws.
     */
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zpptmain);
        // The thread policy only logs disk reads, disk writes and network access on the main
        // thread. The VM policy uses penaltyDeath, so a leaked SQLite object kills the process.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads().detectDiskWrites().detectNetwork()
                .penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
                .build());
        // Extras may be missing entirely. getString then returns null for an absent key, which
        // keeps onGoInJump from running.
        Bundle bunde = this.getIntent().getExtras();
        if (bunde != null) {
            c_afferent_type = bunde.getString("c_in_type");
            c_afferent_value = bunde.getString("c_in_value");
        }
        // onInit must come before onGoInJump, because the web launchers toggle
        // loadshowFramelayout, which onInit inflates.
        onInit();
        if (c_afferent_type != null && c_afferent_value != null)
            onGoInJump();
        // Restores the cached profile into the application. A non-empty phone, name or address
        // overrides what is already set; the VIP count is always overwritten, with 0 when none was
        // saved.
        SharedPreferences user_preferences = getSharedPreferences("app_pub_set", Context.MODE_PRIVATE);
        String get_c_mob = user_preferences.getString("app_userinfo_mob", "");
        String get_c_name = user_preferences.getString("app_userinfo_name", "");
        String get_c_add = user_preferences.getString("app_userinfo_add", "");
        int get_c_vipnum = user_preferences.getInt("app_vipuser_num", 0);
        if (get_c_mob.length() > 0)
            ((pubapplication) getApplication()).c_pub_cur_mob = get_c_mob;
        if (get_c_name.length() > 0)
            ((pubapplication) getApplication()).c_pub_cur_name = get_c_name;
        if (get_c_add.length() > 0)
            ((pubapplication) getApplication()).c_pub_cur_address = get_c_add;
        ((pubapplication) getApplication()).c_pub_vipuser_num = get_c_vipnum;
    }

    /**
     * Sets up the whole screen: one-time app checks, the first settings request, both overlays,
     * the help video, link handling, the tile listeners, the promo and topic views, and the cached
     * composite image. Listeners only run after onCreate returns, so every view they touch is
     * bound by then.
     */
    private void onInit() {
        // checktablecolumn runs only when no user is logged in.
        if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0)
            ((pubapplication) getApplication()).checktablecolumn();
        // The flag is set to 1 before the request so the onResume that follows onCreate does not
        // start a second one. load_Thread (no network) and the code-20 handler ("@error@") put it
        // back to 0.
        if (((pubapplication) getApplication()).c_cur_auyouset == 0) {
            ((pubapplication) getApplication()).c_cur_auyouset = 1;
            load_Thread(27, "");
        }
        // The stored width is replaced by the real display width and height only while it still
        // equals 480.
        if (((pubapplication) getApplication()).c_pub_cur_displaymetrics == 480) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            ((pubapplication) getApplication()).c_pub_cur_displaymetrics = dm.widthPixels;
            ((pubapplication) getApplication()).c_pub_cur_displaymetrics_h = dm.heightPixels;
        }
        RelativeLayout zpptmain_RLayout = findViewById(R.id.zpptmain_RLayout);
        // Both overlays are added to the root at full width and height and start hidden; from here
        // on only their visibility changes.
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        zpptmain_RLayout.addView(loadshowFramelayout, android.widget.FrameLayout.LayoutParams.FILL_PARENT, android.widget.FrameLayout.LayoutParams.FILL_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);
        loadshowFrameImagelayout = super.getLayoutInflater().inflate(R.layout.frameimageshow, null);
        zpptmain_RLayout.addView(loadshowFrameImagelayout, android.widget.FrameLayout.LayoutParams.FILL_PARENT, android.widget.FrameLayout.LayoutParams.FILL_PARENT);
        loadshowFrameImagelayout.setVisibility(View.GONE);
        // onFrameImageInit needs the prompt overlay inflated just above. readumengulink may
        // deliver link callbacks that start activities or worker threads.
        onFrameImageInit();
        onVideoInit();
        readumengulink();
        final RelativeLayout ray_set = findViewById(R.id.ray_zpptmain_set);
        ray_set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(Zpptmain.this, UserSet.class);
                startActivity(intent);
            }
        });
        // A logged-out user is sent to UserLogin. Otherwise UserMain is brought to the front with
        // FLAG_ACTIVITY_REORDER_TO_FRONT instead of a new copy being created.
        final RelativeLayout ray_my = findViewById(R.id.ray_zpptmain_my);
        ray_my.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                    Intent intent = new Intent();
                    intent.setClass(Zpptmain.this, UserLogin.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Zpptmain.this, UserMain.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            }
        });
        final ImageView ztmbtool = findViewById(R.id.lay_zpptmain_zppt);
        ztmbtool.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only a cached false is re-checked; checkLegacyWritePermission decides the new
                // value.
                if (!c_cur_ischunqx) {
                    int readphoto_status = StoragePermissionCompat.checkLegacyWritePermission(Zpptmain.this);
                    if (readphoto_status != PackageManager.PERMISSION_GRANTED) {
                        c_cur_ischunqx = false;
                    } else {    // 已有权限
                        c_cur_ischunqx = true;
                    }
                }
                // With permission, the picker opens for up to 20 pictures, and onActivityResult
                // forwards them in mode 1. Without it, the editor opens directly with a one-entry
                // JSON list whose url is c_pic_default_noimg and whose text is empty.
                if (c_cur_ischunqx) {
                    c_cur_pt_fs = 1;
                    ImageSelector.builder()
                            .useCamera(false) // 设置是否使用拍照
                            .setSingle(false)  //设置是否单选
                            .canPreview(false) //是否可以预览图片
                            .setMaxSelectCount(20) // 图片的最大选择数量
                            .start(Zpptmain.this, REQUEST_PIC_CODE); // 打开相册
                } else {
                    c_cur_pt_fs = 1;
                    readptview(c_cur_pt_fs, 1, 320, 486, "[{\"url\":\"" + ((pubapplication) getApplication()).c_pic_default_noimg + "\",\"text\":\"\"}]");
                }

            }
        });
        final ImageView xcsadd = findViewById(R.id.lay_zpptmain_hbpt);
        xcsadd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty series lets readjumphbsj build it from c_wcj_sortmenu_tpsj.
                readjumphbsj("");
            }
        });
        final ImageView mskyimg = findViewById(R.id.lay_zpptmain_3djgg);
        mskyimg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each editor tile sets c_cur_pt_fs, then calls readptview with mode, picture
                // count, width and height in that order. This one is mode 8 with 9 pictures at 375
                // by 375.
                c_cur_pt_fs = 8;
                readptview(c_cur_pt_fs, 9, 375, 375, "");
            }
        });
        final ImageView photoznkt = findViewById(R.id.lay_zpptmain_znkt);
        photoznkt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens ClipFGPic with c_go_fs 1 and an empty source URL.
                Intent intent = new Intent(Zpptmain.this, ClipFGPic.class);
                Bundle bund = new Bundle();
                bund.putInt("c_go_fs", 1);
                bund.putString("c_go_url", "");
                intent.putExtras(bund);
                startActivity(intent);
            }
        });
        final ImageView phototphc = findViewById(R.id.lay_zpptmain_tphc);
        phototphc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The fixed series "870" bypasses the menu-derived series in readjumphbsj.
                readjumphbsj("870");
            }
        });
        final ImageView phototpzip = findViewById(R.id.lay_zpptmain_tpzip);
        phototpzip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Mode 11 with one picture at 320 by 486; the next tile uses mode 14 with the same
                // size.
                c_cur_pt_fs = 11;
                readptview(c_cur_pt_fs, 1, 320, 486, "");
            }
        });
        final ImageView photoptyx = findViewById(R.id.lay_zpptmain_ptyx);
        photoptyx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_pt_fs = 14;
                readptview(c_cur_pt_fs, 1, 320, 486, "");
            }
        });
        final ImageView phototopdf = findViewById(R.id.lay_zpptmain_topdf);
        phototopdf.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Zpptmain.this, ImgtoPdf.class);
                Bundle bund = new Bundle();
                bund.putInt("c_go_fs", 1);
                intent.putExtras(bund);
                startActivity(intent);
            }
        });
        final ImageView dantupic = findViewById(R.id.lay_zpptmain_scst);
        dantupic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This tile and the next both open ClipDTPic; they differ only in c_go_fs, 1 here
                // and 2 below.
                Intent intent = new Intent(Zpptmain.this, ClipDTPic.class);
                Bundle bund = new Bundle();
                bund.putInt("c_go_fs", 1);
                intent.putExtras(bund);
                startActivity(intent);
            }
        });
        final ImageView duotupic = findViewById(R.id.lay_zpptmain_yjdt);
        duotupic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Zpptmain.this, ClipDTPic.class);
                Bundle bund = new Bundle();
                bund.putInt("c_go_fs", 2);
                intent.putExtras(bund);
                startActivity(intent);
            }
        });
        final ImageView photoaxpt = findViewById(R.id.lay_zpptmain_axpt);
        photoaxpt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Modes 12 and 13 pass a picture count of 0 at 540 by 540.
                c_cur_pt_fs = 12;
                readptview(c_cur_pt_fs, 0, 540, 540, "");
            }
        });

        final ImageView picnumpt = findViewById(R.id.lay_zpptmain_numpt);
        picnumpt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_pt_fs = 13;
                readptview(c_cur_pt_fs, 0, 540, 540, "");
            }
        });
        final ImageView phototxtpic = findViewById(R.id.lay_zpptmain_qsy);
        phototxtpic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Chooser item 0 opens ClipSYSP with c_go_lb 2. Item 1 first shows a confirmation,
                // then opens ClipSYPic with c_go_num 9, the same screen tool_e opens directly. The
                // negative button only dismisses.
                MMAlert.showAlert(Zpptmain.this, getString(R.string.select_addfs), getResources().getStringArray(
                        R.array.select_zjsp_item), null, new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int which) {
                        switch (which) {
                            case 0:
                                Intent intent = new Intent(Zpptmain.this, ClipSYSP.class);
                                Bundle bund = new Bundle();
                                bund.putString("c_go_url", "");
                                bund.putInt("c_go_lb", 2);
                                bund.putInt("c_go_fs", 2);
                                intent.putExtras(bund);
                                startActivity(intent);
                                break;
                            case 1:
                                new AlertDialog.Builder(Zpptmain.this)
                                        .setTitle(getResources().getString(R.string.hint_title))
                                        .setMessage("请先选择要添加水印的图片，一次最多可以选9张图片。")
                                        .setPositiveButton("选择图片", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                Intent intent = new Intent(Zpptmain.this, ClipSYPic.class);
                                                Bundle bund = new Bundle();
                                                bund.putInt("c_go_num", 9);
                                                intent.putExtras(bund);
                                                startActivity(intent);
                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {

                                            }
                                        })
                                        .create().show();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
        final ImageView movepdfimg = findViewById(R.id.lay_zpptmain_spqsy);
        movepdfimg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same ClipSYSP screen as chooser item 0 above, but with c_go_lb 1.
                Intent intent = new Intent(Zpptmain.this, ClipSYSP.class);
                Bundle bund = new Bundle();
                bund.putString("c_go_url", "");
                bund.putInt("c_go_lb", 1);
                bund.putInt("c_go_fs", 2);
                intent.putExtras(bund);
                startActivity(intent);
            }
        });
        // Bound here, but the code-20 settings message decides whether it is visible.
        lay_zpptmain_pyqsp = findViewById(R.id.lay_zpptmain_pyqsp);
        final ImageView pyqgif = findViewById(R.id.lay_zpptmain_pyqwa);
        pyqgif.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Zpptmain.this, Pyqmain.class);
                Bundle bund = new Bundle();
                bund.putInt("c_in_fs", 1);
                intent.putExtras(bund);
                startActivity(intent);
            }
        });
        final ImageView photohzh = findViewById(R.id.lay_zpptmain_hzh);
        photohzh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Mode 2 with one picture at 540 by 960.
                c_cur_pt_fs = 2;
                readptview(c_cur_pt_fs, 1, 540, 960, "");
            }
        });
        final ImageView phototpgif = findViewById(R.id.lay_zpptmain_zpqq);
        phototpgif.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Item 0 opens mode 3. Item 1 asks for confirmation, then opens Listmp4Loc for
                // RETURN_VIDEO_CODE. That dialog has only a positive button and ignores outside
                // touches, though the back key still cancels it.
                MMAlert.showAlert(Zpptmain.this, getString(R.string.select_addfs), getResources().getStringArray(
                        R.array.select_giffs_item), null, new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int which) {
                        switch (which) {
                            case 0:
                                c_cur_pt_fs = 3;
                                readptview(c_cur_pt_fs, 1, 540, 960, "");
                                break;
                            case 1:
                                Dialog add_mypic_diaog = (Dialog) new AlertDialog.Builder(Zpptmain.this)
                                        .setTitle(getResources().getString(R.string.hint_title))
                                        .setMessage("您好，请先选择一个要转成动画的视频文件(会涉及申请读取手机存储权限)。")
                                        .setPositiveButton(getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                Intent intent = new Intent();
                                                intent.setClass(Zpptmain.this, Listmp4Loc.class);
                                                startActivityForResult(intent, RETURN_VIDEO_CODE);
                                            }
                                        })
                                        .create();
                                add_mypic_diaog.show();
                                add_mypic_diaog.setCanceledOnTouchOutside(false);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
        final ImageView imgucenter = findViewById(R.id.lay_zpptmain_gxsp);
        imgucenter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the list in c_in_fs 2 with blank type and value. This tile is hidden
                // further down when c_cur_language is not 1.
                Intent intent = new Intent(Zpptmain.this, ListmainDZSP.class);
                Bundle bund = new Bundle();
                bund.putString("c_in_type", "");
                bund.putString("c_in_value", "");
                bund.putInt("c_in_fs", 2);
                bund.putInt("c_in_flag", 0);
                intent.putExtras(bund);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });
        final LinearLayout img_hmain_tool_a = findViewById(R.id.lay_zpptmain_tool_a);
        img_hmain_tool_a.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Fixed category: c_in_type "1", c_in_tag "8" and a fixed search key and title.
                Intent jgg_intent = new Intent(Zpptmain.this, ListmainJGG.class);
                Bundle jgg_bundle = new Bundle();
                jgg_bundle.putString("c_in_type", "1");
                jgg_bundle.putString("c_in_tag", "8");
                jgg_bundle.putString("c_in_soutag", "");
                jgg_bundle.putString("c_in_soukey", "九宫");
                jgg_bundle.putString("c_in_title", "九宫格");
                jgg_bundle.putString("c_in_xl", "");
                jgg_intent.putExtras(jgg_bundle);
                startActivity(jgg_intent);
            }
        });
        final LinearLayout img_hmain_tool_b = findViewById(R.id.lay_zpptmain_tool_b);
        img_hmain_tool_b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Modes 6, 7 and 5 follow; mode 7 passes a count of 20 at 540 by 960.
                c_cur_pt_fs = 6;
                readptview(c_cur_pt_fs, 1, 375, 375, "");
            }
        });
        final LinearLayout img_hmain_tool_c = findViewById(R.id.lay_zpptmain_tool_c);
        img_hmain_tool_c.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_pt_fs = 7;
                readptview(c_cur_pt_fs, 20, 540, 960, "");
            }
        });
        final LinearLayout img_hmain_tool_d = findViewById(R.id.lay_zpptmain_tool_d);
        img_hmain_tool_d.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                c_cur_pt_fs = 5;
                readptview(c_cur_pt_fs, 1, 540, 960, "");
            }
        });
        final LinearLayout img_hmain_tool_e = findViewById(R.id.lay_zpptmain_tool_e);
        img_hmain_tool_e.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Zpptmain.this, ClipSYPic.class);
                Bundle bund = new Bundle();
                bund.putInt("c_go_num", 9);
                intent.putExtras(bund);
                startActivity(intent);
            }
        });
        if (((pubapplication) this.getApplication()).c_cur_language != 1)
            imgucenter.setVisibility(View.GONE);
        img_zpptmain_tzpic_a = findViewById(R.id.img_zpptmain_tzpic_a);
        rlay_zpptmain_tz_a = findViewById(R.id.rlay_zpptmain_tz_a);
        rlay_zpptmain_tz_a.setVisibility(View.GONE);
        // Promo A taps go through jumptzpica with the main promo URL. While a help video is
        // prepared, the picture is hidden and img_zpptmain_vdo_more takes over.
        img_zpptmain_tzpic_a.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                jumptzpica(((pubapplication) getApplication()).c_cur_tz_azurl_a);
            }
        });
        img_zpptmain_tzpic_c = findViewById(R.id.img_zpptmain_tzpic_c);
        lay_zpptmain_tz_c = findViewById(R.id.lay_zpptmain_tz_c);
        lay_zpptmain_tz_c.setVisibility(View.GONE);
        // Promo C dispatch: the same as jumptzpica, but reading c_cur_tz_flag_c and
        // c_cur_tz_azurl_c. "1" opens the URL in webmain; "4" does the same after login gating and
        // placeholder filling; "2" hands it to any viewer; "3" treats it as a package id for the
        // market; "6" opens this app's own market page; "7" parses an internal route.
        lay_zpptmain_tz_c.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!((pubapplication) getApplication()).c_cur_tz_flag_c.equalsIgnoreCase("0")) {
                    if (((pubapplication) getApplication()).c_cur_tz_azurl_c.length() > 1) {
                        String tmp_url;
                        if (((pubapplication) getApplication()).c_cur_tz_flag_c.equalsIgnoreCase("1")) {
                            callopenweb(((pubapplication) getApplication()).c_cur_tz_azurl_c, 0, 0, "", "", "", 0);
                        } else if (((pubapplication) getApplication()).c_cur_tz_flag_c.equalsIgnoreCase("4")) {
                            tmp_url = ((pubapplication) getApplication()).c_cur_tz_azurl_c;
                            // A URL carrying "?login=yes" past its first character sends a
                            // logged-out user to UserLogin instead.
                            if (tmp_url.indexOf("?login=yes") > 0 && ((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                                Intent intent = new Intent();
                                intent.setClass(Zpptmain.this, UserLogin.class);
                                startActivity(intent);
                            } else {
                                // The placeholders c_app=xxx and c_market=xxx are replaced from
                                // the name_lm resource (prefixed "a") and the umeng_channel
                                // resource. The user id is then appended as-is to the end, so a
                                // URL ending "uid=" becomes "uid=u1" for user u1.
                                if (tmp_url.indexOf("c_app=xxx") > 0) {
                                    tmp_url = tmp_url.replace("c_app=xxx", "c_app=a" + getResources().getString(R.string.name_lm));
                                }
                                if (tmp_url.indexOf("c_market=xxx") > 0) {
                                    tmp_url = tmp_url.replace("c_market=xxx", "c_market=" + getResources().getString(R.string.umeng_channel));
                                }
                                if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0)
                                    tmp_url = tmp_url + ((pubapplication) getApplication()).c_pub_cur_user;
                                callopenweb(tmp_url, 0, 0, "", "", "", 0);
                            }
                        } else if (((pubapplication) getApplication()).c_cur_tz_flag_c.equalsIgnoreCase("2")) {
                            Uri uri = Uri.parse(((pubapplication) getApplication()).c_cur_tz_azurl_c);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } else if (((pubapplication) getApplication()).c_cur_tz_flag_c.equalsIgnoreCase("3")) {
                            // Without an app that handles market URIs, startActivity throws, and
                            // the catch turns that into a toast.
                            try {
                                Uri uri = Uri.parse("market://details?id=" + ((pubapplication) getApplication()).c_cur_tz_azurl_c);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch (Exception e) {
                                ((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法下载！");
                            }
                        } else if (((pubapplication) getApplication()).c_cur_tz_flag_c.equalsIgnoreCase("6")) {
                            try {
                                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch (Exception e) {
                                ((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
                            }
                        } else if (((pubapplication) getApplication()).c_cur_tz_flag_c.equalsIgnoreCase("7")) {
                            // Route parameters are cut from the URL text, each up to the next "&".
                            // For "...?lm=hlqj&lmid=12&tag=ab", lm_code is "hlqj", m_lmid_code
                            // "12" and m_tag_code "ab". A missing lmid or tag stays empty, and a
                            // URL without "lm=" does nothing.
                            if (((pubapplication) getApplication()).c_cur_tz_azurl_c.indexOf("lm=") >= 0) {
                                String lm_code = "", m_lmid_code = "", m_tag_code = "";
                                lm_code = ((pubapplication) getApplication()).c_cur_tz_azurl_c.substring(((pubapplication) getApplication()).c_cur_tz_azurl_c.indexOf("lm=") + 3);
                                if (lm_code.indexOf("&") >= 0)
                                    lm_code = lm_code.substring(0, lm_code.indexOf("&"));
                                if (((pubapplication) getApplication()).c_cur_tz_azurl_c.indexOf("lmid=") >= 0) {
                                    m_lmid_code = ((pubapplication) getApplication()).c_cur_tz_azurl_c.substring(((pubapplication) getApplication()).c_cur_tz_azurl_c.indexOf("lmid=") + 5);
                                    if (m_lmid_code.indexOf("&") >= 0)
                                        m_lmid_code = m_lmid_code.substring(0, m_lmid_code.indexOf("&"));
                                }
                                if (((pubapplication) getApplication()).c_cur_tz_azurl_c.indexOf("tag=") >= 0) {
                                    m_tag_code = ((pubapplication) getApplication()).c_cur_tz_azurl_c.substring(((pubapplication) getApplication()).c_cur_tz_azurl_c.indexOf("tag=") + 4);
                                    if (m_tag_code.indexOf("&") >= 0)
                                        m_tag_code = m_tag_code.substring(0, m_tag_code.indexOf("&"));
                                }
                                // Six list codes share ListmainZX and differ only in c_in_tag:
                                // hlqj 1, bbxc 2, yqh 3 (the default), dzhk 4, dzxc 5, cydz 6.
                                // dzsp opens ListmainDZSP with lmid as its type, qbzx opens
                                // UserMonery, and any other code does nothing.
                                if (lm_code.equalsIgnoreCase("hlqj") || lm_code.equalsIgnoreCase("bbxc") || lm_code.equalsIgnoreCase("yqh") || lm_code.equalsIgnoreCase("dzhk") || lm_code.equalsIgnoreCase("dzxc") || lm_code.equalsIgnoreCase("cydz")) {
                                    String tmp_type = "3";
                                    if (lm_code.equalsIgnoreCase("hlqj"))
                                        tmp_type = "1";
                                    else if (lm_code.equalsIgnoreCase("bbxc"))
                                        tmp_type = "2";
                                    else if (lm_code.equalsIgnoreCase("dzhk"))
                                        tmp_type = "4";
                                    else if (lm_code.equalsIgnoreCase("dzxc"))
                                        tmp_type = "5";
                                    else if (lm_code.equalsIgnoreCase("cydz"))
                                        tmp_type = "6";
                                    Intent intent = new Intent(Zpptmain.this, ListmainZX.class);
                                    Bundle bund = new Bundle();
                                    bund.putString("c_in_zx", "");
                                    bund.putString("c_in_type", "1");
                                    bund.putString("c_in_tag", tmp_type);
                                    bund.putString("c_in_xl", m_lmid_code);
                                    bund.putString("c_in_soutag", m_tag_code);
                                    bund.putString("c_in_yszt", "0");
                                    bund.putInt("c_in_flag", 1);
                                    intent.putExtras(bund);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(intent);
                                } else if (lm_code.equalsIgnoreCase("dzsp")) {
                                    Intent intent = new Intent(Zpptmain.this, ListmainDZSP.class);
                                    Bundle bund = new Bundle();
                                    bund.putString("c_in_type", m_lmid_code);
                                    bund.putString("c_in_value", "");
                                    // This path passes c_in_fs 1, while jumptzpica passes 2 for
                                    // the same dzsp route.
                                    bund.putInt("c_in_fs", 1);
                                    bund.putInt("c_in_flag", 0);
                                    intent.putExtras(bund);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(intent);
                                } else if (lm_code.equalsIgnoreCase("qbzx")) {
                                    Intent intent = new Intent(Zpptmain.this, UserMonery.class);
                                    startActivity(intent);
                                }
                            }
                        }
                    } else {
                        ((pubapplication) getApplication()).showpubToast("暂时没有最新活动内容，不能打开！");
                    }
                }
            }
        });
        // The tag strip and the topic block stay hidden until webztmbdatatoxml decides which one
        // to fill.
        hlay_zpptmain_tag = findViewById(R.id.hlay_zpptmain_tag);
        hlay_zpptmain_tag.setVisibility(View.GONE);
        gview_zpptmain_tag = findViewById(R.id.gview_zpptmain_tag);
        lay_zpptmain_ztmb = findViewById(R.id.lay_zpptmain_ztmb);
        lay_zpptmain_ztmb.setVisibility(View.GONE);
        img_zpptmain_ztmb_a = findViewById(R.id.img_zpptmain_ztmb_a);
        img_zpptmain_ztmb_a.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each topic image opens the list for its own entry. A "title_tag" entry splits at
                // the first underscore, so "Spring_spr01" gives title "Spring" and tag "spr01". An
                // entry with no underscore past index 0 serves as both. The length check guards
                // images beyond the parsed entries.
                if (arr_zttaglist.length > 0) {
                    String to_title = arr_zttaglist[0], to_tag = to_title;
                    if (to_tag.indexOf("_") > 0) {
                        to_title = to_tag.substring(0, to_tag.indexOf("_"));
                        to_tag = to_tag.substring(to_tag.indexOf("_") + 1);
                    }
                    Intent intent = new Intent();
                    intent.setClass(Zpptmain.this, ListmainPBL.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("c_in_tag", to_tag);
                    bundle.putString("c_in_showtag", to_title);
                    bundle.putString("c_in_soukey", "");
                    bundle.putString("c_in_type", "");
                    bundle.putString("c_in_sort", "");
                    bundle.putString("c_in_sortxl", "");
                    bundle.putString("c_in_cynum", "");
                    bundle.putString("c_in_title", "");
                    bundle.putString("c_in_lana", "");
                    bundle.putInt("c_in_fs", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ((pubapplication) getApplication()).showpubToast("对不起，暂时无法打开专题。");
                }

            }
        });
        img_zpptmain_ztmb_b = findViewById(R.id.img_zpptmain_ztmb_b);
        img_zpptmain_ztmb_b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same as the first image, using entry 1.
                if (arr_zttaglist.length > 1) {
                    String to_title = arr_zttaglist[1], to_tag = to_title;
                    if (to_tag.indexOf("_") > 0) {
                        to_title = to_tag.substring(0, to_tag.indexOf("_"));
                        to_tag = to_tag.substring(to_tag.indexOf("_") + 1);
                    }
                    Intent intent = new Intent();
                    intent.setClass(Zpptmain.this, ListmainPBL.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("c_in_tag", to_tag);
                    bundle.putString("c_in_showtag", to_title);
                    bundle.putString("c_in_soukey", "");
                    bundle.putString("c_in_type", "");
                    bundle.putString("c_in_sort", "");
                    bundle.putString("c_in_sortxl", "");
                    bundle.putString("c_in_cynum", "");
                    bundle.putString("c_in_title", "");
                    bundle.putString("c_in_lana", "");
                    bundle.putInt("c_in_fs", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ((pubapplication) getApplication()).showpubToast("对不起，暂时无法打开专题。");
                }

            }
        });
        img_zpptmain_ztmb_c = findViewById(R.id.img_zpptmain_ztmb_c);
        img_zpptmain_ztmb_c.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same again, using entry 2.
                if (arr_zttaglist.length > 2) {
                    String to_title = arr_zttaglist[2], to_tag = to_title;
                    if (to_tag.indexOf("_") > 0) {
                        to_title = to_tag.substring(0, to_tag.indexOf("_"));
                        to_tag = to_tag.substring(to_tag.indexOf("_") + 1);
                    }
                    Intent intent = new Intent();
                    intent.setClass(Zpptmain.this, ListmainPBL.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("c_in_tag", to_tag);
                    bundle.putString("c_in_showtag", to_title);
                    bundle.putString("c_in_soukey", "");
                    bundle.putString("c_in_type", "");
                    bundle.putString("c_in_sort", "");
                    bundle.putString("c_in_sortxl", "");
                    bundle.putString("c_in_cynum", "");
                    bundle.putString("c_in_title", "");
                    bundle.putString("c_in_lana", "");
                    bundle.putInt("c_in_fs", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ((pubapplication) getApplication()).showpubToast("对不起，暂时无法打开专题。");
                }

            }
        });
        final ImageView img_ztmorel = findViewById(R.id.img_zpptmain_ztmb_l);
        img_ztmorel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both arrows open the full topic list with c_in_lm 1.
                Intent intent = new Intent();
                intent.setClass(Zpptmain.this, ListmainZT.class);
                Bundle bundle = new Bundle();
                bundle.putString("c_in_sort", "");
                bundle.putInt("c_in_lm", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        final ImageView img_ztmorer = findViewById(R.id.img_zpptmain_ztmb_r);
        img_ztmorer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(Zpptmain.this, ListmainZT.class);
                Bundle bundle = new Bundle();
                bundle.putString("c_in_sort", "");
                bundle.putInt("c_in_lm", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Invite float: the settings message shows it, and its close button hides it.
        flay_zpptmain_yqhl = findViewById(R.id.flay_zpptmain_yqhl);
        final ImageView img_zpptmain_yqhl_close = findViewById(R.id.img_zpptmain_yqhl_close);
        img_zpptmain_yqhl_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                flay_zpptmain_yqhl.setVisibility(View.GONE);
            }
        });
        final ImageView img_zpptmain_yqhl = findViewById(R.id.img_zpptmain_yqhl);
        // The rotate_leftright animation runs on the float image from the start.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_leftright);
        img_zpptmain_yqhl.startAnimation(animation);
        img_zpptmain_yqhl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same login gating and URL rewriting as promo code "4", but the page opens
                // through callopenwebtwo in coopwebmain rather than webmain. A URL of one
                // character or less does nothing.
                String tmp_url = ((pubapplication) getApplication()).c_cur_yhmhd_url;
                if (tmp_url.length() > 1) {
                    if (tmp_url.indexOf("?login=yes") > 0 && ((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                        Intent intent = new Intent();
                        intent.setClass(Zpptmain.this, UserLogin.class);
                        startActivity(intent);
                    } else {
                        if (tmp_url.indexOf("c_app=xxx") > 0) {
                            tmp_url = tmp_url.replace("c_app=xxx", "c_app=a" + getResources().getString(R.string.name_lm));
                        }
                        if (tmp_url.indexOf("c_market=xxx") > 0) {
                            tmp_url = tmp_url.replace("c_market=xxx", "c_market=" + getResources().getString(R.string.umeng_channel));
                        }
                        if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0)
                            tmp_url = tmp_url + ((pubapplication) getApplication()).c_pub_cur_user;
                        callopenwebtwo(tmp_url);
                    }
                }
            }
        });
        // 读取本地缓存图片及其尺寸
        String tmp_tphz_url = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + ((pubapplication) getApplication()).c_pub_cur_user + "_tmp_kthz.png";
        // When a cached composite exists for the current user at PIC_TEMP_MYPATH + user +
        // "_tmp_kthz.png", its path and pixel width and height are copied into the application.
        if (new File(tmp_tphz_url).exists()) {
            ((pubapplication) getApplication()).c_cur_tphz_url = tmp_tphz_url;
            Bitmap tmpbitmap = BitmapFactory.decodeFile(tmp_tphz_url);
            ((pubapplication) getApplication()).c_cur_tphz_w = tmpbitmap.getWidth();
            ((pubapplication) getApplication()).c_cur_tphz_h = tmpbitmap.getHeight();
            if (!tmpbitmap.isRecycled())
                tmpbitmap = null;
        }
    }

    // 补填手机号提示层
    private void onFrameImageInit() {
        // Turns the shared frameimageshow overlay into the phone prompt. The close icon hides it,
        // the top bar and save button are removed, a hint text is shown, and the image is centred
        // at its own size. Tapping the image opens UserUpdate with the current profile fields and
        // c_lb 1.
        final ImageView unimgclose = loadshowFrameImagelayout.findViewById(R.id.img_close_frameimge);
        unimgclose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadshowFrameImagelayout.setVisibility(View.GONE);
            }
        });
        LinearLayout lay_frameimge_top = loadshowFrameImagelayout.findViewById(R.id.lay_frameimge_top);
        lay_frameimge_top.setVisibility(View.GONE);
        Button btn_frameimge_save = loadshowFrameImagelayout.findViewById(R.id.btn_frameimge_save);
        btn_frameimge_save.setVisibility(View.GONE);
        TextView txt_frameimge_dxts = loadshowFrameImagelayout.findViewById(R.id.txt_frameimgeshow_dxts);
        txt_frameimge_dxts.setText("只要填写真实的手机号即可");
        txt_frameimge_dxts.setVisibility(View.VISIBLE);
        ImageView imgshow = loadshowFrameImagelayout.findViewById(R.id.img_frameimgeshow);
        imgshow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imgshow.setAdjustViewBounds(false);
        imgshow.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        imgshow.setImageResource(R.drawable.smrz);
        imgshow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(Zpptmain.this, UserUpdate.class);
                Bundle bund = new Bundle();
                bund.putString("c_userno", ((pubapplication) getApplication()).c_pub_cur_user);
                bund.putString("c_username", ((pubapplication) getApplication()).c_pub_cur_name);
                bund.putString("c_userpic", ((pubapplication) getApplication()).c_pub_cur_pic);
                bund.putString("c_rsgy", ((pubapplication) getApplication()).c_pub_cur_rsgy);
                bund.putInt("c_lb", 1);
                intent.putExtras(bund);
                startActivity(intent);
            }
        });
    }

    // 视频help
    private void onVideoInit() {
        // Binds the help video. The listeners set here drive the playlist started by the code-20
        // message, and MediaController supplies the on-screen controls.
        vdo_help_view = findViewById(R.id.vdo_zpptmain_help);
        vdo_help_view.setVisibility(View.GONE);
        // On completion the video rewinds and is marked not playing. If entries remain, the next
        // loads after one second; otherwise the closing hint shows, and three seconds later the
        // video is stopped and hidden with its container. With two videos: loading entry 0 makes
        // vdo_curnum 1, the first completion loads entry 1 and makes it 2, and the second
        // completion finds 2 > 2 false and closes.
        vdo_help_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                if (vdo_help_view != null) {
                    vdo_help_view.seekTo(0);
                    vdo_isPaused = false;
                    if (tmp_vdo_len != null) {
                        if (tmp_vdo_len.length > vdo_curnum) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    try {
                                        vdo_help_view.setVideoPath(tmp_vdo_len[vdo_curnum]);
                                    } catch (Exception e) {
                                    }
                                    vdo_help_view.requestFocus();
                                    vdo_isPaused = true;
                                    vdo_curnum++;
                                }
                            }, 1000);
                        } else {
                            txt_zpptmain_vdo_gbts.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    vdo_help_view.seekTo(0);
                                    vdo_help_view.stopPlayback();
                                    vdo_help_view.setVisibility(View.GONE);
                                    rlay_zpptmain_vdohelp.setVisibility(View.GONE);
                                }
                            }, 3000);
                        }
                    }
                }
            }
        });
        // Runs when a video is ready. It hides the promo picture and shows the play/pause tile. It
        // shows the more tile when the current link is longer than one character: entry vdo_curnum
        // - 1, or entry 0 when there is only one link. Then playback starts.
        vdo_help_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                img_zpptmain_tzpic_a.setVisibility(View.GONE);
                img_zpptmain_vdo_set.setVisibility(View.VISIBLE);
                if (tmp_url_len.length > 1) {
                    if (tmp_url_len[vdo_curnum - 1].length() > 1)
                        img_zpptmain_vdo_more.setVisibility(View.VISIBLE);
                    else
                        img_zpptmain_vdo_more.setVisibility(View.GONE);
                } else {
                    if (tmp_url_len[0].length() > 1)
                        img_zpptmain_vdo_more.setVisibility(View.VISIBLE);
                    else
                        img_zpptmain_vdo_more.setVisibility(View.GONE);
                }
                vdo_help_view.start();
                // Sizes against the screen width tmp_dm and the photo_thum_200 height tmp_dm_2.
                // When the screen is wider than that height and the video is narrower than the
                // screen, the width is recomputed to keep the aspect at that height. Otherwise,
                // when that height exceeds the video height, the height is recomputed from the
                // screen width. If neither holds, the pair is used unchanged. Screen 1080, height
                // 400, video 640x360 gives 400/360*640 = 711, so 711 by 400.
                if (vdo_help_view.getVideoWidth() > 0 && vdo_help_view.getVideoHeight() > 0) {
                    int tmp_w = vdo_help_view.getVideoWidth(), tmp_h = vdo_help_view.getVideoHeight();
                    int tmp_dm = ((pubapplication) getApplication()).c_pub_cur_displaymetrics, tmp_dm_2 = getResources().getDimensionPixelSize(R.dimen.photo_thum_200);
                    if (tmp_dm > tmp_dm_2) {
                        if (tmp_dm > tmp_w) {
                            tmp_dm = (int) (((double) tmp_dm_2 / tmp_h) * tmp_w);
                        }
                    } else {
                        if (tmp_dm_2 > tmp_h) {
                            tmp_dm_2 = (int) (((double) tmp_dm / tmp_w) * tmp_h);
                        }
                    }
                    vdo_help_view.setVideoScale(tmp_dm, tmp_dm_2);
                    rlay_zpptmain_vdohelp.setBackgroundResource(R.drawable.btm_tmbj);
                }
            }
        });
        rlay_zpptmain_vdohelp = findViewById(R.id.rlay_zpptmain_vdohelp);
        img_zpptmain_vdo_set = findViewById(R.id.img_zpptmain_vdo_set);
        img_zpptmain_vdo_set.setVisibility(View.GONE);
        // Toggles playback, using vdo_isPaused as the playing state.
        img_zpptmain_vdo_set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (vdo_help_view != null) {
                    if (vdo_isPaused) {
                        vdo_isPaused = false;
                        vdo_help_view.pause();
                    } else {
                        vdo_isPaused = true;
                        vdo_help_view.start();
                    }
                }
            }
        });
        txt_zpptmain_vdo_gbts = findViewById(R.id.txt_zpptmain_vdo_gbts);
        img_zpptmain_vdo_more = findViewById(R.id.img_zpptmain_vdo_more);
        img_zpptmain_vdo_more.setVisibility(View.GONE);
        // Opens the link for the current video. With several links it uses entry vdo_curnum - 1
        // unless that is null; otherwise the whole c_cur_tz_azurl_a string. Dispatch then follows
        // c_cur_tz_flag_a.
        img_zpptmain_vdo_more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String tmp_url = ((pubapplication) getApplication()).c_cur_tz_azurl_a;
                if (tmp_url_len.length > 1) {
                    if (tmp_url_len[vdo_curnum - 1] != null)
                        tmp_url = tmp_url_len[vdo_curnum - 1];
                }
                jumptzpica(tmp_url);
            }
        });
        // Passing false hides the fast-forward and rewind buttons. The controller is anchored to
        // the help video and controls it.
        med_help_view = new MediaController(this, false);
        med_help_view.setAnchorView(vdo_help_view);
        med_help_view.setMediaPlayer(vdo_help_view);
        vdo_help_view.setMediaController(med_help_view);
    }

    /**
     * Dispatches a promo A link by c_cur_tz_flag_a, using the same codes as promo C. Nothing
     * happens for "0", and a URL of one character or less only shows a toast. The one difference
     * from the promo C handler is c_in_fs 2 on the dzsp route.
     */
    private void jumptzpica(String tmp_url) {
        if (!((pubapplication) getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("0")) {
            if (tmp_url.length() > 1) {
                if (((pubapplication) getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("1")) {
                    callopenweb(tmp_url, 0, 0, "", "", "", 0);
                } else if (((pubapplication) getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("4")) {
                    // A login-gated URL sends a logged-out user to UserLogin. Otherwise
                    // placeholders are filled and the user id is appended, exactly as for promo C,
                    // before webmain opens it.
                    if (tmp_url.indexOf("?login=yes") > 0 && ((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
                        Intent intent = new Intent();
                        intent.setClass(Zpptmain.this, UserLogin.class);
                        startActivity(intent);
                    } else {
                        if (tmp_url.indexOf("c_app=xxx") > 0) {
                            tmp_url = tmp_url.replace("c_app=xxx", "c_app=a" + getResources().getString(R.string.name_lm));
                        }
                        if (tmp_url.indexOf("c_market=xxx") > 0) {
                            tmp_url = tmp_url.replace("c_market=xxx", "c_market=" + getResources().getString(R.string.umeng_channel));
                        }
                        if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0)
                            tmp_url = tmp_url + ((pubapplication) getApplication()).c_pub_cur_user;
                        callopenweb(tmp_url, 0, 0, "", "", "", 0);
                    }
                } else if (((pubapplication) getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("2")) {
                    Uri uri = Uri.parse(tmp_url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else if (((pubapplication) getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("3")) {
                    try {
                        Uri uri = Uri.parse("market://details?id=" + tmp_url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        ((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法下载！");
                    }
                } else if (((pubapplication) getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("6")) {
                    try {
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        ((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
                    }
                } else if (((pubapplication) getApplication()).c_cur_tz_flag_a.equalsIgnoreCase("7")) {
                    // Route parsing matches promo C: lm, lmid and tag are each cut at the next
                    // "&".
                    if (tmp_url.indexOf("lm=") >= 0) {
                        String lm_code = "", m_lmid_code = "", m_tag_code = "";
                        lm_code = tmp_url.substring(tmp_url.indexOf("lm=") + 3);
                        if (lm_code.indexOf("&") >= 0)
                            lm_code = lm_code.substring(0, lm_code.indexOf("&"));
                        if (tmp_url.indexOf("lmid=") >= 0) {
                            m_lmid_code = tmp_url.substring(tmp_url.indexOf("lmid=") + 5);
                            if (m_lmid_code.indexOf("&") >= 0)
                                m_lmid_code = m_lmid_code.substring(0, m_lmid_code.indexOf("&"));
                        }
                        if (tmp_url.indexOf("tag=") >= 0) {
                            m_tag_code = tmp_url.substring(tmp_url.indexOf("tag=") + 4);
                            if (m_tag_code.indexOf("&") >= 0)
                                m_tag_code = m_tag_code.substring(0, m_tag_code.indexOf("&"));
                        }
                        if (lm_code.equalsIgnoreCase("hlqj") || lm_code.equalsIgnoreCase("bbxc") || lm_code.equalsIgnoreCase("yqh") || lm_code.equalsIgnoreCase("dzhk") || lm_code.equalsIgnoreCase("dzxc") || lm_code.equalsIgnoreCase("cydz")) {
                            String tmp_type = "3";
                            if (lm_code.equalsIgnoreCase("hlqj"))
                                tmp_type = "1";
                            else if (lm_code.equalsIgnoreCase("bbxc"))
                                tmp_type = "2";
                            else if (lm_code.equalsIgnoreCase("dzhk"))
                                tmp_type = "4";
                            else if (lm_code.equalsIgnoreCase("dzxc"))
                                tmp_type = "5";
                            else if (lm_code.equalsIgnoreCase("cydz"))
                                tmp_type = "6";
                            Intent intent = new Intent(Zpptmain.this, ListmainZX.class);
                            Bundle bund = new Bundle();
                            bund.putString("c_in_zx", "");
                            bund.putString("c_in_type", "1");
                            bund.putString("c_in_tag", tmp_type);
                            bund.putString("c_in_xl", m_lmid_code);
                            bund.putString("c_in_soutag", m_tag_code);
                            bund.putString("c_in_yszt", "0");
                            bund.putInt("c_in_flag", 1);
                            intent.putExtras(bund);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        } else if (lm_code.equalsIgnoreCase("dzsp")) {
                            Intent intent = new Intent(Zpptmain.this, ListmainDZSP.class);
                            Bundle bund = new Bundle();
                            bund.putString("c_in_type", m_lmid_code);
                            bund.putString("c_in_value", "");
                            bund.putInt("c_in_fs", 2);
                            bund.putInt("c_in_flag", 0);
                            intent.putExtras(bund);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        } else if (lm_code.equalsIgnoreCase("qbzx")) {
                            Intent intent = new Intent(Zpptmain.this, UserMonery.class);
                            startActivity(intent);
                        }
                    }
                }
            } else {
                ((pubapplication) getApplication()).showpubToast("暂时没有最新活动内容，不能打开！");
            }
        }
    }

    /**
     * Opens the picture-grid list for category "8" with series m_xl. An empty m_xl is rebuilt from
     * c_wcj_sortmenu_tpsj when that holds an underscore past index 0. Entries split on "|", and
     * the part after each entry's first "_" is joined with commas, so "A_11|B_22|" gives "11,22".
     * An entry without an underscore is used whole, since indexOf returns -1 and substring starts
     * at 0.
     */
    private void readjumphbsj(String m_xl) {
        if (m_xl.length() == 0) {
            if (((pubapplication) getApplication()).c_wcj_sortmenu_tpsj.indexOf("_") > 0) {
                String tmp_tpsj[] = ((pubapplication) getApplication()).c_wcj_sortmenu_tpsj.split("\\|");
                for (int i = 0; i < tmp_tpsj.length; i++) {
                    if (tmp_tpsj[i].length() > 0) {
                        if (m_xl.length() == 0) {
                            m_xl = tmp_tpsj[i].substring(tmp_tpsj[i].indexOf("_") + 1);
                        } else {
                            m_xl = m_xl + "," + tmp_tpsj[i].substring(tmp_tpsj[i].indexOf("_") + 1);
                        }
                    }
                }
            }
        }
        Intent xcs_intent = new Intent(Zpptmain.this, ListmainJGG.class);
        Bundle xcs_bundle = new Bundle();
        xcs_bundle.putString("c_in_type", "");
        xcs_bundle.putString("c_in_tag", "8");
        xcs_bundle.putString("c_in_soutag", "");
        xcs_bundle.putString("c_in_soukey", "");
        xcs_bundle.putString("c_in_title", "");
        xcs_bundle.putString("c_in_xl", m_xl);
        xcs_bundle.putString("c_in_yszt", "0");
        xcs_bundle.putInt("c_in_flag", 0);
        xcs_intent.putExtras(xcs_bundle);
        startActivity(xcs_intent);
    }

    /**
     * Acts on the launch extras. Types "1" and "2" with a value longer than one character open
     * that value in coopwebmain; "2" first appends the current user id. Type "3" names a target:
     * usermain, usermonery, useryypj (this app's market page) or xcs (ListmainXCS). Any other type
     * or value is ignored.
     */
    private void onGoInJump() {
        if ((c_afferent_type.equalsIgnoreCase("1") || c_afferent_type.equalsIgnoreCase("2")) && c_afferent_value.length() > 1) {
            if (c_afferent_type.equalsIgnoreCase("2"))
                c_afferent_value = c_afferent_value + ((pubapplication) getApplication()).c_pub_cur_user;
            callopenwebtwo(c_afferent_value);
        } else if (c_afferent_type.equalsIgnoreCase("3") && c_afferent_value.length() > 1) {
            if (c_afferent_value.equalsIgnoreCase("usermain")) {
                Intent intent = new Intent(Zpptmain.this, UserMain.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            } else if (c_afferent_value.equalsIgnoreCase("usermonery")) {
                Intent intent = new Intent(Zpptmain.this, UserMonery.class);
                startActivity(intent);
            } else if (c_afferent_value.equalsIgnoreCase("useryypj")) {
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    ((pubapplication) getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
                }
            } else if (c_afferent_value.equalsIgnoreCase("xcs")) {
                Intent intent = new Intent(Zpptmain.this, ListmainXCS.class);
                Bundle bunde = new Bundle();
                bunde.putString("c_in_tag", "");
                bunde.putString("c_in_xl", "");
                bunde.putString("c_in_tj", "");
                bunde.putInt("c_in_flag", 0);
                intent.putExtras(bunde);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        }
    }

    private void readshowtag() {
        // Builds the tag strip when c_wcj_sortmenu_soutag holds a "|" past index 0. Cells are 50
        // dp wide, or 80 dp when c_cur_language is 2, which also switches to the English tag
        // string.
        if (((pubapplication) getApplication()).c_wcj_sortmenu_soutag.indexOf("|") > 0) {
            DisplayMetrics tmp_dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(tmp_dm);
            int c_sort_bk = 50;
            if (((pubapplication) this.getApplication()).c_cur_language == 2)
                c_sort_bk = 80;
            if (((pubapplication) this.getApplication()).c_cur_language == 2)
                getsortList(((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en, tmp_dm.widthPixels, tmp_dm.density, c_sort_bk);
            else
                getsortList(((pubapplication) getApplication()).c_wcj_sortmenu_soutag, tmp_dm.widthPixels, tmp_dm.density, c_sort_bk);
            setsortGridView(tmp_dm.density, c_sort_bk);
            hlay_zpptmain_tag.setVisibility(View.VISIBLE);
        }
    }

    // 动态分类list
    private List<String> getsortList(String tmpsort, int c_w, float c_d, int c_sort_bk) {
        // The previous list is cleared and then replaced, so an adapter still holding it sees it
        // empty until setsortGridView installs a new adapter.
        this.m_loc_list_sorttxt.clear();
        this.m_loc_list_sorttxt = null;
        this.m_loc_list_sorttxt = new ArrayList<>();
        String[] sortlen = tmpsort.split("\\|");
        int sort_len = sortlen.length;
        // s_num is how many cells fit: 1080 px at density 3 with 50 dp cells gives 1080 / 150 = 7.
        // With more entries than that, only s_num - 1 are taken, so the appended sylm_more label
        // makes exactly s_num cells. Otherwise all are taken and the label follows them. Empty
        // entries in the taken range are skipped, and an s_num of 0 leaves only the label.
        int s_num = (int) ((c_w / (c_sort_bk * c_d)));
        if (sort_len > s_num)
            sort_len = s_num - 1;
        for (int i = 0; i < sort_len; i++) {
            if (sortlen[i].length() > 0)
                this.m_loc_list_sorttxt.add(sortlen[i]);
        }
        this.m_loc_list_sorttxt.add(getResources().getString(R.string.sylm_more));
        return this.m_loc_list_sorttxt;
    }

    // 分类菜单gview
    private void setsortGridView(float c_d, int c_sort_bk) {
        // Sizes the grid as a single row. Its width is entries times cell dp times density in
        // pixels, with one unstretched column per entry, so the HorizontalScrollView can scroll
        // it. Seven entries at 50 dp and density 3 give 1050 px. A new adapter is built on the
        // current list every time.
        int s_num = this.m_loc_list_sorttxt.size();
        LinearLayout.LayoutParams mLP = new LinearLayout.LayoutParams((int) (s_num * c_sort_bk * c_d), ViewGroup.LayoutParams.MATCH_PARENT);
        gview_zpptmain_tag.setLayoutParams(mLP);
        gview_zpptmain_tag.setColumnWidth((int) ((c_sort_bk * c_d)));
        gview_zpptmain_tag.setHorizontalSpacing(1);
        gview_zpptmain_tag.setStretchMode(GridView.NO_STRETCH);
        gview_zpptmain_tag.setNumColumns(s_num);
        grid_adapter = new GridViewTagAdapter(Zpptmain.this, this.m_loc_list_sorttxt);
        gview_zpptmain_tag.setAdapter(grid_adapter);
    }

    /**
     * Parses the topic XML into the application tag strings, then shows them. Both tag strings are
     * cleared first, while c_wcj_sortmenu_tagpic is only appended to. Each lists element adds
     * "showtag_tag|" to c_wcj_sortmenu_soutag when c_lana is "1" and to c_wcj_sortmenu_soutag_en
     * otherwise. A showtag of "0" or equal to the tag is dropped. Tag "spr01", showtag "Spring"
     * and lana "1" add "Spring_spr01|", and the entry's c_ico, blanked when "0", is appended too.
     */
    private void webztmbdatatoxml(String tmp_returnxml) {
        ((pubapplication) getApplication()).c_wcj_sortmenu_soutag = "";
        ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en = "";
        // Malformed XML or any missing element throws. The catch keeps whatever entries were
        // appended before the failure, and the display step below still runs on them.
        try {
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            Document returndata = builder.parse(new ByteArrayInputStream(tmp_returnxml.getBytes()));
            Element rootElement = returndata.getDocumentElement();
            String c_date_count = rootElement.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
            if (!c_date_count.equalsIgnoreCase("0")) {
                NodeList datalist = rootElement.getElementsByTagName("lists");
                if (datalist.getLength() > 0) {
                    for (int j = 0; j < datalist.getLength(); j++) {
                        Element datalistelement = (Element) datalist.item(j);
                        String c_zt_tag = datalistelement.getElementsByTagName("c_tag").item(0).getFirstChild().getNodeValue();
                        String c_zt_showtag = datalistelement.getElementsByTagName("c_showtag").item(0).getFirstChild().getNodeValue();
                        String c_zt_lana = datalistelement.getElementsByTagName("c_lana").item(0).getFirstChild().getNodeValue();
                        String c_zt_ico = datalistelement.getElementsByTagName("c_ico").item(0).getFirstChild().getNodeValue();
                        if (c_zt_tag.equalsIgnoreCase("0"))
                            c_zt_tag = "";
                        if (c_zt_showtag.equalsIgnoreCase("0"))
                            c_zt_showtag = "";
                        if (c_zt_ico.equalsIgnoreCase("0"))
                            c_zt_ico = "";
                        if (c_zt_tag.equalsIgnoreCase(c_zt_showtag) || c_zt_showtag.equalsIgnoreCase("0"))
                            c_zt_showtag = "";
                        if (c_zt_showtag.length() > 0)
                            c_zt_showtag = c_zt_showtag + "_";
                        if (c_zt_lana.equalsIgnoreCase("1")) {
                            ((pubapplication) getApplication()).c_wcj_sortmenu_soutag = ((pubapplication) getApplication()).c_wcj_sortmenu_soutag + c_zt_showtag + c_zt_tag + "|";
                        } else {
                            ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en = ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en + c_zt_showtag + c_zt_tag + "|";
                        }
                        ((pubapplication) getApplication()).c_wcj_sortmenu_tagpic = ((pubapplication) getApplication()).c_wcj_sortmenu_tagpic + c_zt_ico + "|";
                    }
                }
            }
        } catch (Exception e) {
        }
        // Mode "1" shows the scrolling tag strip. Mode "2" shows up to three topic images, but
        // only when the icon list splits into more than two entries. Each image appears only for
        // an icon URL longer than one character and loads with Glide; its tap target is the
        // matching entry of the language-selected tag list.
        if (((pubapplication) getApplication()).c_cur_show_mbzt.equalsIgnoreCase("1") && (((pubapplication) getApplication()).c_wcj_sortmenu_soutag.length() > 0 || ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en.length() > 0))
            readshowtag();
        else if (((pubapplication) getApplication()).c_cur_show_mbzt.equalsIgnoreCase("2") && (((pubapplication) getApplication()).c_wcj_sortmenu_soutag.length() > 0 || ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en.length() > 0)) {
            if (((pubapplication) this.getApplication()).c_cur_language == 2)
                arr_zttaglist = ((pubapplication) getApplication()).c_wcj_sortmenu_soutag_en.split("\\|");
            else
                arr_zttaglist = ((pubapplication) getApplication()).c_wcj_sortmenu_soutag.split("\\|");
            arr_zticolist = ((pubapplication) getApplication()).c_wcj_sortmenu_tagpic.split("\\|");
            if (arr_zticolist.length > 2) {
                lay_zpptmain_ztmb.setVisibility(View.VISIBLE);
                if (arr_zticolist[0].length() > 1) {
                    img_zpptmain_ztmb_a.setVisibility(View.VISIBLE);
                    try {
                        Glide.with(Zpptmain.this).load(arr_zticolist[0]).into(img_zpptmain_ztmb_a);
                    } catch (Exception e) {
                    }
                } else
                    img_zpptmain_ztmb_a.setVisibility(View.GONE);
                if (arr_zticolist[1].length() > 1) {
                    img_zpptmain_ztmb_b.setVisibility(View.VISIBLE);
                    try {
                        Glide.with(Zpptmain.this).load(arr_zticolist[1]).into(img_zpptmain_ztmb_b);
                    } catch (Exception e) {
                    }
                } else
                    img_zpptmain_ztmb_b.setVisibility(View.GONE);
                if (arr_zticolist[2].length() > 1) {
                    img_zpptmain_ztmb_c.setVisibility(View.VISIBLE);
                    try {
                        Glide.with(Zpptmain.this).load(arr_zticolist[2]).into(img_zpptmain_ztmb_c);
                    } catch (Exception e) {
                    }
                } else
                    img_zpptmain_ztmb_c.setVisibility(View.GONE);
            }
        }
    }

    // 解析请柬数据并打开编辑页
    private void webhlqjiddatatoxml(String tmp_returnxml) {
        // Reads the first lists element of the invitation XML and opens the editor with it. Every
        // field is required: a missing one throws, the catch swallows it, and nothing opens.
        try {
            String m_id = "", m_sort = "", m_xl = "", m_type = "", m_sceneid = "", m_sceneurl = "", m_title = "", m_pic = "", m_price = "", m_dzcount = "",
                    m_formset = "", m_addset = "", m_xcsset = "", m_videourl = "", m_vdzurl = "", b_isglid = "", m_ptnum = "", m_cynum = "";
            int m_pagew = 0, m_pageh = 0;
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            Document returndata = builder.parse(new ByteArrayInputStream(tmp_returnxml.getBytes()));
            Element rootElement = returndata.getDocumentElement();
            String c_date_count = rootElement.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
            if (!c_date_count.equalsIgnoreCase("0")) {
                NodeList datalist = rootElement.getElementsByTagName("lists");
                if (datalist.getLength() > 0) {
                    if (datalist.getLength() > 0) {
                        Element datalistelement = (Element) datalist.item(0);
                        m_id = datalistelement.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
                        m_sort = datalistelement.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
                        m_xl = datalistelement.getElementsByTagName("c_xl").item(0).getFirstChild().getNodeValue();
                        m_type = datalistelement.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
                        m_sceneid = datalistelement.getElementsByTagName("c_sceneid").item(0).getFirstChild().getNodeValue();
                        m_sceneurl = datalistelement.getElementsByTagName("c_sceneurl").item(0).getFirstChild().getNodeValue();
                        m_title = datalistelement.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
                        m_pic = datalistelement.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
                        m_price = datalistelement.getElementsByTagName("c_price").item(0).getFirstChild().getNodeValue();
                        m_dzcount = datalistelement.getElementsByTagName("c_dzcount").item(0).getFirstChild().getNodeValue();
                        m_formset = datalistelement.getElementsByTagName("c_formset").item(0).getFirstChild().getNodeValue();
                        m_addset = datalistelement.getElementsByTagName("c_addset").item(0).getFirstChild().getNodeValue();
                        m_xcsset = datalistelement.getElementsByTagName("c_xcsset").item(0).getFirstChild().getNodeValue();
                        m_videourl = datalistelement.getElementsByTagName("c_smurl").item(0).getFirstChild().getNodeValue();
                        m_vdzurl = datalistelement.getElementsByTagName("c_dzurl").item(0).getFirstChild().getNodeValue();
                        b_isglid = datalistelement.getElementsByTagName("c_isglid").item(0).getFirstChild().getNodeValue();
                        m_ptnum = datalistelement.getElementsByTagName("c_ptnum").item(0).getFirstChild().getNodeValue();
                        m_cynum = datalistelement.getElementsByTagName("c_cynum").item(0).getFirstChild().getNodeValue();
                        String tmp_pagew = datalistelement.getElementsByTagName("c_pagew").item(0).getFirstChild().getNodeValue();
                        if (((pubapplication) getApplication()).isNum(tmp_pagew))
                            m_pagew = Integer.valueOf(tmp_pagew);
                        String tmp_pageh = datalistelement.getElementsByTagName("c_pageh").item(0).getFirstChild().getNodeValue();
                        if (((pubapplication) getApplication()).isNum(tmp_pageh))
                            m_pageh = Integer.valueOf(tmp_pageh);
                        // A field reading "0" is blanked before use.
                        if (m_sceneid.equalsIgnoreCase("0"))
                            m_sceneid = "";
                        if (m_sceneurl.equalsIgnoreCase("0"))
                            m_sceneurl = "";
                        // Absolute http or https scene URLs are kept. A relative path is prefixed
                        // with a domain chosen by m_type plus "/v/": types 5 and 6 use
                        // c_cur_wbyzs_domain, 1 and 3 use c_cur_wcjzs_domain, and any other type
                        // uses c_cur_mbzs_domain. Type "1" with path "abc" becomes
                        // c_cur_wcjzs_domain + "/v/abc".
                        if (m_sceneurl.toLowerCase().startsWith("http://") || m_sceneurl.toLowerCase().startsWith("https://")) {

                        } else {
                            if (m_type.equalsIgnoreCase("1") || m_type.equalsIgnoreCase("3") || m_type.equalsIgnoreCase("5") || m_type.equalsIgnoreCase("6")) {
                                if (m_type.equalsIgnoreCase("5") || m_type.equalsIgnoreCase("6"))
                                    m_sceneurl = ((pubapplication) getApplication()).c_cur_wbyzs_domain + "/v/" + m_sceneurl;
                                else
                                    m_sceneurl = ((pubapplication) getApplication()).c_cur_wcjzs_domain + "/v/" + m_sceneurl;
                            } else
                                m_sceneurl = ((pubapplication) getApplication()).c_cur_mbzs_domain + "/v/" + m_sceneurl;
                        }
                        if (m_title.equalsIgnoreCase("0"))
                            m_title = "";
                        if (m_pic.equalsIgnoreCase("0"))
                            m_pic = "";
                        if (m_formset.equalsIgnoreCase("0"))
                            m_formset = "";
                        if (m_videourl.equalsIgnoreCase("0"))
                            m_videourl = "";
                        if (m_vdzurl.equalsIgnoreCase("0"))
                            m_vdzurl = "";
                        openwebeditmain(m_sceneurl, m_id, m_type, m_sort, m_sceneid, m_title, m_pic, m_price, m_formset, m_addset, m_xl, m_xcsset, m_videourl, m_vdzurl, m_cynum);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens webeditshow with the invitation fields when a network is available; otherwise it shows
     * the network toast. The fixed extras are an empty c_go_yycjid and c_go_desc, c_go_payflag 0,
     * c_go_flag "0", c_go_edit 2 and c_go_ismj 0.
     */
    private void openwebeditmain(String tmp_url, String tmp_hlid, String tmp_type, String tmp_sort, String tmp_cjid, String tmp_title, String tmp_pic, String tmp_price, String tmp_formset, String tmp_addset, String tmp_xl, String tmp_xcsset, String tmp_videourl, String tmp_vdzurl, String tmp_ptcynum) {
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            Intent intent = new Intent();
            intent.setClass(Zpptmain.this, webeditshow.class);
            Bundle bundle = new Bundle();
            bundle.putString("c_cur_url", tmp_url);
            bundle.putString("c_go_hlid", tmp_hlid);
            bundle.putString("c_go_type", tmp_type);
            bundle.putString("c_go_sort", tmp_sort);
            bundle.putString("c_go_xl", tmp_xl);
            bundle.putString("c_go_cjid", tmp_cjid);
            bundle.putString("c_go_yycjid", "");
            bundle.putString("c_go_title", tmp_title);
            bundle.putString("c_go_desc", "");
            bundle.putString("c_go_pic", tmp_pic);
            bundle.putString("c_go_price", tmp_price);
            bundle.putInt("c_go_payflag", 0);
            bundle.putString("c_go_flag", "0");
            bundle.putString("c_go_form", tmp_formset);
            bundle.putString("c_go_add", tmp_addset);
            bundle.putString("c_go_xcs", tmp_xcsset);
            bundle.putString("c_go_smurl", tmp_videourl);
            bundle.putString("c_go_dzurl", tmp_vdzurl);
            bundle.putString("c_go_cynum", tmp_ptcynum);
            bundle.putInt("c_go_edit", 2);
            bundle.putInt("c_go_ismj", 0);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * Starts the picture editor: mode 4 selects HBPTView and any other mode PhotoPTView. Mode,
     * picture count, width, height and the JSON picture list go in as c_in_fs, c_in_num,
     * c_in_width, c_in_height and c_in_piclist. Every other key is blank, with c_in_flag "0".
     */
    private void readptview(int tmp_fs, int tmp_num, int tmp_w, int tmp_h, String tmp_piclist) {
        Intent ptview_intent = new Intent();
        if (tmp_fs == 4)
            ptview_intent.setClass(Zpptmain.this, HBPTView.class);
        else
            ptview_intent.setClass(Zpptmain.this, PhotoPTView.class);
        Bundle ptview_bundel = new Bundle();
        ptview_bundel.putInt("c_in_fs", tmp_fs);
        ptview_bundel.putInt("c_in_num", tmp_num);
        ptview_bundel.putInt("c_in_width", tmp_w);
        ptview_bundel.putInt("c_in_height", tmp_h);
        ptview_bundel.putString("c_in_linkid", "");
        ptview_bundel.putString("c_in_hlid", "");
        ptview_bundel.putString("c_in_type", "");
        ptview_bundel.putString("c_in_sort", "");
        ptview_bundel.putString("c_in_xl", "");
        ptview_bundel.putString("c_in_piclist", tmp_piclist);
        ptview_bundel.putString("c_in_title", "");
        ptview_bundel.putString("c_in_pic", "");
        ptview_bundel.putString("c_in_tag", "");
        ptview_bundel.putString("c_in_locpic", "");
        ptview_bundel.putString("c_in_price", "");
        ptview_bundel.putString("c_in_flag", "0");
        ptview_bundel.putString("c_in_lochbid", "");
        ptview_bundel.putString("c_in_loctext", "");
        ptview_bundel.putString("c_in_mrtxt", "");
        ptview_intent.putExtras(ptview_bundel);
        startActivity(ptview_intent);
    }

    /**
     * Opens H5xcswebinfo with the JSON picture list, a fixed title, zero price fields and
     * c_go_lyfs 4.
     */
    private void jumpdgxcadd(String in_piclist) {
        Intent intent = new Intent();
        intent.setClass(Zpptmain.this, H5xcswebinfo.class);
        Bundle bundle = new Bundle();
        bundle.putString("c_go_locid", "");
        bundle.putString("c_go_xcsid", "");
        bundle.putString("c_go_title", "一键生成视频");
        bundle.putString("c_go_desc", "");
        bundle.putString("c_go_pic", "");
        bundle.putString("c_go_locpic", "");
        bundle.putString("c_go_dgmbid", "");
        bundle.putString("c_go_dgmp3", "");
        bundle.putString("c_go_dgcspz", "");
        bundle.putString("c_go_piclist", in_piclist);
        bundle.putString("c_go_price", "0");
        bundle.putString("c_go_yfjg", "0");
        bundle.putString("c_go_istxt", "0");
        bundle.putString("c_go_istb", "0");
        bundle.putString("c_go_flag", "0");
        bundle.putString("c_go_scflag", "0");
        bundle.putInt("c_go_lyfs", 4);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Starts coopwebmain with the URL and blank user fields when a network is available. The
     * loading overlay is shown before startActivity and hidden one second later, covering the
     * switch. Without a network only the toast appears.
     */
    private void callopenwebtwo(final String tmp_url) {
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            closeloadshowpar(true);
            Intent intent = new Intent();
            intent.setClass(Zpptmain.this, coopwebmain.class);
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
            startActivity(intent);
            closeloadshowpar(false);
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * Same pattern for webmain, forwarding the zoom value, the share flag and the three share
     * fields.
     */
    private void callopenweb(final String tmp_url, final int zoom, final int is_share, final String share_url, final String share_name, final String share_text, final int zidonghuifu) {
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            closeloadshowpar(true);
            Intent intent = new Intent();
            intent.setClass(Zpptmain.this, webmain.class);
            Bundle bundle = new Bundle();
            bundle.putInt("c_zoom", zoom);
            bundle.putInt("c_share", is_share);
            bundle.putString("c_cur_url", tmp_url);
            bundle.putString("c_share_url", share_url);
            bundle.putString("c_share_name", share_name);
            bundle.putString("c_share_text", share_text);
            intent.putExtras(bundle);
            startActivity(intent);
            closeloadshowpar(false);
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * true shows the loading overlay at once. false hides it after one second through a Handler
     * bound to the calling thread, which is the main thread for both web launchers here.
     */
    private void closeloadshowpar(boolean c_cur_show) {
        if (c_cur_show)
            loadshowFramelayout.setVisibility(View.VISIBLE);
        else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }

    /**
     * Shows the update dialog with tmp_msg as its text. c_pub_App_updatemode is set to "2" first,
     * so the code-20 handler does not prompt again. The update button opens updatehttp + down_file
     * in a viewer when online and swallows any launch exception.
     */
    private void apkupdatedownhint(String tmp_msg, final String tmp_mode) {
        ((pubapplication) getApplication()).c_pub_App_updatemode = "2";
        AlertDialog hintdialog = new AlertDialog.Builder(Zpptmain.this).setTitle(R.string.hello).setMessage(tmp_msg)
                .setPositiveButton(R.string.update_btn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        if (((pubapplication) getApplication()).isNetworkAvailable()) {
                            try {
                                Uri uri = Uri.parse(((pubapplication) getApplication()).updatehttp + ((pubapplication) getApplication()).down_file);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } catch (Exception e) {
                                ;
                            }
                        } else {
                            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
                        }
                    }
                })
                .setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        // Only mode "4" makes cancelling quit the app; in other modes cancel just
                        // dismisses.
                        if (tmp_mode.equalsIgnoreCase("4")) {
                            ((pubapplication) getApplication()).exitmain();
                        }
                    }
                }).create();
        hintdialog.show();
    }

    // 网络线程
    private void load_Thread(final int tmp_lb, final String tmp_id) {
        // Runs one request on a new thread and reports through load_handler. Without a network,
        // codes 20 and 27 reset c_cur_auyouset to 0 so onResume asks again, and a toast is shown.
        // Codes 3, 20, 23 and 25 fetch synchronously and post the result under their own code. 27
        // and 28 post later from callbacks as 20 and 3. The final send always happens, so 27, 28
        // and 35 also post an empty message that falls to the handler's default.
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            new Thread(new Runnable() {
                public void run() {
                    // prepare/loop gives the thread a looper. quitSafely is called before loop(),
                    // so loop() returns once pending messages are handled and the thread ends.
                    Looper.prepare();
                    Message msg = new Message();
                    msg.what = tmp_lb;
                    Bundle data = new Bundle();
                    switch (tmp_lb) {
                        // Synchronous user-data fetch. The handler gets an empty payload and only
                        // performs the logout check.
                        case 3:
                            ((pubapplication) getApplication()).readwebuseraddata("18", ((pubapplication) getApplication()).c_pub_cur_user);
                            data.putString("msg_a", "");
                            msg.setData(data);
                            break;
                        case 23:
                            // If the first fetch returns empty, it retries once with the last
                            // argument set to "1".
                            cur_tmp_returnxml = ((pubapplication) getApplication()).readwebztmbdata(((pubapplication) getApplication()).c_pub_cur_user, "", "1", "", "", "", "", "100", "1", "");
                            if (cur_tmp_returnxml.length() < 1)
                                cur_tmp_returnxml = ((pubapplication) getApplication()).readwebztmbdata(((pubapplication) getApplication()).c_pub_cur_user, "", "1", "", "", "", "", "100", "1", "1");
                            data.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(data);
                            break;
                        case 25:
                            // Looks up the invitation by the link's c_souid. The handler's code-25
                            // branch parses the reply.
                            cur_tmp_returnxml = ((pubapplication) getApplication()).readwebhlqjdata("46", ((pubapplication) getApplication()).c_pub_cur_user, tmp_id, "", "", "", "", "", "", "", "", "", "", "20", "1", "1");
                            data.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(data);
                            break;
                        case 27:
                            ((pubapplication) getApplication()).readwebauyousetdata(1, new pubfunc.OkHttpUrlCallback() {
                                @Override
                                public String onResponse(String returndata) {
                                    Message msg = new Message();
                                    msg.what = 20;
                                    Bundle data = new Bundle();
                                    data.putString("msg_a", returndata);
                                    msg.setData(data);
                                    load_handler.sendMessage(msg);
                                    return null;
                                }

                                @Override
                                public String onFailure(IOException e) {
                                    ((pubapplication) getApplication()).readwebauyousetdata(2, new pubfunc.OkHttpUrlCallback() {
                                        @Override
                                        public String onResponse(String returndata) {
                                            Message msg = new Message();
                                            msg.what = 20;
                                            Bundle data = new Bundle();
                                            data.putString("msg_a", returndata);
                                            msg.setData(data);
                                            load_handler.sendMessage(msg);
                                            return null;
                                        }

                                        @Override
                                        public String onFailure(IOException e) {
                                            return null;
                                        }
                                    });
                                    return null;
                                }
                            });
                            break;
                        case 28:
                            ((pubapplication) getApplication()).readwebuseraddata("18", ((pubapplication) getApplication()).c_pub_cur_user, new pubfunc.OkHttpUrlCallback() {
                                @Override
                                public String onResponse(String returndata) {
                                    // A failed parse resets c_cur_useradset so the next onResume
                                    // fetches again; either way, code 3 is posted for the logout
                                    // check. A network failure only resets the flag.
                                    if (!((pubapplication) getApplication()).webuseraddatatoxml(returndata)) {
                                        ((pubapplication) getApplication()).c_cur_useradset = 0;
                                    }
                                    Message msg = new Message();
                                    msg.what = 3;
                                    Bundle data = new Bundle();
                                    data.putString("msg_a", returndata);
                                    msg.setData(data);
                                    load_handler.sendMessage(msg);
                                    return null;
                                }

                                @Override
                                public String onFailure(IOException e) {
                                    ((pubapplication) getApplication()).c_cur_useradset = 0;
                                    return null;
                                }
                            });
                            break;
                        case 35:
                            // Calls readaliyunsts when no expiry is stored or when
                            // alioss_curExpir, compared as epoch seconds, is already past. An
                            // unparsable value stays 0 and always triggers the call. An expiry 60
                            // seconds ago triggers it; one 60 seconds ahead does not.
                            if (((pubapplication) getApplication()).alioss_curExpir.length() == 0) {
                                ((pubapplication) getApplication()).readaliyunsts();
                            } else {
                                long tmp_myexpir = 0;
                                try {
                                    tmp_myexpir = Long.parseLong(((pubapplication) getApplication()).alioss_curExpir);
                                } catch (Exception e) {

                                }
                                if (tmp_myexpir < System.currentTimeMillis() / 1000) {
                                    ((pubapplication) getApplication()).readaliyunsts();
                                }
                            }
                            break;
                        case 20:
                            // Synchronous settings fetch, retried once when the first answer is
                            // empty.
                            cur_tmp_returnxml = ((pubapplication) getApplication()).readwebauyousetdata();
                            if (cur_tmp_returnxml.length() < 1)
                                cur_tmp_returnxml = ((pubapplication) getApplication()).readwebauyousetdata();
                            data.putString("msg_a", cur_tmp_returnxml);
                            msg.setData(data);
                            break;
                        default:
                            break;
                    }
                    load_handler.sendMessage(msg);
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            }).start();
        } else {
            if (tmp_lb == 20 || tmp_lb == 27)
                ((pubapplication) getApplication()).c_cur_auyouset = 0;
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * 接收选择好相册回传的值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent return_rdata) {
        // Picker results become a JSON array with one {"url":…,"text":""} object per non-empty
        // path: /a.jpg and /b.jpg give [{"url":"/a.jpg","text":""},{"url":"/b.jpg","text":""}].
        // The count passed on is the full list size, empty paths included. If every path is empty,
        // the list stays "" without brackets. Mode 100 goes to jumpdgxcadd; any other mode goes to
        // readptview at 540 by 960.
        switch (requestCode) {
            case REQUEST_PIC_CODE:
                if (resultCode == RESULT_OK) {
                    ArrayList in_pathlist = return_rdata.getStringArrayListExtra("select_result");
                    if (in_pathlist.size() > 0) {
                        String m_piclist = "";
                        for (int i = 0; i < in_pathlist.size(); i++) {
                            if (((String) in_pathlist.get(i)).length() > 0) {
                                if (m_piclist.length() == 0)
                                    m_piclist = m_piclist + "{\"url\":\"" + (String) in_pathlist.get(i) + "\",\"text\":\"\"}";
                                else
                                    m_piclist = m_piclist + ",{\"url\":\"" + (String) in_pathlist.get(i) + "\",\"text\":\"\"}";
                            }
                        }
                        if (m_piclist.length() >= 3)
                            m_piclist = "[" + m_piclist + "]";
                        if (c_cur_pt_fs == 100) {
                            jumpdgxcadd(m_piclist);
                        } else {
                            readptview(c_cur_pt_fs, in_pathlist.size(), 540, 960, m_piclist);
                        }
                    }
                }
                break;
            // The chosen video path is read from c_cur_loc_mp4url in the application, not from the
            // result intent. UserVedioGIF opens only when that path is non-empty.
            case RETURN_VIDEO_CODE:
                if (resultCode == RESULT_OK) {
                    if (((pubapplication) getApplication()).c_cur_loc_mp4url.length() > 0) {
                        Intent gif_intent = new Intent(Zpptmain.this, UserVedioGIF.class);
                        Bundle gif_bundle = new Bundle();
                        gif_bundle.putString("c_go_spfile", ((pubapplication) getApplication()).c_cur_loc_mp4url);
                        gif_bundle.putInt("c_go_fs", 1);
                        gif_intent.putExtras(gif_bundle);
                        startActivity(gif_intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Retries the settings request, and re-reads the link, when c_cur_auyouset is back at 0.
     * Retries user data when c_cur_useradset is 0. The code-35 expiry check runs on every resume.
     */
    public void onResume() {
        if (((pubapplication) getApplication()).c_cur_auyouset == 0) {
            ((pubapplication) getApplication()).c_cur_auyouset = 1;
            load_Thread(27, "");
            readumengulink();
        }
        if (((pubapplication) getApplication()).c_cur_useradset == 0) {
            ((pubapplication) getApplication()).c_cur_useradset = 1;
            load_Thread(28, "");
        }
        load_Thread(35, "");
        // Notices need a user id longer than one character. A c_cur_tz_userlist of "1" to "6" is
        // compared with c_pub_cur_uservip. Anything else is a comma list of ids matched against
        // the lowercased user id: list "u1,u2" with user "U2" matches because ",u1,u2," contains
        // ",u2,". A shown notice clears the list, so it appears once.
        if (((pubapplication) getApplication()).c_pub_cur_user.length() > 1) {
            if (((pubapplication) getApplication()).c_cur_tz_userlist.length() > 0) {
                if (((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("1") || ((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("2") || ((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("3") || ((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("4") || ((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("5") || ((pubapplication) getApplication()).c_cur_tz_userlist.equalsIgnoreCase("6")) {
                    if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase(((pubapplication) getApplication()).c_cur_tz_userlist)) {
                        ((pubapplication) getApplication()).showpubDialog(Zpptmain.this, "通告", ((pubapplication) getApplication()).c_cur_tz_usertext);
                        ((pubapplication) getApplication()).c_cur_tz_userlist = "";
                    }
                } else {
                    if ((("," + ((pubapplication) getApplication()).c_cur_tz_userlist + ",").indexOf("," + ((pubapplication) getApplication()).c_pub_cur_user.toLowerCase() + ",")) >= 0) {
                        ((pubapplication) getApplication()).showpubDialog(Zpptmain.this, "通告", ((pubapplication) getApplication()).c_cur_tz_usertext);
                        ((pubapplication) getApplication()).c_cur_tz_userlist = "";
                    }
                }

            }
            // Shows or hides the phone prompt on every resume while c_cur_reg_mobflag is "3".
            if (((pubapplication) getApplication()).c_cur_reg_mobflag.equalsIgnoreCase("3")) {
                if (((pubapplication) getApplication()).c_pub_cur_mob.length() < 11)
                    loadshowFrameImagelayout.setVisibility(View.VISIBLE);
                else
                    loadshowFrameImagelayout.setVisibility(View.GONE);
            }
        }
        // When c_cur_adset_flag is 1, a help video still on screen is rewound, stopped and hidden
        // together with its container.
        if (((pubapplication) getApplication()).c_cur_adset_flag == 1) {
            if (vdo_help_view.getVisibility() == View.VISIBLE) {
                if (vdo_help_view != null) {
                    vdo_help_view.seekTo(0);
                    vdo_help_view.stopPlayback();
                    vdo_help_view.setVisibility(View.GONE);
                    rlay_zpptmain_vdohelp.setVisibility(View.GONE);
                }
            }
        }
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        // Pairs with the MobclickAgent.onResume call in onResume.
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back needs two presses. The first sets isExit, shows the quit toast and schedules a Timer
     * that clears both static flags after two seconds. A second press inside that window finishes
     * the activity and calls exitmain. hasTask keeps a second timer from being scheduled while one
     * is pending. Every key, back included, returns false without calling the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isExit == false) {
                isExit = true;
                ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.quit_message));
                if (!hasTask) {
                    hasTask = true;
                    tExit = new Timer();
                    task = new TimerTask() {
                        public void run() {
                            isExit = false;
                            hasTask = false;
                            tExit.cancel();
                        }
                    };
                    // The task runs on the Timer's own thread, not the main thread, and cancels
                    // that Timer once the flags are cleared.
                    tExit.schedule(task, 2000);
                }
            } else {
                finish();
                ((pubapplication) getApplication()).exitmain();
            }
            return false;
        }
        return false;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Links that arrive while this activity already exists come through here. setIntent is not
        // called, so readumengulink keeps reading the launch intent's data.
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        if (uri != null) {
            MobclickLink.handleUMLinkURI(Zpptmain.this, uri, umlinkAdapter);
        }
    }

    private void readumengulink() {
        // Hands the launch intent's URI to MobclickLink. It keeps asking for install parameters
        // until onInstall has stored c_umeng_getparams as true.
        Uri uri = this.getIntent().getData();
        if (uri != null) {
            MobclickLink.handleUMLinkURI(Zpptmain.this, uri, umlinkAdapter);
        }
        SharedPreferences u_preferences = getSharedPreferences("app_umeng_ulink", Context.MODE_PRIVATE);
        boolean c_cur_getparams = u_preferences.getBoolean("c_umeng_getparams", false);
        if (!c_cur_getparams)
            MobclickLink.getInstallParams(this, umlinkAdapter);
    }

    // 动态分类gview
    private class GridViewTagAdapter extends BaseAdapter {
        /**
         * Scratch holder reassigned on every getView call; it carries nothing between calls.
         */
        ViewHolder list_bgholder = null;
        private Context mContext;
        private List<String> mPaths;

        /**
         * Keeps the application context for inflation and the caller's list itself rather than a
         * copy, so it shows whatever that list holds.
         */
        public GridViewTagAdapter(Context context, List<String> list) {
            mContext = context.getApplicationContext();
            mPaths = list;
        }

        public int getCount() {
            return mPaths.size();
        }

        /**
         * Returns null past the end instead of throwing.
         */
        public Object getItem(int position) {
            if (position >= getCount()) {
                return null;
            }
            return mPaths.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses rows through the ViewHolder stored in the view tag. Background, colour and text
         * size are reset on every bind, since a recycled row may carry older state. The label is
         * the part before the first underscore, so "Spring_spr01" shows "Spring".
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            list_bgholder = null;
            if (convertView == null) {
                list_bgholder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.sorttxtlistview, null);
                list_bgholder.vh_sorttxt = (Button) convertView.findViewById(R.id.btn_sorttxtlistview);
                convertView.setTag(list_bgholder);
            } else {
                list_bgholder = (ViewHolder) convertView.getTag();
            }
            list_bgholder.vh_sorttxt.setBackgroundResource(0);
            list_bgholder.vh_sorttxt.setTextColor(getResources().getColor(R.color.blue_2));
            list_bgholder.vh_sorttxt.setTextSize(14);
            if (mPaths.get(position).length() > 0) {
                String to_title = mPaths.get(position), to_tag = to_title;
                if (to_tag.indexOf("_") > 0)
                    to_title = to_tag.substring(0, to_tag.indexOf("_"));
                list_bgholder.vh_sorttxt.setText(to_title);
            } else {
                list_bgholder.vh_sorttxt.setText("");
            }
            // A new listener per bind captures this position. The sylm_more entry opens the full
            // topic list; any other entry opens ListmainPBL with the tag split as on the topic
            // images.
            list_bgholder.vh_sorttxt.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String to_title = mPaths.get(position), to_tag = to_title;
                    if (to_tag.equalsIgnoreCase(getResources().getString(R.string.sylm_more))) {
                        Intent intent = new Intent();
                        intent.setClass(Zpptmain.this, ListmainZT.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("c_in_sort", "");
                        bundle.putInt("c_in_lm", 1);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        if (to_tag.indexOf("_") > 0) {
                            to_title = to_tag.substring(0, to_tag.indexOf("_"));
                            to_tag = to_tag.substring(to_tag.indexOf("_") + 1);
                        }
                        Intent intent = new Intent();
                        intent.setClass(Zpptmain.this, ListmainPBL.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("c_in_tag", to_tag);
                        bundle.putString("c_in_showtag", to_title);
                        bundle.putString("c_in_soukey", "");
                        bundle.putString("c_in_type", "");
                        bundle.putString("c_in_sort", "");
                        bundle.putString("c_in_sortxl", "");
                        bundle.putString("c_in_cynum", "");
                        bundle.putString("c_in_title", "");
                        bundle.putString("c_in_lana", "");
                        bundle.putInt("c_in_fs", 1);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds the row button so getView skips findViewById on recycled rows.
         */
        public final class ViewHolder {
            public Button vh_sorttxt;
        }
    }

}
