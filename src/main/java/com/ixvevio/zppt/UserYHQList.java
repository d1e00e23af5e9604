/*
 * Shows the signed-in user's coupons as a paged list and lets the user pick one to hand back to
 * the calling screen. Pages load on a background thread through `load_Thread`, which posts the raw
 * reply to `load_handler`. That handler hands it to a parser: JSON when the `c_go_lm` extra is
 * "3", XML otherwise. The parser fills `YHQAdapter`, and `onScroll` asks for the next page of 20
 * rows. The first page's reply is cached in the application object until pull-to-refresh clears
 * it. A chosen coupon is written into application fields before `setResult(RESULT_OK)` and
 * `finish`.
 */
package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.PullRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UserYHQList extends LanBaseActivity implements
		PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener{
	/**
	 * Application object, cached in `onInit`; it holds the current user, the first-page caches and
	 * the result fields a chosen coupon is written to.
	 */
	private pubapplication pubmy_pub_cls;
	FrameLayout flay_usermonerylist_nodata;
	ListView mListView;
	RelativeLayout rlay_usermonerylist_footer;
	private View loadshowFramelayout = null;
	YHQAdapter adapter;
	/**
	 * List mode from the `c_go_lm` extra; "3" selects the JSON full-reduction request and parser,
	 * any other value the XML request and parser.
	 */
	private String c_afferent_lm = "1";
	private String c_afferent_xl = "";
	/**
	 * From the `c_go_fs` extra; when 1, the "use now" buttons only show a hint dialog instead of
	 * returning a coupon.
	 */
	private int c_afferent_fs = 0;
	/**
	 * Written by the loader thread and reset on the UI thread before each load; it carries the
	 * latest raw reply.
	 */
	private String cur_tmp_returnxml = "";
	private String c_tmp_showname = "优惠券";
	/**
	 * Page number of the last page requested; page 1 comes from `load_Thread(1, ...)`, later pages
	 * from `onScroll`.
	 */
	private int coefficient = 1;
	/**
	 * Row count at which the last next-page load fired, kept so the same scroll position cannot
	 * request the same page twice.
	 */
	private int m_cur_listitem = 0;
	/**
	 * Row count that must be reached before the next page is requested; it starts at one page of
	 * 20 and grows by 20 per request.
	 */
	private int m_cur_listitemcount = 20;
	/**
	 * True once the last parse reported that no further page exists; it stops `onScroll` from
	 * requesting more.
	 */
	private boolean endOfAlbums = false;
	private PullRefreshLayout mPullLayout;
	private Animation mRotateUpAnimation;
	private Animation mRotateDownAnimation;
	private View mProgress;
	private View mActionImage;
	private android.widget.TextView mActionText;
	private android.widget.TextView mTimeText;
	/**
	 * `MSG_LOADING` and `MSG_LOADED` go only to `pull_mHandler`, so they do not clash with the
	 * load types 1 and 2 that `load_handler` switches on.
	 */
	private static final int MSG_LOADING = 1;
	private static final int MSG_LOADED = 2;
	/**
	 * Sent to `load_handler` after a first-page refresh to hide the loading overlay; 99 keeps it
	 * apart from the load types 1 and 2.
	 */
	private final int MSG_LOADBK = 99;
	/**
	 * Set by `onSnapToTop` and cleared by `pull_dataloaded`, so the pull header ignores pull
	 * gestures while a refresh is running.
	 */
	private boolean mInLoading=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usermonerylist);
		// The thread policy only logs disk or network access on the UI thread; the VM policy kills
		// the process when a SQLite object leaks.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
				.build());
		// Without a logged-in user, the login screen is opened, this activity finishes and onCreate
		// returns before onInit.
		if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
			Intent intent = new Intent();
			intent.setClass(UserYHQList.this, UserLogin.class);
			startActivity(intent);
			finish();
			return;
		}

		// A missing extra keeps the field defaults: mode "1", no sub-type and `fs` 0.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			c_afferent_lm = extras.getString("c_go_lm");
			c_afferent_xl = extras.getString("c_go_xl");
			c_afferent_fs = extras.getInt("c_go_fs");
		}
		// Sub-type "31" changes the display name used in the title, the empty-list text, the
		// dialogs and the row content.
		if (c_afferent_xl.equalsIgnoreCase("31")) {
			c_tmp_showname = "兑换码";
		}
		onInit();
	}

	/**
	 * Wires the views, buttons and scroll paging, then starts the first-page load with the overlay
	 * shown.
	 */
	private void onInit() {
		pubmy_pub_cls = (pubapplication) UserYHQList.this.getApplication();
		// Clearing both caches makes the first `load_Thread(1, ...)` of this screen fetch from the
		// server instead of reusing an old reply.
		pubmy_pub_cls.c_cur_tmp_webyhqxml = "";
		pubmy_pub_cls.c_cur_tmp_webmjyhxml = "";
		// The loading overlay is added to fill the root layout (-1 is MATCH_PARENT) and stays
		// hidden until `closeloadshowpar(true)`.
		loadshowFramelayout = super.getLayoutInflater().inflate(
				R.layout.loadshow, null);
		((RelativeLayout) findViewById(R.id.usermonerylist_RLayout)).addView(
				loadshowFramelayout, -1, -1);
		loadshowFramelayout.setVisibility(View.GONE);
		flay_usermonerylist_nodata = ((FrameLayout) findViewById(R.id.flay_usermonerylist_nodata));
		flay_usermonerylist_nodata.setVisibility(View.GONE);
		TextView pub_txt_usermonerylist_nodata = (TextView) findViewById(R.id.txt_usermonerylist_nodata);
		// Mode "3" omits the hint about entering a code, and the code-entry button is also hidden
		// for that mode further down.
		if (c_afferent_lm.equalsIgnoreCase("3")) {
			pub_txt_usermonerylist_nodata.setText("暂时没有" + c_tmp_showname + "！");
		} else {
			pub_txt_usermonerylist_nodata
					.setText("暂时没有"
							+ c_tmp_showname
							+ "！\n\n您如果有优惠码，可以点击右上角我有优惠码进行输入。");
		}
		Button btn_jf_yhmhq = (Button) findViewById(R.id.btn_usermonerylist_hqyhm);
		rlay_usermonerylist_footer = ((RelativeLayout) findViewById(R.id.rlay_usermonerylist_footer));
		rlay_usermonerylist_footer.setVisibility(View.GONE);

		TextView mytittleTextView = ((TextView) findViewById(R.id.txt_usermonerylist_title));
		mytittleTextView.setText("我的" + c_tmp_showname);
		// The header height is a static field on `PullRefreshLayout`, so it is set before the
		// layout is looked up and again in `onResume`.
		PullRefreshLayout.TOP_SHOW_HEIGHT=getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
		mRotateUpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
		mRotateDownAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);

		mPullLayout = (PullRefreshLayout)findViewById(R.id.pull_container_usermonerylist);
		mPullLayout.setOnActionPullListener(this);
		mPullLayout.setOnPullStateChangeListener(this);

		mProgress = findViewById(android.R.id.progress);
		mActionImage = findViewById(android.R.id.icon);
		mActionText = (android.widget.TextView)findViewById(R.id.pull_note);
		mTimeText = (android.widget.TextView)findViewById(R.id.refresh_time);

		mActionText.setText(R.string.note_pull_down);
		ImageView o_my_info_return = (ImageView) findViewById(R.id.img_usermonerylist_return);
		o_my_info_return.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button btn_jf_rwmx = (Button) findViewById(R.id.btn_usermonerylist_rwmx);
		btn_jf_rwmx.setText("我有优惠码");
		// The same button serves two purposes: code entry by default, or a "get" label when `fs`
		// is 1; both open the same input dialog.
		if (c_afferent_fs == 1) {
			btn_jf_rwmx.setText("获取" + c_tmp_showname);
		}
		if (c_afferent_lm.equalsIgnoreCase("3")) {
			btn_jf_rwmx.setVisibility(View.GONE);
		}
		btn_jf_rwmx.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				final EditText editText = new EditText(UserYHQList.this);
				AlertDialog.Builder inputDialog = new AlertDialog.Builder(
						UserYHQList.this);
				inputDialog.setTitle("请输入您的" + c_tmp_showname + "号码：").setView(
						editText);
				inputDialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Only input longer than 4 characters is accepted; it is
								// upper-cased into `c_cur_web_imgurl`, for example "ab12c" becomes
								// "AB12C", and the screen closes with RESULT_OK.
								if (editText.getText().toString().length() > 4) {
									pubmy_pub_cls.c_cur_web_imgurl = editText
											.getText().toString().toUpperCase();
									UserYHQList.this.setResult(RESULT_OK);
									UserYHQList.this.finish();
								} else {
									((pubapplication) UserYHQList.this
											.getApplication())
											.showpubToast("对不起，" + c_tmp_showname
													+ "号码错误，请核实后再输入。");
								}
							}
						}).show();
			}

		});
		// The promotion button is shown only when the application holds a URL longer than one
		// character.
		if (pubmy_pub_cls.c_cur_yhmhd_url.length() > 1) {
			btn_jf_yhmhq.setVisibility(View.VISIBLE);
		}
		btn_jf_yhmhq.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The URL is read again at click time, so a change to the application field after
				// `onInit` is picked up.
				String tmp_muri = ((pubapplication) UserYHQList.this
						.getApplication()).c_cur_yhmhd_url;
				if (tmp_muri.length() > 1) {
					// `indexOf > 0` means the marker must come after the first character; a URL
					// needing login with no user opens the login screen and stops here.
					if (tmp_muri.indexOf("?login=yes") > 0
							&& pubmy_pub_cls.c_pub_cur_user.length() == 0) {
						Intent mintent = new Intent();
						mintent.setClass(UserYHQList.this, UserLogin.class);
						startActivity(mintent);
						return;
					}
					// Placeholder values in the query are replaced with this app's id and channel,
					// for example "c_app=xxx" becomes "c_app=a" followed by the `name_lm` string.
					if (tmp_muri.indexOf("c_app=xxx") > 0) {
						tmp_muri = tmp_muri.replace("c_app=xxx",
								"c_app=a" + getResources().getString(R.string.name_lm));
					}
					if (tmp_muri.indexOf("c_market=xxx") > 0) {
						tmp_muri = tmp_muri.replace("c_market=xxx",
								"c_market="+ getResources().getString(R.string.umeng_channel));
					}
					String tmpinfo = "";
					// The user name is appended directly to the end of the URL, so the configured
					// URL is expected to end with the parameter that receives it.
					if (pubmy_pub_cls.c_pub_cur_user.length() > 0) {
						tmpinfo = tmp_muri + pubmy_pub_cls.c_pub_cur_user;
					} else {
						tmpinfo = tmp_muri;
					}
					callopenwebtwo(tmpinfo, "", "");
				}
			}

		});

		mListView = (ListView) findViewById(R.id.lview_usermonerylist);
		adapter = new YHQAdapter(this, mListView);
		mListView.setAdapter(adapter);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int arg1, int arg2, int arg3) {
				// `arg1` becomes one past the last visible row (first visible plus visible count);
				// for example rows 12 to 19 visible gives 20, which equals the threshold and asks
				// for page 2.
				arg1 = arg1 + arg2;
				// The network check is part of the condition because `load_Thread` does nothing
				// but show a toast offline; without the check the counters would advance with no
				// request made.
				if (arg1 > 0 && arg3 > 0 && arg1 == m_cur_listitemcount
						&& !endOfAlbums && m_cur_listitem != arg1
						&& ((pubapplication) getApplication()).isNetworkAvailable()) {
					m_cur_listitem = arg1;
					rlay_usermonerylist_footer.setVisibility(View.VISIBLE);
					// Raising the threshold by 20 per request assumes every full page holds 20
					// rows; for example after page 2 the next load fires when row 40 is reached.
					m_cur_listitemcount = m_cur_listitemcount + 20;
					coefficient = coefficient + 1;
					load_Thread(2, 0, String.valueOf(coefficient));
				}
			}

		});

		load_Thread(1, 1, "1");
	}

	/**
	 * Handles a first-page reply: it empties the adapter, resets paging to page 1 and a threshold
	 * of 20, and fills the list again. A parse failure (false) shows the "no data" panel.
	 */
	private void refreshyhqlistview(String c_xcs_json) {
		flay_usermonerylist_nodata.setVisibility(View.GONE);
		adapter.clean();
		coefficient = 1;
		m_cur_listitem = 0;
		m_cur_listitemcount = 20;
		if (c_afferent_lm.equalsIgnoreCase("3")) {
			if (!webmjyhdatatoxml(c_xcs_json, "20", adapter)) {
				flay_usermonerylist_nodata.setVisibility(View.VISIBLE);
			}
		} else {
			if (!webyhqdatatoxml(c_xcs_json, "20", adapter)) {
				flay_usermonerylist_nodata.setVisibility(View.VISIBLE);
			}
		}
		// The end-of-list flag is copied from the application field, which the XML parser sets by
		// comparing the item count with "20".
		endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();

		loadshowFramelayout.setVisibility(View.GONE);
		// Hiding is requested through `load_handler` so `closeloadshowpar(false)` runs on the next
		// message, which hides the overlay again after one second.
		Message msg = new Message();
		msg.what = MSG_LOADBK;
		load_handler.sendMessage(msg);
	}

	/**
	 * Appends a later page to the adapter without clearing it; a parse failure here is ignored and
	 * only hides the footer spinner.
	 */
	private void refreshyhqnextlistview(String c_xcs_next_json) {
		if (c_afferent_lm.equalsIgnoreCase("3")) {
			webmjyhdatatoxml(c_xcs_next_json, "20", adapter);
		} else {
			webyhqdatatoxml(c_xcs_next_json, "20", adapter);
		}
		endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();
		rlay_usermonerylist_footer.setVisibility(View.GONE);
	}

	/**
	 * `tmp_lb` 1 loads the first page and resets the end flag, 2 loads page `tmp_page`; `showload`
	 * 1 shows the overlay. The reply is posted to `load_handler` with `what` set to `tmp_lb`.
	 */
	private void load_Thread(final int tmp_lb, final int showload,
			final String tmp_page) {
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			cur_tmp_returnxml = "";
			if (showload == 1)
				closeloadshowpar(true);
			if (tmp_lb == 1)
				endOfAlbums = false;
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The worker prepares a Looper, posts its result, then quits that Looper
					// before `loop()`, so `loop()` returns at once and the thread ends.
					Looper.prepare();
					Message msg = new Message();
					msg.what = tmp_lb;
					Bundle data = new Bundle();
					if (tmp_lb == 1 || tmp_lb == 2) {
						if (tmp_lb == 1) {
							// the first page is cached in the application; an empty answer is retried once with c_randomize set
							if (c_afferent_lm.equalsIgnoreCase("3")) {
								if (pubmy_pub_cls.c_cur_tmp_webmjyhxml
										.length() == 0) {
									cur_tmp_returnxml = readwebmjyhdata(
											"12",
											pubmy_pub_cls.c_pub_cur_user,
											"20",
											tmp_page,
											0,
											"");
									if(cur_tmp_returnxml.length()<1){
										cur_tmp_returnxml = readwebmjyhdata(
												"12",
												pubmy_pub_cls.c_pub_cur_user,
												"20",
												tmp_page,
												0,
												"1");
									}
									// The reply is cached even when empty, so an empty result is
									// fetched again on the next first-page load.
									pubmy_pub_cls.c_cur_tmp_webmjyhxml = cur_tmp_returnxml;
								} else
									cur_tmp_returnxml = pubmy_pub_cls.c_cur_tmp_webmjyhxml;
							} else {
								if (pubmy_pub_cls.c_cur_tmp_webyhqxml.length() == 0) {
									cur_tmp_returnxml = readwebuserdata("53",
											pubmy_pub_cls.c_pub_cur_user,
											"20", tmp_page, 0,"");
									if(cur_tmp_returnxml.length()<1){
										cur_tmp_returnxml = readwebuserdata("53",
												pubmy_pub_cls.c_pub_cur_user,
												"20", tmp_page, 0,"1");
									}
									pubmy_pub_cls.c_cur_tmp_webyhqxml = cur_tmp_returnxml;
								} else
									cur_tmp_returnxml = pubmy_pub_cls.c_cur_tmp_webyhqxml;
							}
						} else {
							if (c_afferent_lm.equalsIgnoreCase("3")) {
								cur_tmp_returnxml = readwebmjyhdata("12",
										pubmy_pub_cls.c_pub_cur_user, "20",
										tmp_page, 0,"");
							} else {
								cur_tmp_returnxml = readwebuserdata("53",
										pubmy_pub_cls.c_pub_cur_user, "20",
										tmp_page, 0,"");
							}
						}
						// The reply travels in the message Bundle under "msg_a", which
						// `load_handler` reads back for types 1 and 2.
						data.putString("msg_a", cur_tmp_returnxml);
						msg.setData(data);
					}
					load_handler.sendMessage(msg);
					Looper.myLooper().quit();
					Looper.loop();
				}

			}).start();
		} else {
			((pubapplication) getApplication()).showpubToast(getString(R.string.net_message));
		}
	}

	/** * 读取定制URL动态xml-详细内容* */
	private String readwebuserdata(String c_lb, String c_uid, String i_num,
			String page, int tmp_clear,String s_num) {
		String reqResult = "";
		try {
			String c_acdate = ((pubapplication) getApplication()).GetNowDate(1);
			String c_arr = "ixvevio_pubdata_" + c_acdate;
			String c_ac = MD5.lowMD5(c_arr);
			c_arr = "wyx_yhqlist_" + c_lb + "a"+ getResources().getString(R.string.name_lm) + c_uid;
			String c_ac2 = MD5.lowMD5(c_arr);
			Map<String, String> params = new HashMap<String, String>();
			params.put("c_lb", c_lb);
			params.put("c_uid", c_uid);
			params.put("c_unionid", ((pubapplication) getApplication()).c_pub_cur_wxunionid);
			params.put("c_type", c_afferent_lm);
			params.put("c_xl", c_afferent_xl);
			params.put("i_num", i_num);
			params.put("page", page);
			// The current time in milliseconds is sent with each request, so no two requests carry
			// identical parameters.
			params.put("c_sjc", ""+ System.currentTimeMillis());
			params.put("c_ac", c_ac);
			params.put("c_ac2", c_ac2);
			params.put("c_app", "a"+ getResources().getString(R.string.name_lm));
			params.put("c_acdate", c_acdate);
			params.put("c_randomize", s_num);
			// The user-specific domain is used when set, otherwise the shared mobile domain; the
			// XML path is appended to either one.
			String s_cur_web = ((pubapplication) getApplication()).c_cur_user_domain;
			if (s_cur_web.length() == 0)
				s_cur_web = ((pubapplication) getApplication()).c_pub_webdomain_m;
			s_cur_web = s_cur_web+ ((pubapplication) getApplication()).c_read_pubxml_url;
			reqResult = pubfunc.sendPostRequest(s_cur_web, params, "utf-8", 6);
			if (reqResult.equalsIgnoreCase("http_error_400")) {
				reqResult = "";
				// Callers in this class pass 0, so a 400 reply here yields an empty result without
				// a toast.
				if (tmp_clear == 1)
					((pubapplication) getApplication())
							.showpubToast(getString(R.string.net_loaderror));
			}
		} catch (Exception e) {
			reqResult = "";
		}
		return reqResult;
	}

	@SuppressWarnings("resource")
	private boolean webyhqdatatoxml(String c_web_xml, String c_count,
			YHQAdapter adapter) {
		boolean bool = false;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			try {
				// DOCTYPE declarations are rejected when the parser supports this feature; when it
				// does not, the exception is swallowed and parsing goes on with default settings.
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException pce) {
				// feature not supported by this parser
			}


			DocumentBuilder builder = factory.newDocumentBuilder();


			Document document = builder.parse(new ByteArrayInputStream(
					c_web_xml.getBytes()));


			Element root = document.getDocumentElement();

			// `date_count` is the number of items in this page; a missing tag or text node throws
			// and leads to false.
			String date_count = root.getElementsByTagName("date_count").item(0)
					.getFirstChild().getNodeValue();
			if (!date_count.equalsIgnoreCase("0")) {
				bool = true;
				NodeList list = root.getElementsByTagName("lists");

				if (list.getLength() > 0) {
					for (int i = 0; i < list.getLength(); i++) {
						Element e = (Element) list.item(i);
						String list_id = e.getElementsByTagName("c_id").item(0)
								.getFirstChild().getNodeValue();
						String list_type = e.getElementsByTagName("c_type")
								.item(0).getFirstChild().getNodeValue();
						String list_xl = e.getElementsByTagName("c_xl").item(0)
								.getFirstChild().getNodeValue();
						String list_content = e.getElementsByTagName("c_title")
								.item(0).getFirstChild().getNodeValue();
						String list_count = e.getElementsByTagName("c_yhm")
								.item(0).getFirstChild().getNodeValue();
						String list_monery = e.getElementsByTagName("c_mzprice")
								.item(0).getFirstChild().getNodeValue();
						String list_price = e
								.getElementsByTagName("c_yhprice").item(0)
								.getFirstChild().getNodeValue();
						String list_sdate = e.getElementsByTagName("c_edate")
								.item(0).getFirstChild().getNodeValue();
						String list_kyjf = e.getElementsByTagName("c_yxday")
								.item(0).getFirstChild().getNodeValue();
						String list_fx = e.getElementsByTagName("c_flag")
								.item(0).getFirstChild().getNodeValue();
						// Values are mapped by position: `c_type` to `isfs`, `c_xl` to `kyjf`,
						// `c_yhm` to `yyjf` (the code shown in the title), `c_mzprice` to
						// `monery`, `c_yhprice` to `price`, `c_edate` to `edate`, `c_yxday` to
						// `count` (the day count) and `c_flag` to `isfx`.
						adapter.addYHQListView(22, list_id, list_type, list_xl,
								list_content, list_count, list_monery,
								list_price, list_sdate, list_kyjf, list_fx);

					}
				}

			}
			// A page with fewer or more than `c_count` items marks the end; for example
			// `date_count` "20" leaves paging open, while "7" or "0" sets the flag. The flag keeps
			// its old value when parsing throws first.
			if (!c_count.equalsIgnoreCase(date_count)) {
				((pubapplication) getApplication()).c_pub_tmp_boolean = true;
			} else {
				((pubapplication) getApplication()).c_pub_tmp_boolean = false;
			}
		} catch (Exception e) {
			bool = false;
		}
		return bool;
	}
	/** * 读取满减优惠券xml-详细内容* */
	private String readwebmjyhdata(String request_b_type, String request_user,
			String request_c_num, String request_c_page, int tmp_clear,String s_num) {
		String reqResult = "";
		try {
			String c_arr = "get_model_list" + request_b_type + pubmy_pub_cls.c_pub_cur_user + "a"+ getResources().getString(R.string.name_lm);
			String c_ac = MD5.lowMD5(c_arr);
			Map<String, String> params = new HashMap<String, String>();
			params.put("b_type", request_b_type);
			params.put("user", pubmy_pub_cls.c_pub_cur_user);
			params.put("c_page", request_c_page);
			params.put("c_num", request_c_num);
			params.put("sign", c_ac);
			params.put("c_app", "a"+ getResources().getString(R.string.name_lm));
			// The endpoint is built from the application's own domain and path fields, with no
			// fallback domain.
			String s_cur_web = pubmy_pub_cls.c_cur_wby_domain + pubmy_pub_cls.c_read_xcs_url;
			reqResult = pubfunc.sendPostRequest(s_cur_web, params, "utf-8", 6);
			if (reqResult.equalsIgnoreCase("http_error_400")) {
				reqResult = "";
				if (tmp_clear == 1)
					pubmy_pub_cls.showpubToast(getString(R.string.net_loaderror));
			}
		} catch (Exception e) {
			reqResult = "";
		}
		return reqResult;
	}

	/**
	 * Parses the JSON reply into type-23 rows; empty input returns false without parsing. A
	 * "success" value of "true" returns true even when `resDate` is empty or holds no items.
	 */
	private boolean webmjyhdatatoxml(String c_web_xml, String c_count,
			YHQAdapter adapter) {
		String flagString = c_web_xml;
		boolean bool = false;
		if (flagString.length() > 0) {
			try {
				JSONObject jsResponseBase = new JSONObject(flagString);
				String flagSuccess = jsResponseBase.optString("success","false");

				if (flagSuccess.equalsIgnoreCase("true")) {
					bool = true;
					// `resDate` holds the array as text (or a JSON array that `optString` turns
					// into text), so it is parsed a second time with `JSONArray`.
					String resData = jsResponseBase.optString("resDate", null);
					if (!TextUtils.isEmpty(resData)) {
						JSONArray array = new JSONArray(resData);
						for (int j = 0; j < array.length(); j++) {
							JSONObject jsonObject = array.getJSONObject(j);
							String list_id = jsonObject.optString("yhj_id", "");
							String list_type = jsonObject.optString("yhj_type", "");
							String list_xl = "";
							String list_content = jsonObject.optString("yhj_title","");
							String list_count = jsonObject.optString("yhj_withAmount","");
							String list_monery =jsonObject.optString("yhj_price", "");
							String list_price = jsonObject.optString("yhj_startTime", "");
							String list_sdate = jsonObject.optString("yhj_endtime", "");
							String list_kyjf = "";
							String list_fx = jsonObject.optString("yhj_status", "");
							// Values are mapped by position: `yhj_withAmount` to `monery`,
							// `yhj_price` to `price`, `yhj_startTime` to `sdate` and `yhj_endtime`
							// to `edate`. Missing keys become "".
							adapter.addMJYHListView(23, list_id, list_type, list_xl, list_content, list_count, list_monery, list_price, list_sdate, list_kyjf, list_fx);
						}
					}
				}
			} catch (Exception e) {
				bool = false;
			}
		}
		return bool;
	}

	/**
	 * Opens the web screen on `tmpurl` with blank profile extras and sharing turned off; the
	 * overlay is shown while the activity starts and hidden one second later.
	 */
	private void callopenwebtwo(String tmpurl, String keyname, String keyinfo) {
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			closeloadshowpar(true);
			Intent myintent = new Intent();
			myintent.setClass(UserYHQList.this, coopwebmain.class);
			Bundle mybundle = new Bundle();
			mybundle.putString("c_cur_url", tmpurl);
			mybundle.putString("c_cur_user", "");
			mybundle.putString("c_cur_username", "");
			mybundle.putString("c_cur_userpic", "");
			mybundle.putString("c_cur_usersex", "");
			mybundle.putString("c_cur_area", "");
			mybundle.putString("c_cur_areaname", "");
			mybundle.putString("c_cur_wzgrade", "0");
			mybundle.putInt("c_share", 0);
			mybundle.putString("c_share_pic", "");
			mybundle.putInt("c_share_sort", 0);
			mybundle.putInt("c_share_ms", 0);
			mybundle.putString("c_go_xcssort", "1");
			mybundle.putString("c_go_fmjson", keyname);
			mybundle.putString("c_go_xcslist", keyinfo);
			myintent.putExtras(mybundle);
			startActivity(myintent);
			closeloadshowpar(false);
		} else {
			((pubapplication) getApplication()).showpubToast(getString(R.string.net_message));
		}
	}

	/**
	 * `true` shows the overlay at once; `false` hides it after a one-second delay on a Handler
	 * bound to the calling thread.
	 */
	private void closeloadshowpar(boolean kj) {
		if (kj) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1 * 1000);
		}
	}

	@Override
	protected void onResume() {
		// The static header height is set again here so the value this screen needs is back in
		// place whenever it returns to the front.
		PullRefreshLayout.TOP_SHOW_HEIGHT=getResources().getDimensionPixelSize(R.dimen.photo_thum_120);
		super.onResume();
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

	/**
	 * Holds the rows in a Vector and builds one shared row layout for both coupon types;
	 * `list_model_sort` (22 or 23) picks how a row is filled and what its "use" button checks.
	 */
	class YHQAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater mInflater;
		/**
		 * Rows are only appended, or emptied by `clean()` when the first page is reloaded;
		 * positions match the order in which the parsers added them.
		 */
		private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
		/**
		 * Kept as a field but reset at the start of every `getView` call, so it only holds the
		 * holder of the row being bound.
		 */
		ViewHolder list_holder = null;

		public YHQAdapter(Context context, ListView pull_listview) {
			super();
			mInflater = LayoutInflater.from(context);
			mContext = context;
		}

		/**
		 * Used by the XML parser; the parameters are stored under the model field names, not the
		 * XML tag names.
		 */
		public void addYHQListView(int list_model_sort, String list_model_id,
				String list_model_isfs, String list_model_kyjf,
				String list_model_title, String list_model_yyjf,
				String list_model_monery, String list_model_price,
				String list_model_edate, String list_model_count,
				String list_model_isfx) {
			ListViewModel mlist = new ListViewModel();
			mlist.list_model_sort = list_model_sort;
			mlist.list_model_id = list_model_id;
			mlist.list_model_isfs = list_model_isfs;
			mlist.list_model_kyjf = list_model_kyjf;
			mlist.list_model_title = list_model_title;
			mlist.list_model_yyjf = list_model_yyjf;
			mlist.list_model_monery = list_model_monery;
			mlist.list_model_price = list_model_price;
			mlist.list_model_edate = list_model_edate;
			mlist.list_model_count = list_model_count;
			mlist.list_model_isfx = list_model_isfx;

			mModels.add(mlist);
		}
		/**
		 * Used by the JSON parser; unlike `addYHQListView` it fills `sdate` and leaves `yyjf`
		 * unset.
		 */
		public void addMJYHListView(int list_model_sort, String list_model_id,
									String list_model_isfs, String list_model_kyjf,
									String list_model_title, String list_model_monery,
									String list_model_price,String list_model_sdate,
									String list_model_edate, String list_model_count,
									String list_model_isfx) {
			ListViewModel mlist = new ListViewModel();
			mlist.list_model_sort = list_model_sort;
			mlist.list_model_id = list_model_id;
			mlist.list_model_isfs = list_model_isfs;
			mlist.list_model_kyjf = list_model_kyjf;
			mlist.list_model_title = list_model_title;
			mlist.list_model_monery = list_model_monery;
			mlist.list_model_price = list_model_price;
			mlist.list_model_sdate = list_model_sdate;
			mlist.list_model_edate = list_model_edate;
			mlist.list_model_count = list_model_count;
			mlist.list_model_isfx = list_model_isfx;

			mModels.add(mlist);
		}
		public void clean() {
			mModels.clear();
		}

		public void clear(int index) {
			mModels.remove(index);
		}

		@Override
		public int getCount() {
			return mModels.size();
		}

		@Override
		public Object getItem(int position) {
			// Positions past the end return null instead of throwing.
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
		public View getView(int position, View convertView, ViewGroup parent1) {
			// The holder is reset on every call, so a row with an empty id returns convertView
			// unchanged without binding, or a new unbound row when there is none.
			list_holder = null;
			View tmp_re_view = convertView;
			final ListViewModel listmodel = mModels.get(position);
			switch (listmodel.list_model_sort) {
			// A coupon or code row; it needs a non-empty id to be bound.
			case 22:// 内容
				if (listmodel.list_model_id.length() != 0) {
					// A recycled `convertView` is assumed to carry a `ViewHolder` tag, which every
					// branch that inflates a row sets.
					if (convertView == null) {
						list_holder = new ViewHolder();
						tmp_re_view = mInflater.inflate(R.layout.listmainview,
								null);
						list_holder.vh_pic = (ImageView) tmp_re_view
								.findViewById(R.id.img_listmainview_pic);
						list_holder.vh_title = (TextView) tmp_re_view
								.findViewById(R.id.txt_listmainview_title);
						list_holder.vh_content = (TextView) tmp_re_view
								.findViewById(R.id.txt_listmainview_content);
						list_holder.vh_date = (TextView) tmp_re_view
								.findViewById(R.id.txt_listmainview_date);
						list_holder.vh_btnshow = (TextView) tmp_re_view
								.findViewById(R.id.txt_listmainview_show);
						list_holder.vh_btnbm = (TextView) tmp_re_view
								.findViewById(R.id.txt_listmainview_bm);
						tmp_re_view.setTag(list_holder);
					} else {
						list_holder = (ViewHolder) convertView.getTag();
						tmp_re_view = convertView;
					}
					list_holder.vh_date.setVisibility(View.GONE);
					// Only rows whose flag is "1" show the "use now" button; hiding it for other
					// rows matters because recycled views keep their previous visibility.
					if (listmodel.list_model_isfx.equalsIgnoreCase("1")) {
						list_holder.vh_btnshow.setVisibility(View.VISIBLE);
						list_holder.vh_btnshow.setText("立即使用");
					} else {
						list_holder.vh_btnshow.setVisibility(View.GONE);
					}
					list_holder.vh_btnbm.setVisibility(View.GONE);
					if (listmodel.list_model_isfs.equalsIgnoreCase("2")) {
						list_holder.vh_pic.setImageResource(R.drawable.yx_mj_cell);
					} else {
						list_holder.vh_pic.setImageResource(R.drawable.yx_dh_cell);
					}
					// The title joins the coupon title and its code, for example "title → CODE".
					list_holder.vh_title.setText(listmodel.list_model_title
							+ " → " + listmodel.list_model_yyjf);
					if (c_afferent_xl.equalsIgnoreCase("31")) {
						list_holder.vh_content.setText("会员"
								+ listmodel.list_model_count + "天，兑换截止时间："
								+ listmodel.list_model_edate);
					} else {
						list_holder.vh_content.setText("有效时间："
								+ listmodel.list_model_edate);
					}
					list_holder.vh_title.setTextColor(Color.RED);
					list_holder.vh_title.setTextSize(18);

					list_holder.vh_btnshow
							.setOnClickListener(new Button.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (c_afferent_fs == 1) {
										((pubapplication) UserYHQList.this
												.getApplication())
												.showpubDialog(
														mContext,
														getResources()
																.getString(
																		R.string.hint_title),
														"您好，您可以打开您创建的请柬或相册书中去解锁使用。");
									} else {
										// The end date goes through `DateTimeAdd`, and a negative
										// result is treated as still valid; the code then goes
										// into `c_cur_web_imgurl`.
										double m_days = ((pubapplication) UserYHQList.this
												.getApplication())
												.DateTimeAdd(
														1,
														listmodel.list_model_edate,
														2, 1);
										if (m_days < 0) {
											pubmy_pub_cls.c_cur_web_imgurl = listmodel.list_model_yyjf;
											// For type "2" rows the face value and the discount
											// are joined as "face-discount", for example "100-20";
											// other rows clear that field.
											if (listmodel.list_model_isfs.equalsIgnoreCase("2")) {
												pubmy_pub_cls.c_cur_web_bycs = listmodel.list_model_monery
														+ "-"
														+ listmodel.list_model_price;
											} else {
												pubmy_pub_cls.c_cur_web_bycs = "";
											}
											UserYHQList.this
													.setResult(RESULT_OK);
											UserYHQList.this.finish();
										} else {
											((pubapplication) UserYHQList.this
													.getApplication())
													.showpubDialog(
															mContext,
															"提示",
															"对不起，"
																	+ listmodel.list_model_title
																	+ " → "
																	+ listmodel.list_model_yyjf
																	+ " 已失效！");
										}
									}
								}

							});

				}
				break;
				// A full-reduction row; its content line shows the start and end dates joined by
				// "~".
				case 23:// 满减优惠券
				if (listmodel.list_model_id.length() != 0) {
					if (convertView == null) {
						list_holder = new ViewHolder();
						tmp_re_view = mInflater.inflate(R.layout.listmainview,
								null);
						list_holder.vh_pic = (ImageView) tmp_re_view
								.findViewById(R.id.img_listmainview_pic);
						list_holder.vh_title = (TextView) tmp_re_view
								.findViewById(R.id.txt_listmainview_title);
						list_holder.vh_content = (TextView) tmp_re_view
								.findViewById(R.id.txt_listmainview_content);
						list_holder.vh_date = (TextView) tmp_re_view
								.findViewById(R.id.txt_listmainview_date);
						list_holder.vh_btnshow = (TextView) tmp_re_view
								.findViewById(R.id.txt_listmainview_show);
						list_holder.vh_btnbm = (TextView) tmp_re_view
								.findViewById(R.id.txt_listmainview_bm);
						tmp_re_view.setTag(list_holder);
					} else {
						list_holder = (ViewHolder) convertView.getTag();
						tmp_re_view = convertView;
					}
					list_holder.vh_date.setVisibility(View.GONE);
					if (listmodel.list_model_isfx.equalsIgnoreCase("1")) {
						list_holder.vh_btnshow.setVisibility(View.VISIBLE);
						list_holder.vh_btnshow.setText("立即使用");
					} else {
						list_holder.vh_btnshow.setVisibility(View.GONE);
					}
					list_holder.vh_btnbm.setVisibility(View.GONE);
					list_holder.vh_pic.setImageResource(R.drawable.yx_jb_cell);
					list_holder.vh_title.setText(listmodel.list_model_title);
					list_holder.vh_content.setText("有效期："
							+ listmodel.list_model_sdate + "~"
							+ listmodel.list_model_edate);
					list_holder.vh_title.setTextColor(Color.RED);
					list_holder.vh_title.setTextSize(18);

					list_holder.vh_btnshow
							.setOnClickListener(new Button.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (c_afferent_fs == 1) {
										((pubapplication) UserYHQList.this
												.getApplication())
												.showpubDialog(
														mContext,
														getResources()
																.getString(
																		R.string.hint_title),
														"您好，您可以打开您创建的请柬或相册书中去解锁使用。");
									} else {
										// Two checks with the same `DateTimeAdd` call: a result of
										// 0 or more on the start date means the coupon has
										// started, and a negative result on the end date means it
										// has not yet expired.
										double m_sdays = ((pubapplication) UserYHQList.this
												.getApplication())
												.DateTimeAdd(
														1,
														listmodel.list_model_sdate,
														2, 1);
										if (m_sdays >= 0) {
											double m_days = ((pubapplication) UserYHQList.this
													.getApplication())
													.DateTimeAdd(
															1,
															listmodel.list_model_edate,
															2, 1);
											if (m_days < 0) {
												// For these rows `monery` holds the threshold amount
												// and `price` the discount, so the result is for
												// example "200-30".
												pubmy_pub_cls.c_cur_web_imgurl = listmodel.list_model_monery
														+ "-"
														+ listmodel.list_model_price;
												UserYHQList.this
														.setResult(RESULT_OK);
												UserYHQList.this.finish();
											} else {
												((pubapplication) UserYHQList.this
														.getApplication())
														.showpubDialog(
																mContext,
																"提示",
																"对不起，"
																		+ listmodel.list_model_title
																		+ " → 已超出有效时间，已失效！");
											}
										} else {
											((pubapplication) UserYHQList.this
													.getApplication())
													.showpubDialog(
															mContext,
															"提示",
															"对不起，"
																	+ listmodel.list_model_title
																	+ " → 有效时间还没有开始！");
										}
									}
								}

							});

				}
				break;
			}
			// Reached for empty-id rows with no `convertView` and for any other sort value; an
			// unbound row is inflated so `getView` never returns null.
			if (tmp_re_view == null) {
				list_holder = new ViewHolder();
				tmp_re_view = mInflater.inflate(R.layout.listmainview,
						null);
				list_holder.vh_pic = (ImageView) tmp_re_view
						.findViewById(R.id.img_listmainview_pic);
				list_holder.vh_title = (TextView) tmp_re_view
						.findViewById(R.id.txt_listmainview_title);
				list_holder.vh_content = (TextView) tmp_re_view
						.findViewById(R.id.txt_listmainview_content);
				list_holder.vh_date = (TextView) tmp_re_view
						.findViewById(R.id.txt_listmainview_date);
				list_holder.vh_btnshow = (TextView) tmp_re_view
						.findViewById(R.id.txt_listmainview_show);
				list_holder.vh_btnbm = (TextView) tmp_re_view
						.findViewById(R.id.txt_listmainview_bm);
				tmp_re_view.setTag(list_holder);
			}
			return tmp_re_view;
		}

		public final class ViewHolder {
			public ImageView vh_pic;
			public TextView vh_title;
			public TextView vh_content;
			public TextView vh_date;
			public TextView vh_btnshow;
			public TextView vh_btnbm;
		}
	}
	//----------------pullview-------------------
	Handler pull_mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_LOADING:
					((pubapplication)getApplication()).c_cur_tmp_webyhqxml="";
					((pubapplication)getApplication()).c_cur_tmp_webmjyhxml="";
					load_Thread(1,1,"1");
					sendEmptyMessageDelayed(MSG_LOADED,1000);
					break;
				case MSG_LOADED:
					pull_dataloaded();
					break;
			}
		}
	};
	/**
	 * Resets the pull header only while a refresh is marked running, so a late `MSG_LOADED` does
	 * nothing once the flag is cleared. The header text depends on whether the layout is still
	 * pulled out.
	 */
	private  void pull_dataloaded(){
		if(mInLoading){
			mInLoading = false;
			mPullLayout.setEnableStopInActionView(false);
			mPullLayout.hideActionView();
			mActionImage.setVisibility(View.VISIBLE);
			mProgress.setVisibility(View.GONE);
			if(mPullLayout.isPullOut()){
				mActionText.setText(R.string.note_pull_refresh);
				mActionImage.clearAnimation();
				mActionImage.startAnimation(mRotateUpAnimation);
			}else{
				mActionText.setText(R.string.note_pull_down);
			}
			mTimeText.setText(getString(R.string.note_update_at,((pubapplication)getApplication()).GetNowDate(2)));
		}
	}
	@Override
	public void onPullOut() {
		if(!mInLoading){
			mActionText.setText(R.string.note_pull_refresh);
			mActionImage.clearAnimation();
			mActionImage.startAnimation(mRotateUpAnimation);
		}
	}
	@Override
	public void onPullIn() {
		if(!mInLoading){
			mActionText.setText(R.string.note_pull_down);
			mActionImage.clearAnimation();
			mActionImage.startAnimation(mRotateDownAnimation);
		}
	}
	@Override
	public void onSnapToTop() {
		if(!mInLoading){
			mInLoading = true;
			mPullLayout.setEnableStopInActionView(true);
			mActionImage.clearAnimation();
			mActionImage.setVisibility(View.GONE);
			mProgress.setVisibility(View.VISIBLE);
			mActionText.setText(R.string.note_pull_loading);
			pull_mHandler.sendEmptyMessage(MSG_LOADING);
		}
	}
	@Override
	public void onShow() {
	}
	@Override
	public void onHide() {
	}
	//----------------Load ending----------------
	Handler load_handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String tmp_re_data = msg.getData().getString("msg_a");
				refreshyhqlistview(tmp_re_data);
				break;
			case 2:
				String tmp_re_data2 = msg.getData().getString("msg_a");
				refreshyhqnextlistview(tmp_re_data2);
				break;
			case MSG_LOADBK:
				closeloadshowpar(false);
				break;
			default:
				break;
			}
		}
	};
}
