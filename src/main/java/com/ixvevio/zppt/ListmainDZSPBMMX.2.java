package com.ixvevio.zppt;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixvevio.zppt.tools.AudioRecoderUtils;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.PopupWindowFactory;
import com.ixvevio.zppt.tools.TimeChange;
import com.ixvevio.zppt.tools.VideoView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Screen for previewing a composed video, recording voice clips for list entries and choosing a
 * font from a downloaded list.
 */
public class ListmainDZSPBMMX extends LanBaseActivity {

	//相关参数
	private DZXSPBMMXAdapter adapter;
	//播放预览视频窗口
	private VideoView mVideoView_pop;
	private View loadshowFramelayout = null,buttonFramelayout = null;

	private String c_tmp_cur_s;
	private int c_tmp_cur_num;
	String c_cur_vediopath;
	private int c_tmp_ispy_where;
	boolean c_tmp_audio_isly;//是否启动录音控件
	String c_cur_tmp_audiofile;
	String c_cur_tmp_audiomp3;

	private boolean isPaused_pop;
	private int c_screen_w, c_screen_h;//设备屏幕宽、高
	String c_cur_videoplay_url;
	String c_cur_tmp_sel_fonts;
	private View viewshowFramelayout,listviewlistFramelayout;
	ImageButton img_frameviewshow_play;
	Button btn_frameviewshow_queren,btn_audiorecod;
	ListView listV_framelistviewlist;
	List<String> audio_list;
	HashMap<Integer,String> cur_hashMap,cur_hashMapPY;
	List<Map<String, Object>> fontslist_data;

