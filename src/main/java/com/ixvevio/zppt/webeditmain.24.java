package com.ixvevio.zppt;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.ixvevio.mask.mediaprojection.utils.MediaProjectionHelper;
import com.ixvevio.zppt.tools.LanBaseActivity;
import java.io.File;
import java.io.FileDescriptor;
import java.util.ArrayList;

/**
 * Activity that hosts the page editor in a WebView; this method routes results from the pickers,
 * payment, map and recording screens back into the page.
 */
public class webeditmain extends LanBaseActivity {
    String c_cur_tmp_locmp3;
    String c_cur_tmp_locmp3_lx;
    String c_cur_vediopath;
    String c_jt_webmp3lxurl;
    TextView txt_webeditmain_foot_edit;
    private WebView mWebmainView = null;
    private View scsppageFramelayout = null;
    private String c_afferent_url = "";
    private String c_afferent_type = "";
    private String c_afferent_sort = "";
    private String c_afferent_cjid = "";
    private String c_afferent_yycjid = "";
    private String c_afferent_xcs = "";
    private int c_afferent_edit = 0;
    private int c_tmp_edit_zyflag = 0;
    private int c_tmp_edit_isaise = 2;
    private boolean c_tmp_isyouedit = false;
    private int cur_hl_type = 0;
    private String cur_hl_itemid = "";
    private String cur_hl_txt = "";
    private String cur_hl_lat = "";
    private String cur_hl_lng = "";
    private double cur_hl_txt_ywidth = 0.0;
    private double cur_hl_txt_ysheight = 0.0;
    private String cur_tmp_addlocpic = "";
    private boolean c_tmp_pay_falg = false;
    private boolean c_tmp_isloadfinish = false;
    ArrayList<String> m_sel_img_list;
    FrameLayout fray_webeditmain_zyedit;
    ImageView img_webeditmain_yxcs;
    ImageView img_webeditmain_more;
    ImageView img_webeditmain_qjjt;
    TextView txt_webeditmain_foot_send;
    private boolean c_tmp_is_start;
    File tmp_dfile;
    int c_tmp_plimg_auto;
    private int c_sel_picwidth;
    private int c_sel_picheight;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 5 gets no handling here and only reaches the super call at the end.
        if (requestCode != 5) {
            if (requestCode == 10086) {
                // -1 is Activity.RESULT_OK; any other result means screen capture was refused, so
                // the helper service is stopped instead of being left running.
                if (resultCode == -1) {
                    // The screen-capture grant is handed straight to the helper, and the recording
                    // overlay is shown only after the virtual display exists.
                    MediaProjectionHelper.getInstance().createVirtualDisplay(requestCode, resultCode, data, false, true);
                    this.scsppageFramelayout.setVisibility(0);
                } else {
                    // Setting the start flag on refusal lets the recording flow be started again
                    // later.
                    this.c_tmp_is_start = true;
                    MediaProjectionHelper.getInstance().stopService(this);
                    ((pubapplication) getApplication()).showpubToast("对不起，没有录屏权限，无法生成该视频！");
                }
            } else if (requestCode != 3001) {
                // 3002 and 3001 are handled in the else branches below; everything else goes
                // through the switch.
                if (requestCode != 3002) {
                    switch (requestCode) {
                        case 1002:
                            if (resultCode == -1) {
                                // The map picker returns its result through shared preferences,
                                // not through the Intent, so data is not read here.
                                SharedPreferences xppreferences = getSharedPreferences("LatLngText", 0);
                                this.cur_hl_lat = xppreferences.getString("dw_lat", null);
                                this.cur_hl_lng = xppreferences.getString("dw_lng", null);
                                String cur_tmp_addrname = xppreferences.getString("dw_keyname", null);
                                // A missing place name is treated as empty so it can be
                                // length-checked.
                                String cur_tmp_addrname2 = cur_tmp_addrname != null ? cur_tmp_addrname : "";
                                // Location string is "lng,lat" plus ";name" when a name exists,
                                // e.g. "116.4,39.9;Park", or "116.4,39.9" with no name.
                                String cur_tmp_addloc = cur_tmp_addrname2.length() > 0 ? this.cur_hl_lng + "," + this.cur_hl_lat + ";" + cur_tmp_addrname2 : this.cur_hl_lng + "," + this.cur_hl_lat;
                                // When the edit mode is 2, the location is saved to the server
                                // first; in any other mode it is only pushed into the page, with a
                                // trailing flag of 1.
                                int i = this.c_tmp_edit_isaise;
                                if (i == 2) {
                                    // Type "2" pages and all other pages are saved by different
                                    // routines; "5" is the field code passed for a map location.
                                    String cur_zfpre_sel_file2 = this.c_afferent_type.equalsIgnoreCase("2") ? savewebwyxcjpagedata("1", ((pubapplication) getApplication()).c_pub_cur_user, "5", cur_tmp_addloc, "") : savewebeqycjpagedata("1", ((pubapplication) getApplication()).c_pub_cur_user, "5", cur_tmp_addloc, "", "", "");
                                    // Only the exact reply "ok", case ignored, counts as success;
                                    // any other reply shows the sql failure dialog.
                                    if (cur_zfpre_sel_file2.equalsIgnoreCase("ok")) {
                                        // With the flag at 2 the map item is updated in place in
                                        // the page; otherwise the whole page is reloaded after the
                                        // dialog.
                                        if (this.c_tmp_edit_zyflag == 2) {
                                            this.mWebmainView.loadUrl("javascript:upaddmapsrc('" + this.cur_hl_itemid + "','" + cur_tmp_addloc + "',0)");
                                        } else {
                                            ((pubapplication) getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title), "地图修改成功！重新加载才能查看！");
                                            // In edit mode the toolbar is reset to its state
                                            // before loading, because the reload below starts a
                                            // new load cycle.
                                            if (this.c_afferent_edit == 1) {
                                                // Marks loading as unfinished so the toolbar waits
                                                // for the reloaded page.
                                                this.c_tmp_isloadfinish = false;
                                                this.txt_webeditmain_foot_edit.setTextColor(getResources().getColor(R.color.grey));
                                                // Sorts "6" and "8" show the more button; every
                                                // other sort leaves it as it was.
                                                if (this.c_afferent_sort.equalsIgnoreCase("6") || this.c_afferent_sort.equalsIgnoreCase("8")) {
                                                    this.img_webeditmain_more.setVisibility(0);
                                                }
                                                if (!this.c_afferent_xcs.equalsIgnoreCase("0")) {
                                                    this.txt_webeditmain_foot_send.setTextColor(getResources().getColor(R.color.grey));
                                                    this.img_webeditmain_yxcs.setVisibility(8);
                                                }
                                                this.img_webeditmain_qjjt.setVisibility(8);
                                                this.fray_webeditmain_zyedit.setVisibility(8);
                                            }
                                            readshowjdbj();
                                            this.mWebmainView.loadUrl(this.c_afferent_url);
                                        }
                                    } else {
                                        ((pubapplication) getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title), "地图更新失败(sql)！");
                                    }
                                } else {
                                    this.mWebmainView.loadUrl("javascript:upaddmapsrc('" + this.cur_hl_itemid + "','" + cur_tmp_addloc + "',1)");
                                }
                            }
                            break;
                        case 1003:
                            if (resultCode == -1) {
                                // The 1003 result triggers background task 15 with mode 1.
                                load_Thread(15, "", "", "", "", 1);
                                break;
                            }
                            break;
                        case 1004:
                            if (resultCode == -1) {
                                // The previous selection is cleared before it is replaced by the
                                // returned list.
                                ArrayList<String> arrayList = this.m_sel_img_list;
                                if (arrayList != null) {
                                    arrayList.clear();
                                }
                                // data is read without a null check, so a success result with no
                                // Intent or no "select_result" extra would throw here.
                                this.m_sel_img_list = data.getStringArrayListExtra("select_result");
                                if (this.m_sel_img_list.size() > 0) {
                                    // Task 7 takes the selected images in mode 2; the toast only
                                    // appears when auto-matching is on.
                                    load_Thread(7, "", "", "", "", 2);
                                    if (this.c_tmp_plimg_auto == 1) {
                                        ((pubapplication) getApplication()).showpubToast("正在自动匹配图片...");
                                        break;
                                    }
                                }
                            }
                            break;
                        case 1005:
                            if (resultCode == -1) {
                                // The previous shared bitmap is released before a new one is
                                // decoded into the same application field.
                                picrecycle();
                                String cur_zfpre_sel_file3 = "";
                                if (data == null) {
                                    ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgloaderror));
                                } else {
                                    ArrayList<String> arrayList2 = this.m_sel_img_list;
                                    if (arrayList2 != null) {
                                        arrayList2.clear();
                                    }
                                    this.m_sel_img_list = data.getStringArrayListExtra("select_result");
                                    if (this.m_sel_img_list.size() > 0) {
                                        cur_zfpre_sel_file3 = this.m_sel_img_list.get(0);
                                    } else {
                                        // An empty selection is set to null so it falls through to
                                        // the error toast with code 2.
                                        cur_zfpre_sel_file3 = null;
                                    }
                                }
                                if (cur_zfpre_sel_file3 != null) {
                                    Uri uri = null;
                                    try {
                                        // On API 29 and later, paths outside the app's own storage
                                        // are read through a content Uri; indexOf <= 0 also sends
                                        // a path that starts with the package name down this
                                        // branch.
                                        if (Build.VERSION.SDK_INT >= 29 && cur_zfpre_sel_file3.indexOf(getPackageName()) <= 0) {
                                            uri = ((pubapplication) getApplication()).getImageContentUri(this, cur_zfpre_sel_file3);
                                            ((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(this, uri, null);
                                        } else {
                                            ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(cur_zfpre_sel_file3, null);
                                            // A null uri marks the direct-file path; the bounds
                                            // pass below tests the same condition again, so uri is
                                            // only used when it was set.
                                            uri = null;
                                        }
                                    } catch (OutOfMemoryError e2) {
                                        // retry at a quarter of the size when memory runs out
                                        BitmapFactory.Options options3 = new BitmapFactory.Options();
                                        // inSampleSize 4 decodes every fourth pixel in each
                                        // direction, e.g. a 4000x3000 image becomes 1000x750,
                                        // about 1/16 of the memory.
                                        options3.inSampleSize = 4;
                                        if (Build.VERSION.SDK_INT >= 29 && cur_zfpre_sel_file3.indexOf(getPackageName()) <= 0) {
                                            uri = ((pubapplication) getApplication()).getImageContentUri(this, cur_zfpre_sel_file3);
                                            ((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(this, uri, options3);
                                        } else {
                                            ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(cur_zfpre_sel_file3, options3);
                                        }
                                    }
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // A second decode that only reads the image size, which
                                    // records the real width and height even when the bitmap was
                                    // downsampled.
                                    options.inJustDecodeBounds = true;
                                    if (Build.VERSION.SDK_INT >= 29 && cur_zfpre_sel_file3.indexOf(getPackageName()) <= 0) {
                                        try {
                                            // If the Uri cannot be opened, the exception is
                                            // swallowed and the size fields keep their default
                                            // values. The descriptor is not closed here.
                                            ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
                                            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                                            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                                        } catch (Exception e) {
                                        }
                                    } else {
                                        BitmapFactory.decodeFile(cur_zfpre_sel_file3, options);
                                    }
                                    this.c_sel_picwidth = options.outWidth;
                                    this.c_sel_picheight = options.outHeight;
                                    // With no dot after the first character, format 1 is assumed.
                                    if (cur_zfpre_sel_file3.indexOf(".") <= 0) {
                                        ((pubapplication) getApplication()).i_pub_cur_bitmap_fix = 1;
                                    } else {
                                        // The extension is taken from the last dot, e.g. "a.b.PNG"
                                        // gives ".PNG", which selects format 2 for PNG and 1 for
                                        // anything else.
                                        String cur_tmp_extfile = cur_zfpre_sel_file3.substring(cur_zfpre_sel_file3.lastIndexOf("."));
                                        if (cur_tmp_extfile.toLowerCase().indexOf("png") >= 0) {
                                            ((pubapplication) getApplication()).i_pub_cur_bitmap_fix = 2;
                                        } else {
                                            ((pubapplication) getApplication()).i_pub_cur_bitmap_fix = 1;
                                        }
                                    }
                                    // A null bitmap means both the normal and the downsampled
                                    // decode failed or gave nothing; the toast then carries code 1
                                    // and the path.
                                    if (((pubapplication) getApplication()).c_pub_cur_main_bitmap == null) {
                                        ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgloaderror) + "1:" + cur_zfpre_sel_file3);
                                    } else {
                                        // Mode 1 of the clip step; the 3001 result uses mode 2.
                                        readclippic(1, cur_zfpre_sel_file3);
                                    }
                                } else {
                                    ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgloaderror) + "2:" + cur_zfpre_sel_file3);
                                }
                            }
                            break;
                        case 1006:
                            if (resultCode == -1) {
                                jumptomyqj();
                                break;
                            }
                            break;
                        case 1007:
                            if (resultCode == -1) {
                                SharedPreferences xppreferences2 = getSharedPreferences("Hlcj_Page", 0);
                                // The chosen page comes back through the "Hlcj_Page" preferences;
                                // the values may be null and are joined into strings as they are.
                                String cur_hl_pagenum = xppreferences2.getString("page_num", null);
                                String cur_hl_pagepic = xppreferences2.getString("page_pic", null);
                                String cur_hl_pageflag = xppreferences2.getString("page_flag", null);
                                // Both ids must be set and the URL must contain "/v/" after its
                                // first character; if not, the error dialog is shown instead.
                                if (this.c_afferent_cjid.length() > 0 && this.c_afferent_yycjid.length() > 0) {
                                    if (this.c_afferent_url.indexOf("/v/") > 0) {
                                        load_Thread(2, "", "" + cur_hl_pagenum, cur_hl_pagepic, cur_hl_pageflag, 1);
                                        break;
                                    } else {
                                        ((pubapplication) getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title), getResources().getString(R.string.qjlb_cscwreturn));
                                        break;
                                    }
                                } else {
                                    ((pubapplication) getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title), getResources().getString(R.string.qjlb_cscwreturn));
                                    break;
                                }
                            }
                            break;
                        case 1008:
                            if (resultCode == -1) {
                                if (this.c_afferent_edit == 1) {
                                    this.c_tmp_isloadfinish = false;
                                    this.txt_webeditmain_foot_edit.setTextColor(getResources().getColor(R.color.grey));
                                    if (this.c_afferent_sort.equalsIgnoreCase("6") || this.c_afferent_sort.equalsIgnoreCase("8")) {
                                        this.img_webeditmain_more.setVisibility(0);
                                    }
                                    if (!this.c_afferent_xcs.equalsIgnoreCase("0")) {
                                        this.txt_webeditmain_foot_send.setTextColor(getResources().getColor(R.color.grey));
                                        this.img_webeditmain_yxcs.setVisibility(8);
                                    }
                                    this.img_webeditmain_qjjt.setVisibility(8);
                                    this.fray_webeditmain_zyedit.setVisibility(8);
                                }
                                // After a 1008 result, both temporary audio files are deleted and
                                // the recorded URL is cleared, so the reload does not pick up
                                // stale audio.
                                File file = new File(this.c_cur_vediopath + this.c_cur_tmp_locmp3);
                                this.tmp_dfile = file;
                                if (file.exists()) {
                                    this.tmp_dfile.delete();
                                }
                                File file2 = new File(this.c_cur_vediopath + this.c_cur_tmp_locmp3_lx);
                                this.tmp_dfile = file2;
                                if (file2.exists()) {
                                    this.tmp_dfile.delete();
                                }
                                this.c_jt_webmp3lxurl = "";
                                this.mWebmainView.loadUrl(this.c_afferent_url);
                            }
                            // This check runs for every 1008 result, not only for success, so an
                            // earlier payment shown from the app can still set the pay flag.
                            if (((pubapplication) getApplication()).c_cur_tmp_zfshow_flag) {
                                this.c_tmp_pay_falg = true;
                                break;
                            }
                            break;
                        case 1009:
                            if (resultCode == -1) {
                                // On success the result is passed back to the caller and the
                                // editor exits; result code 1 reloads the page instead.
                                setResult(-1);
                                funjumpexit();
                            } else if (resultCode == 1) {
                                if (this.c_afferent_edit == 1) {
                                    this.c_tmp_isloadfinish = false;
                                    this.txt_webeditmain_foot_edit.setTextColor(getResources().getColor(R.color.grey));
                                    if (this.c_afferent_sort.equalsIgnoreCase("6") || this.c_afferent_sort.equalsIgnoreCase("8")) {
                                        this.img_webeditmain_more.setVisibility(0);
                                    }
                                    if (!this.c_afferent_xcs.equalsIgnoreCase("0")) {
                                        this.txt_webeditmain_foot_send.setTextColor(getResources().getColor(R.color.grey));
                                        this.img_webeditmain_yxcs.setVisibility(8);
                                    }
                                    this.img_webeditmain_qjjt.setVisibility(8);
                                    this.fray_webeditmain_zyedit.setVisibility(8);
                                }
                                readshowjdbj();
                                this.mWebmainView.loadUrl(this.c_afferent_url);
                            }
                            // The payment flag is read for every 1009 result, whatever the result
                            // code.
                            SharedPreferences pref = getSharedPreferences("tmp_pay", 0);
                            String cur_zfpre_tmpisvip = pref.getString("pay_flag", null);
                            if (cur_zfpre_tmpisvip != null && cur_zfpre_tmpisvip.equalsIgnoreCase("1")) {
                                this.c_tmp_pay_falg = true;
                                break;
                            }
                            break;
                        case 1010:
                            if (resultCode == -1) {
                                this.c_tmp_pay_falg = true;
                                break;
                            }
                            break;
                        case 1011:
                            if (resultCode == -1) {
                                this.c_tmp_pay_falg = true;
                                break;
                            }
                            break;
                        case 1012:
                            if (resultCode == -1) {
                                SharedPreferences pref2 = getSharedPreferences("tmp_create_qjmbzs", 0);
                                String cur_zfpre_tmpisvip2 = pref2.getString("qjzs_pic", null);
                                // The names of these locals do not match what they hold: they are
                                // the picture, width, height and caption read from "qjzs_pic",
                                // "qjzs_w", "qjzs_h" and "qjzs_c".
                                String cur_ptpre_user_level = pref2.getString("qjzs_w", null);
                                String cur_zfpre_tmp_curyear = pref2.getString("qjzs_h", null);
                                String cur_forpre_tmp_curyear = pref2.getString("qjzs_c", null);
                                // Sorts "6" and "8" call AddElements with a sixth argument of 2.
                                if (!this.c_afferent_sort.equalsIgnoreCase("6") && !this.c_afferent_sort.equalsIgnoreCase("8")) {
                                    // Width and height are put into the script without quotes, so
                                    // they must be numeric strings or the JavaScript call breaks.
                                    this.mWebmainView.loadUrl("javascript:AddElements(2,'" + cur_zfpre_tmpisvip2 + "','" + cur_forpre_tmp_curyear + "'," + cur_ptpre_user_level + "," + cur_zfpre_tmp_curyear + ");");
                                    break;
                                } else {
                                    this.mWebmainView.loadUrl("javascript:AddElements(2,'" + cur_zfpre_tmpisvip2 + "','" + cur_forpre_tmp_curyear + "'," + cur_ptpre_user_level + "," + cur_zfpre_tmp_curyear + ",2);");
                                    break;
                                }
                            }
                            break;
                        case 1013:
                            if (resultCode == -1) {
                                ArrayList<String> arrayList3 = this.m_sel_img_list;
                                if (arrayList3 != null) {
                                    arrayList3.clear();
                                }
                                this.m_sel_img_list = data.getStringArrayListExtra("select_result");
                                String cur_zfpre_user_photo2 = null;
                                if (this.m_sel_img_list.size() > 0) {
                                    cur_zfpre_user_photo2 = this.m_sel_img_list.get(0);
                                }
                                if (cur_zfpre_user_photo2 != null) {
                                    BitmapFactory.Options options5 = new BitmapFactory.Options();
                                    options5.inJustDecodeBounds = true;
                                    // Same storage rule as above: a direct decode before API 29 or
                                    // for the app's own files, otherwise through a content Uri.
                                    if (Build.VERSION.SDK_INT < 29 || cur_zfpre_user_photo2.indexOf(getPackageName()) > 0) {
                                        BitmapFactory.decodeFile(cur_zfpre_user_photo2, options5);
                                    } else {
                                        try {
                                            Uri cur_zfpre_sel_furi = ((pubapplication) getApplication()).getImageContentUri(this, cur_zfpre_user_photo2);
                                            ParcelFileDescriptor parcelFileDescriptor2 = getContentResolver().openFileDescriptor(cur_zfpre_sel_furi, "r");
                                            FileDescriptor fileDescriptor2 = parcelFileDescriptor2.getFileDescriptor();
                                            BitmapFactory.decodeFileDescriptor(fileDescriptor2, null, options5);
                                        } catch (Exception e3) {
                                        }
                                    }
                                    this.c_sel_picwidth = options5.outWidth;
                                    this.c_sel_picheight = options5.outHeight;
                                    // The element is scaled to a width of 200, e.g. a 1000x600
                                    // image gives a ratio of 5.0 and a height of 120. A zero width
                                    // from a failed bounds read divides by zero, giving Infinity,
                                    // and the int cast then turns it into Integer.MAX_VALUE.
                                    double cur_tmp_sc_ph = this.c_sel_picwidth / 200.0f;
                                    int ih = (int) (this.c_sel_picheight / cur_tmp_sc_ph);
                                    // The path is kept so the element added by the script can be
                                    // matched back to this file.
                                    this.cur_tmp_addlocpic = cur_zfpre_user_photo2;
                                    // The extra argument 2 is used whenever xcs is not "0" or the
                                    // sort is "6" or "8".
                                    if (this.c_afferent_xcs.equalsIgnoreCase("0") && !this.c_afferent_sort.equalsIgnoreCase("6") && !this.c_afferent_sort.equalsIgnoreCase("8")) {
                                        this.mWebmainView.loadUrl("javascript:AddElements(0,'tpzddj','',200," + ih + ");");
                                        break;
                                    } else {
                                        this.mWebmainView.loadUrl("javascript:AddElements(0,'tpzddj','',200," + ih + ",2);");
                                        break;
                                    }
                                } else {
                                    ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_czyc));
                                    break;
                                }
                            }
                            break;
                        case 1014:
                            if (resultCode == -1) {
                                SharedPreferences pref3 = getSharedPreferences("tmp_create_qjmbzs", 0);
                                String cur_zfpre_tmpisvip3 = pref3.getString("qjzs_pic", null);
                                String cur_freepre_tmpis_auth = "";
                                if (this.c_afferent_type.equalsIgnoreCase("2")) {
                                    // Type 5 is a background image, saved with code "7"; other
                                    // images use code "4".
                                    if (this.cur_hl_type == 5) {
                                        cur_freepre_tmpis_auth = savewebwyxcjpagedata("1", ((pubapplication) getApplication()).c_pub_cur_user, "7", cur_zfpre_tmpisvip3, "");
                                    } else {
                                        cur_freepre_tmpis_auth = savewebwyxcjpagedata("1", ((pubapplication) getApplication()).c_pub_cur_user, "4", cur_zfpre_tmpisvip3, "");
                                    }
                                } else {
                                    // This branch also sends the element's width and height as
                                    // strings.
                                    cur_freepre_tmpis_auth = savewebeqycjpagedata("1", ((pubapplication) getApplication()).c_pub_cur_user, "4", cur_zfpre_tmpisvip3, "", "" + this.cur_hl_txt_ywidth, "" + this.cur_hl_txt_ysheight);
                                }
                                if (!cur_freepre_tmpis_auth.equalsIgnoreCase("ok")) {
                                    ((pubapplication) getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title), "图片去除失败！\n网络是否正常？你可以稍后再试试。");
                                } else {
                                    // The old file is removed only if its name contains "<user>_"
                                    // after the first character, i.e. it belongs to the current
                                    // user.
                                    if (this.cur_hl_txt.length() > 0 && this.cur_hl_txt.toLowerCase().indexOf(((pubapplication) getApplication()).c_pub_cur_user.toLowerCase() + "_") > 0) {
                                        // The text after "<user>_" is taken, e.g.
                                        // "x/bob_12_77.jpg" for user "bob" gives "12_77.jpg".
                                        String cur_tmp_ermpicid2 = this.cur_hl_txt.toLowerCase().substring(this.cur_hl_txt.toLowerCase().indexOf(((pubapplication) getApplication()).c_pub_cur_user.toLowerCase() + "_") + ((pubapplication) getApplication()).c_pub_cur_user.length() + 1);
                                        // The file is deleted when that text has no further "_"
                                        // after its first character, or when the current scene id
                                        // appears in it between underscores.
                                        if (cur_tmp_ermpicid2.indexOf("_") <= 0 || ("@_" + cur_tmp_ermpicid2).indexOf("_" + this.c_afferent_cjid + "_") > 0) {
                                            // The OSS SDK is used for the delete only when OSS
                                            // upload is on and a key id exists; otherwise the
                                            // plain photo delete is used.
                                            if (((pubapplication) getApplication()).alioss_uploadfs.equalsIgnoreCase("1") && ((pubapplication) getApplication()).alioss_curKeyId.length() > 0) {
                                                ((pubapplication) getApplication()).deluserfilesdk(this.cur_hl_txt, 1);
                                            } else {
                                                ((pubapplication) getApplication()).deluserphotofile(this.cur_hl_txt);
                                            }
                                        }
                                    }
                                    if (this.cur_hl_type == 5) {
                                        this.mWebmainView.loadUrl("javascript:updatebjtsrc('" + this.cur_hl_itemid + "','" + cur_zfpre_tmpisvip3 + "')");
                                    } else {
                                        this.mWebmainView.loadUrl("javascript:updateimgsrc('" + this.cur_hl_itemid + "','" + cur_zfpre_tmpisvip3 + "','" + this.cur_hl_txt_ywidth + "','" + this.cur_hl_txt_ysheight + "')");
                                    }
                                }
                                // The page counts as edited even when the save failed.
                                this.c_tmp_isyouedit = true;
                                break;
                            }
                            break;
                    }
                } else if (resultCode == -1) {
                    // The 3002 result triggers background task 18.
                    load_Thread(18, "", "", "", "", 1);
                }
            } else if (resultCode == -1) {
                picrecycle();
                // data and the extra are read without a null check, unlike the 1005 path.
                ArrayList<String> sStringFileList = data.getStringArrayListExtra("select_result");
                if (sStringFileList.size() > 0) {
                    try {
                        if (Build.VERSION.SDK_INT >= 29 && sStringFileList.get(0).indexOf(getPackageName()) <= 0) {
                            Uri cur_zfpre_sel_furi2 = ((pubapplication) getApplication()).getImageContentUri(this, sStringFileList.get(0));
                            ((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(this, cur_zfpre_sel_furi2, null);
                        } else {
                            ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(sStringFileList.get(0), null);
                        }
                    } catch (OutOfMemoryError e4) {
                        // retry at a quarter of the size when memory runs out
                        BitmapFactory.Options options6 = new BitmapFactory.Options();
                        options6.inSampleSize = 4;
                        if (Build.VERSION.SDK_INT >= 29 && sStringFileList.get(0).indexOf(getPackageName()) <= 0) {
                            Uri cur_zfpre_sel_furi3 = ((pubapplication) getApplication()).getImageContentUri(this, sStringFileList.get(0));
                            ((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(this, cur_zfpre_sel_furi3, options6);
                        } else {
                            ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(sStringFileList.get(0), options6);
                        }
                    }
                    if (((pubapplication) getApplication()).c_pub_cur_main_bitmap == null) {
                        ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgloaderror) + sStringFileList.get(0));
                    } else {
                        // Mode 2 of the clip step, used for this 3001 result.
                        readclippic(2, sStringFileList.get(0));
                    }
                }
            }
        }
        // Always called, so results that are not handled above still reach the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
