/*
 * Lets the user pick up to nine local pictures, a background and a layout style, and renders them
 * all into one combined bitmap. Picking pictures (request 1009), picking a background (request
 * 1008 or a strip tile) or picking a style updates shared fields. load_Thread then runs cllocpic
 * on a worker thread, and cllocpic picks combineBitmaps_1 to combineBitmaps_9 by the number of
 * pictures. load_handler receives the result on the main thread, writes it to a temporary PNG and
 * shows it. Every builder reads the canvas size, margin, background, style and picture list from
 * fields, so these must be set before load_Thread is called.
 */
package com.ixvevio.zppt;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.util.ArrayList;
import java.util.List;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import com.ixvevio.imgselect.utils.ImageSelector;
import android.graphics.Rect;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import java.io.File;

/**
图片处理
 **/
public class PhotoCLView extends LanBaseActivity {
	private IWXAPI weixin_api;
	
	/**
	 * Margin text. Its value is copied into c_cur_pic_bj only when the confirm button accepts all
	 * three settings fields together.
	 */
	EditText txt_photoclview_bj;
	/**
	 * Canvas width text. It is rewritten whenever a background's own size is adopted, and the
	 * confirm button reads it back and accepts only 320 to 999.
	 */
	EditText txt_photoclview_bg_w;
	/**
	 * Canvas height text. It is kept in step with c_cur_pic_bg_h in the same way as the width
	 * field and is checked against the same 320 to 999 range.
	 */
	EditText txt_photoclview_bg_h;
	/**
	 * Settings panel. Tapping the title toggles it, and every finished build (message 1 in
	 * load_handler) collapses it again.
	 */
	FrameLayout flay_photoclview_set;
	
	/**
	 * Tapping this title opens or closes the settings panel. Its text ends with an up or down
	 * arrow that mirrors whether the panel is open.
	 */
	TextView txt_photoclview_title;
	/**
	 * Preview image. It shows the blank frame set in onInit until the first build result replaces
	 * it.
	 */
	ImageView img_photoclview_pic;
	/**
	 * Save frame. onInit hides it, and load_handler makes it visible after a successful build,
	 * only when c_afferent_fs is 0. Tapping it starts save job 3.
	 */
	FrameLayout flay_photoclview_save;
	
	// 当前处理的图片存放地址
	String c_tmp_ycl_pic="";//处理后生成的临时图的地址
		
	/**
	 * Mode taken from the launching intent extra c_in_fs. With 1, the done button saves to the
	 * gallery. With any other value, the done button returns c_tmp_ycl_pic through shared
	 * preferences, and only the value 0 also reveals the save frame.
	 */
	private int c_afferent_fs=0;//传入形式
	//===当前照片参数
	/**
	 * Selects one of the layout styles 1 to 10 in combineBitmaps_8. Any other value draws no
	 * tiles.
	 */
	// 当前处理的方式
	int c_cur_pic_where=1;
	int c_cur_pic_num=4;
	// 当前处理的背景框宽度
	int c_cur_pic_bg_w=640;//当前要处理的图片的的背景图宽度
	// 当前处理的背景框高度
	int c_cur_pic_bg_h=960;//当前要处理的图片的的背景图高度
	/**
	 * Margin in pixels. Every layout uses it both as the outer border and as the gap between
	 * tiles. With 20 on a 640-wide canvas, one full-width tile is 640 − 20 − 20 = 600 wide. The
	 * confirm button applies no range check to this value.
	 */
	int c_cur_pic_bj=20;//图片的边距
	/**
	 * Largest number of pictures the picker allows. 9 is also the largest count cllocpic has a
	 * builder for, so every selection the picker can return maps to one builder.
	 */
	private int cur_pic_sel_num=9;//选择图片的数量
	
	// 服务器背景地址
	String tmp_web_bg_x = "http://www.photo-bg.example/img/mb/bg/mpbg_x";
	/**
	 * tmp_web_bg_x is the prefix of the web entries that getbgList puts into the background list.
	 * readwebbgpic replaces that prefix with this one to get the address it fetches, and the
	 * two-digit index and extension stay the same.
	 */
	String tmp_web_bg_b = "http://www.photo-bg.example/img/mb/bg/mpbg_";
	
	/**
	 * Current background. It is set by onInit, by the background strip, by the 1008 result, and by
	 * readwebbgpic on a worker thread. Every builder returns null while this is null; otherwise
	 * the builder draws it stretched over the whole canvas.
	 */
	Bitmap mBitmap_bg = null;//当前背景图
    /**
     * Drawable whose bitmap became mBitmap_bg when the background is a resource. destory_Bimap
     * drops this reference.
     */
    BitmapDrawable mBDraw;
	
	/**
	 * These values equal the literal request codes used by selmorepic (1009), sellocbgpic (1008)
	 * and the cases of onActivityResult. If a value changes here, the matching literals must
	 * change with it.
	 */
	private final int RETURN_LOCPIC_CODE_MORE=1007;
	private final int RETURN_LOCPIC_CODE_BGPIC=1008;
	private final int REQUEST_CODE_MORE_PIC=1009;
	
	/**
	 * Display metrics, filled in onInit. Their density scales the pixel widths of both thumbnail
	 * strips.
	 */
	DisplayMetrics dm;
	/**
	 * Style strip. It has one column per entry of m_loc_list_modepic and is rebuilt each time the
	 * picture count changes.
	 */
	GridView mGridview_fs;
	/**
	 * Background strip. It has one column per entry of m_loc_list_bgpic and is built once in
	 * onInit.
	 */
	GridView mGridview_bg;
	
	/**
	 * Local image paths. Position in the list decides the tile; an empty string marks a slot to
	 * skip.
	 */
	// 图片地址存放List
	List<String> m_loc_list_pic = new ArrayList<String>();//本地选择的图片
	// 图片标题存放List
	List<String> m_loc_list_title = new ArrayList<String>();
	// 背景图片List
	List<String> m_loc_list_bgpic = new ArrayList<String>();//背景图
	/**
	 * Drawable ids for the style strip. getmodeList replaces this list object on every call, so
	 * the strip's adapter must be rebuilt afterwards. Index 0 is the fs_x0 entry, and index n
	 * selects layout n.
	 */
	List<Integer>  m_loc_list_modepic = new ArrayList<Integer>();
	List<String>  m_loc_list_fstxt = new ArrayList<String>();
	
	GridViewbgpicAdapter gridViewbgpicAdapter;
	GridViewbgpicAdapter GridViewfsbtnAdapter;
	
	/**
	 * Result of the last build. It is assigned on the worker thread inside cllocpic and read by
	 * load_handler after the job 1 message arrives. A picture count outside 1 to 9 leaves the
	 * previous result here unchanged.
	 */
	Bitmap mBitmap_new;
	/**
	 * The most recently decoded tile. Each builder recycles it before decoding, then overwrites it
	 * once per tile, so after a build it refers only to the last tile drawn.
	 */
	Bitmap mBitmap_cp = null;

	// 显示正在加载处理的图标
	private View loadshowFramelayout = null;//通用等待信息框组件
	/**
	 * Runs on the thread that created the activity and turns worker results into UI changes.
	 * msg.what carries the job code that load_Thread set: 1 for a build, 2 for a web background, 3
	 * for a save.
	 */
	private Handler load_handler = new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
					// Job 1 finished. The settings panel is collapsed and the overlay is hidden
					// after 10 ms, whatever the outcome.
					case 1:
						txt_photoclview_title.setText("图片处理▼");
						flay_photoclview_set.setVisibility(FrameLayout.GONE); 
						
						//加载完毕
						closeloadshowpar(false,10);//隐藏通用等待信息框
						
						// msg_a is present only when cllocpic threw. Otherwise getData returns an
						// empty bundle, getString yields null, and the success path runs.
						if (msg.getData().getString("msg_a")!=null){
							((pubapplication) getApplication()).showpubToast(msg.getData().getString("msg_a"));
							break;
						}
							
						// A null here means the builder returned null because there was no
						// background, or no result was ever assigned. The activity then shows a
						// message and finishes.
						if (mBitmap_new!=null){
							try {
								// The result always goes to the same file name under the
								// application's temp path, so each build overwrites the previous
								// file. The done and save handlers treat a non-empty c_tmp_ycl_pic
								// as "a picture has been built".
								String pic_t = ((pubapplication) getApplication()).PIC_TEMP_MYPATH;
								c_tmp_ycl_pic =pic_t+"wyx_mp_hebin.png";
								((pubapplication) getApplication()).Bitmaptofile(mBitmap_new,c_tmp_ycl_pic,100);
								// The preview shows the in-memory bitmap, not the file that was
								// just written.
								img_photoclview_pic.setImageBitmap(mBitmap_new);
								// The save frame appears only in mode 0. Later builds find it
								// already visible and leave it as it is.
								if (c_afferent_fs==0 && flay_photoclview_save.getVisibility()==View.GONE)flay_photoclview_save.setVisibility(View.VISIBLE);
							} catch (NullPointerException e) {
								((pubapplication) getApplication()).showpubToast("图片加载失败！");
								closepub();
							}
						}else{
							((pubapplication) getApplication()).showpubToast("图片传入错误！");
							closepub();
						}
						
						break;
					// Job 2 finished. msg_a is "1" when readwebbgpic decoded a background, and
					// empty otherwise.
					case 2:
						//加载完引用背景图片
						closeloadshowpar(false,10);//隐藏通用等待信息框
						
						// The downloaded background's own size becomes the canvas size. The width
						// and height fields are updated to match, and then job 1 rebuilds with the
						// overlay shown.
						if (msg.getData().getString("msg_a").equalsIgnoreCase("1")){
							c_cur_pic_bg_w=mBitmap_bg.getWidth();
							c_cur_pic_bg_h=mBitmap_bg.getHeight();
							
							txt_photoclview_bg_w.setText(""+c_cur_pic_bg_w);
							txt_photoclview_bg_h.setText(""+c_cur_pic_bg_h);
							
							load_Thread(1,0,1);
						}else{
							((pubapplication)getApplication()).showpubToast("加载引用背景图片失败！");	
						}
						
