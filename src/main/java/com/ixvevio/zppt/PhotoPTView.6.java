package com.ixvevio.zppt;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.LanBaseActivity;

public class PhotoPTView extends LanBaseActivity {

	private WebView mWebmainView = null;
	Button btn_photoptview_txtmb_bj;

	ImageView btn_photoptview_txtmb_ok;
	FrameLayout flay_photoptview_edit;
	ImageView img_photoptview_font_wz_left;
	ImageView img_photoptview_font_wz_center;
	ImageView img_photoptview_font_wz_right;
	ImageView img_photoptview_font_bold;
	ImageView img_photoptview_font_incline;
	ImageView img_photoptview_font_underline;
	ImageView img_photoptview_font_through;
	SeekBar sbar_photoptview_font_size;
	TextView txt_photoptview_font_size;
	SeekBar sbar_photoptview_txt_lineH;
	TextView txt_photoptview_txt_lineH;
	SeekBar sbar_photoptview_txt_lineW;
	TextView txt_photoptview_txt_lineW;
	GridView colorgridView;
	ColorGridAdapter colorGridAdapter;

	InputMethodManager tmp_cur_imm;
	EditText txt_photoptview_edit;

	/**
	 * Set to true only after the sliders are given their starting positions; the seek bar
	 * listeners ignore changes until then.
	 */
	private boolean c_tmp_is_progress = false;

	/**
	 * Id of the page element being edited; empty means nothing is selected and confirm is refused.
	 */
	private String cur_hl_itemid = "";
	private int c_tmp_spset_font_wz = 0;
	private String c_tmp_spset_font_size = "";
	private String c_tmp_spset_txt_lineH = "";
	private String c_tmp_spset_txt_jj = "";
	private String c_tmp_spset_txt_jc = "";
	private String c_tmp_spset_txt_xhx = "";
	private String c_tmp_spset_txt_xt = "";
	private String c_tmp_spset_txt_zg = "";
	private boolean c_tmp_isfont_flag=false;

