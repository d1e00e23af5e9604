/*
 * Lets the user pick a span of a video, place draggable picture and text stickers over it, and
 * turn the result into a GIF with FFmpeg, which then opens in UserGifPlay. onCreate and onInit
 * build the panels, copy the video to a temporary path, read its size and duration, and fill the
 * first sticker grid through load_Thread and load_handler. The embedded VideocutView drives the
 * rest through the listener callbacks. onCancel records the displayed video size and opens the
 * sticker list, and onStartTrim ends sticker editing. onFinishTrim snapshots the sticker layer to
 * a PNG, builds an FFmpeg command and runs it through execFFmpegBinary, whose progress and
 * completion reach the main thread as load_handler messages. Text stickers are drawn to PNG files
 * using the chosen width, size, color and a downloaded font from the XML-driven font list, which
 * Receiver_SYFonts refreshes after a download.
 */
package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.SingleTouchView;
import com.ixvevio.zppt.vediocut.VideocutView;
import com.ixvevio.zppt.vediocut.interfaces.VideoTrimListener;
import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implements VideoTrimListener so that VideocutView reports the start, finish and cancel of
 * trimming back to this activity, which registers itself in onInit.
 */
public class UserVedioGIF extends LanBaseActivity implements VideoTrimListener {
	DisplayMetrics c_pub_dm;
	private ProgressDialog progressDialog;// 视频进度条
	// 载入等待窗体
	private View loadshowFramelayout = null;
	/**
	 * Source video path from the c_go_spfile extra; the metadata reader and the preview use it
	 * directly, while FFmpeg reads the copy in c_tmp_vediofile.
	 */
	private String c_afferent_spfile;// 传递过来的视频地址
	private int c_afferent_fs = 1;// 传递过来的返回操作码
	/**
	 * Folder prefix, taken from PIC_TEMP_MYPATH, that the GIF file name is appended to, both in
	 * the FFmpeg command and in the path handed to the player.
	 */
	String c_cur_picpath = "";// 视频选择截取后的存放路径
	/**
	 * Full path of the working copy of the video; it stays empty until a copy succeeds, and both
	 * loadvediodata and onFinishTrim retry the copy while it is empty. onDestroy deletes the file
	 * and empties this field.
	 */
	String c_tmp_vediofile = "";// 临时存放视频的地址
	/**
	 * File name only, made of the current user plus a fixed suffix and joined to VIDEO_TEMP_MYPATH
	 * to form the copy target.
	 */
	String tmp_gifvedio = "";// 本次临时视频路径
	/**
	 * Path of the PNG snapshot of the sticker layer, used as the second FFmpeg input; each trim
	 * deletes the previous snapshot before writing a new one, and onDestroy deletes the last.
	 */
	String tmp_pic_outname = "";// 生成临时饰品合并文件名
	String tmp_sp_outname = "";
	/**
	 * Whole seconds from the duration metadata, later replaced by the trim end value; only the
	 * progress text reads it.
	 */
	int i_sp_duration = 5;// 当前选择视频时长
	/**
	 * Frame rate handed to FFmpeg, as -r in both commands and also as the fps filter in the
	 * command without stickers.
	 */
	String c_tmp_yyjq_zhe = "15";
	RelativeLayout.LayoutParams m_lp;
	int i_sp_width = 0;// 视频本身文件宽
	int i_sp_height = 0;// 视频本身文件高
	/**
	 * Displayed video size parsed in onCancel; onFinishTrim centers its snapshot rectangle on
	 * these values, so they stay 0 until onCancel has run once.
	 */
	int i_fd_width = 0;// 临时视频缩放后宽
	int i_fd_height = 0;// 临时视频缩放后高
	/**
	 * Output GIF width and height kept as strings for the -s option; loadvediodata replaces these
	 * defaults with the video's own size when both metadata values exist, and the size dialog can
	 * change them again.
	 */
	private String c_tmp_yyjq_w = "200";// 设置后的宽
	private String c_tmp_yyjq_h = "300";// 设置后的高
	int i_screen_width = 0;// 当前客户端屏幕宽
	int i_screen_height = 0;
	/**
	 * Selects which sticker grid is active: 1 for the grid filled by tydatatojson, 3 for the other
	 * one; load_Thread and load_handler only fill a list when this is 1.
	 */
	int c_cur_tmp_sysort = 1;// 当前选择视频饰品类型
	String c_cur_tmp_sytyjson = "";
	String c_cur_tmp_sydhjson = "";
	File tmp_dfile;
	Bitmap tmp_pic_bitmap;
	InputMethodManager tmp_cur_imm;// 键盘管理器
	Receiver_SYFonts down_receiver;
	CVFontsAdapter adapter_fonts;
	GridView mSYTYListView;
	SYTYAdapter mSYTYadapter;
	GridView mSYDHListView;
	SYDHAdapter mSYDHadapter;
	/**
	 * One layout object shared by the icons of the first grid, sized in onInit to a third of the
	 * usable screen width.
	 */
	RelativeLayout.LayoutParams tmp_cursyParams;
	/**
	 * Wrapped lines of the most recent text sticker, handed to txtWriteImage.
	 */
	ArrayList<String> m_txt_list = new ArrayList<>();
	/**
	 * PNG path of each text sticker in the order added, read back at index m_cur_txt_num.
	 */
	List<String> m_loc_list_txtsy = new ArrayList<>();
	private int i_cut_sytxt_num = 0;
	private int m_cur_txt_num = 0;
	/**
	 * Width of the text box in pixels; the seek bar sets it to progress + 20.
	 */
	private int c_tmp_spset_font_wz = 400;
	/**
	 * Font size in pixels; the seek bar sets it to progress + 8, and addTxtData draws at this
	 * value + 5.
	 */
	private int c_tmp_spset_font_size = 40;
	private String c_tmp_spset_font_color = "#000000";
	/**
	 * File name, under VIDEO_TEMP_MYPATH, of the downloaded font picked in the font list; empty
	 * means no Typeface is passed.
	 */
	private String cur_hl_txt_fontkey = "";
	Button btn_syxjmain_syall;
	Button btn_syxjmain_sya;
	FrameLayout flay_syxjmain_sytxt;
	FrameLayout flay_syxjmain_sylist;
	SeekBar sbar_syxjmain_font_wz;// 文字宽seekBar
	TextView txt_syxjmain_font_wz;
	SeekBar sbar_syxjmain_font_size;// 文字大小seekBar
	TextView txt_syxjmain_font_size;
	TextView txt_syxjmain_font_color;
	EditText txt_syxjmain_edit;
	private Boolean c_afferent_flag = false;// 传递过来的是否试用操作码
	private Boolean c_afferent_payflag = false;// 传递过来的是否付费操作码
	/**
	 * Set in onCreate from the user fields of the application; when true the GIF player receives
	 * c_in_flag true whatever c_afferent_flag holds.
	 */
	private Boolean c_tmp_qsyfx_falg = false;
	private final int RETURN_VIDEO_CODE = 1008;
	private final int REQUEST_CODE_PICK_PIC = 1005;
	private final int RETURN_CODE_MBQJ = 1012;
	/**
	 * Every sticker view added, in order; deleting a sticker only hides it, so it stays in this
	 * list.
	 */
	private List<SingleTouchView> singleList;
	VideocutView uservediogif_view;

