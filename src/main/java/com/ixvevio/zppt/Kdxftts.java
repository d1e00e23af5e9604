/*
 * Turns typed or pasted text into speech, either reading it aloud as a preview or writing it to a
 * WAV file in the app's temporary video folder, and returns RESULT_OK once that file exists.
 * onCreate sends users who are not logged in to UserLogin. Otherwise it reads the caller's extras,
 * wires the views in initLayout and creates the synthesizer. Preview and save both call setParam
 * first, so the chosen voice, the speed, pitch and volume strings and the output path are applied;
 * the shared listener tells the two modes apart by c_tmp_cur_ishc. The voice and the text come
 * back from other screens through SharedPreferences, which are read in onActivityResult.
 */
package com.ixvevio.zppt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.MD5;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.io.File;

//科大讯飞语音合成功能
public class Kdxftts extends Activity {

	/**
	 * Sent as voice_name in cloud mode; replaced by the id that the voice picker saves when it
	 * returns OK.
	 */
	private String voicer = "xiaoyan"; 
     
    /**
     * 合成对象.
     */
    private SpeechSynthesizer mTts;
     
    /**
     * 合成引擎类型：云端/本地
     */
    private String mEngineType = "cloud";
    
    TextView txt_kdxftts_persel;
    ImageView img_kdxftts_persel;
    
    ImageView img_kdxftts_play;
    EditText edt_kdxftts_text;
    ProgressBar pb_kdxftts_pybar;
    
    /**
     * Copied from the launching intent's extras. Sort, type and id feed the category URL and the
     * file name, while flag and price decide whether saving is allowed.
     */
    private int c_afferent_lb=1;
    private String c_afferent_sort="";  
    private String c_afferent_type="";
    private String c_afferent_id ="";
    private String c_afferent_price ="";
    private int c_afferent_flag = 0;
    private String c_afferent_title = "";
    
    /**
     * Kept as strings because setParameter takes string values; the speed dialog sets all three to
     * the same number.
     */
    String c_cur_volume_speed="50";//语速
    String c_cur_volume_pitch="50";//音调

	String c_cur_volume_num="50";//音量

	/**
	 * Folder and file name of the temporary WAV, joined by plain concatenation wherever the file
	 * is used, so the folder string has to end with a path separator.
	 */
	String c_cur_vediopath;
	String c_cur_tmp_audiowav;

	/**
	 * True while saving to a file and false while previewing; each listener callback checks it to
	 * choose between updating the play button and bar or the progress dialog.
	 */
	boolean c_tmp_cur_ishc=false;//是否正式生成
	/**
	 * Set false when a preview starts and back to true on a pause click or on completion. While
	 * the synthesizer reports speaking, false makes the play button pause and true makes it start
	 * over.
	 */
	boolean c_tmp_cur_isend=true;

	private ProgressDialog progressDialog;
	
	/**
	 * Request codes that onActivityResult uses to tell the voice picker's reply from the
	 * text-category page's reply.
	 */
	private final int RETURN_CODE_PYS = 2002; //发音人选择返回
    private final int RETURN_CODE_WBFL = 2003; //文本分类返回    
    
    @Override  
    public void onCreate(Bundle savedInstanceState) {  
        //去掉标题栏  
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.kdxftts); 
        // 添加Activity到堆栈
 		pubapplication.getInstance().addActivity(this);
 		
		// On API 11 and above, disk and network use on the main thread is only logged, but a
		// leaked SQLite object kills the process.
		if (Build.VERSION.SDK_INT > 10) {
			 StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
			 StrictMode.setThreadPolicy(policy);
			 StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build();
			 StrictMode.setVmPolicy(vmpolicy);
		}
		
