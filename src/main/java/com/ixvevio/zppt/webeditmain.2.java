package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Editor screen for one item: a WebView shows the page and native panels drive edits; background
 * work reports back through load_handler by message code.
 */
public class webeditmain extends LanBaseActivity {
    @SuppressWarnings("FieldCanBeLocal")
    private WebView mWebmainView = null;
    @SuppressWarnings("FieldCanBeLocal")
    private String c_afferent_url = "", c_afferent_type = "", c_afferent_sort = "", c_afferent_cjid = "", c_afferent_price = "";
    private String c_afferent_xcs = "";
    private int c_afferent_edit = 0, c_tmp_edit_zyflag = 0, c_tmp_edit_isaise = 2;
    private boolean c_tmp_isyouedit = false;

    private int cur_hl_type = 0;
    private String cur_hl_itemid = "";
    private double cur_hl_txt_ywidth = 0, cur_hl_txt_ysheight = 0;

    private boolean c_tmp_pay_falg = false;
    private boolean c_tmp_isloadfinish = false;

    private ProgressDialog progressDialog;

    private final int RETURN_MAP_DW_CODE = 1002;
    private final int RETURN_CLIP_CODE = 1003;
    private final int REQUEST_CODE_PICK_PIC = 1005;
    private final int REQUEST_CODE_MORE_PIC = 1004;
    private final int REQUEST_CODE_ADDCJ = 1006;
    private final int RETURN_CODE_PAGE = 1007;
    private final int RETURN_CODE_MP3 = 1008;
    private final int RETURN_CODE_MORE = 1009;
    private final int RETURN_PAY_CODE = 1010;
    private final int REQUEST_CODE_SENDCJ = 1011;
    private final int RETURN_CODE_MBQJ = 1012;
    private final int RETURN_CODE_MBQJGH = 1014;
    @SuppressWarnings("FieldCanBeLocal")
    private final int REQUEST_CODE_PICK_ADDPIC = 1013;

    private final int PERMISSION_WRITE_CODE = 2001;
    private final int PERMISSION_WRITE_LUPING = 2002;
    private final int PERMISSION_WRITE_SELECTIMG = 2003;

    private final int REQUEST_PICBGCJ_CODE = 3001;
    private final int RETURN_BGCLIP_CODE = 3002;

    private String tmp_url_hl_edit = "/cjapi/readdatahelp.php?c_edit=eqy_";
    private String tmp_url_hl_add = "/cjapi/readdatahelp.php?c_add=eqy_";
    private String tmp_url_hl_move = "/cjapi/readdatahelp.php?c_move=tj&f=";
    private String tmp_url_hl_qcwy = "/cjapi/readdatahelp.php?c_other=qcwy";
    private String tmp_url_hl_xgfm = "/cjapi/readdatahelp.php?c_other=xgfm";
    private String tmp_url_hl_adset = "/cjapi/readdatahelp.php?c_adset=move&f=";

    String c_cur_vediopath;
    DisplayMetrics c_pub_dm;

    @SuppressWarnings("FieldCanBeLocal")
    private String c_tmp_img_locstr = "https://androidimg_";
    @SuppressWarnings("FieldCanBeLocal")
    private String tmp_url_go_map = "map.qq.com/", tmp_url_go_tdt = "tianditu.gov.cn/";

    @SuppressWarnings("FieldCanBeLocal")
    ImageView img_webeditmain_more, img_webeditmain_yxcs, img_webeditmain_qjjt;
    TextView txt_webeditmain_foot_send, txt_webeditmain_foot_edit, txt_webeditmain_lphint;
    TableRow bottom_webeditmain_bar;
    LinearLayout alay_webeditmain_pznr;
    RelativeLayout ray_webeditmain_bottom, lay_webeditmain_editbottom, rlay_webeditmain_edit_main, rlay_webeditmain_edit_imgset;
    LinearLayout lay_webeditmain_edittop, rlay_webeditmain_edit_txtset, lay_webeditmain_lpProBar;
    Button btn_webeditmain_coll;
    EditText txt_webeditmain_edit;
    FrameLayout flay_webeditmain_exit, flay_webeditmain_edit, flay_webeditmain_load, flay_webeditmain_page, flay_webeditmain_fgscreen;
    FrameLayout fray_webeditmain_zypronext, fray_webeditmain_zyedit;
    HorizontalScrollView lay_webeditmain_ghbg;

