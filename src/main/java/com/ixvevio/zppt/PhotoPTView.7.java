package com.ixvevio.zppt;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import java.io.File;

/**
 * Editor screen for the style of one selected text block. Most style state is kept as raw CSS
 * value strings parsed from its HTML.
 */
public class PhotoPTView extends LanBaseActivity {
	
	//字体大小的进度条
	SeekBar sbar_photoptview_font_size;
	//字体大小的进度
	TextView txt_photoptview_font_size;
	//行间距的进度条
	SeekBar sbar_photoptview_txt_lineH;
	//行间距的进度
	TextView txt_photoptview_txt_lineH;
	//字间距的进度条
	SeekBar sbar_photoptview_txt_lineW;
	//字间距的进度
	TextView txt_photoptview_txt_lineW;

	//加粗、下划线、斜体、中划线按钮
	ImageView img_photoptview_font_bold;
	ImageView img_photoptview_font_underline;
	ImageView img_photoptview_font_incline;
	ImageView img_photoptview_font_through;
	//左、中、右对齐按钮
	ImageView img_photoptview_font_wz_left;
	ImageView img_photoptview_font_wz_center;
	ImageView img_photoptview_font_wz_right;

	//编辑框
	EditText txt_photoptview_edit;
	
	//选中文本的 zindex
	private String cur_hl_zindex = "";
	//选中的文本内容
	private String cur_hl_txt = "";
	//选中的文本的颜色 style="color:[[color]];
	private String cur_hl_txt_color = "";
	//选中的文本的原颜色 style="color:[[color]];
	private String cur_hl_txt_oldcolor = "";
	//选中的文本的背景色 style="background-color:[[color]];
	private String cur_hl_txt_bgcolor = "";
	//选中的文本的字体对齐方式 style="text-align:[[align]];
	private String cur_hl_txt_align = "";
	//选中的文本的字号 style="font-size:[[size]];
	private String cur_hl_txt_size = "";
	//选中的文本的字体 style="font-family:[[font]];
	private String cur_hl_txt_fonts = "";
	//用户选中的字体 名称
	private String cur_hl_txt_selfonts = "";
	//选中的文本的原字体 style="font-family:[[font]];
	private String cur_hl_txt_oldfonts = "";
	//用户选中的字体 key值
	private String cur_hl_txt_fontkey = "";
	//用户选中的字体 来源
	private String cur_hl_txt_fontly = "";
	//选中的文本的行高 style="line-height:[[lineHeight]];
	private String cur_hl_txt_lineH = "";
	//选中的文本的字间距 style="letter-spacing:[[crossWord]];"
	private String cur_hl_txt_jj = "";
	//选中的文本的加粗 style="font-weight:bold;"
	private String cur_hl_txt_jc = "";
	//选中的文本的下划线 style="text-decoration:underline;"
	private String cur_hl_txt_xhx = "";
	//选中的文本的斜体 style="font-style:oblique;"
	private String cur_hl_txt_xt = "";
	//选中的文本的中划线 style="text-decoration:line-through;"
	private String cur_hl_txt_zg = "";
	//选中的文本的折断形式 style="word-wrap:break-word;"
	private String cur_hl_txt_zdhh = "";
	
	//设置 字体的位置
	private int c_tmp_spset_font_wz = 0;
	//设置 字体大小
	private String c_tmp_spset_font_size = "";
	//设置 行高
	private String c_tmp_spset_txt_lineH = "";
	//设置 字间距(两个字之间的间距)
	private String c_tmp_spset_txt_jj = "";
	//设置 字符特效加粗
	private String c_tmp_spset_txt_jc = "";
	//设置 字符特效下划线
	private String c_tmp_spset_txt_xhx = "";
	//设置 字符特效斜体
	private String c_tmp_spset_txt_xt = "";
	//设置 字符特效中划线
	private String c_tmp_spset_txt_zg = "";
	//初始化文本属性完成后置为 true
	private boolean c_tmp_is_progress = false;
	//设置 ZINDEX
	private int c_tmp_spset_txt_zindex = -999;
	
