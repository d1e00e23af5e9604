/*
 * Lets the user pan and pinch-zoom the shared bitmap held in pubapplication.c_pub_cur_main_bitmap
 * under a ClipView frame, then crops what lies inside the frame, stores the crop back into that
 * same field and returns RESULT_OK. onCreate reads the intent extras and shrinks the frame to fit
 * the screen. A one-shot layout listener builds the ClipView once img_clippic has been measured,
 * and ClipView's first draw triggers readpicmatrix, which fits and centres the picture. onTouch
 * edits the shared matrix, and the save button runs getRealWidth_aaa on a worker thread that posts
 * its result to load_handler on the UI thread. Other buttons return the uncropped original,
 * rotate, recolour, or hand the picture to ClipFGPic, whose result onActivityResult pads to the
 * requested size.
 */
package com.ixvevio.zppt.tools;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.ClipFGPic;
import com.ixvevio.zppt.R;
import com.ixvevio.zppt.pubapplication;
import com.ixvevio.zppt.tools.ClipView.OnDrawListenerComplete;

import java.io.File;
import java.math.BigDecimal;

/**
 * Implements OnTouchListener so img_clippic can pass its touches straight to onTouch, which
 * returns true to keep receiving the rest of each gesture.
 */
public class ClipPicture extends LanBaseActivity implements OnTouchListener {
	/**
	 * Transform drawn on img_clippic. readpicmatrix sets it once, onTouch changes it during
	 * gestures, and getRealWidth_aaa reads it to work out which part of the picture lies inside
	 * the frame.
	 */
	private Matrix matrix = new Matrix();  
	/**
	 * Copy of matrix taken when a gesture starts. Every MOVE restarts from this copy, so each
	 * offset or scale is measured from the gesture start and does not build up event by event.
	 */
	private Matrix savedMatrix = new Matrix();  
	/**
	 * These gesture states are plain instance ints that are compared with ==. mode starts as NONE,
	 * so MOVE events do nothing until an ACTION_DOWN arrives.
	 */
	private int NONE = 0;  
	private int DRAG = 1;  
	private int ZOOM = 2;  
	private int mode = NONE;  
	/**
	 * Position of the first pointer at ACTION_DOWN. A drag moves the picture by the current
	 * position minus this point.
	 */
	private PointF start = new PointF();  
	/**
	 * Midpoint of the two pointers when the pinch starts. It is the fixed pivot for the whole
	 * zoom.
	 */
	private PointF mid = new PointF();  
	/**
	 * Distance between the two fingers when the pinch starts. Each MOVE scales by newDist /
	 * oldDist, so 200 px growing to 300 px gives 1.5 times the saved matrix.
	 */
	private float oldDist = 1f;  
	private ClipView clipview;
	/**
	 * Working picture. It is either the application's shared bitmap itself or a copy limited to
	 * 4000 px. Rotate, erase and crop all replace this reference.
	 */
	private Bitmap cur_bitmap;
	private ImageView img_clippic;
	private TextView txt_clippic_tkdx;
	private View ray_clippic_save;
	/**
	 * Frame size in screen pixels that the ClipView actually draws. It stays at 300 when the
	 * intent has no extras, and it may be smaller than the requested size.
	 */
	private int clip_width=300,clip_height=300;
	/**
	 * clip_beishu comes straight from the c_go_bs extra and can be null. The clip_where 3 frame
	 * buttons parse it with Float.valueOf and use it as a divisor.
	 */
	private String clip_beishu="0",clip_inpic="",clip_hint = "";  
	/**
	 * Path of the temporary PNG written for ClipFGPic. It stays empty unless that PNG was written,
	 * and onDestroy deletes the file.
	 */
	private String c_tmp_fg_pic="";
	/**
	 * clip_where picks which frame buttons appear and what they do. clip_go_width and
	 * clip_go_height keep the size requested in the extras, before any fitting to the screen.
	 */
	private int clip_where=0,clip_imgfix=0,clip_go_width=300,clip_go_height=300;
	/**
	 * Factor by which the requested frame was shrunk to fit the screen. It stays 1 when no
	 * shrinking was needed, and getRealWidth_aaa enlarges the output by it when clip_where is 4.
	 */
	private double clip_zoom=1;
	/**
	 * Which frame button is currently active (1, 2 or 3). It is used to skip rebuilding the
	 * ClipView when the same button is pressed twice.
	 */
	private int cur_tk_w=1;
	/**
	 * Lets readpicmatrix run only on the first ClipView draw. Frames rebuilt later keep the user's
	 * current pan and zoom, and matrix is never post-scaled twice from the starting fit.
	 */
	private boolean c_cur_is_one = true;
	/**
	 * onDestroy recycles cur_bitmap only when this flag is true.
	 */
	private boolean c_is_recycle = false;