    @SuppressWarnings("FieldCanBeLocal")
    String tmp_web_bg_x = "https://imgs.appserver.example/webimg/mbbg/mpbg_x", tmp_web_bg_b = "https://imgs.appserver.example/webimg/mbbg/mpbg_";

    private int[] colors = new int[]{0, -65536, -23296, -256, -16744448, -16776961, -8388480, -16181, -8355712, -16777216, -1,
            -5952982, -16711681, -8586240, -8388864, -2987746, -10496, -7722014, -6737204, -16726132, -16751616,
            -11861886, -11179217, -12042869, -13726889, -12156236, -7667712, -7650029, -10510688, -7357297,
            -7667573, -11179217, -9728477, -4343957, -7650029, -6737204, -16711681, -7876885, -7667573, -13447886,
            -2354116, -5374161, -16711936, -3308225, -2461482, -14634326, -10185235, -5185306, -8388652, -6632142,
            -12490271, -1468806, -7667712, -16724271, -7077677, -8355840, -47872, -2448096, -4684277, -13676721};

    @SuppressWarnings("FieldCanBeLocal")
    int i_sp_duration = 10;
    SharedPreferences tmp_cur_preferences;
    @SuppressWarnings("FieldCanBeLocal")
    boolean c_tmp_noffmpeg_flag = true;
    List<Bitmap> tmp_cacheBitmaps = new ArrayList<Bitmap>();
    int c_tmp_num = 0, c_jt_num = 0, c_jt_z = 25, c_jt_jg = 5;
    double c_jt_ksms = 1;
    /**
     * Derived once at construction from the two fields above: 25 * 5 = 125. Changing c_jt_z or
     * c_jt_jg later does not update this total.
     */
    int c_jt_sumnum = c_jt_z * c_jt_jg;
    int c_jt_sumpagenum = 0, c_jt_curpagenum = 0;
    String c_jt_sumpagelist = "", tmp_delaytime = "300,3,3,7";
    String c_jt_webmusicurl = "", c_jt_webmp3lxurl = "";
    int t_cur_mp3time = 0;
    String c_cur_locvediocjfile = "", c_tmp_locvediofile = "";
    String c_cur_tmp_locmp3 = "", c_cur_tmp_locmp3_d = "", c_cur_tmp_locmp3_lx = "";
    int c_cur_tmp_pic_w = 540, c_cur_tmp_pic_h = 960, c_cur_tmp_pic_b = 1;
    String c_cur_tmp_r = "2", c_jt_bv = " -b:v 5000k";
    String c_cur_scsp_fs = "1";
    int c_cur_scsy_fs = 1;
    boolean b_cur_thread = false;

    private boolean c_tmp_is_start = true, c_tmp_is_recordflag = false, c_tmp_is_repicflag = false;

    private String[] ksmssl_choices = new String[]{"3\u79d2\u540e\u542f\u52a8", "2.5\u79d2\u540e\u542f\u52a8",
            "2\u79d2\u540e\u542f\u52a8", "1.5\u79d2\u540e\u542f\u52a8", "1\u79d2\u540e\u542f\u52a8(\u9ed8\u8ba4)",
            "0.8\u79d2\u540e\u542f\u52a8", "0\u79d2\u542f\u52a8"};
    private String[] mssl_choices = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15"};
    private String[] ccsl_choices = new String[]{"\u5c4f\u5e55\u5b8c\u6574\u5927\u5c0f", "\u5c4f\u5e55\u4e8c\u5206\u4e4b\u4e00"};

