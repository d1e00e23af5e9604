package com.ixvevio.zppt;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.ixvevio.mask.mediaprojection.utils.MediaProjectionHelper;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MMAlert;
import java.io.File;
import java.util.ArrayList;

public class webeditmain extends LanBaseActivity {
	private WebView mWebmainView = null;
	private String c_afferent_type = "", c_afferent_cjid = "";
	private boolean c_tmp_pay_falg = false;
	SharedPreferences tmp_cur_preferences;
	File tmp_dfile;
	String[] arr_mp4pagelist; // 分页
	LinearLayout lay_webeditmain_lpProBar;
	ProgressBar pb_webeditmain_lpbar;
	TextView txt_webeditmain_lphint, txt_webeditmain_lppfb;
	private ProgressDialog progressDialog;
	int i_sp_duration, c_tmp_num, c_jt_jg, c_jt_curpagenum;
	FrameLayout flay_webeditmain_load, flay_webeditmain_fgscreen, flay_webeditmain_exit;
	String c_jt_webmusicurl, c_cur_locvediocjfile, c_tmp_locvediofile, c_cur_vediopath, c_cur_tmp_locmp3, c_cur_tmp_locmp3_d;
	int t_cur_mp3time, c_cur_scsy_fs;
	boolean b_cur_thread;
	private Handler load_handler;

	// tmp_num: 1合成视频，3截取音乐，其它生成视频
	private void execFFmpegBinary(String[] complexCommand, String s_path, String s_infile, String s_outfile, int tmp_num) {
		// Resets the shared counter that pubforlptime reads for the percentage display.
		c_tmp_num = 1;
		String s_hint = "";
		if (tmp_num == 1) {
			s_hint = "正在合成视频，请不要关闭窗体或锁屏，请稍等...";
		} else if (tmp_num == 3) {
			s_hint = "正在截取音乐，请不要关闭窗体或锁屏，请稍等...";
		} else {
			s_hint = "正在生成视频，请不要关闭窗体或锁屏，请稍等...";
		}
		Message msg = new Message();
		msg.what = 30;
		Bundle bundle = new Bundle();
		bundle.putString("msg_a", s_hint);
		msg.setData(bundle);
		load_handler.sendMessage(msg);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		FFmpegKit.executeWithArgumentsAsync(complexCommand, new FFmpegSessionCompleteCallback() {
			@Override
			public void apply(FFmpegSession session) {
				if (ReturnCode.isSuccess(session.getReturnCode())) {
					if (isDestroyed())
						return;
					// A trimmed-music run continues straight into the video merge, so the dialog
					// stays open.
					if (tmp_num == 3) {
						lpffmpegmp4mp3();
						return;
					}
					if (tmp_num != 1 && tmp_num != 5)
						return;
					if (tmp_num == 1) {
						delloctmppic();
					}
					Message msg1 = new Message();
					msg1.what = 11;
					load_handler.sendMessage(msg1);
					progressDialog.setCanceledOnTouchOutside(true);
					progressDialog.dismiss();
					if (tmp_num == 5) {
						// For 5, the intermediate file c_tmp_locvediofile is removed once the
						// final output exists.
						tmp_dfile = new File(c_cur_vediopath + c_tmp_locvediofile);
						if (tmp_dfile.exists()) {
							tmp_dfile.delete();
						}
						tmp_dfile = null;
					}
				} else {
					if (isDestroyed())
						return;
					if (tmp_num == 3) {
						// 截取失败时直接使用原音乐
						c_cur_tmp_locmp3_d = ((pubapplication) getApplication()).c_pub_cur_user + "_" + c_afferent_cjid + "_" + arr_mp4pagelist.length + "_" + c_jt_jg + ".mp3";
						tmp_dfile = new File(c_cur_vediopath + c_cur_tmp_locmp3_d);
						if (tmp_dfile.exists()) {
							tmp_dfile.delete();
						}
						tmp_dfile = null;
						// tmp_enable 1 forces the rename branch in createffmpegmp3, so a failed
						// trim is not retried and cannot loop.
						createffmpegmp3(3, 1);
					} else {
						Message msg1 = new Message();
						msg1.what = 29;
						load_handler.sendMessage(msg1);
						if (tmp_num == 1) {
							// Removes the partial merged output so a later run does not find a
							// broken file.
							tmp_dfile = new File(c_cur_vediopath + c_cur_locvediocjfile);
							if (tmp_dfile.exists()) {
								tmp_dfile.delete();
							}
							tmp_dfile = null;
						} else if (tmp_num == 5) {
							tmp_dfile = new File(c_cur_vediopath + c_tmp_locvediofile);
							if (tmp_dfile.exists()) {
								tmp_dfile.delete();
							}
							tmp_dfile = null;
						}
						progressDialog.setCanceledOnTouchOutside(true);
						progressDialog.dismiss();
						readrawmusic();
						((pubapplication) getApplication()).showpubToast("生成视频失败！您也可以关闭App再打开试试。");
						c_tmp_is_recordflag = false;
						flay_webeditmain_fgscreen.setVisibility(View.GONE);
					}
				}
			}
		}, new LogCallback() {
			@Override
			public void apply(Log log) {
				if (log.getMessage().contains("time=")) {
					// 解析已处理的时长 (HH:mm:ss.xx)
					String[] timeParts = log.getMessage().split("time=")[1].split(":");
					String secPart = timeParts[2].split(" ")[0];
					int i_cursec = (int) (Integer.parseInt(timeParts[0]) * 3600 + Integer.parseInt(timeParts[1]) * 60 + Float.valueOf(secPart));
					Message msg = new Message();
					msg.what = 30;
					Bundle bundle = new Bundle();
					// Past i_sp_duration, ffmpeg is still writing audio beyond the video length,
					// so the hint drops the total.
					if (i_cursec > i_sp_duration) {
						bundle.putString("msg_a", "正在生成视频(正在生成音乐的时长,正在处理第" + i_cursec + "秒)，请不要关闭窗体，请稍等...");
					} else {
						bundle.putString("msg_a", "正在生成视频(总长" + i_sp_duration + "秒,正在处理第" + i_cursec + "秒)，请不要关闭窗体，请稍等...");
					}
					msg.setData(bundle);
					load_handler.sendMessage(msg);
				}
			}
		}, new StatisticsCallback() {
			@Override
			public void apply(Statistics statistics) {
			}
		});
	}

