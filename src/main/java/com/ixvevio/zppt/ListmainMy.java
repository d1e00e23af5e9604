/*
 * Shows three lists of the signed-in user's own posts (the bk, hd and rw lists), each with its own
 * ListView, ListMasterAdapter and paging counters, and switches between them with three tab
 * buttons. The center and right tabs appear only when the application's flag string contains
 * "|hd|" or "|rw|". Every load here goes through load_Thread, which fetches XML on a new thread
 * and posts a Message whose what code (1/3/7 first page, 2/4/8 next page, 5/6/9 delete)
 * load_handler turns, on the main thread, into a replace or append on the matching adapter.
 * Scrolling to the end of a list requests the next 20-row page, long-pressing an item offers a
 * delete dialog, and pulling down the PullRefreshLayout reloads whichever list is visible. onInit
 * must build the views and adapters before the load_Thread(1, ...) call at its end, because
 * load_handler writes into those adapters.
 */
package com.ixvevio.zppt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.tools.PullRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ListmainMy extends Activity implements PullRefreshLayout.OnPullListener, PullRefreshLayout.OnPullStateListener {
	/**
	 * The bk, hd and rw adapter/ListView pairs are created in onInit; load_handler fills each
	 * adapter only through the matching refresh method.
	 */
	ListMasterAdapter adapter_bk;
	ListView mListView_bk;
	ListMasterAdapter adapter_hd;
	ListView mListView_hd;
	ListMasterAdapter adapter_rw;
	ListView mListView_rw;	
	private Button btn_listmainmy_qh_left,btn_listmainmy_qh_center,btn_listmainmy_qh_right;
	/**
	 * Full-screen loading overlay inflated in onInit and shared by all three adapters;
	 * closeloadshowpar(true) shows it, and closeloadshowpar(false) hides it one second later.
	 */
	private View loadshowFramelayout = null; //Loading动画
	/**
	 * Copied from the application once in onInit; load_Thread fetches nothing while this is empty.
	 */
	String c_cur_tmp_user; //当前登录的用户
	/**
	 * Passed as the sort argument to every list fetch.
	 */
	private String c_cur_tmp_sort = ""; //模型显示的类型
	/**
	 * The pending delete target, stored by deluserlistselect because the dialog listener
	 * userdel_select and the worker thread read it after the dialog closes.
	 */
	private String tmp_curdelid = ""; //当前删除的id
	private int tmp_curdellb = 1; //当前删除的类别：1文章；2活动；3任务
	private int tmp_curdelyc = 0; //当前删除的应承：0无；1软推
	/**
	 * Written only by the worker threads started in load_Thread, which clear it before each fetch
	 * and then pass it in the message bundle.
	 */
	private String cur_tmp_returnxml = "";
	//////////百课//////////
	private int coefficient_bk = 1; // 系数
	/**
	 * End-of-view position that last triggered a page request, so repeated onScroll calls at the
	 * same position request the page only once.
	 */
	private int m_cur_listitem_bk = 0; // 当前用户停止的item
	/**
	 * Threshold for the next page request. Starting at 20, reaching a visible end of 20 raises it
	 * to 40 and requests page "2"; reaching 40 then requests page "3".
	 */
	private int m_cur_listitemcount_bk = 20;
	/**
	 * Copied from the application's c_pub_tmp_boolean after each parse; while true, scrolling
	 * requests no more pages. Load code 1 resets it.
	 */
	private boolean endOfAlbums_bk = false;
	//////////活动//////////
	private int i_hd_one = 1; //第一次加载信息
	private int coefficient_hd = 1; // 系数
	private int m_cur_listitem_hd = 0; // 当前用户停止的item
	private int m_cur_listitemcount_hd = 20;
	private boolean endOfAlbums_hd = false;	
	//////////任务//////////
	private int i_rw_one = 1; //第一次加载信息
	private int coefficient_rw = 1; // 系数
	private int m_cur_listitem_rw = 0; // 当前用户停止的item
	private int m_cur_listitemcount_rw = 20;
	private boolean endOfAlbums_rw = false;	
	/**
	 * 99 lies outside the load codes 1 to 9, so load_handler treats it only as "hide the overlay".
	 * Deletes that fail are switched to this code.
	 */
	private final int MSG_LOADBK = 99;
	/**
	 * Footer spinner shown when a next-page request starts and hidden by the refresh...next
	 * methods once that page is appended.
	 */
	RelativeLayout rlay_listmainmy_footer;
	private PullRefreshLayout mPullLayout;
	private View mProgress;
	private View mActionImage;
	private TextView mActionText;
	private TextView mTimeText;
	/**
	 * Arrow animations for the pull header: up when the pull passes the trigger point, down when
	 * it falls back.
	 */
	private Animation mRotateUpAnimation;
	private Animation mRotateDownAnimation;
	/**
	 * What codes for pull_mHandler; the other codes above belong to load_handler, a separate
	 * Handler.
	 */
	private final static int MSG_LOADING = 1;
	private final static int MSG_LOADED = 2;
	/**
	 * True from onSnapToTop until pull_dataloaded; while set, pull callbacks leave the header
	 * alone and no second refresh starts.
	 */
	private boolean mInLoading = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, so the title bar is removed first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.listmainmy);
		pubapplication.getInstance().addActivity(this);
		// 开启StrictMode检测
		if (Build.VERSION.SDK_INT > 10) {
			// On API levels above 10, disk and network access on the main thread is logged. Leaked
			// SQLite objects are logged and then kill the process, because of penaltyDeath.
			StrictMode
					.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
							.detectDiskReads().detectDiskWrites()
							.detectNetwork().penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
					.build());
		}
		// onInit looks up views, so it has to run after setContentView.
		onInit();
	}

	private void onInit() {
		// checktablecolumn is called only when the application has no current user. The user is
		// read after that call, so this screen uses whatever the call leaves in c_pub_cur_user.
		if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0)
			((pubapplication) getApplication()).checktablecolumn();
		this.c_cur_tmp_user = ((pubapplication) getApplication()).c_pub_cur_user;
		//Loading动画
		loadshowFramelayout = super.getLayoutInflater().inflate(
				R.layout.loadshow, null);
		// The overlay is added last to the root RelativeLayout at full size, so it covers the
		// screen when visible; it starts hidden.
		final RelativeLayout rlay_currentmain = (RelativeLayout) findViewById(R.id.listmainmy_RLayout);
		rlay_currentmain.addView(loadshowFramelayout, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);
		rlay_listmainmy_footer = (RelativeLayout) findViewById(R.id.rlay_listmainmy_footer);
		rlay_listmainmy_footer.setVisibility(RelativeLayout.GONE);
		btn_listmainmy_qh_left = (Button) findViewById(R.id.btn_listmainmy_qh_left);
		btn_listmainmy_qh_center = (Button) findViewById(R.id.btn_listmainmy_qh_center);
		btn_listmainmy_qh_right = (Button) findViewById(R.id.btn_listmainmy_qh_right);
		// The pipes around "hd" and "rw" make the substring test match a whole token. A hidden tab
		// means its list can never be shown or loaded from this screen.
		if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hd|") >= 0) {
			btn_listmainmy_qh_center.setVisibility(View.VISIBLE);

		} else {
			btn_listmainmy_qh_center.setVisibility(View.GONE);

		}
		if (((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|rw|") >= 0) {
			btn_listmainmy_qh_right.setVisibility(View.VISIBLE);

		} else {
			btn_listmainmy_qh_right.setVisibility(View.GONE);
		}
		// TOP_SHOW_HEIGHT is a static field of PullRefreshLayout, so it is set here and again in
		// onResume to this screen's dimension.
		PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(
				R.dimen.photo_thum_120);//刷新区高度
		mRotateUpAnimation = AnimationUtils.loadAnimation(this,
				R.anim.rotate_up);
		mRotateDownAnimation = AnimationUtils.loadAnimation(this,
				R.anim.rotate_down);
		mPullLayout = (PullRefreshLayout) findViewById(R.id.pull_container_listmainmy);
		mPullLayout.setOnActionPullListener(this);
		mPullLayout.setOnPullStateChangeListener(this);		
		mProgress = findViewById(android.R.id.progress);
		mActionImage = findViewById(android.R.id.icon);
		mActionText = (TextView) findViewById(R.id.pull_note);
		mTimeText = (TextView) findViewById(R.id.refresh_time);
		mActionText.setText(R.string.note_pull_down);		
		//返回
		ImageView img_listmainmy_return = (ImageView) findViewById(R.id.img_listmainmy_return);
		img_listmainmy_return.setOnClickListener(new ImageView.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		FrameLayout flay_listmainmy_hint = (FrameLayout) findViewById(R.id.flay_listmainmy_hint);
		ImageView img_listmainmy_hintdel = (ImageView) findViewById(R.id.img_listmainmy_hintdel);
		img_listmainmy_hintdel.setOnClickListener(new ImageView.OnClickListener() {
			public void onClick(View v) {
				flay_listmainmy_hint.setVisibility(View.GONE);
			}
		});		
		// Visibility 0 is View.VISIBLE and 8 is View.GONE. The bk list was already loaded in
		// onInit, so this tab only switches views and colors.
		btn_listmainmy_qh_left.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				mListView_bk.setVisibility(0);	
				mListView_hd.setVisibility(8);
				mListView_rw.setVisibility(8);
				btn_listmainmy_qh_left.setTextColor(Color.BLACK);
				btn_listmainmy_qh_left.setBackgroundResource(R.drawable.switch_left_effect);								
				btn_listmainmy_qh_center.setTextColor(Color.WHITE);
				btn_listmainmy_qh_center.setBackgroundResource(R.drawable.switch_right);
				btn_listmainmy_qh_right.setTextColor(Color.WHITE);
				btn_listmainmy_qh_right.setBackgroundResource(R.drawable.switch_right);

			}
		});
		// The first click fetches page 1 of the hd list with the overlay (show = 1); later clicks
		// only switch views.
		btn_listmainmy_qh_center.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if (i_hd_one == 1) {
					i_hd_one = 2;
					load_Thread(3, 1, c_cur_tmp_sort,"1");
				}					
				mListView_bk.setVisibility(8);	
				mListView_hd.setVisibility(0);
				mListView_rw.setVisibility(8);
				btn_listmainmy_qh_left.setTextColor(Color.WHITE);
				btn_listmainmy_qh_left.setBackgroundResource(R.drawable.switch_left);								
				btn_listmainmy_qh_center.setTextColor(Color.BLACK);
				btn_listmainmy_qh_center.setBackgroundResource(R.drawable.switch_right_effect);
				btn_listmainmy_qh_right.setTextColor(Color.WHITE);
				btn_listmainmy_qh_right.setBackgroundResource(R.drawable.switch_left);
					
			}
		});
		// Same lazy first load as the center tab, using load code 7 for the rw list.
		btn_listmainmy_qh_right.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if (i_rw_one == 1) {
					i_rw_one = 2;					
					load_Thread(7, 1, c_cur_tmp_sort,"1");						
				}					
				mListView_bk.setVisibility(8);	
				mListView_hd.setVisibility(8);
				mListView_rw.setVisibility(0);
				btn_listmainmy_qh_left.setTextColor(Color.WHITE);
				btn_listmainmy_qh_left.setBackgroundResource(R.drawable.switch_left);								
				btn_listmainmy_qh_center.setTextColor(Color.WHITE);
				btn_listmainmy_qh_center.setBackgroundResource(R.drawable.switch_left);
				btn_listmainmy_qh_right.setTextColor(Color.BLACK);
				btn_listmainmy_qh_right.setBackgroundResource(R.drawable.switch_right_effect);
					
			}
		});
		//百课
		mListView_bk = (ListView) findViewById(R.id.lview_listmainmy_bk);			
		// All three adapters get the same overlay view and the application's display metrics.
		adapter_bk = new ListMasterAdapter(null,this, mListView_bk, null,loadshowFramelayout, "",((pubapplication) getApplication()).c_pub_cur_displaymetrics,(pubapplication) getApplication());
		mListView_bk.setAdapter(adapter_bk);
		//列表事件
		mListView_bk.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Only items with list_model_sort 1 and a non-empty id open a page. The position check
			// skips a row at index getCount().
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				if (position != adapter_bk.getCount()) { // 判断是否是最后一项
					ListViewModel tempModel = (ListViewModel) adapter_bk.getItem(position);
					if (tempModel.list_model_id.length() > 0) {
						if (tempModel.list_model_sort == 1) {
							if (((pubapplication) getApplication()).isNetworkAvailable()) {
								closeloadshowpar(true);
								Intent intent = new Intent();
								intent.setClass(ListmainMy.this, coopwebmain.class);
								Bundle bundle = new Bundle();
								// The article domain falls back to c_pub_webdomain_m when empty.
								// With id "42", user "u1" and name_lm "X", c_cur_infoshowfs 1
								// gives "/wenzhang/info.asp?c_id=42&c_zid=u1&c_app=aX"; any other
								// value gives "/wenzhang/info_42_u1~aX.html". The user part is
								// left out when no one is logged in.
								String c_cur_url = ((pubapplication) getApplication()).c_cur_wzshow_domain;
								if (c_cur_url.length() == 0)
									c_cur_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
								String c_cur_id = tempModel.list_model_id;
								if (((pubapplication) getApplication()).c_cur_infoshowfs == 1) {
									c_cur_url += "/wenzhang/info.asp?c_id="			
												 + c_cur_id;
									if (c_cur_tmp_user.length() != 0)
										c_cur_url += "&c_zid=" + c_cur_tmp_user;
									c_cur_url += "&c_app=a" + getResources().getString(R.string.name_lm) ;
								} else {
									c_cur_url += "/wenzhang/info_"
												 + c_cur_id;
									if (c_cur_tmp_user.length() != 0)
										c_cur_url += "_" + c_cur_tmp_user;
									c_cur_url += "~a" + getResources().getString(R.string.name_lm) + ".html";
								}
								bundle.putString("c_cur_url", c_cur_url);
								//about user info
								bundle.putString("c_cur_user", tempModel.list_model_user);
								bundle.putString("c_cur_username", tempModel.list_model_username);
								bundle.putString("c_cur_userpic", tempModel.list_model_userpic);
								bundle.putString("c_cur_usersex", tempModel.list_model_usersex);
								bundle.putString("c_cur_area", tempModel.list_model_area);
								bundle.putString("c_cur_areaname", tempModel.list_model_areaname);
								bundle.putString("c_cur_wzgrade", "" + tempModel.list_model_desc);
								//about share info
								bundle.putInt("c_share", 1);
								bundle.putString("c_share_pic", tempModel.list_model_pic);
								// list_model_lb must be a decimal integer string, or
								// Integer.valueOf throws.
								bundle.putInt("c_share_sort", Integer.valueOf(tempModel.list_model_lb));
								bundle.putInt("c_share_ms", tempModel.list_model_isms);
								intent.putExtras(bundle);
								startActivity(intent); // 启动另一个Activity
								// The overlay shown before startActivity is hidden one second
								// later.
								closeloadshowpar(false);
							} else {
								((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
							}
						}
					}
				}
			}
		});
		//显示到位事件
		mListView_bk.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Pages are requested only when the visible end equals the current threshold exactly,
			// the list is not marked ended, this position has not already triggered a request, and
			// the network is up.
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				int lastItemPosition = firstVisibleItem + visibleItemCount;
				if (lastItemPosition > 0 && totalItemCount > 0) {
					if (lastItemPosition == m_cur_listitemcount_bk// 滑到末尾
							&& (!endOfAlbums_bk) && m_cur_listitem_bk != lastItemPosition
							&& ((pubapplication) getApplication()).isNetworkAvailable()) {
						m_cur_listitem_bk = lastItemPosition;
						rlay_listmainmy_footer.setVisibility(RelativeLayout.VISIBLE); //底部动画效果
						// The threshold and page number advance before the fetch returns, so a
						// quick second scroll to the same end does not repeat the request.
						m_cur_listitemcount_bk += 20;
						coefficient_bk = coefficient_bk + 1;
						load_Thread(2, 0, c_cur_tmp_sort, String.valueOf(coefficient_bk)); // 加载下一页
					}
				}
			}

			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
		});
		//长按事件
		mListView_bk.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			// Returning true consumes the long press, so the item click does not also fire. The
			// stored isms flag decides in deluserlistselect whether deletion is allowed.
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				ListViewModel tempModel = (ListViewModel) adapter_bk.getItem(position);
				if (tempModel.list_model_id.length() > 0) {
					deluserlistselect(tempModel.list_model_id,1,tempModel.list_model_isms);
				}
				return true;
			}
		});
		//活动
		mListView_hd = (ListView) findViewById(R.id.lview_listmainmy_hd);
		// The hd and rw lists start hidden; the tab buttons switch visibility among the three.
		mListView_hd.setVisibility(8);
		adapter_hd = new ListMasterAdapter(null,this, mListView_hd, null, loadshowFramelayout, "",((pubapplication) getApplication()).c_pub_cur_displaymetrics,(pubapplication) getApplication());
		mListView_hd.setAdapter(adapter_hd);
		//列表事件
		mListView_hd.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Same flow as the bk list but only for list_model_sort 2, using the hd domain and
			// "/huodong" paths. Area fields are sent empty and the grade as "0".
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				if (position != adapter_hd.getCount()) { // 判断是否是最后一项
					ListViewModel tempModel = (ListViewModel) adapter_hd.getItem(position);
					if (tempModel.list_model_id.length() > 0) {
						if (tempModel.list_model_sort == 2) {
							if (((pubapplication) getApplication()).isNetworkAvailable()) {
								closeloadshowpar(true);
								Intent intent = new Intent();
								intent.setClass(ListmainMy.this, coopwebmain.class);
								Bundle bundle = new Bundle();
								String c_cur_url = ((pubapplication) getApplication()).c_cur_hdshow_domain;
								if (c_cur_url.length() == 0)
									c_cur_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
								String c_cur_id = tempModel.list_model_id;
								if (((pubapplication) getApplication()).c_cur_infoshowfs == 1) {
									c_cur_url += "/huodong/info.asp?c_id=" + c_cur_id;
									if (c_cur_tmp_user.length() != 0)
										c_cur_url += "&c_zid=" + c_cur_tmp_user;
									c_cur_url += "&c_app=a" + getResources().getString(R.string.name_lm);
								} else {
									c_cur_url += "/huodong/info_" + c_cur_id;
									if (c_cur_tmp_user.length() != 0)
										c_cur_url += "_" + c_cur_tmp_user;
									c_cur_url += "~a" + getResources().getString(R.string.name_lm) + ".html";
								}
								bundle.putString("c_cur_url", c_cur_url);
								//about user info
								bundle.putString("c_cur_user", tempModel.list_model_user);
								bundle.putString("c_cur_username", tempModel.list_model_username);
								bundle.putString("c_cur_userpic", tempModel.list_model_userpic);
								bundle.putString("c_cur_usersex", tempModel.list_model_usersex);
								bundle.putString("c_cur_area", "");
								bundle.putString("c_cur_areaname", "");
								bundle.putString("c_cur_wzgrade", "0");
								//about share info
								bundle.putInt("c_share", 1);
								bundle.putString("c_share_pic", tempModel.list_model_pic);
								bundle.putInt("c_share_sort", Integer.valueOf(tempModel.list_model_lb));
								bundle.putInt("c_share_ms", tempModel.list_model_isms);
								intent.putExtras(bundle);
								startActivity(intent); // 启动另一个Activity
								closeloadshowpar(false);
							} else {
								((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
							}
						}
					}
				}
			}
		});
		//显示到位事件
		mListView_hd.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				int lastItemPosition = firstVisibleItem + visibleItemCount;
				if (lastItemPosition > 0 && totalItemCount > 0) {
					if (lastItemPosition == m_cur_listitemcount_hd// 滑到末尾
							&& (!endOfAlbums_hd) && m_cur_listitem_hd != lastItemPosition
							&& ((pubapplication) getApplication()).isNetworkAvailable()) {
						m_cur_listitem_hd = lastItemPosition;
						rlay_listmainmy_footer.setVisibility(RelativeLayout.VISIBLE); //底部动画效果
						m_cur_listitemcount_hd += 20;
						coefficient_hd = coefficient_hd + 1;
						load_Thread(4, 0, c_cur_tmp_sort, String.valueOf(coefficient_hd)); // 加载下一页
					}
				}
			}

			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
		});
		//长按事件
		mListView_hd.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				ListViewModel tempModel = (ListViewModel) adapter_hd.getItem(position);
				if (tempModel.list_model_id.length() > 0) {
					deluserlistselect(tempModel.list_model_id,2,tempModel.list_model_isms);
				}
				return true;
			}
		});
		//任务
		mListView_rw = (ListView) findViewById(R.id.lview_listmainmy_rw);
		mListView_rw.setVisibility(8);
		adapter_rw = new ListMasterAdapter(null,this, mListView_rw, null, loadshowFramelayout, "",((pubapplication) getApplication()).c_pub_cur_displaymetrics,(pubapplication) getApplication());
		mListView_rw.setAdapter(adapter_rw);
		//列表事件
		mListView_rw.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// rw items with sort 5 and a non-empty id only show the network message toast; no
				// page is opened from this list.
				if (position != adapter_rw.getCount()) { // 判断是否是最后一项
					ListViewModel tempModel = (ListViewModel) adapter_rw.getItem(position);
					if (tempModel.list_model_id.length() > 0) {
						if (tempModel.list_model_sort == 5) { 
							((pubapplication) getApplication()).showpubToast(
									getResources().getString(R.string.net_message));
						}
					}
				}
			}
		});
		//显示到位事件
		mListView_rw.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Same paging rule as the bk list, with load code 8 for the next rw page.
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				int lastItemPosition = firstVisibleItem + visibleItemCount;
				if (lastItemPosition > 0 && totalItemCount > 0) {
					if (lastItemPosition == m_cur_listitemcount_rw// 滑到末尾
							&& (!endOfAlbums_rw) && m_cur_listitem_rw != lastItemPosition
							&& ((pubapplication) getApplication()).isNetworkAvailable()) {
						m_cur_listitem_rw = lastItemPosition;
						rlay_listmainmy_footer.setVisibility(RelativeLayout.VISIBLE); //底部动画效果
						m_cur_listitemcount_rw += 20;
						coefficient_rw = coefficient_rw + 1;
						load_Thread(8, 0, c_cur_tmp_sort, String.valueOf(coefficient_rw)); // 加载下一页
					}
				}
			}

			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
		});		
		//长按事件
		mListView_rw.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			// An rw item can be deleted only when list_model_isfs equals "0", ignoring case; it
			// then goes through deletion as category 3 with flag 0. Any other value shows a "task
			// already reviewed, cannot delete" toast.
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				ListViewModel tempModel = (ListViewModel) adapter_rw.getItem(position);
				if (tempModel.list_model_id.length() > 0) {
					if (tempModel.list_model_isfs.equalsIgnoreCase("0")) {
						deluserlistselect(tempModel.list_model_id,3,0);
					}else{
						((pubapplication) getApplication()).showpubToast("任务已经审核，不能删除！");	
					}
				}
				return true;
			}
		});
		//读取百课
		load_Thread(1, 1, "","1");
	}

	//百课异步
	private void refreshbklistview(String c_xml) {
		// Called by load_handler for code 1 on the main thread. Clearing the adapter and resetting
		// paging to page 1 and threshold 20 first keeps the counters in step with the fresh list.
		adapter_bk.clean(); // 清空列表
		//重置
		coefficient_bk = 1;
		m_cur_listitem_bk = 0; 
		m_cur_listitemcount_bk = 20;
		((pubapplication) getApplication()).webbaikedatatoxml(c_xml, "20", 3, adapter_bk);
		// webbaikedatatoxml leaves the end-of-data result in the shared c_pub_tmp_boolean, so it
		// has to be read right after the parse.
		endOfAlbums_bk = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter_bk.notifyDataSetChanged();
		loadshowFramelayout.setVisibility(View.GONE);
		// Sending code 99 to load_handler hides the overlay through closeloadshowpar(false), one
		// second later.
		Message msg5 = new Message();
		msg5.what = MSG_LOADBK;	
		load_handler.sendMessage(msg5);
		return;
	}
	
	/**
	 * Next-page path for code 2: appends to the existing rows without clearing them or resetting
	 * counters, then hides the footer instead of the overlay.
	 */
	private void refreshbknextlistview(String c_xml) {
		((pubapplication) getApplication()).webbaikedatatoxml(c_xml,"20",3,adapter_bk);
		endOfAlbums_bk = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter_bk.notifyDataSetChanged();
		rlay_listmainmy_footer.setVisibility(RelativeLayout.GONE);
		return;
	}
	//活动异步
	private void refreshhdlistview(String c_xml) {
		// hd version of the first-page refresh (code 3), parsed by webhuodongdatatoxml.
		adapter_hd.clean(); // 清空列表
		//重置
		coefficient_hd = 1;
		m_cur_listitem_hd = 0; 
		m_cur_listitemcount_hd = 20;
		((pubapplication) getApplication()).webhuodongdatatoxml(c_xml, "20", 3, adapter_hd);
		endOfAlbums_hd = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter_hd.notifyDataSetChanged();
		loadshowFramelayout.setVisibility(View.GONE);	
		Message msg5 = new Message();
		msg5.what = MSG_LOADBK;	
		load_handler.sendMessage(msg5);
		return;
	}

	private void refreshhdnextlistview(String c_xml) {
		((pubapplication) getApplication()).webhuodongdatatoxml(c_xml,"20",3,adapter_hd);
		endOfAlbums_hd = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter_hd.notifyDataSetChanged();
		rlay_listmainmy_footer.setVisibility(RelativeLayout.GONE);
		return;
	}
	//任务异步
	private void refreshrwlistview(String c_xml) {
		// rw version of the first-page refresh (code 7), parsed by webrenwudatatoxml.
		adapter_rw.clean(); // 清空列表
		//重置
		coefficient_rw = 1;
		m_cur_listitem_rw = 0; 
		m_cur_listitemcount_rw = 20;
		((pubapplication) getApplication()).webrenwudatatoxml(c_xml, "20", 3, adapter_rw);
		endOfAlbums_rw = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter_rw.notifyDataSetChanged();
		loadshowFramelayout.setVisibility(View.GONE);	
		Message msg5 = new Message();
		msg5.what = MSG_LOADBK;	
		load_handler.sendMessage(msg5);
		return;
	}

	private void refreshrwnextlistview(String c_xml) {
		((pubapplication) getApplication()).webrenwudatatoxml(c_xml,"20",3,adapter_rw);
		endOfAlbums_rw = ((pubapplication) getApplication()).c_pub_tmp_boolean;
		adapter_rw.notifyDataSetChanged();
		rlay_listmainmy_footer.setVisibility(RelativeLayout.GONE);
		return;
	}	
	//删除个人信息
	private boolean deluserlistdata(String c_lb,String c_uid,String c_id){
		// Runs on a load_Thread worker for codes 5, 6 and 9. It returns true only when the
		// server's reply body is exactly "1"; thrown exceptions are swallowed and leave c_bz
		// empty, so they return false.
		String c_bz = "";
		try{
			// The c_ac token is the MD5 helper's hash of a fixed prefix, the category and
			// GetNowDate(1); the same date goes in c_acdate, so the server can recompute the
			// token.
			String c_ac = MD5.lowMD5("ixvevio_delpuddata_"+c_lb+((pubapplication) getApplication()).GetNowDate(1));
			Map<String, String> params = new HashMap<String, String>();
			params.put("c_lb", c_lb);
			params.put("c_uid", c_uid);
			params.put("c_id", c_id);
			params.put("c_ac", c_ac);
			params.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
			String c_cur_url = "";
			// Category "3" is posted to the article domain and every other category to the hd
			// domain; either falls back to c_pub_webdomain_m.
			if (c_lb.equalsIgnoreCase("3"))
				c_cur_url = ((pubapplication) getApplication()).c_cur_wzshow_domain;
			else
				c_cur_url = ((pubapplication) getApplication()).c_cur_hdshow_domain;
			if (c_cur_url.length() == 0)
				c_cur_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
			String ghtml = pubfunc.sendPostRequest((c_cur_url+((pubapplication) getApplication()).c_del_pubdata_m_url), params, "utf-8", 6);
			// The "http_error_400" reply gets the load-error toast; any other reply except "1"
			// gets the delete-failed toast.
			if (ghtml.equalsIgnoreCase("http_error_400"))
				((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_loaderror));
			else if (ghtml.equalsIgnoreCase("1")) {
				c_bz = "1";
			}else{
				//处理错误
				((pubapplication) getApplication()).showpubToast("对不起，删除失败1！");				
			}
		}catch(Exception e){
			
		}
		// After a successful delete, the visible list is fetched again from page 1. The worker's
		// own message then has no matching case in load_handler, so it changes nothing.
		if (c_bz.equalsIgnoreCase("1")){
			//重新刷新列表
			if (mListView_bk.getVisibility() == View.VISIBLE) {
				load_Thread(1, 1, c_cur_tmp_sort,"1");
			} else if (mListView_hd.getVisibility() == View.VISIBLE) {
				load_Thread(3, 1, c_cur_tmp_sort,"1");					
			} else {
				load_Thread(7, 1, c_cur_tmp_sort,"1");
			}
			
			return true;
		}else{
			return false;
		}
	}
	
	//删除个人对话框
	private void deluserlistselect(String c_curdelid,int c_curdellb,int c_curdelyc){
		// The id, category and flag are kept in fields because the dialog listener reads them
		// after this method returns. A flag of 1 stops here with a toast and shows no dialog.
		this.tmp_curdelid = c_curdelid;
		this.tmp_curdellb = c_curdellb;
		this.tmp_curdelyc = c_curdelyc;
		if (this.tmp_curdelyc == 1) {
			((pubapplication) getApplication()).showpubToast("对不起，软文推广有偿文章不能直接删除，否则积分将不会退还。\n如要删除请联系QQ咨询：123456789");	
			return;
		}
		// A one-item list labelled by category (2, 3, otherwise article); clicking it reaches
		// userdel_select with which = 0.
		String items[] = { this.tmp_curdellb == 2?"删除活动":(this.tmp_curdellb == 3?"删除任务":"删除文章")};
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_menu_more)
				.setTitle(R.string.app_name)
				.setItems(items, userdel_select)
				.setNegativeButton(R.string.quxiao_btn,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 取消
					}
				}).create().show();				
	}
	/**
	 * Handles the single dialog item. It rechecks the application's current user rather than
	 * c_cur_tmp_user, and maps category 1 to load code 5, 2 to 6 and anything else to 9.
	 */
	android.content.DialogInterface.OnClickListener userdel_select = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			if (which == 0) {				
				if (((pubapplication) getApplication()).c_pub_cur_user.length() != 0) {
					if (tmp_curdellb == 1)
						//文章
						load_Thread(5, 1, "","1");
					else if (tmp_curdellb == 2)
						//活动
						load_Thread(6, 1, "","1");
					else
						//任务
						load_Thread(9, 1, "","1");
				} else {
					((pubapplication) getApplication())
					.showpubToast("您还没有登陆，不能删除！");
				}
			}
		}
	};
	//调用网页
	private void callopenweb(String c_cur_url,int c_zoom,int c_share, 
			String c_share_url,String c_share_name,String c_share_text,int c_share_sort){
		// Opens webmain with the zoom and share extras when the network is up; otherwise it shows
		// the network toast.
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			closeloadshowpar(true);
			Intent intent = new Intent();
			intent.setClass(ListmainMy.this, webmain.class);
			Bundle bundle = new Bundle();
			bundle.putInt("c_zoom", c_zoom);
			bundle.putInt("c_share", c_share);
			bundle.putString("c_cur_url",c_cur_url);						
			bundle.putString("c_share_url", c_share_url);
			bundle.putString("c_share_name", c_share_name);
			bundle.putString("c_share_text", c_share_text);
			intent.putExtras(bundle);
			startActivity(intent); // 启动另一个Activity
			closeloadshowpar(false);
		} else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}	
	/**
	 * Created as a field while the Activity is constructed on the main thread, so handleMessage
	 * runs there and may touch views. Codes 1/3/7 replace a list, 2/4/8 append, and 99 hides the
	 * overlay.
	 */
	private Handler load_handler = new Handler() {
		public void handleMessage(Message msg) {
			// The new Bundle is replaced by msg.getData() in each case that uses it.
			Bundle datab = new Bundle();
			switch (msg.what) {			
			case 1:
				datab = msg.getData();
				String msg_a = datab.getString("msg_a");
				refreshbklistview(msg_a);
				break;
			case 2:
				datab = msg.getData();
				msg_a = datab.getString("msg_a");
				refreshbknextlistview(msg_a);
				break;
			case 3:
				datab = msg.getData();
				msg_a = datab.getString("msg_a");
				refreshhdlistview(msg_a);
				break;
			case 4:
				datab = msg.getData();
				msg_a = datab.getString("msg_a");
				refreshhdnextlistview(msg_a);
				break;
			case 7:
				datab = msg.getData();
				msg_a = datab.getString("msg_a");
				refreshrwlistview(msg_a);
				break;
			case 8:
				datab = msg.getData();
				msg_a = datab.getString("msg_a");
				refreshrwnextlistview(msg_a);
				break;
			case MSG_LOADBK:
				closeloadshowpar(false);//关闭加载动画
				break;
			}
		}
	};

	/**
	 * Load codes: 1/3/7 fetch page 1 of bk/hd/rw, 2/4/8 fetch page tmp_page, 5/6/9 delete
	 * tmp_curdelid. Without a network or a logged-in user it only shows a toast. show 1 displays
	 * the overlay first.
	 */
	private void load_Thread(final int tmp_lb, final int show,
			final String tmp_sort, final String tmp_page) {
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			if (c_cur_tmp_user.length() > 0) {
				cur_tmp_returnxml = "";
				if (show == 1)
					closeloadshowpar(true);
				//重置
				if (tmp_lb == 1)
					endOfAlbums_bk = false;
				if (tmp_lb == 3)
					endOfAlbums_hd = false;
				if (tmp_lb == 7)
					endOfAlbums_rw = false;
				new Thread(new Runnable() {
					public void run() {
						// Looper.prepare gives this worker a message queue, which Android needs
						// before a Handler is created on the thread. Calling quit before loop
						// makes loop return at once, so the thread ends.
						Looper.prepare();
						Message msg = new Message();
						// what starts as the load code so load_handler picks the matching refresh;
						// a failed delete changes it to 99.
						msg.what = tmp_lb;
						Bundle data = new Bundle();
						switch (tmp_lb) {
						case 1:
						case 2:
							//百课
							cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("17",tmp_sort,c_cur_tmp_user,"","","","1","","","20",tmp_page,0,"","");
							// An empty reply gets one retry of the same call with "1" as the
							// thirteenth argument; the hd and rw cases below do the same.
							if (cur_tmp_returnxml.length() < 1)
								cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("17",tmp_sort,c_cur_tmp_user,"","","","1","","","20",tmp_page,0,"1","");
							data.putString("msg_a", cur_tmp_returnxml);
							msg.setData(data);
							break;
						case 3:
						case 4:
							//活动
							cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("19",tmp_sort,c_cur_tmp_user,"","","","1","","","20",tmp_page,0,"","");
							if (cur_tmp_returnxml.length() < 1)
								cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("19",tmp_sort,c_cur_tmp_user,"","","","1","","","20",tmp_page,0,"1","");
							data.putString("msg_a", cur_tmp_returnxml);
							msg.setData(data);
							break;
							
						case 7:
						case 8:
							// 任务 
							cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("24",tmp_sort,c_cur_tmp_user,"","","","1","","","20",tmp_page,0,"","");
							if (cur_tmp_returnxml.length() < 1)
								cur_tmp_returnxml = ((pubapplication) getApplication()).readwebbaikedata("24",tmp_sort,c_cur_tmp_user,"","","","1","","","20",tmp_page,0,"1","");
							data.putString("msg_a", cur_tmp_returnxml);
							msg.setData(data);
							break;
						case 5:
							//删除文章
							if (!deluserlistdata("3",((pubapplication) getApplication()).c_pub_cur_user,tmp_curdelid)){
								msg.what = MSG_LOADBK;
								((pubapplication) getApplication()).showpubToast("删除失败！可能无法链接服务器。");
							}
							break;
						case 6:
							//删除活动
							if (!deluserlistdata("4",((pubapplication) getApplication()).c_pub_cur_user,tmp_curdelid)){
								msg.what = MSG_LOADBK;
								((pubapplication) getApplication()).showpubToast("删除失败！可能无法链接服务器。");
							}
							break;
						case 9:
							//删除任务
							if (!deluserlistdata("5",((pubapplication) getApplication()).c_pub_cur_user,tmp_curdelid)){
								msg.what = MSG_LOADBK;
								((pubapplication) getApplication()).showpubToast("删除失败！可能无法链接服务器。");
							}
							break;
						}
						// The message is sent in every case. On a successful delete it carries
						// code 5, 6 or 9, for which load_handler does nothing.
						load_handler.sendMessage(msg);
						Looper.myLooper().quit();
						Looper.loop();
					}
				}).start();
			} else {
				((pubapplication) getApplication()).showpubToast("您还没有登陆！不能读取您发布的数据！");
			}
		} else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}

	/**
	 * Shows the overlay at once. Hiding is delayed one second through a Handler created on the
	 * calling thread.
	 */
	private void closeloadshowpar(boolean bshow) {
		if (bshow) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}
	@Override
	protected void onResume() {
		// Reset because TOP_SHOW_HEIGHT is static.
		PullRefreshLayout.TOP_SHOW_HEIGHT = getResources().getDimensionPixelSize(
				R.dimen.photo_thum_120);//刷新区高度
		// c_cur_baike_add set to 1, 2 or 3 in the application requests a reload, but only when the
		// matching list is the visible one. It is cleared to 0 before reloading so the reload
		// happens once. The bk reload runs without the overlay (show 0), the others with it.
		if (mListView_bk.getVisibility() == View.VISIBLE) {
			if (((pubapplication) getApplication()).c_cur_baike_add == 1) {
				((pubapplication) getApplication()).c_cur_baike_add = 0;
				load_Thread(1, 0, c_cur_tmp_sort,"1");
			}
		} else if (mListView_hd.getVisibility() == View.VISIBLE) {
			if (((pubapplication) getApplication()).c_cur_baike_add == 2) {
				((pubapplication) getApplication()).c_cur_baike_add = 0;
				load_Thread(3, 1, c_cur_tmp_sort,"1");
			}
		} else {
			if (((pubapplication) getApplication()).c_cur_baike_add == 3) {
				((pubapplication) getApplication()).c_cur_baike_add = 0;
				load_Thread(7, 1, c_cur_tmp_sort,"1");
			}
		}
		super.onResume();
		// Resume and pause are both reported to the Umeng analytics agent.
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
	//刷新
	@Override
	public void onHide() {

	}

	/**
	 * onHide and onShow are required by OnPullStateListener and do nothing here.
	 */
	@Override
	public void onShow() {

	}
	/**
	 * Runs from MSG_LOADED one second after a pull refresh starts, whether or not the fetch has
	 * returned. It clears mInLoading and restores the arrow, the text for the current pull state
	 * and the update time.
	 */
	private void pull_dataloaded() {
		if (mInLoading) {
			mInLoading = false;
			mPullLayout.setEnableStopInActionView(false);
			mPullLayout.hideActionView();
			mActionImage.setVisibility(View.VISIBLE);
			mProgress.setVisibility(View.GONE);
			// 根据是否是上拉状态设置文本
			if (mPullLayout.isPullOut()) {
				mActionText.setText(R.string.note_pull_refresh);
				mActionImage.clearAnimation();
				mActionImage.startAnimation(mRotateUpAnimation);
			} else {
				mActionText.setText(R.string.note_pull_down);
			}
			// 更新时间
			mTimeText.setText(getString(R.string.note_update_at,
					((pubapplication) getApplication()).GetNowDate(2)));
		}
	}

	/**
	 * The pull passed the trigger point: the text changes to "release to refresh" and the arrow
	 * rotates up, unless a refresh is running.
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
	 * The pull fell back below the trigger point: the text and arrow return to the pull-down
	 * state.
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
	 * Starts a refresh only when none is running. The header then stays open, showing the progress
	 * view, until pull_dataloaded.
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
			pull_mHandler.sendEmptyMessage(MSG_LOADING);
		}
	}

	/**
	 * MSG_LOADING reloads page 1 of the visible list with the overlay, then schedules MSG_LOADED
	 * one second later to close the header.
	 */
	private Handler pull_mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOADING: {
				//刷新信息
				if (mListView_bk.getVisibility() == View.VISIBLE) {
					load_Thread(1, 1, c_cur_tmp_sort,"1");
				} else if (mListView_hd.getVisibility() == View.VISIBLE) {
					load_Thread(3, 1, c_cur_tmp_sort,"1");					
				} else {
					load_Thread(7, 1, c_cur_tmp_sort,"1");
				}							
				sendEmptyMessageDelayed(MSG_LOADED, 1000);
				break;
			}
			case MSG_LOADED:
				pull_dataloaded();
				break;
			}
		}
	};
}
