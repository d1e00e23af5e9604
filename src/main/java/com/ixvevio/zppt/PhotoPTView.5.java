package com.ixvevio.zppt;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;

public class PhotoPTView extends LanBaseActivity {




	/**
	 * Holds the font size as a decimal string with no unit, or stays empty until the size bar is
	 * first moved.
	 */
	private String c_tmp_spset_font_size = "" ;
	/**
	 * Holds the picked font colour as a "#rrggbb" string, or stays empty until a colour swatch is
	 * tapped.
	 */
	private String c_tmp_spset_font_color = "" ;



	/**
	 * Wires the font size bar and the colour swatches, and each one writes only to the two fields
	 * above. Nothing is read back here, so the fields keep whatever the user last chose.
	 */
	private void readtxtshowinit() {
		TextView txt_framezjsy_font_size = (TextView) findViewById(R.id.txt_framezjsy_font_size);
		SeekBar sbar_framezjsy_font_size = (SeekBar) findViewById(R.id.sbar_framezjsy_font_size);
		sbar_framezjsy_font_size
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
						// Stored size is the bar position plus 10, so a progress of 0 gives "10"
						// and a progress of 30 gives "40"; the same number feeds both the label
						// and the saved value.
						c_tmp_spset_font_size = seekBar.getProgress()+10+"" ;
						txt_framezjsy_font_size.setText(c_tmp_spset_font_size+"px");
					}
					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}
				});///滚动条改变时

		////字体颜色选择
		final TextView txt_framezjsy_font_color = (TextView) findViewById(R.id.txt_framezjsy_font_color);
		TextView txt_framezjsy_font_black = (TextView) findViewById(R.id.txt_framezjsy_font_black);
		txt_framezjsy_font_black.setOnClickListener(new View.OnClickListener() {
			@Override
					public void onClick(View v) {
						txt_framezjsy_font_color.setText("黑色");
						// The label is tinted with a contrasting colour rather than the picked
						// one, so a black pick shows in white and a white pick shows in black.
						txt_framezjsy_font_color.setTextColor(getResources().getColor(R.color.white_n));
						c_tmp_spset_font_color = "#000000";
					}
				});
		TextView txt_framezjsy_font_white = (TextView) findViewById(R.id.txt_framezjsy_font_white);
		txt_framezjsy_font_white.setOnClickListener(new View.OnClickListener() {
			@Override
					public void onClick(View v) {
						txt_framezjsy_font_color.setText("白色");
						txt_framezjsy_font_color.setTextColor(getResources().getColor(R.color.black));
						c_tmp_spset_font_color = "#ffffff";
					}
				});
		TextView txt_framezjsy_font_red = (TextView) findViewById(R.id.txt_framezjsy_font_red);
		txt_framezjsy_font_red.setOnClickListener(new View.OnClickListener() {
			@Override
					public void onClick(View v) {
						txt_framezjsy_font_color.setText("红色");
						txt_framezjsy_font_color.setTextColor(getResources().getColor(R.color.red));
						c_tmp_spset_font_color = "#ff0000";
					}
				});
		TextView txt_framezjsy_font_orange = (TextView) findViewById(R.id.txt_framezjsy_font_orange);
		txt_framezjsy_font_orange.setOnClickListener(new View.OnClickListener() {
			@Override
					public void onClick(View v) {
						txt_framezjsy_font_color.setText("橙色");
						txt_framezjsy_font_color.setTextColor(getResources().getColor(R.color.orange));
						c_tmp_spset_font_color = "#ff7a00";
					}
				});
		TextView txt_framezjsy_font_yellow = (TextView) findViewById(R.id.txt_framezjsy_font_yellow);
		txt_framezjsy_font_yellow.setOnClickListener(new View.OnClickListener() {
			@Override
					public void onClick(View v) {
						txt_framezjsy_font_color.setText("黄色");
						txt_framezjsy_font_color.setTextColor(getResources().getColor(R.color.yellow));
						c_tmp_spset_font_color = "#ffff00";
					}
				});
		TextView txt_framezjsy_font_blue = (TextView) findViewById(R.id.txt_framezjsy_font_blue);
		txt_framezjsy_font_blue.setOnClickListener(new View.OnClickListener() {
			@Override
					public void onClick(View v) {
						txt_framezjsy_font_color.setText("蓝色");
						txt_framezjsy_font_color.setTextColor(getResources().getColor(R.color.blue));
						c_tmp_spset_font_color = "#0000ff";
					}
				});
		TextView txt_framezjsy_font_grey = (TextView) findViewById(R.id.txt_framezjsy_font_grey);
		txt_framezjsy_font_grey.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The four grey swatches all show the same label, so only the stored hex value and
				// the label's tint tell which grey was picked.
				txt_framezjsy_font_color.setText("灰色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(R.color.grey_3));
				c_tmp_spset_font_color = "#eeeeee";
			}
		});
		TextView txt_framezjsy_font_greya = (TextView) findViewById(R.id.txt_framezjsy_font_greya);
		txt_framezjsy_font_greya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_framezjsy_font_color.setText("灰色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(R.color.grey));
				c_tmp_spset_font_color = "#666666";
			}
		});
		TextView txt_framezjsy_font_greyb = (TextView) findViewById(R.id.txt_framezjsy_font_greyb);
		txt_framezjsy_font_greyb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_framezjsy_font_color.setText("灰色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(R.color.grey_6));
				c_tmp_spset_font_color = "#a6a6a6";
			}
		});
		TextView txt_framezjsy_font_greyc = (TextView) findViewById(R.id.txt_framezjsy_font_greyc);
		txt_framezjsy_font_greyc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_framezjsy_font_color.setText("灰色");
				txt_framezjsy_font_color.setTextColor(getResources().getColor(R.color.grey_4));
				c_tmp_spset_font_color = "#858585";
			}
		});
	}





	/**
	 * Wires the button that applies the width and height typed in the two boxes.
	 */
	private void onitptcc(){
		final EditText edt_photoptview_ccw = (EditText)findViewById(R.id.edt_photoptview_ccw) ;
		final EditText edt_photoptview_cch = (EditText)findViewById(R.id.edt_photoptview_cch) ;
		Button btn_photoptview_setcc = (Button)findViewById(R.id.btn_photoptview_setcc) ;
		btn_photoptview_setcc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both boxes must be non-empty and both must pass the numeric check before
				// anything is parsed. Otherwise the same error dialog appears and onlyweblay is
				// never called.
				if(edt_photoptview_ccw.getText().length()>0 && edt_photoptview_cch.getText().length()>0 ){
					if(((pubapplication) getApplication()).isNum(edt_photoptview_ccw.getText()+"") && ((pubapplication) getApplication()).isNum(edt_photoptview_cch.getText()+"") ) {
						// The checks above stand in front of Float.parseFloat, which throws on
						// input it cannot parse.
						onlyweblay(Float.parseFloat(edt_photoptview_ccw.getText()+""),Float.parseFloat(edt_photoptview_cch.getText()+"")); //调整位置大小
					} else {
						((pubapplication) getApplication()).showpubDialog(PhotoPTView.this, "提示", "参数错误，只能输入数字！");
					}
				} else {
					((pubapplication) getApplication()).showpubDialog(PhotoPTView.this, "提示", "参数错误，只能输入数字！");
				}
			}
		});
	}
}
