package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.InputFilter;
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
import android.widget.TextView;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.LanBaseActivity;

public class H5xcswebmain extends LanBaseActivity implements SeekBar.OnSeekBarChangeListener{
    private WebView mWebmainView = null;
    Dialog d_hint_dialog;
    FrameLayout flay_h5xcswebmain_edit,flay_h5xcswebmain_titleedit;
    SeekBar sbar_h5xcswebmain_font_size,sbar_h5xcswebmain_font_wz;
    TextView txt_h5xcswebmain_font_size,txt_h5xcswebmain_font_wz,txt_h5xcswebmain_font_color, txt_H5xcswebmain_title;
    Button btn_h5xcswebmain_fontsize;
    EditText txt_h5xcswebmain_edit;
    ImageView img_frameimgeshow;
    LinearLayout lay_h5xcswebmain_fontset;
    InputMethodManager tmp_cur_imm;
    private String c_tmp_spset_font_color = "",
        c_afferent_locid = "",c_afferent_mbtitle = "",c_afferent_mburl = "",//传入的本地id，标题，url地址
        cur_hl_txt_color = "",cur_tmp_itemid = "99999999",
        cur_web_mbcode = "";//排版代码
    private View loadshowFrameImagelayout = null;//(弹出框)图片预览


    /**
     * (弹出框)图片预览
     */
    private void onFrameImageInit() {

        // loadshowFrameImagelayout must be inflated before this runs, because every lookup here
        // goes through it.
        TextView txt_no_frameimageshow = (TextView) loadshowFrameImagelayout.findViewById(R.id.txt_no_frameimageshow);
        txt_no_frameimageshow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadshowFrameImagelayout.setVisibility(View.GONE);
            }
        });
        ImageView img_close_frameimge = (ImageView)loadshowFrameImagelayout.findViewById(R.id.img_close_frameimge);
        img_close_frameimge.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadshowFrameImagelayout.setVisibility(View.GONE);
            }
        });
        LinearLayout lay_frameimge_top = (LinearLayout)loadshowFrameImagelayout.findViewById(R.id.lay_frameimge_top);
        lay_frameimge_top.setVisibility(View.GONE);
        TextView txt_frameimgeshow_dxts = (TextView)loadshowFrameImagelayout.findViewById(R.id.txt_frameimgeshow_dxts);
        txt_frameimgeshow_dxts.setText("上面是当前图片的预览效果，您可以点击更换图片去选择替换新的图片");
        txt_frameimgeshow_dxts.setVisibility(View.VISIBLE);
        Button btn_frameimge_save = (Button) loadshowFrameImagelayout.findViewById(R.id.btn_frameimge_save);
        btn_frameimge_save.setText(this.getResources().getString(R.string.nav_replace)+this.getResources().getString(R.string.ad_sort_pic));
        btn_frameimge_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The picker is limited to one image from the gallery, with no camera. Its result
                // comes back to onActivityResult with request code 1014, which the result handler
                // must match.
                ImageSelector.builder()
                        .useCamera(false)
                        .setSingle(true)
                        .canPreview(true)
                        .start(H5xcswebmain.this, 1014);
                // The preview closes as soon as the picker starts, so it is not left open when the
                // user returns.
                loadshowFrameImagelayout.setVisibility(View.GONE);
            }
        });
        TextView txt_frameimge_nopic = (TextView) loadshowFrameImagelayout.findViewById(R.id.txt_frameimge_nopic);
        txt_frameimge_nopic.setVisibility(View.GONE);
        img_frameimgeshow = (ImageView)loadshowFrameImagelayout.findViewById(R.id.img_frameimgeshow);
        //设置自适应大小
        img_frameimgeshow.setAdjustViewBounds(true);
        //设置固定大小
        RelativeLayout.LayoutParams itmpphoto = new RelativeLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.photo_thum_300), getResources().getDimensionPixelSize(R.dimen.photo_thum_300));
        img_frameimgeshow.setLayoutParams(itmpphoto);
        img_frameimgeshow.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.photo_thum_300));
        // Tapping the image, the close icon or the "no" text all simply hide the preview without
        // changing anything.
        img_frameimgeshow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadshowFrameImagelayout.setVisibility(View.GONE);
            }
        });

    }
    /**
     * 文字设置框
     */
    private void onFrameTxtInit() {

        lay_h5xcswebmain_fontset = (LinearLayout)findViewById(R.id.lay_h5xcswebmain_fontset);
        lay_h5xcswebmain_fontset.setVisibility(View.GONE);
        // This empty listener makes the panel consume taps, so touches on its background do not
        // fall through to views underneath.
        lay_h5xcswebmain_fontset.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });
        sbar_h5xcswebmain_font_wz = (SeekBar)findViewById(R.id.sbar_h5xcswebmain_font_wz);
        sbar_h5xcswebmain_font_wz.setOnSeekBarChangeListener(this);
        txt_h5xcswebmain_font_wz = (TextView)findViewById(R.id.txt_h5xcswebmain_font_wz);
        sbar_h5xcswebmain_font_size = (SeekBar)findViewById(R.id.sbar_h5xcswebmain_font_size);
        sbar_h5xcswebmain_font_size.setOnSeekBarChangeListener(this);
        txt_h5xcswebmain_font_size = (TextView)findViewById(R.id.txt_h5xcswebmain_font_size);
        txt_h5xcswebmain_font_color = (TextView)findViewById(R.id.txt_h5xcswebmain_font_color);
        TextView txt_h5xcswebmain_font_color_set = (TextView)findViewById(R.id.txt_h5xcswebmain_font_black);
        txt_h5xcswebmain_font_color_set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_h5xcswebmain_font_color.setText(H5xcswebmain.this.getResources().getString(R.string.color_black));
                // The label text color is chosen to stay readable against the swatch, so black
                // text is shown in white and white text in black.
                txt_h5xcswebmain_font_color.setTextColor(getResources().getColor(R.color.white_n));
                c_tmp_spset_font_color = "#000000";
                readdttxtshow();
            }
        });
        txt_h5xcswebmain_font_color_set = (TextView)findViewById(R.id.txt_h5xcswebmain_font_white);
        txt_h5xcswebmain_font_color_set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_h5xcswebmain_font_color.setText(H5xcswebmain.this.getResources().getString(R.string.color_white));
                txt_h5xcswebmain_font_color.setTextColor(getResources().getColor(R.color.black));
                c_tmp_spset_font_color = "#ffffff";
                readdttxtshow();
            }
        });

        txt_h5xcswebmain_font_color_set = (TextView)findViewById(R.id.txt_h5xcswebmain_font_red);
        txt_h5xcswebmain_font_color_set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The red button reuses the black label string. Only the text color shown in the
                // label tells it apart.
                txt_h5xcswebmain_font_color.setText(H5xcswebmain.this.getResources().getString(R.string.color_black));
                txt_h5xcswebmain_font_color.setTextColor(getResources().getColor(R.color.red));
                c_tmp_spset_font_color = "#ff0000";
                readdttxtshow();
            }
        });
        txt_h5xcswebmain_font_color_set = (TextView)findViewById(R.id.txt_h5xcswebmain_font_orange);
        txt_h5xcswebmain_font_color_set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_h5xcswebmain_font_color.setText(H5xcswebmain.this.getResources().getString(R.string.color_orange));
                txt_h5xcswebmain_font_color.setTextColor(getResources().getColor(R.color.orange));
                c_tmp_spset_font_color = "#ff7a00";
                readdttxtshow();
            }
        });
        txt_h5xcswebmain_font_color_set = (TextView)findViewById(R.id.txt_h5xcswebmain_font_yellow);
        txt_h5xcswebmain_font_color_set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_h5xcswebmain_font_color.setText(H5xcswebmain.this.getResources().getString(R.string.color_yellow));
                txt_h5xcswebmain_font_color.setTextColor(getResources().getColor(R.color.yellow));
                c_tmp_spset_font_color = "#ffff00";
                readdttxtshow();
            }
        });
        txt_h5xcswebmain_font_color_set = (TextView)findViewById(R.id.txt_h5xcswebmain_font_green);
        txt_h5xcswebmain_font_color_set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_h5xcswebmain_font_color.setText(H5xcswebmain.this.getResources().getString(R.string.color_green));
                txt_h5xcswebmain_font_color.setTextColor(getResources().getColor(R.color.green));
                // This button is labelled green but stores "#ee5d5b". The stored hex, not the
                // label, is what reaches readdttxtshow.
                c_tmp_spset_font_color = "#ee5d5b";
                readdttxtshow();
            }
        });
        txt_h5xcswebmain_font_color_set = (TextView)findViewById(R.id.txt_h5xcswebmain_font_cyan);
        txt_h5xcswebmain_font_color_set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_h5xcswebmain_font_color.setText(H5xcswebmain.this.getResources().getString(R.string.color_teal));
                txt_h5xcswebmain_font_color.setTextColor(getResources().getColor(R.color.teal));
                c_tmp_spset_font_color = "#00FFFF";
                readdttxtshow();
            }
        });
        txt_h5xcswebmain_font_color_set = (TextView)findViewById(R.id.txt_h5xcswebmain_font_blue);
        txt_h5xcswebmain_font_color_set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_h5xcswebmain_font_color.setText(H5xcswebmain.this.getResources().getString(R.string.color_blue));
                txt_h5xcswebmain_font_color.setTextColor(getResources().getColor(R.color.blue));
                c_tmp_spset_font_color = "#0000ff";
                readdttxtshow();
            }
        });
        txt_h5xcswebmain_font_color_set = (TextView)findViewById(R.id.txt_h5xcswebmain_font_purple);
        txt_h5xcswebmain_font_color_set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_h5xcswebmain_font_color.setText(H5xcswebmain.this.getResources().getString(R.string.color_purple));
                txt_h5xcswebmain_font_color.setTextColor(getResources().getColor(R.color.purple));
                c_tmp_spset_font_color = "#ff00ff";
                readdttxtshow();
            }
        });
        txt_h5xcswebmain_font_color_set = (TextView)findViewById(R.id.txt_h5xcswebmain_font_grey);
        txt_h5xcswebmain_font_color_set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_h5xcswebmain_font_color.setText(H5xcswebmain.this.getResources().getString(R.string.color_grey));
                txt_h5xcswebmain_font_color.setTextColor(getResources().getColor(R.color.grey));
                c_tmp_spset_font_color = "#666666";
                readdttxtshow();
            }
        });
        txt_h5xcswebmain_font_color_set = (TextView)findViewById(R.id.txt_h5xcswebmain_font_hy);
        txt_h5xcswebmain_font_color_set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_h5xcswebmain_font_color.setText(H5xcswebmain.this.getResources().getString(R.string.nav_default));
                txt_h5xcswebmain_font_color.setTextColor(getResources().getColor(R.color.grey_4));
                // The default choice clears both the pending color and cur_hl_txt_color. An empty
                // color then tells readdttxtshow to apply no explicit color.
                c_tmp_spset_font_color = "";
                cur_hl_txt_color = "";
                readdttxtshow();
            }
        });

        TextView txt_h5xcswebmain_font_space = (TextView)findViewById(R.id.txt_h5xcswebmain_font_space);
        txt_h5xcswebmain_font_space.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //全角空格
                txt_h5xcswebmain_edit.setText("　"+txt_h5xcswebmain_edit.getText().toString());
                readdttxtshow();
            }
        });
        Button btn_h5xcswebmain_quxiao = (Button)findViewById(R.id.btn_h5xcswebmain_quxiao);
        btn_h5xcswebmain_quxiao.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //当前编辑图文框隐藏
                flay_h5xcswebmain_edit.setVisibility(View.GONE);
                lay_h5xcswebmain_fontset.setVisibility(View.GONE);
                // The arrow shows the panel state: "↑" when it is hidden, "↓" when it is shown.
                // Each button that hides the panel must reset it to "↑".
                btn_h5xcswebmain_fontsize.setText(H5xcswebmain.this.getResources().getString(R.string.color_style)+"↑");
                //隐藏软键盘
                if(tmp_cur_imm.isActive())  tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
        });
        btn_h5xcswebmain_fontsize = (Button)findViewById(R.id.btn_h5xcswebmain_fontsize);
        btn_h5xcswebmain_fontsize.setVisibility(View.VISIBLE);
        btn_h5xcswebmain_fontsize.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //当前排版设置框显示或隐藏
                if(lay_h5xcswebmain_fontset.getVisibility() == View.VISIBLE){
                    lay_h5xcswebmain_fontset.setVisibility(View.GONE);
                    btn_h5xcswebmain_fontsize.setText(H5xcswebmain.this.getResources().getString(R.string.color_style)+"↑");
                }else{
                    lay_h5xcswebmain_fontset.setVisibility(View.VISIBLE);
                    btn_h5xcswebmain_fontsize.setText(H5xcswebmain.this.getResources().getString(R.string.color_style)+"↓");
                }
                //隐藏软键盘
                if(tmp_cur_imm.isActive()) tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
        });
        txt_h5xcswebmain_edit = (EditText)findViewById(R.id.txt_h5xcswebmain_edit);
        //过滤emoji表情
        txt_h5xcswebmain_edit.setFilters(new InputFilter[] { ((pubapplication)this.getApplication()).emojiFilter });
        Button btn_h5xcswebmain_queren = (Button)findViewById(R.id.btn_h5xcswebmain_queren);
        btn_h5xcswebmain_queren.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                // cur_tmp_itemid starts as "99999999", so this check passes unless something else
                // sets it to "". When it is empty, confirming only shows an error dialog.
                if(cur_tmp_itemid.length() > 0){
                    // Empty text is not rejected outright. Confirming the dialog still calls
                    // chkwebtext with "", so the element's text can be cleared on purpose;
                    // cancelling only shows a toast.
                    if(txt_h5xcswebmain_edit.getText().toString().length() == 0){
                        //没有输入文字时确认是否清除文字
                        d_hint_dialog = new AlertDialog.Builder(H5xcswebmain.this)
                                .setTitle(R.string.hint_title)
                                .setMessage("当前没有输入文字内容，是否要清除文字？")
                                .setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The text is read again when OK is tapped, not captured
                                        // when the dialog opened. It is therefore whatever the
                                        // field holds at that moment.
                                        chkwebtext(v, txt_h5xcswebmain_edit.getText().toString(), 0);
                                    }
                                }).setNegativeButton(R.string.no_btn, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        ((pubapplication)getApplication()).showpubToast("请输入文字内容！");
                                    }
                                }).show();
                    }else{
                        chkwebtext(v, txt_h5xcswebmain_edit.getText().toString(), 0);
                    }
                }else{((pubapplication)getApplication()).showpubDialog(H5xcswebmain.this,getResources().getString(R.string.hint_title),getResources().getString(R.string.qjlb_cscwreturn));}
            }
        });

    }
    /**
     * 标题更新框
     */
    private void onFrameTitleInit() {
        Button btn_h5xcswebmain_qrqx = (Button)findViewById(R.id.btn_h5xcswebmain_qrqx);
        btn_h5xcswebmain_qrqx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //当前编辑图文框隐藏
                flay_h5xcswebmain_titleedit.setVisibility(View.GONE);
                //隐藏软键盘
                if(tmp_cur_imm.isActive()) tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
        });
        final EditText edt_h5xcswebmain_titleedit = (EditText)findViewById(R.id.edt_h5xcswebmain_titleedit);
        // The field is filled once, when this setup runs. Later changes to c_afferent_mbtitle only
        // reach it if the method runs again.
        edt_h5xcswebmain_titleedit.setText(c_afferent_mbtitle);
        Button btn_h5xcswebmain_qrgx = (Button)findViewById(R.id.btn_h5xcswebmain_qrgx);
        btn_h5xcswebmain_qrgx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A title can be saved only after the album has a local id. Until then
                // savelocxcsedit(6, ...) is never reached and the user is asked to save first.
                if(c_afferent_locid.length() > 0){
                    // An empty title is refused, so c_afferent_mbtitle and the shown title keep
                    // their previous value.
                    if(edt_h5xcswebmain_titleedit.getText().toString().length()>0){
                        c_afferent_mbtitle = edt_h5xcswebmain_titleedit.getText().toString();
                        txt_H5xcswebmain_title.setText(c_afferent_mbtitle);
                        //更新当前标题
                        savelocxcsedit(6,c_afferent_mbtitle);
                        //当前编辑标题框隐藏
                        flay_h5xcswebmain_titleedit.setVisibility(View.GONE);
                        //隐藏软键盘
                        if(tmp_cur_imm.isActive()) tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }else{((pubapplication)getApplication()).showpubDialog(H5xcswebmain.this,getResources().getString(R.string.hint_title),"请输入标题名称！");}
                }else{((pubapplication)getApplication()).showpubDialog(H5xcswebmain.this,getResources().getString(R.string.hint_title),"相册书还没有保存，请先点击右上角“√”保存。");}
            }
        });
    }
    //读取并加载排版代码
    private void readweburl() {

        // The template code is fetched only while cur_web_mbcode is empty, so a value already held
        // is reused and loaded again without a network call.
        if(cur_web_mbcode.length() == 0){
            try {
                // The "&c_iswh=1" suffix is appended directly, so c_afferent_mburl must already
                // contain a query string. Any exception leaves cur_web_mbcode empty, which the
                // check below treats as a failed load.
                cur_web_mbcode = pubfunc.getContent(c_afferent_mburl + "&c_iswh=1", "utf-8", 6);
                // The fetch reports a failed request as the text "http_error_400" instead of
                // throwing; it is cleared here so it is never rendered as HTML.
                if(cur_web_mbcode.equalsIgnoreCase("http_error_400")) cur_web_mbcode = "";
            } catch (Exception e) {
                cur_web_mbcode = "";
            }
            // An empty result, whether from an exception, the error marker or an empty body, shows
            // the refresh toast and closes the screen.
            if(cur_web_mbcode.length() == 0){
                ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.load_refresh));
                closepub();
            }
        }
        //加载排版代码
        mWebmainView.loadDataWithBaseURL("file:///android_asset/", cur_web_mbcode, "text/html; charset=UTF-8", null, null);
    }

}
