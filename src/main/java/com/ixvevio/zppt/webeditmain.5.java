package com.ixvevio.zppt;

import android.graphics.BitmapFactory;
import android.graphics.drawable.PictureDrawable;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.SvgSoftwareLayerSetter;
import com.bumptech.glide.Glide;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Activity hosting a WebView page editor. The cur_hl_* fields hold the item currently selected in
 * the page, and the c_tmp_spset_* fields hold edits made to it in the panels.
 */
public class webeditmain extends LanBaseActivity {
    LinearLayout alay_webeditmain_pznr;
    TableRow bottom_webeditmain_bar;
    Button btn_webeditmain_queren;
    ColorGridAdapter colorGridAdapter;
    FrameLayout flay_webeditmain_edit;
    FontGridAdapter fontGridAdapter;
    FrameLayout fray_webeditmain_zyedit;
    FrameLayout fray_webeditmain_zypronext;
    ImageView img_frameimgeshow;
    ImageView img_webeditmain_edit_font_jc;
    ImageView img_webeditmain_edit_font_xhx;
    ImageView img_webeditmain_edit_font_xt;
    ImageView img_webeditmain_edit_font_zg;
    ImageView img_webeditmain_edit_wz_center;
    ImageView img_webeditmain_edit_wz_left;
    ImageView img_webeditmain_edit_wz_right;
    ImageView img_webeditmain_font_bold;
    ImageView img_webeditmain_font_incline;
    ImageView img_webeditmain_font_underline;
    ImageView img_webeditmain_font_wz_center;
    ImageView img_webeditmain_font_wz_left;
    ImageView img_webeditmain_font_wz_right;
    RelativeLayout lay_webeditmain_editbottom;
    LinearLayout lay_webeditmain_edittop;
    LinearLayout lay_webeditmain_txtbmlm;
    RelativeLayout ray_webeditmain_bottom;
    RelativeLayout rlay_webeditmain_edit_imgset;
    RelativeLayout rlay_webeditmain_edit_main;
    LinearLayout rlay_webeditmain_edit_txtset;
    SeekBar sbar_webeditmain_edit_font_size;
    SeekBar sbar_webeditmain_edit_img_opacity;
    SeekBar sbar_webeditmain_edit_img_radius;
    SeekBar sbar_webeditmain_edit_txt_jj;
    SeekBar sbar_webeditmain_edit_txt_lineH;
    SeekBar sbar_webeditmain_font_size;
    SeekBar sbar_webeditmain_txt_lineH;
    SeekBar sbar_webeditmain_txt_lineW;
    InputMethodManager tmp_cur_imm;
    EditText txt_webeditmain_edit;
    TextView txt_webeditmain_edit_font_size;
    TextView txt_webeditmain_edit_img_opacity;
    TextView txt_webeditmain_edit_img_radius;
    TextView txt_webeditmain_edit_txt_jj;
    TextView txt_webeditmain_edit_txt_lineH;
    TextView txt_webeditmain_font_size;
    TextView txt_webeditmain_txt_lineH;
    TextView txt_webeditmain_txt_lineW;
    private WebView mWebmainView = null;
    private View loadshowFrameImagelayout = null;
    private String c_afferent_sort = "";
    private String c_afferent_cjid = "";
    private int c_tmp_edit_zyflag = 0;
    private boolean c_tmp_is_dtuptxt = false;
    private int c_tmp_spset_font_wz = 0;
    private String c_tmp_spset_font_size = "";
    private String c_tmp_spset_font_color = "";
    private String c_tmp_spset_txt_lineH = "";
    private String c_tmp_spset_txt_jj = "";
    private String c_tmp_spset_txt_jc = "";
    private String c_tmp_spset_txt_xhx = "";
    private String c_tmp_spset_txt_xt = "";
    private String c_tmp_spset_txt_zg = "";
    private String c_tmp_spset_txt_opacity = "";
    private String c_tmp_spset_txt_radius = "";
    private int c_tmp_spset_img_zindex = -999;
    private int c_tmp_spset_img_rotate = -1;
    private int c_tmp_spset_txt_zindex = -999;
    private boolean c_tmp_is_progress = false;
    private int cur_hl_type = 0;
    private String cur_hl_itemid = "";
    private String cur_hl_opacity = "1";
    private String cur_hl_radius = "0";
    private String cur_hl_zindex = "";
    private String cur_hl_txt = "";
    private String cur_hl_txt_add = "";
    private String cur_hl_lat = "";
    private String cur_hl_lng = "";
    private String cur_hl_txt_color = "";
    private String cur_hl_txt_oldcolor = "";
    private String cur_hl_txt_bgcolor = "";
    private String cur_hl_txt_align = "";
    private String cur_hl_txt_size = "";
    private String cur_hl_txt_fonts = "";
    private String cur_hl_txt_selfonts = "";
    private String cur_hl_txt_oldfonts = "";
    private String cur_hl_txt_fontkey = "";
    private String cur_hl_txt_fontly = "";
    private String cur_hl_txt_lineH = "";
    private String cur_hl_txt_jj = "";
    private String cur_hl_txt_jc = "";
    private String cur_hl_txt_xhx = "";
    private String cur_hl_txt_xt = "";
    private String cur_hl_txt_zg = "";
    private String cur_hl_txt_zdhh = "";
    private int cur_hl_txt_span = 1;
    private String cur_tmp_addlocpic = "";

