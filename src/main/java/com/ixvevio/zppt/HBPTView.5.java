package com.ixvevio.zppt;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;

public class HBPTView extends LanBaseActivity {
	
	
	private String c_tmp_spset_txt_jc = "";
	private String c_tmp_spset_txt_zg = "";
	/**
	 * Starts at -999, the same as the text layer count, until a value is loaded for the chosen
	 * item.
	 */
	private int c_tmp_spset_img_zindex = -999;
	/**
	 * Set only while the user is expected to drag, so the listeners can tell user moves from bars
	 * being set in code.
	 */
	private boolean c_tmp_is_progress = false;//SEEK BAR进度改变
	private boolean c_tmp_edit_flag = false;
	/**
	 * Marks that the open editor belongs to a new text item, which decides which panel the editor
	 * goes back to when it closes.
	 */
	private boolean c_tmp_cur_isaddtxt = false;//是否是新增
	private boolean c_tmp_isfont_flag = false;
	
	private WebView mWebmainView = null;
	Button btn_hbptview_txtmb_css;
	LinearLayout lay_hbptview_fontset;
	LinearLayout lay_hbptview_hbedit;
	FrameLayout flay_hbptview_edit;
	GridView colorgridView = null;
	EditText txt_hbptview_edit;
	ImageView img_hbptview_font_jc,img_hbptview_font_xt,img_hbptview_font_xhx,img_hbptview_font_zg,
	img_hbptview_font_left,img_hbptview_font_center,img_hbptview_font_right;
	SeekBar sbar_hbptview_font_size,sbar_hbptview_txt_lineH,sbar_hbptview_txt_jj;
	TextView txt_hbptview_font_size,txt_hbptview_txt_lineH,txt_hbptview_txt_jj;
	SeekBar sbar_hbptview_img_opacity,sbar_hbptview_img_radius;
	TextView txt_hbptview_img_opacity,txt_hbptview_img_radius;
	ColorGridAdapter colorGridAdapter;

