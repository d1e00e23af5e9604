package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.umeng.analytics.MobclickAgent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class H5xcswebinfo extends LanBaseActivity {
	private View loadshowFramelayout = null;
	private Handler load_handler;
	private View h5dhsetFramelayout = null;
	private WebView mWebmainView = null;

	private String c_afferent_locid = "";
	// xcs线上id
	private String c_afferent_xcsid = "";
	private String c_afferent_pic = "";
	private String c_afferent_locpic = "";
	private String c_afferent_oldlocpic = "";
	private String c_afferent_dgmbid = "";
	private String c_afferent_dgmp3 = "";
	private String c_afferent_dgcspz = "";
	private String c_afferent_piclist = "";
	private String c_afferent_scflag = "0";
	private int c_afferent_lyfs = 1;
	String c_cur_vediopath;
	String c_tmp_locvediofile;
	private String cur_tmp_returnxml = "";

	private String c_cru_tmp_mbid = "";
	private String c_cru_tmp_mbmp3 = "";
	private String c_cru_tmp_mbcspz = "";
	private String c_cru_tmp_pzydsd = "";
	private String c_cru_tmp_pzkssj = "";
	private String c_cru_tmp_pzjgsj = "";
	private String c_cru_tmp_pzisfm = "0";
	private String c_cru_tmp_pzisfm_value = "0";
	private String c_cru_tmp_pziswy = "1";
	private String c_cru_tmp_pziswy_value = "1";
	private String c_cru_tmp_onepic = "";
	private String c_tmp_web_dhcode = "";
	private int tmp_cur_isuploading = 0;
	private int tmp_cur_isscloading;
	private int c_tmp_selpic_where = 0;

	// 生成视频参数
	private String tmp_mp3name;
	int c_jt_jg, c_jt_ycms, c_jt_sumpagenum, c_jt_curdhscnum, c_pic_sum;
	private boolean c_cur_ischunqx;
	private ArrayList<String> tmp_imgsel_list = null;

	private void load_Thread(final int tmp_lb, int i1, final String tmp_sort) {
		if (i1 == 1) {
			closeloadshowpar(true);
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				// A looper is prepared on this worker thread and loop() at the end never returns,
				// so each call leaves one thread alive. The result always reaches the UI through
				// load_handler.
				Looper.prepare();
				Message message = new Message();
				message.what = tmp_lb;
				Bundle bundle = new Bundle();
				switch (tmp_lb) {
					case 2:
						// 获取互动视频生成参数（指定）
						if (c_afferent_piclist.length() > 10) {
							// Page count is the number of pieces after splitting on "url":, so a
							// list of N entries gives N+1 (the text before the first key counts);
							// e.g. 3 pictures give 4.
							String[] c_t_arr = c_afferent_piclist.split("\"url\":");
							c_jt_sumpagenum = c_t_arr.length;
							// Total animation time is pages times the interval plus the start
							// delay; with 4 pages, interval 3 and delay 2 this is 14. It uses
							// c_jt_jg and c_jt_ycms as they stand before the parameters below are
							// parsed.
							c_jt_curdhscnum = c_jt_sumpagenum * c_jt_jg + c_jt_ycms;

							try {
								JSONArray jsonArr = new JSONArray(c_afferent_piclist);
								c_cru_tmp_onepic = jsonArr.getJSONObject(0).optString("url", "");
							} catch (Exception ex) {
								c_cru_tmp_onepic = "";
							}
							//的高参数
							if (c_afferent_dgcspz.length() > 0) {
								if (c_afferent_dgcspz.indexOf("_") > 0) {
									// A trailing "_1" is appended before splitting so an empty
									// last field still yields an element; "a_b_c_d" becomes 5
									// parts, which passes the length > 3 check below.
									c_t_arr = (c_afferent_dgcspz + "_1").split("_");
									if (c_t_arr.length > 3) {
										if (c_t_arr[1].length() > 0) {
											c_cru_tmp_pzydsd = c_t_arr[1];
										}
										// 开始时间
										if (c_t_arr[2].length() > 0) {
											c_cru_tmp_pzkssj = c_t_arr[2];
											// The start time is stored in milliseconds and kept
											// here in whole seconds, e.g. "2500" becomes 2. A
											// non-numeric value throws NumberFormatException on
											// this worker thread.
											c_jt_ycms = Integer.valueOf(c_t_arr[2]);
											c_jt_ycms = c_jt_ycms / 1000;
										}
										// 间隔时间
										if (c_t_arr[3].length() > 0) {
											c_cru_tmp_pzjgsj = c_t_arr[3];
											c_jt_jg = Integer.valueOf(c_t_arr[3]);
										}
									}
									// Fewer than six parts means the two flag fields are absent,
									// so defaults "_0_1" are appended to the stored parameter
									// string, matching the initial pzisfm "0" and pziswy "1".
									if (c_t_arr.length > 5) {
										if (c_t_arr[4].length() > 0) {
											c_cru_tmp_pzisfm = c_t_arr[4];
											c_cru_tmp_pzisfm_value = c_cru_tmp_pzisfm;
										}
										if (c_t_arr[5].length() > 0) {
											c_cru_tmp_pziswy = c_t_arr[5];
											c_cru_tmp_pziswy_value = c_cru_tmp_pziswy;
										}
									} else {
										c_afferent_dgcspz += "_0_1";
									}
								}
							}
						}

						break;
					case 3:
						boolean tmp_isscxc = true;
						if (c_afferent_xcsid.length() == 0) {
							// 新增加相册
							tmp_isscxc = dgxcwebdata();
						}
						if (tmp_isscxc) {
							uploadwebdgxcpic();
						}
						// msg_a is false when creating the online album failed, and in that case
						// no pictures are uploaded.
						bundle.putBoolean("msg_a", tmp_isscxc);
						message.setData(bundle);
						break;
					case 5:
						bundle.putString("msg_a", readlocimglist());
						message.setData(bundle);
						break;
					case 6:
						cur_tmp_returnxml = readwebdgxcmblist(tmp_sort, "", "1");
						bundle.putString("msg_a", cur_tmp_returnxml);
						message.setData(bundle);
						break;
				}
				load_handler.sendMessage(message);
				Looper.loop();
			}
		}).start();
	}

	/**
	 * Returns "" when there is no selection, "0" when nothing usable was found, or "0" followed by
	 * ",1" (the first picture was replaced) and ",2" (the list was rebuilt). Runs on the worker
	 * thread.
	 */
	private String readlocimglist() {
		String returnxml = "0";
		String tmp_pic_path = "";
		String tmp_pic_xml = "";
		String tmp_loc_mbcsurl = "";
		String tmp_first_pic = "";
		Bitmap bm1 = null, bm2 = null;
		if (tmp_imgsel_list != null) {
			int i, k = tmp_imgsel_list.size();
			for (i = 0; i < k; i++) {
				if (tmp_imgsel_list == null) {
					return "";
				}
				if (tmp_imgsel_list.get(i).length() > 0) {
					tmp_pic_path = tmp_imgsel_list.get(i);
					tmp_loc_mbcsurl = tmp_pic_path;
					// On API 29 and above, paths outside the app's own package directory are read
					// through a content Uri instead of direct file access.
					if (Build.VERSION.SDK_INT >= 29 && tmp_pic_path.toLowerCase().indexOf(getPackageName()) <= 0) {
						Uri tmp_img_xml_uri = ((pubapplication) getApplication()).getImageContentUri(this, tmp_pic_path);
						bm1 = ((pubapplication) getApplication()).getBitmapFromUri(this, tmp_img_xml_uri, null);
					} else {
						bm1 = BitmapFactory.decodeFile(tmp_pic_path, null);
					}

					if (bm1 != null) {
						// 选中后的按原先的路径拼接
						int rotateDegree = ((pubapplication) getApplication()).readPictureDegree(
								tmp_pic_path); // 解析图片的方向信息，
						if (rotateDegree > 0) { // 这部分纠正图片的方向：
							bm2 = ((pubapplication) getApplication()).rotaingImageView(rotateDegree, bm1);
						} else {
							bm2 = bm1;
						}
						int maxw = 0;
						int maxh = 0;
						// Pictures over 4000 px are scaled so the longer side becomes 4000; the
						// other bound is passed as 0.
						if (bm2.getWidth() > 4000 || bm2.getHeight() > 4000) {
							if (bm2.getHeight() > bm2.getWidth()) {
								maxw = 0;
								maxh = 4000;
							} else {
								maxh = 0;
								maxw = 4000;
							}
							bm2 = ((pubapplication) getApplication()).PicdecodeFile_4(bm2, maxw, maxh);
						}

						// The cache file name is the MD5 of the source path, so picking the same
						// picture twice writes to the same png.
						tmp_loc_mbcsurl = ((pubapplication) getApplication()).XCS_TEMP_MYPATH +
								MD5.lowMD5("H5xcswebinfo_" + tmp_loc_mbcsurl) + ".png";
						((pubapplication) getApplication()).Bitmaptofile_png(bm2, tmp_loc_mbcsurl, 100);

						if (bm1 != null && !bm1.isRecycled()) {
							bm1.recycle();
							System.gc();
						}
						if (bm2 != null && !bm2.isRecycled()) {
							bm2.recycle();
							System.gc();
						}
					}

					// 将第一张图片作为一用选图
					if (i == 0) {
						tmp_first_pic = tmp_loc_mbcsurl;
					}

					if (tmp_pic_xml.length() == 0) {
						tmp_pic_xml += "{\"url\":\"" + tmp_loc_mbcsurl + "\",\"text\":\"\"}";
					} else {
						tmp_pic_xml += ",{\"url\":\"" + tmp_loc_mbcsurl + "\",\"text\":\"\"}";
					}

				}
			}

			if (tmp_pic_xml.length() > 3) {
				if (c_tmp_selpic_where == 2) {
					// 增加用户选中图片
					if (c_afferent_piclist.length() > 0) {
						// The last character, assumed to be "]", is dropped so the new entries
						// join the existing JSON array.
						c_afferent_piclist = c_afferent_piclist.substring(0, c_afferent_piclist.length() - 1) + "," + tmp_pic_xml + "]";
					} else {
						c_afferent_piclist = "[" + tmp_pic_xml + "]";
					}
				} else {
					// 第一张图片作为默认图片
					c_cru_tmp_onepic = tmp_first_pic;
					c_afferent_piclist = "[" + tmp_pic_xml + "]";
					returnxml += "," + 1;
				}

				if (c_afferent_scflag.equalsIgnoreCase("3")) {
					c_afferent_scflag = "2";
					// 更新本地编辑状态
					savelocxcsedit(2, "2", "");
				}

				// Same split-based count as in case 2, so it is one more than the number of
				// pictures.
				k = c_afferent_piclist.split("\"url\":").length;
				c_jt_sumpagenum = k;
				c_jt_curdhscnum = c_jt_sumpagenum * c_jt_jg + c_jt_ycms;
				if (k > 5) {
					// 更新本地列表图
					((pubapplication) getApplication()).c_cur_tmp_locdgxclist = c_afferent_piclist;
				}

				// 加载动画代码
				c_tmp_web_dhcode = readwebdhshowdata();

				returnxml += "," + 2;
			}
			return returnxml;
		}
		return "";
	}

	// 删除本地临时视频文件
	private void delloctmpvdo(int i) {
		File file = new File(c_cur_vediopath + c_tmp_locvediofile);
		if (file.exists()) {
			file.delete();
		}
		if (i == 0) {
			file = new File(c_cur_vediopath + tmp_mp3name);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	private void closeloadshowpar(boolean chanshow) {
		if (chanshow) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			loadshowFramelayout.setVisibility(View.GONE);
		}
	}

	// 保存本地自定义
	private void savelocdgdata() {
		((pubapplication) getApplication()).c_cur_web_imgurl = "";
		((pubapplication) getApplication()).c_cur_web_bycs = "";
		((pubapplication) getApplication()).c_cur_loc_mp4url = "";
		SQLiteDatabase mDatabase = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
		ArrayList<Object> sqlArgs = new ArrayList<>();
		// The date is concatenated into the SQL. The other values are bound as arguments, so the
		// column list and sqlArgs must be added in the same order.
		String sql = "UPDATE xcs_xclist set cModiDate='" + ((pubapplication) getApplication()).GetNowDate(2) + "' ";
		if (c_cru_tmp_mbid.length() > 0) {
			((pubapplication) getApplication()).c_cur_web_imgurl = c_cru_tmp_mbid;
			sql += ",cDGMBID = ? ";
			sqlArgs.add(c_cru_tmp_mbid);
		}
		if (c_cru_tmp_mbmp3.length() > 0) {
			((pubapplication) getApplication()).c_cur_web_bycs = c_cru_tmp_mbmp3;
			sql += ",cDGMp3 = ? ";
			sqlArgs.add(c_cru_tmp_mbmp3);
		}
		if (c_cru_tmp_mbcspz.length() > 0) {
			((pubapplication) getApplication()).c_cur_loc_mp4url = c_cru_tmp_mbcspz;
			sql += ",cDGCSPZ = ? ";
			sqlArgs.add(c_cru_tmp_mbcspz);
		}
		// No leading comma is needed here, because each optional column above ends with a space.
		sql += "where autoid = ?";
		sqlArgs.add(c_afferent_locid);
		// SQL errors are ignored, so a failed update leaves the row unchanged without any notice.
		try {
			mDatabase.execSQL(sql, sqlArgs.toArray());
		} catch (SQLException e) {
		}
	}

	private void savewebdgdata() {
		String c_tmp_key = MD5.lowMD5("get_model_list" + "14" + ((pubapplication) getApplication()).c_pub_cur_user + "a" + getResources().getString(R.string.name_lm));
		String c_tmp_key2 = MD5.lowMD5("update_xcsmb_" + c_afferent_xcsid + ((pubapplication) getApplication()).c_pub_cur_user + "14" + "a" + getResources().getString(R.string.name_lm));
		Map<String, String> params = new HashMap<>();
		params.put("b_type", "14");
		params.put("user", ((pubapplication) getApplication()).c_pub_cur_user);
		params.put("c_unionid", ((pubapplication) getApplication()).c_pub_cur_wxunionid);
		params.put("c_xid", c_afferent_xcsid);
		// For each field, a newly chosen value wins, otherwise the value passed in is sent, so the
		// server always gets all three fields.
		String tmp_sub = c_cru_tmp_mbid;
		if (tmp_sub.length() == 0) {
			tmp_sub = c_afferent_dgmbid;
		}
		params.put("c_dgmbid", tmp_sub);
		tmp_sub = c_cru_tmp_mbmp3;
		if (tmp_sub.length() == 0) {
			tmp_sub = c_afferent_dgmp3;
		}
		params.put("c_dgmp3", tmp_sub);
		tmp_sub = c_cru_tmp_mbcspz;
		if (tmp_sub.length() == 0) {
			tmp_sub = c_afferent_dgcspz;
		}
		params.put("c_dgcspz", tmp_sub);
		params.put("c_app", "a" + getResources().getString(R.string.name_lm));
		params.put("sign", c_tmp_key);
		params.put("sign2", c_tmp_key2);
		String cururl = "";

		try {
			cururl = ((pubapplication) getApplication()).c_cur_wby_domain + ((pubapplication) getApplication()).c_read_xcs_url;
			pubfunc.sendPostRequest(cururl, params, "utf-8", 6);
		} catch (Exception e) {
		}
	}

	// 播放提示音
	private void readrawmusic() {
		// The raw resource is referenced by its numeric id, which only matches while the resources
		// are built unchanged.
		Uri uri = Uri.parse("android.resource://" + getPackageName() + "/2131492885");
		Ringtone ringtone = RingtoneManager.getRingtone(
				getApplicationContext(), uri);
		ringtone.play();
	}

	// 调用浏览器
	private void callopenweb(String curCloPriUrl, int i_zoom, int i_share, String curshare_url, String curshare_name, String curshare_text) {
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			Intent intent = new Intent();
			intent.setClass(this, webmain.class);
			Bundle bundle = new Bundle();
			bundle.putInt("c_zoom", i_zoom);
			bundle.putInt("c_share", i_share);
			bundle.putString("c_cur_url", curCloPriUrl);
			bundle.putString("c_share_url", curshare_url);
			bundle.putString("c_share_name", curshare_name);
			bundle.putString("c_share_text", curshare_text);
			bundle.putString("c_go_isclose", "1");
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			((pubapplication) getApplication()).showpubToast(getResources()
					.getString(R.string.net_message));
		}
	}

	/**
	 * Mode 1 or 3 with a logged-in user and pictures offers saving. Mode 3 without a local id
	 * saves a new album silently. Otherwise the user is asked only if something was changed.
	 */
	private void closepub() {
		if ((c_afferent_lyfs == 1 || c_afferent_lyfs == 3) && ((pubapplication) getApplication()).c_pub_cur_user.length() > 0
				&& c_afferent_piclist.length() > 0) {
			if (c_afferent_lyfs == 3 && c_afferent_locid.length() == 0 && c_afferent_piclist.length() > 0) {
				createdgxcdata();
				setResult(RESULT_OK);
				finish();
			} else if (c_cru_tmp_mbid.length() > 0 || c_cru_tmp_mbmp3.length() > 0 || c_cru_tmp_mbcspz.length() > 0
					|| c_tmp_selpic_where > 0) {
				new AlertDialog.Builder(H5xcswebinfo.this)
						.setTitle(R.string.hint_title)
						.setMessage("当前相册有更换过内容，确认保存退出？")
						.setPositiveButton(R.string.queren_btn,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialoginterface, int i) {
										if (c_afferent_lyfs == 3) {
											if (c_afferent_locid.length() == 0) {
												createdgxcdata();
											} else {
												if (c_afferent_xcsid.length() > 0) {
													if (c_afferent_locpic.length() > 0 && !c_afferent_oldlocpic.equalsIgnoreCase(c_afferent_locpic)) {
														String tmp_oldpic = c_afferent_pic;
														// If the upload returns an empty address, the old
														// address is restored. The previous online file is
														// deleted only when it sits under this user's and
														// this album's path.
														c_afferent_pic = uploadaliyunoss(c_afferent_locpic, 2);
														if (c_afferent_pic.length() > 0) {
															// 删除原先线上图片地址
															if (tmp_oldpic.toLowerCase().indexOf("/dgxc/" +
																	((pubapplication) getApplication()).c_pub_cur_user.toLowerCase() + "/" + c_afferent_xcsid + "/") > 0) {
																((pubapplication) getApplication()).deluserfilesdk(tmp_oldpic, 2);
															}
														} else {
															c_afferent_pic = tmp_oldpic;
														}
													}

													dgxceditwebdata();
												}
												editdgxcdata();
											}
										} else {
											savelocdgdata();
											if (c_afferent_xcsid.length() > 0) {
												savewebdgdata();
											}
										}
										setResult(RESULT_OK);
										finish();
									}
								})
						.setNegativeButton(R.string.quxiao_btn,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialoginterface, int i) {
										finish();
									}
								}).show();
			} else {
				if (c_afferent_lyfs == 3 && c_afferent_locid.length() > 0) {
					setResult(RESULT_OK);
				}
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] paramArrayOfString, int[] paramArrayOfInt) {
		super.onRequestPermissionsResult(requestCode, paramArrayOfString, paramArrayOfInt);
		switch (requestCode) {
			case 2003:
				if (paramArrayOfInt.length > 0 && paramArrayOfInt[0] == PackageManager.PERMISSION_GRANTED) {
					// 允许
					c_cur_ischunqx = true;
					((pubapplication) getApplication()).addsdquanxian(1);
					readscpic();
				} else {
					c_cur_ischunqx = false;
					// 拒绝
					((pubapplication) getApplication()).showExceptionDialog(this);
				}
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (h5dhsetFramelayout.getVisibility() == View.VISIBLE) {
					h5dhsetFramelayout.setVisibility(View.GONE);
					break;
				}
				// While a generation or upload is running, back is ignored so the work is not cut
				// off.
				if (tmp_cur_isscloading == 1 || tmp_cur_isuploading == 1) {
					break;
				}
				closepub();
				break;
		}

		// Returning false on every key leaves the default handling to the system as well.
		return false;
	}

	@Override
	protected void onResume() {
		if (((pubapplication) getApplication()).c_pub_cur_uservip
				.equalsIgnoreCase("1")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip
				.equalsIgnoreCase("2")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip
				.equalsIgnoreCase("5")
				|| ((pubapplication) getApplication()).c_pub_cur_uservip
				.equalsIgnoreCase("6")
				|| !((pubapplication) getApplication()).c_pub_cur_usergrade
				.equalsIgnoreCase("0")) {
			// Members, with vip 1, 2, 5 or 6 or any grade other than "0", get the member picture
			// limit; everyone else gets the free limit. This is refreshed before each resume.
			c_pic_sum = ((pubapplication) getApplication()).c_cur_hyfy_hynum;
		} else {
			c_pic_sum = ((pubapplication) getApplication()).c_cur_hyfy_mfnum;
		}
		super.onResume();
		if (mWebmainView != null) {
			// Music in the page is resumed here and paused in onPause through the page's playMp3
			// function.
			mWebmainView.loadUrl("javascript:playMp3(1);");
		}

		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mWebmainView != null) {
			mWebmainView.loadUrl("javascript:playMp3(0);");
		}
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
