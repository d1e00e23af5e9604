package com.ixvevio.zppt;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import java.io.File;

public class HBPTView extends LanBaseActivity {
    FrameLayout flay_hbptview_edit;
    RelativeLayout rlay_hbptview_imgset;
    RelativeLayout rlay_hbptview_txtset;
    LinearLayout lay_hbptview_fontset;
    LinearLayout lay_hbptview_hbedit;
    EditText txt_hbptview_edit;
    TextView txt_hbptview_font_size;
    TextView txt_hbptview_txt_jj;
    TextView txt_hbptview_txt_lineH;
    Button btn_hbptview_txtmb_css;
    ImageView img_hbptview_font_left;
    ImageView img_hbptview_font_center;
    ImageView img_hbptview_font_right;
    ImageView img_hbptview_font_jc;
    ImageView img_hbptview_font_xhx;
    ImageView img_hbptview_font_xt;
    ImageView img_hbptview_font_zg;
    SeekBar sbar_hbptview_font_size;
    SeekBar sbar_hbptview_txt_jj;
    SeekBar sbar_hbptview_txt_lineH;
    GridView colorgridView = null; // 文字颜色
    GridView fontgridView = null; // 文字字体
    FontGridAdapter fontGridAdapter; // 文字字体适配器
    ColorGridAdapter colorGridAdapter; // 文字颜色适配器


    InputMethodManager tmp_cur_imm;
    private int c_tmp_spset_font_wz = 0;
    private String c_tmp_spset_font_size = "";
    private String c_tmp_spset_txt_lineH = "";
    private String c_tmp_spset_txt_jj = "";
    private String c_tmp_spset_txt_jc = "";
    private String c_tmp_spset_txt_xhx = "";
    private String c_tmp_spset_txt_xt = "";
    private String c_tmp_spset_txt_zg = "";
    private int c_tmp_spset_txt_zindex = -999;
    private boolean c_tmp_is_progress = false;

    // 编辑焦点的层级序号
    private String cur_hl_zindex="";
    // 编辑焦点的内容
    private String cur_hl_txt = "";
    private String cur_hl_txt_color = ""; // 字体颜色
    private String cur_hl_txt_oldcolor = ""; // 老颜色（当前场景原始的）
    private String cur_hl_txt_bgcolor = ""; // 底背景颜色
    private String cur_hl_txt_align = ""; // 对齐方式
    private String cur_hl_txt_size = ""; // 字体大小
    private String cur_hl_txt_fonts = ""; // 字体类型
    private String cur_hl_txt_selfonts = ""; // 选择字体类型
    private String cur_hl_txt_oldfonts = ""; // 原始字体类型
    private String cur_hl_txt_fontkey = "";
    private String cur_hl_txt_fontly = "";
    private String cur_hl_txt_lineH = ""; // 行高
    private String cur_hl_txt_jj = ""; // 文字间距
    private String cur_hl_txt_jc = ""; // 字体加粗
    private String cur_hl_txt_xhx = ""; // 字体下划线
    private String cur_hl_txt_xt = ""; // 字体斜体
    private String cur_hl_txt_zg = ""; // 字体中杠
    private String cur_hl_txt_zdhh = ""; // 自动换行

