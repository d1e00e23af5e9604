package com.ixvevio.zppt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import com.ixvevio.zppt.tools.ClipPicture;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.MusicPlayer;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class HBPTView extends LanBaseActivity {
	
	private WebView mWebmainView = null;
	private View loadshowFramelayout = null;
	private int c_afferent_fs = 0;
	private String c_afferent_linkid = "";
	private String c_afferent_xl = "";
	private String c_afferent_title = "";
	private String c_afferent_tag = "";
	private String c_afferent_price = "0";
	private String c_afferent_zfprice = "0";
	private int c_screen_w = 480, c_screen_h = 800;
	private String c_cur_ptmb_width = "351";
	private String c_cur_ptmb_height = "351";
	private int c_cur_scsp_fs = 1;
	List<String> tmppic_list = new ArrayList<>();
	private MusicPlayer cur_mp3play = new MusicPlayer();
	private String cur_tmp_returnxml = "";
	private String cur_hl_itemid = "";
	private String cur_hl_lat = "";
	private String cur_hl_lng = "";
	private boolean c_tmp_edit_flag = false;
	private boolean c_tmp_isyouedit_flag = false;
	private boolean c_tmp_issave_flag = false;
	
	private Handler load_handler;

	
	
	/* 判断非会员当天使用次数 */
	private boolean chkhbspcs() {
		int tmp_hbspcs_num;
		String tmp_hbspcs_date;
		
		//判断是否VIP
        if (((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")|| 
        		((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")||
        		((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")||
        		((pubapplication) getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {
        	return true;
        }
		
        // With c_cur_scsp_fs 2 a non-VIP user is refused without touching the saved counter.
        if (c_cur_scsp_fs==2) return false;
        
        
		SharedPreferences sharedPre = getSharedPreferences("app_haoping_set",MODE_PRIVATE);
		
		//非VIP用户每天可用1次
		tmp_hbspcs_num = sharedPre.getInt("s_hbspcs_num", 0);
		tmp_hbspcs_date = sharedPre.getString("s_hbspcs_date", "");
		// A stored date different from today, including the empty default, restarts the count at 1
		// for today.
		String tmp_now_date = ((pubapplication) getApplication()).GetNowDate(1);
		if(tmp_now_date.equalsIgnoreCase(tmp_hbspcs_date))
			tmp_hbspcs_num = tmp_hbspcs_num + 1;
		else {
			tmp_hbspcs_num = 1;
			tmp_hbspcs_date = tmp_now_date;
		}
		
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.putInt("s_hbspcs_num", tmp_hbspcs_num);
		editor.putString("s_hbspcs_date", tmp_hbspcs_date);
		editor.commit();
		
		// Each call that gets here counts as a use and is saved before the check. The first call
		// of a day stores 1 and returns true, and a second call that day stores 2 and returns
		// false.
		if(tmp_hbspcs_num>1)
			return false;
		else
		    return true;

	}
	
	/* 显示付款选择框 */
	private void jumpxcjspay() {
		//跳转显示
		c_afferent_zfprice = c_afferent_price;
		
		((pubapplication) getApplication()).c_cur_tmp_zfshow_flag = false;
		
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.setClass(HBPTView.this, UserAdDZ.class);
		bundle.putInt("c_go_lb", 17);
		bundle.putString("c_go_grade", c_afferent_linkid);
		bundle.putString("c_go_price", c_afferent_zfprice);
		bundle.putString("c_go_num", "");
		bundle.putString("c_go_type", "");
		bundle.putString("c_go_sort", "");
		bundle.putString("c_go_xlsort", "");
		
		bundle.putString("c_go_title", c_afferent_title);
		bundle.putString("c_go_text", "");
		bundle.putInt("c_go_zd", 1);
		intent.putExtras(bundle);
		// Request code 1003 is shared with jumpuserpay, so both results come back under one code.
		startActivityForResult(intent,1003);
	}
	
	
	/* 会员付款页 */
	private void jumpuserpay() {

        Intent intent = new Intent();
        intent.setClass(HBPTView.this, UserAdDZ.class);
        Bundle bundle = new Bundle();
        
		// A flag of "1" selects page type 9 with the c_cur_hyfy_pthy price. Any other value
		// selects type 8 with c_cur_hyfy_grhy.
		if(((pubapplication) getApplication()).c_cur_jf_isktsy.equalsIgnoreCase("1")) {
			bundle.putInt("c_go_lb", 9);
			bundle.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_pthy);
		} else {
			bundle.putInt("c_go_lb", 8);
			bundle.putString("c_go_price", ((pubapplication) getApplication()).c_cur_hyfy_grhy);
		}
		bundle.putString("c_go_grade", "1");

		bundle.putString("c_go_num", "");
		bundle.putString("c_go_type", "");
		bundle.putString("c_go_sort", "");
		bundle.putString("c_go_xlsort", "");
		bundle.putString("c_go_title", "");
		bundle.putString("c_go_text", "");
		bundle.putInt("c_go_zd", 1);
		intent.putExtras(bundle);
		startActivityForResult(intent,1003);
		
	}	
	
	/* 跳转新用户付款页面 */
	private void jumpnewuserpay() {
		((pubapplication) getApplication()).c_cur_tmp_zfshow_flag = false;
		
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.setClass(HBPTView.this, UserPay.class);
		bundle.putInt("c_go_lb", 2);
		bundle.putString("c_go_grade", "");
		bundle.putString("c_go_price", "");
		bundle.putString("c_go_num", "");
		bundle.putString("c_go_type", "");
		bundle.putString("c_go_sort", "");
		bundle.putString("c_go_xlsort", "");
		bundle.putString("c_go_title", "升级会员");
		bundle.putString("c_go_text", "");
		bundle.putInt("c_go_zd", 1);
		intent.putExtras(bundle);
		// This page is started without expecting a result, unlike the other payment pages.
		startActivity(intent);

		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}
	
	/* 跳转地图 */
	private void readmaploc() {
		String tmp_hl_lat = cur_hl_lat, tmp_hl_lng = cur_hl_lng;
		
		// Empty coordinates become "0" because parsing an empty string throws
		// NumberFormatException.
		if(tmp_hl_lat.length()==0) tmp_hl_lat = "0";
		if(tmp_hl_lng.length()==0) tmp_hl_lng = "0";
		
		Intent intent = new Intent();
		intent.setClass(HBPTView.this, mapweb.class);
		Bundle bundle = new Bundle();
		
		bundle.putString("c_areano", "");
		bundle.putString("c_areaname", "");
		bundle.putString("c_keyname", "");
	    // The value is parsed as a float and then widened to double, so it keeps only float
	    // precision.
	    bundle.putDouble("c_lat", Float.parseFloat(tmp_hl_lat));
	    bundle.putDouble("c_lng", Float.parseFloat(tmp_hl_lng));
	    bundle.putBoolean("c_flag", false);
	    bundle.putInt("c_fs", 1);
		intent.putExtras(bundle);
		startActivityForResult(intent,1004);
	}	
	
	/* 设置地图二维码 */
	private void setmapewm(String tmp_sp_img, String tmp_sp_price, String tmp_sp_text, String tmp_sp_url) {
        
		String tmp_mapwzx_url = tmp_sp_img;
        // With no image link, a route link is built with the second and third arguments as lat and
        // lng.
        if(tmp_mapwzx_url.length()==0) {   		
        	tmp_mapwzx_url = "https://www.maprouter.example/m/maprouter.php?lat="+tmp_sp_price+"&lng="+tmp_sp_text+"&add="+tmp_sp_url;
        }
        	
        try {
        	// The link is URL-encoded so it stays a single "data" parameter. If encoding fails,
        	// the unencoded link is used as is.
        	tmp_mapwzx_url = "https://qr.maprouter.example/qr.php?size=3&data="+URLEncoder.encode(tmp_mapwzx_url, "utf-8");
        } catch (UnsupportedEncodingException e) {
        	
        }
			
		try {	
			//装载网络二维码
			String tmp_okhttp_image_url = ((pubapplication) this.getApplication())
						.getOkHttpImageURI(0, tmp_mapwzx_url, "");
			tmppic_list.add(tmp_okhttp_image_url);
			
			// An existing item id means the current QR image is replaced in place. Otherwise a new
			// 50x50 element is added under a time-based id, and later calls update that element.
			if(cur_hl_itemid.length()>0) {
				mWebmainView.loadUrl("javascript:updateimgsrc('"+cur_hl_itemid +"','"+tmp_okhttp_image_url+"');");
			    loadwebpz(1000);
			} else {
				c_tmp_isyouedit_flag = true;
				//装载二维码定位
				cur_hl_itemid = "az"+System.currentTimeMillis();
				mWebmainView.loadUrl("javascript:AddElements(2,'"+cur_hl_itemid +"','"+tmp_okhttp_image_url+"','',50,50);");
			}

		} catch (Exception e) {
			((pubapplication) getApplication()).showpubDialog(this,getResources().getString(R.string.hint_title),"添加失败，保存二维码图时出错，请稍后再试试。");
		}
	}	
	
	
	/* 跳转网页
	 * tmp_sp_url 跳转地址
	 * loadtitlefs 缩放方式
	 * loadshareFramelayout 分享按钮显示方式
	 * tmp_sp_img 分享地址
	 * tmp_sp_price 分享名称
	 * tmp_sp_text 分享文本
	 *  */
	private void callopenweb(String tmp_sp_url, int loadtitlefs, int loadshareFramelayout,
	    	        String tmp_sp_img, String tmp_sp_price, String tmp_sp_text) {
		//判断是否连网并打开
		if (((pubapplication) getApplication()).isNetworkAvailable()) {	

			Intent intent = new Intent();
			intent.setClass(HBPTView.this, webmain.class);
			Bundle bundle = new Bundle();
			
			bundle.putInt("c_zoom", loadtitlefs);
			bundle.putInt("c_share", loadshareFramelayout);
			bundle.putString("c_cur_url", tmp_sp_url);
			
			bundle.putString("c_share_url", tmp_sp_img);
			bundle.putString("c_share_name", tmp_sp_price);
			bundle.putString("c_share_text", tmp_sp_text);
			bundle.putString("c_go_isclose", "1");
			
			intent.putExtras(bundle);
			startActivity(intent);
			
		} else {
			((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
		}		
		
	}
	
	/* 开启一个新的线程处理(tmp_lb回调标记,load_lb为1时显示加载框) */
	private void load_Thread(final int tmp_lb, final int load_lb, final String tmp_sort,final String tmp_page) {
		if(load_lb==1) closeloadshowpar(true);
		
		new Thread(new Runnable() {
			public void run() {
				// 此处必须调用Looper.prepare()才能new Handler()，否则报Can't create handler inside thread that has not called Looper.prepare()错误
				Looper.prepare();
				// 2.创建消息
				final Message msg = new Message();
				// The handler tells results apart by msg.what, and only tmp_lb 1 attaches data
				// under "msg_a".
				msg.what = tmp_lb;
				Bundle bundle = new Bundle();
				
				if (tmp_lb==1) {	
					String tmp_jsonArray;
					String tmp_jsonzd;
					String tmp_zd_title;
					
					String tmp_lang = "";
					if (((pubapplication) getApplication()).c_cur_language!=1)
						tmp_lang = "2";
					else
						tmp_lang = "1";
					
					String tmp_cur_area = c_afferent_xl;
									
					//判断读取类目
					if (tmp_sort.equalsIgnoreCase("test_news")) {
						tmp_jsonzd = "8";
						tmp_zd_title = "50";
						tmp_cur_area = "";
						tmp_jsonArray = "";
					} else {
						tmp_jsonzd = tmp_sort;
						tmp_zd_title = "20";
						tmp_jsonArray = "";
						// A tag with no space replaces the area filter, and a tag containing a
						// space is not sent.
						if (c_afferent_tag.length()>0 && c_afferent_tag.indexOf(" ")<0) {
							tmp_jsonArray = c_afferent_tag;
							tmp_cur_area = "";
						}	
					}	
					
					cur_tmp_returnxml = ((pubapplication) getApplication()).
						readwebhlqjdata("46", ((pubapplication) getApplication()).c_pub_cur_user, "",
							 tmp_jsonzd,"0", tmp_cur_area, "",
							 "",tmp_jsonArray,tmp_lang,"","0","",
							 tmp_zd_title,tmp_page,"1");
					
					// An empty reply gets exactly one retry with the same arguments. If that is
					// empty too, the empty string is passed on.
					if(cur_tmp_returnxml.length()<1) {
						cur_tmp_returnxml = ((pubapplication) getApplication()).
							readwebhlqjdata("46", ((pubapplication) getApplication()).c_pub_cur_user, "",
								 tmp_jsonzd,"0", tmp_cur_area, "",
								 "",tmp_jsonArray,tmp_lang,"","0","",
								 tmp_zd_title,tmp_page,"1");
					}
					
					bundle.putString("msg_a", cur_tmp_returnxml);			
					msg.setData(bundle);
				}
				load_handler.sendMessage(msg);

				// 3.让Handler开始处理这个消息队列
				Looper.loop();
			}
		}).start();
	}	
	
	/* 关闭显示 */
	private void closeloadshowpar(boolean flag) {
		// Showing happens at once, while hiding waits 1000 ms.
		if(flag == true) 
			loadshowFramelayout.setVisibility(View.VISIBLE); 
		else {
			new Handler().postDelayed(new Runnable() {
	            public void run() {
			        loadshowFramelayout.setVisibility(View.GONE); 
	            }
			}, 1000);			
		}		
	}	
	
	
	/* 退出模板 */
	private void closepub() {
		
		// The confirm dialog appears only in mode 4 with edits that are not saved. Cancel leaves
		// the page open.
		if (c_afferent_fs==4 && c_tmp_edit_flag && !c_tmp_issave_flag) {
			new AlertDialog.Builder(this)
			.setTitle(getResources().getString(R.string.hint_title))
			.setMessage(getResources().getString(R.string.zppt_editsavehint))
			.setPositiveButton(getResources().getString(R.string.queren_btn), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
			        // -1 is RESULT_OK, so the caller is told there is something saved only when a
			        // save happened.
			        if(c_tmp_issave_flag) setResult(-1);
			        finish();
			    }
	        })
	        .setNegativeButton(getResources().getString(R.string.quxiao_btn),new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
			    }
			}).show();			
		} else { 
			if(c_tmp_issave_flag) setResult(-1);
			finish();
		}
	}
	
	/* 音乐读取 */
	private void initmp3data(String c_tmp_mp3_one) {
		if(c_tmp_mp3_one.length()>0) {
			if(c_tmp_mp3_one.indexOf("http://")==0 || c_tmp_mp3_one.indexOf("https://")==0)	
			    cur_mp3play.playMusic(this, new MusicPlayer.MusicSource(c_tmp_mp3_one, true));	    
			else
				cur_mp3play.playMusic(this, new MusicPlayer.MusicSource(c_tmp_mp3_one, false));
		} else 
			cur_mp3play.playMusic(this, new MusicPlayer.MusicSource(R.raw.moren_15));
	}	
	
	/* 取剪切图片 */
	private void readclippic() {
		//判断比例
		float tmp_bl_w = Float.valueOf(c_screen_w)/Float.valueOf(c_cur_ptmb_width);
		float tmp_bl_h = Float.valueOf(c_screen_h)/Float.valueOf(c_cur_ptmb_height);
	    // Both sides use the smaller of the two scale ratios so the clip box keeps the template's
	    // aspect and fits the screen. With 480x800 and 351x351, the ratios are about 1.368 and
	    // 2.279, so the box is 480x480.
	    if(tmp_bl_h<tmp_bl_w) tmp_bl_w = tmp_bl_h;
	    
	    int tmp_capture_width = (int) (Float.valueOf(c_cur_ptmb_width)*Float.valueOf(tmp_bl_w));
	    int tmp_capture_height = (int) (Float.valueOf(c_cur_ptmb_height)*Float.valueOf(tmp_bl_w));
		
		Intent intent = new Intent();
		intent.setClass(HBPTView.this, ClipPicture.class);
		Bundle bundle = new Bundle();
		bundle.putInt("c_go_width", tmp_capture_width);
		bundle.putInt("c_go_height", tmp_capture_height);	
		bundle.putString("c_go_bs", "0");
		bundle.putInt("c_go_where", 0);		
		intent.putExtras(bundle);
		startActivityForResult(intent,1010);
	}
	
	/* 释放设置图片 */
	private void picrecycle() {
		// Both the null check and the recycled check keep recycle() from running twice. Clearing
		// the field afterwards makes later calls skip this block.
		if (((pubapplication) getApplication()).c_pub_cur_main_bitmap != null && 
			    !((pubapplication) getApplication()).c_pub_cur_main_bitmap.isRecycled()){
			((pubapplication) getApplication()).c_pub_cur_main_bitmap.recycle();//回收图片所占的内存
			((pubapplication) getApplication()).c_pub_cur_main_bitmap = null;
			System.gc();//提醒系统及时回收
		}		
	}
	
}
