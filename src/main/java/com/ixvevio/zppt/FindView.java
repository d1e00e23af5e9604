/*
 * Builds a menu screen whose entries are shown or hidden by searching a pipe-delimited flag string
 * held by the application object, and whose click handlers start other activities or open web
 * pages. onCreate inflates the layout, sets StrictMode policies, adds a hidden loading overlay,
 * then wires each entry in turn. Most handlers first require a non-empty current-user string and
 * otherwise show a login toast. Web entries build a URL from a base field of the application,
 * falling back to a second field when the first is empty, and pass it to callopenweb or
 * callopenwebtwo. Those methods need the network, show the overlay, start the web activity, and
 * let closeloadshowpar hide the overlay one second later.
 */
package com.ixvevio.zppt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;

public class FindView extends Activity{
	LinearLayout lay_findview_foot_my,lay_findview_foot_wz,lay_findview_foot_mp,lay_findview_foot_fx;
	ImageView img_findview_card_hint;
	/**
	 * Loading overlay inflated and attached in onCreate; closeloadshowpar dereferences it, so both
	 * web-opening methods rely on onCreate having run first.
	 */
	private View loadshowFramelayout = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before any content is set, so this must
		// stay ahead of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.findview);
	 	// 注册当前activity到参数管理中
    	pubapplication.getInstance().addActivity(this);
    	
