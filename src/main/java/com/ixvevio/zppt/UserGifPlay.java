/*
 * Shows a GIF file whose path arrives in the launching intent, shows its size, and lets the user
 * save a copy to the public pictures area, share it through WeChat, or discard it. onCreate reads
 * the extras and the user's VIP code, and onInit wires the views. Saving runs on a background
 * thread in load_Thread and reports back through load_handler on the main thread, which sets
 * c_cur_tmp_issave. That flag decides whether leaving asks for confirmation and whether sharing is
 * offered. Users without the VIP code or the incoming flag go to login or payment first, and a
 * successful result in onActivityResult starts the save.
 */
package com.ixvevio.zppt;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class UserGifPlay extends LanBaseActivity{

	RelativeLayout ray_usergifplay_js;
	TextView txt_usergifplay_spdx;
	TextView txt_usergifplay_spcjts;
	
	private View loadshowFramelayout = null;
	Button btn_usergifplay_save;
	Button btn_usergifplay_delsp;
	Button btn_usergifplay_zf;
	
	long c_old_filesize=0;
	String c_afferent_giffile;
	/**
	 * "0" lets saving skip payment. It is set with c_afferent_flag when the user's VIP code
	 * qualifies.
	 */
	String c_tmp_mfsp="1";//默认收费下载
	private int c_rplay_w=0;
	private int c_rplay_h=0;
	private GifImageView mGifView_sp;
	File tmp_dfile;
	int i_sp_width=0;
	int i_sp_height=0;
	/**
	 * Set only by load_handler from the save result. It controls whether exiting needs
	 * confirmation and what the share button offers.
	 */
	private boolean c_cur_tmp_issave=false; 
	/* 声明 weixin_api */  
	private IWXAPI weixin_api; 
	private String c_afferent_price="0";
	/**
	 * Comes from the "c_in_flag" extra and is forced true by a qualifying VIP code or a paid
	 * result; when true, saving needs no payment.
	 */
	private Boolean c_afferent_flag=false;
	/**
	 * Becomes true only after the payment screen returns RESULT_OK, so that delvideofile passes
	 * RESULT_OK back to the caller.
	 */
	private Boolean c_afferent_payflag=false;
	private int c_afferent_fs=1;//动画播放的类别
	/**
	 * Request code that links jumpuserpay's startActivityForResult to the check in
	 * onActivityResult.
	 */
	private final int RETURN_PAY_CODE = 1010; 
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) { 
        // Must run before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.usergifplay); 
  		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
  	     .detectDiskReads()
  	     .detectDiskWrites()
  	     .detectNetwork()
  	     .penaltyLog()
  	     .build());
  		// penaltyDeath kills the process when a SQLite object is leaked, while the thread policy
  		// above only logs disk and network use on this thread.
  		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
  	     .detectLeakedSqlLiteObjects()
  	     .penaltyLog()
  	     .penaltyDeath()
  	     .build());
  		final Bundle c_bundle = this.getIntent().getExtras(); 
  		c_afferent_giffile=c_bundle.getString("c_in_giffile"); 
  		c_afferent_price=c_bundle.getString("c_in_price"); 
  		// getBoolean and getInt return false and 0 when the extra is missing.
  		c_afferent_flag=(Boolean)c_bundle.getBoolean("c_in_flag");
  		c_afferent_fs=(int)c_bundle.getInt("c_in_fs");
  		// With an empty path, onInit is skipped, so no views are wired before the activity closes.
  		if (c_afferent_giffile.length()==0)finish();
  		else
  		{
  			if (!(((pubapplication)getApplication()).c_pub_isaddpath))
  	    	{
  	    		((pubapplication)getApplication()).addsdquanxian(1);
  	    	}
  			// The same VIP check is repeated in onResume, so a change made while another screen
  			// was open takes effect on return.
  			if (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
			{
  				c_afferent_flag=true;
  				c_tmp_mfsp="0";
			}
  			onInit();
  		}
    }
    private void onInit()
    {
		/* 创建weixin_api */
  		weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID"); 
  		
  		final RelativeLayout My_RLayout = (RelativeLayout) findViewById(R.id.usergifplay_RLayout);
  		// The loading overlay fills the layout but starts hidden; closeloadshowpar shows it during
  		// a save and hides it afterwards.
  		My_RLayout.addView(loadshowFramelayout=super.getLayoutInflater().inflate(R.layout.loadshow, null), LayoutParams.FILL_PARENT,
			    LayoutParams.FILL_PARENT);
  		loadshowFramelayout.setVisibility(View.GONE);
  		txt_usergifplay_spdx=(TextView) findViewById(R.id.txt_usergifplay_spdx);
  		txt_usergifplay_spcjts=(TextView) findViewById(R.id.txt_usergifplay_spcjts);
  		btn_usergifplay_save=(Button) findViewById(R.id.btn_usergifplay_save);
  		btn_usergifplay_delsp=(Button) findViewById(R.id.btn_usergifplay_delsp);
  		btn_usergifplay_zf=(Button) findViewById(R.id.btn_usergifplay_zf);
  		// The share button stays only when c_cur_language is 1.
  		if  (((pubapplication) getApplication()).c_cur_language!=1)btn_usergifplay_zf.setVisibility(View.GONE);
  		final DisplayMetrics dm;      
        dm = new DisplayMetrics();      
        getWindowManager().getDefaultDisplay().getMetrics(dm);  
        c_rplay_w=dm.widthPixels;
        c_rplay_h=dm.heightPixels;
        int c_tmp_top_height=getResources().getDimensionPixelSize(R.dimen.photo_thum_48);
		int c_tmp_bom_height=getResources().getDimensionPixelSize(R.dimen.photo_thumbnail_size);
		// The playback height is the screen height minus the top and bottom bar sizes. For
		// example, 1920 px minus 144 and 288 px leaves 1488 px.
		c_rplay_h=c_rplay_h-c_tmp_top_height-c_tmp_bom_height;
		ImageView btn_returnform=(ImageView)findViewById(R.id.btn_usergifplay_return);
		btn_returnform.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) 
			{  
				deluservedio();
			}
        });
		ray_usergifplay_js=(RelativeLayout) findViewById(R.id.ray_usergifplay_js);
		// INVISIBLE keeps the pay banner's space in the layout. The free-save hint appears only
		// for users who are not already unlocked but have c_tmp_mfsp at "0".
		if (c_afferent_flag)
		{
			ray_usergifplay_js.setVisibility(View.INVISIBLE);
			txt_usergifplay_spcjts.setVisibility(View.GONE);
		}
		else
		{
			ray_usergifplay_js.setVisibility(View.VISIBLE);
			if (c_tmp_mfsp.equalsIgnoreCase("0"))
			{
				txt_usergifplay_spcjts.setVisibility(View.VISIBLE);
			}
			else
			{
				txt_usergifplay_spcjts.setVisibility(View.GONE);
			}
		}
		ray_usergifplay_js.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				jumpuserpay();
			}
		});
		readgifview(c_afferent_giffile); 
		// The File is needed only to measure the size, so it is dropped right after.
		tmp_dfile=new File(c_afferent_giffile);
		c_old_filesize=((pubapplication) getApplication()).getFileSize(tmp_dfile);
		tmp_dfile=null;
		String c_show_msize=((pubapplication) getApplication()).FormetFileSize(c_old_filesize);
		txt_usergifplay_spdx.setText(" 图片大小："+c_show_msize);
		btn_usergifplay_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) 
			{  
            	// Same gate as the share dialog's save option: unlocked or free users save at
            	// once, and the rest go to login or payment.
            	if (c_afferent_flag || c_tmp_mfsp.equalsIgnoreCase("0"))
            	{
            		load_Thread(1,1);
    			}
    			else
    			{
    				jumpuserpay();
    			}
			}
        });
		// Hidden until load_handler reports a successful save.
		btn_usergifplay_delsp.setVisibility(View.GONE);
		btn_usergifplay_delsp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) 
			{  
				new AlertDialog.Builder(UserGifPlay.this).setTitle(R.string.hint_title)
				.setMessage("删除后无法恢复！是否确认删除？")
				.setPositiveButton("确认删除",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								delvideofile();
					        }
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
					        }
						})
				.create().show();
			} 
        });
		btn_usergifplay_zf.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) 
			{  
            	// Without the app installed, the user only gets advice to save and share manually.
            	if (((pubapplication)getApplication()).checkApkExist(UserGifPlay.this,"com.tencent.mm"))
            	{
            		// Only a saved copy can be sent, so an unsaved image first leads to the save
            		// offer below.
            		if (c_cur_tmp_issave)
            		{
            			 new AlertDialog.Builder(UserGifPlay.this)
 	 	                .setTitle(getResources().getString(R.string.hint_title))
 	 	                .setMessage("您好，打开微信中发送图片给好友即可。")
 	 	                .setPositiveButton("打开微信",
 	 	                        new DialogInterface.OnClickListener() {
 	 	 	                        @Override
 	 	 	                        public void onClick(DialogInterface dialog, int which) 
 	 	 	                        {  
 	 	 	                        	try 
 	 	 	        				    {
 	 	 	        						Intent intent = new Intent();
 	 	 	        				        // Explicit launcher component with NEW_TASK opens the
 	 	 	        				        // app's main screen. Any failure, such as the app
 	 	 	        				        // refusing the launch, ends in a toast instead of a
 	 	 	        				        // crash.
 	 	 	        				        ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
 	 	 	        				        intent.setAction(Intent.ACTION_MAIN);
 	 	 	        				        intent.addCategory(Intent.CATEGORY_LAUNCHER);
 	 	 	        				        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
 	 	 	        				        intent.setComponent(cmp);
 	 	 	        				        startActivity(intent);
 	 	 	        				    } catch (Exception ee) 
 	 	 	        				    {
 	 	 	        				    	((pubapplication) getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
 	 	 	        				    }
 	 	 	                        }
 	 	                        })
 	 	                .setNegativeButton("取消",
  		                        new DialogInterface.OnClickListener() {
  		                         @Override
  		                         public void onClick(DialogInterface dialog, int which) {
  		                        	 
  		                         }
  		                     })
 	 	                .create().show();
            		}
            		else
            		{
            			 new AlertDialog.Builder(UserGifPlay.this)
  	 	                .setTitle(getResources().getString(R.string.hint_title))
  	 	                .setMessage("您好，您可以先保存图片到您手机上，才能去分享。")
  	 	                .setPositiveButton("保存图片",
  	 	                        new DialogInterface.OnClickListener() {
  	 	 	                        @Override
  	 	 	                        public void onClick(DialogInterface dialog, int which) 
  	 	 	                        {
  	 	 	                        	if (c_afferent_flag || c_tmp_mfsp.equalsIgnoreCase("0"))
  	 	 	                        	{
  	 	 	                        		load_Thread(1,1);
  	 	 	            			}
  	 	 	            			else
  	 	 	            			{
  	 	 	            				jumpuserpay();
  	 	 	            			}
  	 	 	                        }
  	 	                        })
  	 	                .setNegativeButton("取消",
  		                        new DialogInterface.OnClickListener() {
  		                         @Override
  		                         public void onClick(DialogInterface dialog, int which) {
  		                        	 
  		                         }
  		                     })
  	 	                .create().show();
            		}
            	}
            	else
            	{
            		((pubapplication)getApplication()).showpubDialog(UserGifPlay.this, getResources().getString(R.string.hint_title), "您好，您可以先保存图片到您手机上，然后打开社交软件去发送图片给好友即可。");
            	}
            	
			}
        });
    }
    
    /**
     * Decodes the file into a GifDrawable, attaches it to the view and starts the animation. An
     * IOException shows the error text and closes the screen.
     */
    private void readgifview(String c_gif_url)
    { 
		mGifView_sp = (GifImageView) findViewById(R.id.gif_usergifplay_view);
    	try
    	{          
    		GifDrawable gifFromFile = new GifDrawable(c_gif_url);
			mGifView_sp.setImageDrawable(gifFromFile);
			gifFromFile.start();
    	}
		catch (IOException e) 
	    {
			((pubapplication) getApplication()).showpubToast("动画GIF图片加载失败！请可以关闭App再打开去操作试试。"+e.getMessage().toString());
			finish();
	    }
    }
    
	/**
	 * A user with an empty c_pub_cur_user goes to login without waiting for a result, so the save
	 * does not continue afterwards. Otherwise the pay screen opens with category 9 or 8 and the
	 * matching price, depending on c_cur_jf_isktsy. Its result comes back to onActivityResult.
	 */
	private void jumpuserpay()
	{
		if (((pubapplication)getApplication()).c_pub_cur_user.length()==0)
		{
			Intent mIntent = new Intent();
		    mIntent.setClass(UserGifPlay.this,UserLogin.class);
			startActivity(mIntent);
		}
		else
		{
			Intent mIntent_i = new Intent();
			mIntent_i.setClass(UserGifPlay.this, UserAdDZ.class);
            Bundle mBundle_i = new Bundle();
  	    	if (((pubapplication) getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1"))
  	    	{
  	    		mBundle_i.putInt("c_go_lb",9);
  	  	    	mBundle_i.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_pthy);
  	    	}
  	    	else
  	    	{
  	    		mBundle_i.putInt("c_go_lb",8);
  	  	    	mBundle_i.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_grhy);
  	    	}
		    mBundle_i.putString("c_go_grade","1");
  	    	mBundle_i.putString("c_go_title", "");
  	    	mBundle_i.putString("c_go_text", "");
  	    	mIntent_i.putExtras(mBundle_i);
			startActivityForResult(mIntent_i,RETURN_PAY_CODE);
		}
	}
	
	/**
	 * Removes the incoming file even after a save, because the saved copy lives in the public
	 * store. RESULT_OK is set only when payment happened on this screen.
	 */
	private void delvideofile()
	{
		tmp_dfile=new File(c_afferent_giffile);
		if (tmp_dfile.exists()) tmp_dfile.delete();
		if (c_afferent_payflag)setResult(RESULT_OK);
		finish();
	}
	/**
	 * Shared by the return button and the back key. After a save it exits at once; otherwise it
	 * asks first, since exiting deletes the only copy.
	 */
	private void deluservedio()
	{
		if (c_cur_tmp_issave)
		{
			delvideofile();
		}
		else
		{
			new AlertDialog.Builder(UserGifPlay.this).setTitle(R.string.hint_title)
			.setMessage("该图片还没有保存，是否要退出？退出后该图片则不会保存。")
			.setPositiveButton("确认",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							delvideofile();
				        }
					})
			.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
				        }
					})
			.create().show();
		}
	}
	
  //后台线程保存图片，结果交给load_handler处理
  	private void load_Thread(final int tmp_lb,final int showLoading) {  
  		if (showLoading==1) this.closeloadshowpar(true);
  		new Thread(new Runnable() {  
  			public void run() { 
  				Looper.prepare();
  				Message msg = new Message();
  				msg.what = tmp_lb;
  				Bundle b = new Bundle();
  				switch (tmp_lb)
  				{
	  				case 1://保存图片
	  				{
	  					// A timestamped name such as dh_<millis>.gif keeps repeated saves from
	  					// overwriting one another.
	  					String tmp_cppath="dh_"+System.currentTimeMillis()+".gif";
	  					boolean b_stutas=false;
	  					// From API 29 the copy goes through copyFileToPubStore into the Pictures
	  					// collection; a null Uri counts as failure.
	  					if (Build.VERSION.SDK_INT >= 29)
	                     {
	                    	 Uri nfileuri=((pubapplication)getApplication()).copyFileToPubStore(UserGifPlay.this, c_afferent_giffile, tmp_cppath, Environment.DIRECTORY_PICTURES);
	                    	 if (nfileuri!=null)
	                    	 {
	                    		 b_stutas=true;
	                    		 Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
	                    		 intent.setData(nfileuri);
	                    		 sendBroadcast(intent); 
	                    	 }
	                    	 else b_stutas=false;
	                     }
	                     else
	                     {
	                    	 // Older releases copy straight to PUB_DCIM_PATH, and copyFile's
	                    	 // boolean is the result.
	                    	 b_stutas=((pubapplication)getApplication()).copyFile(c_afferent_giffile, ((pubapplication)getApplication()).PUB_DCIM_PATH+tmp_cppath);
	                    	 if (b_stutas)
	                    	 {
	                    		//广播通知刷新相片 
	      						try {
	      					    MediaStore.Images.Media.insertImage(getContentResolver(), 
	      					    		"", c_afferent_giffile, null);
	      					      } catch (FileNotFoundException e) {
	      					      }
	      					    // The scan broadcast makes the new file appear in gallery apps.
	      					    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	      						intent.setData(Uri.fromFile(new File(((pubapplication)getApplication()).PUB_DCIM_PATH+tmp_cppath)));
	      						sendBroadcast(intent); 
	                    	 }
	                     }
	  					msg.setData(b);
	  					b.putBoolean("msg_b", b_stutas);
	  					break;
	  				}
  				}
  				
  				// load_handler was created when the activity was built on the main thread, so the
  				// result is handled there and may touch views.
  				load_handler.sendMessage(msg);
  				// Looper.loop() runs until the quit posted here is reached, after anything already
  				// queued on this thread; the prepare/loop pair is only needed if
  				// the copy helpers post to a handler on this thread.
  				new Handler().post(new Runnable() {
  					public void run() {
  						Looper.myLooper().quit();
  					}
  				});
  				Looper.loop();
  			} 
  		}).start();  
  	}    
  	      
  	@SuppressLint("HandlerLeak")
	private Handler load_handler = new Handler() { 
  	      public void handleMessage(Message msg) {  
  	        switch (msg.what) 
  	        {  
	  	        case 1://保存图片
	  	        {
	  	           	Bundle b = msg.getData(); 
	  	           	String t_dstitle="";
	  	           	// Success swaps the save button for the delete button. From then on, exiting
	  	           	// needs no confirmation and sharing opens WeChat directly.
	  	           	c_cur_tmp_issave=b.getBoolean("msg_b");
	  	           	if (c_cur_tmp_issave)
	  	           	{
	  	           		btn_usergifplay_save.setVisibility(View.GONE);
			 		    btn_usergifplay_delsp.setVisibility(View.VISIBLE);
		 		    	t_dstitle="保存成功！";	
	  	           	}
	  	           	else t_dstitle="对不起，保存失败！";
					((pubapplication) getApplication()).showpubDialog(UserGifPlay.this,"提示", t_dstitle);
					closeloadshowpar(false);
					break;
	  	        }
  	        	case 3://去支付页面
  	        	{
  	        		closeloadshowpar(false);
  	        		jumpuserpay();
					break;
  	        	}
  	        }  
  	      }         
  	    };        
  	       
  	    /**
  	     * true shows the overlay at once; false hides it after 1000 ms, so it stays briefly
  	     * visible under the result dialog.
  	     */
  	    private void closeloadshowpar(boolean fstatus)
  		{
  			if (fstatus)loadshowFramelayout.setVisibility(View.VISIBLE);
  			else{
  				Handler handler = new Handler();
  		        Runnable r = new Runnable()
  		        {
  		             public void run() 
  		             {
  		            	loadshowFramelayout.setVisibility(View.GONE);
  		             }
  		        };     
  		        handler.postDelayed(r, 1000);
  			}
  		}
  	    
   
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {         
    	switch (keyCode) {         
    	case KeyEvent.KEYCODE_BACK:     
    		deluservedio();
		}         
		return false;         
	}
  	    protected void onActivityResult(int requestCode, int resultCode, Intent data)
  		{
  			// Only a successful return from the pay screen unlocks saving, marks the payment and
  			// starts the save with the overlay. Other results go only to the calls below.
  			if (requestCode==RETURN_PAY_CODE && resultCode==RESULT_OK)
  		    {
  		      try  
  		      {
  		    	  c_afferent_flag=true;
  		    	  c_afferent_payflag=true;
		    	  ray_usergifplay_js.setVisibility(View.INVISIBLE);
		    	  load_Thread(1,1);
  		      }catch(Exception e){}
  		    }
  		    super.onActivityResult(requestCode, resultCode, data);
  		    // Forwards every result to the share SDK so its share flows can finish.
  		    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  		}
	@Override
	protected void onResume() {
		// Re-checks the VIP code on every resume. A user who gained a qualifying code on another
		// screen is unlocked and loses the pay banner and hint.
		if (((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") || ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
		{
			c_afferent_flag=true;
			c_tmp_mfsp="0";
			ray_usergifplay_js.setVisibility(View.INVISIBLE);
		    txt_usergifplay_spcjts.setVisibility(View.GONE);
		}			
		super.onResume();
		// Analytics session tracking is paired with the onPause call below.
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