	private void createffmpegmp3(int tmp_num, int tmp_enable) {
		if (isDestroyed())
			return;
		if (tmp_enable == 0) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
			}
			progressDialog.setMessage("正在加载，请稍等...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
		// The name encodes user, cjid, page count and page interval. A change in pages or interval
		// therefore yields a different file.
		c_cur_tmp_locmp3_d = ((pubapplication) getApplication()).c_pub_cur_user + "_" + c_afferent_cjid + "_" + arr_mp4pagelist.length + "_" + c_jt_jg + ".mp3";

		// Any earlier result under this name is deleted first, so renameTo and ffmpeg always write
		// a fresh file.
		tmp_dfile = new File(c_cur_vediopath + c_cur_tmp_locmp3_d);
		if (tmp_dfile.exists()) {
			tmp_dfile.delete();
		}
		tmp_dfile = null;
		// 若不存在
		tmp_dfile = new File(c_cur_vediopath + c_cur_tmp_locmp3);
		if (!tmp_dfile.exists()) {
			try {
				((pubapplication) getApplication()).getFileURI(c_jt_webmusicurl, c_cur_vediopath, c_cur_tmp_locmp3);
			} catch (Exception e) {
				// If the download fails, the empty name makes the code skip all music handling and
				// go straight to lpffmpegmp4mp3.
				c_cur_tmp_locmp3 = "";
			}
		}
		tmp_dfile = null;
		if (c_cur_tmp_locmp3.length() > 0) {
			// The duration is read only once and cached. 0 means not yet measured or unreadable.
			if (t_cur_mp3time == 0) {
				MediaPlayer mPlayer = MediaPlayer.create(this, Uri.fromFile(new File(c_cur_vediopath + c_cur_tmp_locmp3)));
				if (mPlayer != null)
					t_cur_mp3time = mPlayer.getDuration() / 1000;
			}
			// The music is trimmed only when it is longer than the slideshow plus one second.
			// Example: 10 pages at 3 s each give 30 s, so a 40 s track is cut from 00:00:01 for
			// 00:00:30, while a 31 s track is only renamed.
			if (tmp_enable != 0 || t_cur_mp3time <= ((arr_mp4pagelist.length * c_jt_jg) + 1)) {
				tmp_dfile = new File(c_cur_vediopath + c_cur_tmp_locmp3);
				tmp_dfile.renameTo(new File(c_cur_vediopath + c_cur_tmp_locmp3_d));
				tmp_dfile = null;
			} else {
				String command = "";
				// The arguments are split on single spaces, so each path must form exactly one
				// token.
				command = "-y -ss 00:00:01" + " -t " + ((pubapplication) getApplication()).getStandardTime("HH:mm:ss", arr_mp4pagelist.length * c_jt_jg) + " -i " + c_cur_vediopath + c_cur_tmp_locmp3 + " " + c_cur_vediopath + c_cur_tmp_locmp3_d;
				String[] complexCommand = command.split(" ");
				if (complexCommand.length != 0) {
					execFFmpegBinary(complexCommand, c_cur_vediopath, "", c_cur_tmp_locmp3_d, tmp_num);
					return;
				}
			}
		}
		lpffmpegmp4mp3();
	}

