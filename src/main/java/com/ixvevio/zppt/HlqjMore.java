/*
 * Screen that edits one scene's display settings, deletes the scene, or submits it for sharing.
 * onCreate sends a user with no current login to UserLogin; otherwise it copies the intent extras
 * into the c_afferent fields, and onInit binds each control to a c_cur_hl_* string field and marks
 * c_tmp_editflag. Network work goes through load_Thread: its worker calls delhlqjdata, setcjdata
 * or readcjsetdata and posts the reply to load_handler on the main thread under the same what code
 * (1, 2 or 3). Loaded settings XML is cached in the application object's c_cur_tmp_webcjsetxml and
 * applied by refreshcjsetlistview, and saving clears that cache. Some toggles are gated by
 * c_afferent_flag, which onActivityResult sets after the payment screen opened by jumpuserpay
 * returns RESULT_OK.
 */
package com.ixvevio.zppt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * All UI setup happens in onInit. Each c_cur_hl_* field holds the exact string setcjdata sends for
 * one setting, so a widget's state and its field must be kept in step by every listener and by
 * refreshcjsetlistview.
 */
public class HlqjMore extends LanBaseActivity {
	/**
	 * Loading overlay inflated in onInit and stretched over the whole root layout.
	 * closeloadshowpar shows it before each worker request and hides it after.
	 */
	private View loadshowFramelayout=null; 
	private String c_afferent_atid="";//接收转入的文本id
	private String c_afferent_hlid="";//接收转入的ht id
	private String c_afferent_cjid = "";//接收转入的场景id
	/**
	 * Chooses the server endpoint in every request method: "2" or "4", "5" or "6", or any other
	 * value. It also affects whether the wxzt row is visible.
	 */
	private String c_afferent_type = "";
	private String c_afferent_sort = "";
	private String c_afferent_xl = "";
	private String c_afferent_pic = "";//接收转入的场景图片字串
	private String c_afferent_price = "0";//接收转入的vip价格
	/**
	 * Unless this is empty, "0", "1" or "99", onInit hides the lay_hlqjmore_qjcs row.
	 */
	private String c_afferent_cynum = "1";
	/**
	 * When true, the wy and ad checkboxes change their values directly, and delete asks a second
	 * confirmation and sends c_isyc=1. When false, ticking those boxes opens the payment screen
	 * instead. A successful pay result sets it to true.
	 */
	private Boolean c_afferent_flag = false;
	/**
	 * Set to true together with c_afferent_flag when the payment screen returns RESULT_OK.
	 */
	private Boolean c_afferent_payflag = false;
	/**
	 * Becomes true once any setting control is touched and is cleared by Save. While it is true,
	 * funjumpexit asks for confirmation before leaving.
	 */
	private Boolean c_tmp_editflag = false;
	//-------------------------------------------------------------------------	 
	private Handler load_handler;
	/**
	 * Written by the worker thread in load_Thread; the same value also travels to the handler in
	 * the message bundle under msg_a.
	 */
	private String cur_tmp_returnxml = "";//web服务返回的xml
    //-------------------------------------------------------------------------	 	
	CheckBox chk_hlqjmore_isqw;
	CheckBox chk_hlqjmore_isad;
	CheckBox chk_hlqjmore_zdbf;
	CheckBox chk_hlqjmore_wxzt;
	CheckBox chk_hlqjmore_long;
	LinearLayout lay_hlqjmore_fwrs;
	LinearLayout lay_hlqjmore_isad;
	RelativeLayout ray_hlqjmore_gxqj;
	TextView txt_hlqjmore_fyxg;
	TextView txt_hlqjmore_fysl;
    TextView txt_hlqjmore_fwrs;
    /**
     * Labels for the page-turn effect picker. Index i is the choice that fanye_select turns into
     * an effect code, and the same index that refreshcjsetlistview derives from a stored code.
     */
    private String[] fanye_choices = new String[]{"上下翻页","左右翻页","立体翻页",
			"卡片翻页","放大翻页","交换翻页","翻书翻页","掉落翻页","淡入翻页"};
    /**
     * English labels in the same order, used when c_cur_language is 2.
     */
    private String[] fanye_choices_en = new String[]{"up/down","left/right","three-dimensional",
			"card","enlarge","exchange","Turn over a Book","Drop","Fade in"};
	/**
	 * Interval choices in seconds; the picked string is stored unchanged into c_cur_hl_sl.
	 */
	private String[] fanyesl_choices = new String[]{"5","6","7","8","9","10","11","12","13","14","15"};
    /**
     * setcjdata sends these fields as follows: wy as swy, ad as sad, bf as sbf, xg as sxg, sl as
     * ssl, wx as wxf and long as slong. All except xg and sl are only ever set to "0" or "1" here.
     */
    private String c_cur_hl_wy = "0";
    private String c_cur_hl_ad = "0";
    private String c_cur_hl_bf = "0";
    /**
     * Holds either a code assigned by fanye_select or whatever c_sxg the server returned.
     */
    private String c_cur_hl_xg = "1";
    private String c_cur_hl_sl = "8";//翻页间隔时间
    private String c_cur_hl_wx = "0";
    /**
     * While this is "1", the effect picker is blocked and only a notice is shown.
     */
    private String c_cur_hl_long = "0";
	//-------------------------------------------------------------------------
	//软键盘控制
	InputMethodManager tmp_cur_imm;
	//-------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
	    // Window features must be requested before any content is set, so this runs before
	    // setContentView.
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);		    
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hlqjmore);
		// The thread policy only logs disk and network access on this thread. The VM policy kills
		// the process when a leaked SQLite object is detected.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
		StrictMode.setThreadPolicy(policy);
		StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build();
		StrictMode.setVmPolicy(vmpolicy);
		// With no logged-in user, the screen opens UserLogin and finishes without reading extras
		// or building the UI.
		if(((pubapplication)this.getApplication()).c_pub_cur_user.length()==0){
			Intent it = new Intent();
			it.setClass(HlqjMore.this,UserLogin.class);
			startActivity(it);
	        this.finish();
		}
		else{
			//import pack value
	        Bundle c_in_bundle = this.getIntent().getExtras();
	        this.c_afferent_atid = c_in_bundle.getString("c_in_atid");
			this.c_afferent_hlid = c_in_bundle.getString("c_in_hlid");
			this.c_afferent_cjid = c_in_bundle.getString("c_in_cjid");
			this.c_afferent_type = c_in_bundle.getString("c_in_type");
			this.c_afferent_sort = c_in_bundle.getString("c_in_sort");
			this.c_afferent_xl = c_in_bundle.getString("c_in_xlsort");
			this.c_afferent_pic = c_in_bundle.getString("c_in_pic");
			this.c_afferent_price = c_in_bundle.getString("c_in_price");
			this.c_afferent_cynum = c_in_bundle.getString("c_in_cynum");
			// getBoolean yields false when c_in_flag is absent, which leaves the gated checkboxes
			// locked.
			this.c_afferent_flag = c_in_bundle.getBoolean("c_in_flag");
			this.onInit();
		}
    }	
    //初始化设置界面
    private void onInit(){	
    	// The overlay is added after the settings views, so it draws on top of them. It stays
    	// hidden until load_Thread shows it.
    	loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);	
		((RelativeLayout)this.findViewById(R.id.hlqjmore_RLayout)).addView(loadshowFramelayout, FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		LinearLayout tmp_qjcs_lay = (LinearLayout)this.findViewById(R.id.lay_hlqjmore_qjcs);
		// Example: cynum "3" hides the row, while "", "0", "1" and "99" leave it shown.
		if(this.c_afferent_cynum.length()>0 
				&& !this.c_afferent_cynum.equalsIgnoreCase("1")
				&& !this.c_afferent_cynum.equalsIgnoreCase("0")
				&& !this.c_afferent_cynum.equalsIgnoreCase("99")){
			tmp_qjcs_lay.setVisibility(View.GONE);
		}
		//返回
        ImageView btn_return=(ImageView)this.findViewById(R.id.btn_hlqjmore_return);
        btn_return.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {	
            	// tmp_cur_imm is assigned at the end of onInit, so it is set before any click can
            	// reach this listener.
            	if(tmp_cur_imm.isActive()){
	            	tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
	            }
            	 funjumpexit();
            }
        });
        //点击共享请求
        ray_hlqjmore_gxqj = (RelativeLayout)this.findViewById(R.id.ray_hlqjmore_gxqj);
        // Share request: a confirmation dialog explains what sharing means, and only the positive
        // button sends the request.
        ray_hlqjmore_gxqj.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	//询问一下
    			AlertDialog dialog = new AlertDialog.Builder(HlqjMore.this).setTitle(R.string.hint_title)
    					 .setMessage("您好，共享模板是把你当前创建制作的请柬素材作为模板素材共享出来给大家参考使用。\n共享后别人就可以引用你的请柬素材，也可能会将您的请柬素材引用到模板中，谢谢。")
    			 .setPositiveButton(HlqjMore.this.getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() { 
    			 // savehlqjgx does network I/O, so it runs on a new thread instead of inside this
    			 // main-thread callback.
    			 public void onClick(DialogInterface dialog, int which) {
    				 //线程提交共享请求
    				 new Thread(new Runnable() {
    					 public void run() {
    						 savehlqjgx();
    					 }
    				 }).start();
    			 } 
    			 }).setNegativeButton(HlqjMore.this.getResources().getString(R.string.quxiao_btn), 
    			 new DialogInterface.OnClickListener() { 
    			 public void onClick(DialogInterface dialog, int which) { 
    			 } 
    			 }).create();
    			dialog.show();
    			// Called after show; taps outside the dialog will not dismiss it.
    			dialog.setCanceledOnTouchOutside(false);
            }
        }); 
        //访问人数
        lay_hlqjmore_fwrs = (LinearLayout)findViewById(R.id.lay_hlqjmore_fwrs);
        // Stays hidden until refreshcjsetlistview reads a visit count other than "0".
        lay_hlqjmore_fwrs.setVisibility(View.GONE);
    	txt_hlqjmore_fwrs = (TextView)findViewById(R.id.txt_hlqjmore_fwrs);
        //是否需要微信登录
        chk_hlqjmore_isqw = (CheckBox)findViewById(R.id.chk_hlqjmore_isqw);
        chk_hlqjmore_isqw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unpaid case: the tick is undone at once, c_cur_hl_wy keeps its value, and the
				// payment screen opens. The edit flag is still set, so leaving will prompt.
				if(c_afferent_flag==true){
					if(chk_hlqjmore_isqw.isChecked()){
						c_cur_hl_wy = "1";
					}
					else{
						c_cur_hl_wy = "0";
					}
				}
				else{
					chk_hlqjmore_isqw.setChecked(false);
					jumpuserpay();
				}
				c_tmp_editflag = true;
			}
        });
        //是否显示广告
        lay_hlqjmore_isad = (LinearLayout)findViewById(R.id.lay_hlqjmore_isad);
        // Shown only when the loaded c_sad is not "0".
        lay_hlqjmore_isad.setVisibility(View.GONE);
        chk_hlqjmore_isad = (CheckBox)findViewById(R.id.chk_hlqjmore_isad);
        chk_hlqjmore_isad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Allowed when c_pub_cur_uservip is "1", "2", "5" or "6", or when c_afferent_flag
				// is true; otherwise the tick is undone and payment opens.
				if(((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
				||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
				||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
				||((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")||c_afferent_flag==true){
					// The mapping is inverted: a ticked box stores ad "0" and an unticked one
					// stores "1". refreshcjsetlistview ticks the box for a loaded "0" to match.
					if(chk_hlqjmore_isad.isChecked()){
						c_cur_hl_ad = "0";
					}
					else{
						c_cur_hl_ad = "1";
					}
				}
				else{
					chk_hlqjmore_isad.setChecked(false);
					jumpuserpay();
				}
				c_tmp_editflag = true;
			}
        });
        //自动播放
        chk_hlqjmore_zdbf = (CheckBox)findViewById(R.id.chk_hlqjmore_zdbf);
        chk_hlqjmore_zdbf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(chk_hlqjmore_zdbf.isChecked()){
					c_cur_hl_bf = "1";
				}
				else{
					c_cur_hl_bf = "0";
				}
				c_tmp_editflag = true;
			}
        });
        txt_hlqjmore_fyxg = (TextView)findViewById(R.id.txt_hlqjmore_fyxg);
        LinearLayout btn_fyxg = (LinearLayout)findViewById(R.id.lay_hlqjmore_fyxg);
        btn_fyxg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Long-page mode ("1") locks the effect. Opening the picker counts as an edit even
            	// if the user then cancels.
            	if(c_cur_hl_long.equalsIgnoreCase("0")){
            		showfanyewhere();
            		c_tmp_editflag = true;
            	}
            	else{
                	((pubapplication)getApplication()).showpubDialog(HlqjMore.this
                			, getResources().getString(R.string.hint_title)
                			, "长页展示模式只能上下翻页展示。");
            	}
            }
        }); 
        //多少秒翻页
        txt_hlqjmore_fysl = (TextView)findViewById(R.id.txt_hlqjmore_fysl);
        LinearLayout btn_fysl = (LinearLayout)findViewById(R.id.lay_hlqjmore_fysl);
        btn_fysl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Reads the checkbox rather than c_cur_hl_bf; the zdbf listener and
            	// refreshcjsetlistview keep the two equal.
            	if(chk_hlqjmore_zdbf.isChecked()){
            		showfanyeslwhere();
            		c_tmp_editflag = true;
            	}
            	else{
                	((pubapplication)getApplication()).showpubToast("请先设置自动播放才能设置，否则无效。");
            	}
            }
        }); 
        //是否记录微信好友授权
        LinearLayout lay_hlqjmore_wxzt = (LinearLayout)findViewById(R.id.lay_hlqjmore_wxzt);
        // Visibility comes from the app-wide c_cur_cjcj_iswxsq: "1" always shows the row, "2"
        // shows it for type "1" or "3", "3" shows it for type "5" or "6", and any other value
        // hides it.
        if(((pubapplication)getApplication()).c_cur_cjcj_iswxsq.equalsIgnoreCase("1")){
        	lay_hlqjmore_wxzt.setVisibility(View.VISIBLE);
        }
        else if(((pubapplication)getApplication()).c_cur_cjcj_iswxsq.equalsIgnoreCase("2")){
        	if(c_afferent_type.equalsIgnoreCase("1")||c_afferent_type.equalsIgnoreCase("3"))
        	{
        		lay_hlqjmore_wxzt.setVisibility(View.VISIBLE);
        	}
        	else{
        		lay_hlqjmore_wxzt.setVisibility(View.GONE);
        	}
        }
        else if(((pubapplication)getApplication()).c_cur_cjcj_iswxsq.equalsIgnoreCase("3")){
        	if(c_afferent_type.equalsIgnoreCase("5")||c_afferent_type.equalsIgnoreCase("6"))
        	{
        		lay_hlqjmore_wxzt.setVisibility(View.VISIBLE);
        	}
        	else{
        		lay_hlqjmore_wxzt.setVisibility(View.GONE);
        	}
        }
        else{
        	lay_hlqjmore_wxzt.setVisibility(View.GONE);
        }
        chk_hlqjmore_wxzt = (CheckBox)findViewById(R.id.chk_hlqjmore_wxzt);
        chk_hlqjmore_wxzt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(chk_hlqjmore_wxzt.isChecked()){
					// The explanatory dialog appears only when the box is ticked, not when it is
					// cleared.
					c_cur_hl_wx = "1";
	            	//提示开启后的作用
					((pubapplication)getApplication()).showpubDialog(HlqjMore.this
	            			, "提示"
	            			, "开启设置后，当您把请柬发给您的微信好友时，可能会进行授权，好友授权后就会记录下它的名称和头像，到时您就可以在回执中去查看哪些好友看过您的请柬了。");
				}
				else{
					c_cur_hl_wx = "0";
				}
				c_tmp_editflag = true;
			}
        });
        //是否是长页
        chk_hlqjmore_long = (CheckBox)findViewById(R.id.chk_hlqjmore_long);
        chk_hlqjmore_long.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(chk_hlqjmore_long.isChecked()){
					c_cur_hl_long = "1";
				}
				else{
					c_cur_hl_long = "0";
				}
				c_tmp_editflag = true;
			}
        });
        //保存
        Button btn_save=(Button)this.findViewById(R.id.btn_hlqjmore_save);
        btn_save.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Save clears the edit flag and the cached settings XML before the request starts.
				// The cache is therefore empty even if the save fails, and the next open of this
				// screen fetches fresh settings through load_Thread(3).
				c_tmp_editflag = false;
				((pubapplication)getApplication()).c_cur_tmp_webcjsetxml = "";
	            //线程保存设置
	            load_Thread(2);
			}
        });   
        //删除
        Button btn_del=(Button)this.findViewById(R.id.btn_hlqjmore_del);
        btn_del.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// First confirmation. When c_afferent_flag is true, a second warning dialog must
				// also be confirmed before load_Thread(1) runs.
				new AlertDialog.Builder(HlqjMore.this).setTitle(R.string.hint_title)
		    	 .setMessage(HlqjMore.this.getResources().getString(R.string.btn_delhint) + "\n" + HlqjMore.this.getResources().getString(R.string.qjmore_fzdel))
		    	 .setPositiveButton(HlqjMore.this.getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() { 
		    	 public void onClick(DialogInterface dialog, int which) { 
		    		 //判断是否是共享的
		    		 if(c_afferent_flag==true){
		    			//确认要删除云端的
		    			 AlertDialog tmp_dia = new AlertDialog.Builder(HlqjMore.this)
		    			 	.setTitle(HlqjMore.this.getResources().getString(R.string.hint_warning))
		    			 	.setMessage(HlqjMore.this.getResources().getString(R.string.qjmore_senddel)
		    			 		+ "," + HlqjMore.this.getResources().getString(R.string.btn_delhint))
		    				.setPositiveButton(HlqjMore.this.getResources()
		    						.getString(R.string.queren_btn) 
		    						+ HlqjMore.this.getResources().getString(R.string.nav_del), new DialogInterface.OnClickListener() { 
		    				public void onClick(DialogInterface dialog, int which) { 
		    					//线程运行
		    		            load_Thread(1);
		    				} 
		    				}).setNegativeButton(HlqjMore.this.getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() { 
		    				public void onClick(DialogInterface dialog, int which) { 
		    				} 
		    				}).create();
		    			tmp_dia.show();
		    		 }
		    		 else{
				        //线程运行
				         load_Thread(1);
		    		 }
		    	 } 
		    	 }).setNegativeButton(HlqjMore.this.getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() { 
		    	 public void onClick(DialogInterface dialog, int which) { 
		    	 } 
		    	 }).create().show();
			}
        });  
        //线程处理
        load_handler = new Handler(){
            public void handleMessage(Message msg) {   
                switch (msg.what) {   
                case 0:   
                	break;  
                // Delete: on "ok", the tmp_create_mp4 preferences are wiped, RESULT_OK is returned
                // and the screen closes. Any other reply only drops the overlay, with no message.
                case 1:
                	String tmp_suc1 = msg.getData().getString("msg_a");
                	if(tmp_suc1.equalsIgnoreCase("ok")){
                		SharedPreferences mSharedPreferences = getSharedPreferences("tmp_create_mp4", Activity.MODE_PRIVATE);
						mSharedPreferences.edit().clear().commit();
                		HlqjMore.this.setResult(RESULT_OK);
    					finish();
                	}
                	//关闭进度条
                	closeloadshowpar(false);
                	break;  
                // Save: "ok" returns result code 1 and closes. Anything else, including "" from an
                // error, shows the pub_subfail toast.
                case 2:
                	String tmp_suc2 = msg.getData().getString("msg_a");
                	if(tmp_suc2.equalsIgnoreCase("ok")){
                		HlqjMore.this.setResult(1);
    					finish();
                	}
                	else{
                		((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.pub_subfail));
                	}
                	//关闭进度条
                	closeloadshowpar(false);
                	break; 
                // Load: the raw XML, or "" on failure, goes to refreshcjsetlistview. If it cannot
                // parse the text, the controls stay unchanged.
                case 3:  
                	String tmp_suc3 = msg.getData().getString("msg_a");
                	refreshcjsetlistview(tmp_suc3);
                	//关闭进度条
                	closeloadshowpar(false);
                	break;
                default:   
                    break;   
                }   
            }      
        };
        //显示原来的
        if(((pubapplication)getApplication()).c_cur_tmp_webcjsetxml.length()==0){
        	//线程读取网络数据
            load_Thread(3);
        }
        else{
        	// Cached XML is applied at once on the main thread, with no overlay or worker. Both
        	// this branch and load_Thread(3) come after load_handler is created, which the worker
        	// needs for sendMessage.
        	refreshcjsetlistview(((pubapplication)getApplication()).c_cur_tmp_webcjsetxml);
        }
        //软键控制
        tmp_cur_imm = (InputMethodManager)getApplicationContext().getSystemService(INPUT_METHOD_SERVICE)  ;
    }  
    //显示动画挑选
    private void showfanyewhere(){
    	// Picks the label array by language: 2 uses English, any other value uses the default
    	// labels.
    	String[] tmp_cur_choices = fanye_choices;
    	if(((pubapplication)getApplication()).c_cur_language==2){
    		tmp_cur_choices = fanye_choices_en;
    	}
    	// Choosing an item calls fanye_select with the chosen index. Cancel changes nothing.
    	new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_menu_more) 
		 .setTitle(getResources().getString(R.string.hint_select) + getResources().getString(R.string.qjmore_cyxg)) 
		 .setItems(tmp_cur_choices, fanye_select) 
		 .setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() { 
			 public void onClick(DialogInterface dialog, int which) { 
			 } 
		 }).create().show();
	}
    //显示动画秒数挑选
    private void showfanyeslwhere(){
    	// Choosing an item calls fanyesl_select with the chosen index.
    	new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_menu_more) 
		 .setTitle(getResources().getString(R.string.hint_select) + getResources().getString(R.string.qjmore_cysl)) 
		 .setItems(fanyesl_choices, fanyesl_select) 
		 .setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() { 
			 public void onClick(DialogInterface dialog, int which) { 
			 } 
		 }).create().show();
	}
    //删除场景
    private String delhlqjdata(){
    	// Deletes in two stages. First, lb 8 goes to the type-specific endpoint. If that reply's
    	// code is ok, lb 44 goes to the pubdata endpoint. Returns "ok" only when both stages
    	// succeed, "" on HTTP 400 or any exception, and otherwise a server reply unchanged.
    	String tmp_str_return = "";
    	try{
	    	Map<String, String> params_adddate = new HashMap<String, String>();
			// sign covers the fixed lb 8 prefix plus the user; sign2 adds the scene id.
			String textsign1 = MD5.lowMD5("coop_eqy_save_8"+((pubapplication)getApplication()).c_pub_cur_user);
			String textsign2 = MD5.lowMD5("coop_eqy_delcj_8"+this.c_afferent_cjid+((pubapplication)getApplication()).c_pub_cur_user);
			params_adddate.put("lb", "8");//标识
			params_adddate.put("user", ((pubapplication)getApplication()).c_pub_cur_user);//用户id
			params_adddate.put("cjid", this.c_afferent_cjid);//场景id
			if(this.c_afferent_flag==true){
				params_adddate.put("c_isyc", "1");//标识2
			}
			//判读是否是自己导入的
			if(this.c_afferent_pic.length()>0){
				// cjpic is sent only when the picture string contains user_cjid_ at an index above
				// 0. Example: user "U1", cjid "55" and pic "img/u1_55_a.jpg" match at index 4, so
				// the picture is included. A match at index 0 is not.
				if(this.c_afferent_pic.toLowerCase().indexOf(((pubapplication)getApplication()).c_pub_cur_user.toLowerCase()+"_"+this.c_afferent_cjid+"_")>0){
					params_adddate.put("cjpic", this.c_afferent_pic);//删除图片
				}
			}
			params_adddate.put("sign", textsign1);//标识
			params_adddate.put("sign2", textsign2);//标识2
			String tmp_web_url = "";
			//--------------------------------------------------------
			if(this.c_afferent_type.equalsIgnoreCase("2")||this.c_afferent_type.equalsIgnoreCase("4")){
				String tmp_bosplacehttpurl = ((pubapplication)getApplication()).c_pub_cur_webmain_m;
				if(tmp_bosplacehttpurl.length()==0){
					tmp_bosplacehttpurl = ((pubapplication)getApplication()).c_pub_webdomain_m;
				}
				tmp_web_url = tmp_bosplacehttpurl + ((pubapplication)getApplication()).c_save_wyx_mbedit;
				tmp_str_return = pubfunc.sendPostRequest(tmp_web_url,params_adddate,"utf-8",6);
			}
			else if(this.c_afferent_type.equalsIgnoreCase("5")||this.c_afferent_type.equalsIgnoreCase("6")){
				tmp_web_url = ((pubapplication)getApplication()).c_cur_wby_domain
						+ ((pubapplication)getApplication()).c_save_wcj_phpxml;
				tmp_str_return = pubfunc.sendPostRequest(tmp_web_url,params_adddate,"utf-8",6);
			}
			else{
				tmp_web_url = ((pubapplication)getApplication()).c_cur_wcj_domain
						+ ((pubapplication)getApplication()).c_save_wcj_phpxml;
				tmp_str_return = pubfunc.sendPostRequest(tmp_web_url,params_adddate,"utf-8",6);
			}
			//---------------------------------------------
			//网页返回问题
			if(tmp_str_return.equalsIgnoreCase("http_error_400")){
				tmp_str_return = "";
			}
			else{
				// Parses the reply as XML and reads the text of the first code element. A non-XML
				// reply or a missing element throws, and the outer catch returns "".
				DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();  
				Document doc = builder.parse(new ByteArrayInputStream(tmp_str_return.getBytes())); 
				Element root = doc.getDocumentElement();  
				// 取code节点的返回值
				NodeList nodelist = root.getElementsByTagName("code"); 
				String tmp_value = nodelist.item(0).getFirstChild().getNodeValue();
				// Only a first-stage "ok" starts the second request. Otherwise the raw XML is
				// returned, which the handler does not treat as success.
				if(tmp_value.equalsIgnoreCase("ok")){
					try{
						params_adddate.clear();
						params_adddate=null;
						params_adddate = new HashMap<String, String>();
						// c_ac hashes a fixed prefix with GetNowDate(1), the same call whose
						// result is sent as c_acdate. c_ac2 covers hlid, cjid, user and the
						// "a"-prefixed name_lm app tag.
						String textsign3 = MD5.lowMD5("ixvevio_savepuddata_44"+((pubapplication)getApplication()).GetNowDate(1));
						String textsign4 = MD5.lowMD5("wyx_eqy_delcj_44"+this.c_afferent_hlid+this.c_afferent_cjid+((pubapplication)getApplication()).c_pub_cur_user
								+"a"+this.getResources().getString(R.string.name_lm));
						params_adddate.put("c_lb", "44");
						params_adddate.put("c_uid", ((pubapplication)getApplication()).c_pub_cur_user);
						params_adddate.put("c_hlid", this.c_afferent_hlid);
						params_adddate.put("c_cjid", this.c_afferent_cjid);
						if(this.c_afferent_flag==true){
							params_adddate.put("c_isyc", "1");//标识2
						}
						params_adddate.put("c_app","a"+this.getResources().getString(R.string.name_lm));
						params_adddate.put("c_ac", textsign3);
						params_adddate.put("c_ac2", textsign4);
						params_adddate.put("c_acdate", ((pubapplication)getApplication()).GetNowDate(1));
						tmp_web_url = ((pubapplication)getApplication()).c_cur_wzshow_domain;
						if(tmp_web_url.length()==0){
							tmp_web_url = ((pubapplication)getApplication()).c_pub_webdomain_m;
						}
						tmp_web_url += ((pubapplication)getApplication()).c_save_pubdata_m_url;
						tmp_str_return = pubfunc.sendPostRequest(tmp_web_url,params_adddate,"utf-8",6);
						// The second endpoint answers "1" on success, which is changed to "ok".
						// Any other reply is returned as is, so the handler keeps the screen open.
						if(tmp_str_return.equalsIgnoreCase("1")){
							tmp_str_return = "ok";
						}
					}
					catch(Exception e){
						tmp_str_return = "";
					}
				}
			}
			params_adddate.clear();
			params_adddate=null;
    	}
		catch(Exception e){
			tmp_str_return = "";
		}
    	return tmp_str_return;
    }
    //设置场景请柬设置
    private String setcjdata(){
    	// Sends all seven setting fields with lb 9 to the same endpoint delete uses for this type.
    	// Returns "ok" only when the reply's code is ok, the raw reply for any other code, and ""
    	// on HTTP 400 or an exception.
    	String tmp_str_return = "";
    	try{
	    	Map<String, String> params_adddate = new HashMap<String, String>();
			String textsign1 = MD5.lowMD5("coop_eqy_save_9"+((pubapplication)getApplication()).c_pub_cur_user);
			// sign2 is built from cjid, wy, bf, xg and the user; ad, sl, wx and long are sent but
			// are not part of it.
			String textsign2 = MD5.lowMD5("coop_eqy_cjset_9"+this.c_afferent_cjid+this.c_cur_hl_wy+this.c_cur_hl_bf
					+this.c_cur_hl_xg+((pubapplication)getApplication()).c_pub_cur_user);
			params_adddate.put("lb", "9");//标识
			params_adddate.put("user", ((pubapplication)getApplication()).c_pub_cur_user);//用户id
			params_adddate.put("cjid", this.c_afferent_cjid);//场景id
			params_adddate.put("swy", this.c_cur_hl_wy);//是否需要微信登录
			params_adddate.put("sad", this.c_cur_hl_ad);//是否显示广告
			params_adddate.put("sbf", this.c_cur_hl_bf);//是否自动播放
			params_adddate.put("sxg", this.c_cur_hl_xg);//翻页效果
			params_adddate.put("ssl", this.c_cur_hl_sl);//翻页间隔秒数
			params_adddate.put("wxf", this.c_cur_hl_wx);
			params_adddate.put("slong", this.c_cur_hl_long);
			params_adddate.put("sign", textsign1);//标识
			params_adddate.put("sign2", textsign2);//标识2
			String tmp_web_url = "";
			//--------------------------------------------------------
			if(this.c_afferent_type.equalsIgnoreCase("2")||this.c_afferent_type.equalsIgnoreCase("4")){
				String tmp_bosplacehttpurl = ((pubapplication)getApplication()).c_pub_cur_webmain_m;
				if(tmp_bosplacehttpurl.length()==0){
					tmp_bosplacehttpurl = ((pubapplication)getApplication()).c_pub_webdomain_m;
				}
				tmp_web_url = tmp_bosplacehttpurl + ((pubapplication)getApplication()).c_save_wyx_mbedit;
				tmp_str_return = pubfunc.sendPostRequest(tmp_web_url,params_adddate,"utf-8",6);
			}
			else if(this.c_afferent_type.equalsIgnoreCase("5")||this.c_afferent_type.equalsIgnoreCase("6")){
				tmp_web_url = ((pubapplication)getApplication()).c_cur_wby_domain
						+ ((pubapplication)getApplication()).c_save_wcj_phpxml;
				tmp_str_return = pubfunc.sendPostRequest(tmp_web_url,params_adddate,"utf-8",6);
			}
			else{
				tmp_web_url = ((pubapplication)getApplication()).c_cur_wcj_domain
						+ ((pubapplication)getApplication()).c_save_wcj_phpxml;
				tmp_str_return = pubfunc.sendPostRequest(tmp_web_url,params_adddate,"utf-8",6);
			}
			//---------------------------------------------
			//网页返回问题
			if(tmp_str_return.equalsIgnoreCase("http_error_400")){
				tmp_str_return = "";
			}
			else{
				// Same code-element parse as delhlqjdata. A reply without that element throws and
				// yields "".
				DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();  
				Document doc = builder.parse(new ByteArrayInputStream(tmp_str_return.getBytes())); 
				Element root = doc.getDocumentElement();  
				// 取code节点的返回值
				NodeList nodelist = root.getElementsByTagName("code"); 
				String tmp_value = nodelist.item(0).getFirstChild().getNodeValue();
				if(tmp_value.equalsIgnoreCase("ok")){
					tmp_str_return = "ok";
				}
				
			}
			params_adddate.clear();
			params_adddate=null;
    	}
		catch(Exception e){
			tmp_str_return = "";
		}
    	return tmp_str_return;
    }
    //读取场景请柬设置
    private String readcjsetdata(){
    	// Returns the settings XML without parsing it, or "" on HTTP 400 or an exception. Parsing
    	// is left to refreshcjsetlistview.
    	String tmp_str_return = "";
    	try{
	    	Map<String, String> params_adddate = new HashMap<String, String>();
			String textsign1 = MD5.lowMD5("coop_eqy_cj6"+((pubapplication)getApplication()).c_pub_cur_user);
			String textsign2 = MD5.lowMD5("coop_eqy_cjset6"+this.c_afferent_cjid+((pubapplication)getApplication()).c_pub_cur_user);
			params_adddate.put("lb", "6");//标识
			params_adddate.put("user", ((pubapplication)getApplication()).c_pub_cur_user);//用户id
			params_adddate.put("cjid", this.c_afferent_cjid);//场景id
			params_adddate.put("sign", textsign1);//标识
			params_adddate.put("sign2", textsign2);//标识2
			String tmp_web_url = "";
			//--------------------------------------------------------
			if(this.c_afferent_type.equalsIgnoreCase("2")||this.c_afferent_type.equalsIgnoreCase("4")){
				String tmp_bosplacehttpurl = ((pubapplication)getApplication()).c_pub_cur_webmain_m;
				if(tmp_bosplacehttpurl.length()==0){
					tmp_bosplacehttpurl = ((pubapplication)getApplication()).c_pub_webdomain_m;
				}
				// Type "2" or "4" reads from c_read_wyx_mbxml. Other types read from
				// c_read_wcj_phpxml on the domain chosen by type, as in the save path.
				tmp_web_url = tmp_bosplacehttpurl + ((pubapplication)getApplication()).c_read_wyx_mbxml;
				tmp_str_return = pubfunc.sendPostRequest(tmp_web_url,params_adddate,"utf-8",6);
			}
			else if(this.c_afferent_type.equalsIgnoreCase("5")||this.c_afferent_type.equalsIgnoreCase("6")){
				tmp_web_url = ((pubapplication)getApplication()).c_cur_wby_domain
						+ ((pubapplication)getApplication()).c_read_wcj_phpxml;
				tmp_str_return = pubfunc.sendPostRequest(tmp_web_url,params_adddate,"utf-8",6);
			}
			else{
				tmp_web_url = ((pubapplication)getApplication()).c_cur_wcj_domain
						+ ((pubapplication)getApplication()).c_read_wcj_phpxml;
				tmp_str_return = pubfunc.sendPostRequest(tmp_web_url,params_adddate,"utf-8",6);
			}
			//---------------------------------------------
			//网页返回问题
			if(tmp_str_return.equalsIgnoreCase("http_error_400")){
				tmp_str_return = "";
			}
			
			params_adddate.clear();
			params_adddate=null;
    	}
		catch(Exception e){
			tmp_str_return = "";
		}
    	return tmp_str_return;
    }
    //更新场景设置
    private void refreshcjsetlistview(String para){
    	try{
    		// Parse failures, including on an empty string, fall into the empty catch, and the
    		// controls keep whatever state they had.
    		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();  
			Document doc = builder.parse(new ByteArrayInputStream(para.getBytes())); 
			Element root = doc.getDocumentElement();  
			// 取date_count节点的记录数
			NodeList nodelist = root.getElementsByTagName("date_count"); 
			// A date_count of "0" means no settings are stored, and nothing is changed.
			String tmp_value = nodelist.item(0).getFirstChild().getNodeValue();
			if(!tmp_value.equalsIgnoreCase("0")){
				NodeList listnodes = root.getElementsByTagName("lists");  
				if(listnodes.getLength()>0){  
					String c_cur_swy = "";
					String c_cur_sxg = "0";
					String c_cur_sbf = "0";
					String c_cur_swx = "0";
					String c_cur_slong = "0";
					String c_cur_sad = "";
					String c_cur_sofnum = "";
					String c_cur_ssl = "";
					// Each lists element overwrites the locals, so only the last one is applied.
					// All eight child tags must exist; a missing one throws before any widget is
					// touched.
					for(int i=0;i<listnodes.getLength();i++){  
						Element element = (Element)listnodes.item(i); 
						c_cur_sxg = element.getElementsByTagName("c_sxg").item(0).getFirstChild().getNodeValue();
						c_cur_swy = element.getElementsByTagName("c_swy").item(0).getFirstChild().getNodeValue();
						c_cur_sad = element.getElementsByTagName("c_sad").item(0).getFirstChild().getNodeValue();
						c_cur_sbf = element.getElementsByTagName("c_sbf").item(0).getFirstChild().getNodeValue();
						c_cur_ssl = element.getElementsByTagName("c_ssl").item(0).getFirstChild().getNodeValue();
						c_cur_sofnum = element.getElementsByTagName("c_hnum").item(0).getFirstChild().getNodeValue();
						c_cur_swx = element.getElementsByTagName("c_wxf").item(0).getFirstChild().getNodeValue();
						c_cur_slong = element.getElementsByTagName("c_long").item(0).getFirstChild().getNodeValue();
					} 
					// Only "1" writes c_cur_hl_wy. Any other value unticks the box and leaves the
					// field at its current value.
					if(c_cur_swy.equalsIgnoreCase("1")){
						c_cur_hl_wy = "1";
						chk_hlqjmore_isqw.setChecked(true);
					}
					else{
						chk_hlqjmore_isqw.setChecked(false);
					}
					// A loaded "0" ticks the box and leaves c_cur_hl_ad as it was. Any other value
					// sets it to "1", unticks the box and reveals the row.
					if(c_cur_sad.equalsIgnoreCase("0")){
						chk_hlqjmore_isad.setChecked(true);
					}
					else{
						c_cur_hl_ad = "1";
						chk_hlqjmore_isad.setChecked(false);
						lay_hlqjmore_isad.setVisibility(View.VISIBLE);
					}
					if(c_cur_sbf.equalsIgnoreCase("1")){
						chk_hlqjmore_zdbf.setChecked(true);
						c_cur_hl_bf = "1";
					}
					else{
						chk_hlqjmore_zdbf.setChecked(false);
						c_cur_hl_bf = "0";
					}
					// Reverse of fanye_select: each code becomes the label index, and "0" or any
					// unknown code becomes index 0. Example: "12" gives 7, so the label reads
					// "Drop" in English.
					int tmp_int = 0;
					if(c_cur_sxg.equalsIgnoreCase("4")){
						tmp_int = 1;
					}
					else if(c_cur_sxg.equalsIgnoreCase("6")){
						tmp_int = 2;
					}
					else if(c_cur_sxg.equalsIgnoreCase("7")){
						tmp_int = 3;
					}
					else if(c_cur_sxg.equalsIgnoreCase("8")){
						tmp_int = 4;
					}
					else if(c_cur_sxg.equalsIgnoreCase("9")){
						tmp_int = 5;
					}
					else if(c_cur_sxg.equalsIgnoreCase("10")){
						tmp_int = 6;
					}
					else if(c_cur_sxg.equalsIgnoreCase("12")){
						tmp_int = 7;
					}
					else if(c_cur_sxg.equalsIgnoreCase("13")){
						tmp_int = 8;
					}
					// The code and interval are copied exactly as received, even when ssl is not
					// one of fanyesl_choices.
					this.c_cur_hl_xg = c_cur_sxg; 
					this.c_cur_hl_sl = c_cur_ssl;
					if(((pubapplication)getApplication()).c_cur_language==2){
						txt_hlqjmore_fyxg.setText(fanye_choices_en[tmp_int] + " >");//文本显示动画参数
					}
					else{
						txt_hlqjmore_fyxg.setText(fanye_choices[tmp_int] + " >");//文本显示动画参数
					}
					// The interval label is rebuilt in the same format fanyesl_select uses, so it
					// looks the same whether the value was loaded or picked.
					txt_hlqjmore_fysl.setText(c_cur_ssl + this.getResources().getString(R.string.nav_second) 
							+ "(" + this.getResources().getString(R.string.qjmore_zdbf)
							+ this.getResources().getString(R.string.nav_effective) + ") >");//文本显示动画参数秒数
					txt_hlqjmore_fwrs.setText(this.getResources().getString(R.string.nav_gdk) + c_cur_sofnum + this.getResources().getString(R.string.nav_chi));//访问人数
					// The count text is always set, but the row is revealed only for counts other
					// than "0"; it is never hidden again here.
					if(!c_cur_sofnum.equalsIgnoreCase("0")){
						lay_hlqjmore_fwrs.setVisibility(View.VISIBLE);
					}
					if(c_cur_swx.equalsIgnoreCase("1")){
						chk_hlqjmore_wxzt.setChecked(true);
						c_cur_hl_wx = "1";
					}
					else{
						chk_hlqjmore_wxzt.setChecked(false);
						c_cur_hl_wx = "0";
					}
					// Loading a long value of "1" also makes the effect picker show its notice
					// instead of opening.
					if(c_cur_slong.equalsIgnoreCase("1")){
						chk_hlqjmore_long.setChecked(true);
						c_cur_hl_long = "1";
					}
					else{
						chk_hlqjmore_long.setChecked(false);
						c_cur_hl_long = "0";
					}
				}
			}
		}
		catch(Exception e){

		}
    }
    //启动线程
    private void load_Thread(final int tmp_lb){
    	// Shows the overlay on the calling main thread before the worker starts. Each handler case
    	// hides it again.
    	closeloadshowpar(true);
    	new Thread(new Runnable() {
            public void run() {   
            	Looper.prepare();
            	Message m = new Message();  
            	// The what code equals tmp_lb, so the handler case matches the request. Only 1, 2
            	// and 3 put a msg_a string in the bundle.
            	m.what = tmp_lb;  
       		    Bundle b = new Bundle(); 
            	switch(tmp_lb){
						case 1://删除对话
							cur_tmp_returnxml = delhlqjdata();
							b.putString("msg_a", cur_tmp_returnxml);
       		    			m.setData(b);
							break;
						case 2://保存对话
							cur_tmp_returnxml = setcjdata();
							b.putString("msg_a", cur_tmp_returnxml);
       		    			m.setData(b);
							break;   
						case 3://读取场景信息
							// Case 3 reuses the app-wide cache if it has been filled by now.
							// Otherwise it fetches and stores the result there, even when that
							// result is "".
							if(((pubapplication)getApplication()).c_cur_tmp_webcjsetxml.length()==0){
								cur_tmp_returnxml = readcjsetdata();
								((pubapplication)getApplication()).c_cur_tmp_webcjsetxml = cur_tmp_returnxml;
							}
							else{
								cur_tmp_returnxml = ((pubapplication)getApplication()).c_cur_tmp_webcjsetxml;
							}
							b.putString("msg_a", cur_tmp_returnxml);
       		    			m.setData(b);
							break;
            	}
   		    	// The result crosses back to the main thread only through this message; the worker
   		    	// touches no views.
   		    	load_handler.sendMessage(m); 
                Looper.myLooper().quit();
                Looper.loop();
            }   
    	}).start();
    }
    //菜单动画挑选控制
    DialogInterface.OnClickListener fanye_select  = 
	     new DialogInterface.OnClickListener(){
			// Maps choice index to effect code: 0→"0", 1→"4", 2→"6", 3→"7", 4→"8", 5→"9", 6→"10",
			// 7→"12", 8→"13". The label uses the same index. Example: picking "Drop" (index 7)
			// stores "12".
			public void onClick(DialogInterface dialog, int which) { 
				switch(which){
					case 0:
						c_cur_hl_xg = "0";
						break;
					case 1:
						c_cur_hl_xg = "4";
						break;
					case 2:
						c_cur_hl_xg = "6";
						break;
					case 3:
						c_cur_hl_xg = "7";
						break;
					case 4:
						c_cur_hl_xg = "8";
						break;
					case 5:
						c_cur_hl_xg = "9";
						break;
					case 6:
						c_cur_hl_xg = "10";
						break;
					case 7:
						c_cur_hl_xg = "12";
						break;
					case 8:
						c_cur_hl_xg = "13";
						break;
				}
				// The label array is chosen by the same language test as showfanyewhere, so which
				// indexes the same list the user saw.
				if(((pubapplication)getApplication()).c_cur_language==2){
					txt_hlqjmore_fyxg.setText(fanye_choices_en[which] + " >");//文本显示动画参数
				}
				else{
					txt_hlqjmore_fyxg.setText(fanye_choices[which] + " >");//文本显示动画参数
				}
			} 
    	 }; 
   //多少秒翻页动画挑选控制
   DialogInterface.OnClickListener fanyesl_select  = 
    		     new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) { 
						// which indexes fanyesl_choices directly: index 0 stores "5" and index 10
						// stores "15". The value counts only when autoplay is on.
						c_cur_hl_sl = fanyesl_choices[which];
						txt_hlqjmore_fysl.setText(fanyesl_choices[which] 
								+ HlqjMore.this.getResources().getString(R.string.nav_second) 
								+ "(" + HlqjMore.this.getResources().getString(R.string.qjmore_zdbf)
								+ HlqjMore.this.getResources().getString(R.string.nav_effective) + ") >");//文本显示动画参数秒数
					} 
   };
   //跳转到支付页面
   private void jumpuserpay(){
	   // Without a scene id, no payment screen opens and a pub_subfail dialog appears instead.
	   if(this.c_afferent_cjid.length()>0){
		   //设置支付显示起始form
		   ((pubapplication)this.getApplication()).c_cur_tmp_zfshow_flag = false;
		   Intent it = new Intent();
		   Bundle tmp_bd = new Bundle();
		   it.setClass(HlqjMore.this,UserAdDZ.class);
		   // The scene id goes out as c_go_grade, together with the price, type and sort values
		   // received on entry. num, title and text are sent empty.
		   tmp_bd.putInt("c_go_lb", 11);
		   tmp_bd.putString("c_go_grade", this.c_afferent_cjid);
		   tmp_bd.putString("c_go_price", this.c_afferent_price);
		   tmp_bd.putString("c_go_num", "");
		   tmp_bd.putString("c_go_type", this.c_afferent_type);
		   tmp_bd.putString("c_go_sort", this.c_afferent_sort);
		   tmp_bd.putString("c_go_xlsort", this.c_afferent_xl);
		   tmp_bd.putString("c_go_title", "");
		   tmp_bd.putString("c_go_text", "");
		   tmp_bd.putInt("c_go_zd", 0);
		   tmp_bd.putInt("c_go_xshy", 0);
		   it.putExtras(tmp_bd);
		   // The result comes back to onActivityResult under RETURN_PAY_CODE.
		   startActivityForResult(it,RETURN_PAY_CODE);
	   }
	   else{
		   ((pubapplication)this.getApplication()).showpubDialog(this
					, this.getResources().getString(R.string.hint_title)
					, this.getResources().getString(R.string.pub_subfail));
	   }
   }
 //保存共享请求
   private void savehlqjgx(){
   		// Runs on the worker thread started by the share dialog. It posts lb 57 with the link, hl
   		// and scene ids, type and picture to the pubdata endpoint. c_ac and c_ac2 are built the
   		// same way as in the second delete stage.
   		String tmp_ac = MD5.lowMD5("ixvevio_savepuddata_57"+((pubapplication)this.getApplication()).GetNowDate(1));
   		String tmp_ac2 = MD5.lowMD5("wyx_qjgx_57"+this.c_afferent_cjid+((pubapplication)this.getApplication()).c_pub_cur_user
				+"a"+this.getResources().getString(R.string.name_lm));
		Map<String, String> params_adddate = new HashMap<String, String>();
		params_adddate.put("c_lb", "57");
		params_adddate.put("c_uid", ((pubapplication)this.getApplication()).c_pub_cur_user);
		params_adddate.put("c_linkid", this.c_afferent_atid);
		params_adddate.put("c_hlid", this.c_afferent_hlid);
		params_adddate.put("c_type", this.c_afferent_type);
		params_adddate.put("c_sceneid", this.c_afferent_cjid);
		params_adddate.put("c_url", "");
		params_adddate.put("c_title", "");
		params_adddate.put("c_pic", this.c_afferent_pic);
		params_adddate.put("c_app","a"+this.getResources().getString(R.string.name_lm));
		params_adddate.put("c_ac", tmp_ac);
		params_adddate.put("c_ac2", tmp_ac2);
		params_adddate.put("c_acdate", ((pubapplication)this.getApplication()).GetNowDate(1));
		try{
			String tmp_str = "",tmp_web_url="";
			// Falls back to c_pub_webdomain_m when c_cur_wzshow_domain is empty, as the second
			// delete stage does.
			tmp_web_url = ((pubapplication)this.getApplication()).c_cur_wzshow_domain;
			if(tmp_web_url.length()==0){
				tmp_web_url = ((pubapplication)this.getApplication()).c_pub_webdomain_m;
			}
			tmp_web_url += ((pubapplication)this.getApplication()).c_save_pubdata_m_url;
			tmp_str = pubfunc.sendPostRequest(tmp_web_url,params_adddate,"utf-8",6);
			if(tmp_str.equalsIgnoreCase("http_error_400")){
				((pubapplication)this.getApplication()).showpubToast("网络异常，请稍等再试试。");
			}
			else{
				// Only a reply of "1" (any letter case) counts as success. Any other text shows
				// the parameter-or-signature toast.
				if(tmp_str.equalsIgnoreCase("1")){
					// The request runs on a worker thread; the button and the dialog change on the main thread.
					runOnUiThread(new Runnable() {
						public void run() {
							// INVISIBLE keeps the row's space in the layout while it stops
							// receiving clicks, which prevents a second share request.
							ray_hlqjmore_gxqj.setVisibility(View.INVISIBLE);//隐藏分享按钮，表示已经分享出去了
							((pubapplication)getApplication()).showpubDialog(HlqjMore.this
									, getResources().getString(R.string.hint_title)
									, getResources().getString(R.string.nav_operation)
									 	+ getResources().getString(R.string.nav_success)
									 	+"，谢谢您的共享。");
						}
					});
				}
				else{	
					((pubapplication)this.getApplication()).showpubToast("操作失败，参数或签名错误。");
	        	}
			} 
   	    }
		catch(Exception e){
			((pubapplication)this.getApplication()).showpubToast("网络异常，错误：" + e.getMessage().toString());
		}
   }
   //返回响应处理
   private void funjumpexit(){
	   // c_tmp_editflag is true after any setting was touched and not yet saved; in that case
	   // leaving needs confirmation and unsaved values are discarded.
	   if(this.c_tmp_editflag){
		   AlertDialog dialog = new AlertDialog.Builder(HlqjMore.this).setTitle(R.string.hint_title)
				 .setMessage("是否要退出设置？如果有设置过参数，必须要先进行保存，否则设置的参数无效。")
				 .setPositiveButton("确认", new DialogInterface.OnClickListener() { 
				 public void onClick(DialogInterface dialog, int which) { 
					 finish(); 
				 } 
				 }).setNegativeButton("取消", new DialogInterface.OnClickListener() { 
				 public void onClick(DialogInterface dialog, int which) { 
				 } 
				 }).create();
			dialog.show();
			dialog.setCanceledOnTouchOutside(false);
	   }
	   else{
		   finish();
	   }
   }
 //按下返回键时
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through the same unsaved-changes check as the return button.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			funjumpexit();
		}
		// Returns false for every key, back included, and super.onKeyDown is never called.
		return  false  ;
	}
	/**
	 * 关闭加载show界面
	 */
	private void closeloadshowpar(boolean tmp_show){
		// Despite the name, true shows the overlay immediately and false hides it.
		if (tmp_show) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			// The Handler binds to the looper of the calling thread. Here that is always a
			// main-thread handler case, and the 1000 ms delay keeps the overlay visible briefly
			// after a result arrives.
			Handler tmp_handler = new Handler();  
			tmp_handler.postDelayed(new Runnable() {  
	            public void run() {  
	            	loadshowFramelayout.setVisibility(View.GONE);
	            }  
	         }, 1000);
		}
	}
	//支付页返回的请求码
	private final int RETURN_PAY_CODE=1010;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK from the payment screen unlocks the gated checkboxes. They were unticked
		// before leaving, so the user must tick them again.
		if (requestCode==RETURN_PAY_CODE && resultCode==RESULT_OK){
			try{
				c_afferent_flag = true;
				c_afferent_payflag = true;
				// Records pay_flag "1" in the tmp_pay preferences; commit writes it synchronously.
				SharedPreferences mSharedPreferences1 = getSharedPreferences("tmp_pay",  Activity.MODE_PRIVATE);  
				Editor tmp_Editor = mSharedPreferences1.edit();   
				if(c_afferent_flag==true){
					tmp_Editor.putString("pay_flag", "1");
				}
				else{
					tmp_Editor.putString("pay_flag", "0");
				}
				tmp_Editor.commit();
			}
			catch(Exception e)
			{
			
			}
		}
		// super runs for every request code, whether or not the payment branch matched.
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng analytics session tracking: each onResume call here is paired with the onPause
		// call below.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
