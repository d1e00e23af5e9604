package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.ixvevio.zppt.tools.ClipPicture;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MMAlert;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

//定制小视频页面
public class ListmainDZSPBMMX extends LanBaseActivity 
{	
    //声明变量
    private View loadshowFramelayout = null;
    private View buttonFramelayout = null;
    private String cur_tmp_returnxml;//保存临时返回数据  
	
	private String c_cur_bmid;				
	private String c_afferent_xspid;						
	private String c_afferent_pycmd; 		
	private String c_afferent_price;
	private String c_tmp_cur_w;		
	private String c_tmp_cur_h;		
	private String c_tmp_cur_s;			
	private String c_tmp_cur_pictype;		
	private boolean c_tmp_pay_falg; 
	
	String c_cur_vediopath;
	Button btn_audiorecod;
	String c_tmp_bjmp3;

	String c_cur_videoplay_url;
	
	HashMap<Integer,String> cur_hashMapPY= null; 
	
	//合并配音声音文件
	private void downsppy(String tmp_cmd)
	{
		// The mixed track is deleted before ffmpeg runs, so a leftover file from an earlier run
		// cannot remain if this run builds no command.
		File f = new File(c_cur_vediopath + c_tmp_bjmp3);
	    if(f.exists())f.delete();
	    
	    File fmp3 = new File(c_cur_vediopath + c_tmp_bjmp3);
	    if(fmp3.exists())fmp3.delete();
	    
	    //链接合成mp3录音合成
		String tmp_ffmpegcmd = "";
		int tmp_dogs = 0;
		// Keys are read as 0..size()-1, so cur_hashMapPY must hold every index in that range with
		// a non-null value, or get(ii) fails.
		for(int ii=0; ii < cur_hashMapPY.size(); ii++)
		{			
			//完整路径的声音文件
			if(cur_hashMapPY.get(ii).length() > 2)
			{
				if(tmp_ffmpegcmd.length() == 0)tmp_ffmpegcmd=" -i " + cur_hashMapPY.get(ii);
				else tmp_ffmpegcmd += " -i " + cur_hashMapPY.get(ii);
				tmp_dogs ++;
			}
			//.mp3 格式声音 
			else
			{
				//匹配标签 @mp3_序号(文件名)@ 内的文件名
				if(this.c_afferent_pycmd.indexOf("@mp3_"+ii+"(")>0)
				{
					String tmp_ffmpeg_mp3=this.c_afferent_pycmd.substring(this.c_afferent_pycmd.indexOf("@mp3_"+ii+"(")+("@mp3_"+ii+"(").length(), this.c_afferent_pycmd.length());
					// The name ends at the first ")@" after the tag. That terminator must be
					// present, or indexOf returns -1 and substring throws.
					tmp_ffmpeg_mp3=tmp_ffmpeg_mp3.substring(0,tmp_ffmpeg_mp3.indexOf(")@"));
					if(tmp_ffmpegcmd.length() == 0)tmp_ffmpegcmd=" -i " + c_cur_vediopath + tmp_ffmpeg_mp3+".mp3";
					else tmp_ffmpegcmd += " -i " + c_cur_vediopath + tmp_ffmpeg_mp3+".mp3";
					tmp_dogs ++;
				}						
			}						   		
		}
		// The command is only built when at least one input was added. With no inputs, nothing
		// runs.
		if(tmp_ffmpegcmd.length() > 2)
		{
			// Example: with two inputs this gives "-y -i a.mp3 -i b.mp3 -filter_complex
			// concat=n=2:v=0:a=1 <vediopath><bjmp3>". n must equal the number of -i inputs, which
			// tmp_dogs counts.
			tmp_ffmpegcmd = "-y"+tmp_ffmpegcmd+" -filter_complex concat=n="+tmp_dogs+":v=0:a=1 " + c_cur_vediopath + c_tmp_bjmp3;
			// Arguments are split on single spaces, so every input path and the output path must
			// contain no spaces.
			String[] tmp_cmdary = tmp_ffmpegcmd.split(" "); 
		 	if(tmp_cmdary.length != 0)
		 	{
		 		execFFmpegBinary(tmp_cmdary,c_cur_vediopath,c_tmp_bjmp3,"","",2);
		 	}
		}
	}
	
	private Handler load_handler;
	
