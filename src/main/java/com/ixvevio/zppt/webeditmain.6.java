package com.ixvevio.zppt;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;

public class webeditmain extends LanBaseActivity {
    private String c_afferent_type = "";
    private String c_afferent_sort = "";
    private String c_afferent_sortname = "请柬宣传页";
    private String c_afferent_cjid = "";
    private String c_afferent_yycjid = "";
    private String c_afferent_cynum = "1";
    private String c_cur_tmp_isjdbz = "";
    private int c_afferent_edit = 0;
    private int c_tmp_edit_zyflag = 0;
    private boolean c_tmp_is_pznr = false;

    private WebView mWebmainView = null;
    FrameLayout fray_webeditmain_zyedit,fray_webeditmain_cenedit;
    EditText txt_webeditmain_edit;
    TextView txt_webeditmain_foot_edit;
    ImageView img_webeditmain_qjjt;

    private String c_tmp_spset_txt_opacity ="";
    private String c_tmp_spset_txt_radius ="";
    private int c_tmp_spset_img_zindex =-999;
    private int c_tmp_spset_img_rotate =-1;
    private int c_tmp_spset_txt_zindex =-999;
    private String cur_hl_itemid = "";

    private boolean c_tmp_isloadfinish = false;

    /**
     * 图片的其它属性设置及显示
     */
    private void readdtimgshow() {
        String css = "";
        if (c_tmp_spset_txt_opacity.length() > 0) {
            // The stored value is on a 0–10 scale; dividing by 10 gives CSS opacity, e.g. "7"
            // becomes 0.7. A non-numeric value throws NumberFormatException.
            double tmp_cur_init_txt_opacity = Float.valueOf(c_tmp_spset_txt_opacity) / 10.0F;
            css += "opacity:" + String.format("%.1f", tmp_cur_init_txt_opacity) + ";";
        }
        if (c_tmp_spset_txt_radius.length() > 0) {
            css += "borderRadius:" + c_tmp_spset_txt_radius + "px;";
        }
        // -999 is the unset marker for z-index, so any value above -100 counts as set and is sent.
        if (c_tmp_spset_img_zindex > -100) {
            css += "zindex:" + c_tmp_spset_img_zindex + ";";
        }
        // -1 means no rotation was chosen; only 0 and above are sent.
        if (c_tmp_spset_img_rotate > -1) {
            css += "rotate:" + c_tmp_spset_img_rotate + ";";
        }
        // The item id and style string are placed inside single-quoted JavaScript literals
        // unescaped, so neither may contain a quote.
        mWebmainView.loadUrl("javascript:updateimghtml('" + cur_hl_itemid + "'" + ",'" + css + "');");
    }

    /**
     * 文字的其它属性设置及显示
     */
    private void readdttxtcss() {
        String txtcss = "";
        // Uses the same -100 threshold as the image z-index: the -999 default leaves the style
        // string empty.
        if (c_tmp_spset_txt_zindex > -100) {
            txtcss = "zindex:" + c_tmp_spset_txt_zindex + ";";
        }

        mWebmainView.loadUrl("javascript:updatetxthtml('" + cur_hl_itemid + "'" + ",'" + txtcss + "');");
    }

    /**
     * 文字属性显示
     */
    private void readdttxtshow() {
        chkwebtext(null, txt_webeditmain_edit.getText().toString(), 1);
    }

    /**
     * 跳过去编辑
     */
    private void jumpqjedit() {
        // Types 3, 4 and 6 are refused before the load state is checked, so they always get the
        // dialog.
        if (c_afferent_type.equalsIgnoreCase("3") || c_afferent_type.equalsIgnoreCase("4") || c_afferent_type.equalsIgnoreCase("6")) {
            ((pubapplication) getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title), "您好，该" + c_afferent_sortname + "是委托定制的，不能进行编辑修改，谢谢！");
        } else {
            // The page scripts called below only exist once loading has finished; before that a
            // hint dialog is shown instead.
            if (c_tmp_isloadfinish) {
                fray_webeditmain_cenedit.setVisibility(View.GONE);

                if (c_afferent_edit == 1 && c_afferent_yycjid.length() > 0) {
                    c_tmp_edit_zyflag = 1;

                    // Sort 8, sort 7 without the "1" flag, or a count other than 1, 0 or 99 all
                    // take the alternative editing path. An empty count never selects it.
                    if ((c_afferent_sort.equalsIgnoreCase("7") && !c_cur_tmp_isjdbz.equalsIgnoreCase("1")) || c_afferent_sort.equalsIgnoreCase("8") || (c_afferent_cynum.length() > 0 && !c_afferent_cynum.equalsIgnoreCase("1") && !c_afferent_cynum.equalsIgnoreCase("0") && !c_afferent_cynum.equalsIgnoreCase("99"))) {
                        // The application-wide mode flag must be "1" for this path; otherwise
                        // editing is reported as closed.
                        if (((pubapplication) getApplication()).c_cur_cjedit_zyms.equalsIgnoreCase("1")) {
                            if (!c_tmp_is_pznr) {
                                fray_webeditmain_zyedit.setVisibility(View.VISIBLE);
                            }
                            funzyedit();
                        } else {
                            ((pubapplication) getApplication()).showpubToast("对不起，暂时关闭编辑功能！");
                        }
                    } else {
                        if (c_afferent_type.equalsIgnoreCase("2")) {
                            if (c_afferent_sort.equalsIgnoreCase("6")) {//时间轴显示编辑状态
                                mWebmainView.loadUrl("javascript:bjico(1);");//显示编辑；
                            } else {
                                mWebmainView.loadUrl("javascript:editDisplay();");//显示编辑；
                            }
                        } else {
                            mWebmainView.loadUrl("javascript:eqxiu.pauseAutoFlip();readwebpznum(1);bb('/cjapi/readpagejson.php?id="
                                    + c_afferent_cjid + "&user=" + ((pubapplication) getApplication()).c_pub_cur_user + "',2)");//普通函数跳编辑
                        }
                        // The alternative editing panel is shown only for sorts other than 6, only
                        // when the mode flag is "1", and only when the flag in c_tmp_is_pznr is
                        // false.
                        if (!c_afferent_sort.equalsIgnoreCase("6") && ((pubapplication) getApplication()).c_cur_cjedit_zyms.equalsIgnoreCase("1") && !c_tmp_is_pznr) {
                            fray_webeditmain_zyedit.setVisibility(View.VISIBLE);
                        }
                    }
                    txt_webeditmain_foot_edit.setTextColor(getResources().getColor(R.color.grey));
                    // The arrow stays visible for sorts 6 and 8 and is hidden for all others.
                    if (!c_afferent_sort.equalsIgnoreCase("6") && !c_afferent_sort.equalsIgnoreCase("8"))
                        img_webeditmain_qjjt.setVisibility(View.GONE);
                } else {
                    ((pubapplication) getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title), getResources().getString(R.string.qjlb_cscwhint));
                }
            } else {
                ((pubapplication) getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title), getResources().getString(R.string.qjlb_loadhint));
            }
        }
    }
}
