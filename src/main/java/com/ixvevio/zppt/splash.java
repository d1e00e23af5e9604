/*
 * Shows a launch screen that first makes the user accept a privacy policy and user agreement, then
 * may show a configurable splash image before opening the main activity. onInit inflates the
 * consent overlay and loads the "user_yszc" preferences. On a first run it shows the overlay;
 * otherwise it goes straight to SDK setup and readload, which is the same path the agree button
 * takes after it records consent. readload parses the image config and schedules a timed jump to
 * Zpptmain, and the skip and more buttons can jump earlier; tmp_isopen lets only the first of
 * these start the main screen. onDestroy cancels the pending jump and frees the splash bitmap.
 */
package com.ixvevio.zppt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevio.imgselect.utils.ImageSelector;
import com.umeng.commonsdk.UMConfigure;

public class splash extends Activity{
    @Override
    protected void onDestroy() {
        // Dropping every pending callback stops the delayed gotomain from firing after the
        // activity is gone. The bitmap is recycled once and then set to null, so it is never
        // touched again.
        mHandler_splash.removeCallbacksAndMessages(null);
        if(mBitmap_load!=null && mBitmap_load.isRecycled()==false){
            mBitmap_load.recycle();
            mBitmap_load = null;
            System.gc();
        }
        super.onDestroy();
    }

    SharedPreferences tmp_yszc_preferences;
    /**
     * Delay in milliseconds before the automatic jump to the main screen. readloadpic raises it
     * from 2000 to 8000 when a splash image was decoded, so readloadpic has to run before readload
     * posts the timer.
     */
    private int SPLASH_DISPLAY_LENGHT = 2000;