						break;
					// Job 3 finished. msg_a holds the outcome text from saveclpictoloc, which is
					// shown in a dialog.
					case 3:
			        	String str = msg.getData().getString("msg_a");
			        	((pubapplication)getApplication()).showpubDialog(PhotoCLView.this, getResources().getString(R.string.hint_title), str);		
						break;
				}
			}
		};
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this call comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.photoclview);
	    
	    //在主程序中（oncreate）使用ThreadPolicy
	    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
		// Under these policies, disk and network use on the main thread is only logged. A leaked
		// SQLite object, such as a cursor that is never closed, ends the process. Any cursor
		// opened here must therefore be closed, as the one in onActivityResult is.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build()); 
		
		
		// The launching intent must carry extras. getInt returns 0 when c_in_fs is missing, which
		// selects mode 0.
		Bundle extras = getIntent().getExtras();
		c_afferent_fs = extras.getInt("c_in_fs");

		// onInit has to run first, because it sets up dm and both grids, which the picker result
		// handling later uses.
		onInit();
		// The picker opens straight away, so the first build comes from its 1009 result.
		selmorepic();//选中本地图片
	}
	/**
	 * Builds the UI: the loading overlay, the preview, the button listeners, the blank-frame
	 * background and both thumbnail strips. The fields it sets, such as dm, mGridview_fs and
	 * mBitmap_bg, are read later by result handling and by the builders.
	 */
	private void onInit() {
			//微信
			weixin_api = WXAPIFactory.createWXAPI(PhotoCLView.this, "YOUR_WX_APP_ID");
			
			//通用等待信息框整体
			loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
			// The loading overlay is added on top of the root layout, filling it, and stays hidden
			// until closeloadshowpar(true, ...) shows it.
			RelativeLayout lay_photoclview = (RelativeLayout)findViewById(R.id.lay_photoclview);  
			lay_photoclview.addView(loadshowFramelayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			loadshowFramelayout.setVisibility(View.GONE);
	        
			img_photoclview_pic = (ImageView) findViewById(R.id.img_photoclview_pic);
			txt_photoclview_bj = (EditText) findViewById(R.id.txt_photoclview_bj);
			txt_photoclview_bg_w = (EditText) findViewById(R.id.txt_photoclview_bg_w);
			txt_photoclview_bg_h = (EditText) findViewById(R.id.txt_photoclview_bg_h);
			flay_photoclview_set = (FrameLayout) findViewById(R.id.flay_photoclview_set);
			
			txt_photoclview_title = (TextView) findViewById(R.id.txt_photoclview_title);
			txt_photoclview_title.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The panel's state is read from its visibility, so the arrow text and the
					// visibility always flip together.
					if (flay_photoclview_set.getVisibility()==FrameLayout.GONE){
						txt_photoclview_title.setText("图片处理▲");
						flay_photoclview_set.setVisibility(FrameLayout.VISIBLE);  
					}else{
						txt_photoclview_title.setText("图片处理▼");
						flay_photoclview_set.setVisibility(FrameLayout.GONE);  
					}
				}
			});
			
			// The blank frame is the starting background. Its pixel size replaces the 640 and 960
			// defaults as the starting canvas size and is shown in the width and height fields.
			mBDraw = (BitmapDrawable) getResources().getDrawable(R.drawable.emptyframe);
	    	mBitmap_bg = mBDraw.getBitmap();
			img_photoclview_pic.setImageBitmap(mBitmap_bg);
			c_cur_pic_bg_w=mBitmap_bg.getWidth();
			c_cur_pic_bg_h=mBitmap_bg.getHeight();
			txt_photoclview_bg_w.setText(""+c_cur_pic_bg_w);
			txt_photoclview_bg_h.setText(""+c_cur_pic_bg_h);
			
			// The back arrow finishes the activity without setting a result.
			ImageView btn_photoclview_return = (ImageView) findViewById(R.id.btn_photoclview_return);
			btn_photoclview_return.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					closepub();
				}
			});
			
			// In mode 1, the done label changes, and the click handler below takes the save
			// branch.
			RelativeLayout rlay_photoclview_done = (RelativeLayout) findViewById(R.id.rlay_photoclview_done);
			TextView txt_photoclview_done = (TextView) findViewById(R.id.txt_photoclview_done);
			
			if (c_afferent_fs==1){
				txt_photoclview_done.setText("保存");
			}
			// Done action. Mode 1 requires a built picture, tested by c_tmp_ycl_pic being
			// non-empty. Mode 0 finishes in every case and reports a result only when a picture
			// exists.
			rlay_photoclview_done.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (c_afferent_fs==1){
						if (c_tmp_ycl_pic.length()>0){
							pubapplication appApp = ((pubapplication) getApplication());
							// Only the c_pub_cur_uservip values 1, 2, 5 and 6 (compared ignoring
							// case) run save job 3 directly, without the overlay (load 0). Any
							// other value opens UserAdDZ instead.
							if ( appApp.c_pub_cur_uservip.equalsIgnoreCase("1") ||
								 appApp.c_pub_cur_uservip.equalsIgnoreCase("2") ||
								 appApp.c_pub_cur_uservip.equalsIgnoreCase("5") ||
								 appApp.c_pub_cur_uservip.equalsIgnoreCase("6") ){
								load_Thread(3,0,0);
								
							}else{
								//非会员先转到开通会员页面
								Intent intent  = new Intent();
								// UserAdDZ receives c_go_lb 9 with c_cur_hyfy_pthy when
								// c_cur_jf_isktsy is "1", and 8 with c_cur_hyfy_grhy otherwise.
								// Grade, title and text are fixed values.
								intent.setClass(PhotoCLView.this,UserAdDZ.class);
								Bundle bundle = new Bundle();
								if (((pubapplication)getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")){
									bundle.putInt( "c_go_lb", 9);
									bundle.putString("c_go_price", ((pubapplication)getApplication()).c_cur_hyfy_pthy);
								}else{
									bundle.putInt( "c_go_lb", 8);
									bundle.putString("c_go_price", ((pubapplication)getApplication()).c_cur_hyfy_grhy);
								}
								bundle.putString("c_go_grade", "1");
								bundle.putString("c_go_title", "");
								bundle.putString("c_go_text", "");
								intent.putExtras(bundle); 
								startActivity(intent); 
							}
						}else{
							((pubapplication)getApplication()).showpubToast("请先处理图片，才能保存。");	
						}
					}else{
						// Mode 0 stores the path under c_text in the private Text preferences.
						// RESULT_OK is set only when commit reports success. The activity finishes
						// either way, so the caller sees the default RESULT_CANCELED when nothing
						// was built or the write failed.
						if (c_tmp_ycl_pic.length()>0){
							SharedPreferences save = getSharedPreferences("Text",Activity.MODE_PRIVATE);
							Editor editor = save.edit();
							editor.putString("c_text",c_tmp_ycl_pic);
							if (editor.commit()){
								setResult(RESULT_OK);
							}
						}
						closepub();
					}
				}
			});
			
			// Opens the multi-picture picker again. A new selection replaces the whole list and
			// resets the style to 1.
			Button btn_photoclview_selpic = (Button) findViewById(R.id.btn_photoclview_selpic);
			btn_photoclview_selpic.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					selmorepic();//选中本地图片
				}
			});
			
			// Confirm settings. All three fields must be non-empty, and width and height must each
			// be from 320 to 999. For example, 640, 960 and 20 pass, while a width of 300 is
			// rejected with a message.
			Button btn_photoclview_bjqr = (Button) findViewById(R.id.btn_photoclview_bjqr);
			btn_photoclview_bjqr.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String bw,bh,bj;
					bw = txt_photoclview_bg_w.getText().toString();
					bh = txt_photoclview_bg_h.getText().toString();
					bj = txt_photoclview_bj.getText().toString();
					if ( bw.length()>0 && bh.length()>0 && bj.length()>0 ){
						// Each value is parsed again for every comparison. The three fields are
						// stored only after both range checks pass.
						if ((Integer.valueOf(bw)>=320 && Integer.valueOf(bw)<=999) && (Integer.valueOf(bh)>=320 && Integer.valueOf(bh)<=999) ){
							c_cur_pic_bg_w =Integer.valueOf(bw);
							c_cur_pic_bg_h =Integer.valueOf(bh);
							c_cur_pic_bj = Integer.valueOf(bj);
							
							// The settings are stored even when no picture has been chosen yet. In
							// that case the picker opens, and its result triggers the build.
							if (m_loc_list_pic.size()==0){
								((pubapplication) getApplication()).showpubToast("请先选择要处理的图片！");
								selmorepic();//选中本地图片
								return;
							}
							
							// Rebuilds with the overlay shown.
							load_Thread(1,0,1);
						}else{
							((pubapplication)getApplication()).showpubToast("背景图的高度(320~999之间)或宽度(320~999之间)必须在这个范围内。");	
						}
					}else{
						((pubapplication)getApplication()).showpubToast("请先输入图片的边距或背景图的高度和宽度！");	
					}
				}
			});
			
			
			
			// The save frame starts hidden, and load_handler reveals it in mode 0. It saves
			// without the overlay and without the uservip check the done button makes.
			flay_photoclview_save = (FrameLayout) findViewById(R.id.flay_photoclview_save);
			flay_photoclview_save.setVisibility(View.GONE);
			flay_photoclview_save.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (c_tmp_ycl_pic.length()>0){
						load_Thread(3,0,0);
					}else{
						((pubapplication)getApplication()).showpubToast("请先处理图片，才能保存。");	
					}
				}
			});
			mGridview_bg = (GridView)findViewById(R.id.gview_photoclview_bg);
			mGridview_fs = (GridView)findViewById(R.id.gview_photoclview_fs);
			
			// Screen density of the default display. Both strip widths are computed in pixels from
			// it.
			dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			
			// The background list is filled once here. getbgList never clears the list, so calling
			// it again would append duplicates.
			getbgList();
			setbgGridView(dm.density);
			
			// Style thumbnails for two pictures are shown until a selection arrives.
			// onActivityResult then replaces them with thumbnails for the real count.
			getmodeList(2);
			setmodeGridView(dm.density);
	}
	//设置背景图列表
	private void setbgGridView(final float dm) {
		// Makes the grid a single row wide enough for every entry: 64 dp per entry times the entry
		// count, with 60 dp columns and one column per entry. For 59 entries at density 2.0, the
		// grid is 64 × 59 × 2 = 7552 pixels wide.
		int bgsize = m_loc_list_bgpic.size();
		int length_bg = (int) (64 * bgsize * dm);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(length_bg, LinearLayout.LayoutParams.MATCH_PARENT);
		mGridview_bg.setLayoutParams(params);
		mGridview_bg.setColumnWidth((int) (60 * dm));
		mGridview_bg.setHorizontalSpacing(1);
		
		// NO_STRETCH keeps each column at 60 dp instead of spreading the columns over the computed
		// width.
		mGridview_bg.setStretchMode(GridView.NO_STRETCH);
		mGridview_bg.setNumColumns(bgsize);
	
		// A new adapter over the shared list. Taps on its cells change mBitmap_bg and start
		// builds.
		GridViewbgpicAdapter gridAdp = new GridViewbgpicAdapter(this, m_loc_list_bgpic);
		mGridview_bg.setAdapter(gridAdp);
		
	}
	//生成背景图列表：本地编号加网络地址
	private List<String> getbgList() {
		
		// Entries 0 to 13 only mark positions. GridViewbgpicAdapter.getView picks a bundled
		// drawable by position, and all that matters about these strings there is that they are
		// non-empty.
		m_loc_list_bgpic.add("0");
		m_loc_list_bgpic.add("1");
		m_loc_list_bgpic.add("2");
		m_loc_list_bgpic.add("3");
		m_loc_list_bgpic.add("4");
		m_loc_list_bgpic.add("5");
		m_loc_list_bgpic.add("6");
		m_loc_list_bgpic.add("7");
		m_loc_list_bgpic.add("8");
		m_loc_list_bgpic.add("9");
		m_loc_list_bgpic.add("10");
		m_loc_list_bgpic.add("11");
		m_loc_list_bgpic.add("12");
		m_loc_list_bgpic.add("13");
		
		String tmp_suoyin;
		// Adds 45 web entries, i from 1 to 45, each built as tmp_web_bg_x, then a two-digit index,
		// then .jpg. For example, i = 7 gives 07 and i = 12 gives 12. The list ends with 14 + 45 =
		// 59 entries, and positions 14 onward are loaded from the network.
		for (int i=1;i<46;i++){
			tmp_suoyin="";
			if (i<10){
				tmp_suoyin="0"+i;
			}else{
				tmp_suoyin=""+i;
			}
			m_loc_list_bgpic.add(tmp_web_bg_x+tmp_suoyin+".jpg");
				
		}
		// Returns the same field list. onInit ignores the returned value.
		return m_loc_list_bgpic;
	}
	
	//设置样式列表
	private void setmodeGridView(final float dm) {
		// Same sizing as setbgGridView. For a four-picture list (11 entries) at density 3.0, the
		// strip is 64 × 11 × 3 = 2112 pixels wide.
		int bgsize = m_loc_list_modepic.size();
		int length_bg = (int) (64 * bgsize * dm);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(length_bg, LinearLayout.LayoutParams.MATCH_PARENT);
		mGridview_fs.setLayoutParams(params);
		mGridview_fs.setColumnWidth((int) (60 * dm));
		mGridview_fs.setHorizontalSpacing(1);
		
		mGridview_fs.setStretchMode(GridView.NO_STRETCH);
		mGridview_fs.setNumColumns(bgsize);
	
		// Must follow getmodeList, because that method swaps in a new list object that an old
		// adapter would not see.
		GridViewfsbtnAdapter gridAdp = new GridViewfsbtnAdapter(this, m_loc_list_modepic);
		mGridview_fs.setAdapter(gridAdp);
	}

    /**
     * Rebuilds the style list for typ pictures: the fs_x0 entry first, then one thumbnail per
     * layout. For typ 1 to 9 the thumbnail counts are 6, 5, 10, 10, 11, 10, 10, 10 and 8. These
     * equal the number of c_cur_pic_where cases in combineBitmaps_1 to combineBitmaps_9, so every
     * tappable position maps to a layout. Any other typ leaves only fs_x0.
     */
    private List<Integer> getmodeList(int typ) {
        // A fresh list replaces the old one, so any adapter still holding the old object keeps
        // showing the old entries.
        m_loc_list_modepic.clear();
        m_loc_list_modepic = null;
        m_loc_list_modepic = new ArrayList<Integer>();
        // Index 0 is never a layout, and GridViewfsbtnAdapter ignores taps on it.
        m_loc_list_modepic.add(R.drawable.fs_x0);
        switch (typ) {
            case 1:
                m_loc_list_modepic.add(R.drawable.thumb_tmp_1_1);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_1_2);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_1_3);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_1_4);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_1_5);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_1_6);
                break;
            case 2:
                m_loc_list_modepic.add(R.drawable.thumb_tmp_2_1);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_2_2);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_2_3);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_2_4);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_2_5);
                break;
            case 3:
                m_loc_list_modepic.add(R.drawable.thumb_tmp_3_1);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_3_2);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_3_3);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_3_4);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_3_5);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_3_6);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_3_7);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_3_8);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_3_9);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_3_10);
                break;
            case 4:
                m_loc_list_modepic.add(R.drawable.thumb_tmp_4_1);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_4_2);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_4_3);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_4_4);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_4_5);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_4_6);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_4_7);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_4_8);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_4_9);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_4_10);
                break;
            case 5:
                m_loc_list_modepic.add(R.drawable.thumb_tmp_5_1);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_5_2);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_5_3);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_5_4);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_5_5);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_5_6);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_5_7);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_5_8);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_5_9);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_5_10);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_5_11);
                break;
            case 6:
                m_loc_list_modepic.add(R.drawable.thumb_tmp_6_1);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_6_2);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_6_3);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_6_4);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_6_5);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_6_6);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_6_7);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_6_8);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_6_9);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_6_10);
                break;
            case 7:
                m_loc_list_modepic.add(R.drawable.thumb_tmp_7_1);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_7_2);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_7_3);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_7_4);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_7_5);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_7_6);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_7_7);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_7_8);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_7_9);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_7_10);
                break;
            case 8:
                m_loc_list_modepic.add(R.drawable.thumb_tmp_8_1);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_8_2);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_8_3);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_8_4);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_8_5);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_8_6);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_8_7);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_8_8);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_8_9);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_8_10);
                break;
            case 9:
                m_loc_list_modepic.add(R.drawable.thumb_tmp_9_1);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_9_2);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_9_3);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_9_4);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_9_5);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_9_6);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_9_7);
                m_loc_list_modepic.add(R.drawable.thumb_tmp_9_8);
                break;
        }
        return m_loc_list_modepic;
    }

    //选择图库
    private void selmorepic() {
        // Opens the multi-select picker without the camera, with preview, and limited to
        // cur_pic_sel_num pictures. The chosen paths come back in onActivityResult under request
        // 1009.
        ImageSelector.builder()
                .useCamera(false) // 设置是否使用拍照
                .setSingle(false) //设置是否单选
                .canPreview(true) //是否可以预览图片
                .setMaxSelectCount(cur_pic_sel_num) // 图片的最大选择数量
                .start(this, 1009); // 打开图片选择
    }

    //选择本地背景图
    private void sellocbgpic() {
        // Single-select picker for a local background. onActivityResult decodes the first returned
        // path under request 1008.
        ImageSelector.builder()
                .useCamera(false) // 设置是否使用拍照
                .setSingle(true) //设置是否单选
                .canPreview(true) //是否可以预览图片
                .start(this, 1008); // 打开图片选择
    }

    /**
     * One-picture builder. It draws the stretched background, then places the single picture by
     * c_cur_pic_where. Layout 1 fills the area inside the margin; layouts 2 to 5 use a half-size
     * tile in the top-left, top-right, bottom-left or bottom-right quarter; layout 6 centres a
     * half-size tile. Returns null when there is no background.
     */
    private Bitmap combineBitmaps_1(){
        if (mBitmap_bg==null){
            return null;
        }
        // The output canvas has exactly the configured size, whatever the pixel size of the
        // background.
        Bitmap bitmap = Bitmap.createBitmap(c_cur_pic_bg_w,c_cur_pic_bg_h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        paint.setTextSize(12);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        RectF rectF_bg = new RectF(0, 0, c_cur_pic_bg_w, c_cur_pic_bg_h);
        // A null source and the full canvas as destination stretch the whole background to fill
        // the output.
        canvas.drawBitmap(mBitmap_bg, null, rectF_bg, null);
        // The last tile from the previous build is recycled here, before any new decodes.
        if (mBitmap_cp != null) {
            if (!mBitmap_cp.isRecycled()) {
                mBitmap_cp.recycle();
                mBitmap_cp = null;
                System.gc();
            }
        }
        int the_left=c_cur_pic_bj;
        int the_right=c_cur_pic_bj;
        int the_s_left=0;
        int the_s_right=0;
        // Both dimensions subtract the margin twice. At 640×960 with margin 20, the full tile is
        // 600×920 and is drawn at (20, 20).
        int sel_img_w =c_cur_pic_bg_w-the_left-the_right;
        int sel_img_h =c_cur_pic_bg_h-the_left-the_right;
        for (int k = 0; k < m_loc_list_pic.size(); k++) {
            // Empty paths are skipped, which leaves that slot blank.
            if (m_loc_list_pic.get(k).length() > 0) {
                switch (c_cur_pic_where) {
                    case 1:
                        // drawBitmap with a left and top position draws the decoded bitmap at its
                        // own size. The tile fills the requested area only when PicdecodeFile_5
                        // returns a bitmap of that size.
                        mBitmap_cp = ((pubapplication) this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(k), sel_img_w,sel_img_h);
                        canvas.drawBitmap(mBitmap_cp, the_left,the_left, null);
                        break;
                    // Half-size tile: (600/2) × (920/2) = 300×460, drawn at (20, 20).
                    case 2:
                        sel_img_w =(c_cur_pic_bg_w-the_left-the_right)/2;
                        sel_img_h =(c_cur_pic_bg_h-the_left-the_right)/2;
                        mBitmap_cp = ((pubapplication) this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(k), sel_img_w,sel_img_h);
                        canvas.drawBitmap(mBitmap_cp,the_left,the_left, null);
                        break;
                    // The same 300×460 tile shifted right by its own width: left 20 + 300 = 320,
                    // top 20.
                    case 3:
                        sel_img_w =(c_cur_pic_bg_w-the_left-the_right)/2;
                        sel_img_h =(c_cur_pic_bg_h-the_left-the_right)/2;
                        mBitmap_cp = ((pubapplication) this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(k), sel_img_w,sel_img_h);
                        the_s_left=the_left+sel_img_w;
                        the_s_right=the_left;
                        canvas.drawBitmap(mBitmap_cp, the_s_left, the_s_right, null);
                        break;
                    // Bottom-left: left 20, top 20 + 460 = 480. In these cases the_s_right is the
                    // value passed as the top coordinate.
                    case 4:
                        sel_img_w =(c_cur_pic_bg_w-the_left-the_right)/2;
                        sel_img_h =(c_cur_pic_bg_h-the_left-the_right)/2;
                        mBitmap_cp = ((pubapplication) this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(k),sel_img_w,sel_img_h);
                        the_s_left=the_left;
                        the_s_right=the_left+sel_img_h;
                        canvas.drawBitmap(mBitmap_cp, the_s_left, the_s_right, null);
                        break;
                    // Bottom-right: the tile is drawn at (320, 480).
                    case 5:
                        sel_img_w =(c_cur_pic_bg_w-the_left-the_right)/2;
                        sel_img_h =(c_cur_pic_bg_h-the_left-the_right)/2;
                        mBitmap_cp = ((pubapplication) this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(k),sel_img_w,sel_img_h);
                        the_s_left=the_left+sel_img_w;
                        the_s_right=the_left+sel_img_h;
                        canvas.drawBitmap(mBitmap_cp, the_s_left, the_s_right, null);
                        break;
                    // Centred half tile: left 300/2 + 20 = 170 and top 460/2 + 20 = 250. It
                    // reaches 470 and 710, so it leaves 170 on the left and right and 250 above
                    // and below.
                    case 6:
                        sel_img_w =(c_cur_pic_bg_w-the_left-the_right)/2;
                        sel_img_h =(c_cur_pic_bg_h-the_left-the_right)/2;
                        mBitmap_cp = ((pubapplication) this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(k),sel_img_w,sel_img_h);
                        the_s_left=sel_img_w/2+the_left;
                        the_s_right=sel_img_h/2+the_left;
                        canvas.drawBitmap(mBitmap_cp, the_s_left, the_s_right, null);
                        break;
                }
            }
        }
        canvas.save();
        canvas.restore();
        return bitmap;
    }

    /**
     * Two-picture builder. Layouts 1 to 3 stack the pictures vertically in 1:2, 1:1 and 2:1 height
     * ratios. Layout 4 places them side by side. Layout 5 fills the area with the first picture
     * and overlays a small square of the second. img_w and img_h carry over from the first picture
     * to the second, and the second picture's position depends on that.
     */
    private Bitmap combineBitmaps_2(){
        if (mBitmap_bg==null){
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(c_cur_pic_bg_w,c_cur_pic_bg_h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        paint.setTextSize(12);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        RectF rectF_bg = new RectF(0, 0, c_cur_pic_bg_w, c_cur_pic_bg_h);
        canvas.drawBitmap(mBitmap_bg, null, rectF_bg, null);
        if (mBitmap_cp != null) {
            if (!mBitmap_cp.isRecycled()) {
                mBitmap_cp.recycle();
                mBitmap_cp = null;
                System.gc();
            }
        }
        int the_left=c_cur_pic_bj;
        int the_right=c_cur_pic_bj;
        int the_s_left=0;
        int the_s_right=0;
        int sel_img_w =0;
        int sel_img_h =0;
        // Starting values only. Each layout assigns these for the first picture, and the second
        // picture reads what the first one left.
        int img_w =150;
        int img_h =150;
        for (int k = 0; k < m_loc_list_pic.size(); k++) {
            if (m_loc_list_pic.get(k).length() > 0) {
                switch (c_cur_pic_where) {
                    case 1:
                        // Layout 1. The height area subtracts three margins: top, gap and bottom.
                        // At 640×960 with margin 20, the area is 600 wide and 900 high, and the
                        // first tile is 600×300 at (20, 20).
                        sel_img_w =c_cur_pic_bg_w-the_left-the_right;
                        sel_img_h =c_cur_pic_bg_h-the_left-the_right-the_left;
                        if(k==0){
                            the_s_left=the_left;
                            the_s_right=the_left;
                            img_w =sel_img_w;
                            img_h =sel_img_h/3;
                        }else if(k==1){
                            the_s_left=the_left;
                            // The second top is computed from the first tile's img_h before img_h
                            // is reassigned: 20 + 300 + 20 = 340. The new height is 900/3×2 = 600,
                            // so the tile ends at 940, the bottom margin.
                            the_s_right=the_left+img_h+the_left;
                            img_w =sel_img_w;
                            img_h =sel_img_h/3*2;
                        }else{
                            // Reached only for a third entry, which cllocpic never passes to this
                            // builder. The size stays that of the previous picture.
                            the_s_left=the_left;
                            the_s_right=the_left;
                            img_w =sel_img_w;
                        }
                        mBitmap_cp = ((pubapplication) this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(k), img_w,img_h);
                        canvas.drawBitmap(mBitmap_cp, the_s_left,the_s_right, null);
                        break;
                    // Layout 2, equal halves: 600×450 at (20, 20), then 600×450 at (20, 20 + 450 +
                    // 20 = 490).
                    case 2:
                        sel_img_w =c_cur_pic_bg_w-the_left-the_right;
                        sel_img_h =c_cur_pic_bg_h-the_left-the_right-the_left;
                        if(k==0){
                            the_s_left=the_left;
                            the_s_right=the_left;
                            img_w =sel_img_w;
                            img_h =sel_img_h/2;
                        }else if(k==1){
                            the_s_left=the_left;
                            the_s_right=the_left+img_h+the_left;
                            img_w =sel_img_w;
                            img_h =sel_img_h/2;
                        }else{
                            the_s_left=the_left;
                            the_s_right=the_left;
                            img_w =sel_img_w;
                        }
                        mBitmap_cp = ((pubapplication) this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(k), img_w,img_h);
                        canvas.drawBitmap(mBitmap_cp,the_s_left,the_s_right, null);
                        break;
                    // Layout 3, reversed ratio: 600×600 at (20, 20), then 600×300 at (20, 640).
                    case 3:
                        sel_img_w =c_cur_pic_bg_w-the_left-the_right;
                        sel_img_h =c_cur_pic_bg_h-the_left-the_right-the_left;
                        if(k==0){
                            the_s_left=the_left;
                            the_s_right=the_left;
                            img_w =sel_img_w;
                            img_h =sel_img_h/3*2;
                        }else if(k==1){
                            the_s_left=the_left;
                            the_s_right=the_left+img_h+the_left;
                            img_w =sel_img_w;
                            img_h =sel_img_h/3;
                        }else{
                            the_s_left=the_left;
                            the_s_right=the_left;
                            img_w =sel_img_w;
                        }
                        mBitmap_cp = ((pubapplication) this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(k),img_w,img_h);
                        canvas.drawBitmap(mBitmap_cp, the_s_left, the_s_right, null);
                        break;
                    // Layout 4 divides the width instead. The area is 640 − 60 = 580 across and
                    // 920 high. The first tile is 290×920 at (20, 20).
                    case 4:
                        sel_img_w =c_cur_pic_bg_w-the_left-the_right-the_left;
                        sel_img_h =c_cur_pic_bg_h-the_left-the_right;
                        if(k==0){
                            the_s_left=the_left;
                            the_s_right=the_left;
                            img_w =sel_img_w/2;
                            img_h =sel_img_h;
                        }else if(k==1){
                            // img_w is not set for this picture, so the second tile keeps the
                            // first tile's 290 width. Its left is 20 + 290 + 20 = 330, and it ends
                            // at 620.
                            the_s_left=the_left+img_w+the_left;
                            the_s_right=the_left;
                            img_h =sel_img_h;
                        }else{
                            the_s_left=the_left;
                            the_s_right=the_left;
                            img_h =sel_img_h;
                        }
                        mBitmap_cp = ((pubapplication) this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(k),img_w,img_h);
                        canvas.drawBitmap(mBitmap_cp, the_s_left, the_s_right, null);
                        break;
                    case 5:
                        //第一张铺满，第二张按首图宽度的1/3缩成方图放在右下角
                        img_w =c_cur_pic_bg_w-the_left-the_right;
                        img_h =c_cur_pic_bg_h-the_left-the_right;
                        if(k==0){
                            the_s_left=the_left;
                            the_s_right=the_left;
                            sel_img_w =img_w;
                            sel_img_h =img_h;
                        }else if(k==1){
                            // At 640×960 with margin 20, the first tile is 600×920. The second is
                            // a 600/3 = 200 square at left 20 + 600 − 200 = 420 and top 20 + 920 −
                            // 200 = 740, so its far corner meets the first tile's corner at (620,
                            // 940).
                            img_w =sel_img_w/3;
                            the_s_left=the_left+sel_img_w-img_w;
                            the_s_right=the_left+sel_img_h-img_w;
                            img_h =img_w;
                        }else{
                            the_s_left=the_left;
                            the_s_right=the_left;
                        }
                        mBitmap_cp = ((pubapplication) this.getApplication()).PicdecodeFile_5(m_loc_list_pic.get(k),img_w,img_h);
                        canvas.drawBitmap(mBitmap_cp, the_s_left, the_s_right, null);
                        break;
                }
            }
        }
        canvas.save();
        canvas.restore();
        return bitmap;
    }

	// Draws the listed pictures onto the background in the layout chosen by c_cur_pic_where
	private Bitmap combineBitmaps_3() {
		// Three-picture builder. It returns null when there is no background. Every layout ends in
		// one shared decode and draw after the switch, which uses c_L, c_T, c_w_d and c_h_d as
		// left, top, width and height.
		if(mBitmap_bg==null)return null;
		int c_Width = c_cur_pic_bg_w;//单位：dpi
		int c_Height = c_cur_pic_bg_h;//单位：dpi
		Bitmap bitmap = null; 
		bitmap = Bitmap.createBitmap(c_Width, c_Height, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		Typeface tf=Typeface.DEFAULT_BOLD;  
		paint.setTypeface(tf);paint.setColor(Color.WHITE);paint.setTextSize(12);//字体
		Canvas canvas = new Canvas(bitmap);
		RectF dst = new RectF(0, 0, c_Width, c_Height);  
		canvas.drawBitmap(mBitmap_bg, null, dst, null);
		if(mBitmap_cp!=null&&mBitmap_cp.isRecycled()==false){
			mBitmap_cp.recycle();//释放图片所占的内存
			mBitmap_cp=null;System.gc();//提醒系统及时回收
		}
		//复制图片到背景图中
		int c_L=c_cur_pic_bj,c_T=0;//单位：dpi
		int c_w_s;//单位：dpi
		int c_h_s;//单位：dpi
		// width and height carry over between pictures
		int c_w_d=150;
		int c_h_d=150;
		// Indexes start at 0 even when earlier entries are empty. An empty entry therefore leaves
		// its slot blank, and the later pictures keep their own positions.
		for(int i=0;i<m_loc_list_pic.size();i++){
			if(m_loc_list_pic.get(i).length()>0){//多图合成无效时加空白
				switch(c_cur_pic_where){
				// Layout 1, three full-width rows. At 640×960 with margin 20, the width is 600;
				// every branch resets c_L to the margin, so it stays 600. The height is (960 −
				// 80)/3 = 293, and the tops are 20, 333 and 646, with the last row ending at 939.
				case 1://一寸九宫格
					c_w_d=c_Width-c_L-c_L;//单位：dpi
					c_h_d=(c_Height-c_L-c_L-c_L-c_L)/3;//单位：dpi
					switch(i){
					case 0:
					default:
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					case 1:
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj+c_h_d+c_cur_pic_bj;
						break;
					case 2:
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj+c_h_d+c_cur_pic_bj+c_h_d+c_cur_pic_bj;
						break;
					}
					break;
				// Layout 2: a picture of 2/3 height on top and two half-width pictures below. At
				// 640×960 with margin 20, the area is 600×900, and the first picture is 600×600 at
				// (20, 20).
				case 2://寸
					c_w_s=c_Width-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					c_h_s=c_Height-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					switch(i){
					case 0:
						c_w_d=c_w_s;
						c_h_d=c_h_s/3*2;
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					// c_T is computed from the first picture's c_h_d before c_h_d is reassigned:
					// 20 + 600 + 20 = 640. The width is (600 − 20)/2 = 290 and the height is 300.
					case 1:
						c_w_d=(c_w_s-c_cur_pic_bj)/2;
						c_T=c_cur_pic_bj+c_h_d+c_cur_pic_bj;// below the previous picture
						c_h_d=c_h_s/3;
						c_L=c_cur_pic_bj;
						break;
					// Third picture: 290×300 at left 20 + 290 + 20 = 330 and top 640, ending at
					// 620 and 940.
					case 2:
						c_w_d=(c_w_s-c_cur_pic_bj)/2;
						c_h_d=c_h_s/3;
						c_L=c_cur_pic_bj+c_w_d+c_cur_pic_bj;
						c_T=c_cur_pic_bj+c_h_s/3*2+c_cur_pic_bj;
						break;
					// A fourth or later entry reuses the current height at the top-left. cllocpic
					// only ever passes three entries.
					default:
						c_w_d=c_w_s;
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					}
					break;
				// Layout 3 is the same arrangement split in halves: 600×450 on top, then two
				// 290×450 pictures at (20, 490) and (330, 490).
				case 3://寸
					c_w_s=c_Width-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					c_h_s=c_Height-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					switch(i){
					case 0:
						c_w_d=c_w_s;
						c_h_d=c_h_s/2;
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					case 1:
						c_w_d=(c_w_s-c_cur_pic_bj)/2;
						c_T=c_cur_pic_bj+c_h_d+c_cur_pic_bj;// below the previous picture
						c_h_d=c_h_s/2;
						c_L=c_cur_pic_bj;
						break;
					case 2:
						c_w_d=(c_w_s-c_cur_pic_bj)/2;
						c_h_d=c_h_s/2;
						c_L=c_cur_pic_bj+c_w_d+c_cur_pic_bj;
						c_T=c_cur_pic_bj+c_h_s/2+c_cur_pic_bj;
						break;
					default:
						c_w_d=c_w_s;
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					}
					break;
				// Layout 4: one full-height picture on the left and two stacked on the right. At
				// 640×960 with margin 20, the area is 580 wide and 920 high. The first picture is
				// 290×920 at (20, 20), and the second is 290×450 at (330, 20).
				case 4://寸
					c_w_s=c_Width-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					c_h_s=c_Height-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					switch(i){
					case 0:
						c_w_d=c_w_s/2;
						c_h_d=c_h_s;
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					case 1:
						c_w_d=c_w_s/2;
						c_h_d=(c_h_s-c_cur_pic_bj)/2;
						c_L=c_cur_pic_bj+c_w_d+c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					// The top again uses the previous picture's height before that height is
					// reassigned: 20 + 450 + 20 = 490.
					case 2:
						c_w_d=c_w_s/2;
						c_T=c_cur_pic_bj+c_h_d+c_cur_pic_bj;// below the previous picture
						c_h_d=(c_h_s-c_cur_pic_bj)/2;
						c_L=c_cur_pic_bj+c_w_d+c_cur_pic_bj;
						break;
					default:
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					}
					break;
				// Layout 5: 600×600 on top, then two bottom tiles 300 high at top 640. Their
				// widths are (580/3)×2 = 386 and 580/3 = 193, at lefts 20 and 20 + 386 + 20 = 426.
				case 5://寸
					c_w_s=c_Width-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					c_h_s=c_Height-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					switch(i){
					case 0:
						c_w_d=c_w_s;
						c_h_d=c_h_s/3*2;
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					case 1:
						c_w_d=(c_w_s-c_cur_pic_bj)/3*2;
						c_h_d=c_h_s/3;
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj+c_h_s/3*2+c_cur_pic_bj;
						break;
					case 2:
						c_w_d=(c_w_s-c_cur_pic_bj)/3;
						c_h_d=c_h_s/3;
						c_L=c_cur_pic_bj+c_w_d*2+c_cur_pic_bj;
						c_T=c_cur_pic_bj+c_h_s/3*2+c_cur_pic_bj;
						break;
					default:
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					}
					break;
				// Layout 6: three full-width rows with heights in the ratio 1:2:3. The height area
				// is 960 − 80 = 880, whose sixth is 146. Heights 146, 292 and 438 sit at tops 20,
				// 186 and 498, and the last ends at 936.
				case 6://寸
					c_w_s=c_Width-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					c_h_s=c_Height-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					switch(i){
					case 0:
						c_w_d=c_w_s;
						c_h_d=c_h_s/6;
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					case 1:
						c_w_d=c_w_s;
						c_h_d=c_h_s/6*2;
						c_L=c_cur_pic_bj;
						c_T=c_h_s/6+c_cur_pic_bj+c_cur_pic_bj;
						break;
					case 2:
						c_w_d=c_w_s;
						c_h_d=c_h_s/6*3;
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj+c_h_s/6+c_h_s/6*2+c_cur_pic_bj+c_cur_pic_bj;
						break;
					default:
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					}
					break;
				// Layout 7: a narrow and a wide picture share the top 2/5, and one full-width
				// picture takes the lower 3/5. With area 600×900: 193×360 at (20, 20), 386×360 at
				// left 20 + 386/2 + 20 = 233, then 600×540 at top 360 + 40 = 400.
				case 7://寸
					c_w_s=c_Width-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					c_h_s=c_Height-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					switch(i){
					case 0:
						c_w_d=(c_w_s-c_cur_pic_bj)/3;
						c_h_d=c_h_s/5*2;
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					case 1:
						c_w_d=(c_w_s-c_cur_pic_bj)/3*2;
						c_h_d=c_h_s/5*2;
						c_L=c_cur_pic_bj+c_w_d/2+c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					case 2:
						c_w_d=c_w_s;
						c_h_d=c_h_s/5*3;
						c_L=c_cur_pic_bj;
						c_T=c_h_s/5*2+c_cur_pic_bj+c_cur_pic_bj;
						break;
					default:
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					}
					break;
				// Layout 8: two stacked pictures on the left in a 2:1 ratio and one full-height
				// picture on the right. With area 580×920: 290×600 at (20, 20), 290×300 at top 20
				// + 300×2 + 20 = 640, then 290×920 at left 330.
				case 8://寸
					c_w_s=c_Width-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					c_h_s=c_Height-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					switch(i){
					case 0:
						c_w_d=c_w_s/2;
						c_h_d=(c_h_s-c_cur_pic_bj)/3*2;
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					case 1:
						c_w_d=c_w_s/2;
						c_h_d=(c_h_s-c_cur_pic_bj)/3;
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj+c_h_d*2+c_cur_pic_bj;
						break;
					case 2:
						c_w_d=c_w_s/2;
						c_h_d=c_h_s;
						c_L=c_cur_pic_bj+c_w_d+c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					default:
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					}
					break;
				// Layout 9: a full-height picture 3/5 of the width on the left and two stacked
				// pictures on the right. With area 580×920: 348×920 at (20, 20), then 232×450
				// tiles at left 20 + 348 + 20 = 388, tops 20 and 490.
				case 9://寸 
					c_w_s=c_Width-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					c_h_s=c_Height-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					switch(i){
					case 0:
						c_w_d=c_w_s/5*3;
						c_h_d=c_h_s;
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					case 1:
						c_w_d=c_w_s/5*2;
						c_h_d=(c_h_s-c_cur_pic_bj)/2;
						c_L=c_cur_pic_bj+c_w_s/5*3+c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					case 2:
						c_w_d=c_w_s/5*2;
						c_h_d=(c_h_s-c_cur_pic_bj)/2;
						c_L=c_cur_pic_bj+c_w_s/5*3+c_cur_pic_bj;
						c_T=c_cur_pic_bj+c_h_d+c_cur_pic_bj;
						break;
					default:
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					}
					break;
				// Layout 10: two half-width pictures 2/3 of the height on top and one picture
				// below. With area 580×900: 290×600 at (20, 20) and (330, 20). The last is 580 +
				// 20 = 600 wide and 300 high at top 20 + 600 + 20 = 640.
				case 10://寸
					c_w_s=c_Width-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					c_h_s=c_Height-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj;//单位：dpi
					switch(i){
					case 0:
						c_w_d=c_w_s/2;
						c_h_d=c_h_s/3*2;
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					case 1:
						c_w_d=c_w_s/2;
						c_h_d=c_h_s/3*2;
						c_L=c_cur_pic_bj+c_w_d+c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					case 2:
						c_w_d=c_w_s+c_cur_pic_bj;
						c_h_d=c_h_s/3;
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj+c_h_d*2+c_cur_pic_bj;
						break;
					default:
						c_L=c_cur_pic_bj;
						c_T=c_cur_pic_bj;
						break;
					}
					break;
				default:
					// unknown layout: the picture is not drawn
					continue;
				}
				// Shared decode and draw for every layout that did not continue, requesting a
				// decode of c_w_d × c_h_d.
				mBitmap_cp=((pubapplication)getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), c_w_d, c_h_d);
				canvas.drawBitmap(mBitmap_cp, c_L, c_T, null); 
			}
		}
		canvas.save();canvas.restore();//保存图层
		return bitmap;
	}

	/**
	 * Four-picture builder. Each layout computes the usable area after the margins, then a size
	 * and position for each index, reusing the margin as the gap between tiles. Indexes beyond 3
	 * fall to each layout's default, which draws at the top-left corner with the last size. A
	 * layout outside 1 to 10 draws nothing.
	 */
	private Bitmap combineBitmaps_4() {
		if (mBitmap_bg == null) {
			return null;
		}
		
		int newBgWidth = c_cur_pic_bg_w;
		int newBgHeight = c_cur_pic_bg_h;
				
		// The output canvas has the configured size, and the background is stretched onto it
		// below.
		Bitmap newmap = Bitmap.createBitmap(newBgWidth, newBgHeight,
				Bitmap.Config.ARGB_8888);

		Paint mPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		mPaint1.setTextSize(12);
		mPaint1.setTypeface(Typeface.DEFAULT_BOLD);
		mPaint1.setColor(Color.WHITE);
		Canvas canvas = new Canvas(newmap);
		RectF mrectf = new RectF(0, 0, newBgWidth, newBgHeight);
		canvas.drawBitmap(mBitmap_bg, null, mrectf, null);
		if (mBitmap_cp != null && !mBitmap_cp.isRecycled()) {
			mBitmap_cp.recycle();
			mBitmap_cp = null;
			System.gc();
		}
		
		int c_cur_pic_x = 0; // 照片起始位置	
		int c_cur_pic_y = 0; // 照片起始位置		
		// These carry over between pictures. Only the default branches rely on the carried size.
		int c_cur_pic_h = 150; // 照片大小高度 
		int c_cur_pic_w = 150; // 照片大小宽度
		int c_cur_area_w = 0; // 版面可用宽度
		int c_cur_area_h = 0; // 版面可用高度
		
		int od_size=m_loc_list_pic.size();
		for (int i=0;i<od_size;i++) {  
			if (m_loc_list_pic.get(i).length() > 0) {
				 
				switch (c_cur_pic_where) {
				// At 640×960 with margin 20, tiles are (640 − 60)/2 = 290 by (960 − 60)/2 = 450,
				// placed at lefts 20 and 330 and tops 20 and 490.
				case 1:// 田字四格
					c_cur_pic_w=(newBgWidth - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj)/2;
					c_cur_pic_h=(newBgHeight- c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj)/2;
					switch (i) {
					case 0:
					default:
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj;
					break;					
					case 1:
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_w+c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj; 
					break;
					case 2:
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_h+c_cur_pic_bj;
					break;
					case 3:
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_w+c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_h+c_cur_pic_bj;
					break;					
					}	
					// 取照片加入背景   
					mBitmap_cp = ((pubapplication) getApplication())
					.PicdecodeFile_5(m_loc_list_pic.get(i), c_cur_pic_w,
							c_cur_pic_h);
					canvas.drawBitmap(mBitmap_cp, c_cur_pic_x,
							c_cur_pic_y, null);
					break;
				// Area 600×900. The first picture is 600×600 at (20, 20). The three below are (600
				// − 40)/3 = 186 wide and 300 high, at top 20 + 300×2 + 20 = 640 and lefts 20, 226
				// and 432.
				case 2:// 上一大下三小
					c_cur_area_w=(newBgWidth - c_cur_pic_bj - c_cur_pic_bj);
					c_cur_area_h=(newBgHeight- c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj);
					switch (i) {
					case 0:
						c_cur_pic_w=c_cur_area_w;
						c_cur_pic_h=(c_cur_area_h/3*2);
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj;
					break;					
					case 1:
						c_cur_pic_w=(c_cur_area_w-c_cur_pic_bj-c_cur_pic_bj)/3;
						c_cur_pic_h=c_cur_area_h/3;
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_h*2+c_cur_pic_bj;
					break;
					case 2:
						c_cur_pic_w=(c_cur_area_w-c_cur_pic_bj-c_cur_pic_bj)/3;
						c_cur_pic_h=c_cur_area_h/3;
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_w+c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_h*2+c_cur_pic_bj;
					break;
					case 3:
						c_cur_pic_w=(c_cur_area_w-c_cur_pic_bj-c_cur_pic_bj)/3;
						c_cur_pic_h=c_cur_area_h/3;
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_w+c_cur_pic_bj+c_cur_pic_w+c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_h*2+c_cur_pic_bj;
					break;
					default:// 多出的照片放在左上角,沿用上一张的尺寸
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj;
					break;
					}	
					// 取照片加入背景   
					mBitmap_cp = ((pubapplication) getApplication())
					.PicdecodeFile_5(m_loc_list_pic.get(i), c_cur_pic_w,
							c_cur_pic_h);
					canvas.drawBitmap(mBitmap_cp, c_cur_pic_x,
							c_cur_pic_y, null);
					 
					break;
				// Area 600×900. A 290×450 picture at (20, 20); two 290×215 tiles on the right at
				// (330, 20) and (330, 255), since (450 − 20)/2 = 215; then 600×450 at top 20 + 20
				// + 450 = 490.
				case 3:// 上排一大二小,下排一张
					c_cur_area_w=(newBgWidth - c_cur_pic_bj - c_cur_pic_bj);
					c_cur_area_h=(newBgHeight- c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj);
					switch (i) {
					case 0:
						c_cur_pic_w=(c_cur_area_w-c_cur_pic_bj)/2;
						c_cur_pic_h=c_cur_area_h/2;
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj; 
						break;
					case 1:
						c_cur_pic_w=(c_cur_area_w-c_cur_pic_bj)/2;
						c_cur_pic_h=(c_cur_area_h/2-c_cur_pic_bj)/2;
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_w+c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj; 
						break;
					case 2:
						c_cur_pic_w=(c_cur_area_w-c_cur_pic_bj)/2;
						c_cur_pic_h=(c_cur_area_h/2-c_cur_pic_bj)/2;
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_w+c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_h+c_cur_pic_bj;
						break;
					case 3:
						c_cur_pic_w=c_cur_area_w;
						c_cur_pic_h=c_cur_area_h/2;
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_h;
						break;
					default:// 多出的照片放在左上角,沿用上一张的尺寸
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj;
						break;
					}	
					// 取照片加入背景   
					mBitmap_cp = ((pubapplication) getApplication())
					.PicdecodeFile_5(m_loc_list_pic.get(i), c_cur_pic_w,
							c_cur_pic_h);
					canvas.drawBitmap(mBitmap_cp, c_cur_pic_x,
							c_cur_pic_y, null);
					break;
				// Area 580×900. The top row is 348 (3/5) then 232 (2/5) wide, at lefts 20 and 348
				// + 40 = 388. The bottom row swaps them: 232 at left 20 and 348 at 232 + 40 = 272.
				// All tiles are 450 high, at tops 20 and 490.
				case 4:// 上下两排,宽度3:2与2:3错开
					c_cur_area_w=(newBgWidth - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj);
					c_cur_area_h=(newBgHeight- c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj);
					switch (i) {
					case 0:
						c_cur_pic_w=c_cur_area_w/5*3;
						c_cur_pic_h=c_cur_area_h/2;
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj; 
						break;
					case 1:
						c_cur_pic_w=c_cur_area_w/5*2;
						c_cur_pic_h=c_cur_area_h/2;
						c_cur_pic_x=c_cur_area_w/5*3+c_cur_pic_bj+c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj; 
						break;
					case 2:
						c_cur_pic_w=c_cur_area_w/5*2;
						c_cur_pic_h=c_cur_area_h/2;
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_h+c_cur_pic_bj;
						break;
					case 3:
						c_cur_pic_w=c_cur_area_w/5*3;
						c_cur_pic_h=c_cur_area_h/2;
						c_cur_pic_x=c_cur_area_w/5*2+c_cur_pic_bj+c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_h+c_cur_pic_bj;
						break;
					default:// 多出的照片放在左上角,沿用上一张的尺寸
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj;
						break;
					}	
					// 取照片加入背景   
					mBitmap_cp = ((pubapplication) getApplication())
					.PicdecodeFile_5(m_loc_list_pic.get(i), c_cur_pic_w,
							c_cur_pic_h);
					canvas.drawBitmap(mBitmap_cp, c_cur_pic_x,
							c_cur_pic_y, null);
					break;
				// Area 580×920. A 290×920 picture on the left, and three 290×293 tiles at left 330
				// and tops 20, 333 and 646, since (920 − 40)/3 = 293.
				case 5:// 左一大,右三小
					c_cur_area_w=(newBgWidth - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj);
					c_cur_area_h=(newBgHeight- c_cur_pic_bj - c_cur_pic_bj);
					switch (i) {
					case 0:
						c_cur_pic_w=c_cur_area_w/2;
						c_cur_pic_h=c_cur_area_h;
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj; 
						break;
					case 1:
						c_cur_pic_w=c_cur_area_w/2;
						c_cur_pic_h=(c_cur_area_h-c_cur_pic_bj-c_cur_pic_bj)/3;
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_w+c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj; 
						break;
					case 2:
						c_cur_pic_w=c_cur_area_w/2;
						c_cur_pic_h=(c_cur_area_h-c_cur_pic_bj-c_cur_pic_bj)/3;
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_w+c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_h+c_cur_pic_bj;
						break;
					case 3:
						c_cur_pic_w=c_cur_area_w/2;
						c_cur_pic_h=(c_cur_area_h-c_cur_pic_bj-c_cur_pic_bj)/3;
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_w+c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_h+c_cur_pic_bj+c_cur_pic_h;
						break;
					default:// 多出的照片放在左上角,沿用上一张的尺寸
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj;
						break;
					}	
					// 取照片加入背景   
					mBitmap_cp = ((pubapplication) getApplication())
					.PicdecodeFile_5(m_loc_list_pic.get(i), c_cur_pic_w,
							c_cur_pic_h);
					canvas.drawBitmap(mBitmap_cp, c_cur_pic_x,
							c_cur_pic_y, null);
					break;
				// Area 580×920, with a unit of (920 − 40)/6 = 146. The left tiles are 438, 292 and
				// 146 high at tops 20, 478 and 790. The fourth picture is 290×920 at left 330.
				// Because c_cur_pic_h is divided first and multiplied afterwards, the rounding of
				// the sixth carries into each height.
				case 6:// 左三张,右一大
					c_cur_area_w=(newBgWidth - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj);
					c_cur_area_h=(newBgHeight- c_cur_pic_bj - c_cur_pic_bj);
					switch (i) {
					case 0:
						c_cur_pic_w=c_cur_area_w/2;
						c_cur_pic_h=(c_cur_area_h-c_cur_pic_bj-c_cur_pic_bj)/6;
						c_cur_pic_h=c_cur_pic_h*3;
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj; 
						break;
					case 1:
						c_cur_pic_w=c_cur_area_w/2;
						c_cur_pic_h=(c_cur_area_h-c_cur_pic_bj-c_cur_pic_bj)/6;
						c_cur_pic_h=(c_cur_pic_h*2);
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_bj+(c_cur_pic_h/2)*3; 
						break;
					case 2:
						c_cur_pic_w=c_cur_area_w/2;
						c_cur_pic_h=(c_cur_area_h-c_cur_pic_bj-c_cur_pic_bj)/6;
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_h*3+c_cur_pic_bj+c_cur_pic_h*2;
						break;
					case 3:
						c_cur_pic_w=c_cur_area_w/2;
						c_cur_pic_h=c_cur_area_h;
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_w;
						c_cur_pic_y=c_cur_pic_bj;
						break;
					default:// 多出的照片放在左上角,沿用上一张的尺寸
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj;
						break;
					}	
					// 取照片加入背景   
					mBitmap_cp = ((pubapplication) getApplication())
					.PicdecodeFile_5(m_loc_list_pic.get(i), c_cur_pic_w,
							c_cur_pic_h);
					canvas.drawBitmap(mBitmap_cp, c_cur_pic_x,
							c_cur_pic_y, null);
					break;
				// Area 580×900. The left column holds 290×600 at (20, 20) and 290×300 at (20,
				// 640). The right column holds 290×300 at (330, 20) and 290×600 at (330, 340).
				case 7:// 左列上大下小,右列上小下大
					c_cur_area_w=(newBgWidth - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj);
					c_cur_area_h=(newBgHeight- c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj);
					switch (i) {
					case 0:
						c_cur_pic_w=c_cur_area_w/2;
						c_cur_pic_h=(c_cur_area_h/3)*2;
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj; 
						break;
					case 1:
						c_cur_pic_w=c_cur_area_w / 2;
						c_cur_pic_h=c_cur_area_h/3;
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_bj +c_cur_pic_w; 
						c_cur_pic_y=c_cur_pic_bj;
						break;
					case 2:
						c_cur_pic_w=c_cur_area_w / 2;
						c_cur_pic_h=c_cur_area_h/3;
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_h*2;
						break;
					case 3:
						c_cur_pic_w=c_cur_area_w / 2;
						c_cur_pic_h=c_cur_area_h/3;
						c_cur_pic_h=c_cur_pic_h*2;
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_w;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_h/2;
						break;
					default:// 多出的照片放在左上角,沿用上一张的尺寸
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj;
						break;
					}	
					// 取照片加入背景   
					mBitmap_cp = ((pubapplication) getApplication())
					.PicdecodeFile_5(m_loc_list_pic.get(i), c_cur_pic_w,
							c_cur_pic_h);
					canvas.drawBitmap(mBitmap_cp, c_cur_pic_x,
							c_cur_pic_y, null);
					break;
				// Mirror of layout 7. Left column: 290×300 at (20, 20) and 290×600 at (20, 340).
				// Right column: 290×600 at (330, 20) and 290×300 at (330, 640).
				case 8:// 左列上小下大,右列上大下小
					c_cur_area_w=(newBgWidth - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj);
					c_cur_area_h=(newBgHeight- c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj);
					switch (i) {
					case 0:
						c_cur_pic_w=c_cur_area_w/2;
						c_cur_pic_h=(c_cur_area_h/3);
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj; 
						break;
					case 1:
						c_cur_pic_w=c_cur_area_w / 2;
						c_cur_pic_h=c_cur_area_h/3;
						c_cur_pic_h=c_cur_pic_h*2;
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_bj +c_cur_pic_w; 
						c_cur_pic_y=c_cur_pic_bj;
						break;
					case 2:
						c_cur_pic_w=c_cur_area_w / 2;
						c_cur_pic_h=c_cur_area_h/3;
						c_cur_pic_h=c_cur_pic_h*2;
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_h/2;
						break;
					case 3:
						c_cur_pic_w=c_cur_area_w / 2;
						c_cur_pic_h=c_cur_area_h/3;
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_w;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_h*2;
						break;
					default:// 多出的照片放在左上角,沿用上一张的尺寸
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj;
						break;
					}	
					// 取照片加入背景   
					mBitmap_cp = ((pubapplication) getApplication())
					.PicdecodeFile_5(m_loc_list_pic.get(i), c_cur_pic_w,
							c_cur_pic_h);
					canvas.drawBitmap(mBitmap_cp, c_cur_pic_x,
							c_cur_pic_y, null);
					break;
				// Area 580×900, with a third of 193×300. Tiles: 193×300 at (20, 20), 386×300 at
				// left 20 + 20 + 193 = 233, 193×600 at (20, 340), and 386×600 at (233, 340). Each
				// left position halves the just-doubled width to get back to a single third.
				case 9:// 九宫格 
					c_cur_area_w=(newBgWidth - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj);
					c_cur_area_h=(newBgHeight- c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj);
					switch (i) {
					case 0:
						c_cur_pic_w=c_cur_area_w/3;
						c_cur_pic_h=c_cur_area_h/3;
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj; 
						break;
					case 1:
						c_cur_pic_w=c_cur_area_w / 3;
						c_cur_pic_w=c_cur_pic_w*2;
						c_cur_pic_h=c_cur_area_h/3;
						c_cur_pic_y=c_cur_pic_bj; 
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_w/2;
						
						break;
					case 2:
						c_cur_pic_w=c_cur_area_w/3;
						c_cur_pic_h=c_cur_area_h/3;
						c_cur_pic_h=c_cur_pic_h*2;
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_h/2;
						break;
					case 3:
						c_cur_pic_w=c_cur_area_w/3;
						c_cur_pic_w=c_cur_pic_w*2;
						c_cur_pic_h=c_cur_area_h/3;
						c_cur_pic_h=c_cur_pic_h*2;
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_w/2;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_h/2;
						break;
					default:// 多出的照片放在左上角,沿用上一张的尺寸
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj;
						break;
					}	
					// 取照片加入背景   
					mBitmap_cp = ((pubapplication) getApplication())
					.PicdecodeFile_5(m_loc_list_pic.get(i), c_cur_pic_w,
							c_cur_pic_h);
					canvas.drawBitmap(mBitmap_cp, c_cur_pic_x,
							c_cur_pic_y, null);
					break;
				// The reverse of layout 9: 386×600 at (20, 20), 193×600 at left 20 + 20 + 386 =
				// 426, 386×300 at (20, 640), and 193×300 at (426, 640).
				case 10:// 九宫格 
					c_cur_area_w=(newBgWidth - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj);
					c_cur_area_h=(newBgHeight- c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj);
					switch (i) {
					case 0:
						c_cur_pic_w=c_cur_area_w/3;
						c_cur_pic_w=c_cur_pic_w*2;
						c_cur_pic_h=c_cur_area_h/3;
						c_cur_pic_h=c_cur_pic_h*2;
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj; 
						break;
					case 1:
						c_cur_pic_w=c_cur_area_w / 3;
						c_cur_pic_h=c_cur_area_h/3;
						c_cur_pic_h=c_cur_pic_h*2;
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_w*2;
						c_cur_pic_y=c_cur_pic_bj; 
						break;
					case 2:
						c_cur_pic_w=c_cur_area_w/3;
						c_cur_pic_w=c_cur_pic_w*2;
						c_cur_pic_h=c_cur_area_h/3;
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_h*2;
						break;
					case 3:
						c_cur_pic_w=c_cur_area_w/3;
						c_cur_pic_h=c_cur_area_h/3;
						c_cur_pic_x=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_w*2;
						c_cur_pic_y=c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_h*2;
						break;
					default:// 多出的照片放在左上角,沿用上一张的尺寸
						c_cur_pic_x=c_cur_pic_bj;
						c_cur_pic_y=c_cur_pic_bj;
						break;
					}	
					// 取照片加入背景   
					mBitmap_cp = ((pubapplication) getApplication())
					.PicdecodeFile_5(m_loc_list_pic.get(i), c_cur_pic_w,
							c_cur_pic_h);
					canvas.drawBitmap(mBitmap_cp, c_cur_pic_x,
							c_cur_pic_y, null);
					break;
				}   
			}
		}

		canvas.save(); 
		canvas.restore();
		
		return newmap;
	}  

	/**
	 * Five-picture builder with layouts 1 to 11. c_cur_pic_bj_1 and c_cur_pic_bj_2 hold the usable
	 * width and height after the margins. pic_cell_w and pic_cell_h keep a size set while drawing
	 * an earlier index, and later indexes reuse it. Layout values outside 1 to 11 draw nothing.
	 */
	private Bitmap combineBitmaps_5() {
		// 将多张图片组合成一张图片
		if (null == mBitmap_bg) {
			return null;
		}
		// 处理照片成新的bitmap
		Bitmap newBitmap = Bitmap.createBitmap(c_cur_pic_bg_w, c_cur_pic_bg_h,
				Bitmap.Config.ARGB_8888);
		Paint photoPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		photoPaint.setTextSize(12.0f); // 设置字体大小
		photoPaint.setTypeface(Typeface.DEFAULT_BOLD); // 粗体
		photoPaint.setColor(Color.WHITE);// 白色
		// 构造这个 Bitmap 要用来绘制的 Canvas 对象
		Canvas photoCanvas = new Canvas(newBitmap);
		RectF mRectF = new RectF(0.0f, 0.0f, c_cur_pic_bg_w, c_cur_pic_bg_h);
		photoCanvas.drawBitmap(mBitmap_bg, null, mRectF, null);
		// 处理照片
		int pic_where = c_cur_pic_where;
		int c_cur_pic_bj_base = c_cur_pic_bj;
		int c_cur_pic_bj_1;// 可用宽度
		int c_cur_pic_bj_2;// 可用高度
		int pic_from_left;
		int pic_from_top;
		// xR and yR are the top-left corner that every default branch draws at.
		int xR = c_cur_pic_bj_base;
		int yR = c_cur_pic_bj_base;
		int wR = 150;
		int hR = 150;
		// 前面的照片定下的格宽、格高，后面的照片沿用
		int pic_cell_w = 0;
		int pic_cell_h = 0;
		if (mBitmap_cp != null && !mBitmap_cp.isRecycled()) {
			mBitmap_cp.recycle();// 释放资源
			mBitmap_cp = null;// 一定要设为空
			System.gc();// 释放后系统会自动回收，但也可以提示系统进行回收
		}

		for (int i = 0; i < m_loc_list_pic.size(); i++) {
			// Empty paths are skipped before any size is computed, so a skipped index also leaves
			// unassigned the cell sizes it would have set.
			if (m_loc_list_pic.get(i).length() <= 0) {
				continue;
			}
			switch (pic_where) {
			// At 640×960 with margin 20, the area is 580×920. The first picture is 348×920. Four
			// tiles on the right are 232 wide and (920 − 60)/4 = 215 high, at left 348 + 40 = 388
			// and tops 20, 255, 490 and 725.
			case 1:
				c_cur_pic_bj_1 = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
				c_cur_pic_bj_2 = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj;
				switch (i) {
				case 0:
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj_base;
					wR = c_cur_pic_bj_1 / 5 * 3;// 横向左部份较长
					hR = c_cur_pic_bj_2;
					break;
				case 1:
					wR = c_cur_pic_bj_1 / 5 * 2;
					hR = (c_cur_pic_bj_2 - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 4;// 每格高度
					pic_cell_h = hR;
					pic_from_left = c_cur_pic_bj_1 / 5 * 3 + c_cur_pic_bj + c_cur_pic_bj;
					pic_from_top = c_cur_pic_bj_base;
					break;
				case 2:
					wR = c_cur_pic_bj_1 / 5 * 2;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj_1 / 5 * 3 + c_cur_pic_bj + c_cur_pic_bj;
					pic_from_top = c_cur_pic_bj + pic_cell_h + c_cur_pic_bj;
					break;
				case 3:
					wR = c_cur_pic_bj_1 / 5 * 2;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj_1 / 5 * 3 + c_cur_pic_bj + c_cur_pic_bj;
					pic_from_top = c_cur_pic_bj + pic_cell_h + c_cur_pic_bj + pic_cell_h
							+ c_cur_pic_bj;
					break;
				case 4:
					wR = c_cur_pic_bj_1 / 5 * 2;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj_1 / 5 * 3 + c_cur_pic_bj + c_cur_pic_bj;
					pic_from_top = c_cur_pic_bj + pic_cell_h + c_cur_pic_bj + pic_cell_h
							+ c_cur_pic_bj + pic_cell_h + c_cur_pic_bj;
					break;
				default:
					pic_from_left = xR;
					pic_from_top = yR;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), wR, hR);
				photoCanvas.drawBitmap(mBitmap_cp, pic_from_left, pic_from_top, null);
				break;
			// Area 580×920. A 386×450 tile at (20, 20) and another at (20, 490). Three 193×293
			// tiles on the right at left 20 + 386 + 20 = 426, tops 20, 333 and 646.
			case 2:
				c_cur_pic_bj_1 = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
				c_cur_pic_bj_2 = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj;
				switch (i) {
				case 0:
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj_base;
					wR = c_cur_pic_bj_1 / 3 * 2;
					hR = (c_cur_pic_bj_2 - c_cur_pic_bj) / 2;// 每格高度
					pic_cell_w = wR;
					break;
				case 1:
					wR = c_cur_pic_bj_1 / 3;
					hR = (c_cur_pic_bj_2 - c_cur_pic_bj - c_cur_pic_bj) / 3;
					pic_cell_h = hR;
					pic_from_left = c_cur_pic_bj + pic_cell_w + c_cur_pic_bj;
					pic_from_top = c_cur_pic_bj_base;
					break;
				case 2:
					wR = c_cur_pic_bj_1 / 3;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj + pic_cell_w + c_cur_pic_bj;
					pic_from_top = c_cur_pic_bj + pic_cell_h + c_cur_pic_bj;
					break;
				case 3:
					wR = pic_cell_w;
					hR = (c_cur_pic_bj_2 - c_cur_pic_bj) / 2;
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj + hR + c_cur_pic_bj;
					break;
				case 4:
					wR = c_cur_pic_bj_1 / 3;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj + pic_cell_w + c_cur_pic_bj;
					pic_from_top = c_cur_pic_bj + pic_cell_h + c_cur_pic_bj + pic_cell_h
							+ c_cur_pic_bj;
					break;
				default:
					pic_from_left = xR;
					pic_from_top = yR;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), wR, hR);
				photoCanvas.drawBitmap(mBitmap_cp, pic_from_left, pic_from_top, null);
				break;
			// Area 600×920. A 386×600 tile at (20, 20), two 193×290 tiles beside it at (426, 20)
			// and (426, 330), then 386×300 at (20, 640) and 193×300 at (426, 640).
			case 3:
				c_cur_pic_bj_1 = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
				c_cur_pic_bj_2 = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj;
				switch (i) {
				case 0:
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj_base;
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 3 * 2;
					hR = (c_cur_pic_bj_2 - c_cur_pic_bj) / 3 * 2;
					pic_cell_w = wR;
					pic_cell_h = hR;
					break;
				case 1:
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 3;
					hR = (pic_cell_h - c_cur_pic_bj) / 2;
					pic_from_left = c_cur_pic_bj + pic_cell_w + c_cur_pic_bj;
					pic_from_top = c_cur_pic_bj_base;
					break;
				case 2:
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 3;
					hR = (pic_cell_h - c_cur_pic_bj) / 2;
					pic_from_left = c_cur_pic_bj + pic_cell_w + c_cur_pic_bj;
					pic_from_top = c_cur_pic_bj + hR + c_cur_pic_bj;
					break;
				case 3:
					wR = pic_cell_w;
					hR = (c_cur_pic_bj_2 - c_cur_pic_bj) / 3;
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + pic_cell_h;
					break;
				case 4:
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 3;
					hR = (c_cur_pic_bj_2 - c_cur_pic_bj) / 3;
					pic_from_left = c_cur_pic_bj + pic_cell_w + c_cur_pic_bj;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj
							+ (pic_cell_h - c_cur_pic_bj) / 2 * 2;
					break;
				default:
					pic_from_left = xR;
					pic_from_top = yR;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), wR, hR);
				photoCanvas.drawBitmap(mBitmap_cp, pic_from_left, pic_from_top, null);
				break;
			// Area 600×900. A 600×450 picture on top, then four 290×215 tiles below at lefts 20
			// and 330 and tops 490 and 20 + 20 + 20 + 215 + 450 = 725.
			case 4:
				c_cur_pic_bj_1 = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
				c_cur_pic_bj_2 = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
				switch (i) {
				case 0:
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj_base;
					wR = c_cur_pic_bj_1;
					hR = c_cur_pic_bj_2 / 2;
					pic_cell_h = hR;
					break;
				case 1:
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 2;
					hR = (pic_cell_h - c_cur_pic_bj) / 2;
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj + pic_cell_h + c_cur_pic_bj;
					break;
				case 2:
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 2;
					hR = (pic_cell_h - c_cur_pic_bj) / 2;
					pic_from_left = c_cur_pic_bj + wR + c_cur_pic_bj;
					pic_from_top = c_cur_pic_bj + pic_cell_h + c_cur_pic_bj;
					break;
				case 3:
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 2;
					hR = (pic_cell_h - c_cur_pic_bj) / 2;
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj
							+ hR + pic_cell_h;
					break;
				case 4:
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 2;
					hR = (pic_cell_h - c_cur_pic_bj) / 2;
					pic_from_left = c_cur_pic_bj + wR + c_cur_pic_bj;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj
							+ hR + pic_cell_h;
					break;
				default:
					pic_from_left = xR;
					pic_from_top = yR;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), wR, hR);
				photoCanvas.drawBitmap(mBitmap_cp, pic_from_left, pic_from_top, null);
				break;
			// Area 600×880, whose seventh is 125. Two 290×250 tiles at (20, 20) and (330, 20), a
			// 600×375 tile at top 290, then two 290×250 tiles at top 20 + 20 + 20 + 250 + 375 =
			// 685.
			case 5:
				c_cur_pic_bj_1 = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
				c_cur_pic_bj_2 = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj
						- c_cur_pic_bj - c_cur_pic_bj;
				switch (i) {
				case 0:
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj_base;
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 2;
					hR = c_cur_pic_bj_2 / 7 * 2;
					pic_cell_h = hR;
					break;
				case 1:
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 2;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj + c_cur_pic_bj + wR;
					pic_from_top = c_cur_pic_bj_base;
					break;
				case 2:
					wR = c_cur_pic_bj_1;
					hR = c_cur_pic_bj_2 / 7 * 3;
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + pic_cell_h;
					break;
				case 3:
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 2;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_cell_h
							+ c_cur_pic_bj_2 / 7 * 3;
					break;
				case 4:
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 2;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj + c_cur_pic_bj + wR;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_cell_h
							+ c_cur_pic_bj_2 / 7 * 3;
					break;
				default:
					pic_from_left = xR;
					pic_from_top = yR;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), wR, hR);
				photoCanvas.drawBitmap(mBitmap_cp, pic_from_left, pic_from_top, null);
				break;
			// Area 600×880. A 2×2 grid of 290×293 tiles at lefts 20 and 330 and tops 20 and 333,
			// then a 600×293 strip at top 60 + 293 + 293 = 646.
			case 6:
				c_cur_pic_bj_1 = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
				c_cur_pic_bj_2 = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj
						- c_cur_pic_bj - c_cur_pic_bj;
				switch (i) {
				case 0:
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj_base;
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 2;// 两图中=1/2图+边框
					pic_cell_w = wR;
					pic_cell_h = c_cur_pic_bj_2 / 3;// 每个图为1/3高
					hR = pic_cell_h;
					break;
				case 1:
					wR = pic_cell_w;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj + c_cur_pic_bj + pic_cell_w;
					pic_from_top = c_cur_pic_bj_base;
					break;
				case 2:
					wR = pic_cell_w;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + pic_cell_h;
					break;
				case 3:
					wR = pic_cell_w;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj + c_cur_pic_bj + pic_cell_w;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + pic_cell_h;
					break;
				case 4:
					wR = c_cur_pic_bj_1;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_cell_h
							+ pic_cell_h;
					break;
				default:
					pic_from_left = xR;
					pic_from_top = yR;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), wR, hR);
				photoCanvas.drawBitmap(mBitmap_cp, pic_from_left, pic_from_top, null);
				break;
			// Area 600×920. Three 348×293 tiles run down the left at tops 20, 333 and 646. Two
			// 232×450 tiles sit on the right at left 20 + 20 + 348 = 388, tops 20 and 490. The
			// index order goes left, left, right, left, right.
			case 7:
				c_cur_pic_bj_1 = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
				c_cur_pic_bj_2 = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj;
				switch (i) {
				case 0:
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj_base;
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 5 * 3;// 左边一列的横向宽度较长
					hR = (c_cur_pic_bj_2 - c_cur_pic_bj - c_cur_pic_bj) / 3;// 左列三行
					pic_cell_w = wR;
					pic_cell_h = hR;
					break;
				case 1:
					wR = pic_cell_w;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + pic_cell_h;
					break;
				case 2:
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 5 * 2;// 二列
					hR = (c_cur_pic_bj_2 - c_cur_pic_bj) / 2;// 二行
					pic_from_left = c_cur_pic_bj + c_cur_pic_bj + pic_cell_w;
					pic_from_top = c_cur_pic_bj_base;
					break;
				case 3:
					wR = pic_cell_w;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_cell_h
							+ pic_cell_h;
					break;
				case 4:
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 5 * 2;
					hR = (c_cur_pic_bj_2 - c_cur_pic_bj) / 2;
					pic_from_left = c_cur_pic_bj + c_cur_pic_bj + pic_cell_w;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + hR;
					break;
				default:
					pic_from_left = xR;
					pic_from_top = yR;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), wR, hR);
				photoCanvas.drawBitmap(mBitmap_cp, pic_from_left, pic_from_top, null);
				break;
			// Area 580×880, whose third is 293. The first picture is 290×586 at (20, 20). On the
			// right are 290×293 at (330, 20) and 290×273 at (330, 333). The bottom row is 290×293
			// at (20, 626) and (330, 626).
			case 8:
				c_cur_pic_bj_1 = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
				c_cur_pic_bj_2 = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
				switch (i) {
				case 0:
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj_base;
					wR = c_cur_pic_bj_1 / 2;// 二列
					pic_cell_w = wR;
					pic_cell_h = c_cur_pic_bj_2 / 3;// 每格三分之一的高度
					hR = pic_cell_h * 2;
					break;
				case 1:
					wR = pic_cell_w;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj + c_cur_pic_bj + pic_cell_w;
					pic_from_top = c_cur_pic_bj_base;
					break;
				case 2:
					wR = pic_cell_w;
					hR = pic_cell_h - c_cur_pic_bj;
					pic_from_left = c_cur_pic_bj + c_cur_pic_bj + pic_cell_w;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + pic_cell_h;
					break;
				case 3:
					wR = pic_cell_w;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + pic_cell_h * 2;
					break;
				case 4:
					wR = pic_cell_w;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj + c_cur_pic_bj + pic_cell_w;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + pic_cell_h * 2;
					break;
				default:
					pic_from_left = xR;
					pic_from_top = yR;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), wR, hR);
				photoCanvas.drawBitmap(mBitmap_cp, pic_from_left, pic_from_top, null);
				break;
			// Area 600×920. 193×250 at (20, 20) and 386×250 at (233, 20); a 600×375 strip at top
			// 290; then 386×250 at (20, 685) and 193×250 at left 20 + 20 + 386 = 426.
			case 9:
				c_cur_pic_bj_1 = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
				c_cur_pic_bj_2 = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj;
				switch (i) {
				case 0:
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj_base;
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 3;// 三分之一宽
					pic_cell_w = wR;
					pic_cell_h = (c_cur_pic_bj_2 - c_cur_pic_bj - c_cur_pic_bj) / 7 * 2;// 七分之二的高度
					hR = pic_cell_h;
					break;
				case 1:
					wR = pic_cell_w * 2;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj + c_cur_pic_bj + pic_cell_w;
					pic_from_top = c_cur_pic_bj_base;
					break;
				case 2:
					wR = c_cur_pic_bj_1;
					hR = (c_cur_pic_bj_2 - c_cur_pic_bj - c_cur_pic_bj) / 7 * 3;// 七分之三的高度
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + pic_cell_h;
					break;
				case 3:
					wR = pic_cell_w * 2;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_cell_h
							+ (c_cur_pic_bj_2 - c_cur_pic_bj - c_cur_pic_bj) / 7 * 3;
					break;
				case 4:
					wR = pic_cell_w;
					hR = pic_cell_h;
					pic_from_left = c_cur_pic_bj + c_cur_pic_bj + pic_cell_w * 2;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_cell_h
							+ (c_cur_pic_bj_2 - c_cur_pic_bj - c_cur_pic_bj) / 7 * 3;
					break;
				default:
					pic_from_left = xR;
					pic_from_top = yR;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), wR, hR);
				photoCanvas.drawBitmap(mBitmap_cp, pic_from_left, pic_from_top, null);
				break;
			// Area 600×900. A 600×720 picture on top, then four 135×180 tiles below at top 760 and
			// lefts 20, 175, 330 and 485, where (600 − 60)/4 = 135.
			case 10:
				c_cur_pic_bj_1 = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
				c_cur_pic_bj_2 = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
				switch (i) {
				case 0:
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj_base;
					wR = c_cur_pic_bj_1;
					pic_cell_h = c_cur_pic_bj_2 / 5 * 4;// 大图高为5分之4
					hR = pic_cell_h;
					break;
				case 1:
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj) / 4;// 下方四列小图
					pic_cell_w = wR;
					hR = c_cur_pic_bj_2 / 5;// 小图高度
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + pic_cell_h;
					break;
				case 2:
					wR = pic_cell_w;
					hR = c_cur_pic_bj_2 / 5;
					pic_from_left = c_cur_pic_bj + c_cur_pic_bj + pic_cell_w;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + pic_cell_h;
					break;
				case 3:
					wR = pic_cell_w;
					hR = c_cur_pic_bj_2 / 5;
					pic_from_left = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + pic_cell_w
							+ pic_cell_w;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + pic_cell_h;
					break;
				case 4:
					wR = pic_cell_w;
					hR = c_cur_pic_bj_2 / 5;
					pic_from_left = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj
							+ pic_cell_w + pic_cell_w + pic_cell_w;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + pic_cell_h;
					break;
				default:
					pic_from_left = xR;
					pic_from_top = yR;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), wR, hR);
				photoCanvas.drawBitmap(mBitmap_cp, pic_from_left, pic_from_top, null);
				break;
			case 11:// 五张图片：左上1张，右边3张，底部1张
				// At 640×960 with margin 20, the area is 600×920. A 348×640 picture at (20, 20);
				// three 232×200 tiles at left 388 and tops 20, 240 and 460; a 600×256 strip at top
				// 680.
				c_cur_pic_bj_1 = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
				c_cur_pic_bj_2 = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj;
				switch (i) {
				case 0:
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj_base;
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 5 * 3;// 左边一列的横向宽度较长
					hR = (c_cur_pic_bj_2 - c_cur_pic_bj) / 7 * 5;// 高为7分之5
					pic_cell_w = wR;
					pic_cell_h = hR;
					break;
				case 1:
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 5 * 2;// 二列
					hR = (pic_cell_h - c_cur_pic_bj - c_cur_pic_bj) / 3;// 三行
					pic_from_left = c_cur_pic_bj + c_cur_pic_bj + pic_cell_w;
					pic_from_top = c_cur_pic_bj_base;
					break;
				case 2:
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 5 * 2;
					hR = (pic_cell_h - c_cur_pic_bj - c_cur_pic_bj) / 3;
					pic_from_left = c_cur_pic_bj + c_cur_pic_bj + pic_cell_w;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + hR;
					break;
				case 3:
					wR = (c_cur_pic_bj_1 - c_cur_pic_bj) / 5 * 2;
					hR = (pic_cell_h - c_cur_pic_bj - c_cur_pic_bj) / 3;
					pic_from_left = c_cur_pic_bj + c_cur_pic_bj + pic_cell_w;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + hR + hR;
					break;
				case 4:
					wR = c_cur_pic_bj_1;
					hR = (c_cur_pic_bj_2 - c_cur_pic_bj) / 7 * 2;
					pic_from_left = c_cur_pic_bj_base;
					pic_from_top = c_cur_pic_bj + c_cur_pic_bj + pic_cell_h;
					break;
				default:
					pic_from_left = xR;
					pic_from_top = yR;
					break;
				}
				mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i), wR, hR);
				photoCanvas.drawBitmap(mBitmap_cp, pic_from_left, pic_from_top, null);
				break;
			// Layout values outside 1 to 11 draw no tiles.
			default:
				break;
			}
		}
		// 保存
		photoCanvas.save();
		photoCanvas.restore();
		return newBitmap;
	}

	//combine images into the background, 6 images in collage mode
	private Bitmap combineBitmaps_6() {
		// Six-picture builder; returns null when there is no background. After each tile, layouts
		// 1 to 9 restore cph from cph_keep, so a tile that shrinks cph for its own decode does not
		// change the height later tiles build on. Layout 10 and unknown layouts continue past that
		// restore.
		if (mBitmap_bg == null)
			return null;
		int pw, ph;
		Bitmap bitmap = Bitmap.createBitmap(c_cur_pic_bg_w, c_cur_pic_bg_h, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		paint.setTextSize(12);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(Color.WHITE);
		Canvas canvas = new Canvas(bitmap);
		RectF rectF = new RectF(0, 0, c_cur_pic_bg_w, c_cur_pic_bg_h);
		canvas.drawBitmap(mBitmap_bg, null, rectF, null);// background

		if (mBitmap_cp != null && !mBitmap_cp.isRecycled()) {
			mBitmap_cp.recycle();
			mBitmap_cp = null;
			System.gc();
		}

		// cpw_base: width taken from the first photo; cph_last: height of the previously drawn photo
		int cpw, cph, cpw_base, cph_last, cpleft, cptop, cph_half, col_w;
		cpw = 150;
		cph = 0;
		cpw_base = 0;
		cph_last = 150;
		int cp_i;
		// cp_i counts every entry, including skipped empty ones, so positions stay tied to list
		// indexes.
		for (cp_i = 0; cp_i < m_loc_list_pic.size(); cp_i++) {
			if (m_loc_list_pic.get(cp_i).length() > 0) {
				// height restored after drawing, for the next photo's layout
				int cph_keep;
				switch (c_cur_pic_where) {
				// At 640×960 with margin 20 (pw 580, ph 900): 290×450 at (20, 20); two 290×215
				// tiles at (330, 20) and (330, 255); 290×450 at (20, 490); then 290×215 at (330,
				// 490) and (330, 725).
				case 1:
					pw = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					ph = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;

					switch (cp_i) {
					case 0:
						cpw = pw / 2;
						cph = ph / 2;
						cpleft = c_cur_pic_bj;
						cpw_base = cpw;
						cph_keep = cph;
						cptop = cpleft;
						break;
					case 1:
						cph_half = (cph - c_cur_pic_bj) / 2;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cpw = cpw_base;
						cph_keep = cph;
						cph = cph_half;
						cptop = c_cur_pic_bj;
						break;
					case 2:
						cph_half = (cph - c_cur_pic_bj) / 2;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph_half;
						cph_keep = cph;
						cph = cph_half;
						cpw = cpw_base;
						break;
					case 3:
						cpleft = c_cur_pic_bj;
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					case 4:
						cph_half = (cph - c_cur_pic_bj) / 2;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cph_keep = cph;
						cph = cph_half;
						cpw = cpw_base;
						break;
					case 5:
						cph_half = (cph - c_cur_pic_bj) / 2;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cptop = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + cph + cph_half;
						cph_keep = cph;
						cph = cph_half;
						cpw = cpw_base;
						break;
					default:
						cpleft = c_cur_pic_bj;
						cph_keep = cph;
						cph = cph_last;
						cptop = cpleft;
						break;
					}
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(cp_i), cpw, cph);
					canvas.drawBitmap(mBitmap_cp, cpleft, cptop, null);
					cph_last = cph;
					break;
				// The same grid as layout 1, with the halves moved left. The first picture is
				// drawn 290×215 while cph stays 450. Then come 290×215 at (20, 255), 290×450 at
				// (330, 20) and at (20, 490), and 290×215 at (330, 490) and (330, 725).
				case 2:
					pw = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					ph = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;

					switch (cp_i) {
					case 0:
						cpw = pw / 2;
						cph = ph / 2;
						cph_last = (cph - c_cur_pic_bj) / 2;
						cpleft = c_cur_pic_bj;
						cpw_base = cpw;
						cph_keep = cph;
						cph = cph_last;
						cptop = cpleft;
						break;
					case 1:
						cph_half = (cph - c_cur_pic_bj) / 2;
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph_half;
						cpleft = c_cur_pic_bj;
						cph_keep = cph;
						cph = cph_half;
						cpw = cpw_base;
						break;
					case 2:
						cph_half = ph / 2;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cpw = cpw_base;
						cph_keep = cph;
						cph = cph_half;
						cptop = c_cur_pic_bj;
						break;
					case 3:
						cpleft = c_cur_pic_bj;
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					case 4:
						cph_half = (cph - c_cur_pic_bj) / 2;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cph_keep = cph;
						cph = cph_half;
						cpw = cpw_base;
						break;
					case 5:
						cph_half = (cph - c_cur_pic_bj) / 2;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cptop = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + cph + cph_half;
						cph_keep = cph;
						cph = cph_half;
						cpw = cpw_base;
						break;
					default:
						cpleft = c_cur_pic_bj;
						cph_keep = cph;
						cph = cph_last;
						cptop = cpleft;
						break;
					}
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(cp_i), cpw, cph);
					canvas.drawBitmap(mBitmap_cp, cpleft, cptop, null);
					cph_last = cph;
					break;
				// pw 600, ph 880. A 600×293 strip at (20, 20); two 290×293 tiles at top 333, lefts
				// 20 and 330; three 186×293 tiles at top 646, lefts 20, 226 and 432. In this
				// layout only index 3 sets cpw_base.
				case 3:
					pw = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
					ph = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					switch (cp_i) {
					case 0:
						cph = ph / 3;
						cptop = c_cur_pic_bj;
						cpw = pw;
						cph_keep = cph;
						cpleft = cptop;
						break;
					case 1:
						cpw = (pw - c_cur_pic_bj) / 2;
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpleft = c_cur_pic_bj;
						cph_keep = cph;
						break;
					case 2:
						cpw = (pw - c_cur_pic_bj) / 2;
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw;
						cph_keep = cph;
						break;
					case 3:
						cpw = (pw - c_cur_pic_bj - c_cur_pic_bj) / 3;
						cptop = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + cph + cph;
						cpleft = c_cur_pic_bj;
						cpw_base = cpw;
						cph_keep = cph;
						break;
					case 4:
						cptop = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + cph + cph;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					case 5:
						cptop = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + cph + cph;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + cpw_base + cpw_base;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					default:
						cptop = c_cur_pic_bj;
						cph_keep = cph;
						cph = cph_last;
						cpleft = cptop;
						break;
					}
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(cp_i), cpw, cph);
					canvas.drawBitmap(mBitmap_cp, cpleft, cptop, null);
					cph_last = cph;
					break;
				// pw 580, ph 880. A 2×3 grid of 290×293 tiles at lefts 20 and 330 and tops 20, 333
				// and 646.
				case 4:
					pw = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					ph = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;

					switch (cp_i) {
					case 0:
						cpw = pw / 2;
						cph = ph / 3;
						cptop = c_cur_pic_bj;
						cpw_base = cpw;
						cph_keep = cph;
						cpleft = cptop;
						break;
					case 1:
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cptop = c_cur_pic_bj;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					case 2:
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpleft = c_cur_pic_bj;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					case 3:
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					case 4:
						cptop = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + cph + cph;
						cpleft = c_cur_pic_bj;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					case 5:
						cptop = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + cph + cph;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					default:
						cptop = c_cur_pic_bj;
						cph_keep = cph;
						cph = cph_last;
						cpleft = cptop;
						break;
					}
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(cp_i), cpw, cph);
					canvas.drawBitmap(mBitmap_cp, cpleft, cptop, null);
					cph_last = cph;
					break;
				// pw 580, ph 880, with a third of 193. Row 1 is 193 then 386 wide (the second at
				// left 233). Row 2 has two 290-wide tiles at lefts 20 and 330. Row 3 is 386 then
				// 193 wide (the second at left 426). All tiles are 293 high, at tops 20, 333 and
				// 646.
				case 5:
					pw = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					ph = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					switch (cp_i) {
					case 0:
						cpw = pw / 3;
						cph = ph / 3;
						cptop = c_cur_pic_bj;
						cpw_base = cpw;
						cph_keep = cph;
						cpleft = cptop;
						break;
					case 1:
						cpw = cpw_base * 2;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cptop = c_cur_pic_bj;
						cph_keep = cph;
						break;
					case 2:
						cpw = pw / 2;
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpleft = c_cur_pic_bj;
						cph_keep = cph;
						break;
					case 3:
						cpw = pw / 2;
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw;
						cph_keep = cph;
						break;
					case 4:
						cpw = cpw_base * 2;
						cptop = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + cph + cph;
						cpleft = c_cur_pic_bj;
						cph_keep = cph;
						break;
					case 5:
						cptop = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + cph + cph;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base * 2;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					default:
						cptop = c_cur_pic_bj;
						cph_keep = cph;
						cph = cph_last;
						cpleft = cptop;
						break;
					}
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(cp_i), cpw, cph);
					canvas.drawBitmap(mBitmap_cp, cpleft, cptop, null);
					cph_last = cph;
					break;
				// pw 580, ph 900. A 2×2 grid of 290×215 tiles fills the top half (tops 20 and
				// 255), then two 290×450 tiles sit at top 490. Index 0 draws with cph_last while
				// cph keeps 450 for the remaining tiles.
				case 6:
					pw = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					ph = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					switch (cp_i) {
					case 0:
						cpw = pw / 2;
						cph = ph / 2;
						cph_last = (cph - c_cur_pic_bj) / 2;
						cptop = c_cur_pic_bj;
						cpw_base = cpw;
						cph_keep = cph;
						cph = cph_last;
						cpleft = cptop;
						break;
					case 1:
						cph_half = (cph - c_cur_pic_bj) / 2;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cptop = c_cur_pic_bj;
						cph_keep = cph;
						cph = cph_half;
						cpw = cpw_base;
						break;
					case 2:
						cph_half = (cph - c_cur_pic_bj) / 2;
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph_half;
						cpw = cpw_base;
						cph_keep = cph;
						cph = cph_half;
						cpleft = c_cur_pic_bj;
						break;
					case 3:
						cph_half = (cph - c_cur_pic_bj) / 2;
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph_half;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cph_keep = cph;
						cph = cph_half;
						cpw = cpw_base;
						break;
					case 4:
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpleft = c_cur_pic_bj;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					case 5:
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					default:
						cptop = c_cur_pic_bj;
						cph_keep = cph;
						cph = cph_last;
						cpleft = cptop;
						break;
					}
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(cp_i), cpw, cph);
					canvas.drawBitmap(mBitmap_cp, cpleft, cptop, null);
					cph_last = cph;
					break;
				// pw 600, ph 860. Four 290×215 tiles in two rows (tops 20 and 255), then two
				// 600×215 strips at tops 490 and 725.
				case 7:
					pw = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
					ph = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					switch (cp_i) {
					case 0:
						cpw = (pw - c_cur_pic_bj) / 2;
						cph = ph / 4;
						cptop = c_cur_pic_bj;
						cpw_base = cpw;
						cph_keep = cph;
						cpleft = cptop;
						break;
					case 1:
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cptop = c_cur_pic_bj;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					case 2:
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpleft = c_cur_pic_bj;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					case 3:
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					case 4:
						cptop = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + cph + cph;
						cpleft = c_cur_pic_bj;
						cpw = pw;
						cph_keep = cph;
						break;
					case 5:
						cptop = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + cph + cph + cph;
						cpleft = c_cur_pic_bj;
						cpw = pw;
						cph_keep = cph;
						break;
					default:
						cptop = c_cur_pic_bj;
						cph_keep = cph;
						cph = cph_last;
						cpleft = cptop;
						break;
					}
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(cp_i), cpw, cph);
					canvas.drawBitmap(mBitmap_cp, cpleft, cptop, null);
					cph_last = cph;
					break;
				// This layout decodes with cph_last, which every branch sets to a third of ph (293
				// when ph is 880). The first tile is 386 wide at (20, 20) and the second 193 wide
				// at left 426. That pattern repeats on rows at tops 20, 333 and 646.
				case 8:
					pw = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					ph = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					switch (cp_i) {
					case 0:
						cpw = (pw / 3) * 2;
						cph_last = ph / 3;
						cptop = c_cur_pic_bj;
						cpleft = cptop;
						cpw_base = cpw;
						cph_keep = cph_last;
						break;
					case 1:
						cpw = pw / 3;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cptop = c_cur_pic_bj;
						cph_keep = cph;
						cph_last = cph_keep;
						break;
					case 2:
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpw = cpw_base;
						cph_last = cph;
						cph_keep = cph_last;
						cpleft = c_cur_pic_bj;
						break;
					case 3:
						cpw = pw / 3;
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cph_keep = cph;
						cph_last = cph_keep;
						break;
					case 4:
						cptop = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + cph + cph;
						cpw = cpw_base;
						cph_last = cph;
						cph_keep = cph_last;
						cpleft = c_cur_pic_bj;
						break;
					case 5:
						cpw = pw / 3;
						cptop = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + cph + cph;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cph_keep = cph;
						cph_last = cph_keep;
						break;
					default:
						cptop = c_cur_pic_bj;
						cph_keep = cph;
						cpleft = cptop;
						break;
					}
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(cp_i), cpw, cph_last);
					canvas.drawBitmap(mBitmap_cp, cpleft, cptop, null);
					break;
				// pw 580, ph 880, with a third of 193. Row 1 is 386 then 193 (at left 426), row 2
				// is 193 then 386 (at left 233), and row 3 is 386 then 193 (at left 426). All
				// tiles are 293 high.
				case 9:
					pw = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					ph = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					switch (cp_i) {
					case 0:
						cpw_base = pw / 3;
						cpw = cpw_base * 2;
						cph = ph / 3;
						cptop = c_cur_pic_bj;
						cph_keep = cph;
						cpleft = cptop;
						break;
					case 1:
						cpleft = cpw_base * 2 + (c_cur_pic_bj + c_cur_pic_bj);
						cptop = c_cur_pic_bj;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					case 2:
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpleft = c_cur_pic_bj;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					case 3:
						cpw = cpw_base * 2;
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base;
						cph_keep = cph;
						break;
					case 4:
						cpw = cpw_base * 2;
						cptop = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + cph + cph;
						cpleft = c_cur_pic_bj;
						cph_keep = cph;
						break;
					case 5:
						cptop = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + cph + cph;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw_base * 2;
						cpw = cpw_base;
						cph_keep = cph;
						break;
					default:
						cptop = c_cur_pic_bj;
						cph_keep = cph;
						cph = cph_last;
						cpleft = cptop;
						break;
					}
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(cp_i), cpw, cph);
					canvas.drawBitmap(mBitmap_cp, cpleft, cptop, null);
					cph_last = cph;
					break;
				// pw 580, ph 900. A 348×540 picture at (20, 20); three 232×166 tiles to its right
				// at left 388, tops 20, 206 and 392; two 290×360 tiles below at top 580, lefts 20
				// and 330. cph keeps 540 from index 0 onward, since this layout continues past the
				// restore.
				case 10:
					pw = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					ph = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
					switch (cp_i) {
					case 0:
						cpw = (pw / 5) * 3;
						cph_last = (ph / 5) * 3;
						cptop = c_cur_pic_bj;
						cpleft = cptop;
						cph = cph_last;
						break;
					case 1:
						col_w = pw / 5;
						cpw = col_w * 2;
						cph_last = (cph - c_cur_pic_bj - c_cur_pic_bj) / 3;
						cpleft = col_w * 3 + (c_cur_pic_bj + c_cur_pic_bj);
						cptop = c_cur_pic_bj;
						cpw_base = cpw;
						break;
					case 2:
						cph_last = (cph - c_cur_pic_bj - c_cur_pic_bj) / 3;
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph_last;
						cpleft = (pw / 5) * 3 + c_cur_pic_bj + c_cur_pic_bj;
						cpw = cpw_base;
						break;
					case 3:
						cph_last = (cph - c_cur_pic_bj - c_cur_pic_bj) / 3;
						cptop = c_cur_pic_bj + c_cur_pic_bj + c_cur_pic_bj + cph_last + cph_last;
						cpleft = (pw / 5) * 3 + c_cur_pic_bj + c_cur_pic_bj;
						cpw = cpw_base;
						break;
					case 4:
						cpw = pw / 2;
						cph_last = (ph / 5) * 2;
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpleft = c_cur_pic_bj;
						break;
					case 5:
						cpw = pw / 2;
						cph_last = (ph / 5) * 2;
						cptop = c_cur_pic_bj + c_cur_pic_bj + cph;
						cpleft = c_cur_pic_bj + c_cur_pic_bj + cpw;
						break;
					default:
						cptop = c_cur_pic_bj;
						cpleft = cptop;
						break;
					}
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(cp_i), cpw, cph_last);
					canvas.drawBitmap(mBitmap_cp, cpleft, cptop, null);
					// Skips the cph restore. This layout does not change cph after index 0.
					continue;
				default:
					continue;
				}
				// Restores the height the layout builds on after a tile that drew with a reduced
				// cph.
				cph = cph_keep;
			}
		}
		canvas.save();
		canvas.restore();
		return bitmap;
	}

	//将多个图片组合到一起
    private Bitmap combineBitmaps_7() {
        // Seven-picture builder. Each layout computes its cell size only while handling index 0;
        // layout 9 takes its cell width at index 1. Every index decodes and draws inside its own
        // branch. Indexes without a case decode at the previous size and draw at the top-left
        // margin. Layout values outside 1 to 10 draw nothing.
        if (mBitmap_bg == null) {
            return null;
        }
        Bitmap baseBitmap = Bitmap.createBitmap(c_cur_pic_bg_w, c_cur_pic_bg_h, Bitmap.Config.ARGB_8888);
        Paint paint=new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DEV_KERN_TEXT_FLAG);
		paint.setTextSize(12);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(Color.WHITE);
        
        Canvas canvas = new Canvas(baseBitmap);
        Rect src = null;
        // A null source rectangle draws the whole background, stretched over the canvas.
        RectF dst = new RectF(0, 0, c_cur_pic_bg_w, c_cur_pic_bg_h);
        canvas.drawBitmap(mBitmap_bg, src, dst, null);
        // 释放上一次的中转图片
        if(mBitmap_cp!= null && !mBitmap_cp.isRecycled()) {
			    	 mBitmap_cp.recycle();
			    	 mBitmap_cp = null;
			    	 System.gc();
			     }
        int ii_pic_w=150;//默认照片宽度
    	int ii_pic_h=150;//默认照片高度
    	int ii_cell_w=0;//格子基准宽度
    	int ii_cell_h=0;//格子基准高度
		// Empty paths are skipped. Because the cells are set while handling index 0, they stay 0
		// if that entry is empty.
		for(int ii=0;ii<m_loc_list_pic.size();ii++){
			if(m_loc_list_pic.get(ii).length()<=0) continue;
			switch (c_cur_pic_where) {	    					
				case 1:
					// At 640×960 with margin 20, cells are (640 − 80)/3 = 186 by (960 − 80)/4 =
					// 220. Three tiles run across the top at lefts 20, 226 and 432. A 600×440
					// picture sits at top 260. Three more tiles sit at top 20 + 20 + 20 + 220 +
					// 440 = 720.
					if(ii==0){
					ii_cell_w=  (c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
					ii_cell_h=  (c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/4 ;
					}
						switch (ii) {
				        	case 0:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, c_cur_pic_bj, null);
				        break;
				        	case 1:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+ii_cell_w+c_cur_pic_bj), c_cur_pic_bj, null);
				        break;
				        	case 2:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+ii_cell_w+c_cur_pic_bj+ii_cell_w+c_cur_pic_bj), c_cur_pic_bj, null);
				        break;
				        	case 3:
				        ii_pic_w=c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj;
				        ii_pic_h=(c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)/2 ;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h),  null);
				        break;
				        	case 4:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+(c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)/2),  null);
				        break;
				        	case 5:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+(c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)/2), null);
				        break;
				        	case 6:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+(c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)/2), null);
				        break;	
				        	default:
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, c_cur_pic_bj, null);
				        break;
			        }	
					break;
					// Cells 290×293. A 2×2 grid at lefts 20 and 330 and tops 20 and 333, then
					// three 186-wide tiles at top 646, lefts 20, 226 and 432.
					case 2:
						if(ii==0){
							ii_cell_w=  (c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/2 ;
							ii_cell_h=  (c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
						}
						switch (ii) {
				        	case 0:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, c_cur_pic_bj, null);
				        break;
				        	case 1:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii),ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), (c_cur_pic_bj), null);
				        break;
				        	case 2:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj), (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h),  null);
				        break;
				        	case 3:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h), null);
				        break;
				        	case 4:
				        ii_pic_w=(c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
						ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj), (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h), null);
				        break;
				        	case 5:
				        ii_pic_w=(c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
						ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_pic_w), (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h),  null);
				        break;
				       	case 6:
				        ii_pic_w=(c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
						ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_pic_w+ii_pic_w),(c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h), null);
				        break;
				       	default:
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, c_cur_pic_bj, null);
				        break;
			        }	
						break;
				    // Cells 186×293. The rows at tops 20 and 333 each hold a 392-wide tile (two
				    // cells plus a gap) and a 186 tile at left 432. The last row holds three cells
				    // at top 646.
				    case 3:
				    	if(ii==0){
				    		ii_cell_w=  (c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
				    		ii_cell_h=  (c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
				    	}
						switch (ii) {
				        	case 0:
				        ii_pic_w=ii_cell_w*2+c_cur_pic_bj;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, c_cur_pic_bj, null);
				        break;
				        	case 1:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w), c_cur_pic_bj, null);
				        break;
				        	case 2:
				        ii_pic_w=ii_cell_w*2+c_cur_pic_bj;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h),  null);
				        break;		
				        case 3:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h), null);
				        break;
				        case 4:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h),  null);
				        break;	
				        case 5:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h),  null);
				        break;	
				        case 6:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h), null);
				        break;
				        default:
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, c_cur_pic_bj, null);
				        break;
			        }	
				        break;
				    // Cells 186 wide and 450 high. The outer columns hold 186×450 tiles at lefts
				    // 20 and 432 (tops 20 and 490). The middle column holds three 186×293 tiles at
				    // left 226, tops 20, 333 and 646.
				    case 4:
				    	if(ii==0){
				    		ii_cell_w=  (c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
				    		ii_cell_h=  (c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/2 ;
				    	}
						switch (ii) {
				        	case 0:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, (c_cur_pic_bj), null);
				        break;
				        	case 1:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=  (c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), c_cur_pic_bj, null);
				        break;
				        	case 2:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=  (c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+ii_pic_h),  null);
				        break;
				        case 3:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w), c_cur_pic_bj, null);
				        break;
				        case 4:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj), (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h),  null);
				        break;	
				        case 5:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=  (c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_pic_h+ii_pic_h), null);
				        break;	
				        case 6:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h), null);
				        break;
				        default:
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, c_cur_pic_bj, null);
				        break;
				        }
				    	break;
				    // Cells 186×293. Row 1 is 186 then 392 wide, row 2 holds three cells, and row
				    // 3 is 392 then 186 wide (the second at left 432).
				    case 5:
				    	if(ii==0){
				    		ii_cell_w=  (c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
				    		ii_cell_h=  (c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
				    	}
						switch (ii) {
				        	case 0:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj), (c_cur_pic_bj), null);
				        break;
				        	case 1:
				        ii_pic_w=ii_cell_w*2+c_cur_pic_bj;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), (c_cur_pic_bj), null);
				        break;
				        case 2:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj), (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h), null);
				        break;
				        case 3:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h),  null);
				        break;		
				       	case 4:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h), null);
				        break;
				        case 5:
				        ii_pic_w=ii_cell_w*2+c_cur_pic_bj;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h),  null);
				        break;	
				       	case 6:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h), null);
				        break;	
				       	default:
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, c_cur_pic_bj, null);
				        break;
				      }
				    	break;
				    // Cells 186×293. Row 1 is 392 then 186 wide, row 2 holds three cells, and row
				    // 3 is again 392 then 186 wide.
				    case 6:
				    	if(ii==0){
				    		ii_cell_w=  (c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
				    		ii_cell_h=  (c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
				    	}
						switch (ii) {
				        	case 0:
				        ii_pic_w=ii_cell_w*2+c_cur_pic_bj;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, c_cur_pic_bj, null);
				        break;
				        	case 1:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w), c_cur_pic_bj, null);
				        break;
				        case 2:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h), null);
				        break;
				        case 3:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h), null);
				        break;		
				       	case 4:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h), null);
				        break;
				        case 5:
				        ii_pic_w=ii_cell_w*2+c_cur_pic_bj;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h), null);
				        break;	
				       	case 6:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h),  null);
				        break;
				       	default:
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, c_cur_pic_bj, null);
				        break;
				        }
				    	break;
				    // Cells 186 wide and 450 high. The first two columns each hold two 186×450
				    // tiles (tops 20 and 490). The right column holds three 186×293 tiles at left
				    // 432.
				    case 7:
				    	if(ii==0){
				    		ii_cell_w=  (c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
				    		ii_cell_h=  (c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/2 ;
				    	}
						switch (ii) {
				        	case 0:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, (c_cur_pic_bj), null);
				        break;
				        	case 1:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), c_cur_pic_bj, null);
				        break;
				        case 2:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=  (c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w), (c_cur_pic_bj), null);
				        break;
				        case 3:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=  (c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+ii_pic_h), null);
				        break;		
				       	case 4:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj), (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h), null);
				        break;
				        case 5:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h), null);
				        break;	
				       	case 6:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=  (c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_pic_h+ii_pic_h),  null);
				        break;
				       	default:
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, c_cur_pic_bj, null);
				        break;
				        }
				    	break;
				    // Cells 290 wide and (960 − 100)/4 = 215 high. A 290×450 tile at (20, 20) sits
				    // beside two cells at left 330. Below are two rows of two cells at tops 490
				    // and 725.
				    case 8:
				    	if(ii==0){
				    		ii_cell_w=  (c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/2 ;
				    		ii_cell_h=  (c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/4 ;
				    	}
						switch (ii) {
				        	case 0:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h*2+c_cur_pic_bj;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, c_cur_pic_bj, null);
				        break;
				        	case 1:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), (c_cur_pic_bj), null);
				        break;
				        	case 2:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h), null);
				        break;
				        case 3:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp,  (c_cur_pic_bj),  (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h), null);
				        break;		
				        case 4:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h), null);
				        break;
				        case 5:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj), (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h+ii_cell_h), null);
				        break;	
				        case 6:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h+ii_cell_h), null);
				        break;
				        default:
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, c_cur_pic_bj, null);
				        break;
				        }	
				    	break;
				    // Only the height cell is set at index 0; index 1 sets the width cell, so
				    // indexes 2 to 6 depend on index 1 having been drawn. At 640×960 the layout is
				    // a 600×450 picture on top, then two rows of three 186×215 tiles at tops 490
				    // and 725.
				    case 9:
				    	if(ii==0){
				    		ii_cell_h=  (c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/4 ;
				    	}
						switch (ii) {
				        	case 0:
				        ii_pic_w=c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj;
				        ii_pic_h=ii_cell_h*2+c_cur_pic_bj;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, c_cur_pic_bj, null);
				        break;
				        	case 1:
				        ii_cell_w=(c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/3 ;
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj), (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h), null);
				        break;
				        	case 2:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h), null);
				        break;
				        case 3:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w),  (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h), null);
				        break;		
				        case 4:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj), (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h+ii_cell_h), null);
				        break;
				        case 5:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w),  (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h+ii_cell_h), null);
				        break;	
				        case 6:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w),  (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h+ii_cell_h), null);
				        break;
				        default:
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, c_cur_pic_bj, null);
				        break;
				        }
				    	break;
				    // Cells (640 − 100)/4 = 135 by 215. Four tiles run across the top at lefts 20,
				    // 175, 330 and 485. Two 290×215 tiles sit at top 255. A 600×450 picture sits
				    // at top 490.
				    case 10:
				    	if(ii==0){
				    		ii_cell_w=  (c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/4 ;
				    		ii_cell_h=  (c_cur_pic_bg_h-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/4 ;
				    	}
						switch (ii) {
				        	case 0:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, c_cur_pic_bj, null);
				        break;
				        	case 1:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w), (c_cur_pic_bj), null);
				        break;
				        	case 2:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w), (c_cur_pic_bj), null);
				        break;
				        case 3:
				        ii_pic_w=ii_cell_w;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp,  (c_cur_pic_bj+c_cur_pic_bj+ii_cell_w+ii_cell_w+c_cur_pic_bj+c_cur_pic_bj+ii_cell_w),  (c_cur_pic_bj), null);
				        break;
				        case 4:
				        ii_pic_w=(c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/2 ;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj), (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h), null);
				        break;
				        case 5:
				        ii_pic_w=(c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj-c_cur_pic_bj)	/2 ;
				        ii_pic_h=ii_cell_h;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, (c_cur_pic_bj+c_cur_pic_bj+ii_pic_w),  (c_cur_pic_bj+c_cur_pic_bj+ii_cell_h), null);
				        break;	
				        case 6:
				        ii_pic_w=c_cur_pic_bg_w-c_cur_pic_bj-c_cur_pic_bj;
				        ii_pic_h=ii_cell_h*2+c_cur_pic_bj;
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj ,  (c_cur_pic_bj+c_cur_pic_bj+c_cur_pic_bj+ii_cell_h+ii_cell_h), null);
				        break;
				        default:
				        mBitmap_cp=((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(ii), ii_pic_w, ii_pic_h);
				        canvas.drawBitmap(mBitmap_cp, c_cur_pic_bj, c_cur_pic_bj, null);
				        break;
				        }	
				    	break;		    		    		    	
			}								
		}
		canvas.save();
		canvas.restore();
		
        return  baseBitmap;
    }

	//---------------------------------------------------------------------------------------------------
	/** 组合成指定图片 */
	private Bitmap combineBitmaps_8() {
		// Eight-picture builder. Most layouts derive a base tile where_w × where_h while handling
		// index 0 (layout 6 does so at index 2) and express every other position as margins plus
		// multiples of it. _left and _top start at the margin for each picture. The inner switches
		// cover indexes 0 to 7 and have no default, since cllocpic passes exactly eight entries.
		if(mBitmap_bg==null) return null;
		Bitmap combinedBitmap = Bitmap.createBitmap(c_cur_pic_bg_w, c_cur_pic_bg_h, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		paint.setTextSize(12);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(Color.WHITE);
		Canvas canvas = new Canvas(combinedBitmap);
		RectF src_1=new RectF(0,0,c_cur_pic_bg_w,c_cur_pic_bg_h);
		canvas.drawBitmap(mBitmap_bg, null, src_1, null);
        //------
        if(mBitmap_cp!=null && !mBitmap_cp.isRecycled()) {
        	mBitmap_cp.recycle();
        	mBitmap_cp = null;
        	System.gc();
        }
        // where_j is the margin, copied once for the position formulas.
        int where_j = c_cur_pic_bj;
    	int pic_w = 150;     // 分图解码宽度，沿用到下一张
    	int pic_h = 150;     // 分图解码高度，沿用到下一张
    	int where_w = 0;     // 分图基本宽度，由第一张算出
    	int where_h = 0;     // 分图基本高度，由第一张算出
        for(int i=0;i< m_loc_list_pic.size();i++) {
        	if(m_loc_list_pic.get(i).length()>0) {
        		int area_w;
        		int area_h;
        		int _left = where_j;
        		int _top = where_j;
	        	switch(c_cur_pic_where) {
		        	// At 640×960 with margin 20, the base tile is 290×215. The tiles form a
		        	// two-column, four-row grid at lefts 20 and 330 and tops 20, 255, 490 and 725.
		        	case 1://1 两列四行
		        		area_w = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
		        		area_h = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
		        		switch(i) {
		        		case 0: _left=where_j;	_top=where_j;	where_w=area_w/2;	where_h=area_h/4;	pic_w=where_w;	pic_h=where_h;break;
		        		case 1: _left=where_j+where_j+where_w;	_top=where_j;	pic_w=where_w;	pic_h=where_h;break;
		        		case 2: _left=where_j;	_top=where_j+where_j+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 3: _left=where_j+where_j+where_w;	_top=where_j+where_j+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 4: _left=where_j;	_top=where_j+where_j+where_j+where_h+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 5: _left=where_j+where_j+where_w;	_top=where_j+where_j+where_j+where_h+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 6: _left=where_j;	_top=where_j+where_j+where_j+where_j+where_h+where_h+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 7: _left=where_j+where_j+where_w;	_top=where_j+where_j+where_j+where_j+where_h+where_h+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		}
		        		mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),pic_w,pic_h);
		        		canvas.drawBitmap(mBitmap_cp, _left, _top, null);
	        			break;
		        	// Base 186×293. The side columns hold three tiles each at lefts 20 and 432
		        	// (tops 20, 333 and 646). The middle column holds two 186×450 tiles at left
		        	// 226, tops 20 and 490.
		        	case 2://2 左右列各三张，中列两张
		        		area_w = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
		        		area_h = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj;
		        		switch(i) {
		        		case 0: _left=where_j;	_top=where_j;	where_w=area_w/3;	where_h=(area_h-where_j-where_j)/3;	pic_w=where_w;	pic_h=where_h;break;
		        		case 1: _left=where_j+where_j+where_w;	_top=where_j;	pic_w=where_w;	pic_h=(area_h-where_j)/2;break;
		        		case 2: _left=where_j+where_j+where_j+where_w+where_w;	_top=where_j;	pic_w=where_w;	pic_h=where_h;break;
		        		case 3: _left=where_j;	_top=where_j+where_j+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 4: _left=where_j+where_j+where_j+where_w+where_w;	_top=where_j+where_j+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 5: _left=where_j;	_top=where_j+where_j+where_j+where_h+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 6: pic_w=where_w;	pic_h=(area_h-where_j)/2;	_left=where_j+where_j+where_w;	_top=where_j+where_j+pic_h;break;
		        		case 7: _left=where_j+where_j+where_j+where_w+where_w;	_top=where_j+where_j+where_j+where_h+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		}
		        		mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),pic_w,pic_h);
		        		canvas.drawBitmap(mBitmap_cp, _left, _top, null);
	        			break;
		        	// Base 186×215. A 392×450 picture at (20, 20) and a 186×450 picture at (432,
		        	// 20), then two rows of three tiles at tops 490 and 725.
		        	case 3://3 左上大图，右侧竖图，下两行各三张
		        		area_w = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
		        		area_h = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
		        		switch(i) {
		        		case 0: _left=where_j;	_top=where_j;	where_w=area_w/3;	where_h=area_h/4;	pic_w=where_w*2+where_j;	pic_h=where_h*2+where_j;break;
		        		case 1: _left=where_j+where_j+(where_w*2+where_j);	_top=where_j;	pic_w=where_w;	pic_h=where_h*2+where_j;break;
		        		case 2: _left=where_j;	_top=where_j+where_j+(where_h*2+where_j);	pic_w=where_w;	pic_h=where_h;break;
		        		case 3: _left=where_j+where_j+where_w;	_top=where_j+where_j+(where_h*2+where_j);	pic_w=where_w;	pic_h=where_h;break;
		        		case 4: _left=where_j+where_j+where_j+where_w+where_w;	_top=where_j+where_j+(where_h*2+where_j);	pic_w=where_w;	pic_h=where_h;break;
		        		case 5: _left=where_j;	_top=where_j+where_j+where_j+(where_h*2+where_j)+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 6: _left=where_j+where_j+where_w;	_top=where_j+where_j+where_j+(where_h*2+where_j)+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 7: _left=where_j+where_j+where_j+where_w+where_w;	_top=where_j+where_j+where_j+(where_h*2+where_j)+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		}
		        		mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),pic_w,pic_h);
		        		canvas.drawBitmap(mBitmap_cp, _left, _top, null);
	        			break;
		        	// Base 186×293. Rows of three sit at tops 20 and 646. The middle row holds a
		        	// 392-wide tile at left 20 and one cell at left 432.
		        	case 4://4 三行三列，中行左图加宽
		        		area_w = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
		        		area_h = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
		        		switch(i) {
		        		case 0: _left=where_j;	_top=where_j;	where_w=area_w/3;	where_h=area_h/3;	pic_w=where_w;	pic_h=where_h;break;
		        		case 1: _left=where_j+where_j+where_w;	_top=where_j;	pic_w=where_w;	pic_h=where_h;break;
		        		case 2: _left=where_j+where_j+where_j+where_w+where_w;	_top=where_j;	pic_w=where_w;	pic_h=where_h;break;
		        		case 3: _left=where_j;	_top=where_j+where_j+where_h;	pic_w=where_w*2+where_j;	pic_h=where_h;break;
		        		case 4: _left=where_j+where_j+where_j+where_w+where_w;	_top=where_j+where_j+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 5: _left=where_j;	_top=where_j+where_j+where_j+where_h+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 6: _left=where_j+where_j+where_w;	_top=where_j+where_j+where_j+where_h+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 7: _left=where_j+where_j+where_j+where_w+where_w;	_top=where_j+where_j+where_j+where_h+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		}
		        		mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),pic_w,pic_h);
		        		canvas.drawBitmap(mBitmap_cp, _left, _top, null);
	        			break;
		        	// Base 186×293. The middle row holds two tiles each (558 + 20)/2 = 289 wide,
		        	// at lefts 20 and 329.
		        	case 5://5 三行，首尾行各三张，中行两张
		        		area_w = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
		        		area_h = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
		        		switch(i) {
		        		case 0: _left=where_j;	_top=where_j;	where_w=area_w/3;	where_h=area_h/3;	pic_w=where_w;	pic_h=where_h;break;
		        		case 1: _left=where_j+where_j+where_w;	_top=where_j;	pic_w=where_w;	pic_h=where_h;break;
		        		case 2: _left=where_j+where_j+where_j+where_w+where_w;	_top=where_j;	pic_w=where_w;	pic_h=where_h;break;
		        		case 3: pic_w=(where_w*3+where_j)/2;	pic_h=where_h;	_left=where_j;	_top=where_j+where_j+where_h;break;
		        		case 4: pic_w=(where_w*3+where_j)/2;	pic_h=where_h;	_left=where_j+where_j+pic_w;	_top=where_j+where_j+where_h;break;
		        		case 5: _left=where_j;	_top=where_j+where_j+where_j+where_h+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 6: _left=where_j+where_j+where_w;	_top=where_j+where_j+where_j+where_h+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 7: _left=where_j+where_j+where_j+where_w+where_w;	_top=where_j+where_j+where_j+where_h+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		}
		        		mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),pic_w,pic_h);
		        		canvas.drawBitmap(mBitmap_cp, _left, _top, null);
	        			break;
		        	// Two 290×450 pictures on top. Index 2 then sets the base of 186×215 for two
		        	// rows of three at tops 490 and 725.
		        	case 6://6 上两张，下两行各三张
		        		area_w = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
		        		area_h = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
		        		switch(i) {
		        		case 0: _left=where_j;	_top=where_j;	pic_w=(area_w-where_j)/2;	pic_h=area_h/2;break;
		        		case 1: pic_w=(area_w-where_j)/2;	pic_h=area_h/2;	_left=where_j+where_j+pic_w;	_top=where_j;break;
		        		case 2: pic_w=(area_w-where_j-where_j)/3;	pic_h=(area_h/2-where_j)/2;	where_w=pic_w;	where_h=pic_h;	_left=where_j;	_top=where_j+where_j+area_h/2;break;
		        		case 3: _left=where_j+where_j+where_w;	_top=where_j+where_j+area_h/2;	pic_w=where_w;	pic_h=where_h;break;
		        		case 4: _left=where_j+where_j+where_j+where_w+where_w;	_top=where_j+where_j+area_h/2;	pic_w=where_w;	pic_h=where_h;break;
		        		case 5: _left=where_j;	_top=where_j+where_j+where_j+area_h/2+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 6: _left=where_j+where_j+where_w;	_top=where_j+where_j+where_j+area_h/2+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 7: _left=where_j+where_j+where_j+where_w+where_w;	_top=where_j+where_j+where_j+area_h/2+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		}
		        		mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),pic_w,pic_h);
		        		canvas.drawBitmap(mBitmap_cp, _left, _top, null);
	        			break;
		        	// Base 290×220. Row 1 holds a base tile and two 135-wide tiles at lefts 330
		        	// and 485. Two 290×440 tiles sit at top 260. Row 4, at top 720, holds two
		        	// 135-wide tiles at lefts 20 and 175 and a base tile at 330.
		        	case 7://7 上下行一大两小，中间两张竖图
		        		area_w = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
		        		area_h = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
		        		switch(i) {
		        		case 0: _left=where_j;	_top=where_j;	where_w=area_w/2;	where_h=area_h/4;	pic_w=where_w;	pic_h=where_h;break;
		        		case 1: pic_w=(where_w-where_j)/2;	pic_h=where_h;	_left=where_j+where_j+where_w;	_top=where_j;break;
		        		case 2: pic_w=(where_w-where_j)/2;	pic_h=where_h;	_left=where_j+where_j+where_j+where_w+pic_w;	_top=where_j;break;
		        		case 3: pic_w=where_w;	pic_h=where_h*2;	_left=where_j;	_top=where_j+where_j+where_h;break;
		        		case 4: pic_w=where_w;	pic_h=where_h*2;	_left=where_j+where_j+where_w;	_top=where_j+where_j+where_h;break;
		        		case 5: pic_w=(where_w-where_j)/2;	pic_h=where_h;	_left=where_j;	_top=where_j+where_j+where_j+where_h*3;break;
		        		case 6: pic_w=(where_w-where_j)/2;	pic_h=where_h;	_left=where_j+where_j+pic_w;	_top=where_j+where_j+where_j+where_h*3;break;
		        		case 7: pic_w=where_w;	pic_h=where_h;	_left=where_j+where_j+where_w;	_top=where_j+where_j+where_j+where_h*3;break;
		        		}
		        		mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),pic_w,pic_h);
		        		canvas.drawBitmap(mBitmap_cp, _left, _top, null);
	        			break;
		        	// Base 186×215. Rows of three sit at tops 20 and 725, with two 600-wide strips
		        	// between them at tops 255 and 490.
		        	case 8://8 首尾两行各三张，中间两行通栏
	        			area_w = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj;
	        			area_h = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
		        		switch(i) {
		        		case 0: _left=where_j;	_top=where_j;	where_w=(area_w-where_j-where_j)/3;	where_h=area_h/4;	pic_w=where_w;	pic_h=where_h;break;
		        		case 1: _left=where_j+where_j+where_w;	_top=where_j;	pic_w=where_w;	pic_h=where_h;break;
		        		case 2: _left=where_j+where_j+where_j+where_w+where_w;	_top=where_j;	pic_w=where_w;	pic_h=where_h;break;
		        		case 3: _left=where_j;	_top=where_j+where_j+where_h;	pic_w=area_w;	pic_h=where_h;break;
		        		case 4: _left=where_j;	_top=where_j+where_j+where_j+where_h+where_h;	pic_w=area_w;	pic_h=where_h;break;
		        		case 5: _left=where_j;	_top=where_j+where_j+where_j+where_j+where_h+where_h+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 6: _left=where_j+where_j+where_w;	_top=where_j+where_j+where_j+where_j+where_h+where_h+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 7: _left=where_j+where_j+where_j+where_w+where_w;	_top=where_j+where_j+where_j+where_j+where_h+where_h+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		}
		        		mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),pic_w,pic_h);
		        		canvas.drawBitmap(mBitmap_cp, _left, _top, null);
	        			break;
		        	// Base 145×215. Each row pairs a 145 tile with a 435 tile, in alternating
		        	// order: narrow first in rows 1 and 3, wide first in rows 2 and 4, where the
		        	// narrow tile sits at left 475.
		        	case 9://9 四行，宽窄交错
		        		area_w = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
		        		area_h = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
		        		switch(i) {
		        		case 0: _left=where_j;	_top=where_j;	where_w=area_w/4;	where_h=area_h/4;	pic_w=where_w;	pic_h=where_h;break;
		        		case 1: _left=where_j+where_j+where_w;	_top=where_j;	pic_w=where_w*3;	pic_h=where_h;break;
		        		case 2: _left=where_j;	_top=where_j+where_j+where_h;	pic_w=where_w*3;	pic_h=where_h;break;
		        		case 3: _left=where_j+where_j+where_w*3;	_top=where_j+where_j+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 4: _left=where_j;	_top=where_j+where_j+where_j+where_h+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		case 5: _left=where_j+where_j+where_w;	_top=where_j+where_j+where_j+where_h+where_h;	pic_w=where_w*3;	pic_h=where_h;break;
		        		case 6: _left=where_j;	_top=where_j+where_j+where_j+where_j+where_h+where_h+where_h;	pic_w=where_w*3;	pic_h=where_h;break;
		        		case 7: _left=where_j+where_j+where_w*3;	_top=where_j+where_j+where_j+where_j+where_h+where_h+where_h;	pic_w=where_w;	pic_h=where_h;break;
		        		}
		        		mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),pic_w,pic_h);
		        		canvas.drawBitmap(mBitmap_cp, _left, _top, null);
	        			break;
		        	// Quarters of 290×450. The top-left quarter holds two 135×450 pictures. The
		        	// top-right and bottom-left quarters each hold two stacked 290×215 pictures.
		        	// The bottom-right quarter holds two 135×450 pictures.
		        	case 10://10 四格，每格再分两张
		        		area_w = c_cur_pic_bg_w - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
		        		area_h = c_cur_pic_bg_h - c_cur_pic_bj - c_cur_pic_bj - c_cur_pic_bj;
		        		switch(i) {
		        		case 0: where_w=area_w/2;	where_h=area_h/2;	pic_w=(where_w-where_j)/2;	pic_h=where_h;	_left=where_j;	_top=where_j;break;
		        		case 1: pic_w=(where_w-where_j)/2;	pic_h=where_h;	_left=where_j+where_j+pic_w;	_top=where_j;break;
		        		case 2: pic_w=where_w;	pic_h=(where_h-where_j)/2;	_left=where_j+where_j+where_w;	_top=where_j;break;
		        		case 3: pic_w=where_w;	pic_h=(where_h-where_j)/2;	_left=where_j+where_j+where_w;	_top=where_j+where_j+pic_h;break;
		        		case 4: pic_w=where_w;	pic_h=(where_h-where_j)/2;	_left=where_j;	_top=where_j+where_j+where_h;break;
		        		case 5: pic_w=where_w;	pic_h=(where_h-where_j)/2;	_left=where_j;	_top=where_j+where_j+where_j+where_h+pic_h;break;
		        		case 6: pic_w=(where_w-where_j)/2;	pic_h=where_h;	_left=where_j+where_j+where_w;	_top=where_j+where_j+where_h;break;
		        		case 7: pic_w=(where_w-where_j)/2;	pic_h=where_h;	_left=where_j+where_j+where_j+where_w+pic_w;	_top=where_j+where_j+where_h;break;
		        		}
		        		mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(m_loc_list_pic.get(i),pic_w,pic_h);
		        		canvas.drawBitmap(mBitmap_cp, _left, _top, null);
	        			break;
	        	}
        	}
        }
		//-----------------------------------------------
		canvas.save();
        canvas.restore();
		return combinedBitmap;
	}

	// Draws the background and the pictures of m_loc_list_pic onto a new bitmap, placed by the
	// layout in c_cur_pic_where; returns null when there is no background.
	private Bitmap combineBitmaps_9() {
		// Nine-picture builder. In layouts 3, 5 and 7, the draw call passes m_y as the horizontal
		// and m_x as the vertical coordinate, so there m_x holds the top and m_y the left. Layout
		// values outside 1 to 8 draw nothing.
		Bitmap combined_Bitmap = null;		
		if (mBitmap_bg == null) {
			return null;
		}
		combined_Bitmap = Bitmap.createBitmap(c_cur_pic_bg_w, c_cur_pic_bg_h,
				Bitmap.Config.ARGB_8888);		
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		paint.setTextSize(12);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(Color.WHITE);
		Canvas canvas = new Canvas(combined_Bitmap);
		Rect src2 = null;
		RectF dst2 = new RectF(0, 0, c_cur_pic_bg_w, c_cur_pic_bg_h);
		canvas.drawBitmap(mBitmap_bg, src2, dst2, null);
		if (mBitmap_cp != null && !mBitmap_cp.isRecycled()) {
			mBitmap_cp.recycle();
			mBitmap_cp = null;
			System.gc();
		}
		// rect_w/rect_h: size of the current picture; cell_w/cell_h: base cell size of the layout
		int rect_w= 150, rect_h= 150;
		int cell_w= 0, cell_h= 0;
		int m_x= 0, m_y= 0;
		// bj_15 is the margin, whatever its value.
		int bj_15= c_cur_pic_bj;
		for (int i = 0; i < m_loc_list_pic.size(); i++) {
			String mpath_i=m_loc_list_pic.get(i);
			if (mpath_i.length() > 0) {
				switch (c_cur_pic_where) {
				// At 640×960 with margin 20, the area is 560×880. The tiles form a 3×3 grid of
				// 186×293 at lefts 20, 226 and 432 and tops 20, 333 and 646.
				case 1:
					int bg_w = c_cur_pic_bg_w-bj_15-bj_15-bj_15-bj_15;
					int bg_h = c_cur_pic_bg_h-bj_15-bj_15-bj_15-bj_15;
					switch (i)
					{
					case 0:						
						rect_w= bg_w / 3;
						rect_h= bg_h / 3;
						cell_w= rect_w;
						cell_h= rect_h;
						m_x= bj_15;
						m_y= bj_15;
						break;
					case 1:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+cell_w;
						m_y= bj_15;
						break;
					case 2:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+bj_15+cell_w+cell_w;
						m_y= bj_15;
						break;
					case 3:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15;
						m_y= bj_15+bj_15+cell_h;
						break;
					case 4:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+cell_w;
						m_y= bj_15+bj_15+cell_h;
						break;
					case 5:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+bj_15+cell_w+cell_w;
						m_y= bj_15+bj_15+cell_h;
						break;
					case 6:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15;
						m_y= bj_15+bj_15+bj_15+cell_h+cell_h;
						break;
					case 7:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+cell_w;
						m_y= bj_15+bj_15+bj_15+cell_h+cell_h;
						break;
					case 8:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+bj_15+cell_w+cell_w;
						m_y= bj_15+bj_15+bj_15+cell_h+cell_h;
						break;
					default:
						m_x= bj_15;
						m_y= bj_15;
						break;
					}
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(mpath_i, rect_w, rect_h);
					canvas.drawBitmap(mBitmap_cp, m_x, m_y, null);
					break;
				// Cells 140×220 on a 4×4 base. Rows 1 and 4 hold tiles 140, 280 and 140 wide at
				// lefts 20, 180 and 480. The middle pieces are 440 high, the centre one 280×440.
				case 2:
					bg_w = c_cur_pic_bg_w-bj_15-bj_15-bj_15-bj_15;
					bg_h = c_cur_pic_bg_h-bj_15-bj_15-bj_15-bj_15;
					switch (i)
					{
					case 0:						
						rect_w= bg_w / 4;
						rect_h= bg_h / 4;
						cell_w= rect_w;
						cell_h= rect_h;
						m_x= bj_15;
						m_y= bj_15;
						break;
					case 1:						
						rect_w= cell_w*2;
						rect_h= cell_h;
						m_x= bj_15+bj_15+cell_w;
						m_y= bj_15;
						break;
					case 2:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+bj_15+cell_w*3;
						m_y= bj_15;
						break;
					case 3:						
						rect_w= cell_w;
						rect_h= cell_h*2;
						m_x= bj_15;
						m_y= bj_15+bj_15+cell_h;
						break;
					case 4:						
						rect_w= cell_w*2;
						rect_h= cell_h*2;
						m_x= bj_15+bj_15+cell_w;
						m_y= bj_15+bj_15+cell_h;
						break;
					case 5:						
						rect_w= cell_w;
						rect_h= cell_h*2;
						m_x= bj_15+bj_15+bj_15+cell_w*3;
						m_y= bj_15+bj_15+cell_h;
						break;
					case 6:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15;
						m_y= bj_15+bj_15+bj_15+cell_h*3;
						break;
					case 7:						
						rect_w= cell_w*2;
						rect_h= cell_h;
						m_x= bj_15+bj_15+cell_w;
						m_y= bj_15+bj_15+bj_15+cell_h*3;
						break;
					case 8:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+bj_15+cell_w*3;
						m_y= bj_15+bj_15+bj_15+cell_h*3;
						break;
					default:
						m_x= bj_15;
						m_y= bj_15;
						break;
					}
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(mpath_i, rect_w, rect_h);
					canvas.drawBitmap(mBitmap_cp, m_x, m_y, null);
					break;
				// Drawn with m_y as the left. Two 290×440 pictures on top (lefts 20 and 330),
				// three 186×293 tiles at top 480, and four 135×146 tiles at top 793.
				case 3:
					bg_w = c_cur_pic_bg_w-bj_15-bj_15;
					bg_h = c_cur_pic_bg_h-bj_15-bj_15-bj_15-bj_15;
					switch (i)
					{
					case 0:						
						rect_w= (bg_w-bj_15) / 2;
						rect_h= bg_h / 2;
						m_x= bj_15;
						m_y= bj_15;
						break;
					case 1:						
						rect_w= (bg_w-bj_15) / 2;
						rect_h= bg_h / 2;
						m_x= bj_15;
						m_y= bj_15+bj_15+rect_w;
						break;
					case 2:						
						rect_w= (bg_w-bj_15-bj_15) / 3;
						rect_h= bg_h / 3;
						m_x= bj_15+bj_15+bg_h/2;
						m_y= bj_15;
						break;
					case 3:						
						rect_w= (bg_w-bj_15-bj_15) / 3;
						rect_h= bg_h / 3;
						m_x= bj_15+bj_15+bg_h/2;
						m_y= bj_15+bj_15+rect_w;
						break;
					case 4:						
						rect_w= (bg_w-bj_15-bj_15) / 3;
						rect_h= bg_h / 3;
						m_x= bj_15+bj_15+bg_h/2;
						m_y= bj_15+bj_15+bj_15+rect_w+rect_w;
						break;
					case 5:						
						rect_w= (bg_w-bj_15-bj_15-bj_15) / 4;
						rect_h= bg_h / 6;
						m_x= bj_15+bj_15+bj_15+bg_h/2+bg_h/3;
						m_y= bj_15;
						break;
					case 6:						
						rect_w= (bg_w-bj_15-bj_15-bj_15) / 4;
						rect_h= bg_h / 6;
						m_x= bj_15+bj_15+bj_15+bg_h/2+bg_h/3;
						m_y= bj_15+bj_15+rect_w;
						break;
					case 7:						
						rect_w= (bg_w-bj_15-bj_15-bj_15) / 4;
						rect_h= bg_h / 6;
						m_x= bj_15+bj_15+bj_15+bg_h/2+bg_h/3;
						m_y= bj_15+bj_15+bj_15+rect_w+rect_w;
						break;
					case 8:						
						rect_w= (bg_w-bj_15-bj_15-bj_15) / 4;
						rect_h= bg_h / 6;
						m_x= bj_15+bj_15+bj_15+bg_h/2+bg_h/3;
						m_y= bj_15+bj_15+bj_15+bj_15+rect_w+rect_w+rect_w;
						break;
					default:
						m_x= bj_15;
						m_y= bj_15;
						break;
					}
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(mpath_i, rect_w, rect_h);
					// m_y is passed first, as the left coordinate.
					canvas.drawBitmap(mBitmap_cp, m_y, m_x, null);
					break;
				// Area 540×900. A 600×450 picture on top (four 135 cells plus three gaps), then
				// two rows of four 135×215 tiles at tops 490 and 725 and lefts 20, 175, 330 and
				// 485.
				case 4:
					bg_w = c_cur_pic_bg_w-bj_15-bj_15-bj_15-bj_15-bj_15;
					bg_h = c_cur_pic_bg_h-bj_15-bj_15-bj_15;
					switch (i)
					{
					case 0:						
						cell_w= bg_w / 4;
						rect_w= cell_w*4+bj_15+bj_15+bj_15;
						rect_h= bg_h / 2;
						m_x= bj_15;
						m_y= bj_15;
						break;
					case 1:						
						cell_h= (bg_h / 2-bj_15) / 2;
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15;
						m_y= bj_15+bj_15+bg_h/2;
						break;
					case 2:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+cell_w;
						m_y= bj_15+bj_15+bg_h/2;
						break;
					case 3:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+bj_15+cell_w+cell_w;
						m_y= bj_15+bj_15+bg_h/2;
						break;
					case 4:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+bj_15+bj_15+cell_w+cell_w+cell_w;
						m_y= bj_15+bj_15+bg_h/2;
						break;
					case 5:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15;
						m_y= bj_15+bj_15+bj_15+bg_h/2+cell_h;
						break;
					case 6:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+cell_w;
						m_y= bj_15+bj_15+bj_15+bg_h/2+cell_h;
						break;
					case 7:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+bj_15+cell_w+cell_w;
						m_y= bj_15+bj_15+bj_15+bg_h/2+cell_h;
						break;
					case 8:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+bj_15+bj_15+cell_w+cell_w+cell_w;
						m_y= bj_15+bj_15+bj_15+bg_h/2+cell_h;
						break;
					default:
						m_x= bj_15;
						m_y= bj_15;
						break;
					}
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(mpath_i, rect_w, rect_h);
					canvas.drawBitmap(mBitmap_cp, m_x, m_y, null);
					break;
				// Drawn with m_y as the left. Two rows of two 290×136 tiles (tops 20 and 176), a
				// 600×293 strip at top 332, then four 135×293 tiles at top 645, lefts 20, 175, 330
				// and 485.
				case 5:
					bg_w = c_cur_pic_bg_w-bj_15-bj_15-bj_15;
					bg_h = c_cur_pic_bg_h-bj_15-bj_15-bj_15-bj_15;					
					switch (i)
					{
					case 0:						
						rect_w= bg_w / 2;
						rect_h= (bg_h / 3-bj_15) / 2;
						cell_w= rect_w;
						cell_h= rect_h;
						m_x= bj_15;
						m_y= bj_15;
						break;
					case 1:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15;
						m_y= bj_15+bj_15+cell_w;
						break;
					case 2:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+cell_h;
						m_y= bj_15;
						break;
					case 3:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+cell_h;
						m_y= bj_15+bj_15+cell_w;
						break;
					case 4:						
						rect_w= cell_w*2+bj_15;
						rect_h= bg_h / 3;
						m_x= bj_15+bj_15+bj_15+cell_h+cell_h;
						m_y= bj_15;
						break;
					case 5:						
						rect_w= (cell_w-bj_15) / 2;
						rect_h= bg_h / 3;
						m_x= bj_15+bj_15+bj_15+bj_15+cell_h+cell_h+rect_h;
						m_y= bj_15;
						break;
					case 6:						
						rect_w= (cell_w-bj_15) / 2;
						rect_h= bg_h / 3;
						m_x= bj_15+bj_15+bj_15+bj_15+cell_h+cell_h+rect_h;
						m_y= bj_15+bj_15+rect_w;
						break;
					case 7:						
						rect_w= (cell_w-bj_15) / 2;
						rect_h= bg_h / 3;
						m_x= bj_15+bj_15+bj_15+bj_15+cell_h+cell_h+rect_h;
						m_y= bj_15+bj_15+bj_15+rect_w+rect_w;
						break;
					case 8:						
						rect_w= (cell_w-bj_15) / 2;
						rect_h= bg_h / 3;
						m_x= bj_15+bj_15+bj_15+bj_15+cell_h+cell_h+rect_h;
						m_y= bj_15+bj_15+bj_15+bj_15+rect_w+rect_w+rect_w;
						break;
					default:
						m_x= bj_15;
						m_y= bj_15;
						break;
					}
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(mpath_i, rect_w, rect_h);
					canvas.drawBitmap(mBitmap_cp, m_y, m_x, null);
					break;
				// Here bg_h is derived from the width: 600 − 60 = 540, so cells are 135 wide and
				// (960 − 80)/3 = 293 high. Row 1 holds four cells, a 600×293 strip sits at top
				// 333, and row 3 holds four cells at top 646.
				case 6:
					bg_w = c_cur_pic_bg_w-bj_15-bj_15;
					bg_h =bg_w-bj_15-bj_15-bj_15;
					int bg_h2 = c_cur_pic_bg_h-bj_15-bj_15-bj_15-bj_15;
					
					switch (i)
					{
					case 0:						
						rect_w= bg_h / 4;	
						rect_h= bg_h2 / 3;
						cell_w= rect_w;
						cell_h= rect_h;
						m_x= bj_15;
						m_y= bj_15;
						break;
					case 1:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+cell_w;
						m_y= bj_15;
						break;
					case 2:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+bj_15+cell_w+cell_w;
						m_y= bj_15;
						break;
					case 3:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+bj_15+bj_15+cell_w+cell_w+cell_w;
						m_y= bj_15;
						break;
					case 4:						
						m_y= bj_15+bj_15+cell_h;
						m_x= bj_15;
						rect_w= bg_w;
						rect_h= cell_h;
						break;
					case 5:						
						m_y= bj_15+bj_15+bj_15+cell_h+cell_h;
						m_x= bj_15;
						rect_w= cell_w;
						rect_h= cell_h;
						break;
					case 6:						
						m_y= bj_15+bj_15+bj_15+cell_h+cell_h;
						m_x= bj_15+bj_15+cell_w;
						rect_w= cell_w;
						rect_h= cell_h;
						break;
					case 7:						
						m_y= bj_15+bj_15+bj_15+cell_h+cell_h;
						m_x= bj_15+bj_15+bj_15+cell_w;
						m_x= m_x+cell_w;
						rect_w= cell_w;
						rect_h= cell_h;
						break;
					case 8:						
						m_y= bj_15+bj_15+bj_15+cell_h+cell_h;
						m_x= bj_15+bj_15+bj_15+bj_15+cell_w;
						m_x= m_x+cell_w+cell_w;
						rect_w= cell_w;
						rect_h= cell_h;
						break;
					default:
						m_x= bj_15;
						m_y= bj_15;
						break;
					}
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(mpath_i, rect_w, rect_h);
					canvas.drawBitmap(mBitmap_cp, m_x, m_y, null);
					break;
				// Drawn with m_y as the left. Three 186×220 tiles on top, two 290×440 tiles at top
				// 260, and four 135×220 tiles at top 720.
				case 7:
					bg_w = c_cur_pic_bg_w-bj_15-bj_15;
					bg_h =c_cur_pic_bg_h-bj_15-bj_15-bj_15-bj_15;					
					switch (i)
					{
					case 0:						
						rect_w= (bg_w-bj_15-bj_15) / 3;	
						rect_h= bg_h / 4;
						cell_w= rect_w;
						cell_h= rect_h;
						m_x= bj_15;
						m_y= bj_15;
						break;
					case 1:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15;
						m_y= bj_15+bj_15+cell_w;
						break;
					case 2:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15;
						m_y= bj_15+bj_15+bj_15+cell_w+cell_w;
						break;
					case 3:						
						rect_w= (bg_w-bj_15) / 2;
						rect_h= cell_h*2;
						m_x= bj_15+bj_15+cell_h;
						m_y= bj_15;
						break;
					case 4:						
						rect_w= (bg_w-bj_15) / 2;
						rect_h= cell_h*2;
						m_x= bj_15+bj_15+cell_h;
						m_y= bj_15+bj_15+rect_w;
						break;
					case 5:						
						rect_w= (bg_w-bj_15-bj_15-bj_15) / 4;
						rect_h= cell_h;
						m_x= bj_15+bj_15+bj_15+cell_h*3;
						m_y= bj_15;
						break;
					case 6:						
						rect_w= (bg_w-bj_15-bj_15-bj_15) / 4;
						rect_h= cell_h;
						m_x= bj_15+bj_15+bj_15+cell_h*3;
						m_y= bj_15+bj_15+rect_w;
						break;
					case 7:						
						rect_w= (bg_w-bj_15-bj_15-bj_15) / 4;
						rect_h= cell_h;
						m_x= bj_15+bj_15+bj_15+cell_h*3;
						m_y= bj_15+bj_15+bj_15+rect_w+rect_w;
						break;
					case 8:						
						rect_w= (bg_w-bj_15-bj_15-bj_15) / 4;
						rect_h= cell_h;
						m_x= bj_15+bj_15+bj_15+cell_h*3;
						m_y= bj_15+bj_15+bj_15+bj_15+rect_w+rect_w+rect_w;
						break;
					default:
						m_x= bj_15;
						m_y= bj_15;
						break;
					}
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(mpath_i, rect_w, rect_h);
					canvas.drawBitmap(mBitmap_cp, m_y, m_x, null);
					break;
				// Area 560×880. Three 186×220 tiles on top, three 186×440 tiles at top 260, and
				// three 186×220 tiles at top 720.
				case 8:
					bg_w = c_cur_pic_bg_w-bj_15-bj_15-bj_15-bj_15;
					bg_h =c_cur_pic_bg_h-bj_15-bj_15-bj_15-bj_15;					
					switch (i)
					{
					case 0:						
						rect_w= bg_w / 3;	
						rect_h= bg_h / 4;
						cell_w= rect_w;
						cell_h= rect_h;
						m_x= bj_15;
						m_y= bj_15;
						break;
					case 1:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+cell_w;
						m_y= bj_15;
						break;
					case 2:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+bj_15+cell_w+cell_w;
						m_y= bj_15;
						break;
					case 3:						
						rect_w= cell_w;
						rect_h= cell_h*2;
						m_x= bj_15;
						m_y= bj_15+bj_15+cell_h;
						break;
					case 4:						
						rect_w= cell_w;
						rect_h= cell_h*2;
						m_x= bj_15+bj_15+cell_w;
						m_y= bj_15+bj_15+cell_h;
						break;
					case 5:						
						rect_w= cell_w;
						rect_h= cell_h*2;
						m_x= bj_15+bj_15+bj_15+cell_w+cell_w;
						m_y= bj_15+bj_15+cell_h;
						break;
					case 6:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15;
						m_y= bj_15+bj_15+bj_15+cell_h*3;
						break;
					case 7:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+cell_w;
						m_y= bj_15+bj_15+bj_15+cell_h*3;
						break;
					case 8:						
						rect_w= cell_w;
						rect_h= cell_h;
						m_x= bj_15+bj_15+bj_15+cell_w+cell_w;
						m_y= bj_15+bj_15+bj_15+cell_h*3;
						break;
					default:
						m_x= bj_15;
						m_y= bj_15;
						break;
					}
					mBitmap_cp = ((pubapplication) getApplication()).PicdecodeFile_5(mpath_i, rect_w, rect_h);
					canvas.drawBitmap(mBitmap_cp, m_x, m_y, null);
					break;
				default:
					break;
				}
			}
		}
		
		canvas.save();
		
		canvas.restore();		
		return combined_Bitmap;
	}

    /**
     * Chooses the builder by picture count, 1 to 9, and stores its result in mBitmap_new. Any
     * other count leaves mBitmap_new as it was. This runs on the load_Thread worker, so an
     * exception thrown by a builder reaches the catch there.
     */
    private void cllocpic () {
        if (m_loc_list_pic != null) {
            switch (m_loc_list_pic.size()) {
                case 1:
                    mBitmap_new = combineBitmaps_1();
                    break;
                case 2:
                    mBitmap_new = combineBitmaps_2();
                    break;
                case 3:
                    mBitmap_new = combineBitmaps_3();
                    break;
                case 4:
                    mBitmap_new = combineBitmaps_4();
                    break;
                case 5:
                    mBitmap_new = combineBitmaps_5();
                    break;
                case 6:
                    mBitmap_new = combineBitmaps_6();
                    break;
                case 7:
                    mBitmap_new = combineBitmaps_7();
                    break;
                case 8:
                    mBitmap_new = combineBitmaps_8();
                    break;
                case 9:
                    mBitmap_new = combineBitmaps_9();
                    break;
            }
        } else {
            ((pubapplication) this.getApplication()).showpubToast("请先选择要处理的图片！");
        }
    }

    /**
     * Runs on the worker for job 2. It turns the strip entry at c_where_p into the address to
     * fetch by replacing tmp_web_bg_x with tmp_web_bg_b; strip position 20, for example, holds the
     * entry ending in 07.jpg. It then asks the application for a local copy. A non-empty path is
     * decoded into mBitmap_bg and "1" is returned. An exception or an empty path returns an empty
     * string and keeps the old background.
     */
    private String readwebbgpic(int c_where_p) {
        String bg_url = m_loc_list_bgpic.get(c_where_p).replace(tmp_web_bg_x,
                tmp_web_bg_b);
        String ret = "";
        // 缓存图片
        String path = "";
        try {
            path = ((pubapplication) this.getApplication()).getImageURI(bg_url,
                    "");
        } catch (Exception e) {
        }
        if (path.length() > 0) {
            ret = "1";
            // The decode receives only the current canvas width. The handler then adopts the
            // decoded size as the new canvas size.
            mBitmap_bg = ((pubapplication) this.getApplication()).PicdecodeFile_3(
                    path, c_cur_pic_bg_w);
        } else {
            ret = "";
        }
        return ret;
    }

    /**
     * Runs on the worker for job 3 and returns the message text the handler shows. It copies the
     * temporary PNG into the public gallery under a name made of the current user value, the
     * current millisecond count and .png. It then asks the media scanner to index the copy.
     */
    private String saveclpictoloc () {
        String tmp_m = "";
        // 保存图片的名称
        String tmpfilename = ((pubapplication) this.getApplication()).c_pub_cur_user + System.currentTimeMillis() + ".png";
        // Android10
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 (API 29), the file goes through the application's public-store copy
            // into the Pictures collection, and the Uri that copy returns is broadcast to the
            // scanner.
            Uri tmpuri = ((pubapplication) this.getApplication()).copyFileToPubStore(PhotoCLView.this, c_tmp_ycl_pic, tmpfilename, Environment.DIRECTORY_PICTURES);
            if (tmpuri != null) {
                Intent intent_r = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent_r.setData(tmpuri);
                PhotoCLView.this.sendBroadcast(intent_r);
                tmp_m = "图片已保存到相册中";
            } else {
                tmp_m = "图片保存失败!";
            }
        } else {
            // Before Android 10, the file is copied by path into DCIM/Camera, or into the DCIM
            // root when that folder does not exist.
            String saveDir = ((pubapplication) this.getApplication()).PUB_DCIM_PATH + File.separator + "Camera" + File.separator;
            // 检测目录是否存在
            File dir_h = new File(saveDir);
            if (!dir_h.exists()) {
                saveDir = ((pubapplication) this.getApplication()).PUB_DCIM_PATH;
            }
            if (((pubapplication) this.getApplication()).copyFile(c_tmp_ycl_pic, saveDir + tmpfilename)) {
                Intent intent_r = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent_r.setData(Uri.fromFile(new File(saveDir + tmpfilename)));
                PhotoCLView.this.sendBroadcast(intent_r);
                tmp_m = "图片已保存到相册中";
            } else {
                tmp_m = "图片保存失败!";
            }
        }
        return tmp_m;
    }

    /**
     * Runs one job on a fresh worker thread and reports to load_handler with message.what equal to
     * the job code: 1 rebuilds the combined picture, 2 loads the web background at list index
     * bgwhere, 3 saves the result. Job 1 attaches a bundle only when the build fails, with the
     * error text in msg_a. When load is 1 the loading overlay is shown before the thread starts.
     */
    private void load_Thread (final int with, final int bgwhere, final int load) {
        // The overlay is shown on the calling thread before the worker starts. load 0, used by
        // both save paths, starts without it. Messages 1 and 2 hide it again when they arrive.
        if (load == 1)
            closeloadshowpar(true, 10);
        new Thread(new Runnable() {
            public void run() {
                // Gives the worker its own Looper before any job code runs on it.
                Looper.prepare();
                Message message = new Message();
                message.what = with;
                Bundle bundle = new Bundle();
                switch (with) {
                    case 1:
                        // Only RuntimeException is caught here. An Error such as OutOfMemoryError
                        // is not a RuntimeException, so it passes this catch and no message is
                        // sent for it.
                        try {
                            cllocpic();
                        } catch (RuntimeException e) {
                            bundle.putString("msg_a", "图片处理失败，请减小图片的边距！");
                            message.setData(bundle);
                        }
                        break;
                    case 2:
                        // Job 2 always attaches msg_a, either "1" or empty, which the handler
                        // compares against "1".
                        bundle.putString("msg_a", readwebbgpic(bgwhere));
                        message.setData(bundle);
                        break;
                    case 3:
                        bundle.putString("msg_a", saveclpictoloc());
                        message.setData(bundle);
                        break;
                }
                // 发送消息到显示线程
                load_handler.sendMessage(message);
                // The looper is asked to quit before Looper.loop, so the loop returns at once and
                // the worker thread ends after its message has been sent.
                Looper.myLooper().quit();
                Looper.loop();
            }
        }).start();
    }

    // 打开或隐藏加载图标模块
    private void closeloadshowpar(boolean p_bl, int delayMillis) {
        // true shows the overlay at once. false hides it after delayMillis through a Handler bound
        // to the calling thread, which needs a Looper; every call here comes from the main thread.
        if (p_bl) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            // 延迟后隐藏
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            };
            handler.postDelayed(runnable, delayMillis);
        }
    }

    /**
     * Every exit from this screen goes through here, after any setResult call.
     */
    private void closepub() {
        this.finish();
    }

    // 值传送
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the picker results and request 1007. Each accepted case replaces the inputs and
        // starts a build with the overlay. A result is used when resultCode is -1 (RESULT_OK) or
        // data is non-null.
        switch (requestCode) {
            case 1007:
                if (resultCode == -1 || data != null) {
                    try {
                        // Request 1007: the list is reloaded from rows of tmp_xcpic for the
                        // current user, ordered by iDesc then cdate, and each title is kept at the
                        // same index as its path. Any exception is swallowed, leaving whatever was
                        // loaded before it.
                        m_loc_list_pic.clear();
                        m_loc_list_title.clear();
                        c_cur_pic_where = 1;
                        // 从数据库读取图片
                        SQLiteDatabase db = ((pubapplication) this.getApplication()).pub_mOpenHelper.getWritableDatabase();
                        Cursor cur_com3 = db.rawQuery("SELECT cpicpath,cname FROM tmp_xcpic where cuid=? order by iDesc,cdate",
                                new String[]{String.valueOf(((pubapplication) this.getApplication()).c_pub_cur_user)});
                        // Nothing is rebuilt when the query returns no rows. The cleared list then
                        // makes later taps open the picker.
                        if (cur_com3.moveToFirst()) {
                            int i = 0;
                            do {
                                String _picpath = cur_com3.getString(cur_com3
                                        .getColumnIndex("cpicpath"));
                                String _picname = cur_com3.getString(cur_com3
                                        .getColumnIndex("cname"));
                                m_loc_list_pic.add(_picpath);
                                m_loc_list_title.add(_picname);
                                i++;
                            } while (cur_com3.moveToNext());
                            // i equals the row count. It selects the style thumbnails and, through
                            // cllocpic, the builder.
                            getmodeList(i);
                            setmodeGridView(dm.density);
                            load_Thread(1, 0, 1);
                        }
                        // Closed on the normal path, as the VM policy set in onCreate requires.
                        cur_com3.close();
                    } catch (Exception e) {
                    }
                }
                break;
            case 1008:
                if (resultCode == -1 || data != null) {
                    // 返回多张照片的路径
                    ArrayList<String> resultblist = data.getStringArrayListExtra("select_result");
                    // Only the first returned path is used. The decode is requested at the current
                    // canvas size, and the decoded bitmap's own size then becomes the canvas size;
                    // a 480×720 decode, for example, sets the fields to 480 and 720.
                    if (resultblist.size() > 0) {
                        // 背景
                        mBitmap_bg = ((pubapplication) this.getApplication()).PicdecodeFile_5(resultblist.get(0), c_cur_pic_bg_w, c_cur_pic_bg_h);
                        c_cur_pic_bg_w = mBitmap_bg.getWidth();
                        c_cur_pic_bg_h = mBitmap_bg.getHeight();
                        txt_photoclview_bg_w.setText("" + c_cur_pic_bg_w);
                        txt_photoclview_bg_h.setText("" + c_cur_pic_bg_h);
                        load_Thread(1, 0, 1);
                    }
                }
                break;
            case 1009:
                if (resultCode == -1 || data != null) {
                    // 返回多张照片的路径
                    ArrayList<String> resultlist = data.getStringArrayListExtra("select_result");
                    // A new selection of 1 to 9 paths replaces the list, with an empty title per
                    // path, and refreshes the style strip for that count before building.
                    if (resultlist.size() > 0) {
                        m_loc_list_pic.clear();
                        m_loc_list_title.clear();
                        // Every builder has a layout 1, so resetting to it keeps the style valid
                        // for any new count.
                        c_cur_pic_where = 1;
                        for (int i = 0; i < resultlist.size(); i++) {
                            m_loc_list_pic.add(resultlist.get(i));
                            m_loc_list_title.add("");
                        }
                        getmodeList(resultlist.size());
                        setmodeGridView(dm.density);
                        load_Thread(1, 0, 1);
                    }
                }
                break;
        }
    }

    // 释放资源
    private void destory_Bimap() {
        // 如果已经做处理了
        if (mBitmap_cp != null && !mBitmap_cp.isRecycled()) {
            // Releases the last tile and the last result. onDestroy calls this before
            // super.onDestroy.
            mBitmap_cp.recycle();
            mBitmap_cp = null;
            System.gc();
        }
        if (mBitmap_new != null && !mBitmap_new.isRecycled()) {
            mBitmap_new.recycle();
            mBitmap_new = null;
            System.gc();
        }
        if (mBDraw != null) {
            mBDraw = null;
        }
        // 删除临时生成的图片
        File delf = new File(c_tmp_ycl_pic);
        // The temporary PNG written by load_handler is deleted here. A path handed back in mode 0
        // must therefore be used before this activity is destroyed.
        if (delf.exists()) {
            delf.delete();
        }
    }

    @Override
    protected void onDestroy() {
        this.destory_Bimap();
        super.onDestroy();
    }

    // 恢复（重写）
    @Override
    protected void onResume() {
        super.onResume();
    }

    // 暂停（重写）
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Adapter for the background strip. Positions 0 to 13 show bundled drawables, and later
     * positions load their web thumbnail. Tapping a cell sets the background and starts a build,
     * or opens the picker first when no picture has been chosen.
     */
    public class GridViewbgpicAdapter extends BaseAdapter {
        private Context mContext;
        private List<String> mPaths;

        public GridViewbgpicAdapter(Context c, List<String> paths) {
            // The application context is kept, so mContext does not refer to the activity.
            mContext = c.getApplicationContext();
            mPaths = paths;
        }

        public int getCount() {
            return mPaths.size();
        }

        public Object getItem(int position) {
            if (position >= getCount())
                return null;
            else {
                return mPaths.get(position);
            }
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Holder for the row being bound, reassigned on every getView call.
         */
        ViewHolder list_bgholder = null;

        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            list_bgholder = null;

            // Rows are recycled. A new row is inflated only when none is passed in, and its views
            // are cached in the row's tag.
            if (convertView == null) {
                list_bgholder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.photocllistview, null);
                list_bgholder.vh_bgimg = (ImageView) convertView
                        .findViewById(R.id.img_photocllistview);
                list_bgholder.vh_btntxt = (TextView) convertView
                        .findViewById(R.id.txt_photocllistview);
                convertView.setTag(list_bgholder);
            } else {
                list_bgholder = (ViewHolder) convertView.getTag();
            }

            // The text label is hidden in every cell.
            list_bgholder.vh_btntxt.setVisibility(View.GONE);

            // Every entry built by getbgList is non-empty, so every cell gets an image and a click
            // listener.
            if (mPaths.get(position).length() > 0) {
                switch (position) {
                    case 0:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.bg_x0);
                        break;
                    case 1:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.bg_x1);
                        break;
                    case 2:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.bg_x2);
                        break;
                    case 3:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.bg_x3);
                        break;
                    case 4:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_black);
                        break;
                    case 5:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_blue);
                        break;
                    case 6:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_brown);
                        break;
                    case 7:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_green);
                        break;
                    case 8:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_orange);
                        break;
                    case 9:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_pink);
                        break;
                    case 10:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_purple);
                        break;
                    case 11:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_red);
                        break;
                    case 12:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_white);
                        break;
                    case 13:
                        list_bgholder.vh_bgimg.setImageResource(R.drawable.c_yellow);
                        break;
                    default:
                        // Positions 14 onward load the entry's address into a 60×60 view with a
                        // loading placeholder.
                        ImageManager2.from(mContext).displayImage(
                                list_bgholder.vh_bgimg, mPaths.get(position),
                                R.drawable.loading, 60, 60, 0, 1);
                        break;
                }

                // A new listener is attached on every bind, because a recycled row may now show a
                // different position.
                list_bgholder.vh_bgimg.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (m_loc_list_pic.size() == 0) {
                            ((pubapplication) PhotoCLView.this.getApplication())
                                    .showpubToast("请先选择要处理的图片！");
                            selmorepic();
                        } else {
                            switch (position) {
                                // Position 0 does nothing. Position 1 opens the local background
                                // picker, whose result is handled under request 1008.
                                case 0:
                                    break;
                                case 1:
                                    sellocbgpic();
                                    break;
                                case 2:
                                    // 空白框
                                    mBDraw = (BitmapDrawable) PhotoCLView.this.getResources().getDrawable(
                                            R.drawable.emptyframe);
                                    // The frame drawable's own size becomes the canvas size, the
                                    // same as the starting state set in onInit.
                                    mBitmap_bg = mBDraw.getBitmap();
                                    c_cur_pic_bg_w = mBitmap_bg.getWidth();
                                    c_cur_pic_bg_h = mBitmap_bg.getHeight();
                                    txt_photoclview_bg_w.setText(""
                                            + c_cur_pic_bg_w);
                                    txt_photoclview_bg_h.setText(""
                                            + c_cur_pic_bg_h);
                                    load_Thread(1, 0, 1);
                                    break;
                                case 3:
                                    // 空白框
                                    mBDraw = (BitmapDrawable) PhotoCLView.this.getResources().getDrawable(
                                            R.drawable.emptyframeno);
                                    mBitmap_bg = mBDraw.getBitmap();

                                    c_cur_pic_bg_w = mBitmap_bg.getWidth();
                                    c_cur_pic_bg_h = mBitmap_bg.getHeight();
                                    txt_photoclview_bg_w.setText(""
                                            + c_cur_pic_bg_w);
                                    txt_photoclview_bg_h.setText(""
                                            + c_cur_pic_bg_h);
                                    load_Thread(1, 0, 1);
                                    break;
                                // Colour backgrounds keep the current canvas size, since the
                                // background is stretched to the canvas anyway.
                                case 4:
                                    mBDraw = (BitmapDrawable) PhotoCLView.this.getResources().getDrawable(
                                            R.drawable.c_black);
                                    mBitmap_bg = mBDraw.getBitmap();
                                    load_Thread(1, 0, 1);
                                    break;
                                case 5:
                                    mBDraw = (BitmapDrawable) PhotoCLView.this.getResources().getDrawable(
                                            R.drawable.c_blue);
                                    mBitmap_bg = mBDraw.getBitmap();
                                    load_Thread(1, 0, 1);
                                    break;
                                case 6:
                                    mBDraw = (BitmapDrawable) PhotoCLView.this.getResources().getDrawable(
                                            R.drawable.c_brown);
                                    mBitmap_bg = mBDraw.getBitmap();
                                    load_Thread(1, 0, 1);
                                    break;
                                case 7:
                                    mBDraw = (BitmapDrawable) PhotoCLView.this.getResources().getDrawable(
                                            R.drawable.c_green);
                                    mBitmap_bg = mBDraw.getBitmap();
                                    load_Thread(1, 0, 1);
                                    break;
                                case 8:
                                    mBDraw = (BitmapDrawable) PhotoCLView.this.getResources().getDrawable(
                                            R.drawable.c_orange);
                                    mBitmap_bg = mBDraw.getBitmap();
                                    load_Thread(1, 0, 1);
                                    break;
                                case 9:
                                    mBDraw = (BitmapDrawable) PhotoCLView.this.getResources().getDrawable(
                                            R.drawable.c_pink);
                                    mBitmap_bg = mBDraw.getBitmap();
                                    load_Thread(1, 0, 1);
                                    break;
                                case 10:
                                    mBDraw = (BitmapDrawable) PhotoCLView.this.getResources().getDrawable(
                                            R.drawable.c_purple);
                                    mBitmap_bg = mBDraw.getBitmap();
                                    load_Thread(1, 0, 1);
                                    break;
                                case 11:
                                    mBDraw = (BitmapDrawable) PhotoCLView.this.getResources().getDrawable(
                                            R.drawable.c_red);
                                    mBitmap_bg = mBDraw.getBitmap();
                                    load_Thread(1, 0, 1);
                                    break;
                                case 12:
                                    mBDraw = (BitmapDrawable) PhotoCLView.this.getResources().getDrawable(
                                            R.drawable.c_white);
                                    mBitmap_bg = mBDraw.getBitmap();
                                    load_Thread(1, 0, 1);
                                    break;
                                case 13:
                                    mBDraw = (BitmapDrawable) PhotoCLView.this.getResources().getDrawable(
                                            R.drawable.c_yellow);
                                    mBitmap_bg = mBDraw.getBitmap();
                                    load_Thread(1, 0, 1);
                                    break;
                                // Web backgrounds load on a worker (job 2). The handler starts the
                                // build only when the decode succeeded.
                                default:
                                    // 加载网络背景
                                    load_Thread(2, position, 1);
                                    break;
                            }
                        }
                    }
                });
            }
            return convertView;
        }

        public final class ViewHolder {
            public ImageView vh_bgimg;
            public TextView vh_btntxt;
        }

    }

    /**
     * Adapter for the style strip, over drawable ids. A tap on position p ≥ 1 sets c_cur_pic_where
     * to p and rebuilds, so a thumbnail's position is the layout number the current builder uses.
     */
    public class GridViewfsbtnAdapter extends BaseAdapter {
        private Context mContext;
        private List<Integer> mPaths;

        public GridViewfsbtnAdapter(Context c, List<Integer> paths) {
            mContext = c.getApplicationContext();
            mPaths = paths;
        }

        public int getCount() {
            return mPaths.size();
        }

        public Object getItem(int position) {
            if (position >= getCount())
                return null;
            else {
                return mPaths.get(position);
            }
        }

        public long getItemId(int position) {
            return position;
        }

        ViewHolder list_bgholder = null;

        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            list_bgholder = null;

            if (convertView == null) {
                list_bgholder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.photocllistview, null);
                list_bgholder.vh_bgimg = (ImageView) convertView
                        .findViewById(R.id.img_photocllistview);
                list_bgholder.vh_btntxt = (TextView) convertView
                        .findViewById(R.id.txt_photocllistview);
                convertView.setTag(list_bgholder);
            } else {
                list_bgholder = (ViewHolder) convertView.getTag();
            }

            list_bgholder.vh_btntxt.setVisibility(View.GONE);

            // The list holds drawable resource ids, which are set directly on the image.
            list_bgholder.vh_bgimg.setImageResource(mPaths.get(position));

            list_bgholder.vh_bgimg.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Position 0 is the fs_x0 entry, not a layout, so taps on it are ignored.
                    if (position > 0) {
                        // 是否已经选择了图片
                        if (m_loc_list_pic.size() == 0) {
                            ((pubapplication) PhotoCLView.this.getApplication()).showpubToast("请先选择要处理的图片！");
                            selmorepic();
                        } else {
                            c_cur_pic_where = position;
                            load_Thread(1, 0, 1);
                        }
                    }
                }
            });

            return convertView;
        }

        public final class ViewHolder {
            public ImageView vh_bgimg;
            public TextView vh_btntxt;
        }

    }
}
