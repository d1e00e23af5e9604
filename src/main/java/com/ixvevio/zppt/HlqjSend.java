/*
 * Lets a logged-in user edit the title, description and cover of one item passed in Intent extras,
 * pay to unlock it when it is not free, and share its link through a 13-cell channel grid.
 * onCreate reads the extras and may waive the price, then onInit wires the views. A grid tap
 * passes the unlock gate and reaches jumpshare, which picks the channel by cell position. Changed
 * text is saved on a worker thread through load_Thread, which reports back to load_handler, while
 * a new cover goes from the selector to ClipPicture to savehlqjpicdata. User, VIP level, domains
 * and the working bitmap are shared through the pubapplication object.
 */
package com.ixvevio.zppt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.ChkMobRom;
import com.ixvevio.zppt.tools.ClipPicture;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen class. Almost every branch reads or writes fields on the pubapplication instance obtained
 * by casting getApplication(). onCreate calls length() on the user id and equalsIgnoreCase on the
 * VIP, grade and promotion strings, so those must be non-null before this activity starts.
 */
public class HlqjSend extends LanBaseActivity {

    /**
     * Full-screen loading overlay inflated in onInit. closeloadshowpar shows it at once and hides
     * it after a delay.
     */
    private View loadshowFramelayout = null;
    /**
     * Full-screen overlay from R.layout.framevipshow with pay, membership and review options. The
     * unlock paths show it when the balance is short, member service is enabled and mixed payment
     * is not.
     */
    private View loadshowFrameVIPlayout = null;

    private String c_afferent_type = "1";    // 内容类别
    private String c_afferent_sort = "1";    // 内容分类
    private String c_afferent_xlsort = "";    // 内容细分类
    private String c_afferent_hlid = "";
    private String c_afferent_cjid = "";
    private String c_afferent_url = "";
    private String c_afferent_title = "";
    private String c_afferent_desc = "";
    private String c_afferent_pic = "";
    /**
     * Price as decimal text. onCreate may replace it with "0" for a promotion or a member, and the
     * unlock handlers parse it with Float.valueOf, so it must hold numeric text.
     */
    private String c_afferent_price = "0";
    /**
     * Snapshot of the incoming price taken before any waiver. The commission dialogs charge from
     * it, so they still use the real price when c_afferent_price was set to "0".
     */
    private String c_afferent_oldprice = "0";   // 旧价格
    /**
     * Page count from the extras; only sent as c_pnum to the mini-program code page.
     */
    private int c_afferent_pnum = 0;

    private String c_afferent_xcs = "";          // 小程序码参数，为空或0时不显示
    /**
     * Source mode. 1 enables the QR and commission options. 1 and 3 let savewebsend store edits. 3
     * saves into the local album table and writes the title to SharedPreferences on close. 3 or 4
     * send mini-program shares through the gzhurl page.
     */
    private int c_afferent_lyfs = 1;     // 来源方式
    /**
     * True when the item is already unlocked, either from the c_in_flag extra or after a
     * successful payment result. It lifts the share gate and shows the commission button.
     */
    private Boolean c_afferent_flag = false;
    /**
     * When true, closepub returns RESULT_OK whatever the source mode, and the mini-program path
     * leaves out the ad parameter.
     */
    private Boolean c_afferent_payflag = false;  // 付款是否成功


    /**
     * The current text of these fields, not c_afferent_title or c_afferent_desc, is what every
     * share and save uses.
     */
    EditText edt_hlqjsend_title;
    EditText edt_hlqjsend_desc;
    ImageView img_hlqjsend_pic;
    /**
     * Unlock area. It is hidden when the item is free or unlocked, and hidden again after a
     * payment succeeds.
     */
    RelativeLayout ray_hlqjsend_js;
    /**
     * Commission-copy button. It is shown only in source mode 1, for unlocked items or for VIP
     * codes 1, 2, 5 and 6.
     */
    Button btn_hlqjsend_wtfz;
    TextView txt_hlqjsend_sendhint;

    /**
     * Set by load_handler once a text save has finished on the worker thread. savewebsend skips
     * further saves while it is true, and closepub needs it before writing the title for source
     * mode 3.
     */
    Boolean c_afferent_savesend = false; // 内容是否已经保存。

    /**
     * Records the outcome of the storage permission request handled in onRequestPermissionsResult.
     */
    private boolean c_cur_ischunqx = false; // 当前程序是否拥有读写SD卡权限


    /**
     * Assigned at the end of onInit. Only the return button's click handler reads it, and that
     * handler cannot run before onInit completes.
     */
    InputMethodManager tmp_cur_imm;  // 键盘管理对象
    GridView gview_hlqjsend_item;

    /**
     * WeChat SDK handle created in onInit. Both the link share and the mini-program share send
     * their requests through it.
     */
    private IWXAPI weixin_api;