	//开始载入可用的字体列表
	private void onListFontsInit() {
		//关闭窗口
		final TextView txt_no_framedefault = (TextView) listviewlistFramelayout.findViewById(R.id.txt_no_framelistviewlist);
		txt_no_framedefault.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listviewlistFramelayout.setVisibility(View.GONE);
			}
		});
		ImageView imgbtn_hint_cur = (ImageView) listviewlistFramelayout.findViewById(R.id.img_framelistviewlist);
		imgbtn_hint_cur.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listviewlistFramelayout.setVisibility(View.GONE);
			}
		});
		//显示说明
		TextView txt_hint_cur = (TextView) listviewlistFramelayout.findViewById(R.id.txt_framelistviewlist);
		txt_hint_cur.setText("下面是可引用的字体列表");
		listV_framelistviewlist = (ListView)listviewlistFramelayout.findViewById(R.id.listV_framelistviewlist);
		//选中其中一项
		listV_framelistviewlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String tmp_flag = fontslist_data.get(position).get("db_flag").toString();
				c_cur_tmp_sel_fonts = fontslist_data.get(position).get("db_fonts").toString(); //记录要引用的字体
				// A db_flag of "0" means the font file is absent, so download is offered. The font
				// is remembered as selected either way.
				if(tmp_flag.equalsIgnoreCase("0")) { //没有下载、开始后台下载
					((pubapplication) getApplication()).ttf_updatedown(ListmainDZSPBMMX.this, "该字体还没有下载，是否确认下载该字体？",c_cur_tmp_sel_fonts,3);
				}
				listviewlistFramelayout.setVisibility(View.GONE);
			}
		});
	}

	//取字体列表数据
	private List<Map<String,Object>> getfontsData() {
		String tmp_context;
		// The font XML is cached on the application and fetched only while the cache is empty.
		if(((pubapplication) getApplication()).c_cur_tmp_fontsxml.length() == 0) {
			((pubapplication) getApplication()).c_cur_tmp_fontsxml = ((pubapplication) getApplication()).readwebfontsdata(1); //读取xml数据
		}
		if(((pubapplication) getApplication()).c_cur_tmp_fontsxml.length() > 0 ) {
			try {
				DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
				DocumentBuilder dombuilder = domfac.newDocumentBuilder();
				InputStream filess = new ByteArrayInputStream(((pubapplication) getApplication()).c_cur_tmp_fontsxml.getBytes());
				Document doc = dombuilder.parse(filess);
				Element root = doc.getDocumentElement();

				NodeList typenum = root.getElementsByTagName("date_count");
				Element typeitemname = (Element) typenum.item(0);
				// A date_count of "0" means no fonts are listed, and the list stays unchanged.
				if (!((Node) typeitemname.getFirstChild()).getNodeValue().equalsIgnoreCase("0")) { //有相关应用
					NodeList items = root.getElementsByTagName("lists");
					if (items.getLength() > 0) { //xml中可取内容
						for (int i = 0; i < items.getLength(); i++) {
							Element itemnote = (Element) items.item(i);
							Map<String, Object> temp_map = new HashMap<String, Object>();  //数据记录

							typenum = itemnote.getElementsByTagName("c_id");
							typeitemname = (Element) typenum.item(0);
							temp_map.put("db_id", ((Node) typeitemname.getFirstChild()).getNodeValue());

							typenum = itemnote.getElementsByTagName("c_title");
							typeitemname = (Element) typenum.item(0);
							tmp_context = ((Node) typeitemname.getFirstChild()).getNodeValue();//记录主内容
							temp_map.put("db_title", tmp_context);

							typenum = itemnote.getElementsByTagName("c_size");
							typeitemname = (Element) typenum.item(0);
							String tmp_showsize = ((Node) typeitemname.getFirstChild()).getNodeValue();//记录所需字体大小

							typenum = itemnote.getElementsByTagName("c_fonts");
							typeitemname = (Element) typenum.item(0);
							String tmp_fontsAlias = ((Node) typeitemname.getFirstChild()).getNodeValue();//记录引用字库名称

							tmp_context = tmp_context + "　　" + tmp_showsize;
							// A font counts as downloaded when a file named by its alias exists
							// under c_cur_vediopath.
							File file =new File(c_cur_vediopath + tmp_fontsAlias);
							if (file.exists()) { //字体文件存在
								temp_map.put("db_flag", "1");//是否下载标志
								tmp_context = tmp_context + "　(已下载)";
							} else {
								temp_map.put("db_flag", "0");
								tmp_context = tmp_context + "　(未下载)";
							}
							// The font currently selected gets a check mark in its label.
							if(c_cur_tmp_sel_fonts.equalsIgnoreCase(tmp_fontsAlias)) { //当前选定字体
								tmp_context = tmp_context + "　√";
							}
							temp_map.put("db_context", tmp_context);

							temp_map.put("db_size", tmp_showsize); //所需字体大小
							temp_map.put("db_fonts", tmp_fontsAlias); //引用字库

							typenum = itemnote.getElementsByTagName("c_pic");
							typeitemname = (Element) typenum.item(0);
							temp_map.put("db_pic", ((Node) typeitemname.getFirstChild()).getNodeValue());

							// Items are appended to fontslist_data, which is never cleared here,
							// so calling this again adds duplicate rows.
							fontslist_data.add(temp_map);
						}
					}
				}
			} catch (Exception e) {
			}
		} else {
			((pubapplication) getApplication()).showpubToast("网络错误，无法加载字体数据！稍后再试。");
		}
		return fontslist_data;
	}

	private void onDZVideoInit() {
		//提示内容
		TextView txt_hint_cur = (TextView) viewshowFramelayout.findViewById(R.id.txt_frameviewshow_hint);
		txt_hint_cur.setText("下面是您合成视频效果(重新生成时会覆盖原来生成过视频)：");

		//播放按钮
		img_frameviewshow_play = (ImageButton) viewshowFramelayout.findViewById(R.id.img_frameviewshow_play);
		img_frameviewshow_play.setVisibility(View.GONE);
		img_frameviewshow_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(c_cur_videoplay_url.length() >0 ) {//有播放视频
					img_frameviewshow_play.setVisibility(View.GONE);
					//载入小窗视频
					mVideoView_pop.requestFocus();
					// After a pause, playback resumes in place. Otherwise setting the path
					// triggers preparation, and onPrepared starts playback.
					if (isPaused_pop) {//暂停过
						mVideoView_pop.start();
						isPaused_pop = false;
						loadshowFramelayout.setVisibility(View.GONE);
					} else {
						mVideoView_pop.setVideoPath(c_cur_videoplay_url);
						isPaused_pop = false;
					}
				} else {
					((pubapplication) getApplication()).showpubToast("请先添加水印生成视频处理后才能播放");
				}
			}
		});

		//保存按钮
		btn_frameviewshow_queren = (Button) viewshowFramelayout.findViewById(R.id.btn_frameviewshow_queren);
		btn_frameviewshow_queren.setText("保存视频");
		btn_frameviewshow_queren.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btn_frameviewshow_queren.setEnabled(false);
				btn_frameviewshow_queren.setText("正在保存，请稍等...");
				//停止播放视频
				isPaused_pop = false;
				// Playback is stopped before saving so the player no longer holds the file.
				mVideoView_pop.seekTo(0);
				mVideoView_pop.stopPlayback();
				//执行添加视频
				if (c_cur_videoplay_url.length() > 0) {
					load_Thread(6,1,"1");
				} else {
					closepub();
				}
				btn_frameviewshow_queren.setText("保存视频");
				btn_frameviewshow_queren.setEnabled(true);
			}
		});

		//关闭当前窗口
		Button btn_frameviewshow_cancel = (Button) viewshowFramelayout.findViewById(R.id.btn_frameviewshow_cancel);
		btn_frameviewshow_cancel.setVisibility(View.VISIBLE);
		btn_frameviewshow_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isPaused_pop = false;
				//停止播放视频
				mVideoView_pop.seekTo(0);
				mVideoView_pop.stopPlayback();

				viewshowFramelayout.setVisibility(View.GONE);
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//退出全屏
				//删除当前播放视频
				File file = new File(c_cur_videoplay_url);
				if (file.exists()) {
					file.delete();
				}
				c_cur_videoplay_url = "";
			}
		});

		mVideoView_pop = (VideoView) viewshowFramelayout.findViewById(R.id.vdo_viewshow);
		//播放完成回调
		mVideoView_pop.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer mp)
			{
				if (mVideoView_pop != null)
				{
					// Rewinding and stopping on completion lets the play button start again from
					// the beginning.
					mVideoView_pop.seekTo(0);
					mVideoView_pop.stopPlayback();
					isPaused_pop = false;
					//显示完全界面
					loadshowFramelayout.setVisibility(View.GONE);
					btn_frameviewshow_queren.setVisibility(View.VISIBLE);//显示保存按钮
					//显示播放按钮
					img_frameviewshow_play.setVisibility(View.VISIBLE); //查看视频按钮
				}
			}
		});
		mVideoView_pop.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
		{
			//播放准备完成回调
			@Override
			public void onPrepared(MediaPlayer mp)
			{
				// Playback starts only if the preview panel is still shown, so closing it before
				// preparation finishes keeps the video silent.
				if(viewshowFramelayout.getVisibility()==View.VISIBLE) {
					loadshowFramelayout.setVisibility(View.GONE);//影藏缓冲等待层
					if (mVideoView_pop != null) {
						//开始播放
						mVideoView_pop.start();
						//调整尺寸显示
						if (mVideoView_pop.getVideoWidth() > 0 && mVideoView_pop.getVideoHeight() > 0) {
							int vWidth = mVideoView_pop.getVideoWidth();
							int vHeight = mVideoView_pop.getVideoHeight();
							int playwidth, playheight;
							// In landscape the height fills the screen and the width follows the
							// video aspect. For a 1920x1080 screen and a 1280x720 video, width =
							// 1080 / 720 * 1280 = 1920.
							if (c_screen_w > c_screen_h) {
								playheight = c_screen_h;
								if (c_screen_w > vWidth) {
									playwidth = (int) ((double) c_screen_h / vHeight * vWidth);
								} else {
									playwidth = c_screen_w;
								}
							} else {
								playwidth = c_screen_w;
								if (c_screen_h > vHeight) {
									playheight = (int) ((double) c_screen_w / vWidth * vHeight);
								} else {
									playheight = c_screen_h;
								}
							}
							mVideoView_pop.setVideoScale(playwidth, playheight);
						}
					}
				}
			}
		});
	}

	//录音初始化
	private void onaudiorecodInit() {
		final RelativeLayout rlay_button_audio = (RelativeLayout)buttonFramelayout.findViewById(R.id.rlay_button_audio);

		final View view = View.inflate(ListmainDZSPBMMX.this, R.layout.laymicrophone, null);
		final PopupWindowFactory mPop = new PopupWindowFactory(this,view);
		final ImageView mImageView = (ImageView) view.findViewById(R.id.iv_recording_icon);
		final TextView mTextView = (TextView) view.findViewById(R.id.tv_recording_time);
		final ProgressBar pv_recording_par = (ProgressBar)view.findViewById(R.id.pv_recording_par);

		final AudioRecoderUtils mAudioRecoderUtils = new AudioRecoderUtils(c_cur_vediopath);

//录音回调
		mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener()
		{
			//录音中....db为声音分贝，time为录音时长
			@Override
			public void onUpdate(double db, long time)
			{
//根据分贝值来设置录音时话筒图标的大小
				mImageView.getDrawable().setLevel((int) (3000 + 6000 * db / 100));
				mTextView.setText(TimeChange.long2String(time));
				// Whole seconds wrap at 60, so past one minute the progress starts again from
				// zero.
				int time_num = (int)time / 1000 % 60;  //秒
				// Progress is in percent of the required length c_tmp_cur_s, which must parse as a
				// number of seconds. For "10", each second adds 10, so at 4500 ms time_num is 4
				// and the bar shows 40.
				float tmp_baifenbi = 100/Float.valueOf(c_tmp_cur_s);
				int cur_baifenbi = (int)((float)time_num*tmp_baifenbi);
				pv_recording_par.setProgress(cur_baifenbi);
				// Recording ends automatically once the elapsed milliseconds reach the required
				// seconds times 1000. For "10", that is 10000 ms.
				if(time >= Float.valueOf(c_tmp_cur_s)*1000) { //按指定的时间长度录音
					mAudioRecoderUtils.stopRecord(); //停止录音
					mPop.dismiss();  //关闭窗口
					if(c_tmp_ispy_where == 1) { //片头图层顺序
						cur_hashMapPY.put(c_tmp_cur_num, c_cur_vediopath + c_cur_tmp_audiomp3);
					} else {
						// Entries in cur_hashMap carry a leading "3" before the path, while
						// cur_hashMapPY stores the bare path. Readers of each map rely on this
						// difference.
						cur_hashMap.put(c_tmp_cur_num, "3" + c_cur_vediopath + c_cur_tmp_audiomp3);
					}
					adapter.notifyDataSetChanged();
					buttonFramelayout.setVisibility(View.GONE);
					btn_audiorecod.setText("点击说话->录音(需录" + c_tmp_cur_s + "秒)");
					//可录音
					c_tmp_audio_isly = true;
					//转换amr为mp3格式
					String cmdm = "-y -i " + c_cur_vediopath + c_cur_tmp_audiofile + " " + c_cur_vediopath + c_cur_tmp_audiomp3;
					// The command is split on single spaces, so c_cur_vediopath and the file names
					// must contain no spaces or the arguments break apart.
					String[] cmd = cmdm.split(" ");
					if (cmd.length != 0) {
						execFFmpegBinary(cmd,c_cur_vediopath,c_cur_tmp_audiomp3,"","",1);
					}
				}
			}

//停止录音时把话筒恢复为原始大小
			@Override
			public void onStop(String filePath)
			{
				mTextView.setText(TimeChange.long2String(0L));
				btn_audiorecod.setText("点击说话->录音(需录" + c_tmp_cur_s + "秒)");
				//可录音
				c_tmp_audio_isly = true;
			}
		});

