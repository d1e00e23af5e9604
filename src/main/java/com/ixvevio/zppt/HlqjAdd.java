/*
 * Lets a logged-in user enter the names, date, venue and address for a new invitation, optionally
 * pin the address on a map, and submit it. onCreate sends a user who is not logged in to the login
 * screen; otherwise it copies the caller's extras into the c_afferent_ fields and builds the form
 * in onInit. The save button checks the form, then load_Thread shows a waiting overlay and runs
 * savehlqjdata on a worker thread. That method posts to the main site, then to the scene service,
 * and on success opens webeditmain with a computed show link. load_handler runs on the main
 * thread; it hides the overlay and, after a success, closes the screen with RESULT_OK.
 */
package com.ixvevio.zppt;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.DateTimePickDialogUtil;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.umeng.analytics.MobclickAgent;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Activity that holds the form state; the c_afferent_ fields carry the caller's settings unchanged
 * into both save requests and into the editor screen.
 */
public class HlqjAdd extends LanBaseActivity {
	// 当前加载前装载等待
	private View loadshowFramelayout = null;

	// 界面数据
	EditText edt_hlqjadd_xr, edt_hlqjadd_xn, edt_hlqjadd_hldz, edt_hlqjadd_hladd;
	/**
	 * An EditText, but it is filled by the date-time picker that opens when the field is clicked.
	 */
	EditText txt_hlqjadd_date;
	ImageView img_hlqjadd_glatlng;
	/**
	 * Assigned at the end of onInit; the click handlers read it, so they only work once onInit has
	 * run.
	 */
	InputMethodManager tmp_cur_imm;
	/**
	 * These defaults are replaced in onCreate by the matching "c_in_" extras. An add value of "2"
	 * means the address needs no map point: the map icon is hidden and save does not require a
	 * latitude.
	 */
	private String c_afferent_edit = "1", c_afferent_type = "1", c_afferent_sort = "", c_afferent_xl = "";
	private String c_afferent_hlid = "", c_afferent_sceneid = "", c_afferent_sceneurl = "";
	private String c_afferent_title = "", c_afferent_pic = "", c_afferent_price = "0", c_afferent_form = "";
	private String c_afferent_add = "1", c_afferent_xcs = "", c_afferent_dzurl = "", c_afferent_cynum = "1";
	/**
	 * Empty until a map point is chosen; the save handler tests the latitude's length to decide
	 * whether a location exists.
	 */
	String c_tmp_cur_lat = "", c_tmp_cur_lng = "";
	/**
	 * Request code passed to startActivityForResult in readmaploc and matched again in
	 * onActivityResult.
	 */
	private final int RETURN_MAP_DW_CODE = 1002;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 把标题栏隐藏掉
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hlqjadd);
		// Logs disk reads, disk writes and network use on the main thread; the network save runs
		// on the worker thread from load_Thread.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog() // 打印logcat
				.build());

		// Unlike the thread policy, a leaked SQLite object under this policy ends the process.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects() // 探测SQLite对象泄漏
				.penaltyLog() // 打印logcat
				.penaltyDeath().build());
		// 先判断当前用户是否登陆，没有用户登陆不让使用
		if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
			// With no logged-in user, the screen starts the login screen and finishes, so the form
			// is never built.
			Intent it = new Intent();
			it.setClass(HlqjAdd.this, UserLogin.class);
			HlqjAdd.this.startActivity(it);
			HlqjAdd.this.finish();
		} else {
			// 获取上一界面传值
			Intent i = getIntent();
			// Every field below is taken from the extras; a missing key gives null in place of the
			// field's default.
			Bundle tmp_bundle = i.getExtras();
			c_afferent_edit = tmp_bundle.getString("c_in_edit");
			c_afferent_hlid = tmp_bundle.getString("c_in_hlid");
			c_afferent_type = tmp_bundle.getString("c_in_type");
			c_afferent_sort = tmp_bundle.getString("c_in_sort");
			c_afferent_xl = tmp_bundle.getString("c_in_xl");
			c_afferent_sceneid = tmp_bundle.getString("c_in_sceneid");
			c_afferent_sceneurl = tmp_bundle.getString("c_in_sceneurl");
			c_afferent_title = tmp_bundle.getString("c_in_title");
			c_afferent_pic = tmp_bundle.getString("c_in_pic");
			c_afferent_price = tmp_bundle.getString("c_in_price");
			c_afferent_form = tmp_bundle.getString("c_in_form");
			c_afferent_add = tmp_bundle.getString("c_in_add");
			c_afferent_xcs = tmp_bundle.getString("c_in_xcs");
			c_afferent_dzurl = tmp_bundle.getString("c_in_dzurl");
			c_afferent_cynum = tmp_bundle.getString("c_in_cynum");
			// Only reached for a logged-in user, after all caller values are set, because onInit
			// reads c_afferent_sort and c_afferent_add.
			onInit();
		}
	}

	// 初始界面
	private void onInit() {
		// The overlay is added over the whole layout at match-parent size (-1) and stays hidden
		// until a save starts.
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		((RelativeLayout) this.findViewById(R.id.hlqjadd_RLayout)).addView(loadshowFramelayout, -1, -1);
		loadshowFramelayout.setVisibility(View.GONE);

		edt_hlqjadd_xr = (EditText) this.findViewById(R.id.edt_hlqjadd_xr);
		edt_hlqjadd_xn = (EditText) this.findViewById(R.id.edt_hlqjadd_xn);
		txt_hlqjadd_date = (EditText) this.findViewById(R.id.txt_hlqjadd_date);
		edt_hlqjadd_hldz = (EditText) this.findViewById(R.id.edt_hlqjadd_hldz);
		edt_hlqjadd_hladd = (EditText) this.findViewById(R.id.edt_hlqjadd_hladd);
		// 设置输入提示
		TextView txt_hlqjadd_xrhint = (TextView) this.findViewById(R.id.txt_hlqjadd_xrhint);
		TextView txt_hlqjadd_xnhint = (TextView) this.findViewById(R.id.txt_hlqjadd_xnhint);
		LinearLayout ly_hlqjadd_xnhint = (LinearLayout) this.findViewById(R.id.lay_hlqjadd_xn);
		TextView txt_hlqjadd_datehint = (TextView) this.findViewById(R.id.txt_hlqjadd_datehint);
		TextView txt_hlqjadd_hldzhint = (TextView) this.findViewById(R.id.txt_hlqjadd_hldzhint);
		TextView txt_hlqjadd_hladdhint = (TextView) this.findViewById(R.id.txt_hlqjadd_hladdhint);
		// Labels change by sort. "1" shows both name rows with banquet wording. "2" and "5" hide
		// the second name row and relabel only the first, so the date and venue labels keep their
		// layout text. Any other value hides the second row and uses generic wording.
		if (c_afferent_sort.equalsIgnoreCase("1")) {
			txt_hlqjadd_xrhint.setText("新郎姓名：");
			edt_hlqjadd_xr.setHint(" 请输入新郎姓名");
			txt_hlqjadd_xnhint.setText("新娘姓名：");
			edt_hlqjadd_xn.setHint(" 请输入新娘姓名");
			txt_hlqjadd_datehint.setText("宴会日期：");
			txt_hlqjadd_date.setHint(" 设置宴会时间");
			txt_hlqjadd_hldzhint.setText("宴会地点：");
			edt_hlqjadd_hldz.setHint(" 如：某大酒店名称(或宴会厅)");
			txt_hlqjadd_hladdhint.setText("宴会地址：");
			edt_hlqjadd_hladd.setHint(" 如：宴会的详细地址(门牌号)");
		} else if (c_afferent_sort.equalsIgnoreCase("2")) {
			ly_hlqjadd_xnhint.setVisibility(View.GONE);
			txt_hlqjadd_xrhint.setText("宝宝姓名：");
			edt_hlqjadd_xr.setHint(" 请输入宝宝姓名或小名");
		} else if (c_afferent_sort.equalsIgnoreCase("5")) {
			ly_hlqjadd_xnhint.setVisibility(View.GONE);
			txt_hlqjadd_xrhint.setText("姓名：");
			edt_hlqjadd_xr.setHint(" 请输入姓名或小名");
		} else {
			ly_hlqjadd_xnhint.setVisibility(View.GONE);
			txt_hlqjadd_xrhint.setText("名称：");
			edt_hlqjadd_xr.setHint(" 请输入姓名或公司名称");
			txt_hlqjadd_datehint.setText("日期：");
			txt_hlqjadd_date.setHint(" 设置时间");
			txt_hlqjadd_hldzhint.setText("地点：");
			edt_hlqjadd_hldz.setHint(" 如：某大酒店名称(或什么厅或什么大厦等)");
			txt_hlqjadd_hladdhint.setText("地址：");
			edt_hlqjadd_hladd.setHint(" 如：详细地址(门牌号等)");
		}

		// 关闭按钮
		ImageView rtn_cancel = (ImageView) this.findViewById(R.id.btn_hlqjadd_return);
		rtn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Hides the keyboard, if it is open, before the screen finishes.
				if (tmp_cur_imm.isActive()) {
					tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}
				closepub();
			}
		});

		// 确定按钮
		RelativeLayout tmp_ray_hlqjadd_save = (RelativeLayout) this.findViewById(R.id.ray_hlqjadd_save);
		tmp_ray_hlqjadd_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Name, date and address are required; the second name and the venue may be left
				// empty.
				if (edt_hlqjadd_xr.getText().length() > 0 && txt_hlqjadd_date.getText().length() > 0
						&& edt_hlqjadd_hladd.getText().length() > 0) {
					// With add "2" no map point is needed, so the save starts at once.
					if (c_afferent_add.equalsIgnoreCase("2")) {
						load_Thread(1);
						if (tmp_cur_imm.isActive()) {
							tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
						}
					} else {
						// Otherwise a chosen latitude is required. Without one the map picker
						// opens, and the user must press save again after returning.
						if (c_tmp_cur_lat.length() > 0) {
							load_Thread(1);
							if (tmp_cur_imm.isActive()) {
								tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
							}
						} else {
							((pubapplication) getApplication()).showpubToast("请先指定地址的地图位置！");
							// 读取地图选点
							readmaploc();
						}
					}
				} else {
					((pubapplication) getApplication()).showpubToast("请先输入信息内容！");
				}
			}

		});

		// 地图定位图标
		img_hlqjadd_glatlng = (ImageView) this.findViewById(R.id.img_hlqjadd_glatlng);
		// The map pin is hidden when no location is needed.
		if (c_afferent_add.equalsIgnoreCase("2"))
			img_hlqjadd_glatlng.setVisibility(View.GONE);
		img_hlqjadd_glatlng.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 读取地图选点
				readmaploc();
			}
		});

		// 日期
		txt_hlqjadd_date.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The picker writes the chosen date and time into the field.
				new DateTimePickDialogUtil(HlqjAdd.this, "", 0, 0).dateTimePicKDialog(txt_hlqjadd_date);
			}
		});
		// 软键盘
		tmp_cur_imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
	}

	/* 保存请柬信息 */
	private void savehlqjdata() {
		// 获取控件内容
		String tmp_c_xr = edt_hlqjadd_xr.getText().toString();
		// Runs on the worker thread started by load_Thread, reading the field contents at that
		// moment.
		String tmp_c_xn = edt_hlqjadd_xn.getText().toString();
		String tmp_c_xrsx = txt_hlqjadd_date.getText().toString();
		String tmp_c_hldz = edt_hlqjadd_hldz.getText().toString();
		String tmp_c_hladd = edt_hlqjadd_hladd.getText().toString();
		// 特殊字符过滤
		tmp_c_xr = tmp_c_xr.replace("'", "‘").replace("\"", "“").replace("<", "《").replace(">", "》");
		if (tmp_c_xn.length() > 0)
			tmp_c_xn = tmp_c_xn.replace("'", "‘").replace("\"", "“").replace("<", "《").replace(">", "》");
		if (tmp_c_hldz.length() > 0)
			tmp_c_hldz = tmp_c_hldz.replace("'", "‘").replace("\"", "“").replace("<", "《").replace(">", "》");
		if (tmp_c_hladd.length() > 0)
			tmp_c_hladd = tmp_c_hladd.replace("'", "‘").replace("\"", "“").replace("<", "《").replace(">", "》");
		// c_ac is the MD5 of a fixed prefix plus today's date from GetNowDate(1), so its value
		// changes daily; c_acdate sends the same date string.
		String tm_ac = "ixvevio_savepuddata_42"
				+ ((pubapplication) getApplication()).GetNowDate(1);
		final String c_ac = MD5.lowMD5(tm_ac);
		// Binds the request to this type, invitation id and user.
		final String c_ac2 = MD5.lowMD5(
				"wyx_eqy_save_" + c_afferent_type + c_afferent_hlid + ((pubapplication) getApplication()).c_pub_cur_user);
		// 显示链接：U3 + 两位月份 + md5_16(wyx_eqy_cj_ + id + 当前用户 + 当前日期) 大写
		int o_month = Calendar.getInstance().get(Calendar.MONTH) + 1;
		String tmp_c_url = "U3" + (o_month < 10 ? "0" + o_month : o_month + "");
		tmp_c_url += MD5.lowMD516(
				"wyx_eqy_cj_" + c_afferent_hlid + ((pubapplication) getApplication()).c_pub_cur_user + ((pubapplication) getApplication()).GetNowDate(1))
				.toUpperCase();
		final String c_url = tmp_c_url;

		// Fields for the main save request; c_ico and c_hllc are always sent empty.
		Map<String, String> params = new HashMap<String, String>();
		params.put("c_lb", "42");
		params.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
		params.put("c_hlid", c_afferent_hlid);
		params.put("c_type", c_afferent_type);
		params.put("c_sort", c_afferent_sort);
		params.put("c_xlsort", c_afferent_xl);
		params.put("c_sceneid", c_afferent_sceneid);
		params.put("c_sceneurl", c_afferent_sceneurl);
		params.put("c_title", c_afferent_title);
		params.put("c_pic", c_afferent_pic);
		params.put("c_xrname", tmp_c_xr);
		params.put("c_xnname", tmp_c_xn);
		params.put("c_ico", "");
		params.put("c_hltime", tmp_c_xrsx);
		params.put("c_hldz", tmp_c_hldz);
		params.put("c_hladd", tmp_c_hladd);
		params.put("c_lat", c_tmp_cur_lat);
		params.put("c_lng", c_tmp_cur_lng);
		params.put("c_hllc", "");
		params.put("c_formset", c_afferent_form);
		params.put("c_xcsset", c_afferent_xcs);
		params.put("c_yjprice", c_afferent_price);
		params.put("c_showurl", c_url);
		params.put("c_isdl", ((pubapplication) getApplication()).c_pub_cur_usergrade);
		params.put("c_dzurl", c_afferent_dzurl);
		params.put("c_cynum", c_afferent_cynum);
		// 免费用户则传递广告标识
		if (((pubapplication) getApplication()).c_cur_show_fxxcx.equalsIgnoreCase("2")
				&& ((pubapplication) getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")
				&& (!((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
						&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
						&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
						&& !((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6"))) {
			params.put("c_isad", "6");
		}
		params.put("c_app", "a" + getResources().getString(R.string.name_lm));
		params.put("c_ac", c_ac);
		params.put("c_ac2", c_ac2);
		params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
		// Default failure message, kept when the reply matches none of the known codes or when an
		// exception is caught.
		String strResult = "保存失败！请检查您填写的内容是否有误！";
		boolean _r_flag = false;
		try {
			// The show domain is used if it is set, otherwise the general mobile domain; the save
			// path is appended in either case.
			String strUrl = ((pubapplication) getApplication()).c_cur_wzshow_domain;
			if (strUrl.length() == 0)
				strUrl = ((pubapplication) getApplication()).c_pub_webdomain_m;
			strUrl += ((pubapplication) getApplication()).c_save_pubdata_m_url;
			String strResponse = pubfunc.sendPostRequest(strUrl, params, "utf-8", 6);
			// A success reply contains "ok_" followed by the new record id, so "ok_1234" gives
			// c_cjid "1234". A non-numeric id counts as a failure.
			if (strResponse.indexOf("ok_") >= 0) {
				String c_cjid = strResponse.substring(strResponse.indexOf("ok_") + "ok_".length());
				if (((pubapplication) getApplication()).isNum(c_cjid)) {
					// Success is decided by the first request alone; the scene request below only
					// decides whether the editor opens.
					_r_flag = true;
					try {
						params.clear(); // 发送前先清空
						// 同时新建微场景副体 后保存请求
						Map<String, String> params_wxy = new HashMap<String, String>();
						// The scene request is signed twice: sign hashes a fixed prefix plus the
						// user, and c_ac2 hashes another prefix plus the user, scene id and new
						// record id.
						String tm_sign = "coop_eqy_save_2"
								+ ((pubapplication) getApplication()).c_pub_cur_user;
						final String c_sign = MD5.lowMD5(tm_sign);
						tm_sign = "coop_eqy_update_2" + ((pubapplication) getApplication()).c_pub_cur_user + c_afferent_sceneid
								+ c_cjid;
						final String c_coop_ac2 = MD5.lowMD5(tm_sign);
						params_wxy.put("lb", "2");
						params_wxy.put("user", ((pubapplication) getApplication()).c_pub_cur_user);
						params_wxy.put("c_yyid", c_afferent_sceneid);
						params_wxy.put("c_id", c_cjid);
						params_wxy.put("c_xl", tmp_c_xr);
						params_wxy.put("c_xn", tmp_c_xn);
						params_wxy.put("c_ico", "");
						params_wxy.put("c_date", tmp_c_xrsx);
						params_wxy.put("c_add", tmp_c_hldz);
						params_wxy.put("c_wz", tmp_c_hladd);
						// The map value puts longitude first, as "lng,lat"; it is empty when no
						// map point is needed.
						if (c_afferent_add.equalsIgnoreCase("2"))
							params_wxy.put("c_map", "");
						else
							params_wxy.put("c_map", c_tmp_cur_lng + "," + c_tmp_cur_lat);
						params_wxy.put("sign", c_sign);
						params_wxy.put("c_ac2", c_coop_ac2);
						String _save_wxy_url = ((pubapplication) getApplication()).c_cur_wcj_domain
								+ ((pubapplication) getApplication()).c_save_wcj_phpxml;
						String c_save_ret = pubfunc.sendPostRequest(_save_wxy_url, params_wxy, "utf-8", 6);
						// Only this exact error string is screened out. Any other reply is parsed
						// as XML, and a reply without a code element throws into the catch below,
						// so the editor does not open.
						if (!c_save_ret.equalsIgnoreCase("http_error_400")) {
							// 微系统接口添加新建并保存成功,解析接收返回结果
							DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
							// 不展开实体引用
							factory.setExpandEntityReferences(false);
							DocumentBuilder builder = factory.newDocumentBuilder();
							ByteArrayInputStream inputXML = new ByteArrayInputStream(c_save_ret.getBytes());
							Element rootElement = builder.parse(inputXML).getDocumentElement();
							// Text of the first code element; only "ok" goes on to the editor.
							Node nd_1 = rootElement.getElementsByTagName("code").item(0).getFirstChild();
							String this_menu = nd_1.getNodeValue();
							if (this_menu.equalsIgnoreCase("ok")) {
								// 编辑显示
								String tmp_show_url = c_url;
								// 若全路径则直接使用
								if (tmp_show_url.substring(0, "http://".length()).toLowerCase()
										.equalsIgnoreCase("http://")
										|| tmp_show_url.substring(0, "https://".length()).toLowerCase()
												.equalsIgnoreCase("https://")) {

								} else {
									if (!c_afferent_type.equalsIgnoreCase("1") && !c_afferent_type.equalsIgnoreCase("3")
											&& !c_afferent_type.equalsIgnoreCase("5")
											&& !c_afferent_type.equalsIgnoreCase("6")) {
										if (((pubapplication) getApplication()).c_cur_cjpic_myzs.equalsIgnoreCase("1")) {
											// 我的模板微展示
											tmp_show_url = ((pubapplication) getApplication()).c_cur_mbzs_domain + "/v/"
													+ tmp_show_url;
										} else {
											tmp_show_url = ((pubapplication) getApplication()).c_cur_user_domain + "/v/"
													+ tmp_show_url;
										}
									} else {
										if (((pubapplication) getApplication()).c_cur_cjpic_myzs
												.equalsIgnoreCase("1")) {
											// 我的系列微展示
											if (c_afferent_type.equalsIgnoreCase("5")
													|| c_afferent_type.equalsIgnoreCase("6")
													) {
												tmp_show_url = ((pubapplication) getApplication()).c_cur_wbyzs_domain + "/v/"
														+ tmp_show_url;
											} else {
												tmp_show_url = ((pubapplication) getApplication()).c_cur_wcjzs_domain + "/v/"
														+ tmp_show_url;
											}
										} else {
											if (c_afferent_type.equalsIgnoreCase("5")
													|| c_afferent_type.equalsIgnoreCase("6")
													) {
												tmp_show_url = ((pubapplication) getApplication()).c_cur_wby_domain + "/v/"
														+ tmp_show_url;
											} else {
												tmp_show_url = ((pubapplication) getApplication()).c_cur_wcj_domain + "/v/"
														+ tmp_show_url;
											}
										}
									}
								}

								// 下一步编辑
								openwebeditmain(tmp_show_url, c_afferent_hlid, c_afferent_type, c_afferent_sceneid,
										c_cjid, c_afferent_title, c_afferent_pic, c_afferent_price, c_afferent_form,
										c_afferent_add, c_afferent_xcs, c_afferent_dzurl, c_afferent_cynum);
							}
						}
						params_wxy.clear();
					} catch (Exception e) {
					}
				}
			} else if (strResponse.equalsIgnoreCase("1")) {
				// A reply of "1" means an operation error, and "2" or "3" means this invitation
				// was already created today; any other reply keeps the default message.
				strResult = "操作异常！请重新关闭再打开试试。";
			} else if (strResponse.equalsIgnoreCase("2") || strResponse.equalsIgnoreCase("3")) {
				strResult = "对不起，该请柬相册今天已经创建，不能重复创建(您可以到“我的”中去查看)。";
			}
		} catch (Exception e) {

		}
		if (_r_flag) {
			// Message 9 is queued before load_Thread's message 1, so the screen finishes first and
			// the delayed overlay hide runs afterwards.
			Message msg = new Message();
			msg.what = 9;
			load_handler.sendMessage(msg);
			((pubapplication) getApplication()).showpubToast("创建成功！");
		} else {
			((pubapplication) getApplication()).showpubToast(strResult);
		}
	}

	/* 线程加载 */
	private void load_Thread(int tmp_lb) {
		// Only lb 1 does any work; any other value sends a message with what 0, which load_handler
		// ignores, so the overlay stays shown.
		final int c_in_lb = tmp_lb;
		// The overlay is shown on the main thread before the worker starts.
		closeloadshowpar(true);
		new Thread(new Runnable() {
			public void run() {
				// Gives the worker thread a Looper; quitting it before loop makes loop return at
				// once, so the thread then ends.
				Looper.prepare();
				Message msg = new Message();
				if (c_in_lb == 1) {
					msg.what = 1;
					savehlqjdata();
				}
				load_handler.sendMessage(msg);
				Looper.myLooper().quit();
				Looper.loop();
			}
		}).start();
	}

	/* 装载线程执行后事件 */
	private Handler load_handler = new Handler() {
		// The handler is created when the activity is built on the main thread, so handleMessage
		// runs there and may touch views.
		@Override
		public void handleMessage(Message msg) {
			int tmp_msg = msg.what;
			// 根据不同msg执行不同工作
			switch (tmp_msg) {
			// Sent by load_Thread after every save attempt, whether it succeeded or failed.
			case 1:
				// 隐藏等待遮罩
				closeloadshowpar(false);
				break;
			// Sent by savehlqjdata only when the main save succeeded.
			case 9:
				// 保存成功后返回结果并关闭界面
				setResult(RESULT_OK);
				closepub();
				break;
			default:
				break;
			}
		}
	};

	// 进入编辑主界面
	private void openwebeditmain(String c_url, String c_hlid, String c_type, String c_sceneid, String c_cjid,
			String c_title, String c_pic, String c_price, String c_form, String c_add, String c_xcs, String c_dzurl,
			String c_cynum) {
		// The editor opens only when the network is available; otherwise a toast is shown, and
		// this screen still closes through message 9.
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			Intent i = new Intent();
			i.setClass(HlqjAdd.this, webeditmain.class);
			Bundle tmp_bundle = new Bundle();
			tmp_bundle.putString("c_cur_url", c_url);
			tmp_bundle.putString("c_go_hlid", c_hlid);
			tmp_bundle.putString("c_go_type", c_type);
			tmp_bundle.putString("c_go_sort", this.c_afferent_sort);
			tmp_bundle.putString("c_go_xl", this.c_afferent_xl);
			tmp_bundle.putString("c_go_cjid", c_cjid);
			tmp_bundle.putString("c_go_yycjid", c_sceneid);
			tmp_bundle.putString("c_go_title", c_title);
			tmp_bundle.putString("c_go_desc", "");
			tmp_bundle.putString("c_go_pic", c_pic);
			tmp_bundle.putString("c_go_price", c_price);
			// The pay flag and the flag always start at zero, and the description and smurl always
			// start empty.
			tmp_bundle.putInt("c_go_payflag", 0);
			tmp_bundle.putString("c_go_flag", "0");
			tmp_bundle.putString("c_go_form", c_form);
			tmp_bundle.putString("c_go_add", c_add);
			tmp_bundle.putString("c_go_xcs", c_xcs);
			tmp_bundle.putString("c_go_smurl", "");
			tmp_bundle.putString("c_go_dzurl", c_dzurl);
			tmp_bundle.putString("c_go_cynum", c_cynum);
			// Type "3" opens the editor with c_go_edit 0; every other type opens it with 1.
			if (c_type.equalsIgnoreCase("3"))
				tmp_bundle.putInt("c_go_edit", 0);
			else
				tmp_bundle.putInt("c_go_edit", 1);
			i.putExtras(tmp_bundle);
			startActivity(i);
		} else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	/* 读取地图选点 */
	private void readmaploc() {
		// The map picker starts with the address text as its search keyword, zero coordinates and
		// c_fs 2. Its result returns through onActivityResult under RETURN_MAP_DW_CODE.
		Intent i = new Intent();
		i.setClass(HlqjAdd.this, mapweb.class);
		Bundle tmp_bundle = new Bundle();
		tmp_bundle.putString("c_areano", "");
		tmp_bundle.putString("c_areaname", "");
		tmp_bundle.putString("c_keyname", edt_hlqjadd_hladd.getText().toString());
		tmp_bundle.putDouble("c_lat", Float.parseFloat("0"));
		tmp_bundle.putDouble("c_lng", Float.parseFloat("0"));
		tmp_bundle.putBoolean("c_flag", false);
		tmp_bundle.putInt("c_fs", 2);
		i.putExtras(tmp_bundle);
		startActivityForResult(i, RETURN_MAP_DW_CODE);
	}

	// 读取地图定位结果
	private void getmapDW() {
		try {
			// The chosen point is read from the "LatLngText" preferences, not from the result
			// intent, and a missing key gives null. The pin icon is then changed to mark that a
			// location is set.
			SharedPreferences preferences = HlqjAdd.this.getSharedPreferences("LatLngText", MODE_PRIVATE);
			c_tmp_cur_lat = preferences.getString("dw_lat", null);
			c_tmp_cur_lng = preferences.getString("dw_lng", null);
			img_hlqjadd_glatlng.setImageResource(R.drawable.icon_tpwz);
		} catch (Exception e) {

		}
	}

	// 读取回传数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case RETURN_MAP_DW_CODE:
			// A cancelled picker leaves the earlier coordinates and icon unchanged.
			if (resultCode == RESULT_OK) {
				getmapDW();
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 显示或隐藏等待遮罩
	private void closeloadshowpar(boolean isshow) {
		// Shows the overlay at once, or hides it one second later through a Handler on the calling
		// thread's Looper, which is the main thread when called from load_handler.
		if (isshow)
			loadshowFramelayout.setVisibility(View.VISIBLE);
		else {
			// 延迟1秒后隐藏
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}

	// 关闭界面
	private void closepub() {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts the analytics session for this screen; it is paired with onPause below.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
