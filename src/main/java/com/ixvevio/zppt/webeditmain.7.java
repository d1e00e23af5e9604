package com.ixvevio.zppt;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;

// Builds the edit screen's click and seek-bar listeners for fonts, text and image settings.
public class webeditmain extends LanBaseActivity {
	private WebView mWebmainView = null; 
	
	private int c_tmp_edit_isaise=2;
	
	private int c_tmp_spset_font_wz = 0;//位置
	private String c_tmp_spset_font_size = "";
	private String c_tmp_spset_txt_lineH = "";
	private String c_tmp_spset_txt_jj = "";
	private String c_tmp_spset_txt_jc = "";
	private String c_tmp_spset_txt_xhx = "";
	private String c_tmp_spset_txt_xt = "";
	private String c_tmp_spset_txt_zg = "";
	private String c_tmp_spset_txt_opacity = "";
	private String c_tmp_spset_txt_radius = "";
	private int c_tmp_spset_img_zindex = -999 ;//图层位置
	private int c_tmp_spset_img_rotate = -1;
	private int c_tmp_spset_txt_zindex = -999 ;
	private int cur_hl_type = 0;

	TextView txt_webeditmain_edit_font_size ;
	TextView txt_webeditmain_edit_txt_lineH ;
	TextView txt_webeditmain_edit_txt_jj ;
	SeekBar sbar_webeditmain_edit_font_size;
	SeekBar sbar_webeditmain_edit_txt_lineH;
	SeekBar sbar_webeditmain_edit_txt_jj;
	ImageView img_webeditmain_edit_font_jc ;
	ImageView img_webeditmain_edit_font_xt ;
	ImageView img_webeditmain_edit_font_xhx ;
	ImageView img_webeditmain_edit_font_zg ;
	EditText txt_webeditmain_edit ;
	ImageView img_webeditmain_edit_wz_left ;
	ImageView img_webeditmain_edit_wz_center ;
	ImageView img_webeditmain_edit_wz_right ;

	LinearLayout rlay_webeditmain_edit_txtset ;
	RelativeLayout rlay_webeditmain_edit_main ;
	
	ColorGridAdapter colorGridAdapter;
	GridView colorzygridView = null;
	FontGridAdapter fontGridAdapter ;
	GridView fontzygridView = null;
	private boolean c_tmp_is_progress = false;
	
	RelativeLayout rlay_webeditmain_edit_imgset ;
	
	TextView txt_webeditmain_edit_img_opacity ;
	TextView txt_webeditmain_edit_img_radius ;
	
	SeekBar sbar_webeditmain_edit_img_opacity;
	SeekBar sbar_webeditmain_edit_img_radius;
	