    Dialog d_cur_dialog;

    /**
     * Most fields set here are declared outside this file; the constructor only gives them
     * starting values and builds the handler and share listener before any view exists.
     */
    public webeditmain() {
        dxsl_choices = new String[]{"\u9ad8\u6e05", "\u666e\u901a"};
        c_cur_tmp_pic_sum = 0;
        c_tmp_plimg_fs = 1;
        c_tmp_plimg_auto = 1;
        cur_picMap = new HashMap<>();
        c_screen_w = 480;
        c_screen_h = 800;
        c_screen_edit_h = 800;
        c_webview_w = 320.0F;
        c_webview_h = 486.0F;
        c_wv_left = 0;
        c_wv_top = 0;
        c_sel_picwidth = 0;
        c_sel_picheight = 0;
        c_is_readpagelist = false;
        c_cur_sel_page_a = -1;
        c_cur_moren_asc = "";
        cur_hashMapPage = new HashMap<>();
        downFontReceiverRegistered = false;
        RECORD_REQUEST_CODE = 5;
        // Runs on the thread that builds the activity, so its cases may touch views and the
        // WebView directly. Each case reads its payload from the Bundle key "msg_a" (and "msg_b"
        // for case 8); a missing String key gives null and the string calls below would throw.
        load_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // An empty result leaves c_is_readpagelist unchanged, so the page list is
                        // fetched again next time.
                        if (msg.getData().getString("msg_a").length() > 0) {
                            setmodeGridView(c_pub_dm.density);
                            c_is_readpagelist = true;
                        } else {
                            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.nodata_message));//"无数据"
                        }
                        closeloadshowpar(false, 1000, "");
                        break;
                    case 2:
                        if (msg.getData().getString("msg_a").equalsIgnoreCase("ok")) {
                            // In edit mode a successful save puts the footer back in its unloaded
                            // state: c_tmp_isloadfinish is cleared and the edit action is greyed
                            // until the page reports it has loaded again.
                            if (c_afferent_edit == 1) {
                                c_tmp_isloadfinish = false;
                                txt_webeditmain_foot_edit.setTextColor(getResources().getColor(R.color.grey));
                                if (c_afferent_sort.equalsIgnoreCase("6") || c_afferent_sort.equalsIgnoreCase("8")) {
                                    img_webeditmain_more.setVisibility(View.VISIBLE);
                                }
                                if (!c_afferent_xcs.equalsIgnoreCase("0")) {
                                    txt_webeditmain_foot_send.setTextColor(getResources().getColor(R.color.grey));
                                    img_webeditmain_yxcs.setVisibility(View.GONE);
                                }
                                img_webeditmain_qjjt.setVisibility(View.GONE);
                                fray_webeditmain_zyedit.setVisibility(View.GONE);
                            }
                            mWebmainView.loadUrl(c_afferent_url);//保存后刷新
                            // After adding a page the page list is requested again through
                            // load_Thread with type 1, which later arrives here as case 1.
                            load_Thread(1, "", "", "", "", 1);
                            ((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), "添加成功！");
                        } else {
                            ((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.nav_operation) + getResources().getString(R.string.nav_fail) + "！添加当前页失败。");
                        }
                        closeloadshowpar(false, 1000, "");
                        break;
                    case 3:
                        if (msg.getData().getString("msg_a").equalsIgnoreCase("ok")) {
                            if (c_afferent_edit == 1) {
                                c_tmp_isloadfinish = false;
                                txt_webeditmain_foot_edit.setTextColor(getResources().getColor(R.color.grey));
                                if (c_afferent_sort.equalsIgnoreCase("6") || c_afferent_sort.equalsIgnoreCase("8")) {
                                    img_webeditmain_more.setVisibility(View.VISIBLE);
                                }
                                if (!c_afferent_xcs.equalsIgnoreCase("0")) {
                                    txt_webeditmain_foot_send.setTextColor(getResources().getColor(R.color.grey));
                                    img_webeditmain_yxcs.setVisibility(View.GONE);
                                }
                                img_webeditmain_qjjt.setVisibility(View.GONE);
                                fray_webeditmain_zyedit.setVisibility(View.GONE);
                            }
                            // Unlike case 2, a delete does not refetch the list; it hides the page
                            // panel and clears c_is_readpagelist so the list is read fresh when
                            // next opened.
                            mWebmainView.loadUrl(c_afferent_url);//保存后刷新
                            ((pubapplication) getApplication()).showpubToast("删除成功！");
                            flay_webeditmain_page.setVisibility(View.GONE);
                            flay_webeditmain_exit.setVisibility(View.VISIBLE);
                            c_is_readpagelist = false;
                        } else {
                            ((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.nav_operation) + getResources().getString(R.string.nav_fail) + "！删除当前页失败。");
                        }
                        closeloadshowpar(false, 1000, "");
                        break;
                    case 4:
                        closeloadshowpar(false, 1000, "");
                        break;
                    case 5:
                        // Any reply other than "ok" or "ok_nopic" shows no message, but the page
                        // is still reloaded below.
                        String Msg_b = msg.getData().getString("msg_a");
                        if (Msg_b.equalsIgnoreCase("ok")) {
                            ((pubapplication) getApplication()).c_cur_tmp_sxshow_flag = true;
                            ((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.update_btn) + getResources().getString(R.string.nav_success));
                        } else if (Msg_b.equalsIgnoreCase("ok_nopic")) {
                            ((pubapplication) getApplication()).c_cur_tmp_sxshow_flag = true;
                            ((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.update_btn) + getResources().getString(R.string.nav_success) + "，但封面缩率图更新失败(可能图片内存不足造成)，您稍后再试试...");
                        }
                        closeloadshowpar(false, 1000, "");
                        mWebmainView.loadUrl(c_afferent_url);//保存后刷新
                        break;
                    case 7:
                        if (c_afferent_edit == 1) {
                            c_tmp_isloadfinish = false;
                            txt_webeditmain_foot_edit.setTextColor(getResources().getColor(R.color.grey));
                            if (c_afferent_sort.equalsIgnoreCase("6") || c_afferent_sort.equalsIgnoreCase("8")) {
                                img_webeditmain_more.setVisibility(View.VISIBLE);
                            }
                            if (!c_afferent_xcs.equalsIgnoreCase("0")) {
                                txt_webeditmain_foot_send.setTextColor(getResources().getColor(R.color.grey));
                                img_webeditmain_yxcs.setVisibility(View.GONE);
                            }
                            img_webeditmain_qjjt.setVisibility(View.GONE);
                            fray_webeditmain_zyedit.setVisibility(View.GONE);
                        }
                        readshowjdbj();
                        mWebmainView.loadUrl(c_afferent_url);
                        // progressDialog is used here without a null check, so this case requires
                        // it to exist; case 30 does check for null.
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.dismiss();
                        String tmp_c_reload_msg_a = msg.getData().getString("msg_a");
                        ((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), tmp_c_reload_msg_a);
                        closeloadshowpar(false, 1000, "");
                        break;
                    case 8://确认删除页面
                        // Captured as final because the confirm listener runs later and passes it
                        // on as the delete request (load_Thread type 3).
                        final String tmp_xmla = msg.getData().getString("msg_a");
                        String tmp_pagenum = msg.getData().getString("msg_b");
                        d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
                                .setTitle(R.string.hint_title)
                                .setMessage("\u8bf7\u786e\u8ba4\u8981\u5220\u9664\u8be5\u9875(\u7b2c"
                                        + tmp_pagenum
                                        + "\u9875)\u5417\uff1f\n\u8fd9\u91cc\u663e\u793a\u7684\u7f29\u7387\u56fe\u662f\u5f15\u7528\u6837\u4f8b\u4e2d\u7684\u7f29\u7387\u56fe\uff0c\u53ea\u662f\u53c2\u8003\u54ea\u4e00\u9875\u800c\u4ee5\uff0c\u5185\u5bb9\u4ee5\u60a8\u5b9e\u9645\u4e3a\u51c6\uff08\u66f4\u6539\u5c01\u9762\u56fe\u8bf7\u81f3<\u66f4\u591a-\u66f4\u6539\u5c01\u9762\u4e0e\u6807\u9898>\u529f\u80fd\u91cc\u9762\u66f4\u6539\uff09\uff0c\u5220\u9664\u540e\u65e0\u6cd5\u6062\u590d\u6570\u636e\u3002")
                                .setPositiveButton(getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        load_Thread(3, "", tmp_xmla, "", "", 1);
                                    }
                                }).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).create();
                        d_cur_dialog.show();
                        closeloadshowpar(false, 1000, "");
                        break;
                    case 9:
                        setResult(RESULT_OK);
                        closepub();
                        break;
                    case 11:
                        mWebmainView.loadUrl("javascript:showrightico('','','1');");
                        readrawmusic();
                        c_tmp_is_recordflag = false;
                        flay_webeditmain_fgscreen.setVisibility(View.GONE);
                        //发送生成视频
                        SharedPreferences.Editor tmp_editor = tmp_cur_preferences.edit();
                        // Clears every key in tmp_cur_preferences, not only recording keys, before
                        // handing off to the video screen.
                        tmp_editor.clear();
                        tmp_editor.commit();
                        String tmp_c_afferent_price = c_afferent_price;
                        boolean tmp_c_tmp_pay_falg = c_tmp_pay_falg;
                        // A price of "0", or an unpaid item while the app-wide c_cur_cjcj_mfsp is
                        // "0", is sent on as price "0" with the pay flag set. The stored fields
                        // themselves are not changed.
                        if (c_afferent_price.equalsIgnoreCase("0") || (!c_tmp_pay_falg && ((pubapplication) getApplication()).c_cur_cjcj_mfsp.equalsIgnoreCase("0"))) {
                            tmp_c_tmp_pay_falg = true;
                            tmp_c_afferent_price = "0";
                        }
                        Intent upcjvedio_is = new Intent(webeditmain.this, UserVedioPlay.class);
                        Bundle upcjvedio_isb = new Bundle();
                        upcjvedio_isb.putString("c_go_sppath", c_cur_vediopath);//视频存放路径
                        upcjvedio_isb.putString("c_go_spfile", c_cur_locvediocjfile);//视频文件名称
                        upcjvedio_isb.putString("c_go_sptype", "1");//标识是录制后
                        upcjvedio_isb.putString("c_in_cjid", c_afferent_cjid);
                        upcjvedio_isb.putString("c_in_type", c_afferent_type);
                        upcjvedio_isb.putString("c_in_title", "");
                        upcjvedio_isb.putString("c_in_price", tmp_c_afferent_price);
                        upcjvedio_isb.putBoolean("c_in_flag", tmp_c_tmp_pay_falg);
                        upcjvedio_isb.putInt("c_in_fs", 1);
                        upcjvedio_is.putExtras(upcjvedio_isb);
                        startActivityForResult(upcjvedio_is, REQUEST_CODE_SENDCJ);
                        break;
                    case 12:
                        // The drawing cache must be on before getDrawingCache() returns the
                        // rendered page, and is turned off again after saving so the cached bitmap
                        // is not kept.
                        mWebmainView.setDrawingCacheEnabled(true);
                        Bitmap webBitmap_a = mWebmainView.getDrawingCache(); // 生成截图
                        boolean tmp_savewebimg = savewebtoimg(webBitmap_a);
                        mWebmainView.setDrawingCacheEnabled(false);
                        // Called after the capture, so whatever this script shows is not in the
                        // saved image.
                        mWebmainView.loadUrl("javascript:showrightewm('','','1');");
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.dismiss();
                        if (tmp_savewebimg)
                            sjuserhint(1);
                        else
                            ((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), "保存图片失败！请过会再试试。");
                        break;
                    case 13:
                        String tmp_c_addissave_msg_a = msg.getData().getString("msg_a");
                        if (tmp_c_addissave_msg_a.equalsIgnoreCase("ok")) {
                            // This clears the "tmp_create_mp4" preferences file, which is separate
                            // from tmp_cur_preferences.
                            SharedPreferences tc_reloadfromtmp_pp = getSharedPreferences("tmp_create_mp4", 0);
                            SharedPreferences.Editor tc_reloadfromtmp_editor = tc_reloadfromtmp_pp.edit();
                            tc_reloadfromtmp_editor.clear();
                            tc_reloadfromtmp_editor.commit();
                            setResult(RESULT_OK);
                            finish();
                        }
                        closeloadshowpar(false, 1000, "");
                        break;
                    case 14:
                        // The third argument to savemove is lowMD5 of "eqy_move_save_" + item id +
                        // "_" + current user, so the page script gets the same id and user it is
                        // asked to save for.
                        String d_webjstk_a_tmp = MD5.lowMD5("eqy_move_save_" + c_afferent_cjid + "_" + ((pubapplication) getApplication()).c_pub_cur_user);
                        mWebmainView.loadUrl("javascript:savemove('" + c_afferent_cjid + "','" + ((pubapplication) getApplication()).c_pub_cur_user + "','" + d_webjstk_a_tmp + "');");
                        break;
                    case 15:
                        String tmp_c_addpiss_msg_a = msg.getData().getString("msg_a");
                        // Reply format: an empty string is a failure with no detail; otherwise the
                        // first character is a status flag, "1" meaning success with the image
                        // reference after it, and anything else meaning the rest is an error
                        // message for the user.
                        if (tmp_c_addpiss_msg_a.length() == 0) {
                            ((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.qjlb_czyc));
                        } else {
                            if (tmp_c_addpiss_msg_a.substring(0, 1).equalsIgnoreCase("1")) {
                                String im = tmp_c_addpiss_msg_a.substring(1);
                                // c_tmp_edit_isaise == 2 replaces the source of an existing
                                // element; any other value means the element was just added and
                                // the upadd* scripts are used. cur_hl_type 5 marks a background
                                // image rather than a normal picture.
                                if (c_tmp_edit_isaise == 2) {
                                    if (cur_hl_type == 5) {
                                        mWebmainView.loadUrl("javascript:updatebjtsrc('" + cur_hl_itemid + "','" + im + "')");
                                    } else {
                                        // The original width and height go with the new source so
                                        // the page script can fit the replacement into the old
                                        // box.
                                        mWebmainView.loadUrl("javascript:updateimgsrc('" + cur_hl_itemid + "','" + im + "','" + cur_hl_txt_ywidth + "','" + cur_hl_txt_ysheight + "')");
                                    }
                                } else {
                                    if (cur_hl_type == 5) {
                                        mWebmainView.loadUrl("javascript:upaddbjtsrc('" + cur_hl_itemid + "','" + im + "')");
                                    } else {
                                        mWebmainView.loadUrl("javascript:upaddimgsrc('" + cur_hl_itemid + "','" + im + "')");
                                    }
                                }
                                // Keeps the native content list in step with the new image.
                                updatepznrlist(2, cur_hl_itemid, im);
                                c_tmp_isyouedit = true;
                                //退出
                                flay_webeditmain_edit.setVisibility(View.GONE);
                                ray_webeditmain_bottom.setVisibility(View.VISIBLE);
                                if (c_tmp_edit_zyflag == 2) {
                                    lay_webeditmain_editbottom.setVisibility(View.VISIBLE);
                                    lay_webeditmain_ghbg.setVisibility(View.GONE);
                                    fray_webeditmain_zypronext.setVisibility(View.VISIBLE);
                                    // Sort "8" overrides the step-mode choice just made: the main
                                    // bottom bar stays and the next-step frame is hidden.
                                    if (c_afferent_sort.equalsIgnoreCase("8")) {
                                        ray_webeditmain_bottom.setVisibility(View.VISIBLE);
                                        fray_webeditmain_zypronext.setVisibility(View.GONE);
                                    }
                                }
                                if ((c_afferent_sort.equalsIgnoreCase("6") || c_afferent_sort.equalsIgnoreCase("8"))) {
                                    bottom_webeditmain_bar.setVisibility(View.GONE);
                                    alay_webeditmain_pznr.setVisibility(View.GONE);
                                } else {
                                    // The bottom bar comes back only outside step mode and when
                                    // the edit toolbar is not showing, so the two bars never
                                    // appear together.
                                    if (c_tmp_edit_zyflag != 2 && lay_webeditmain_edittop.getVisibility() == View.GONE) {
                                        bottom_webeditmain_bar.setVisibility(View.VISIBLE);
                                    }
                                }

                            } else {
                                ((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), tmp_c_addpiss_msg_a.substring(1));
                            }

                        }
                        // Closes with a delay of 1 instead of the usual 1000.
                        closeloadshowpar(false, 1, "");
                        break;
                    case 16:
                        int tmp_c_addissave_msg_b = msg.getData().getInt("msg_a");
                        // Only codes 0 and 2 are handled; anything else leaves the panels
                        // unchanged. Code 2 skips saving the text and only switches the panels.
                        if (tmp_c_addissave_msg_b != 0 && tmp_c_addissave_msg_b != 2) break;
                        if (tmp_c_addissave_msg_b != 2) {
                            // Pending text is committed only when a text item was being changed in
                            // place; after that cur_hl_type and c_tmp_edit_isaise are reset to 0
                            // so the same edit is not saved twice.
                            if (cur_hl_type == 1 && c_tmp_edit_isaise == 2) {//文字保存，不是添加，且只有是不刷新的才执行
                                chkwebtext(null, txt_webeditmain_edit.getText().toString(), 0);
                                cur_hl_type = 0;
                                c_tmp_edit_isaise = 0;
                            }
                        }
                        rlay_webeditmain_edit_main.setVisibility(View.GONE);
                        rlay_webeditmain_edit_txtset.setVisibility(View.GONE);
                        rlay_webeditmain_edit_imgset.setVisibility(View.GONE);
                        lay_webeditmain_edittop.setVisibility(View.VISIBLE);
                        lay_webeditmain_editbottom.setVisibility(View.VISIBLE);
                        lay_webeditmain_ghbg.setVisibility(View.GONE);
                        bottom_webeditmain_bar.setVisibility(View.GONE);
                        alay_webeditmain_pznr.setVisibility(View.GONE);
                        break;
                    case 17:
                        String c_adads_msg_a = msg.getData().getString("msg_a");
                        if (c_adads_msg_a.equalsIgnoreCase("ok")) {
                            ((pubapplication) getApplication()).showpubToast("收藏成功！");
                            btn_webeditmain_coll.setText("查看收藏");
                            btn_webeditmain_coll.setBackgroundResource(R.drawable.c_grey);
                        } else {
                            ((pubapplication) getApplication()).showpubToast("收藏失败！" + c_adads_msg_a);
                        }
                        closeloadshowpar(false, 1000, "");
                        break;
                    case 18:
                        String  tmp_c_addpiss_msg_b = msg.getData().getString("msg_a");
                        if (tmp_c_addpiss_msg_b.length() == 0) {
                            ((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), getResources().getString(R.string.qjlb_czyc));
                        } else {
                            // Same reply format as case 15: a leading "1" carries the new
                            // background image, anything else carries an error message.
                            if (tmp_c_addpiss_msg_b.substring(0, 1).equalsIgnoreCase("1")) {
                                String im = tmp_c_addpiss_msg_b.substring(1);
                                mWebmainView.loadUrl("javascript:changeBG(2,'" + im + "');");
                                c_tmp_isyouedit = true;
                                lay_webeditmain_ghbg.setVisibility(View.GONE);
                            } else {
                                ((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), tmp_c_addpiss_msg_b.substring(1));
                            }

                        }
                        closeloadshowpar(false, 1, "");//设置换背景图时的延迟时间
                        break;
                    case 19:
                        weblongpic(0);
                        break;
                    case 20:
                        flay_webeditmain_exit.setVisibility(View.VISIBLE);
                        flay_webeditmain_load.setBackgroundColor(getResources().getColor(R.color.white_n));
                        flay_webeditmain_load.setVisibility(View.GONE);
                        lay_webeditmain_lpProBar.setVisibility(View.GONE);
                        txt_webeditmain_lphint.setText("录制完成(正在生成视频)：");
                        // Only when c_cur_scsy_fs is 1 is the page's sound restarted after
                        // recording. Types "2" and "4" use one set of page controls and all other
                        // types use another.
                        if (c_cur_scsy_fs == 1) {
                            if (c_afferent_type.equalsIgnoreCase("2") || c_afferent_type.equalsIgnoreCase("4")) {
                                mWebmainView.loadUrl("javascript:$('.music').show();$('.Leavings').show();MusicAuto();");//播放声音
                            } else {
                                mWebmainView.loadUrl("javascript:$('#audio_btn').css('display','block');$('.Leavings').show();eqShow.executePlay();");//播放音乐
                            }
                        }

                        String tmp_msg_a = msg.getData().getString("msg_a");
                        // An empty reply is replaced by a default notice so the user always sees
                        // why recording stopped.
                        if (tmp_msg_a.length() == 0) tmp_msg_a = "对不起，不能进行录制(可能你的手机不支持录制功能或页面没有加载完成)!";
                        c_tmp_is_recordflag = false;
                        flay_webeditmain_fgscreen.setVisibility(View.GONE);
                        ((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), tmp_msg_a);
                        break;
                    case 22:
                        int tmp_pznr_index = msg.getData().getInt("msg_a");
                        loadpznrlist(tmp_pznr_index);
                        break;
                    case 29:
                        mWebmainView.loadUrl("javascript:showrightico('','','1');");
                        break;
                    case 30://显示进度条
                        String ld_alpha_msg_a = msg.getData().getString("msg_a");
                        // Unlike cases 7 and 12, this case checks for a null progressDialog, so a
                        // progress message sent before it exists is dropped.
                        if (progressDialog != null) {
                            progressDialog.setMessage(ld_alpha_msg_a);
                            // Made non-cancellable while work runs; cases 7 and 12 make it
                            // cancellable again before dismissing it.
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.show();// 显示进度框
                        }
                        break;
                    case 36://设置字体大小填充
                        onFontsGrid();
                        break;
                    case 37://保存设置字体大小
                        int cur_setfontsize_select_id = msg.getData().getInt("msg_a");
                        webfontsdatatoxml(cur_setfontsize_select_id);
                        break;
                    case 100:
                        String c_zbzyedit_msg_a = msg.getData().getString("msg_a");
                        ((pubapplication) getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_title), c_zbzyedit_msg_a);
                        break;

                }
            }
        };
        // Each share callback only shows a toast; onStart does nothing.
        umShareListener = new UMShareListener() {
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

            @Override
            public void onStart(SHARE_MEDIA platform) {
            }
        };
    }

}
