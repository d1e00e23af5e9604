package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.ClipboardManager;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import java.util.HashMap;
import java.util.Map;

public class webeditmain extends LanBaseActivity  {
	private String c_afferent_hlid = "";	
	private String c_afferent_type = "";
	private String c_afferent_sort = "";
	private String c_afferent_xl = "";
	private String c_afferent_cjid = "";
	private String c_afferent_title = "";
	private String c_afferent_price = "";	
	private String c_afferent_xcs = "";
	private String c_afferent_smurl = "";
	
	private int c_tmp_edit_isaise = 2;
	private int cur_hl_type=0;
	private String cur_hl_width="400",cur_hl_height="400";
	private String cur_hl_txt="";
	private String cur_hl_txt_add="";
	private String cur_hl_lat="";
	private String cur_hl_lng="";
	private double cur_hl_txt_ywidth=0,cur_hl_txt_ysheight=0;
	private boolean c_tmp_pay_falg=false;

	private String SD_CARD_PICFILE="";    //图片上传
	private String SD_CARD_PNGFILE="";    //PNG图片上传
		
	private IWXAPI weixin_api; //微信

	private int c_screen_w;
	private int c_screen_h;
    
	private String picclipupload(int ymfs){
        int tmp_i_zl=100;
        if(c_afferent_xcs.equalsIgnoreCase("1")){
        	tmp_i_zl=100;
        }else if(c_afferent_xcs.equalsIgnoreCase("2")){
        	tmp_i_zl=99;
        }else if(c_afferent_xcs.equalsIgnoreCase("3")){
        	tmp_i_zl=90;
        }else{
        	tmp_i_zl=80;
        }
        
		String tmppic="";
		String tmpstr="";
		String tmpstr_wx="";
		String tmpstr_c="";
		
		String tmp_cur_pic=SD_CARD_PICFILE;		
		Boolean c_cur_pic_webicon=false;
    	if(((pubapplication)getApplication()).i_pub_cur_bitmap_fix==2){
    		c_cur_pic_webicon=((pubapplication)getApplication()).Bitmaptofile_png(((pubapplication)getApplication()).c_pub_cur_main_bitmap, SD_CARD_PNGFILE,tmp_i_zl);
    		tmp_cur_pic=SD_CARD_PNGFILE;
    	}else{
    		c_cur_pic_webicon=((pubapplication)getApplication()).Bitmaptofile(((pubapplication)getApplication()).c_pub_cur_main_bitmap, SD_CARD_PICFILE,tmp_i_zl);
    	}
    	
		if(c_cur_pic_webicon){			
			int c_savedatalb=30;
			if(ymfs==2){
				c_savedatalb=33;
			}
			if(((pubapplication)getApplication()).alioss_uploadfs.equalsIgnoreCase("1") && ((pubapplication)getApplication()).alioss_curKeyId.length()>0){
				String c_keyid=((pubapplication)getApplication()).readaliyunuploadpath(((pubapplication)getApplication()).c_pub_cur_user,
						c_afferent_cjid, "0", tmp_cur_pic ,c_savedatalb, "","");
				PutObjectRequest put = new PutObjectRequest(((pubapplication)getApplication()).alioss_bucketname, c_keyid, tmp_cur_pic);
				try {
				  PutObjectResult putResult = ((pubapplication)getApplication()).alioss_oss.putObject(put);
				  int statuscode=putResult.getStatusCode();
				  if(statuscode==200){  //上传成功
					  tmppic=((pubapplication)getApplication()).alioss_endpoint+"/"+c_keyid;
				  }
				} catch (Exception e) {
				  tmpstr_wx = e.getMessage().toString();
				}
			}else{
				tmppic=((pubapplication)getApplication()).uploadPicFile_b(((pubapplication)getApplication()).c_pub_cur_user, "",
						1, null, tmp_cur_pic, c_afferent_cjid, "0",-1,-1,tmp_i_zl,1,c_savedatalb,"");
				if(tmppic.length()==0){ //再传一次
					tmppic=((pubapplication)getApplication()).uploadPicFile_b(((pubapplication)getApplication()).c_pub_cur_user, "",
							1, null, tmp_cur_pic, c_afferent_cjid, "0",-1,-1,tmp_i_zl,1,c_savedatalb,"");
				}
			}
	    	
			if(tmppic.length()>7){
				tmpstr=tmppic;
				
				if(ymfs==2){
					tmpstr="1"+tmpstr;
				}else{
					String tmp_html_1="";
					int tmp_w_fs=0;
					int tmp_h_fs=0;
					if(c_screen_w>(Float.valueOf(cur_hl_width)*Float.valueOf(((pubapplication)getApplication()).c_cur_cjpic_fdbs))
							&&c_screen_h>(Float.valueOf(cur_hl_height)*Float.valueOf(((pubapplication)getApplication()).c_cur_cjpic_fdbs))){
						tmp_w_fs=(int) ((Float.valueOf(cur_hl_width)*Float.valueOf(((pubapplication)getApplication()).c_cur_cjpic_fdbs)));
						tmp_h_fs=(int) ((Float.valueOf(cur_hl_height)*Float.valueOf(((pubapplication)getApplication()).c_cur_cjpic_fdbs)));
					}else{
						tmp_w_fs=(int) ((Float.valueOf(cur_hl_width) *1f));
						tmp_h_fs=(int) ((Float.valueOf(cur_hl_height) *1f));
					}
					tmp_html_1="?x-oss-process=image%2Fresize%2Cm_fixed%2Cw_"+tmp_w_fs+"%2Ch_"+tmp_h_fs;
					tmpstr=tmppic+tmp_html_1;
					
					if(c_tmp_edit_isaise==2){
						boolean ismodiok=false;
						
			   			if(c_afferent_type.equalsIgnoreCase("2")){
			   				if(cur_hl_type==5){
			   					tmpstr_c=savewebwyxcjpagedata("1",((pubapplication)getApplication()).c_pub_cur_user
										,"7",tmpstr,"");
			   				}else{
			   					tmpstr_c=savewebwyxcjpagedata("1",((pubapplication)getApplication()).c_pub_cur_user
										,"4",tmpstr,"");
			   				}		   				
						}else{
							tmpstr_c=savewebeqycjpagedata("1",((pubapplication)getApplication()).c_pub_cur_user
									,"4",tmpstr,"",cur_hl_txt_ywidth+"",cur_hl_txt_ysheight+"");
						}
						
						if(tmpstr_c.equalsIgnoreCase("ok")){
							ismodiok=true;
						}
										 
						if(ismodiok){
							//删除原来的图片文件
							if(cur_hl_txt.length()>0 && cur_hl_txt.toLowerCase().indexOf(((pubapplication)getApplication()).c_pub_cur_user.toLowerCase()+"_")>0){
								String tmpsfilesplit=cur_hl_txt.toLowerCase();
								tmpsfilesplit=tmpsfilesplit.substring(tmpsfilesplit.indexOf(((pubapplication)getApplication()).c_pub_cur_user.toLowerCase()+"_")
										+((pubapplication)getApplication()).c_pub_cur_user.length()+1);
								if(tmpsfilesplit.indexOf("_")<=0 || ("@_"+tmpsfilesplit).indexOf("_"+c_afferent_cjid+"_")>0){
									if(((pubapplication)getApplication()).alioss_uploadfs.equalsIgnoreCase("1") 
											&& ((pubapplication)getApplication()).alioss_curKeyId.length()>0){
										((pubapplication)getApplication()).deluserfilesdk(cur_hl_txt,1);
									}else{
										((pubapplication)getApplication()).deluserphotofile(cur_hl_txt);
									}
								}
							}
							
							((pubapplication)getApplication()).saveqjuserpic(((pubapplication)getApplication()).c_pub_cur_user,   		    		
					    			c_afferent_type,c_afferent_title+"-内容中",tmpstr);
							
							tmpstr="1"+tmpstr;
						}else{
							tmpstr=getResources().getString(R.string.qjlb_tpgxsb)
			    			+getResources().getString(R.string.qjlb_wriszc)
			    			+getResources().getString(R.string.qjlb_cqapp);
						}				
					}else{
						tmpstr="1"+tmpstr;
					}
				}
				
			}else{
				tmpstr=getResources().getString(R.string.qjlb_tpgxsb)+getResources().getString(R.string.qjlb_sctptd)
		    			+getResources().getString(R.string.qjlb_cqapp)+tmpstr_wx;
			}
		}else{
			tmpstr=getResources().getString(R.string.qjlb_tpgxsb)+getResources().getString(R.string.qjlb_sctptd)
					+getResources().getString(R.string.qjlb_cqapp);
		}	

		if(((pubapplication)getApplication()).c_pub_cur_main_bitmap!=null
				&& !((pubapplication)getApplication()).c_pub_cur_main_bitmap.isRecycled()){
    		((pubapplication)getApplication()).c_pub_cur_main_bitmap.recycle();
    		((pubapplication)getApplication()).c_pub_cur_main_bitmap=null;
    	}
		System.gc();
		return tmpstr;
	}
	
