/*
 * Loads the agent's saved ad title, phone and address from the server when the screen opens, and
 * posts the edited values back when Save is pressed. Both directions share load_Thread, which runs
 * senddlsetdata on a worker thread and hands the reply to load_handler. msg.what carries the mode
 * (1 read, 2 save), so the handler knows whether to fill the fields or check a save result.
 */
package com.ixvevio.zppt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MD5;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * 推广广告设置: an agent's own ad line (title, phone, address) shown on the pages the agent
 * promotes; read with c_lb "dlset", saved with save c_lb "dlset". Started without extras by
 * UserMonery for agents only.
 */
public class UserDLSet extends LanBaseActivity {
	private EditText txt_userdlset_tw_title, txt_userdlset_tw_tel, txt_userdlset_tw_add;
	private TextView txt_userdlset_error;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userdlset);
		txt_userdlset_tw_title = (EditText) findViewById(R.id.txt_userdlset_tw_title);
		txt_userdlset_tw_tel = (EditText) findViewById(R.id.txt_userdlset_tw_tel);
		txt_userdlset_tw_add = (EditText) findViewById(R.id.txt_userdlset_tw_add);
		txt_userdlset_error = (TextView) findViewById(R.id.txt_userdlset_error);
		((ImageView) findViewById(R.id.img_userdlset_return)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		((Button) findViewById(R.id.btn_userdlset_save)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only the title is required; phone and address may be left empty.
				if (txt_userdlset_tw_title.getText().toString().trim().length() == 0) {
					txt_userdlset_error.setText("请先填写广告标题。");
				} else {
					txt_userdlset_error.setText("");
					load_Thread(2);
				}
			}
		});
		load_Thread(1);
	}

	/**
	 * The three values are read here on the main thread, before the worker starts, because views
	 * must not be touched from the worker. For a read they are taken but never sent.
	 */
	private void load_Thread(final int tmp_lb) {
		final String title = txt_userdlset_tw_title.getText().toString();
		final String tel = txt_userdlset_tw_tel.getText().toString();
		final String add = txt_userdlset_tw_add.getText().toString();
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				Message msg = new Message();
				msg.what = tmp_lb;
				Map<String, String> params = new HashMap<String, String>();
				if (tmp_lb == 2) {
					params.put("c_title", title);
					params.put("c_tel", tel);
					params.put("c_add", add);
				}
				Bundle bundle = new Bundle();
				// For a read, params holds only the common keys that senddlsetdata adds.
				bundle.putString("msg_a", senddlsetdata(tmp_lb == 1, params));
				msg.setData(bundle);
				load_handler.sendMessage(msg);
				Looper.myLooper().quit();
				Looper.loop();
			}
		}).start();
	}

	private String senddlsetdata(boolean read, Map<String, String> params) {
		pubapplication app = (pubapplication) getApplication();
		params.put("c_lb", "dlset");
		params.put("c_uid", app.c_pub_cur_user);
		params.put("c_app", "a" + getResources().getString(R.string.name_lm));
		// The signature is MD5.lowMD5 of a fixed text plus today's date as yyyy-MM-dd, so it
		// changes with the device's local date. c_acdate sends that same date.
		params.put("c_ac", MD5.lowMD5("ixvevio_savepuddata_dlset" + app.GetNowDate(1)));
		params.put("c_acdate", app.GetNowDate(1));
		String domain = app.c_cur_user_domain;
		// An empty user domain falls back to the main domain.
		if (domain.length() == 0) {
			domain = app.c_pub_webdomain_m;
		}
		// A read goes to the shared read path and a save to the shared save path. A reply of
		// "http_error_400" is turned into "".
		String result = pubfunc.sendPostRequest(domain + (read ? app.c_read_pubxml_url : app.c_save_pubdata_m_url),
				params, "utf-8", 6);
		return result.equalsIgnoreCase("http_error_400") ? "" : result;
	}

	private Handler load_handler = new Handler() {
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("msg_a");
			if (msg.what == 1) {
				try {
					// Any parsing problem is swallowed and the fields keep what they had,
					// including an empty reply, which cannot be parsed. On first load that means
					// they stay empty.
					Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
							.parse(new ByteArrayInputStream(result.getBytes("UTF-8"))).getDocumentElement();
					// The three fields are filled only when the reply has a lists node.
					if (root.getElementsByTagName("lists").getLength() > 0) {
						txt_userdlset_tw_title.setText(readvalue(root, "c_title"));
						txt_userdlset_tw_tel.setText(readvalue(root, "c_tel"));
						txt_userdlset_tw_add.setText(readvalue(root, "c_add"));
					}
				} catch (Exception e) {
				}
			} else if (result.equalsIgnoreCase("1")) {
				((pubapplication) getApplication()).showpubToast("保存成功！");
				finish();
			} else {
				// Any reply other than "1" counts as a failed save, including the "" that a failed
				// request produces.
				txt_userdlset_error.setText("保存失败，请稍后再试。");
			}
		}
	};

	private String readvalue(Element root, String name) {
		// A missing node, or one without text, throws here. The handler's catch then skips the
		// remaining fields. The server's "0" is shown as an empty field.
		String value = root.getElementsByTagName(name).item(0).getFirstChild().getNodeValue();
		return value.equalsIgnoreCase("0") ? "" : value;
	}
}