	/** define view */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to be called before setContentView installs the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uservediogif);
		// Expects the launching intent to carry extras: c_go_spfile names the video and c_go_fs is
		// kept in c_afferent_fs.
		Bundle extras_a = getIntent().getExtras();// 获得传入的参数
		c_afferent_spfile = extras_a.getString("c_go_spfile");// 获得传入的参数
		c_afferent_fs = extras_a.getInt("c_go_fs");// 获得传入的参数
		onInit();// 初始化界面
		// c_pub_cur_uservip equal to 1, 2, 5 or 6, or c_cur_jf_iszzfw equal to 0, sets the flag
		// that load_handler later passes to the GIF player.
		if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")
				|| ((pubapplication) getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")) {
			c_tmp_qsyfx_falg = true;
		}
	}

	private void onInit() {
		c_pub_dm = new DisplayMetrics();
		// 获取屏幕像素宽高
		WindowManager mWm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		// Both calls fill the same DisplayMetrics object, so the width and height kept below are
		// the values from getMetrics, the second call.
		mWm.getDefaultDisplay().getRealMetrics(c_pub_dm);
		getWindowManager().getDefaultDisplay().getMetrics(c_pub_dm);
		i_screen_width = c_pub_dm.widthPixels;
		i_screen_height = c_pub_dm.heightPixels;
		// Each user gets a fixed temp video name, so a new session overwrites the copy left by an
		// earlier one.
		tmp_gifvedio = ((pubapplication) getApplication()).c_pub_cur_user + "_tmpgifvedio.mp4";
		c_cur_picpath = ((pubapplication) getApplication()).PIC_TEMP_MYPATH;
		// 读取等待提示框
		RelativeLayout.LayoutParams layoutParams_PN = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// The loading overlay is inflated into the root layout at full size and starts hidden;
		// closeloadshowpar shows it and hides it again.
		RelativeLayout eur_qj_RLayout = (RelativeLayout) findViewById(R.id.vediocur_trim_RLayout);
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		eur_qj_RLayout.addView(loadshowFramelayout, layoutParams_PN);
		loadshowFramelayout.setVisibility(View.GONE);
		m_lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// 饰品图标宽度为屏幕宽度三等分
		tmp_cursyParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Three icons per row share the screen width minus the thum_36 margin; for example, a 1080
		// px screen with a 60 px margin gives (1080 − 60) / 3 = 340 px per icon.
		tmp_cursyParams.width = (i_screen_width - getResources().getDimensionPixelSize(R.dimen.thum_36)) / 3;
		progressDialog = new ProgressDialog(UserVedioGIF.this);
		progressDialog.setTitle(null);
		// Back on the progress dialog calls FFmpegKit.cancel(), which stops all running sessions,
		// then closes the dialog and consumes the key; other keys fall through to the dialog.
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
					if (progressDialog != null && progressDialog.isShowing()) {
						FFmpegKit.cancel();// 取消动作执行
						progressDialog.setCanceledOnTouchOutside(true);
						progressDialog.dismiss();// 不需要显示，隐藏dialog
						return true;// 不继续后续动作
					}
				}
				return false;// 继续后续动作
			}
		});
		flay_syxjmain_sytxt = (FrameLayout) findViewById(R.id.flay_syxjmain_sytxt);
		flay_syxjmain_sytxt.setVisibility(View.GONE);
		// Wires the text sticker panel and registers the font broadcast receiver that onDestroy
		// unregisters.
		sytxtinit();
		flay_syxjmain_sylist = (FrameLayout) findViewById(R.id.flay_syxjmain_sylist);
		flay_syxjmain_sylist.setVisibility(View.GONE);
		TextView txt_syxjmain_sylist = (TextView) findViewById(R.id.txt_syxjmain_sylist);
		txt_syxjmain_sylist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flay_syxjmain_sylist.setVisibility(View.GONE);// 关闭饰品选择窗体
			}
		});
		ImageView img_syxjmain_sylistclose = (ImageView) findViewById(R.id.img_syxjmain_sylistclose);
		img_syxjmain_sylistclose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flay_syxjmain_sylist.setVisibility(View.GONE);// 关闭饰品选择窗体
			}
		});
		btn_syxjmain_syall = (Button) findViewById(R.id.btn_syxjmain_syall);
		btn_syxjmain_syall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches to kind 1: sysortload resets both tab backgrounds, hides both grids and
				// reloads, and then this tab is highlighted and its grid shown.
				c_cur_tmp_sysort = 1;
				sysortload();
				btn_syxjmain_syall.setBackgroundResource(R.drawable.switch_line_effect);
				mSYTYListView.setVisibility(View.VISIBLE);
			}
		});
		btn_syxjmain_sya = (Button) findViewById(R.id.btn_syxjmain_sya);
		// The second tab starts hidden; its handler switches to kind 3 the same way.
		btn_syxjmain_sya.setVisibility(View.GONE);
		btn_syxjmain_sya.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				c_cur_tmp_sysort = 3;
				sysortload();
				btn_syxjmain_sya.setBackgroundResource(R.drawable.switch_line_effect);
				mSYDHListView.setVisibility(View.VISIBLE);
			}
		});
		// 读取饰品列表
		mSYTYListView = (GridView) findViewById(R.id.lview_syxjmain_tylist);
		// The first grid shows three columns; tydatatojson fills its adapter with the entries that
		// open the picture picker, the text panel and the decoration picker.
		mSYTYadapter = new SYTYAdapter(UserVedioGIF.this, mSYTYListView, ((pubapplication) getApplication()));
		mSYTYListView.setAdapter(mSYTYadapter);
		mSYTYListView.setNumColumns(3);// 一行显示3个
		mSYTYListView.setVisibility(View.VISIBLE);
		mSYDHListView = (GridView) findViewById(R.id.lview_syxjmain_dhlist);
		mSYDHadapter = new SYDHAdapter(UserVedioGIF.this, mSYDHListView, ((pubapplication) getApplication()));
		mSYDHListView.setAdapter(mSYDHadapter);
		mSYDHListView.setVisibility(View.GONE);
		// 点击退出当前页面
		ImageView mBack = (ImageView) findViewById(R.id.btn_uservediogif_return);
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The trimming view is torn down before finish; onDestroy calls its onDestroy
				// again later.
				uservediogif_view.onDestroy();
				finish();
			}
		});
		// 点击设置video的参数
		((RelativeLayout) findViewById(R.id.ray_uservediogif_set)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String cur_yyhint_a = "";
				String cur_yyhint_b = "";
				String cur_yyhint_c = "";
				// Marks the option that matches the current output size with a check: the video's
				// own size first, then 240 x 240, and any other size counts as the fitted option.
				if (c_tmp_yyjq_w.equalsIgnoreCase("" + i_sp_width) && c_tmp_yyjq_h.equalsIgnoreCase("" + i_sp_height)) {
					cur_yyhint_a = "　√";
				} else if (c_tmp_yyjq_w.equalsIgnoreCase("240") && c_tmp_yyjq_h.equalsIgnoreCase("240")) {
					cur_yyhint_b = "　√";
				} else {
					cur_yyhint_c = "　√";
				}
				String[] cvs = new String[] { getResources().getString(R.string.zppt_spdhtp) + cur_yyhint_a, getResources().getString(R.string.zppt_spbqxtp) + cur_yyhint_b, getResources().getString(R.string.zppt_spbqdtp) + cur_yyhint_c };
				new AlertDialog.Builder(UserVedioGIF.this).setIcon(android.R.drawable.ic_menu_more).setTitle(getResources().getString(R.string.zppt_selpicsize)).setItems(cvs, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Picking an option only changes the output size strings; the next
						// onFinishTrim uses them.
						switch (which) {
						case 0:
							c_tmp_yyjq_w = "" + i_sp_width;
							c_tmp_yyjq_h = "" + i_sp_height;
							break;
						case 1:
							c_tmp_yyjq_w = "240";
							c_tmp_yyjq_h = "240";
							break;
						case 2:
							// Fits the longer side to 300 and keeps the aspect ratio; for 1920 x
							// 1080, 300/1920 = 0.15625 is below 300/1080 ≈ 0.278, so the width
							// becomes 300 and the height (int)(1080 × 0.15625 + 0.5) = 169.
							float c_zs_bl_w = 300f / Float.valueOf(i_sp_width);
							float c_zs_bl_h = 300f / Float.valueOf(i_sp_height);
							if (c_zs_bl_h > c_zs_bl_w) {
								c_tmp_yyjq_w = "300";
								c_tmp_yyjq_h = "" + ((int) (Float.valueOf(i_sp_height) * c_zs_bl_w + 0.5f));
							} else {
								c_tmp_yyjq_h = "300";
								c_tmp_yyjq_w = "" + ((int) (Float.valueOf(i_sp_width) * c_zs_bl_h + 0.5f));
							}
							break;
						default:
							break;
						}
					}
				}).setNegativeButton(R.string.quxiao_btn, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();
			}
		});
		// The view has to be found before loadvediodata, which hands it the video;
		// setOnTrimVideoListener routes its callbacks here and passes the label text.
		uservediogif_view = (VideocutView) findViewById(R.id.uservediogif_view);
		uservediogif_view.setOnTrimVideoListener(UserVedioGIF.this, "插入装饰");
		singleList = new ArrayList<SingleTouchView>();
		loadvediodata();
		// Fills the first grid without showing the overlay (isprogress 0); load_handler still
		// schedules the overlay hide.
		load_Thread(1, 0, "", "1");
	}

	/** 当前视频饰品类型选择 */
	private void sysortload() {
		// Resets both tabs and hides both grids; the caller then highlights and shows the chosen
		// one after load_Thread starts.
		btn_syxjmain_syall.setBackgroundResource(R.drawable.switch_line);
		btn_syxjmain_sya.setBackgroundResource(R.drawable.switch_line);
		mSYTYListView.setVisibility(View.GONE);
		mSYDHListView.setVisibility(View.GONE);
		load_Thread(1, 0, "", "1");// 读取列表信息
	}

	/** 读取视频文件 */
	private void loadvediodata() {
		// Copies the video only once; later calls find c_tmp_vediofile already set.
		if (c_tmp_vediofile.length() == 0) {
			Boolean c_copy = false;
			// On API 29 and up, a path that does not contain the package name past index 0 goes
			// through pubfilecopyFile with this activity as context; other paths use copyFile.
			// Image loading later uses the same test.
			if (Build.VERSION.SDK_INT >= 29 && c_afferent_spfile.indexOf(getPackageName()) <= 0) {
				c_copy = ((pubapplication) getApplication()).pubfilecopyFile(UserVedioGIF.this, null, c_afferent_spfile, ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + tmp_gifvedio);
			} else {
				c_copy = ((pubapplication) getApplication()).copyFile(c_afferent_spfile, ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + tmp_gifvedio);
			}
			if (c_copy) {
				c_tmp_vediofile = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + tmp_gifvedio;
			}
		}
		MediaMetadataRetriever mmr = new MediaMetadataRetriever();
		// Size and duration come from the original path, not the copy, so they are read even when
		// the copy failed.
		mmr.setDataSource(c_afferent_spfile);
		// The output size follows the video only when both dimensions are reported; otherwise the
		// 200 x 300 defaults stay.
		if (mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) != null && mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) != null) {
			i_sp_width = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
			i_sp_height = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
			c_tmp_yyjq_w = "" + i_sp_width;
			c_tmp_yyjq_h = "" + i_sp_height;
		}
		// Duration metadata is in milliseconds, and integer division truncates; for example 12,800
		// ms gives 12 seconds.
		i_sp_duration = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;// ms
		try {
			mmr.release();
		} catch (Exception ignored) {
		}
		// The preview receives the original URI and the detected size, which is 0 x 0 when the
		// metadata lacked it.
		uservediogif_view.initVideoByURI(Uri.parse(c_afferent_spfile), i_sp_width, i_sp_height);
	}

	/** 加载字体信息 */
	private void sytxtinit() {
		down_receiver = new Receiver_SYFonts();
		IntentFilter down_filter = new IntentFilter();
		// On API 33 and up the receiver is registered with RECEIVER_NOT_EXPORTED, so only
		// broadcasts from this app reach it.
		down_filter.addAction("android.intent.action.drawboard_fonts");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(down_receiver, down_filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(down_receiver, down_filter);
		}
		sbar_syxjmain_font_wz = (SeekBar) findViewById(R.id.sbar_syxjmain_font_wz);
		sbar_syxjmain_font_wz.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Width runs from 20 upward; the label next to the bar shows the new value.
				c_tmp_spset_font_wz = seekBar.getProgress() + 20;
				txt_syxjmain_font_wz.setText(c_tmp_spset_font_wz + "宽");
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		txt_syxjmain_font_wz = (TextView) findViewById(R.id.txt_syxjmain_font_wz);
		sbar_syxjmain_font_size = (SeekBar) findViewById(R.id.sbar_syxjmain_font_size);
		sbar_syxjmain_font_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Size runs from 8 upward; before the bar is moved, the field keeps its initial
				// 40.
				c_tmp_spset_font_size = seekBar.getProgress() + 8;
				txt_syxjmain_font_size.setText(c_tmp_spset_font_size + "px");
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		txt_syxjmain_font_size = (TextView) findViewById(R.id.txt_syxjmain_font_size);
		txt_syxjmain_font_color = (TextView) findViewById(R.id.txt_syxjmain_font_color);
		((TextView) findViewById(R.id.txt_syxjmain_font_black)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each color option sets the label's text and a contrasting label color, and
				// stores the hex string that addTxtData passes to Color.parseColor.
				txt_syxjmain_font_color.setText("黑色");
				txt_syxjmain_font_color.setTextColor(getResources().getColor(R.color.white_n));
				c_tmp_spset_font_color = "#000000";
			}
		});
		((TextView) findViewById(R.id.txt_syxjmain_font_white)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_syxjmain_font_color.setText("白色");
				txt_syxjmain_font_color.setTextColor(getResources().getColor(R.color.black));
				c_tmp_spset_font_color = "#ffffff";
			}
		});
		((TextView) findViewById(R.id.txt_syxjmain_font_red)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_syxjmain_font_color.setText("红色");
				txt_syxjmain_font_color.setTextColor(getResources().getColor(R.color.red));
				c_tmp_spset_font_color = "#ff0000";
			}
		});
		((TextView) findViewById(R.id.txt_syxjmain_font_orange)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_syxjmain_font_color.setText("橙色");
				txt_syxjmain_font_color.setTextColor(getResources().getColor(R.color.orange));
				c_tmp_spset_font_color = "#ff7a00";
			}
		});
		((TextView) findViewById(R.id.txt_syxjmain_font_yellow)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_syxjmain_font_color.setText("黄色");
				txt_syxjmain_font_color.setTextColor(getResources().getColor(R.color.yellow));
				c_tmp_spset_font_color = "#ffff00";
			}
		});
		((TextView) findViewById(R.id.txt_syxjmain_font_green)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_syxjmain_font_color.setText("绿色");
				txt_syxjmain_font_color.setTextColor(getResources().getColor(R.color.green));
				c_tmp_spset_font_color = "#00ff00";
			}
		});
		((TextView) findViewById(R.id.txt_syxjmain_font_cyan)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_syxjmain_font_color.setText("青色");
				txt_syxjmain_font_color.setTextColor(getResources().getColor(R.color.teal));
				c_tmp_spset_font_color = "#00FFFF";
			}
		});
		((TextView) findViewById(R.id.txt_syxjmain_font_blue)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_syxjmain_font_color.setText("蓝色");
				txt_syxjmain_font_color.setTextColor(getResources().getColor(R.color.blue));
				c_tmp_spset_font_color = "#0000ff";
			}
		});
		((TextView) findViewById(R.id.txt_syxjmain_font_purple)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_syxjmain_font_color.setText("紫色");
				txt_syxjmain_font_color.setTextColor(getResources().getColor(R.color.purple));
				c_tmp_spset_font_color = "#ff00ff";
			}
		});
		((TextView) findViewById(R.id.txt_syxjmain_font_grey)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				txt_syxjmain_font_color.setText("灰色");
				txt_syxjmain_font_color.setTextColor(getResources().getColor(R.color.grey));
				c_tmp_spset_font_color = "#666666";
			}
		});
		TextView txt_syxjmain_font_hint = (TextView) findViewById(R.id.txt_syxjmain_font_hint);
		ListView listV_syxjmain_font = (ListView) findViewById(R.id.listV_syxjmain_font);// 字体下载列表
		// The font adapter must exist before webfontsdatatoxml, which adds its rows.
		adapter_fonts = new CVFontsAdapter(this, listV_syxjmain_font);// 给数据适配器设置
		listV_syxjmain_font.setAdapter(adapter_fonts);
		// When no font row was added (no data, a count of 0, no matching rows, or a parse
		// failure), the font list and its hint are hidden.
		if (!webfontsdatatoxml()) {
			listV_syxjmain_font.setVisibility(View.GONE);// 藏字体选择列表
			txt_syxjmain_font_hint.setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.txt_syxjmain_editbg)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the backdrop closes the text panel and hides the soft keyboard if the
				// input method is active.
				flay_syxjmain_sytxt.setVisibility(View.GONE);
				if (tmp_cur_imm.isActive()) {
					tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
			}
		});
		txt_syxjmain_edit = (EditText) findViewById(R.id.txt_syxjmain_edit);
		Button btn_syxjmain_queren = (Button) findViewById(R.id.btn_syxjmain_queren);
		btn_syxjmain_queren.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty input shows a prompt and keeps the panel open; otherwise the text becomes
				// a sticker, the keyboard is hidden and the panel closes.
				if (txt_syxjmain_edit.getText().toString().length() <= 0) {
					((pubapplication) getApplication()).showpubDialog(UserVedioGIF.this, "提示", "请输入文字内容！");
				} else {
					addTxtData(txt_syxjmain_edit.getText().toString());
					if (tmp_cur_imm.isActive()) {
						tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					flay_syxjmain_sytxt.setVisibility(View.GONE);
				}
			}
		});
	}

	/** 自动换行添加文字饰品 */
	private void addTxtData(String datatxt) {
		// Counts characters in the range 0x00–0x7F, so mostly single-byte text is allowed more
		// characters per line.
		int int_Charnum = 0;// 半角英文个数
		for (int i = 0; i < datatxt.length(); i++) {
			char c = datatxt.charAt(i);
			if (c >= 0x0000 && c <= 0x007F) {// 半角
				int_Charnum++;
			}
		}
		// Both operands are ints, so the quotient is whole. For "abc" the count is 4, and 4 / 3 =
		// 1 gives 2. For three CJK characters the count is 1, and 1 / 3 = 0 gives 1.
		int_Charnum = int_Charnum + 1;
		double bl_Charnum_sd = int_Charnum / datatxt.length() + 1;
		int c_tmp_size = c_tmp_spset_font_size + 5;
		// Characters per line is the factor times width / (size + 5), both ints, and at least 1;
		// with width 400 and size 40, 400 / 45 = 8, so CJK text gets 8 per line and all-ASCII text
		// 16.
		int c_tmp_size_a = Math.max(1, (int) (bl_Charnum_sd * (c_tmp_spset_font_wz / (c_tmp_size))));
		m_txt_list.clear();
		String cur_txt_n = "";
		// A break happens when (kl + 1) is a multiple of the line length: the text so far is
		// stored and character kl starts the next line. With 8 per line and 20 characters, the
		// lines hold 7, 8 and 5 characters.
		for (int kl = 0; kl < datatxt.length(); kl++) {
			if ((kl + 1) % (c_tmp_size_a) == 0) {// 换行
				m_txt_list.add(cur_txt_n);
				cur_txt_n = "" + datatxt.charAt(kl);
			} else {
				cur_txt_n = cur_txt_n + datatxt.charAt(kl);
			}
		}
		m_txt_list.add(cur_txt_n);
		// 写入图片
		m_loc_list_txtsy.add(((pubapplication) getApplication()).PIC_TEMP_MYPATH + "wyx_txttmpPhoto" + m_cur_txt_num + ".png");
		Typeface textfont = null;
		// The chosen font is used only if its file still exists; otherwise null is passed.
		if (cur_hl_txt_fontkey.length() > 0) {
			if ((new File(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + cur_hl_txt_fontkey)).exists()) {
				textfont = Typeface.createFromFile(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + cur_hl_txt_fontkey);
			}
		}
		// txtWriteImage receives the PNG path, the size + 5, the box width, the parsed color, the
		// wrapped lines and the font, and reports whether the image was written; only then is the
		// file loaded back.
		boolean isok_a = ((pubapplication) getApplication()).txtWriteImage(m_loc_list_txtsy.get(m_cur_txt_num), c_tmp_size, c_tmp_spset_font_wz, Color.parseColor(c_tmp_spset_font_color), 0, 0, m_txt_list, textfont);
		if (isok_a) {
			Bitmap mbitmap = null;
			// Loads through a content Uri or a plain file decode, using the same package-name test
			// as the video copy.
			if (Build.VERSION.SDK_INT >= 29 && m_loc_list_txtsy.get(m_cur_txt_num).indexOf(getPackageName()) <= 0) {
				Uri photoUri_a = ((pubapplication) getApplication()).getImageContentUri(UserVedioGIF.this, m_loc_list_txtsy.get(m_cur_txt_num));
				mbitmap = ((pubapplication) getApplication()).getBitmapFromUri(UserVedioGIF.this, photoUri_a, null);
			} else {
				mbitmap = BitmapFactory.decodeFile(m_loc_list_txtsy.get(m_cur_txt_num), null);
			}
			if (mbitmap != null) {
				// The text image goes into the video container as a sticker of type 4, the same
				// type used for picture stickers.
				uservediogif_view.mLinearVideo.addView(addSingleView(mbitmap, 4));
			}
			m_cur_txt_num++;
		} else {
			((pubapplication) getApplication()).showpubToast("添加文字失败，请稍等再试试。");
		}
	}

	/** 读取字体xml数据写入字体列表 */
	private boolean webfontsdatatoxml() {
		boolean isload = false;
		// The font XML is fetched once and cached in the application; later calls, such as after a
		// download, reparse the cached text.
		if (((pubapplication) getApplication()).c_cur_tmp_fontsxml.length() == 0) {
			((pubapplication) getApplication()).c_cur_tmp_fontsxml = ((pubapplication) getApplication()).readwebfontsdata(1);// 读取网上字体描述信息
		}
		if (((pubapplication) getApplication()).c_cur_tmp_fontsxml.length() > 0) {
			// Any missing tag or parse error jumps to the end, which keeps the rows added so far;
			// the result tells whether at least one row was added.
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// 禁止解析外部实体
				try {
					// Turns off external general and parameter entities; parsers that reject these
					// features are still used, since that exception is ignored.
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (Exception ignored) {
				}
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document doc = builder.parse(new ByteArrayInputStream(((pubapplication) getApplication()).c_cur_tmp_fontsxml.getBytes()));
				Element root = doc.getDocumentElement();
				// A count of 0 returns false, which leads sytxtinit to hide the font list.
				if (root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue().equalsIgnoreCase("0")) {
					return isload;
				}
				NodeList books = root.getElementsByTagName("lists");
				if (books.getLength() > 0) {
					for (int i = 0; i < books.getLength(); i++) {
						Element book = (Element) books.item(i);
						// Only entries with c_flag 1 are read, and of those, only entries with
						// c_ztly 1 become rows.
						if (book.getElementsByTagName("c_flag").item(0).getFirstChild().getNodeValue().equalsIgnoreCase("1")) {
							String c_mm_id = book.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();
							String c_mm_title = book.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue();
							String c_mm_pic = book.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue();
							String c_mm_fontssz = book.getElementsByTagName("c_fonts").item(0).getFirstChild().getNodeValue();
							book.getElementsByTagName("c_lykey").item(0).getFirstChild().getNodeValue();
							String c_mm_ztly = book.getElementsByTagName("c_ztly").item(0).getFirstChild().getNodeValue();
							if (c_mm_ztly.equalsIgnoreCase("1")) {
								int is_load_a = 1;
								String cur_title = c_mm_title + "　(未下载)";
								// State 1 means the font file is absent under VIDEO_TEMP_MYPATH
								// and state 2 means it is present; the adapter shows a download
								// button for state 1 and a radio mark for state 2.
								if ((new File(((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + c_mm_fontssz)).exists()) {
									is_load_a = 2;
									cur_title = c_mm_title + "　(已下载)";
								}
								adapter_fonts.addFontsListView(c_mm_id, c_mm_pic, cur_title, c_mm_ztly, c_mm_fontssz, is_load_a);// 添加字体列表
								isload = true;
							}
						}
					}
				}
			} catch (Exception ignored) {
			}
		} else {
			((pubapplication) getApplication()).showpubToast("网络错误，无法加载字体数据！稍后再试。");
		}
		return isload;
	}

	/** 添加单个可拖动缩放的饰品view */
	private View addSingleView(Bitmap pic, int imgtype_int) {
		// Every sticker is inflated from the same layout and fills the parent, so SingleTouchView
		// moves it inside the whole container.
		View view = View.inflate(this, R.layout.singletouchview, null);
		view.setLayoutParams(m_lp);
		final SingleTouchView ivSingle = (SingleTouchView) view.findViewById(R.id.SingleTouchView_a);
		if (pic != null) {
			ivSingle.setImageBitamp(pic);
		}
		// The zoom icon is the drag control, rotation starts at 0 and the frame is drawn red.
		ivSingle.setControlDrawable(ContextCompat.getDrawable(UserVedioGIF.this, R.drawable.st_zoom_icon), 0);
		ivSingle.setImageDegree(0, false, true);
		ivSingle.setFrameColor(Color.RED);
		ivSingle.setPicType(imgtype_int);
		// Both quotients are integer divisions. On a 1080 px screen a 500 px bitmap gives 1060 /
		// 500 = 2, and a 1500 px bitmap gives 0, which is raised to 0.1. Because only a result
		// below 0.9 is applied, a scale is set only in that 0 case.
		float width_a = (i_screen_width - 20) / pic.getWidth();
		float height_a = (i_screen_height - 200) / pic.getHeight();
		float bl_a = width_a;
		if (width_a > height_a) {
			bl_a = height_a;
		}
		if (bl_a < 0.1) {
			bl_a = (float) 0.1;
		}
		if (bl_a < 0.9) {// 缩小一点写入
			ivSingle.setImageScale(bl_a);
		}
		// Listed so onStartTrim can end its editing and onFinishTrim can choose the overlay
		// command.
		singleList.add(ivSingle);
		// Starts the sticker at the center of the screen.
		ivSingle.setOnMeasure(i_screen_width / 2, i_screen_height / 2);
		ivSingle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap turns editing on; onStartTrim turns it off for all stickers.
				if (!ivSingle.isEditable()) {
					ivSingle.setEditable(true);
				}
			}
		});
		ivSingle.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});
		ivSingle.setOnViewClick(new SingleTouchView.onViewClick() {
			@Override
			public void onClick(float x, float y, int type) {
				// Type 1 is the delete action; after confirmation the sticker is only hidden, so
				// it remains in singleList and in the container.
				if (type == 1) {// 点击删除对象
					new AlertDialog.Builder(UserVedioGIF.this).setTitle("删除内容").setMessage("是否确认要删除该内容？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ivSingle.setVisibility(View.GONE);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create().show();
				}
			}
		});
		return view;
	}

	/** json转对象并且写入显示数据 */
	private void tydatatojson(String datajson) {
		try {
			// Parses this fixed JSON text, not its parameter, so the grid always gets the same
			// three entries, with ids 1 to 3.
			String datajson_a = "{\"code\":200,\"msg\":\"成功\",\"success\":true,\"data\":[{\"pt_id\":1,\"pt_title\":\"添加我的照片\"},{\"pt_id\":2,\"pt_title\":\"添加文字内容\"},{\"pt_id\":3,\"pt_title\":\"添加装饰图片\"}]}";
			JSONObject obj = new JSONObject(datajson_a);
			String cur_iscg_sp = obj.optString("success", "false");
			if (cur_iscg_sp.equalsIgnoreCase("true")) {
				String cur_chg_place = obj.optString("data", null);
				if (!TextUtils.isEmpty(cur_chg_place)) {
					JSONArray jsonArray = new JSONArray(cur_chg_place);
					// Clearing first means repeated calls, from the worker and then from
					// load_handler, leave exactly one set of entries.
					mSYTYadapter.clean();// 清空适配器
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObjectok = jsonArray.getJSONObject(i);
						String c_mm_pt_id = jsonObjectok.optString("pt_id", "");
						String c_mm_pt_title = jsonObjectok.optString("pt_title", "");
						// Type 16 is the only type SYTYAdapter.getView draws.
						mSYTYadapter.addSYTYListView(16, c_mm_pt_id, c_mm_pt_title);
					}
					// 更新列表数据显示
					mSYTYadapter.notifyDataSetChanged();
				}
			}
		} catch (Exception ignored) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses playback and tells the view to restore its state when the activity comes back.
		uservediogif_view.onVideoPause();
		uservediogif_view.setRestoreState(true);
	}

	@Override
	protected void onDestroy() {
		// Deletes the video copy and the last sticker snapshot; GIF files in c_cur_picpath are not
		// touched here.
		if (c_tmp_vediofile.length() > 0) {
			tmp_dfile = new File(c_tmp_vediofile);
			if (tmp_dfile.exists()) {
				tmp_dfile.delete();
			}
			c_tmp_vediofile = "";
		}
		if (tmp_pic_outname.length() > 0) {
			File file = new File(tmp_pic_outname);
			if (file.exists()) {
				file.delete();
			}
		}
		// 销毁广播
		if (down_receiver != null) {
			// Matches the registration in sytxtinit.
			unregisterReceiver(down_receiver);
		}
		super.onDestroy();
		// The trimming view is destroyed after super.onDestroy, once per destruction of this
		// activity.
		uservediogif_view.onDestroy();
	}

	/**
	 * onStartTrim 开始裁剪时取消饰品编辑状态
	 */
	@Override
	public void onStartTrim() {
		// Turns editing off for every listed sticker, including hidden ones, when trimming starts.
		for (int i = 0; i < singleList.size(); i++) {
			singleList.get(i).setEditable(false);
		}
	}

	/**
	 * onFinishTrim 裁剪完成后操作
	 */
	@Override
	public void onFinishTrim(String startTime, String endTime, String flag) {
		// An empty end time shows the error dialog and skips the conversion.
		if (endTime.length() > 0) {
			// endTime must be a whole-number string for this parse; the same text is the -t
			// duration in the command.
			i_sp_duration = Integer.valueOf(endTime);
			Boolean c_copy = false;
			// Retries the video copy if loadvediodata could not make it.
			if (c_tmp_vediofile.length() == 0) {
				if (Build.VERSION.SDK_INT >= 29 && c_afferent_spfile.indexOf(getPackageName()) <= 0) {
					c_copy = ((pubapplication) getApplication()).pubfilecopyFile(UserVedioGIF.this, null, c_afferent_spfile, ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + tmp_gifvedio);
				} else {
					c_copy = ((pubapplication) getApplication()).copyFile(c_afferent_spfile, ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + tmp_gifvedio);
				}
				if (c_copy) {
					c_tmp_vediofile = ((pubapplication) getApplication()).VIDEO_TEMP_MYPATH + tmp_gifvedio;
				}
			}
			if (c_tmp_vediofile.length() > 0) {
				if (tmp_pic_outname.length() > 0) {
					File file = new File(tmp_pic_outname);
					if (file.exists()) {
						file.delete();
					}
				}
				// A timestamp in the snapshot name keeps each trim's PNG distinct; the previous
				// one was deleted just above.
				tmp_pic_outname = ((pubapplication) getApplication()).PIC_TEMP_MYPATH + ((pubapplication) getApplication()).c_pub_cur_user + "_sy" + System.currentTimeMillis() + ".png";
				// The container's background is made transparent only for the capture and set back
				// to black right after, so the black fill is not painted into the snapshot.
				uservediogif_view.mLinearVideo.setBackgroundColor(Color.TRANSPARENT);
				// Captures the container at screen size, cropping a rectangle of the displayed
				// video size centered in it. For example, a 1080 x 1500 container showing 1080 x
				// 608 gives left 0 and top (1500 − 608) / 2 = 446. The cropped area and the
				// video's own size then go to PicdecodeFile_4.
				tmp_pic_bitmap = ((pubapplication) getApplication()).PicdecodeFile_4(((pubapplication) getApplication()).convertViewToBitmap(uservediogif_view.mLinearVideo, c_pub_dm.widthPixels, c_pub_dm.heightPixels, ((uservediogif_view.mLinearVideo.getWidth() - i_fd_width) / 2), ((uservediogif_view.mLinearVideo.getHeight() - i_fd_height) / 2), i_fd_width, i_fd_height, 1), i_sp_width, i_sp_height);
				uservediogif_view.mLinearVideo.setBackgroundColor(Color.BLACK);
				// The bitmap is recycled only when the PNG write reports success.
				if (((pubapplication) getApplication()).Bitmaptofile_png(tmp_pic_bitmap, tmp_pic_outname, 100)) {
					if (tmp_pic_bitmap != null && !tmp_pic_bitmap.isRecycled()) {
						tmp_pic_bitmap.recycle();
						tmp_pic_bitmap = null;
						System.gc();
					}
				}
				// Each run writes a new GIF, named by the user and a timestamp.
				String tmp_gif_outname = ((pubapplication) getApplication()).c_pub_cur_user + "_tmpgif" + System.currentTimeMillis() + ".gif";
				// -ss gives the start, -t takes endTime as the duration, -s sets the output size
				// from the size settings, and -r with fps uses c_tmp_yyjq_zhe; -y overwrites an
				// existing output file.
				String cur_zh_cmd = "-y -ss " + startTime + " -t " + endTime + " -i " + c_tmp_vediofile + " -s " + c_tmp_yyjq_w + "x" + c_tmp_yyjq_h + " -r " + c_tmp_yyjq_zhe + " -vf fps=" + c_tmp_yyjq_zhe + " " + c_cur_picpath + tmp_gif_outname;
				if (singleList.size() > 0) {
					// With any listed sticker, the snapshot is a second input laid over the video
					// at 0:0. The filter output [aa] is the only stream mapped, and it is then
					// scaled to the output size.
					cur_zh_cmd = "-y -ss " + startTime + " -t " + endTime + " -i " + c_tmp_vediofile + " -i " + tmp_pic_outname + " -filter_complex overlay=0:0[aa] -map [aa] -s " + c_tmp_yyjq_w + "x" + c_tmp_yyjq_h + " -r " + c_tmp_yyjq_zhe + " " + c_cur_picpath + tmp_gif_outname;
				}
				if (cur_zh_cmd.length() > 0) {
					execFFmpegBinary(cur_zh_cmd, c_cur_picpath, tmp_gif_outname, 2);
				}
			} else {
				((pubapplication) getApplication()).showpubDialog(UserVedioGIF.this, getResources().getString(R.string.hint_title), "对不起，视频加载失败！请重新操作试试。");
			}
		} else {
			((pubapplication) getApplication()).showpubDialog(UserVedioGIF.this, getResources().getString(R.string.hint_title), "视频裁剪时长不能小于零。");
		}
	}

	/**
	 * onCancel 点击取消回调接口
	 */
	@Override
	public void onCancel() {
		// Reads the displayed size as "width_height"; for example "720_405" gives 720 and 405.
		// Without an underscore past index 0, the old values stay.
		String c_tmp_vedioshowwh = uservediogif_view.getVedioShowWH();
		if (c_tmp_vedioshowwh.indexOf("_") > 0) {
			i_fd_width = Integer.valueOf(c_tmp_vedioshowwh.substring(0, c_tmp_vedioshowwh.indexOf("_")));
			i_fd_height = Integer.valueOf(c_tmp_vedioshowwh.substring(c_tmp_vedioshowwh.indexOf("_") + 1));
		}
		// Opens the sticker picker; its entries add stickers to the container that onFinishTrim
		// captures.
		flay_syxjmain_sylist.setVisibility(View.VISIBLE);// 打开饰品选择窗体
	}

	@Override // 返回键时关闭进度框，无进度框时退出页面
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the progress dialog if it is showing, otherwise it finishes the activity;
		// every key returns true, so none reaches the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.setCanceledOnTouchOutside(true);
				progressDialog.dismiss();// 不需要显示，隐藏dialog
			} else {
				finish();
			}
		}
		return true; // 已处理
	}

	/** 公用调用ffmpeg命令框架 */
	private void execFFmpegBinary(String cmd, String tmppath, String tmpfilename, int tmp_num) {
		// tmp_num chooses the first progress text: 2 means trimming, 3 and 4 other speeds, and any
		// other value uses the compression text.
		String hint_a = "正在压缩视频，请不要关闭窗体或锁屏，请稍等...";
		switch (tmp_num) {
			case 2:
				hint_a = "正在裁剪视频，请不要关闭窗体或锁屏，请稍等...";
				break;
			case 3:
				hint_a = "正在快进视频，请不要关闭窗体或锁屏，请稍等...";
				break;
			case 4:
				hint_a = "正在放慢视频，请不要关闭窗体或锁屏，请稍等...";
				break;
			default:
				break;
		}
		// Message 30 makes load_handler set the dialog text on the main thread.
		Message message_a_1 = new Message();
		message_a_1.what = 30;
		Bundle bundle = new Bundle();
		bundle.putString("msg_a", hint_a);
		message_a_1.setData(bundle);
		load_handler.sendMessage(message_a_1);
		final int tmp_num_a = tmp_num;
		final String tmp_path_a = tmppath;
		final String tmp_name_a = tmpfilename;
		// 进度条设置
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// 调用公共函数
		FFmpegKit.executeAsync(cmd, new FFmpegSessionCompleteCallback() {
			@Override
			public void apply(FFmpegSession session) {
				final ReturnCode returnCode = session.getReturnCode();
				if (ReturnCode.isSuccess(returnCode)) {
					// On success, codes 1 to 4 post message 11 with the full GIF path, which
					// load_handler uses to open the player. On failure only a toast is shown.
					if (tmp_num_a == 1 || tmp_num_a == 2 || tmp_num_a == 3 || tmp_num_a == 4) {
						Message message_a_1 = new Message();
						message_a_1.what = 11;
						Bundle bundle = new Bundle();
						bundle.putString("msg_a", tmp_path_a + tmp_name_a);
						message_a_1.setData(bundle);
						load_handler.sendMessage(message_a_1);
					}
				} else {
					((pubapplication) getApplication()).showpubToast("视频操作失败！");
				}
				progressDialog.setCanceledOnTouchOutside(true);
				progressDialog.dismiss();// 取消等待框
			}
		}, new LogCallback() {
			@Override
			public void apply(Log log) {
				// Log lines with "time=" carry the encoded position. For "time=00:01:05.50
				// bitrate=…", splitting on ':' gives "00", "01" and "05.50 bitrate=…", and the
				// part before the space gives 5.5.
				if (log.getMessage().contains("time=")) {
					String time_str = log.getMessage().split("time=")[1];
					String[] hms_a = time_str.split(":");
					String[] hms_b = hms_a[2].split(" ");
					// Hours × 3600 + minutes × 60 + seconds, cut to whole seconds; the example
					// gives 0 + 60 + 5.5 = 65.5, shown as 65.
					float cur_time_int = (int) (Integer.parseInt(hms_a[0]) * 3600 + Integer.parseInt(hms_a[1]) * 60 + Float.valueOf(hms_b[0]));
					String hint_b = "正在裁剪视频(总长" + i_sp_duration + "秒,正在处理第" + ((int) cur_time_int) + "秒)，请不要关闭窗体或锁屏，请稍等...";
					Message message_a_1 = new Message();
					message_a_1.what = 30;
					Bundle bundle = new Bundle();
					bundle.putString("msg_a", hint_b);
					message_a_1.setData(bundle);
					load_handler.sendMessage(message_a_1);
				}
			}
		}, new StatisticsCallback() {
			@Override
			public void apply(Statistics newStatistics) {
			}
		});
	}

	/** 线程处理函数 tmp_lb 消息类型 isprogress 0不弹等待框 1弹等待框 */
	private void load_Thread(final int tmp_lb, final int isprogress, final String tmp_c, final String tmp_d) {
		// With isprogress 1 the overlay is shown now; load_handler's case 1 hides it one second
		// after the work ends.
		if (isprogress == 1) {
			closeloadshowpar(true);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A Looper is prepared so that code running on this worker thread can create
				// Handlers. The looper is told to quit before loop(), so the thread ends when the
				// work is done.
				Looper.prepare();
				Message message = new Message();
				message.what = tmp_lb;
				// The worker fills the first grid's adapter when kind 1 is active, then posts the
				// same code to load_handler.
				if (tmp_lb == 1) {
					if (c_cur_tmp_sysort == 1) {
						tydatatojson(c_cur_tmp_sytyjson);// 读取动态字符串数据写入列表
					}
				}
				load_handler.sendMessage(message);
				Looper.myLooper().quit();
				Looper.loop();
			}
		}).start();
	}

	/**
	 * Created with the no-argument constructor while the activity is built on the main thread, so
	 * messages from the worker thread and from FFmpeg callbacks are handled there.
	 */
	private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
				// Rebuilds the first grid on the main thread, then hides the overlay after a
				// one-second delay.
				case 1:
					if (c_cur_tmp_sysort == 1) {
						tydatatojson(c_cur_tmp_sytyjson);
					}
					closeloadshowpar(false);
					break;
				case 11:
					// Cancels any remaining FFmpeg sessions, then opens the player with the GIF
					// path, price "0" and code 1.
					FFmpegKit.cancel();// 取消动作执行
					String hint_b = message.getData().getString("msg_a");
					Intent intent_b = new Intent(UserVedioGIF.this, UserGifPlay.class);
					Bundle bundle_b = new Bundle();// 创建Bundle对象
					bundle_b.putString("c_in_giffile", hint_b);
					bundle_b.putString("c_in_price", "0");
					// Otherwise c_afferent_flag is passed, which this class never changes from its
					// initial false.
					if (c_tmp_qsyfx_falg) {
						bundle_b.putBoolean("c_in_flag", true);
					} else {
						bundle_b.putBoolean("c_in_flag", c_afferent_flag);
					}
					bundle_b.putInt("c_in_fs", 1);
					intent_b.putExtras(bundle_b);
					startActivity(intent_b);// 开始activity
					break;
				// Updates the progress text only; it does not show the dialog.
				case 30:
					String msg_a = message.getData().getString("msg_a");
					if (progressDialog != null) {
						progressDialog.setMessage(msg_a);
					}
					break;
				default:
					break;
			}
		}
	};

	/** 显示等待框，或在1秒后关闭等待框 */
	private void closeloadshowpar(boolean show_flag) {
		// Shows the overlay at once, or hides it one second later through a Handler on the calling
		// thread.
		if (show_flag) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			(new Handler()).postDelayed(new Runnable() {
				@Override
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}

	/**
	 * 接收返回值
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String cur_mbImgUrl = "", cur_cs_w = "", cur_cs_h = "", cur_cs_zhe = "";
		switch (requestCode) {
			case REQUEST_CODE_PICK_PIC:// 读取图片饰品
				if (resultCode == RESULT_OK) {
					// The image selector returns the chosen paths under select_result; only the
					// first is used.
					List<String> stringList = data.getStringArrayListExtra("select_result");
					if (stringList.size() > 0) {
						Bitmap mbitmap = null;
						try {
							// A load error shows a dialog with the exception message, and no
							// sticker is added.
							if (Build.VERSION.SDK_INT >= 29 && stringList.get(0).indexOf(getPackageName()) <= 0) {
								Uri photoUri_a = ((pubapplication) getApplication()).getImageContentUri(UserVedioGIF.this, stringList.get(0));
								mbitmap = ((pubapplication) getApplication()).getBitmapFromUri(UserVedioGIF.this, photoUri_a, null);
							} else {
								mbitmap = BitmapFactory.decodeFile(stringList.get(0), null);
							}
						} catch (Exception e) {
							((pubapplication) getApplication()).showpubDialog(UserVedioGIF.this, "提示", "图片加载错误！先确认读写存储应用权限是否打开或图片是否太大原因:" + e.getMessage().toString());
						}
						if (mbitmap != null) {
							uservediogif_view.mLinearVideo.addView(addSingleView(mbitmap, 4));
						}
					}
				}
				break;
			case RETURN_CODE_MBQJ:// 装饰图片选择后返回
				if (resultCode == RESULT_OK) {
					SharedPreferences c_tmp_sp;
					// The decoration picker leaves its choice in this preference file; only the
					// picture URL is used here.
					c_tmp_sp = getSharedPreferences("tmp_create_qjmbzs", MODE_PRIVATE);
					cur_mbImgUrl = c_tmp_sp.getString("qjzs_pic", null);
					cur_cs_w = c_tmp_sp.getString("qjzs_w", null);
					cur_cs_h = c_tmp_sp.getString("qjzs_h", null);
					cur_cs_zhe = c_tmp_sp.getString("qjzs_c", null);
					if (cur_mbImgUrl.toLowerCase().substring(0, 7).equalsIgnoreCase("http://") || cur_mbImgUrl.toLowerCase().substring(0, 8).equalsIgnoreCase("https://")) {
						Bitmap c_cur_bitmap = ((pubapplication) getApplication()).GetLocalOrNetBitmap(cur_mbImgUrl);
						if (c_cur_bitmap != null) {
							uservediogif_view.mLinearVideo.addView(addSingleView(c_cur_bitmap, 4));
						}
					}
				}
				break;
			case RETURN_VIDEO_CODE:
				if (resultCode == RESULT_OK) {
					// Restarts this activity with the video path stored in the application, then
					// finishes the current instance.
					if (((pubapplication) getApplication()).c_cur_loc_mp4url.length() > 0) {
						Intent intent = new Intent();// 传递数据
						intent.setClass(UserVedioGIF.this, UserVedioGIF.class);// 转到页面
						Bundle bundle = new Bundle();// 创建Bundle对象
						bundle.putString("c_go_spfile", ((pubapplication) getApplication()).c_cur_loc_mp4url);// 相对路径文件名
						bundle.putInt("c_go_fs", 1);// 视频
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					} else {
						((pubapplication) getApplication()).showpubToast("视频加载失败！请稍后再试。");
					}
				}
				break;
			default:
				break;
		}
	}

	/** 饰品adapter */
	class SYTYAdapter extends BaseAdapter {
		ViewHolder list_holder = null;
		private LayoutInflater mInflater;// 动态布局映射
		private Context mContext;
		private pubapplication mApp;
		/**
		 * Rows added by addSYTYListView in order; a row's position, not its id, chooses its icon
		 * and its tap action.
		 */
		private Vector<ListViewModel> mModels = new Vector<ListViewModel>();

		public SYTYAdapter(Context context, GridView listView_a1, pubapplication app_curapp) {
			mInflater = LayoutInflater.from(context);
			mContext = context;
			mApp = app_curapp;
		}

		public void addSYTYListView(int in_type, String in_rec_id, String in_title) {
			ListViewModel newModel = new ListViewModel();
			newModel.list_model_sort = in_type;
			newModel.list_model_id = in_rec_id;
			newModel.list_model_title = in_title;
			mModels.add(newModel);
		}

		public void clean() {
			mModels.clear();
		}

		public void clear(int position) {
			mModels.remove(position);
		}

		@Override
		public int getCount() {
			return mModels.size();
		}

		@Override
		public Object getItem(int position) {
			if (position >= getCount()) {
				return null;
			}
			return mModels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			list_holder = null;
			ListViewModel theListModel = mModels.get(position);
			// Only type-16 rows with a non-empty id are bound; any other row returns convertView
			// as it came, which can be null.
			if (theListModel.list_model_sort == 16) {
				if (!theListModel.list_model_id.equals("")) {
					if (convertView == null) {
						list_holder = new ViewHolder();
						convertView = mInflater.inflate(R.layout.listmainviewpt, null);// 导入列表布局
						list_holder.vh_rbg = convertView.findViewById(R.id.rlay_listmainviewpt_pic);// 图片背景布局
						list_holder.vh_pic = convertView.findViewById(R.id.img_listmainviewpt_pic);// 显示当前图片
						list_holder.vh_bgpic = convertView.findViewById(R.id.img_listmainviewpt_bigpic);// 显示大图片
						list_holder.vh_name = convertView.findViewById(R.id.txt_listmainviewpt_name);// 显示当前文字
						list_holder.vh_ftstb = convertView.findViewById(R.id.fLay_listmainviewpt_tstb);
						// Fixes the icon size when a new row view is created; the bind below then
						// replaces it with the shared tmp_cursyParams.
						RelativeLayout.LayoutParams c_image_lp = new RelativeLayout.LayoutParams(list_holder.vh_pic.getLayoutParams());
						c_image_lp.width = getResources().getDimensionPixelSize(R.dimen.photo_down_h);
						c_image_lp.height = getResources().getDimensionPixelSize(R.dimen.photo_down_h);
						list_holder.vh_pic.setLayoutParams(c_image_lp);
						convertView.setTag(list_holder);
					} else {
						list_holder = (ViewHolder) convertView.getTag();
					}
					// 要写在里面
					list_holder.vh_pic.setVisibility(View.VISIBLE);
					list_holder.vh_pic.setLayoutParams(tmp_cursyParams);
					list_holder.vh_pic.setScaleType(ImageView.ScaleType.FIT_CENTER);
					list_holder.vh_pic.setAdjustViewBounds(true);
					list_holder.vh_bgpic.setVisibility(View.GONE);
					list_holder.vh_name.setText(theListModel.list_model_title);
					list_holder.vh_ftstb.setVisibility(View.GONE);
					list_holder.vh_rbg.setBackgroundResource(R.drawable.bg_02_small);
					// Positions 0 to 2 get their own icon; any later position reuses the first
					// icon.
					switch (position) {
						case 0:
							list_holder.vh_pic.setImageResource(R.drawable.bg_sy_1);
							break;
						case 1:
							list_holder.vh_pic.setImageResource(R.drawable.bg_sy_2);
							break;
						case 2:
							list_holder.vh_pic.setImageResource(R.drawable.bg_sy_3);
							break;
						default:
							list_holder.vh_pic.setImageResource(R.drawable.bg_sy_1);
							break;
					}
					// Position 0 opens a single-image picker without the camera, answered in
					// onActivityResult. Position 1 opens the text panel. Position 2 starts
					// UserMBSel for RETURN_CODE_MBQJ. Any other position opens the picker, and the
					// sticker list closes afterwards.
					list_holder.vh_pic.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 根据position位置来判断
							switch (position) {
								case 0:// 本地上传
									ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(UserVedioGIF.this, REQUEST_CODE_PICK_PIC);
									break;
								case 1:// 填写文字内容
									flay_syxjmain_sytxt.setVisibility(View.VISIBLE);// 打开文字输入窗体
									break;
								case 2:
									Intent intent = new Intent();// 传递数据
									intent.setClass(UserVedioGIF.this, UserMBSel.class);// 转到页面
									Bundle bundle = new Bundle();// 创建Bundle对象
									bundle.putInt("c_go_lb", 5);
									bundle.putString("c_go_sort", "");
									bundle.putString("c_go_xlsort", "");
									bundle.putString("c_go_type", "1");
									bundle.putString("c_go_id", "");
									bundle.putString("c_go_yyid", "");
									bundle.putString("c_go_price", "");
									bundle.putInt("c_go_flag", 0);
									bundle.putString("c_go_title", "");
									bundle.putString("c_go_lxurl", "");
									bundle.putString("c_go_xcs", "3");
									bundle.putString("c_go_lysc", "");
									bundle.putString("c_go_isfhzt", "");
									intent.putExtras(bundle);
									UserVedioGIF.this.startActivityForResult(intent, RETURN_CODE_MBQJ);// 转页
									break;
								default:
									ImageSelector.builder().useCamera(false).setSingle(true).canPreview(false).start(UserVedioGIF.this, REQUEST_CODE_PICK_PIC);
									break;
							}
							flay_syxjmain_sylist.setVisibility(View.GONE);// 关闭饰品选择窗体
						}
					});
				}
			}
			return convertView;
		}

		public final class ViewHolder {
			public TextView vh_name;
			public ImageView vh_pic;
			public ImageView vh_bgpic;
			public RelativeLayout vh_rbg;
			public FrameLayout vh_ftstb;
		}
	}

	/** 饰品adapter */
	class SYDHAdapter extends BaseAdapter {
		ViewHolder list_holder = null;
		private LayoutInflater mInflater;// 动态布局映射
		private Context mContext;
		private pubapplication mApp;
		private Vector<ListViewModel> mModels = new Vector<ListViewModel>();

		public SYDHAdapter(Context context, GridView listView_a1, pubapplication app_curapp) {
			mInflater = LayoutInflater.from(context);
			mContext = context;
			mApp = app_curapp;
		}

		public void addSYDHListView(int in_type, String in_rec_id, String in_rec_hlid, String in_rec_lx, String in_bt, String in_price, String in_pic, String in_yyid, String in_datef, String in_datet, String in_sc) {
			ListViewModel newModel = new ListViewModel();
			newModel.list_model_sort = in_type;
			newModel.list_model_id = in_rec_id;
			newModel.list_model_hlid = in_rec_hlid;
			newModel.list_model_lb = in_rec_lx;
			newModel.list_model_title = in_bt;
			newModel.list_model_count = in_price;
			newModel.list_model_pic = in_pic;
			newModel.list_model_isfs = in_yyid;
			newModel.list_model_sdate = in_datef;
			newModel.list_model_edate = in_datet;
			newModel.list_model_http = in_sc;
			mModels.add(newModel);
		}

		public void clean() {
			mModels.clear();
		}

		public void clear(int position) {
			mModels.remove(position);
		}

		@Override
		public int getCount() {
			return mModels.size();
		}

		@Override
		public Object getItem(int position) {
			if (position >= getCount()) {
				return null;
			}
			return mModels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			list_holder = null;
			ListViewModel theListModel = mModels.get(position);
			// Binds only type-3 rows with a non-empty id; every part is hidden first, and the
			// no_pic placeholder appears only when the picture string has 2 characters or fewer.
			if (theListModel.list_model_sort == 3) {
				if (!theListModel.list_model_id.equals("")) {
					if (convertView == null) {
						list_holder = new ViewHolder();
						convertView = mInflater.inflate(R.layout.listmainviewpt, null);// 导入列表布局
						list_holder.vh_rbg = convertView.findViewById(R.id.rlay_listmainviewpt_pic);// 图片背景布局
						list_holder.vh_pic = convertView.findViewById(R.id.img_listmainviewpt_pic);// 显示当前图片
						list_holder.vh_bgpic = convertView.findViewById(R.id.img_listmainviewpt_bigpic);// 显示大图片
						list_holder.vh_name = convertView.findViewById(R.id.txt_listmainviewpt_name);// 显示当前文字
						list_holder.vh_ftstb = convertView.findViewById(R.id.fLay_listmainviewpt_tstb);
						convertView.setTag(list_holder);
					} else {
						list_holder = (ViewHolder) convertView.getTag();
					}
					// 要写在里面
					list_holder.vh_pic.setVisibility(View.GONE);
					list_holder.vh_bgpic.setVisibility(View.GONE);
					list_holder.vh_name.setVisibility(View.GONE);
					list_holder.vh_ftstb.setVisibility(View.GONE);
					list_holder.vh_rbg.setBackgroundResource(R.drawable.bg_02_small);
					if (theListModel.list_model_pic.length() <= 2) {
						list_holder.vh_pic.setImageResource(R.drawable.no_pic);
						list_holder.vh_pic.setVisibility(View.VISIBLE);
					}
				}
			}
			return convertView;
		}

		public final class ViewHolder {
			public TextView vh_name;
			public ImageView vh_pic;
			public ImageView vh_bgpic;
			public RelativeLayout vh_rbg;
			public FrameLayout vh_ftstb;
		}
	}

	/** 字体广播数据 */
	public class Receiver_SYFonts extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only c_send_text "3" is handled: after a dialog, the font list is cleared and
			// rebuilt from the cached XML, so the new font shows as downloaded.
			String cur_send = intent.getStringExtra("c_send_text");
			if (cur_send.toString().equalsIgnoreCase("3")) {// 字体下载成功
				((pubapplication) getApplication()).showpubDialog(UserVedioGIF.this, "提示", "字体下载成功！");
				adapter_fonts.clean();// 清空字体列表数据
				adapter_fonts.notifyDataSetChanged();
				webfontsdatatoxml();// 读写字体数据写入字体列表
			}
		}
	}

	/** 字体列表adapter */
	class CVFontsAdapter extends BaseAdapter {
		ViewHolder list_holder = null;
		private LayoutInflater mInflater;// 动态布局映射
		private Vector<ListViewModel> mModels = new Vector<ListViewModel>();

		private CVFontsAdapter(Context context, ListView listView_a1) {
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * list_model_date holds the font file name and list_model_desc the download state (1
		 * absent, 2 present); list_model_isms starts at 0 and marks the selected row.
		 */
		private void addFontsListView(String in_rec_id, String in_rec_pic, String in_rec_title, String in_rec_home, String in_rec_date, int in_rec_desc) {
			ListViewModel newModel = new ListViewModel();
			newModel.list_model_id = in_rec_id;
			newModel.list_model_pic = in_rec_pic;
			newModel.list_model_title = in_rec_title;
			newModel.list_model_isfs = in_rec_home;
			newModel.list_model_date = in_rec_date;
			newModel.list_model_desc = in_rec_desc;
			newModel.list_model_isms = 0;
			mModels.add(newModel);
		}

		private void clean() {
			mModels.clear();
		}

		private void clear(int position) {
			mModels.remove(position);
		}

		@Override
		public int getCount() {
			return mModels.size();
		}

		@Override
		public Object getItem(int position) {
			if (position >= getCount()) {
				return null;
			}
			return mModels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			list_holder = null;
			final ListViewModel theListModel = mModels.get(position);
			// Rows with an empty id are not bound, and convertView is returned unchanged.
			if (!theListModel.list_model_id.equals("")) {
				if (convertView == null) {
					list_holder = new ViewHolder();
					convertView = mInflater.inflate(R.layout.city_list_item_7, null);// 导入列表布局
					list_holder.vh_yh = convertView.findViewById(R.id.img_listitem7_yh);// 顺序号
					list_holder.vh_pic = convertView.findViewById(R.id.img_listitem7_logo);// LOGO
					list_holder.vh_xh = convertView.findViewById(R.id.img_listitem7_arrow);// 选中标记
					list_holder.vh_btn = convertView.findViewById(R.id.btn_listitem7_arrow);// 按钮
					list_holder.vh_lay = (LinearLayout) convertView.findViewById(R.id.lay_listitem7);
					convertView.setTag(list_holder);
				} else {
					list_holder = (ViewHolder) convertView.getTag();
				}
				list_holder.vh_yh.setText(theListModel.list_model_id + ".");
				Glide.with(UserVedioGIF.this).load(theListModel.list_model_pic).into(list_holder.vh_pic);
				// The radio shows as on only for the marked row while a font key is set.
				if (theListModel.list_model_isms == 1 && cur_hl_txt_fontkey.length() > 0) {
					list_holder.vh_xh.setImageResource(R.drawable.radiobutton_on);
				} else {
					list_holder.vh_xh.setImageResource(R.drawable.radiobutton_off);
				}
				// An absent font shows the download button instead of the radio mark.
				if (theListModel.list_model_desc == 1) {
					list_holder.vh_xh.setVisibility(View.GONE);
					list_holder.vh_btn.setVisibility(View.VISIBLE);
				} else {
					list_holder.vh_xh.setVisibility(View.VISIBLE);
					list_holder.vh_btn.setVisibility(View.GONE);
				}
				list_holder.vh_lay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping an absent font asks to download it through ttf_updatedown with
						// its file name and code 3, the same code the receiver checks.
						if (theListModel.list_model_desc == 1) {
							((pubapplication) getApplication()).ttf_updatedown(UserVedioGIF.this, "该字体还没有下载，是否确认下载该字体？", theListModel.list_model_date, 3);
						} else {
							// Unmarks all rows, so at most one font is selected, then stores this
							// font's file name for addTxtData and redraws the list.
							for (int i_p = 0; i_p < mModels.size(); i_p++) {
								mModels.get(i_p).list_model_isms = 0;
							}
							cur_hl_txt_fontkey = theListModel.list_model_date;
							theListModel.list_model_isms = 1;
							adapter_fonts.notifyDataSetChanged();
						}
					}
				});
				list_holder.vh_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((pubapplication) getApplication()).ttf_updatedown(UserVedioGIF.this, "该字体还没有下载，是否确认下载该字体？", theListModel.list_model_date, 3);
					}
				});
			}
			return convertView;
		}

		private final class ViewHolder {
			public TextView vh_yh;
			public ImageView vh_pic;
			public ImageView vh_xh;
			public Button vh_btn;
			public LinearLayout vh_lay;
		}
	}
}