    // Sets up the edit panel that matches the selected item's type (image, map, text or a script-driven widget).
    private void jumpitemeditfun(int appinfoedit, String longitude, String latitude, int htmlto) {
        try {
            // The text arrives URL-encoded and is decoded before any branch inspects it, so "+"
            // becomes a space and "%xx" sequences become characters. If the decode throws, the
            // still-encoded text is used as it stands.
            this.cur_hl_txt = URLDecoder.decode(this.cur_hl_txt, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        if (this.cur_hl_type == 2 || this.cur_hl_type == 5) {
            this.c_tmp_spset_img_zindex = -999;
            this.c_tmp_spset_img_rotate = -1;
            this.sbar_webeditmain_edit_img_opacity.setProgress(10);
            this.sbar_webeditmain_edit_img_radius.setProgress(0);
            this.txt_webeditmain_edit_img_opacity.setText("默认");
            this.txt_webeditmain_edit_img_radius.setText("默认");
            if (this.cur_hl_opacity.length() > 0) {
                // Opacity is scaled to tenths: "0.5" becomes "5.0". That result is shown in the
                // opacity label, and the slider is moved only when isNum accepts the string.
                this.c_tmp_spset_txt_opacity = String.valueOf(Float.valueOf(this.cur_hl_opacity).floatValue() * 10.0f);
                if (((pubapplication) getApplication()).isNum(this.c_tmp_spset_txt_opacity)) {
                    this.sbar_webeditmain_edit_img_radius.setProgress(Integer.valueOf(this.c_tmp_spset_txt_opacity).intValue());
                }
                this.txt_webeditmain_edit_img_opacity.setText(this.c_tmp_spset_txt_opacity);
            }
            if (this.cur_hl_radius.length() > 0) {
                this.c_tmp_spset_txt_radius = this.cur_hl_radius.trim();
                if (((pubapplication) getApplication()).isNum(this.c_tmp_spset_txt_radius)) {
                    this.sbar_webeditmain_edit_img_radius.setProgress(Integer.valueOf(this.c_tmp_spset_txt_radius).intValue());
                }
                // (char) 176 is the degree sign appended to the radius label.
                this.txt_webeditmain_edit_img_radius.setText(this.c_tmp_spset_txt_radius + (char) 176);
            }
            if (this.cur_hl_zindex.length() > 0) {
                // A non-empty cur_hl_zindex must be an integer string. Integer.valueOf throws on
                // anything else, and nothing here catches it.
                this.c_tmp_spset_img_zindex = Integer.valueOf(this.cur_hl_zindex).intValue();
            }
            this.lay_webeditmain_edittop.setVisibility(8);
            this.lay_webeditmain_editbottom.setVisibility(8);
            // The image settings panel is shown only in mode 2 of c_tmp_edit_zyflag. Other modes
            // hide both the main edit area and the image panel.
            if (this.c_tmp_edit_zyflag == 2) {
                this.rlay_webeditmain_edit_main.setVisibility(0);
                this.rlay_webeditmain_edit_imgset.setVisibility(0);
            } else {
                this.rlay_webeditmain_edit_main.setVisibility(8);
                this.rlay_webeditmain_edit_imgset.setVisibility(8);
            }
            this.rlay_webeditmain_edit_txtset.setVisibility(8);
            if (appinfoedit != 1) {
                if (this.cur_tmp_addlocpic.length() > 1) {
                    String readimgpath = this.cur_tmp_addlocpic;
                    // The pending local picture path is cleared before decoding, so a later call
                    // with appinfoedit != 1 shows the item's own image instead of reloading this
                    // file.
                    this.cur_tmp_addlocpic = "";
                    picrecycle();
                    try {
                        // Direct file decoding is used below API 29, or when the path contains the
                        // package name after index 0. Otherwise the image is read through a
                        // MediaStore content URI.
                        if (Build.VERSION.SDK_INT < 29 || readimgpath.indexOf(getPackageName()) > 0) {
                            ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(readimgpath, null);
                        } else {
                            ((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(this, ((pubapplication) getApplication()).getImageContentUri(this, readimgpath), null);
                        }
                    } catch (OutOfMemoryError e2) {
                        BitmapFactory.Options newOpts = new BitmapFactory.Options();
                        // On OutOfMemoryError, the decode is retried at 1/4 width and height,
                        // which is 1/16 of the pixels. For example, 4000x3000 becomes 1000x750. A
                        // second OutOfMemoryError is not caught.
                        newOpts.inSampleSize = 4;
                        if (Build.VERSION.SDK_INT < 29 || readimgpath.indexOf(getPackageName()) > 0) {
                            ((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(readimgpath, newOpts);
                        } else {
                            ((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(this, ((pubapplication) getApplication()).getImageContentUri(this, readimgpath), newOpts);
                        }
                    }
                    if (readimgpath.indexOf(".") > 0) {
                        // The type is taken from the text after the last dot. Any extension
                        // containing "png" gives 2. Everything else, including a path with no dot,
                        // gives 1.
                        String picname = readimgpath.substring(readimgpath.lastIndexOf("."));
                        if (picname.toLowerCase().indexOf("png") >= 0) {
                            ((pubapplication) getApplication()).i_pub_cur_bitmap_fix = 2;
                        } else {
                            ((pubapplication) getApplication()).i_pub_cur_bitmap_fix = 1;
                        }
                    } else {
                        ((pubapplication) getApplication()).i_pub_cur_bitmap_fix = 1;
                    }
                    // Clipping starts only when a bitmap was produced. A null result shows the
                    // load-error toast with the path.
                    if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null) {
                        readclippic(1, readimgpath);
                    } else {
                        ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgloaderror) + readimgpath);
                    }
                } else if (this.cur_hl_txt.indexOf(".") <= 0 || !this.cur_hl_txt.substring(this.cur_hl_txt.lastIndexOf("."), this.cur_hl_txt.length()).toLowerCase().equalsIgnoreCase(".svg")) {
                    Glide.with(this).load(this.cur_hl_txt).into(this.img_frameimgeshow);
                    this.loadshowFrameImagelayout.setVisibility(0);
                } else {
                    Glide.with(this).as(PictureDrawable.class).listener(new SvgSoftwareLayerSetter()).load(this.cur_hl_txt).into(this.img_frameimgeshow);
                    this.loadshowFrameImagelayout.setVisibility(0);
                }
            }
            // c_tmp_is_progress is set true at the end of every branch, including the
            // script-driven types 7 to 9.
            this.c_tmp_is_progress = true;
        } else if (this.cur_hl_type == 3) {
            // When both coordinates are longer than one character they are used as given, and the
            // item text is taken as the address.
            if (longitude.length() > 1 && latitude.length() > 1) {
                this.cur_hl_txt_add = this.cur_hl_txt;
                readmaploc();
            } else {
                this.cur_hl_lat = "";
                this.cur_hl_lng = "";
                this.cur_hl_txt_add = "";
                // Otherwise the text must contain "," past index 0 and no "undefined". Example:
                // "116.1,39.2;Road 5" gives lng "116.1", lat "39.2" and address "Road 5". Without
                // ";" the address stays empty.
                if (this.cur_hl_txt.indexOf(",") > 0 && this.cur_hl_txt.indexOf("undefined") < 0) {
                    // Text is "lng,lat" optionally followed by ";address"
                    if (this.cur_hl_txt.indexOf(";") > 0) {
                        this.cur_hl_txt_add = this.cur_hl_txt.substring(this.cur_hl_txt.indexOf(";") + 1);
                        this.cur_hl_txt = this.cur_hl_txt.substring(0, this.cur_hl_txt.indexOf(";"));
                    }
                    this.cur_hl_lng = this.cur_hl_txt.substring(0, this.cur_hl_txt.indexOf(","));
                    this.cur_hl_lat = this.cur_hl_txt.substring(this.cur_hl_txt.indexOf(",") + 1);
                    // This exact longitude/latitude pair is treated the same as having no
                    // location. Lat, lng and address are cleared before the map is read, so it
                    // opens empty rather than at that point.
                    if (this.cur_hl_lat.equalsIgnoreCase("39.90469") && this.cur_hl_lng.equalsIgnoreCase("116.40717")) {
                        this.cur_hl_lat = "";
                        this.cur_hl_lng = "";
                        this.cur_hl_txt_add = "";
                    }
                    readmaploc();
                } else {
                    ((pubapplication) getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title), "地图数据获取失败！");
                }
            }
            this.c_tmp_is_progress = true;
        } else if (this.cur_hl_type == 4) {
            this.cur_hl_txt_color = "";
            this.cur_hl_txt_bgcolor = "";
            this.cur_hl_txt_size = "";
            this.cur_hl_txt_align = "";
            this.cur_hl_txt_fonts = "";
            this.cur_hl_txt_fontkey = "";
            this.cur_hl_txt_fontly = "";
            this.cur_hl_txt_lineH = "";
            this.txt_webeditmain_edit.setText(this.cur_hl_txt);
            this.flay_webeditmain_edit.setVisibility(0);
            this.ray_webeditmain_bottom.setVisibility(8);
            if (this.c_tmp_edit_zyflag == 2) {
                if (this.c_afferent_sort.equalsIgnoreCase("8")) {
                    this.ray_webeditmain_bottom.setVisibility(8);
                }
                this.lay_webeditmain_editbottom.setVisibility(8);
                this.fray_webeditmain_zypronext.setVisibility(8);
                this.bottom_webeditmain_bar.setVisibility(8);
                this.alay_webeditmain_pznr.setVisibility(8);
            } else {
                this.bottom_webeditmain_bar.setVisibility(0);
            }
            this.fray_webeditmain_zyedit.setVisibility(8);
            this.txt_webeditmain_edit.setFocusable(true);
            this.txt_webeditmain_edit.setFocusableInTouchMode(true);
            this.txt_webeditmain_edit.requestFocus();
            // The soft keyboard is toggled with flag 2, InputMethodManager.HIDE_NOT_ALWAYS, after
            // focus moves to the text field.
            this.tmp_cur_imm.toggleSoftInput(0, 2);
            this.c_tmp_is_progress = true;
        } else if (this.cur_hl_type == 6) {
            this.cur_hl_txt_color = "";
            this.cur_hl_txt_bgcolor = "";
            this.cur_hl_txt_size = "";
            this.cur_hl_txt_align = "";
            this.cur_hl_txt_fonts = "";
            this.cur_hl_txt_fontkey = "";
            this.cur_hl_txt_fontly = "";
            this.cur_hl_txt_lineH = "";
            this.cur_hl_txt_jj = "";
            this.txt_webeditmain_edit.setText(this.cur_hl_txt);
            // With appinfoedit 1, the text is loaded into the field, but the edit frame is not
            // shown and no keyboard is raised.
            if (appinfoedit != 1) {
                this.flay_webeditmain_edit.setVisibility(0);
                this.ray_webeditmain_bottom.setVisibility(8);
                this.txt_webeditmain_edit.setFocusable(true);
                this.txt_webeditmain_edit.setFocusableInTouchMode(true);
                this.txt_webeditmain_edit.requestFocus();
                this.tmp_cur_imm.toggleSoftInput(0, 2);
            }
            this.c_tmp_is_progress = true;
        } else if (this.cur_hl_type == 7) {
            // The item id is placed inside single quotes in the script URL, so it must not contain
            // a single quote or the call is malformed.
            this.mWebmainView.loadUrl("javascript:addSelectCalendar(1,'" + this.cur_hl_itemid + "');");
            this.c_tmp_is_progress = true;
        } else if (this.cur_hl_type == 8) {
            this.mWebmainView.loadUrl("javascript:editPhoneNum(1,'" + this.cur_hl_itemid + "');");
            this.c_tmp_is_progress = true;
        } else if (this.cur_hl_type == 9) {
            this.mWebmainView.loadUrl("javascript:addSelectCountdown(1,'" + this.cur_hl_itemid + "');");
            this.c_tmp_is_progress = true;
        } else {
            this.c_tmp_spset_font_size = "";
            this.c_tmp_spset_font_wz = 0;
            this.c_tmp_spset_font_color = "";
            this.c_tmp_spset_txt_lineH = "";
            this.c_tmp_spset_txt_jj = "";
            this.cur_hl_txt_color = "";
            this.cur_hl_txt_oldcolor = "";
            this.cur_hl_txt_bgcolor = "";
            this.cur_hl_txt_size = "";
            this.cur_hl_txt_align = "";
            this.cur_hl_txt_fonts = "";
            this.cur_hl_txt_selfonts = "";
            this.cur_hl_txt_oldfonts = "";
            this.cur_hl_txt_fontkey = "";
            this.cur_hl_txt_fontly = "";
            this.cur_hl_txt_lineH = "";
            this.cur_hl_txt_jj = "";
            this.cur_hl_txt_jc = "";
            this.cur_hl_txt_xhx = "";
            this.cur_hl_txt_xt = "";
            this.cur_hl_txt_zg = "";
            this.cur_hl_txt_zdhh = "";
            this.c_tmp_spset_txt_jc = "";
            this.c_tmp_spset_txt_xhx = "";
            this.c_tmp_spset_txt_xt = "";
            this.c_tmp_spset_txt_zg = "";
            this.c_tmp_spset_txt_zindex = -999;
            // Only mode 1 resets the colour and font grids and the three main sliders to their
            // defaults.
            if (this.c_tmp_edit_zyflag == 1) {
                this.colorGridAdapter.setPosition(0);
                this.fontGridAdapter.setPosition(0);
                this.txt_webeditmain_font_size.setText(R.string.nav_default);
                this.sbar_webeditmain_font_size.setProgress(0);
                this.txt_webeditmain_txt_lineH.setText(R.string.nav_default);
                this.sbar_webeditmain_txt_lineH.setProgress(0);
                this.txt_webeditmain_txt_lineW.setText(R.string.nav_default);
                this.sbar_webeditmain_txt_lineW.setProgress(0);
            }
            // Styles are parsed only when "</span>" or "</div>" occurs past index 0. Plain text
            // skips the whole scan and keeps the cleared defaults set above.
            if (this.cur_hl_txt.toLowerCase().indexOf("</span>") > 0 || this.cur_hl_txt.toLowerCase().indexOf("</div>") > 0) {
                if (this.cur_hl_txt.indexOf("color:") > 0) {
                    if (this.cur_hl_txt.indexOf("-color:") > 0) {
                        // "color:" also matches inside "background-color:". When a "-color:" comes
                        // first, the scan skips past it and takes the next plain "color:".
                        // Example: "background-color:#fff;color:#f00" gives "#f00".
                        if (this.cur_hl_txt.indexOf("-color:") > this.cur_hl_txt.indexOf("color:")) {
                            this.cur_hl_txt_color = this.cur_hl_txt.substring(this.cur_hl_txt.indexOf("color:") + 6);
                        } else {
                            this.cur_hl_txt_color = this.cur_hl_txt.substring(this.cur_hl_txt.indexOf("-color:") + 7);
                            this.cur_hl_txt_color = this.cur_hl_txt_color.substring(this.cur_hl_txt_color.indexOf("color:") + 6);
                        }
                    } else {
                        this.cur_hl_txt_color = this.cur_hl_txt.substring(this.cur_hl_txt.indexOf("color:") + 6);
                    }
                    // Each style value is cut at the first ">" after the property, then at the
                    // first ";", double quote or single quote, whichever branch hits first.
                    // Example: 'color:#f00;font-size:12px">' gives "#f00". With no ">" after the
                    // property, the value becomes empty.
                    if (this.cur_hl_txt_color.indexOf(">") > 0) {
                        this.cur_hl_txt_color = this.cur_hl_txt_color.substring(0, this.cur_hl_txt_color.indexOf(">"));
                        if (this.cur_hl_txt_color.indexOf(";") > 0) {
                            this.cur_hl_txt_color = this.cur_hl_txt_color.substring(0, this.cur_hl_txt_color.indexOf(";"));
                        } else if (this.cur_hl_txt_color.indexOf("\"") > 0) {
                            this.cur_hl_txt_color = this.cur_hl_txt_color.substring(0, this.cur_hl_txt_color.indexOf("\""));
                        } else if (this.cur_hl_txt_color.indexOf("'") > 0) {
                            this.cur_hl_txt_color = this.cur_hl_txt_color.substring(0, this.cur_hl_txt_color.indexOf("'"));
                        }
                    } else {
                        this.cur_hl_txt_color = "";
                    }
                    this.cur_hl_txt_oldcolor = this.cur_hl_txt_color;
                }
                if (this.cur_hl_txt.indexOf("background-color:") > 0) {
                    this.cur_hl_txt_bgcolor = this.cur_hl_txt.substring(this.cur_hl_txt.indexOf("background-color:") + 17);
                    if (this.cur_hl_txt_bgcolor.indexOf(">") > 0) {
                        this.cur_hl_txt_bgcolor = this.cur_hl_txt_bgcolor.substring(0, this.cur_hl_txt_bgcolor.indexOf(">"));
                        if (this.cur_hl_txt_bgcolor.indexOf(";") > 0) {
                            this.cur_hl_txt_bgcolor = this.cur_hl_txt_bgcolor.substring(0, this.cur_hl_txt_bgcolor.indexOf(";"));
                        } else if (this.cur_hl_txt_bgcolor.indexOf("\"") > 0) {
                            this.cur_hl_txt_bgcolor = this.cur_hl_txt_bgcolor.substring(0, this.cur_hl_txt_bgcolor.indexOf("\""));
                        } else if (this.cur_hl_txt_bgcolor.indexOf("'") > 0) {
                            this.cur_hl_txt_bgcolor = this.cur_hl_txt_bgcolor.substring(0, this.cur_hl_txt_bgcolor.indexOf("'"));
                        }
                    } else {
                        this.cur_hl_txt_bgcolor = "";
                    }
                }
                if (this.cur_hl_txt.indexOf("font-size:") > 0) {
                    this.cur_hl_txt_size = this.cur_hl_txt.substring(this.cur_hl_txt.indexOf("font-size:") + 10);
                    if (this.cur_hl_txt_size.indexOf(">") > 0) {
                        this.cur_hl_txt_size = this.cur_hl_txt_size.substring(0, this.cur_hl_txt_size.indexOf(">"));
                        if (this.cur_hl_txt_size.indexOf(";") > 0) {
                            this.cur_hl_txt_size = this.cur_hl_txt_size.substring(0, this.cur_hl_txt_size.indexOf(";"));
                        } else if (this.cur_hl_txt_size.indexOf("\"") > 0) {
                            this.cur_hl_txt_size = this.cur_hl_txt_size.substring(0, this.cur_hl_txt_size.indexOf("\""));
                        } else if (this.cur_hl_txt_size.indexOf("'") > 0) {
                            this.cur_hl_txt_size = this.cur_hl_txt_size.substring(0, this.cur_hl_txt_size.indexOf("'"));
                        }
                    } else {
                        this.cur_hl_txt_size = "";
                    }
                }
                if (this.cur_hl_txt.indexOf("font-family:") > 0) {
                    this.cur_hl_txt_fonts = this.cur_hl_txt.substring(this.cur_hl_txt.indexOf("font-family:") + 12);
                    if (this.cur_hl_txt_fonts.indexOf(">") > 0) {
                        this.cur_hl_txt_fonts = this.cur_hl_txt_fonts.substring(0, this.cur_hl_txt_fonts.indexOf(">"));
                        if (this.cur_hl_txt_fonts.indexOf(";") > 0) {
                            this.cur_hl_txt_fonts = this.cur_hl_txt_fonts.substring(0, this.cur_hl_txt_fonts.indexOf(";"));
                        } else if (this.cur_hl_txt_fonts.indexOf("\"") > 0) {
                            this.cur_hl_txt_fonts = this.cur_hl_txt_fonts.substring(0, this.cur_hl_txt_fonts.indexOf("\""));
                        } else if (this.cur_hl_txt_fonts.indexOf("'") > 0) {
                            this.cur_hl_txt_fonts = this.cur_hl_txt_fonts.substring(0, this.cur_hl_txt_fonts.indexOf("'"));
                        }
                    } else {
                        this.cur_hl_txt_fonts = "";
                    }
                    // A custom font name carries "_cjid_itemid_" before the font file name; fetch the font if it is missing
                    if (this.cur_hl_txt_fonts.length() > 0 && this.cur_hl_txt_fonts.indexOf(new StringBuilder().append("_").append(this.c_afferent_cjid).append("_").append(this.cur_hl_itemid).append("_").toString()) > 0) {
                        // The font name is the part after the marker "_" + cjid + "_" + itemid +
                        // "_". For example, with cjid "12" and itemid "3", "abc_12_3_myfont"
                        // yields "myfont". The match must start after index 0, so a value that
                        // begins with the marker is ignored.
                        this.cur_hl_txt_selfonts = this.cur_hl_txt_fonts.substring(this.cur_hl_txt_fonts.indexOf(new StringBuilder().append("_").append(this.c_afferent_cjid).append("_").append(this.cur_hl_itemid).append("_").toString()) + new StringBuilder().append("_").append(this.c_afferent_cjid).append("_").append(this.cur_hl_itemid).append("_").toString().length());
                        String fontflm = this.cur_hl_txt_selfonts + ".ftep";
                        // The font counts as present when "<name>.ftep" exists in
                        // VIDEO_TEMP_MYPATH. Otherwise "<name>.ttf" is requested from
                        // c_cur_fonts_path and stored under the .ftep name.
                        if (!new File(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + fontflm).exists()) {
                            ((pubapplication) getApplication()).ttf_downFile(((pubapplication) getApplication()).c_cur_fonts_path + this.cur_hl_txt_selfonts + ".ttf", fontflm, 5, 0);
                        }
                    }
                    this.cur_hl_txt_oldfonts = this.cur_hl_txt_fonts;
                }
                if (this.cur_hl_txt.indexOf("text-align:") > 0) {
                    this.cur_hl_txt_align = this.cur_hl_txt.substring(this.cur_hl_txt.indexOf("text-align:") + 11);
                    if (this.cur_hl_txt_align.indexOf(">") > 0) {
                        this.cur_hl_txt_align = this.cur_hl_txt_align.substring(0, this.cur_hl_txt_align.indexOf(">"));
                        if (this.cur_hl_txt_align.indexOf(";") > 0) {
                            this.cur_hl_txt_align = this.cur_hl_txt_align.substring(0, this.cur_hl_txt_align.indexOf(";"));
                        } else if (this.cur_hl_txt_align.indexOf("\"") > 0) {
                            this.cur_hl_txt_align = this.cur_hl_txt_align.substring(0, this.cur_hl_txt_align.indexOf("\""));
                        } else if (this.cur_hl_txt_align.indexOf("'") > 0) {
                            this.cur_hl_txt_align = this.cur_hl_txt_align.substring(0, this.cur_hl_txt_align.indexOf("'"));
                        }
                    } else {
                        this.cur_hl_txt_align = "";
                    }
                }
                if (this.cur_hl_txt.indexOf("line-height:") > 0) {
                    this.cur_hl_txt_lineH = this.cur_hl_txt.substring(this.cur_hl_txt.indexOf("line-height:") + 12);
                    if (this.cur_hl_txt_lineH.indexOf(">") > 0) {
                        this.cur_hl_txt_lineH = this.cur_hl_txt_lineH.substring(0, this.cur_hl_txt_lineH.indexOf(">"));
                        if (this.cur_hl_txt_lineH.indexOf(";") > 0) {
                            this.cur_hl_txt_lineH = this.cur_hl_txt_lineH.substring(0, this.cur_hl_txt_lineH.indexOf(";"));
                        } else if (this.cur_hl_txt_lineH.indexOf("\"") > 0) {
                            this.cur_hl_txt_lineH = this.cur_hl_txt_lineH.substring(0, this.cur_hl_txt_lineH.indexOf("\""));
                        } else if (this.cur_hl_txt_lineH.indexOf("'") > 0) {
                            this.cur_hl_txt_lineH = this.cur_hl_txt_lineH.substring(0, this.cur_hl_txt_lineH.indexOf("'"));
                        }
                    } else {
                        this.cur_hl_txt_lineH = "";
                    }
                }
                if (this.cur_hl_txt.indexOf("letter-spacing:") > 0) {
                    this.cur_hl_txt_jj = this.cur_hl_txt.substring(this.cur_hl_txt.indexOf("letter-spacing:") + 15);
                    // Letter-spacing and font-weight accept a delimiter at index 0 (">= 0"),
                    // unlike the other properties which need "> 0". So an empty value such as
                    // "letter-spacing:;" trims to "" here.
                    if (this.cur_hl_txt_jj.indexOf(">") >= 0) {
                        this.cur_hl_txt_jj = this.cur_hl_txt_jj.substring(0, this.cur_hl_txt_jj.indexOf(">"));
                        if (this.cur_hl_txt_jj.indexOf(";") >= 0) {
                            this.cur_hl_txt_jj = this.cur_hl_txt_jj.substring(0, this.cur_hl_txt_jj.indexOf(";"));
                        } else if (this.cur_hl_txt_jj.indexOf("\"") >= 0) {
                            this.cur_hl_txt_jj = this.cur_hl_txt_jj.substring(0, this.cur_hl_txt_jj.indexOf("\""));
                        } else if (this.cur_hl_txt_jj.indexOf("'") >= 0) {
                            this.cur_hl_txt_jj = this.cur_hl_txt_jj.substring(0, this.cur_hl_txt_jj.indexOf("'"));
                        }
                    } else {
                        this.cur_hl_txt_jj = "";
                    }
                }
                if (this.cur_hl_txt.indexOf("font-weight:") > 0) {
                    this.cur_hl_txt_jc = this.cur_hl_txt.substring(this.cur_hl_txt.indexOf("font-weight:") + 12);
                    if (this.cur_hl_txt_jc.indexOf(">") >= 0) {
                        this.cur_hl_txt_jc = this.cur_hl_txt_jc.substring(0, this.cur_hl_txt_jc.indexOf(">"));
                        if (this.cur_hl_txt_jc.indexOf(";") >= 0) {
                            this.cur_hl_txt_jc = this.cur_hl_txt_jc.substring(0, this.cur_hl_txt_jc.indexOf(";"));
                        } else if (this.cur_hl_txt_jc.indexOf("\"") >= 0) {
                            this.cur_hl_txt_jc = this.cur_hl_txt_jc.substring(0, this.cur_hl_txt_jc.indexOf("\""));
                        } else if (this.cur_hl_txt_jc.indexOf("'") >= 0) {
                            this.cur_hl_txt_jc = this.cur_hl_txt_jc.substring(0, this.cur_hl_txt_jc.indexOf("'"));
                        }
                        // Any non-empty font-weight value is recorded as "bold". The actual weight
                        // text is not kept.
                        if (this.cur_hl_txt_jc.length() > 0) {
                            this.cur_hl_txt_jc = "bold";
                        }
                    } else {
                        this.cur_hl_txt_jc = "";
                    }
                }
                if (this.cur_hl_txt.indexOf("underline") > 0) {
                    // Underline is detected by looking back from the first "underline" to the last
                    // "text-decoration:" before it. "text-decoration-line" is folded into
                    // "text-decoration" first so both spellings match. It counts only when the
                    // text between them does not contain both "<" and ">", meaning the word is not
                    // in a later tag.
                    this.cur_hl_txt_xhx = this.cur_hl_txt.substring(0, this.cur_hl_txt.indexOf("underline"));
                    this.cur_hl_txt_xhx = this.cur_hl_txt_xhx.replace("text-decoration-line", "text-decoration");
                    if (this.cur_hl_txt_xhx.lastIndexOf("text-decoration:") > 0) {
                        this.cur_hl_txt_xhx = this.cur_hl_txt_xhx.substring(this.cur_hl_txt_xhx.lastIndexOf("text-decoration:") + 16);
                        if (this.cur_hl_txt_xhx.indexOf(">") < 0 || this.cur_hl_txt_xhx.indexOf("<") < 0) {
                            this.cur_hl_txt_xhx = "underline";
                        } else {
                            this.cur_hl_txt_xhx = "";
                        }
                    } else {
                        this.cur_hl_txt_xhx = "";
                    }
                }
                // A <u>...</u> pair sets underline regardless of what the style scan above
                // decided.
                if (this.cur_hl_txt.indexOf("<u>") > 0 && this.cur_hl_txt.indexOf("</u>") > 0) {
                    this.cur_hl_txt_xhx = "underline";
                }
                if (this.cur_hl_txt.indexOf("line-through") > 0) {
                    // Strikethrough uses the same look-back rule as underline, and
                    // <strike>...</strike> below forces it on.
                    this.cur_hl_txt_zg = this.cur_hl_txt.substring(0, this.cur_hl_txt.indexOf("line-through"));
                    this.cur_hl_txt_zg = this.cur_hl_txt_zg.replace("text-decoration-line", "text-decoration");
                    if (this.cur_hl_txt_zg.lastIndexOf("text-decoration:") > 0) {
                        this.cur_hl_txt_zg = this.cur_hl_txt_zg.substring(this.cur_hl_txt_zg.lastIndexOf("text-decoration:") + 16);
                        if (this.cur_hl_txt_zg.indexOf(">") < 0 || this.cur_hl_txt_zg.indexOf("<") < 0) {
                            this.cur_hl_txt_zg = "line-through";
                        } else {
                            this.cur_hl_txt_zg = "";
                        }
                    } else {
                        this.cur_hl_txt_zg = "";
                    }
                }
                if (this.cur_hl_txt.indexOf("<strike>") > 0 && this.cur_hl_txt.indexOf("</strike>") > 0) {
                    this.cur_hl_txt_zg = "line-through";
                }
                if (this.cur_hl_txt.indexOf("oblique") > 0) {
                    // Italic is only recognised as "oblique" after "font-style:". Other font-style
                    // values leave cur_hl_txt_xt empty.
                    this.cur_hl_txt_xt = this.cur_hl_txt.substring(0, this.cur_hl_txt.indexOf("oblique"));
                    if (this.cur_hl_txt_xt.lastIndexOf("font-style:") > 0) {
                        this.cur_hl_txt_xt = this.cur_hl_txt_xt.substring(this.cur_hl_txt_xt.lastIndexOf("font-style:") + 11);
                        if (this.cur_hl_txt_xt.indexOf(">") < 0 || this.cur_hl_txt_xt.indexOf("<") < 0) {
                            this.cur_hl_txt_xt = "oblique";
                        } else {
                            this.cur_hl_txt_xt = "";
                        }
                    } else {
                        this.cur_hl_txt_xt = "";
                    }
                }
                if (this.cur_hl_txt.indexOf("word-wrap:") > 0) {
                    this.cur_hl_txt_zdhh = "break-word";
                }
                // cur_hl_txt_span becomes 2 only for span markup without any </div>. This method
                // never sets it back to 1, so a value of 2 carries over from an earlier item.
                if (this.cur_hl_txt.toLowerCase().indexOf("</span>") > 0 && this.cur_hl_txt.toLowerCase().indexOf("</div>") < 0) {
                    this.cur_hl_txt_span = 2;
                }
            }
            // c_tmp_is_dtuptxt stays false while the sliders, labels and text are being filled. It
            // becomes true only at the end of this branch.
            this.c_tmp_is_dtuptxt = false;
            // Sliders are reset only while the text settings panel is hidden. If it is visible,
            // they keep their positions unless a px value below moves them.
            if (this.rlay_webeditmain_edit_txtset.getVisibility() == 8) {
                this.sbar_webeditmain_edit_font_size.setProgress(0);
                this.sbar_webeditmain_edit_txt_lineH.setProgress(0);
                this.sbar_webeditmain_edit_txt_jj.setProgress(0);
            }
            this.txt_webeditmain_edit_font_size.setText(getResources().getString(R.string.nav_default));
            this.txt_webeditmain_edit_txt_lineH.setText(getResources().getString(R.string.nav_default));
            this.txt_webeditmain_edit_txt_jj.setText(getResources().getString(R.string.nav_default));
            this.img_webeditmain_edit_font_jc.setImageResource(R.drawable.font_jd_jc);
            this.img_webeditmain_edit_font_xhx.setImageResource(R.drawable.font_jd_xhx);
            this.img_webeditmain_edit_font_xt.setImageResource(R.drawable.font_jd_xx);
            this.img_webeditmain_edit_font_zg.setImageResource(R.drawable.font_jd_zg);
            this.cur_hl_txt_align = this.cur_hl_txt_align.trim();
            this.cur_hl_txt_size = this.cur_hl_txt_size.trim();
            // Alignment checks run in the order left, centre, right. The first match sets
            // c_tmp_spset_font_wz to 1, 2 or 3, and no match leaves it 0. Both icon sets are
            // updated so they agree.
            if (this.cur_hl_txt_align.indexOf("left") >= 0) {
                this.c_tmp_spset_font_wz = 1;
                this.img_webeditmain_font_wz_left.setImageResource(R.drawable.font_jd_l_f);
                this.img_webeditmain_font_wz_center.setImageResource(R.drawable.font_jd_c);
                this.img_webeditmain_font_wz_right.setImageResource(R.drawable.font_jd_r);
                this.img_webeditmain_edit_wz_left.setImageResource(R.drawable.font_jd_l_f);
                this.img_webeditmain_edit_wz_center.setImageResource(R.drawable.font_jd_c);
                this.img_webeditmain_edit_wz_right.setImageResource(R.drawable.font_jd_r);
            } else if (this.cur_hl_txt_align.indexOf("center") >= 0) {
                this.c_tmp_spset_font_wz = 2;
                this.img_webeditmain_font_wz_left.setImageResource(R.drawable.font_jd_l);
                this.img_webeditmain_font_wz_center.setImageResource(R.drawable.font_jd_c_f);
                this.img_webeditmain_font_wz_right.setImageResource(R.drawable.font_jd_r);
                this.img_webeditmain_edit_wz_left.setImageResource(R.drawable.font_jd_l);
                this.img_webeditmain_edit_wz_center.setImageResource(R.drawable.font_jd_c_f);
                this.img_webeditmain_edit_wz_right.setImageResource(R.drawable.font_jd_r);
            } else if (this.cur_hl_txt_align.indexOf("right") >= 0) {
                this.c_tmp_spset_font_wz = 3;
                this.img_webeditmain_font_wz_left.setImageResource(R.drawable.font_jd_l);
                this.img_webeditmain_font_wz_center.setImageResource(R.drawable.font_jd_c);
                this.img_webeditmain_font_wz_right.setImageResource(R.drawable.font_jd_r_f);
                this.img_webeditmain_edit_wz_left.setImageResource(R.drawable.font_jd_l);
                this.img_webeditmain_edit_wz_center.setImageResource(R.drawable.font_jd_c);
                this.img_webeditmain_edit_wz_right.setImageResource(R.drawable.font_jd_r_f);
            } else {
                this.img_webeditmain_font_wz_left.setImageResource(R.drawable.font_jd_l);
                this.img_webeditmain_font_wz_center.setImageResource(R.drawable.font_jd_c);
                this.img_webeditmain_font_wz_right.setImageResource(R.drawable.font_jd_r);
                this.img_webeditmain_edit_wz_left.setImageResource(R.drawable.font_jd_l);
                this.img_webeditmain_edit_wz_center.setImageResource(R.drawable.font_jd_c);
                this.img_webeditmain_edit_wz_right.setImageResource(R.drawable.font_jd_r);
            }
            // The c_tmp_spset_* style values are copied only when a style is found. Otherwise they
            // keep the "" set at the start of this branch.
            if (this.cur_hl_txt_jc.equalsIgnoreCase("bold")) {
                this.c_tmp_spset_txt_jc = this.cur_hl_txt_jc;
                this.img_webeditmain_edit_font_jc.setImageResource(R.drawable.font_jd_jc_f);
                this.img_webeditmain_font_bold.setImageResource(R.drawable.font_jd_jc_f);
            } else {
                this.img_webeditmain_edit_font_jc.setImageResource(R.drawable.font_jd_jc);
                this.img_webeditmain_font_bold.setImageResource(R.drawable.font_jd_jc);
            }
            if (this.cur_hl_txt_xhx.equalsIgnoreCase("underline")) {
                this.c_tmp_spset_txt_xhx = this.cur_hl_txt_xhx;
                this.img_webeditmain_edit_font_xhx.setImageResource(R.drawable.font_jd_xhx_f);
                this.img_webeditmain_font_underline.setImageResource(R.drawable.font_jd_xhx_f);
            } else {
                this.img_webeditmain_edit_font_xhx.setImageResource(R.drawable.font_jd_xhx);
                this.img_webeditmain_font_underline.setImageResource(R.drawable.font_jd_xhx);
            }
            if (this.cur_hl_txt_xt.equalsIgnoreCase("oblique")) {
                this.c_tmp_spset_txt_xt = this.cur_hl_txt_xt;
                this.img_webeditmain_edit_font_xt.setImageResource(R.drawable.font_jd_xx_f);
                this.img_webeditmain_font_incline.setImageResource(R.drawable.font_jd_xx_f);
            } else {
                this.img_webeditmain_edit_font_xt.setImageResource(R.drawable.font_jd_xx);
                this.img_webeditmain_font_incline.setImageResource(R.drawable.font_jd_xx);
            }
            if (this.cur_hl_txt_zg.equalsIgnoreCase("line-through")) {
                this.c_tmp_spset_txt_zg = this.cur_hl_txt_zg;
                this.img_webeditmain_edit_font_zg.setImageResource(R.drawable.font_jd_zg_f);
            } else {
                this.img_webeditmain_edit_font_zg.setImageResource(R.drawable.font_jd_zg);
            }
            if (this.cur_hl_txt_size.indexOf("px") > 0) {
                this.c_tmp_spset_font_size = this.cur_hl_txt_size.replace("px", "");
                this.c_tmp_spset_font_size = this.c_tmp_spset_font_size.trim();
                if (((pubapplication) getApplication()).isNum(this.c_tmp_spset_font_size)) {
                    // Slider progress is the pixel value minus 8. For example, "16px" sets
                    // progress 8. The label shows the parsed number plus "px" even when it is not
                    // numeric and the slider stays put.
                    this.sbar_webeditmain_edit_font_size.setProgress(Integer.valueOf(this.c_tmp_spset_font_size).intValue() - 8);
                    this.sbar_webeditmain_font_size.setProgress(Integer.valueOf(this.c_tmp_spset_font_size).intValue() - 8);
                }
                this.txt_webeditmain_edit_font_size.setText(this.c_tmp_spset_font_size + "px");
                this.txt_webeditmain_font_size.setText(this.c_tmp_spset_font_size + "px");
            }
            if (this.cur_hl_txt_lineH.indexOf("px") > 0) {
                this.c_tmp_spset_txt_lineH = this.cur_hl_txt_lineH.replace("px", "");
                this.c_tmp_spset_txt_lineH = this.c_tmp_spset_txt_lineH.trim();
                if (((pubapplication) getApplication()).isNum(this.c_tmp_spset_txt_lineH)) {
                    this.sbar_webeditmain_edit_txt_lineH.setProgress(Integer.valueOf(this.c_tmp_spset_txt_lineH).intValue() - 8);
                    this.sbar_webeditmain_txt_lineH.setProgress(Integer.valueOf(this.c_tmp_spset_txt_lineH).intValue() - 8);
                }
                this.txt_webeditmain_edit_txt_lineH.setText(this.c_tmp_spset_txt_lineH + "px");
                this.txt_webeditmain_txt_lineH.setText(this.c_tmp_spset_txt_lineH + "px");
            }
            if (this.cur_hl_txt_jj.indexOf("px") > 0) {
                this.c_tmp_spset_txt_jj = this.cur_hl_txt_jj.replace("px", "");
                this.c_tmp_spset_txt_jj = this.c_tmp_spset_txt_jj.trim();
                if (((pubapplication) getApplication()).isNum(this.c_tmp_spset_txt_jj)) {
                    // Letter spacing is mapped with the same minus-8 offset. It drives both the
                    // edit-panel slider and the lineW slider.
                    this.sbar_webeditmain_edit_txt_jj.setProgress(Integer.valueOf(this.c_tmp_spset_txt_jj).intValue() - 8);
                    this.sbar_webeditmain_txt_lineW.setProgress(Integer.valueOf(this.c_tmp_spset_txt_jj).intValue() - 8);
                }
                this.txt_webeditmain_edit_txt_jj.setText(this.c_tmp_spset_txt_jj + "px");
                this.txt_webeditmain_txt_lineW.setText(this.c_tmp_spset_txt_jj + "px");
            }
            if (this.cur_hl_zindex.length() > 0) {
                // The same integer rule applies to the text item's z-index.
                this.c_tmp_spset_txt_zindex = Integer.valueOf(this.cur_hl_zindex).intValue();
            }
            // The editor text is filled from the HTML only when htmlto is 0. Any other value
            // leaves whatever the text field already holds.
            if (htmlto == 0) {
                if (this.cur_hl_txt_align.length() > 0) {
                    // The "text-align:" text and its value are removed so they do not appear in
                    // the editable text. Double spaces become &nbsp;&nbsp; so Html.fromHtml keeps
                    // them. Note the value is removed everywhere it occurs in the text, not only
                    // inside the style. Flag 0 is FROM_HTML_MODE_LEGACY, and this overload needs
                    // API 24 or later.
                    this.txt_webeditmain_edit.setText(Html.fromHtml(this.cur_hl_txt.replace("text-align:", "").replace(this.cur_hl_txt_align, "").replaceAll("  ", "&nbsp;&nbsp;"), 0));
                } else {
                    this.txt_webeditmain_edit.setText(Html.fromHtml(this.cur_hl_txt.replaceAll("  ", "&nbsp;&nbsp;"), 0));
                }
            }
            this.lay_webeditmain_edittop.setVisibility(8);
            this.lay_webeditmain_editbottom.setVisibility(8);
            // Mode 2 shows the text settings panel with the confirm button and hides the bottom
            // column. Other modes do the reverse.
            if (this.c_tmp_edit_zyflag == 2) {
                this.rlay_webeditmain_edit_main.setVisibility(0);
                this.rlay_webeditmain_edit_txtset.setVisibility(0);
                this.lay_webeditmain_txtbmlm.setVisibility(8);
                this.btn_webeditmain_queren.setVisibility(0);
            } else {
                this.lay_webeditmain_txtbmlm.setVisibility(0);
                this.btn_webeditmain_queren.setVisibility(8);
            }
            this.rlay_webeditmain_edit_imgset.setVisibility(8);
            if (appinfoedit != 1) {
                this.flay_webeditmain_edit.setVisibility(0);
                this.ray_webeditmain_bottom.setVisibility(8);
                this.txt_webeditmain_edit.setFocusable(true);
                this.txt_webeditmain_edit.setFocusableInTouchMode(true);
                this.txt_webeditmain_edit.requestFocus();
                this.tmp_cur_imm.toggleSoftInput(0, 2);
            }
            this.c_tmp_is_dtuptxt = true;
            this.c_tmp_is_progress = true;
        }
    }
}