	//弹出的键盘管理类
	InputMethodManager tmp_cur_imm;

	/** 初始化文本属性 **/
	@SuppressLint("DefaultLocale")
	private void edittxtinit(int intype,int outtype){
		// Parse the style of the selected HTML in cur_hl_txt into the cur_hl_txt_* fields, then
		// sync the sliders, buttons and editor. Every field is cleared first so nothing carries
		// over from the previous selection.
		cur_hl_txt_color = "";
		cur_hl_txt_oldcolor = "";
		cur_hl_txt_bgcolor = "";
		cur_hl_txt_size = "";
		cur_hl_txt_align = "";
		cur_hl_txt_fonts = "";
		cur_hl_txt_selfonts = "";
		cur_hl_txt_oldfonts = "";
		
		cur_hl_txt_fontkey = "";
		cur_hl_txt_fontly = "";
		
		cur_hl_txt_lineH = "";
		cur_hl_txt_jj = "";
		cur_hl_txt_jc = "";
		cur_hl_txt_xhx = "";
		cur_hl_txt_xt = "";
		cur_hl_txt_zg = "";
		cur_hl_txt_zdhh = "";
		c_tmp_spset_txt_jc = "";
		c_tmp_spset_txt_xhx = "";
		c_tmp_spset_txt_xt = "";
		c_tmp_spset_txt_zg = "";
		
		// -999 marks that no z-index has been read from the selection.
		c_tmp_spset_txt_zindex = -999;
		
		// The grids may not be created yet. When they exist, the selection goes back to the first
		// entry.
		if (colorgridView != null)
			colorGridAdapter.setPosition(0);
		if (fontgridView != null)
			fontGridAdapter.setPosition(0);
		
		// Default labels and zero progress are shown before parsing, in case parsing takes a
		// branch that leaves them untouched.
		txt_photoptview_font_size.setText(R.string.nav_default);
		sbar_photoptview_font_size.setProgress(0);
		txt_photoptview_txt_lineH.setText(R.string.nav_default);
		sbar_photoptview_txt_lineH.setProgress(0);
		txt_photoptview_txt_lineW.setText(R.string.nav_default);
		sbar_photoptview_txt_lineW.setProgress(0);
		
		// Styles are only parsed when the selection holds a closing </span> or </div> after
		// position 0. Plain text keeps every field empty, and the controls stay at their defaults.
		if (cur_hl_txt.toLowerCase().indexOf("</span>") > 0
				|| cur_hl_txt.toLowerCase().indexOf("</div>") > 0) {
			if (cur_hl_txt.indexOf("color:") > 0) {
				if (cur_hl_txt.indexOf("-color:") > 0) {
					// indexOf("color:") also matches inside "background-color:". If "-color:"
					// comes after the first "color:", that first match is the plain text color.
					// Otherwise background-color comes first, so skip past it and take the next
					// "color:". Example: style="background-color:#fff;color:#000" gives "#000".
					if(cur_hl_txt.indexOf("-color:") > cur_hl_txt.indexOf("color:")){
						cur_hl_txt_color = cur_hl_txt.substring(cur_hl_txt
								.indexOf("color:") + 6);
					}else{
						cur_hl_txt_color = cur_hl_txt.substring(cur_hl_txt
								.indexOf("-color:") + 7);
						cur_hl_txt_color = cur_hl_txt_color
								.substring(cur_hl_txt_color.indexOf("color:") + 6);
					}
				} else {
					cur_hl_txt_color = cur_hl_txt.substring(cur_hl_txt
							.indexOf("color:") + 6);
				}
				// Each value is cut at the first '>', then at the first ';' or, failing that, the
				// first quote. Example: color:red;">x gives "red". With no '>' after the property
				// the value becomes "".
				if (cur_hl_txt_color.indexOf(">") >= 0) {
					cur_hl_txt_color = cur_hl_txt_color.substring(0,
							cur_hl_txt_color.indexOf(">"));
					if (cur_hl_txt_color.indexOf(";") >= 0)
						cur_hl_txt_color = cur_hl_txt_color.substring(0,
								cur_hl_txt_color.indexOf(";"));
					else if (cur_hl_txt_color.indexOf("\"") >= 0)
						cur_hl_txt_color = cur_hl_txt_color.substring(0,
								cur_hl_txt_color.indexOf("\""));
					else if (cur_hl_txt_color.indexOf("'") >= 0)
						cur_hl_txt_color = cur_hl_txt_color.substring(0,
								cur_hl_txt_color.indexOf("'"));
				} else
					cur_hl_txt_color = "";
				// Kept as the original color to compare against a later user choice.
				cur_hl_txt_oldcolor = cur_hl_txt_color;
			}
			if (cur_hl_txt.indexOf("background-color:") > 0) {
				cur_hl_txt_bgcolor = cur_hl_txt.substring(cur_hl_txt
						.indexOf("background-color:") + 17);
				if (cur_hl_txt_bgcolor.indexOf(">") >= 0) {
					cur_hl_txt_bgcolor = cur_hl_txt_bgcolor.substring(0,
							cur_hl_txt_bgcolor.indexOf(">"));
					if (cur_hl_txt_bgcolor.indexOf(";") >= 0)
						cur_hl_txt_bgcolor = cur_hl_txt_bgcolor.substring(0,
								cur_hl_txt_bgcolor.indexOf(";"));
					else if (cur_hl_txt_bgcolor.indexOf("\"") >= 0)
						cur_hl_txt_bgcolor = cur_hl_txt_bgcolor.substring(0,
								cur_hl_txt_bgcolor.indexOf("\""));
					else if (cur_hl_txt_bgcolor.indexOf("'") >= 0)
						cur_hl_txt_bgcolor = cur_hl_txt_bgcolor.substring(0,
								cur_hl_txt_bgcolor.indexOf("'"));
				} else
					cur_hl_txt_bgcolor = "";
			}
			if (cur_hl_txt.indexOf("font-size:") > 0) {
				cur_hl_txt_size = cur_hl_txt.substring(cur_hl_txt
						.indexOf("font-size:") + 10);
				if (cur_hl_txt_size.indexOf(">") >= 0) {
					cur_hl_txt_size = cur_hl_txt_size.substring(0,
							cur_hl_txt_size.indexOf(">"));
					if (cur_hl_txt_size.indexOf(";") >= 0)
						cur_hl_txt_size = cur_hl_txt_size.substring(0,
								cur_hl_txt_size.indexOf(";"));
					else if (cur_hl_txt_size.indexOf("\"") >= 0)
						cur_hl_txt_size = cur_hl_txt_size.substring(0,
								cur_hl_txt_size.indexOf("\""));
					else if (cur_hl_txt_size.indexOf("'") >= 0)
						cur_hl_txt_size = cur_hl_txt_size.substring(0,
								cur_hl_txt_size.indexOf("'"));
				} else
					cur_hl_txt_size = "";
			}
			if (cur_hl_txt.indexOf("font-family:") > 0) {
				cur_hl_txt_fonts = cur_hl_txt.substring(cur_hl_txt
						.indexOf("font-family:") + 12);
				if (cur_hl_txt_fonts.indexOf(">") > 0) {
					cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0,
							cur_hl_txt_fonts.indexOf(">"));
					if (cur_hl_txt_fonts.indexOf(";") > 0)
						cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0,
								cur_hl_txt_fonts.indexOf(";"));
					else if (cur_hl_txt_fonts.indexOf("\"") > 0)
						cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0,
								cur_hl_txt_fonts.indexOf("\""));
					else if (cur_hl_txt_fonts.indexOf("'") > 0)
						cur_hl_txt_fonts = cur_hl_txt_fonts.substring(0,
								cur_hl_txt_fonts.indexOf("'"));
					
				} else
					cur_hl_txt_fonts = "";
				
