package com.ixvevio.zppt;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.ixvevio.mask.mediaprojection.utils.MediaProjectionHelper;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class H5xcswebinfo extends LanBaseActivity {
    private String c_afferent_locid = "";
    private String c_afferent_xcsid = "";
    private String c_afferent_title = "";
    private String c_afferent_pic = "";
    private String c_afferent_locpic = "";
    private String c_afferent_dgmbid = "";
    private String c_afferent_dgmp3 = "";
    private String c_afferent_dgcspz = "";
    private String c_afferent_piclist = "";
    private String c_afferent_price = "0";
    private String c_afferent_yfjg = "0";
    private String c_afferent_zfprice = "0";
    private String c_afferent_istxt = "0";

    JSONObject json_pub_Object;

    private String c_cru_tmp_mbmp3 = "", c_cru_tmp_mbcspz = "";

    FrameLayout flay_h5dhwebmain_load;
    LinearLayout lay_h5dhwebmain_lpProBar;
    LinearLayout lay_h5dhwebmain_dhcd;
    TextView txt_h5dhwebmain_lphint, txt_h5dhwebmain_lppfb;
    ProgressBar pb_h5dhwebmain_lpbar;
    private Handler load_handler;
    private boolean c_tmp_is_start;
    private int tmp_cur_isscloading;
    int i_sp_duration;
    private String c_tmp_all_txtcmd;
    String c_cur_locvediofile;

    private ProgressDialog progressDialog;

    private void pubforlptime(int tmp_x) {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                pb_h5dhwebmain_lpbar.setProgress(c_tmp_num);
                // Shows at most 99% even when the counter passes 98, so the label never claims
                // completion.
                if (c_tmp_num > 98) {
                    txt_h5dhwebmain_lppfb.setText("99%");
                } else {
                    txt_h5dhwebmain_lppfb.setText(c_tmp_num + "%");
                }
                c_tmp_num = c_tmp_num + 1;
                // Reschedules itself every tmp_x ms until the counter passes 100; each call makes
                // a new Handler on the calling thread's looper.
                if (c_tmp_num <= 100) {
                    pubforlptime(tmp_x);
                }
            }
        };
        handler.postDelayed(runnable, tmp_x);
    }

    private void pubforlpend() {
        // A true result means a recording was stopped and the video is being produced, so a
        // blocking progress dialog is shown.
        if (MediaProjectionHelper.getInstance().stopMediaRecorder()) {
            MediaProjectionHelper.getInstance().stopService(this);
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }
            progressDialog.setMessage("\u6b63\u5728\u751f\u6210\u89c6\u9891\uff0c\u8bf7\u4e0d\u8981\u5173\u95ed\u7a97\u4f53\u6216\u9501\u5c4f\uff0c\u8bf7\u7a0d\u7b49...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } else {
            // Marks that recording may be started again after the failure.
            c_tmp_is_start = true;
            MediaProjectionHelper.getInstance().stopService(this);

            // This branch dismisses progressDialog without creating it, so it must already exist
            // here.
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.dismiss();
            String m_str_tmperr = "";
            // From SDK 35 the message also guides the user through the steps to choose the
            // whole-screen recording scope.
            if (Build.VERSION.SDK_INT >= 35) {
                m_str_tmperr = "\u89c6\u9891\u751f\u6210\u5931\u8d25\u3002\u53ef\u80fd\u662f\u6ca1\u6709\u5c4f\u5e55\u6743\u9650\u539f\u56e0\uff0c\u60a8\u53ef\u4ee5\u91cd\u65b0\u518d\u8bd5\u4e00\u4e0b\uff08\u6b65\u9aa4\uff1a\u4e0b\u9762\u5bfc\u822a\u66f4\u591a -> \u81ea\u52a9\u751f\u6210\u89c6\u9891 -> \u5728\u5f39\u51fa\u5f55\u5236\u7a97\u4f53\u65f6\u7684\u201c\u5e94\u7528\u8303\u56f4\u201d\u9009\u62e9\u201c\u6574\u4e2a\u5c4f\u5e55\u201d -> \u7acb\u5373\u751f\u6210\uff09";
            } else {
                m_str_tmperr = "\u89c6\u9891\u751f\u6210\u5931\u8d25\u3002\u60a8\u53ef\u4ee5\u5728\u5f39\u51fa\u5f55\u5236\u7a97\u4f53\u65f6\u7684\u201c\u5e94\u7528\u8303\u56f4\u201d\u9009\u62e9\u201c\u6574\u4e2a\u5c4f\u5e55\u201d\uff0c\u518d\u8bd5\u8bd5\u3002";
            }
            Message message = new Message();
            message.what = 20;
            Bundle bundle = new Bundle();
            bundle.putString("msg_a", m_str_tmperr);
            message.setData(bundle);
            load_handler.sendMessage(message);
        }
        // Runs on both paths: the recording overlay and bar are hidden and the finished-state
        // controls are shown.
        lay_h5dhwebmain_dhcd.setVisibility(View.VISIBLE);
        flay_h5dhwebmain_load.setBackgroundResource(R.drawable.btm_tmbj);
        flay_h5dhwebmain_load.setVisibility(View.GONE);
        lay_h5dhwebmain_lpProBar.setVisibility(View.GONE);
        txt_h5dhwebmain_lphint.setText("\u5236\u4f5c\u5b8c\u6210(\u6b63\u5728\u751f\u6210\u89c6\u9891)\uff1a");
    }

    int c_tmp_num;
    int c_tmp_ffmpeg_num;

    // Runs an FFmpeg command; flag 4 mixes music and then chains the final video step (flag 5)
    private void execFFmpegBinary(final String[] command, String c_tmpcur_mppath, String c_tmpcur_mptype, String c_tmp_cur_addfrmvalue, int tmp_cur_flag) {
        c_tmp_num = 1;
        String loading = "\u6b63\u5728\u751f\u6210\u89c6\u9891\uff0c\u8bf7\u4e0d\u8981\u5173\u95ed\u7a97\u4f53\u6216\u9501\u5c4f\uff0c\u8bf7\u7a0d\u7b49...";
        if (tmp_cur_flag == 4) {
            loading = "\u6b63\u5728\u5408\u6210\u97f3\u4e50\uff0c\u8bf7\u4e0d\u8981\u5173\u95ed\u7a97\u4f53\u6216\u9501\u5c4f\uff0c\u8bf7\u7a0d\u7b49...";
            // c_tmp_ffmpeg_num lets the log callback pick the music-mix or video wording for the
            // progress text.
            c_tmp_ffmpeg_num = 4;
        } else {
            c_tmp_ffmpeg_num = 5;
        }
        Message message = new Message();
        message.what = 30;
        Bundle bundle = new Bundle();
        bundle.putInt("msg_f", 1);
        bundle.putString("msg_a", loading);
        message.setData(bundle);
        load_handler.sendMessage(message);

        // Assumes progressDialog was created earlier, since it is used here without a null check.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        FFmpegKit.executeWithArgumentsAsync(command, new FFmpegSessionCompleteCallback() {
            @Override
            public void apply(FFmpegSession session) {
                if (ReturnCode.isSuccess(session.getReturnCode())) {
                    switch (tmp_cur_flag) {
                        case 1:
                            Message message = new Message();
                            message.what = 11;
                            load_handler.sendMessage(message);
                            break;
                        case 3:
                            Message message0 = new Message();
                            message0.what = 11;
                            load_handler.sendMessage(message0);
                            break;
                        case 4:
                            // The follow-up command was built as one space-joined string;
                            // arguments that contain spaces would be split apart here.
                            String[] str_msg = c_tmp_all_txtcmd.split(" ");
                            if (str_msg.length == 0) {
                                break;
                            }
                            // Chains the second pass with flag 5, which resets c_tmp_num, relabels
                            // the dialog and shows it again before this callback dismisses it.
                            execFFmpegBinary(str_msg, c_cur_vediopath, c_cur_locvediofile, "", 5);
                            break;
                        case 5:
                            Message message2 = new Message();
                            message2.what = 11;
                            load_handler.sendMessage(message2);
                            break;
                    }
                    progressDialog.setCanceledOnTouchOutside(true);
                    progressDialog.dismiss();
                } else if (tmp_cur_flag == 4) {
                    lpffmpegmp4mp3(1);
                } else {
                    progressDialog.setCanceledOnTouchOutside(true);
                    progressDialog.dismiss();
                    readrawmusic();
                    // Clears the in-progress mark so another generation can start.
                    tmp_cur_isscloading = 0;
                    ((pubapplication) getApplication()).showpubToast("\u89c6\u9891\u5b9a\u5236\u5931\u8d25\uff01");
                }
            }
        }, new LogCallback() {
            // Parses "time=hh:mm:ss" from FFmpeg's log to report progress
            @Override
            public void apply(Log log) {
                if (log.getMessage().contains("time=")) {
                    // Takes the text after the first "time=" and splits on ':'; a line without two
                    // colons after it throws an index error inside the callback.
                    String[] c_tmp_cur_hjpro = log.getMessage().split("time=")[1].split(":");
                    String c_tmpcur_sh = c_tmp_cur_hjpro[0];
                    String c_tmpcur_sm = c_tmp_cur_hjpro[1];
                    String c_tmpcur_ss = c_tmp_cur_hjpro[2].split(" ")[0];

                    // Whole seconds from hh:mm:ss; the (int) cast drops the fraction before
                    // storing as float. Example: "00:01:05.40" gives 0*3600 + 1*60 + 5.40 = 65.4,
                    // cast to 65.
                    float c_tmpcur_vcdurtion = (int) (Integer.parseInt(c_tmpcur_sh) * 3600 + Integer.parseInt(c_tmpcur_sm) * 60 + Float.valueOf(c_tmpcur_ss));

                    // Fraction of the expected length; i_sp_duration must be set above zero before
                    // a run, or the float division yields Infinity or NaN.
                    float c_proforcur = c_tmpcur_vcdurtion / i_sp_duration;
                    int c_proforcurintpro = (int) (c_proforcur * 100.0F);
                    // Held at 99 so the bar never shows done until the completion callback fires;
                    // 65 of 60 seconds would give 108, shown as 99.
                    if (c_proforcurintpro > 99) {
                        c_proforcurintpro = 99;
                    }
                    Message message = new Message();
                    message.what = 30;
                    Bundle bundle = new Bundle();
                    bundle.putInt("msg_f", 1);
                    if (c_tmp_ffmpeg_num == 4) {
                        bundle.putString("msg_a", "\u6b63\u5728\u5408\u6210\u97f3\u4e50(\u8fdb\u7a0b\uff1a" + c_proforcurintpro + "%)\uff0c\u8bf7\u4e0d\u8981\u5173\u95ed\u7a97\u4f53\u6216\u9501\u5c4f\uff0c\u8bf7\u7a0d\u7b49...");
                    } else {
                        bundle.putString("msg_a", "\u6b63\u5728\u751f\u6210\u89c6\u9891(\u603b\u957f" + i_sp_duration + "\u79d2,\u6b63\u5728\u5904\u7406\u7b2c" + (int) c_tmpcur_vcdurtion + "\u79d2)\uff0c\u8bf7\u4e0d\u8981\u5173\u95ed\u7a97\u4f53\u6216\u9501\u5c4f\uff0c\u8bf7\u7a0d\u7b49...");
                    }
                    message.setData(bundle);
                    load_handler.sendMessage(message);
                }
            }
        }, new StatisticsCallback() {
            @Override
            public void apply(Statistics statistics) {
            }
        });
    }

    String c_cur_vediopath;

    private void jumpuserpay() {
        Intent intent = new Intent();
        intent.setClass(H5xcswebinfo.this, UserAdDZ.class);
        Bundle b = new Bundle();
        // Flag "1" opens the payment screen as kind 9 with one price, otherwise kind 8 with
        // another.
        if (((pubapplication) H5xcswebinfo.this.getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")) {
            b.putInt("c_go_lb", 9);
            b.putString("c_go_price", ((pubapplication) H5xcswebinfo.this.getApplication()).c_cur_hyfy_pthy);
        } else {
            b.putInt("c_go_lb", 8);
            b.putString("c_go_price", ((pubapplication) H5xcswebinfo.this.getApplication()).c_cur_hyfy_grhy);
        }
        b.putString("c_go_grade", "1");
        b.putString("c_go_title", "");
        b.putString("c_go_text", "");
        intent.putExtras(b);
        H5xcswebinfo.this.startActivityForResult(intent, 1010);
    }

    private void jumpxcjspay() {
        c_afferent_zfprice = c_afferent_price;
        // Only these four vip values get the discount; others pay c_afferent_price as it stands.
        if (((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") || ((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
            // Discounted price = list price times the app-wide factor, truncated to int. Example:
            // "30" * "0.8" = 24.0 gives "24"; "1" * "0.5" gives 0, raised to 1.
            c_afferent_zfprice = String.valueOf((int) (Float.valueOf(c_afferent_price) * Float.valueOf(((pubapplication) H5xcswebinfo.this.getApplication()).c_cur_cjcj_qjzk)));
            if (Integer.valueOf(c_afferent_zfprice) <= 0) {
                c_afferent_zfprice = "1";
            }
        }
        ((pubapplication) H5xcswebinfo.this.getApplication()).c_cur_tmp_zfshow_flag = false;
        Intent intent = new Intent();
        Bundle b = new Bundle();
        intent.setClass(H5xcswebinfo.this, UserAdDZ.class);
        b.putInt("c_go_lb", 16);
        b.putString("c_go_grade", c_afferent_xcsid);
        b.putString("c_go_price", c_afferent_zfprice);
        b.putString("c_go_num", "");
        b.putString("c_go_type", "");
        b.putString("c_go_sort", "");
        b.putString("c_go_xlsort", "");
        b.putString("c_go_title", c_afferent_title);
        b.putString("c_go_text", "");
        intent.putExtras(b);
        startActivityForResult(intent, 1011);
    }

    private boolean createdgxcdata() {
        SQLiteDatabase DB = ((pubapplication) H5xcswebinfo.this.getApplication()).pub_mOpenHelper.getWritableDatabase();
        String date = ((pubapplication) H5xcswebinfo.this.getApplication()).GetNowDate(2);
        ContentValues cv = new ContentValues();
        cv.put("cUid", ((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_user);
        cv.put("cType", "");
        cv.put("cWXUnionID", ((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_wxunionid);
        cv.put("cLinkID", c_afferent_dgmbid);
        cv.put("cPic", c_afferent_pic);
        cv.put("cLocPic", c_afferent_locpic);
        cv.put("cTitle", c_afferent_title);
        cv.put("cJYMS", "");
        cv.put("cSMUrl", "");
        cv.put("cPrice", c_afferent_price);
        cv.put("cYFJG", "0");
        cv.put("cMBUrl", "");
        cv.put("cFMCS", "");
        cv.put("cImgLists", c_afferent_piclist);
        cv.put("cFlag", "0");
        cv.put("cZFFlag", "0");
        cv.put("cDGMp3", c_afferent_dgmp3);
        cv.put("cDGMBID", c_afferent_dgmbid);
        cv.put("cDGCSPZ", c_afferent_dgcspz);
        cv.put("cIsTxt", c_afferent_istxt);
        cv.put("cIsTB", "0");
        cv.put("cDate", date);
        cv.put("cModiDate", date);
        cv.put("cRemark", "");
        // insert returns -1 on failure, which leaves c_afferent_locid unchanged and the method
        // returning false.
        long affectCount = DB.insert("xcs_dgxclist", null, cv);
        if (affectCount != -1) {
            // Read back the local id of the row just inserted
            String c_str_where = "cLinkID=? and cDate=? and  cUid=?";
            String[] whereValue = {"" + c_afferent_dgmbid, "" + date, "" + ((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_user};
            Cursor cursor = DB.query("xcs_dgxclist", new String[]{"autoid"}, c_str_where, whereValue, null, null, null);
            if (cursor.moveToNext()) {
                c_afferent_locid = cursor.getString(0);
            }
            cursor.close();
            return true;
        }
        return false;
    }

    private boolean editdgxcdata() {
        SQLiteDatabase DB = ((pubapplication) H5xcswebinfo.this.getApplication()).pub_mOpenHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("cDGMBID", c_afferent_dgmbid);
        // Empty values are skipped so the update only overwrites columns that were given new data.
        if (c_cru_tmp_mbmp3.length() > 0) {
            cv.put("cDGMp3", c_cru_tmp_mbmp3);
        }
        if (c_cru_tmp_mbcspz.length() > 0) {
            cv.put("cDGCSPZ", c_cru_tmp_mbcspz);
        }
        if (c_afferent_title.length() > 0) {
            cv.put("cTitle", c_afferent_title);
        }
        if (c_afferent_pic.length() > 0) {
            cv.put("cPic", c_afferent_pic);
        }
        if (c_afferent_locpic.length() > 0) {
            cv.put("cLocPic", c_afferent_locpic);
        }
        if (c_afferent_piclist.length() > 0) {
            cv.put("cImgLists", c_afferent_piclist);
        }
        long affectCount = DB.update("xcs_dgxclist", cv, "autoid=? and cUid=?", new String[]{"" + c_afferent_locid, "" + ((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_user});
        // Zero rows updated means no row for this locid and user exists.
        return affectCount != 0;
    }

    // i_lb selects which columns of the local row are updated
    private void savelocxcsedit(int i_lb, String p_id, String p_price) {
        SQLiteDatabase DB = ((pubapplication) H5xcswebinfo.this.getApplication()).pub_mOpenHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // 1 records the server id and marks the row as uploaded; 2 sets cFlag; 3 sets pay flag and
        // paid price; 4 to 6 set local picture, picture or title. Any other value puts nothing in
        // cv.
        if (i_lb == 1) {
            cv.put("cLinkXcsID", p_id);
            cv.put("cFlag", "1");
        } else if (i_lb == 2) {
            cv.put("cFlag", p_id);
        } else if (i_lb == 3) {
            cv.put("cZFFlag", p_id);
            cv.put("cYFJG", p_price);
        } else if (i_lb == 4) {
            cv.put("cLocPic", p_id);
        } else if (i_lb == 5) {
            cv.put("cPic", p_id);
        } else if (i_lb == 6) {
            cv.put("cTitle", p_id);
        }
        // Limited to the current user's row, so a locid from another user changes nothing.
        DB.update("xcs_dgxclist", cv, "autoid=? and cUid=?", new String[]{"" + c_afferent_locid, "" + ((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_user});
    }

    private boolean dgxcwebdata() {
        boolean bflagwby = false;
        // The signature is the MD5 of a fixed prefix, union id, user id, "a" and the app name
        // string; the same parts are sent as c_app below.
        String str_sign = MD5.lowMD5("create_album_insert06" + ((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_wxunionid + ((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_user + "a" + getResources().getString(R.string.name_lm));
        Map<String, String> map = new HashMap();
        map.put("c_lb", "6");
        map.put("c_user", ((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_user);
        map.put("c_username", ((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_name);
        map.put("c_userpic", ((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_pic);
        map.put("c_unionid", ((pubapplication) H5xcswebinfo.this.getApplication()).c_pub_cur_wxunionid);
        map.put("cMBID", c_afferent_dgmbid);
        map.put("cMusic", c_afferent_dgmp3);
        map.put("cTitle", c_afferent_title);
        map.put("cFmpic", c_afferent_pic);
        map.put("cCspz", c_afferent_dgcspz);
        map.put("cTxtJson", c_afferent_piclist);
        map.put("cxfjg", c_afferent_price);
        // cyfzt is sent only when a non-zero paid price is set.
        if (!c_afferent_yfjg.equalsIgnoreCase("0")) {
            map.put("cyfzt", c_afferent_yfjg);
        }
        map.put("isedit", "0");
        map.put("c_sign", str_sign);
        map.put("c_app", "a" + getResources().getString(R.string.name_lm));
        try {
            String result = pubfunc.sendPostRequest(((pubapplication) H5xcswebinfo.this.getApplication()).c_cur_wby_domain + ((pubapplication) H5xcswebinfo.this.getApplication()).c_read_dgxc_url, map, "utf-8", 6);
            // The request helper reports HTTP failure with this marker string instead of an
            // exception.
            if (!result.equalsIgnoreCase("http_error_400")) {
                json_pub_Object = new JSONObject(result);
                String cflag = json_pub_Object.optString("success", "false");
                if (cflag.equalsIgnoreCase("true")) {
                    bflagwby = true;
                    // On success the server id is kept and written to the local row with i_lb 1.
                    c_afferent_xcsid = json_pub_Object.optString("data", "");
                    savelocxcsedit(1, c_afferent_xcsid, "");
                }
                json_pub_Object = null;
            }
        } catch (Exception e) {
        }
        // Any exception, including a non-JSON reply, ends with false.
        return bflagwby;
    }

}
