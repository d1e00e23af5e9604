/*
 * Lets the user pick a local video, shows its size, and re-encodes it with FFmpegKit to roughly
 * the size in MB the user types. The result is then copied into the shared gallery. The path comes
 * from the c_go_url extra or, after the picker screen returns, from the application's
 * c_cur_loc_mp4url field. readvideosize records the original size, and readspys checks the
 * requested size against it. Encoding runs asynchronously, and its outcome comes back to the main
 * thread through load_handler, which saves the file, reports the result and deletes the temporary
 * output.
 */
package com.ixvevio.zppt;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.ixvevio.zppt.tools.LanBaseActivity;

import java.io.File;

/**
 * 视频压缩：把视频按输入的大小(MB)重新编码（ffmpeg），压缩后的视频保存到相册。
 * c_go_url 为视频的完整路径（为空时先选择本机视频），c_go_type 为地址的类型（"1" 视频）。
 */
public class SPYSCL extends LanBaseActivity {
	/**
	 * Empty until a video is chosen. The compress button refuses to start while it is empty.
	 */
	private String c_afferent_url = "";//视频地址
	private TextView txt_spyscl_spdx, txt_spyscl_jg;
	private EditText edt_spyscl_size;
	private Button btn_spyscl_selsp;
	private ProgressDialog progressDialog;
	/**
	 * In bytes, from getFileSize, which gives 0 for a missing file. A target at or above this
	 * value is refused as needing no compression, so a missing file is always refused.
	 */
	private long c_old_filesize = 0;//原视频大小
	/**
	 * Request code passed to the picker and matched again in onActivityResult.
	 */
	private final int RETURN_VIDEO_CODE = 1006;//选择视频返回

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spyscl);
		Bundle extras = getIntent().getExtras();
		// Callers pass "" to open the screen without a video. The next line calls length() on this
		// value, so the extra must not be absent.
		c_afferent_url = extras.getString("c_go_url");
		onInit();
		// With an empty path the screen waits for the user to pick a video with btn_spyscl_selsp.
		if (c_afferent_url.length() > 0) {
			readvideosize();
		}
	}

	private void onInit() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		txt_spyscl_spdx = findViewById(R.id.txt_spyscl_spdx);
		txt_spyscl_jg = findViewById(R.id.txt_spyscl_jg);
		edt_spyscl_size = findViewById(R.id.edt_spyscl_size);
		((ImageView) findViewById(R.id.img_spyscl_return)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		//选择视频
		btn_spyscl_selsp = findViewById(R.id.btn_spyscl_selsp);
		btn_spyscl_selsp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				// onActivityResult takes the chosen path from c_cur_loc_mp4url, not from the
				// returned intent.
				intent.setClass(SPYSCL.this, Listmp4Loc.class);
				startActivityForResult(intent, RETURN_VIDEO_CODE);
			}
		});
		//开始压缩
		((Button) findViewById(R.id.btn_spyscl_ys)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (c_afferent_url.length() == 0) {
					((pubapplication) getApplication()).showpubDialog(SPYSCL.this, "提示", "请先选择要压缩的视频。");
				} else {
					readspys();
				}
			}
		});
	}

	//视频大小
	private void readvideosize() {
		c_old_filesize = ((pubapplication) getApplication()).getFileSize(new File(c_afferent_url));
		txt_spyscl_spdx.setText("视频大小：" + ((pubapplication) getApplication()).FormetFileSize(c_old_filesize));
		txt_spyscl_jg.setText("");
	}

	//按指定大小算出码率后压缩
	private void readspys() {
		String tmp_size = edt_spyscl_size.getText().toString().trim();
		// isNum accepts an optional minus sign followed by digits. "-3" therefore passes the
		// pattern and is rejected by the <= 0 test.
		if (!((pubapplication) getApplication()).isNum(tmp_size) || Integer.valueOf(tmp_size) <= 0) {
			((pubapplication) getApplication()).showpubDialog(this, "提示", "请输入压缩后视频的大小(MB)。");
			return;
		}
		// Target size in bytes. For example, 10 becomes 10 × 1048576 = 10485760.
		long tmp_mbsize = Long.valueOf(tmp_size) * 1048576;
		if (tmp_mbsize >= c_old_filesize) {
			((pubapplication) getApplication()).showpubDialog(this, "提示", "视频已小于指定的大小，不需要压缩。");
			return;
		}
		long tmp_duration = 0;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(c_afferent_url);
			// METADATA_KEY_DURATION is in milliseconds. Any failure, such as an unreadable file or
			// a missing key, leaves the duration at 0, which is reported below as a faulty file.
			tmp_duration = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
			retriever.release();
		} catch (Exception e) {
		}
		if (tmp_duration <= 0) {
			((pubapplication) getApplication()).showpubDialog(this, "提示", "对不起，视频文件有误，无法压缩！");
			return;
		}
		//总码率(k) = 大小 * 8 / 时长，减去音频的 64k
		long tmp_bv = tmp_mbsize * 8 / tmp_duration - 64;
		if (tmp_bv < 50) {
			tmp_bv = 50;
		}
		// The name includes the user and the current milliseconds, so repeated runs don't
		// overwrite each other in PIC_TEMP_MYPATH.
		final String tmp_name = ((pubapplication) getApplication()).c_pub_cur_user + "_ys" + System.currentTimeMillis() + ".mp4";
		final String tmp_path = ((pubapplication) getApplication()).PIC_TEMP_MYPATH;
		new File(tmp_path).mkdirs();
		// -y overwrites without asking. Using the same value for -b:v and -maxrate, with a buffer
		// twice that size, keeps the video bitrate near the computed target. Audio is fixed at
		// 64k, the amount subtracted above.
		String[] command = {"-y", "-i", c_afferent_url, "-b:v", tmp_bv + "k", "-maxrate", tmp_bv + "k", "-bufsize", (tmp_bv * 2) + "k",
				"-b:a", "64k", tmp_path + tmp_name};
		progressDialog.setMessage("正在压缩视频，请不要关闭窗体或锁屏，请稍等...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// The callback runs off the main thread, so it only posts a message to load_handler. An
		// empty msg_a means the session did not end with a success code.
		FFmpegKit.executeWithArgumentsAsync(command, new FFmpegSessionCompleteCallback() {
			@Override
			public void apply(FFmpegSession session) {
				Message msg = new Message();
				msg.what = 1;
				Bundle data = new Bundle();
				data.putString("msg_a", ReturnCode.isSuccess(session.getReturnCode()) ? tmp_path + tmp_name : "");
				msg.setData(data);
				load_handler.sendMessage(msg);
			}
		}, new LogCallback() {
			@Override
			public void apply(Log log) {
			}
		}, new StatisticsCallback() {
			@Override
			public void apply(Statistics statistics) {
			}
		});
	}

	//压缩结果：保存到相册
	private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			progressDialog.setCanceledOnTouchOutside(true);
			progressDialog.dismiss();
			String tmp_file = msg.getData().getString("msg_a");
			if (tmp_file.length() == 0) {
				((pubapplication) getApplication()).showpubDialog(SPYSCL.this, "提示", "对不起，视频压缩失败！");
				return;
			}
			// The temp file's name is reused as the gallery file name.
			String tmp_name = tmp_file.substring(tmp_file.lastIndexOf("/") + 1);
			boolean isadd;
			// From Android 10 the copy goes through MediaStore into the shared Movies collection.
			// Earlier versions copy the file straight into PUB_DCIM_PATH.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				Uri mediauri = ((pubapplication) getApplication()).copyFileToPubStore(SPYSCL.this, tmp_file, tmp_name,
						Environment.DIRECTORY_MOVIES);
				isadd = mediauri != null;
			} else {
				isadd = ((pubapplication) getApplication()).copyFile(tmp_file, ((pubapplication) getApplication()).PUB_DCIM_PATH + tmp_name);
			}
			// The size is read before the next line deletes the temp file. The temp file is
			// removed whether or not the gallery copy worked.
			String tmp_newsize = ((pubapplication) getApplication()).FormetFileSize(((pubapplication) getApplication()).getFileSize(new File(tmp_file)));
			new File(tmp_file).delete();
			txt_spyscl_jg.setText("压缩后视频大小：" + tmp_newsize);
			((pubapplication) getApplication()).showpubDialog(SPYSCL.this, "提示",
					isadd ? "压缩成功！视频已保存到相册中。" : "对不起，视频保存到相册失败！");
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RETURN_VIDEO_CODE && resultCode == RESULT_OK
				&& ((pubapplication) getApplication()).c_cur_loc_mp4url.length() > 0) {
			String tmp_sppath = ((pubapplication) getApplication()).c_cur_loc_mp4url;
			//安卓10以上APP目录外的视频先复制到临时目录
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && tmp_sppath.indexOf(getPackageName()) <= 0) {
				String tmp_copy = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH
						+ ((pubapplication) getApplication()).c_pub_cur_user + "_ysvedio.mp4";
				if (!((pubapplication) getApplication()).pubfilecopyFile(this, null, tmp_sppath, tmp_copy)) {
					((pubapplication) getApplication()).showpubToast("视频加载失败！");
					return;
				}
				tmp_sppath = tmp_copy;
			}
			// Replaces any earlier choice, and readvideosize refreshes the size shown and used for
			// the target check.
			c_afferent_url = tmp_sppath;
			readvideosize();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