	InputMethodManager tmp_cur_imm;
	//查看文字样式
	private void readtxtstyle()
	{
		rlay_hbptview_txtset = (RelativeLayout) findViewById(R.id.rlay_hbptview_txtset);
		rlay_hbptview_txtset.setVisibility(View.GONE);
		// The click handler does nothing, but it makes the panel take taps so they do not fall
		// through to the views underneath.
		rlay_hbptview_txtset.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {}
		});
		
		rlay_hbptview_imgset = (RelativeLayout) findViewById(R.id.rlay_hbptview_imgset);
		rlay_hbptview_imgset.setVisibility(View.GONE);
		rlay_hbptview_imgset.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {}
		});
		
		lay_hbptview_fontset = (LinearLayout) findViewById(R.id.lay_hbptview_fontset);
		
		flay_hbptview_edit = (FrameLayout) findViewById(R.id.flay_hbptview_edit);
		flay_hbptview_edit.setVisibility(View.GONE);
		
		btn_hbptview_txtmb_css = (Button) findViewById(R.id.btn_hbptview_txtmb_css);
		final Button btn_hbptview_txtmb_ys = (Button) findViewById(R.id.btn_hbptview_txtmb_ys);
		final Button btn_hbptview_txtmb_zt = (Button) findViewById(R.id.btn_hbptview_txtmb_zt);
		
		// The font tab is hidden when the app setting is "0", and its listener is still attached.
		if(((pubapplication)getApplication()).c_cur_show_qjzt.equalsIgnoreCase("0")) btn_hbptview_txtmb_zt.setVisibility(View.GONE);
		
		final LinearLayout lay_hbptview_edit_css = (LinearLayout) findViewById(R.id.lay_hbptview_edit_css);
		final LinearLayout lay_hbptview_edit_ys = (LinearLayout) findViewById(R.id.lay_hbptview_edit_ys);
		final LinearLayout lay_hbptview_edit_zt = (LinearLayout) findViewById(R.id.lay_hbptview_edit_zt);

		btn_hbptview_txtmb_css.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lay_hbptview_edit_css.setVisibility(View.VISIBLE);
				lay_hbptview_edit_ys.setVisibility(View.GONE);
				lay_hbptview_edit_zt.setVisibility(View.GONE);
				btn_hbptview_txtmb_css.setBackgroundResource(R.drawable.switch_line_effect);
				btn_hbptview_txtmb_ys.setBackgroundResource(R.drawable.switch_line);
				btn_hbptview_txtmb_zt.setBackgroundResource(R.drawable.switch_line);
			}
		});

		btn_hbptview_txtmb_ys.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The color grid is built on the first visit to the color tab and then reused, so
				// the adapter is made only once.
				if(colorgridView == null)
				{
					colorgridView = (GridView) findViewById(R.id.gview_hbptview_color);
					colorGridAdapter = new ColorGridAdapter(HBPTView.this, colors);
					colorgridView.setAdapter(colorGridAdapter);
				}
				lay_hbptview_edit_css.setVisibility(View.GONE);
				lay_hbptview_edit_ys.setVisibility(View.VISIBLE);
				lay_hbptview_edit_zt.setVisibility(View.GONE);
				btn_hbptview_txtmb_css.setBackgroundResource(R.drawable.switch_line);
				btn_hbptview_txtmb_ys.setBackgroundResource(R.drawable.switch_line_effect);
				btn_hbptview_txtmb_zt.setBackgroundResource(R.drawable.switch_line);
			}
		});

		btn_hbptview_txtmb_zt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fonts are loaded only while c_tmp_isfont_flag is false, so reopening the tab
				// does not start another load once that flag is set.
				if(!c_tmp_isfont_flag)	load_Thread(6,0,"","");
				lay_hbptview_edit_css.setVisibility(View.GONE);
				lay_hbptview_edit_ys.setVisibility(View.GONE);
				lay_hbptview_edit_zt.setVisibility(View.VISIBLE);
				btn_hbptview_txtmb_css.setBackgroundResource(R.drawable.switch_line);
				btn_hbptview_txtmb_ys.setBackgroundResource(R.drawable.switch_line);
				btn_hbptview_txtmb_zt.setBackgroundResource(R.drawable.switch_line_effect);
			}
		});

		img_hbptview_font_jc = (ImageView) findViewById(R.id.img_hbptview_font_jc);
		img_hbptview_font_jc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each toggle keeps the value it will send, "bold" or empty, and shows a filled
				// icon when the value is set.
				if(c_tmp_spset_txt_jc.equalsIgnoreCase("bold"))
				{
					c_tmp_spset_txt_jc = "";
					img_hbptview_font_jc.setImageResource(R.drawable.font_jd_jc);
				}
				else
				{
					c_tmp_spset_txt_jc = "bold";
					img_hbptview_font_jc.setImageResource(R.drawable.font_jd_jc_f);
				}
				readdttxtshow();
			}
		});

		img_hbptview_font_xt = (ImageView) findViewById(R.id.img_hbptview_font_xt);
		img_hbptview_font_xt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(c_tmp_spset_txt_xt.equalsIgnoreCase("oblique"))
				{
					c_tmp_spset_txt_xt = "";
					img_hbptview_font_xt.setImageResource(R.drawable.font_jd_xx);
				}
				else
				{
					c_tmp_spset_txt_xt = "oblique";
					img_hbptview_font_xt.setImageResource(R.drawable.font_jd_xx_f);
				}
				readdttxtshow();
			}
		});

		img_hbptview_font_xhx = (ImageView) findViewById(R.id.img_hbptview_font_xhx);
		img_hbptview_font_xhx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(c_tmp_spset_txt_xhx.equalsIgnoreCase("underline"))
				{
					c_tmp_spset_txt_xhx = "";
					img_hbptview_font_xhx.setImageResource(R.drawable.font_jd_xhx);
				}
				else
				{
					c_tmp_spset_txt_xhx = "underline";
					img_hbptview_font_xhx.setImageResource(R.drawable.font_jd_xhx_f);

					// Underline and strikethrough exclude each other: turning one on clears the
					// other and resets its icon.
					c_tmp_spset_txt_zg = "";
					img_hbptview_font_zg.setImageResource(R.drawable.font_jd_zg);
				}
				readdttxtshow();
			}
		});

		img_hbptview_font_zg = (ImageView) findViewById(R.id.img_hbptview_font_zg);
		img_hbptview_font_zg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(c_tmp_spset_txt_zg.equalsIgnoreCase("line-through"))
				{
					c_tmp_spset_txt_zg = "";
					img_hbptview_font_zg.setImageResource(R.drawable.font_jd_zg);
				}
				else
				{
					// This mirrors the underline toggle. Only the flag being turned on is
					// exclusive, and turning it off leaves the other one alone.
					c_tmp_spset_txt_zg = "line-through";
					img_hbptview_font_zg.setImageResource(R.drawable.font_jd_zg_f);

					c_tmp_spset_txt_xhx = "";
					img_hbptview_font_xhx.setImageResource(R.drawable.font_jd_xhx);
				}
				readdttxtshow();
			}
		});

		img_hbptview_font_left = (ImageView) findViewById(R.id.img_hbptview_font_left);
		img_hbptview_font_left.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Alignment uses 1 for left, 2 for center and 3 for right. The starting 0 means
				// none has been picked, and exactly one icon is shown filled after any tap.
				c_tmp_spset_font_wz = 1;
				img_hbptview_font_left.setImageResource(R.drawable.font_jd_l_f);
				img_hbptview_font_center.setImageResource(R.drawable.font_jd_c);
				img_hbptview_font_right.setImageResource(R.drawable.font_jd_r);
				readdttxtshow();
			}
		});

		img_hbptview_font_center = (ImageView) findViewById(R.id.img_hbptview_font_center);
		img_hbptview_font_center.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_spset_font_wz = 2;
				img_hbptview_font_left.setImageResource(R.drawable.font_jd_l);
				img_hbptview_font_center.setImageResource(R.drawable.font_jd_c_f);
				img_hbptview_font_right.setImageResource(R.drawable.font_jd_r);
				readdttxtshow();
			}
		});

		img_hbptview_font_right = (ImageView) findViewById(R.id.img_hbptview_font_right);
		img_hbptview_font_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_spset_font_wz = 3;
				img_hbptview_font_left.setImageResource(R.drawable.font_jd_l);
				img_hbptview_font_center.setImageResource(R.drawable.font_jd_c);
				img_hbptview_font_right.setImageResource(R.drawable.font_jd_r_f);
				readdttxtshow();
			}
		});

		//字体大小
		sbar_hbptview_font_size = (SeekBar) findViewById(R.id.sbar_hbptview_font_size);
		sbar_hbptview_font_size.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Changes are applied only while c_tmp_is_progress is set, so moving a bar from
				// code to show a stored value does not write that value back.
				if(c_tmp_is_progress)
				{
					// Font size is the bar position plus 8, so progress 0 gives "8" and progress
					// 20 gives "28", shown as "28px".
					c_tmp_spset_font_size = String.valueOf(seekBar.getProgress()+8);
					txt_hbptview_font_size.setText(c_tmp_spset_font_size+"px");
					readdttxtshow();
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});
		txt_hbptview_font_size = (TextView) findViewById(R.id.txt_hbptview_font_size);

		//行高
		sbar_hbptview_txt_lineH = (SeekBar) findViewById(R.id.sbar_hbptview_txt_lineH);
		sbar_hbptview_txt_lineH.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if(c_tmp_is_progress)
				{
					// Line height uses the same +8 offset as font size, so the smallest value sent
					// is 8.
					c_tmp_spset_txt_lineH = String.valueOf(seekBar.getProgress()+8);
					txt_hbptview_txt_lineH.setText(c_tmp_spset_txt_lineH + "px");
					readdttxtshow();
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});
		txt_hbptview_txt_lineH = (TextView) findViewById(R.id.txt_hbptview_txt_lineH);

		//字间距
		sbar_hbptview_txt_jj = (SeekBar) findViewById(R.id.sbar_hbptview_txt_jj);
		sbar_hbptview_txt_jj.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if(c_tmp_is_progress)
				{
					// Letter spacing takes the raw progress with no offset, so 0 means no extra
					// spacing.
					c_tmp_spset_txt_jj = String.valueOf(seekBar.getProgress());
					txt_hbptview_txt_jj.setText(c_tmp_spset_txt_jj + "px");
					readdttxtshow();
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});
		txt_hbptview_txt_jj = (TextView) findViewById(R.id.txt_hbptview_txt_jj);

		//编辑
		TextView txt_hbptview_font_edit = (TextView) findViewById(R.id.txt_hbptview_font_edit);
		txt_hbptview_font_edit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				((pubapplication) getApplication())
						.showpubToast("提示：点击小红笔即可编辑内容。");
			}
		});
		
		LinearLayout lay_hbptview_txt_sy = (LinearLayout) findViewById(R.id.lay_hbptview_txt_sy);
		lay_hbptview_txt_sy.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Layer order is changed one step at a time. The count starts at -999 and has no
				// bound here, so repeated taps keep going past any range.
				c_tmp_spset_txt_zindex++;
				readdttxtcss();
			}
		});

		LinearLayout lay_hbptview_txt_xy = (LinearLayout) findViewById(R.id.lay_hbptview_txt_xy);
		lay_hbptview_txt_xy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_spset_txt_zindex--;
				readdttxtcss();
			}
		});
		
		//退出
		TextView txt_hbptview_font_exit = (TextView) findViewById(R.id.txt_hbptview_font_exit);
		txt_hbptview_font_exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mWebmainView.loadUrl("javascript:hideClass();");
				// Leaving text styling: the page is told to drop its highlight before the native
				// panels switch back to the main edit bar.
				rlay_hbptview_txtset.setVisibility(View.GONE);
				lay_hbptview_hbedit.setVisibility(View.VISIBLE);
				flay_hbptview_edit.setVisibility(View.GONE);
			}
		});

		//编辑文字区域的背景
		TextView txt_hbptview_editbg = (TextView) findViewById(R.id.txt_hbptview_editbg);
		txt_hbptview_editbg.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				flay_hbptview_edit.setVisibility(View.GONE);

				// Closing the editor chooses the panel to go back to. A new text item returns to
				// the main edit bar, and an existing one returns to the text style panel. The
				// new-item flag is cleared either way, so it lasts for one edit only.
				if(c_tmp_edit_flag)
				{
					if(c_tmp_cur_isaddtxt)
					{
						lay_hbptview_hbedit.setVisibility(View.VISIBLE);
						rlay_hbptview_txtset.setVisibility(View.GONE);
						lay_hbptview_fontset.setVisibility(View.GONE);
						rlay_hbptview_imgset.setVisibility(View.GONE);
					}
					else
					{
						lay_hbptview_hbedit.setVisibility(View.GONE);
						rlay_hbptview_txtset.setVisibility(View.VISIBLE);
						lay_hbptview_fontset.setVisibility(View.VISIBLE);
						rlay_hbptview_imgset.setVisibility(View.GONE);
					}
					c_tmp_cur_isaddtxt = false;
				}
				// The keyboard is hidden only while the input manager is active, which stops it
				// staying open over the panels.
				if(tmp_cur_imm.isActive()) tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0 );
			}
		});

		//编辑文字区域的取消
		Button btn_hbptview_quxiao = (Button) findViewById(R.id.btn_hbptview_quxiao);
		// Cancel does the same as tapping the dimmed background: it closes the editor without
		// applying the text.
		btn_hbptview_quxiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				flay_hbptview_edit.setVisibility(View.GONE);

				if(c_tmp_edit_flag)
				{
					if(c_tmp_cur_isaddtxt)
					{
						lay_hbptview_hbedit.setVisibility(View.VISIBLE);
						rlay_hbptview_txtset.setVisibility(View.GONE);
						lay_hbptview_fontset.setVisibility(View.GONE);
						rlay_hbptview_imgset.setVisibility(View.GONE);
					}
					else
					{
						lay_hbptview_hbedit.setVisibility(View.GONE);
						rlay_hbptview_txtset.setVisibility(View.VISIBLE);
						lay_hbptview_fontset.setVisibility(View.VISIBLE);
						rlay_hbptview_imgset.setVisibility(View.GONE);
					}
					c_tmp_cur_isaddtxt = false;
				}
				if(tmp_cur_imm.isActive()) tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0 );
			}
		});
		
		//编辑文字区域的确认
		txt_hbptview_edit = (EditText) findViewById(R.id.txt_hbptview_edit);
		Button btn_hbptview_queren = (Button) findViewById(R.id.btn_hbptview_queren);
		btn_hbptview_queren.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Text is applied only when an item is selected. If none is, an error dialog is
				// shown instead.
				if(cur_hl_itemid.length() > 0)
				{
					// An empty entry is changed to one space before it is applied, so the item
					// keeps some content and does not end up blank.
					if(txt_hbptview_edit.getText().toString().length() == 0) txt_hbptview_edit.setText(" ");
					chkwebtext(v,txt_hbptview_edit.getText().toString(),0);
				}
				else
				{
					((pubapplication) getApplication()).showpubDialog(HBPTView.this,getResources().getString(R.string.hint_title),
							getResources().getString(R.string.qjlb_cscwreturn));
				}
			}
		});

		//图片样式：退出
		TextView txt_hbptview_img_exit = (TextView) findViewById(R.id.txt_hbptview_img_exit);
		txt_hbptview_img_exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mWebmainView.loadUrl("javascript:hideClass();");
				rlay_hbptview_imgset.setVisibility(View.GONE);
				lay_hbptview_hbedit.setVisibility(View.VISIBLE);
				flay_hbptview_edit.setVisibility(View.GONE);
			}
		});
		
		//透明度
		sbar_hbptview_img_opacity = (SeekBar) findViewById(R.id.sbar_hbptview_img_opacity);
		sbar_hbptview_img_opacity.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if(c_tmp_is_progress)
				{
					c_tmp_spset_txt_opacity = String.valueOf(seekBar.getProgress());
					// The label adds "px" to the raw progress just as the size bars do.
					txt_hbptview_img_opacity.setText(c_tmp_spset_txt_opacity+"px");
					readdtimgshow();
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});
		txt_hbptview_img_opacity = (TextView) findViewById(R.id.txt_hbptview_img_opacity);
		
		//圆角半径
		sbar_hbptview_img_radius = (SeekBar) findViewById(R.id.sbar_hbptview_img_radius);
		sbar_hbptview_img_radius.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if(c_tmp_is_progress)
				{
					c_tmp_spset_txt_radius = String.valueOf(seekBar.getProgress());
					txt_hbptview_img_radius.setText(c_tmp_spset_txt_radius+"px");
					readdtimgshow();
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});
		txt_hbptview_img_radius = (TextView) findViewById(R.id.txt_hbptview_img_radius);
		
		LinearLayout lay_hbptview_img_sy = (LinearLayout) findViewById(R.id.lay_hbptview_img_sy);
		lay_hbptview_img_sy.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				c_tmp_spset_img_zindex++;
				readdtimgshow();
			}
		});
		
		LinearLayout lay_hbptview_img_xy = (LinearLayout) findViewById(R.id.lay_hbptview_img_xy);
		lay_hbptview_img_xy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				c_tmp_spset_img_zindex--;
				readdtimgshow();
			}
		});
		
		LinearLayout lay_hbptview_img_xz = (LinearLayout) findViewById(R.id.lay_hbptview_img_xz);
		lay_hbptview_img_xz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The angle is reset when it is outside 0..359, so the starting -1 or an earlier
				// 360 goes back to 0 before 90 is added. Taps give 90, 180, 270, 360, then 90
				// again, so 360 is sent once before wrapping.
				if(c_tmp_spset_img_rotate < 0 || c_tmp_spset_img_rotate >= 360) c_tmp_spset_img_rotate = 0;
				c_tmp_spset_img_rotate += 90;
				readdtimgshow();
			}
		});
	}
	//设置项变量定义
	private int c_tmp_spset_font_wz = 0;
	private String c_tmp_spset_font_size = "";
	private String c_tmp_spset_txt_lineH = "";
	private String c_tmp_spset_txt_jj = "";
	private String c_tmp_spset_txt_xhx = "";
	private String c_tmp_spset_txt_xt = "";
	private String c_tmp_spset_txt_opacity = "";
	private String c_tmp_spset_txt_radius = "";
	/**
	 * Starts at -1 so the first rotate tap resets it to 0 and then gives 90.
	 */
	private int	c_tmp_spset_img_rotate = -1;
	private String cur_hl_itemid = "";
	private int c_tmp_spset_txt_zindex = -999;
	//可选颜色
	private int[] colors;
	RelativeLayout rlay_hbptview_txtset;
	RelativeLayout rlay_hbptview_imgset;
}
