/*
 * Fetches one page of up to 50 pictures for the member named in the extras on a background thread.
 * It hands the raw XML to the main thread through load_handler, which parses it into rows of
 * JieBanListAdapter. The loading overlay covers the list from the request until the reply is
 * handled. The no-data text shows when the reply is empty, unreadable or has no rows. There is no
 * paging or reload: the list is filled once per onCreate.
 */
package com.ixvevio.zppt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A member's posted pictures (the feed rows of JieBanListAdapter, sort 7; a picture opens
 * PhotoViewPage). UserCard starts it for "我的名片相册" with c_go_title, the member (c_go_userno, c_go_username,
 * c_go_usersex, c_go_userlogo) and c_go_lb (2 = the e-card album). Reads R c_lb "friendlist"
 * (c_uid, c_sort = c_go_lb): c_id, c_title, c_text, c_pic, c_date, c_plcount.
 */
public class FriendList extends LanBaseActivity {
	private View loadshowFramelayout = null;
	private JieBanListAdapter adapter;
	private TextView txt_friendlist_nodata;
	private String c_afferent_userno = "";
	private String c_afferent_username = "";
	private String c_afferent_usersex = "";
	private String c_afferent_userlogo = "";
	/**
	 * Passed through to the server as c_sort. A missing extra reads as 0.
	 */
	private int c_afferent_lb = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because a window feature cannot be requested once
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friendlist);
		Bundle bundle = getIntent().getExtras();
		c_afferent_userno = bundle.getString("c_go_userno");
		c_afferent_username = bundle.getString("c_go_username");
		c_afferent_usersex = bundle.getString("c_go_usersex");
		c_afferent_userlogo = bundle.getString("c_go_userlogo");
		c_afferent_lb = bundle.getInt("c_go_lb");
		((TextView) findViewById(R.id.txt_friendlist_title)).setText(bundle.getString("c_go_title"));
		// Inflated without a parent and added over the whole layout, so making it visible covers
		// the list while loading.
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
		((RelativeLayout) findViewById(R.id.friendlist_RLayout)).addView(loadshowFramelayout,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		txt_friendlist_nodata = (TextView) findViewById(R.id.txt_friendlist_nodata);
		txt_friendlist_nodata.setVisibility(View.GONE);
		((ImageView) findViewById(R.id.img_friendlist_return)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		ListView mListView = (ListView) findViewById(R.id.lview_friendlist);
		adapter = new JieBanListAdapter(WXAPIFactory.createWXAPI(this, ((pubapplication) getApplication()).APP_ID),
				this, mListView, null, loadshowFramelayout, c_afferent_userlogo, "",
				((pubapplication) getApplication()).c_pub_cur_displaymetrics, (pubapplication) getApplication());
		mListView.setAdapter(adapter);
		load_Thread();
	}

	private void load_Thread() {
		// Offline, only a toast is shown, and both the list and the no-data text stay empty or
		// hidden.
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
			// The network call runs off the main thread, and the result crosses back as a string
			// in the message bundle under msg_a.
			new Thread(new Runnable() {
				public void run() {
					Looper.prepare();
					Message msg = new Message();
					msg.what = 1;
					Bundle bundle = new Bundle();
					bundle.putString("msg_a", readwebfrienddata());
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

	/**
	 * Created while the activity is constructed on the main thread, so the handler binds to the
	 * main looper and handleMessage may touch views.
	 */
	private Handler load_handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				loadshowFramelayout.setVisibility(View.GONE);
				// Clears the rows before parsing, so the list shows only this reply.
				adapter.clean();
				if (!webfrienddatatoxml(msg.getData().getString("msg_a")))
					txt_friendlist_nodata.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			}
		}
	};

	// 读取会员的图片列表
	private String readwebfrienddata() {
		pubapplication app = (pubapplication) getApplication();
		Map<String, String> params = new HashMap<String, String>();
		params.put("c_lb", "friendlist");
		params.put("c_uid", c_afferent_userno);
		params.put("c_sort", String.valueOf(c_afferent_lb));
		params.put("c_app", "a" + getResources().getString(R.string.name_lm));
		params.put("i_num", "50");
		params.put("page", "1");
		// c_ac is the lowercase MD5 of a fixed prefix plus the date from GetNowDate(1), and
		// c_acdate sends that same date along.
		params.put("c_ac", MD5.lowMD5("ixvevio_pubdata_" + app.GetNowDate(1)));
		params.put("c_acdate", app.GetNowDate(1));
		String xml = pubfunc.sendPostRequest(app.c_pub_webdomain_m + app.c_read_pubxml_url, params, "utf-8", 6);
		// The error marker becomes an empty string. Parsing that fails, so the no-data text shows.
		if (xml.equalsIgnoreCase("http_error_400"))
			xml = "";
		return xml;
	}

	private boolean webfrienddatatoxml(String xml) {
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
			NodeList nl = root.getElementsByTagName("lists");
			for (int i = 0; i < nl.getLength(); i++) {
				Element el = (Element) nl.item(i);
				// Each lists element becomes one row of kind 7. The member fields come from the
				// extras and the picture fields from the element, with "0" read as empty.
				adapter.addFriendListView(7, c_afferent_userno, c_afferent_username, c_afferent_usersex,
						c_afferent_userlogo, 0, readnode(el, "c_id"), readnode(el, "c_title"), readnode(el, "c_text"),
						readnode(el, "c_pic"), "", "", readnode(el, "c_date"), readnode(el, "c_plcount"), "1", 0);
			}
			// True only when at least one row was added, so a reply without lists elements shows
			// the no-data text.
			return nl.getLength() > 0;
		} catch (Exception e) {
			// A parse error, or a row missing a field, ends here. Rows added before the failure
			// stay in the adapter, and the no-data text is shown as well.
			return false;
		}
	}

	// "0" stands for an empty value in the server's XML
	private String readnode(Element el, String name) {
		// Throws when the tag is absent or has no first child, and the caller's catch handles it.
		String tmp_value = el.getElementsByTagName(name).item(0).getFirstChild().getNodeValue();
		return tmp_value.equalsIgnoreCase("0") ? "" : tmp_value;
	}
}
