/*
 * Lets a logged-in user write a comment or reply for one of two item kinds, chosen by the "c_lb"
 * extra, and saves it through the application object. onCreate reads the extras and onInit builds
 * the screen and wires the buttons. The save button checks the network, the login and the text,
 * then load_Thread shows a loading overlay and runs savesendtext on a worker thread. savesendtext
 * saves the text, sends notices to the users passed in, and on success returns RESULT_OK and
 * closes. A message to load_handler then hides the overlay, and load_looper is shared between the
 * worker and the main thread so either side can stop the worker.
 */
package com.ixvevio.zppt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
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

public class PubPingLun extends Activity {
	private String c_cur_id = "";
	private String c_cur_jsuser = "";
	private String c_cur_jsapp = "";
	private String c_cur_fbuser = "";
	private String c_cur_title = "";
	private String c_cur_text = "";
	/**
	 * Selects the branch in savesendtext: 1 and 2 each use their own save call and notice text,
	 * and any other value saves nothing.
	 */
	private int c_cur_lb;
	EditText txt_pubpinglun_text;
	LinearLayout lay_pubpinglun_yuying;
	/**
	 * Inflated in onInit and stacked over the whole screen; it stays GONE until a save starts.
	 */
	private View loadshowFramelayout = null;
	/**
	 * Volatile because the worker thread writes it and the main thread reads it in load_Thread and
	 * onDestroy.
	 */
	private volatile Looper load_looper = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pubpinglun);
		// The thread policy logs disk and network access on the calling thread, and the VM policy
		// logs a leaked SQLite object and then kills the process.
		if (Build.VERSION.SDK_INT > 10) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
					.build());
		}
		// With no user logged in, the login screen is opened and onCreate returns after finish(), so
		// the extras are not read and onInit does not run.
		if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
			Intent intent = new Intent();
			intent.setClass(PubPingLun.this, UserLogin.class);
			startActivity(intent);// 打开登陆界面
			this.finish();
			return;
		}
		Bundle bundle = this.getIntent().getExtras();
		c_cur_lb = bundle.getInt("c_lb");
		c_cur_id = bundle.getString("c_lbid");
		c_cur_jsuser = bundle.getString("c_jsuser");
		c_cur_jsapp = bundle.getString("c_jsapp");
		c_cur_fbuser = bundle.getString("c_fbuser");
		c_cur_title = bundle.getString("c_title");
		c_cur_text = bundle.getString("c_text");
		onInit();
	}

	private void onInit() {
		loadshowFramelayout = super.getLayoutInflater().inflate(
				R.layout.loadshow, null);
		RelativeLayout fLayout = (RelativeLayout) findViewById(R.id.pubpinglun_RLayout);
		// The two -1 values are MATCH_PARENT for width and height, so the overlay covers the whole
		// layout.
		fLayout.addView(loadshowFramelayout, -1, -1);
		loadshowFramelayout.setVisibility(View.GONE);

		TextView txt_pubpinglun_hint = (TextView) findViewById(R.id.txt_pubpinglun_hint);
		txt_pubpinglun_hint.setText(c_cur_title);

		txt_pubpinglun_text = (EditText) findViewById(R.id.txt_pubpinglun_text);
		txt_pubpinglun_text.setText(c_cur_text);
		txt_pubpinglun_text.setHint(getResources().getString(
				R.string.txt_plhint));
		txt_pubpinglun_text
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// The hint is cleared while the field has focus and comes back on blur
						// only if the field is still empty, so typed text never sits beside it.
						if (hasFocus) {
							txt_pubpinglun_text.setHint("");
						} else {
							if (txt_pubpinglun_text.length() == 0)
								txt_pubpinglun_text.setHint(getResources()
										.getString(R.string.txt_plhint));
						}
					}
				});

		ImageView btn_pubpinglun_return = (ImageView) findViewById(R.id.btn_pubpinglun_return);
		btn_pubpinglun_return.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PubPingLun.this.finish();
			}
		});

		RelativeLayout ray_pubpinglun_save = (RelativeLayout) findViewById(R.id.ray_pubpinglun_save);
		ray_pubpinglun_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((pubapplication) getApplication()).isNetworkAvailable()) {
					if (((pubapplication) getApplication()).c_pub_cur_user
							.length() != 0) {
						// Empty text never reaches load_Thread, so savesendtext always has
						// something to save.
						if (txt_pubpinglun_text.getText().length() != 0) {
							load_Thread();
						} else {
							((pubapplication) getApplication()).showpubDialog(
									PubPingLun.this, "提示", "对不起，请输入您要评论回复的内容！");
						}
					} else {
						((pubapplication) getApplication()).showpubDialog(
								PubPingLun.this, "提示", "对不起，您还没有登陆！");
					}
				} else {
					((pubapplication) getApplication())
							.showpubToast(getResources().getString(
									R.string.net_message));
				}
			}
		});

		// Toggles the soft keyboard half a second after setup, once the layout is attached, so the
		// user can type right away.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) getApplicationContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 500);

	}

	private void savesendtext() {
		try {
			// Both branches follow the same steps: save, pick the notice target, notify the
			// receiver and the poster, then show a toast, set the result and finish.
			if (c_cur_lb == 1) {
				if (((pubapplication) getApplication()).savereadxmly(
						"36", c_cur_id, txt_pubpinglun_text.getText().toString(),
						c_cur_jsuser, c_cur_fbuser)) {
					String c_cur_show_isxmts = ((pubapplication) getApplication()).c_cur_show_isxmts;
					// A non-empty jsapp extra replaces the application's value once every 'a' and
					// 'i' is removed, e.g. "a12" becomes "12".
					if(c_cur_jsapp.length()>0){
						c_cur_jsapp = c_cur_jsapp.replace("a", "");
						c_cur_jsapp = c_cur_jsapp.replace("i", "");
						c_cur_show_isxmts = c_cur_jsapp;
					}
					// A blank user is skipped. For each notice the "a" variant is tried first, and
					// the "i" variant is sent only when that call returns false.
					if (c_cur_jsuser.length()>0) {
						if (((pubapplication) getApplication()).sendumengsmsapidata("a",
								c_cur_show_isxmts, c_cur_jsuser, "留言评论",
								((pubapplication) getApplication()).c_pub_cur_name
										+ "对您的项目信息留言进行了回复，快去看看吧", "",
								"go_custom", "3", "listmainxm") == false) {
							((pubapplication) getApplication()).sendumengsmsapidata(
									"i", c_cur_show_isxmts, c_cur_jsuser,
									"留言评论",
									((pubapplication) getApplication()).c_pub_cur_name
											+ "对您的项目信息留言进行了回复，快去看看吧", "",
									"go_custom", "3", "listmainxm");
						}
					}
					if (c_cur_fbuser.length()>0) {
						if (((pubapplication) getApplication()).sendumengsmsapidata("a",
								c_cur_show_isxmts, c_cur_fbuser, "留言评论",
								((pubapplication) getApplication()).c_pub_cur_name
										+ "对您的招商项目信息留言了，快去看看吧", "",
								"go_custom", "3", "listmainxm") == false) {
							((pubapplication) getApplication()).sendumengsmsapidata(
									"i", c_cur_show_isxmts, c_cur_fbuser,
									"留言评论",
									((pubapplication) getApplication()).c_pub_cur_name
											+ "对您的招商项目信息留言了，快去看看吧", "",
									"go_custom", "3", "listmainxm");
						}
					}
					((pubapplication) getApplication()).showpubToast("留言成功！");
					// RESULT_OK is set only after a successful save. On failure the screen stays
					// open with no result set, so the caller gets RESULT_CANCELED if the user
					// backs out.
					setResult(RESULT_OK);
					this.finish();
				} else {
					((pubapplication) getApplication()).showpubToast("操作失败！请稍后再试。");
				}
			} else if (c_cur_lb == 2) {
				if (((pubapplication) getApplication()).savereadcyqly(
						"39", c_cur_id, txt_pubpinglun_text.getText().toString(),
						c_cur_jsuser, c_cur_fbuser)) {
					String c_cur_show_iscyqts = ((pubapplication) getApplication()).c_cur_show_iscyqts;
					if(c_cur_jsapp.length()>0){
						c_cur_jsapp = c_cur_jsapp.replace("a", "");
						c_cur_jsapp = c_cur_jsapp.replace("i", "");
						c_cur_show_iscyqts = c_cur_jsapp;
					}
					if (c_cur_jsuser.length()>0) {
						if (((pubapplication) getApplication()).sendumengsmsapidata("a",
								c_cur_show_iscyqts, c_cur_jsuser, "留言评论",
								((pubapplication) getApplication()).c_pub_cur_name
										+ "对您的创业话题留言进行了回复，快去看看吧", "",
								"go_custom", "3", "listmaincyq") == false) {
							((pubapplication) getApplication()).sendumengsmsapidata(
									"i", c_cur_show_iscyqts, c_cur_jsuser,
									"留言评论",
									((pubapplication) getApplication()).c_pub_cur_name
											+ "对您的创业话题留言进行了回复，快去看看吧", "",
									"go_custom", "3", "listmaincyq");
						}
					}
					if (c_cur_fbuser.length()>0) {
						if (((pubapplication) getApplication()).sendumengsmsapidata("a",
								c_cur_show_iscyqts, c_cur_fbuser, "留言评论",
								((pubapplication) getApplication()).c_pub_cur_name
										+ "对您发布的创业话题留言了，快去看看吧", "",
								"go_custom", "3", "listmaincyq") == false) {
							((pubapplication) getApplication()).sendumengsmsapidata(
									"i", c_cur_show_iscyqts, c_cur_fbuser,
									"留言评论",
									((pubapplication) getApplication()).c_pub_cur_name
											+ "对您发布的创业话题留言了，快去看看吧", "",
									"go_custom", "3", "listmaincyq");
						}
					}

					((pubapplication) getApplication()).showpubToast("留言成功！");
					setResult(RESULT_OK);
					this.finish();
				} else {
					((pubapplication) getApplication()).showpubToast("操作失败！请稍后再试。");
				}
			}
		} catch (Exception e) {
			((pubapplication) getApplication()).showpubDialog(PubPingLun.this,
					"提示", "对不起，保存失败！");
		}
	}

	/**
	 * Built as a field while the activity is created on the main thread, so it runs handleMessage
	 * there, where hiding the overlay is allowed.
	 */
	private Handler load_handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				closeloadshowpar(false);
			}
		};
	};

	private void load_Thread() {
		closeloadshowpar(true);
		if (load_looper != null) {
			// Quitting the previous attempt's loop lets that worker's Looper.loop() return, so its
			// thread ends before a new one starts.
			load_looper.quit();
		}
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				// savesendtext shows toasts and dialogs from this worker thread, so the thread
				// needs its own Looper prepared first. The loop started at the end is quit when the
				// next attempt starts or the activity is destroyed.
				Looper.prepare();
				load_looper = Looper.myLooper();
				savesendtext();
				// Sent after savesendtext whatever the outcome, so the overlay is hidden after
				// success, failure or an exception.
				Message msg = new Message();
				msg.what = 1;
				load_handler.sendMessage(msg);
				// Blocks this thread until the looper is quit by load_Thread or onDestroy.
				Looper.loop();
			}
		});
		t.start();
	}

	@Override
	protected void onDestroy() {
		// Without this quit, the last worker would stay in Looper.loop() after the activity is
		// gone.
		if (load_looper != null) {
			load_looper.quit();
		}
		super.onDestroy();
	}

	/**
	 * true shows the loading overlay and false hides it. It must only be called on the main
	 * thread, once onInit has inflated the overlay.
	 */
	private void closeloadshowpar(boolean type_par) {
		if (type_par) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			loadshowFramelayout.setVisibility(View.GONE);
		}
	}

}
