package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import java.util.HashMap;
import java.util.Map;

public class webeditmain extends LanBaseActivity {
	
	@SuppressWarnings("unused")
	private void onitptedit() {
		lay_webeditmain_txtbmlm = (LinearLayout) findViewById(R.id.lay_webeditmain_txtbmlm);
		lay_webeditmain_txtbmlm.setVisibility(View.GONE);
		final LinearLayout lay_webeditmain_txtedit = (LinearLayout) findViewById(R.id.lay_webeditmain_txtedit);
		final LinearLayout lay_webeditmain_txtmb_ys_a = (LinearLayout) findViewById(R.id.lay_webeditmain_txtmb_ys_a);
		final LinearLayout lay_webeditmain_txtmb_zt_a = (LinearLayout) findViewById(R.id.lay_webeditmain_txtmb_zt_a);
		final LinearLayout lay_webeditmain_txtmb_css_a = (LinearLayout) findViewById(R.id.lay_webeditmain_txtmb_css_a);
		btn_webeditmain_txtmb_bj = (Button) findViewById(R.id.btn_webeditmain_txtmb_bj);
		final Button btn_webeditmain_txtmb_ys = (Button) findViewById(R.id.btn_webeditmain_txtmb_ys);
		final Button btn_webeditmain_txtmb_zt = (Button) findViewById(R.id.btn_webeditmain_txtmb_zt);
		// The font tab is shown only when c_cur_show_qjzt equals "1", ignoring case. Its click
		// handler is still attached when the button is hidden.
		if (((pubapplication)this.getApplication()).c_cur_show_qjzt.equalsIgnoreCase("1"))
			btn_webeditmain_txtmb_zt.setVisibility(View.VISIBLE);
		else
			btn_webeditmain_txtmb_zt.setVisibility(View.GONE);
		final Button btn_webeditmain_txtmb_css = (Button) findViewById(R.id.btn_webeditmain_txtmb_css);
		// The four tab buttons act as a single-choice group. Each one shows exactly one of the
		// four panels and gives only its own button the switch_line_effect background. A new tab
		// must update all four panels and all four buttons.
		btn_webeditmain_txtmb_bj.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				lay_webeditmain_txtedit.setVisibility(View.VISIBLE);
				lay_webeditmain_txtmb_ys_a.setVisibility(View.GONE);
				lay_webeditmain_txtmb_zt_a.setVisibility(View.GONE);
				lay_webeditmain_txtmb_css_a.setVisibility(View.GONE);
				btn_webeditmain_txtmb_bj.setBackgroundResource(R.drawable.switch_line_effect);
				btn_webeditmain_txtmb_ys.setBackgroundResource(R.drawable.switch_line);
				btn_webeditmain_txtmb_zt.setBackgroundResource(R.drawable.switch_line);
				btn_webeditmain_txtmb_css.setBackgroundResource(R.drawable.switch_line);
			}
		});
		btn_webeditmain_txtmb_ys.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				lay_webeditmain_txtedit.setVisibility(View.GONE);
				lay_webeditmain_txtmb_ys_a.setVisibility(View.VISIBLE);
				lay_webeditmain_txtmb_zt_a.setVisibility(View.GONE);
				lay_webeditmain_txtmb_css_a.setVisibility(View.GONE);
				btn_webeditmain_txtmb_bj.setBackgroundResource(R.drawable.switch_line);
				btn_webeditmain_txtmb_ys.setBackgroundResource(R.drawable.switch_line_effect);
				btn_webeditmain_txtmb_zt.setBackgroundResource(R.drawable.switch_line);
				btn_webeditmain_txtmb_css.setBackgroundResource(R.drawable.switch_line);
				// Switching away from the edit panel hides the soft keyboard. tmp_cur_imm must
				// already be assigned, or this dereference fails.
				if (tmp_cur_imm.isActive()) { // 隐藏输入框
					tmp_cur_imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
				}
			}
		});
		btn_webeditmain_txtmb_zt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				lay_webeditmain_txtedit.setVisibility(View.GONE);
				lay_webeditmain_txtmb_ys_a.setVisibility(View.GONE);
				lay_webeditmain_txtmb_zt_a.setVisibility(View.VISIBLE);
				lay_webeditmain_txtmb_css_a.setVisibility(View.GONE);
				btn_webeditmain_txtmb_bj.setBackgroundResource(R.drawable.switch_line);
				btn_webeditmain_txtmb_ys.setBackgroundResource(R.drawable.switch_line);
				btn_webeditmain_txtmb_zt.setBackgroundResource(R.drawable.switch_line_effect);
				btn_webeditmain_txtmb_css.setBackgroundResource(R.drawable.switch_line);
				if (tmp_cur_imm.isActive()) { // 隐藏输入框
					tmp_cur_imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
				}
			}
		});
		btn_webeditmain_txtmb_css.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				lay_webeditmain_txtedit.setVisibility(View.GONE);
				lay_webeditmain_txtmb_ys_a.setVisibility(View.GONE);
				lay_webeditmain_txtmb_zt_a.setVisibility(View.GONE);
				lay_webeditmain_txtmb_css_a.setVisibility(View.VISIBLE);
				btn_webeditmain_txtmb_bj.setBackgroundResource(R.drawable.switch_line);
				btn_webeditmain_txtmb_ys.setBackgroundResource(R.drawable.switch_line);
				btn_webeditmain_txtmb_zt.setBackgroundResource(R.drawable.switch_line);
				btn_webeditmain_txtmb_css.setBackgroundResource(R.drawable.switch_line_effect);
				if (tmp_cur_imm.isActive()) { // 隐藏输入框
					tmp_cur_imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
				}
			}
		});
		img_webeditmain_font_bold = (ImageView) findViewById(R.id.img_webeditmain_font_bold);
		img_webeditmain_font_incline = (ImageView) findViewById(R.id.img_webeditmain_font_incline);
		img_webeditmain_font_underline = (ImageView) findViewById(R.id.img_webeditmain_font_underline);
		img_webeditmain_font_bold.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Each style field holds either "" or its CSS keyword ("bold", "oblique",
				// "underline"). The comparison ignores case, and the icon is switched to match the
				// new state.
				if (c_tmp_spset_txt_jc.equalsIgnoreCase("bold")) {
					c_tmp_spset_txt_jc = "";
					img_webeditmain_font_bold.setImageResource(R.drawable.font_jd_jc);
				} else {
					c_tmp_spset_txt_jc = "bold";
					img_webeditmain_font_bold.setImageResource(R.drawable.font_jd_jc_f);
				}
				// The preview is refreshed only when c_tmp_is_dtuptxt is set. Otherwise the style
				// toggle is stored but not reflected until the next refresh.
				if (c_tmp_is_dtuptxt)
					readdttxtshow();
			}
		});
		img_webeditmain_font_incline.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (c_tmp_spset_txt_xt.equalsIgnoreCase("oblique")) {
					c_tmp_spset_txt_xt = "";
					img_webeditmain_font_incline.setImageResource(R.drawable.font_jd_xx);
				} else {
					c_tmp_spset_txt_xt = "oblique";
					img_webeditmain_font_incline.setImageResource(R.drawable.font_jd_xx_f);
				}
				if (c_tmp_is_dtuptxt)
					readdttxtshow();
			}
		});
		img_webeditmain_font_underline.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (c_tmp_spset_txt_xhx.equalsIgnoreCase("underline")) {
					c_tmp_spset_txt_xhx = "";
					img_webeditmain_font_underline.setImageResource(R.drawable.font_jd_xhx);
				} else {
					c_tmp_spset_txt_xhx = "underline";
					img_webeditmain_font_underline.setImageResource(R.drawable.font_jd_xhx_f);
				}
				if (c_tmp_is_dtuptxt)
					readdttxtshow();
			}
		});
		img_webeditmain_font_wz_left = (ImageView) findViewById(R.id.img_webeditmain_font_wz_left);
		img_webeditmain_font_wz_center = (ImageView) findViewById(R.id.img_webeditmain_font_wz_center);
		img_webeditmain_font_wz_right = (ImageView) findViewById(R.id.img_webeditmain_font_wz_right);
		img_webeditmain_font_wz_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Alignment is coded as 1 for left, 2 for center and 3 for right. The initial
				// value of 0 means no button has been chosen yet.
				c_tmp_spset_font_wz = 1;
				img_webeditmain_font_wz_left.setImageResource(R.drawable.font_jd_l_f);
				img_webeditmain_font_wz_center.setImageResource(R.drawable.font_jd_c);
				img_webeditmain_font_wz_right.setImageResource(R.drawable.font_jd_r);
				if (c_tmp_is_dtuptxt)
					readdttxtshow();
			}
		});
		img_webeditmain_font_wz_center.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				c_tmp_spset_font_wz = 2;
				img_webeditmain_font_wz_left.setImageResource(R.drawable.font_jd_l);
				img_webeditmain_font_wz_center.setImageResource(R.drawable.font_jd_c_f);
				img_webeditmain_font_wz_right.setImageResource(R.drawable.font_jd_r);
				if (c_tmp_is_dtuptxt)
					readdttxtshow();
			}
		});
		img_webeditmain_font_wz_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				c_tmp_spset_font_wz = 3;
				img_webeditmain_font_wz_left.setImageResource(R.drawable.font_jd_l);
				img_webeditmain_font_wz_center.setImageResource(R.drawable.font_jd_c);
				img_webeditmain_font_wz_right.setImageResource(R.drawable.font_jd_r_f);
				if (c_tmp_is_dtuptxt)
					readdttxtshow();
			}
		});
		sbar_webeditmain_font_size = (SeekBar) findViewById(R.id.sbar_webeditmain_font_size);
		txt_webeditmain_font_size = (TextView) findViewById(R.id.txt_webeditmain_font_size);
		sbar_webeditmain_font_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {}
			public void onStartTrackingTouch(SeekBar seekBar) {}
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress changes are ignored while c_tmp_is_progress is false. This lets the
				// seek bars be set programmatically without overwriting the stored values or
				// triggering a redraw.
				if (c_tmp_is_progress) {
					// The seek bar progress is offset by 8, so progress 0 maps to "8" and progress
					// 12 maps to "20". The value is kept as a string and shown with a "px" suffix.
					c_tmp_spset_font_size = String.valueOf(seekBar.getProgress() + 8);
					txt_webeditmain_font_size.setText(c_tmp_spset_font_size + "px");
					if (c_tmp_is_dtuptxt)
						readdttxtshow();
				}
			}
		});
		sbar_webeditmain_txt_lineH = (SeekBar) findViewById(R.id.sbar_webeditmain_txt_lineH);
		txt_webeditmain_txt_lineH = (TextView) findViewById(R.id.txt_webeditmain_txt_lineH);
		sbar_webeditmain_txt_lineH.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {}
			public void onStartTrackingTouch(SeekBar seekBar) {}
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (c_tmp_is_progress) {
					// Line height is the progress plus 1, so it is never below "1". For example,
					// progress 0 gives "1".
					c_tmp_spset_txt_lineH = String.valueOf(seekBar.getProgress() + 1);
					txt_webeditmain_txt_lineH.setText(c_tmp_spset_txt_lineH + "px");
					if (c_tmp_is_dtuptxt)
						readdttxtshow();
				}
			}
		});
		sbar_webeditmain_txt_lineW = (SeekBar) findViewById(R.id.sbar_webeditmain_txt_lineW);
		txt_webeditmain_txt_lineW = (TextView) findViewById(R.id.txt_webeditmain_txt_lineW);
		sbar_webeditmain_txt_lineW.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {}
			public void onStartTrackingTouch(SeekBar seekBar) {}
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (c_tmp_is_progress) {
					// Spacing uses the same offset of plus 1 as line height, stored in
					// c_tmp_spset_txt_jj.
					c_tmp_spset_txt_jj = String.valueOf(seekBar.getProgress() + 1);
					txt_webeditmain_txt_lineW.setText(c_tmp_spset_txt_jj + "px");
					if (c_tmp_is_dtuptxt)
						readdttxtshow();
				}
			}
		});
		colorgridView = (GridView) findViewById(R.id.gview_webeditmain_font_color);
		// colors must be filled before this point, because the adapter receives the array
		// reference when it is built here.
		colorGridAdapter = new ColorGridAdapter(this, colors);
		colorgridView.setAdapter(colorGridAdapter);
		final TextView txt_webeditmain_font_space = (TextView) findViewById(R.id.txt_webeditmain_font_space);
		txt_webeditmain_font_space.setVisibility(View.GONE);
		txt_webeditmain_font_space.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Prepends one full-width space (U+3000) to the text. The explicit readdttxtshow
				// call comes after setText, which has already triggered the watcher, so the
				// preview is refreshed twice.
				txt_webeditmain_edit.setText("　" + txt_webeditmain_edit.getText().toString());
				readdttxtshow();
			}
		});
		TextView txt_webeditmain_editbg = (TextView) findViewById(R.id.txt_webeditmain_editbg);
		txt_webeditmain_editbg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (tmp_cur_imm.isActive()) { // 隐藏输入框
					tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
				d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
						.setTitle(getResources().getString(R.string.hint_title))
						.setMessage("当前文字内容还没保存，是否保存编辑内容？")
						.setPositiveButton(R.string.nav_save, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Saving from this dialog reuses the confirm button's handler, so
								// it goes through the same empty-item check and text check.
								btn_webeditmain_queren.performClick();
							}
						})
						.setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								readtxtquxiao();
							}
						})
						.create();
				d_cur_dialog.show();
				// This is set after show(), so tapping outside the dialog does not dismiss it.
				d_cur_dialog.setCanceledOnTouchOutside(false);//不允许点击外面
			}
		});
		txt_webeditmain_edit = (EditText) findViewById(R.id.txt_webeditmain_edit);
		txt_webeditmain_edit.addTextChangedListener(new TextWatcher() { // 监听当前网页内容
		    public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every keystroke refreshes the preview, whatever the value of c_tmp_is_dtuptxt.
				readdttxtshow();
		    }
		    public void beforeTextChanged(CharSequence s, int start, int before, int count) {}
		    public void afterTextChanged(Editable s) {}
		});
		btn_webeditmain_queren = (Button) findViewById(R.id.btn_webeditmain_queren);
		btn_webeditmain_queren.setOnClickListener(new View.OnClickListener(){
			public void onClick(final View v) {
				// An empty cur_hl_itemid means there is no target item, so the save is refused
				// with a parameter-error dialog instead of calling chkwebtext.
				if (cur_hl_itemid.length()>0) {
					// The remote text check runs only for non-empty text and when c_cur_show_wzgl
					// is not "0". It is a blocking POST made inside the click handler, with 6
					// passed as the last argument to sendPostRequest.
					if (txt_webeditmain_edit.getText().toString().length()>0 && !((pubapplication)webeditmain.this.getApplication()).c_cur_show_wzgl.equalsIgnoreCase("0")) {
						// 文字内容审核未通过时为 true
						boolean c_b_wzgl_is_warning = false;
						try {
							Map<String, String> formparms = new HashMap<String, String>();
							formparms.put("ctype", "5");
							formparms.put("source", "6");
							formparms.put("content", txt_webeditmain_edit.getText().toString());
							formparms.put("c_uid", ((pubapplication)webeditmain.this.getApplication()).c_pub_cur_user);
							formparms.put("c_app", "a"+getResources().getString(R.string.name_lm));
							String results = pubfunc.sendPostRequest(((pubapplication)webeditmain.this.getApplication()).c_cur_wby_domain+((pubapplication)webeditmain.this.getApplication()).c_read_txt_wzgl,formparms,"utf-8",6);
							// Treat the reply as flagged only when it contains "errcode" after its
							// first character and neither "\"errcode\":0" nor "\"errmsg\":\"ok\""
							// appears past position 0. A reply that starts with the match, or that
							// lacks "errcode" entirely, passes. Any exception from the request
							// leaves the flag false, so a network failure lets the text through.
							if (results.indexOf("errcode")>0 && results.indexOf("\"errcode\":0")<=0 && results.indexOf("\"errmsg\":\"ok\"")<=0)
								c_b_wzgl_is_warning = true;
						} catch (Exception e) {}
						if (c_b_wzgl_is_warning) {
							// When c_cur_show_wzgl is "2", a flagged text can still be submitted
							// through the positive button. Any other non-zero value only shows a
							// warning, and the return below stops the save.
							if (((pubapplication)webeditmain.this.getApplication()).c_cur_show_wzgl.equalsIgnoreCase("2")) {
								d_cur_dialog = new AlertDialog.Builder(webeditmain.this)
								.setTitle(getResources().getString(R.string.hint_warning))
								.setMessage("对不起，您输入的内容涉及敏感文字或非法内容，请重新输入！如涉及违法的文字内容并进行传播我们将保留证据，交由公安机关进行处理，谢谢。")
								.setPositiveButton("没有违规，继续提交", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										chkwebtext(v, txt_webeditmain_edit.getText().toString(), 0);
									}
								})
								.setNegativeButton("重新输入", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {}
								})
								.create();
								d_cur_dialog.show();
								d_cur_dialog.setCanceledOnTouchOutside(false);//不允许点击外面
							} else {
								((pubapplication)webeditmain.this.getApplication()).showpubDialog(webeditmain.this, getResources().getString(R.string.hint_warning), "对不起，您输入的内容涉及敏感文字或非法内容，请重新输入！如涉及违法的文字内容并进行传播我们将保留证据，交由公安机关进行处理，谢谢。");
							}
							return;
						}
					}
					// Empty text is replaced by a single space before chkwebtext. setText also
					// fires the TextWatcher, so readdttxtshow runs once more.
					if (txt_webeditmain_edit.getText().toString().length()==0)
						txt_webeditmain_edit.setText(" ");
					chkwebtext(v, txt_webeditmain_edit.getText().toString(), 0);
				} else {
					((pubapplication)webeditmain.this.getApplication()).showpubDialog(webeditmain.this,"提示","参数错误，您可以先返回后再进入试试！");
				}
			}
		});
		btn_webeditmain_txtmb_ok = (ImageView) findViewById(R.id.btn_webeditmain_txtmb_ok);
		btn_webeditmain_txtmb_ok.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// The check-mark image simply forwards to the confirm button, so both entry points
				// share one save path.
				btn_webeditmain_queren.performClick();
			}
		});
	}

	/**
	 * When true, style and size changes redraw the text preview at once.
	 */
	private boolean c_tmp_is_dtuptxt = false;
	private int c_tmp_spset_font_wz = 0; // 文字对齐方式(1,2,3)
	private String c_tmp_spset_font_size = ""; // 文字大小(xx px)
	private String c_tmp_spset_txt_lineH = ""; // 行高(xx px)
	private String c_tmp_spset_txt_jj = ""; // 间距(xx px)
	private String c_tmp_spset_txt_jc = ""; // 字体加粗(bold)
	private String c_tmp_spset_txt_xhx = ""; // 字体下划线(underline)
	private String c_tmp_spset_txt_xt = ""; // 字体斜体(oblique)
	private boolean c_tmp_is_progress = false; // 为 true 时拖动条的变化才生效
	private String cur_hl_itemid = "";
	private int[] colors;  // 颜色块
	
	LinearLayout lay_webeditmain_txtbmlm;
	Button btn_webeditmain_txtmb_bj;
	ImageView btn_webeditmain_txtmb_ok;
	ImageView img_webeditmain_font_bold,img_webeditmain_font_incline,img_webeditmain_font_underline;
	ImageView img_webeditmain_font_wz_left,img_webeditmain_font_wz_center,img_webeditmain_font_wz_right;
	SeekBar sbar_webeditmain_font_size,sbar_webeditmain_txt_lineH,sbar_webeditmain_txt_lineW;
	TextView txt_webeditmain_font_size,txt_webeditmain_txt_lineH,txt_webeditmain_txt_lineW;
	GridView colorgridView;
	ColorGridAdapter colorGridAdapter;
	EditText txt_webeditmain_edit;
	Button btn_webeditmain_queren;
	Dialog d_cur_dialog;
	InputMethodManager tmp_cur_imm;
	
}
