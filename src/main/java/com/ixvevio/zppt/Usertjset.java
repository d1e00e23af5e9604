/*
 * Lets the user turn personalized ad push on or off with one checkbox, stored as an int under
 * user_adset_a in the "user_yszc" preferences and copied into the application's c_cur_adset_flag.
 * onInit wires the back button and the checkbox listener, then sets the checkbox from the stored
 * value; setusertj writes the checkbox state back. Turning it off asks for confirmation first.
 */
package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.umeng.analytics.MobclickAgent;

public class Usertjset  extends LanBaseActivity{
	 CheckBox chk_usertjset_isdk;
	 SharedPreferences tmp_user_preferences; //个性化推送设置
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.usertjset);
		
		//StrictMode
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
        // penaltyDeath makes a leaked SQLite object end the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
        
        onInit();
	}

	
	 private void onInit() {
		 
	    ImageView btn_usertjset_return = (ImageView) findViewById(R.id.btn_usertjset_return);
	  	btn_usertjset_return.setOnClickListener(new ImageView.OnClickListener() {  
	  		   public void onClick(View v) {
	  			 Usertjset.this.finish(); 
	  		   }
	  	    });
	  	
	  	chk_usertjset_isdk=(CheckBox) findViewById(R.id.chk_usertjset_isdk);
	  	// The click listener runs after the checkbox has toggled, so isChecked already gives the
	  	// new state.
	  	chk_usertjset_isdk.setOnClickListener(new CheckBox.OnClickListener(){  
   	        @Override
   	        public void onClick(View v) {
	   	        //取消选中时先确认再关闭
	   	        if(chk_usertjset_isdk.isChecked() == false){
	   	             // Unchecking saves only on confirm. Both the cancel button and dismissing the
	   	             // dialog re-check the box without saving, so the stored 0 still matches.
	   	             new AlertDialog.Builder(Usertjset.this).setTitle(R.string.hint_title).setMessage("您好，关闭个性化广告推送设置后，一些软件的产品帮助介绍也可能会被关闭，是否确认关闭？").setPositiveButton(R.string.queren_btn,new DialogInterface.OnClickListener() {
	                 @Override
	                 public void onClick(DialogInterface dialog, int which) {
	                	 //关闭功能
	                	 setusertj();
	                 }  
	   	             }).setNegativeButton(R.string.quxiao_btn,new DialogInterface.OnClickListener() {  
	                 @Override  
	                 public void onClick(DialogInterface dialog, int which) {
	                	 chk_usertjset_isdk.setChecked(true);
	                 }    
	                 }).setOnCancelListener(new DialogInterface.OnCancelListener() {
	                 @Override
	                 public void onCancel(DialogInterface dialog) {
	                	 chk_usertjset_isdk.setChecked(true);
	                 }
	                 }).show();
	   	        }else{
	   	        	setusertj();
	   	        }
	   	        
   	        } 
	    });
	  	
	  	
	  	//读取个性化推送设置
	  	tmp_user_preferences = getSharedPreferences("user_yszc", 0);
	  	// A missing key reads as 0, so the box starts checked; any other stored value leaves it
	  	// unchecked. setChecked does not fire the click listener, so loading saves nothing.
	  	if(tmp_user_preferences.getInt("user_adset_a", 0) == 0){
	  		chk_usertjset_isdk.setChecked(true);
	  	}else{
	  		chk_usertjset_isdk.setChecked(false);
	  	}
	  	
	 }
	 
	 /**
	  * Checked stores 0 and unchecked stores 1. commit writes synchronously, and
	  * tmp_user_preferences is set in onInit before any click can reach this.
	  */
	 private void setusertj(){
		//tmp_isdk 0:推送;1:关闭推送
		    //取得是否推送
		 	int tmp_isdk = 0;
		    if(chk_usertjset_isdk.isChecked() == true){
		    	tmp_isdk = 0;
		    }else{
		    	tmp_isdk = 1;
		    }
		    //设置状态
		    ((pubapplication) Usertjset.this.getApplication()).c_cur_adset_flag = tmp_isdk;
		    Editor editor=tmp_user_preferences.edit();
		    editor.putInt("user_adset_a",tmp_isdk);
			editor.commit();
	 }
	 

	@Override
     protected void onResume() {
         super.onResume();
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