//录音中点击时重新显示录音窗口
		rlay_button_audio.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The popup is reopened only while a recording is running and has been hidden.
				// Otherwise a tap does nothing.
				if(!c_tmp_audio_isly && !mPop.getPopupWindow().isShowing()) { //录音中且窗口没有显示
					mPop.showAtLocation(rlay_button_audio, Gravity.CENTER, 0, 0);
				}
			}
		});

		//关闭
		final TextView txt_no_framebutton = (TextView) buttonFramelayout.findViewById(R.id.txt_no_framebutton);
		txt_no_framebutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The panel can be closed only when no recording is in progress.
				if(c_tmp_audio_isly) {
					buttonFramelayout.setVisibility(View.GONE);
				}
			}
		});

//点击按钮，开始或取消录音
		btn_audiorecod = (Button) buttonFramelayout.findViewById(R.id.btn_audiorecod);
		btn_audiorecod.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(c_tmp_audio_isly) {
					c_tmp_audio_isly = false;
					//创建窗口录音
					mPop.showAtLocation(rlay_button_audio, Gravity.CENTER, 0, 0);
					btn_audiorecod.setText("正在录音...(总长" + c_tmp_cur_s + "秒，请不要取消)\n如取消则再次点击，取消后不保存文件");
//开始录音
					/**
					 * 获取开始录音时间戳
					 */
					long lg_tmp = new java.util.Date().getTime();
					// The amr and mp3 names share one timestamp, so the converted mp3 always pairs
					// with the amr just recorded.
					c_cur_tmp_audiofile = ((pubapplication) getApplication()).c_pub_cur_user + "_" + lg_tmp + ".amr";
					c_cur_tmp_audiomp3 = ((pubapplication) getApplication()).c_pub_cur_user + "_" + lg_tmp + ".mp3";
					// Every started recording's amr path is kept in audio_list, including ones
					// later cancelled.
					audio_list.add(c_cur_vediopath + c_cur_tmp_audiofile);
					mAudioRecoderUtils.startRecord(c_cur_tmp_audiofile);
				} else { //停止录音
					// Cancelling discards the file, and no map entry or conversion happens. Only
					// the timed stop at the required length stores a clip.
					mAudioRecoderUtils.cancelRecord(); //不保存文件
					mPop.dismiss();
					btn_audiorecod.setText("点击说话->录音(需录" + c_tmp_cur_s + "秒)");
					//可录音
					c_tmp_audio_isly = true;
					buttonFramelayout.setVisibility(View.GONE);
				}
			}
		});
	}

}