    /*
	 * 字体编辑区初始化 mode=1 文字样式设置 其他 文字输入编辑
	 */
    private void edittxtinit(int mode, int fillText) {

        // Reset every parsed value first so a style from the element edited before cannot carry
        // over when the new HTML lacks that property.
        cur_hl_txt_color = ""; // 字体颜色
        cur_hl_txt_oldcolor = ""; // 老颜色（当前场景原始的）
        cur_hl_txt_bgcolor = ""; // 底背景颜色
        cur_hl_txt_size = ""; // 字体大小
        cur_hl_txt_align = ""; // 对齐方式
        cur_hl_txt_fonts = ""; // 字体类型
        cur_hl_txt_selfonts = "";
        cur_hl_txt_oldfonts = ""; // 原字体类型
        cur_hl_txt_fontkey = "";
        cur_hl_txt_fontly = "";
        cur_hl_txt_lineH = ""; // 行高
        cur_hl_txt_jj = ""; // 文字间距
        cur_hl_txt_jc = ""; // 字体加粗
        cur_hl_txt_xhx = ""; // 字体下划线
        cur_hl_txt_xt = ""; // 字体斜体
        cur_hl_txt_zg = ""; // 字体中杠
        cur_hl_txt_zdhh = ""; // 自动换行
        c_tmp_spset_txt_jc = ""; // 字体加粗
        c_tmp_spset_txt_xhx = ""; // 字体下划线
        c_tmp_spset_txt_xt = ""; // 字体斜体
        c_tmp_spset_txt_zg = ""; // 字体中杠
        c_tmp_spset_txt_zindex = -999; // 物体的操作

        // 刷新显示字体相关设置
        if (colorgridView != null) {
            // The adapter is assumed to exist whenever its grid exists. Position 0 is the first
            // entry of the color or font grid.
            colorGridAdapter.setPosition(0);
        }
        if (fontgridView != null) {
            fontGridAdapter.setPosition(0);
        }
        txt_hbptview_font_size.setText(R.string.nav_default);
        sbar_hbptview_font_size.setProgress(0);
        txt_hbptview_txt_jj.setText(R.string.nav_default);
        sbar_hbptview_txt_jj.setProgress(0);
        txt_hbptview_txt_lineH.setText(R.string.nav_default);
        sbar_hbptview_txt_lineH.setProgress(0);

        btn_hbptview_txtmb_css.performClick();

        // Styles are parsed only when the HTML has a closing span or div tag. indexOf must be
        // greater than 0, so a match at position 0 is not counted; the same holds for every
        // property check below.
        if ((cur_hl_txt.toLowerCase().indexOf("</span>")>0)||(cur_hl_txt.toLowerCase().indexOf("</div>")>0)) {

            // 显示字体颜色
            if (cur_hl_txt.indexOf("color:")>0) {
                // indexOf("color:") also matches inside "background-color:", so the plain color
                // must be told apart. If the first "-color:" comes after the first "color:", that
                // first match is the plain one. Otherwise skip past "-color:" and take the next
                // "color:". Example: "background-color:#000;color:#fff" gives "#fff...".
                if (cur_hl_txt.indexOf("-color:")>0) {
                    if (cur_hl_txt.indexOf("-color:")>cur_hl_txt.indexOf("color:")) {
                        cur_hl_txt_color = cur_hl_txt
                                .substring(cur_hl_txt.indexOf("color:") + 6);
                    }
                    else {
                        cur_hl_txt_color = cur_hl_txt
                                .substring(cur_hl_txt.indexOf("-color:") + 7);
                        cur_hl_txt_color = cur_hl_txt_color
                                .substring(cur_hl_txt_color.indexOf("color:") + 6);
                    }
                } else {
                    cur_hl_txt_color = cur_hl_txt
                            .substring(cur_hl_txt.indexOf("color:") + 6);
                }

                // Each value is cut at the first ">" and then at the first ";", double quote or
                // single quote, whichever branch matches first. Example:
                // color:#ff0000;font-size:16px">Hi gives "#ff0000". Without a ">" after the
                // property the value is dropped.
                if (cur_hl_txt_color.indexOf(">") >=0) {
                    cur_hl_txt_color = cur_hl_txt_color.substring(0, cur_hl_txt_color
                            .indexOf(">") );

                    if (cur_hl_txt_color.indexOf(";") >=0) {
                        cur_hl_txt_color = cur_hl_txt_color.substring(0, cur_hl_txt_color
                                .indexOf(";") );
                    } else if (cur_hl_txt_color.indexOf("\"") >=0) {
                        cur_hl_txt_color = cur_hl_txt_color.substring(0, cur_hl_txt_color
                                .indexOf("\"") );
                    } else if (cur_hl_txt_color.indexOf("'") >=0) {
                        cur_hl_txt_color = cur_hl_txt_color.substring(0, cur_hl_txt_color
                                .indexOf("'") );
                    }
                } else {
                    cur_hl_txt_color = "";
                }

                // Keep the color as first read, so a later color change can be compared with the
                // scene's original.
                cur_hl_txt_oldcolor = cur_hl_txt_color;
            }

            // 显示底背景颜色
            if (cur_hl_txt.indexOf("background-color:")>0) {
                // 17 is the length of "background-color:".
                cur_hl_txt_bgcolor = cur_hl_txt
                        .substring(cur_hl_txt.indexOf("background-color:") + 17);

                if (cur_hl_txt_bgcolor.indexOf(">") >=0) {
                    cur_hl_txt_bgcolor = cur_hl_txt_bgcolor.substring(0, cur_hl_txt_bgcolor
                            .indexOf(">") );

                    if (cur_hl_txt_bgcolor.indexOf(";") >=0) {
                        cur_hl_txt_bgcolor = cur_hl_txt_bgcolor.substring(0, cur_hl_txt_bgcolor
                                .indexOf(";") );
                    } else if (cur_hl_txt_bgcolor.indexOf("\"") >=0) {
                        cur_hl_txt_bgcolor = cur_hl_txt_bgcolor.substring(0, cur_hl_txt_bgcolor
                                .indexOf("\"") );
                    } else if (cur_hl_txt_bgcolor.indexOf("'") >=0) {
                        cur_hl_txt_bgcolor = cur_hl_txt_bgcolor.substring(0, cur_hl_txt_bgcolor
                                .indexOf("'") );
                    }
                } else {
                    cur_hl_txt_bgcolor = "";
                }
            }

            // 读取字体大小
            if (cur_hl_txt.indexOf("font-size:")>0) {
                // 10 is the length of "font-size:". The value keeps its unit, for example "16px",
                // and is converted further down.
                cur_hl_txt_size = cur_hl_txt
                        .substring(cur_hl_txt.indexOf("font-size:") + 10);

                if (cur_hl_txt_size.indexOf(">") >=0) {
                    cur_hl_txt_size = cur_hl_txt_size.substring(0, cur_hl_txt_size
                            .indexOf(">") );

                    if (cur_hl_txt_size.indexOf(";") >=0) {
                        cur_hl_txt_size = cur_hl_txt_size.substring(0, cur_hl_txt_size
                                .indexOf(";") );
                    } else if (cur_hl_txt_size.indexOf("\"") >=0) {
                        cur_hl_txt_size = cur_hl_txt_size.substring(0, cur_hl_txt_size
                                .indexOf("\"") );
                    } else if (cur_hl_txt_size.indexOf("'") >=0) {
                        cur_hl_txt_size = cur_hl_txt_size.substring(0, cur_hl_txt_size
                                .indexOf("'") );
                    }
                } else {
                    cur_hl_txt_size = "";
                }
            }

            // 读取字体类型
            if (cur_hl_txt.indexOf("font-family:")>0) {
                // 12 is the length of "font-family:". Unlike the other properties, a cut here is
                // made only when the delimiter lies after position 0.
                cur_hl_txt_fonts = cur_hl_txt
                        .substring(cur_hl_txt.indexOf("font-family:") + 12);

                if (cur_hl_txt_fonts.indexOf(">") >0) {
                    cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0, cur_hl_txt_fonts
                            .indexOf(">") );

                    if (cur_hl_txt_fonts.indexOf(";") >0) {
                        cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0, cur_hl_txt_fonts
                                .indexOf(";") );
                    } else if (cur_hl_txt_fonts.indexOf("\"") >0) {
                        cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0, cur_hl_txt_fonts
                                .indexOf("\"") );
                    } else if (cur_hl_txt_fonts.indexOf("'") >0) {
                        cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0, cur_hl_txt_fonts
                                .indexOf("'") );
                    }
                } else {
                    cur_hl_txt_fonts = "";
                }

                // 判断网络字体是否已有字体文件，如果没有要发送下载字体文件进程
                if (cur_hl_txt_fonts.length() > 0) {
                    // A font counts as present when "<name>.ftep" exists under VIDEO_TEMP_MYPATH.
                    // Otherwise "<name>.ttf" is requested from c_cur_fonts_path under that file
                    // name.
                    String tmp_fontfile = cur_hl_txt_fonts + ".ftep";
                    if (!new File(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + tmp_fontfile).exists()) {
                        ((pubapplication) getApplication()).ttf_downFile(((pubapplication) (getApplication())).c_cur_fonts_path
                                        + cur_hl_txt_fonts + ".ttf", tmp_fontfile, 3,
                                0);
                    }
                }

                // Keep the font as first read, so a later font choice can be compared with the
                // original.
                cur_hl_txt_oldfonts = cur_hl_txt_fonts;
            }

            // 读取文字对齐方式
            if (cur_hl_txt.indexOf("text-align:")>0) {
                // 11 is the length of "text-align:". The raw value is also used further down to
                // strip the alignment from the HTML placed in the edit box.
                cur_hl_txt_align = cur_hl_txt.substring(cur_hl_txt.indexOf("text-align:") + 11);

                if (cur_hl_txt_align.indexOf(">") >=0) {
                    cur_hl_txt_align = cur_hl_txt_align.substring(0, cur_hl_txt_align
                            .indexOf(">") );

                    if (cur_hl_txt_align.indexOf(";") >=0) {
                        cur_hl_txt_align = cur_hl_txt_align.substring(0, cur_hl_txt_align
                                .indexOf(";") );
                    } else if (cur_hl_txt_align.indexOf("\"") >=0) {
                        cur_hl_txt_align = cur_hl_txt_align.substring(0, cur_hl_txt_align
                                .indexOf("\"") );
                    } else if (cur_hl_txt_align.indexOf("'") >=0) {
                        cur_hl_txt_align = cur_hl_txt_align.substring(0, cur_hl_txt_align
                                .indexOf("'") );
                    }
                } else {
                    cur_hl_txt_align = "";
                }
            }

            // 读取字体行高
            if (cur_hl_txt.indexOf("line-height:")>0) {
                // 12 is the length of "line-height:".
                cur_hl_txt_lineH = cur_hl_txt
                        .substring(cur_hl_txt.indexOf("line-height:") + 12);

                if (cur_hl_txt_lineH.indexOf(">") >=0) {
                    cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0, cur_hl_txt_lineH
                            .indexOf(">") );

                    if (cur_hl_txt_lineH.indexOf(";") >=0) {
                        cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0, cur_hl_txt_lineH
                                .indexOf(";") );
                    } else if (cur_hl_txt_lineH.indexOf("\"") >=0) {
                        cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0, cur_hl_txt_lineH
                                .indexOf("\"") );
                    } else if (cur_hl_txt_lineH.indexOf("'") >=0) {
                        cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0, cur_hl_txt_lineH
                                .indexOf("'") );
                    }
                } else {
                    cur_hl_txt_lineH = "";
                }
            }

            // 读取字体间距
            if (cur_hl_txt.indexOf("letter-spacing:")>0) {
                // 15 is the length of "letter-spacing:".
                cur_hl_txt_jj = cur_hl_txt
                        .substring(cur_hl_txt.indexOf("letter-spacing:") + 15);

                if (cur_hl_txt_jj.indexOf(">") >=0) {
                    cur_hl_txt_jj = cur_hl_txt_jj.substring(0, cur_hl_txt_jj
                            .indexOf(">") );

                    if (cur_hl_txt_jj.indexOf(";") >=0) {
                        cur_hl_txt_jj = cur_hl_txt_jj.substring(0, cur_hl_txt_jj
                                .indexOf(";") );
                    } else if (cur_hl_txt_jj.indexOf("\"") >=0) {
                        cur_hl_txt_jj = cur_hl_txt_jj.substring(0, cur_hl_txt_jj
                                .indexOf("\"") );
                    } else if (cur_hl_txt_jj.indexOf("'") >=0) {
                        cur_hl_txt_jj = cur_hl_txt_jj.substring(0, cur_hl_txt_jj
                                .indexOf("'") );
                    }
                } else {
                    cur_hl_txt_jj = "";
                }
            }

            // 显示字体加粗
            if (cur_hl_txt.indexOf("font-weight:")>0) {
                // 12 is the length of "font-weight:".
                cur_hl_txt_jc = cur_hl_txt
                        .substring(cur_hl_txt.indexOf("font-weight:") + 12);

                if (cur_hl_txt_jc.indexOf(">") >=0) {
                    cur_hl_txt_jc = cur_hl_txt_jc.substring(0, cur_hl_txt_jc
                            .indexOf(">") );

                    if (cur_hl_txt_jc.indexOf(";") >=0) {
                        cur_hl_txt_jc = cur_hl_txt_jc.substring(0, cur_hl_txt_jc
                                .indexOf(";") );
                    } else if (cur_hl_txt_jc.indexOf("\"") >=0) {
                        cur_hl_txt_jc = cur_hl_txt_jc.substring(0, cur_hl_txt_jc
                                .indexOf("\"") );
                    } else if (cur_hl_txt_jc.indexOf("'") >=0) {
                        cur_hl_txt_jc = cur_hl_txt_jc.substring(0, cur_hl_txt_jc
                                .indexOf("'") );
                    }

                    // Any non-empty font-weight value, such as "700" or "normal", is treated as
                    // "bold".
                    if (cur_hl_txt_jc.length()>0 )
                        cur_hl_txt_jc = "bold";

                } else {
                    cur_hl_txt_jc = "";
                }
            }
            // 显示字体下划线
            if (cur_hl_txt.indexOf("underline")>0) {
                // Underline counts only when the nearest "text-decoration:" before the first
                // "underline" lies in the same style. If both ">" and "<" appear between them, the
                // word sits in a different tag or in the text, and it is ignored.
                cur_hl_txt_xhx = cur_hl_txt.substring(0,cur_hl_txt
                        .indexOf("underline") );
                if (cur_hl_txt_xhx.lastIndexOf("text-decoration:")>0) {
                    cur_hl_txt_xhx = cur_hl_txt_xhx.substring(cur_hl_txt_xhx
                            .lastIndexOf("text-decoration:") + 16);
                    if (cur_hl_txt_xhx.indexOf(">")>=0&&cur_hl_txt_xhx.indexOf("<")>=0) {
                        cur_hl_txt_xhx = "";
                    } else {
                        cur_hl_txt_xhx = "underline";
                    }
                } else {
                    cur_hl_txt_xhx = "";
                }
            }

            // 显示字体中杠
            if (cur_hl_txt.indexOf("line-through")>0) {
                // Same rule as for underline, applied to "line-through".
                cur_hl_txt_zg = cur_hl_txt.substring(0, cur_hl_txt
                        .indexOf("line-through") );
                if (cur_hl_txt_zg.lastIndexOf("text-decoration:")>0) {
                    cur_hl_txt_zg = cur_hl_txt_zg.substring(cur_hl_txt_zg
                            .lastIndexOf("text-decoration:") + 16);
                    if (cur_hl_txt_zg.indexOf(">")>=0&&cur_hl_txt_zg.indexOf("<")>=0) {
                        cur_hl_txt_zg = "";
                    } else {
                        cur_hl_txt_zg = "line-through";
                    }
                } else {
                    cur_hl_txt_zg = "";
                }
            }

            // 显示字体斜体
            if (cur_hl_txt.indexOf("oblique")>0) {
                // Same rule as for underline, applied to "oblique" and "font-style:". The value
                // "italic" is not looked for.
                cur_hl_txt_xt = cur_hl_txt.substring(0, cur_hl_txt
                        .indexOf("oblique") );
                if (cur_hl_txt_xt.lastIndexOf("font-style:")>0) {
                    cur_hl_txt_xt = cur_hl_txt_xt.substring(cur_hl_txt_xt
                            .lastIndexOf("font-style:") + 11);
                    if (cur_hl_txt_xt.indexOf(">")>=0&&cur_hl_txt_xt.indexOf("<")>=0) {
                        cur_hl_txt_xt = "";
                    } else {
                        cur_hl_txt_xt = "oblique";
                    }
                } else {
                    cur_hl_txt_xt = "";
                }
            }

            // Only the presence of "word-wrap:" is checked. Any value sets automatic line wrapping
            // to break-word.
            if (cur_hl_txt.indexOf("word-wrap:")>0) {
                cur_hl_txt_zdhh = "break-word";
            }

        }

        //如果字体设置是关闭状态就默认值
        if (lay_hbptview_fontset.getVisibility()==View.GONE) {
            sbar_hbptview_font_size.setProgress(0);
            sbar_hbptview_txt_lineH.setProgress(0);
            sbar_hbptview_txt_jj.setProgress(0);
        }

        // 文字大小
        txt_hbptview_font_size.setText(getResources()
                .getString(R.string.nav_default));
        // 行高
        txt_hbptview_txt_lineH.setText(getResources()
                .getString(R.string.nav_default));
        // 文字间距
        txt_hbptview_txt_jj.setText(getResources().getString(R.string.nav_default));

        // 显示字体加粗
        img_hbptview_font_jc.setImageResource(R.drawable.font_jd_jc);
        // 显示字体下划线
        img_hbptview_font_xhx.setImageResource(R.drawable.font_jd_xhx);
        // 显示字体斜体
        img_hbptview_font_xt.setImageResource(R.drawable.font_jd_xx);
        // 显示字体中杠
        img_hbptview_font_zg.setImageResource(R.drawable.font_jd_zg);

        // 对齐方式和字体大小去掉首尾空格
        cur_hl_txt_align=cur_hl_txt_align.trim();
        // Both values are trimmed because a space after the colon, as in "text-align: center",
        // would otherwise stay in the value.
        cur_hl_txt_size=cur_hl_txt_size.trim();

        // Matching is by substring, tested in the order left, center, right. With no match,
        // c_tmp_spset_font_wz keeps its previous value and only the icons are reset.
        if (cur_hl_txt_align.indexOf("left")>=0) { // 左对齐
            c_tmp_spset_font_wz = 1;
            img_hbptview_font_left.setImageResource(R.drawable.font_jd_l_f);
            img_hbptview_font_center.setImageResource(R.drawable.font_jd_c);
            img_hbptview_font_right.setImageResource(R.drawable.font_jd_r);
        } else if (cur_hl_txt_align.indexOf("center")>=0) { // 中对齐
            c_tmp_spset_font_wz = 2;
            img_hbptview_font_left.setImageResource(R.drawable.font_jd_l);
            img_hbptview_font_center.setImageResource(R.drawable.font_jd_c_f);
            img_hbptview_font_right.setImageResource(R.drawable.font_jd_r);
        } else if (cur_hl_txt_align.indexOf("right")>=0) { // 右对齐
            c_tmp_spset_font_wz = 3;
            img_hbptview_font_left.setImageResource(R.drawable.font_jd_l);
            img_hbptview_font_center.setImageResource(R.drawable.font_jd_c);
            img_hbptview_font_right.setImageResource(R.drawable.font_jd_r_f);
        }else{
            img_hbptview_font_left.setImageResource(R.drawable.font_jd_l);
            img_hbptview_font_center.setImageResource(R.drawable.font_jd_c);
            img_hbptview_font_right.setImageResource(R.drawable.font_jd_r);
        }
        // 设置字体加粗
        if (cur_hl_txt_jc.equalsIgnoreCase("bold")) {
            c_tmp_spset_txt_jc = cur_hl_txt_jc;
            img_hbptview_font_jc.setImageResource(R.drawable.font_jd_jc_f);
        }
        // 设置字体下划线
        if (cur_hl_txt_xhx.equalsIgnoreCase("underline")) {
            c_tmp_spset_txt_xhx = cur_hl_txt_xhx;
            img_hbptview_font_xhx.setImageResource(R.drawable.font_jd_xhx_f);
        }
        // 设置字体斜体
        if (cur_hl_txt_xt.equalsIgnoreCase("oblique")) {
            c_tmp_spset_txt_xt = cur_hl_txt_xt;
            img_hbptview_font_xt.setImageResource(R.drawable.font_jd_xx_f);
        }
        // 设置字体中杠
        if (cur_hl_txt_zg.equalsIgnoreCase("line-through")) {
            c_tmp_spset_txt_zg = cur_hl_txt_zg;
            img_hbptview_font_zg.setImageResource(R.drawable.font_jd_zg_f);
        }


        // 文字大小
        if (cur_hl_txt_size.indexOf("px")>0) {
            // Only px sizes move the slider. Progress equals the pixel value minus 8, so 16px
            // gives progress 8 and progress 0 stands for 8px. Values under 8 become negative, and
            // SeekBar clamps them to its minimum. The label shows the number with "px" even when
            // it is not numeric.
            c_tmp_spset_font_size = cur_hl_txt_size.replace("px", "");
            c_tmp_spset_font_size=c_tmp_spset_font_size.trim();
            if (((pubapplication) getApplication()).isNum(c_tmp_spset_font_size)) {
                sbar_hbptview_font_size.setProgress(Integer
                        .valueOf(c_tmp_spset_font_size) - 8);
            }
            txt_hbptview_font_size.setText(c_tmp_spset_font_size + "px");
        }
        // 行高
        if (cur_hl_txt_lineH.indexOf("px")>0) {
            // Same mapping as the font size: 24px line height gives progress 16.
            c_tmp_spset_txt_lineH = cur_hl_txt_lineH.replace("px", "");
            c_tmp_spset_txt_lineH=c_tmp_spset_txt_lineH.trim();
            if (((pubapplication) getApplication()).isNum(c_tmp_spset_txt_lineH)) {
                sbar_hbptview_txt_lineH.setProgress(Integer
                        .valueOf(c_tmp_spset_txt_lineH) - 8);
            }
            txt_hbptview_txt_lineH.setText(c_tmp_spset_txt_lineH + "px");
        }
        // 文字间距
        if (cur_hl_txt_jj.indexOf("px")>0) {
            // Same mapping: 10px spacing gives progress 2.
            c_tmp_spset_txt_jj = cur_hl_txt_jj.replace("px", "");
            c_tmp_spset_txt_jj=c_tmp_spset_txt_jj.trim();

            if (((pubapplication) getApplication()).isNum(c_tmp_spset_txt_jj)) {
                sbar_hbptview_txt_jj.setProgress(Integer
                        .valueOf(c_tmp_spset_txt_jj) - 8);
            }
            txt_hbptview_txt_jj.setText(c_tmp_spset_txt_jj + "px");
        }

        // Integer.valueOf throws NumberFormatException if the layer index is not a plain integer.
        // An empty index leaves the -999 set by the reset.
        if (cur_hl_zindex.length()>0)
            c_tmp_spset_txt_zindex=Integer.valueOf(cur_hl_zindex);

        if (fillText==0) { // 为0时把内容填入编辑框
            if (cur_hl_txt_align.length() > 0) {
                // Every occurrence of "text-align:" and of the alignment value is removed from the
                // HTML before display, so that text matching the value is stripped too.
                String tmp_html = cur_hl_txt.replace("text-align:", "")
                        .replace(cur_hl_txt_align, "");
                // Html.fromHtml collapses runs of spaces, so each pair of spaces becomes two
                // non-breaking spaces to keep the spacing the user typed.
                tmp_html = tmp_html.replaceAll("  ", "&nbsp;&nbsp;");
                txt_hbptview_edit.setText(Html
                        .fromHtml(tmp_html,0));

            } else {
                String tmp_html = cur_hl_txt.replaceAll("  ", "&nbsp;&nbsp;");
                txt_hbptview_edit.setText(Html
                        .fromHtml(tmp_html, 0));
            }
        }

        // Exactly one area stays visible: the style panel in mode 1, the text input frame
        // otherwise.
        if (mode == 1) { // 文字样式设置
            flay_hbptview_edit.setVisibility(View.GONE);
            rlay_hbptview_txtset.setVisibility(View.VISIBLE);
            lay_hbptview_fontset.setVisibility(View.VISIBLE);
            rlay_hbptview_imgset.setVisibility(View.GONE);
            lay_hbptview_hbedit.setVisibility(View.GONE);
        } else {
            rlay_hbptview_txtset.setVisibility(View.GONE);
            rlay_hbptview_imgset.setVisibility(View.GONE);
            lay_hbptview_hbedit.setVisibility(View.GONE);
            flay_hbptview_edit.setVisibility(View.VISIBLE);
            // The field must be focusable and hold focus before the keyboard is toggled, or the
            // input would not reach it.
            txt_hbptview_edit.setFocusable(true);
            txt_hbptview_edit.setFocusableInTouchMode(true);
            txt_hbptview_edit.requestFocus();
            // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown.
            tmp_cur_imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // Set only at the end, after every setProgress call above has run.
        c_tmp_is_progress = true;
    }
}