	//后台线程加载数据
	private void load_Thread(final int tmp_lb,final int tmp_show_falg,final String tmp_page){ 
		//判断网络服务
		if(((pubapplication) getApplication()).isNetworkAvailable())
		{
			//显示加载窗口滚动条
			if(tmp_show_falg == 1)
			{				
				closeloadshowpar(true);
			}

		    // 创建一个新线程
		    new Thread(new Runnable() {
		    	@Override
		    	public void run() {
		    		//调用Looper的prepare()方法为当前线程创建Looper对象，创建Looper对象时，
				    //它的构造器会创建与之配套的MessageQueue(消息队列)。
				    Looper.prepare();
		    		
				    //接收线程的消息
		    		Message msg = new Message();
		    		// The handler tells which job finished from msg.what, which is the same number
		    		// as the switch case.
		    		msg.what = tmp_lb;//消息类型
		    		
				    Bundle data = new Bundle();
				    
		    		//根据接收的参数决定读取的函数
		    		switch(tmp_lb){
		    		//读取数据
		        	case 1:
		        		cur_tmp_returnxml=((pubapplication) getApplication()).readwebbaikedata("45",c_afferent_xspid,((pubapplication) getApplication()).c_pub_cur_user,"0","","0","","","","20",tmp_page,0,"","");						
						//页面报错
				    	if(cur_tmp_returnxml.length() < 1){
				    		cur_tmp_returnxml=((pubapplication) getApplication()).readwebbaikedata("45",c_afferent_xspid,((pubapplication) getApplication()).c_pub_cur_user,"0","","0","","","","20",tmp_page,0,"1","");						
				    	}		    		
				    	data.putString("msg_a", cur_tmp_returnxml);	  
				    	msg.setData(data);
		    			break;	
		    			
		    		//新增内容相关信息
		    		case 2:	
		    			//保存记录
		    			if(c_cur_bmid.length() == 0)c_cur_bmid = dzxspbmdata("");
	    				if(c_cur_bmid.length() > 0)
						{
	    					if(! ((pubapplication) getApplication()).isNum(c_cur_bmid))c_cur_bmid="";
						}	
	    				// "0" is sent instead of detail data when no valid record id could be
	    				// obtained.
	    				data.putString("msg_a", c_cur_bmid.length()>0 ? dzxspbmmxdata() : "0");	
	    				msg.setData(data);
		    			break;
		    			
		    		//获取新增数据id
		    		case 3:	
		    			//保存记录
		    			if(c_cur_bmid.length() == 0)c_cur_bmid = dzxspbmdata("");
	    				if(c_cur_bmid.length() > 0)
						{
	    					if(! ((pubapplication) getApplication()).isNum(c_cur_bmid))c_cur_bmid="";
						}	
		    			break;
		    		
		    		//选择背景声音列表读取
		        	case 4:
		        		String tmp_txt = "";
		        		cur_tmp_returnxml=((pubapplication) getApplication()).readwebbaikedata("38","",((pubapplication) getApplication()).c_pub_cur_user,c_afferent_xspid,tmp_txt,"1,2,3","","","","20",tmp_page,0,"","");						
						//页面报错
				    	if(cur_tmp_returnxml.length() < 1){
				    		cur_tmp_returnxml=((pubapplication) getApplication()).readwebbaikedata("38","",((pubapplication) getApplication()).c_pub_cur_user,c_afferent_xspid,tmp_txt,"1,2,3","","","","20",tmp_page,0,"1","");						
				    	}		    		
				    	data.putString("msg_a", cur_tmp_returnxml);
				    	msg.setData(data);
		    			break;	
		    			
		    		//下载配音设置
		    		case 5:	
		    			downpycmdset();
		    			break;
		    		
		    		//保存视频文件
		    		case 6:	
		    			// The URL is split at its last '/'. For example, "x/y/v.mp4" gives the
		    			// path "x/y/" and the name "v.mp4".
		    			String tmpfilename = c_cur_videoplay_url.substring(c_cur_videoplay_url.lastIndexOf("/") + 1);
		    			String tmpfilepath = c_cur_videoplay_url.substring(0,c_cur_videoplay_url.lastIndexOf("/") + 1);
		    			boolean copidZgcsp = false;	
		    			//Android 10.X
		    			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
		    				Uri tmpuri_tmp = ((pubapplication) getApplication()).copyFileToPubStore(ListmainDZSPBMMX.this, c_cur_videoplay_url, tmpfilename,Environment.DIRECTORY_MOVIES);
							if(tmpuri_tmp != null) {
								copidZgcsp = true;
								//通知相册更新
								Intent intent_albums =new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		        				intent_albums.setData(tmpuri_tmp);
		        				sendBroadcast(intent_albums);
							}
						}
		    			else{
		    				//复制文件到系统相册目录
			    			copidZgcsp = ((pubapplication) getApplication()).copyFile(tmpfilepath+tmpfilename,((pubapplication) getApplication()).PUB_DCIM_PATH+tmpfilename);
			    			//插入图库表
			        		try {
			        			MediaStore.Images.Media.insertImage(getContentResolver(), tmpfilepath,tmpfilename, null);
			        		} catch (FileNotFoundException e) {
			        		}
			        		
			        		//更新图库
			        		Intent intent_pic =new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	        				Uri uri = Uri.fromFile(new File(tmpfilepath+tmpfilename));
	        				intent_pic.setData(uri);
	        				sendBroadcast(intent_pic);
		    			}
		    			
		    			// When the price is "0" and the pay flag is set, the upload and the record
		    			// update are both skipped.
		    			if(c_afferent_price.equalsIgnoreCase("0") && c_tmp_pay_falg)
		    			{
		    				cur_tmp_returnxml = "视频已保存在相册中！您可以到你的相册中去查看！";
		    			}	
		    			else
		    			{
		    				// If automatic upload is off, this default "mp4" is what gets stored
		    				// against the record.
		    				String tmp_uploadpath="mp4";
			    			//上传文件(只有自动上传模式下执行)				    			
			    			if(((pubapplication) getApplication()).c_cur_xsp_zdsc.equalsIgnoreCase("1")){		
			    				//调用阿里云上传
		    					if(((pubapplication) getApplication()).alioss_uploadfs.equalsIgnoreCase("1") && ((pubapplication) getApplication()).alioss_curKeyId.length() > 0)
		    					{
		    						//云上传路径
		    						String tmp_aliosspath = ((pubapplication) getApplication()).readaliyunuploadpath(((pubapplication) getApplication()).c_pub_cur_user,"","0",tmpfilepath+tmpfilename,20,"","");		
		    						PutObjectRequest put_request = new PutObjectRequest(((pubapplication) getApplication()).alioss_bucketname,tmp_aliosspath,tmpfilepath+tmpfilename);
		    						try {
		    							// Only an HTTP 200 from OSS counts as a successful upload.
		    							// Any other status or exception leaves the path empty.
		    							if(((pubapplication) getApplication()).alioss_oss.putObject(put_request).getStatusCode() == 200)
		    								tmp_uploadpath = ((pubapplication) getApplication()).alioss_endpoint + "/" + tmp_aliosspath;
		    							else tmp_uploadpath = "";
		    						} catch (Exception e) {
		    							tmp_uploadpath = "";
		    						}
		    					}
		    					//原先的上传
		    					else
		    					{
		    						//上传视频文件
									tmp_uploadpath = ((pubapplication) getApplication()).uploadPicFile_c(((pubapplication) getApplication()).c_pub_cur_user,tmpfilepath+tmpfilename,"","20");	
									// The plain upload is retried once if the first attempt
									// returns nothing.
									if(tmp_uploadpath.length() == 0)tmp_uploadpath=((pubapplication) getApplication()).uploadPicFile_c(((pubapplication) getApplication()).c_pub_cur_user,tmpfilepath+tmpfilename,"","20");
		    					}
			    				// Only the file name after the last '/' is stored, not the full
			    				// URL.
			    				if(tmp_uploadpath.length() > 0)
			    					tmp_uploadpath = tmp_uploadpath.substring(tmp_uploadpath.lastIndexOf("/")+1);	
			    			}	 
			    			
			    			//调用为定制小视频对象记录保存视频文件名
		    				String tmp_fs_result = "";					
							// An existing record is updated. Otherwise a new record is created
							// with the uploaded name.
							if(c_cur_bmid.length() > 0)
							{
								tmp_fs_result=dzxspbmupdate(c_cur_bmid,tmp_uploadpath);							
							}
							else tmp_fs_result=dzxspbmdata(tmp_uploadpath);
							//保存成功				
						   	if(tmp_fs_result.length() > 0)cur_tmp_returnxml = "视频已保存在相册中！您可以到你的相册中去查看！";									
						   	else cur_tmp_returnxml = "";
		    			}	
			    		
		    			//删除源文件
						if(copidZgcsp){
		    				File myFile = new File(tmpfilepath+tmpfilename);
		    				if(myFile.exists())myFile.delete();  
		    			}
		    			data.putString("msg_a", cur_tmp_returnxml);
				    	msg.setData(data);
				    	
		    			break;
		    		//批量选择图片列表
		    		case 7:
		    			selbatpiclist();
		    			break;
		    		//读取阿里云临时授权
		    		case 35:
		    			((pubapplication) getApplication()).readaliyunsts();
		    			break;
		    		}
		    		
				    //将Message对象发送到消息队列中(主线程)
				    load_handler.sendMessage(msg);
				    
				    //启动消息循环
		            Looper.loop();
		        }
		    }).start();
		}
		else
		{
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}	
	

