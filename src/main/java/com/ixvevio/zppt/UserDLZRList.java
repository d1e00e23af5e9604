/*
 * Shows a paged list of records for the logged-in user. The records come as XML from a POST
 * request and are parsed into ListMasterAdapter rows. onCreate sends the user to UserLogin when no
 * user is set; otherwise onInit wires the views and calls load_Thread for page 1. load_Thread
 * fetches on a background thread and posts the XML to load_handler, which either rebuilds the list
 * (what 1) or appends a page (what 2). Scrolling to the end of the loaded rows requests the next
 * page, and pull-to-refresh reloads page 1 through mHandler. The scroll listener and the refresh
 * methods share the paging fields, and the parser passes its end-of-data flag back through the
 * application's c_pub_tmp_boolean.
 */
package com.ixvevio.zppt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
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
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UserDLZRList extends LanBaseActivity implements
		PullRefreshLayout.OnPullStateListener, PullRefreshLayout.OnPullListener {
	ListMasterAdapter adapter;
	ListView mListView;
	FrameLayout flay_usermonerylist_nodata;
	RelativeLayout rlay_usermonerylist_footer;
	private PullRefreshLayout mPullLayout;
	private View mProgress;
	private TextView mActionText;
	private View mActionImage;
	private TextView mTimeText;

	private Animation mRotateUpAnimation;
	private Animation mRotateDownAnimation;
	private View loadshowFramelayout = null;
	private String c_afferent_lm = "";
	private String c_afferent_lmid = "";
	private String cur_tmp_returnxml = "";
	/**
	 * Page number sent to the server. It starts at 1, goes up by one for each next-page request
	 * and is reset to 1 by a full refresh.
	 */
	private int coefficient = 1;
	/**
	 * Last visible position that already triggered a page load, so repeated onScroll calls at the
	 * same position do not request the same page twice.
	 */
	private int m_cur_listitem = 0;
	/**
	 * Row count expected once every requested page has arrived, at 20 rows per page; after the
	 * page 2 request it is 40.
	 */
	private int m_cur_listitemcount = 20;
	/**
	 * When true, scrolling no longer requests pages. It is copied from c_pub_tmp_boolean after
	 * each parse.
	 */
	private boolean endOfAlbums = false;
	private static final int MSG_LOADING = 1;
	private static final int MSG_LOADED = 2;
	/**
	 * Matches case 99 in load_handler, which hides the loading overlay after a delay.
	 */
	private final int MSG_LOADBK = 99;
	/**
	 * Set while a pull-to-refresh is running, so the pull callbacks leave the header alone until
	 * pull_dataloaded clears it.
	 */
	private boolean mInLoading = false;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because window features cannot be requested once content
		// has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.usermonerylist);
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build();
		StrictMode.setThreadPolicy(policy);
		// penaltyDeath ends the process when a leaked SQLite object is detected; the thread policy
		// only logs disk and network access on this thread.
		StrictMode.VmPolicy vmpolicy = new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
				.build();
		StrictMode.setVmPolicy(vmpolicy);

		// With no current user, the login screen is opened and this one finishes; the return keeps
		// onInit from running.
		if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
			Intent intent = new Intent();
			intent.setClass(UserDLZRList.this, UserLogin.class);
			UserDLZRList.this.startActivity(intent);
			UserDLZRList.this.finish();
			return;
		}
		Bundle bundle = this.getIntent().getExtras();
		c_afferent_lm = bundle.getString("c_go_lm");
		c_afferent_lmid = bundle.getString("c_go_lmid");
		onInit();
	}

	private void onInit() {
		// The overlay is added at full size over the page layout and stays hidden until
		// closeloadshowpar(true).
		loadshowFramelayout = super.getLayoutInflater().inflate(
				R.layout.loadshow, null);
		((RelativeLayout) this.findViewById(R.id.usermonerylist_RLayout))
				.addView(loadshowFramelayout, ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		flay_usermonerylist_nodata = (FrameLayout) this
				.findViewById(R.id.flay_usermonerylist_nodata);
		flay_usermonerylist_nodata.setVisibility(View.GONE);
		rlay_usermonerylist_footer = (RelativeLayout) this
				.findViewById(R.id.rlay_usermonerylist_footer);
		rlay_usermonerylist_footer.setVisibility(View.GONE);
		// 顶部标题
		((TextView) this.findViewById(R.id.txt_usermonerylist_title))
				.setText("请柬转让记录");

		// The field is static and shared, so onResume sets it again each time this screen comes
		// back.
		PullRefreshLayout.TOP_SHOW_HEIGHT = getResources()
				.getDimensionPixelSize(R.dimen.photo_thum_120);

		mRotateUpAnimation = AnimationUtils.loadAnimation(this,
				R.anim.rotate_up);
		mRotateDownAnimation = AnimationUtils.loadAnimation(this,
				R.anim.rotate_down);
		mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_usermonerylist);
		mPullLayout.setOnActionPullListener(this);
		mPullLayout.setOnPullStateChangeListener(this);

		mProgress = findViewById(android.R.id.progress);
		mActionImage = findViewById(android.R.id.icon);
		mActionText = (TextView) findViewById(R.id.pull_note);
		mTimeText = (TextView) findViewById(R.id.refresh_time);

		mActionText.setText(R.string.note_pull_down);

		// 返回上一程序
		ImageView m_return_but = (ImageView) findViewById(R.id.img_usermonerylist_return);
		m_return_but.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserDLZRList.this.finish();
			}
		});
		Button btn_usermonerylist_rwmx = (Button) findViewById(R.id.btn_usermonerylist_rwmx);
		// INVISIBLE hides the button but keeps its space in the layout.
		btn_usermonerylist_rwmx.setVisibility(View.INVISIBLE);

		mListView = (ListView) findViewById(R.id.lview_usermonerylist);
		adapter = new ListMasterAdapter(null, this, this.mListView, null,
				loadshowFramelayout, "",
				((pubapplication) getApplication()).c_pub_cur_displaymetrics,
				((pubapplication) getApplication()));
		mListView.setAdapter(adapter);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// 加載更多庫數據
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Example: 20 rows, first visible 12, 8 visible gives 20, which equals
				// m_cur_listitemcount. m_cur_listitem 0 differs, so it becomes 20, the footer
				// shows, the count becomes 40 and page "2" is requested without the overlay.
				int last_visible_item = firstVisibleItem + visibleItemCount;
				// Skips the calls made while the list is still empty.
				if ((last_visible_item > 0) && (totalItemCount > 0)) {
					if (last_visible_item == m_cur_listitemcount) {
						if (!endOfAlbums
								&& m_cur_listitem != last_visible_item) {
							m_cur_listitem = last_visible_item;
							rlay_usermonerylist_footer
									.setVisibility(View.VISIBLE);
							m_cur_listitemcount += 20;
							coefficient += 1;
							load_Thread(2, 0, String.valueOf(coefficient));
						}
					}
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
		});
		// First load: replace mode, overlay shown, page "1".
		load_Thread(1, 1, "1");
	}

	/**
	 * Runs on the main thread with a complete page-1 result. It clears the rows and resets paging
	 * before parsing, and shows the no-data frame when the parse reports no records or fails. It
	 * then posts MSG_LOADBK so the overlay is hidden again one second later.
	 */
	private void refreshdlzrlistview(String tmp_xmlstr) {
		flay_usermonerylist_nodata.setVisibility(View.GONE);
		adapter.clean();
		coefficient = 1;
		m_cur_listitem = 0;
		m_cur_listitemcount = 20;
		boolean b_user = webdlztdatatoxml(tmp_xmlstr, "20", adapter);
		if (!b_user) {
			flay_usermonerylist_nodata.setVisibility(View.VISIBLE);
		}
		endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();
		loadshowFramelayout.setVisibility(View.GONE);
		Message msg = new Message();
		msg.what = MSG_LOADBK;
		load_handler.sendMessage(msg);
	}

	/**
	 * Appends the parsed rows to the existing ones without clearing. The parse result is ignored,
	 * so an empty or broken page leaves the list as it was, and the footer shown by the scroll
	 * listener is hidden.
	 */
	private void refreshdlzrnextlistview(String tmp_xmlstr) {
		webdlztdatatoxml(tmp_xmlstr, "20", adapter);
		endOfAlbums = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();
		rlay_usermonerylist_footer.setVisibility(View.GONE);
	}

	/**
	 * tmp_lb becomes the message code (1 replace, 2 append), showLoading 1 shows the overlay, and
	 * tmp_page is the page number as text. Without a network, only a toast is shown and no thread
	 * starts.
	 */
	private void load_Thread(final int tmp_lb, final int showLoading,
			final String tmp_page) {
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			// The worker thread writes this field; it is cleared before the thread starts.
			cur_tmp_returnxml = "";
			if (showLoading == 1) {
				closeloadshowpar(true);
			}
			if (tmp_lb == 1) {
				// A full reload clears the end flag, so paging can resume even before the new
				// result is parsed.
				endOfAlbums = false;
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					// quit is called before loop, so loop returns at once and the thread ends
					// after posting its one message.
					Looper.prepare();
					Message message = new Message();
					message.what = tmp_lb;
					Bundle bundle = new Bundle();
					if (tmp_lb == 1 || tmp_lb == 2) {
						cur_tmp_returnxml = readwebuserdata("52",
								((pubapplication) getApplication()).c_pub_cur_user,
								"20", tmp_page, 0, "");
						// An empty result, from an HTTP 400 or an exception, gets one retry with
						// c_randomize set to "1".
						if (cur_tmp_returnxml.length() < 1) {
							cur_tmp_returnxml = readwebuserdata("52",
									((pubapplication) getApplication()).c_pub_cur_user,
									"20", tmp_page, 0, "1");
						}
						bundle.putString("msg_a", cur_tmp_returnxml);
						message.setData(bundle);
					}
					// load_handler was created on the main thread, so handleMessage runs there and
					// can change views.
					load_handler.sendMessage(message);
					Looper.myLooper().quit();
					Looper.loop();
				}
			}).start();
		} else {
			((pubapplication) getApplication()).showpubToast(this.getResources()
					.getString(R.string.net_message));
		}
	}

	private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String tmp_mxz_lb1 = msg.getData().getString("msg_a");
				refreshdlzrlistview(tmp_mxz_lb1);
				break;
			case 2:
				String tmp_mxz_lb2 = msg.getData().getString("msg_a");
				refreshdlzrnextlistview(tmp_mxz_lb2);
				break;
			case 99:
				closeloadshowpar(false);
				break;
			}
		}
	};

	/**
	 * Builds the POST parameters, including two lower-case MD5 tokens: one from the current date,
	 * the other from c_lb, the name_lm string and the user id. It posts them to the user's domain,
	 * or to the default domain when that is empty, followed by c_read_pubxml_url. It returns "" on
	 * "http_error_400" or on any exception; the toast appears only when toastlb is 1, and both
	 * callers here pass 0.
	 */
	private String readwebuserdata(String c_lb,
			String c_uid, String num, String page, int toastlb,
			String randomize) {
		String return_data = "";
		try {
			String tmp_acdate, c_url, c_ac, c_ac2, c_app, c_sjc;
			tmp_acdate = ((pubapplication) getApplication())
					.GetNowDate(1);
			c_ac = MD5.lowMD5("YOUR_PUBDATA_SALT_" + tmp_acdate);
			c_app = "YOUR_DLZRLIST_SALT_" + c_lb + "a"
					+ this.getResources().getString(R.string.name_lm) + c_uid;
			c_ac2 = MD5.lowMD5(c_app);
			c_app = "a" + this.getResources().getString(R.string.name_lm);
			// Current time in milliseconds, sent as c_sjc.
			c_sjc = System.currentTimeMillis() + "";
			Map<String, String> params = new HashMap<String, String>();
			params.put("c_lb", c_lb);
			params.put("c_uid", c_uid);
			params.put("i_num", num);
			params.put("page", page);
			params.put("c_sjc", c_sjc);
			params.put("c_ac", c_ac);
			params.put("c_ac2", c_ac2);
			params.put("c_app", c_app);
			params.put("c_acdate", tmp_acdate);
			params.put("c_randomize", randomize);
			String c_cur_user_domain = ((pubapplication) getApplication()).c_cur_user_domain;
			if (c_cur_user_domain.length() == 0) {
				c_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
			} else {
				c_url = c_cur_user_domain;
			}
			c_url = c_url
					+ ((pubapplication) getApplication()).c_read_pubxml_url;
			// 获取页面数据
			String tmp_returndata = pubfunc.sendPostRequest(c_url, params,
					"utf-8", 6);
			if (tmp_returndata.equalsIgnoreCase("http_error_400")) {
				if (toastlb == 1) {
					((pubapplication) getApplication()).showpubToast(this
							.getResources().getString(R.string.net_loaderror));
				}
			} else {
				return_data = tmp_returndata;
			}
		} catch (Exception e) {
		}
		return return_data;
	}

	/**
	 * Parses the server XML. If date_count is not "0", each lists element adds one row from its
	 * c_id, c_touser, c_title, c_url and c_date texts, and the method returns true. It also sets
	 * c_pub_tmp_boolean to true when date_count differs from tmp_old_count.
	 */
	private boolean webdlztdatatoxml(String xmlcontent, String tmp_old_count,
			ListMasterAdapter list_adapter) {
		boolean flg = false;
		try {
			// getBytes uses the platform default charset.
			InputStream inputStream = new ByteArrayInputStream(
					xmlcontent.getBytes());
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(inputStream);
			Element root = doc.getDocumentElement();

			NodeList datalist = root.getElementsByTagName("date_count");
			// A missing date_count or empty input throws here; the catch returns false and leaves
			// c_pub_tmp_boolean unchanged.
			String tmp_count = datalist.item(0).getFirstChild().getNodeValue();
			if (!tmp_count.equalsIgnoreCase("0")) {
				datalist = root.getElementsByTagName("lists");
				if (datalist.getLength() > 0) {
					Element tmp_list;
					String c_id, c_touser, c_title, c_url, c_time;
					for (int i = 0; i < datalist.getLength(); i++) {
						tmp_list = (Element) datalist.item(i);
						c_id = tmp_list.getElementsByTagName("c_id").item(0)
								.getFirstChild().getNodeValue();
						c_touser = tmp_list.getElementsByTagName("c_touser")
								.item(0).getFirstChild().getNodeValue();
						c_title = tmp_list.getElementsByTagName("c_title")
								.item(0).getFirstChild().getNodeValue();
						c_url = tmp_list.getElementsByTagName("c_url").item(0)
								.getFirstChild().getNodeValue();
						c_time = tmp_list.getElementsByTagName("c_date")
								.item(0).getFirstChild().getNodeValue();
						// If a later element lacks a tag, the rows already added stay in the
						// adapter.
						list_adapter.addDLZRListView(21, c_id, c_touser,
								c_title, c_url, c_time);
					}
				}
				flg = true;
			} else {
				flg = false;
			}
			// Example with tmp_old_count "20": a count of "20" keeps paging open, while "7" marks
			// the end of the data.
			if (!tmp_old_count.equalsIgnoreCase(tmp_count)) {
				((pubapplication) getApplication()).c_pub_tmp_boolean = true;
			} else {
				((pubapplication) getApplication()).c_pub_tmp_boolean = false;
			}
		} catch (Exception e) {
		}
		return flg;
	}

	/**
	 * true shows the overlay at once; false hides it after 1000 ms through a Handler on the
	 * calling thread's looper, which is the main thread in this class.
	 */
	private void closeloadshowpar(boolean flg) {
		if (flg) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}

	@Override
	protected void onResume() {
		// Restores the shared static height for this screen.
		PullRefreshLayout.TOP_SHOW_HEIGHT = getResources()
				.getDimensionPixelSize(R.dimen.photo_thum_120);
		super.onResume();
		// The analytics agent's onResume and onPause calls are kept in pairs, one in each
		// lifecycle method.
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

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}

	/**
	 * The header was pulled past the refresh point: show the release text and rotate the arrow up.
	 */
	@Override
	public void onPullOut() {
		if (!mInLoading) {
			mActionText.setText(R.string.note_pull_refresh);
			mActionImage.clearAnimation();
			mActionImage.startAnimation(mRotateUpAnimation);
		}
	}

	/**
	 * The header went back above the refresh point: show the pull text and rotate the arrow back
	 * down.
	 */
	@Override
	public void onPullIn() {
		if (!mInLoading) {
			mActionText.setText(R.string.note_pull_down);
			mActionImage.clearAnimation();
			mActionImage.startAnimation(mRotateDownAnimation);
		}
	}

	/**
	 * Starts a refresh. It keeps the header open, swaps the arrow for the spinner and hands the
	 * work to mHandler.
	 */
	@Override
	public void onSnapToTop() {
		if (!mInLoading) {
			mInLoading = true;

			mPullLayout.setEnableStopInActionView(true);
			mActionImage.clearAnimation();
			mActionImage.setVisibility(View.GONE);
			mProgress.setVisibility(View.VISIBLE);
			mActionText.setText(R.string.note_pull_loading);

			mHandler.sendEmptyMessage(MSG_LOADING);
		}
	}

	/**
	 * Runs one second after the reload starts, not when its data arrives. It restores the header
	 * and stamps the update time.
	 */
	private void pull_dataloaded() {
		if (mInLoading) {
			mInLoading = false;

			mPullLayout.setEnableStopInActionView(false);
			mPullLayout.hideActionView();
			mActionImage.setVisibility(View.VISIBLE);
			mProgress.setVisibility(View.GONE);

			// If the user still holds the header pulled out, the release text and up arrow come
			// back.
			if (mPullLayout.isPullOut()) {
				mActionText.setText(R.string.note_pull_refresh);
				mActionImage.clearAnimation();
				mActionImage.startAnimation(mRotateUpAnimation);
			} else {
				mActionText.setText(R.string.note_pull_down);
			}
			mTimeText.setText(getString(R.string.note_update_at,
					((pubapplication) getApplication()).GetNowDate(2)));
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Starts a full page-1 reload with the overlay and closes the header on a fixed 1000
			// ms timer, independent of when the request finishes.
			case MSG_LOADING:
				load_Thread(1, 1, "1");
				sendEmptyMessageDelayed(MSG_LOADED, 1000);
				break;
			case MSG_LOADED:
				pull_dataloaded();
				break;
			default:
				break;
			}
		}
	};
}
