/*
 * Runs the screen for the logged-in user's own card: it builds the card's page address and a QR
 * image address from fields on the application object, checks with the server in the background
 * whether the card is filled in, and then shows either the QR image or an add button. Click
 * handlers open the card editor, the selection screen (UserMBSel with c_go_lb 1, 2 or 3), an album
 * list, several in-app web pages, and share menus that go through the WeChat SDK, system send
 * intents, the clipboard or Umeng. Most state lives on pubapplication and in the "appusermp"
 * SharedPreferences. oninit must run before any handler fires, because it fills the address fields
 * and creates the loading overlay that the navigation helpers show and hide.
 */
package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MMAlert;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UserCard extends LanBaseActivity {

	/**
	 * Remote QR image address built in oninit. c_loc_tmp_qr holds the local copy that getImageURI
	 * reports, or stays empty when none is available, so readshowqrimg falls back to the remote
	 * address.
	 */
	private String c_cur_tmp_qr = "";
	private String c_loc_tmp_qr = "";
	/**
	 * Card page address and share title are computed once in oninit. c_cur_mp_ico is reloaded from
	 * preferences on every readweixin call.
	 */
	private String c_cur_mp_url = "", c_cur_mp_title = "", c_cur_mp_ico = "";
	private IWXAPI weixin_api;
	/**
	 * Request code used only when opencardinfo starts the editor for a result, which happens while
	 * c_pub_cur_ismp is not "1". onActivityResult matches on this code.
	 */
	private final int RETURN_USERCARD_CODE = 1002;
	private TextView txt_usercard_qrhint;
	private Button btn_usercard_addcard;
	private ImageView img_usercard_qr, img_usercard_qrrefresh;
	/**
	 * Thumbnail for the mini-program share. Once set, it is reused by later calls unless a stored
	 * icon replaces it, and it is recycled in onDestroy.
	 */
	private Bitmap wx_thumb_xcx = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercard);
		pubapplication.getInstance().addActivity(UserCard.this);
		// StrictMode only logs disk and network access on the main thread, but a leaked SQLite
		// object kills the process because of penaltyDeath.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			StrictMode
					.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
							.detectDiskReads().detectDiskWrites()
							.detectNetwork().penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
					.build());
		}
		// With no user logged in, the login screen is opened and onCreate returns after finish().
		if (((pubapplication) this.getApplication()).c_pub_cur_user.length() == 0) {
			Intent openActivityIntent = new Intent();
			openActivityIntent.setClass(UserCard.this, UserLogin.class);
			startActivity(openActivityIntent);
			finish();
			return;
		}
		// oninit has to come before opencardinfo, because opencardinfo shows loadshowFramelayout,
		// which stays null until oninit inflates it.
		oninit();
		// A user whose c_pub_cur_ismp is not "1" is sent straight to the editor, and that launch
		// uses startActivityForResult.
		if (!((pubapplication) this.getApplication()).c_pub_cur_ismp
				.equalsIgnoreCase("1"))
			opencardinfo();
	}

	private void oninit() {
		// This single API handle serves every WeChat sendReq and sendResp call in this activity.
		weixin_api = WXAPIFactory.createWXAPI(this,
				"YOUR_WEIXIN_APP_ID");

		// The overlay is added full size on top of the root RelativeLayout and stays hidden until
		// load_Thread or closeloadshowpar shows it.
		loadshowFramelayout = super.getLayoutInflater().inflate(
				R.layout.loadshow, null);
		((RelativeLayout) findViewById(R.id.usercard_RLayout)).addView(
				loadshowFramelayout, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		loadshowFramelayout.setVisibility(View.GONE);

		// Prefers the user's own domain and falls back to c_pub_webdomain_m when it is empty. For
		// example, domain D and user "u1" give the page address D + "/mp/u1".
		String c_cur_domain_tmp = ((pubapplication) this.getApplication()).c_cur_user_domain;
		if (c_cur_domain_tmp.length() == 0)
			c_cur_domain_tmp = ((pubapplication) this.getApplication()).c_pub_webdomain_m;

		c_cur_mp_url = c_cur_domain_tmp
				+ "/mp/"
				+ ((pubapplication) this.getApplication()).c_pub_cur_user;
		// The page address is appended as the data parameter and the user picture as ico. With the
		// example above, the result is c_cur_wby_domain + "/qr.php?data=" + D + "/mp/u1&ico=" +
		// picture.
		c_cur_tmp_qr = ((pubapplication) this.getApplication()).c_cur_wby_domain + "/qr.php?data=" + c_cur_mp_url
				+ "&ico="
				+ ((pubapplication) this.getApplication()).c_pub_cur_pic;
		c_cur_mp_title = ((pubapplication) this.getApplication()).c_pub_cur_name
				+ "的微名片";

		txt_usercard_qrhint = ((TextView) findViewById(R.id.txt_usercard_qrhint));

		btn_usercard_addcard = (Button) findViewById(R.id.btn_usercard_addcard);
		// The add button and the QR image start hidden. readshowqrimg or load_handler then decides
		// which one appears.
		btn_usercard_addcard.setVisibility(View.GONE);

		img_usercard_qr = (ImageView) findViewById(R.id.img_usercard_qr);
		img_usercard_qr.setVisibility(View.GONE);

		img_usercard_qrrefresh = (ImageView) findViewById(R.id.img_usercard_qrrefresh);

		// A card already marked "1" shows its QR at once without a server call. Otherwise
		// load_Thread(1, 1) asks the server, with the overlay visible.
		if (((pubapplication) this.getApplication()).c_pub_cur_ismp
				.equalsIgnoreCase("1"))
			readshowqrimg();
		else
			load_Thread(1, 1);

		TextView txt_usercard_mpurl = (TextView) findViewById(R.id.txt_usercard_mpurl);
		txt_usercard_mpurl.setText("网址：" + c_cur_mp_url);
		// Tapping the address copies it through the old android.text ClipboardManager and confirms
		// with a dialog.
		txt_usercard_mpurl.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ClipboardManager cmb = (ClipboardManager) UserCard.this
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(c_cur_mp_url);
				((pubapplication) UserCard.this.getApplication())
						.showpubDialog(UserCard.this, "提示：微名片的网址已复制到剪切板中",
								c_cur_mp_url);
			}
		});

		((ImageView) findViewById(R.id.img_usercard_return))
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});

		((RelativeLayout) findViewById(R.id.ray_usercard_share))
				.setOnClickListener(new OnClickListener() {
					// Like the mymp, template, background, music and album handlers below, sharing
					// is allowed only when c_pub_cur_ismp is "1". Otherwise the user gets a toast
					// and the editor opens.
					public void onClick(View v) {
						if (((pubapplication) UserCard.this.getApplication()).c_pub_cur_ismp
								.equalsIgnoreCase("1"))
							readsharefun();
						else {
							((pubapplication) UserCard.this.getApplication())
									.showpubToast("您还没有完善微名片！先进入名片信息编辑。");
							opencardinfo();
						}
					}
				});

		img_usercard_qrrefresh.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// readshowqrimg uses the local copy first, so a refresh can redisplay a cached
				// image.
				readshowqrimg();
			}
		});
		img_usercard_qr.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View arg0) {
				// Saving runs on a worker thread with is_ts 0, so no overlay appears. Returning
				// true consumes the long press.
				load_Thread(2, 0);
				return true;
			}
		});

		((LinearLayout) findViewById(R.id.lay_usercard_info))
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						opencardinfo();
					}
				});

		btn_usercard_addcard.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				opencardinfo();
			}
		});

		((Button) findViewById(R.id.btn_usercard_mpdy))
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Checks login again at tap time. Note that this base domain comes from
						// c_pub_cur_webmain_m, while the card address in oninit comes from
						// c_cur_user_domain.
						if (((pubapplication) UserCard.this.getApplication()).c_pub_cur_user
								.length() == 0) {
							Intent openActivityIntent = new Intent();
							openActivityIntent.setClass(UserCard.this,
									UserLogin.class);
							startActivity(openActivityIntent);
						} else {
							String c_cur_domain_tmp = ((pubapplication) UserCard.this
									.getApplication()).c_pub_cur_webmain_m;
							if (c_cur_domain_tmp.length() == 0)
								c_cur_domain_tmp = ((pubapplication) UserCard.this
										.getApplication()).c_pub_webdomain_m;
							// Domain, then the help path from c_wyx_help_mpdy, then the c_lm query
							// value from R.string.name_lm, then the user id.
							String c_cur_url_tmp = c_cur_domain_tmp
									+ ((pubapplication) UserCard.this
											.getApplication()).c_wyx_help_mpdy
									+ "?c_lm="
									+ getResources().getString(
											R.string.name_lm)
									+ "&user="
									+ ((pubapplication) UserCard.this
											.getApplication()).c_pub_cur_user;
							callopenwebtwo(c_cur_url_tmp);
						}
					}
				});
		((Button) findViewById(R.id.btn_usercard_zwtj))
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						opencardinfo();
					}
				});

		((LinearLayout) findViewById(R.id.lay_usercard_mymp))
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (((pubapplication) UserCard.this.getApplication()).c_pub_cur_ismp
								.equalsIgnoreCase("1"))
							readmymp();
						else {
							((pubapplication) UserCard.this.getApplication())
									.showpubToast("您还没有完善微名片！先进入名片信息编辑。");
							opencardinfo();
						}
					}
				});
		((LinearLayout) findViewById(R.id.lay_usercard_mbsel))
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (((pubapplication) UserCard.this.getApplication()).c_pub_cur_ismp
								.equalsIgnoreCase("1"))
							opencardmb();
						else {
							((pubapplication) UserCard.this.getApplication())
									.showpubToast("您还没有完善微名片！先进入名片信息编辑。");
							opencardinfo();
						}
					}
				});
		((LinearLayout) findViewById(R.id.lay_usercard_bgsel))
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (((pubapplication) UserCard.this.getApplication()).c_pub_cur_ismp
								.equalsIgnoreCase("1"))
							opencardbg();
						else {
							((pubapplication) UserCard.this.getApplication())
									.showpubToast("您还没有完善微名片！先进入名片信息编辑。");
							opencardinfo();
						}
					}
				});
		((LinearLayout) findViewById(R.id.lay_usercard_musicsel))
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (((pubapplication) UserCard.this.getApplication()).c_pub_cur_ismp
								.equalsIgnoreCase("1"))
							opencardmusic();
						else {
							((pubapplication) UserCard.this.getApplication())
									.showpubToast("您还没有完善微名片！先进入名片信息编辑。");
							opencardinfo();
						}
					}
				});

		((LinearLayout) findViewById(R.id.lay_usercard_mppic))
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (((pubapplication) UserCard.this.getApplication()).c_pub_cur_ismp
								.equalsIgnoreCase("1")) {
							// The overlay is shown before startActivity, and
							// closeloadshowpar(false) hides it one second later.
							closeloadshowpar(true);
							Intent openActivityIntent = new Intent();
							openActivityIntent.setClass(UserCard.this,
									FriendList.class);
							Bundle openActivityBundle = new Bundle();
							openActivityBundle
									.putString("c_go_title", "我的名片相册");
							openActivityBundle
									.putString("c_go_userno",
											((pubapplication) UserCard.this
													.getApplication()).c_pub_cur_user);
							openActivityBundle
									.putString("c_go_username",
											((pubapplication) UserCard.this
													.getApplication()).c_pub_cur_name);
							openActivityBundle
									.putString("c_go_usersex",
											((pubapplication) UserCard.this
													.getApplication()).c_pub_cur_sex);
							openActivityBundle
									.putString("c_go_userlogo",
											((pubapplication) UserCard.this
													.getApplication()).c_pub_cur_pic);
							// c_go_lb 2 is passed to FriendList alongside the current user's id,
							// name, sex and picture.
							openActivityBundle.putInt("c_go_lb", 2);
							openActivityIntent.putExtras(openActivityBundle);
							startActivity(openActivityIntent);
							closeloadshowpar(false);
						} else {
							((pubapplication) UserCard.this.getApplication())
									.showpubToast("您还没有完善微名片！先进入名片信息编辑。");
							opencardinfo();
						}
					}
				});

		LinearLayout htb_lay = ((LinearLayout) findViewById(R.id.lay_usercard_wmphb));
		// The entry is hidden when c_pub_hbhint_flag is "0" or "3", but its click listener is
		// still attached.
		if (((pubapplication) this.getApplication()).c_pub_hbhint_flag
				.equalsIgnoreCase("0")
				|| ((pubapplication) this.getApplication()).c_pub_hbhint_flag
						.equalsIgnoreCase("3")) {
			htb_lay.setVisibility(View.GONE);
		}
		htb_lay.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (((pubapplication) UserCard.this.getApplication()).c_pub_cur_ismp
						.equalsIgnoreCase("1")) {
					Intent openActivityIntent = new Intent();
					openActivityIntent.setClass(UserCard.this, WxpyqAdd.class);
					Bundle war_bundle = new Bundle();
					war_bundle.putInt("c_go_lb", 1);
					openActivityIntent.putExtras(war_bundle);
					startActivity(openActivityIntent);
				} else {
					((pubapplication) UserCard.this.getApplication())
							.showpubToast("您还没有完善微名片！先进入名片信息编辑。");
					// Starts a fresh UserCard rather than the editor. Because c_pub_cur_ismp is
					// not "1", that new instance's onCreate opens the editor itself.
					Intent openActivityIntent = new Intent();
					openActivityIntent.setClass(UserCard.this, UserCard.class);
					startActivity(openActivityIntent);
				}
			}
		});

		((LinearLayout) findViewById(R.id.lay_usercard_mppicsj))
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent openActivityIntent = new Intent();
						openActivityIntent.setClass(UserCard.this,
								UserHyfw.class);
						Bundle help_bundle = new Bundle();
						// UserHyfw gets c_go_lb 3 and empty value and link id.
						help_bundle.putInt("c_go_lb", 3);
						help_bundle.putString("c_go_value", "");
						help_bundle.putString("c_go_linkid", "");
						openActivityIntent.putExtras(help_bundle);
						startActivity(openActivityIntent);
					}
				});

		((LinearLayout) findViewById(R.id.lay_usercard_mpsc))
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						String c_cur_domain_tmp = ((pubapplication) UserCard.this
								.getApplication()).c_pub_cur_webmain_m;
						if (c_cur_domain_tmp.length() == 0)
							c_cur_domain_tmp = ((pubapplication) UserCard.this
									.getApplication()).c_pub_webdomain_m;
						// The page address carries c_sort=2, the user id and the display name as
						// query parameters.
						String c_cur_url_tmp = c_cur_domain_tmp
								+ "/mpmob/mpsc.asp?c_sort=2&c_uid="
								+ ((pubapplication) UserCard.this
										.getApplication()).c_pub_cur_user
								+ "&c_name="
								+ ((pubapplication) UserCard.this
										.getApplication()).c_pub_cur_name;
						callopenwebtwo(c_cur_url_tmp);
					}
				});

		((LinearLayout) findViewById(R.id.lay_usercard_qymp))
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						String c_cur_domain_tmp = ((pubapplication) UserCard.this
								.getApplication()).c_pub_cur_webmain_m;
						if (c_cur_domain_tmp.length() == 0)
							c_cur_domain_tmp = ((pubapplication) UserCard.this
									.getApplication()).c_pub_webdomain_m;
						// The query carries c_fs=1, the user id, and c_app as "a" followed by the
						// name_lm resource string.
						String c_cur_url_tmp = c_cur_domain_tmp
								+ "/help/gswmp.asp?c_fs=1"
								+ "&user="
								+ ((pubapplication) UserCard.this
										.getApplication()).c_pub_cur_user
								+ "&c_app=a"
								+ getResources().getString(R.string.name_lm);
						callopenwebtwo(c_cur_url_tmp);
					}
				});

		((Button) findViewById(R.id.btn_usercard_a))
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						String c_cur_domain_tmp = ((pubapplication) UserCard.this
								.getApplication()).c_pub_cur_webmain_m;
						if (c_cur_domain_tmp.length() == 0)
							c_cur_domain_tmp = ((pubapplication) UserCard.this
									.getApplication()).c_pub_webdomain_m;
						String c_cur_url_tmp = c_cur_domain_tmp
								+ ((pubapplication) UserCard.this
										.getApplication()).c_wyx_help_mpsm;
						callopenwebtwo(c_cur_url_tmp);
					}
				});
		((Button) findViewById(R.id.btn_usercard_b))
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						String c_cur_domain_tmp = ((pubapplication) UserCard.this
								.getApplication()).c_pub_cur_webmain_m;
						if (c_cur_domain_tmp.length() == 0)
							c_cur_domain_tmp = ((pubapplication) UserCard.this
									.getApplication()).c_pub_webdomain_m;
						String c_cur_url_tmp = c_cur_domain_tmp
								+ ((pubapplication) UserCard.this
										.getApplication()).c_wyx_help_mpal;
						callopenwebtwo(c_cur_url_tmp);
					}
				});

		// Unless c_pub_cur_isone is already "2", each visit sets it to "1" and writes it through
		// UpdateSQLUser. The call passes the user id, the ints 1 and 0, and empty strings in every
		// other position.
		if (!((pubapplication) this.getApplication()).c_pub_cur_isone
				.equalsIgnoreCase("2")) {
			((pubapplication) this.getApplication()).c_pub_cur_isone = "1";
			((pubapplication) this.getApplication()).UpdateSQLUser(
					((pubapplication) this.getApplication()).c_pub_cur_user, "",
					"", "", "", "", "", "", "", "", "", "", "", "", 1, 0, "",
					"", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
					"", "", "", "", "", "", "", "");
		}
	}

	/**
	 * A completed card opens the editor plainly. Otherwise the editor is started for a result, so
	 * a RESULT_OK return leads on to template selection in onActivityResult.
	 */
	private void opencardinfo() {
		closeloadshowpar(true);
		Intent openActivityIntent = new Intent();
		openActivityIntent.setClass(UserCard.this, UserCardInfo.class);
		if (((pubapplication) UserCard.this.getApplication()).c_pub_cur_ismp
				.equalsIgnoreCase("1")) {
			startActivity(openActivityIntent);
		} else {
			startActivityForResult(openActivityIntent, RETURN_USERCARD_CODE);
		}
		closeloadshowpar(false);
	}

	/**
	 * opencardmb, opencardbg and opencardmusic start UserMBSel with identical extras except
	 * c_go_lb, which is 1, 2 and 3 respectively. All other extras are empty strings or 0.
	 */
	private void opencardmb() {
		closeloadshowpar(true);
		Intent openActivityIntent = new Intent();
		openActivityIntent.setClass(UserCard.this, UserMBSel.class);
		Bundle ts_bundle1 = new Bundle();
		ts_bundle1.putInt("c_go_lb", 1);
		ts_bundle1.putString("c_go_sort", "");
		ts_bundle1.putString("c_go_id", "");
		ts_bundle1.putString("c_go_yyid", "");
		ts_bundle1.putString("c_go_price", "");
		ts_bundle1.putString("c_go_type", "");
		ts_bundle1.putInt("c_go_flag", 0);
		ts_bundle1.putString("c_go_title", "");
		ts_bundle1.putString("c_go_lxurl", "");
		ts_bundle1.putString("c_go_xcs", "");
		ts_bundle1.putString("c_go_lysc", "");
		ts_bundle1.putString("c_go_isfhzt", "");
		openActivityIntent.putExtras(ts_bundle1);
		startActivity(openActivityIntent);
		closeloadshowpar(false);
	}

	private void opencardbg() {
		closeloadshowpar(true);
		Intent openActivityIntent = new Intent();
		openActivityIntent.setClass(UserCard.this, UserMBSel.class);
		Bundle ts_bundle2 = new Bundle();
		ts_bundle2.putInt("c_go_lb", 2);
		ts_bundle2.putString("c_go_sort", "");
		ts_bundle2.putString("c_go_id", "");
		ts_bundle2.putString("c_go_yyid", "");
		ts_bundle2.putString("c_go_price", "");
		ts_bundle2.putString("c_go_type", "");
		ts_bundle2.putInt("c_go_flag", 0);
		ts_bundle2.putString("c_go_title", "");
		ts_bundle2.putString("c_go_lxurl", "");
		ts_bundle2.putString("c_go_xcs", "");
		ts_bundle2.putString("c_go_lysc", "");
		ts_bundle2.putString("c_go_isfhzt", "");
		openActivityIntent.putExtras(ts_bundle2);
		startActivity(openActivityIntent);
		closeloadshowpar(false);
	}

	private void opencardmusic() {
		closeloadshowpar(true);
		Intent openActivityIntent = new Intent();
		openActivityIntent.setClass(UserCard.this, UserMBSel.class);
		Bundle ts_bundle3 = new Bundle();
		ts_bundle3.putInt("c_go_lb", 3);
		ts_bundle3.putString("c_go_sort", "");
		ts_bundle3.putString("c_go_id", "");
		ts_bundle3.putString("c_go_yyid", "");
		ts_bundle3.putString("c_go_price", "");
		ts_bundle3.putString("c_go_type", "");
		ts_bundle3.putInt("c_go_flag", 0);
		ts_bundle3.putString("c_go_title", "");
		ts_bundle3.putString("c_go_lxurl", "");
		ts_bundle3.putString("c_go_xcs", "");
		ts_bundle3.putString("c_go_lysc", "");
		ts_bundle3.putString("c_go_isfhzt", "");
		openActivityIntent.putExtras(ts_bundle3);
		startActivity(openActivityIntent);
		closeloadshowpar(false);
	}

	/**
	 * Any exception from getImageURI is treated the same as no local copy.
	 */
	private void readshowqrimg() {
		try {
			c_loc_tmp_qr = ((pubapplication) this.getApplication()).getImageURI(
					c_cur_tmp_qr, "");
		} catch (Exception e) {
			c_loc_tmp_qr = "";
		}
		// Either source is shown at 160 by 160 with the loading drawable as placeholder. The
		// trailing 0 and 1 arguments are passed through to ImageManager2 unchanged.
		if (c_loc_tmp_qr.length() > 0)
			ImageManager2.from(this).displayImage(img_usercard_qr,
					c_loc_tmp_qr, R.drawable.loading, 160, 160, 0, 1);
		else
			ImageManager2.from(this).displayImage(img_usercard_qr, c_cur_tmp_qr,
					R.drawable.loading, 160, 160, 0, 1);

		// Switches the screen to its "card exists" state: QR and refresh icon visible, add button
		// hidden, hint text replaced.
		img_usercard_qr.setVisibility(View.VISIBLE);
		img_usercard_qrrefresh.setVisibility(View.VISIBLE);
		btn_usercard_addcard.setVisibility(View.GONE);
		txt_usercard_qrhint
				.setText("下面是我的微名片二维码，长按二维码可保存到相册中");

	}

	/**
	 * Runs on the load_Thread worker. The file name is the user id plus "_wyx_ewm.jpg", so user
	 * "u1" gets "u1_wyx_ewm.jpg".
	 */
	private void savempqrtoloc() {
		String Dstr = "";
		String FileStr = ((pubapplication) this.getApplication()).c_pub_cur_user
				+ "_wyx_ewm" + ".jpg";
		// From API 29 the download helper saves into the Pictures collection and returns a Uri. A
		// null Uri produces the failure dialog instead of the media scan.
		if (android.os.Build.VERSION.SDK_INT >= 29) {
			Uri fileuri = ((pubapplication) this.getApplication())
					.downMusicVideoPicFromService(this, c_cur_tmp_qr, FileStr,
							Environment.DIRECTORY_PICTURES);
			if (fileuri != null) {
				Intent udintent = new Intent(
						"android.intent.action.MEDIA_SCANNER_SCAN_FILE");
				udintent.setData(fileuri);
				this.sendBroadcast(udintent);
				((pubapplication) this.getApplication()).showpubDialog(this,
						"提示", "二维码图片已下载到您的手机上，文件名：" + FileStr);
			} else {
				((pubapplication) this.getApplication()).showpubDialog(this,
						"提示", "下载失败!");
			}
		} else {
			// Below API 29 the file goes to PUB_DCIM_PATH, and getFileURI's returned name becomes
			// Meg_f. If the download throws, Meg_f stays "" and the length check below skips the
			// media steps.
			Dstr = ((pubapplication) this.getApplication()).PUB_DCIM_PATH;
			String Meg_f = "";
			try {
				Meg_f = ((pubapplication) this.getApplication()).getFileURI(
						c_cur_tmp_qr, Dstr, FileStr);
			} catch (Exception e) {
				((pubapplication) this.getApplication()).showpubDialog(this,
						"提示", "下载失败!网络问题或您的手机没有存储权限");
			}
			if (Meg_f.length() > 1) {
				// A FileNotFoundException from insertImage is ignored, so the scan broadcast and
				// the success dialog still run.
				try {
					MediaStore.Images.Media.insertImage(getContentResolver(),
							Dstr, Meg_f, null);
				} catch (FileNotFoundException e1) {
				}
				Intent udintent = new Intent(
						"android.intent.action.MEDIA_SCANNER_SCAN_FILE");
				udintent.setData(Uri.fromFile(new File(Dstr + Meg_f)));
				this.sendBroadcast(udintent);
				((pubapplication) this.getApplication()).showpubDialog(this,
						"提示", "二维码图片已下载到您的手机上，文件名：" + Meg_f);
			}
		}
	}

	/**
	 * Rebuilds the card address and title from the current application fields rather than reusing
	 * the oninit values. It then opens them in webmain with zoom 0 and share 1, passing a greeting
	 * built from the user's name as the share text.
	 */
	private void readmymp() {
		String c_cur_domain_tmp = ((pubapplication) this.getApplication()).c_cur_user_domain;
		if (c_cur_domain_tmp.length() == 0)
			c_cur_domain_tmp = ((pubapplication) this.getApplication()).c_pub_webdomain_m;
		String c_cur_url = c_cur_domain_tmp
				+ "/mp/"
				+ ((pubapplication) this.getApplication()).c_pub_cur_user;
		String c_cur_title = ((pubapplication) this.getApplication()).c_pub_cur_name
				+ "的微名片";
		if (((pubapplication) this.getApplication()).c_pub_cur_sex
				.equalsIgnoreCase("男"))
			;
		String c_cur_text = "您好！我是"
				+ ((pubapplication) this.getApplication()).c_pub_cur_name
				+ "，这是我的微名片，请多指教。";
		callopenweb(c_cur_url, 0, 1, c_cur_url, c_cur_title, c_cur_text);
	}

	/**
	 * Returns true only when the XML parses and the text of its first date_count element is
	 * anything other than "0". For example, "<r><date_count>3</date_count></r>" gives true. Null
	 * input, malformed XML, a missing element or an empty element all throw inside the try and
	 * give false.
	 */
	private boolean readusercarddatatoxml(String usercarddata_char) {
		Document doc = null;
		String sch_str = "";
		boolean rt_bool = false;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// 禁止DOCTYPE，防止外部实体注入；不支持该特性的解析器照常解析
			try {
				factory.setFeature(
						"http://apache.org/xml/features/disallow-doctype-decl",
						true);
			} catch (ParserConfigurationException e) {
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			// getBytes uses the platform default charset to turn the string back into bytes for
			// the parser.
			doc = builder.parse(new ByteArrayInputStream(usercarddata_char
					.getBytes()));
			Element root_date = doc.getDocumentElement();
			NodeList item_date = root_date.getElementsByTagName("date_count");
			sch_str = item_date.item(0).getFirstChild().getNodeValue();
			if (sch_str.equalsIgnoreCase("0")) {
				rt_bool = false;
			} else {
				rt_bool = true;
			}
		} catch (Exception e) {
			rt_bool = false;
		}
		return rt_bool;
	}

	private void readweixinxcx(String mpurl, String txt, int GoLb) {
		boolean isWeixinAvilible = ((pubapplication) this.getApplication())
				.checkApkExist(this, "com.tencent.mm");// 检测手机是否安装微信
		if (isWeixinAvilible) {
			if (mpurl.length() > 8
					&& mpurl.substring(0, 8).toLowerCase()
							.equalsIgnoreCase("https://")) {
				String tmp_ico = "", tmp_txt = "";
				// With GoLb 1, the stored WeChat text replaces txt when it is non-empty, and a
				// stored icon replaces the cached thumbnail.
				if (GoLb == 1) {
					SharedPreferences AppSettings = getSharedPreferences(
							"appusermp", android.content.Context.MODE_PRIVATE);
					tmp_ico = AppSettings.getString("m_user_wx_ico", "");
					tmp_txt = AppSettings.getString("m_user_wx_txt", "");
					if (tmp_txt.length() > 0)
						txt = tmp_txt;
					if (tmp_ico.length() > 0)
						wx_thumb_xcx = ((pubapplication) this.getApplication())
								.GetLocalOrNetBitmap(tmp_ico);
				}
				// If no stored text was found, the description falls back to the title text.
				if (tmp_txt.length() == 0)
					tmp_txt = txt;

				WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
				miniProgramObj.webpageUrl = mpurl;
				miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
				miniProgramObj.userName = "YOUR_MINIPROGRAM_ID";
				// The page path embeds the address, the title, fxfh=1 and the icon as query values
				// joined by plain concatenation.
				miniProgramObj.path = "/pages/return/return?jumpUrl=" + mpurl
						+ "&titles=" + txt + "&fxfh=1&pic=" + tmp_ico;

				WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
				msg.title = txt;
				msg.description = tmp_txt;
				// The app icon is used only when no thumbnail was ever loaded.
				if (wx_thumb_xcx == null)
					wx_thumb_xcx = BitmapFactory.decodeResource(
							this.getResources(), R.drawable.icon);
				msg.thumbData = ((pubapplication) this.getApplication())
						.bmpToByteArray(wx_thumb_xcx, false, 1, 100);
				// Re-encodes at quality 95 and then 90 while the data exceeds 128 KiB (131072
				// bytes). It stops after the 90 attempt even if the data is still larger.
				if (msg.thumbData.length > 128 * 1024) {
					msg.thumbData = ((pubapplication) this.getApplication())
							.bmpToByteArray(wx_thumb_xcx, false, 1, 95);
					if (msg.thumbData.length > 128 * 1024) {
						msg.thumbData = ((pubapplication) this.getApplication())
								.bmpToByteArray(wx_thumb_xcx, false, 1, 90);
					}
				}

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = ((pubapplication) this.getApplication())
						.weixin_buildTransaction("webpage");
				req.message = msg;
				// Mini-program cards are sent only to a chat session, never to the timeline.
				req.scene = SendMessageToWX.Req.WXSceneSession;
				weixin_api.sendReq(req);
			} else {
				((pubapplication) this.getApplication())
						.showpubDialog(
								this,
								"提示",
								"对不起，暂时无法分享到微信小程序中，您可以选择其它分享。");
			}
		} else {
			((pubapplication) this.getApplication()).showpubToast("您还没有安装微信，无法分享！");
		}
	}

	/**
	 **********************
	 * 开始网页浏览主程序
	 **********************
	 */
	private void callopenweb(String url, int zoom_bz, int share_bz,
			String share_url, String share_name, String share_value) {
		// 判断网络连接
		if (((pubapplication) this.getApplication()).isNetworkAvailable()) {
			// The network is checked first, and with no connection only the net_message toast
			// appears. The overlay is hidden again one second after webmain starts.
			closeloadshowpar(true);
			Intent openActivityIntent = new Intent();
			openActivityIntent.setClass(UserCard.this, webmain.class);
			Bundle openActivityBundle = new Bundle();
			openActivityBundle.putInt("c_zoom", zoom_bz);
			openActivityBundle.putInt("c_share", share_bz);
			openActivityBundle.putString("c_cur_url", url);
			openActivityBundle.putString("c_share_url", share_url);
			openActivityBundle.putString("c_share_name", share_name);
			openActivityBundle.putString("c_share_text", share_value);
			openActivityIntent.putExtras(openActivityBundle);
			startActivity(openActivityIntent);
			closeloadshowpar(false);
		} else {
			((pubapplication) this.getApplication())
					.showpubToast(getResources().getString(R.string.net_message));
		}
	}

	/**
	 * Opens coopwebmain with only the address filled in: the user and area fields are empty,
	 * c_cur_wzgrade is "0", the share flags are 0, and the share picture is the current user's
	 * picture.
	 */
	private void callopenwebtwo(String url) {
		// 判断网络连接
		if (((pubapplication) this.getApplication()).isNetworkAvailable()) {
			closeloadshowpar(true);
			Intent openActivityIntent = new Intent();
			openActivityIntent.setClass(UserCard.this, coopwebmain.class);
			Bundle openActivityBundle = new Bundle();
			openActivityBundle.putString("c_cur_url", url);
			openActivityBundle.putString("c_cur_user", "");
			openActivityBundle.putString("c_cur_username", "");
			openActivityBundle.putString("c_cur_userpic", "");
			openActivityBundle.putString("c_cur_usersex", "");
			openActivityBundle.putString("c_cur_area", "");
			openActivityBundle.putString("c_cur_areaname", "");
			openActivityBundle.putString("c_cur_wzgrade", "0");
			openActivityBundle.putInt("c_share", 0);
			openActivityBundle.putString("c_share_pic",
					((pubapplication) this.getApplication()).c_pub_cur_pic);
			openActivityBundle.putInt("c_share_sort", 0);
			openActivityBundle.putInt("c_share_ms", 0);
			openActivityIntent.putExtras(openActivityBundle);
			startActivity(openActivityIntent);
			closeloadshowpar(false);
		} else {
			((pubapplication) this.getApplication())
					.showpubToast(getResources().getString(R.string.net_message));
		}
	}

	private void readsharefun() {

		MMAlert.showAlert(this, getString(R.string.send_share),
				getResources().getStringArray(R.array.send_share_item4), null,
				new MMAlert.OnAlertSelectId() {
					@Override
					public void onClick(int whichButton) {
						// Menu index 0 or 1 goes to readweixin as tmp_lb, meaning chat or
						// timeline. Index 2 opens the Umeng panel, and any other index does
						// nothing.
						if (whichButton == 0 || whichButton == 1) {
							readweixin(whichButton);
						} else if (whichButton == 2) {
							readumengshare();
						}
					}
				});
	}

	private void openwebBrowser(String url) {
		Uri uri = Uri.parse(url.toString());
		// If no installed app handles the Uri, startActivity throws ActivityNotFoundException, and
		// this method does not catch it.
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	/**
	 * Results only raise toasts. onStart is deliberately empty. These callbacks arrive because
	 * onActivityResult forwards to UMShareAPI.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			((pubapplication) UserCard.this.getApplication()).showpubToast("分享成功");
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			((pubapplication) UserCard.this.getApplication()).showpubToast("分享失败！您手机上可能没有安装，无法分享。");
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			((pubapplication) UserCard.this.getApplication()).showpubToast("分享取消");
		}

		@Override
		public void onStart(SHARE_MEDIA arg0) {
		}
	};

	private void readumengshare() {
		String share_title = c_cur_mp_title;
		String share_weburl = c_cur_mp_url;
		UMImage image = new UMImage(UserCard.this, BitmapFactory.decodeResource(
				getResources(), R.drawable.icon));
		UMWeb web = new UMWeb(share_weburl);
		web.setTitle(share_title);// 标题
		web.setThumb(image); // 缩略图
		web.setDescription("我正在使用“"
				+ getResources().getString(R.string.app_name)
				+ "”手机APP，觉的这个挺好的，分享给你看一下。");// 描述
		// The panel offers only SINA, QQ and QZONE. The app icon serves as the thumbnail, and the
		// web object carries the card address, title and a fixed description.
		new ShareAction(UserCard.this)
				.withText(share_title)
				.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
						SHARE_MEDIA.QZONE).withMedia(image).withText(share_title)
				.withMedia(web).setCallback(umShareListener).open();
	}

	private void readweixin(final int tmp_lb) {
		boolean isWeixinAvilible = ((pubapplication) this.getApplication())
				.checkApkExist(this, "com.tencent.mm");// 检测手机是否安装微信
		if (isWeixinAvilible) {
			// Stored WeChat text, when present, replaces the card title as the share text and as
			// the SDK description. The stored icon path feeds the thumbnails below.
			SharedPreferences AppSettings = getSharedPreferences("appusermp",
					android.content.Context.MODE_PRIVATE);
			c_cur_mp_ico = AppSettings.getString("m_user_wx_ico", "");
			String c_title = AppSettings.getString("m_user_wx_txt", "");
			String c_share_text = c_cur_mp_title;
			if (c_title.length() > 0)
				c_share_text = c_title;
			// c_pub_wxfxfs_flag selects the sharing route: "0" uses the SDK, "1" uses the system
			// send intents, and any other value uses the clipboard dialog.
			if (((pubapplication) this.getApplication()).c_pub_wxfxfs_flag
					.equalsIgnoreCase("0")) {
				Bitmap weixin_thumb_nolx = null;
				WXWebpageObject weixin_web = new WXWebpageObject();
				weixin_web.webpageUrl = c_cur_mp_url;
				WXMediaMessage msg = new WXMediaMessage(weixin_web);
				msg.title = c_cur_mp_title;
				msg.description = msg.title;
				if (c_title.length() > 0)
					msg.description = c_title;
				String weixin_nolx_file = "";
				if (c_cur_mp_ico.length() > 0) {
					try {
						weixin_nolx_file = ((pubapplication) this
								.getApplication())
								.getImageURI(c_cur_mp_ico, "");
					} catch (Exception e) {
					}
				}
				// Without a resolvable local icon, the yx_mp_cell drawable becomes the thumbnail.
				// Otherwise the file is decoded through PicdecodeFile_3 with 60.
				if (weixin_nolx_file.length() == 0) {
					weixin_thumb_nolx = BitmapFactory.decodeResource(
							this.getResources(), R.drawable.yx_mp_cell);
				} else {
					weixin_thumb_nolx = ((pubapplication) this.getApplication())
							.PicdecodeFile_3(weixin_nolx_file, 60);
				}
				msg.thumbData = ((pubapplication) this.getApplication())
						.bmpToByteArray(weixin_thumb_nolx, false, 0, 100);
				// When pubapplication.weixin_bundle is null, a normal send request goes out.
				// Otherwise the message answers WeChat's pending GetMessageFromWX request with the
				// transaction from weixin_getTransaction, and this screen closes.
				if (pubapplication.weixin_bundle == null) {
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = ((pubapplication) this.getApplication())
							.weixin_buildTransaction("webpage");
					req.message = msg;
					// tmp_lb 0 targets a chat and records 1 in c_cur_baike_sherelb. Any other
					// value targets the timeline and records 2.
					if (tmp_lb == 0) {
						req.scene = SendMessageToWX.Req.WXSceneSession;
						((pubapplication) this.getApplication()).c_cur_baike_sherelb = 1;
					} else {
						req.scene = SendMessageToWX.Req.WXSceneTimeline;
						((pubapplication) this.getApplication()).c_cur_baike_sherelb = 2;
					}
					weixin_api.sendReq(req);
				} else {
					GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
					resp.transaction = ((pubapplication) this.getApplication())
							.weixin_getTransaction();
					resp.message = msg;
					weixin_api.sendResp(resp);
					finish();
				}
			} else if (((pubapplication) this.getApplication()).c_pub_wxfxfs_flag
					.equalsIgnoreCase("1")) {
				((pubapplication) this.getApplication())
						.showpubToast("正在调用微信分享，请稍等...");
				// A chat share sends plain text (share text, a newline, then the card address)
				// straight to the ShareImgUI component. Any failure to start it ends in a toast.
				if (tmp_lb == 0) {
					try {
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.setComponent(new ComponentName("com.tencent.mm",
								"com.tencent.mm.ui.tools.ShareImgUI"));
						intent.setAction(Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.putExtra(
								android.content.Intent.EXTRA_TEXT,
								c_share_text + "\n" + c_cur_mp_url);
						startActivity(intent);
					} catch (Exception e) {
						((pubapplication) this.getApplication())
								.showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
					}
				} else {
					// A timeline share needs an image Uri. The stored icon, decoded at 80 by 80,
					// is inserted into MediaStore, or the app icon is inserted when no bitmap came
					// back.
					Intent sysintent = new Intent(Intent.ACTION_SEND);
					Bitmap bitmap = null;
					if (c_cur_mp_ico.length() > 0) {
						String weixin_nolx_file = "";
						try {
							weixin_nolx_file = ((pubapplication) this
									.getApplication())
									.getImageURI(c_cur_mp_ico, "");
						} catch (Exception e) {
						}
						bitmap = ((pubapplication) this.getApplication())
								.PicdecodeFile_2(weixin_nolx_file, 80, 80);
					}
					Uri mainuri = null;
					if (bitmap != null) {
						String ImageUri = MediaStore.Images.Media.insertImage(
								UserCard.this.getContentResolver(), bitmap,
								null, null);
						if (ImageUri != null)
							mainuri = Uri.parse(ImageUri);
					} else {
						String ImageUri = MediaStore.Images.Media.insertImage(
								UserCard.this.getContentResolver(),
								BitmapFactory.decodeResource(
										UserCard.this.getResources(),
										R.drawable.icon), null, null);
						if (ImageUri != null)
							mainuri = Uri.parse(ImageUri);
					}
					// insertImage returns null when it cannot store the image. In that case the
					// toast is shown and nothing is sent.
					if (mainuri == null) {
						((pubapplication) this.getApplication())
								.showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
						return;
					}
					try {
						sysintent.setComponent(new ComponentName(
								"com.tencent.mm",
								"com.tencent.mm.ui.tools.ShareToTimeLineUI"));
						sysintent.setAction(Intent.ACTION_SEND);
						sysintent.setType("image/*");
						// FLAG_GRANT_READ_URI_PERMISSION lets the target read the MediaStore Uri,
						// and FLAG_ACTIVITY_NEW_TASK starts it in its own task.
						sysintent
								.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
										| Intent.FLAG_ACTIVITY_NEW_TASK);
						sysintent.putExtra("Kdescription", c_share_text
								+ "\n" + c_cur_mp_url);
						sysintent.putExtra(Intent.EXTRA_STREAM, mainuri);
						startActivity(sysintent);
					} catch (Exception e) {
						((pubapplication) this.getApplication())
								.showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
					}
				}
			} else {
				// Fallback route: copies the share text and address to the clipboard and explains
				// the manual steps. Its positive button tries to launch the WeChat launcher
				// activity.
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(c_share_text + "\n" + c_cur_mp_url);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("复制分享")
						.setMessage(
								"1、复制内容及网址(已复制到剪切板中)\n"
										+ "2、点击打开微信(找到某好友或打开朋友圈发布)\n"
										+ "3、将复制的内容粘贴并发布即可")
						.setPositiveButton("打开微信",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										try {
											Intent intent = new Intent();
											ComponentName cmp = new ComponentName(
													"com.tencent.mm",
													"com.tencent.mm.ui.LauncherUI");
											intent.setAction(Intent.ACTION_MAIN);
											intent.addCategory(Intent.CATEGORY_LAUNCHER);
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											intent.setComponent(cmp);
											startActivity(intent);
										} catch (Exception e) {
											((pubapplication) UserCard.this
													.getApplication())
													.showpubToast("无法自动跳转微信，只能您去打开微信去操作。");
										}
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create().show();
			}
		} else {
			((pubapplication) this.getApplication()).showpubToast("您还没有安装微信，无法分享！");
		}
	}

	/**
	 * true shows the overlay at once. false hides it through a Handler bound to the calling
	 * thread's Looper after 1000 ms, so the overlay stays up about a second after each navigation
	 * call.
	 */
	private void closeloadshowpar(boolean c_flag) {
		if (c_flag) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);
		}
	}

	/**
	 * Stays null until oninit inflates it, so any method that touches it must run after oninit.
	 */
	private View loadshowFramelayout = null;

	/****************** Thread ********************/
	private void load_Thread(final int tmp_lb, final int is_ts) {
		if (((pubapplication) this.getApplication()).isNetworkAvailable()) {
			if (is_ts == 1)
				loadshowFramelayout.setVisibility(View.VISIBLE);
			new Thread(new Runnable() {
				public void run() {
					// The worker thread gets its own Looper, which is quit below once the work is
					// done; the dialogs shown by savempqrtoloc() go to the UI thread.
					Looper.prepare();
					String messagestr = "";
					Message msg1 = new Message();
					msg1.what = tmp_lb;
					Bundle b1 = new Bundle();
					if (tmp_lb == 1) {
						messagestr = ((pubapplication) UserCard.this
								.getApplication())
								.readwebuseraddata(
										"23",
										((pubapplication) UserCard.this
												.getApplication()).c_pub_cur_user);
						// An empty first response triggers exactly one more request with the same
						// arguments.
						if (messagestr.length() < 1)
							messagestr = ((pubapplication) UserCard.this
									.getApplication())
									.readwebuseraddata(
											"23",
											((pubapplication) UserCard.this
													.getApplication()).c_pub_cur_user);
						b1.putString("msg_a", messagestr);
						msg1.setData(b1);
					} else if (tmp_lb == 2) {
						savempqrtoloc();
					}
					// A message is sent for both kinds of work, but load_handler acts only when
					// what is 1.
					load_handler.sendMessage(msg1);
					// After both kinds of work the Looper is quit, so loop() returns at once and
					// the thread ends.
					Looper.myLooper().quit();
					Looper.loop();
				}
			}).start();
		} else {
			((pubapplication) this.getApplication())
					.showpubToast(getResources().getString(R.string.net_message));
		}
	}

	/**
	 * The handler is created during construction on the main thread, so handleMessage runs there
	 * and can update the views.
	 */
	private Handler load_handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Bundle b1 = msg.getData();
				String usercarddata_char = b1.getString("msg_a");
				// No card, or unreadable data, hides the QR image and shows the add button. The
				// overlay is hidden in both cases.
				boolean is_mp = readusercarddatatoxml(usercarddata_char);
				if (is_mp) {
					readshowqrimg();
				} else {
					img_usercard_qr.setVisibility(View.GONE);
					btn_usercard_addcard.setVisibility(View.VISIBLE);
					txt_usercard_qrhint.setText("您还没有完善微名片");
				}
				loadshowFramelayout.setVisibility(View.GONE);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK return from the editor that was started for a result shows the QR and
		// moves on to template selection.
		if (requestCode == RETURN_USERCARD_CODE && resultCode == RESULT_OK) {
			readshowqrimg();
			((pubapplication) UserCard.this.getApplication()).showpubToast("进入模板样式选择！");
			opencardmb();
		}
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded to Umeng, whatever the request code, so its share callbacks
		// can fire.
		UMShareAPI.get(UserCard.this).onActivityResult(requestCode, resultCode,
				data);
	}

	@Override
	protected void onDestroy() {
		// The thumbnail is recycled only if one was loaded and not already recycled. The field is
		// then cleared, and System.gc is only a hint to the runtime.
		if (wx_thumb_xcx != null && !wx_thumb_xcx.isRecycled()) {
			wx_thumb_xcx.recycle();
			wx_thumb_xcx = null;
			System.gc();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
