package com.ixvevio.zppt;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import com.ixvevio.imgselect.utils.UriUtils;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.PullRefreshLayout;
import com.ixvevio.zppt.tools.VideoView;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class ListmainXSP extends LanBaseActivity implements PullRefreshLayout.OnPullListener,
		PullRefreshLayout.OnPullStateListener
{
	private List<VideoInfo> videoList = new ArrayList<VideoInfo>();
	MediaController mMediaCtrl;
	private VideoView mVideoView;
	private VideoView mVideoView_pop;

	private int currentIndex = -1;
	private int playPosition = -1;
	private boolean isPaused = false;
	private boolean isPlaying = false;
	private boolean isdowning =false;

	String c_cur_vediopath;// 下载的路径
	List<String> string_list = new ArrayList<String>();
	ArrayList<String> tmp_list = new ArrayList<String>();
	String c_cur_tmp_sel_fonts = "";
	int c_cur_tmp_sel_color = 0xFFFFFFFF;
	String c_cur_sy_where = "";
	int c_cur_sy_wz = 1;
	int c_cur_sy_fs = 1;
	String c_cur_sypic_url = "";// 水印图片地址
	int i_sp_duration = 10;
	boolean c_tmp_noffmpeg_flag = true;

	EditText edt_framexspsy_syttfdx, edt_framexspsy_sytxt, edt_framexspsy_sytxt2, edt_framexspsy_sytxt3,
			edt_framexspsy_sytxt4, edt_framexspsy_sytxt5;
	CheckBox chk_useradset_spset;

	private String SD_CARD_PNGPATH, SD_CARD_PNGPATH2, SD_CARD_PNGPATH3, SD_CARD_PNGPATH4, SD_CARD_PNGPATH5;
	private myAdapter adapter;
	private View xspsyFramelayout = null;

	private boolean c_cur_ischunqx = false;

	class myAdapter extends BaseAdapter
	{
		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int mPosition, View convertView, ViewGroup parent)
		{
			ViewHolder viewHolder;
			View rowView;
			if (convertView == null)
			{
				rowView = LayoutInflater.from(ListmainXSP.this).inflate(R.layout.listmainviewxsp,
						null);
				viewHolder = new ViewHolder();
				viewHolder.videoImage = (ImageView) rowView.findViewById(R.id.video_image);
				viewHolder.videoNameText = (TextView) rowView.findViewById(R.id.video_name_text);
				viewHolder.videoPlayBtn = (ImageButton) rowView.findViewById(R.id.video_play_btn);
				viewHolder.mProgressBar = (ProgressBar) rowView.findViewById(R.id.progressbar);
				viewHolder.vh_toppic = (ImageView) rowView.findViewById(R.id.img_listmainviewxsp_top);
				viewHolder.vh_topplay = (ImageButton) rowView.findViewById(R.id.img_listmainviewxsp_playbtn);
				viewHolder.vh_laymain = (LinearLayout) rowView.findViewById(R.id.lay_listmainviewxsp_main);
				viewHolder.vh_xspico = (ImageView) rowView.findViewById(R.id.img_listmainviewxsp_xspico);
				viewHolder.vh_sort = (TextView) rowView.findViewById(R.id.txt_listmainviewxsp_sort);
				viewHolder.vh_down = (TextView) rowView.findViewById(R.id.txt_listmainviewxsp_down);
				viewHolder.vh_yjzf = (TextView) rowView.findViewById(R.id.txt_listmainviewxsp_yjzf);
				viewHolder.vh_flaytb = (FrameLayout) rowView.findViewById(R.id.fLay_listmainviewxsp_tstb);
				viewHolder.vh_spsytxt = (TextView) rowView.findViewById(R.id.txt_listmainviewxsp_sytxt);
				viewHolder.vh_spsypic = (ImageView) rowView.findViewById(R.id.img_listmainviewxsp_sypic);

				viewHolder.vh_xgsy = (TextView) rowView.findViewById(R.id.txt_listmainviewxsp_xgsy);
				viewHolder.vh_size = (TextView) rowView.findViewById(R.id.txt_listmainviewxsp_size);
				viewHolder.vh_time = (TextView) rowView.findViewById(R.id.txt_listmainviewxsp_time);

				rowView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) convertView.getTag();
				rowView = convertView;
			}

			{
				// Only the first row shows the top banner. Recycled rows must hide it again, which
				// the else branch does.
				if (mPosition == 0)
				{
					viewHolder.vh_toppic.setBackgroundResource(R.drawable.icxspbj);
					if (!((pubapplication) getApplication()).c_cur_tz_flag_b.equalsIgnoreCase("0")
							&& ((pubapplication) getApplication()).c_cur_tz_pic_b.length() > 1)
					{
						viewHolder.vh_toppic.setBackgroundResource(0);// 清底图
						viewHolder.vh_toppic.setImageDrawable(null);// 清图清图标
						ImageManager2.from(ListmainXSP.this).displayImage(viewHolder.vh_toppic,
								((pubapplication) getApplication()).c_cur_tz_pic_b, -1, 0, 0, 1, 1);
					}

					viewHolder.vh_toppic.setVisibility(View.VISIBLE);
					if (((pubapplication) getApplication()).c_cur_tz_azurl_b.length() > 1
							&& ((pubapplication) getApplication()).c_cur_tz_flag_b.equalsIgnoreCase("5"))
					{

						viewHolder.vh_topplay.setVisibility(View.VISIBLE);

					}
					else
					{

						viewHolder.vh_topplay.setVisibility(View.GONE);
					}

				}
				else
				{
					viewHolder.vh_topplay.setVisibility(View.GONE);
					viewHolder.vh_toppic.setVisibility(View.GONE);
				}

				// The watermark button is hidden on API 29 and up.
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
					viewHolder.vh_xgsy.setVisibility(View.GONE);
				}else{
					viewHolder.vh_xgsy.setVisibility(View.VISIBLE);
				}

				// c_cur_sy_where selects the watermark type. Empty means none, "1" is text, "3" is
				// an intro, "4" is an ending, and anything else is a picture.
				if (c_cur_sy_where.length() == 0)
				{
					viewHolder.vh_spsytxt.setVisibility(View.GONE);
					viewHolder.vh_spsypic.setVisibility(View.GONE);
				}
				else if (c_cur_sy_where.equalsIgnoreCase("1"))
				{
					viewHolder.vh_spsytxt.setText(edt_framexspsy_sytxt.getText().toString());
					viewHolder.vh_spsytxt.setVisibility(View.VISIBLE);
					viewHolder.vh_spsypic.setVisibility(View.GONE);
				}
				else if (c_cur_sy_where.equalsIgnoreCase("3") || c_cur_sy_where.equalsIgnoreCase("4"))
				{
					viewHolder.vh_spsytxt
							.setText("设置片头片尾时只有在下载后才能看效果");
					viewHolder.vh_spsytxt.setVisibility(View.VISIBLE);
					viewHolder.vh_spsypic.setVisibility(View.GONE);
				}
				else
				{
					if (c_cur_sypic_url.length() > 1)
					{
						ImageManager2.from(ListmainXSP.this).displayImage(viewHolder.vh_spsypic,
								c_cur_sypic_url, -1, 0, 0, 0, 1);
						viewHolder.vh_spsypic.setVisibility(View.VISIBLE);
					}
					else
					{
						viewHolder.vh_spsypic.setImageResource(0);
						viewHolder.vh_spsypic.setVisibility(View.GONE);

					}
					viewHolder.vh_spsytxt.setVisibility(View.GONE);
				}

				if (videoList.get(mPosition).getVideoImage().length() > 1)
				{
					ImageLoader.getInstance().displayImage(videoList.get(mPosition).getVideoImage(),
							viewHolder.videoImage,
							((pubapplication) getApplication()).universal_options_slt);

				}
				else
				{
					viewHolder.videoImage.setImageResource(R.drawable.umeng_socialize_share_video);
				}

				viewHolder.videoNameText.setText(videoList.get(mPosition).getVideoName());
				viewHolder.videoPlayBtn.setVisibility(View.VISIBLE);
				viewHolder.videoImage.setVisibility(View.VISIBLE);
				viewHolder.videoNameText.setVisibility(View.VISIBLE);

				viewHolder.vh_size.setText(videoList.get(mPosition).getVideoSize());
				viewHolder.vh_time.setText(videoList.get(mPosition).getVideoTime() + "s");
				viewHolder.vh_sort.setText(readsortname(videoList.get(mPosition).getVideoSort()));

				if (videoList.get(mPosition).getVideoFlag().equalsIgnoreCase("2"))
				{
					viewHolder.vh_flaytb.setVisibility(View.GONE);
				}
				else
				{
					viewHolder.vh_flaytb.setVisibility(View.GONE);
				}
				if (videoList.get(mPosition).getDownFlag().equalsIgnoreCase("1"))
				{
					viewHolder.vh_down.setText("已下载");
				}
				else
				{
					{
						if (c_cur_sy_where.length() == 0)
						{
							viewHolder.vh_down.setText("下载");
						}
						else
						{
							viewHolder.vh_down.setText("水印视频下载");
						}
					}

				}
				// 加判断是否启动 豆币转发，中标功能，1启动
				if (((pubapplication) getApplication()).c_cur_jf_isktzf.equalsIgnoreCase("1"))
				{
					viewHolder.vh_down.setVisibility(View.VISIBLE);
					viewHolder.vh_yjzf.setVisibility(View.VISIBLE);
				}
				else
				{
					viewHolder.vh_down.setVisibility(View.GONE);
					viewHolder.vh_yjzf.setVisibility(View.GONE);
				}

				viewHolder.vh_yjzf.setText(((pubapplication) getApplication()).c_cur_jf_iszzfwtxt + "");
				// The forward button is always hidden in the end, whatever the check above
				// decided.
				viewHolder.vh_yjzf.setVisibility(View.GONE);

				String tiyscm = videoList.get(mPosition).getVideoSort();

				{
					{
						int ico_tbpic = R.drawable.icxsp1;
						// The sort value must be numeric, or Integer.valueOf throws while binding
						// the row. Values 1 to 5 get their own icon, and all others share icxsp6.
						int cur_xspaa = Integer.valueOf(tiyscm);
						switch (cur_xspaa)
						{
							case 1:
								ico_tbpic = R.drawable.icxsp1;

								break;
							case 2:
								ico_tbpic = R.drawable.icxsp2;

								break;
							case 3:
								ico_tbpic = R.drawable.icxsp3;

								break;

							case 4:
								ico_tbpic = R.drawable.icxsp4;

								break;
							case 5:
								ico_tbpic = R.drawable.icxsp5;

								break;

							default:
								ico_tbpic = R.drawable.icxsp6;

								break;
						}
						viewHolder.vh_xspico.setImageResource(ico_tbpic);

					}

				}

				viewHolder.vh_toppic.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						readpicaddata();
					}
				});
				viewHolder.vh_topplay.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						readpicaddata();
					}
				});

				mMediaCtrl = new MediaController(ListmainXSP.this, false);

				// Only the row at currentIndex hosts the player. Any previous VideoView is stopped
				// before the reference moves to this row's view, so only one video plays at once.
				if (currentIndex == mPosition)
				{
					viewHolder.videoPlayBtn.setVisibility(View.INVISIBLE);
					viewHolder.videoImage.setVisibility(View.INVISIBLE);

					if (isPlaying || playPosition == -1)
					{
						if (mVideoView != null)
						{
							mVideoView.setVisibility(View.GONE);
							mVideoView.stopPlayback();
							viewHolder.mProgressBar.setVisibility(View.GONE);
						}
					}
					mVideoView = (VideoView) rowView.findViewById(R.id.videoview);
					// 开始播放
					mVideoView.setVisibility(View.VISIBLE);
					mMediaCtrl.setAnchorView(mVideoView);// 设置控制器显示的view
					mMediaCtrl.setMediaPlayer(mVideoView);// 设置VideoView与MediaController建立关联
					mVideoView.setMediaController(mMediaCtrl);// 设置MediaController与VideoView建立关联
					mVideoView.requestFocus();// 让VideoView获取焦点
					viewHolder.mProgressBar.setVisibility(View.VISIBLE);

					// 暂停后继续播放
					if (playPosition > 0 && isPaused)
					{
						mVideoView.start();
						isPaused = false;
						isPlaying = true;
						viewHolder.mProgressBar.setVisibility(View.GONE);
					}
					else
					{
						if (mVideoView_pop != null)
						{
							mVideoView_pop.setVisibility(View.GONE);
							mVideoView_pop.clearFocus();
						}
						mVideoView.setVideoPath(videoList.get(mPosition).getUrl());
						isPaused = false;
						isPlaying = true;
					}

					mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
					{
						@Override
						public void onCompletion(MediaPlayer player)
						{
							// When playback ends, the state resets to "nothing playing" and the
							// list is rebound, so the thumbnail and play button come back.
							if (mVideoView != null)
							{
								mVideoView.seekTo(0);
								mVideoView.stopPlayback();
								currentIndex = -1;
								isPaused = false;
								isPlaying = false;
								viewHolder.mProgressBar.setVisibility(View.GONE);
								adapter.notifyDataSetChanged();
							}
						}
					});

					mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
					{
						@Override
						public void onPrepared(MediaPlayer mediaplayer)
						{
							viewHolder.mProgressBar.setVisibility(View.GONE);
							mVideoView.start();
						}
					});
				}
				else
				{
					viewHolder.videoPlayBtn.setVisibility(View.VISIBLE);
					viewHolder.videoImage.setVisibility(View.VISIBLE);
					viewHolder.videoNameText.setVisibility(View.VISIBLE);
					viewHolder.mProgressBar.setVisibility(View.GONE);
				}
			}

			viewHolder.vh_xgsy.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (c_tmp_noffmpeg_flag)
					{
						xspsyFramelayout.setVisibility(View.VISIBLE);
					}
					else
					{
						((pubapplication) getApplication()).showpubDialog(ListmainXSP.this, "提示","对不起，您的手机设备不支持！");
					}
				}
			});

			viewHolder.videoPlayBtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Playback is refused only for videos flagged "2", when the play restriction
					// flag is "1", and the user's VIP level is not 1, 2, 3, 5 or 6. Every other
					// case may play.
					boolean j_cur_isvip = videoList.get(mPosition).getVideoFlag().equalsIgnoreCase("2")
							&& ((pubapplication) getApplication()).c_cur_video_bfflag.equalsIgnoreCase("1")
							&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
							&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
							&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("3")
							&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
							&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") ? false
									: true;

					if (j_cur_isvip)
					{
						// Playing works by marking this row as current and rebinding. getView then
						// attaches the VideoView for that row. playPosition -1 forces a fresh load
						// instead of resuming.
						currentIndex = mPosition;
						playPosition = -1;
						adapter.notifyDataSetChanged();
						savetoxspcountdata(videoList.get(mPosition).getVideoId(),
								((pubapplication) getApplication()).c_pub_cur_user, "1");

					}
					else
					{
						String tips21 = ((pubapplication) getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")
								? "对不起，必须升级成为普能会员以上才能播放及下载小视频进行转发给好友！"
								: "对不起，必须升级成为VIP会员才能播放及下载小视频进行转发给好友！";

						new AlertDialog.Builder(ListmainXSP.this).setTitle(R.string.hint_title).setMessage(tips21)
								.setPositiveButton("去了解一下，查看", new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{

										((pubapplication) getApplication())
												.readjumpuservip(
														ListmainXSP.this,
														((pubapplication) getApplication()).c_cur_jf_isktsy);

									}
								}).setNegativeButton("以后再说，取消", new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{

									}
								}).create().show();
					}
				}
			});

			viewHolder.vh_yjzf.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{

					if (((pubapplication) getApplication()).c_cur_jf_iszzfwhint.equalsIgnoreCase("0"))
					{
						readxspaaa();
					}
					else
					{
						if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
								|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
								|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
								|| ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))
						{
							readxspaaa();
						}
						else
						{
							new AlertDialog.Builder(ListmainXSP.this).setTitle(R.string.hint_title)
									.setMessage(((pubapplication) getApplication()).c_cur_jf_iszzfwhint)
									.setPositiveButton("去了解一下，查看", new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which)
										{

											((pubapplication) getApplication())
													.readjumpuservip(ListmainXSP.this,
															((pubapplication) getApplication()).c_cur_jf_isktsy);

										}
									}).setNegativeButton("以后再说，取消", new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which)
										{

										}
									}).create().show();
						}

					}

				}
			});

			viewHolder.vh_down.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{

					// Downloading uses the same VIP rule as playback but ignores the play
					// restriction flag.
					boolean j_cur_isvip = videoList.get(mPosition).getVideoFlag().equalsIgnoreCase("2")
							&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
							&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
							&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("3")
							&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
							&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6") ? false
									: true;

					if (!j_cur_isvip)
					{
						String tips21 = ((pubapplication) getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")
								? "对不起，必须升级成为普能会员以上才能下载！"
								: "对不起，必须升级成为VIP会员才能下载！";

						new AlertDialog.Builder(ListmainXSP.this).setTitle(R.string.hint_title).setMessage(tips21)
								.setPositiveButton("去了解一下，查看", new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{

										((pubapplication) getApplication())
												.readjumpuservip(
														ListmainXSP.this,
														((pubapplication) getApplication()).c_cur_jf_isktsy);

									}
								}).setNegativeButton("以后再说，取消", new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{

									}
								}).create().show();
					}
					else
					{
						// Only one download may run at a time. isdowning is set when a download is
						// confirmed.
						if (isdowning)
						{
							((pubapplication) getApplication()).showpubDialog(ListmainXSP.this, "提示",
									"对不起，当前还在下载某小视频，请稍等...");

						}
						else
						{
							String c_down_hint = "您确认要进行下载该小视频吗？\n下载成功后会存在您的手机上";
							// The extra hint is shown when the text mode has some text, or when an
							// image mode has a picture URL. These are the same conditions that
							// later decide whether ffmpeg runs.
							if (c_cur_sy_where.equalsIgnoreCase("1")
									&& viewHolder.vh_spsytxt.getText().toString().trim().length() > 0
									|| (c_cur_sy_where.equalsIgnoreCase("2") || c_cur_sy_where.equalsIgnoreCase("3")
											|| c_cur_sy_where.equalsIgnoreCase("4"))
											&& c_cur_sypic_url.length() > 0)
							{
								c_down_hint = "您确认要进行下载该小视频吗？\n下载成功后会存在您的手机上" + "(同时在这个小视频上作了水印处理)";
							}

							//权限判断
							if(c_cur_ischunqx){
								new AlertDialog.Builder(ListmainXSP.this).setTitle(R.string.hint_title).setMessage(c_down_hint)
										.setPositiveButton("确认", new DialogInterface.OnClickListener()
										{
											@Override
											public void onClick(DialogInterface dialog, int which)
											{

												isdowning = true;

												savetoxspcountdata(videoList.get(mPosition).getVideoId(),
														((pubapplication) getApplication()).c_pub_cur_user, "2");
												((pubapplication) getApplication()).showpubToast("正在下载小视频，请稍等...");


												String url12 = videoList.get(mPosition).getUrl();
												// The saved file name is the MD5 of the URL plus the
												// URL's own extension, so the same video always maps
												// to the same local file. If the URL has no ".",
												// lastIndexOf returns -1 and substring throws.
												String filename121 = MD5.getMD5(url12) + url12.substring(url12.lastIndexOf("."));
												// The watermarked output is prefixed with the
												// current user id and "_shuiyin_", so it never
												// overwrites the plain download named filename121 in
												// the same folder.
												String tmp_ffmpegvideofileneme = ((pubapplication) getApplication()).c_pub_cur_user+"_shuiyin_"+filename121;
												String downpath = "";//完整路径

												// On API 29 and up, the file is saved through the
												// app's MediaStore helper into the Movies folder,
												// and the path is read back from the Uri it returns.
												// Older versions write directly to c_cur_vediopath.
												if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
													Uri	uri = ((pubapplication) getApplication()).downMusicVideoPicFromService(ListmainXSP.this,url12, filename121,Environment.DIRECTORY_MOVIES);
													if (uri != null)
													{
														Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
														//通过Uri发送广播
														scannerIntent.setData(uri);
														sendBroadcast(scannerIntent);
														//文件路径
														downpath = UriUtils.getPathForUri(ListmainXSP.this,uri);
													}else{
														((pubapplication) getApplication()).showpubToast("下载失败! ");
													}

												}else {

													try
													{
														downpath = ((pubapplication) getApplication()).getFileURI(url12,
																c_cur_vediopath,
																filename121);
													}
													catch (Exception e)
													{
														((pubapplication) getApplication())
																.showpubToast("下载失败! " + e.getMessage().toString());
														downpath = "";
													}

												}

												// A path of one character or less counts as a failed
												// download, and nothing further is processed.
												if (downpath.length() > 1)
												{
													{
														MediaMetadataRetriever tmp_retriever;
														tmp_retriever = new MediaMetadataRetriever();
														tmp_retriever.setDataSource(downpath);
														// The duration metadata is in milliseconds and
														// integer division drops the remainder, so 12,800 ms
														// gives 12. A file without duration metadata makes
														// Integer.valueOf throw here.
														i_sp_duration = Integer.valueOf(tmp_retriever
																.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))
																/ 1000;

														String cs_tmp_text = viewHolder.vh_spsytxt.getText().toString().trim();

														if ((c_cur_sy_where.equalsIgnoreCase("1")
																&& cs_tmp_text.length() > 0)
																|| (c_cur_sy_where.equalsIgnoreCase("2")
																		|| c_cur_sy_where.equalsIgnoreCase("3")
																		|| c_cur_sy_where
																				.equalsIgnoreCase("4"))
																		&& c_cur_sypic_url.length() > 0)
														{
															String ffmpeg_cmd = "-y -i " + c_cur_vediopath + filename121;
															String ffmpeg_cmd2 = "";

															// 处理大小是否压缩
															if (chk_useradset_spset.isChecked())
															{
																ffmpeg_cmd2 = " -acodec copy -vcodec libx264 -b:v 200k ";
															}
															else
															{
																ffmpeg_cmd2 = " ";
															}

															if (c_cur_sy_where.equalsIgnoreCase("1"))
															{
																// 文字水印
																String tsize = edt_framexspsy_syttfdx.getText().toString();
																// If the font size is not a number, 20 is used.
																if (!((pubapplication) getApplication()).isNum(tsize))
																{
																	tsize = "20";
																}
																String tmp_wh = getwebvideoWH(downpath);
																if (tmp_wh.length() > 0)
																{
																	tmp_wh = tmp_wh.substring(0, tmp_wh.indexOf(","));
																}
																if (tmp_wh.length() == 0)
																{
																	tmp_wh = "320";
																}

																int yswidth = Integer.valueOf(tmp_wh);
																// ensize is the number of characters per watermark
																// line: the video width divided by the font size.
																// With a width of 320 and a size of 20, each line
																// holds 16 characters. A size of "0" passes isNum
																// and then divides by zero.
																int ensize = yswidth / Integer.valueOf(tsize);

																String paa = "";
																switch (c_cur_sy_wz)
																{
																	case 2:// 下-左
																		paa = "overlay=5:main_h-overlay_h-5 ";
																		break;
																	case 3:// 上-右
																		// For the two right-hand positions the text image is
																		// only half the video width, and one extra character
																		// is allowed per line. With a width of 320 and a
																		// size of 20 that is 160 / 20 + 1 = 9.
																		yswidth = Integer.valueOf(tmp_wh) / 2;
																		ensize = yswidth / Integer.valueOf(tsize) + 1;
																		paa = "overlay=main_w-overlay_w-" + 2 + ":" + 5 + " ";
																		break;
																	case 4:// 下-右
																		yswidth = Integer.valueOf(tmp_wh) / 2;
																		ensize = yswidth / Integer.valueOf(tsize) + 1;
																		paa = "overlay=main_w-overlay_w-" + 2 + ":main_h-overlay_h-"
																				+ 5 + " ";
																		break;
																	default:// 上-左
																		paa = "overlay=5:5 ";
																		break;
																}

																if (c_cur_sy_fs == 2)
																{
																	// Scrolling to the right halves the image width but
																	// leaves ensize as computed above, so lines may be
																	// wider than the image.
																	yswidth = Integer.valueOf(tmp_wh) / 2;
																}

																// 按每行字数拆分文字
																tmp_list.clear();
																String tmp_colstr = "";
																// The text is cut into lines of ensize characters.
																// When (i + 1) is a multiple of ensize, the current
																// line is closed and character i starts the next
																// one. With ensize 4, "abcdefgh" becomes "abc",
																// "defg", "h". So the first line holds one character
																// fewer than the rest.
																for (int i = 0; i < cs_tmp_text.length(); i++)
																{
																	if ((i + 1) % ensize == 0)
																	{
																		tmp_list.add(tmp_colstr);
																		tmp_colstr = cs_tmp_text.charAt(i) + "";
																	}
																	else
																	{
																		tmp_colstr = tmp_colstr + cs_tmp_text.charAt(i);
																	}
																}
																// The last partial line is always added. An empty
																// text therefore still yields one empty line.
																tmp_list.add(tmp_colstr);

																if (((pubapplication) getApplication()).txtWriteImage(
																		SD_CARD_PNGPATH, Integer.valueOf(tsize),
																		yswidth,
																		c_cur_tmp_sel_color, 0, 0.0F, tmp_list,
																		c_cur_tmp_sel_fonts.length() > 0
																				&& new File(
																						c_cur_vediopath
																								+ c_cur_tmp_sel_fonts)
																										.exists()
																										? Typeface
																												.createFromFile(
																														c_cur_vediopath
																																+ c_cur_tmp_sel_fonts)
																										: null))
																{
																	// From here on the rendered text PNG replaces any
																	// chosen picture as the overlay source.
																	// c_cur_sypic_url keeps this path after the
																	// download, so later rows show this PNG.
																	c_cur_sypic_url = SD_CARD_PNGPATH;
																	switch (c_cur_sy_fs)
																	{
																		case 2:// 向右滚动
																			ffmpeg_cmd = ffmpeg_cmd + ffmpeg_cmd2
																					+ "-vf movie=" + c_cur_sypic_url
																					+ "[logo];[in][logo]overlay=x=if(gte(((t-1)*80)-w\\,W)\\,0\\,((t-1)*80)-w):y="
																					+ (c_cur_sy_wz == 2 || c_cur_sy_wz == 4
																							? "main_h-overlay_h-2" : "2")
																					+ " ";

																			break;
																		case 3:// 向下滚动
																			ffmpeg_cmd = ffmpeg_cmd + ffmpeg_cmd2
																					+ "-vf movie="
																					+ c_cur_sypic_url
																					+ "[logo];[in][logo]overlay=x=(main_w-overlay_w)/2:y=if(gte(((t-2)*80)-h\\,H)\\,0\\,((t-2)*80)-h) ";

																			break;
																		case 4:// 单行引入
																			if (string_list != null)
																			{
																				string_list.clear();
																			}

																			if (edt_framexspsy_sytxt2.getText().toString()
																					.trim().length() > 0)
																			{
																				String tmp_singletxt = readtxttopic(
																						edt_framexspsy_sytxt2.getText()
																								.toString().trim(),
																						ensize, yswidth,
																						tsize, SD_CARD_PNGPATH2);

																				if (tmp_singletxt.length() > 0)
																				{
																					string_list.add(tmp_singletxt);
																				}
																			}
																			if (edt_framexspsy_sytxt3.getText().toString()
																					.trim().length() > 0)
																			{
																				String tmp_singletxt = readtxttopic(
																						edt_framexspsy_sytxt3.getText()
																								.toString().trim(),
																						ensize, yswidth,
																						tsize, SD_CARD_PNGPATH3);

																				if (tmp_singletxt.length() > 0)
																				{
																					string_list.add(tmp_singletxt);
																				}
																			}
																			if (edt_framexspsy_sytxt4.getText().toString()
																					.trim().length() > 0)
																			{
																				String tmp_singletxt = readtxttopic(
																						edt_framexspsy_sytxt4.getText()
																								.toString().trim(),
																						ensize, yswidth,
																						tsize, SD_CARD_PNGPATH4);

																				if (tmp_singletxt.length() > 0)
																				{
																					string_list.add(tmp_singletxt);
																				}
																			}
																			if (edt_framexspsy_sytxt5.getText().toString()
																					.trim().length() > 0)
																			{
																				String tmp_singletxt = readtxttopic(
																						edt_framexspsy_sytxt5.getText()
																								.toString().trim(),
																						ensize, yswidth,
																						tsize, SD_CARD_PNGPATH5);

																				if (tmp_singletxt.length() > 0)
																				{
																					string_list.add(tmp_singletxt);
																				}
																			}

																			String singlett1,
																					singlett2;
																			if (c_cur_sy_wz == 2 || c_cur_sy_wz == 4)
																			{
																				singlett2 = "main_h-overlay_h-" + 2;
																			}
																			else
																			{
																				singlett2 = 2 + "";
																			}

																			if (c_cur_sy_wz == 3 || c_cur_sy_wz == 4)
																			{
																				singlett1 = "main_w-overlay_w-" + 2;
																			}
																			else
																			{
																				singlett1 = 2 + "";
																			}

																			// The video time is split into string_list.size() +
																			// 1 equal slots, one for the main text image and one
																			// for each extra line. For a 12 s video with two
																			// extra lines, mtime is 12 / 3 = 4, so the images
																			// show during 0-4, 4-8 and 8-12.
																			int perwidth = string_list.size() + 1;
																			int mtime = Integer.valueOf(videoList.get(mPosition)
																					.getVideoTime()) / perwidth;// 换图水印时间间隔
																			// Outside its slot an image is placed at x = NAN,
																			// which keeps it off the frame. So only one image
																			// shows at a time.
																			String ffmpeg_cmd21 = "x=if(between(t\\,0\\,"
																					+ mtime + ")\\," + singlett1 + "\\,NAN):"
																					+ "y=" + singlett2;
																			// Each image becomes its own -i input. The chained
																			// overlays in filter_complex take them in the same
																			// order, so the input order and the loop order must
																			// stay in step.
																			ffmpeg_cmd = ffmpeg_cmd + " -i " + c_cur_sypic_url;
																			String ffmpeg_cmd25 = "";
																			for (int i = 0; i < string_list.size(); i++)
																			{
																				ffmpeg_cmd = ffmpeg_cmd + " -i "
																						+ string_list.get(i);
																				ffmpeg_cmd25 = ffmpeg_cmd25 + ","
																						+ "overlay=x="
																						+ "if(between(t\\,"
																						+ (i + 1) * mtime
																						+ "\\,"
																						+ (i + 2) * mtime
																						+ ")\\," + singlett1
																						+ "\\,NAN):" + "y="
																						+ singlett2;
																			}

																			ffmpeg_cmd = ffmpeg_cmd + "" + ffmpeg_cmd2
																					+ "-filter_complex " + "overlay="
																					+ ffmpeg_cmd21 + ffmpeg_cmd25 + " ";

																			break;

																		default:
																			ffmpeg_cmd = ffmpeg_cmd + " -i "
																					+ c_cur_sypic_url + ffmpeg_cmd2
																					+ "-filter_complex " + paa;
																			break;
																	}

																	// The output path must be the last token, after
																	// every option and filter.
																	ffmpeg_cmd = ffmpeg_cmd + c_cur_vediopath
																			+ tmp_ffmpegvideofileneme;

																}
																else
																{
																	((pubapplication) getApplication())
																			.showpubToast("对不起，生成文字水印失败(可能没有权限写临时图片)！");
																	isdowning = false;
																	return;
																}

															}
															else if (c_cur_sy_where.equalsIgnoreCase("3"))
															{
																// 片头
																if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null)
																{
																	// getwebvideoWH returns "width,height". If it
																	// returns nothing, a 60 by 60 size is used. The main
																	// bitmap is then scaled to the video size on a black
																	// background before it is written as the PNG
																	// overlay.
																	String tmp_wh = getwebvideoWH(downpath);
																	String tmp_wh2 = "";

																	if (tmp_wh.length() > 0)
																	{
																		tmp_wh2 = tmp_wh.substring(tmp_wh.indexOf(",") + 1);
																		tmp_wh = tmp_wh.substring(0, tmp_wh.indexOf(","));
																	}
																	if (tmp_wh.length() == 0)
																	{
																		tmp_wh = "60";
																	}
																	if (tmp_wh2.length() == 0)
																	{
																		tmp_wh2 = "60";
																	}

																	((pubapplication) getApplication())
																			.Bitmaptofile_png(
																					((pubapplication) getApplication())
																							.PicdecodeBitmap(
																									((pubapplication) getApplication()).c_pub_cur_main_bitmap,
																									Integer.valueOf(tmp_wh),
																									Integer.valueOf(tmp_wh2),
																									Color.BLACK),
																					SD_CARD_PNGPATH, 100);

																	c_cur_sypic_url = SD_CARD_PNGPATH;

																}

																ffmpeg_cmd = ffmpeg_cmd
																		+ " -vf movie="
																		+ c_cur_sypic_url
																		+ "[logo];[in][logo]overlay=x=if(between(t\\,1\\,3)\\,0\\,NAN):"
																		+ "y=0 ";
																ffmpeg_cmd = ffmpeg_cmd + c_cur_vediopath
																		+ tmp_ffmpegvideofileneme;
															}
															else if (c_cur_sy_where.equalsIgnoreCase("4"))
															{
																// 片尾
																int tmp_wy_times = Integer.valueOf(videoList.get(mPosition).getVideoTime());
																if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null)
																{
																	String tmp_wh = getwebvideoWH(downpath);
																	String tmp_wh2 = "";

																	if (tmp_wh.length() > 0)
																	{
																		tmp_wh2 = tmp_wh.substring(tmp_wh.indexOf(",") + 1);
																		tmp_wh = tmp_wh.substring(0, tmp_wh.indexOf(","));
																	}
																	if (tmp_wh.length() == 0)
																	{
																		tmp_wh = "60";
																	}
																	if (tmp_wh2.length() == 0)
																	{
																		tmp_wh2 = "60";
																	}

																	((pubapplication) getApplication())
																			.Bitmaptofile_png(
																					((pubapplication) getApplication())
																							.PicdecodeBitmap(
																									((pubapplication) getApplication()).c_pub_cur_main_bitmap,
																									Integer.valueOf(tmp_wh),
																									Integer.valueOf(tmp_wh2),
																									Color.BLACK),
																					SD_CARD_PNGPATH, 100);

																	c_cur_sypic_url = SD_CARD_PNGPATH;

																}

																ffmpeg_cmd = ffmpeg_cmd
																		+ " -vf movie="
																		+ c_cur_sypic_url
																		+ "[logo];[in][logo]overlay=x=if(between(t\\,"
																		+ (tmp_wy_times - 2) + "\\," + (tmp_wy_times + 1)
																		+ ")\\,0\\,NAN):" + "y=0 ";
																ffmpeg_cmd = ffmpeg_cmd + c_cur_vediopath
																		+ tmp_ffmpegvideofileneme;
															}
															else
															{
																// 图片水印
																String singlett1, singlett2;

																switch (c_cur_sy_wz)
																{
																	case 2:
																		singlett1 = 5 + "";
																		singlett2 = "main_h-overlay_h-" + 5;
																		break;
																	case 3:
																		singlett2 = 5 + "";
																		singlett1 = "main_w-overlay_w-" + 5;
																		break;
																	case 4:
																		singlett2 = "main_h-overlay_h-" + 5;
																		singlett1 = "main_w-overlay_w-" + 5;
																		break;
																	default:
																		singlett1 = 5 + "";
																		singlett2 = 5 + "";
																		break;
																}

																switch (c_cur_sy_fs)
																{
																	case 2:// 向右滚动
																		ffmpeg_cmd = ffmpeg_cmd + ffmpeg_cmd2
																				+ "-vf movie=" + c_cur_sypic_url
																				+ "[logo];[in][logo]overlay=x=if(gte(((t-2)*80)-w\\,W)\\,0\\,((t-2)*80)-w):y="
																				+ (c_cur_sy_wz == 2 || c_cur_sy_wz == 4
																						? "main_h-overlay_h-2" : "2")
																				+ " ";
																		break;
																	case 3:// 向下滚动
																		ffmpeg_cmd = ffmpeg_cmd + ffmpeg_cmd2 + "-vf movie="
																				+ c_cur_sypic_url + "[logo];[in][logo]"
																				+ "overlay=x=(main_w-overlay_w)/2:y=if(gte(((t-2)*80)-h\\,H)\\,0\\,((t-2)*80)-h)"
																				+ " ";

																		break;

																	case 4:// 单行引入
																		String singlett12, singlett22;

																		if (c_cur_sy_wz == 2 || c_cur_sy_wz == 4)
																		{
																			singlett22 = "main_h-overlay_h-" + 2;
																		}
																		else
																		{
																			singlett22 = 2 + "";
																		}
																		if (c_cur_sy_wz == 3 || c_cur_sy_wz == 4)
																		{
																			singlett12 = "main_w-overlay_w-" + 2;
																		}
																		else
																		{
																			singlett12 = 2 + "";
																		}

																		// This picture-watermark branch reuses string_list
																		// from an earlier single-line text run and never
																		// refills it. The slot length and the extra inputs
																		// depend on whatever that list still holds.
																		int perwidth = string_list.size() + 1;
																		int mtime = Integer.valueOf(videoList.get(mPosition)
																				.getVideoTime()) / perwidth;// 换图水印时间间隔

																		String ffmpeg_cmd4 = "x=if(between(t\\,0\\," + mtime
																				+ ")\\," + singlett12 + "\\,NAN):" + "y="
																				+ singlett22;
																		ffmpeg_cmd = ffmpeg_cmd + " -i " + c_cur_sypic_url;
																		String ffmpeg_cmd5 = "";
																		for (int i = 0; i < string_list.size(); i++)
																		{
																			ffmpeg_cmd = ffmpeg_cmd + " -i "
																					+ string_list.get(i);
																			ffmpeg_cmd5 = ffmpeg_cmd5 + ","
																					+ "overlay=x="
																					+ "if(between(t\\,"
																					+ (i + 1) * mtime + "\\,"
																					+ (i + 2) * mtime + ")\\," + singlett12
																					+ "\\,NAN):" + "y=" + singlett22;
																		}

																		ffmpeg_cmd = ffmpeg_cmd + ffmpeg_cmd2 + ""
																				+ "-filter_complex " + "overlay="
																				+ ffmpeg_cmd4 + ffmpeg_cmd5 + " ";
																		break;

																	default:
																		ffmpeg_cmd = ffmpeg_cmd + " -i " + c_cur_sypic_url
																				+ ffmpeg_cmd2 + "-"
																				+ "filter_complex " + "overlay=" + singlett1
																				+ ":" + singlett2 + " ";
																		break;
																}

																ffmpeg_cmd = ffmpeg_cmd + c_cur_vediopath
																		+ tmp_ffmpegvideofileneme;

															}

															// The command is split on single spaces. A path,
															// font name or filter piece that holds a space would
															// break into separate arguments. Doubled spaces from
															// the joins above produce empty tokens.
															String[] cmd = ffmpeg_cmd.split(" ");
															if (cmd.length != 0)
															{
																// The ffmpeg run receives the folder, the output
																// name and the source name, so it can handle the
																// result once it ends.
																execFFmpegBinary(cmd, c_cur_vediopath,
																		tmp_ffmpegvideofileneme, filename121);
															}
														}
														else
														{
															// 没有水印的话就是直接进相册吧

															if (Build.VERSION.SDK_INT < 29)
															{
																try
																{
																	MediaStore.Images.Media.insertImage(getContentResolver(),
																			c_cur_vediopath, filename121, null);
																}
																catch (FileNotFoundException e)
																{
																}

															}
															Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
															Uri uri = Uri.fromFile(new File(c_cur_vediopath + filename121));
															intent.setData(uri);
															sendBroadcast(intent);// 这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了！
															((pubapplication) getApplication())
																	.showpubToast("小视频已下载到您的手机上，路径：" + downpath);
															((pubapplication) getApplication())
																	.showpubToast("小视频已下载到您的手机上，路径：" + downpath);
															// Marking the item as downloaded changes this row's
															// label now and again on later binds. It is only set
															// on the path without a watermark.
															videoList.get(mPosition).setDownFlag("1");
															viewHolder.vh_down.setText("已下载");
														}
													}
												}
												// The busy flag is cleared once this handler
												// returns. That happens before any ffmpeg run
												// started above can finish.
												isdowning = false;
											}
										}).setNegativeButton("取消", new DialogInterface.OnClickListener()
										{
											@Override
											public void onClick(DialogInterface dialog, int which)
											{

											}
										}).create().show();
							}else{
								AlertDialog dialog = new AlertDialog.Builder(ListmainXSP.this)
										.setTitle(getResources().getString(R.string.app_name)+getResources().getString(R.string.qx_write_title))
										.setMessage(getResources().getString(R.string.qx_write_message))
										.setPositiveButton(getResources().getString(R.string.qx_btn_queren), new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												// 请求权限
												ActivityCompat.requestPermissions(ListmainXSP.this, new String[]{
														Manifest.permission.WRITE_EXTERNAL_STORAGE,
														Manifest.permission.READ_EXTERNAL_STORAGE},2001);
											}
										})
										.setNegativeButton(getResources().getString(R.string.qx_btn_quxiao), new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
											}
										}).create();
								dialog.show();
								dialog.setCanceledOnTouchOutside(false);
							}

						}
					}

				}
			});

			return rowView;
		}
	}

	/**
	 * This holds the views found for a row, so recycled rows skip the findViewById calls.
	 */
	static class ViewHolder
	{
		LinearLayout vh_laymain;
		ImageView videoImage;
		TextView videoNameText;
		ImageButton videoPlayBtn;
		ProgressBar mProgressBar;
		ImageView vh_toppic;
		ImageButton vh_topplay;
		ImageView vh_xspico;
		TextView vh_size;
		TextView vh_time;
		TextView vh_sort;
		TextView vh_down;
		FrameLayout vh_flaytb;
		TextView vh_spsytxt, vh_yjzf;
		ImageView vh_spsypic;
		TextView vh_xgsy;
	}

	public class Receiver_DownFonts_XSP extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// The receiver expects a "c_send_text" extra. The value "4" means a font download has
			// finished.
			String getstr = intent.getStringExtra("c_send_text").toString();
			if (getstr.equalsIgnoreCase("4"))
			{
				// 字体下载完成
				((pubapplication) getApplication()).showpubDialog(ListmainXSP.this, "提示", "字体下载成功！");

			}
		}
	}

}
