package com.ixvevio.zppt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.umeng.analytics.MobclickAgent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class H5xcswebmain extends LanBaseActivity implements SeekBar.OnSeekBarChangeListener {

	private WebView mWebmainView = null;
	private String c_afferent_mbid = "";
	private String c_afferent_imglists = "";
	private String c_afferent_fmjson = "";
	private String c_afferent_scflag = "0";
	private String c_afferent_zfflag = "0";
	private String c_cur_tmp_fmstr = "";
	private String c_cur_tmp_nystr = "";
	private String cur_web_xcsid = "";
	List<String> tmppic_list = new ArrayList<String>();
	private boolean c_tmp_is_scflag = false;// h5更新标志
	private boolean c_tmp_is_editflag = false;// h5更新标志
	private boolean c_cur_ischunqx = false;
	private int c_tmp_is_locsave = 0;// 是否放回列表标志 0=否 1=是
	private String c_tmp_pdf_file = "";
    Button btn_h5xcswebmain_yjth;
    RelativeLayout rlay_h5xcswebmain_yjth;
	ImageView img_h5xcswebmain_yjthclose;
	private ProgressDialog progressDialog;
	private View loadshowFramelayout = null;

    private String uploadaliyunoss(String c_inlocfile, int picBzpic) {
        String c_afferent_file = c_inlocfile;
        String ossurl_prex = "";
        try {
            // 获取到相册图片的路径
            if (c_afferent_file.indexOf("?") > 0)
                c_afferent_file = c_afferent_file.substring(0, c_afferent_file.indexOf("?"));
            if (!((pubapplication) this.getApplication()).alioss_uploadfs.equalsIgnoreCase("1")) {
                return ossurl_prex;
            }
            Uri c_requesturi = null;
            // 检查拍照实际地址
            BitmapFactory.Options c_options = new BitmapFactory.Options();
            c_options.inJustDecodeBounds = true;
            if (Build.VERSION.SDK_INT >= 29 && c_afferent_file.indexOf(getPackageName()) <= 0) {
                // android 10录制的视频位置不可直接访问，需要通过ContentProvider访问。
                // 图片位置自己公共目录也需要转换地址才可访问
                try {
                    c_requesturi = ((pubapplication) this.getApplication()).getImageContentUri(this, c_afferent_file);
                    ParcelFileDescriptor fd = getContentResolver().openFileDescriptor(c_requesturi, "r");
                    BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, c_options);
                } catch (Exception e) {
                }
            } else {
                BitmapFactory.decodeFile(c_afferent_file, c_options);
            }
            // 上传文件名称
            String c_cur_headstr = "w_" + c_options.outWidth + "__h_" + c_options.outHeight;
            if (picBzpic == 2) {
                // 方面时处理
                c_cur_headstr = "_fm" + cur_web_xcsid;
            }
            String objectName = ((pubapplication) this.getApplication()).readaliyunuploadpath(((pubapplication) this.getApplication()).c_pub_cur_user, cur_web_xcsid, "0",
                    c_afferent_file, 35, c_cur_headstr, "");// 上传文件名

            PutObjectRequest put = null;
            if (Build.VERSION.SDK_INT >= 29 && c_afferent_file.indexOf(getPackageName()) <= 0) {
                //图片位置自己公共目录也需要转换地址才可访问
                String n_temp_loc = objectName.substring(objectName.lastIndexOf("/") + 1);
                //先复制一下文件到本地
                boolean ispubtmpcopy = ((pubapplication) this.getApplication()).pubfilecopyFile(this, c_requesturi, c_afferent_file, ((pubapplication) this.getApplication()).PIC_TEMP_MYPATH + n_temp_loc);
                if (ispubtmpcopy) {
                    String c_tmp_result_path = ((pubapplication) this.getApplication()).PIC_TEMP_MYPATH + n_temp_loc;
                    put = new PutObjectRequest(((pubapplication) this.getApplication()).alioss_wxxcxbucket, objectName, c_tmp_result_path);
                    PutObjectResult vput = ((pubapplication) this.getApplication()).alioss_wxxcxoss.putObject(put);
                    if (vput.getStatusCode() == 200) {
                        ossurl_prex = ((pubapplication) this.getApplication()).alioss_wxxcxpoint + "/" + objectName;
                    }
                }
            } else {
                put = new PutObjectRequest(((pubapplication) this.getApplication()).alioss_wxxcxbucket, objectName, c_afferent_file);
                PutObjectResult vput = ((pubapplication) this.getApplication()).alioss_wxxcxoss.putObject(put);
                if (vput.getStatusCode() == 200) {
                    ossurl_prex = ((pubapplication) this.getApplication()).alioss_wxxcxpoint + "/" + objectName;
                }
            }
        } catch (Exception e) {
        }
        return ossurl_prex;
	}

	private String s_tmp_xcsset_date = "";
	private void callwebtwourl() {
        if (progressDialog.isShowing()) {
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.hide();
        }
		String pdf_pic_token = MD5.lowMD5("view_book_" + c_afferent_mbid);
		//1-表示收藏浏览 2-表示分享浏览
		String br_zt = "0";
		if (c_afferent_scflag.equalsIgnoreCase("1") && c_afferent_zfflag.equalsIgnoreCase("1")) {
			br_zt = "1";
		} else if (c_afferent_scflag.equalsIgnoreCase("2") && c_afferent_zfflag.equalsIgnoreCase("1")) {
			br_zt = "2";
		}
        String tmp_urlhttp_main = ((pubapplication) this.getApplication()).c_cur_dgxc_domain + ((pubapplication) this.getApplication()).c_read_xcs_dtshow;// 主链接地址
        tmp_urlhttp_main = tmp_urlhttp_main + "?c_xid=" + c_afferent_mbid + "&c_sign=" + pdf_pic_token + "&c_nopic=1&c_zt=" + br_zt;
        callopenwebtwo(tmp_urlhttp_main, c_cur_tmp_fmstr.length() == 0 ? c_afferent_fmjson : c_cur_tmp_fmstr, c_cur_tmp_nystr.length() == 0 ? c_afferent_imglists : c_cur_tmp_nystr);
    }

	private void callopenwebtwo(String wxpay_url, String cs_one, String cs_two) {
		if (((pubapplication) this.getApplication()).isNetworkAvailable()) {
            closeloadshowpar(true, 0);
			// 调用webview
			Intent nintent = new Intent();
			nintent.setClass(this, coopwebmain.class);
			Bundle bunow = new Bundle();
			bunow.putString("c_cur_url", wxpay_url);
			bunow.putString("c_cur_user", "");
			bunow.putString("c_cur_username", "");
			bunow.putString("c_cur_userpic", "");
			bunow.putString("c_cur_usersex", "");
			bunow.putString("c_cur_area", "");
			bunow.putString("c_cur_areaname", "");
			bunow.putString("c_cur_wzgrade", "0");
			bunow.putInt("c_share", 1);
			bunow.putString("c_share_pic", "");
			bunow.putInt("c_share_sort", 0);
			bunow.putInt("c_share_ms", 0);
			bunow.putString("c_go_xcssort", "1");
			bunow.putString("c_go_fmjson", cs_one);
			bunow.putString("c_go_xcslist", cs_two);
			if (c_afferent_scflag.equalsIgnoreCase("2") && c_afferent_zfflag.equalsIgnoreCase("1")) {
				bunow.putString("c_go_xcsxid", cur_web_xcsid);
			} else {
				bunow.putString("c_go_xcsxid", "0");
			}
			nintent.putExtras(bunow);
			startActivity(nintent);
            closeloadshowpar(false, 1000);
		} else {
			((pubapplication) this.getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}
    private Handler load_handler;
	private void load_Thread(final int msg, int isloading) {
		// 开启线程取数据
		if(isloading==1){
			closeloadshowpar(true,0);
		}
		new Thread(new Runnable() {
			public void run() {
				// 在自线程中不可直接操作ui控件，可使用此方法进行数据查询。
				Looper.prepare();
				// 4-登录 3-合成
				Message m = new Message();
				m.what = msg;
				Bundle b = new Bundle();
				if (msg == 4) {
					// 登录
					boolean isexception = linkwebxcsuser();
					if (isexception) {
						((pubapplication) getApplication()).c_pub_cur_xxtsflag = "1";
					}
					b.putBoolean("msg_a", isexception);// 是不用登录
					m.setData(b);
				} else if (msg == 3) {
					// 上传修改代码
					if (cur_web_xcsid.length() > 0) {
						// h5更新原有
						uploadwebxcspic();
						editwebxcsdata();
					} else {
						// h5增加新的
						savewebxcsdata();
					}
				}
				load_handler.sendMessage(m);
				Looper.loop();
			}
		}).start();
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1016) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ((pubapplication) this.getApplication()).addsdquanxian(1);
                ImageSelector.builder()
                        .useCamera(false) // 设置是否使用拍照
                        .setSingle(true)  //设置是否单选
                        .canPreview(true) //是否可以预览图片，默认为true
                        .start(this,1014);
            } else {
                ((pubapplication) getApplication()).showQXJJDialog(this, 0, false, new pubapplication.QXCallback() {
                    @Override
                    public void onResponse(Boolean flag) {
                        if (flag) {
                            finish();
                        }
                    }
                });
            }
        } else if (requestCode == 1017) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ((pubapplication) this.getApplication()).addsdquanxian(1);
                c_cur_ischunqx = true;
                ((pubapplication) this.getApplication()).addsdquanxian(1);
                if (btn_h5xcswebmain_yjth.getText().toString().equalsIgnoreCase(getResources().getString(R.string.xcs_hypzp))) {
                    mWebmainView.loadUrl("javascript:htmlRd.cancelReplaState(0);");
                }
                //文件检索
                closeloadshowpar(true,0);
                rlay_h5xcswebmain_yjth.setVisibility(View.GONE);
                img_h5xcswebmain_yjthclose.setVisibility(View.GONE);
                Search_locimg c_search_locimg = new Search_locimg();
                c_search_locimg.start();
            } else {
                c_cur_ischunqx = false;
                ((pubapplication) this.getApplication()).showExceptionDialog(this);
            }
        }
    }

    private void closeloadshowpar(boolean isvisible, int delaytime) {
        if (isvisible) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, delaytime);
        }
    }

	//退出页面
	Dialog d_hint_dialog;
	
	private void closepub(){
		if(progressDialog.isShowing()){
			progressDialog.setCanceledOnTouchOutside(true);
			progressDialog.hide();
		}
		c_tmp_is_locsave = 0;// 不转入本地列表
		if(c_tmp_is_editflag){
			//提示
			d_hint_dialog = new AlertDialog.Builder(H5xcswebmain.this)
            .setTitle(R.string.hint_title)
            .setMessage("当前页面已经编辑，是否保存？")
            .setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dlg, int sumthin) {
                    // 继续
                    if(((pubapplication)H5xcswebmain.this.getApplication()).c_pub_cur_user.length()>0){
                    	c_tmp_is_locsave = 1;// 转入本地列表
                    	savelocdata();//保存本地
        			}else{
        				//跳转用户登录
        				Intent i =new Intent();
        				i.setClass(H5xcswebmain.this, UserLogin.class);
        				startActivity(i);
        			}
                }
            })
            .setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dlg, int sumthin) {
                    closeacitvity();
                }
            }).show();
		}else{
			closeacitvity();
		}
	}
	private void closeacitvity(){
		if(c_tmp_is_locsave==0){
			if (c_tmp_is_scflag) {
				setResult(Activity.RESULT_OK);
				if (!s_tmp_xcsset_date.equalsIgnoreCase(((pubapplication) this.getApplication()).s_xcsset_date)) {
					SharedPreferences app_ivval = getSharedPreferences("app_xcs_set", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = app_ivval.edit();
					editor.putString("s_xcsset_date", s_tmp_xcsset_date);
					editor.commit();//提交修改
					((pubapplication) this.getApplication()).s_xcsset_date = s_tmp_xcsset_date;
				}
			}else{
				//扫描更新
				if(s_tmp_xcsset_date.length()==0){
					if (!s_tmp_xcsset_date.equalsIgnoreCase(((pubapplication) this.getApplication()).s_xcsset_date)) {
						SharedPreferences app_ivval = getSharedPreferences("app_xcs_set", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = app_ivval.edit();
						editor.putString("s_xcsset_date", s_tmp_xcsset_date);
						editor.commit();//提交修改
						((pubapplication) this.getApplication()).s_xcsset_date = s_tmp_xcsset_date;
					}
				}
			}
			finish();
			overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
		}
	}

	//重写返回健
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			//判断是否退回上一个页面
			closepub();
		}
		return false;
	}
	@Override
	protected void onResume() {
		super.onResume();
		mWebmainView.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		mWebmainView.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onStart(){
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
    @Override
    protected void onDestroy() {
        File file_tmp = new File(c_tmp_pdf_file);
        if (file_tmp.exists()) {
            file_tmp.delete();
        }
        if (tmppic_list != null && tmppic_list.size() > 0) {
            for (int i = 0; i < tmppic_list.size(); i++) {
                File file_loc_tmp = new File(tmppic_list.get(i).toString());
                if (file_loc_tmp.exists()) {
                    file_loc_tmp.delete();
                }
            }
        }
        if (mWebmainView != null) {
            mWebmainView.getSettings().setDomStorageEnabled(false);
            mWebmainView.getSettings().setGeolocationEnabled(false);
            mWebmainView = null;
        }
        if (progressDialog != null) {
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.dismiss();
            progressDialog.cancel();
            progressDialog = null;
        }
        if (d_hint_dialog != null) {
            d_hint_dialog.cancel();
            d_hint_dialog.dismiss();
            d_hint_dialog = null;
        }
		super.onDestroy();
	}
}
