package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class H5xcswebmain extends LanBaseActivity implements SeekBar.OnSeekBarChangeListener
{
	Dialog d_hint_dialog;
	private WebView mWebmainView = null;
	private WebView mWeViewFM = null;
	Button btn_h5xcswebmain_fontsize;
	LinearLayout lay_h5xcswebmain_fontset;
	FrameLayout flay_h5xcswebmain_edit;
	InputMethodManager tmp_cur_imm;
	EditText txt_h5xcswebmain_edit;
	private int c_tmp_spset_font_wz = 0;
	private String c_tmp_spset_font_size = "";
	private String c_tmp_spset_font_color = "";
	private String SD_PICFILE_FM = "";
	private int c_sel_picwidth = 0;
	private int c_sel_picheight = 0;
	private String c_afferent_locid = "";
	private String c_afferent_user = "";
	private String c_afferent_mbtitle = "";
	private String c_afferent_mbyjms = "";
	private String c_afferent_locpic = "";
	private String c_afferent_mbpic = "";
	private String c_afferent_mbprice = "0";
	private String c_afferent_scflag = "0";
	private String c_afferent_zfflag = "0";
	private String c_afferent_dgmbid = "";
	private String c_afferent_dgmp3 = "";
	private String c_afferent_dgcspz = "";
	private String c_cur_tmp_fmstr = "";
	private String c_cmp_tmp_locpiclist = "";
	private String cur_hl_txt_color = "";
	private String cur_hl_txt_align = "";
	private String cur_hl_txt_size = "";
	private String cur_hl_txt_lineH = "";
	private String cur_tmp_itemid = "99999999";
	private String cur_hl_pageid = "0";
	private String cur_web_xcsid = "";
	private boolean c_tmp_is_scflag = false;
	private boolean c_tmp_is_editflag = false;
	private boolean c_tmp_ismodi_picflag = false;
	TextView txt_h5xcswebmain_dhcd_b;
	ImageView img_h5xcswebmain_dhcd_b;
	private boolean c_tmp_iseditfalg = false;
	private int i_cur_isdownpdf = 0;
	private ProgressDialog progressDialog;

	/**
	 * Collects imgSrc from every entry whose type is "2" in both JSON arrays, first array first,
	 * into one list of url/text objects. Duplicates are kept. If either string fails to parse,
	 * only that string stops adding items, and the items gathered before the failure stay in the
	 * list.
	 */
	private void readimgjson(String c_jsonstr,String c_jsonstr2) {
		c_cmp_tmp_locpiclist = "";
		// 解析json数据
		String imgurl = "";
		if (c_jsonstr.length() > 0) {
			try {
				JSONArray jattr = new JSONArray(c_jsonstr);
				for (int i = 0; i < jattr.length(); i++) {
					JSONObject jobject = jattr.getJSONObject(i);
					String c_type0 = jobject.optString("type", "");
					if (c_type0.equalsIgnoreCase("2")) {
						imgurl = jobject.optString("imgSrc", "");
						if (c_cmp_tmp_locpiclist.length() == 0) {
							// imgurl is put in without escaping, so a quote or backslash in it
							// changes the JSON that is built.
							c_cmp_tmp_locpiclist = c_cmp_tmp_locpiclist+ "{\"url\":\"" + imgurl + "\",\"text\":\"\"}";
						}else {
							c_cmp_tmp_locpiclist = c_cmp_tmp_locpiclist+ ",{\"url\":\"" + imgurl + "\",\"text\":\"\"}";
						}
					}
				}
			} catch (Exception ex) {
			}
		}
		if (c_jsonstr2.length() > 0) {
			try {
				JSONArray jattr = new JSONArray(c_jsonstr2);
				for (int i = 0; i < jattr.length(); i++) {
					JSONObject jobject = jattr.getJSONObject(i);
					String c_type0 = jobject.optString("type", "");
					if (c_type0.equalsIgnoreCase("2")) {
						imgurl = jobject.optString("imgSrc", "");
						if (c_cmp_tmp_locpiclist.length() == 0) {
							c_cmp_tmp_locpiclist = c_cmp_tmp_locpiclist+ "{\"url\":\"" + imgurl + "\",\"text\":\"\"}";
						}else {
							c_cmp_tmp_locpiclist = c_cmp_tmp_locpiclist+ ",{\"url\":\"" + imgurl + "\",\"text\":\"\"}";
						}
					}
				}
			} catch (Exception ex) {
			}
		}
		// The list is at least 3 characters whenever any image was added, so this separates an
		// empty result from a non-empty one. Only then is it wrapped as a JSON array. For example,
		// one item gives [{"url":"a.jpg","text":""}], and no items give an empty string.
		if (c_cmp_tmp_locpiclist.length() < 3) {
			c_cmp_tmp_locpiclist = "";
		}else {
			c_cmp_tmp_locpiclist = "["+c_cmp_tmp_locpiclist + "]";
		}
	}
	/**
	 * 显示模板文字内容
	 */
	private void readdttxtshow() {
		String c_cur_tmp_text0 = txt_h5xcswebmain_edit.getText().toString();
		chkwebtext(null,c_cur_tmp_text0,1);
	}
	/**
	 * 设置WEB文字
	 */
	private void chkwebtext(View tmp_v,String mTxt,int modii) {
		//判断文字排版情况t===========================
		String mTxt0 = mTxt.replace("'", "‘").replace("\"", "“")
				.replace("<", "《").replace(">", "》").replace("%", "％");
		// Style values are copied into the cur_hl_* fields and keep their last value. An empty
		// setting never clears a style that was set earlier.
		if (c_tmp_spset_font_size.length()>0) {
			cur_hl_txt_size = c_tmp_spset_font_size + "px";
		}
		if (c_tmp_spset_font_wz > 0) {
			switch(c_tmp_spset_font_wz){
			case 1:
				cur_hl_txt_align = "left";
				break;
			case 2:
				cur_hl_txt_align = "center";
				break;
			case 3:
				cur_hl_txt_align = "right";
				break;
			default:
				break;
			}
		}
		if (c_tmp_spset_font_color.length() > 0) {
			cur_hl_txt_color = c_tmp_spset_font_color;
		}
		// <div style=""></div>
		if (cur_hl_txt_align.length() > 0 || cur_hl_txt_size.length() > 0
				|| cur_hl_txt_color.length() > 0) {
			// This test is > 0, so text whose only newline is at index 0 takes the single-line
			// branch. There the whole string, newline included, is wrapped once.
			if (mTxt0.indexOf("\n") > 0) {
				// The trailing "\n" is added before splitting. Empty lines are skipped, so blank
				// lines disappear from the output and each remaining line gets its own div.
				String[] mTxtArr = (mTxt0 + "\n").split("\n");
				mTxt0 = "";
				for (int i = 0; i < mTxtArr.length; i++) {
					if (mTxtArr[i].length() > 0) {
						String otext = "";
						String ctext = "</div>";
						if (cur_hl_txt_align.length() > 0) {
							mTxt0 = mTxt0 + "<div style=\"text-align:"
									+ cur_hl_txt_align + ";\">";
						}else {
							// In multi-line mode every line gets a div, even with no alignment
							// set. This keeps lines separate in the HTML.
							mTxt0 = mTxt0 + "<div>";
						}
						if (cur_hl_txt_size.length() > 0) {
							otext = otext + "font-size:"+cur_hl_txt_size+";";
						}
						if (cur_hl_txt_color.length() > 0) {
							otext = otext + "color:"+cur_hl_txt_color+";";
						}
						if (cur_hl_txt_lineH.length() > 0) {
							otext = otext + " line-height:"+cur_hl_txt_lineH+";";
						}
						if (otext.length() > 0) {
							otext = "<span style=\"" + otext+ "\">";
							ctext = "</span>" + ctext;
							mTxt0 = mTxt0 + otext;
						}
						mTxt0 = mTxt0 + mTxtArr[i] + ctext;
					}
				}
			}else {
				String otext = "";
				String ctext = "</div>";
				if (cur_hl_txt_align.length() > 0) {
					otext = otext + "<div style=\"text-align:"
							+ cur_hl_txt_align + ";\">";
				}else {
				    // In single-line mode with no alignment, no div is emitted and only the span,
				    // if any, wraps the text.
				    ctext = "";
				}
				String stext = "";
				if (cur_hl_txt_size.length() > 0) {
					stext = stext + "font-size:"+cur_hl_txt_size+";";
				}
				if (cur_hl_txt_color.length() > 0) {
					stext = stext + "color:"+cur_hl_txt_color+";";
				}
				if (cur_hl_txt_lineH.length() > 0) {
					stext = stext + " line-height:"+cur_hl_txt_lineH+";";
				}
				if (stext.length() > 0) {
					otext = otext + "<span style=\"" + stext+ "\">";
					ctext = "</span>" + ctext;
				}
				mTxt0 = otext + mTxt0 + ctext;
			}
		}//判断文字排版情况e===========================
		// Order of arguments: width, height, item id, formatted text, page id, all passed as
		// quoted strings.
		mWebmainView.loadUrl("javascript:htmlRd.returnTextNews('"
				+ c_sel_picwidth
				+ "','"
				+ c_sel_picheight
				+ "','"
				+ cur_tmp_itemid
				+ "','"
				+ mTxt0 + "','"+cur_hl_pageid+"');");
		c_tmp_is_editflag = true;
		//输入框控制
		if (modii==0) {
			flay_h5xcswebmain_edit.setVisibility(View.GONE);
			lay_h5xcswebmain_fontset.setVisibility(View.GONE);
			btn_h5xcswebmain_fontsize.setText(getResources().getString(
					R.string.color_style)
					+ "↑");
			//关闭键盘
			if (tmp_v!=null) {//关闭键盘
				if (tmp_cur_imm.isActive()) {
					tmp_cur_imm.hideSoftInputFromWindow(tmp_v
							.getApplicationWindowToken(), 0);
				}
			}
		}
	}

	private void webfmdraw(){
		// Does nothing unless a local record id and cover HTML both exist.
		if (c_afferent_locid.length() > 0
				&& c_cur_tmp_fmstr.length() > 0) {
			c_tmp_ismodi_picflag = false;
			mWeViewFM
					.setDrawingCacheEnabled(true);
			Bitmap b = mWeViewFM
					.getDrawingCache();
			if (b != null) {
				// The timestamp makes every saved cover a new file, so the file still shown is
				// never overwritten.
				SD_PICFILE_FM = ((pubapplication) getApplication()).XCS_TEMP_MYPATH
						+ "xcslocfm"
						+ c_afferent_locid
						+ "_"
						+ System
								.currentTimeMillis()
						+ ".jpg";
				// The record is updated and the old cover removed only after the new file is
				// written with quality 80.
				if (((pubapplication) getApplication())
						.Bitmaptofile(b,
								SD_PICFILE_FM,
										80)) {
					// 将封面路径写入本地记录
					savelocxcsedit(4,SD_PICFILE_FM);
					if (c_afferent_locpic.length()>0) {
						// The old cover is deleted only when it is a file this screen generated
						// earlier under the temp path. An index of 0 does not count, so a path
						// that starts with "@@" is never matched.
						if (c_afferent_locpic.indexOf("@@"+((pubapplication) getApplication()).XCS_TEMP_MYPATH
								+ "xcslocfm")>0) {
							File f = new File(c_afferent_locpic);
							if (f.exists()){
								f.delete();
							}
						}
					}
					c_afferent_locpic = SD_PICFILE_FM;
					c_tmp_ismodi_picflag = true;
				}
				if (b != null && !b.isRecycled()) {
					b.recycle();
					System.gc();
				}
			}
			// The drawing cache is turned off again so the next capture renders fresh content.
			mWeViewFM.setDrawingCacheEnabled(false);
		}
	}
	/**
	 * 写入本地数据表操作
	 * modi 决定更新的字段
	 */
	private void savelocxcsedit(int modi, String param1) {
		SQLiteDatabase db = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
		String saveupcmd = "UPDATE xcs_xclist set ";
		// 以参数绑定传值，避免破坏SQL语句
		String mRemoteID = String.valueOf(param1);
		List<Object> bindArgs = new ArrayList<Object>();
		if (modi == 1) {
			saveupcmd = "UPDATE xcs_xclist set cLinkXcsID = ?,cFlag = '1' ";
			bindArgs.add(mRemoteID);
			// cUid is filled only when no user was passed in but someone is logged in.
			if (c_afferent_user.length() == 0 
					&& ((pubapplication) getApplication()).c_pub_cur_user.length()>0) {//外部没传用户名，但当前有用户
				saveupcmd = saveupcmd
						+ ",cUid = ? ";
				bindArgs.add(((pubapplication) getApplication()).c_pub_cur_user);
			}
		} else if (modi == 2) {
			saveupcmd = "UPDATE xcs_xclist set cFlag = ? ";
			bindArgs.add(mRemoteID);
		} else if (modi == 3) {
			saveupcmd = "UPDATE xcs_xclist set cZFFlag = ? ";
			bindArgs.add(mRemoteID);
		} else if (modi == 4) {
			saveupcmd = "UPDATE xcs_xclist set cLocPic = ? ";
			bindArgs.add(mRemoteID);
		} else if (modi == 5) {
			saveupcmd = "UPDATE xcs_xclist set cPic = ? ";
			bindArgs.add(mRemoteID);
		} else if (modi == 6) {
			saveupcmd = "UPDATE xcs_xclist set cTitle = ? ";
			bindArgs.add(mRemoteID);
		}
		saveupcmd = saveupcmd + "where autoid = ?";
		bindArgs.add(c_afferent_locid);
		try {
			db.execSQL(saveupcmd, bindArgs.toArray());
		} catch (SQLException ex) {
		}
		// Marks the screen as edited even if the update failed.
		c_tmp_is_editflag = true;
	}
	/**
	 * 保存动感相册数据
	 */
	private void savelocdata() {
		// The dialog is left showing and is expected to be dismissed when the page's JavaScript
		// reports back.
		progressDialog.setMessage(getResources().getString(
				R.string.xcs_cjxcs));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		mWebmainView.loadUrl("javascript:jstoappxcsgetbl(0,1);"+ "htmlRd.editShow(false,0);");
		c_tmp_iseditfalg = false;
		img_h5xcswebmain_dhcd_b.setImageResource(R.drawable.nav_write);
		txt_h5xcswebmain_dhcd_b.setText(R.string.xcs_dzth);
		c_tmp_is_scflag = true;
		c_tmp_is_editflag = false;
	}
	/**
	 * 定制打印
	 */
	private void savepdfdata() {
		// This flag separates the PDF path from a plain save once the page answers the same
		// JavaScript call.
		i_cur_isdownpdf = 1;
		progressDialog.setMessage(getResources().getString(
				R.string.xcs_scpdf));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		mWebmainView.loadUrl("javascript:jstoappxcsgetbl(0,1);"+"htmlRd.editShow(false,0);");
		c_tmp_iseditfalg = false;
		img_h5xcswebmain_dhcd_b.setImageResource(R.drawable.nav_write);
		txt_h5xcswebmain_dhcd_b.setText(R.string.xcs_dzth);
		c_tmp_is_scflag = true;
		c_tmp_is_editflag = false;
	}

	/**
	 * 跳转定制打印
	 */
	private void jumpxcsddzf() {
		final String[] str_hint_title = {"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25","26","27","28","29","30"};
		d_hint_dialog = new AlertDialog.Builder(H5xcswebmain.this)
				.setIcon(android.R.drawable.ic_menu_more)
				.setTitle(
						"您需要定制印刷多少本《" + c_afferent_mbtitle
								+ "》相册书：")
				.setItems(str_hint_title,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// 定制打印
								String strPrice = c_afferent_mbprice;// 模板价格
								// A non-numeric price throws here, inside the click handler.
								float fCurPrice = Float.valueOf(strPrice);// 获得价格
								// Total is unit price times copies, cut down to an integer. For
								// example, 12.5 × 3 = 37.5, which gives "37".
								String strDZJG = (int) (fCurPrice * (which+1)) + "";// 得到当前付款金额
								Intent intent = new Intent();
								intent.setClass(H5xcswebmain.this,
										UserAdDZ.class);
								Bundle bundle = new Bundle();
								bundle.putInt("c_go_lb", 15);// 传递卡券类别
								bundle.putString("c_go_grade", cur_web_xcsid);// 定制打印模板
								bundle.putString("c_go_price", strDZJG);// 购买价格
								bundle.putString("c_go_num", (which+1)+"");// 定制打印份数
								bundle.putString("c_go_type", "");// 类型
								bundle.putString("c_go_sort", "");
								bundle.putString("c_go_xlsort", "");
								bundle.putString("c_go_title",
										"定制印刷《" + c_afferent_mbtitle+ "》"+(which+1)+"本");// 名称
								bundle.putString("c_go_text", c_afferent_mbyjms);// 显示简介说明文字
								intent.putExtras(bundle);
								startActivityForResult(intent,1010);
							}
						})
				.setNegativeButton(R.string.quxiao_btn,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
	}
	/**
	 * 读取下载相册信息
	 */
	private void readdgxcsinfo() {
		// Preview needs the image list built by readimgjson. Without it, a hint is shown instead.
		if (c_cmp_tmp_locpiclist.length() > 0) {
			Intent intent = new Intent();
			intent.setClass(H5xcswebmain.this, H5xcswebinfo.class);
			Bundle bundle = new Bundle();
			bundle.putString("c_go_locid", c_afferent_locid);
			bundle.putString("c_go_xcsid", cur_web_xcsid);
			bundle.putString("c_go_title", c_afferent_mbtitle);
			bundle.putString("c_go_desc", "");
			bundle.putString("c_go_pic", c_afferent_mbpic);
			bundle.putString("c_go_locpic", c_afferent_locpic);
			bundle.putString("c_go_dgmbid", c_afferent_dgmbid);
			bundle.putString("c_go_dgmp3", c_afferent_dgmp3);
			bundle.putString("c_go_dgcspz", c_afferent_dgcspz);
			bundle.putString("c_go_piclist", c_cmp_tmp_locpiclist);// 下载相册图片列表
			bundle.putString("c_go_price", "0");
			bundle.putString("c_go_yfjg", "0");
			bundle.putString("c_go_istxt", "0");
			bundle.putString("c_go_istb", "0");
			// The preview flag is set only when scflag is "2" and zfflag is "1".
			if (c_afferent_scflag.equalsIgnoreCase("2")
					&& c_afferent_zfflag.equalsIgnoreCase("1")) {
				bundle.putString("c_go_flag", "1");
			}else {
				bundle.putString("c_go_flag", "0");
			}
			bundle.putString("c_go_scflag", "0");
			bundle.putInt("c_go_lyfs", 1);
			intent.putExtras(bundle);
			startActivityForResult(intent, 1021);
		} else {
			((pubapplication) getApplication()).showpubDialog(H5xcswebmain.this,
					getResources().getString(R.string.hint_title),
					"对不起，您先替换自己的照片(或点一下右上角√即可)，才能预览动感相册。");
		}
	}
	/**
	 * 跳转升级支付或VIP版方式
	 */
	private void jumpuserpay() {
		Intent intent = new Intent();
		intent.setClass(H5xcswebmain.this, UserAdDZ.class);
		Bundle bundle = new Bundle();
		// "1" picks the platform membership type 9 and its price. Anything else picks the personal
		// type 9's counterpart, type 8.
		if (((pubapplication) getApplication()).c_cur_jf_isktsy
				.equalsIgnoreCase("1")) {// 平台会员服务
			bundle.putInt("c_go_lb", 9);// 传递卡券类别
			bundle.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_pthy);// 购买原价
		} else { // 个人会员服务
			bundle.putInt("c_go_lb", 8);// 传递卡券类别
			bundle.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_grhy);// 购买原价
		}
		bundle.putString("c_go_grade", "1");
		bundle.putString("c_go_num", "");
		bundle.putString("c_go_type", "");
		bundle.putString("c_go_sort", "");
		bundle.putString("c_go_xlsort", "");
		bundle.putString("c_go_title", "");
		bundle.putString("c_go_text", "");
		bundle.putInt("c_go_zd", 1);
		intent.putExtras(bundle);
		startActivityForResult(intent, 1011);
	}
	/**
	 * 匹配网站xcs用户
	 */
	private boolean linkwebxcsuser() {
		String mycunion = ((pubapplication) getApplication()).c_pub_cur_wxunionid;
		String mycuser = ((pubapplication) getApplication()).c_pub_cur_user;
		Boolean isexecuteOk = false;
		String url = ((pubapplication) getApplication()).c_cur_dgxc_domain
				+ ((pubapplication) getApplication()).c_read_xcs_url;
		// Each sign is the lowercase MD5 of the action name followed by its parameters in a fixed
		// order. The server side must concatenate them the same way.
		String xcsStr = "get_model_list4"+mycuser+"a"+getResources().getString(R.string.name_lm);
		String signStr = MD5.lowMD5(xcsStr);
		String xcsStr2 = "select_user_news"+mycuser+mycunion+"0";
		String signStr2 = MD5.lowMD5(xcsStr2);
		Map<String, String> pm_map0 = new HashMap<String, String>();
		pm_map0.put("b_type", "4");
		pm_map0.put("c_type", "0");
		pm_map0.put("user", mycuser);
		pm_map0.put("c_unionid", mycunion);
		pm_map0.put("c_name", ((pubapplication) getApplication()).c_pub_cur_name);
		pm_map0.put("c_pic", ((pubapplication) getApplication()).c_pub_cur_pic);
		pm_map0.put("c_openid", "");
		pm_map0.put("c_app", "a"+getResources().getString(R.string.name_lm));
		pm_map0.put("sign", signStr);
		pm_map0.put("sign2", signStr2);
		String remote_text = "0";
		try {
			// This is a network call. Any exception, or a reply without success "true", returns
			// false.
			remote_text = pubfunc.sendPostRequest(url, pm_map0, "utf-8", 6);
			if (!remote_text.equalsIgnoreCase("http_error_400")) {
				JSONObject jsonj0 = new JSONObject(remote_text);
				String success_flag = jsonj0.optString("success", "false");
				if (success_flag.equalsIgnoreCase("true")) {
					isexecuteOk = true;
				}
			}
		} catch (Exception e) {
		}
		return isexecuteOk;
	}
}