    /**
     * With no logged-in user, redirects to login and stops. Otherwise reads the item extras,
     * settles the price and builds the UI. Both price waivers run before onInit, because onInit
     * shows or hides the unlock area and writes the price into the VIP overlay text.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //取消标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title window feature is requested before super.onCreate and setContentView,
        // because window features cannot be requested once content has been added.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hlqjsend);

        // Logs disk reads, disk writes and network access on the main thread without stopping the
        // app; several share paths do such work here.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .build());
        // The VM policy kills the process when a leaked SQLite object is detected, so any SQLite
        // cursor or database object opened in this process must be closed.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .penaltyLog()
                .penaltyDeath()
                .build());

        // 检查当前登录用户
        if (((pubapplication) HlqjSend.this.getApplication())
                .c_pub_cur_user.length() == 0) {

            // An empty user id opens UserLogin and finishes this activity. onInit never runs in
            // that case, so none of the view fields are assigned.
            Intent intent = new Intent();
            intent.setClass(HlqjSend.this, UserLogin.class);
            startActivity(intent);
            finish();
        } else {

            // 添加SD卡权限到程序列表中
            if (!((pubapplication) HlqjSend.this.getApplication())
                    .c_pub_isaddpath) {
                ((pubapplication) HlqjSend.this.getApplication()).addsdquanxian(1);
            }

            // Bundle.getString returns null for a missing key, and onInit calls length() on the
            // description and mini-program code values, so callers must supply every c_in_ string
            // key. getInt and getBoolean fall back to 0 and false.
            Bundle extras = getIntent().getExtras();
            c_afferent_type = extras.getString("c_in_type");
            c_afferent_sort = extras.getString("c_in_sort");
            c_afferent_xlsort = extras.getString("c_in_xlsort");
            c_afferent_hlid = extras.getString("c_in_hlid");
            c_afferent_cjid = extras.getString("c_in_cjid");
            c_afferent_url = extras.getString("c_in_url");
            c_afferent_title = extras.getString("c_in_title");
            c_afferent_desc = extras.getString("c_in_desc");
            c_afferent_pic = extras.getString("c_in_pic");
            c_afferent_price = extras.getString("c_in_price");
            c_afferent_oldprice = c_afferent_price;
            c_afferent_flag = extras.getBoolean("c_in_flag");
            c_afferent_xcs = extras.getString("c_in_xcs");
            c_afferent_pnum = extras.getInt("c_in_pnum");
            c_afferent_lyfs = extras.getInt("c_in_lyfs");

            // 满足活动条件时免费
            if (((pubapplication) HlqjSend.this.getApplication()).c_cur_hyhdr_flag.equalsIgnoreCase("1")) {
                // The promotion waives the price only when all of these hold: its sort is "0" or
                // equals this item's sort; its subcategory is at most one character long or equals
                // this item's; its member rule is "0", or it is "1" and the user has VIP code 1,
                // 2, 5 or 6; and its price is "0". Example: sort "0", subcategory "", rule "1",
                // VIP "2" and promotion price "0" make the item free.
                if ((((pubapplication) HlqjSend.this.getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase("0") ||
                        ((pubapplication) HlqjSend.this.getApplication()).c_cur_hyhdr_sort.equalsIgnoreCase(c_afferent_sort)) &&
                        (((pubapplication) HlqjSend.this.getApplication()).c_cur_hyhdr_xlsort.length() <= 1 ||
                                ((pubapplication) HlqjSend.this.getApplication()).c_cur_hyhdr_xlsort.equalsIgnoreCase(c_afferent_xlsort)) &&
                        (((pubapplication) HlqjSend.this.getApplication()).c_cur_hyhdr_ishy.equalsIgnoreCase("0") ||
                                (((pubapplication) HlqjSend.this.getApplication()).c_cur_hyhdr_ishy.equalsIgnoreCase("1") &&
                                        (((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") ||
                                                ((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") ||
                                                ((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") ||
                                                ((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")))) &&
                        ((pubapplication) HlqjSend.this.getApplication()).c_cur_hyhdr_price.equalsIgnoreCase("0")) {
                    c_afferent_price = "0";
                }
            }

            // 判断是否为会员
            if (((pubapplication) HlqjSend.this.getApplication())
                    .c_pub_cur_uservip.equalsIgnoreCase("1") ||
                    ((pubapplication) HlqjSend.this.getApplication())
                            .c_pub_cur_uservip.equalsIgnoreCase("2") ||
                    ((pubapplication) HlqjSend.this.getApplication())
                            .c_pub_cur_uservip.equalsIgnoreCase("5") ||
                    ((pubapplication) HlqjSend.this.getApplication())
                            .c_pub_cur_uservip.equalsIgnoreCase("6") ||
                    !((pubapplication) HlqjSend.this.getApplication())
                            .c_pub_cur_usergrade.equalsIgnoreCase("0")) {
                // VIP codes 1, 2, 5 and 6, or any grade other than "0", make the item free
                // regardless of the promotion above.
                c_afferent_price = "0";
            }

            // After the UI is built, members and already-unlocked items set c_pub_tmp_hyflag on
            // the application, which later suppresses the review prompt in the grid listener.
            // Because the flag sits on the application object, it outlives this activity.
            onInit();

            // 判断是否为会员，是的话更新会员标记
            if (((pubapplication) HlqjSend.this.getApplication())
                    .c_pub_cur_uservip.equalsIgnoreCase("1") ||
                    ((pubapplication) HlqjSend.this.getApplication())
                            .c_pub_cur_uservip.equalsIgnoreCase("2") ||
                    ((pubapplication) HlqjSend.this.getApplication())
                            .c_pub_cur_uservip.equalsIgnoreCase("5") ||
                    ((pubapplication) HlqjSend.this.getApplication())
                            .c_pub_cur_uservip.equalsIgnoreCase("6") ||
                    c_afferent_flag ) {
                ((pubapplication) HlqjSend.this.getApplication()).c_pub_tmp_hyflag = true;
            }
        }
    }

    /**
     * Handles this screen's three request codes. Each case catches its own exceptions and the
     * outer catch guards the switch, so super and the Umeng handler below are reached for every
     * result, including those from QQ sharing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            switch (requestCode){
                case RETURN_PIC_CODE:  // 选择图片返回处理

                    if (resultCode == Activity.RESULT_OK) {
                        try {
                            // Points the cover view back at the original address before picrecycle
                            // frees the working bitmap, which a previous crop may have placed in
                            // this view.
                            Glide.with(HlqjSend.this).load(c_afferent_pic).into(img_hlqjsend_pic);
                            // Also clears the cached share thumbnails, so the next share builds
                            // them from the new image.
                            picrecycle();
                            // The selector returns paths under "select_result". Only the first
                            // path is used, and an empty list ends with an error toast.
                            ArrayList<String> images = data.getStringArrayListExtra("select_result");

                            String iPath = null;
                            if (images.size() > 0){
                                iPath =  images.get(0);
                            }else{
                                iPath = null;
                            }

                            if (iPath != null) {
                                try {

                                    // On Android 10 and later, a path that does not contain the
                                    // app package after its first character is read through a
                                    // MediaStore content URI; an indexOf result of -1 or 0 both
                                    // take this branch. A path such as one under
                                    // /Android/data/<package>/ is decoded directly from the file.
                                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && iPath.indexOf(HlqjSend.this.getPackageName()) <= 0) {
                                        Uri c_uri = ((pubapplication) HlqjSend.this.getApplication()).getImageContentUri(HlqjSend.this, iPath);
                                        ((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_main_bitmap = ((pubapplication) HlqjSend.this.getApplication()).getBitmapFromUri(HlqjSend.this, c_uri, null);
                                    }else{
                                        ((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(iPath, null);
                                    }

                                } catch (OutOfMemoryError e) {
                                    // Retry after running out of memory with inSampleSize 4, which
                                    // quarters each side. A 4000 by 3000 photo then decodes as
                                    // 1000 by 750, one sixteenth of the pixels.
                                    BitmapFactory.Options opts = new BitmapFactory.Options();
                                    opts.inSampleSize = 4;
                                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && iPath.indexOf(HlqjSend.this.getPackageName()) <= 0) {
                                        Uri c_uri = ((pubapplication) HlqjSend.this.getApplication()).getImageContentUri(HlqjSend.this, iPath);
                                        ((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_main_bitmap = ((pubapplication) HlqjSend.this.getApplication()).getBitmapFromUri(HlqjSend.this, c_uri, opts);
                                    }else {
                                        ((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(iPath, opts);
                                    }
                                }

                                // A decoded bitmap goes to the crop screen, whose result comes
                                // back as RETURN_CLIP_CODE. A null decode shows the same error
                                // toast as a missing path.
                                if (((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_main_bitmap != null) {
                                    readclippic();
                                } else {
                                    ((pubapplication) HlqjSend.this.getApplication()).showpubToast("图片加载错误!");
                                }
                            } else {
                                ((pubapplication) HlqjSend.this.getApplication()).showpubToast("图片加载错误!");
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;
                case RETURN_CLIP_CODE:  // 剪切图片返回处理

                    try {
                        // The cropped image is read from c_pub_cur_main_bitmap, not from the
                        // result Intent. It is shown and then uploaded. On cancel, the bitmap
                        // still held is shown again.
                        if (resultCode == Activity.RESULT_OK) {
                            img_hlqjsend_pic.setImageBitmap(((pubapplication) HlqjSend.this.getApplication())
                                    .c_pub_cur_main_bitmap);
                            // 保存图片
                            final Bitmap tmp_save_bmp = ((pubapplication) HlqjSend.this.getApplication())
                                    .c_pub_cur_main_bitmap;
                            // Title and description are read on the main thread before the worker
                            // starts, because views must not be touched from another thread. The
                            // upload and save do network work, so they run off the main thread.
                            final String tmp_save_title = edt_hlqjsend_title.getText().toString();
                            final String tmp_save_desc = edt_hlqjsend_desc.getText().toString();
                            new Thread(new Runnable() {
                                public void run() {
                                    savehlqjpicdata(tmp_save_bmp, tmp_save_title, tmp_save_desc);
                                }
                            }).start();

                        } else if (((pubapplication) HlqjSend.this.getApplication())
                                    .c_pub_cur_main_bitmap != null) {
                            img_hlqjsend_pic.setImageBitmap(((pubapplication) HlqjSend.this.getApplication())
                                    .c_pub_cur_main_bitmap);

                        }
                    } catch (Exception e) {
                    }

                    break;
                case RETURN_PAY_CODE:  // 支付成功返回

                    try {
                        // A successful payment unlocks sharing for this visit. c_afferent_flag
                        // opens the grid gate, c_afferent_payflag makes closepub return RESULT_OK,
                        // the commission button appears and the unlock area is hidden.
                        // c_afferent_price keeps its value.
                        if (resultCode == Activity.RESULT_OK) {
                            c_afferent_flag = true;
                            c_afferent_payflag = true;

                            btn_hlqjsend_wtfz.setVisibility(View.VISIBLE);
                            ray_hlqjsend_js.setVisibility(View.INVISIBLE);

                            // The hint switches to the plain share text, which drops any ad notice
                            // added in onInit.
                            txt_hlqjsend_sendhint.setText(getResources().getString(R.string.share_fxhint));
                        }
                    } catch (Exception e) {
                    }

                    break;

            }
        }catch (Exception e){

        }
        // Every result is forwarded to Umeng so that its QQ and other share callbacks reach
        // umShareListener.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    // 返回执行函数
    private void closepub(){
        // A paid unlock returns RESULT_OK. Otherwise, for source mode 3 after a text save has
        // completed, the edited title is written to the tmp_create_qjmbzs preferences under
        // qjzs_h, and RESULT_OK is set only if commit succeeds. In every other case no result is
        // set, so the caller receives RESULT_CANCELED.
        if (c_afferent_payflag){
            //在返回结果
            setResult(Activity.RESULT_OK);
        }else{
            // 对于定格信息，保存标题，用于显示
            if (c_afferent_lyfs == 3) {
                if (c_afferent_savesend) {
                    String tmp_title = edt_hlqjsend_title.getText().toString();
                    // 将单引号转成中文单引号
                    tmp_title = tmp_title.replace("'", "‘");
                    // Same quote replacement savewebsend applies before saving, so the stored
                    // title matches the text sent to the server.
                    tmp_title = tmp_title.replace("\"", "“");

                    SharedPreferences myshared_p =
                            HlqjSend.this.getSharedPreferences("tmp_create_qjmbzs", MODE_PRIVATE);
                    SharedPreferences.Editor myshared_edit_p = myshared_p.edit();
                    myshared_edit_p.putString("qjzs_h", tmp_title);
                    // commit writes synchronously and reports success, which decides whether the
                    // caller receives RESULT_OK.
                    if (myshared_edit_p.commit()) {

                        //在返回结果
                        setResult(Activity.RESULT_OK);
                    }
                }
            }
        }

        finish();
    }

    // 返回按钮处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to closepub so the result is set the same way as by the on-screen return
        // button. The method returns false for every key and does not call the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closepub();
        }
        return false;
    }

    // 线程处理结果
    private Handler load_handler = new Handler() {
        // Created with the no-argument constructor while the activity is built on the main thread,
        // so messages posted from the load_Thread worker are handled on the main thread. What 5
        // marks the text as saved and hides the loading overlay one second later.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    c_afferent_savesend = true;
                    closeloadshowpar(false,1000);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Request code matched in onRequestPermissionsResult for the storage permission.
     */
    private final int PERMISSION_WRITE_CODE_C = 2004;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_WRITE_CODE_C:
                // An empty grant array, which Android passes when the request is interrupted,
                // counts as a denial. A grant also registers the storage path with the application
                // and asks the user to retry.
                if ((grantResults.length > 0)  && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    c_cur_ischunqx = true;
                    ((pubapplication) HlqjSend.this.getApplication()).addsdquanxian(1);
                    ((pubapplication) HlqjSend.this.getApplication())
                            .showpubDialog(HlqjSend.this,
                                    getResources().getString(R.string.hint_title),
                                    "权限授权成功，您可以重新操作试试。");
                } else {
                    c_cur_ischunqx = false;
                    ((pubapplication) HlqjSend.this.getApplication())
                            .showExceptionDialog(HlqjSend.this);
                }
                break;
        }
    }

    /**
     * Umeng analytics receives onResume and onPause in pairs for this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); // 友盟统计
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); // 友盟统计
    }


    // 释放图像空间
    private void picrecycle() {
        // 释放分享缩略图
        if ((wx_thumb != null) && (!wx_thumb.isRecycled())) {
            // Frees the two cached share thumbnails and the working bitmap held by the
            // application. Each is checked for null and for being already recycled, so repeated
            // calls are harmless. Each reference is then cleared so the lazy null checks in the
            // share methods rebuild it. Because the working bitmap sits on the application object,
            // freeing it here affects any screen that still refers to it.
            wx_thumb.recycle();
            wx_thumb = null;
            System.gc();
        }
        if ((wx_thumb_xcx != null) && (!wx_thumb_xcx.isRecycled())) {
            wx_thumb_xcx.recycle();
            wx_thumb_xcx = null;
            System.gc();
        }
        // 释放主图的空间。
        if ((((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_main_bitmap != null) &&
                (!((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_main_bitmap.isRecycled())) {
            ((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_main_bitmap.recycle();
            ((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_main_bitmap = null;
            System.gc();
        }
    }

    /**
     * Releases the bitmaps when the screen goes away, so a large decoded photo is not kept by the
     * application after this screen closes.
     */
    @Override
    protected void onDestroy() { // view销毁
        picrecycle();

        super.onDestroy();
    }

    /**
     * Builds the overlays and wires every control. It relies on onCreate having settled
     * c_afferent_price and c_afferent_flag. It assigns tmp_cur_imm last, which works because that
     * field is read only inside a click handler.
     */
    private void onInit() {

        // 获取等待页面框架
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow,null);
        RelativeLayout mRayLayout = findViewById(R.id.hlqjsend_RLayout);
        // Both overlays are added over the screen's layout at full size and start hidden. They are
        // shown later by closeloadshowpar and by the unlock paths.
        mRayLayout.addView(loadshowFramelayout,RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        loadshowFramelayout.setVisibility(View.GONE);

        // 获取会员等待页面框架
        loadshowFrameVIPlayout = super.getLayoutInflater().inflate(R.layout.framevipshow,null);
        mRayLayout.addView(loadshowFrameVIPlayout,RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        loadshowFrameVIPlayout.setVisibility(View.GONE);

        // Must run after the VIP overlay is inflated, since it looks up that overlay's children.
        // Its message text captures the title and price as they are at this point.
        onFrameVIPInit();

        // The SDK handle is created once per screen with the app id string; every later sendReq
        // and sendResp uses it.
        weixin_api = WXAPIFactory.createWXAPI(HlqjSend.this, "WEIXIN_APP_ID");

        edt_hlqjsend_title = findViewById(R.id.edt_hlqjsend_title);
        edt_hlqjsend_desc = findViewById(R.id.edt_hlqjsend_desc);
        img_hlqjsend_pic = findViewById(R.id.img_hlqjsend_pic);
        txt_hlqjsend_sendhint = findViewById(R.id.txt_hlqjsend_sendhint);

        edt_hlqjsend_title.setText(c_afferent_title);
        // An empty description gets a default by sort. Sorts "1" and "2" each have their own text,
        // and any other sort gets a generic invitation line.
        if (c_afferent_desc.length() == 0) {
            if (c_afferent_sort.equalsIgnoreCase("1")) {
                edt_hlqjsend_desc.setText("我们结婚了！诚邀您的光临");
            }else if (c_afferent_sort.equalsIgnoreCase("2")){
                edt_hlqjsend_desc.setText("这里我的宝宝，可爱吧！发给您欣赏一下。");
            }else{
                edt_hlqjsend_desc.setText("诚邀您的光临");
            }
        } else {
            edt_hlqjsend_desc.setText(c_afferent_desc);
        }
        // Glide loads the cover address into the view asynchronously.
        Glide.with(this).load(c_afferent_pic).into(img_hlqjsend_pic);

        ImageView btn_return = findViewById(R.id.btn_hlqjsend_return);
        btn_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before leaving, so it does not stay open after this
                // screen finishes.
                if (tmp_cur_imm.isActive()) {
                    // 隐藏键盘
                    tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                closepub();

            }
        });

        ray_hlqjsend_js = findViewById(R.id.ray_hlqjsend_js);
        // The unlock area is shown only when the item is neither unlocked nor free.
        if (c_afferent_flag || c_afferent_price.equalsIgnoreCase("0")){
            ray_hlqjsend_js.setVisibility(View.INVISIBLE);
        }else{
            ray_hlqjsend_js.setVisibility(View.VISIBLE);
        }
        ray_hlqjsend_js.setOnClickListener(new View.OnClickListener() {
            // If the balance c_pub_userxj_count covers the price, for example "5.5" against "3",
            // the user goes straight to the normal payment. Otherwise a flag string containing
            // "|hyfw|" after its first character selects member service: then "|hbzf|" opens the
            // mixed payment screen, and without it the VIP overlay appears. Without "|hyfw|", the
            // normal payment is used anyway.
            @Override
            public void onClick(View v) {
                // 加判断
                if (Float.valueOf(((pubapplication) HlqjSend.this.getApplication()).c_pub_userxj_count) >=
                        Float.valueOf(c_afferent_price)) {
                    jumpuserpay();
                } else {
                    // 会员服务判断
                    if (((pubapplication) HlqjSend.this.getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") > 0) {
                        // 混合支付判断
                        if (((pubapplication) HlqjSend.this.getApplication()).c_cur_dhcd_flag.indexOf("|hbzf|") > 0) {
                            jumpnewuserpay();
                        } else {
                            // 以会员方式付款
                            loadshowFrameVIPlayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // 以普通方式付款
                        jumpuserpay();
                    }
                }
            }
        });

        // Opens the image selector in single-pick mode without the camera; the choice returns
        // through RETURN_PIC_CODE.
        img_hlqjsend_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转到选择图片界面
                ImageSelector.builder()
                        // 使用系统相机
                        .useCamera(false)  // 默认是true
                        // 单选模式
                        .setSingle(true)  //设置是否单选
                        // 是否可以预览图片
                        .canPreview(true)  //是否可以预览图片，默认为true
                        // 开始选择
                        .start(HlqjSend.this, RETURN_PIC_CODE);  // 打开相册
            }
        });

        btn_hlqjsend_wtfz = findViewById(R.id.btn_hlqjsend_wtfz);
        // Only source mode 1 can show the commission button. There it appears for unlocked items
        // or for VIP codes 1, 2, 5 and 6; for other users it stays hidden.
        if (c_afferent_lyfs == 1){ // 普通信息
            if (c_afferent_flag){
                btn_hlqjsend_wtfz.setVisibility(View.VISIBLE);
            }else {
                if (((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") ||
                        ((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") ||
                        ((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") ||
                        ((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){
                    btn_hlqjsend_wtfz.setVisibility(View.VISIBLE);
                }else {
                    btn_hlqjsend_wtfz.setVisibility(View.GONE);

                    // 提示文字增加广告提示
                    if (((pubapplication) HlqjSend.this.getApplication()).c_cur_jf_isadset.equalsIgnoreCase("1") &&
                            ((pubapplication) HlqjSend.this.getApplication()).c_cur_show_fxxcx.equalsIgnoreCase("2")){
                        // For a locked item and a non-VIP user, when c_cur_jf_isadset is "1" and
                        // c_cur_show_fxxcx is "2", the hint gets a red notice built with
                        // Html.fromHtml. The notice says shared pages carry ads until unlocked.
                        txt_hlqjsend_sendhint.setText(Html.fromHtml(getResources().getString(R.string.share_fxhint) +
                                " <font color=\"#ff6c6c\">分享出去有广告，您可以点击右上角的解锁去除广告</font>"));
                    }
                }
            }
        }else{
            btn_hlqjsend_wtfz.setVisibility(View.GONE);
        }
        btn_hlqjsend_wtfz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog offers 24 choices and reports the tapped index. Indices 0 to 19 stand
                // for 1 to 20 copies. Indices 20 to 23 are remapped below so that which_1 + 1
                // equals the label 30, 50, 80 or 100.
                final String[] items = new String[]{"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","30","50","80","100"};

                AlertDialog.Builder Builder = new AlertDialog.Builder(HlqjSend.this)
                        .setIcon(android.R.drawable.ic_menu_more)
                        .setTitle("选择委托复制个数(超过10个可能会慢一点)：")
                        .setItems(items, new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int which){
                                // Each copy costs half the original price, after the price is
                                // raised to at least 2, so a copy costs at least 1. Example: old
                                // price "6" with the "30" choice gives 6 / 2 * 30 = 90. Old price
                                // "5" with "3" gives 7.5, which the int cast truncates to 7.
                                double tmp_money_1 = Float.valueOf(c_afferent_oldprice);
                                if (tmp_money_1 < 2){
                                    tmp_money_1 = 2f;
                                }
                                int which_1 = which;
                                if (which == 20){
                                    which_1 = 29;
                                }else if (which == 21){
                                    which_1 = 49;
                                }else if (which == 22){
                                    which_1 = 79;
                                }else if (which == 23){
                                    which_1 = 99;
                                }
                                int total_price = (int) (tmp_money_1 / 2f * ((int) which_1 + 1));

                                // Starts the commission order with type 13 without waiting for a
                                // result, so nothing on this screen changes afterwards.
                                Intent intent = new Intent();
                                intent.setClass(HlqjSend.this, UserAdDZ.class);

                                Bundle extras = new Bundle();
                                extras.putInt("c_go_lb", 13);   // 13-委托
                                extras.putString("c_go_grade", c_afferent_cjid);    // 传递文章id
                                extras.putString("c_go_num", (which_1 + 1) + "");    // 传递委托个数
                                extras.putString("c_go_type",  c_afferent_type);
                                extras.putString("c_go_sort",  c_afferent_sort);
                                extras.putString("c_go_xlsort",  c_afferent_xlsort);
                                extras.putString("c_go_price", total_price + "");    // 传递总价格
                                extras.putString("c_go_title", c_afferent_title);
                                extras.putString("c_go_text", "");
                                extras.putInt("c_go_zd", 0);
                                intent.putExtras(extras);
                                startActivity(intent);
                            }  ;
                        }).setNegativeButton(R.string.quxiao_btn,new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int sumthat) {
                            }
                        });

                AlertDialog dialog = Builder.create();
                dialog.show();
            }
        });

        Button btn_hlqjsend_xcs = findViewById(R.id.btn_hlqjsend_xcs);
        // Both mini-program code buttons are hidden when the code parameter is empty or "0".
        if (c_afferent_xcs.equalsIgnoreCase("0") || c_afferent_xcs.length() == 0){
            btn_hlqjsend_xcs.setVisibility(View.GONE);
        }
        btn_hlqjsend_xcs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a web page that renders the mini-program code. The domain falls back to
                // the default mobile domain when the user's own is empty. The signature is the
                // lowercase MD5 of a fixed prefix, the user id, content id, URL and app tag;
                // title, picture and page count are appended as plain query values outside the
                // signature.
                String tmp_cur_url = ((pubapplication) HlqjSend.this.getApplication())
                        .c_cur_user_domain;
                if (tmp_cur_url.length() == 0){
                    tmp_cur_url = ((pubapplication) HlqjSend.this.getApplication())
                            .c_pub_webdomain_m;

                }
                String tmp_sign = MD5.lowMD5("wyx_xcssm_" +
                        ((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_user +
                        c_afferent_cjid + c_afferent_url +
                        "a"+getResources().getString(R.string.name_lm));
                tmp_cur_url += ((pubapplication) HlqjSend.this.getApplication())
                        .c_wyx_help_xcssm +
                        "?c_sort=" + c_afferent_sort +
                        "&c_type=" + c_afferent_type +
                        "&c_hlid=" + c_afferent_hlid +
                        "&c_cjid=" + c_afferent_cjid +
                        "&c_pnum=" + c_afferent_pnum +
                        "&c_uid=" + ((pubapplication) HlqjSend.this.getApplication())
                        .c_pub_cur_user +
                        "&c_title=" + c_afferent_title +
                        "&c_xcs=" + c_afferent_xcs +
                        "&c_pic=" + c_afferent_pic +
                        "&c_url=" + c_afferent_url +
                        "&c_app=a" + getResources().getString(R.string.name_lm) +
                        "&c_ac=" + tmp_sign;

                callopenweb(tmp_cur_url, 0, 0, "",
                        "", "");

            }
        });

        Button btn_hlqjsend_xcskd = findViewById(R.id.btn_hlqjsend_xcskd);
        if (c_afferent_xcs.equalsIgnoreCase("0") || c_afferent_xcs.length() == 0){
            btn_hlqjsend_xcskd.setVisibility(View.GONE);
        }
        btn_hlqjsend_xcskd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the list screen in mode "35", filtered by this content id.
                Intent intent = new Intent();
                intent.setClass(HlqjSend.this, UserMoneryList.class);

                Bundle extras = new Bundle();
                extras.putString("c_go_lm", "35");   //据此判断是什么列表
                extras.putString("c_go_lmid", c_afferent_cjid);
                intent.putExtras(extras);
                startActivity(intent);
            }
        });

        // 获取gview对象
        gview_hlqjsend_item = findViewById(R.id.gview_hlqjsend_item);

        //新建适配器
        String [] from ={"db_name","db_ico"};
        // The adapter binds db_name to the text and db_ico to the icon; db_id is not bound. Clicks
        // are dispatched by grid position 0 to 12 in getItemData order, not by db_id. db_id skips
        // 8, so from the Weibo cell onwards db_id equals position plus 2.
        int [] to = {R.id.txt_list_item_5,R.id.img_list_item_5};
        SimpleAdapter adapter = new SimpleAdapter(this, getItemData(), R.layout.city_list_item_5,from,to);

        //配置适配器
        gview_hlqjsend_item.setAdapter(adapter);


        gview_hlqjsend_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position,
                                    long id) {

                // Sharing passes this gate when the item is unlocked or free, or when
                // c_cur_show_fxxcx is "2". Inside the gate a non-empty title is required.
                // Otherwise the else branch below offers the mini program or a payment.
                if (c_afferent_flag || c_afferent_price.equalsIgnoreCase("0")
                        || position == 13 ||
                        ((pubapplication) HlqjSend.this.getApplication()).c_cur_show_fxxcx.equalsIgnoreCase("2")) {
                    if (HlqjSend.this.edt_hlqjsend_title.getText().length() > 0) {
                        // Paid items, and users whose c_pub_tmp_hyflag is already set, share at
                        // once. For a free item anyone else first has the flag set, so the review
                        // prompt appears once while the application process lives. Choosing to
                        // review opens the store without sharing; declining goes on to share.
                        if (((pubapplication) HlqjSend.this.getApplication()).c_pub_tmp_hyflag ||
                                !c_afferent_price.equalsIgnoreCase("0")
                        ) {
                            sharechkprem(position);
                        } else {
                            ((pubapplication) HlqjSend.this.getApplication()).c_pub_tmp_hyflag = true;

                            AlertDialog.Builder builder = new AlertDialog.Builder(HlqjSend.this);
                            builder.setTitle("吐槽一下");
                            builder.setMessage("该请柬可以免费发送给你的好友，" +
                                    "您的支持是我们最大的动力，给" +
                                    getResources().getString(R.string.app_name) +
                                    "一个好评吧。");
                            builder.setPositiveButton("马上去好评", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    try {
                                        String str = "market://details?id=" + HlqjSend.this.getPackageName();
                                        Uri localUri = Uri.parse(str);
                                        Intent localIntent = new Intent("android.intent.action.VIEW", localUri);
                                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(localIntent);
                                    } catch (Exception e) {
                                        ((pubapplication) HlqjSend.this.getApplication())
                                                .showpubToast("您手机上还没有安装应用市场，无法评价！");
                                    }
                                }
                            });
                            builder.setNegativeButton("暂不好评", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Declining the review still shares through the tapped
                                    // channel.
                                    sharechkprem(position);
                                }
                            });

                            builder.create().show();
                        }
                    } else {
                        ((pubapplication) HlqjSend.this.getApplication())
                                .showpubDialog(HlqjSend.this,"提示",
                                        "请先输入标题内容才能发送。");
                    }
                }else{
                    // Locked item: when c_cur_show_fxxcx is "1", the dialog offers the
                    // mini-program share, grid position 4, which is allowed without unlocking.
                    if (((pubapplication) HlqjSend.this.getApplication()).c_cur_show_fxxcx.equalsIgnoreCase("1")) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(HlqjSend.this);
                        dialog.setTitle(HlqjSend.this.getResources().getString(R.string.hint_title));
                        dialog.setMessage("没解锁的帖子目前可以免费分享微信小程序，是否通过微信小程序方式分享给好友？\n" +
                                "您也可以点击右上角的解锁去解锁其它分享方式。");
                        dialog.setPositiveButton("马上分享",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sharechkprem(4);
                            }
                        });
                        dialog.setNegativeButton(HlqjSend.this.getResources().getString(R.string.close_btn),new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                        dialog.create().show();
                    } else {

                        // 加判断
                        if (Float.valueOf(((pubapplication) HlqjSend.this.getApplication()).c_pub_userxj_count) >=
                                Float.valueOf(c_afferent_price)) {
                            // Same payment decision as the unlock area in onInit.
                            jumpuserpay();
                        } else {
                            // 会员服务判断
                            if (((pubapplication) HlqjSend.this.getApplication()).c_cur_dhcd_flag.indexOf("|hyfw|") > 0) {
                                // 混合支付判断
                                if (((pubapplication) HlqjSend.this.getApplication()).c_cur_dhcd_flag.indexOf("|hbzf|") > 0) {
                                    jumpnewuserpay();
                                } else {
                                    // 以会员方式付款
                                    loadshowFrameVIPlayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // 以普通方式付款
                                jumpuserpay();
                            }
                        }
                    }
                }
            }
        });

        tmp_cur_imm = (InputMethodManager) getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    // 分享前检查
    private void sharechkprem(int p) {
        // 执行函数
        jumpshare(p);
    }

    // 分享执行函数
    private void jumpshare(int p) {
        // Dispatches a grid position to its channel. Positions 0 to 2 (WeChat timeline, WeChat
        // chat and QQ) also call savewebsend, so edited text reaches the server; the other
        // channels share without saving. tmp_url starts as the item URL, and only the browser,
        // SMS, email and copy cases extend it.
        String tmp_url = c_afferent_url;

        switch (p) {
            case 0:
                readweixin(1);  // 直接进入朋友圈
                savewebsend();  // 保存分享的内容
                break;
            case 1:
                readweixin(0);
                savewebsend();
                break;
            case 2:
                readumengshare();
                savewebsend();
                break;
            case 3:
                if (c_afferent_lyfs  ==1){ // 普通信息
                    // The QR page is offered only for source mode 1; other modes get a notice
                    // instead.
                    readewmshare();
                }else{
                    ((pubapplication) HlqjSend.this.getApplication())
                            .showpubDialog(HlqjSend.this,"提示","对不起，暂时没有二维码方式，请选择其它方式发送。");
                }
                break;
            case 4:
                readweixinxcx();
                break;
            case 5:
                readdingding();
                break;
            case 6:
                readqqkj();
                break;
            case 7:
                readweibo();
                break;
            case 8:
                // For the browser, SMS and email, "c_user=" is added after "?" or, when the URL
                // already has a query, after "&".
                if (((pubapplication) HlqjSend.this.getApplication())
                        .c_pub_cur_usergrade.equalsIgnoreCase("0")){
                    // 普通用户，可直接用
                    tmp_url = c_afferent_url;
                }else{
                    // 会员用户，加推荐码
                    tmp_url += (tmp_url.indexOf("?") > 0 ? "&" : "?") + "c_user=" + ((pubapplication) HlqjSend.this.getApplication())
                            .c_pub_cur_user + "&c_app=a" + getResources().getString(R.string.name_lm);

                }
                openwebBrowser(HlqjSend.this, tmp_url);
                break;
            case 9: // 短信
                // setType below clears the smsto: data given to the constructor, so the intent
                // resolves by the MMS-SMS MIME type and carries the text in the sms_body extra.
                try {
                    // 用intent启动短信
                    String smsurl = "smsto:";
                    Uri smsToUri = Uri.parse(smsurl);
                    Intent it_sms = new Intent(Intent.ACTION_VIEW, smsToUri);

                    if (((pubapplication) HlqjSend.this.getApplication())
                            .c_pub_cur_usergrade.equalsIgnoreCase("0")){
                        // 普通用户，可直接用
                        tmp_url = c_afferent_url;
                    }else{
                        // 会员用户，加推荐码
                        tmp_url += (tmp_url.indexOf("?") > 0 ? "&" : "?") + "c_user=" + ((pubapplication) HlqjSend.this.getApplication())
                                .c_pub_cur_user + "&c_app=a" + getResources().getString(R.string.name_lm);

                    }

                    // The body is the title, a space, the description, then a label and the link,
                    // for example "T D，查看网址：<link>".
                    it_sms.putExtra("sms_body",
                            edt_hlqjsend_title.getText()+" "+edt_hlqjsend_desc.getText()+"，查看网址："+tmp_url);
                    it_sms.setType("vnd.android-dir/mms-sms");
                    startActivity(it_sms);
                } catch (Exception e) {
                    ((pubapplication) HlqjSend.this.getApplication())
                            .showpubDialog(HlqjSend.this,"提示","对不起，可能没有权限调用短信，无法发送。");
                }
                break;
            case 10: // 邮箱
                if (((pubapplication) HlqjSend.this.getApplication())
                        .c_pub_cur_usergrade.equalsIgnoreCase("0")){
                    // 普通用户，可直接用
                    tmp_url = c_afferent_url;
                }else{
                    // 会员用户，加推荐码
                    tmp_url += (tmp_url.indexOf("?") > 0 ? "&" : "?") + "c_user=" + ((pubapplication) HlqjSend.this.getApplication())
                            .c_pub_cur_user + "&c_app=a" + getResources().getString(R.string.name_lm);

                }
                try {
                    // ACTION_SENDTO with a bare mailto: URI limits the handlers to mail apps. The
                    // body holds only the link.
                    Intent intent=new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "这是我创建的电子请柬，您看一下");// 主题
                    intent.putExtra(Intent.EXTRA_TEXT, tmp_url);
                    startActivity(intent);
                }catch (Exception e){
                    ((pubapplication) HlqjSend.this.getApplication()).showpubDialog(HlqjSend.this,"提示",
                            "对不起，可能没有权限调用邮箱，无法发送。"+e.getMessage().toString());
                }
                break;
            case 11: // 复制链接

                if (((pubapplication) HlqjSend.this.getApplication())
                        .c_pub_cur_usergrade.equalsIgnoreCase("0")){
                    // 普通用户，可直接用
                    tmp_url = c_afferent_url;
                }else{
                    // 会员用户，加推荐码
                    tmp_url += (tmp_url.indexOf("?") > 0 ? "&" : "?") + "c_user=" + ((pubapplication) HlqjSend.this.getApplication())
                            .c_pub_cur_user + "&c_app=a" + getResources().getString(R.string.name_lm);

                }
                // Uses the android.text ClipboardManager, whose setText stores the link as plain
                // text.
                ClipboardManager cmb_url = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                cmb_url.setText(tmp_url);
                ((pubapplication) HlqjSend.this.getApplication())
                        .showpubDialog(HlqjSend.this,"提示","链接网址已复制到剪切板中，请可以到其它需要的地方去粘贴了。");
                break;
            case 12: // 委托视频
                // Content with neither a type nor a sort is treated as a local album and cannot be
                // commissioned. Anything else opens the commission dialog.
                if (c_afferent_type.length()  == 0 && c_afferent_sort.length() == 0) {
                    ((pubapplication) HlqjSend.this.getApplication())
                            .showpubDialog(HlqjSend.this,
                                    getResources().getString(R.string.hint_title),
                                    "对不起，由于动感相册是在你本地手机上，暂时无法处理委托生成视频。\n" +
                                            "你可以自行去生成视频即可。");
                } else {
                    readwtsp();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Wires the VIP overlay. Close hides it; pay now starts the normal payment and hides it;
     * become member opens the membership page. A review button, shown only inside a configured
     * date range, explains a review-for-membership offer. The price text is fixed here from the
     * values set in onCreate.
     */
    private void onFrameVIPInit() {

        ImageView btn_close_framevipshow = loadshowFrameVIPlayout.findViewById(R.id.img_close_framevipshow);
        btn_close_framevipshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }
        });

        TextView txt_framevipshowshow_dxts = loadshowFrameVIPlayout.findViewById(R.id.txt_framevipshowshow_dxts);
        txt_framevipshowshow_dxts.setText("《"+c_afferent_title +"》" +
                getResources().getString(R.string.pay_jsts_a) + c_afferent_price+
                getResources().getString(R.string.pay_jsts_b));


        Button btn_framevipshow_qjjs = loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_qjjs);
        btn_framevipshow_qjjs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpuserpay();
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }
        });

        Button btn_framevipshow_sjhy = loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_sjhy);
        btn_framevipshow_sjhy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 加载页面，展开使用成为会员。
                String tmp_domain = ((pubapplication) HlqjSend.this.getApplication())
                        .c_pub_cur_webmain_m ;
                // The main domain is preferred; an empty value falls back to the default mobile
                // domain.
                if (tmp_domain.length() == 0) {
                    // 主域没有的话，取默认域名
                    tmp_domain = ((pubapplication) HlqjSend.this.getApplication())
                            .c_pub_webdomain_m ;
                }
                // The membership page URL carries fixed c_dj=2 and c_fs=1 values, the app tag and
                // the user id.
                String tmp_cur_url = tmp_domain +
                        ((pubapplication) HlqjSend.this.getApplication())
                                .c_wyx_help_hyfwb +
                        "?c_dj=2&c_fs=1&c_app=a"+
                        getResources().getString(R.string.name_lm) +
                        "&c_user=" + ((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_user;

                callopenweb(tmp_cur_url, 0, 0, "","", "");
                loadshowFrameVIPlayout.setVisibility(View.GONE);
            }
        });


        Button btn_framevipshow_fxwz = loadshowFrameVIPlayout.findViewById(R.id.btn_framevipshow_fxwz);
        btn_framevipshow_fxwz.setText("App好评解锁方式");
        btn_framevipshow_fxwz.setVisibility(View.GONE);

        String tmp_hp_hint = "";
        // The review offer is configured by c_cur_schp_list, split on "|". It is considered only
        // when the list is longer than one character and contains "ALL" or the device ROM name
        // from ChkMobRom anywhere. Example: "|B_E|text" splits into "", "B_E" and "text".
        if (((pubapplication) HlqjSend.this.getApplication()).c_cur_schp_list.length() > 1) {
            String tmp_chpymis = ChkMobRom.getName();
            if (((pubapplication) HlqjSend.this.getApplication()).c_cur_schp_list.indexOf("ALL") >= 0 ||
                    ((pubapplication) HlqjSend.this.getApplication()).c_cur_schp_list.indexOf(tmp_chpymis) >= 0) {
                String[] tmp_schpxl_m = (((pubapplication) HlqjSend.this.getApplication()).c_cur_schp_list).split("\\|");
                if (tmp_schpxl_m.length > 0) {
                    // |日期_日期|提示
                    String[] tmp_schp_list_m = tmp_schpxl_m[1].split("_");
                    // Segment 1 is split on "_" into a begin and an end date. The button is shown
                    // when compare_date returns 1 both for today against the begin date and for
                    // the end date against today.
                    String tmp_value_begindate_m = tmp_schp_list_m[0];
                    String tmp_value_enddate_m = tmp_schp_list_m[1];
                    //|ALL|日期_日期|提示
                    if (tmp_value_begindate_m.length()>0 &&
                            tmp_value_enddate_m.length()>0 &&
                            ((pubapplication) HlqjSend.this.getApplication())
                                    .compare_date(((pubapplication) HlqjSend.this.getApplication()).GetNowDate(1),
                                            tmp_value_begindate_m) == 1 &&
                            ((pubapplication) HlqjSend.this.getApplication())
                                    .compare_date(tmp_value_enddate_m,
                                            ((pubapplication) HlqjSend.this.getApplication()).GetNowDate(1)) == 1) {

                        btn_framevipshow_fxwz.setVisibility(View.VISIBLE);

                    }

                    // Segment 2, when present and longer than one character, replaces the default
                    // hint, which offers a free week of membership.
                    if (tmp_schpxl_m.length > 2 && tmp_schpxl_m[2].length() > 1) {
                        tmp_hp_hint = tmp_schpxl_m[2];
                    } else {
                        tmp_hp_hint = "我们会免费帮你开通一周时间的会员，试试吧。";
                    }

                } else {
                    tmp_hp_hint = "我们会免费帮你开通一周时间的会员，试试吧。";
                }
            } else {
                tmp_hp_hint = "我们会免费帮你开通一周时间的会员，试试吧。";
            }
        } else {
            tmp_hp_hint = "我们会免费帮你开通一周时间的会员，试试吧。";
        }

        // Copied into a final local so the anonymous click listener can capture it.
        final String finalTmp_hp_hint = tmp_hp_hint;
        btn_framevipshow_fxwz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog c_dialog = new AlertDialog.Builder(HlqjSend.this)
                        .setTitle(HlqjSend.this.getResources().getString(R.string.hint_title))
                        .setMessage("您的好评是我们最大的动力，现在给" + getResources().getString(R.string.app_name) + "一个好评，好评后截图发给我们，"+ finalTmp_hp_hint +"微信客服：" +
                                ((pubapplication) HlqjSend.this.getApplication()).c_pub_zx_wx + "，QQ客服：" +
                                ((pubapplication) HlqjSend.this.getApplication()).c_pub_zx_qq +
                                "。\n注：请在工作日上班时间联系客服(9:00~17:00)。")
                        .setPositiveButton("马上去好评", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                try {
                                    String str = "market://details?id=" + HlqjSend.this.getPackageName();
                                    Uri localUri = Uri.parse(str);
                                    Intent localIntent = new Intent("android.intent.action.VIEW", localUri);
                                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(localIntent);
                                } catch (Exception e) {
                                    ((pubapplication) HlqjSend.this.getApplication()).showpubToast("您手机上还没有安装应用市场，无法评价！");
                                }
                            }
                        }).setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create();
                // Touching outside the dialog does not dismiss it, so the user must choose a
                // button.
                c_dialog.setCanceledOnTouchOutside(false);
                c_dialog.show();
            }
        });

    }

    /**
     * Builds the 13 grid cells in the order jumpshare handles them: WeChat timeline, WeChat chat,
     * QQ, QR code, mini program, DingTalk, QZone, Weibo, browser, SMS, email, copy link and video.
     * Inserting or moving a cell changes which channel each position starts.
     */
    private List<Map<String,Object>> getItemData() {

        List<Map<String,Object>> listdata = new ArrayList<Map<String, Object>>();
        Map<String,Object> map = new HashMap<String,Object>();
        Map<String,Object> map1 = new HashMap<String,Object>();
        Map<String,Object> map2 = new HashMap<String,Object>();
        Map<String,Object> map3 = new HashMap<String,Object>();
        Map<String,Object> map4 = new HashMap<String,Object>();
        Map<String,Object> map5 = new HashMap<String,Object>();
        Map<String,Object> map6 = new HashMap<String,Object>();
        Map<String,Object> map7 = new HashMap<String,Object>();
        Map<String,Object> map8 = new HashMap<String,Object>();
        Map<String,Object> map9 = new HashMap<String,Object>();
        Map<String,Object> map10 = new HashMap<String,Object>();
        Map<String,Object> map11 = new HashMap<String,Object>();
        Map<String,Object> map12 = new HashMap<String,Object>();

        map.put("db_id",1);
        map.put("db_name",getResources().getString(R.string.share_pyq));
        map.put("db_ico",R.drawable.love_share_friend);
        listdata.add(map);

        map1.put("db_id",2);
        map1.put("db_name",getResources().getString(R.string.share_wxhy));
        map1.put("db_ico",R.drawable.love_share_wecat);
        listdata.add(map1);

        map2.put("db_id",3);
        map2.put("db_name",getResources().getString(R.string.share_qqhy));
        map2.put("db_ico",R.drawable.love_share_qq);
        listdata.add(map2);

        map3.put("db_id",4);
        map3.put("db_name",getResources().getString(R.string.share_ewm));
        map3.put("db_ico",R.drawable.love_share_ewm);
        listdata.add(map3);

        map4.put("db_id",5);
        map4.put("db_name",getResources().getString(R.string.share_xcx));
        // The mini-program cell uses a different drawable when c_cur_show_fxxcx is "1", the mode
        // in which locked items may still share through the mini program.
        if (((pubapplication) HlqjSend.this.getApplication()).c_cur_show_fxxcx.equalsIgnoreCase("1")){
            map4.put("db_ico",R.drawable.love_share_xcx_xs);
        }else{
            map4.put("db_ico",R.drawable.love_share_xcx);
        }
        listdata.add(map4);

        map5.put("db_id",6);
        map5.put("db_name",getResources().getString(R.string.share_ding));
        map5.put("db_ico",R.drawable.love_share_ding);
        listdata.add(map5);

        map6.put("db_id",7);
        map6.put("db_name",getResources().getString(R.string.share_qqkj));
        map6.put("db_ico",R.drawable.love_share_qqkj);
        listdata.add(map6);

        map7.put("db_id",9);
        map7.put("db_name",getResources().getString(R.string.share_weibo));
        map7.put("db_ico",R.drawable.love_share_sina);
        listdata.add(map7);

        map8.put("db_id",10);
        map8.put("db_name",getResources().getString(R.string.share_yrq));
        map8.put("db_ico",R.drawable.love_share_browser);
        listdata.add(map8);

        map9.put("db_id",11);
        map9.put("db_name",getResources().getString(R.string.share_sms));
        map9.put("db_ico",R.drawable.love_share_sms);
        listdata.add(map9);

        map10.put("db_id",12);
        map10.put("db_name",getResources().getString(R.string.share_email));
        map10.put("db_ico",R.drawable.love_share_email);
        listdata.add(map10);

        map11.put("db_id",13);
        map11.put("db_name",getResources().getString(R.string.share_fzlj));
        map11.put("db_ico",R.drawable.love_share_link);
        listdata.add(map11);

        map12.put("db_id",14);
        map12.put("db_name",getResources().getString(R.string.share_spfx));
        map12.put("db_ico",R.drawable.love_share_spfx);
        listdata.add(map12);

        return listdata;
    }

    // 内部分享数据保存接口
    private void savewebsend() {
        // Saves edited text at most once per visit, only in source modes 1 and 3. A save happens
        // only when the title differs, ignoring case, from the one passed in, or when a non-empty
        // description differs, ignoring case, from the original. Example: changing only "wedding"
        // to "Wedding" is not saved, and clearing the description alone is not saved either.
        if (c_afferent_lyfs == 1 || c_afferent_lyfs == 3){
            if (!c_afferent_savesend) {
                //第一步：获取编辑内容
                String tmp_title = edt_hlqjsend_title.getText().toString();
                String tmp_desc = edt_hlqjsend_desc.getText().toString();

                // 第二步：如果标题或描述有修改，则保存
                if (!c_afferent_title.equalsIgnoreCase(tmp_title) ||
                        (tmp_desc.length() > 0 && !tmp_desc.equalsIgnoreCase(c_afferent_desc))) {

                    // 将单引号转成中文单引号发送给服务器保存
                    tmp_title = tmp_title.replace("'", "‘");
                    // ASCII single and double quotes become the Chinese quote characters ‘ and “
                    // before the text is sent.
                    tmp_title = tmp_title.replace("\"", "“");

                    tmp_desc = tmp_desc.replace("'", "‘");
                    // The save runs through load_Thread with what 5 and the loading overlay shown.
                    // The picture argument is empty, so the server keeps the current cover.
                    tmp_desc = tmp_desc.replace("\"", "“");

                    //启动线程保存
                    load_Thread(5, tmp_title, tmp_desc, "", 1);
                }
            }
        }
    }
    // 处理保存单机定格
    private String savelocdgxcedit(String savedgxcid, String saveeditid, String savedgxcpic, String savedgxcmusic,
                                   String savetitle,String savedesc){
        // Used for source mode 3 on the load_Thread worker. Updates the title and description of
        // the local xcs_dgxclist row whose autoid is the content id and whose owner is the current
        // user, then mirrors the edit to the server. An SQLException skips the server sync,
        // because the sync call sits inside the same try.
        String tmp_str_r = "";

        // 更新编辑内容
        SQLiteDatabase db_edit = ((pubapplication) HlqjSend.this.getApplication()).pub_mOpenHelper.getWritableDatabase();
        // The SQL text is assembled from fixed pieces only; the title, description, id and user go
        // through the bound arguments of execSQL.
        String sql_edit = "UPDATE xcs_dgxclist set ";
        // 更新数据
        sql_edit += "cTitle = ?,";
        sql_edit += "cJYMS = ? ";

        sql_edit += "where autoid = ? and cUid = ? ";
        try {
            db_edit.execSQL(sql_edit, new Object[]{savetitle, savedesc, saveeditid,
                    ((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_user});

            // 同步本系统中的数据
            dgxceditwebdata(savedgxcid,savedgxcpic,savetitle, savedesc);

        } catch (SQLException e) {
        }

        return tmp_str_r;
    }


    // 保存动感定格编辑标题 保存同步
    private boolean dgxceditwebdata(String aChlid,String aPic,String atitle, String adesc){
        // Posts the edited title and description for album c_xcid to the album endpoint on the wby
        // domain, with c_lb 6 and isedit 1. The signature is the lowercase MD5 of a fixed prefix,
        // the user id, the app tag, "1" and the album id.
        boolean tmp_isflag = false;

        String tmp_wcj_domain = ((pubapplication) HlqjSend.this.getApplication())
                .c_cur_wby_domain;
        String tmp_wcason_sign = MD5.lowMD5("update_model_res6"+
                ((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_user + "a" + getResources().getString(R.string.name_lm) + "1" + aChlid);

        Map<String,String> params = new HashMap<String,String>();
        params.put("c_lb","6");
        params.put("c_user",((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_user);
        params.put("c_xcid",aChlid);
        params.put("cTitle",atitle);
        params.put("cXCDesc",adesc);
        params.put("isedit","1");
        params.put("c_sign",tmp_wcason_sign);
        params.put("c_app","a"+ getResources().getString(R.string.name_lm));

        try {
            String strRet = pubfunc.sendPostRequest(tmp_wcj_domain +
                    ((pubapplication) HlqjSend.this.getApplication()).c_read_dgxc_url, params,"utf-8",6);

            // A reply of "http_error_400" is treated as a failed request.
            if (strRet.equalsIgnoreCase("http_error_400")){
                // 请求失败
                tmp_isflag = false;
            }
        }catch (Exception e){
            tmp_isflag = false;
        }

        return tmp_isflag;
    }

    /* 启动线程执行提交操作 */
    private void load_Thread(int ai,String a_title,String a_desc,String pic,int a_flag) {
        // Runs a save on a new thread when the network is available; a_flag 1 shows the loading
        // overlay first. Only what 5 is handled. The message then goes to load_handler on the main
        // thread, which sets c_afferent_savesend whatever string was returned. With no network
        // only a toast is shown and nothing is marked saved, so the next share tries again.
        if (((pubapplication) HlqjSend.this.getApplication()).isNetworkAvailable()) {

            if (a_flag == 1){
                closeloadshowpar(true,1000);  // 打开加载等待框架
            }

            new Thread(new Runnable() {
                public void run() {
                    // The worker thread gets its own Looper, quit before Looper.loop(), so the
                    // thread ends after each save.
                    Looper.prepare();
                    // A fresh Message carries what and the result string under the msg_a bundle
                    // key.
                    Message msg = new Message();
                    msg.what = ai;
                    Bundle data = new Bundle();

                    switch (ai) {
                        case 5:
                            // 保存标题和描述
                            String strRet = "";

                            // Source mode 3 edits the local album record; every other mode posts
                            // the title save to the server copy.
                            if (c_afferent_lyfs == 3) {
                                strRet = savelocdgxcedit(c_afferent_hlid,c_afferent_cjid,
                                        c_afferent_pic, "", a_title, a_desc);
                            }else{
                                strRet = savehlqjtitledata(a_title, a_desc, pic);
                            }

                            // 回调
                            data.putString("msg_a", strRet);
                            msg.setData(data);
                            break;
                    }

                    HlqjSend.this.load_handler.sendMessage(msg);
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }).start();
        } else {
            ((pubapplication) HlqjSend.this.getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }
    // 关闭等待
    private void closeloadshowpar(boolean isload, int loadtime) {
        // Shows the loading overlay immediately, or hides it after loadtime milliseconds using a
        // Handler on the calling thread's Looper. load_handler calls it with false and 1000, so
        // the overlay stays up one second after a save.
        if (isload) {
            loadshowFramelayout.setVisibility(View.VISIBLE);  // 打开加载等待框架
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // 执行隐藏
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, loadtime);
        }
    }

    /**
     * Lazy 80 by 80 share thumbnail, reused by the WeChat link, QQ, QZone, DingTalk, Weibo and
     * Alipay shares until picrecycle clears it.
     */
    private Bitmap wx_thumb = null;
    /**
     * Built at 500 by 400 the first time the mini program is shared on this screen, then reused
     * until picrecycle clears it.
     */
    private Bitmap wx_thumb_xcx = null; // 专用于小程序封面的压缩封面

    private Bitmap pictobmg(String aPic,int awidth,int aheight) {
        // Returns a thumbnail of the requested size. It uses the working bitmap when one is held,
        // which after a new cover is the cropped image. Otherwise it uses the cover address
        // resolved by getImageURI, and finally the icon_96 resource when both give null.
        Bitmap tmp_bmp = null;
        if (((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_main_bitmap != null) {
            tmp_bmp = ((pubapplication) HlqjSend.this.getApplication()).PicdecodeFile_4(((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_main_bitmap, awidth, aheight);
        } else {
            try {
                String tmp_icon_105 = ((pubapplication) HlqjSend.this.getApplication())
                        .getImageURI(aPic, "");
                tmp_bmp = ((pubapplication) HlqjSend.this.getApplication())
                        .PicdecodeFile_5(tmp_icon_105,awidth,aheight);
            } catch (Exception e) {

            }
        }
        // 如果图标无法加载图片，直接使用系统的默认图标
        if (tmp_bmp == null) {
            tmp_bmp = BitmapFactory
                    .decodeResource(getResources(), R.drawable.icon_96);
        }
        return tmp_bmp;
    }

    // 调用外部浏览器打开网址
    private void openwebBrowser(Context context, String aUrl) {
        // Wraps the view intent in a chooser so the user picks a browser. Any exception ends in a
        // dialog suggesting the user copy the link instead.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(aUrl));
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } catch (Exception e) {
            ((pubapplication) HlqjSend.this.getApplication())
                    .showpubDialog(context, getResources().getString(R.string.hint_title),
                            "对不起，无法在游览器中打开，您可以复制链接到游览器中打开！");
        }
    }

    // 友盟本地分享
    private UMShareListener umShareListener = new UMShareListener(){
        // Callbacks from Umeng shares become toasts; onError appends the throwable's message.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ((pubapplication) HlqjSend.this.getApplication()).showpubToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            String tmp_err = t.getMessage().toString();

            ((pubapplication) HlqjSend.this.getApplication()).showpubToast("分享失败！您手机上可能没有安装，无法分享。"+
                    tmp_err);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ((pubapplication) HlqjSend.this.getApplication()).showpubToast("分享取消");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

    // 腾讯QQ分享
    private void readumengshare() {
        // 准备发送的数据
        String tmp_s_qq_title = edt_hlqjsend_title.getText().toString();
        // Shares the link to QQ through Umeng as a web card with title, description and thumbnail;
        // an empty description falls back to the title. For any grade other than "0" a referral is
        // appended: "base/p?id=9" for user u1 becomes "base/p?id=9&c_user=u1&c_app=a" followed by
        // the name_lm string. A URL without "?" gets "?c_user=" instead.
        String tmp_s_qq_desc = edt_hlqjsend_desc.getText().toString();
        if (tmp_s_qq_desc.length() == 0){
            tmp_s_qq_desc = tmp_s_qq_title;
        }

        String tmp_s_qq_url  = c_afferent_url;
        if (((pubapplication) HlqjSend.this.getApplication())
                .c_pub_cur_usergrade.equalsIgnoreCase("0")){
            // 普通用户，可直接用
            tmp_s_qq_url = c_afferent_url;
        }else{
            // 会员用户，加推荐码
            if (tmp_s_qq_url.indexOf("?") > 0) {
                tmp_s_qq_url += "&c_user=" + ((pubapplication) HlqjSend.this.getApplication())
                        .c_pub_cur_user +
                        "&c_app=a" + getResources().getString(R.string.name_lm);
            }else{
                tmp_s_qq_url += "?c_user=" + ((pubapplication) HlqjSend.this.getApplication())
                        .c_pub_cur_user +
                        "&c_app=a" + getResources().getString(R.string.name_lm);
            }
        }

        // The thumbnail is built once and kept in wx_thumb for later shares.
        if (wx_thumb == null) {
            wx_thumb = pictobmg(c_afferent_pic,80,80);
        }
        // The same UMImage serves as attached media and as the web card's thumbnail.
        UMImage image = new UMImage(HlqjSend.this,wx_thumb);
        UMWeb  web = new UMWeb(tmp_s_qq_url);
        web.setTitle(tmp_s_qq_title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(tmp_s_qq_desc);//描述

        new ShareAction(HlqjSend.this).setPlatform(SHARE_MEDIA.QQ)
                .withMedia(image)
                .withText(tmp_s_qq_title)
                .withMedia(web)
                .setCallback(umShareListener)//回调监听器
                .share();
    }
    // 微信本地分享
    private void readweixin(int aflag) {
        // 第一步：检验是否安装微信
        if (((pubapplication) HlqjSend.this.getApplication())
                .checkApkExist(HlqjSend.this,"com.tencent.mm")) {

            // 第二步：准备发送的数据
            String tmp_s_wx_url = c_afferent_url;
            // Runs only when the WeChat package is installed. Members get the same referral query
            // as the QQ share. Delivery follows c_pub_wxfxfs_flag: "0" uses the SDK, "1" uses
            // system share intents aimed at WeChat screens, and any other value copies the text
            // and guides the user.
            if (((pubapplication) HlqjSend.this.getApplication())
                    .c_pub_cur_usergrade.equalsIgnoreCase("0")){
                // 普通用户，可直接用
                tmp_s_wx_url = c_afferent_url;
            }else{
                // 会员用户，加推荐码
                if (tmp_s_wx_url.indexOf("?") > 0) {
                    tmp_s_wx_url += "&c_user=" + ((pubapplication) HlqjSend.this.getApplication())
                            .c_pub_cur_user +
                            "&c_app=a" + getResources().getString(R.string.name_lm);
                }else{
                    tmp_s_wx_url += "?c_user=" + ((pubapplication) HlqjSend.this.getApplication())
                            .c_pub_cur_user +
                            "&c_app=a" + getResources().getString(R.string.name_lm);
                }
            }

            // For types 2 and 4, a /v/ path is rewritten for link sharing: "base/v/abc" becomes
            // "base/v.php?c=abc".
            if ((c_afferent_type.equalsIgnoreCase("2") ||
                    c_afferent_type.equalsIgnoreCase("4")) &&
                    tmp_s_wx_url.indexOf("/v/") > 0){
                String tmp_v_ewm = tmp_s_wx_url.substring(tmp_s_wx_url.indexOf("/v/")+3);
                tmp_s_wx_url = tmp_s_wx_url.substring(0,tmp_s_wx_url.indexOf("/v/")) +
                        "/v.php?c=" + tmp_v_ewm;

            }

            // 第三步：发送给微信
            String tmp_s_wx_title = edt_hlqjsend_title.getText().toString();
            String tmp_s_wx_desc = edt_hlqjsend_desc.getText().toString();
            // An empty description falls back to the title.
            if (tmp_s_wx_desc.length() == 0){
                tmp_s_wx_desc = tmp_s_wx_title;
            }

            if (((pubapplication) HlqjSend.this.getApplication())
                    .c_pub_wxfxfs_flag.equalsIgnoreCase("0")){

                // 以链接的方式发送
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = tmp_s_wx_url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = tmp_s_wx_title;
                msg.description = tmp_s_wx_desc;

                if (wx_thumb == null) {
                    wx_thumb = pictobmg(c_afferent_pic,80,80);
                }

                // The thumbnail is the cached 80 by 80 bitmap, converted to bytes by the
                // application helper.
                msg.thumbData = ((pubapplication) HlqjSend.this.getApplication()).bmpToByteArray(wx_thumb,
                        false, 0, 100);    // 设置缩略图

                // With no stored weixin_bundle, the app starts a normal send: to chat with share
                // type 1 recorded, or to the timeline with type 2. With a stored bundle, the app
                // is answering a WeChat request for content, so it replies with
                // GetMessageFromWX.Resp carrying the stored transaction and closes this screen.
                if (((pubapplication) HlqjSend.this.getApplication()).weixin_bundle == null) {
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = ((pubapplication) HlqjSend.this.getApplication())
                            .weixin_buildTransaction("webpage");
                    req.message = msg;

                    if (aflag == 0){  // 发送给好友
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        ((pubapplication) HlqjSend.this.getApplication()).c_cur_baike_sherelb = 1;
                    }else{ // 发送到朋友圈
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        ((pubapplication) HlqjSend.this.getApplication()).c_cur_baike_sherelb = 2;
                    }
                    weixin_api.sendReq(req);
                }else{

                    GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
                    resp.transaction = ((pubapplication) HlqjSend.this.getApplication())
                            .weixin_getTransaction();
                    resp.message = msg;
                    weixin_api.sendResp(resp);

                    HlqjSend.this.finish();
                }
            }else if (((pubapplication) HlqjSend.this.getApplication())
                    .c_pub_wxfxfs_flag.equalsIgnoreCase("1")){

                ((pubapplication) this.getApplication()).showpubToast("正在调用微信分享，请稍等...");

                //第三步：发送给微信
                if (aflag == 0) {  // 给好友
                    //分享文本到微信好友：
                    try {
                        // Targets WeChat's share screen directly with plain text: the title, a
                        // newline and the link.
                        Intent it_wx = new Intent(Intent.ACTION_SEND);
                        it_wx.setType("text/plain");
                        it_wx.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
                        it_wx.setAction(Intent.ACTION_SEND);
                        it_wx.setType("text/plain");
                        it_wx.putExtra(Intent.EXTRA_TEXT, tmp_s_wx_title + "\n" + tmp_s_wx_url);

                        startActivity(it_wx);
                    } catch (Exception ex) {
                        ((pubapplication) HlqjSend.this.getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
                    }

                } else { // 发布到朋友圈
                    try {

                        Intent comeIntent = new Intent(Intent.ACTION_SEND);
                        // The timeline screen needs an image, so the app icon is inserted into
                        // MediaStore to obtain a content URI, and each share inserts another copy.
                        // The text goes in the Kdescription extra. If the insert returns null,
                        // Uri.parse throws and the catch shows the toast.
                        Uri tmp_uri_ico = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),
                                BitmapFactory.decodeResource(getResources(), R.drawable.icon), null, null));


                        // 调到微信朋友圈分享界面
                        comeIntent.setComponent(
                                new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
                        comeIntent.setAction(Intent.ACTION_SEND);
                        comeIntent.setType("image/*");
                        comeIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                        comeIntent.putExtra("Kdescription", tmp_s_wx_title + "\n" + tmp_s_wx_url);
                        comeIntent.putExtra(Intent.EXTRA_STREAM, tmp_uri_ico);
                        startActivity(comeIntent);
                    } catch (Exception ex) {
                        ((pubapplication) HlqjSend.this.getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
                    }
                }
            } else{
                // Fallback: the title and link go to the clipboard, and a dialog lists the manual
                // steps and offers to launch WeChat's main screen.
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText(tmp_s_wx_title + "\n" + tmp_s_wx_url);

                AlertDialog.Builder builder = new AlertDialog.Builder(HlqjSend.this);
                builder.setTitle("复制分享")
                        .setMessage("1、复制内容及网址(已复制到剪切板中)\n"+
                                "2、点击打开微信(找到某好友或打开朋友圈发布)\n"+
                                "3、将复制的内容粘贴并发布即可")
                        .setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Intent intent = new Intent();
                                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                    intent.setAction(Intent.ACTION_MAIN);
                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setComponent(cmp);
                                    startActivity(intent);
                                } catch (Exception ex) {
                                    ((pubapplication) HlqjSend.this.getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .create().show();
            }
        }else{ // 没有微信
            ((pubapplication) HlqjSend.this.getApplication()).showpubToast("您还没有安装微信，无法分享！");
        }
    }
    // 扫一扫分享
    private void readewmshare() {

        // 准备发送的数据
        String tmp_s_wx_url = c_afferent_url;
        // Opens the QR share page. The referral suffix is already percent-encoded (%3F, %26 and
        // %3D are ?, & and =) because the whole link is placed as the c_url value. "base/p?id=3"
        // for user u1 becomes "base/p?id=3%26c_user%3Du1%26c_app%3Da" plus the name_lm string, so
        // the page receives one c_url parameter rather than extra ones.
        if (((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")){
            // 普通用户，可直接用
            tmp_s_wx_url = c_afferent_url;
        }else{
            // 会员用户，加推荐码（参数已编码）
            if (tmp_s_wx_url.indexOf("?") > 0) {
                tmp_s_wx_url += "%26c_user%3D" + ((pubapplication) HlqjSend.this.getApplication())
                        .c_pub_cur_user +
                        "%26c_app%3Da" + getResources().getString(R.string.name_lm);
            }else{
                tmp_s_wx_url += "%3Fc_user%3D" + ((pubapplication) HlqjSend.this.getApplication())
                        .c_pub_cur_user +
                        "%26c_app%3Da" + getResources().getString(R.string.name_lm);
            }
        }

        if ((c_afferent_type.equalsIgnoreCase("2") ||
                c_afferent_type.equalsIgnoreCase("4")) &&
                tmp_s_wx_url.indexOf("/v/") > 0){
            String tmp_v_ewm = tmp_s_wx_url.substring(tmp_s_wx_url.indexOf("/v/")+3);
            tmp_s_wx_url = tmp_s_wx_url.substring(0,tmp_s_wx_url.indexOf("/v/")) +
                    "/v.php?c=" + tmp_v_ewm;

        }

        // 生成扫码二维码页面，只传递链接
        String tmp_cur_url = ((pubapplication) HlqjSend.this.getApplication())
                .c_cur_user_domain ;
        if (tmp_cur_url.length() == 0) {
            tmp_cur_url = ((pubapplication) HlqjSend.this.getApplication())
                    .c_pub_webdomain_m;
        }
        // The signature covers the sort, user id, original item URL and app tag. The
        // referral-extended link, title and description sent below are not part of it.
        String tmp_sign = MD5.lowMD5("wyx_hlqj_ewm_" + c_afferent_sort +
                ((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_user +
                c_afferent_url + "a" + getResources().getString(R.string.name_lm));

        tmp_cur_url += ((pubapplication) HlqjSend.this.getApplication())
                .c_wyx_mpmob_qjewm +
                "?c_sort=" + c_afferent_sort +
                "&c_uid=" + ((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_user +
                "&c_title=" + edt_hlqjsend_title.getText() +
                "&c_desc=" + edt_hlqjsend_desc.getText() +
                "&c_pic=" + c_afferent_pic +
                "&c_url=" + tmp_s_wx_url +
                "&c_app=a" + getResources().getString(R.string.name_lm) +
                "&c_ac=" + tmp_sign;

        callopenweb(tmp_cur_url, 0, 0, "",
                "", "");
    }
    // 微信小程序分享
    private void readweixinxcx() {
        // 第一步：检验是否安装微信
        if (((pubapplication) HlqjSend.this.getApplication())
                .checkApkExist(HlqjSend.this,"com.tencent.mm")) {

            // 第二步：转换为小程序域名

            String tmp_s_wx_url = c_afferent_url;

            if (c_afferent_type.equalsIgnoreCase("1") ||
                    c_afferent_type.equalsIgnoreCase("3"))
            {
                if (tmp_s_wx_url.indexOf(((pubapplication) HlqjSend.this.getApplication())
                            .c_cur_wcj_domain) >= 0) {
                    tmp_s_wx_url = tmp_s_wx_url.replace(((pubapplication) HlqjSend.this.getApplication())
                            .c_cur_wcj_domain, ((pubapplication) HlqjSend.this.getApplication())
                            .c_cur_wcjxcx_domain);

                }else if (tmp_s_wx_url.indexOf(((pubapplication) HlqjSend.this.getApplication())
                            .c_cur_wcjzs_domain) >= 0){
                    tmp_s_wx_url = tmp_s_wx_url.replace(((pubapplication) HlqjSend.this.getApplication())
                            .c_cur_wcjzs_domain, ((pubapplication) HlqjSend.this.getApplication())
                            .c_cur_wcjxcx_domain);
                }
            } else if (c_afferent_type.equalsIgnoreCase("5") ||
                    c_afferent_type.equalsIgnoreCase("6"))
            {
                if (tmp_s_wx_url.indexOf(((pubapplication) HlqjSend.this.getApplication())
                        .c_cur_wby_domain) >= 0){
                    tmp_s_wx_url = tmp_s_wx_url.replace(((pubapplication) HlqjSend.this.getApplication())
                        .c_cur_wby_domain, ((pubapplication) HlqjSend.this.getApplication())
                        .c_cur_wbyxcx_domain);
                }else if (tmp_s_wx_url.indexOf(((pubapplication) HlqjSend.this.getApplication())
                            .c_cur_wbyzs_domain) >= 0){
                    tmp_s_wx_url = tmp_s_wx_url.replace(((pubapplication) HlqjSend.this.getApplication())
                            .c_cur_wbyzs_domain, ((pubapplication) HlqjSend.this.getApplication())
                            .c_cur_wbyxcx_domain);
                }
            }

            if ((c_afferent_lyfs == 3 || c_afferent_lyfs == 4) &&
                    tmp_s_wx_url.length() > 7 && tmp_s_wx_url.substring(0,7).toLowerCase().equalsIgnoreCase("http://")){
                tmp_s_wx_url = tmp_s_wx_url.replace(((pubapplication) HlqjSend.this.getApplication())
                        .c_cur_dgxc_domain, ((pubapplication) HlqjSend.this.getApplication())
                        .c_cur_dgxcxcx_domain);
            }

            if (tmp_s_wx_url.length() > 8 && tmp_s_wx_url.substring(0,8).toLowerCase().equalsIgnoreCase("https://")) {
                // 视频类网址转换为v.php形式，只用于网页链接
                String tmp_s_web_url = tmp_s_wx_url;
                // The v.php rewrite applies only to the fallback web page URL; the mini-program
                // path keeps the /v/ form.
                if ((c_afferent_type.equalsIgnoreCase("2") ||
                        c_afferent_type.equalsIgnoreCase("4")) &&
                        tmp_s_wx_url.indexOf("/v/") > 0) {
                    String tmp_v_ewm = tmp_s_wx_url.substring(tmp_s_wx_url.indexOf("/v/") + 3);
                    tmp_s_web_url = tmp_s_wx_url.substring(0, tmp_s_wx_url.indexOf("/v/")) +
                            "/v.php?c=" + tmp_v_ewm;

                }
                String tmp_s_wx_title = edt_hlqjsend_title.getText().toString();
                String tmp_s_wx_desc = edt_hlqjsend_desc.getText().toString();
                if (tmp_s_wx_desc.length() == 0) {
                    tmp_s_wx_desc = tmp_s_wx_title;
                }

                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();

                miniProgramObj.webpageUrl = tmp_s_web_url; // 兼容低版本的网页链接

                miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                if (c_afferent_lyfs == 3 || c_afferent_lyfs == 4){
                    try {
                        // Source modes 3 and 4 pass the link as one encoded jumpUrl value to the
                        // gzhurl page. Mode 3 targets the wx_xcx_mfyyxcid mini program and mode 4
                        // the wx_xcx_ysid one. If encoding fails, the link is left as it was.
                        tmp_s_wx_url = URLEncoder.encode(tmp_s_wx_url, "UTF-8");
                    }catch (UnsupportedEncodingException e) {

                    }

                    if (c_afferent_lyfs == 3) {
                        miniProgramObj.userName = ((pubapplication) HlqjSend.this.getApplication())
                                .wx_xcx_mfyyxcid; // 小程序原始id
                    }else {
                        miniProgramObj.userName = ((pubapplication) HlqjSend.this.getApplication())
                                .wx_xcx_ysid; // 小程序原始id
                    }
                    miniProgramObj.path = "/pages/weburl/gzhurl?jumpUrl=" + tmp_s_wx_url;//小程序页面路径;
                }else{
                    // Other modes open the return page of wx_xcx_ysid with the raw link, title and
                    // picture as path parameters. tjuser is added for any grade other than "0".
                    // fxadd_ad=1 is added unless the user has VIP code 1, 2, 5 or 6 or the item is
                    // unlocked or paid. Example for a locked item and grade "0":
                    // "/pages/return/return?jumpUrl=<link>&titles=T&fxfh=1&pic=p.jpg&fxadd_ad=1".
                    miniProgramObj.userName = ((pubapplication) HlqjSend.this.getApplication())
                            .wx_xcx_ysid; // 小程序原始id
                    // 通过跳转加参数
                    String tmp_tjxx_a = "";
                    String tmp_adfree_a = "";
                    if (!((pubapplication) HlqjSend.this.getApplication())
                            .c_pub_cur_usergrade.equalsIgnoreCase("0")){
                        // 会员用户，加推荐码
                        tmp_tjxx_a = "&tjuser=" + ((pubapplication) HlqjSend.this.getApplication())
                                .c_pub_cur_user;

                    }

                    if (((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") ||
                            ((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") ||
                            ((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") ||
                            ((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") ||
                            c_afferent_flag || c_afferent_payflag) {

                    }else{
                        tmp_adfree_a = "&fxadd_ad=1";
                    }

                    miniProgramObj.path = "/pages/return/return?jumpUrl=" + tmp_s_wx_url +
                            "&titles=" + tmp_s_wx_title +
                            "&fxfh=1&pic=" + c_afferent_pic+ tmp_tjxx_a + tmp_adfree_a;
                }

                //小程序路径
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);

                msg.title = tmp_s_wx_title;
                msg.description = tmp_s_wx_desc;

                // The cover is loaded locally or from the network and scaled to 500 by 400 once,
                // then reused.
                if (wx_thumb_xcx == null) {
                    Bitmap map0 = ((pubapplication) HlqjSend.this.getApplication())
                            .GetLocalOrNetBitmap(c_afferent_pic);
                    wx_thumb_xcx = ((pubapplication) HlqjSend.this.getApplication())
                            .PicdecodeBitmap(map0,500,400,-1);
                }

                msg.thumbData = ((pubapplication) HlqjSend.this.getApplication())
                        .bmpToByteArray(wx_thumb_xcx,false, 1, 96);    // 设置缩略图

                // While the encoded thumbnail exceeds 128 * 1024 = 131072 bytes, the quality steps
                // down from 96 to 95, 90 and 85. After 85 the thumbnail is sent whatever its size.
                int tmp_comli = 96;
                if (msg.thumbData.length > 128 * 1024){
                    tmp_comli = 95;
                    msg.thumbData = ((pubapplication) HlqjSend.this.getApplication())
                            .bmpToByteArray(wx_thumb_xcx,false, 1, tmp_comli);    // 设置缩略图
                    if (msg.thumbData.length > 128 * 1024){
                        tmp_comli = 90;
                        msg.thumbData = ((pubapplication) HlqjSend.this.getApplication())
                                .bmpToByteArray(wx_thumb_xcx,false, 1, tmp_comli);    // 设置缩略图
                        if (msg.thumbData.length > 128 * 1024){
                            tmp_comli = 85;
                            msg.thumbData = ((pubapplication) HlqjSend.this.getApplication())
                                    .bmpToByteArray(wx_thumb_xcx,false, 1, tmp_comli);    // 设置缩略图
                        }
                    }
                }

                // The card is sent as a normal request with a transaction id built by the
                // application.
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = ((pubapplication) HlqjSend.this.getApplication())
                        .weixin_buildTransaction("webpage");
                req.message = msg;
                req.scene =  SendMessageToWX.Req.WXSceneSession;   //目前只支持会话

                weixin_api.sendReq(req);
            }else{
                ((pubapplication) HlqjSend.this.getApplication())
                        .showpubDialog(HlqjSend.this, "提示",
                                "对不起，暂时无法分享到微信小程序中，您可以选择其它分享。");
            }
        }else{
            ((pubapplication) HlqjSend.this.getApplication()).showpubToast("您还没有安装微信，无法分享！");
        }
    }
    // 钉钉分享
    private void readdingding() {
        // DingTalk share through Umeng after checking for its package. The link, referral rule,
        // description fallback and cached thumbnail match the QQ share, but only the web card is
        // attached.
        if (((pubapplication) HlqjSend.this.getApplication())
                .checkApkExist(HlqjSend.this,"com.alibaba.android.rimet")) {
            String tmp_s_qq_title = edt_hlqjsend_title.getText().toString();
            String tmp_s_qq_desc = edt_hlqjsend_desc.getText().toString();
            if (tmp_s_qq_desc.length() == 0){
                tmp_s_qq_desc = tmp_s_qq_title;
            }

            String tmp_s_qq_url  = c_afferent_url;
            if (((pubapplication) HlqjSend.this.getApplication())
                    .c_pub_cur_usergrade.equalsIgnoreCase("0")){
                // 普通用户，可直接用
                tmp_s_qq_url = c_afferent_url;
            }else{
                // 会员用户，加推荐码
                if (tmp_s_qq_url.indexOf("?") > 0) {
                    tmp_s_qq_url += "&c_user=" + ((pubapplication) HlqjSend.this.getApplication())
                            .c_pub_cur_user +
                            "&c_app=a" + getResources().getString(R.string.name_lm);
                }else{
                    tmp_s_qq_url += "?c_user=" + ((pubapplication) HlqjSend.this.getApplication())
                            .c_pub_cur_user +
                            "&c_app=a" + getResources().getString(R.string.name_lm);
                }
            }

            if (wx_thumb == null) {
                wx_thumb = pictobmg(c_afferent_pic,80,80);
            }
            UMImage image = new UMImage(HlqjSend.this,wx_thumb);
            UMWeb  web = new UMWeb(tmp_s_qq_url);
            web.setTitle(tmp_s_qq_title);//标题
            web.setThumb(image);  //缩略图
            web.setDescription(tmp_s_qq_desc);//描述
            new ShareAction(HlqjSend.this).setPlatform(SHARE_MEDIA.DINGTALK)
                    .withMedia(web)
                    .setCallback(umShareListener)//回调监听器
                    .share();
        }else{
            ((pubapplication) HlqjSend.this.getApplication()).showpubToast("您还没有安装钉钉，无法分享！");
        }
    }
    // QQ空间分享
    private void readqqkj() {
        // 准备发送的数据
        String tmp_s_qq_title = edt_hlqjsend_title.getText().toString();
        // QZone share through Umeng, built like the QQ share; this method does not check whether a
        // client is installed.
        String tmp_s_qq_desc = edt_hlqjsend_desc.getText().toString();
        if (tmp_s_qq_desc.length() == 0){
            tmp_s_qq_desc = tmp_s_qq_title;
        }

        String tmp_s_qq_url  = c_afferent_url;
        if (((pubapplication) HlqjSend.this.getApplication())
                .c_pub_cur_usergrade.equalsIgnoreCase("0")){
            // 普通用户，可直接用
            tmp_s_qq_url = c_afferent_url;
        }else{
            // 会员用户，加推荐码
            if (tmp_s_qq_url.indexOf("?") > 0) {
                tmp_s_qq_url += "&c_user=" + ((pubapplication) HlqjSend.this.getApplication())
                        .c_pub_cur_user +
                        "&c_app=a" + getResources().getString(R.string.name_lm);
            }else{
                tmp_s_qq_url += "?c_user=" + ((pubapplication) HlqjSend.this.getApplication())
                        .c_pub_cur_user +
                        "&c_app=a" + getResources().getString(R.string.name_lm);
            }
        }

        if (wx_thumb == null) {
            wx_thumb = pictobmg(c_afferent_pic,80,80);
        }
        UMImage image = new UMImage(HlqjSend.this,wx_thumb);
        UMWeb  web = new UMWeb(tmp_s_qq_url);
        web.setTitle(tmp_s_qq_title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(tmp_s_qq_desc);//描述

        new ShareAction(HlqjSend.this).setPlatform(SHARE_MEDIA.QZONE)
                .withMedia(image)
                .withText(tmp_s_qq_title)
                .withMedia(web)
                .setCallback(umShareListener)//回调监听器
                .share();
    }
    // 支付宝分享
    private void readalipay() {
        // Alipay share through Umeng after checking for its package, built like the DingTalk
        // share.
        if (((pubapplication) HlqjSend.this.getApplication())
                .checkApkExist(HlqjSend.this,"com.eg.android.AlipayGphone")) {
            String tmp_s_qq_title = edt_hlqjsend_title.getText().toString();
            String tmp_s_qq_desc = edt_hlqjsend_desc.getText().toString();
            if (tmp_s_qq_desc.length() == 0){
                tmp_s_qq_desc = tmp_s_qq_title;
            }

            String tmp_s_qq_url  = c_afferent_url;
            if (((pubapplication) HlqjSend.this.getApplication())
                    .c_pub_cur_usergrade.equalsIgnoreCase("0")){
                // 普通用户，可直接用
                tmp_s_qq_url = c_afferent_url;
            }else{
                // 会员用户，加推荐码
                if (tmp_s_qq_url.indexOf("?") > 0) {
                    tmp_s_qq_url += "&c_user=" + ((pubapplication) HlqjSend.this.getApplication())
                            .c_pub_cur_user +
                            "&c_app=a" + getResources().getString(R.string.name_lm);
                }else{
                    tmp_s_qq_url += "?c_user=" + ((pubapplication) HlqjSend.this.getApplication())
                            .c_pub_cur_user +
                            "&c_app=a" + getResources().getString(R.string.name_lm);
                }
            }

            if (wx_thumb == null) {
                wx_thumb = pictobmg(c_afferent_pic,80,80);
            }
            UMImage image = new UMImage(HlqjSend.this,wx_thumb);
            UMWeb  web = new UMWeb(tmp_s_qq_url);
            web.setTitle(tmp_s_qq_title);//标题
            web.setThumb(image);  //缩略图
            web.setDescription(tmp_s_qq_desc);//描述

            new ShareAction(HlqjSend.this).setPlatform(SHARE_MEDIA.ALIPAY)
                    .withMedia(web)
                    .setCallback(umShareListener)//回调监听器
                    .share();
        }else{
            ((pubapplication) HlqjSend.this.getApplication()).showpubToast("您还没有安装支付宝，无法分享！");
        }
    }
    // 新浪微博分享
    private void readweibo() {
        // Weibo share through Umeng after checking for its package, built like the DingTalk share.
        if (((pubapplication) HlqjSend.this.getApplication())
                .checkApkExist(HlqjSend.this,"com.sina.weibo")) {
            String tmp_s_qq_title = edt_hlqjsend_title.getText().toString();
            String tmp_s_qq_desc = edt_hlqjsend_desc.getText().toString();
            if (tmp_s_qq_desc.length() == 0){
                tmp_s_qq_desc = tmp_s_qq_title;
            }

            String tmp_s_qq_url  = c_afferent_url;
            if (((pubapplication) HlqjSend.this.getApplication())
                    .c_pub_cur_usergrade.equalsIgnoreCase("0")){
                // 普通用户，可直接用
                tmp_s_qq_url = c_afferent_url;
            }else{
                // 会员用户，加推荐码
                if (tmp_s_qq_url.indexOf("?") > 0) {
                    tmp_s_qq_url += "&c_user=" + ((pubapplication) HlqjSend.this.getApplication())
                            .c_pub_cur_user +
                            "&c_app=a" + getResources().getString(R.string.name_lm);
                }else{
                    tmp_s_qq_url += "?c_user=" + ((pubapplication) HlqjSend.this.getApplication())
                            .c_pub_cur_user +
                            "&c_app=a" + getResources().getString(R.string.name_lm);
                }
            }

            if (wx_thumb == null) {
                wx_thumb = pictobmg(c_afferent_pic,80,80);
            }
            UMImage image = new UMImage(HlqjSend.this,wx_thumb);
            UMWeb  web = new UMWeb(tmp_s_qq_url);
            web.setTitle(tmp_s_qq_title);//标题
            web.setThumb(image);  //缩略图
            web.setDescription(tmp_s_qq_desc);//描述

            new ShareAction(HlqjSend.this).setPlatform(SHARE_MEDIA.SINA)
                    .withMedia(web)
                    .setCallback(umShareListener)//回调监听器
                    .share();
        }else{
            ((pubapplication) HlqjSend.this.getApplication()).showpubToast("您还没有安装新浪微博，无法分享！");
        }
    }
    // 委托视频分享
    private void readwtsp() {

        // Confirms a video-generation commission, then opens the order screen with type 18 without
        // waiting for a result.
        AlertDialog c_dialog = new AlertDialog.Builder(HlqjSend.this)
                .setTitle(R.string.hint_title).setMessage(getResources().getString(R.string.qjspfx_hint)
                        + getResources().getString(R.string.qjwtsp_hint))
                .setPositiveButton(getResources().getString(R.string.nav_weituo),
                        new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // The price is half the original price, truncated to an int, with a
                        // minimum of 2: "9" gives 4, and "3" gives 1, which is raised to 2.
                        int tmp_twwtnum = (int) (Float.valueOf(c_afferent_oldprice) / 2f);
                        if (tmp_twwtnum < 2) {
                            tmp_twwtnum = 2;
                        }

                        Intent intent = new Intent();
                        intent.setClass(HlqjSend.this, UserAdDZ.class);

                        Bundle extras = new Bundle();
                        extras.putInt("c_go_lb", 18);   //18-委托视频生成
                        extras.putString("c_go_grade", c_afferent_cjid);
                        extras.putString("c_go_price", tmp_twwtnum+"");
                        extras.putString("c_go_num", "");
                        extras.putString("c_go_type", c_afferent_type);
                        extras.putString("c_go_sort", c_afferent_sort);
                        extras.putString("c_go_xlsort", c_afferent_xlsort);
                        extras.putString("c_go_title", "");
                        extras.putString("c_go_text", "");
                        extras.putInt("c_go_zd",0);
                        extras.putInt("c_go_xshy",0);
                        intent.putExtras(extras);
                        startActivity(intent);
                    }
                }).setNegativeButton(getResources().getString(R.string.quxiao_btn),new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int sumthat) {
                            }
                        })
                .create();
        c_dialog.show();
    }

    // 通用嵌入网页处理
    private void callopenweb(String aUrl, int zoom, int share, String s_url, String s_name, String s_text) {

        // 先判断网络是否可用
        if (((pubapplication) HlqjSend.this.getApplication()).isNetworkAvailable()) {

            // Opens a URL in the in-app web screen when the network is available. The zoom and
            // share options and the share URL, name and text are forwarded, and c_go_isclose is
            // set to "1". Offline, only a toast is shown.
            Intent intent = new Intent();
            intent.setClass(HlqjSend.this, webmain.class);
            Bundle extras = new Bundle();
            extras.putInt("c_zoom", zoom);
            extras.putInt("c_share", share);

            extras.putString("c_cur_url",aUrl);
            extras.putString("c_share_url", s_url);
            extras.putString("c_share_name", s_name);
            extras.putString("c_share_text", s_text);
            extras.putString("c_go_isclose","1");
            intent.putExtras(extras);
            startActivity(intent);
        } else {
            ((pubapplication) HlqjSend.this.getApplication())
                    .showpubToast(getResources().getString(R.string.net_message));
        }
    }

    // 保存标题和描述(图片地址为空时保留原封面)，成功返回ok
    private String savehlqjtitledata(String aTitle,String aDesc,String aPic) {
        // Runs on the load_Thread worker. Posts the title, description and cover for category 45
        // to the save endpoint on the content domain, or on the default mobile domain when that is
        // empty. Returns "ok" only when the reply is "1"; any other reply or an exception gives an
        // empty string.
        String tmp_str_r = "";
        Map<String, String> params = new HashMap<String, String>();
        params.put("c_lb", "45");
        params.put("c_uid", ((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_user);
        params.put("c_hlid", c_afferent_hlid);
        params.put("c_cjid", c_afferent_cjid);
        params.put("c_type", c_afferent_type);
        params.put("c_title", aTitle);
        params.put("c_desc", aDesc);
        // An empty aPic keeps the current cover address, which is the case for every text-only
        // save from savewebsend.
        params.put("c_pic", aPic.length() > 0 ? aPic : c_afferent_pic);
        params.put("c_app", "a" + getResources().getString(R.string.name_lm));
        // c_ac signs the category with today's date string from GetNowDate(1), which is also sent
        // as c_acdate. c_ac2 signs the content ids, the user and the app tag.
        params.put("c_ac", MD5.lowMD5("ixvevio_savepuddata_45" + ((pubapplication) HlqjSend.this.getApplication()).GetNowDate(1)));
        params.put("c_ac2", MD5.lowMD5("wyx_eqy_cjpic_45" + c_afferent_hlid + c_afferent_cjid +
                ((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_user + "a" + getResources().getString(R.string.name_lm)));
        params.put("c_acdate", ((pubapplication) HlqjSend.this.getApplication()).GetNowDate(1));
        String tmp_domain = ((pubapplication) HlqjSend.this.getApplication()).c_cur_wzshow_domain;
        if (tmp_domain.length() == 0) {
            tmp_domain = ((pubapplication) HlqjSend.this.getApplication()).c_pub_webdomain_m;
        }
        try {
            if (pubfunc.sendPostRequest(tmp_domain + ((pubapplication) HlqjSend.this.getApplication()).c_save_pubdata_m_url,
                    params, "utf-8", 6).equalsIgnoreCase("1")) {
                tmp_str_r = "ok";
            }
        } catch (Exception e) {
        }
        return tmp_str_r;
    }

    // 保存包含图片的数据
    // 先上传图片，然后在服务器端保存
    private String savehlqjpicdata(Bitmap aBitmap,String aTitle,String aDesc) {
        // Runs on a worker thread after a crop. Uploads the new cover, then saves the title,
        // description and uploaded address with the same category 45 call as the text save. On
        // success with a real address, it deletes the previous cover when that belongs to this
        // user and item, records the new cover with saveqjuserpic and stores it in c_afferent_pic.
        // Returns "ok" when the server replies "1".
        String tmp_str_r = "";
        //第一步：处理保存图片保存代码
        String pic_r = "";

        if (aBitmap != null) {
            String fhpar = "";
            // Object storage is used when alioss_uploadfs is "1" and a key id is set. The bytes
            // come from PicBitmaptoBytes, and the address endpoint + "/" + object key is taken
            // only on HTTP status 200.
            if (((pubapplication) HlqjSend.this.getApplication()).alioss_uploadfs.equalsIgnoreCase("1") &&
                    ((pubapplication) HlqjSend.this.getApplication()).alioss_curKeyId.length() > 0) {
                String tmp_file_v0 = ((pubapplication) HlqjSend.this.getApplication())
                            .readaliyunuploadpath(((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_user,
                                    c_afferent_cjid,"0",
                                    "temp.jpg",30,"", "");

                byte[] c_jc_item_content = ((pubapplication) HlqjSend.this.getApplication())
                        .PicBitmaptoBytes(2,"", aBitmap, 320, 400, 100, 1);

                if (c_jc_item_content != null) {
                    PutObjectRequest put = new PutObjectRequest(((pubapplication) HlqjSend.this.getApplication()).alioss_bucketname
                            , tmp_file_v0, c_jc_item_content);
                    try {
                        if (((pubapplication) HlqjSend.this.getApplication()).alioss_oss.putObject(put).getStatusCode() == 200) {
                            pic_r = ((pubapplication) HlqjSend.this.getApplication()).alioss_endpoint + "/" + tmp_file_v0;
                        }
                    }catch (Exception e){

                    }
                }
            } else {
                // Without object storage, the bitmap is scaled by PicdecodeFile_4 with 320 and
                // sent through uploadPicFile_b, which is retried once when the first attempt
                // returns an empty address.
                Bitmap tmp_bmp_v = ((pubapplication) HlqjSend.this.getApplication())
                        .PicdecodeFile_4(aBitmap, 320);
                pic_r = ((pubapplication) HlqjSend.this.getApplication())
                        .uploadPicFile_b(((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_user, fhpar, 2,
                                tmp_bmp_v,""
                                , c_afferent_cjid, "0", -1,-1,5,1,30, "");
                if (pic_r.length() == 0){
                    pic_r = ((pubapplication) HlqjSend.this.getApplication())
                            .uploadPicFile_b(((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_user, fhpar, 2,
                                    tmp_bmp_v,""
                            , c_afferent_cjid, "0", -1,-1,5,1,30, "");
                }
            }
        }
        //第二步：保存第一步返回的图片数据
        String tmp_s_lb = "45";
        // The save reuses the category 45 parameters of savehlqjtitledata, here with the uploaded
        // address as c_pic.
        String tmp_s_hlid = c_afferent_hlid;
        String tmp_s_user = ((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_user;
        String tmp_s_cjid = c_afferent_cjid;
        String tmp_s_type = c_afferent_type;
        String tmp_s_title = aTitle;
        String tmp_s_desc = aDesc;

        // 将单引号转成中文单引号
        tmp_s_title = tmp_s_title.replace("'", "‘");
        tmp_s_title = tmp_s_title.replace("\"", "“");

        tmp_s_desc = tmp_s_desc.replace("'", "‘");
        tmp_s_desc = tmp_s_desc.replace("\"", "“");

        // pic_r stays empty if the upload produced no address; the save is still sent with that
        // empty value.
        String tmp_s_pic = pic_r;
        String tmp_h_lb = "45";
        String tmp_h_sign_1 = MD5.lowMD5("ixvevio_savepuddata_" + tmp_h_lb +
                ((pubapplication) HlqjSend.this.getApplication()).GetNowDate(1));
        String tmp_h_sign_2 = MD5.lowMD5("wyx_eqy_cjpic_45" + tmp_s_hlid + tmp_s_cjid +
                ((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_user +
                "a" + getResources().getString(R.string.name_lm));

        // 用map存储键-值队，以获得提交参数
        Map<String, String> params = new HashMap<String, String>();
        params.put("c_lb", tmp_h_lb);  // 接口类别
        params.put("c_uid", tmp_s_user);  // 用户
        params.put("c_hlid", tmp_s_hlid);
        params.put("c_cjid", tmp_s_cjid);
        params.put("c_type", tmp_s_type);
        params.put("c_title", tmp_s_title);  // 标题
        params.put("c_desc", tmp_s_desc);  // 描述
        params.put("c_pic", tmp_s_pic);  // 图片地址
        params.put("c_app", "a" + getResources().getString(R.string.name_lm));
        params.put("c_ac", tmp_h_sign_1);  // 签名
        params.put("c_ac2", tmp_h_sign_2);  // 签名
        params.put("c_acdate",((pubapplication) HlqjSend.this.getApplication()).GetNowDate(1));


        String tmp_domain = ((pubapplication) HlqjSend.this.getApplication()).c_cur_wzshow_domain ;

        if (tmp_domain.length() == 0) {
            tmp_domain = ((pubapplication) HlqjSend.this.getApplication()).c_pub_webdomain_m ;
        }

        try {

            String strRet = pubfunc.sendPostRequest(tmp_domain +
                            ((pubapplication) HlqjSend.this.getApplication()).c_save_pubdata_m_url, params
                    , "utf-8", 6);
            if (strRet.equalsIgnoreCase("1")) {

                // 处理图片删除
                if (pic_r.length() > 7){
                    // 原图属于当前用户和当前内容时才删除
                    if (c_afferent_pic.length() > 0 && c_afferent_pic.toLowerCase().
                            indexOf(((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_user.toLowerCase() + "_") > 0){
                        //删除原来的图片
                        String tmp_hlsql_v = c_afferent_pic.toLowerCase();
                        // Old-cover deletion runs only when the new address is longer than 7
                        // characters and the old one contains "<user>_" after its first character.
                        // With no "_" in the rest of the address, the old file is deleted.
                        // Otherwise the rest is prefixed with "@_", so an id at its start sits
                        // above index 0, and it is deleted only if it contains "_<cjid>_".
                        // Example: user U9, cjid 77, old ".../u9_77_a.jpg" leaves "77_a.jpg", then
                        // "@_77_a.jpg", which contains "_77_".
                        tmp_hlsql_v = tmp_hlsql_v.substring((tmp_hlsql_v.indexOf(((pubapplication) HlqjSend.this.getApplication())
                                .c_pub_cur_user.toLowerCase()+"_") + ((pubapplication) HlqjSend.this.getApplication())
                                .c_pub_cur_user.length() + 1));
                        if (tmp_hlsql_v.indexOf("_") > 0){
                            tmp_hlsql_v = "@_"+tmp_hlsql_v;
                            if (tmp_hlsql_v.indexOf("_"+c_afferent_cjid+"_") > 0){
                                // Object-storage files are removed through deluserfilesdk and
                                // others through deluserphotofile, chosen by the same test as the
                                // upload.
                                if (((pubapplication) HlqjSend.this.getApplication()).alioss_uploadfs.equalsIgnoreCase("1") &&
                                        ((pubapplication) HlqjSend.this.getApplication()).alioss_curKeyId.length() > 0) {
                                    ((pubapplication) HlqjSend.this.getApplication())
                                            .deluserfilesdk(c_afferent_pic,1);
                                }else {
                                    ((pubapplication) HlqjSend.this.getApplication())
                                            .deluserphotofile(c_afferent_pic);
                                }
                            }
                        }else{
                            if (((pubapplication) HlqjSend.this.getApplication()).alioss_uploadfs.equalsIgnoreCase("1") &&
                                    ((pubapplication) HlqjSend.this.getApplication()).alioss_curKeyId.length() > 0) {
                                ((pubapplication) HlqjSend.this.getApplication())
                                        .deluserfilesdk(c_afferent_pic,1);
                            }else {
                                ((pubapplication) HlqjSend.this.getApplication())
                                        .deluserphotofile(c_afferent_pic);
                            }
                        }
                    }

                    // 更新发送人员封面图片
                    ((pubapplication) HlqjSend.this.getApplication())
                            .saveqjuserpic(((pubapplication) HlqjSend.this.getApplication()).c_pub_cur_user,
                                    c_afferent_type,tmp_s_title+"-标题中",pic_r);
                    // Later shares and text saves use the new cover address.
                    c_afferent_pic = pic_r;
                }

                // A server reply of "1" returns "ok" even when no new picture address was
                // obtained.
                tmp_str_r = "ok";
            }
        } catch (Exception e) {

        }
        return tmp_str_r;
    }

    // 读取剪切图片
    private void readclippic() {
        // 调用剪切服务
        Intent intent = new Intent();
        // Opens the crop screen for a 300 by 300 result, with c_go_bs "0" and c_go_where 0. The
        // cropped bitmap is read back in the RETURN_CLIP_CODE case.
        intent.setClass(HlqjSend.this,ClipPicture.class);
        Bundle extras = new Bundle();   // Bundle(捆绑、束) 提供参数的捆绑之处.必须通过putExtras(Bundle)  将对象加入到Intent中..

        extras.putInt("c_go_width",300);    // 剪切宽度
        extras.putInt("c_go_height",300);    // 剪切高度
        extras.putString("c_go_bs", "0");    // 0-否  1-是
        extras.putInt("c_go_where",0);
        intent.putExtras(extras);
        startActivityForResult(intent,RETURN_CLIP_CODE);
    }

    private void jumpuserpay() {
        // Opens the standard payment order (type 11, c_go_zd 1) for the current price and waits
        // for RETURN_PAY_CODE, whose success unlocks sharing. An empty content id cannot be
        // ordered and shows a failure dialog instead. c_cur_tmp_zfshow_flag on the application is
        // cleared first.
        if (c_afferent_cjid.length() > 0) {
            ((pubapplication) HlqjSend.this.getApplication()).c_cur_tmp_zfshow_flag = false;

            Intent intent = new Intent();
            Bundle extras = new Bundle();
            intent.setClass(HlqjSend.this, UserAdDZ.class);

            extras.putInt("c_go_lb", 11);
            extras.putString("c_go_grade", c_afferent_cjid);    // 传递文章id
            extras.putString("c_go_price", c_afferent_price );
            extras.putString("c_go_num", "" );
            extras.putString("c_go_type", c_afferent_type);
            extras.putString("c_go_sort", c_afferent_sort);
            extras.putString("c_go_xlsort", c_afferent_xlsort);
            extras.putString("c_go_title", c_afferent_title);
            extras.putString("c_go_text", "");
            extras.putInt("c_go_zd", 1);
            intent.putExtras(extras);

            startActivityForResult(intent,RETURN_PAY_CODE);
        } else {
            ((pubapplication) HlqjSend.this.getApplication())
                    .showpubDialog(HlqjSend.this,"提示",
                            "对不起，提交失败！请稍后再提交。");
        }
    }


    /**
     * Opens the mixed payment screen (type 1) labelled as a member unlock, with the content title
     * as its text. Unlike jumpuserpay, it does not check the content id. The result also returns
     * through RETURN_PAY_CODE, and a zoom transition replaces the default animation.
     */
    private void jumpnewuserpay() {
        ((pubapplication) HlqjSend.this.getApplication()).c_cur_tmp_zfshow_flag = false;

        Intent intent = new Intent();
        Bundle extras = new Bundle();
        intent.setClass(HlqjSend.this, UserPay.class);

        extras.putInt("c_go_lb", 1);
        extras.putString("c_go_grade", c_afferent_cjid);    // 传递文章id
        extras.putString("c_go_price", c_afferent_price);    // 传递总价
        extras.putString("c_go_num", "" );
        extras.putString("c_go_type", c_afferent_type);
        extras.putString("c_go_sort", c_afferent_sort);
        extras.putString("c_go_xlsort", c_afferent_xlsort);
        extras.putString("c_go_title", "会员解锁");
        extras.putString("c_go_text", c_afferent_title);
        extras.putInt("c_go_zd", 1);
        intent.putExtras(extras);

        startActivityForResult(intent,RETURN_PAY_CODE);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }


    // 常量
    private final int RETURN_PIC_CODE = 1023;
    /**
     * Request codes for startActivityForResult. As final fields with constant initialisers they
     * are compile-time constants, which lets the switch in onActivityResult use them as case
     * labels; they must stay distinct so each result reaches its own case.
     */
    private final int RETURN_CLIP_CODE = 1022;
    private final int RETURN_PAY_CODE = 1010;
}
