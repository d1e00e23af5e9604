package com.ixvevio.zppt;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import com.ixvevio.zppt.tools.ClipPicture;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MMAlert;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import java.math.BigDecimal;

public class webeditmain extends LanBaseActivity
{
	FrameLayout flay_webeditmain_exit;
	FrameLayout flay_webeditmain_page;
	FrameLayout flay_webeditmain_help;
	private WebView mWebmainView = null;
	// 加载图层
	private View loadshowFramelayout = null;					// 加载展示数据界面	
	private View loadshowFrameImagelayout = null;
	private View loadtwoImageFramelayout = null;
	TextView txt_loadshow_hint;									// 提示内容
	DisplayMetrics c_pub_dm;										// 屏幕宽高数值
	
	private String c_afferent_xcs = "";								// 传入的截取方式
	
	private ProgressDialog progressDialog;
	
	private int c_tmp_edit_zyflag = 0;	
	
	private String cur_hl_width = "400";
	private String cur_hl_height = "400";
	
	private IWXAPI weixin_api;
	private boolean c_tmp_pay_falg = false;
	private boolean c_tmp_is_recordflag = false;
	private boolean c_tmp_is_repicflag = false;
	
	private int c_sel_picwidth;
	private int c_sel_picheight;
	Dialog d_cur_dialog;
	