    private String collectionhlqjdata(){
    	String c_return_message="";
    	
		try{
			Map<String, String> mapab = new HashMap<String, String>();
			String ac=MD5.lowMD5("SAVEPUBDATA_SALT"+((pubapplication)getApplication()).GetNowDate(1));
			
	    	String ac2=MD5.lowMD5("CJSC_SALT"
					+c_afferent_hlid+((pubapplication)getApplication()).c_pub_cur_user
					+((pubapplication)getApplication()).c_pub_cur_wxunionid
					+"a"+getResources().getString(R.string.name_lm));
	    	
			mapab.put("c_lb", "53");
			mapab.put("c_uid", ((pubapplication)getApplication()).c_pub_cur_user);
			mapab.put("c_id",c_afferent_hlid);
			mapab.put("c_unionid",((pubapplication)getApplication()).c_pub_cur_wxunionid);
			mapab.put("c_app", "a"+getResources().getString(R.string.name_lm));
			mapab.put("c_ac", ac);
			mapab.put("c_ac2", ac2);
			mapab.put("c_acdate", ((pubapplication)getApplication()).GetNowDate(1));
			
			String c_ppdatam_domain_str=((pubapplication)getApplication()).c_pub_webdomain_m;
			String tmpzwyxdomain=((pubapplication)getApplication()).c_cur_wzshow_domain;
			if(tmpzwyxdomain.length()!=0){
				c_ppdatam_domain_str=tmpzwyxdomain;
			}
			String url=c_ppdatam_domain_str+((pubapplication)getApplication()).c_save_pubdata_m_url;			
			String cjresult = pubfunc.sendPostRequest(url, mapab, "utf-8",6);			
			c_return_message=cjresult;
			if(cjresult.equalsIgnoreCase("1")){
				c_return_message="ok";
			}
		} catch(Exception er){  				
			c_return_message="";
		}
    	
    	return c_return_message;
    }
    
