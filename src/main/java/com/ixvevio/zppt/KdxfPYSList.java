/*
 * Presents a fixed list of eighteen selectable entries and stores the tapped entry's id and name
 * in shared preferences before returning to the caller. onCreate sends the user to the login
 * screen when no user is set. Otherwise onInit builds the views and the pull header, attaches the
 * inner adapter, and starts a worker thread whose only job is to post message 1 to load_handler.
 * On the UI thread, that message fills the adapter through getKdxfpyslist and hides the loading
 * overlay. The pull callbacks share the mInLoading flag with pull_dataloaded, and a pull cycle
 * only shows progress for one second and updates the time label; it does not refill the list.
 */
package com.ixvevio.zppt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.PullRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.Vector;

public class KdxfPYSList extends Activity implements
		PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {
	/**
	 * Created in onInit and filled on the UI thread by getKdxfpyslist; the row click listeners it
	 * installs are what end this screen with a choice.
	 */
	SimpleAdapterPYS adapter;
	ListView mListView;

	/**
	 * Inflated in onInit and stays null when onCreate redirects to login, so closeloadshowpar and
	 * getKdxfpyslist depend on onInit having run.
	 */
	private View loadshowFramelayout = null;

	// 非图片后台加载
	private Handler load_handler;
	private final int MSG_LOADBK = 99;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usermonerylist);
		pubapplication.getInstance().addActivity(this);

		// The thread policy only logs violations, while a leaked SQLite object kills the process
		// through penaltyDeath; devices at API level 10 and below skip both policies.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
					.build());
		}

		// No current user sends the screen to login and finishes it; onCreate returns there, so
		// onInit does not run.
		if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
			Intent nintent = new Intent();
			nintent.setClass(KdxfPYSList.this, UserLogin.class);
			startActivity(nintent);
			KdxfPYSList.this.finish();
			return;
		}

		onInit();

	}

	private void onInit() {
		// 加载动画
		LayoutInflater lInflater = super.getLayoutInflater();
		// Added with -1, -1, which is MATCH_PARENT for width and height, so the overlay covers the
		// whole RelativeLayout; it starts hidden until load_Thread shows it.
		loadshowFramelayout = lInflater.inflate(R.layout.loadshow, null);
		((RelativeLayout) findViewById(R.id.usermonerylist_RLayout)).addView(
				loadshowFramelayout, -1, -1);
		loadshowFramelayout.setVisibility(View.GONE);
		((RelativeLayout) findViewById(R.id.rlay_usermonerylist_footer))
				.setVisibility(View.GONE);
		TextView tv_ftitle = (TextView) findViewById(R.id.txt_usermonerylist_title);
		tv_ftitle.setText("合成主播");

		// 拉动刷新
		PullRefreshLayout.TOP_SHOW_HEIGHT = (int) getResources()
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

		// 顶部导航返回按钮
		ImageView img_return = (ImageView) findViewById(R.id.img_usermonerylist_return);
		img_return.setOnClickListener(new ImageView.OnClickListener() {
			public void onClick(View v) {
				KdxfPYSList.this.finish();
			}
		});
		// 隐藏顶部导航右侧按钮
		final Button btn_share = (Button) findViewById(R.id.btn_usermonerylist_rwmx);
		btn_share.setVisibility(View.INVISIBLE);
		mListView = (ListView) findViewById(R.id.lview_usermonerylist);
		adapter = new SimpleAdapterPYS(this);
		mListView.setAdapter(adapter);

		// 非图片后台加载
		load_handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					getKdxfpyslist();
					closeloadshowpar(false);
					break;
				case 10:
					closeloadshowpar(false);
					break;
				default:
					break;
				}
			}
		};
		load_Thread(1);
	}

	/**
	 * Rebuilds the list from scratch; clean() runs first, so a repeated call never duplicates
	 * rows. Each entry passes a drawable, the id string saved on selection, a display name and the
	 * remark shown under it, and the call order is the display order.
	 */
	private void getKdxfpyslist() {

		adapter.clean();

		adapter.addkdxfpysListView(R.drawable.kdxf_tx_xiaoyan, "xiaoyan",
				"小燕", "女青、中英、普通话");
		adapter.addkdxfpysListView(R.drawable.kdxf_tx_xiaoyu, "xiaoyu", "小宇",
				"男青、中英、普通话");
		adapter.addkdxfpysListView(R.drawable.kdxf_tx_vixy, "vixy", "小研",
				"女青、中英、普通话");

		adapter.addkdxfpysListView(R.drawable.kdxf_tx_xiaoqi, "xiaoqi", "小琪",
				"女青、中英、普通话");
		adapter.addkdxfpysListView(R.drawable.kdxf_tx_vixf, "vixf", "小峰",
				"男青、中英、普通话");

		adapter.addkdxfpysListView(R.drawable.kdxf_tx_xiaomei, "xiaomei",
				"小梅", "女青、中英、粤语");
		adapter.addkdxfpysListView(R.drawable.kdxf_tx_xiaolin, "xiaolin",
				"小莉", "女青、中英、台湾普通话");

		adapter.addkdxfpysListView(R.drawable.kdxf_tx_xiaorong, "xiaorong",
				"小蓉", "女青、中、四川话");
		adapter.addkdxfpysListView(R.drawable.kdxf_tx_xiaoqian, "xiaoqian",
				"小芸", "女青、中、东北话");

		adapter.addkdxfpysListView(R.drawable.kdxf_tx_xiaokun, "xiaokun",
				"小坤", "男青、中、河南话");
		adapter.addkdxfpysListView(R.drawable.kdxf_tx_xiaoqiang, "xiaoqiang",
				"小强", "男青、中、湖南话");

		adapter.addkdxfpysListView(R.drawable.kdxf_tx_vixying, "vixying",
				"小莹", "女青、中、陕西话");
		adapter.addkdxfpysListView(R.drawable.kdxf_tx_xiaoxin, "xiaoxin",
				"小新", "男童、中、普通话");

		adapter.addkdxfpysListView(R.drawable.kdxf_tx_nannan, "nannan", "楠楠",
				"女童、中、普通话");
		adapter.addkdxfpysListView(R.drawable.kdxf_tx_vils, "vils", "老孙",
				"男老、中、普通话");

		adapter.addkdxfpysListView(R.drawable.kdxf_tx_catherine, "catherine",
				"凯瑟琳", "女青、英（只能是英文）");
		adapter.addkdxfpysListView(R.drawable.kdxf_tx_henry, "henry", "亨利",
				"男青、英（只能是英文）");
		adapter.addkdxfpysListView(R.drawable.kdxf_tx_vimary, "vimary", "玛丽",
				"女青、英（只能是英文）");

		// Needed because the adapter's Vector is changed directly, and the ListView only re-reads
		// the count and rows after this notification.
		adapter.notifyDataSetChanged();
		// Hidden at once here; the closeloadshowpar(false) that the handler calls right after
		// posts a second hide one second later.
		loadshowFramelayout.setVisibility(View.GONE);

		Message message = new Message();
		message.what = MSG_LOADBK;
		load_handler.sendMessage(message);

	}

	private void load_Thread(final int tmp_lb) {

		// 加载动画
		closeloadshowpar(true);
		// The worker thread only posts one message; load_handler was created on the main thread,
		// so handleMessage, and with it the list fill and view changes, runs on the UI thread.
		// The thread's looper is quit before Looper.loop(), so loop() returns and the thread ends.
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				Message message = new Message();
				message.what = tmp_lb;
				load_handler.sendMessage(message);
				Looper.myLooper().quit();
				Looper.loop();
			}
		}).start();

	}

	// 显示或延时关闭进度条
	private void closeloadshowpar(boolean isshow) {
		// true shows the overlay at once. false posts the hide through a new Handler on the
		// calling thread, which is the UI thread for every caller here, 1000 ms later.
		if (isshow == true) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			Handler fflist_hand = new Handler();
			fflist_hand.postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}

	@Override
	protected void onResume() {
		// Set again on every resume so the shared static height matches this screen's dimension
		// before the pull layout is used.
		PullRefreshLayout.TOP_SHOW_HEIGHT = (int) getResources()
				.getDimensionPixelSize(R.dimen.photo_thum_120);
		super.onResume();
		// umeng
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// umeng
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Backs the ListView with a Vector of ListViewModel rows; callers add rows and must then call
	 * notifyDataSetChanged themselves, as getKdxfpyslist does.
	 */
	class SimpleAdapterPYS extends BaseAdapter {
		ViewHolder list_holder = null;
		private Context mContext;
		private Vector<ListViewModel> mModels = new Vector<ListViewModel>();

		public SimpleAdapterPYS(Context context) {
			mContext = context;
		}

		public final class ViewHolder {
			public ImageView vh_userlogo;
			public ImageView vh_arrow;
			public TextView vh_title;
			public TextView vh_content;
			public LinearLayout vh_lay;
		}

		/**
		 * Only appends, so positions follow the order of calls; the hlid string is what a tap
		 * later stores as qjzs_pysid.
		 */
		public void addkdxfpysListView(int list_model_isms, String list_model_hlid,
				String list_model_title, String list_model_remark) {
			ListViewModel newModel = new ListViewModel();
			newModel.list_model_isms = list_model_isms;
			newModel.list_model_title = list_model_title;
			newModel.list_model_remark = list_model_remark;
			newModel.list_model_hlid = list_model_hlid;
			mModels.add(newModel);
		}

		public void clean() {
			mModels.clear();
		}

		/**
		 * Removes by position; an index outside 0..size-1 throws from Vector.
		 */
		public void clear(int index) {
			mModels.remove(index);
		}

		public int getCount() {
			return mModels.size();
		}

		public Object getItem(int position) {
			// A position past the end gives null instead of throwing; a negative position still
			// throws from Vector.get.
			if (position >= getCount()) {
				return null;
			}
			return mModels.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int p, View convertView, ViewGroup parent) {
			// list_holder is a shared field reset on each call. A recycled row's holder comes from
			// its tag, which is set when the row is first inflated.
			list_holder = null;
			final ListViewModel model = mModels.get(p);

			if (convertView == null) {
				list_holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.city_list_item_6, null);

				list_holder.vh_lay = (LinearLayout) convertView
						.findViewById(R.id.lay_listitem6);
				list_holder.vh_userlogo = (ImageView) convertView
						.findViewById(R.id.img_listitem6_logo);
				list_holder.vh_title = (TextView) convertView
						.findViewById(R.id.img_listitem6_title);
				list_holder.vh_content = (TextView) convertView
						.findViewById(R.id.img_listitem6_content);
				list_holder.vh_arrow = (ImageView) convertView
						.findViewById(R.id.img_listitem6_arrow);
				convertView.setTag(list_holder);
			} else {
				list_holder = (ViewHolder) convertView.getTag();
			}

			// All three views are rebound on every call, because a recycled row still shows its
			// previous entry.
			list_holder.vh_userlogo.setImageResource(model.list_model_isms);
			list_holder.vh_title.setText(model.list_model_title);
			list_holder.vh_content.setText(model.list_model_remark);


			// 菜单区,合成主播
			list_holder.vh_lay.setOnClickListener(new View.OnClickListener() {

				// A new listener is set on each bind and captures this position's model, so a
				// recycled row never reports its old entry. Result -1 is RESULT_OK and is set only
				// when commit() succeeds; otherwise the caller gets the default RESULT_CANCELED.
				// The screen finishes either way.
				public void onClick(View v) {
					SharedPreferences spref_settings = getSharedPreferences(
							"tmp_create_qjmbzs", MODE_PRIVATE);
					SharedPreferences.Editor editor = spref_settings.edit();
					editor.putString("qjzs_pysid", model.list_model_hlid);
					editor.putString("qjzs_pysname", model.list_model_title);

					if (editor.commit()) {
						setResult(-1);
					}
					KdxfPYSList.this.finish();
				}
			});

			return convertView;
		}
	}

	private View mActionImage;
	private TextView mActionText, mTimeText;
	private View mProgress;
	private PullRefreshLayout mPullLayout;

	private Animation mRotateUpAnimation;
	private Animation mRotateDownAnimation;

	private static final int MSG_LOADING = 1;
	private static final int MSG_LOADED = 2;
	/**
	 * True from onSnapToTop until pull_dataloaded. While it is set, onPullOut and onPullIn leave
	 * the header alone, and a second snap does not restart loading.
	 */
	private boolean mInLoading = false;

	/**
	 * Created with the activity on the main thread, so it uses the main looper; MSG_LOADING only
	 * schedules MSG_LOADED one second later, and nothing is fetched in between.
	 */
	private Handler pull_mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOADING:
				sendEmptyMessageDelayed(MSG_LOADED, 1000);
				break;

			case MSG_LOADED:
				pull_dataloaded();
				break;
			}
		}
	};

	/**
	 * Data Loaded
	 */
	private void pull_dataloaded() {
		// The flag check makes a late or repeated MSG_LOADED do nothing. If the user is still
		// pulled past the threshold, the header shows note_pull_refresh with the up rotation, as
		// onPullOut does; otherwise it shows the pull-down note.
		if (mInLoading) {
			mInLoading = false;
			mPullLayout.setEnableStopInActionView(false);
			mPullLayout.hideActionView();
			mActionImage.setVisibility(View.VISIBLE);
			mProgress.setVisibility(View.GONE);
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

	/**
	 * Empty, so showing or hiding the header triggers nothing here.
	 */
	public void onHide() {
	}

	public void onShow() {
	}

	/**
	 * Flips the arrow when the pull crosses the threshold; this is skipped while loading, because
	 * the arrow is hidden then.
	 */
	public void onPullOut() {
		if (!mInLoading) {
			mActionText.setText(R.string.note_pull_refresh);
			mActionImage.clearAnimation();
			mActionImage.startAnimation(mRotateUpAnimation);
		}
	}

	public void onPullIn() {
		if (!mInLoading) {
			mActionText.setText(R.string.note_pull_down);
			mActionImage.clearAnimation();
			mActionImage.startAnimation(mRotateDownAnimation);
		}
	}

	/**
	 * Starts a load cycle: the header is held open and the progress view replaces the arrow until
	 * pull_dataloaded reverses each step.
	 */
	public void onSnapToTop() {
		if (!mInLoading) {
			mInLoading = true;
			mPullLayout.setEnableStopInActionView(true);
			mActionImage.clearAnimation();
			mActionImage.setVisibility(View.GONE);
			mProgress.setVisibility(View.VISIBLE);
			mActionText.setText(R.string.note_pull_loading);
			pull_mHandler.sendEmptyMessage(MSG_LOADING);
		}
	}

}