    FrameLayout flay_splashmain;
    LinearLayout lay_splashmain;
    ImageView splashmain_img;
    ImageView splash_more;
    ImageView splash_skip;
    /**
     * Link type and value for the splash image, filled by readloadpic. The type is "3" when the
     * link is "xcs" and "1" otherwise; both stay empty when no usable link is configured.
     */
    private String cur_type = "";
    private String cur_value = "";
    /**
     * The first gotomain call clears this, so the timer, the skip button and the more button
     * together start the main screen at most once.
     */
    private boolean tmp_isopen = true;
    Bitmap mBitmap_load;
    private final Handler mHandler_splash = new Handler();

    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, or Android throws, so this call
        // comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 不显示程序的标题栏
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);

        onInit();
    }

    private void onInit(){
        flay_splashmain = (FrameLayout)findViewById(R.id.flay_splashmain);
        splashmain_img = (ImageView)findViewById(R.id.splashmain_img);
        splash_more = (ImageView)findViewById(R.id.splash_more);
        splash_more.setVisibility(View.GONE);
        splash_more.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view) {
                gotomain(cur_type,cur_value);
            }
        });
        splash_skip = (ImageView)findViewById(R.id.splash_skip);
        splash_skip.setVisibility(View.GONE);
        splash_skip.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view) {
                gotomain("","");
            }
        });
        // The consent overlay is added to the root frame layout so that it fills it. It has to
        // exist before onFrameYszcInit looks up its child views.
        useryszcFramelayout = super.getLayoutInflater().inflate(R.layout.frameuseryszcshow, null);
        flay_splashmain.addView(useryszcFramelayout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        useryszcFramelayout.setVisibility(View.GONE);// 默认隐藏
        // onFrameYszcInit also opens the preferences, so it must run before the preference reads
        // that follow it.
        onFrameYszcInit();
        ((pubapplication)getApplication()).c_cur_adset_flag = tmp_yszc_preferences.getInt("user_adset_a", 0);
        ((pubapplication)getApplication()).i_pub_pdf_rect = tmp_yszc_preferences.getInt("app_pdf_rect", -1);
        // The saved value goes into a static field that image selection code reads. Like
        // user_adset_a it defaults to 0 when the key is absent, while app_pdf_rect defaults to -1.
        ImageSelector.isHintWrite = tmp_yszc_preferences.getInt("app_perm_xcqx", 0);
        int i_user_one = tmp_yszc_preferences.getInt("user_one", 0);
        // user_one stays 0 until the user agrees. A first run therefore shows the overlay and
        // leaves SDK setup and the splash timer to the agree button, while later runs start them
        // at once.
        if(i_user_one == 0) {
            useryszcFramelayout.setVisibility(View.VISIBLE);// 显示
        }else{
            useryszcFramelayout.setVisibility(View.GONE);// 默认隐藏
            // 初始化
            ((pubapplication) getApplication()).sdkinit();
            readload();
        }
    }

    /*隐私政策同意弹窗****************************************************************************************/
    // 隐私政策同意弹窗
    private View useryszcFramelayout = null;

    private void onFrameYszcInit() {
        // The preferences are opened here rather than in onInit, so every later preference read in
        // onInit depends on this call having run.
        tmp_yszc_preferences = getSharedPreferences("user_yszc", Context.MODE_PRIVATE);// 读数据
        // 同意和不同意用户协议隐私政策-1
        TextView yszcInfoHelpTxt = (TextView) useryszcFramelayout
                .findViewById(R.id.txt_frameyszcshow_text);
        // The prompt is built from string resources and rendered as HTML, so any markup in those
        // resources takes effect.
        String yszcInfoStr = "";
        yszcInfoStr += getResources().getString(R.string.hint_welcome);
        yszcInfoStr += getResources().getString(R.string.hello);
        yszcInfoStr += "!";
        yszcInfoStr += getResources().getString(R.string.hint_yszsts);
        yszcInfoStr += getResources().getString(R.string.hello);
        yszcInfoStr += getResources().getString(R.string.hint_yhys);
        yszcInfoHelpTxt.setText(Html.fromHtml(yszcInfoStr));

        TextView yszcInfoFwxy = (TextView) useryszcFramelayout
                .findViewById(R.id.txt_frameyszcshow_fwxy);
        yszcInfoFwxy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 点击跳转
                String myc_weburl = ((pubapplication)getApplication()).c_pub_cur_webmain_m;
                // An empty current web address falls back to the default domain.
                if (myc_weburl.length() == 0) {
                    myc_weburl = ((pubapplication) getApplication()).c_pub_webdomain_m;
                }
                String mycnID = "";
                // Each channel name listed here, matched without regard to case, appends a c_n
                // parameter. Any other channel adds nothing.
                if (getResources().getString(R.string.umeng_channel).equalsIgnoreCase(
                        "ixvevio_xiaomi")) {// 小米
                    mycnID = "&c_n=x";
                } else if (getResources().getString(R.string.umeng_channel).equalsIgnoreCase(
                        "ixvevio_hicloud")) {// 华为
                    mycnID = "&c_n=hw";
                } else if (getResources().getString(R.string.umeng_channel).equalsIgnoreCase(
                        "ixvevio_vivo")) {// VIVO
                    mycnID = "&c_n=v";
                } else if (getResources().getString(R.string.umeng_channel).equalsIgnoreCase(
                        "ixvevio_oppo")) {// OPPO
                    mycnID = "&c_n=v";
                }
                // Example: base B, path P and name_lm N give "BP?c_app=aN". The hicloud channel
                // then appends "&c_n=hw".
                String mycurlstr = myc_weburl + ((pubapplication)getApplication()).c_wyx_help_fwtk;
                mycurlstr += "?c_app=a" + getResources().getString(R.string.name_lm);
                mycurlstr += mycnID;
                // The zoom and share flags are zero and the share texts are empty, so the page
                // opens with no sharing data.
                callopenweb(mycurlstr, 0, 0, "", "", "", 0);
            }
        });

        LinearLayout yszcInfoFwxy_lay = (LinearLayout) useryszcFramelayout
                .findViewById(R.id.lay_frameyszcshow_fwxy);
        yszcInfoFwxy_lay.setVisibility(View.VISIBLE);

        TextView yszcInfoYszc = (TextView) useryszcFramelayout
                .findViewById(R.id.txt_frameyszcshow_yszc);
        yszcInfoYszc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 点击跳转
                String myc_weburl = ((pubapplication)getApplication()).c_pub_cur_webmain_m;
                if (myc_weburl.length() == 0) {
                    myc_weburl = ((pubapplication) getApplication()).c_pub_webdomain_m;
                }
                String mycnID = "";
                if (getResources().getString(R.string.umeng_channel).equalsIgnoreCase(
                        "ixvevio_xiaomi")) {// 小米
                    mycnID = "&c_n=x";
                } else if (getResources().getString(R.string.umeng_channel).equalsIgnoreCase(
                        "ixvevio_hicloud")) {// 华为
                    mycnID = "&c_n=hw";
                } else if (getResources().getString(R.string.umeng_channel).equalsIgnoreCase(
                        "ixvevio_vivo")) {// VIVO
                    mycnID = "&c_n=v";
                } else if (getResources().getString(R.string.umeng_channel).equalsIgnoreCase(
                        "ixvevio_oppo")) {// OPPO
                    mycnID = "&c_n=v";
                }
                // The URL is built the same way as for the agreement link, only with the
                // privacy-policy path.
                String mycurlstr = myc_weburl + ((pubapplication)getApplication()).c_wyx_help_ystk;
                mycurlstr += "?c_app=a" + getResources().getString(R.string.name_lm);
                mycurlstr += mycnID;
                callopenweb(mycurlstr, 0, 0, "", "", "", 0);
            }
        });

        // 不同意用户协议隐私政策
        TextView yszcInfoNo = (TextView) useryszcFramelayout
                .findViewById(R.id.txt_frameyszcshow_no);
        yszcInfoNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The overlay stays hidden while the dialog is open. Only the rethink button shows
                // it again.
                useryszcFramelayout.setVisibility(View.GONE);// 隐藏
                Dialog dialog = new AlertDialog.Builder(splash.this)
                        .setTitle(getResources().getString(R.string.hint_title))
                        .setMessage(
                                "您需要同意用户隐私政策和用户协议才能使用" + getResources().getString(R.string.hello)
                                        + "，请放心，我们坚决保障你的隐私信息安全，你的信息仅用于为你提供服务或改善服务体验。如果你确实无法认同此隐私政策，可点击“不同意并退出”。")
                        .setPositiveButton("不同意并退出", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // The refusal is reported to the Umeng SDK before the activity
                                // finishes and the application's exitmain runs.
                                UMConfigure.submitPolicyGrantResult(getApplicationContext(), false);
                                ((Dialog) dialog).setCanceledOnTouchOutside(true);
                                finish();
                                ((pubapplication) getApplication()).exitmain();
                            }
                        }).setNegativeButton("再想想", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                ((Dialog) dialog).setCanceledOnTouchOutside(true);
                                useryszcFramelayout.setVisibility(View.VISIBLE);// 显示
                            }
                        }).create();
                dialog.show();
                // A tap outside the dialog does not dismiss it, so the user answers through one of
                // its buttons.
                dialog.setCanceledOnTouchOutside(false);
            }
        });

        // 同意用户协议隐私政策
        TextView yszcInfoYes = (TextView) useryszcFramelayout
                .findViewById(R.id.txt_frameyszcshow_yes);
        yszcInfoYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                useryszcFramelayout.setVisibility(View.GONE);// 隐藏
                SharedPreferences.Editor localEditor = tmp_yszc_preferences.edit();
                localEditor.putInt("user_one", 1);
                // commit writes synchronously, so consent is saved before SDK setup, and the next
                // launch skips the overlay.
                localEditor.commit();
                // 初始化
                ((pubapplication)getApplication()).sdkinit();
                // From here on the flow matches a returning user's launch.
                readload();
            }
        });
    }

    private void readloadpic() {
        String mnycappimg = "";
        String mnycappmsg = "";
        String mnycappcol = "";
        String mnycappacm = "";
        String mnycappact = "";
        String mnycappext = "";
        // Every config argument is empty. Any returned string is parsed as a background colour, an
        // image path and a link, separated by ';'.
        String mnycappx = ((pubapplication) getApplication()).UpdateSQLVersion(mnycappimg, mnycappmsg, mnycappcol,
                mnycappacm, mnycappact, mnycappext, "");
        if (mnycappx.length() != 0) {

            // 格式：背景颜色;图片路径;链接
            String ur1 = "";
            String ur2 = "";
            // The first ';' must be past index 0. Example: "#000000;/p.png;abc" gives colour
            // "#000000", path "/p.png", link "abc" and type "1". With no ';' at all, the whole
            // string is used as the image path and no colour is applied.
            if (mnycappx.indexOf(";") > 0) {
                ur1 = mnycappx.substring(0, mnycappx.indexOf(";"));
                mnycappx = mnycappx.substring(mnycappx.indexOf(";") + 1);
                if (mnycappx.indexOf(";") > 0) {
                    ur2 = mnycappx.substring(mnycappx.indexOf(";") + 1);
                    mnycappx = mnycappx.substring(0, mnycappx.indexOf(";"));
                    // A link of one character or less is ignored, and type and value stay empty.
                    if (ur2.length() > 1) {
                        if (ur2.equalsIgnoreCase("xcs")) {
                            cur_type = "3";
                        } else {
                            cur_type = "1";
                        }
                        cur_value = ur2;
                    }
                }
            }
            // The color is applied only when it is longer than one character. Color.parseColor
            // throws on a malformed value, which is caught so the default background stays.
            if (ur1.length() > 1) {
                try {
                    flay_splashmain.setBackgroundColor(Color.parseColor(ur1));
                } catch (IllegalArgumentException e) {
                }
            }
            try {
                // decodeFile returns null for a missing or undecodable file. The buttons then stay
                // hidden and the delay keeps its default.
                mBitmap_load = BitmapFactory.decodeFile(mnycappx, null);
                splashmain_img.setImageBitmap(mBitmap_load);
            } catch (Exception e) {
            }
        }

        // The more button appears whenever an image was decoded. The skip button also needs a
        // link, and a decoded image stretches the wait to 8 seconds.
        splashmain_img.setVisibility(View.VISIBLE);
        if (mBitmap_load != null) {
            splash_more.setVisibility(View.VISIBLE);
            if(cur_type.length()>0 && cur_value.length()>0){
                splash_skip.setVisibility(View.VISIBLE);
            }
            SPLASH_DISPLAY_LENGHT = 8000;
        }
    }

    private void readload() {
        ((pubapplication) getApplication()).checktablecolumn();
        // This runs before postDelayed because it may change the delay the timer uses.
        readloadpic();
        // The timer calls gotomain with no link. onDestroy removes it if the activity closes
        // first.
        mHandler_splash.postDelayed(new Runnable() {
            public void run() {
                gotomain("", "");
            }
        }, SPLASH_DISPLAY_LENGHT);
    }

    private void callopenweb(String inurl, int inshow, int inisshare, String inshareurl, String insharename,
                             String insharemsg, int inshareico) {
        // Without a network, only a toast is shown and no page opens.
        if (((pubapplication) getApplication()).isNetworkAvailable()) {
            Intent intent = new Intent();
            intent.setClass(splash.this, webmain.class);
            Bundle mBundle = new Bundle();
            mBundle.putInt("c_zoom", inshow);
            mBundle.putInt("c_share", inisshare);
            mBundle.putString("c_cur_url", inurl);
            mBundle.putString("c_share_url", inshareurl);
            mBundle.putString("c_share_name", insharename);
            mBundle.putString("c_share_text", insharemsg);
            intent.putExtras(mBundle);
            splash.this.startActivity(intent);
        } else {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }

    /**
     * The parameters shadow the fields. The timer and the skip button pass empty strings, while
     * the more button passes the parsed link; Zpptmain receives them as c_in_type and c_in_value.
     */
    private void gotomain(String cur_type,String cur_value) {
        if (tmp_isopen) {
            tmp_isopen = false;
            Intent mainIntent = new Intent(splash.this, Zpptmain.class);
            Bundle mBundler = new Bundle();
            mBundler.putString("c_in_type", cur_type);
            mBundler.putString("c_in_value", cur_value);
            mainIntent.putExtras(mBundler);
            startActivity(mainIntent);
            // Finishing takes the splash screen off the back stack, so pressing back on the main
            // screen does not return here.
            splash.this.finish();
        }
    }

    /**
     * Both lifecycle overrides only forward to the superclass.
     */
    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }
}
