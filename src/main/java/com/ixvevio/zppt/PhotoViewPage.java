/*
 * Shows one or more photos in a full-screen swipeable pager, with a caption, up to twenty
 * indicator dots and a bottom panel for sharing, saving, following and commenting. onCreate reads
 * the Intent extras, onInit finds the views and wires the buttons, and getPageList builds two
 * parallel lists of paths and captions that feed PhotoPageAdapter and PhotoPageChangeListener. The
 * listener keeps c_cur_pic and c_cur_text on the visible page, and the share and save actions read
 * those fields. Background tasks go through load_Thread, which runs the work on a new thread and
 * then posts a Message to load_handler on the main thread to hide the loading overlay. tmp_pl_flag
 * decides whether closing the page returns RESULT_OK.
 */
package com.ixvevio.zppt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixvevio.zppt.tools.MMAlert;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoViewPage extends FragmentActivity {

	private ViewPager mViewPager;
	private PhotoPageAdapter mAdapter;
	/**
	 * Twenty fixed indicator dots, one per page position. getPageList makes them visible and
	 * onPageSelected swaps their focused and unfocused drawables, so a gallery longer than twenty
	 * pages has no dot for pages 20 and up.
	 */
	private ImageView mPage0;
	private ImageView mPage1;
	private ImageView mPage2;
	private ImageView mPage3;
	private ImageView mPage4;
	private ImageView mPage5;
	private ImageView mPage6;
	private ImageView mPage7;
	private ImageView mPage8;
	private ImageView mPage9;
	private ImageView mPage10;
	private ImageView mPage11;
	private ImageView mPage12;
	private ImageView mPage13;
	private ImageView mPage14;
	private ImageView mPage15;
	private ImageView mPage16;
	private ImageView mPage17;
	private ImageView mPage18;
	private ImageView mPage19;
	private Bitmap mPageBitmap;
	private LinearLayout lay_photoviewpage_pl, lay_photoviewpage_btnpl,
			lay_photoviewpage_send, lay_photoviewpage_btngz,
			lay_photoviewpage_btnsave;
	private EditText txt_photoviewpage_msg;
	TextView txt_photoviewpage_text;

	private String tmp_savepath = "";
	private IWXAPI weixin_api; // 微信分享控件

	private String c_cur_pic = "", c_cur_text = "", c_cur_tag = "",
			c_cur_linkid = "", c_cur_link_uid = "";
	/**
	 * c_cur_sort comes from the c_ly extra and decides which controls onInit shows (values 0, 3, 4
	 * and 5 are handled). tmp_pic_fs comes from c_fs and picks the image loader in the adapter,
	 * with 1 meaning ImageManager2. tmp_pl_flag becomes 1 once a comment result arrives, and from
	 * then on closing the page reports RESULT_OK.
	 */
	private int c_cur_sort = 0, tmp_pic_fs = 1, tmp_pl_flag = 0;
	private String c_cur_plnum = "";
	private String c_cur_array_pic[] = null;
	/**
	 * Position in the filtered page list, applied with setCurrentItem at the end of onCreate.
	 */
	private int c_cur_item = 0;
	InputMethodManager tmp_cur_imm;
	private String cur_tmp_returnxml = "", c_cur_pagenum = "20";// 每页显示总记录数

	// 准备图片
	List<String> m_pagelist_pic = new ArrayList<String>();
	/**
	 * Parallel to m_pagelist_pic: entry i is the caption for page i. Both lists are rebuilt
	 * together in getPageList and read together in onPageSelected.
	 */
	List<String> m_pagelist_title = new ArrayList<String>();

	@SuppressWarnings("static-access")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoviewpage);
		pubapplication.getInstance().addActivity(PhotoViewPage.this);
		// This thread policy applies to the main thread, and disk or network access on it is only
		// logged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build();
		StrictMode.setThreadPolicy(policy);

		// This VM policy logs a leaked, unclosed SQLite object and then kills the process
		// (penaltyDeath).
		StrictMode.VmPolicy vmp = new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
				.build();
		StrictMode.setVmPolicy(vmp);

		// getExtras and the c_pic string are dereferenced without null checks, so callers must
		// always supply extras that include c_pic.
		Bundle extras = getIntent().getExtras();
		c_cur_array_pic = extras.getStringArray("c_array_pic");
		c_cur_pic = extras.getString("c_pic");
		c_cur_text = extras.getString("c_text");
		c_cur_tag = extras.getString("c_tag");
		c_cur_item = extras.getInt("c_item");
		c_cur_linkid = extras.getString("c_id");
		c_cur_link_uid = extras.getString("c_uid");
		c_cur_plnum = extras.getString("c_plnum");
		c_cur_sort = extras.getInt("c_ly");
		tmp_pic_fs = extras.getInt("c_fs");
		// Example: c_pic "" with c_array_pic {"a.jpg","b.jpg"} makes a.jpg the current picture
		// used by share and save.
		if (c_cur_pic.length() == 0 && this.c_cur_array_pic != null)
			c_cur_pic = this.c_cur_array_pic[0]; // 多照片时取第一幅

		// onInit must run before getPageList, because getPageList writes to the caption view and
		// the indicator dots that onInit looks up.
		onInit();
		mViewPager = (ViewPager) findViewById(R.id.view_photoviewpage_page);
		mViewPager.setOnPageChangeListener(new PhotoPageChangeListener());
		mAdapter = new PhotoPageAdapter(PhotoViewPage.this, getPageList());
		// Posts a main-thread hide of the loading overlay after 1000 ms; onInit has already left
		// the overlay GONE.
		closeloadshowpar(false, 1000);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(c_cur_item);
	}

	private View loadshowFramelayout = null;

	/**
	 * Looks up the views, attaches the loading overlay, sets the click handlers and adjusts
	 * control visibility from c_cur_sort. It only wires things up; no image is loaded here.
	 */
	private void onInit() {

		weixin_api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
		// The overlay is added over the whole root layout with -1, -1 (MATCH_PARENT in both
		// directions). It stays GONE until closeloadshowpar(true, …) shows it.
		loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow,
				null);
		RelativeLayout frameLayout = (RelativeLayout) findViewById(R.id.lay_photoviewpage);
		frameLayout.addView(loadshowFramelayout, -1, -1);
		loadshowFramelayout.setVisibility(View.GONE);

		lay_photoviewpage_pl=((LinearLayout) findViewById(R.id.lay_photoviewpage_pl));
		lay_photoviewpage_btnpl=((LinearLayout) findViewById(R.id.lay_photoviewpage_btnpl));
		lay_photoviewpage_btngz=((LinearLayout) findViewById(R.id.lay_photoviewpage_btngz));
		lay_photoviewpage_btnsave=((LinearLayout) findViewById(R.id.lay_photoviewpage_btnsave));
		lay_photoviewpage_send=((LinearLayout) findViewById(R.id.lay_photoviewpage_send));
		lay_photoviewpage_send.setVisibility(View.GONE);
 
		txt_photoviewpage_msg=((EditText) findViewById(R.id.txt_photoviewpage_msg));
		txt_photoviewpage_text=((TextView) findViewById(R.id.txt_photoviewpage_text));

		mPage0 = (ImageView) findViewById(R.id.img_photoviewpage_page0);
		mPage1 = (ImageView) findViewById(R.id.img_photoviewpage_page1);
		mPage2 = (ImageView) findViewById(R.id.img_photoviewpage_page2);
		mPage3 = (ImageView) findViewById(R.id.img_photoviewpage_page3);
		mPage4 = (ImageView) findViewById(R.id.img_photoviewpage_page4);
		mPage5 = (ImageView) findViewById(R.id.img_photoviewpage_page5);
		mPage6 = (ImageView) findViewById(R.id.img_photoviewpage_page6);
		mPage7 = (ImageView) findViewById(R.id.img_photoviewpage_page7);
		mPage8 = (ImageView) findViewById(R.id.img_photoviewpage_page8);
		mPage9 = (ImageView) findViewById(R.id.img_photoviewpage_page9);
		mPage10 = (ImageView) findViewById(R.id.img_photoviewpage_page10);
		mPage11 = (ImageView) findViewById(R.id.img_photoviewpage_page11);
		mPage12 = (ImageView) findViewById(R.id.img_photoviewpage_page12);
		mPage13 = (ImageView) findViewById(R.id.img_photoviewpage_page13);
		mPage14 = (ImageView) findViewById(R.id.img_photoviewpage_page14);
		mPage15 = (ImageView) findViewById(R.id.img_photoviewpage_page15);
		mPage16 = (ImageView) findViewById(R.id.img_photoviewpage_page16);
		mPage17 = (ImageView) findViewById(R.id.img_photoviewpage_page17);
		mPage18 = (ImageView) findViewById(R.id.img_photoviewpage_page18);
		mPage19 = (ImageView) findViewById(R.id.img_photoviewpage_page19);

		tmp_cur_imm = (InputMethodManager) getApplicationContext()
				.getSystemService(INPUT_METHOD_SERVICE); // 输入法管理器

		LinearLayout lay_photoviewpage_top=((LinearLayout) findViewById(R.id.lay_photoviewpage_top));
		TextView txt_photoviewpage_hint = ((TextView) findViewById(R.id.txt_photoviewpage_hint));
		txt_photoviewpage_hint.setVisibility(View.GONE);
		// Sort 5 hides the top bar and the comment panel and shows the hint text in their place.
		if(this.c_cur_sort==5){
			lay_photoviewpage_top.setVisibility(View.INVISIBLE);
			lay_photoviewpage_pl.setVisibility(View.INVISIBLE);
			txt_photoviewpage_hint.setVisibility(View.VISIBLE);
			txt_photoviewpage_hint.setText("提示：图中的二维码不是您的二维码，请不要截图；\n　　　点击一键转发按钮后会自动替换成您的二维码。");
		}
		
		((ImageView) findViewById(R.id.btn_photoviewpage_return))
				.setOnClickListener(new View.OnClickListener() {
					// The result is RESULT_OK only after a comment has been posted (tmp_pl_flag
					// 1); otherwise the default canceled result stays.
					public void onClick(View v) {
						if (tmp_pl_flag == 1)
							PhotoViewPage.this.setResult(RESULT_OK);
						finish();
					}
				});
 
		RelativeLayout ray_photoviewpage_share = ((RelativeLayout) findViewById(R.id.ray_photoviewpage_share));
		if (this.c_cur_sort == 4){
			ray_photoviewpage_share.setVisibility(View.INVISIBLE);
		}
		ray_photoviewpage_share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Choices 0 and 1 are passed on as the index to the pubapplication send helpers,
				// choice 2 opens the social share panel, and any other index does nothing.
				MMAlert.showAlert(PhotoViewPage.this,
						getString(R.string.send_share),
						getResources().getStringArray(R.array.send_share_item3),
						null, new MMAlert.OnAlertSelectId() {
							public void onClick(int whichButton) {
								if (whichButton == 0 || whichButton == 1) {
									String fp = c_cur_pic;
									// A path containing the application's pub_cur_sdcard string
									// goes to weixin_pubtobdimgsend; any other path goes to
									// weixin_pubtoimgsend.
									if (fp.indexOf(((pubapplication) getApplication()).pub_cur_sdcard ) >= 0)
										((pubapplication) getApplication())
												.weixin_pubtobdimgsend(
														weixin_api, fp, null,
														whichButton);
									else
										((pubapplication) getApplication())
												.weixin_pubtoimgsend(
														weixin_api, fp,
														whichButton);
								} else if (whichButton == 2)
									readumengshare();
							}
						});
			}
		});
		lay_photoviewpage_btnpl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An empty c_pub_cur_user means no one is logged in, so the login screen opens
				// instead of the comment box. The follow and send buttons use the same check.
				if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
					Intent intent = new Intent();
					intent.setClass(PhotoViewPage.this, UserLogin.class);
					startActivity(intent);
				} else {
					lay_photoviewpage_pl.setVisibility(View.GONE);
					lay_photoviewpage_send.setVisibility(View.VISIBLE);
				}
			}
		});
		lay_photoviewpage_btngz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
					Intent intent = new Intent();
					intent.setClass(PhotoViewPage.this, UserLogin.class);
					startActivity(intent);
				} else {
					// Runs task 2 with show_mode 1, so the loading overlay is not shown first.
					load_Thread(2, 1);
				}
			}
		});

		lay_photoviewpage_btnsave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Task 3 saves the current picture on the worker thread; show_mode 1 leaves the
				// overlay hidden.
				load_Thread(3, 1);
			}
		});
		((Button) findViewById(R.id.btn_photoviewpage_send))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (((pubapplication) getApplication()).c_pub_cur_user
								.length() == 0) {
							Intent intent = new Intent();
							intent.setClass(PhotoViewPage.this, UserLogin.class);
							startActivity(intent);
						} else {
							// Empty text only shows a toast, and no task starts.
							if (txt_photoviewpage_msg.getText().length() > 0) {
								tmp_cur_imm.toggleSoftInput(0,
										InputMethodManager.HIDE_NOT_ALWAYS); // 隐藏键盘
								// show_mode 0 shows the loading overlay first, and load_handler
								// hides it again when the worker's message arrives.
								load_Thread(1, 0);
							} else
								((pubapplication) getApplication())
										.showpubToast("请输入评论内容！");
						}
					}
				});
		((Button) findViewById(R.id.btn_photoviewpage_quxiao))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						lay_photoviewpage_pl.setVisibility(View.VISIBLE);
						lay_photoviewpage_send.setVisibility(View.GONE);
					}
				});
		// Sorts 0 and 4 hide the comment button, and only sort 3 shows the follow button.
		if (this.c_cur_sort == 0 || this.c_cur_sort == 4) {
			lay_photoviewpage_btnpl.setVisibility(View.INVISIBLE);
		}
		if (this.c_cur_sort == 3) {
			lay_photoviewpage_btngz.setVisibility(View.VISIBLE);
		} else {
			lay_photoviewpage_btngz.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Rebuilds the page lists from the extras, sets the caption and shows one indicator dot per
	 * page, up to twenty. The returned list is the same object that the adapter and the page
	 * listener later index.
	 */
	private List<String> getPageList() {
		m_pagelist_pic = new ArrayList<String>();
		m_pagelist_title = new ArrayList<String>();
		txt_photoviewpage_text.setText(c_cur_text);

		if (this.c_cur_array_pic != null) { // 添加多照片
			for (int ix = 0; ix < this.c_cur_array_pic.length; ix++) {
				// Empty entries are skipped, which shifts positions: {"a","","b"} yields two
				// pages, and c_item is applied to these filtered positions.
				if (this.c_cur_array_pic[ix].length() > 0) {
					m_pagelist_pic.add(this.c_cur_array_pic[ix]);
					m_pagelist_title.add(c_cur_text);
				}
			}
		} else {
			// Without an array, the single c_pic path becomes the only page.
			m_pagelist_pic.add(c_cur_pic);
			m_pagelist_title.add(c_cur_text);
		}
		// Dot i becomes visible when the list has more than i entries; for example, 3 pages show
		// dots 0 to 2.
		if (m_pagelist_pic.size() > 0)
			mPage0.setVisibility(View.VISIBLE);
		if (m_pagelist_pic.size() > 1)
			mPage1.setVisibility(View.VISIBLE);
		if (m_pagelist_pic.size() > 2)
			mPage2.setVisibility(View.VISIBLE);
		if (m_pagelist_pic.size() > 3)
			mPage3.setVisibility(View.VISIBLE);
		if (m_pagelist_pic.size() > 4)
			mPage4.setVisibility(View.VISIBLE);
		if (m_pagelist_pic.size() > 5)
			mPage5.setVisibility(View.VISIBLE);
		if (m_pagelist_pic.size() > 6)
			mPage6.setVisibility(View.VISIBLE);
		if (m_pagelist_pic.size() > 7)
			mPage7.setVisibility(View.VISIBLE);
		if (m_pagelist_pic.size() > 8)
			mPage8.setVisibility(View.VISIBLE);
		if (m_pagelist_pic.size() > 9)
			mPage9.setVisibility(View.VISIBLE);
		if (m_pagelist_pic.size() > 10)
			mPage10.setVisibility(View.VISIBLE);
		if (m_pagelist_pic.size() > 11)
			mPage11.setVisibility(View.VISIBLE);
		if (m_pagelist_pic.size() > 12)
			mPage12.setVisibility(View.VISIBLE);
		if (m_pagelist_pic.size() > 13)
			mPage13.setVisibility(View.VISIBLE);
		if (m_pagelist_pic.size() > 14)
			mPage14.setVisibility(View.VISIBLE);
		if (m_pagelist_pic.size() > 15)
			mPage15.setVisibility(View.VISIBLE);
		if (m_pagelist_pic.size() > 16)
			mPage16.setVisibility(View.VISIBLE);
		if (m_pagelist_pic.size() > 17)
			mPage17.setVisibility(View.VISIBLE);
		if (m_pagelist_pic.size() > 18)
			mPage18.setVisibility(View.VISIBLE);
		if (m_pagelist_pic.size() > 19)
			mPage19.setVisibility(View.VISIBLE);
		// A single page needs no indicator, so the one dot shown above is hidden again.
		if (m_pagelist_pic.size() == 1)
			mPage0.setVisibility(View.GONE);

		return m_pagelist_pic;
	}

	/**
	 * Runs on the worker thread from load_Thread(3, ...). The toasts are sent from that thread,
	 * and showpubToast hands them to the main thread.
	 */
	private void picsavetolocmob() { // 保存图片到本地
		Uri uri_tohtml;
		try {

			// The path that getImageURI returns for the current picture is kept in tmp_savepath,
			// shown in the toasts and then passed to the media scanner. Any exception on this path
			// ends in the failure toast.
			tmp_savepath = ((pubapplication) getApplication()).getImageURI(
					c_cur_pic, "");
			((pubapplication) getApplication()).showpubToast("图片保存在："
					+ tmp_savepath);
			((pubapplication) getApplication()).showpubToast("图片保存在："
					+ tmp_savepath);
			((pubapplication) getApplication()).showpubToast("图片保存在："
					+ tmp_savepath);
			uri_tohtml = Uri.fromFile(new File(tmp_savepath));
			// Broadcasting ACTION_MEDIA_SCANNER_SCAN_FILE with a file Uri asks the media scanner
			// to index the file, so gallery apps can list it.
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

			intent.setData(uri_tohtml);
			this.sendBroadcast(intent);
		} catch (Exception e) {
			((pubapplication) getApplication()).showpubToast("图片保存失败！");
		}
	}

	/**
	 * Opens the Umeng share panel, limited to Sina, QQ and QZone, using the current caption and
	 * picture. Results come back through umShareListener.
	 */
	private void readumengshare() { // 友盟分享
		int numberStr = 1;
		String textStr = c_cur_text;
		UMImage image =null;	
		// The picture is used as the thumbnail only when its path is longer than one character
		// (numberStr 1). An empty or one-character path, or an exception from the UMImage
		// constructor, falls back to the app icon.
		if (c_cur_pic.length() > numberStr) {
			try {
				image = new UMImage(PhotoViewPage.this,c_cur_pic);
			} catch (Exception e) {
				image = new UMImage(PhotoViewPage.this,
				BitmapFactory.decodeResource(PhotoViewPage.this.getResources(),
						R.drawable.icon));
			}
		} else {
			image = new UMImage(PhotoViewPage.this,
					BitmapFactory.decodeResource(
							PhotoViewPage.this.getResources(),
							R.drawable.icon));

		}
		// The web card has an empty link and carries the caption as its title, the image as its
		// thumbnail and a fixed description naming the app.
		UMWeb web=new UMWeb("");
		web.setTitle(textStr);//标题  
		web.setThumb(image);  //缩略图
		web.setDescription("我正在使用“"+this.getResources().getString(R.string.app_name)+"”手机APP，觉的这个挺好的，分享给你看一下。");
		     
		// The callback is attached before open(), and onActivityResult below forwards results to
		// UMShareAPI so the callback can fire after the user returns from another app.
		new ShareAction(PhotoViewPage.this).withText(textStr)
				 .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
				.withMedia(image)
				.withText(textStr)
				.withMedia(web)
				.setCallback(umShareListener).open();
	}

	// 分享回调函数
	private UMShareListener umShareListener = new UMShareListener() {
		 // Each outcome only shows a toast, and onStart does nothing.
		 public void onResult(SHARE_MEDIA platform) {
			((pubapplication) getApplication()).showpubToast("分享成功");
		}

		 public void onError(SHARE_MEDIA platform, 
		Throwable t) {
			((pubapplication) getApplication()).showpubToast("分享失败！您手机上可能没有安装，无法分享。");
		}

		public void onCancel(SHARE_MEDIA platform) {
			((pubapplication) getApplication()).showpubToast("分享取消");
		}

		@Override
		public void onStart(SHARE_MEDIA platform) {
		}
	};

	/**
	 * Runs task class_id on a new thread and then reports back through load_handler with msg.what
	 * set to class_id. Here class_id 2 and 3 do work, while 1 only triggers the handler. show_mode
	 * 0 shows the overlay before the thread starts.
	 */
	private void load_Thread(final int class_id, int show_mode) {

		if (show_mode == 0) { // 显示等待
			closeloadshowpar(true, 10);
		}
		new Thread(new Runnable() {
			public void run() {
				// The worker thread prepares a Looper for code that may create Handlers; its toasts
				// go to the main thread. The Looper is asked to quit safely before loop(), so loop()
				// returns once the queued messages are handled and the thread ends.
				Looper.prepare();
				Message msg = new Message();
				msg.what = class_id;
				new Bundle();
				if (class_id == 2) {
					saveguanzhitoweb(); // 关注及取消关注
				} else if (class_id == 3) {
					picsavetolocmob(); // 图片保存到本地
				}
				// The message is sent only after the task returns, so the overlay is hidden only
				// once the work is done.
				load_handler.sendMessage(msg);
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();
	}

	/**
	 * Created during field initialization, while the activity is built on the main thread, so this
	 * no-argument Handler binds to the main Looper and handleMessage runs on the UI thread.
	 */
	private Handler load_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 发布评论
				// Case 1 acts only when the message bundle carries a non-empty msg_a. It then
				// marks a comment as posted, clears the input box and switches back to the button
				// panel.
				String msg_a = msg.getData().getString("msg_a");
				if (msg_a != null && msg_a.length() > 0) {
					tmp_pl_flag = 1;
					txt_photoviewpage_msg.setText("");
					lay_photoviewpage_pl.setVisibility(View.VISIBLE);
					lay_photoviewpage_send.setVisibility(View.GONE);
				}
				break;
			}
			// Every message, whatever its what value, hides the overlay after 10 ms.
			closeloadshowpar(false, 10);
		}
	};

	private void saveguanzhitoweb() { // 关注及取消关注
	}

	/**
	 * With f true, the overlay is shown at once and the delay is ignored. With f false, a hide is
	 * posted after tmp_delaytime ms on the calling thread's Looper, so the call needs a thread
	 * that has a Looper, such as the main thread.
	 */
	private void closeloadshowpar(boolean f, int tmp_delaytime) {
		if (f) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, tmp_delaytime); // 延迟时长
		}
	}

	public class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		public void onPageSelected(int arg0) {
			// Keeps c_cur_pic and c_cur_text on the visible page so share and save act on it. arg0
			// indexes the same lists the adapter was built from.
			c_cur_pic = m_pagelist_pic.get(arg0);
			c_cur_text = m_pagelist_title.get(arg0);
			txt_photoviewpage_text.setText(c_cur_text);

			// All twenty dots are reset first, and then the switch focuses the one for arg0.
			// Positions 20 and above match no case, which leaves every dot unfocused.
			mPage0.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage1.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage2.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage3.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage4.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage5.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage6.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage7.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage8.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage9.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage10.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage11.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage12.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage13.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage14.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage15.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage16.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage17.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage18.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			mPage19.setImageDrawable(getResources().getDrawable(
					R.drawable.page_unfocused));
			switch (arg0) {
			case 0:
				mPage0.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 1:
				mPage1.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 2:
				mPage2.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 3:
				mPage3.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 4:
				mPage4.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 5:
				mPage5.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 6:
				mPage6.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 7:
				mPage7.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 8:
				mPage8.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 9:
				mPage9.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 10:
				mPage10.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 11:
				mPage11.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 12:
				mPage12.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 13:
				mPage13.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 14:
				mPage14.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 15:
				mPage15.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 16:
				mPage16.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 17:
				mPage17.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 18:
				mPage18.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			case 19:
				mPage19.setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
				break;
			}
		}
	}

	/**
	 * Builds one ImageView per page on demand. Each page is identified by its view, since
	 * isViewFromObject compares by identity.
	 */
	private class PhotoPageAdapter extends PagerAdapter {

		LinearLayout.LayoutParams mlayoutParam;

		private List<String> mPaths;
		private Context mContext;

		public PhotoPageAdapter(Context mContext, List<String> mPaths) {
			// Only the application context is kept, so Glide loads started here follow the
			// application's lifecycle rather than this activity's.
			this.mContext = mContext.getApplicationContext();
			this.mPaths = mPaths;
			mlayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			mlayoutParam.gravity = Gravity.CENTER;
		}

		public int getCount() {
			return mPaths.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == (View) object;
		}

		@Override
		public Object instantiateItem(View container, int position) {

			ImageView v = new ImageView(mContext);
			// Tapping a picture closes the page just like the back arrow, with the same result
			// rule plus the zoom transition.
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (tmp_pl_flag == 1)
						PhotoViewPage.this.setResult(RESULT_OK);
					finish();
					overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
				}
			});
			// Load failures, including OutOfMemoryError, are caught and ignored, so the page is
			// still added, just without a picture.
			try {
				if (tmp_pic_fs == 1) {
					ImageManager2.from(mContext).displayImage(v,
							mPaths.get(position), R.drawable.loading, 0, 0, 0,
							1);
				} else {
					Glide.with(mContext).load(mPaths.get(position)).into(v); // 图片下载地址
				}
			} catch (OutOfMemoryError e) {
			} catch (Exception e) {
			}

			((ViewPager) container).addView(v, 0);
			// Returning the view itself is what isViewFromObject and destroyItem rely on.
			return v;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		/**
		 * The adapter keeps no state of its own, so there is nothing to save or restore.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

	}

	/**
	 * Back finishes the page with the zoom transition; unlike the return arrow, this path never
	 * sets RESULT_OK. Every key, back included, returns false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
		}
		return false;
	}

	/**
	 * Swaps the arguments: the caller's exitAnim becomes the entering animation and no exit
	 * animation runs, so a call with (zoomout, zoomin) plays zoomin.
	 */
	public void overridePendingTransition(int enterAnim, int exitAnim) {
		super.overridePendingTransition(exitAnim, 0);
	}

	protected void onDestroy() {
		// Recycles mPageBitmap only if one is held and not yet recycled, then requests a garbage
		// collection.
		if (null != mPageBitmap && !mPageBitmap.isRecycled()) {
			mPageBitmap.recycle();
			mPageBitmap = null;
			System.gc();
		}
		m_pagelist_pic = null;
		m_pagelist_title = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MobclickAgent.onResume here pairs with onPause below to time the page session in Umeng
		// analytics.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards activity results to UMShareAPI, which needs them to deliver share outcomes to
		// umShareListener.
		UMShareAPI.get(PhotoViewPage.this).onActivityResult(requestCode, resultCode, data);			
	}
}