	// Wires up the text-edit panel: the tab buttons, font style and alignment toggles,
	// size and spacing sliders, the colour grid, the text field, and the confirm button.
	private void onitptedit() {
		final LinearLayout lay_photoptview_txtedit = (LinearLayout) findViewById(R.id.lay_photoptview_txtedit);
		final LinearLayout lay_photoptview_txtmb_ys_a = (LinearLayout) findViewById(R.id.lay_photoptview_txtmb_ys_a);
		final LinearLayout lay_photoptview_txtmb_zt_a = (LinearLayout) findViewById(R.id.lay_photoptview_txtmb_zt_a);
		final LinearLayout lay_photoptview_txtmb_css_a = (LinearLayout) findViewById(R.id.lay_photoptview_txtmb_css_a);

		btn_photoptview_txtmb_bj = (Button) findViewById(R.id.btn_photoptview_txtmb_bj);
		final Button btn_photoptview_txtmb_ys = (Button) findViewById(R.id.btn_photoptview_txtmb_ys);
		final Button btn_photoptview_txtmb_zt = (Button) findViewById(R.id.btn_photoptview_txtmb_zt);
		// The font tab is shown only when the application-wide setting equals "1"
		// (case-insensitive); otherwise it is removed from the layout.
		if( ((pubapplication) this.getApplication()).c_cur_show_qjzt.equalsIgnoreCase("1"))
		{    btn_photoptview_txtmb_zt.setVisibility(View.VISIBLE);}
		else
		{    btn_photoptview_txtmb_zt.setVisibility(View.GONE);}
		final Button btn_photoptview_txtmb_css = (Button) findViewById(R.id.btn_photoptview_txtmb_css);
		// Tab switching: each button shows its own panel, hides the other three, and moves the
		// highlighted background to itself. The four handlers must stay in step when a tab is
		// added.
		btn_photoptview_txtmb_bj.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lay_photoptview_txtedit.setVisibility(View.VISIBLE);
				lay_photoptview_txtmb_ys_a.setVisibility(View.GONE);
				lay_photoptview_txtmb_zt_a.setVisibility(View.GONE);
				lay_photoptview_txtmb_css_a.setVisibility(View.GONE);
				btn_photoptview_txtmb_bj.setBackgroundResource(R.drawable.switch_line_effect);
				btn_photoptview_txtmb_ys.setBackgroundResource(R.drawable.switch_line);
				btn_photoptview_txtmb_zt.setBackgroundResource(R.drawable.switch_line);
				btn_photoptview_txtmb_css.setBackgroundResource(R.drawable.switch_line);

			}
		});
		btn_photoptview_txtmb_ys.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lay_photoptview_txtedit.setVisibility(View.GONE);
				lay_photoptview_txtmb_ys_a.setVisibility(View.VISIBLE);
				lay_photoptview_txtmb_zt_a.setVisibility(View.GONE);
				lay_photoptview_txtmb_css_a.setVisibility(View.GONE);
				btn_photoptview_txtmb_bj.setBackgroundResource(R.drawable.switch_line);
				btn_photoptview_txtmb_ys.setBackgroundResource(R.drawable.switch_line_effect);
				btn_photoptview_txtmb_zt.setBackgroundResource(R.drawable.switch_line);
				btn_photoptview_txtmb_css.setBackgroundResource(R.drawable.switch_line);

				// Leaving the text tab hides the soft keyboard so it doesn't cover the panel being
				// shown.
				if (tmp_cur_imm.isActive()) {
					tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
			}
		});
		btn_photoptview_txtmb_zt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The font list loads only while c_tmp_isfont_flag is false, so opening this tab
				// again doesn't reload it once the flag is set.
				if(!c_tmp_isfont_flag){
					load_Thread(6, 0, "", "");
				}
				lay_photoptview_txtedit.setVisibility(View.GONE);
				lay_photoptview_txtmb_ys_a.setVisibility(View.GONE);
				lay_photoptview_txtmb_zt_a.setVisibility(View.VISIBLE);
				lay_photoptview_txtmb_css_a.setVisibility(View.GONE);
				btn_photoptview_txtmb_bj.setBackgroundResource(R.drawable.switch_line);
				btn_photoptview_txtmb_ys.setBackgroundResource(R.drawable.switch_line);
				btn_photoptview_txtmb_zt.setBackgroundResource(R.drawable.switch_line_effect);
				btn_photoptview_txtmb_css.setBackgroundResource(R.drawable.switch_line);

				if (tmp_cur_imm.isActive()) {
					tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
			}
		});
		btn_photoptview_txtmb_css.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lay_photoptview_txtedit.setVisibility(View.GONE);
				lay_photoptview_txtmb_ys_a.setVisibility(View.GONE);
				lay_photoptview_txtmb_zt_a.setVisibility(View.GONE);
				lay_photoptview_txtmb_css_a.setVisibility(View.VISIBLE);
				btn_photoptview_txtmb_bj.setBackgroundResource(R.drawable.switch_line);
				btn_photoptview_txtmb_ys.setBackgroundResource(R.drawable.switch_line);
				btn_photoptview_txtmb_zt.setBackgroundResource(R.drawable.switch_line);
				btn_photoptview_txtmb_css.setBackgroundResource(R.drawable.switch_line_effect);

				if (tmp_cur_imm.isActive()) {
					tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
			}
		});

		img_photoptview_font_bold = (ImageView) findViewById(R.id.img_photoptview_font_bold);
		img_photoptview_font_incline = (ImageView) findViewById(R.id.img_photoptview_font_incline);
		img_photoptview_font_underline = (ImageView) findViewById(R.id.img_photoptview_font_underline);
		img_photoptview_font_through = (ImageView) findViewById(R.id.img_photoptview_font_through);
		img_photoptview_font_bold.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each style toggle stores either the CSS keyword or an empty string; the empty
				// string means the style is off.
				if (c_tmp_spset_txt_jc.equalsIgnoreCase("bold")) {
					c_tmp_spset_txt_jc = "";
					img_photoptview_font_bold.setImageResource(R.drawable.font_jd_jc);
				} else {
					c_tmp_spset_txt_jc = "bold";
					img_photoptview_font_bold.setImageResource(R.drawable.font_jd_jc_f);
				}
				// Every style change calls readdttxtshow() at once to refresh the preview.
				readdttxtshow();
			}
		});
		img_photoptview_font_incline.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (c_tmp_spset_txt_xt.equalsIgnoreCase("oblique")) {
					c_tmp_spset_txt_xt = "";
					img_photoptview_font_incline.setImageResource(R.drawable.font_jd_xx);
				} else {
					c_tmp_spset_txt_xt = "oblique";
					img_photoptview_font_incline.setImageResource(R.drawable.font_jd_xx_f);
				}
				readdttxtshow();
			}
		});
		img_photoptview_font_underline.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (c_tmp_spset_txt_xhx.equalsIgnoreCase("underline")) {
					c_tmp_spset_txt_xhx = "";
					img_photoptview_font_underline.setImageResource(R.drawable.font_jd_xhx);
				} else {
					c_tmp_spset_txt_xhx = "underline";
					img_photoptview_font_underline.setImageResource(R.drawable.font_jd_xhx_f);

					// Underline and line-through are mutually exclusive: turning one on clears the
					// other and resets its icon, since only one decoration value is kept.
					c_tmp_spset_txt_zg = "";
					img_photoptview_font_through.setImageResource(R.drawable.font_jd_zg);
				}
				readdttxtshow();
			}
		});
		img_photoptview_font_through.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (c_tmp_spset_txt_zg.equalsIgnoreCase("line-through")) {
					c_tmp_spset_txt_zg = "";
					img_photoptview_font_through.setImageResource(R.drawable.font_jd_zg);
				} else {
					c_tmp_spset_txt_zg = "line-through";
					img_photoptview_font_through.setImageResource(R.drawable.font_jd_zg_f);

					// Mirror of the underline handler: turning line-through on clears any
					// underline.
					c_tmp_spset_txt_xhx = "";
					img_photoptview_font_underline.setImageResource(R.drawable.font_jd_xhx);
				}
				readdttxtshow();
			}
		});

		img_photoptview_font_wz_left = (ImageView) findViewById(R.id.img_photoptview_font_wz_left);
		img_photoptview_font_wz_center = (ImageView) findViewById(R.id.img_photoptview_font_wz_center);
		img_photoptview_font_wz_right = (ImageView) findViewById(R.id.img_photoptview_font_wz_right);
		img_photoptview_font_wz_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Alignment codes: 1 is left, 2 is center, 3 is right; 0 is the initial value
				// before any choice.
				c_tmp_spset_font_wz = 1;
				img_photoptview_font_wz_left.setImageResource(R.drawable.font_jd_l_f);
				img_photoptview_font_wz_center.setImageResource(R.drawable.font_jd_c);
				img_photoptview_font_wz_right.setImageResource(R.drawable.font_jd_r);
				readdttxtshow();
			}
		});
		img_photoptview_font_wz_center.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				c_tmp_spset_font_wz = 2;
				img_photoptview_font_wz_left.setImageResource(R.drawable.font_jd_l);
				img_photoptview_font_wz_center.setImageResource(R.drawable.font_jd_c_f);
				img_photoptview_font_wz_right.setImageResource(R.drawable.font_jd_r);
				readdttxtshow();
			}
		});
		img_photoptview_font_wz_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				c_tmp_spset_font_wz = 3;
				img_photoptview_font_wz_left.setImageResource(R.drawable.font_jd_l);
				img_photoptview_font_wz_center.setImageResource(R.drawable.font_jd_c);
				img_photoptview_font_wz_right.setImageResource(R.drawable.font_jd_r_f);
				readdttxtshow();
			}
		});
		sbar_photoptview_font_size = (SeekBar) findViewById(R.id.sbar_photoptview_font_size);
		txt_photoptview_font_size = (TextView) findViewById(R.id.txt_photoptview_font_size);
		sbar_photoptview_font_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Guard flag: when it is false, programmatic setProgress calls change nothing
				// here.
				if (c_tmp_is_progress) {
					// Progress 0 maps to 8, so the smallest font size is 8px; the max is the bar's
					// max plus 8. Updates only while c_tmp_is_progress is set, so setting the bar
					// from stored values doesn't overwrite the style or re-render.
					c_tmp_spset_font_size = String.valueOf(seekBar.getProgress() + 8);
					txt_photoptview_font_size.setText(c_tmp_spset_font_size + "px");
					readdttxtshow();
				}
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		sbar_photoptview_txt_lineH = (SeekBar) findViewById(R.id.sbar_photoptview_txt_lineH);
		txt_photoptview_txt_lineH = (TextView) findViewById(R.id.txt_photoptview_txt_lineH);
		sbar_photoptview_txt_lineH.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (c_tmp_is_progress) {
					// Progress is offset by one, so progress 0 gives a line height of 1 and never
					// 0.
					c_tmp_spset_txt_lineH = String.valueOf(seekBar.getProgress() + 1);
					txt_photoptview_txt_lineH.setText(c_tmp_spset_txt_lineH + "px");
					readdttxtshow();
				}
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		sbar_photoptview_txt_lineW = (SeekBar) findViewById(R.id.sbar_photoptview_txt_lineW);
		txt_photoptview_txt_lineW = (TextView) findViewById(R.id.txt_photoptview_txt_lineW);
		sbar_photoptview_txt_lineW.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (c_tmp_is_progress) {
					// Same +1 offset as line height: progress 0 yields a spacing of 1px.
					c_tmp_spset_txt_jj = String.valueOf(seekBar.getProgress() + 1);
					txt_photoptview_txt_lineW.setText(c_tmp_spset_txt_jj + "px");
					readdttxtshow();
				}
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		colorgridView = (GridView) findViewById(R.id.gview_photoptview_font_color);
		// The colour grid is filled from the colors array; picking a colour is handled by the
		// adapter.
		colorGridAdapter = new ColorGridAdapter(this, colors);
		colorgridView.setAdapter(colorGridAdapter);

		txt_photoptview_edit = (EditText) findViewById(R.id.txt_photoptview_edit);
		txt_photoptview_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every keystroke re-renders the preview, so the page always matches the field.
				readdttxtshow();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		btn_photoptview_txtmb_ok = (ImageView) findViewById(R.id.btn_photoptview_txtmb_ok);
		btn_photoptview_txtmb_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Without a highlighted item id there is no target element in the page, so nothing
				// is sent and an error dialog is shown instead.
				if (cur_hl_itemid.length() > 0) {
					// An empty field is replaced by a single space before sending, so the web
					// element never gets an empty text value.
					if (txt_photoptview_edit.getText().toString().length() == 0) {
						txt_photoptview_edit.setText(" ");
					}
					// Send the text first, then hide the edit panel and tell the page to clear its
					// highlight through its hideClass() script function.
					chkwebtext(v, txt_photoptview_edit.getText().toString(), 0);

					flay_photoptview_edit.setVisibility(View.GONE);

					mWebmainView.loadUrl("javascript:hideClass();");
				} else {
					((pubapplication) getApplication()).showpubDialog(PhotoPTView.this, "提示", "参数错误，您可以先返回后再进入试试！");
				}
			}
		});
	}

	/**
	 * Opens the image picker for one image, with no camera and no preview. The result comes back
	 * with request code 1014. The argument is not used here.
	 */
	private void editimginit(int tmp_editimg_num){
		ImageSelector.builder()
				.useCamera(false) // 设置是否使用拍照
				.setSingle(true)  //设置是否单选
				.canPreview(false) //选择图片时是否可以预览
				.start(PhotoPTView.this, 1014); // 打开相册
	}
}
