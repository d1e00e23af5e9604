/*
 * Lists promotion pages for the logged-in agent. A background thread posts one request for the
 * first 20 entries, and load_handler parses the reply on the main thread into maps held by
 * DLTGAdapter. Tapping a row opens webmain with sharing on and the agent's account appended to the
 * page address. The screen borrows the usermonerylist layout and hides the controls it does not
 * use. The adapter's mModels vector is filled and cleared only by the handler on the main thread,
 * once per onCreate.
 */
package com.ixvevio.zppt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 代理推广: the promotion pages an agent can pass on (read c_lb "dltg": c_title, c_text, c_url,
 * c_date); a row opens its page in webmain with the agent's account attached, ready to share.
 * Started without extras by UserMain (agent panel link fs=to_dltg) and UserMonery; the first
 * commit lacks the class, so it is written from what those callers imply.
 */
public class ListmainDLTG extends LanBaseActivity {
	private View loadshowFramelayout = null;
	private FrameLayout flay_usermonerylist_nodata;
	private DLTGAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Reuses the money-list layout, so every view id below belongs to it.
		setContentView(R.layout.usermonerylist);
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		((RelativeLayout) findViewById(R.id.usermonerylist_RLayout)).addView(loadshowFramelayout,
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		((TextView) findViewById(R.id.txt_usermonerylist_title)).setText("代理推广");
		// Hides controls of the reused layout that this list does not need.
		findViewById(R.id.btn_usermonerylist_rwmx).setVisibility(View.GONE);
		findViewById(R.id.btn_usermonerylist_hqyhm).setVisibility(View.GONE);
		findViewById(R.id.flay_usermonerylist_txlhint).setVisibility(View.GONE);
		flay_usermonerylist_nodata = (FrameLayout) findViewById(R.id.flay_usermonerylist_nodata);
		flay_usermonerylist_nodata.setVisibility(View.GONE);
		((TextView) findViewById(R.id.txt_usermonerylist_nodata)).setText(R.string.nodata_message);
		((ImageView) findViewById(R.id.img_usermonerylist_return)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		ListView mListView = (ListView) findViewById(R.id.lview_usermonerylist);
		adapter = new DLTGAdapter(this);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes mModels directly, because the list has no header rows that
				// would shift it.
				callopenweb(adapter.mModels.get(position));
			}
		});
		load_Thread();
	}

	private void load_Thread() {
		// Offline, only a toast is shown, and both the list and the no-data panel stay empty or
		// hidden.
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
			new Thread(new Runnable() {
				public void run() {
					Looper.prepare();
					Message msg = new Message();
					msg.what = 1;
					Bundle bundle = new Bundle();
					// Only page 1 is ever requested.
					bundle.putString("msg_a", readwebdltgdata("1"));
					msg.setData(bundle);
					load_handler.sendMessage(msg);
					Looper.myLooper().quit();
					Looper.loop();
				}
			}).start();
		} else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	private Handler load_handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				loadshowFramelayout.setVisibility(View.GONE);
				// Clears the rows before parsing, so the list shows only this reply.
				adapter.mModels.clear();
				if (!webdltgdatatoxml(msg.getData().getString("msg_a"))) {
					flay_usermonerylist_nodata.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
			}
		}
	};

	// 读取推广内容列表
	private String readwebdltgdata(String page) {
		pubapplication app = (pubapplication) getApplication();
		Map<String, String> params = new HashMap<String, String>();
		params.put("c_lb", "dltg");
		params.put("c_uid", app.c_pub_cur_user);
		params.put("c_app", "a" + getResources().getString(R.string.name_lm));
		params.put("i_num", "20");
		params.put("page", page);
		// c_sjc is the current time in milliseconds, so no two requests carry the same parameters.
		params.put("c_sjc", System.currentTimeMillis() + "");
		params.put("c_ac", MD5.lowMD5("ixvevio_pubdata_" + app.GetNowDate(1)));
		params.put("c_acdate", app.GetNowDate(1));
		// Prefers the member's own site address and falls back to the common domain when that
		// address is empty.
		String domain = app.c_pub_cur_webmain_m;
		if (domain.length() == 0) {
			domain = app.c_pub_webdomain_m;
		}
		String result = pubfunc.sendPostRequest(domain + app.c_read_pubxml_url, params, "utf-8", 6);
		// The error marker becomes an empty string. Parsing that fails, so the no-data panel
		// shows.
		return result.equalsIgnoreCase("http_error_400") ? "" : result;
	}

	private boolean webdltgdatatoxml(String xml) {
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
			// A date_count of "0" means no entries. A missing date_count throws, which also ends
			// as false.
			if (root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue().equalsIgnoreCase("0")) {
				return false;
			}
			NodeList lists = root.getElementsByTagName("lists");
			for (int i = 0; i < lists.getLength(); i++) {
				Element e = (Element) lists.item(i);
				Map<String, String> model = new HashMap<String, String>();
				// Each field turns "0" into empty text. A missing or empty field throws, and rows
				// added before it stay while the no-data panel also shows.
				for (String name : new String[]{"c_title", "c_text", "c_url", "c_date"}) {
					String value = e.getElementsByTagName(name).item(0).getFirstChild().getNodeValue();
					model.put(name, value.equalsIgnoreCase("0") ? "" : value);
				}
				adapter.mModels.add(model);
			}
			// True whenever date_count is non-zero, even if no lists elements follow, in which
			// case the panel stays hidden over an empty list.
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	// 打开推广页面（带上代理账号），可在页面中分享
	private void callopenweb(Map<String, String> model) {
		String url = model.get("c_url");
		// Appends the account after ? or & depending on whether the address already has a query:
		// page?id=3 becomes page?id=3&c_user=U, and page becomes page?c_user=U.
		url = url + (url.indexOf("?") >= 0 ? "&" : "?") + "c_user=" + ((pubapplication) getApplication()).c_pub_cur_user;
		Intent intent = new Intent();
		intent.setClass(ListmainDLTG.this, webmain.class);
		Bundle bundle = new Bundle();
		// webmain reads c_zoom and c_share. The same address is both loaded and offered for
		// sharing, with the entry's title and text as the share name and text.
		bundle.putInt("c_zoom", 0);
		bundle.putInt("c_share", 1);
		bundle.putString("c_cur_url", url);
		bundle.putString("c_share_url", url);
		bundle.putString("c_share_name", model.get("c_title"));
		bundle.putString("c_share_text", model.get("c_text"));
		intent.putExtras(bundle);
		startActivity(intent);
	}

	class DLTGAdapter extends BaseAdapter {
		/**
		 * Package-private so the activity can fill and clear it directly from its handler.
		 */
		final Vector<Map<String, String>> mModels = new Vector<Map<String, String>>();
		private final LayoutInflater mInflater;

		DLTGAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return mModels.size();
		}

		public Object getItem(int position) {
			return mModels.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Parts that are the same in every row are set once, when the view is inflated,
				// and recycled views keep them.
				convertView = mInflater.inflate(R.layout.listmainview, null);
				convertView.findViewById(R.id.txt_listmainview_show).setVisibility(View.GONE);
				convertView.findViewById(R.id.txt_listmainview_bm).setVisibility(View.GONE);
				((ImageView) convertView.findViewById(R.id.img_listmainview_pic)).setImageResource(R.drawable.yx_jb_cell);
			}
			// Texts are set on every call because a recycled view still holds another row's texts.
			Map<String, String> model = mModels.get(position);
			((TextView) convertView.findViewById(R.id.txt_listmainview_title)).setText(model.get("c_title"));
			((TextView) convertView.findViewById(R.id.txt_listmainview_content)).setText(model.get("c_text"));
			((TextView) convertView.findViewById(R.id.txt_listmainview_date)).setText(model.get("c_date"));
			return convertView;
		}
	}
}
