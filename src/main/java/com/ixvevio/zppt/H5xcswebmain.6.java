package com.ixvevio.zppt;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.SeekBar;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class H5xcswebmain extends LanBaseActivity implements
		SeekBar.OnSeekBarChangeListener {

	private int c_cur_tmp_pnum = 0;// 图片数量
	private int c_cmp_tmp_yjscnum = 0;// 已经上传的数量

	private String c_afferent_locid = "";// 本地相册ID
	private String c_afferent_mbid = "";// 本地相册模板ID
	private String c_afferent_mbtitle = "";// 本地相册标题
	private String c_afferent_locpic = "";// 本地相册封面地址
	private String c_afferent_mbpic = "";// 本地相册封面网址
	private String c_afferent_scflag = "0";// 生成标志，0：未生成，1：等待上传，2：已上传
	private String c_afferent_zfflag = "0";// 支付状态，0：未支付，1：已支付
	private String c_afferent_dgmbid = "";// 电脑端相册模板ID
	private String c_afferent_dgmp3 = "";// 电脑端相册mp3地址
	private String c_afferent_dgcspz = "";// 电脑端相册参数配置地址
	private String c_cur_tmp_fmstr = "", c_cur_tmp_nystr = "";// 相册封面数据，相册内页数据

	private String cur_web_xcsid = "";
	private boolean c_tmp_ismodi_picflag = false;// 封面图片是否已修改
	private int tmp_cur_isuploading = 0;// 0：未开始上传，1：正在上传，2：取消上传

	private Handler load_handler;   //声明主线程的Handler

	/**
	 * 保存页面异步线程跳转
	 */
	private void savewebxcsdata() {
		// uret is true only when the server reports success and returns a non-empty album ID; any
		// exception or the "http_error_400" reply leaves it false.
		boolean uret = false;
		if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
			String c_md5Code = MD5.lowMD5("get_model_list5"
					+ ((pubapplication) getApplication()).c_pub_cur_user
					+ "a" + getResources().getString(R.string.name_lm));
			String c_md5Code2 = MD5.lowMD5("create_album_insert" + c_afferent_mbid
					+ ((pubapplication) getApplication()).c_pub_cur_user
					+ ((pubapplication) getApplication()).c_pub_cur_wxunionid);
			Map<String, String> params = new HashMap<String, String>();
			params.put("b_type", "5");
			params.put("user",
					((pubapplication) getApplication()).c_pub_cur_user);
			params.put("c_name",
					((pubapplication) getApplication()).c_pub_cur_name);
			params.put("c_unionid",
					((pubapplication) getApplication()).c_pub_cur_wxunionid);
			params.put("c_mbid", c_afferent_mbid);
			params.put("c_app", "a" + getResources().getString(R.string.name_lm));
			params.put("sign", c_md5Code);
			params.put("sign2", c_md5Code2);
			try {
				String ret = pubfunc.sendPostRequest(
						((pubapplication) getApplication()).c_cur_dgxc_domain
								+ ((pubapplication) getApplication()).c_read_xcs_url,
						params, "utf-8", 6);// 创建网络相册
				if (!ret.equalsIgnoreCase("http_error_400")) {
					JSONObject rootobj = new JSONObject(ret);
					if (rootobj.optString("success", "false").equalsIgnoreCase(
							"true")) {
						String xcsid = rootobj.optString("id", "");
						if (TextUtils.isEmpty(xcsid)) {
							uret = false;
						} else {
							cur_web_xcsid = xcsid;
							uret = true; // 关键性数据上传成功
							try {
								// A failure saving the local ID is ignored, so the web album
								// exists even if the local row does not record its ID.
								savelocxcsedit(1, cur_web_xcsid);// 保存本地相册ID
							} catch (Exception e) {
							}

							((pubapplication) getApplication())
									.showpubToast("创建相册书成功！");
						}
					}
				}
			} catch (Exception e) {
				uret = false;
			}
		} else {
			// When no user is logged in, the login page opens and uret stays false, so the failure
			// toast and message 1 are still sent below.
			Intent intent = new Intent();
			intent.setClass(H5xcswebmain.this, UserLogin.class);
			startActivity(intent);
		}
		if (uret) {
			// 如果已经支付标志位置了支付标志，则跳转到上传图片流程，否则跳转到支付流程
			if (c_afferent_zfflag.equalsIgnoreCase("1")) {
				load_Thread(3, 0);
			} else {
				Message msg = new Message();
				msg.what = 1;
				load_handler.sendMessage(msg);// 取得关键性数据，向主线程发送消息
				jumpxcsddzf();// 转跳到相册支付页面
			}
		} else {
			((pubapplication) getApplication()).showpubToast("操作失败");
			Message msg = new Message();
			msg.what = 1;
			load_handler.sendMessage(msg);// 向主线程发送消息
		}
	}

	/**
	 * 网络上页面编辑
	 */
	private void editwebxcsdata() {
		int appret = 0;// 更新相册参数是否成功
		// 更新相册参数
		String c_md5Code = MD5.lowMD5("get_model_list2"
				+ ((pubapplication) getApplication()).c_pub_cur_user + "a"
				+ getResources().getString(R.string.name_lm));
		String c_md5Code2 = MD5.lowMD5("save_img_data" + cur_web_xcsid
				+ ((pubapplication) getApplication()).c_pub_cur_user + "2");
		Map<String, String> params = new HashMap<String, String>();
		params.put("b_type", "2");
		params.put("user", ((pubapplication) getApplication()).c_pub_cur_user);
		params.put("c_xid", cur_web_xcsid);
		params.put("c_title", c_afferent_mbtitle);// 相册标题
		params.put("c_pic", c_afferent_mbpic);// 封面图片
		params.put("c_dgmbid", c_afferent_dgmbid);// 相册印刷模板
		params.put("c_dgmp3", c_afferent_dgmp3);// 背景音乐
		params.put("c_dgcspz", c_afferent_dgcspz);// 参数配置
		params.put("c_fmstr", c_cur_tmp_fmstr);// 请求相册封面
		params.put("c_nystr", c_cur_tmp_nystr);// 请求相册内页
		params.put("c_app", "a" + getResources().getString(R.string.name_lm));
		params.put("sign", c_md5Code);
		params.put("sign2", c_md5Code2);
		try {
			String ret = pubfunc.sendPostRequest(
					((pubapplication) getApplication()).c_cur_dgxc_domain
							+ ((pubapplication) getApplication()).c_read_xcs_url,
					params, "utf-8", 6);
			if (!ret.equalsIgnoreCase("http_error_400")) {
				JSONObject rootobj = new JSONObject(ret);
				if (rootobj.optString("success", "false").equalsIgnoreCase(
						"true")) {
					appret = 1;
				}
			}
		} catch (Exception e) {
			appret = 0;
		}
		int uset = 0;
		String retmsg = "";
		// Cancellation wins over every other result, so a cancelled run reports 2 even when the
		// parameter update succeeded.
		if (tmp_cur_isuploading == 2) {
			uset = 2;
			retmsg = "已取消上传操作！";
		} else {
			// Missing images are reported before the server result is checked, so a successful
			// parameter update still reports failure while any image is missing.
			if (c_cur_tmp_pnum > c_cmp_tmp_yjscnum) {
				uset = 0;
				retmsg = "还有" + (c_cur_tmp_pnum - c_cmp_tmp_yjscnum)
						+ "张图片未上传成功，请再次生成试试。";
			} else {
				if (appret == 1) {
					uset = 1;// 成功
					// The local and web flags change to "2" (uploaded) only when all images are
					// counted and the server accepted the parameters.
					savelocxcsedit(2, "2");// 将带上传修改为已上传;
					c_afferent_scflag = "2";
					upwebxcsflag("2", "已上传图片");
					// On API 29 and higher the temporary picture folder is cleared after a
					// successful upload.
					if (Build.VERSION.SDK_INT >= 29) {
						((pubapplication) getApplication()).deleteAllFiles(new File(
								((pubapplication) getApplication()).PIC_TEMP_MYPATH));// 清空临时目录
					}
					retmsg = "操作成功！";
				} else {
					uset = 0;
					retmsg = "操作失败！";
				}
			}
		}
		// The state is reset before the result message is sent, so a new upload can start even
		// after a cancel.
		tmp_cur_isuploading = 0;
		Message msg = new Message();
		Bundle data = new Bundle();
		msg.what = 100;
		data.putString("msg_a", retmsg);
		data.putInt("msg_f", uset);
		msg.setData(data);
		load_handler.sendMessage(msg);// 向主线程发送消息
	}

	/**
	 * 更新网络相册标志
	 * 
	 * @param sflag
	 *            更改标志
	 * @param sjlflag
	 *            说明标志
	 */
	private boolean upwebxcsflag(String sflag, String sjlflag) {
		boolean uret = false;
		String c_md5Code = MD5.lowMD5("get_model_list10"
				+ ((pubapplication) getApplication()).c_pub_cur_user + "a"
				+ getResources().getString(R.string.name_lm));
		// The second signature ties the status change to the user, the new flag and this album ID;
		// a failure or exception just returns false.
		String c_md5Code2 = MD5.lowMD5("update_order_status"
				+ ((pubapplication) getApplication()).c_pub_cur_user + sflag
				+ cur_web_xcsid);
		Map<String, String> params = new HashMap<String, String>();
		params.put("b_type", "10");
		params.put("user", ((pubapplication) getApplication()).c_pub_cur_user);
		params.put("c_xid", cur_web_xcsid);// 网络相册ID
		params.put("c_xcszt", sflag);// 更改标志
		params.put("c_bzsm", sjlflag);// 说明标志
		params.put("c_app", "a" + getResources().getString(R.string.name_lm));
		params.put("sign", c_md5Code);
		// This call sends its second signature under the key "esign2", where the other requests
		// use "sign2".
		params.put("esign2", c_md5Code2);
		try {
			String ret = pubfunc.sendPostRequest(
					((pubapplication) getApplication()).c_cur_dgxc_domain
							+ ((pubapplication) getApplication()).c_read_xcs_url,
					params, "utf-8", 6);
			if (!ret.equalsIgnoreCase("http_error_400")) {
				JSONObject rootobj = new JSONObject(ret);
				if (rootobj.optString("success", "false").equalsIgnoreCase(
						"true")) {
					uret = true; // 关键性数据上传成功
				}
			}
		} catch (Exception e) {
		}
		return uret;
	}

	/**
	 * 网络上传循环图片网址串到相册上
	 * 
	 * @param imgstr
	 *            传入的地址串
	 */
	private void savemorepictoweb(String imgstr) {
		String c_md5Code = MD5.lowMD5("get_model_list6"
				+ ((pubapplication) getApplication()).c_pub_cur_user + "a"
				+ getResources().getString(R.string.name_lm));
		String c_md5Code2 = MD5.lowMD5("insert_img_" + cur_web_xcsid
				+ ((pubapplication) getApplication()).c_pub_cur_user + "6a"
				+ getResources().getString(R.string.name_lm));
		Map<String, String> params = new HashMap<String, String>();
		params.put("b_type", "6");
		params.put("user", ((pubapplication) getApplication()).c_pub_cur_user);
		params.put(
				"c_unionid",
				((pubapplication) getApplication()).c_pub_cur_wxunionid);// 微信UNionID
		params.put("c_xid", cur_web_xcsid);// 网络相册ID
		params.put("c_imgstr", imgstr);// 图片地址
		params.put("c_app", "a" + getResources().getString(R.string.name_lm));
		params.put("sign", c_md5Code);
		params.put("sign2", c_md5Code2);
		try {
			// The reply is not read and exceptions are swallowed, so a failed image-list update
			// does not show in the result.
			pubfunc.sendPostRequest(
					((pubapplication) getApplication()).c_cur_dgxc_domain
							+ ((pubapplication) getApplication()).c_read_xcs_url,
					params, "utf-8", 6);
		} catch (Exception e) {
		}
	}

	/**
	 * 在线相册图片上传
	 */
	private void uploadwebxcspic() {
		// The count restarts at zero on each run, so images finished earlier are counted again by
		// their yetUpImgUrl or web imgSrc.
		c_cmp_tmp_yjscnum = 0;
		String imgtystr = "", imgnystr = ""; // 写入本地相册的封面数据和内页数据
		String upimgstr = ""; // 本次上传成功的图片网址串
		if (c_cur_tmp_fmstr.length() > 0) {
			try {
				JSONArray fmjsonArray = new JSONArray(c_cur_tmp_fmstr);
				// The array is parsed twice on purpose: fmjsonArray gets imgSrc replaced by the
				// uploaded URL for the server, while fmjsonArray2 keeps the local path and only
				// gains yetUpImgUrl, so the local copy can resume without re-uploading.
				JSONArray fmjsonArray2 = new JSONArray(c_cur_tmp_fmstr);
				String nimgstr = "";
				String imgtmpflag = "";
				String imgtmpflag2 = "";
				String imgtmpflag3 = "";

				for (int i = 0; i < fmjsonArray.length(); i++) {
					JSONObject obj = fmjsonArray.getJSONObject(i);
					JSONObject obj2 = fmjsonArray2.getJSONObject(i);

					if (obj.optString("type", "").equalsIgnoreCase("2")) {
						imgtmpflag = obj.optString("id", "");
						imgtmpflag2 = obj.optString("yetUpImgUrl", "");

						if (imgtmpflag2.length() > 8) {
							if (imgtmpflag2.substring(0, 7).toLowerCase()
									.equalsIgnoreCase("http://")
									|| imgtmpflag2.substring(0, 8)
											.toLowerCase()
											.equalsIgnoreCase("https://")) {
								obj.put("imgSrc", imgtmpflag2);
								// Every image that already has a web address adds to
								// c_cmp_tmp_yjscnum, and editwebxcsdata compares this count with
								// c_cur_tmp_pnum to decide whether all images are uploaded.
								c_cmp_tmp_yjscnum = c_cmp_tmp_yjscnum + 1;
								continue;
							}
						}
						imgtmpflag3 = obj.optString("imgSrc", "");

						// imgSrc is cut with substring(0,7) and substring(0,8) without a length
						// check, so a local path shorter than 8 characters throws
						// StringIndexOutOfBoundsException; the outer catch then sets imgtystr to
						// "" and the local cover data is not written back.
						if (imgtmpflag3.substring(0, 7).toLowerCase()
								.equalsIgnoreCase("http://")
								|| imgtmpflag3.substring(0, 8).toLowerCase()
										.equalsIgnoreCase("https://")) {
							c_cmp_tmp_yjscnum = c_cmp_tmp_yjscnum + 1;
							continue;
						}
						// 发送通知
						Message msg = new Message();
						Bundle data = new Bundle();
						msg.what = 11;
						// When the user has cancelled, no upload is made and imgtmpflag2 is
						// cleared, so the item is neither changed nor counted; the loop still
						// walks the remaining items.
						if (tmp_cur_isuploading == 2) {// 取消上传状态
							data.putString("msg_a", getResources().getString(R.string.xcs_zdqx));
							msg.setData(data);
							load_handler.sendMessage(msg);// 向主线程发送消息
							imgtmpflag2 = "";
						} else {
							// 发送通知
							data.putString(
									"msg_a",
									"正在上传封面图片，请稍等...\n共有"
											+ fmjsonArray.length()
											+ "张图片，正在上传第" + (i + 1) + "张图片。");
							msg.setData(data);
							load_handler.sendMessage(msg);// 向主线程发送消息
							tmp_cur_isuploading = 1;
							imgtmpflag2 = uploadaliyunoss(imgtmpflag3, 1);
						}
						if (imgtmpflag2.length() > 0) {
							obj.put("imgSrc", imgtmpflag2);// 新的图片网址
							obj.put("masterMapSrc", imgtmpflag3);// 原来的图片地址
							obj2.put("yetUpImgUrl", imgtmpflag2);// 已经上传的地址
							upimgstr = upimgstr + imgtmpflag2 + ";";
							nimgstr = nimgstr + imgtmpflag + "_" + imgtmpflag2
									+ ";";
							c_cmp_tmp_yjscnum = c_cmp_tmp_yjscnum + 1;
						}
					}
				}
				if (nimgstr.length() > 1) {
					// 发送通知
					Message msg = new Message();
					Bundle data = new Bundle();
					msg.what = 10;
					data.putString("msg_a", nimgstr);
					msg.setData(data);
					load_handler.sendMessage(msg);// 向主线程发送消息
				}
				// The uploaded-URL version replaces the field that editwebxcsdata later sends to
				// the server as c_fmstr.
				c_cur_tmp_fmstr = fmjsonArray.toString();
				imgtystr = fmjsonArray2.toString();
			} catch (Exception e) {
				imgtystr = "";
			}
		}
		if (c_cur_tmp_nystr.length() > 0) {
			try {
				JSONArray nyjsonArray = new JSONArray(c_cur_tmp_nystr);
				JSONArray nyjsonArray2 = new JSONArray(c_cur_tmp_nystr);
				String nimgstr = "";
				String imgtmpflag = "";
				String imgtmpflag2 = "";
				String imgtmpflag3 = "";

				for (int i = 0; i < nyjsonArray.length(); i++) {
					JSONObject obj = nyjsonArray.getJSONObject(i);
					JSONObject obj2 = nyjsonArray2.getJSONObject(i);

					if (obj.optString("type", "").equalsIgnoreCase("2")) {
						imgtmpflag = obj.optString("id", "");
						imgtmpflag2 = obj.optString("yetUpImgUrl", "");

						if (imgtmpflag2.length() > 8) {
							if (imgtmpflag2.substring(0, 7).toLowerCase()
									.equalsIgnoreCase("http://")
									|| imgtmpflag2.substring(0, 8)
											.toLowerCase()
											.equalsIgnoreCase("https://")) {
								obj.put("imgSrc", imgtmpflag2);
								c_cmp_tmp_yjscnum = c_cmp_tmp_yjscnum + 1;
								continue;
							}
						}
						imgtmpflag3 = obj.optString("imgSrc", "");

						// Same unchecked substring as in the cover loop: an imgSrc shorter than 8
						// characters aborts the rest of the inner-page loop through the catch, and
						// imgnystr becomes "".
						if (imgtmpflag3.substring(0, 7).toLowerCase()
								.equalsIgnoreCase("http://")
								|| imgtmpflag3.substring(0, 8).toLowerCase()
										.equalsIgnoreCase("https://")) {
							c_cmp_tmp_yjscnum = c_cmp_tmp_yjscnum + 1;
							continue;
						}
						// 发送通知
						Message msg = new Message();
						Bundle data = new Bundle();
						msg.what = 11;
						if (tmp_cur_isuploading == 2) {// 取消上传状态
							data.putString("msg_a", getResources().getString(R.string.xcs_zdqx));
							msg.setData(data);
							load_handler.sendMessage(msg);// 向主线程发送消息
							imgtmpflag2 = "";
						} else {
							// 发送通知
							data.putString("msg_a",
									"正在上传内页图片，请稍等...\n共有"
											+ nyjsonArray.length() + "张图片，正在上传第"
											+ (i + 1) + "张图片。");
							msg.setData(data);
							load_handler.sendMessage(msg);// 向主线程发送消息
							tmp_cur_isuploading = 1;
							imgtmpflag2 = uploadaliyunoss(imgtmpflag3, 1);
						}
						if (imgtmpflag2.length() > 0) {
							obj.put("imgSrc", imgtmpflag2);// 新的图片网址
							obj.put("masterMapSrc", imgtmpflag3);// 原来的图片地址
							obj2.put("yetUpImgUrl", imgtmpflag2);// 已经上传的地址
							upimgstr = upimgstr + imgtmpflag2 + ";";
							nimgstr = nimgstr + imgtmpflag + "_" + imgtmpflag2
									+ ";";
							c_cmp_tmp_yjscnum = c_cmp_tmp_yjscnum + 1;
						}
					}
				}
				if (nimgstr.length() > 1) {
					// 发送通知
					Message msg = new Message();
					Bundle data = new Bundle();
					msg.what = 10;
					data.putString("msg_a", nimgstr);
					msg.setData(data);
					load_handler.sendMessage(msg);// 向主线程发送消息
				}
				c_cur_tmp_nystr = nyjsonArray.toString();
				imgnystr = nyjsonArray2.toString();
			} catch (Exception e) {
				imgnystr = "";
			}
		}
		// Only when this run uploaded at least one image are the local row and the server image
		// list updated; if all images were already on the web, nothing is written here.
		if (upimgstr.length() > 1) {
			// 更新本地相册的封面和内页数据
			if (imgtystr.length() > 1 || imgnystr.length() > 1) {
				SQLiteDatabase db = ((pubapplication) getApplication()).pub_mOpenHelper
						.getWritableDatabase();
				List<Object> sqlArgs = new ArrayList<Object>();
				// cModiDate is always set and the cover and inner-page columns are only added when
				// their data parsed; the row is matched on both the local album ID and the current
				// user.
				String strSql = "UPDATE xcs_xclist set cModiDate=? ";
				sqlArgs.add(((pubapplication) getApplication()).GetNowDate(2));
				if (imgtystr.length() > 1) {
					strSql = strSql + ",cFMCS=?";
					sqlArgs.add(imgtystr);
				}
				if (imgnystr.length() > 1) {
					strSql = strSql + ",cImgLists=?";
					sqlArgs.add(imgnystr);
				}
				strSql = strSql + " where autoid=? and cUid=?";
				sqlArgs.add(c_afferent_locid);
				sqlArgs.add(((pubapplication) getApplication()).c_pub_cur_user);
				try {
					db.execSQL(strSql, sqlArgs.toArray());
				} catch (SQLException e) {
				}
			}
			// 将图片串上传到网络
			savemorepictoweb(upimgstr);
		}
		// 上传封面图片
		if (c_afferent_locpic.length() > 0 && c_tmp_ismodi_picflag) {
			c_afferent_mbpic = uploadaliyunoss(c_afferent_locpic, 2);
			if (c_afferent_mbpic.length() > 0) {
				savelocxcsedit(5, c_afferent_mbpic);// 更新本地相册封面图片
			}
		}
	}

}
