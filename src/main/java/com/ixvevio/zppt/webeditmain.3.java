package com.ixvevio.zppt;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Window;
import com.ixvevio.mask.mediaprojection.interfaces.MediaProjectionNotificationEngine;
import com.ixvevio.mask.mediaprojection.utils.MediaProjectionHelper;
import com.ixvevio.zppt.tools.LanBaseActivity;
import com.ixvevio.zppt.tools.NotificationHelper;

public class webeditmain extends LanBaseActivity {
	SharedPreferences tmp_cur_preferences;

	//共有的
	private String c_afferent_url = "";
	private String c_afferent_hlid = "";
	private String c_afferent_type = "";
	private String c_afferent_sort = "";
	private String c_afferent_sortname = "请柬宣传页"; 
	private String c_afferent_xl = "";
	private String c_afferent_cjid = "";
	private String c_afferent_yycjid = "";
	private String c_afferent_title = "";
	private String c_afferent_desc = "";
	private String c_afferent_pic = "";
	private String c_afferent_tag = "";
	private String c_afferent_price = "";
	private String c_afferent_oldprice = "";
	private int c_afferent_payflag = 0;

	//图册的
	private String c_afferent_flag = "";
	private String c_afferent_form = "";
	private String c_afferent_add = "";
	//3D的
	private String c_afferent_xcs = "";
	private String c_afferent_smurl = "";
	private String c_afferent_dzurl = "";
	private String c_afferent_cynum = "1";

	private int c_afferent_edit = 0;//是否有编辑权限

	private int c_afferent_istoedit = 0;

	private boolean c_tmp_pay_falg = false;