	//微信分享
	private void readweixin_pic(final int whichButton)
	{				
		if(((pubapplication)getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("0"))
		{
			((pubapplication)getApplication()).showpubToast("暂时不能分享到微信中。");			
		}else
		{
			if(((pubapplication)getApplication()).checkApkExist(this,"com.tencent.mm"))
			{
				// Sharing starts only when no earlier WeChat request is still pending, which this
				// flag marks as 0.
				if(((pubapplication)getApplication()).c_cur_wyxreturn_flag == 0)
				{
					//微信生成图片
					if(c_tmp_pay_falg)
					{
						mWebmainView.loadUrl("javascript:showrightewm('','','1');");
					}else
					{
						//增加水印
						mWebmainView.loadUrl("javascript:showrightewm('','dzqj','0');");
					}
					
					progressDialog.setMessage(getResources().getString(R.string.qjlb_zzsctp));
					progressDialog.setCanceledOnTouchOutside(false);
		        	progressDialog.show();				           	           
		    		// The 2000 ms delay lets the page redraw after the watermark script runs,
		    		// before the WebView drawing cache is captured.
		    		new Handler().postDelayed(new Runnable(){ 
		    		public void run()
		    		{ 	    			
	    				mWebmainView.setDrawingCacheEnabled(true);
	    				Bitmap pic = mWebmainView.getDrawingCache();							
	    				if(pic!=null)
	    				{	    					
	    					if(((pubapplication)getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0"))
	    					{
	    						((pubapplication)getApplication()).weixin_pubtobdimgsend(weixin_api,"",pic,whichButton);	    								
	    					}else if(((pubapplication)getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1"))
	    					{
	    			    	    ((pubapplication)getApplication()).showpubToast("正在调用微信分享，请稍等...");
	    			    	    // Saves the bitmap to the media store and shares its content URI.
	    			    	    // If the insert returns null, Uri.parse throws here, outside the
	    			    	    // try.
	    			    	    String insertImage = MediaStore.Images.Media.insertImage(getContentResolver(),pic,null,null);	
	    			    	    Uri imageUri = Uri.parse(insertImage);	    			    	    
	    			    	    Intent shareIntent = new Intent();
	    						ComponentName comp;
	    						// Button 0 shares to a chat; any other value shares to the
	    						// timeline.
	    						if(whichButton == 0)
	    							comp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareImgUI");
	    						else
	    							comp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");	    						
		    			        try {
		    		    	    	    shareIntent.setComponent(comp);//直接打开微信			
		       			    	    	shareIntent.setAction(Intent.ACTION_SEND);
		       			    	    	shareIntent.setType("image/*");	
		    	           				// NEW_TASK is set because this runs from a Handler
		    	           				// callback. The read grant lets the receiving app open the
		    	           				// shared image URI.
		    	           				shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_GRANT_READ_URI_PERMISSION);		           				
		    	           				shareIntent.putExtra(Intent.EXTRA_STREAM,imageUri);
		    	           				startActivity(shareIntent);
		    			        } catch (Exception e) {
		                	    	((pubapplication)getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
		                        }	    								
	    					}	    					
	    				}
	    				else
	    				{
	    					((pubapplication)getApplication()).
	    					showpubToast(getResources().getString(R.string.app_share)+getResources().getString(R.string.nav_fail)+getResources().getString(R.string.qjlb_czyc));					
	    				}
	    				
	    				// The drawing cache is turned off on both success and failure, so every
	    				// capture gets a fresh bitmap.
	    				mWebmainView.setDrawingCacheEnabled(false);	            				
	    				
	            		// The watermark is removed only when it was added earlier, meaning the pay
	            		// flag is false.
	            		if(!c_tmp_pay_falg)
	            		{
	    					//删除水印
	    					mWebmainView.loadUrl("javascript:showrightewm('','','1');");
	            		}
	            		
	            		progressDialog.setCanceledOnTouchOutside(true);
	    				progressDialog.dismiss();					    					    		
					    			    									
		    		}
		    		},2000);					
				}else
				{
					((pubapplication)getApplication()).showpubToast("当前微信还在处理中，请稍后再转发分享！");					
				}
			}else
			{
				((pubapplication)getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");					
			}
		}		
	}
		
	//生成图片
	private void cretopic(final int whichButton)
	{
		// Without write permission, the dialog asks for read and write storage access with request
		// code 2001. The picture is not generated in that case, so the user must trigger it again
		// after granting.
		if(StoragePermissionCompat.checkLegacyWritePermission(this) != PackageManager.PERMISSION_GRANTED)
		{					
	    	Dialog dialog = new AlertDialog.Builder(this)
	        .setTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.qx_write_title))
	        .setMessage(getResources().getString(R.string.qx_write_message))		        
	        // 设置内容
	        .setPositiveButton(getResources().getString(R.string.qx_btn_queren),		            		            
	            new DialogInterface.OnClickListener()
	            {
		        	public void onClick(DialogInterface dialog, int which)
		            {
			       		ActivityCompat.requestPermissions(webeditmain.this,
			            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 2001);		            	
		            }
		        }
	        )
	        .setNegativeButton(getResources().getString(R.string.qx_btn_quxiao),
	            new DialogInterface.OnClickListener()
	            {
	            	public void onClick(DialogInterface dialog, int which) 
	            	{
	            	}
	            }
	        )
	        .create();// 创建
	        // 显示对话框
	        dialog.show();
	        dialog.setCanceledOnTouchOutside(false);					        
		}else
		{			
			//读取截屏记录
			readshowjdbj();
			
			if(whichButton == 1)
			{
				selectpagenum();
			}else
			{			
				//选择生成图片方式
				MMAlert.showAlert(webeditmain.this, getResources().getString(R.string.select_addfs),getResources().getStringArray(R.array.select_webtoimg_item), null,
					new MMAlert.OnAlertSelectId() 
					{
						@Override
						public void onClick(int whichButton) 
						{
							switch (whichButton) 
							{
								case 0:
									progressDialog.setMessage(getResources().getString(R.string.qjlb_zzsctp));
									progressDialog.setCanceledOnTouchOutside(false);
						        	progressDialog.show();
						        	if(c_tmp_pay_falg)
									{
										mWebmainView.loadUrl("javascript:showrightewm('','','1');");
									}else
									{
										// Users with a non-"0" grade or VIP levels 1, 2, 5 or 6
										// get the picture without a watermark. Everyone else gets
										// the dzqj watermark.
										if(!((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")
							    				|| ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
							    				|| ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
							    				|| ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
							    				|| ((pubapplication)getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
							    		{
											mWebmainView.loadUrl("javascript:showrightewm('','','1');");
							    		}else
							    		{
							    			//增加水印
											mWebmainView.loadUrl("javascript:showrightewm('','dzqj','0');");
							    		}
									}
						        	
									// The 500 ms delay lets the watermark script apply before task
									// 12 captures the page.
									new Handler().postDelayed(new Runnable(){ 
					    	    		public void run()
					    	    		{ 
											load_Thread(12,"","","","",0);
					    	    		}
									},500);	    	    	
									
									break;	
								case 1:
									selectpagenum();
									break;	
							}					
						}
					});
			}
		}	
		
	}	
	
	//产生音效
	private void readrawmusic()
	{
    	//获取指定铃声的路径　
    	Uri notification = Uri.parse("android.resource://" + getPackageName()+ "/" + R.raw.mutetone);
    	// getRingtone may return null for an unresolvable URI, and play would then throw.
    	Ringtone r = RingtoneManager.getRingtone(getApplicationContext(),notification);
    	r.play();				
	}	
	
	//跳转退出
	private void funjumpexit()
	{ 
		closepub();
	}		
	
	// 处理返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key steps are checked in a fixed order. Ongoing video or picture generation blocks
		// leaving. After that, the top-most overlay closes first, and an edit-in-progress state
		// asks for confirmation before leaving.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(c_tmp_is_recordflag)
			{
				((pubapplication)getApplication()).showpubToast("对不起，正在生成视频，请稍等...\n如果强行退出会影响用户体验。");
			}else if(c_tmp_is_repicflag)
			{
				((pubapplication)getApplication()).showpubToast("对不起，正在生成图片，请稍等...\n如果强行退出会影响用户体验。");
			}else
			{
				if(c_tmp_edit_zyflag == 2)
				{
					returntoshowms();				
				}else if(loadshowFrameImagelayout.getVisibility() == 0)
				{
					loadshowFrameImagelayout.setVisibility(View.GONE);
				}else if(flay_webeditmain_page.getVisibility() == View.VISIBLE)
				{
					flay_webeditmain_page.setVisibility(View.GONE);
					flay_webeditmain_exit.setVisibility(View.VISIBLE);
				}else if(flay_webeditmain_help.getVisibility() == View.VISIBLE)
				{
					flay_webeditmain_help.setVisibility(View.GONE);
				}else if(loadtwoImageFramelayout.getVisibility() == View.VISIBLE)
				{
					loadtwoImageFramelayout.setVisibility(View.GONE);
				} else if (c_tmp_edit_zyflag == 1)
				{
					d_cur_dialog = new AlertDialog.Builder(this)
							.setTitle(getResources().getString(R.string.hint_title))
							.setMessage("当前还是编辑状态，是否确认退出编辑？")
							.setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									//退出当前
									funjumpexit();
								}
							}).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {

								}
							}).create();//创建
					//显示对话框

					d_cur_dialog.show();
					d_cur_dialog.setCanceledOnTouchOutside(false);
				}else
				{
					//退出当前
					funjumpexit();
				}						
			}
		} 	
		// Returning false lets the system handle the back key as well, even after an overlay above
		// was closed here.
		return false;
	}	
		
	//动画展示效果及时关闭
	private void closeloadshowpar(boolean isvalue,int second,String loadtxt)
	{
		if(isvalue)
		{
			// An empty hint text hides the hint view but still shows the loading layer.
			if(loadtxt.length()>0){
				txt_loadshow_hint.setVisibility(View.VISIBLE);
				txt_loadshow_hint.setText(loadtxt);	
			}else
			{
				txt_loadshow_hint.setVisibility(View.GONE);
			}
			loadshowFramelayout.setVisibility(View.VISIBLE);
		}
		else
		{
			
			// Hiding is deferred by second milliseconds. Showing, by contrast, happens at once.
			new Handler().postDelayed(new Runnable(){ 
    		public void run()
    		{ 				
    				loadshowFramelayout.setVisibility(View.GONE);
    		}
     		},second);					
		}
	}

	//开始截屏
	private void readclippic(int tmp_clip,String tmp_filename)
	{				
		int tmp3 = 0;
		double d_tmp_bs=0.0;
		
		int tmp_width = 0;
		int tmp_height = 0;		
		
		//进行裁剪
		Intent cpopen = new Intent();	
		cpopen.setClass(webeditmain.this, ClipPicture.class);
       	Bundle cpb = new Bundle();    
       	
		int mRequestCode = 1003;
        // Mode 2 crops at full screen size and reports back under request code 3002. Every other
        // mode reports back under 1003.
        if(tmp_clip == 2)
        {
			tmp_width = c_pub_dm.widthPixels;
			tmp_height = c_pub_dm.heightPixels;        	
			mRequestCode = 3002;
        }else
        {    	        	 	   
    	    //剪切图片宽度
    	    tmp_width = ((pubapplication)getApplication()).c_pub_cur_displaymetrics-getResources().getDimensionPixelSize(R.dimen.SmallTextSize10);
    	    tmp_height= ((pubapplication)getApplication()).c_pub_cur_displaymetrics_h-getResources().getDimensionPixelSize(R.dimen.dialog_top_margin)-
    	    		getResources().getDimensionPixelSize(R.dimen.photo_thum_48)-getResources().getDimensionPixelSize(R.dimen.photo_thum_48);    	        	    	    
    	    // Any capture mode other than "0" takes the selected picture size directly and forces
    	    // crop mode 4. Mode "0" clamps to the picture size only when both screen-derived sides
    	    // are larger.
    	    if(!c_afferent_xcs.equalsIgnoreCase("0"))
    	    {
				tmp3 = 4;
				tmp_width = c_sel_picwidth;
				tmp_height= c_sel_picheight;
    	    }else
    	    {
    	    	if (tmp_width>c_sel_picwidth && tmp_height>c_sel_picheight)
    	    	{
    	    		tmp_width = c_sel_picwidth;
    	    		tmp_height= c_sel_picheight;
    	    	}
    	    }
    	    	    
    	    double tmp_max = 0.0;
    	    if(c_afferent_xcs.equalsIgnoreCase("0"))
    	    {
    	    	// Crop limit is 3000 px per side when the app's crop zoom factor exceeds 2, else
    	    	// 2000; any non-"0" capture mode allows 4000. The factor string must parse as a
    	    	// float or this throws.
    	    	if(Float.valueOf(((pubapplication)getApplication()).c_cur_cjpic_fdbs)>2)
    	    		tmp_max = 3000;
    	    	else
    	    		tmp_max = 2000;
    	    }else
    	    	tmp_max = 4000;
    	    	
    	    //判断最大值，如果大于最大值等比例缩小
    	    if(Float.valueOf(tmp_width) > tmp_max || Float.valueOf(tmp_height) > tmp_max)
    	    {
    	    	double tmp_rto_w = tmp_max/Float.valueOf(tmp_width);
    	    	double tmp_rto_h = tmp_max/Float.valueOf(tmp_height);
    	    	if(tmp_rto_w > tmp_rto_h)
    	    	{
    	    		tmp_width = (int)(Float.valueOf(tmp_width)*tmp_rto_w);
    	    		tmp_height = (int)(Float.valueOf(tmp_height)*tmp_rto_w);
    	    	}else
    	    	{
    	    		tmp_width = (int)(Float.valueOf(tmp_width)*tmp_rto_h);
    	    		tmp_height = (int)(Float.valueOf(tmp_height)*tmp_rto_h);    	    		
    	    	}
    	    }      	    	    	    
    	            	    
    	    //判断图片比例
    	    double d_tmp_width = Float.valueOf(tmp_width)/Float.valueOf(cur_hl_width);
    	    double d_tmp_height= Float.valueOf(tmp_height)/Float.valueOf(cur_hl_height);
    	    BigDecimal s_tmp_width = new BigDecimal(d_tmp_width);  
    	    BigDecimal s_tmp_height = new BigDecimal(d_tmp_height);  
    	    d_tmp_width = s_tmp_width.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();  
    	    d_tmp_height = s_tmp_height.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();  
    	    // When either ratio is below 1, only the other side is shrunk to match the target
    	    // aspect; d_tmp_bs stays 0 and the crop screen gets mode 0 unless the capture mode
    	    // already set 4. Example: 0.75 and 1.5 give height = 400*0.75 = 300, so the box is
    	    // 300x300.
    	    if ((d_tmp_width < 1) || (d_tmp_height < 1))
    	    {
    	    	if(d_tmp_width < d_tmp_height)
        	    {
    	    		tmp_height = (int)(Float.valueOf(cur_hl_height)*d_tmp_width);
        	    }else
        	    {
    	    		tmp_width = (int)(Float.valueOf(cur_hl_width)*d_tmp_height);
        	    }
    	    }else
    	    {
    				// When both ratios are at least 1, the box becomes the target size times the
    				// smaller ratio, keeping the target aspect. That ratio is passed on as the
    				// scale, and a nonzero scale selects mode 3 below. Example: 2.0 and 1.5 turn
    				// 400x400 into 600x600 with scale 1.5.
    				if (d_tmp_width > d_tmp_height)
    				{
    					d_tmp_bs = d_tmp_height;
    					tmp_width = (int)(Float.valueOf(cur_hl_width)*d_tmp_height);
    					tmp_height = (int)(Float.valueOf(cur_hl_height)*d_tmp_height);
    				}else
    				{
    					d_tmp_bs = d_tmp_width;
    					tmp_width = (int)(Float.valueOf(cur_hl_width)*d_tmp_width);
    					tmp_height = (int)(Float.valueOf(cur_hl_height)*d_tmp_width);
    				}
    	    }
        }
       	
        if(tmp3 == 0)
        {
        	if(d_tmp_bs!=0)
        		tmp3 = 3;
        }        
        
		cpb.putInt("c_go_width", tmp_width);
		cpb.putInt("c_go_height", tmp_height);
		cpb.putString("c_go_bs", d_tmp_bs+"");
		cpb.putString("c_go_pic", tmp_filename);	
		cpb.putInt("c_go_where", tmp3);
		cpopen.putExtras(cpb);
		startActivityForResult(cpopen,mRequestCode);
	}	
	
	    
}