	/**
	 * Setup runs in this order: load the picture, read the extras, fit the frame to the screen,
	 * then wire the buttons. The ClipView itself is built later, from the layout listener.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before setContentView adds any content. Otherwise
		// Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clippicture);
		// The thread policy only logs disk and network access on the main thread. The VM policy
		// below kills the process (penaltyDeath) when it detects leaked SQLite objects.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()   
				.detectDiskReads()   
				.detectDiskWrites()   
				.detectNetwork()   
				.penaltyLog()   
				.build());   
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()   
				.detectLeakedSqlLiteObjects()   
				.penaltyLog()   
				.penaltyDeath()   
				.build() );                
		//传递过来的数据传递  
		if (((pubapplication) this.getApplication()).c_pub_cur_main_bitmap==null) {
			((pubapplication) this.getApplication()).showpubToast("当前图片加载有错，请重新选择图片！");
			// finish() does not return from onCreate, so the rest of the setup still runs with
			// cur_bitmap null. readpicmatrix later sees the null and finishes again.
			this.finish();
		}else {
			// If both sides are at most 4000 px, the shared bitmap object is used directly.
			// Otherwise PicdecodeFile_4 is given 4000 for the longer side and 0 for the other; for
			// example, 6000×3000 becomes the call (4000, 0).
			int iwidth=((pubapplication) this.getApplication()).c_pub_cur_main_bitmap.getWidth();
			int iheight=((pubapplication) this.getApplication()).c_pub_cur_main_bitmap.getHeight();
			if (iwidth<=4000 && iheight<=4000) 			
				this.cur_bitmap=((pubapplication) this.getApplication()).c_pub_cur_main_bitmap;		
			else {
				if (iwidth>iheight) this.cur_bitmap=((pubapplication) this.getApplication()).PicdecodeFile_4
									(((pubapplication) this.getApplication()).c_pub_cur_main_bitmap,4000,0);	
				else this.cur_bitmap=((pubapplication) this.getApplication()).PicdecodeFile_4
						(((pubapplication) this.getApplication()).c_pub_cur_main_bitmap,0,4000);		
			}
		}
		// A missing int key reads as 0, and a missing c_go_bs leaves clip_beishu null. The null
		// check further down handles that case.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null ) {
			this.clip_width=bundle.getInt("c_go_width");
			this.clip_height=bundle.getInt("c_go_height");
			this.clip_beishu=bundle.getString("c_go_bs");
			this.clip_where=bundle.getInt("c_go_where");
			this.clip_imgfix=bundle.getInt("c_go_imgfix");
			if (bundle.getString("c_go_pic")!=null) this.clip_inpic=bundle.getString("c_go_pic");
			if (bundle.getString("c_go_hint")!=null) this.clip_hint=bundle.getString("c_go_hint");
		    // Keeps the requested size before the fitting below can shrink clip_width and
		    // clip_height. The frame buttons and the output size are based on these kept values.
		    this.clip_go_width=this.clip_width;
		    this.clip_go_height=this.clip_height;
		}
		RelativeLayout layroot = (RelativeLayout) findViewById(R.id.clippic_RLayout); 
		// The loading overlay is added to the root layout but hidden. closeloadshowpar shows and
		// hides it around a save.
		this.loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null); 
	    layroot.addView(loadshowFramelayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	    this.loadshowFramelayout.setVisibility(View.GONE);
	    // The colour panel is only inflated here. initClipView attaches it after the ClipView so
	    // that it draws above the frame.
	    this.colorsetFramelayout = super.getLayoutInflater().inflate(R.layout.framecolorset, null); 
	    colorsetFramelayout.setVisibility(View.GONE);
	    // Must come after colorsetFramelayout has been inflated, because it looks up every control
	    // inside that panel.
	    onColorInit();
	    //当前控件可绘制高度
	    int ctrl_h = ((pubapplication) this.getApplication()).c_pub_cur_displaymetrics_h - (
	    		this.getResources().getDimensionPixelSize(R.dimen.dialog_top_margin)) - 
	    		(this.getResources().getDimensionPixelSize(R.dimen.photo_thum_48)) * 2;
	    // The requested frame is fitted when it is wider than the display width or taller than
	    // ctrl_h (display height minus the top margin and two 48-thumbnail heights). The larger of
	    // the two ratios wins. For example, 1080×1920 with ctrl_w 700 and ctrl_h 1000 gives div_w
	    // ≈ 1.54 and div_h 1.92, so the frame becomes 562×1000 and clip_zoom becomes 1.92.
	    if (((pubapplication) this.getApplication()).c_pub_cur_displaymetrics < this.clip_width || ctrl_h < this.clip_height) {
	    	    int ctrl_w = ((pubapplication) this.getApplication()).c_pub_cur_displaymetrics - 
	    				(this.getResources().getDimensionPixelSize(R.dimen.SmallTextSize10));
		    // Float operands give a fractional ratio here. Integer division would truncate
		    // 1080/700 to 1.
		    double div_w = Float.valueOf(this.clip_go_width) / Float.valueOf(ctrl_w);
		    double div_h = Float.valueOf(this.clip_go_height) / Float.valueOf(ctrl_h);
		    if(div_w > div_h) {
		    	this.clip_width = ctrl_w;
		    	this.clip_height = (int) (Float.valueOf(this.clip_go_height).floatValue() / div_w);
		    	this.clip_zoom = div_w;
		    }else {
		    	this.clip_width = (int) (Float.valueOf(this.clip_go_width).floatValue() / div_h);
		    	this.clip_height = ctrl_h;
		    	this.clip_zoom = div_h;
		    }
	    }
	    // Only the width falls back to 300, for example when c_go_width was absent and read as 0.
	    if(this.clip_width < 1) this.clip_width = 300;
	    LinearLayout layclip_btn = (LinearLayout) findViewById(R.id.lay_clippic_btn);
		// clip_where 0 hides the whole frame-switch button row.
		if (this.clip_where==0) layclip_btn.setVisibility(View.GONE);
		else layclip_btn.setVisibility(View.VISIBLE);
		TextView txt_clippic_tkmc = (TextView) findViewById(R.id.txt_clippic_tkmc);
		if (this.clip_where==3) txt_clippic_tkmc.setText("图框比例：");
		this.txt_clippic_tkdx = (TextView) findViewById(R.id.txt_clippic_tkdx);
		// Shows the screen frame size, which is the fitted size when the frame was shrunk.
		this.txt_clippic_tkdx.setText("大小："+this.clip_width+"×"+this.clip_height);
		this.img_clippic = (ImageView) findViewById(R.id.img_clippic);
		img_clippic.setOnTouchListener(this);   
		final FrameLayout flay_clippic = (FrameLayout) findViewById(R.id.flay_clippic);
		final Handler handler = new Handler();
		// Hides flay_clippic three seconds after start-up.
		handler.postDelayed(new Runnable() { 
			@Override 
		    public void run() {  
		    	flay_clippic.setVisibility(View.GONE);
		    } 
		}, 1000*3);
		// getTop and getBottom are 0 until layout has run. The listener waits for the first layout
		// pass and removes itself, so the ClipView is built exactly once here.
		ViewTreeObserver vto = img_clippic.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				img_clippic.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			    initClipView(img_clippic.getTop(), img_clippic.getBottom());
			}
		}); 
		ImageView btn_clippic_return = (ImageView) findViewById(R.id.btn_clippic_return);
		// Clears the ImageView's bitmap before finishing. No result is set, so the caller receives
		// RESULT_CANCELED.
		btn_clippic_return.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				img_clippic.setImageBitmap(null);
				finish();
			}
		});
		
		final FrameLayout flay_cliphint = (FrameLayout) findViewById(R.id.flay_cliphint);
		flay_cliphint.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				flay_cliphint.setVisibility(View.GONE);
			}
		});
		//原图返回  
		RelativeLayout ray_clippic_ytsave = (RelativeLayout) findViewById(R.id.ray_clippic_ytsave);
		// Returns the shared bitmap untouched, with RESULT_OK, after the user confirms. No crop is
		// done, so the caller uses the full original picture.
		ray_clippic_ytsave.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (((pubapplication) getApplication()).c_pub_cur_main_bitmap==null)
					((pubapplication) getApplication()).showpubDialog(ClipPicture.this, "提示", "图片加载错误，请返回后重新选择试试。");
				else {
				    new AlertDialog.Builder(ClipPicture.this)
					.setTitle("注意")
					.setMessage("原图返回时图片将不会进行裁剪(争对透明图比较有效)，如果选择的图片大小和页面显示位置的大小长宽相差很大时可能图片看上去会有拉伸或变形。")
					.setPositiveButton(R.string.queren_btn,
						new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							img_clippic.setImageBitmap(null);
							setResult(RESULT_OK); 
							ClipPicture.this.finish();
						}
					}).setNegativeButton(R.string.quxiao_btn,
						new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {}
					}).create().show();
				}
			}
		});
		this.ray_clippic_save = findViewById(R.id.ray_clippic_save);   
		// Shows the loading overlay at once (flag 1), then runs the crop off the UI thread.
		ray_clippic_save.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				load_Thread(1,1);
			}
		});
		RelativeLayout ray_clippic_xz = (RelativeLayout) findViewById(R.id.ray_clippic_xz);    
		ray_clippic_xz.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Rotates 90 degrees. The old bitmap may be recycled, so the field is reassigned
				// at once. matrix is not reset, so the rotated picture is drawn with the current
				// pan and zoom. A null result shows a warning and calls restartAPP.
				cur_bitmap = Bitmaptorotate(cur_bitmap,90);   
				if (cur_bitmap!=null) img_clippic.setImageBitmap(cur_bitmap);   	
				else {
					((pubapplication) getApplication()).showpubDialog(ClipPicture.this, 
						"警告", "对不起，系统虚拟内存已不足，最好关闭APP后重新打开进行操作！");
					((pubapplication) getApplication()).restartAPP(ClipPicture.this, 10); 
				}
			}
		});
		//快速抠图
		final RelativeLayout ray_clippic_fg = (RelativeLayout) findViewById(R.id.ray_clippic_fg); 
		// The button is shown, and flickers for three seconds, only when clip_imgfix is 2 or an
		// input picture path was passed in.
		if (this.clip_imgfix==2 || this.clip_inpic.length()>0) {
			ray_clippic_fg.setVisibility(View.VISIBLE);		
			((pubapplication) this.getApplication()).startFlick(ray_clippic_fg,300);
			new Handler().postDelayed(new Runnable() {
				public void run() {
					((pubapplication) getApplication()).stopFlick(ray_clippic_fg); 
				}
			}, 1000*3);
		} else ray_clippic_fg.setVisibility(View.GONE); 
		ray_clippic_fg.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The source for ClipFGPic is clip_inpic when given. Otherwise cur_bitmap is
				// written as a quality-100 PNG to a timestamped temp path, which is kept in
				// c_tmp_fg_pic so onDestroy can delete it.
				String tmp_fg_pic="";
				if (clip_inpic.length()>0) tmp_fg_pic = clip_inpic;
				else if (cur_bitmap!=null) {
					c_tmp_fg_pic = ((pubapplication) getApplication()).PIC_TEMP_MYPATH 
							+ "tmp_fg3d" + System.currentTimeMillis() + ".png";
					if (((pubapplication) getApplication()).Bitmaptofile_png(cur_bitmap, c_tmp_fg_pic, 100))
								tmp_fg_pic = c_tmp_fg_pic;	
					else ((pubapplication) getApplication()).showpubToast("分割图片保存失败，请稍等试试.");
				}
				if (tmp_fg_pic.length()>0) {
					// Starts ClipFGPic with c_go_fs = 2 and the file path. Its result comes back
					// to onActivityResult under REQUEST_SEL_3D_PIC.
					Intent tointent = new Intent(ClipPicture.this, ClipFGPic.class);
					Bundle bundle = new Bundle();
					bundle.putInt("c_go_fs", 2);
					bundle.putString("c_go_url", tmp_fg_pic);
					tointent.putExtras(bundle);
					ClipPicture.this.startActivityForResult(tointent, REQUEST_SEL_3D_PIC);
					ClipPicture.this.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				} else {
					((pubapplication) getApplication()).showpubToast("分割图片加载失败，请稍等试试.");
				}
				((pubapplication) getApplication()).stopFlick(ray_clippic_fg); 
			}
		});
		//背景色设置
		RelativeLayout lay_clippic_bgset = (RelativeLayout) findViewById(R.id.lay_clippic_bgset);
		lay_clippic_bgset.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				colorsetFramelayout.setVisibility(View.VISIBLE);
			}
		});
		//图框切换
		TextView txt_clippic_qh_a = (TextView) findViewById(R.id.txt_clippic_qh_a);   
		// Every frame switch follows the same steps: set the size, update the label, detach the
		// old ClipView and the colour panel from their parents, then call initClipView. The detach
		// is needed because addContentView throws for a view that already has a parent.
		txt_clippic_qh_a.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
					// clip_where 3 always rebuilds. The other modes rebuild only when another
					// button was active, and otherwise toast the current size.
					if (clip_where==3) {
						// Restores the size requested in the extras, not the screen-fitted size
						// from onCreate.
						clip_width = clip_go_width;
						clip_height = clip_go_height;
						txt_clippic_tkdx.setText("大小："+clip_width+"×"+clip_height);      
						((ViewGroup)clipview.getParent()).removeView(clipview); 
						((ViewGroup)colorsetFramelayout.getParent()).removeView(colorsetFramelayout); 
						initClipView(img_clippic.getTop(), img_clippic.getBottom());
					}else if (clip_where==2) {
						if (cur_tk_w!=1) {
							clip_width = clip_go_width;
							clip_height = clip_go_height;
							txt_clippic_tkdx.setText("大小："+clip_width+"×"+clip_height); 
							((ViewGroup)clipview.getParent()).removeView(clipview); 
							((ViewGroup)colorsetFramelayout.getParent()).removeView(colorsetFramelayout); 
							initClipView(img_clippic.getTop(), img_clippic.getBottom());
							cur_tk_w = 1;
						} else ((pubapplication) getApplication()).showpubToast("当前图框就是大小："+clip_width+"×"+clip_height);
					}else {
						if (cur_tk_w!=1) {
							clip_width = clip_go_width;
							clip_height = clip_go_height;
							txt_clippic_tkdx.setText("大小："+clip_width+"×"+clip_height);      
							((ViewGroup)clipview.getParent()).removeView(clipview); 
							((ViewGroup)colorsetFramelayout.getParent()).removeView(colorsetFramelayout); 
							initClipView(img_clippic.getTop(), img_clippic.getBottom());
							cur_tk_w = 1;
						} else ((pubapplication) getApplication()).showpubToast("当前图框就是大小："+clip_width+"×"+clip_height);
					}
			}
		});
		TextView txt_clippic_qh_b = (TextView) findViewById(R.id.txt_clippic_qh_b);   
		txt_clippic_qh_b.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
					// clip_where 3 divides the requested size by clip_beishu, so 1080×1920 with
					// "4" gives 270×480.
					if (clip_where==3) {
						clip_width = (int) (Float.valueOf(clip_go_width)/Float.valueOf(clip_beishu));
						clip_height = (int) (Float.valueOf(clip_go_height)/Float.valueOf(clip_beishu));
						txt_clippic_tkdx.setText("大小："+clip_width+"×"+clip_height);      
						((ViewGroup)clipview.getParent()).removeView(clipview); 
						((ViewGroup)colorsetFramelayout.getParent()).removeView(colorsetFramelayout); 
						initClipView(img_clippic.getTop(), img_clippic.getBottom());
					}else
						if (clip_where==2) {
							if (cur_tk_w!=2) {
								// clip_where 2 uses a fixed 480×90 frame.
								clip_width = 480;
								clip_height = 90;
								txt_clippic_tkdx.setText("大小："+clip_width+"×"+clip_height); 
								((ViewGroup)clipview.getParent()).removeView(clipview); 
								((ViewGroup)colorsetFramelayout.getParent()).removeView(colorsetFramelayout); 
								initClipView(img_clippic.getTop(), img_clippic.getBottom());
								cur_tk_w = 2;
							} else ((pubapplication) getApplication()).showpubToast("当前图框就是大小："+clip_width+"×"+clip_height);
						}else {
							if (cur_tk_w!=2) {
								// Other modes use the requested width minus 100 and the image view
								// height minus 99, with the height capped at 800.
								clip_width = clip_go_width-100;
								clip_height = img_clippic.getBottom()-img_clippic.getTop()-99;
								if (clip_height > 800) clip_height = 800;
								txt_clippic_tkdx.setText("大小："+clip_width+"×"+clip_height);   
								((ViewGroup)clipview.getParent()).removeView(clipview); 
								((ViewGroup)colorsetFramelayout.getParent()).removeView(colorsetFramelayout); 
								initClipView(img_clippic.getTop(), img_clippic.getBottom());
								cur_tk_w = 2;
							} else ((pubapplication) getApplication()).showpubToast("当前图框就是大小："+clip_width+"×"+clip_height);
						}
			}
		});
		TextView txt_clippic_qh_c = (TextView) findViewById(R.id.txt_clippic_qh_c); 
		txt_clippic_qh_c.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
					if (clip_where==3) {
						// clip_where 3 uses twice the size of the second button, so 1080×1920 with
						// "4" gives 540×960.
						clip_width = (int) ((Float.valueOf(clip_go_width)/Float.valueOf(clip_beishu))*2);
						clip_height = (int) ((Float.valueOf(clip_go_height)/Float.valueOf(clip_beishu))*2);
						txt_clippic_tkdx.setText("大小："+clip_width+"×"+clip_height);      
						((ViewGroup)clipview.getParent()).removeView(clipview); 
						((ViewGroup)colorsetFramelayout.getParent()).removeView(colorsetFramelayout); 
						initClipView(img_clippic.getTop(), img_clippic.getBottom());
					}else {
						if (cur_tk_w!=3) {
							// Other modes use the display width capped at 600, and the requested
							// height minus 200.
							clip_width = ((pubapplication) getApplication()).c_pub_cur_displaymetrics;
							if (clip_width > 600) clip_width = 600;
							clip_height = clip_go_height-200;
							txt_clippic_tkdx.setText("大小："+clip_width+"×"+clip_height);      
							((ViewGroup)clipview.getParent()).removeView(clipview); 
							((ViewGroup)colorsetFramelayout.getParent()).removeView(colorsetFramelayout); 
							initClipView(img_clippic.getTop(), img_clippic.getBottom());
							cur_tk_w = 3;
						} else ((pubapplication) getApplication()).showpubToast("当前图框就是大小："+clip_width+"×"+clip_height);
					}
			}
		});
		// Styles the buttons for each mode. Mode 2 hides the third button, and also hides the
		// second when the starting width is already 480. Mode 3 relabels all three. Mode 4 hides
		// the label and all three buttons.
		if (this.clip_where==2) {
			txt_clippic_qh_a.setBackgroundResource(R.drawable.thumb_tmp_d); 
			txt_clippic_qh_b.setBackgroundResource(R.drawable.thumb_tmp_e); 
			if (clip_width == 480) txt_clippic_qh_b.setVisibility(View.GONE);
			txt_clippic_qh_c.setVisibility(View.GONE);
		}else if (this.clip_where==3) {
			txt_clippic_qh_a.setBackgroundResource(R.drawable.thumb_tmp_wu); 
			txt_clippic_qh_b.setBackgroundResource(R.drawable.thumb_tmp_wu);
			txt_clippic_qh_c.setBackgroundResource(R.drawable.thumb_tmp_wu);
			txt_clippic_qh_a.setText("屏幕");
			txt_clippic_qh_b.setText("1：1");
			txt_clippic_qh_c.setText("1：2"); 
		}else if (this.clip_where==4){
			txt_clippic_tkmc.setVisibility(View.GONE);
			txt_clippic_qh_a.setVisibility(View.GONE);
			txt_clippic_qh_b.setVisibility(View.GONE);
			txt_clippic_qh_c.setVisibility(View.GONE);
		}
		// This check runs after the mode styling, so a null or "0" clip_beishu hides the second
		// and third buttons in every mode. The mode-3 handlers that parse it then cannot be
		// reached.
		if (this.clip_beishu==null || this.clip_beishu.equalsIgnoreCase("0")) {
			txt_clippic_qh_b.setVisibility(View.GONE);
			txt_clippic_qh_c.setVisibility(View.GONE);
		}
		if (this.clip_hint.length()>0) {
			((pubapplication) this.getApplication()).showpubToast(this.clip_hint);
		}
	}
	/**
	 * Overlays that live outside the main layout. The loading view is shown and hidden by
	 * closeloadshowpar, and the colour panel is re-attached on every initClipView.
	 */
	private View loadshowFramelayout = null,colorsetFramelayout = null;
	/**
	 * These radio buttons are unchecked by hand through setradiofalg before one is checked, so at
	 * most one stays selected.
	 */
	RadioButton chk_framecolorset_font_black;   //黑色
	RadioButton chk_framecolorset_font_white;   //白色
	RadioButton chk_framecolorset_font_red;     //红色
	RadioButton chk_framecolorset_font_orange;	//橙色
	RadioButton chk_framecolorset_font_yellow;  //黄色
	RadioButton chk_framecolorset_font_green;   //绿色
	RadioButton chk_framecolorset_font_cyan;    //青色
	RadioButton chk_framecolorset_font_blue;    //蓝色
	RadioButton chk_framecolorset_font_purple;  //紫色	
	RadioButton chk_framecolorset_font_grey;    //灰色
	RadioButton chk_framecolorset_font_tran;
	LinearLayout lay_framecolorset_tmsz;
	/**
	 * Selected colour as an ARGB int read from resources. 0 is the transparent choice, and
	 * getRealWidth_aaa fills the output canvas only when this is non-zero. Opaque black is not 0,
	 * so black still fills.
	 */
	int c_cur_tmp_sel_color = 0;
	/**
	 * Wires up the colour panel. Each swatch clears all the checks, checks itself and records its
	 * colour. The three action buttons then use c_cur_tmp_sel_color.
	 */
	private void onColorInit() {
		ImageView bth_del_framecolorset = (ImageView) colorsetFramelayout.findViewById(R.id.bth_del_framecolorset);   
		bth_del_framecolorset.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				colorsetFramelayout.setVisibility(View.GONE);
			}
		});	
		chk_framecolorset_font_black = (RadioButton) colorsetFramelayout.findViewById(R.id.chk_framecolorset_font_black);
		chk_framecolorset_font_black.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setradiofalg();
				chk_framecolorset_font_black.setChecked(true);
				c_cur_tmp_sel_color = ClipPicture.this.getResources().getColor(R.color.black);
			}
		});
		chk_framecolorset_font_white = (RadioButton) colorsetFramelayout.findViewById(R.id.chk_framecolorset_font_white);
		chk_framecolorset_font_white.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setradiofalg();
				chk_framecolorset_font_white.setChecked(true);
				c_cur_tmp_sel_color = ClipPicture.this.getResources().getColor(R.color.white_n);
			}
		});
		chk_framecolorset_font_red = (RadioButton) colorsetFramelayout.findViewById(R.id.chk_framecolorset_font_red);
		chk_framecolorset_font_red.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setradiofalg();
				chk_framecolorset_font_red.setChecked(true);
				c_cur_tmp_sel_color = ClipPicture.this.getResources().getColor(R.color.red);
			}
		});
		chk_framecolorset_font_orange = (RadioButton) colorsetFramelayout.findViewById(R.id.chk_framecolorset_font_orange);
		chk_framecolorset_font_orange.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setradiofalg();
				chk_framecolorset_font_orange.setChecked(true);
				c_cur_tmp_sel_color = ClipPicture.this.getResources().getColor(R.color.orange);
			}
		});
		chk_framecolorset_font_yellow = (RadioButton) colorsetFramelayout.findViewById(R.id.chk_framecolorset_font_yellow);
		chk_framecolorset_font_yellow.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setradiofalg();
				chk_framecolorset_font_yellow.setChecked(true);
				c_cur_tmp_sel_color = ClipPicture.this.getResources().getColor(R.color.yellow);
			}
		});
		chk_framecolorset_font_green = (RadioButton) colorsetFramelayout.findViewById(R.id.chk_framecolorset_font_green);
		chk_framecolorset_font_green.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setradiofalg();
				chk_framecolorset_font_green.setChecked(true);
				c_cur_tmp_sel_color = ClipPicture.this.getResources().getColor(R.color.green_4);
			}
		});
		chk_framecolorset_font_cyan = (RadioButton) colorsetFramelayout.findViewById(R.id.chk_framecolorset_font_cyan);
		chk_framecolorset_font_cyan.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setradiofalg();
				chk_framecolorset_font_cyan.setChecked(true);
				c_cur_tmp_sel_color = ClipPicture.this.getResources().getColor(R.color.cyan);
			}
		});
		chk_framecolorset_font_blue = (RadioButton) colorsetFramelayout.findViewById(R.id.chk_framecolorset_font_blue);
		chk_framecolorset_font_blue.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setradiofalg();
				chk_framecolorset_font_blue.setChecked(true);
				c_cur_tmp_sel_color = ClipPicture.this.getResources().getColor(R.color.blue);
			}
		});
		chk_framecolorset_font_purple = (RadioButton) colorsetFramelayout.findViewById(R.id.chk_framecolorset_font_purple);
		chk_framecolorset_font_purple.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setradiofalg();
				chk_framecolorset_font_purple.setChecked(true);
				c_cur_tmp_sel_color = ClipPicture.this.getResources().getColor(R.color.purple);
			}
		});
		chk_framecolorset_font_grey = (RadioButton) colorsetFramelayout.findViewById(R.id.chk_framecolorset_font_grey);
		chk_framecolorset_font_grey.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setradiofalg();
				chk_framecolorset_font_grey.setChecked(true);
				c_cur_tmp_sel_color = ClipPicture.this.getResources().getColor(R.color.grey);
			}
		});
		chk_framecolorset_font_tran = (RadioButton) colorsetFramelayout.findViewById(R.id.chk_framecolorset_font_tran);
		chk_framecolorset_font_tran.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setradiofalg();
				chk_framecolorset_font_tran.setChecked(true);
				c_cur_tmp_sel_color = 0;
			}
		});
		// Only the ImageView background is changed, so the colour shows on screen behind
		// transparent pixels. The saved crop gets its fill from c_cur_tmp_sel_color in
		// getRealWidth_aaa.
		Button btn_framecolorset_queren = (Button) colorsetFramelayout.findViewById(R.id.btn_framecolorset_queren);
		btn_framecolorset_queren.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				img_clippic.setBackgroundColor(c_cur_tmp_sel_color);
				colorsetFramelayout.setVisibility(View.GONE);
			}
		});
		// Calls eraseColor with the selection as the second argument, then resets the selection to
		// transparent. After that, a following save does not fill the canvas with this colour.
		Button btn_framecolorset_glds = (Button) colorsetFramelayout.findViewById(R.id.btn_framecolorset_glds);
		btn_framecolorset_glds.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				cur_bitmap=((pubapplication) getApplication()).eraseColor(cur_bitmap,c_cur_tmp_sel_color,0);
				img_clippic.setImageBitmap(cur_bitmap);
				colorsetFramelayout.setVisibility(View.GONE);
				setradiofalg();
				chk_framecolorset_font_tran.setChecked(true);
				c_cur_tmp_sel_color = 0;
			}
		});
		// Calls eraseColor with the selection as the third argument and keeps the selection. The
		// crop canvas is therefore still filled with it on save.
		Button btn_framecolorset_tmth = (Button) colorsetFramelayout.findViewById(R.id.btn_framecolorset_tmth);
		btn_framecolorset_tmth.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				cur_bitmap=((pubapplication) getApplication()).eraseColor(cur_bitmap,0,c_cur_tmp_sel_color);
				img_clippic.setImageBitmap(cur_bitmap);
				colorsetFramelayout.setVisibility(View.GONE);
			}
		});
		
		lay_framecolorset_tmsz = (LinearLayout) colorsetFramelayout.findViewById(R.id.lay_framecolorset_tmsz);

	}
	/**
	 * Unchecks all eleven colour options, including the transparent one.
	 */
	private void setradiofalg() {
		chk_framecolorset_font_black.setChecked(false);
		chk_framecolorset_font_white.setChecked(false);
		chk_framecolorset_font_red.setChecked(false);
		chk_framecolorset_font_orange.setChecked(false);
		chk_framecolorset_font_yellow.setChecked(false);
		chk_framecolorset_font_green.setChecked(false);
		chk_framecolorset_font_cyan.setChecked(false);
		chk_framecolorset_font_blue.setChecked(false);
		chk_framecolorset_font_purple.setChecked(false);
		chk_framecolorset_font_grey.setChecked(false);
		chk_framecolorset_font_tran.setChecked(false);
	}
	/**
	 * Builds a ClipView from img_clippic's top and bottom and the current frame size, then stacks
	 * it and the colour panel over the activity, in that order. Callers must first detach any
	 * earlier instances.
	 */
	private void initClipView(int top, int bottom) {
		clipview=new ClipView(ClipPicture.this);
		clipview.setCustomTopBarHeight(top);
		clipview.setCustomBottomBarHeight(bottom);
		clipview.setClipWidth(clip_width);
		clipview.setClipHeight(clip_height);
		clipview.addOnDrawCompleteListener(new OnDrawListenerComplete() {
			public void onDrawCompelete() {
				// Only the first draw of the first ClipView sets up the picture. Later ClipViews
				// keep the user's pan and zoom.
				if (c_cur_is_one) {
					c_cur_is_one = false;
					readpicmatrix();
				}	
			}
		});
		ClipPicture.this.addContentView(clipview, new ViewGroup.LayoutParams(    
				ViewGroup.LayoutParams.MATCH_PARENT,    
                ViewGroup.LayoutParams.MATCH_PARENT));  
		ClipPicture.this.addContentView(colorsetFramelayout, new ViewGroup.LayoutParams(    
				ViewGroup.LayoutParams.MATCH_PARENT,    
                ViewGroup.LayoutParams.MATCH_PARENT));  
	}
	/**
	 * Fits and centres cur_bitmap under the frame. It relies on matrix still being the identity,
	 * which c_cur_is_one guarantees.
	 */
	private void readpicmatrix() {
		clipview.removeOnDrawCompleteListener();
		if (cur_bitmap!=null) {
			// The frame's centre comes from the ClipView's margins plus half the frame size.
			int cHeight = clipview.getClipHeight();    
	        int cWidth = clipview.getClipWidth();
	        int MidlineW = clipview.getClipLeftMargin()+cWidth/2;	
			int MidlineH = clipview.getClipTopMargin()+cHeight/2;
			int width = cur_bitmap.getWidth();  
			int height = cur_bitmap.getHeight();     
			float tmp_rate = 1;	
			// Pictures that are wider than tall are scaled so their height fills the frame; others
			// are scaled so their width fills it. For example, 4000×3000 under a 300×300 frame
			// scales by 0.1 to 400×300.
			tmp_rate=cWidth*1.0f/width;
			if (width>height) tmp_rate=cHeight*1.0f/height;
			// Half the scaled size. The top-left offset is the frame midline minus this half.
			float tmp_xr_w = width*tmp_rate/2,tmp_xr_h = height*tmp_rate/2;;
			// The matrix positions the picture inside img_clippic, but the midlines come from
			// ClipView margins. So the custom top bar height, set from img_clippic.getTop(), is
			// also subtracted vertically.
			tmp_xr_h=clipview.getCustomTopBarHeight()+tmp_xr_h;
			tmp_xr_w=MidlineW-tmp_xr_w;
			tmp_xr_h=MidlineH-tmp_xr_h;
			// ImageView applies the image matrix only with ScaleType.MATRIX.
			img_clippic.setScaleType(ImageView.ScaleType.MATRIX);
			matrix.postScale(tmp_rate, tmp_rate);  // 长和宽放大缩小的比例   
			matrix.postTranslate(tmp_xr_w, tmp_xr_h); // 移动到中间位置   
			img_clippic.setImageMatrix(matrix);
			img_clippic.setImageBitmap(cur_bitmap);
		}else{
			((pubapplication) getApplication()).showpubToast("当前图片加载有错，请重新选择图片！");
			finish();
		}
	}
	/**
	 * ACTION_MASK strips the pointer index bits, so a second finger shows up as
	 * ACTION_POINTER_DOWN and ACTION_POINTER_UP.
	 */
	@Override  
	public boolean onTouch(View v, MotionEvent event) {  
		ImageView view = (ImageView) v;     
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:  
				savedMatrix.set(matrix);  
				start.set(event.getX(), event.getY());  
				mode = DRAG;  
				break;  
			// Lifting either pinch finger ends the gesture instead of falling back to drag. The
			// remaining finger cannot jump the picture until a new ACTION_DOWN.
			case MotionEvent.ACTION_POINTER_UP:  
				mode = NONE;  
				break;  
			case MotionEvent.ACTION_POINTER_DOWN:
				oldDist = spacing(event);  
				// Fingers closer than 10 px are ignored, which avoids a tiny oldDist making each
				// later scale ratio jump.
				if (oldDist > 10f) {  
					savedMatrix.set(matrix);  
					midPoint(mid, event);  
					mode = ZOOM;  
				}  
				break;  
			case MotionEvent.ACTION_UP:  
				mode = NONE;  
				break; 
			case MotionEvent.ACTION_MOVE:  
				// Each MOVE rebuilds the matrix from savedMatrix plus the total motion since the
				// gesture began.
				if (mode == DRAG) {    
					matrix.set(savedMatrix);  
					matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
				} else if (mode == ZOOM) {   
					float newDist = spacing(event);  
					// The same 10 px floor keeps the scale from collapsing toward zero when the
					// fingers meet.
					if (newDist > 10f) {    
						matrix.set(savedMatrix);  
						float scale = newDist / oldDist;  
						matrix.postScale(scale, scale, mid.x, mid.y);
					}  
				}    
				break;  
		}  
		view.setImageMatrix(matrix);  
		return true; // indicate event was handled  
	}  
	
	/** 
	  * Distance between the first two pointers.
	  */  
	private float spacing(MotionEvent event) {  
		// Needs at least two pointers. It is only called on ACTION_POINTER_DOWN and on MOVE while
		// in ZOOM mode, when two are down.
		float x = event.getX(0) - event.getX(1);  
		float y = event.getY(0) - event.getY(1);   
		return (float) Math.sqrt(x * x + y * y);  
	}  

	/** 
	  * Midpoint of the first two pointers.
	  */  
	private void midPoint(PointF point, MotionEvent event) {  
		float x = event.getX(0) + event.getX(1);  
		float y = event.getY(0) + event.getY(1);  
		point.set(x / 2, y / 2);  
	}  
	
	private void getBitmap() {
        try {
	     View view = getWindow().getDecorView();
	     view.setDrawingCacheEnabled(true);
	     view.buildDrawingCache();
	     Rect frame = new Rect();
	     getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
	     int statusBarHeight = frame.top;
	     ((pubapplication) this.getApplication()).c_pub_cur_main_bitmap=Bitmap.createBitmap(view.getDrawingCache(), clipview.getClipLeftMargin(),
	             clipview.getClipTopMargin()+statusBarHeight, clipview.getClipWidth(),    
	             clipview.getClipHeight());  
	     view.destroyDrawingCache(); 
        } catch (Exception e) {
        	((pubapplication) this.getApplication()).c_pub_cur_main_bitmap=null;
        }
	}
	
	private String getRealWidth() {
		String tmp_msg = "";
		Rect r2 =  img_clippic.getDrawable().getBounds();
		float[] values2 = new float[9];
		matrix.getValues(values2);
		int w2 = (int) new BigDecimal(r2.width()*values2[0]).setScale(0,BigDecimal.ROUND_HALF_UP).floatValue();
		int h2 = (int) new BigDecimal(r2.height()*values2[0]).setScale(0,BigDecimal.ROUND_HALF_UP).floatValue();
		int dext2=0,dext1=1; 
		float left2=values2[2],top2=values2[5];
		float scalex2=values2[0],scaley2=values2[4];
		int mt2 = (int) new BigDecimal(scaley2*dext2+top2*dext1).setScale(0,BigDecimal.ROUND_HALF_UP).floatValue();
		int ml2 = (int) new BigDecimal(scalex2*dext2+left2*dext1).setScale(0,BigDecimal.ROUND_HALF_UP).floatValue();
		LinearLayout mlay_clippic_top = (LinearLayout) findViewById(R.id.lay_clippic_top);
		ml2 = ml2 - (clipview.getClipLeftMargin()+dext2);
		mt2 = mt2 - (clipview.getClipTopMargin()+dext2)+mlay_clippic_top.getHeight();
		if (ml2<0) {
			w2 = w2-Math.abs(ml2);
			ml2 = 0;
		}
		if (mt2<0) {
			h2 = h2-Math.abs(mt2);
			mt2 = 0;
		}
		if (clipview.getClipWidth()<w2) w2 = clipview.getClipWidth();
		if (clipview.getClipHeight()<h2) h2 = clipview.getClipHeight();
		
		if ((ml2+w2)>clipview.getClipWidth()) w2=clipview.getClipWidth()-ml2;
		if ((mt2+h2)>clipview.getClipHeight()) h2=clipview.getClipHeight()-mt2;
		
		if (w2<=0 || h2<=0) {
			tmp_msg = "当前图片不在裁剪区域，无法裁剪！";
		}else
		try {
			View view2 = getWindow().getDecorView();
			view2.setDrawingCacheEnabled(true);
			view2.buildDrawingCache();
			Rect frame2 = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame2);
			int statusBarHeight2 = frame2.top;     	 
			((pubapplication) this.getApplication()).c_pub_cur_main_bitmap=
					Bitmap.createBitmap(view2.getDrawingCache(), 
							clipview.getClipLeftMargin()+ml2, 	         
							clipview.getClipTopMargin()+statusBarHeight2+mt2,
							w2, h2);
			closeloadshowpar(true);
			Bitmap dest = Bitmap.createBitmap(clipview.getClipWidth(), clipview.getClipHeight(), Config.ARGB_8888);
			((pubapplication) this.getApplication()).c_pub_cur_main_bitmap=
					((pubapplication) this.getApplication()).mergeBitmap(dest,
							((pubapplication) this.getApplication()).c_pub_cur_main_bitmap,ml2,mt2);
			if (dest != null && !dest.isRecycled()) { 
				dest.recycle(); 
				dest = null;
				System.gc(); 
			} 
			view2.destroyDrawingCache(); 
		} catch (Exception e) {
			((pubapplication) this.getApplication()).c_pub_cur_main_bitmap=null;
			tmp_msg = "裁剪失败，操作异常!"+e.getMessage().toString();
		}
		
		return tmp_msg;
	}
	
	/**
	 * Works out the visible crop from matrix and renders it at full quality. It returns "" on
	 * success with the result in c_pub_cur_main_bitmap, or a message. It runs on load_Thread's
	 * worker thread.
	 */
	private String getRealWidth_aaa() {
		String tmp_msg = "";
		Rect r2 =  img_clippic.getDrawable().getBounds();
		float[] values2 = new float[9];
		// Matrix.getValues puts scale X at 0, translate X at 2, scale Y at 4 and translate Y at 5.
		// w2 and h2 are the picture's on-screen size.
		matrix.getValues(values2);
		int w2 = (int) new BigDecimal(r2.width()*values2[0]).setScale(0,BigDecimal.ROUND_HALF_UP).floatValue();
		int h2 = (int) new BigDecimal(r2.height()*values2[0]).setScale(0,BigDecimal.ROUND_HALF_UP).floatValue();
		// With dext2 = 0 and dext1 = 1, mt2 and ml2 reduce to the rounded translation. dext3 and
		// dext4 will hold how many scaled pixels are cut off on the left and top.
		int dext2=0,dext1=1,dext3=0,dext4=0; 
		float left2=values2[2],top2=values2[5];
		float scalex2=values2[0],scaley2=values2[4];
		int mt2 = (int) new BigDecimal(scaley2*dext2+top2*dext1).setScale(0,BigDecimal.ROUND_HALF_UP).floatValue();
		int ml2 = (int) new BigDecimal(scalex2*dext2+left2*dext1).setScale(0,BigDecimal.ROUND_HALF_UP).floatValue();
		LinearLayout mlay_clippic_top = (LinearLayout) findViewById(R.id.lay_clippic_top);
		// Makes the offsets relative to the frame's top-left. Adding lay_clippic_top's height
		// moves the vertical offset from ClipView coordinates into img_clippic's coordinates.
		ml2 = ml2 - (clipview.getClipLeftMargin()+dext2);
		mt2 = mt2 - (clipview.getClipTopMargin()+dext2)+mlay_clippic_top.getHeight();
		// If the picture starts left of the frame, for example ml2 = -50 with w2 = 400, it records
		// dext3 = 50, shrinks w2 to 350 and places the piece at ml2 = 0.
		if (ml2<0) {
			dext3 = Math.abs(ml2);
			w2 = w2-Math.abs(ml2);
			ml2 = 0;
		}
		if (mt2<0) {
			dext4 = Math.abs(mt2);
			h2 = h2-Math.abs(mt2);
			mt2 = 0;
		}
		// Clamps the piece to the frame, so 350 becomes 300 for a 300-wide frame.
		if (clipview.getClipWidth()<w2) w2 = clipview.getClipWidth();
		if (clipview.getClipHeight()<h2) h2 = clipview.getClipHeight();
		
		// A width or height of zero or less means the picture lies wholly outside the frame.
		if (w2<=0 || h2<=0) {
			tmp_msg = "当前图片不在裁剪区域，无法裁剪！";
		}else {
			Bitmap dest = null;
			// When mode 4 shrank the frame, the output is made at the requested size and every
			// size and offset is scaled by clip_go_width / frame width. With 1080 over 562 (about
			// 1.92), a 300 px width becomes 576.
			if ((this.clip_where==4) && this.clip_zoom > 1) {
				dest = Bitmap.createBitmap(clip_go_width, clip_go_height, Config.ARGB_8888);
				if (c_cur_tmp_sel_color!=0) dest.eraseColor(c_cur_tmp_sel_color); 
				float ml_new_r = Float.valueOf(clip_go_width)/Float.valueOf(clipview.getClipWidth());
				w2 = (int) (Float.valueOf(w2)*ml_new_r);
				h2 = (int) (Float.valueOf(h2)*ml_new_r);
				dext3 = (int) (Float.valueOf(dext3)*ml_new_r);
				dext4 = (int) (Float.valueOf(dext4)*ml_new_r);
				ml2 = (int) (Float.valueOf(ml2)*ml_new_r);
				mt2 = (int) (Float.valueOf(mt2)*ml_new_r);
				// Scaling the matrix makes the createBitmap below render at output resolution. ml2
				// and mt2 are scaled above as well.
				matrix.postScale(ml_new_r, ml_new_r);
			} else {
				dest = Bitmap.createBitmap(clipview.getClipWidth(), clipview.getClipHeight(), Config.ARGB_8888);
				if (c_cur_tmp_sel_color!=0) dest.eraseColor(c_cur_tmp_sel_color); 
			}
			  
			// Renders the whole picture through matrix. createBitmap drops the translation, so the
			// scaled picture starts at 0,0 and dext3 and dext4 index straight into it.
			if (cur_bitmap != null) {
				cur_bitmap=Bitmap.createBitmap(cur_bitmap, 0, 0, 
						cur_bitmap.getWidth(), cur_bitmap.getHeight(),   
	        			  matrix, true);
		        // Rounding of w2 and h2 can differ from the rendered size by a pixel, so the
		        // sub-rectangle is clamped to stay inside the rendered picture.
		        if (w2+dext3 > cur_bitmap.getWidth()) w2 = cur_bitmap.getWidth()-dext3;
		        if (h2+dext4 > cur_bitmap.getHeight()) h2 = cur_bitmap.getHeight()-dext4;
		        // Cuts out the visible piece, then mergeBitmap receives the frame-sized canvas,
		        // the piece and its offset inside the frame. The returned bitmap becomes the
		        // shared result.
		        cur_bitmap=Bitmap.createBitmap(cur_bitmap, dext3, dext4, w2, h2);
		        
		        ((pubapplication) this.getApplication()).c_pub_cur_main_bitmap=
			     ((pubapplication) this.getApplication()).mergeBitmap(dest,cur_bitmap,ml2,mt2);
			}else tmp_msg = "图片异常，可能内存不足原因";
			
			// dest is recycled once mergeBitmap has returned.
			if (dest != null && !dest.isRecycled()) { 
				dest.recycle(); 
				System.gc(); 
			} 
		}
		// An empty string signals success to load_handler.
		return tmp_msg;
	}
	
	/**
	 * tmp_lb becomes msg.what, and only 1 runs the crop. When flag is 1, the loading overlay is
	 * shown on the calling thread before the worker starts.
	 */
	private void load_Thread(final int tmp_lb,int flag) {
		if (flag==1) closeloadshowpar(true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The worker gets its own Looper; it is quit before Looper.loop(), so this thread
				// ends after the result has been posted.
				Looper.prepare();
				Message msg = new Message();
				msg.what = tmp_lb;
				Bundle data = new Bundle(); 
				if (tmp_lb==1) {
					data.putString("msg_a",getRealWidth_aaa()); 
					msg.setData(data); 
				}
				// load_handler was created during activity construction on the main thread, so
				// handleMessage runs on the UI thread even though this send comes from the worker.
				load_handler.sendMessage(msg); 
				Looper.myLooper().quit();
				Looper.loop();
			}
		}).start(); 
	}
	
	/**
	 * Handles the crop result on the UI thread and hides the loading overlay after one second in
	 * every what == 1 case.
	 */
	private Handler load_handler = new Handler() { 
		@Override 
		public void handleMessage(Message msg) { 
			if (msg.what==1) {
				String result=msg.getData().getString("msg_a");
				if (result.length()==0) {
					// If the crop succeeded, i_pub_cur_bitmap_fix is set to 2 and RESULT_OK is
					// returned. An empty message with a null bitmap gets a dialog whose confirm
					// button finishes and calls restartAPP.
					if (((pubapplication) ClipPicture.this.getApplication()).c_pub_cur_main_bitmap!=null) {
						((pubapplication) ClipPicture.this.getApplication()).i_pub_cur_bitmap_fix=2;
						setResult(RESULT_OK); 
				    	ClipPicture.this.finish();
					}else {
						new AlertDialog.Builder(ClipPicture.this)
				    	.setTitle(R.string.hello)
				    	.setMessage("对不起，系统虚拟内存已不足，最好关闭APP后重新打开进行操作！")
				    	.setPositiveButton(R.string.queren_btn,
				    		new DialogInterface.OnClickListener() {
				    		public void onClick(DialogInterface dialog,
				    			int whichButton) {
				    			ClipPicture.this.finish();
				    			((pubapplication) ClipPicture.this.getApplication()).restartAPP(ClipPicture.this, 10);
				    		}
				    		}).setNegativeButton(R.string.quxiao_btn,
				    		new DialogInterface.OnClickListener() {
				    		public void onClick(DialogInterface dialog, int whichButton) {
				    		}
				    		}).create().show();
					}
				}else ((pubapplication) ClipPicture.this.getApplication()).showpubDialog
					(ClipPicture.this, "提示", result);
				closeloadshowpar(false);
			}
		} 
	}; 
	
	/**
	 * true shows the overlay at once. false hides it after one second through a Handler on the
	 * calling thread, which must have a Looper.
	 */
	private void closeloadshowpar(boolean flag) {
		if (flag) this.loadshowFramelayout.setVisibility(View.VISIBLE);			   
		else {
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() { 
				@Override 
			    public void run() {  
			    	loadshowFramelayout.setVisibility(View.GONE);
			    } 
			}, 1000*1);
		}		
	}
	
	/**
	 * The source bitmap is recycled after rotating, unless it is the application's main bitmap, so
	 * callers must replace every reference to it with the returned one. It returns null on
	 * failure, for example when out of memory.
	 */
	private Bitmap Bitmaptorotate(Bitmap bitmap,int rotate) {
        if (bitmap == null)
            return null;  
        try {
            Matrix m = new Matrix();  
            m.postRotate(rotate);                                       
            Bitmap bp = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth()
            		,bitmap.getHeight(),m,true); // 从新生成图片 
            
            if (bitmap != null && !bitmap.isRecycled()
            		&& bitmap != ((pubapplication) getApplication()).c_pub_cur_main_bitmap) { 
			 bitmap.recycle(); 
			 bitmap = null;
			 System.gc(); 
		    }             
            
            return bp;  
        } catch (Exception e) {
            return null;
        }		
	}
	
	/**
	 * Recycles cur_bitmap and clears the reference. onDestroy calls it only when c_is_recycle is
	 * set.
	 */
	private void picrecycle() {
		if (cur_bitmap != null && !cur_bitmap.isRecycled()) { 
			cur_bitmap.recycle(); 
			cur_bitmap = null;
			System.gc(); 
		} 
		
	}
	
	/**
	 * Request code that pairs the ClipFGPic launch with onActivityResult.
	 */
	private final int REQUEST_SEL_3D_PIC = 1015;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// ClipFGPic leaves its result in c_pub_cur_main_bitmap. Here it is fitted and centred on a
		// transparent canvas and this activity finishes with RESULT_OK. Any exception is swallowed
		// and the activity stays open.
		if (requestCode == REQUEST_SEL_3D_PIC && resultCode == RESULT_OK) {
			try {
				if (((pubapplication) this.getApplication()).c_pub_cur_main_bitmap!=null) {
					((pubapplication) this.getApplication()).i_pub_cur_bitmap_fix=2;
					// The canvas is the requested size times (c_cur_cjpic_fdbs - 2) when that
					// factor is positive. For example, "4" turns 300×300 into 600×600, while "2"
					// or less keeps 300×300.
					int tmp_t1=Integer.valueOf(((pubapplication) this.getApplication()).c_cur_cjpic_fdbs)-2;					
					int tmp_t2=this.clip_go_width,tmp_t3=this.clip_go_height;
					if (tmp_t1>0) {
						tmp_t2=tmp_t2*tmp_t1;
						tmp_t3=tmp_t3*tmp_t1;
					}	
					Bitmap newV = Bitmap.createBitmap(tmp_t2, tmp_t3, Config.ARGB_8888);
					Bitmap dest = ((pubapplication) this.getApplication()).PicdecodeBitmap
							(((pubapplication) this.getApplication()).c_pub_cur_main_bitmap,tmp_t2,tmp_t3,0);
					// Centres the fitted picture. For example, a 600×400 result on a 600×600
					// canvas gets offsets 0 and 100.
					int d1=(tmp_t2-dest.getWidth())/2,d2=(tmp_t3-dest.getHeight())/2;
					((pubapplication) this.getApplication()).c_pub_cur_main_bitmap=
					((pubapplication) this.getApplication()).mergeBitmap(newV,dest,
							d1,d2); 
					// Both temporary bitmaps are recycled after the merge.
					if (newV != null && !newV.isRecycled()) newV.recycle(); 
					if (dest != null && !dest.isRecycled()) { 
						dest.recycle(); 
						dest = null;
						System.gc(); 
					}
					setResult(RESULT_OK); 
			    	ClipPicture.this.finish();
				}else ((pubapplication) getApplication()).showpubToast("图片抠图失败，请稍等试试.");
			} catch (Exception e) {  }
		}	
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		// Deletes the temporary PNG written for ClipFGPic, if it exists.
		File sfile = new File(c_tmp_fg_pic);
		if (sfile.exists()) sfile.delete();
		// The ImageView is cleared before any recycle, so it never draws a recycled bitmap.
		img_clippic.setImageBitmap(null);
		if (c_is_recycle) picrecycle();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back clears the image and finishes without setting a result. Every key returns false.
	    if (keyCode == KeyEvent.KEYCODE_BACK) { 
	    	img_clippic.setImageBitmap(null);  
	    	this.finish();  
	    	return false;  
	    }
	    return false; 
	}
	
}