	boolean b_cur_thread;

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {	

		// The window feature must be requested before setContentView below; requesting it after
		// content has been added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		super.onCreate(savedInstanceState);
		//界面保持常亮
		this.getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,   
				android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.webeditmain);

		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
		.detectDiskReads()
		.detectDiskWrites()
		.detectNetwork()   // or .detectAll() for all detectable problems
		.penaltyLog()
		.build());
		// penaltyDeath ends the whole process when a leaked SQLite object is detected, not just
		// logs it.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
		.detectLeakedSqlLiteObjects()
		.penaltyLog()
		.penaltyDeath()
		.build());

		//得到传输的值
		Intent c_AfferentIntent = webeditmain.this.getIntent();
		Bundle c_AfferentExtras = c_AfferentIntent.getExtras();
		// Extras are required: with none, getExtras returns null and this line throws. A missing
		// string key gives null.
		c_afferent_url = c_AfferentExtras.getString("c_cur_url");
		c_afferent_hlid = c_AfferentExtras.getString("c_go_hlid");
		c_afferent_type = c_AfferentExtras.getString("c_go_type");
		c_afferent_sort =  c_AfferentExtras.getString("c_go_sort");
		c_afferent_xl = c_AfferentExtras.getString("c_go_xl");
		c_afferent_cjid = c_AfferentExtras.getString("c_go_cjid");
		c_afferent_yycjid = c_AfferentExtras.getString("c_go_yycjid");
		c_afferent_title = c_AfferentExtras.getString("c_go_title");
		c_afferent_desc = c_AfferentExtras.getString("c_go_desc");
		c_afferent_pic = c_AfferentExtras.getString("c_go_pic");
		// c_go_price must be present, because the free-price check below calls equalsIgnoreCase on
		// it.
		c_afferent_price = c_AfferentExtras.getString("c_go_price");
		// getInt yields 0 when the key is missing, so an absent pay flag means not preset as paid.
		c_afferent_payflag = c_AfferentExtras.getInt("c_go_payflag");
		// Holds the incoming price before the member discounts below change c_afferent_price.
		c_afferent_oldprice = c_AfferentExtras.getString("c_go_price");	
		c_afferent_flag =  c_AfferentExtras.getString("c_go_flag");
		c_afferent_form =  c_AfferentExtras.getString("c_go_form");
		c_afferent_add =  c_AfferentExtras.getString("c_go_add");
		c_afferent_xcs =  c_AfferentExtras.getString("c_go_xcs");
		// These optional extras keep their field defaults when absent; the copy count stays "1".
		if (c_AfferentExtras.getString("c_go_smurl")  != null) {
			c_afferent_smurl =  c_AfferentExtras.getString("c_go_smurl");
		}
		if (c_AfferentExtras.getString("c_go_dzurl")  != null) {
			c_afferent_dzurl =  c_AfferentExtras.getString("c_go_dzurl");
		}
		if (c_AfferentExtras.getString("c_go_cynum")  != null) {
			c_afferent_cynum =  c_AfferentExtras.getString("c_go_cynum");
		}
		if (c_AfferentExtras.getString("c_go_tag")  != null) {
			c_afferent_tag =  c_AfferentExtras.getString("c_go_tag");
		}
		c_afferent_edit = c_AfferentExtras.getInt("c_go_edit");
		c_afferent_istoedit = c_AfferentExtras.getInt("c_go_ismj");


		// Only editable pages trigger addsdquanxian, and only while c_pub_isaddpath is still
		// false.
		if (c_afferent_edit == 1&&!((pubapplication)this.getApplication()).c_pub_isaddpath) {
			((pubapplication)webeditmain.this.getApplication()).addsdquanxian(1);
		} 

		//付费的标识
		if (c_afferent_price.equalsIgnoreCase("0") 
				|| c_afferent_payflag == 1) {
			// Counts as paid when the price is already "0" or the backend preset the pay flag.
			c_tmp_pay_falg = true;
		}

		//如果后台没有默认设置为付费才再判断
		if (c_afferent_payflag == 0) {

			//判断用户等级
			if (((pubapplication)this.getApplication()).c_pub_cur_usergrade.length()> 0 
					&& !((pubapplication)this.getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {

				// For graded users, sort 6 keeps a discounted price and every other sort becomes
				// free. The price must parse as a float, or this throws. With price "30" and
				// discount "0.8", 24.0 is truncated to "24".
				if (c_afferent_sort.equalsIgnoreCase("6")) {
					c_afferent_price = String.valueOf((int)((Float.valueOf(c_afferent_price)*Float.valueOf(((pubapplication)webeditmain.this.getApplication()).c_cur_cjcj_cyzk))));
				} else if (c_afferent_sort.equalsIgnoreCase("8")){
					// Sort 8 also sets the pay flag, unlike the other free cases.
					c_afferent_price = "0";
					c_tmp_pay_falg = true;
				} else {
					//其它付费类制定为0
					c_afferent_price = "0";
				}

			} else if (((pubapplication)this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("1")
					||((pubapplication)this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("2")
					||((pubapplication)this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("5")
					||((pubapplication)this.getApplication()).c_pub_cur_uservip.equalsIgnoreCase("6")) {

				// For these VIP levels, sort 8 is free and paid, sort 6 is left unchanged, and the
				// rest use the c_cur_cjcj_qjzk rate.
				if (c_afferent_sort.equalsIgnoreCase("8")){
					c_afferent_price = "0";
					c_tmp_pay_falg = true;
				} else if (!c_afferent_sort.equalsIgnoreCase("6")) {
					// The int cast truncates, so a price of 9.9 after discount becomes 9.
					c_afferent_price = String.valueOf((int)((Float.valueOf(c_afferent_price)*Float.valueOf(((pubapplication)webeditmain.this.getApplication()).c_cur_cjcj_qjzk))));
				}

			}
		}		

		String item_startip = c_afferent_url;   

		// Sorts 6 and 7 share one label; any sort outside 1 to 8 keeps the default name.
		if  (c_afferent_sort.equalsIgnoreCase("1")){ 
			c_afferent_sortname = getResources().getString(R.string.splb_hl)+getResources().getString(R.string.nav_hlqj); 
		} else if  (c_afferent_sort.equalsIgnoreCase("2")){  
			c_afferent_sortname = getResources().getString(R.string.splb_bb)+getResources().getString(R.string.nav_hlqj); 
		} else if  (c_afferent_sort.equalsIgnoreCase("3")){  
			c_afferent_sortname = getResources().getString(R.string.app_name);
		} else if  (c_afferent_sort.equalsIgnoreCase("4")){  
			c_afferent_sortname = getResources().getString(R.string.nav_hkzf);
		} else if  (c_afferent_sort.equalsIgnoreCase("5")){  
			c_afferent_sortname = getResources().getString(R.string.dhlm_xc);
		} else if  (c_afferent_sort.equalsIgnoreCase("6")){  
			c_afferent_sortname = getResources().getString(R.string.qjlb_gxdz); 
		} else if  (c_afferent_sort.equalsIgnoreCase("7")){  
			c_afferent_sortname = getResources().getString(R.string.qjlb_gxdz);
		} else if  (c_afferent_sort.equalsIgnoreCase("8")){  
			c_afferent_sortname = "宣传设计";
		} 


		// The c_go_smurl value replaces the start URL only when it is longer than one character
		// and contains "http".
		if (c_afferent_smurl != null && c_afferent_smurl.length()>1
				&& c_afferent_smurl.indexOf("http") >= 0) {
			item_startip = c_afferent_smurl;  
		} 

		onInit(item_startip); 

		// Thread task 35 runs only while alioss_curKeyId is still empty.
		if (((pubapplication)webeditmain.this.getApplication()).alioss_curKeyId.length() == 0) {
			load_Thread(35,"","","","",0);
		}  


		//初始化
		((pubapplication)this.getApplication()).c_pub_cur_main_bitmap = null;
		//如果有编辑权限，以登录，则获取制作情况
		if (c_afferent_edit == 1
				&& ((pubapplication)this.getApplication()).c_pub_cur_user.length() > 0
				&& !b_cur_thread) {
			String crea_type = tmp_cur_preferences.getString("crea_type",null);
			String crea_value = tmp_cur_preferences.getString("crea_value", null);
			String crea_cjjd = tmp_cur_preferences.getString("crea_cjjd", null);
			//判断是否从同一个入口作为来的
			if (crea_type != null && crea_type.length() > 0 && crea_cjjd.length() > 0 && crea_cjjd.equalsIgnoreCase(c_afferent_cjid)) {
				chkcreateisdata(crea_type,crea_value);
			}  
		}
		
		// 创建通知布局
		NotificationHelper.setNotiContent(this);
		// Supplies the ongoing notification shown while media projection runs for video
		// generation.
		MediaProjectionHelper.getInstance().setNotificationEngine(new MediaProjectionNotificationEngine() {
			@Override
			public Notification getNotification() {
				return NotificationHelper.getInstance().createSystem()
						.setOngoing(true)
						.setTicker("正在启动生成视频操作")
						.setContentText("正在启动生成视频操作")
						.setDefaults(Notification.DEFAULT_ALL)
						.build();
			}
		});
	}

}
