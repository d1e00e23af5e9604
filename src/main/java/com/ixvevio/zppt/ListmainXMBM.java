/*
 * Shows the paged sign-up list for a project, reusing the layout and adapter type of ListmainHDBM,
 * twenty rows per page. Unlike that screen, it requests and parses its own data. load_Thread calls
 * readwebxmbmdata on a worker thread with up to two retries, and load_handler passes the XML on
 * the UI thread to refreshxmbmlistview or refreshxmbmnextlistview. Both of these use
 * webxmbmdatatoxml to add rows to the adapter. webxmbmdatatoxml also sets the application's
 * c_pub_tmp_boolean, which becomes endOfAlbums and stops scroll paging.
 */
package com.ixvevio.zppt;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.MD5;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ListmainXMBM extends Activity { 

	private View loadshowFramelayout = null; // 加载数据显示框架
	ListMasterAdapter adapter; // 自定义适配器
	ListView mListView;
	RelativeLayout rlay_listmainhdbm_footer; // 底部层
	TextView txt_listmainhdbm_nojl; // 暂无记录

	/* 定义变量值 */
	private String c_cur_lb = ""; // 当前类别
	private String c_cur_xmid = ""; // 当前项目ID
	/**
	 * When this is non-empty, requests are sent with scope "2" and this id as c_uid; when it is
	 * empty, the scope is "1".
	 */
	private String c_cur_readuser = ""; // 读信息的用户id
	private String c_cur_title = ""; // 当前标题
	private String cur_tmp_returnxml = ""; // 返回数据

	/** 当前页码 **/
	private int coefficient = 1;
	/** 用于已加载最后索引值 **/
	private int m_cur_listitem = 0;
	/** 用于触发加载下一页的条目数 **/
	private int m_cur_listitemcount = 20;
	/** 用于判断是否加载结束 **/
	private boolean endOfAlbums = false;
	/** 关闭加载框的消息 **/
	private final int MSG_LOADBK = 99;

	public void onCreate(Bundle savedInstanceState) {

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The layout is shared with ListmainHDBM, so onInit replaces the title text.
		setContentView(R.layout.listmainhdbm);
		pubapplication.getInstance().addActivity(this);
		if (Build.VERSION.SDK_INT > 10) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
					.build());
		}

		// 获取上一层面传递的数据
		Bundle bundle = getIntent().getExtras();
		// Extras are required, because getExtras is used without a null check.
		c_cur_xmid = bundle.getString("c_id");
		c_cur_lb = bundle.getString("c_lb");
		c_cur_readuser = bundle.getString("c_user");
		c_cur_title = bundle.getString("c_title");

		onInit();
	}

	/** 初始化 **/
	private void onInit() {

		/* 加载数据显示框架 */
		loadshowFramelayout = super.getLayoutInflater().inflate(
				R.layout.loadshow, null);
		((RelativeLayout) findViewById(R.id.listmainhdbm_RLayout)).addView(
				loadshowFramelayout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);

		/** 获取底部 **/
		rlay_listmainhdbm_footer = (RelativeLayout) findViewById(R.id.rlay_listmainhdbm_footer);
		rlay_listmainhdbm_footer.setVisibility(View.GONE);
		txt_listmainhdbm_nojl = (TextView) findViewById(R.id.txt_listmainhdbm_nojl);

		/** 项目报名 **/
		TextView txt_listmainhdbm_title = (TextView) findViewById(R.id.txt_listmainhdbm_title);
		txt_listmainhdbm_title.setText("项目报名情况");

		/** 关闭按钮事件处理 **/
		ImageView img_listmainhdbm_sort = (ImageView) findViewById(R.id.img_listmainhdbm_sort);
		img_listmainhdbm_sort.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ListmainXMBM.this.finish();
			}
		});

		/** 刷新事件 **/
		RelativeLayout ray_listmainhdbm_refresh = (RelativeLayout) findViewById(R.id.ray_listmainhdbm_refresh);
		ray_listmainhdbm_refresh.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// 加载数据
				load_Thread(1, 1, c_cur_xmid, "1");
			}
		});

		/** 列表 **/
		mListView = (ListView) findViewById(R.id.lview_listmainhdbm);
		adapter = new ListMasterAdapter(null, this, mListView, null,
				loadshowFramelayout, "",
				((pubapplication) getApplication()).c_pub_cur_displaymetrics,
				(pubapplication) this.getApplication());
		mListView.setAdapter(adapter);

		/** 列表条目事件处理 **/
		mListView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> adapterview,
							View view, int position, long arg3) {
						if (position == ListmainXMBM.this.adapter.getCount())
							return;
						if (((ListViewModel) ListmainXMBM.this.adapter
								.getItem(position)).list_model_id.length() > 5)
							return;
					}
				});

		/** 滚动到底部时加载下一页 **/
		mListView.setOnScrollListener(new OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// This is the same paging rule as in ListmainHDBM: a request is made only when the
				// end of the visible range reaches m_cur_listitemcount (20, 40, 60 ...). The
				// boundary must not already have been handled, more data must be expected, and the
				// network must be available.
				if (firstVisibleItem + visibleItemCount > 0
						&& totalItemCount > 0
						&& (firstVisibleItem + visibleItemCount) == m_cur_listitemcount
						&& !endOfAlbums
						&& m_cur_listitem != (firstVisibleItem + visibleItemCount)
						&& ((pubapplication) getApplication()).isNetworkAvailable()) {

					m_cur_listitem = firstVisibleItem + visibleItemCount;
					rlay_listmainhdbm_footer.setVisibility(View.VISIBLE);
					m_cur_listitemcount += 20;
					// coefficient is the page number sent; after the first boundary it is 2.
					coefficient += 1;
					// 加载数据
					load_Thread(2, 0, c_cur_xmid, String.valueOf(coefficient));
				}

			}
		});

		// 加载数据
		load_Thread(1, 1, c_cur_xmid, "1");
	}

	/** 刷新数据列表 **/
	private void refreshxmbmlistview(String returnxml) {
		// Resetting here means that reloading page 1 also restarts the scroll thresholds.
		adapter.clean(); // 删除所有数据
		/* 恢复初始值 */
		coefficient = 1;
		m_cur_listitem = 0;
		m_cur_listitemcount = 20;

		// web code数据转换
		if (webxmbmdatatoxml(returnxml, "20", 3, adapter))
			txt_listmainhdbm_nojl.setVisibility(View.GONE);
		else
			txt_listmainhdbm_nojl.setVisibility(View.VISIBLE);
		// endOfAlbums is read after the conversion, because webxmbmdatatoxml sets the application
		// flag.
		endOfAlbums = ((pubapplication) this.getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();

		// The overlay is hidden at once, and the MSG_LOADBK message below also schedules a delayed
		// hide.
		loadshowFramelayout.setVisibility(View.GONE);
		/** 发送消息 关闭加载数据显示框架 **/
		Message msg = new Message();
		msg.what = MSG_LOADBK;
		load_handler.sendMessage(msg);
	}

	/** 刷新更多数据列表 **/
	private void refreshxmbmnextlistview(String returnxml) {

		// web code数据转换
		webxmbmdatatoxml(returnxml, "20", 3, adapter);
		endOfAlbums = ((pubapplication) this.getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();
		// 底部状态
		rlay_listmainhdbm_footer.setVisibility(View.GONE);

	}

	/** 从web读项目报名数据 */
	public String readwebxmbmdata(String tmp_icount, String tmp_scope,
				String tmp_p1, String tmp_p2, String tmp_p3, String tmp_p4,
				int encode, String tmp_code) {

		// Any failure returns an empty string, which load_Thread treats as a failed read and
		// retries.
		String xml = "";
		try {

			/** 设定参数 */
			String a1 = "ixvevio_pubdata_"
					+ ((pubapplication) getApplication()).GetNowDate(1);
			a1 = MD5.lowMD5(a1);
			// c_ac2 hashes the scope and the two ids joined by "~"; for example, scope "1",
			// project "12" and an empty user give the input "wyx_xmbmlist_1~12~".
			String a2 = "wyx_xmbmlist_" + tmp_scope + "~" + tmp_p1 + "~" + tmp_p2;
			a2 = MD5.lowMD5(a2);
			Map<String, String> params = new HashMap<String, String>();
			// From load_Thread: c_lb is "43", c_fs is the scope, c_linkid is the project id, c_uid
			// is the reading user, i_num is "20" rows per page, page is the page number, and
			// c_randomize is the retry code.
			params.put("c_lb", tmp_icount);
			params.put("c_fs", tmp_scope);
			params.put("c_linkid", tmp_p1);
			params.put("c_uid", tmp_p2);
			params.put("c_app", "a" + getResources().getString(R.string.name_lm));
			params.put("i_num", tmp_p3);
			params.put("page", tmp_p4);
			params.put("c_ac", a1);
			params.put("c_ac2", a2);
			params.put("c_acdate",
					((pubapplication) getApplication()).GetNowDate(1));
			params.put("c_randomize", tmp_code);
			/* 地址 */
			String webpath = ((pubapplication) getApplication()).c_cur_wzshow_domain;
			// An empty c_cur_wzshow_domain falls back to c_pub_webdomain_m, and c_read_pubxml_url
			// is appended in both cases.
			if(webpath.length() == 0)
				webpath = ((pubapplication) getApplication()).c_pub_webdomain_m;
			webpath = webpath
					+ ((pubapplication) getApplication()).c_read_pubxml_url;
			// 提交
			xml = pubfunc.sendPostRequest(webpath, params, "utf-8", 6);
			// A server error reply becomes an empty string; the toast shows only when encode is 1,
			// and load_Thread always passes 0.
			if (xml.equalsIgnoreCase("http_error_400")) { // web处理错误
				if (encode == 1)
					((pubapplication) getApplication())
							.showpubToast(getResources().getString(
									R.string.net_loaderror));
				xml = "";
			}

		} catch (final Exception e) {
			xml = "";
		}

		return xml;
	}

	/** web code数据转换 */
	public boolean webxmbmdatatoxml(String xml, String pagemun,
			int cklook, ListMasterAdapter mlistmasteradp) {

		// This stays false unless date_count is non-zero and every lists entry parses, because it
		// is set only after the loop.
		boolean blnmun = false;
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder();
			// xml.getBytes() uses the platform default charset; an empty string fails to parse and
			// lands in the catch.
			Document doc = builder.parse(new ByteArrayInputStream(xml
					.getBytes()));
			Element root = doc.getDocumentElement();
			String c_id, c_linkid, c_uid, c_tel, c_name, c_job, c_compname, c_add, c_date, c_remark;
			// A missing date_count element, or one with no text, throws and is caught, which
			// leaves the result false and the application flag untouched.
			Element ee = (Element) root.getElementsByTagName("date_count")
					.item(0);
			String c_count = ee.getFirstChild().getNodeValue();
			if (!c_count.equalsIgnoreCase("0")) { // 有数据
				NodeList nl = root.getElementsByTagName("lists"); // 1级节点
				if (nl.getLength() > 0) { // 有数据
					// Each lists element needs all eleven child tags with text. A missing one
					// throws: rows already added stay, but the remaining entries and the flag
					// update are skipped.
					for (int i = 0; i < nl.getLength(); i++) {
						Element el = (Element) nl.item(i); // 将指定元素转化为 Element 类型
						c_id = el.getElementsByTagName("c_id").item(0)
								.getFirstChild().getNodeValue(); // 当前节点信息ID
						c_linkid = el.getElementsByTagName("c_linkid").item(0)
								.getFirstChild().getNodeValue(); // 关联ID
						c_uid = el.getElementsByTagName("c_uid").item(0)
								.getFirstChild().getNodeValue(); // 用户ID
						c_name = el.getElementsByTagName("c_name").item(0)
								.getFirstChild().getNodeValue(); // 姓名
						c_job = el.getElementsByTagName("c_job").item(0)
								.getFirstChild().getNodeValue(); // 职务
						c_compname = el.getElementsByTagName("c_compname")
								.item(0).getFirstChild().getNodeValue(); // 公司名称
						c_tel = el.getElementsByTagName("c_tel").item(0)
								.getFirstChild().getNodeValue(); // 联系电话
						c_add = el.getElementsByTagName("c_add").item(0)
								.getFirstChild().getNodeValue(); // 地址
						c_date = el.getElementsByTagName("c_date").item(0)
								.getFirstChild().getNodeValue(); // 报名日期
						String c_flag = el.getElementsByTagName("c_flag")
								.item(0).getFirstChild().getNodeValue(); // 报名标识
						c_remark = el.getElementsByTagName("c_remark").item(0)
								.getFirstChild().getNodeValue(); // 说明
						/** 数据转换 **/
						if (c_uid.equalsIgnoreCase("0"))
							c_uid = "";
						// The server sends "0" for absent values. Here they become empty strings,
						// except the name, which becomes an anonymous-user label. c_id, c_linkid,
						// c_date and c_flag pass through unchanged.
						if (c_name.equalsIgnoreCase("0"))
							c_name = "匿名用户";
						if (c_job.equalsIgnoreCase("0"))
							c_job = "";
						if (c_compname.equalsIgnoreCase("0"))
							c_compname = "";
						if (c_tel.equalsIgnoreCase("0"))
							c_tel = "";
						if (c_add.equalsIgnoreCase("0"))
							c_add = "";
						if (c_remark.equalsIgnoreCase("0"))
							c_remark = "";
						// 加载数据
						mlistmasteradp.addXMBMListView(16, c_id, c_linkid, c_uid,
								c_name, c_job, c_compname, c_tel, c_add,
								c_date, c_flag, c_remark, cklook);
					}
				}
				blnmun = true;
			} else { // 无数据
				blnmun = false;
			}
			// Any count other than pagemun ends paging. With pagemun "20", a count of "20" allows
			// the next page, while "7" or "0" sets the flag to true.
			if (!pagemun.equalsIgnoreCase(c_count))
				((pubapplication) getApplication()).c_pub_tmp_boolean = true;
			else
				((pubapplication) getApplication()).c_pub_tmp_boolean = false;
		} catch (Exception e) {
			// 解析失败时保持当前结果
		}
		return blnmun;
	}

	/** 加载数据 **/
	private void load_Thread(final int tmp_lb, int tmp_info,
			final String tmp_id, final String tmp_page) {

		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			cur_tmp_returnxml = "";
			if (tmp_info == 1)
				closeloadshowpar(true);
			if (tmp_lb == 1) {
				/* 恢复初始值 */
				endOfAlbums = false;
			}
			new Thread(new Runnable() {
				public void run() {
					// The looper is prepared and then quit before loop, so loop returns at once
					// and the thread ends after posting.
					Looper.prepare();
					Message msg = new Message();
					msg.what = tmp_lb;
					Bundle b = new Bundle();
					if (tmp_lb == 1 || tmp_lb == 2) {
						// The scope is "2" when a reading user id was passed, otherwise "1".
						String tmp_cl = "1";
						if (c_cur_readuser.length() > 0)
							tmp_cl = "2";
						// 读web返回数据，失败时最多重试两次
						cur_tmp_returnxml = readwebxmbmdata("43", tmp_cl, c_cur_xmid, c_cur_readuser, "20",
								tmp_page, 0,"");
						// There are at most three reads, each with a different c_randomize ("",
						// "1", "2"), and an empty result triggers the next one. If all three come
						// back empty, the empty string is still posted and a full reload shows the
						// no-record text.
						if (cur_tmp_returnxml.length() < 1) {
							cur_tmp_returnxml = readwebxmbmdata("43", tmp_cl, c_cur_xmid,
									c_cur_readuser, "20", tmp_page, 0,"1");							
							if (cur_tmp_returnxml.length() < 1) {
								cur_tmp_returnxml = readwebxmbmdata("43", tmp_cl, c_cur_xmid, c_cur_readuser, "20",
										tmp_page, 0,"2");							
							}
						}
						b.putString("msg_a", cur_tmp_returnxml);
						msg.setData(b);
					}
					// The message is handled on the UI thread, where load_handler was created.
					load_handler.sendMessage(msg); // 执行Handler
					Looper.myLooper().quit();
					Looper.loop();
				}
			}).start();
		} else {
			((pubapplication) getApplication())
					.showpubToast(getResources()
							.getString(R.string.net_message));
		}

	}

	/** 获取handler信息更新处理 **/
	private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what is tmp_lb from load_Thread (1 for a full reload, 2 for the next page), or
			// MSG_LOADBK from refreshxmbmlistview.
			switch (msg.what) {
			case 1: // 刷新数据列表
				String returnxml = msg.getData().getString("msg_a");
				refreshxmbmlistview(returnxml);
				break;
			case 2: // 刷新更多数据列表
				String returnxmlnext = msg.getData().getString("msg_a");
				refreshxmbmnextlistview(returnxmlnext);
				break;
			case MSG_LOADBK: // 加载数据显示框架 隐藏
				closeloadshowpar(false);
				break;
			}
		}
	};

	/** 加载loading &隐藏loading **/
	private void closeloadshowpar(boolean go) {
		// true shows the overlay immediately; false posts a hide to run 1000 ms later.
		if (go) // 加载
			loadshowFramelayout.setVisibility(View.VISIBLE);
		else {
			// 延时关闭加载数据显示框架
			new Handler().postDelayed(new Runnable() {

				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}

	protected void onResume() {
		super.onResume();
		// MobclickAgent needs onResume and onPause paired for each visible session of this
		// activity.
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onDestroy() {
		super.onDestroy();
	}

}
