/*
 * Lets a logged-in user edit the text of their business card, with inline pictures, and save it to
 * the server. The screen starts from the c_text extra and loads it on a worker thread. The
 * worker's message brings it back to the main thread, where img tags are stripped and the text is
 * shown. A picked picture goes into the editor as its local path string, covered by an ImageSpan,
 * and that path is recorded in the next free slot. On save, a worker uploads each slot whose path
 * still appears in the text, swaps the path for an img tag with the returned address, and posts
 * the result. Worker threads register their Loopers so that onDestroy can quit them.
 */
package com.ixvevio.zppt;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.MMAlert;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserCardText extends Activity {
	/**
	 * Progress overlay inflated in onInit; it is shown while a worker runs and hidden by
	 * load_handler.
	 */
	private View loadshowFramelayout = null;
	/**
	 * Camera output path, set when the camera option is chosen and read again in onActivityResult,
	 * so both must refer to the same file.
	 */
	private String SD_CARD_TEMP_DIR;
	private final int RETURN_CAMERA_CODE = 1021;// 拍照返回
	private final int RETURN_PHOTO_CODE = 1022;// 图片返回
	private final int RETURN_PHOTO_CODE_MORE = 1023;// 图片返回
	EditText txt_usercardtext_gsjs;
	TextView txt_usercardtext_tphint;
	private String c_tmp_cur_gsjs = "";
	/**
	 * Count of picture slots still free, starting at 6; the next picture goes into slot 6 minus
	 * this value, so the first lands in slot 0.
	 */
	private int c_cur_arrary_num = 6;
	/**
	 * Local paths of inserted pictures, by slot; an empty string means the slot is unused.
	 */
	private String c_cur_array_locpic[] = new String[] { "", "", "", "", "", "" };
	/**
	 * Server addresses returned by the uploads, one per slot, filled in by savewebdata.
	 */
	private String c_cur_array_webpic[] = new String[] { "", "", "", "", "", "" };
	/**
	 * Loopers of the live worker threads; the list itself is the lock, and it also guards
	 * load_destroyed.
	 */
	private final List<Looper> load_loopers = new ArrayList<Looper>();
	/**
	 * Set once in onDestroy so that a worker registering afterwards quits its Looper at once.
	 */
	private boolean load_destroyed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		//关闭窗口标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);				
		setContentView(R.layout.usercardtext);
		pubapplication.getInstance().addActivity(this);
		// On API levels above 10, disk and network access on the main thread is logged, and a
		// leaked SQLite object kills the process.
		if (Build.VERSION.SDK_INT > 10) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());

			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
		}

		// An empty user id means nobody is logged in: the login screen is opened and this screen
		// closes before any views are set up.
		if(((pubapplication)getApplication()).c_pub_cur_user.length()==0){//用户未登录
			Intent loginintent = new Intent();
			loginintent.setClass(this, UserLogin.class);		
			startActivity(loginintent);
			finish();
			return;
		}
		
		Bundle extras = getIntent().getExtras(); //打包参数
		// The caller must pass a c_text extra, because showgsjsedittext calls replace on this
		// value.
		c_tmp_cur_gsjs = extras.getString("c_text");
			
		onInit();
	}
	
	//初始化数据
    private void onInit() {
    	// The editor starts empty; the text is set later by showgsjsedittext once the load message
    	// arrives.
    	txt_usercardtext_gsjs = (EditText) findViewById(R.id.txt_usercardtext_gsjs);
    	txt_usercardtext_gsjs.setText("");
    	txt_usercardtext_gsjs.setMovementMethod(ScrollingMovementMethod.getInstance());
   
    	txt_usercardtext_tphint =(TextView)findViewById(R.id.txt_usercardtext_tphint);

		//导入进度条图层
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
    	RelativeLayout relayoutFramelayout = (RelativeLayout)findViewById(R.id.usercardtext_RLayout);  									
    	relayoutFramelayout.addView(loadshowFramelayout,
    			new android.view.ViewGroup.LayoutParams(
    					android.view.ViewGroup.LayoutParams.FILL_PARENT, 
    					android.view.ViewGroup.LayoutParams.FILL_PARENT));  	    
    	// The overlay is added so it fills the whole layout, but stays hidden until load_Thread
    	// shows it.
    	loadshowFramelayout.setVisibility(View.GONE);          
    	
		//返回
		ImageView img = (ImageView) findViewById(R.id.btn_usercardtext_return);
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
    	
		//保存
		RelativeLayout ray = (RelativeLayout) findViewById(R.id.ray_usercardtext_save);
		ray.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Text of one character or less is refused with a toast; anything longer starts a
				// worker with code 1, which runs savewebdata.
				if (txt_usercardtext_gsjs.getText().toString().length() > 1) {
					load_Thread(1);					
				} else {
					((pubapplication) getApplication()).showpubToast("请先输入您的名片信息内容！");					
				}

			}		
		});
		
		
		//图片上传
		img = (ImageView) findViewById(R.id.img_usercardtext_gsjstp);
		// The picture button is hidden here, so its listener runs only if something makes it
		// visible again.
		img.setVisibility(View.GONE);
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The button is allowed while the counter is above 1. Counting down from 6, five
				// pictures fill slots 0 to 4; with the counter at 1, the limit toast is shown
				// instead.
				if(c_cur_arrary_num>1){
					startTakeaPicture();
				}else{
					((pubapplication) getApplication()).showpubToast("对不起，目前只支持最多6张图片！");					
				}
			}
		});    	
    	
        //初始化介绍内容
        load_Thread(2);        
    }    


	//保存数据
    private void savewebdata() {
    	// Every src= gets the data-src= prefix. An existing data-src= first becomes data-data-src=
    	// and is then folded back, so "a src=x data-src=y" ends as "a data-src=x data-src=y".
    	String c_cur_text=txt_usercardtext_gsjs.getText().toString().replace("src=", "data-src=").replace("data-data-src=", "data-src=");
    	
    	//如果本机相关图片上传到服务器
		if(c_cur_array_locpic[0].length()!=0){
			if(c_cur_text.indexOf(c_cur_array_locpic[0])>=0){
				//图片利用新方法上传
				c_cur_array_webpic[0]=((pubapplication)getApplication()).uploadPicFile_b(
						((pubapplication)getApplication()).c_pub_cur_user, "", 1,null,c_cur_array_locpic[0],
						"", "1", 0, 0, 75, 1, 8,"");
				// An empty result is taken as a failed upload, and the same call is made one more
				// time.
				if(c_cur_array_webpic[0].length()==0){
					//失败可以再上传一次
					c_cur_array_webpic[0]=((pubapplication)getApplication()).uploadPicFile_b(
							((pubapplication)getApplication()).c_pub_cur_user, "", 1,null,c_cur_array_locpic[0],
							"", "1", 0, 0, 75, 1, 8,"");	
				}
				// Only a successful upload replaces the path. For example, /sdcard/a.jpg becomes
				// <img width="100%" data-src="ADDR" />. After a second failure, the raw path stays
				// in the text that is saved.
				if(c_cur_array_webpic[0].length()>0){
					//替换网络地址
					String cpicstr="<img width=\"100%\" data-src=\"" + c_cur_array_webpic[0] + "\" />";
					c_cur_text=c_cur_text.replace(c_cur_array_locpic[0],cpicstr);
				}			
			}
		}
		if(c_cur_array_locpic[1].length()!=0){
			if(c_cur_text.indexOf(c_cur_array_locpic[1])>=0){
				//图片利用新方法上传
				c_cur_array_webpic[1]=((pubapplication)getApplication()).uploadPicFile_b(
						((pubapplication)getApplication()).c_pub_cur_user, "", 1,null,c_cur_array_locpic[1],
						"", "2", 0, 0, 75, 1, 8,"");	
				if(c_cur_array_webpic[1].length()==0){
					//失败可以再上传一次
					c_cur_array_webpic[1]=((pubapplication)getApplication()).uploadPicFile_b(
							((pubapplication)getApplication()).c_pub_cur_user, "", 1,null,c_cur_array_locpic[1],
							"", "2", 0, 0, 75, 1, 8,"");			
				}	
				if(c_cur_array_webpic[1].length()>0){
					//替换网络地址
					String cpicstr="<img width=\"100%\" data-src=\"" + c_cur_array_webpic[1] + "\" />";
					c_cur_text=c_cur_text.replace(c_cur_array_locpic[1],cpicstr);
				}			
			}
		}
		if(c_cur_array_locpic[2].length()!=0){
			if(c_cur_text.indexOf(c_cur_array_locpic[2])>=0){
				//图片利用新方法上传
				c_cur_array_webpic[2]=((pubapplication)getApplication()).uploadPicFile_b(
						((pubapplication)getApplication()).c_pub_cur_user, "", 1,null,c_cur_array_locpic[2],
						"", "3", 0, 0, 75, 1, 8,"");	
				if(c_cur_array_webpic[2].length()==0){
					//失败可以再上传一次
					c_cur_array_webpic[2]=((pubapplication)getApplication()).uploadPicFile_b(
							((pubapplication)getApplication()).c_pub_cur_user, "", 1,null,c_cur_array_locpic[2],
							"", "3", 0, 0, 75, 1, 8,"");
				}	
				if(c_cur_array_webpic[2].length()>0){
					//替换网络地址
					String cpicstr="<img width=\"100%\" data-src=\"" + c_cur_array_webpic[2] + "\" />";
					c_cur_text=c_cur_text.replace(c_cur_array_locpic[2],cpicstr);
				}			
			}
		}
		if(c_cur_array_locpic[3].length()!=0){
			if(c_cur_text.indexOf(c_cur_array_locpic[3])>=0){
				//图片利用新方法上传
				c_cur_array_webpic[3]=((pubapplication)getApplication()).uploadPicFile_b(
						((pubapplication)getApplication()).c_pub_cur_user, "", 1,null,c_cur_array_locpic[3],
						"", "4", 0, 0, 75, 1, 8,"");
				if(c_cur_array_webpic[3].length()==0){
					//失败可以再上传一次
					c_cur_array_webpic[3]=((pubapplication)getApplication()).uploadPicFile_b(
							((pubapplication)getApplication()).c_pub_cur_user, "", 1,null,c_cur_array_locpic[3],
							"", "4", 0, 0, 75, 1, 8,"");	
				}	
				if(c_cur_array_webpic[3].length()>0){
					//替换网络地址
					String cpicstr="<img width=\"100%\" data-src=\"" + c_cur_array_webpic[3] + "\" />";
					c_cur_text=c_cur_text.replace(c_cur_array_locpic[3],cpicstr);
				}			
			}
		}
		if(c_cur_array_locpic[4].length()!=0){
			if(c_cur_text.indexOf(c_cur_array_locpic[4])>=0){
				//图片利用新方法上传
				c_cur_array_webpic[4]=((pubapplication)getApplication()).uploadPicFile_b(
						((pubapplication)getApplication()).c_pub_cur_user, "", 1,null,c_cur_array_locpic[4],
						"", "5", 0, 0, 75, 1, 8,"");	
				if(c_cur_array_webpic[4].length()==0){
					//失败可以再上传一次
					c_cur_array_webpic[4]=((pubapplication)getApplication()).uploadPicFile_b(
							((pubapplication)getApplication()).c_pub_cur_user, "", 1,null,c_cur_array_locpic[4],
							"", "5", 0, 0, 75, 1, 8,"");	
				}	
				if(c_cur_array_webpic[4].length()>0){
					//替换网络地址
					String cpicstr="<img width=\"100%\" data-src=\"" + c_cur_array_webpic[4] + "\" />";
					c_cur_text=c_cur_text.replace(c_cur_array_locpic[4],cpicstr);
				}									
			}
		}
		if(c_cur_array_locpic[5].length()!=0){
			if(c_cur_text.indexOf(c_cur_array_locpic[5])>=0){		
				//图片利用新方法上传
				c_cur_array_webpic[5]=((pubapplication)getApplication()).uploadPicFile_b(
						((pubapplication)getApplication()).c_pub_cur_user, "", 1,null,c_cur_array_locpic[5],
						"", "6", 0, 0, 75, 1, 8,"");		
				if(c_cur_array_webpic[5].length()==0){
					//失败可以再上传一次
					c_cur_array_webpic[5]=((pubapplication)getApplication()).uploadPicFile_b(
							((pubapplication)getApplication()).c_pub_cur_user, "", 1,null,c_cur_array_locpic[5],
							"", "6", 0, 0, 75, 1, 8,"");	
				}	
				if(c_cur_array_webpic[5].length()>0){
					//替换网络地址
					String cpicstr="<img width=\"100%\" data-src=\"" + c_cur_array_webpic[5] + "\" />";
					c_cur_text=c_cur_text.replace(c_cur_array_locpic[5],cpicstr);
				}															
			}
		}
		
		saveuserinfodata(c_cur_text);
    }	    
    
    
   //保存数据库内容
   private void saveuserinfodata(String c_text){
       //准备上传的参数字符串  
       String c_md5_mps = "ixvevio_savepuddata_13" + ((pubapplication)getApplication()).GetNowDate(1);
       c_md5_mps = MD5.lowMD5(c_md5_mps);
       
       String c_pub_mode="1";
       // Mode is 2 when c_pub_cur_ismp is "1", case ignored, and 1 otherwise.
       if (((pubapplication)getApplication()).c_pub_cur_ismp.equalsIgnoreCase("1")) {c_pub_mode="2";}
       
       Map<String, String> cparmap = new HashMap<String, String>();
       cparmap.put("c_lb", "13");	    
       cparmap.put("c_mode", c_pub_mode);
       cparmap.put("c_userno", ((pubapplication)getApplication()).c_pub_cur_user);
       cparmap.put("c_context", c_text);
       cparmap.put("c_ac", c_md5_mps);
       cparmap.put("c_acdate", ((pubapplication)getApplication()).GetNowDate(1));
       
       //得到当前域名
       String c_tmp_webdomain="";
       // The user's own domain is used when set; an empty one falls back to c_pub_webdomain_m.
       if(((pubapplication)getApplication()).c_cur_user_domain.length()==0){
           c_tmp_webdomain=((pubapplication)getApplication()).c_pub_webdomain_m;
       }else{
           c_tmp_webdomain=((pubapplication)getApplication()).c_cur_user_domain;
       }
       
       //提交到服务器
       String pub_ret_data=pubfunc.sendPostRequest(c_tmp_webdomain + ((pubapplication)getApplication()).c_save_pubdata_m_url, cparmap, "utf-8",6);
       if(pub_ret_data.equalsIgnoreCase("http_error_400")){
           //服务器地址错误
           ((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_loaderror));
       }else{
            // Only the exact reply "1", case ignored, counts as success; any other reply apart
            // from http_error_400 shows the failure toast.
            if(pub_ret_data.equalsIgnoreCase("1")){
            	//保存成功
            	((pubapplication)getApplication()).showpubToast("保存成功！");
            	//存入SharedPreferences
                String MP_LAST_TEXT = "MP_Text";
    			// The saved text is also kept in the private MP_Text preferences under mp_text.
    			SharedPreferences.Editor MP_LAST_TEXT_Editor = getSharedPreferences(MP_LAST_TEXT, MODE_PRIVATE).edit();
    			MP_LAST_TEXT_Editor.putString("mp_text", c_text);
    			// commit writes synchronously and reports success. The result code -1 is set only
    			// when the write succeeded, but the screen closes either way.
    			boolean isTextSaved = MP_LAST_TEXT_Editor.commit();
    			if(isTextSaved){ 
    				setResult(-1);
    			 }
    			finish();
            }else{
            	//保存失败
            	((pubapplication)getApplication()).showpubToast("对不起，保存失败！");
            }     
           
       }      
   }
   
   
	//启动摄像头采集
	private void startTakeaPicture() {	
		// Option 0 opens the camera, option 1 the system picker, option 2 the MutiPicSelect
		// screen; any other index does nothing.
		MMAlert.showAlert(UserCardText.this, getString(R.string.select_photo),getResources().getStringArray(R.array.select_photo_item), null,new MMAlert.OnAlertSelectId() {			
			@Override
			public void onClick(int which) {
				switch (which) {
				case 0:
					// The same file in the external storage root is used for every capture, so
					// each photo overwrites the last.
					SD_CARD_TEMP_DIR = Environment.getExternalStorageDirectory()+ File.separator + "wyx_android_tmpPhoto.jpg";
					Intent intent0 = new Intent("android.media.action.IMAGE_CAPTURE");
					intent0.putExtra("orientation", 0);
					//用于保存调用相机拍照后所生成的文件
					File file = new File(SD_CARD_TEMP_DIR);
					intent0.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(file));
					//跳转到调用系统相机
					startActivityForResult(intent0, RETURN_CAMERA_CODE);				
					break;
				case 1:
					Intent i = new Intent();
					i.setType("image/*");
					i.setAction(Intent.ACTION_GET_CONTENT);
					Intent wrapperIntent = Intent.createChooser(i, "选择图片");
					startActivityForResult(wrapperIntent, RETURN_PHOTO_CODE);
					break;
				case 2:
					//浏览图片
					Intent intent = new Intent();
					intent.setClass(UserCardText.this,MutiPicSelect.class); // 跳转到指定Activity
					//打包参数
					Bundle bundle = new Bundle();
					// One picture is requested; the RETURN_PHOTO_CODE_MORE branch reads a single
					// row back.
					bundle.putInt("c_go_lb", 2);//跳转类型
					bundle.putInt("c_go_num", 1);//跳转数量参数
        			bundle.putString("c_go_title", "图片选择(" + "最多" + 1 + "张)");//跳转简单说明文字参数
					intent.putExtras(bundle); //传递参数
					startActivityForResult(intent, RETURN_PHOTO_CODE_MORE);// 发出请求，等待返回结果								
					break;
				default:
					break;
				}
			}
		});		
	}    
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data) {
		getContentResolver();
		// 照相
		if (requestCode == RETURN_CAMERA_CODE) {
			// Any exception in this branch is swallowed. If it happens before the insert, no
			// picture is added and the counter is unchanged.
			try {
				if (resultCode == -1) {
					Uri originalUri = null;
					File file = new File(SD_CARD_TEMP_DIR);
					try {
						// insertImage copies the captured file into the media store and returns a
						// content URI string. The DATA column of that URI then gives a file path.
						originalUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), null,null));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					String[] proj={ MediaStore.Images.Media.DATA };					
					Cursor cursor =getContentResolver().query(originalUri, proj, null, null, null); 
					int column_index =cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA); 
					cursor.moveToFirst(); 					
					String urlpath = cursor.getString(column_index); 
					//去掉路径中/mnt及其前面的部分
					if(urlpath.indexOf("/mnt")>=0){
						urlpath=urlpath.substring(urlpath.indexOf("/mnt")+4);
					}
					Bitmap bitmap = null;
					try {
						// A decode failure leaves bitmap null; the path text is still inserted.
						bitmap = ((pubapplication)getApplication()).PicdecodeFile_3(urlpath,200);
					} catch (Exception e) {
					}
					// The path string itself is inserted under the image span. savewebdata later
					// finds the picture by searching the text for this exact path.
					insertIntoEditText(getBitmapMime(bitmap,urlpath));																		
					// The slot is filled before the counter drops. With the counter at 6, the path
					// goes into slot 0 and the counter becomes 5.
					c_cur_array_locpic[6-c_cur_arrary_num]=urlpath;
					c_cur_arrary_num=c_cur_arrary_num-1;
					cursor.close();																										
				}
			} catch (Exception e) {
				;
			}
		// 图库
		} else if (requestCode == RETURN_PHOTO_CODE) {
			try {
				if (resultCode == -1) {
					//获取uri
					Uri originalUri = null;
					// Without result data the URI stays null, and the query on it falls into the
					// catch below.
					if(data!=null && resultCode==-1){
						originalUri = data.getData();
					}		
					String[] proj={ MediaStore.Images.Media.DATA };					
					//查询图片路径
					Cursor cursor = getContentResolver().query(originalUri, proj, null, null, null); 
					//获得图片路径列的索引值 	 									
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA); 
					//将光标移至开头
					cursor.moveToFirst();
					
					//获取路径
					String urlpath= cursor.getString(column_index); 
		        	//去掉路径中/mnt及其前面的部分
		        	if(urlpath.indexOf("/mnt")>=0){
		        		urlpath=urlpath.substring(urlpath.indexOf("/mnt")+4);
		        	}	
					
					Bitmap bitmap = null;
					try {
						bitmap = ((pubapplication)getApplication()).PicdecodeFile_3(urlpath,200);
					} catch (Exception e) {
					}
					insertIntoEditText(getBitmapMime(bitmap,urlpath));										
					c_cur_array_locpic[6-c_cur_arrary_num]=urlpath;
					c_cur_arrary_num=c_cur_arrary_num-1;
					
					//释放
					cursor.close();
				}
			} catch (Exception e) {
			}							
		} else if (requestCode == RETURN_PHOTO_CODE_MORE) {
			//图库
			if (resultCode == RESULT_OK) {
				try {
			    	// The path is read from tmp_xcpic for the current user. Only the first row,
			    	// ordered by iDesc then cdate, is used.
			    	SQLiteDatabase db = ((pubapplication)getApplication()).pub_mOpenHelper.getWritableDatabase();	
			        String qsql = "SELECT cpicpath FROM tmp_xcpic where cuid=? order by iDesc,cdate";
			        Cursor mcursor = db.rawQuery(qsql, new String[] { ((pubapplication)getApplication()).c_pub_cur_user });  		        			        
			        if(mcursor.moveToFirst()) {
			        	String urlpath = mcursor.getString(mcursor.getColumnIndex("cpicpath"));
						Bitmap bitmap = null;
						try {
							bitmap = ((pubapplication)getApplication()).PicdecodeFile_3(urlpath,200);
						} catch (Exception e) {
						}
						insertIntoEditText(getBitmapMime(bitmap,urlpath));										
						c_cur_array_locpic[6-c_cur_arrary_num]=urlpath;
						c_cur_arrary_num=c_cur_arrary_num-1;
		            }												
			        mcursor.close();
				} catch (Exception e) {
				}				
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	/**
	 * Runs on the main thread from load_handler. Line breaks in the stored form become real
	 * newlines, and data-src= is turned back into src= before the tags are matched.
	 */
	private void showgsjsedittext(){
		
		c_tmp_cur_gsjs = c_tmp_cur_gsjs.replace("<br>", "\n");
		c_tmp_cur_gsjs = c_tmp_cur_gsjs.replace("data-src=", "src=");
        	
		// The reluctant .*? makes each match end at the first />, so every img tag is found on its
		// own.
		Pattern p = Pattern.compile("(<img .*?/>)"); //img
        Matcher matcher = p.matcher(c_tmp_cur_gsjs);
        // matches() succeeds only when the whole text is one img tag. In every other case,
        // including text with no tags, each tag found is removed and the red hint is shown.
        if (!matcher.matches()) {
        	//把图片标签都去掉
        	while (matcher.find()) {
        		// The matcher keeps scanning the text as it was when created, while replace
        		// removes every copy of the found tag from the working string.
        		c_tmp_cur_gsjs = c_tmp_cur_gsjs.replace(matcher.group(), "");
        	}
        	txt_usercardtext_tphint.setText("编辑时图片会清除需重新上传(最多6张图片)");
        	txt_usercardtext_tphint.setTextColor(android.graphics.Color.RED);
        }     
		
		txt_usercardtext_gsjs.setText(c_tmp_cur_gsjs);
	}
	

	/** 在光标所在位置插入图片 */
	private void insertIntoEditText(SpannableString spannableString) {
		// The span is inserted at the selection start, and the cursor is moved past it. A second
		// picture then follows the first instead of landing before it.
		Editable et = txt_usercardtext_gsjs.getText();// 先获取Edittext中的内容
		int start = txt_usercardtext_gsjs.getSelectionStart();
		et.insert(start, spannableString);
		txt_usercardtext_gsjs.setText(et);// 设置下
		txt_usercardtext_gsjs.setSelection(start + spannableString.length());// 设置下光标位置
	}

	
	/**
	 * 取得spannableString
	 */
	private SpannableString getBitmapMime(Bitmap bitmap, String path) {
		// The span covers the whole path, so the editor draws the bitmap in place of the path
		// characters while the text still holds the path.
		SpannableString spannableString = new SpannableString(path);
		// 根据bitmap 生成 ImageSpan
		ImageSpan span = null;
		span = new ImageSpan(UserCardText.this, bitmap);
		spannableString.setSpan(span, 0, path.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;

	}	
	
    /**
     * 载入加载进度
     */
    private void load_Thread(final int tmp_lb) {    	
    	// Without a network, only the toast is shown: no worker starts, and the overlay stays
    	// hidden.
    	if(((pubapplication)getApplication()).isNetworkAvailable()){
    		//启动进度框
    		loadshowFramelayout.setVisibility(View.VISIBLE);
    		new Thread(new Runnable() {
				@Override
				public void run() {
					// The worker gets its own Looper before doing any work, so calls inside
					// savewebdata that need a Looper on the current thread have one.
					Looper.prepare(); 
					// The Looper is registered and the flag checked under the same lock used by
					// onDestroy. A worker either gets quit by onDestroy or quits itself here.
					synchronized (load_loopers) {
						load_loopers.add(Looper.myLooper());
						if (load_destroyed) {
							Looper.myLooper().quit();
						}
					}
					Message m = new Message();
					m.what = tmp_lb;
					Bundle b = new Bundle();					
					if(tmp_lb==1){
						//保存到云端
						savewebdata();
					}
					// load_handler belongs to the main thread, so the message carrying the task
					// code is handled there. Looper.loop then keeps this thread alive until its
					// Looper is quit.
					load_handler.sendMessage(m);
					Looper.loop();	
				}
			}).start();
    	}else{
    		//直接提示
    		((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));  		
    	}

    }  
 
    /**
     * Created when the activity is built on the main thread, so handleMessage runs there. Code 1
     * only hides the overlay, because the toast and closing after a save happen in
     * saveuserinfodata.
     */
    private Handler load_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
           switch(msg.what){
	           case 1:
	        	   loadshowFramelayout.setVisibility(View.GONE);     	        	               
	        	   break;	    
	           case 2:
	        	   //显示介绍内容
	        	   showgsjsedittext(); 
	        	   loadshowFramelayout.setVisibility(View.GONE);              	        	   
	        	   break;	    	           
	           default:
	               break;
           }                   
       }     	    		
    };  

    @Override
    protected void onDestroy() {
    	// Quitting every registered Looper ends the loop that each worker thread entered after its
    	// work. Setting the flag under the lock stops a late worker from looping forever.
    	synchronized (load_loopers) {
    		load_destroyed = true;
    		for (Looper lp : load_loopers) {
    			lp.quit();
    		}
    		load_loopers.clear();
    	}
    	super.onDestroy();
    }

    @Override
    protected void onPause() {
		super.onPause();
    }

    @Override
    protected void onResume() {
		super.onResume();
    }
}
