/*
 * Lets a signed-in user edit picture and text entries passed in through the launching Intent. On
 * confirm it writes the result to the "tmp_create_qjmbzs" preferences and finishes with RESULT_OK.
 * The c_cur_clfs extra picks the mode: 2 builds slots from an XML list, 3 edits the captions of a
 * JSON url/text array, and any other value edits a comma-separated picture list with §-separated
 * texts and styles. Position-keyed hash maps are the shared state: the adapter draws them,
 * H5TextWatcher writes typed text into them, and updatepictxt or updatepicfs join them back into
 * strings.
 */
package com.ixvevio.zppt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.ClipPicture;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Registers itself as the seek bar listener of the font style panel, so size changes arrive in
 * onProgressChanged below.
 */
public class H5dheditlist extends LanBaseActivity implements OnSeekBarChangeListener{
	/**
	 * Fetched in onInit. Each button handler uses it to hide the soft keyboard after its click has
	 * been handled.
	 */
	InputMethodManager tmp_cur_imm;
	private H5dheditList adapter;
	ListView mListView;
	/**
	 * The three overlays are inflated in onInit, laid over the main layout and kept GONE until
	 * needed: loading indicator, full picture preview and font style panel.
	 */
	private View loadshowFramelayout = null;
	private View loadshowFrameImagelayout = null;
	private View fontFramefontsetlayout = null;
	/**
	 * Picture view inside the preview overlay; row click handlers load the tapped row's image into
	 * it before showing the overlay.
	 */
	ImageView img_frameimgeshow;
	TextView txt_framefontset_font_showxg;
	SeekBar sbar_framefontset_font_size;
	TextView txt_framefontset_font_size;
	TextView txt_framefontset_font_color;
	/**
	 * Working values of the style panel: size in px, a hex colour string, and c_tmp_font_yh, the
	 * row position whose style the panel's confirm button writes into cur_hashstyle.
	 */
	private int c_tmp_font_size=12;
	private String c_tmp_font_color="#000000";
	private int c_tmp_font_yh=0;
	
	private String c_afferent_xspid= "";	//接收上个页面传来的参数(需要编辑内容的id)
	private String c_afferent_arrpic= "";	//接收上个页面传来的图片内容数组(如果是json格式时，只用这个参数)
	private String c_afferent_arrtxt= "";	//接收上个页面传来的文字内容数组
	private String c_afferent_arrcss= "";	//接收上个页面传来的文字内容样式数组
	private int c_afferent_pnum= 0;			//接收上个页面传来的图片可添加最大数量
	private String c_afferent_ptstxt= "";	//接收上个页面传来的图片提示文字
	private int c_afferent_fs= 0;			//接收上个页面传来的功能编号
	/**
	 * Mode 2 only: the c_bty values of every XML slot, joined by commas in slot order. An entry of
	 * "1" marks a slot that must be filled before confirm is accepted.
	 */
	private String c_tmp_cur_btylist="";
	/**
	 * The four values below are copied from the tapped picture slot in mode 2 before the picker
	 * opens. readclippic and the crop result then read them: size from the slot's "WxH" text,
	 * corner radius from c_hd, and picture type from c_pictype.
	 */
	private String c_tmp_cur_w="400";			//临时-当前宽度
	private String c_tmp_cur_h="400";			//临时-当前高度
	private String c_tmp_cur_c="0";				//临时-当前裁切圆角
	private String c_tmp_cur_pictype="";		//临时-当前临时的后缀名
	/**
	 * Zero-based position of the mode 2 slot being filled; the crop result stores its saved file
	 * path under this key in cur_hashMap.
	 */
	private int c_tmp_cur_num= 0;           //临时-当前添加的编号
	/**
	 * Directory prefix for cropped image files, copied from the application object in onInit and
	 * prepended to each generated file name.
	 */
	private String SD_CARD_PATH= "";		//临时程序内存路径
	/**
	 * Position of the row whose EditText was last touched. getView gives focus back only to that
	 * row and moves its cursor to the end, because reused row views would otherwise keep or lose
	 * focus at random while scrolling.
	 */
	private int mTouchItemPosition = -1;

	/**
	 * In all four maps the key is the zero-based row position. updatepictxt and updatepicfs walk
	 * keys 0 to size-1, so the keys are expected to run without gaps.
	 */
	HashMap<Integer, String> cur_hashpic= new HashMap<Integer, String>();	//存放上个页面传来的图片地址
	HashMap<Integer, String> cur_hashtxt= new HashMap<Integer, String>();	//存放上个页面传来的文字内容
	HashMap<Integer, String> cur_hashstyle= new HashMap<Integer, String>();	//存放上个页面传来的文字内容样式
	/**
	 * Mode 2 slot content. The first character is the type, "1" for text and "2" for picture, and
	 * the rest is the text or the image path; a bare "1" or "2" means the slot is still empty.
	 */
	HashMap<Integer, String> cur_hashMap= new HashMap<Integer, String>();	//存放上个页面传来的编辑项目内容
	