	//获取录制音乐的Intent
    private void startTakeamp3() {
        // The dialog choice drives everything: index 0 picks a local mp3 (result 1004), and index
        // 1 shows the in-app recorder.
        String[] items = getResources().getStringArray(R.array.send_audio_item);		
		MMAlert.showAlert(ListmainDZSPBMMX.this, "选择音乐文件", items, null,new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
            	switch (whichButton) {
            	//打开手机本地音乐
            	case 0: 
            		Intent intent_photo =  new Intent(Intent.ACTION_PICK);
	            	intent_photo.setType("audio/mp3");	
					startActivityForResult(intent_photo, 1004);
			        break;
            	//APP内部录音
            	case 1:
            		// The label shows the required recording length in seconds, taken from
            		// c_tmp_cur_s.
            		btn_audiorecod.setText("点击说话->录音(需录"+ c_tmp_cur_s +"秒)");
			        buttonFramelayout.setVisibility(View.VISIBLE);
			        break;
			    }
            }
        });		
	}
	
	
    //跳转到支付页面
    private void jumpuserpay(){
		// Payment needs a saved record id, because the id is passed to UserAdDZ as c_go_grade. The
		// result comes back under request code 2000.
		if(c_cur_bmid.length() > 0)
		{
			Intent intent;
			Bundle mbundle_user;
			intent = new Intent();
			mbundle_user = new Bundle();
			intent.setClass(ListmainDZSPBMMX.this, UserAdDZ.class);
			mbundle_user.putInt("c_go_lb", 10);
			mbundle_user.putString("c_go_grade", c_cur_bmid);
			mbundle_user.putString("c_go_price",c_afferent_price);
			mbundle_user.putString("c_go_num","");
			mbundle_user.putString("c_go_type", "");
			mbundle_user.putString("c_go_title", "");
			mbundle_user.putString("c_go_text","");
			intent.putExtras(mbundle_user);		
			startActivityForResult(intent, 2000);	 
		}  
		else
		{
			((pubapplication) getApplication()).showpubDialog(ListmainDZSPBMMX.this,"提示","对不起，提交失败！请稍后再提交。");
		}
    }
    
    //(定制小视频)调用裁切图片
    private void readclippic(String temppictue)
    {    			   
    	// The width and height strings must be numeric, because Integer.valueOf throws
    	// NumberFormatException otherwise.
    	int tmpWidth = Integer.valueOf(c_tmp_cur_w);
    	int tmpHeight =Integer.valueOf(c_tmp_cur_h);
	 	 
		Intent intent = new Intent();
		intent.setClass(ListmainDZSPBMMX.this, ClipPicture.class);	  
		Bundle bundle = new Bundle();								
		bundle.putInt("c_go_width", tmpWidth);				//需要裁剪的宽度
		bundle.putInt("c_go_height", tmpHeight);    		//需要裁剪的高度
		bundle.putString("c_go_bs", "0");					//是否按比例
		bundle.putInt("c_go_where",4);						//定制小视频
		// Image type codes: png is 2, gif is 3, anything else is 1. Only png also passes the
		// source picture path.
		if(this.c_tmp_cur_pictype.equalsIgnoreCase("png"))
		{
			bundle.putInt("c_go_imgfix", 2);				//图片扩展名
			bundle.putString("c_go_pic",temppictue);
		}
		else
		{
			if(this.c_tmp_cur_pictype.equalsIgnoreCase("gif"))
			{
				bundle.putInt("c_go_imgfix", 3);			//图片扩展名
			}
			else
			{
				bundle.putInt("c_go_imgfix", 1);			//图片扩展名
			}
		}
		
									
		intent.putExtras(bundle);	
		// The cropped result returns under request code 1003.
		startActivityForResult(intent, 1003);				//打开裁切页面	
    }
        			
    //定制小视频处理界面提示退出
  	private void chkexiteditdialog(){    		
		  // "Confirm" closes the page and drops any unsaved work. "Cancel" does nothing.
		  new AlertDialog.Builder(this)
		  .setTitle(R.string.hello)
		  .setMessage("您还没有合成定制小视频，是否离开页面？")
		  .setPositiveButton(R.string.queren_btn,  
			   new DialogInterface.OnClickListener() {  
			    public void onClick(DialogInterface dialog, int whichButton) {   
			    	//关闭页面
	    			closepub();
			   }  
		  })  
		  .setNegativeButton(R.string.quxiao_btn,  
			   new DialogInterface.OnClickListener() {  
			    public void onClick(DialogInterface dialog, int whichButton) {   
			    	
			   }  
		  })  
		  .create().show();  
	}
    
    //关闭页面	
	private void closepub() {
		//关闭当前页面
		this.finish();		
	}
	
	//显示或关闭加载窗口滚动条
	private void closeloadshowpar(boolean initer)
	{
		//显示
		if(initer)loadshowFramelayout.setVisibility(View.VISIBLE); 
		//关闭
		else 
		{
			//延迟关闭加载窗口
			new Handler().postDelayed(new Runnable(){
	         public void run()
	         {
	        	 loadshowFramelayout.setVisibility(View.GONE); 
	         }
			}, 1000);
		}
	}
	
}