	private void jumpuserpay() {
		int gousignscores =0;
		int gopaytype =0;
		
		Intent intent_right = null;
		Bundle bundle = null;

		if(c_afferent_cjid.length()>0){		
			((pubapplication)getApplication()).c_cur_tmp_zfshow_flag=false;
			intent_right = new Intent();
			bundle = new Bundle();
			intent_right.setClass(webeditmain.this, UserAdDZ.class);
			bundle.putInt("c_go_lb", 11);
			bundle.putString("c_go_grade", c_afferent_cjid);
			bundle.putString("c_go_price" ,c_afferent_price);
			bundle.putString("c_go_num", "");
			bundle.putString("c_go_type", c_afferent_type);
			bundle.putString("c_go_sort", c_afferent_sort);
			bundle.putString("c_go_xlsort", c_afferent_xl);
			bundle.putString("c_go_title","");
			bundle.putString("c_go_text", "");
			bundle.putInt("c_go_zd", gousignscores);
			bundle.putInt("c_go_xshy", gopaytype);
			intent_right.putExtras(bundle);
			startActivityForResult(intent_right, 1010);
		}else{
			((pubapplication)getApplication()).showpubDialog(this,
	    			getResources().getString(R.string.hint_title),
	    			getResources().getString(R.string.pub_subfail));
		}
	}
	
	private void jumpnewuserpay() {
		int gousignscores =1;
		String gotitle="会员解锁";
		String gotext=c_afferent_title;
		
		Intent intent_right = null;
		Bundle bundle = null;   
		((pubapplication)getApplication()).c_cur_tmp_zfshow_flag=false;
		intent_right = new Intent();
		bundle = new Bundle();
		intent_right.setClass(webeditmain.this, UserPay.class);
		bundle.putInt("c_go_lb", 1);
		bundle.putString("c_go_grade", c_afferent_cjid);
		bundle.putString("c_go_price" ,c_afferent_price);
		bundle.putString("c_go_num", "");
		bundle.putString("c_go_type", c_afferent_type);
		bundle.putString("c_go_sort", c_afferent_sort);
		bundle.putString("c_go_xlsort", c_afferent_xl);
		bundle.putString("c_go_title", gotitle);
		bundle.putString("c_go_text", gotext);
		bundle.putInt("c_go_zd", gousignscores);
		intent_right.putExtras(bundle);
		startActivityForResult(intent_right, 1010);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}
	