	/**
	 * Request codes told apart in onActivityResult: crop result, single pick for a mode 2 slot,
	 * and multi pick from the add button.
	 */
	private final int RETURN_CLIP_CODE = 1003;		//返回剪切图片编号
	private final int REQUEST_CODE_PICK_PIC = 1005;	//返回单项添加图片编号
	private final int REQUEST_CODE_MORE_PIC = 1006;	//返回多项添加图片编号
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content view is set, so this runs ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.h5dheditlist);
		
		// Main-thread disk and network access is only logged, but a leaked SQLite object kills the
		// process because the VM policy uses penaltyDeath.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());   
    	StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
		
    	// Every incoming value is read before the login check so that onInit finds them in place.
    	Bundle bundle = getIntent().getExtras();
		c_afferent_xspid= bundle.getString("c_cur_xspid");
		c_afferent_arrpic= bundle.getString("c_cur_arrpic");
		c_afferent_arrtxt= bundle.getString("c_cur_arrtxt");
		c_afferent_arrcss= bundle.getString("c_cur_arrcss");
		c_afferent_pnum= bundle.getInt("c_cur_pnum");
		c_afferent_ptstxt= bundle.getString("c_cur_pts");
		c_afferent_fs= bundle.getInt("c_cur_clfs");

		// An empty current user means nobody is signed in: the login screen opens, this activity
		// finishes, and onInit never runs.
		if(((pubapplication) getApplication()).c_pub_cur_user.length()==0){
			Intent intent=new Intent();
			intent.setClass(this, UserLogin.class);
			startActivity(intent);
			finish();
		}else{
			// Mode 3 captions existing pictures, so an empty JSON string leaves nothing to edit;
			// it shows a toast and closes.
			if(c_afferent_fs==3 && c_afferent_arrpic.length()==0){
				((pubapplication) getApplication()).showpubToast("对不起，必须要有图片才能添加编辑文字内容。");
				finish();
			}else{
				onInit();
			}
		}

	}

	/**
	 * Sets up the overlays first, then the button handlers and the adapter, and loads data last.
	 * This order matters: addpicmap and the load handler hide loadshowFramelayout, which must
	 * already exist when they run.
	 */
	private void onInit() {
		tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
		SD_CARD_PATH= ((pubapplication) getApplication()).PIC_TEMP_MYPATH;
		
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.h5dheditlist_RLayout);
		loadshowFrameImagelayout = super.getLayoutInflater().inflate(
				R.layout.frameimageshow, null);
		// Passing -1 for width and height means MATCH_PARENT, so each overlay covers the whole
		// main layout when visible.
		mainLayout.addView(loadshowFrameImagelayout, -1, -1);
		loadshowFrameImagelayout.setVisibility(View.GONE);
		onFrameImageInit();
		
		fontFramefontsetlayout = super.getLayoutInflater().inflate(
				R.layout.framefontset, null);
		mainLayout.addView(fontFramefontsetlayout, -1, -1);
		fontFramefontsetlayout.setVisibility(View.GONE);
		onFrameFontInit();
		
		loadshowFramelayout = super.getLayoutInflater().inflate(
				R.layout.loadshow, null);
		mainLayout.addView(loadshowFramelayout, -1, -1);
		loadshowFramelayout.setVisibility(View.GONE);
		
		ImageView btn_h5dheditlist_return=(ImageView)findViewById(R.id.img_h5dheditlist_return);
		// Return closes the screen without writing preferences or calling setResult, so the caller
		// gets the default RESULT_CANCELED.
		btn_h5dheditlist_return.setOnClickListener(new OnClickListener() {
			public void onClick(View v) 
			{
				closepub();
				if (tmp_cur_imm.isActive()) {
					//隐藏软键盘  
					tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
			}
		});
		
		RelativeLayout ray_h5dheditlist_qr = (RelativeLayout) findViewById(R.id.ray_h5dheditlist_qr);
		// Confirm: checks the input for the current mode, joins the maps into strings, stores
		// them, then finishes. Each failed check leaves the screen open and shows a dialog.
		ray_h5dheditlist_qr.setOnClickListener(new OnClickListener() {				
			public void onClick(View v) 
			{
				// Mode 2 builds tmp_str, a list of one-based numbers of required slots that are
				// still empty.
				if(c_afferent_fs==2){
					String tmp_str= "";
					if(cur_hashMap!=null && c_tmp_cur_btylist.length()>0){
						// Several slots mean the list contains a comma. Example: btylist "1,0,1"
						// with cur_hashMap {0:"1Hi",1:"2",2:"2"} passes slot 1 (length 3) and
						// skips slot 2 (not required), but slot 3 holds only its prefix, so
						// tmp_str becomes "3".
						if(c_tmp_cur_btylist.indexOf(",")>0){
							String[] meArr_c = c_tmp_cur_btylist.split(",");
							for(int j=0;j<meArr_c.length;j++){		
								if(meArr_c[j].equalsIgnoreCase("1")){
									// A length of one or less means only the type prefix is
									// stored, so the required slot is still empty.
									if(cur_hashMap.get(j).length()<=1){
										if(tmp_str.length()==0){
											tmp_str+= (j+1);
										}else{
											tmp_str+= ","+(j+1);
										}
									}
								}
							}
						}else{
							// A single slot has no comma, so the whole list is compared and key 0
							// is checked.
							if(c_tmp_cur_btylist.equalsIgnoreCase("1")){
								if(cur_hashMap.get(0).length()<=1){
									tmp_str+= 1;
								}
							}
						}
						// With no required slot missing, updatepicfs(1) rebuilds c_afferent_arrpic
						// and c_afferent_arrcss, wrapping styled text in span markup, before they
						// are saved.
						if(tmp_str.length()==0){
							updatepicfs(1);

							// In mode 2 updatepicfs does not touch c_afferent_arrtxt, so qjzs_w
							// receives the text string exactly as it was passed in.
							SharedPreferences sp = getSharedPreferences("tmp_create_qjmbzs", Activity.MODE_PRIVATE);	
							Editor editor = sp.edit();
							editor.putString("qjzs_pic", c_afferent_arrpic);
							editor.putString("qjzs_w", c_afferent_arrtxt);
							editor.putString("qjzs_h", c_afferent_arrcss);
							// RESULT_OK is set only when the preference write succeeds. closepub
							// runs either way, so a failed commit returns the default
							// RESULT_CANCELED.
							if (editor.commit()) {
								setResult(RESULT_OK);
							} 
							closepub();
						}else{
							((pubapplication) getApplication()).showpubDialog(H5dheditlist.this,"提示","请先填写或选择您要定制的内容才能合成！(第"+tmp_str+"项必填)");
						}
					}else{
						((pubapplication) getApplication()).showpubDialog(H5dheditlist.this,"提示","请先填写或选择您要定制的内容才能合成！");
					}
				}else if(c_afferent_fs==3){
					// Mode 3 writes each edited caption into the "text" key of the JSON object
					// with the same index; addjsontopictxt and the text watcher fill cur_hashtxt
					// under those indexes.
					if(cur_hashtxt!=null && cur_hashtxt.size()>0){
						try {
							JSONArray jsonArray = new JSONArray(c_afferent_arrpic);  

					        for (int i = 0; i < jsonArray.length(); i++){         
					                JSONObject jsonObject =  jsonArray.getJSONObject(i); 

					                String text = cur_hashtxt.get(i).toString();
					                // Example: it's "ok" becomes it‘s “ok”, and the ASCII double
					                // quote always becomes the opening mark “. A § in the text is
					                // turned into $.
					                text = text.replace("'", "‘");
					                text = text.replace("\"", "“");
					                text = text.replace("§", "$");
					              
					                jsonObject.put("text", text);  
					        }
					        // If parsing or a lookup throws, the empty catch keeps
					        // c_afferent_arrpic as it was, and the save below still runs with that
					        // string.
					        c_afferent_arrpic= jsonArray.toString();
						} catch (Exception e) {
							
						}
						
						SharedPreferences sp = getSharedPreferences("tmp_create_qjmbzs", Activity.MODE_PRIVATE);	
						Editor editor = sp.edit();
						editor.putString("qjzs_pic", c_afferent_arrpic);
						if (editor.commit()) {
							setResult(RESULT_OK);
						} 
						closepub();
					}else{
						((pubapplication) getApplication()).showpubDialog(H5dheditlist.this,"提示","请先填写对应图片的文字内容！");
					}
				}else{
					// Other modes need at least one picture. updatepictxt(-1,1) joins every row,
					// skipping none, and wraps styled text in span markup before the three strings
					// are saved.
					if(cur_hashpic.size()>0){
						updatepictxt(-1,1);
						
						SharedPreferences sp = getSharedPreferences("tmp_create_qjmbzs", Activity.MODE_PRIVATE);	
						Editor editor = sp.edit();
						editor.putString("qjzs_pic", c_afferent_arrpic);
						editor.putString("qjzs_w", c_afferent_arrtxt);
						editor.putString("qjzs_h", c_afferent_arrcss);
						if (editor.commit()) {
							setResult(RESULT_OK);
						} 
						closepub();
					}else{
						((pubapplication) getApplication()).showpubDialog(H5dheditlist.this,"提示","您没有添加图片内容。");
					}
				}				
				// The keyboard is hidden after every branch, including those that only show a
				// dialog.
				if (tmp_cur_imm.isActive()) {
					//隐藏软键盘  
					tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
			}
		});
		
		Button btn_h5dheditlist_add=(Button)findViewById(R.id.btn_h5dheditlist_add);
		// Mode 3 only edits captions of the pictures it was given, so the add button is hidden.
		if(c_afferent_fs==3){
			btn_h5dheditlist_add.setVisibility(View.GONE);
		}		
		btn_h5dheditlist_add.setOnClickListener(new OnClickListener() {				
			public void onClick(View v) 
			{
				String[] meArr = c_afferent_arrpic.split(",");
				// Remaining picture allowance. Splitting an empty string gives one empty element,
				// so an empty list counts as 0. Example: pnum 9 and "a,b,c" leave 9-3=6 for the
				// picker.
				int tmp_c_num= c_afferent_pnum-(c_afferent_arrpic.length()==0?0:meArr.length);
				if(tmp_c_num>0){
					// Multi-select picker without camera, capped at the remaining count; its
					// results arrive under REQUEST_CODE_MORE_PIC.
					ImageSelector.builder().useCamera(false).setSingle(false).canPreview(true).setMaxSelectCount(tmp_c_num).start(H5dheditlist.this, REQUEST_CODE_MORE_PIC);
				}else{
					((pubapplication) getApplication()).showpubDialog(H5dheditlist.this,"提示","对不起，图片已达到最高数量。");
				}	
				if (tmp_cur_imm.isActive()) {
					//隐藏软键盘  
					tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
			}
		});
		
		mListView = (ListView)findViewById(R.id.lview_h5dheditlist);
        adapter = new H5dheditList(this,mListView);	//创建适配器
        mListView.setAdapter(adapter);	//设置Adapter  
        
        
		// Mode 2 hides the add/edit bar. It uses the XML already cached on the application object
		// when that is non-empty, and otherwise fetches it on a worker thread, which shows the
		// loading overlay.
		if(c_afferent_fs==2){
			RelativeLayout rlay_h5dheditlist_cz=(RelativeLayout) findViewById(R.id.rlay_h5dheditlist_cz);
			rlay_h5dheditlist_cz.setVisibility(View.GONE);
			
			if(((pubapplication) getApplication()).c_cur_tmp_h5listxml.length()==0){
				load_Thread(2,1,"1");
			}else{
				readpicxmllist();
			}
			
		}else {
			// Mode 3 fills rows from the JSON array; every other mode splits the comma and §
			// strings in addpicmap.
			if (c_afferent_fs == 3) {
				addjsontopictxt();
			} else {
				addpicmap();
			}
		}
	}

	/**
	 * Configures the preview overlay as a bare picture: the top bar and save button are hidden,
	 * and tapping the picture, the close icon or the "no" text hides the overlay again.
	 */
	private void onFrameImageInit() {
		TextView txt_no_frameimageshow=(TextView)loadshowFrameImagelayout.findViewById(R.id.txt_no_frameimageshow);
		txt_no_frameimageshow.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				loadshowFrameImagelayout.setVisibility(View.GONE);
			}
		});
		
		ImageView img_close_frameimge=(ImageView)loadshowFrameImagelayout.findViewById(R.id.img_close_frameimge);
		img_close_frameimge.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				loadshowFrameImagelayout.setVisibility(View.GONE);
			}
		});
		
		LinearLayout lay_frameimgeshow_main=(LinearLayout) loadshowFrameImagelayout.findViewById(R.id.lay_frameimgeshow_main);
		lay_frameimgeshow_main.setBackgroundDrawable(null);
		
		LinearLayout lay_frameimge_top=(LinearLayout)loadshowFrameImagelayout.findViewById(R.id.lay_frameimge_top);
		lay_frameimge_top.setVisibility(View.GONE);
		
		Button btn_frameimge_save=(Button) loadshowFrameImagelayout.findViewById(R.id.btn_frameimge_save);	
		btn_frameimge_save.setVisibility(View.GONE);
		
		img_frameimgeshow=(ImageView)loadshowFrameImagelayout.findViewById(R.id.img_frameimgeshow);
		img_frameimgeshow.setAdjustViewBounds(true);
		// The preview is fixed to a square of the photo_thum_300 dimension; adjustViewBounds keeps
		// the picture's aspect ratio inside it.
		img_frameimgeshow.setLayoutParams(new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.photo_thum_300), getResources().getDimensionPixelSize(R.dimen.photo_thum_300)));
		img_frameimgeshow.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.photo_thum_300));
		img_frameimgeshow.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				loadshowFrameImagelayout.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Wires the style panel. Each colour button sets the label text, the label and preview
	 * colours, and c_tmp_font_color. fontloclisttxt maps stored hex values back to the same
	 * labels, so adding a colour means changing both places.
	 */
	private void onFrameFontInit() {
		ImageView bth_del_framefontset=(ImageView)fontFramefontsetlayout.findViewById(R.id.bth_del_framefontset);
		bth_del_framefontset.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				fontFramefontsetlayout.setVisibility(View.GONE);
			}
		});
		
		txt_framefontset_font_showxg=(TextView)fontFramefontsetlayout.findViewById(R.id.txt_framefontset_font_showxg);
		
		sbar_framefontset_font_size=(SeekBar) fontFramefontsetlayout.findViewById(R.id.sbar_framefontset_font_size);
		// The activity is the listener; onProgressChanged updates the size shown in the panel.
		sbar_framefontset_font_size.setOnSeekBarChangeListener(this);
		
		txt_framefontset_font_size=(TextView)fontFramefontsetlayout.findViewById(R.id.txt_framefontset_font_size);	
		txt_framefontset_font_color=(TextView)fontFramefontsetlayout.findViewById(R.id.txt_framefontset_font_color);
		
		TextView txt_framefontset_font_black=(TextView)fontFramefontsetlayout.findViewById(R.id.txt_framefontset_font_black);
		txt_framefontset_font_black.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				txt_framefontset_font_color.setText("黑色");
				txt_framefontset_font_color.setTextColor(getResources().getColor(R.color.white_n));
				txt_framefontset_font_showxg.setTextColor(getResources().getColor(R.color.white_n));
				c_tmp_font_color= "#000000";
			}
		});
		
		TextView txt_framefontset_font_white=(TextView)fontFramefontsetlayout.findViewById(R.id.txt_framefontset_font_white);
		txt_framefontset_font_white.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				txt_framefontset_font_color.setText("白色");
				txt_framefontset_font_color.setTextColor(getResources().getColor(R.color.black));
				txt_framefontset_font_showxg.setTextColor(getResources().getColor(R.color.black));
				c_tmp_font_color= "#ffffff";
			}
		});
		
		TextView txt_framefontset_font_red=(TextView)fontFramefontsetlayout.findViewById(R.id.txt_framefontset_font_red);
		txt_framefontset_font_red.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				txt_framefontset_font_color.setText("红色");
				txt_framefontset_font_color.setTextColor(getResources().getColor(R.color.red));
				txt_framefontset_font_showxg.setTextColor(getResources().getColor(R.color.red));
				c_tmp_font_color= "#ff0000";
			}
		});
			
		TextView txt_framefontset_font_orange=(TextView)fontFramefontsetlayout.findViewById(R.id.txt_framefontset_font_orange);
		txt_framefontset_font_orange.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				txt_framefontset_font_color.setText("橙色");
				txt_framefontset_font_color.setTextColor(getResources().getColor(R.color.orange));
				txt_framefontset_font_showxg.setTextColor(getResources().getColor(R.color.orange));
				c_tmp_font_color= "#ff7a00";
			}
		});
		
		TextView txt_framefontset_font_yellow=(TextView)fontFramefontsetlayout.findViewById(R.id.txt_framefontset_font_yellow);
		txt_framefontset_font_yellow.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				txt_framefontset_font_color.setText("黄色");
				txt_framefontset_font_color.setTextColor(getResources().getColor(R.color.yellow));
				txt_framefontset_font_showxg.setTextColor(getResources().getColor(R.color.yellow));
				c_tmp_font_color= "#ffff00";
			}
		});
		
		TextView txt_framefontset_font_green=(TextView)fontFramefontsetlayout.findViewById(R.id.txt_framefontset_font_green);
		txt_framefontset_font_green.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				txt_framefontset_font_color.setText("绿色");
				txt_framefontset_font_color.setTextColor(getResources().getColor(R.color.green));
				txt_framefontset_font_showxg.setTextColor(getResources().getColor(R.color.green));
				c_tmp_font_color= "#00ff00";
			}
		});
		
		TextView txt_framefontset_font_cyan=(TextView)fontFramefontsetlayout.findViewById(R.id.txt_framefontset_font_cyan);
		txt_framefontset_font_cyan.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				txt_framefontset_font_color.setText("青色");
				txt_framefontset_font_color.setTextColor(getResources().getColor(R.color.teal));
				txt_framefontset_font_showxg.setTextColor(getResources().getColor(R.color.teal));
				c_tmp_font_color= "#00FFFF";
			}
		});
		
		TextView txt_framefontset_font_blue=(TextView)fontFramefontsetlayout.findViewById(R.id.txt_framefontset_font_blue);
		txt_framefontset_font_blue.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				txt_framefontset_font_color.setText("蓝色");
				txt_framefontset_font_color.setTextColor(getResources().getColor(R.color.blue));
				txt_framefontset_font_showxg.setTextColor(getResources().getColor(R.color.blue));
				c_tmp_font_color= "#0000ff";
			}
		});
		
		TextView txt_framefontset_font_purple=(TextView)fontFramefontsetlayout.findViewById(R.id.txt_framefontset_font_purple);
		txt_framefontset_font_purple.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				txt_framefontset_font_color.setText("紫色");
				txt_framefontset_font_color.setTextColor(getResources().getColor(R.color.purple));
				txt_framefontset_font_showxg.setTextColor(getResources().getColor(R.color.purple));
				c_tmp_font_color= "#ff00ff";
			}
		});
		
		TextView txt_framefontset_font_grey=(TextView)fontFramefontsetlayout.findViewById(R.id.txt_framefontset_font_grey);
		txt_framefontset_font_grey.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				txt_framefontset_font_color.setText("灰色");
				txt_framefontset_font_color.setTextColor(getResources().getColor(R.color.grey));
				txt_framefontset_font_showxg.setTextColor(getResources().getColor(R.color.grey));
				c_tmp_font_color= "#666666";
			}
		});
		
		// Stores the style in the format fontloclisttxt parses back. Example: red at size 18 gives
		// "color:#ff0000;font-size:18px". Only cur_hashstyle changes here; the span markup is
		// added later when confirm joins with h5cl 1.
		Button btn_framefontset_queren=(Button)fontFramefontsetlayout.findViewById(R.id.btn_framefontset_queren);
		btn_framefontset_queren.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String csstxt= "color:"+c_tmp_font_color+";font-size:"+c_tmp_font_size+"px";
				cur_hashstyle.put(c_tmp_font_yh, csstxt);				
				fontFramefontsetlayout.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Rebuilds the three maps and all adapter rows from the joined strings. Delete, move and
	 * multi-add first write the maps back into those strings, then call this, so rows come back
	 * numbered 1 to n. The text and style arrays are expected to have an entry for every picture
	 * index.
	 */
	private void addpicmap() {
		adapter.clean();
		if (cur_hashpic!=null){
			cur_hashpic.clear();
		}
		if (cur_hashtxt!=null){
			cur_hashtxt.clear();
		}
		if (cur_hashstyle!=null){
			cur_hashstyle.clear();
		}
        
		String[] meArr_c = c_afferent_arrpic.split(",");
		String[] meArr_t = c_afferent_arrtxt.split("§");
		String[] meArr_s = c_afferent_arrcss.split("§");
		
		// Mode 1 only: each "@"-separated hint decides whether its row gets a text box ("txt_")
		// and a style button ("sty_"). The marker must appear after the first character; outside
		// mode 1 every row gets both.
		String[] meArr_pts = c_afferent_ptstxt.split("@");
		
		for(int j=0;j<meArr_c.length;j++){		
			// An empty picture entry, such as the middle one of "a,,b", gets no map entry and no
			// row.
			if(meArr_c[j].length()>0){
				cur_hashpic.put(j,meArr_c[j]);
				cur_hashtxt.put(j,meArr_t[j]);
				cur_hashstyle.put(j,meArr_s[j]);
				
				boolean c_istxt= true;
				boolean c_issty= true;
				if(c_afferent_fs==1){
					if(meArr_pts[j]!=null){
						if(meArr_pts[j].indexOf("txt_")>0){
							c_istxt= true;
						}else{
							c_istxt= false;
						}
						if(meArr_pts[j].indexOf("sty_")>0){
							c_issty= true;
						}else{
							c_issty= false;
						}
					}else{
						c_istxt= false;
						c_issty= false;
					}
				}
				
				// Row kind 1. The same one-based number is both id and lmlb, and the text and
				// style flags are passed as 1 or 0.
				adapter.addH5dheditListView(1,""+(j+1),j+1,meArr_c[j],meArr_t[j],c_istxt?1:0,c_issty?1:0);
			}
        }
		adapter.notifyDataSetChanged();
		// Hides the loading overlay in case a load had shown it.
		loadshowFramelayout.setVisibility(View.GONE);
	}
	
	/**
	 * s_id is zero-based. updatepictxt leaves that index out while joining, and addpicmap rebuilds
	 * from the shorter strings. Example: pictures a,b,c with s_id 1 become "a,c".
	 */
	private void delloclistpic(int s_id){
		updatepictxt(s_id,0);
		addpicmap();
	}
	
	/**
	 * Swaps picture, text and style between s_id and its neighbour (1 moves up, 2 moves down),
	 * then joins and rebuilds. getView hides the up arrow on the first row and the down arrow on
	 * the last, so the neighbour exists. Example: a,b,c moving 2 up gives a,c,b.
	 */
	private void moveloclistpic(int s_move,int s_id){
		if(s_move==1){
			//上移
			
			String tmppic= cur_hashpic.get(s_id);		
			cur_hashpic.put(s_id, cur_hashpic.get(s_id-1));
			cur_hashpic.put(s_id-1, tmppic);
			
			String tmptxt= cur_hashtxt.get(s_id);
			cur_hashtxt.put(s_id, cur_hashtxt.get(s_id-1));
			cur_hashtxt.put(s_id-1, tmptxt);
			
			String tmpsty= cur_hashstyle.get(s_id);
			cur_hashstyle.put(s_id, cur_hashstyle.get(s_id-1));
			cur_hashstyle.put(s_id-1, tmpsty);
			
		}else if(s_move==2){
			//下移
			
			String tmppic= cur_hashpic.get(s_id);		
			cur_hashpic.put(s_id, cur_hashpic.get(s_id+1));
			cur_hashpic.put(s_id+1, tmppic);
			
			String tmptxt= cur_hashtxt.get(s_id);
			cur_hashtxt.put(s_id, cur_hashtxt.get(s_id+1));
			cur_hashtxt.put(s_id+1, tmptxt);
			
			String tmpsty= cur_hashstyle.get(s_id);
			cur_hashstyle.put(s_id, cur_hashstyle.get(s_id+1));
			cur_hashstyle.put(s_id+1, tmpsty);
			
		}
		
		updatepictxt(-1,0);
		addpicmap();
	}
	
	private void updatepictxt(int s_id,int h5cl) {
		if(cur_hashpic.size()>0){
			String tmppic= "";
			String tmptxt= "";
			String tmpcss= "";		
			for(int i=0;i<cur_hashpic.size();i++){
				if(s_id!=i){
					if(tmppic.length()==0){
						tmppic=cur_hashpic.get(i);
						tmptxt=cur_hashtxt.get(i);
						String csstxt= cur_hashstyle.get(i);
						// The placeholder keeps every field non-empty. String.split drops trailing
						// empty strings, so "x§" would split into one element and addpicmap would
						// lose an index.
						if(tmptxt.length()==0){
							tmptxt= "　";
						}
						if(csstxt.equalsIgnoreCase("　")){
							csstxt= "";
						}
						if(h5cl==1){
							if(csstxt.length()>0){
								tmptxt="<span style=\""+csstxt+"\">"+tmptxt+"<span>";
							}
						}
						if(cur_hashstyle.get(i).length()==0){
							tmpcss="　";
						}else{
							tmpcss=cur_hashstyle.get(i);
						}
					}else{
						tmppic+=","+"" + cur_hashpic.get(i);
						String tmp_cur_txt=cur_hashtxt.get(i);
						String csstxt= cur_hashstyle.get(i);
						if(tmp_cur_txt.length()==0){
							tmp_cur_txt= "　";
						}
						if(csstxt.equalsIgnoreCase("　")){
							csstxt= "";
						}
						if(h5cl==1){
							if(csstxt.length()>0){
								tmptxt+= "§<span style=\""+csstxt+"\">"+tmp_cur_txt+"<span>";
							}else{
								tmptxt+= "§"+tmp_cur_txt;
							}
						}else{
							tmptxt+= "§"+tmp_cur_txt;
						}
						if(cur_hashstyle.get(i).length()==0){
							tmpcss+="§　";
						}else{
							tmpcss+="§"+cur_hashstyle.get(i);
						}
					}
				}
			}
			
			// These strings feed addpicmap and are what the confirm handler saves.
			c_afferent_arrpic= tmppic;
			c_afferent_arrtxt= tmptxt;
			c_afferent_arrcss= tmpcss;
		}
	}
	
	private void updatepicfs(int h5cl) {
		if(cur_hashMap.size()>0){
			String tmppic= "";
			String tmpcss= "";			
			for(int i=0;i<cur_hashMap.size();i++){
				if(cur_hashMap.get(i).length()>0){
					// The first character decides the kind. webxspmbmxdatatoxml later drops the
					// "p" or "t" marker again with substring(1) when the slots are reloaded.
					if(cur_hashMap.get(i).substring(0, 1).equalsIgnoreCase("2")){
						if(tmppic.length()==0){
							tmppic="p"+cur_hashMap.get(i).substring(1);
						}else{
							tmppic+="§p"+cur_hashMap.get(i).substring(1);
						}
					}else if(cur_hashMap.get(i).substring(0, 1).equalsIgnoreCase("1")){
						String curt= cur_hashMap.get(i).substring(1);
						String csstxt= cur_hashstyle.get(i);
						if(csstxt.equalsIgnoreCase("　")){
							csstxt= "";
						}
						if(h5cl==1){
							if(csstxt.length()>0){
								if(tmppic.length()==0){
									tmppic+="t<span style=\""+csstxt+"\">"+curt+"<span>";
								}else{
									tmppic+="§t<span style=\""+csstxt+"\">"+curt+"<span>";
								}
							}else{
								if(tmppic.length()==0){
									tmppic+="t"+curt;
								}else{
									tmppic+="§t"+curt;
								}
							}
						}else{
							if(tmppic.length()==0){
								tmppic+="t"+curt;
							}else{
								tmppic+="§t"+curt;
							}
						}
					}
					if(tmpcss.length()==0){
						if(cur_hashstyle.get(i).length()==0){
							tmpcss="　";
						}else{
							tmpcss=cur_hashstyle.get(i);
						}
					}else{
						if(cur_hashstyle.get(i).length()==0){
							tmpcss+="§　";
						}else{
							tmpcss+="§"+cur_hashstyle.get(i);
						}
					}
				}
			}
			
			c_afferent_arrpic= tmppic;
			c_afferent_arrcss= tmpcss;
		}
	}
	
	/**
	 * Opens the style panel for row s_id, first loading that row's stored style into it. Example:
	 * "color:#0000ff;font-size:20px" splits at ";" into "#0000ff" and "20", giving the blue label
	 * and size 20. An empty style leaves the panel's previous values.
	 */
	private void fontloclisttxt(int s_id) {
		c_tmp_font_yh= s_id;
		
		if(cur_hashstyle.get(c_tmp_font_yh).length()>0){
			String csstxt= cur_hashstyle.get(c_tmp_font_yh);
			String c_color= "";
			String c_size= csstxt;

			// Without a ";" the colour stays empty, which falls to the default label, and the
			// whole string is tried as the size.
			if(csstxt.indexOf(";")>0){
				c_color= csstxt.substring(0,csstxt.indexOf(";")).replace("color:", "");		
				c_size= csstxt.substring(csstxt.indexOf(";")+1).replace("font-size:", "").replace("px", "");
			}
	
			if(c_color.equalsIgnoreCase("#000000")){
				txt_framefontset_font_color.setText("黑色");
				txt_framefontset_font_color.setTextColor(getResources().getColor(R.color.white_n));
				txt_framefontset_font_showxg.setTextColor(getResources().getColor(R.color.white_n));
				c_tmp_font_color= "#000000";
			}else if(c_color.equalsIgnoreCase("#ffffff")){
				txt_framefontset_font_color.setText("白色");
				txt_framefontset_font_color.setTextColor(getResources().getColor(R.color.black));
				txt_framefontset_font_showxg.setTextColor(getResources().getColor(R.color.black));	
				c_tmp_font_color= "#ffffff";
			}else if(c_color.equalsIgnoreCase("#ff0000")){
				txt_framefontset_font_color.setText("红色");
				txt_framefontset_font_color.setTextColor(getResources().getColor(R.color.red));
				txt_framefontset_font_showxg.setTextColor(getResources().getColor(R.color.red));
				c_tmp_font_color= "#ff0000";
			}else if(c_color.equalsIgnoreCase("#ff7a00")){
				txt_framefontset_font_color.setText("橙色");
				txt_framefontset_font_color.setTextColor(getResources().getColor(R.color.orange));
				txt_framefontset_font_showxg.setTextColor(getResources().getColor(R.color.orange));
				c_tmp_font_color= "#ff7a00";
			}else if(c_color.equalsIgnoreCase("#ffff00")){
				txt_framefontset_font_color.setText("黄色");
				txt_framefontset_font_color.setTextColor(getResources().getColor(R.color.yellow));
				txt_framefontset_font_showxg.setTextColor(getResources().getColor(R.color.yellow));
				c_tmp_font_color= "#ffff00";
			}else if(c_color.equalsIgnoreCase("#00ff00") || c_color.equalsIgnoreCase("#ee5d5b")){ // #ee5d5b: green as earlier saves hold it
				txt_framefontset_font_color.setText("绿色");
				txt_framefontset_font_color.setTextColor(getResources().getColor(R.color.green));
				txt_framefontset_font_showxg.setTextColor(getResources().getColor(R.color.green));
				c_tmp_font_color= "#00ff00";
			}else if(c_color.equalsIgnoreCase("#00FFFF")){
				txt_framefontset_font_color.setText("青色");
				txt_framefontset_font_color.setTextColor(getResources().getColor(R.color.teal));
				txt_framefontset_font_showxg.setTextColor(getResources().getColor(R.color.teal));
				c_tmp_font_color= "#00FFFF";
			}else if(c_color.equalsIgnoreCase("#0000ff")){
				txt_framefontset_font_color.setText("蓝色");
				txt_framefontset_font_color.setTextColor(getResources().getColor(R.color.blue));
				txt_framefontset_font_showxg.setTextColor(getResources().getColor(R.color.blue));
				c_tmp_font_color= "#0000ff";
			}else if(c_color.equalsIgnoreCase("#ff00ff")){
				txt_framefontset_font_color.setText("紫色");
				txt_framefontset_font_color.setTextColor(getResources().getColor(R.color.purple));
				txt_framefontset_font_showxg.setTextColor(getResources().getColor(R.color.purple));
				c_tmp_font_color= "#ff00ff";
			}else if(c_color.equalsIgnoreCase("#666666")){
				txt_framefontset_font_color.setText("灰色");
				txt_framefontset_font_color.setTextColor(getResources().getColor(R.color.grey));
				txt_framefontset_font_showxg.setTextColor(getResources().getColor(R.color.grey));
				c_tmp_font_color= "#666666";
			}else{
				txt_framefontset_font_color.setText("默认");
				txt_framefontset_font_color.setTextColor(getResources().getColor(R.color.grey_4));
				txt_framefontset_font_showxg.setTextColor(getResources().getColor(R.color.grey_4));
				c_tmp_font_color= "#000000";
			}
	
			// A size that the application's isNum check rejects, such as "color:red", falls back
			// to 12 px.
			if(((pubapplication) getApplication()).isNum(c_size)){
				c_tmp_font_size= Integer.valueOf(c_size);
			}else{
				c_tmp_font_size= 12;
			}
	
			txt_framefontset_font_size.setText(c_tmp_font_size+"px");
			txt_framefontset_font_showxg.setTextSize(c_tmp_font_size);
		}
		
		// The panel is shown even when no stored style was read.
		fontFramefontsetlayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Mode 3 loader. Each JSON object's "url" and "text" (both default to empty) become a kind 3
	 * row with a one-based id, and the text is stored in cur_hashtxt under the array index. A
	 * parse error keeps the rows added so far and shows no message.
	 */
	private void addjsontopictxt() {
		if (cur_hashtxt!=null){
        	cur_hashtxt.clear();
        }
		try {
			// The picture allowance is set to zero here; the add button is hidden in this mode
			// anyway.
			c_afferent_pnum= 0;
			
			JSONArray jsonArray = new JSONArray(c_afferent_arrpic);  

	        for (int i = 0; i < jsonArray.length(); i++){         
	                JSONObject jsonObject =  jsonArray.getJSONObject(i);    

	                String pic_path1 = jsonObject.optString("url", "");
	                String pic_pext = jsonObject.optString("text", "");
	                
	                cur_hashtxt.put(i,pic_pext);
	                
	                adapter.addH5dgxcListView(3,""+(i+1),pic_path1,pic_pext);
	        }
			
		} catch (Exception e) {
        
		}
	}
	
	/**
	 * tmp_lb becomes the message's what and picks the handler case. tmp_lx 1 shows the loading
	 * overlay first, and tmp_page is passed as the page argument. Without a network nothing is
	 * started and only a toast appears.
	 */
	private void load_Thread(final int tmp_lb,final int tmp_lx, final String tmp_page) {
		if(((pubapplication) getApplication()).isNetworkAvailable()){
			if(tmp_lx==1){
				closeloadshowpar(true);
			}
			new Thread(new Runnable() {
				public void run() {
					// Looper.prepare allows Looper-bound objects to be created on this worker
					// thread. The looper is quit before Looper.loop, so the thread ends after the message is sent.
					Looper.prepare();
			    	Message msg = new Message();		    	
			    	msg.what = tmp_lb;	
			    	
			    	if(tmp_lb==2){
			    		((pubapplication) getApplication()).c_cur_tmp_h5listxml= ((pubapplication) getApplication()).readwebbaikedata("45",c_afferent_xspid,((pubapplication) getApplication()).c_pub_cur_user,"0","","0","","","","20",tmp_page,0,"","");	
			    		if(((pubapplication) getApplication()).c_cur_tmp_h5listxml.length()<1){
			    			((pubapplication) getApplication()).c_cur_tmp_h5listxml= ((pubapplication) getApplication()).readwebbaikedata("45",c_afferent_xspid,((pubapplication) getApplication()).c_pub_cur_user,"0","","0","","","","20",tmp_page,0,"1","");
			    		}
			    	}
					// The message goes to load_handler, which was built on the main thread, so
					// readpicxmllist and the view changes run on the UI thread.
					load_handler.sendMessage(msg);
					Looper.myLooper().quit();
					Looper.loop();
				}
			}).start();
		}else{
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}
	
	/**
	 * Created without a Looper argument during activity construction, so it is bound to the main
	 * looper. Case 2 builds the list and hides the overlay; case 1 hides it after a one-second
	 * delay.
	 */
	private Handler load_handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				//延时关闭加载提示
				closeloadshowpar(false);
				break;
			case 2:
				//显示内容
				readpicxmllist();
				loadshowFramelayout.setVisibility(View.GONE);
				break;
			}
		}
	};
	
	/**
	 * Clears the rows, parses the cached XML into rows and maps, shows a toast if parsing reports
	 * failure, and refreshes the list either way.
	 */
	private void readpicxmllist() {				
		adapter.clean();
		if(!webxspmbmxdatatoxml(((pubapplication) getApplication()).c_cur_tmp_h5listxml,"200",adapter)){   
        	((pubapplication) getApplication()).showpubToast("网络错误，数据加载失败！");
        }
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Returns true only when date_count is not "0", at least one "lists" node exists, and every
	 * node parses. A node missing c_mrpic or c_hd ends parsing early with false, keeping the rows
	 * already added. Any other exception, such as a missing tag or a non-numeric c_type, is caught
	 * and also gives false.
	 */
	private boolean webxspmbmxdatatoxml(String strxml, String tmp_c_id,H5dheditList adp) {
		boolean c_read= false;
		try {
        	DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
	 		Document document = builder.parse(new ByteArrayInputStream(strxml.getBytes()));
	 		//用标签名字找到所有此类的标签
	 		Element root = document.getDocumentElement();
	 		
			String html_date_count= root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
			if(!html_date_count.equalsIgnoreCase("0")){	
				NodeList nodelist=root.getElementsByTagName("lists");
				if(nodelist.getLength()>0){
					// Values saved earlier, split on §, refill matching slots. Each saved entry
					// starts with the "t" or "p" marker from updatepicfs, which substring(1) drops
					// before the XML type prefix is added. Example: "tHi§p/x.jpg" gives slot 0
					// "1Hi" and slot 1 "2/x.jpg".
					String[] meArr_c = null;
					boolean c_img= false;
					if(c_afferent_arrpic.length()>0){
						meArr_c = c_afferent_arrpic.split("§");
						if(meArr_c.length>0){
							c_img= true;
						}
					}
					String[] meArr_d = null;
					boolean c_ma= false;
					if(c_afferent_arrcss.length()>0){
						meArr_d = c_afferent_arrcss.split("§");
						if(meArr_d.length>0){
							c_ma= true;
						}
					}
					// Reset before the loop so a repeated load does not append to the previous
					// slot list.
					c_tmp_cur_btylist="";
					
					for(int j=0;j<nodelist.getLength();j++){
						Element node = (Element) nodelist.item(j);
						
						String h5_id= node.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
						String h5_lid= node.getElementsByTagName("c_linkid").item(0).getFirstChild().getNodeValue();
						String h5_lb= node.getElementsByTagName("c_xh").item(0).getFirstChild().getNodeValue();
						String h5_pdes= node.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue();
						
						String h5_pico= node.getElementsByTagName("c_pictype").item(0).getFirstChild().getNodeValue();
						String h5_pic1= node.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
						String h5_pic2= "";
						try {
							h5_pic2= node.getElementsByTagName("c_mrpic").item(0).getFirstChild().getNodeValue();
						} catch (Exception e) {
							return c_read;
						}
						String h5_fs= node.getElementsByTagName("c_ysxz").item(0).getFirstChild().getNodeValue();
						String h5_fss= node.getElementsByTagName("c_bty").item(0).getFirstChild().getNodeValue();
						String h5_todo="";
						try {
							h5_todo= node.getElementsByTagName("c_hd").item(0).getFirstChild().getNodeValue();
						} catch (Exception e) {
							return c_read;
						}
						String h5_ly= node.getElementsByTagName("c_ispy").item(0).getFirstChild().getNodeValue();
						String h5_e= node.getElementsByTagName("c_pysc").item(0).getFirstChild().getNodeValue();
						
						// A value of "0" means there is no picture; it is turned into an empty
						// string, which rows treat as missing.
						String h5_pic3= h5_pic1;
						if(h5_pic1.equalsIgnoreCase("0")){
							h5_pic3= "";
						}
						String h5_pic4= h5_pic2;
						if(h5_pic2.equalsIgnoreCase("0")){
							h5_pic4= "";
						}
						// Every slot's c_bty is appended with a trailing comma, which is trimmed
						// after the loop.
						c_tmp_cur_btylist+= h5_fss+",";
						
						boolean c_istxt= false;
						// c_type "2" makes a picture slot; anything else is a text slot, which
						// only gets a style button when c_pictype is "sty".
						if(h5_pdes.equalsIgnoreCase("2")){
							if(c_img){
								if(meArr_c[j]!=null && meArr_c[j].length()>0){
									cur_hashMap.put(j,"2"+meArr_c[j].substring(1));
								}else{
									cur_hashMap.put(j,"2");
								}
							}else{
								cur_hashMap.put(j,"2");
							}
						}else{
							if(c_img){
								if(meArr_c[j]!=null && meArr_c[j].length()>0){
									cur_hashMap.put(j,"1"+meArr_c[j].substring(1));
								}else{
									cur_hashMap.put(j,"1");
								}
							}else{
								cur_hashMap.put(j,"1");
							}
							if(h5_pico.equalsIgnoreCase("sty")){
								c_istxt= true;
							}
						}
						// Slot styles come from the saved § style string by the same index, or are
						// empty.
						if(c_ma){
							if(meArr_d[j]!=null && meArr_d[j].length()>0){
								cur_hashstyle.put(j,meArr_d[j]);
							}else{
								cur_hashstyle.put(j,"");
							}
						}else{
							cur_hashstyle.put(j,"");
						}
						
						// Only the part before the first comma is kept; it later becomes the
						// corner radius in c_tmp_cur_c. Example: "20,5" keeps "20".
						if(h5_todo.indexOf(",")>0){
							h5_todo= h5_todo.substring(0, h5_todo.indexOf(","));
						}
						
						// Row kind 2; c_type is parsed with Integer.valueOf, so a non-numeric
						// value throws into the outer catch.
						adp.addH5DETAILListView(2,h5_id,h5_lid,h5_lb,Integer.valueOf(h5_pdes),h5_pic3,h5_pic4,h5_fs,h5_fss,h5_todo,h5_ly,h5_e,h5_pico,c_istxt?1:0);
					}

					if(c_tmp_cur_btylist.length()>0){
						c_tmp_cur_btylist= c_tmp_cur_btylist.substring(0,c_tmp_cur_btylist.length()-1);
					}
					
					c_read= true;
				}
			}
	 	}catch (Exception e){
	 		
	 	}
		
		return c_read;
	}		
	
	//----放弃编辑确认对话框----
	private void chkexiteditdialog(){
		// Confirming leaves the page without saving; cancelling does nothing, and the dialog
		// simply closes.
		DialogInterface.OnClickListener listenerqr = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				closepub();
			}
		};
		DialogInterface.OnClickListener listenerno = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		};

		new AlertDialog.Builder(H5dheditlist.this).setTitle(R.string.hello)
       	.setMessage("您有操作过新的内容还没保存，是否放弃离开页面？")
       	.setPositiveButton(R.string.queren_btn, listenerqr)
       	.setNegativeButton(R.string.quxiao_btn, listenerno).create()
       	.show();
	}

	//----关闭页面----
	private void closepub(){
		finish();
	}
	
	//----加载显示信息 (1/0)处理----
	private void closeloadshowpar(boolean chk_t){
		// true shows the loading overlay at once; false hides it 1000 ms later, using a Handler on
		// the calling thread's looper.
		if(chk_t){
			loadshowFramelayout.setVisibility(View.VISIBLE);
		}else{
			new Handler().postDelayed(new Runnable() {
				public void run() { 
					loadshowFramelayout.setVisibility(View.GONE);
				}
		 	 }, 1000);	
		}
	}
	
	private void readclippic(){
		// Width and height come from the tapped slot's "WxH" text or stay at the default "400";
		// Integer.valueOf throws if either is not a number.
		int c_tmp_information_width= Integer.valueOf(c_tmp_cur_w);
		int c_tmp_information_height= Integer.valueOf(c_tmp_cur_h);
			
		Intent intent = new Intent();
		intent.setClass(H5dheditlist.this, ClipPicture.class);
		Bundle bundle = new Bundle();
		bundle.putInt("c_go_width", c_tmp_information_width);
		bundle.putInt("c_go_height", c_tmp_information_height);
		bundle.putString("c_go_bs", "0");
		bundle.putInt("c_go_where", 4);
		intent.putExtras(bundle);	
		// Opens the crop screen with the slot size. onActivityResult then reads the cropped bitmap
		// from the application's c_pub_cur_main_bitmap.
		startActivityForResult(intent, RETURN_CLIP_CODE);
	}
	
	/**
	 * Recycles the bitmap held on the application object and drops the reference, so the next
	 * decode does not keep two large bitmaps alive.
	 */
	private void picrecycle() {
		if(((pubapplication) getApplication()).c_pub_cur_main_bitmap!=null && !((pubapplication) getApplication()).c_pub_cur_main_bitmap.isRecycled()){
			((pubapplication) getApplication()).c_pub_cur_main_bitmap.recycle();
			((pubapplication) getApplication()).c_pub_cur_main_bitmap = null;

			System.gc();
 		}
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case RETURN_CLIP_CODE:
				//剪切图片返回
				if(resultCode==RESULT_OK)
		 		  {	
					// File names take the digits after the decimal point of Math.random() plus the
					// slot number. Example: 0.7312 and slot 3 give
					// SD_CARD_PATH+"h5tmp_dzxsp7312_3".
					String randomsijs = String.valueOf(Math.random());
					randomsijs = randomsijs.substring(randomsijs.indexOf(".")+1);
					
					String pic_nmctj= SD_CARD_PATH+"h5tmp_dzxsp"+randomsijs+"_"+c_tmp_cur_num;
					
					// The png picture type sets the application's fix flag to 2. A corner radius
					// other than "0" always gives .png, so rounded corners can stay transparent;
					// otherwise png slots give .png and the rest .jpg. Example: radius "20" on a
					// jpg slot gives ".png".
					if(c_tmp_cur_pictype.equalsIgnoreCase("png")){
						((pubapplication) getApplication()).i_pub_cur_bitmap_fix= 2;
					}else{
						((pubapplication) getApplication()).i_pub_cur_bitmap_fix= 1;
					}
					
					if(!c_tmp_cur_c.equalsIgnoreCase("0")){
						pic_nmctj+=".png"; 
					}else{
						if(((pubapplication) getApplication()).i_pub_cur_bitmap_fix==2){
							pic_nmctj+=".png"; 
						}else{
							pic_nmctj+=".jpg";
						}
					}
					
					// With a radius, the rounded copy from createRoundConerImage is written;
					// without one, the bitmap itself is written as png or jpg according to the
					// flag, at quality 80.
					if(!c_tmp_cur_c.equalsIgnoreCase("0")){
						((pubapplication) getApplication()).Bitmaptofile_png(((pubapplication) getApplication()).createRoundConerImage(((pubapplication) getApplication()).c_pub_cur_main_bitmap, Integer.valueOf(c_tmp_cur_c)),pic_nmctj,80);										
					}else{
						if(((pubapplication) getApplication()).i_pub_cur_bitmap_fix==2){					
							((pubapplication) getApplication()).Bitmaptofile_png(((pubapplication) getApplication()).c_pub_cur_main_bitmap,pic_nmctj,80);		
						}else{
							((pubapplication) getApplication()).Bitmaptofile(((pubapplication) getApplication()).c_pub_cur_main_bitmap,pic_nmctj,80);
						}
					}
					
					cur_hashMap.put(c_tmp_cur_num,"2"+pic_nmctj);
		 		  	
		 		  	adapter.notifyDataSetChanged();
				
					// The shared bitmap is recycled once it has been written to the file.
					if(((pubapplication) getApplication()).c_pub_cur_main_bitmap!=null && !((pubapplication) getApplication()).c_pub_cur_main_bitmap.isRecycled()){
						((pubapplication) getApplication()).c_pub_cur_main_bitmap.recycle();
						((pubapplication) getApplication()).c_pub_cur_main_bitmap = null;
		 			}
				
					System.gc();
			   }
			break;
			// Single pick for a mode 2 slot: it frees the old bitmap, decodes the first chosen
			// path, and opens the crop screen if decoding gave a bitmap.
			case REQUEST_CODE_PICK_PIC:
				//选择图片返回
				if(resultCode==RESULT_OK)
		 		{
					picrecycle();
					
				    ArrayList<String> tmp_list = data.getStringArrayListExtra("select_result");
				    if (tmp_list.size() > 0) {
				        //调整图片
				    	try {
							// From Android 10 on, a path that does not contain this app's package
							// name after its first character is read through a content URI from
							// getImageContentUri rather than as a file.
							if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && tmp_list.get(0).indexOf(getPackageName())<=0){				
								Uri uri_capture= ((pubapplication) getApplication()).getImageContentUri(this,tmp_list.get(0));
								((pubapplication) getApplication()).c_pub_cur_main_bitmap= ((pubapplication) getApplication()).getBitmapFromUri(this,uri_capture,null);			
							}else{
								((pubapplication) getApplication()).c_pub_cur_main_bitmap= BitmapFactory.decodeFile(tmp_list.get(0),null); 
							}
						}catch (OutOfMemoryError e) {
							BitmapFactory.Options a_options = new BitmapFactory.Options();
							// After an OutOfMemoryError the decode is retried at a quarter of the
							// width and height, one sixteenth of the pixels.
							a_options.inSampleSize=4; 

							if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && tmp_list.get(0).indexOf(getPackageName())<=0){				
								Uri uri_capture= ((pubapplication) getApplication()).getImageContentUri(this,tmp_list.get(0));
								((pubapplication) getApplication()).c_pub_cur_main_bitmap= ((pubapplication) getApplication()).getBitmapFromUri(this,uri_capture,a_options);			
							}else{
								((pubapplication) getApplication()).c_pub_cur_main_bitmap= BitmapFactory.decodeFile(tmp_list.get(0),a_options); 
							}
				        }
						if (((pubapplication) getApplication()).c_pub_cur_main_bitmap!=null) {
							readclippic(); 									
						}else{
					   		((pubapplication) getApplication()).showpubToast("图片加载错误!");
					   	}
				    }
				}	
				break;
			// Multi pick from the add button; data is null when the picker is cancelled, and then
			// nothing changes.
			case REQUEST_CODE_MORE_PIC:
				//多项添加图片返回
				if(data!=null)
		 		{
						ArrayList<String> tmp_list = data.getStringArrayListExtra("select_result");
						if (tmp_list != null && tmp_list.size() > 0) {
							updatepictxt(-1,0);
							for(int j=0;j< tmp_list.size();j++){		
								if(c_afferent_arrpic.length()==0){
									c_afferent_arrpic= tmp_list.get(j);
									c_afferent_arrtxt= "　";
									c_afferent_arrcss= "　";
								}else{
									c_afferent_arrpic+= ","+tmp_list.get(j);
									c_afferent_arrtxt+= "§　";
									c_afferent_arrcss+= "§　";
								}
					        }
							addpicmap();
						}
				}
				break;
		}
	}
	
	//----显示信息处理----
	class H5dheditList extends BaseAdapter {
	    private LayoutInflater mInflater;
	    /**
	     * One model per row. list_model_sort picks the getView branch: 1 is the editable picture
	     * list, 2 is a mode 2 slot and 3 is a mode 3 caption.
	     */
	    private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
	    /**
	     * Shared holder reference, reset at the start of every getView call and then pointed at
	     * the holder of the view being bound.
	     */
	    ViewHolder	list_holder = null; 
	
	    private H5dheditList(Context context,ListView lv) {
	        mInflater = LayoutInflater.from(context);
	    }
	    
	    private void addH5dheditListView(int list_order,String list_d,int list_m,String list_p,String list_c,int list_v,int list_v2){       
	        ListViewModel model = new ListViewModel();        
	        model.list_model_sort= list_order;
	        model.list_model_id= list_d;
	        model.list_model_lmlb=list_m;
	        model.list_model_pic=list_p;
	        model.list_model_title=list_c;
	        model.list_model_desc=list_v;
	        model.list_model_isys=list_v2;
	        mModels.add(model);
	    }  
	    
	    /**
	     * Row kind 2, filled from one XML node: c_type goes to isms, c_ysxz to isfs, c_bty to
	     * istj, the shortened c_hd to yyjf, and c_pictype to pic5.
	     */
	    private void addH5DETAILListView(int list_order, String list_d, String list_i,String list_l, int list_m,String list_p,String list_p2,String list_s,String list_t,String list_y,String list_z,String list_e,String list_p5,int list_v2){       
	        ListViewModel model = new ListViewModel();        
	        model.list_model_sort= list_order;
	        model.list_model_id= list_d;
	        model.list_model_wxid= list_i;	        
	        model.list_model_lb=list_l;
	        model.list_model_pic=list_p;
	        model.list_model_pic2=list_p2;
	        model.list_model_isms=list_m;
	        model.list_model_isfs=list_s;
	        model.list_model_istj=list_t;
	        model.list_model_yyjf=list_y;
	        model.list_model_sdate=list_z;
	        model.list_model_edate=list_e;
	        model.list_model_pic5=list_p5;
	        model.list_model_isys=list_v2;
	        mModels.add(model);
	    }
	    
	    private void addH5dgxcListView(int list_order,String list_id,String list_p,String list_t){       
	        ListViewModel model = new ListViewModel();        
	        model.list_model_sort= list_order;
	        model.list_model_id= list_id;
	        model.list_model_pic=list_p;
	        model.list_model_title=list_t;
	        mModels.add(model);
	    }
	    
	    private void clean() {  
	        mModels.clear();   
	    }  
	    
	    /**
	     * Removes a single row by position; clean removes them all.
	     */
	    private void clear(int position) {  
	        mModels.remove(position);   
	    }  
	    
	    @Override  
	    public int getCount() {  
	        return mModels.size();  
	    }  
	
	    @Override  
	    public Object getItem(int position) {  
	        // A position past the end returns null instead of throwing.
	        return position >= getCount() ? null : mModels.get(position) ;
	    }  
	
	    @Override  
	    public long getItemId(int position) {  
	        return position;  
	    }  
	    
	    /**
	     * All three kinds inflate the same layout and show or hide different parts of it. A row
	     * with an empty id returns convertView unchanged, which may be null.
	     */
	    @Override  
	    public View getView(final int position, View convertView, ViewGroup parent) { 	
	    	list_holder = null;   
	    	final ListViewModel model = mModels.get(position);

	        View v = convertView;
	        switch(model.list_model_sort){
	        	case 1:	        		
			        if(model.list_model_id.length()==0){
		        		return convertView;
		        	}else{
			        	if(convertView == null){  
		                	list_holder = new ViewHolder();    
			                
			                v = mInflater.inflate(R.layout.listmaindzspbmmxview, null);            
			                list_holder.vh_pic=(ImageView)v.findViewById(R.id.img_listmaindzspbmmxview_pic);
			                list_holder.vh_btn=(Button)v.findViewById(R.id.btn_listmaindzspbmmxview_mrpic);
			                list_holder.vh_xh=(TextView)v.findViewById(R.id.txt_listmaindzspbmmxview_xh);
			                list_holder.vh_picup=(ImageView)v.findViewById(R.id.img_listmaindzspbmmxview_up);
			                list_holder.vh_picdown=(ImageView)v.findViewById(R.id.img_listmaindzspbmmxview_down);
			                list_holder.vh_edttxt=(EditText)v.findViewById(R.id.edt_listmaindzspbmmxview_txt);   
			                list_holder.vh_rlaypic=(RelativeLayout)v.findViewById(R.id.rLay_listmaindzspbmmxview_pic);	 
			                
			                list_holder.vh_btnpy=(Button)v.findViewById(R.id.btn_listmaindzspbmmxview_py);	
			                list_holder.vh_sline=(TextView)v.findViewById(R.id.img_listmaindzspbmmxview_line);
			                
			                list_holder.vh_edttxt.setOnTouchListener(new OnTouchListener() {
								public boolean onTouch(View v, MotionEvent event) {
									mTouchItemPosition = (Integer) v.getTag();
									return false;
								}
							});
			                // The watcher is attached once, when the view is inflated; attaching
			                // it again on reuse would stack several watchers on one EditText.
			                list_holder.mTextWatcher = new H5TextWatcher();
			                list_holder.vh_edttxt.addTextChangedListener(list_holder.mTextWatcher);
			                // updatePosition runs before setText further down, because setText
			                // fires afterTextChanged, and that echo must land under this row's key
			                // rather than the previous one.
			                list_holder.updatePosition(position);
			                                
			                v.setTag(list_holder); 
		                }else{    
		                    v = convertView;
		                    list_holder = (ViewHolder)v.getTag();
		                    list_holder.updatePosition(position);
		                }
						
						// The up arrow is hidden on the first row and the down arrow on the last,
						// so moveloclistpic always has a neighbour to swap with.
						if(position==0){
							list_holder.vh_picup.setVisibility(View.GONE);
						}else{
							list_holder.vh_picup.setVisibility(View.VISIBLE);
						}
						if(position==cur_hashpic.size()-1){
							list_holder.vh_picdown.setVisibility(View.GONE);
						}else{
							list_holder.vh_picdown.setVisibility(View.VISIBLE);
						}
						
						list_holder.vh_btn.setVisibility(View.VISIBLE);
						list_holder.vh_rlaypic.setVisibility(View.GONE);
						list_holder.vh_sline.setVisibility(View.GONE);
		
						list_holder.vh_xh.setText(""+model.list_model_lmlb);
						
						// Paths of two characters or fewer are treated as missing and show the
						// no_pic placeholder.
						if(model.list_model_pic.length()>2){
							ImageManager2.from(H5dheditlist.this).displayImage(list_holder.vh_pic, model.list_model_pic, 0, 0, 0, 0, 0);
						}else{
							list_holder.vh_pic.setImageResource(R.drawable.no_pic);
						}
						
						list_holder.vh_btn.setText("删 除");
						list_holder.vh_edttxt.setHint("请输入文字内容(可不填)");
						list_holder.vh_edttxt.setHintTextColor(Color.GRAY);
						list_holder.vh_btnpy.setBackgroundResource(R.drawable.plugin_camera); 
						list_holder.vh_btnpy.setText("样式");
						
						if(model.list_model_desc==1){
							list_holder.vh_edttxt.setVisibility(View.VISIBLE);
						}else{
							list_holder.vh_edttxt.setVisibility(View.GONE);
						}
						if(model.list_model_isys==1){
							list_holder.vh_btnpy.setVisibility(View.VISIBLE);
						}else{
							list_holder.vh_btnpy.setVisibility(View.GONE);
						}
						
						if(cur_hashtxt.get(position)!=null){
							if(cur_hashtxt.get(position).equalsIgnoreCase("　")){
								list_holder.vh_edttxt.setText("");
							}else{
								list_holder.vh_edttxt.setText(Html.fromHtml(cur_hashtxt.get(position)));
							}
						}
						
						// The tag carries the position that onTouch copies into
						// mTouchItemPosition.
						list_holder.vh_edttxt.setTag(position);
						if (mTouchItemPosition == position) {
							list_holder.vh_edttxt.requestFocus();
							list_holder.vh_edttxt.setSelection(list_holder.vh_edttxt.getText().length());
						} else {
							list_holder.vh_edttxt.clearFocus();
						}
		               
		               	list_holder.vh_pic.setOnClickListener(new OnClickListener() {
				        	public void onClick(View v) {
				        		if(model.list_model_pic.length()>2){
				        			ImageManager2.from(H5dheditlist.this).displayImage(img_frameimgeshow, model.list_model_pic, 0, 0, 0, 0, 0);
					        		loadshowFrameImagelayout.setVisibility(View.VISIBLE);
					        	}
							}
						});
		               	
		               	list_holder.vh_btn.setOnClickListener(new OnClickListener() {
				        	public void onClick(View v) {
				        		// list_model_lmlb is one-based, so subtracting one gives the map
				        		// key used by delete, style and move.
				        		delloclistpic(model.list_model_lmlb-1);
				        		if (tmp_cur_imm.isActive()) {
									//隐藏软键盘  
									tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
								}
							}
						});
		               	
		               	list_holder.vh_btnpy.setOnClickListener(new OnClickListener() {				
							public void onClick(View v) 
							{						
								// The style panel opens only after the row has text; otherwise a
								// toast asks for text first.
								if(cur_hashtxt.get(position).length()>0){
									fontloclisttxt(model.list_model_lmlb-1);
								}else{
									((pubapplication) getApplication()).showpubToast("请先添加文字内容，才能设置字体颜色或字体大小。");
								}
								if (tmp_cur_imm.isActive()) {
									//隐藏软键盘  
									tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
								}
							}
						});
		               	
		               	list_holder.vh_picup.setOnClickListener(new OnClickListener() {
				        	public void onClick(View v) {
				        		moveloclistpic(1,model.list_model_lmlb-1);
				        		if (tmp_cur_imm.isActive()) {
									//隐藏软键盘  
									tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
								}
							}
						});
		               	
		               	list_holder.vh_picdown.setOnClickListener(new OnClickListener() {
				        	public void onClick(View v) {
				        		moveloclistpic(2,model.list_model_lmlb-1);
				        		if (tmp_cur_imm.isActive()) {
									//隐藏软键盘  
									tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
								}
							}
						});
			        } 
	        	break;
	        	case 2:	        		
			        if(model.list_model_id.length()==0){
		        		return convertView;
		        	}else{
				         if(convertView == null){  
		                	list_holder = new ViewHolder();    
			                
			                v = mInflater.inflate(R.layout.listmaindzspbmmxview, null);            
			                list_holder.vh_pic=(ImageView)v.findViewById(R.id.img_listmaindzspbmmxview_pic);
			                list_holder.vh_btn=(Button)v.findViewById(R.id.btn_listmaindzspbmmxview_mrpic);
			                list_holder.vh_imgtxt=(ImageView)v.findViewById(R.id.img_listmaindzspbmmxview_txt);	
			                list_holder.vh_xh=(TextView)v.findViewById(R.id.txt_listmaindzspbmmxview_xh);
			                list_holder.vh_edttxt=(EditText)v.findViewById(R.id.edt_listmaindzspbmmxview_txt);    
			                list_holder.vh_txthint=(TextView)v.findViewById(R.id.txt_listmaindzspbmmxview_pichint);
			                list_holder.vh_rlaypic=(RelativeLayout)v.findViewById(R.id.rLay_listmaindzspbmmxview_pic);	
			                
			                list_holder.vh_btnpy=(Button)v.findViewById(R.id.btn_listmaindzspbmmxview_py);	
			                
			                list_holder.vh_edttxt.setOnTouchListener(new OnTouchListener() {
								public boolean onTouch(View v, MotionEvent event) {
									mTouchItemPosition = (Integer) v.getTag();
									return false;
								}
							});
			                list_holder.mTextWatcher = new H5TextWatcher();
			                list_holder.vh_edttxt.addTextChangedListener(list_holder.mTextWatcher);
			                list_holder.updatePosition(position);
			                                
			                v.setTag(list_holder); 
		                }else{    
		                    v = convertView;
		                    list_holder = (ViewHolder)v.getTag();
		                    list_holder.updatePosition(position);
		                }
												
						// A mode 2 slot shows its c_xh label. A default value (pic2) longer than
						// two characters shows a button that copies it into the slot as a picture
						// or as text.
						list_holder.vh_xh.setText(model.list_model_lb);
		
						if(model.list_model_pic.length()>2){                 	 		      				
		            	 	Glide.with(H5dheditlist.this).load(model.list_model_pic).into(list_holder.vh_pic);	
		   	        	}else{
		   	        		list_holder.vh_pic.setImageResource(R.drawable.no_pic);
		   	           }
						
						if(model.list_model_pic2.length()>2){
							if(model.list_model_isms==2){
								list_holder.vh_btn.setText("引用默认图片");
							}else{
								list_holder.vh_btn.setText("引用默认文字");
							}							
				           	list_holder.vh_btn.setVisibility(View.VISIBLE);
						}else{
							list_holder.vh_btn.setVisibility(View.GONE);
						}
						
						list_holder.vh_btnpy.setBackgroundResource(R.drawable.plugin_camera); 
						list_holder.vh_btnpy.setText("样式");
						list_holder.vh_btnpy.setVisibility(View.GONE);
		
						// Text slots show the edit box with a length limit of isfs characters, and
						// the hint says "(必填)" when istj is "1". Picture slots show the add tile
						// and a hint built from pic5 and isfs.
						if(model.list_model_isms==1){
							list_holder.vh_edttxt.setVisibility(View.VISIBLE);
							list_holder.vh_imgtxt.setVisibility(View.GONE);
							list_holder.vh_rlaypic.setVisibility(View.GONE);
							list_holder.vh_txthint.setVisibility(View.GONE);
							if(model.list_model_istj.equalsIgnoreCase("1")){
						    	list_holder.vh_edttxt.setHint("(必填) 请输入文字内容 (1/"+model.list_model_isfs+")");	
						    }else{
						    	list_holder.vh_edttxt.setHint("请输入文字内容 (1/"+model.list_model_isfs+")");	
						    }
							list_holder.vh_edttxt.setHintTextColor(Color.GRAY);
							// isfs is parsed with Integer.valueOf, so a text slot whose c_ysxz is
							// not a plain number throws while binding.
							list_holder.vh_edttxt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(Integer.valueOf(model.list_model_isfs))});
							
							if(model.list_model_isys==1){
								list_holder.vh_btnpy.setVisibility(View.VISIBLE);
							}else{
								list_holder.vh_btnpy.setVisibility(View.GONE);
							}
							
				        }else{
				        	list_holder.vh_edttxt.setVisibility(View.GONE);
				        	list_holder.vh_imgtxt.setVisibility(View.VISIBLE);
							list_holder.vh_rlaypic.setVisibility(View.VISIBLE);
							list_holder.vh_txthint.setVisibility(View.VISIBLE);
							if(model.list_model_istj.equalsIgnoreCase("1")){
						    	list_holder.vh_txthint.setText("(必选)点击添加"+model.list_model_pic5+"图片\n("+model.list_model_isfs+")");	
						    }else{
						    	list_holder.vh_txthint.setText("点击添加"+model.list_model_pic5+"图片\n("+model.list_model_isfs+")");	
						    }
				        }
				        
						
						if(cur_hashMap.get(position)!=null){
							if(cur_hashMap.get(position).substring(0, 1).equalsIgnoreCase("2")){
								if(cur_hashMap.get(position).substring(1).length()>2){  
			            	 		if(cur_hashMap.get(position).substring(1).substring(0, 7).toLowerCase().equalsIgnoreCase("http://") || cur_hashMap.get(position).substring(1).substring(0, 8).toLowerCase().equalsIgnoreCase("https://")){
				            	 		Glide.with(H5dheditlist.this).load(cur_hashMap.get(position).substring(1)).into(list_holder.vh_imgtxt);
			            	 		}else{
			            	 			Glide.with(H5dheditlist.this).load("file://" + cur_hashMap.get(position).substring(1)).into(list_holder.vh_imgtxt);
			            	 		}
			            	 		list_holder.vh_txthint.setVisibility(View.GONE);
				   	   	        }else{
				   	   	        	list_holder.vh_imgtxt.setImageResource(R.drawable.xsp_addphoto);
				   	   	        	list_holder.vh_txthint.setVisibility(View.VISIBLE);
				   	   	        }
							}else{
								// Text content is shown through Html.fromHtml, so span markup is
								// not displayed, and the watcher stores "1" plus the plain text
								// back.
								list_holder.vh_edttxt.setText(Html.fromHtml(cur_hashMap.get(position).substring(1)));	
							}
						}
						
						list_holder.vh_imgtxt.setTag(position);
						list_holder.vh_edttxt.setTag(position);
						if (mTouchItemPosition == position) {
							list_holder.vh_edttxt.requestFocus();
							list_holder.vh_edttxt.setSelection(list_holder.vh_edttxt.getText().length());
						} else {
							list_holder.vh_edttxt.clearFocus();
						}
						
						list_holder.vh_pic.setOnClickListener(new OnClickListener() {
				        	public void onClick(View v) {
				        		if(model.list_model_pic.length()>2){
				        			Glide.with(H5dheditlist.this).load(model.list_model_pic).into(img_frameimgeshow);		
				        			loadshowFrameImagelayout.setVisibility(View.VISIBLE);
				        		}
							}
						});
						
						list_holder.vh_btn.setOnClickListener(new OnClickListener() {
				        	public void onClick(View v) {
				        		if(model.list_model_pic2.length()>2){
				        			if(model.list_model_isms==2){
				        				// The copied default value gets the prefix that matches
				        				// the slot type, then the list is redrawn to show it.
				        				cur_hashMap.put(position,"2"+model.list_model_pic2);	
				        			}else{
				        				cur_hashMap.put(position,"1"+model.list_model_pic2);							
				        			}
				        			adapter.notifyDataSetChanged();	
				        		}
							}
						});
						
						list_holder.vh_imgtxt.setOnClickListener(new OnClickListener() {
							public void onClick(View v){
								// Only picture slots react. The slot's position, radius, type and
								// size are stored for readclippic first. Example: isfs "640x480"
								// gives w "640" and h "480"; without an "x" after the first
								// character the previous size stays.
								c_tmp_cur_num=position;
								
								if(model.list_model_isms==2){						
									c_tmp_cur_c=model.list_model_yyjf;
									c_tmp_cur_pictype=model.list_model_pic5;
									if(model.list_model_isfs.indexOf("x")>0){
										String tmp_i_xszk= model.list_model_isfs.substring(0,model.list_model_isfs.indexOf("x"));	
										String tmp_i_xszg= model.list_model_isfs.substring(model.list_model_isfs.indexOf("x")+1);
										c_tmp_cur_w=tmp_i_xszk;
										c_tmp_cur_h=tmp_i_xszg;						
									}						
									
									ImageSelector.builder().useCamera(false).setSingle(true).canPreview(true).start(H5dheditlist.this, REQUEST_CODE_PICK_PIC);            
								}
						    }
						});
						
						list_holder.vh_imgtxt.setOnLongClickListener(new OnLongClickListener() {
							public boolean onLongClick(View v){
								if(model.list_model_isms==2){
									// A long press empties a picture slot back to its bare "2"
									// prefix.
									cur_hashMap.put(position,"2");
									adapter.notifyDataSetChanged();	
								}
								return false;
						    }
						});
						
						list_holder.vh_btnpy.setOnClickListener(new OnClickListener() {				
							public void onClick(View v) 
							{						
								if(cur_hashMap.get(position).substring(0, 1).length()>0){
									// Mode 2 rows map one-to-one to cur_hashMap keys, so the row
									// position is passed straight to the style panel.
									fontloclisttxt(position);
								}else{
									((pubapplication) getApplication()).showpubToast("请先添加文字内容，才能设置字体颜色或字体大小。");
								}
								if (tmp_cur_imm.isActive()) {
									//隐藏软键盘  
									tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
								}
							}
						});
			        }
				break;
			case 3:		        		
				if(model.list_model_id.length()==0){
					return convertView;
				}else{
					if(convertView == null){  
					   	list_holder = new ViewHolder();    
					   	
					   	v = mInflater.inflate(R.layout.listmaindzspbmmxview, null);            
					   	list_holder.vh_pic=(ImageView)v.findViewById(R.id.img_listmaindzspbmmxview_pic);
					   	list_holder.vh_btn=(Button)v.findViewById(R.id.btn_listmaindzspbmmxview_mrpic);
					   	list_holder.vh_xh=(TextView)v.findViewById(R.id.txt_listmaindzspbmmxview_xh);
					   	list_holder.vh_edttxt=(EditText)v.findViewById(R.id.edt_listmaindzspbmmxview_txt);    
					   	list_holder.vh_rlaypic=(RelativeLayout)v.findViewById(R.id.rLay_listmaindzspbmmxview_pic);	
					           
					   	list_holder.vh_btnpy=(Button)v.findViewById(R.id.btn_listmaindzspbmmxview_py);	
					           
					   	list_holder.vh_edttxt.setOnTouchListener(new OnTouchListener() {
							public boolean onTouch(View v, MotionEvent event) {
								mTouchItemPosition = (Integer) v.getTag();
								return false;
							}
						});
					   	list_holder.mTextWatcher = new H5TextWatcher();
					   	list_holder.vh_edttxt.addTextChangedListener(list_holder.mTextWatcher);
					   	list_holder.updatePosition(position);
					                               
					   	v.setTag(list_holder); 
					}else{    
						v = convertView;
						list_holder = (ViewHolder)v.getTag();
						list_holder.updatePosition(position);
					}
											
					list_holder.vh_btn.setVisibility(View.GONE);
					list_holder.vh_rlaypic.setVisibility(View.GONE);
					list_holder.vh_btnpy.setVisibility(View.GONE);
	
					// A mode 3 caption row shows its one-based number, the stored caption, and a
					// box limited to 100 characters with the application's emojiFilter.
					list_holder.vh_xh.setText(model.list_model_id);	
					if(cur_hashtxt.get(position)!=null){
						list_holder.vh_edttxt.setText(cur_hashtxt.get(position).toString());
					}
					list_holder.vh_edttxt.setHint("请输入文字内容 (对应图片"+model.list_model_id+"的文字)");
					list_holder.vh_edttxt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100),((pubapplication) getApplication()).emojiFilter});
						
					if(model.list_model_pic.length()>2){
	               	 	// Remote pictures go through ImageManager2. From Android 10 on, local
	               	 	// paths that do not contain the package name use a content URI; all others
	               	 	// load as files through Glide.
	               	 	if(model.list_model_pic.toLowerCase().substring(0, 7).equalsIgnoreCase("http://") || model.list_model_pic.toLowerCase().substring(0, 8).equalsIgnoreCase("https://")){
	               	 		ImageManager2.from(H5dheditlist.this).displayImage(list_holder.vh_pic, model.list_model_pic, -1, 0, 1);       				
		               	 }else{
		               		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && model.list_model_pic.indexOf(getPackageName())<=0){				
	        					Uri uri_capture= ((pubapplication) getApplication()).getImageContentUri(H5dheditlist.this,model.list_model_pic);
	        					list_holder.vh_pic.setImageURI(uri_capture);
	        				}else{
			               		Glide.with(H5dheditlist.this).load("file://" + model.list_model_pic).into(list_holder.vh_pic);			
			               	}
	               	 	}
			        }else{
			               list_holder.vh_pic.setImageResource(R.drawable.no_pic);		
			        }
					
					list_holder.vh_edttxt.setTag(position);
					if (mTouchItemPosition == position) {
						list_holder.vh_edttxt.requestFocus();
						list_holder.vh_edttxt.setSelection(list_holder.vh_edttxt.getText().length());
					} else {
						list_holder.vh_edttxt.clearFocus();
					}
	               
	               	// Tapping the thumbnail loads the same picture into the preview overlay by the
	               	// same rules and shows the overlay.
	               	list_holder.vh_pic.setOnClickListener(new OnClickListener() {
			        	public void onClick(View v) {
			        		if(model.list_model_pic.length()>2){
				        		if(model.list_model_pic.toLowerCase().substring(0, 7).equalsIgnoreCase("http://") || model.list_model_pic.toLowerCase().substring(0, 8).equalsIgnoreCase("https://")){
			       	   	 			ImageManager2.from(H5dheditlist.this).displayImage(img_frameimgeshow, model.list_model_pic, -1, 0, 1);       				
			   	            	}else{
			   	            		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && model.list_model_pic.indexOf(getPackageName())<=0){				
					        			Uri uri_capture= ((pubapplication) getApplication()).getImageContentUri(H5dheditlist.this,model.list_model_pic);
					        			img_frameimgeshow.setImageURI(uri_capture);		
					        		}else{
			   	            			Glide.with(H5dheditlist.this).load("file://" + model.list_model_pic).into(img_frameimgeshow);			
			   	            		}
			   	            	}
				        		loadshowFrameImagelayout.setVisibility(View.VISIBLE);
				        	}
						}
					});
			    }
		    	break;
	        }
	        return v;  
	    }  
    
	    //----显示信息做填充监听器----
	    private final class ViewHolder {   
	    	public ImageView vh_pic;
	    	public Button vh_btn;
	    	public ImageView vh_imgtxt;
	    	public TextView vh_xh;
	    	public ImageView vh_picup;
	    	public ImageView vh_picdown;
	    	public EditText vh_edttxt;
	    	public TextView vh_txthint;
	    	public RelativeLayout vh_rlaypic;	    	
	    	public Button vh_btnpy;	    	
	    	public TextView vh_sline;
	    	/**
	    	 * One watcher per inflated row view, retargeted through updatePosition each time the
	    	 * view is bound to a row.
	    	 */
	    	H5TextWatcher mTextWatcher;  
        
	    	public void updatePosition(int position) {  
	    		mTextWatcher.updatePosition(position);  
	    	}          
	    } 
	}
	
  //----显示信息做填充监听器----
    class H5TextWatcher implements TextWatcher {  
        /**
         * Row key that afterTextChanged writes to; set by updatePosition before any setText during
         * binding.
         */
        private int mPosition;  
        
        private void updatePosition(int position) {  
            mPosition = position;  
        }  
      
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {  
        }  
      
        public void onTextChanged(CharSequence s, int start, int before, int count) {      
        
        } 
      
        public void afterTextChanged(Editable s) { 
            // 当EditText数据发生改变的时候，存到Hash表里   

        	String tmp_cur_txt= s.toString();    

        	// § joins text fields elsewhere, so when it appears after the first character it is
        	// replaced by $ before storing.
        	if(tmp_cur_txt.indexOf("§")>0){
				tmp_cur_txt= tmp_cur_txt.replace("§", "$");
        	}
        	
        	// Mode 2 stores the text with its "1" prefix, so typing "Hi" in row 0 gives
        	// cur_hashMap 0 = "1Hi"; other modes store the bare text in cur_hashtxt.
        	if(c_afferent_fs==2){
        		cur_hashMap.put(mPosition,"1"+tmp_cur_txt);
        	}else{
        		cur_hashtxt.put(mPosition, tmp_cur_txt);
        	}
        }  
    } 

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the resume to the Umeng analytics agent.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onDestroy() {
		// The picture, text and style maps are cleared and set to null; cur_hashMap is left as it
		// is.
		if(cur_hashpic!=null){
			cur_hashpic.clear();
			cur_hashpic=null;
		}
		if(cur_hashtxt!=null){
			cur_hashtxt.clear();
			cur_hashtxt=null;
		}
		if(cur_hashstyle!=null){
			cur_hashstyle.clear();
			cur_hashstyle=null;
		}
		super.onDestroy();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if(seekBar.getId()==R.id.sbar_framefontset_font_size){
			// Progress is offset by 8, so progress 10 gives 18 px. setTextSize(float) takes sp
			// units, so the preview uses the same number in sp.
			c_tmp_font_size= seekBar.getProgress()+8;
			txt_framefontset_font_size.setText(c_tmp_font_size+"px");
			
			txt_framefontset_font_showxg.setTextSize(c_tmp_font_size);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
}