	LinearLayout lay_webeditmain_edittop  ;
	RelativeLayout lay_webeditmain_editbottom ;
	HorizontalScrollView lay_webeditmain_ghbg ;
	/**
	 * Wires every listener on the edit panels. Listeners read fields such as the seek-bar labels
	 * when they fire, not when they are attached, so a field assigned later in this method is in
	 * place before any user input arrives.
	 */
	private void oniteditmain()
	{	
		TextView txt_webeditmain_edit_font_exit = (TextView) findViewById(R.id.txt_webeditmain_edit_font_exit);
		txt_webeditmain_edit_font_exit.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				// The edited text is committed only when cur_hl_type is 1 and c_tmp_edit_isaise is
				// 2. Both are then reset to 0, so pressing exit again without a new edit does not
				// send the same text a second time.
				if(cur_hl_type==1&&c_tmp_edit_isaise==2)
				{//如果是文本编辑
					//得到编辑后内容
					String c_tmp_edit_txt = txt_webeditmain_edit.getText().toString();
					chkwebtext(v, c_tmp_edit_txt,0);
					cur_hl_type = 0;
					c_tmp_edit_isaise = 0;
				}
				// Tells the page to clear its highlight before the panels are swapped back, so the
				// toolbars never reappear over a still-selected element.
				mWebmainView.loadUrl("javascript:hideClass();");
				// Restores the top and bottom toolbars and hides the background strip and all edit
				// panels. The image exit handler below repeats this exact sequence.
				lay_webeditmain_edittop.setVisibility(View.VISIBLE);
				lay_webeditmain_editbottom.setVisibility(View.VISIBLE);
				lay_webeditmain_ghbg.setVisibility(View.GONE);
				rlay_webeditmain_edit_main.setVisibility(View.GONE);
				rlay_webeditmain_edit_txtset.setVisibility(View.GONE);
				rlay_webeditmain_edit_imgset.setVisibility(View.GONE);
			}
		});
		
		//标签CSS\颜色\字体
		 Button btn_webeditmain_edit_txtmb_css = (Button) findViewById(R.id.btn_webeditmain_edit_txtmb_css);
		 Button btn_webeditmain_edit_txtmb_ys = (Button) findViewById(R.id.btn_webeditmain_edit_txtmb_ys);
		 Button btn_webeditmain_edit_txtmb_zt = (Button) findViewById(R.id.btn_webeditmain_edit_txtmb_zt);
		
		//未启用字体时隐藏字体按钮
		String c_tmp_dtxt = ((pubapplication) webeditmain.this
				.getApplication()).c_cur_show_qjzt;
		 // When c_cur_show_qjzt is "0" (in any case), the font tab is removed. Its panel can then
		 // only be reached through code, never through this button.
		 if(c_tmp_dtxt.equalsIgnoreCase("0"))
		 {
			btn_webeditmain_edit_txtmb_zt.setVisibility(View.GONE); 
		 }
		 
			final LinearLayout lay_webeditmain_zyedit_css = (LinearLayout) findViewById(R.id.lay_webeditmain_zyedit_css);
			final LinearLayout lay_webeditmain_zyedit_ys = (LinearLayout) findViewById(R.id.lay_webeditmain_zyedit_ys);
			final LinearLayout lay_webeditmain_zyedit_zt = (LinearLayout) findViewById(R.id.lay_webeditmain_zyedit_zt);
			
			btn_webeditmain_edit_txtmb_css.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					// The three tabs are mutually exclusive: exactly one panel is visible and only
					// its button gets the switch_line_effect background. The colour and font
					// handlers keep the same rule.
					lay_webeditmain_zyedit_css.setVisibility(View.VISIBLE);
					lay_webeditmain_zyedit_ys.setVisibility(View.GONE);
					lay_webeditmain_zyedit_zt.setVisibility(View.GONE);
					btn_webeditmain_edit_txtmb_css.setBackgroundResource(R.drawable.switch_line_effect);  
					btn_webeditmain_edit_txtmb_ys.setBackgroundResource(R.drawable.switch_line);  
					btn_webeditmain_edit_txtmb_zt.setBackgroundResource(R.drawable.switch_line);  
				}
			});
			
			btn_webeditmain_edit_txtmb_ys.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					//初始化颜色资源
					if(colorzygridView == null)
					{
						colorzygridView = (GridView) webeditmain.this.findViewById(R.id.gview_webeditmain_edit_zycolor);
						colorzygridView.setAdapter(colorGridAdapter);
					}
					
					lay_webeditmain_zyedit_css.setVisibility(View.GONE);
					lay_webeditmain_zyedit_ys.setVisibility(View.VISIBLE);
					lay_webeditmain_zyedit_zt.setVisibility(View.GONE);
					btn_webeditmain_edit_txtmb_css.setBackgroundResource(R.drawable.switch_line);  
					btn_webeditmain_edit_txtmb_ys.setBackgroundResource(R.drawable.switch_line_effect);  
					btn_webeditmain_edit_txtmb_zt.setBackgroundResource(R.drawable.switch_line);  
				}
			});
			
			btn_webeditmain_edit_txtmb_zt.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					
					// The font grid and its data load happen once, because fontzygridView stays
					// non-null after the first click. Reloading the list needs this field cleared
					// first.
					if(fontzygridView == null)
					{
						fontzygridView = (GridView) findViewById(R.id.gview_webeditmain_edit_zyfont);
						fontzygridView.setAdapter(fontGridAdapter);
						//加载字体列表中数据
						webfontsdatatoxml(2);
					}
					
					lay_webeditmain_zyedit_css.setVisibility(View.GONE);
					lay_webeditmain_zyedit_ys.setVisibility(View.GONE);
					lay_webeditmain_zyedit_zt.setVisibility(View.VISIBLE);
					btn_webeditmain_edit_txtmb_css.setBackgroundResource(R.drawable.switch_line);  
					btn_webeditmain_edit_txtmb_ys.setBackgroundResource(R.drawable.switch_line);  
					btn_webeditmain_edit_txtmb_zt.setBackgroundResource(R.drawable.switch_line_effect);  
				}
			});
			
		 img_webeditmain_edit_font_jc = (ImageView) findViewById(R.id.img_webeditmain_edit_font_jc);
		 img_webeditmain_edit_font_jc.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					// Bold toggles between "bold" and the empty string. The icon swap keeps the
					// button in step with that value.
					if(c_tmp_spset_txt_jc.equalsIgnoreCase("bold"))
					{
						c_tmp_spset_txt_jc = "";
						img_webeditmain_edit_font_jc.setImageResource(R.drawable.font_jd_jc);
					}
					else
					{
						c_tmp_spset_txt_jc = "bold";
						img_webeditmain_edit_font_jc.setImageResource(R.drawable.font_jd_jc_f);
					}
					readdttxtshow();
				}
			});
		 
		 img_webeditmain_edit_font_xt = (ImageView) findViewById(R.id.img_webeditmain_edit_font_xt);
		 img_webeditmain_edit_font_xt.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					// Italic toggles between "oblique" and the empty string.
					if(c_tmp_spset_txt_xt.equalsIgnoreCase("oblique"))
					{
						c_tmp_spset_txt_xt = "";
						img_webeditmain_edit_font_xt.setImageResource(R.drawable.font_jd_xx);
					}
					else
					{
						c_tmp_spset_txt_xt = "oblique";
						img_webeditmain_edit_font_xt.setImageResource(R.drawable.font_jd_xx_f);
					}
					readdttxtshow();
				}
			});
		 
		 img_webeditmain_edit_font_xhx = (ImageView) findViewById(R.id.img_webeditmain_edit_font_xhx);
		 img_webeditmain_edit_font_xhx.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					if(c_tmp_spset_txt_xhx.equalsIgnoreCase("underline"))
					{
						c_tmp_spset_txt_xhx = "";
						img_webeditmain_edit_font_xhx.setImageResource(R.drawable.font_jd_xhx);
					}
					else
					{
						// Underline and line-through exclude each other. Turning underline on
						// clears line-through and resets its icon. Turning it off leaves
						// line-through untouched.
						c_tmp_spset_txt_xhx = "underline";
						img_webeditmain_edit_font_xhx.setImageResource(R.drawable.font_jd_xhx_f);
						
						c_tmp_spset_txt_zg = "";
						img_webeditmain_edit_font_zg.setImageResource(R.drawable.font_jd_zg);
					}
					readdttxtshow();
				}
			});
		 
		 img_webeditmain_edit_font_zg = (ImageView) findViewById(R.id.img_webeditmain_edit_font_zg);
		 img_webeditmain_edit_font_zg.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					if(c_tmp_spset_txt_zg.equalsIgnoreCase("line-through"))
					{
						c_tmp_spset_txt_zg = "";
						img_webeditmain_edit_font_zg.setImageResource(R.drawable.font_jd_zg);
					}
					else
					{
						// The mirror rule of underline: turning line-through on clears underline.
						c_tmp_spset_txt_zg = "line-through";
						img_webeditmain_edit_font_zg.setImageResource(R.drawable.font_jd_zg_f);
						
						c_tmp_spset_txt_xhx = "";
						img_webeditmain_edit_font_xhx.setImageResource(R.drawable.font_jd_xhx);
					}
					readdttxtshow();
				}
			});
		 
		 img_webeditmain_edit_wz_left = (ImageView) findViewById(R.id.img_webeditmain_edit_wz_left);
		 img_webeditmain_edit_wz_left.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					// Alignment codes are 1 for left, 2 for centre and 3 for right. The field
					// starts at 0, meaning no choice yet. Each button lights its own icon and
					// resets the other two.
					c_tmp_spset_font_wz = 1;
					img_webeditmain_edit_wz_left.setImageResource(R.drawable.font_jd_l_f);
					img_webeditmain_edit_wz_center.setImageResource(R.drawable.font_jd_c); 
					img_webeditmain_edit_wz_right.setImageResource(R.drawable.font_jd_r);
					readdttxtshow();
				}
			});
		 
		 img_webeditmain_edit_wz_center = (ImageView) findViewById(R.id.img_webeditmain_edit_wz_center);
		 img_webeditmain_edit_wz_center.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					c_tmp_spset_font_wz = 2;
					img_webeditmain_edit_wz_left.setImageResource(R.drawable.font_jd_l);
					img_webeditmain_edit_wz_center.setImageResource(R.drawable.font_jd_c_f); 
					img_webeditmain_edit_wz_right.setImageResource(R.drawable.font_jd_r);
					readdttxtshow();
				}
			});
		 
		 img_webeditmain_edit_wz_right = (ImageView) findViewById(R.id.img_webeditmain_edit_wz_right);
		 img_webeditmain_edit_wz_right.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					c_tmp_spset_font_wz = 3;
					img_webeditmain_edit_wz_left.setImageResource(R.drawable.font_jd_l);
					img_webeditmain_edit_wz_center.setImageResource(R.drawable.font_jd_c); 
					img_webeditmain_edit_wz_right.setImageResource(R.drawable.font_jd_r_f);
					readdttxtshow();
				}
			});
		 
		 sbar_webeditmain_edit_font_size = (SeekBar) findViewById(R.id.sbar_webeditmain_edit_font_size);
		 sbar_webeditmain_edit_font_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){ 
		  	    @Override  
		  	    public void onProgressChanged(SeekBar seekBar, int progress,  
		  	            boolean fromUser) {  
		  	        // Changes are pushed only while c_tmp_is_progress is true. Clearing the flag
		  	        // lets code move the bar to a stored value without echoing it back to the
		  	        // page.
		  	        if (c_tmp_is_progress) { 
		  	        	//最小8
		  	            progress = seekBar.getProgress(); 
						// Font size has a floor of 8. For example, progress 0 gives "8" and
						// progress 16 gives "24", shown as 24px.
						c_tmp_spset_font_size = String.valueOf(8+progress);
		  	            txt_webeditmain_edit_font_size.setText(c_tmp_spset_font_size +"px");
		  	            readdttxtshow();
		  	        }
		  	    }  
		  	    @Override  
		  	    public void onStartTrackingTouch(SeekBar seekBar) {  
		  	    }  
		  	  
		  	    @Override  
		  	    public void onStopTrackingTouch(SeekBar seekBar) {  
		  	    }  
		  	});
		 txt_webeditmain_edit_font_size = (TextView) findViewById(R.id.txt_webeditmain_edit_font_size);
		 
		 sbar_webeditmain_edit_txt_lineH = (SeekBar) findViewById(R.id.sbar_webeditmain_edit_txt_lineH);
		 sbar_webeditmain_edit_txt_lineH.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){ 
		  	    @Override  
		  	    public void onProgressChanged(SeekBar seekBar, int progress,  
		  	            boolean fromUser) {  
		  	        if (c_tmp_is_progress) { 
		  	        	//最小8
		  	            progress = seekBar.getProgress(); 
						// Line height uses the same offset of 8 as font size, so progress 10 gives
						// "18".
						c_tmp_spset_txt_lineH = String.valueOf(8+progress);
		  	            txt_webeditmain_edit_txt_lineH.setText(c_tmp_spset_txt_lineH +"px");
		  	            readdttxtshow(); 
		  	        }
		  	    }  
		  	    @Override  
		  	    public void onStartTrackingTouch(SeekBar seekBar) {  
		  	    }  
		  	  
		  	    @Override  
		  	    public void onStopTrackingTouch(SeekBar seekBar) {  
		  	    }  
		  	});
		 txt_webeditmain_edit_txt_lineH = (TextView) findViewById(R.id.txt_webeditmain_edit_txt_lineH);
		 
		 sbar_webeditmain_edit_txt_jj = (SeekBar) findViewById(R.id.sbar_webeditmain_edit_txt_jj);
		 sbar_webeditmain_edit_txt_jj.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){ 
		  	    @Override  
		  	    public void onProgressChanged(SeekBar seekBar, int progress,  
		  	            boolean fromUser) {  
		  	        if (c_tmp_is_progress) { 
		  	        	//最小0
		  	            progress = seekBar.getProgress(); 
						// Letter spacing takes the progress as is, with a minimum of 0.
						c_tmp_spset_txt_jj = String.valueOf(progress);
		  	            txt_webeditmain_edit_txt_jj.setText(c_tmp_spset_txt_jj +"px");
		  	            readdttxtshow(); 
		  	        }
		  	    }  
		  	    @Override  
		  	    public void onStartTrackingTouch(SeekBar seekBar) {  
		  	    }  
		  	  
		  	    @Override  
		  	    public void onStopTrackingTouch(SeekBar seekBar) {  
		  	    }  
		  	});
		 txt_webeditmain_edit_txt_jj = (TextView) findViewById(R.id.txt_webeditmain_edit_txt_jj);
		
		//编辑
		 TextView txt_webeditmain_edit_font_edit = (TextView) findViewById(R.id.txt_webeditmain_edit_font_edit);
		 txt_webeditmain_edit_font_edit.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					((pubapplication) webeditmain.this
							.getApplication()).showpubToast("提示：点击小红笔即可编辑内容。");
				}
			});
			
		//文字图层上移/下移
			LinearLayout lay_webeditmain_edit_txt_sy = (LinearLayout) findViewById(R.id.lay_webeditmain_edit_txt_sy);
			lay_webeditmain_edit_txt_sy.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					// Each click moves the text layer by exactly one step. There is no bound, so
					// repeated clicks keep counting up or down. The field starts at -999 until a
					// value is assigned elsewhere.
					c_tmp_spset_txt_zindex += 1 ;
					readdttxtcss();
				}
			});
			
			LinearLayout lay_webeditmain_edit_txt_xy = (LinearLayout) findViewById(R.id.lay_webeditmain_edit_txt_xy);
			lay_webeditmain_edit_txt_xy.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					c_tmp_spset_txt_zindex -= 1;
					readdttxtcss();
				}
			});
			
			TextView txt_webeditmain_edit_img_exit = (TextView) findViewById(R.id.txt_webeditmain_edit_img_exit);
			txt_webeditmain_edit_img_exit.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					
					mWebmainView.loadUrl("javascript:hideClass();");
					lay_webeditmain_edittop.setVisibility(View.VISIBLE);
					lay_webeditmain_editbottom.setVisibility(View.VISIBLE);
					lay_webeditmain_ghbg.setVisibility(View.GONE);
					rlay_webeditmain_edit_main.setVisibility(View.GONE);
					rlay_webeditmain_edit_txtset.setVisibility(View.GONE);
					rlay_webeditmain_edit_imgset.setVisibility(View.GONE);
				}
			});
			
			//透明度
			sbar_webeditmain_edit_img_opacity = (SeekBar) findViewById(R.id.sbar_webeditmain_edit_img_opacity);
			sbar_webeditmain_edit_img_opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){ 
		  	    @Override  
		  	    public void onProgressChanged(SeekBar seekBar, int progress,  
		  	            boolean fromUser) {  
		  	        if (c_tmp_is_progress) { 
		  	        	//最小0
		  	            progress = seekBar.getProgress(); 
						// The image opacity value is the raw progress, starting at 0. It is stored
						// in a txt-named field but is applied through readdtimgshow.
						c_tmp_spset_txt_opacity = String.valueOf(progress);
		  	            txt_webeditmain_edit_img_opacity.setText(c_tmp_spset_txt_opacity +"px");
		  	            readdtimgshow(); 
		  	        }
		  	    }  
		  	    @Override  
		  	    public void onStartTrackingTouch(SeekBar seekBar) {  
		  	    }  
		  	  
		  	    @Override  
		  	    public void onStopTrackingTouch(SeekBar seekBar) {  
		  	    }  
		  	});
			txt_webeditmain_edit_img_opacity = (TextView) findViewById(R.id.txt_webeditmain_edit_img_opacity);
			//圆角
			sbar_webeditmain_edit_img_radius = (SeekBar) findViewById(R.id.sbar_webeditmain_edit_img_radius);
			sbar_webeditmain_edit_img_radius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){ 
		  	    @Override  
		  	    public void onProgressChanged(SeekBar seekBar, int progress,  
		  	            boolean fromUser) {  
		  	        if (c_tmp_is_progress) { 
		  	        	//最小0
		  	            progress = seekBar.getProgress(); 
						// The corner radius is the raw progress, starting at 0.
						c_tmp_spset_txt_radius = String.valueOf(progress);
		  	            txt_webeditmain_edit_img_radius.setText(c_tmp_spset_txt_radius +"px");
		  	            readdtimgshow(); 
		  	        }
		  	    }  
		  	    @Override  
		  	    public void onStartTrackingTouch(SeekBar seekBar) {  
		  	    }  
		  	  
		  	    @Override  
		  	    public void onStopTrackingTouch(SeekBar seekBar) {  
		  	    }  
		  	});
			txt_webeditmain_edit_img_radius = (TextView) findViewById(R.id.txt_webeditmain_edit_img_radius);
			txt_webeditmain_edit_img_radius = (TextView) findViewById(R.id.txt_webeditmain_edit_img_radius);
			
			//图片图层上移/下移/旋转
			LinearLayout lay_webeditmain_edit_img_sy = (LinearLayout) findViewById(R.id.lay_webeditmain_edit_img_sy);
			lay_webeditmain_edit_img_sy.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					// The image layer follows the same single-step, unbounded counting as the text
					// layer, starting from -999.
					c_tmp_spset_img_zindex += 1;
					readdtimgshow();
				}
			});
			
			LinearLayout lay_webeditmain_edit_img_xy = (LinearLayout) findViewById(R.id.lay_webeditmain_edit_img_xy);
			lay_webeditmain_edit_img_xy.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					c_tmp_spset_img_zindex -= 1;
					readdtimgshow();
				}
			});
			
			LinearLayout lay_webeditmain_edit_img_xz = (LinearLayout) findViewById(R.id.lay_webeditmain_edit_img_xz);
			lay_webeditmain_edit_img_xz.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					// The rotation starts at -1. Any value below 0 or at 360 or above is reset to
					// 0 before adding 90. The clicks therefore run 90, 180, 270, 360, then back to
					// 90, and 0 itself is never sent.
					if (c_tmp_spset_img_rotate < 0
							|| c_tmp_spset_img_rotate >= 360) {
						c_tmp_spset_img_rotate = 0;
					}
					c_tmp_spset_img_rotate += 90;
					readdtimgshow();
				}
			});
	}  
	
}
