package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixvevio.mask.mediaprojection.interfaces.MediaRecorderCallback;
import com.ixvevio.mask.mediaprojection.utils.MediaProjectionHelper;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

public class H5xcswebinfo extends LanBaseActivity {

	private ProgressDialog progressDialog;
	FrameLayout flay_h5dhwebmain_load; 
	LinearLayout lay_h5dhwebmain_lpProBar,lay_h5dhwebmain_dhcd; 
	TextView txt_h5dhwebmain_lphint;
	

	EditText edt_frameh5dhset_title;
	Timer jsq_timer;

	private View loadshowFrameVIPlayout = null;
	private WebView mWebmainView = null; // 新建 MainView

	private void onFrameVIPInit() {
		ImageView img_close = (ImageView) loadshowFrameVIPlayout
				.findViewById(R.id.img_close_framevipshow);
		img_close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loadshowFrameVIPlayout.setVisibility(View.GONE); // 隐藏购买获本动画布局
			}
		});
		TextView txt_dxts = (TextView) loadshowFrameVIPlayout
				.findViewById(R.id.txt_framevipshowshow_dxts);
		txt_dxts.setText("《" + c_afferent_title + "》" + getResources().getString(R.string.pay_jsts_a) + c_afferent_price + getResources().getString(R.string.pay_jsts_b));
		Button btn_qjjs = (Button) loadshowFrameVIPlayout
				.findViewById(R.id.btn_framevipshow_qjjs);
		btn_qjjs.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				jumpxcjspay();
				loadshowFrameVIPlayout.setVisibility(View.GONE); // 隐藏购买获本动画布局
			}
		});
		Button btn_sjhy = (Button) loadshowFrameVIPlayout
				.findViewById(R.id.btn_framevipshow_sjhy);
		btn_sjhy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Falls back to the default domain when no current web domain is set.
				String web_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if(web_url.length() == 0){
					web_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				web_url += ((pubapplication) getApplication()).c_wyx_help_hyfwb
						+ "?c_dj=2&c_fs=1&c_app=a"
						+ getResources().getString(R.string.name_lm)
						+ "&c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
				callopenweb(web_url, 0, 0, "", "", "");
				loadshowFrameVIPlayout.setVisibility(View.GONE); // 隐藏购买获本动画布局
			}
		});
	}

	private Handler load_handler = null;

	private int tmp_cur_isscloading;
	private String c_afferent_locid = "";
	private String c_afferent_xcsid = "";
	private String c_afferent_title = "";
	private String c_afferent_dgmbid = "";
	private String c_afferent_dgmp3 = "";
	private String c_afferent_dgcspz = "";
	private String c_afferent_piclist = "";
	private String c_afferent_price = "0";
	private String c_afferent_flag = "0";
	private String c_afferent_tag = "";
	private String c_afferent_istb = "0";
	private int c_afferent_lyfs = 1;
	private String c_cru_tmp_mbid = "", c_cru_tmp_isxgmb = "",
			c_cru_tmp_mbmp3 = "", c_cru_tmp_mbcspz = "";
	String c_cur_locvediofile;

	/**
	 * 读取网页播放内容数据
	 */
	private String readwebdhshowdata() {
		String c_rc = "";
		try {
			String c_tmp_xcsid = "";
			// Only source mode 1, or a forced "1" in istb, sends the real xcsid; otherwise "0" is
			// used, and the MD5 signature is built from the same id.
			if (c_afferent_lyfs == 1) {
				c_tmp_xcsid = c_afferent_xcsid;
			}
			if (c_afferent_istb.equalsIgnoreCase("1")) {
				c_tmp_xcsid = c_afferent_xcsid;
			}
			if (c_tmp_xcsid.length() == 0) {
				c_tmp_xcsid = "0";
			}
			String md5 = MD5.lowMD5("read_xcs_share_" + c_tmp_xcsid);
			String url = ((pubapplication) getApplication()).c_cur_dgxc_domain
					+ ((pubapplication) getApplication()).c_read_xcs_dgxc + "/"
					+ c_afferent_lyfs + "_" + c_tmp_xcsid + "_" + md5 + "";
			url += "?c_uid="
					+ ((pubapplication) getApplication()).c_pub_cur_user
					+ "&c_hyzt="
					+ ((pubapplication) getApplication()).c_pub_cur_uservip
					+ "&c_app=a" + getResources().getString(R.string.name_lm);
			// Values chosen in this session win over the ones passed in at start.
			if (c_cru_tmp_mbid.length() > 0) {
				url += "&c_mbid=" + c_cru_tmp_mbid;
			} else {
				if (c_afferent_dgmbid.length() > 0) {
					url += "&c_mbid=" + c_afferent_dgmbid;
				}
			}
			if (c_cru_tmp_isxgmb.length() > 0) {
				url += "&c_isxgmb=" + c_cru_tmp_isxgmb;
			}
			if (c_cru_tmp_mbcspz.length() > 0) {
				url += "&c_cspz=" + c_cru_tmp_mbcspz;
			} else {
				if (c_afferent_dgcspz.length() > 0) {
					url += "&c_cspz=" + c_afferent_dgcspz;
				}
			}
			// Display and tag parameters are added only when no picture list was passed in.
			if(c_afferent_piclist.length() == 0){
				url += "&c_show=1";
				if(c_afferent_tag.length() > 0){
					String tagstr = c_afferent_tag;  
			        try {  
			        	tagstr = URLEncoder.encode(tagstr, "UTF-8");  
			        } catch (UnsupportedEncodingException e) {  
			              
			        }
			        url += "&c_tag="+tagstr;
				}
			}
			String lc_mbtitle = edt_frameh5dhset_title.getText().toString();
			if(lc_mbtitle.length() > 0){
				// Quotes become full-width marks and line breaks become <br> before encoding, and
				// the cleaned title is kept in c_afferent_title.
				lc_mbtitle=lc_mbtitle.replace("'", "‘");
				lc_mbtitle=lc_mbtitle.replace("\"", "“");
				lc_mbtitle=lc_mbtitle.replace("\n", "<br>");
				c_afferent_title = lc_mbtitle;
		        try {  
		        	lc_mbtitle = URLEncoder.encode(lc_mbtitle, "UTF-8");  
		        } catch (UnsupportedEncodingException e) {  
		              
		        }
		        url += "&c_mbtitle="+lc_mbtitle;
			}
			String lc_cur_name = ((pubapplication) getApplication()).c_pub_cur_name;
			if(lc_cur_name.length() > 0){
		        try {  
		        	lc_cur_name = URLEncoder.encode(lc_cur_name, "UTF-8");  
		        } catch (UnsupportedEncodingException e) {  
		              lc_cur_name="";
		        }
		        url += "&c_uname="+lc_cur_name;
			}
			if(c_afferent_lyfs == 4){
				url += "&c_ismusic=0";
			}
			String lc_upic = ((pubapplication) getApplication()).c_pub_cur_pic;
			url += "&c_upic="+lc_upic;
			String lc_content = pubfunc.getContent(url, "utf-8", 6);
			// A 400 reply is treated like an empty result; any exception also returns "".
			if (lc_content.equalsIgnoreCase("http_error_400")) {
				lc_content = "";
			} 
			c_rc = lc_content;
		} catch (Exception e) {

		}
		return c_rc;
	}

	int i_sp_duration;
	private String c_cur_tmp_locmp3, c_tmp_all_txtcmd;
	String c_tmp_locvediofile;
	String c_cur_vediopath, c_cur_tmp_r;
	private String c_cur_tmp_locmp3_all;
	int c_jt_z;
	String c_jt_bv;
	boolean b_cur_iscrepic;

	// 提示生成视频所需时间，确认后开始录制
	private void readscmp4() {
		if(c_jt_curdhscnum > 1){
			// Estimate allows 1.5 s of work per second of content, e.g. 100 s gives 150 s,
			// reported as 150/60+1 = 3 minutes; under 60 s it is always shown as 1 minute.
			int num_s = (int) (1.5 * Float.valueOf(c_jt_curdhscnum));
			String c_mp4stime = "生成视频估计至少需要 " + (num_s / 60 + 1) + " 分钟";
			if (num_s > 120) {
				c_mp4stime = "由于图片较多，生成视频估计至少需要 " + (num_s / 60 + 1)
						+ " 分钟";
			}
			if (num_s < 60) {
				c_mp4stime = "生成视频估计需要 1 分钟";
			}
			c_mp4stime += "才能完成，到时请耐心等待(生成过程中无法中断)。";
			// Flag "1" with a known xcsid means a free-for-a-limited-time item, so no membership
			// note is added.
			if (c_afferent_flag.equalsIgnoreCase("1") 
					&& c_afferent_xcsid.length() > 0) {
				// 限时免费
			} else {
				// VIP levels 1, 2, 5 and 6 may save the generated video, so they get no warning.
				if (((pubapplication) getApplication()).c_pub_cur_uservip
						.equalsIgnoreCase("1")
						|| ((pubapplication) getApplication()).c_pub_cur_uservip
								.equalsIgnoreCase("2")
						|| ((pubapplication) getApplication()).c_pub_cur_uservip
								.equalsIgnoreCase("5")
						|| ((pubapplication) getApplication()).c_pub_cur_uservip
								.equalsIgnoreCase("6")) {

				} else {
					if(c_afferent_lyfs == 2){
						c_mp4stime += "\n视频生成后只有会员才能保存到您手机上。";
					}else{
						c_mp4stime += "\n视频生成后只有会员或已下单制作的才能保存到您手机上。";
					}
				}
			}
			// 弹出提示
			new AlertDialog.Builder(this)
					.setTitle(
							getResources().getString(R.string.hint_title))
					.setMessage(c_mp4stime)
					.setPositiveButton(
							getResources().getString(R.string.queding_btn),
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int whichButton) {
									// Recording starts half a second after the dialog closes, so
									// the dialog is gone before the screen is captured.
									new Handler()
											.postDelayed(
													new Runnable() {
														public void run() {
															readscclmp4();
														}
													},
													500);
								}
							})
					.setNegativeButton(
							getResources()
									.getString(R.string.quxiao_btn),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									// Cancelling clears the busy flag so generation can be started
									// again.
									tmp_cur_isscloading = 0;
								}
							}).create().show();
		}else{
			((pubapplication) getApplication()).showpubDialog(
					this,
					getResources().getString(R.string.hint_title),
					"对不起，数据加载异常("+c_jt_curdhscnum+"秒)，无法生成视频!");
		}
	}

	private void readscclmp4() {
		// Busy flag is set before recording and cleared only on failure or cancel, so repeated
		// taps do not start a second recording.
		tmp_cur_isscloading = 1;
		readopenweb(0, 1);
		// The page is told to start playback two seconds after it is reopened, giving it time to
		// load before the recorder captures it.
		new Handler()
		.postDelayed(
				new Runnable() {
					public void run() {
						mWebmainView.loadUrl("javascript:wy_btn_sz(1,1);");
					}
				},
				2000);
		
		MediaProjectionHelper
				.getInstance()
				.startMediaRecorder(
						c_cur_vediopath,
						c_tmp_locvediofile,
						1,
						0,
						0,
						new MediaRecorderCallback() {
							@Override
							public void onSuccess(File file) {
								super.onSuccess(file);
								// Encoding starts only after the recorder delivers the file;
								// tmp_meg 0 allows the music to be looped.
								lpffmpegmp4mp3(0);
							}

							@Override
							public void onFail() {
								super.onFail();
								tmp_cur_isscloading = 0;
								// The progress dialog is made dismissable before closing it, so
								// the user is not left behind a modal dialog if dismissal fails.
								progressDialog.setCanceledOnTouchOutside(true);
								progressDialog.dismiss();
								Message message = new Message();
								message.what = 20;
								Bundle bundle = new Bundle();
								bundle.putString("msg_a", "视频生成失败，请稍后再试试。");
								message.setData(bundle);
								load_handler.sendMessage(message);
								((pubapplication) getApplication()).showpubToast("生成视频失败！请稍后再试试。");
							}
						});
		lay_h5dhwebmain_dhcd.setVisibility(View.GONE);
		flay_h5dhwebmain_load.setBackgroundColor(0x00000000);
		flay_h5dhwebmain_load.setVisibility(View.VISIBLE);
		lay_h5dhwebmain_lpProBar.setVisibility(View.VISIBLE);
		txt_h5dhwebmain_lphint.setText("正在制作(不要操作手机)总长" + c_jt_curdhscnum + "秒：");
		b_cur_iscrepic = true;//当前是否正在创建图片
		c_jt_curpagenum = 1;//当前定时读秒数据
	}
	
	private void lpffmpegmp4mp3(int tmp_meg) {
		int mwidth = mWebmainView.getWidth();
		int mhigth = mWebmainView.getHeight();
		// Top offset of the crop skips the custom title bar, the status bar and one extra pixel,
		// so only the web content remains in the video.
		int theight = getResources().getDimensionPixelSize(
				R.dimen.photo_thum_48)//titlebar自定义标题栏下端
				+ ((pubapplication) getApplication()).getStatusHeight(this)
				+ 1;
		// Width and height are bumped to even numbers because the crop output must have even
		// dimensions for the encoder; a 721x1279 view is cropped as 722x1280.
		if (mwidth % 2 != 0) {
			mwidth += 1;
		}
		if (mhigth % 2 != 0) {
			mhigth += 1;
		}
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(c_cur_vediopath
					+ c_tmp_locvediofile);
			// Duration in milliseconds is rounded to whole seconds, e.g. 12499 ms gives 12 and
			// 12500 ms gives 13; a value of 0 counts as failure below.
			i_sp_duration = (int) (0.5 + (Float.valueOf(retriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000));
		} catch (Exception ex) {
			// A recording whose metadata cannot be read is deleted so a broken file is not merged
			// later.
			File file_m = new File(c_cur_vediopath + c_tmp_locvediofile);
			if (file_m.exists()) {
				file_m.delete();
			}
			i_sp_duration = 0;
			Message message = new Message();
			message.what = 20;
			Bundle bundle = new Bundle();
			bundle.putString("msg_a", "视频生成失败，可能是没有权限或手机系统暂不支持");
			message.setData(bundle);
			load_handler.sendMessage(message);
		}
		try {
			retriever.release();
		} catch (Exception e) {

		}
		// 视频合并mp3音频
		if (i_sp_duration > 0) {
			// 默认背景音乐
			String c_tmp_bgmp3url = c_afferent_dgmp3;
			if (c_cru_tmp_mbmp3.length() > 0) {
				c_tmp_bgmp3url = c_cru_tmp_mbmp3;
			}
			if (c_tmp_bgmp3url.length() > 0) {
				// Local music file name is the MD5 of its URL, so the same track is downloaded
				// once and reused from c_cur_vediopath.
				c_cur_tmp_locmp3 = "xcs_"
						+ MD5.lowMD5(c_tmp_bgmp3url)
						+ ".mp3";
				if (!(new File(c_cur_vediopath + c_cur_tmp_locmp3).exists())) {
					try {
						((pubapplication) getApplication()).getFileURI(c_tmp_bgmp3url, 
								c_cur_vediopath, c_cur_tmp_locmp3);
					} catch (Exception e) {
						// A failed download clears the name so the video is produced without
						// music.
						c_cur_tmp_locmp3 = "";
					}
				}
			}
			c_cur_locvediofile = ((pubapplication) getApplication()).c_pub_cur_user
					+ "_xcs" + System.currentTimeMillis() + ".mp4";// 当前本地视频播放文件名
			// c_cur_tmp_locmp3 is read here even when no background music URL was set, so it must
			// already hold a non-null value from an earlier call or assignment.
			if (c_cur_tmp_locmp3.length() > 0) {
				MediaPlayer mediaPlayer_mp3 = new MediaPlayer();
				String c_tmp_s = "";
				int num_temp_mp3 = 0;// 音乐时长
				try {
					mediaPlayer_mp3.setDataSource(c_cur_vediopath
							+ c_cur_tmp_locmp3);
					mediaPlayer_mp3.prepare(); // 准备
					num_temp_mp3 = (int) (0.5 + (Float.valueOf(mediaPlayer_mp3.getDuration()) / 1000));
				} catch (IOException e) {
					num_temp_mp3 = 0;
				}
				mediaPlayer_mp3.stop();
				mediaPlayer_mp3.reset();
				mediaPlayer_mp3.release();
				c_cur_tmp_locmp3_all = "";
				c_tmp_all_txtcmd = "";
				// Loop the music only on the first pass (tmp_meg 0), when its length is known and
				// shorter than the video; the looped track is concatenated first and the final
				// merge is stored in c_tmp_all_txtcmd for a later step.
				if (tmp_meg == 0 && num_temp_mp3 > 0 && i_sp_duration > num_temp_mp3) {
					c_cur_tmp_locmp3_all = ((pubapplication) getApplication()).c_pub_cur_user+"_"+c_afferent_locid+"_pjxcs.mp3";
					int num_sfcffz = 0;
					// Repeat count rounds up past the video length, e.g. 25 s video with a 10 s
					// track gives 25/10+1 = 3 inputs, 30 s of audio.
					num_sfcffz = i_sp_duration / num_temp_mp3 + 1;// 循环次数
					for (int i = 0; i < num_sfcffz; i++) {
						if (c_tmp_s.length() == 0) {
							c_tmp_s = " -i " + c_cur_vediopath
									+ c_cur_tmp_locmp3;
						} else {
							c_tmp_s += " -i " + c_cur_vediopath
									+ c_cur_tmp_locmp3;
						}
					}
					String cmd_mp3 = "-y"
							+ c_tmp_s
							+ " -filter_complex concat=n="
							+ num_sfcffz
							+ ":v=0:a=1 "
							+ c_cur_vediopath + c_cur_tmp_locmp3_all;
					c_tmp_all_txtcmd = "-y -i " + c_cur_vediopath 
							+ c_tmp_locvediofile + " -ss 0 -t "
							+ i_sp_duration + " -i " + c_cur_vediopath
							+ c_cur_tmp_locmp3_all + " -vf crop=" + mwidth
							+ ":" + mhigth + ":0:" + theight + " -crf "
							+ c_cur_tmp_r + " -r " + c_jt_z
							+ c_jt_bv + " " + c_cur_vediopath + c_cur_locvediofile;
					// The command is split on single spaces, so none of the paths, file names or
					// options joined into it may contain a space.
					String[] complexCommand = cmd_mp3.split(" ");
					if (complexCommand.length != 0) {
						execFFmpegBinary(complexCommand, c_cur_vediopath,
								c_cur_locvediofile, "", 4);
					} else {
						Message message = new Message();
						message.what = 20;
						Bundle bundle = new Bundle();
						bundle.putString("msg_a",
								"视频生成失败，可能是没有权限或手机系统暂不支持");
						message.setData(bundle);
						load_handler.sendMessage(message);
					}
				} else {
					String cmd_mp3 = "-y -i " + c_cur_vediopath
							+ c_tmp_locvediofile + " -ss 0 -t " + i_sp_duration
							+ " -i " + c_cur_vediopath + c_cur_tmp_locmp3
							+ " -vf crop=" + mwidth + ":" + mhigth + ":0:"
							+ theight + " -crf " + c_cur_tmp_r + " -r " + c_jt_z
							+ c_jt_bv + " " + c_cur_vediopath + c_cur_locvediofile;
					String[] complexCommand = cmd_mp3.split(" ");
					if (complexCommand.length != 0) {
						execFFmpegBinary(complexCommand, c_cur_vediopath,
								c_cur_locvediofile, "", 5);
					} else {
						Message message = new Message();
						message.what = 20;
						Bundle bundle = new Bundle();
						bundle.putString("msg_a",
								"视频生成失败，可能是没有权限或手机系统暂不支持");
						message.setData(bundle);
						load_handler.sendMessage(message);
					}
				}
			} else {
				String cmd = "-y -i " + c_cur_vediopath + c_tmp_locvediofile
						+ " -vf crop=" + mwidth + ":" + mhigth + ":0:"
						+ theight + " -crf " + c_cur_tmp_r + " -r " + c_jt_z
						+ c_jt_bv + " " + c_cur_vediopath + c_cur_locvediofile;
				String[] complexCommand = cmd.split(" ");
				if (complexCommand.length != 0) {
					execFFmpegBinary(complexCommand, c_cur_vediopath,
							c_cur_locvediofile, "", 5);
				} else {
					Message message = new Message();
					message.what = 20;
					Bundle bundle = new Bundle();
					bundle.putString("msg_a",
							"视频生成失败，可能是没有权限或手机系统暂不支持");
					message.setData(bundle);
					load_handler.sendMessage(message);
				}
			}
		} else {
			Message message = new Message();
			message.what = 20;
			Bundle bundle = new Bundle();
			bundle.putString("msg_a", "视频生成失败，可能是没有权限或手机系统暂不支持");
			message.setData(bundle);
			load_handler.sendMessage(message);
		}
	}
	
	int c_jt_curpagenum, c_jt_curdhscnum;
	private void pubforlp(final int tmp_summs){
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// The timer stops itself once the seconds counter passes tmp_summs; message 32
				// tells the handler the recording time is up. c_jt_curpagenum is reset to 1 in
				// readscclmp4, so the count starts from the first second.
				if (tmp_summs < c_jt_curpagenum){
					 new Message();
					 Message message = new Message();
					 message.what = 32;
					 load_handler.sendMessage(message);
					 jsq_timer.cancel();
					 jsq_timer.purge();
					 jsq_timer = null;
				}
				c_jt_curpagenum++;//加一
			}  
		};  
		// Ticks every second starting at once; jsq_timer must be created before this call and is
		// set to null on completion, so a new Timer is needed for each run.
		jsq_timer.schedule(task, 0, 1000);
	}
}