	private void pubfortime(double s_fortime) {
		Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				pubforlpend();
			}
		};
		handler.postDelayed(runnable, (long) (s_fortime * 1000));
	}

	private void pubforlp() {
		Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// c_jt_curpagenum is 1-based into arr_mp4pagelist. Each tick shows one page and
				// schedules the next one c_jt_jg seconds later. The tick after the last page ends
				// the recording.
				if (arr_mp4pagelist.length >= c_jt_curpagenum) {
					if (c_jt_curpagenum < 1)
						c_jt_curpagenum = 1;
					if (c_afferent_type.equalsIgnoreCase("2")) {
						mWebmainView.loadUrl("javascript:ModelJumpPage(" + arr_mp4pagelist[c_jt_curpagenum - 1] + ");");
					} else {
						mWebmainView.loadUrl("javascript:eqxiu.pageScroll(" + arr_mp4pagelist[c_jt_curpagenum - 1] + ");");
					}
					pubforlp();
				} else {
					pubforlpend();
				}
				// The counter also advances on the ending tick, so it is left one past the last
				// page.
				c_jt_curpagenum++;
			}
		};
		handler.postDelayed(runnable, (c_jt_jg) * 1000);
	}

	private void pubforlptime(int typehg) {
		Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				pb_webeditmain_lpbar.setProgress(c_tmp_num);
				// The counter runs to 100, but the display stops at 99% until the real result
				// arrives.
				if (c_tmp_num > 98) {
					txt_webeditmain_lppfb.setText("99%");
				} else {
					txt_webeditmain_lppfb.setText(c_tmp_num + "%");
				}
				c_tmp_num++;
				if (c_tmp_num <= 100) {
					pubforlptime(typehg);
				}
			}
		};
		handler.postDelayed(runnable, typehg);
	}

	private void pubforlpend() {
		boolean b_tmp_btanyoff = false;
		// A false result from stopping the recorder means no usable recording. Typically the
		// screen-capture scope did not cover the whole screen.
		b_tmp_btanyoff = MediaProjectionHelper.getInstance().stopMediaRecorder();
		c_tmp_is_start = true;
		MediaProjectionHelper.getInstance().stopService(this);
		if (!b_tmp_btanyoff) {
			c_tmp_is_start = true;
			MediaProjectionHelper.getInstance().stopService(this);
			progressDialog.setCanceledOnTouchOutside(true);
			progressDialog.dismiss();
			String imei = "";
			// On API 35 and higher the hint spells out the steps to choose the whole-screen scope.
			if (Build.VERSION.SDK_INT >= 35 ) {
				imei = "视频生成失败。可能是没有屏幕权限原因，您可以重新再试一下（步骤：下面导航更多 -> 自助生成视频 -> 在弹出录制窗体时的“应用范围”选择“整个屏幕” -> 立即生成）";
			} else {
				imei = "视频生成失败。您可以在弹出录制窗体时的“应用范围”选择“整个屏幕”，再试试。\n您也可以委托我们帮你生成视频，谢谢。";
			}
			Message msg = new Message();
			msg.what = 20;
			Bundle bundle = new Bundle();
			bundle.putString("msg_a", imei);
			msg.setData(bundle);
			load_handler.sendMessage(msg);
		} else {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
			}
			progressDialog.setMessage("正在生成视频，请不要关闭窗体或锁屏，请稍等...");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
		flay_webeditmain_exit.setVisibility(View.VISIBLE);

		flay_webeditmain_load.setBackgroundColor(getResources().getColor(R.color.white_n));
		flay_webeditmain_load.setVisibility(View.GONE);
		lay_webeditmain_lpProBar.setVisibility(View.GONE);
		txt_webeditmain_lphint.setText("录制完成(正在生成视频)：");
		// Background music was hidden for recording and is shown and resumed here only when
		// c_cur_scsy_fs is 1.
		if (c_cur_scsy_fs == 1) { // 发送播放背景音乐
			if (c_afferent_type.equalsIgnoreCase("2")) {
				mWebmainView.loadUrl("javascript:$('.music').show();$('.Leavings').show();MusicAuto();");
			} else {
				mWebmainView.loadUrl("javascript:$('#audio_btn').css('display','block');$('.Leavings').show();eqShow.executePlay();");
			}
		}
	}

	/**
	 * Every call resets the page to 1 and clears all saved preferences, whatever the type.
	 */
	private void readreloadclean(int type) {//1删除视频，3删除背景音乐，4删除配图，其它全部删除
		if (c_afferent_type.equalsIgnoreCase("2")) {
			mWebmainView.loadUrl("javascript:rep_delaytime(1,1,1,1);showrightico('','','1');ModelJumpPage(1);");
		} else {
			mWebmainView.loadUrl("javascript:rep_delaytime(1,1,1,1);showrightico('','','1');eqxiu.pageScroll(1);");
		}
		Handler handler2 = new Handler();
		// The loading cover is hidden after 500 ms, giving the page script time to run.
		handler2.postDelayed(new Runnable() {
			@Override
			public void run() {
				b_cur_thread = false;
				flay_webeditmain_load.setVisibility(View.GONE);
			}
		}, 500l);

		SharedPreferences.Editor editor1 = tmp_cur_preferences.edit();
		// Preferences are cleared before the files are deleted.
		editor1.clear();// 先清除
		editor1.commit();
		switch (type) {
			case 1:
				delloctmpmp4();
				break;
			case 3:
				delloctmpmp3();
				break;
			case 4:
				delloctmppic();
				break;
			default:
				delloctmpmp4();
				delloctmpmp3();
				delloctmppic();
				break;
		}
	}
	private boolean c_tmp_is_recordflag, c_tmp_is_start;

	private void readsharepub_pic() {
		final ArrayList<String> manageetxt = new ArrayList<String>();
		String str_t_jtwz = getString(R.string.send_share);
		// Without payment the title adds the qjlb_sctpewm note.
		if (!c_tmp_pay_falg)
			str_t_jtwz = getString(R.string.send_share) + "(" + getString(R.string.qjlb_sctpewm) + ")";
		String[] tmpstrItems = getResources().getStringArray(R.array.send_share_weixin);
		for (int i = 0; i < tmpstrItems.length; i++)
			manageetxt.add(tmpstrItems[i]);
		MMAlert.showAlert(this, str_t_jtwz, manageetxt.toArray(new String[0]),
				null, new MMAlert.OnAlertSelectId() {

					@Override
					public void onClick(int whichButton) {
						// Only the first two items lead to readweixin_pic. Any other choice does
						// nothing.
						switch (whichButton) {
							case 0:
							case 1:
								readweixin_pic(whichButton);
								break;
						}
					}
				});
	}
}