	private void readmaploc() {
		String c_slat="",c_slng="";
		if(cur_hl_lat.length()==0){
			c_slat="0";
		}else{
			c_slat=cur_hl_lat;
		}
		if(cur_hl_lng.length()==0){
			c_slng="0";
		}else{
			c_slng=cur_hl_lng;
		}
		Intent intent_right = null;
		intent_right = new Intent();
		intent_right.setClass(webeditmain.this, mapweb.class);
		//打开读取地图
        Bundle bundle = new Bundle();
        bundle.putString("c_areano", "");
        bundle.putString("c_areaname", "");
        bundle.putString("c_keyname", cur_hl_txt_add);
        bundle.putDouble("c_lat", Float.parseFloat(c_slat));
        bundle.putDouble("c_lng", Float.parseFloat(c_slng));
        bundle.putBoolean("c_flag", c_tmp_pay_falg);
        bundle.putInt("c_fs", 1);
        intent_right.putExtras(bundle);	
        startActivityForResult(intent_right, 1002);
	}
	
	private void callopenweb(String tmp_url,int i_zoom,int i_share,String c_shareurl,String c_sharename,String c_sharetext){
		if(((pubapplication)getApplication()).isNetworkAvailable()){
			Intent intent_right = null;
			Bundle bundle = null;
			intent_right = new Intent();
			intent_right.setClass(webeditmain.this, webmain.class);
			bundle = new Bundle();
			bundle.putInt("c_zoom", i_zoom);
			bundle.putInt("c_share", i_share);
			bundle.putString("c_cur_url", tmp_url);
			bundle.putString("c_share_url", c_shareurl);
			bundle.putString("c_share_name", c_sharename);
			bundle.putString("c_share_text", c_sharetext);
			intent_right.putExtras(bundle);
			startActivity(intent_right);
		}else{
			((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}
	
	private void readweixin(int flag){   //0会话,1朋友圈	
		if(((pubapplication)getApplication()).c_pub_wxlogin_flag.equalsIgnoreCase("0")){
			((pubapplication)getApplication()).showpubToast("暂时不能分享到微信中。");
		}else{
			if(((pubapplication)getApplication()).checkApkExist(this, "com.tencent.mm")){
				if(((pubapplication)getApplication()).c_cur_wyxreturn_flag==0){
					//读微信分享样式
					
					String str_title = c_afferent_title;
					
					if(((pubapplication)getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("0")){
						WXWebpageObject localWXMediaMessage1 = new WXWebpageObject();
						localWXMediaMessage1.webpageUrl = c_afferent_smurl;
						WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXMediaMessage1);
						localWXMediaMessage.title = str_title;
						localWXMediaMessage.description = getResources().getString(R.string.app_name)+"，这个挺不错的，发给你看一下。";
						
						Bitmap localBitmap=null;
						if(((pubapplication)getApplication()).c_pub_cur_locpic.length()>0){
							localBitmap=((pubapplication)getApplication()).PicdecodeFile_2(((pubapplication)getApplication()).c_pub_cur_locpic, 40, 40);
						}else if(((pubapplication)getApplication()).c_pub_cur_pic.length()>0){
							String pic_tempfile="";
							try {
								pic_tempfile=((pubapplication)getApplication()).getImageURI(((pubapplication)getApplication()).c_pub_cur_pic, "");
							} catch (Exception e) {
							}
							localBitmap=((pubapplication)getApplication()).PicdecodeFile_2(pic_tempfile, 40, 40);
						}
						if (null == localBitmap){
							localBitmap = BitmapFactory.decodeResource(getResources(),
									R.drawable.icon);
						}
						byte[] arg2 = ((pubapplication)getApplication()).bmpToByteArray(localBitmap, true,0,100);						
						localWXMediaMessage.thumbData = arg2;
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						//传一个标识符来唯一的标识这个请求。当微信终端处理完成并回调的时候，会原样的将这个参数返回
						req.transaction= ((pubapplication)getApplication()).weixin_buildTransaction("webpage");
						req.message = localWXMediaMessage;
						if (flag == 0) {
							req.scene = SendMessageToWX.Req.WXSceneSession;
						} else {
							req.scene = SendMessageToWX.Req.WXSceneTimeline;
						}
						//发送到微信
						weixin_api.sendReq(req);
						//提示等待
						((pubapplication)getApplication()).progress_wait(this, 2000, R.string.wait_message);
					}else if(((pubapplication)getApplication()).c_pub_wxfxfs_flag.equalsIgnoreCase("1")){
						//直接启动微信分享
						((pubapplication)getApplication()).showpubToast("正在调用微信分享，请稍等...");
						if (flag == 0) {
							try{
								Intent share = new Intent(Intent.ACTION_SEND);
								share.setType("text/plain");
								share.setComponent(new ComponentName(
								        "com.tencent.mm",
								        "com.tencent.mm.ui.tools.ShareImgUI"));
								share.setAction(Intent.ACTION_SEND);
								share.setType("text/plain");
								share.putExtra(Intent.EXTRA_TEXT, str_title+"\n"+c_afferent_smurl);
								startActivity(share);
							} catch (Exception e) {
								((pubapplication)getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
							}
				        }else{
							Intent share = new Intent(Intent.ACTION_SEND);
							Bitmap localBitmap=null;
							if(((pubapplication)getApplication()).c_pub_cur_locpic.length()>0){
								localBitmap=((pubapplication)getApplication()).PicdecodeFile_2(((pubapplication)getApplication()).c_pub_cur_locpic, 80, 80);
							}else if(((pubapplication)getApplication()).c_pub_cur_pic.length()>0){
								String pic_tempfile="";
								try {
									pic_tempfile=((pubapplication)getApplication()).getImageURI(((pubapplication)getApplication()).c_pub_cur_pic, "");
								} catch (Exception e) {
								}
								localBitmap=((pubapplication)getApplication()).PicdecodeFile_2(pic_tempfile, 80, 80);
							}
							Uri imageUri = null;
							if (null == localBitmap){
								imageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),
										BitmapFactory.decodeResource(getResources(),R.drawable.icon), null,null));
							}else{
								imageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),
										localBitmap, null,null));
							}							
							try{
								share.setComponent(new ComponentName(
								        "com.tencent.mm",
								        "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
								share.setAction(Intent.ACTION_SEND);
								share.setType("image/*");
								share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);                            
								share.putExtra("Kdescription", str_title+"\n"+c_afferent_smurl);
								share.putExtra(Intent.EXTRA_STREAM, imageUri);
								startActivity(share);
							} catch (Exception e) {
								((pubapplication)getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
							}
						}						
					}else{
						ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
						cmb.setText(str_title + "\n\n"+c_afferent_smurl);
						new AlertDialog.Builder(webeditmain.this)
					    .setTitle("复制分享")
					    .setMessage("1、复制内容及网址(已复制到剪切板中)"
					    		+"\n2、点击打开微信(找到某好友或打开朋友圈发布)"
					    		+"\n3、将复制的内容粘贴并发布即可")
					    .setPositiveButton("打开微信",
					      new DialogInterface.OnClickListener(){
					      	@Override
					      	public void onClick(DialogInterface dialog, int which) {
					      	    try {
					      	    	Intent intent = new Intent();
					      	    	ComponentName cmp=new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
					      	    	intent.setAction(Intent.ACTION_MAIN);
					      	 	    intent.addCategory(Intent.CATEGORY_LAUNCHER);
					      	 	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					      	 	    intent.setComponent(cmp);
					      	 	    startActivity(intent);
					      	    } catch (Exception e) {
					      	    	((pubapplication)getApplication()).showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
					      	    }
					      	  }
					      }).setNegativeButton(getResources().getString(R.string.quxiao_btn), new DialogInterface.OnClickListener() {
				            @Override
				            public void onClick(DialogInterface dialog, int which) {
				            }
					      }).create().show();
					}
				}else{
					((pubapplication)getApplication()).showpubToast("当前微信还在处理中，请稍后再转发分享！");
				}
			}else{
				((pubapplication)getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
			}
		}
	}

}