    	// Only on API level 11 and above; the thread policy logs disk and network access made on
    	// the main thread without stopping it.
    	if (Build.VERSION.SDK_INT > 10 ) {
    	    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
    	    .detectDiskReads()
    	    .detectDiskWrites()
    	    .detectNetwork()
    	    .penaltyLog()
    	    .build());
    	    // penaltyDeath makes any leaked SQLite cursor or database object terminate the
    	    // process, not just log it.
    	    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
    	    .detectLeakedSqlLiteObjects()
    	    .penaltyLog()
    	    .penaltyDeath()
    	    .build());
    	}
    	// 显示加载对话框
        loadshowFramelayout = super.getLayoutInflater().inflate(R.layout.loadshow, null);
        ((RelativeLayout)this.findViewById(R.id.findview_RLayout)).addView(loadshowFramelayout, -1, -1);
        // The overlay was added with -1,-1, which is MATCH_PARENT for both dimensions, so it
        // covers the whole RelativeLayout; it stays hidden until closeloadshowpar(true).
        loadshowFramelayout.setVisibility(View.GONE);

        LinearLayout lay_findview_cyht = (LinearLayout) findViewById(R.id.lay_findview_cyht);
        lay_findview_cyht.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Three outcomes in order: no user gives a toast; a user with c_cur_show_iscyq
				// other than "0" opens ListmainCYQ with c_in_type "1"; a user with "0" gets a
				// notice dialog.
				if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
					((pubapplication) getApplication()).showpubToast("请先登录注册！");
				} else if(!((pubapplication) getApplication()).c_cur_show_iscyq.equalsIgnoreCase("0")){
					Intent intent = new Intent(FindView.this, ListmainCYQ.class);
					Bundle bundle = new Bundle();
					bundle.putString("c_in_type", "1");
					intent.putExtras(bundle);
					FindView.this.startActivity(intent);	
				} else {
					((pubapplication) getApplication()).showpubDialog(FindView.this,"提示","对不起，暂时关闭，不能使用！");	
				}
			}
		});
        //dz公司动态
        LinearLayout lay_findview_dztp = (LinearLayout) findViewById(R.id.lay_findview_dztp);
        // Matching includes the surrounding pipes so one code cannot match inside another; for a
        // flag string "|dz|hb|", "|dz|" and "|hb|" are found but "|qwt|" is not. The group row
        // shows if either child code is present, and each child row is then toggled on its own
        // code.
        if(((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|dz|") >= 0 || ((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|qwt|") >= 0){
        	lay_findview_dztp.setVisibility(View.VISIBLE);	
        }else{
        	lay_findview_dztp.setVisibility(View.GONE);
        }
        LinearLayout lay_findview_gxdz = (LinearLayout) findViewById(R.id.lay_findview_gxdz);
        if(((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|dz|") >= 0){
        	lay_findview_gxdz.setVisibility(View.VISIBLE);	
        }else{
        	lay_findview_gxdz.setVisibility(View.GONE);
        }
        // Unlike most entries here, this one opens ListmainDZ without checking for a logged-in
        // user.
        lay_findview_gxdz.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
					Intent intent = new Intent(FindView.this, ListmainDZ.class);
					FindView.this.startActivity(intent);	
			}
		});
        //全网通
        LinearLayout lay_findview_qwtp = (LinearLayout) findViewById(R.id.lay_findview_qwtp);
        if(((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|qwt|") >= 0){
        	lay_findview_qwtp.setVisibility(View.VISIBLE);	
        }else{
        	lay_findview_qwtp.setVisibility(View.GONE);
        }
        lay_findview_qwtp.setOnClickListener(new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			// Only a logged-in user gets a URL; the user value is appended as the last query
    			// parameter.
    			if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
    				String c_cur_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
    				if (c_cur_url.length() == 0) {
    					c_cur_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
    				}
    				// The URL is base + the c_wyx_mpmob_qwtp path + "?c_app=a" + the name_lm
    				// string resource + "&user=" + the current user, then opened in portrait with
    				// sharing off and empty share texts.
    				c_cur_url = c_cur_url + ((pubapplication) getApplication()).c_wyx_mpmob_qwtp +"?c_app=a"+ getResources().getString(R.string.name_lm)+"&user="+((pubapplication) getApplication()).c_pub_cur_user;
    				// 是否为横屏,0竖屏，1横屏
    				callopenweb(c_cur_url, 0, 0, "", "", "",0);
    			}else{
                    ((pubapplication) getApplication()).showpubToast("请先登录注册！");
    	        }
    		}
    	});
        //物资身价/协议
        LinearLayout lay_findview_wzspxy = (LinearLayout) findViewById(R.id.lay_findview_wzspxy);
        // Same either-code rule as the group above: the group row shows when "|wzsp|" or "|xy|" is
        // in the flag string.
        if(((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|wzsp|") >= 0 || ((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|xy|") >= 0){
        	lay_findview_wzspxy.setVisibility(View.VISIBLE);	
        }else{
        	lay_findview_wzspxy.setVisibility(View.GONE);
        }
        LinearLayout lay_findview_wzsp = (LinearLayout) findViewById(R.id.lay_findview_wzsp);
        if(((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|wzsp|") >= 0){
        	lay_findview_wzsp.setVisibility(View.VISIBLE);	
        }else{
        	lay_findview_wzsp.setVisibility(View.GONE);
        }
        // No login check; Listmain receives empty type and value plus the fixed c_in_wzsort value
        // "13".
        lay_findview_wzsp.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
					Intent intent = new Intent(FindView.this, Listmain.class);
					Bundle bundle = new Bundle();
					bundle.putString("c_in_type", "");
					bundle.putString("c_in_value", "");
					bundle.putString("c_in_wzsort", "13");
					intent.putExtras(bundle);
					FindView.this.startActivity(intent);	
			}
		});
        LinearLayout lay_findview_wsxy = (LinearLayout) findViewById(R.id.lay_findview_wsxy);
        if(((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|xy|") >= 0){
        	lay_findview_wsxy.setVisibility(View.VISIBLE);	
        }else{
        	lay_findview_wsxy.setVisibility(View.GONE);
        }
        lay_findview_wsxy.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Beyond login, viewing requires c_cur_jf_isktsy to be "0" or the user VIP value
				// to be "1", "2", "5" or "6"; any other combination falls through to the upgrade
				// dialog.
				if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
					((pubapplication) getApplication()).showpubToast("请先登录注册！");
				} else {
					// 权限查看
					if(((pubapplication) getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("0") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2") ||
							((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5") || ((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")){
						String c_cur_url = ((pubapplication) getApplication()).c_pub_cur_webmain_m;
						if (c_cur_url.length() == 0) {
							c_cur_url = ((pubapplication) getApplication()).c_pub_webdomain_m;
						}
						// The path and its lb and show parameters are fixed; only the base URL and
						// the user value vary.
						c_cur_url = c_cur_url +"/wenzhang/list.asp?lb=11&show=0"+"&user="+((pubapplication) getApplication()).c_pub_cur_user;
						callopenwebtwo(c_cur_url);	
					}else{
						// Message defaults to the VIP upgrade text and is replaced by the
						// ordinary-membership text only when c_cur_jf_isktsy is "1".
						String ls_info="对不起，必须升级成为VIP会员才能查看！";
						if(((pubapplication) getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")){
							ls_info="对不起，必须开通普通会员才能查看！";
						}
						new AlertDialog.Builder(FindView.this).setTitle(R.string.hint_title).setMessage(ls_info)
				    	.setPositiveButton("去了解一下，查看", new DialogInterface.OnClickListener() {
				          // The positive button hands c_cur_jf_isktsy to readjumpuservip, which
				          // picks where to go from it.
				          @Override
				          public void onClick(DialogInterface dialog, int which) {
				       	  ((pubapplication) getApplication()).readjumpuservip(FindView.this,((pubapplication) getApplication()).c_cur_jf_isktsy);	
				          }
				        })
				    	.setNegativeButton("以后再说，取消",new DialogInterface.OnClickListener() {
				          // The negative button does nothing itself; AlertDialog dismisses on any
				          // button press.
				          @Override
				          public void onClick(DialogInterface dialog, int which) {
				          }
				        }).create().show();
					}
				}
			}
		});
        // 红单任务
        LinearLayout lay_findview_hdrw = (LinearLayout) findViewById(R.id.lay_findview_hdrw);
        // The group row shows for either "|hd|" or "|rw|"; only the "|hd|" child row is wired
        // below.
        if(((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hd|") >= 0 || ((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|rw|") >= 0){
        	lay_findview_hdrw.setVisibility(View.VISIBLE);	
        }else{
        	lay_findview_hdrw.setVisibility(View.GONE);
        }
        LinearLayout lay_findview_wshd = (LinearLayout) findViewById(R.id.lay_findview_wshd);
        if(((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hd|") >= 0){
        	lay_findview_wshd.setVisibility(View.VISIBLE);	
        }else{
        	lay_findview_wshd.setVisibility(View.GONE);
        }
        lay_findview_wshd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (((pubapplication) getApplication()).c_pub_cur_user.length() > 0) {
					Intent intent = new Intent(FindView.this, ListmainHD.class);
					FindView.this.startActivity(intent);
				}else{
					((pubapplication) getApplication()).showpubToast("请先登录注册！");
				}
			}
		});
        
        // This flag controls the whole group; the two entries inside are not gated individually.
        LinearLayout layall_findview_hb = (LinearLayout) findViewById(R.id.layall_findview_hb);
        if(((pubapplication) getApplication()).c_cur_dhcd_flag.indexOf("|hb|") >= 0){
        	layall_findview_hb.setVisibility(View.VISIBLE);	
        }else{
        	layall_findview_hb.setVisibility(View.GONE);
        }
        LinearLayout lay_findview_wmphb = (LinearLayout) findViewById(R.id.lay_findview_wmphb);
        lay_findview_wmphb.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
					((pubapplication) getApplication()).showpubToast("请先登录注册！");
				} else {
					// A user whose c_pub_cur_ismp is "1" goes to WxpyqAdd with c_go_lb 1; any
					// other value gets a toast and is sent to UserCard instead.
					if (((pubapplication) getApplication()).c_pub_cur_ismp.equalsIgnoreCase("1")){
						Intent intent = new Intent();
						intent.setClass(FindView.this, WxpyqAdd.class);
						Bundle bundle = new Bundle();
						bundle.putInt("c_go_lb", 1);
						intent.putExtras(bundle);
						startActivity(intent);
					} else{
						((pubapplication) getApplication()).showpubToast("您还没有开通微名片！先进入名片信息编辑。");
						Intent intent = new Intent();
						intent.setClass(FindView.this, UserCard.class);
						FindView.this.startActivity(intent);
					}
				}
			}
		});
        LinearLayout lay_findview_pyqhb = (LinearLayout) findViewById(R.id.lay_findview_pyqhb);
        lay_findview_pyqhb.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (((pubapplication) getApplication()).c_pub_cur_user.length() == 0) {
					((pubapplication) getApplication()).showpubToast("请先登录注册！");
				} else {
					Intent intent = new Intent();
					intent.setClass(FindView.this, WxpyqAdd.class);
					Bundle bundle = new Bundle();
					// Same target as the entry above but with c_go_lb 3, and without the
					// c_pub_cur_ismp check.
					bundle.putInt("c_go_lb", 3);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
        //返回
        ImageView img_findview_return = (ImageView) findViewById(R.id.img_findview_return);
        img_findview_return.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(FindView.this, Zpptmain.class);
				Bundle bundle = new Bundle();
				bundle.putString("c_in_type", "");
				bundle.putString("c_in_value", "");
				intent.putExtras(bundle);
				// REORDER_TO_FRONT brings an existing Zpptmain instance forward instead of
				// creating another, in which case the extras arrive through its onNewIntent;
				// FindView itself is not finished and stays in the back stack.
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);// 不重新创建
				FindView.this.startActivity(intent);
			}
		});
	}
	/**
	 * 二级网址用
	 */
	private void callopenwebtwo(String ls_url){
		// Without network only a toast is shown and nothing is started.
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			// 显示加载对话框
			closeloadshowpar(true);
			Intent loIntent = new Intent();
			// coopwebmain receives blank user fields and zeroed share settings; the user travels
			// only inside the URL built by the caller.
			loIntent.setClass(FindView.this, coopwebmain.class);
			Bundle loBundle = new Bundle();
			loBundle.putString("c_cur_url", ls_url);
			loBundle.putString("c_cur_user", "");
			loBundle.putString("c_cur_username", "");
			loBundle.putString("c_cur_userpic", "");
			loBundle.putString("c_cur_usersex", "");
			loBundle.putString("c_cur_area", "");
			loBundle.putString("c_cur_areaname", "");
			loBundle.putString("c_cur_wzgrade", "0");
			// 微信分享内容
			loBundle.putInt("c_share", 0);
			loBundle.putString("c_share_pic", "");
			loBundle.putInt("c_share_sort", 0);
			loBundle.putInt("c_share_ms", 0);	
			loIntent.putExtras(loBundle);
			startActivity(loIntent);
			// 关闭加载对话框
			closeloadshowpar(false);
		}else{
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}
	/**
	 * 内置网址用
	 */
	private void callopenweb(String ls_url, int li_zoom, int li_share, String ls_share_url, String ls_share_name,String ls_share_text, int li_share_type) {
		// Without network only a toast is shown and nothing is started.
		if (((pubapplication) getApplication()).isNetworkAvailable()) {
			// 显示加载对话框
			closeloadshowpar(true);
			Intent loIntent = new Intent();
			// Unlike callopenwebtwo, this passes the caller's orientation, share flag and share
			// texts through to webmain.
			loIntent.setClass(FindView.this, webmain.class);
			Bundle loBundle = new Bundle();
			// 是否为横屏,0竖屏，1横屏
			loBundle.putInt("c_zoom", li_zoom);
			// 微信分享内容
			loBundle.putInt("c_share", li_share);
			loBundle.putString("c_cur_url", ls_url);
			loBundle.putString("c_share_url", ls_share_url);
			loBundle.putString("c_share_name", ls_share_name);
			loBundle.putString("c_share_text", ls_share_text);
			loIntent.putExtras(loBundle);
			startActivity(loIntent);
			// 关闭加载对话框
			closeloadshowpar(false);

		} else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}
	}
	/**
	 * 加载框
	 * 
	 * @param lb_iopen
	 *            true打开，false关闭
	 */
	private void closeloadshowpar(boolean lb_iopen) {
		// Showing happens at once; hiding is deferred, so the show and hide calls made straight
		// after startActivity leave the overlay up for about one second while the new screen
		// opens.
		if (lb_iopen) {
			loadshowFramelayout.setVisibility(View.VISIBLE);
		} else {
			// A Handler built with no arguments binds to the calling thread's looper, here the
			// main thread, so the runnable may touch the view; each hide call posts a separate
			// runnable.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					loadshowFramelayout.setVisibility(View.GONE);
				}
			}, 1000);// 延迟1秒
		}
	}
	/**
	 * The card hint is only ever made visible here, never hidden, and only when c_pub_send_mp_flag
	 * is set and the field is non-null.
	 */
	@Override
	protected void onResume() {
		//设置名片显示提示
		if (((pubapplication)getApplication()).c_pub_send_mp_flag && img_findview_card_hint != null){
			img_findview_card_hint.setVisibility(View.VISIBLE);
		}
        super.onResume();
        // Called after super.onResume; it pairs with MobclickAgent.onPause below so the analytics
        // session for this screen is opened and closed.
        MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
        super.onPause();
        // Called on every pause to close the analytics session opened in onResume.
        MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Only calls super; the overlay runnables and the activity registered with pubapplication
		// get no extra cleanup here.
		super.onDestroy();
	}
}
