/*
 * Shows a paged list of entries for the ID passed in the launching Intent, twenty rows per page,
 * filled by background downloads. onInit wires the views and starts the first load. load_Thread
 * fetches XML on a new thread and posts a message whose what value is 1 for a full reload or 2 for
 * the next page. load_handler routes that message on the UI thread to refreshhdbmlistview or
 * refreshhdbmnextlistview, which pass the XML to the application's webhuodongbmdatatoxml to fill
 * the adapter. The scroll listener advances the page counters, and a full reload resets them.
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

import com.umeng.analytics.MobclickAgent;

public class ListmainHDBM extends Activity { 

	/**
	 * Loading overlay, inflated in onInit and stretched over the whole layout;
	 * closeloadshowpar(true) shows it and a finished full reload hides it.
	 */
	private View loadshowFramelayout = null; // 加载数据显示框架
	ListMasterAdapter adapter; // 自定义适配器
	ListView mListView;
	RelativeLayout rlay_listmainhdbm_footer; // 底部层
	TextView txt_listmainhdbm_nojl; // 暂无记录

	/* 定义变量值 */
	private String c_cur_hdid = ""; // 当前活动ID
	private String c_cur_title = ""; // 当前标题
	/**
	 * Written on the worker thread; the UI side reads the XML from the message Bundle, not from
	 * this field.
	 */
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
		setContentView(R.layout.listmainhdbm);
		pubapplication.getInstance().addActivity(this);
		// On SDK versions above 10, disk and network access on the main thread is logged, and a
		// leaked SQLite object ends the process through penaltyDeath.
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
		// getExtras is dereferenced without a check, so this activity must be started with extras;
		// c_id is the ID sent with every request.
		c_cur_hdid = bundle.getString("c_id");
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
		// The footer is shown only while a next page is loading, and refreshhdbmnextlistview hides
		// it again.
		rlay_listmainhdbm_footer.setVisibility(View.GONE);
		txt_listmainhdbm_nojl = (TextView) findViewById(R.id.txt_listmainhdbm_nojl);

		/** 关闭按钮事件处理 **/
		ImageView img_listmainhdbm_sort = (ImageView) findViewById(R.id.img_listmainhdbm_sort);
		img_listmainhdbm_sort.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ListmainHDBM.this.finish();
			}
		});

		/** 刷新事件 **/
		RelativeLayout ray_listmainhdbm_refresh = (RelativeLayout) findViewById(R.id.ray_listmainhdbm_refresh);
		ray_listmainhdbm_refresh.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// 加载数据
				load_Thread(1, 1, c_cur_hdid, "1");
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
						// A click at the position equal to the adapter count, or on a row whose
						// list_model_id is longer than five characters, returns early; no other
						// branch follows.
						if (position == ListmainHDBM.this.adapter.getCount())
							return;
						if (((ListViewModel) ListmainHDBM.this.adapter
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

				// Fires once per page boundary: the end of the visible range must equal
				// m_cur_listitemcount, loading must not have ended, the boundary must not already
				// have fired, and the network must be up. Example: with 20 rows, reaching 20 moves
				// the threshold to 40 and requests page 2.
				if (firstVisibleItem + visibleItemCount > 0
						&& totalItemCount > 0
						&& (firstVisibleItem + visibleItemCount) == m_cur_listitemcount
						&& !endOfAlbums
						&& m_cur_listitem != (firstVisibleItem + visibleItemCount)
						&& ((pubapplication) getApplication()).isNetworkAvailable()) {

					m_cur_listitem = firstVisibleItem + visibleItemCount;
					rlay_listmainhdbm_footer.setVisibility(View.VISIBLE);
					// The counters advance before the request is made, and only a full reload
					// resets them.
					m_cur_listitemcount += 20;
					coefficient += 1;
					// 加载数据
					load_Thread(2, 0, c_cur_hdid, String.valueOf(coefficient));
				}

			}
		});

		// 加载数据
		load_Thread(1, 1, c_cur_hdid, "1");
	}

	/** 刷新数据列表 **/
	private void refreshhdbmlistview(String returnxml) {
		// A full reload clears all rows and restarts paging at page 1 with a 20-row threshold
		// before the new XML is converted.
		adapter.clean(); // 删除所有数据
		/* 恢复初始值 */
		coefficient = 1;
		m_cur_listitem = 0;
		m_cur_listitemcount = 20;

		// web code数据转换
		if (((pubapplication) this.getApplication()).webhuodongbmdatatoxml(
				returnxml, "20", 3, adapter))
			txt_listmainhdbm_nojl.setVisibility(View.VISIBLE);
		else
			txt_listmainhdbm_nojl.setVisibility(View.GONE);
		// The flag is copied from the application object, so the conversion above must run first.
		endOfAlbums = ((pubapplication) this.getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();

		// The overlay is hidden now, and MSG_LOADBK makes the handler schedule a second hide one
		// second later through closeloadshowpar(false).
		loadshowFramelayout.setVisibility(View.GONE);
		/** 发送消息 关闭加载数据显示框架 **/
		Message msg = new Message();
		msg.what = MSG_LOADBK;
		load_handler.sendMessage(msg);
	}

	/** 刷新更多数据列表 **/
	private void refreshhdbmnextlistview(String returnxml) {

		// web code数据转换
		((pubapplication) this.getApplication()).webhuodongbmdatatoxml(
				returnxml, "20", 3, adapter);
		// Rows are appended without clearing, and the no-record text is left as it was.
		endOfAlbums = ((pubapplication) this.getApplication()).c_pub_tmp_boolean;
		adapter.notifyDataSetChanged();
		// 底部状态
		rlay_listmainhdbm_footer.setVisibility(View.GONE);

	}

	/** 加载数据 **/
	private void load_Thread(final int tmp_lb, int tmp_info,
			final String tmp_id, final String tmp_page) {

		// Offline, only a toast is shown and no thread starts, so the list and the counters stay
		// unchanged.
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			cur_tmp_returnxml = "";
			if (tmp_info == 1)
				closeloadshowpar(true);
	
			// A full reload clears endOfAlbums so that scrolling can page again until the new
			// response sets it.
			if (tmp_lb == 1) {
				/* 恢复初始值 */
				endOfAlbums = false;
			}
			new Thread(new Runnable() {
				public void run() {
					// A looper is prepared so code on this worker thread can create Handlers.
					// The looper is quit before Looper.loop, so the thread ends after the message is sent.
					Looper.prepare();
					Message msg = new Message();
					msg.what = tmp_lb;
					Bundle b = new Bundle();
					if (tmp_lb == 1 || tmp_lb == 2) {
						// 读web返回数据，失败时重试一次
						cur_tmp_returnxml = ((pubapplication) getApplication())
								.readwebbaikedata("20", tmp_id, "", "0", "", "",
										"", "", "", "20", tmp_page, 0, "", "");
						// An empty string counts as a failed read; the single retry passes "1" as
						// the second-to-last argument instead of an empty string.
						if(cur_tmp_returnxml.length() < 1)
							cur_tmp_returnxml = ((pubapplication) getApplication())
									.readwebbaikedata("20", tmp_id, "", "0", "", "",
											"", "", "", "20", tmp_page, 0, "1", "");
						b.putString("msg_a", cur_tmp_returnxml);
						msg.setData(b);
					}
					// load_handler was created on the UI thread, so the message is handled there
					// and the views are touched only from that thread.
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
			// what carries tmp_lb from load_Thread, or MSG_LOADBK sent by refreshhdbmlistview.
			switch (msg.what) {
			case 1: // 刷新数据列表
				String returnxml = msg.getData().getString("msg_a");
				refreshhdbmlistview(returnxml);
				break;
			case 2: // 刷新更多数据列表
				String returnxmlnext = msg.getData().getString("msg_a");
				refreshhdbmnextlistview(returnxmlnext);
				break;
			case MSG_LOADBK: // 加载数据显示框架 隐藏
				closeloadshowpar(false);
				break;
			}
		}
	};

	/** 加载loading &隐藏loading **/
	private void closeloadshowpar(boolean go) {
		// true shows the overlay at once; false hides it after 1000 ms through a Handler on the
		// calling thread, which is the UI thread when load_handler calls it.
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
		// MobclickAgent session tracking is paired: onResume here and onPause below.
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