		// An empty user name means not logged in: the login screen opens and this one finishes, so
		// the fields below stay unset and mTts stays null for onDestroy.
		if(((pubapplication)getApplication()).c_pub_cur_user.length()==0){
			
			Intent mIntent = new Intent(); 
			mIntent.setClass(Kdxftts.this, UserLogin.class);						
			startActivity(mIntent);		
			finish(); 
		}else{
		
			Bundle bundle = this.getIntent().getExtras();
			c_afferent_lb = bundle.getInt("c_go_lb");
			c_afferent_sort=bundle.getString("c_go_sort");
			c_afferent_type=bundle.getString("c_go_type");
			c_afferent_id =bundle.getString("c_go_id");
			c_afferent_price =bundle.getString("c_go_price");
			c_afferent_flag =bundle.getInt("c_go_flag");
			c_afferent_title = bundle.getString("c_go_title");
			
			// Must run before the delete below, because it builds the path fields that the File is
			// made from.
			initLayout();
			
			//创建语音合成对象
	    	mTts= SpeechSynthesizer.createSynthesizer(Kdxftts.this, mTtsInitListener);
	    	
	    	//删除临时文件
			File f = new File(c_cur_vediopath+c_cur_tmp_audiowav);
			// Removes a WAV left from an earlier run, so the existence check in onCompleted only
			// sees a file written by this save.
			if(f.exists()){
				f.delete();			
			}     	 	
			
			progressDialog = new ProgressDialog(Kdxftts.this);
			progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Back while the dialog shows cancels and dismisses it; returning false leaves
					// the key to the default handling.
					if (keyCode == KeyEvent.KEYCODE_BACK && progressDialog.isShowing()) {
						dialog.cancel();
						dialog.dismiss();
						progressDialog.setCanceledOnTouchOutside(true);
						progressDialog.dismiss(); 
					}
					return false;
				}
			});
						
			progressDialog.setTitle(null);			        	 	
		}
    }
    
    private void initLayout() {  
    	
    	// Example: user "u1" and item id "7" give the file "u1_xf_hc_7.wav" inside
    	// VIDEO_TEMP_MYPATH, so each user and item get their own file.
    	c_cur_vediopath=((pubapplication)getApplication()).VIDEO_TEMP_MYPATH;
    	c_cur_tmp_audiowav=((pubapplication)getApplication()).c_pub_cur_user+"_xf_hc_"+c_afferent_id+".wav";
    	
    	edt_kdxftts_text =(EditText) findViewById(R.id.edt_kdxftts_text);
    	
    	pb_kdxftts_pybar =(ProgressBar) findViewById(R.id.pb_kdxftts_pybar);
    	
    	ImageView btn_kdxftts_return = (ImageView) findViewById(R.id.btn_kdxftts_return);
		btn_kdxftts_return.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// 删除临时音频文件
				File f = new File(c_cur_vediopath + c_cur_tmp_audiowav);
				if (f.exists()) {
					f.delete();
				}
				finish();
			}
		});
		
		RelativeLayout ray_kdxftts_save = (RelativeLayout) findViewById(R.id.ray_kdxftts_save);
		ray_kdxftts_save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				
				//已解锁或免费
				if(c_afferent_flag==1||c_afferent_price.equalsIgnoreCase("0")){
					if(edt_kdxftts_text.getText().toString().length()>0){
						// Set before synthesizing so that the callbacks send progress to the
						// dialog and the completion path returns to the caller.
						c_tmp_cur_ishc=true;
						
						setParam();
						//合成语音转成音频文件
						mTts.synthesizeToUri(edt_kdxftts_text.getText().toString(),c_cur_vediopath+c_cur_tmp_audiowav, mTtsListener);
						
						progressDialog.setMessage("正在合成语音，请稍等...");
						progressDialog.setCanceledOnTouchOutside(false);
						progressDialog.show();
					}
					else{
						((pubapplication)getApplication()).showpubDialog(Kdxftts.this, "提示", "请先输入或粘贴需要的文字内容。");
					}
				}
				else{
					((pubapplication)getApplication()).showpubDialog(Kdxftts.this, "提示", "对不起，您还没有解锁不能进行上传个性录音文件，如需个性录音请先返回去解锁后再进行上传。");
				}
				
        	} 
		});
		
		LinearLayout lay_kdxftts_wbfl = (LinearLayout) findViewById(R.id.lay_kdxftts_wbfl);
		lay_kdxftts_wbfl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				
				//文本分类
				String c_pub_webdomain = ((pubapplication)getApplication()).c_pub_cur_webmain_m;
				if(c_pub_webdomain.length()==0){
					c_pub_webdomain = ((pubapplication)getApplication()).c_pub_webdomain_m;
				}
				
				String tmp_verstr_pre = "wyx_qjwbfl_";
				// Check value sent as c_ac: MD5.lowMD5 of "wyx_qjwbfl_" + user + "a" + the name_lm
				// string, built from the same user and app values that the URL carries.
				String c_cur_ver = MD5.lowMD5(tmp_verstr_pre+
						((pubapplication)getApplication()).c_pub_cur_user+
						"a"+getResources().getString(R.string.name_lm)); 				
				
				String turl=c_pub_webdomain+((pubapplication)getApplication()).c_wyx_help_qjwbfl+"?c_sort="+c_afferent_sort+"&c_type="+c_afferent_type+
						"&c_uid="+((pubapplication)getApplication()).c_pub_cur_user+"&c_app=a"+getResources().getString(R.string.name_lm)+
						"&c_ac="+c_cur_ver;
				
				// Zoom and share are off and the share fields are empty; the chosen text comes
				// back under RETURN_CODE_WBFL.
				callopenweb(
						turl,0,0,"","","");  
			}
		});
		
		txt_kdxftts_persel=(TextView) findViewById(R.id.txt_kdxftts_persel);		
		img_kdxftts_persel=(ImageView) findViewById(R.id.img_kdxftts_persel);
		
		img_kdxftts_persel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				
				// Stops any preview and resets the button and bar before opening the picker, so
				// the next preview starts fresh with the new voice.
				if(mTts.isSpeaking()){
					mTts.stopSpeaking();
				}
				
				img_kdxftts_play.setImageResource(R.drawable.ico_start_normal);
				pb_kdxftts_pybar.setProgress(0);
				
				Intent intent = new Intent();
        		intent.setClass(Kdxftts.this, KdxfPYSList.class);								
				startActivityForResult(intent, RETURN_CODE_PYS);
        	} 
		});
		
				
		img_kdxftts_play=(ImageView) findViewById(R.id.img_kdxftts_play);
		
		//TTS合成语音,朗读
		img_kdxftts_play.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				// Not speaking: start. Speaking with isend true: show the stop icon and start
				// again from the beginning. Speaking with isend false: pause and set isend, so a
				// later click while still speaking restarts.
				boolean done=false;//是否执行
				if(mTts.isSpeaking()){
					if(c_tmp_cur_isend){
						img_kdxftts_play.setImageResource(R.drawable.ico_stop_normal);
						done=true;
					}
					else{
						img_kdxftts_play.setImageResource(R.drawable.ico_start_normal);
						mTts.pauseSpeaking();
						c_tmp_cur_isend=true;
						done=false;
					}
				}
				else{
					done=true;
				}
								
				if(done){
					
					String sText=edt_kdxftts_text.getText().toString();
					
					if(sText.length()>0){
						// Marks a preview as running and sends callbacks to the play button and
						// bar rather than the dialog.
						c_tmp_cur_isend=false;
						c_tmp_cur_ishc=false;
						
						setParam();
						//开始朗读
						int code = mTts.startSpeaking(sText, mTtsListener);
						// Any non-zero return code is treated as failure and shown as a toast;
						// nothing else changes.
						if (code != 0) {
							showTip("语音合成失败,错误码: " + code);
						}	
					}
					else{
						((pubapplication)getApplication()).showpubDialog(Kdxftts.this, "提示", "请先输入或粘贴需要的文字内容。");
					}
				}
			}
		});
		
				
		LinearLayout lay_kdxftts_ldys= (LinearLayout) findViewById(R.id.lay_kdxftts_ldys);
		lay_kdxftts_ldys.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				// Index maps to value: 0.6x is 30, 0.8x is 40, 1.0x is 50, 1.2x is 60 and 1.4x is
				// 70, used for speed, pitch and volume alike. The values take effect at the next
				// setParam, that is, the next play or save.
				final String[] myspeed = { "0.6x", "0.8x", "1.0x (默认)", "1.2x","1.4x"};
				
				new AlertDialog.Builder(Kdxftts.this)
						.setIcon(android.R.drawable.ic_menu_more)
						.setTitle("语速调节，请选择分呗数：")
						.setItems(myspeed, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,int which) {

								// Resetting to 50 first lets case 2 keep the default without its
								// own assignments.
								c_cur_volume_speed="50";
								c_cur_volume_pitch="50";
								c_cur_volume_num="50";
								
								switch (which) {
								case 0:
									c_cur_volume_speed="30";
									c_cur_volume_pitch="30";
									c_cur_volume_num="30";
									break;
								case 1:
									c_cur_volume_speed="40";
									c_cur_volume_pitch="40";
									c_cur_volume_num="40";
									break;
								case 2:
									break;
								case 3:
									c_cur_volume_speed="60";
									c_cur_volume_pitch="60";
									c_cur_volume_num="60";
									break;
								case 4:
									c_cur_volume_speed="70";
									c_cur_volume_pitch="70";
									c_cur_volume_num="70";
									break;
								}
							}
						})
						.setNegativeButton(
								R.string.quxiao_btn,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
									}
								}).create().show();
			}
		});
		  	    
    	//默认使用云端合成
    	mEngineType = "cloud";
	
	}
    
    /**
	 * 初始化监听。
	 */
	private InitListener mTtsInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			// A non-zero init code is only shown as a toast; the synthesizer object is kept as is.
			if (code != 0) {
        		showTip("初始化失败,错误码："+code);
        	} 
		}
	};
	
	/**
	 * 合成回调监听。
	 */
	private SynthesizerListener mTtsListener = new SynthesizerListener() {
		
		@Override
		public void onSpeakBegin() {
			// Preview mode only: the bar goes back to 0 and the button shows stop while audio
			// plays.
			if(!c_tmp_cur_ishc){
				pb_kdxftts_pybar.setProgress(0);
				img_kdxftts_play.setImageResource(R.drawable.ico_stop_normal);
			}
		}

		@Override
		public void onSpeakPaused() {
			if(!c_tmp_cur_ishc){
				img_kdxftts_play.setImageResource(R.drawable.ico_start_normal);
			}
		}

		@Override
		public void onSpeakResumed() {
			if(!c_tmp_cur_ishc){
				img_kdxftts_play.setImageResource(R.drawable.ico_stop_normal);
			}
		}

		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos,
				String info) {
			// In save mode the buffered percent is shown in the dialog text, for example "(40%)".
			if(c_tmp_cur_ishc){
				progressDialog.setMessage("正在合成语音("+percent+"%)，请稍等...");
			}
		}

		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {
			
			if(!c_tmp_cur_ishc){
				// The bar follows the playback percent, from 0 to 100.
				pb_kdxftts_pybar.setProgress(percent);
			}
			
		}

		@Override
		public void onCompleted(SpeechError error) {
			// Any finish, whether by success or error, ends the run, so the next play click starts
			// a new one.
			c_tmp_cur_isend=true;
			if(!c_tmp_cur_ishc){
				img_kdxftts_play.setImageResource(R.drawable.ico_start_normal);
			}
			else{
				// Save mode: the dialog closes, and the screen returns RESULT_OK and finishes only
				// if the WAV exists; otherwise it stays open.
				progressDialog.setCanceledOnTouchOutside(true);
				progressDialog.dismiss();	
				
				//音频文件已生成时才返回
				File f = new File(c_cur_vediopath+c_cur_tmp_audiowav);
				if(f.exists()){										
					setResult(Activity.RESULT_OK);
					finish();
				}
			}
			
			// An error description is shown in both modes, after the UI has been reset.
			if (error != null) {
				showTip(error.getPlainDescription(true));
			}
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};
	
	//打开应用内的WEB网页
	private void callopenweb(String cUrl,int cZoom,int cShare,String cShareUrl,
			String cShareName,String cShareText){
		
		// The page opens only when the network is available; otherwise the net_message toast
		// appears and nothing starts.
		if(((pubapplication)getApplication()).isNetworkAvailable()){
    		
    		Intent gounit = new Intent();
    		gounit.setClass(Kdxftts.this,webmain.class);

    		Bundle bundle = new Bundle();
    		bundle.putInt("c_zoom", cZoom);
    		bundle.putInt("c_share", cShare);
    		bundle.putString("c_cur_url", cUrl);  
    		bundle.putString("c_share_url", cShareUrl);  
    		bundle.putString("c_share_name", cShareName);  
    		bundle.putString("c_share_text", cShareText);  
    		gounit.putExtras(bundle);
    		startActivityForResult(gounit, RETURN_CODE_WBFL);
    	} else {
    		((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
    	}
	}
	
	private void showTip(final String str) {
		((pubapplication)getApplication()).showpubToast(str);
	}

	/**
	 * 参数设置
	 */
	private void setParam(){
		// 清空参数
		mTts.setParameter("params", null);
		// 根据合成引擎设置相应参数
		if(mEngineType.equals("cloud")) {
			// Because the parameters are cleared first, each call has to set the engine, voice,
			// speed, pitch and volume again from the current fields.
			mTts.setParameter("engine_type", "cloud");
			// 设置在线合成发音人
			mTts.setParameter("voice_name",voicer);
			
			//设置合成语速
			mTts.setParameter("speed", c_cur_volume_speed);
			//设置合成音调
			mTts.setParameter("pitch", c_cur_volume_pitch);
			//设置合成音量
			mTts.setParameter("volume", c_cur_volume_num);
			
		}else {
			// The local branch sends an empty voice name and none of the speed, pitch or volume
			// values.
			mTts.setParameter("engine_type", "local");
			// 本地合成发音人为空
			mTts.setParameter("voice_name","");
		}
		//音频流类型
		mTts.setParameter("stream_type", AudioManager.STREAM_MUSIC+"");
		//播放时请求音频焦点
		mTts.setParameter("request_audio_focus", "true");
		
		//设置合成音频格式和保存路径
		mTts.setParameter("audio_format", "wav");
		// Both modes get the same path, which matches the file that onCompleted checks and that
		// the exit paths delete.
		mTts.setParameter("tts_audio_path", c_cur_vediopath+c_cur_tmp_audiowav);
		
	}	

	//判断首字符是否为大小写字母
	public boolean test(String str){
		   // Returns true only for an ASCII letter A–Z or a–z; an empty string throws
		   // StringIndexOutOfBoundsException and null throws NullPointerException.
		   char c=str.charAt(0);
		   if((c>='A' && c<= 'Z') || (c >='a' && c<= 'z'))
		      return true;
		   else
		      return false;
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back deletes the temporary WAV and finishes with no result, like the return button;
		// false is returned for every key.
		if(keyCode == KeyEvent.KEYCODE_BACK){  

			//删除临时文件
			File f = new File(c_cur_vediopath+c_cur_tmp_audiowav);
			if(f.exists()){
				f.delete();			
			}
						
			finish(); 
		}
		return false;
	}
	
	
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case RETURN_CODE_PYS:
			if (resultCode == RESULT_OK) {
				
				// The picker stores its choice in "tmp_create_qjmbzs" under qjzs_pysid and
				// qjzs_pysname. The id becomes the voice for the next setParam, and the name
				// becomes the label.
				SharedPreferences tmppubs = getSharedPreferences("tmp_create_qjmbzs",0); 
				voicer = tmppubs.getString("qjzs_pysid",null);				
				txt_kdxftts_persel.setText(tmppubs.getString("qjzs_pysname",null));
				
				
				// The avatar is picked by a case-insensitive name match; an id with no matching
				// branch keeps the previous image.
				if (voicer.equalsIgnoreCase("xiaoyu")) {
					img_kdxftts_persel.setImageResource(R.drawable.kdxf_tx_xiaoyu);
				}
				else if (voicer.equalsIgnoreCase("xiaoyu")) {
					img_kdxftts_persel.setImageResource(R.drawable.kdxf_tx_xiaoyu);
				}
				else if (voicer.equalsIgnoreCase("catherine")) {
					img_kdxftts_persel.setImageResource(R.drawable.kdxf_tx_catherine);						
				}	
				else if (voicer.equalsIgnoreCase("henry")) {
					img_kdxftts_persel.setImageResource(R.drawable.kdxf_tx_henry);						
				}	
				else if (voicer.equalsIgnoreCase("vimary")) {
					img_kdxftts_persel.setImageResource(R.drawable.kdxf_tx_vimary);						
				}	
				else if (voicer.equalsIgnoreCase("vixy")) {
					img_kdxftts_persel.setImageResource(R.drawable.kdxf_tx_vixy);						
				}	
				else if (voicer.equalsIgnoreCase("xiaoqi")) {
					img_kdxftts_persel.setImageResource(R.drawable.kdxf_tx_xiaoqi);						
				}	
				else if (voicer.equalsIgnoreCase("vixf")) {
					img_kdxftts_persel.setImageResource(R.drawable.kdxf_tx_vixf);						
				}	
				else if (voicer.equalsIgnoreCase("xiaomei")) {
					img_kdxftts_persel.setImageResource(R.drawable.kdxf_tx_xiaomei);						
				}	
				else if (voicer.equalsIgnoreCase("xiaolin")) {
					img_kdxftts_persel.setImageResource(R.drawable.kdxf_tx_xiaolin);						
				}	
				else if (voicer.equalsIgnoreCase("xiaorong")) {
					img_kdxftts_persel.setImageResource(R.drawable.kdxf_tx_xiaorong);						
				}	
				else if (voicer.equalsIgnoreCase("xiaoqian")) {
					img_kdxftts_persel.setImageResource(R.drawable.kdxf_tx_xiaoqian);
				}	
				else if (voicer.equalsIgnoreCase("xiaokun")) {
					img_kdxftts_persel.setImageResource(R.drawable.kdxf_tx_xiaokun);
				}	
				else if (voicer.equalsIgnoreCase("xiaoqiang")) {
					img_kdxftts_persel.setImageResource(R.drawable.kdxf_tx_xiaoqiang);
				}	
				else if (voicer.equalsIgnoreCase("vixying")) {
					img_kdxftts_persel.setImageResource(R.drawable.kdxf_tx_vixying);
				}
				else if (voicer.equalsIgnoreCase("xiaoxin")) {
					img_kdxftts_persel.setImageResource(R.drawable.kdxf_tx_xiaoxin);
				}	
				else if (voicer.equalsIgnoreCase("nannan")) {
					img_kdxftts_persel.setImageResource(R.drawable.kdxf_tx_nannan);
				}
				else if (voicer.equalsIgnoreCase("vils")) {
					img_kdxftts_persel.setImageResource(R.drawable.kdxf_tx_vils);
				}						
			}
			break;
		case RETURN_CODE_WBFL:
			if (resultCode == RESULT_OK) {
				// The chosen text replaces the editor content, or clears it when qjwbfl_txt is
				// missing.
				SharedPreferences tmppubs = getSharedPreferences("tmp_create_qjmbzs",0); 
				edt_kdxftts_text.setText(tmppubs.getString("qjwbfl_txt",""));
			}
			break;
		}
		// super is called after both cases, whatever the request code.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mTts is null when onCreate redirected to login, so there is nothing to release.
		if( null != mTts ){
			mTts.stopSpeaking();
			// 退出时释放连接
			mTts.destroy();
		}
	}
	
	/**
	 * Pausing and resuming do not touch the synthesizer; a preview is only stopped by the picker,
	 * the play button or onDestroy.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
	  
	@Override
	protected void onPause() {
		super.onPause();
	}
    
}
