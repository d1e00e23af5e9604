/*
 * A feedback screen: the user can read common questions, type feedback and see earlier feedback
 * with replies. onCreate reads the launch extras and calls onInit, which wires the views and
 * overlays and then starts a worker thread that fetches the feedback history. Typing in the text
 * box matches app-wide keywords and fetches related questions on a background thread. Those
 * results are parsed into the shared yjfklist_data list that backs the ListView. Submitting posts
 * the form on a worker thread. Worker results come back to the UI thread through load_handler or
 * runOnUiThread, and closeloadshowpar shows or hides the loading overlay around these calls.
 */
package com.ixvevio.zppt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UserYjfk extends LanBaseActivity {

	/**
	 * Mode from the launching intent; the values 1 and 2 each select a built-in question set and
	 * show the question list and the common-questions button, and any other value hides them.
	 */
	int c_cur_go_lm = 0;
	/**
	 * Page address from the launching intent, sent unchanged as c_url with the submitted feedback.
	 */
	String c_cur_go_url = "";
	/**
	 * Last comma-joined keyword set that was fetched, so the same matches typed again do not
	 * trigger another request.
	 */
	String c_cur_old_key = "";
	/**
	 * Address attached to the question last tapped, opened by the overlay's show button.
	 */
	String c_cur_old_url = "";

	EditText txt_useryjfk_text;
	EditText txt_useryjfk_tel;
	EditText txt_useryjfk_email;
	TextView txt_useryjfk_ms;
	TextView txt_useryjfk_fklist;
	ListView listv_useryjfk_cjwt;
	SimpleAdapter adapter_yjfk;

	TextView txt_frameshowtext_title;
	TextView txt_frameshowtext_text;
	InputMethodManager tmp_cur_imm;

	private View loadshowFramelayout = null;// 遮罩视图
	private View showtextFramelayout = null;// 遮罩视图

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);// 取消标题栏
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.useryjfk);
		// Logs disk and network access on the main thread; the VM policy below ends the process if
		// a SQLite object is leaked.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
				.build());

		String c_cur_msgtxt = "";
		// 读参数
		Bundle bunde = this.getIntent().getExtras();
		// The intent must carry extras and a non-null c_go_txt, because onInit calls length() on
		// it.
		c_cur_msgtxt = bunde.getString("c_go_txt");
		c_cur_go_lm = bunde.getInt("c_go_lm");
		c_cur_go_url = bunde.getString("c_go_url");

		// 初始化变量
		this.onInit(c_cur_msgtxt);
	}

	// 初始化当前view视图
	private void onInit(String msgtxt) {

		// 遮罩视图初始化
		loadshowFramelayout = super.getLayoutInflater().inflate(
				R.layout.loadshow, null);
		RelativeLayout ui_layout = (RelativeLayout) UserYjfk.this
				.findViewById(R.id.useryjfk_RLayout);
		// Both overlays are added to the root layout at full size and start hidden; later code
		// only toggles their visibility.
		ui_layout.addView(loadshowFramelayout, android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);// 隐藏
		// 显示文字遮罩视图初始化
		showtextFramelayout = super.getLayoutInflater().inflate(
				R.layout.frameshowtext, null);
		ui_layout.addView(showtextFramelayout, android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		showtextFramelayout.setVisibility(View.GONE);// 隐藏
		// 关闭提示内容界面
		ImageView closeframe = (ImageView) showtextFramelayout
				.findViewById(R.id.bth_del_frameshowtext);
		closeframe.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				showtextFramelayout.setVisibility(View.GONE);
			}
		});
		txt_frameshowtext_title = (TextView) showtextFramelayout
				.findViewById(R.id.txt_frameshowtext_title);
		txt_frameshowtext_text = (TextView) showtextFramelayout
				.findViewById(R.id.txt_frameshowtext_text);
		// 控件初始化
		txt_useryjfk_fklist = (TextView) findViewById(R.id.txt_useryjfk_fklist);
		txt_useryjfk_fklist.setVisibility(View.GONE);
		txt_useryjfk_ms = (TextView) findViewById(R.id.txt_useryjfk_ms);
		txt_useryjfk_tel = (EditText) findViewById(R.id.txt_useryjfk_tel);
		txt_useryjfk_email = (EditText) findViewById(R.id.txt_useryjfk_email);
		final Button btn_frameshowtext_show = (Button) findViewById(R.id.btn_frameshowtext_show);
		// 打开问题相关网址事件
		btn_frameshowtext_show.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				callopenweb(c_cur_old_url, 0, 0, "", "", "", 0);
			}
		});
		listv_useryjfk_cjwt = (ListView) findViewById(R.id.listv_useryjfk_cjwt);
		listv_useryjfk_cjwt
				.setOnItemClickListener(new ListView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v, int position,
							long id) {
						// position indexes yjfklist_data directly, so the list must be the same
						// one the current adapter was built on.
						String strtag_s = yjfklist_data.get(position).get("db_title")
								.toString();
						String strtag_t = yjfklist_data.get(position).get("db_context")
								.toString();
						// 地址
						c_cur_old_url = yjfklist_data.get(position).get("db_url")
								.toString();
						txt_frameshowtext_title.setText("问：" + strtag_s);
						txt_frameshowtext_text.setText("答：" + strtag_t);
						// Built-in questions carry "0" as their address, length 1, so their show
						// button stays hidden; only longer addresses show it.
						if (c_cur_old_url.length() > 1) {
							btn_frameshowtext_show.setVisibility(View.VISIBLE);
						} else {
							btn_frameshowtext_show.setVisibility(View.GONE);
						}
						showtextFramelayout.setVisibility(View.VISIBLE);
						// tmp_cur_imm is assigned near the end of onInit, so it is set before any
						// click can reach this listener.
						if (tmp_cur_imm.isActive())
							{
							tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
							
							}// 关闭键盘
					}
				});
		final LinearLayout lay_useryjfk_cjwt = (LinearLayout) findViewById(R.id.lay_useryjfk_cjwt);
		// 常见问题
		if (c_cur_go_lm == 1 || c_cur_go_lm == 2) {
			// The key "aa" only needs to be non-empty so getYjfkData takes its parsing path; with
			// c_sort 1 it parses the built-in XML for the current mode.
			adapter_yjfk = new SimpleAdapter(this, getYjfkData(1, "aa", ""),
					R.layout.city_list_item_8, new String[] { "db_title" },
					new int[] { R.id.txt_list_item_8 });
			listv_useryjfk_cjwt.setAdapter(adapter_yjfk);
			adapter_yjfk.notifyDataSetChanged();
			lay_useryjfk_cjwt.setVisibility(View.VISIBLE);
		}
		txt_useryjfk_text = (EditText) findViewById(R.id.txt_useryjfk_text);
		txt_useryjfk_text.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Keyword matching runs only when the app holds a keyword list longer than one
				// character.
				if (((pubapplication) getApplication()).c_cur_moren_keylist
						.length() > 1) {
					String strtag_s = txt_useryjfk_text.getText().toString();
					String c_cur_skey_cjwt = "";
					// Example: list "充值|视频" and text "视频充值" give "充值,视频"; hits follow list order,
					// not text order, and empty segments from "||" are skipped.
					String[] strtag_t = ((pubapplication) getApplication()).c_cur_moren_keylist
							.split("\\|");
					for (int i = 0; i < strtag_t.length; i++) {
						if (strtag_t[i].length() > 0) {
							if (strtag_s.indexOf(strtag_t[i]) >= 0) {
								if (c_cur_skey_cjwt.length() == 0) {
									c_cur_skey_cjwt = strtag_t[i];
								} else {
									c_cur_skey_cjwt = c_cur_skey_cjwt + ","
											+ strtag_t[i];
								}
							}
						}
					}
					if (c_cur_skey_cjwt.length() > 0) {
						// Compared without case to the last fetched set, so only a change in
						// matched keywords triggers a new request.
						if (c_cur_old_key.length() == 0
								|| c_cur_old_key
										.equalsIgnoreCase(c_cur_skey_cjwt) == false) {
							c_cur_old_key = c_cur_skey_cjwt;
							// The key is copied into a final local so the background thread and
							// the UI callback use the value from this keystroke.
							final String tmp_cur_key = c_cur_old_key;
							// 相关问题在线程中读取，读完后在界面线程中显示
							new Thread(new Runnable() {
								@Override
								public void run() {
									// The network call runs off the main thread; the list and
									// adapter are touched only inside runOnUiThread below.
									final String tmp_cur_xml = readwebcjwtdata("", tmp_cur_key);
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											// Cleared first because getYjfkData appends to this
											// shared list rather than replacing it.
											yjfklist_data.clear();
											adapter_yjfk = null;
											adapter_yjfk = new SimpleAdapter(UserYjfk.this,
													getYjfkData(0, tmp_cur_key, tmp_cur_xml),
													R.layout.city_list_item_8,
													new String[] { "db_title" },
													new int[] { R.id.txt_list_item_8 });
											listv_useryjfk_cjwt.setAdapter(adapter_yjfk);
											adapter_yjfk.notifyDataSetChanged();
											lay_useryjfk_cjwt.setVisibility(View.VISIBLE);
										}
									});
								}
							}).start();
						}
					} else {
						// With no keyword match, modes 1 and 2 keep the list area visible and
						// other modes hide it.
						if (c_cur_go_lm == 1 || c_cur_go_lm == 2) {
							lay_useryjfk_cjwt.setVisibility(View.VISIBLE);
						} else {
							lay_useryjfk_cjwt.setVisibility(View.GONE);
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Shows the preset message from the intent, which is also put in front of the typed text
		// when feedback is submitted.
		if (msgtxt.length() > 0) {
			txt_useryjfk_ms.setText(msgtxt);
			txt_useryjfk_ms.setVisibility(View.VISIBLE);
		} else {
			txt_useryjfk_ms.setText("");
			txt_useryjfk_ms.setVisibility(View.GONE);
		}
		// 返回事件
		ImageView imgbtn_return = (ImageView) findViewById(R.id.btn_useryjfk_return);
		imgbtn_return.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button btn_cjwt = (Button) findViewById(R.id.btn_useryjfk_cjwt);
		if (c_cur_go_lm == 1 || c_cur_go_lm == 2) {
			btn_cjwt.setVisibility(View.VISIBLE);
		} else {
			btn_cjwt.setVisibility(View.GONE);
		}
		btn_cjwt.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Falls back to the default web domain when the app has no current one.
				String f_webdomain = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
				if (f_webdomain.length() == 0) {
					f_webdomain = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				// Example: mode 2 ends the address with "&c_w=2", passing the mode to the help
				// page.
				String burl = f_webdomain
						+ ((pubapplication) getApplication()).c_wyx_help_qjcjwt
						+ "?c_lm=" + getResources().getString(R.string.name_lm)
						+ "&user="
						+ ((pubapplication) getApplication()).c_pub_cur_user
						+ "&c_w=" + c_cur_go_lm;
				callopenweb(burl, 0, 0, "", "", "", 0);
			}
		});
		// 查看反馈记录事件
		Button btn_show = (Button) findViewById(R.id.btn_useryjfk_show);
		btn_show.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				String f_webdomain = ((pubapplication) getApplication()).c_cur_user_domain;
				if (f_webdomain.length() == 0) {
					f_webdomain = ((pubapplication) getApplication()).c_pub_webdomain_m;
				}
				String muser_pwd = ((pubapplication) getApplication())
						.c_pub_cur_user;
				// The access code is the lowercase MD5 of a fixed prefix joined with the user id.
				String userpwd = "wyx_user_login_4" + muser_pwd;
				userpwd = MD5.lowMD5(userpwd);// 加密
				String burl = f_webdomain + "/mpmob/yjfklist.asp?c_app=a"
						+ getResources().getString(R.string.name_lm)
						+ "&c_uid="
						+ ((pubapplication) getApplication()).c_pub_cur_user
						+ "&c_ac=" + userpwd;
				// Opens the feedback-history page; unlike the other callers it passes 1 as the
				// last argument.
				callopenweb(burl, 0, 0, "", "", "", 1);
			}
		});
		// 提交意见反馈事件
		RelativeLayout btn_save = (RelativeLayout) findViewById(R.id.ray_useryjfk_save);
		btn_save.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Feedback needs at least two characters; shorter text only shows a toast.
				if (txt_useryjfk_text.getText().length() > 1) {
					if (tmp_cur_imm.isActive())
						{
						tmp_cur_imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);// 关闭键盘
						}
					load_Thread(1);// 发送反馈意见
				} else {
					((pubapplication) getApplication()).showpubToast("请先填写意见反馈内容！");
				}
			}
		});
		// Assigned after the listeners are registered but before onInit returns, so it is set
		// before any listener that uses it can run.
		tmp_cur_imm = ((InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE));

		// Loads the feedback history as soon as the screen is built; the result reaches
		// refreshyjfklistview through load_handler.
		load_Thread(2);
	}

	/**
	 * Shared row list behind the question ListView; each row maps db_id, db_title, db_context and
	 * db_url to strings.
	 */
	List<Map<String, Object>> yjfklist_data = new ArrayList<Map<String, Object>>();

	/**
	 * c_sort 1 parses the built-in XML chosen by c_cur_go_lm, and any other value parses tmp_xml.
	 * Rows are appended to yjfklist_data, and that same list is returned. An empty key returns the
	 * list unchanged.
	 */
	private List<Map<String, Object>> getYjfkData(int c_sort, String tmp_skey, String tmp_xml) {
		if (tmp_skey.length() > 0) {
			String xmlStr = "";
			if (c_sort == 1) {// 内置常见问题
				if (c_cur_go_lm == 1) {
					xmlStr = "<root><lists><c_id>10</c_id><c_title><![CDATA[为什么有些图片更换不了？]]></c_title><c_text><![CDATA[您好，首先看一下存储或相册的权限有没有打开。一般点击编辑后，能更新的内容都会有一个红色小笔，点击它即可更新，或者到自由编辑下去修改。当图片很大时可能会造成内存不足原因更换不了，您可以试着把图片改小后试试，一般都可以正常更换的。]]></c_text><c_url>0</c_url></lists><lists><c_id>4</c_id><c_title><![CDATA[为什么请柬解锁了还是不能分享？]]></c_title><c_text><![CDATA[您好，充值后如果发送好友提示还是没解锁，你只要确认解锁就可以了(不需要再充值支付)；如果解锁时没有余额，您可以关闭app后再打开试试。]]></c_text><c_url>0</c_url></lists><lists><c_id>1</c_id><c_title><![CDATA[充值了为什么没有到账？]]></c_title><c_text><![CDATA[您好，您可以关闭app再打开试试；如果还是提示没开通，则根据提示进去确认一下开通即可（不需要再充值支付）。]]></c_text><c_url>0</c_url></lists><date_count>3</date_count><t_count>3</t_count></root>";
				} else if (c_cur_go_lm == 2) {
					xmlStr = "<root><lists><c_id>18</c_id><c_title><![CDATA[我付了钱的定制视频去哪儿了？]]></c_title><c_text><![CDATA[您好，您可以到我的定制列表中去查看，如果列表您还没有支付的则你只需支付合成去提交资料就可以了，一般2个工作日内完成，完成后列表中会有“下载”按钮，你只要点击下载就可以保存到您手机上了。]]></c_text><c_url>0</c_url></lists><lists><c_id>17</c_id><c_title><![CDATA[小视频生成不了？]]></c_title><c_text><![CDATA[您好，首先看一下存储或相册的权限有没有打开。生成小视频只是一个辅助功能，生成视频会占用手机内存，部分手机可能会出现闪退情况，会造成无法生成小视频。]]></c_text><c_url>0</c_url></lists><lists><c_id>5</c_id><c_title><![CDATA[视频定制了为什么还没有好？]]></c_title><c_text><![CDATA[您好，个性视频定制后一般2个工作日内完成，您可以到我的定制列表中去查看状态，您定制的视频列表中有“下载”按钮时一般就完成了，你只要点击下载就可以保存到您手机上了。]]></c_text><c_url>0</c_url></lists><date_count>3</date_count><t_count>3</t_count></root>";
				}
			} else {// 线程中读取的问题(readwebcjwtdata)
				xmlStr = tmp_xml;
			}
			// An empty string here means a failed fetch, or a mode with no built-in set, and only
			// a toast is shown.
			if (xmlStr.length() > 0) {
				try {
					DocumentBuilderFactory factory = DocumentBuilderFactory
							.newInstance();
					DocumentBuilder builder;
					builder = factory.newDocumentBuilder();
					Document document = builder.parse(new ByteArrayInputStream(
							xmlStr.getBytes()));
					Element root = document.getDocumentElement();
					NodeList books = root.getElementsByTagName("date_count");
					Element book_0;
					book_0 = (Element) books.item(0);
					String date_count = book_0.getFirstChild().getNodeValue();
					// A date_count of "0" means no rows. The built-in sets give "3", so each adds
					// three rows.
					if (date_count.equalsIgnoreCase("0") == false) {
						NodeList book = root.getElementsByTagName("lists");
						if (book.getLength() > 0) {
							// Each lists element needs c_id, c_title, c_text and c_url with text.
							// A missing one throws, and the catch below drops it and every entry
							// after it, while earlier rows stay in the list.
							for (int i = 0; i < book.getLength(); i++) {
								Element book_i = (Element) book.item(i);
								String db_id = book_i
										.getElementsByTagName("c_id").item(0)
										.getFirstChild().getNodeValue();
								String db_title = book_i
										.getElementsByTagName("c_title")
										.item(0).getFirstChild().getNodeValue();
								String db_context = book_i
										.getElementsByTagName("c_text").item(0)
										.getFirstChild().getNodeValue();
								// 网址
								String db_url = book_i
										.getElementsByTagName("c_url").item(0)
										.getFirstChild().getNodeValue();
								Map<String, Object> tmp_cur_map = new HashMap<String, Object>();
								tmp_cur_map.put("db_id", db_id);
								tmp_cur_map.put("db_title", db_title);
								tmp_cur_map.put("db_context", db_context);
								tmp_cur_map.put("db_url", db_url);
								yjfklist_data.add(tmp_cur_map);
							}
						}
					}
				} catch (Exception e) {
				}
			} else {
				((pubapplication) getApplication()).showpubToast("网络错误，无法加载数据！稍后再试。");
			}
		}
		// The same list object is returned each time, so the adapter and the click handler share
		// it.
		return yjfklist_data;
	}

	// 读取意见反馈问题(c_lb=54)
	public String readwebcjwtdata(String tsort, String tkey) {
		// Runs on a worker thread from the text watcher. Any failure, or the "http_error_400"
		// reply, yields an empty string.
		String strXmlpub = "";
		try {
			Map<String, String> params = new HashMap<String, String>();
			String cur_http_dizhi = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
			if (cur_http_dizhi.length() == 0) {
				cur_http_dizhi = ((pubapplication) getApplication()).c_pub_webdomain_m;
			}
			// 公开数据需要的参数
			// 类别:c_lb=54
			// 用户id:c_uid
			// 查询字段:c_sort
			// 查询关键字:c_key
			// 软件id:c_app
			// 时间戳:c_sjc
			// 数据安全码:c_ac, c_ac2
			// 执行日期:c_acdate
			String ac = "acme_pubdata_"
					+ ((pubapplication) getApplication()).GetNowDate(1);
			ac = MD5.lowMD5(ac);// 加密
			// Second code: the MD5 of a fixed prefix, the sort value, "a" plus the app's name_lm
			// string, and the user id. The first code hashes a prefix plus GetNowDate(1), which is
			// also sent as c_acdate.
			String ac2 = "wyx_cjwt_54" + tsort + "a"
					+ getResources().getString(R.string.name_lm)
					+ ((pubapplication) getApplication()).c_pub_cur_user;
			ac2 = MD5.lowMD5(ac2);// 加密
			params.put("c_lb", "54");
			params.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
			params.put("c_sort", tsort);
			params.put("c_key", tkey);
			params.put("c_app", "a" + getResources().getString(R.string.name_lm));
			params.put("c_sjc", "" + System.currentTimeMillis());
			params.put("c_ac", ac);
			params.put("c_ac2", ac2);
			params.put("c_acdate",
					((pubapplication) getApplication()).GetNowDate(1));
			// The request uses utf-8 and 6 as the last argument; the raw XML reply is returned as
			// is.
			strXmlpub = pubfunc.sendPostRequest(
					cur_http_dizhi
							+ ((pubapplication) getApplication()).c_read_pubxml_url,
					params, "utf-8", 6);
			if (strXmlpub.equalsIgnoreCase("http_error_400")) {
				strXmlpub = "";
			}
			params.clear();
		} catch (Exception e) {
			strXmlpub = "";
		}
		return strXmlpub;
	}

	private void saveuseraddata() {
		// Runs on the worker thread started by load_Thread(1). It builds the form, posts it and
		// shows a toast with the result.
		String ac = "acme_savepuddata_10"
				+ ((pubapplication) getApplication()).GetNowDate(1);
		String data_user_nr_cur = "";// 新数据
		Map<String, String> params = new HashMap<String, String>();
		ac = MD5.lowMD5(ac);// 加密
		// 类别
		params.put("c_lb", "10");
		// 用户id:c_uid
		params.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
		// 条目内容
		String c_pub_phone = "(手机：" + android.os.Build.MODEL + ",系统："
				+ android.os.Build.VERSION.RELEASE + ");";
		// The text sent is the version string, then the device model and OS release, then the
		// preset message, then the typed feedback.
		data_user_nr_cur = getResources().getString(R.string.version)
				+ c_pub_phone + txt_useryjfk_ms.getText().toString()
				+ txt_useryjfk_text.getText().toString();
		params.put("c_text", data_user_nr_cur);
		// 手机号
		params.put("c_mob", txt_useryjfk_tel.getText().toString());
		// 邮箱地址
		params.put("c_email", txt_useryjfk_email.getText().toString());
		// 网址
		params.put("c_url", c_cur_go_url);
		// 来源id
		params.put("c_ly", getResources().getString(R.string.user_reglyid));
		params.put("c_ac", ac);
		params.put("c_acdate",
				((pubapplication) getApplication()).GetNowDate(1));
		String strXml = "";
		try {
			String cur_http_dizhi = ((pubapplication) getApplication()).c_cur_user_domain;
			if (cur_http_dizhi.length() == 0) {
				cur_http_dizhi = ((pubapplication) getApplication()).c_pub_webdomain_m;
			}
			// Posts to the user domain, or to the default domain when that is empty.
			strXml = pubfunc.sendPostRequest(cur_http_dizhi
					+ ((pubapplication) getApplication()).c_save_pubdata_m_url,
					params, "utf-8", 6);
			// Only the exact reply "1" counts as success and closes the screen; every other reply
			// or exception shows the failure toast.
			if (strXml.equalsIgnoreCase("http_error_400") == false) {
				if (strXml.equalsIgnoreCase("1")) {
					((pubapplication) getApplication()).showpubToast("意见提交成功！我们会尽快处理查看，谢谢！");
					finish();
				} else {
					((pubapplication) getApplication()).showpubToast("意见提交失败！请检查您内容是否有误！");
				}
			} else {
				((pubapplication) getApplication()).showpubToast("意见提交失败！请检查您内容是否有误！");
			}
		} catch (Exception e) {
			((pubapplication) getApplication()).showpubToast("意见提交失败！请检查您内容是否有误！");
		}
	}

	// 意见反馈列表
	private String readyjfkdata() {
		// Same request scheme as readwebcjwtdata but with category 61 and no sort or key. It
		// returns the history XML, or an empty string on failure.
		String strXmlpub = "";
		try {
			Map<String, String> params = new HashMap<String, String>();
			String cur_http_dizhi = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
			if (cur_http_dizhi.length() == 0) {
				cur_http_dizhi = ((pubapplication) getApplication()).c_pub_webdomain_m;
			}
			// 公开数据需要的参数
			// 类别:c_lb=61意见反馈记录
			// 用户id:c_uid
			// 软件id:c_app
			// 时间戳:c_sjc
			// 数据安全码:c_ac, c_ac2
			// 执行日期:c_acdate
			String ac = "acme_pubdata_"
					+ ((pubapplication) getApplication()).GetNowDate(1);
			ac = MD5.lowMD5(ac);// 加密
			String ac2 = "wyx_yjfklist_61a"
					+ getResources().getString(R.string.name_lm)
					+ ((pubapplication) getApplication()).c_pub_cur_user;
			ac2 = MD5.lowMD5(ac2);// 加密
			params.put("c_lb", "61");
			params.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
			params.put("c_app", "a" + getResources().getString(R.string.name_lm));
			params.put("c_sjc", "" + System.currentTimeMillis());
			params.put("c_ac", ac);
			params.put("c_ac2", ac2);
			params.put("c_acdate",
					((pubapplication) getApplication()).GetNowDate(1));
			strXmlpub = pubfunc.sendPostRequest(
					cur_http_dizhi
							+ ((pubapplication) getApplication()).c_read_pubxml_url,
					params, "utf-8", 6);
			if (strXmlpub.equalsIgnoreCase("http_error_400")) {
				strXmlpub = "";
			}
			params.clear();
		} catch (Exception e) {
			strXmlpub = "";
		}
		return strXmlpub;
	}

	// 说明：刷新意见反馈列表
	private boolean refreshyjfklistview(String c_cur_xmlst) {
		// 返回结果
		boolean cur_Result = false;
		// Returns true only when date_count is not "0" and every entry parses. A "0" count, an
		// empty string from a failed fetch, or any parse error returns false and leaves the
		// history view hidden.
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder;
			builder = factory.newDocumentBuilder();
			Document document = builder.parse(new ByteArrayInputStream(
					c_cur_xmlst.getBytes()));
			Element root = document.getDocumentElement();
			NodeList books = root.getElementsByTagName("date_count");
			Element book_0;
			book_0 = (Element) books.item(0);
			String date_count = book_0.getFirstChild().getNodeValue();
			if (date_count.equalsIgnoreCase("0")) {

			} else {
				String strmb = "";
				NodeList book = root.getElementsByTagName("lists");
				if (book.getLength() > 0) {
					for (int i = 0; i < book.getLength(); i++) {
						Element book_i = (Element) book.item(i);
						String c_id = book_i.getElementsByTagName("c_id")
								.item(0).getFirstChild().getNodeValue();
						String c_a = book_i.getElementsByTagName("c_a").item(0)
								.getFirstChild().getNodeValue();
						String c_b = book_i.getElementsByTagName("c_b").item(0)
								.getFirstChild().getNodeValue();
						// Numbers the entries from 1; one entry gives
						// "<p>1、question<br>回复：reply</p>" in two colours.
						c_a = "<font color='#666666'>" + (i + 1) + "、" + c_a
								+ "</font>";
						c_b = "<font color='#1c86f0'>回复：" + c_b + "</font>";
						strmb = strmb + "<p>" + c_a + "<br>" + c_b + "</p>";
					}
					if (strmb.length() > 0) {
						String pub_cur_moren = "<font color='#000000'>最新反馈内容："
								+ "</font>";
						// A heading is put in front only when at least one entry was built.
						strmb = pub_cur_moren + strmb;
					}
					try {
						Spanned htmlText = Html.fromHtml(strmb);
						txt_useryjfk_fklist.setText(htmlText);
						txt_useryjfk_fklist.setVisibility(View.VISIBLE);
					} catch (Exception e) {
					}
				}
				// This is also reached when there are no lists elements; in that case the view is
				// not updated.
				cur_Result = true;
			}
		} catch (Exception e) {
			cur_Result = false;
		}
		return cur_Result;
	}

	// 打开应用网页
	private void callopenweb(String c_cur_web_url, int c_zoom, int c_share,
			String c_share_url, String c_share_name, String c_share_text,
			int c_w) {
		// When no network is available, only the app's network message is shown and no page is
		// opened.
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			closeloadshowpar(true);
			Intent data = new Intent();
			data.setClass(this, webmain.class);
			Bundle bundle = new Bundle();
			// 网页缩放
			bundle.putInt("c_zoom", c_zoom);
			// 分享标识
			bundle.putInt("c_share", c_share);
			// 网址
			bundle.putString("c_cur_url", c_cur_web_url);
			// 分享网址
			bundle.putString("c_share_url", c_share_url);
			// 分享名称
			bundle.putString("c_share_name", c_share_name);
			// 分享内容提示
			bundle.putString("c_share_text", c_share_text);
			data.putExtras(bundle);
			startActivity(data);
			// Asks for the overlay shown above to be hidden one second later, after the web
			// activity has been launched.
			closeloadshowpar(false);
		} else {
			((pubapplication) getApplication()).showpubToast(getResources()
					.getString(R.string.net_message));
		}
	}

	// 加载线程
	private void load_Thread(final int tmp_lb) {
		// The overlay is shown before the thread starts; it is hidden when the handler receives
		// the result.
		closeloadshowpar(true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Gives the worker thread a Looper. quit() comes before loop(), so loop() returns
				// at once and the thread ends.
				Looper.prepare();
				Message msg = new Message();
				Bundle b = new Bundle();
				// The message carries the operation number: 1 means save, and 2 means load the
				// history with the XML in "msg_a".
				msg.what = tmp_lb;// 操作标识
				if (tmp_lb == 1) {
					saveuseraddata();// 发送反馈意见
				} else if (tmp_lb == 2) {
					String msg_xml = readyjfkdata();
					b.putString("msg_a", msg_xml);
					msg.setData(b);
				}
				// Even a save that fails still sends the message, so the overlay is always hidden.
				load_handler.sendMessage(msg);
				Looper.myLooper().quit();
				Looper.loop();
			}
		}).start();
	}

	// 加载Handler
	private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Created as a field while the activity is built on the main thread, so these cases
			// run on the UI thread where views can be changed.
			switch (msg.what) {
			case 1:
				closeloadshowpar(false);
				break;
			case 2:
				String c_cur_xmlst = msg.getData().getString("msg_a");
				refreshyjfklistview(c_cur_xmlst);// 刷新意见反馈列表
				closeloadshowpar(false);
				break;
			}
		}
	};

	// 关闭loadshow遮罩
	private void closeloadshowpar(boolean c_cur) {
		// 展示遮罩
		if (c_cur) {
			// true shows the overlay at once; false hides it after 1000 ms through a Handler on
			// the calling thread, which is the UI thread for every caller here.
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);// 隐藏
				}
			}, 1000);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open answer overlay and only finishes the screen when none is
		// showing. False is returned for every key, without calling the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(showtextFramelayout.getVisibility()==View.VISIBLE){
				showtextFramelayout.setVisibility(View.GONE);// 关闭提示视图
			}else{
			finish();
			}
		}
		return false;
	}

	// 统计
	@Override
	protected void onResume() {
		super.onResume();
		// The analytics session is started in onResume and paused in onPause, matching the
		// activity's visible time.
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
