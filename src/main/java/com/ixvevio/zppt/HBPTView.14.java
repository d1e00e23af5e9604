package com.ixvevio.zppt;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.MusicPlayer;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HBPTView extends LanBaseActivity {
	
	private WebView mWebmainView = null;
	FrameLayout flay_hbptview_sylist = null;
    private ProgressDialog progressDialog;
	Button btn_hbptview_thpic;
	ImageView img_frameewmshow;//当前二维码图片
	ImageView img_framezjsy_pic;
	private int c_afferent_num = 2;
	private int c_afferent_oldnum = 0;
	private String c_afferent_xl = "";
	private String c_afferent_piclist = "";
	private String c_afferent_flag = "0";
	private float i_tmp_moren_w = 351;
	private float i_tmp_moren_h = 351;
	private String c_cur_ptmb_falg = "0";
	private String c_cur_ptmb_type = "0";
	private String c_cur_ptmb_pic = "";
	private String c_tmp_zjsy_pic = "";
	private String c_tmp_sel_pic = "";
	List<String> tmppic_list = new ArrayList<>();
	private MusicPlayer cur_mp3play = new MusicPlayer();
	private String cur_mp3_url = "";
	private boolean c_cur_ischunqx = false;
	private View loadshowFrameImagelayout = null;
	private String c_cur_zd_ewmpic = "";
	private String c_cur_zd_ewmtxt = "";
    private int c_cur_zd_ewmcss = 1;
    private int c_cur_zd_ewmwz = 4;
    private int c_cur_zd_ewmth = 1;
    private String cur_hl_itemid = "";
	private String cur_hl_is3d = "0";
	private String cur_hl_lat = "";
	private String cur_hl_lng = "";
	private String c_tmp_img_locstr = "http://androidimg_";
	private boolean c_tmp_isyouedit_flag = false;
	private String SD_CARD_PICPATH = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 2001:
				if (resultCode == RESULT_OK) {
					if(((pubapplication)getApplication()).c_cur_web_imgurl.length()>1){
						cur_mp3_url = ((pubapplication)getApplication()).c_cur_web_imgurl;
						// Remote URLs are passed on unchanged; only local sources are cached under
						// an MD5-derived name so repeated picks of the same file reuse one copy.
						if(cur_mp3_url.indexOf("http://")==0||cur_mp3_url.indexOf("https://")==0){
						}else{
							String mp3Name = MD5.getMD5(cur_mp3_url);
							mp3Name += ".mp3";
							File folder = new File(((pubapplication)getApplication()).VIDEO_TEMP_MYPATH);
							File mp3File = new File(folder,mp3Name);
							if(mp3File.exists()){
								cur_mp3_url = mp3File.getAbsolutePath();
							}else{
								// If the copy fails, cur_mp3_url keeps the original local path and
								// playback is attempted from there.
								if(((pubapplication)getApplication()).copyFile(cur_mp3_url,((pubapplication)getApplication()).VIDEO_TEMP_MYPATH+mp3Name)){
									cur_mp3_url = ((pubapplication)getApplication()).VIDEO_TEMP_MYPATH+mp3Name;
								}
							}
						}
						initmp3data(cur_mp3_url);
					}
				}
				break;
			case 1001: //相册文件选取
				if (resultCode == RESULT_OK) {
					ArrayList<String> mImgPathList = data.getStringArrayListExtra("select_result");
					if (mImgPathList.size()>0){
						c_tmp_isyouedit_flag = true;
						BitmapFactory.Options opts_qj = new BitmapFactory.Options();
						// Only bounds are decoded here, so no pixel memory is allocated; outWidth
						// and outHeight are all that is used.
						opts_qj.inJustDecodeBounds = true;
						// On Q and later, a picked path outside this app's package directory is
						// read through a content Uri, since direct file access to shared storage
						// may be refused; paths containing the package name after index 0 are read
						// as plain files.
						if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q && mImgPathList.get(0).indexOf(this.getPackageName())<=0){
							try {
								Uri qj_uri = ((pubapplication) getApplication()).getImageContentUri(this, mImgPathList.get(0));
								BitmapFactory.decodeFileDescriptor(getContentResolver().openFileDescriptor(qj_uri, "r").getFileDescriptor(), null, opts_qj);
							}catch (Exception e){}
						}else{
							BitmapFactory.decodeFile(mImgPathList.get(0), opts_qj);
						}
						int w_qj = opts_qj.outWidth;
						int h_qj = opts_qj.outHeight;
						// The element is scaled to a fixed width of 200 keeping the aspect ratio,
						// e.g. a 1000x1500 image gives a ratio of 5 and a height of 300. If
						// decoding failed, outWidth stays 0 and the ratio is zero.
						double n_bl_qj = Float.valueOf(w_qj)/200;
						h_qj = (int)(Float.valueOf(h_qj)/n_bl_qj);
						// Element ids are "az" plus the current millisecond time, so two inserts
						// in the same millisecond would share an id.
						cur_hl_itemid = "az"+System.currentTimeMillis();
						// c_tmp_img_locstr is prefixed to local paths so the page can tell a
						// device file from a web URL.
						mWebmainView.loadUrl("javascript:AddElements(0,'"+cur_hl_itemid+"','"+c_tmp_img_locstr+mImgPathList.get(0)+"','',200,"+h_qj+");");
					}else{
						((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_czyc));
					}
				}
				break;
			case 1002: //模板素材
				if (resultCode == RESULT_OK) {
					SharedPreferences shfxzs_qjmbzs = getSharedPreferences("tmp_create_qjmbzs", 0);
					String c_sc_pic = shfxzs_qjmbzs.getString("qjzs_pic", null);
					String c_sc_w = shfxzs_qjmbzs.getString("qjzs_w", null);
					String c_sc_h = shfxzs_qjmbzs.getString("qjzs_h", null);
					String c_sc_c = shfxzs_qjmbzs.getString("qjzs_c", null);
					c_tmp_isyouedit_flag = true;
					cur_hl_itemid = "az"+System.currentTimeMillis();
					// The width and height strings are inserted unquoted as JavaScript numbers; if
					// a key is missing they become the literal text null.
					mWebmainView.loadUrl("javascript:AddElements(2,'"+cur_hl_itemid+"','"+c_sc_pic+"','"+c_sc_c+"',"+c_sc_w+","+c_sc_h+");");
				}
				break;
			case 1003: //摆层设置
				if (resultCode == RESULT_OK){
					// Flag "1" and the progress dialog mark a save in progress; the page is asked
					// to read back its body, and the dialog is expected to be closed when that
					// result returns.
					c_afferent_flag = "1";
					c_cur_ptmb_falg = "0";
					progressDialog.setMessage(getResources().getString(R.string.zppt_saveloading));
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.show();
					mWebmainView.loadUrl("javascript:jstoappreadbody(1);");
				}
				break;
			case 1004: //地图
				if (resultCode == RESULT_OK){
					SharedPreferences shuser_dw = getSharedPreferences("LatLngText", 0);
					cur_hl_lat = shuser_dw.getString("dw_lat", "");
					cur_hl_lng = shuser_dw.getString("dw_lng", "");
					String dw_keyname = shuser_dw.getString("dw_keyname", "");
					setmapewm("",cur_hl_lat,cur_hl_lng,dw_keyname);
				}
				break;
			case 1005: //拍照
				if (resultCode == RESULT_OK){
					c_tmp_isyouedit_flag = true;
					ArrayList<String> mImgPathList = data.getStringArrayListExtra("select_result");
					if (mImgPathList.size()>0){
						// In 3D mode the picked photo is kept in c_tmp_sel_pic and sent through
						// tx_kt(0) rather than replacing the image directly.
						if(cur_hl_is3d.equalsIgnoreCase("1")){
							c_tmp_sel_pic = mImgPathList.get(0);
							tx_kt(0);
						}else{
							mWebmainView.loadUrl("javascript:updateimgsrc('"+cur_hl_itemid+"','"+c_tmp_img_locstr+mImgPathList.get(0)+"');");
							loadwebpz(1000);
						}
						btn_hbptview_thpic.setVisibility(View.GONE);
					}else{
						((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgloaderror));
					}
				}
				break;
			case 1006: //二维码
				if (resultCode == RESULT_OK) {
					ArrayList<String> mImgPathList = data.getStringArrayListExtra("select_result");
					if (mImgPathList.size()>0){
						// Only one custom code image is kept: the previous file is deleted before
						// a new timestamped copy is made.
						if(c_cur_zd_ewmpic.length()>0){
							File old_cv_pic = new File(c_cur_zd_ewmpic);
							if(old_cv_pic.exists()){
								old_cv_pic.delete();
							}
						}
						String c_getfinal_heedpic = ((pubapplication)getApplication()).c_pub_cur_user+"_zdewm"+ "_" + System.currentTimeMillis() + ".jpg";
						if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q && mImgPathList.get(0).indexOf(this.getPackageName())<=0){
							// On Q and later a failed copy shows a message and returns, leaving
							// c_cur_zd_ewmpic and the stored settings unchanged.
							if(((pubapplication)getApplication()).pubfilecopyFile(this,null,mImgPathList.get(0),((pubapplication)getApplication()).XCS_TEMP_MYPATH+c_getfinal_heedpic)){
							}else{
								((pubapplication)getApplication()).showpubToast("图片加载失败！请检查是否有权限，再进行操作试试。");
								return;
							}
						}else{
							((pubapplication)getApplication()).copyFile(mImgPathList.get(0),((pubapplication)getApplication()).XCS_TEMP_MYPATH + c_getfinal_heedpic);
						}
						c_cur_zd_ewmpic = ((pubapplication)getApplication()).XCS_TEMP_MYPATH + c_getfinal_heedpic;
						// All code settings are written together so the stored picture, text and
						// layout values stay consistent.
						SharedPreferences shusewx_share = getSharedPreferences("app_pub_set", 0);
						SharedPreferences.Editor editor_sz = shusewx_share.edit();
						editor_sz.putString("s_ewm_pic", c_cur_zd_ewmpic);
						editor_sz.putString("s_ewm_txt", c_cur_zd_ewmtxt);
						editor_sz.putInt("s_ewm_css", c_cur_zd_ewmcss);
						editor_sz.putInt("s_ewm_wz", c_cur_zd_ewmwz);
						editor_sz.putInt("s_ewm_th", c_cur_zd_ewmth);
						editor_sz.commit();
						ImageManager2.from(this).displayImage(img_frameewmshow, c_cur_zd_ewmpic, R.drawable.empty_photo, 100, 100,0,1);
						setfxewm();
					}else{
						((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgloaderror));
					}
				}
				break;
			case 1007: //多图加载
				if (resultCode == RESULT_OK){
					ArrayList<String> mImgPathList = data.getStringArrayListExtra("select_result");
					if (mImgPathList.size()>0){
						String json_pic = "";
						// Empty paths are skipped; the rest are joined into a JSON array of
						// url/text objects. Paths are not escaped, so a quote in a path would
						// break the JSON.
						for (int ii = 0; ii < mImgPathList.size(); ii++) {
							if(mImgPathList.get(ii).length()>0){
								if(json_pic.length()==0){
									json_pic +="{\"url\":\""+mImgPathList.get(ii)+"\",\"text\":\"\"}";
								}else{
									json_pic +=","+"{\"url\":\""+mImgPathList.get(ii)+"\",\"text\":\"\"}";
								}
							}
						}
						c_afferent_piclist = "";
						// Any non-empty entry is longer than three characters, so this only checks
						// that at least one path was added.
						if(json_pic.length()>=3){
							c_afferent_piclist = "["+json_pic+"]";
						}
						c_afferent_num = mImgPathList.size();
						// c_afferent_oldnum keeps the largest image count seen so far, never
						// decreasing.
						if(c_afferent_oldnum < c_afferent_num){
							c_afferent_oldnum = c_afferent_num;
						}
						setweblay(1,"","",i_tmp_moren_w,i_tmp_moren_h);
						c_cur_ptmb_type = "0";
					}
				}
				break;
			case 1008: //背景模板选图
				if (resultCode == RESULT_OK){
					ArrayList<String> mImgPathList = data.getStringArrayListExtra("select_result");
					if (mImgPathList.size()>0){
						mWebmainView.loadUrl("javascript:changeBG(3,'"+c_tmp_img_locstr+mImgPathList.get(0)+"','"+c_cur_ptmb_type+"');");
					}
				}
				break;
			case 1009: //背景模板选图
				if (resultCode == RESULT_OK){
					// The previous shared bitmap is released before a new one is decoded into
					// c_pub_cur_main_bitmap.
					picrecycle();
					ArrayList<String> mImgPathList = data.getStringArrayListExtra("select_result");
					if (mImgPathList.size()>0){
						try {
							if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q && mImgPathList.get(0).indexOf(this.getPackageName())<=0){
								Uri clip_uri = ((pubapplication) getApplication()).getImageContentUri(this, mImgPathList.get(0));
								((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(this,clip_uri,null);
							}else{
								((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(mImgPathList.get(0), null);
							}
						} catch (OutOfMemoryError e) {
							BitmapFactory.Options opts_clip = new BitmapFactory.Options();
							opts_clip.inSampleSize = 4;
							if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q && mImgPathList.get(0).indexOf(this.getPackageName())<=0){
								Uri clip_uri = ((pubapplication) getApplication()).getImageContentUri(this, mImgPathList.get(0));
								((pubapplication) getApplication()).c_pub_cur_main_bitmap = ((pubapplication) getApplication()).getBitmapFromUri(this,clip_uri,opts_clip);
							}else{
								((pubapplication) getApplication()).c_pub_cur_main_bitmap = BitmapFactory.decodeFile(mImgPathList.get(0), opts_clip);
							}
						}
						if(((pubapplication) getApplication()).c_pub_cur_main_bitmap!=null){
							readclippic();
						}else{
							((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgloaderror)+mImgPathList.get(0));
						}
					}
				}
				break;
			case 1010: // 裁剪图片通知
				if (resultCode == RESULT_OK){
					// Each crop result overwrites the previous temporary file, which is deleted
					// first so only one stays on disk.
					if (SD_CARD_PICPATH.length() > 0) {
						File oldpicfile = new File(SD_CARD_PICPATH);
						if (oldpicfile.exists()) {
							oldpicfile.delete();
						}
					}
					SD_CARD_PICPATH = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + "pt_bgcuttmp" + System.currentTimeMillis() + ".jpg";
					// The cropped bitmap is taken from the application-wide c_pub_cur_main_bitmap
					// and saved as JPEG at quality 90.
					boolean o_cut_cur_picflag = ((pubapplication) getApplication()).Bitmaptofile(((pubapplication) getApplication()).c_pub_cur_main_bitmap, SD_CARD_PICPATH, 90);
					if (o_cut_cur_picflag) {
						mWebmainView.loadUrl("javascript:changeBG(3,'"+c_tmp_img_locstr+SD_CARD_PICPATH+"','"+c_cur_ptmb_type+"');");
					} else {
						((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgbigerror));
					}
				}
				break;
			case 1011: //水印图片
				if (resultCode == RESULT_OK) {
					ArrayList<String> mImgPathList = data.getStringArrayListExtra("select_result");
					if (mImgPathList.size()>0){
						if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q && mImgPathList.get(0).indexOf(this.getPackageName())<=0){
							Uri c_cur_uri = ((pubapplication)getApplication()).getImageContentUri(this,mImgPathList.get(0));
							Glide.with(this).load(c_cur_uri).into(img_framezjsy_pic);
						}else{
							Glide.with(this).load("file://"+mImgPathList.get(0)).into(img_framezjsy_pic);
						}
						c_tmp_zjsy_pic = mImgPathList.get(0);
					}
				}
				break;
			case 1015: //图片抠图
				if (resultCode == RESULT_OK) {
					if(((pubapplication) getApplication()).c_pub_cur_main_bitmap!=null) {
						// Series "870" saves to one fixed file per user and adds a random query so
						// the page reloads it instead of showing a cached copy.
						if(c_afferent_xl.equalsIgnoreCase("870")){
							String c_save_kt_picurl = ((pubapplication) getApplication()).PIC_TEMP_MYPATH+((pubapplication) getApplication()).c_pub_cur_user+ "_tmp_kthz.png";
							boolean save_ktdh_bcfalg = ((pubapplication) getApplication()).Bitmaptofile_png(((pubapplication) getApplication()).c_pub_cur_main_bitmap, c_save_kt_picurl, 100);
							if(save_ktdh_bcfalg){
								((pubapplication) getApplication()).c_cur_tphz_url = c_save_kt_picurl;
								((pubapplication) getApplication()).c_cur_tphz_w = ((pubapplication) getApplication()).c_pub_cur_main_bitmap.getWidth();
								((pubapplication) getApplication()).c_cur_tphz_h = ((pubapplication) getApplication()).c_pub_cur_main_bitmap.getHeight();
								mWebmainView.loadUrl("javascript:updateimgsrc('"+cur_hl_itemid+"','"+c_tmp_img_locstr+""+c_save_kt_picurl+"?v="+ Math.random()+"','"+((pubapplication) getApplication()).c_cur_tphz_w+"','"+((pubapplication) getApplication()).c_cur_tphz_h+"');");
								loadwebpz(1000);
								btn_hbptview_thpic.setVisibility(View.GONE);
							}else{
								((pubapplication) getApplication()).showpubDialog(this, getResources().getString(R.string.hint_title),"图片抠图失败，请稍等试试.");
							}
						}else{
							String c_fgsel_cur_newpic = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + "tmp_fgsel"+ System.currentTimeMillis() + ".png";
							boolean save_fgsel_bcfalg = ((pubapplication) getApplication()).Bitmaptofile_png(((pubapplication) getApplication()).c_pub_cur_main_bitmap, c_fgsel_cur_newpic, 100);
							if(save_fgsel_bcfalg){
								// Other series use a new timestamped file each time, tracked in
								// tmppic_list.
								tmppic_list.add(c_fgsel_cur_newpic);
								mWebmainView.loadUrl("javascript:updateimgsrc('"+cur_hl_itemid+"','"+c_tmp_img_locstr+""+c_fgsel_cur_newpic+"');");
								loadwebpz(1000);
								btn_hbptview_thpic.setVisibility(View.GONE);
							}else{
								((pubapplication) getApplication()).showpubToast("图片抠图失败，请稍等试试.");
							}
						}
						// The shared bitmap is released once it has been written to a file.
						picrecycle();
					}else{
						((pubapplication) getApplication()).showpubToast("图片加载失败，请稍等试试.");
					}
				}
				break;
			case 1016: //前景设置
				if (resultCode == RESULT_OK){
					c_tmp_isyouedit_flag = true;
					ArrayList<String> mImgPathList = data.getStringArrayListExtra("select_result");
					if (mImgPathList.size()>0){
						Intent o_clip = new Intent(HBPTView.this, ClipFGPic.class);
						Bundle b_clip_cj = new Bundle();
						b_clip_cj.putInt("c_go_fs", 2);
						b_clip_cj.putString("c_go_url", mImgPathList.get(0));
						o_clip.putExtras(b_clip_cj);
						// The chosen picture goes to ClipFGPic first; its result arrives as
						// request 1015 and is handled by the cutout branch.
						startActivityForResult(o_clip, 1015);
						overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
					}else{
						((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgloaderror));
					}
				}
				break;
			case 1017:
				if (resultCode == RESULT_OK){
					c_tmp_isyouedit_flag = true;
					ArrayList<String> mImgPathList = data.getStringArrayListExtra("select_result");
					if (mImgPathList.size()>0){
						c_tmp_sel_pic = mImgPathList.get(0);
						mWebmainView.loadUrl("javascript:updateimgsrc('"+cur_hl_itemid+"','"+c_tmp_img_locstr+mImgPathList.get(0)+"');");
						loadwebpz(1000);
						loadshowFrameImagelayout.setVisibility(View.GONE);
						// The watermark list is built and loaded on first use only.
						if(flay_hbptview_sylist == null){
							HBPTView.this.tptxinit();
							HBPTView.this.load_Thread(7,0,"","1");
						}
						flay_hbptview_sylist.setVisibility(View.VISIBLE);
						btn_hbptview_thpic.setVisibility(View.GONE);
					}else{
						((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.qjlb_imgloaderror));
					}
				}
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 2003:
			case 2004:
				// Only the first permission result is checked; 2003 opens the camera picker and
				// 2004 opens the material picker.
				if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					c_cur_ischunqx = true;
					((pubapplication)getApplication()).addsdquanxian(1);
					if(requestCode==2003){
						ImageSelector.builder().useCamera(true).setSingle(true).canPreview(false).start(this, 1005);
					}else{
						HBPTView.this.readscpic();
					}
				} else {
					c_cur_ischunqx = false;
					((pubapplication)getApplication()).showExceptionDialog(HBPTView.this);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 当是返回键时关闭当前窗口
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closepub();
		}
		// Returning false for every key, including back, lets the system apply its default
		// handling after closepub() runs.
		return false;
	}

	@Override
	protected void onResume() {
		// Music is paused both when returning and when leaving while a template picture is set, so
		// it never keeps playing without the user starting it again.
		if (c_cur_ptmb_pic.length() > 0) {
			if(cur_mp3play!=null){
				cur_mp3play.pauseMusic();
			}
		}
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		if (c_cur_ptmb_pic.length() > 0) {
			if(cur_mp3play!=null){
				cur_mp3play.pauseMusic();
			}
		}
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