				// 本地没有该字体时下载
				if (cur_hl_txt_fonts.length() > 0){
					String tmp_d_filepath = cur_hl_txt_fonts + ".ftep";
					File tmp_fft2 = new File(((pubapplication) this.getApplication()).VIDEO_TEMP_MYPATH + tmp_d_filepath);
					if (!tmp_fft2.exists()) {
						((pubapplication) this.getApplication()).ttf_downFile(((pubapplication) this
								.getApplication()).c_cur_fonts_path
								+ cur_hl_txt_fonts
								+ ".ttf", tmp_d_filepath, 3, 0);
					}
				}
				// Kept as the original font to compare against a later user choice.
				cur_hl_txt_oldfonts = cur_hl_txt_fonts;
			}
			if (cur_hl_txt.indexOf("text-align:") > 0) {
				cur_hl_txt_align = cur_hl_txt.substring(cur_hl_txt
						.indexOf("text-align:") + 11);
				if (cur_hl_txt_align.indexOf(">") >= 0) {
					cur_hl_txt_align = cur_hl_txt_align.substring(0,
							cur_hl_txt_align.indexOf(">"));
					if (cur_hl_txt_align.indexOf(";") >= 0)
						cur_hl_txt_align = cur_hl_txt_align.substring(0,
								cur_hl_txt_align.indexOf(";"));
					else if (cur_hl_txt_align.indexOf("\"") >= 0)
						cur_hl_txt_align = cur_hl_txt_align.substring(0,
								cur_hl_txt_align.indexOf("\""));
					else if (cur_hl_txt_align.indexOf("'") >= 0)
						cur_hl_txt_align = cur_hl_txt_align.substring(0,
								cur_hl_txt_align.indexOf("'"));
				} else
					cur_hl_txt_align = "";
			}
			if (cur_hl_txt.indexOf("line-height:") > 0) {
				cur_hl_txt_lineH = cur_hl_txt.substring(cur_hl_txt
						.indexOf("line-height:") + 12);
				if (cur_hl_txt_lineH.indexOf(">") >= 0) {
					cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0,
							cur_hl_txt_lineH.indexOf(">"));
					if (cur_hl_txt_lineH.indexOf(";") >= 0)
						cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0,
								cur_hl_txt_lineH.indexOf(";"));
					else if (cur_hl_txt_lineH.indexOf("\"") >= 0)
						cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0,
								cur_hl_txt_lineH.indexOf("\""));
					else if (cur_hl_txt_lineH.indexOf("'") >= 0)
						cur_hl_txt_lineH = cur_hl_txt_lineH.substring(0,
								cur_hl_txt_lineH.indexOf("'"));
				} else
					cur_hl_txt_lineH = "";
			}
			if (cur_hl_txt.indexOf("letter-spacing:") > 0) {
				cur_hl_txt_jj = cur_hl_txt.substring(cur_hl_txt
						.indexOf("letter-spacing:") + 15);
				if (cur_hl_txt_jj.indexOf(">") >= 0) {
					cur_hl_txt_jj = cur_hl_txt_jj.substring(0,
							cur_hl_txt_jj.indexOf(">"));
					if (cur_hl_txt_jj.indexOf(";") >= 0)
						cur_hl_txt_jj = cur_hl_txt_jj.substring(0,
								cur_hl_txt_jj.indexOf(";"));
					else if (cur_hl_txt_jj.indexOf("\"") >= 0)
						cur_hl_txt_jj = cur_hl_txt_jj.substring(0,
								cur_hl_txt_jj.indexOf("\""));
					else if (cur_hl_txt_jj.indexOf("'") >= 0)
						cur_hl_txt_jj = cur_hl_txt_jj.substring(0,
								cur_hl_txt_jj.indexOf("'"));
				} else
					cur_hl_txt_jj = "";
			}
			if (cur_hl_txt.indexOf("font-weight:") > 0) {
				cur_hl_txt_jc = cur_hl_txt.substring(cur_hl_txt
						.indexOf("font-weight:") + 12);
				if (cur_hl_txt_jc.indexOf(">") >= 0) {
					cur_hl_txt_jc = cur_hl_txt_jc.substring(0,
							cur_hl_txt_jc.indexOf(">"));
					if (cur_hl_txt_jc.indexOf(";") >= 0)
						cur_hl_txt_jc = cur_hl_txt_jc.substring(0,
								cur_hl_txt_jc.indexOf(";"));
					else if (cur_hl_txt_jc.indexOf("\"") >= 0)
						cur_hl_txt_jc = cur_hl_txt_jc.substring(0,
								cur_hl_txt_jc.indexOf("\""));
					else if (cur_hl_txt_jc.indexOf("'") >= 0)
						cur_hl_txt_jc = cur_hl_txt_jc.substring(0,
								cur_hl_txt_jc.indexOf("'"));
					// Any non-empty font-weight value, for example "700", is treated as "bold".
					if (cur_hl_txt_jc.length() > 0) {
						cur_hl_txt_jc = "bold";
					}
				} else
					cur_hl_txt_jc = "";
			}
			// Search back from the first "underline" to the last "text-decoration:" before it. If
			// both '>' and '<' lie between them, the word belongs to another tag or to the text,
			// so no underline is taken.
			if (cur_hl_txt.indexOf("underline") > 0) {
				cur_hl_txt_xhx = cur_hl_txt.substring(0,
						cur_hl_txt.indexOf("underline"));
				if (cur_hl_txt_xhx.lastIndexOf("text-decoration:") > 0) {
					cur_hl_txt_xhx = cur_hl_txt_xhx.substring(
							cur_hl_txt_xhx.lastIndexOf("text-decoration:") + 16);
					if(cur_hl_txt_xhx.indexOf(">") >= 0&&cur_hl_txt_xhx.indexOf("<") >= 0){
						cur_hl_txt_xhx = "";
					}else{
					cur_hl_txt_xhx = "underline";
					}
				} else
					cur_hl_txt_xhx = "";
			}
			// Same back-search as for underline, using the first "line-through".
			if (cur_hl_txt.indexOf("line-through") > 0) {
				cur_hl_txt_zg = cur_hl_txt
						.substring(0, cur_hl_txt.indexOf("line-through"));
				if (cur_hl_txt_zg.lastIndexOf("text-decoration:") > 0) {
					cur_hl_txt_zg = cur_hl_txt_zg.substring(cur_hl_txt_zg
							.lastIndexOf("text-decoration:") + 16);
					if(cur_hl_txt_zg.indexOf(">") >= 0&&cur_hl_txt_zg.indexOf("<") >= 0){
						cur_hl_txt_zg = "";
					}else{
						cur_hl_txt_zg = "line-through";
					}
				} else
					cur_hl_txt_zg = "";
			}
			// Same back-search, here from "oblique" to the last "font-style:" before it.
			if (cur_hl_txt.indexOf("oblique") > 0) {
				cur_hl_txt_xt = cur_hl_txt.substring(0,
						cur_hl_txt.indexOf("oblique"));
				if (cur_hl_txt_xt.lastIndexOf("font-style:") > 0) {
					cur_hl_txt_xt = cur_hl_txt_xt.substring(
							cur_hl_txt_xt.lastIndexOf("font-style:") + 11);
					if(cur_hl_txt_xt.indexOf(">") >= 0&&cur_hl_txt_xt.indexOf("<") >= 0){
						cur_hl_txt_xt = "";
					}else{
						cur_hl_txt_xt = "oblique";
					}
				} else
					cur_hl_txt_xt = "";
			}
			// Only the presence of word-wrap matters. The value is always recorded as
			// "break-word".
			if (cur_hl_txt.indexOf("word-wrap:") > 0) {
				cur_hl_txt_zdhh = "break-word";
			}
		}
		// The sliders and labels are reset again after parsing, so the parsed values applied below
		// always start from the defaults.
		txt_photoptview_font_size.setText(this.getResources().getString(
				R.string.nav_default));
		txt_photoptview_txt_lineH.setText(this.getResources().getString(
				R.string.nav_default));
		txt_photoptview_txt_lineW.setText(this.getResources().getString(
				R.string.nav_default));
		sbar_photoptview_font_size.setProgress(0);
		sbar_photoptview_txt_lineH.setProgress(0);
		sbar_photoptview_txt_lineW.setProgress(0);
		
		img_photoptview_font_bold
				.setImageResource(R.drawable.font_jd_jc);
		img_photoptview_font_underline
				.setImageResource(R.drawable.font_jd_xhx);
		img_photoptview_font_incline
				.setImageResource(R.drawable.font_jd_xx);
		img_photoptview_font_through
				.setImageResource(R.drawable.font_jd_zg);

		// Trimmed so the keyword checks and the px test below ignore surrounding spaces.
		cur_hl_txt_align = cur_hl_txt_align.trim();
		cur_hl_txt_size = cur_hl_txt_size.trim();
		// 1 = left, 2 = center, 3 = right. In the last branch c_tmp_spset_font_wz is not
		// reassigned and keeps its earlier value.
		if (cur_hl_txt_align.indexOf("left") >= 0) {
			c_tmp_spset_font_wz = 1;
			img_photoptview_font_wz_left
					.setImageResource(R.drawable.font_jd_l_f);
			img_photoptview_font_wz_center
					.setImageResource(R.drawable.font_jd_c);
			img_photoptview_font_wz_right
					.setImageResource(R.drawable.font_jd_r);
		} else if (cur_hl_txt_align.indexOf("center") >= 0) {
			c_tmp_spset_font_wz = 2;
			img_photoptview_font_wz_left
					.setImageResource(R.drawable.font_jd_l);
			img_photoptview_font_wz_center
					.setImageResource(R.drawable.font_jd_c_f);
			img_photoptview_font_wz_right
					.setImageResource(R.drawable.font_jd_r);
		} else if (cur_hl_txt_align.indexOf("right") >= 0) {
			c_tmp_spset_font_wz = 3;
			img_photoptview_font_wz_left
					.setImageResource(R.drawable.font_jd_l);
			img_photoptview_font_wz_center
					.setImageResource(R.drawable.font_jd_c);
			img_photoptview_font_wz_right
					.setImageResource(R.drawable.font_jd_r_f);
		} else {
			img_photoptview_font_wz_left
					.setImageResource(R.drawable.font_jd_l);
			img_photoptview_font_wz_center
					.setImageResource(R.drawable.font_jd_c);
			img_photoptview_font_wz_right
					.setImageResource(R.drawable.font_jd_r);
		}
		// Only the recognised keywords set the pending effect and the highlighted icon. Every icon
		// was reset to the plain version just above.
		if (cur_hl_txt_jc.equalsIgnoreCase("bold")) {
			c_tmp_spset_txt_jc = cur_hl_txt_jc;
			img_photoptview_font_bold
			.setImageResource(R.drawable.font_jd_jc_f);
		}
		if (cur_hl_txt_xhx.equalsIgnoreCase("underline")) {
			c_tmp_spset_txt_xhx = cur_hl_txt_xhx;
			img_photoptview_font_underline
					.setImageResource(R.drawable.font_jd_xhx_f);
		}
		if (cur_hl_txt_xt.equalsIgnoreCase("oblique")) {
			c_tmp_spset_txt_xt = cur_hl_txt_xt;
			img_photoptview_font_incline
					.setImageResource(R.drawable.font_jd_xx_f);
		}
		if (cur_hl_txt_zg.equalsIgnoreCase("line-through")) {
			c_tmp_spset_txt_zg = cur_hl_txt_zg;
			img_photoptview_font_through
					.setImageResource(R.drawable.font_jd_zg_f);
		}
		// Slider progress is pixels minus 8, so 0 means 8px. Example: "20px" gives progress 12. A
		// non-numeric value such as "12.5" leaves the slider alone but still shows in the label.
		// Only values with "px" after position 0 are applied.
		if (cur_hl_txt_size.indexOf("px") > 0) {
			c_tmp_spset_font_size = cur_hl_txt_size;
			c_tmp_spset_font_size = c_tmp_spset_font_size.replace("px", "")
					.trim();
			if (((pubapplication) this.getApplication())
					.isNum(c_tmp_spset_font_size)) {
				sbar_photoptview_font_size.setProgress(Integer
						.valueOf(c_tmp_spset_font_size) - 8);
			}
			txt_photoptview_font_size.setText(c_tmp_spset_font_size + "px");
		}
		// Same pixel-minus-8 mapping for line height. Example: "24px" gives progress 16.
		if (cur_hl_txt_lineH.indexOf("px") > 0) {
			c_tmp_spset_txt_lineH = cur_hl_txt_lineH.replace("px", "").trim();
			if (((pubapplication) this.getApplication())
					.isNum(c_tmp_spset_txt_lineH)) {
				sbar_photoptview_txt_lineH.setProgress(Integer
						.valueOf(c_tmp_spset_txt_lineH) - 8);
			}
			txt_photoptview_txt_lineH.setText(c_tmp_spset_txt_lineH
					+ "px");
		}
		// Same mapping for letter spacing. Example: "10px" gives progress 2.
		if (cur_hl_txt_jj.indexOf("px") > 0) {
			c_tmp_spset_txt_jj = cur_hl_txt_jj.replace("px", "").trim();
			if (((pubapplication) this.getApplication())
					.isNum(c_tmp_spset_txt_jj)) {
				sbar_photoptview_txt_lineW.setProgress(Integer
						.valueOf(c_tmp_spset_txt_jj) - 8);
			}
			txt_photoptview_txt_lineW.setText(c_tmp_spset_txt_jj + "px");
		}
		if (cur_hl_zindex.length() > 0) {
			// Integer.valueOf throws NumberFormatException if cur_hl_zindex is not an integer.
			// When it is empty, -999 stays as the "no z-index" marker.
			c_tmp_spset_txt_zindex = Integer.valueOf(cur_hl_zindex);
		}
		// outtype 0 reloads the editor from the selection. Any other value keeps the current
		// editor text and only refreshes the controls.
		if (outtype == 0) {
			if(cur_hl_txt_align.length() > 0){
				// "text-align:" and its value are stripped before rendering. Note that replace
				// removes every occurrence of the value string, including any in the text.
				String tmp_intxt = cur_hl_txt.replace("text-align:","");
				tmp_intxt = tmp_intxt.replace(cur_hl_txt_align,"");
				// Html.fromHtml collapses runs of whitespace, so double spaces become &nbsp; pairs
				// to survive rendering.
				tmp_intxt = tmp_intxt.replaceAll("  ","&nbsp;&nbsp;");
				txt_photoptview_edit.setText(Html.fromHtml(tmp_intxt,0));
			}else{
				String tmp_intxt = cur_hl_txt.replaceAll("  ","&nbsp;&nbsp;");
				txt_photoptview_edit.setText(Html.fromHtml(tmp_intxt,0));
			}
		}
		// intype 1 skips focusing the editor and toggling the soft keyboard. Any other value shows
		// the editor ready for typing.
		if (intype != 1) {
			txt_photoptview_edit.setFocusable(true);
			txt_photoptview_edit.setFocusableInTouchMode(true);
			txt_photoptview_edit.requestFocus();
			tmp_cur_imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// Set last, so code checking this flag only sees it true once every field and control is
		// in sync.
		c_tmp_is_progress = true;
	}

	/** 文本颜色列表适配器 **/
	ColorGridAdapter colorGridAdapter;
	/**
	 * edittxtinit checks this for null before resetting colorGridAdapter.
	 */
	GridView colorgridView;
	
	/** 文本字体列表适配器 **/
	FontGridAdapter fontGridAdapter;
	/**
	 * Stays null until the font grid is built. edittxtinit checks this before touching
	 * fontGridAdapter.
	 */
	GridView fontgridView = null;
}
